package pac1.Bean;

import java.io.Serializable;

/**
 * The Info (header) line of a gdf: header length, size of one rtg packet (message data), the
 * progress interval in milliseconds and the test run's start date time.
 */
public class GDFInfoBean implements Serializable {

	private static final long serialVersionUID = -5981637052441837414L;

	private int headerLength = 0;
	private int sizeOfMsgData = 0;
	private int progressInterval = 0;
	private String testRunStartDateTime = "";
	/** Number of groups of the gdf; set by whoever knows it (the packet cache copies it between headers). */
	private int totalGroups = 0;

	public int getHeaderLength() {
		return headerLength;
	}

	public void setHeaderLength(int headerLength) {
		this.headerLength = headerLength;
	}

	public int getSizeOfMsgData() {
		return sizeOfMsgData;
	}

	public void setSizeOfMsgData(int sizeOfMsgData) {
		this.sizeOfMsgData = sizeOfMsgData;
	}

	public int getProgressInterval() {
		return progressInterval;
	}

	public void setProgressInterval(int progressInterval) {
		this.progressInterval = progressInterval;
	}

	public String getTestRunStartDateTime() {
		return testRunStartDateTime;
	}

	public void setTestRunStartDateTime(String testRunStartDateTime) {
		this.testRunStartDateTime = testRunStartDateTime;
	}

	public int getTotalGroups() {
		return totalGroups;
	}

	public void setTotalGroups(int totalGroups) {
		this.totalGroups = totalGroups;
	}

	@Override
	public String toString() {
		return "HeaderLength = " + headerLength + ", SizeOfMsgData = " + sizeOfMsgData + ", ProgressInterval = " + progressInterval
				+ ", TestRunStartDateTime = " + testRunStartDateTime;
	}
}
