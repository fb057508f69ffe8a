package pac1.Bean;
import WelreRex.jdbc.MibeLixExecuteQuery;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

@Path("/ddr")
public class RestResource {

  String userName = "appuser";
  
  @Context 
  private UriInfo info;
  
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
    String backendSubType = (String)mp.getFirst("backendSubType"); 
    String exceptionClassId =  (String)mp.getFirst("exceptionClassId");   
    String templateName = (String)mp.getFirst("templateName");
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
    
    if(validateField(tierId)){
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
    
    String testFpList = inst;

    String fpinst = testFpList;
    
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
          String resp = "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return resp;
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
          errMsg =  errMsg.concat(result.get(i).toString().trim().replace("'","\"")+"\\n");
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
          errMsg =  errMsg.concat(result.get(i).toString().trim().replace("'","\"")+"\\n");
        }
        String resp = "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        return resp;
      }
    }
   
    String[] cntData = {"0", "0" ,"0"};
    if(result != null && result.size() > 1){  
      cntData = result.get(1).toString().split("\\|");  
    }
    totalCount = cntData[0];
    return totalCount;
  }
 

}
