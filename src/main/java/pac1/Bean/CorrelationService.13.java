package pac1.Bean;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Vector;

public class CorrelationService {
    private static String className = "CorrelationService";
    public String tmpTemplateName = "";
    public String oldTemplateNameValue = "NA";

    public boolean updateServiceObj(String wsFolderPath, String serviceName, String correlationMode, int CorreltionId, String operation, int[] variableIndexes, String[] paramArr, StringBuffer fileConetnts, String tempObjPath) {
        Log.debugLog(className, "updateServiceObj", "", "", "Method started service=" + serviceName + ", objectName=" + CorreltionId + ", operation=" + operation);
        try {
            // each array object has 0 relative index
            int keywordCount = -1, serviceTimeAtEnd = 0;

            Vector fileDataVect = readFile(getServiceConfFilePath(wsFolderPath, serviceName), false);

            Vector finalConfigVect = new Vector();

            String keywordName = "", finalFunction = "";

            if (fileDataVect == null) {
                File tempFld = new File(getServicePath(wsFolderPath, serviceName));
                if (!tempFld.mkdirs()) {
                    Log.debugLog(className, "updateServiceObj", "", "", "Unable to create directory or it is already there. path = " + getServicePath(wsFolderPath, serviceName));
                }

                if (CorreltionId != 4 && CorreltionId != 18) {
                    return true; // for 'delete' don't create file
                } else {
                    String serviceTimeName = "SVC_TIME";
                    if (CorreltionId == 18) {
                        serviceTimeName = "TEMPLATE_BASED_SVC_TIME " + tmpTemplateName;
                    }
                    if (paramArr[0].equals("0")) {
                        serviceTimeName += " 0 ";
                    }
                    if (paramArr[0].equals("-1")) {
                        finalFunction = "";
                    } else {
                        for (int i = 0; i < paramArr.length; i++) {
                            serviceTimeName += " " + paramArr[i];
                        }
                        finalFunction += serviceTimeName;
                    }
                    File f = new File(getServiceConfFilePath(wsFolderPath, serviceName));
                    f.createNewFile();
                    FileWriter fstream = new FileWriter(getServiceConfFilePath(wsFolderPath, serviceName), true);
                    BufferedWriter out = new BufferedWriter(fstream);
                    out.write("\n" + finalFunction + "\n");
                    out.close();
                    return true;
                }
            }else{
                if (CorreltionId == 1) {
                    keywordName = "nsl_search_var";
                } else if (CorreltionId == 2) {
                    keywordName = "nsl_decl_var";
                } else if (CorreltionId == 3) {
                    keywordName = "SET_CR_URL_HEADER";
                } else if (CorreltionId == 4 || CorreltionId == 18) {
                    keywordName = "SVC_TIME";
                    if (CorreltionId == 18) {
                        keywordName = "TEMPLATE_BASED_SVC_TIME " + tmpTemplateName;
                    }
                } else if (CorreltionId == 5) {
                    keywordName = "nsl_query_var";
                } else if (CorreltionId == 6) {
                    keywordName = "nsl_static_var";
                } else if (CorreltionId == 7) {
                    keywordName = "nsl_index_file_var";
                } else if (CorreltionId == 8) {
                    keywordName = "nsl_date_var";
                } else if (CorreltionId == 9) {
                    keywordName = "nsl_random_number_var";
                } else if (CorreltionId == 10) {
                    keywordName = "nsl_random_string_var";
                } else if (CorreltionId == 11) {
                    keywordName = "nsl_unique_number_var";
                } else if (CorreltionId == 13) {
                    keywordName = "nsl_unique_number_vuser_var";
                }else if (CorreltionId == 12) {
                    keywordName = "nsl_xml_var";
                }else if (CorreltionId == 14) {
                    keywordName = "nsl_cookie_var";
                }else if (CorreltionId == 15) {
                    keywordName = "nsl_decl_array";
                }else if (CorreltionId == 16) {
                    keywordName = "nsl_select_index_datasource";
                } else if (CorreltionId == 17) {
                    keywordName = "nsl_request_var";
                } else if (CorreltionId == 19) {
                    keywordName = "nsl_json_var";
                }
                
                int idx = -1;

                //To keep the track of total keyword found yet in the file
                for (int i = 0; i < fileDataVect.size(); i++) {
                    String line = fileDataVect.elementAt(i).toString();

                    if (line.trim().startsWith(keywordName) || (keywordName.equals("nsl_query_var") && line.trim().startsWith("QUERY_VAR"))) {
                        keywordCount++;

                        // check for keyword and the selected search in data
                        for (idx = 0; idx < variableIndexes.length; idx++) {
                            if (variableIndexes[idx] == keywordCount) {
                                // update the same line
                                if (operation.equals("update")) {
                                    String finalLineValue = "";
                                    if (CorreltionId == 1) { //search_var
                                        String lbStr = "", rbStr = "", lbMatchStr = "";
                                        if (!paramArr[1].equals("")) {
                                            lbStr = ", LB=\"" + paramArr[1] + "\"";
                                        }
                                        if (!paramArr[2].equals("")) {
                                            rbStr = ", RB=\"" + paramArr[2] + "\"";
                                        }
                                        if (!paramArr[8].equals("NONE")) {
                                            lbMatchStr = ", LBMATCH=" + paramArr[8];
                                        }
                                        finalLineValue = "nsl_search_var (" + paramArr[0] + lbStr + rbStr + ", ORD=" + paramArr[3] + ", SaveOffset=" + paramArr[4] + ", SaveLen=" + paramArr[5] + ", Method=" + paramArr[6] + ", IgnoreCase=" + paramArr[7] + lbMatchStr + ", Search=" + paramArr[9] + ");";

                                    } else if (CorreltionId == 2) {// decl_var
                                        finalLineValue = "nsl_decl_var (" + paramArr[0] + ");";

                                    } else if (CorreltionId == 15) { // decl_array
                                        finalLineValue = "nsl_decl_array (" + paramArr[0] + ", Size=" + paramArr[1] + ", DefaultValue=" + paramArr[2] + ");";
                                        
                                    }else if (CorreltionId == 3) { // set_cr_url_header
                                            finalLineValue = "SET_CR_URL_HEADER " + paramArr[0].replaceAll("\\r", "");
                                    } else if (CorreltionId == 4 || CorreltionId == 18) { // service_time or template service time
                                        serviceTimeAtEnd = 1;
                                        finalLineValue = "SVC_TIME";
                                        if (CorreltionId == 18) {
                                            finalLineValue = "TEMPLATE_BASED_SVC_TIME " + tmpTemplateName;
                                        }
                                        if (paramArr[0].equals("0")) {
                                            finalLineValue += " 0 ";
                                        }
                                        if (paramArr[0].equals("-1")) {
                                            finalLineValue = "";
                                        } else {
                                            for (int k = 0; k < paramArr.length; k++) {
                                                finalLineValue += " " + paramArr[k];
                                            }
                                        }
                                    } else if (CorreltionId == 5) { // query_var
                                        finalLineValue = "nsl_query_var (" + paramArr[0] + ", QUERY=" + paramArr[1] + ", ORD=" + paramArr[2] + ", METHOD=" + paramArr[3] + ");";
                                    } else if (CorreltionId == 6) { //static_var
                                        String overrideFileWithValue = "";
                                        if (!paramArr[4].trim().equals("")) {
                                            overrideFileWithValue = ", VAR_VALUE=" + paramArr[4];
                                        }
                                        finalLineValue = "nsl_static_var (" + paramArr[0] + ", FILE=" + paramArr[1] + ", REFRESH=" + paramArr[2] + ", MODE=" + paramArr[3] + overrideFileWithValue + ", FirstDataLine=" + paramArr[5] + ", ColumnDelimiter=" + paramArr[6] + ", HeaderLine=" + paramArr[7] + ");";
                                    } else if (CorreltionId == 7) { //index_file_var
                                        String overrideFileWithValue = "";
                                        if (!paramArr[3].trim().equals("")) {
                                            overrideFileWithValue = ", VAR_VALUE=" + paramArr[3];
                                        }
                                        finalLineValue = "nsl_index_file_var (" + paramArr[0] + ", FILE=" + paramArr[1] + ", IndexVar=" + paramArr[2] + overrideFileWithValue + ", FirstDataLine=" + paramArr[4] + ", ColumnDelimiter=" + paramArr[5] + ", HeaderLine=" + paramArr[6] + ");";
                                    } else if (CorreltionId == 8) { //nsl_date_var
                                        finalLineValue = "nsl_date_var (" + paramArr[0] + ", Format=\"" + paramArr[1] + "\", Offset=" + paramArr[2] + ", Refresh=" + paramArr[3] + ");";
                                    } else if (CorreltionId == 9) {//nsl_random_number_var
                                        finalLineValue = "nsl_random_number_var (" + paramArr[0] + ", Min=" + paramArr[1] + ", Max=" + paramArr[2] + ", Format=" + paramArr[3] + ", Refresh=" + paramArr[4] + ");";
                                    } else if (CorreltionId == 10) {//nsl_random_string_var
                                        finalLineValue = "nsl_random_string_var (" + paramArr[0] + ", Min=" + paramArr[1] + ", Max=" + paramArr[2] + ", CharSet=" + paramArr[3] + ", Refresh=" + paramArr[4];
                                        if(paramArr.length > 5){
                                            finalLineValue += ", Enable_Encoding=" + paramArr[5];
                                        }
                                        finalLineValue += ");";
                                    } else if (CorreltionId == 11) { //unique_number_var
                                        finalLineValue = "nsl_unique_number_var (" + paramArr[0] + ", Format=" + paramArr[1] + ", Refresh=" + paramArr[2] + ");";
                                    } else if (CorreltionId == 13) { //unique_number_vuser_var
                                        finalLineValue = "nsl_unique_number_vuser_var (" + paramArr[0] + ", Start=" + paramArr[1] + ", End=" + paramArr[2] + ", Format=" + paramArr[3] + ", Refresh=" + paramArr[4] + ", OutOfvalue=" + paramArr[5] +");";
                                    }else if (CorreltionId == 16) { //nsl_select_index_datasource
                                        finalLineValue = "nsl_select_index_datasource (" + paramArr[0] + ", index_var=\"" + paramArr[1] +"\");";
                                    } else if (CorreltionId == 12) { // nsl_xml_var
                                        finalLineValue = "nsl_xml_var (" + paramArr[0] + ", NODE=" + paramArr[1] + ", VALUE=" + paramArr[3];
                                        String whereStr = paramArr[2];
                                        if (!whereStr.equals("")) {
                                            String[] multiWhereList = rptUtilsBean.split(whereStr, "|");
                                            for (int tempCnt = 0; tempCnt < multiWhereList.length; tempCnt++) {
                                                finalLineValue += ", WHERE=" + multiWhereList[tempCnt];
                                            }
                                        }
                                        finalLineValue += ", ORD=" + paramArr[4];

                                        if (!paramArr[5].equals("")) {
                                            finalLineValue += ", Convert=" + paramArr[5];
                                        }
                                        if (!paramArr[6].equals("")) {
                                            finalLineValue += ", RetainPreValue=" + paramArr[6];
                                        }
                                        if (paramArr.length > 7) {
                                            if (!paramArr[7].equals("")) {
                                                finalLineValue += ", BodySkipStartBytes=" + paramArr[7];
                                            }
                                        }
                                        if (paramArr.length > 8) {
                                            if (!paramArr[8].equals("")) {
                                                finalLineValue += ", BodySkipEndBytes=" + paramArr[8];
                                            }
                                        }
                                        finalLineValue += ");";
                                    } else if (CorreltionId == 14) { // nsl_cookie_var
                                          
                                            String OutputVar = "nsl_cookie_var (" + paramArr[0] + ", CookieName=" + "\"" + paramArr[1] + "\"";
                                            String mysStartOffset = "";
                                            String mysSaveLen = "";
                                            String ActionOnNotFound = "";
                                            String DefaultValue = "";
                                            String Method = "";
                                            String Encode = "";
                                            String Decode = "";
                                            if(paramArr[8].equals("Specified")){
                                                paramArr[4] = paramArr[4].replace("\\","\\\\");
                                                paramArr[4] = paramArr[4].replace("\"","\\\"");
                                                Encode = ", Encode=\"" + paramArr[8] + "\""+ ", SpecifiedChars=" + "\""+ (paramArr[4]) + "\"";
                                            }else{
                                                Encode = ", Encode=\"" + paramArr[8] + "\"";
                                            }
                                            if(!paramArr[6].equals("")){
                                                paramArr[6] = paramArr[6].replace("\\","\\\\");
                                                paramArr[6] = paramArr[6].replace("\"","\\\"");
                                                DefaultValue = ", DefaultValue=\"" + paramArr[6] + "\"";
                                            }
                                            if(!paramArr[2].equals("0")){
                                                mysStartOffset = ", StartOffset=" + "\""+ paramArr[2] + "\"";
                                                OutputVar += mysStartOffset;
                                            }
                                            if(!paramArr[3].equals("0")){
                                                mysSaveLen = ", SaveLen=" + "\""+ paramArr[3] + "\"";
                                                OutputVar += mysSaveLen;
                                            }
                                            if(!paramArr[5].equals("None")){
                                                ActionOnNotFound = ", ActionOnNotFound=" + "\""+ (paramArr[5]) + "\"";
                                                OutputVar += ActionOnNotFound;
                                            }
                                            if(!paramArr[6].equals("")){
                                                OutputVar += DefaultValue;
                                            }
                                            if(!paramArr[7].equals("None")){
                                                Method = ", Method=" + "\""+ (paramArr[7]) + "\"";
                                                OutputVar += Method;
                                            } 
                                            if(!paramArr[8].equals("None")){
                                                OutputVar += Encode;
                                            }   
                                            if(!paramArr[9].equals("No")){
                                                Decode = ", Decode=" + "\""  + paramArr[9]  + "\"";
                                                OutputVar += Decode;
                                            }                                         
                                            
                                            finalLineValue = OutputVar+");";
                                    }
                                    else if (CorreltionId == 17) { // nsl_request_var
                                        if (!paramArr[6].equals("")) {
                                            paramArr[6] = paramArr[6].replace("\\","\\\\");
                                            paramArr[6] = paramArr[6].replace("\"","\\\"");
                                        }
                                        finalLineValue = "nsl_request_var (" + paramArr[0] + ", AssociatedObject=" + "\""+paramArr[1]+"\"" + ", ORD=\"" + paramArr[2] 
                                                + "\", StartOffset=\"" + paramArr[3] + "\", SaveLen=\"" + paramArr[4] 
                                                + "\", ActionOnNotFound=\"" + paramArr[5] + "\", Method=\"" + paramArr[7] 
                                                + "\", Decode=\"" + paramArr[8] + "\"";
                                        if(!paramArr[6].trim().equals("")) {
                                            finalLineValue += ", DefaultValue=\"" + paramArr[6] + "\"";
                                        }
                                        String encode = "";
                                            if(paramArr[9].equals("Specified")){
                                                paramArr[10] = paramArr[10].replace("\\","\\\\");
                                                paramArr[10] = paramArr[10].replace("\"","\\\"");
                                                encode = ", Encode=\"" + paramArr[9] + "\""+ ", SpecifiedChars=" + "\""+ (paramArr[10]) + "\"";
                                            }else{
                                                encode = ", Encode=\"" + paramArr[9] + "\"";
                                            }
                                        if(!encode.equals("")) {
                                            finalLineValue += encode;
                                        }
                                        finalLineValue += ");";
                                    }else if (CorreltionId == 19) { // nsl_json_var
                                        finalLineValue = "nsl_json_var (" + paramArr[0] + ", OBJECT_PATH=" + "\""+paramArr[1]+"\"" + ", ORD=\"" + paramArr[2] 
                                                + "\", SaveOffset=\"" + paramArr[3] + "\", SaveLen=\"" + paramArr[4] 
                                                + "\", Convert=\"" + paramArr[5] + "\", EncodeMode=\"" + paramArr[6] + "\"";
                                        String encode = "";
                                            if(paramArr[7].equals("Specified")){
                                                paramArr[8] = paramArr[8].replace("\\","\\\\");
                                                paramArr[8] = paramArr[8].replace("\"","\\\"");
                                                encode = ", Encode=\"" + paramArr[7] + "\""+ ", SpecifiedChars=" + "\""+ (paramArr[8]) + "\"";
                                            }else{
                                                encode = ", Encode=\"" + paramArr[7] + "\"";
                                            }
                                        if(!encode.equals("")) {
                                            finalLineValue += encode;
                                        }
                                        finalLineValue += ");";
                                    }
                                    
                                    if (!finalLineValue.equals("")) // empty value comes when service time is having -1
                                    {
                                        finalConfigVect.add(finalLineValue);
                                    }

                                } else {// delete the same line

                                    if (i + 1 < fileDataVect.size() && fileDataVect.elementAt(i + 1).toString().trim().equals("")) {
                                        i++;
                                    }

                                }
                                break;//update or delete then break
                            }
                        }

                        if (idx >= variableIndexes.length) {
                            // The line is not in delete or modify mode,
                            // copy into new configVect as it is not configured yet
                            finalConfigVect.add(line);
                        }
                    } else {
                        finalConfigVect.add(line);
                    }
                }
                // if variableName is not present in file then add it
                if ((CorreltionId == 4 || CorreltionId == 18) && serviceTimeAtEnd == 0) { //add svc_time loop
                    Log.debugLog(className, "updateServiceObj", "", "", "Service Time or Template Service Time is not already exist then add process started");
                    String oneLineValue = "SVC_TIME";
                    if (CorreltionId == 18) {
                        oneLineValue = "TEMPLATE_BASED_SVC_TIME " + tmpTemplateName;
                    }
                    if (paramArr[0].equals("0")) {
                        oneLineValue += " 0 ";
                    }
                    if (paramArr[0].equals("-1")) { //disable mode enable with value as -1 then vector shouldn't have this value 
                        oneLineValue = "";
                    } else {
                        for (int k = 0; k < paramArr.length; k++) {
                            oneLineValue += " " + paramArr[k];
                        }
                    }
                    Log.debugLog(className, "updateServiceObj", "", "", "Service Time line to be added = " + oneLineValue);

                    if (!oneLineValue.equals("")) {
                        finalConfigVect.add(oneLineValue);
                    }
                    for (int k = 0; k < finalConfigVect.size(); k++) { // remove lines of the old template service time
                        if (finalConfigVect.elementAt(k).toString().trim().startsWith("TEMPLATE_BASED_SVC_TIME " + oldTemplateNameValue)) {
                            finalConfigVect.remove(k);
                        }
                    }
                }
                
                if (!writeToFile(getServiceConfFilePath(wsFolderPath, serviceName), finalConfigVect, wsFolderPath, serviceName)) {
                    return false;
                }

                // case static_var and index_var
                if (CorreltionId == 6 || CorreltionId == 7) { // update the file also into appropriate path
                    if (fileConetnts != null) {
                        if (!tempObjPath.equals("")) {
                            File oldFile = new File(tempObjPath);
                            if (oldFile.exists()) {
                                oldFile.delete();
                            }
                        }
                        File staticCopyToFile = null;
                        FileOutputStream fos = null;
                        PrintStream ps = null;
                        String staticDirectoryPath = "";
                        if (paramArr[1].startsWith("/")) {
                            staticCopyToFile = new File(paramArr[1]);
                        } else {
                            staticCopyToFile = new File(getServicePath(wsFolderPath, serviceName) + paramArr[1]);
                        }

                        int indexOfSlash = paramArr[1].lastIndexOf("/");
                        if (indexOfSlash > -1) {
                            staticDirectoryPath = paramArr[1].substring(0, indexOfSlash);
                        }

                        File tempFld = new File(staticDirectoryPath);
                        if (!tempFld.mkdirs()) {
                            Log.debugLog(className, "addNOServices", "", "", "Unable to create directory path or it is already there. = " + staticDirectoryPath);
                        }

                        if (!staticCopyToFile.exists()) {
                            staticCopyToFile.createNewFile();
                        }
                        fos = new FileOutputStream(staticCopyToFile);
                        ps = new PrintStream(fos);
                        String strCnt = fileConetnts.toString();
                        strCnt = strCnt.replaceAll("\\r", "");
                        ps.println(strCnt);
                        ps.close();
                    }
                }

                return true;
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "updateServiceObj", "", "", "Exception - ", e);
        }

        return false;
    }

    public boolean fileUpload(String wsFolderPath, String serviceName, String customStaticFileName, StringBuffer fileConetnts) { // this method is to upload any file 
        Log.debugLog(className, "fileUpload", "", "", "Method started destination file=" + customStaticFileName);
        try {

            File staticCopyToFile = null;
            FileOutputStream fos = null;
            PrintStream ps = null;
            String CustomStaticDirectoryPath = "";
            if (customStaticFileName.startsWith("/")) {
                staticCopyToFile = new File(customStaticFileName);
            } else {
                staticCopyToFile = new File(getServicePath(wsFolderPath, serviceName) + customStaticFileName);
            }

            int indexOfSlash = customStaticFileName.lastIndexOf("/");
            if (indexOfSlash > -1) {
                CustomStaticDirectoryPath = customStaticFileName.substring(0, indexOfSlash);
            }

            File tempFld = new File(CustomStaticDirectoryPath);
            if (!tempFld.mkdirs()) {
                Log.debugLog(className, "fileUpload", "", "", "Unable to create directory path or it is already there. = " + CustomStaticDirectoryPath);
            }

            if (!staticCopyToFile.exists()) {
                staticCopyToFile.createNewFile();
            }
            fos = new FileOutputStream(staticCopyToFile);
            ps = new PrintStream(fos);
            ps.println(fileConetnts.toString().replaceAll("\\r", ""));
            ps.close();

            return true;
        } catch (Exception e) {
            Log.stackTraceLog(className, "fileUpload", "", "", "Exception - ", e);
        }
        return false;
    }

    public String getCommandFunctionName(String wsFolderPath, String serviceName, String timeMode, String functionType) {
        Log.debugLog(className, "getCommandFunctionName", "", "", "Method started");
        String functionName = "";
        try {
            String functionForSearchingTemplateTime = "";
            String functionCodeValue = "";
            if (functionType.equals("onRequest")) {
                functionCodeValue = "POST_RECV_FN";
            } else {
                functionCodeValue = "PRE_SEND_FN";
            }
            
            Vector utilFile = readFile(getServiceConfFilePath(wsFolderPath, serviceName), true);
                 
            for (int i = 0; i < utilFile.size(); i++) {
                String newFileLine = utilFile.elementAt(i).toString();
                String[] strArray = rptUtilsBean.strToArrayData(newFileLine, " ");
                if (strArray.length > 0){
                    if(strArray[0].equals(functionCodeValue)){
                        functionName = strArray[1];
                    }
                }
            }
            
        } catch (Exception e) {
            Log.stackTraceLog(className, "getCommandFunctionName", "", "", "Exception - ", e);
        }
        return functionName;
    }

    public StringBuffer getCommandContents(String wsFolderPath, String serviceName, String timeMode) {
        Log.debugLog(className, "getCommandContents", "", "", "Method started");
        StringBuffer commandBuffer = new StringBuffer();
        try {
            Vector fileVector = new Vector();
            File utilFileObj = null;
            String utilFilePath = getServicePath(wsFolderPath, serviceName) + "service.c";
            utilFileObj = new File(utilFilePath);
            if (!utilFileObj.exists()) {
                Log.debugLog(className, "getCommandContents", "", "", "File doesn't exist");
                return commandBuffer;
            }
            
            fileVector = readFile(utilFilePath, false);
            for (int i = 0; i < fileVector.size(); i++) {
                commandBuffer.append(fileVector.elementAt(i).toString() + "\n");
            }
            
        } catch (Exception e) {
            Log.stackTraceLog(className, "getCommandContents", "", "", "Exception - ", e);
        }
        return commandBuffer;
    }

    public boolean updateCommandFunctionCode(String wsFolderPath, String serviceName, String timeMode, String onRequestFunction, String afterReqFunction, StringBuffer functionCode) {
        Log.debugLog(className, "updateCommandFunctionCode", "", "", "Method started onReqFunctionName=" + onRequestFunction + ", afterReqFunctionName=" + afterReqFunction);
        try {
            File utilFileObj = null;
            FileOutputStream fos = null;
            PrintStream ps = null;
            // update (over write service.c file)
            utilFileObj = new File(getServicePath(wsFolderPath, serviceName) + "service.c");
            if (!utilFileObj.exists()) {
                utilFileObj.createNewFile();
            }
            fos = new FileOutputStream(utilFileObj);
            ps = new PrintStream(fos);

            ps.println(functionCode.toString().replaceAll("\\r", ""));
            ps.close();
            

            String keywordcodeValue = "", keywordReqValue = "";
            if (!onRequestFunction.equals("")) {
                keywordcodeValue = "POST_RECV_FN";
            }
            if (!afterReqFunction.equals("")) {
                keywordReqValue = "PRE_SEND_FN";
            }
            
            Vector fileDataVect = readFile(getServiceConfFilePath(wsFolderPath, serviceName), false);
            Vector finalConfigVect = new Vector();

            if (fileDataVect == null) {
                // create new file
                String filePath = getServiceConfFilePath(wsFolderPath, serviceName);
                int indexOfSlash = filePath.lastIndexOf("/");
                String dirPath = "";
                if (indexOfSlash > -1) {
                    dirPath = filePath.substring(0, indexOfSlash);
                }

                File tempFld = new File(dirPath);
                if (!tempFld.mkdirs()) {
                    Log.debugLog(className, "updateServiceObj", "", "", "Unable to create directory or it is already there. path = " + dirPath);
                }

                String onRequestValue = keywordcodeValue + " " + onRequestFunction;
                String afterReqValue = keywordReqValue + " " + afterReqFunction;
                File f = new File(filePath);
                f.createNewFile();
                FileWriter fstream = new FileWriter(filePath, true);
                BufferedWriter out = new BufferedWriter(fstream);
                if (!onRequestValue.trim().equals("") && !onRequestFunction.equals("")) {
                    out.write("\n" + onRequestValue + "\n");
                }
                if (!afterReqValue.trim().equals("") && !afterReqFunction.equals("")) {
                    out.write(afterReqValue + "\n");
                }
                out.close();
                return true;
            }

            // existing function lines are replaced; an empty function name drops its line
            boolean postRecvFnFound = false;
            boolean preSendFnFound = false;

            for (int i = 0; i < fileDataVect.size(); i++) {
                String line = fileDataVect.elementAt(i).toString().trim();
                
                if (line.trim().startsWith("POST_RECV_FN")) {
                    if (!onRequestFunction.equals("")) {
                        postRecvFnFound = true;
                        String finalLineValue = keywordcodeValue + " " + onRequestFunction;
                        finalConfigVect.add(finalLineValue);
                    }
                } else if (line.trim().startsWith("PRE_SEND_FN")) {
                    if (!afterReqFunction.equals("")) {
                        preSendFnFound = true;
                        String finalLineValue = keywordReqValue + " " + afterReqFunction;
                        finalConfigVect.add(finalLineValue);
                    }
                } else {
                    finalConfigVect.add(line);
                }
            }
            
            if (!postRecvFnFound && !onRequestFunction.equals("")) {
                String finalLineValue = keywordcodeValue + " " + onRequestFunction;
                finalConfigVect.add(finalLineValue);
            }
            
            if (!preSendFnFound && !afterReqFunction.equals("")) {
                String finalLineValue = keywordReqValue + " " + afterReqFunction;
                finalConfigVect.add(finalLineValue);
            }

            if (!writeToFile(getServiceConfFilePath(wsFolderPath, serviceName), finalConfigVect, wsFolderPath, serviceName)) {
                return false;
            }

            return true;
        } catch (Exception e) {
            Log.stackTraceLog(className, "updateCommandFunctionCode", "", "", "Exception - ", e);
        }
        return false;
    }
}
