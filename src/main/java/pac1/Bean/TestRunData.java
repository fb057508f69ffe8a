package pac1.Bean;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.dashboard.data.TestRunPacketCache;

/**
 * The live data of a running test run that the dashboard server keeps: the run it belongs to and
 * its time-based data (last day, last 10 minutes) kept current as packets arrive.
 */
public class TestRunData {

	private int testRun;
	private TimeBasedDataContainer timeBasedDataContainer = null;
	/** Sample interval (ms) of the run's data packets, set by whoever feeds them. */
	public int interval = 0;
	/** The graph definitions of the run, set by ReportData.getTestRunData; null when the run has none. */
	public GraphNames graphNames = null;
	/** The run's recent data packets; whoever feeds them sizes it with init first. */
	private TestRunPacketCache testRunPacketCacheObj = new TestRunPacketCache(false);

	public TestRunData() {
		this(-1);
	}

	public TestRunData(int testRun) {
		this.testRun = testRun;
	}

	public int getTestRun() {
		return testRun;
	}

	public TestRunPacketCache getTestRunPacketCacheObj() {
		return testRunPacketCacheObj;
	}

	/** The time-based data of the run, made on first use. */
	public synchronized TimeBasedDataContainer getTimeBasedDataContainer() {
		if (timeBasedDataContainer == null)
			timeBasedDataContainer = new TimeBasedDataContainer(testRun, this);
		return timeBasedDataContainer;
	}
}
