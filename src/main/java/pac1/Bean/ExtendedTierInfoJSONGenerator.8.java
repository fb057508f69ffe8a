package pac1.Bean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds business transaction table rows from time based graph data, one pass per entity name.
 * Entity names are either a tier name or "tier>server>instance".
 */
public class ExtendedTierInfoJSONGenerator implements Serializable {
	private static String className = "ExtendedTierInfoJSONGenerator";
	private ExtendedTierInfo extendedTierInfo = null;

	public void genAllBT(TimeBasedTestRunData t_itbData, TierBusinessTransactionDTO responseTierAllBT, String[] arrEntityName, String reqGraphName, int limit, int[] arrStartIndex, ConcurrentHashMap<String, EDTierNodeBTDTO> hmTierNodeBT)
	{
		try
		{
			long lStartTime = System.currentTimeMillis();
			
			// Row count at which the requested limit has been reached
			int lastRowCount = (responseTierAllBT.getAllrowdata().size()) + limit;
			
			try
			{

				if (ModuleDebugLevel.KPILogs > 3) 
					Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", "Method called entityName = " +rptUtilsBean.strArrayToStr(arrEntityName, ",") +", reqGraphName = " + reqGraphName + ", limit = " + limit);
				
				String tempEntity;
				String[] arrEntityNames = arrEntityName;
				for(int i=0; i < arrEntityNames.length; i++) {
					tempEntity = arrEntityNames[i];

					if(t_itbData != null && tempEntity != null )
					{  
						boolean isTierLevel = (tempEntity.contains(">")) ? false : true;

						ArrayList<String> arrVecList = null;  
						String[] vals = tempEntity.split(">");
						// A tier missing from the map ends the whole call. Later entities are
						// skipped and the timing log is not written.
						if( this.extendedTierInfo.getBusinessTransactionMap().get(vals[0]) == null)
						{	
							Log.errorLog(className, "genBusinessTransactionJSON", "", "", "arrVectorList was null for tierName = " + vals[0]);
							return;
						}
						// Only tier name is compulsory rest two argument will be null for Tier level
						else if( isTierLevel ){
							arrVecList = getVectorList(isTierLevel, vals[0], null, null, null);
						}
						else {
							// Non tier entries need three ">" separated parts. With fewer parts
							// the index error is caught below, and the remaining entities are
							// skipped.
							arrVecList = getVectorList(isTierLevel, vals[0], vals[1], vals[2], null);
						}

						if( arrVecList == null ){
							Log.errorLog(className, "genBusinessTransactionJSON", "", "", "arrVectorList was null for tierName = " + vals[0]);
							return;
						}

						GraphUniqueKeyDTO normUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO slowUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_SLOW_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO vSlowUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO errorUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO totalUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO btPVSTotUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "", extendedTierInfo.graphNames);
						
						int totalCount = getAllTotalNonZeroRowsCount(arrVecList, totalUKDTO, normUKDTO, slowUKDTO, vSlowUKDTO, errorUKDTO, t_itbData, responseTierAllBT );
								
						// Entities with no non-zero rows are skipped and leave their per entity
						// array slots untouched.
						if(totalCount != 0)
						{
							// The total is added only when this entity's stored count changed, so
							// paging calls with an unchanged count do not add it again. The per
							// entity arrays are indexed by position in arrEntityName and must be
							// at least that long.
							if(responseTierAllBT.getArrCount()[i] != totalCount )
							{
								responseTierAllBT.setCount(responseTierAllBT.getCount() + totalCount);
								responseTierAllBT.getArrCount()[i] = totalCount;
							}
							
							responseTierAllBT.setBtCategory(reqGraphName);
							
							GraphStats totalGS = null;
							GraphStats normGS = null;
							GraphStats slowGS = null;
							GraphStats vSlowGS = null;
							GraphStats errorGS = null;

							// Splits the overall limit evenly across entities, rounding half up.
							// For example, a limit of 10 over 3 entities gives 3 each, and a limit
							// of 5 over 2 entities gives 3 each, so up to 6 rows can be added.
							int limitCount = (int) Math.round((double) limit/arrEntityNames.length);
							
							// Allow at least one row per entity, but stop once the overall limit has been reached
							if(limitCount == 0 && limit > 0) 
							{
								limitCount = 1;
								
								// This break leaves the whole entity loop, not only this entity.
								// It is checked only when the share rounded down to 0, such as a
								// limit of 1 over 3 entities.
								if(responseTierAllBT.getAllrowdata().size() == lastRowCount)
								{
									break;
								}
							}
							
							int startIndex = arrStartIndex[i];
							responseTierAllBT.getArrTotalVecListLen()[i] = arrVecList.size();
							// If the start index is at or past the end, no rows are added and the
							// last index values for this entity keep their previous values.
							if( startIndex < arrVecList.size() )
							{
								int currIndex = 0;
								
								for(currIndex = startIndex; currIndex < arrVecList.size(); currIndex++)
								{
									// Stop once the per-entity limit is used up
									if(currIndex >= arrVecList.size() || limitCount <= 0)
										break;
									
									String arrVals[]=null;
									String vecName = null;
									vecName = arrVecList.get(currIndex);
									totalUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									normUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									slowUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									vSlowUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									errorUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									btPVSTotUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);

									// String.split treats the separator as a regular expression.
									// The first part is the tier, the second and third are server
									// and instance, and the last part is the transaction name.
									arrVals = vecName.split(ExtendedTierInfo.VECTOR_SEPERATOR);

									long normalCount = 0 , slowCount = 0, vslowCount = 0, errorCount = 0, totalCountCurr = 0;
									double normAvg = 0, slowAvg = 0, vslowAvg = 0, errorAvg = 0;

									TierBusinessTransactionDTO.AllRowData rowData = new TierBusinessTransactionDTO.AllRowData();

									// Get Total count
									totalGS = new GraphStats();
									t_itbData.getGraphStatByGraphUniqueKeyDTO(totalUKDTO, totalGS);
									totalCountCurr = totalGS.getCount();
									
									normGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(normUKDTO, totalGS);
									normalCount = normGS.getCount();
									normAvg = normGS.getAvgData();
									
									slowGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(slowUKDTO, normGS);
									slowCount = slowGS.getCount();
									slowAvg = slowGS.getAvgData();
									
									vSlowGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(vSlowUKDTO, slowGS);
									vslowCount = vSlowGS.getCount();
									vslowAvg = vSlowGS.getAvgData();
									
									errorGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(errorUKDTO, vSlowGS);
									errorCount = errorGS.getCount();
									errorAvg = errorGS.getAvgData();

									// Vectors with no normal, slow, very slow or error samples are
									// skipped before limitCount is decremented. They never use up
									// the per entity limit, even if the total count is nonzero.
									if(normalCount == 0 && slowCount == 0 && vslowCount == 0 && errorCount == 0)
										continue;									
									// Share of the response's overall total, with the zero check
									// to avoid dividing by zero. For example, 25 out of 200 gives
									// 12.5.
									if(responseTierAllBT.getTotalCount() != 0) {
										double oPCT = (double)(totalCountCurr)/responseTierAllBT.getTotalCount() * 100.0;
										rowData.setoPct(roundUp(oPCT, 2) );
									}

									limitCount--;
									rowData.setBt(arrVals[arrVals.length-1]);

									// Data get from Maps
									rowData.setNormalCount(normalCount);
									rowData.setSlowCount(slowCount);
									rowData.setVslowCount(vslowCount);
									rowData.setErrorCount(errorCount);

									// Empty or NaN averages are stored as 0.
									rowData.setNormalAvg(TimeBasedDataUtils.isEmptyORNaNSample(normAvg)?0:normAvg);
									rowData.setSlowAvg(TimeBasedDataUtils.isEmptyORNaNSample(slowAvg)?0:slowAvg);
									rowData.setVslowAvg(TimeBasedDataUtils.isEmptyORNaNSample(vslowAvg)?0:vslowAvg);
									rowData.setErrorAvg(TimeBasedDataUtils.isEmptyORNaNSample(errorAvg)?0:errorAvg);

									// Get Total count
									t_itbData.getGraphStatByGraphUniqueKeyDTO(totalUKDTO, errorGS);

									rowData.setTotalCount(errorGS.getCount());
									rowData.setTotalAvg(errorGS.getAvgData());

									t_itbData.getGraphStatByGraphUniqueKeyDTO(btPVSTotUKDTO, errorGS);
									// Rounded to the nearest whole number.
									rowData.setTotalTPS((int)Math.round(errorGS.getAvgData()));

									rowData.setTier(arrVals[0]);

									responseTierAllBT.addAllRowData(rowData);

									// If server and instance are null then we will not set that here
									if( !isTierLevel )
									{
										rowData.setServer(arrVals[1]);
										rowData.setInstance(arrVals[2]);
									}
								}
								// Index of the first vector not visited, so the next page can
								// start there. setLastIndex is overwritten per entity and keeps
								// the last one handled, while arrLastIndex keeps one value per
								// entity.
								responseTierAllBT.setLastIndex(currIndex);
								responseTierAllBT.getArrLastIndex()[i] = currIndex;
							}
						}
					}
					else
					{
						Log.errorLog(className, "genBusinessTransactionJSON", "", "", "entityName was null for tierName = " + tempEntity);
						return;
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if(ModuleDebugLevel.KPILogs > 0) 
				Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", "Total Time taken to init ExtendedTierInfoObject = " + (System.currentTimeMillis() - lStartTime)/1000);

		}catch(Exception e ){e.printStackTrace();}
	}

	/**
	 * Unpaged variant. Every vector of every entity is visited, with no limit or start index.
	 */
	public void genAllBT(TimeBasedTestRunData t_itbData, TierBusinessTransactionDTO responseTierAllBT, String[] arrEntityName, String reqGraphName)
	{
		try
		{
			long lStartTime = System.currentTimeMillis();
			try
			{

				if (ModuleDebugLevel.KPILogs > 3) 
					Log.debugLogAlways(className, "genAllBT", "", "", "Method called entityName = " +rptUtilsBean.strArrayToStr(arrEntityName, ",") +", reqGraphName = " + reqGraphName);

				String tempEntity;
				String[] arrEntityNames = arrEntityName;
				for(int i =0; i < arrEntityNames.length; i++) {
					tempEntity = arrEntityNames[i];

					if(t_itbData != null && tempEntity != null )
					{  
						boolean isTierLevel = (tempEntity.contains(">")) ? false : true;

						ArrayList<String> arrVecList = null;  
						String[] vals = tempEntity.split(">");
						if( this.extendedTierInfo.getBusinessTransactionMap().get(vals[0]) == null)
						{	
							Log.errorLog(className, "genAllBT", "", "", "arrVectorList was null for tierName = " + vals[0]);
							return;
						}
						// Only tier name is compulsory rest two argument will be null for Tier level
						else if( isTierLevel ){
							arrVecList = getVectorList(isTierLevel, vals[0], null, null, null);
						}
						else {
							arrVecList = getVectorList(isTierLevel, vals[0], vals[1], vals[2], null);
						}

						if( arrVecList == null ){
							Log.errorLog(className, "genAllBT", "", "", "arrVectorList was null for tierName = " + vals[0]);
							return;
						}

						GraphUniqueKeyDTO normUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO slowUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_SLOW_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO vSlowUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO errorUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO totalUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO btPVSTotUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "", extendedTierInfo.graphNames);
						
						int totalCount = getAllTotalNonZeroRowsCount(arrVecList, totalUKDTO, normUKDTO, slowUKDTO, vSlowUKDTO, errorUKDTO, t_itbData, responseTierAllBT );
						
						if(totalCount != 0)
						{
							// Each call adds this entity's total again, so repeated calls on the
							// same response accumulate the count.
							responseTierAllBT.setCount(responseTierAllBT.getCount() + totalCount);
							responseTierAllBT.getArrCount()[i] = totalCount;
							responseTierAllBT.setBtCategory(reqGraphName);
							
							GraphStats totalGS = null;
							GraphStats normGS = null;
							GraphStats slowGS = null;
							GraphStats vSlowGS = null;
							GraphStats errorGS = null;
							
							responseTierAllBT.getArrTotalVecListLen()[i] = arrVecList.size();
							for(int currIndex = 0; currIndex < arrVecList.size(); currIndex++)
							{  
								String arrVals[]=null;
								String vecName = null;
								vecName = arrVecList.get(currIndex);
								totalUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								normUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								slowUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								vSlowUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								errorUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								btPVSTotUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);

								arrVals = vecName.split(ExtendedTierInfo.VECTOR_SEPERATOR);

								long normalCount = 0 , slowCount = 0, vslowCount = 0, errorCount = 0, totalCountCurr = 0;
								double normAvg = 0, slowAvg = 0, vslowAvg = 0, errorAvg = 0;

								TierBusinessTransactionDTO.AllRowData rowData = new TierBusinessTransactionDTO.AllRowData();

								// Get Total count
								totalGS = new GraphStats();
								t_itbData.getGraphStatByGraphUniqueKeyDTO(totalUKDTO, totalGS);
								totalCountCurr = totalGS.getCount();
								
								normGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(normUKDTO, totalGS);
								normalCount = normGS.getCount();
								normAvg = normGS.getAvgData();
								
								slowGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(slowUKDTO, normGS);
								slowCount = slowGS.getCount();
								slowAvg = slowGS.getAvgData();
								
								vSlowGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(vSlowUKDTO, slowGS);
								vslowCount = vSlowGS.getCount();
								vslowAvg = vSlowGS.getAvgData();
								
								errorGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(errorUKDTO, vSlowGS);
								errorCount = errorGS.getCount();
								errorAvg = errorGS.getAvgData();

								if(normalCount == 0 && slowCount == 0 && vslowCount == 0 && errorCount == 0)
									continue;									
								if(responseTierAllBT.getTotalCount() != 0) {
									double oPCT = (double)(totalCountCurr)/responseTierAllBT.getTotalCount() * 100.0;
									rowData.setoPct(roundUp(oPCT, 2) );
								}

								rowData.setBt(arrVals[arrVals.length-1]);

								// Data get from Maps
								rowData.setNormalCount(normalCount);
								rowData.setSlowCount(slowCount);
								rowData.setVslowCount(vslowCount);
								rowData.setErrorCount(errorCount);

								rowData.setNormalAvg(TimeBasedDataUtils.isEmptyORNaNSample(normAvg)?0:normAvg);
								rowData.setSlowAvg(TimeBasedDataUtils.isEmptyORNaNSample(slowAvg)?0:slowAvg);
								rowData.setVslowAvg(TimeBasedDataUtils.isEmptyORNaNSample(vslowAvg)?0:vslowAvg);
								rowData.setErrorAvg(TimeBasedDataUtils.isEmptyORNaNSample(errorAvg)?0:errorAvg);

								// Get Total count
								t_itbData.getGraphStatByGraphUniqueKeyDTO(totalUKDTO, errorGS);
								
								rowData.setTotalCount(errorGS.getCount());
								rowData.setTotalAvg(errorGS.getAvgData());
								
								t_itbData.getGraphStatByGraphUniqueKeyDTO(btPVSTotUKDTO, errorGS);
								rowData.setTotalTPS((int) Math.round(errorGS.getAvgData()));

								rowData.setTier(arrVals[0]);

								responseTierAllBT.addAllRowData(rowData);
								// If server and instance are null then we will not set that here
								if( !isTierLevel )
								{
									rowData.setServer(arrVals[1]);
									rowData.setInstance(arrVals[2]);
								}
							}
						}
					}
					else
					{
						Log.errorLog(className, "genAllBT", "", "", "entityName was null for tierName = " + tempEntity);
						return;
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if(ModuleDebugLevel.KPILogs > 0) 
				Log.debugLogAlways(className, "genAllBT", "", "", "Total Time taken to init ExtendedTierInfoObject in genAllBT method is = " + (System.currentTimeMillis() - lStartTime));

		}catch(Exception e ){e.printStackTrace();}
	}
	
	/**
	 * Returns the vector names for a tier or a tier instance, or null when the server or instance
	 * is not found. On an exception, it returns whatever was assigned before the failure.
	 */
	private ArrayList<String> getVectorList(boolean isTierLevel, String tier, String server, String instance, ConcurrentHashMap<String, EDTierNodeBTDTO> hmTierNodeBT){
		ArrayList<String> arrVecList =null;
		try
		{	
			// If top TPS data is available, take the vector names from hmTierNodeBT
			if(hmTierNodeBT != null && hmTierNodeBT.size() != 0)
			{
				@SuppressWarnings("rawtypes")
				ArrayList tmp =null;
				if( isTierLevel )
				{
					// A tier missing from the map throws here. The exception is caught below and
					// null is returned.
					tmp = hmTierNodeBT.get(tier).getTierTPSTopList();
				}
				else 
				{
					// The instance list is looked up by instance name only, and server is not used
					// on this path.
					tmp = (ArrayList) hmTierNodeBT.get(tier).getInstanceTPSTopList().get(instance);
				}

				arrVecList = new ArrayList<String>();
				EDTierNodeBTDTO.TierBTTableData tmpdata=null;

				for(int index=0; index < tmp.size(); index++)
				{
					tmpdata = (EDTierNodeBTDTO.TierBTTableData) tmp.get(index);
					arrVecList.add(tmpdata.getVecName());
				}
			}
			else
			{
				if( isTierLevel )
				{
					arrVecList = ((BusinessTransactionEntity) this.extendedTierInfo.getBusinessTransactionMap().get(tier)).getTierVectorList();
				}
				else {
					@SuppressWarnings("unchecked")
					HashMap<String, ArrayList<String>> hmServer = (HashMap<String, ArrayList<String>>) ((BusinessTransactionEntity) this.extendedTierInfo.getBusinessTransactionMap().get(tier)).getServerInstanceList().get(server);
					if( hmServer == null )
					{
						Log.errorLog(className, "genBusinessTransactionJSON", "", "", "arrVecList was null for Server, tierName = "+ tier + ", serverName = " + server + ", instance = " + instance);
						return null;
					}
					else
					{
						if( hmServer.containsKey(instance))
						{
							arrVecList = hmServer.get(instance);
						}
						else
						{
							Log.errorLog(className, "genBusinessTransactionJSON", "", "", "arrVecList was null for Instance, tierName = "+ tier + ", serverName = " + server + ", instance = " + instance);
							return null;
						}
					}
				}
			}

		}catch(Exception e){e.printStackTrace();}
		return arrVecList;
	}
}
