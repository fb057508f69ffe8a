package pac1.Bean.Har;

import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.rptUtilsBean;

/**
 * Helpers of the HAR report code.
 */
public class HarUtils {
	private static final String className = "HarUtils";

	/**
	 * Start and end of a report's time period in epoch milliseconds, as {start, end}; {-1, -1}
	 * where no period is given or it cannot be read. The period is "start_end": for a continuous
	 * (NDE) test run two dates as MM/dd/yyyy HH:mm:ss, otherwise two elapsed times HH:MM:SS from
	 * the start of the test run.
	 */
	public static long[] getStartEndTime(String timePeriod, int testRun, boolean isNDE) {
		long[] arr = new long[] { -1, -1 };
		if (timePeriod == null || timePeriod.trim().equals(""))
			return arr;
		try {
			String[] times = timePeriod.split("_");
			if (isNDE) {
				arr[0] = ExecutionDateTime.convertFormattedDateToMilliscond(times[0].trim(), "MM/dd/yyyy HH:mm:ss", null);
				arr[1] = ExecutionDateTime.convertFormattedDateToMilliscond(times[1].trim(), "MM/dd/yyyy HH:mm:ss", null);
			} else {
				long cavEpochTime = rptUtilsBean.getCavEpochTime(testRun);
				if (cavEpochTime < 0) {
					Log.errorLog(className, "getStartEndTime", "", "", "Test run " + testRun + " has no start time.");
					return arr;
				}
				arr[0] = cavEpochTime * 1000 + ExecutionDateTime.convertFormattedTimeToMillisecond(times[0], ":");
				arr[1] = cavEpochTime * 1000 + ExecutionDateTime.convertFormattedTimeToMillisecond(times[1], ":");
			}
		} catch (Exception e) {
			Log.errorLog(className, "getStartEndTime", "", "", "Time period '" + timePeriod + "' cannot be read. " + e);
			return new long[] { -1, -1 };
		}
		if (ModuleDebugLevel.harReportLogs > 1)
			Log.debugLog(className, "getStartEndTime", "", "", "Time period " + timePeriod + " = " + arr[0] + " to " + arr[1]);
		return arr;
	}
}
