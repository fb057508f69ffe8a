/*
 * Turns a list of metric strings into one JSON summary for a test run. Each metric is parsed into
 * group and graph ids and expanded into one key per vector: the named vector, or every vector of
 * the graph. All keys are read in a single complete-run request. Each vector's stats are then
 * attached to the metric object it came from. A metric that fails to parse still appears, with an
 * Error field.
 */
package pac1.Bean.jenkins;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ReportData;
import pac1.Bean.TestRunDataType;
import pac1.Bean.TimeBasedTestRunData;
import pac1.Bean.GraphName.GraphNames;

/**
 * The graph data that Jenkins asks for: for each metric "groupId.graphId" (or
 * "groupId.graphId.vectorName") of a test run, the group and graph names and per vector the
 * average, min, max and count of its samples over the whole run, read from the run's rtg data.
 */
public class GraphDataProducer {
	private static final String className = "GraphDataProducer";
	private int testRun;
	private String[] metrics;
	private int debugLevel;
	private String testMode;
	private String htmlReportPath = null;

	public GraphDataProducer(int testRun, String[] metrics, int debugLevel, String testMode) {
		this.testRun = testRun;
		this.metrics = metrics;
		this.debugLevel = debugLevel;
		this.testMode = testMode;
	}

	/** Path of the HTML report that the JSON names (REPORT_PATH); null when none. */
	public void setHtmlReportPath(String htmlReportPath) {
		this.htmlReportPath = htmlReportPath;
	}

	/** The JSON text: TESTRUN, testmode, REPORT_PATH when set, and Metric, one object per metric. */
	public String getGraphJSONData() {
		ReportData reportData = new ReportData(testRun);
		GraphNames graphNames = reportData.createGraphNamesObj();
		ArrayList<GraphUniqueKeyDTO> keys = new ArrayList<GraphUniqueKeyDTO>();
		ArrayList<String> keyMetrics = new ArrayList<String>();
		JSONArray metricArr = new JSONArray();
		for (String metric : metrics) {
			// The limit of 3 keeps a vector name that contains dots whole: "5.2.host.a" gives 5, 2
			// and "host.a". A metric with no dot gives one field, so ids[1] throws and the metric
			// is marked bad.
			String[] ids = metric.trim().split("\\.", 3);
			JSONObject metricObj = new JSONObject();
			metricObj.put("Metric", metric);
			metricArr.add(metricObj);
			try {
				int groupId = Integer.parseInt(ids[0]);
				short graphId = Short.parseShort(ids[1]);
				metricObj.put("GroupName", graphNames.getGroupNameByGroupId(groupId));
				metricObj.put("GraphName", graphNames.getGraphNameByGroupIdGraphId(groupId, graphId));
				// With no vector in the metric, every vector name of the graph is taken. A graph
				// that has none gets a single key named "NA".
				String[] vectors = (ids.length > 2) ? new String[] { ids[2] } : graphNames.getNameOfIndicesByGroupIdAndGraphId(groupId, graphId);
				if (vectors.length == 0)
					vectors = new String[] { "NA" };
				for (String vector : vectors) {
					keys.add(new GraphUniqueKeyDTO(groupId, graphId, vector, graphNames));
					// keyMetrics runs parallel to keys, so the same index names a vector and the
					// metric text it belongs to. The loop below relies on this.
					keyMetrics.add(metric);
				}
			} catch (Exception e) {
				Log.errorLog(className, "getGraphJSONData", "", "", "Bad metric = " + metric + " (groupId.graphId expected)");
				metricObj.put("Error", "Bad metric, groupId.graphId expected");
			}
		}
		// A single read covers every collected key over the complete run. Stats come back per key
		// rather than per metric.
		TimeBasedTestRunData data = reportData.getReqTimeBasedTestRunData(true, "NA", "NA", "NA", -1, 0, false, graphNames.getInterval(), 9, "netstorm",
				keys.toArray(new GraphUniqueKeyDTO[keys.size()]), new TestRunDataType(TestRunDataType.COMPLETE_TEST_RUN, -1, -1, "NA", "NA", false, false));
		for (int i = 0; i < keys.size(); i++) {
			GraphStats stats = data.getGraphStatByGraphUniqueKeyDTO(keys.get(i));
			JSONObject vectorObj = new JSONObject();
			vectorObj.put("Vector", keys.get(i).getVectorName());
			vectorObj.put("Avg", stats.getAvgData());
			vectorObj.put("Min", stats.getMinData());
			vectorObj.put("Max", stats.getMaxData());
			vectorObj.put("Count", stats.getCount());
			// The owning metric object is found by its text. When a metric string is listed twice,
			// the vectors of both copies go to the first object.
			for (Object obj : metricArr) {
				JSONObject metricObj = (JSONObject) obj;
				if (metricObj.get("Metric").equals(keyMetrics.get(i))) {
					// The Vectors array is created on a metric's first vector. A bad metric never
					// gets one.
					if (metricObj.get("Vectors") == null)
						metricObj.put("Vectors", new JSONArray());
					((JSONArray) metricObj.get("Vectors")).add(vectorObj);
					break;
				}
			}
		}
		JSONObject result = new JSONObject();
		// The test run number goes into the JSON as a string.
		result.put(JenkinsUtilities.JSONKeys.TESTRUN.getValue(), testRun + "");
		result.put(JenkinsUtilities.JSONKeys.TESTMODE.getValue(), testMode);
		if (htmlReportPath != null)
			result.put("REPORT_PATH", htmlReportPath);
		result.put(JenkinsUtilities.JSONKeys.METRIC.getValue(), metricArr);
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getGraphJSONData", "", "", "JSON = " + result);
		return result.toJSONString();
	}
}
