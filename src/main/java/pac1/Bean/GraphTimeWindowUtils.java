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
}
