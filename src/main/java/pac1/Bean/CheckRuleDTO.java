package pac1.Bean;

/**
 * One rule line of a check profile as written in the file (Rule|id|name|type|graph definition|%
 * change|expected result|state|updated by|updated on|...|description): the fields as text, the
 * expected result Pass or Fail and the state Yes (enabled) or No.
 */
public class CheckRuleDTO {
	private String ruleName = "";
	private String ruleType = "";
	private String graphDefinition = "";
	private String expectedResult = "";
	private String state = "";
	private String ruleDescription = "";

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getGraphDefinition() {
		return graphDefinition;
	}

	public void setGraphDefinition(String graphDefinition) {
		this.graphDefinition = graphDefinition;
	}

	public String getExpectedResult() {
		return expectedResult;
	}

	public void setExpectedResult(String expectedResult) {
		this.expectedResult = expectedResult;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRuleDescription() {
		return ruleDescription;
	}

	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}
}
