package pac1.Bean;

import java.io.File;
import java.util.Vector;

/**
 * Which data of a test run a request wants: type 0 the whole run, 1 the last N minutes of it,
 * 2 the window from start to end time (epoch ms as strings, "NA" when not given), with the
 * granularity (seconds per sample, -1 for the rtg interval) and two flags the caller sets.
 */
public class TestRunDataType {

	public static final int COMPLETE_TEST_RUN = 0;
	public static final int LAST_N_MINUTES = 1;
	public static final int SPECIFIED_TIME = 2;

	private int type;
	private int granularity;
	private int lastNMinutes;
	private String startTime;
	private String endTime;
	private boolean partitionMode;
	private boolean compareMode;

	public TestRunDataType(int type, int granularity, int lastNMinutes, String startTime, String endTime, boolean partitionMode, boolean compareMode) {
		this.type = type;
		this.granularity = granularity;
		this.lastNMinutes = lastNMinutes;
		this.startTime = startTime;
		this.endTime = endTime;
		this.partitionMode = partitionMode;
		this.compareMode = compareMode;
	}

	/** 1 when the run keeps its data in partitions (NS_WDIR/webapps/logs/TR<num>/<yyyyMMddHHmmss>), else 0. */
	public static int getTestRunPartitionType(int testRun) {
		File[] files = new File(Config.getWorkPath() + "/webapps/logs/TR" + testRun).listFiles();
		if (files != null)
			for (File file : files)
				if (file.isDirectory() && file.getName().matches("\\d{14}"))
					return 1;
		return 0;
	}

	/** The product of this machine as nsi_show_config -t names it (NS, NDE or NC); NS when it gives nothing. */
	public static String getProductName() {
		Vector<String> result = new CmdExec().getResultByCommand("nsi_show_config", "-t", 0, "netstorm", "root");
		if (result == null || result.size() == 0 || result.lastElement().trim().isEmpty())
			return "NS";
		return result.lastElement().trim();
	}

	public int getType() {
		return type;
	}

	public int getGranularity() {
		return granularity;
	}

	public int getLastNMinutes() {
		return lastNMinutes;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public boolean isPartitionMode() {
		return partitionMode;
	}

	public boolean isCompareMode() {
		return compareMode;
	}

	/** Key of the request for maps of requests: type, granularity, minutes, start and end. */
	public String getHMapKey() {
		return type + "_" + granularity + "_" + lastNMinutes + "_" + startTime + "_" + endTime;
	}

	@Override
	public String toString() {
		return getHMapKey() + "_" + partitionMode + "_" + compareMode;
	}

	/**
	 * The granularity (seconds per sample) that a resolution key names: a number of seconds, or
	 * -1 (the rtg interval) for Auto and any other key.
	 */
	public static int getResolutionValueFromKey(String key) {
		return (key != null && key.trim().matches("\\d+")) ? Integer.parseInt(key.trim()) : -1;
	}

	/** Start of the window (epoch ms as a string, NA when not given), as a request's time range takes it. */
	public String getStartDateTime() {
		return startTime;
	}

	/** End of the window (epoch ms as a string, NA when not given). */
	public String getEndDateTime() {
		return endTime;
	}

	/** The phase the window is of: windows here are named by time alone, so NA. */
	public String getPhaseName() {
		return "NA";
	}

	public int getLastNMinutesValue() {
		return lastNMinutes;
	}

	/**
	 * The request a Last_<N>_Minutes key names (the last N minutes of the run); any other key is
	 * the whole run.
	 */
	public static TestRunDataType getTestRunDataTypeObjByLastNKey(String key) {
		java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?i)Last_(\\d+)_Minutes").matcher((key == null) ? "" : key.trim());
		if (matcher.matches())
			return new TestRunDataType(LAST_N_MINUTES, -1, Integer.parseInt(matcher.group(1)), "NA", "NA", false, false);
		return new TestRunDataType(COMPLETE_TEST_RUN, -1, 0, "NA", "NA", false, false);
	}
}
