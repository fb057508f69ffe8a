package pac1.Bean;
import WelreRex.jdbc.TransactionFlowQuery;

import com.google.gson.Gson;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource
{
  String userName = "appuser";

  @Context
  private UriInfo info;

    @POST
    @Path("/pagedump")
    @Produces({"text/plain"})
    public String getPageDumpData( HashMap<String, String> queryParamsMap )
     {
     HashMap<String, Object> returnMap = new HashMap<String, Object>();

     String testRun = queryParamsMap.get("testRun");
     String radRunPhase = queryParamsMap.get("radRunPhase");
     String rptRunTime = queryParamsMap.get("rptRunTime");
     String startTime = queryParamsMap.get("startTime");
     String limit = queryParamsMap.get("limit");
     String offset = queryParamsMap.get("offset");

      // when true, the total row count is fetched before the data
      String showCount =  queryParamsMap.get("showCount");

      String strFailedPage = queryParamsMap.get("strFailedPage");
      String strOtherFailedPage = queryParamsMap.get("strOtherFailedPage");
      String strFailedSession = queryParamsMap.get("strFailedSession");
      String strOtherFailedSession = queryParamsMap.get("strOtherFailedSession");
      String strPageName = queryParamsMap.get("strPageName");
      String strScriptName = queryParamsMap.get("strScriptName");
      String flagOfDrillDown = queryParamsMap.get("flagOfDrillDown").trim();

      String flowPathInstance = queryParamsMap.get("flowPathInstance");
      String sessionIndex = queryParamsMap.get("sessionIndex");
      String childIndex = queryParamsMap.get("childIndex");
      String pageName = queryParamsMap.get("pageName");

     String userName = "appuser";
     String keyword = "nsi_db_get_pagedump_data";
     HashMap<String,String>scriptMap = new HashMap<String,String>();
     HashMap<String,String>pageMap = new HashMap<String,String>();
     String idOrName= queryParamsMap.get("timeType");
     boolean allFlag = true;

      CmdExec cmdExec = new CmdExec();
      String cmdArgsObject = " --testrun " + testRun + " --object ";

    if( validateField(flagOfDrillDown) &&  flagOfDrillDown.equals("no")) {
      returnMap.put("scriptNames", parseQuery(userName, cmdArgsObject + "3", "session", scriptMap));
      returnMap.put("pageName", parseQuery(userName, cmdArgsObject + "1", "page", pageMap));
    }
          returnMap.put( "errorData", parseQueryData(userName, cmdArgsObject + "1"));
          returnMap.put( "errorSessionData", parseQueryData(userName, cmdArgsObject + "3"));

     boolean isNDMode;
     if (0 < getControllerMode())
          isNDMode = true;
     else
          isNDMode = false;

      String strCmdArgs = " --testrun " + testRun ;
      String cmd;

       if(validateField(flagOfDrillDown) && flagOfDrillDown.equals("no"))
       {
	        if(!strFailedPage.equals("")){
	            if(strFailedPage.equals("3")){
	                cmd = strCmdArgs + " --page_status "+ strOtherFailedPage;
	            }else{
	                cmd = strCmdArgs + " --page_status "+strFailedPage;
	            }
	        }else{
	            cmd = strCmdArgs + " --page_status -2";
	        }

	        if(!strFailedSession.equals("")){
	            if(strFailedSession.equals("3")){
	                cmd += " --session_status "+ strOtherFailedSession;
	            }else{
	                cmd += " --session_status "+strFailedSession;
	            }
	        }else{
	            cmd += " --session_status -2";
	        }

	        if(!strPageName.trim().equals("")) {
	            String str = "";
	            if(null != pageMap)
	                str = pageMap.get(strPageName.trim());
	            if(null != str && !str.equals(""))
	                cmd += " --pageidx "+ str + " ";
	            else
	                cmd += " --page "+strPageName+" ";
	        }

	        if(!strScriptName.trim().equals("")) {
	            String str = "";
	            if(null != scriptMap)
	                str = scriptMap.get(strScriptName.trim());
	            if(null != str && !str.equals(""))
	                cmd += " --sessionidx "+ str;
	            else
			        cmd += " --script "+strScriptName ;
	        }

	    if (! idOrName.equals("")) {
		  String strStartTime = queryParamsMap.get("strStartTime");
          String strEndTime = queryParamsMap.get("strEndTime");
	      if (idOrName.equals("Specified Time")){

	        String strStartDate = queryParamsMap.get("strStartDate");
	        String strEndDate = queryParamsMap.get("strEndDate");

			long start = rptUtilsBean.convertDateToMilliSec(strStartDate+" "+strStartTime);
    		long end   = rptUtilsBean.convertDateToMilliSec(strEndDate+" "+strEndTime);

          cmd += " --abs_starttime "+start+" --abs_endtime "+end;
	      }
	      if (idOrName.equals("Relative Time")){
		    long start = getRelativeTime(strStartTime);
    		long end   = getRelativeTime(strEndTime);

          cmd += " --starttime "+start+" --endtime "+end;
		  }
	    }
       }else{
        cmd = strCmdArgs + " --session_status -2 --page_status -2" ;
        if(!flowPathInstance.equals("NA") && !flowPathInstance.equals("0")){
            cmd += " --fpinstance "+ flowPathInstance;
        }

        if(!sessionIndex.equals("NA")){
            cmd += " --session_instance "+ sessionIndex;
       }

        if(!childIndex.equals("NA")){
            cmd += " --child "+ childIndex;
       }

        if(!pageName.trim().equals("NA")) {
           cmd += " --page "+pageName;
        }

      }
      boolean showCounts = new Boolean(showCount);
      if(showCounts){
        Vector result = new Vector();
        String Status="";
        String totalCount = "0";
        if(!cmdExec.getResultByCommand(result, keyword, cmd + " --get_count 1" , 0, userName ,null)){
           for (int i = 0; i < result.size(); i++) {
                Status = Status.concat(result.get(i).toString().trim().replace("'","\"") + "\\n");
            }
            return "{\"Status\":\""+Status+"\",\"totalCount\":\"0\",\"data\":\""+""+"\"}";
        }
        if(result != null && result.size() > 1)
          totalCount = result.get(1).toString();

        returnMap.put("totalCount",totalCount);
      }

      cmd += " --limit "+ limit +" --offset "+offset;
      Vector result = new Vector();
      cmdExec.getResultByCommand(result, keyword, cmd.toString() , 0, userName ,null);
      HashMap<String,Integer> indexingData = new HashMap<String, Integer>();
      ArrayList<PageDumpDTO> pageDumpDTOList = null;
      ArrayList<SessionIDDTO> sessionIDliList = null;
      ArrayList<DataMapDTO> usersList = null;
      HashMap<String, Object> helpingMap = null;
      Object[] sessionIDDataObject =  null;
      ArrayList<PageDumpDTO[]> pageDumpDetailsList = null;
      ArrayList<PageDumpDTO[]> pageDumpRecordedURLList= null;
      HashMap<String, String> ipDataToGenId = new HashMap<String, String>();
      HashMap<String, String> genIdToIpData = new HashMap<String, String>();

      String pageDumpLog [][] = new String[result.size()][];

      for (int i = 0; i < result.size(); i++) {
                  pageDumpLog[i] = result.get(i).toString().split(",");
      }

      if(pageDumpDetailsList == null || pageDumpRecordedURLList == null){
        pageDumpDetailsList = new ArrayList<PageDumpDTO[]>();
        pageDumpRecordedURLList = new ArrayList<PageDumpDTO[]>();
      }

    	       Vector netCloudData = NetCloudData.getNetCloudData(Integer.parseInt(testRun));
    	       if(netCloudData != null){
    	         LinkedHashMap generatorDetailsWithTR = NetCloudData.getGeneratorDetailsWithTR(netCloudData, Integer.parseInt(testRun));
    	         ArrayList<String> controllerList = new ArrayList<String>();
    	         for (Map.Entry entry : ((Set<Map.Entry>)generatorDetailsWithTR.entrySet())) {
    	           String genId = (String)entry.getKey();
    	           String hostName = (String)(((ArrayList)generatorDetailsWithTR.get(genId)).get(1));
    	           ipDataToGenId.put(hostName, genId);
    	           genIdToIpData.put(genId, hostName);
    	           if(hostName.equals("Controller")){
    	            continue;
    	           }
    	           controllerList.add(hostName);
    	         }
    	         // generators sorted by name, controller last
    	         Collections.sort(controllerList);
    	         controllerList.add(controllerList.size(), "Controller");
    	       }

    	      ScriptFlowPageMap scriptFlowPageMapObj = new ScriptFlowPageMap();
    	      scriptFlowPageMapObj.setTestRun(testRun);
            if(!PageDumpUtils.checkPartition(testRun)){
    	      scriptFlowPageMapObj.getScriptList(Config.getWorkPath() + "/logs/TR" + testRun+"/");
            }
            else{
              scriptFlowPageMapObj.getScriptList(Config.getWorkPath() + "/logs/TR" + testRun+"/common_files/");
            }

        boolean isPageDumpAppended = false;
        if(pageDumpLog[0].length >= 20 && pageDumpLog.length > 1){
          isPageDumpAppended = true;
        }

        PageDumpParser pageDumpParserObj = new PageDumpParser();
        pageDumpParserObj.setNDEMode(isNDMode);
        pageDumpParserObj.setTestRun(testRun);
        pageDumpParserObj.setHmapWithGenIdAsKey(genIdToIpData);
        pageDumpParserObj.setScriptFlowPageMap(scriptFlowPageMapObj);
        pageDumpParserObj.setPageDumpDetailsList(pageDumpDetailsList);
        pageDumpParserObj.setPageDumpRecordedURLList(pageDumpRecordedURLList);
        String[][] parsedData = pageDumpParserObj.getParsedData(pageDumpLog);

        ArrayList<PageDumpDTO> downloadList = new ArrayList<PageDumpDTO>();

        // first row holds the column names
        String[] header = parsedData[0];
        for (int i = 0; i < header.length; i++) {
          indexingData.put(header[i].trim(), i);
        }

        for (int i = 1; i < parsedData.length; i++) {
          String[] info = parsedData[i];
          PageDumpDTO pageDumpDTO = new PageDumpDTO(info, indexingData, isNDMode);
          downloadList.add(pageDumpDTO);

          String userId = pageDumpDTO.getUserID().trim();
          String sessionInst = pageDumpDTO.getSessionInstance().trim();
          String nextUser;
          String nextSession;
          if (i < parsedData.length - 1) {
            nextUser = parsedData[i + 1][2].trim();
            nextSession = parsedData[i + 1][1].trim();
          } else {
            nextUser = "-1";
            nextSession = "-1";
          }

          // rows of the same user and session are grouped until the next row differs
          if (userId.equals(nextUser) && sessionInst.equals(nextSession)) {
            if (null == pageDumpDTOList) {
              pageDumpDTOList = new ArrayList<PageDumpDTO>();
            }
            pageDumpDTOList.add(pageDumpDTO);
          } else {
            if (null == pageDumpDTOList) {
              pageDumpDTOList = new ArrayList<PageDumpDTO>();
            }
            pageDumpDTOList.add(pageDumpDTO);
            if (null == helpingMap) {
              helpingMap = new HashMap<String, Object>();
            }
            helpingMap.put("key", pageDumpDTOList);
            helpingMap.put("label", "");
            if (null == sessionIDDataObject) {
              sessionIDDataObject = new Object[1];
            }
            sessionIDDataObject[0] = helpingMap;
            if (null == sessionIDliList) {
              sessionIDliList = new ArrayList<SessionIDDTO>();
            }
            sessionIDliList.add(new SessionIDDTO(sessionInst, pageDumpDTO.getScriptName(), pageDumpDTO.getSessionStatus(),
                pageDumpDTO.getGroup(), sessionIDDataObject));
            DataMapDTO dataMapDTO = new DataMapDTO(userId, sessionIDliList, allFlag);
            if (null == usersList) {
              usersList = new ArrayList<DataMapDTO>();
            }
            usersList.add(dataMapDTO);
            if (usersList.size() > 4) {
              allFlag = false;
            }
            pageDumpDTOList = null;
            sessionIDliList = null;
            sessionIDDataObject = null;
            helpingMap = null;
          }
        }

    returnMap.put("finalData", usersList);

    returnMap.put("isNDMode", isNDMode);

    returnMap.put("downloadJson", downloadList);

      String json = new Gson().toJson(returnMap);

      scriptMap.clear();
      pageMap.clear();

      return json;

  }
  public long getRelativeTime(String strTime){
    try{
      long start = 0;
      String[] array = strTime.split(":");

      if (array.length == 3)
        start = Integer.parseInt(array[0]) * 60 * 60 * 1000 + Integer.parseInt(array[1]) * 60 * 1000 + Integer.parseInt(array[2]) * 1000;

      return start;

    }catch(Exception e){
      System.out.println(e);
      e.printStackTrace();
    }

    return 0;
  }

  @POST
  @Path("/pageDumpSnapShot")
  @Produces({"text/plain"})
  public String getPageDumpSnapshot( HashMap<String, String> queryParamsMap ) {

     HashMap<String, String> returnMap = new HashMap<String, String>();

     String trRun = queryParamsMap.get("testRun").trim();
     String pageName = queryParamsMap.get("pageName").trim();
     String flowName = queryParamsMap.get("flowName").trim();
     String scriptName = queryParamsMap.get("scriptName").trim();
     String partitionNumber = queryParamsMap.get("strPartitionNumber").trim();
     String pageDumpURL = queryParamsMap.get("pageDumpURL").trim();
     String strProjectName = queryParamsMap.get("projectName").trim();
     String strSubProjectName = queryParamsMap.get("subProjectName").trim();
     queryParamsMap.get("selectedRowTmp").trim();
     String recordedPageUrl = queryParamsMap.get("recordedPageUrl").trim();
     String reqFile = queryParamsMap.get("reqFile").trim();
     String repFile = queryParamsMap.get("repFile").trim();
     queryParamsMap.get("groupName").trim();
     String traceLevel = queryParamsMap.get("traceLevel").trim();
     String loginUser = queryParamsMap.get("loginUser").trim();
     queryParamsMap.get("flagOfDrillDown").trim();
     String showRecFrm = queryParamsMap.get("showRecFrm").trim();

     String trRunPart = trRun;
     String trRunCommonFiles = trRun;
     String urlFile = "";
     String urlRecFile = "";
     String extension = "";
     String recFlag;

     // recorded data is shown beside the actual data when enabled
     if(new Boolean(showRecFrm)){
        recFlag = "on";
     }else{
       recFlag = "off";
     }

     boolean isNDMode;
     if(0 < getControllerMode())
        isNDMode = true;
     else
        isNDMode = false;

      if(!validateField(strProjectName))
       strProjectName = "NA";

      if(!validateField(strSubProjectName))
       strSubProjectName = "NA";

      ScriptFlowPageMap scriptFlowPageMap = new ScriptFlowPageMap();
      scriptFlowPageMap.setTestRun(trRun);
      scriptFlowPageMap.getScriptList(Config.getWorkPath() + "/logs/TR" + trRun+"/");

      ScriptUrlInfo urlInfoObj = scriptFlowPageMap.getUrlInfoForPage(scriptName, flowName, pageName);

      if(urlInfoObj != null){
          PageDumpUtils utils = new PageDumpUtils(Integer.parseInt(trRun), Long.parseLong(partitionNumber), scriptName, flowName, urlInfoObj, strProjectName, strSubProjectName);
          utils.setUserName(loginUser);
          utils.changePageDumpURLPath("page_dump/docs/"+pageDumpURL);

          String datFilePath;
          if(!partitionNumber.equals("") && !partitionNumber.equals("0")){
           datFilePath = Config.getWorkPath() + "/logs/TR"+ trRun +"/" + partitionNumber + "/" +"page_dump/docs/"+ pageDumpURL;
          }else{
           datFilePath = Config.getWorkPath() + "/logs/TR"+ trRun+ "/" +"page_dump/docs/"+ pageDumpURL;
          }

          String cmdName = "nsu_page_dump_post_proc";
          String cmdArgs = "-p " +datFilePath;

          (new CmdExec()).getResultByCommand(cmdName, cmdArgs, 0, "appuser", "root");

          extension = utils.getFileType();
        }

        if(Long.decode(partitionNumber) > 0){//in case of partitioning
          trRunCommonFiles = trRunPart + "/" + "common_files";
          trRunPart = trRunPart + "/" + partitionNumber;
        }
        if(!extension.trim().equals("")){
          pageDumpURL = pageDumpURL + "." +extension;
        }

        if(traceLevel.equals("4")){//page dump
          if(recordedPageUrl.equals("PageMissMatch")){
            if(!traceLevel.equals("2") && !traceLevel.equals("3") && (!traceLevel.equals("4") || !recFlag.equals("on"))){
             if(isNDMode){
              urlFile = "netdiagnostics/analyze/recordedDataNotAvailable.html";
              urlRecFile = "netdiagnostics/analyze/pageMissMatch.html";
             }else{
               urlFile = "netstorm/analyze/recordedDataNotAvailable.html";
               urlRecFile = "netstorm/analyze/pageMissMatch.html";
              }
            }else{
              if(isNDMode){
                urlFile = "netdiagnostics/analyze/pageMissMatch.html";
                urlRecFile = "netdiagnostics/analyze/recordedDataNotAvailable.html";
              }else{
                urlFile = "netstorm/analyze/pageMissMatch.html";
                urlRecFile = "netstorm/analyze/recordedDataNotAvailable.html";
              }
            }
          }else{//page status is normal
              if(recordedPageUrl.equals("-")){
                if(isNDMode){
                  urlFile = "netdiagnostics/analyze/recordedDataNotAvailable.html";
                }else{
                  urlFile = "netstorm/analyze/recordedDataNotAvailable.html";
                }
              }else{
                if(!recFlag.equals("on")) // without record flag
                  urlFile = "../logs/" + "TR" + trRunCommonFiles + "/" + recordedPageUrl;
                else//with record flag
                  urlFile = "../logs/" + "TR" + trRunPart + "/page_dump/docs/"+ pageDumpURL;
              }
              if(pageDumpURL.equals("-")){
                if(isNDMode){
                  urlRecFile = "netdiagnostics/analyze/actualDataNotAvailable.html";
                }else{
                  urlRecFile = "netstorm/analyze/actualDataNotAvailable.html";
                }
              }else{
                if(!recFlag.equals("on")) // without record flag
                  urlRecFile = "../logs/" + "TR" + trRunPart + "/page_dump/docs/"+ pageDumpURL;
                else
                  if(recordedPageUrl.equals("NA")){
                    if(isNDMode){
                        urlRecFile = "netdiagnostics/analyze/recordedDataNotAvailable.html";
                    }else{
                      urlRecFile = "netstorm/analyze/recordedDataNotAvailable.html";
                    }
                  }else{
                    urlRecFile = "../logs/" + "TR" + trRunCommonFiles + "/" + recordedPageUrl;
                  }
              }
          }
        }else if(traceLevel.equals("2") || traceLevel.equals("3")) {//request and response
          if(repFile.equals("NA")){
            if(isNDMode){
              urlFile = "netdiagnostics/analyze/respDataNotAvailable.html";
            }else{
              urlFile = "netstorm/analyze/respDataNotAvailable.html";
            }
          }else{
                  urlFile = "../logs/" + "TR" + trRunPart + "/ns_logs/req_rep/" + repFile;
          }

          if(reqFile.equals("NA")){
            if(isNDMode){
              urlRecFile = "netdiagnostics/analyze/reqDataNotAvailable.html";
            }else{
              urlRecFile = "netstorm/analyze/reqDataNotAvailable.html";
            }
          }else{
               urlRecFile = "../logs/" + "TR" + trRunPart + "/ns_logs/req_rep/" + reqFile;
          }

        }else if(traceLevel.equals("1")) {//only request
          if(reqFile.equals("NA")){
            if(isNDMode){
              urlRecFile = "netdiagnostics/analyze/reqDataNotAvailable.html";
            }else{
              urlRecFile = "netstorm/analyze/reqDataNotAvailable.html";
            }
          }else{
                 urlRecFile = "../logs/" + "TR" + trRunPart + "/ns_logs/req_rep/" + reqFile;
          }
          urlFile = "NA";
        }

        if (!traceLevel.equals("2") && !traceLevel.equals("3") && (!traceLevel.equals("4") || !recFlag.equals("on")))
          returnMap.put("urlFile", urlRecFile);
        else {//two column view
          returnMap.put("urlFile", urlFile);
          returnMap.put("urlRecFile", urlRecFile);
        }

	    String json = new Gson().toJson(returnMap);
      return json;
  }

 @POST
 @Path("/pageParameter")
 @Produces({"text/plain"})
  public String getPageParameter( String logData ) {

      // restore the characters escaped by the client
      String broInfoArray[] = logData.replaceAll("\\$Cav\\$","&")
        .replaceAll("@Cav@","+")
        .replaceAll("\\*Cav\\*","=")
        .replaceAll("@\\*@","%")
        .replaceAll("@\\$@","\\\\n").split(";");

      ArrayList<PageParDTO> pageParList = new ArrayList<PageParDTO>();
      for(int i=0; i<broInfoArray.length;i++){

          String info[] = broInfoArray[i].split("=");
          String value = "";

          if(info.length  > 1) {
            for(int j=1; j<info.length;j++){
              if(j==1){
                value = value + info[j];
              }else{
               value = value + "=" + info[j];
              }
            }
          }
          String befPageDumpInfo;
          try{
           befPageDumpInfo = rptUtilsBean.replaceSpecialCharacter(URLDecoder.decode(value.replaceAll("\\$Cav_%3B",";")));
          }catch(Exception ex) {
            befPageDumpInfo =  rptUtilsBean.escapeHTML(rptUtilsBean.replaceSpecialCharacter(value.replaceAll("\\$Cav_%3B",";")));
          }
          pageParList.add(new PageParDTO(info[0],value.replaceAll("\\$Cav_%3B",";"),befPageDumpInfo));

      }

      String json = new Gson().toJson(pageParList);
      return json;

  }

  public String ReplaceAll(String actualValue, String searchValue, String replaceValue){
    String tempColName = actualValue;
        int i = tempColName.indexOf(searchValue);
        while (i != -1) {
            tempColName = tempColName.replace(searchValue,replaceValue);
              i = tempColName.indexOf(searchValue);

        }
        return tempColName;
  }

  ArrayList<PageDumpErrorDTO> parseQueryData(String user, String cmdArgs) {

    CmdExec obj = new CmdExec();
    ArrayList<PageDumpErrorDTO> dataList1 = new ArrayList<PageDumpErrorDTO>();
    Vector result = obj.getResultByCommand("nsi_db_get_tr_error_codes", cmdArgs, 0, user, null);
    try{
      for (int k = 1; k < result.size(); k++) {
          String temp = (result.get(k)).toString();
          String[] output = temp.split("\\|");
          dataList1.add(new PageDumpErrorDTO(output[1],output[2]));
      }
      return dataList1;
    }catch(Exception e){
      return new ArrayList<PageDumpErrorDTO>();
    }
}

ArrayList<PageScriptDTO> parseQuery(String user, String cmdArgs, String dataMapKey,HashMap<String,String>select) {
  CmdExec obj = new CmdExec();
  ArrayList<PageScriptDTO> dataList1 = new ArrayList<PageScriptDTO>();
  Vector result = obj.getResultByCommand("nsi_db_get_obj_name_ids", cmdArgs, 0, user, null);
  for (int k = 1; k < result.size(); k++) {
      String temp = (result.get(k)).toString();
      String[] output = temp.split("\\:");
      PageScriptDTO pageScrptDTO;

      if(dataMapKey.equals("session")){
          select.put(output[1].trim(),output[0]);
          pageScrptDTO = new PageScriptDTO(output[0],output[1]);
      }else{
          select.put(output[2].trim(),output[0]);
          pageScrptDTO = new PageScriptDTO(output[0],output[1],output[2]);
      }
      dataList1.add(pageScrptDTO);

  }
  return dataList1;
}

@GET
@Path("trxFlowMap/rootFPCheck")
@Produces({"text/plain"})
public String getTransactionFlowRootFPData(final @QueryParam("cmdArgs") String cmdArgs, final @QueryParam("ndeId") int ndeId){

  try
  {
    if(null == cmdArgs)
    {
      return "[]";
    }
    Log.debugLog("RestResource", "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = " + cmdArgs);

    TransactionFlowQuery trxFlowQueryObj = new TransactionFlowQuery(cmdArgs, ndeId, userName);

    String  mainData = trxFlowQueryObj.checkAndProvideInfo();
    Log.debugLogAlways("RestResource", "getTransactionF lowQueryData", "","", "Main data before compress = " + mainData.length());
    mainData = LZString.compressToEncodedURIComponent(mainData);
    Log.debugLogAlways("RestResource", "getTransactionFlowQueryData", "", "", "Compress data after compress = " + mainData.length());

    return mainData;
  }
  catch (Exception ex)
  {
    Log.stackTraceLog("RestResource", "getTransactionFlowQueryData", "", "", "Exception - ", ex);
  }
  return "[]";
}

  @GET
  @Path("getTimeZoneID")
  @Produces({"text/plain"})
  public String getTimeZoneID(){
    TimeZone timeZone = Calendar.getInstance().getTimeZone();
    return  timeZone.getID();
  }

/*
* GET Request
* Parameter = filePath, relative to the work path
* Returns the content of that file
*/

  @GET
  @Path("getFile")
  @Produces({"text/plain"})
  public String getRespFile() {

    String filePath = info.getQueryParameters().getFirst("filePath");
    StringBuffer sb = new StringBuffer();

     if (null != filePath) {
      String line = null;
      BufferedReader br = null;

      String path = Config.getWorkPath() + "/" + filePath;
      try {
        if (!isInsideFolder(new File(Config.getWorkPath() + "/"), new File(path))) {
          throw new FileNotFoundException(filePath);
        }
        br = new BufferedReader(new FileReader(path));
        while ((line = br.readLine()) != null) {
          sb.append(line);
          sb.append("\n");
        }
        br.close();
      } catch (Exception e) {
        e.printStackTrace();
        sb.append(e.getMessage());
        return sb.toString();
      }
    }
    return sb.toString();
  }

  private static boolean isInsideFolder(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return filePath.startsWith(prefix);
  }
}
