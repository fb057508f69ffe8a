package pac1.Bean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pac1.Bean.GraphName.GraphNames;

/**
 * Helpers for the operands of a derived graph expression. An operand names a graph as
 * group.graph.[vector]; its group part may carry a derived function in front of the group id,
 * separated by '_', e.g. SUM_10134.1.[All] sums graph 1 of group 10134 over the vectors.
 */
public class ParseDerivedExp {

	private static String className = "ParseDerivedExp";

	/** Derived functions; the position is the function type (0: the plain graph). */
	public static final String[] DERIVED_FUN_NAMES = {"", "SUM", "AVG", "MIN", "MAX", "COUNT"};

	/** Type of the derived function in front of the group id; 0 when there is none, -1 for an unknown one. */
	public static int getDerivedFunTypeFromFormula(String groupPart, String separator) {
		int idx = groupPart.indexOf(separator);
		if (idx < 0)
			return 0;
		String funName = groupPart.substring(0, idx).trim();
		for (int i = 1; i < DERIVED_FUN_NAMES.length; i++) {
			if (DERIVED_FUN_NAMES[i].equalsIgnoreCase(funName))
				return i;
		}
		Log.errorLog(className, "getDerivedFunTypeFromFormula", "", "", "Unknown derived function = " + funName);
		return -1;
	}

	/** The operand without its derived function: SUM_10134 gives 10134; anything else is returned as it is. */
	public static String replaceDerivedFunName(String groupPart) {
		int idx = groupPart.indexOf("_");
		if (idx < 0)
			return groupPart;
		String funName = groupPart.substring(0, idx).trim();
		for (int i = 1; i < DERIVED_FUN_NAMES.length; i++) {
			if (DERIVED_FUN_NAMES[i].equalsIgnoreCase(funName))
				return groupPart.substring(idx + 1);
		}
		return groupPart;
	}

	/**
	 * The derived expression with each operand group.graph.[vector] (a derived function in front
	 * of the group id kept) written with the group's and graph's names instead of their ids, such
	 * as SUM_Server.CPU.[All]; "ERROR" when an operand names a graph the test run does not have.
	 */
	public static String replaceExpFromPartialEncodedToFullExp(String expression, GraphNames graphNames) {
		try {
			DerivedGraphReportUtils utils = new DerivedGraphReportUtils();
			String fullExp = expression;
			for (String token : utils.getTokens(expression)) {
				if (PartitionInfoUtils.isNumeric(token.trim()))
					continue;
				String[] parts = utils.getStringArray(token.trim());
				String groupPart = parts[0].trim();
				String groupIdStr = replaceDerivedFunName(groupPart);
				String funPrefix = groupPart.substring(0, groupPart.length() - groupIdStr.length());
				int groupId = Integer.parseInt(groupIdStr.trim());
				String groupName = graphNames.getGroupNameByGroupId(groupId);
				String graphName = graphNames.getGraphNameByGroupIdGraphId(groupId, Short.parseShort(parts[1].trim()));
				if (groupName == null || groupName.isEmpty() || graphName == null || graphName.isEmpty())
					return "ERROR";
				fullExp = fullExp.replaceAll("(?<![\\w.])" + Pattern.quote(token.trim()), Matcher.quoteReplacement(funPrefix + groupName + "." + graphName + "." + parts[2].trim()));
			}
			return fullExp;
		} catch (Exception e) {
			Log.errorLog(className, "replaceExpFromPartialEncodedToFullExp", "", "", "Cannot convert " + expression + ", " + e);
			return "ERROR";
		}
	}

	/**
	 * The derived expressions of exp to evaluate: exp itself when the graphs it names stand in
	 * graphNames, else null with the reason appended to errMsg.
	 */
	public static ArrayList<String> getParsedDerivedExpList(String exp, StringBuffer errMsg, GraphNames graphNames, boolean isFromDiscontinued) {
		GenerateDerivedExpression generator = new GenerateDerivedExpression();
		if (exp == null || exp.trim().length() == 0) {
			errMsg.append("Derived expression is empty.");
			return null;
		}
		generator.genDerivedMathExpression(exp, graphNames);
		if (generator.getListGraphs() == null || generator.getListGraphs().size() == 0) {
			errMsg.append("No graph of expression ").append(exp).append(" exists.");
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(exp);
		return list;
	}

	/** As getParsedDerivedExpList, for graphs that may be discontinued in the test run. */
	public static ArrayList<String> getParsedDerivedExpListForDiscontinue(String exp, StringBuffer errMsg, GraphNames graphNames, boolean isFromDiscontinued, boolean isAllPartition, boolean isIncludeDeleted) {
		return getParsedDerivedExpList(exp, errMsg, graphNames, isFromDiscontinued);
	}
}
