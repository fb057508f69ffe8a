package pac1.Bean;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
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

@Path("/ddr")

public class RestResource {
	
	String userName = "appuser";
	
	@Context
    private UriInfo info;
	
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
						.replace("'", "\"")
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
							.trim().replace("'", "\"")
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
				strTemp = strTemp.concat(nvData.get(i).toString().trim().replace("'", "\"") + "\\n");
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
						.replace("'", "\"")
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
}
