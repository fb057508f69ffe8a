package pac1.Bean.GraphName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

/**
 * Information about the graphs of a gdf that merging test runs needs: one map per Group line of
 * the gdf, in gdf order, with GroupId, GroupName, the graph names (Graphs) and the vector names
 * (Vectors) of the group as the parsed object knows them.
 */
public class MergeTestRunGraphInfo {

	private static String className = "MergeTestRunGraphInfo";

	public ArrayList<Object> generateInfoAboutGraph(String[] gdfLines, GraphNameProcessor graphNameProcessor) {
		ArrayList<Object> arrInfo = new ArrayList<Object>();
		if (gdfLines == null)
			return arrInfo;
		for (String line : gdfLines) {
			try {
				if (line == null || !line.trim().toLowerCase().startsWith("group"))
					continue;
				String[] lineArr = rptUtilsBean.strToArrayData(line.trim(), GraphNameUtils.GDF_LINE_SEPARATOR);
				int groupId = Integer.parseInt(lineArr[2].trim());
				LinkedHashMap<String, Object> groupInfo = new LinkedHashMap<String, Object>();
				groupInfo.put("GroupId", groupId);
				groupInfo.put("GroupName", lineArr[1]);
				ArrayList<Object> graphs = new ArrayList<Object>();
				String[] graphNames = graphNameProcessor.getAllGraphNamesByGroupId(groupId);
				if (graphNames != null)
					for (String graphName : graphNames)
						graphs.add(graphName);
				groupInfo.put("Graphs", graphs);
				ArrayList<Object> vectors = new ArrayList<Object>();
				String[] vectorNames = graphNameProcessor.getVectorNamesOfGroupByGroupId(groupId);
				if (vectorNames != null)
					for (String vectorName : vectorNames)
						vectors.add(vectorName);
				groupInfo.put("Vectors", vectors);
				arrInfo.add(groupInfo);
			} catch (Exception e) {
				Log.errorLog(className, "generateInfoAboutGraph", "", "", "Bad group line = " + line + ", " + e);
			}
		}
		return arrInfo;
	}
}
