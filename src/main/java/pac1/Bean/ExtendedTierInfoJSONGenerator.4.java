package pac1.Bean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;

public class ExtendedTierInfoJSONGenerator implements Serializable 
{
private static String className = "ExtendedTierInfoJSONGenerator";

	private ExtendedTierInfo extendedTierInfo = null;

	public static String STR_TIER_PVS = "pvs";
	public static String STR_TIER_RES = "res";
	public static String STR_TIER_CPU = "cpu";
	public static String STR_TIER_COUNT = "count";
	
	public String requestType = "average";

	/**
	 * -1 marks a node that has no business-transaction metrics.
	 */
	public static int DEFAULT_BTVALUE=-1;

	public TimeBasedTestRunData timeBasedTestRunData = null;

	private String graphTimeKey = null;
	// group related parameter
	// ------------------------------------------------------
	private String dcName = null;
	private Properties tierGroupMappingProperites = null;
	private HashMap<String,ArrayList<String>> zeroClsBackEndsMap=new HashMap<String, ArrayList<String>>();
	String storeName;
	List<String> appTierList = null;

	/**
	 * This counts the listed graphs whose stats hold at least one sample. It rewrites the vector
	 * name of the DTO that is passed in, so the caller's DTO keeps the last name. An exception
	 * stops counting and returns the partial count.
	 */
	private int getTotalNonZeroRowsCount(ArrayList<String> graphNameList,
			GraphUniqueKeyDTO graphUniqueKeyDTO, TimeBasedTestRunData timeBasedTestRunData) {
		int count =0;
		try
		{
			for(int i=0;i<graphNameList.size();i++)
			{
				graphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, graphNameList.get(i));
				GraphStats istats = new GraphStats(); 
				timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO, istats);
				if(istats.getCount()!=0)
					count++;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return count;

	}

	/**
	 * A missing graph, a missing derived graph and an exception all return 0, so 0 cannot tell no
	 * data apart from a zero value. Only the derived path maps NaN or empty samples to 0.
	 */
	private double getLastValueFromTimebasedDTO(TimeBasedTestRunData timeBasedTestRunData,GraphUniqueKeyDTO graphUniqueKeyDTO, int derivedGraphNum, boolean isDerivedGraph) 
	{

		double lastValueFromTimebasedDTO = 0;
		TimeBasedDTO timeBasedDTO = null;
		DerivedGraphInfo derivedGraphInfo = null;
		try 
		{
			if(isDerivedGraph)
			{
				derivedGraphInfo = timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNum);
				if(derivedGraphInfo == null)
				{
					if(ModuleDebugLevel.KPILogs > 1)
					{
					Log.debugLogAlways(className, "getLastValueFromTimebasedDTO", "", "", "derivedGraphInfo was null for derivedGraphNum = " + derivedGraphNum);
					}
					return 0;
				}			
				lastValueFromTimebasedDTO = derivedGraphInfo.getLastDerivedSampleData();
				//above last value may be NaN, if this is calculated now
				if(TimeBasedDataUtils.isEmptyORNaNSample(lastValueFromTimebasedDTO))
					lastValueFromTimebasedDTO = 0.0;
			}
			else
			{
				timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(graphUniqueKeyDTO);
				if(timeBasedDTO == null)
				{
					if(ModuleDebugLevel.KPILogs > 1)
					{
					Log.debugLogAlways(className, "getLastValueFromTimebasedDTO", "", "", "timeBasedDTO was null for graphUniqueKeyDTO = " + graphUniqueKeyDTO);
					}
					return 0;
				}
					
				lastValueFromTimebasedDTO = timeBasedDTO.getLastSampleData();
			}
		}
		catch (Exception e) 
		{

			Log.stackTraceLog(className, "getLastValueFromTimebasedDTO", "", "","Excetion = ", e);
			return 0;
		}
		return lastValueFromTimebasedDTO;
	}

	private void addBackendsNodeInNodeInfo(ExtendedTierJSONData extendedTierJSONData,ExtendedTierInfo extendedTierInfo 
			,HashMap<String, ArrayList<TierBackendInfo>> displayNameVsBackendArraysMap){

   		try
   		{
   			LinkedHashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = extendedTierInfo.getExtendedTierMap();

   			GraphStats iGraphStats = new GraphStats();

   			if(extOneToOneMap == null || extOneToOneMap.size() == 0)
   			{
   				Log.errorLog(className, "addBackendsNodeInNodeInfo", "", "", "extOneToOneMap coming empty");
   				return;
   			}

   			if(ModuleDebugLevel.KPILogs > 2){
	   			if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null){
				Log.debugLogAlways(className, "addBackendsNodeInNodeInfo", "", "","CHECK ExtendedAlertInfo getTopologyEntityDataCenterMap = "+extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).keySet());
	   			}
   			}
   			
   			ArrayList<String> tierNames = new ArrayList<String>();
   			Iterator<String> itr = (displayNameVsBackendArraysMap.keySet()).iterator();
   			
   			if(ModuleDebugLevel.KPILogs > 2){
   			Log.debugLogAlways(className, "addBackendsNodeInNodeInfo", "", "","CHECK extOneToOneMap coming backends = "+ displayNameVsBackendArraysMap.keySet());
   			}
   			
   			String backend = null;
   			HashMap<String,HashSet<String>>displayWithbackendMap=new HashMap<String,HashSet<String>>();
   			// Each key may be a comma-joined list of backends. The parts are unioned under the
   			// key's mapped name. For example, "JMSP_q,JMSC_q" and "JMSC_q" mapping to the same
   			// name give {JMSP_q, JMSC_q}.
   			while(itr.hasNext()){
   				backend = itr.next();
   				String actalTierName = getTierMappedName(backend);
   				if(!displayWithbackendMap.containsKey(actalTierName))
   				{
   					HashSet<String> actualTiers=new HashSet<String>();
   					String[] backendArray=backend.split(",");
   					for(int i=0;i<backendArray.length;i++)
   					{
   						actualTiers.add(backendArray[i]);
   					}
   					displayWithbackendMap.put(actalTierName, actualTiers);
   				}
   				else
   				{
   					HashSet<String> actualTiers=displayWithbackendMap.get(actalTierName);
   					String[] backendArray=backend.split(",");
   					for(int i=0;i<backendArray.length;i++)
   					{
   						actualTiers.add(backendArray[i]);
   					}
   				}
   			}
   			itr = null;

   			TierNodeInfo nodeInfo = null;
   			Iterator<Map.Entry<String, HashSet<String>>> entryItr = displayWithbackendMap.entrySet().iterator();
   			
  	   			while(entryItr.hasNext()){
   				Map.Entry	pairs = (Map.Entry)entryItr.next();
   				HashSet<String> backendtiers=(HashSet<String>)pairs.getValue();
   				// HashSet.toString() gives "[a, b]", which becomes "a,b". Spaces inside names are
   				// also removed. The order follows the set's iteration, not the order of the input
   				// keys.
   				backend = backendtiers.toString().replace("[","").replace("]","").replaceAll(" ","");
   				String displayName = (String) pairs.getKey();
   			
   			// skip display names that already belong to a tier in the extended tier map
   			if(checkDisplayNameWithTierMapDisplayName(displayName))
   				continue;
   			
  			 // counts[0] is servers and counts[1] is instances. A system-stats tier takes servers
  			 // from the system-stats group and instances from the access-log group. A
  			 // business-transaction tier gets only an instance count, so its server count stays 0.
  			 // Any other name keeps 0 for both.
  			 int[] counts = {0,0};
   			 if(extendedTierInfo.getSysStatusTierMap().containsKey(displayName))
   				{
   				 counts = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.TIER_SYSTEMSTATS_GROUPID, displayName);
   				 counts[1] = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.ACCESSLOG_STATS_GROUP_ID, displayName)[1];
   				}
   			 else if(extendedTierInfo.getExtendedTierMap().containsKey(displayName))
   				{
    				 counts[1] = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, displayName)[1];
   				}
   				nodeInfo = new TierNodeInfo();
   				nodeInfo.setDc(dcName);
   				nodeInfo.setActualTierName(backend);
   				nodeInfo.setName(displayName);
   				nodeInfo.setType(getEntityType(displayName, extendedTierInfo.getTierTypeMap()));
   				nodeInfo.setServer(1);
   				nodeInfo.setSrvCnt(counts[0]);
   				nodeInfo.setTiers(1);
   				nodeInfo.setInstances(1);
   				nodeInfo.setInstanceCnt(counts[1]);
   				// 1 means a system-stats tier and 2 means any other name. 3 is used when the
   				// merged backend string starts with "JMS". Only the first name is checked, and its
   				// position comes from the set order.
   				nodeInfo.setEntityType(extendedTierInfo.getSysStatusTierMap().containsKey(displayName) ? 1 : 2);
   				if(nodeInfo.getEntityType()==2&& backend.startsWith("JMS"))
   				{
   					nodeInfo.setEntityType(3);
   				}
			nodeInfo.setAvailable(extendedTierInfo.isIPActive(backend,timeBasedTestRunData,iGraphStats));
			
			// A failure while colouring is only logged. The node still gets its icon and metrics
			// and is added.
			try{
	   			if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) == null){
				Log.debugLogAlways(className, "addBackendsNodeInNodeInfo", "", "","CHECK ExtendedAlertInfo KpiDataGenerator Map OBJ was null.");
	   			}

	   			TierNodeInfo.ColorPct colorPct = new TierNodeInfo.ColorPct();
				nodeInfo.setTierColorPct(colorPct);
				
				TierNodeInfo.ColorPct serColorPct = new TierNodeInfo.ColorPct();
				nodeInfo.setServerColorPct(serColorPct);
				
				TierNodeInfo.ColorPct instanceColorPct = new TierNodeInfo.ColorPct();
				nodeInfo.setInstanceColorPct(instanceColorPct);
				
				TierNodeInfo.ColorPct intPointsColorPct = new TierNodeInfo.ColorPct();
				nodeInfo.setIntegrationPointPCT(intPointsColorPct);
				
				TierNodeInfo.ColorPct evtColorCnt=new TierNodeInfo.ColorPct();
				nodeInfo.setEventAlerts(evtColorCnt);
				
				HashMap<EntityDataKey, TopologyEntity> backendEDataMap = null;
				if(extendedTierInfo.getKpiAlertMapProObj() == null)
					{backendEDataMap = null;}
				else
					{backendEDataMap = extendedTierInfo.getKpiAlertMapProObj().getBackendEDataCMap();}
				
				// Integration-point colouring applies only to type 2 when the backend alert map
				// exists. Type 1 and type 3 nodes take the tier colour path instead.
				if(nodeInfo.getEntityType() == 2 && backendEDataMap != null)
				{	
					int criticalCnt = 0,minorCnt=0, normalCnt = 0;
					nodeInfo.setIntegration(1);
					String[] backendArray=backend.split(",");
					for(int i=0;i<backendArray.length;i++)
					{
						TopologyEntity entityData = backendEDataMap.get((getEntityDataKey(backendArray[i], "Backend")));

						if(entityData != null)
						{
						// Negative counters count as zero. evtColorCnt ends up with the critical
						// sum in Critical, the major sum in Major and the minor sum in Normal.
						criticalCnt+=entityData.getCriticalAlertCounter() < 0 ? 0 : entityData.getCriticalAlertCounter();
						normalCnt+=entityData.getMajorAlertCounter() < 0 ? 0 : entityData.getMajorAlertCounter();
						minorCnt+=entityData.getMinorAlertCounter() < 0 ? 0 : entityData.getMinorAlertCounter();

						// Once any entity is red, later entities no longer change the colour. A
						// colour other than R or Y sets propNormal only while major is unset;
						// otherwise major is set.
						if(intPointsColorPct.getCritical() != 1)
						{
							if(entityData.getEntityColor().equals("R"))
								intPointsColorPct.setCritical(1);
							else if(!entityData.getEntityColor().equals("Y") && intPointsColorPct.getMajor() != 1)
								intPointsColorPct.setPropNormal(1);
							else
								intPointsColorPct.setMajor(1);
						}
					}
					}
					evtColorCnt.setCritical(criticalCnt);
					evtColorCnt.setMajor(normalCnt);
					evtColorCnt.setNormal(minorCnt);					
				}else{
					getColorPct(displayName, colorPct);
					getColorPct(displayName, serColorPct);
					// The server colour keeps only its critical and major parts.
					serColorPct.setPropNormal(0);serColorPct.setNormal(0);
					getColorPct(displayName, instanceColorPct);
					getColorPct(displayName, intPointsColorPct);
					}
				
				}catch (Exception e) {
					e.printStackTrace();
					Log.stackTraceLog(className, "addBackendsNodeInNodeInfo", "", "","Exception = ", e);
				}
				

				
   				nodeInfo.setIcon(getEntityTypeIcon(displayName, getEntityTypeByEntityName(backend,displayName)));
   				nodeInfo.setCordinate(getTierCordinates(backend));
	   			// A name found in neither tier map gets -1 for every metric and is added without
	   			// any graph lookup.
	   			if(!extOneToOneMap.containsKey(displayName)&&!extendedTierInfo.getSysStatusTierMap().containsKey(displayName))
	   			{
	   				nodeInfo.setPvs(DEFAULT_BTVALUE);
	   				nodeInfo.setRes(DEFAULT_BTVALUE);
	   				nodeInfo.setCpu(DEFAULT_BTVALUE);
	   				nodeInfo.setCount(DEFAULT_BTVALUE);
	   				nodeInfo.setExceptionRate(DEFAULT_BTVALUE);
	   				extendedTierJSONData.addTierNodeInfo(nodeInfo);
	   				continue;
	   			}
	   			
	   			String[] graphTypeArray = new String[]{STR_TIER_PVS,STR_TIER_RES,STR_TIER_CPU,STR_TIER_COUNT};
	   			
				   	
				ExtendedOneToOneTierInfo oneToOneTierInfo = extOneToOneMap.get(displayName);
				if(!extOneToOneMap.containsKey(displayName) && extendedTierInfo.getSysStatusTierMap().containsKey(displayName))
				{
					oneToOneTierInfo = (ExtendedOneToOneTierInfo) extendedTierInfo.getSysStatusTierMap().get(displayName);
				}
				
				ArrayList<TierGraphInfo> graphsArray = oneToOneTierInfo.getTierGraphDTOList();
	   			for(int i=0;i<graphTypeArray.length;i++)
	   			{
	   				// graphsArray.get(i) runs before the count override, so the list needs at
	   				// least four entries. A shorter list throws into the outer catch, which ends
	   				// the node loop for every remaining display name. The positions are 0 pvs, 1
	   				// res, 2 cpu, 3 count, and count reuses the res graph at index 1.
	   				TierGraphInfo teirInfo = graphsArray.get(i);
		   			if(graphTypeArray[i].equals(STR_TIER_COUNT))
		   				teirInfo = graphsArray.get(1);
		   			double graphStats = 0.0;
					if(teirInfo == null)
					{
		   				if(ModuleDebugLevel.KPILogs > 2)
		   				{
		   				    Log.errorLog(className, "generateLayoutData", "", "","generateLayoutData tierName = " + displayName+ ", graphType = " + graphTypeArray[i] + ", teirInfo = " + teirInfo);
		   				}
		   				
		   				setPvsResCpu(nodeInfo, graphTypeArray[i], -1);
					}
					else
					{
						// Only the pvs slot reads the PVS key. Res, cpu and count all read the Res
						// key unless the graph is derived. iGraphStats is one scratch object that
						// is reused by isIPActive and across every slot and node.
						if(i==0)
						{
							if(teirInfo.isDerivedGraph())
								iGraphStats = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), iGraphStats);
							else
							iGraphStats = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(oneToOneTierInfo.getBtPVSGraphDTO(), iGraphStats);
						}
						else
						{
							if(teirInfo.isDerivedGraph())
								iGraphStats = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), iGraphStats);
							else
							iGraphStats = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(oneToOneTierInfo.getBtResGraphDTO(), iGraphStats);
						}
						if(iGraphStats == null)
						{
							graphStats = 0;
							setPvsResCpu(nodeInfo, graphTypeArray[i], graphStats);
				   			if(ModuleDebugLevel.KPILogs > 2)
				   			{
					   				Log.errorLog(className, "generateLayoutData", "", "","generateLayoutData tierName = " + displayName+ ", graphType = " + graphTypeArray[i] + ", teirInfo = " + teirInfo+ ", graphStats = " + iGraphStats);
				   			}
						}
						else
						{
				   			if(ModuleDebugLevel.KPILogs > 3)
				   			{
					   			Log.debugLogAlways(className, "generateLayoutData", "", "", "generateLayoutData tierName = " + displayName + ", graphType = " + graphTypeArray[i] + ", teirInfo = " + teirInfo+ ", graphStats avg = " + iGraphStats.getAvgData() + ", lastSample = " + iGraphStats.getLastSample());
				   			}
							// Count uses the sample count. Other slots use the average when
							// requestType is "average", and the last sample otherwise. An empty or
							// NaN result is stored as 0.0.
							graphStats = Double.NaN;
							if(graphTypeArray[i].equals("count"))
								graphStats = iGraphStats.getCount();
							else if(requestType.equals("average"))
								graphStats = iGraphStats.getAvgData();
							else
								graphStats = iGraphStats.getLastSample();
							
							//if empty then assign it with "0.0", as it contain NaN value
							if(TimeBasedDataUtils.isEmptyORNaNSample(graphStats))
								graphStats = 0.0;
							setPvsResCpu(nodeInfo, graphTypeArray[i], graphStats);
						}
					}
	   			}
	   			
	   			extendedTierJSONData.addTierNodeInfo(nodeInfo);
   			}
   			backend = null;
   			itr = null;
   			
   		}catch (Exception e) {
   			Log.stackTraceLog(className, "generateLayoutData", "", "", "Exception = ", e);
   		}
	}
	private EntityDataKey getEntityDataKey(String entityName,String entityType){
		return new EntityDataKey(entityName, entityType);
	}
	/**
	 * Only the part before the first comma is compared with the mapped names of the extended tier
	 * map. Any exception reports no match, so the node is not skipped.
	 */
	private boolean checkDisplayNameWithTierMapDisplayName(String displayName)
	{
		try{
			Iterator<String> itr = (extendedTierInfo.getExtendedTierMap().keySet()).iterator();
			if(displayName.contains(","))
			{
				String[] backendArray=displayName.split(",");
				displayName=backendArray[0];
			}

			while(itr.hasNext()){
		
	 			if(getTierMappedName(itr.next()).equals(displayName))
	 			{
	 				return true;
	 			}
	   		}
		}
		catch(Exception e){
			return false;
		}
		
		return false;
		
	}
	private void generateBackendData(TimeBasedTestRunData timeBasedTestRunData
			,HashMap<String, ArrayList<TierBackendInfo>> displayNameVsBackendArraysMap,ExtendedTierJSONData extendedTierJSONData) 
	{
		try
		{
			if(extendedTierInfo==null)
			{
				Log.errorLog(className, "generateBackendData", "", "", "extendedTierInfo was null");
				return;
			}

			LinkedHashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = extendedTierInfo.getExtendedTierMap();
			
			if(extOneToOneMap == null || extOneToOneMap.size() == 0)
			{
				Log.errorLog(className, "generateBackendData", "", "", "extOneToOneMap coming empty");
				return;
			}
   		
			Iterator<String> itr = extOneToOneMap.keySet().iterator();
			String tierDisplayName = null;

			while(itr.hasNext())
			{
				tierDisplayName = itr.next();
				if(ModuleDebugLevel.KPILogs > 2)
				{
					Log.debugLogAlways(className, "generateBackendData", "", "","TierName Processing = " + tierDisplayName);
				}
				
   				// A tier name without "!" is read as "<name>!POCApp". For example, "Tier1" needs
   				// storeName "Tier1" and has app "POCApp", while "S1!App1" has store "S1" and app
   				// "App1". A null or empty appTierList disables the app filter.
   				if(storeName !=null)
				{
					String realDisplayName = tierDisplayName;
					if(!tierDisplayName.contains("!"))
					{
						realDisplayName +="!"+"POCApp";

					}
					String[] storeTierArr = realDisplayName.split("!");
					if(!storeName.equals(storeTierArr[0]))
					{
						continue;
					}
					if(ModuleDebugLevel.KPILogs > 2){
						Log.debugLogAlways(className, "generateBackendData", "", "","storeTierArr[1] = " + storeTierArr[1] + "," + "appTierList= " + appTierList);
					}
					if(appTierList != null && appTierList.size()>0)
					{
						if(appTierList.indexOf(storeTierArr[1]) < 0)
						{
							continue;
						}
					}
					
				}
   				
   				
   				TierCallData tierCallData =  new TierCallData();
       		
       		ExtendedOneToOneTierInfo extendedOneToOneTierInfo = extOneToOneMap.get(tierDisplayName);
       		HashMap<String, TierBackendInfo> backendTierHashMap = extendedOneToOneTierInfo.getBackendTiers();
       		
       		if(backendTierHashMap == null || backendTierHashMap.size() == 0)
       			continue;
       		
   			// tierGroupMappingProperites must be set before this call. If it is null, the
   			// exception lands in the outer catch and stops the loop for all remaining tiers.
   			String groupId = (String) tierGroupMappingProperites.get(tierDisplayName);

       		// The name is chosen in this order: the mapped name, then a non-empty group id
       		// replaces it, then the part after "!" replaces both.
       		tierCallData.setGroupName(groupId);
       		tierCallData.setName(getTierMappedName(tierDisplayName));
       		tierCallData.setActualTierName(tierDisplayName);
   			if(groupId != null && groupId.length()>0){
   				tierCallData.setName(groupId);
   			}
   			if(tierDisplayName.contains("!"))
   			{
   				tierCallData.setName(tierDisplayName.split("!")[1]);
   			}
   			
       		generateBackensForTier(extendedOneToOneTierInfo, timeBasedTestRunData, displayNameVsBackendArraysMap, tierCallData);
       		
       		extendedTierJSONData.addTierCallData(tierCallData);
       }
   		
	
			itr = null;
			tierDisplayName = null;

   		}catch (Exception e) {
   			Log.stackTraceLog(className, "generateBackendData", "", "", "Exception = ", e);
   		}
	}


	private void generateBackensForTier(
			ExtendedOneToOneTierInfo extendedOneToOneTierInfo,TimeBasedTestRunData timeBasedTestRunData,
			HashMap<String, ArrayList<TierBackendInfo>> displayNameVsBackendArraysMap,TierCallData tierCallData) {

		ArrayList<TierCallData.BackEnd> backEndList = tierCallData.getBackEndList();
		
		
       try
       {
           if(extendedOneToOneTierInfo == null)
           	return;
       		
           	HashMap<String, TierBackendInfo> backendTierHashMap = extendedOneToOneTierInfo.getBackendTiers();
           	
           	if(backendTierHashMap == null || backendTierHashMap.size() == 0)
           			return;
           	
           	if(ModuleDebugLevel.KPILogs > 2){
           		Log.debugLogAlways(className, "generateBackensForTier", "", "", "backend tiers = " + backendTierHashMap.keySet());
           	}
	   	
 
	   	HashMap<String, ArrayList<TierBackendInfo>> displayNameVSbeList = new HashMap<String, ArrayList<TierBackendInfo>>();
	   	
	   	Iterator<String> itr = backendTierHashMap.keySet().iterator();
	   	String nodeName = null;
	   	String actualName = null;
	   	ArrayList<TierBackendInfo> arrayList = null;
       	
	   	while(itr.hasNext())
	   	{
	   		actualName = itr.next();
	   		nodeName = getTierMappedName(actualName);
	   		
       		if(!displayNameVSbeList.containsKey(nodeName))
       		{
       			arrayList = new ArrayList<TierBackendInfo>();
       			TierBackendInfo nowBackendInfo=backendTierHashMap.get(actualName);
       			// This sets the node name on the TierBackendInfo held in the tier's own map, so
       			// that object is changed as well.
       			nowBackendInfo.setAcutalNodeName(actualName);
	   			arrayList.add(nowBackendInfo);
       			
       			displayNameVSbeList.put(nodeName, arrayList);
       		}
	   		else
	   		{
       			arrayList = displayNameVSbeList.get(nodeName);
       			TierBackendInfo nowBackendInfo=backendTierHashMap.get(actualName);
       			nowBackendInfo.setAcutalNodeName(actualName);
	   			arrayList.add(nowBackendInfo);
	   		}
	   	}
	   	
	   	if(ModuleDebugLevel.KPILogs > 2){
	   		Log.debugLogAlways(className, "generateBackensForTier", "", "", "filtered display list backend tiers = " + displayNameVSbeList.keySet());
	   	}
	   	
	   	arrayList = null;
	   	itr = null;
		// The list is kept per actual tier name in an instance field, so it is created once and
		// grows across calls. Only the pvs merge receives it.
		ArrayList<String>  zeroClsBackendNameTierLists=zeroClsBackEndsMap.get(tierCallData.getActualTierName());
		if(zeroClsBackendNameTierLists==null)
		{
			zeroClsBackendNameTierLists=new ArrayList<String>();
			zeroClsBackEndsMap.put(tierCallData.getActualTierName(), zeroClsBackendNameTierLists);
		}
       itr = displayNameVSbeList.keySet().iterator();
       TierCallData.BackEnd backEnd = null;
		ArrayList<TierCallData.BackEndData> backEndDataList=null;
       while(itr.hasNext())
       {
    	    backEnd =  new TierCallData.BackEnd();
	   		nodeName = itr.next();
	   		
	   		ArrayList<TierBackendInfo> groupList = (ArrayList<TierBackendInfo>) displayNameVSbeList.get(nodeName);
	   		backEnd.setName(getGroupName(nodeName));
	   		Producer producer = backEnd.getProducer();
	   		if(producer == null){
	   			producer = new Producer();
	   		}
	   		Consumer consumer = backEnd.getConsumer();
	   		if(consumer == null){
	   			consumer = new Consumer();
	   		}
	   		String mergeActualTier = "";
	   		for (int i = 0; i < groupList.size(); i++) 
	   		{

   			TierBackendInfo tierBackendInfo= (TierBackendInfo) groupList.get(i);

   			if(tierBackendInfo != null)
   			{
   				// JMSP names are collected into the producer and JMSC names into the consumer,
   				// each joined with commas. Each one is attached to the backend only if at least
   				// one name matched.
   				if(tierBackendInfo.getAcutalNodeName().startsWith("JMSP"))
   				{
   					if(producer.getActulName() == null)
   					{
   						producer.setActulName(tierBackendInfo.getAcutalNodeName());
   	   					
   					}else
   					{
   						producer.setActulName(producer.getActulName() +","+ tierBackendInfo.getAcutalNodeName());
   					}
   					producer.setName(getGroupName(nodeName));
   				backEnd.setProducer(producer);
   				}
   				if(tierBackendInfo.getAcutalNodeName().startsWith("JMSC"))
   				{
   					if(consumer.getActualName() == null)
   					{
   						consumer.setActualName(tierBackendInfo.getAcutalNodeName());
   	   					
   					}else
   					{
   						consumer.setActualName(consumer.getActualName() +","+ tierBackendInfo.getAcutalNodeName());
   					}
   					consumer.setName(getGroupName(nodeName));

   				backEnd.setConsumer(consumer);
   				}
   				//Setting Merged Backend with "," rather than setting as a Array of All Backends
   				
   				if(i<(groupList.size()-1))
   					mergeActualTier +=  tierBackendInfo.getAcutalNodeName()+",";
   				else
   					mergeActualTier +=  tierBackendInfo.getAcutalNodeName();
   			}
   				
   		}
	   		if(ModuleDebugLevel.KPILogs > 2){
	   			Log.debugLogAlways(className, "generateBackensForTier", "", "","Got MergedBackEnds = " + mergeActualTier + ", for displayName = " + nodeName);
	   		}
   			//Resetting Merged Backend Array as String with ","
	   		backEnd.setActualTierName(mergeActualTier);
	   		backEndDataList=backEnd.getDataList();
   		
   		TierCallData.BackEndData pvsBackEndData = new TierCallData.BackEndData();
   		

			getBackendMergedData(true, groupList, timeBasedTestRunData, pvsBackEndData,zeroClsBackendNameTierLists,producer,consumer);
			
			// With isNonZeroIP() set, a backend with zero merged calls is dropped before it
			// reaches backEndList or displayNameVsBackendArraysMap, so no node is built for it
			// later. Rounding happens only after this check, e.g. 0.4 calls passes here and is
			// then stored as 0.
			if(isNonZeroIP()&&pvsBackEndData.calls==0)
			{
				continue;
			}
			
			pvsBackEndData.calls = Math.round(pvsBackEndData.calls);
   		backEndDataList.add(pvsBackEndData);
   		
   		TierCallData.BackEndData resBackEndData = new TierCallData.BackEndData();
   		getBackendMergedData(false, groupList, timeBasedTestRunData, resBackEndData);
   		resBackEndData.calls = Math.round(resBackEndData.calls);
   		backEndDataList.add(resBackEndData);
   		
   		backEndList.add(backEnd);
   		// The same merged key coming from another tier appends that tier's list to the stored
   		// list, so repeated entries are possible. addBackendsNodeInNodeInfo reads this map, so it
   		// is only filled after generateBackendData has run.
   		if(!displayNameVsBackendArraysMap.containsKey(mergeActualTier))
   		{
   			displayNameVsBackendArraysMap.put(mergeActualTier, groupList);
   		}
   		else
   		{
   			displayNameVsBackendArraysMap.get(mergeActualTier).addAll(groupList);
   		}

       }
   		
	   	itr = null;
	   	nodeName = null;
	   	arrayList = null;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
       
	}

     
	/**
	 * When there are no properties or no mapping for the name, the name itself is returned.
	 */
	private String getGroupName(String tierName)
	{
		try{
			
		if(tierGroupMappingProperites!=null&& tierGroupMappingProperites.containsKey(tierName))
		{
			return ((String)tierGroupMappingProperites.get(tierName.trim()));
		}
		
		}catch (Exception e) {
			e.printStackTrace();
			
		}
		return tierName;
	}

}
