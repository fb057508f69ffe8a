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
import javax.servlet.http.HttpSession;
import com.google.gson.GsonBuilder;
import java.text.ParseException;
import java.util.List;
import javax.ws.rs.POST;
import jdbq.velocity.VTArgsModel;
import org.json.simple.JSONObject;
import WelreRex.dto.BackendCalloutData;
import WelreRex.operationBean.MibeLix_2;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import javax.ws.rs.FormParam;
import WelreRex.jdbc.DBConnectionManager;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import ddr.FPUtils.FPAnalyzer.ClusterAnalyzer;
import ddr.FPUtils.FPAnalyzer.FlowPath;
import ddr.FPUtils.FPAnalyzer.MethodInstance;
import ddr.FPUtils.FPDataManager.FPMethodTimingStat;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import java.util.Date;
import java.util.LinkedHashMap;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Collections;

/*
 * REST endpoints serving flowpath, transaction flow, method timing and DB request reports.
 *
 * This class has REST APIs to handle Flowmap related requests.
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


    @GET
    @Path("/fpDetails")
    @Produces(MediaType.TEXT_PLAIN)
    public String getfpDetails(@QueryParam("cmdArgs") String strCmdArgs) {
        String[][] recflds = null;
        try {

            Log.debugLog("RestResource", "getfpDetails", "", "", "fpDetails CASE STARTED ....cmdargs " + strCmdArgs);
            String strCmdName = "ndi_db_get_url_details_from_fpi";

            Vector<String> vData = new Vector<String>();
            CmdExec cmdExec = new CmdExec();
            boolean bolRsltFlag = cmdExec.getResultByCommand(vData, strCmdName, strCmdArgs, 0, userName, null);

            Log.debugLog("RestResource", "executin ndi_db_get_url_details_from_fpi", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
            if (!bolRsltFlag) {
                Log.debugLog("RestResource", "getfpDetails", "", "", "fpDetails case for error case....cmdargs " + strCmdArgs);
                String outputError = "";
                for (int i = 0; i < vData.size(); i++) {
                    outputError = outputError.concat(vData.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
                }
                return "{\"Status\":\"" + outputError + "\",\"data\":[]}";
            }
            recflds = rptUtilsBean.getRecFlds(vData, "", "", "|");
            Log.debugLog("RestResource", "executed ndi_db_get_url_details_from_fpi", "", "", "Returning Array of Length : " + recflds.length);

            // Row 0 holds the column names, row 1 the values
            if(recflds != null && recflds.length > 1){
                for (int i=0;i<recflds[1].length;i++){
                    if(recflds[0][i].equals("AbsoluteStartTime")){
                        recflds[1][i] = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(recflds[1][i]  ),"MM/dd/yy HH:mm:ss",TimeZone.getDefault());
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Log.stackTraceLog("RestResource", "ndi_db_get_url_details_from_fpi", "", "", "Exception - ", ex);
            return "[]";
        }
        return new com.google.gson.Gson().toJson(recflds);
    }

    @GET
    @Path("/AggMethodCallingTree")
    @Produces(MediaType.TEXT_PLAIN)
    public String getAggMCT(@QueryParam("cmdArgs") String strCmdArgs) {

        HashMap<String, Object> data = new HashMap();
        try {

            Vector<String> vData = new Vector<String>();
            CmdExec cmdExec = new CmdExec();
            String[][] recflds = null;

            String strCmdName = "ndi_db_get_fp_data";
            strCmdArgs += " --outputmode 3";
            boolean bolRsltFlag = cmdExec.getResultByCommand(vData, strCmdName, strCmdArgs, 0, userName, null);

            Log.debugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
            if (!bolRsltFlag) {
                Log.debugLog("RestResource", "getAggMCT", "", "", "getAggMCT case for error case....strCmdArgs " + strCmdArgs);
                String outputError = "";
                for (int i = 0; i < vData.size(); i++) {
                    outputError = outputError.concat(vData.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
                }
                return "{\"Status\":\"" + outputError + "\",\"data\":[]}";
            }

            int fieldCountLineL0 = rptUtilsBean.split(vData.get(0).toString(), ",").length;
            String[][] treeNodeSignatureArray_L0 = new String[vData.size()][fieldCountLineL0];
            for (int kk = 0; kk < vData.size(); kk++) {
                treeNodeSignatureArray_L0[kk] = vData.get(kk).toString().split("\\,", -1).clone();
            }
            NDGenerateSequenceDiagram ndGenerateSequenceDiagram = new NDGenerateSequenceDiagram();

            String[][] mergedDataArray = ndGenerateSequenceDiagram.getArrayForTreeBasedSequenceDiagram(treeNodeSignatureArray_L0);

            data.put("data", mergedDataArray);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new com.google.gson.Gson().toJson(data);
    }

    @GET
    @Path("/methodCallingTree")
    @Produces(MediaType.TEXT_PLAIN)
    public String getMCT(@QueryParam("cmdArgs") String strCmdArgs
            , @QueryParam("flowPathInstance") String flowPathInstance
            , @QueryParam("strStartTime") String strStartTime
            , @QueryParam("strEndTime") String strEndTime
            , @QueryParam("filterGreaterThan") String filterGreaterThan
            , @QueryParam("filterTop") String filterTop
            , @QueryParam("testRun") String testRun
            , @QueryParam("packageList") String filterPackageName
            , @QueryParam("classList") String filterClassName
            , @QueryParam("methodList") String filterMethodName
            , @QueryParam("entryResponseTime") String filterResTime
    ) {
        try {            
            String mergeCallTreeOperator = Config.getIntValue("mergedMethodCallTree", "0");
            HashMap<String, String[][]> fpidFlowPathArrayData = new HashMap<String, String[][]>();
            HashMap<String, Integer> mapForSeq = new HashMap<String, Integer>();
            ArrayList<String> uniqueSignatures = new ArrayList<String>();
            Long ddStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

            String[][] recflds = null;
            Log.debugLog("RestResource", "getMCT", "", "", "methodCallingTree CASE STARTED ....cmdargs " + strCmdArgs);
            String strCmdArgsFPDetails;
            // The requested time range is widened by five minutes on each side
            int diff_in_ms = 5 * 60 * 1000;
            strCmdArgsFPDetails = " --testrun " + testRun + " --fpinstance " + flowPathInstance;
            try {
                String startTime = (Long.decode(strStartTime) - diff_in_ms) + "";
                String endTime = (Long.decode(strEndTime) + diff_in_ms) + "";
                strCmdArgsFPDetails += " --abs_startTime " + startTime + "  --abs_endTime " + endTime;
            } catch (Exception ek) {
                // Without valid times the query runs without a time range
            }
            String template = "";
            String strCMdSPM2Merged = "SingleFPDetails";

            if (mergeCallTreeOperator.equals("1")) {
                strCMdSPM2Merged = "MultipleFPDetails";
            }

            template = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

            String mainFpidSeq = null;
            Vector vFPID = new Vector();
            VTStart obj = new VTStart(userName);
            vFPID = obj.getQueryDataInVector(strCmdArgsFPDetails, strCMdSPM2Merged, template).getResult();
            for (int fpIdList = 1; fpIdList < vFPID.size(); fpIdList++) {
                String[] fpIdDetail = vFPID.get(fpIdList).toString().split("\\|");

                String tierId = fpIdDetail[0];
                String serverId = fpIdDetail[2];
                String appId = fpIdDetail[4];
                String fpinsatnce = fpIdDetail[7];
                String fpinstSequence = fpIdDetail[8];
                String classname = fpIdDetail[10];
                String methodName = fpIdDetail[11];
                String fpinstAbsStartTimeClmn12 = fpIdDetail[12];
                String fpinstAbsEndTimeClmn13 = fpIdDetail[13];

                String fpinstAbsStartTime = (Long.parseLong(fpinstAbsStartTimeClmn12) + ddStartTime) + "";
                String fpinstAbsEndTime = (Long.parseLong(fpinstAbsStartTime) + Long.parseLong(fpinstAbsEndTimeClmn13)) + "";
                String tierName = fpIdDetail[1];
                String serverName = fpIdDetail[3];
                String appName = fpIdDetail[5];
                String statsArray[] = new String[6];
                statsArray[0] = tierName;
                statsArray[1] = serverName;
                statsArray[2] = appName;
                statsArray[3] = classname;
                statsArray[4] = methodName;
                statsArray[5] = fpinstAbsStartTime;
                HashMap hmInstanceType = null;
                String appType = "";
                String InstanceAppTypeKey = "";
                try {
                    InstanceAppTypeKey = InstanceAppTypeKey + appName + "_" + tierId + "_" + serverId + "_" + appId;
                    EDChangeIcon ch_App_Type_Icon = new EDChangeIcon(Integer.parseInt(testRun), 0);
                    hmInstanceType = ch_App_Type_Icon.returnInstanceTypeMap();
                    if (hmInstanceType != null && hmInstanceType.containsKey(InstanceAppTypeKey)) {
                        appType = (String) hmInstanceType.get(InstanceAppTypeKey);
                        appType = appType.toLowerCase();
                    }
                } catch (Exception e) {
                    appType = "NA";
                    Log.stackTraceLog("RestResource", "ndi_db_get_fp_data", "", "", "AgentName Exception - ", e);
                }
                if (flowPathInstance.equals(fpinsatnce)) {
                    mainFpidSeq = fpinstSequence;
                }

                mapForSeq.put(fpinstSequence, 0);
                strCmdArgs = " --testrun " + testRun + " --tierid " + tierId + " --serverid " + serverId + " --appid " + appId + " --fpinstance " + fpinsatnce +" --abs_starttime " + fpinstAbsStartTime + " --abs_endtime " + fpinstAbsEndTime+ " --outputmode 3";

                String strCmdName = "ndi_db_get_fp_data";

                Vector<String> vData = new Vector<String>();
                CmdExec cmdExec = new CmdExec();

                boolean bolRsltFlag = cmdExec.getResultByCommand(vData, strCmdName, strCmdArgs, 0, userName, null);

                Log.debugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
                if (!bolRsltFlag) {
                    Log.debugLog("RestResource", "getMCT", "", "", "getMCT case for error case....cmdargs " + strCmdArgs);
                    String outputError = "";
                    for (int i = 0; i < vData.size(); i++) {
                        outputError = outputError.concat(vData.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
                    }
                    return "{\"Status\":\"" + outputError + "\",\"data\":[]}";
                }

                int fieldCountLineL0 = rptUtilsBean.split(vData.get(0).toString(), ",").length;
                fieldCountLineL0 += 5;
                String[][] treeNodeSignatureArray_L0 = new String[vData.size()][fieldCountLineL0];

                String signitures = "";
                for (int kk = 0; kk < vData.size(); kk++) {

                    treeNodeSignatureArray_L0[kk] = vData.get(kk).toString().split("\\,", -1).clone();
                    // A "t" row swaps places with the row that follows it
                    if (kk != 0 && treeNodeSignatureArray_L0[kk][9].equals("t")) {
                        String[] row = treeNodeSignatureArray_L0[kk];
                        treeNodeSignatureArray_L0[kk] = vData.get(kk + 1).toString().split("\\,", -1);
                        treeNodeSignatureArray_L0[kk + 1] = row;
                        kk = kk + 1;
                    }

                    if (kk != 0 && !treeNodeSignatureArray_L0[kk][10].equals("-") && treeNodeSignatureArray_L0[kk][9].equals("e")) {
                        String methodName1 = treeNodeSignatureArray_L0[kk][10];
                        signitures = signitures + "," +methodName1.substring(methodName1.lastIndexOf(".") + 1, methodName1.length());
                    }

                }

                if (signitures.startsWith(",")) {
                    signitures = signitures.substring(1);
                }
                NDGenerateSequenceDiagram ndGenerateSequenceDiagram = new NDGenerateSequenceDiagram();
                ndGenerateSequenceDiagram.setFilterGreaterThan(Float.parseFloat(filterGreaterThan));
                ndGenerateSequenceDiagram.setFilterTop(Integer.parseInt(filterTop));

                String[][] tmpvalue = ndGenerateSequenceDiagram.getArrayForTreeBasedSequenceDiagram(treeNodeSignatureArray_L0, filterPackageName, filterClassName, filterMethodName, testRun, fpinsatnce, statsArray, tierId, serverId, appId, signitures,fpinstAbsStartTime,fpinstAbsEndTime,appType);
                uniqueSignatures.addAll(ndGenerateSequenceDiagram.getUniqueSignatureForFilterTree(treeNodeSignatureArray_L0));

                fpidFlowPathArrayData.put(fpinstSequence, tmpvalue);
            }
            ArrayList<String[]> mergedListL0 = new ArrayList<String[]>();
            String firstLineRecords_L0 = "0";
            HashMap<String, Object> data1 = new HashMap();
            if (vFPID.size() > 2) {

                mergeMethodCallingData(mergedListL0, fpidFlowPathArrayData, mapForSeq, mainFpidSeq, firstLineRecords_L0, filterTop,filterResTime);

                data1.put("data", mergedListL0);

            } else {

                fiteredNonMergedCase(mergedListL0, fpidFlowPathArrayData.get(mainFpidSeq), filterTop,filterResTime);
                data1.put("data", mergedListL0);

            }

            data1.put("uniqueMethods", uniqueSignatures);
            return new com.google.gson.Gson().toJson(data1);

        } catch (Exception ex) {
            Log.stackTraceLog("RestResource", "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", ex);
            return "[]";
        }
    }

    public void fiteredNonMergedCase(ArrayList<String[]> mergedListL0, String[][] tmpArrData, String filterTop, String filterResTime) {
        String responseTimeId = "";
        float totalMethodCall = 0;

        for (int jj = 0; jj < tmpArrData.length; jj++) {
            String type = "";
            String[] tmpRecords = tmpArrData[jj];
            String appType = tmpRecords[24];
            String responseTime = tmpRecords[1];
            if (responseTime.equals("< 1")) {
                responseTime = "0";
            }
            if (jj == 0) {
                responseTimeId = tmpRecords[1];
            }
            if (responseTimeId.equals("< 1")) {
                responseTimeId = "0";
            }
            if (appType.equalsIgnoreCase("nodejs")) {
                totalMethodCall = (Float.parseFloat(responseTime) / Float.parseFloat(filterResTime)) * 100;
                tmpRecords[25] = totalMethodCall + "";
            } else {
                totalMethodCall = (Float.parseFloat(responseTime) / Float.parseFloat(responseTimeId)) * 100;
                tmpRecords[25] = totalMethodCall + "";
            }

            if (null != tmpRecords[0]) {
                if (filterTop.equals("-1") || Integer.parseInt(filterTop) >= Integer.parseInt(tmpRecords[2])) {
                    mergedListL0.add(tmpRecords);

                }

            }
        }
    }

    public void mergeMethodCallingData(ArrayList<String[]> mergedList, HashMap<String, String[][]> fpidFlowPathArrayData, HashMap<String, Integer> mapForSeq, String firstLineSeneq, String checkLevel, String filterTop, String filterResTime) {
        String[][] tmpArrData = fpidFlowPathArrayData.get(firstLineSeneq);
        String responseTimeId = "";
        float totalMethodCall = 0;
        try {
            for (int jj = 0; jj < tmpArrData.length; jj++) {
                String type = "";
                String[] tmpRecords = tmpArrData[jj];
                String appType = tmpRecords[24];
                String responseTime = tmpRecords[1];
                if(responseTime.equals("< 1")){
                    responseTime = "0";
                }
                String flowLevel = tmpRecords[2];
                if (jj == 0) {
                    responseTimeId = tmpRecords[1];
                }
                if (responseTimeId.equals("< 1")) {
                    responseTimeId = "0";
                }
                if (appType.equalsIgnoreCase("nodejs")) {
                    totalMethodCall = (Float.parseFloat(responseTime) / Float.parseFloat(filterResTime)) * 100;
                    tmpRecords[25] = totalMethodCall + "";
                } else {
                    
                    if(responseTime.equals("0") && responseTimeId.equals("0")){
                        tmpRecords[25] = "0";
                    } else {
                        totalMethodCall = (Float.parseFloat(responseTime) / Float.parseFloat(responseTimeId)) * 100;
                        tmpRecords[25] = totalMethodCall + "";
                    }
                }
               
                // The level is shifted by the level of the calling flow path
                if (null != checkLevel && null != flowLevel) {
                    flowLevel = (Integer.parseInt(flowLevel) + Integer.parseInt(checkLevel)) + "";
                } else {
                    flowLevel = null;
                }
                tmpRecords[2] = flowLevel;
                if (null != tmpRecords[17] && null != tmpRecords[6]) {
                    String cpuField = (Long.parseLong(tmpRecords[17]) + Long.parseLong(tmpRecords[6])) + "";
                    tmpRecords[17] = cpuField;
                }

                if (null != tmpRecords[0]) {
                    if (filterTop.equals("-1") || Integer.parseInt(filterTop) >= Integer.parseInt(tmpRecords[2])) {
                        mergedList.add(tmpRecords);

                        if (null != tmpRecords[0] && (tmpRecords[0].startsWith("HTTP") || tmpRecords[0].toLowerCase().startsWith("asynchronous"))) {
                            String[] enter = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                            String[] exit = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                            String getSeq = tmpRecords[19] + "." + 1;

                            // The called flow path is merged in between entry and exit rows
                            if (mapForSeq.get(getSeq) != null) {
                                if (tmpRecords[0].startsWith("HTTP")) {
                                    type = "Synchronous Call Entry";
                                } else if (tmpRecords[0].toLowerCase().startsWith("asynchronous")) {
                                    type = "ASynchronous Call Entry";
                                }

                                enter[0] = type;
                                enter[2] = (Integer.parseInt(flowLevel) + 1) + "";
                                if (filterTop.equals("-1") || Integer.parseInt(enter[2]) <= Integer.parseInt(filterTop)) {
                                    mergedList.add(enter);
                                }

                                mergeMethodCallingData(mergedList, fpidFlowPathArrayData, mapForSeq, tmpRecords[19] + "." + 1, flowLevel, filterTop,filterResTime);
                                if (tmpRecords[0].startsWith("HTTP")) {
                                    type = "Synchronous Call Exit";
                                } else if (tmpRecords[0].toLowerCase().startsWith("asynchronous")) {
                                    type = "ASynchronous Call Exit";
                                }
                                exit[0] = type;
                                exit[2] = (Integer.parseInt(flowLevel) + 1) + "";
                                if (filterTop.equals("-1") || Integer.parseInt(exit[2]) <= Integer.parseInt(filterTop)) {
                                    mergedList.add(exit);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception s) {
            s.printStackTrace();
        }

    }

    String getNextSeqNumber(String currSeqNum, HashMap<String, Integer> usedSeqNumMap) {
        System.out.println("method getNextSeqNumber     currSeqNum ==" + currSeqNum + " and   usedSeqNumMap =  " + usedSeqNumMap);
        String nextSeqNumber = null;

        String[] currLevelSeqDigit = currSeqNum.split("\\.");
        String pathTillCurrSeqNum = currSeqNum.substring(0, currSeqNum.lastIndexOf('.'));

        int minValue = -1;
        for (Map.Entry<String, Integer> entry : usedSeqNumMap.entrySet()) {
            String key = entry.getKey();
            String[] keyDigitsArr = key.split("\\.");

            // Only unused sequence numbers one level deeper are candidates
            if (keyDigitsArr.length != currLevelSeqDigit.length + 1) {
                continue;
            }
            if (entry.getValue() == 0 && key.startsWith(pathTillCurrSeqNum)) {
                int value = Integer.parseInt(keyDigitsArr[currLevelSeqDigit.length - 1]);
                if (minValue == -1) {
                    minValue = value;
                } else if (value < minValue) {
                    minValue = value;
                }
            }
        }
        if (minValue != -1) {
            nextSeqNumber = pathTillCurrSeqNum + "." + minValue + "." + "1";
            usedSeqNumMap.put(nextSeqNumber, 1);
        }
        return nextSeqNumber;
    }

    @GET
    @Path("/sessionInfo")
    @Produces(MediaType.TEXT_PLAIN)
    public String getSessionID(@Context HttpServletRequest request) {

        HashMap<String, String> map = new HashMap<String, String>();
        try {
            HttpSession session = request.getSession();
            session.invalidate();
            session = request.getSession(true);
            map.put("id", session.getId());
            return new com.google.gson.Gson().toJson(map);
        } catch (Exception r) {
            r.printStackTrace();
        }

        return "";
    }
   
   @POST 
   @Path("/seqDiagram")
   @Produces(MediaType.TEXT_PLAIN)
   public String getSeqDiagramData(String data, @QueryParam("cmdArgs") String cmdArgs, @QueryParam("ndeIPAddr")String ndeIPAddr,  
      @QueryParam("ndeTomcatPort") String ndeTomcatPort, @QueryParam("filterGreaterThan")int filterGreaterThan, @QueryParam("filterTop") int filterTop,   
      @QueryParam("imageName") String imageName, @QueryParam("highLightWallTime") int highLightWallTime, @QueryParam("classWidth") int classWidth, 
      @QueryParam("filters") String filters, @QueryParam("testRun") String testRun, @QueryParam("ignoreFilterCallOuts") String ignoreFilterCallOuts,
      @QueryParam("selectedNegativeMethod") String selectedNegativeMethod) throws ParseException 
   {   
    String startDate = "";
    String endDate = "";
    Log.debugLogAlways("RestResource", "getSeqDiagramData", "", "", "getSeqDiagramData CASE STARTED ....cmdargs " + cmdArgs + " ndeIPAddr " + ndeIPAddr + " ndeTomcatPort " + ndeTomcatPort + " filterGreaterThan " + filterGreaterThan + " filterTop " + filterTop + " imageName " + imageName + " highLightWallTime " + highLightWallTime + " classWidth " + classWidth + " filters " + filters + ", ");

    if (!data.equals("")) 
    {
      try 
      {
        JSONObject json = (JSONObject) new JSONParser().parse(data);
        
        cmdArgs = json.get("cmdArgs").toString();
        imageName = json.get("imageName").toString();
        filterGreaterThan = Integer.parseInt((json.get("filterGreaterThan")).toString())-1;//Reduced by one.
        classWidth = Integer.parseInt((json.get("classWidth")).toString());
        highLightWallTime = Integer.parseInt((json.get("highLightWallTime")).toString());
        filterTop = Integer.parseInt((json.get("filterTop")).toString());
        filters = json.get("filters").toString();
        testRun = json.get("testRun").toString();
        ignoreFilterCallOuts = json.get("ignoreFilterCallOuts").toString();
        selectedNegativeMethod = json.get("selectedNegativeMethod").toString();
        String hsStartTime = json.get("startTimeINMS").toString();
        String hsEndTime = json.get("endTimeINMS").toString();

        if(validateField(hsStartTime)) 
        {
          startDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(hsStartTime),"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }  
        if(validateField(hsEndTime)) 
        {
          endDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(hsEndTime),"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }  
            
      } catch (Exception e) {
        System.out.println("Exception ----- " + e);
      }
    }  
    String[][] fp_trans_rslt_arr = null;

    Vector res_vec_fp=new Vector();
    
    String commandName="ndi_db_get_fp_data";
    boolean bolRsltFlag = new CmdExec().getResultByCommand(res_vec_fp, commandName, cmdArgs, 0, userName, null);
    Log.debugLog("RestResource", "executing ndi_get_fp_data","","", "Checking Commnad executed successfully or not. bolRsltFlag= "+bolRsltFlag);
    if(!bolRsltFlag)
    {
      Log.debugLog("RestResource", "getSeqDiagramData", "", "", "getMCT case for error case....cmdargs " + cmdArgs);
      String statusMsg="";
      for(int i=0;i<res_vec_fp.size();i++)
	      statusMsg=statusMsg.concat(res_vec_fp.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");  
      
      return "{\"Status\":\""+statusMsg+"\",\"totalCount\":\"0\",\"data\":\"\"}";    
    }
    int max_length_fp = rptUtilsBean.split((res_vec_fp.get(0).toString()),"|").length;  
    fp_trans_rslt_arr = new String[res_vec_fp.size()][max_length_fp] ;
    try 
    {
      for(int j1=0; j1 < res_vec_fp.size(); j1++)
      {
          fp_trans_rslt_arr[j1] = res_vec_fp.get(j1).toString().split("\\|",-1).clone();
      }
    }
    catch (Exception e)
    {
      Log.stackTraceLog("RestResource","ndi_get_fp_data","","", "Exception - ",e);
    }
    NDGenerateSequenceDiagram ndGenerateSequenceDiagram=new NDGenerateSequenceDiagram(testRun);
       ndGenerateSequenceDiagram.setFilterTop(filterTop);  
       ndGenerateSequenceDiagram.setFilterGreaterThan(filterGreaterThan);
       ndGenerateSequenceDiagram.setHightlightWallTime(highLightWallTime);
       ndGenerateSequenceDiagram.setWidthOfBox(classWidth);
       StringBuffer sbPckgsFromFlowpath = new StringBuffer();

      HashMap<String, Object> hsmap = new HashMap<String,Object>();
      String[] filtersValue = null;
      String[] selectedNegativeMethodValue = null;
      if(validateField(filters) || validateField(selectedNegativeMethod)){
        if(validateField(filters)){
          filtersValue= filters.split(",");
          hsmap.put("filters", filtersValue);
        }
        if(validateField(selectedNegativeMethod))
          selectedNegativeMethodValue = selectedNegativeMethod.split(",");
        fp_trans_rslt_arr = ndGenerateSequenceDiagram.getArrayBasedOnFilterOnlyIfPckg(fp_trans_rslt_arr, filtersValue, sbPckgsFromFlowpath, selectedNegativeMethodValue);
      }  
      ndGenerateSequenceDiagram.createSequenceDiagram(fp_trans_rslt_arr,imageName, sbPckgsFromFlowpath, ignoreFilterCallOuts);
      
      try
      {
         if(sbPckgsFromFlowpath.length()>0)
          {
            Log.debugLog("RestResource", "executing ndi_get_fp_data","","", "msg length is greater than 0 hence returning.."+sbPckgsFromFlowpath.toString());
            hsmap.put("errorMsg", sbPckgsFromFlowpath.toString()); 
          }
          else
          {
            Log.debugLog("RestResource", "executing ndi_get_fp_data","","", "returning image name with ip and port..");
            String imagePath = "/common/"+imageName;
            String scheme = info.getRequestUri().getScheme();  
            if(ndeIPAddr != null && ndeTomcatPort != null)
            {
              imagePath = scheme+"://"+ndeIPAddr+":"+ndeTomcatPort+imagePath;
            }
            hsmap.put("img", imagePath); 
          }

          hsmap.put("filterForTop", filterTop); 
          hsmap.put("filterGreaterThan", filterGreaterThan); 
          hsmap.put("highLightWallTime", highLightWallTime);
          hsmap.put("classWidth", classWidth);
          hsmap.put("startTimeInDateFormat", startDate);
          hsmap.put("endTimeInDateFormat", endDate); 
          hsmap.put("coordinates", ndGenerateSequenceDiagram.getCoordinatesArrayList());
          hsmap.put("uniqueMethods", ndGenerateSequenceDiagram.getUniqueSignatureForFilter(fp_trans_rslt_arr)); 
          Gson gson = new GsonBuilder().create();
          return gson.toJson(hsmap);
      }
      catch (Exception e)
      {
        Log.stackTraceLog("RestResource","ndi_db_get_fp_data ","","", "Exception - ",e);
        return "[]";   
      }  
  }
   
  @GET 
  @Path("/hotSpotData")
  @Produces(MediaType.TEXT_PLAIN) 
  public String getThreadHotspotData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String paginationStr, @QueryParam("fpStartTime") String fpStartTime,
                       @QueryParam("fpEndTime") String fpEndTime,   @Context HttpServletRequest httpRequest, @QueryParam("flowpathInstance") String flowpathInstance) 
  {
    long start = System.currentTimeMillis();
    String requestURL = httpRequest.getRequestURL().toString();
    String requestParams = httpRequest.getQueryString();
    if(requestParams.indexOf("resetAllConfigParams") != -1) //Reset cached configuration values.
    {
      DrillDownConfig.destroy();
    }
    DrillDownConfig.init(); //Initialize DrillDownConfig Values.
    DrillDownLogger.logDebugLog("RestResource", "getThreadHotspotData", "", "", "Rest Call Occured for fetching hotspots. Requested URL : "+requestURL + " , Requested URL's Parameters : "+requestParams); 
    DrillDownLogger.logDebugLog("RestResource", "getThreadHotspotData", "", "", "All Configured keywords from config.ini are : " + DrillDownConfig.showAllConfigParams()); 
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String commandName = "ndi_db_get_thread_hotspot_data";
    String templateName = "";
    String templateDir = "";
    if (null != cmdArgs && !cmdArgs.equals("undefined") && cmdArgs.equals("fromED")) {
      // Build the command arguments from the request parameters.
      String tierName = queryParams.getFirst("tierName");
      String serverName = queryParams.getFirst("serverName");
      String appName = queryParams.getFirst("appName");
      String testRun = queryParams.getFirst("testRun");
      String tierId = "";
      String serverId = "";
      String appId = "";
      DrillDownExecuteQuery ddq = new DrillDownExecuteQuery(testRun, "", null);
        if (validateField(tierName)) {
          String[] tierNameArr = tierName.split(",");
          for (int i = 0; i < tierNameArr.length; i++) {

            if (!tierId.equals("")) {
              tierId += "," + ddq.getFlowpathMetaDataMappedIds("13", tierNameArr[i], "", "");
            } else {
              tierId = ddq.getFlowpathMetaDataMappedIds("13", tierNameArr[i], "", "");
            }
          }
          if (validateField(serverName)) {
            serverId = ddq.getFlowpathMetaDataMappedIds("12", tierName.trim(), serverName.trim(), appName.trim());
          }
          if (validateField(appName)) {
            appId = ddq.getFlowpathMetaDataMappedIds("11", tierName.trim(), serverName.trim(), appName.trim());
          }
        }
      
        cmdArgs = " --testrun " + testRun + " --tierid " + tierId + " --abs_startTime " + queryParams.getFirst("strStartTime") + " --abs_endTime " + queryParams.getFirst("strEndTime") + "";
          if (validateField(serverName) && validateField(appName)) {
            cmdArgs += " --serverid " + serverId + " --appid " + appId + "";
          }
    }
    templateName = queryParams.getFirst("templateName");
    templateDir = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    if(validateField(templateName) && validateField(templateDir)){
      Vector colNames = new Vector();
      Vector rowData = new Vector();
      HashMap<String, Object> hsmap = new HashMap<String,Object>();
      VTStart vtstart = new VTStart(userName);
      VTArgsModel vtArgsModel = vtstart.getQueryDataInVector(cmdArgs + paginationStr, templateName, templateDir);
      rowData = vtArgsModel.getResult();
      
      List<ThreadHotSpotDTO> threadHotspotDataList = new ArrayList<ThreadHotSpotDTO>();
      try 
      {
        for (int i = 1; i < rowData.size(); i++) //First row is header.
          { 
            String[] values = rowData.get(i).toString().split("\\|");
            ThreadHotSpotDTO threadHotSpotDTO = new ThreadHotSpotDTO(values, i);
            threadHotspotDataList.add(threadHotSpotDTO);
        }
        String numOfRows = "0";
        hsmap.put("totalCount", vtArgsModel.getCount()); 
        hsmap.put("data", threadHotspotDataList); 
        String responseJson = new Gson().toJson(hsmap);   
        DrillDownLogger.logDebugLog("RestResource", "getThreadHotspotData", "", "", "Rest Call Completed for fetching hotspots. Total Time Taken : " + (System.currentTimeMillis() - start) + " ms."  + '\n' + "Response JSON is : "  + responseJson + "\n"); 
        return responseJson;
      }
      catch (Exception e)
      {
        Log.stackTraceLog("RestResource","getThreadHotspotData","","", "Exception - ",e);
        return "[]";   
      } 
    } else {
      Vector res_vec=new Vector();
      Vector res_vec_count=new Vector();
      HashMap<String, Object> hsmap = new HashMap<String,Object>();
      
      String[][] fp_trans_rslt_arr = null;
      CmdExec cmdExecObj = new CmdExec();
      boolean bolRsltFlag = false;
      boolean bolCntRsltFlag = false;
      int count = 0;
      if(flowpathInstance.equals("NA"))
      {
        bolCntRsltFlag = cmdExecObj.getResultByCommand(res_vec_count, commandName, cmdArgs+" --get_count 1", 0, userName, null);
        cmdArgs += paginationStr;
      }
      bolRsltFlag = cmdExecObj.getResultByCommand(res_vec, commandName, cmdArgs, 0, userName, null);
      Log.debugLog("RestResource", "executing ndi_db_get_thread_hotspot_data","","", "Checking Commnad executed successfully or not. bolRsltFlag = "+bolRsltFlag);
      if(!bolRsltFlag && !bolCntRsltFlag  || !bolRsltFlag)
      {
        Log.debugLog("RestResource", "getThreadHotspotData", "", "", "getMCT case for error case....cmdargs " + cmdArgs);
        String statusMsg="";
        if(!bolRsltFlag)
        {
          for(int i=0;i<res_vec.size();i++)
             statusMsg=statusMsg.concat(res_vec.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
          return "{\"Status\":\""+statusMsg+"\",\"totalCount\":\"0\",\"data\":\"\"}";        
        }
        for(int i=0;i<res_vec_count.size();i++)
             statusMsg=statusMsg.concat(res_vec_count.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
          return "{\"Status\":\""+statusMsg+"\",\"totalCount\":\"0\",\"data\":\"\"}";      
      }
      List<ThreadHotSpotDTO> threadHotspotDataList = new ArrayList<ThreadHotSpotDTO>();
      try 
      {
        for (int i = 1; i < res_vec.size(); i++) //First row is header.
          { 
            String[] values = res_vec.get(i).toString().split("\\|");
            ThreadHotSpotDTO threadHotSpotDTO = new ThreadHotSpotDTO(values, i);
              if(validateField(flowpathInstance) && validateField(fpStartTime) && validateField(fpEndTime)) //keep only hotspots overlapping the flowpath time range
              {
                Long hotspotEndTime = Long.decode(threadHotSpotDTO.getHsTimeInMs())+threadHotSpotDTO.getHotSpotDuration();
                if(Long.parseLong(fpEndTime)>=Long.parseLong(threadHotSpotDTO.getHsTimeInMs()) && Long.parseLong(fpStartTime)<=hotspotEndTime )
                  threadHotspotDataList.add(threadHotSpotDTO);
              }
              else
                threadHotspotDataList.add(threadHotSpotDTO);
        }
        String numOfRows = "0";
        if(res_vec_count != null && res_vec_count.size()>1)
          numOfRows = res_vec_count.get(1).toString(); // Count is the row after the header.
        hsmap.put("totalCount", numOfRows); 
        hsmap.put("data", threadHotspotDataList); 
        return new Gson().toJson(hsmap);        
      }
      catch (Exception e)
      {
        Log.stackTraceLog("RestResource","ndi_db_get_thread_hotspot_data ","","", "Exception - ",e);
        return "[]";   
      }  
    }
  }
   
  @GET 
  @Path("/hotspotMergeData")
  @Produces(MediaType.TEXT_PLAIN) 
  public String getMergeThreadHotspotData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("hsStartTime") String hsStartTime, @QueryParam("hsDuration") String hsDuration, @Context HttpServletRequest httpRequest, 
                                          @QueryParam("agentType") String agentType, @QueryParam("appName") String appName, @QueryParam("TESTRUN") String testRun) 
  {
      String originalCmdArgs = cmdArgs;
      try 
      {
          if (!agentType.equals("nodejs")) {
              EDChangeIcon obj = new EDChangeIcon(Integer.parseInt(testRun), 0);
              HashMap<String, String> instanceType = obj.getInstanceTypeMap();
              if (null != instanceType && instanceType.containsKey(appName)) {
                  String temp = instanceType.get(appName);
                  agentType = temp.toLowerCase();
              }
          }
      } catch (Exception e) {
          agentType = "NA";
          Log.stackTraceLog("RestResource", "ndi_db_get_thread_hotspot_thread_dump", "", "", "AgentName Exception - ", e);
      }
      try 
      {
          long start = System.currentTimeMillis();
          String requestURL = httpRequest.getRequestURL().toString();
          String requestParams = httpRequest.getQueryString();
          if (requestParams.indexOf("resetAllConfigParams") != -1) //Reset cached configuration values.
          {
              DrillDownConfig.destroy();
          }
          DrillDownConfig.init(); //Initialize DrillDownConfig Values.
          DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "Rest Call Occured for fetching hotspot stack trace. Requested URL : " + requestURL + " , Requested URL's Parameters : " + requestParams);
          DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "All Configured keywords from config.ini are : " + DrillDownConfig.showAllConfigParams());
          String templateName = "";
          String templateDir = "";

          templateName = info.getQueryParameters().getFirst("templateName");
          templateDir = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
          if (validateField(templateName) && validateField(templateDir)) 
          {
              String[][] table_Rows = null;
              // root node
              HotspotTreeNode root = new HotspotTreeNode("root");
              Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData CASE STARTED ....cmdargs " + cmdArgs);
              String[] stTime = hsStartTime.split(",");
              String[] duration = hsDuration.split(",");
              Vector fin_rec = new Vector();
              Vector res_vec = new Vector();
              VTStart vtstart = new VTStart(userName);
              for (int k = 0; k < stTime.length; k++) 
              {
                  String startTime = stTime[k];
                  String stDuration = duration[k];
                  Long hotspotStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  Long endTime = hotspotStartTime + Long.decode(stDuration);
                  Long CheckStartTime = hotspotStartTime - 5 * 60 * 1000L;
                  Long CheckEndTime = endTime + 5 * 60 * 1000L;                    
                  String CheckStartTime1 = CheckStartTime + "";
                  String CheckEndTime1 = CheckEndTime + "";               
                  cmdArgs = originalCmdArgs + " --abs_startTime " + CheckStartTime1 + " --abs_endTime " + CheckEndTime1;
                  VTArgsModel vtArgsModel = vtstart.getQueryDataInVector(cmdArgs, templateName, templateDir);
                  Vector rowData = vtArgsModel.getResult();
                  if (null == rowData) {
                      Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs " + cmdArgs);
                      String statusMsg = "";
                      for (int i = 0; i < rowData.size(); i++) {
                          statusMsg = statusMsg.concat(rowData.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
                      }
                      return "{\"Status\":\"" + statusMsg + "\",\"data\":[]}";
                  }
                  mergeTree(root, rowData.get(1).toString(), hotspotStartTime + "", duration[k]);
              }
              getParsedData(root, 0, fin_rec);

              // Convert vector to String[][] array
              int j1 = 0;
              table_Rows = new String[fin_rec.size()][11];
              while (j1 < fin_rec.size()) 
              {
                  table_Rows[j1] = (String[]) fin_rec.get(j1);
                  j1++;
              }
              Log.debugLog("RestResource", "executed ndi_db_get_thread_hotspot_thread_dump", "", "", "Returning Array of Length : " + table_Rows.length);
              String responseJson = new Gson().toJson(table_Rows);
              DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "Rest Call Completed for fetching hotspot stack trace. Total Time Taken : " + (System.currentTimeMillis() - start) + " ms." + '\n' + "Response JSON is : " + responseJson + "\n");
              return responseJson;
          } 
          else 
          {
              String[][] table_Rows = null;
              // root node
              HotspotTreeNode root = new HotspotTreeNode("root");
              String[][] table_Rows_Var = null;
              // root node of variable stack
              HotspotTreeNode root_Var = new HotspotTreeNode("root");
              Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData CASE STARTED ....cmdargs " + cmdArgs);
              String commandName = "ndi_db_get_thread_hotspot_thread_dump";
              String[] stTime = hsStartTime.split(",");
              String[] duration = hsDuration.split(",");
              Vector fin_rec = new Vector();
              Vector fin_rec_var = new Vector();   
              CmdExec cmdExecObj = new CmdExec();
              for (int k = 0; k < stTime.length; k++) 
              {
                  String startTime = stTime[k];
                  String stDuration = duration[k];
                  String startTime1 = stTime[k];
                  String duration1 = duration[k];
                  Long hotspotStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  Long startTimeMs = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  Long endTime = startTimeMs + Long.decode(stDuration);
                  Long CheckStartTime = startTimeMs - 5 * 60 * 1000L;
                  Long CheckEndTime = endTime + 5 * 60 * 1000L;  
                  String CheckStartTime1 = CheckStartTime + "";
                  String CheckEndTime1 = CheckEndTime + "";  
                  if (agentType.equals("nodejs")) 
                  {
                      cmdArgs = originalCmdArgs + " --abs_startTime " + startTimeMs + " --abs_endTime " + endTime;
                      if (0L != hotspotStartTime) 
                          {
                          cmdArgs += " --hotspotStartTimestamp " + hotspotStartTime;
                      }
                      if (validateField(duration1)) 
                      {
                          cmdArgs += " --hotspotDuration " + duration1;
                      }
                  } 
                  else 
                  {
                      cmdArgs = originalCmdArgs + " --abs_startTime " + CheckStartTime1 + " --abs_endTime " + CheckEndTime1;
                      if (0L != hotspotStartTime) 
                      {
                          cmdArgs += " --hotspotStartTimestamp " + hotspotStartTime;
                      }
                      if (validateField(hsDuration)) {
                          cmdArgs += " --hotspotDuration " + duration1;
                      }
                  }
                  Vector res_vec = new Vector();
                  boolean bolRsltFlag = cmdExecObj.getResultByCommand(res_vec, commandName, cmdArgs, 0, userName, null);
                  Log.debugLog("RestResource", "execute_nsi_db_get_flowpath_thread_dump_data", "", "", "Checking Commnad executed successfully or not. = " + bolRsltFlag);
                  if (!bolRsltFlag) 
                  {
                      Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs " + cmdArgs);
                      String statusMsg = "";
                      for (int i = 0; i < res_vec.size(); i++) {
                          statusMsg = statusMsg.concat(res_vec.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
                      }
                      return "{\"Status\":\"" + statusMsg + "\",\"data\":[]}";
                  }
                  StringBuilder sb = new StringBuilder();
                  String getErrString = "";
                  filterNDMethods(res_vec.get(1).toString(), sb);
                  String filteredSignature = sb.toString();
                  filteredSignature = filteredSignature.substring(0, filteredSignature.length() - 1);
                  String[] tmpArray = filteredSignature.split("@");
                  String hotSpotSignature1 = tmpArray[0];
                  String varSignatureAndValue = "";
                  if (tmpArray.length > 1) 
                  {
                      varSignatureAndValue = tmpArray[1];
                      String varSigaArr[] = varSignatureAndValue.split("&");
                      for (int x = varSigaArr.length - 1; x >= 0; x--) 
                      {
                          String varArray[] = varSigaArr[x].split("#");
                          try 
                          {
                              addVariableStack(root_Var, varArray[1], varArray[0], "0");
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                  }
                mergeTree(root, hotSpotSignature1, startTimeMs + "", duration[k]);
              }
              getParsedData(root, 0, fin_rec);
              getParsedData(root_Var, Integer.parseInt(((String[]) fin_rec.get(fin_rec.size() - 1))[4]), fin_rec_var);
              // Convert vectors to String[][] arrays
              int j1 = 0;
              table_Rows_Var = new String[fin_rec_var.size()][11];
              while (j1 < fin_rec_var.size()) 
              {
                  table_Rows_Var[j1] = (String[]) fin_rec_var.get(j1);
                  j1++;
              }
              j1 = 0;
              table_Rows = new String[fin_rec.size()][11];
              while (j1 < fin_rec.size()) 
              {
                  table_Rows[j1] = (String[]) fin_rec.get(j1);
                  j1++;
              }
              Log.debugLog("RestResource", "executed ndi_db_get_thread_hotspot_thread_dump", "", "", "Returning Array of Length : " + table_Rows.length);
              Gson gson = new Gson();
              HashMap<String, Object> hsmap = new HashMap<String, Object>();
              hsmap.put("mainStackTrace", table_Rows);
              hsmap.put("variableStackTrace", table_Rows_Var);
              return gson.toJson(hsmap);
        }
      }
      catch (Exception e)
      {
        Log.stackTraceLog("RestResource","ndi_db_get_thread_hotspot_thread_dump","","", "Exception - ",e);
        return "[]";   
      }  
  }

  @GET
  @Path("/serviceMethod")
  @Produces(MediaType.TEXT_PLAIN)
  public String getServiceMethodData(@QueryParam("cmdArgs") String cmdArgs,@QueryParam("pagination") String pagination,@QueryParam("showCount") String showCount){
    Log.debugLog("RestResource", "getServiceMethodData", "", "", "getServiceMethodData CASE STARTED ....cmdargs "+cmdArgs);
    String commandName = "ndi_db_get_service_method_timing";
    HashMap resultMap = new HashMap<>();
    ArrayList dataList = new ArrayList();
    Vector vec = new Vector();
    Vector countVec = new Vector();
    CmdExec cmdExec = new CmdExec();
    int i =0,j=0;
    String error_Str = "";
    String line = "";
    if (showCount.equals("false"))
    {
      if(!cmdExec.getResultByCommand(vec, commandName, cmdArgs+pagination, 0, userName, null))
      {
        for(int p=0;p<vec.size();p++)
          error_Str = error_Str.concat(vec.get(p).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
        return "{\"Status\":\""+error_Str+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      try{
          HashMap indexMap = new HashMap<>();
          String[] titles = vec.get(0).toString().split("\\|");
          for(int t=0; t < titles.length; t++){
            indexMap.put(titles[t], t);
          }

          for(i=1;i<vec.size(); i++){
            String[] resultSet = vec.get(i).toString().split("\\|");
            ServiceMethodTimingDTO serviceDTO = new ServiceMethodTimingDTO(resultSet,indexMap);
            dataList.add(serviceDTO);
          }
          resultMap.put("data",dataList);
      }catch(Exception ex){
          Log.stackTraceLog("RestResource", "getFlowpathData", "", "", "Exception - ",ex);
          return "{\"Status\":\""+ex.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    return new Gson().toJson(resultMap);
    }
    else 
    {
      if(!cmdExec.getResultByCommand(countVec, commandName, cmdArgs+" --get_count 1", 0, userName, null))
      {
        for(int p=0;p<countVec.size();p++)
          error_Str = error_Str.concat(countVec.get(p).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
        return "{\"Status\":\""+error_Str+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    String totalCount = "0";
      try{
        if (countVec != null && countVec.size() > 1)
          totalCount = countVec.get(1).toString();
          resultMap.put("totalCount",totalCount);
      }catch(Exception ex){
          Log.stackTraceLog("RestResource", "getFlowpathData", "", "", "Exception - ",ex);
          return "{\"Status\":\""+ex.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    return new Gson().toJson(resultMap);
    }
  }

  @GET
  @Path("/callOutFP")
  @Produces(MediaType.TEXT_PLAIN)
  public String getFPCallout(@QueryParam("cmdArgs") String cmdArgs){
    HashMap resultMap = new HashMap<>();
    ArrayList dataList = new ArrayList();   
    try{
      Log.debugLog("RestResource", "getFPCallout", "", "", "getFPCallout CASE STARTED ....cmdargs "+cmdArgs);
      String commandName = "ndi_db_get_fpi_from_prev_fpi";
      Vector vec = new Vector();
      CmdExec cmdExec = new CmdExec();
      vec = cmdExec.getResultByCommand(commandName, cmdArgs, 0, "svcuser", null);
      if(null != vec)
      {
      HashMap indexMap = new HashMap<>();
      String[] titles = vec.get(0).toString().split("\\|");
        for(int t=0; t < titles.length; t++){
          indexMap.put(titles[t], t);
      }
      String testRun = cmdArgs.replaceAll(".*--testrun\\s+(\\d+).*", "$1");
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      for(int i=1;i<vec.size(); i++){
        String[] resultSet = vec.get(i).toString().split("\\|");
        CalloutFpDTO callObj = new CalloutFpDTO(resultSet,indexMap);
        dataList.add(callObj);
      }
      resultMap.put("data",dataList);
      }else{
        Log.debugLog("RestResource", "executed ndi_db_get_url_details_from_fpi", "", "", "No results from query. Where command : "+cmdArgs);
        String error_Str = "";
        for (int i = 0; i < vec.size(); i++)
          error_Str = error_Str.concat(vec.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
        return "{\"Status\":\""+error_Str+"\",\"data\":[]}";
      }
       }catch(Exception ex){
        Log.stackTraceLog("RestResource", "ndi_db_get_service_method_timing", "", "", "Exception - ",ex);
    }
    return new Gson().toJson(resultMap);
  }
  private Object getDataInStringBuff(Vector inVectorObj)
  {
    StringBuffer responseBuff = new StringBuffer();
    for(int idx=0;idx<inVectorObj.size();idx++)
      responseBuff.append(inVectorObj.get(idx).toString()+"<br>");
    return responseBuff;
  }

  public void getParsedData(HotspotTreeNode node,int depth,Vector<String[]> parserArray){
    try{
      depth++;
      Iterator<HotspotTreeNode> iterator = node.getChildren().values().iterator();
      while(iterator.hasNext()){
        HotspotTreeNode child = iterator.next();
        String[] entryDetailArray = new String[8];
        String entryargument="";
        String entryClass="",entryDir="",entrySource="-",entryMethod="";
        String entry = child.getEntry();
        int argumentIndex = entry.indexOf("(");
        int sourceIndex = entry.indexOf(".js:");
        String sourceLineInfo="";

        if(argumentIndex == -1){
          entryMethod = entry;
          if(sourceIndex == -1 && entry.indexOf(":") != -1){
            getParsedData(child,depth,parserArray);
            return;
          }
        }else{
          entryargument = entry.substring(argumentIndex+1,entry.length()-1);
          entryMethod = entry.substring(0,argumentIndex);
          if(entryargument.equals("Native Method")) {
            entrySource = "-";
            entryargument = "-";
          }else{
            int entrySourceIndex = entryargument.indexOf(":");
            if(entrySourceIndex != -1){
              entrySource= entryargument.substring(entrySourceIndex+1,entryargument.length());
              entryargument = entryargument.substring(0,entrySourceIndex);
            }else{
              entrySource = "-";
              if(entryargument.trim().equals(""))
                entryargument = "-";
            }
          }
        }

        int lastDotIndex = entryMethod.lastIndexOf(".");
        if(sourceIndex != -1 && argumentIndex == -1){
          entryDir = entry;
        }else if(sourceIndex != -1 && lastDotIndex == -1){
          entryDir = entry;
        }else if(sourceIndex != -1){
          entryDir = entry;
        }else if(lastDotIndex != -1){
          entryClass = entryMethod.substring(lastDotIndex+1,entryMethod.length());
          entryDir = entryMethod.substring(0,lastDotIndex)+"."+entryClass;
        }else{
          getParsedData(child,depth,parserArray);
          return;
        }
        entryDetailArray[0] = entryDir;
        entryDetailArray[1] =  entryClass;
        entryDetailArray[2] = entrySource;
        entryDetailArray[3] = entryargument;
        entryDetailArray[4] = depth+"";
        entryDetailArray[5] = child.getCounter()+"";
        String startTimeAndDurationList = "";
        for(int i =0 ; i< child.getStartTimeAndDurationList().size(); i++){
          if("".equals(startTimeAndDurationList)){
            startTimeAndDurationList = child.getStartTimeAndDurationList().get(i);
          }else{
            startTimeAndDurationList = startTimeAndDurationList + "|" + child.getStartTimeAndDurationList().get(i);
          }
        }
        entryDetailArray[6] = startTimeAndDurationList;
        entryDetailArray[7] = child.getDuration()+"";
        parserArray.add(entryDetailArray);
        getParsedData(child,depth,parserArray);
      }
    }catch(Exception ex){
      Log.errorLog("RestResource", "getParsedData", "", "", "Exception - "+ex);
      ex.printStackTrace();
    }
  }

  private void addVariableStack(HotspotTreeNode current,String entry,String duration,String startTime){
    String [] address = entry.split("\\|");
    boolean flag = false;
    HotspotTreeNode tempNode = current;
    for(int i =address.length-1 ; i >= 0 ; i--){
      String temp = address[i];
      if (i == address.length-1)
        temp = address[i]+"_"+duration;
      HotspotTreeNode tempsNode = new HotspotTreeNode(temp);
      if(tempsNode.equals(tempNode.getChild(temp))){
        flag = true;
        tempNode = tempNode.getChild(temp);
      }else{
        flag = false;
        break;
      }

    }
    HotspotTreeNode newTempNode = current;
    if(flag == false){
      for(int i = address.length-1 ; i >= 0 ; i--){
        String modentry = address[i];
        if (i == address.length-1)
          modentry = address[i]+"_"+duration;
        HotspotTreeNode tempsNode = new HotspotTreeNode(modentry);
        tempsNode.addStartTimeAndDuration(duration+","+startTime);
        newTempNode.addChild(tempsNode);
        newTempNode = tempsNode;
        newTempNode.setDuration(Long.parseLong(duration));
      }
    }else{//if the node is already present
      newTempNode.incrementCounter();
    }
  }
  private void mergeTree(HotspotTreeNode current,String entry,String timeStamp,String duration){
    HotspotTreeNode rootNode = current;
    String startTime=ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(timeStamp), "MM/dd/yy HH:mm:ss.SSS",ExecutionDateTime.getSystemTimeZone());
    String [] address = entry.split("\\|");
    for(int i = address.length-1 ; i >= 0 ; i--){
      String temp = address[i];
      HotspotTreeNode tempsNode = new HotspotTreeNode(temp);
      if(rootNode.getChild(temp)!=null && tempsNode.equals(rootNode.getChild(temp))){
        HotspotTreeNode tempNode = rootNode.getChild(temp);
        tempNode.incrementCounter();
        tempNode.addStartTimeAndDuration(startTime + "," + duration);
        long presentDuration = rootNode.getTime();
        tempNode.setDuration(Long.parseLong(duration));
      } else {
        tempsNode.addStartTimeAndDuration(startTime + "," + duration);
        rootNode.addChild(tempsNode);
        rootNode.setDuration(Long.parseLong(duration));
      }
    }
  }

  private static void filterNDMethods(String entry,StringBuilder entryBuilder){
    String str[] = entry.split("@");
    //filter entry header
    String frames[] = str[0].split("\\|");
    String temp="";
    StringBuilder builder= new StringBuilder();
    boolean isNDClass = false;
    for(int i = 0; i < frames.length; i++)
    {
        //splits entry header in frames and loop through it to remove frames contain(NDClass)
       builder.append(frames[i]);
       builder.append("|");
       if(frames[i].startsWith("com.cavisson.nd"))
       {
           isNDClass=true;
           builder.setLength(0);
       }
    }
    entry = builder.toString();
    builder = new StringBuilder(entry);
    if(str.length>1&&!isNDClass)
    {
       //filter entry URL
       String url[]=str[1].split("&");
        if(url.length>1)
        {
           builder.append("@");
            for(int i=0;i<url.length;i++)
            {
               String chain[] = url[i].split("#");
                if(chain.length>1)
                {
                   String chainSplit[] = chain[1].split("\\|");
                     //filters chain contain(NDClass) inside url
                   String tempChain="";
                    for(int j = 0; j < chainSplit.length; j++)
                    {
                       tempChain+=chainSplit[j]; 
                       tempChain+="|";
                       if(chainSplit[j].startsWith("com.cavisson.nd"))
                       {
                           tempChain="";
                       }
                    }
                    if(!tempChain.equals(""))
                    {    
                       builder.append(chain[0]+"#");
                       builder.append(tempChain.substring(0, tempChain.length() - 1));
                    }
                    if(i<url.length-1&&!tempChain.equals("")){
                        builder.append("&");
                    }
                }
            }
        // builder already starts with the filtered header
        entry = builder.toString();
        }
    }
    entryBuilder.append(entry);
  }

  @GET
  @Path("/backendNameForHotspot")
  @Produces(MediaType.TEXT_PLAIN)
  public String getBackendData(@QueryParam("testRun") String testRun, @QueryParam("tierId") String tierId, @QueryParam("serverId") String serverId, @QueryParam("appId") String appId, @QueryParam("threadId") String threadId,@QueryParam("startTime") String startTimestamp,@QueryParam("hsDuration") String hsDuration,@QueryParam("flowpathInstance") String flowpathInstance,@QueryParam("strStartTime") String strStartTimestamp,@QueryParam("strEndTime") String strEndTimestamp){
    long timeInMillisecs = ExecutionDateTime.convertFormattedDateToMilliscond(startTimestamp, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    long endTimeInMillisecs = timeInMillisecs + Long.parseLong(hsDuration);
    long absoluteEndTime = endTimeInMillisecs + (15 * 60000);

    String absoluteStartTime=Long.toString(timeInMillisecs);
    String absoluteEndTimeStamp=Long.toString(absoluteEndTime);

    long relTestRun=ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)),"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    String cmdArgs_str = "";
    double strTimeInMillisecs=0.0f;  
    double strEndTimeInMillisecs=0.0f;
    String instanceIds=""; 
    if (validateField(testRun))
      cmdArgs_str += " --testrun " + testRun;
    if (validateField(tierId))
      cmdArgs_str += " --tierid " + tierId;
    if (validateField(serverId))
      cmdArgs_str += " --serverid " + serverId;
    if (validateField(appId))
      cmdArgs_str += " --appid " + appId;
    if (validateField(threadId))
      cmdArgs_str += " --threadid " + threadId;
    if (validateField(absoluteStartTime))
      cmdArgs_str += " --abs_starttime " + absoluteStartTime;
    if (validateField(absoluteEndTimeStamp))
      cmdArgs_str += " --abs_endtime " + absoluteEndTimeStamp;

    if (validateField(flowpathInstance))
    {    
      cmdArgs_str += " --fpinstance " + flowpathInstance;
      if(validateField(strStartTimestamp))
        strTimeInMillisecs=Double.parseDouble(Long.toString(ExecutionDateTime.convertFormattedDateToMilliscond(strStartTimestamp, "MM/dd/yy HH:mm:ss", TimeZone.getDefault())));
      instanceIds=flowpathInstance;
    }  
    cmdArgs_str +=" --get_seqbolb 1 ";

    boolean statusOk = false;
    String commandName = "ndi_db_get_flowpath_data";

    HashMap result = new HashMap<>();
    Vector vec = new Vector();

    CmdExec cmdExec = new CmdExec();

    statusOk = cmdExec.getResultByCommand(vec, commandName, cmdArgs_str, 0, userName, null);

    ArrayList<BackendHotSpotDTO> backendHotSpotArray = new ArrayList<BackendHotSpotDTO>();
    Set<Integer> backendIds = new HashSet<Integer>();
    Set<Integer> backendIdForCallOut = new HashSet<Integer>();
    ArrayList<Integer> tranIds = new ArrayList<Integer>();
    HashMap<Integer,String> backendNameMap = new HashMap<Integer,String>();
    HashMap<Integer,String> renamebackendNameMap = new HashMap<Integer,String>();
    HashMap<Integer,String> backendSubTypeNameMap = new HashMap<Integer,String>();
    String instanceId=""; 
    String tempBStr="";
    if(!statusOk)
      Log.debugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs "+cmdArgs_str);
    else
    {
      try{
        for(int i=1;i<vec.size(); i++)
        {
          String[] resultSet = vec.get(i).toString().split("\\|");
          double fpStartTime=Double.parseDouble(resultSet[11]);
          double fpStartAbs = fpStartTime + Double.parseDouble(relTestRun + "");
          int ret=Double.compare(fpStartAbs,Double.parseDouble(endTimeInMillisecs+""));
          String fileOffset=resultSet[39]; 
          int backendCallIdx=-1;
          if(ret <= 0)
          {
            instanceIds=instanceIds+","+resultSet[9];
            if(fileOffset != null && !fileOffset.equals(""))
            {
              String compressFileName="";
              String fileContent="";
              int mSgBlkFuncRet=0;
              if(fileOffset.startsWith("B"))
              {
                String[] fileStr=fileOffset.split(":");
                compressFileName = fileStr[1];
                long start = Long.parseLong(fileStr[2]);
                int compressFileLen = Integer.parseInt(fileStr[3]);

                String filename = Config.getWorkPath() + "/logs/TR" + testRun + "/" + compressFileName + "/nd/sqb/" + resultSet[8];
                Log.debugLogAlways("RestResource","executeQuery","","","File Path for decompress File: "+ filename);
                fileOffset = decompressFile(filename, start, compressFileLen);
                fileOffset = fileOffset.trim();               
              } 
              if(fileOffset.startsWith("A"))
              {
                String[] fileStr=fileOffset.split(":");
                compressFileName = fileStr[1];
                long start = Long.parseLong(fileStr[2]);
                int compressFileLen = Integer.parseInt(fileStr[3]);
                String filename = Config.getWorkPath() + "/logs/TR" + testRun + "/" + compressFileName + "/nd/sqb/" + resultSet[8];
                Log.debugLogAlways("RestResource","executeQuery","","","File Path for compress File: "+ filename);
                fileContent = getDataFromFile(filename, start, compressFileLen);  
                fileOffset = fileContent;
              }
              String[] buffer = fileOffset.split("_");

              for(int j = 0; j < buffer.length; j++)
              {
                int idx=0,serviceMethodId=0;double isApp=0.0f;
                String serviceMethodName="";
                double callTime=0.0f;
                if(buffer[j].startsWith("T") || buffer[j].startsWith("E"))
                {
                  BackendHotSpotDTO backendHotSpotDTO = new BackendHotSpotDTO();
                  String temp[] = buffer[j].split(":");
                  if(temp.length >= 6)
                  {
                    callTime = Double.parseDouble(temp[5]);
                  }
                  double abs_Call_StartTime = fpStartAbs + (callTime * 1000);
                  String abs_Call_StartTime_String = ExecutionDateTime.convertDateTimeStampToFormattedString((long)abs_Call_StartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  double endTime=abs_Call_StartTime+Double.parseDouble(temp[2]);
                  double abs_Call_StartTime_backend=abs_Call_StartTime;
                  String modBackendStartTime=ExecutionDateTime.convertDateTimeStampToFormattedString((long)abs_Call_StartTime_backend, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  int ret1=Double.compare(abs_Call_StartTime_backend, Double.parseDouble(endTimeInMillisecs+""));
                  int ret2=Double.compare(endTime, Double.parseDouble(timeInMillisecs+""));
                  if(temp.length<6 || (ret1<=0) && (ret2>=0))
                  {
                    if(Integer.parseInt(temp[4]) != -1)
                      backendIdForCallOut.add(Integer.parseInt(temp[4]));
                    if(Integer.parseInt(temp[1]) != -1)
                      backendIds.add(Integer.parseInt(temp[1]));
                    backendHotSpotDTO.setBackendId(Integer.parseInt(temp[1]));
                    backendHotSpotDTO.setBackendDuration(Float.parseFloat(temp[2]));
                    backendHotSpotDTO.setBackendType(Integer.parseInt(temp[3]));
                    backendHotSpotDTO.setBackendSubType(Integer.parseInt(temp[4]));
                    backendHotSpotDTO.setBackendStartTime(abs_Call_StartTime_String);
                    backendHotSpotDTO.setModifiedBackendStartTime(modBackendStartTime);
                    backendHotSpotDTO.setStarttimeInMs((float)abs_Call_StartTime);
                    backendHotSpotDTO.setFpInstance(resultSet[9]);
                    backendHotSpotDTO.setSeqNumber(temp[0].substring(1));
                    if(buffer[j].startsWith("E"))
                    {
                      if(temp.length >= 10){
                        if(Integer.parseInt(temp[3])==1){
                          backendHotSpotDTO.setNetworkreq(temp[8]);
                          backendHotSpotDTO.setNetworkres(temp[9]);
                        } 
                      }
                    } 
                    if(buffer[j].startsWith("T"))
                    {
                      if(temp.length >=9){
                        if(Integer.parseInt(temp[3])==1){
                          backendHotSpotDTO.setNetworkreq(temp[7]);
                          backendHotSpotDTO.setNetworkres(temp[8]);
                        }
                      } 
                    }

                    if(buffer[j].startsWith("E"))
                    {
                      backendHotSpotDTO.setErrorCount(true);
                    }    
                    backendHotSpotArray.add(backendHotSpotDTO);                   
                  }
                }else if(buffer[j].startsWith("c") || buffer[j].startsWith("C")){
                  String temp[] = buffer[j].split(":");
                  if(temp.length == 6)
                  {
                    callTime = Double.parseDouble(temp[5]);
                  }
                  double abs_InternalCall_StartTime = fpStartAbs + (callTime * 1000);
                  String abs_Call_StartTime_String = ExecutionDateTime.convertDateTimeStampToFormattedString((long)abs_InternalCall_StartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  if(backendCallIdx==-1){
                    BackendHotSpotDTO backendHotSpotDTOC= new BackendHotSpotDTO();
                    backendHotSpotDTOC.setBackendId(Integer.parseInt(temp[1]));
                    backendHotSpotDTOC.setBackendDuration(Float.parseFloat(temp[2]));
                    backendHotSpotDTOC.setBackendType(Integer.parseInt(temp[3]));
                    backendHotSpotDTOC.setBackendSubType(Integer.parseInt(temp[4]));
                    backendHotSpotDTOC.setBackendStartTime(abs_Call_StartTime_String);
                    backendHotSpotDTOC.setStarttimeInMs((float)abs_InternalCall_StartTime);
                    backendIds.add(Integer.parseInt(temp[1]));
                    backendCallIdx=backendHotSpotArray.size();
                    ArrayList<BackendCalloutData> buff = new ArrayList<BackendCalloutData>();
                    backendHotSpotDTOC.setCoherenceCallOuts(buff);
                    backendHotSpotArray.add(backendHotSpotDTOC);
                  }
                  else{
                    BackendHotSpotDTO backendHotSpotDTOC=backendHotSpotArray.get(backendCallIdx);
                    ArrayList<BackendCalloutData> coherenceCallout=backendHotSpotDTOC.getCoherenceCallOuts();
                    if(temp.length < 7) {
                      Log.debugLogAlways("RestResource", "", "", "", "WARNING :  Invalid format :-  "+Arrays.toString(temp));
                      coherenceCallout.add(new BackendCalloutData());
                    } else {
                      BackendCalloutData newBcoData;
                      newBcoData = new BackendCalloutData();
                      newBcoData.setBackendSubType(Integer.parseInt(temp[2]));
                      newBcoData.setCount(Integer.parseInt(temp[3]));
                      newBcoData.setMin(Float.parseFloat(temp[4]));
                      newBcoData.setMax(Float.parseFloat(temp[5]));
                      newBcoData.setCumAvg(Double.parseDouble(temp[6]));
                      coherenceCallout.add(newBcoData);
                    }
                  }
                }
              }
            }
          }
        }

      }catch(Exception ex)
      {
        System.out.println("Exception in getting Query Result ---- "+ex);
        ex.printStackTrace(); 
      }
    }
    if(instanceIds.startsWith(","))
      instanceIds=instanceIds.substring(1, instanceIds.length());

    MibeLixExecuteQuery query = new MibeLixExecuteQuery(testRun);
    ConcurrentHashMap<Integer,String> backendNames = query.getBackendName(Integer.parseInt(testRun),backendIds.toString().replace("[", "").replace("]", ""));

    for(int bcid:backendIdForCallOut)
    {
      String temp=query.getBackendSubTypeName(bcid);
      backendSubTypeNameMap.put(bcid,temp);
    }


    for( int backendId:backendIds)
    {
      String temp=backendNames.get(backendId);
      backendNameMap.put(backendId,temp);
      String renamedTemp=MibeLix_2.getNameFromPropertiesFile(temp);
      renamebackendNameMap.put(backendId, renamedTemp);
    }
    result.put("actualBackendNameMap",backendNameMap);
    result.put("renamebackendNameMap",renamebackendNameMap);
    result.put("backendInfoList", backendHotSpotArray);
    result.put("backendSubTypeNameMap",backendSubTypeNameMap);
    result.put("fpInst", instanceIds);
    return new Gson().toJson(result);
  }

  public static String decompressFile (String fileName, long start, int len) 
  {
    String srcData = "";
    try (FileInputStream fis = new FileInputStream(fileName))
    {
      srcData = shovelCompressedFileToString(fis, start, len);
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return srcData;
  }
 //==========================================================================
public static String getDataFromFile(String filePath, long offset, int length ){
String out = "";
try (FileInputStream in = new FileInputStream(filePath)) {
  return RestResource.shovelUnCompressedFileToString(in, offset, length);
} catch (Exception e) {
      e.printStackTrace();
	}
	return out;
}

//reads from offset to length and store in byte array and then copy to string and then return.
private static String shovelUnCompressedFileToString(InputStream stream, long offset, int length)
  {
    try {
           byte[] bytesToRead = new byte[length + 50];
	   String finalResult = "";
	   int bytesRead;
	   stream.skip(offset);
	   bytesRead = stream.read(bytesToRead, 0, length);
	   if(bytesRead > 0) finalResult = new String(bytesToRead, 0, bytesRead);
	   //finalResult could contain a part of record(i.e its partial record). length is approx taken.
	   return finalResult;
	   
    }catch (Exception e){e.printStackTrace();}
 
    return "";
  }


private static String shovelCompressedFileToString(InputStream stream, long offset, int length)
  {
    try {
           byte[] bytesToRead = new byte[length + 50];
           stream.skip(offset); 
           stream.read(bytesToRead, 0, length);
	    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytesToRead);
            GZIPInputStream gzipStream = new GZIPInputStream(byteStream);
	    String line = "";
	   try (BufferedReader in = new BufferedReader(new InputStreamReader(gzipStream))) {
	     line = in.readLine();
	   }
	   if (line == null)
	    {
	      return line;
	    }
	   if(MibeLix_2.transactionDebugFlag > 1)
		Log.debugLogAlways(line, "shovelCompressedFileToString", "", "", "After decomress file content- "+ line);
	   //finalResult could contain a part of record(i.e its partial record). length is approx taken.
	   return line;
   
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


@POST
@Path("/flowpathreportForFPAnalyserEX")

@Produces("text/plain")
public String getFlowpathDataForFPAnalyserEX(HashMap<String, String>FPObj)

{ 

  @SuppressWarnings("unused")
  long start = System.currentTimeMillis();

  String cmdArgs = FPObj.get("cmdArgs");
  String testRun = FPObj.get("testRun");
  String tierName = FPObj.get("btName");
  String pagination = FPObj.get("pagination");
  Long startTime = null;  
  Long endTime = null;
  
  
  
  String filename = FPObj.get("FileName");
  
  
   
  String strStartTime = "";
  String strEndTime = "";
  if((cmdArgs != null) && !cmdArgs.equals("NA") && !cmdArgs.equals("") && !cmdArgs.equals("undefined"))
  {
    filename = tierName + "_"+System.currentTimeMillis() + ".json";
    //store the command arguments as JSON in the copylink directory.
    String strPath = Config.getWorkPath() + "/logs/TR" + testRun + "/nd/copylink/"+filename;
    try {
          File fileToSave = new File(strPath);
          if(!fileToSave.getParentFile().exists())
            fileToSave.getParentFile().mkdirs();   
          // if file doesnt exists, then create it
          if(!fileToSave.exists())
          {
            fileToSave.createNewFile();
          }

          FileWriter fw = new FileWriter(strPath);
          BufferedWriter bw = new BufferedWriter(fw);
          JSONObject inputJsonObject = new JSONObject();

          String jsonstring;
          String[] inputArr = cmdArgs.split("--");
          for (int i = 1; i < inputArr.length; i++) {
            String[] keyVal = inputArr[i].split("\\s+");
            inputJsonObject.put(keyVal[0],keyVal[1]);
          }
          jsonstring = inputJsonObject.toJSONString();
          bw.write(jsonstring);
          bw.close();
          }
   catch(Exception e)
          {
            e.printStackTrace();
          }

   }

  JSONParser parser = new JSONParser();
  
  //here check filename and get command from json file
  if( (filename != null) && !filename.equals("") && !filename.equals("undefined") && !filename.equals("NA"))
  { 
    String strPath = Config.getWorkPath() + "/logs/TR" + testRun + "/nd/copylink/"+filename;
    try{
          //in case there "%2F" in filename
           strPath = strPath.replace("%2F","/");
           System.out.println("FileName2 in Read area" + filename);
           System.out.println("FileName in Read area" + strPath);
     
           FileReader strObj = new FileReader(strPath);
           System.out.println("unxpected error" + strObj);
           JSONObject objects = (JSONObject) parser.parse(strObj);
           
           if(objects.get("testrun") != null)
            cmdArgs = " --testrun " + " "+ objects.get("testrun").toString() +"  ";
           if(objects.get("tierid") != null)
            cmdArgs += " --tierid " + " " + objects.get("tierid") +"  ";
           if(objects.get("fpinstance") != null)
            cmdArgs += " --fpinstance " + objects.get("fpinstance").toString() +"  ";
          if((objects.get("abs_starttime") != null) && !objects.get("abs_starttime").equals("NA"))
            cmdArgs += " --abs_starttime " + objects.get("abs_starttime") +"  ";
           if((objects.get("abs_endtime") != null) && !objects.get("abs_endtime").equals("NA"))
            cmdArgs += " --abs_endtime " + objects.get("abs_endtime") +"  ";
           if(objects.get("status") != null)
            cmdArgs += " --status " +  objects.get("status") +"  ";
            
      
         }
    catch(FileNotFoundException fe) {
          fe.printStackTrace();
         }
    catch (IOException e) {
          e.printStackTrace();
         }
    catch(Exception ps) {
          ps.printStackTrace();
        }
  }
  
  if((FPObj.get("startTime") != null) && !FPObj.get("startTime").equals("NA"))
   startTime = Long.parseLong(FPObj.get("startTime"));
   if((FPObj.get("endTime") != null) && !FPObj.get("endTime").equals("NA"))
      endTime = Long.parseLong(FPObj.get("endTime"));
   
  if((startTime != null) && !startTime.equals("NA"))
   strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  
  if((endTime != null) && !endTime.equals("NA"))
   strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(endTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
   System.out.println("CommandArgs------------>" + cmdArgs + "---\n" + testRun + "--\n" + tierName + "-\n"+pagination+"-\n"+startTime+"-\n"+endTime+"");
  ArrayList<FlowPathCompDTO> flowPathArray = null;
  flowPathArray = new ArrayList<FlowPathCompDTO>();
  DrillDownLogger.logDebugLog("RestResource", "getFlowPathReport", "", "", 
                              "Started. Command Arguments : " + cmdArgs);

  String procName = "ndi_db_get_flowpath_data";
  if(validateField(tierName) && !tierName.equals("AllTransactions"))
  {
    try{
          if(null == tracingExecuteQuery)
          {
            tracingExecuteQuery = new MibeLixExecuteQuery(testRun);
          }
             
          cmdArgs = cmdArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(
          Integer.parseInt(testRun), tierName);
       }
    catch(Exception e){ e.printStackTrace(); }
  }

  Vector<String> ErrorVect = new Vector<String>();
  Vector<String> SuccessVect = new Vector<String>();
  HashMap<String, Object> resultMap = new HashMap<String, Object>();
    
       
    CmdExec cmdExec = new CmdExec();
  System.out.println("*****===" + Scenario.getTestRunStartTime(Integer.parseInt(testRun)));
  RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  boolean success = cmdExec.getResultByCommand(SuccessVect, procName, cmdArgs + pagination, 0, userName, null);
  boolean error = cmdExec.getResultByCommand(ErrorVect, procName, cmdArgs + " --get_count 1", 0, userName, null);
  System.out.println("Vector size------->" + SuccessVect.size());
  if(success && error) {
    try{
          HashMap<String, Integer> columnNameColumnIndex = new HashMap<String, Integer>();
          String [] fistRowOfData =  SuccessVect.get(0).toString().split("\\|");
          int counter = 0;
          for(int index=0 ; index<fistRowOfData.length ; index++)
           columnNameColumnIndex.put(fistRowOfData[index], index);

          for (int index = 1; index < SuccessVect.size(); index++) //start from 2nd row.
           {
                  String [] data =  SuccessVect.get(index).toString().split("\\|", -1);
        
                   FlowPathCompDTO fpCompDTO = null;
                  
                  fpCompDTO = new FlowPathCompDTO(data, columnNameColumnIndex,index);
                  flowPathArray.add(fpCompDTO);
                 } 
                 String strFinalSize = "0"; 
                 if(ErrorVect != null && ErrorVect.size() > 1)
                  strFinalSize = ErrorVect.get(1).toString();

          resultMap.put("totalCount", strFinalSize);
          resultMap.put("data", flowPathArray);
          resultMap.put("strStartTime", strStartTime);
          resultMap.put("strEndTime", strEndTime);
          resultMap.put("fileName", filename);
        }
        catch(Exception e)
        {

        Log.stackTraceLog("RestResource", "getFlowpathData", "", "", "Exception - ", e);
        return "{\"Status\":\""+ e.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

          //no result from the command
          if(null == SuccessVect)
          {
            Log.errorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "",
              "No results from query. Where command : " + cmdArgs);

            return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          String json = "";
          Gson gson = new Gson();
          json = gson.toJson(resultMap);

          System.out.println("Using C Query: End Time in Ms : " + System.currentTimeMillis());
          return json;
      }
  else { 

  Log.debugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs " + cmdArgs);
  String finalError = ""; 
  String strErrorStatus = "";
  if(!success)
  {
      for(int i=0;i<SuccessVect.size();i++) {
        strErrorStatus = SuccessVect.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"");
        finalError =  finalError.concat(strErrorStatus + "\\n");
      }
    return "{\"Status\":\"" + finalError + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }
  else
  {
      for(int i=0;i<ErrorVect.size();i++) {
        strErrorStatus = ErrorVect.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"");
        finalError =  finalError.concat(strErrorStatus + "\\n");
       }  
      return "{\"Status\":\"" + finalError + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }

  }
 }

@POST
@Path("/flowpathreportForFPAnalyser")

@Produces("text/plain")
public String getFlowpathDataForFPAnalyser(@FormParam("cmdArgs") String cmdArgs, @FormParam("pagination") String pagination, @QueryParam("testRun") String testRun ,@FormParam("btName") String tierName)
{ 

  @SuppressWarnings("unused")
  long start = System.currentTimeMillis();

  ArrayList<FlowPathCompDTO> flowPathArray = null;
  flowPathArray = new ArrayList<FlowPathCompDTO>();
  DrillDownLogger.logDebugLog("RestResource", "getFlowPathReport", "", "", 
                              "Started. Command Arguments : " + cmdArgs);

  String procName = "ndi_db_get_flowpath_data";
  if(validateField(tierName) && !tierName.equals("AllTransactions"))
  {
    try{
          if(null == tracingExecuteQuery)
          {
            tracingExecuteQuery = new MibeLixExecuteQuery(testRun);
          }
             
          cmdArgs = cmdArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(
          Integer.parseInt(testRun), tierName);
       }
    catch(Exception e){ e.printStackTrace(); }
  }

  Vector<String> ErrorVect = new Vector<String>();
  Vector<String> SuccessVect = new Vector<String>();
  HashMap<String, Object> resultMap = new HashMap<String, Object>();
    
       
    CmdExec cmdExec = new CmdExec();
  RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  boolean success = cmdExec.getResultByCommand(SuccessVect, procName, cmdArgs + pagination, 0, userName, null);
  boolean error = cmdExec.getResultByCommand(ErrorVect, procName, cmdArgs + " --get_count 1", 0, userName, null);
  System.out.println("Vector size------->" + SuccessVect.size());
  if(success && error) {
    try{
          HashMap<String, Integer> columnNameColumnIndex = new HashMap<String, Integer>();
          String [] fistRowOfData =  SuccessVect.get(0).toString().split("\\|");
          int counter = 0;
          for(int index=0 ; index<fistRowOfData.length ; index++)
           columnNameColumnIndex.put(fistRowOfData[index], index);
          
          //Data rows are pipe(|) delimited; the first row holds the column names.
          for (int index = 1; index < SuccessVect.size(); index++) //start from 2nd row.
           {
                  String [] data =  SuccessVect.get(index).toString().split("\\|", -1);
        
                   //populating data to object
                   FlowPathCompDTO fpCompDTO = null;

                  fpCompDTO = new FlowPathCompDTO(data, columnNameColumnIndex,index);
                  flowPathArray.add(fpCompDTO);
                 } 
                 String strFinalSize = "0"; 
                 if(ErrorVect != null && ErrorVect.size() > 1)
                  strFinalSize = ErrorVect.get(1).toString();
                  resultMap.put("totalCount", strFinalSize);
                  resultMap.put("data", flowPathArray);
        }
        catch(Exception e)
        {

        Log.stackTraceLog("RestResource", "getFlowpathData", "", "", "Exception - ", e);
        return "{\"Status\":\""+ e.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

          //no result from the command
          if(null == SuccessVect)
          {
            Log.errorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "",
              "No results from query. Where command : " + cmdArgs);

            return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          String json = "";
          Gson gson = new Gson();
          json = gson.toJson(resultMap);

          System.out.println("Using C Query: End Time in Ms : " + System.currentTimeMillis());
          return json;
      }
  else { 

  Log.debugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs " + cmdArgs);
  String end = ""; 
  String errstatus = "";
  if(!success)
  {
      for(int i=0;i<SuccessVect.size();i++) {
        errstatus = SuccessVect.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"");
        end =  end.concat(errstatus + "\\n");
      }
    return "{\"Status\":\"" + end + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }
  else
  {
      for(int i=0;i<ErrorVect.size();i++) {
        errstatus = ErrorVect.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"");
        end =  end.concat(errstatus + "\\n");
       }  
      return "{\"Status\":\"" + end + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }

  }
 }

@GET
@Path("/flowpathreport")
@Produces("text/plain")
public String getFlowpathData(@QueryParam("cmdArgs") String cmd, @Context HttpServletRequest requestContext)
{
  long start = 0;
  try
  { 
    start = System.currentTimeMillis();
    String requestURL = requestContext.getRequestURL().toString();
    String queryParam = requestContext.getQueryString();
    if(queryParam.indexOf("resetAllConfigParams") != -1)
    {
      DrillDownConfig.destroy();
    }
    DrillDownConfig.init();
    DrillDownLogger.logDebugLog("RestResource", "getFlowpathData", "", "", 
                             "Rest Call Occured for fetching flowpaths. Requested URL : "+requestURL + " , Requested URL's Parameters : "+queryParam);

    DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                             "All Configured keywords from config.ini are : "+DrillDownConfig.showAllConfigParams());    
    MultivaluedMap<String, String> qParams = info.getQueryParameters();
    RestResourceProcessor rScnProc = new RestResourceProcessor();
    
    cmd = rScnProc.getFlowPathReportJSON(qParams, cmd);

    DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                             "Rest Call Completed for fetching flowpaths. Total Time Taken : "+(System.currentTimeMillis()-start)+" ms.");
  }
  catch(Exception e)
  {
    e.printStackTrace();
    cmd = "NA";
  }
  return cmd;
}

@GET
@Path("/flowpathquery")
@Produces("text/plain")
public String getFlowpathQuery()
{
  String returnJson = "";
  
  Log.debugLogAlways("RestResource", "flowpathquery", "", "", "flowpathquery CASE STARTED ....");
  MultivaluedMap<String, String> qParams = info.getQueryParameters();
  
  RestResourceProcessor rScnProc = new RestResourceProcessor();
  
  returnJson = rScnProc.getFlowPathQueryJSON(qParams);

  return returnJson;
}

@GET
@Path("/erroneousflowpath")
@Produces("text/plain")
public String getErroneousflowpath(@QueryParam("flowpathtype") String flowPathType)
{
  String listResult = "";
  if(validateField(flowPathType)) {
  listResult = myResultCalcu(Integer.parseInt(flowPathType));
  }
  return listResult;
}

//returns the 1-based positions of the set bits, lowest bit first, comma separated.
private String myResultCalcu(int number)
{
  String listResult = "";
  String result = "";
  result = Integer.toBinaryString(number);
  System.out.println("Entered number is : "+ number);
  System.out.println("In Binary : "+ result);

  int len = result.length();
  int k = 1;
  int mid = 0;
  while (len != mid)
  {
      char val = result.charAt(len -1);
      if(val == '1')
      {
          listResult += k + ",";
      }
      len--;
      k++;     
  }
  if(!listResult.isEmpty())
    listResult = listResult.substring(0, listResult.length() - 1);
 
  return listResult;
}

@GET
@Path("/flowpathqueryEx")
@Produces("text/plain")
public String getFlowpathQueryEx(@Context HttpServletRequest requestContext)
{
  long start = System.currentTimeMillis();
  String requestURL = requestContext.getRequestURL().toString();
  String queryParam = requestContext.getQueryString();
  if(queryParam.indexOf("resetAllConfigParams") != -1)
  {
    DrillDownConfig.destroy();
  }
  DrillDownConfig.init();
  DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                              "Rest Call Occured for fetching DBQueries. Requested URL : "+requestURL + " , Requested URL's Parameters : "+queryParam);
  DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                              " All Config params are : "+DrillDownConfig.showAllConfigParams());

  String returnJson = "";
  
  MultivaluedMap<String, String> qParams = info.getQueryParameters();
  RestResourceProcessor rScnProc = new RestResourceProcessor();
  returnJson = rScnProc.getFlowPathQueryExJSON(qParams);
  
  DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                              "Rest Call Completed for fetching DBQueries. Total Time Taken : "+(System.currentTimeMillis()-start)+" ms.");
  
  return returnJson;
}
  
  @GET 
  @Path("/groupExceptionData")
  @Produces({MediaType.TEXT_PLAIN})
  public String getGroupedExceptionData()
  {
    MultivaluedMap<String, String> mp = info.getQueryParameters();
    final String procName = "ndi_db_get_exception_data";
    String testRun = mp.getFirst("testRun"); 
    String inst =  mp.getFirst("flowPathInstance");     
    String tierId = mp.getFirst("tierid");
    String serverId = mp.getFirst("serverid");
    String appId = mp.getFirst("appid"); 
    String tierName =  mp.getFirst("tierName");
    String serverName =   mp.getFirst("serverName");
    String appName =  mp.getFirst("appName");
    String startTime = mp.getFirst("strStartTime"); 
    String endTime = mp.getFirst("strEndTime"); 
    String failedQuery = mp.getFirst("failedQuery"); 
    String backendId = mp.getFirst("backendid"); 
    String backendName = mp.getFirst("backendName"); 
    String backendSubType = mp.getFirst("backendSubType"); 
    String exceptionClassId =  mp.getFirst("exceptionClassId");   
    String templateName = mp.getFirst("templateName");
    System.out.println("exception class id--------"+exceptionClassId);
    //For Grouping And Ordering
    String groupby = mp.getFirst("groupby"); 
    String orderby =  mp.getFirst("orderby");   
    String btCategory =  mp.getFirst("btCategory"); 
    String statusCode =  mp.getFirst("statusCode"); 
    String seqNum =  mp.getFirst("seqno");   
    String calloutError =  mp.getFirst("calloutError");
    String limit = mp.getFirst("limit"); 
    String offset = mp.getFirst("offset");
    String paginationCmd = " --limit "+limit+" --offset "+offset;
    String excClassId = mp.getFirst("excClassId"); 
    String excCauseId = mp.getFirst("excCauseId"); 
    String excMsgId = mp.getFirst("excMsgId"); 
    String excThrowingClassId = mp.getFirst("excThrowingClassId"); 
    String excThrowingMethodId = mp.getFirst("excThrowingMethodId"); 
    String excStackTraceId = mp.getFirst("excStackTraceId"); 
    String excStackTraceName = mp.getFirst("excStackTraceName"); 
    String nsUrlIndex = mp.getFirst("nsUrlIndex"); 
    String page = mp.getFirst("page"); 
    String pageIndex = mp.getFirst("pageIndex"); 
    String script = mp.getFirst("script"); 
    String transaction = mp.getFirst("transaction"); 
    String location = mp.getFirst("location"); 
    String browser = mp.getFirst("browser"); 
    String access = mp.getFirst("access"); 
    

    String strStartTime = "";
    String strEndTime = "";
    
    if(!validateField(tierId)){
      GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
      String tiersSerApp = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
      if(tiersSerApp !=null && tiersSerApp.equals("") == false){
        String[] data = tiersSerApp.split(":");
        if(data.length > 0){
          tierId = data[0];
          serverId = data[1];
          appId = data[2];
        }
      }
    }
    
    String fpinst = inst;
    
    HashMap<String, Object> finalMap = new HashMap<String, Object>();
    List<ExceptionSummaryReportDTO> data = new ArrayList<ExceptionSummaryReportDTO>();


    Vector result = new Vector();                          
    Vector resultForCount= new Vector();                             
    String totalCount = "0";

    String strCmdArgs = "";
    
    if(validateField(testRun)) 
      strCmdArgs = " --testrun " + testRun +" --object 15 ";
      
    if(validateField(statusCode))
        strCmdArgs = strCmdArgs + " --status " + statusCode;
    if(validateField(inst))     
      strCmdArgs = strCmdArgs + " --fpinstance " + fpinst;
    if(validateField(tierId))
      strCmdArgs = strCmdArgs + " --tierid " + tierId;
    if(validateField(serverId))
      strCmdArgs = strCmdArgs + " --serverid " + serverId;
    if(validateField(appId))
      strCmdArgs = strCmdArgs + " --appid " + appId;
    if(validateField(startTime)){
      strCmdArgs = strCmdArgs + " --abs_starttime " + startTime;
    strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime),"MM/dd/yy HH:mm:ss" , TimeZone.getDefault());
    }
    if(validateField(endTime)) {
      strCmdArgs = strCmdArgs + " --abs_endtime " + endTime;
    strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime),"MM/dd/yy HH:mm:ss" , TimeZone.getDefault());
    }
    if(validateField(failedQuery))
      strCmdArgs = strCmdArgs + " --error_callout " + failedQuery;
    if(validateField(backendId))
      strCmdArgs = strCmdArgs + " --backendid " + backendId;
    if(validateField(backendName))
    {
      // encode separator and quote characters before passing the name as an argument
      backendName = backendName.replace(",","&#044;");
      backendName = backendName.replace("|","&#124;");
      backendName = backendName.replace(":","&#58;");
      backendName = backendName.replace(".","&#46;");
      backendName = backendName.replace("'","&#039;");
      backendName = backendName.replace("\"","&#034;");
      backendName = backendName.replace("\\\\","&#092;");
      backendName = backendName.replace("\n","&#010;");
      strCmdArgs = strCmdArgs + " --backendname \"" + backendName + "\"";
    }
    if(validateField(backendSubType))
      strCmdArgs = strCmdArgs + " --backend_subtype " + backendSubType;

    //for grouping
    if(validateField(groupby))
      strCmdArgs = strCmdArgs + " --group " + groupby;
    //for ordering in grouping
    if(validateField(orderby))
      strCmdArgs = strCmdArgs + " --order " + orderby ;
   
    if(validateField(btCategory))
      strCmdArgs = strCmdArgs + " --btcategory " + btCategory;
    
    
     if(validateField(excClassId))
      strCmdArgs = strCmdArgs + " --excclsid " + excClassId;
     else if(validateField(exceptionClassId))
      strCmdArgs = strCmdArgs + " --excclsid " + exceptionClassId;  
    if(validateField(excMsgId))
      strCmdArgs = strCmdArgs + " --excmsgid " + excMsgId;
    if(validateField(excCauseId))
      strCmdArgs = strCmdArgs + " --exccauseid " + excCauseId;
    if(validateField(excThrowingClassId))
      strCmdArgs = strCmdArgs + " --excthrclsid " + excThrowingClassId;
    if(validateField(excThrowingMethodId))
      strCmdArgs = strCmdArgs + " --excthrmtdid " + excThrowingMethodId;
    if(validateField(excStackTraceId))
      strCmdArgs = strCmdArgs + " --excstktrcid " + excStackTraceId;
    else if(validateField(excStackTraceName))
      strCmdArgs = strCmdArgs + " --excstacktrace " + excStackTraceName;
    if(validateField(nsUrlIndex))
      strCmdArgs = strCmdArgs + " --nsurlidx " + nsUrlIndex;
    if(validateField(page))
      strCmdArgs = strCmdArgs + " --page " + page;
    if(validateField(pageIndex))  
      strCmdArgs = strCmdArgs + " --pageidx " + pageIndex;
    if(validateField(script))
      strCmdArgs = strCmdArgs + " --script " + script;
    if(validateField(transaction))
      strCmdArgs = strCmdArgs + " --trans " + transaction;
    if(validateField(access))
      strCmdArgs = strCmdArgs + " --access " + access;
    if(validateField(browser))  
      strCmdArgs = strCmdArgs + " --browser " + browser; 
    if(validateField(location))  
      strCmdArgs = strCmdArgs + " --location " + location;
    if(validateField(seqNum))
      strCmdArgs = strCmdArgs + " --seqnum " + seqNum;
    
    if(validateField(calloutError)){
      if(calloutError.equals("true")){
      strCmdArgs = strCmdArgs + " --error_callout " + 1;}
      }
     
    System.out.println("strCmdArgs =====>> "+strCmdArgs);

    DrillDownLogger.logDebugLog("RestResource", "getGroupedExceptionData", "", "", "Rest Call Occured for fetching Grouped Exception data. CmdArgs Fomed : \n" + strCmdArgs);
     String is_velocity_enable = Config.getIntValue("isVelocity","0");
    String QUERY_PATH_1 = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

      if(is_velocity_enable.equals("1") && null != templateName && null != QUERY_PATH_1)
        {
         DrillDownLogger.logDebugLog("RestResource", "getGroupedExceptionData", "", "", " going to get query data using velocity using template: " + templateName + " ..............................................");
         VTStart vStart = new VTStart(userName);
         result = vStart.getQueryDataInVector(strCmdArgs+paginationCmd, templateName, QUERY_PATH_1).getResult();
         totalCount = vStart.getQueryDataInVector(strCmdArgs+paginationCmd, templateName, QUERY_PATH_1,"countQuery").getCount();
           DrillDownLogger.logDebugLog("RestResource", "getGroupedExceptionData", "", "", " total count : "+ totalCount +"......................................");
          if((null!=result)){
          {//success

          }}
          else
        {
          Log.errorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + strCmdArgs);
          String errMsg = "No result from query";
          return "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
      }
       else 
      {
            //to get exception data  
    
            DrillDownLogger.logDebugLog("RestResource", "getGroupedExceptionData", "", "", " going to get query data using SHELL  C query..............................................");
    CmdExec cmdExec = new CmdExec();
    boolean retVal = cmdExec.getResultByCommand(result, procName , strCmdArgs+paginationCmd , 0, userName, null);
    cmdExec.getResultByCommand(resultForCount, procName , strCmdArgs + " --get_count 1" , 0, userName, null);
    if(!retVal == false)
    {  //success
    }else
    {
      Log.debugLog("RestResource", "getExceptionSummaryReport", "", "", "getExceptionSummaryReport for error case hence returning ....cmdargs " + strCmdArgs);
    String errMsg = "";

      if(retVal == false){
        for(int i = 0; i < result.size(); i++){
          errMsg =  errMsg.concat(result.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
        }
        String resp = "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";

        return resp;
      }
    }
    String[] cntData = {"0", "0" ,"0"};
    if(resultForCount != null && resultForCount.size() > 1){  
      cntData = resultForCount.get(1).toString().split("\\|");  
    }

    totalCount= cntData[0];
      }

    try
    {
      HashMap<String, Integer> hm= new HashMap<String, Integer>();

    String[] cols = result.get(0).toString().split("\\|");
    for(int i = 0; i < cols.length ; i++){
      hm.put(cols[i], i);
    }

    for(int i = 1; i < result.size(); i++){

      String[] fields = result.get(i).toString().split("\\|");
    data.add(new ExceptionSummaryReportDTO(fields,hm));
    }

    finalMap.put("totalCount", totalCount);

    finalMap.put("data", data);
      finalMap.put("startTime", strStartTime);
      finalMap.put("endTime", strEndTime);

    }
    catch(Exception ex)
    {
      Log.stackTraceLog("RestResource", "getExceptionSummaryReport", "", "", "Exception - ", ex);
    }

    String jsonStr = new Gson().toJson(finalMap);

    return jsonStr;
   
  }


   
   @GET @Path("/exceptionCount")@Produces({MediaType.TEXT_PLAIN})
  public String getExceptionCount(@QueryParam("testRun") String testRun, @QueryParam("cmdArgs") String cmdArgs)
  {
    Log.debugLog("RestResource", "getExceptionCount", "", "", "DB REQ CASE STARTED ....");
    
    final String procName = "ndi_db_get_exception_data";
    
    List<ExceptionSummaryReportDTO> data = new ArrayList<ExceptionSummaryReportDTO>();
  
  
    Vector result = new Vector();                        
    String totalCount = "0";
  
  
    CmdExec cmdExec = new CmdExec();
    boolean retVal = cmdExec.getResultByCommand(result, procName , cmdArgs + " --get_count 1" , 0, userName, null);

    MibeLixExecuteQuery transObj = new MibeLixExecuteQuery(testRun);
    if(!retVal == false)
    {  //success
    }
    else
    {
      Log.debugLog("RestResource", "getExceptionData", "", "", "getExceptionData for error case hence returning ....cmdargs " + cmdArgs);
    String errMsg = "";

      if(retVal == false){
        for(int i = 0; i < result.size(); i++){
          errMsg =  errMsg.concat(result.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
        }
        return "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    }
   
    String[] cntData = {"0", "0" ,"0"};
    if(result != null && result.size() > 1){  
      cntData = result.get(1).toString().split("\\|");  
    }
    totalCount = cntData[0];
    return totalCount;
  }

	@GET
	@Path("/exceptionReport")
  @Produces(MediaType.TEXT_PLAIN)
  public String getExceptionData()
  {

    Log.debugLog("RestResource", "getExceptionData", "", "", "DB REQ CASE STARTED ....");

    MultivaluedMap<String, String> params = info.getQueryParameters();
   
		String command = "ndi_db_get_exception_data";
		String cmdArgs = "";

		String testRun = params.getFirst("testRun");
		String flowPathInstance = params.getFirst("flowPathInstance");
		String tierId = params.getFirst("tierid");
		String serverId = params.getFirst("serverid");
		String appId = params.getFirst("appid");
		String tierName = params.getFirst("tierName");
		String serverName = params.getFirst("serverName");
		String appName = params.getFirst("appName");
		String strStartTime = params.getFirst("strStartTime");
		String strEndTime = params.getFirst("strEndTime");
		String failedQuery = params.getFirst("failedQuery");
		String backendId = params.getFirst("backendid");
		String backendName = params.getFirst("backendName");
		String backendSubType = params.getFirst("backendSubType");
		String exceptionClassId = params.getFirst("exceptionClassId");
		String throwingClassId = params.getFirst("throwingClassId");
		String throwingMethodId = params.getFirst("throwingMethodId");
		String excMsgId = params.getFirst("excMsgId");
		String excCauseId = params.getFirst("excCauseId");
		String excStackTraceId = params.getFirst("excStackTraceId");
		String excStackTraceName = params.getFirst("excStackTraceName");
		String templateName = params.getFirst("templateName");
		String pagination = params.getFirst("pagination");
		String showCount = params.getFirst("showCount");
		String seqno = params.getFirst("seqno");
		String calloutError = params.getFirst("calloutError");
		String urlIdx = params.getFirst("urlIdx");
		
		String cmdArgsParam = params.getFirst("cmdArgs");
		
		
		String emptyString = "";
		String nsUrlIndex =params.getFirst("nsUrlIndex");
    String page =params.getFirst("page");
    String pageIndex =params.getFirst("pageIndex");
    String script =params.getFirst("script");
    String transaction =params.getFirst("transaction");
    String location =params.getFirst("location");
    String browser =params.getFirst("browser");
    String access =params.getFirst("access");
    
		
    if(!validateField(tierId))
    {
      GetTierServerAppId tierServerAppId = new GetTierServerAppId();
      String tierServerAppIds = tierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
      if(tierServerAppIds != null && !tierServerAppIds.equals(""))
      {
        String[] coreID = tierServerAppIds.split(":");
        if(coreID.length > 0)
        {
          tierId = coreID[0];
          serverId = coreID[1];
          appId = coreID[2];
        }
      }
    }
		
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<ExceptionReportDto> list = new ArrayList<>();
		Vector inputData = new Vector();
		Vector inputData2 = new Vector();
		 String countValue = "0";
		
		
  	CmdExec ttCmdExec = new CmdExec();
  	
  	
  	String startTime = "";
  	String endTime = "";
  	
  	  if (validateField(testRun)) cmdArgs = " --testrun " + testRun + " --object 15 --status -2";
		  if (validateField(flowPathInstance)) cmdArgs += " --fpinstance " + flowPathInstance;
		  if (validateField(tierId)) cmdArgs += " --tierid " + tierId;
		  if (validateField(serverId)) cmdArgs += " --serverid " + serverId;
		  if (validateField(appId)) cmdArgs += " --appid " + appId;
		  if (validateField(strStartTime)){ cmdArgs += " --abs_starttime " + strStartTime;
		                                    startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		                                  }
		                                  
		  if (validateField(strEndTime)){ cmdArgs += " --abs_endtime " + strEndTime;
		                                  endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		                                }                          
		  if (validateField(failedQuery)) cmdArgs += " --error_callout " + failedQuery;
		  if (validateField(backendId)) cmdArgs += " --backendid " + backendId;
		  if (validateField(backendSubType)) cmdArgs += " --backend_subtype " + backendSubType;
		  if (validateField(backendName)) cmdArgs += " --backendname \"" + backendName.replace(",", "&#044;").replace("|", "&#124;").replace(":", "&#58;").replace(".", "&#46;").replace("'", "&#039;").replace("\"", "&#034;").replace("\\\\", "&#092;").replace("\n","&#010;")+ "\"";
		  
		  if (validateField(exceptionClassId)) cmdArgs += " --excclsid " + exceptionClassId;
		  if (validateField(throwingClassId)) cmdArgs += " --excthrclsid " + throwingClassId;
		  if (validateField(throwingMethodId)) cmdArgs += " --excthrmtdid " + throwingMethodId;
      if (validateField(seqno)) cmdArgs += " --seqnum " + seqno;
		  if (validateField(urlIdx)) cmdArgs += " --urlidx " + urlIdx;
		  if (validateField(excMsgId)) cmdArgs += " --excmsgid " + excMsgId;
		  if (validateField(excCauseId)) cmdArgs += " --exccauseid " + excCauseId;
		  if (validateField(excStackTraceId)) cmdArgs += " --excstktrcid " + excStackTraceId;
     else if (validateField(excStackTraceName)) cmdArgs += " --excstacktrace " + excStackTraceName;

		  if (validateField(nsUrlIndex)) cmdArgs += " --nsurlidx " + nsUrlIndex;
      if (validateField(page)) cmdArgs += " --page " + page;
      if (validateField(pageIndex)) cmdArgs += " --pageidx " + pageIndex;
      if (validateField(script)) cmdArgs += " --script " + script;
      if (validateField(transaction)) cmdArgs += " --trans " + transaction;
      if (validateField(access)) cmdArgs += " --access " + access;
      if (validateField(browser)) cmdArgs += " --browser " + browser;
      if (validateField(location)) cmdArgs += " --location " + location;

      if(validateField(calloutError) && calloutError.equals("true")) cmdArgs += " --error_callout 1";

      if(null != cmdArgsParam)  cmdArgs = cmdArgsParam;

      if(null == pagination) pagination = "";

      MibeLixExecuteQuery ttQuery = new MibeLixExecuteQuery(testRun);
      
      //Added below condition for fetching the data from db using velocity template
      String isVelocity = Config.getIntValue("isVelocity", "0");
      
      //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
      String templateFilePath  =  VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
      DrillDownLogger.logDebugLog("RestResource","getExceptionData","","","Rest Call Occured for fetching Grouped Exception data. CmdArgs Fomed : \n" + cmdArgs);
      if(isVelocity.equals("1") && null != templateName && null != templateFilePath)
      {
       
       DrillDownLogger.logDebugLog("RestResource","getExceptionData","","", " going to get query data using velocity..............................................");
       VTStart vtstart = new VTStart(userName);
       Vector result = vtstart.getQueryDataInVector(cmdArgs + pagination, templateName, templateFilePath).getResult();
       String count = vtstart.getQueryDataInVector(cmdArgs + pagination, templateName, templateFilePath, "countQuery").getCount();
       DrillDownLogger.logDebugLog("RestResource","getExceptionData","","", " total count = "+ count +"  ............................................");
       
        try 
        {
          HashMap<String, Integer> mapBackendID = new HashMap<>();
          String[] columnNames = result.get(0).toString().split("\\|");
          Set<Integer> backendIdSet = new HashSet<Integer>();

          for (int i = 0; i < columnNames.length; i++)
          {
            mapBackendID.put(columnNames[i],  i);
          }
          for (int i = 1; i < result.size(); i++) 
          {
            String[] data = result.get(i).toString().split("\\|",-1);
            ExceptionReportDto obj = new ExceptionReportDto(data,  mapBackendID);
            if(!obj.getBackendId().equals("-1") && !obj.getBackendId().equals("-"))
              backendIdSet.add(Integer.parseInt(obj.getBackendId()));
            list.add(obj);
          }
          if (backendIdSet.size() > 0)
          {
            ConcurrentHashMap<Integer, String> innerMap = ttQuery.getBackendName(Integer.parseInt(testRun), backendIdSet.toString().replace("[", "").replace("]", ""));
            HashMap<Integer, String> outerMap = new HashMap<>();
            for(int recordBackendId : backendIdSet)
            {
              String backNameInDB = innerMap.get(recordBackendId);
              outerMap.put(recordBackendId, backNameInDB);
              String backNameInProp = MibeLix_2.getNameFromPropertiesFile(backNameInDB);
              //Checking If Backend name is updated in property file
              if (!backNameInProp.equals(outerMap.get(recordBackendId)))
              {
                 outerMap.put(recordBackendId, backNameInProp);
              }
            }
            map.put("backendidandName", outerMap);
           }
           if (result == null) {
            Log.errorLog("RestResource", "getExceptionData", "", "", "No results from query. Where command : " + cmdArgs);
            return "{\"Status\":\"" + "No result from query" + "\",\"totalCount\":\"0\",\"data\":\"" + "" + "\"}";
           }
           
          map.put("totalCount", count);
          map.put("data", list);
          map.put("startTime", startTime);
          map.put("endTime", endTime);
          return new Gson().toJson(map);
        }catch (Exception e) {
          Log.stackTraceLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
          return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"" + "" + "\"}";
        }
         
      }else
      {
       

		  String[] countArr = {"0", "0", "0"};
		  String errStr = "";
 
		  
		  if (showCount.equals("false")) 
		  {
		    if(!ttCmdExec.getResultByCommand(inputData, command, cmdArgs + pagination, 0, userName, null))
        {
          Log.debugLog("RestResource", "getExceptionData", "", "", "getExceptionData for error case hence returning ....cmdargs " + cmdArgs);
          for (int z = 0; z < inputData.size(); z++) 
          {
            errStr = errStr.concat((inputData.get(z).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")  + "\\n"));
          }
          return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        try
        {  
            HashMap<String, Integer> mapBackendID = new HashMap<>();
            String[] columnNames = inputData.get(0).toString().split("\\|");
            Set<Integer> backendIdSet = new HashSet<Integer>();

            for (int i = 0; i < columnNames.length; i++)
              mapBackendID.put(columnNames[i],  i);

            for (int i = 1; i < inputData.size(); i++) 
            {
              String[] data = inputData.get(i).toString().split("\\|",-1);
              ExceptionReportDto obj = new ExceptionReportDto(data,  mapBackendID);

              if(!obj.getBackendId().equals("-1") && !obj.getBackendId().equals("-"))
                backendIdSet.add(Integer.parseInt(obj.getBackendId()));
              list.add(obj);
            }
          if (backendIdSet.size() > 0)
          {
            ConcurrentHashMap<Integer, String> innerMap = ttQuery.getBackendName(Integer.parseInt(testRun), backendIdSet.toString().replace("[", "").replace("]", ""));
            HashMap<Integer, String> outerMap = new HashMap<>();
            for(int recordBackendId : backendIdSet)
            {
              String backNameInDB = innerMap.get(recordBackendId);
              outerMap.put(recordBackendId, backNameInDB);
              String backNameInProp = MibeLix_2.getNameFromPropertiesFile(backNameInDB);
              //Checking If Backend name is updated in property file
              if (!backNameInProp.equals(outerMap.get(recordBackendId)))
              {
                 outerMap.put(recordBackendId, backNameInProp);
              }
            }
            map.put("backendidandName", outerMap);
           }
            map.put("data", list);
            map.put("startTime", startTime);
          map.put("endTime", endTime);
            return new Gson().toJson(map);
          }
          catch (Exception e) 
          {
            Log.stackTraceLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
            return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"" + "" + "\"}";
          }
		     }


    if(!ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --get_count 1", 0, userName, null))
    {
      Log.debugLog("RestResource", "getExceptionDataCount", "", "", "getExceptionData for error case hence returning ....cmdargs " + cmdArgs);
      for (int z = 0; z < inputData2.size(); z++) 
         errStr = errStr.concat((inputData2.get(z).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")  + "\\n"));

			return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
		}

		try 
		{

		  if (inputData2 != null && inputData2.size() > 1) 
		  {
        countArr = inputData2.get(1).toString().split("\\|");
  		  map.put("totalCount", countArr[0]);
      } 
      else
        map.put("totalCount", "0");

      return new Gson().toJson(map);
    } catch (Exception e)
    {
      Log.stackTraceLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"" + "" + "\"}";
    }
  }
	}

	@GET
	@Path("/logReport")
	@Produces(MediaType.TEXT_PLAIN)
	public String getLogData(@QueryParam("cmdArgs") String cmdArgs,  @QueryParam("pagination") String pagination)
	{
	  Log.debugLog("RestResource", "getLogData", "", "", "LOG CASE STARTED ....");

		String command = "ndi_db_get_app_logs";
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<LogReportDTO> list = new ArrayList<>();
		Vector inputData = new Vector();
        Vector inputData2 = new Vector();
  	CmdExec ttCmdExec = new CmdExec();
    if(!ttCmdExec.getResultByCommand(inputData,command, cmdArgs + pagination, 0, userName, null))
    { 
      // the count command is still run; the data command's errors are reported
      ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --get_count 1", 0, userName, null);
      Log.debugLog("RestResource", "getLogData", "", "", "getLogData for error case hence returning ....cmdargs " + cmdArgs);
      String errStr = "";
      for (int z = 0; z < inputData.size(); z++) 
         errStr = errStr.concat((inputData.get(z).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")  + "\\n"));
      return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    } 
    else if(!ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --get_count 1", 0, userName, null))
    {
      Log.debugLog("RestResource", "getLogData", "", "", "getLogData for error case hence returning ....cmdargs " + cmdArgs);
      String errStr = "";
      for (int z = 0; z < inputData2.size(); z++) 
        errStr = errStr.concat((inputData2.get(z).toString().replace("\"", "\\\"").replace("'", "\\\"") + "\\n"));
      return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
		try
    {
      HashMap<String, Integer> mapBackendID = new HashMap<>();
      String[] columnNames = inputData.get(0).toString().split("\\|");
      for (int i = 0; i < columnNames.length; i++)
          mapBackendID.put(columnNames[i],  i);

      for (int i = 1; i < inputData.size(); i++) 
      {
          String[] data = inputData.get(i).toString().split("\\|");
          LogReportDTO obj = new LogReportDTO(data,  mapBackendID);
          list.add(obj);
      }

      String[] countArr = {"0", "0", "0"};
      if (inputData2 != null && inputData2.size() > 1)
        countArr = inputData2.get(1).toString().split("\\|");
      
      map.put("totalCount", countArr[0]);
      map.put("data", list);
    } 
    catch (Exception e)
    {
      Log.stackTraceLog("RestResource", "getLogData", "", "", "Exception - ", e);
    }
		return new Gson().toJson(map);
	}





	@GET
	@Path("/httpReqResReport")
	@Produces(MediaType.TEXT_PLAIN)
	public String getHttpReqResReport(@QueryParam("cmdArgs") String cmdArgs,  @QueryParam("pagination") String pagination)
	{

	  Log.debugLog("RestResource", "getHttpReqResReport", "", "", "HTTP CASE STARTED ....");


		String command = "ndi_db_get_http_headers_info";
		HashMap<String, Object> map = new HashMap<String, Object>();
		ArrayList<HttpReqResDTO> list = new ArrayList<>();
		Vector inputData = new Vector();
    Vector inputData2 = new Vector();
  	CmdExec ttCmdExec = new CmdExec();
    if(!ttCmdExec.getResultByCommand(inputData,command, cmdArgs , 0, userName, null))
    { 
      // the status command is still run; the data command's errors are reported
      ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --getstatus 1", 0, userName, null);
      Log.debugLog("RestResource", "getHttpReqResReport", "", "", "getHttpReqResReport for error case hence returning ....cmdargs " + cmdArgs);
      String errStr = "";
      for (int z = 0; z < inputData.size(); z++)
        errStr = errStr.concat((inputData.get(z).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")  + "\\n"));
      return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    } 
    else if(!ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --getstatus 1", 0, userName, null))
    {
      Log.debugLog("RestResource", "getHttpReqResReport", "", "", "getHttpReqResReport for error case hence returning ....cmdargs " + cmdArgs);
      String errStr = "";
      for (int z = 0; z < inputData2.size(); z++)
        errStr = errStr.concat((inputData2.get(z).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n"));
      return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }

		try
    {
      HashMap<String, Integer> mapBackendID = new HashMap<>();
      String[] columnNames = inputData.get(0).toString().split("\\|");
      for (int i = 0; i < columnNames.length; i++)
          mapBackendID.put(columnNames[i],  i);

      for (int i = 1; i < inputData.size(); i++) 
      {
        String[] data = inputData.get(i).toString().split("\\|");
        HttpReqResDTO obj = new HttpReqResDTO(data,  mapBackendID);
        list.add(obj);
      }

      String statusCode = "";
      if (inputData2 != null && inputData2.size() > 1)
        statusCode = inputData2.get(1).toString();
      
      map.put("statusCode", statusCode);
      map.put("data", list);
    } 
    catch (Exception e)
    {
      Log.stackTraceLog("RestResource", "getHttpReqResReport", "", "", "Exception - ", e);
    }
        
		return new Gson().toJson(map);
	}

 
 @GET
  @Path("/exceptionSummaryReport")
  @Produces(MediaType.TEXT_PLAIN)
  public String getExceptionSummaryReport(@QueryParam("cmdArgs") String cmdArgs,@QueryParam("pagination") String pagination)
  {
    Log.debugLog("RestResource", "getExceptionSummaryReport", "", "", "Summary exception CASE STARTED ....");
    String command = "ndi_db_get_exception_data";
    HashMap<String, Object> map = new HashMap<String, Object>();
    ArrayList<ExceptionSummaryReportDTO> list = new ArrayList<>();
    Vector inputData = new Vector();
    Vector inputData2 = new Vector();
    CmdExec ttCmdExec = new CmdExec();
    if(!ttCmdExec.getResultByCommand(inputData,command, cmdArgs + pagination, 0, userName, null))
    { 
      // the count command is still run; the data command's errors are reported
      ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --get_count 1", 0, userName, null);
      Log.debugLog("RestResource", "getExceptionSummaryReport", "", "", "getExceptionSummaryReport for error case hence returning ....cmdargs " + cmdArgs);
      String errStr = "";
      for (int z = 0; z < inputData.size(); z++) 
      errStr = errStr.concat((inputData.get(z).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")  + "\\n"));
      return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    } 
    else if(!ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --get_count 1", 0, userName, null))
    {
       Log.debugLog("RestResource", "getExceptionSummaryReport", "", "", "getExceptionSummaryReport for error case hence returning ....cmdargs " + cmdArgs);
       String errStr = "";
       for (int z = 0; z < inputData2.size(); z++) 
          errStr = errStr.concat((inputData2.get(z).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")  + "\\n"));
       return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
    try
    {
      HashMap<String, Integer> mapBackendID = new HashMap<>();
      String[] columnNames = inputData.get(0).toString().split("\\|");
      for (int i = 0; i < columnNames.length; i++)
          mapBackendID.put(columnNames[i],  i);
      for (int i = 1; i < inputData.size(); i++) 
      {
        String[] data = inputData.get(i).toString().split("\\|");
        ExceptionSummaryReportDTO obj = new ExceptionSummaryReportDTO(data,  mapBackendID);
        list.add(obj);
      }
      String[] countArr = {"0", "0", "0"};
      if (inputData2 != null && inputData2.size() > 1){ 
        countArr = inputData2.get(1).toString().split("\\|");
       }  
      map.put("totalCount", countArr[0]);
      map.put("data", list);
    } 
    catch (Exception e)
    {
      Log.stackTraceLog("RestResource", "getExceptionSummaryReport", "", "", "Exception - ", e);
    }
    return new Gson().toJson(map);
  }
  
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @GET
  @Path("/exceptionAggReport")
  @Produces(MediaType.TEXT_PLAIN)
  public String getExceptionAggReport(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination) {
    Log.debugLog("RestResource", "exceptionAggReport", "", "", "aggregate exception CASE STARTED ....");

    final String queryName = "ndi_db_get_exception_data";
    final HashMap<String, Object> returnMap = new HashMap<>();
    final ArrayList<ExceptionAggReportDTO> reportDTOs = new ArrayList<>();
    Vector<String> reportDataTableVector = new Vector<String>();
    Vector<String> reportDataTableVectorForCount = new Vector<String>();
    CmdExec cmdExec = new CmdExec();
    boolean res = false;
    res = cmdExec.getResultByCommand(reportDataTableVector, queryName, cmdArgs+pagination, 0, userName, null);
    
    boolean res1 = cmdExec.getResultByCommand(reportDataTableVectorForCount, queryName, cmdArgs + " --get_count 1", 0, userName, null);
    if (res && res1) {
      try {

        HashMap<String, Integer> columnIndexHashMap = new HashMap<String, Integer>();
        String[] columnNameArray = reportDataTableVector.get(0).toString().split("\\|");
        for (int i = 0; i < columnNameArray.length; i++) {
          columnIndexHashMap.put(columnNameArray[i], i);
        }

        for (int rowIdx = 1; rowIdx < reportDataTableVector.size(); rowIdx++) {
          String[] dataArray = reportDataTableVector.get(rowIdx).toString().split("\\|");
          reportDTOs.add(new ExceptionAggReportDTO(dataArray, columnIndexHashMap));
        }

        String[] countArray = {"0","0","0"};//default when no count row is returned
        if((reportDataTableVectorForCount != null) && (reportDataTableVectorForCount.size() > 1))
          countArray = reportDataTableVectorForCount.get(1).toString().split("\\|");
        
        returnMap.put("totalCount", countArray[0]);
        returnMap.put("data", reportDTOs);
      } catch (Exception e) {
        Log.stackTraceLog("RestResource", "exceptionAggReport", "", "", "Exception - ", e);
      }
      return (new Gson()).toJson(returnMap);
    } else {
      Log.debugLog("RestResource", "exceptionAggReport", "", "", "exceptionAggReport for error case hence returning ....cmdargs " + cmdArgs);
      String status = "";
      if (!res) {
        for (int rowIdx = 0; rowIdx < reportDataTableVector.size(); rowIdx++) {
          status = status.concat(reportDataTableVector.get(rowIdx).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") 
                  + "\\n");
        }
        return "{\"Status\":\""+ status +"\",\"totalCount\":\"0\",\"data\":\"\"}";
      } else {
        for (int rowIdx = 0; rowIdx < reportDataTableVectorForCount.size(); rowIdx++) {
          status = status.concat(reportDataTableVectorForCount.get(rowIdx).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") 
                  + "\\n");
        }
        return "{\"Status\":\""+ status +"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    }
  }
  
  @SuppressWarnings({ "rawtypes", "unchecked", "unused" })
  @GET
  @Path("/compareMethods")
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedJSONForMethods(@QueryParam("cmdArgs") String cmdArgs) {
    try {
      Log.debugLog("RestResource", "getComparedJSon", "", "","Comparison of methods started....cmdargs " + cmdArgs);
      
      String queryName = "ndi_get_entity_time_ex";
      Vector reportDataTableVector = new Vector();
      CmdExec cmdExec = new CmdExec();

      String[] queries = cmdArgs.split(",%%%,");
      int queryLen = queries.length;

      NDCompareReportProcessor obj = new NDCompareReportProcessor();
      obj.setNumOfQueries(queryLen);

      for (int i = 0; i < queryLen; i++) {
        String currQuery = queries[i];
        // currQuery = testrun(0),startdate(1),starttime(2),enddate(3),endtime(4),selectedRadio(5),
        // tierName(6),serverName(7),ndAppName(8)
        String[] currQueryArray = currQuery.split(",", -1);
        String currQueryCmd = "";
        String testrun = "", startdate = "", enddate = "", starttime = "", endtime = "", selectedRadio = "";
        String tierName = "", serverName = "", ndAppName = "";

        try {
          testrun = currQueryArray[0];
        } catch (Exception e) {
          testrun = "NA";
        }
        try {
          tierName = currQueryArray[6];
          if (tierName.contains("$")) {
            tierName = tierName.replace("$", ",");
          }
        } catch (Exception e) {
          tierName = "NA";
        }
        try {
          serverName = currQueryArray[7];
          if (serverName.contains("$")) {
            serverName = serverName.replace("$", ",");
          }
        } catch (Exception e) {
          serverName = "NA";
        }
        try {
          ndAppName = currQueryArray[8];
          if (ndAppName.contains("$")) {
            ndAppName = ndAppName.replace("$", ",");
          }
        } catch (Exception e) {
          ndAppName = "NA";
        }
        try {
          if ((currQueryArray[1].equals("")) || (currQueryArray[2].equals(""))) {
            startdate = "";
          } else {
            startdate = currQueryArray[1] + " " + currQueryArray[2];
          }
        } catch (Exception e) {
          startdate = "NA";
        }
        try {
          if ((currQueryArray[3].equals("")) || (currQueryArray[4].equals(""))) {
            enddate = "";
          } else {
            enddate = currQueryArray[3] + " " + currQueryArray[4];
          }
        } catch (Exception e) {
          enddate = "NA";
        }
        try {
          selectedRadio = currQueryArray[5].toString().trim();
          if (selectedRadio.contains("$")) {
            selectedRadio = selectedRadio.replace("$", ",");
          }
        } catch (Exception e) {
          selectedRadio = "NA";
        }
        
        if (validateField(testrun)) {
          currQueryCmd += " --testrun " + testrun;
        }
        if (validateField(tierName)) {
          currQueryCmd += " --tierid " + tierName;
        }
        if (validateField(serverName)) {
          currQueryCmd += " --serverid " + serverName;
        }
        if (validateField(ndAppName)) {
          currQueryCmd += " --appid " + ndAppName;
        }
        if (validateField(startdate)) {
          String startDateInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(startdate, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone())+"";
          currQueryCmd += " --abs_starttime "+startDateInMillis;
        }
        if (validateField(enddate)) {
          String endDateInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(enddate, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone())+"";
          currQueryCmd += " --abs_endtime "+endDateInMillis;
        }
        if ((validateField(selectedRadio)) && (!selectedRadio.equalsIgnoreCase("addBT"))) {
          currQueryCmd += " --urlidx " + selectedRadio;
         }
        
        currQueryCmd += " --entity 0";
        
        Log.debugLog("RestResource", "getComparedJSon", "", "","Created query commad for query index : "+ i +" command : "+ currQueryCmd);
        System.out.println("currQueryCmd in Compare MT ---- " + currQueryCmd);
        
        cmdExec.getResultByCommand(reportDataTableVector, queryName, currQueryCmd, 0, userName, null);
        obj.processQueryResult(reportDataTableVector, (byte) 1, i, 0);

        reportDataTableVector.clear();
      }
      return obj.getCompareResultJSON();
    }catch (Exception e) {
      Log.stackTraceLog("RestResource", "getComparedJSONForMethods", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
  
  @SuppressWarnings({ "rawtypes", "unchecked" })
  @GET
  @Path("/compareQueries")
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedJSONForQueries(@QueryParam("cmdArgs") String cmdArgs) {
    try {
      Log.debugLog("RestResource", "getComparedJSon", "", "","Comparison of queries started....cmdargs " + cmdArgs);
      String queryName = "ndi_db_get_sql_timing";
      Vector reportDataTableVector = new Vector();
      CmdExec cmdExec = new CmdExec();
      
      String[] queries = cmdArgs.split(",%%%,");
      int queryLen = queries.length;
      
      NDCompareReportProcessor obj = new NDCompareReportProcessor();
      obj.setNumOfQueries(queryLen);
      
      for (int i = 0; i < queryLen; i++) {
        String currQuery = queries[i];
        //currQuery = testrun(0),startdate(1),starttime(2),enddate(3),endtime(4),selectedRadio(5), tierName(6),serverName(7),ndAppName(8)
        
        String[] currQueryArray = currQuery.split(",");
        String currQueryCmd = "";
        int urlIdxFromNDC = 0;
        String testrun = "", startdate = "", enddate = "", starttime = "", endtime = "", selectedRadio = "";
        String tierName = "", serverName = "", ndAppName = "";
        
        try {
          testrun = currQueryArray[0];
        } catch (Exception e) {
          testrun = "NA";
        }
        try {
          tierName = currQueryArray[6];
          if(tierName.contains("$")){
            tierName = tierName.replace("$", ",");
          }
        } catch (Exception e) {
          tierName = "NA";
        }
        try {
          serverName = currQueryArray[7];
          if(serverName.contains("$")){
            serverName = serverName.replace("$", ",");
          }
        } catch (Exception e) {
          serverName = "NA";
        }
        try {
          ndAppName = currQueryArray[8];
          if(ndAppName.contains("$")){
            ndAppName = ndAppName.replace("$", ",");
          }
        } catch (Exception e) {
          ndAppName = "NA";
        }
        try {
          if ((currQueryArray[1].equals("")) || (currQueryArray[2].equals(""))) {
            startdate = "";
          } else {
            startdate = currQueryArray[1] + " " + currQueryArray[2];
          }
        } catch (Exception e) {
          startdate = "NA";
        }
        try {
          if ((currQueryArray[3].equals("")) || (currQueryArray[4].equals(""))) {
            enddate = "";
          } else {
            enddate = currQueryArray[3] + " " + currQueryArray[4];
          }
        } catch (Exception e) {
          enddate = "NA";
        }
        
        try {
          selectedRadio = currQueryArray[5].toString().trim();
          if(selectedRadio.contains("$")){
            selectedRadio = selectedRadio.replace("$", ",");
          }
        } catch (Exception e) {
          selectedRadio = "NA";
        }
        
        if (validateField(testrun)) {
          currQueryCmd += " --testrun " + testrun;
        }
        if (validateField(tierName)) {
          currQueryCmd += " --tierid " + tierName;
        }
        if (validateField(serverName)) {
          currQueryCmd += " --serverid " + serverName;
        }
        if (validateField(ndAppName)) {
          currQueryCmd += " --appid " + ndAppName;
        }
        if (validateField(startdate)) {
          String startDateInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(startdate, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone())+"";
          currQueryCmd += " --abs_starttime "+startDateInMillis;
        }
        if (validateField(enddate)) {
          String endDateInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(enddate, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone())+"";
          currQueryCmd += " --abs_endtime "+endDateInMillis;
        }
        if ((validateField(selectedRadio)) && (!selectedRadio.equalsIgnoreCase("addBT"))){
          currQueryCmd += " --urlidx " + selectedRadio;
          urlIdxFromNDC = 2;
         }
        
        Log.debugLog("RestResource", "getComparedJSon", "", "","Created query commad for query index : "+ i +" command : "+ currQueryCmd);
        
        cmdExec.getResultByCommand(reportDataTableVector, queryName, currQueryCmd, 0, userName, null);
        obj.processQueryResult(reportDataTableVector, (byte) 2, i, urlIdxFromNDC);
        
        reportDataTableVector.clear();
      }
      return obj.getCompareResultJSONForDB();
    }catch (Exception e) {
      Log.stackTraceLog("RestResource", "getComparedJSONForQueries", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }

  @Path("/downloadReport")
  @POST
  @Produces(MediaType.TEXT_PLAIN)
  public String getDownloadReport(@FormParam("varFilterCriteria") String varFilterCriteria, 
                                  @FormParam("downloadType") String downloadType, 
                                  @FormParam("strSessionId") String strSessionId,
                                  @FormParam("strSrcFileName") String strSrcFileName,
                                  @FormParam("strRptTitle") String strRptTitle,
                                  @FormParam("jsonData") String jsonData, 
                                  @FormParam("renameArray") String renameArray, 
                                  @FormParam("colOrder") String colOrder, 
                                  @FormParam("strOperName") String strOperName,
                                  @FormParam("strHtmlFileName") String strHtmlFileName,
                                  @FormParam("testRun") String testRun,
                                  @FormParam("arrDataValues3json") String arrDataValues3json,
                                  @FormParam("isNDMode") String isNDMode) {
    
    Log.debugLog("RestResource","getDownloadReport","","","download report is started....Download Type: "+ downloadType);
    String linkURL = "";
    if((strOperName != null) && (strOperName.equals("SeqDiag"))){
      ExportMethodCallToHTML exportMethodCallToHTML = new ExportMethodCallToHTML();
      if (downloadType.equals("HTML")) {
        boolean resultHTML = false;
        
        exportMethodCallToHTML.setTestRun(testRun);
        if (!varFilterCriteria.equals("")) {
          exportMethodCallToHTML.setFilterCriteria(varFilterCriteria);
        }

        try{arrDataValues3json =  LZString.decompressFromEncodedURIComponent(arrDataValues3json);}catch (Exception exception) {System.out.println("exception while uncompressing ------" + exception);}
        
        
        String[] tempArr = arrDataValues3json.substring(2, arrDataValues3json.length() - 2).replaceAll("\"", "").split("\\],\\[");
        String[][] arrDataValues3 = new String[tempArr.length][12];
        for (int i = 0; i < arrDataValues3.length; i++) {
          arrDataValues3[i] = tempArr[i].split(",");
          arrDataValues3[i][0] = arrDataValues3[i][0].replace("%2C",",");
        }
        
        try {
          resultHTML = exportMethodCallToHTML.exportMethodCallToHTML(arrDataValues3, null, strHtmlFileName, isNDMode);
        } catch (Exception e) {
          System.out.println("Exception in NDSequenceDiagram.jsp - " + e);
        }
        if(resultHTML)
          linkURL = strHtmlFileName;
      }
    } else{
      try{jsonData = LZString.decompressFromEncodedURIComponent(jsonData);}catch (Exception exception) {System.out.println("exception while uncompressing ------" + exception);}
      
      String varFilterCriteriaArray[] = new String[1];
      varFilterCriteriaArray[0] = varFilterCriteria;

      String strSrc[][] = PDF.get2DArrayFromJSON2(jsonData, renameArray, "", colOrder);
      ArrayList<String[][]> srcTableData = new ArrayList<String[][]>();
      srcTableData.add(strSrc);
      ArrayList<String[]> strFilterCriteria = new ArrayList<String[]>();
      strFilterCriteria.add(varFilterCriteriaArray);
      if (downloadType.equals("pdf")) {

        String text = "";
        String page_setup = "";
        int column = strSrc[0].length;
        String tablewiseColAlignment = "";
        String[] row_child = null;
        String[][] textArray = null;
        int textDirection = 0;

        String graphImgFlagArray = "";
        String orientationArray = "";

         linkURL = PDF.generatePDF(strRptTitle, strSessionId, strSrcFileName, varFilterCriteriaArray, text, strSrc,column, page_setup, row_child, tablewiseColAlignment, textArray,textDirection, graphImgFlagArray, orientationArray);
  
      } else if (downloadType.equals("excel")) {
        String strOperName2[] = {""};
        String strTableTitleArray[][] = { { "" }, { "table" } };
        ArrayList<String[]> arrImageList = new ArrayList<String[]>();
    
    
          
        linkURL = Excel.generateExcel(strRptTitle, strSessionId, strSrcFileName, srcTableData,arrImageList, strFilterCriteria,strTableTitleArray, strOperName2, "");
  
      } else if (downloadType.equals("word")) {
        String text = "";
        String page_setup = "";
        int column = strSrc[0].length;
        String tablewiseColAlignment = "";
        String[] row_child = null;
        String[][] textArray = null;
        int textDirection = 0;
  
        String graphImgFlagArray = "";
        String orientationArray = "";
          linkURL = WordDoc.generateWordDoc(strRptTitle, strSessionId, strSrcFileName, varFilterCriteriaArray, text,
                                       strSrc, column, page_setup, row_child, tablewiseColAlignment,
                                       textArray, textDirection, graphImgFlagArray, orientationArray);
  
      } else if (downloadType.equals("csv")) {
        String text = "";
        String page_setup = "";
        int column = strSrc[0].length;
        String tablewiseColAlignment = "";
        String row_child = null;
        String[][] textArray = null;
        int textDirection = 0;
  
        String graphImgFlagArray = "";
        String orientationArray = "";
          linkURL = GenerateCSV.generateCSVDoc(strRptTitle, strSessionId, strSrcFileName, varFilterCriteriaArray, text, strSrc, column, page_setup, row_child,
                                          tablewiseColAlignment, textArray, textDirection, graphImgFlagArray, orientationArray);
  
      }
    }

    return linkURL;
  }
  
  @SuppressWarnings({ "rawtypes", "unchecked", "unused" })
  @GET
  @Path("/compareFPMethods")
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedJSONForFPMethods(@QueryParam("cmdArgs") String cmdArgs) {
    try {
      Log.debugLog("RestResource", "getComparedJSONForFPMethods", "", "","Comparison of fp methods started....cmdargs " + cmdArgs);
      
      String queryName = "ndi_get_entity_time_ex";
      Vector reportDataTableVector = new Vector();
      CmdExec cmdExec = new CmdExec();

      String[] queries = cmdArgs.split(",%%%,");
      int queryLen = queries.length;

      NDCompareReportProcessor obj = new NDCompareReportProcessor();
      obj.setNumOfQueries(queryLen);

      for (int i = 0; i < queryLen; i++) {
        String currQuery = queries[i];
        // currQuery = testrun(0),startdate(1),enddate(2),url(3),tierName(4),serverName(5),
        // ndAppName(6),fpInstanceName(7)
        String[] currQueryArray = currQuery.split(",", -1);
        String currQueryCmd = "";
        String testrun = "", startdate = "", enddate = "", starttime = "", endtime = "", selectedRadio = "";
        String tierName = "", serverName = "", ndAppName = "", fpName = "", fpInstanceName = "", url = "";

        try {
          testrun = currQueryArray[0];
        } catch (Exception e) {
          testrun = "NA";
        }
        try {
          startdate = currQueryArray[1];
        } catch (Exception e) {
          startdate = "NA";
        }
        try {
          enddate = currQueryArray[2];
        } catch (Exception e) {
          enddate = "NA";
        }
        try {
          tierName = currQueryArray[4];
          if (tierName.contains("$")) {
            tierName = tierName.replace("$", ",");
          }
        } catch (Exception e) {
          tierName = "NA";
        }
        try {
          serverName = currQueryArray[5];
          if (serverName.contains("$")) {
            serverName = serverName.replace("$", ",");
          }
        } catch (Exception e) {
          serverName = "NA";
        }
        try {
          ndAppName = currQueryArray[6];
          if (ndAppName.contains("$")) {
            ndAppName = ndAppName.replace("$", ",");
          }
        } catch (Exception e) {
          ndAppName = "NA";
        }
        try {
          url = currQueryArray[3].toString().trim();
          if (url.contains("$")) {
            url = url.replace("$", ",");
          }
        } catch (Exception e) {
          url = "NA";
        }
        try {
          fpInstanceName = currQueryArray[7];
        } catch (Exception e) {
          fpInstanceName = "NA";
        }
        
        if (validateField(testrun)) {
          currQueryCmd += " --testrun " + testrun;
        }
        if (validateField(tierName)) {
          currQueryCmd += " --tierid " + tierName;
        }
        if (validateField(serverName)) {
          currQueryCmd += " --serverid " + serverName;
        }
        if (validateField(ndAppName)) {
          currQueryCmd += " --appid " + ndAppName;
        }
        if (validateField(startdate)) {
          currQueryCmd += " --abs_starttime " + startdate;
        }
        if (validateField(enddate)) {
          currQueryCmd += " --abs_endtime " + enddate;
        }
        if ((validateField(url)) && (!url.equalsIgnoreCase("addBT"))) {
          currQueryCmd += " --urlidx " + url;
        }
        if ((validateField(fpInstanceName)) && (!fpInstanceName.equalsIgnoreCase("addBT"))) {
        currQueryCmd += " --fpinstance " + fpInstanceName;
          }
        
        currQueryCmd += " --entity 0";
        
        Log.debugLog("RestResource", "getComparedJSon", "", "","Created query commad for query index : "+ i +" command : "+ currQueryCmd);
        System.out.println("currQueryCmd in Compare MT ---- " + currQueryCmd);
        
        cmdExec.getResultByCommand(reportDataTableVector, queryName, currQueryCmd, 0, userName, null);
        obj.processQueryResult(reportDataTableVector, (byte) 1, i, 0);

        reportDataTableVector.clear();
      }
      return obj.getCompareResultJSON();
    }catch (Exception e) {
      Log.stackTraceLog("RestResource", "getComparedJSONForMethods", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
  
  @SuppressWarnings({ "rawtypes", "unchecked" })
  @GET
  @Path("/compareFPQueries")
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedFPJSONForQueries(@QueryParam("cmdArgs") String cmdArgs) {
    try {
      Log.debugLog("RestResource", "getComparedFPJSONForQueries", "", "","Comparison of fp queries started....cmdargs " + cmdArgs);
      String queryName = "ndi_db_get_sql_timing";
      Vector reportDataTableVector = new Vector();
      CmdExec cmdExec = new CmdExec();
      
      String[] queries = cmdArgs.split(",%%%,");
      int queryLen = queries.length;
      
      NDCompareReportProcessor obj = new NDCompareReportProcessor();
      obj.setNumOfQueries(queryLen);
      
      for (int i = 0; i < queryLen; i++) {
        String currQuery = queries[i];
        //currQuery = testrun(0),startdate(1),enddate(2),url(3),tierName(4),serverName(5), ndAppName(6) ,fpInstanceName(7)
        
        String[] currQueryArray = currQuery.split(",");
        String currQueryCmd = "";
        int urlIdxFromNDC = 0;
        String testrun = "", startdate = "", enddate = "", url = "", fpName = "", fpInstanceName = "";
        String tierName = "", serverName = "", ndAppName = "";
        
        try {
          testrun = currQueryArray[0];
        } catch (Exception e) {
          testrun = "NA";
        }
        try {
          startdate = currQueryArray[1];
        } catch (Exception e) {
          startdate = "NA";
        }
        try {
          enddate = currQueryArray[2];
        } catch (Exception e) {
          enddate = "NA";
        }
        try {
          tierName = currQueryArray[4];
          if (tierName.contains("$")) {
            tierName = tierName.replace("$", ",");
          }
        } catch (Exception e) {
          tierName = "NA";
        }
        try {
          serverName = currQueryArray[5];
          if (serverName.contains("$")) {
            serverName = serverName.replace("$", ",");
          }
        } catch (Exception e) {
          serverName = "NA";
        }
        try {
          ndAppName = currQueryArray[6];
          if (ndAppName.contains("$")) {
            ndAppName = ndAppName.replace("$", ",");
          }
        } catch (Exception e) {
          ndAppName = "NA";
        }
        try {
          url = currQueryArray[3].toString().trim();
          if (url.contains("$")) {
            url = url.replace("$", ",");
          }
        } catch (Exception e) {
          url = "NA";
        }
        try {
          fpInstanceName = currQueryArray[7];
        } catch (Exception e) {
          fpInstanceName = "NA";
        }
        
        if (validateField(testrun)) {
          currQueryCmd += " --testrun " + testrun;
        }
        if (validateField(tierName)) {
          currQueryCmd += " --tierid " + tierName;
        }
        if (validateField(serverName)) {
          currQueryCmd += " --serverid " + serverName;
        }
        if (validateField(ndAppName)) {
          currQueryCmd += " --appid " + ndAppName;
        }
        if (validateField(startdate)) {
          currQueryCmd += " --abs_starttime " + startdate;
        }
        if (validateField(enddate)) {
          currQueryCmd += " --abs_endtime " + enddate;
        }
        if ((validateField(url)) && (!url.equalsIgnoreCase("addBT"))) {
          currQueryCmd += " --urlidx " + url;
          urlIdxFromNDC = 2;
        }
        if ((validateField(fpInstanceName)) && (!fpInstanceName.equalsIgnoreCase("addBT"))) {
         currQueryCmd += " --fpinstance " + fpInstanceName;
           }
        
        Log.debugLog("RestResource", "getComparedJSon", "", "","Created query commad for query index : "+ i +" command : "+ currQueryCmd);
        
        cmdExec.getResultByCommand(reportDataTableVector, queryName, currQueryCmd, 0, userName, null);
        obj.processQueryResult(reportDataTableVector, (byte) 2, i, urlIdxFromNDC);
        
        reportDataTableVector.clear();
      }
      return obj.getCompareResultJSONForDB();
    }catch (Exception e) {
      Log.stackTraceLog("RestResource", "getComparedJSONForQueries", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
	
	@GET
	@Produces(MediaType.TEXT_PLAIN)
	@Path("/ASGroupFrameData")
	public String getASGroupFrameData(@QueryParam("cmdArgs") String cmdArgs) {
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		String procName = "ndi_db_get_thread_hotspot_data_ex";
        
        String testRun = queryParams.getFirst("testRun");
        String tierName = queryParams.getFirst("tierName");
        String serverName = queryParams.getFirst("serverName");
        String appName = queryParams.getFirst("appName");
        String strStartTime = queryParams.getFirst("strStartTime");
        String strEndTime = queryParams.getFirst("strEndTime");
        String searchKeyVal = queryParams.getFirst("searchKeyVal");
        String depth = queryParams.getFirst("depth");
        String avgDuration = queryParams.getFirst("avgDuration");
        String hsLimit = queryParams.getFirst("hsLimit");
        String hsOffset = queryParams.getFirst("hsOffset");
        
        String strCmdArgs = " --group stsignature ";
        
        if(validateField(testRun))
        	strCmdArgs = strCmdArgs + " --testrun "+ testRun;
        
        if(validateField(tierName))
        	strCmdArgs = strCmdArgs + " --tiername "+ tierName;
        
        if(validateField(serverName) && !serverName.equalsIgnoreCase("Overall"))
        	strCmdArgs = strCmdArgs + " --servername "+ serverName;
        
        if(validateField(appName) && !appName.equalsIgnoreCase("Overall"))
        	strCmdArgs = strCmdArgs + " --appname "+ appName;
		
		if(validateField(searchKeyVal))
            strCmdArgs = strCmdArgs + " --stackTraceFilter "+ searchKeyVal;
        
        if(validateField(depth))
        	strCmdArgs = strCmdArgs + " --depth "+ depth;
        
        if(validateField(avgDuration))
        	strCmdArgs = strCmdArgs + " --comp_avgduration "+ avgDuration;
        
        if(validateField(strStartTime))
        	strCmdArgs = strCmdArgs + " --StartTime "+ strStartTime;
        
        if(validateField(strEndTime))
        	strCmdArgs = strCmdArgs + " --EndTime "+ strEndTime;
        
        if(validateField(hsOffset))
        	strCmdArgs = strCmdArgs + " --offset "+ hsOffset;
        
        if(validateField(hsLimit))
        	strCmdArgs = strCmdArgs + " --limit "+ hsLimit;
        
        System.out.println("Final CMD in case of all frame = " + strCmdArgs);
        
        boolean bolRsltFlag = false;
        Vector<String> nvData = new Vector<String>();
        String[][] nvSplitData = null;
        CmdExec nvCmdObj_1 = new CmdExec();

		bolRsltFlag = nvCmdObj_1.getResultByCommand(nvData, procName, strCmdArgs, 0, userName, null);
		
		Log.debugLog("RestResource", "executing ndi_db_get_thread_hotspot_data_ex", "", "", "Checking Commnad executed successfully or not. bolRsltFlag = "
				+ bolRsltFlag);

		if (!bolRsltFlag) {
			Log.debugLog("RestResource", "getAutoSensorData", "", "", "error case....cmdargs " + strCmdArgs);
			String strTemp = "";
			for (int i = 0; i < nvData.size(); i++) {
				strTemp = strTemp.concat(nvData.get(i).toString().trim()
						.replace("\"", "\\\"").replace("'", "\\\"")
						+ "\\n");
			}
			return "{\"Status\":\"" + strTemp + "\",\"totalCount\":\"0\",\"data\":\"\"}";
		}
		
		ArrayList<ASGroupDTO> data = new ArrayList<ASGroupDTO>();
		try {
			
			HashMap<String, Integer> hmHeaders = new HashMap<String, Integer>();

            // First line holds the column headers; map each to its index
            String strColumns[] = (nvData.get(0)).toString().split("\\,");
            for (int nI = 0; nI < strColumns.length; nI++)
                  hmHeaders.put(strColumns[nI], nI);
            for (int nI = 1; nI < nvData.size(); nI++) {
            	String strSplitLine[] = (nvData.get(nI)).toString().split("\\,");
                data.add(new ASGroupDTO(strSplitLine, hmHeaders));
            }
            
            String strGivenStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            String strGivenEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

            HashMap hash = new HashMap();
            hash.put("startTime", strGivenStartTime);
            hash.put("endTime", strGivenEndTime);
            hash.put("data", data);
            return new Gson().toJson(hash);
        } catch (Exception e) {
            e.printStackTrace();
            Log.stackTraceLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "", "", "Exception - ", e);
            return "[]";
        }
	}	
	

	@GET
	@Produces(MediaType.TEXT_PLAIN)
	@Path("/ASStackTraceData")
	public String getASStackTraceData() {

		try {
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			
			Vector StackTraceList = new Vector();
			String cmdArgs = "";

			String testRun = queryParams.getFirst("testRun");
			String tierId = queryParams.getFirst("tierId");
			String serverId = queryParams.getFirst("serverId");
			String appId = queryParams.getFirst("appId");
			String threadId = queryParams.getFirst("threadId");
			String hsTimeInMs = queryParams.getFirst("hsTimeInMs");
			String hotSpotDuration = queryParams.getFirst("hotSpotDuration");
			String strStartTime = queryParams.getFirst("strStartTime");
			String strEndTime = queryParams.getFirst("strEndTime");
			String stsignature = queryParams.getFirst("stsignature");
			String depth = queryParams.getFirst("depth");
			String minDepth = queryParams.getFirst("minDepth");
			String maxDepth = queryParams.getFirst("maxDepth");
			String flowpathInstance = queryParams.getFirst("flowpathInstance");
			String instanceType = queryParams.getFirst("instanceType");

			Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "",
					"getAutoSensorStackTraceData CASE STARTED ....cmdargs "
							+ cmdArgs);
			String strCmdArgs = "";


			String procName = "ndi_db_get_thread_hotspot_thread_dump";
			
			Vector<String> nvData = new Vector<String>();
			Vector<String> vtAllTemp = new Vector<String>();
			String[][] nvSplitData = null;
			CmdExec nvCmdObj_1 = new CmdExec();
			
				
			if(validateField(testRun))
				strCmdArgs = strCmdArgs + " --testrun "+ testRun;
			
			if(validateField(tierId))
				strCmdArgs = strCmdArgs + " --TierID "+ tierId;
			
			if(validateField(serverId))
				strCmdArgs = strCmdArgs + " --ServerID "+ serverId;
			
			if(validateField(appId))
				strCmdArgs = strCmdArgs + " --AppID "+ appId;
			
			if(validateField(threadId))
				strCmdArgs = strCmdArgs + " --ThreadId  "+ threadId;
			
			if(validateField(hsTimeInMs))
				strCmdArgs = strCmdArgs + " --hotspotStartTimestamp "+ hsTimeInMs;
			
			if(validateField(stsignature))
				strCmdArgs = strCmdArgs + " --stsignature "+ stsignature;
			
			if(validateField(depth))
				strCmdArgs = strCmdArgs + " --depth "+ depth;
			
			if(validateField(minDepth))
				strCmdArgs = strCmdArgs + " --min_depth "+ minDepth;
			
			if(validateField(maxDepth))
				strCmdArgs = strCmdArgs + " --max_depth "+ maxDepth;
			
			if(validateField(hotSpotDuration))
				strCmdArgs = strCmdArgs + " --hotspotDuration "+ hotSpotDuration;
			
			if(validateField(strStartTime))
				strCmdArgs = strCmdArgs + " --abs_startTime "+ strStartTime;
			
			if(validateField(strEndTime))
				strCmdArgs = strCmdArgs + " --abs_endTime "+ strEndTime;
			
			if(validateField(flowpathInstance) && validateField(instanceType))
			{
				if (instanceType.equals("NodeJS"))
					strCmdArgs = strCmdArgs + " --fpinstance "+ flowpathInstance;
			}
			
			
			boolean bolRsltFlag = false;

			bolRsltFlag = nvCmdObj_1.getResultByCommand(nvData, procName, strCmdArgs, 0, userName, null);
			
			Log.debugLog("RestResource", "execute_nsi_db_get_flowpath_thread_dump_data", "", "",
					"Checking Commnad executed successfully or not. = "
							+ bolRsltFlag);
	
			if (!bolRsltFlag) {
				Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "",
						"getMergeThreadHotspotData for error case hence returning ....cmdargs "
								+ strCmdArgs);
				String strTemp = "";
	
				for (int nX = 0; nX < nvData.size(); nX++) {
					strTemp = strTemp.concat(nvData.get(nX).toString()
							.trim().replace("\"", "\\\"").replace("'", "\\\"")
							+ "\\n");
				}
				return "{\"Status\":\"" + strTemp + "\",\"data\":[]}";
			}
	
			try {
				for (int i = 1; i < nvData.size(); i++) {
					String temp = (nvData.get(i).toString());
					String temp1 = "";
					StringBuilder sb = new StringBuilder();
					filterNDMethods(temp, sb);
					temp1 = sb.toString();
					temp1 = temp1.substring(0, temp1.length()-1);
					StackTraceList = new StackTraceDTO().parseData(temp1, instanceType);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.stackTraceLog("RestResource", "execute_nsi_db_get_flowpath_thread_dump_data ", "", "", "Exception - ", e);
			}
			
			return new Gson().toJson(StackTraceList);
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog("RestResource", "ndi_db_get_thread_hotspot_thread_dump", "", "", "Exception - ", e);
			return "[]";
		}
	}
	
	@GET
	@Produces(MediaType.TEXT_PLAIN)
	@Path("/hotspotDataEX")
	public String getHotspotDataEx() {

		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
        HashMap map = new HashMap();
		String procName = "ndi_db_get_thread_hotspot_data";
		StringBuilder strCmdArgs = new StringBuilder();
		
		String testRun = queryParams.getFirst("testRun");
		String tierId = queryParams.getFirst("tierId");
		String serverId = queryParams.getFirst("serverId");
		String appId = queryParams.getFirst("appId");
		String strStartTime = queryParams.getFirst("strStartTime");
		String strEndTime = queryParams.getFirst("strEndTime");
		String btCategory = queryParams.getFirst("btCategory");
		String flowpathInstance = queryParams.getFirst("flowpathInstance");
		String threadId = queryParams.getFirst("threadId");
		String tierName = queryParams.getFirst("tierName");
		String serverName = queryParams.getFirst("serverName");
		String appName = queryParams.getFirst("appName");
		String instanceType = queryParams.getFirst("instanceType"); //For NodeJS, flowpathInstance will be there 

		String startTime, endTime;
		startTime = "NA";
		endTime = "NA";
		
		// Widen the requested window by five minutes on each side
		if(validateField(strStartTime)) {
			startTime = Long.parseLong(strStartTime) - 300000L + "";
		}
		
		if(validateField(strEndTime)) {
			endTime = Long.parseLong(strEndTime) + 300000L + "";
		}
		
		validateField(strCmdArgs, testRun, " --testrun ");
		validateField(strCmdArgs, tierId, " --tierid ");
		validateField(strCmdArgs, serverId, " --serverid ");
		validateField(strCmdArgs, appId, " --appid ");
		validateField(strCmdArgs, startTime, " --abs_startTime ");
		validateField(strCmdArgs, endTime, " --abs_endTime ");
		validateField(strCmdArgs, threadId, " --threadid ");
		
		if(validateField(instanceType)) {
			if (instanceType.equals("NodeJS"))
				validateField(strCmdArgs, flowpathInstance, " --fpinstance ");
		}
				
		System.out.println("Final strCmdArgs are ----  " +strCmdArgs.toString());
		boolean bolRsltFlag = false;
		   
		int nHotspotCount = 0;
		int nSystemCount = 0;
		int nDbCount = 0;
		int nExternalCount = 0;
		int nInstrCount = 0;
		   
		HashMap hsData = new HashMap(); //For Thread State Counts
		ArrayList lsState = new ArrayList(); //For Thread State Counts
		ArrayList cdata = new ArrayList();	// For Component Data 
		HashMap StackDep = new HashMap(); 	// for stack depth counts
		Vector<String> nvData = new Vector<String>();
		String[][] nvSplitData = null;
		CmdExec nvCmdObj_1 = new CmdExec();
		bolRsltFlag = nvCmdObj_1.getResultByCommand(nvData, procName, strCmdArgs.toString(), 0, userName, null);
		
		Log.debugLog("RestResource", "executing ndi_db_get_thread_hotspot_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag = "
				+ bolRsltFlag);

		if (bolRsltFlag) {
			try {
				HashMap<String, Integer> hmHeaders = new HashMap<String, Integer>();

				ReportData nvObj = new ReportData(Integer.parseInt(testRun));
				
				long testRunStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
				nvObj.getTestRunDuration();
				
				String strColumns[] = (nvData.get(0)).toString().split("\\|");

				for (int nI = 0; nI < strColumns.length; nI++)
					hmHeaders.put(strColumns[nI], nI);
				
				for (int nI = 1; nI < nvData.size(); nI++) {
					String strSplitLine[] = (nvData.get(nI)).toString().split("\\|");
					ASNoGroupingDTO asdata = new ASNoGroupingDTO(strSplitLine, 
							hmHeaders, testRun, testRunStartTime, "FPToHS");
					
					cdata.add(asdata);
					
					String ThreadState = asdata.getThreadState();
					String stackdepth = asdata.getthreadstackdepth();
					
				    try {
				        int stDepthInt = Integer.parseInt(stackdepth);
				        
				        if(StackDep.get(stDepthInt) == null) {
				        	StackDep.put(stDepthInt, 1);
				        }
				        else {
				        	int count = (int)StackDep.get(stDepthInt);
				        	count++;
				        	StackDep.put(stDepthInt, count);
				        }
				    } catch(Exception e) {
				    	  e.printStackTrace();
	                      Log.stackTraceLog("RestResource", " Exception during parsing stack depth ", "", "", "Exception - ", e);
				    }
					
					//Fill Thread State Details
					if(validateField(ThreadState)) {
						if(hsData.get(ThreadState) != null) {
						  int count = (int) hsData.get(ThreadState);	
	      				  count++;
	      				  hsData.put(ThreadState, count);
						}
						else{
							hsData.put(ThreadState, 1);
						}
	      	    	}
				}

				lsState.add(hsData); //For Thread State Data 		
						
	             if(validateField(startTime)) {
	            	 map.put("startTime",  ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault()));
	             }
	             
	             if(validateField(endTime)) {
	            	 map.put("endTime", ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault()));
	             }
	             
	             map.put("data", cdata);
	             map.put("threadStateCount", lsState);
	             map.put("stackDepthCount", StackDep);
				return new Gson().toJson(map);
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.stackTraceLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "", "", "Exception - ", e);
				return "[]";
			}
		}
		Log.debugLog("RestResource", "getAutoSensorData", "", "", "error case....cmdargs " + strCmdArgs.toString());
		
		Log.debugLog("RestResource", "getThreadHotspotData", "", "", "getMCT case for error case....cmdargs " + strCmdArgs.toString());
		
		String strTemp = "";

		if (!bolRsltFlag) {
			for (int i = 0; i < nvData.size(); i++) {
				strTemp = strTemp.concat(nvData.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
			}
			return "{\"Status\":\"" + strTemp + "\",\"totalCount\":\"0\",\"data\":\"\"}";
		}
		return "[]";
	}
	
	@GET
	@Produces(MediaType.TEXT_PLAIN)
	@Path("/ASNoGroupingData")
	public String getASNoGroupingData() {
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		String procName = "ndi_db_get_thread_hotspot_data_ex";
		String strCmdArgs = "";
        String testRun = queryParams.getFirst("testRun");
        String tierName = queryParams.getFirst("tierName");
        String serverName = queryParams.getFirst("serverName");
        String appName = queryParams.getFirst("appName");
        String strStartTime = queryParams.getFirst("strStartTime");
        String strEndTime = queryParams.getFirst("strEndTime");
        String searchKeyVal = queryParams.getFirst("searchKeyVal");
        String depth = queryParams.getFirst("depth");
        String stSignature = queryParams.getFirst("stSignature");
        String compst = queryParams.getFirst("compst");
        String hsDuration = queryParams.getFirst("hsDuration");
        String graphId = queryParams.getFirst("graphId");
        String threadState = getThreadState(graphId);
        String hsLimit = queryParams.getFirst("hsLimit");
        String hsOffset = queryParams.getFirst("hsOffset");
        
        if(validateField(testRun))
        	strCmdArgs = " --testrun "+ testRun;
        
        if(validateField(tierName))
        	strCmdArgs = strCmdArgs + " --tiername "+ tierName;
        
        if(validateField(serverName) && !serverName.equalsIgnoreCase("Overall"))
        	strCmdArgs = strCmdArgs + " --servername "+ serverName;
        
        if(validateField(appName) && !appName.equalsIgnoreCase("Overall"))
        	strCmdArgs = strCmdArgs + " --appname "+ appName;
        
        if(validateField(strStartTime))
        	strCmdArgs = strCmdArgs + " --StartTime "+ strStartTime;
        
        if(validateField(strEndTime))
        	strCmdArgs = strCmdArgs + " --EndTime "+ strEndTime;
        
        if(validateField(stSignature))
        	strCmdArgs = strCmdArgs + " --stsignature "+ stSignature;
        
        if(validateField(compst)) {    	
			strCmdArgs = strCmdArgs + " --compst "+ compst;
		}
        
        if(validateField(searchKeyVal))
            strCmdArgs = strCmdArgs + " --stackTraceFilter "+ searchKeyVal;
        
        if(validateField(depth))
        	strCmdArgs = strCmdArgs + " --depth "+ depth;
        
        if(validateField(hsDuration))
        	strCmdArgs = strCmdArgs + " --comp_duration "+ hsDuration;
        
        if(validateField(threadState))
        	strCmdArgs = strCmdArgs + " --threadstate "+ threadState;
        
        if(validateField(hsOffset))
        	strCmdArgs = strCmdArgs + " --offset "+ hsOffset;
        
        if(validateField(hsLimit))
        	strCmdArgs = strCmdArgs + " --limit "+ hsLimit;
        
        
        System.out.println("Final strCmdArgs are ----  " +strCmdArgs.toString());
        ArrayList<ASNoGroupingDTO> data = new ArrayList<ASNoGroupingDTO>();
        boolean bolRsltFlag = false;
        Vector<String> nvData = new Vector<String>();
        String[][] nvSplitData = null;
        CmdExec nvCmdObj_1 = new CmdExec();

		bolRsltFlag = nvCmdObj_1.getResultByCommand(nvData, procName, strCmdArgs.toString(), 0, userName, null);
		
		Log.debugLog("RestResource", "executing ndi_db_get_thread_hotspot_data_ex", "", "", "Checking Commnad executed successfully or not. bolRsltFlag = "
				+ bolRsltFlag);

		if (!bolRsltFlag) {
			Log.debugLog("RestResource", "getAutoSensorData", "", "", "getAutoSensorData case for error case....cmdargs " + strCmdArgs.toString());
			String strTemp = "";
			for (int i = 0; i < nvData.size(); i++) {
				strTemp = strTemp.concat(nvData.get(i).toString().trim()
						.replace("\"", "\\\"").replace("'", "\\\"")
						+ "\\n");
			}
			return "{\"Status\":\"" + strTemp + "\",\"totalCount\":\"0\",\"data\":\"\"}";
		}
		
		try {
			HashMap<String, Integer> hmHeaders = new HashMap<String, Integer>();
			ReportData nvObj = new ReportData(Integer.parseInt(testRun));
			long testRunStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			nvObj.getTestRunDuration();
			
            String strColumns []= (nvData.get(0)).toString().split("\\,");
            for (int nI = 0; nI < strColumns.length; nI++)
                  hmHeaders.put(strColumns[nI], nI);
            for (int nI = 1; nI < nvData.size(); nI++) {
            	String strSplitLine[] = (nvData.get(nI)).toString().split("\\,");
                data.add(new ASNoGroupingDTO(strSplitLine, 
						hmHeaders, testRun, testRunStartTime));
            }
            
            String strGivenStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            String strGivenEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            HashMap hash  = new HashMap();
            
            hash.put("startTime", strGivenStartTime);
            hash.put("endTime", strGivenEndTime);
            hash.put("data", data);
            return new Gson().toJson(hash);
            
        } catch (Exception e) {
            e.printStackTrace();
            Log.stackTraceLog("RestResource", "ndi_db_get_thread_hotspot_data_ex ", "", "", "Exception - ", e);
            return "[]";
        }
	}
	
	@GET
	@Produces(MediaType.TEXT_PLAIN)
	@Path("/InsertOrUpdateSignatue")
	public String changeSignature() 
	{
		Log.debugLog("RestResource", "changeSignature", "", "", "Change Signature method called....");
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		
		String testRun = queryParams.getFirst("testRun");
		String compDepth = queryParams.getFirst("compDepth");
		String stSignature = queryParams.getFirst("stSignature");
		String displayName = queryParams.getFirst("displayName");
		String procName = "ndi_manage_auto_sensor_signature_table";
		String strCmdArgs = "";
		String extraDisplayName = queryParams.getFirst("extraDisplayName");
		
		if(validateField(testRun))
			strCmdArgs = strCmdArgs + " --testrun "+ testRun;
		
		if(validateField(compDepth))
			strCmdArgs = strCmdArgs + " --stdepth "+ compDepth;
		
		if(null!=stSignature && !stSignature.equals("") && !stSignature.equals("undefined")
				&& null != displayName && !displayName.equals("") && !displayName.equals("undefined")) {
			strCmdArgs = strCmdArgs + " --stsignature \"" + stSignature + "\"" + " --displayname \"" + displayName + "\" --stacktrace \"-\"";
			
			if(stSignature.equals(extraDisplayName))  {
				strCmdArgs += " --new 1 "; // here --new swtich is used for insert 
				
			} 
			else{
				strCmdArgs += " --new 0 "; // here --new swtich is used for update
			}
		}
				
		Log.debugLog("RestResource", "changeSignature", "", "", "Passing Argument----" + strCmdArgs);
		Vector<String> nvData = new Vector<String>();
		String[][] nvSplitData = null;
		CmdExec nvCmdObj_1 = new CmdExec();
		boolean result = true;
		result = nvCmdObj_1.getResultByCommand(nvData, procName, strCmdArgs, 0, userName, null);

		if (!result) {
			Log.errorLog("RestResource", "changeSignature", "", "", "Error Occured while executing query.........");
			
			return "Error While Updating Signature ";
		}
		
		if(nvData == null) {
			System.out.println("null case");
			return "Error in updating Stack Trace Signature Name. This may be already saved by another user. Close window and open again";
		}
		 
		if (nvData.size() == 0) {
			Log.errorLog("RestResource", "changeSignature", "", "", "No Data recieved from Shell ndi_manage_auto_sensor_signature_table.");
			
			return "Successfully updated for Unique signature :" + displayName;

		}
		
		Log.debugLog("RestResource", "changeSignature", "", "", "Successfully updated for Unique signature : " + displayName);
		return "Successfully updated for Unique signature :" + displayName;
		
	}
  
  @GET
  @Path("/GroupByCustomDataForAngular")
  @Produces("text/plain")
  public String getGroupByCustomDataFromAngular() {
    Log.debugLog("RestResource", "Custom Data By BT Splitting", "", "", "BT Splitting method called....");
    MultivaluedMap<String, String> multiMap = info.getQueryParameters();
    StringBuilder cmdArgs = new StringBuilder();
    
    String testRun = multiMap.getFirst("testRun");
    String tierName = multiMap.getFirst("tierName");
    String serverName = multiMap.getFirst("serverName");
    String appName = multiMap.getFirst("appName");
    String searchString = multiMap.getFirst("urlName");
    String urlIndex = multiMap.getFirst("urlindex");
    String absStartTime = multiMap.getFirst("abs_startTime");
    String absEndTime = multiMap.getFirst("abs_endTime");
    String customDataOptions = multiMap.getFirst("customDataOptions");
    String limit = multiMap.getFirst("limit");
    String offset = multiMap.getFirst("offset");
    String showCount = multiMap.getFirst("showCount");
    String tierId = "";
    String serverId = "";
    String appId = "";
    
    GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
    String tierServerAppId = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
    
    if(tierServerAppId != null && tierServerAppId.equals("") == false) {
      String[] splitIDs = tierServerAppId.split(":");
       if(splitIDs.length > 0) {
         tierId = splitIDs[0];
         serverId = splitIDs[1];
         appId = splitIDs[2];
       }
    }
    
    validateField(cmdArgs, testRun, " --testrun ");
    validateField(cmdArgs, tierId, " --tierid ");
    validateField(cmdArgs, serverId, " --serverid ");
    validateField(cmdArgs, appId, " --appid ");
    System.out.println("customDataOptions----->"+customDataOptions);
    
    if(customDataOptions.equals("NA")) {    
      System.out.println("Inside if"+(!searchString.equals("AllTransactions")));
      if(!searchString.equals("AllTransactions"))
        validateField(cmdArgs, searchString, " --url ");
    } else {
      System.out.println("Inside else");
      validateField(cmdArgs, urlIndex, " --urlidx ");
    }
    
    validateField(cmdArgs, absStartTime, " --abs_starttime ");
    validateField(cmdArgs, absEndTime, " --abs_endtime ");
    validateField(cmdArgs, customDataOptions, " --custom_data_options ");
    validateField(cmdArgs, limit, " --limit ");
    validateField(cmdArgs, offset, " --offset ");
    cmdArgs.append(" --status -2 ");
    
    System.out.println("Final Command args----***********"+cmdArgs);
    
    //call Query
    String query = "GroupByCustomData";
    String queryPath = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    Vector<String> fieldsVector = new Vector();
    Vector<String> dataVector = new Vector();
    HashMap hm = new HashMap();
    VTStart vts = new VTStart(userName);
    VTArgsModel vta;
    Vector result;
    String[] customOption = new String[0];
    String error_msg = "";
    String countQuery = "0";
    if(customDataOptions.equals("NA") == false){
      customOption = customDataOptions.split(",");
    }
    if(showCount.equals("false")){
      vta = vts.getQueryDataInVector(cmdArgs.toString(), query, queryPath, "dataQuery");
      error_msg = vta.getErrorMessage();
      System.out.println("error Message----"+error_msg);
      result = vta.getResult();
      ArrayList returnResult = new ArrayList();
      try{
        HashMap<String, Integer> headerColIndex = new HashMap<String, Integer>();
        String[] headers =  result.get(0).toString().split("\\|");
        for (int i = 0; i < headers.length; i++) {
          headerColIndex.put(headers[i], i);
        } 
        
        for (int i = 1; i < result.size(); i++) {
          String[] finalValue = result.get(i).toString().split("\\|");
          returnResult.add(new GroupByCustomDataDTO(finalValue, headerColIndex, customOption, i));
        }
        hm.put("data", returnResult);
        return new Gson().toJson(hm);
      } catch (Exception ex) {
        Log.stackTraceLog("RestResource", "getGroupByCustomData", "", "", "Exception - ", ex);
        System.out.println("error Message-1---"+error_msg.trim());
        if(error_msg.contains("Status")){
          return "{\"Status\":\""+error_msg.trim().replace("\"","'").replaceAll("\n","")+"\",\"data\":\"\"}";
        }
        return "[]";
      }
    } else {
      vta = vts.getQueryDataInVector(cmdArgs.toString(), query, queryPath, "countQuery");
      hm.put("totalCount", vta.getCount());
      return new Gson().toJson(hm);
    }
  }
  
  @GET
  @Path("/GroupByCustomData")
  @Produces("text/plain")
  public String getGroupByCustomData(
        @QueryParam("cmdArgs") String cmdArgs,
        @QueryParam("customDataOptions") String customDataOptions,
        @QueryParam("url") String url,
        @QueryParam("showCount") String showCount) {
    //call Query
    String query = "GroupByCustomData";
    String queryPath = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    
    try {
      if(url != null && cmdArgs.indexOf("--urlidx") ==-1 && url.indexOf("/") ==-1) {
         cmdArgs = cmdArgs + " --url " + URLEncoder.encode(url, "UTF-8");
      } else if (url != null && cmdArgs.indexOf("--urlidx") !=-1) {
         cmdArgs = cmdArgs + " --url " + url;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    Vector<String> fieldsVector = new Vector();
    Vector<String> dataVector = new Vector();
    HashMap hm = new HashMap();
    VTStart vts = new VTStart(userName);
    VTArgsModel vta;
    Vector result;
    String[] customOption = new String[0];
    if(validateField(customDataOptions))
      customOption = customDataOptions.split(",");
    String countQuery = "0";
    if(showCount.equals("false")){
      vta = vts.getQueryDataInVector(cmdArgs, query, queryPath, "dataQuery");
      result = vta.getResult();
      ArrayList returnResult = new ArrayList();
      try{
        HashMap<String, Integer> headerColIndex = new HashMap<String, Integer>();
        String[] headers =  result.get(0).toString().split("\\|");
        for (int i = 0; i < headers.length; i++) {
          headerColIndex.put(headers[i], i);
        } 
        
        for (int i = 1; i < result.size(); i++) {
          String[] finalValue = result.get(i).toString().split("\\|");
          returnResult.add(new GroupByCustomDataDTO(finalValue, headerColIndex, customOption, i));
        }
        hm.put("data", returnResult);
        return new Gson().toJson(hm);
      } catch (Exception ex) {
        Log.stackTraceLog("RestResource", "getGroupByCustomData", "", "", "Exception - ", ex);
        return "[]";
      }
    } else {
      vta = vts.getQueryDataInVector(cmdArgs, query, queryPath, "countQuery");
      hm.put("totalCount", vta.getCount());
      return new Gson().toJson(hm);
    }
  }
  
  @GET
  @Path("/httpReport")
  @Produces("text/plain")
  public String getHttpReport(@QueryParam("cmdArgs") String cmdArg) {
    Log.debugLog("RestResource", "getHttpReport", "", "", "method called");
    try {
       MultivaluedMap<String, String> multiMap = info.getQueryParameters();
       HashMap<String, String> headerType = new HashMap<String, String>();
       ResultSet rs = null;
       PreparedStatement stmt = null;
       HashMap<String, Object> finalRes = new HashMap<String, Object>();
       List<Object> allJsonData = new ArrayList<Object>();
       String flowPathInstance = multiMap.getFirst("fpInstance");
       String testrun = multiMap.getFirst("testRun");
       String statusCode = "NA";
       if(flowPathInstance != null && flowPathInstance.equals("") == false) {
         String query = makeQueryForHttpReport(testrun, flowPathInstance);
         Log.debugLog("RestResource", "getHttpReport", "", "", "Query construct = " + query);
         Connection connection = DBConnectionManager.getConnection(userName);
         stmt = connection.prepareStatement(query);
         rs = stmt.executeQuery();
         
         while(rs.next()){
           String SQB =  rs.getString("flowpathsequenceblob");
           String TierName  = rs.getString("TierName");
           String ServerName = rs.getString("ServerName");
           String AppName = rs.getString("AppName");
           String fullUrl = rs.getString("urlqueryparmstr");
           statusCode = rs.getString("statuscode");
           String AppId = rs.getString("AppId");
           if(SQB != null && SQB.equals("") == false) {
             System.out.print("Reading sequence blob for flowpathInstance : " +flowPathInstance+ " sequence blob :  " + SQB);
             String decompressResponse = null; 
             String value = "";
             long offSet = 0;  
             int curInstance = 0;
             String fileNameWithPath = "";
             String nameKeysPair[] = null;
             String nameSplitedValue[] = null;
             // "B" blobs are stored compressed in the sqb file, "A" blobs as plain data
             if(SQB.startsWith("B")){
              try{
                String backendCompFields[] = SQB.split(":");
                String instanceFileName = backendCompFields[1];
                offSet = Long.parseLong(backendCompFields[2]) + Long.parseLong(backendCompFields[3]);
                curInstance = Integer.parseInt(backendCompFields[4]);
                fileNameWithPath = Config.getWorkPath() + "/logs/TR" + testrun + "/"+instanceFileName+"/nd/sqb/"+AppId;
                SQB = decompressFile(fileNameWithPath, offSet, curInstance).trim();
              } catch (Exception e) {
                String errMsg = "Exception with B blob- ";
                Log.stackTraceLog("RestResource", "getHttpReport", "", "", errMsg, e);
              }
            }
            if(SQB.startsWith("A")){
              try {
                String backendCompFields[] = SQB.split(":");
                String instanceFileName = backendCompFields[1];
                offSet = Long.parseLong(backendCompFields[2]) + Long.parseLong(backendCompFields[3]);
                curInstance = Integer.parseInt(backendCompFields[4]);
                fileNameWithPath = Config.getWorkPath() + "/logs/TR" + testrun + "/"+instanceFileName+"/nd/sqb/"+AppId;
                SQB = getDataFromFile(fileNameWithPath, offSet, curInstance+1);
              } catch (Exception e) {
                String errMsg = "Exception with A blob- ";
                Log.stackTraceLog("RestResource", "getHttpReport", "", "", errMsg, e);
              }
            }
            Log.debugLog("RestResource", "getHttpReport", "", "", "Final SQB = " + SQB);
            String[] sqbBuffer = SQB.split("&");
            
            for(String value1 : sqbBuffer) {
               try { 
                 nameSplitedValue = value1.split(":");
                 String sqbKey = nameSplitedValue[0].trim();
                 nameKeysPair = nameSplitedValue[1].trim().split("\\|");
                 for(String value2 : nameKeysPair) {
                     try {
                       String nameAndKey[] = value2.split("=");
                       headerType.put(nameAndKey[0],nameAndKey[1]);
                       allJsonData.add(new HttpReportDTO(headerType, sqbKey, TierName, ServerName, AppName));
                     } catch(Exception ex) {
                         String Error_msg = "header value is not preset for this header";
                         Log.stackTraceLog("RestResource", "getHttpReport", "", Error_msg, "Exception - ", ex);
                      } 
                   }  
               } catch(Exception e){}
            }
           }
         }
       }
       finalRes.put("statusCode", statusCode);
       finalRes.put("data", allJsonData);
       return new Gson().toJson(finalRes);
    } catch (Exception ex) {
      Log.stackTraceLog("RestResource", "getHttpReport", "", "", "Exception - ", ex);
    } 
    return "";
  }
  
  private String makeQueryForHttpReport(String testRun, String flowpathInstance){
    Log.debugLog("RestResource", "makeQueryForHttpReport", "", "", "method called");
    StringBuilder query = new StringBuilder();
    try {
      // both values go into the SQL text, so only numbers are accepted
      if(testRun == null || !testRun.matches("\\d+") || flowpathInstance == null || !flowpathInstance.matches("-?\\d+"))
        return "";
      query.append("select FlowPath_"+testRun+".flowpathsequenceblob,\n");
      query.append("NDTier_"+testRun+".TierName,\n");
      query.append("NDAppServer_"+testRun+".ServerName,\n");
      query.append("NDAppInstance_"+testRun+".AppName,\n");
      query.append("NDAppInstance_"+testRun+".AppId,\n");
      query.append("FlowPath_"+testRun+".urlqueryparmstr,\n");
      query.append("FlowPath_"+testRun+".statuscode\n");
      query.append("from\n");
      query.append("FlowPath_"+testRun+",\n");
      query.append("NDAppInstance_"+testRun+",\n");
      query.append("NDAppServer_"+testRun+",\n");
      query.append("NDTier_"+testRun+"\n");
      query.append("where\n");
      query.append("FlowPath_"+testRun+".flowpathinstance ="+flowpathInstance+"\n");
      query.append("AND FlowPath_"+testRun+".AppIndex = NDAppInstance_"+testRun+" .Appid"+"\n");
      query.append("AND FlowPath_"+testRun+".ServerIndex = NDAppInstance_"+testRun+" .Serverid"+"\n");
      query.append("AND FlowPath_"+testRun+".ServerIndex = NDAppServer_"+testRun+" .Serverid"+"\n");
      query.append("AND FlowPath_"+testRun+".TierIndex = NDAppInstance_"+testRun+" .Tierid"+"\n");
      query.append("AND FlowPath_"+testRun+".TierIndex = NDAppServer_"+testRun+" .Tierid"+"\n");
      query.append("AND FlowPath_"+testRun+".TierIndex = NDTier_"+testRun+" .Tierid"+"\n");
      System.out.println("Constructed Query is : "+query.toString());
      return query.toString();
    }catch(Exception e){
     Log.stackTraceLog("RestResource", "makeQueryForHttpReport", "", "", "Exception - ", e);
    }
    return "";  
  }
  
  @POST
  @Path("/downloadAngularReport")
  @Produces("text/plain")
  public String downloadAngularReport(String data) {
    String filePath = "";
    try {
      filePath = DownloadAngReport.downloadForAngularReport(data);
    } catch (Exception ex) {
    }
    return filePath;
  }

  @POST
  @Path("/downloadAutoSensorReport")
  @Produces("text/plain")
  public String downloadAutoSensorReport(String data) {
    String NativeLogoH = "", dir = "66788999", filePath = "", strRptTitle = "", jsonData = "", renameArray = "", downloadType = "", strSrcFileName = "", secondTableData = "", secondRenameArray = "", thirdTableData = "", varFilterCriteria = "", colOrder = "", colOrder1 = "", thirdRenameArray = "", colOrder2 = "";

    try {
      JSONParser p = new JSONParser();
      JSONObject json = (JSONObject) p.parse(data);
      
      strRptTitle = json.get("strRptTitle").toString();
      jsonData = json.get("jsonData").toString();
      renameArray = json.get("renameArray").toString();
      downloadType = json.get("downloadType").toString();
      strSrcFileName = json.get("strSrcFileName").toString();
      secondTableData = json.get("secondTableData").toString();
      secondRenameArray = json.get("secondRenameArray").toString();
      thirdTableData = json.get("thirdTableData").toString();
      varFilterCriteria = json.get("varFilterCriteria").toString();
      colOrder = json.get("colOrder").toString();
      colOrder1 = json.get("colOrder1").toString();
      thirdRenameArray = json.get("thirdRenameArray").toString();
      colOrder2 = json.get("colOrder2").toString();

      String[][] tableType = null;
      if (thirdTableData.equals("[]"))
        tableType = new String[][] { { "table" }, { "table" } };
      else
        tableType = new String[][] { { "table" }, { "table" }, { "table" } };

      String arrayData1[][] = PDF.get2DArrayFromJSON2(jsonData, renameArray, "", colOrder);

      String arrayData2[][] = PDF.get2DArrayFromJSON2(secondTableData, secondRenameArray, "", colOrder1);
      String arrayData[][] = null;
      if (!thirdTableData.equals("[]")) {
        arrayData = PDF.get2DArrayFromJSON2(thirdTableData, thirdRenameArray, "", colOrder2);
      }
      ArrayList<String [][]> tabList = new ArrayList<String [][]>();
      ArrayList<String []> colorList = new ArrayList<String []>();
      ArrayList<String []> svgData= new ArrayList<String []>();
      
      tabList.add(arrayData1);
      tabList.add(arrayData2);
      if (!thirdTableData.equals("[]")) {
        tabList.add(arrayData);
      }
      String[] colors = new String[1];
      colors[0] = "Filter Criteria :" + varFilterCriteria;
      colorList.add(colors);
      if (downloadType.equals("pdf")) {
        filePath = PDF.generatePDF(strRptTitle, dir, strSrcFileName, tabList, svgData, colorList, tableType,  null, NativeLogoH);
      } else if (downloadType.equals("excel")) {
        filePath = Excel.generateExcel(strRptTitle, "899000", strSrcFileName, tabList, svgData, colorList, tableType, null, NativeLogoH);
      } else if (downloadType.equals("word")) {
        filePath = WordDoc.generateWordDoc(strRptTitle, "888999", strSrcFileName, tabList, svgData, colorList, tableType, null,NativeLogoH);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return filePath;
  }

  @POST
  @Path("/downloadAdvanceExpReport")
  @Produces("text/plain")
  public String downloadAdvanceExpReport(String data) {
    String filePath = "";
    String strRptTitle = "", aggData = "", expData = "", stackTraceData = "", downloadType = "", strSrcFileName = "",
            aggregateTableRenameArray = "", exceptionTableRenameArray = "", stackTraceRenameArray = "", 
            varFilterCriteria = "", dir = "", aggColOrder = "", expColOrder = "", stackTraceColOrder = "", NativeLogoHeight = "";
    dir = "1021";
    try {
      JSONParser p = new JSONParser();
      JSONObject json = (JSONObject) p.parse(data);
      strRptTitle = json.get("strRptTitle").toString();
      downloadType = json.get("downloadType").toString();
      strSrcFileName = json.get("strSrcFileName").toString();
      aggData = json.get("aggData").toString();
      expData = json.get("expData").toString();
      stackTraceData = json.get("stackTraceData").toString();
      aggregateTableRenameArray = json.get("aggregateTableRenameArray").toString();
      exceptionTableRenameArray = json.get("exceptionTableRenameArray").toString();
      stackTraceRenameArray = json.get("stackTraceRenameArray").toString();
      aggColOrder = json.get("aggColOrder").toString();
      expColOrder = json.get("expColOrder").toString();
      stackTraceColOrder = json.get("stackTraceColOrder").toString();
      varFilterCriteria = json.get("varFilterCriteria").toString();

      String[][] aggArrayData = PDF.get2DArrayFromJSON2(aggData, aggregateTableRenameArray, "", aggColOrder);
      String[][] expArrayData = PDF.get2DArrayFromJSON2(expData, exceptionTableRenameArray, "", expColOrder);
      String[][] stackArrayData = PDF.get2DArrayFromJSON2(stackTraceData, stackTraceRenameArray, "", stackTraceColOrder);
      
      ArrayList<String [][]> tabList = new ArrayList<String [][]>();
      ArrayList<String []> colorList = new ArrayList<String []>();
      ArrayList<String []> svgData= new ArrayList<String []>();
      
      tabList.add(aggArrayData);
      tabList.add(expArrayData);
      tabList.add(stackArrayData);
      String[][] tableType =  { { "table" }, { "table" }, { "table" } };
      String[] colors = new String[1];
      colors[0] = "Filter Criteria :" + varFilterCriteria;
      colorList.add(colors);
      if (downloadType.equals("pdf")) {
        filePath = PDF.generatePDF(strRptTitle, dir, strSrcFileName, tabList, svgData , colorList, tableType, null, NativeLogoHeight);
      } else if (downloadType.equals("excel")) {
        filePath = Excel.generateExcel(strRptTitle, "1053", strSrcFileName, tabList, svgData, colorList, tableType, null, NativeLogoHeight);
      } else if (downloadType.equals("word")) {
        filePath = WordDoc.generateWordDoc(strRptTitle, "1089", strSrcFileName, tabList, svgData, colorList, tableType, null, NativeLogoHeight);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return filePath;
  }
  
  /**
   * This Method calls readMethodBody() and returns method body in json format.
   */
  @GET
  @Path("/readMethodBody")
  @Produces("text/plain")
  public String getMethodBody(
        @QueryParam("fqm") String fqm,
        @QueryParam("j_uid") String uid,
        @QueryParam("tierName") String tierName,
        @QueryParam("serverName") String serverName,
        @QueryParam("instanceName") String instanceName,
        @QueryParam("testRun") String testRun) {
  
    HashMap<String, String> result = new HashMap<String, String>();
    String fileName = "", packageName = "", methodName = "", methodBody = "",  uniqueKey = "", startLine = "", endLine = "", cgName = "";
    try {
      Log.debugLog("RestResource", "getMethodBody", "", "", "getMethodBody CASE STARTED ....fqm= " +fqm );
      if(validateField(fqm)) {
        startLine = fqm.substring(fqm.indexOf(":") + 1, fqm.indexOf(")"));
        startLine  = "/*SL:" + startLine + "*/";
        endLine =  fqm.substring(fqm.indexOf(":") + 1, fqm.indexOf(")"));
        endLine  = "/*EL:" + endLine + "*/";
        fileName = fqm.substring(fqm.indexOf("(") + 1, fqm.indexOf(":"));
        packageName = fqm.substring(0, fqm.indexOf("("));
        packageName = packageName.substring(0, packageName.lastIndexOf("."));
        packageName = packageName.substring(0, packageName.lastIndexOf("."));
        methodName = fqm.substring(0, fqm.indexOf("("));
        methodName = methodName.substring(methodName.lastIndexOf(".")+1, methodName.length());
        uniqueKey = fileName.substring(0, fileName.indexOf(".")) + "_" + methodName;
      }

      methodBody = readMethodBody(fqm, uid, tierName, serverName, instanceName, testRun, startLine, endLine, packageName, fileName, methodName);
      Gson gson = new Gson();
      result.put("methodBody", methodBody);
      return gson.toJson(result);

    } catch(Exception e){
        Log.stackTraceLog("RestResource", "getMethodBody", "", "", "Exception - ", e);
        e.printStackTrace();
     }
    return "";
  }

  private synchronized String readMethodBody(String strTracerName, String strAryName, String Tier, String Server, String Instance, String thirdPartyTraceID, String strRespTime, String strThreadStartTime,  String strContent , String strControllerCls, String strControllerMethod) {
      String strData[], strDir = "";
      StringBuilder sb = new StringBuilder();
      StringBuilder sbMarker= new StringBuilder();
      String methodBodyStr = "";
      Log.debugLog("RestResource", "readMethodBody", "", "", "SL Number and EL Number= ="+strRespTime+"-----"+strThreadStartTime);
      try{
          strContent = strContent.replace(".", "/");
          String fileName = strAryName.substring(0,strAryName.lastIndexOf("_"));
          methodBodyStr = handleDecompilingJar(strTracerName, fileName, strAryName, Tier, Server, Instance, strContent, strControllerCls,thirdPartyTraceID);
          if(methodBodyStr.equalsIgnoreCase("OK")) {
             methodBodyStr = "Unable to parse method content.";
          }
          try{
            strDir = Config.getWorkPath() + "/logs/TR" + thirdPartyTraceID + "/.netdiagnostics/" + strAryName + "/" + strContent + "/" + strControllerCls;
            if(fileName.endsWith(".war"))
             strDir = Config.getWorkPath() + "/logs/TR" + thirdPartyTraceID + "/.netdiagnostics/" + strAryName + "/WEB-INF/classes/"+ strContent + "/" + strControllerCls;
            Log.debugLog("RestResource", "readMethodBody", "", "", "strDir is =" + strDir);
          } catch (Exception e) {
			  Log.stackTraceLog("", "readMethodBody", "", "", "Exception as strDir not found- ", e);
              methodBodyStr = "Something went wrong while fetching method content.";
              e.printStackTrace();
          }
         BufferedReader br = null;
         try {
           br = new BufferedReader(new FileReader(strDir));
          } catch (FileNotFoundException ex) {
		      Log.stackTraceLog("", "readMethodBody", "", "", "FileNotFound- ", ex);
             return methodBodyStr;
          }
         String line = "";
         while ((line = br.readLine()) != null) {
             String formattedLine = line;
       
             if (line.contains(strRespTime) || line.contains(strThreadStartTime)) {
                formattedLine = "<mark>" + line + "</mark>";
             }
             line = removeLineNumber(formattedLine);
             sb.append(line);
             sb.append('\n');
           // Collect the declaration lines of the requested method
           if ((line.trim().startsWith("public") || line.trim().startsWith("private") || line.trim().startsWith("protected") || line.trim().startsWith("void")) && (line.indexOf(" " + strControllerMethod + "(") != -1 || line.indexOf(" " + strControllerMethod + " (") != -1 || line.indexOf(" " + strControllerMethod + "  (") != -1)) {
              sbMarker.append(line);
              sbMarker.append("|");
          }
         }
         String content = sb.toString();
         String textToHighlights = sbMarker.toString();
         if ("".equals(textToHighlights) || null == textToHighlights) {
             methodBodyStr = "";
         } else {
             int noOfOpening = 0;
             int noOfClosing = 0;
             strData = textToHighlights.split("\\|");
             for (String str : strData) {
               String tmpData = content.substring(content.indexOf(str), content.length());
               int pos = 0;
               // Find the brace closing the method body
               for (int x = 0; x < tmpData.length(); x++) {
                 if (tmpData.charAt(x) == '{') {
                     noOfOpening += 1;
                 }
                 if (tmpData.charAt(x) == '}') {
                   noOfClosing += 1;
                   if (noOfClosing == noOfOpening) {
                     pos = x;
                     break;
                 }
                }
              }
              methodBodyStr = tmpData.substring(0, pos+1).replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("&lt;mark&gt;", "<mark>").replaceAll("&lt;/mark&gt;", "</mark>");
          }
       }

      this.methodBodyStr = methodBodyStr.trim();

      return methodBodyStr.trim();
  } catch (Exception e) {
    Log.stackTraceLog("", "getMethodBody", "", "", "Exception - ", e);
    e.printStackTrace();
  }
  return methodBodyStr;
}
  
  private String removeLineNumber(String line) {
    int start = -1, end = -1;
    try {
        if ((start = line.indexOf("/*")) == -1)
        	return line;
        if ((end = line.indexOf("*/")) == -1)
        	 return line;
        if ((start != -1) && (end != -1)) {
            String subLine = line.substring(start,end+2);
            line = line.replace(subLine, "");
        }
    } catch (Exception e) {
      Log.stackTraceLog("RestResource", "removeLineNumber", "", "", "Exception - ", e);
      e.printStackTrace();
    }
    return line;
}
   
 public synchronized String handleDecompilingJar(String strTracerName, String strAryName, String fullFileName, String strTier, String strServer, String strInstance, String strContent,  String strControllerCls, String thirdPartyTraceID) {
    Log.debugLog("RestResource", "handleDecomilingJar", "", "", "method called");
    String javaFilePathStr, uidPathStr, jarPathstr;
    String result = "OK";
    boolean bolRsltFlag;
    String decompilerSetting = Config.getIntValue("decompilerSetting", "2");
    Vector vecOut;
  
    DecompilerJarFile objJW = new DecompilerJarFile();
     
    String str = strControllerCls.substring(0, strControllerCls.lastIndexOf(".")); //to remove .class from strContrCls

    String strDirName = Config.getWorkPath() + "/logs/TR" + thirdPartyTraceID + "/.netdiagnostics/" + fullFileName + "/" + strContent + "/" + str;
    
    if(strAryName.endsWith(".war"))
      strDirName = Config.getWorkPath() + "/logs/TR" + thirdPartyTraceID + "/.netdiagnostics/" + fullFileName + "/WEB-INF/classes/" + strContent + "/" + str;

    strDirectory = strDirName;

    javaFilePathStr = strDirName + ".java" ;
    uidPathStr = Config.getWorkPath() + "/logs/" + "TR" + thirdPartyTraceID + "/.netdiagnostics/" + fullFileName;
    jarPathstr = Config.getWorkPath() + "/.netdiagnostics/JAR/" + fullFileName + "/" + "*";
    String jarPath = Config.getWorkPath() + "/.netdiagnostics/JAR/" + fullFileName + "/" + strAryName;  
    Log.debugLog("RestResource", "handleDecomilingJar", "", "", "javaFilePathStr =" + strDirName + " ,uidPathStr= " + uidPathStr + " ,jarPathstr=" + jarPathstr + " ,jarPath= " + jarPath);

    File jarFile = new File(jarPath);
    File javaFile = new File(javaFilePathStr);
    File uidDir = new File(uidPathStr);

    try{
    
    if(javaFile.isFile()) return result;
    
    System.out.println("Java file not exist.... going to decomile class file.....");
    Log.debugLog("RestResource", "handleDecomilingJar", "", "", "Java file not exist,going to decomile class file.");
    if(new File(strDirName + ".class").isFile()){  //Class file exists, so no need to call the extractor script.
      System.out.println("Class file exis.. so decomplie it......");
      Log.debugLog("RestResource", "handleDecomilingJar", "", "", "Class file found so going to decompile the .class file");
      if (Integer.parseInt(decompilerSetting) > 1 ) {
        DecompilerJarFile.decompileClassUsingProcyon(strDirName + ".class", strDirName + ".java");
        
        return "Decompiling successfull.";
      }
      else
      {
        objJW.decompileClassUsingCFR(strDirName + ".class", uidPathStr);
      
        return "Decompiling successfull.";
      }
    }
      
    if(uidDir.exists()) {
      return result;
    }

      //First check if jar exist. If exist, go to shell, if not, send message to NDC:
      if(!jarFile.isFile())
      {
        Log.debugLog("RestResource", "handleDecomilingJar", "", "", "Checking for JARS in .netdiagnostics/JAR folder , not present in that folder ,going to request for jar to NDC");
        result = getJarFromNDC(strTier, strServer, strInstance, fullFileName);
        Log.debugLog("RestResource", "handleDecomilingJar", "", "", "Message return from NDC is = " + result);
        if(!result.equals("OK"))
          return result;
      }
      
      //Call jarExtractor.sh to extract the class from the jar
      Log.debugLog("RestResource", "handleDecomilingJar", "", "", "If jar present in .netdiagonstics/JAR folder then run the shell jarExtractor");
        String strCmd = "jarExtractor.sh";
        String strCmdArgs = uidDir + " " + jarPathstr + " " + uidPathStr;
        vecOut = new Vector();
        bolRsltFlag = new CmdExec().getResultByCommand(vecOut, strCmd, strCmdArgs, 0, userName, null);
        Log.debugLog("RestResource", "handleDecomilingJar", "", "", "shell jarExtractor.sh arguments ="+strCmdArgs+" -- after excuting command bool value ="+bolRsltFlag);
      System.out.println("Shell argument ="+strCmdArgs+" Bolean return = "+bolRsltFlag);
      if(bolRsltFlag)
      {
        Log.debugLog("RestResource", "handleDecomilingJar", "", "", "shell jarExtractor.sh execute sucessfully..Class found , Now going to Decomipile the class file");
         if (Integer.parseInt(decompilerSetting) > 1 ) {
            DecompilerJarFile.decompileClassUsingProcyon(strDirName + ".class", strDirName + ".java");
          } else {
            objJW.decompileClassUsingCFR(strDirName + ".class", uidPathStr);
          }
      }
      else
      {
        Log.debugLog("RestResource", "Extracting jar", "", "", "extracting jar for error case hence returning ....cmdargs "+strCmdArgs);
        result = "jarExtractor.sh not found.";
        return result;
      }
   
 } catch(Exception e) {
    Log.stackTraceLog("RestResource", "handleDecompilingJar", "", "", "Exception - ", e);
    e.printStackTrace();
 }
    
    return result;

 }
 
 
 public String getJarFromNDC(String strTier, String strServer, String strInstance, String thirdPartyTraceID) {

    Log.debugLog("RestResource", "getJarFromNDC", "", "", "getJarFromNDC method called...");
    try {  
      String strRsltFlag = "OK";
      String strIp = "127.0.0.1";
      String strCmdArg;
      String strPort = "7892";
      String strNDCPort = getNDCPort();
      if (strNDCPort.indexOf(":") != -1) {
        if (!strNDCPort.startsWith(":") && !strNDCPort.endsWith(":")) {
          String[] strIpPort = strNDCPort.split(":");
          strIp = strIpPort[0];
          strPort = strIpPort[1];
        } else
          strPort = strNDCPort.replaceAll(":", "");
      } else {
        strPort = strNDCPort;
      }
      String strCmd = "ndi_send_msg_ex";
      Vector vecOut = new Vector();
      strCmdArg = " " + strIp + " " + strPort + " "+"\"" + "nd_control_req:action=send_jarContent;UID=" + thirdPartyTraceID + ";";
      if(validateField(strTier)){
          strCmdArg = strCmdArg + "Tier=" + strTier + ";";
        }else{
          strCmdArg = strCmdArg + "Tier=ALL;";
        }

      if(validateField(strServer)){
        strCmdArg = strCmdArg + "Server=" + strServer + ";";
      }else{
        strCmdArg = strCmdArg + "Server=ALL;";
      }

      if(validateField(strInstance)){
          strCmdArg = strCmdArg + "Instance=" + strInstance + ";" ;
        }else{
          strCmdArg = strCmdArg + "Instance=ALL;";
        }
      strCmdArg = strCmdArg + "\n" + "\"";
      System.out.println("strCmdArgs --- " + strCmdArg);

      Log.debugLog("RestResource", "getJarFromNDC", "", "", "strCmdArgs is = " + strCmdArg);

      boolean bolRsltFlag = new CmdExec().getResultByCommand(vecOut, strCmd, strCmdArg, 0, userName, null);
      System.out.println("bolRsltFlag in ndc control msg: " + bolRsltFlag + " and vecoOut= " + vecOut.toString());
      try {
          if (!bolRsltFlag) {
            strRsltFlag = "Error: Unable to execute command 'ndi_send_msg_ex'";
          }
          if (vecOut.toString().contains("ERROR") || vecOut.toString().contains("Error")
              || vecOut.toString().contains("Connection closed by NDCollector") || vecOut.toString().contains("Error")) {

            strRsltFlag = "Unable to fetch source code due to " + vecOut.toString()
                .substring(vecOut.toString().lastIndexOf(";") + 1, vecOut.toString().length() - 1);
            strRsltFlag = strRsltFlag.replaceAll("=", "-");
          }
          return strRsltFlag;
      } catch (Exception e) {
        Log.stackTraceLog("RestResource", "getJarFromNDC", "", "", "Exception - ", e);
        e.printStackTrace();
        return "Error: Unable to execute command 'ndi_send_msg_ex'";
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "Error: Unable to execute command 'ndi_send_msg_ex'";
    }
 
 }
 
 public String getNDCPort() {
     Log.debugLog("RestResource", "getNDCPort", "", "", "getNDCPort method called...");
    String port = "";
    File file = new File(Config.getWorkPath() + "/ndc/conf" + "/" + "ndc.conf");
    FileInputStream fis = null;
    BufferedInputStream bis = null;
    DataInputStream dis = null;
    try {
      fis = new FileInputStream(file);
      bis = new BufferedInputStream(fis);
      dis = new DataInputStream(bis);
      while (dis.available() != 0) {
        String str = dis.readLine();
        if (!str.contains("#")) {
          if (str.toString().trim().startsWith("PORT")) {
            String[] keyVal = str.toString().trim().split(" ");
            port = keyVal[1];
               Log.debugLog("RestResource", "getNDCPort", "", "", "NDC PORT IS = " + port);
          }
        }
      }
    } catch (IOException e) {
      Log.stackTraceLog("RestResource", "getNDCPort", "", "", "Exception - ", e);
      e.printStackTrace();
    } finally {
      try {
        fis.close();
        bis.close();
        dis.close();
      } catch (IOException e) {
        Log.stackTraceLog("RestResource", "getNDCPort", "", "", "Exception - ", e);
        e.printStackTrace();
      }

    }

    return port;
  }
 
  @POST
  @Path("/getVariableAndArguments")
  @Produces("text/plain")
  public String getVariableAndArguments(String stackTrace) {
     HashMap map = null;
     String jsonString = "";
    Log.debugLog("RestResource", "getVariableAndArguments", "", "", "getVariableAndArguments CASE STARTED ....stackTrace= " + stackTrace);
    try {
       map = new GetLocalClassMethodArgsVal().getValues(stackTrace, methodBodyStr);
       jsonString = new GsonBuilder().create().toJson(map);
       return jsonString;
    } catch (Exception e) {
      Log.stackTraceLog("RestResource", "getVariableAndArguments", "", "", "Exception - ", e);
      e.printStackTrace();
    }
    return "";
  }
  
 
 @GET
  @Path("/TrxFlowMapData/{var1}")
  @Produces("text/plain")
  public String getTrxFlowmapDataInfo(@PathParam("var1") String repID)
  {
    
   MultivaluedMap <String, String> queryParams = info.getQueryParameters();
   int reportID = 41;
   String bitMapCompress = queryParams.getFirst("isCompress");
   long stTime = System.currentTimeMillis();
   long endTime = 0;
   String trxKeyForCaching = "";
   generateMapOfInputs(queryParams);
   trxKeyForCaching =  CachingManager.getKeyForCaching(inputCmdMap);
   System.out.println("Generated AGG_TRX key : "+trxKeyForCaching+" hashcode "+trxKeyForCaching.hashCode());
   //41 -> plain text.
   //42 -> compressed
   reportID =((null != bitMapCompress && bitMapCompress.equals("1"))?42:41);
   System.out.println("reportID "+reportID);

   String trxFlowMapData = CachingManager.getDataFromFile(trxKeyForCaching.hashCode(), reportID, repID);
   if(null != trxFlowMapData) {
     endTime = System.currentTimeMillis();
     System.out.println("Data fetched from cache for AGG_TRX_MODEL....time " + (endTime - stTime) + "ms.");
     return trxFlowMapData;
   }

   System.out.println("Data not available in cache for AGG_TRX_MODEL, fetching from db.");
   String testRun = queryParams.getFirst("testRun");
   String strIsMdc = queryParams.getFirst("isMDC");
   String strIsSDC = queryParams.getFirst("isSDC");

   if(null == strIsSDC) {
     strIsSDC = "0";
   }

   String  strRootFPsForMDC = queryParams.getFirst("rootFPsForMDC");
   if (null != strIsMdc) {
     if(!strIsMdc.equals("1")) {
       strIsMdc = "0";
     }
   }
     
   String bt      = queryParams.getFirst("btName");
   String dt      = queryParams.getFirst("strStartTime");
   String dtend   = queryParams.getFirst("strEndTime");

   try
   {
     System.out.println("inside Alert Data");

     long shellStTime = System.currentTimeMillis();
     StringBuilder sb = new StringBuilder();
     String tierId = queryParams.getFirst("tierId");
     String serverId = queryParams.getFirst("serverId");
     String appID = queryParams.getFirst("appId");
     String urlIdx = queryParams.getFirst("urlIndex");
     String strStartTime = queryParams.getFirst("start");
     String strEndTime = queryParams.getFirst("end");
     String ignoreNoSQLFlowpaths = queryParams.getFirst("refresh");

     // if a BT name is given but no url index, get the url index from MibeLixExecuteQuery
     if(validateField(bt) && !validateField(urlIdx))
     {
        MibeLixExecuteQuery tr = new MibeLixExecuteQuery(testRun);
        urlIdx = tr.getUrlIndexFromUrlName(Integer.parseInt(testRun),bt);
     }

     //tier, server, appID, method idx, Time
     validateField(sb, testRun, " --testrun ");
     validateField(sb, tierId, " --tierid ");
     validateField(sb, serverId, " --serverid ");
     validateField(sb, appID, " --appid ");
     validateField(sb, urlIdx, " --urlidx ");
     validateField(sb, dt, " --abs_starttime ");
     validateField(sb, dtend, " --abs_endtime ");
     sb.append(" --status -2 ");
     sb.append(" --thread_fp 2 ");

     String shellName = "ndi_db_get_flowpath_data";
     endTime = System.currentTimeMillis();

     System.out.println("Totsl time taken yet : " + (endTime - shellStTime) + "ms. and Collecting all flowpaths ****Executing Shell -> " + shellName + " " + sb.toString());
     Vector sysOut1 = new Vector();
     CmdExec cmdExec = new CmdExec();
     boolean shellStatus = true;
     RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)),"MM/dd/yy HH:mm:ss",TimeZone.getDefault());
  
     String username = "appuser";
     if(strIsSDC.equals("1")) {
         shellStatus = cmdExec.getResultByCommand(sysOut1, shellName, sb.toString(), 0, username, null);
     }      
      endTime = System.currentTimeMillis();
      System.out.println("Flowpaths collected. Count -->" + sysOut1.size() + " time taken : " + (endTime - shellStTime) + "ms.");
      
      TrxFlowmapDataInfo trxFlowMap = new TrxFlowmapDataInfo();
      int start = Integer.decode(strStartTime);
      int end = Integer.decode(strEndTime);
      boolean refresh = ((ignoreNoSQLFlowpaths.equals("1"))?true:false);
       trxFlowMapData = trxFlowMap.getAggModelOfTrxFlow((this.info.getBaseUri()).toString(), sysOut1, testRun, bt, start, end, trxKeyForCaching.hashCode(), refresh, dt, dtend, strIsMdc, strRootFPsForMDC);
      String responseArray[] = trxFlowMapData.split("%%%");
      trxFlowMapData = responseArray[0];
      if((responseArray.length > 1) && (strIsSDC.equals("1"))) {
       System.out.println("Getting data from remote connected datacenters.");
       trxFlowMapData = "["+trxFlowMapData; 
       trxFlowMapData = trxFlowMapData + handleMDCChildrens(responseArray[1], this.info.getRequestUri().toString(),repID) + "]"; 
      }
      
      if(reportID == 42)
      {
        bitMapCompress = LZString.compressToEncodedURIComponent(trxFlowMapData);
        CachingManager.saveDataIntoFile(trxKeyForCaching.hashCode(), bitMapCompress, reportID, repID);
        endTime = System.currentTimeMillis();
        System.out.println("All processing completed, AGG_TRX_MODEL....time " + (endTime - stTime) + "ms.");
        return bitMapCompress;
      }

      CachingManager.saveDataIntoFile(trxKeyForCaching.hashCode(), trxFlowMapData, 41, repID);
    }
    catch(Exception ex)
      {
        ex.printStackTrace();
      }

      endTime = System.currentTimeMillis();
      System.out.println("All processing completed, AGG_TRX_MODEL....time " + (endTime - stTime) + "ms.");
      return trxFlowMapData;
  }
  
  private  HashMap<String,String[]> getMapFromDCInfo(String data){
    HashMap<String,String[]> tmpMap = new HashMap<String,String[]>();
    String mapArray[] = data.split("\\{\"");
    for(String s: mapArray) {

        try {
            s= s.replaceAll("\"","").replaceAll("\\}","").trim();
            String lineArr[] = s.split(",");
            if(lineArr.length < 3) {
              continue;
            }
            String dcName = lineArr[7].toString().split(":")[1].toString();

            if(!dcName.equals("1")) {
              String tmpLine[] = new String[6];
              tmpLine[0] = lineArr[2].toString().split(":")[1].toString();
              tmpLine[1] = lineArr[3].toString().split(":")[1].toString();
              tmpLine[2] = lineArr[8].toString().split(":")[1].toString();
              tmpLine[3] = lineArr[7].toString().split(":")[1].toString();
              tmpLine[4] = lineArr[1].toString().split(":")[1].toString();
              tmpLine[5] = lineArr[0].toString().split(":")[1].toString();
              tmpMap.put(tmpLine[0], tmpLine); 
              System.out.println(" Is current DC "+dcName+" line "+s);
            }
        } 
        catch(Exception ex) {
          ex.printStackTrace();
        }
    }
    return tmpMap;
  }

  private String callURL(String url, String dcName) throws Exception {
    String defaultData = "DEFAULT";

    URL obj = new URL(url);
      HttpURLConnection con = (HttpURLConnection) obj.openConnection();

      // optional default is GET
      con.setRequestMethod("GET");

      int responseCode = con.getResponseCode();
      System.out.println("Status code : " + responseCode);

      if(responseCode == 200) {
      System.out.println("Status code "+responseCode);
      BufferedReader in = new BufferedReader(
              new InputStreamReader(con.getInputStream()));
      String inputLine;
      StringBuffer response = new StringBuffer();

      while ((inputLine = in.readLine()) != null) {
        response.append(inputLine);
      }
      defaultData = response.toString();
      System.out.println("response : " + defaultData);
      
      in.close();
      con.disconnect();
    } else {
      defaultData = "{\"HTTP Request Fail for "+dcName+"\"}";
    }
      return defaultData;
  }

    private String callHTTPSURL(String callURL, String ip) throws Exception {

        String response = "";
        try {
            URL obj = new URL(callURL);

            TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }

                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] certs, String authType) {
                    }

                }
            };
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HostnameVerifier allHostsValid = new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            };// Create all-trusting host name verifier

            HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);


            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) obj.openConnection();

            httpsURLConnection.setRequestMethod("GET");

            int responseCode = httpsURLConnection.getResponseCode();

            System.out.println("Status code : " + responseCode);

            if (responseCode == 200) {
                System.out.println("Status code " + responseCode);

                BufferedReader in = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                StringBuffer lines = new StringBuffer();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    lines.append(inputLine);
                }
                response = lines.toString();
                System.out.println("response : " + response);
                in.close();
                httpsURLConnection.disconnect();

            } else {
                response = "{\"HTTPS Request Fail for " + ip + "\"}";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    private String handleMDCChildrens(String strRootFPIds, String strParentURLParams, String strDCInfo) {
        StringBuilder sb = new StringBuilder();
        try {
            String temp = strParentURLParams.substring(strParentURLParams.indexOf("net"));
            String[] btNameSplittedArray = temp.substring(0, temp.indexOf("&isSDC")).split("&btName=");
            String urlParameterExceptBTName = btNameSplittedArray[0] + btNameSplittedArray[1].substring(btNameSplittedArray[1].indexOf("&"));


            HashMap<String, String[]> parentChildrenProperties = getMapFromDCInfo(getDCInfo(strDCInfo));
            String key;
            String[] dcProperties;
            for (Map.Entry<String, String[]> parentEntry : parentChildrenProperties.entrySet()) {
                key = parentEntry.getKey();
                dcProperties = parentEntry.getValue();
                try {
                    System.out.println("Current DC -> " + key);
                    String childIP = dcProperties[0].toString().trim();
                    String childProtocol = dcProperties[2].toString().trim().replaceAll("\\]", "");
                    String childPort = dcProperties[1].toString().trim();
                    System.out.println("Properties : IP " + childIP + "  , port : " + childPort + " , protocol : " + childProtocol);

                    // Construct child URL from the parent URL params without btName
                    String childURL = childProtocol + "://" + childIP + ":" + childPort + "/";
                    childURL = childURL + urlParameterExceptBTName + "&isMDC=1&rootFPsForMDC=" + strRootFPIds;
                    sb.append(",");
                    if (childProtocol.equalsIgnoreCase("https")) {
                        sb.append(callHTTPSURL(childURL, childIP));
                    } else {
                        sb.append(callURL(childURL, childIP));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sb.append("Error in retriving data for : " + dcProperties[0]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    @GET
    @Path("/TrxFlowMapData")
    @Produces(MediaType.TEXT_PLAIN)
    public String getTrxFlowmapDataInfo() {
        String createJson = "";
        MultivaluedMap<String, String> mParams = info.getQueryParameters();

        String testRun = mParams.getFirst("testRun");
        String btName = mParams.getFirst("btName");
        String strStartTime = mParams.getFirst("strStartTime");
        String strEndTime = mParams.getFirst("strEndTime");

        try {
            System.out.println("inside Alert Data");
            long startTime = System.currentTimeMillis();
            StringBuilder cmdArgs = new StringBuilder();
            String tierId = mParams.getFirst("tierId");
            String serverId = mParams.getFirst("serverId");
            String appId = mParams.getFirst("appId");
            String urlIndex = mParams.getFirst("urlIndex");

            // Adding cmd args in string builder
            validateField(cmdArgs, testRun, " --testrun ");
            validateField(cmdArgs, tierId, " --tierid ");
            validateField(cmdArgs, serverId, " --serverid ");
            validateField(cmdArgs, appId, " --appid ");
            validateField(cmdArgs, urlIndex, " --urlidx ");
            validateField(cmdArgs, strStartTime, " --abs_starttime ");
            validateField(cmdArgs, strEndTime, " --abs_endtime ");
            cmdArgs.append(" --status -2 ");
            cmdArgs.append(" --get_seqbolb " + 1);

            System.out.println("Final Command args----***********" + cmdArgs);

            Vector vRowData6 = new Vector();
            String cmdType = "netstorm";
            CmdExec cmdExec1 = new CmdExec();
            String cmd1 = "ndi_db_get_flowpath_data";
            RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            cmdExec1.getResultByCommand(vRowData6, cmd1, cmdArgs.toString(), 0, cmdType, null);
            System.out.println("Vector size------->" + vRowData6.size());
            TrxFlowmapDataInfo totalDt = new TrxFlowmapDataInfo();
            String fpsCSV = null;
            System.out.println("Before Calling My Method");
            createJson = totalDt.getTrxFlowmapDataInfo(vRowData6, testRun, btName);
            System.out.println("After Calling my method-");
            FileWriter file = null;
            String workPath = Config.getWorkPath();
            String dir = workPath + "/logs/TR" + testRun + "/hd";
            String path = dir + "/" + btName + "_" + strStartTime + "_" + strEndTime + ".json";
            File f1 = new File(path);
            String baseDirPath = new File(dir).getCanonicalPath();
            if (!f1.getCanonicalPath().startsWith(baseDirPath + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + path);
            }
            if (!f1.exists()) {
                f1.createNewFile();
            }
            file = new FileWriter(f1.getAbsoluteFile());
            file.write(createJson);
            file.close();
            System.out.println("JSON Object Successfully written to the file!!");

        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            e.getCause();
        }
        return createJson;
    }

    @GET
    @Path("/FPSignature")
    @Produces(MediaType.TEXT_PLAIN)
    /**
     * get method call of flowpath signature calculation using kmeans.
     * return json object.
     */
    public String getFPSignature() {
        Log.debugLog("RestResource", "Flowpath Analyzer", "", "", "Flowpath Analyzer method called....");
        //create jdbq query
        MultivaluedMap<String, String> queryParam = info.getQueryParameters();
        HashMap finalresult = new HashMap();

        StringBuilder cmdArgs = new StringBuilder();

        String numofpattern = queryParam.getFirst("numOfPatterns");
        String testRun = queryParam.getFirst("testRun");
        String tierId = queryParam.getFirst("tierId");
        String serverId = queryParam.getFirst("serverId");
        String appId = queryParam.getFirst("appId");
        String urlIndex = queryParam.getFirst("urlIndex");
        String strStartTime = queryParam.getFirst("strStartTime");
        String strEndTime = queryParam.getFirst("strEndTime");
        String statusCode = queryParam.getFirst("statusCode");
        // Adding cmd args in string builder
        validateField(cmdArgs, testRun, " --testrun ");
        validateField(cmdArgs, tierId, " --tierid ");
        validateField(cmdArgs, serverId, " --serverid ");
        validateField(cmdArgs, appId, " --appid ");
        validateField(cmdArgs, urlIndex, " --urlidx ");
        validateField(cmdArgs, strStartTime, " --abs_starttime ");
        validateField(cmdArgs, strEndTime, " --abs_endtime ");
        cmdArgs.append(" --status -2 ");

        System.out.println("Final Command args----***********" + cmdArgs);

        int maxIteration = 10;
        int numberofclusters = 5;
        if (validateField(numofpattern)) {
            numberofclusters = Integer.parseInt(numofpattern);
        }

        String sourceType = "KMean";
        String path = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

        VTStart vtStartObj = new VTStart(userName);
        ArrayList<String> listRows = new ArrayList<String>();

        System.out.println("   vtStartObj  ==" + vtStartObj);
        ArrayList dataRows2 = new ArrayList();
        ArrayList fprowlist = new ArrayList();
        ArrayList clusterRows = new ArrayList();
        HashMap<String, ArrayList<FlowPath>> finalResult = new HashMap();


        try {
            ResultSet rs = vtStartObj.getQueryDataInRS(cmdArgs.toString(), sourceType, path);

            StringBuilder rowSb = new StringBuilder();
            int columnCount = rs.getMetaData().getColumnCount();

            while (rs.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    rowSb.append(rs.getString(i) + "|");
                }
                listRows.add(rowSb.toString().substring(0, rowSb.toString().lastIndexOf("|")));
                rowSb.setLength(0);
            }
            for (int i = 0; i < listRows.size(); i++) {
            }

            FPMethodTimingStat FPMethodTimingStat = new FPMethodTimingStat();
            finalresult = FPMethodTimingStat.fpSignature(listRows, testRun);
        } catch (Exception e) {
        }

        return new Gson().toJson(finalresult);
    }

    @GET
    @Path("/FPAnalyzerEx")
    @Produces(MediaType.TEXT_PLAIN)
    /**
     * get method call of flowpath analyser
     * return json object.
     */
    public String getFPAnalyzer() {
        
        Log.debugLog("RestResource", "Custom Data By BT Splitting", "", "", "BT Splitting method called....");
        //create jdbq query
        MultivaluedMap<String, String> queryParam = info.getQueryParameters();

        StringBuilder cmdArgs = new StringBuilder();
        String numofpattern = queryParam.getFirst("numOfPatterns");
        String testRun = queryParam.getFirst("testRun");
        String tierId = queryParam.getFirst("tierId");
        String serverId = queryParam.getFirst("serverId");
        String appId = queryParam.getFirst("appId");
        String urlIndex = queryParam.getFirst("urlIndex");
        String strStartTime = queryParam.getFirst("strStartTime");
        String strEndTime = queryParam.getFirst("strEndTime");
        String statusCode = queryParam.getFirst("statusCode");
        String btCategoryId = queryParam.getFirst("btcategoryId");
       
        // Adding cmd args in string builder
        validateField(cmdArgs, testRun, " --testrun ");
        validateField(cmdArgs, tierId, " --tierid ");
        validateField(cmdArgs, serverId, " --serverid ");
        validateField(cmdArgs, appId, " --appid ");
        validateField(cmdArgs, btCategoryId, " --btcategory ");
        validateField(cmdArgs, urlIndex, " --urlidx ");
        validateField(cmdArgs, strStartTime, " --abs_starttime ");
        validateField(cmdArgs, strEndTime, " --abs_endtime ");
        cmdArgs.append(" --status -2 ");

        System.out.println("Final Command args----***********" + cmdArgs);

        int maxIteration = 10;
        int numberofclusters = 5;
        if (validateField(numofpattern)) {
            numberofclusters = Integer.parseInt(numofpattern);
        }

        String sourceType = "KMean"; //Marker to process for Clustering
        String path = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

        VTStart vtStartObj = new VTStart(userName);
        ArrayList<String> listRows = new ArrayList<String>();

        System.out.println("   vtStartObj  ==" + vtStartObj);
        ArrayList dataRows = new ArrayList();
        ArrayList clusterRows = new ArrayList();
        ArrayList timePeriod = new ArrayList();

        HashMap json = new HashMap();
        try {
            ResultSet rs = vtStartObj.getQueryDataInRS(cmdArgs.toString(), sourceType, path);

            StringBuilder rowSb = new StringBuilder();
            int columnCount = rs.getMetaData().getColumnCount();

            while (rs.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    rowSb.append(rs.getString(i) + "|");
                }
                listRows.add(rowSb.toString().substring(0, rowSb.toString().lastIndexOf("|")));
                rowSb.setLength(0);
            }
            for (int i = 0; i < listRows.size(); i++) {
            }

            FPMethodTimingStat FPMethodTimingStat = new FPMethodTimingStat();
            ClusterAnalyzer cs = FPMethodTimingStat.collectFPMethodDetails(listRows, testRun, maxIteration, numberofclusters);

            //centroid info
            int numberOfClusters = cs.Model.getClusterCentroids().numInstances();
            int numberofAttributes = cs.Model.getClusterCentroids().get(0).numAttributes();

            DecimalFormat df = new DecimalFormat("#.###");
            //cluster info
            long overallFPcount = 0;
            String clust_fpstr;
            String overallFPids = "";
            for (int i = 0; i < numberOfClusters; i++) {
                HashMap clusterid = new HashMap();
                int numFP = cs.getAllClusters().get(i).size();
                clusterid.put("fpCountC" + i, numFP + "");
                overallFPcount = overallFPcount + numFP;
                clust_fpstr = "";
                int clid = cs.getAllClusters().get(i).get(0).getClusterid();
                ArrayList<MethodInstance> flowpath_methods;
                for (int k = 0; k < numFP; k++) {
                    flowpath_methods = cs.getAllClusters().get(i).get(k).methods;
                    String flowpathid = flowpath_methods.get(0).flowpath_id;
                    if (k == 0) {
                        clust_fpstr = flowpathid;
                    } else {
                        clust_fpstr = clust_fpstr + "," + flowpathid;
                    }
                    for (MethodInstance method : flowpath_methods) {
                        int methodid = method.pid;
                        int methodcount = method.count;
                        double methodCumnTime = method.cst;
                    }
                }
                if (i == 0) {
                    overallFPids = clust_fpstr;
                } else {
                    overallFPids = overallFPids + "," + clust_fpstr;

                }
                clusterid.put("fpIdsC" + i, clust_fpstr + "");
                clusterid.put("AverageFPTimeC" + i, df.format(cs.avgFPtimeperCluster[i]) + "");
                clusterid.put("topContributorC" + i, cs.Model.getClusterCentroids().get(0).attribute(cs.topContributor[i]).name() + "");
                clusterRows.add(clusterid);
            }
            HashMap overallClusterid = new HashMap();
            overallClusterid.put("fpIdsOverall", overallFPids + "");
            overallClusterid.put("fpCountOverall", overallFPcount + "");
            overallClusterid.put("AverageFPTimeOverall", df.format(cs.averageflowpathtiming) + "");
            clusterRows.add(overallClusterid);
            //data Format
            Double[][] centroids = cs.countperCluster;
            for (int count = 0; count < numberofAttributes; count++) {
                HashMap methods = new HashMap();
                methods.put("methodName", cs.Model.getClusterCentroids().get(0).attribute(count).name());

                for (int k = 0; k < numberOfClusters; k++) {
                    methods.put("C" + k + "_methodCount", df.format(centroids[count][k]) + "");
                    methods.put("C" + k + "_cummST", df.format(cs.Model.getClusterCentroids().get(k).value(count)) + "");
                    if ((Double.compare(centroids[count][k], 0.0) > 0)) {
                        methods.put("C" + k + "_avgST", df.format(cs.Model.getClusterCentroids().get(k).value(count) / centroids[count][k]) + "");
                    } else {
                        methods.put("C" + k + "_avgST", "0");
                    }

                }
                methods.put("overallCummST", df.format(cs.OverallClusters[count]) + "");
                methods.put("overallCount", df.format(cs.countoverall[count]) + "");
                dataRows.add(methods);

            }
            String startTime1 = "", endTime1 = "";

            if (validateField(strStartTime)) {
                String time = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                timePeriod.add(time);
            }
            if (validateField(strEndTime)) {
                String time = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                timePeriod.add(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        json.put("clusterInfo", clusterRows);
        json.put("data", dataRows);
        json.put("timePeriod", timePeriod);

        System.out.println("successfully processed");
        return new Gson().toJson(json);
    }

    @GET
    @Path("/FPAnalyzer")
    @Produces(MediaType.TEXT_PLAIN)
    /**
     * get method call of flowpath analyser.
     * return json object.
     */
    public String getFPAnalyzer(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("testRun") String testRun,
            @QueryParam("numOfPatterns") String numOfPatterns) {

        int maxIteration = 10;
        int numberofclusters = 5;
        if (validateField(numOfPatterns)) {
            numberofclusters = Integer.parseInt(numOfPatterns);
        }

        String sourceType = "KMean";
        String path = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

        VTStart vtStartObj = new VTStart(userName);
        ArrayList<String> listRows = new ArrayList<String>();

        System.out.println("   vtStartObj  ==" + vtStartObj);
        ArrayList dataRows = new ArrayList();
        ArrayList clusterRows = new ArrayList();

        HashMap json = new HashMap();
        try {
            ResultSet rs = vtStartObj.getQueryDataInRS(cmdArgs, sourceType, path);

            StringBuilder rowSb = new StringBuilder();
            int columnCount = rs.getMetaData().getColumnCount();

            while (rs.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    rowSb.append(rs.getString(i) + "|");
                }
                listRows.add(rowSb.toString().substring(0, rowSb.toString().lastIndexOf("|")));
                rowSb.setLength(0);
            }
            for (int i = 0; i < listRows.size(); i++) {
            }
            FPMethodTimingStat FPMethodTimingStat = new FPMethodTimingStat();
            ClusterAnalyzer cs = FPMethodTimingStat.collectFPMethodDetails(listRows, testRun, maxIteration, numberofclusters);

            //centroid info
            int numberOfClusters = cs.Model.getClusterCentroids().numInstances();
            int numberofAttributes = cs.Model.getClusterCentroids().get(0).numAttributes();

            DecimalFormat df = new DecimalFormat("#.###");
            //cluster info
            long overallFPcount = 0;
            String clust_fpstr;
            String overallFPids = "";
            for (int i = 0; i < numberOfClusters; i++) {
                HashMap clusterid = new HashMap();
                int numFP = cs.getAllClusters().get(i).size();
                clusterid.put("fpCountC" + i, numFP + "");
                overallFPcount = overallFPcount + numFP;
                clust_fpstr = "";
                int clid = cs.getAllClusters().get(i).get(0).getClusterid();
                ArrayList<MethodInstance> flowpath_methods;
                for (int k = 0; k < numFP; k++) {
                    flowpath_methods = cs.getAllClusters().get(i).get(k).methods;
                    String flowpathid = flowpath_methods.get(0).flowpath_id;
                    if (k == 0) {
                        clust_fpstr = flowpathid;
                    } else {
                        clust_fpstr = clust_fpstr + "," + flowpathid;
                    }
                    for (MethodInstance method : flowpath_methods) {
                        int methodid = method.pid;
                        int methodcount = method.count;
                        double methodCumnTime = method.cst;
                    }
                }
                if (i == 0) {
                    overallFPids = clust_fpstr;
                } else {
                    overallFPids = overallFPids + "," + clust_fpstr;

                }
                clusterid.put("fpIdsC" + i, clust_fpstr + "");
                clusterid.put("AverageFPTimeC" + i, df.format(cs.avgFPtimeperCluster[i]) + "");
                clusterid.put("topContributorC" + i, cs.Model.getClusterCentroids().get(0).attribute(cs.topContributor[i]).name() + "");
                clusterRows.add(clusterid);
            }
            HashMap overallClusterid = new HashMap();
            overallClusterid.put("fpIdsOverall", overallFPids + "");
            overallClusterid.put("fpCountOverall", overallFPcount + "");
            overallClusterid.put("AverageFPTimeOverall", df.format(cs.averageflowpathtiming) + "");
            clusterRows.add(overallClusterid);
            //data Format
            Double[][] centroids = cs.countperCluster;
            for (int count = 0; count < numberofAttributes; count++) {
                HashMap methods = new HashMap();
                methods.put("methodName", cs.Model.getClusterCentroids().get(0).attribute(count).name());

                for (int k = 0; k < numberOfClusters; k++) {
                    methods.put("C" + k + "_methodCount", df.format(centroids[count][k]) + "");
                    methods.put("C" + k + "_cummST", df.format(cs.Model.getClusterCentroids().get(k).value(count)) + "");
                    if ((Double.compare(centroids[count][k], 0.0) > 0)) {
                        methods.put("C" + k + "_avgST", df.format(cs.Model.getClusterCentroids().get(k).value(count) / centroids[count][k]) + "");
                    } else {
                        methods.put("C" + k + "_avgST", "0");
                    }

                }
                methods.put("overallCummST", df.format(cs.OverallClusters[count]) + "");
                methods.put("overallCount", df.format(cs.countoverall[count]) + "");
                dataRows.add(methods);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        json.put("clusterInfo", clusterRows);
        json.put("data", dataRows);
        System.out.println("successfully processed");
        return new Gson().toJson(json);
    }

    @POST
    @Path("/getInsideObject")
    @Produces(MediaType.TEXT_PLAIN)
    public String getInsideObject(String urlString) {
        HashMap mapObj = new HashMap();
        String jsonString = "";
        try {

            mapObj = new ParseInsideObjectVariable().getInsideObjectJSON(urlString);
            jsonString = new GsonBuilder().create().toJson(mapObj);

        } catch (Exception ex) {
            Log.stackTraceLog("RestResource", "getInsideObject", "getInsideObject exception ", "", "Exception - ", ex);
            ex.printStackTrace();
        }
        return jsonString;
    }

    @GET
    @Path("/downLoadSourceCode")
    @Produces(MediaType.TEXT_PLAIN)
    public void downLoadSourceCode(@QueryParam("downloadFileName") String downloadFileName, @QueryParam("downloadType") String downloadType) {
        try {
            new DownloadSourceCode().downLoadCode(methodBodyStr, strDirectory, downloadFileName, downloadType);
        } catch (Exception ex) {
            Log.stackTraceLog("RestResource", "downLoadSourceCode", "downLoadSourceCode exception ", "", "Exception - ", ex);
            ex.printStackTrace();
        }
    }
  
  private void validateField(StringBuilder strCmdArgsWL, String fieldValue, String fieldName) 
  {
  	if(null == fieldValue)
		return;
	
  	if(fieldValue.equals(""))
		return;
	
  	if(fieldValue.equals("undefined"))
		return ;

  	if(fieldValue.trim().equals("NA"))
		return;
  	if(fieldValue.trim().equalsIgnoreCase("Overall"))
		return;  
  	
  	if(fieldValue.trim().equals("NaN"))
		return;  
  	
  	strCmdArgsWL.append( fieldName+  " "  + fieldValue);
  	
  }

	private boolean validateField(String value) 
	{
		if(null == value)
			return false;

		if(value.equals("null"))
			return false;

		if(value.trim().equals("undefined"))
			return false;

		if(value.trim().equals("NA"))
		return false;

		if(value.trim().equals(""))
			return false;
	                                                                                
		if(value.trim().equals("NaN"))
			return false;

  	if(value.trim().equals("-"))
		return false; 
		return true;
	}

	@GET
	@Path("/nsUrlReport")
	@Produces(MediaType.TEXT_PLAIN)
  public String getnsUrlReport()
  {
		MultivaluedMap<String, String> quertParams = info.getQueryParameters();
		String subcommand_name="";
		String reportType = quertParams.getFirst("reportType");
		String pagination=" --limit "+quertParams.getFirst("limit")+" --offset "+quertParams.getFirst("offset");
		System.out.println("pagination"+pagination);
    String showCount = quertParams.getFirst("showCount");
    
    String strCmdArgs = RestResourceProcessor.getCmdArgsFromUrlParam(quertParams);
    
    
    System.out.println("reportType"+reportType);
    if(reportType.equals("summary"))
    	subcommand_name="nsi_db_get_obj_data";
    else if( reportType.equals("instance")){
    	subcommand_name="nsi_db_get_obj_instance_data";
    }
    else if( reportType.equals("urldetails")){
    	subcommand_name="nsi_db_get_url_comp_data";
    }
    else if( reportType.equals("failure")){
    	subcommand_name="nsi_db_get_failure_data";
    }
    
    Vector data = new Vector();
    ArrayList<URLReportDTO> arrList = new ArrayList<URLReportDTO>();
    CmdExec eachCommandExe = new CmdExec();
    HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
    HashMap<String, Object> outputHashMap = new HashMap<String, Object>();
    
    
    if(showCount.equals("false")){
        eachCommandExe.getResultByCommand(data, subcommand_name, strCmdArgs.toString()+pagination, 0, userName, null);
   	 
       String[] headers = data.get(0).toString().split("\\|");
       System.out.println("headers"+headers);
       for(int i = 0; i < headers.length; i++)
       {
      	 columnIndex.put(headers[i],i);
       }
           

     
       for(int i=1; i< data.size(); i++)
       {
      	 String [] eachLine = data.get(i).toString().split("\\|");
      	 URLReportDTO urlObj = new URLReportDTO(eachLine,columnIndex,reportType);
      	 
      	 
      	 if(reportType.equalsIgnoreCase("summary"))
      	 {
      		 String errmsg = "";
      		 String statusVal = urlObj.getStatus();
      		 if(!statusVal.equals("-"))
	        	{
	        		if (errorCodeMap == null)	
	        			setErrorCodeMap();	
	        		if(errorCodeMap != null)
	        			urlObj.setErrorname(errorCodeMap.get(statusVal));
	        	}
      		 
      		 String minVal = urlObj.getMin();
      		 String avgVal = urlObj.getAverage();
      		 String maxVal = urlObj.getMax();
      		 
      		 String medianVal = urlObj.getMedian();
      		 String eightyVal = urlObj.getEighty();
      		 String ninetyVal = urlObj.getNinety();
      		 String ninetyFiveVal = urlObj.getNinetyFive();
      		 String ninetyNineVal = urlObj.getNinetyNine();
      		 
      		 
      		if(!minVal.equals("-"))
      			urlObj.setAvgmin(rptUtilsBean.timeInMilliSecToString(minVal,0.0));
      		if(!avgVal.equals("-"))
      			urlObj.setAvgaverage(rptUtilsBean.timeInMilliSecToString(avgVal,0.0));
      		if(!maxVal.equals("-"))
      			urlObj.setAvgmax(rptUtilsBean.timeInMilliSecToString(maxVal,0.0));
      		if(!medianVal.equals("-"))
      			urlObj.setAvgmedian(rptUtilsBean.timeInMilliSecToString(medianVal,0.0));
      		if(!eightyVal.equals("-"))
      			urlObj.setAvgeighty(rptUtilsBean.timeInMilliSecToString(eightyVal,0.0));
      		if(!ninetyVal.equals("-"))
      			urlObj.setAvgninety(rptUtilsBean.timeInMilliSecToString(ninetyVal,0.0));
      		if(!ninetyFiveVal.equals("-"))
      			urlObj.setAvgninetyFive(rptUtilsBean.timeInMilliSecToString(ninetyFiveVal,0.0));
      		if(!ninetyNineVal.equals("-"))
      			urlObj.setAvgninetyNine(rptUtilsBean.timeInMilliSecToString(ninetyNineVal,0.0));
      	 }
      	 if(reportType.equalsIgnoreCase("instance"))
      	 {
		 String avgstartTimeVal = urlObj.getStartTime();
		 String avgresponseTimeVal = urlObj.getResponseTime();
      		if(!avgstartTimeVal.equals("-"))
      			urlObj.setAvgstartTime(rptUtilsBean.timeInMilliSecToString(avgstartTimeVal,0.0));
      		if(!avgresponseTimeVal.equals("-"))
      			urlObj.setAvgresponseTime(rptUtilsBean.timeInMilliSecToString(avgresponseTimeVal,0.0));

      	 }
      	 if(reportType.equalsIgnoreCase("urldetails"))
      	 {
      		String dnsLookUpTime = urlObj.getDnsLookUp();
      		String connectionTime = urlObj.getConnectionTime();
      		String sslHandshakeTime = urlObj.getSslHandshake();
      		String requestSendTime = urlObj.getRequestSendTime();
      		String firstByteReceivedTime = urlObj.getFirstByteReceivedTime();
      		String contentDownloadTime = urlObj.getContentDownloadTime();
      		int totalContTime = 0;
      		if(!dnsLookUpTime.equals("-"))
      		{
      		  totalContTime  = totalContTime + Integer.parseInt(dnsLookUpTime);
      			urlObj.setDnsLookUpAvg(rptUtilsBean.timeInMilliSecToString(dnsLookUpTime,0.0));
      		}
      			
      		if(!connectionTime.equals("-"))
      		{
      			 totalContTime  = totalContTime + Integer.parseInt(connectionTime);
      			urlObj.setConnectionTimeAvg(rptUtilsBean.timeInMilliSecToString(connectionTime,0.0));
      		}
      		if(!sslHandshakeTime.equals("-"))
      		{
      			 totalContTime  =totalContTime + Integer.parseInt(sslHandshakeTime);
      			urlObj.setSslHandshakeAvg(rptUtilsBean.timeInMilliSecToString(sslHandshakeTime,0.0));
      		}
      		if(!requestSendTime.equals("-"))
      		{
      			totalContTime  = totalContTime + Integer.parseInt(requestSendTime);
      			urlObj.setRequestSendTimeAvg(rptUtilsBean.timeInMilliSecToString(requestSendTime,0.0));
      		}
      		if(!firstByteReceivedTime.equals("-"))
      		{
      			totalContTime = totalContTime + Integer.parseInt(firstByteReceivedTime);
      			urlObj.setFirstByteReceivedTimeAvg(rptUtilsBean.timeInMilliSecToString(firstByteReceivedTime,0.0));
      		}
      		if(!contentDownloadTime.equals("-"))
      		{
      			totalContTime = totalContTime + Integer.parseInt(contentDownloadTime);
      			urlObj.setContentDownloadTimeAvg(rptUtilsBean.timeInMilliSecToString(contentDownloadTime,0.0));
      		}

      		urlObj.setDnsLookUpPct(rptUtilsBean.calPct(urlObj.getDnsLookUp(),totalContTime+""));
      		urlObj.setConnectionTimePct(rptUtilsBean.calPct(urlObj.getConnectionTime(),totalContTime+""));
      		urlObj.setSslHandshakePct(rptUtilsBean.calPct(urlObj.getSslHandshake(),totalContTime+""));
      		urlObj.setRequestSendTimePct(rptUtilsBean.calPct(urlObj.getRequestSendTime(),totalContTime+""));
      		urlObj.setFirstByteReceivedTimePct(rptUtilsBean.calPct(urlObj.getFirstByteReceivedTime(),totalContTime+""));
      		urlObj.setContentDownloadTimePct(rptUtilsBean.calPct(urlObj.getContentDownloadTime(),totalContTime+""));
      	 }
      	 if(reportType.equalsIgnoreCase("failure")) {
         	 if (errorCodeMap == null)
    				 setErrorCodeMap();
    			 String errmsg = "";
    			 if(errorCodeMap != null){
    				 String failuretype = urlObj.getFailuretype();
    				 urlObj.setErrorname( errorCodeMap.get(failuretype));
    			 }
    		 }
      		arrList.add(urlObj);
       }
       String starttime = "";
       String endtime = "";
       String start_time = quertParams.getFirst("startTime");
       String end_time = quertParams.getFirst("endTime");
       if(validateField(start_time)){
       	starttime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(start_time), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
       }
       if(validateField(end_time)){
       endtime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(end_time), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

       }
      outputHashMap.put("starttime", starttime);
      outputHashMap.put("endtime", endtime);
      outputHashMap.put("data", arrList);
      
  
      return new Gson().toJson(outputHashMap);

    }

    		
    Vector countData = new Vector();
    StringBuilder status = new StringBuilder();
    String totalCount = "0";
    try{
		boolean isExecuted = eachCommandExe.getResultByCommand(countData, subcommand_name, strCmdArgs +" --get_count 1", 0, userName, null);
    
     if(isExecuted == false)
    {
      for(int i = 0; i < countData.size(); i++)
      {
        status.append(countData.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")).append("\\n");
      }
      return "{\"Status\":\"" + status.toString() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
    if(countData!=null && countData.size()>1)
    {
      totalCount = countData.get(1).toString();
      
    }
    
    outputHashMap.put("totalCount", totalCount);
    
    }catch (Exception e) {
    	e.printStackTrace();
	}

    return new Gson().toJson(outputHashMap);
  }
	@GET /* nsi_get_wl_thread_details command use to get thread data for weblogic agent*/ 
  @Path("/weblogicReport")
  @Produces(MediaType.TEXT_PLAIN)
  public String getWeblogicData() {
	MultivaluedMap<String, String> queryParams = info.getQueryParameters();
	String subcommand_name = "nsi_get_wl_thread_details";

  	StringBuilder strCmdArgsWL = new StringBuilder();

	  String  testRun= queryParams.getFirst("testRun");
	  String tierName= queryParams.getFirst("tierName");
	  String serverName = queryParams.getFirst("serverName");
	  String instName = queryParams.getFirst("appName");

	  String strStartTime = queryParams.getFirst("strStartTime");
	  String strEndTime = queryParams.getFirst("strEndTime");
  
            int intCountS = 0;
          int intCountI = 0;
          int interCountR = 0;
          int intCountAc = 0;
          int intCountH = 0;
          int intCountT = 0;
          int interCount = 0;
	  
	  validateField(strCmdArgsWL, instName, " --instance");
	  
	  System.out.println("Final strCmdArgs in weblogic is----  "+strCmdArgsWL);
	  ArrayList<WeblogicDTO> arrList = new ArrayList<WeblogicDTO>();
	  ArrayList countRow = new ArrayList<WeblogicDTO>();
	    HashMap wlCount = new HashMap<String, Integer>();
	    Vector vecRow = new Vector();
	  
	  String fields[][] =  null;
	  CmdExec cm = new CmdExec();
	  boolean bolRsltFlag = cm.getResultByCommand(vecRow,subcommand_name,strCmdArgsWL.toString(), 0, userName, null);
	  Log.debugLog("RestResource", "executing nsi_get_wl_thread_details", "", "", "Checking Commnad executed successfully or not. bolRsltFlag = " + bolRsltFlag);
	  if(bolRsltFlag)
	  {
		  try
		  {
			  HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
			  String[] headers = vecRow.get(0).toString().split("\\|");
			  for(int i=0;i<headers.length;i++)
			  {
				  columnIndex.put(headers[i], i);
			  }
			  int intCountTotal=vecRow.size()-1;

			  for(int i=1; i< vecRow.size(); i++)
			  {
				  String[] eachLine = vecRow.get(i).toString().split("\\|");
				  WeblogicDTO wl = new WeblogicDTO(eachLine,columnIndex);
				  arrList.add(wl);


				  String threadState = wl.getThreadState();
				  if(threadState.contains("Idle"))
				  {
					  intCountI++;
				  }
				   else if(threadState.contains("Hogger"))
				  {
					  intCountH++;
				  }
				   else if(threadState.contains("Standby"))
				  {

					  intCountS++;
				  }
				   else if(threadState.contains("Stuck"))
				  {
					  intCountT++;
				  }
				   else if(threadState.contains("Running"))
				  {
					  interCountR++;
				  }

				    // every thread that is not on standby counts as active
				    intCountAc = intCountTotal - intCountS;

			  }

					wlCount.put("Idle", intCountI);
					wlCount.put("Hogger", intCountH);
					wlCount.put("Standby", intCountS);
					wlCount.put("Stuck", intCountT);
					wlCount.put("Running", interCountR);
					wlCount.put("Total", intCountTotal);					
					wlCount.put("Active",intCountAc);
					countRow.add(wlCount);

			    HashMap outputHashMap = new HashMap();
			  outputHashMap.put("data", arrList);
			  outputHashMap.put("threadInfo", countRow);
			  return new Gson().toJson(outputHashMap);
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
				Log.stackTraceLog("RestResource", "nsi_get_wl_thread_details ", "", "", "Exception - ", e);
			  return  "[]";
		  }
		 }
	  else
	  {
		Log.debugLog("RestResource", "weblogicReport","", "", "error case....cmdargs " + strCmdArgsWL);

	  return  "[]";
	  }

  }
	  
  @POST 
  @Path("/downloadWeblogicReport") 
  @Produces(MediaType.TEXT_PLAIN)
  public String downloadWeblogicReport(String data)
  {
    try
    {
       String strRsltFlag = "";
        String strRptTitle="";
        JSONObject jsonObject;
        JSONParser parser= new JSONParser();
        jsonObject = (JSONObject)parser.parse(data);
        strRptTitle = jsonObject.get("strRptTitle").toString();
        String dType = jsonObject.get("downloadType").toString();
        String  strSrcFileName = jsonObject.get("strSrcFileName").toString();
        String weblogicDataArray = jsonObject.get("weblogicData").toString();
        String weblogicTableRenameArray = jsonObject.get("weblogicTableRenameArray").toString();
        String weblogicColOrder = jsonObject.get("weblogicColOrder").toString();
        String varFilterCriteria = jsonObject.get("varFilterCriteria").toString();

        String [][] tableData = PDF.get2DArrayFromJSON2(weblogicDataArray,weblogicTableRenameArray,"",weblogicColOrder);
        ArrayList tableList = new ArrayList();
        ArrayList filterList = new ArrayList();
        ArrayList graphList = new ArrayList();
        String[][] tableCaption = new String[1][1];
        tableCaption[0][0] = "table";
        tableList.add(tableData);
        String[] text = new String[1];
        text[0] = "Filter Criteria :"+varFilterCriteria;
        filterList.add(text);


        if(dType.equals("pdf"))
        {
          strRsltFlag = PDF.generatePDF(strRptTitle,"101", strSrcFileName, tableList,graphList,
                                   filterList, tableCaption, null, "");
        }
        else if(dType.equals("excel"))
        {
            strRsltFlag = Excel.generateExcel(strRptTitle,"201", strSrcFileName, tableList,graphList,
                                   filterList, tableCaption, null, "");
        }
       
        else if(dType.equals("word"))
        {
            // When word doc will be called
            strRsltFlag = WordDoc.generateWordDoc(strRptTitle,"301", strSrcFileName, tableList,graphList,
                                   filterList, tableCaption, null, "");
        }
        
        
        return  strRsltFlag;
        }
      catch(Exception e)
       {
          e.printStackTrace(); 
       }
     return "";  
  }
  
  
  // thread dump request's response
  
  @GET
  @Path("handleMergeThreadDump")
  @Produces(MediaType.TEXT_PLAIN)
  
  public  String getMergedThreadDumpData() 
  {
	  MultivaluedMap<String, String> queryParams = info.getQueryParameters();
	  String testRun = queryParams.getFirst("testRun");
	   String vecArrForGraph =  queryParams.getFirst("vecArrForGraph") ;
	   String startTime =  queryParams.getFirst("startTime") ;
	   String endTime =   queryParams.getFirst("endTime") ;
	   String dumpType =  queryParams.getFirst("dumpType") ;
	   String heapFilePath =  queryParams.getFirst("heapFilePath") ;
	   String loginUserName =  queryParams.getFirst("loginUserName") ;
	   String count =   queryParams.getFirst("count") ;
	   String interval =  queryParams.getFirst("interval") ;
	   String isCompressed =  queryParams.getFirst("isCompressed") ;
	   String data1 = "";
	   String itf = "";
	   String inter = "";
	   String strFinalData = "";
	  try
	    {
		      String[] pathArr = vecArrForGraph.split(",");
		  	
		  	String filePath = "";
			String tierName = "";
			String serverName = "";
			String instName = "";
			int i = 0;
			Set<String> uniqueKeysSet = new HashSet<String>();
			  // drop the first two '-' separated parts of each graph path
			  for(i=0; i < pathArr.length; i++ ){
				  try{
					  filePath = pathArr[i].substring(pathArr[i].indexOf("-") + 1,pathArr[i].length()); 
					  filePath = filePath.substring(filePath.indexOf("-") + 1);
		  				
					  if(filePath.toLowerCase().indexOf("overall") != -1){ 
						
					  }else
					  {
		  				uniqueKeysSet.add(filePath);
		  			 }	
				  }catch(Exception ex){
					  continue;
				  }
			  }
				  for (String uniqueKeyStr : uniqueKeysSet) {
		  				String[] tempArr = uniqueKeyStr.split(">");	
		  				tierName = tempArr[0];
		  				serverName = tempArr[1];
		  				instName = tempArr[2];
		  				
		  				if("1".equals(dumpType)){
		  					for(int j=0;j<Integer.parseInt(count);j++){
		  					if(Integer.parseInt(count)>1){ 
		  						int inter_Count = Integer.parseInt(interval)*1000;
		  					    String tempString=getThreadDumpData(testRun,  tierName, serverName, instName,startTime, endTime, dumpType, heapFilePath,  null,  null,  loginUserName, isCompressed, null, null, null, null, null, null);
		  					   
		  					if(tempString.indexOf("[\"")!=-1){
		  					   strFinalData = strFinalData + tempString.replace("[\"", "").replace("\"]", "")+"|";
		  					}else{
		  					    strFinalData = strFinalData + tempString;
		  					}
		  					    Thread.sleep(inter_Count); 
		  					}else{
		  					  String tempString=getThreadDumpData(testRun,  tierName, serverName, instName,startTime, endTime, dumpType, heapFilePath,  null,  null,  loginUserName, isCompressed, null, null, null, null, null, null);
		  					   
		  				      	if(tempString.indexOf("[\"") != -1){
		  				      		strFinalData = strFinalData + tempString.replace("[\"", "").replace("\"]", "")+"|";
		  				      	}else{
		  				      		strFinalData = strFinalData + tempString;
		  				      	}
		  					}
		  				}
		  					
		  				}
				  
				  }
		  } 
	    catch (Exception e) 
	  {
	      Log.stackTraceLog("RestResource", "getMergedThreadDumpData", "Exception occured during taking threaddump for merged case ","", "Exception - ", e);
	  }
	  return "[\"" + strFinalData + "\"]";
	  } 
  @GET
  @Path("/downloadThreadDump")
  @Produces(MediaType.TEXT_PLAIN)
  public Response getThreadDumpFile(@QueryParam("filePath") String fullFilePath)
  {

  	File file = null;

  	try
  	{
  		if(!validateField(fullFilePath))
  		{
  			return Response.status(Status.NOT_FOUND).entity("Not able to found filePath").build();
  		}

  		file = new File(fullFilePath);

  		if(!file.isFile())
  		{
  			return Response.status(Status.NOT_FOUND).entity(fullFilePath + " is not a file").build();
  		}

  		Log.debugLogAlways("RestResource", "getThreadDumpFile ", "", "", "Method called. The fullFilePath- " + fullFilePath);

  		ResponseBuilder response = Response.ok(file);
  		response.header("Content-Disposition","attachment; filename=\""+fullFilePath.substring(fullFilePath.lastIndexOf("/")+1,fullFilePath.length())+"\"");
      
  		return response.build();
  	} catch (Exception e) {

  		Log.errorLog("RestResource", "getFile ", "", "", "Exception occured while downloading file ..");
  		Log.stackTraceLog("RestResource", "getFile ", "", "", "Exception - ", e);

  		return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
  	}
  }
   @GET
   @Path("/takeThreadDump")
   @Produces(MediaType.TEXT_PLAIN)
   
    public String takeThreadDump( @QueryParam("testRun") String testRun, @QueryParam("tierName") String tierName, @QueryParam("serverName") String serverName, @QueryParam("instanceName") String instanceName, 
  		                         @QueryParam("startTime") String startTime, @QueryParam("endTime") String endTime, @QueryParam("dumpType") String dumpType, @QueryParam("heapFilePath") String heapFilePath, 
  		                         @QueryParam("processIdWithInstance") String nevar_inst, @QueryParam("isFromND") String isFromNetvision, @QueryParam("loginUserName") String loginUserName, @QueryParam("isCompressed") String isCompressed, 
  		                         @QueryParam("downloadFile") String downloadFile, @QueryParam("blockMode") String blockMode, @QueryParam("forceMode") String forceMode, 
  		                         @QueryParam("timeOut") String timeOut, @QueryParam("agentType") String agentType, @QueryParam("vecArrForGraph") String vecArrForGraph) 
  {
  	String strFinalData  = "";
  if(validateField( vecArrForGraph))
  {
  	String timeVal = "";
  	String filePath = "";
	String data1 = "";
	String inter = "";
	String inputFile = "";
  	 String[] pathArr = vecArrForGraph.split(",");
  	int i = 0;
  	Set<String> uniqueKeysSet = new HashSet<String>();
  	// keep the tier>server>instance part of each graph path
  	for(i=0; i < pathArr.length; i++ ){
  		try{
			  filePath = pathArr[i].substring(pathArr[i].indexOf("-") + 1,pathArr[i].length()); 
			  filePath = filePath.substring(filePath.indexOf("-") + 1);
			  filePath = filePath.substring(0, filePath.lastIndexOf(">"));
  				
			  if(filePath.toLowerCase().indexOf("overall") == -1){
  				uniqueKeysSet.add(filePath);
  			 }	
  		}catch(Exception ex){
  			continue;
  	  	 }
  		}  
  	for (String uniqueKeyStr : uniqueKeysSet) {
			try{
			String[] tempArr = uniqueKeyStr.split(">");	
			tierName = tempArr[0];
			serverName = tempArr[1];
			instanceName = tempArr[2];
			String  tempString = getThreadDumpData(testRun,  tierName, serverName, instanceName,startTime, endTime, dumpType, heapFilePath,  nevar_inst,  isFromNetvision,  loginUserName, isCompressed, downloadFile, timeOut, blockMode, forceMode, null, agentType);
			if(tempString.indexOf("[\"") != -1){
				strFinalData = strFinalData + tempString.replace("[\"", "").replace("\"]", "")+"|";
			}else{
				strFinalData = strFinalData + tempString;
			}
  				}catch(Exception ex){
  					continue;
  				}
				}
  	System.out.println("vectorName == "+uniqueKeysSet.toString());
  	strFinalData = "[\"" + strFinalData + "\"]";
  }
  else{
	  strFinalData =getThreadDumpData(testRun,  tierName, serverName, instanceName,startTime, endTime, dumpType, heapFilePath,  nevar_inst,  isFromNetvision,  loginUserName, isCompressed, downloadFile, timeOut, blockMode, forceMode, null, agentType);
  }  
	  return strFinalData;
	  }

	/**
	 * Takes thread or heap dumps for the given pids and returns the results as a JSON array string.
	 */
	public String getThreadDumpData(String testRun, String tierName, String serverName, String instanceName, String startTime, String endTime, String dumpType, String fileName, String pids, String useAgent, String userName, String userNote, String agentType, String machineType, String partition, String timestamp, String agentPort, String fileNames) {
		StringBuilder tdlog = new StringBuilder();
		String userFrom = "";
		String TDfromBCIAgent = "";
		try {
			 String	agentValue = "";
			 String agentSubValue = "";
							
			if (null == thrddump)
				thrddump = new TakeThreadDumpProcessor();
			
			if( validateField(pids))
			{	if ( (useAgent).equals("true"))
				{	
					String agentPortException = getNDCPort();
					if(pids.startsWith("-p"))
					{
					  agentValue = thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, instanceName, startTime, endTime, agentPortException, fileName, dumpType, pids,userName,userNote,agentType,machineType,partition,timestamp,agentPort,fileNames);
					  
					  agentValue = agentValue.replaceAll("\\\\", "/");
					  
					  agentValue = "[\"" + agentValue + "\"]";
					  return agentValue;
					}
					else
					{
						String[] allPids = pids.split(",");
						String[] fileNameArr = fileNames.split(",");
						for(int i =0; i< allPids.length;i++)
						{
							String[] serverInstanceArr = allPids[i].split(":");
							agentSubValue = thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, serverInstanceArr[1], startTime, endTime, agentPortException, fileName, dumpType, serverInstanceArr[0],userName,userNote,agentType,machineType,partition,timestamp,agentPort,fileNameArr[i]);
							agentValue  = agentValue + agentSubValue + "|";
					    }
						
						agentValue = agentValue.replaceAll("\\\\", "/");
						
						agentValue = "[\"" + agentValue + "\"]";
						return agentValue;
					}
					
				}
				 if ( (useAgent).equals("false"))
				{	
					
					if( ("0").equals(dumpType))
					{
						agentValue = "";
						String[] allPids = pids.split(",");
						for(int i =0; i< allPids.length;i++)
						{	
						  if(i >0)
						  {
							  String namePart = "_" +(i+1)+".";
							  if(fileName.lastIndexOf(".") != -1)
							  {
								  fileName = fileName.replace(".", namePart);
							  }
							  else
							  {
								  fileName = fileName + "_" +(i+1);
							  }
						  }
						 String[] serverInstanceArr = allPids[i].split(":");
						 agentSubValue = thrddump.takeThreadDump(testRun, tierName, serverName, serverInstanceArr[1], serverInstanceArr[0], startTime, endTime, dumpType, fileName,userName);
						 agentValue  = agentValue + agentSubValue + "|";
					    }
					}
					else if( ("1").equals(dumpType))
					{
						agentValue = "";
						String[] allPids = pids.split(",");
						for(int i =0; i< allPids.length;i++)
						{
							String[] serverInstanceArr = allPids[i].split(":");
							agentSubValue = thrddump.takeThreadDump(testRun, tierName, serverName, serverInstanceArr[1], serverInstanceArr[0], startTime, endTime, dumpType, fileName,userName);
							agentValue  = agentValue + agentSubValue + "|";
					    }
						
					}
					
					agentValue = "[\"" + agentValue + "\"]";
					return agentValue;
				}
			}
			
			if(!validateField(useAgent))
			{
				if(dumpType.equals("0") || dumpType.equals("1"))
				{
					TDfromBCIAgent = Config.getIntValue("TDfromBCIAgent", "1");
				}

			}
			
			if(validateField(startTime))
			{
				startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			}
			if(validateField(endTime))
			{
				endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			}
			
			
			if(TDfromBCIAgent.equals("1"))
			{
				String agentPortException = getNDCPort();
				agentValue = thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, instanceName, startTime, endTime, agentPortException, fileName, dumpType, "-",userName,userNote,agentType,machineType,partition,timestamp,"","");
				
				
				agentValue = "[\"" + agentValue + "\"]";
				return agentValue;
			}
			else			//pid from config.ini
			{   
				String pid = "";
			
				if ((dumpType).equals("0"))
				{
					pid = Config.getValue("heap_processId");
					int cnt = 0;
					if(pid.indexOf(",") != -1)
					{
						cnt++;
					}
					if(cnt > 0)
					{
						agentValue = "[\"Fail:"+pid+":Error in getting heap dump as you have entered multiple process id with comma(,) seperator"+"\"]";
						
						return agentValue;
					}
				}
				else
				{
					if(pids != null)
					{
						pid = pids;
					}
					else 
					{
						pid = Config.getValue("td_processId");
					}
				}
				Log.debugLog("RestResource", "takeThreadDump", "td_processId", "pid from config.ini ", pid+"");
			  
			  if(validateField(pid))
			  {	
				 if (!pid.startsWith("pid is not found") && !pid.startsWith("Unable to get instance process"))
		         {
					 String[] allPids = pid.split(",");
					 for(String processPid : allPids)
					 {
						 
						if(processPid.contains(":"))
						{
							String[] serverInstanceArr = processPid.split(":");
       						Log.debugLogAlways("RestResource", "takeThreadDump", "", "", "testRun  " + testRun + " , tierName " + tierName + " , serverName" + serverName + " , instanceName " + instanceName + " , procesId " + processPid + " , startTime "+ startTime + " , endTime " + endTime);
       				 		System.out.println("dumpType: " + dumpType);
       				 		tdlog.append(thrddump.takeThreadDump(testRun, tierName, serverName, serverInstanceArr[1], serverInstanceArr[0], startTime, endTime, dumpType, fileName,userName));
       					 	tdlog.append("|");
						}
       					else
       					{	 
       						Log.debugLogAlways("RestResource", "takeThreadDump", "", "", "testRun  " + testRun + " , tierName " + tierName + " , serverName" + serverName + " , instanceName " + instanceName + " , procesId " + processPid + " , startTime "+ startTime + " , endTime " + endTime);
       						System.out.println("dumpType: " + dumpType);
       						tdlog.append(thrddump.takeThreadDump(testRun, tierName, serverName, instanceName, processPid, startTime, endTime, dumpType, fileName,userName));
       						tdlog.append("|");
       					}//else
					}//for loop
        		
		         }//if
		         else
		         {	 
		        	 tdlog.append("Fail:"+pid);
		        	 tdlog.append("|");
		        	 Log.debugLogAlways("RestResource", "takeThreadDump","", "pid is not found from nsi_get_java_instance", pid);
        		 
		         }
			  }//1st if
			  else
			  {	
				tdlog.append("Fail: PID is not found");
				tdlog.append("|");
			    Log.debugLogAlways("RestResource", "takeThreadDump","", "PID is found null of blank", "");
			  }
			  
			}
			agentValue = "[\"" + tdlog.toString() + "\"]";
		  	return agentValue;			
		}//try
		catch (Exception e) {
			Log.stackTraceLog("RestResource", "takeThreadDump", "Exception occured during taking threaddump ","", "Exception - ", e);
			return "[\"" + tdlog.toString() + "\"]";	
		}//catch

	}

	@GET
	@Compress
	@Path("/viewThreadDump")
	@Produces("text/plain")
	public String viewThreadDump(@QueryParam("testRun") String testRun, @QueryParam("tierName") String tierName, @QueryParam("serverName") String serverName, @QueryParam("instanceName") String instanceName, @QueryParam("startTime") String startTime,   @QueryParam("endTime") String endTime)
	{
		BufferedReader br = null;
		Vector<String> VecGrid = new Vector<String>();
		HashMap<String,Integer> hm = new HashMap<String,Integer>();
		ArrayList<ThreadDumpInfoDTO> gridEntry = new ArrayList<ThreadDumpInfoDTO>();
		ThreadDumpInfoDTO threadDumpInfoDTO = null;
		HashMap<String,ArrayList<String>> tierWithServer = new HashMap<String, ArrayList<String> >();
		HashMap<String,ArrayList<String>> serverWithApp = new HashMap<String, ArrayList<String> >();		
		
		String sCurrentLine, finalRes;
		String sRootDir = Config.getWorkPath() + "/logs/TR"
				+ testRun + "/td/threadDumpInfo.log";
		int idx = 0,i =0;
		try {
			br = new BufferedReader(new FileReader(sRootDir));

				while ((sCurrentLine = br.readLine()) != null) {
					if(idx == 0) 
					{
					   System.out.println("idx = "+idx);
					   // an old-format header is rewritten in the file and replaced by the current one
					   if (validateHeader(sCurrentLine,12))
						{
							if(null==thrddump)
							{
								thrddump = new TakeThreadDumpProcessor();
							}					  
							sCurrentLine = "tierName" + "|" + "serverName" + "|" + "instanceName" + "|" + "pid" + "|" + "partition" + "|" + "startTime" + "|" + "endTime" + "|" + "timestamp" + "|" + "filePath" + "|" + "userName" + "|" + "userNote" + "|" + "agentType" + "|" +"machineType";
							thrddump.updateAndRemoveLineTD(testRun,sCurrentLine, "0");
							sCurrentLine = "tierName" + "|" + "serverName" + "|" + "instanceName" + "|" + "pid" + "|" + "partition" + "|" + "startTime" + "|" + "endTime" + "|" + "timestamp" + "|" + "filePath" + "|" + "userName" + "|" + "userNote" + "|" + "agentType" + "|" +"machineType";
						}
					   idx++;
					}//idx
					VecGrid.add(sCurrentLine);
				}//while
			    br.close();
			    
			    String data = VecGrid.get(0).toString();
				String[] tokens = data.split("\\|",-1);
				int count =0;
				for(String header :tokens)
				{
					hm.put(header, count);
					count++;
				}
				
				for(i = 1; i < VecGrid.size(); i++)
				{
					data = VecGrid.get(i).toString().trim();
				if (!data.equals(""))
				{
					String[] dataTokens = VecGrid.get(i).toString().split("\\|",-1);
					
					String checkTier        = dataTokens[0];
					String checkServer      = dataTokens[1];
					String checkApp         = dataTokens[2];
					
					
					ArrayList<String> serverList = tierWithServer.get(checkTier);
					ArrayList<String> applicationList = serverWithApp.get(checkTier+"_"+checkServer);
					
					if(serverList == null)
					{
						serverList = new ArrayList<String>();
						serverList.add(checkServer);
					}
					else
					{
						if (!serverList.contains(checkServer))
						{
							serverList.add(checkServer);							
						}
					}				
					tierWithServer.put(checkTier, serverList);
					
					if(applicationList == null)
					{
						applicationList = new ArrayList<String>();
						applicationList.add(checkApp);
					}
					else
					{
						if (!applicationList.contains(checkApp))
						{
							applicationList.add(checkApp);
						}
					}  	
					serverWithApp.put(checkTier+"_"+checkServer, applicationList);
					
					boolean isValidTier	       = getSplittedValues(checkTier,tierName);
					boolean isValidServer      = getSplittedValues(checkServer,serverName);
					boolean isValidInstance    = getSplittedValues(checkApp,instanceName);

					if(isValidTier && isValidServer && isValidInstance)
					{
						threadDumpInfoDTO = new ThreadDumpInfoDTO(dataTokens,hm,i);
						gridEntry.add(threadDumpInfoDTO);
					}//if
				}
					
				}

				
			  HashMap<String, Object> gridData = new HashMap<String, Object>();
			  
			  gridData.put("viewThreadDump", gridEntry);
			  gridData.put("tierWithServer", tierWithServer);
			  gridData.put("serverWithApp", serverWithApp);

				
			Gson gson = new GsonBuilder().create();
			finalRes = gson.toJson(gridData);
			
		}//try
		catch (Exception e)
		{
			Log.stackTraceLog("RestResource", "viewThreadDump", "","", "FileNotFound- ", e);
			finalRes = "{\"errorStatus\":\"Thread Dump is not taken yet. Please Take Thread Dump.\"}";
		}//catch
		return finalRes;

        }
	public boolean getSplittedValues(String valueFromDb,String filterValues)
	{
		if(!validateField(filterValues))
		{
			return true;
		}
		String[] filterListVal		       = filterValues.split(",");

		for (int i =0; i < filterListVal.length; i++) {
			if (valueFromDb.equals(filterListVal[i])) {
				return true;
			}
		}
		// Not found in filter list
		return false;
	}
	
	
	@GET
	@Path("/fpDetailsMCT")
	@Produces("text/plain")

	public String getMCT() {
		String finalRes = "[]";
		try {
			MultivaluedMap<String,String> map = info.getQueryParameters();
			int testRunId = Integer.decode(map.getFirst("testRun"));
			String fromAngular = map.getFirst("FromAngular");
			if (null == fromAngular || fromAngular.equals("undefined")|| fromAngular.equals("NA")) {
				fromAngular = "";
			}
			if (null == ndTRMetaData) {
				ndTRMetaData = new NDTestRunMetaData(testRunId);
			}
			if (null == tracingExecuteQuery) {
				tracingExecuteQuery = new MibeLixExecuteQuery(Integer.toString(testRunId));
			}
			finalRes = RestResourceHandler.getResultJSON(map, testRunId,ndTRMetaData, tracingExecuteQuery, fromAngular);

		} catch (Exception e) {
			Log.stackTraceLog("RestResource","ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", e);

		}
		return finalRes;
	}	
	
	@GET
	@Path("/fpDetailsMCT/{var1}")
	@Produces("text/plain")

	public String getMCT(@PathParam("var1") String id) {
		String finalRes = "[]";
		try {
			long startTime = System.currentTimeMillis();
			long endTime = 0l;

			MultivaluedMap<String,String> map = info.getQueryParameters();
			generateMapOfInputs(map);

			String recvdQuery = CachingManager.getKeyForCaching(inputCmdMap);
			System.out.println("Generated key : " + recvdQuery + " hashcode "+ recvdQuery.hashCode());
			finalRes = CachingManager.getDataFromFile(recvdQuery.hashCode(), 3, id);
			if (null != finalRes) {
				endTime = System.currentTimeMillis();
				System.out.println("Data fetched from cache for MCT....time "+ (endTime - startTime) + "ms.");
				return finalRes;
			} else {
				System.out.println("Data not available in cache for MCT, fetching from db.");
			}

			int testRunId = Integer.decode(map.getFirst("testRun"));
			String fromAngular = map.getFirst("FromAngular");
			if (null == fromAngular || fromAngular.equals("undefined")|| fromAngular.equals("NA")) {
				fromAngular = "";
			}
			if (null == ndTRMetaData) {
				ndTRMetaData = new NDTestRunMetaData(testRunId);
			}
			if (null == tracingExecuteQuery) {
				tracingExecuteQuery = new MibeLixExecuteQuery(Integer.toString(testRunId));
			}
			finalRes = RestResourceHandler.getResultJSON(map, testRunId,ndTRMetaData, tracingExecuteQuery, fromAngular);
			CachingManager.saveDataIntoFile(recvdQuery.hashCode(), finalRes, 3, id);
			endTime = System.currentTimeMillis();
			System.out.println("Data fetched from DB for MCT....time "+ (endTime - startTime) + "ms.");
		} catch (Exception e) {
			Log.stackTraceLog("RestResource","ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", e);
			finalRes = "[]";
		}
		return finalRes;
	}	

	@POST
	@Path("/getSummaryOfThreadDumps")
	@Produces("text/plain")
	public String getSummarizedThreadDumps(String filePath) {
		Log.debugLog("RestResource","getSummarizedThreadDumps", "","", "method starts"+ filePath);
		String finalFileData = "{}";
		String fileContent = "";
		try {
			
			if(null==parser)
			{
				parser = new JSONParser();
			}
			
            JSONObject jobj = (JSONObject)parser.parse(filePath);
			
			String filePaths = jobj.get("filePaths").toString();
			String topFrames = jobj.get("topFrames").toString();
			
			if(null==tDParser)
			{
				tDParser = new ThreadDumpParser();
			}
			
			tDParser.setHotstackMatchedCount(Integer.parseInt(topFrames));
			HashMap<String, ArrayList<DeadlockInfoDTO>> summarizedDeadlockMap = new HashMap<String, ArrayList<DeadlockInfoDTO>>();
			tDParser.setSummarizedDeadlockMap(summarizedDeadlockMap);
			
			String[] allPaths = filePaths.split("\\|");
			ArrayList<ThreadDumpParserDTO> totalThreads = new ArrayList<ThreadDumpParserDTO>();
			 
			for(int i =0; i<allPaths.length; i++)
			{
			 fileContent = ThreadDumpParser.readFile(allPaths[i]);
			 fileContent = fileContent + "\n";
			 totalThreads.addAll(ThreadDumpParser.parsedThreadDumpForSummary(fileContent));
			 tDParser.parsedDeadlockForSummary(fileContent);
			 
			}
			
			tDParser.getHotStackCountForSummary(totalThreads);
			HashMap<String, SummaryHotStackDTO> summarizedHotStack = tDParser.getSummaryHotStackDTO();
			summarizedDeadlockMap = tDParser.getSummarizedDeadlockMap();
			
			
			HashMap<String, Object> hotstackData = new HashMap<String, Object>();

			hotstackData.put("summarizedHotStack", summarizedHotStack);
			hotstackData.put("summarizedDeadlock", summarizedDeadlockMap);
			hotstackData.put("totalThreads", totalThreads);
			

			Gson gson = new Gson();
			finalFileData = gson.toJson(hotstackData);
			
		}
		catch(Exception e)
		{
			Log.stackTraceLog("RestResource","summarized ThreadDumps", "","", "Exception - ", e);
			finalFileData = "{}";
		}

		return finalFileData;
	}

	
	
	@GET
	@Path("/parseThreadDumpFile")
	@Produces("text/plain")
	public String analyzedThreadDump(@QueryParam("filePath") String filePath) {
		String fileContent = ThreadDumpParser.readFile(filePath);
		return ThreadDumpParser.parsedThreadDump(fileContent);
		
	}
	
	
	@GET
	@Path("/ThreadDumpStatistics")
	@Produces("text/plain")
	public String getThreadDumpStatisticsInfo(@QueryParam("filePath")  String filePath) {
		 String[] allPaths = filePath.split(",");
		ThreadDumpParser tdp = new ThreadDumpParser();
		
		 return tdp.statisticsThreadDump(allPaths);
		
	}

	
	@GET
	@Path("/getCommonMethods")
	@Produces("text/plain")
	public String getCommonMethodCount(@QueryParam("filePath") String filePath) {
		String fileContent = ThreadDumpParser.readFile(filePath);
		
		if(null==tDParser)
			tDParser = new ThreadDumpParser();
		
		tDParser.getCommonMethodsCount(fileContent);
		HashMap<String,TDCommonMethodDTO> commonMethod = tDParser.getTDComMethodMap();
		
	    tDParser.getHotStackCount(fileContent);
	    HashMap<String,Integer> hotstack = tDParser.getHotStackMap();
		tDParser.getTopNMethodCount(fileContent);
		HashMap<String,Integer> topNMethod = tDParser.getTopMethodCountMap();
		
		HashMap<String, Object> tdAgentData = new HashMap<String, Object>();

		tdAgentData.put("commonMethod", commonMethod);
		tdAgentData.put("topNMethod", topNMethod);
		tdAgentData.put("hotstack", hotstack);

		Gson gson = new Gson();
		String finalFileData = gson.toJson(tdAgentData);
		
		return finalFileData;
	}
	
	@GET
	@Path("/getHotstackBasedTopFrames")
	@Produces("text/plain")
	public String getHotstackTopFrames(@QueryParam("filePath") String filePath,@QueryParam("topFrames") String topFrames) {
		String fileContent = ThreadDumpParser.readFile(filePath);
		
		if(null==tDParser)
			tDParser = new ThreadDumpParser();
		
		tDParser.setHotstackMatchedCount(Integer.parseInt(topFrames));
	    tDParser.getHotStackCount(fileContent);
	    HashMap<String,Integer> hotstack = tDParser.getHotStackMap();
	    
		HashMap<String, Object> hotstackData = new HashMap<String, Object>();
		hotstackData.put("hotstack", hotstack);

		Gson gson = new Gson();
		String finalFileData = gson.toJson(hotstackData);
		
		return finalFileData;
	}
	
	@GET
	@Compress
	@Path("/getTierServerListFromTopology")
	@Produces("text/plain")
	public String getTierServerList(@QueryParam("testRun") String testRun, @QueryParam("user") String user, @QueryParam("protocol") String protocol, @QueryParam("ip") String ip)
	{
		
		ArrayList<NDTierDTO> tierList = null;
		ArrayList<NDServerDTO> serverList = null;
		NDTopologyHandler topologyHandler = new NDTopologyHandler(testRun);
		HashMap<String, HashMap<String, String>> tierListMapWithServerHashMap = new HashMap<String, HashMap<String, String>>();
		
		if(null == tierList)
		{
			tierList = new ArrayList<NDTierDTO>();
		}
		
		boolean isAclEnabled = Config.getIntValue("enableACLForHD", "0").trim().equals("1");
		if (validateField(user) && validateField(protocol) && isAclEnabled) {
			System.out.println("ACL Enabled case");
			tierList = topologyHandler.readTierFile(user, protocol, ip);
		} else {
			System.out.println("ACL Disabled case");
			tierList = topologyHandler.readTierFile();
		}
		
		if(null == serverList)
		{
			serverList = new ArrayList<NDServerDTO>();
		}
		
		serverList = topologyHandler.readServerFile();

		HashMap<String, String> serverDispNameHM = null;
		String tierName = "";
		for(int t =0; t<tierList.size(); t++)
		{
			serverDispNameHM = new HashMap<String, String>();
			String tierId = tierList.get(t).getTierId();	
			if (validateField(user) && validateField(protocol)) {
				tierName = tierList.get(t).getTierName() + ":" + tierList.get(t).getPermission();
			} else {
				tierName = tierList.get(t).getTierName();
			}

			for(int s =0; s< serverList.size(); s++)
			{
				if ( tierId.equals(serverList.get(s).getTierId()))
				{
					serverDispNameHM.put(serverList.get(s).getServerDisplayName(), serverList.get(s).getServerName());
				}
			}
			
			tierListMapWithServerHashMap.put(tierName, serverDispNameHM);
		}
		
		return new Gson().toJson(tierListMapWithServerHashMap);
	}
	
	// JAVA instance PROCESSID logic the below method will return the processId of the server selected from the server drop down
	@GET
	@Path("/getJavaInstances")
	@Produces("text/plain")
	public String getJavaInstances(@QueryParam("server") String server) {
	String finalFileData = "";
	if(validateField(server))
	{
		if (null ==thrddump ){
			thrddump = new TakeThreadDumpProcessor();
		}
		finalFileData =  TakeThreadDumpProcessor.getInstanceProcessID(server);	
	}
	else
	{
		finalFileData = "{\"data\":\"\"}";
	}
	return finalFileData;
}
		
	
	@GET
	@Path("/getNDInstances")
	@Produces("text/plain")
	public String getNDInstances(@QueryParam("tier") String tier,@QueryParam("server") String server) {
		String finalFileData = "";
		String agentPortValue = getNDCPort();
		if(null != tier && !tier.equals("undefined") && !tier.equals("") && null != server && !server.equals("undefined") && !server.equals(""))
		{
			if (null ==thrddump ){
				thrddump = new TakeThreadDumpProcessor();
			}
			finalFileData =  TakeThreadDumpProcessor.getNDInstanceProcessID(tier,server,agentPortValue);
		}
		else
		{
			finalFileData = "{\"data\":\"\"}";
		}
		
		return finalFileData;
	}

  @GET
  @Path("/methodTimingReport")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMethodTimingReportData()
  {
    MultivaluedMap<String, String> qps = info.getQueryParameters();
    String commandwithCmdArgs = "ndi_get_entity_time_ex";
    String urlIndex = "";
    String tierId, serverId, appId, appName, tierName, serverName;
    long totalDuration = 0;
    double percentage = 0;
    boolean bolResultFlag;
    ArrayList<MethodTimingDto> dtoList = new ArrayList<MethodTimingDto>();
    Vector<String> vecRowData = new Vector<String>();
    CmdExec cmdExec = new CmdExec();
    StringBuilder strCmdArgs = new StringBuilder();

    String testRun = qps.getFirst("testRun");
    tierName = qps.getFirst("tierName");
    serverName = qps.getFirst("serverName");
    appName = qps.getFirst("appName");
    String strStartTime = qps.getFirst("strStartTime");
    String strEndTime = qps.getFirst("strEndTime");
    tierId = qps.getFirst("tierId");
    serverId = qps.getFirst("serverId");
    appId = qps.getFirst("appId");
    String type = qps.getFirst("type");
    String entity = qps.getFirst("entity");
    String urlName = qps.getFirst("urlName");
    String urlIndexFromName = "";

    String flowpathInstance = qps.getFirst("flowpathInstance");
    urlIndex = qps.getFirst("urlIndex");
    String btCategory = qps.getFirst("btCatagory");
    String limitMethodTiming = qps.getFirst("limit");
    String offsetMethodTiming = qps.getFirst("offset");
    String fpsignature = qps.getFirst("fpSignature");

    String customFlag = qps.getFirst("customFlag");
    String duration = qps.getFirst("Duration");
    String startTimeInDF = qps.getFirst("startTimeinDF");

    String nsUrlIdx = qps.getFirst("nsUrlIdx");
    String page = qps.getFirst("page");
    String script = qps.getFirst("script");
    String trans = qps.getFirst("transaction");
    String location = qps.getFirst("location");
    String access = qps.getFirst("access");
    String browser = qps.getFirst("browser");
    String min_methods = qps.getFirst("min_methods");

    if (!validateField(tierId))
    {
      String tsaId = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
      if ((tsaId != null) && (!tsaId.equals("")))
      {
        String[] ids = tsaId.split(":");
        if (ids.length > 0)
        {
          tierId = ids[0];
          serverId = ids[1];
          appId = ids[2];
        }
      }
    }

    if (tracingExecuteQuery == null)
      tracingExecuteQuery = new MibeLixExecuteQuery(testRun);

    if (validateField(urlName))
    {
      if (!urlName.trim().equals("AllTransactions"))
        urlIndexFromName = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
    }

    if (validateField(customFlag) && (customFlag.equals("true")))
    {
      if (validateField(strStartTime))
        strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
      if (validateField(strEndTime))
        strEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
    }

    if (validateField(startTimeInDF) && validateField(duration))
    {
      strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeInDF, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
      strEndTime = Long.decode(strStartTime) + Long.decode(duration) + "";
    }

    validateField(strCmdArgs, testRun, " --testrun ");
    validateField(strCmdArgs, tierId, " --tierid ");
    validateField(strCmdArgs, serverId, " --serverid ");
    validateField(strCmdArgs, appId, " --appid ");
    validateField(strCmdArgs, urlIndex, " --urlidx ");
    validateField(strCmdArgs, btCategory, " --btcategory ");
    validateField(strCmdArgs, strStartTime, " --abs_starttime ");
    validateField(strCmdArgs, strEndTime, " --abs_endtime ");
    validateField(strCmdArgs, urlIndexFromName, " --urlidx ");
    validateField(strCmdArgs, entity, " --entity ");
    validateField(strCmdArgs, fpsignature, " --signature ");
    validateField(strCmdArgs, min_methods, " --min_methods ");
    validateField(strCmdArgs, limitMethodTiming, " --limit ");
    validateField(strCmdArgs, offsetMethodTiming, " --offset ");
   
    if (validateField(flowpathInstance))
    {
      validateField(strCmdArgs, flowpathInstance, " --fpinstance ");
    }

    else
    {
      validateField(strCmdArgs, nsUrlIdx, " --nsurlidx ");
      validateField(strCmdArgs, page, " --page ");
      validateField(strCmdArgs, script, " --script ");
      validateField(strCmdArgs, trans, " --trans ");
    }
    
    validateField(strCmdArgs, location, " --location ");
    validateField(strCmdArgs, access, " --access ");
    validateField(strCmdArgs, browser, " --browser ");
    strCmdArgs.append(" --status -2 ");

    System.out.println("Final strCmdArgs in method timing angular report is----  " + strCmdArgs);

    bolResultFlag = cmdExec.getResultByCommand(vecRowData, commandwithCmdArgs, strCmdArgs.toString(), 0, userName, null);

    Log.debugLog("RestResource", "executing ndi_get_entity_time_ex", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolResultFlag);

    if (validateField(strStartTime))
      strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    if (validateField(strEndTime))
      strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    if (!bolResultFlag)
    {
      Log.debugLog("RestResource", "getMethodTimingData", "", "", "getMethodTimingData for error case hence returning ....cmdargs " + strCmdArgs);
      String errMsg = "";

      for (int i = 0; i < vecRowData.size(); i++)
        errMsg = errMsg.concat(vecRowData.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");

      return "{\"Status\":\"" + errMsg + "\",\"data\":[],\"strStartTime\":\"" + strStartTime + "\",\"strEndTime\":\"" + strEndTime + "\"}";
    }

    try
    {
      // first row is the header line, data rows follow
      for (int i = 1; i < vecRowData.size(); i++)
      {
        String[] arrRowData = vecRowData.get(i).toString().split("\\|");
        MethodTimingDto dto = new MethodTimingDto(arrRowData, type);
        totalDuration = totalDuration + dto.getST();
        dtoList.add(dto);
      }

      for (int i = 0; i < dtoList.size(); i++)
      {
        try
        {
          percentage = Double.parseDouble(MathFunctions.df.format(((dtoList.get(i).getST()) * 100.00) / totalDuration));
          dtoList.get(i).setPercentage(percentage);
        }

        catch (Exception e)
        {
          System.out.println(" Total duration is zero hence exception....");
        } // end catch
      } // end for
    } // end try

    catch (Exception e)
    {
      Log.stackTraceLog("RestResource", "getMethodTimingData", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }

    HashMap<String, Object> jsonObjs = new HashMap<String, Object>();
    Gson e = new Gson();
    jsonObjs.put("data", dtoList);
    jsonObjs.put("strStartTime", strStartTime);
    jsonObjs.put("strEndTime", strEndTime);
    return e.toJson(jsonObjs);
  }

  @GET
  @Path("/serviceMethodTiming")
  @Produces(MediaType.TEXT_PLAIN)
  public String getServiceMethodTiming()
  {
    MultivaluedMap<String, String> qps = info.getQueryParameters();
    
    String commandwithCmdArgs = "ndi_db_get_service_method_timing";
    HashMap<String, Object> jsonObjs = new HashMap<String, Object>();
    ArrayList<ServiceMethodTimingDTO> serviceMethodTimingDTO = new ArrayList<ServiceMethodTimingDTO>();
    Vector<String> vecRowData = new Vector<String>();
    Vector<String> vecCount = new Vector<String>();
    String tierId, serverId, appId, tierName, serverName, appName;

    StringBuilder testRunCmdArgs = new StringBuilder();

    String testRun = qps.getFirst("testRun");
    tierName = qps.getFirst("tierName");
    serverName = qps.getFirst("serverName");
    appName = qps.getFirst("appName");
    tierId = qps.getFirst("tierId");
    serverId = qps.getFirst("serverId");
    appId = qps.getFirst("appId");
    String methodId = qps.getFirst("methodId");
    String fpInstance = qps.getFirst("fpInstance");
    String urlName = qps.getFirst("urlName");
    String urlIndex = qps.getFirst("urlIndex");
    String startTime = qps.getFirst("absStartTime");
    String endTime = qps.getFirst("absEndtime");
    String limitServiceMethod = qps.getFirst("limit");
    String offsetServiceMethod = qps.getFirst("offset");
    String customFlag = qps.getFirst("customFlag");
    String duration = qps.getFirst("Duration");
    String startTimeInDF = qps.getFirst("startTimeinDF");
    
    if(!validateField(tierId)   &&  !validateField(serverId)     &&     !validateField(appId))
    {
      String tsaId = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
      if ((tsaId != null) && (!tsaId.equals("")))
      {
        String[] ids = tsaId.split(":");
        if (ids.length > 0)
        {
          tierId = ids[0];
          serverId = ids[1];
          appId = ids[2];
        }
      }
    }
    
    if (validateField(customFlag) && (customFlag.equals("true")))
    {
      if (validateField(startTime))
        startTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
      if (validateField(endTime))
        endTime = ExecutionDateTime.convertFormattedDateToMilliscond(endTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) +"";
    }
    
    if (validateField(startTimeInDF) && validateField(duration))
    { 
        startTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeInDF, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
        endTime = Long.decode(startTime) + Long.decode(duration) + "";
    }
    
    validateField(testRunCmdArgs, testRun, " --testrun");
    validateField(testRunCmdArgs, tierId, " --tierid");
    validateField(testRunCmdArgs, serverId, " --serverid");
    validateField(testRunCmdArgs, appId, " --appid");
    validateField(testRunCmdArgs, methodId, " --methodid");
    validateField(testRunCmdArgs, fpInstance, " --fpinstance");
    validateField(testRunCmdArgs, urlIndex, " --urlidx");
    validateField(testRunCmdArgs, startTime, " --abs_starttime");
    validateField(testRunCmdArgs, endTime, " --abs_endtime");
    StringBuilder createCountQry = new StringBuilder(testRunCmdArgs);
    validateField(testRunCmdArgs, limitServiceMethod, " --limit");
    validateField(testRunCmdArgs, offsetServiceMethod, " --offset");

    if (validateField(startTime))
      startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    if (validateField(endTime))
      endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    CmdExec cmdExec = new CmdExec();
    boolean bolData = cmdExec.getResultByCommand(vecRowData, commandwithCmdArgs, testRunCmdArgs.toString(), 0, userName, null);
    boolean bolCount = cmdExec.getResultByCommand(vecCount, commandwithCmdArgs, createCountQry.toString() + " --get_count 1", 0, userName, null);
    
    if (!bolData || !bolCount)
    {
      String errMsg = "";
      if (bolData == false)
        for (int i = 0; i < vecRowData.size(); i++)
          errMsg = errMsg.concat(vecRowData.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
      else
        for (int i = 0; i < vecCount.size(); i++)
          errMsg = errMsg.concat(vecCount.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
      
        return "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }

    try {
      // get the line of headers
      HashMap<String, Integer> columnMap = new HashMap<String, Integer>();
      String[] headers = vecRowData.get(0).toString().split("\\|");
      for (int i = 0; i < headers.length; i++)
        columnMap.put(headers[i], i);
     
      for (int i = 1; i < vecRowData.size(); i++) 
      {
        String[] customTransactionDetail = vecRowData.get(i).toString().split("\\|");
        ServiceMethodTimingDTO serviceMTO = new ServiceMethodTimingDTO(customTransactionDetail, columnMap);
        serviceMethodTimingDTO.add(serviceMTO);
      }
      String count="0";
      if((vecCount != null) && (vecCount.size() > 1))
        count = vecCount.get(1).toString();
      
      jsonObjs.put("totalCount", count);
      jsonObjs.put("data", serviceMethodTimingDTO);
      jsonObjs.put("strStartTime", startTime);
      jsonObjs.put("strEndTime", endTime);
    }
    catch (Exception e) {
      Log.stackTraceLog("RestResource", "ndi_db_get_service_method_timing", "", "", "Exception - ", e);
    }
    Gson e = new Gson();
    return e.toJson(jsonObjs);
  }

  @GET
  @Path("/getNDEinfoForFlowmap")
  @Produces(MediaType.TEXT_PLAIN)
  public String getNDEinfoForFlowmap()
  {
    MultivaluedMap<String, String> qps = info.getQueryParameters();
    int testRun = Integer.decode(qps.getFirst("testRun"));
    
    if (ndTRMetaData == null)
      ndTRMetaData = new NDTestRunMetaData(testRun);
    
    return ndTRMetaData.getNDEInfos();
  }

  private String getDCInfo(String testRun)
  {
    if (ndTRMetaData == null)
      ndTRMetaData = new NDTestRunMetaData(Integer.decode(testRun));
    
    return ndTRMetaData.getNDEInfos();
  }

  private String getThreadState(String threadState)
  {
    String threadName = "";
    if (null != threadState)
    {
    switch (threadState)
    {
    case "6":
      threadName = "BLOCKED";
      break;
    case "7":
      threadName = "RUNNABLE";
      break;
    case "8":
      threadName = "TIMED_WAITING";
      break;
    case "9":
      threadName = "WAITING";
      break;
    case "10":
      threadName = "TERMINATED";
      break;
    default:
      threadName = "NA";
      break;

    }
    }
    return threadName;
  }

  @GET
  @Path("/httpReportNew")
  @Produces(MediaType.TEXT_PLAIN)
  public String getHttpReportNew(@QueryParam("cmdArgs") String cmdArgs)
  {

    HashMap<String, Object> httpReport = new HashMap<String, Object>();
    HashMap<String, String> httpInfoData = new HashMap<String, String>();
    HashMap<String, String> reqData = new HashMap<String, String>();
    HashMap<String, String> respData = new HashMap<String, String>();
    HashMap<String, String> customData = new HashMap<String, String>();
    HashMap<String, String> sessionData = new HashMap<String, String>();
    HashMap<String, String> conditionData = new HashMap<String, String>();

    HashMap<String, String> reqDownloadData = new HashMap<String, String>();
    HashMap<String, String> respDownloadData = new HashMap<String, String>();
    HashMap<String, String> customDownloadData = new HashMap<String, String>();
    HashMap<String, String> sessionDownloadData = new HashMap<String, String>();
    HashMap<String, String> conditionDownloadData = new HashMap<String, String>();

    Log.debugLog("RestResource", "getHttpReport", "", "", "method called");

    try
    {
      MultivaluedMap<String, String> qps = info.getQueryParameters();

      HashMap<String, String> data = new HashMap<String, String>();
      ArrayList<Object> httpInfo = new ArrayList<Object>();
      ArrayList<Object> reqHeaders = new ArrayList<Object>();
      ArrayList<Object> respHeaders = new ArrayList<Object>();
      ArrayList<Object> customHeaders = new ArrayList<Object>();
      ArrayList<Object> sessionHeaders = new ArrayList<Object>();
      ArrayList<Object> conditionHeaders = new ArrayList<Object>();

      String blob = null;
      HashMap<String, Object> allHttpData = new HashMap<String, Object>();

      String fpInstance = qps.getFirst("fpInstance");
      String testRun = qps.getFirst("testRun");
      String tierName = qps.getFirst("tierName");
      String serverName = qps.getFirst("serverName");
      String appName = qps.getFirst("appName");
      String statusCode = qps.getFirst("statusCode");
      String strStartTime = qps.getFirst("strStartTime");
      String strEndTime = qps.getFirst("strEndTime");

      String startTimeformatted = "";
      String endTimeFormatted = "";
      if (validateField(strStartTime))
        startTimeformatted = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        endTimeFormatted = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      if ((fpInstance != null) && (!fpInstance.equals("")))
      {
        String makeQuery = makeQueryForHttpReport(testRun, fpInstance);

        Log.debugLog("RestResource", "getHttpReport", "", "", "Query construct = " + makeQuery);

        Connection con = DBConnectionManager.getConnection(userName);
        PreparedStatement stmt = con.prepareStatement(makeQuery);
        ResultSet set = stmt.executeQuery();
        while (set.next())
        {
          blob = set.getString("flowpathsequenceblob");
          tierName = set.getString("tierName");
          serverName = set.getString("serverName");
          appName = set.getString("appName");
          set.getString("urlqueryparmstr");
          if (statusCode.equals("undefined"))
            statusCode = set.getString("statuscode");
          String AppId = set.getString("AppId");

          if ((blob != null) && (!blob.equals("")))
          {
            System.out.print("Reading sequence blob for flowpathInstance : " + fpInstance + " sequence blob :  " + blob);

            // "B" blobs point to compressed data in the sequence blob file
            if (blob.startsWith("B"))
            {
              try
              {
                String[] arrArguments = blob.split(":");

                String fileName = arrArguments[1];
                long offset = Long.parseLong(arrArguments[2]) + Long.parseLong(arrArguments[3]);
                int Size = Integer.parseInt(arrArguments[4]);

                blob = decompressFile(Config.getWorkPath() + "/logs/TR" + testRun + "/" + fileName + "/nd/sqb/" + AppId, offset, Size).trim();
              }

              catch (Exception e)
              {
                Log.stackTraceLog("RestResource", "getHttpReport", "", "", "Exception with B blob- ", e);
              }
            }

            // "A" blobs point to plain data in the sequence blob file
            if (blob.startsWith("A"))
            {
              try
              {
                String[] arrArguments = blob.split(":");

                String fileName = arrArguments[1];
                long offset = Long.parseLong(arrArguments[2]) + Long.parseLong(arrArguments[3]);
                int blobSize = Integer.parseInt(arrArguments[4]);
                int Size = blobSize + 1;

                blob = getDataFromFile(Config.getWorkPath() + "/logs/TR" + testRun + "/" + fileName + "/nd/sqb/" + AppId, offset, Size);
              }

              catch (Exception e)
              {
                Log.stackTraceLog("RestResource", "getHttpReport", "", "", "Exception with A blob- ", e);
              }
            }

            Log.debugLog("RestResource", "getHttpReport", "", "", "Final SQB = " + blob);

            String info[] = blob.split("&");
            for (String s : info)
            {
              try
              {
                String[] arrData = s.split(":");
                String objType = arrData[0].trim();
                String[] objData = arrData[1].trim().split("\\|");

                for (String detail : objData)
                {
                  try
                  {
                    String[] keyValue = detail.split("=");
                    data.put(keyValue[0], keyValue[1]);
                    HttpReportDTO httpReportDTO = new HttpReportDTO(data, objType, tierName, serverName, appName);

                    if ((httpReportDTO.getHTTPObjType()).equals("0"))
                    {
                      reqData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      reqDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                    if ((httpReportDTO.getHTTPObjType()).equals("1"))
                    {
                      respData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      respDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                    if ((httpReportDTO.getHTTPObjType()).equals("2"))
                    {
                      customData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      customDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                    if ((httpReportDTO.getHTTPObjType()).equals("3"))
                    {
                      sessionData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      sessionDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                    if (httpReportDTO.getHTTPHeaderName().startsWith("$"))
                    {
                      conditionData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      conditionDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                  }
                  catch (Exception e)
                  {
                    Log.stackTraceLog("RestResource", "getHttpReport", "", "header value is not preset for this header", "Exception - ", e);
                  }
                }
              }
              catch (Exception e)
              {
              }
            }
          }
        }
        con.close();
      }

      httpInfoData.put("TierName", tierName);
      httpInfoData.put("ServerName", serverName);
      httpInfoData.put("AppName", appName);
      httpInfoData.put("StatusCode", statusCode);

      if (httpInfoData.size() == 0)
        httpInfoData.put("Http Info", "No Records Found");
      if (reqData.size() == 0)
      {
        reqData.put("Request Headers", "No Records Found");
        reqDownloadData.put("Request Headers", "Request Headers");
      }
      if (respData.size() == 0)
      {
        respData.put("Response Headers", "No Records Found");
        respDownloadData.put("Response Headers", "Response Headers");
      }
      if (customData.size() == 0)
      {
        customData.put("Custom Data", "No Records Found");
        customDownloadData.put("Custom Data", "Custom Data");
      }
      if (sessionData.size() == 0)
      {
        sessionData.put("Session Data", "No Records Found");
        sessionDownloadData.put("Session Data", "Session Data");
      }
      if (conditionData.size() == 0)
      {
        conditionData.put("Condition Data", "No Records Found");
        conditionDownloadData.put("Condition Data", "Condition Data");
      }

      httpInfo.add(httpInfoData);
      reqHeaders.add(reqData);
      respHeaders.add(respData);
      customHeaders.add(customData);
      sessionHeaders.add(sessionData);
      conditionHeaders.add(conditionData);

      allHttpData.put("httpInfo", httpInfo);
      allHttpData.put("reqData", reqHeaders);
      allHttpData.put("respData", respHeaders);
      allHttpData.put("deriveData", customHeaders);
      allHttpData.put("sessionData", sessionHeaders);
      allHttpData.put("conditionData", conditionHeaders);
      allHttpData.put("reqDownloadData", reqDownloadData);
      allHttpData.put("respDownloadData", respDownloadData);
      allHttpData.put("derivedDownloadData", customDownloadData);
      allHttpData.put("sessionDownloadData", sessionDownloadData);
      allHttpData.put("conditionDownloadData", conditionDownloadData);
      allHttpData.put("strStartTime", startTimeformatted);
      allHttpData.put("strEndTime", endTimeFormatted);
      Gson e = new Gson();
      return e.toJson(allHttpData);
    }

    catch (Exception e)
    {
      Log.stackTraceLog("RestResource", "getHttpReport", "", "", "Exception - ", e);
      return "";
    }
  }

  @GET
  @Path("/updateUserNoteTDLog")
  @Produces(MediaType.TEXT_PLAIN)
  public String updateUserNote()
  { 
    try
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String testRun = queryParams.getFirst("testRun");
      String tierName = queryParams.getFirst("tierName");
      String serverName = queryParams.getFirst("serverName");
      String appName = queryParams.getFirst("appName");  
      String pid = queryParams.getFirst("pid");
      String partition = queryParams.getFirst("partition");
      String startTime= queryParams.getFirst("startTime");
      String endTime = queryParams.getFirst("endTime");
      String timestamp = queryParams.getFirst("timestamp");
      String filePath = queryParams.getFirst("filePath");
      String userName = queryParams.getFirst("userName");
      String userNote = queryParams.getFirst("userNote");
      String index = queryParams.getFirst("index");
      String agentType = queryParams.getFirst("agentType");

      if(null == thrddump)
        thrddump = new TakeThreadDumpProcessor();
  
      return thrddump.updateUserNote(testRun, tierName, serverName, appName, pid, partition, startTime, endTime, timestamp, filePath, userName, userNote, index, agentType);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "Error while updating UserNote."; 
    }
  }
  
  @GET 
  @Path("metadata/{var}") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getMetaData(@PathParam("var") String var)
  {
    try
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      RestResourceMetaData objRestMetaDataBean = new RestResourceMetaData();
      return objRestMetaDataBean.getMetaDataJSON(queryParams, var);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "NA";
  } 
  
  @GET 
  @Path("config/{var}") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getConfigKeywordValues(@PathParam("var") String keywordname)
  {
    String value = "NA";
    try
    {
      if (keywordname.equals("NetDiagnosticsQueryTimeVariance"))
        value = Config.getIntValue(keywordname, "900");
      else
        value = Config.getIntValue(keywordname, "NA");

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return value;
  } 
  
  @GET 
  @Path("/timeHandling") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getTimeInMilliscond()
  {
    HashMap<String, String> hmTimeMap = new HashMap<String, String>();
    String strStartTime = ""; 
    String strEndTime = ""; 
    
    try {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String strStartTimeInFormat = queryParams.getFirst("startTimeInDateFormat");
      String strEndTimeInFormat = queryParams.getFirst("endTimeInDateFormat");  
      
      if (validateField(strStartTimeInFormat))
        strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTimeInFormat, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
      
      if (validateField(strEndTimeInFormat))
        strEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTimeInFormat, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
  
      hmTimeMap.put("strStartTime", strStartTime);
      hmTimeMap.put("strEndTime", strEndTime);
      
      Gson gson = new Gson();
      return gson.toJson(hmTimeMap);
      
    } catch (Exception e)
    {
      e.printStackTrace();
      return "NA";
    }
  }
  
 
  @GET 
  @Path("/nddbprocessstatus") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getNDDBProcessData(@QueryParam("testRun") String testRun)
  {
    System.out.println("inside nddb process function----TR----" + testRun);
    
    String scriptName = "ndi_get_nddbu_csvp_status";
    String strArgs = "-n " + testRun;
    String result = "[]";
    String strError = "";
    Vector <String> resultVector = new Vector();
    String[][] queryResult = null;
    
    boolean commandLineExec = new CmdExec().getResultByCommand(resultVector, scriptName, strArgs, 0, userName, null);

    if (!commandLineExec) {
     
      result = "[]";
      return result;
    }
    
    queryResult = rptUtilsBean.getRecFlds(resultVector, strError, "", "|");
    Gson gson = new Gson(); 
    result = gson.toJson(queryResult);
    return result;
  }
  
  @SuppressWarnings("unchecked")
  @GET
  @Path("/getHeapDumpList")
  @Produces(MediaType.TEXT_PLAIN)
  public String getHeapDumpList()
  {
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String testRun=queryParams.getFirst("testRun");
    String ndProductName = queryParams.getFirst("tierName");
    String  hierarchicalName = queryParams.getFirst("server");
    String vecArrForGraph = queryParams.getFirst("vecArrForGraph");
    String isAllData = queryParams.getFirst("isAllData");

    Set<String> vectorNameList=new HashSet<String>();
    String vNameInfo="";
    String vectorInstaceIdName="";
    
    boolean isVectorField=true;
    if(validateField(isAllData))
      isVectorField=false;
    
    if(validateField(hierarchicalName)&&(isVectorField))
    {
      if(hierarchicalName.indexOf("(")!=-1)
      {
        vectorInstaceIdName=hierarchicalName.substring(hierarchicalName.indexOf("(")+1, hierarchicalName.indexOf(")"));  
        hierarchicalName=hierarchicalName.substring(0, hierarchicalName.indexOf("("));
      }
    }
    if(validateField(vecArrForGraph)&&(isVectorField))
    {
      String[]  vectorFullNameArr = vecArrForGraph.split(",");
      for (int i = 0; i < vectorFullNameArr.length; i++) 
      {
        try
        {
          vNameInfo=vectorFullNameArr[i].substring(vectorFullNameArr[i].indexOf("-")+1,vectorFullNameArr[i].length());
          vNameInfo=vNameInfo.substring(vNameInfo.indexOf("-")+1);
          vNameInfo=vNameInfo.substring(0,vNameInfo.lastIndexOf(">"));
          if(vNameInfo.toLowerCase().indexOf("overall")==-1)
            vectorNameList.add(vNameInfo);
        }  
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    
    
    BufferedReader br = null;
    Vector<String> contents = new Vector<String>();
    String line="";
    String splitBy = "\\|";
    String ts;
    
    HashMap<String,Integer> hear=new HashMap<String,Integer>();
    String[] cols1;
    int col=0;
    ArrayList<HeapDumpInfoDTO> heapDumpList=new ArrayList<HeapDumpInfoDTO>();
    String fullFilePath=Config.getWorkPath() + "/" + "logs" + "/" + "TR" + testRun + "/" + "hd" + "/" + "heapDumpInfo.log";
    
    try
    {
      br = new BufferedReader(new FileReader(fullFilePath));
      int lineno=0;
      while ((line = br.readLine()) != null) 
      {
        if(lineno==0)
        {
          boolean isOldVersion=validateHeader(line,14);
          if(isOldVersion)//Old File Format
          {
            if(null == this.thrddump)
              this.thrddump = new TakeThreadDumpProcessor();
            this.thrddump.updateAndRemoveLine(testRun, "tierName"+"|"+"serverName"+"|"+"instanceName"+"|"+"pid"+"|"+"partition"+ "|"+"startTime" + "|" + "endTime" + "|" + "timestamp"+ "|" + "fileName" + "|" + "filePath" + "|" + "userName" + "|" + "mode" + "|"+"isFrom" + "|"+"location", "0");
            line="tierName"+"|"+"serverName"+"|"+"instanceName"+"|"+"pid"+"|"+"partition"+ "|"+"startTime" + "|" + "endTime" + "|" + "timestamp"+ "|" + "fileName" + "|" + "filePath" + "|" + "userName" + "|" + "mode" + "|"+"isFrom" + "|"+"location";
          }
          lineno++;
        }
        contents.add(line);
      }
      br.close();
      
      ts = contents.get(0).toString();
      cols1 = ts.split(splitBy,-1);
      for (String cols : cols1)
      {
        hear.put(cols, col);
        col++;
      }
  
      String[] cols;
      for(int i=1;i<contents.size();i++)
      {
        if(!contents.get(i).toString().trim().equals("") )
        {
          ts = contents.get(i).toString();
          cols = ts.split(splitBy,-1);
          
          if(validateField(vecArrForGraph)&&(isVectorField))
          {
            Iterator vectorIterator= vectorNameList.iterator();  
            while(vectorIterator.hasNext())
            {
              try
              {
                String vectorName=(String)vectorIterator.next();
                String[] arrInfo=vectorName.split(">");
                ndProductName=arrInfo[0].trim();
                hierarchicalName=arrInfo[1].trim();
                if((cols[0].trim().equals(ndProductName))&&(cols[1].trim().equals(hierarchicalName.trim())||cols[1].trim().equals(vectorInstaceIdName.trim())) )          
                    heapDumpList.add(new HeapDumpInfoDTO(cols,hear,i));
              }
              catch (Exception e) 
              {
                e.printStackTrace();
              }
            }
          }
          else if(isVectorField)
          {
            if((cols[0].trim().equals(ndProductName))&&(cols[1].trim().equals(hierarchicalName.trim())||cols[1].trim().equals(vectorInstaceIdName.trim())) )          
              heapDumpList.add(new HeapDumpInfoDTO(cols,hear,i));
          }
          else
          {
            heapDumpList.add(new HeapDumpInfoDTO(cols,hear,i));
          }
        }
      }
      HashMap<String,Object> storageMap=new HashMap<String,Object>();
      storageMap.put("heapDumpList", heapDumpList);
      Gson gson = new GsonBuilder().create();
      return gson.toJson(storageMap);
    }
    catch (Exception e) 
    {
      Log.stackTraceLog("RestResource", "getHeapDumpList", "" , "" , "FileNotFound- ",e);
      return "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
    }
    finally
    {
      try
      {
        if(null != br)
          br.close();
      }
      catch (Exception e) 
      {
        Log.stackTraceLog("RestResource", "getHeapDumpList", "" , "" , "FileNotFound- ",e);
        return "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
      }  
      
    }
    
    
  }
  
  @GET
  @Path("/downloadHeapFile")
  @Produces(MediaType.TEXT_PLAIN)
  @SuppressWarnings("unused")
  public Response getFile()
  {
    File fileToDnd = null;
    ResponseBuilder rb = null;
    try{
    
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String testRun=queryParams.getFirst("testRun");
      String tierName = queryParams.getFirst("tierName");
      String serverName = queryParams.getFirst("serverName");  
      String instanceName = queryParams.getFirst("instanceName");
      String pid = queryParams.getFirst("pid");
      String partition = queryParams.getFirst("partition");  
      String startTime = queryParams.getFirst("startTime");
      String endTime= queryParams.getFirst("endTime");
      String timestamp = queryParams.getFirst("timestamp"); 
      String fileName = queryParams.getFirst("fileName"); 
      String filePath = queryParams.getFirst("filePath"); 
      String userName = queryParams.getFirst("userName"); 
      String mode = queryParams.getFirst("mode");
      String isFrom = queryParams.getFirst("isFrom");
      String index = queryParams.getFirst("index"); 
      String location = queryParams.getFirst("location");
      
      TakeThreadDumpProcessor obj = null;
      String updatedLine = "";
      String ndcPort="",filename="";
      
      int len=0;
      
      String fullFilePath = "";
      if(!filePath.trim().equals("-"))
        fullFilePath = filePath + "/" + fileName;
      else
        fullFilePath = "/" + fileName;
      
      Log.debugLogAlways("RestResource", "getFile ", "", "", "Method called. The fullFilePath- " + fullFilePath);
      fileToDnd = new File(fullFilePath);
      // file not present locally: ask ndc to download it from the agent
      if(!fileToDnd.isFile())
      {
        System.out.println(fullFilePath + " is not Exist, Send Request to ndc to DownLoad file From Agent");
        Log.debugLogAlways("RestResource", "getFile ", "", "", fullFilePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
        
        String getFileData = "";
        
        if (location.trim().equals("-"))
        {
          getFileData = "File not found and doesn't exist on server";
          return Response.status(Status.NOT_FOUND).entity(getFileData).build();
        }
        
        if(null == obj)
          obj = new TakeThreadDumpProcessor();
        ndcPort = getNDCPort();
        if("1".equals(mode.trim()) && fileName.lastIndexOf(".gz") != -1)
        {
          fileName = fileName.substring(0,fileName.lastIndexOf(".gz"));
        }
          
        String resultFileLoc = obj.downLoadFileFromServer(fileName, testRun, tierName, serverName, instanceName, ndcPort, location, partition, mode, isFrom);
        System.out.println("Result file Path  " + resultFileLoc);
        if (resultFileLoc.trim().startsWith("Error"))
        {
           return Response.status(Status.NOT_FOUND).entity(resultFileLoc).build();
        }
        
        if("1".equals(mode) && fileName.lastIndexOf(".gz") == -1)
        {
          fileName = fileName + ".gz";
        }
        
        updatedLine = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + fileName + "|" + resultFileLoc + "|" + userName + "|" + mode + "|"+ isFrom + "|"+location;
        
        fileToDnd = new File(resultFileLoc + "/" + fileName);
        
        if(fileToDnd.isFile())
        {
          obj.updateAndRemoveLine(testRun, updatedLine, index);
        }
        System.out.println("File Path after Download " + fileToDnd.getAbsolutePath() + " , and updated Line= " + updatedLine);
      }
      rb = Response.ok((Object) fileToDnd);
      rb.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
    }
    catch(Exception e)
    {
      Log.errorLog("RestResource", "getFile ", "", "", "Exception occured while downloading file ..");
      Log.stackTraceLog("RestResource", "getFile ", "", "", "Exception - ", e);
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }

    return rb.build();
  }
  
  @GET
  @Path("/multiDC")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMultiDCData(@QueryParam("testRun") String testRun)
  {
    return getMultiDCInfo(testRun);
  }
  
  @GET
  @Path("/multiDCForSidebar")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMultiDCSideBar(@QueryParam("testRun") String testRun)
  {
    return getMultiDCInfo(testRun);
  }
  
  public String getMultiDCInfo(String strTestRun)
  {
    String multiDCInfo = "NA";
    try
    {
      int testrun = Integer.parseInt(strTestRun);
      multiDCInfo = NDMetaData.addTestRunEntryIntoMap(testrun).getNDEInfos();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    } 
    return multiDCInfo;
  }

  @GET
  @Path("/missionControl")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMissonControl()
  {
    // pidwithapp is given as pid:instanceName
    
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String strPidwithApp=queryParams.getFirst("pidwithapp");
    System.out.println("pidwithApp===="+strPidwithApp);
    String strCmdArgs=queryParams.getFirst("cmdArgs");
    String testRun = queryParams.getFirst("testRun");
    String tierName = queryParams.getFirst("tierName");
    String serverName = queryParams.getFirst("serverName");
    String strUserName=queryParams.getFirst("userName");
    String filePath=queryParams.getFirst("filePath");
    String isND=queryParams.getFirst("isNDCase");
    String operation=queryParams.getFirst("operation");
    String rowData=queryParams.getFirst("rowData");
    String cmp=queryParams.getFirst("isCompress");
    String timeOut=queryParams.getFirst("timeout");
    
    String result = "";
    String pid = "";
    String instanceName = "";
    
    
    if(null == this.frcObj)
    this.frcObj = new FlightRecorderStart();

    String[] pidInfo = strPidwithApp.split(":");
    pid = pidInfo[0];
    instanceName = pidInfo[1];

    if(validateField(strPidwithApp))
    {
      String ndcPort = getNDCPort();
      result =this.frcObj.takeFlightRecording(testRun, tierName, serverName, instanceName, ndcPort, pid, strUserName,filePath, strCmdArgs, operation,isND,rowData,cmp,timeOut);
    }
    return result;
  }
  
  
  @GET
  @Path("/removeHeapDump")
  @Produces(MediaType.TEXT_PLAIN)
  public String removeHeapDump()
  {
    try
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String testRun=queryParams.getFirst("testRun");
      String checkStatus = queryParams.getFirst("removeFile");
      String tierName = queryParams.getFirst("tierName");
      String serverName = queryParams.getFirst("serverName");
      String instanceName = queryParams.getFirst("instanceName");
      String pid = queryParams.getFirst("pid");
      String partition = queryParams.getFirst("partition");
      String startTime = queryParams.getFirst("startTime");
      String endTime = queryParams.getFirst("endTime");
      String timestamp = queryParams.getFirst("timestamp");
      String fileName = queryParams.getFirst("fileName");
      String filePath = queryParams.getFirst("filePath");
      String userName = queryParams.getFirst("userName");
      String operation = queryParams.getFirst("mode");
      String isFrom = queryParams.getFirst("isFrom");
      String index = queryParams.getFirst("index");
      String location = queryParams.getFirst("location");
      String productKey = queryParams.getFirst("productKey");
      
      String result = "";
      String orignalRecord = "";
      
      if(null == thrddump)
        thrddump = new TakeThreadDumpProcessor();

      if("1".equals(operation.trim()) && fileName.lastIndexOf(".gz") != -1)
      {
        fileName = fileName.substring(0,fileName.lastIndexOf(".gz"));
      }
      
      if (location.trim().equals("-"))
      {
        orignalRecord = "";
      }
      else
      {
        orignalRecord = tierName+"|"+serverName+"|"+instanceName+"|"+pid+"|"+partition+ "|"+startTime + "|" + endTime + "|" + timestamp+ "|" + fileName + "|" + "-" + "|" + userName + "|" + operation + "|"+isFrom + "|"+location;  
      }
      
                 
      result = thrddump.updateAndRemoveHeap(testRun, checkStatus, index, orignalRecord, userName, productKey);                       
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return e.getMessage();
    }
  }
  
  
  @GET
  @Path("/takeHeapDump")
  @Produces(MediaType.TEXT_PLAIN)
  public String takeHeapDump(
                              @QueryParam("testRun") String strRunId,
                              @QueryParam("tierName") String tierName,
                              @QueryParam("serverName") String serverName,
                              @QueryParam("instanceName") String instanceName,
                              @QueryParam("startTime") String startTime,
                              @QueryParam("endTime") String endTime,
                              @QueryParam("dumpType") String dumpType,
                              @QueryParam("heapFilePath") String heapFilePath,
                              @QueryParam("processIdWithInstance") String processIdWithInstance,
                              @QueryParam("isFromND") String isFromND,
                              @QueryParam("loginUserName") String loginUserName,
                              @QueryParam("isCompressed") String isCompressed,
                              @QueryParam("downloadFile") String downloadFile,
                              @QueryParam("blockMode") String blockMode, 
                              @QueryParam("forceMode") String forceMode,
                              @QueryParam("timeOut") String timeOut,
                              @QueryParam("vecArrForGraph") String vecArrForGraph,
                              @QueryParam("machineType") String machineType,
                              @QueryParam("agentType") String agentType
                                              )
  {
    String result = "";
    String singleVector="";
    
    if(vecArrForGraph != null &&  !vecArrForGraph.trim().equals("undefined") && !vecArrForGraph.trim().equals(""))
    {
      String vectorFullNameArr[] = null;
      String vectorName="";
      String vNameInfo="";
      String vNameInfoArr[] = null;
      vectorFullNameArr = vecArrForGraph.split(",");
      String mc = "",ms = "";
      Set<String> vName = new HashSet<String>();
      for (int i = 0; i < vectorFullNameArr.length; i++) 
      {
        try
        {
          vNameInfo=vectorFullNameArr[i].substring(vectorFullNameArr[i].indexOf("-")+1 ,vectorFullNameArr[i].length());
          vNameInfo=vNameInfo.substring(vNameInfo.indexOf("-")+1);
          if(vNameInfo.toLowerCase().indexOf("overall")==-1)
            vName.add(vNameInfo);
        }
        catch(Exception e)
        {
          // malformed vector name is skipped
        } 
      }
      
      Iterator vectorIterator= vName.iterator();
      while(vectorIterator.hasNext())
      {
        try
        {
          vectorName=(String)vectorIterator.next();
          vNameInfoArr=vectorName.split(">");
          tierName=vNameInfoArr[0];
          serverName=vNameInfoArr[1];
          instanceName=vNameInfoArr[2];
          singleVector= getThreadDumpData(strRunId, tierName, serverName, instanceName, startTime, endTime, dumpType, heapFilePath, processIdWithInstance, isFromND, loginUserName, isCompressed,downloadFile,timeOut,blockMode,forceMode,"",agentType);
          if(singleVector.indexOf("[\"")!=-1)
          {
            singleVector=singleVector.replace("[\"","");
            singleVector=singleVector.replace("\"]","");
            result+=singleVector+"|";
          }
          else
          {
            result+=singleVector;
          }
          
        }
        catch(Exception e)
        {
          // a failing vector is skipped
        } 
      }
      System.out.println("vectorName == " +vName.toString());
      result="[\""+result+"\"]";
    }
    else
    {
      result = getThreadDumpData(strRunId, tierName, serverName, instanceName, startTime, endTime, dumpType, heapFilePath, processIdWithInstance, isFromND, loginUserName, isCompressed,downloadFile,timeOut,blockMode,forceMode,machineType,agentType);
    }
    return result;
  }

  @GET
  @Path("/removeThreadDumpFile")
  @Produces(MediaType.TEXT_PLAIN)
  public String removeThreadDump()
  {
    System.out.println("********Level.INFO_INT ========");
    try
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String testRun=queryParams.getFirst("testRun");
      String fullFilePath=queryParams.getFirst("filePath");
      String index=queryParams.getFirst("index");
      String userName=queryParams.getFirst("userName");
      String productKey=queryParams.getFirst("productKey");

      String result = "";
      
      if(null == thrddump)
        thrddump = new TakeThreadDumpProcessor();
      result = thrddump.updateAndRemoveThread(testRun, fullFilePath , index,userName,productKey);
      return result;
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return e.getMessage();
    }  
  }
  
  public boolean validateHeader(String heapHeader,int length)
  {
    boolean isOldVersion = false;
    String splitBy = "\\|";
    String ts = heapHeader;
    String[] cols1 = ts.split(splitBy,-1);
    int lenOfHeader = cols1.length;
    if (lenOfHeader < length)
      isOldVersion = true;
    return isOldVersion;
  } //request URI, used to read the query parameters

    @GET
    @Path("/migrateHeapDumpList")
    @Produces(MediaType.TEXT_PLAIN)
    public String migrateHeapDumpList() 
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
       String testRun  = queryParams.getFirst("testRun");
       String tierName = queryParams.getFirst("tierName");
       String server   = queryParams.getFirst("server");
       String vecArrForGraph = queryParams.getFirst("vecArrForGraph");
    
       Set<String> set = new HashSet<String>();
       String graphName = "";
      String serverName = "";
      // server may be given as "name(alias)"
      if(validateField(server) && server.indexOf("(") != -1){
        serverName = server.substring(server.indexOf("(") + 1, server.indexOf(")"));
        server = server.substring(0, server.indexOf("("));
      }
      // collect "tier>server" pairs of the selected graphs, skipping overall ones
      if(validateField(vecArrForGraph)){
        String graphArr[] = vecArrForGraph.split(",");
        for(int k = 0; k < graphArr.length; k++){
          try{
            String afterFirst = graphArr[k].substring(graphArr[k].indexOf("-") + 1, graphArr[k].length());
            String afterSecond = afterFirst.substring(afterFirst.indexOf("-") + 1);
            String tierServer = afterSecond.substring(0, afterSecond.lastIndexOf(">"));
            if(tierServer.toLowerCase().indexOf("overall") == -1)
              set.add(tierServer);
          }catch(Exception e){
            e.printStackTrace();
          }
        }
      }
      BufferedReader br = null;
      String sCurrentLine = "";
      String row[];
      String row1[];
      Vector inVec = new Vector();
      String headerFile = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location";
      HashMap heapDumpListHeaderMap = new HashMap();
      ArrayList heapDumpList = new ArrayList();
       
      String heapDumpFilePath = Config.getWorkPath() + "/logs/TR" + testRun + "/hd/heapDumpInfo.log";
      if(null == thrddump)
        thrddump = new TakeThreadDumpProcessor();
          
      try
      {
        br = new BufferedReader(new FileReader(heapDumpFilePath));
        int lineNo = 0;
  
        while ((sCurrentLine = br.readLine()) != null)
        {
                if(lineNo == 0){
                  if(validateHeader(sCurrentLine, 14)){
                    // header of an older format: rewrite it with the current header
                    thrddump.updateAndRemoveLine(testRun,"tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location","0");
                    sCurrentLine = headerFile;
                  }
                  lineNo++;
                }
                inVec.add(sCurrentLine);
        }
  
        br.close();
        
        row = inVec.get(0).toString().split("\\|", -1);      // read header line
        int i = 0;
        // Construct Hash map of header data.
        for(String value : row){
          heapDumpListHeaderMap.put(value, i);
          i++;
        }
           
        for (int j =1;j<inVec.size();j++) {
                                 if (!(inVec.get(j)).toString().trim().equals("")) {
                                         row1 = inVec.get(j).toString().split("\\|", -1);
                                         if (row1[13].trim().equals("AppServer")) {
                                            if (row1[9].trim().startsWith("\\/")) {
                                                 row1[13] = row1[9];
                                                 row1[9] = "-";
                                            }
                                            else 
                                                 row1[13] = "-";
                                         } 
                                        else if (row1[13].trim().equals("NDE") || row1[13].trim().equals("Both"))
                                                 row1[13] = "-";
      
                    if (row1[13].trim().equals("-") && row1[9].trim().equals("-")) {  
                         thrddump.updateAndRemoveLine(testRun, "", j+"");
                    } else {
                    String line = row1[0] + "|" + row1[1] + "|" + row1[2] + "|" + row1[3] + "|" + row1[4] + "|" + row1[5] + "|" + row1[6] + "|" + row1[7] + "|" + row1[8] + "|" + row1[9] + "|" + row1[10] + "|" + row1[11] + "|" + row1[12] + "|" + row1[13];
                    String result = thrddump.updateAndRemoveLine(testRun, line, j+"");
                    System.out.println("result "+ result);
                      if(validateField(vecArrForGraph)){
                            for(String tmp : set){
                            try{
                              String serverGraphName = tmp;
                              String serverGraphNameArr[] = serverGraphName.split(">");
                              tierName = serverGraphNameArr[0].trim();
                              server = serverGraphNameArr[1].trim();
                              if(row1[0].trim().equals(tierName)  && (row1[1].trim().equals(server.trim()) || row1[1].trim().equals(serverName.trim()) ))
                                heapDumpList.add(new HeapDumpInfoDTO(row1,heapDumpListHeaderMap,j));
                            }catch(Exception e){
                              e.printStackTrace();
                            }
                      }
                    }else{
                       if(row1[0].trim().equals(tierName)  && (row1[1].trim().equals(server.trim()) || row1[1].trim().equals(serverName.trim()) ))
                           heapDumpList.add(new HeapDumpInfoDTO(row1,heapDumpListHeaderMap,j));
                    }
                  }
          }
      }
   
        HashMap heapDumpListMap = new HashMap();
        heapDumpListMap.put("heapDumpList",heapDumpList);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson.toJson(heapDumpListMap);
      }catch (Exception e)
      {       
    	  Log.stackTraceLog("RestResource", "mergeHeapDumpList", "", "","FileNotFound- ",e);          
          return "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
      }finally
      {
            try
            {
              if(br != null)
                br.close();
            }
            catch (IOException ex)
            {
            
            }
      }
    }
    
    @GET
    @Path("/iphealth")
    @Produces(MediaType.TEXT_PLAIN)

    public String getIPData()
    {
      String iPHealthData = "{}";
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String protocol = queryParams.getFirst("protocol");
      String serverIP = queryParams.getFirst("serverIP");
      String port = queryParams.getFirst("port");
      String datacenter = queryParams.getFirst("dcName");
      String testRun = queryParams.getFirst("testRun");
      String graphTime = queryParams.getFirst("strGraphKey");
      String SpecialCaseName = queryParams.getFirst("specialDay");     
      String offSet = queryParams.getFirst("offSet");
      String limit = queryParams.getFirst("limit");
      String sesLoginName = queryParams.getFirst("sesLoginName");
      String critical = (queryParams.getFirst("critical"));
      String major = (queryParams.getFirst("major"));
      String btName = queryParams.getFirst("btName");
      String health = queryParams.getFirst("health");
      double responseTime  = Double.parseDouble(queryParams.getFirst("rt"));
      byte responseTimeThresholds = Byte.parseByte(queryParams.getFirst("rtt"));
      double tpsData       = Double.parseDouble(queryParams.getFirst("tps"));
      byte tpsThresholds  = Byte.parseByte(queryParams.getFirst("tpst"));
      double errorSession  = Double.parseDouble(queryParams.getFirst("es"));
      byte errorSessionThresholds = Byte.parseByte(queryParams.getFirst("est"));
      Boolean isCompare = Boolean.parseBoolean(queryParams.getFirst("isCompare")) ;
      String cGraphTime = queryParams.getFirst("strCGraphKey");
      String displayGraphTime  = queryParams.getFirst("graphTime");
      Boolean isNonZeroIP  = Boolean.parseBoolean(queryParams.getFirst("nonZeroIP"));
      String partition = queryParams.getFirst("isAll");
      String flowmapName = queryParams.getFirst("flowmapName");
      String backendActualName = queryParams.getFirst("backendActualName");
      String btTier = queryParams.getFirst("btCategory");
      String vecName = queryParams.getFirst("vecName");
      String heatIndx = queryParams.getFirst("lastIndex");
      String callFromIP = queryParams.getFirst("getData");
      Boolean isIncDisBT = Boolean.parseBoolean(queryParams.getFirst("isIncDisGraph"));
      Boolean isOldName  = Boolean.parseBoolean(queryParams.getFirst("isPrevious"));

      String mode = "netstorm";
      String custData = "";
      DrillDownReportQuery dprobj = null;
      boolean isRelative = true;
      Date cal = new Date();
      custData = Config.getIntValue("customDataOptions", ""); 
      String serverType = "DashboardServer";  
      if(Config.getValue("IServerIP") != null || Config.getValue("IServerPort") != null)
            serverType = "IntegratedServer";
     
      DrillDownExecuteQuery ddrExecQueryObj = new DrillDownExecuteQuery(testRun, mode, dprobj);
      TimeZone tz = TimeZone.getDefault();
      try
      {
        int systemTimeZoneOffset = ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
        LinkedHashMap eventDays = Event_Days.setEventDays(cal.getYear() + 1900);
        
        String timeLabel = GraphTimeWindowUtils.getGraphTimeLabel(graphTime,SpecialCaseName);
        iPHealthData = ddrExecQueryObj.getIPData(protocol, serverIP, port, serverType, datacenter, testRun, graphTime, offSet, limit, sesLoginName, vecName, btTier, heatIndx, isOldName, isRelative, critical, major, btName, health, responseTime,responseTimeThresholds,tpsData,tpsThresholds,errorSession ,errorSessionThresholds, isCompare, cGraphTime, displayGraphTime, isNonZeroIP, partition, flowmapName,backendActualName, isIncDisBT);

        String testRunJSON = new Gson().toJson(eventDays);
        return iPHealthData + "%%%" + systemTimeZoneOffset + "%%%" + testRunJSON + "%%%" + timeLabel + "%%%" + custData + "%%%" + tz.getID();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        
        return e.getMessage();
      }
    }
    
    @POST
    @Path("/iphealth")
    @Produces(MediaType.TEXT_PLAIN)
    public String getIPData(HashMap<String,String> jsonMap)
    {
      String iPHealthData = "{}";

      String protocol = jsonMap.get("protocol");
      String serverIP = jsonMap.get("serverIP");
      String port = jsonMap.get("port");
      String datacenter = jsonMap.get("dcName");
      String testRun = jsonMap.get("testRun");
      String graphTime = jsonMap.get("strGraphKey");
      String SpecialCaseName = jsonMap.get("specialDay");     
      String offSet = jsonMap.get("offSet");
      String limit = jsonMap.get("limit");
      String sesLoginName = jsonMap.get("sesLoginName");
      String critical = jsonMap.get("critical");
      String major = jsonMap.get("major");
      String btName = jsonMap.get("btName");
      String health = jsonMap.get("health");
      double responseTime  = Double.parseDouble(jsonMap.get("rt"));
      byte responseTimeThresholds = Byte.parseByte(jsonMap.get("rtt"));
      double tpsData       = Double.parseDouble(jsonMap.get("tps"));
      byte tpsThresholds  = Byte.parseByte(jsonMap.get("tpst"));
      double errorSession  = Double.parseDouble(jsonMap.get("es"));
      byte errorSessionThresholds = Byte.parseByte(jsonMap.get("est"));
      Boolean isCompare = Boolean.parseBoolean(jsonMap.get("isCompare")) ;
      String cGraphTime = jsonMap.get("strCGraphKey");
      String displayGraphTime  = jsonMap.get("graphTime");
      Boolean isNonZeroIP  = Boolean.parseBoolean(jsonMap.get("nonZeroIP"));
      String partition = jsonMap.get("isAll");
      String flowmapName = jsonMap.get("flowmapName");
      String backendActualName = jsonMap.get("backendActualName");
      String btTier = jsonMap.get("btCategory");
      String vecName = jsonMap.get("vecName");
      String heatIndx = jsonMap.get("lastIndex");
      String callFromIP = jsonMap.get("getData");
      Boolean isIncDisBT = Boolean.parseBoolean(jsonMap.get("isIncDisGraph"));
      Boolean isOldName  = Boolean.parseBoolean(jsonMap.get("isPrevious"));

      String mode = "netstorm";
      String custData = "";
      DrillDownReportQuery dprobj = null;
      boolean isRelative = true;
      Date cal = new Date();
      custData = Config.getIntValue("customDataOptions", "");       
      String serverType = "DashboardServer";  
      if(Config.getValue("IServerIP") != null || Config.getValue("IServerPort") != null)
            serverType = "IntegratedServer"; 
     
      DrillDownExecuteQuery ddrExecQueryObj = new DrillDownExecuteQuery(testRun, mode, dprobj);
    
      TimeZone tz = TimeZone.getDefault();
      try
      {
        int systemTimeZoneOffset = ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
        LinkedHashMap eventDays = Event_Days.setEventDays(cal.getYear() + 1900);
        
        String timeLabel = GraphTimeWindowUtils.getGraphTimeLabel(graphTime,SpecialCaseName);
        iPHealthData = ddrExecQueryObj.getIPData(protocol, serverIP, port, serverType, datacenter, testRun, graphTime, offSet, limit, sesLoginName, vecName, btTier, heatIndx, isOldName, isRelative, critical, major, btName, health, responseTime,responseTimeThresholds,tpsData,tpsThresholds,errorSession ,errorSessionThresholds, isCompare, cGraphTime, displayGraphTime, isNonZeroIP, partition, flowmapName,backendActualName, isIncDisBT);

        String testRunJSON = new Gson().toJson(eventDays);
        return iPHealthData + "%%%" + systemTimeZoneOffset + "%%%" + testRunJSON + "%%%" + timeLabel + "%%%" + custData + "%%%" + tz.getID();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        
        return e.getMessage();
      }
    }
    
    
    @GET
    @Path("/getGraphKey")
    @Produces(MediaType.TEXT_PLAIN)

    public String getGraphKey()
    {
      String result = "{}";
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String graphTime = queryParams.getFirst("graphTime");
      String startDateStr = queryParams.getFirst("startTime");
      String endDateStr = queryParams.getFirst("endTime");
      Date startTime = null, endTime = null;
      
      System.out.println("startDate========>"+startDateStr +"<========endDate=====>"+endDateStr);
      if(( !startDateStr.equals("") && !endDateStr.equals("")) || (!startDateStr.equals(null) && !endDateStr.equals(""))){
         startTime               = new Date(startDateStr);
         endTime                 = new Date(endDateStr);
      }
      
      String calGraphType =  GraphTimeWindowUtils.getTBTRDGraphTimeKey(graphTime, startTime, endTime);
      result = new Gson().toJson(calGraphType);
      
      return result;
    }
    

         @GET
         @Path("/pageSummary")
         @Produces({MediaType.TEXT_PLAIN})
         public String getSummary()
         {
         Log.debugLog("RestResource", "Page Summary Case ", ""
                             ,"",
                                     " get Data From DB ... ");
           MultivaluedMap<String, String> queryParams = info.getQueryParameters();
           String testRun = queryParams.getFirst("testRun");
           String startTime = queryParams.getFirst("startTime");
           String endTime = queryParams.getFirst("endTime");
           String object = queryParams.getFirst("object");
           String status = queryParams.getFirst("status");
           String field = queryParams.getFirst("field");
           String rows = queryParams.getFirst("limit");
           String offset = queryParams.getFirst("offset");
           String showCount = queryParams.getFirst("showCount");
           String strPage = queryParams.getFirst("pageName");
           String strPageIdx = queryParams.getFirst("pageIndex");
           String groupByStatus = queryParams.getFirst("summaryByStatusFlag");
           String groupBySession = queryParams.getFirst("summaryToSessionSummaryFlag");
           String startTimeInDateFormat = "";
           String endTimeInDateFormat = "";
           System.out.println("summaryByStatusFlag = " + groupByStatus + " , summaryToSessionSummaryFlag = " + groupBySession);
           String strCmd = "nsi_db_get_obj_data";
           String strCmdArgs = "";
           if (validateField(testRun))
             strCmdArgs = strCmdArgs + " --testrun " + testRun;
          if (validateField(startTime)) {
             strCmdArgs = strCmdArgs + " --abs_starttime " + startTime;
             startTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
           }
           if (validateField(endTime)) {
             strCmdArgs = strCmdArgs + " --abs_endtime " + endTime;
             endTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
           }
           if (validateField(strPage))
             strCmdArgs = strCmdArgs + " --page " + strPage;
           if (validateField(strPageIdx))
             strCmdArgs = strCmdArgs + " --pageidx " + strPageIdx;
           strCmdArgs = strCmdArgs + " --object " + object + " --status " + status + " --fields " + field;
           if ((groupByStatus.equals("true")) && (groupBySession.equals("false")))
             strCmdArgs = strCmdArgs + " --group status";
           else if ((groupBySession.equals("true")) && (groupByStatus.equals("false")))
             strCmdArgs = strCmdArgs + " --group session";
           else if ((groupBySession.equals("true")) && (groupByStatus.equals("true"))) {
             strCmdArgs = strCmdArgs + " --group status,session";
           }
           System.out.println("strCmdArgs = " + strCmdArgs);
           Log.debugLog("RestResource", "getSummaryData", "", "", 
             "strCmdArgs are = " + strCmdArgs);
           int i = 0;
           int Idx = 0;
           Vector vecRes = new Vector();
           Vector vcount=new Vector();
           CmdExec cmdExec = new CmdExec();
           HashMap stateCountryMap = new HashMap();
           String errStr = "";
            String countStr="";
           ArrayList statsList = new ArrayList();
           try
           {
              if(showCount.equals("false")){
                 if (null == this.errorCodeMap) {
                   this.errorCodeMap = setErrorCodeMap();
                 }
                  System.out.println("errorcode hashmap  page summary ===  " + this.errorCodeMap);
                  boolean rsltFlag1 = cmdExec.getResultByCommand(vecRes, strCmd, strCmdArgs + " --limit " + rows + " --offset " + offset, 0, this.userName, null);
                  Log.debugLog("RestResource", "executing nsi_db_get_obj_data query","","", " boolean result Flag  = " + rsltFlag1);
                  System.out.println("rsltFlag = " + rsltFlag1);

                  if (!rsltFlag1) {
                    for (i = 0; i < vecRes.size(); i++) {
                     errStr = errStr.concat(vecRes.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
                }

                  return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
                }


                if (null == vecRes)
                  {
                    Log.errorLog("RestResource", "executed nsi_db_get_obj_data", "", "","No results from query. Where command args are = : " +  strCmdArgs);
                    return "{\"Status\":\"No results from query\",\"totalCount\":\"0\",\"data\":\"\"}";
                  }
                  HashMap<String, Integer> headerHashMap = new HashMap();
                  String[] headers = vecRes.get(0).toString().split("\\|");

                  for (Idx = 0; Idx < headers.length; Idx++) {
                    headerHashMap.put(headers[Idx], Idx);
                    System.out.println(" hashmap headers = " + headerHashMap);
                  }

                  for (i = 1; i < vecRes.size(); i++) {
                    String[] row = vecRes.get(i).toString().split("\\|", -1);
                    statsList.add(new PageSummaryDTO(row, headerHashMap, groupByStatus, groupBySession, this.errorCodeMap));
                  }

                  stateCountryMap.put("data", statsList);
                stateCountryMap.put("startTimeInDateFormat", startTimeInDateFormat);
                stateCountryMap.put("endTimeInDateFormat", endTimeInDateFormat);
                return new Gson().toJson(stateCountryMap);
              }
              else{
                  
                   
                     boolean rsltFlag1 = cmdExec.getResultByCommand(vcount, strCmd, strCmdArgs+" --get_count 1", 0, this.userName, null);
                     Log.debugLog("RestResource", "executing nsi_db_get_obj_data count query","","", " boolean count Flag  = " + rsltFlag1);
                     System.out.println("countFlag = " + rsltFlag1);
                     
                     if (!rsltFlag1) {
                       for (i = 0; i < vcount.size(); i++) {
                         countStr = countStr.concat(vcount.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
                       }
                       
                       return "{\"Status\":\"" + countStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
                     }
                     if(null!=vcount  && vcount.size()>1){
                      countStr= vcount.get(1).toString();
                  }
                  stateCountryMap.put("count",countStr);
                  String jsonaData = new Gson().toJson(stateCountryMap);
                  System.out.println("jsonaData for count of NS Page Report = " + jsonaData);
                  return jsonaData;
              }
           }
          catch (Exception e)
           {
             Log.stackTraceLog("RestResource", "getPageSummaryData", "", "", 
               "Exception - ", e);
             return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
           }
         }

  /** For getting page instance Data from DB
   */
  @GET
  @Path("/pageInstance")
  @Produces({"text/plain"})
  
  public String getInstance()
  {
    
    Log.debugLog("RestResource", "Page Instance Case ", "", "", " get Data From DB ... ");
    MultivaluedMap<String, String> parameters = this.info.getQueryParameters();
   
    String testRun = parameters.getFirst("testRun");
    String startTime = parameters.getFirst("startTime");
    String endTime = parameters.getFirst("endTime");
    String strObj = parameters.getFirst("object");
    String strStatus = parameters.getFirst("status");
    String strWaneEnv = parameters.getFirst("wanenv");
    String strLimit = parameters.getFirst("limit");
    String strOffset = parameters.getFirst("offset");
    String strShowCount = parameters.getFirst("showCount");
    String strPage = parameters.getFirst("pageName");
    String strPageIdx = parameters.getFirst("pageIndex");
    String strScript = parameters.getFirst("scriptName");
    String pageSummaryToInstFlag = parameters.getFirst("pageSummaryToInstFlag");
    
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
            status = status.concat(vecOut.get(loop).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+ "\\n");
          
          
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
            status = status.concat(vecCountOut.get(loop).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") +"\\n");
           
         
          return "{\"Status\":\""+status + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        
        
        if(null != vecCountOut)
        {
          if(vecCountOut.size() > 1)
            pageInstanceSTr = vecCountOut.get(1).toString();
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
   
    String testRun = parameters.getFirst("testRun");
    String strObj = parameters.getFirst("object");
    String strStatus = parameters.getFirst("status");
    String strObjId = parameters.getFirst("objectId");
    String strPage = parameters.getFirst("pageName");
    String startTime = parameters.getFirst("startTime");
    String endTime = parameters.getFirst("endTime");
    String strScript = parameters.getFirst("scriptName");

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
          status = status.concat(vecOut.get(loop).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+ "\\n");
        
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
   
    String testRun = parameters.getFirst("testRun");
    String startTime = parameters.getFirst("startTime");
    String endTime = parameters.getFirst("endTime");
    String strObj = parameters.getFirst("object");
    String strStatus = parameters.getFirst("status");
    String strPageIndex = parameters.getFirst("pageIndex");
    String strScript = parameters.getFirst("scriptName");
    String strTrans = parameters.getFirst("trans");
    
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
          status = status.concat(vecOut.get(loop).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+ "\\n");
        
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

      String testRun = parameters.getFirst("testRun");
      String startTime = parameters.getFirst("startTime");
      String endTime = parameters.getFirst("endTime");
      String graphName = parameters.getFirst("vectorName");
      String vectorMetaData = parameters.getFirst("vectorMetaData");
      String groupId = parameters.getFirst("groupId");
      String groupName = parameters.getFirst("groupName");
      String graphId = parameters.getFirst("graphId");
      String tableName = parameters.getFirst("graphName");
      String userName = parameters.getFirst("userName");
      String strGroupBy = parameters.getFirst("strGroupBy");
     
      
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
          strStatus = strStatus.concat(vecOut.get(loop).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");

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
      return gson.toJson(hmObj);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return e.getMessage();
    }

  }

  @GET
  @Path("/sessionInstance")
  @Produces("text/plain")
  public String getSessionInstanceData()
  {
      Vector vtIndexVectorList = new Vector();
      Vector vtCount = new Vector();
      HashMap hmIndex = new HashMap();
      HashMap sessionInstanceMap = new HashMap();
      List sessionInstanceList = new ArrayList();
      MultivaluedMap params = this.info.getQueryParameters();
      String strCommandName = "nsi_db_get_obj_instance_data";
      StringBuilder sbCommandParms = new StringBuilder();

      String strTestRun = (String)params.getFirst("testRun");
      String strStartTime = (String)params.getFirst("startTime");
      String strEndTime = (String)params.getFirst("endTime");
      String strVectorName = (String)params.getFirst("vectorName");
      String strVectorMetaData = (String)params.getFirst("vectorMetaData");
      String strGroupId = (String)params.getFirst("groupId");
      String strGroupName = (String)params.getFirst("groupName");
      String strGraphId = (String)params.getFirst("graphId");
      String strGraphName = (String)params.getFirst("graphName");
      String strGraphTimeKey = (String)params.getFirst("graphTimeKey");
      String strWANEnv = (String)params.getFirst("wanEnv");
      String strScriptName = (String)params.getFirst("scriptName");
      String strStatus = (String)params.getFirst("strStatus");
      String strlimit = (String)params.getFirst("limit");
      String strOffSet = (String)params.getFirst("offset");
      String strShowCount = (String)params.getFirst("showCount");
      String strStartSUm = "";
      String strEndSum = "";

      validateField(sbCommandParms, strTestRun, " --testrun");
      sbCommandParms.append(" --object 3");

      if(validateField(strStatus))
        sbCommandParms.append(" --status " + strStatus);
      else
      {
        //default status when none is given
        sbCommandParms.append(" --status -2");
      }

      validateField(sbCommandParms, strStartTime, " --abs_starttime");
      validateField(sbCommandParms, strEndTime, " --abs_endtime");
      validateField(sbCommandParms, strScriptName, " --script");

      if(validateField(strWANEnv) || strWANEnv.trim().equals("NA"))
        sbCommandParms.append(" --wanenv " + strWANEnv);

      if (validateField(strStartTime))
        strStartSUm = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        strEndSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      CmdExec cmdExec = new CmdExec();

      boolean bolRsltFlagCount = true;
      if(validateField(strShowCount))
        bolRsltFlagCount = cmdExec.getResultByCommand(vtCount, strCommandName, sbCommandParms.toString() + " --get_count 1", 0, userName, null);

      validateField(sbCommandParms, strlimit, " --limit");
      validateField(sbCommandParms, strOffSet, " --offset");

      boolean bolRsltFlag = cmdExec.getResultByCommand(vtIndexVectorList, strCommandName, sbCommandParms.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_obj_instance_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
      if (bolRsltFlag && bolRsltFlagCount)
      {
        try
        {
          String sessionIndexVectorArray[] = "scriptName|location|access|browser|userid|sessionid|childindex|starttime|absstarttime|duration|status".split("\\|", -1);
          int i = 0;
          for(String index: sessionIndexVectorArray)
          {
            hmIndex.put(index, i);
            i++;
          }
          for (int j = 1; j < vtIndexVectorList.size(); j++)
          {
            String sessionIndexVectorArray1[] = vtIndexVectorList.get(j).toString().split("\\|");
            sessionInstanceList.add(new SessionInstanceDTO(sessionIndexVectorArray1, hmIndex));
          }
          String totalCount = "0";
          if(vtCount != null && vtCount.size() > 1) 
            totalCount = vtCount.get(1).toString();

          if(validateField(strShowCount))
            sessionInstanceMap.put("count", totalCount);
          sessionInstanceMap.put("data", sessionInstanceList);
        }
        catch(Exception exp)
        {
          Log.stackTraceLog("RestResource", "getInstanceData", "", "", "Exception - ", exp);
          return "{\"Status\":" + "\"" + exp.getLocalizedMessage()  + "\"" +",\"totalCount\":\"0\",\"data\":[]" + "}";
        }
      }
      else
      {
        Log.debugLog("RestResource", "getSessionInstanceData", "", "", "getSessionInstanceData for error case hence returning ....cmdargs " + sbCommandParms);
        String strOutPut = "";

        if(!bolRsltFlag){
          for(int i = 0; i<vtIndexVectorList.size(); i++){
            strOutPut = strOutPut.concat(vtIndexVectorList.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
          }
          return "{\"Status\":" + "\"" + strOutPut  + "\"" +",\"totalCount\":\"0\",\"data\":\"\"" + "}";
        }
        if(validateField(strShowCount))
        {
          for(int i = 0; i<vtCount.size(); i++){
            strOutPut = strOutPut.concat(vtCount.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
          }
          return "{\"Status\":" + "\"" + strOutPut  + "\"" + ",\"totalCount\":\"0\",\"data\":\"\"" + "}";
        }
      }
      sessionInstanceMap.put("strStartTime", strStartSUm);
      sessionInstanceMap.put("strEndTime", strEndSum);
      return new Gson().toJson(sessionInstanceMap);
  }

  @GET
  @Path("/sessionFailure")
  @Produces("text/plain")
  public String getSessionFailureData()
  {
      Vector vtIndexVectorList = new Vector();
      HashMap hmIndex = new HashMap();
      HashMap sessionFailureMap = new HashMap();
      List sessionFailureDTOList = new ArrayList();

      MultivaluedMap params = this.info.getQueryParameters();
      String strCommandName = "nsi_db_get_failure_data";
      StringBuilder sbCommandParms = new StringBuilder();

      String strTestRun = (String)params.getFirst("testRun");
      String strStartTime = (String)params.getFirst("startTime");
      String strEndTime = (String)params.getFirst("endTime");
      String strObjType = (String)params.getFirst("objectType");
      String strStatus = (String)params.getFirst("status");
      String strScriptName = (String)params.getFirst("scriptName");
      String strObjId = (String)params.getFirst("objectId");
      String strStartSum = "";
      String strEndSum = "";
      validateField(sbCommandParms, strTestRun, " --testrun");
      validateField(sbCommandParms, strStartTime, " --abs_starttime");
      validateField(sbCommandParms, strEndTime, " --abs_endtime");
      validateField(sbCommandParms, strObjType, " --object");
      validateField(sbCommandParms, strStatus, " --status");
      validateField(sbCommandParms, strScriptName, " --script");
      validateField(sbCommandParms, strObjId, " --object_id");

      if (validateField(strStartTime))
        strStartSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        strEndSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      CmdExec cmdExec = new CmdExec();
      boolean bolRsltFlag = cmdExec.getResultByCommand(vtIndexVectorList, strCommandName, sbCommandParms.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_failure_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
      if(!bolRsltFlag)
      {
        Log.debugLog("RestResource", "getSessionFailure", "", "", "getSessionFailure for error case hence returning ....cmdargs " + sbCommandParms);
        String strOutPut = "";
        for(int i = 0; i<vtIndexVectorList.size(); i++)
        {
          strOutPut = strOutPut.concat(vtIndexVectorList.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
        }
        return "{\"Status\":" + "\"" + strOutPut  + "\"" +",\"data\":[]" + "}";
      }      
      try
      {
        if(errorCodeMap == null){
          setErrorCodeMap();
        }

        String sessionFailureVectorList[] = "failureType|numberOfFailure|status|scriptName".split("\\|", -1);
        int i = 0;
        for(String index: sessionFailureVectorList)
        {
          hmIndex.put(index, i);
          i++;
        }

        for (int j = 1; j < vtIndexVectorList.size(); j++)
        {
         String sessionFailureList_temp[] = vtIndexVectorList.get(j).toString().split("\\|");

         String sessionFailureObj[] = new String[4];
         sessionFailureObj[0] = sessionFailureList_temp[0];
         sessionFailureObj[1] = sessionFailureList_temp[1];
         System.out.println("length ="+sessionFailureObj.length);
         if(errorCodeMap != null){
           sessionFailureObj[2] = errorCodeMap.get(sessionFailureObj[0].trim());
         }
         sessionFailureObj[3] = strScriptName;
         sessionFailureDTOList.add(new SessionFailureDTO(sessionFailureObj, hmIndex));
         System.out.println("sessionFailureDTOList size"+sessionFailureDTOList.size());
        }
        sessionFailureMap.put("data", sessionFailureDTOList);
      }
      catch(Exception exp)
      {
        Log.stackTraceLog("RestResource", "getSessionfailure", "", "", "Exception - ", exp);
        return "{\"Status\":" + "\"" + exp.getLocalizedMessage()  + "\"" +",\"data\":[]" + "}";
      }
      sessionFailureMap.put("starStartTime", strStartSum);
      sessionFailureMap.put("strEndTime", strEndSum);
      return new Gson().toJson(sessionFailureMap);

  }

    public HashMap<String, String> setErrorCodeMap()
    {
      System.out.println("   inside setErrorCodeMap -------");
      if (errorCodeMap == null)
      {
        errorCodeMap = new HashMap<String, String>();
        String strCmdName = "nsu_get_errors";
        String strFlag = " 0 1 0 1";
        Vector vtOutputLines = new Vector();

        CmdExec cmdExec = new CmdExec();
        boolean bolRetVal = cmdExec.getResultByCommand(vtOutputLines, strCmdName, strFlag, 0, userName, null);
        if(!bolRetVal){
          errorCodeMap = null;
          return errorCodeMap;
        }
        for (int i = 0; i < vtOutputLines.size(); i++)
        {
          String strOutputLines[] = vtOutputLines.get(i).toString().split("-");
          String strkey = strOutputLines[0];
          String strValue = strOutputLines[1];
          errorCodeMap.put(strkey.trim(), strValue.trim());
        }
        errorCodeMap.put("32", "UrlErr");
        errorCodeMap.put("33", "CVFail");
        errorCodeMap.put("34", "UnCompFail");
        errorCodeMap.put("35", "SizeTooSmall");
        errorCodeMap.put("36", "SizeTooBig");

        return errorCodeMap;
      }
      
      return errorCodeMap;
    }

    @GET
    @Path("/sessionDetail")
    @Produces("text/plain")
    public String getSessionDetailData()
    {
      Vector<String> vtSessionDetailVectorList = new Vector<String>();
      Vector<String> vtThinkTimeVectorList = new Vector<String>();
      HashMap sessionDetailMap = new HashMap();
      HashMap hmIndex = new HashMap();
      List sessionDetailDTOList = new ArrayList();
      MultivaluedMap params = info.getQueryParameters();
      String strCommandName1 = "nsi_db_get_tx_sess_data"; 
      String strCommandName2 = "nsi_db_get_think_time_data"; 
      StringBuilder sbCommandParms = new StringBuilder();
     
      String strTestRun = (String)params.getFirst("testRun");
      String strStartTime = (String)params.getFirst("startTime");
      String strEndTime = (String)params.getFirst("endTime");
      String strObjectType = (String)params.getFirst("objectType");
      String strStatus = (String)params.getFirst("status");
      String strScriptName = (String)params.getFirst("scriptName");
      String strStartSum = "";
      String strEndSum = "";
      validateField(sbCommandParms, strTestRun, " --testrun");
      validateField(sbCommandParms, strStartTime, " --abs_starttime");
      validateField(sbCommandParms, strEndTime, " --abs_endtime");
      validateField(sbCommandParms, strObjectType, " --object");
      validateField(sbCommandParms, strStatus, " --status");
      validateField(sbCommandParms, strScriptName, " --script");

      if (validateField(strStartTime))
        strStartSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        strEndSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      CmdExec cmdExec = new CmdExec();
      boolean bolRsltFlag1 = cmdExec.getResultByCommand(vtSessionDetailVectorList, strCommandName1, sbCommandParms.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_tx_sess_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag1);

      boolean bolRsltFlag2 = cmdExec.getResultByCommand(vtThinkTimeVectorList, strCommandName2, sbCommandParms.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_think_time_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag2);

      if(bolRsltFlag1 && bolRsltFlag2){
        try
        {
          String strSessionDetailVectorArray[] = "pageName|pageIndex|total|avgPageResp|".split("\\|");
          int i = 0;
          for(String index: strSessionDetailVectorArray)
          {
            hmIndex.put(index, i);
            i++;
          }

          String strThinkTime = "";

          if(vtThinkTimeVectorList != null && vtThinkTimeVectorList.size() > 1) 
            strThinkTime = vtThinkTimeVectorList.get(1).toString().split("\\|")[0];

          int intTotal = 0;

          for(int j = 1; j < vtSessionDetailVectorList.size(); j++){
            intTotal +=  Integer.parseInt(vtSessionDetailVectorList.get(j).toString().split("\\|")[3]);
          }
          intTotal += Integer.parseInt(strThinkTime);
          String strpct = rptUtilsBean.calPct(strThinkTime, intTotal +"");
          System.out.println("Total for pct "+ intTotal);

          for (int j = 1; j < vtSessionDetailVectorList.size(); j++){
          String strSessionDetailRow[] = vtSessionDetailVectorList.get(j).toString().split("\\|");     
            String strPct = rptUtilsBean.calPct(strSessionDetailRow[3], intTotal +"");   
            SessionDetailDTO sessionDetailDTO = new SessionDetailDTO(strSessionDetailRow, hmIndex, strPct );
            sessionDetailDTOList.add(sessionDetailDTO);
          }
          sessionDetailMap.put("data", sessionDetailDTOList);
        
          sessionDetailMap.put("thinkTime", strThinkTime);
          sessionDetailMap.put("percentThink", strpct);

        }catch(Exception exp){
          Log.stackTraceLog("RestResource", "getSessionfailure", "", "", "Exception - ", exp);
          return "{\"Status\":" + "\"" + exp.getLocalizedMessage()  + "\"" +",\"thinkTime\":\"0\",\"data\":[]" + "}";
        }
      }
      else { 
        Log.debugLog("RestResource", "getSessionDetailData", "", "", "getSessionDetailData for error case hence returning ....cmdargs " + sbCommandParms);
        String strOutPut = "";

        if(!bolRsltFlag1){
          for(int i = 0; i<vtSessionDetailVectorList.size(); i++){
            strOutPut = strOutPut.concat(vtSessionDetailVectorList.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
          }
          return "{\"Status\":" + "\"" + strOutPut  + "\"" +",\"data\":\"\"" + "}";
        }
        if(!bolRsltFlag2){
          for(int i = 0; i<vtThinkTimeVectorList.size(); i++){
            strOutPut = strOutPut.concat(vtThinkTimeVectorList.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
          }
          return "{\"Status\":" + "\"" + strOutPut  + "\"" +",\"data\":\"\"" + "}";
        }
      }
      sessionDetailMap.put("strStartTime", strStartSum);
      sessionDetailMap.put("strEndTime", strEndSum);
      String strResponse = new Gson().toJson(sessionDetailMap);

      return strResponse;
    }

    @GET
    @Path("/nsUserSessionReport")
    @Produces("text/plain")
    public String getnsUserSessionsReport()
    {
      MultivaluedMap params = info.getQueryParameters();
      String strCmdName = "nsi_db_get_user_session_data";
      String strTestRun = (String)params.getFirst("testRun");
      String strObject = (String)params.getFirst("object");
      String strStartTime = (String)params.getFirst("startTime");
      String strEndTime = (String)params.getFirst("endTime");
      String strChild = (String)params.getFirst("child");
      String strUser = (String)params.getFirst("user");
      String strScript = (String)params.getFirst("script");
      String strPage = (String)params.getFirst("page");
      String strUrlidx = (String)params.getFirst("urlidx");
      String strlimit = (String)params.getFirst("limit");
      String strOffSet = (String)params.getFirst("offset");
      String strLocation = (String) params.getFirst("location");
      String strAccess = (String) params.getFirst("access");
      String strTrans = (String) params.getFirst("trans");
      String strShowCount = (String) params.getFirst("showCount");
      String strWANEnv = (String) params.getFirst("wanenv");
      StringBuilder sbCmdNSUserSession = new StringBuilder();
      String strStartSum = "";
      String strEndSum = "";
      validateField(sbCmdNSUserSession, strTestRun, " --testrun ");
      validateField(sbCmdNSUserSession, strObject, " --object ");
      validateField(sbCmdNSUserSession, strStartTime, " --abs_starttime ");
      validateField(sbCmdNSUserSession, strEndTime, " --abs_endtime ");
      validateField(sbCmdNSUserSession, strUrlidx, " --urlidx ");
      validateField(sbCmdNSUserSession, strChild, " --child ");
      validateField(sbCmdNSUserSession, strUser, " --user ");
      validateField(sbCmdNSUserSession, strScript, " --script ");
      validateField(sbCmdNSUserSession, strPage, " --page ");
      validateField(sbCmdNSUserSession, strlimit, " --limit ");
      validateField(sbCmdNSUserSession, strOffSet, " --offset ");
      validateField(sbCmdNSUserSession, strLocation, " --location ");
      validateField(sbCmdNSUserSession, strAccess, " --access ");
      validateField(sbCmdNSUserSession, strTrans, " --trans ");

      if((null != strWANEnv) && (!strWANEnv.equals("undefined")) && (!strWANEnv.equals(""))){  
       sbCmdNSUserSession.append(" --wanenv "+ strWANEnv); 
      }

      if (validateField(strStartTime))
        strStartSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        strEndSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      Vector vtNSUserSession = new Vector();
      List userSessionsList = new ArrayList();

      CmdExec cmdExec = new CmdExec();
      HashMap userSessionMap = new HashMap();
      if(strShowCount.equals("false")) 
      {
        boolean bolRsltFlag = cmdExec.getResultByCommand(vtNSUserSession, strCmdName, sbCmdNSUserSession.toString(), 0, userName, null);
        String userSessionString = "";
        if(!bolRsltFlag){
          for(int i = 0; i<vtNSUserSession.size(); i++){
            userSessionString = userSessionString.concat(vtNSUserSession.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
          }

          return "{\"Status\":" + "\"" +   userSessionString  + "\"" +",\"data\":\"\"" + "}";
        }
        HashMap hmIndex = new HashMap();
        try
        {
          String arrToArr[] = vtNSUserSession.get(0).toString().split("\\|");
          if(errorCodeMap == null){
            setErrorCodeMap();
          }
          System.out.println("headers" + arrToArr.toString());
          for(int i = 0; i < arrToArr.length; i++)
          {
            hmIndex.put(arrToArr[i], i);
          }
          for (int i = 1; i < vtNSUserSession.size(); i++)
          {
            String arrUserSession[] = vtNSUserSession.get(i).toString().split("\\|");
            String errorString = "";
            if(errorCodeMap != null)
              errorString = errorCodeMap.get(arrUserSession[9]);
            UserSessionsDTO userSessionDTO = new UserSessionsDTO(arrUserSession, hmIndex, errorString);
            userSessionsList.add(userSessionDTO);
          }
        }catch(Exception e){
          e.printStackTrace();
        }

        userSessionMap.put("data", userSessionsList);
        userSessionMap.put("strStartTime", strStartSum);
        userSessionMap.put("strEndTime", strEndSum);
        return new Gson().toJson(userSessionMap);
      }
      else 
      {
        Vector vtCount = new Vector();
        String countResult = "";
        String count = "0";
        try
        {
          boolean bolRsltFlag1 = cmdExec.getResultByCommand(vtCount, strCmdName, sbCmdNSUserSession + " --get_count 1", 0, userName, null);
          if(!bolRsltFlag1){
            for(int i = 0; i<vtCount.size(); i++){
              countResult = countResult.concat(vtCount.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
            }
            return "{\"Status\":" + "\"" +   countResult  + "\"" +",\"totalCount\":\"0\",\"data\":\"\"" + "}";
          }

          if(vtCount != null && vtCount.size() > 1) 
            count = vtCount.get(1).toString();

          userSessionMap.put("totalCount", count);
          return new Gson().toJson(userSessionMap);
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        } 
        return "[]";
      }
    }
	
	// new session Timing Detail Data
	@GET
	@Path("/sessionTime")
	@Produces("text/plain")
	public String getSessionTimeDetailData()

	{

		HashMap <String , Object>hash = new HashMap <String , Object>();
		HashMap <String , Integer>hash1 = new HashMap <String , Integer>();
		HashMap <String , Integer>hash2 = new HashMap <String , Integer>();
		
		ArrayList <SessionTimingTableDTO> al = new ArrayList <SessionTimingTableDTO>();
		ArrayList <SessionTimingBarDTO> al2 = new ArrayList<SessionTimingBarDTO>();

		MultivaluedMap<String, String> queryParams = info.getQueryParameters();

		StringBuilder strCmdArgs = new StringBuilder();

		String testidx = queryParams.getFirst("testRun");
		String sessionidx  = queryParams.getFirst("childidx");
		String sessionname  = queryParams.getFirst("objectType");
		String sessionidxinst  = queryParams.getFirst("sessioninst");
		String pageidxinst  = queryParams.getFirst("pageInstance");
		String txidx  = queryParams.getFirst("txinst");
		String priority  = queryParams.getFirst("starttime");
		String transidx  = queryParams.getFirst("urlidx");
		String strendtime = queryParams.getFirst("strEndTime");
		String startTime = queryParams.getFirst("strStartTime");

		String strStartTime = "";
		String strEndTime = "";


		validateField(strCmdArgs, testidx, " --testrun");
		validateField(strCmdArgs, sessionname, " --object");
		validateField(strCmdArgs, sessionidx, " --childidx");
		validateField(strCmdArgs, sessionidxinst, " --sessioninst");
		validateField(strCmdArgs, pageidxinst, " --pageinst");// instance
		validateField(strCmdArgs, txidx, " --txinst");
		validateField(strCmdArgs, priority, " --starttime");
		validateField(strCmdArgs, transidx, " --urlidx");
		
		if(validateField(startTime)){
			strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
		}
		
		if(validateField(strendtime)){
			strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strendtime), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
		}
		
     try
     {	 
		StringBuffer sessionConnfile = new StringBuffer(); 
		StringBuffer txhdrsDirs = new StringBuffer();	
		DrillDownBreadCrumb bcItem = null;
		String[][] dataForTable =null ;
    	String[][] dataForBar =null ;
        String[] dnsLookUpDataForTable=null;
      	String[] scaleForBar =null;
      	
		String totalByteStr="";
		
		DrillDownObjDetailTime obj = new DrillDownObjDetailTime(testidx, userName, getNDKeyValue(testidx), Integer.parseInt(sessionname), getControllerMode());

		obj.execute_get_obj_timing_detail(strCmdArgs.toString(), Integer.parseInt(sessionname), sessionConnfile, txhdrsDirs, bcItem);
		
		dataForTable = obj.getDataForTable();
		dnsLookUpDataForTable=obj.getDnsLookupData();
		dataForBar = obj.getDataForBar();
		totalByteStr = rptUtilsBean.convertNumberToCommaSeparate(obj.getTotalByte());
		scaleForBar = obj.getScaleForBar();
		
		
		
		String columnsNme = "objName|status|httpCode|connReused|sslReused|startTime|totalTime|connectTime|sslTime|reqTime|firstByte|contentDownload|totalBytes|flowpath|fpSignature|instance|object|dnsLookup";
		String columnsBarNme = "objName|startPix|intvalPix|intvalSec|connecPix|connectSec|sslPix|sslSec|writePix|writeSec|firstPix|firstSec|contentPix|contentSec|instance|object|dnsLookupPix|dnsLookupSec";
		String[] columNmeArr = columnsNme.split("\\|");
		String[] columBarNmeArr = columnsBarNme.split("\\|");
		String pageName = "";
		int cntIndx = 0;
		int indx = 0;
		
		for(String str : columNmeArr){
		  hash1.put(str, cntIndx);
		  cntIndx++;
		}
		for(String str : columBarNmeArr){
		  hash2.put(str, indx);
		  indx++;
		}

		

		for(int i = 1; i < dataForTable.length; i++){

		  if((dataForTable[i][15]).startsWith("Page"))
		    pageName = dataForTable[i][16];
		  al.add(new SessionTimingTableDTO(dataForTable[i], hash1, dnsLookUpDataForTable[i], pageName));
		}
		for(int i = 1; i < dataForBar.length; i++)
		  al2.add(new SessionTimingBarDTO(dataForBar[i], hash2));

		
		hash.put("tableData", al);
		hash.put("barData", al2);
		hash.put("scaleData", scaleForBar);
		hash.put("totalBytes", totalByteStr );
		
		hash.put("ndKeyValue", getNDKeyValue(testidx));

	        }
     
	        catch (Exception e)
		{
  	          Log.stackTraceLog("RestResource", "getSessionfailure","", "" ,"Exception - ", e);
  	          String Status = e.getLocalizedMessage();
  	          return "{\"Status\":\"" +Status+ "\",\"data\":[]}";
		}

		hash.put("strStartTime", strStartTime);
		hash.put("strEndTime", strEndTime);
				
		Gson gson = new Gson();
    return gson.toJson(hash);
    
	}

	
	public boolean getNDKeyValue(String testRunStr)  
	{		
	  Log.debugLog("RestResource", "getNDKeyValue", "", "", "Method called.");
       
      String ndOption = "0";
      boolean disableDropDown = true;
      try
      {   
    	  String keywordValues[] = Scenario.getKeywordValues("NET_DIAGNOSTICS_SERVER",Integer.parseInt(testRunStr));
    	  if(keywordValues == null) //Keyword is not present
    	  {
    		  return false; 
    	  }
    	  
          if (keywordValues.length >= 1)
            ndOption = keywordValues[0];
          
        if (ndOption.trim().equals("0"))
           disableDropDown = false;
        
        return disableDropDown;
	  }
      
      catch(Exception e)
      { 
        e.printStackTrace();
        Log.stackTraceLog("RestResource", "getNDKeyValue", "", "", "Exception - ", e);
        return false;
      }
	}
	
	
	@GET
	@Path("/NSTransactionReports")
	@Produces("text/plain")
	public String getNSTransactionInstanceData()
	{
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();

		String strCmdName = "";
		StringBuilder strCmdArgs = new StringBuilder();
		
		String testidx  = queryParams.getFirst("testRun");
		String startTime = queryParams.getFirst("strStartTime");
		String endtime  = queryParams.getFirst("strEndTime");
		String objectname  = queryParams.getFirst("object");
		String colFld = queryParams.getFirst("fields");
		String colStatus = queryParams.getFirst("statusCode");
		String colOffset = queryParams.getFirst("limit");
		String colLimit = queryParams.getFirst("offset");
		String colGrp = queryParams.getFirst("group");
		String colOrder = queryParams.getFirst("order");
		String colLocn = queryParams.getFirst("location");
		String colAccess = queryParams.getFirst("access");
		String colScript = queryParams.getFirst("script");
	    String isCount  = queryParams.getFirst("showCount");
	    String transName = queryParams.getFirst("transactionName");
	    String transIdx = queryParams.getFirst("transidx");
	    String objectIdx = queryParams.getFirst("object_id");
	    String resQMode = queryParams.getFirst("resptimeqmode");
	    String phaseIdx = queryParams.getFirst("phaseidx");
	    String browser = queryParams.getFirst("browser");
	    String wanEnv = queryParams.getFirst("wanenv");
	    String sesidx = queryParams.getFirst("childidx");
	    String sessInstance = queryParams.getFirst("sessioninst");
	    String txInstance = queryParams.getFirst("txinst");

	    String report = queryParams.getFirst("reportType");
	    
	    String strStartTime = "";
		String strEndTime = ""; 
		
	    if(null != report && report.equalsIgnoreCase("summary"))
	    	strCmdName = "nsi_db_get_obj_data";
	    else if(null != report && report.equalsIgnoreCase("instance"))
	    	strCmdName = "nsi_db_get_obj_instance_data";
	    else if(null != report && report.equalsIgnoreCase("failure"))
	    	strCmdName = "nsi_db_get_failure_data";
		
	    ArrayList <TransactionReportDTO> arrList = new ArrayList<TransactionReportDTO>();
	    Vector vecCmdOutput = new Vector();
	    String [][] sttReport = null;
	    CmdExec cmd = new CmdExec();
	
		    validateField(strCmdArgs, testidx, " --testrun ");
		    validateField(strCmdArgs, objectname, " --object ");
		    validateField(strCmdArgs, colFld, " --fields ");
		    validateField(strCmdArgs, colStatus, " --status ");
		    validateField(strCmdArgs, colOffset, " --limit ");
		    validateField(strCmdArgs, colLimit, " --offset ");
		    validateField(strCmdArgs, colGrp, " --group ");
		    validateField(strCmdArgs, colOrder, " --order ");
		    validateField(strCmdArgs, colLocn, " --location ");
		    validateField(strCmdArgs, colAccess, " --access ");
		    validateField(strCmdArgs, colScript, " --script ");
		    validateField(strCmdArgs, transName, " --trans ");
		    validateField(strCmdArgs, transIdx, " --transidx ");
		    validateField(strCmdArgs, objectIdx, " --object_id ");
		    validateField(strCmdArgs, resQMode, " --resptimeqmode ");
		    validateField(strCmdArgs, phaseIdx, " --phaseidx ");
		    validateField(strCmdArgs, browser, " --browser ");
		    validateField(strCmdArgs, wanEnv, " --wanenv ");
		    validateField(strCmdArgs, sesidx, " --childidx ");
		    validateField(strCmdArgs, sessInstance, " --sessioninst ");
		    validateField(strCmdArgs, txInstance, " --txinst ");
	
		    
		    if(validateField(startTime)){
		    	strCmdArgs.append(" --abs_starttime ");
		    	strCmdArgs.append(startTime);
				strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
			}
			
			if(validateField(endtime)){
				strCmdArgs.append(" --abs_endtime ");
				strCmdArgs.append(endtime);
				strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endtime), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
			}
			
		    System.out.println(" strCmdName in NsTransaction is----  " + strCmdName);
			System.out.println("Final strCmdArgs in NsTransaction is----  " + strCmdArgs);
			
			HashMap <String , Object>dataMap = new HashMap <String , Object>();
			if(isCount.equals("false")){
				boolean bolRsltFlag = cmd.getResultByCommand(vecCmdOutput, strCmdName, strCmdArgs.toString(), 0, userName, null);
				System.out.println("bolRsltFlag  " + bolRsltFlag);
				System.out.println("vecCmdOutput" + vecCmdOutput);
				try{
				if(!bolRsltFlag){
					Log.debugLog("RestResource", "NStransaction" ,"","" ,"error case....cmdargs " + strCmdArgs);
					return "[]";
				}
				else
				{
					if(report.equalsIgnoreCase("summary") || report.equalsIgnoreCase("failure"))
					errorCodeMap = setErrorCodeMap();
					
					HashMap <String , Integer>hashIndex = new HashMap <String , Integer>();
					String[] strRecords = vecCmdOutput.get(0).toString().split("\\|");
					System.out.println("headers" + strRecords);
					for(int j = 0; j < strRecords.length; j++){
						hashIndex.put(strRecords[j], j);
					}
					for(int k = 1; k < vecCmdOutput.size(); k++){
						TransactionReportDTO tObj = null;
						String[] strRecords1 = vecCmdOutput.get(k).toString().split("\\|");
						TransactionReportDTO obj = new TransactionReportDTO(strRecords1, hashIndex, report);
						
							if(report.equalsIgnoreCase("summary")) 
							{
								String status = obj.getStatus();
								System.out.println(" status in RestResource ==" + status);
								if(errorCodeMap != null){
							    String  statusType = errorCodeMap.get(status);
							    System.out.println(" statusName in RestResource ==" + statusType);
									if(statusType != null)
										
										obj.setStatusType(statusType);
								
									else
										obj.setStatusType("-");
								}
							}
							else if (report.equalsIgnoreCase("failure"))

							{
								String status = obj.getFailureType();
								System.out.println(" status in RestResource ==" + status);
								if(errorCodeMap != null)
								{
								String  failurevalue= errorCodeMap.get(status);
								System.out.println(" statusName in RestResource ==" + failurevalue);
								
									if(failurevalue != null)
										obj.setFailurevalue(failurevalue);
								
									else
										obj.setFailurevalue("-");
								}
							}

							else if(report.equalsIgnoreCase("timedetails")) {
						    	tObj = new TransactionReportDTO();
						    	tObj.setObject(obj.getPagename());
						    }
							
							if(tObj != null)
						    	arrList.add(tObj);
					
						arrList.add(obj);
					}
					dataMap.put("data", arrList);
					dataMap.put("startTime", strStartTime);
					dataMap.put("endTime", strEndTime);
					
					Gson obj = new Gson();
					
					return obj.toJson(dataMap);
				}
				}
				catch(Exception e){
					e.printStackTrace();
					return "[]";
				}
			}
			else{
				
				Vector vecCmdOutput1 = new Vector();
				String errorData = "";
				String strCount="0";    
				try
				  {
				     if (!cmd.getResultByCommand(vecCmdOutput1, strCmdName, strCmdArgs + " --get_count 1", 0, userName, null))
				     {
				         for(int errIndex=0;errIndex<vecCmdOutput1.size();errIndex++)
				             errorData = errorData.concat(vecCmdOutput1.get(errIndex).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
				         return "{\"Status\":\"" +errorData+ "\",\"totalCount\":\"0\",\"data\":\"\"}";
				     }
				     else
				     {
				    	if(vecCmdOutput1 != null && vecCmdOutput1.size() > 1)
				    	 strCount = vecCmdOutput1.get(1).toString();
				        
				    	dataMap.put("totalCount", strCount);
				        Gson obj = new Gson();
				        
				        return obj.toJson(dataMap);
					  }
				  }
				  catch (Exception e)
				  {
					e.printStackTrace();
					return "[]";
				  }
			}
	}
	
	@GET
	@Path("/TransactionDetailsReport")
	@Produces("text/plain")
	public String getTransactionDetailsData()
	{
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();

		StringBuilder strCmdArgs1 = new StringBuilder();
		
		String testidx  = queryParams.getFirst("testRun");
		String startTime = queryParams.getFirst("strStartTime");
		String endtime  = queryParams.getFirst("strEndTime");
		String objectname  = queryParams.getFirst("object");
		String colStatus = queryParams.getFirst("statusCode");
		String colLocn = queryParams.getFirst("location");
		String colAccess = queryParams.getFirst("access");
		String colScript = queryParams.getFirst("script");
	    String transName = queryParams.getFirst("transactionName");
	    String transIdx = queryParams.getFirst("transidx");
	    String resQMode = queryParams.getFirst("resptimeqmode");
	    String phaseIdx = queryParams.getFirst("phaseidx");
	    String browser = queryParams.getFirst("browser");

	    String strStartTime = "";
		String strEndTime = ""; 

	    String strCmdName1 = "nsi_db_get_tx_sess_data";
	    String strCmdName2 = "nsi_db_get_think_time_data";
	    ArrayList <TransactionDetailsDTO> arrList = new ArrayList<TransactionDetailsDTO>();
	    Vector vecCmdOutput = new Vector();
	    Vector vecThinkOutput = new Vector();
	    String [][] sttReport = null;
	    CmdExec cmd = new CmdExec();
	
		    validateField(strCmdArgs1, testidx, " --testrun ");
		    validateField(strCmdArgs1, objectname, " --object ");
		    validateField(strCmdArgs1, colStatus, " --status ");
		    validateField(strCmdArgs1, colLocn, " --location ");
		    validateField(strCmdArgs1, colAccess, " --access ");
		    validateField(strCmdArgs1, colScript, " --script ");
		    validateField(strCmdArgs1, transName, " --trans ");
		    validateField(strCmdArgs1, transIdx, " --transidx ");
		    validateField(strCmdArgs1, resQMode, " --resptimeqmode ");
		    validateField(strCmdArgs1, phaseIdx, " --phaseidx ");
		    validateField(strCmdArgs1, browser, " --browser ");
		   
		    if(validateField(startTime)){
		    	strCmdArgs1.append(" --abs_starttime ");
		    	strCmdArgs1.append(startTime);
				strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
			}
			
			if(validateField(endtime)){
				strCmdArgs1.append(" --abs_endtime ");
				strCmdArgs1.append(endtime);
				strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endtime), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
			}
			
		    System.out.println(" strCmdName  in TransactionDetailsReports is----  " + strCmdName1 + "*****and ThinktimeCmdName" + strCmdName2);
			System.out.println("Final strCmdArgs in TransactionDetailsReports is----  " + strCmdArgs1);
			
			HashMap <String , Object>dataMap = new HashMap <String , Object>();
			HashMap <String , Integer>hashIndex = new HashMap <String , Integer>();
			
				boolean bolRsltFlag = cmd.getResultByCommand(vecCmdOutput, strCmdName1, strCmdArgs1.toString(), 0, userName, null);
				Log.debugLog("RestResource", "executing nsi_db_get_tx_sess_data" ,"","" ,"Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
				boolean thinkRsltFlag = cmd.getResultByCommand(vecThinkOutput, strCmdName2, strCmdArgs1.toString(), 0, userName, null);
				Log.debugLog("RestResource", "executing nsi_db_get_think_time_data" ,"","" ,"Checking Commnad executed successfully or not. bolRsltFlag= " + thinkRsltFlag);
				System.out.println("bolRsltFlag  " + bolRsltFlag);
				System.out.println("thinkRsltFlag  " + thinkRsltFlag);
				System.out.println("vecCmdOutput>>>>" + vecCmdOutput);
				System.out.println("vecThinkOutput********" + vecThinkOutput);
				try{
				if(!bolRsltFlag  || !thinkRsltFlag){
					Log.debugLog("RestResource", "getSessionDetailData" ,"","" ,"getSessionDetailData for error case hence returning ....cmdargs " + strCmdArgs1);
					String errorData = "";
					    if(!bolRsltFlag){
							for(int errIndex=0;errIndex<vecCmdOutput.size();errIndex++)
							 errorData = errorData.concat(vecCmdOutput.get(errIndex).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
					        return "{\"Status\":\"" +errorData+ "\",\"data\":\"\"}";
							}
					   	else if (!thinkRsltFlag){
					   		for(int errIndex=0;errIndex<vecThinkOutput.size();errIndex++)
							 errorData = errorData.concat(vecThinkOutput.get(errIndex).toString().trim().replace("\"", "\\\"").replace("'", "\\\"")+"\\n");
					        return "{\"Status\":\"" +errorData+ "\",\"data\":\"\"}";
						}
					    else
					    	return "[]";
					
				}
				else
				{
					String[] strRecords = vecCmdOutput.get(0).toString().split("\\|");
					System.out.println("headers" + strRecords);
					for(int j = 0; j < strRecords.length; j++){
						hashIndex.put(strRecords[j], j);
					}
					
					String ThinkTime = "";
					if(vecThinkOutput != null && vecThinkOutput.size() > 1)
						ThinkTime = vecThinkOutput.get(1).toString().split("\\|")[0];
					
					
					int sum=0;
					for(int k = 1; k < vecCmdOutput.size(); k++){
						 String strRecords1 = vecCmdOutput.get(k).toString().split("\\|")[3];
						  sum+= Integer.parseInt(strRecords1);
					}
					sum = sum + Integer.parseInt(ThinkTime);
					
					String percentThink = rptUtilsBean.calPct(ThinkTime, sum+"");
					
					System.out.println("Total for pct " + sum);
					for(int k = 1; k < vecCmdOutput.size(); k++){
						String[] strRecords1 = vecCmdOutput.get(k).toString().split("\\|");
						  String pct = rptUtilsBean.calPct(strRecords1[3], sum+"");
						  TransactionDetailsDTO obj = new TransactionDetailsDTO(strRecords1,hashIndex,pct);
						arrList.add(obj);
					}
					dataMap.put("data", arrList);
					dataMap.put("thinkTime", ThinkTime);
					dataMap.put("percentThink", percentThink);
					dataMap.put("startTime", strStartTime);
					dataMap.put("endTime", strEndTime);
					
					Gson obj = new Gson();
					
					return obj.toJson(dataMap);
				}
				}
				catch(Exception e){
					e.printStackTrace();
					return "[]";
				}
			
	}
	

	
	
	public int getControllerMode(){
		 String showConfigCmdUrl="nsi_show_config";
		 String showConfigCmdOpt="-n";
		 String strMode = "0";
		 CmdExec cavGenericCmd = new CmdExec();
	    try
	    {
	      strMode = cavGenericCmd.getResultByCommand(showConfigCmdUrl,showConfigCmdOpt, 0, "netstorm",null).elementAt(0).toString().trim();
	      return (Integer.decode(strMode));
	    }
	    catch (Exception ex)
	    {
	      Log.stackTraceLog("RestResource", "getControllerMode" ,"","" ,"Exception - ", ex);
	      return (Integer.decode(strMode));
	    }
	  }
  
  @GET  
  @Path("/getJFRList")
  @Produces(MediaType.TEXT_PLAIN )
  public String getJFRInfoList()
  {
    MultivaluedMap<String,String> map = info.getQueryParameters();
    String testRun = map.getFirst("testRun");
    String tierName = map.getFirst("tierName");
    String server = map.getFirst("server");
    String isAllData=map.getFirst("isAllData");
     String server_name=""; 
     // A server given as "name(alias)" is split into its name and alias
     if(!validateField(isAllData)){
         if(server.indexOf("(")!=-1){
        server_name = server.substring(server.indexOf("(")+1, server.indexOf(")"));
        server = server.substring(0, server.indexOf("("));
       }
     }
    
   BufferedReader br = null;
   Vector<String>jfrData=new Vector<String>();
   HashMap<String,Integer>jfrlogs=new HashMap<String,Integer>();
   ArrayList<JFRInfoDTO>result =new ArrayList<JFRInfoDTO>();
   String path=Config.getWorkPath()+"/logs"+"/TR"+testRun+"/jfr/jfrDumpInfo.log";
    try {
          br = new BufferedReader(new FileReader(path));
          String line = null;
          String jfrListString=null;
          boolean isFirstLine = true;
          
          while ((line = br.readLine()) != null) {
              if(isFirstLine){
                   boolean isFile=validateHeader(line,10);
                   if(isFile){
                    if(null==frcObj){
                      frcObj= new FlightRecorderStart();
                    }
                    String newHeader="tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location";
                    frcObj.updateAndRemoveLine(testRun,newHeader,"0");
                    line=newHeader;
                    }
                 isFirstLine = false;
                  }
              jfrData.add(line);
              
          }
        br.close();
          
          String[] header = jfrData.get(0).toString().split("\\|",-1);
          int index=0;
          for(String jfrlog:header){
              jfrlogs.put(jfrlog, index);
              index = index + 1;  
          }
          int i=1;
          while(i<jfrData.size()){
              if(!jfrData.get(i).toString().trim().equals("")){
                 jfrListString = jfrData.get(i).toString();
                 String[] jfrListArr = jfrListString.split("\\|",-1);
                 if(!validateField(isAllData)){
                 if(jfrListArr[0].trim().equals(tierName) && (jfrListArr[1].trim().equals(server.trim())||jfrListArr[1].trim().equals(server_name.trim()))){
                 result.add(new JFRInfoDTO(jfrListArr,jfrlogs,i));
                 }}else
                  result.add(new JFRInfoDTO(jfrListArr,jfrlogs,i));
              }
              i +=1;
              
           
          }
         HashMap resultMap = new HashMap(); 
   resultMap.put("jfrList", result);
   GsonBuilder builder = new GsonBuilder();
   Gson gson = builder.create(); 
   return gson.toJson(resultMap);
      
        
    } catch (Exception e) {
        Log.stackTraceLog("RestResource", "getJFRInfoList", "", "","FileNotFound- ",e);
        
        return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
    }
    finally{
      try{
        if(br==null){
            return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
      }
        br.close();
      }catch(IOException exception){
          return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
      }
      
    }
    
   
    
  }

  @GET  
  @Path("/downloadJFRFile")
  @Produces(MediaType.TEXT_PLAIN)
  public Response downloadJFR(){
      Response.ResponseBuilder respon=null;
    File file =null;
    String fileName="";
    try{
    MultivaluedMap<String,String> map = info.getQueryParameters();
    String testRun=map.getFirst("testRun");
    String tierName=map.getFirst("tierName");
    String serverName=map.getFirst("serverName");
    String instanceIndex=map.getFirst("instanceName");
    String pId=map.getFirst("pid");
    String partition=map.getFirst("partition");
    String timestamp=map.getFirst("timestamp");
    String filePath=map.getFirst("filePath");
    String agentUserName=map.getFirst("userName");
    String mode=map.getFirst("mode");
    String isFrom=map.getFirst("isFrom");
    String index=map.getFirst("index");
    String tmpLoc=map.getFirst("location");
    System.out.println("Download request ");
    String fullFilePath="",updatedLine="";
    fullFilePath=filePath;
    Log.debugLogAlways("RestResource", "downloadJFR ", "","","Method called. The fullFilePath- "+fullFilePath);
    if(filePath.lastIndexOf("/")!=-1){
      fileName=filePath.substring(filePath.lastIndexOf("/")+1);
    }
    File newFile=new File(fullFilePath);
    
    if(!tmpLoc.equals("-")){
        if(!isRecordedLocation(testRun,filePath,tmpLoc)){
          return Response.status(Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
        }
        fullFilePath=tmpLoc+"/"+fileName;
        file =new File(fullFilePath);
    }else  {
        Log.debugLogAlways("RestResource", "downloadJFR ", "","",fullFilePath+" , is not Exist, Send Request to ndc to DownLoad file From Agent");
        
        if(fullFilePath.trim().equals("-")){
          return Response.status(Status.NOT_FOUND).entity("File not found and doesn't exist on server").build(); 
        }
        String ndcPort=getNDCPort();
          if(null==thrddump){
            thrddump= new TakeThreadDumpProcessor();
          }
         String resultPath = thrddump.downLoadFileFromServer(fileName,testRun,tierName,serverName,instanceIndex,ndcPort,filePath.substring(0,filePath.lastIndexOf("/")),partition,mode,isFrom);
         Log.debugLogAlways("RestResource", "downloadJFR ", "","","Method called. Result file path is- "+resultPath);
         if(resultPath.trim().startsWith("Error")){
        return Response.status(Status.NOT_FOUND).entity(resultPath).build();
        }else{
              updatedLine = tierName+"|"+serverName+"|"+instanceIndex+"|"+pId+"|"+partition+"|"+timestamp+"|"+filePath+"|"+agentUserName+"|"+mode+"|"+isFrom+"|"+resultPath;
             file =new File(resultPath+"/"+fileName);
              if(null==frcObj){
                frcObj= new FlightRecorderStart();
              }
              if(file.exists())
              frcObj.updateAndRemoveLine(testRun,updatedLine,index);
              Log.debugLogAlways("RestResource", "downloadJFR ", "","","Method called. File Path after Download"+file.getAbsolutePath());
        }
        
    }
        
    if(!file.isFile()){
      return Response.status(Status.NOT_FOUND).entity("No such file at "+file.getAbsolutePath()).build();
    }
    else{
      respon = Response.ok(file);
      String downloadedFileName = fileName;
      respon.header("Content-Disposition", "attachment; filename=\"" +downloadedFileName+ "\"");
      }
    }catch(Exception e){
      Log.errorLog("RestResource", "downloadJFR ", "","","Exception occured while downloading file ..");
      Log.stackTraceLog("RestResource", "downloadJFR ", "","", "Exception - ",e);
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    return respon.build();

  } 
  
  
  private boolean isRecordedLocation(String testRun, String filePath, String location)
  {
    if(testRun == null || filePath == null || location == null){
      return false;
    }
    String path=Config.getWorkPath()+"/logs"+"/TR"+testRun+"/jfr/jfrDumpInfo.log";
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader(path));
      String line = reader.readLine();
      if(line == null){
        return false;
      }
      String[] header = line.split("\\|",-1);
      int pathIdx = -1, locIdx = -1;
      for(int j=0;j<header.length;j++){
        if(header[j].trim().equals("filePath"))
          pathIdx = j;
        else if(header[j].trim().equals("location"))
          locIdx = j;
      }
      if(pathIdx == -1 || locIdx == -1){
        return false;
      }
      while((line = reader.readLine()) != null){
        String[] fields = line.split("\\|",-1);
        if(fields.length > Math.max(pathIdx, locIdx) && fields[pathIdx].trim().equals(filePath.trim()) && fields[locIdx].trim().equals(location.trim())){
          return true;
        }
      }
    } catch (IOException e) {
      return false;
    } finally {
      try {
        if(reader != null)
          reader.close();
      } catch (IOException e) {
      }
    }
    return false;
  }
  
  @GET
  @Path("/resTimeAlertData") 
  @Produces(MediaType.TEXT_PLAIN)
  public String resTimeAlertFlowpathData()
  {
    System.out.println("inside Alert Data");
    System.currentTimeMillis();
    MultivaluedMap<String,String> map = info.getQueryParameters();
    StringBuilder sb= new StringBuilder();
    validateField(sb ,map.getFirst("testRun"), " --testrun ");
    validateField(sb ,map.getFirst("tierId"), " --tierid ");
    validateField(sb ,map.getFirst("serverId"), " --serverid ");
    validateField(sb ,map.getFirst("appId"), " --appid ");
    validateField(sb ,map.getFirst("urlIndex"), " --urlidx ");
    validateField(sb ,map.getFirst("strStartTime"), " --abs_starttime ");
    validateField(sb ,map.getFirst("strEndTime"), " --abs_endtime ");
    
    sb.append(" --status -2 ");
    
    System.out.println("Final Command args----***********"+sb);
    Vector vectFlwPathData= new Vector();
    String productName = "netstorm";
    CmdExec cmdExec=new CmdExec();
    String command="ndi_db_get_flowpath_data";
    
    RestResourceProcessor.trStartTime=ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(map.getFirst("testRun"))), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    cmdExec.getResultByCommand(vectFlwPathData,command,sb.toString(),0,productName,null);
      System.out.println("Vector size------->"+vectFlwPathData.size());
     String[] flwPathStrings= new String[vectFlwPathData.size()];
     flwPathStrings= (String[])vectFlwPathData.toArray(flwPathStrings);
     System.out.println(flwPathStrings[0]);
     System.out.println(flwPathStrings[flwPathStrings.length-1]);
    return "";
  }
  
  @GET  
  @Path("/getAgent")
  @Produces(MediaType.TEXT_PLAIN )
  public String getAgentType(@QueryParam("testRun") String testRun,@QueryParam("tierId") String tierId,
                             @QueryParam("serverId") String serverId,@QueryParam("appId") String appId)
  {
   ResultSet rs=null;
   String query="",agentType="";
  
    try {
      // All values are numeric ids; parsing them keeps other text out of the query
      query="select instance_type from ndappInstance_"+Long.parseLong(testRun.trim())+" where tierid = "+Long.parseLong(tierId.trim())+" and serverid = "+Long.parseLong(serverId.trim())+
              " and appid = "+Long.parseLong(appId.trim());
      Log.debugLogAlways("RestResource", "getAgentType ", "","","Method called. query is :  "+query);
      PreparedStatement ps = DBConnectionManager.getConnection(userName).prepareStatement(query);
      rs=ps.executeQuery();
      while(rs.next()){
        agentType=rs.getString("instance_type");
      }
    } catch (Exception e) {
       Log.stackTraceLog("RestResource", "get Agent Type ... ", "","","Exception - ",e);
    }
      
    return agentType;
   }
  
  @GET  
  @Path("/removeJFR")
  @Produces(MediaType.TEXT_PLAIN )
  public String removeJFR()
  {
    try{
    MultivaluedMap<String,String> map = info.getQueryParameters();
    String updatedLine="";
    String testRun=map.getFirst("testRun");
    String removeType=map.getFirst("removeFile");
    String tierName=map.getFirst("tierName");
    String serverName=map.getFirst("serverName");
    String instanceIndex=map.getFirst("instanceName");
    String pId=map.getFirst("pid");
    String partition=map.getFirst("partition");
    String timestamp=map.getFirst("timestamp");
    String filePath=map.getFirst("filePath");    
    String agentUserName=map.getFirst("userName");
    String mode=map.getFirst("mode");
    String isFrom=map.getFirst("isFrom");
    String index=map.getFirst("index");
    String tmpLoc=map.getFirst("location");
    String productKey=map.getFirst("productKey");
    String resultPath="";
    updatedLine = tierName+"|"+serverName+"|"+instanceIndex+"|"+pId+"|"+partition+"|"+timestamp+"|"+filePath+"|"+agentUserName+"|"+mode+"|"+isFrom+"|"+"-";
    Log.debugLogAlways("RestResource", "removeJFR ", "","","Method called. The updatedLine- "+updatedLine);
    
    if(null==frcObj){
        frcObj= new FlightRecorderStart();
      }
   return frcObj.updateAndRemoveJFR(testRun,removeType,index,updatedLine,agentUserName,productKey);
    }catch(Exception e)
    {
     e.printStackTrace();
     return e.getMessage();
    }
  }
  
    @GET
    @Path("/getTestRunMode")
    @Produces(MediaType.TEXT_PLAIN)
    public String getTestRunMode(@QueryParam("testRun")
    String testRun) {
        try {

            if (getNDKeyValue(testRun)) {
                return "true";
            } else {
                return "false";
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "false";
    }
  
  @GET
  @Path("/getTimeStamp") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getTimeStampForDDR(@QueryParam("graphTimeKey") String graphTimeKey,@QueryParam("testRun") String testRun){
      System.out.println("inside getTimeStamp");
      String jsonData="";
      try{
      HashMap hm = new HashMap();
       ReportData reportData = new ReportData(Integer.parseInt(testRun));
       String trStartTime = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
       long testRunStartTimeMillisecs=0;
       long testRunEndTimeMillisecs=0;
       long trStartTimeMillisecs = ExecutionDateTime.convertFormattedDateToMilliscond(trStartTime, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
       
       long trDuration=reportData.getTestRunDuration();
       long trEndTimeMillisecs = trStartTimeMillisecs+trDuration;
      if(graphTimeKey.startsWith("Whole")){
        Log.debugLog("RestResource", "getTimeStampForDDR", "", "", " Whole Scenario ...  graphTimeKey = "+graphTimeKey);
        testRunStartTimeMillisecs=trStartTimeMillisecs;
        testRunEndTimeMillisecs=trEndTimeMillisecs;
      
      }else {
            Log.debugLog("RestResource", "getTimeStampForDDR", "", "", " LastNMinutes .... graphTimeKey = "+graphTimeKey);
            long timeInMilliseconds = Integer.parseInt(graphTimeKey)*60*1000;
            if(trDuration>=timeInMilliseconds){
                testRunStartTimeMillisecs = trEndTimeMillisecs-timeInMilliseconds;
                testRunEndTimeMillisecs = trEndTimeMillisecs;
                
            }else{
                testRunStartTimeMillisecs=trStartTimeMillisecs;
                testRunEndTimeMillisecs=trEndTimeMillisecs;
                
            
            }
    
      }       
      String testRunStartDate = ExecutionDateTime.convertDateTimeStampToFormattedString(testRunStartTimeMillisecs, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
      String testRunEndDate = ExecutionDateTime.convertDateTimeStampToFormattedString(testRunEndTimeMillisecs, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());

        hm.put("ddrStartTime", String.valueOf(testRunStartTimeMillisecs));
        hm.put("ddrEndTime", String.valueOf(testRunEndTimeMillisecs));
        hm.put("trDuration",String.valueOf(trDuration));
        hm.put("ddrStartTimeInDateFormat", testRunStartDate);
        hm.put("ddrEndTimeInDateFormat", testRunEndDate);
        System.out.println("hm---"+hm);        
        
        GsonBuilder  builder = new GsonBuilder();
        Gson gson = builder.create();
       return gson.toJson(hm);
      }catch(Exception e){
      Log.stackTraceLog("RestResource", "getTransactionFlowQueryData", "", "", "Exception - ",e);
        jsonData = "[]";
      }
      return jsonData;
    }
  
  @GET  
  @Path("/getTestRunStatus")
  @Produces(MediaType.TEXT_PLAIN )
  public String getTestRunStatus(@QueryParam("testRun") String testRun){
      Log.debugLog("RestResource", "getTestRunStatus", "", "", "Method Called ...");
      String cmdName = "nsu_show_netstorm";
      int trNumber = 0;
      Vector vtr= new Vector(); 
      CmdExec cmdExec= new CmdExec();
      HashMap hm = new HashMap();
      ArrayList<TRInfoDTO> dataList=new ArrayList<TRInfoDTO>();
      String jsonData="";
      try{
      if(cmdExec.getResultByCommand(vtr,cmdName,"",trNumber,userName,null) && vtr.size() >= 2){
          HashMap<String,Integer>columnHashMap=new HashMap<String,Integer>();
          String[] header = vtr.get(0).toString().replaceAll("\\s+", " ").split(" ");
            for(int j=0;j<header.length;j++)
              columnHashMap.put(header[j], j);
            for(int i=1; i<vtr.size(); i++){
                String[] tabData = vtr.get(i).toString().replaceAll("\\s+", " ").split(" ");
                TRInfoDTO trInfoDTO= new TRInfoDTO(tabData,columnHashMap);
                if(trInfoDTO.getTrNo().equals(testRun))
                {
                    dataList.add(trInfoDTO);
                }
            }
      }
      }catch(Exception e){
          e.printStackTrace();
      }
      hm.put("data", dataList);
     jsonData= new Gson().toJson(hm);
      return jsonData;
  }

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
                Status = Status.concat(result.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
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
      ArrayList<String> pageDumpDetailsList = null;
      ArrayList<String> pageDumpRecordedURLList= null;
      HashMap<String, String> ipDataToGenId = new HashMap<String, String>();
      HashMap<String, String> genIdToIpData = new HashMap<String, String>();

      String pageDumpLog [][] = new String[result.size()][];

      for (int i = 0; i < result.size(); i++) {
                  pageDumpLog[i] = result.get(i).toString().split(",");
      }

      if(pageDumpDetailsList == null || pageDumpRecordedURLList == null){
        pageDumpDetailsList = new ArrayList<String>();
        pageDumpRecordedURLList = new ArrayList<String>();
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

	    return new Gson().toJson(returnMap);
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

      return new Gson().toJson(pageParList);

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
