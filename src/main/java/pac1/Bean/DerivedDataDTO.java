package pac1.Bean;

import java.io.Serializable;

/**
 * The derived graphs of a favorite or report, as parallel arrays: position i is one derived graph
 * with its number, the group and graph id it is written as, its name, its formula (an expression
 * over group.graph.[vector] operands, see GenerateDerivedExpression), data key and data center.
 */
public class DerivedDataDTO implements Serializable {

	private static final long serialVersionUID = 8154130468911264577L;

	private int[] arrDerivedGraphNumber = new int[0];
	private int[] arrDerivedGroupId = new int[0];
	private int[] arrDerivedGraphId = new int[0];
	private String[] arrDerivedGraphName = new String[0];
	private String[] arrDerivedGraphFormula = new String[0];
	private String[] arrDerivedDataKey = new String[0];
	private String[] arrDerivedDataCenterName = new String[0];
	/** Per derived graph of a tier view: the formula added, the derived function type and the graphs it is over. */
	private java.util.ArrayList<String> derivedGraphAddedformulaList = new java.util.ArrayList<String>();
	private java.util.ArrayList<Integer> derivedGraphTypeList = new java.util.ArrayList<Integer>();
	private java.util.ArrayList<java.util.ArrayList<GraphUniqueKeyDTO>> derivedGraphList = new java.util.ArrayList<java.util.ArrayList<GraphUniqueKeyDTO>>();

	public int[] getArrDerivedGraphNumber() {
		return arrDerivedGraphNumber;
	}

	public void setArrDerivedGraphNumber(int[] arrDerivedGraphNumber) {
		this.arrDerivedGraphNumber = arrDerivedGraphNumber;
	}

	public int[] getArrDerivedGroupId() {
		return arrDerivedGroupId;
	}

	public void setArrDerivedGroupId(int[] arrDerivedGroupId) {
		this.arrDerivedGroupId = arrDerivedGroupId;
	}

	public int[] getArrDerivedGraphId() {
		return arrDerivedGraphId;
	}

	public void setArrDerivedGraphId(int[] arrDerivedGraphId) {
		this.arrDerivedGraphId = arrDerivedGraphId;
	}

	public String[] getArrDerivedGraphName() {
		return arrDerivedGraphName;
	}

	public void setArrDerivedGraphName(String[] arrDerivedGraphName) {
		this.arrDerivedGraphName = arrDerivedGraphName;
	}

	public String[] getArrDerivedGraphFormula() {
		return arrDerivedGraphFormula;
	}

	public void setArrDerivedGraphFormula(String[] arrDerivedGraphFormula) {
		this.arrDerivedGraphFormula = arrDerivedGraphFormula;
	}

	public String[] getArrDerivedDataKey() {
		return arrDerivedDataKey;
	}

	public void setArrDerivedDataKey(String[] arrDerivedDataKey) {
		this.arrDerivedDataKey = arrDerivedDataKey;
	}

	public String[] getArrDerivedDataCenterName() {
		return arrDerivedDataCenterName;
	}

	public void setArrDerivedDataCenterName(String[] arrDerivedDataCenterName) {
		this.arrDerivedDataCenterName = arrDerivedDataCenterName;
	}


	public void setDerivedGraphAddedformulaList(java.util.ArrayList<String> derivedGraphAddedformulaList) {
		this.derivedGraphAddedformulaList = derivedGraphAddedformulaList;
	}

	public void setDerivedGraphTypeList(java.util.ArrayList<Integer> derivedGraphTypeList) {
		this.derivedGraphTypeList = derivedGraphTypeList;
	}

	public void setDerivedGraphList(java.util.ArrayList<java.util.ArrayList<GraphUniqueKeyDTO>> derivedGraphList) {
		this.derivedGraphList = derivedGraphList;
	}

	public java.util.ArrayList<String> getDerivedGraphAddedformulaList() {
		return derivedGraphAddedformulaList;
	}

	public java.util.ArrayList<Integer> getDerivedGraphTypeList() {
		return derivedGraphTypeList;
	}

	public java.util.ArrayList<java.util.ArrayList<GraphUniqueKeyDTO>> getDerivedGraphList() {
		return derivedGraphList;
	}
}
