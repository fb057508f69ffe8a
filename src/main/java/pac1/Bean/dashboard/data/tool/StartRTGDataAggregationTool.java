/*
 * Runs from the command line to check a test run and a date window, then builds aggregate data for
 * each requested resolution. main reads six positional arguments, sets log-file system properties
 * under the work path, initialises module logging and calls init. init stores the test run and
 * dates and calls validateInputs, which also fills startTimeInMillies and endTimeInMillies as a
 * side effect. Only after validation passes is GenerateAggregateData built from those millisecond
 * bounds. Every failure is logged or printed rather than thrown.
 */
package pac1.Bean.dashboard.data.tool;

import java.io.File;

import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.Scenario;
import pac1.Bean.rptUtilsBean;

public class StartRTGDataAggregationTool {

	/**
	 * Tag passed as the class name to every ADTLogger call in this class.
	 */
	private static String className = "StartRTGDataAggregationTool";
	private String startDate = null;
	private String endDate = null;
	/**
	 * Filled only by validateInputs after both date strings pass the MM/dd/yyyy check, so it stays
	 * 0 when validation stops earlier.
	 */
	private long startTimeInMillies = 0;
	private long endTimeInMillies = 0;
	/**
	 * No shown code assigns this, so GenerateAggregateData always receives 1 from here; the
	 * requested resolutions travel separately through setResolutionIntervalArr.
	 */
	private int resolutionInHours = 1;
	/**
	 * Stays -1 until init runs; validateInputs builds the TR<n> directory path from it.
	 */
	private int testRun = -1;

	public void init(byte debugLevel, int testRun, int interval,
			String startDate, String endDate, String resolutionStr) {
		try {
			ADTLogger.debugLog(className, "init",
					"Method Called. startDate = " + startDate + ", endDate = "
							+ endDate + ", debugLevel = " + debugLevel
							+ ", interval = " + interval + ", testRun = "
							+ testRun);

			// These fields must be set before validateInputs, because it reads testRun, startDate
			// and endDate from the instance rather than from parameters.
			this.testRun = testRun;
			this.startDate = startDate;
			this.endDate = endDate;
			// Comma-separated resolutions are split here, for example "1,4" gives two strings, and
			// RTGFileUtils turns them into an int array after validation.
			String[] str = rptUtilsBean.strToArrayData(resolutionStr, ",");

			if (!validateInputs()) {
				ADTLogger
						.errorLog(className, "init",
								"Inputs are not valid. Please check the inputs value.");
				return;
			}

			// Built only once validateInputs has returned true, because only then do
			// startTimeInMillies and endTimeInMillies hold the parsed dates.
			GenerateAggregateData genAggrReport = new GenerateAggregateData(
					debugLevel, testRun, resolutionInHours, interval,
					startTimeInMillies, endTimeInMillies, true);
			// The generator is driven in this order: init, then setResolutionIntervalArr, then
			// createAggregateDataForAllResolution.
			genAggrReport.init(null);
			int[] resolutionIntervalArr = RTGFileUtils
					.getResolutionIntervalArray(str);
			genAggrReport.setResolutionIntervalArr(resolutionIntervalArr);
			genAggrReport.createAggregateDataForAllResolution();

		} catch (Exception e) {
			// Any exception from parsing or aggregation stops here and is logged, so main never
			// sees an error from init.
			ADTLogger.errorLog(className, "init",
					"Error while initializing aggregation tool.");
			ADTLogger.exceptionLog(className, "init", "Exception -", e);
		}

	}

	/**
	 * Returns true only when every check passes, in this order: test run directory exists, test
	 * run start time is readable, both dates are non-empty and MM/dd/yyyy, start is before end,
	 * and both lie on or after the test run start. Any exception also yields false.
	 */
	private boolean validateInputs() {
		try {
			ADTLogger.debugLog(className, "validateInputs",
					"Method Called.Validating inputs.");

			String workPath = pac1.Bean.Config.getWorkPath();
			// For example testRun 5 gives <workPath>/webapps/logs/TR5.
			String testRunPath = workPath + "/webapps/logs/TR" + testRun;

			File testRunFile = new File(testRunPath);
			if (!testRunFile.exists()) {
				ADTLogger
						.errorLog(
								className,
								"validateInputs",
								"Test Run not exist in controller. Please check input test run number availability. Path = "
										+ testRunPath);
				return false;
			}

			String startDateOfTestRun = Scenario.getTestRunStartTime(testRun);
			if (startDateOfTestRun == null
					|| startDateOfTestRun.trim().isEmpty()) {
				ADTLogger
						.errorLog(
								className,
								"validateInputs",
								"Error in Getting Test Run Start Time. Please check the summary.top file in test run directory.");
				return false;
			}
			// The test run start is parsed with a two-digit year and a time part, then passed
			// through resetTimeInDateTimeStamp before it is compared with the entered dates, which
			// carry no time of day.
			long startDateOfTestRunInMillies = ExecutionDateTime
					.resetTimeInDateTimeStamp(ExecutionDateTime
							.convertFormattedDateToMilliscond(
									startDateOfTestRun, "MM/dd/yy HH:mm:ss",
									null));

			if (startDate == null || endDate == null
					|| startDate.trim().isEmpty() || endDate.trim().isEmpty()) {
				ADTLogger
						.errorLog(
								className,
								"validateInputs",
								"Start/End Date must not be null/Empty. Start Date = "
										+ startDate + ", End Date = " + endDate);
				return false;
			}

			if (!ExecutionDateTime.isValidDate(startDate, "MM/dd/yyyy")) {
				ADTLogger
						.errorLog(
								className,
								"validateInputs",
								"Start Date Format is not correct. The Date should be in (MM/dd/yyyy) format. startDate = "
										+ startDate);
				return false;
			}

			if (!ExecutionDateTime.isValidDate(endDate, "MM/dd/yyyy")) {
				ADTLogger
						.errorLog(
								className,
								"validateInputs",
								"End Date Format is not correct. The Date should be in (MM/dd/yyyy) format. endDate = "
										+ endDate);
				return false;
			}

			this.startTimeInMillies = ExecutionDateTime
					.convertFormattedDateToMilliscond(startDate, "MM/dd/yyyy",
							null);
			this.endTimeInMillies = ExecutionDateTime
					.convertFormattedDateToMilliscond(endDate, "MM/dd/yyyy",
							null);

			// A start and end on the same day give equal millisecond values and are rejected here.
			if (startTimeInMillies >= endTimeInMillies) {
				ADTLogger
						.errorLog(className, "validateInputs",
								"End Date should be greater than Start Date Time.");
				return false;
			}

			// The comparison is strict, so a date equal to the processed test run start is
			// accepted.
			if (startDateOfTestRunInMillies > startTimeInMillies
					|| startDateOfTestRunInMillies > endTimeInMillies) {
				ADTLogger
						.errorLog(
								className,
								"validateInputs",
								"Start Date and End Date should be greater than Test Run Start Date. Please enter correct values");
				return false;
			}

			ADTLogger.debugLog(className, "validateInputs",
					"Inputs are validated successfully.");
			return true;
		} catch (Exception e) {
			ADTLogger.errorLog(className, "validateInputs",
					"Error while validating inputs for aggregation tool.");
			ADTLogger.exceptionLog(className, "validateInputs", "Exception -",
					e);
			return false;
		}
	}

	/**
	 * Expects arguments in the order debugLevel, testRun, startDate, endDate, interval,
	 * resolution; too few arguments or a non-numeric value throws, and the catch prints the usage
	 * text.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("Reading User Inputs...");
			System.out.println("Checking Inputs. Please Wait ...");

			byte debugLevel = Byte.parseByte(args[0]);
			int testRun = Integer.parseInt(args[1]);
			String startDate = args[2];
			String endDate = args[3];
			int interval = Integer.parseInt(args[4]);
			String resolution = args[5];

			StartRTGDataAggregationTool obj = new StartRTGDataAggregationTool();
			String workPath = pac1.Bean.Config.getWorkPath();
			// These log-file properties are all set before ModuleDebugLevel.init and before init
			// makes its first logging call.
			System.setProperty(
					"dashboardLogFilePath",
					workPath
							+ ModuleDebugLevel.DASHBOARD_SERVER_LOGGER_FILE_PATH
							+ ModuleDebugLevel.DASHBOARD_SERVER_LOGGER_FILE_NAME);
			System.setProperty("alertLogFilePath", workPath
					+ ModuleDebugLevel.ALERT_LOGGER_FILE_PATH
					+ ModuleDebugLevel.ALERT_LOGGER_FILE_NAME);
			System.setProperty("aclLogFilePath", workPath
					+ ModuleDebugLevel.ACCESS_CONTROL_LOGGER_FILE_PATH
					+ ModuleDebugLevel.ACCESS_CONTROL_LOGGER_FILE_NAME);
			System.setProperty("productUILogFilePath", workPath
					+ ModuleDebugLevel.PRODUCT_UI_LOGGER_FILE_PATH
					+ ModuleDebugLevel.PRODUCT_UI_LOGGER_FILE_NAME);
			System.setProperty("auditLogFilePath", workPath
					+ ModuleDebugLevel.AUDIT_LOGGER_FILE_PATH
					+ ModuleDebugLevel.AUDIT_LOGGER_FILE_NAME);
			System.setProperty("aggregateDataLogFilePath", workPath
					+ "/webapps/netstorm/logs/.aggregateToolLogs/"
					+ ".aggregateDataLogs");

			ModuleDebugLevel.init();
			// The level from the command line is assigned after ModuleDebugLevel.init.
			ModuleDebugLevel.testRunDataLog = debugLevel;

			System.out
					.println("Starting Aggregation Tool. It may take time to generate data. Please Wait ...");
			// Init Aggregation here; testRun, startDate, endDate, interval
			obj.init(debugLevel, testRun, interval, startDate, endDate,
					resolution);
		} catch (Exception e) {
			System.out
					.println("Please enter the inputs in proper format. The order should be as follows.");
			System.out
					.println("-- debugLevel testRun StartDate EndDate Interval AggregateResolution --");
			System.out
					.println("-> Where debugLevel, testRun, Interval and AggregateResolution must be numeric values.");
			e.printStackTrace();
		}
	}
}
