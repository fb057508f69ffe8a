package pac1.Bean;
import WelreRex.jdbc.TransactionFlowQuery;
import WelreRex.jdbc.MibeLixExecuteQuery;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;
import org.json.simple.parser.JSONParser;

/*
 * REST endpoints serving flowpath, transaction flow, method timing and DB request reports.
 */

@Path("/ddr")
public class RestResource
{
  private final String className = "RestResource";
  @Context
  private UriInfo info;
  private TreeMap<String, String> inputCmdMap;
  private Object ndeCurrentInfo;
  private static String methodBodyStr = "";
  private static String strDirectory = "";
  private static final String PUBLIC = "public";
  private static final String PRIVATE = "private";
  private static final String PROTECTED = "protected";
  private static final String VOID = "void";
  private static final String CLASS = ".class";
  private static final String JAVA = ".java";
  private static final String PID_NOT_FOUND = "pid is not found";
  private static final String UNABLE_TO_GET_INSTANCE = "Unable to get instance process";
  private static final int FLOWPATH_INSTANCE = 9;

  private static final int APP_ID = 8;
 
  private static final int FP_SEQ_BLOB = 39;
  
  private static final int START_TIME = 11; 

  public static HashMap<String, String> errorCodeMap = null;
   
  TakeThreadDumpProcessor thrddump = null;
  NDTestRunMetaData ndTRMetaData = null;
  MibeLixExecuteQuery tracingExecuteQuery = null;
  String topologyDirPath = null;
  JSONParser parser = null;
  ThreadDumpParser tDParser = null;
  FlightRecorderStart frcObj = null;
  
  String userName = "appuser";
  
  public RestResource()
  {
    userName = Config.getIntValue("nd.ddr.user", "appuser");
  }
  
  private void generateMapOfInputs(MultivaluedMap<String, String> queryParams)
  { 
    inputCmdMap = null;
    inputCmdMap = new TreeMap<String, String>();
    
    Set < String > key = queryParams.keySet();
    
    for(String str : key)
    {
      String val = queryParams.getFirst(str);
      
      if(null == str || str.equalsIgnoreCase("NA") || str.equals("") || null == val || val.equalsIgnoreCase("NA") || val.equals("") || val.equalsIgnoreCase("undefined"))
        continue;
      
      inputCmdMap.put(str, val);
    }
  }
  
  @GET
  @Path("/flowpathreport/{var1}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getFlowpathReport(@QueryParam("cmdArgs")String cmdArgs, @Context HttpServletRequest req, @PathParam("var1") String VarSQL)
  {
    try
    {
      long Timer = System.currentTimeMillis();
      long submitTime = 0;
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      generateMapOfInputs(queryParams);
      
      int queryIndex = 2; //Cache index used for the flowpath report.
      String generatedKey = CachingManager.getKeyForCaching(inputCmdMap);
      
      System.out.println("Generated key : " + generatedKey + " hashcode " + generatedKey.hashCode());
      String cachedData = CachingManager.getDataFromFile(generatedKey.hashCode(), queryIndex, VarSQL);
      
      if(null != cachedData)
      {
        System.out.println("Data fetched from cache....time " + (System.currentTimeMillis() - Timer ) + "ms.");
        return cachedData;
      }
      
      System.out.println("Data not available in cache, fetching from db.");
      
      submitTime = System.currentTimeMillis();
      String requestedURL  = req.getRequestURL().toString();
      String requestedURLParams = req.getQueryString();
      String response = "";
      
     //This will reset all  already initialized configured params
      if(requestedURLParams.indexOf("resetAllConfigParams") != -1)
        DrillDownConfig.destroy();
       
      DrillDownConfig.init();
      DrillDownLogger.logDebugLog(className, "getFlowpathData", "", "", "Rest Call Occured for fetching flowpaths. Requested URL : " + requestedURL + " , Requested URL's Parameters : " + requestedURLParams);
      DrillDownLogger.logDebugLog(className, "getFlowpathQueryEx", "", "", "All Configured keywords from config.ini are : " + DrillDownConfig.showAllConfigParams());
      response = new RestResourceProcessor().getFlowPathReportJSON(queryParams, cmdArgs);
     
      DrillDownLogger.logDebugLog(className, "getFlowpathQueryEx", "", "", "Rest Call Completed for fetching flowpaths. Total Time Taken : " + (System.currentTimeMillis() - submitTime) + " ms.");
      CachingManager.saveDataIntoFile(generatedKey.hashCode(), response, queryIndex, VarSQL);
      
      return response;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      return "NA";
    }
  }
  
  @GET
  @Path("trxFlowMap/data/{var1}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTransactionFlowQueryDataReport(@QueryParam("cmdArgs")String cmdArgs,  @QueryParam("ndeId") int ndeId, @PathParam("var1") String VarSQL)
  {
    try
    {
      long Timer = System.currentTimeMillis();
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      generateMapOfInputs(queryParams);
      
      int queryIndex = 4; //Cache index used for the transaction flow map data.
      
      String generatedKey = CachingManager.getKeyForCaching(inputCmdMap);
      
      System.out.println("Generated key : " + generatedKey + " hashcode " + generatedKey.hashCode());
      String cachedData = CachingManager.getDataFromFile(generatedKey.hashCode(), queryIndex, VarSQL);
      
      if(null != cachedData)
        return cachedData;
      
      System.out.println("Data not available in cache for trxFlow, fetching from db.");
      
      String jsonStr = "[]", JSONStrWithZip;
      if(cmdArgs == null) return jsonStr;
        
        Log.debugLog(className, "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = "+cmdArgs);
      
       jsonStr = new TransactionFlowQuery(cmdArgs,ndeId,userName).getFlowMapData(ndeId);

       Log.debugLogAlways(className, "getTransactionFlowQueryData", "", "", "Main data before compress = " + jsonStr.length());

       JSONStrWithZip = LZString.compressToEncodedURIComponent(jsonStr);
       
       Log.debugLogAlways(className, "getTransactionFlowQueryData", "", "", "Compress data after compress = " + JSONStrWithZip.length()); 

      CachingManager.saveDataIntoFile(generatedKey.hashCode(), JSONStrWithZip, queryIndex,  VarSQL);
      System.out.println("Data fetched from DB for TrxFlow....time " + (System.currentTimeMillis() - Timer ) + "ms.");
    return JSONStrWithZip;
      
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getTransactionFlowQueryData", "", "", "Exception - ", ex);
      return "[]";
    }
  }
  
  @GET
  @Path("trxFlowMap/data")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTransactionFlowQueryData(@QueryParam("cmdArgs")String cmdArgs,  @QueryParam("ndeId") int ndeId)
  {
    try
    {
      String jsonStr = null, JSONStrWithZip;
      if(cmdArgs == null) return "[]";
        
        Log.debugLog(className, "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = "+cmdArgs);
      
       jsonStr = new TransactionFlowQuery(cmdArgs,ndeId,userName).getFlowMapData(ndeId);

       Log.debugLogAlways(className, "getTransactionFlowQueryData", "", "", "Main data before compress = " + jsonStr.length());

       JSONStrWithZip = LZString.compressToEncodedURIComponent(jsonStr);
       
       Log.debugLogAlways(className, "getTransactionFlowQueryData", "", "", "Compress data after compress = " + JSONStrWithZip.length());
  
      return JSONStrWithZip;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getTransactionFlowQueryData", "", "", "Exception - ", ex);
      return "[]";
    }
    
  }
  
  @GET
  @Path("trxFlowMap/resourcemetadata") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getResouceMetaData(@QueryParam("testrun")String testrun,@QueryParam("resourceid")String resourceid)
  {
    String cmdArgs = " --testrun "+testrun+" --resouceidx "+resourceid;
  
    String commandName = "ResourceMetadata";
    String workPath = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    Vector<String> result = new Vector<String>();
    HashMap<String, String> mapLine = new HashMap<String, String>();
    result = new VTStart(userName).getQueryDataInVector(cmdArgs, commandName, workPath).getResult();
    
    for (int i = 1; i < result.size(); i++) 
    {
      String Dbobject[] = result.get(i).toString().split("\\|");
      mapLine.put(Dbobject[0], Dbobject[1]);
      
    }
   return new Gson().toJson(mapLine);
   
  }
  
  @GET
  @Path("trxFlowMap/metadata/{var2}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTransactionFlowQueryMetaData(@PathParam("var2") String subType, @QueryParam("cmdArgs")String cmdArgs, @QueryParam("sqlID")String sqlID, @QueryParam("entityID")String entityID, @QueryParam("testRun")String testRunStr)
  {
    try
    {
      Log.debugLog(className, "getTransactionFlowQueryData", "", "", "META DATA CASE STARTED ....");
      if(subType == null) return "[]";
      final MibeLixExecuteQuery executeQuery = new MibeLixExecuteQuery(testRunStr);
      // Validates that the test run is numeric
      final int testRun = Integer.parseInt(testRunStr);
      
      if(subType.equals("entity"))
        return "METADATA Started ...WITH SUBTYPE ENTITY "+entityID;
      if(subType.equals("sql"))
      {
       if(sqlID == null) return "[]";
       return executeQuery.getSQLIDString(sqlID);
      }
      
      return "[]";
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getTransactionFlowQueryMetaData", "", "", "Exception - ", ex);
      return "[]";
    }
  }
  
  @GET
  @Path("/methodTiming")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMethodTimingData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("type")String type) {
    Log.debugLog(className, "getMethodTimingData", "", "", "methodTiming CASE STARTED ....cmdargs " + cmdArgs);
    String commandName = "ndi_get_entity_time_ex";
    long totalST = 0;
    double totalPercentage = 0.0;
    
    ArrayList<MethodTimingDto> mArrList = new ArrayList<MethodTimingDto>();
    Vector<String> result = new Vector<String>();
  
    boolean bolRsltFlag = new CmdExec().getResultByCommand(result, commandName, cmdArgs, 0, userName, null);
    //This is for debug logs
    Log.debugLog(className, "executing " + commandName , "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
    
    if (!bolRsltFlag) {
      Log.debugLog(className, "getMethodTimingData", "", "", "getMethodTimingData for error case hence returning ....cmdargs " + cmdArgs);
      String errMsg = "";
      for (int i = 0; i < result.size(); i++) {
        errMsg = errMsg.concat(result.get(i).toString().trim().replace("\'", "\"") + "\\n");
      }
      return "{\"Status\":\"" + errMsg + "\",\"data\":[]}";
    }
    try {
      for (int i = 1; i < result.size(); i++) {
        String DBObject[] = result.get(i).toString().split("\\|");     
          MethodTimingDto d =  new MethodTimingDto(DBObject,type);
          totalST += d.getST();
          mArrList.add(d);     
      }
      for(int i =0; i< mArrList.size(); i++){
        try{
        double percent = Double.parseDouble(MathFunctions.df.format(mArrList.get(i).getST()*100.0 / totalST));        
        mArrList.get(i).setPercentage(percent);
        }catch( Exception e){
          System.out.println(" Total duration is zero hence exception....");
        }
      }
      
    } catch (Exception e) {
      Log.stackTraceLog(className, "getMethodTimingData", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
    return new Gson().toJson(mArrList);
  }
  
  @GET
  @Path("/dbRequest")
  @Produces(MediaType.TEXT_PLAIN)
  public String getDBReqData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("pagination")String pagination) {
    Log.debugLog(className, "getDBReqData", "", "", "DB REQ CASE STARTED ....");
    String commandName = "ndi_db_get_query_data";
    Map<String, Object> map = new HashMap<String, Object>();
    
    ArrayList<DBRequestReportDTO> mArrList = new ArrayList<DBRequestReportDTO>();
    Vector<String> result = new Vector<String>();
    Vector<String> countRes = new Vector<String>();
    CmdExec cmdObj = new CmdExec();
    boolean bolRsltFlag = cmdObj.getResultByCommand(result, commandName, cmdArgs + pagination, 0, userName, null);
    boolean bolRsltFlagCount = cmdObj.getResultByCommand(countRes, commandName, cmdArgs + " --get_count 1", 0, userName, null);
    
    String[] queryTypeArray = {"Unknown", "Select", "Insert", "Update", "Delete", "Create", "Drop", "Call", "XA Transaction", "CONNECTION"};
    
    if (!bolRsltFlag || !bolRsltFlagCount) {
      Log.debugLog(className, "getDBReqData", "", "", "getDBReqData for error case hence returning ....cmdargs " + cmdArgs);
      String errMsg = "";
      if (!bolRsltFlag) {
        for (int i = 0; i < result.size(); i++) {
          errMsg = errMsg.concat(result.get(i).toString().trim().replace("\'", "\"") + "\\n");
        }
        return "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      } else {
        for (int i = 0; i < countRes.size(); i++) {
          errMsg = errMsg.concat(countRes.get(i).toString().trim().replace("\'", "\"") + "\\n");
        }
        return "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    }
    try {
      HashMap<String, Integer> headerIndexMap = new HashMap<String, Integer>();
      String[] header = result.get(0).toString().split("\\|");
      for (int n = 0; n < header.length; n++) {
        headerIndexMap.put(header[n], n);
      }
      
      for (int i = 1; i < result.size(); i++) {
        String DBObject[] = result.get(i).toString().split("\\|", header.length);
        mArrList.add(new DBRequestReportDTO(DBObject, headerIndexMap, queryTypeArray, i));
      }
      String strCount[] = {"0","0","0"};
      if(countRes != null && countRes.size() > 1)
        strCount = countRes.get(1).toString().split("\\|");
      map.put("totalCount", strCount[0]);
      map.put("data", mArrList);
    } catch (Exception e) {
      Log.stackTraceLog(className, "getDBReqData", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
    return new Gson().toJson(map);
  }
  @GET
  @Path("/dbRequestEx")
  @Produces(MediaType.TEXT_PLAIN)
  public String getDBReqExData() {
    Log.debugLog(className, "getDBReqData", "", "", "DB REQ CASE STARTED ....");
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    final String url = "ndi_db_get_sql_timing";

    String cmdArgs = queryParams.getFirst("cmdArgs"); 
    String testRun = queryParams.getFirst("testRun");
    String strStartTime = queryParams.getFirst("strStartTime");
    String strEndTime = queryParams.getFirst("strEndTime");
    String urlIndex = queryParams.getFirst("urlIndex");
    String tierId = queryParams.getFirst("tierId");
    String serverId = queryParams.getFirst("serverId");
    String appId = queryParams.getFirst("appId");
    String flowpathInstanceStr = queryParams.getFirst("flowpathInstance");
    String showCountStr = queryParams.getFirst("showCount");
    String statusCode = queryParams.getFirst("statusCode");
    String object = queryParams.getFirst("object");
    String btCategory = queryParams.getFirst("btCategory");
    String queryTypeStr = queryParams.getFirst("queryTypeStr");
    String nsUrlIndex = queryParams.getFirst("nsUrlIndex");
    String page = queryParams.getFirst("page");
    String pageIndex = queryParams.getFirst("pageIndex");
    String script = queryParams.getFirst("script");
    String trans = queryParams.getFirst("transaction");
    String location = queryParams.getFirst("location");
    String browser = queryParams.getFirst("browser");
    String access = queryParams.getFirst("access");
    String sqlIndex = queryParams.getFirst("sqlIndex");
    String pagination = " --limit " + queryParams.getFirst("limit") + " --offset " + queryParams.getFirst("offset");
    String args = "";
    if (cmdArgs != null) {
      args = cmdArgs;
    } else {

      if (validateField(testRun)) {
        args += " --testrun " + testRun;
      }
      if (validateField(object)) {
        args += " --object " + object;
      }
      if (validateField(tierId)) {
        args += " --tierid " + tierId;
      }
      if (validateField(serverId)) {
        args += " --serverid " + serverId;
      }
      if (validateField(appId)) {
        args += " --appid " + appId;
      }
      if (validateField(statusCode)) {
        args += " --status " + statusCode;
      }
      if (validateField(urlIndex)) {
        args += " --urlidx " + queryParams.getFirst("urlIndex");
      }
      if (validateField(flowpathInstanceStr)) {
         args += " --fpinstance " + flowpathInstanceStr;        
      }
      if (validateField(btCategory)) {
         args += " --btcategory " + btCategory;        
      }
      if (validateField(nsUrlIndex)) {
        args += " --nsurlidx " + nsUrlIndex;
      }
      if (validateField(pageIndex)) {
        args += " --pageidx " + pageIndex;
      } else if (validateField(page)) {
        args += " --page " + page;
      }
      if (validateField(script)) {
        args += " --script " + script;
      }
      if (validateField(trans)) {
        args += " --trans " + trans;
      }
      if (validateField(access)) {
        args += " --access " + access;
      }
      if (validateField(browser)) {
        args += " --browser " + browser;
      }
      if (validateField(location)) {
        args += " --location " + location;
      }
      if (validateField(queryTypeStr)) {
       args += " --querytype " + queryTypeStr;       
      }
      if (validateField(sqlIndex)) {
       args += " --sqlindex " + sqlIndex;       
      }
    }
    
    Map<String, Object> map = new HashMap<String, Object>();
    final MibeLixExecuteQuery tracingExecuteQuery = new MibeLixExecuteQuery(testRun);
    
    ArrayList<DBRequestReportDTO> mArrList = new ArrayList<DBRequestReportDTO>();
    Vector<String> result = new Vector<String>();
    Vector<String> countRes = new Vector<String>();
    CmdExec cmdObj = new CmdExec();
    boolean bolRsltFlag;
    String errMsg = "";
    int queryCount = 0;
    boolean isAvgZero = true;
    String strCount[] = {"0","0","0"};
    String[] queryTypeArray = {"Unknown", "Select", "Insert", "Update", "Delete", "Create", "Drop", "Call", "XA Transaction", "CONNECTION"};
    String strStartTimeStr = "";
    String strEndTimeStr = "";
    // Widen the requested time window by five minutes on each side
    if (validateField(strStartTime))
      args += " --abs_starttime " + (Long.parseLong(strStartTime) - 300000);
    if (validateField(strEndTime))
      args += " --abs_endtime " + (Long.parseLong(strEndTime) + 300000);
    
    if(showCountStr.equals("false")){
     bolRsltFlag = cmdObj.getResultByCommand(result, url, args + pagination, 0, userName, null);
     
     if(!bolRsltFlag){
      Log.debugLog(className, "getDBReqData", "", "", "getDBReqData for error case hence returning ....cmdargs " + args);
        for (int i = 0; i < result.size(); i++) {
          errMsg = errMsg.concat(result.get(i).toString().trim().replace("\'", "\"") + "\\n");
        }
        return "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
     }
     
      try {
       HashMap<String, Integer> headerIndexMap = new HashMap<String, Integer>();
       
        String[] header = result.get(0).toString().split("\\|");
        for (int n = 0; n < header.length; n++) {
          headerIndexMap.put(header[n], n);
        }
        for (int i = 1; i < result.size(); i++) {
          // Split limited to the header length so every column is kept
          String DBObject[] = result.get(i).toString().split("\\|", header.length);
          DBRequestReportDTO obj = new DBRequestReportDTO(DBObject, headerIndexMap, queryTypeArray, i);
          queryCount += obj.getCount();
          mArrList.add(obj);
        }
        
        boolean isZero = true;
        double totalavg = 0; 
        for(int i=0;i<mArrList.size();i++){
          totalavg=    mArrList.get(i).getAvg();
          System.out.println("inside total avg loop value is--"+totalavg);
          if(totalavg>0.0){
            System.out.println("non zero case at"+i);
            isZero = false;
            break;
            
          }
        }
        if(isZero){
          isAvgZero = true;
        }
        else {
          isAvgZero = false;
        }
          
          if (validateField(strStartTime)) {
            strStartTimeStr =  ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            
          }
        if (validateField(strEndTime)) {
            strEndTimeStr =  ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          }
          
        map.put("data", mArrList);
        map.put("startTime", strStartTimeStr );
        map.put("endTime", strEndTimeStr);
        map.put("queryCount", queryCount);
        map.put("isAvgTotalZero", isAvgZero);
        return new Gson().toJson(map);
      } catch (Exception e) {
        Log.stackTraceLog(className, "getDBReqData", "", "", "Exception - ", e);
        return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    }
    else{
      bolRsltFlag = cmdObj.getResultByCommand(countRes, url, args + " --get_count 1", 0, userName, null);
     
      if(!bolRsltFlag){
        for (int i = 0; i < countRes.size(); i++) {
          errMsg = errMsg.concat(countRes.get(i).toString().trim().replace("\'", "\"") + "\\n");
        }
        return "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      try {
         
        if(countRes != null && countRes.size() > 1)
          strCount = countRes.get(1).toString().split("\\|");
        map.put("totalCount", strCount[0]);
        return new Gson().toJson(map);
      } catch (Exception e) {
        Log.stackTraceLog(className, "getDBReqDataCount", "", "", "Exception - ", e);
        return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    }
  }
}
