package pac1.Bean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;

/**
 * Builds the tier and backend layout nodes sent to the client. Tiers can be narrowed by storeName
 * and appTierList.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable{
	String storeName; 
	private static String className = "ExtendedTierInfoJSONGenerator";
	private ExtendedTierInfo extendedTierInfo = null;
	public static String STR_TIER_PVS = "pvs";
	public static String STR_TIER_RES = "res";
	public static String STR_TIER_CPU = "cpu";
	public static String STR_TIER_COUNT = "count";
	public static String STR_TIER_EXCEPTION = "ExceptionRate";
	/**
	 * Any value other than "average" selects the last sample instead of the average.
	 */
	public String requestType = "average";
	List<String> appTierList = null;
	public static int DEFAULT_BTVALUE = -1;
	private String graphTimeKey = null;
	private String dcName = null;
	private Properties tierGroupMappingProperites = null;
	/**
	 * Kept in parallel with arrBTGraphNames: color i belongs to graph name i.
	 */
	static String[] arrBTColors = { "#9ADE32", "#FF0000", "#FFA500", "#8E1ACC" }; 
	static String[] arrBTGraphNames = { "Normal", "VerySlow", "Slow", "Errors" }; 
	
	/**
	 * 	This function generate the layout data  that is sent to the client.
	 * @param timeBasedTestRunData
	 * @param backTierColorMap
	 * @param extTierJsonData
	 */
	private void generateLayoutData(TimeBasedTestRunData timeBasedTestRunData,HashMap<String, ArrayList<TierBackendInfo>> backTierColorMap,ExtendedTierJSONData extTierJsonData) {
		try{
			// Without tier info nothing is added, not even backend nodes.
			if (extendedTierInfo == null) {
				Log.errorLog(className, "generateLayoutData", "", "", "extendedTierInfo was null");
				return;
			}
			HashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = extendedTierInfo.getExtendedTierMap();
			if(extOneToOneMap == null || extOneToOneMap.size() == 0){
				Log.errorLog(className, "generateLayoutData", "", "", "extOneToOneMap coming empty");
				return;
			}
			
			if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null && ModuleDebugLevel.KPILogs > 0)
			Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo getTopologyEntityDataCenterMap = "+extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).keySet());

			Iterator<String> itrTierName=extOneToOneMap.keySet().iterator();
			TierGraphInfo teirInfo = null;
			GraphStats graphStats = null;
			graphStats = new GraphStats();
			
			while(itrTierName.hasNext()){
				String tierName=itrTierName.next();
				if(ModuleDebugLevel.KPILogs > 3)
				Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK TierName Processing = "+tierName);
				String appName="";
				if(storeName != null){
					String tempTierName = tierName;
					// A tier name without "!" has "!POCApp" appended. The whole tier name then
					// acts as the app name, and "POCApp" is what gets checked against appTierList.
					if(!tempTierName.contains("!"))
						tempTierName = tierName +"!"+"POCApp";
					String [] arrTier=tempTierName.split("!");
					appName=arrTier[0];
					if(!storeName.equals(appName)){
						continue;
					}else if(appTierList != null && appTierList.size() > 0){
						if(appTierList.indexOf(arrTier[1]) < 0){
							continue;
						}
					}
				}
				
				ExtendedOneToOneTierInfo teirInfo1=extOneToOneMap.get(tierName);
				HashMap backendTiers=teirInfo1.getBackendTiers();
				Iterator<String> itrBackend=backendTiers.keySet().iterator();
				HashMap<String, ArrayList<String>> integrationPointMap = new HashMap<String, ArrayList<String>>();
				ArrayList<String> arrBackendsApp=null;
				while(itrBackend.hasNext()){
					String backendName=itrBackend.next();
					String mappedName = getTierMappedName(backendName);
					// Backends that map to a known tier or system-status tier are skipped. Only
					// outside integration points stay, grouped under their mapped name.
					if(extOneToOneMap.containsKey(mappedName) || extendedTierInfo.getSysStatusTierMap().containsKey(mappedName)){
						continue;
					}
					if(! integrationPointMap.containsKey(mappedName)){
						arrBackendsApp = new ArrayList<String>();
						arrBackendsApp.add(backendName);
						integrationPointMap.put(mappedName, arrBackendsApp);
					} else{
						arrBackendsApp=integrationPointMap.get(mappedName);							
						arrBackendsApp.add(backendName);
					}
				}


				TierNodeInfo node = new TierNodeInfo();
				String STR_TIER = "Tier";
				String STR_BACKEND = "Backend";
				int[] numServer = {0,0};
				// Server and instance counts come from the business-transaction group. For
				// system-status tiers only the instance count is filled and servers stay 0.
				if(extendedTierInfo.getExtendedTierMap().containsKey(tierName)){
					
					numServer = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, tierName);
					int accessLogInstances = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, tierName)[1];
					numServer[1] = accessLogInstances;
				} else if(extendedTierInfo.getSysStatusTierMap().containsKey(tierName)){
					numServer[1] = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.ACCESSLOG_STATS_GROUP_ID, tierName)[1];
				}

				// tierGroupMappingProperites must be set. If it is null, the exception lands in
				// the outer catch and the remaining tiers and all backends are skipped.
				node.setGroupName((String) tierGroupMappingProperites.get(tierName));
				node.setActualTierName(tierName);
				node.setDc(dcName);
				node.setName(getTierMappedName(tierName));
				// For "app!tier" names, the part after "!" replaces the mapped name as the display
				// name.
				if(tierName.contains("!")){
					String [] arrTierName = tierName.split("!");
					String tempTierName = arrTierName[1];					
					node.setName(tempTierName);
				}
				
				node.setType(getEntityType(tierName, extendedTierInfo.getTierTypeMap()));

				node.setServer(numServer[0]);
				node.setSrvCnt(numServer[0]);
				node.setTiers(1);
				node.setInstances(numServer[1]);
				node.setInstanceCnt(numServer[1]);
				node.setEntityType(0);
				
				boolean isAvailable = true;
				
				// graphStats is one object reused for every tier and graph, so each read
				// overwrites the previous values.
				isAvailable = extendedTierInfo.isIPActive(tierName,timeBasedTestRunData,graphStats);
				
				node.setAvailable(isAvailable); 
				
				try{
					EntityDataKey entityTierDataKey = getEntityDataKey(tierName, STR_TIER);
					if(ModuleDebugLevel.KPILogs > 3)
				Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo entityDataKey = "+entityTierDataKey);
					
					if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) == null && ModuleDebugLevel.KPILogs > 1)
						Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo KpiDataGenerator Map OBJ was null.");
			
					TierNodeInfo.ColorPct tierPct = new TierNodeInfo.ColorPct();
					node.setTierColorPct(tierPct);
					TierNodeInfo.ColorPct servPct = new TierNodeInfo.ColorPct();
					node.setServerColorPct(servPct);
					TierNodeInfo.ColorPct instPct = new TierNodeInfo.ColorPct();
					node.setInstanceColorPct(instPct);
					TierNodeInfo.ColorPct integrationPointPCT = new TierNodeInfo.ColorPct();
					node.setIntegrationPointPCT(integrationPointPCT);
					
					KPIAlertMapProcessor kpiAlertMapPro = extendedTierInfo.getKpiAlertMapProObj();
					if(kpiAlertMapPro != null && kpiAlertMapPro.getTierAlert().get(entityTierDataKey) != null){
					
						if(ModuleDebugLevel.KPILogs > 3)
							Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo KpiDataGenerator comming something for entityDataKey = "+entityTierDataKey);

							ArrayList<TopologyEntity> listServers = new ArrayList<TopologyEntity>();
							ArrayList<TopologyEntity> listInstances = new ArrayList<TopologyEntity>();
							ArrayList<TopologyEntity> listBackEnds = new ArrayList<TopologyEntity>();
							KPIAlertMapProcessor.KPITierAlert entry1=(KPIAlertMapProcessor.KPITierAlert)kpiAlertMapPro.getTierAlert().get(entityTierDataKey);
							listServers = entry1.getServersList();
							listInstances = entry1.getInstancesList();
							listBackEnds =  entry1.getBackendsList();
							
							// When alert data exists, the server and instance counts come from the
							// alert lists rather than from the counts set above.
							node.setServer(listServers.size());
							node.setInstances(listInstances.size());
							
							int[] serverData = getAlertColorPCT(listServers);
							int[] instanceData = getAlertColorPCT(listInstances);
							TopologyEntity topologyenity = entry1.getTierAlert();
							// Slots 0, 1 and 2 flag green, yellow and red; slots 3 to 5 stay 0. An
							// unknown color leaves every slot at 0.
							int[] tierData={0,0,0,0,0,0};
							
							if(topologyenity != null){
								if(topologyenity.getEntityColor().equalsIgnoreCase("R"))
									tierData[2] = 1;
								else if(topologyenity.getEntityColor().equalsIgnoreCase("Y"))
									tierData[1] = 1;
								else if (topologyenity.getEntityColor().equalsIgnoreCase("G"))
									tierData[0] = 1;
							}
							if(ModuleDebugLevel.KPILogs > 3)
							Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo serverData = "+rptUtilsBean.intArrayToList(serverData)+", instanceData = "+rptUtilsBean.intArrayToList(instanceData)+", Tier = "+tierName+", key = "+entityTierDataKey);
							
							getColorPct(tierData, tierPct);
							getColorPct(serverData, servPct);
							getColorPct(instanceData, instPct);
							
							String BackendColor=null;
							int gtColorCount=0, ytColorCount=0, rtColorCount=0, clrCnt1=0;
							// Slots 0 to 2 are overwritten with the counts after the loop. Only
							// yellow and red backends are counted, so slot 0 stays 0.
							int [] backendData={ gtColorCount,ytColorCount,rtColorCount,tierData[3],tierData[4],tierData[5]};
							
							itrBackend=integrationPointMap.keySet().iterator();
							
							while(itrBackend.hasNext()){
								arrBackendsApp = integrationPointMap.get(itrBackend.next());
								// When several backends share one mapped name, the group color
								// keeps the worst of R, Y and G seen so far.
								if(arrBackendsApp.size() > 1){
									BackendColor = null;
									Iterator<String> itrBack = arrBackendsApp.iterator();
									while(itrBack.hasNext()){
										String backEndName = itrBack.next();
										String backendColor1 = null;
										TopologyEntity backEntity = (TopologyEntity) entry1.getBackEndMap().get(new EntityDataKey(backEndName,STR_BACKEND));
										if(backEntity != null)
											backendColor1 = backEntity.getEntityColor();
										if(backendColor1 != null){
											if(BackendColor == null){
												BackendColor=backendColor1;
												continue;
											}
											if(backendColor1.equals("R")){
												BackendColor=backendColor1;
												continue;
											}
											if(backendColor1.equals("Y") && !BackendColor.equals("R")){
												BackendColor="Y";
												continue;
											}
											if(backendColor1.equals("G") && !BackendColor.equals("R") && !BackendColor.equals("Y")){
												BackendColor="G";
												continue;
											}
								
										}
										if(BackendColor != null){
											if(BackendColor.equals("Y"))
												ytColorCount++;
											if(BackendColor.equals("R"))
												rtColorCount++;
								
										}
									}
								}else{
									Iterator<String> itrBack = arrBackendsApp.iterator();
									while(itrBack.hasNext()){
										String backEndName = itrBack.next();
										BackendColor = null;
										TopologyEntity be = (TopologyEntity) entry1.getBackEndMap().get(new EntityDataKey(backEndName,STR_BACKEND));
										if(be != null)
											BackendColor = be.getEntityColor();
										if(BackendColor != null){
											if(BackendColor.equals("Y"))
												ytColorCount++;
											if(BackendColor.equals("R"))
												rtColorCount++;
										}
									}
								}
								// This counts integration-point groups, not individual backends.
								clrCnt1++;
							}
							
							backendData[0]=gtColorCount;
							backendData[1]=ytColorCount;
							backendData[2]=rtColorCount;
							node.setIntegration(clrCnt1);
							getColorPct(backendData, integrationPointPCT);
					}else{
						// With no alert data, colors come from the tier name alone. The normal
						// share of servers and integration points is forced to 0.
						getColorPct(tierName, tierPct);
						getColorPct(tierName, servPct);
						servPct.setPropNormal(0);
						servPct.setNormal(0);
						getColorPct(tierName, instPct);
						getColorPct(tierName, integrationPointPCT);
						integrationPointPCT.setPropNormal(0);
						integrationPointPCT.setNormal(0);
						node.setIntegration(integrationPointMap.size());
					}
				}catch(Exception e){
					Log.stackTraceLog(className, "generateLayoutData", "", "", "Exception = ", e);
				}
				
				TierNodeInfo.ColorPct eventAlerts = new TierNodeInfo.ColorPct();
				node.setEventAlerts(eventAlerts);
				getEventAlert(tierName, eventAlerts);
				node.setIcon(getEntityTypeIcon(tierName ,getEntityTypeByEntityName(tierName,getTierMappedName(tierName))));
				node.setCordinate(getTierCordinates(tierName));
				
				if(timeBasedTestRunData !=null && teirInfo1 != null){
					String graphType[] = {STR_TIER_PVS,STR_TIER_RES,STR_TIER_CPU, STR_TIER_COUNT, STR_TIER_EXCEPTION};
					
					ArrayList<TierGraphInfo> arr=teirInfo1.getTierGraphDTOList();
					for(int tier=0;tier < graphType.length;tier++){
					
						// The list needs at least 9 entries: 5 here and 4 for the scorecard. A
						// null slot gives a value of 0 for that graph.
						teirInfo =(TierGraphInfo)arr.get(tier);
						if(teirInfo == null){
							if(ModuleDebugLevel.KPILogs > 2)
								Log.errorLog(className, "generateLayoutData", "", "", "generateLayoutData tierName = "+tierName+", graphType = "+graphType[tier]+", teirInfo = "+teirInfo);
							setPvsResCpu(node, graphType[tier], 0);
							continue;
						}
						
						// the stats object is filled in place; the returned value is not used here
						if(teirInfo.isDerivedGraph()){
							timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), graphStats);
						}
						else{
							timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO((GraphUniqueKeyDTO)teirInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
						}
						if(graphStats==null){
							setPvsResCpu(node, graphType[tier], 0);
							if(ModuleDebugLevel.KPILogs > 2)
								Log.errorLog(className, "generateLayoutData", "", "", "generateLayoutData tierName = "+tierName+", graphType = "+graphType[tier]+", teirInfo = "+teirInfo+", graphStats = "+graphStats);
							continue;
						}
						
						if(ModuleDebugLevel.KPILogs > 3)
						Log.debugLogAlways(className, "generateLayoutData", "", "", "generateLayoutData tierName = "+tierName+", graphType = "+graphType[tier]+", teirInfo = "+teirInfo+", graphStats avg = "+graphStats.getAvgData()+", lastSample = "+graphStats.getLastSample());
						
						double avgData = Double.NaN;
						// The count graph always uses the sample count. The other graphs use the
						// average when requestType is "average" and the last sample otherwise.
						if(graphType[tier].equals("count"))
							avgData = graphStats.getCount();
						else if(requestType.equals("average")){
							avgData = graphStats.getAvgData();				
						}else{
							avgData = graphStats.getLastSample();						
						}
						
						// An empty or NaN sample is shown as 0, not passed on to the client.
						if(TimeBasedDataUtils.isEmptyORNaNSample(avgData)){
							avgData = 0;										
						}
					
						if(tier == 0){
							setPvsResCpu(node, graphType[tier], avgData);
						}
						if(tier == 1){								
							setPvsResCpu(node, graphType[tier], avgData);
						}
						if(tier == 2){								
							setPvsResCpu(node, graphType[tier], avgData);
						}
						if(tier == 3){								
							setPvsResCpu(node, graphType[tier], avgData);
						}
						if(tier == 4){								
							// The exception rate is multiplied by 60 before it is truncated to
							// int. For example, 0.52 becomes 31.2, which is stored as 31.
							setPvsResCpu(node, graphType[tier], avgData * 60);
						}
					}
					
					TierNodeInfo.TransactionScorecard node12  = new TierNodeInfo.TransactionScorecard();
					node.setTransactionScorecard(node12);
					genTransactionScoreCardJSON(arr, timeBasedTestRunData,node);
					
					extTierJsonData.addTierNodeInfo(node);
				}else{
					if(ModuleDebugLevel.KPILogs > 0)
						Log.errorLog(className, "generateLayoutData", "", "", "timeBasedTestRunData was null so setting");
	
					// -1 marks values that could not be computed because run data or tier info was
					// missing.
					node.setPvs(DEFAULT_BTVALUE);
					node.setRes(DEFAULT_BTVALUE);
					node.setCpu(DEFAULT_BTVALUE);
					node.setCount(DEFAULT_BTVALUE);
					node.setExceptionRate(DEFAULT_BTVALUE);
	
					extTierJsonData.addTierNodeInfo(node);
				}
			}
			// Backend nodes are added after all tier nodes.
			addBackendsNodeInNodeInfo(extTierJsonData, extendedTierInfo, backTierColorMap);
		}catch(Exception e){
			Log.stackTraceLog(className, "generateLayoutData" ,"","", "Exception = ", e);
		}
	}
	
	private void setPvsResCpu(TierNodeInfo node, String graphType, double avgData){
		try{
			if(graphType.equals(STR_TIER_PVS)){
				// pvs is rounded, while count and ExceptionRate are truncated. For example, 2.6
				// gives pvs 3 and count 2.
				node.setPvs((int) Math.round(avgData));
			}
			if(graphType.equals(STR_TIER_COUNT)){
				node.setCount((int)avgData);
			}
			if(graphType.equals(STR_TIER_RES)){
				node.setRes(avgData);
			}
			if(graphType.equals(STR_TIER_CPU)){
				node.setCpu(avgData);
			}
			if(graphType.equals(STR_TIER_EXCEPTION)){
				node.setExceptionRate((int)avgData);
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Fills the five scorecard entries: four from graph slots 5 to 8, then Stalls.
	 */
	public static void genTransactionScoreCardJSON(ArrayList<TierGraphInfo> arr, TimeBasedTestRunData timeBasedTestRunData, TierNodeInfo nodeInfo){
		
		try{
			
			// The sum of the four business-transaction counts is the denominator for every
			// percentage in the scorecard.
			long totalCount = getTotalCount(arr,timeBasedTestRunData);
			
			TierNodeInfo.TransactionScorecard node  = nodeInfo.getTransactionScorecard();
			
			// Slots 0 to 4 of the graph list hold pvs, res, cpu, count and ExceptionRate, so the
			// four business-transaction graphs are read from slots 5 to 8. They are in the same
			// order as arrBTGraphNames.
			int itr=5;
			GraphStats graphStats = new GraphStats();
			
			for(int i=0;i < arrBTGraphNames.length;i++){
				TierGraphInfo temp = (TierGraphInfo)arr.get(itr);
				TierNodeInfo.Alerts  arrNodeBean = new TierNodeInfo.Alerts();
		
				if(temp == null){
					getTransInfoObject(null,totalCount,arrBTColors[i],arrNodeBean);
					setBTTransCardData(node,arrBTGraphNames[i],arrNodeBean);
				}else{
				
					if(temp.isDerivedGraph())
						graphStats=timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(temp.getDerivedGraphNumber(), graphStats);
					else
						graphStats=timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO((GraphUniqueKeyDTO)temp.getGraphUniqueKeyDTOList().get(0), graphStats);
			
					getTransInfoObject(graphStats,totalCount,arrBTColors[i],arrNodeBean);
					setBTTransCardData(node,arrBTGraphNames[i],arrNodeBean);
				}
				itr++;
			}
			
			// Stalls has no graph behind it, so its count, average and percentage are always 0.
			TierNodeInfo.Alerts  arrNodeBean = new TierNodeInfo.Alerts();
			getTransInfoObject(null,totalCount,"#E32525",arrNodeBean);
			setBTTransCardData(node,"Stalls",arrNodeBean);
			
		}catch(Exception e){
			Log.stackTraceLog("ExtendedTierInfoJSONGenerator", "genTransactionScoreCardJSON", "", "", "Exception = ", e);
		}
	}
	
	/**
	 * The name is matched ignoring case; an unknown name leaves the card unchanged.
	 */
	private static void setBTTransCardData(TierNodeInfo.TransactionScorecard trCard, String name, TierNodeInfo.Alerts alert) {
		try{
			if(name.equalsIgnoreCase("normal"))
				trCard.setNormal(alert);
			if(name.equalsIgnoreCase("veryslow"))
				trCard.setVerySlow(alert);
			if(name.equalsIgnoreCase("slow"))
				trCard.setSlow(alert);
			if(name.equalsIgnoreCase("errors"))
				trCard.setErrors(alert);
			if(name.equalsIgnoreCase("stalls"))
				trCard.setStalls(alert);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static long getTotalCount(ArrayList<TierGraphInfo> arr, TimeBasedTestRunData timeBasedTestRunData) {
		try{
			
			GraphStats graphStats = new GraphStats();
			long totalCount = 0;
			int itr=5;
			for(int i=0;i < arrBTGraphNames.length;i++){
				TierGraphInfo temp  = (TierGraphInfo)arr.get(itr);
		
				if(temp == null){
					itr++;
					continue;
				}
				
				if(temp.isDerivedGraph())
					graphStats=timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(temp.getDerivedGraphNumber(), graphStats);
				else
					graphStats=timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO((GraphUniqueKeyDTO)temp.getGraphUniqueKeyDTOList().get(0), graphStats);
		
				if(graphStats != null){
					totalCount += graphStats.getCount();
				}
				itr++;
			}
			return totalCount;
		}catch(Exception e){
			Log.stackTraceLog(className, "getTotalCount", "", "", "Exception in calculating total count", e);
			// On failure the total is 0, so every percentage falls back to 0.
			return 0;
		}
		
	}
	
	private static void getTransInfoObject(GraphStats graphStats,long totalCount,String color,TierNodeInfo.Alerts arrNodeBean){
		try{
			long count =0;
			double avg =0;
			if(graphStats != null){
				count = graphStats.getCount();
				avg = graphStats.getAvgData();
			}
			
			arrNodeBean.setColor(color);
			// For example, 25 of a total of 200 gives 12.5. A total of 0 gives 0%, which avoids
			// dividing by zero.
			if(totalCount != 0)
				arrNodeBean.setPercentage(((double)count/(double)totalCount) * 100);
			else
				arrNodeBean.setPercentage(0);
			arrNodeBean.setData(count);
			// The average is rounded to the nearest whole number; with no stats, count and average
			// are 0.
			arrNodeBean.setAvg(Math.round(avg));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
