package pac1.Bean;

import java.io.Serializable;

import pac1.Bean.GraphName.GraphNames;

/**
 * The key of one graph vector: group id, graph id and vector name ("NA" or empty for a graph
 * without vectors). Two keys are equal when these three are. The key also carries what a reader
 * needs to pick the graph's value out of an rtg packet: its data index in the packet, its formula
 * and data type numbers (see GraphNameUtils), filled from a GraphNames object or by setGraphDataIndex.
 */
public class GraphUniqueKeyDTO implements Serializable, Comparable<GraphUniqueKeyDTO> {

	private static final long serialVersionUID = -2733453581939961290L;

	private int groupId = -1;
	private short graphId = -1;
	private String vectorName = "NA";
	private int vectorId = -1;
	private byte graphFormula = -1;
	private byte graphDataType = -1;
	private int graphDataIndex = -1;
	private byte dataSourceType = 0;
	/** Which statistic of the graph a report shows (see ReportUtils.getArrSamples); not part of the key. */
	private byte graphStatsType = 0;
	/** Parsed formula of a derived graph; set by GraphDerivedFormulaParser. */
	private transient DerivedGraphFormulaInfo derivedGraphFormulaInfo;

	public GraphUniqueKeyDTO() {
	}

	public GraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		this.groupId = graphUniqueKeyDTO.groupId;
		this.graphId = graphUniqueKeyDTO.graphId;
		this.vectorName = graphUniqueKeyDTO.vectorName;
		this.vectorId = graphUniqueKeyDTO.vectorId;
		this.graphFormula = graphUniqueKeyDTO.graphFormula;
		this.graphDataType = graphUniqueKeyDTO.graphDataType;
		this.graphDataIndex = graphUniqueKeyDTO.graphDataIndex;
		this.dataSourceType = graphUniqueKeyDTO.dataSourceType;
		this.graphStatsType = graphUniqueKeyDTO.graphStatsType;
	}

	/**
	 * With a GraphNames object the key takes the graph's data index, formula and data type from
	 * it (data index -1 when the graph is not in it); with null only the key is set.
	 */
	public GraphUniqueKeyDTO(int groupId, int graphId, String vectorName, GraphNames graphNames) {
		this.groupId = groupId;
		this.graphId = (short) graphId;
		this.vectorName = vectorName;
		if (graphNames != null) {
			this.graphFormula = graphNames.getGraphFormula(groupId, (short) graphId);
			this.graphDataType = graphNames.getDataTypeNum(groupId, (short) graphId);
			this.graphDataIndex = graphNames.getRTGGraphDataIndexByGraphDTO(this);
		}
	}

	/** The key of the graph vector (see above) showing one statistic of it. */
	public GraphUniqueKeyDTO(int groupId, short graphId, String vectorName, byte graphStatsType, GraphNames graphNames) {
		this(groupId, graphId, vectorName, graphNames);
		this.graphStatsType = graphStatsType;
	}

	public GraphUniqueKeyDTO(int groupId, int graphId, String vectorName, int vectorId, byte graphFormula, byte graphDataType) {
		this.groupId = groupId;
		this.graphId = (short) graphId;
		this.vectorName = vectorName;
		this.vectorId = vectorId;
		this.graphFormula = graphFormula;
		this.graphDataType = graphDataType;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public short getGraphId() {
		return graphId;
	}

	public void setGraphId(int graphId) {
		this.graphId = (short) graphId;
	}

	public String getVectorName() {
		return vectorName;
	}

	public void setVectorName(String vectorName) {
		this.vectorName = vectorName;
	}

	/**
	 * Sets the vector name; with a GraphNames object the data index and the vector's index (id) are
	 * taken again from it.
	 */
	public void setVectorName(GraphNames graphNames, String vectorName) {
		this.vectorName = vectorName;
		if (graphNames != null) {
			this.graphDataIndex = graphNames.getRTGGraphDataIndexByGraphDTO(this);
			Integer vectorIdx = graphNames.getGraphVectorNameMapping().getVectorMappingIndxMap().get(vectorName);
			this.vectorId = (vectorIdx == null) ? -1 : vectorIdx;
		}
	}

	public int getVectorId() {
		return vectorId;
	}

	/** The vector's index in the gdf's vector name mapping (ids start at 1); 0 or less when not resolved. */
	public int getVectorNameIdx() {
		return vectorId;
	}

	public byte getGraphFormula() {
		return graphFormula;
	}

	public byte getGraphDataType() {
		return graphDataType;
	}

	public void setGraphDataType(byte graphDataType) {
		this.graphDataType = graphDataType;
	}

	public int getGraphDataIndex() {
		return graphDataIndex;
	}

	public void setGraphDataIndex(int graphDataIndex) {
		this.graphDataIndex = graphDataIndex;
	}

	/** Sets where and how the graph's value is read from a packet. */
	public void setGraphDataIndex(int graphDataIndex, int graphFormula, int graphDataType) {
		this.graphDataIndex = graphDataIndex;
		this.graphFormula = (byte) graphFormula;
		this.graphDataType = (byte) graphDataType;
	}

	public byte getGraphStatsType() {
		return graphStatsType;
	}

	public DerivedGraphFormulaInfo getDerivedGraphFormulaInfo() {
		return derivedGraphFormulaInfo;
	}

	public void setDerivedGraphFormulaInfo(DerivedGraphFormulaInfo derivedGraphFormulaInfo) {
		this.derivedGraphFormulaInfo = derivedGraphFormulaInfo;
	}

	public byte getDataSourceType() {
		return dataSourceType;
	}

	public void setDataSourceType(byte dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	/** group id.graph id.vector name, as derived expressions and favorites write a graph. */
	public String getGraphUniqueKey() {
		return groupId + "." + graphId + "." + vectorName;
	}

	private String normalizedVectorName() {
		return (vectorName == null || vectorName.length() == 0) ? "NA" : vectorName;
	}

	@Override
	public int hashCode() {
		return (31 * (31 * groupId + graphId)) + normalizedVectorName().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof GraphUniqueKeyDTO))
			return false;
		GraphUniqueKeyDTO other = (GraphUniqueKeyDTO) obj;
		return groupId == other.groupId && graphId == other.graphId && normalizedVectorName().equals(other.normalizedVectorName());
	}

	@Override
	public int compareTo(GraphUniqueKeyDTO other) {
		if (groupId != other.groupId)
			return Integer.compare(groupId, other.groupId);
		if (graphId != other.graphId)
			return Integer.compare(graphId, other.graphId);
		return normalizedVectorName().compareTo(other.normalizedVectorName());
	}

	@Override
	public String toString() {
		return "GroupId = " + groupId + ", GraphId = " + graphId + ", VectorName = " + vectorName + ", GraphDataIndex = " + graphDataIndex
				+ ", Formula = " + graphFormula + ", DataType = " + graphDataType;
	}
}
