package pac1.Bean;

import java.util.Vector;

/**
 * Facts of a test run read from its files.
 */
public class TestRunDataUtils {

	private static String className = "TestRunDataUtils";

	/**
	 * The first line of the run's summary.top (NS_WDIR/logs/TR<num>/summary.top):
	 * "<test run>|<scenario name>|<start time>|...". An empty string when the file is missing or empty.
	 */
	public static String getTestRunSummary_Top(int testRun) {
		String filePath = Config.getWorkPath() + "/logs/TR" + testRun + "/summary.top";
		if (!rptUtilsBean.isFileExist(filePath)) {
			Log.errorLog(className, "getTestRunSummary_Top", "", "", "summary.top not found = " + filePath);
			return "";
		}
		Vector<String> lines = rptUtilsBean.readFileInVector(filePath);
		if (lines == null || lines.size() == 0)
			return "";
		return lines.get(0).trim();
	}
}
