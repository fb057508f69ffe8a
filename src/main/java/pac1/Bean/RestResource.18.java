package pac1.Bean;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource
{
  public static HashMap<String, String> errorCodeMap = null;
  String userName = "appuser";
  
  @Context
  private UriInfo info;

  /** For getting page instance Data from DB
   */
  @GET
  @Path("/pageInstance")
  @Produces({"text/plain"})
  
  public String getInstance()
  {
    
    Log.debugLog("RestResource", "Page Instance Case ", "", "", " get Data From DB ... ");
    MultivaluedMap<String, String> parameters = this.info.getQueryParameters();
   
    String testRun = (String)parameters.getFirst("testRun");
    String startTime = (String)parameters.getFirst("startTime");
    String endTime = (String)parameters.getFirst("endTime");
    String strObj = (String)parameters.getFirst("object");
    String strStatus = (String)parameters.getFirst("status");
    String strWaneEnv = (String)parameters.getFirst("wanenv");
    String strLimit = (String)parameters.getFirst("limit");
    String strOffset = (String)parameters.getFirst("offset");
    String strShowCount = (String)parameters.getFirst("showCount");
    String strPage = (String)parameters.getFirst("pageName");
    String strPageIdx = (String)parameters.getFirst("pageIndex");
    String strScript = (String)parameters.getFirst("scriptName");
    String pageSummaryToInstFlag = (String)parameters.getFirst("pageSummaryToInstFlag");
    
    String strCmd = "nsi_db_get_obj_instance_data";
    
    StringBuilder strCmdArgs = new StringBuilder();
   
    String fromDate = "";
    String toDate = "";
    
    validateField(strCmdArgs ,testRun, " --testrun");
    validateField(strCmdArgs, startTime, " --abs_starttime");
    validateField(strCmdArgs, endTime, " --abs_endtime");
    validateField(strCmdArgs, strPage, " --page");
    validateField(strCmdArgs, strScript, " --script");
    validateField(strCmdArgs, strStatus, " --status");
    validateField(strCmdArgs, strObj, " --object");
    validateField(strCmdArgs, strWaneEnv, " --wanenv");
    validateField(strCmdArgs, strPageIdx, " --pageidx");
   
   
    if(validateField(startTime))
     fromDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    
    if(validateField(endTime))
     toDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    
    
    System.out.println("strCmdArgs = " + strCmdArgs.toString() + " , limit = " + strLimit + " , offset = " + strOffset);
    
    Log.debugLog("RestResource", "getInstanceData", "", "", "strCmdArgs are = " + strCmdArgs);
    int loop=0 , i = 0;
    Vector vecOut = new Vector();
    Vector vecCountOut = new Vector();
    CmdExec objCmdExec = new CmdExec();
    boolean rsltFlag, countFlag;
    HashMap<String, Object> hmPage = new HashMap<String, Object> ();
    String jasonData = "";
    String countJson = "";
    String status = "";
    String pageInstanceSTr = "";
    List<NSPageInstanceDTO> pageInstanceDtoList = new ArrayList<NSPageInstanceDTO>();
    
    try
    {
      if(strShowCount.equals("false"))
      {
        rsltFlag = objCmdExec.getResultByCommand(vecOut, strCmd, strCmdArgs.toString() + " --limit " + Integer.parseInt(strLimit) + " --offset " + Integer.parseInt(strOffset), 0, userName, null);
        Log.debugLog("RestResource", "executing nsi_db_get_obj_instance_data query", "", "", " boolean result Flag  = " + rsltFlag);
        System.out.println("rsltFlag = " + rsltFlag);
        if(!rsltFlag)
        {
          for(loop = 0; loop < vecOut.size(); loop++)
            status = status.concat(vecOut.get(loop).toString().trim().replace("'", "\"")+ "\\n");
          
          
          return "{\"Status\":\""+status + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          
        }
    
        if(null == vecOut)
        {
          Log.errorLog("RestResource", "executed nsi_db_get_obj_instance_data", "", "", "No results from query. Where command args are = : " + strCmdArgs);
          return "{\"Status\":\""+"No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
  
              
        String headerArr[];
        HashMap<String, Integer> hashmap =  new HashMap<String,Integer>();
        headerArr = vecOut.get(0).toString().split("\\|");
        for(i = 0; i < headerArr.length; i++)
        {
          hashmap.put(headerArr[i], i);
          System.out.println(" hashmap headers = " + hashmap);
        }
        
        for(loop = 1; loop < vecOut.size(); loop++)
        {
          String valueArr[] = (vecOut.get(loop).toString()).split("\\|", -1);
          pageInstanceDtoList.add(new NSPageInstanceDTO(valueArr, hashmap, pageSummaryToInstFlag));
        }
        
        hmPage.put("data", pageInstanceDtoList);
        hmPage.put("startTimeInDateFormat", fromDate);
        hmPage.put("endTimeInDateFormat", toDate);
        jasonData = new Gson().toJson(hmPage); /** convert result into json string **/
        return jasonData;
      
      }//if
      else
      {
        /** get count for NS page Report ***/
        countFlag  = objCmdExec.getResultByCommand(vecCountOut, strCmd, strCmdArgs.toString() + " --get_count 1", 0, userName, null);
        Log.debugLog("RestResource", "executing nsi_db_get_obj_instance_data count query", "", "", " boolean count Flag  = " + countFlag);
        System.out.println("countFlag = " + countFlag);
        if(!countFlag)
        {
          for(loop = 0; loop < vecCountOut.size(); loop++)
            status = status.concat(vecCountOut.get(loop).toString().trim().replace("'", "\"") +"\\n");
           
         
          return "{\"Status\":\""+status + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        
        
        if(null != vecCountOut)
        {
          if(vecCountOut.size() > 1)
            pageInstanceSTr = (String) vecCountOut.get(1).toString();
          else
            pageInstanceSTr = "";
        }
        else
          pageInstanceSTr = "";
        
        hmPage.put("count", "" + pageInstanceSTr);
       
        countJson = new Gson().toJson(hmPage); /** convert result into json string **/
        
     
        System.out.println("jsonaData for count of NS Page Report = " + countJson);
        return countJson;
       
      }//else
      
     
    }//try
    catch(Exception ex)
    {    
      Log.stackTraceLog("RestResource", "getPageInstanceData", "", "","Exception - ", ex);
      return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
  
  /** For getting page failure Data from DB
   */
  @GET
  @Path("/pageFailure")
  @Produces({"text/plain"})
  
  public String getFailureData()
  {
    
    Log.debugLog("RestResource", "Page Failure Case ", "", "", " get Data From DB ... ");
    MultivaluedMap<String, String> parameters = this.info.getQueryParameters();
   
    String testRun = (String) parameters.getFirst("testRun");
    String strObj = (String) parameters.getFirst("object");
    String strStatus = (String) parameters.getFirst("status");
    String strObjId = (String) parameters.getFirst("objectId");
    String strPage = (String) parameters.getFirst("pageName");
    String startTime = (String) parameters.getFirst("startTime");
    String endTime = (String) parameters.getFirst("endTime");
    String strScript = (String) parameters.getFirst("scriptName");

    String strCmd = "nsi_db_get_failure_data";
    StringBuilder strCmdArgs = new StringBuilder();

    String fromDate = "";
    String toDate = "";
    
    validateField(strCmdArgs ,testRun, " --testrun");
    validateField(strCmdArgs, startTime, " --abs_starttime");
    validateField(strCmdArgs, endTime, " --abs_endtime");
    validateField(strCmdArgs, strPage, " --page");
    validateField(strCmdArgs, strObjId, " --object_id");
    validateField(strCmdArgs, strScript, " --script");
    validateField(strCmdArgs, strStatus, " --status");
    validateField(strCmdArgs, strObj, " --object");
    
    if(validateField(startTime))
      fromDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
     
     if(validateField(endTime))
      toDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
     
    
    int loop=0 , i = 0, sum = 0;
    Vector vecOut = new Vector();
    CmdExec objCmdExec = new CmdExec();
    boolean rsltFlag;
    HashMap<String, Object> hmPage = new HashMap<String, Object> ();
    String jasonData = "";
    String status = "";
    List<PageFailureDTO> pageFailureDtoList = new ArrayList<PageFailureDTO>();
    
    try
    {
      if(null == errorCodeMap)
      {
        errorCodeMap = setErrorCodeMap();
      }

      System.out.println(" errorCodeHm  final = " + errorCodeMap);
      
    
      rsltFlag = objCmdExec.getResultByCommand(vecOut, strCmd, strCmdArgs.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_failure_data query", "", "", " boolean result Flag  = " + rsltFlag);
      System.out.println("rsltFlag = " + rsltFlag);
      if(!rsltFlag)
      {
        for(loop = 0; loop < vecOut.size(); loop++)
          status = status.concat(vecOut.get(loop).toString().trim().replace("'", "\"")+ "\\n");
        
        return "{\"Status\":\""+status + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        
      }
      if(null == vecOut)
      {
        Log.errorLog("RestResource", "executed nsi_db_get_failure_data", "", "", "No results from query. Where command args are = : " + strCmdArgs);
        return "{\"Status\":\""+ "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
       
      String headerArr[];
      HashMap<String, Integer> hashmap =  new HashMap<String,Integer>();
      headerArr = vecOut.get(0).toString().split("\\|");
      for(i = 0; i < headerArr.length; i++)
      {
        hashmap.put(headerArr[i], i);
        System.out.println(" hashmap headers = " + hashmap);
      }

      for(loop = 1; loop < vecOut.size(); loop++)
      {
        String valueArr[] = (vecOut.get(loop).toString()).split("\\|", -1);
       
        PageFailureDTO dto =  new PageFailureDTO(valueArr, hashmap, errorCodeMap); 
        sum = sum +  Integer.parseInt(dto.getNoOfFailures());
        
        pageFailureDtoList.add(dto);
        
      }
      
      hmPage.put("data", pageFailureDtoList);
      hmPage.put("startTimeInDateFormat", fromDate);
      hmPage.put("endTimeInDateFormat", toDate);
      hmPage.put("totalFailure", sum);
      
      jasonData = new Gson().toJson(hmPage); /** convert result into json string **/

      return jasonData;
  
    }//try
    catch(Exception ex)
    {    
      Log.stackTraceLog("RestResource", "getPageInstanceData", "", "","Exception - ", ex);
      return "{\"Status\":\""+ ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
  
  
  
  @GET
  @Path("/pageComponentDetail")
  @Produces({"text/plain"})
  
  public String getComponentDetailData()
  {
    
    Log.debugLog("RestResource", "Page Failure Case ", "", "", " get Data From DB ... ");
    
    MultivaluedMap<String, String> parameters = this.info.getQueryParameters();
   
    String testRun = (String) parameters.getFirst("testRun");
    String startTime = (String) parameters.getFirst("startTime");
    String endTime = (String) parameters.getFirst("endTime");
    String strObj = (String) parameters.getFirst("object");
    String strStatus = (String) parameters.getFirst("status");
    String strPageIndex = (String) parameters.getFirst("pageIndex");
    String strScript = (String) parameters.getFirst("scriptName");
    String strTrans = (String) parameters.getFirst("trans");
    
    StringBuilder strCmdArgs = new StringBuilder();

    String fromDate = "";
    String toDate = "";
    
    validateField(strCmdArgs ,testRun, " --testrun");
    validateField(strCmdArgs, startTime, " --abs_starttime");
    validateField(strCmdArgs, endTime, " --abs_endtime");
    validateField(strCmdArgs, strObj, " --object");
    validateField(strCmdArgs, strStatus, " --status");
    validateField(strCmdArgs, strPageIndex, " --pageidx");
    validateField(strCmdArgs, strScript, " --script");
    validateField(strCmdArgs, strTrans, " --trans");
    

    if(validateField(startTime))
      fromDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
     
    if(validateField(endTime))
      toDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
     
    System.out.println("strCmdArgs = " + strCmdArgs);
    int loop=0 , i = 0, sum = 0;
    Vector vecOut = new Vector();
    CmdExec objCmdExec = new CmdExec();
    String strCmd = "nsi_db_get_pg_comp_data";
    boolean rsltFlag;
    HashMap<String, Object> hmPage = new HashMap<String, Object> ();
    String jasonData = "";
    String status = "";
    List<PageCompDetailDTO> pageCompDtoList = new ArrayList<PageCompDetailDTO>();
    
    try
    {
      
    
      rsltFlag = objCmdExec.getResultByCommand(vecOut, strCmd, strCmdArgs.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_pg_comp_data query", "", "", " boolean result Flag  = " + rsltFlag);
      System.out.println("rsltFlag = " + rsltFlag);
      if(!rsltFlag)
      {
        for(loop = 0; loop < vecOut.size(); loop++)
          status = status.concat(vecOut.get(loop).toString().trim().replace("'", "\"")+ "\\n");
        
        return "{\"Status\":\""+status + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        
      }
      if(null == vecOut)
      {
        Log.errorLog("RestResource", "executed nsi_db_get_pg_comp_data", "", "", "No results from query. Where command args are = : " + strCmdArgs.toString());
        return "{\"Status\":\""+ "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
       
      String headerArr[];
      HashMap<String, Integer> hashmap =  new HashMap<String,Integer>();
      headerArr = vecOut.get(0).toString().split("\\|");
      for(i = 0; i < headerArr.length; i++)
      {
        hashmap.put(headerArr[i], i);
        System.out.println(" hashmap headers = " + hashmap);
      }

      for(loop = 1; loop < vecOut.size(); loop++)
      {
        String valueArr[] = (vecOut.get(loop).toString()).split("\\|", -1);
       
        PageCompDetailDTO dto =  new PageCompDetailDTO(valueArr, hashmap); 
        sum = sum +  Integer.parseInt(dto.getAvgDownloadTime());
        
        pageCompDtoList.add(dto);
        
      }
      
      System.out.println("sumAvgDownloadTime = " + sum);
      double percent;
      for(int idx = 0; idx < pageCompDtoList.size(); idx++)
      {
        percent = (Double.parseDouble(pageCompDtoList.get(idx).getAvgDownloadTime())) * 100 / Double.parseDouble(Integer.toString(sum));
        System.out.println(" percent ==== " + percent);
        pageCompDtoList.get(idx).setPageRespTimePercent(percent);
      }
      
      
      
      
      hmPage.put("data", pageCompDtoList);
      hmPage.put("startTimeInDateFormat", fromDate);
      hmPage.put("endTimeInDateFormat", toDate);
      
      Gson gson = new Gson();
      jasonData = gson.toJson(hmPage); /** convert result into json string **/

      System.out.println("page Failure Data = " + jasonData);
      return jasonData;
  
    }//try
    catch(Exception ex)
    {    
      Log.stackTraceLog("RestResource", "getPageInstanceData", "", "","Exception - ", ex);
      return "{\"Status\":\""+ ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }

  
  /** For getting session summary Data from DB
   */
 @GET
  @Path("/sessionSummary")
  @Produces({"text/plain"})
  public String getSessionSummaryData()
  {
    try
    {

      Vector vecOut = new Vector();
      HashMap<String, Integer> hashmap = new HashMap<String, Integer>();
      List<SessionSummaryDTO> sessionSummaryDTOList = new ArrayList<SessionSummaryDTO>();
      MultivaluedMap<String, String> parameters = this.info.getQueryParameters();
      String cmdName = "nsi_db_get_obj_data";
      StringBuilder cmdArgs = new StringBuilder();

      String testRun = (String) parameters.getFirst("testRun");
      String startTime = (String) parameters.getFirst("startTime");
      String endTime = (String) parameters.getFirst("endTime");
      String graphName = (String) parameters.getFirst("vectorName");
      String vectorMetaData = (String) parameters.getFirst("vectorMetaData");
      String groupId = (String) parameters.getFirst("groupId");
      String groupName = (String) parameters.getFirst("groupName");
      String graphId = (String) parameters.getFirst("graphId");
      String tableName = (String) parameters.getFirst("graphName");
      String userName = (String) parameters.getFirst("userName");
      String strGroupBy = (String) parameters.getFirst("strGroupBy");
     
      
      // cmn args
      validateField(cmdArgs, testRun, " --testrun");
      cmdArgs.append(" --object 3");
      cmdArgs.append(" --fields 4095 --status -2");
      validateField(cmdArgs, startTime, " --abs_starttime");
      validateField(cmdArgs, endTime, " --abs_endtime");
      validateField(cmdArgs, strGroupBy, " --group");

       String strFromDate ="";
       String strToDate ="";
      
       if(validateField(startTime))
         strFromDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        
        if(validateField(endTime))
         strToDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        

      CmdExec cmdExe = new CmdExec();
      boolean bolRsltFlag = cmdExe.getResultByCommand(vecOut, cmdName, cmdArgs.toString() , 0, userName, null);

      Log.debugLog("RestResource", "executing nsi_db_get_obj_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

      if (bolRsltFlag == false)
      {
        Log.debugLog("RestResource", "getMethodTimingData", "", "", "getMethodTimingData for error case hence returning ....cmdargs " + cmdArgs);

        String strStatus = "";
        for (int loop = 0; loop < vecOut.size(); loop++)
          strStatus = strStatus.concat(vecOut.get(loop).toString().trim().replace("'", "\"") + "\\n");

        return "{\"Status\":\"" + strStatus + "\",\"data\":[]\"}";
      }

      try
      {

        String headers;
        String headerArr[];

        String strErr;
        if(validateField(strGroupBy))
        {
            if(errorCodeMap == null)
              setErrorCodeMap();

          
            headers = "scriptName|sessionIndex|status|tried|success|fail|min|average|max|median|percent80|percent90|percent95|percent99";
        }
        else     
           headers = "scriptName|sessionIndex|tried|success|fail|percentFail|min|average|max|median|percent80|percent90|percent95|percent99";    


        headerArr = headers.split("\\|", -1);

        int i = 0;
        for (String header : headerArr)
        {
          hashmap.put(header, i);
           ++i;
        }

        for (int j = 1; j < vecOut.size(); j++)
        {
          String vecOutLine = vecOut.get(j).toString();

          System.out.println(" vecOut = " + vecOutLine);

          String[] buffer = vecOutLine.split("\\|");
          
          strErr = "";
          if(validateField(strGroupBy) && errorCodeMap != null)
              strErr = errorCodeMap.get(buffer[2].trim());
          
          SessionSummaryDTO sessionSummaryDTO = new SessionSummaryDTO(buffer, hashmap, strErr, validateField(strGroupBy));
          System.out.println(sessionSummaryDTO.getStatus());
          System.out.println("toStringtoString  " + sessionSummaryDTO.toString());
          sessionSummaryDTOList.add(sessionSummaryDTO);

        }
      }// try
      catch (Exception ex)
      {
        Log.stackTraceLog("RestResource", "getMethodTimingData", "", "", "Exception - ", ex);
        return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
      }

      HashMap<String, Object> hmObj = new HashMap<String, Object>();
      Gson gson = new Gson();
      System.out.println("sessionSummaryDTOList " + sessionSummaryDTOList.size());
      hmObj.put("data", sessionSummaryDTOList);
      hmObj.put("strStartTime", strFromDate);
      hmObj.put("strEndTime",strToDate);
      String json = gson.toJson(hmObj);
      return json;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return e.getMessage();
    }

  }
}//RestResource
