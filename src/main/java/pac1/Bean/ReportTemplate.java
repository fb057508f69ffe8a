package pac1.Bean;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import pac1.Bean.GraphName.GraphNames;

/** Expands the vector patterns of report templates to the vectors of a test run. */
public class ReportTemplate {
	private static String className = "ReportTemplate";

	/**
	 * The group's vectors (starting with prefix, "" for any) that the filter matches, joined by
	 * commas; "" when none does. ALL matches every vector, and as one level of a hierarchical
	 * filter (such as Overall>ALL) any name at that level; otherwise the filter is a regular
	 * expression over the whole vector name (a filter that is no valid expression matches its own
	 * text only).
	 */
	public static String createModifiedList(String filterCond, GraphNames graphNames, int groupId, String prefix, int debugLevel) {
		String filter = filterCond.trim();
		Pattern pattern;
		try {
			pattern = Pattern.compile(filter.equalsIgnoreCase("ALL") ? ".*" : filter.replaceAll("(^|(?<=>))ALL((?=>)|$)", "[^>]*"));
		} catch (PatternSyntaxException e) {
			pattern = Pattern.compile(Pattern.quote(filter));
		}
		StringBuilder list = new StringBuilder();
		for (String vectorName : graphNames.getVectorNamesArrByGroupId(groupId)) {
			if (vectorName == null || !vectorName.startsWith(prefix) || !pattern.matcher(vectorName).matches())
				continue;
			list.append((list.length() == 0) ? "" : ",").append(vectorName);
		}
		if (debugLevel > 0)
			Log.debugLogAlways(className, "createModifiedList", "", "", "filter = " + filterCond + ", group = " + groupId + ", vectors = " + list);
		return list.toString();
	}
}
