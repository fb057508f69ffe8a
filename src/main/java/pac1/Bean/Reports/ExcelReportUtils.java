package pac1.Bean.Reports;

import pac1.Bean.Config;

/** Where Excel (automation) reports and their templates are kept: per test run, under its reports folder, one folder per user. */
public class ExcelReportUtils {

	/** NS_WDIR/webapps/logs/TR<testRun>/reports/automationReports/ */
	public static String getAutomationReportPath(int testRun) {
		return Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/reports/automationReports/";
	}

	/** The same under the multidimensional reports folder (reportsMD). */
	public static String getAutomationReportPathInMD(int testRun) {
		return Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/reportsMD/automationReports/";
	}
}
