package pac1.Bean.Percentile;

import pac1.Bean.GraphUniqueKeyDTO;

/**
 * Which percentile data a report wants: of the panels of a kind (0 percentile, 1 slab count), of
 * the window with this data key, for a graph vector, or where there is none for a derived
 * formula (or name), from the data source named by its unique key (CONTROLLER for the
 * controller's own data).
 */
public class PercentileDataKey {
	private int graphType;
	private String dataKey;
	private GraphUniqueKeyDTO graphUniqueKeyDTO;
	private String derivedFormula;
	private boolean isDerived;
	private String uniqueKey;

	public PercentileDataKey(int graphType, String dataKey, GraphUniqueKeyDTO graphUniqueKeyDTO, String derivedFormula, boolean isDerived, String uniqueKey) {
		this.graphType = graphType;
		this.dataKey = dataKey;
		this.graphUniqueKeyDTO = graphUniqueKeyDTO;
		this.derivedFormula = derivedFormula;
		this.isDerived = isDerived;
		this.uniqueKey = uniqueKey;
	}

	public int getGraphType() {
		return graphType;
	}

	/** The key of the data in a PercentileDataDTO's map: "dataKey|group.graph.vector", or "dataKey|formula" without a graph. */
	public String getMapKey() {
		return dataKey + "|" + ((graphUniqueKeyDTO != null) ? graphUniqueKeyDTO.getGraphUniqueKey() : derivedFormula);
	}

	@Override
	public String toString() {
		return "GraphType = " + graphType + ", Key = " + getMapKey() + ", Derived = " + isDerived + ", Source = " + uniqueKey;
	}
}
