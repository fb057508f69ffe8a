package pac1.Bean;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Reports.ReportUtils;

/** Helpers for the vector names of hierarchical groups (such as Tier>Server). */
public class PatternUtils {

	/**
	 * The tier of a vector of a group whose hierarchy has a Tier level: the vector name's part at
	 * that level, split by the test run's vector separator; "All" when the group has no tier
	 * level or the vector no such part.
	 */
	public static String getTierNameFromInfoLine(int groupId, String vectorName, GraphNames graphNames) {
		String hierarchy = graphNames.getHirarchicalComponentByGroupId(groupId);
		if (hierarchy == null || vectorName == null)
			return "All";
		String separator = ReportUtils.getVectorSeperator(graphNames.getTestRunNumber());
		String[] levels = rptUtilsBean.strToArrayData(hierarchy, ">");
		String[] parts = rptUtilsBean.strToArrayData(vectorName, separator);
		for (int i = 0; i < levels.length && i < parts.length; i++)
			if (levels[i].trim().equalsIgnoreCase("Tier"))
				return parts[i];
		return "All";
	}
}
