package pac1.Bean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * The check profiles of a project: NS_WDIR/checkprofile/<project>/<subproject>/<profile>, one
 * rule a line starting with Rule, fields separated by | (a doubled || stays in the field), in the
 * layout that CheckProfileEvaluator reads.
 */
public class CheckProfileManagemenet {
	private static String className = "CheckProfileManagemenet";
	private static final int RULE_NAME_INDEX = 2;
	private static final int RULE_TYPE_INDEX = 3;
	private static final int GRAPH_DEFINITION_INDEX = 4;
	private static final int EXPECTED_RESULT_INDEX = 6;
	private static final int STATE_INDEX = 7;
	private static final int RULE_DESC_INDEX = 15;

	/** The rules of the profile in file order; empty when the profile cannot be read. */
	public ArrayList<CheckRuleDTO> getCheckRuleDTO(String profileName, String projectSubProject) {
		ArrayList<CheckRuleDTO> list = new ArrayList<CheckRuleDTO>();
		String profilePath = Config.getWorkPath() + "/checkprofile/" + projectSubProject + "/" + profileName;
		try (BufferedReader reader = new BufferedReader(new FileReader(profilePath))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.trim().startsWith("Rule"))
					continue;
				String[] fields = CheckProfileEvaluator.convertStringToArrayByPipeSeparator(line.trim());
				if (fields.length <= STATE_INDEX) {
					Log.errorLog(className, "getCheckRuleDTO", "", "", "Rule line has too few fields: " + line);
					continue;
				}
				CheckRuleDTO rule = new CheckRuleDTO();
				rule.setRuleName(fields[RULE_NAME_INDEX]);
				rule.setRuleType(fields[RULE_TYPE_INDEX]);
				rule.setGraphDefinition(fields[GRAPH_DEFINITION_INDEX]);
				rule.setExpectedResult(fields[EXPECTED_RESULT_INDEX]);
				rule.setState(fields[STATE_INDEX]);
				rule.setRuleDescription((fields.length > RULE_DESC_INDEX) ? fields[RULE_DESC_INDEX] : fields[RULE_NAME_INDEX]);
				list.add(rule);
			}
		} catch (Exception e) {
			Log.errorLog(className, "getCheckRuleDTO", "", "", "Cannot read check profile " + profilePath + ", " + e);
		}
		return list;
	}
}
