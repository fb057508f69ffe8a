package pac1.Bean.AlertEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pac1.Bean.Event_Days;

/**
 * Tells whether a day is one of the event days (EventDayConstants), whose dates Event_Days
 * gives.
 */
public class AlertEventDays
{
  /** The EventDayConstants code of the day of cal, or -1 on a normal day. */
  public static byte isEventDay(Calendar cal)
  {
    String date = new SimpleDateFormat("MM/dd/yyyy").format(cal.getTime());
    return (byte) new ArrayList<String>(Event_Days.setEventDays(cal.get(Calendar.YEAR)).values()).indexOf(date);
  }
}
