package pac1.Bean.AlertEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Time helpers of the baselines: the start of the next hour and day, the hour of a time, the
 * dates of the days a baseline covers (MM/dd/yyyy), and the rates of per-minute and per-second
 * graphs.
 */
public class BaselineUtility
{
  /** Minutes and seconds in a sample of the data (one minute); rates divide by these. */
  public static int PROGRESS_INTERVAL_MINUTE_PM = 1;
  public static int PROGRESS_INTERVAL_SEC_PS = 60;

  private static final String DATE_FORMAT = "MM/dd/yyyy";

  private static Calendar hourStart(long ts)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(ts);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal;
  }

  private static Calendar dayStart(long ts)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(AlertUtility.getDateTS(ts));
    return cal;
  }

  /** Midnight that starts the day after ts. */
  public static long nextDayTimeStamp(long ts)
  {
    Calendar cal = dayStart(ts);
    cal.add(Calendar.DAY_OF_MONTH, 1);
    return cal.getTimeInMillis();
  }

  /** Start of the hour after ts. */
  public static long nextHourTimeStamp(long ts)
  {
    Calendar cal = hourStart(ts);
    cal.add(Calendar.HOUR_OF_DAY, 1);
    return cal.getTimeInMillis();
  }

  /** Start of the hour numHours before the current one. */
  public static long getPrevHrTimeStamp(int numHours)
  {
    Calendar cal = hourStart(System.currentTimeMillis());
    cal.add(Calendar.HOUR_OF_DAY, -numHours);
    return cal.getTimeInMillis();
  }

  /** Midnight numDays before today. */
  public static Calendar getPreviousTimeStamp(short numDays)
  {
    Calendar cal = dayStart(System.currentTimeMillis());
    cal.add(Calendar.DAY_OF_MONTH, -numDays);
    return cal;
  }

  /** Hour of the day (0-23) now. */
  public static byte getCurrentHourIdx()
  {
    return getCurrentHourIdx(System.currentTimeMillis());
  }

  /** Hour of the day (0-23) of ts. */
  public static byte getCurrentHourIdx(long ts)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(ts);
    return (byte) cal.get(Calendar.HOUR_OF_DAY);
  }

  /** Date (MM/dd/yyyy) numDays before the day of ts. */
  public static String getPrevDate(long ts, short numDays)
  {
    return getEventDate(getPrevDateInLong(numDays, ts));
  }

  /** Date (MM/dd/yyyy) of ts. */
  public static String getEventDate(long ts)
  {
    return new SimpleDateFormat(DATE_FORMAT).format(ts);
  }

  /** Midnight numDays before today. */
  public static long getPrevDateInLong(int numDays)
  {
    return getPrevDateInLong(numDays, System.currentTimeMillis());
  }

  /** Midnight numDays before the day of ts. */
  public static long getPrevDateInLong(int numDays, long ts)
  {
    Calendar cal = dayStart(ts);
    cal.add(Calendar.DAY_OF_MONTH, -numDays);
    return cal.getTimeInMillis();
  }

  /**
   * Label of row dayIdx of a baseline's per-day data: the date of the special day for an
   * event-day baseline (trend type 3), else the day's number.
   */
  public static String fillDayType(byte trendType, int dayIdx, ArrayList<SpecialDayConfiguration> specialDays)
  {
    if (trendType == 3 && specialDays != null && dayIdx < specialDays.size() && !specialDays.get(dayIdx).getDate().isEmpty())
      return getEventDate(specialDays.get(dayIdx).getDate().get(0));
    return "Day " + (dayIdx + 1);
  }
}
