/*
 * Builds the hourly series for a KPI projected graph: last-year values taken from a time-based
 * test run data set, and a projection that scales planned values by how far actual hourly values
 * have strayed from them. All inputs and outputs live in the shared KPIProjectedGraphDTO, which
 * must be set before initializeValue or getProjectedData runs. initializeValue fills planned
 * values from the application cache and last-year values through getLastYearFilteredMap.
 * getProjectedData keeps state in the DTO's deleted-projected map between calls, so it is called
 * again as each new actual hour arrives.
 */
package pac1.Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class KPIProjectedGraphProcessor {


	/**
	 * Tag passed as the class name to every Log call here.
	 */
	String className = "KPIProjectedGraphProcessor";

	/**
	 * Shared input and output holder; initializeValue dereferences it without a check, while
	 * getProjectedData returns null when it is unset.
	 */
	KPIProjectedGraphDTO kpiProjectedGraphDTO = null;

	/**
	 * Source of the last-year values built by initializeValue; when it is null, the last-year map
	 * comes out empty.
	 */
	TimeBasedTestRunData	lastYearTbtrd = null;
	TimeBasedTestRunData currYearTbtrd = null;
	
	public KPIProjectedGraphProcessor(){

	}

	
	/** Initialization for Projected Graph Data. </br>
	 * <ul>
	 * 	<li>Set Planned Data</li>
	 * 	<li>Set Last Year Data filtered from the last year test run data</li>
	 * </ul> */
	public void initializeValue() {

		if(ModuleDebugLevel.KPILogs > 0){
			Log.debugLog(className, "initializeFileValue", "", "", "method called");
		}


		// Only setKpiProjectedGraphDTO and setLastYearTbtrd need to be called before this, because
		// the planned data comes straight from the application cache.
		kpiProjectedGraphDTO.setPlannedData(ExtendedGraphicalInfo.appCache.getArrCurrTargetValue());
		kpiProjectedGraphDTO.setLastYearData(getLastYearFilteredMap(lastYearTbtrd));

	}
	
	/**
	 * Returns the graph time key for one whole last-year day, from 00:00:00 to 23:59:59; e.g.
	 * 03/15/2024 gives 03/15/2023. Returns null if any step throws.
	 */
	public String getLastYearGraphTimeKey(){
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			Calendar calendarStart = Calendar.getInstance();
			String strCurrDate = sdf.format(calendarStart.getTime());
			
			// Calendar.add clamps the day of month, so 02/29/2024 becomes 02/28/2023.
			calendarStart.add(Calendar.YEAR, -1);
			String strLastYearDate = sdf.format(calendarStart.getTime());
			
			// The special-day lookup uses today's date; a match is then re-dated in the previous
			// year by event name.
			String specialDay = Event_Days.getSpecialDay(strCurrDate);
			
			if(ModuleDebugLevel.KPILogs > 0){
				Log.debugLogAlways(className, "getLastYearProjectedValues",  "", "", "currMMDDYYYY = " + strCurrDate +
						", lastYearMMDDYYYY = " + strLastYearDate + ", specialDay = " + specialDay);
			}
			
			
			String reqStartDateTime = strLastYearDate + " " + "00:00:00";
			String reqEndDateTime = strLastYearDate + " " + "23:59:59";

			// For anything but "Normal Day", the window moves to the date that event fell on last
			// year; "NA" from getDateForEvent keeps the plain one-year-back date.
			if(!specialDay.equals("Normal Day")){
				
				int previousYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
				
				String eventDateTime = GraphTimeWindowUtils.getDateForEvent(previousYear, specialDay);

				if(!eventDateTime.equals("NA")){
					
					reqStartDateTime = eventDateTime + " " + "00:00:00";
					reqEndDateTime = eventDateTime + " " + "23:59:59";
					
				}
				
				
				if(ModuleDebugLevel.KPILogs > 0){
					Log.debugLogAlways(className, "getLastYearProjectedValues",  "", "", "previousYear = " + previousYear +
							", eventDateTime = " + eventDateTime + ", reqStartDateTime = " + reqStartDateTime
							+ ", reqEndDateTime = " + reqEndDateTime);
				}
			}
			// Both ends are parsed with the pattern used to build them, and an empty name is
			// passed as the first argument.
			return GraphTimeWindowUtils.getTBTRDGraphTimeKey("", GraphTimeWindowUtils.getDateObject(reqStartDateTime, "MM/dd/yyyy HH:mm:ss"),
					GraphTimeWindowUtils.getDateObject(reqEndDateTime, "MM/dd/yyyy HH:mm:ss"));
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLastYearGraphTimeKey", "", "", "Exception = ", e);
		}
		
		return null;
		

	}


	/**
	 * Chooses the same last-year window as getLastYearGraphTimeKey, fetches that data through a
	 * freshly initialised GraphDataProvider, and reduces it to hourly revenue sums; returns null
	 * when no data exists or any step throws.
	 */
	private HashMap<Long, Double> getLastYearProjectedValues(){

		try {

			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			Calendar calendarStart = Calendar.getInstance();
			String strCurrDate = sdf.format(calendarStart.getTime());
			
			calendarStart.add(Calendar.YEAR, -1);
			String strLastYearDate = sdf.format(calendarStart.getTime());
			
			String specialDay = Event_Days.getSpecialDay(strCurrDate);
			
			if(ModuleDebugLevel.KPILogs > 0){
				Log.debugLogAlways(className, "getLastYearProjectedValues",  "", "", "currMMDDYYYY = " + strCurrDate +
						", lastYearMMDDYYYY = " + strLastYearDate + ", specialDay = " + specialDay);
			}
			
			
			String reqStartDateTime = strLastYearDate + " " + "00:00:00";
			String reqEndDateTime = strLastYearDate + " " + "23:59:59";

			if(!specialDay.equals("Normal Day")){
				
				int previousYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
				
				String eventDateTime = GraphTimeWindowUtils.getDateForEvent(previousYear, specialDay);

				if(!eventDateTime.equals("NA")){
					
					reqStartDateTime = eventDateTime + " " + "00:00:00";
					reqEndDateTime = eventDateTime + " " + "23:59:59";
					
				}
				
				
				if(ModuleDebugLevel.KPILogs > 0){
					Log.debugLogAlways(className, "getLastYearProjectedValues",  "", "", "previousYear = " + previousYear +
							", eventDateTime = " + eventDateTime + ", reqStartDateTime = " + reqStartDateTime
							+ ", reqEndDateTime = " + reqEndDateTime);
				}
			}
			

			
			
			int 	aggregationType		=	-1;
			String lastXminOrLastYear = "-1";
			String scenarioName = null;
			String graphTimeKey = GraphTimeWindowUtils.getTBTRDGraphTimeKey("", 
					GraphTimeWindowUtils.getDateObject(reqStartDateTime, "MM/dd/yyyy HH:mm:ss"),
					GraphTimeWindowUtils.getDateObject(reqEndDateTime, "MM/dd/yyyy HH:mm:ss"));
			
			StringBuffer outDescription = new StringBuffer();
				
			GraphDataProvider graphDataProvider = new GraphDataProvider();
			
			graphDataProvider.initStart();
			TimeBasedTestRunData tbtrd = graphDataProvider.getTimeBasedTestRunData(GraphDataProvider.scsKey, graphTimeKey);
			
			
			if(ModuleDebugLevel.KPILogs > 0){
				Log.debugLogAlways(className, "getLastYearProjectedValues",  "", "", "graphTimeKey = " + graphTimeKey
						+ ", tbtrd = " + tbtrd);
			}
			
			// No data yields null here, whereas getLastYearFilteredMap returns an empty map for
			// null input.
			if (tbtrd == null){
				return null;
			}
			
			LinkedHashMap<Long, Double> hmLastYearProjValues = getLastYearFilteredMap(tbtrd);

			return hmLastYearProjValues;
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLastYearProjectedValues", "", "", "Exception = ", e);
		}
		return null;
	}
	
	/**
	 * For each sample, sums the values of every revenue graph in the DTO that the data set
	 * contains, skipping absent ones, and keeps one sum per hour keyed by the expected hour mark
	 * rather than the sample time. Returns an empty map on null input, and whatever was collected
	 * so far if anything throws, e.g. an empty timestamp array or an unset DTO.
	 */
	private LinkedHashMap<Long, Double> getLastYearFilteredMap(TimeBasedTestRunData tbtrd) {
		
		LinkedHashMap<Long, Double> hmProjectedValues= new LinkedHashMap<Long, Double>();
		
		try {
			GraphUniqueKeyDTO[] revenueGraphs = kpiProjectedGraphDTO.getRevenueGraphs();
			
			if (tbtrd == null){
				Log.debugLogAlways(className, "getLastYearFilteredMap",  "", "", "tbtrd is null so returning blanks hashMap");
				return hmProjectedValues;
			}
			
			
			long currTimeStamp;
			
			long timeDiff;

			// The first mark is one hour after the first sample, so that sample itself is never
			// stored.
			currTimeStamp = tbtrd.getTimeStampArray()[0] + 60 * 60 * 1000;
			
			if(ModuleDebugLevel.KPILogs > 0){
				Log.debugLog(className, "getLastYearFilteredMap",  "", "", "tbtrd = " + tbtrd.getDataItemCount() + ", timeStampArray = "
						+ rptUtilsBean.longArrayToStr(tbtrd.getTimeStampArray(), ","));
			}
			

			double dCumulativeValue;
			
			for(int j = 0; j < tbtrd.getDataItemCount(); j++){
				
				dCumulativeValue = 0.0;
				
				for(int i=0; i < revenueGraphs.length; i++){

					TimeBasedDTO timeBasedDTO = tbtrd.getTimeBasedDTO(revenueGraphs[i]);
					if (timeBasedDTO == null)
						continue;

					dCumulativeValue += timeBasedDTO.getArrGraphSamplesData()[j];

				}

				// Worked example in minutes, with samples at 0, 30, 59, 90, 120: the mark starts
				// at 60; sample 59 is within 2 minutes, so its sum goes under 60 and the mark
				// becomes 119; sample 120 lies past 119 (a negative difference, still within the
				// limit), so it goes under 119 and the mark becomes 180.
				timeDiff = currTimeStamp - tbtrd.getTimeStampArray()[j];
				
				// Keep one value per hour, allowing a tolerance of 2 minutes
				if(timeDiff <= 2*60*1000){
					
					hmProjectedValues.put(currTimeStamp, dCumulativeValue);
					
					// The next mark is measured from the accepted sample, not from the previous
					// mark, so early or late samples shift every later key.
					currTimeStamp = tbtrd.getTimeStampArray()[j] + 60 * 60 * 1000;

				}

			}


		} catch (Exception e) {
			Log.stackTraceLog(className, "getLastYearFilteredMap", "", "", "Exception = ", e);
		}
		return hmProjectedValues;
	}

	
	
	/** Mechanism to Set Projected Data into KPIProjectedGraphDTO<br>
	 * Adjusts the projected data as per the hourly data received.*/
	public LinkedHashMap<Long, Double>  getProjectedData() {
		if(ModuleDebugLevel.KPILogs > 0){
			Log.debugLog(className, "getProjectedData", "", "", "Method Called");
		}

		try {

			// The result is written into the DTO through setProjectedData; the method itself
			// returns null on every path.
			if(kpiProjectedGraphDTO == null){
				return null;
			}

			// Weighted relative deviation of actual values from planned ones, with recent hours
			// weighted most; it stays 0 when there is no hourly data.
			double avgDev = 0.0;


			LinkedHashMap<Long, Double> hmHourData = kpiProjectedGraphDTO.getHourData();
			LinkedHashMap<Long, Double> hmPlannedData = kpiProjectedGraphDTO.getPlannedData();
			LinkedHashMap<Long, Double> hmProjectedData = kpiProjectedGraphDTO.getProjectedData();
			// For each hour that already has actual data, this map holds the value that stood for
			// that hour before the data arrived; it lives in the DTO across calls and only grows.
			LinkedHashMap<Long, Double> hmDeletedProjected = kpiProjectedGraphDTO.getDeletedProjected();

			if(ModuleDebugLevel.KPILogs > 1){
				Log.debugLogAlways(className, "getProjectedData", "", "", "hmPlannedData = " + hmPlannedData + ", kpiProjectedGraphDTO = " + kpiProjectedGraphDTO
						);
			}

			// Follows the projection's keys, which after an earlier call start at the first hour
			// without actual data.
			ArrayList<Long> timestampList = new ArrayList<Long>(hmProjectedData.keySet());
			int HOURSIZE = hmHourData.size();
			if(ModuleDebugLevel.KPILogs > 1){
				Log.debugLogAlways(className, "getProjectedData", "", "", "HOURSIZE:" + HOURSIZE);
			}


			//Initial data
			if(hmProjectedData.size() == 0){
				// On the first call, the projection starts as a copy of the plan.
				hmProjectedData.putAll(hmPlannedData);
				timestampList = new ArrayList<Long>(hmProjectedData.keySet());
			}

			
			// if no hourly data available
			if(hmHourData.size() == 0){
				avgDev = 0.0;
				// With no actual data the projection is reset to the plan and left unscaled,
				// because the final scaling step only runs when hourly data exists.
				hmProjectedData.clear();
				hmProjectedData.putAll(hmPlannedData);
				timestampList = new ArrayList<Long>(hmProjectedData.keySet());
			}
			
			//if only one hourly data available
			else if(hmHourData.size() == 1){			
								
				ArrayList<Long> planTimestampList = new ArrayList<Long>(hmPlannedData.keySet());
				// Records the first planned hour as deleted; putting the same key again on later
				// calls changes nothing.
				hmDeletedProjected.put(planTimestampList.get(0), hmPlannedData.get(planTimestampList.get(0)));

				Iterator<Long> OnehourItr = hmHourData.keySet().iterator();
				Double hour1 = hmHourData.get(OnehourItr.next());
				
				Iterator<Long> itrDel = hmDeletedProjected.keySet().iterator();
				Double planHour1 = hmPlannedData.get(itrDel.next());
				
				// The deviation is relative, so actual 110 against planned 100 gives 0.1, and
				// avgDev becomes 0.05. A planned value of zero gives an infinite or NaN result,
				// since double division does not throw.
				Double	deviationHour1 = Double.valueOf((hour1 - planHour1)/planHour1);
				
				avgDev = 0.5*deviationHour1;
			}
			
			//if only two hourly data available
			else if(hmHourData.size() == 2){
								
				int DeletedProjectedSize = hmDeletedProjected.size();
				// Tops up the deleted map to one entry per actual hour, taken from the front of
				// the current projection; e.g. with one entry stored and two actual hours, one
				// more entry is added.
				for(int i=0; i < HOURSIZE - DeletedProjectedSize; i++){
					hmDeletedProjected.put(timestampList.get(i), hmProjectedData.get(timestampList.get(i)));
				}
				
				Iterator<Long> hourItr = hmHourData.keySet().iterator();
				Double hour1 = hmHourData.get(hourItr.next());
				Double hour2 = hmHourData.get(hourItr.next());				
								
				Iterator<Long> deletedItr = hmDeletedProjected.keySet().iterator();
				Double plannedhour1 = hmDeletedProjected.get(deletedItr.next());
				Double plannedhour2 = hmDeletedProjected.get(deletedItr.next());
	
				Double deviationHour1 =  Double.valueOf((hour1 - plannedhour1)/plannedhour1);
				Double deviationHour2 =  Double.valueOf((hour2 - plannedhour2)/plannedhour2);
				
				
				// The newer hour weighs 0.5 and the older 0.3, so deviations of 0.1 and then 0.2
				// give 0.5*0.2 + 0.3*0.1 = 0.13.
				avgDev = 0.5*deviationHour2 + 0.3*deviationHour1;
			}else if(hmHourData.size() > 2){

				//Iteration for storing deleted projected data from hmProjectedData
				int DeletedProjectedSize = hmDeletedProjected.size();
				for(int i=0; i < HOURSIZE - DeletedProjectedSize; i++){
					hmDeletedProjected.put(timestampList.get(i), hmProjectedData.get(timestampList.get(i)));
				}

				if(ModuleDebugLevel.KPILogs > 1){
					Log.debugLogAlways(className, "getProjectedData", "", "", "DeletedProjected1: " + hmDeletedProjected);
				}

				//Deviation = (actual data - planned data)/planned data;

				Double[] currArr = new Double[3];
				Double[] plannedArr = new Double[3];
				Double[] devArray = new Double[3];

				ArrayList<Long> timestampHourList = new ArrayList<Long>(hmHourData.keySet());

				//Storing last three hourly data into currArr
				int index = 0;  
				// Fills currArr newest first: index 0 is the latest hour, followed by the two
				// before it.
				for(int i = timestampHourList.size();i>timestampHourList.size() - 3;i--){
					currArr[index] = (hmHourData.get(timestampHourList.get(i-1)));
					index++;
				}


				//Storing last three planned data into plannedArr
				ArrayList<Long> timestampListDeviation = new ArrayList<Long>(hmDeletedProjected.keySet());
				index = 0;
				
				if(timestampListDeviation.size() != 0){
					for(int i=1; i < 4; i++){					
						// Also filled newest first, so each index pairs an actual hour with the
						// deleted entry at the same position counted from the end.
						plannedArr[index] = hmDeletedProjected.get(timestampListDeviation.get(timestampListDeviation.size() - i));
					
						index++;
					}

					//Deviation -- (currArr - PlannedArr)/PlannedArr

					for(int i=0; i < devArray.length ; i++){				
						devArray[i] = (currArr[i] - plannedArr[i])/plannedArr[i];
					}				

					// The weights run from newest to oldest; deviations of 0.1, 0.0 and -0.1 give
					// 0.05 + 0 - 0.02 = 0.03.
					avgDev = 0.5*devArray[0] + 0.3*devArray[1] + 0.2*devArray[2];
				}
			
			}


			// The marker is read only for the log line below.
			long count = kpiProjectedGraphDTO.getMarker();

			//To calculate Projected Data
			if(hmHourData.size() != 0){
				
				timestampList = new ArrayList<Long>(hmPlannedData.keySet());
				int multVal = 0;
				LinkedHashMap<Long,Double> hmProjectedDataClear = new LinkedHashMap<Long,Double>();
				
				// Starts at the first planned hour without actual data. Each such hour must also
				// be a key in the current projection; otherwise unboxing throws and the catch
				// leaves the DTO's projection unchanged.
				for(int i= hmHourData.size(); i < timestampList.size(); i++){
					Double projectedVal = hmProjectedData.get(timestampList.get(i));

					// The deviation fades with distance: with avgDev 0.1 and projected values of
					// 100, the next three hours become 110, 105 and about 103.33.
					projectedVal = projectedVal+(1.0/(1+multVal))*avgDev*projectedVal;
					hmProjectedDataClear.put(timestampList.get(i), projectedVal);

					multVal++;
				}


				(kpiProjectedGraphDTO).setProjectedData(hmProjectedDataClear);

			}

			
			if(ModuleDebugLevel.KPILogs > 0){
				Log.debugLogAlways(className, "getProjectedData", "", "", "marker = " + count + ", hmPlannedData = " + hmPlannedData);
			}
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "getProjectedData", "", "", "Exception = ", e);
		}
		
		return null;

	}


	public KPIProjectedGraphDTO getKpiProjectedGraphDTO() {
		return kpiProjectedGraphDTO;
	}


	/**
	 * Must be called before initializeValue or getProjectedData, which read and replace maps
	 * inside this object.
	 */
	public void setKpiProjectedGraphDTO(KPIProjectedGraphDTO kpiProjectedGraphDTO) {
		this.kpiProjectedGraphDTO = kpiProjectedGraphDTO;
	}


	public TimeBasedTestRunData getLastYearTbtrd() {
		return lastYearTbtrd;
	}


	/**
	 * The data given here is what initializeValue turns into last-year hourly values.
	 */
	public void setLastYearTbtrd(TimeBasedTestRunData lastYearTbtrd) {
		this.lastYearTbtrd = lastYearTbtrd;
	}


	public TimeBasedTestRunData getCurrYearTbtrd() {
		return currYearTbtrd;
	}


	public void setCurrYearTbtrd(TimeBasedTestRunData currYearTbtrd) {
		this.currYearTbtrd = currYearTbtrd;
	}
	
	
	
	


}
