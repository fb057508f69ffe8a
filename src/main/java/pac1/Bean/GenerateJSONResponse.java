/*
 * Builds the JSON report for one favourite file. It loads the favourite into ExecutiveFavDTO,
 * hands that to GraphTimeReportData and returns its createJSONObject result. Any exception is
 * logged and turned into a null return.
 */
package pac1.Bean;

import org.json.simple.JSONObject;

public class GenerateJSONResponse {

	String favFileName = "";

	int debugLevel = 4;

	int testRun = 3298;
	String className = "GenerateJSONResponse";


	/**
	 * Overwrites the field defaults with the caller's values.
	 */
	public GenerateJSONResponse(String favFileName, int debugLevel, int testRun) {
		this.favFileName = favFileName;
		this.debugLevel = debugLevel;
		this.testRun = testRun;
	}

	public JSONObject getJSONData() {
		StringBuffer errMsg = new StringBuffer();
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getJSONData", "", "",
					"Method Called. favFileName = " + favFileName + ", testRun = " + testRun
							+ ", debugLevel = " + debugLevel);
		}

		try {
			long startTime = System.currentTimeMillis();
			ExecutiveFavDTO executiveFavDTO = new ExecutiveFavDTO(favFileName, debugLevel );
			
			GraphTimeReportData graphReportData = new GraphTimeReportData(executiveFavDTO);

			long currtan = System.currentTimeMillis();

			// Logged whatever debugLevel is; integer division reports whole seconds, so 1999 ms
			// shows as 1.
			Log.debugLogAlways(
					className,
					"getJSONData",
					"",
					"",
					"Total time taken to get data = "
							+ (currtan - startTime) / 1000 + " secs.");
			return graphReportData.createJSONObject();
		} catch (Exception e) {
			e.printStackTrace();
			Log.errorLog(className, "getJSONData", "", "", "errMsg = "
					+ errMsg.toString());
			Log.stackTraceLog(className, "getJSONData", "", "",
					"Exception - ", e);
			return null;
		}

	}

}
