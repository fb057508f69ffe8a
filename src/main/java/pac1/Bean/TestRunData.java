package pac1.Bean;

/**
 * The live data of a running test run that the dashboard server keeps: the run it belongs to and
 * its time-based data (last day, last 10 minutes) kept current as packets arrive.
 */
public class TestRunData {

	private int testRun;
	private TimeBasedDataContainer timeBasedDataContainer = null;

	public TestRunData() {
		this(-1);
	}

	public TestRunData(int testRun) {
		this.testRun = testRun;
	}

	public int getTestRun() {
		return testRun;
	}

	/** The time-based data of the run, made on first use. */
	public synchronized TimeBasedDataContainer getTimeBasedDataContainer() {
		if (timeBasedDataContainer == null)
			timeBasedDataContainer = new TimeBasedDataContainer(testRun, this);
		return timeBasedDataContainer;
	}
}
