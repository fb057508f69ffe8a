package pac1.Bean;

/**
 * The partitions (sessions) a time window of a test run covers: the first and the last partition
 * name and the window's start and end time stamps (epoch milliseconds).
 */
public class SessionDataInfo {

	private String firstSessionDataFile = null;
	private String lastSessionDataFile = null;
	private long startTimeStamp = 0;
	private long endTimeStamp = 0;

	public SessionDataInfo(String firstSessionDataFile, String lastSessionDataFile, long startTimeStamp, long endTimeStamp) {
		this.firstSessionDataFile = firstSessionDataFile;
		this.lastSessionDataFile = lastSessionDataFile;
		this.startTimeStamp = startTimeStamp;
		this.endTimeStamp = endTimeStamp;
	}

	public String getFirstSessionDataFile() {
		return firstSessionDataFile;
	}

	public String getLastSessionDataFile() {
		return lastSessionDataFile;
	}

	public long getStartTimeStamp() {
		return startTimeStamp;
	}

	public long getEndTimeStamp() {
		return endTimeStamp;
	}

	public void setStartTimeStamp(long startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}

	public void setEndTimeStamp(long endTimeStamp) {
		this.endTimeStamp = endTimeStamp;
	}

	@Override
	public String toString() {
		return "FirstSessionDataFile = " + firstSessionDataFile + ", LastSessionDataFile = " + lastSessionDataFile + ", StartTimeStamp = "
				+ startTimeStamp + ", EndTimeStamp = " + endTimeStamp;
	}
}
