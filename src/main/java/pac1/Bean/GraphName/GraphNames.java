package pac1.Bean.GraphName;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import pac1.Bean.GDFInfoBean;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.PartitionInfoUtils;

/**
 * The parsed graph definitions (gdf) of a test run, partition and gdf version: its groups, graphs
 * and vectors and where each graph vector's data sits in an rtg packet. Parsing is done by
 * GraphNameProcessor; this class adds the lookups by name and the constructors callers use.
 */
public class GraphNames extends GraphNameProcessor {

	private static final long serialVersionUID = -1719386006263935071L;
	private static String className = "GraphNames";

	/** Parsed objects kept for the cache constructor, keyed by test run, directories, version and mode. */
	private static ConcurrentHashMap<String, GraphNames> hmGraphNamesCache = new ConcurrentHashMap<String, GraphNames>();

	/**
	 * The newest gdf of the test run: of its current partition (named in the run's .curPartition
	 * file) when the run is partitioned, else of the run directory. A missing gdf gives an object
	 * without groups.
	 */
	public GraphNames(int numTestRun) {
		this(numTestRun, null, null, getCurrentPartitionName(numTestRun), getLatestGDFVersion(numTestRun), false);
	}

	/**
	 * An object of the test run without groups and without a gdf header (nothing is read), which
	 * the caller fills through the group map, such as with the graphs that later partitions no
	 * longer have (emptyObject).
	 */
	public GraphNames(int numTestRun, boolean emptyObject) {
		super(numTestRun);
	}

	/** Parses the given gdf lines (or, when null, the run's testrun.gdf of the directory). */
	public GraphNames(int numTestRun, String[][] gdfData, Vector<String> pdfData, String partitionDirName, boolean callFromMergeTestRun) {
		super(numTestRun, gdfData, pdfData, partitionDirName, null, "", callFromMergeTestRun, false);
	}

	/** Parses the given gdf lines, or when null the gdf of that partition and version. */
	public GraphNames(int numTestRun, String[][] gdfData, Vector<String> pdfData, String partitionDirName, String gdfVersion, boolean callFromMergeTestRun) {
		super(numTestRun, gdfData, pdfData, partitionDirName, null, gdfVersion, callFromMergeTestRun, false);
	}

	private GraphNames(int numTestRun, String[][] gdfData, Vector<String> pdfData, String aggrDirName, String partitionDirName, String gdfVersion,
			boolean callFromMergeTestRun, boolean isTransposed) {
		super(numTestRun, gdfData, pdfData, partitionDirName, aggrDirName, gdfVersion, callFromMergeTestRun, isTransposed);
	}

	/**
	 * With useCache a gdf read from disk is parsed once per test run, directory, version and mode;
	 * later objects share the parsed groups with the first one.
	 */
	public GraphNames(boolean useCache, int numTestRun, String[][] gdfData, Vector<String> pdfData, String aggrDirName, String partitionDirName,
			String gdfVersion, boolean callFromMergeTestRun, boolean isTransposed) {
		this(getParsedObj(useCache, numTestRun, gdfData, pdfData, aggrDirName, partitionDirName, gdfVersion, callFromMergeTestRun, isTransposed));
	}

	/** A copy that shares the parsed state of the source. */
	private GraphNames(GraphNames source) {
		super(true);
		this.isCloned = source.isCloned;
		this.numTestRun = source.numTestRun;
		this.vectorMapCounter = source.vectorMapCounter;
		this.hmGroupGraphInfo = source.hmGroupGraphInfo;
		this.hmTmpDuplicateGroupInfo = source.hmTmpDuplicateGroupInfo;
		this.gdfHeader = source.gdfHeader;
		this.arrGroupId = source.arrGroupId;
		this.pdfIdArray = source.pdfIdArray;
		this.totalNumberOfGraphs = source.totalNumberOfGraphs;
		this.partitionDirName = source.partitionDirName;
		this.aggrDirName = source.aggrDirName;
		this.gdfVersion = source.gdfVersion;
		this.forTemplate = source.forTemplate;
		this.isTransposed = source.isTransposed;
		this.arrInfoAbtGraph = source.arrInfoAbtGraph;
		this.pdfNames = source.pdfNames;
		this.gdfTimestamp = source.gdfTimestamp;
		this.graphVectorNameMapping = source.graphVectorNameMapping;
	}

	/**
	 * A copy that shares the parsed groups with this object but has its own copy of the gdf header,
	 * so header fields set on the copy leave this object as it is.
	 */
	public GraphNames shallowCopy() {
		GraphNames copy = new GraphNames(this);
		if (gdfHeader != null) {
			copy.gdfHeader = new GDFInfoBean();
			copy.gdfHeader.setHeaderLength(gdfHeader.getHeaderLength());
			copy.gdfHeader.setSizeOfMsgData(gdfHeader.getSizeOfMsgData());
			copy.gdfHeader.setProgressInterval(gdfHeader.getProgressInterval());
			copy.gdfHeader.setTestRunStartDateTime(gdfHeader.getTestRunStartDateTime());
			copy.gdfHeader.setTotalGroups(gdfHeader.getTotalGroups());
		}
		return copy;
	}

	private static GraphNames getParsedObj(boolean useCache, int numTestRun, String[][] gdfData, Vector<String> pdfData, String aggrDirName,
			String partitionDirName, String gdfVersion, boolean callFromMergeTestRun, boolean isTransposed) {
		if (!useCache || gdfData != null)
			return new GraphNames(numTestRun, gdfData, pdfData, aggrDirName, partitionDirName, gdfVersion, callFromMergeTestRun, isTransposed);
		String key = numTestRun + "|" + aggrDirName + "|" + partitionDirName + "|" + gdfVersion + "|" + callFromMergeTestRun + "|" + isTransposed;
		GraphNames graphNames = hmGraphNamesCache.get(key);
		if (graphNames == null) {
			graphNames = new GraphNames(numTestRun, null, pdfData, aggrDirName, partitionDirName, gdfVersion, callFromMergeTestRun, isTransposed);
			if (graphNames.getGroupGraphMap().size() > 0)
				hmGraphNamesCache.put(key, graphNames);
		}
		return graphNames;
	}

	/** The current partition of a partitioned run, else "". */
	private static String getCurrentPartitionName(int numTestRun) {
		if (!new File(GraphNameUtils.getTestRunDirPath(numTestRun, "") + "/.curPartition").exists())
			return "";
		String partitionName = new PartitionInfoUtils().getCurrentPartitionNameByTestRunNumber(numTestRun);
		return (partitionName == null) ? "" : partitionName;
	}

	private static String getLatestGDFVersion(int numTestRun) {
		String partitionName = getCurrentPartitionName(numTestRun);
		return new PartitionInfoUtils().getLatestGDFVersion(partitionName, GraphNameUtils.getTestRunDirPath(numTestRun, partitionName));
	}

	public LinkedHashMap<Integer, GroupGraphInfo> getGroupGraphMap() {
		return hmGroupGraphInfo;
	}

	public void setGroupGraphInfo(LinkedHashMap<Integer, GroupGraphInfo> hmGroupGraphInfo) {
		this.hmGroupGraphInfo = hmGroupGraphInfo;
	}

	public GraphVectorNameMapping getGraphVectorNameMapping() {
		return graphVectorNameMapping;
	}

	public String getGDFVersion() {
		return gdfVersion;
	}

	public void setGDFVersion(String gdfVersion) {
		this.gdfVersion = gdfVersion;
	}

	public String getPartitionName() {
		return partitionDirName;
	}

	public void setPartitionName(String partitionName) {
		this.partitionDirName = partitionName;
	}

	public void setTotalNumberOfGraphs(int totalNumberOfGraphs) {
		this.totalNumberOfGraphs = totalNumberOfGraphs;
	}

	public long getGDFTimestamp() {
		return gdfTimestamp;
	}

	/** Id of the first group with this name (case as written in the gdf); -1 when there is none. */
	public int getGroupIdByGroupName(String groupName) {
		for (Map.Entry<Integer, GroupGraphInfo> entry : hmGroupGraphInfo.entrySet()) {
			GroupInfoBean groupInfoBean = entry.getValue().getGroupInfoBean();
			if (groupInfoBean != null && groupInfoBean.getGroupName().equals(groupName))
				return entry.getKey();
		}
		Log.errorLog(className, "getGroupIdByGroupName", "", "", "Group not found = " + groupName);
		return -1;
	}

	/** Names of the group's vectors (of its vector graphs for a group without vectors); an empty array when it has none. */
	public String[] getVectorNamesArrByGroupId(int groupId) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if (groupGraphInfo == null || groupGraphInfo.getGraphNameCommonInfo().getArrVectorNames() == null)
			return new String[0];
		int[] arrVectorIds = groupGraphInfo.getGraphNameCommonInfo().getArrVectorNames();
		String[] arrVectorNames = new String[arrVectorIds.length];
		for (int i = 0; i < arrVectorIds.length; i++)
			arrVectorNames[i] = graphVectorNameMapping.getVectorMappingMap().get(arrVectorIds[i]);
		return arrVectorNames;
	}

	/** Names of the group's vectors (indices); null when the group is unknown or has none. */
	public String[] getNameOfGroupIndicesByGroupId(int groupId) {
		String[] arrVectorNames = getVectorNamesArrByGroupId(groupId);
		return (arrVectorNames.length == 0) ? null : arrVectorNames;
	}

	public boolean isVectorMachesPattern(String vectorName, Pattern pattern) {
		return vectorName != null && pattern.matcher(vectorName).matches();
	}

	/**
	 * Where the graph vector's value sits in an rtg packet of this gdf; -1 when it is not in it or
	 * its vector is marked deleted (#-) in the gdf, while getRTGGraphDataIndexByGraphDTO still gives
	 * a deleted vector's slot.
	 */
	public int getGraphDataIndexByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		if (graphUniqueKeyDTO == null)
			return -1;
		if (getGraphDeletedStatusByGrpIdGraphIdVecName(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId(), graphUniqueKeyDTO.getVectorName()))
			return -1;
		return getRTGGraphDataIndexByGraphDTO(graphUniqueKeyDTO);
	}

	/** The sample interval of the rtg data in milliseconds (the gdf's progress interval). */
	public int getInterval() {
		return getProgressInterval();
	}

	/** Bytes of one element of a packet (header fields and derived graph values are doubles). */
	public int getDataElementSize() {
		return 8;
	}

	/** Where the graph data of a packet starts: the header length of the gdf's Info line. */
	public int getStartIndex() {
		return getHeaderLength();
	}

	/** The graph ids of the group in gdf order; null for an unknown group. */
	public short[] getGraphIdArrayByGroupId(int groupId) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if (groupGraphInfo == null || groupGraphInfo.getGraphNameCommonInfo() == null)
			return null;
		return groupGraphInfo.getGraphNameCommonInfo().getArrGraphId();
	}

	/** Where the graph vector's percentile data sits in a pct packet; -1 when it has none. */
	public int getPDFDataIndexByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		return getPDFDataIndexByGraphUniqueKeyDTO(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId(), graphUniqueKeyDTO.getVectorName());
	}

	/** Keys of every graph vector of the gdf (see getArrGraphUniqueKeyDTO). */
	public GraphUniqueKeyDTO[] getGraphUniqueKeyDTO() {
		return getArrGraphUniqueKeyDTO();
	}

	/** Where the graph vector's value sits in an rtg packet; -1 when it is not in the gdf. */
	public int getGraphDataIdxByGrpIdGraphIdVecName(int groupId, int graphId, String vectorName) {
		return getGraphDataIdxByGrpIdGraphIdVecName(groupId, (short) graphId, vectorName, false);
	}

	/** Names of the graph's vectors (indices); an empty array for a scalar graph or an unknown one. */
	public String[] getNameOfIndicesByGroupIdAndGraphId(int groupId, int graphId) {
		String[] arrVectorNames = getVectorNamesOfGraphByGroupId(groupId, (short) graphId);
		return (arrVectorNames == null) ? new String[0] : arrVectorNames;
	}

	/** "groupType|graphType|numOfIndices": each type vector or scalar, the count that of the graph's vectors. */
	public String getGroupTypeGraphTypeAndNumOfIndices(int groupId, int graphId) {
		String[] arrVectorNames = getNameOfIndicesByGroupIdAndGraphId(groupId, graphId);
		return (isGroupTypeVector(groupId) ? "vector" : "scalar") + "|" + ((arrVectorNames.length > 0) ? "vector" : "scalar") + "|" + arrVectorNames.length;
	}

	/** The gdf's vectors that are marked deleted (#-), one key per graph vector (see getAllDeletedGraphDTO). */
	public ArrayList<GraphUniqueKeyDTO> getAllDeletedGraphs() {
		return getAllDeletedGraphDTO();
	}

	/** The hierarchical component of the group (such as Tier>Server); null for an unknown group. */
	public String getHirarchicalComponentByGroupId(int groupId) {
		return getHirarchicalComponent(groupId);
	}

	/** The gdf's Info line as parsed (header length, packet size, interval, start); null when it has none. */
	public String getGDFHeaderInfo() {
		return (gdfHeader == null) ? null : gdfHeader.toString();
	}

	/**
	 * Sets the key's data index, formula and data type to those of this gdf; the data index is -1
	 * when the graph vector is not in it.
	 */
	public void updateRTGGraphIndexFormulaAndType(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		int groupId = graphUniqueKeyDTO.getGroupId();
		short graphId = graphUniqueKeyDTO.getGraphId();
		graphUniqueKeyDTO.setGraphDataIndex(getRTGGraphDataIndexByGraphDTO(graphUniqueKeyDTO), getGraphFormula(groupId, graphId), getDataTypeNum(groupId, graphId));
	}

	/**
	 * The graph's name; withVectorName adds " - " and the vector name for a graph vector (not
	 * for NA, the scalar graphs' vector, nor All, every vector).
	 */
	public String getGraphNameByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO, boolean withVectorName) {
		String graphName = getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO);
		String vectorName = graphUniqueKeyDTO.getVectorName();
		if (!withVectorName || vectorName == null || vectorName.equals("NA") || vectorName.equals("All"))
			return graphName;
		return graphName + " - " + vectorName;
	}

	public boolean isGroupIdExist(int groupId) {
		return hmGroupGraphInfo.containsKey(groupId);
	}

	/** The test run these graph names belong to. */
	public int getTestRun() {
		return numTestRun;
	}
}
