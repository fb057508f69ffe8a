package pac1.Bean;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.GraphName.GraphNames;

/**
 * One rtg packet of a test run (a sample of all graphs). The packet starts with the header that
 * RTGPacketHeader writes, little-endian doubles: opcode (1 data, 2 end of partition) at 0, test
 * run at 8, interval (ms) at 16, sequence number at 24, partition name at 32, time stamp (epoch
 * ms) at 40 and partition file version at 48. Each graph vector's value sits at its data index
 * (see GraphNames), laid out by its data type (see GraphNameUtils):
 * sample, rate, cumulative, sum: a double; times: average, min, max, count as doubles, timesStd
 * adds the sum of squares; the 4B/2B/1B types hold integers scaled as their names say
 * (times_4B_1000: average, min, max, count as ints, average/min/max in 1/1000). The lowest value
 * of an integer type plus one marks a missing value.
 */
public class data implements Serializable {

	private static final long serialVersionUID = -3290167359226541811L;
	private static String className = "data";

	private transient GraphNames graphNames = null;
	private byte[] msgData = null;
	private int opcode = -1;
	private int testRun = -1;
	private long interval = 0;
	private long seqNum = -1;
	private double partitionName = 0;
	private double absTimeStamp = 0;
	private int partitionFileVersion = 0;
	/** Set while the packet's bytes are a memory-mapped region of an rtg file; copies share that buffer. */
	private boolean readAsMemoryMapped = false;
	private transient MappedByteBuffer mappedByteBuffer = null;

	/** Prepares the packet for the first sample of a test run read with these graph names. */
	public void initForNewTestRun(GraphNames graphNames) {
		this.graphNames = graphNames;
		this.msgData = null;
	}

	/** Prepares the packet for samples read with these graph names (one gdf version). */
	public void initForNewTimeBasedData(GraphNames graphNames) {
		this.graphNames = graphNames;
	}

	/** Prepares the packet for the values of the active graphs of these graph names. */
	public void initForActiveGraphsData(GraphNames graphNames) {
		this.graphNames = graphNames;
	}

	/** Takes the buffer's bytes (shared, not copied) as the packet's; the header fields stay as set. */
	public void setByteBuffer(ByteBuffer buffer) {
		msgData = buffer.array();
	}

	/** After a copy by serialization: decodes the header again from the packet's bytes, if it has any. */
	public void constructByteBuffer() {
		if (msgData != null)
			setTestRunInfo(ByteBuffer.wrap(msgData));
	}

	public boolean isReadAsMemoryMapped() {
		return readAsMemoryMapped;
	}

	public MappedByteBuffer getMappedByteBuffer() {
		return mappedByteBuffer;
	}

	/** The values are then read from this mapped region (the packet, from its start); null goes back to the packet's own bytes. */
	public void setMappedByteBuffer(MappedByteBuffer mappedByteBuffer) {
		this.mappedByteBuffer = mappedByteBuffer;
		this.readAsMemoryMapped = (mappedByteBuffer != null);
	}

	/**
	 * Takes the packet's bytes and decodes its header. The copy packet, when another object, gets
	 * the same bytes and header.
	 */
	public void genRawData(byte[] buffer, data copyPacket) {
		msgData = buffer.clone();
		setTestRunInfo(ByteBuffer.wrap(msgData));
		if (copyPacket != null && copyPacket != this) {
			copyPacket.graphNames = graphNames;
			copyPacket.genRawData(msgData, null);
		}
	}

	/** Takes the packet's bytes from the buffer (all of it); setTestRunInfo then decodes the header. */
	public void genRawDataByByteBuffer(ByteBuffer buffer, data copyPacket) {
		msgData = buffer.array().clone();
		if (copyPacket != null && copyPacket != this)
			copyPacket.msgData = msgData.clone();
	}

	/** Decodes the header fields from the packet buffer. */
	public void setTestRunInfo(ByteBuffer buffer) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer.array()).order(ByteOrder.LITTLE_ENDIAN);
		opcode = (int) byteBuffer.getDouble(0);
		testRun = (int) byteBuffer.getDouble(8);
		interval = (long) byteBuffer.getDouble(16);
		seqNum = (long) byteBuffer.getDouble(24);
		partitionName = byteBuffer.getDouble(32);
		absTimeStamp = byteBuffer.getDouble(40);
		partitionFileVersion = (int) byteBuffer.getDouble(48);
	}

	/** Sets the test run of the packet, in its header bytes too. */
	public void setTestRun(int testRun) {
		this.testRun = testRun;
		if (msgData != null)
			ByteBuffer.wrap(msgData).order(ByteOrder.LITTLE_ENDIAN).putDouble(8, testRun);
	}

	/** The packet's bytes as written to an rtg file; null when it has none. */
	public byte[] getByteArrayForRawData() {
		return msgData;
	}

	/** The partition (yyyyMMddHHmmss as a number) the packet belongs to. */
	public double getPartitionFileName() {
		return partitionName;
	}

	/** Statistics of the graph vector with its formula applied; time graphs give sum (average times count). */
	public void getGraphStats(GraphUniqueKeyDTO graphUniqueKeyDTO, GraphStats graphStats) {
		fillGraphStats(graphUniqueKeyDTO, graphStats, true, true);
	}

	/** Statistics of the graph vector as stored: no formula, time graphs give the average. */
	public void getGraphStatsWithActualData(GraphUniqueKeyDTO graphUniqueKeyDTO, GraphStats graphStats) {
		fillGraphStats(graphUniqueKeyDTO, graphStats, false, false);
	}

	/**
	 * Statistics of the graph vector without its formula, time graphs giving sum (average times
	 * count), so that values of several packets can be added up and divided by their count.
	 */
	public void getGraphStatsWithoutFormula(GraphUniqueKeyDTO graphUniqueKeyDTO, GraphStats graphStats) {
		fillGraphStats(graphUniqueKeyDTO, graphStats, false, true);
	}

	private void fillGraphStats(GraphUniqueKeyDTO dto, GraphStats graphStats, boolean withFormula, boolean asSum) {
		try {
			int index = dto.getGraphDataIndex();
			byte dataType = dto.getGraphDataType();
			if (index < 0 && graphNames != null) {
				index = graphNames.getRTGGraphDataIndexByGraphDTO(dto);
				dataType = graphNames.getDataTypeNum(dto.getGroupId(), dto.getGraphId());
			}
			if (index < 0 || (msgData == null && mappedByteBuffer == null)) {
				Log.errorLog(className, "getGraphStats", "", "", "No data index or packet for graph = " + dto);
				return;
			}
			byte formula = withFormula ? dto.getGraphFormula() : -1;
			double value;
			double min;
			double max;
			long count = 1;
			double sumSquare;
			if (dataType == 3 || dataType == 4 || dataType == 7 || dataType == 11 || dataType == 15) {
				int size = (dataType == 3 || dataType == 4) ? 8 : 4;
				double scale = (dataType == 15) ? 10 : ((dataType == 7 || dataType == 11) ? 1000 : 1);
				count = (long) getValue(index + 3 * size, size);
				value = applyFormula(formula, getValue(index, size)) / scale;
				min = applyFormula(formula, getValue(index + size, size)) / scale;
				max = applyFormula(formula, getValue(index + 2 * size, size)) / scale;
				if (dataType == 4 || dataType == 11)
					sumSquare = applyFormula(formula, getValue(index + 4 * size, size)) / scale;
				else
					sumSquare = asSum ? value * value * count : value * value;
				if (count == 0) {
					value = Double.NaN;
					min = Double.NaN;
					max = Double.NaN;
					sumSquare = Double.NaN;
				}
				graphStats.setGraphValue(asSum ? value * count : value);
				graphStats.setLastSample(value);
			} else if (dataType == 12) {
				value = applyFormula(formula, getValue(index, 2)) / 100;
				count = (long) getValue(index + 2, 4);
				min = value;
				max = value;
				sumSquare = asSum ? value * value * count : value * value;
				graphStats.setGraphValue(asSum ? value * count : value);
				graphStats.setLastSample(value);
			} else {
				int size = GraphNameUtils.getDataTypeSize(dataType);
				double scale = (dataType == 6 || dataType == 9) ? 1000 : ((dataType == 8) ? 100 : 1);
				value = applyFormula(formula, getValue(index, size)) / scale;
				min = value;
				max = value;
				sumSquare = value * value;
				graphStats.setGraphValue(value);
				graphStats.setLastSample(value);
			}
			graphStats.setMinData(min);
			graphStats.setMaxData(max);
			graphStats.setCount(count);
			graphStats.setSumSquare(sumSquare);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphStats", "", "", "Exception for graph = " + dto + " - ", e);
		}
	}

	/** The number of the size at the packet offset; NaN for a missing value or an unknown size. */
	private double getValue(int offset, int size) {
		ByteBuffer byteBuffer = ((mappedByteBuffer != null) ? mappedByteBuffer.duplicate() : ByteBuffer.wrap(msgData)).order(ByteOrder.LITTLE_ENDIAN);
		if (size == 8)
			return byteBuffer.getDouble(offset);
		if (size == 4) {
			int value = byteBuffer.getInt(offset);
			return (value == -2147483647) ? Double.NaN : value;
		}
		if (size == 2) {
			short value = byteBuffer.getShort(offset);
			return (value == -32767) ? Double.NaN : value;
		}
		if (size == 1) {
			byte value = byteBuffer.get(offset);
			return (value == -127) ? Double.NaN : value;
		}
		return Double.NaN;
	}

	/**
	 * Formula 0 (SEC) divides by 1000, 1 (PM) turns a per interval value into per minute, 2 (PS)
	 * into per second, 3 (KBPS) divides by 1024 and 4 (DBH) by 100; -1 leaves the value.
	 */
	private double applyFormula(byte formula, double value) {
		return applyFormula(formula, value, interval);
	}

	/** value with the formula of the graph of dto applied, for a sample of interval milliseconds. */
	public static double getGraphDataByFormula(GraphUniqueKeyDTO dto, double value, int interval) {
		return applyFormula(dto.getGraphFormula(), value, interval);
	}

	private static double applyFormula(byte formula, double value, long interval) {
		if (formula == -1 || Double.isNaN(value))
			return value;
		switch (formula) {
			case 0: return value / 1000;
			case 1: return (interval > 0) ? value * 60000 / interval : value;
			case 2: return (interval > 0) ? value * 1000 / interval : value;
			case 3: return value / 1024;
			case 4: return value / 100;
			default: return value;
		}
	}

	public int getOpcode() {
		return opcode;
	}

	public void setOpcode(int opcode) {
		this.opcode = opcode;
	}

	public int getTestRun() {
		return testRun;
	}

	public long getInterval() {
		return interval;
	}

	public long getSeqNum() {
		return seqNum;
	}

	public double getPartitionName() {
		return partitionName;
	}

	public double getAbsTimeStamp() {
		return absTimeStamp;
	}

	public void setAbsTimeStamp(double absTimeStamp) {
		this.absTimeStamp = absTimeStamp;
	}

	public int getPartitionFileVersion() {
		return partitionFileVersion;
	}

	public byte[] getMsgData() {
		return msgData;
	}

	/** Bytes in the packet; 0 when it has none. */
	public int getMsgDataLength() {
		return (msgData == null) ? 0 : msgData.length;
	}

	public GraphNames getGraphNames() {
		return graphNames;
	}

	public String toStringHdr() {
		return "Opcode = " + opcode + ", Test Run = " + testRun + ", Interval = " + interval + ", Sequence Number = " + seqNum + ", Partition Name = "
				+ (long) partitionName + ", Time Stamp = " + (long) absTimeStamp + ", Partition File Version = " + partitionFileVersion;
	}

	@Override
	public String toString() {
		return toStringHdr();
	}
}
