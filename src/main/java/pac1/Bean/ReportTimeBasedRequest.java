/*
 * Holds the parameters of one time-window report request for a test run and turns them into a
 * TestRunDataType descriptor plus a string key. A caller builds the object with a test run number
 * and then calls one init method. initRequest copies a window the caller supplies. The two day
 * methods work out midnight-to-23:59:59 bounds for today or yesterday. The minute methods build a
 * sliding window from the current start and end strings. The init methods set requestKey, and
 * getRequestKey and getTestRunDataTypeObj then read the results.
 */
package pac1.Bean;

import java.util.Calendar;

public class ReportTimeBasedRequest {
	/**
	 * Passed as the class name to every Log.debugLogAlways call, so log lines from all methods
	 * share one tag.
	 */
	private static String className = "ReportTimeBasedRequest";
	/**
	 * Has the same value, 1, that both day init methods write into requestType.
	 */
	public static byte REQUEST_TYPE_UPDATE = 1;
	public static String LAST_DAY_REQUEST = "LAST_DAY";
	public static String LAST_10_MINUTE_REQUEST = "Last_10_Minutes";
	/**
	 * Stays empty until an init method or setRequestKey runs, so a freshly built request has an
	 * empty key.
	 */
	private String requestKey = "";
	private TestRunDataType testRunDataTypeObj = null;
	/**
	 * Holds "NA" until it is set. The day methods replace it with epoch milliseconds as a decimal
	 * string, and the minute methods pass whatever it holds to TestRunDataType.
	 */
	private String startTime = "NA";
	private String endTime = "NA";
	/**
	 * Stays -1 until initRequest, setGranularity or initLastNMinutesRequest sets it.
	 */
	private int granularity = -1;
	private GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = null;
	private DerivedDataDTO derivedDataDTO  = null;
	private int interval = -1;
	private int testRun;
	private byte requestType = 0;
	/**
	 * Stays 0 until a day init method sets it to the midnight after the computed day, which is the
	 * start time plus 86,400,000 ms.
	 */
	private long dateChangeTimeStamp = 0;

	public ReportTimeBasedRequest(int testRun) {

		this.testRun = testRun;
	}

	/**
	 * Stores the caller's values without checking them. requestKey is taken from the descriptor's
	 * getHMapKey only when the descriptor is non-null; otherwise the earlier key is kept.
	 */
	public void initRequest(TestRunDataType testRunDataTypeObj, String startTime, String endTime, int granularity, int interval, GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO) {
		Log.debugLogAlways(className, "initRequest", "", "", "Method Called. startTime = " + startTime + ", endTime = " + endTime + ", granularity = " + granularity + ", interval = " + interval);

		this.testRunDataTypeObj = testRunDataTypeObj;
		this.startTime = startTime;
		this.endTime = endTime;
		this.granularity = granularity;
		this.interval = interval;
		this.arrGraphUniqueKeyDTO = arrGraphUniqueKeyDTO;
		if (testRunDataTypeObj != null) {
			requestKey = testRunDataTypeObj.getHMapKey();
		}

	}

	/**
	 * Builds a window from yesterday 00:00:00 to 23:59:59 in the default time zone. requestType
	 * and requestKey change first, and the time fields and descriptor change only at the end. If
	 * parsing throws, the exception is printed and the earlier start, end and descriptor remain.
	 */
	public void initTimeBasedRequestForYesterday() {
		try {
			long currDayTime = System.currentTimeMillis();
			String currentTime = ExecutionDateTime.convertDateTimeStampToFormattedString(currDayTime, "MM/dd/yy HH:mm:ss", null);
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Method Called. Current Day = " + currentTime);
			requestType = 1;
			requestKey = "yesterday";
			int currDate, currMonth, currYear;
			Calendar cal = Calendar.getInstance();
			// Calendar.add rolls the month and year when needed, so calling this on the first of a
			// month gives the last day of the previous month.
			cal.add(Calendar.DATE, -1);
			currDate = cal.get(Calendar.DATE);
			currMonth = cal.get(Calendar.MONTH);
			// Calendar.MONTH counts from zero, so a raw value of 2 becomes 3 in the date string.
			// Neither month nor day is zero-padded.
			currMonth++;
			currYear = cal.get(Calendar.YEAR);
			String dateString = currMonth + "/" + currDate + "/" + currYear;
			String timeString = "00:00:00";
			String startDateTimeString = dateString + " " + timeString;
			String endDateTimeString = dateString + " " + "23:59:59";
			long startTimeMillis;
			long endTimeMillis;
			long diffTime;

			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Date = " + currDate + ", currMonth = " + currMonth + ", currYear = " + currYear + ", dateString = " + dateString + ", timeString = " + timeString + ", startTimeString = " + startDateTimeString + ", endTimeString = " + endDateTimeString);

			startTimeMillis = ExecutionDateTime.convertFormattedDateToMilliscond(startDateTimeString, "MM/dd/yyyy HH:mm:ss", null);
			endTimeMillis = ExecutionDateTime.convertFormattedDateToMilliscond(endDateTimeString, "MM/dd/yyyy HH:mm:ss", null);
			// With no clock shift inside the day, this is 86,399,000 ms, the span from 00:00:00 to
			// 23:59:59. It is only logged.
			diffTime = endTimeMillis - startTimeMillis;
			long currTime = startTimeMillis + (86400 * 1000);// Adding 24 hours
			String currTimeStr = ExecutionDateTime.convertDateTimeStampToFormattedString(currTime, "MM/dd/yy HH:mm:ss", null);

			if (ModuleDebugLevel.KPILogs > 0) {

				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "startTimeMillies = " + startTimeMillis + ", endTimeMillies = " + endTimeMillis + ", diffTime = " + diffTime);
				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Start Date/Time = " + ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeMillis, "MM/dd/yy HH:mm:ss", null));
				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "End Date/Time = " + ExecutionDateTime.convertDateTimeStampToFormattedString(endTimeMillis, "MM/dd/yy HH:mm:ss", null));
				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Diff Time = " + ExecutionDateTime.convertTimeToFormattedString(diffTime, ":"));
				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Method Called. Next Day Time String = " + currTimeStr);
			}
			// The bounds are stored as plain millisecond numbers, not in the "MM/dd/yyyy" form
			// used to parse them.
			startTime = "" + startTimeMillis;
			endTime = "" + endTimeMillis;
			dateChangeTimeStamp = currTime;
			// The descriptor is built from the freshly computed strings, so it must follow the two
			// assignments above.
			testRunDataTypeObj = new TestRunDataType(2, -1, -1, startTime, endTime, true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same steps as the yesterday method but without moving the calendar back, so the window is
	 * today from 00:00:00 to 23:59:59. dateChangeTimeStamp becomes the next midnight, and the key
	 * is "last_day".
	 */
	public void initTimeBasedRequestForLastDay() {
		try {
			long currDayTime = System.currentTimeMillis();
			String currentTime = ExecutionDateTime.convertDateTimeStampToFormattedString(currDayTime, "MM/dd/yy HH:mm:ss", null);
			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Method Called. Current Day = " + currentTime);
			requestType = 1;
			requestKey = "last_day";
			int currDate, currMonth, currYear;
			Calendar cal = Calendar.getInstance();
			currDate = cal.get(Calendar.DATE);
			currMonth = cal.get(Calendar.MONTH);
			currMonth++;
			currYear = cal.get(Calendar.YEAR);
			String dateString = currMonth + "/" + currDate + "/" + currYear;
			String timeString = "00:00:00";
			String startDateTimeString = dateString + " " + timeString;
			String endDateTimeString = dateString + " " + "23:59:59";
			long startTimeMillis;
			long endTimeMillis;
			long diffTime;

			Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Date = " + currDate + ", currMonth = " + currMonth + ", currYear = " + currYear + ", dateString = " + dateString + ", timeString = " + timeString + ", startTimeString = " + startDateTimeString + ", endTimeString = " + endDateTimeString);

			startTimeMillis = ExecutionDateTime.convertFormattedDateToMilliscond(startDateTimeString, "MM/dd/yyyy HH:mm:ss", null);
			endTimeMillis = ExecutionDateTime.convertFormattedDateToMilliscond(endDateTimeString, "MM/dd/yyyy HH:mm:ss", null);
			diffTime = endTimeMillis - startTimeMillis;
			long currTime = startTimeMillis + (86400 * 1000);// Adding 24 hours
			String currTimeStr = ExecutionDateTime.convertDateTimeStampToFormattedString(currTime, "MM/dd/yy HH:mm:ss", null);

			if (ModuleDebugLevel.KPILogs > 0) {

				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "startTimeMillies = " + startTimeMillis + ", endTimeMillies = " + endTimeMillis + ", diffTime = " + diffTime);
				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Start Date/Time = " + ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeMillis, "MM/dd/yy HH:mm:ss", null));
				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "End Date/Time = " + ExecutionDateTime.convertDateTimeStampToFormattedString(endTimeMillis, "MM/dd/yy HH:mm:ss", null));
				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Diff Time = " + ExecutionDateTime.convertTimeToFormattedString(diffTime, ":"));
				Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Method Called. Next Day Time String = " + currTimeStr);
			}
			startTime = "" + startTimeMillis;
			endTime = "" + endTimeMillis;
			dateChangeTimeStamp = currTime;
			testRunDataTypeObj = new TestRunDataType(2, -1, -1, startTime, endTime, true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does not compute its own bounds. The descriptor receives whatever startTime and endTime
	 * hold, which is "NA" on a new object. The key is the same literal as LAST_10_MINUTE_REQUEST.
	 */
	public void initLast10MinuteRequest() {
		long currDayTime = System.currentTimeMillis();
		String currentTime = ExecutionDateTime.convertDateTimeStampToFormattedString(currDayTime, "MM/dd/yy HH:mm:ss", null);
		Log.debugLogAlways(className, "initLast10MinuteRequest", "", "", "Method Called. Current Day = " + currentTime);
		try {
			requestKey = "Last_10_Minutes";
			testRunDataTypeObj = new TestRunDataType(1, -1, 10, startTime, endTime, true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the descriptor and takes its key from getHMapKey, then updates the stored
	 * granularity and interval. If construction throws, all four fields keep their earlier values
	 * because the exception is caught before any assignment.
	 */
	public void initLastNMinutesRequest(int lastNMinutes, int interval) {
		long currDayTime = System.currentTimeMillis();
		String currentTime = ExecutionDateTime.convertDateTimeStampToFormattedString(currDayTime, "MM/dd/yy HH:mm:ss", null);
		Log.debugLogAlways(className, "initLastNMinutesRequest", "", "", "Method Called. Current Day = " + currentTime + ", lastNMinutes = " + lastNMinutes + ", granularity = " + interval + ", interval = " + interval);
		try {
			testRunDataTypeObj = new TestRunDataType(1, (interval / 1000), lastNMinutes, startTime, endTime, true, false);
			requestKey = testRunDataTypeObj.getHMapKey();
			// Integer division turns the millisecond interval into whole seconds. For example,
			// 60000 becomes 60 and 1500 becomes 1.
			this.granularity = (interval / 1000);
			this.interval = interval;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getRequestKey() {
		return requestKey;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public TestRunDataType getTestRunDataTypeObj() {
		return testRunDataTypeObj;
	}

	/**
	 * Replacing the descriptor here does not update requestKey. Call setRequestKey as well if the
	 * key must follow the descriptor.
	 */
	public void setTestRunDataTypeObj(TestRunDataType testRunDataTypeObj) {
		this.testRunDataTypeObj = testRunDataTypeObj;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getGranularity() {
		return granularity;
	}

	public void setGranularity(int granularity) {
		this.granularity = granularity;
	}

	public int getTestRun() {
		return testRun;
	}

	public void setTestRun(int testRun) {
		this.testRun = testRun;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public byte getRequestType() {
		return requestType;
	}

	public void setRequestType(byte requestType) {
		this.requestType = requestType;
	}

	/**
	 * Returns 0 unless a day init method or the setter has run. After a day init it is the epoch
	 * millisecond of the next midnight.
	 */
	public long getDateChangeTimeStamp() {
		return dateChangeTimeStamp;
	}

	public void setDateChangeTimeStamp(long dateChangeTimeStamp) {
		this.dateChangeTimeStamp = dateChangeTimeStamp;
	}

	public GraphUniqueKeyDTO[] getArrGraphUniqueKeyDTO() {
		return arrGraphUniqueKeyDTO;
	}

	public void setArrGraphUniqueKeyDTO(GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO) {
		this.arrGraphUniqueKeyDTO = arrGraphUniqueKeyDTO;
	}

	public DerivedDataDTO getDerivedDataDTO() {
		return derivedDataDTO;
	}

	public void setDerivedDataDTO(DerivedDataDTO derivedDataDTO) {
		this.derivedDataDTO = derivedDataDTO;
	}

	@Override
	public String toString() {
		// Joins the core fields into one string, which is useful for logging a request.
		// arrGraphUniqueKeyDTO and derivedDataDTO are not included.
		return "Test Run = " + testRun + "Start Time = " + startTime + ", End Time = " + endTime + ", interval = " + interval + ", requestKey = " + requestKey + ", requestType = " + requestType + ", granularity = " + granularity;
	}

	public static void main(String[] args) {
	}
}
