/*
 * Holds the parameters of one KPI comparison graph request: the test run, a time window kept both
 * as long values and as date and time strings that default to "NA", event-day, baseline, online
 * and filter flags, and per-series sample statistics. Most members are plain getters and setters.
 * The two date getters build Date objects from the string date and time fields unless an explicit
 * Date was set. genTBTRDGraphKey passes those Dates, with graphTimeSelected, to
 * GraphTimeWindowUtils to build a time key. The string fields or Date objects therefore need to be
 * set before the key is asked for.
 */
package pac1.Bean;

import java.util.Date;

public class KPICompareDTO
{
	/**
	 * Tag passed to Log.stackTraceLog in the catch blocks; the debug trace calls pass a literal
	 * class name instead.
	 */
	String className = "KPICompareDTO";
	private int    testRun;
	//Number of graph time units back from current time (live data)
	private int    nGraphTimeBack = 0;
	//Flag to store whether the request is for event day or not
	private boolean isEventDay = false;
	//Flag to store whether the request is for end date of multiple days or not
	private boolean isEndDate = false;
	//Flag to store dont filter this request or not
	private boolean dontFilterThisReq = false;
	//Flag to store whether event day name should be shown in graph legend or not
	private boolean useEventNameForLegend = false; 
	//Stores Event Day name
	private String eventDayName = null;
	//This field is used to hold derived graph time selected
	private String graphTimeSelected = null;
	
	//This field is used to hold the time key taken from graph time selected
	private String graphTimeKey = null;
	
	private boolean isBaseline = false;
	//Start Time
	private long    startTime = 0;

	//End Time
	private long    endTime   = 0;

	/**
	 * Filter window bounds, zero until set; in this class they are only stored and printed by
	 * toString.
	 */
	private long filterStartTimeStamp = 0;
	
	private long filterEndTimeStamp = 0;

	//Granularity
	private String  granularity = "-1";

	//Phase Name
	private String  phaseName = "NA";

	//Start Date
	private String  strStartDate = "NA";
	
	//End Date
	private String  strEndDate = "NA";
	
	//String start time
	private String strStartTime = "NA";
	
	//String End time
	private String strEndTime = "NA";

	//Measurement name
	private String  measurementName = "";

	//Time format type
	private String  timeFormat = "Elapsed";

	//Name to display on label
	private String testRunName = "NA";

	private String dataCenterName = "NA";
	
	//To check if change on day change option is selected 

	private boolean isChangeOnDayChange = false;

	private boolean isOnlineRequest = false;
	
	/**
	 * When non-null, each of these Dates takes precedence over its string date and time in the
	 * matching getter. Parsed results are never written back here, so every call without a set
	 * Date parses the strings again.
	 */
	private Date startDateObject = null;
	private Date endDateObject = null;
	private int graphIndex = 0;
	private String toolTip = "NA";

	/**
	 * Last sample timestamp and average count, one pair for the current series and one for the
	 * baseline; all start at zero and are only stored here.
	 */
	private long currLastSampleTimeStamp = 0;
	private int currAvgCount = 0;
	private long baseLastSampleTimeStamp = 0;
	private int baseAvgCount = 0;
	
	/**
	 * Both start at -1 rather than 0, so a caller reads -1 until the setter has been called.
	 */
	private int currBaseStatus = -1;
	private int todayDataItemCount = -1;
	
	int debugLevel = 0;
	
	
	public int getCurrBaseStatus() {
		return currBaseStatus;
	}

	public void setCurrBaseStatus(int currBaseStatus) {
		this.currBaseStatus = currBaseStatus;
	}

	/**
	 * TimeBasedTestRunData for current graph
	 */
	TimeBasedTestRunData tbtrd = null;
	
	private TestRunDataType testRunDataTypeObj = null;
	
	public KPICompareDTO()
	{
		
	}

	public String getGraphTimeSelected() {
		return graphTimeSelected;
	}

	public void setGraphTimeSelected(String graphTimeSelected) {
		this.graphTimeSelected = graphTimeSelected;
	}

	public String getGraphTimeKey() {
		return graphTimeKey;
	}

	public void setGraphTimeKey(String graphTimeKey) {
		this.graphTimeKey = graphTimeKey;
	}

	public boolean isUseEventNameForLegend() {
		return useEventNameForLegend;
	}

	public void setUseEventNameForLegend(boolean useEventNameForLegend) {
		this.useEventNameForLegend = useEventNameForLegend;
	}

	public TimeBasedTestRunData getTbtrd() {
		return tbtrd;
	}

	public void setTbtrd(TimeBasedTestRunData tbtrd) {
		this.tbtrd = tbtrd;
	}

	public int getTodayDataItemCount() {
		return todayDataItemCount;
	}

	public void setTodayDataItemCount(int todayDataItemCount) {
		this.todayDataItemCount = todayDataItemCount;
	}

	/*
	 * This function will return Date object corresponding to StartDate and StartTime*/
	public Date getStartDateObject()
	{
		// Returns null only when both start strings still hold "NA". If just one is "NA", it is
		// still joined and handed to the parser. A null string field makes equals throw, and the
		// catch turns that into a logged null.
		try
		{
			//if startDateObject is already set then return this field
			if(startDateObject != null)
			{
				return startDateObject;
			}
			else if(strStartDate.equals("NA") && strStartTime.equals("NA"))
			{
				return null;
			}
			// Each part is trimmed and the two are joined with a single space, so a time of "
			// 10:30:00 " becomes "10:30:00" after the date and matches the MM/dd/yy HH:mm:ss
			// pattern below.
			String dateTime = strStartDate.trim()+" "+strStartTime.trim();
			String format   = "MM/dd/yy HH:mm:ss";
			// Trace is written only when the KPI module debug level is above 3.
			if(ModuleDebugLevel.KPILogs > 3)
				Log.debugLogAlways("KPICompareDTO", "getStartDateObject", "", "", "dateTime = "+dateTime+", format = "+format);
			return (GraphTimeWindowUtils.getDateObject(dateTime, format));
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getStartDateObject", "", "", "Exception :", e);
			return null;
		}
	}
	
	/*
	 * This function will return Date object corresponding to EndDate and EndTime*/
	public Date getEndDateObject()
	{
		// Mirrors getStartDateObject for the end side. An explicit endDateObject wins, and both
		// end strings at "NA" give null. Otherwise the trimmed date and time are parsed with the
		// same pattern, and any failure is logged and returns null.
		try
		{
			if(endDateObject != null)
			{
				return endDateObject;
			}
			else if(strEndDate.equals("NA") && strEndTime.equals("NA"))
			{
				return null;
			}
			String dateTime = strEndDate.trim()+" "+strEndTime.trim();
			String format   = "MM/dd/yy HH:mm:ss";
			if(ModuleDebugLevel.KPILogs > 3)
				Log.debugLogAlways("KPICompareDTO", "getEndDateObject", "", "", "dateTime = "+dateTime+", format = "+format);
			return (GraphTimeWindowUtils.getDateObject(dateTime, format));
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getEndDateObject", "", "", "Exception :", e);
			return null;
		}
	}
	
	/**
	 * This function is called to generate TBTRD graph key time based on current object fields
	 * @return tbtrdGraphKey or null
	 */
	public String genTBTRDGraphKey()
	{
		// Without a selected graph time no key is built. Otherwise the selection and both Date
		// getters go to GraphTimeWindowUtils, and either Date may be null when its strings are
		// "NA". Exceptions are logged and give null, so a null result means either no selection or
		// a failure.
		try
		{
			if(graphTimeSelected == null)
				return null;
			else
				//Generate graph time key based on current object
				return (GraphTimeWindowUtils.getTBTRDGraphTimeKey(graphTimeSelected, getStartDateObject(), getEndDateObject()));
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "genTBTRDGraphKey", "", "", "Exception -", e);
			return null;
		}
	}
	public long getStartTime() {
		return startTime;
	}

	/**
	 * toString labels the start and end times as milliseconds.
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getGranularity() {
		return granularity;
	}

	public void setGranularity(String granularity) {
		this.granularity = granularity;
	}

	public String getPhaseName() {
		return phaseName;
	}

	public void setPhaseName(String phaseName) {
		this.phaseName = phaseName;
	}

	public TestRunDataType getTestRunDataTypeObj() {
		return testRunDataTypeObj;
	}

	public void setTestRunDataTypeObj(TestRunDataType testRunDataTypeObj) {
		this.testRunDataTypeObj = testRunDataTypeObj;
	}

	public String getStrStartDate() {
		return strStartDate;
	}

	public void setStrStartDate(String strStartDate) {
		this.strStartDate = strStartDate;
	}

	public String getStrEndDate() {
		return strEndDate;
	}

	public void setStrEndDate(String strEndDate) {
		this.strEndDate = strEndDate;
	}

	public String getStrStartTime() {
		return strStartTime;
	}

	public void setStrStartTime(String strStartTime) {
		this.strStartTime = strStartTime;
	}

	public String getStrEndTime() {
		return strEndTime;
	}

	public void setStrEndTime(String strEndTime) {
		this.strEndTime = strEndTime;
	}

	public String getMeasurementName() {
		return measurementName;
	}

	public void setMeasurementName(String measurementName) {
		this.measurementName = measurementName;
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public int getTestRun() {
		return testRun;
	}

	public void setTestRun(int testRun) {
		this.testRun = testRun;
	}

	public String getTestRunName() {
		return testRunName;
	}

	public void setTestRunName(String testRunName) {
		this.testRunName = testRunName;
	}

	public boolean isIsEventDay() {
		return isEventDay;
	}

	public void setIsEventDay(boolean isEventDay) {
		this.isEventDay = isEventDay;
	}

	public boolean isIsEndDate() {
		return isEndDate;
	}

	public void setIsEndDate(boolean isEndDate) {
		this.isEndDate = isEndDate;
	}

	public String getEventDayName() {
		return eventDayName;
	}

	public void setEventDayName(String eventDayName) {
		this.eventDayName = eventDayName;
	}

	public String getDataCenterName() {
		return dataCenterName;
	}

	public void setDataCenterName(String dataCenterName) {
		this.dataCenterName = dataCenterName;
	}

	public boolean isIsChangeOnDayChange() {
		return isChangeOnDayChange;
	}

	public void setIsChangeOnDayChange(boolean isChangeOnDayChange) {
		this.isChangeOnDayChange = isChangeOnDayChange;
	}

	public boolean isIsOnlineRequest() {
		return isOnlineRequest;
	}

	public void setIsOnlineRequest(boolean isOnlineRequest) {
		this.isOnlineRequest = isOnlineRequest;
	}

	public long getFilterStartTimeStamp() {
		return filterStartTimeStamp;
	}

	public void setFilterStartTimeStamp(long filterStartTimeStamp) {
		this.filterStartTimeStamp = filterStartTimeStamp;
	}

	public long getFilterEndTimeStamp() {
		return filterEndTimeStamp;
	}

	public void setFilterEndTimeStamp(long filterEndTimeStamp) {
		this.filterEndTimeStamp = filterEndTimeStamp;
	}

	/**
	 * A non-null Date overrides strStartDate and strStartTime in getStartDateObject; setting null
	 * makes it parse the strings again.
	 */
	public void setStartDateObject(Date startDateObject) {
		this.startDateObject = startDateObject;
	}

	/**
	 * Same override rule as setStartDateObject, applied to getEndDateObject.
	 */
	public void setEndDateObject(Date endDateObject) {
		this.endDateObject = endDateObject;
	}

	public boolean isDontFilterThisReq() {
		return dontFilterThisReq;
	}

	public void setDontFilterThisReq(boolean dontFilterThisReq) {
		this.dontFilterThisReq = dontFilterThisReq;
	}

	public int getnGraphTimeBack() {
		return nGraphTimeBack;
	}

	public void setnGraphTimeBack(int nGraphTimeBack) {
		this.nGraphTimeBack = nGraphTimeBack;
	}
	
	
	
	public int getGraphIndex() {
		return graphIndex;
	}

	public void setGraphIndex(int graphIndex) {
		this.graphIndex = graphIndex;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public long getCurrLastSampleTimeStamp() {
		return currLastSampleTimeStamp;
	}

	public void setCurrLastSampleTimeStamp(long currLastSampleTimeStamp) {
		this.currLastSampleTimeStamp = currLastSampleTimeStamp;
	}

	public int getCurrAvgCount() {
		return currAvgCount;
	}

	public void setCurrAvgCount(int currAvgCount) {
		this.currAvgCount = currAvgCount;
	}

	public long getBaseLastSampleTimeStamp() {
		return baseLastSampleTimeStamp;
	}

	public void setBaseLastSampleTimeStamp(long baseLastSampleTimeStamp) {
		this.baseLastSampleTimeStamp = baseLastSampleTimeStamp;
	}

	public int getBaseAvgCount() {
		return baseAvgCount;
	}

	public void setBaseAvgCount(int baseAvgCount) {
		this.baseAvgCount = baseAvgCount;
	}

	public boolean isBaseline() {
		return isBaseline;
	}

	public void setBaseline(boolean isBaseline) {
		this.isBaseline = isBaseline;
	}

	@Override
	public String toString() {
		// Lists most fields but leaves out granularity, isBaseline, isEndDate, the filter and
		// legend flags, nGraphTimeBack, the Date objects, graphIndex, toolTip, the sample
		// statistics and status counters, and the linked data objects.
		return "Test Run No.="+testRun+", Start time in milis="+startTime+", End Time in milis="+endTime+", Phase name="+phaseName+", start date ="+strStartDate+", start time ="+strStartTime+", End date = "+strEndDate+", End time="+strEndTime+", Measurement Name="+measurementName+", Time Format"+timeFormat+", Test run Name ="+testRunName+", eventDayName = "+eventDayName+", isEventDaySelected = "+isEventDay+", dataCenterName="+dataCenterName+", graphTimeKey ="+graphTimeKey+", isOnlineRequest = "+isOnlineRequest+", isChangeOnDayChange = "+isChangeOnDayChange+", graphTimeSelected = "+graphTimeSelected+", filterStartTimeStamp "+filterStartTimeStamp+", filterEndTimeStamp = "+filterEndTimeStamp ;
	}
	
	
}
