/*
 * Computes the millisecond timestamps of the next whole hour and the next midnight from the
 * default Calendar, and writes them onto a BaseLineThreshold. nextHourTimeStamp also stores the
 * current hour of day in the static currHourIndex, which getCurrentHourIdx only reads back, so
 * callers must compute the next hour before asking for the index.
 */
package pac1.Bean.AlertEx;

import java.util.Calendar;
import java.util.Date;

import pac1.Bean.Log;

public class AlertScheduleUtility {
	
	private static String className = "AlertScheduleUtility";
	/**
	 * Written only by nextHourTimeStamp; stays 0 until that method first runs.
	 */
	private static int currHourIndex = 0;
	/**
	 * Debug messages print only when this is above 2, so the default of 4 prints them.
	 */
	private static int alertDebugLevel = 4;
	
	public static void setAlertDebugLevel(int debugLevel) {
		alertDebugLevel = debugLevel;
	}
	
	/**
	 * Returns 0 if the Calendar work throws.
	 */
	private static long nextHourTimeStamp() {
		long nextHourTimeStamp = 0;
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className,"nextHourTimeStamp","","","method called.");
		try
		{
			Calendar nextHour =Calendar.getInstance();
			// Captured before any field changes, e.g. 14 at 14:37.
			currHourIndex = nextHour.get(Calendar.HOUR_OF_DAY);
			nextHour.set(Calendar.MINUTE, 0);
			nextHour.set(Calendar.SECOND, 0);
			nextHour.set(Calendar.MILLISECOND, 0);
			// Adds one to the current hour, so 14:37 becomes 15:00:00.000; at 23:xx the hour
			// becomes 24, which a lenient Calendar rolls into midnight of the next day.
			nextHour.set(Calendar.HOUR_OF_DAY, nextHour.getTime().getHours()+1);
			nextHourTimeStamp = nextHour.getTimeInMillis();
			if(alertDebugLevel > 2)
				Log.debugLogAlways(className, "nextHourTimeStamp", "", "", "Set nextHourTimeStamp = "+new Date(nextHourTimeStamp));
			if(alertDebugLevel > 2)
				Log.debugLogAlways(className,"nextHourTimeStamp","","","Method ends.");
		}catch(Exception ex) {
			Log.stackTraceLog(className, "nextHourTimeStamp", "", "", "Exception- ",ex);
		}
		return nextHourTimeStamp;
	}
	private static int getCurrentHourIdx() {
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className,"getCurrentHourIdx","","","method called... Current Hour Index = "+currHourIndex);
		return currHourIndex;
	}
	public static long nextDayTimeStamp()
	{
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className, "nextDayTimeStamp", "", "", "Method called.");
		// Stays 0 if an exception is caught.
		long nextDayTimeStamp = 0;
		try
		{
			Calendar nextDay = Calendar.getInstance();
			nextDay.set(Calendar.HOUR_OF_DAY, 0);
			nextDay.set(Calendar.MINUTE, 0);
			nextDay.set(Calendar.SECOND, 0);
			nextDay.set(Calendar.MILLISECOND, 0);

			// add carries across month and year ends, so the last day of a month yields midnight
			// on the first of the next.
			nextDay.add(Calendar.DAY_OF_MONTH, 1);

			nextDayTimeStamp = nextDay.getTimeInMillis();
			if(alertDebugLevel > 2)
				Log.debugLogAlways(className, "nextDayTimeStamp", "", "", "Set nextDayTimeStamp = "+new Date(nextDayTimeStamp));
			if(alertDebugLevel > 2)
				Log.debugLogAlways(className, "nextDayTimeStamp", "", "", "Method ended.");
			
		}catch(Exception ex){
			Log.stackTraceLog(className, "nextDayTimeStamp", "", "", "Exception- ",ex);
		}
		return nextDayTimeStamp;
	}
	
	public static void setNextHour(BaseLineThreshold baseLineThreshold) {
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className, "setNextHour", "", "", "Method called.");
		
		// nextHourTimeStamp must run before getCurrentHourIdx, since it refreshes the index that
		// the next line reads.
		baseLineThreshold.setNextHourTimeStamp(nextHourTimeStamp());
		baseLineThreshold.setCurrHourIndex(getCurrentHourIdx());
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className, "setNextHour", "", "", "Now BaseLineThreshold = "+baseLineThreshold);
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className, "setNextHour", "", "", "Method end.");
	}
	
	public static void setNextDayHour(BaseLineThreshold baseLineThreshold)
	{
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className, "setNextDayHour", "", "", "Method called.");
		// The day and hour stamps come from separate Calendar instances taken moments apart.
		baseLineThreshold.setNextDayTimeStamp(nextDayTimeStamp());
		baseLineThreshold.setNextHourTimeStamp(nextHourTimeStamp());
		baseLineThreshold.setCurrHourIndex(getCurrentHourIdx());
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className, "setNextDayHour", "", "", "Now BaseLineThreshold = "+baseLineThreshold);
		if(alertDebugLevel > 2)
			Log.debugLogAlways(className, "setNextDayHour", "", "", "Method ended.");
		
	}

}
