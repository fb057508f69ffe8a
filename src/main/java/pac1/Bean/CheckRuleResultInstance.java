package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of one check rule of a check profile for a test run, as CheckProfileEvaluator fills
 * it and the check-profile reports read it: the rule, its condition and description, whether it
 * passed, the graph values of the current run and of the baseline, previous, initial and trend
 * runs (an expression value below 0 means that run gave none), and the transaction success data.
 */
public class CheckRuleResultInstance implements Serializable {
	private String ruleName;
	/** The rule description; text after its last '@' names the vector. */
	private String message;
	private String vectorName;
	/** The graph definition of the rule, e.g. Avg(6.1.NA) > 100. */
	private String condition;
	private byte ruleType;
	private String displayName;
	private double productionVal;
	private double stressVal;
	private boolean status;
	private ArrayList<String> graphDetails = new ArrayList<String>();
	private ArrayList<Double> value = new ArrayList<Double>();
	private double expressionValue = -1;
	private ArrayList<TransactionStatus> transSuccPct = new ArrayList<TransactionStatus>();
	private String failureCode;
	private double arrTrans = Double.NaN;
	private ArrayList<Double> baseLineArr;
	private double expValForbaseLine = -1;
	private int baseLineTR = -1;
	private ArrayList<Double> previousTestRunArr;
	private double expValForPreviousTest = -1;
	private ArrayList<Double> initialTestRunArr;
	private double expValForInitialTest = -1;
	private int initialTR = -1;
	private ArrayList<Double> expValForTrendTest = new ArrayList<Double>();
	private ArrayList<ArrayList<Double>> trendTestRunArr = new ArrayList<ArrayList<Double>>();

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getVectorName() {
		return vectorName;
	}

	public void setVectorName(String vectorName) {
		this.vectorName = vectorName;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setRuleType(byte ruleType) {
		this.ruleType = ruleType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public double getProductionVal() {
		return productionVal;
	}

	public void setProductionVal(double productionVal) {
		this.productionVal = productionVal;
	}

	public double getStressVal() {
		return stressVal;
	}

	public void setStressVal(double stressVal) {
		this.stressVal = stressVal;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public ArrayList<String> getGraphDetails() {
		return graphDetails;
	}

	public void setGraphDetails(ArrayList<String> graphDetails) {
		this.graphDetails = graphDetails;
	}

	public ArrayList<Double> getValue() {
		return value;
	}

	public void setValue(ArrayList<Double> value) {
		this.value = value;
	}

	public double getExpressionValue() {
		return expressionValue;
	}

	public void setExpressionValue(double expressionValue) {
		this.expressionValue = expressionValue;
	}

	public ArrayList<TransactionStatus> getTransSuccPct() {
		return transSuccPct;
	}

	public void setTransSuccPct(ArrayList<TransactionStatus> transSuccPct) {
		this.transSuccPct = transSuccPct;
	}

	public String getFailureCode() {
		return failureCode;
	}

	public void setFailureCode(String failureCode) {
		this.failureCode = failureCode;
	}

	public double getArrTrans() {
		return arrTrans;
	}

	public void setArrTrans(double arrTrans) {
		this.arrTrans = arrTrans;
	}

	public ArrayList<Double> getBaseLineArr() {
		return baseLineArr;
	}

	public void setBaseLineArr(ArrayList<Double> baseLineArr) {
		this.baseLineArr = baseLineArr;
	}

	public double getExpValForbaseLine() {
		return expValForbaseLine;
	}

	public void setExpValForbaseLine(double expValForbaseLine) {
		this.expValForbaseLine = expValForbaseLine;
	}

	public void setBaseLineTR(int baseLineTR) {
		this.baseLineTR = baseLineTR;
	}

	public ArrayList<Double> getPreviousTestRunArr() {
		return previousTestRunArr;
	}

	public void setPreviousTestRunArr(ArrayList<Double> previousTestRunArr) {
		this.previousTestRunArr = previousTestRunArr;
	}

	public double getExpValForPreviousTest() {
		return expValForPreviousTest;
	}

	public void setExpValForPreviousTest(double expValForPreviousTest) {
		this.expValForPreviousTest = expValForPreviousTest;
	}

	public ArrayList<Double> getInitialTestRunArr() {
		return initialTestRunArr;
	}

	public void setInitialTestRunArr(ArrayList<Double> initialTestRunArr) {
		this.initialTestRunArr = initialTestRunArr;
	}

	public double getExpValForInitialTest() {
		return expValForInitialTest;
	}

	public void setExpValForInitialTest(double expValForInitialTest) {
		this.expValForInitialTest = expValForInitialTest;
	}

	public void setInitialTR(int initialTR) {
		this.initialTR = initialTR;
	}

	/** Expression values of the trend runs, in the order they were evaluated. */
	public ArrayList<Double> getExpValForTrendTest() {
		return expValForTrendTest;
	}

	/** Graph values of the trend runs, one list per run. */
	public ArrayList<ArrayList<Double>> getTrendTestRunArr() {
		return trendTestRunArr;
	}
}
