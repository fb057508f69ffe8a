package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.AlertEx.AlertExInfo;

/**
 * Builds alert detail lists, related-graph data and business transaction data from
 * extendedTierInfo for the sample keyed by graphTimeKey. The methods that read extendedTierInfo
 * need it set before they are called.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable {

	private  static String className = "ExtendedTierInfoJSONGenerator";

	private ExtendedTierInfo extendedTierInfo = null;
	
	private String graphTimeKey = null;
	
	public ArrayList<AlertDetails> getAllAlertDetail(String extendedKey,String reqType, boolean isActiveSumSeverity)
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "Method called." );				
		}
		
		
		ArrayList arrAlertExDetail = new ArrayList();
		
		AlertExInfo alertExInfo = extendedTierInfo.getAllExAlerts(graphTimeKey);
		
		// Returns null when no alert data exists for graphTimeKey. Returns an empty list when
		// nothing matches or when reqType is neither "Capacity" nor "Behavioral".
		if (alertExInfo == null)
		{
			if( ModuleDebugLevel.KPILogs > 2 )
			{			
				Log.debugLogAlways( className,"getAllAlertDetail", "", "", "alertExInfo = " + alertExInfo );				
			}
			return null;
		}
		
		
		String reqVectors[]= new String[3];
		String split[]=new String[3];
		boolean isTrue=false;
		
		// The key takes one of three forms. "a,b,c" is a list of tiers, "tier>server>instance"
		// names one instance and must have at least three parts, and anything else is a single
		// tier. The exact tier match below applies only to the list and single forms.
		if (extendedKey.contains(","))
		{
			isTrue= true;
			reqVectors= extendedKey.split(",");
		}
		else if (extendedKey.contains(">"))
		{
			reqVectors = new String[1];
			isTrue = false;
			// For "t1>s1>i1", split becomes ["t1","s1","i1"]. The loop searches for "i1", while
			// tier and server are matched through split.
			split=extendedKey.split(">");
			reqVectors[0]=split[2];
		}
		else
		{
			isTrue= true;
			reqVectors = new String[1];
			reqVectors[0]=extendedKey;
		}
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "reqVectors = " + reqVectors );				
		}
		
		
		
		for(int i=0; i<reqVectors.length; i++)
		{
			if (reqType.equals("Capacity"))
			{
				ArrayList<ActiveAlerts> vectorCapacityList = alertExInfo.getActiveCapacityAlerts();
				for (int j=0 ; j<vectorCapacityList.size() ; j++)
				{
					AlertDetails alertDetails = new AlertDetails();
					ActiveAlerts objActiveAlert = vectorCapacityList.get(j);
					byte severity = objActiveAlert.getSeverity();
					
					// The branches are tried in order, so each alert is added at most once per
					// requested entry. An alert that matches several entries of a list is added
					// once for each of them. For list or single keys split holds only nulls, and
					// String.equals(null) is false, so the tier/server/instance branch never
					// matches. The last branch is a substring match on the instance and applies to
					// every key form.
					if (isTrue && objActiveAlert.getTier().trim().equals(reqVectors[i]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getTier().trim().equals(split[0]) && objActiveAlert.getServer().trim().equals(split[1]) && objActiveAlert.getInstance().trim().startsWith(split[2]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getInstance().trim().contains(reqVectors[i]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
				}
				
			}

			if (reqType.equals("Behavioral"))
			{
				ArrayList<ActiveAlerts> vectorBehaviouralList = alertExInfo.getActiveBehaviouralAlerts();
				for (int j=0 ; j<vectorBehaviouralList.size() ; j++)
				{
					AlertDetails alertDetails = new AlertDetails();
					ActiveAlerts objActiveAlert = vectorBehaviouralList.get(j);
					byte severity = objActiveAlert.getSeverity();
					
					if (isTrue && objActiveAlert.getTier().trim().equals(reqVectors[i]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioral");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getTier().trim().equals(split[0]) && objActiveAlert.getServer().trim().equals(split[1]) && objActiveAlert.getInstance().trim().startsWith(split[2]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioral");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getInstance().trim().contains(reqVectors[i]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioural");
						arrAlertExDetail.add(alertDetails);
					}
				}
				
			}
			
		}
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "arrAlertExDetail = " + arrAlertExDetail );				
		}
		
		return arrAlertExDetail;
	}
	
	//Get all filtered alert data as a JSON string
	public String getFilteredAlertDetail(String extendedKey, byte aFilterBy,String reqType)
	{
		// A null result is serialized by Gson as the string "null".
		ArrayList arrAlertExDetail = getFilteredAlertDetail(extendedKey,aFilterBy,reqType,true);
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		
		String strAlertDetail= gson.toJson(arrAlertExDetail);
		
		return strAlertDetail;
	}

	public ArrayList<AlertDetails> getFilteredAlertDetail(String extendedKey,byte aFilterBy, String reqType, boolean isActiveSumSeverity)
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getFilteredAlertDetail", "", "", "Method called." );				
		}
		
		
		ArrayList arrAlertExDetail = new ArrayList();
		
		AlertExInfo alertExInfo = extendedTierInfo.getAllExAlerts(graphTimeKey);
		
		if (alertExInfo == null)
		{
			if( ModuleDebugLevel.KPILogs > 2 )
			{			
				Log.errorLog( className,"getFilteredAlertDetail", "", "", "alertExInfo = " + alertExInfo );				
			}
			return null;
		}
		
		
		String reqVectors[]= new String[3];
		String split[]=new String[3];
		boolean isTrue=false;
		
		if (extendedKey.contains(","))
		{
			isTrue= true;
			reqVectors= extendedKey.split(",");
		}
		else if (extendedKey.contains(">"))
		{
			reqVectors = new String[1];
			isTrue = false;
			split=extendedKey.split(">");
			reqVectors[0]=split[2];
		}
		else
		{
			isTrue= true;
			reqVectors = new String[1];
			reqVectors[0]=extendedKey;
		}
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "reqVectors = " + reqVectors );				
		}
		
		
		for(int i=0; i<reqVectors.length; i++)
		{
			if (reqType.equals("Capacity"))
			{
				ArrayList<ActiveAlerts> vectorCapacityList = alertExInfo.getActiveCapacityAlerts();
				for (int j=0 ; j<vectorCapacityList.size() ; j++)
				{
					AlertDetails alertDetails = new AlertDetails();
					ActiveAlerts objActiveAlert = vectorCapacityList.get(j);
					byte severity = objActiveAlert.getSeverity();
					
					// Same matching as getAllAlertDetail, except that an alert is kept only when
					// its severity equals aFilterBy exactly.
					if (isTrue && objActiveAlert.getTier().trim().equals(reqVectors[i]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getTier().trim().equals(split[0]) && objActiveAlert.getServer().trim().equals(split[1]) && objActiveAlert.getInstance().trim().startsWith(split[2]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getInstance().trim().contains(reqVectors[i]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
				}
				
			}

			if (reqType.equals("Behavioral"))
			{
				ArrayList<ActiveAlerts> vectorBehaviouralList = alertExInfo.getActiveBehaviouralAlerts();
				for (int j=0 ; j<vectorBehaviouralList.size() ; j++)
				{
					AlertDetails alertDetails = new AlertDetails();
					ActiveAlerts objActiveAlert = vectorBehaviouralList.get(j);
					byte severity = objActiveAlert.getSeverity();
					
					if (isTrue && objActiveAlert.getTier().trim().equals(reqVectors[i]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioural");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getTier().trim().equals(split[0]) && objActiveAlert.getServer().trim().equals(split[1]) && objActiveAlert.getInstance().trim().startsWith(split[2]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioural");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getInstance().trim().contains(reqVectors[i]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioural");
						arrAlertExDetail.add(alertDetails);
					}
				}
				
			}
			
		}
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "arrAlertExDetail = " + arrAlertExDetail );				
		}
		
		return arrAlertExDetail;
	}
	
	/**
	 * Fills the alertDetails object passed in and returns that same object.
	 */
	private AlertDetails getAlertDetailsObj( byte aSeverity, AlertDetails alertDetails, ActiveAlerts objActiveAlert)
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAlertDetailsObj", "", "", "Method Called." );				
		}
		
		String icon = "normal.png";
		// Severity 0 maps to normal, 1 to minor, 2 to major and 3 to critical. Any other value
		// keeps normal.png.
		if( aSeverity == 0 )
		{
			icon = "normal.png";
		}
		else
    	if( aSeverity == 3 )
		{
    		icon = "CriticalEvent.png";
		}
		else
    	if( aSeverity == 2 )
		{
    		icon = "MajorEvent.png";
		}
		else
    	if( aSeverity == 1 )
		{
    		icon = "MinorEvent.png";
		}
		
    	alertDetails.setIcon(icon);
    	alertDetails.setRuleName(objActiveAlert.getRuleName());
    	alertDetails.setAlertMessage(objActiveAlert.getAlertMsg());
    	alertDetails.setAlertTime(objActiveAlert.getAlertTime());
    	alertDetails.setTimeAgo(getTimeAgo(objActiveAlert.getAlertTimeLong()));
    	alertDetails.setTier(objActiveAlert.getTier());
    	alertDetails.setServer(objActiveAlert.getServer());    	
    	alertDetails.setInstance(objActiveAlert.getInstance());
    	alertDetails.setAlertValue(objActiveAlert.getAlertGenValue()+"");
    	alertDetails.setThreshold(objActiveAlert.getThresholdValue()+"");
    	
    	return alertDetails;
	}
	
	private String getTimeAgo(long alertTime)
	{
		String timeSince = "";
		// On any failure an empty string is returned, so a bad timestamp does not drop the alert.
		try {
			long currentTime = System.currentTimeMillis();
			currentTime = currentTime - alertTime;
			
			// An alert time ahead of the local clock is shown as zero elapsed rather than as a
			// negative duration.
			if (currentTime < 0)
			{
				currentTime = 0;
			}
			
			timeSince = ExecutionDateTime.convertTimeToFormattedString(currentTime,":");
		} catch (Exception e) {
			Log.stackTraceLog(className, "setAlertData","","", "Exception in currentTimeAbs", e);
		}
		 
		return timeSince;
			
	}
	
	
	
	/**
	 * This method will return the EDTableData as JSON
	 * @param testRunNum
	 * @param arrGraphUniqueKeyDTO
	 * @param tbData
	 * @param startSample
	 * @param endSample
	 */
	public String getEDRelatedTableData(int testRunNum, ArrayList<GraphUniqueKeyDTO> arrGraphUniqueKeyDTO,
			TimeBasedTestRunData tbData,long startTime, long endTime, int startSample, int endSample )
	{
		return getEDRelatedTableData(testRunNum,arrGraphUniqueKeyDTO,tbData,startTime,endTime,startSample, endSample,true).getJSONObject();
	}
	
	public EDRelatedGraphsData getEDRelatedTableData(int testRunNum, ArrayList<GraphUniqueKeyDTO> arrGraphUniqueKeyDTO,
			TimeBasedTestRunData tbData,long startTime, long endTime, int startSample, int endSample, boolean fitSamples )
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{
			Log.debugLogAlways( className,"getEDRelatedTableData", "", "", "getEDRelatedTableData method called"
					+ " testRunNum= " + testRunNum + " arrGraphUniqueKeyDTO.size = " + arrGraphUniqueKeyDTO.size()
					+ " TimeBasedTestRunData" + tbData);			
		}
		
		// Returns null for no keys or no data, so the caller must handle a missing result.
		if( arrGraphUniqueKeyDTO == null || arrGraphUniqueKeyDTO.size() == 0 || tbData == null)
		{
			return null;			
		}

		//get current time for the duration log
		long currentTime = System.currentTimeMillis();
		
		
		EDRelatedGraphsData relatedGraphData = new EDRelatedGraphsData();
		ArrayList<EDRelatedGraphsData.EDRelatedTableData> edRelatedTableData = new ArrayList<EDRelatedGraphsData.EDRelatedTableData>();
		relatedGraphData.setEdRelatedTableData(edRelatedTableData);
		

		ArrayList<EDRelatedGraphsData.EDRelatedGraphData> edRelatedGraphData = new ArrayList<EDRelatedGraphsData.EDRelatedGraphData>();
		relatedGraphData.setEdRelatedGraphData(edRelatedGraphData);
		
		long tempStartTime = startTime;
		long tempEndTime = endTime;
		
		//widen the window by the given number of samples on each side
		int interval = extendedTierInfo.graphNames.getInterval();
		// For example, interval 10, startSample 3 and endSample 2 turn the window [1000, 2000]
		// into [970, 2020]. The product is computed in int, so it must stay within int range.
		long sTime = tempStartTime-startSample*interval;
		long eTime = tempEndTime+endSample*interval;
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{
			Log.debugLogAlways( className,"getEDRelatedTableData", "", "", "tempStartTime= " + tempStartTime
					+ " tempEndTime = " + tempEndTime + " interval= " + interval +
					" startSample= " + startSample + " endSample = " + endSample +
					" startTime=" + sTime +  " endTime=" + eTime);			
		}
		
		//set Time zone 
		relatedGraphData.setTimeZone(TimeZone.getDefault().getID());
		// The reported start and end stay unwidened. Only the plotted points use the widened
		// window.
		relatedGraphData.setStartTime(tempStartTime);
		relatedGraphData.setEndTime(tempEndTime);
		
		//set start time
		relatedGraphData.setStartTime(tempStartTime);
		//set end time
		relatedGraphData.setEndTime(tempEndTime);
		
		for(int i=0;i<arrGraphUniqueKeyDTO.size();i++)
		{
			EDRelatedGraphsData.EDRelatedTableData tableData = new EDRelatedGraphsData.EDRelatedTableData();
			EDRelatedGraphsData.EDRelatedGraphData graphData = new EDRelatedGraphsData.EDRelatedGraphData();
			GraphStats graphStatsObj = new GraphStats();
			tbData.getGraphStatByGraphUniqueKeyDTO(arrGraphUniqueKeyDTO.get(i),graphStatsObj);
			
			//setGraphUniqueKeyDTO
			tableData.setGraphUniqueKeyDTO(arrGraphUniqueKeyDTO.get(i).getGroupId()+"|"+arrGraphUniqueKeyDTO.get(i).getGraphId()+"|"+arrGraphUniqueKeyDTO.get(i).getVectorName());
			//set graph name
			String graphName = tbData.getGraphNamesObj().getGraphNameByGraphUniqueKeyDTO( arrGraphUniqueKeyDTO.get(i), true );
			tableData.setGraphName( graphName );
			//set min
			tableData.setMin(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getMinData())?0:graphStatsObj.getMinData());
			//set max
    		tableData.setMax(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getMaxData())?0:graphStatsObj.getMaxData());
    		//set avg
    		tableData.setAvg(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getAvgData())?0:graphStatsObj.getAvgData());
    		//set stddev
    		tableData.setStdev(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getStdDev())?0:graphStatsObj.getStdDev());
    		//set last 
    		tableData.setLast(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getLastSample())?0:graphStatsObj.getLastSample());
    		//set count
    		tableData.setCount(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getCount())?0:graphStatsObj.getCount());

    		//round the data
    		tableData.roundUp();
    		
    		edRelatedTableData.add(tableData);
    		
    		double[] arrGraphSamplesData = tbData.getTimeBasedDTO(arrGraphUniqueKeyDTO.get(i)).getArrGraphSamplesData(); 
    		
    		long[] tsArray = tbData.getTimeStampArray();
    		
    		int tsCount = tbData.getDataItemCount();
    		
    		ArrayList dataArray = new ArrayList();
    		for (int index=0; index<tsCount; index++)
    		{
    			long ts = tsArray[index];
    			
    			// Both ends of the window are inclusive. This assumes getDataItemCount does not
    			// exceed the length of either array.
    			if (ts>=sTime && ts<=eTime)
    			{
    				// Each point is a [timestamp, value] pair, with empty or NaN samples sent as
    				// 0.
    				ArrayList innerData = new ArrayList();
    				innerData.add(ts);
    				// The rounded value is written back into the array returned by
    				// getArrGraphSamplesData before it is emitted.
    				arrGraphSamplesData[index] = roundUp(arrGraphSamplesData[index]);
    				innerData.add(TimeBasedDataUtils.isEmptyORNaNSample(arrGraphSamplesData[index])?0:arrGraphSamplesData[index]);
    				
    				dataArray.add(innerData);
    			}
    		}
    		
    		graphData.setData(dataArray);
    		
    		graphData.setName(extendedTierInfo.graphNames.getGraphNameByGraphUniqueKeyDTO(arrGraphUniqueKeyDTO.get(i), true));
    		
    		edRelatedGraphData.add(graphData);
    		
    		if( ModuleDebugLevel.KPILogs > 0 )
    		{			
    			// The log sits inside the loop, so it reports the cumulative time after each
    			// graph.
    			Log.debugLogAlways( className,"getEDRelatedTableData", "", "", "Total Time Taken to generate related graphs date = " + (System.currentTimeMillis()-currentTime) + " ms." );				
    		}
		}
		
		return relatedGraphData;
		
		
	}
	
	private double roundUp(double aData)
	{
		if(aData==0)
			return aData;
		
		try {
			// Rounds to two decimals, for example 3.14159 becomes 3.14. Math.round of NaN is 0, so
			// a NaN input comes back as 0.0.
			aData = Math.round(aData*100)/100.0;
       } catch (Exception e) {
           // return original value
	   }
		
		return aData;
	}
	
	public static double roundUp(double aData , int aRoundUpCount)
	{
		if(aData==0)
			return aData;
		
		if (aRoundUpCount==0)
		{			
			return Math.round(aData);
		}
		
		try {
			int count =1;
			// count is 10 to the power aRoundUpCount in int. For example, 2.71828 with 3 gives
			// 1000 and 2.718. Counts above 9 overflow int. A negative count leaves count at 1 and
			// rounds to a whole number.
			for (int i=1 ; i<=aRoundUpCount; i++)
			{
				count = count*10;
			}
			
			aData = Math.round(aData*count)/(double)count;
       } catch (Exception e) {
           // return original value
	   }
		
		return aData;
	}

	
	/**
	 * This method will return all tier names, sorted
	 * @return
	 */
	public Object getAllTierName()
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{
			Log.debugLog( className,"getAllTierName", "", "", "getAllTierName method called" );			
		}
		
		ArrayList<Object> arrTierKey = new ArrayList<Object>();
		
		// The TreeSet merges keys from both maps, drops duplicates and sorts them in natural
		// order. The keys must therefore be mutually comparable.
		TreeSet set  = new TreeSet<>();
		
		Set mainSet = extendedTierInfo.getExtendedTierMap().keySet();
		Set otherSet = extendedTierInfo.getSysStatusTierMap().keySet();
		
		for (Object i : mainSet) 
			set.add(i);
		for (Object j : otherSet) 
			set.add(j);
		
		for (Object s : set)
		{
			arrTierKey.add(s);
		}
		
		return arrTierKey;
	}

	/**
	 * Delegates with a null comparison run, so no comparison timestamp array is set.
	 */
	public String genBTJSONForAll(TimeBasedTestRunData aTBTestRunData, String aEDFilterValue, String aBTFilterValue, int aRequestType, int aPageSize,
			String aBTProcessedSamples, ConcurrentHashMap<String, EDTierNodeBTDTO> aProcessedBTMap,
			BTHealthDTO aBTHealthDTO, String aBTFilterBy, String aSortBy, double majorDevPct, byte isMinorFilterEnabled, double minorDevPct,
			byte isAvgMsFilterEnabled, double avgMs, byte isCallCountFilterEnabled )
	{
		return genBTJSONForAll(aTBTestRunData, null, aEDFilterValue, aBTFilterValue, aRequestType, aPageSize, aBTProcessedSamples, 
		aProcessedBTMap, aBTHealthDTO, aBTFilterBy, aSortBy, majorDevPct, isMinorFilterEnabled, minorDevPct, isAvgMsFilterEnabled, avgMs, isCallCountFilterEnabled);
	}
	
	public String genBTJSONForAll(TimeBasedTestRunData aTBTestRunData, TimeBasedTestRunData aTBTestRunDataComp, String aEDFilterValue, String aBTFilterValue, int aRequestType, int aPageSize,
			String aBTProcessedSamples, ConcurrentHashMap<String, EDTierNodeBTDTO> aProcessedBTMap,
			BTHealthDTO aBTHealthDTO, String aBTFilterBy, String aSortBy, double majorDevPct, byte isMinorFilterEnabled, double minorDevPct,
			byte isAvgMsFilterEnabled, double avgMs, byte isCallCountFilterEnabled )
	{
		
		return genBTJSONForAll(aTBTestRunData, aTBTestRunDataComp, aEDFilterValue, aBTFilterValue, aRequestType, aPageSize, aBTProcessedSamples, 
				aProcessedBTMap, aBTHealthDTO, aBTFilterBy, aSortBy, majorDevPct, isMinorFilterEnabled, minorDevPct, isAvgMsFilterEnabled, avgMs, isCallCountFilterEnabled, true).toJSONString();
	
	}
	
	
	public TierBusinessTransactionDTO genBTJSONForAll(TimeBasedTestRunData aTBTestRunData, TimeBasedTestRunData aTBTestRunDataComp, String aEDFilterValue, String aBTFilterValue, int aRequestType, int aPageSize,
			String aBTProcessedSamples, ConcurrentHashMap<String, EDTierNodeBTDTO> aProcessedBTMap,
			BTHealthDTO aBTHealthDTO, String aBTFilterBy, String aSortBy, double majorDevPct, byte isMinorFilterEnabled, double minorDevPct,
			byte isAvgMsFilterEnabled, double avgMs, byte isCallCountFilterEnabled, boolean isAllowSeek )
	{
		
		long currentTime = System.currentTimeMillis();
		TierBusinessTransactionDTO returnObj = new TierBusinessTransactionDTO();

        try
        {
			String[] arrFilterValue = rptUtilsBean.split(aEDFilterValue, ",");
			int[] arrBTCount = new int[arrFilterValue.length];
			returnObj.setArrTotalVecListLen( new int[arrFilterValue.length] );
			
			int lastIndex[] = getLastIndexArray( aEDFilterValue, aBTProcessedSamples );
			// A separate copy, so later changes to lastIndex do not change the previous indexes
			// recorded here.
			int prevLastIndex[] = Arrays.copyOf( lastIndex, lastIndex.length );
			
			returnObj.setArrLastIndex( lastIndex );
			returnObj.setArrPrevLastIndex( prevLastIndex );
			returnObj.setArrCount( arrBTCount );
	
			
			int tsCount = aPageSize;
			int i = 0;
			long startTime=0;
			long endTime=0;
			
			
			
			// Without data both timestamps stay 0. An absolute time of 0 falls back to the last
			// sample's timestamp.
			if (aTBTestRunData!=null && aTBTestRunData.getDataItemCount()>0)
			{				
				endTime = (long) aTBTestRunData.getAbsTimeStamp();
				startTime = aTBTestRunData.getTimeStampArray()[0];  
				
				
				if (endTime==0)
					endTime =  aTBTestRunData.getTimeStampArray()[aTBTestRunData.getDataItemCount()-1];
				
				// For data type 2, the start and end come from the run's date strings and replace
				// the values above. A non-numeric string throws and is caught below.
				if (aTBTestRunData.getTestRunDataTypeObj().getType() == 2){
					
					endTime = Long.parseLong(aTBTestRunData.getTestRunDataTypeObj().getEndDateTime());
	                startTime = Long.parseLong(aTBTestRunData.getTestRunDataTypeObj().getStartDateTime());
				}
			}
			
			returnObj.setStartTimeStamp(startTime);
			returnObj.setEndTimeStamp(endTime);
			
			
			// The filter value is matched ignoring case. A null value throws here and is caught
			// below.
			if(aBTFilterValue.equalsIgnoreCase("all"))
			{
				
	
				returnObj.setAllrowdata(new ArrayList<>());
				genAllBT( aTBTestRunData, returnObj, arrFilterValue, aBTFilterValue);
				returnObj.postProcess();
			}else if(aBTFilterValue.equalsIgnoreCase("extbt")){
				// the health DTO values are read, but the defaults are passed on
				double errorPct = 50;
				if (aBTHealthDTO!=null)
					aBTHealthDTO.getHltCriticalPCT();
				
				
				double slowPct = 10;
				if (aBTHealthDTO!=null)
					aBTHealthDTO.getHltMajorPCT();
				
				returnObj.setExtRowData(new ArrayList<>());
				returnObj.setTsArray( getArrayWithSpeSize( aTBTestRunData.arrTimeStamp, aTBTestRunData.getDataItemCount() ));
				
				if (aTBTestRunDataComp != null)
					returnObj.setCtsArray( getArrayWithSpeSize( aTBTestRunDataComp.arrTimeStamp, aTBTestRunDataComp.getDataItemCount() ));
				
				returnObj.setTimeZone( TimeZone.getDefault().getID() );
				
				genExtAllBT( aTBTestRunData, aTBTestRunDataComp, returnObj, arrFilterValue, aBTFilterValue,
						errorPct, slowPct, aProcessedBTMap, aBTFilterBy, aSortBy,
						 majorDevPct, isMinorFilterEnabled,  minorDevPct,
						 isAvgMsFilterEnabled,  avgMs,  isCallCountFilterEnabled);  
				
				returnObj.postProcess();
				
			}else{
				returnObj.setData(new ArrayList<>());
				genBusinessTransactionJSON( aTBTestRunData, returnObj, aEDFilterValue, aBTFilterValue, aProcessedBTMap );
				returnObj.postProcess();
			}
		}catch(Exception e)
		{
			// After any exception the partly filled returnObj is still returned, never null.
			e.printStackTrace();
		}
		
		if( ModuleDebugLevel.KPILogs > 0 )
		{
			Log.debugLogAlways( className, "genBTJSONForAll", "", "",
					"Total time taken to process " + (System.currentTimeMillis()-currentTime)   );   
		}
		
		
		return returnObj;
	}
	
	private int[] getLastIndexArray( String vectorString, String aLastIndexArry)
	{
		
		try
		{
			// With no processed samples, one zero is built per vector, so "a,b,c" gives "0,0,0"
			// and then [0,0,0]. When samples are given, the result length follows them, not the
			// vector count.
			if (aLastIndexArry==null||aLastIndexArry.equals(""))
			{
				String localString = "";
				String[] arrtemp = vectorString.split(",");
				for(int index=0;index<arrtemp.length;index++)
				{
					if(index<arrtemp.length-1)localString += "0"+",";
					else localString += "0";						
				}
				
				aLastIndexArry = localString;
			}
			
			String[] temp = aLastIndexArry.split(",");
			int returnInt[] = new int[temp.length];
			for(int j=0;j<temp.length;j++)
				returnInt[j]=Integer.parseInt(temp[j]);
			
			return returnInt;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// On any parse failure the result is a single zero, whatever the number of vectors.
		return  new int[]{0};
	}


}
