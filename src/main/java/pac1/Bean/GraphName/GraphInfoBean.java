/*
 * Holds one parsed Graph line as a serializable value. The constructor sets the ten gdf fields,
 * and those have only getters, so they stay fixed afterwards. Description, state and data source
 * start at their defaults and change only through their setters. toString reports just the fields
 * that place and type the graph's data.
 */
package pac1.Bean.GraphName;

import java.io.Serializable;

/**
 * One Graph line of a gdf: where the graph's data sits in an rtg packet (message data index)
 * and in the percentile data (pct data index), its data type and formula numbers, its name and
 * the rest of the line's fields that callers ask for.
 */
public class GraphInfoBean implements Serializable {

	/**
	 * Objects serialized with this id can only be read back while it stays unchanged.
	 */
	private static final long serialVersionUID = 4210938170235472471L;

	/**
	 * The constructor overwrites every initializer from here through metricsName, so these -1 and
	 * empty defaults never survive construction.
	 */
	private int pctDataIndx = -1;
	private int msgDataIndx = -1;
	/**
	 * GraphNameUtils.getDataTypeNum gives -1 for an unknown type name, and getDataTypeSize then
	 * gives 0.
	 */
	private byte dataTypeNum = -1;
	/**
	 * GraphNameUtils.getFormulaNum gives -1 for a missing formula or one outside its formula
	 * names.
	 */
	private byte graphFormulaNum = -1;
	private String graphName = "";
	private String derivedFormula = "";
	private boolean graphTypeVector = false;
	private short pdfId = -1;
	private String hierarchicalComponent = "";
	private String metricsName = "";
	/**
	 * These three are not constructor arguments, so they keep these defaults until a setter is
	 * called.
	 */
	private String graphDescription = "";
	private String graphState = "";
	private byte graphDataSource = 0;

	public GraphInfoBean(int pctDataIndx, int msgDataIndx, byte dataTypeNum, byte graphFormulaNum, String graphName, String derivedFormula,
			boolean graphTypeVector, short pdfId, String hierarchicalComponent, String metricsName) {
		this.pctDataIndx = pctDataIndx;
		this.msgDataIndx = msgDataIndx;
		this.dataTypeNum = dataTypeNum;
		this.graphFormulaNum = graphFormulaNum;
		this.graphName = graphName;
		this.derivedFormula = derivedFormula;
		this.graphTypeVector = graphTypeVector;
		this.pdfId = pdfId;
		this.hierarchicalComponent = hierarchicalComponent;
		this.metricsName = metricsName;
	}

	public int getPctDataIndx() {
		return pctDataIndx;
	}

	public int getMsgDataIndx() {
		return msgDataIndx;
	}

	public byte getDataTypeNum() {
		return dataTypeNum;
	}

	public byte getGraphFormulaNum() {
		return graphFormulaNum;
	}

	public String getGraphName() {
		return graphName;
	}

	public String getDerivedFormula() {
		return derivedFormula;
	}

	public boolean isGraphTypeVector() {
		return graphTypeVector;
	}

	public short getPdfId() {
		return pdfId;
	}

	public String getHierarchicalComponent() {
		return hierarchicalComponent;
	}

	public String getMetricsName() {
		return metricsName;
	}

	public String getGraphDescription() {
		return graphDescription;
	}

	public void setGraphDescription(String graphDescription) {
		this.graphDescription = graphDescription;
	}

	public String getGraphState() {
		return graphState;
	}

	public void setGraphState(String graphState) {
		this.graphState = graphState;
	}

	public byte getGraphDataSource() {
		return graphDataSource;
	}

	public void setGraphDataSource(byte graphDataSource) {
		this.graphDataSource = graphDataSource;
	}

	@Override
	public String toString() {
		// Leaves out the derived formula, hierarchy, metrics name, description, state and data
		// source.
		return "GraphName = " + graphName + ", MsgDataIndx = " + msgDataIndx + ", PctDataIndx = " + pctDataIndx + ", DataType = " + dataTypeNum
				+ ", Formula = " + graphFormulaNum + ", Vector = " + graphTypeVector + ", PdfId = " + pdfId;
	}
}
