package pac1.Bean;

import java.util.HashMap;

/** The values of one transaction or vector row of a check-profile report, by column name. */
public class CheckRuleGraphValues {
	private HashMap<String, String> graphValues = new HashMap<String, String>();

	public HashMap<String, String> getGraphValues() {
		return graphValues;
	}

	public void setGraphValues(HashMap<String, String> graphValues) {
		this.graphValues = graphValues;
	}
}
