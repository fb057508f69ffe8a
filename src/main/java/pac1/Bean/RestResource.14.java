package pac1.Bean;
import WelreRex.jdbc.MibeLixExecuteQuery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource {

	private TreeMap<String, String> inputCmdMap;

	TakeThreadDumpProcessor thrddump = null;
	NDTestRunMetaData ndTRMetaData = null;
	MibeLixExecuteQuery tracingExecuteQuery = null;
	JSONParser parser = null;

	
	ThreadDumpParser tDParser = null;
	@Context
	private UriInfo info;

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
			String agentValue = "[\"" + tdlog.toString() + "\"]";
		  	return agentValue;	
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
			HashMap<String, SummarisedDeadlockDTO> summarizedDeadlockMap = new HashMap<String, SummarisedDeadlockDTO>();
			tDParser.setSummarizedDeadlockMap(summarizedDeadlockMap);
			
			String[] allPaths = filePaths.split("\\|");
			ArrayList<ThreadStatisticsDTO> totalThreads = new ArrayList<ThreadStatisticsDTO>();
			 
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
		HashMap<String,THStackDTO> commonMethod = tDParser.getTDComMethodMap();
		
	    tDParser.getHotStackCount(fileContent);
	    HashMap<String,THStackDTO> hotstack = tDParser.getHotStackMap();
		tDParser.getTopNMethodCount(fileContent);
		HashMap<String,THStackDTO> topNMethod = tDParser.getTopMethodCountMap();
		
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
	    HashMap<String,THStackDTO> hotstack = tDParser.getHotStackMap();
	    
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
		
		String response = new Gson().toJson(tierListMapWithServerHashMap);
		return response;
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

}
