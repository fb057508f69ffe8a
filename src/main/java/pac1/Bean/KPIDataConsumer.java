/*
 * Keeps the KPI state of one data center for one test run. init() builds the ReportData and
 * TestRunData for the run, works out the granularity, and then registers one time-based data
 * object for each default key. The last-day key gets an explicit window that runs from midnight
 * plus three minutes up to now, and the start of the next day is stored in dateChangeTimeStamp.
 * putTimeBasedObject adds further keyed objects and evicts the non-default ones once a configured
 * limit is exceeded. init() must run first, because until then testRunData is null and
 * putTimeBasedObject catches the exception and returns false.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * CLASS ASSOCIATED WITH THIS DATA CENTER ONLY
 */
public class KPIDataConsumer {

	int testRunNum = 0;
	TestRunData testRunData = null;
	
	String dataCenterName = "";
	String dataCenterId = "";
	/**
	 * Reset to 0 each time a default time-based object registers successfully.
	 */
	long lastTimeStamp = 0;

	/**
	 * Set by initTimeBasedRequestForLastDay to the start of the next day, which is today's local
	 * midnight plus 86,400,000 ms.
	 */
	long dateChangeTimeStamp = 0;
	
	boolean recoveryInProgress = false;
	
	public String activePartitionName = null;
	
	//var for requested default TBTRD keys
	ArrayList<String> reqDefaultTBTRD = new ArrayList<String>(Arrays.asList("Last_60_Minutes","Last_240_Minutes","LAST_DAY_120"));
	
	/**
	 * Appended to and cleared through the synchronized methods below; the getter and setter expose
	 * or replace the list itself.
	 */
	private ArrayList<data> backUPQueue = new ArrayList<data>();
	
	ReportData rptData = null;
	
	/**
	 * Taken from the first default key's object, and only when that object is non-null.
	 */
	private int activeGDFVersion = 0;

	String className = "KPIDataConsumer";
	/**
	 * Copied from KPIDataContainer.debugLevel at construction; a value above 0 enables the entry
	 * logging in init and initTimeBasedTestRunDatas.
	 */
	int debugLevel = 1;
	
	/**
	 * Stays -1 until init divides the graph interval by 1000; for example, 60000 ms gives 60
	 * seconds.
	 */
	int granularity = -1;
	
	public KPIDataConsumer(int testRunNum, String dataCenterName, String dataCenterId) 
	{
		this.testRunNum = testRunNum;
		this.dataCenterName = dataCenterName;
		this.dataCenterId = dataCenterId;
		this.debugLevel = KPIDataContainer.debugLevel;
	}
	
	
	/**
	 * Any exception is printed and swallowed, so fields after the failing step stay unset; for
	 * example, if creating the graph names fails, granularity stays -1 and no default objects are
	 * registered.
	 */
	public void init()
	{
		try 
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "init", "", "", "Method Called testRunNum =" + testRunNum + ", dataCenterName = " + dataCenterName + ", dataCenterId = " + dataCenterId);
			
			rptData = new ReportData(testRunNum);
			
			testRunData = new TestRunData();
			testRunData.setTestNum(testRunNum);
			testRunData.graphNames = rptData.createGraphNamesObj();
			testRunData.initForNewTestRun();
			// interval is in milliseconds, granularity in seconds
			granularity = testRunData.graphNames.getInterval()/1000;
			
			// This must come after the steps above, because it reads rptData, testRunData and
			// granularity.
			initTimeBasedTestRunDatas();
		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * For each default key, asks rptData for a time-based object and stores it under that key in
	 * testRunData. The stored object may be null.
	 */
	private void initTimeBasedTestRunDatas()
	{
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "initTimeBasedTestRunDatas", "", "", "Method Called for default TBTRD keys = Last_60_Minutes and Last_240_Minutes");
					
			String key;
			for(int i = 0; i < reqDefaultTBTRD.size(); i++)
			{
				key = reqDefaultTBTRD.get(i);
				
				rptData.reporting = true;
				GraphUniqueKeyDTO[] graphUniqueKeyDTO = rptData.graphNames.getGraphUniqueKeyDTO();
				TestRunDataType testRunDataType;
				TimeBasedTestRunData tbtrd = null; 
				// LAST_DAY keys get epoch-millisecond start and end strings with type 1; every
				// other key passes "NA" and relies on the type looked up from the key.
				if(key.startsWith("LAST_DAY"))
				{
					testRunDataType = initTimeBasedRequestForLastDay();
					tbtrd = rptData.getReqTimeBasedTestRunData(false, testRunDataType.getStartDateTime(), testRunDataType.getEndDateTime(), "NA", granularity, 1, false, rptData.graphNames.getInterval(), 9, "netstorm", graphUniqueKeyDTO, testRunDataType, testRunData); 
					
				}
				else
				{
					testRunDataType = TestRunDataType.getTestRunDataTypeObjByLastNKey(key);
					tbtrd = rptData.getReqTimeBasedTestRunData(false, "NA", "NA", "NA", granularity, testRunDataType.getType(), false, rptData.graphNames.getInterval(), 9, "netstorm", graphUniqueKeyDTO, testRunDataType, testRunData);
				
				}
				
				// A null result is only logged here; the insert below still runs with null.
				if(tbtrd == null)
				{
					Log.errorLog(className, "initTimeBasedTestRunDatas", "", "", "TimeBasedTestRunData comming null for key = " + key);
				}
				else
				{
					lastTimeStamp = 0L;
					
					Log.debugLogAlways(className, "initTimeBasedTestRunDatas", "", "", "tbtrd inserted into hashmap sucessfully for key = " + key + ", and lastTimeStmap = " + lastTimeStamp); 
					tbtrd.logInfo();
				}
				
				// Only the first key (Last_60_Minutes) sets the active GDF version. If that object
				// is null, the previous value is kept.
				if(i == 0 && (tbtrd != null) ){
					activeGDFVersion = tbtrd.getCurrentPartitionGDFVersion();
				}
				
				testRunData.insertDataInHashMap(key ,tbtrd);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * Returns a window that runs from today's local midnight plus 180 s up to the current time,
	 * with both ends as epoch milliseconds in strings. Example: called at 10:15:00, the window is
	 * 00:03:00 to 10:15:00 of the same day, and dateChangeTimeStamp becomes the following
	 * midnight. Returns null if any step throws.
	 */
	public TestRunDataType initTimeBasedRequestForLastDay()
	{
		TestRunDataType tRD = null;
		try 
		{
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Method Called. Current Day = " + ExecutionDateTime.convertDateTimeStampToFormattedString(System.currentTimeMillis(), "MM/dd/yy HH:mm:ss", null));
			
			Calendar calendar = Calendar.getInstance();
			int currDate = calendar.get(Calendar.DATE);
			// Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
			int currMonth = calendar.get(Calendar.MONTH) + 1;
			int currYear = calendar.get(Calendar.YEAR);
			
			// Parts are not zero-padded; for example, month 3 and day 7 give "3/7/" followed by
			// the year, and that text is parsed as-is with the MM/dd/yyyy pattern.
			String newDate = currMonth + "/" + currDate + "/" + currYear;
			String newTime = "00:00:00";
			String newDateTime = newDate + " " + newTime;
			
			Long millies = 1000L;
			// 24 * 60 * 60 * 1000 = 86,400,000 ms in one day.
			Long millisecInDay = 24 * 60 * 60 * millies;
			
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Date = " + currDate + ", currMonth = " + currMonth + ", currYear = " + currYear + ", dateString = " + newDate + ", timeString = " + newTime + ", dateTimeString = " + newDateTime);
			
			long testCurrMillies = System.currentTimeMillis();
			long startTimeMillies = ExecutionDateTime.convertFormattedDateToMilliscond(newDateTime, "MM/dd/yyyy HH:mm:ss", null);
			long diffTime = testCurrMillies - startTimeMillies;
			long endTimeMillies = startTimeMillies + millisecInDay; 
			// The start is moved 180 s (three minutes) past midnight.
			long startTimeMillies2 = startTimeMillies + 180 * millies;
			
			String nextDayTimeString = ExecutionDateTime.convertDateTimeStampToFormattedString(endTimeMillies, "MM/dd/yy HH:mm:ss", null);
			 
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "startTimeMillies = " + startTimeMillies2 + ", endTimeMillies = " + testCurrMillies + ", diffTime = " + diffTime);
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Start Date/Time = " + ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeMillies2, "MM/dd/yy HH:mm:ss", null));
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "End Date/Time = " + ExecutionDateTime.convertDateTimeStampToFormattedString(testCurrMillies, "MM/dd/yy HH:mm:ss", null));
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Diff Time = " + ExecutionDateTime.convertTimeToFormattedString(diffTime, ":"));
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Method Called. Next Day Time String = " + nextDayTimeString);			
			
			String startTimeStr = String.valueOf(startTimeMillies2);
			String endTimeStr = String.valueOf(testCurrMillies);

			dateChangeTimeStamp = endTimeMillies;
 			
			tRD = new TestRunDataType(2, -1, -1, startTimeStr, endTimeStr, true, false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return tRD;
	}
	
	/**
	 * Eviction runs only when the current count is strictly greater than the limit, and it runs
	 * before the new object is added. Example: with a limit of 10 and 11 objects, 3 of them
	 * default, the 8 others are removed and the new one makes 4. Adding an existing dataKey
	 * appends the key to the list again and replaces the map entry.
	 */
	public boolean putTimeBasedObject(String dataKey, TimeBasedTestRunData obj)
	{
		boolean status = false;
		try 
		{
			Log.debugLogAlways(className, "putTimeBasedObject", "", "", "Method Called. dataKey = " + dataKey);
			
			int availableTBTRDs = testRunData.getAllAvailableTestRunData().size();
			
			if(availableTBTRDs > KPIDataContainer.kpiTimeBasedObjectLimit)
			{
				Log.debugLogAlways(className, "putTimeBasedObject", "", "", "KPI Data Center " + dataCenterName + " exceeds configured Time Based data limit. availableTBTRD = " + availableTBTRDs + ", Limit = " + KPIDataContainer.kpiTimeBasedObjectLimit);
				
				//delete non-default objects now
				String key;
				for(int i = 0; i < testRunData.timeBasedTestRunDataHashMapKeys.size(); i++)
				{
					key = testRunData.timeBasedTestRunDataHashMapKeys.get(i);
					
					//check whether key is a default key
					if(reqDefaultTBTRD.contains(key) || key.trim().startsWith("LAST"))
					{
						// NOT DELETING THIS OBJECT
						Log.debugLogAlways(className, "putTimeBasedObject", "", "", "Skipping Default Time Based Object " + key + ".");
						continue;
					}
					else
					{
						// A key that is in the list but not in the map is left in the list.
						if(testRunData.hMapTimeBasedTestRunData.containsKey(key))
						{
							testRunData.hMapTimeBasedTestRunData.remove(key);
							testRunData.timeBasedTestRunDataHashMapKeys.remove(i);
							// Stepping back one is needed because remove(i) shifts the next key
							// into index i; without it, that key would be skipped.
							i--;
							
							Log.debugLogAlways(className, "putTimeBasedObject", "", "", "Watermark limit reached. Time Based Object for " + key + " deleted successfully from memory.");
						}
					}
				} //end of for loop
			}
			testRunData.timeBasedTestRunDataHashMapKeys.add(dataKey);
			testRunData.getAllAvailableTestRunData().put(dataKey, obj);
			status = true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return status;
	}
	
	public int getTestRunNum() 
	{
		return testRunNum;
	}

	public void setTestRunNum(int testRunNum) 
	{
		this.testRunNum = testRunNum;
	}

	public TestRunData getTestRunData() 
	{
		return testRunData;
	}

	public void setTestRunData(TestRunData testRunData) 
	{
		this.testRunData = testRunData;
	}

	public String getDataCenterName() 
	{
		return dataCenterName;
	}

	public void setDataCenterName(String dataCenterName) 
	{
		this.dataCenterName = dataCenterName;
	}

	public String getDataCenterId() 
	{
		return dataCenterId;
	}

	public void setDataCenterId(String dataCenterId) 
	{
		this.dataCenterId = dataCenterId;
	}

	public long getLastTimeStamp() 
	{
		return lastTimeStamp;
	}

	public void setLastTimeStamp(long lastTimeStamp) 
	{
		this.lastTimeStamp = lastTimeStamp;
	}

	public ReportData getRptData() {
		return rptData;
	}

	public void setRptData(ReportData rptData) {
		this.rptData = rptData;
	}

	public int getDebugLevel() {
		return debugLevel;
	}

	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	public ArrayList<data> getBackUPQueue() {
		return backUPQueue;
	}
	
	/**
	 * Synchronized on this instance, as clearBackupQueue is, so an add and a clear never
	 * interleave.
	 */
	public synchronized void putDataObjInBackupQueue(data dataObj)
	{
		this.backUPQueue.add(dataObj);
	}
	
	public synchronized void clearBackupQueue()
	{
		this.backUPQueue.clear();
	}

	public void setBackUPQueue(ArrayList<data> backUPQueue) {
		this.backUPQueue = backUPQueue;
	}
	
	public int getActiveGDFVersion() {
		return activeGDFVersion;
	}

	public void setActiveGDFVersion(int activeGDFVersion) {
		this.activeGDFVersion = activeGDFVersion;
	}

	public static void main(String[] args) 
	{
	}
}
