package pac1.Bean;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Date and time conversions between epoch milliseconds and text. A format is a SimpleDateFormat
 * pattern such as "MM/dd/yy HH:mm:ss"; a null time zone means the system (JVM default) zone.
 * Elapsed times are written as HH:mm:ss where the hours may pass 23.
 */
public class ExecutionDateTime
{
  /** Formats epoch milliseconds with the pattern in the given zone (null: the system zone). */
  public static String convertDateTimeStampToFormattedString(long timeStamp, String format, TimeZone timeZone)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    sdf.setTimeZone(timeZone == null ? getSystemTimeZone() : timeZone);
    return sdf.format(new Date(timeStamp));
  }

  /**
   * Same, with the zone given by its id such as "GMT+05:30" (null: the system zone). The time
   * stamp is a Long so that a call with a long and a bare null zone still picks the form above.
   */
  public static String convertDateTimeStampToFormattedString(Long timeStamp, String format, String timeZoneId)
  {
    return convertDateTimeStampToFormattedString(timeStamp.longValue(), format, timeZoneId == null ? null : TimeZone.getTimeZone(timeZoneId));
  }

  /**
   * Parses a date in the pattern in the given zone (null: the system zone) to epoch milliseconds.
   * Text that does not fit the pattern throws IllegalArgumentException.
   */
  public static long convertFormattedDateToMilliscond(String date, String format, TimeZone timeZone)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    sdf.setTimeZone(timeZone == null ? getSystemTimeZone() : timeZone);
    try
    {
      return sdf.parse(date).getTime();
    }
    catch(ParseException e)
    {
      throw new IllegalArgumentException("Date " + date + " is not in format " + format, e);
    }
  }

  /** Epoch milliseconds as MM/dd/yy HH:mm:ss in the system zone. */
  public static String getDateInFormattedString(long timeStamp)
  {
    return convertDateTimeStampToFormattedString(timeStamp, "MM/dd/yy HH:mm:ss", null);
  }

  /** Elapsed milliseconds as HH:mm:ss, for example 5,400,000 gives 01:30:00. */
  public static String getTimeInFormattedString(long timeInMillis)
  {
    return convertTimeToFormattedString(timeInMillis, ":");
  }

  /** Elapsed milliseconds as hours, minutes and seconds of two digits or more, joined by the separator. */
  public static String convertTimeToFormattedString(long timeInMillis, String separator)
  {
    long totalSeconds = timeInMillis / 1000;
    return String.format("%02d%s%02d%s%02d", totalSeconds / 3600, separator, (totalSeconds / 60) % 60, separator, totalSeconds % 60);
  }

  /** Elapsed time written as fields joined by the separator (HH:MM:SS, or MM:SS) to milliseconds. */
  public static long convertFormattedTimeToMillisecond(String time, String separator)
  {
    long totalSeconds = 0;
    for(String field : time.trim().split(Pattern.quote(separator)))
      totalSeconds = totalSeconds * 60 + Long.parseLong(field.trim());
    return totalSeconds * 1000;
  }

  /** True when the whole text is a real date in the pattern; 02/30/2020 in MM/dd/yyyy is not. */
  public static boolean isValidDate(String date, String format)
  {
    if(date == null)
      return false;
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    sdf.setLenient(false);
    ParsePosition position = new ParsePosition(0);
    Date parsed = sdf.parse(date.trim(), position);
    return parsed != null && position.getIndex() == date.trim().length();
  }

  /** True for an elapsed time HH:MM:SS.sss, such as 00:02:52.78; the hours may have more digits. */
  public static boolean isValidTimeFormatInHHMMSSsss(String time)
  {
    return time != null && time.matches("\\d{2,}:[0-5]\\d:[0-5]\\d\\.\\d{1,3}");
  }

  /** The start (00:00:00.000) of the day of the time stamp, in the system zone. */
  public static long resetTimeInDateTimeStamp(long timeStamp)
  {
    Calendar cal = Calendar.getInstance(getSystemTimeZone());
    cal.setTimeInMillis(timeStamp);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  /** Epoch milliseconds of 01/01 00:00:00 of the year in the zone (null: the system zone). */
  public static long getEpochTimeStamp(String year, TimeZone timeZone)
  {
    return convertFormattedDateToMilliscond("01/01/" + year.trim() + " 00:00:00", "MM/dd/yyyy HH:mm:ss", timeZone);
  }

  /** The time zone of this machine (the JVM default). */
  public static TimeZone getSystemTimeZone()
  {
    return TimeZone.getDefault();
  }

  /** A fixed zone GMT+hh:mm (or GMT-hh:mm) with the system zone's offset at this moment. */
  public static TimeZone getSystemTimeZoneGMTOffset()
  {
    int offsetMinutes = getSystemTimeZone().getOffset(System.currentTimeMillis()) / 60000;
    String sign = offsetMinutes < 0 ? "-" : "+";
    offsetMinutes = Math.abs(offsetMinutes);
    return TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60));
  }

  /** A space and the short name of the system zone now, such as " IST", to follow a printed time. */
  public static String getSystemTimeZoneInStr()
  {
    TimeZone timeZone = getSystemTimeZone();
    return " " + timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.SHORT);
  }
}
