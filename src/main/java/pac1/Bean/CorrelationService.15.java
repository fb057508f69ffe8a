package pac1.Bean;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

public class CorrelationService {

    private static String className = "CorrelationService";

    /**
     * Check hpd status after restart hpd
     *
     * @return response
     */
    public String checkHPD() {
        Log.debugLog(className, "showHPD", "", "", "Method Start.");
        String response = "";
        try {
            String strCommand = "/etc/init.d/" + getHPDWork();

            CmdExec cmdExec = new CmdExec();
            Vector vecCmdOutPut = cmdExec.getResultByCommand(strCommand, "check_after_restart", 1, null, "root");
            Log.debugLog(className, "checkHPD", "", "", "vecCmdOutPut.size() = " + vecCmdOutPut.size());

            if (vecCmdOutPut.size() > 1) {
                for (int i = 0; i < vecCmdOutPut.size() - 1; i++) {
                    if (response.equals("")) {
                        response = vecCmdOutPut.elementAt(i).toString();
                    } else {
                        response += "\\n" + vecCmdOutPut.elementAt(i).toString();
                    }
                }
                return response.toString();
            } else {
                response = "Changes Activated Successfully";
                return response.toString();
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "getResponse", "", "", "Exception", ex);
        }

        return "";
    }

    /**
     * Create copy of service
     *
     *
     * @param hostName
     * @param serviceName
     * @param url
     * @param newServiceName
     * @return true/false
     */
    public boolean createServiceCopy(String hostName, String serviceName, String url, String newServiceName) {
        Log.debugLog(className, "createServiceCopy", "", "", "Method Start serviceName=" + serviceName + "," + " newServiceName=" + newServiceName);
        boolean flag1 = true;
        try {
            File sourceDir = new File(getCorrelationPath() + hostName + "/services/" + serviceName + "/");
            File destinationDir = new File(getCorrelationPath() + hostName + "/services/" + newServiceName + "/");

            Log.debugLog(className, "createServiceCopy", "", "", "Start Copy Directory");
            copyDirectory(sourceDir, destinationDir);


            Vector vec1 = readFile(getServiceConfFilePath(hostName, newServiceName), false);
            Vector vec2 = new Vector();
            if (vec1 == null) {
                Log.debugLog(className, "createServiceCopy", "", "", "service.conf file not found, It may be corrupted.");
                flag1 = false;
                return false;
            }

            for (int i = 0; i < vec1.size(); i++) {
                String str1 = vec1.elementAt(i).toString();
                if (str1.trim().startsWith("URL") | str1.trim().startsWith("#URL") | str1.trim().startsWith("# URL")) {
                    boolean urlFlag = true;

                    String postURLOnDisableURL[][] = getNOServices();
                    for (int j = 0; j < postURLOnDisableURL.length; j++) {
                        if (url.trim().equals(postURLOnDisableURL[j][2].trim()) && postURLOnDisableURL[j][14].trim().equals("enabled")) {
                            urlFlag = false;
                            break;
                        }
                    }
                    if (urlFlag) {
                        vec2.add("URL " + url);
                    } else {
                        vec2.add("#URL " + url);
                    }

                } else {
                    vec2.add(str1);
                }
            }

            boolean writeServiceFile = writeToFile(getServiceConfFilePath(hostName, newServiceName), vec2, hostName, newServiceName);
            if (!writeServiceFile) {
                flag1 = false;
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "createServiceCopy", "", "", "Exception", ex);
            flag1 = false;
            return false;
        }

        return flag1;
    }

    /**
     * Copy Directory
     *
     * @param sourceFile
     * @param targetFile
     */
    public void copyDirectory(File sourceFile, File targetFile) {
        try {
            if (sourceFile.isDirectory()) {
                if (!targetFile.exists()) {
                    targetFile.mkdir();
                }

                String[] files = sourceFile.list();

                for (int i = 0; i < files.length; i++) {
                    copyDirectory(new File(sourceFile, files[i]), new File(targetFile, files[i]));
                }
            } else {
                InputStream in = new FileInputStream(sourceFile);
                OutputStream out = new FileOutputStream(targetFile);

                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();
            }

        } catch (Exception ex) {
            Log.stackTraceLog(className, "copyDirectory", "", "", "Exception", ex);
        }
    }

    /**
     * Getting all the urls by host
     *
     * @param hostName
     * @return
     */
    public String[] getAllURLByHost(String hostName) {
        Log.debugLog(className, "getAllURLByHost", "", "", "Method Start.");
        ArrayList arr = new ArrayList();
        try {
            String hostNames[] = getHOSTNames();

            if (hostNames == null || hostNames.length <= 0) {
                return new String[0];
            }

            for (int i = 0; i < hostNames.length; i++) {
                String serviceNames[] = getServicesByHostName(hostNames[i]);
                for (int j = 0; j < serviceNames.length; j++) {
                    arr.add(getURLByHostAndService(hostNames[i], serviceNames[j]));
                }
            }
            String urls[] = new String[arr.size()];
            for (int i = 0; i < arr.size(); i++) {
                urls[i] = arr.get(i).toString();
            }
            
            return urls;
        } catch (Exception ex) {
            Log.stackTraceLog(className, "getAllURLByHost", "", "", "Exception", ex);
        }
        return new String[0];
    }

    /**
     * For checking in server scripts
     *
     * @param server
     * @param serviceName
     * @param userName
     * @param msg
     * @return
     */
    public ArrayList cvsCommitService(String server, String serviceName, String userName, String msg) {
        Log.debugLog(className, "cvsCommitService", "", "", "Method started");

        ArrayList result = new ArrayList();
        Vector vOut = new Vector();

        String serviceDir = getServicePath(server, serviceName);

        try {
            String command = "nsi_cvs";
            String arg = "-o commit -s " + quoteArg(serviceDir) + " -u " + quoteArg(userName) + " -m " + quoteArg(msg);

            Log.debugLog(className, "cvsCommitService", "", "", "cmdArgs = " + arg);
            CmdExec cmdExec = new CmdExec();
            Vector res = cmdExec.getResultByCommand(command, arg, 1, null, "root");

            boolean isSuccess = true;
            if (res.size() > 0) {
                String exitStatus = (String) res.lastElement();
                if (exitStatus.startsWith("ERROR")) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {
                Log.debugLog(className, "cvsCommitService", "", "", "nsi_cvs commit failed");
                result.add("Error");
                result.add(res);

                return result;
            }

            result.add("Success");
            result.add(res);
            return result;

        } catch (Exception ex) {
            Log.stackTraceLog(className, "cvsCommitService", "", "", "Exception - ", ex);
            result.add("Error");
            vOut.add("Exception: " + ex);
            result.add(vOut);
            return result;
        }
    }

    /**
     * For delete service scripts
     *
     * @param server
     * @param serviceName
     * @param version
     * @return
     */
    public ArrayList cvsDeleteService(String server, String serviceName, String version) {
        Log.debugLog(className, "cvsDeleteService", "", "", "Method started");

        ArrayList result = new ArrayList();
        Vector vOut = new Vector();

        String serviceDir = getServicePath(server, serviceName);

        try {
            String command = "nsi_cvs";
            String arg = "-o delete -s " + quoteArg(serviceDir) + " -r " + quoteArg(version);

            Log.debugLog(className, "cvsDeleteService", "", "", "cmdArgs = " + arg);
            CmdExec cmdExec = new CmdExec();
            Vector res = cmdExec.getResultByCommand(command, arg, 1, null, "root");

            boolean isSuccess = true;
            if (res.size() > 0) {
                String exitStatus = (String) res.lastElement();
                if (exitStatus.startsWith("ERROR")) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {
                Log.debugLog(className, "cvsDeleteService", "", "", "nsi_cvs delete failed");
                result.add("Error");
                result.add(res);

                return result;
            }

            result.add("Success");
            result.add(res);
            return result;

        } catch (Exception ex) {
            Log.stackTraceLog(className, "cvsCommitService", "", "", "Exception - ", ex);
            result.add("Error");
            vOut.add("Exception: " + ex);
            result.add(vOut);
            return result;
        }
    }

    /**
     * For update service scripts
     *
     * @param server
     * @param serviceName
     * @param version
     * @return
     */
    public ArrayList cvsUpdateService(String server, String serviceName, String version) {
        Log.debugLog(className, "cvsUpdateService", "", "", "Method started");

        ArrayList result = new ArrayList();
        Vector vOut = new Vector();

        String serviceDir = getServicePath(server, serviceName);

        try {
            String command = "nsi_cvs";
            String arg = "-o update -s " + quoteArg(serviceDir);

            if (!(version.equals(""))) {
                arg = arg + " -r " + quoteArg(version);
            }

            Log.debugLog(className, "cvsUpdateService", "", "", "cmdArgs = " + arg);
            CmdExec cmdExec = new CmdExec();
            Vector res = cmdExec.getResultByCommand(command, arg, 1, null, "root");

            boolean isSuccess = true;
            if (res.size() > 0) {
                String exitStatus = (String) res.lastElement();
                if (exitStatus.startsWith("ERROR")) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {
                Log.debugLog(className, "cvsUpdateService", "", "", "nsi_cvs update failed");
                result.add("Error");
                result.add(res);

                return result;
            }

            result.add("Success");
            result.add(res);
            return result;

        } catch (Exception ex) {
            Log.stackTraceLog(className, "cvsUpdateService", "", "", "Exception - ", ex);
            result.add("Error");
            vOut.add("Exception: " + ex);
            result.add(vOut);
            return result;
        }
    }

    /**
     * Change the sequence of response template
     *
     * @param server
     * @param serviceName
     * @param url
     * @param responseTemplateName
     * @param newSequence
     * @return
     */
    public boolean changeSequenceOfTemplate(String server, String serviceName, String url, String responseTemplateName, String newSequence) {
        Log.debugLog(className, "changeSequenceOfTemplate", "", "", "Method started");

        String responseTemplateNames[] = getResponseTemplateNamesByURL(server, serviceName, url);

        ArrayList orderOfNames = new ArrayList();
        for (int i = 0; i < responseTemplateNames.length; i++) {
            orderOfNames.add(responseTemplateNames[i]);
        }

        orderOfNames.remove(responseTemplateName);
        orderOfNames.add(Integer.parseInt(newSequence) - 1, responseTemplateName);

        Vector vecServiceConf = readFile(getServiceConfFilePath(server, serviceName), false);
        Vector vResult = new Vector();
        Vector responseTemplate = new Vector();

        isFileEncoded(server, serviceName, url);

        if (vecServiceConf == null) {
            return false;
        }

        String token = "RESPONSE_TEMPLATE";

        for (int i = 0; i < vecServiceConf.size(); i++) {
            String line = vecServiceConf.elementAt(i).toString().trim();
            if (line.startsWith(token)) {
                responseTemplate.add(line);
            } else {
                vResult.add(line);
            }
        }
        Vector vecOrders = new Vector();

        for (int j = 0; j < orderOfNames.size(); j++) {
            for (int i = 0; i < responseTemplate.size(); i++) {
                String line = responseTemplate.elementAt(i).toString().trim();
                String arr[] = rptUtilsBean.strToArrayData(line, " ");
                //Template NAME is always located at 1 index in responseTemplates
                String name = arr[1];
                if (name.equals(orderOfNames.get(j).toString())) {
                    vResult.add(line);
                }
            }

        }

        boolean writeFileFlag = writeToFile(getServiceConfFilePath(server, serviceName), vResult, server, serviceName);
        if (!writeFileFlag) {
            return false;
        }

        return true;
    }

    /**
     * Wrap a command argument in double quotes, escaping characters that
     * keep their special meaning inside double quotes
     *
     * @param value
     * @return
     */
    private static String quoteArg(String value) {
        String str = String.valueOf(value);
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '\\' || ch == '"' || ch == '$' || ch == '`') {
                sb.append('\\');
            }
            sb.append(ch);
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Count all occurrences of string in line
     *
     * @param token
     * @param line
     * @return
     */
    public static int countOccurrences(String token, String line) {
        int count = 0;
        int tokenIndex = 0;

        while (tokenIndex != -1) {
            tokenIndex = line.indexOf(token, tokenIndex);

            if (tokenIndex != -1) {
                count++;
                tokenIndex += token.length();
            }
        }
        return count;
    }

    /**
     * change the name of paramter
     *
     * @param server
     * @param serviceName
     * @param url
     * @param oldPara
     * @param newPara
     * @param totalReplaced
     * @param totalRemaining
     * @return
     */
    public boolean changeParameterName(String server, String serviceName, String url, String oldPara, String newPara, StringBuffer totalReplaced, StringBuffer totalRemaining) {
        Log.debugLog(className, "changeParameterName", "", "", "Method started");
        boolean resultFlag = true;
        int occurrences = 0;
        int remaining = 0;
        ArrayList vTemplateFile = new ArrayList();
        String token = "RESPONSE_TEMPLATE";

        //For sevice.conf file
        Vector vecServiceConf = readFile(getServiceConfFilePath(server, serviceName), false);
        if (vecServiceConf == null) {
            totalReplaced.append(occurrences);
            totalRemaining.append(remaining);
            return false;
        }

        Vector vecNewServiceConf = new Vector();
        for (int j = 0; j < vecServiceConf.size(); j++) {
            String line = vecServiceConf.elementAt(j).toString().trim();
            if (!(line.startsWith("# URL") || line.startsWith("#URL") || line.startsWith("URL") || line.startsWith("nsl_decl_array")
                    || line.startsWith("nsl_xml_var") || line.startsWith("nsl_search_var") || line.startsWith("QUERY_VAR")
                    || line.startsWith("nsl_query_var") || line.startsWith("nsl_decl_var") || line.startsWith("nsl_static_var")
                    || line.startsWith("nsl_index_file_var") || line.startsWith("nsl_date_var") || line.startsWith("nsl_index_file_var")
                    || line.startsWith("nsl_random_number_var ") || line.startsWith("nsl_random_string_var ") || line.startsWith("nsl_unique_number_var ")
                    || line.startsWith("nsl_cookie_var ") || line.startsWith("nsl_select_index_datasource ") || line.startsWith("nsl_request_var"))) {
                //pattern Variable(Para1,6)
                occurrences += countOccurrences("Variable(" + oldPara.trim() + ",", line);
                occurrences += countOccurrences("Variable(" + oldPara.trim() + "),", line);
                line = line.replace("Variable(" + oldPara.trim() + ",", "Variable(" + newPara.trim() + ",");
                //pattern Variable(Para1*VAR,6) & Variable(Para1)
                line = line.replace("Variable(" + oldPara.trim() + ")", "Variable(" + newPara.trim() + ")");
                StringBuffer replacedOccurences = new StringBuffer();
                line = replacePattern(line, oldPara, newPara, replacedOccurences);
                occurrences += Integer.parseInt(replacedOccurences.toString());
            }//end of if 
            if (line.startsWith("nsl_index_file_var")) {
                //pattern eg. : IndexVar=Para1,TIDX
                occurrences += countOccurrences("IndexVar=" + oldPara.trim() + ",", line);
                line = line.replace("IndexVar=" + oldPara.trim() + ",", "IndexVar=" + newPara.trim() + ",");
            }//end of if

            //To fetch template names
            String[][] responseTemplateInfo = getResponseTemplateInfoByURL(server, serviceName, url);
            for (int i = 0; i < responseTemplateInfo.length; i++) {
                vTemplateFile.add(responseTemplateInfo[i][2]);
            }
            vecNewServiceConf.add(line);
        }//for loop of service.conf file

        boolean writeserviceConf = writeToFile(getServiceConfFilePath(server, serviceName), vecNewServiceConf, server, serviceName);
        if (!writeserviceConf) {
            resultFlag = false;
        }

        //For service.c file
        if (new File(getServicePath(server, serviceName) + "service.c").exists()) {
            Vector vecService = readFile(getServicePath(server, serviceName) + "service.c", false);
            Vector vecNewService = new Vector();
            if (vecService != null) {
                for (int j = 0; j < vecService.size(); j++) {
                    String line = vecService.elementAt(j).toString().trim();
                    //pattern {Para1}
                    occurrences += countOccurrences("{" + oldPara.trim() + "}", line);
                    line = line.replace("{" + oldPara.trim() + "}", "{" + newPara.trim() + "}");
                    //remaining occurrences of the parameter name
                    remaining += countOccurrences(oldPara.trim(), line);
                    vecNewService.add(line);
                }//end of for loop
            }

            boolean writeserviceCFile = writeToFile(getServicePath(server, serviceName) + "service.c", vecNewService, server, serviceName);
            if (!writeserviceCFile) {
                resultFlag = false;
            }

        }

        //For template files
        for (int j = 0; j < vTemplateFile.size(); j++) {
            if (new File(getServicePath(server, serviceName) + vTemplateFile.get(j).toString()).exists()) {
                Vector vecRTFile = readFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString(), false);
                Vector vecRTFileNew = new Vector();
                if (vecRTFile != null) {
                    for (int i = 0; i < vecRTFile.size(); i++) {
                        String line = vecRTFile.elementAt(i).toString().trim();

                        //pattern {Para1}
                        occurrences += countOccurrences("{" + oldPara.trim() + "}", line);
                        //pattern Value(param)
                        occurrences += countOccurrences("Value(" + oldPara.trim() + ")", line);
                        //pattern Count(param)
                        occurrences += countOccurrences("Count(" + oldPara.trim() + ")", line);

                        line = line.replace("{" + oldPara.trim() + "}", "{" + newPara.trim() + "}");
                        line = line.replace("Value(" + oldPara.trim() + ")", "Value(" + newPara.trim() + ")");
                        line = line.replace("Count(" + oldPara.trim() + ")", "Count(" + newPara.trim() + ")");
                        vecRTFileNew.add(line);
                    }
                }
                boolean writeRTFile = writeToFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString(), vecRTFileNew, server, serviceName);
                if (!writeRTFile) {
                    resultFlag = false;
                }
            }

            if (new File(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req").exists()) {
                Vector vecReqRTFile = readFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req", false);
                Vector vecReqRTFileNew = new Vector();
                if (vecReqRTFile != null) {
                    for (int i = 0; i < vecReqRTFile.size(); i++) {
                        String line = vecReqRTFile.elementAt(i).toString().trim();

                        //pattern {Para1}	
                        occurrences += countOccurrences("{" + oldPara.trim() + "}", line);
                        //pattern Value(param)
                        occurrences += countOccurrences("Value(" + oldPara.trim() + ")", line);
                        //pattern Count(param)
                        occurrences += countOccurrences("Count(" + oldPara.trim() + ")", line);

                        line = line.replace("{" + oldPara.trim() + "}", "{" + newPara.trim() + "}");
                        line = line.replace("Value(" + oldPara.trim() + ")", "Value(" + newPara.trim() + ")");
                        line = line.replace("Count(" + oldPara.trim() + ")", "Count(" + newPara.trim() + ")");
                        vecReqRTFileNew.add(line);
                    }
                }
                boolean writeReqRTFile = writeToFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req", vecReqRTFileNew, server, serviceName);
                if (!writeReqRTFile) {
                    resultFlag = false;
                }
            }

        }

        totalReplaced.append(occurrences);
        totalRemaining.append(remaining);
        return resultFlag;
    }

    /**
     * check is parameter used or not used
     *
     * @param server
     * @param serviceName
     * @param url
     * @param parameterName
     * @param totalReplaced
     * @param totalRemaining
     * @return
     */
    public boolean usedParameter(String server, String serviceName, String url, String parameterName, StringBuffer totalReplaced, StringBuffer totalRemaining) {
        Log.debugLog(className, "usedParameter", "", "", "Method started");
        boolean resultFlag = true;
        int occurrences = 0;
        int remaining = 0;
        ArrayList vTemplateFile = new ArrayList();
        String token = "RESPONSE_TEMPLATE";

        //For sevice.conf file
        Vector vecServiceConf = readFile(getServiceConfFilePath(server, serviceName), false);
        if (vecServiceConf == null) {
            totalReplaced.append(occurrences);
            totalRemaining.append(remaining);
            return false;
        }


        for (int j = 0; j < vecServiceConf.size(); j++) {
            String line = vecServiceConf.elementAt(j).toString().trim();
            if (!(line.startsWith("URL") || line.startsWith("nsl_decl_array") || line.startsWith("nsl_xml_var")
                    || line.startsWith("nsl_search_var") || line.startsWith("QUERY_VAR") || line.startsWith("nsl_decl_var")
                    || line.startsWith("nsl_static_var") || line.startsWith("nsl_index_file_var") || line.startsWith("nsl_date_var")
                    || line.startsWith("nsl_index_file_var") || line.startsWith("nsl_random_number_var ") || line.startsWith("nsl_random_string_var ")
                    || line.startsWith("nsl_unique_number_var ") || line.startsWith("nsl_cookie_var "))) {
                //pattern Variable(Para1,6)
                occurrences += countOccurrences("Variable(" + parameterName.trim() + ",", line);
                //pattern Variable(Para1),
                occurrences += countOccurrences("Variable(" + parameterName.trim() + "),", line);
                StringBuffer replacedOccurences = new StringBuffer();
                replacePattern(line, parameterName, "", replacedOccurences);
                occurrences += Integer.parseInt(replacedOccurences.toString());
            }//end of if 
            if (line.startsWith("nsl_index_file_var")) {
                //pattern eg. : IndexVar=Para1,TIDX
                occurrences += countOccurrences("IndexVar=" + parameterName.trim() + ",", line);
            }//end of if

            //To fetch template names
            String[][] responseTemplateInfo = getResponseTemplateInfoByURL(server, serviceName, url);
            for (int i = 0; i < responseTemplateInfo.length; i++) {
                vTemplateFile.add(responseTemplateInfo[i][2]);
            }
        }//for loop of service.conf file

        //For service.c file
        if (new File(getServicePath(server, serviceName) + "service.c").exists()) {
            Vector vecService = readFile(getServicePath(server, serviceName) + "service.c", false);
            if (vecService != null) {
                for (int j = 0; j < vecService.size(); j++) {
                    String line = vecService.elementAt(j).toString().trim();
                    //pattern {Para1}
                    occurrences += countOccurrences("{" + parameterName.trim() + "}", line);
                    //all occurrences of the parameter name
                    remaining += countOccurrences(parameterName.trim(), line);
                }//end of for loop
            }
        }

        //For template files
        for (int j = 0; j < vTemplateFile.size(); j++) {
            if (new File(getServicePath(server, serviceName) + vTemplateFile.get(j).toString()).exists()) {
                Vector vecRTFile = readFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString(), false);
                if (vecRTFile != null) {
                    for (int i = 0; i < vecRTFile.size(); i++) {
                        String line = vecRTFile.elementAt(i).toString().trim();

                        //pattern {Para1}
                        occurrences += countOccurrences("{" + parameterName.trim() + "}", line);
                        //pattern Value(param)
                        occurrences += countOccurrences("Value(" + parameterName.trim() + ")", line);
                        //pattern Count(param)
                        occurrences += countOccurrences("Count(" + parameterName.trim() + ")", line);
                    }
                }
            }

            if (new File(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req").exists()) {
                Vector vecReqRTFile = readFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req", false);
                if (vecReqRTFile != null) {
                    for (int i = 0; i < vecReqRTFile.size(); i++) {
                        String line = vecReqRTFile.elementAt(i).toString().trim();

                        //pattern {Para1}	
                        occurrences += countOccurrences("{" + parameterName.trim() + "}", line);
                        //pattern Value(param)
                        occurrences += countOccurrences("Value(" + parameterName.trim() + ")", line);
                        //pattern Count(param)
                        occurrences += countOccurrences("Count(" + parameterName.trim() + ")", line);
                    }
                }
            }

        }

        totalReplaced.append(occurrences);
        totalRemaining.append(remaining);
        return resultFlag;
    }

    /**
     * replace the pattern
     *
     * @param wholeStr
     * @param ptrnStr
     * @param repStr
     * @param totalReplaced
     * @return
     */
    public String replacePattern(String wholeStr, String ptrnStr, String repStr, StringBuffer totalReplaced) {
        Log.debugLog(className, "replacePattern", "", "", "Method started");
        Log.debugLog(className, "replacePattern", "", "", "replacePatthern method start for wholeStr = " + wholeStr + " and ptrnStr = " + ptrnStr);
        int inside = 1;
        int count = 0;
        for (int i = 0; i < wholeStr.length(); i++) {
            char ch = wholeStr.charAt(i);
            if (ch == '\"') {
                // an escaped quote inside a quoted string does not end it
                if (((inside % 2) == 0) && (wholeStr.charAt(i - 1) == '\\')) {
                } else {
                    ++inside;
                }
            }
            if (((inside % 2) == 1) && (wholeStr.substring(i, wholeStr.length()).startsWith(ptrnStr))) {
                if (((i + ptrnStr.length()) < wholeStr.length()) && ("+-*/%><!= ".contains(wholeStr.charAt(i + ptrnStr.length()) + ""))) {
                    if (i > 0) {
                        if ("+-*/%><!= ".contains(wholeStr.charAt(i - 1) + "")) {
                            String firstSubStr = wholeStr.substring(0, i);
                            String lastSubStr = wholeStr.substring((i + ptrnStr.length()), wholeStr.length());
                            wholeStr = firstSubStr + repStr + lastSubStr;
                            ++count;
                        }
                    } else if (i == 0) {
                        String lastSubStr = wholeStr.substring((i + ptrnStr.length()), wholeStr.length());
                        wholeStr = repStr + lastSubStr;
                        ++count;
                    }
                } else if ((i + ptrnStr.length()) == wholeStr.length()) {
                    if ((i > 0) && ("+-*/%><!= ".contains(wholeStr.charAt(i - 1) + ""))) {
                        String firstSubStr = wholeStr.substring(0, i);
                        wholeStr = firstSubStr + repStr;
                        ++count;
                    } else {
                        String firstSubStr = wholeStr.substring(0, i);
                        wholeStr = firstSubStr + repStr;
                        ++count;
                    }

                }
            }
        }
        totalReplaced.append(count);
        return wholeStr;
    }
}
