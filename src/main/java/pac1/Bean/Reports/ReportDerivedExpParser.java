package pac1.Bean.Reports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Log;
import pac1.Bean.ParseDerivedExp;
import pac1.Bean.PatternUtils;
import pac1.Bean.ReportTemplate;

/**
 * Turns a report set's derived expression into derived graphs. An operand group.graph.[vector]
 * may name its vectors by a pattern, [PATTERN#filter] (see ReportTemplate.createModifiedList):
 * the expression then stands for one derived graph per vector of the first pattern operand's
 * group that the filter matches, named by that vector, with every pattern operand set to it.
 * Without a pattern the expression is one derived graph named "Derived Graph". Every derived
 * graph gets a number of its own.
 */
public class ReportDerivedExpParser {
	private static String className = "ReportDerivedExpParser";
	private static final Pattern PATTERN_OPERAND = Pattern.compile("(\\w+)\\.\\d+\\.\\[\\s*PATTERN\\s*#([^\\]]*)\\]");
	/** Derived graph numbers handed out so far (numbers stay unique within the process). */
	private static AtomicInteger lastDerivedGraphNumber = new AtomicInteger(0);

	private byte debugLevel;
	/** Per tier name (All for every tier) the user's access level; 4 or less keeps the tier out. */
	private HashMap<String, Integer> privilages = null;
	public ArrayList<Integer> derGraphNum = new ArrayList<Integer>();
	public ArrayList<String> derGraphName = new ArrayList<String>();
	public ArrayList<String> derGraphFormula = new ArrayList<String>();

	public ReportDerivedExpParser(byte debugLevel) {
		this.debugLevel = debugLevel;
	}

	public void setPrivilages(HashMap<String, Integer> privilages) {
		this.privilages = privilages;
	}

	/**
	 * Replaces the derived graphs of the last call by those of the expression. fromWidget: the
	 * caller names its derived graph itself, so every graph keeps the name "Derived Graph".
	 * Returns the first derived graph's formula; the expression itself when it gave none.
	 */
	public String parseDerivedExp(String expression, GraphNames graphNames, boolean fromWidget) {
		derGraphNum = new ArrayList<Integer>();
		derGraphName = new ArrayList<String>();
		derGraphFormula = new ArrayList<String>();
		Matcher matcher = PATTERN_OPERAND.matcher(expression);
		if (!matcher.find()) {
			addDerivedGraph("Derived Graph", expression);
			return expression;
		}
		int groupId = Integer.parseInt(ParseDerivedExp.replaceDerivedFunName(matcher.group(1)));
		String vectors = ReportTemplate.createModifiedList(matcher.group(2).trim(), graphNames, groupId, "", debugLevel);
		for (String vectorName : vectors.isEmpty() ? new String[0] : vectors.split(",")) {
			if (isRestricted(PatternUtils.getTierNameFromInfoLine(groupId, vectorName, graphNames)))
				continue;
			addDerivedGraph(fromWidget ? "Derived Graph" : vectorName, expression.replaceAll("\\[\\s*PATTERN\\s*#[^\\]]*\\]", Matcher.quoteReplacement("[" + vectorName + "]")));
		}
		if (debugLevel > 0)
			Log.debugLogAlways(className, "parseDerivedExp", "", "", "expression = " + expression + ", formulas = " + derGraphFormula);
		return derGraphFormula.isEmpty() ? expression : derGraphFormula.get(0);
	}

	/** True when the user's access to the tier, or to all tiers, is 4 or less. */
	boolean isRestricted(String tierName) {
		return privilages != null && ((privilages.get("All") != null && privilages.get("All") <= 4)
				|| (privilages.get(tierName) != null && privilages.get(tierName) <= 4));
	}

	private void addDerivedGraph(String name, String formula) {
		derGraphNum.add(lastDerivedGraphNumber.incrementAndGet());
		derGraphName.add(name);
		derGraphFormula.add(formula);
	}

	public ArrayList<Integer> getDerGraphNum() {
		return derGraphNum;
	}

	public ArrayList<String> getDerGraphName() {
		return derGraphName;
	}

	public ArrayList<String> getDerGraphFormula() {
		return derGraphFormula;
	}
}
