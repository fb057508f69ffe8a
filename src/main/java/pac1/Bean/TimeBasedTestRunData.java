package pac1.Bean;

import java.util.LinkedHashMap;
import java.util.Map;

import pac1.Bean.GraphName.GraphNames;

/**
 * The samples of a test run in a time window: per sample its time stamp (epoch ms) and the
 * partition it was read from, per graph vector one value per sample (NaN where the graph had no
 * value), and the derived graphs computed over them.
 */
public class TimeBasedTestRunData {

	public long[] arrTimeStamp = new long[0];
	public double[] arrActivePartition = new double[0];
	private LinkedHashMap<GraphUniqueKeyDTO, double[]> hmSampleData = new LinkedHashMap<GraphUniqueKeyDTO, double[]>();
	/** Per graph vector read from packets, each sample's min, max, count and sum of squares (in that order). */
	private LinkedHashMap<GraphUniqueKeyDTO, double[][]> hmSampleStats = new LinkedHashMap<GraphUniqueKeyDTO, double[][]>();
	private DerivedDataProcessor derivedDataProcessor = null;
	/** The graph names the samples are read with (those of the newest gdf the data came from). */
	private GraphNames graphNamesObj = null;
	/** Opcode of the last packet handed to putTimeBasedTestRunData; samples read from rtg files are data packets (1). */
	private int prevOpCode = 1;
	/** The request the data was read for (set by ReportData.getReqTimeBasedTestRunData). */
	private TestRunDataType testRunDataTypeObj = null;

	public int getNumSamples() {
		return arrTimeStamp.length;
	}

	public double[] getSampleData(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		return hmSampleData.get(graphUniqueKeyDTO);
	}

	/**
	 * Statistics of one graph vector over the samples that have a value: min, max, average,
	 * standard deviation, count, sum of squares and the last sample. All are NaN (count 0) when
	 * the graph is not in this data or has no value.
	 */
	public GraphStats getGraphStatByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		return GraphStats.of(hmSampleData.get(graphUniqueKeyDTO));
	}

	/** The same statistics, filled into the given object (a new one when it is null), which is returned. */
	public GraphStats getGraphStatByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO, GraphStats graphStats) {
		return copyGraphStats(getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO), graphStats);
	}

	private static GraphStats copyGraphStats(GraphStats from, GraphStats to) {
		if (to == null)
			to = new GraphStats();
		to.setGraphValue(from.getGraphValue());
		to.setMinData(from.getMinData());
		to.setMaxData(from.getMaxData());
		to.setAvgData(from.getAvgData());
		to.setStdDev(from.getStdDev());
		to.setCount(from.getCount());
		to.setSumSquare(from.getSumSquare());
		to.setLastSample(from.getLastSample());
		return to;
	}

	/** Whether the samples of the graph are in this data. */
	public boolean isGraphExistInMemory(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		return hmSampleData.containsKey(graphUniqueKeyDTO);
	}

	public void putSampleData(GraphUniqueKeyDTO graphUniqueKeyDTO, double[] samples) {
		hmSampleData.put(graphUniqueKeyDTO, samples);
	}

	/** Each sample's min, max, count and sum of squares of a graph vector whose samples are put. */
	public void putSampleStats(GraphUniqueKeyDTO graphUniqueKeyDTO, double[] min, double[] max, double[] count, double[] sumSquare) {
		hmSampleStats.put(graphUniqueKeyDTO, new double[][] { min, max, count, sumSquare });
	}

	/**
	 * The samples of one graph vector with their statistics (where none were put, each sample is
	 * its own); null when the graph is not in this data.
	 */
	public TimeBasedDTO getTimeBasedDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		double[] samples = hmSampleData.get(graphUniqueKeyDTO);
		double[][] stats = hmSampleStats.get(graphUniqueKeyDTO);
		if (samples == null || stats == null)
			return (samples == null) ? null : new TimeBasedDTO(samples);
		long[] count = new long[stats[2].length];
		for (int i = 0; i < count.length; i++)
			count[i] = (long) stats[2][i];
		return new TimeBasedDTO(samples, stats[0], stats[1], count, stats[3]);
	}

	/** Packets behind each sample: samples are read one packet each. */
	public int getAvgCount() {
		return 1;
	}

	public long[] getTimeStampArray() {
		return arrTimeStamp;
	}

	public int getDataItemCount() {
		return arrTimeStamp.length;
	}

	/**
	 * Appends the data packet (opcode 1) as a new sample: its time stamp and partition and every
	 * graph's value read with the packet's graph names; the derived graphs are computed again.
	 */
	public synchronized void putTimeBasedTestRunData(data packet) {
		prevOpCode = packet.getOpcode();
		if (packet.getOpcode() != 1)
			return;
		int num = arrTimeStamp.length;
		arrTimeStamp = java.util.Arrays.copyOf(arrTimeStamp, num + 1);
		arrTimeStamp[num] = (long) packet.getAbsTimeStamp();
		arrActivePartition = java.util.Arrays.copyOf(arrActivePartition, num + 1);
		arrActivePartition[num] = packet.getPartitionName();
		GraphStats graphStats = new GraphStats();
		for (Map.Entry<GraphUniqueKeyDTO, double[]> entry : hmSampleData.entrySet()) {
			GraphUniqueKeyDTO key = entry.getKey();
			double[] samples = java.util.Arrays.copyOf(entry.getValue(), num + 1);
			samples[num] = Double.NaN;
			if (packet.getGraphNames() != null) {
				GraphUniqueKeyDTO packetKey = new GraphUniqueKeyDTO(key.getGroupId(), key.getGraphId(), key.getVectorName(), packet.getGraphNames());
				if (packetKey.getGraphDataIndex() >= 0) {
					graphStats.setLastSample(Double.NaN);
					packet.getGraphStats(packetKey, graphStats);
					samples[num] = graphStats.getLastSample();
				}
			}
			entry.setValue(samples);
			double[][] stats = hmSampleStats.get(key);
			if (stats != null) {
				double[] packetStats = { graphStats.getMinData(), graphStats.getMaxData(), graphStats.getCount(), graphStats.getSumSquare() };
				for (int k = 0; k < stats.length; k++) {
					stats[k] = java.util.Arrays.copyOf(stats[k], num + 1);
					stats[k][num] = Double.isNaN(samples[num]) ? Double.NaN : packetStats[k];
				}
			}
		}
		if (derivedDataProcessor != null)
			derivedDataProcessor.calculateDerivedData(this);
	}

	/** Drops the samples taken before the time stamp (epoch ms), with every graph's values; the derived graphs are computed again. */
	public synchronized void dropSamplesBefore(long timeStamp) {
		int first = 0;
		while (first < arrTimeStamp.length && arrTimeStamp[first] < timeStamp)
			first++;
		if (first == 0)
			return;
		int num = arrTimeStamp.length;
		arrTimeStamp = java.util.Arrays.copyOfRange(arrTimeStamp, first, num);
		arrActivePartition = java.util.Arrays.copyOfRange(arrActivePartition, first, num);
		for (Map.Entry<GraphUniqueKeyDTO, double[]> entry : hmSampleData.entrySet())
			entry.setValue(java.util.Arrays.copyOfRange(entry.getValue(), first, num));
		for (double[][] stats : hmSampleStats.values())
			for (int k = 0; k < stats.length; k++)
				stats[k] = java.util.Arrays.copyOfRange(stats[k], first, num);
		if (derivedDataProcessor != null)
			derivedDataProcessor.calculateDerivedData(this);
	}

	/** Time stamp (epoch ms) of the newest sample; 0 when there is none. */
	public double getAbsTimeStamp() {
		return (arrTimeStamp.length == 0) ? 0 : arrTimeStamp[arrTimeStamp.length - 1];
	}

	public int getPrevOpCode() {
		return prevOpCode;
	}

	public GraphNames getGraphNamesObj() {
		return graphNamesObj;
	}

	public void setGraphNamesObj(GraphNames graphNamesObj) {
		this.graphNamesObj = graphNamesObj;
	}

	/** Drops every sample; the graphs stay. */
	public synchronized void resetTimeBasedTestRunData() {
		arrTimeStamp = new long[0];
		arrActivePartition = new double[0];
		for (Map.Entry<GraphUniqueKeyDTO, double[]> entry : hmSampleData.entrySet())
			entry.setValue(new double[0]);
		for (Map.Entry<GraphUniqueKeyDTO, double[][]> entry : hmSampleStats.entrySet())
			entry.setValue(new double[][] { new double[0], new double[0], new double[0], new double[0] });
		if (derivedDataProcessor != null)
			derivedDataProcessor.calculateDerivedData(this);
	}

	public DerivedDataProcessor getDerivedDataProcessor() {
		return derivedDataProcessor;
	}

	public void setDerivedDataProcessor(DerivedDataProcessor derivedDataProcessor) {
		this.derivedDataProcessor = derivedDataProcessor;
	}

	/** Prints the time stamps and every graph's samples. */
	public void logInfo() {
		System.out.println("Samples = " + arrTimeStamp.length);
		for (int i = 0; i < arrTimeStamp.length; i++)
			System.out.println("Sample " + i + ": " + ExecutionDateTime.getDateInFormattedString(arrTimeStamp[i]) + ", partition = " + (long) arrActivePartition[i]);
		for (Map.Entry<GraphUniqueKeyDTO, double[]> entry : hmSampleData.entrySet())
			System.out.println(entry.getKey().getGraphUniqueKey() + " = " + java.util.Arrays.toString(entry.getValue()));
	}

	/** Keys of the graphs whose samples this data holds, in the order they were put. */
	public GraphUniqueKeyDTO[] getArrGraphUniqueKeyDTO() {
		return hmSampleData.keySet().toArray(new GraphUniqueKeyDTO[hmSampleData.size()]);
	}

	/** Statistics of a derived graph's samples as getGraphStatByGraphUniqueKeyDTO gives them; all NaN when there is no such derived graph. */
	public GraphStats getGraphStatsForDerivedGraphNumber(int derivedGraphNumber) {
		DerivedGraphInfo derivedGraphInfo = (derivedDataProcessor == null) ? null : derivedDataProcessor.getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNumber);
		return GraphStats.of((derivedGraphInfo == null) ? null : derivedGraphInfo.getArrDerivedSampleData());
	}

	public TestRunDataType getTestRunDataTypeObj() {
		return testRunDataTypeObj;
	}

	public void setTestRunDataTypeObj(TestRunDataType testRunDataTypeObj) {
		this.testRunDataTypeObj = testRunDataTypeObj;
	}

	/** Packets in a partly filled last sample: none, each sample is one packet. */
	public int getAvgCounter() {
		return 0;
	}

	/** The partition (yyyyMMddHHmmss) of the newest sample; "" when there is none. */
	public String getActiveParitionName() {
		return (arrActivePartition.length == 0) ? "" : String.valueOf((long) arrActivePartition[arrActivePartition.length - 1]);
	}

	/** The gdf version of the graph names the samples are read with; 0 when unknown. */
	public int getCurrentPartitionGDFVersion() {
		String version = (graphNamesObj == null) ? null : graphNamesObj.getGDFVersion();
		return (version != null && version.trim().matches("\\d+")) ? Integer.parseInt(version.trim()) : 0;
	}

	/** The derived graph's statistics, filled into the given object (a new one when it is null), which is returned. */
	public GraphStats getGraphStatsForDerivedGraphNumber(int derivedGraphNumber, GraphStats graphStats) {
		return copyGraphStats(getGraphStatsForDerivedGraphNumber(derivedGraphNumber), graphStats);
	}

	/** Prints every graph's newest sample. */
	public void logLastAvgGraphSamples() {
		for (Map.Entry<GraphUniqueKeyDTO, double[]> entry : hmSampleData.entrySet())
			System.out.println(entry.getKey().getGraphUniqueKey() + " last = " + GraphStats.of(entry.getValue()).getLastSample());
	}

	/** Prints every graph's statistics over the samples. */
	public void logGraphSamples() {
		for (GraphUniqueKeyDTO key : hmSampleData.keySet())
			System.out.println(key.getGraphUniqueKey() + " : " + getGraphStatByGraphUniqueKeyDTO(key));
	}
}
