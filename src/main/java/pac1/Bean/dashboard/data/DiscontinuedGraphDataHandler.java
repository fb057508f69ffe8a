/*
 * Builds a GraphNames object that holds only the graphs and vectors seen in a test run's
 * partitions over a time range but missing from the latest partition that has a valid GDF.
 * getGraphNamesObjectForDeletedVectors finds the range of sessions and loads the latest
 * partition's graphs as a lookup map. It compares each partition's graphs and deleted graphs
 * against that map with getNotAvailableGraphList, then passes the misses to
 * getGraphNamesBasedOnDeletedGraphs. That method merges group metadata and vector indexes into
 * deletedGraphNames, hmProcessedGraphs, groupBasedVectorIndexList and vectorMapCounter.
 * fillGraphsNamesWithVectors then appends the collected indexes into each group's common info.
 * This class never resets these fields, so a second call on the same instance starts from what the
 * first call left.
 */
package pac1.Bean.dashboard.data;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphInfoBean;
import pac1.Bean.GraphName.GraphNameCommonInfo;
import pac1.Bean.GraphName.GraphNameRequestHandler;
import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphName.GraphVectorNameMapping;
import pac1.Bean.GraphName.GroupGraphInfo;
import pac1.Bean.GraphName.GroupInfoBean;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PartitionDataProperties;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.SessionDataInfo;
import pac1.Bean.SessionReportData;

public class DiscontinuedGraphDataHandler {

	/**
	 * Tag passed to every Log call so log lines can be traced to this class.
	 */
	private final static String className = "DiscontinuedGraphDataHandler";
	/**
	 * Name of the properties file that readPartitionInfoFile looks for inside a partition
	 * directory.
	 */
	private static String PARTITION_INFO_FILE_NAME = ".partition_info.txt";

	private int testRun;
	private SessionReportData sessionReportDataObj = null;
	/**
	 * Created on first use in getGraphNamesBasedOnDeletedGraphs. If no partition has a missing
	 * graph it stays null, fillGraphsNamesWithVectors catches and logs the resulting exception,
	 * and null is returned.
	 */
	private GraphNames deletedGraphNames = null;

	// Maintain a HashMap which will contain all processed graph of all PartitionDir/GDF files.
	HashMap<GroupVector, Boolean> hmProcessedGraphs = new HashMap<GroupVector, Boolean>();
	/**
	 * Vector indexes gathered per group id since the last fillGraphsNamesWithVectors call, which
	 * appends them to the group's arrays and then clears each list.
	 */
	HashMap<Integer, ArrayList<Integer>> groupBasedVectorIndexList = new HashMap<>();
	/**
	 * Next index handed to a vector name not yet in the mapping. It starts at 1 and grows only on
	 * new names, so the names A, B, A get indexes 1, 2 and then 1 again.
	 */
	int vectorMapCounter = 1;

	/**
	 * Without a SessionReportData, one is built from testRun on the first call to
	 * getGraphNamesObjectForDeletedVectors.
	 */
	public DiscontinuedGraphDataHandler(int testRun) {
		this.testRun = testRun;
	}

	/**
	 * A SessionReportData passed here is reused instead of being built from testRun.
	 */
	public DiscontinuedGraphDataHandler(int testRun, SessionReportData sessionReportDataObj) {
		this.testRun = testRun;
		this.sessionReportDataObj = sessionReportDataObj;
	}

	/**
	 * Has no body; no other method here depends on it being called.
	 */
	public void init() {

	}

	/**
	 * Tries the discontinued-graphs object for the range first and falls back to the current
	 * partition's full object when that returns null. The result is null only when an exception
	 * escapes or the fallback also fails.
	 */
	public GraphNames getGraphNamesObject(long startTime, long endTime) {
		try {
			GraphNames graphNames = getGraphNamesObjectForDeletedVectors(startTime, endTime);
			if (graphNames == null) {
				Log.errorLog(className, "getGraphNamesObject", "", "", "Error while creating graphNames object based on start time = "
						+ ExecutionDateTime.getDateInFormattedString(startTime) + " and end time = " + ExecutionDateTime.getDateInFormattedString(endTime) + ". Using graphNames object based on current partition.");
				graphNames = getLastestPartitionGraphNamesObject();
			}
			return graphNames;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphNamesObject", "", "", "Exception -", e);
			return null;
		}
	}

	/**
	 * Asks PartitionInfoUtils for the current partition of testRun and that partition's latest GDF
	 * version, then builds a GraphNames for that pair. Any exception is logged and gives null.
	 */
	public GraphNames getLastestPartitionGraphNamesObject() {

		GraphNames currentGraphNamesObj = null;
		try {
			String currentPartitionName = null;
			String latestGDFVersion = null;

			PartitionInfoUtils partitionInfoUtilsObj = new PartitionInfoUtils();
			currentPartitionName = partitionInfoUtilsObj.getCurrentPartitionNameByTestRunNumber(testRun);
			latestGDFVersion = partitionInfoUtilsObj.getLatestGDFVersion(currentPartitionName, partitionInfoUtilsObj.getPartitionDirPath(currentPartitionName, testRun));

			currentGraphNamesObj = new GraphNames(testRun, null, null, currentPartitionName, latestGDFVersion, false);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLastestPartitionGraphNamesObject", "", "", "Exception -", e);
			return null;
		}
		return currentGraphNamesObj;
	}

	/**
	 * Returns deletedGraphNames after merging every range partition and the latest partition's own
	 * deleted graphs. It returns null on any missing session data, a missing valid GDF partition,
	 * or an exception.
	 */
	public GraphNames getGraphNamesObjectForDeletedVectors(long startTime, long endTime) {
		try {
			if (ModuleDebugLevel.testRunDataLog > 1) {
				Log.debugLogAlways(className, "getGraphNamesObjectForDeletedVectors", "", "", "Method Called with testRun = " + testRun + ", start Time = "
						+ ExecutionDateTime.getDateInFormattedString(startTime) + ", End Time = " + ExecutionDateTime.getDateInFormattedString(endTime));
			}

			String lastValidPartitionForGDF = null;
			PartitionDataProperties gdfPartitionDataPropertiesObj = null;
			// Built lazily so the single-argument constructor still works; the object is then kept
			// for later calls.
			if (sessionReportDataObj == null)
				sessionReportDataObj = new SessionReportData(testRun);

			// Partition directory names are these numbers turned into strings, as in the loop
			// below.
			ArrayList<Long> sessionList = sessionReportDataObj.getAvailableSessionList();
			if (sessionList == null || sessionList.size() == 0) {
				Log.errorLog(className, "getGraphNamesObjectForDeletedVectors", "", "", "Error in getting partition list for testRun = " + testRun);
				return null;
			}

			// The first and last session data file names of this range must parse as longs so they
			// can be found in sessionList. A name that does not parse throws, which the catch
			// turns into null.
			SessionDataInfo partitionInfoObj = sessionReportDataObj.getSessionInfoForSpecifiedDates(startTime, endTime);

			if (partitionInfoObj == null) {
				Log.errorLog(className, "getGraphNamesObjectForDeletedVectors", "", "", "SessionDataInfo object must not be null. Please check timestamp and partiton list.");
				return null;
			}

			if (ModuleDebugLevel.testRunDataLog > 0) {
				Log.debugLogAlways(className, "getGraphNamesObjectForDeletedVectors", "", "", "Partition Detail = " + partitionInfoObj);
			}
			int startFileIndex = sessionList.indexOf(Long.parseLong(partitionInfoObj.getFirstSessionDataFile()));
			int endFileIndex = sessionList.indexOf(Long.parseLong(partitionInfoObj.getLastSessionDataFile()));

			// indexOf gives -1 when the name is not in the list, so either bound missing stops the
			// work.
			if (startFileIndex == -1 || endFileIndex == -1) {
				Log.errorLog(className, "getGraphNamesObjectForDeletedVectors", "", "", "partition Data File Not Found. startFileIndex = " + startFileIndex + " endFileIndex = " + endFileIndex);
				return null;
			}

			// get last partition having a valid GDF
			lastValidPartitionForGDF = getLastValidPartitionForGDF(sessionReportDataObj);
			// May be called with a null name; the check below rejects either a null name or null
			// properties before anything else uses them.
			gdfPartitionDataPropertiesObj = sessionReportDataObj.getPartitionDataPropertiesOfPartition(lastValidPartitionForGDF);

			if (lastValidPartitionForGDF == null || gdfPartitionDataPropertiesObj == null) {
				Log.errorLog(className, "getGraphNamesObjectForDeletedVectors", "", "", "Error while getting valid partition in testRun = " + testRun);
				return null;
			}

			// The last entry of the sequence file list is taken as the newest GDF version, and
			// version 0 becomes an empty string. So a list of 0 gives "" and a list of 0, 1, 2
			// gives "2".
			int latestGDFVersion = gdfPartitionDataPropertiesObj.getArrPartitionSequenceFileList().get(gdfPartitionDataPropertiesObj.getArrPartitionSequenceFileList().size() - 1);
			String latestGDFVersionStr = (latestGDFVersion == 0) ? "" : latestGDFVersion + "";

			GraphNames latesteGraphNamesObject = new GraphNames(testRun, null, null, lastValidPartitionForGDF, latestGDFVersionStr, false);
			// Used only as a lookup set: a graph from another partition counts as discontinued
			// when it has no key here, so matching depends on GraphUniqueKeyDTO equality.
			HashMap<GraphUniqueKeyDTO, Byte> hmCurrentGraphs = latesteGraphNamesObject.getAllAvailableGroupAndGraphVectorMap();

			if (ModuleDebugLevel.testRunDataLog > 0) {
				Log.debugLogAlways(className, "getGraphNamesObjectForDeletedVectors", "", "", "Latest Graph Names Information. Partition Name = " + lastValidPartitionForGDF + ", GDF Version = " + latestGDFVersion);
			}

			// Iterate through all Session directories and get graph and vector names which are not available in the latest GDF.
			for (int i = startFileIndex; i <= endFileIndex && i < sessionList.size(); i++) {
				String partitionName = sessionList.get(i) + "";

				if (ModuleDebugLevel.webDashboardLogs > 0) {
					Log.debugLogAlways(className, "getGraphNamesObjectForDeletedVectors", "", "", "Processing curPartitionName = " + partitionName);
				}

				PartitionDataProperties curPartitionDataProperties = sessionReportDataObj.getPartitionDataPropertiesOfPartition(partitionName);

				// A partition with no sequence files has no GDF to read, so it is logged and
				// skipped instead of failing the whole range.
				if (curPartitionDataProperties == null || curPartitionDataProperties.getArrPartitionSequenceFileList() == null
						|| curPartitionDataProperties.getArrPartitionSequenceFileList().size() == 0) {

					Log.errorLog(className, "getGraphNamesObjectForDeletedVectors", "", "", "partition " + partitionName + " doesn't contains either rtg,GDF file or both.");
					continue;
				}

				int curPartitionGDF = curPartitionDataProperties.getArrPartitionSequenceFileList().get(curPartitionDataProperties.getArrPartitionSequenceFileList().size() - 1);
				// Same version rule as for the latest partition: version 0 maps to an empty
				// string.
				String curPartitionGDFstr = (curPartitionGDF == 0) ? "" : curPartitionGDF + "";

				GraphNames currentPartitionGraphNamesObject = new GraphNames(testRun, null, null, partitionName, curPartitionGDFstr, false);
				ArrayList<GraphUniqueKeyDTO> currPartitionGDFDTOs = currentPartitionGraphNamesObject.getAllAvailableGroupAndGraphVectorDTO();

				if (ModuleDebugLevel.testRunDataLog > 0) {
					Log.debugLogAlways(className, "getGraphNamesObjectForDeletedVectors", "", "", "Comparing GDF of partition = " + currentPartitionGraphNamesObject.getPartitionDirName() + " and GDF = "
							+ currentPartitionGraphNamesObject.getGdfVersion() + " with partition = " + latesteGraphNamesObject.getPartitionDirName() + ", GDF = "
							+ latesteGraphNamesObject.getGdfVersion() + "");
				}

				// Graphs that this partition's own GDF already marks deleted are checked against
				// the latest map too.
				ArrayList<GraphUniqueKeyDTO> currPartitionDeletedGraphs = currentPartitionGraphNamesObject.getAllDeletedGraphs();

				// A null result here, which happens only on an exception inside the comparison,
				// falls into the else branch as if nothing were missing.
				ArrayList<GraphUniqueKeyDTO> arrGraphs = getNotAvailableGraphList(hmCurrentGraphs, currPartitionGDFDTOs, currPartitionDeletedGraphs);
				if (ModuleDebugLevel.testRunDataLog > 2)
					Log.debugLogAlways(className, "getGraphNamesObjectForDeletedVectors", "", "", "Getting Discontinued graphs for partition = " + partitionName + " and graphs = " + arrGraphs);

				if (arrGraphs != null && arrGraphs.size() > 0) {
					DiscontinuedPartitionProps partition;
					partition = new DiscontinuedPartitionProps();
					partition.setArrGraphs(arrGraphs);
					partition.setGraphNames(currentPartitionGraphNamesObject);

					// Merges into deletedGraphNames, taking group metadata from this partition.
					getGraphNamesBasedOnDeletedGraphs(currentPartitionGraphNamesObject, arrGraphs);
				} else {
					Log.debugLogAlways(className, "getGraphNamesObjectForDeletedVectors", "", "", "Partition " + partitionName + " and gdf version " + curPartitionGDFstr + " all graphs available in current GDF.");
				}
			}

			// The latest partition's deleted graphs are merged after all range partitions. Pairs
			// of group and vector already seen in the loop keep the metadata of the partition that
			// first supplied them.
			ArrayList<GraphUniqueKeyDTO> currentDeletedGraphs = latesteGraphNamesObject.getAllDeletedGraphs();
			if (currentDeletedGraphs != null && currentDeletedGraphs.size() > 0) {
				DiscontinuedPartitionProps partition;
				partition = new DiscontinuedPartitionProps();
				partition.setArrGraphs(currentDeletedGraphs);
				partition.setGraphNames(latesteGraphNamesObject);

				getGraphNamesBasedOnDeletedGraphs(latesteGraphNamesObject, currentDeletedGraphs);
			} else {
				Log.debugLogAlways(className, "getGraphNamesObjectForDeletedVectors", "", "", "Partition " + lastValidPartitionForGDF + " and gdf version " + latestGDFVersionStr + " all graphs available in current GDF.");
			}

			// Must run after all merges, because it appends each group's gathered indexes once and
			// then clears them.
			fillGraphsNamesWithVectors();

			return deletedGraphNames;

		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphNamesObjectForDeletedVectors", "", "", "Exception -", e);
			return null;
		}
	}

	/**
	 * For each group in deletedGraphNames, appends that group's newly gathered vector indexes to
	 * the vector name, message vector, status and percentile index arrays of its common info. It
	 * then writes the group map back, and logs and swallows any exception.
	 */
	private void fillGraphsNamesWithVectors() {
		try {
			GraphNameCommonInfo commonInfo = null;
			int [][] arrVectorsIdx = null;

			for (Map.Entry<Integer, GroupGraphInfo> mpGroups : deletedGraphNames.getGroupGraphMap().entrySet()) {
				int groupId = mpGroups.getKey();
				GroupGraphInfo groupGraphInfo = mpGroups.getValue();
				commonInfo = groupGraphInfo.getGraphNameCommonInfo();

				// Groups added by getGraphNamesBasedOnDeletedGraphs get a list before they are put
				// in the map; an empty list means nothing new to add.
				ArrayList<Integer> arrVectorIdx = groupBasedVectorIndexList.get(groupId);
				if (arrVectorIdx.isEmpty()) {
					continue;
				}

				int [] arrVectorsAfterAppend = GraphNameUtils.appendIntegerData(arrVectorIdx, commonInfo.getArrVectorNamesIndex(), false);
				int [] arrMsgVectorsAfterAppend = GraphNameUtils.appendIntegerData(arrVectorIdx, commonInfo.getArrMsgVectorIndex(), true);
				boolean[] arrVecStatusAfterAppend = GraphNameUtils.appendBooleanData(arrVectorIdx, commonInfo.getArrVectorStatus());


				arrVectorsIdx = commonInfo.getArrPctDataIndex();
				// The percentile index table is extended using the group's graph id count.
				arrVectorsIdx = GraphNameUtils.appendDataInTwoDArrays(arrVectorIdx, arrVectorsIdx, commonInfo.getArrGraphId().length);

				commonInfo.setArrPctDataIndex(arrVectorsIdx);
				commonInfo.setArrVectorNames(arrVectorsAfterAppend);
				commonInfo.setArrMsgVectorIndex(arrMsgVectorsAfterAppend);
				commonInfo.setArrVectorStatus(arrVecStatusAfterAppend);
				// Cleared so a later call on this handler does not append the same indexes twice.
				arrVectorIdx.clear();
			}

			// Hands the updated map back to deletedGraphNames through its setter after the
			// in-place changes.
			deletedGraphNames.setGroupGraphInfo(deletedGraphNames.getGroupGraphMap());


			Log.debugLogAlways(className, "fillGraphsNamesWithVectors", "", "", "Total Groups = " + deletedGraphNames.getGroupGraphMap().size());

			// Only at high debug level, lists the vector names that each group now resolves to.
			if (ModuleDebugLevel.testRunDataLog > 2) {
				Map<Integer, GroupGraphInfo> groupGraphMap = deletedGraphNames.getGroupGraphMap();
				for (Map.Entry<Integer, GroupGraphInfo> mpGroups : groupGraphMap.entrySet()) {
					int groupId = mpGroups.getKey();
					String [] vectors = deletedGraphNames.getNameOfGroupIndicesByGroupId(groupId);
					if (vectors != null) {
						Log.debugLog(className, "fillGraphsNamesWithVectors", "", "", "Total numbers of vetcors are " + vectors.length + " and vectors for groupId " + groupId + " are " + Arrays.asList(vectors));
					}
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "fillGraphsNamesWithVectors", "", "", "Exception :-", e);
		}
	}

	/**
	 * Adds the graphs in arrGraphs, with their group information taken from prevGraphNames, to the
	 * deleted graphs GraphNames object. Graphs already processed are skipped.
	 *
	 * @param prevGraphNames
	 * @param arrGraphs
	 */
	private void getGraphNamesBasedOnDeletedGraphs(GraphNames prevGraphNames, ArrayList<GraphUniqueKeyDTO> arrGraphs) {
		try {
			// Created even when arrGraphs turns out to be empty below, so the return value of the
			// caller is non-null after any call.
			if (deletedGraphNames == null) {
				deletedGraphNames = new GraphNames(testRun, true);
			}

			LinkedHashMap<Integer, GroupGraphInfo> groupGraphMap = deletedGraphNames.getGroupGraphMap();
			GraphVectorNameMapping graphVectorNameMapping = deletedGraphNames.getGraphVectorNameMapping();

			if (ModuleDebugLevel.testRunDataLog > 0) {
				Log.debugLogAlways(className, "getGraphNamesBasedOnDeletedGraphs", "", "", "Processing Partition = " + prevGraphNames.getPartitionDirName() + ", GDF Version = " + prevGraphNames.getGdfVersion() + ", deleted graphs = "
						+ arrGraphs);
			}

			if (arrGraphs == null || arrGraphs.size() == 0) {
				return;
			}

			int arrSize = arrGraphs.size();
			Log.debugLogAlways(className, "getGraphNamesBasedOnDeletedGraphs", "", "", "arrSize - " + arrSize);

			for (int i = 0; i < arrSize; i++) {
				GraphUniqueKeyDTO graphUniqueKeyDTO = arrGraphs.get(i);
				GroupVector groupVectorObj = new GroupVector();
				groupVectorObj.setGroupID(graphUniqueKeyDTO.getGroupId());
				groupVectorObj.setVector(graphUniqueKeyDTO.getVectorName());

				// The first occurrence of a pair of group and vector wins; any repeat from a later
				// partition or from the deleted list is skipped.
				if (hmProcessedGraphs.get(groupVectorObj) == null) {
					hmProcessedGraphs.put(groupVectorObj, true);
				} else {
					continue;
				}

				int[] arrCurrentGroupId = deletedGraphNames.getGroupIdArray();
				int[] arrCurrentUpdatedGroupId = null;
				GraphInfoBean[] graphInfoBean = null;
				GraphNameCommonInfo graphNameCommonInfo = null;
				int newIndex = -1;
				GroupGraphInfo groupGraphInfo;
				GroupInfoBean groupInfoBean1 = null;

				int groupId = graphUniqueKeyDTO.getGroupId();
				// Graph ids from the supplying partition; they are used only if this group has no
				// common info yet.
				short[] currGraphId = prevGraphNames.getGraphIdArrayByGroupId(groupId);

				if (arrCurrentGroupId == null) {
					arrCurrentUpdatedGroupId = new int[] { groupId };
				} else {
					// Keeps the group id array free of duplicates, so a group hit by many vectors
					// is listed once.
					arrCurrentUpdatedGroupId = appendIfNotAvailable(arrCurrentGroupId, groupId);
				}

				deletedGraphNames.setGroupIdArray(arrCurrentUpdatedGroupId);

				// Check whether group info is available for group id in current graph names object or not. If available, modify the reference to that object.
				if (groupGraphMap.get(groupId) == null) {
					groupGraphInfo = new GroupGraphInfo();
				} else {
					groupGraphInfo = groupGraphMap.get(groupId);
				}

				// Group name, metrics, type, hierarchy and description are copied only the first
				// time a group is seen. Later partitions never overwrite them.
				if (groupGraphInfo.getGroupInfoBean() == null) {
					groupInfoBean1 = new GroupInfoBean();

					groupInfoBean1.setGroupName(prevGraphNames.getGroupNameByGroupId(groupId));
					groupInfoBean1.setMetricsName(prevGraphNames.getMetricsNameByGroupId(groupId));
					groupInfoBean1.setGroupTypeVector(prevGraphNames.isGroupTypeVector(groupId));
					groupInfoBean1.setHierarchicalComponent(prevGraphNames.getHirarchicalComponentByGroupId(groupId));
					groupInfoBean1.setGroupDescription(prevGraphNames.getGroupDescriptionByGroupId(groupId));
					groupGraphInfo.setGroupInfoBean(groupInfoBean1);

				} else {
					groupInfoBean1 = groupGraphInfo.getGroupInfoBean();
				}

				// Check whether graph info is available for group id in current graph names object or not. If available, modify the reference to that object.
				if (groupGraphInfo.getGraphNameCommonInfo() == null) {
					graphNameCommonInfo = new GraphNameCommonInfo();
					graphNameCommonInfo.setArrGraphId(currGraphId);

					groupGraphInfo.setGraphNameCommonInfo(graphNameCommonInfo);
				} else {
					graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();
				}

				// Reuse the vector index if the vector name is already mapped, otherwise map it to a new index.
				Integer vectoridx = graphVectorNameMapping.getVectorMappingIndxMap().get(graphUniqueKeyDTO.getVectorName());

				// An index of -1 is treated the same as no mapping, so the name gets a fresh
				// index.
				if (vectoridx != null && vectoridx != -1) {
					newIndex = vectoridx;
				} else {
					// Registers the name under both index-to-name and name-to-index lookups before
					// the counter moves on.
					graphVectorNameMapping.addVectorNameIdx(vectorMapCounter, graphUniqueKeyDTO.getVectorName());
					graphVectorNameMapping.addVectorName(graphUniqueKeyDTO.getVectorName(), vectorMapCounter);
					newIndex = vectorMapCounter;
					vectorMapCounter++;
				}

				if(groupBasedVectorIndexList.get(groupId) == null){
					ArrayList<Integer> arrVectIdx = new ArrayList<>();
					groupBasedVectorIndexList.put(groupId, arrVectIdx);
				}

				// Collected here and applied later in fillGraphsNamesWithVectors.
				groupBasedVectorIndexList.get(groupId).add(newIndex);

				graphInfoBean = groupGraphInfo.getGraphInfoBeanArr();

				// Graph info beans are borrowed from the supplying partition only while the group
				// has none. If that partition lacks the group too, the array stays null and a
				// later partition can fill it.
				if (graphInfoBean == null || graphInfoBean.length == 0) {
					if (prevGraphNames.getGroupGraphMap().get(groupId) != null) {
						graphInfoBean = prevGraphNames.getGroupGraphMap().get(groupId).getGraphInfoBeanArr();
					}

					groupGraphInfo.setGraphInfoBeanArr(graphInfoBean);
				}

				// Putting the group back is what adds a new group to the map; for existing groups
				// it rewrites the same references.
				groupGraphInfo.setGraphNameCommonInfo(graphNameCommonInfo);
				groupGraphInfo.setGroupInfoBean(groupInfoBean1);
				groupGraphMap.put(groupId, groupGraphInfo);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphNamesBasedOnDeletedGraphs", "", "", "Exception - ", e);
		}
	}


	/**
	 * Returns the same array when data is already present; otherwise returns a copy one longer
	 * with data at the end. For example, 3 and 5 with data 5 gives the same array, and with data 7
	 * gives 3, 5, 7. A null array throws inside the try, which is logged and returns null.
	 */
	private int[] appendIfNotAvailable(int[] intArr, int data) {
		int[] ret = null;

		try {
			ret = new int[intArr.length + 1];

			for (int i = 0; i < intArr.length; i++) {
				if (intArr[i] == data) {
					return intArr;
				}

				ret[i] = intArr[i];
			}

			ret[intArr.length] = data;
		} catch (Exception e) {
			Log.stackTraceLog(className, "appendIfNotAvailable", "", "", "Exception - ", e);
			return intArr;
		}

		return ret;
	}

	/**
	 * Searches the graphs of a partition and its deleted graphs in the map of latest graphs. Graphs not found are returned
	 * as list of deleted graphs.
	 *
	 * @param hmLatestGraphs
	 * @param currGraphs
	 * @param currPartitionDeletedGraphs
	 * @return list of graphs not available in the latest graphs, or null on error
	 */
	private ArrayList<GraphUniqueKeyDTO> getNotAvailableGraphList(HashMap<GraphUniqueKeyDTO, Byte> hmLatestGraphs, ArrayList<GraphUniqueKeyDTO> currGraphs, ArrayList<GraphUniqueKeyDTO> currPartitionDeletedGraphs) {
		try {

			// A null currGraphs throws here and the method returns null, which the caller treats
			// as no discontinued graphs.
			int currentGraphSize = currGraphs.size();
			int i = 0;

			if (ModuleDebugLevel.testRunDataLog > 0) {
				Log.debugLogAlways(className, "getNotAvailableGraphList", "", "", "currentGraphs = " + currentGraphSize + " , restartedPartitionGraphs = " + currGraphs.size());
			}

			// For example, latest keys A and B, partition graphs A and C, and deleted graphs B and
			// D give C then D.
			ArrayList<GraphUniqueKeyDTO> arrNotAvailGraphs = new ArrayList<>();

			for (i = 0; i < currentGraphSize; i++) {
				if (hmLatestGraphs.get(currGraphs.get(i)) == null) {
					if (ModuleDebugLevel.testRunDataLog > 2) {
						Log.debugLogAlways(className, "getNotAvailableGraphList", "", "", "currGraphsDTOsMap is not found in map = " + hmLatestGraphs.get(currGraphs.get(i)) + " i = " + i);
					}
					arrNotAvailGraphs.add(currGraphs.get(i));
				}
			}

			// Add the deleted graphs as well.
			if (currPartitionDeletedGraphs != null) {
				int deletedGrapsSize = currPartitionDeletedGraphs.size();

				for (i = 0; i < deletedGrapsSize; i++) {
					if (hmLatestGraphs.get(currPartitionDeletedGraphs.get(i)) == null) {
						arrNotAvailGraphs.add(currPartitionDeletedGraphs.get(i));
					}
				}

				if (ModuleDebugLevel.testRunDataLog > 0) {
					Log.debugLogAlways(className, "getNotAvailableGraphList", "", "", "arrNotAvailGraphs size = " + arrNotAvailGraphs.size());
				}
			}

			return arrNotAvailGraphs;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getNotAvailableGraphList", "", "", "Exception -", ex);
		}

		return null;
	}

	/**
	 * Walks the session list from its last entry backwards and returns the first partition that
	 * isValidPartitionWithGDF accepts. It returns null when the object is null, no partition
	 * passes, or an exception occurs.
	 */
	private String getLastValidPartitionForGDF(SessionReportData sessionReportData) {
		try {
			Log.debugLogAlways(className, "getLastValidPartitionForGDF", "", "", "Method Called.");
			if (sessionReportData == null) {
				Log.errorLog(className, "getLastValidPartitionForGDF", "", "", "Getting Session object null");
				return null;
			}

			for (int i = sessionReportData.getAvailableSessionList().size() - 1; i >= 0; i--) {
				if (sessionReportData.isValidPartitionWithGDF(sessionReportData.getAvailableSessionList().get(i) + "")) {
					return sessionReportData.getAvailableSessionList().get(i) + "";
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLastValidPartitionForGDF", "", "", "Exception - ", e);
		}
		return null;
	}

	/**
	 * Loads the partition's info file as Java properties. For test run 5 and partition 1001 the
	 * path ends in webapps/logs/TR5/1001/.partition_info.txt under the work path. It returns null
	 * when the file is absent or reading fails, and try-with-resources closes the stream either
	 * way.
	 */
	public Properties readPartitionInfoFile(String partitionName) {
		try {
			if (ModuleDebugLevel.testRunDataLog > 0) {
				Log.debugLogAlways(className, "readPartitionInfoFile", "", "", "Method Called. partitionName = " + partitionName);
			}

			String infoFilePath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/" + partitionName + "/" + PARTITION_INFO_FILE_NAME;

			File infoFileObj = new File(infoFilePath);

			if (!infoFileObj.exists()) {
				Log.errorLog(className, "readPartitionInfoFile", "", "", "Partition Information File " + PARTITION_INFO_FILE_NAME + " is not available in test run " + testRun + " and Partition " + partitionName + ".");

				return null;
			}

			Properties partitionProperties = new Properties();
			try (InputStream infoStream = FileUtils.openInputStream(infoFileObj)) {
				partitionProperties.load(infoStream);
			}

			return partitionProperties;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Pairs a partition's GraphNames with the graphs found missing from the latest GDF.
	 */
	class DiscontinuedPartitionProps {
		private GraphNames graphNames;
		private ArrayList<GraphUniqueKeyDTO> arrGraphs = null;

		public GraphNames getGraphNames() {
			return graphNames;
		}

		public void setGraphNames(GraphNames graphNames) {
			this.graphNames = graphNames;
		}

		public ArrayList<GraphUniqueKeyDTO> getArrGraphs() {
			return arrGraphs;
		}

		public void setArrGraphs(ArrayList<GraphUniqueKeyDTO> arrGraphs) {
			this.arrGraphs = arrGraphs;
		}

		@Override
		public String toString() {
			return "DiscontinuedPartitionProps [graphNames=" + graphNames + ", arrGraphs=" + arrGraphs + "]";
		}

	}

	/**
	 * Key type for hmProcessedGraphs. It carries only group id and vector name, so graphs that
	 * share both count as one.
	 */
	class GroupVector {
		private int groupID;
		private String vector = null;

		public int getGroupID() {
			return groupID;
		}

		public void setGroupID(int groupID) {
			this.groupID = groupID;
		}

		public String getVector() {
			return vector;
		}

		public void setVector(String vector) {
			this.vector = vector;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The outer instance is part of the hash and equality, so keys from different handlers
			// never match. Within one handler it adds the same value to every key.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + groupID;
			result = prime * result + ((vector == null) ? 0 : vector.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			GroupVector other = (GroupVector) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (groupID != other.groupID)
				return false;
			if (vector == null) {
				if (other.vector != null)
					return false;
			} else if (!vector.equals(other.vector))
				return false;
			return true;
		}

		private DiscontinuedGraphDataHandler getOuterType() {
			return DiscontinuedGraphDataHandler.this;
		}

	}

	/**
	 * Manual run for a fixed test run and date range at debug level 3. It prints each discontinued
	 * entry as group id, graph id and vector name, then applies GraphNameRequestHandler.applyDiff
	 * to the latest and discontinued objects and walks the resulting group map.
	 */
	public static void main(String args[]) {
		int testRun = 11111;
		ModuleDebugLevel.testRunDataLog = 3;
		long time = ExecutionDateTime.convertFormattedDateToMilliscond("12/20/2018 00:00:00", "MM/dd/yyyy HH:mm:ss", null);
		long endTime = ExecutionDateTime.convertFormattedDateToMilliscond("12/23/2018 23:00:00", "MM/dd/yyyy HH:mm:ss", null);
		DiscontinuedGraphDataHandler discontinuedGraphDataHandler = new DiscontinuedGraphDataHandler(testRun);
		GraphNames graphNamesObjectForDeletedVectors = discontinuedGraphDataHandler.getGraphNamesObjectForDeletedVectors(time,endTime);
		GraphNames lastestPartitionGraphNamesObject = discontinuedGraphDataHandler.getLastestPartitionGraphNamesObject();

		ArrayList<GraphUniqueKeyDTO> arrGraphs = graphNamesObjectForDeletedVectors.getAllAvailableGroupAndGraphVectorDTO();

		System.out.println("arrGraphs ===>" +arrGraphs.size());


	for (int i = 0; i < arrGraphs.size(); i++) {
		System.out.println("Vector ==>> "+arrGraphs.get(i).getGroupId()+"."+arrGraphs.get(i).getGraphId()+"."+arrGraphs.get(i).getVectorName() );
	}
		for (Map.Entry<Integer, GroupGraphInfo> mpGroups : GraphNameRequestHandler.applyDiff(2, lastestPartitionGraphNamesObject, graphNamesObjectForDeletedVectors).getGroupGraphMap().entrySet()) {
			GroupGraphInfo graphsCollectionObj = mpGroups.getValue();
		}
	}
}
