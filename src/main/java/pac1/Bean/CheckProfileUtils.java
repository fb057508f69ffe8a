package pac1.Bean;

import pac1.Bean.GraphName.GraphNames;

/** Helpers of the check-profile evaluation. */
public class CheckProfileUtils {
	private static String className = "CheckProfileUtils";

	/**
	 * Turns a graph reference groupId.graphId.vectorName into the names the reports show:
	 * "GroupName - GraphName", with " - vectorName" when the vector is not NA. A reference that
	 * names no graph of graphNames is given back as it is, with the reason in errMsg.
	 */
	public String getGraphExpression(String graphExp, GraphNames graphNames, StringBuffer errMsg) {
		String[] arrExp = graphExp.split("\\.", 3);
		if (arrExp.length < 3 || !PartitionInfoUtils.isNumeric(arrExp[0].trim()) || !PartitionInfoUtils.isNumeric(arrExp[1].trim())) {
			errMsg.append("Graph expression is not groupId.graphId.vectorName: " + graphExp);
			Log.errorLog(className, "getGraphExpression", "", "", errMsg.toString());
			return graphExp;
		}
		int groupId = Integer.parseInt(arrExp[0].trim());
		short graphId = Short.parseShort(arrExp[1].trim());
		String groupName = graphNames.getGroupNameByGroupId(groupId);
		String graphName = graphNames.getGraphNameByGroupIdGraphId(groupId, graphId);
		if (groupName.isEmpty() || graphName.isEmpty()) {
			errMsg.append("Graph not found in the test run's graph definitions: " + graphExp);
			Log.errorLog(className, "getGraphExpression", "", "", errMsg.toString());
			return graphExp;
		}
		String vectorName = arrExp[2].trim();
		return groupName + " - " + graphName + (vectorName.equals("NA") ? "" : " - " + vectorName);
	}
}
