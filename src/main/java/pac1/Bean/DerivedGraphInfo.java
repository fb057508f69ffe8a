package pac1.Bean;

import java.util.ArrayList;

/**
 * One derived graph: its number, name and formula, the formula with its graph operands replaced
 * by variables a1, a2, ... (the graphs in that order) and its computed value per sample.
 */
public class DerivedGraphInfo {

	/** Kinds of derived graph by the function of its first operand (see ParseDerivedExp.DERIVED_FUN_NAMES): SUM over vectors and COUNT. */
	public static final int DERIVED_SUM_COUNT_TYPE_GRAPH = 1;
	public static final int DERIVED_COUNT_TYPE_GRAPH = 5;
	/** Derived function names of a formula's terms (ParseDerivedExp.DERIVED_FUN_NAMES), as in MAX_10.2.[T1>a]. */
	public static final String DERIVED_MAX_NAME = ParseDerivedExp.DERIVED_FUN_NAMES[4];
	public static final String DERIVED_MIN_NAME = ParseDerivedExp.DERIVED_FUN_NAMES[3];
	public static final String DERIVED_SUM_NAME = ParseDerivedExp.DERIVED_FUN_NAMES[1];
	/** AVG weighs each graph's average by its sample count; AVG_NORMAL is the plain average of the graphs' averages. */
	public static final String DERIVED_AVG_NAME = ParseDerivedExp.DERIVED_FUN_NAMES[2];
	public static final String DERIVED_AVG_NORMAL_NAME = DERIVED_AVG_NAME + "_NORMAL";

	private int derivedGraphNumber;
	private String derivedGraphName;
	private String derivedGraphFormula;
	private String parsedFormula = "";
	private ArrayList<GraphUniqueKeyDTO> arrGraphs = new ArrayList<GraphUniqueKeyDTO>();
	private double[] arrDerivedSampleData = new double[0];
	private ArrayList<Integer> derivedGraphType = new ArrayList<Integer>();
	/** The group and graph id the derived graph is kept under, where its favorite gives them; else -1. */
	private int groupId = -1;
	private int graphId = -1;

	/** A derived graph its maker fills in (name and samples), with no number or formula. */
	public DerivedGraphInfo() {
		this(-1, "", "");
	}

	public DerivedGraphInfo(int derivedGraphNumber, String derivedGraphName, String derivedGraphFormula) {
		this.derivedGraphNumber = derivedGraphNumber;
		this.derivedGraphName = derivedGraphName;
		this.derivedGraphFormula = derivedGraphFormula;
	}

	public int getDerivedGraphNumber() {
		return derivedGraphNumber;
	}

	public String getDerivedGraphName() {
		return derivedGraphName;
	}

	public void setDerivedGraphName(String derivedGraphName) {
		this.derivedGraphName = derivedGraphName;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getGraphId() {
		return graphId;
	}

	public void setGroupIdGraphId(int groupId, int graphId) {
		this.groupId = groupId;
		this.graphId = graphId;
	}

	/** The newest derived value; NaN when there is none. */
	public double getLastDerivedSampleData() {
		return (arrDerivedSampleData.length == 0) ? Double.NaN : arrDerivedSampleData[arrDerivedSampleData.length - 1];
	}

	public String getDerivedGraphFormula() {
		return derivedGraphFormula;
	}

	public String getParsedFormula() {
		return parsedFormula;
	}

	public void setParsedFormula(String parsedFormula) {
		this.parsedFormula = parsedFormula;
	}

	public ArrayList<GraphUniqueKeyDTO> getArrGraphs() {
		return arrGraphs;
	}

	/** Same as getArrGraphs. */
	public ArrayList<GraphUniqueKeyDTO> getArrGraphsList() {
		return arrGraphs;
	}

	/** The derived function type (ParseDerivedExp.DERIVED_FUN_NAMES) of each graph of the formula. */
	public ArrayList<Integer> getDerivedGraphType() {
		return derivedGraphType;
	}

	public void setDerivedGraphType(ArrayList<Integer> derivedGraphType) {
		this.derivedGraphType = derivedGraphType;
	}

	public void setArrGraphs(ArrayList<GraphUniqueKeyDTO> arrGraphs) {
		this.arrGraphs = arrGraphs;
	}

	public double[] getArrDerivedSampleData() {
		return arrDerivedSampleData;
	}

	public void setArrDerivedSampleData(double[] arrDerivedSampleData) {
		this.arrDerivedSampleData = arrDerivedSampleData;
	}

	/** Samples behind each derived value: 1 where it has a value, else 0. */
	public long[] getArrDerivedCountData() {
		long[] counts = new long[arrDerivedSampleData.length];
		for (int i = 0; i < counts.length; i++)
			counts[i] = Double.isNaN(arrDerivedSampleData[i]) ? 0 : 1;
		return counts;
	}

	/** Samples of a partly filled last value: none, the values are whole samples. */
	public long getDerivedSampleCount() {
		return 0;
	}

	@Override
	public String toString() {
		return "DerivedGraphNumber = " + derivedGraphNumber + ", Name = " + derivedGraphName + ", Formula = " + derivedGraphFormula;
	}
}
