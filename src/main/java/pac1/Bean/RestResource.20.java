package pac1.Bean;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource {

	public static HashMap<String, String> errorCodeMap = null;

	String userName = "appuser"; 

	@Context
	// Instance of UriInfo
	private UriInfo info;
	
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
				             errorData = errorData.concat(vecCmdOutput1.get(errIndex).toString().trim().replace("'", "\"")+"\\n");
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
							 errorData = errorData.concat(vecCmdOutput.get(errIndex).toString().trim().replace("'", "\"")+"\\n");
					        return "{\"Status\":\"" +errorData+ "\",\"data\":\"\"}";
							}
					   	else if (!thinkRsltFlag){
					   		for(int errIndex=0;errIndex<vecThinkOutput.size();errIndex++)
							 errorData = errorData.concat(vecThinkOutput.get(errIndex).toString().trim().replace("'", "\"")+"\\n");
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
}
