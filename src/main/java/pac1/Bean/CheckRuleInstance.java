package pac1.Bean;

/**
 * One rule line of a check profile (.cprof) as CheckProfileEvaluator reads it: id, name, type (0
 * check rule, 1 other), graph definition, % change, expected result, state, who last updated it
 * and when, description and the vector it is for, with the production and stress values.
 */
public class CheckRuleInstance {
	private int ruleId;
	private String ruleName;
	private byte ruleType;
	private String graphDefinition;
	private int percentChange;
	private boolean expectedResult = true;
	private boolean state;
	private String lastUpdatedBy;
	private String lastUpdatedOn;
	private String ruleDescription;
	private String vectorName;
	private double productionValue;
	private double stressValue;

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public byte getRuleType() {
		return ruleType;
	}

	public void setRuleType(byte ruleType) {
		this.ruleType = ruleType;
	}

	public String getGraphDefinition() {
		return graphDefinition;
	}

	public void setGraphDefinition(String graphDefinition) {
		this.graphDefinition = graphDefinition;
	}

	public void setPercentChange(int percentChange) {
		this.percentChange = percentChange;
	}

	/** True when the rule passes as its condition holds, false when it passes as it fails. */
	public boolean getExpectedResult() {
		return expectedResult;
	}

	public void setExpectedResult(boolean expectedResult) {
		this.expectedResult = expectedResult;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public void setLastUpdatedOn(String lastUpdatedOn) {
		this.lastUpdatedOn = lastUpdatedOn;
	}

	public String getRuleDescription() {
		return ruleDescription;
	}

	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}

	public String getVectorName() {
		return vectorName;
	}

	public void setVectorName(String vectorName) {
		this.vectorName = vectorName;
	}

	public double getProductionValue() {
		return productionValue;
	}

	public void setProductionValue(double productionValue) {
		this.productionValue = productionValue;
	}

	public double getStressValue() {
		return stressValue;
	}

	public void setStressValue(double stressValue) {
		this.stressValue = stressValue;
	}
}
