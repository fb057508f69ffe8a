package pac1.Bean;

/**
 * A report made from a report template for a test run, as its options (RptOptions) see it: the
 * report set being made, the test run, and the report's status log.
 */
public class RptGenUsingRtpl {
	private static String className = "RptGenUsingRtpl";
	String reportSetName = "";
	int numTestRun = -1;
	String testRun = "";

	public RptGenUsingRtpl(int numTestRun, String reportSetName) {
		this.numTestRun = numTestRun;
		this.testRun = numTestRun + "";
		this.reportSetName = reportSetName;
	}

	/** Writes a status line of the report (such as an error in its options) to the report log. */
	public void reportStatusLog(String reportSetName, int numTestRun, String methodName, String argOne, String argTwo, String message) {
		Log.reportDebugLog(className, methodName, argOne, argTwo, "TR" + numTestRun + ", report set " + reportSetName + ": " + message);
	}
}
