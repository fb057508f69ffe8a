package pac1.Bean;

import java.io.File;
import java.util.ArrayList;

import pac1.Bean.GraphName.GraphNames;

/**
 * Report data of one test run (NS_WDIR/webapps/logs/TR<num>): its graph definitions and, from
 * its rtg data, the samples of a time window with the derived graphs computed over them.
 */
public class ReportData {

	private static String className = "ReportData";

	private int testRun = -1;

	/** The graph definitions made by the last createGraphNamesObj call. */
	public GraphNames graphNames = null;

	/** Set by report tools: the requests are then also written to the report debug log. */
	public boolean reporting = false;

	/** When set, every sample of a request is handed to it to be written as a packet of its derived graphs. */
	public RtgMsgGenerator rtgMsgGenerator = null;

	private DerivedDataDTO derivedDataDTO = null;

	/** Values kept per graph and sample: the value (average), min, max, count and sum of squares. */
	private static final int SAMPLE_VALUES = 5;

	/** Above 0 the requests are also printed. */
	private int debugLevel = 0;

	public ReportData(int testRun) {
		this.testRun = testRun;
	}

	public int getTestRun() {
		return testRun;
	}

	/** Milliseconds from the run's first data packet to its last (0 when they cannot be read). */
	public long getTestRunDuration() {
		return new PartitionInfoUtils().getTestRunDurationByTestRun(testRun, TestRunDataType.getTestRunPartitionType(testRun));
	}

	public void setDerivedDataDTO(DerivedDataDTO derivedDataDTO) {
		this.derivedDataDTO = derivedDataDTO;
	}

	/**
	 * Parses the newest gdf of the run: of its current partition (the .curPartition file) when the
	 * run is partitioned, else of the run directory. A missing gdf gives an object without groups.
	 */
	public GraphNames createGraphNamesObj() {
		Log.debugLog(className, "createGraphNamesObj", "", "", "testRun = " + testRun);
		graphNames = new GraphNames(testRun);
		return graphNames;
	}

	/**
	 * The samples of the graphs in the window that testRunDataType names (the whole run, its last
	 * N minutes, or start to end time in epoch ms), one per data packet (opcode 1) of the run's rtg
	 * files, oldest first, each read with the gdf of its own file version. For time graphs the
	 * sample is the average, kept with the packet's min, max, count and sum of squares. With derived graphs set (setDerivedDataDTO) they are computed over the
	 * samples, and with an RtgMsgGenerator set each sample is handed to it. The granularity is that
	 * of the rtg data; phase, user and the other arguments only go to the log.
	 */
	public TimeBasedTestRunData getReqTimeBasedTestRunData(boolean useGraphNamesCache, String startTime, String endTime, String phaseName, int granularity,
			int phaseId, boolean isDerivedData, int interval, int dataOption, String userName, GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO,
			TestRunDataType testRunDataType) {
		String request = "testRun = " + testRun + ", startTime = " + startTime + ", endTime = " + endTime + ", phaseName = " + phaseName + ", granularity = "
				+ granularity + ", phaseId = " + phaseId + ", interval = " + interval + ", user = " + userName + ", type = " + testRunDataType;
		Log.debugLog(className, "getReqTimeBasedTestRunData", "", "", request);
		if (reporting)
			Log.reportDebugLog(className, "getReqTimeBasedTestRunData", "", "", request);
		if (debugLevel > 0)
			System.out.println(request);

		long windowStart = Long.MIN_VALUE;
		long windowEnd = Long.MAX_VALUE;
		if (testRunDataType.getType() == TestRunDataType.SPECIFIED_TIME) {
			windowStart = PartitionInfoUtils.isNumeric(startTime) ? Long.parseLong(startTime) : windowStart;
			windowEnd = PartitionInfoUtils.isNumeric(endTime) ? Long.parseLong(endTime) : windowEnd;
		}
		GraphUniqueKeyDTO[] graphs = (arrGraphUniqueKeyDTO == null) ? new GraphUniqueKeyDTO[0] : arrGraphUniqueKeyDTO;
		ArrayList<Long> timeStamps = new ArrayList<Long>();
		ArrayList<Double> partitions = new ArrayList<Double>();
		ArrayList<double[]> values = new ArrayList<double[]>();

		SessionReportData sessionReportData = new SessionReportData(testRun);
		ArrayList<String> dirNames = new ArrayList<String>();
		for (Long partition : sessionReportData.getAvailableSessionList())
			dirNames.add(partition + "");
		if (dirNames.isEmpty())
			dirNames.add("");
		GraphNames latestGraphNames = null;
		for (String dirName : dirNames) {
			PartitionDataProperties props = new PartitionDataProperties();
			String dirPath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + (dirName.isEmpty() ? "" : "/" + dirName);
			for (int version : new PartitionInfoUtils().getPartitionAvailableGDFVersion(props, dirPath)) {
				GraphNames versionGraphNames = new GraphNames(useGraphNamesCache, testRun, null, null, null, dirName, version + "", false, false);
				if (versionGraphNames.getGroupGraphMap().size() == 0 || versionGraphNames.getSizeOfMsgData() <= 0)
					continue;
				latestGraphNames = versionGraphNames;
				readPackets(dirPath + "/rtgMessage.dat" + ((version > 0) ? "." + version : ""), versionGraphNames, graphs, windowStart, windowEnd, timeStamps,
						partitions, values);
			}
		}

		int first = 0;
		if (testRunDataType.getType() == TestRunDataType.LAST_N_MINUTES && timeStamps.size() > 0) {
			long from = timeStamps.get(timeStamps.size() - 1) - testRunDataType.getLastNMinutes() * 60000L;
			while (first < timeStamps.size() && timeStamps.get(first) <= from)
				first++;
		}
		TimeBasedTestRunData timeBasedTestRunData = new TimeBasedTestRunData();
		timeBasedTestRunData.setGraphNamesObj(latestGraphNames);
		timeBasedTestRunData.setTestRunDataTypeObj(testRunDataType);
		int numSamples = timeStamps.size() - first;
		timeBasedTestRunData.arrTimeStamp = new long[numSamples];
		timeBasedTestRunData.arrActivePartition = new double[numSamples];
		for (int i = 0; i < numSamples; i++) {
			timeBasedTestRunData.arrTimeStamp[i] = timeStamps.get(first + i);
			timeBasedTestRunData.arrActivePartition[i] = partitions.get(first + i);
		}
		for (int g = 0; g < graphs.length; g++) {
			double[][] stats = new double[SAMPLE_VALUES][numSamples];
			for (int i = 0; i < numSamples; i++)
				for (int k = 0; k < SAMPLE_VALUES; k++)
					stats[k][i] = values.get(first + i)[g * SAMPLE_VALUES + k];
			timeBasedTestRunData.putSampleData(graphs[g], stats[0]);
			timeBasedTestRunData.putSampleStats(graphs[g], stats[1], stats[2], stats[3], stats[4]);
		}

		if (derivedDataDTO != null && latestGraphNames != null) {
			DerivedDataProcessor derivedDataProcessor = new DerivedDataProcessor(derivedDataDTO, latestGraphNames);
			derivedDataProcessor.calculateDerivedData(timeBasedTestRunData);
			timeBasedTestRunData.setDerivedDataProcessor(derivedDataProcessor);
			if (rtgMsgGenerator != null) {
				for (int i = 0; i < numSamples; i++)
					rtgMsgGenerator.genAndWriteDataForTBTRDSample(derivedDataProcessor, i, rtgMsgGenerator.kpiGraphNamesObj, timeBasedTestRunData,
							timeBasedTestRunData.arrActivePartition[i]);
			}
		}
		Log.debugLog(className, "getReqTimeBasedTestRunData", "", "", "Samples = " + numSamples);
		return timeBasedTestRunData;
	}

	/**
	 * The same samples for a caller that also holds the run's live data object; stored runs are
	 * read from their rtg files whether or not it is given.
	 */
	public TimeBasedTestRunData getReqTimeBasedTestRunData(boolean useGraphNamesCache, String startTime, String endTime, String phaseName, int granularity,
			int phaseId, boolean isDerivedData, int interval, int dataOption, String userName, GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO,
			TestRunDataType testRunDataType, TestRunData testRunData) {
		return getReqTimeBasedTestRunData(useGraphNamesCache, startTime, endTime, phaseName, granularity, phaseId, isDerivedData, interval, dataOption,
				userName, arrGraphUniqueKeyDTO, testRunDataType);
	}

	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	/** Adds the data packets of the rtg file that lie in the window, with the graphs' values. */
	private void readPackets(String rtgFilePath, GraphNames versionGraphNames, GraphUniqueKeyDTO[] graphs, long windowStart, long windowEnd,
			ArrayList<Long> timeStamps, ArrayList<Double> partitions, ArrayList<double[]> values) {
		if (!new File(rtgFilePath).isFile())
			return;
		GraphUniqueKeyDTO[] versionGraphs = new GraphUniqueKeyDTO[graphs.length];
		for (int g = 0; g < graphs.length; g++)
			versionGraphs[g] = new GraphUniqueKeyDTO(graphs[g].getGroupId(), graphs[g].getGraphId(), graphs[g].getVectorName(), versionGraphNames);
		BinaryFileReader fileReader = new BinaryFileReader();
		fileReader.openFileStream(rtgFilePath);
		try {
			byte[] buffer = new byte[versionGraphNames.getSizeOfMsgData()];
			data packet = new data();
			packet.initForNewTimeBasedData(versionGraphNames);
			GraphStats graphStats = new GraphStats();
			while (fileReader.readPackets(buffer) == buffer.length) {
				packet.genRawData(buffer, null);
				long timeStamp = (long) packet.getAbsTimeStamp();
				if (packet.getOpcode() != 1 || timeStamp < windowStart || timeStamp > windowEnd)
					continue;
				double[] sample = new double[graphs.length * SAMPLE_VALUES];
				java.util.Arrays.fill(sample, Double.NaN);
				for (int g = 0; g < graphs.length; g++) {
					if (versionGraphs[g].getGraphDataIndex() < 0)
						continue;
					graphStats.setLastSample(Double.NaN);
					packet.getGraphStats(versionGraphs[g], graphStats);
					if (Double.isNaN(graphStats.getLastSample()))
						continue;
					double[] packetValues = { graphStats.getLastSample(), graphStats.getMinData(), graphStats.getMaxData(), graphStats.getCount(), graphStats.getSumSquare() };
					System.arraycopy(packetValues, 0, sample, g * SAMPLE_VALUES, SAMPLE_VALUES);
				}
				timeStamps.add(timeStamp);
				partitions.add(packet.getPartitionName());
				values.add(sample);
			}
		} finally {
			fileReader.closeFileStream();
		}
	}

	/**
	 * The run's data object with its graph definitions (those of createGraphNamesObj); they stay
	 * null when the run has no gdf. Start and end time (epoch ms) bound its default time-based data,
	 * the whole run when neither is given; the other arguments only go to the log.
	 */
	public TestRunData getTestRunData(int granularity, int dataOption, GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO, String startTime, String endTime,
			String phaseName, String userName) {
		Log.debugLog(className, "getTestRunData", "", "", "testRun = " + testRun + ", startTime = " + startTime + ", endTime = " + endTime + ", phaseName = " + phaseName);
		TestRunData testRunData = new TestRunData(testRun);
		if (PartitionInfoUtils.isNumeric(startTime) || PartitionInfoUtils.isNumeric(endTime))
			testRunData.setDefaultTestRunDataType(new TestRunDataType(TestRunDataType.SPECIFIED_TIME, granularity, 0, startTime, endTime, false, false));
		GraphNames runGraphNames = createGraphNamesObj();
		if (runGraphNames.getGroupGraphMap().size() > 0)
			testRunData.graphNames = runGraphNames;
		return testRunData;
	}
}
