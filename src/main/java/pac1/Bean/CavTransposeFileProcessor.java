/*
 * Reads a transposed binary metrics file through a memory-mapped buffer and turns each graph's raw
 * samples into GraphStats values. init checks the GDF and RTG paths, maps the RTG file and counts
 * its samples. initTimeStamp then maps a requested time window onto sample indexes using interval,
 * and initTransRTGInfo turns those indexes into byte offsets for the opcode, TR, sequence-number
 * and timestamp rows. The two getGraphStats variants decode one sample per call for a graph,
 * advancing a per-graph byte cursor held in graphIndexMap, and reverse the byte order of each
 * value they read. The calls must run in that order, with setInterval called before initTimeStamp.
 */
package pac1.Bean;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.LinkedHashMap;

import pac1.Bean.GraphName.GraphNameUtils;

/**
 * The reader, the mapped buffer and the formula factors are transient, so a deserialized instance
 * must run init again before it reads anything; validatingRTGFile recreates the reader when it is
 * null.
 */
public class CavTransposeFileProcessor implements Serializable {

	private static final long serialVersionUID = 6662900717699045175L;
	public static String className = "CavTransposeFileProcessor";
	/**
	 * Log thresholds: above 0 logs method entry, above 2 logs computed paths and indexes, above 3
	 * logs each opcode and cursor step.
	 */
	private int debugLevel = -1;
	/**
	 * Created lazily in validatingRTGFile, which init calls before it opens the stream.
	 */
	public transient BinaryFileReader fileReader = null;
	/**
	 * Set by init from the reader; every read in this class goes through it.
	 */
	private transient MappedByteBuffer mappedByteBuffer = null;
	/**
	 * Sample window chosen by initTimeStamp; both ends are -1 when the requested window does not
	 * overlap the file.
	 */
	private int startTSIndexOfTransRTG = 0;
	private int endTSIndexOfTransRTGdex = -1;
	/**
	 * Samples per row of the transposed file; stays -1 until init finds at least one sample.
	 */
	private int numOfSamplesInTransFile = -1;
	/**
	 * Every row cell in the opcode, TR, sequence and timestamp rows is one 8-byte double.
	 */
	private static int UNIT_SIZE = 8;
	private CavTransRTGInfo transRTGInfo = null;
	/**
	 * Recomputed from interval on every getGraphDataByFormula call, so their stored values only
	 * reflect the last call.
	 */
	private transient double PMMultiplier = 0;
	private transient int PSDivisor = 0;
	/**
	 * Sampling interval, treated as milliseconds by the formulas; must be set before initTimeStamp
	 * divides by it.
	 */
	private long interval = -1;
	/**
	 * Per-graph byte cursor into the buffer, shared by both getGraphStats variants and reset only
	 * by init.
	 */
	private LinkedHashMap<GraphUniqueKeyDTO, Integer> graphIndexMap = null;
	/**
	 * Passed to the session path builders to choose where the partition files are looked up.
	 */
	private boolean isTransposedDirExist = true;

	public CavTransposeFileProcessor(int debugLevel) {
		this.debugLevel = debugLevel;
		transRTGInfo = new CavTransRTGInfo();
	}

	/**
	 * Returns true only when both files pass validation, the RTG file maps, and at least one
	 * sample is counted; any exception is logged and yields false.
	 */
	public boolean init(SessionReportData outputConfData, String partitionFileName, int partitionFileVersion) {

		try {
			if (this.debugLevel > 0)
				Log.debugLogAlways(className, "init", "", "", "method called for partitionFileName = " + partitionFileName
						+ ", fileVersionNumber = " + partitionFileVersion);

			String gdfFileName = outputConfData.getPartitionGDFFilePath(partitionFileName, isTransposedDirExist);
			String rtgFileName = outputConfData.getSessionDataFilePath(partitionFileName, "rtgMessage.dat", isTransposedDirExist);
			// A positive version is appended as a suffix to both file names; 0 or a negative
			// version uses the bare names.
			if (partitionFileVersion > 0) {
				gdfFileName = gdfFileName + "." + partitionFileVersion;
				rtgFileName = rtgFileName + "." + partitionFileVersion;
			}
			// Must run before the stream is opened, because it is where fileReader gets created
			// when it is null.
			if (!validatingRTGFile(gdfFileName, rtgFileName, partitionFileName, partitionFileVersion)) {
				Log.errorLog(className, "init", "", "", "Validation gets failed. So returning...");
				return false;
			}
			if (this.debugLevel > 2)
				Log.debugLogAlways(className, "init", "", "", "transposed RTG path = " + rtgFileName);
			fileReader.openFileStream(rtgFileName);
			mappedByteBuffer = fileReader.getBuffer();
			// A fresh map means every graph's cursor restarts from the window start on its next
			// getGraphStats call.
			graphIndexMap = new LinkedHashMap<GraphUniqueKeyDTO, Integer>();
			int bufferIndex = 0;
			int opcodeValue;
			// the number of samples is the count of leading opcode entries equal to 1
			while (bufferIndex < mappedByteBuffer.limit()) {
				// Reads the opcode row in the buffer's own order with no byte swap, and truncates
				// to int, so any value from 1.0 up to below 2.0 counts as 1.
				opcodeValue = (int) mappedByteBuffer.getDouble(bufferIndex);
				if (this.debugLevel > 3)
					Log.debugLogAlways(className, "init", "", "", "opcodeValue = " + opcodeValue + ", buffer index = " + bufferIndex);
				if (opcodeValue == 1) {
					bufferIndex += UNIT_SIZE;
					continue;
				}
				// The first cell that is not 1 ends the scan. Example: three leading 1s stop at
				// bufferIndex 24, giving (24 - 8) / 8 + 1 = 3 samples.
				if (bufferIndex == 0)
					numOfSamplesInTransFile = 1;
				else numOfSamplesInTransFile = (bufferIndex - UNIT_SIZE) / UNIT_SIZE + 1;
				if (this.debugLevel > 2)
					Log.debugLogAlways(className, "init", "", "", "numOfSamplesInTransFile = " + numOfSamplesInTransFile 
							+ ", buffer index = " + bufferIndex);
				break;
			}
			// If the buffer is empty or holds only 1s up to its limit, the loop ends without a
			// break and the field keeps its earlier value, which is -1 on a fresh instance.
			if (numOfSamplesInTransFile <= 0) {
				Log.errorLog(className, "init", "", "", "numOfSamplesInTransFile = " + numOfSamplesInTransFile);
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "init", "", "", "Exception ", e);
		}

		return false;
	}

	/**
	 * Picks the sample window [startTSIndexOfTransRTG, endTSIndexOfTransRTGdex] that overlaps the
	 * requested time range. Needs init and setInterval first; exceptions are logged and leave the
	 * indexes as they were at the point of failure.
	 */
	public void initTimeStamp(long startDateTime, long endDateTime) {

		try {
			if (this.debugLevel > 0)
				Log.debugLogAlways(className, "initTimeStamp", "", "",
						"startDateTime = " + startDateTime + ", endTimeTime = " + endDateTime);
			// Timestamps occupy row 5 of the layout. With 10 samples, the first timestamp is at
			// byte 400 and the last at 400 + 9 * 8 = 472.
			int startTimeStampIndex = 5 * numOfSamplesInTransFile * UNIT_SIZE;
			int endTimeStampIndex = startTimeStampIndex + (numOfSamplesInTransFile - 1) * UNIT_SIZE;

			// Both offsets are negative when init has not counted samples: with -1 samples the
			// start is 5 * -1 * 8 = -40, so nothing is read.
			if (startTimeStampIndex < 0 || endTimeStampIndex < 0)
				return;

			// Timestamps are stored little-endian and are byte-swapped after reading.
			long startTSOfTransRTG = (long) convertByteOrder(mappedByteBuffer.getDouble(startTimeStampIndex),
					ByteOrder.LITTLE_ENDIAN);
			long endTSofTransRTG = (long) convertByteOrder(mappedByteBuffer.getDouble(endTimeStampIndex),
					ByteOrder.LITTLE_ENDIAN);
			if (this.debugLevel > 2) {
				String startTSOfTransRTGFormatted = ExecutionDateTime.convertDateTimeStampToFormattedString(startTSOfTransRTG, "MM/dd/yy HH:mm:ss", null);
				String endTSofTransRTGFormatted = ExecutionDateTime.convertDateTimeStampToFormattedString(endTSofTransRTG, "MM/dd/yy HH:mm:ss", null);
				String startDateTimeFormatted = ExecutionDateTime.convertDateTimeStampToFormattedString(startDateTime, "MM/dd/yy HH:mm:ss", null);
				String endTimeTimeFormatted = ExecutionDateTime.convertDateTimeStampToFormattedString(endDateTime, "MM/dd/yy HH:mm:ss", null);
				System.out.println("startTSOfTransRTG = " + startTSOfTransRTGFormatted + ", endTSofTransRTG = " + 
						 endTSofTransRTGFormatted + ",startDateTime = " + startDateTimeFormatted + ", endTimeTime = " + endTimeTimeFormatted);
				Log.debugLogAlways(className, "initTimeStamp", "", "", "startTSOfTransRTG = " + startTSOfTransRTGFormatted 
						+ ", endTSofTransRTG = " + endTSofTransRTGFormatted + ",startDateTime = " + 
						startDateTimeFormatted + ", endTimeTime = " + endTimeTimeFormatted);
			}
			// Reset first so that a window with no overlap, matching no branch below, leaves both
			// ends at -1.
			startTSIndexOfTransRTG = -1;
			endTSIndexOfTransRTGdex = -1;
			// Window lies inside the file's range. Example: file starts at 1000000, interval
			// 10000, request 1030000 to 1060000 gives start (30000 / 10000) + 1 = 4 and end 4 + 3
			// = 7. The branches are tested in order, so a window matching more than one takes the
			// first.
			if (startTSOfTransRTG <= startDateTime && endDateTime <= endTSofTransRTG) {
				startTSIndexOfTransRTG = (int) ((startDateTime - startTSOfTransRTG) / interval) + 1;
				endTSIndexOfTransRTGdex = startTSIndexOfTransRTG + (int) ((endDateTime - startDateTime) / interval);

			} else if (startTSOfTransRTG <= startDateTime && startDateTime <= endTSofTransRTG && endDateTime >= endTSofTransRTG) {

				// Window starts inside the file but runs past its end, so the end is clamped to
				// the sample count.
				startTSIndexOfTransRTG = (int) ((startDateTime - startTSOfTransRTG) / interval) + 1;
				endTSIndexOfTransRTGdex = numOfSamplesInTransFile;
			} else if (startTSOfTransRTG >= startDateTime && endDateTime >= startTSOfTransRTG && endDateTime <= endTSofTransRTG) {
				startTSIndexOfTransRTG = 0;
				endTSIndexOfTransRTGdex = startTSIndexOfTransRTG + (int) ((endDateTime - startTSOfTransRTG) / interval);

			} else if (startTSOfTransRTG >= startDateTime && endDateTime >= endTSofTransRTG) {
				// Window covers the whole file.
				startTSIndexOfTransRTG = 0;
				endTSIndexOfTransRTGdex = numOfSamplesInTransFile;
			}
			if (this.debugLevel > 1) {
				Log.debugLogAlways(className, "initTimeStamp", "", "", "startTSIndexOfTransRTG = " + startTSIndexOfTransRTG
						+ ", endTSIndexOfTransRTGdex = " + endTSIndexOfTransRTGdex);
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "initTimeStamp", "", "", "Exception - ", e);
		}

	}

	/**
	 * Converts the sample window into byte ranges inside rows 0 (opcode), 1 (TR), 3 (sequence
	 * number) and 5 (timestamp). Row r starts at (r * samples + startIndex) * 8 and spans (end -
	 * start + 1) cells. It must run after initTimeStamp.
	 */
	public void initTransRTGInfo(String partitionFileName, int partitionFileVersion) {

		try {
			if (this.debugLevel > 0)
				Log.debugLogAlways(className, "initTransRTGInfo", "", "",
						"partitionFileName = " + partitionFileName + ", fileVersionNumber = " + partitionFileVersion);
			transRTGInfo.setPartitionName(partitionFileName);
			transRTGInfo.setGdfFileVersion(partitionFileVersion);
			// Example: 10 samples and window 4 to 7 give opcode bytes 32 to 64, TR 112 to 144,
			// sequence 272 to 304 and timestamp 432 to 464.
			transRTGInfo.setStartIndexOfOpCode((0 * numOfSamplesInTransFile + startTSIndexOfTransRTG) * UNIT_SIZE);
			transRTGInfo
					.setEndIndexOfOpCode(transRTGInfo.getStartIndexOfOpCode() + (endTSIndexOfTransRTGdex - startTSIndexOfTransRTG + 1)* UNIT_SIZE);
			transRTGInfo.setStartIndexOfSeqNum((3 * numOfSamplesInTransFile + startTSIndexOfTransRTG) * UNIT_SIZE);
			transRTGInfo
					.setEndIndexOfSeqNum(transRTGInfo.getStartIndexOfSeqNum() + (endTSIndexOfTransRTGdex - startTSIndexOfTransRTG + 1)* UNIT_SIZE);
			transRTGInfo.setStartIndexOfTR((1 * numOfSamplesInTransFile + startTSIndexOfTransRTG) * UNIT_SIZE);
			transRTGInfo.setEndIndexOfTR(transRTGInfo.getStartIndexOfTR()+ (endTSIndexOfTransRTGdex - startTSIndexOfTransRTG + 1)* UNIT_SIZE);
			transRTGInfo.setStartIndexofTS((5 * numOfSamplesInTransFile + startTSIndexOfTransRTG) * UNIT_SIZE);
			transRTGInfo.setEndIndexOfTs(transRTGInfo.getStartIndexofTS() + (endTSIndexOfTransRTGdex - startTSIndexOfTransRTG + 1) * UNIT_SIZE);
			transRTGInfo.setStartTSIndexOFTransRTG(startTSIndexOfTransRTG);
			transRTGInfo.setEndTSIndexOFTransRTG(endTSIndexOfTransRTGdex);
			transRTGInfo.setNumOfSamplesInTransRTG(numOfSamplesInTransFile);
			// Sample cursor that getGraphStats uses to place the first read of each graph;
			// incrementTransRTGInfoPosition advances it.
			transRTGInfo.setStartIndexOfTransRTG(startTSIndexOfTransRTG);
			if (this.debugLevel > 0)
				Log.debugLogAlways(className, "initTransRTGInfo", "", "", "transRTGInfo = " + transRTGInfo);
		} catch (Exception e) {
			Log.stackTraceLog(className, "initTransRTGInfo", "", "", "Exception - ", e);
		}

	}

	/**
	 * Moves every row's start offset forward one 8-byte cell and the sample cursor forward by one.
	 * The end offsets stay fixed, so callers compare the starts against them to detect the end of
	 * the window.
	 */
	public void incrementTransRTGInfoPosition() {

		try {
			if (this.debugLevel > 3)
				Log.debugLogAlways(className, "incrementTransRTGInfoPosition", "", "", "updating transRTGInfo object...");
			transRTGInfo.setStartIndexOfOpCode(transRTGInfo.getStartIndexOfOpCode() + (1 * UNIT_SIZE));
			transRTGInfo.setStartIndexOfSeqNum(transRTGInfo.getStartIndexOfSeqNum() + (1 * UNIT_SIZE));
			transRTGInfo.setStartIndexOfTR(transRTGInfo.getStartIndexOfTR() + (1 * UNIT_SIZE));
			transRTGInfo.setStartIndexofTS(transRTGInfo.getStartIndexofTS() + (1 * UNIT_SIZE));
			transRTGInfo.setStartIndexOfTransRTG(transRTGInfo.getStartIndexOfTransRTG() + (1));

		} catch (Exception e) {
			Log.stackTraceLog(className, "incrementTransRTGInfoPosition", "", "", "Exception - ", e);
		}

	}

	/**
	 * The temporary buffer starts in big-endian order, so writing and then reading back in
	 * byteOrder reverses the 8 bytes for LITTLE_ENDIAN and returns the value unchanged for
	 * BIG_ENDIAN.
	 */
	public double convertByteOrder(double rawData, ByteOrder byteOrder) {

		// to read all value to respective order
		ByteBuffer lFileReadByteBuffer = ByteBuffer.allocate(UNIT_SIZE);
		lFileReadByteBuffer.putDouble(rawData);
		// The order must be switched after the put and before the read; flip then rewinds to
		// position 0 with a limit of 8.
		lFileReadByteBuffer.order(byteOrder);
		lFileReadByteBuffer.flip();
		return lFileReadByteBuffer.getDouble();
	}

	/**
	 * Fails when the GDF file is not available, or when the RTG file is not available or its
	 * session-data size is 0 or less; any exception also yields false.
	 */
	private boolean validatingRTGFile(String gdfFileName, String rtgFileName, String partitionFileName,
			int partitionFileVersion) {

		try {
			if (this.debugLevel > 0)
				Log.debugLogAlways(className, "validatingRTGFile", "", "",
						"GDF File Path = " + gdfFileName + ", RTG File Path = " + rtgFileName);

			// Keeps an existing reader, so a reader assigned from outside is reused.
			if (fileReader == null)
				fileReader = new BinaryFileReader();
			if (!fileReader.isFileAvailable(new File(gdfFileName))) {
				Log.errorLog(className, "validatingRTGFile", "", "", "partition " + partitionFileName
						+ " GDF File (testrun.gdf) is not exist OR length is 0. Skipping Partition File Version."
						+ " GDF File Path = " + gdfFileName);
				return false;
			}
			if (!fileReader.isFileAvailable(new File(rtgFileName))
					|| new PartitionInfoUtils(this.debugLevel).getSizeOfSessionDataFile(rtgFileName) <= 0) {
				Log.errorLog(className, "validatingRTGFile", "", "", "partition " + partitionFileName
						+ " , and File Version/Sequence = " + partitionFileVersion
						+ " rtg File is not exist OR length is 0. At path = " + rtgFileName
						+ ". Skipping Partition File Version.");
				return false;
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "validatingRTGFile", "", "", "Exception - ", e);
			return false;
		}
		return true;
	}

	/**
	 * Decodes the next sample of one graph into graphStatsObj, applying the graph's formula and
	 * the type's fixed-point scale. Aggregate types store the value multiplied by the count as the
	 * graph value. Types not listed below leave graphStatsObj untouched, and failures are logged,
	 * not thrown.
	 */
	public void getGraphStats(GraphUniqueKeyDTO graphUniqueKeyDTO, GraphStats graphStatsObj) {

		try {
			if (this.debugLevel > 2)
				Log.debugLogAlways(className, "getGraphStats", "", "", "graphUniqueKeyDTO = " + graphUniqueKeyDTO);
			int graphDataIndex = graphUniqueKeyDTO.getGraphDataIndex();
			// An index of -1 marks a graph with no data slot; the cursor is not touched.
			if (graphDataIndex == -1) {
				Log.errorLog(className, "getGraphStats", "", "", "graphDataIndex is -1 for " + graphUniqueKeyDTO);
				return;
			}
			int rawDataIndex = -1;
			int numberOfBytesToRead = getNumberOfBytesToRead(graphUniqueKeyDTO.getGraphDataType());
			// for updating graph pointers
			if (graphIndexMap.get(graphUniqueKeyDTO) == null) {
				// First read of this graph: only the sample cursor is scaled by the type size.
				// Example: data index 100, 10 samples, cursor 4, size 8 gives 100 * 10 + 4 * 8 =
				// 1032.
				rawDataIndex = graphDataIndex * numOfSamplesInTransFile + transRTGInfo.getStartIndexOfTransRTG() * numberOfBytesToRead;
				graphIndexMap.put(graphUniqueKeyDTO, rawDataIndex);
			} else {
				// Later reads step one sample further (1040 in the example above). The cursor is
				// shared with getGraphStatsWithActualData, so calling both for one graph advances
				// it twice.
				rawDataIndex = graphIndexMap.get(graphUniqueKeyDTO) + numberOfBytesToRead;
				graphIndexMap.put(graphUniqueKeyDTO, rawDataIndex);
			}
			if (this.debugLevel > 3)
				Log.debugLogAlways(className, "getGraphStats", "", "", "graphDataIndex  = " + graphDataIndex + ", rawDataIndex = "
						+ rawDataIndex);

			byte lGraphDataType = graphUniqueKeyDTO.getGraphDataType();

			// Types 3 and 4 hold 8-byte fields: value at +0, min at +8, max at +16, count at +24,
			// and for type 4 a stored sum of squares at +32.
			if (lGraphDataType == 4 || lGraphDataType == 3) {
				double lGraphData = Double.MAX_VALUE;
				double lGraphSquareVal = 0;

				lGraphData = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 8));
				long lSampleValue = (long) getDouble(rawDataIndex + 24, 8);
				double lGraphMinVal = Double.NaN;
				double lGraphMaxVal = Double.NaN;
				// A zero count marks an empty sample: the value becomes NaN and min and max keep
				// their NaN initial values.
				if (lSampleValue == 0) {
					lGraphData = Double.NaN;
				} else {
					lGraphMinVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex + 8, 8));
					lGraphMaxVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex + 16, 8));
				}
				// With a count of 5 and a value of 2.0, the graph value is 10.0.
				graphStatsObj.setGraphValue(lGraphData * lSampleValue);
				graphStatsObj.setMinData(lGraphMinVal);
				graphStatsObj.setMaxData(lGraphMaxVal);
				graphStatsObj.setCount(lSampleValue);
				graphStatsObj.setLastSample(lGraphData);
				if (lGraphDataType == 4) {
					lGraphSquareVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex + 32, 8));
					if (lSampleValue == 0) {
						lGraphSquareVal = Double.NaN;
					}
					graphStatsObj.setSumSquare(lGraphSquareVal);
				} else {
					// Type 3 has no stored sum of squares, so it is derived as value² times count.
					graphStatsObj.setSumSquare(lGraphData * lGraphData * lSampleValue);
				}

			} else if (lGraphDataType == 0 || lGraphDataType == 1 || lGraphDataType == 2 || lGraphDataType == 5) {
				// Single 8-byte value; the stats describe one observation, with a count of 1.
				double lGraphData = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 8));
				graphStatsObj.setGraphValue(lGraphData);
				graphStatsObj.setMinData(lGraphData);
				graphStatsObj.setMaxData(lGraphData);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(lGraphData * lGraphData);
				graphStatsObj.setLastSample(lGraphData);

			} else if (lGraphDataType == 9 || lGraphDataType == 6) {
				// Single 4-byte integer; the formula is applied first and the result is then
				// divided by 1000.
				double graphVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 4)) / 1000;
				graphStatsObj.setGraphValue(graphVal);
				graphStatsObj.setMinData(graphVal);
				graphStatsObj.setMaxData(graphVal);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(graphVal * graphVal);
				graphStatsObj.setLastSample(graphVal);

			} else if (lGraphDataType == 7 || lGraphDataType == 11) {
				double lGraphData = Double.MAX_VALUE;
				double lGraphSquareVal = 0;

				// Types 7 and 11 hold 4-byte fields: value at +0, min at +4, max at +8, count at
				// +12, and for type 11 a sum of squares at +16. Every field except the count is
				// divided by 1000 after the formula.
				lGraphData = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 4)) / 1000;
				long lSampleValue = (long) getDouble(rawDataIndex + 12, 4);
				double lGraphMinVal = 0;
				double lGraphMaxVal = 0;
				if (lSampleValue == 0) {
					lGraphMinVal = Double.NaN;
					lGraphData = Double.NaN;
					lGraphMaxVal = Double.NaN;
				} else {
					lGraphMinVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex + 4, 4)) / 1000;
					lGraphMaxVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex + 8, 4)) / 1000;
				}
				graphStatsObj.setGraphValue(lGraphData * lSampleValue);
				graphStatsObj.setMinData(lGraphMinVal);
				graphStatsObj.setMaxData(lGraphMaxVal);
				graphStatsObj.setCount(lSampleValue);
				graphStatsObj.setLastSample(lGraphData);
				if (lGraphDataType == 11) {
					lGraphSquareVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex + 16, 4)) / 1000;
					if (lSampleValue == 0) {
						lGraphSquareVal = Double.NaN;
					}
					graphStatsObj.setSumSquare(lGraphSquareVal);
				} else {
					graphStatsObj.setSumSquare(lGraphData * lGraphData * lSampleValue);
				}

			} else if (lGraphDataType == 15) {
				double lGraphData = Double.MAX_VALUE;

				// Same 4-byte layout as types 7 and 11, scaled by 10 instead of 1000, with no
				// stored sum of squares.
				lGraphData = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 4)) / 10;
				long lSampleValue = (long) getDouble(rawDataIndex + 12, 4);
				double lGraphMinVal = 0;
				double lGraphMaxVal = 0;
				if (lSampleValue == 0) {
					lGraphMinVal = Double.NaN;
					lGraphData = Double.NaN;
					lGraphMaxVal = Double.NaN;
				} else {
					lGraphMinVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex + 4, 4)) / 10;
					lGraphMaxVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex + 8, 4)) / 10;
				}
				graphStatsObj.setGraphValue(lGraphData * lSampleValue);
				graphStatsObj.setMinData(lGraphMinVal);
				graphStatsObj.setMaxData(lGraphMaxVal);
				graphStatsObj.setCount(lSampleValue);
				graphStatsObj.setLastSample(lGraphData);
				graphStatsObj.setSumSquare(lGraphData * lGraphData * lSampleValue);

			} else if (lGraphDataType == 10 || lGraphDataType == 13) {
				// Single 4-byte integer used as is after the formula.
				double temp = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 4));
				graphStatsObj.setGraphValue(temp);
				graphStatsObj.setMinData(temp);
				graphStatsObj.setMaxData(temp);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(temp * temp);
				graphStatsObj.setLastSample(temp);
			} else if (lGraphDataType == 8) {
				// Single 2-byte value divided by 100 after the formula.
				double temp = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 2)) / 100;
				graphStatsObj.setGraphValue(temp);
				graphStatsObj.setMinData(temp);
				graphStatsObj.setMaxData(temp);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(temp * temp);
				graphStatsObj.setLastSample(temp);
			} else if (lGraphDataType == 12) {
				double graphVal = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 2)) / 100;
				// The 4-byte count follows the 2-byte value directly, at +2.
				long lSampleValue = (long) getDouble(rawDataIndex + 2, 4);
				graphStatsObj.setGraphValue(graphVal * lSampleValue);
				graphStatsObj.setMinData(graphVal);
				graphStatsObj.setMaxData(graphVal);
				graphStatsObj.setCount(lSampleValue);
				graphStatsObj.setSumSquare(graphVal * graphVal * lSampleValue);
				graphStatsObj.setLastSample(graphVal);
			} else if (lGraphDataType == 14) {
				// Single byte used as is after the formula.
				double temp = getGraphDataByFormula(graphUniqueKeyDTO, getDouble(rawDataIndex, 1));
				graphStatsObj.setGraphValue(temp);
				graphStatsObj.setMinData(temp);
				graphStatsObj.setMaxData(temp);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(temp * temp);
				graphStatsObj.setLastSample(temp);
			}

			if (this.debugLevel > 2)
				Log.debugLogAlways(className, "getGraphStats", "", "", "graphStatsObj = " + graphStatsObj);
		} catch (Exception ex) {
			Log.errorLog(className, "getGraphStats", "", "", "Exception = " + ex.getMessage() + ", Graph = " + graphUniqueKeyDTO);
			Log.stackTraceLog(className, "getGraphStats", "", "", "Exception - ", ex);
		}
	}
	/**
	 * Same layout and cursor handling as getGraphStats, but without the formula step. The graph
	 * value and the derived sums of squares are not multiplied by the count, so they describe one
	 * value rather than a total.
	 */
	public void getGraphStatsWithActualData(GraphUniqueKeyDTO graphUniqueKeyDTO, GraphStats graphStatsObj) {

		try {
			if (this.debugLevel > 2)
				Log.debugLogAlways(className, "getGraphStatsWithActualData", "", "", "graphUniqueKeyDTO = " + graphUniqueKeyDTO);
			int graphDataIndex = graphUniqueKeyDTO.getGraphDataIndex();
			if (graphDataIndex == -1) {
				Log.errorLog(className, "getGraphStatsWithActualData", "", "", "graphDataIndex is -1 for " + graphUniqueKeyDTO);
				return;
			}
			int rawDataIndex = -1;
			int numberOfBytesToRead = getNumberOfBytesToRead(graphUniqueKeyDTO.getGraphDataType());
			// for updating graph pointers
			if (graphIndexMap.get(graphUniqueKeyDTO) == null) {
				// Uses the same graphIndexMap entry as getGraphStats, so the two methods advance
				// one shared cursor.
				rawDataIndex = graphDataIndex * numOfSamplesInTransFile + transRTGInfo.getStartIndexOfTransRTG() * numberOfBytesToRead;
				graphIndexMap.put(graphUniqueKeyDTO, rawDataIndex);
			} else {
				rawDataIndex = graphIndexMap.get(graphUniqueKeyDTO) + numberOfBytesToRead;
				graphIndexMap.put(graphUniqueKeyDTO, rawDataIndex);
			}
			if (this.debugLevel > 3)
				Log.debugLogAlways(className, "getGraphStatsWithActualData", "", "", "graphDataIndex  = " + graphDataIndex 
						+ ", rawDataIndex = " + rawDataIndex);

			byte lGraphDataType = graphUniqueKeyDTO.getGraphDataType();

			if (lGraphDataType == 4 || lGraphDataType == 3) {
				double lGraphData = Double.MAX_VALUE;
				double lGraphSquareVal = 0;

				lGraphData = getDouble(rawDataIndex, 8);
				long lSampleValue = (long) getDouble(rawDataIndex + 24, 8);
				double lGraphMinVal = Double.NaN;
				double lGraphMaxVal = Double.NaN;
				if (lSampleValue == 0) {
					lGraphData = Double.NaN;
				} else {
					lGraphMinVal = getDouble(rawDataIndex + 8, 8);
					lGraphMaxVal = getDouble(rawDataIndex + 16, 8);
				}
				// Unlike getGraphStats, the value is not multiplied by the count.
				graphStatsObj.setGraphValue(lGraphData );
				graphStatsObj.setMinData(lGraphMinVal);
				graphStatsObj.setMaxData(lGraphMaxVal);
				graphStatsObj.setCount(lSampleValue);
				graphStatsObj.setLastSample(lGraphData);
				if (lGraphDataType == 4) {
					lGraphSquareVal = getDouble(rawDataIndex + 32, 8);
					if (lSampleValue == 0) {
						lGraphSquareVal = Double.NaN;
					}
					graphStatsObj.setSumSquare(lGraphSquareVal);
				} else {
					// Derived as value² alone, without the count factor.
					graphStatsObj.setSumSquare(lGraphData * lGraphData );
				}

			} else if (lGraphDataType == 0 || lGraphDataType == 1 || lGraphDataType == 2 || lGraphDataType == 5) {
				double lGraphData =getDouble(rawDataIndex, 8);
				graphStatsObj.setGraphValue(lGraphData);
				graphStatsObj.setMinData(lGraphData);
				graphStatsObj.setMaxData(lGraphData);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(lGraphData * lGraphData);
				graphStatsObj.setLastSample(lGraphData);

			} else if (lGraphDataType == 9 || lGraphDataType == 6) {
				double graphVal = getDouble(rawDataIndex, 4) / 1000;
				graphStatsObj.setGraphValue(graphVal );
				graphStatsObj.setMinData(graphVal);
				graphStatsObj.setMaxData(graphVal);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(graphVal * graphVal );
				graphStatsObj.setLastSample(graphVal);

			} else if (lGraphDataType == 7 || lGraphDataType == 11) {
				double lGraphData = Double.MAX_VALUE;
				double lGraphSquareVal = 0;

				lGraphData = getDouble(rawDataIndex, 4) / 1000;
				long lSampleValue = (long) getDouble(rawDataIndex + 12, 4);
				double lGraphMinVal = 0;
				double lGraphMaxVal = 0;
				if (lSampleValue == 0) {
					lGraphMinVal = Double.NaN;
					lGraphData = Double.NaN;
					lGraphMaxVal = Double.NaN;
				} else {
					lGraphMinVal = getDouble(rawDataIndex + 4, 4) / 1000;
					lGraphMaxVal = getDouble(rawDataIndex + 8, 4) / 1000;
				}
				graphStatsObj.setGraphValue(lGraphData );
				graphStatsObj.setMinData(lGraphMinVal);
				graphStatsObj.setMaxData(lGraphMaxVal);
				graphStatsObj.setCount(lSampleValue);
				graphStatsObj.setLastSample(lGraphData);
				if (lGraphDataType == 11) {
					lGraphSquareVal = getDouble(rawDataIndex + 16, 4) / 1000;
					if (lSampleValue == 0) {
						lGraphSquareVal = Double.NaN;
					}
					graphStatsObj.setSumSquare(lGraphSquareVal);
				} else {
					graphStatsObj.setSumSquare(lGraphData * lGraphData );
				}

			} else if (lGraphDataType == 15) {
				double lGraphData = Double.MAX_VALUE;

				lGraphData = getDouble(rawDataIndex, 4) / 10;
				long lSampleValue = (long) getDouble(rawDataIndex + 12, 4);
				double lGraphMinVal = 0;
				double lGraphMaxVal = 0;
				if (lSampleValue == 0) {
					lGraphMinVal = Double.NaN;
					lGraphData = Double.NaN;
					lGraphMaxVal = Double.NaN;
				} else {
					lGraphMinVal = getDouble(rawDataIndex + 4, 4) / 10;
					lGraphMaxVal = getDouble(rawDataIndex + 8, 4) / 10;
				}
				graphStatsObj.setGraphValue(lGraphData );
				graphStatsObj.setMinData(lGraphMinVal);
				graphStatsObj.setMaxData(lGraphMaxVal);
				graphStatsObj.setCount(lSampleValue);
				graphStatsObj.setLastSample(lGraphData);
				graphStatsObj.setSumSquare(lGraphData * lGraphData );

			} else if (lGraphDataType == 10 || lGraphDataType == 13) {
				double temp = getDouble(rawDataIndex, 4);
				graphStatsObj.setGraphValue(temp);
				graphStatsObj.setMinData(temp);
				graphStatsObj.setMaxData(temp);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(temp * temp);
				graphStatsObj.setLastSample(temp);
			} else if (lGraphDataType == 8) {
				double temp = getDouble(rawDataIndex, 2) / 100;
				graphStatsObj.setGraphValue(temp);
				graphStatsObj.setMinData(temp);
				graphStatsObj.setMaxData(temp);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(temp * temp);
				graphStatsObj.setLastSample(temp);
			} else if (lGraphDataType == 12) {
				double graphVal = getDouble(rawDataIndex, 2) / 100;
				long lSampleValue = (long) getDouble(rawDataIndex + 2, 4);
				graphStatsObj.setGraphValue(graphVal );
				graphStatsObj.setMinData(graphVal);
				graphStatsObj.setMaxData(graphVal);
				graphStatsObj.setCount(lSampleValue);
				graphStatsObj.setSumSquare(graphVal * graphVal );
				graphStatsObj.setLastSample(graphVal);
			} else if (lGraphDataType == 14) {
				double temp = getDouble(rawDataIndex, 1);
				graphStatsObj.setGraphValue(temp);
				graphStatsObj.setMinData(temp);
				graphStatsObj.setMaxData(temp);
				graphStatsObj.setCount(1);
				graphStatsObj.setSumSquare(temp * temp);
				graphStatsObj.setLastSample(temp);
			}

			if (this.debugLevel > 2)
				Log.debugLogAlways(className, "getGraphStatsWithActualData", "", "", "graphStatsObj = " + graphStatsObj);
		} catch (Exception ex) {
			Log.errorLog(className, "getGraphStatsWithActualData", "", "", "Exception = " + ex.getMessage() + ", Graph = " + graphUniqueKeyDTO);
			Log.stackTraceLog(className, "getGraphStatsWithActualData", "", "", "Exception - ", ex);
		}
	}

	/**
	 * Scales a raw value by the graph's formula code: 0 divides by 1000, 1 multiplies by
	 * PMMultiplier, 2 divides by PSDivisor, 3 divides by 1024, 4 divides by 100, and any other
	 * code returns the value unchanged.
	 */
	public double getGraphDataByFormula(GraphUniqueKeyDTO graphUniqueKeyDTO, double lGraphData) {

		try {
			// Example: interval 10000 gives PMMultiplier 60 / 10 = 6 and PSDivisor 10. When
			// interval is below 1000, PSDivisor truncates to 0 and formula 2 divides a double by
			// 0, giving infinity or NaN rather than an exception.
			PMMultiplier = (60 / ((double) interval / (double) 1000));
			PSDivisor = (int) (interval / 1000);

			byte lFormula = graphUniqueKeyDTO.getGraphFormula();
			// Formula -1, NaN input and the value 4294967295.0 are all returned unchanged.
			if ((lFormula != -1) && !Double.isNaN(lGraphData) && lGraphData != 4294967295.0) {
				if (lFormula == 0) {
					lGraphData = lGraphData / 1000;
				} else if (lFormula == 1) {
					lGraphData = (lGraphData) * PMMultiplier; // converted to PerMinFactor
				} else if (lFormula == 2) {
					lGraphData = lGraphData / PSDivisor;
				} else if (lFormula == 3) {
					lGraphData = (lGraphData / 1024);
				} else if (lFormula == 4) {
					lGraphData = lGraphData / 100;
				}
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphDataByFormula", "", "", "Exception - ", e);
		}

		return lGraphData;
	}

	/**
	 * This size is the step each graph's cursor advances per sample, and it also scales the cursor
	 * for the first read.
	 */
	public int getNumberOfBytesToRead(byte graphDataType) {

		return GraphNameUtils.getDataTypeSize(graphDataType);
	}

	/**
	 * Reads numOfBytes (8, 4, 2 or 1) at rawDataIndex and byte-swaps the result. An index beyond
	 * the buffer limit yields NaN without reading.
	 */
	public double getDouble(int rawDataIndex, int numOfBytes) {
		if (mappedByteBuffer.limit() < rawDataIndex){
			return Double.NaN;
		}
		// the minimum value of each signed type (plus one) marks a missing data point
		if(numOfBytes == 8){
			// The 8-byte read has no missing-value marker; the swapped double is returned as is.
			return convertByteOrderForDouble(mappedByteBuffer.getDouble(rawDataIndex));
		} else if(numOfBytes == 4){
			int value = convertByteOrderForInt(mappedByteBuffer.getInt(rawDataIndex));
			if(value==-2147483647){
				return Double.NaN;
			} else{
				return (double)value;
			}
			
		}else if(numOfBytes == 2){
			short value =convertByteOrderForShort(mappedByteBuffer.getShort(rawDataIndex));
			if(value==-32767){
				return Double.NaN;
			} else{
				return (double)value;
			}
		}else if(numOfBytes == 1){
			byte value =convertByteOrder(mappedByteBuffer.get(rawDataIndex));
			if(value==-127){
				return Double.NaN;
			} else{
				return (double)value;
			}
		}
		// Any other width yields NaN.
		return Double.NaN;
	}

	/**
	 * Fixed-width counterparts of convertByteOrder: each writes big-endian and reads back
	 * little-endian, reversing the value's bytes.
	 */
	private double convertByteOrderForDouble(double rawData) {

		// to read all value to respective order
		ByteBuffer lFileReadByteBuffer = ByteBuffer.allocate(8);
		lFileReadByteBuffer.putDouble(rawData);
		lFileReadByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		lFileReadByteBuffer.flip();
		return lFileReadByteBuffer.getDouble();
	}
	private int convertByteOrderForInt(int rawData) {

		// to read all value to respective order
		ByteBuffer lFileReadByteBuffer = ByteBuffer.allocate(4);
		lFileReadByteBuffer.putInt(rawData);
		lFileReadByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		lFileReadByteBuffer.flip();
		return lFileReadByteBuffer.getInt();
	}
	private short convertByteOrderForShort(short rawData) {

		// to read all value to respective order
		ByteBuffer lFileReadByteBuffer = ByteBuffer.allocate(2);
		lFileReadByteBuffer.putShort(rawData);
		lFileReadByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		lFileReadByteBuffer.flip();
		return lFileReadByteBuffer.getShort();
	}
	/**
	 * A single byte has no order to reverse, so the value comes back unchanged.
	 */
	private byte convertByteOrder(byte rawData) {

		// to read all value to respective order
		ByteBuffer lFileReadByteBuffer = ByteBuffer.allocate(1);
		lFileReadByteBuffer.put(rawData);
		lFileReadByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		lFileReadByteBuffer.flip();
		return lFileReadByteBuffer.get();
	}
	
	/**
	 * Null until init runs, and again after deserialization because the field is transient.
	 */
	public MappedByteBuffer getMappedByteBuffer() {

		return mappedByteBuffer;
	}

	public void setMappedByteBuffer(MappedByteBuffer mappedByteBuffer) {

		this.mappedByteBuffer = mappedByteBuffer;
	}

	public CavTransRTGInfo getTransRTGInfo() {

		return transRTGInfo;
	}

	/**
	 * Replacing this object changes the sample cursor that getGraphStats uses for each graph's
	 * first read.
	 */
	public void setTransRTGInfo(CavTransRTGInfo transRTGInfo) {

		this.transRTGInfo = transRTGInfo;
	}

	public long getInterval() {

		return interval;
	}

	/**
	 * Must be set before initTimeStamp and before any formula is applied; the default of -1
	 * produces negative window indexes.
	 */
	public void setInterval(long interval) {

		this.interval = interval;
	}

	public int getStartTSIndexOfTransRTG() {

		return startTSIndexOfTransRTG;
	}

	public void setStartTSIndexOfTransRTG(int startTSIndexOfTransRTG) {

		this.startTSIndexOfTransRTG = startTSIndexOfTransRTG;
	}

	public int getEndTSIndexOfTransRTGdex() {

		return endTSIndexOfTransRTGdex;
	}

	public void setEndTSIndexOfTransRTGdex(int endTSIndexOfTransRTGdex) {

		this.endTSIndexOfTransRTGdex = endTSIndexOfTransRTGdex;
	}

	public boolean isTransposedDirExist() {

		return isTransposedDirExist;
	}

	public void setTransposedDirExist(boolean isTransposedDirExist) {

		this.isTransposedDirExist = isTransposedDirExist;
	}

	/**
	 * Stays -1 until init counts at least one sample.
	 */
	public int getNumOfSamplesInTransFile() {

		return numOfSamplesInTransFile;
	}
}
