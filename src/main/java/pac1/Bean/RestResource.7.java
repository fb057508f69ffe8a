package pac1.Bean;
import WelreRex.jdbc.MibeLixExecuteQuery;
import WelreRex.operationBean.MibeLix_2;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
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

  // User under which the drill down commands and queries are run
  String userName = "ddruser";
	@Context
	private UriInfo info;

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
    
		
    if(validateField(tierId))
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
            errStr = errStr.concat((inputData.get(z).toString().trim().replace("'", "\"")  + "\\n"));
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
         errStr = errStr.concat((inputData2.get(z).toString().trim().replace("'", "\"")  + "\\n"));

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
         errStr = errStr.concat((inputData.get(z).toString().trim().replace("'", "\"")  + "\\n"));
      return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    } 
    else if(!ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --get_count 1", 0, userName, null))
    {
      Log.debugLog("RestResource", "getLogData", "", "", "getLogData for error case hence returning ....cmdargs " + cmdArgs);
      String errStr = "";
      for (int z = 0; z < inputData2.size(); z++) 
        errStr = errStr.concat((inputData2.get(z).toString().replace("'", "\"") + "\\n"));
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
        errStr = errStr.concat((inputData.get(z).toString().trim().replace("'", "\"")  + "\\n"));
      return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    } 
    else if(!ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --getstatus 1", 0, userName, null))
    {
      Log.debugLog("RestResource", "getHttpReqResReport", "", "", "getHttpReqResReport for error case hence returning ....cmdargs " + cmdArgs);
      String errStr = "";
      for (int z = 0; z < inputData2.size(); z++)
        errStr = errStr.concat((inputData2.get(z).toString().trim().replace("'", "\"") + "\\n"));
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
      errStr = errStr.concat((inputData.get(z).toString().trim().replace("'", "\"")  + "\\n"));
      return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    } 
    else if(!ttCmdExec.getResultByCommand(inputData2,command, cmdArgs + " --get_count 1", 0, userName, null))
    {
       Log.debugLog("RestResource", "getExceptionSummaryReport", "", "", "getExceptionSummaryReport for error case hence returning ....cmdargs " + cmdArgs);
       String errStr = "";
       for (int z = 0; z < inputData2.size(); z++) 
          errStr = errStr.concat((inputData2.get(z).toString().trim().replace("'", "\"")  + "\\n"));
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

}
