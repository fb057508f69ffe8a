package pac1.Bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * The event days of a year (the days of pac1.Bean.AlertEx.EventDayConstants, in that order) and
 * their dates as MM/dd/yyyy. Any other day is a "Normal Day".
 */
public class Event_Days
{
  private static String className = "Event_Days";

  public static final String NORMAL_DAY = "Normal Day";

  /**
   * Event name to date (MM/dd/yyyy) in the year: New Year's Day (January 1), Valentine's Day
   * (February 14), Presidents' Day (third Monday of February), Thanksgiving Day (fourth Thursday of
   * November), Black Friday and Cyber Monday (1 and 4 days after it), Christmas Day (December 25).
   */
  public static LinkedHashMap<String, String> setEventDays(int year)
  {
    LinkedHashMap<String, String> eventDays = new LinkedHashMap<String, String>();
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    Calendar cal = Calendar.getInstance();
    cal.clear();

    cal.set(year, Calendar.JANUARY, 1);
    eventDays.put("New Year's Day", sdf.format(cal.getTime()));
    cal.set(year, Calendar.FEBRUARY, 14);
    eventDays.put("Valentine's Day", sdf.format(cal.getTime()));
    eventDays.put("Presidents' Day", sdf.format(getNthWeekDay(year, Calendar.FEBRUARY, Calendar.MONDAY, 3).getTime()));

    Calendar thanksGiving = getNthWeekDay(year, Calendar.NOVEMBER, Calendar.THURSDAY, 4);
    eventDays.put("Thanksgiving Day", sdf.format(thanksGiving.getTime()));
    thanksGiving.add(Calendar.DATE, 1);
    eventDays.put("Black Friday", sdf.format(thanksGiving.getTime()));
    thanksGiving.add(Calendar.DATE, 3);
    eventDays.put("Cyber Monday", sdf.format(thanksGiving.getTime()));

    cal.set(year, Calendar.DECEMBER, 25);
    eventDays.put("Christmas Day", sdf.format(cal.getTime()));

    Log.debugLog(className, "setEventDays", "", "", "year = " + year + ", eventDays = " + eventDays);
    return eventDays;
  }

  /** The event falling on the date (MM/dd/yyyy), else "Normal Day". */
  public static String getSpecialDay(String date)
  {
    try
    {
      int year = Integer.parseInt(date.trim().split("/")[2]);
      for(java.util.Map.Entry<String, String> entry : setEventDays(year).entrySet())
      {
        if(entry.getValue().equals(date.trim()))
          return entry.getKey();
      }
    }
    catch(Exception e)
    {
      Log.errorLog(className, "getSpecialDay", "", "", "Date is not in MM/dd/yyyy format. date = " + date);
    }
    return NORMAL_DAY;
  }

  /** The nth given weekday of the month, at midnight. */
  private static Calendar getNthWeekDay(int year, int month, int dayOfWeek, int n)
  {
    Calendar cal = Calendar.getInstance();
    cal.clear();
    cal.set(year, month, 1);
    while(cal.get(Calendar.DAY_OF_WEEK) != dayOfWeek)
      cal.add(Calendar.DATE, 1);
    cal.add(Calendar.DATE, 7 * (n - 1));
    return cal;
  }
}
