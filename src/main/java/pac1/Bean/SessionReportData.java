package pac1.Bean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import pac1.Bean.AlertEx.AlertDataPacketObserver;
import pac1.Bean.GraphName.GraphNameRequestHandler;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.dashboard.data.TestRunPacketCache;

/**
 * The partitions (sessions) of a partitioned test run: the directories
 * NS_WDIR/webapps/logs/TR<num>[/<aggregate dir>]/<partition>, named by their start time
 * (yyyyMMddHHmmss), and the rtg/gdf file versions in each.
 */
public class SessionReportData {

	private static String className = "SessionReportData";
	private static final String PARTITION_NAME_FORMAT = "yyyyMMddHHmmss";

	private int testRun = -1;
	private String aggrDirName = null;
	private ArrayList<Long> availableSessionList = null;
	/** File versions of partitions known already (keyed by partition name), so they are not looked up again. */
	private LinkedHashMap<String, PartitionDataProperties> hmPartitionPropsList = null;
	/**
	 * Sample interval (ms) of the packets of an aggregate directory; 0 for raw data. A packet of
	 * aggregate data is stamped with the end of its sample, so the one stamped at a window's start
	 * belongs to the window before it.
	 */
	private int aggrSampleInterval = 0;

	public SessionReportData(int testRun) {
		this.testRun = testRun;
	}

	/**
	 * With the run's partitions (oldest first) and their file versions known already, such as a
	 * packet cache keeps them; an empty or null list makes the partitions be looked up on disk.
	 */
	public SessionReportData(int testRun, ArrayList<Long> partitionList, LinkedHashMap<String, PartitionDataProperties> hmPartitionPropsList) {
		this.testRun = testRun;
		if (partitionList != null && partitionList.size() > 0)
			this.availableSessionList = partitionList;
		this.hmPartitionPropsList = hmPartitionPropsList;
	}

	/** Partitions of an aggregate directory (such as aggr_1h) of the run. */
	public SessionReportData(int testRun, String aggrDirName) {
		this.testRun = testRun;
		this.aggrDirName = aggrDirName;
	}

	private String getBaseDirPath() {
		String path = Config.getWorkPath() + "/webapps/logs/TR" + testRun;
		if (aggrDirName != null && aggrDirName.length() > 0)
			path = path + "/" + aggrDirName;
		return path;
	}

	private String getPartitionDirPath(String partitionName, boolean isTransposed) {
		return getBaseDirPath() + "/" + partitionName + (isTransposed ? "/transposed" : "");
	}

	/** Partition names of the run as numbers, oldest first; empty for a run without partitions. */
	public ArrayList<Long> getAvailableSessionList() {
		if (availableSessionList != null)
			return availableSessionList;
		availableSessionList = new ArrayList<Long>();
		File[] files = new File(getBaseDirPath()).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory() && file.getName().matches("\\d{14}"))
					availableSessionList.add(Long.parseLong(file.getName()));
			}
		}
		Collections.sort(availableSessionList);
		return availableSessionList;
	}

	public PartitionDataProperties getPartitionDataPropertiesOfPartition(String partitionName) {
		if (hmPartitionPropsList != null && hmPartitionPropsList.containsKey(partitionName))
			return hmPartitionPropsList.get(partitionName);
		return getPartitionDataPropertiesOfPartition(partitionName, false);
	}

	/** The file versions of the partition (of its transposed directory when asked). */
	public PartitionDataProperties getPartitionDataPropertiesOfPartition(String partitionName, boolean isTransposed) {
		PartitionDataProperties partitionDataProperties = new PartitionDataProperties();
		partitionDataProperties.setPartitionName(partitionName);
		new PartitionInfoUtils().getPartitionAvailableGDFVersion(partitionDataProperties, getPartitionDirPath(partitionName, isTransposed));
		return partitionDataProperties;
	}

	public String getPartitionGDFFilePath(String partitionName, boolean isTransposed) {
		return getPartitionDirPath(partitionName, isTransposed) + "/testrun.gdf";
	}

	public String getSessionDataFilePath(String partitionName, String fileName, boolean isTransposed) {
		return getPartitionDirPath(partitionName, isTransposed) + "/" + fileName;
	}

	public String getPartitionGDFFilePath(String partitionName) {
		return getPartitionGDFFilePath(partitionName, false);
	}

	public String getSessionDataFilePath(String partitionName, String fileName) {
		return getSessionDataFilePath(partitionName, fileName, false);
	}

	public void setAggrSampleInterval(int aggrSampleInterval) {
		this.aggrSampleInterval = aggrSampleInterval;
	}

	/** Whether the partition has an rtg file whose gdf has an Info line with a packet size. */
	public boolean isValidPartitionWithGDF(String partitionName) {
		PartitionDataProperties partitionDataProperties = getPartitionDataPropertiesOfPartition(partitionName);
		return new PartitionInfoUtils().getPartitionLastValidGDFVersion(getPartitionDirPath(partitionName, false), partitionDataProperties) != null;
	}

	/**
	 * The last minutes of the run's data: up to the last packet of the newest rtg file of the last
	 * partition that has one. Null when the run has no packets.
	 */
	public SessionDataInfo getTimeRangeOfLastNMinutes(int minutes) {
		ArrayList<Long> sessionList = getAvailableSessionList();
		PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
		for (int i = sessionList.size() - 1; i >= 0; i--) {
			String partitionName = sessionList.get(i) + "";
			ArrayList<Integer> versions = getPartitionDataPropertiesOfPartition(partitionName).getArrPartitionSequenceFileList();
			if (versions.size() == 0)
				continue;
			int version = versions.get(versions.size() - 1);
			String suffix = (version > 0) ? "." + version : "";
			GDFInfoBean gdfInfoBean = partitionInfoUtils.getGDFHeaderOfGDFFile(getPartitionGDFFilePath(partitionName) + suffix);
			if (gdfInfoBean == null)
				continue;
			String lastTimeStamp = partitionInfoUtils.readLastPacketTimeStampFromRTGFile(getSessionDataFilePath(partitionName, "rtgMessage.dat" + suffix), gdfInfoBean.getSizeOfMsgData());
			if (lastTimeStamp == null)
				continue;
			long endTimeStamp = Long.parseLong(lastTimeStamp);
			return getSessionInfoForSpecifiedDates(endTimeStamp - minutes * 60000L, endTimeStamp);
		}
		Log.errorLog(className, "getTimeRangeOfLastNMinutes", "", "", "No packets in test run " + testRun);
		return null;
	}

	/** The time range whose data is aggregated: the last minutes of the run's data (see getTimeRangeOfLastNMinutes). */
	public SessionDataInfo getTimeRangeForAggregateData(int minutes) {
		return getTimeRangeOfLastNMinutes(minutes);
	}

	/**
	 * Puts the packets of the time range (oldest first) into the cache, with the graph names of
	 * their file versions and the properties of their partitions.
	 */
	public void getDataPacketsOfSpecifiedTimeRange(SessionDataInfo sessionDataInfo, TestRunPacketCache testRunPacketCache) {
		for (data packet : readDataPackets(sessionDataInfo, testRunPacketCache))
			testRunPacketCache.putDataPacket(packet);
	}

	/**
	 * The partitions that hold the window: the last partition that started at or before the start
	 * time (the first partition when the window starts before the run) up to the last partition
	 * that started at or before the end time. Null when the run has no partitions.
	 */
	public SessionDataInfo getSessionInfoForSpecifiedDates(long startTimeStamp, long endTimeStamp) {
		ArrayList<Long> sessionList = getAvailableSessionList();
		if (sessionList.size() == 0) {
			Log.errorLog(className, "getSessionInfoForSpecifiedDates", "", "", "No partitions in test run " + testRun);
			return null;
		}
		String first = sessionList.get(0) + "";
		String last = first;
		try {
			SimpleDateFormat format = new SimpleDateFormat(PARTITION_NAME_FORMAT);
			for (Long session : sessionList) {
				long sessionStart = format.parse(session + "").getTime();
				if (sessionStart <= startTimeStamp)
					first = session + "";
				if (sessionStart <= endTimeStamp)
					last = session + "";
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getSessionInfoForSpecifiedDates", "", "", "Exception - ", e);
		}
		return new SessionDataInfo(first, last, startTimeStamp, endTimeStamp);
	}

	/**
	 * The packets of the run whose time stamps lie in the window (both ends included), oldest
	 * first, read from the rtg files of the partitions that hold it, each with the graph names of
	 * its file version. Empty when there are none; null when the run has no partitions.
	 */
	public ArrayList<data> getDataPacketsForTimeBack(long startTimeStamp, long endTimeStamp) {
		SessionDataInfo sessionDataInfo = getSessionInfoForSpecifiedDates(startTimeStamp, endTimeStamp);
		if (sessionDataInfo == null)
			return null;
		return readDataPackets(sessionDataInfo, null);
	}

	/** Reads the packets of the window; with a cache, it gets the graph names and partition properties too. */
	private ArrayList<data> readDataPackets(SessionDataInfo sessionDataInfo, TestRunPacketCache testRunPacketCache) {
		long startTimeStamp = sessionDataInfo.getStartTimeStamp();
		long endTimeStamp = sessionDataInfo.getEndTimeStamp();
		ArrayList<data> arrDataPackets = new ArrayList<data>();
		long first = Long.parseLong(sessionDataInfo.getFirstSessionDataFile());
		long last = Long.parseLong(sessionDataInfo.getLastSessionDataFile());
		GraphNames graphNames = null;
		for (Long session : getAvailableSessionList()) {
			if (session < first || session > last)
				continue;
			String partitionName = session + "";
			PartitionDataProperties partitionDataProperties = getPartitionDataPropertiesOfPartition(partitionName);
			if (testRunPacketCache != null) {
				testRunPacketCache.getHmPartitionPropsList().put(partitionName, partitionDataProperties);
				if (!testRunPacketCache.getArrPartitionFileList().contains(session))
					testRunPacketCache.getArrPartitionFileList().add(session);
			}
			for (int version : partitionDataProperties.getArrPartitionSequenceFileList()) {
				graphNames = getGraphNamesObj(graphNames, testRun, partitionName, version + "");
				if (graphNames == null || graphNames.getSizeOfMsgData() <= 0) {
					Log.errorLog(className, "getDataPacketsForTimeBack", "", "", "No graph names for partition = " + partitionName + ", version = " + version);
					continue;
				}
				if (testRunPacketCache != null)
					testRunPacketCache.putGraphNamesObject(graphNames);
				String rtgFilePath = getSessionDataFilePath(partitionName, "rtgMessage.dat" + ((version > 0) ? "." + version : ""), false);
				BinaryFileReader fileReader = new BinaryFileReader();
				fileReader.openFileStream(rtgFilePath);
				byte[] buffer = new byte[graphNames.getSizeOfMsgData()];
				try {
					while (fileReader.readPackets(buffer) == buffer.length) {
						data packet = new data();
						packet.initForNewTimeBasedData(graphNames);
						packet.genRawData(buffer, null);
						long timeStamp = (long) packet.getAbsTimeStamp();
						boolean afterStart = (aggrSampleInterval > 0) ? timeStamp > startTimeStamp : timeStamp >= startTimeStamp;
						if (afterStart && timeStamp <= endTimeStamp)
							arrDataPackets.add(packet);
					}
				} finally {
					fileReader.closeFileStream();
				}
			}
		}
		Log.debugLog(className, "getDataPacketsForTimeBack", "", "", "Packets = " + arrDataPackets.size() + ", " + sessionDataInfo);
		return arrDataPackets;
	}

	/**
	 * Hands the packets of the window, oldest first, to observer for rule ruleIndex (-1: all
	 * rules), telling it of the graph names of each new graph definition first. Returns the time
	 * stamp of the last packet, 0 when there is none.
	 */
	public long getDataPacketsOfSpecifiedTimeRange(boolean isFromAggr, long startTimeStamp, long endTimeStamp, byte debugLevel,
			AlertDataPacketObserver observer, int ruleIndex, byte calledFrom) {
		ArrayList<data> packets = getDataPacketsForTimeBack(startTimeStamp, endTimeStamp);
		long lastTimeStamp = 0;
		GraphNames graphNames = null;
		for (int i = 0; packets != null && i < packets.size(); i++) {
			data packet = packets.get(i);
			if (packet.getGraphNames() != graphNames) {
				graphNames = packet.getGraphNames();
				observer.resetGraphDataIdxOnGDFChange(graphNames, ruleIndex);
			}
			observer.processDataPacket(packet, isFromAggr, ruleIndex, calledFrom);
			lastTimeStamp = (long) packet.getAbsTimeStamp();
		}
		return lastTimeStamp;
	}

	/** The parsed gdf of the partition and version; null when it cannot be read. */
	public GraphNames createGraphNamesObj(int testRun, String partitionName, String gdfVersion) {
		return new PartitionInfoUtils().createGraphNamesObj(testRun, aggrDirName, partitionName, gdfVersion, false);
	}

	/** The parsed gdf diff (testrun.gdf.diff.<version>) of the partition; null when it cannot be read. */
	public GraphNames createDiffGraphNamesObj(int testRun, String partitionName, String gdfVersion) {
		return GraphNameRequestHandler.createDiffGraphNames(0, testRun, partitionName, gdfVersion, false);
	}

	/**
	 * The graph names of the version: when the partition has a gdf diff for it and the previous
	 * version's object is given, that object with the diff applied (the given object is left as it
	 * is), else the version's own gdf.
	 */
	public GraphNames getGraphNamesObj(GraphNames prevGraphNames, int testRun, String partitionName, String gdfVersion) {
		String diffPath = GraphNameRequestHandler.getGDFFilePath(0, testRun, partitionName, gdfVersion);
		if (prevGraphNames != null && diffPath != null && new File(diffPath).exists()) {
			GraphNames diffGraphNames = createDiffGraphNamesObj(testRun, partitionName, gdfVersion);
			if (diffGraphNames != null)
				return GraphNameRequestHandler.applyDiff(0, prevGraphNames, diffGraphNames, true);
		}
		return createGraphNamesObj(testRun, partitionName, gdfVersion);
	}
}
