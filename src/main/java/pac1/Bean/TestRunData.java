package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;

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
	/** The dashboard settings for aggregate and transposed data. */
	public DashboardConfig dashboardConfig = new DashboardConfig();
	/** Set once the run's hourly aggregate data is in a packet cache, up to the last day time (epoch ms). */
	private boolean aggregateCacheAvailable = false;
	private long aggrCacheLastDayTime = 0;
	/** Where the next transposition of the run's rtg data starts (epoch ms). */
	private long transLastDayTime = 0;
	/** The window that ReportData.getTestRunData was asked for (the whole run by default) and its samples, read on first use. */
	private TestRunDataType defaultTestRunDataType = new TestRunDataType(TestRunDataType.COMPLETE_TEST_RUN, -1, 0, "NA", "NA", false, false);
	private TimeBasedTestRunData defaultTimeBasedTestRunData = null;

	/** The run's time-based data sets by key (such as Last_60_Minutes, LAST_DAY), and the keys in the order they were put. */
	public HashMap<String, TimeBasedTestRunData> hMapTimeBasedTestRunData = new HashMap<String, TimeBasedTestRunData>();
	public ArrayList<String> timeBasedTestRunDataHashMapKeys = new ArrayList<String>();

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

	/** The aggregate directory whose data the aggregate cache holds (the hourly one). */
	public String getAggrDirName() {
		return "aggr_1h";
	}

	/** Sample interval (ms) of the aggregate cache's packets: one hour. */
	public int getAggrInterval() {
		return 60 * 60 * 1000;
	}

	public void setAggregateCacheAvailable(boolean aggregateCacheAvailable) {
		this.aggregateCacheAvailable = aggregateCacheAvailable;
	}

	public void setAggrCacheLastDayTime(long aggrCacheLastDayTime) {
		this.aggrCacheLastDayTime = aggrCacheLastDayTime;
	}

	public void setTransLastDayTime(long transLastDayTime) {
		this.transLastDayTime = transLastDayTime;
	}

	/** The time-based data of the run, made on first use. */
	public synchronized TimeBasedDataContainer getTimeBasedDataContainer() {
		if (timeBasedDataContainer == null)
			timeBasedDataContainer = new TimeBasedDataContainer(testRun, this);
		return timeBasedDataContainer;
	}

	public void setDefaultTestRunDataType(TestRunDataType defaultTestRunDataType) {
		this.defaultTestRunDataType = defaultTestRunDataType;
	}

	/** The samples of every graph of the run in its default window, read on first use; null when the run has no graph names. */
	public synchronized TimeBasedTestRunData getDefaultTimeBasedTestRunData() {
		if (defaultTimeBasedTestRunData == null && graphNames != null)
			defaultTimeBasedTestRunData = new ReportData(testRun).getReqTimeBasedTestRunData(true, defaultTestRunDataType.getStartTime(),
					defaultTestRunDataType.getEndTime(), "NA", -1, 0, false, interval, 1, "netstorm", graphNames.getGraphUniqueKeyDTO(), defaultTestRunDataType);
		return defaultTimeBasedTestRunData;
	}

	public void setTestNum(int testRun) {
		this.testRun = testRun;
	}

	/** Drops the time-based data sets of an earlier run. */
	public synchronized void initForNewTestRun() {
		hMapTimeBasedTestRunData.clear();
		timeBasedTestRunDataHashMapKeys.clear();
	}

	public HashMap<String, TimeBasedTestRunData> getAllAvailableTestRunData() {
		return hMapTimeBasedTestRunData;
	}

	/** Keeps the data set under the key (a new key is also added to the key list). */
	public synchronized void insertDataInHashMap(String key, TimeBasedTestRunData timeBasedTestRunData) {
		if (!hMapTimeBasedTestRunData.containsKey(key))
			timeBasedTestRunDataHashMapKeys.add(key);
		hMapTimeBasedTestRunData.put(key, timeBasedTestRunData);
	}

	public TimeBasedTestRunData getTimeBasedTestRunDataByKey(String key) {
		return hMapTimeBasedTestRunData.get(key);
	}

	/**
	 * A live data packet of the run: appended to every data set but the LAST_DAY ones (whose
	 * owners add it themselves, minding the change of day); a last-N-minutes data set then keeps
	 * the samples of the N minutes up to the packet.
	 */
	public synchronized void putTestRunData(data packet) {
		for (java.util.Map.Entry<String, TimeBasedTestRunData> entry : hMapTimeBasedTestRunData.entrySet()) {
			TimeBasedTestRunData tbtrd = entry.getValue();
			if (tbtrd == null || entry.getKey().trim().startsWith("LAST_DAY"))
				continue;
			tbtrd.putTimeBasedTestRunData(packet);
			TestRunDataType type = tbtrd.getTestRunDataTypeObj();
			if (type != null && type.getType() == TestRunDataType.LAST_N_MINUTES)
				tbtrd.dropSamplesBefore((long) packet.getAbsTimeStamp() - type.getLastNMinutes() * 60000L + 1);
		}
	}
}
