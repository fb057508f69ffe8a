/*
 * Turns one day of a test run's cached raw RTG packets into fixed-width time-window aggregate
 * packets and writes them into an aggregate partition with a status file. The calls run in order:
 * init, then processAndGenerateAggregateSample, then writePacketInRTGFiles. init sets the day
 * bounds and the window width. processAndGenerateAggregateSample splits the packets into windows
 * and hands each non-empty window to generateAggregatePacket. That method resolves the GDF of the
 * window's latest packet, adds up per-graph statistics across packets while re-mapping graph
 * indexes on partition or GDF changes, and appends an RTGPacket to a shared list.
 * writePacketInRTGFiles writes that list out, copying GDFs for non-default resolutions, unless an
 * error message was recorded while sampling.
 */
package pac1.Bean.dashboard.data.tool;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphInfoBean;
import pac1.Bean.GraphName.GraphNameCommonInfo;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphName.GroupGraphInfo;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PartitionDataProperties;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.TimeBasedDataUtils;
import pac1.Bean.dashboard.data.BinaryFileWriter;
import pac1.Bean.dashboard.data.TestRunPacketCache;
import pac1.Bean.data;
import pac1.Bean.rptUtilsBean;

/**
 * Holds the state of one day's aggregation in fields shared by its methods. init overwrites the
 * day bounds and resolution but does not clear the packet list, errMsg or aggrGdfVersion, so those
 * carry over if the same instance is initialised again.
 */
public class GenerateRTGAggregatePackets {

	/**
	 * Tag passed as the first argument of every ADTLogger call in this class.
	 */
	private static String className = GenerateRTGAggregatePackets.class.getSimpleName();
	/**
	 * Status file written per aggregate partition: "0" with a success message once every packet is
	 * written, or "1" with an error text when sampling or a GDF copy fails.
	 */
	public static final String AGGR_PARTITION_STATUS_FILE_NAME = ".status";
	private TestRunPacketCache testRunPacketCacheObj = null;
	
	/** Aggregate sample resolution in hours */
	private static int  DEFAULT_AGGR_SAMPLE_RESOLUTION = 1;
	/**
	 * Window width in hours. When it equals DEFAULT_AGGR_SAMPLE_RESOLUTION, GraphNames comes from
	 * the partition's last valid GDF and packet layout from cavTestRunGDFProcessor, and no
	 * aggregate directory is created or GDF copied.
	 */
	private int aggrSampleResolution = DEFAULT_AGGR_SAMPLE_RESOLUTION;
	/**
	 * Upper bound on window numbers for the day, recomputed by init;
	 * processAndGenerateAggregateSample stops and sets errMsg once the window counter passes it.
	 */
	private int maxAggrSamplePerDay = 24;
	/**
	 * Set only when the window count overflows; a non-empty value makes writePacketInRTGFiles
	 * write a "1" status with this text instead of any packet.
	 */
	private String  errMsg = null;
	
	
	/**
	 * Window width in milliseconds, for example 3,600,000 at 1 hour. It is used both to step
	 * windows and as the interval stored in each packet header. It stays 0 if init returns early.
	 */
	private int     aggrResolutionInMillies = 0;
	/**
	 * Inclusive start of the day; packets stamped earlier are skipped during windowing.
	 */
	private long    dayStartTimeStamp;
	private long    dayEndTimeStamp;
	/**
	 * Day start as MM/dd/yyyy, used in log lines and in the status file call.
	 */
	private String processingDate = "";
	
	/**
	 * GraphNames of the latest packet of the most recently processed window; its graph list sizes
	 * arrRTGGraphData, and it is the layout used for non-default resolutions.
	 */
	private GraphNames graphNamesObj = null;
	/**
	 * packetSize, rawDataSize and rawDataHeaderSize are refreshed on each successful
	 * getGraphNamesObjectofLastGDF call. With 800 bytes of message data, 8-byte elements and a
	 * start index of 16, they become 800, 100 and 2.
	 */
	private long packetSize = 0;
	private int rawDataSize           = 0; //It is total data count which will be used for calculation
	private int rawDataHeaderSize     = 0;
	/**
	 * One accumulator per graph of graphNamesObj. It is rebuilt for every non-empty window, and
	 * each entry is reset after its values are put into the packet.
	 */
	private RTGGraphData[] arrRTGGraphData = null;
	/**
	 * Numeric name of the output partition; appended as a directory under the aggregate event
	 * directory when writing.
	 */
	private long aggrPartitionName    = 0;
	/**
	 * Aggregate GDF version stamped into each packet header and used to pick the output RTG file.
	 * It starts at 0 and is raised only by checkAndGetNextGDFVersion.
	 */
	private int aggrGdfVersion        = 0;
	private int testRun               = 0;
	private byte debugLevel           = 0;	

	/**
	 * Generated packets in window order; checkAndGetNextGDFVersion compares against its last
	 * entry, so packets must be added in time order.
	 */
	private ArrayList<RTGPacket> arrRtgPacketList = new ArrayList<RTGPacket>();
	
	/**
	 * Raw packets of the day returned by the cache; its first element is the fallback source for
	 * partition and version of an empty packet.
	 */
	private ArrayList<data> arrDataPackets = new ArrayList<data>();
	/**
	 * Created only when still null, so one processor instance survives repeated init calls and is
	 * reset before every use.
	 */
	private CavTestRunGDFProcessor cavTestRunGDFProcessor = null;
	
	/**
	 * Created at the end of init; getPartitionLastValidGDFVersion needs it, so init must complete
	 * before sampling.
	 */
	private PartitionInfoUtils partitionInfoUtilsObj      = null;
	
	/**
	 * Copies the parameters into fields before any checks, then derives the date string, the
	 * window width and the window limit. Problems are only logged; on a null cache it returns
	 * early, leaving the millisecond width at 0 and partitionInfoUtilsObj null.
	 */
	public void init(TestRunPacketCache testRunPacketCacheObj, int aggrSampleResolution, int testRun, 
			int rtgTgId, long dayStartTimeStamp, long dayEndTimeStamp, long aggrPartitionName, String aggrEventDirName, byte debugLevel) {
		
		this.testRunPacketCacheObj = testRunPacketCacheObj;
		this.aggrSampleResolution = aggrSampleResolution;
		this.testRun = testRun;
		this.debugLevel = debugLevel;
		this.dayStartTimeStamp = dayStartTimeStamp;
		this.dayEndTimeStamp = dayEndTimeStamp;
		this.aggrPartitionName = aggrPartitionName;
		
		if(cavTestRunGDFProcessor == null)
			cavTestRunGDFProcessor = new CavTestRunGDFProcessor(testRun);
		
		try {
			ADTLogger.debugLog(className, "init", "", "",
					"Method Called. aggrSampleResolution = " + aggrSampleResolution + ", Day TimeStamp in String = " + ExecutionDateTime.getDateInFormattedString(dayStartTimeStamp));
			
			// Formatted date is computed before the null-cache check so that the error message can
			// include it.
			processingDate = ExecutionDateTime.convertDateTimeStampToFormattedString(dayStartTimeStamp, "MM/dd/yyyy", null);
			
			if(testRunPacketCacheObj == null) {
				ADTLogger.errorLog(className, "init", "Cache Object must not be null for date = " + processingDate);
				return;
			}
			
			// A zero or negative resolution falls back to 1 hour. Both the parameter and the field
			// are updated because the parameter shadows the field and is used in the width
			// calculation below.
			if(aggrSampleResolution <= 0) {
				ADTLogger.errorLog(className, "init", "Invalid value of Sample Resolution. Taking Default value.");
				aggrSampleResolution = DEFAULT_AGGR_SAMPLE_RESOLUTION;
				this.aggrSampleResolution = aggrSampleResolution;
			}
			
			// With 2-hour resolution this gives 7,200,000 ms and 12 samples per day. The count is
			// the day's length rounded up, so 5 hours gives 5 samples, the last one covering the
			// remaining hours, and a 25-hour day of a daylight saving change gives 25 at 1 hour.
			aggrResolutionInMillies = aggrSampleResolution * 60 * 60 * 1000;
			maxAggrSamplePerDay = (int) ((dayEndTimeStamp - dayStartTimeStamp + aggrResolutionInMillies - 1) / aggrResolutionInMillies);
			
			partitionInfoUtilsObj = new PartitionInfoUtils();
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "init", "Exception - ", e);
		}
	}
	
	/**
	 * Finds GraphNames for a packet's partition and GDF version, first from the cache and then by
	 * reading files. As a side effect it refreshes the packet size fields. It returns null for a
	 * null packet or on any exception, including a null result from file loading, which fails at
	 * getDataElementSize.
	 */
	private GraphNames getGraphNamesObjectofLastGDF(data tempDataPacket, int hour) {
		try {
			ADTLogger.debugLog(className, "getGraphNamesObjectofLastGDF", "", "",
					"Method Called. Day = " + processingDate + ", hour = " + hour);
			
			if(tempDataPacket == null) {
				ADTLogger.errorLog(className, "getGraphNamesObjectofLastGDF", "Last Packet must not be null. Date = " + processingDate + ", hour = " + hour);
				return null;
			}
			
			// The partition name arrives as a double and is printed without fraction digits, so
			// 123.0 becomes "123".
			String partitionDirName = convertDoubleAsString(tempDataPacket.getPartitionFileName());
			String gdfVersion       = "";
			
			/** For one hour resolution the last valid GDF version of the partition is used*/
			if(aggrSampleResolution == 1)
				 gdfVersion = getPartitionLastValidGDFVersion(partitionDirName);
			else
				gdfVersion = tempDataPacket.getPartitionFileVersion() + "";
			
			// A blank version, as returned when no valid GDF is found, is treated as "0" so the
			// lookup targets the base GDF.
			if(gdfVersion == null || gdfVersion.isEmpty()) {
				gdfVersion = "0";
			}
			
			GraphNames graphNames = testRunPacketCacheObj.getGraphNamesObjectByPartitionAndVersion(partitionDirName, gdfVersion);
			if(graphNames == null) {
				ADTLogger.errorLog(className, "getGraphNamesObjectofLastGDF", "GraphNames object not available in cache. partitionName = " + partitionDirName + ", gdfVersion = " + gdfVersion);
				graphNames = createGraphNamesObjectFromFiles(partitionDirName, gdfVersion, tempDataPacket.getTestRun());
			}
			
			// The byte lengths are divided by the element size, so rawDataSize and
			// rawDataHeaderSize are element counts rather than bytes.
			int dataElementSize   = graphNames.getDataElementSize();
			rawDataSize           = graphNames.getSizeOfMsgData() / dataElementSize; //It is total data count which will be used for calculation
			rawDataHeaderSize     = graphNames.getStartIndex() / dataElementSize;
			packetSize = graphNames.getSizeOfMsgData();
			
			return graphNames;
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "getGraphNamesObjectofLastGDF", "Exception -", e);
		}
		
		return null;
	}
	
	/**
	 * Uses the cached partition properties or, when they are absent or list no sequences, scans
	 * the partition directory into a fresh properties object. It then walks the sequence list from
	 * last to first and returns the first one whose GDF file is present and non-empty. It returns
	 * "" if none qualifies or an exception occurs. For a list [0, 1, 2] with an empty
	 * testrun.gdf.2, the result is "1".
	 */
	private String getPartitionLastValidGDFVersion(String partitionName) {
		String gdfVersion = "";
		
		try {
			PartitionDataProperties partitionPropObj = testRunPacketCacheObj.getHmPartitionPropsList().get(partitionName);
			String partitionDirPath = partitionInfoUtilsObj.getPartitionDirPath(partitionName, testRun);
			
			if(partitionPropObj == null || partitionPropObj.getArrPartitionSequenceFileList().size() == 0) {
				partitionPropObj = new PartitionDataProperties();
				partitionInfoUtilsObj.getPartitionAvailableGDFVersion(partitionPropObj, partitionDirPath);
			}
			
			ArrayList<Integer> arrPartitionSequenceFileList = partitionPropObj.getArrPartitionSequenceFileList();
			if(arrPartitionSequenceFileList == null || arrPartitionSequenceFileList.isEmpty())
				return gdfVersion;
			
			for(int i = arrPartitionSequenceFileList.size() - 1; i >= 0; i--) {
				if(isValidGDFVersion(partitionDirPath, arrPartitionSequenceFileList.get(i)))
					return arrPartitionSequenceFileList.get(i) + "";
				else {
					ADTLogger.errorLog(className, "getPartitionLastValidGDFVersion", "GDF file not valid for partitionName = " + partitionName + ", GDF = " + arrPartitionSequenceFileList.get(i));
				}
			}
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "getPartitionLastValidGDFVersion", "Exception -", e);
		}
		
		return gdfVersion;
	}
	
	private boolean isValidGDFVersion(String partitionDirPath, int gdfSequence) {
		// Sequence 0 maps to testrun.gdf itself and a positive sequence n to testrun.gdf.n, for
		// example testrun.gdf.3 for 3.
		String gdfPath = partitionDirPath + "/testrun.gdf";

		if(gdfSequence > 0)
			gdfPath += "." + gdfSequence;
		
		File file = new File(gdfPath);
		// A zero-length file counts as invalid, the same as a missing one.
		if(file.exists() && file.length() > 0)
			return true;
			
		return false;
	}
	
	/** Write RTG packet in files*/
	public void writePacketInRTGFiles(String aggrEventDirName) {
		
		// Declared outside the try so the catch block can close a stream left open by a failed
		// write.
		BinaryFileWriter dataStreamWriter = null;
		try {
			ADTLogger.debugLog(className, "writePacketInRTGFiles", "Method Called. Date = " + processingDate + ", Available Packets = " + arrRtgPacketList.size() + ", aggrDirPath = " + aggrEventDirName);
			
			// With no packets, it returns before any status file is written.
			if(arrRtgPacketList.size() == 0) {
				ADTLogger.errorLog(className, "writePacketInRTGFiles", "Aggregate Samples not available of day = " + processingDate);
				return;
			}
			
			RTGFileUtils  rtgFileUtil        = new RTGFileUtils(ModuleDebugLevel.testRunDataLog);
			
			// Only non-default resolutions create the aggregate partition directory here; a
			// creation failure stops everything without a status file.
			if(aggrSampleResolution != DEFAULT_AGGR_SAMPLE_RESOLUTION) {
				boolean isAggrPartitionDirCreated = rtgFileUtil.createAggregatePartitionIfNotExist(aggrPartitionName + "", aggrEventDirName, processingDate);
				if(!isAggrPartitionDirCreated) {
					ADTLogger.errorLog(className, "writePacketInRTGFiles", "Error in creating aggregate partition directory of day = " + processingDate);
					return;
				}
			}
			
			// A sampling error recorded in errMsg replaces all packet output with a "1" status.
			if(errMsg != null && errMsg.length() > 0) {
				rtgFileUtil.createAggregatePartitionStatusFile(aggrEventDirName, aggrPartitionName + "", AGGR_PARTITION_STATUS_FILE_NAME, "1", errMsg.toString(), processingDate);
				return;
			}
			
			// For each packet, the RTG file path is requested again from this base and the
			// header's aggregate GDF version, then opened and closed around that packet's bytes.
			String aggrRTGFilePath = aggrEventDirName + "/" + aggrPartitionName;
			RTGPacket rtgPacket = null; 

			dataStreamWriter = new BinaryFileWriter(ModuleDebugLevel.testRunDataLog);
			
			for(int i = 0; i < arrRtgPacketList.size(); i++) {
				rtgPacket = arrRtgPacketList.get(i);
				String partitionName = rtgPacket.getPartition();
				int gdfVersion       = rtgPacket.getVersion();
				
				ADTLogger.debugLog(className, "writePacketInRTGFiles", "", "",
						"Aggregate Packet Sequence Number = " + rtgPacket.getRtgPacketHeader().getSeqNum() + ", " +
						"partitionName = " + partitionName + ", gdfVersion == " + gdfVersion);
				
				int aggrGdfVersion  = rtgPacket.getRtgPacketHeader().getPartitionFileVersion();
				
				ADTLogger.debugLog(className, "writePacketInRTGFiles", "", "",
						"Writing Packet in RTG File. Day = " + processingDate + ", Packet Number = " + i + ", Partition Name = " + partitionName + ", gdfVersion = " + gdfVersion +
						", Aggregate Partition Name = " + aggrPartitionName + ", GDF Version = " + aggrGdfVersion + ", Sequence Number = " + rtgPacket.getRtgPacketHeader().getSeqNum() + 
						", Timestamp = " + ExecutionDateTime.getDateInFormattedString((long) rtgPacket.getRtgPacketHeader().getAbsTimeStamp()));
				
				String filePath = rtgFileUtil.createRTGFiles(aggrRTGFilePath, aggrGdfVersion);
				if(filePath == null) {
					ADTLogger.errorLog(className, "writePacketInRTGFiles", "Error in creating RTG File. Stopping writing of Aggregate Packet.");
					return;
				}
				
				dataStreamWriter.openFileStreamThroughDataStream(filePath, true);
				// The start packet, when required, is written ahead of the GDF copy and the raw
				// data, so it is already on disk if the copy then fails.
				if(rtgPacket.isStartPacketRequired()){
					/** if any graph of current aggregate partition is not available in previous aggregate partition */
					byte[] startPkt = rtgPacket.generateStartPacket();
					dataStreamWriter.writePackets(startPkt);
				}
				
				boolean isGDFCopied = false;
				if(aggrSampleResolution != DEFAULT_AGGR_SAMPLE_RESOLUTION) {
					ADTLogger.debugLog(className, "writePacketInRTGFiles", "", "", "Copying GDF of associated RTG Packet. Day = " + processingDate);
					// Copies the source partition's GDF of the packet's own version into the
					// aggregate partition under the aggregate version, so each written packet has
					// a layout file beside it.
					isGDFCopied = rtgFileUtil.copyTestRunGDFInAggregatePartition(testRun, aggrEventDirName, partitionName, aggrPartitionName + "", gdfVersion, aggrGdfVersion);
					if(!isGDFCopied) {
						ADTLogger.errorLog(className, "writePacketInRTGFiles", "Error in copying gdf of day = " + processingDate + ", Packet Partition = " + partitionName + 
								", Version = " + gdfVersion + ", Aggregate GDF version = " + aggrGdfVersion);
						// On a failed GDF copy, this packet's raw data is not written, and writing
						// moves on to the next packet unless a start packet was already written.
						dataStreamWriter.closeFileAndDataStream();
						if(rtgPacket.isStartPacketRequired()) {
							rtgFileUtil.createAggregatePartitionStatusFile(aggrEventDirName, aggrPartitionName + "", AGGR_PARTITION_STATUS_FILE_NAME, "1", "Error in copying gdf of day = " + processingDate, processingDate);
							return;
						}
						continue;
					} else
						ADTLogger.debugLog(className, "writePacketInRTGFiles", "GDF of associated RTG Packet is copied successfully. Day = " + processingDate);
				}
				
				// Raw data is written last; a failed open or write throws to the catch, which
				// closes the stream and writes no status.
				byte[] arrRawBytes = rtgPacket.getRawDataOfPacket();
				dataStreamWriter.writePackets(arrRawBytes);
				dataStreamWriter.closeFileAndDataStream();
			}
			
			ADTLogger.debugLog(className, "writePacketInRTGFiles", "", "", "Aggregate Partition created successfully of Date = " + processingDate + ", Available Packets = " + arrRtgPacketList.size());
			
			ADTLogger.debugLog(className, "writePacketInRTGFiles", "", "", "Writing Status File of Day = " + processingDate);
			// Status "0" is written only after the packet loop finishes without an early return or a
			// failed open or write, which throws to the catch below and leaves the day without status.
			boolean isFileCreated = rtgFileUtil.createAggregatePartitionStatusFile(aggrEventDirName, aggrPartitionName + "", AGGR_PARTITION_STATUS_FILE_NAME, "0", "Successfully Created.", processingDate);
			if(isFileCreated)
				ADTLogger.debugLog(className, "writePacketInRTGFiles", "", "", "Status File of Day = " + processingDate + " is written successfully.");
			
			// The .backup directory is removed only on the success path; FileUtils.deleteDirectory
			// returns without error when it does not exist.
			String aggrBackupFileDirPath = aggrEventDirName + "/" + aggrPartitionName + "/.backup"; /*delete backup file */
			ADTLogger.debugLog(className, "writePacketInRTGFiles", "", "", "Deleting aggregate directory backup file at path = " + aggrBackupFileDirPath);
			FileUtils.deleteDirectory(new File(aggrBackupFileDirPath));
		} catch (Exception ex) {
			ADTLogger.errorLog(className, "writePacketInRTGFiles", "Error while writing RTG Packets of Date = " + processingDate);
			// Closing is wrapped separately so an error while closing is logged without hiding the
			// original exception logged afterwards.
			if(dataStreamWriter != null) {
				try {
					dataStreamWriter.closeFileAndDataStream();
				} catch (Exception e) {
					ADTLogger.exceptionLog(className, "writePacketInRTGFiles", "Exception -", e);
				}
			}
			ADTLogger.exceptionLog(className, "writePacketInRTGFiles", "Exception -", ex);
		}
	}

	/** Divide all hours and send data of each hour to generate aggregate packet*/
	public void processAndGenerateAggregateSample() {
		try {
			ADTLogger.debugLog(className, "processAndGenerateAggregateSample", "", "", "Method Called. dayStartTimeStamp = " + this.dayStartTimeStamp + ", In Format = " + processingDate);
			
			// The day's packets are fetched from the cache. An empty result, or a cache whose
			// start and current positions are both 0, ends the run with no packets.
			arrDataPackets  = testRunPacketCacheObj.getPacketsOfSpecifiedRange(this.dayStartTimeStamp, this.dayEndTimeStamp);
			
			if(arrDataPackets == null || arrDataPackets.size() == 0 || 
					(testRunPacketCacheObj.getStartPosition() == testRunPacketCacheObj.getCurrentPosition() && testRunPacketCacheObj.getCurrentPosition() == 0)) {
				ADTLogger.errorLog(className, "processAndGenerateAggregateSample", "Data is not available for date = " + processingDate);
				return;
			}
			
			ADTLogger.debugLog(className, "processAndGenerateAggregateSample", "Total Packets Found For Day = " + arrDataPackets.size() + ", based on Start Time = " + this.dayStartTimeStamp + ", End Time = " + this.dayEndTimeStamp);
			
			if(debugLevel > 2) {
				for(int i = 0; i < arrDataPackets.size(); i++)
					ADTLogger.traceLog(className, "processAndGenerateAggregateSample", "Packet i = " + i + ", Time = " + ExecutionDateTime.getDateInFormattedString((long) arrDataPackets.get(i).getAbsTimeStamp()));
			}
			
			// Windows include both ends. At 1 hour, the first window is [dayStart, dayStart +
			// 3,600,000], so a packet stamped exactly at dayStart + 3,600,000 goes to the first
			// window, not the second.
			long  currTimeWindowStartTime = dayStartTimeStamp;
			long  currTimeWindowEndTime = dayStartTimeStamp + aggrResolutionInMillies;
			int   aggrSampleCount      = 1;
			ArrayList<data> arrAggrPackets = new ArrayList<data>();

			// The index advances only when a packet is consumed, so a packet outside the window is
			// retried against the next window. For packets at +10 min and +2 h 30 min: window 1 is
			// emitted with the first; window 2 stays empty and is not emitted; window 3 takes the
			// second and is flushed after the loop with count 3.
			for(int i = 0; i < arrDataPackets.size();) {
				data tempPacket = arrDataPackets.get(i);
				long tempPacketTimestamp = (long) tempPacket.getAbsTimeStamp();
				
				/** Skip samples that belong to the previous day*/
				if(tempPacketTimestamp < dayStartTimeStamp) {
					ADTLogger.errorLog(className, "processAndGenerateAggregateSample", "Ignoring Previous day sample. Packet Time = " + ExecutionDateTime.getDateInFormattedString(tempPacketTimestamp) + ", Processing date = " + processingDate);
					i++; continue;
				}
				
				// A packet stamped before the current window start, that is out of order, never
				// matches. The window keeps advancing until the count check below stops the loop.
				if(tempPacketTimestamp >= currTimeWindowStartTime && tempPacketTimestamp <= currTimeWindowEndTime) {
					arrAggrPackets.add(tempPacket);
					i++;
				} else {
					if(arrAggrPackets.size() > 0)
						generateAggregatePacket(arrAggrPackets, currTimeWindowEndTime, aggrSampleCount);
					
					/** Move on to the next time window */
					arrAggrPackets.clear();
					aggrSampleCount++;

					currTimeWindowStartTime = currTimeWindowEndTime;
					currTimeWindowEndTime   = currTimeWindowStartTime + aggrResolutionInMillies;
					
					// The check runs after the increment, so with a limit of 24 the loop breaks
					// when the counter reaches 25. Packets already generated stay in the list, and
					// the cleared window leaves nothing to flush below.
					if(aggrSampleCount > maxAggrSamplePerDay) {
						errMsg = "Error while creating aggregate data of day " + processingDate + ". Total RTG samples " + 
									arrDataPackets.size() + ". Aggregate samples count " + aggrSampleCount + 
									" must not be greater than day maximum aggregate samples which is " + maxAggrSamplePerDay + "." +
									" Looks like RTG packets timestamp is not in proper order. Please check the RTG samples timestamp for more detail.";
						ADTLogger.errorLog(className, "processAndGenerateAggregateSample", errMsg);
						break;
					}
						
				}
			}
			
			// Flushes the final window, which is never closed by a later packet inside the loop.
			if(arrAggrPackets.size() > 0)
				generateAggregatePacket(arrAggrPackets, currTimeWindowEndTime, aggrSampleCount);

		} catch (Exception ex) {
			ADTLogger.exceptionLog(className, "processAndGenerateAggregateSample", "Exception - ", ex);
		}
	}
	
	/**
	 * Builds one aggregate packet for a window and appends it to arrRtgPacketList, even when it is
	 * empty. Its callers in this class pass only non-empty lists. Any exception is printed and
	 * logged, and no packet is added for that window.
	 */
	private void generateAggregatePacket(ArrayList<data> arrAggrPackets, long currTimeWindowEndTime, int aggrSampleCount) {
		try {
			ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Method Called. Packet Time = " + ExecutionDateTime.getDateInFormattedString(currTimeWindowEndTime));
			ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Processing Hour = " + aggrSampleCount + ", Available Packets in Hour = " + arrAggrPackets.size());
			
			RTGPacket rtgPacket = new RTGPacket();
			GraphStats aggrStatsObj     = null;

			int       packetGdfVersion  = 0;
			String    packetPartition   = "";
			
			data firstPacket            = null;
			
			if(arrAggrPackets.size() == 0) {
				ADTLogger.errorLog(className, "generateAggregatePacket", "Putting Empty Packet of Hour = " + aggrSampleCount + " of day = " + processingDate + ", due to un availability of packet.");
				if(graphNamesObj == null) {
					ADTLogger.errorLog(className, "generateAggregatePacket", "GraphNames object found null. It means packets are missing from day start. Date = " + processingDate + ", for hour = " + aggrSampleCount);
					graphNamesObj = getGraphNamesObjectofLastGDF(/* it is first packet */arrDataPackets.get(0), aggrSampleCount);
				}
				
				// An empty packet takes the partition and version of the day's first raw packet.
				packetGdfVersion  = arrDataPackets.get(0).getPartitionFileVersion();
				packetPartition   = convertDoubleAsString(arrDataPackets.get(0).getPartitionFileName());
				rtgPacket.setEmptyPacket(true);
			} else {
				if(debugLevel > 2) {
					for(int i = 0; i < arrAggrPackets.size(); i++)
						ADTLogger.traceLog(className, "generateAggregatePacket", "Packet i = " + i + " of hour = " + aggrSampleCount + ", Time = " + ExecutionDateTime.getDateInFormattedString((long) arrAggrPackets.get(i).getAbsTimeStamp()));
				}
			
				// firstPacket is taken from the end of the list, so the window's latest packet
				// decides the GraphNames, the graph list, and the packet's partition and version.
				firstPacket = arrAggrPackets.get(arrAggrPackets.size() - 1);
				graphNamesObj = getGraphNamesObjectofLastGDF(firstPacket, aggrSampleCount);
				
				// Accumulators are rebuilt from the latest packet's GDF graph list. Graphs present
				// only in earlier packets of the window are therefore not aggregated.
				generateGraphDTO(aggrSampleCount);
				
				packetGdfVersion  = Integer.parseInt(graphNamesObj.getGDFVersion());
				packetPartition   = convertDoubleAsString(firstPacket.getPartitionFileName());
				
				if(graphNamesObj == null) {
					ADTLogger.errorLog(className, "generateAggregatePacket", "Error in Getting GraphNames object of Last GDF of Hour = " + aggrSampleCount + " of Day = " + processingDate);
					return;
				}
				
				ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Processing Total Graphs = " + arrRTGGraphData.length + ", of hour = " + aggrSampleCount);
				GraphNames tempGraphNamesObj = null;

				// tempGraphNamesObj follows the GDF of the current raw packet. isStartGdfChange is
				// true for the first packet and after every partition or version change, and only
				// then are the graph keys re-indexed.
				for(int j = 0; j < arrAggrPackets.size(); j++) {
					
					// A fresh stats holder per raw packet, reused for each graph's read within
					// that packet.
					aggrStatsObj = new GraphStats();
					data rawPacket = arrAggrPackets.get(j);
					boolean isStartGdfChange = false;
					String tempPacketPartition = convertDoubleAsString(rawPacket.getPartitionFileName());
					String  gdfVersion = rawPacket.getPartitionFileVersion() + "";
					//Checking GDF change
					if(tempGraphNamesObj == null || isGDFChange(tempGraphNamesObj, tempPacketPartition, gdfVersion)) {
						
						ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Creating Graph Names object for Day = " + processingDate + ", hour = " + aggrSampleCount + 
								", partitionName = " + tempPacketPartition + ", partitionFileVersion = " + gdfVersion);
						isStartGdfChange = true;
						
						tempGraphNamesObj = testRunPacketCacheObj.getGraphNamesObjectByPartitionAndVersion(tempPacketPartition, gdfVersion);

						if(tempGraphNamesObj == null) {
							ADTLogger.errorLog(className, "generateAggregatePacket", "GraphNames object not available in cache. partitionName = " + tempPacketPartition + ", " +
									"partitionFileVersion = " + gdfVersion + ", hour = " + aggrSampleCount + ", Packet Timestamp = " + rawPacket.getAbsTimeStamp());
							tempGraphNamesObj = createGraphNamesObjectFromFiles(tempPacketPartition, gdfVersion, testRun);
							if(tempGraphNamesObj == null) {
								ADTLogger.errorLog(className, "generateAggregatePacket", "Unable to create GraphNames object from files. partitionName = " + tempPacketPartition + ", " +
										"partitionFileVersion = " + gdfVersion + ", hour = " + aggrSampleCount + ", Packet Timestamp = " + rawPacket.getAbsTimeStamp()+ ". Skipping Packet.");
								// A packet whose GDF cannot be loaded from cache or files
								// contributes nothing to any graph.
								continue;
							}
						}
					}						
					
					for(int k = 0; k < arrRTGGraphData.length; k++) {
						GraphUniqueKeyDTO graphUniqueKeyDTO = arrRTGGraphData[k].getGraphUniqueKeyDTO();
						
						if(isStartGdfChange) {
							/* This packet is of different partition/gdf version. We have to track graph index for different partition*/
							if(debugLevel > 3)
								ADTLogger.traceLog(className, "generateAggregatePacket", "Changing Graph Data Index for Partition Name " + tempPacketPartition + " and GDF version " + gdfVersion + " of Graph = " + graphUniqueKeyDTO);
							
							// Re-points the graph key at its data index, formula and type in the
							// raw packet's GDF, so the same graph is read from the correct offset
							// after a GDF change.
							tempGraphNamesObj.updateRTGGraphIndexFormulaAndType(graphUniqueKeyDTO);
						}

						// Index -1 means the graph is absent from this packet's GDF, so it is
						// skipped for this packet only.
						if(graphUniqueKeyDTO.getGraphDataIndex() == -1) {
							if(debugLevel > 3)
								ADTLogger.traceLog(className, "generateAggregatePacket", "GraphUniqueKeyDTO " + graphUniqueKeyDTO + " does not exist in Partition " + tempGraphNamesObj.getPartitionDirName() + " GDF version " + tempGraphNamesObj.getGdfVersion());
							continue;
						}

						//Reading stats without applying graph formula
						rawPacket.getGraphStatsWithoutFormula(graphUniqueKeyDTO, aggrStatsObj);
						
						arrRTGGraphData[k].updateGraphSampleData(aggrStatsObj.getGraphValue());
						// The count is added only for samples that are neither empty nor NaN,
						// while sample, min, max and sum-of-squares are updated for every read.
						if(!TimeBasedDataUtils.isEmptyORNaNSample(aggrStatsObj.getGraphValue()))
							arrRTGGraphData[k].updateGraphCountData(aggrStatsObj.getCount());
						
						arrRTGGraphData[k].updateGraphMinData(aggrStatsObj.getMinData());
						arrRTGGraphData[k].updateGraphMaxData(aggrStatsObj.getMaxData());
						arrRTGGraphData[k].updateGraphSumSquareData(aggrStatsObj.getSumSquare());
					}
				}
			}
			
			// Uses the sizes left by the last getGraphNamesObjectofLastGDF call, which for a
			// non-empty window belong to its latest packet.
			rtgPacket.init(packetSize, rawDataSize, rawDataHeaderSize, packetPartition, packetGdfVersion);
			
			// This must run before initPacketHeader, because it may raise aggrGdfVersion, and
			// before the packet is added, because it compares against the previous list entry.
			checkAndGetNextGDFVersion(packetPartition, packetGdfVersion, rtgPacket);

			rtgPacket.initPacketHeader(testRun, currTimeWindowEndTime, aggrSampleCount, aggrResolutionInMillies, 
					aggrPartitionName, aggrGdfVersion);
			
			// At the default resolution, the GDF processor derives the layout from the initialised
			// packet, and the packet is re-initialised with those sizes before data is placed.
			if(aggrSampleResolution == DEFAULT_AGGR_SAMPLE_RESOLUTION) {
				//Header Details has been initialized and packet size is changed (now equal to GDF Packet size)
				//Now changing GDF Version as per available gdf
				cavTestRunGDFProcessor.resetFields();
				cavTestRunGDFProcessor.initFieldsAndProcessGDFFile(rtgPacket, aggrSampleResolution);
				rtgPacket.init(cavTestRunGDFProcessor.getPacketSize(), cavTestRunGDFProcessor.getRawDataSize(), cavTestRunGDFProcessor.getRawDataHeaderSize(), packetPartition, packetGdfVersion);
			}
			
			if(rtgPacket.isEmptyPacket()) {
				ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Generating Empty packet For Day = " + processingDate + ", hour = " + aggrSampleCount);
				rtgPacket.generateEmptyDataPacket();
			} else {
				ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Generating Aggregate packet For Day = " + processingDate + ", hour = " + aggrSampleCount);
				rtgPacket.generateDataPacketHeader();
				
				aggrStatsObj = null;
				
				GraphNames gdfObj = null;
				// The layout used for placing data is the processor's GraphNames at default
				// resolution, and otherwise the latest packet's GraphNames.
				if(aggrSampleResolution == DEFAULT_AGGR_SAMPLE_RESOLUTION)
					gdfObj = cavTestRunGDFProcessor.getGraphNames();
				else
					gdfObj = graphNamesObj;
				
				int aggrTotalGraphs = gdfObj.getGraphUniqueKeyDTO().length;
				ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Generating Aggregate Packet with Total Graphs = " + arrRTGGraphData.length + ", of hour = " + aggrSampleCount + 
						", Partition Name = " + gdfObj.getPartitionDirName() + 
						", GDF Version = " + gdfObj.getGdfVersion() + ", packet size = " + gdfObj.getSizeOfMsgData() + 
						", Aggregate GDF Graphs = " + aggrTotalGraphs);
				
				// A mismatch between accumulator count and layout graph count is only logged;
				// placement below still iterates over every accumulator.
				if(arrRTGGraphData.length != aggrTotalGraphs) {
					ADTLogger.errorLog(className, "generateAggregatePacket", "Graph DTO is not matching after updating GDF Graphs to times graphs for aggregate. Before Updating = " + arrRTGGraphData.length
							+ ", after = " + aggrTotalGraphs + ", hour = " + aggrSampleCount);
					
					ADTLogger.errorLog(className, "generateAggregatePacket", "First GraphNames Information. Partition Name = " + graphNamesObj.getPartitionDirName() 
											+ ", gdf version = " + graphNamesObj.getGdfVersion() + ", Total Graphs = " + graphNamesObj.getGraphUniqueKeyDTO().length
											+ ", Total Groups = " + graphNamesObj.getGroupGraphMap().size() + ", Packet Size = " + graphNamesObj.getSizeOfMsgData() + ", Header Info = " + graphNamesObj.getGDFInfoLine());
					
					ADTLogger.errorLog(className, "generateAggregatePacket", "Second GraphNames Information. Partition Name = " + gdfObj.getPartitionDirName() 
											+ ", gdf version = " + gdfObj.getGdfVersion() + ", Total Graphs = " + gdfObj.getGraphUniqueKeyDTO().length
											+ ", Total Groups = " + gdfObj.getGroupGraphMap().size() + ", Packet Size = " + gdfObj.getSizeOfMsgData() + ", Header Info = " + gdfObj.getGDFInfoLine());
				}
				
				// For each accumulator: take the data type from the layout, re-index the key
				// against the layout, write the values into the packet, then reset the
				// accumulator.
				for(int i = 0; i < arrRTGGraphData.length; i++) {
					RTGGraphData hourAggrData = arrRTGGraphData[i];
					GraphUniqueKeyDTO graphUniqueKeyDTO = hourAggrData.getGraphUniqueKeyDTO();
					//Setting Data Type Number into uniqueKeyDTO
					graphUniqueKeyDTO.setGraphDataType(gdfObj.getDataTypeNum(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId()));
					//Updating partition graph index(finding graph index for this gdf)
					gdfObj.updateRTGGraphIndexFormulaAndType(graphUniqueKeyDTO);
					rtgPacket.putGraphDataInPacket(graphUniqueKeyDTO, hourAggrData);
					hourAggrData.reset();
				}
			}
			
			arrRtgPacketList.add(rtgPacket);
			ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Packet added successfully of hour = " + aggrSampleCount + ". Header = " + rtgPacket.getRtgPacketHeader());
			ADTLogger.debugLog(className, "generateAggregatePacket", "", "", "Aggregate Data Packet of Hour = " + aggrSampleCount + ", of Day = " + processingDate + " is successfully added. Total Available Packet Now = " + arrRtgPacketList.size());

		} catch (Exception ex) {
			ex.printStackTrace();
			ADTLogger.exceptionLog(className, "generateAggregatePacket", "Exception - ", ex);
		}
	}
	
	/**
	 * Decides the aggregate GDF version of the next packet by comparing it with the last packet
	 * already in the list. The first packet keeps the current value, 0 on a fresh instance. At
	 * 2-hour resolution, packets from (p1, v0), (p1, v2), (p2, v0) get 0, 1, 2. At 1 hour, the
	 * version rise is ignored, giving 0, 0, 1.
	 */
	private void checkAndGetNextGDFVersion(String hourPktPartition, int hourGDFVersion, RTGPacket rtgPacket) {
		try {
			ADTLogger.debugLog(className, "checkAndGetNextGDFVersion", "", "", 
					"Method Called. hourPktPartition = " + hourPktPartition + ", hourGDFVersion = " + hourGDFVersion + ", aggrSampleResolution = " + aggrSampleResolution + ", of Day = " + processingDate);
			
			if(arrRtgPacketList.size() == 0) {
				ADTLogger.debugLog(className, "checkAndGetNextGDFVersion", "", "", "Data Pkt List is empty. Using default version.");
				return;
			}
			
			RTGPacket lastPacket = arrRtgPacketList.get(arrRtgPacketList.size() - 1);
			
			String lastPktPartition = lastPacket.getPartition();
			
			
			/* All time changing GDF Version when partition is changing */
			if(!lastPktPartition.equals(hourPktPartition)) {
				ADTLogger.debugLog(className, "checkAndGetNextGDFVersion", "", "", 
						"Partitions are changed. Now changing GDF Version of aggregate data of resolution = " + aggrSampleResolution + ", lastPktPartition = " + lastPktPartition + ", hourPktPartition = " + hourPktPartition);
				// Any partition change raises the version, whatever the resolution.
				aggrGdfVersion++;
			}/* Changing GDF version only not in case of 1 hour resolution, based on gdf version of hour */
			else {
				
				// Within one partition, the version is raised only for resolutions above 1 hour
				// and only when the source GDF version goes up.
				if(aggrSampleResolution > 1 && lastPacket.getVersion() < hourGDFVersion) {
					ADTLogger.debugLog(className, "checkAndGetNextGDFVersion", "", "", 
						"GDF are changed. Now changing GDF Version of aggregate data of resolution = " + aggrSampleResolution + ", " +
						"lastPktPartition = " + lastPktPartition + ", hourPktPartition = " + hourPktPartition + ", hourGDFVersion = " + hourGDFVersion + ", " +
						"last GDF version = " + lastPacket.getVersion());
					aggrGdfVersion++;
				} else
					ADTLogger.debugLog(className, "checkAndGetNextGDFVersion", "", "", "Partitions are same. Using Same version of GDF for this hour packet. lastPktPartition = " + lastPktPartition + ", hourPktPartition = " + hourPktPartition);
				

			}
		} catch (Exception ex) {
			ADTLogger.errorLog(className, "checkAndGetNextGDFVersion", "Exception on processing hourPktPartition = " + hourPktPartition + ", hourGDFVersion = " + hourGDFVersion + ", of Day = " + processingDate);
			ADTLogger.exceptionLog(className, "checkAndGetNextGDFVersion", "Exception - ", ex);
		}
	}
	
	/** Checks whether the partition or GDF version differs from the given GraphNames object*/
	private boolean isGDFChange(GraphNames tempGraphNamesObj, String partitionName, String gdfVersion) {
		
		// Only the stored partition name is trimmed before comparing. A null or blank stored
		// version matches a packet version of "0". Any exception reports a change, which forces a
		// fresh GraphNames lookup.
		try {
			ADTLogger.debugLog(className, "isGDFChange", "", "", "Method Called. partitionName = " + partitionName + ", gdfVersion = " + gdfVersion);
			
			/**Partition Name is always different in case of Change*/
			if(!tempGraphNamesObj.getPartitionDirName().trim().equals(partitionName))
				return true;
			
			String gdfVer = tempGraphNamesObj.getGdfVersion();
			if(gdfVer == null || gdfVer.trim().isEmpty()) {
				gdfVer = "0";
			}
			
			if(gdfVer.equals(gdfVersion))
				return false;
			
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "isGDFChange", "Exception - ", e);
		}
		
		return true;
	}	
	/**
	 * Delegates to a new PartitionInfoUtils for each call; on an exception it prints the stack
	 * trace and returns null, which callers check.
	 */
	public GraphNames createGraphNamesObjectFromFiles(String partitionName, String gdfVersion, int testRun) {
		try {
			ADTLogger.debugLog(className, "createGraphNamesObjectFromFiles", "", "", "Method Called. Partition Name = " + partitionName +
					", Version = " + gdfVersion + ", Test Run = " + testRun);
			
			PartitionInfoUtils partitionUtilObj = new PartitionInfoUtils();
			return partitionUtilObj.createGraphNamesObj(testRun, partitionName, gdfVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private String convertDoubleAsString(double doubleValue) {

		// The "#" pattern prints no fraction digits and no grouping, rounding half-even: 6.5
		// becomes "6" and 7.5 becomes "8".
		return new DecimalFormat("#").format(doubleValue);
	}
	
	/**
	 * Replaces arrRTGGraphData with one accumulator per graph key of graphNamesObj. When the key
	 * array is null or empty, it logs the GraphNames and cache details and returns, leaving the
	 * previous window's accumulators in place.
	 */
	private void generateGraphDTO(int hour) {
		try {
			ADTLogger.debugLog(className, "generateGraphDTO", "", "", "Method Called. Day = " + processingDate + ", hour = " + hour);
			
			GraphUniqueKeyDTO[] graphUniqueKeyDTO = graphNamesObj.getGraphUniqueKeyDTO();
			if(graphUniqueKeyDTO == null || graphUniqueKeyDTO.length == 0) {
				ADTLogger.errorLog(className, "generateGraphDTO", "Graph DTO Array must not be null.");
				ADTLogger.debugLog(className, "generateGraphDTO", "DTO array null for PartitionName = " + graphNamesObj.getPartitionDirName() + 
						", GDF version = " + graphNamesObj.getGDFVersion() );
				printGraphNamesDetails(graphNamesObj.getPartitionDirName(), graphNamesObj.getGdfVersion(), graphNamesObj);
				
				printCacheGraphNamesDetails(graphNamesObj.getPartitionDirName(), graphNamesObj.getGdfVersion());
				return;
			}
			
			ADTLogger.debugLog(className, "generateGraphDTO", "", "", "Initializing DTO with total graphs = " + graphUniqueKeyDTO.length + 
					", Partition = " + graphNamesObj.getPartitionDirName() + 
					", gdfVersion = " + graphNamesObj.getGDFVersion() + ", hour = " + hour + ", packet size = " + graphNamesObj.getSizeOfMsgData());
			
			arrRTGGraphData = new RTGGraphData[graphUniqueKeyDTO.length];
			
			for( int i = 0; i < graphUniqueKeyDTO.length; i++)
				arrRTGGraphData[i] = new RTGGraphData(graphUniqueKeyDTO[i], ModuleDebugLevel.testRunDataLog);
			
		} catch (Exception e) {
			ADTLogger.errorLog(className, "generateGraphDTO", "Exception while Generating Graph DTO.");
			ADTLogger.exceptionLog(className, "generateGraphDTO", "Exception = ", e);
		}
	}
	
	/**
	 * Diagnostic dump of the header of every GraphNames held in the cache by partition, noting
	 * null entries by key; called only when the graph key array is empty.
	 */
	private void printCacheGraphNamesDetails(String partitionDirName,
			String gdfVersion) {
		try {
			ADTLogger.debugLog(className, "printCacheGraphNamesDetails", "Debugging for partitionDirName = " + partitionDirName + 
					", gdfVersion = " + gdfVersion + ", Cache Mode = " + testRunPacketCacheObj.getCacheAllGDFMode());
			
			LinkedHashMap<String, GraphNames> partitionWiseGraphNames = testRunPacketCacheObj.getPartitionWiseGraphNamesObject();
			ADTLogger.debugLog(className, "printCacheGraphNamesDetails", "Total Available partition GraphNames = " + partitionWiseGraphNames.size());
			
			for(Map.Entry<String, GraphNames> graphNamesObj : partitionWiseGraphNames.entrySet()) {
				if(graphNamesObj.getValue() == null) {
					ADTLogger.debugLog(className, "printCacheGraphNamesDetails", "GraphNames object found null for Partition = " + graphNamesObj.getKey());
					
					continue;
				}
				
				ADTLogger.debugLog(className, "printCacheGraphNamesDetails", "Printing GraphNames of  " + graphNamesObj.getKey() + ", header = " + graphNamesObj.getValue().getGDFHeaderInfo());
			}
		
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "printCacheGraphNamesDetails", "Exception = ", e);
		}
	}

	/**
	 * Diagnostic dump of a GraphNames object group by group: group info, each graph bean, then the
	 * group's id, vector status, index and name arrays. Missing parts are logged and skipped so
	 * that the rest of the dump continues.
	 */
	private void printGraphNamesDetails(String partitionDirName, String gdfVersion, GraphNames graphNamesObj2) {
		
		try {
			LinkedHashMap<?, GroupGraphInfo> groupDetails = graphNamesObj2.getGroupGraphMap();
			
			ADTLogger.debugLog(className, "printGraphNamesDetails", "Header Information = " + graphNamesObj2.getGDFHeaderInfo());
			
			if(groupDetails == null) {
				ADTLogger.errorLog(className, "printGraphNamesDetails", "Groups not available in GraphNames object for partition = " + partitionDirName + ", GDF = " + gdfVersion);
				return;
			}
			
			for(Map.Entry<?, GroupGraphInfo>  map : groupDetails.entrySet()) {
				if(map.getValue() == null) {
					ADTLogger.errorLog(className, "printGraphNamesDetails", "Group Information not available for group = " + map.getKey());
					continue;
				}
				
				ADTLogger.debugLog(className, "printGraphNamesDetails", "Printing group Details of group = " + map.getKey() + " with details are = " + map.getValue().getGroupInfoBean());
				
				GraphInfoBean[] arrGraphs = map.getValue().getGraphInfoBeanArr();
				if(arrGraphs == null) {
					ADTLogger.errorLog(className, "printGraphNamesDetails", "Graphs Detail Information not available for group = " + map.getKey());
					continue;
				}
				
				for(int i = 0; i < arrGraphs.length; i++) {
					if(arrGraphs[i] == null)
						ADTLogger.errorLog(className, "printGraphNamesDetails", "null entry found for group id = " + map.getKey() + " at index = " + i);
					else
						ADTLogger.debugLog(className, "printGraphNamesDetails", "Graph Detail  = " + arrGraphs[i]);
				}
				
				GraphNameCommonInfo commonInfoBean = map.getValue().getGraphNameCommonInfo();
				if(commonInfoBean == null) {
					ADTLogger.errorLog(className, "printGraphNamesDetails", "Vector information not available for group = " + map.getKey());
					continue;
				}
				
				ADTLogger.debugLog(className, "printGraphNamesDetails", "Graph Ids = " + Arrays.toString(commonInfoBean.getArrGraphId()));
				ADTLogger.debugLog(className, "printGraphNamesDetails", "Group Vector Status = " + Arrays.toString(commonInfoBean.getArrVectorStatus()));
				ADTLogger.debugLog(className, "printGraphNamesDetails", "Group Vector Index = " + Arrays.toString(commonInfoBean.getArrMsgVectorIndex()));
				ADTLogger.debugLog(className, "printGraphNamesDetails", "Group Vector Name Mapping Index = " + Arrays.toString(commonInfoBean.getArrVectorNames()));
			}
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "printGraphNamesDetails", "Exception = ", e);
		}
	}

	/**
	 * Splits a fixed sample string on "/" with rptUtilsBean.split and prints the first two parts;
	 * it does not touch any aggregation state.
	 */
	public static void main(String[] args) {
		String dataStr = "aggr_1h/201500000000000";
		if(dataStr.contains("/")) {
			String[] dataArr = rptUtilsBean.split(dataStr, "/");
			System.out.println(dataArr[0] + ", --> " + dataArr[1]);
		}
	}
}
