package pac1.Bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Graph time windows: the key of a window's time-based test run data, the date of an event day
 * in a year, and date strings parsed to Date objects.
 */
public class GraphTimeWindowUtils
{
  private static String className = "GraphTimeWindowUtils";

  /** Prefix of the key of a window from a start to an end time: SPECIFIED_TIME_<start ms>_<end ms>. */
  public static final String SPECIFIED_TIME_KEY = "SPECIFIED_TIME_";

  /** The date (MM/dd/yyyy) of the event day in the year (see Event_Days); "NA" when there is no such event. */
  public static String getDateForEvent(int year, String eventName)
  {
    String date = Event_Days.setEventDays(year).get(eventName);
    Log.debugLog(className, "getDateForEvent", "", "", "year = " + year + ", eventName = " + eventName + ", date = " + date);
    return (date == null) ? "NA" : date;
  }

  /**
   * The key of the time-based test run data of a window: with start and end dates the window
   * between them (SPECIFIED_TIME_<start ms>_<end ms>), else the selected graph time itself.
   */
  public static String getTBTRDGraphTimeKey(String graphTime, Date startDate, Date endDate)
  {
    if(startDate == null || endDate == null)
      return graphTime;
    return SPECIFIED_TIME_KEY + startDate.getTime() + "_" + endDate.getTime();
  }

  /**
   * The label of a graph time key as a view shows it: "Whole Scenario", "Last N Minutes" for a
   * number of minutes, "MM/dd/yy HH:mm:ss to MM/dd/yy HH:mm:ss" for a SPECIFIED_TIME_ window and
   * the special day's name for an event-day window; any other key as it is.
   */
  public static String getGraphTimeLabel(String graphTime, String specialDayName)
  {
    if(graphTime == null)
      return "";
    if(specialDayName != null && !specialDayName.trim().equals("") && !specialDayName.equals("NA") && !specialDayName.equals("undefined"))
      return specialDayName;
    if(graphTime.startsWith("Whole"))
      return "Whole Scenario";
    if(graphTime.matches("\\d+"))
      return "Last " + graphTime + " Minutes";
    if(graphTime.startsWith(SPECIFIED_TIME_KEY))
    {
      String[] times = graphTime.substring(SPECIFIED_TIME_KEY.length()).split("_");
      if(times.length == 2)
      {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
        return format.format(new Date(Long.parseLong(times[0]))) + " to " + format.format(new Date(Long.parseLong(times[1])));
      }
    }
    return graphTime;
  }

  /** The date string parsed with the format in the default time zone; null when it does not parse. */
  public static Date getDateObject(String dateTime, String format)
  {
    try
    {
      return new SimpleDateFormat(format).parse(dateTime);
    }
    catch(Exception e)
    {
      Log.errorLog(className, "getDateObject", "", "", "Date '" + dateTime + "' does not match format " + format);
      return null;
    }
  }

  /**
   * Checks a request for the time-based data of a test run's window and gives the key that the
   * data is kept and read under (see getTBTRDGraphTimeKey; GraphDataProvider reads it). Start and
   * end are needed and in order; otherwise the reason goes to errMsg and null is returned.
   */
  public static String chkAndCreateReqTBTRD(int testRun, String graphTime, Date startDate, Date endDate, String granularity, String specialDayName,
      GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO, boolean isDerived, StringBuffer errMsg)
  {
    Log.debugLog(className, "chkAndCreateReqTBTRD", "", "", "testRun = " + testRun + ", graphTime = " + graphTime + ", start = " + startDate + ", end = "
        + endDate + ", granularity = " + granularity + ", specialDay = " + specialDayName);
    if(startDate == null || endDate == null || startDate.after(endDate))
    {
      errMsg.append("Start and end time of the window are not valid.");
      return null;
    }
    return getTBTRDGraphTimeKey(graphTime, startDate, endDate);
  }

  /** Today's local midnight (epoch ms). */
  public static long getTodayStartTimeStamp()
  {
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
    calendar.set(java.util.Calendar.MINUTE, 0);
    calendar.set(java.util.Calendar.SECOND, 0);
    calendar.set(java.util.Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  /**
   * The request a graph time key names: SPECIFIED_TIME_<start ms>_<end ms>, a request key
   * (TestRunDataType.getHMapKey: type_granularity_minutes_start_end), Last_<N>_Minutes or
   * Last_<N>_hour(s), anything else the whole run. The granularity is seconds or Auto (the rtg
   * interval).
   */
  public static GraphTimeRequestHandler getGraphTimeRequestHandlerByGraphTimeKey(String graphTimeKey, int testRun, String granularity, int interval,
      GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO, DerivedDataDTO derivedDataDTO)
  {
    int gran = TestRunDataType.getResolutionValueFromKey(granularity);
    String key = (graphTimeKey == null) ? "" : graphTimeKey.trim();
    String[] fields = key.split("_");
    TestRunDataType testRunDataType;
    if(key.startsWith(SPECIFIED_TIME_KEY) && fields.length == 4)
      testRunDataType = new TestRunDataType(TestRunDataType.SPECIFIED_TIME, gran, 0, fields[2], fields[3], false, false);
    else if(key.matches("\\d+_-?\\d+_-?\\d+_[^_]+_[^_]+"))
      testRunDataType = new TestRunDataType(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), fields[3], fields[4], false, false);
    else if(key.matches("(?i)Last_\\d+_hours?"))
      testRunDataType = new TestRunDataType(TestRunDataType.LAST_N_MINUTES, gran, Integer.parseInt(fields[1]) * 60, "NA", "NA", false, false);
    else
    {
      TestRunDataType lastN = TestRunDataType.getTestRunDataTypeObjByLastNKey(key);
      testRunDataType = new TestRunDataType(lastN.getType(), gran, lastN.getLastNMinutes(), "NA", "NA", false, false);
    }
    Log.debugLog(className, "getGraphTimeRequestHandlerByGraphTimeKey", "", "", "graphTimeKey = " + graphTimeKey + ", type = " + testRunDataType);
    return new GraphTimeRequestHandler(testRun, testRunDataType, interval, arrGraphUniqueKeyDTO, derivedDataDTO);
  }

  /** The time-based data the request names, with its derived graphs computed where it has them. */
  public static TimeBasedTestRunData getTBTRDByGraphTimeRequestHandler(GraphTimeRequestHandler handler)
  {
    ReportData reportData = new ReportData(handler.getTestRun());
    reportData.createGraphNamesObj();
    if(handler.getDerivedDataDTO() != null)
      reportData.setDerivedDataDTO(handler.getDerivedDataDTO());
    return reportData.getReqTimeBasedTestRunData(true, handler.getStartTime(), handler.getEndTime(), handler.getPhaseName(), handler.getGranularity(), 1,
        handler.getDerivedDataDTO() != null, handler.getInterval(), 9, "netstorm", handler.getArrActiveGraphUniqueKeyDTO(), handler.getTestRunDataTypeObj());
  }

  /**
   * The start date (MM/dd/yyyy, with HH:mm:ss when withTime) of the window of a graph time key
   * (a SPECIFIED_TIME_ key or a request key with a start time); today for any other window.
   */
  public static String getStartDateFromGraphTimeKey(String graphTimeKey, boolean withTime)
  {
    long start = System.currentTimeMillis();
    String[] fields = (graphTimeKey == null) ? new String[0] : graphTimeKey.split("_");
    if(graphTimeKey != null && graphTimeKey.startsWith(SPECIFIED_TIME_KEY) && fields.length == 4 && fields[2].matches("\\d+"))
      start = Long.parseLong(fields[2]);
    else if(fields.length == 5 && fields[3].matches("\\d+"))
      start = Long.parseLong(fields[3]);
    return new SimpleDateFormat(withTime ? "MM/dd/yyyy HH:mm:ss" : "MM/dd/yyyy").format(new Date(start));
  }
}
