/*
 * Holds the identity of one KPI table cell's graph: group and graph ids, vector name, tier, zone,
 * header, derived-graph settings and an optional GraphUniqueKeyDTO. As a DBStatsCellInfo it
 * supplies a derived graph name built from tier name, tier graph name and derived graph type, plus
 * a hash of that name. Apart from that, it is plain get/set state with no checks.
 */
package pac1.Bean;

public class KPITableCellInfo implements DBStatsCellInfo {

	private int groupID;
	private int graphID;
	private String vectorName;
	private int derivedGraphType;
	private int derivedGraphNumber;
	private boolean isDerivedGraph;
	private String tierGraphName;
	private String derivedFromula;
	private String derivedVecPattern;
	private String headerName;
	private String tierName;
	private String zone;
	private GraphUniqueKeyDTO graphUniqueKeyDto;

	
	/**
	 * Ints start at -1, the derived flag at false and every reference at null.
	 */
	public KPITableCellInfo(){
		groupID = -1;
		graphID = -1;
		vectorName = null;
		derivedGraphType = -1;
		derivedGraphNumber = -1;
		isDerivedGraph = false;
		tierGraphName = null;
		derivedFromula = null;
		derivedVecPattern = null;
		headerName = null;
		tierName = null;
		zone = null;
		graphUniqueKeyDto = null;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}


	public GraphUniqueKeyDTO getGraphUniqueKeyDto() {
		return graphUniqueKeyDto;
	}

	public void setGraphUniqueKeyDto(GraphUniqueKeyDTO graphUniqueKeyDto) {
		this.graphUniqueKeyDto = graphUniqueKeyDto;
	}

	public String getTierName() {
		return tierName;
	}

	public void setTierName(String tierName) {
		this.tierName = tierName;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getGraphID() {
		return graphID;
	}

	public void setGraphID(int graphID) {
		this.graphID = graphID;
	}

	public String getVectorName() {
		return vectorName;
	}

	public void setVectorName(String vectorName) {
		this.vectorName = vectorName;
	}

	public int getDerivedGraphType() {
		return derivedGraphType;
	}

	public void setDerivedGraphType(int derivedGraphType) {
		this.derivedGraphType = derivedGraphType;
	}

	public boolean isDerivedGraph() {
		return isDerivedGraph;
	}

	public void setDerivedGraph(boolean isDerivedGraph) {
		this.isDerivedGraph = isDerivedGraph;
	}

	public String getTierGraphName() {
		return tierGraphName;
	}

	public void setTierGraphName(String tierGraphName) {
		this.tierGraphName = tierGraphName;
	}

	public String getDerivedFromula() {
		return derivedFromula;
	}

	public void setDerivedFromula(String derivedFromula) {
		this.derivedFromula = derivedFromula;
	}

	public String getDerivedVecPattern() {
		return derivedVecPattern;
	}

	public void setDerivedVecPattern(String derivedVecPattern) {
		this.derivedVecPattern = derivedVecPattern;
	}

	public int getDerivedGraphNumber() {
		return derivedGraphNumber;
	}

	public void setDerivedGraphNumber(int derivedGraphNumber) {
		this.derivedGraphNumber = derivedGraphNumber;
	}

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}

	@Override
	public String toString() {
		// The zone and graphUniqueKeyDto fields are left out of this text.
		return "KPITableCellInfo [groupID=" + groupID + ", graphID=" + graphID + ", vectorName=" + vectorName
				+ ", derivedGraphType=" + derivedGraphType + ", derivedGraphNumber=" + derivedGraphNumber
				+ ", isDerivedGraph=" + isDerivedGraph + ", tierGraphName=" + tierGraphName + ", derivedFromula="
				+ derivedFromula + ", derivedVecPattern=" + derivedVecPattern + ", headerName=" + headerName
				+ ", tierName=" + tierName + "]";
	}
	//Derived Graph Hashcodes can be based on Derived Graph Name.
	
	@Override
	public int getHashCodeForGraphName() {
		// Two cells with the same tier name, tier graph name and derived type get the same hash
		// even when their group or graph ids differ.
		return getDerivedGraphName().hashCode();
	}
	@Override
	public String getDerivedGraphName() {
		// Tier "T1", tier graph "Orders" and type 2 give "T1_Orders_2"; unset parts appear as
		// "null", so a fresh cell gives "null_null_-1".
		return tierName + "_" + tierGraphName + "_" + derivedGraphType;
	}


	
	
}
