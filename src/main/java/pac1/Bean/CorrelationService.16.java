package pac1.Bean;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class CorrelationService 
{

  private static String className = "CorrelationService";
  public String[] fileNames = null;

  public ArrayList cvsDiffService(String scriptName, String userName, String revNumber, String revNumber1)
  {
    Log.debugLog(className, "cvsDiffService", "", "", "Method started");
    ArrayList arlResult = new ArrayList();
    Vector vResult = new Vector();
    String filePath = getServicePath(scriptName, userName);
    try {
      String cmdName = "nsi_cvs";
      String cmdArgs = "-o diff -s " + filePath +" -r " + revNumber + " -r " + revNumber1;
      Log.debugLog(className, "cvsDiffService", "", "", "cmdArgs = " + cmdArgs);

      CmdExec ce = new CmdExec();
      vResult = ce.getResultByCommand(cmdName, cmdArgs, 1, null, "root");

      boolean bSuccessFlag = true;
      if(vResult.size() > 0 && ((String) vResult.lastElement()).startsWith("ERROR"))
        bSuccessFlag = false;
      if (bSuccessFlag == false)
      {
        Log.debugLog(className, "cvsDiffService", "", "", "nsi_cvs diff failed");
        arlResult.add("Error");
        arlResult.add(vResult);
      }
      else {
        arlResult.add("Success");
        arlResult.add(vResult);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "cvsDiffService", "", "", "Exception - ", e);
      arlResult.add("Error");
      vResult = new Vector();
      vResult.add("Exception: " + e);
      arlResult.add(vResult);
    }

    return arlResult;
  }

  public ArrayList cvsLogService(String scriptName, String userName)
  {
    Log.debugLog(className, "cvsLogService", "", "", "Method started");
    ArrayList arlResult = new ArrayList();
    Vector vResult = new Vector();
    String filePath = getServicePath(scriptName, userName);
    try {
      String cmdName = "nsi_cvs";
      String cmdArgs = "-o history -s " + filePath;
      Log.debugLog(className, "cvsLogService", "", "", "cmdArgs = " + cmdArgs);

      CmdExec ce = new CmdExec();
      vResult = ce.getResultByCommand(cmdName, cmdArgs, 1, null, "root");

      boolean bSuccessFlag = true;
      if(vResult.size() > 0 && ((String) vResult.lastElement()).startsWith("ERROR"))
        bSuccessFlag = false;
      if (bSuccessFlag == false)
      {
        Log.debugLog(className, "cvsLogService", "", "", "nsi_cvs history failed");
        arlResult.add("Error");
        arlResult.add(vResult);
      }
      else {
        arlResult.add("Success");
        //Remove first element
        vResult.removeElementAt(0);

        String[][] arrData = new String[vResult.size()][4];
        for(int i=0; i < vResult.size(); i++)
          arrData[i] = rptUtilsBean.strToArrayData(vResult.elementAt(i).toString(), "|");
        arlResult.add(arrData);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "cvsLogService", "", "", "Exception - ", e);
      arlResult.add("Error");
      vResult = new Vector();
      vResult.add("Exception: " + e);
      arlResult.add(vResult);
    }

    return arlResult;
  }

  public boolean getResponseUsingWget(String requestName, String serverIP, String urlPath, String protocol, String reqBody, String reqHeader, 
                                      String userName, StringBuffer errorMsg)
  {
    Log.debugLog(className, "getResponseUsingWget", "", "", "Method Start.");
    try{
      String cmd = "wget";
      String cmdArgs = "";
      int len = 0;
      String ext = "";
      String os = System.getProperty("os.name").trim();
      String tmpDirPath = "";
      String reqFileNamePath = "";
      //This is done to support Windows.
      if(os.trim().toLowerCase().startsWith("win")) {
        tmpDirPath = System.getProperty("java.io.tmpdir");
      } else {
        tmpDirPath = "/tmp";
      }
      String respFileNamePath = tmpDirPath + "/" + "rspFile_"+ new Random().nextDouble();
      String cmdArgs1 = "--tries=2 --save-headers";
      cmdArgs = cmdArgs1 + " -O " + respFileNamePath + " --no-check-certificate"; 
      if(!reqHeader.equals("")) {
        Log.debugLog(className, "getResponseUsingWget", "", "", "additionalHeaders = " + reqHeader);
        String[] result = rptUtilsBean.strToArrayData(reqHeader, "\r\n");
        if(result != null) {
          Log.debugLog(className, "getResponseUsingWget", "", "", "Number of headers = " + result.length);
          for(int i = 0; i < result.length; i ++) {
            // Each entry is one header in "Name: value" form.
            cmdArgs = cmdArgs + " --header=" + "\"" +result[i]+ "\"";
          }
        }
      }

      if (!reqBody.equals("")){
        reqFileNamePath = createTempReqFile(serverIP, requestName, urlPath, reqBody, tmpDirPath);
        if(!reqFileNamePath.equals("")) {
          cmdArgs = cmdArgs + " --post-file=" +reqFileNamePath;
        }
      }

      String url = protocol + "://" + serverIP + urlPath;
      cmdArgs = cmdArgs + " " +"\""+url+"\"";
      Log.debugLog(className, "getResponseUsingWget", "", "", "Cmd Args = " + cmdArgs);

      CmdExec ce = new CmdExec();
      Vector vResult = ce.getResultByCommand(cmd, cmdArgs, 1, userName, userName);

      Log.debugLog(className, "getResponse", "", "", "Command output size = " + vResult.size());
      if(vResult.size() != 0 && ce.getExitValue(vResult) != 0)
      {
        Log.errorLog(className, "getResponseUsingWget", "", "", "Error in execution of command.");

        String strBuff = System.getProperty("line.separator"); // This is to append
        for(int i = 0; i < vResult.size()-1; i++){ // The last element holds the exit value, so it is skipped.
          errorMsg.append(vResult.get(i).toString());
          errorMsg.append(strBuff);
        }
        if(errorMsg.toString().equals("")) // Nothing was captured from the command output
          errorMsg.append("Error in execution of command.");
        removeTempFiles(reqFileNamePath, respFileNamePath, ""); 
        return false;
      }
      else
      {
        // Here first we have to read the file content for response and then send for processing.
        File fileObj = new File(respFileNamePath);
        if(!fileObj.exists()) {
          Log.debugLog(className, "getResponseUsingWget", "", "", "File " + respFileNamePath + " does not exist.");
          errorMsg.append("Response file " + respFileNamePath + " does not exist.");
        }
        FileInputStream fis = new FileInputStream(fileObj);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String childStr = "";
        String strBuff = System.getProperty("line.separator"); // This is to append

        while ((childStr = br.readLine()) != null){
          errorMsg.append(childStr);
          errorMsg.append(strBuff);
        }

        br.close();
        fis.close();

        removeTempFiles(reqFileNamePath, respFileNamePath, ""); 
        return true;
      }

    }catch(Exception ex)
    {
      Log.stackTraceLog(className,"getResponseUsingWget", "", "", "Exception", ex);
      errorMsg.append("Exception occur while processing request. Please see error log for more detail(s).");
      return false;
    }

  }
  
  public boolean getResponseUsingCurl(String requestName, String serverIP, String urlPath, String protocol, String reqBody, String reqHeader, 
                                      String userName, StringBuffer errorMsg)
  {
    Log.debugLog(className, "getResponseUsingCurl", "", "", "Method Start.");
    try{
      String cmd = "curl";
      String cmdArgs = "";
      int len = 0;
      String ext = "";
      String os = System.getProperty("os.name").trim(); 
      String tmpDirPath = "";
      String reqFileNamePath = "";
      //This is done to support Windows.
      if(os.trim().toLowerCase().startsWith("win")) {
        tmpDirPath = System.getProperty("java.io.tmpdir");
      } else {
        tmpDirPath = "/tmp";
      }

      String respFileNamePath = tmpDirPath + "/" + "rspFile_"+ new Random().nextDouble();
      String respHeaderFileName = tmpDirPath + "/" + "rspFile_Header_" + new Random().nextDouble();
      cmdArgs = " -L" + " -D " + respHeaderFileName + " -o " + respFileNamePath + " --insecure";
      if(!reqHeader.equals("")) {
        Log.debugLog(className, "getResponseUsingCurl", "", "", "additionalHeaders = " + reqHeader);
        String[] result = rptUtilsBean.strToArrayData(reqHeader, "\r\n");
        if(result != null) {
          Log.debugLog(className, "getResponseUsingCurl", "", "", "Number of headers = " + result.length);
          for(int i = 0; i < result.length; i ++) {
            // Name:- value of the header.
            // Here " -H " is header flag
            cmdArgs = cmdArgs + " -H " + "\"" +result[i]+ "\"";
          }
        }
      }
      if (!reqBody.equals("")){
        reqFileNamePath = createTempReqFile(serverIP, requestName, urlPath, reqBody, tmpDirPath);
        if(!reqFileNamePath.equals("")) {
          cmdArgs = cmdArgs + " --data-binary @" +reqFileNamePath; // @ is used to specify the file
        }
      }

      String url = protocol + "://" + serverIP + urlPath;
      cmdArgs = cmdArgs + " " + "\"" +url+ "\"";

      cmdArgs = cmdArgs + " -H " + "\"" + "Expect:" + "\"";

      Log.debugLog(className, "getResponseUsingCurl", "", "", "Cmd Args = " + cmdArgs);
    
      CmdExec ce = new CmdExec();
      Vector vResult = ce.getResultByCommand(cmd, cmdArgs, 1, userName, userName);
      Log.debugLog(className, "getResponseUsingCurl", "", "", "Command output size = " + vResult.size());
      if(vResult.size() != 0 && ce.getExitValue(vResult) != 0)  {
        Log.errorLog(className, "getResponseUsingCurl", "", "", "Error in execution of command.");

        String strBuff = System.getProperty("line.separator"); // This is to append
        for(int i = 0; i < vResult.size()-1; i++){ // The last element holds the exit value, so it is skipped.
          errorMsg.append(vResult.get(i).toString());
          errorMsg.append(strBuff);
        }
        if(errorMsg.toString().equals("")) // Nothing was captured from the command output
          errorMsg.append("Error in execution of command.");
        removeTempFiles(reqFileNamePath, respFileNamePath, respHeaderFileName); 
        return false;
      }
      else
      {
        // Here first we have to read the file content for response and then send for processing.
        File resHeaderFileObj = new File(respHeaderFileName);
        File resBodyFileObj = new File(respFileNamePath);
        if(!resBodyFileObj.exists()) {
          Log.debugLog(className, "getResponseUsingCurl", "", "", "File " + respHeaderFileName + " does not exist.");
          errorMsg.append("Response file " + respFileNamePath + " does not exist.");
        }
        if(!resBodyFileObj.exists()) {
          Log.debugLog(className, "getResponseUsingCurl", "", "", "File " + respFileNamePath + " does not exist.");
          errorMsg.append("Response file " + respFileNamePath + " does not exist.");
        }

        // First read the Header file data.
        FileInputStream fis = new FileInputStream(resHeaderFileObj);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));

        String childStr = "";
        String strBuff = System.getProperty("line.separator"); // This is to append

        while ((childStr = br.readLine()) != null)
        {
          errorMsg.append(childStr);
          errorMsg.append(strBuff);
        }

        br.close();
        fis.close();

        // Blank line between the headers and the body.
        errorMsg.append(strBuff); 
        
        // Read the Response Body file data.
        fis = new FileInputStream(respFileNamePath);
        br = new BufferedReader(new InputStreamReader(fis));
        childStr = "";
       
        while ((childStr = br.readLine()) != null)
        {
          errorMsg.append(childStr);
          errorMsg.append(strBuff);
        }

        br.close();
        fis.close();

        removeTempFiles(reqFileNamePath, respFileNamePath, respHeaderFileName); 
        return true;
     }

    }catch(Exception ex)
    {
      Log.stackTraceLog(className,"getResponseUsingCurl", "", "", "Exception", ex);
      errorMsg.append("Exception occur while processing request. Please see error log for more detail(s).");
      return false;
    }
  }

  // This function create a temporary request file for posting with wget or curl.
  private String createTempReqFile(String serverIP, String requestName, String urlPath, String reqBody, String tmpDirPath){
    Log.debugLog(className, "createTempReqFile", "", "", "Method Start. Temp dir path = " + tmpDirPath);
    try {

      String reqFileNamePath = tmpDirPath + "/" + "reqFile_"+ new Random().nextDouble();
      Log.debugLog(className, "createTempReqFile", "", "", "Temp ReqFileNamePath = " + reqFileNamePath);
      File obj = new File(reqFileNamePath);

      // Create file for reading request data.
      FileOutputStream fstream = new FileOutputStream(obj, true);
      PrintStream pstream = new PrintStream(fstream);


      if(isFileEncoded(serverIP, requestName, urlPath))
        pstream.print(encodeString(reqBody).replaceAll("\\r","")); // replace Carriage Return ASCII(13) with empty string to deal with Windows CRLF.
      else
        pstream.print(reqBody.replaceAll("\\r","")); // replace Carriage Return ASCII(13) with empty string to deal with Windows CRLF.

      pstream.close();
      fstream.close();

      return reqFileNamePath;
      
    } catch (Exception ex) {
      Log.stackTraceLog(className,"createTempReqFile", "", "", "Exception occur while creating temporary request file.", ex);
      return "";
    }
  }

  // This function remove all temp files created
  private void removeTempFiles(String reqFileNamePath, String respFileNamePath, String respHeaderFileName) {

    Log.debugLog(className, "removeTempFiles", "", "", "Method Start.");
    try {
      if(reqFileNamePath != null) {
        File obj = new File(reqFileNamePath);
        if(obj.exists()) {
          obj.delete();
        }
      }
      if(respFileNamePath != null) {
        File obj = new File(respFileNamePath);
        if(obj.exists()){
         obj.delete();
        }
      }
      if(respHeaderFileName != null && !respHeaderFileName.equals("")) {
        File obj = new File(respHeaderFileName);
        if(obj.exists()) {
          obj.delete();
        }
      }
      
    } catch (Exception ex) {
      Log.stackTraceLog(className, "removeTempFiles", "", "", "Exception ", ex);
    }

  }


	public String getScript_RequestResponsePath(String type,String name)
	{
		// type is "request" or "response"; any other type gives an empty path
        String tmpPath = Config.getWorkPath();
        String os = System.getProperty("os.name").trim();
        if(os.toLowerCase().startsWith("win")){
          tmpPath = "C:/home/appuser/work/webapps";
        }
        
		String path = "";
		if(type.equalsIgnoreCase("request"))
		{
			path = tmpPath +"/" +"scripts" + "/" + name + "/" + "request/";
		}
		else if(type.equalsIgnoreCase("response"))
		{
			path = tmpPath +"/" +"scripts" + "/" + name + "/" + "response/";
		}
		return path;
	}

  public ReqResFileContent[][] getListOfReqAndResponse(String scriptName)
  {
    return getListOfReqAndResponse(scriptName, "NUMERIC");
  }

  public ReqResFileContent[][] getListOfReqAndResponse(String scriptName, String sortType)
	{
    Log.debugLog(className, "getListOfReqAndResponse", "", "", "Method started scriptName = " + scriptName);
    try {
	  String requestPath = getScript_RequestResponsePath("request",scriptName);
	  String responsePath = getScript_RequestResponsePath("response",scriptName);

      File reqDir = new File(requestPath);
      if(!reqDir.exists()) {
        Log.errorLog(className, "getListOfReqAndResponse", "", "", "Request directory not found. - " + requestPath);
        return null;
      }

      File respDir = new File(responsePath);
      if(!respDir.exists()) {
        Log.errorLog(className, "getListOfReqAndResponse", "", "", "Response directory not found. - " + responsePath);
        return null;
      }

      String[] files_obj = reqDir.list();
      String[][] files = getSortedListOfReqRespFile(files_obj);    

      Log.debugLog(className, "getListOfReqAndResponse", "", "", "Number of files in Request Directory = " + files.length);
      // Count only the request files.
      int noOfRequest = 0;
      noOfRequest = getUniqueRequestFileNum(files_obj);
      Log.debugLog(className, "getListOfReqAndResponse", "", "", "Number of Only Request files in Request Dir = " + noOfRequest);

      ReqResFileContent[][] listOfRequestandResponse = new ReqResFileContent[noOfRequest][5];
      fileNames = new String[noOfRequest];
      String[][] contentTypeToExtension_arr = getAllResponseExtensionTypes();
      
      if(contentTypeToExtension_arr == null){
        Log.errorLog(className, "getListOfReqAndResponse", "", "", "content-type to extension array is coming null");
      }else if(contentTypeToExtension_arr.length <= 0){
        Log.errorLog(className, "getListOfReqAndResponse", "", "", "content-type to extension array is coming empty");
      }
      int index = 0; // This index is used for array index because it will not increase when request_body_* will come.
      for(int i =0; i <files.length; i++)
      {
        if(!files[i][0].startsWith("request") ||
          files[i][0].startsWith("request_body") ||
          files[i][0].startsWith("request_body_hessian") ||
          files[i][0].startsWith("request_body_amf") ||
          files[i][0].startsWith("request_body_gzip") ||
          files[i][0].startsWith("request_body_deflate")) 
          continue;
       
        boolean isReq_Exists = true;
        boolean isReqBody_Exists = true;
        boolean isRes_Exists = true;
        boolean isResBody_Exists = true;
        boolean isServ_Exists = true;

        String reqfileName = files[i][0];
        String reqBodyfileName = files[i][0].replace("request","request_body");
        String resfileName = files[i][0].replace("request","response");
        String resBodyfileName = files[i][0].replace("request","response_body");
        String serviceFileName = files[i][0].replace("request","service");

        String reqFilePath = requestPath + reqfileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "request file path = " + reqFilePath);
        String reqBodyFilePath = requestPath + reqBodyfileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "request body file path = " + reqBodyFilePath);
        String resFilePath = responsePath + resfileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "response file path = " + resFilePath);
        String resBodyFilePath = responsePath + resBodyfileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "response body file path = " + resBodyFilePath);
        String serviceFilePath = responsePath + serviceFileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "service file path = " + serviceFilePath);

        File reqFile = new File(reqFilePath);
        File reqBodyFile = new File(reqBodyFilePath);
        File respFile = new File(resFilePath);
        File respBodyFile = new File(resBodyFilePath);
        File servFile = new File(serviceFilePath);

        if(!reqFile.exists())
          isReq_Exists = false;
 
        // Following are dummy objects we are using for storing values
        ReqResFileContent reqObj = new ReqResFileContent(scriptName, reqFilePath, 0, reqfileName, isReq_Exists);
        if(isReq_Exists) {
          if(!reqObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting body and URL for request file at " + reqFilePath);
            return null;
          }
        }  

        if(!reqBodyFile.exists())
          isReqBody_Exists = false;

        ReqResFileContent reqBodyObj = new ReqResFileContent(scriptName, reqBodyFilePath, 1,reqBodyfileName, isReqBody_Exists);
        if(isReqBody_Exists) {
          if(!reqBodyObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting body and URL for request body file at " + reqBodyFilePath);
            return null;
          }
        }
        if(!respFile.exists())
          isRes_Exists = false;
        
        ReqResFileContent respObj = new ReqResFileContent(scriptName, resFilePath, 2,resfileName, isRes_Exists);
        if(isRes_Exists) {
          if(!respObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting body and URL for response file at " + resFilePath);
            return null;
          }
        }

        if(!respFile.exists())
          isResBody_Exists = false;
        
        ReqResFileContent respBodyObj = new ReqResFileContent(scriptName, resBodyFilePath, 3,resBodyfileName, isResBody_Exists);
        if(isResBody_Exists) {
          if(!respBodyObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting body for response body file at " + resBodyFilePath);
            return null;
          }
        }

        if(!servFile.exists())
          isServ_Exists = false;

        ReqResFileContent servResObj = new ReqResFileContent(scriptName, serviceFilePath, 4, serviceFileName, isServ_Exists);
        if(isServ_Exists) {
          if(!servResObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting service for response file at " + serviceFilePath);
            return null;
          }
        }
        reqObj.protocol = servResObj.protocol;

        listOfRequestandResponse[index][0] = reqObj;
        listOfRequestandResponse[index][1] = reqBodyObj;
        listOfRequestandResponse[index][2] = respObj;
        listOfRequestandResponse[index][3] = respBodyObj;
        listOfRequestandResponse[index][4] = servResObj;

        setFileName(index, files[i][0]);
        index ++;
      }

      if(sortType.equals("REQUEST-TIME"))
        return getSortedDataAccordingToTimeStamp(listOfRequestandResponse);
      else
        return listOfRequestandResponse;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getListOfReqAndResponse", "", "", "Exception ", ex);
    }
    return null;
  }
  public void setFileName(int index, String name){
    fileNames[index] = name;
  }
  private int getUniqueRequestFileNum(String[] fileArray)
  {
    Log.debugLog(className, "getUniqueRequestFileNum", "", "", "Method Started.");
    int noOfRequest = 0;
    
    for(int k = 0; k < fileArray.length; k++)
    {

      if(fileArray[k].startsWith("request") && 
          !fileArray[k].startsWith("request_body") &&
          !fileArray[k].startsWith("request_body_hessian") &&
          !fileArray[k].startsWith("request_body_amf") && 
          !fileArray[k].startsWith("request_body_gzip")&& 
          !fileArray[k].startsWith("request_body_deflate"))
      {
        noOfRequest++;
      }
    }

    Log.debugLog(className, "getUniqueRequestFileNum", "", "", "Method Started. Number of Request Files only is: " + noOfRequest);
    return noOfRequest; 
  }

  public ReqResFileContent[][] getSortedDataAccordingToTimeStamp(ReqResFileContent[][] unSortedArray){
    Log.debugLog(className, "getSortedDataAccordingToTimeStamp", "", "", "Method started.");
    String[][] sortedList = null;
    ReqResFileContent[][] sortedArray = null;
    try{
      String[][] name_time_array = new String[unSortedArray.length][2];

      for(int i=0; i< unSortedArray.length; i++) {
        String fname = "";
          
        if(unSortedArray[i][4].fileName.startsWith("service")){
          String time = String.valueOf(unSortedArray[i][4].requestTimeStamp);
          name_time_array[i][0] = unSortedArray[i][4].fileName;
          name_time_array[i][1] = time;
        }
      }
      for(int i=0; i<name_time_array.length; i++) {
        Log.debugLog(className, "getSortedDataAccordingToTimeStamp", "", "", "name = " + name_time_array[i][0] + "time = " + name_time_array[i][1]);
      }
      sortedList = sortArray(name_time_array, 1, 0, "LONG");
      for(int i=0; i<sortedList.length; i++) {
        Log.debugLog(className, "getSortedDataAccordingToTimeStamp", "", "", "sorted name = " + name_time_array[i][0] + ", and time = " + name_time_array[i][1]);
      }
      sortedArray = new ReqResFileContent[name_time_array.length][5];

      for(int i =0; i < sortedList.length; i++){
        sortedArray[i] = getRequestAndResponceContentFromRequestAndResponseArray(sortedList[i][0], unSortedArray);
      }
    } catch(Exception ex){
        Log.stackTraceLog(className, "getSortedListOfReqRespFile", "", "", "Exception ", ex);
      
    }
    return sortedArray;

  }

}
