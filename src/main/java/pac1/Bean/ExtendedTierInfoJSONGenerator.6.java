package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;

/**
 * Builds per-tier chart and donut data from the ExtendedTierInfo held in extendedTierInfo; most
 * methods catch their own exceptions and fall back to defaults instead of throwing.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable {
	private static String className = "ExtendedTierInfoJSONGenerator";
	private ExtendedTierInfo extendedTierInfo = null;
	public String requestType = "average";
	private String userName = null;
	private String flowMapName = null;
	private String graphTimeKey = null;
	private boolean nonZeroIP = true;
	private boolean isNonNDInfo = false;
	private String dcName = null;
	private Properties tierMappingProperites = null;
	private Properties tierCoordinateProperites = null;
	boolean isSaveFlowMap = false;
	/**
	 * Result for one tier: its name, donut rows in the order Normal, Major, Critical (each a
	 * [label, value] pair), and up to four graphs.
	 */
	public static class MainDonut {
		ArrayList<JSONGraphData> graphInfo = new ArrayList<JSONGraphData>();
		public ArrayList<JSONGraphData> getGraphInfo() {
			return graphInfo;
		}
		public void setGraphInfo(ArrayList<JSONGraphData> graphInfo) {
			this.graphInfo = graphInfo;
		}
		ArrayList<ArrayList<Object>> donut ;
		public ArrayList<ArrayList<Object>> getDonut() {
			return donut;
		}
		public void setDonut(ArrayList<ArrayList<Object>> donut) {
			this.donut = donut;
		}
		private String name;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
	public ArrayList<MainDonut> generateDonutWithChartData(String tierName, TimeBasedTestRunData timeBasedTestRunData,boolean isAscending) {
		long startTime = System.currentTimeMillis();
		 // One GraphStats instance is reused for every graph; each stats lookup refills it before
		 // it is read.
		 GraphStats graphStats = new GraphStats();
		 double[] arrGraphSamplesData=null;
			ArrayList<MainDonut> donutList = new ArrayList<MainDonut>();
			try {
				// Tier names arrive comma separated; the output keeps the order returned by
				// getOrderdTiersByTPS.
				String[] arrTierName = tierName.split(",");
				arrTierName =getOrderdTiersByTPS(arrTierName, timeBasedTestRunData);
				TimeBasedDTO timeBasedDTO = null;
				long[] timeStampArray = null;
				int tierNameArrayIndex=0;
				
				for(tierNameArrayIndex=0;tierNameArrayIndex<arrTierName.length;tierNameArrayIndex++){
					String tierNameTemp=arrTierName[tierNameArrayIndex];
					MainDonut mainDonut = new MainDonut();
					ArrayList<ArrayList<Object>> arrDonutList = new ArrayList<ArrayList<Object>>();
					HashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = extendedTierInfo.getExtendedTierMap();
					// Tiers missing from the map are skipped without a log line; an empty or null
					// map logs once per tier.
					if (extOneToOneMap != null && extOneToOneMap.size() !=0) {
						if (extOneToOneMap.containsKey(tierNameTemp)) {
							  ArrayList<Object> arrWarning = new ArrayList<Object>();
							  ArrayList<Object> arrMajor = new ArrayList<Object>();
							  ArrayList<Object> arrCritical = new ArrayList<Object>();
							mainDonut.setName(tierNameTemp);
							double normalDonutValue=0.0, majorDonutValue=0.0,criticalDonutValue=0.0;
							try {
								EntityDataKey edk = getEntityDataKey(tierNameTemp,"Tier");
								if (ModuleDebugLevel.KPILogs > 2)
										Log.debugLogAlways(className,"generateDonutWithChartData", "", "", "ExtendedAlertInfo entityDataKey = "+edk);
								
								if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null && extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(edk) != null)
								{
									if (ModuleDebugLevel.KPILogs > 2)
										Log.debugLogAlways(className,"generateDonutWithChartData", "", "", "ExtendedAlertInfo KpiDataGenerator comming something for entityDataKey = "+edk);
									TopologyEntity topologyEntity = (TopologyEntity) extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(edk);
									ArrayList<TopologyEntity> topEntityList = new ArrayList<TopologyEntity>();
									ArrayList<TopologyEntity> midEntityList = new ArrayList<TopologyEntity>();
									ArrayList<TopologyEntity> backentEntityList = new ArrayList<TopologyEntity>();
									getAlertsEntityList(topologyEntity.getTopologyEntityMap(),topEntityList,midEntityList,backentEntityList);
									
									int[] alertcolorpct = getAlertColorPCT(topEntityList);
									int[] serverCountInfo = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.TIER_SYSTEMSTATS_GROUPID, tierNameTemp);
									int businessTxCount [] = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, tierNameTemp);
									// Slot 1 takes the business transaction count, but both slots
									// are replaced below when the topology gives top-level
									// entities.
									serverCountInfo[1]=businessTxCount[1];
									if(topEntityList != null && topEntityList.size() >0)
									{
										serverCountInfo[0]=topEntityList.size();
										serverCountInfo[1]=midEntityList.size();
									}
									if(alertcolorpct != null)
									{
										// Percentages are of serverCountInfo[0]; for example 10
										// entities with 2 red and 3 orange give critical 20, major
										// 30, normal 50. Slot 0 of the color array is always 0, so
										// major counts only orange. With no top entities the color
										// array is all zeros, 0/0.0 is NaN, Math.round gives 0,
										// and normal ends at 100.
										criticalDonutValue = Math.round(((alertcolorpct[2]/(double)serverCountInfo[0] )*100));
										majorDonutValue = Math.round((((alertcolorpct[0]+alertcolorpct[1])/(double)serverCountInfo[0] )*100));
										// Normal is the remainder, so the three values always sum
										// to 100 even after rounding.
										normalDonutValue = Math.round(100.0 - (criticalDonutValue+majorDonutValue));
									}
									else
										normalDonutValue = 100.0;
								}
								else
								{
									if (ModuleDebugLevel.KPILogs > 2)
										Log.debugLogAlways(className,"generateDonutWithChartData", "", "", "ExtendedAlertInfo KpiDataGenerator comming null for entityDataKey = "+edk);
									normalDonutValue = 100.0;
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							arrWarning.add("Normal");
							arrWarning.add(normalDonutValue);
							arrMajor.add("Major");
							arrMajor.add(majorDonutValue);
							arrCritical.add("Critical");
							arrCritical.add(criticalDonutValue);
							arrDonutList.add(arrWarning);
							arrDonutList.add(arrMajor);
							arrDonutList.add(arrCritical);
							mainDonut.setDonut(arrDonutList);
							
							ExtendedOneToOneTierInfo extOneToOne = (ExtendedOneToOneTierInfo) extOneToOneMap.get(tierNameTemp);
							 ArrayList<TierGraphInfo> arrTierGraphInfo = extOneToOne.getTierGraphDTOList();
							 ArrayList<JSONGraphData> graphDaya = mainDonut.getGraphInfo();
							
							 // only the first four tier graphs are shown with the donut
							 for(int i=0; i<4; i++)
							   {
								 JSONGraphData.Series srs = null;
								   JSONGraphData jsonGraphData = new JSONGraphData();
									DerivedGraphInfo derivedGraphInfo=null;
									TierGraphInfo tierInfo=(TierGraphInfo) arrTierGraphInfo.get(i);
									if(tierInfo!=null)
									{
										jsonGraphData.setName(tierInfo.getTierGraphName());
										
									}
									else
									{
										if (ModuleDebugLevel.KPILogs > 2)
											Log.errorLog(className,"generateDonutWithChartData", "", "", "tierInfo is null");
										continue;
									}
									
									if(timeBasedTestRunData == null)
									{
										Log.errorLog(className,"generateDonutWithChartData", "", "", "timeBasedTestRunData is null");
										continue;
									}
									else
									{
										// Reset per graph so a derived graph never picks up the
										// previous graph's DTO or samples.
										arrGraphSamplesData = null;
										timeBasedDTO = null;
										timeStampArray = timeBasedTestRunData.getTimeStampArray();
										
										if(tierInfo.isDerivedGraph())
										{
											timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierInfo.getDerivedGraphNumber(), graphStats);
											derivedGraphInfo=timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(tierInfo.getDerivedGraphNumber());
											if(derivedGraphInfo==null) {
												if (ModuleDebugLevel.KPILogs > 2)
													Log.errorLog(className,"generateDonutWithChartData", "", "", "derivedGraphInfo is null");
												continue;
											}
										}
										else
										{
											arrGraphSamplesData = null;
											timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO((GraphUniqueKeyDTO) tierInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
											timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO((GraphUniqueKeyDTO) tierInfo.getGraphUniqueKeyDTOList().get(0));
										}
										// The non-derived branch sets timeBasedDTO; a derived
										// graph leaves it null and reads its samples from
										// derivedGraphInfo.
										if (timeBasedDTO != null)
											arrGraphSamplesData = timeBasedDTO.getArrGraphSamplesData();
										else
											arrGraphSamplesData=derivedGraphInfo.getArrDerivedSampleData();
									}
									
									if(graphStats == null)
									{
										if (ModuleDebugLevel.KPILogs > 2)
											Log.errorLog(className,"generateDonutWithChartData", "", "", "graphStats is null");
										continue;
									}
									else
									{
										jsonGraphData.setCount(java.lang.Math.round(graphStats.getCount()));
										
										if(TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData()) == false)
											jsonGraphData.setAvg(java.lang.Math.round(graphStats.getAvgData()));
										else
											jsonGraphData.setAvg(0L);
										// Uses the JVM default time zone, not the client's.
										jsonGraphData.setTimeZone(TimeZone.getDefault().getID());
										ArrayList<JSONGraphData.Series> sl=jsonGraphData.getSeries();
										srs = new JSONGraphData.Series();
										srs.setName(tierNameTemp);
										ArrayList<JSONGraphData.Series.Data> arrData = srs.getData();
										// One point per data item; timestamps and samples share
										// the index, so both arrays must hold at least
										// getDataItemCount entries.
										for(int j=0; j<timeBasedTestRunData.getDataItemCount(); j++)
										{
											JSONGraphData.Series.Data d = new JSONGraphData.Series.Data();
											d.setX(timeStampArray[j]);
											// Empty or NaN samples are sent as 0.0 so every point
											// carries a number.
											if(TimeBasedDataUtils.isEmptyORNaNSample( arrGraphSamplesData[j]) == false)
												d.setY(arrGraphSamplesData[j]);
											else
												d.setY(0.0);
											arrData.add(d);
									
										}
										sl.add(srs);
										graphDaya.add(jsonGraphData);
									}
							 }
								mainDonut.setGraphInfo(graphDaya);
							  donutList.add(mainDonut);
						}
						}else {
							Log.errorLog(className,"generateDonutWithChartData", "", "", "extOneToOneMap coming empty");
						}
					}
					// The normal path returns here; the timing log below runs only after an
					// exception, followed by a null return.
					return donutList;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className,"generateDonutWithChartData", "", "", "Total Time taken to init ExtendedTierInfoObject = " + ((System.currentTimeMillis()-startTime)/1000));
			return null;
	}

	/**
	 * Fills colorPct with the tier's critical, major and minor alert counters, minor going to
	 * normal. Negative counters become 0, and a missing entity gives 0 for all three. On exception
	 * colorPct keeps its prior values.
	 */
	public void getEventAlert(String tierName, TierNodeInfo.ColorPct colorPct) {
		
		if (ModuleDebugLevel.KPILogs > 3) {
		    Log.debugLogAlways(className, "getEventAlert", "", "", "Method called tierName = "+tierName);
		 }
		int criticalCount = 0, majorCount = 0, normalCount = 0;
		try {
				EntityDataKey edk = getEntityDataKey(tierName,"Tier");  
				if (ModuleDebugLevel.KPILogs > 3)
					Log.debugLogAlways(className,"getEventAlert", "", "", "EventAlertInfo entityDataKey = "+edk);
				
				if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey)  != null && extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(edk)  != null)
				{
					TopologyEntity topologyEntity = (TopologyEntity) extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(edk);
					if(topologyEntity != null)
					{
						criticalCount=topologyEntity.getCriticalAlertCounter();
						majorCount=topologyEntity.getMajorAlertCounter();
						normalCount=topologyEntity.getMinorAlertCounter();
					}
				}
				else
				{
					if (ModuleDebugLevel.KPILogs > 2)
						Log.debugLogAlways(className,"generateChartData", "", "", "ExtendedAlertInfo KpiDataGenerator comming null for entityDataKey = "+edk);
				}
				
				if(criticalCount < 0)
					criticalCount = 0;
				if(majorCount < 0)
					majorCount = 0;
				if(normalCount < 0)
					normalCount = 0;
				colorPct.setCritical(criticalCount);
				colorPct.setMajor(majorCount);
				colorPct.setNormal(normalCount);
				
		} catch (Exception e) {
			Log.stackTraceLog(className, "getEventAlert", "", "", "Exception in getEventAlert",e);
		}
	}

	/**
	 * Returns six slots: [0] green (always 0), [1] orange entities, [2] red entities, then the
	 * summed positive minor, major and critical counters in [3], [4], [5]. Never returns null; a
	 * null or empty list gives all zeros.
	 */
	public static int[] getAlertColorPCT(ArrayList<TopologyEntity> entityList) {

		String className = "ExtendedTierInfoJSONGenerator";

		if (ModuleDebugLevel.KPILogs > 3) {
			Log.debugLogAlways(className, "getAlertColorPCT", "", "", "Method called");
		}
		int arrColorPCT[] = { 0, 0, 0, 0, 0, 0 };
		try {
			if (entityList == null || entityList.size() == 0) {
				if (ModuleDebugLevel.KPILogs > 2)
					Log.errorLog(className, "getAlertColorPCT", "", "", "entityList was null/zeroSize.");
				return arrColorPCT;
			}

			// green entities are not counted, so arrColorPCT[0] stays 0
			int green = 0;
			int orange = 0;
			int red = 0;
			int criticalCount = 0;
			int majorCount = 0;
			int normalCount = 0;
			TopologyEntity tempTopologyEntity = null;
			for (int i = 0; i < entityList.size(); i++) {
				tempTopologyEntity = entityList.get(i);
				if (tempTopologyEntity != null) {
					// Color codes are compared ignoring case; a null color throws and, since
					// results are copied in only after the loop, the array stays all zeros.
					if (tempTopologyEntity.getEntityColor().equalsIgnoreCase("O")) {
						orange++;
					}
					if (tempTopologyEntity.getEntityColor().equalsIgnoreCase("R")) {
						red++;
					}
					
					if(tempTopologyEntity.getCriticalAlertCounter() > 0)
						criticalCount+=tempTopologyEntity.getCriticalAlertCounter();
					if(tempTopologyEntity.getMajorAlertCounter() > 0)
						majorCount+=tempTopologyEntity.getMajorAlertCounter();
					if(tempTopologyEntity.getMinorAlertCounter() > 0)
						normalCount+=tempTopologyEntity.getMinorAlertCounter();
				}
			}

			if (ModuleDebugLevel.KPILogs > 1) {
				Log.debugLogAlways(className, "getAlertColorPCT", "", "", "normal = " + normalCount + ", major = " + majorCount + ", critical = " + criticalCount + ", size = " + entityList.size());
			}

			// Copied only after the loop so a failure mid-loop never returns partial counts.
			arrColorPCT[0] = green;
			arrColorPCT[1] = orange;
			arrColorPCT[2] = red;
			
			arrColorPCT[3] = normalCount;
			arrColorPCT[4] = majorCount;
			arrColorPCT[5] = criticalCount;
		} catch (Exception e) {
			Log.errorLog(className, "getAlertColorPCT", "", "", "Error occured while processing alerts informaion.");
		}

		return arrColorPCT;
	}

	/**
	 * Walks three levels of the topology: level one goes to topEntityList and level two to
	 * midEntityList. Level three adds only Backend entities to backentEntityList. Entities at
	 * level "Overall" are skipped at every level along with their children.
	 */
	private static void getAlertsEntityList(LinkedHashMap<EntityDataKey, TopologyEntity> childTopology,ArrayList<TopologyEntity> topEntityList,ArrayList<TopologyEntity> midEntityList,ArrayList<TopologyEntity> backentEntityList) {
		try{
			String className="ExtendedTierInfoJSONGenerator";
			if (ModuleDebugLevel.KPILogs > 3) {
				Log.debugLogAlways(className, "getAlertsEntityList", "", "", "Method called");
			}
			// Replacing a null list here changes only the local parameter; the caller's reference
			// stays null and receives none of the entries.
			if(topEntityList==null)
				topEntityList=new ArrayList<>();
			if(midEntityList==null)
				midEntityList=new ArrayList<>();

		TopologyEntity topoEntity;
		TopologyEntity secondLevelTopoEntity;
		TopologyEntity TierlevelTopoEntity;
		if (childTopology != null && childTopology.size() > 0) {
			for (Map.Entry<EntityDataKey, TopologyEntity> topologyEntry : childTopology.entrySet()) {
				topoEntity = topologyEntry.getValue();
				if (topoEntity.getEntityLevel().equals("Overall")) {
					continue;
				}
				
				topEntityList.add(topoEntity);
			
				for (Map.Entry<EntityDataKey, TopologyEntity> secondLevelEntry : topoEntity.getTopologyEntityMap()
						.entrySet()) {
					secondLevelTopoEntity = secondLevelEntry.getValue();
					if (secondLevelTopoEntity.getEntityLevel().equals("Overall")) {
						continue;
					}

					midEntityList.add(secondLevelTopoEntity);
				
					for (Map.Entry<EntityDataKey, TopologyEntity> tierLEvelEntry : secondLevelTopoEntity
							.getTopologyEntityMap().entrySet()) {

						if (tierLEvelEntry == null) {
							continue;
						}

						TierlevelTopoEntity = tierLEvelEntry.getValue();

						if (TierlevelTopoEntity != null
								&& TierlevelTopoEntity.getEntityType().equals("Backend")) {
							if (TierlevelTopoEntity.getEntityLevel().equals("Overall")) {
								continue;
							}
							
							backentEntityList.add(TierlevelTopoEntity);
						}
					}
				}
			}

		} else {
			Log.errorLog(className, "getAlertsEntityList", "", "",
					"childTopology coming null/zeroSize.");

		}
	}catch(Exception e){
		e.printStackTrace();
	}
	}

	/**
	 * For a comma-separated key only the first name is looked up; an unmapped name is returned
	 * unchanged.
	 */
	private String getTierMappedName(String key) {
		 try{

			 if(key.contains(",")){
				 String arrKey[] = key.split(",");
				 key=arrKey[0];
			 }
		   if(tierMappingProperites.containsKey(key) == false)
		    return key;

		   return tierMappingProperites.getProperty(key);

		 }catch(Exception e){
		  e.printStackTrace();
		 }
		return key;
	}
	/**
	 * Lookup order: coordinate properties, then the entity coordinates map, then "120,100", which
	 * is also returned on any exception.
	 */
	private String getTierCoordinatesFromFile(String key) {
		 try{

			 if(key.contains(",")){
				 String arrKey[] = key.split(",");
				 key=arrKey[0];
			 }
		   if(tierCoordinateProperites.containsKey(key)){
			   return tierCoordinateProperites.getProperty(key);
		   }

		   String coordinates = (String) extendedTierInfo.getEntityCoordinatesMap().get(key);
		   if(coordinates == null){
			   return "120,100";
		   }
		   return coordinates;

		 }catch(Exception e){
		  e.printStackTrace();
		  return "120,100";
		 }
	}
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFlowMapName() {
		return flowMapName;
	}

	public void setFlowMapName(String flowMapName) {
		this.flowMapName = flowMapName;
	}

	public boolean isSaveFlowMap() {
		return isSaveFlowMap;
	}

	public void setSaveFlowMap(boolean isSaveFlowMap) {
		this.isSaveFlowMap = isSaveFlowMap;
	}

	public boolean isNonZeroIP() {
		return nonZeroIP;
	}

	public void setNonZeroIP(boolean nonZeroIP) {
		this.nonZeroIP = nonZeroIP;
	}

	public boolean isNonNDInfo() {
		return isNonNDInfo;
	}

	public void setNonNDInfo(boolean isNonNDInfo) {
		this.isNonNDInfo = isNonNDInfo;
	}

	public String getDcName() {
		return dcName;
	}

	public void setDcName(String dcName) {
		this.dcName = dcName;
	}

	/**
	 * 0 when the tier is in the extended tier map, 1 when only in the sys-status tier map, 2 when
	 * in neither or on error; used as the flag for getEntityTypeIcon.
	 */
	private int getEntityTypeByEntityName(String serverName, String tierName) {
		try {
			if (extendedTierInfo.getExtendedTierMap().containsKey(tierName)) {
				return 0;
			} else {
				if (extendedTierInfo.getSysStatusTierMap().containsKey(tierName))
					return 1;
				else
					return 2;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
	}

	/**
	 * A PNG named exactly after the tier in the dashboard images directory wins. Then HTTP, RMI,
	 * DB, jdbc, postgresql and ADO.NET are matched case-sensitively, and cassandra, queue and a
	 * JMS prefix ignoring case. Only then does flag choose. The RMI default is a .jpg file.
	 */
	private String getEntityTypeIcon(String tierName, int flag) {
		String dir = Config.getWorkPath() + "/webapps/dashboard/images/";
		if (new File(dir + tierName + ".png").exists()) {
			return tierName + ".png";
		} else {
			if (tierName.indexOf("HTTP") > -1) {
				return "HTTPDefault.png";
			} else {
				if (tierName.indexOf("RMI") > -1) {
					return "RMIDefault.jpg";
				} else {
					if ((tierName.indexOf("DB") > -1) || (tierName.indexOf("jdbc") > -1)
							|| (tierName.indexOf("postgresql") > -1) || (tierName.indexOf("ADO.NET") > -1))
						return "DB.png";
					else if (tierName.toLowerCase().indexOf("cassandra") > -1)
						return "cassandra.png";
					else {
						if (tierName.toLowerCase().indexOf("queue") > -1
								|| tierName.toUpperCase().startsWith("JMS"))
							return "JMS.png";
						else {
							if (flag == 0)
								return EDChangeIcon.getTierIcon(tierName, extendedTierInfo.getTierTypeMap());
							else if (flag == 1)
								return "NonND.png";
							else
								return "Default.png";
						}
					}
				}
			}
		}

	}

	/**
	 * Falls back to "Java" when the map is null or has no entry for the tier.
	 */
	private String getEntityType(String tierName, HashMap<String, String> hmTierType) {
		String entityType = "Java";

		if (hmTierType != null && hmTierType.get(tierName) != null)
			entityType = hmTierType.get(tierName);

		return entityType;
	}

	public String getRequestType() {
		return requestType;
	}

	/**
	 * A null request type is ignored, keeping the previous value, "average" by default.
	 */
	public void setRequestType(String requestType) {
		if (requestType != null)
			this.requestType = requestType;
	}
	
	/**
	 * Expects "x,y"; a non-numeric part stops parsing and returns the values parsed so far,
	 * possibly an empty list.
	 */
	private ArrayList<Integer> getTierCordinates(String tierName) {
		ArrayList<Integer> xyCordinates = new ArrayList<Integer>(2);
		try {
			String[] tierCordinates = getTierCoordinatesFromFile(tierName).split(",");
			for (int i = 0; i < tierCordinates.length; i++) {
				xyCordinates.add(Integer.parseInt(tierCordinates[i]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xyCordinates;
	}

	/**
	 * Serializes the result of the three-argument overload to a JSON string with Gson.
	 */
	public String getAllAlertDetail(String entityType,String entityName){
		ArrayList<AlertDetails> alertData = getAllAlertDetail(entityType,entityName,true);
		Gson gson = new GsonBuilder().create();

		return gson.toJson(alertData);
	
	}
}
