package pac1.Bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import net.sourceforge.jeval.Evaluator;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Percentile.PanelDataInfo;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Percentile.PercentileDataProcessor;
import pac1.Bean.Percentile.PercentileInfo;

/**
 * Holds the whole state of one evaluation; an instance is meant to be configured, run once through
 * evaluateCheckRulesUsingCheckStatusProfile and then read through getReportJSONData.
 */
public class CheckProfileEvaluator {

	/**
	 * Column positions in a pipe-separated rule line of a check profile, as split by
	 * convertStringToArrayByPipeSeparator in createCheckRuleArray; positions 10 to 14 are not read
	 * by this class.
	 */
	private static byte RULE_ID_INDEX = 1;
	private static byte RULE_NAME_INDEX = 2;
	private static byte RULE_TYPE_INDEX = 3;
	private static byte GRAPH_DEFINITION_INDEX = 4;
	private static byte PERCENTAGE_CHANGE_INDEX = 5;
	private static byte EXPECTED_RESULT_INDEX = 6;
	private static byte STATE_INDEX = 7;
	private static byte LAST_UPDATED_BY_INDEX = 8;
	private static byte LAST_UPDATED_ON_INDEX = 9;
	private static byte RULE_DESC_INDEX = 15;
	private static byte PRODUCTION_VALUE_INDEX = 16;
	private static byte STRESS_VALUE_INDEX = 17;

	/**
	 * Debug verbosity; at 0 every debug branch is skipped, and setDebugLevel is the only code here
	 * that raises it from configuration.
	 */
	private int debugLevel = 0;
	private static String className = "CheckProfileEvaluator";

	/**
	 * Trend run data kept by init for every trend run whose data loads with graph names.
	 */
	private ArrayList<TestRunData> testRunDataList = new ArrayList<TestRunData>();

	/**
	 * Run numbers of the current run and of the runs it is compared with; -1 means the run is not
	 * configured or could not be loaded, and createTestRunList and processCheckRule treat -1 as
	 * absent.
	 */
	private int testRunNum = -1;
	private int baseLineTestRunNum = -1;
	private int previousTestRunNum = -1;
	private int initialTestRunNum = -1;

	/**
	 * Slots of the four data sets in NDE mode: index into startDateTime and endDateTime in
	 * createTBTRDForGraphs and selector in getTimeBaseTestRunData and getTestRunNumber.
	 */
	public static int CURRENT_TBTRD_INDEX = 0;
	public static int BASELINE_TBTRD_INDEX = 1;
	public static int INITIAL_TBTRD_INDEX = 2;
	public static int PREVIOUS_TBTRD_INDEX = 3;

	/**
	 * JSON produced by CheckProfileHTML; stays null until a full evaluation succeeds.
	 */
	private String reportJSONData = null;

	/**
	 * Parallel arrays of window bounds for NDE mode, indexed by the *_TBTRD_INDEX constants; a
	 * slot whose start is null or "NA" is not loaded.
	 */
	private String[] startDateTime = null;
	private String[] endDateTime = null;

	/**
	 * Trend runs keyed by run number with their test name as value, kept in insertion order, which
	 * processCheckRule follows after the four fixed runs.
	 */
	private LinkedHashMap<Integer, String> trendTestRunNumArr = new LinkedHashMap<Integer, String>();

	/**
	 * "NA" evaluates the whole run; any other phase name makes init look up that phase's start and
	 * end time.
	 */
	private String phaseName = "NA";
	private String startTime = "NA";
	private String endTime = "NA";

	/**
	 * Status file path relative to workPath/testcases; getTestRunNumListBetweenCurrentAndBaseline
	 * and writeTestCaseDescription expect at least project/subProject/testCase/file.
	 */
	private String checkStatusFile = "";
	private String checkStatusFileNDE = ""; // Used in case of NDE only

	/**
	 * Loaded graph data of each compared run; a slot stays null when its run is not configured.
	 */
	private TimeBasedTestRunData currentTBTRD = null;
	private TimeBasedTestRunData baseLineTBTRD = null;
	private TimeBasedTestRunData initialTBTRD = null;
	private TimeBasedTestRunData previousTBTRD = null;

	/**
	 * Computes the number strings that replaceVariableAndCreateExp builds from series values and
	 * operators; transient keeps it out of Java serialization.
	 */
	private transient Evaluator evaluator = null;

	/**
	 * Filled from the status file or the NDE constructor; both thresholds are parsed with
	 * Integer.parseInt when the report is built, so they must hold integers by then.
	 */
	private String normalThreshold = "";
	private String criticalThreshold = "";
	private String trendTR = "NA";
	private String trendDateTime = "NA";
	private String trendEnvName = "NA";
	private String ipAddress = "";

	/**
	 * Default fail percentage of 10, replaced by a FAIL_CRITERIA line or the NDE constructor.
	 */
	private int failPercentage = 10;
	/**
	 * Report settings read from SLA_VALUE, FAIL_VALUE and RANGE lines; they stay 0 when the lines
	 * are missing.
	 */
	private int slValue = 0;
	private int failValue = 0;
	private int rangeThreshold = 0;
	/**
	 * "1" turns on the transaction success and failure lookup in replaceVariableAndCreateExp.
	 */
	private String successCol = "0";

	/**
	 * serverName and serverPath are passed to the war_version command; strReleaseVersion is passed
	 * to release_version.
	 */
	private String serverPath = "";
	private String serverName = "";
	private String strReleaseVersion = "";

	/**
	 * Results of every profile, appended in profile order and handed to the report.
	 */
	private ArrayList<CheckRuleResultInstance> arrListCheckRuleResultInstance = new ArrayList<CheckRuleResultInstance>();

	// All the attribute operators that can be used
	private String[] attributeOperator = { "Min", "Max", "Avg", "StdDev", "MovAvg", "Percentile", "Median" };
	/**
	 * Set when evaluateExpression meets any attribute operator and not reset anywhere in this
	 * class, so the check that arithmetic follows an operator considers every earlier rule handled
	 * by this instance.
	 */
	private boolean isAttributeOperatorFound;

	/**
	 * One map per evaluateExpression call from variable name to series; processCheckRule reads the
	 * last map right after each call, and evaluateProfileRuleForTestSuite clears the list for each
	 * profile.
	 */
	private ArrayList<HashMap<String, TestRunDataObject>> expressionData = new ArrayList<HashMap<String, TestRunDataObject>>();

	/**
	 * Base directory of the work area, read once when the object is built; profile paths in
	 * createCheckRuleArray are resolved under it.
	 */
	private String workPath = Config.getWorkPath();
	/**
	 * Test names taken from the TNAME keyword of each run by init; empty when the lookup gives
	 * nothing.
	 */
	private String testNameOfCurrentTest;
	private String testNameOfBaseLine = "";
	private String testNameOfInitial = "";

	/**
	 * Version texts shown in the report; they stay "NA" in NDE mode and when the status file
	 * disables the lookups.
	 */
	private String serverVersion = "NA";
	private String baseLineWarVersion = "NA";
	private String releaseVersion = "NA";
	private String baseLineReleaseVersion = "NA";

	/**
	 * Window of the current data set in NDE mode, set by createTBTRDForGraphs and passed to the
	 * report.
	 */
	private String curStartTime = "NA";
	private String curEndTime = "NA";

	/**
	 * Group and graph ids that getTransData uses to read total and successful counts of
	 * transaction graphs.
	 */
	private static int GROUPID_TRANSACTION_STATS = 102;
	private static int GRAPHID_TRANSACTION_TIME = 1;
	private static int GRAPHID_TRANSACTION_SUCCESS_STATS = 7;

	/**
	 * Cumulative transaction group: graph 1 gives the total and graph 2 the successful count, both
	 * read as last samples.
	 */
	private static int GROUPID_TRANSACTION_CUMULATIVE_STATS = 103;
	private static int GRAPHID_TRANSACTION_CUMULATIVE_TOTAL = 1;
	private static int GRAPHID_TRANSACTION_CUMULATIVE_SUCCES = 2;

	/**
	 * Transactions group; graphs 5 and 6 give total and successful values as last samples.
	 */
	private static int GROUPID_TRANSACTIONS = 6;
	private static int GRAPHID_TRANSACTION_TOTAL = 5;
	private static int GRAPHID_TRANSACTIONS_SUCCESS = 6;

	/**
	 * Business transaction group; graph 7 gives the total and graph 8 the failures, so success is
	 * total minus failures.
	 */
	private static int GROUPID_BUSINESS_TRANSACTION = 10245;
	private static int GRAPHID_BT_TOTAL = 7;
	private static int GRAPHID_BT_FAIL = 8;

	/**
	 * Shared result of getTransData; replaceVariableAndCreateExp creates a fresh one per series,
	 * and processCheckRule reads the failure text of the last one for the current run.
	 */
	private TransactionStatus transStatus;

	/**
	 * Unexecuted-transaction value of the last series evaluated; NaN unless that series belongs to
	 * group 102.
	 */
	double transactionVal = Double.NaN;

	/**
	 * Average values list kept as a field; the code shown here does not fill it.
	 */
	private ArrayList<Double> avgTransData = new ArrayList<Double>();

	/**
	 * Operator code stored on the wrapping TestRunDataObject of a nested expression;
	 * replaceVariableAndCreateExp then averages the inner values.
	 */
	private static final byte AVG_OPERATOR = 1;

	/**
	 * Command name and arguments overwritten by getErrorCodesValues and getFailureType on each
	 * call, sharing one CmdExec.
	 */
	String strCmdName = "";
	String strCmdArgs = "";
	String arrDataValues[][] = null;
	CmdExec cmdExec = new CmdExec();

	/**
	 * Error code table from getErrorCodesValues; getFailureType matches codes against column 1 and
	 * appends the name in column 2.
	 */
	String errValue[][] = null;

	/**
	 * Chooses between preloaded time windows of one run (true) and separate test runs (false); set
	 * by evaluateCheckRulesUsingCheckStatusProfile.
	 */
	private boolean isNDE = false;

	/**
	 * Filled only when cicdFormatKeyword is 1: rules on group 102, rules on a named vector, and
	 * rules whose vector is "NA".
	 */
	private ArrayList<CheckRuleResultInstance> transactionGrp = new ArrayList<CheckRuleResultInstance>();
	private ArrayList<CheckRuleResultInstance> vectorGrp = new ArrayList<CheckRuleResultInstance>();
	private ArrayList<CheckRuleResultInstance> scalarGrp = new ArrayList<CheckRuleResultInstance>();
	/**
	 * Read from the cicd_transaction_stats setting; 1 turns on the per-group split of results
	 * before the report is built.
	 */
	int cicdFormatKeyword = 0;

	/**
	 * Command line constructor; run numbers, status file and IP come later from parseOption or
	 * parseOptionFromJenkins.
	 */
	public CheckProfileEvaluator() {
		this.evaluator = new Evaluator();
	}

	/**
	 * NDE constructor; the window arrays must have an entry for every slot that is to be loaded,
	 * and the thresholds must be integer strings for the report.
	 */
	public CheckProfileEvaluator(String[] startDateTime, String[] endDateTime, String checkStatusFileNDE,
			String ipAddress, String criticalThreshold, String normalThreshold, int failPercentage) {
		this.evaluator = new Evaluator();
		this.startDateTime = startDateTime;
		this.endDateTime = endDateTime;
		this.checkStatusFileNDE = checkStatusFileNDE;
		this.ipAddress = ipAddress;
		this.criticalThreshold = criticalThreshold;
		this.normalThreshold = normalThreshold;
		this.failPercentage = failPercentage;
	}

	/**
	 * Reads the debug level from configuration; a non-numeric value is logged and leaves the
	 * previous level in place.
	 */
	private void setDebugLevel() {
		try {
			String tempDebugLevel = Config.getValue("netstorm.execution.debugLevel");
			if ((tempDebugLevel != null) && (tempDebugLevel.length() != 0))
				debugLevel = Integer.parseInt(tempDebugLevel);

			if (debugLevel > 1)
				Log.debugLogAlways(className, "setDebugLevel", "", "", "debugLevel = " + debugLevel);
		} catch (NumberFormatException ex) {
			Log.stackTraceLog(className, "setDebugLevel", "", "", "NumberFormatException - ", ex);
		}
	}

	// parses the arguments in command line mode
	public void parseOption(String[] args) {
		// Fills testRunNum, checkStatusFile and ipAddress from -t, -f and -i; -d has no case in
		// the switch and so does nothing.
		try {
			if (debugLevel > 1)
				Log.debugLogAlways(className, "parseOption", "", "", " args =" + args);

			int testRunFlag = 0;
			int checkStatusFlag = 0;
			int fFlag = 0;

			// Long options with one-letter names let each option also be written with two dashes,
			// which the usage messages show.
			LongOpt[] array = new LongOpt[4];
			array[0] = new LongOpt("t", LongOpt.REQUIRED_ARGUMENT, null, (byte) 't');
			array[1] = new LongOpt("f", LongOpt.REQUIRED_ARGUMENT, null, (byte) 'f');
			array[2] = new LongOpt("i", LongOpt.REQUIRED_ARGUMENT, null, (byte) 'i');
			array[3] = new LongOpt("d", LongOpt.OPTIONAL_ARGUMENT, null, (byte) 'd');

			// In the option string t, f and i take an argument while d takes none.
			Getopt g = new Getopt(className, args, "t:f:i:d", array);

			byte c;
			// getopt returns -1 at the end; the byte cast keeps it -1 and leaves the option
			// letters unchanged.
			while ((c = (byte) g.getopt()) != -1) {
				switch (c) {
				case 't':
					testRunNum = Integer.parseInt(g.getOptarg());
					testRunFlag = 1;
					break;

				case 'f':
					checkStatusFlag = 1;
					checkStatusFile = g.getOptarg();
					break;

				case 'i':
					fFlag = 1;
					ipAddress = g.getOptarg();
					break;
				case '?':
					usage("Unknown argument");
					break;
				}
			}

			// usage calls System.exit(1), so the first missing option stops the process and later
			// checks are not reached.
			if (testRunFlag == 0) {
				usage("Argument \"--t\" is missing,test run must be required.");
			}
			if (checkStatusFlag == 0) {
				usage("Argument \"--p\" is missing, check profile name must be required(example: netstorm.cprof)).");
			}
			if (fFlag == 0) {
				usage("Argument \"--i\" is missing,ip address must be required.");
			}

			// cicdFormatKeyword falls back to 0 when the setting is missing or empty; a
			// non-numeric value lands in the catch below.
			String cicdTransactionStats = Config.getValue("cicd_transaction_stats");
			if (cicdTransactionStats != null && cicdTransactionStats.length() != 0)
				cicdFormatKeyword = Integer.parseInt(cicdTransactionStats);
			else
				cicdFormatKeyword = 0;
		} catch (Exception ex) {
			// A non-numeric -t value also ends up here; it is only logged, the flag checks above
			// are skipped, and testRunNum keeps -1.
			Log.stackTraceLog(className, "parseOption", "", "", "Error in argument parsing", ex);
		}
	}

	/**
	 * Same result as parseOption for callers that pass the values as an array in the order run
	 * number, status file, IP.
	 */
	public void parseOptionFromJenkins(String[] val) {
		if (debugLevel > 1)
			Log.debugLogAlways(className, "parseOptionFromJenkins", "", "", " val =" + val);

		try {
			// Any other array length leaves the three fields at their previous values.
			if (val != null && val.length == 3) {
				testRunNum = Integer.parseInt(val[0]);
				checkStatusFile = val[1];
				ipAddress = val[2];
			} else if (debugLevel > 1) {
				Log.debugLogAlways(className, "parseOptionFromJenkins", "", "", " getting all the argument as null");
			}

			String cicdTransactionStats = Config.getValue("cicd_transaction_stats");
			Log.debugLogAlways(className, "parseOptionFromJenkins", "", "keyword", cicdTransactionStats);
			if (cicdTransactionStats != null && cicdTransactionStats.length() != 0)
				cicdFormatKeyword = Integer.parseInt(cicdTransactionStats);
			else
				cicdFormatKeyword = 0;

		} catch (Exception ex) {
			Log.stackTraceLog(className, "parseOptionFromJenkins", "", "", "Error in argument parsing", ex);
		}
	}

	/** This method report Error and makes System exit 1 */
	private void usage(String msg) {
		Log.errorLog(className, "usage", "", "", "Error:" + msg);
		System.exit(1);
	}

	/**
	 * Stores the run numbers and phase, looks up the test names, loads the graph data of each
	 * configured run and gathers the trend runs; a compared run whose data comes back without
	 * graph names is reset to -1 so the later steps treat it as absent.
	 */
	private void init(int testRunNum, int baseLineTestRunNum, int previousTestRunNum, int initialTestRunNum,
			String phaseName, String startTime, String endTime) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "init", "", "",
					"method called for testRunNum: " + testRunNum + ", baseLineTestRunNum: " + baseLineTestRunNum
							+ ", previousTestRunNum: " + previousTestRunNum + ", phaseName: " + phaseName
							+ ", startTime: " + startTime + ", endTime :" + endTime);
		}

		this.testRunNum = testRunNum;
		this.baseLineTestRunNum = baseLineTestRunNum;
		this.previousTestRunNum = previousTestRunNum;
		this.initialTestRunNum = initialTestRunNum;
		this.phaseName = phaseName;
		this.startTime = startTime;
		this.endTime = endTime;
		// Scenario name of the current run, needed for the phase lookup below.
		String scenarioName = Scenario.getScenarioName(testRunNum);

		String[] arrName = null;
		String[] arrNameOfbaseLine = null;
		String[] arrNameOfInitial = null;

		// The name of each run comes from the first value of its TNAME keyword; runs numbered -1
		// skip the lookup and get an empty name with an error log.
		if (testRunNum != -1) {
			arrName = Scenario.getKeywordValues("TNAME", testRunNum);
		}

		if ((arrName != null) && (arrName.length > 0)) {
			testNameOfCurrentTest = arrName[0];

			if (debugLevel > 1) {
				Log.debugLogAlways(className, "init", "", "", "  Name of current test = " + testNameOfCurrentTest);
			}
		} else {
			testNameOfCurrentTest = "";
			Log.errorLog(className, "init", "", "", "Error in getting name of current test" + testNameOfCurrentTest);
		}

		if (baseLineTestRunNum != -1) {
			arrNameOfbaseLine = Scenario.getKeywordValues("TNAME", baseLineTestRunNum);
		}

		if ((arrNameOfbaseLine != null) && (arrNameOfbaseLine.length > 0)) {
			testNameOfBaseLine = arrNameOfbaseLine[0];

			if (debugLevel > 1) {
				Log.debugLogAlways(className, "init", "", "", "  Name of baseline test = " + testNameOfBaseLine);
			}
		} else {
			testNameOfBaseLine = "";
			Log.errorLog(className, "init", "", "", "Error in getting name of baseline test" + testNameOfBaseLine);
		}

		if (initialTestRunNum != -1) {
			arrNameOfInitial = Scenario.getKeywordValues("TNAME", initialTestRunNum);
		}

		if ((arrNameOfInitial != null) && (arrNameOfInitial.length > 0)) {
			testNameOfInitial = arrNameOfInitial[0];

			if (debugLevel > 1) {
				Log.debugLogAlways(className, "init", "", "", "  Name of inital test = " + testNameOfBaseLine);
			}
		} else {
			testNameOfInitial = "";
			Log.errorLog(className, "init", "", "", "Error in getting name of inital test" + testNameOfBaseLine);
		}

		// When a phase is given, its start and end time are taken from the
		// phase info of the test run.
		if (!phaseName.equals("NA")) {
			if (debugLevel > 1)
				Log.debugLogAlways(className, "doEvaluate", "", "", "Going to extract phase start time and end time.");

			// The first phase whose name equals the trimmed phaseName gives the bounds; when no
			// phase matches, a message is logged at the last element and the bounds stay as
			// passed.
			TestRunPhaseInfo testRunPhaseInfo = new TestRunPhaseInfo(testRunNum, scenarioName, -1L);
			ArrayList phaseAl = testRunPhaseInfo.getPhaseInfo();

			for (int i = 0; i < phaseAl.size(); i++) {
				TestRunPhaseInfo.Phases phases = (TestRunPhaseInfo.Phases) phaseAl.get(i);
				if (phaseName.trim().equals(phases.getphaseName())) {
					startTime = phases.getstartTime();
					endTime = phases.getendTime();

					if (debugLevel > 0)
						Log.debugLogAlways(className, "doEvaluate", "", "",
								"phase start time:" + startTime + ", endTime: " + endTime);
					break;
				} else {
					if (i == (phaseAl.size() - 1)) {
						if (debugLevel > 0)
							Log.debugLogAlways(className, "doEvaluate", "", "",
									"Invalid phase. PhaseName: " + phaseName + " is not available in the test run: "
											+ testRunNum);
					}

				} // End of else
			}
		}

		// Graph names and intervals come from the current run's ReportData and are passed into the
		// data request.
		ReportData reportData = new ReportData(testRunNum);
		reportData.reporting = true;
		GraphNames tempGraph = reportData.createGraphNamesObj();

		// The current run is requested with "NA" as start and end, while the compared runs below
		// use startTime and endTime.
		TestRunDataType trdType = new TestRunDataType(0, -1, -1, "NA", "NA", false, false);

		currentTBTRD = reportData.getReqTimeBasedTestRunData(true, "NA", "NA", phaseName, -1, 0,
				true, tempGraph.getInterval(), 9, "netstorm", tempGraph.getGraphUniqueKeyDTO(), trdType);
		// A load that fails or gives no graph names resets the field to -1, so createTestRunList
		// sees the baseline as absent.
		if (baseLineTestRunNum != -1) {
			ReportData reportDataBaseLine = new ReportData(baseLineTestRunNum);
			reportDataBaseLine.reporting = true;
			GraphNames tempGraph1 = reportDataBaseLine.createGraphNamesObj();
			TestRunDataType trdType1 = new TestRunDataType(0, -1, -1, "NA", "NA", false, false);

			baseLineTBTRD = reportDataBaseLine.getReqTimeBasedTestRunData(true, startTime, endTime, phaseName, -1,
					0, true, tempGraph1.getInterval(), 9, "netstorm", tempGraph1.getGraphUniqueKeyDTO(), trdType1);

			// Only the run number is reset; baseLineTBTRD keeps whatever the call returned.
			if ((baseLineTBTRD == null) || (baseLineTBTRD.getGraphNamesObj() == null)) {
				if (debugLevel > 2) {
					Log.debugLogAlways(className, "init", "", "",
							"test run is not correct for baseline TR: " + baseLineTestRunNum);
				}
				this.baseLineTestRunNum = -1;
			}
		} else {
			if (debugLevel > 2)
				Log.debugLogAlways(className, "init", "", "", "else case baseLineTestRunData = " + baseLineTBTRD);
		}

		// Initial run is handled like the baseline, with its own reset to -1 on failure.
		if (initialTestRunNum != -1) {
			ReportData reportDataInitial = new ReportData(initialTestRunNum);
			reportDataInitial.reporting = true;
			GraphNames tempGraph1 = reportDataInitial.createGraphNamesObj();
			TestRunDataType trdType1 = new TestRunDataType(0, -1, -1, "NA", "NA", false, false);

			initialTBTRD = reportDataInitial.getReqTimeBasedTestRunData(true, startTime, endTime, phaseName, -1,
					0, true, tempGraph1.getInterval(), 9, "netstorm", tempGraph1.getGraphUniqueKeyDTO(), trdType1);

			if ((initialTBTRD == null) || (initialTBTRD.getGraphNamesObj() == null)) {
				if (debugLevel > 2) {
					Log.debugLogAlways(className, "init", "", "",
							"test run is not correct for inital TR: " + initialTestRunNum);
				}
				this.initialTestRunNum = -1;
			}

		} else {
			if (debugLevel > 2)
				Log.debugLogAlways(className, "init", "", "", "else case initialTestRunData = " + initialTBTRD);
		}

		// Previous run is loaded with type and request arguments that differ from the baseline
		// call, and reset to -1 on failure.
		if (previousTestRunNum != -1) {
			ReportData reportDataOfprevious = new ReportData(previousTestRunNum);
			reportDataOfprevious.reporting = true;
			GraphNames tempGraph2 = reportDataOfprevious.createGraphNamesObj();
			TestRunDataType trdType2 = new TestRunDataType(0, -1, 0, "NA", "NA", false, false);

			previousTBTRD = reportDataOfprevious.getReqTimeBasedTestRunData(true, startTime, endTime, phaseName, -1,
					1, true, tempGraph2.getInterval(), 9, "netstorm", tempGraph2.getGraphUniqueKeyDTO(), trdType2);

			if ((previousTBTRD == null) || (previousTBTRD.getGraphNamesObj() == null)) {
				if (debugLevel > 2) {
					Log.debugLogAlways(className, "init", "", "",
							"test run is not correct for previous TR: " + previousTestRunNum);
				}
				this.previousTestRunNum = -1;
			}
		}

		// test runs used for the trend, keyed by test run number
		trendTestRunNumArr = getTestRunNumListBetweenCurrentAndBaseline();

		// Runs to drop are collected first and removed after the loop, because removing from a
		// LinkedHashMap while iterating its key set throws ConcurrentModificationException.
		Set<Integer> keys = trendTestRunNumArr.keySet();
		ArrayList<Integer> remTRNumArr = new ArrayList<Integer>();

		// Each trend run is loaded with the same start, end and phase as the compared runs.
		for (Integer tmpNum : keys) {
			ReportData reportData1 = new ReportData((int) tmpNum);
			TestRunData tmpTR = reportData1.getTestRunData(-1, 1, null, startTime, endTime, phaseName, "NA");

			if ((tmpTR != null) && (tmpTR.graphNames != null)) {
				testRunDataList.add(tmpTR);
			} else {
				if (debugLevel > 2) {
					Log.debugLogAlways(className, "init", "", "",
							"test run is not correct for trend TR: " + tmpNum);
				}
				remTRNumArr.add(tmpNum);
			}
		}

		for (int i = 0; i < remTRNumArr.size(); i++) {
			trendTestRunNumArr.remove(remTRNumArr.get(i));
		}

	} // End of init method

	/**
	 * Returns the run number from the nde.testRunNum setting when it is a non-negative integer,
	 * otherwise -1; a non-numeric value is caught and also gives -1.
	 */
	public int getNDETest() {
		try {
			int numTestRun = -1;

			String tempTestRunNum = Config.getValue("nde.testRunNum");
			// The value is parsed twice, once for the range check and once for the result.
			if ((tempTestRunNum != null) && (!tempTestRunNum.trim().equals(""))
					&& (Integer.parseInt(tempTestRunNum) >= 0))
				numTestRun = Integer.parseInt(tempTestRunNum);

			Log.debugLogAlways(className, "getNDETest", "", "", "numTestRun = " + numTestRun);
			return numTestRun;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getNDETest", "", "", "Exception - ", ex);
			return -1;
		}
	}

	/**
	 * In NDE mode all four data sets come from the same run, cut to different time windows;
	 * baseline, previous and initial run numbers are set to that run so createTestRunList and
	 * getTestRunNumber see them as present.
	 */
	private void createTBTRDForGraphs() {
		try {

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createTBTRDForGraphs", "", "", "method called.");
			}

			// startDateTime must be set by the NDE constructor; a null array or a shorter
			// endDateTime ends the method in the catch, leaving later slots unloaded.
			int arraySize = startDateTime.length;
			// The run number is taken from configuration, replacing any value given earlier.
			testRunNum = getNDETest();

			ReportData reportData = new ReportData(testRunNum);
			reportData.reporting = true;
			GraphNames tempGraph = reportData.createGraphNamesObj();
			Object obj = null;

			for (int i = 0; i < arraySize; i++) {
				String tempStartTime = startDateTime[i];
				String tempEndTime = endDateTime[i];

				TestRunDataType trdType = new TestRunDataType(2, -1, -1, tempStartTime, tempEndTime, false, false);

				if (debugLevel > 0)
					Log.debugLogAlways(className, "createTBTRDForGraphs", "", "",
							"Creating TBTRD for testRunNum = " + testRunNum + ", startTime = " + tempStartTime
									+ ", endTime = " + tempEndTime);

				// A slot whose start is null or "NA" is skipped and its fields keep their previous
				// values.
				boolean tBTime = tempStartTime != null && !tempStartTime.equals("NA");
				// Array positions beyond the four slot indexes are read but not used.
				if (i == CURRENT_TBTRD_INDEX) {
					if (tBTime) {
						curStartTime = tempStartTime;
						curEndTime = tempEndTime;
						currentTBTRD = reportData.getReqTimeBasedTestRunData(true, tempStartTime, tempEndTime, "NA", -1,
								1, true, tempGraph.getInterval(), 9, "netstorm",
								tempGraph.getGraphUniqueKeyDTO(), trdType);
						currentTBTRD.logInfo();
					}
				} else if (i == BASELINE_TBTRD_INDEX) {
					if (tBTime) {
						baseLineTBTRD = reportData.getReqTimeBasedTestRunData(true, tempStartTime, tempEndTime, "NA", -1,
								1, true, tempGraph.getInterval(), 9, "netstorm",
								tempGraph.getGraphUniqueKeyDTO(), trdType);
						baseLineTestRunNum = testRunNum;
						baseLineTBTRD.logInfo();
					}
				} else if (i == PREVIOUS_TBTRD_INDEX) {
					if (tBTime) {
						previousTBTRD = reportData.getReqTimeBasedTestRunData(true, tempStartTime, tempEndTime, "NA",
								-1, 1, true, tempGraph.getInterval(), 9, "netstorm",
								tempGraph.getGraphUniqueKeyDTO(), trdType);
						previousTestRunNum = testRunNum;
					}
				} else if (i == INITIAL_TBTRD_INDEX) {
					if (tBTime) {
						initialTBTRD = reportData.getReqTimeBasedTestRunData(true, tempStartTime, tempEndTime, "NA", -1,
								1, true, tempGraph.getInterval(), 9, "netstorm",
								tempGraph.getGraphUniqueKeyDTO(), trdType);
						initialTestRunNum = testRunNum;
						initialTBTRD.logInfo();
					}
				}
			}
		} catch (Exception ex) {
			Log.stackTraceLog(className, "createTBTRDForGraphs", "", "", "Exception - ", ex);
		}
	}

	/**
	 * Reads workPath/testcases/<name> line by line, returns the CHECK_STATUS profile names in file
	 * order and stores the other keyword values in fields; a failure part way keeps the names read
	 * so far.
	 */
	private ArrayList<String> readCheckStatusProfile(String checkProfileName) {

		if (debugLevel > 0) {
			Log.debugLogAlways(className, "readCheckStatusProfile", "", "",
					"method called for checkProfileName: " + checkProfileName);
		}

		ArrayList<String> checkProfileStatusNames = new ArrayList<String>();

		try {
			// The path is built from Config.getWorkPath() at call time rather than from the
			// workPath field.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(Config.getWorkPath() + "/testcases/" + checkProfileName)));

			String strLine = null;
			// Read file line by line
			while ((strLine = in.readLine()) != null) {
				strLine = strLine.trim();

				// Each keyword line is split on single spaces and only the second word is kept, so
				// a value containing spaces is cut at the first space.
				if (strLine.startsWith("CHECK_STATUS ")) {
					// A keyword line with no value throws ArrayIndexOutOfBoundsException, which
					// ends the reading in the catch below.
					String arrTemp[] = strLine.split(" ");
					checkProfileStatusNames.add(arrTemp[1]);
				} else if (strLine.startsWith("BASELINE_TESTRUN ")) {
					// baseline test run from the file overrides the one
					// passed as parameter
					String arrTemp[] = strLine.split(" ");

					// A non-numeric run number throws NumberFormatException and stops the reading
					// in the catch, so later lines of the file are lost.
					baseLineTestRunNum = Integer.parseInt(arrTemp[1]);

					if (debugLevel > 1) {
						Log.debugLogAlways(className, "readCheckStatusProfile", "", "",
								"baseLineTestRunData = " + baseLineTBTRD);
					}
				} else if (strLine.startsWith("INITIAL_TESTRUN ")) {
					// initial test run from the file overrides the one
					// passed as parameter
					String arrTemp[] = strLine.split(" ");

					initialTestRunNum = Integer.parseInt(arrTemp[1]);

					if (debugLevel > 1) {
						Log.debugLogAlways(className, "readCheckStatusProfile", "", "",
								"baseLineTestRunData = " + baseLineTBTRD);
					}
				} else if (strLine.startsWith("PREVIOUS_TESTRUN ")) {
					// previous test run from the file overrides the one
					// passed as parameter
					String arrTemp[] = strLine.split(" ");

					previousTestRunNum = Integer.parseInt(arrTemp[1]);

					if (debugLevel > 1) {
						Log.debugLogAlways(className, "readCheckStatusProfile", "", "",
								"previousTestRunNum = " + previousTestRunNum);
					}
				} else if (strLine.startsWith("PREVIOUS_SCENARIO")) {
					// previous test run is taken from the runs of the given
					// scenario
					String arrTemp[] = strLine.split(" ");

					// Matched without a trailing space, so any line starting with this text
					// counts.
					String previousScenario = arrTemp[1];
					// The scenario lookup runs only if no PREVIOUS_TESTRUN line came before it; a
					// PREVIOUS_TESTRUN line after it still overrides the looked-up run.
					if (previousTestRunNum == -1) {
						setPreviousTestRun(previousScenario);
					}
				} else if (strLine.startsWith("NORMAL_THRESHOLD ")) {
					String arrTemp[] = strLine.split(" ");
					normalThreshold = arrTemp[1];
				} else if (strLine.startsWith("CRITICAL_THRESHOLD ")) {
					String arrTemp[] = strLine.split(" ");
					criticalThreshold = arrTemp[1];
				} else if (strLine.startsWith("FAIL_CRITERIA ")) {
					String arrTemp[] = strLine.split(" ");
					// FAIL_CRITERIA, SLA_VALUE, RANGE and FAIL_VALUE must be integers; anything
					// else ends the reading as described above.
					failPercentage = Integer.parseInt(arrTemp[1]);
				} else if (strLine.startsWith("SLA_VALUE ")) {
					String arrTemp[] = strLine.split(" ");
					slValue = Integer.parseInt(arrTemp[1]);
				} else if (strLine.startsWith("RANGE ")) {
					String arrTemp[] = strLine.split(" ");
					rangeThreshold = Integer.parseInt(arrTemp[1]);
				} else if (strLine.startsWith("FAIL_VALUE ")) {
					String arrTemp[] = strLine.split(" ");
					failValue = Integer.parseInt(arrTemp[1]);
				} else if (strLine.startsWith("SUCCESS ")) {
					String arrTemp[] = strLine.split(" ");
					successCol = arrTemp[1];
				} else if (strLine.startsWith("SERVER_PATH ")) {
					String arrTemp[] = strLine.split(" ");
					serverPath = arrTemp[1];
				} else if (strLine.startsWith("SERVER_NAME ")) {
					String arrTemp[] = strLine.split(" ");
					serverName = arrTemp[1];
				} else if (strLine.startsWith("RELEASE_VERSION ")) {
					String arrTemp[] = strLine.split(" ");
					strReleaseVersion = arrTemp[1];
				} else if (strLine.startsWith("TREND_TR ")) {
					String arrTemp[] = strLine.split(" ");
					trendTR = arrTemp[1];
				} else if (strLine.startsWith("TREND_DATETIME ")) {
					String arrTemp[] = strLine.split(" ");
					trendDateTime = arrTemp[1];
				} else if (strLine.startsWith("TREND_ENV_NAME ")) {
					String arrTemp[] = strLine.split(" ");
					trendEnvName = arrTemp[1];
				}

			} // End of While Statement ((strLine = in.readLine()) != null)
			// Reached only when the whole file was read.
			in.close();

		} catch (Exception e) {
			Log.stackTraceLog(className, "readCheckStatusProfile", "", "", "", e);
		}

		// Empty when the file is missing or has no CHECK_STATUS lines, in which case no profile is
		// evaluated.
		return checkProfileStatusNames;
	}

	/**
	 * Picks the previous run of a scenario from the run list printed by nsu_show_test_logs, taking
	 * the run number from column 2 of a row.
	 */
	private void setPreviousTestRun(String previousScenario) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "setPreviousTestRun", "", "", "method called");
		}

		String strCmdName = "nsu_show_test_logs";
		String strCmdArgs = " -c " + previousScenario + " -r";

		cmdExec = new CmdExec();
		// Rows are built from the command output by getRecFlds with "-" as the field separator;
		// row 0 is treated as a header elsewhere in this class.
		String arrDataValues[][] = rptUtilsBean
				.getRecFlds(cmdExec.getResultByCommand(strCmdName, strCmdArgs, 0, "netstorm", "root"), "", "", "-");

		// with three or more rows the second last run is picked, with two rows
		// the last one, otherwise there is no previous run
		if (arrDataValues.length >= 3) {
			// Example: rows header, 101, 102 give length 3, so row 1 is taken and the previous run
			// is 101; rows header, 101 give length 2, so row 1 (101) is taken.
			previousTestRunNum = Integer.parseInt(arrDataValues[arrDataValues.length - 2][2]);
		} else if (arrDataValues.length >= 2) {
			previousTestRunNum = Integer.parseInt(arrDataValues[arrDataValues.length - 1][2]);
		} else {
			previousTestRunNum = -1;
		}

		if (debugLevel > 2) {
			Log.debugLogAlways(className, "setPreviousTestRun", "", "",
					"previousTestRunNum = " + previousTestRunNum);
		}
	}// End of setPreviousTestRun(String scenarioName)

	/**
	 * Returns the trend runs for the current run: from the saved filter in FilterTestRun.conf when
	 * that file exists, otherwise from the runs of the current scenario that lie between baseline
	 * and current, limited to the 10 latest by start time.
	 */
	private LinkedHashMap<Integer, String> getTestRunNumListBetweenCurrentAndBaseline() {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "", "method called");
		}

		LinkedHashMap<Integer, String> testRunList = new LinkedHashMap<Integer, String>();
		try {
			// checkStatusFile must contain at least three folders before the file name; otherwise
			// the split below throws and the method returns an empty map.
			int index = checkStatusFile.lastIndexOf("/");
			String str = checkStatusFile.substring(0, index);
			String strArray[] = str.split("/");
			String project = strArray[0];
			String subProject = strArray[1];
			String testCaseName = strArray[2];
			// The filter file sits in the testcase folder that holds the status file.
			String subProjectPath = Config.getWorkPath() + "/testcases/" + str + "/FilterTestRun.conf";
			File ff = new File(subProjectPath);
			// The filter path handles its own run list, so the baseline and the 10-run limit of
			// the else branch do not apply to it.
			if (ff.exists()) // JSON did exist
			{
				// test runs are calculated based on the favorite saved in json
				testRunList = getTestRunForTrend(project, subProject, testCaseName);
			} else {
				Log.errorLog(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "",
						"JSON Favorite  not exist in path = " + subProjectPath);
				// Only the last path part of the scenario name is passed to the command.
				String scenarioName = Scenario.getScenarioName(testRunNum);
				int indexScenario = scenarioName.lastIndexOf("/");
				if (indexScenario > 0) {
					scenarioName = scenarioName.substring(indexScenario + 1);
				}
				String strCmdName = "nsu_show_test_logs";
				String strCmdArgs = " -c " + scenarioName + " -r";
				Vector vecCmdOutput = new CmdExec().getResultByCommand(strCmdName, strCmdArgs, 0, "netstorm", "root");
				// A null output or one of exactly one line is treated as no runs and returns the
				// empty map.
				if ((vecCmdOutput != null) && (vecCmdOutput.size() != 1)) {
					String arrDataValues[][] = rptUtilsBean.getRecFlds(vecCmdOutput, "", "", "-");
					// Row 0 is skipped as the header; column 2 holds the run number and column 3
					// the test name.
					for (int i = 1; i < arrDataValues.length; i++) {
						int tempTestrun = Integer.parseInt(arrDataValues[i][2]);
						// Without a baseline every run numbered below the current run is kept;
						// with one, only runs strictly between baseline and current.
						if (baseLineTestRunNum == -1) {
							if (debugLevel > 1) {
								Log.debugLogAlways(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "",
										"baseLineTestRunNum " + baseLineTestRunNum + ", TestRunNum = " + testRunNum
												+ " ,arrDataValues[i][3] = " + arrDataValues[i][3]);
							}
							if (tempTestrun < testRunNum) {
								testRunList.put(tempTestrun, arrDataValues[i][3]);
							}
						} else {
							if ((tempTestrun > baseLineTestRunNum) && (tempTestrun < testRunNum)) {
								if (debugLevel > 1) {
									Log.debugLogAlways(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "",
											"TR: " + tempTestrun);
								}
								testRunList.put(tempTestrun, arrDataValues[i][3]);
							}
						}
					} // End of for Statement (testStatusLines.length) loop

					// Runs are keyed by start time, so two runs with the same start time keep only
					// the later one in the map.
					LinkedHashMap<Long, Integer> timeToTestRun = new LinkedHashMap<Long, Integer>();
					List<Integer> test = new ArrayList<Integer>(testRunList.keySet());
					List<Long> list = new ArrayList<Long>();

					// order the test runs by start time and keep the latest 10
					for (int i = 0; i < test.size(); i++) {
						String startTime = Scenario.getTestRunStartTime(test.get(i));
						long time = ExecutionDateTime.convertFormattedDateToMilliscond(startTime,
								"MM/dd/yy HH:mm:ss", null);
						timeToTestRun.put(time, test.get(i));
						list.add(time);
					}
					// Sorting then reversing puts the newest start time first.
					Collections.sort(list);
					Collections.reverse(list);
					LinkedHashMap<Integer, String> result = new LinkedHashMap<Integer, String>();
					// Example: 12 candidate runs give length 10; k goes from 9 down to 0, so the
					// result holds the 10 newest runs ordered from oldest to newest.
					int length = (10 < list.size()) ? 10 : list.size();
					// Walking backwards builds the result in ascending start-time order.
					for (int k = length - 1; k >= 0; k--) {
						Integer trNum = timeToTestRun.get(list.get(k));
						result.put(trNum, testRunList.get(trNum));
					}
					return result;
				}
				return testRunList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "", "", e);
		}
		if (debugLevel > 1) {
			Log.debugLogAlways(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "",
					"testRunList " + testRunList.size());
		}
		return testRunList;
	}

	/**
	 * Reads the Filter object of FilterTestRun.conf, gets matching runs from
	 * getFilteredTestrunOutput, then adds runs from addnewitem and drops runs listed in remove;
	 * any error is printed and an empty map returned.
	 */
	private LinkedHashMap<Integer, String> getTestRunForTrend(String project, String subProject, String testCaseName) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getTestRunForTrend", "", "", "method called - project = " + project
					+ ", sub- project = " + subProject + ", test case name =" + testCaseName);
		}

		try {
			LinkedHashMap<Integer, String> testRunList = new LinkedHashMap<Integer, String>();
			JsonArray addTestRun = new JsonArray();
			// get the file from the location

			String subProjectPathTRList = Config.getWorkPath() + "/testcases/" + project + "/" + subProject + "/"
					+ testCaseName + "/FilterTestRun.conf";
			File ff = new File(subProjectPathTRList);
			if (ff.exists()) {
				FileReader file = new FileReader(subProjectPathTRList);
				JsonParser parser = new JsonParser();
				JsonObject json = (JsonObject) parser.parse(file);
				file.close();
				// Every filter field is optional and defaults to an empty string or an empty
				// array.
				JsonObject filterJsonObj = (JsonObject) json.get("Filter");

				String showLastRecord = "";
				String projectName = "";
				String subProjectName = "";
				String scenario = "";
				String keyword = "";
				String startDuration = "";
				String endDuration = "";
				JsonArray addNewItem = new JsonArray();
				JsonArray removeItem = new JsonArray();
				if (filterJsonObj.get("showLastRecord") != null) {
					showLastRecord = filterJsonObj.get("showLastRecord").getAsString();
				}
				if (filterJsonObj.get("project") != null) {
					projectName = filterJsonObj.get("project").getAsString();
				}
				if (filterJsonObj.get("subProject") != null) {
					subProjectName = filterJsonObj.get("subProject").getAsString();
				}
				if (filterJsonObj.get("scenario") != null) {
					scenario = filterJsonObj.get("scenario").getAsString();
				}
				if (filterJsonObj.get("keyword") != null) {
					keyword = filterJsonObj.get("keyword").getAsString();
				}
				if (filterJsonObj.get("startDuration") != null) {
					startDuration = filterJsonObj.get("startDuration").getAsString();
				}
				if (filterJsonObj.get("endDuration") != null) {
					endDuration = filterJsonObj.get("endDuration").getAsString();
				}
				if (filterJsonObj.get("addnewitem") != null) {
					addNewItem = filterJsonObj.get("addnewitem").getAsJsonArray();
				}

				if (filterJsonObj.get("remove") != null) {
					removeItem = filterJsonObj.get("remove").getAsJsonArray();
				}
				// The command output's header row is skipped below, as in the other run lists.
				String[][] arrDataValues = getFilteredTestrunOutput(showLastRecord, projectName, subProjectName,
						scenario, keyword, startDuration, endDuration);
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "getTestRunForTrend", "", "",
							" arrDataValues.size() = " + arrDataValues.length);
				}
				// Column 2 gives the run number key and column 3 the test name value.
				for (int i = 1; i < arrDataValues.length; i++) {
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "getTestRunForTrend", "", "",
								" TestRun added in test run list = " + arrDataValues[i][2]
										+ ", Test Name of the test run =  " + arrDataValues[i][3]);
					}
					testRunList.put(Integer.parseInt(arrDataValues[i][2]), arrDataValues[i][3]);
				}
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "getTestRunForTrend", "", "",
							" addTestRun.size() = " + addNewItem.size() + ", deleteTestRun.size() =  "
									+ removeItem.size());
				}

				// Each added item has the form "<run>@<name>", e.g. "1234@Login Test" adds run
				// 1234 with name "Login Test"; an item without "@" throws and empties the result.
				for (int i = 0; i < addNewItem.size(); i++) {
					String tempArr[] = addNewItem.get(i).getAsString().split("@");
					testRunList.put(Integer.parseInt(tempArr[0]), tempArr[1]);
				}
				// Removal runs after the additions, so a run both added and removed ends up
				// removed.
				for (int i = 0; i < removeItem.size(); i++) {
					if (testRunList.containsKey(removeItem.get(i).getAsInt()))
						testRunList.remove(Integer.valueOf(removeItem.get(i).getAsInt()));
				}
			}
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getTestRunForTrend", "", "",
						" testRunList.size() = " + testRunList.size());
			}
			return testRunList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new LinkedHashMap<Integer, String>();
	}

	/**
	 * Builds the nsu_show_test_logs arguments from the filter, runs the command, optionally keeps
	 * only rows whose scenario file contains a keyword, and optionally cuts the list to the newest
	 * N runs; returns null on any error.
	 */
	public String[][] getFilteredTestrunOutput(String showLastRecord, String projectName, String subProjectName,
			String scenario, String keyword, String startDuration, String endDuration) {
		try {
			if (debugLevel > 0) {
				Log.debugLog(className, "getFilteredTestrunOutput", "", "", "project = " + projectName
						+ ", subProject = " + subProjectName + ", keyword = " + keyword + " , startDuration = "
						+ startDuration + " , endDuration = " + endDuration);
			}
			String strCmdName = "nsu_show_test_logs";
			String project = "";
			String duration = "";
			String testName = "";
			String testtype = "";

			// The project option is sent only when a project name is given and always joins the
			// sub project with "/".
			if (!projectName.equals("")) {
				project = " -p " + projectName + "/" + subProjectName;
			}
			String startTime = "NA";
			String endTime = "NA";

			// Durations are in minutes; "NA" on both ends sends no -d option.
			if (startDuration.trim().equals("NA") && (endDuration.trim().equals("NA"))) {
				duration = "NA";
			} else {
				// Example: start "NA" and end "90" give 90 * 60 * 1000 = 5,400,000 ms for the end
				// and "00:00:00" for the start.
				if (startDuration.trim().equals("NA") && (!endDuration.trim().equals("NA"))) {
					String tempEndTime = ExecutionDateTime
							.convertTimeToFormattedString(Long.parseLong(endDuration) * 60 * 1000, ":");
					endTime = tempEndTime;
					startTime = "00:00:00";
					duration = startTime + "-" + endTime;
				} else if ((endDuration.trim().equals("NA")) && (!startDuration.trim().equals("NA"))) {
					String tempStartTime = ExecutionDateTime
							.convertTimeToFormattedString(Long.parseLong(startDuration) * 60 * 1000, ":");
					startTime = tempStartTime;
					endTime = "NA";
					duration = startTime + "-" + endTime;
				} else {
					String tempStartTime = ExecutionDateTime
							.convertTimeToFormattedString(Long.parseLong(startDuration) * 60 * 1000, ":");
					String tempEndTime = ExecutionDateTime
							.convertTimeToFormattedString(Long.parseLong(endDuration) * 60 * 1000, ":");
					endTime = tempEndTime;
					startTime = tempStartTime;
					duration = startTime + "-" + endTime;
				}
			}

			// A scenario filter is sent with -c.
			if (!scenario.equals("")) {
				testName = " -c " + scenario;
			}
			CmdExec cmdExc = new CmdExec();
			String strCmdArgs1 = "";
			// testtype is an empty string here, so it adds nothing to the arguments.
			if (!duration.equals("NA")) {
				strCmdArgs1 = project + " -d \"" + duration + "\" " + testtype + testName + " -r";
			} else {
				strCmdArgs1 = project + " " + testName + " -r";
			}
			if (debugLevel > 0) {
				Log.debugLog(className, "getFilteredTestrunOutput", "", "", "strCmdArgs = " + strCmdArgs1);
			}
			Vector vecCmdOutput = cmdExc.getResultByCommand(strCmdName, strCmdArgs1, 0, "root", null);
			if (debugLevel > 0) {
				Log.debugLog(className, "getFilteredTestrunOutput", "", "", "vecCmdOut = " + vecCmdOutput);
			}

			// Rows use the same layout as the other run lists: column 2 run number, column 4
			// scenario, column 5 start time.
			String[][] TRDetails = rptUtilsBean.getRecFlds(vecCmdOutput, "", "", "-");
			ArrayList<String[]> TRDetailsArrayList = new ArrayList<String[]>();

			if (!keyword.equals("")) {
				// here we will add headerrow in array list
				TRDetailsArrayList.add(TRDetails[0]);
				// A run is kept only if its scenario file logs/TR<run>/<scenario>.conf exists and
				// contains the keyword.
				for (int i = 1; i < TRDetails.length; i++) {
					File f = new File(Config.getWorkPath() + "/logs/TR" + Integer.parseInt(TRDetails[i][2]) + "/"
							+ TRDetails[i][4] + ".conf");
					if (f.exists()) {
						if (debugLevel > 0) {
							Log.debugLog(className, "getFilteredTestrunOutput", "", "", "in search for keyword, = "
									+ keyword + ", found in scenario file = " + TRDetails[i][4]);
						}
						boolean keywordMatched = rptUtilsBean.isKeywordAvailableInFile(f, keyword);
						if (keywordMatched) {
							TRDetailsArrayList.add(TRDetails[i]);
						}
					}
				}
			}
			// With a keyword the list always holds at least the header, so the rows are replaced
			// even when no run matched, leaving only the header.
			if (!TRDetailsArrayList.isEmpty()) {
				TRDetails = rptUtilsBean.convertArrayListToArray(TRDetailsArrayList);
			}

			// A non-numeric or empty showLastRecord keeps every row; isNumeric logs an error for
			// it.
			if (isNumeric(showLastRecord)) {
				LinkedHashMap<Long, String[]> TRDetailsHashMap = new LinkedHashMap<Long, String[]>();

				// The header is keyed by 0 and every other row by its start time in milliseconds,
				// so runs with the same start time keep only the later row.
				for (int i = 0; i < TRDetails.length; i++) {
					if (i == 0) {
						TRDetailsHashMap.put((long) 0, TRDetails[i]);
					} else {
						long time = ExecutionDateTime.convertFormattedDateToMilliscond(TRDetails[i][5],
								"MM/dd/yy HH:mm:ss", null);
						TRDetailsHashMap.put(time, TRDetails[i]);
					}
				}
				List<Long> TRNum = new ArrayList<Long>(TRDetailsHashMap.keySet());

				// The header key is set aside so the sort below orders only real runs.
				Long headerRowTime = TRNum.remove(0);
				Collections.sort(TRNum);
				Collections.reverse(TRNum);
				TRNum.add(0, headerRowTime);

				// One is added for the header slot; example: "5" gives 6, and with 20 rows the
				// result keeps the header slot plus the 5 newest runs.
				int tempLastRecord = Integer.parseInt(showLastRecord) + 1;

				int length = (tempLastRecord < TRNum.size()) ? tempLastRecord : TRNum.size();
				if (debugLevel > 0) {
					Log.debugLog(className, "getFilteredTestrunOutput", "", "",
							"to get last n elements, n  = " + tempLastRecord);
				}
				// use to mark nth test run record to show
				TRDetails = new String[length][];
				// Filling starts at index 1, so slot 0 of the new array stays null and callers
				// start reading at index 1.
				for (int i = 1; i < length; i++) {
					TRDetails[i] = TRDetailsHashMap.get(TRNum.get(i));
				}

			}

			return TRDetails;

		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "getFilteredTestrunOutput", "", "", "", e);
			return null;
		}
	}

	/**
	 * Turns the rows after the header into JSON objects, leaving out rows whose run number in
	 * column 2 equals any string in deleteTestRun; returns null on any error.
	 */
	public JsonArray getJsonFromStringArr(String[][] arrDataValues, JsonArray deleteTestRun) {
		JsonArray ja;

		try {

			if (debugLevel > 0) {
				Log.debugLog(className, "getJsonFromStringArr", "", "",
						"delete elements from test run list  = " + deleteTestRun);

			}
			ja = new JsonArray();
			JsonObject jo;

			boolean canAdd = false;

			// The run number comparison is by exact string, so "0101" does not match "101".
			if (!deleteTestRun.isJsonNull() && deleteTestRun.size() > 0) {

				// for heading do not pick so starting from second
				for (int i = 1; i < arrDataValues.length; i++) {
					canAdd = true;
					for (int m = 0; m < deleteTestRun.size(); m++) {
						if (debugLevel > 0) {
							Log.debugLog(className, "getJsonFromStringArr", "", "",
									"element to be deleted = " + deleteTestRun.get(m).getAsString());

						}
						// The first match excludes the row and stops the inner search.
						if (deleteTestRun.get(m).getAsString().equals(arrDataValues[i][2])) {
							canAdd = false;
							break;
						}

					}
					if (canAdd) {
						jo = new JsonObject();
						ja.add(getJsonElementValue(arrDataValues[i]));
					}
				}

			} else {
				if (debugLevel > 0) {
					Log.debugLog(className, "getJsonFromStringArr", "", "", "delete elements list is empty.");
				}
				for (int i = 1; i < arrDataValues.length; i++) {
					jo = new JsonObject();
					ja.add(getJsonElementValue(arrDataValues[i]));
				}
			}
			return ja;

		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "getJsonFromStringArr", "", "", "", e);
		}

		return null;
	}

	/**
	 * Maps columns 0 to 6 of a run row to the keys project, subProject, trno, testname, scenario,
	 * starttime and duration; returns null if any column fails to parse.
	 */
	private JsonObject getJsonElementValue(String[] dataValues) {
		JsonElement jsonelement1;
		JsonElement jsonelement2;
		JsonElement jsonelement3;
		JsonElement jsonelement4;
		JsonElement jsonelement5;
		JsonElement jsonelement6;
		JsonElement jsonelement7;
		JsonParser parser;
		JsonObject ja;
		try {
			ja = new JsonObject();
			parser = new JsonParser();
			// Text columns are URI-encoded first so Gson's lenient parser reads each one as a
			// single unquoted primitive.
			jsonelement1 = parser.parse(rptUtilsBean.encodeURIComponent(dataValues[0]));
			jsonelement2 = parser.parse(rptUtilsBean.encodeURIComponent(dataValues[1]));
			// The run number column is parsed as it is and becomes a numeric JSON value.
			jsonelement3 = parser.parse(dataValues[2]);
			jsonelement4 = parser.parse(rptUtilsBean.encodeURIComponent(dataValues[3]));
			jsonelement5 = parser.parse(rptUtilsBean.encodeURIComponent(dataValues[4]));
			jsonelement6 = parser.parse(rptUtilsBean.encodeURIComponent(dataValues[5]));
			// Colons in the duration are turned into underscores so the parser reads the whole
			// value as one token.
			jsonelement7 = parser.parse(dataValues[6].replaceAll(":", "_"));

			ja.add("project", jsonelement1);
			ja.add("subProject", jsonelement2);
			ja.add("trno", jsonelement3);
			ja.add("testname", jsonelement4);
			ja.add("scenario", jsonelement5);
			ja.add("starttime", jsonelement6);
			ja.add("duration", jsonelement7);
			return ja;
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "", "", "", "", e);
		}

		return null;
	}

	/**
	 * Turns the tokens of one rule into a list in which each operator-and-series group is replaced
	 * by a variable "a<n>_", records each series in a map added to expressionData, and returns
	 * null with a message in errorMessage on a syntax error.
	 */
	public ArrayList<String> evaluateExpression(ArrayList<String> expressionTokens, StringBuffer errorMessage) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "evaluateExpression", "", "", "method called for arrayList: " + expressionTokens);
		}

		int a = 0;
		HashMap<String, TestRunDataObject> testRunDataObjectHashMap = new HashMap<String, TestRunDataObject>();
		ArrayList<String> replacedVariableArray = new ArrayList<String>();
		// Example: tokens Avg ( 102.1.Login ) > 5 give the list a0_ > 5 and map a0_ to group 102,
		// graph 1, vector Login with attribute Avg; the "(" and ")" of the series are consumed
		// rather than copied.
		for (int i = 0; i < expressionTokens.size(); i++) {
			String temp = expressionTokens.get(i).trim();

			// Space, "(" and ")" tokens are copied as they are; getParsedExp drops blank tokens,
			// so only the bracket checks matter for its output.
			if (expressionTokens.get(i).equals(" ")) {
				replacedVariableArray.add(expressionTokens.get(i));
			}
			if (temp.equals("(")) {
				replacedVariableArray.add(expressionTokens.get(i));
			}

			if (temp.equals(")")) {
				replacedVariableArray.add(expressionTokens.get(i));
			}

			// Stays empty unless a nested operator is found in this iteration; its length later
			// tells whether an extra closing bracket must be skipped.
			StringBuffer outerAttribute = new StringBuffer();
			// An attribute operator must be followed by "(" and then a series or a second
			// operator.
			if (getAttributeOperators(temp) != -1) {
				StringBuffer series1 = new StringBuffer();
				isAttributeOperatorFound = true;
				String outerStr = temp;
				String data = "a" + a + "_";
				replacedVariableArray.add(data);
				series1.append(temp);
				// Tokens are read ahead with ++i without bounds checks, so an expression that ends
				// inside a series lets IndexOutOfBoundsException reach the caller.
				temp = expressionTokens.get(++i).trim();

				if (temp.equals("")) {
					series1.append(temp);
					temp = expressionTokens.get(++i).trim();
				}
				// Anything other than "(" after an operator ends parsing with an error.
				if (temp.equals("(")) {
					series1.append(temp);

					temp = expressionTokens.get(++i).trim();
				} else {
					errorMessage.append("After Series operator 1 open bracket should come");
					return null;
				}

				// nested attribute operator: the outer one is kept as an
				// averaging operator over the inner series
				if (getAttributeOperators(temp) != -1) {
					// For Avg(Max(102.1.X)) the wrapping Avg is stored under a0_ with
					// AVG_OPERATOR, the list is cleared and restarted with a1_, so only the inner
					// series stays in the returned expression.
					outerAttribute = series1;
					TestRunDataObject testRunDataObject = new TestRunDataObject();

					testRunDataObject.setAttribute(outerStr);
					testRunDataObject.setExpression(outerAttribute.toString());
					testRunDataObject.setOuter(true);
					testRunDataObject.setOper(AVG_OPERATOR);
					testRunDataObjectHashMap.put(data, testRunDataObject);

					// The buffer restarts so the inner series text starts with the inner operator.
					series1.setLength(0);
					replacedVariableArray.clear();
					a++;
					data = "a" + a + "_";
					outerStr = temp;
					replacedVariableArray.add(data);
					series1.append(temp);
					temp = expressionTokens.get(++i).trim();

					if (temp.equals("")) {
						temp = expressionTokens.get(++i).trim();
					}
					if (temp.equals("(")) {
						series1.append(temp);
						temp = expressionTokens.get(++i).trim();
					}
				}
				// The series token joins the text and is split into ids by addGraphIndex.
				series1.append(temp);
				// The object holds group, graph, vector and an optional percent value taken from
				// the series.
				TestRunDataObject object = addGraphIndex(temp);
				temp = expressionTokens.get(++i).trim();

				if (temp.equals(" ")) {

					while (temp.equals(" ")) {
						series1.append(temp);
						temp = expressionTokens.get(++i).trim();
					}
				}
				// The closing bracket of the series is part of the stored text but not of the
				// returned list.
				if (temp.equals(")")) {
					series1.append(temp);
				}
				// With a nested operator the second closing bracket, the one of the outer
				// operator, is consumed as well.
				if (outerAttribute.length() > 1) {

					temp = expressionTokens.get(++i).trim();
				}

				temp = expressionTokens.get(i).trim();
				object.setExpression(series1.toString());
				object.setAttribute(outerStr);
				if (debugLevel > 1) {
					Log.debugLogAlways(className, "evaluateExpression", "", "",
							"method called for testRunDataObject.getExpression(): " + object.getExpression()
									+ "Object.getStrGraphId()" + object.getStrGraphId()
									+ "testRunDataObject.getStrGroupId()" + object.getStrGroupId()
									+ "testRunDataObject.getStrVecName()" + object.getStrVecName());
				}

				testRunDataObjectHashMap.put(data, object);
				a++;
			}
			// Arithmetic needs an attribute operator seen earlier by this instance; the right side
			// must be a number, copied as it is, or another series handled like the first one but
			// without nesting.
			if (temp.trim().equals("+") || temp.trim().equals("-") || temp.trim().equals("*")
					|| temp.trim().equals("/")) {
				// Example: tokens Avg ( 102.1.A ) + Avg ( 102.1.B ) > 10 give a0_ + a1_ > 10.
				if (!isAttributeOperatorFound) {
					errorMessage.append("Attribute operator should come before arithmetic operator.");
					return null;
				}

				replacedVariableArray.add(temp);
				temp = expressionTokens.get(++i).trim();

				// isNumeric uses Double.parseDouble, so values such as "1e3" also count as
				// numbers.
				if (isNumeric(temp)) {
					replacedVariableArray.add(expressionTokens.get(i));
				} else if (getAttributeOperators(temp) != -1) {
					StringBuffer series1 = new StringBuffer();
					isAttributeOperatorFound = true;
					String outerStr = temp;
					String data = "a" + a + "_";
					replacedVariableArray.add(data);
					series1.append(temp);
					temp = expressionTokens.get(++i).trim();

					if (temp.equals("")) {
						series1.append(temp);
						temp = expressionTokens.get(++i).trim();
					}
					if (temp.equals("(")) {
						series1.append(temp);

						temp = expressionTokens.get(++i).trim();
					} else {
						errorMessage.append("After Series operator 1 open bracket should come");
						return null;
					}
					series1.append(temp);
					TestRunDataObject object = addGraphIndex(temp);
					temp = expressionTokens.get(++i).trim();

					if (temp.equals(" ")) {

						while (temp.equals(" ")) {
							series1.append(temp);
							temp = expressionTokens.get(++i).trim();
						}
					}
					if (temp.equals(")")) {
						series1.append(temp);
					}
					temp = expressionTokens.get(i).trim();
					if (outerAttribute.length() > 1) {
						i += 2;
						temp = expressionTokens.get(i).trim();
					}

					object.setExpression(series1.toString());
					object.setAttribute(outerStr);
					if (debugLevel > 1) {
						Log.debugLogAlways(className, "evaluateExpression", "", "",
								"method called for testRunDataObject.getExpression(): " + object.getExpression()
										+ "Object.getStrGraphId()" + object.getStrGraphId()
										+ "testRunDataObject.getStrGroupId()" + object.getStrGroupId()
										+ "testRunDataObject.getStrVecName()" + object.getStrVecName());
					}

					testRunDataObjectHashMap.put(data, object);
					a++;
				} else {
					errorMessage.append("No numeric value or expression after simple operators");
					return null;
				}
			}
			// The right side of a comparison must be a number; comparing two series, as in
			// Avg(...) > Avg(...), is rejected with an error.
			if (temp.trim().equals(">") || temp.trim().equals("<") || temp.trim().equals("<=") || temp.trim().equals(">=")
					|| temp.trim().equals("!=") || temp.trim().equals("==")) {
				replacedVariableArray.add(expressionTokens.get(i));
				temp = expressionTokens.get(++i).trim();
				if (!isNumeric(temp.trim())) {
					errorMessage.append("No numeric value after conditional operators");
					return null;
				}

				replacedVariableArray.add((expressionTokens.get(i)));
			}
			// Everything after && or || is parsed by a recursive call whose list is appended,
			// after which this loop stops.
			if (temp.trim().equals("&&") || temp.trim().equals("||")) {
				replacedVariableArray.add(temp.trim());
				ArrayList<String> arrSub = new ArrayList<String>();

				for (int j = i + 1; j < expressionTokens.size(); j++) {
					arrSub.add(expressionTokens.get(j));
				}

				// The nested call adds its own map to expressionData before this call adds its
				// own, so the last map in the list belongs to the outermost call.
				ArrayList<String> subExp = evaluateExpression(arrSub, errorMessage);
				if (subExp == null)
					return null;
				replacedVariableArray.addAll(subExp);
				break;
			}

		}
		// processCheckRule reads this map as the last element right after the call returns.
		expressionData.add(testRunDataObjectHashMap);
		return replacedVariableArray;
	}

	/**
	 * True when Double.parseDouble accepts the text, which allows surrounding spaces, exponents,
	 * "NaN" and "Infinity"; null or any other text gives false with an error log.
	 */
	private boolean isNumeric(String number) {
		if (debugLevel > 0)
			Log.debugLogAlways(className, "isNumeric", "", "", "Method Called, value = " + number);

		try {
			Double.parseDouble(number);
			if (debugLevel > 0)
				Log.debugLogAlways(className, "isNumeric", "", "", "value = " + number + ", isNumeric = true");
			return true;
		} catch (Exception ex) {
			Log.errorLog(className, "isNumeric", "", "", "Exception - " + ex);
			if (debugLevel > 0)
				Log.debugLogAlways(className, "isNumeric", "", "", "value = " + number + ", isNumeric = false");
			return false;
		}
	}

	/**
	 * Splits a series "group.graph.vector[,percent]" into its parts; the vector part keeps any
	 * further dots, and fewer than three parts leave all ids empty.
	 */
	private TestRunDataObject addGraphIndex(String Expression) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "addGraphIndex", "", "", "method called for series: " + Expression);
		}

		TestRunDataObject testRunDataObject = new TestRunDataObject();

		try {
			// Text after the first comma becomes the percent value, e.g. "102.1.Login,95" gives
			// percent "95".
			String[] strArray = Expression.trim().split("\\,");
			if (strArray.length > 1) {
				testRunDataObject.setPercentValue(strArray[1]);
			}
			// The limit of 3 keeps later dots in the vector name: "102.1.a.b" gives group 102,
			// graph 1, vector "a.b".
			strArray = strArray[0].trim().split("\\.", 3);

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getDataFromSeries", "", "", "length: " + strArray.length);
			}

			String groupId = "";
			String graphId = "";
			String vecName = "";

			// With fewer than three parts the ids stay empty strings and the caller's
			// Integer.parseInt on them will fail.
			if (strArray.length >= 3) {
				groupId = strArray[0].trim();

				int openBracketIndex = groupId.lastIndexOf("(");
				int closeBracketIndex = groupId.lastIndexOf(")");
				if (openBracketIndex != -1 && closeBracketIndex == -1) {
					groupId = groupId.substring(openBracketIndex + 1, groupId.length() - 1).trim();
				}

				graphId = strArray[1].trim();
				vecName = strArray[2].trim();

			}

			testRunDataObject.setStrGraphId(graphId);
			testRunDataObject.setStrGroupId(groupId);
			testRunDataObject.setStrVecName(vecName);

		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "addGraphIndex", "", "", "", e);
		}

		return testRunDataObject;

	}

	/**
	 * Replaces each variable in the list with its series value computed from the given run data,
	 * evaluates the part before the comparison as the expression value, and evaluates the whole
	 * condition with JEval; the result also carries the graph texts and transaction data of the
	 * series.
	 */
	private ResultValue replaceVariableAndCreateExp(ArrayList<String> replacedVariableList,
			TimeBasedTestRunData timeBasedTestRunData, HashMap<String, TestRunDataObject> variableListValue,
			boolean expectedResult) {
		GraphNames graphNames = new ReportData(testRunNum).createGraphNamesObj();
		// Values are rounded to three decimals through this pattern before they enter the
		// expression.
		DecimalFormat df = new DecimalFormat("#.000");

		ArrayList<Double> arrDataValue = new ArrayList<Double>();

		if (debugLevel > 0) {
			Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
					"method start for encodeExp: " + replacedVariableList);
		}
		ResultValue resultValue = new ResultValue();
		String finalValue = "";
		double value = 0.0;
		boolean isTrue = false;
		ArrayList<TransactionStatus> arrSuccessPct = new ArrayList<TransactionStatus>();

		double temp1 = 0.0;
		ArrayList<String> graphList = new ArrayList<String>();
		int flagOuter = 0;
		String outerStr = "";
		try {
			StringBuilder sb = new StringBuilder();
			boolean changedExpression = false;

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
						"method. size for replacedVariableList: " + replacedVariableList.size());
			}
			// The outer expression text is taken only when the map holds three or more entries,
			// and only that case uses the averaging below.
			if (variableListValue.size() >= 3) {
				for (String j : variableListValue.keySet()) {
					TestRunDataObject testRunDataObject = variableListValue.get(j);

					if (testRunDataObject.isOuter())
						outerStr = outerStr + testRunDataObject.getExpression();
				}
			}

			StringBuilder sbOuter = new StringBuilder();

			// Example: list a0_ > 5 with a0_ valued 250.5 builds "250.5> 5", which JEval evaluates
			// to "1.0", so the rule holds.
			for (int i = 0; i < replacedVariableList.size(); i++) {
				String data = replacedVariableList.get(i).trim();
				// Keys are matched ignoring case; the key of a wrapping operator is not in the
				// list, so only inner series are looked up.
				for (Map.Entry entry : variableListValue.entrySet()) {
					String key = (String) entry.getKey();
					if (data.equalsIgnoreCase(key)) {

						StringBuffer sb1 = new StringBuffer();
						String groupId = ((TestRunDataObject) entry.getValue()).getStrGroupId();
						String graphId = ((TestRunDataObject) entry.getValue()).getStrGraphId();
						String vecName = ((TestRunDataObject) entry.getValue()).getStrVecName();
						String attribute = ((TestRunDataObject) entry.getValue()).getAttribute();
						String percentValue = ((TestRunDataObject) entry.getValue()).getPercentValue();
						String graphExp = groupId + "." + graphId + "." + vecName;

						Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "", "graphExp = " + graphExp);

						if (debugLevel > 0)
							Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
									"graphExp = " + graphExp);

						// getGraphExpression turns the numeric ids into the readable text shown in
						// the graph list.
						String decodedGraphExp = new CheckProfileUtils().getGraphExpression(graphExp, graphNames, sb1);

						if (percentValue != null)
							decodedGraphExp = decodedGraphExp + "," + percentValue;

						if (debugLevel > 0)
							Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
									"sb = " + sb1 + "decodedGraphExp = " + decodedGraphExp);

						// Each entry of the graph list reads attribute(readable series), e.g.
						// Avg(<readable text>,95) when a percent is set.
						String graph = attribute + "(" + decodedGraphExp + ")";
						if (debugLevel > 0)
							Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "", "graph = " + graph);

						graphList.add(graph);

						outerStr = outerStr + graph;
						if (debugLevel > 0) {
							Log.debugLog(className, "replaceVariableAndCreateExp", "", "",
									"strOrignalExp =" + outerStr);
						}

						// A vector not found under its own name is looked up again under the name
						// VectorMapping.dat maps it to, and the key object is updated only when
						// that second lookup succeeds.
						int index = timeBasedTestRunData.getGraphNamesObj().getGraphDataIdxByGrpIdGraphIdVecName(
								Integer.parseInt(groupId), Integer.parseInt(graphId), vecName);

						GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(Integer.parseInt(groupId),
								Integer.parseInt(graphId), vecName, timeBasedTestRunData.getGraphNamesObj());
						// -1 means the series has no data index in this run's graph names.
						if (index == -1) {
							Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
									" before mapping vector Name = " + vecName + ", data index  = " + index);

							String mappedVectorName = rptUtilsBean.getVectorNameFromVectorMapping(
									rptUtilsBean.getVectorNameFromMappedFile("VectorMapping.dat"),
									Integer.parseInt(groupId), vecName.trim());

							if (mappedVectorName != null)
								vecName = mappedVectorName;

							index = timeBasedTestRunData.getGraphNamesObj().getGraphDataIdxByGrpIdGraphIdVecName(
									Integer.parseInt(groupId), Integer.parseInt(graphId), vecName);

							Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
									"after mapping vector Name =" + vecName + ", data index  =" + index);
							if (index != -1)
								dtoVal.setVectorName(null, vecName);

						}

						// Statistics of the series come from the run data through the key object,
						// which already carries the mapped vector name when one was found.
						GraphStats graphStat = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(dtoVal);

						// A fresh status object per series, so after the loop transStatus reflects
						// the last series evaluated.
						transStatus = new TransactionStatus();
						if (index != -1) {
							// The attribute picks the statistic; a percent value replaces it with
							// the result of getPercentileValue.
							double valueTemp = getValuesFromSeries(index, attribute, percentValue, timeBasedTestRunData.getSampleData(dtoVal), graphStat);
							System.out.println("valueTemp" + valueTemp);
							if (percentValue != null) {
								valueTemp = getPercentileValue(dtoVal, percentValue);
								System.out.println("percentile value......" + valueTemp);
							}
							// Empty or NaN samples count as 0.0 in the expression.
							if (TimeBasedDataUtils.isEmptyORNaNSample(valueTemp)) {
								valueTemp = 0.0;
							}

							if (debugLevel > 0)
								Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "", "key = " + key
										+ ", valueTemp = " + valueTemp + ", dataIndex = " + index + ", attribute = "
										+ attribute + ", percentValue = " + percentValue);

							// Example: 12.34567 is formatted as "12.346" and parsed back to
							// 12.346.
							value = Double.parseDouble(df.format(valueTemp));
							arrDataValue.add(value);

							// Transaction groups 102, 10245, 6 and 103, plus group 10, get
							// transaction details, but only when a current run number is known.
							int groupID = Integer.parseInt(groupId);
							if ((groupID == GROUPID_TRANSACTION_STATS || groupID == GROUPID_BUSINESS_TRANSACTION
									|| groupID == GROUPID_TRANSACTIONS || groupID == GROUPID_TRANSACTION_CUMULATIVE_STATS
									|| groupID == 10) && testRunNum != -1) {
								if (debugLevel > 0)
									Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
											"groupId =" + groupId + ", testRunNum =" + testRunNum);

								if (groupID == 6) // this is for group
									vecName = "NA";

								// Success percentage and failure names are read only when
								// successCol is "1", and never for group 10.
								if (successCol.trim().equals("1")) {
									if (groupID != 10) {
										errValue = getErrorCodesValues(testRunNum);
										transStatus = getTransData(groupId, graphId, vecName, graphStat, timeBasedTestRunData);
										if (debugLevel > 0)
											Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
													"Graph Info = " + dtoVal + ", transStatus = " + transStatus);
									}
								}
								// Only group 102 gets an unexecuted-transaction value; other
								// groups reset it to NaN.
								if (groupID == GROUPID_TRANSACTION_STATS)
									transactionVal = getUnexecutedTransc(groupId, graphId, vecName, graphStat,
											timeBasedTestRunData);// vector-wise
								else
									transactionVal = Double.NaN;

								if (transStatus == null && debugLevel > 0)
									Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
											"transStatus is null");

								arrSuccessPct.add(transStatus);
							} else {
								arrSuccessPct.add(transStatus);
							}

						}

						if (debugLevel > 0)
							Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
									"key = " + key + ", value = " + value);

						sb.append(value);
						changedExpression = true;
					}
				}
				// At a comparison operator the text gathered so far is the left side; its value
				// becomes the expression value reported with the result.
				if (data.equals(">") || data.equals("<") || data.equals("<=") || data.trim().equals(">=")
						|| data.trim().equals("!=") || data.trim().equals("==")) {
					String val = sb.toString();
					// Example: left side "250.5+3.0" gives 253.5.
					temp1 = Double.parseDouble(df.format(evaluator.getNumberResult(val)));

					// With three or more variables and a wrapping operator, the left side value is
					// replaced by the mean of all values collected so far.
					if (variableListValue.size() >= 3) {
						outerStr = outerStr + ")";
						flagOuter = 1;
						for (String j : variableListValue.keySet()) {
							TestRunDataObject testRunDataObject = variableListValue.get(j);
							if (testRunDataObject.isOuter()) {

								switch (testRunDataObject.getOper()) {
								case AVG_OPERATOR:

									double sum = 0.0;
									double avgData = 0.0;

									for (int k = 0; k < arrDataValue.size(); k++) {
										sum = sum + arrDataValue.get(k);
									}

									// Example: values 10, 20 and 30 give 60 / 3 = 20.0, and the
									// value list becomes just [20.0].
									avgData = sum / arrDataValue.size();
									temp1 = avgData;
									arrDataValue.clear();
									arrDataValue.add(temp1);
									sbOuter.append(avgData + "");

									break;
								default:
									System.out.println("Invalid Operator");
								}

							}
						}
					}

				}

				if (debugLevel > 0)
					Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "", "changedExpr = "
							+ changedExpression + ", value Exp = " + temp1 + ", outerStr = " + sbOuter);

				// Tokens that are not variables go into both the plain expression and the outer
				// expression.
				if (!changedExpression) {
					sbOuter.append(replacedVariableList.get(i));

					// Once averaging has been applied, later tokens no longer extend the outer
					// graph text.
					if (flagOuter == 0) {
						outerStr = outerStr + replacedVariableList.get(i);
					}
					sb.append(replacedVariableList.get(i));
				}

				changedExpression = false;

			} // for(int i=0;i<size;i++)

			// With three or more variables the outer text, which holds the operators and the mean,
			// is evaluated instead of the plain expression.
			String val = "0.0";
			String expressionValue = sb.toString();
			if (variableListValue.size() >= 3) {
				val = evaluator.evaluate(sbOuter.toString());
			} else {
				val = evaluator.evaluate(expressionValue);
			}

			// Only the string "1.0" counts as true; "0.0" and any evaluation failure that lands in
			// the catch leave false.
			if (val.equalsIgnoreCase("1.0"))
				isTrue = true;
			else
				isTrue = false;

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
						"result" + isTrue + ", expressionValue = " + expressionValue + ", conditionResult = " + val);
			}
		} // try statement end
		catch (Exception e1) {
			e1.printStackTrace();
			Log.stackTraceLog(className, "replaceVariableAndCreateExp", "", "", "", e1);
		}
		// With three or more variables the graph list is replaced by the single outer text.
		if (variableListValue.size() >= 3) {
			graphList.clear();
			graphList.add(outerStr);
		}

		if (debugLevel > 0) {
			Log.debugLogAlways(className, "replaceVariableAndCreateExp", "", "",
					"final Graph List = " + graphList + ", Graph Value = " + arrDataValue);
		}
		resultValue.setValue(arrDataValue);
		resultValue.setResult(isTrue);
		resultValue.setValueExp(temp1);
		resultValue.setGraphsList(graphList);
		// The result gets its own copy, because the local list is cleared right after.
		ArrayList<TransactionStatus> arrTrans = new ArrayList<TransactionStatus>();
		for (int i = 0; i < arrSuccessPct.size(); i++) {
			arrTrans.add(arrSuccessPct.get(i));
		}
		resultValue.setArrSuccessPct(arrTrans);
		arrSuccessPct.clear();
		// Setting value for transaction
		resultValue.setTransExecution(transactionVal);
		return resultValue;

	}

	/**
	 * Returns the requested percentile of one graph over the whole current run, from its first
	 * packet to first packet plus duration; value is an integer string used as index into the
	 * percentile array, e.g. "95" reads element 95; any failure or empty result gives 0.0.
	 */
	public double getPercentileValue(GraphUniqueKeyDTO graphInfo, String value) {

		try {
			double percentile = 0.0;
			ArrayList<PanelDataInfo> requestedPanelDataList = new ArrayList<PanelDataInfo>();

			PanelDataInfo testRunInfo = new PanelDataInfo(debugLevel);
			PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
			// The window always belongs to testRunNum, not to the run whose data is being
			// evaluated.
			String testRunFirstPacketTimeStamp = partitionInfoUtils.getTestRunFirstPacketTimeStamp(testRunNum);
			long testRunDuration = partitionInfoUtils.getTestRunDurationByTestRun(testRunNum, 1);
			// setting first test run time and last test run time as start time
			// and end time
			String testRunStartDate = ExecutionDateTime.convertDateTimeStampToFormattedString(
					Long.parseLong(testRunFirstPacketTimeStamp), "MM/dd/yy HH:mm:ss", null);
			String testRunEndDate = ExecutionDateTime.getDateInFormattedString(
					Long.parseLong(testRunFirstPacketTimeStamp) + testRunDuration);
			long testRunStartDateTimeStamp = ExecutionDateTime.convertFormattedDateToMilliscond(testRunStartDate,
					"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			long testRunEndDateTimeStamp = ExecutionDateTime.convertFormattedDateToMilliscond(testRunEndDate,
					"MM/dd/yy HH:mm:ss", TimeZone.getDefault());

			// The type covers the run's full window in epoch milliseconds, as strings.
			TestRunDataType testRunType = new TestRunDataType(2, 60, -1,
					testRunStartDateTimeStamp + "", testRunEndDateTimeStamp + "", false, false);

			testRunInfo.setStartTime(testRunStartDateTimeStamp + "");
			testRunInfo.setEndTime(testRunEndDateTimeStamp + "");
			testRunInfo.setDataKey(testRunType.getHMapKey());
			ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList = new ArrayList<GraphUniqueKeyDTO>();
			graphUniqueKeyList.add(graphInfo);
			testRunInfo.setGraphUniqueKeyList(graphUniqueKeyList);
			testRunInfo.setPhaseName("NA");
			ArrayList<Object> uniqueKeys = new ArrayList<Object>();
			// Data is requested for the "CONTROLLER" key only.
			uniqueKeys.add("CONTROLLER");
			testRunInfo.setUniqueKey(uniqueKeys);
			testRunInfo.setTestRunDataType(testRunType);
			testRunInfo.setDataKey(testRunType.getHMapKey());

			testRunInfo.setTestRunStartTimeStamp(ExecutionDateTime.convertFormattedDateToMilliscond(testRunStartDate,
					"MM/dd/yy HH:mm:ss", null));
			requestedPanelDataList.add(testRunInfo);
			PercentileDataDTO percentileDataDTO = new PercentileDataDTO(testRunNum, requestedPanelDataList, debugLevel);
			percentileDataDTO.setGraphType((byte) 0);
			PercentileDataDTO arrPercentileDataDTO[] = new PercentileDataDTO[1];
			arrPercentileDataDTO[0] = percentileDataDTO;
			// the processor fills the percentile data map of the given DTOs
			new PercentileDataProcessor(arrPercentileDataDTO);

			// Only the first entry of the percentile map is read; the method returns from inside
			// the loop.
			Iterator iter = arrPercentileDataDTO[0].getPercentileDataMap().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry mEntry = (Map.Entry) iter.next();
				PercentileInfo percentileInfo = (PercentileInfo) mEntry.getValue();
				double[] dd = percentileInfo.getArrPercentileData();
				// A value outside the array bounds or not an integer throws and gives 0.0 through
				// the catch.
				percentile = dd[Integer.parseInt(value.trim())];
				return percentile;

			}

		} catch (Exception e) {
			Log.errorLog(className, "getPercentileValue", "", "", "");

		}
		return 0.0;
	}

	/**
	 * Finds the vector names shared by every series that expands to several vectors and stores
	 * them as common names; when no series expands, the common list is ["NA"], which yields one
	 * rule instance.
	 */
	public InnerObject retainCommonGraphValues(InnerObject replaceExpressionVal) {
		HashMap<String, InnerObjectNew> graphsMap = replaceExpressionVal.getGraphsMap();

		if (debugLevel > 0) {
			Log.debugLogAlways(className, "retainCommonGraphValues", "", "", "graphsMap = " + graphsMap);
		}

		Iterator<Map.Entry<String, InnerObjectNew>> iterator = graphsMap.entrySet().iterator();

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		// Only series flagged by replaceExpression, those with ALL or more than one vector, take
		// part.
		while (iterator.hasNext()) {
			Map.Entry pair = (Map.Entry) iterator.next();
			InnerObjectNew innerObjectNew = (InnerObjectNew) pair.getValue();
			ArrayList<String> arrVtor = innerObjectNew.getStrVecName();
			if (debugLevel > 0)
				Log.debugLogAlways(className, "retainCommonGraphValues", "", "",
						"size of strVecName" + arrVtor.size());

			// A flagged series contributes its vector list itself, not a copy, so the intersection
			// below changes the lists held by the series.
			if (innerObjectNew.isChangeFlag()) {
				list.add(arrVtor);
			}
		}

		ArrayList<String> tempArrVtor = new ArrayList<String>();

		// Each list keeps only names also in the list before it, which by then is already cut
		// down, so the last list is the intersection of all; example: [A,B,C] and [B,C,D] give
		// [B,C].
		if (!list.isEmpty()) {
			tempArrVtor = list.get(0);
			for (int i = 1; i < list.size(); i++) {
				ArrayList<String> tempArrVtor1 = list.get(i);
				// retainAll keeps the order of the list being cut.
				tempArrVtor1.retainAll(tempArrVtor);
				tempArrVtor = list.get(i);
			}
			replaceExpressionVal.setCommonStrVecName(tempArrVtor);
		}
		// Reached when no series was flagged, because the common list is set only inside the
		// branch above.
		if (null == replaceExpressionVal.getCommonStrVecName()) {
			tempArrVtor.add("NA");
			replaceExpressionVal.setCommonStrVecName(tempArrVtor);
		}
		if (debugLevel > 0)
			Log.debugLogAlways(className, "retainCommonGraphValues", "", "",
					"innerObject.getCommonStrVecName()" + replaceExpressionVal.getCommonStrVecName()
							+ "size of innerObject.getCommonStrVecName()"
							+ replaceExpressionVal.getCommonStrVecName().size());
		return replaceExpressionVal;
	}

	/**
	 * Turns one rule condition into an expression whose operator-and-series groups are keys "a<n>"
	 * and maps each key to its series, expanding ALL into the vector names of the group or graph;
	 * a wrapping operator gets its own key recorded in OuterAttribute.
	 */
	public InnerObject replaceExpression(String replacedExpression) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "replaceExpression", "", "",
					"Method Called. replacedExpression: " + replacedExpression);
		}

		HashMap<String, InnerObjectNew> graphsMap = new HashMap<String, InnerObjectNew>();

		StringBuffer outerAttribute = new StringBuffer();
		ReportData reportData = new ReportData(testRunNum);
		GraphNames graphNames = reportData.createGraphNamesObj();

		int a = 0;

		// Characters inside brackets are masked so the split passes of getParsedExp do not cut
		// them, and restored right after.
		replacedExpression = encodeSpecialChar(replacedExpression);

		// Example: "Avg(102.1.ALL) > 5" becomes expression "a0>5" with a0 mapped to Avg, group
		// 102, graph 1 and every vector of that graph.
		ArrayList<String> parsedDataEncoded = getParsedExp(replacedExpression);

		ArrayList<String> parsedData = decodeSpecialChar(parsedDataEncoded);

		if (debugLevel > 0) {
			Log.debugLogAlways(className, "replaceExpression", "", "",
					"parsedDataEncoded = " + parsedDataEncoded + ", parsedData = " + parsedData);
		}

		OuterAttribute oA = new OuterAttribute();

		try {
			// 0: no outer attribute yet, 1: outer attribute found, 2: its key
			// is written to the expression
			int outerAttributeState = 0;
			ArrayList<InnerObjectNew> arrayList = new ArrayList<InnerObjectNew>();
			for (int i = 0; i < parsedData.size(); i++) {
				String tempExp = parsedData.get(i).trim();
				System.out.println("tempExp" + tempExp);
				// An operator must be followed by "(" and then the series or a second operator;
				// the index jumps by two to reach it.
				if (getAttributeOperators(tempExp) != -1) {
					InnerObjectNew innerObjectNew = new InnerObjectNew();
					innerObjectNew.setAttributeName(tempExp);
					ArrayList<String> vecNameArray = new ArrayList<String>();
					String vecName = "";
					String graphId = "";
					String groupId = "";
					// Tokens are read ahead without bounds checks; an operator at the end of the
					// condition throws and leaves the method through the catch with what was built
					// so far.
					i += 2;
					tempExp = parsedData.get(i).trim();
					// Nested example: "Avg(Max(102.1.X)) > 5" records Avg as outer attribute,
					// writes "a0(" and maps a1 to Max of 102.1.X, giving "a0(a1)>5".
					if (getAttributeOperators(parsedData.get(i).trim()) != -1) {

						if (outerAttributeState == 0) {
							oA.setAttribute(parsedData.get(i - 2).trim());
							outerAttributeState++;
						}
						innerObjectNew.setAttributeName(tempExp);

						i = i + 2;
						tempExp = parsedData.get(i).trim();

					}

					// A series may list several comma-separated parts; the group and graph of the
					// last part are kept, while vector names from all parts are gathered.
					String[] strArray = tempExp.split("\\,");
					int length = strArray.length;

					// A numeric last part is the percent or moving-average argument and is not
					// treated as a series.
					if (isNumeric(strArray[strArray.length - 1])) {
						innerObjectNew.setPercOrMovAvgValue(strArray[strArray.length - 1]);
						length--;
					}

					for (int k = 0; k < length; k++) {
						try {
							// The limit of 3 keeps dots in the vector name as one part.
							String[] tempStrArray = strArray[k].split("\\.", 3);

							if (debugLevel > 0)
								Log.debugLogAlways(className, "replaceExpression", "", "",
										"arrSplitWithDot.length = " + tempStrArray.length);

							// A part without dots gets the placeholder labels; a part with one dot
							// throws on index 2 and is skipped by the catch below.
							if (tempStrArray.length == 1) {
								groupId = "Group Id";
								graphId = "Graph Id";
								vecName = "Vector Name";
							} else {
								groupId = tempStrArray[0];
								graphId = tempStrArray[1];
								vecName = tempStrArray[2];

								// "NA" marks a scalar graph and is kept as the single vector name.
								if (vecName.trim().equals("NA")) {
									vecNameArray.add(vecName.trim());
									if (debugLevel > 0)
										Log.debugLogAlways(className, "replaceExpression", "", "",
												"vector name is NA ");

								} else if (vecName.trim().toUpperCase().equals("ALL")) {

									// ALL is expanded through the group type: vector groups list
									// every vector of the group, other groups the indices of the
									// given graph.
									String groupTypeGraphTypeAndNumOfIndices = graphNames
											.getGroupTypeGraphTypeAndNumOfIndices(Integer.parseInt(groupId),
													Integer.parseInt(graphId));

									String arrGroupGraphType[] = rptUtilsBean
											.strToArrayData(groupTypeGraphTypeAndNumOfIndices, "|");

									if (debugLevel > 0)
										Log.debugLogAlways(className, "replaceExpression", "", "",
												" arrGroupGraphType =" + arrGroupGraphType
														+ "arrGroupGraphType size = " + arrGroupGraphType.length);

									innerObjectNew.setChangeFlag(true);

									// The first field of the piped type string tells whether the
									// group is a vector group.
									if (arrGroupGraphType[0].trim().equals("vector")) {
										String[] vecNames = graphNames
												.getNameOfGroupIndicesByGroupId(Integer.parseInt(groupId));

										for (int j = 0; j < vecNames.length; j++) {
											vecNameArray.add(vecNames[j]);

										}
									} else {
										String nameOfIndices[] = graphNames.getNameOfIndicesByGroupIdAndGraphId(
												Integer.parseInt(groupId), Integer.parseInt(graphId));

										for (int j = 0; j < nameOfIndices.length; j++) {
											vecNameArray.add(nameOfIndices[j]);

										}

										if (debugLevel > 0) {
											Log.debugLogAlways(className, "replaceExpression", "", "",
													"vector name is ALL " + vecNameArray.size());
										}
									}

								} else {
									vecNameArray.add(vecName);

								}

							}
						} catch (Exception e) {
							// a malformed part of the series is skipped
						}
					}
					// Keys here have no trailing underscore, unlike those of getParsedExp and
					// evaluateExpression.
					String data = "a" + a;
					// The wrapping operator takes the current key and the series moves to the next
					// one, e.g. a0 for Avg and a1 for the inner series.
					if ((oA.getAttribute() != null) && (outerAttributeState == 1)) {

						outerAttribute.append("a" + a + "(");
						oA.setAttributeKey("a" + a);
						a++;
						data = "a" + a;
						outerAttributeState++;
					}
					a++;
					innerObjectNew.setStrGraphId(graphId);
					innerObjectNew.setStrGroupId(groupId);
					innerObjectNew.setStrVecName(vecNameArray);
					// More than one vector name also makes the series take part in
					// retainCommonGraphValues.
					if (vecNameArray.size() > 1)
						innerObjectNew.setChangeFlag(true);

					graphsMap.put(data, innerObjectNew);
					tempExp = data;
					// Together with the loop increment this skips the closing bracket of the
					// series.
					i++;
					arrayList.add(innerObjectNew);

				}
				System.out.println("arrInnerObjects" + arrayList);
				// Every other token, and the key of each series, is appended trimmed, which is why
				// "> 5" becomes ">5".
				outerAttribute.append(tempExp);
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "replaceExpression", "", "", "Exception - ", e);
		}

		// The result is returned even after an exception, with the parts built until then.
		InnerObject rO = new InnerObject();
		rO.setExpression(outerAttribute.toString());
		rO.setGraphsMap(graphsMap);
		rO.setOuterAttribute(oA);
		return rO;
	}

	/**
	 * Reverses the masking of encodeSpecialChar: @ to (, # to ), $ to /, % to < and ^ to >; these
	 * characters are changed wherever they occur in a token.
	 */
	private ArrayList<String> decodeSpecialChar(ArrayList<String> parsedData) {
		ArrayList<String> decodeType = new ArrayList<String>();
		for (int i = 0; i < parsedData.size(); i++) {
			char c[] = parsedData.get(i).toCharArray();
			for (int j = 0; j < c.length; j++) {
				if (c[j] == '@')
					c[j] = '(';
				if (c[j] == '#')
					c[j] = ')';
				if (c[j] == '$')
					c[j] = '/';
				if (c[j] == '%')
					c[j] = '<';
				if (c[j] == '^')
					c[j] = '>';

			}
			String temp = new String(c);
			decodeType.add(temp);
		}
		return decodeType;

	}

	/**
	 * Masks characters that getParsedExp would split on: < and > inside (...) and (, ) and /
	 * inside {...}; example: "Avg(102.1.a<b) > 5" becomes "Avg(102.1.a%b) > 5".
	 */
	private String encodeSpecialChar(String replacedExpression) {
		char c[] = replacedExpression.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Scanning stops at the first ")", so inside nested parentheses only the text up to
			// the inner closer is masked; a "(" with no closer runs past the end and throws
			// ArrayIndexOutOfBoundsException.
			if (c[i] == '(') {
				while (c[i] != ')') {
					if (c[i] == '<')
						c[i] = '%';
					if (c[i] == '>')
						c[i] = '^';
					i++;
				}
			}
			// Braces follow the same rule, with "}" ending the masked part.
			if (c[i] == '{') {
				while (c[i] != '}') {
					if (c[i] == '(')
						c[i] = '@';
					if (c[i] == ')')
						c[i] = '#';
					if (c[i] == '/')
						c[i] = '$';
					i++;
				}
			}

		}
		return new String(c);
	}

	/**
	 * Result of replaceExpression: the key-based expression, the key-to-series map, the common
	 * vector names from retainCommonGraphValues and the wrapping operator.
	 */
	private class InnerObject {
		String expression;
		HashMap<String, InnerObjectNew> graphsMap = new HashMap<String, InnerObjectNew>();
		ArrayList<String> commonStrVecName;
		OuterAttribute outerAttribute;

		public OuterAttribute getOuterAttribute() {
			return outerAttribute;
		}

		public void setOuterAttribute(OuterAttribute outerAttribute) {
			this.outerAttribute = outerAttribute;
		}

		public String getExpression() {
			return expression;
		}

		public void setExpression(String expression) {
			this.expression = expression;
		}

		public HashMap<String, InnerObjectNew> getGraphsMap() {
			return graphsMap;
		}

		public void setGraphsMap(HashMap<String, InnerObjectNew> graphsMap) {
			this.graphsMap = graphsMap;
		}

		public ArrayList<String> getCommonStrVecName() {
			return commonStrVecName;
		}

		public void setCommonStrVecName(ArrayList<String> commonStrVecName) {
			this.commonStrVecName = commonStrVecName;
		}

		@Override
		public String toString() {
			return "InnerObject [expression=" + expression + ", graphsMap=" + graphsMap + ", commonStrVecName="
					+ commonStrVecName + ", outerAttribute=" + outerAttribute + "]";
		}

	}

	/**
	 * One series found by replaceExpression: operator, group and graph ids, vector names and the
	 * optional percent or moving-average argument.
	 */
	private class InnerObjectNew {
		String outerAttribute;
		String attributeName;
		String strGroupId;
		String strGraphId;
		ArrayList<String> strVecName;
		String percOrMovAvgValue = "";
		/**
		 * True when the series has ALL or several vector names; such a series takes the vector of
		 * each generated rule instead of its own first name.
		 */
		boolean changeFlag = false;

		public String getOuterAttribute() {
			return outerAttribute;
		}

		public void setOuterAttribute(String outerAttribute) {
			this.outerAttribute = outerAttribute;
		}

		public String getAttributeName() {
			return attributeName;
		}

		public void setAttributeName(String attributeName) {
			this.attributeName = attributeName;
		}

		public boolean isChangeFlag() {
			return changeFlag;
		}

		public void setChangeFlag(boolean changeFlag) {
			this.changeFlag = changeFlag;
		}

		public String getStrGroupId() {
			return strGroupId;
		}

		public void setStrGroupId(String strGroupId) {
			this.strGroupId = strGroupId;
		}

		public String getStrGraphId() {
			return strGraphId;
		}

		public void setStrGraphId(String strGraphId) {
			this.strGraphId = strGraphId;
		}

		public ArrayList<String> getStrVecName() {
			return strVecName;
		}

		public void setStrVecName(ArrayList<String> strVecName) {
			this.strVecName = strVecName;
		}

		public String getPercOrMovAvgValue() {
			return percOrMovAvgValue;
		}

		public void setPercOrMovAvgValue(String percOrMovAvgValue) {
			this.percOrMovAvgValue = percOrMovAvgValue;
		}

		@Override
		public String toString() {
			return "InnerObjectNew [outerAttribute=" + outerAttribute + ", attributeName=" + attributeName
					+ ", strGroupId=" + strGroupId + ", strGraphId=" + strGraphId + ", strVecName=" + strVecName
					+ ", percOrMovAvgValue=" + percOrMovAvgValue + ", changeFlag=" + changeFlag + "]";
		}

	}

	/**
	 * The wrapping operator of a nested condition and the key that stands for it in the expression
	 * until createCheckRuleArray puts the operator name back.
	 */
	private class OuterAttribute {
		String attribute;

		String attributeKey;
		ArrayList<InnerObjectNew> arrInnerObjects;

		public ArrayList<InnerObjectNew> getArrInnerObjects() {
			return arrInnerObjects;
		}

		public String getAttributeKey() {
			return attributeKey;
		}

		public void setAttributeKey(String attributeKey) {
			this.attributeKey = attributeKey;
		}

		public void setArrInnerObjects(ArrayList<InnerObjectNew> arrInnerObjects) {
			this.arrInnerObjects = arrInnerObjects;
		}

		public String getAttribute() {
			return attribute;
		}

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

	}

	/**
	 * One series found by evaluateExpression; isOuter and oper mark the wrapping operator of a
	 * nested condition.
	 */
	private class TestRunDataObject {
		String expression;
		String strGroupId;
		String strGraphId;
		String strVecName;
		String percentValue;
		String attribute;
		boolean isOuter;
		byte oper;

		public byte getOper() {
			return oper;
		}

		public void setOper(byte oper) {
			this.oper = oper;
		}

		public boolean isOuter() {
			return isOuter;
		}

		public void setOuter(boolean isOuter) {
			this.isOuter = isOuter;
		}

		public String getExpression() {
			return expression;
		}

		public void setExpression(String expression) {
			this.expression = expression;
		}

		public String getStrGroupId() {
			return strGroupId;
		}

		public void setStrGroupId(String strGroupId) {
			this.strGroupId = strGroupId;
		}

		public String getStrGraphId() {
			return strGraphId;
		}

		public void setStrGraphId(String strGraphId) {
			this.strGraphId = strGraphId;
		}

		public String getStrVecName() {
			return strVecName;
		}

		public void setStrVecName(String strVecName) {
			this.strVecName = strVecName;
		}

		public String getPercentValue() {
			return percentValue;
		}

		public void setPercentValue(String percentValue) {
			this.percentValue = percentValue;
		}

		public String getAttribute() {
			return attribute;
		}

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

	}

	/**
	 * Series text built for one vector name by replaceExpParsingMap, with that vector name.
	 */
	private class VectExp {
		String expression;
		String strVecName;

		public String getExpression() {
			return expression;
		}

		public void setExpression(String expression) {
			this.expression = expression;
		}

		public String getStrVecName() {
			return strVecName;
		}

		public void setStrVecName(String strVecName) {
			this.strVecName = strVecName;
		}

	}

	/**
	 * Outcome of one rule on one run: series values, pass result, left-side value, graph texts,
	 * success data and the unexecuted-transaction value.
	 */
	private class ResultValue {
		ArrayList<Double> value;
		boolean result;
		double valueExp;
		/**
		 * NaN unless set from the last series evaluated.
		 */
		double transExecution = Double.NaN;
		ArrayList<String> graphsList;
		ArrayList<TransactionStatus> arrSuccessPct;

		public double getTransExecution() {
			return transExecution;
		}

		public void setTransExecution(double transExecution) {
			this.transExecution = transExecution;
		}

		double transStatus = 0.0;

		public double getTransStatus() {
			return transStatus;
		}

		public void setTransStatus(double transStatus) {
			this.transStatus = transStatus;
		}

		public ArrayList<Double> getValue() {
			return value;
		}

		public void setValue(ArrayList<Double> value) {
			this.value = value;
		}

		public boolean getResult() {
			return result;
		}

		public void setResult(boolean result) {
			this.result = result;
		}

		public double getValueExp() {
			return valueExp;
		}

		public void setValueExp(double valueExp) {
			this.valueExp = valueExp;
		}

		public ArrayList<String> getGraphsList() {
			return graphsList;
		}

		public void setGraphsList(ArrayList<String> graphsList) {
			this.graphsList = graphsList;
		}

		public ArrayList<TransactionStatus> getArrSuccessPct() {
			return arrSuccessPct;
		}

		public void setArrSuccessPct(ArrayList<TransactionStatus> arrSuccessPct) {
			this.arrSuccessPct = arrSuccessPct;
		}

	}

	// break the exp in parts
	private ArrayList<String> getParsedExp(String replacedExpression) {
		// Splits a condition into tokens in passes: square-bracket contents become placeholders
		// a<n>_, the text is split on ( ) && || <= < >= > == !=, series with two or more dots
		// become placeholders b<n>_ so the + - * / passes do not cut them, then the placeholders
		// are put back and blank tokens dropped; returns null on failure.
		try {

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getParsedExp", "", "", "Method called. expression" + replacedExpression);
			}

			// Expressions within square brackets are replaced by variables.
			StringBuffer inputDataWithSquareBracketReplaced = new StringBuffer();
			// Example: "x[y]z" splits into "x", "[", "y]z"; the loop below turns it into
			// "x[a0_]z", so the bracket contents pass every split unchanged.
			String arrSquareBracketSplit[] = replacedExpression.split("\\[");
			ArrayList<String> arrSquareBracketData = new ArrayList<String>();

			// Without "[" the input goes on as one piece.
			if (arrSquareBracketSplit.length == 1) {
				arrSquareBracketData.add(replacedExpression);
			} else {
				for (int i = 0; i < arrSquareBracketSplit.length; i++) {
					arrSquareBracketData.add(arrSquareBracketSplit[i]);
					if (i != arrSquareBracketSplit.length - 1) {
						arrSquareBracketData.add("[");
					}
				}
			}

			HashMap<String, String> variableListValue = new HashMap<String, String>();
			int variableCnt = 0;

			// A piece with no "]" is copied as it is; String.split drops trailing empty strings,
			// so a piece ending in "]" also falls here.
			for (int i = 0; i < arrSquareBracketData.size(); i++) {
				String tempData = arrSquareBracketData.get(i);
				String arrSquareBracketCloseData[] = tempData.split("\\]");

				if (arrSquareBracketCloseData.length == 1) {
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "getParsedExp", "", "", "Not Contain ] Bracket");
					}
					inputDataWithSquareBracketReplaced.append(tempData);
				} else {
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "getParsedExp", "", "", "Contain ] Bracket");
					}
					// The text before the first "]" of each piece becomes one placeholder.
					inputDataWithSquareBracketReplaced.append("a" + variableCnt + "_");
					variableListValue.put("a" + variableCnt + "_", arrSquareBracketCloseData[0]);
					variableCnt++;
					inputDataWithSquareBracketReplaced.append("]");
					for (int j = 1; j < arrSquareBracketCloseData.length; j++) {
						inputDataWithSquareBracketReplaced.append(arrSquareBracketCloseData[j]);
						if (j != arrSquareBracketCloseData.length - 1) {
							inputDataWithSquareBracketReplaced.append("]");
						}
					}
				}

			}

			// From here on the split passes work on the text with placeholders.
			String arrSplitOpenStr[] = inputDataWithSquareBracketReplaced.toString().split("\\(");
			ArrayList<String> arrSplitOpen = new ArrayList<String>();

			// With no "(" at all the original input, not the placeholder text, goes on.
			if (arrSplitOpenStr.length == 1) {
				arrSplitOpen.add(replacedExpression);
			} else {
				for (int i = 0; i < arrSplitOpenStr.length; i++) {
					arrSplitOpen.add(arrSplitOpenStr[i]);
					if (i != arrSplitOpenStr.length - 1) {
						arrSplitOpen.add("(");
					}
				}
			}
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getParsedExp", "", "", "arrSplitOpen = " + arrSplitOpen);
			}

			// 2nd Level
			ArrayList<String> arrSplitClose = new ArrayList<String>();
			// Each pass splits every token on one delimiter and puts the delimiter back between
			// the parts.
			for (int i = 0; i < arrSplitOpen.size(); i++) {
				String tempData = arrSplitOpen.get(i);
				String arrSplitCloseStr[] = tempData.split("\\)");
				if (arrSplitCloseStr.length == 1) {
					arrSplitClose.add(tempData);
				} else {
					for (int j = 0; j < arrSplitCloseStr.length; j++) {
						arrSplitClose.add(arrSplitCloseStr[j]);
						if (j != arrSplitCloseStr.length - 1) {
							arrSplitClose.add(")");
						}
					}
				}
			}

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getParsedExp", "", "", "arrSplitClose = " + arrSplitClose);
			}

			// 3rd Level
			ArrayList<String> arrSplitAnd = new ArrayList<String>();
			for (int i = 0; i < arrSplitClose.size(); i++) {
				String tempData = arrSplitClose.get(i);
				// "\\&&" is a regex for the literal "&&"; a token that is only the delimiter
				// splits into an empty array and is kept whole.
				String arrSplitDoubleAndsStr[] = tempData.split("\\&&");

				// Because split drops trailing empty strings, a token ending in the delimiter,
				// such as "a&&", comes out as one part and is kept whole.
				if (arrSplitDoubleAndsStr.length == 1 || arrSplitDoubleAndsStr.length == 0) {
					arrSplitAnd.add(tempData);
				} else {
					for (int j = 0; j < arrSplitDoubleAndsStr.length; j++) {
						arrSplitAnd.add(arrSplitDoubleAndsStr[j]);
						if (j != arrSplitDoubleAndsStr.length - 1) {
							arrSplitAnd.add("&&");
						}
					}
				}
			}

			// 4th Level
			ArrayList<String> arrSplitOR = new ArrayList<String>();
			for (int i = 0; i < arrSplitAnd.size(); i++) {
				String tempData = arrSplitAnd.get(i);
				String arrSplitDoubleOrStr[] = tempData.split("\\|\\|");

				// The same rules apply to "||", with both bars escaped in the regex.
				if (arrSplitDoubleOrStr.length == 1 || arrSplitDoubleOrStr.length == 0) {
					arrSplitOR.add(tempData);
				} else {
					for (int j = 0; j < arrSplitDoubleOrStr.length; j++) {
						arrSplitOR.add(arrSplitDoubleOrStr[j]);
						if (j != arrSplitDoubleOrStr.length - 1) {
							arrSplitOR.add("||");
						}
					}
				}
			}

			// 5th Level
			ArrayList<String> arrLessThanEqualData = new ArrayList<String>();
			for (int i = 0; i < arrSplitOR.size(); i++) {
				if (debugLevel > 1) {
					Log.debugLogAlways(className, "getParsedExp", "", "",
							"Method called. arrSplitOR = " + arrSplitOR.get(i) + " at i = " + i);
				}

				String tempData = arrSplitOR.get(i);
				// "<=" is split before "<" so the two-character operator stays whole.
				if (tempData.indexOf("<=") != -1) {
					String arrLessThanEqualDataStr[] = tempData.split("\\<=");
					for (int j = 0; j < arrLessThanEqualDataStr.length; j++) {
						arrLessThanEqualData.add(arrLessThanEqualDataStr[j]);
						if (j != arrLessThanEqualDataStr.length - 1) {
							arrLessThanEqualData.add("<=");
						}
					}
				} else {
					arrLessThanEqualData.add(tempData);
				}
			}

			// 6th Level
			ArrayList<String> arrLessThanTempData = new ArrayList<String>();
			for (int i = 0; i < arrLessThanEqualData.size(); i++) {
				if (debugLevel > 1) {
					Log.debugLogAlways(className, "getParsedExp", "", "",
							"Method called. arrLessThanEqualData = " + arrLessThanEqualData.get(i) + " at i = " + i);
				}

				String tempData = arrLessThanEqualData.get(i);
				// Tokens that are exactly "<=" are left alone by the "<" pass.
				if (!tempData.trim().equals("<=") && tempData.indexOf("<") != -1) {
					String arrLessThanDataStr[] = tempData.split("\\<");
					for (int j = 0; j < arrLessThanDataStr.length; j++) {
						arrLessThanTempData.add(arrLessThanDataStr[j]);
						if (j != arrLessThanDataStr.length - 1) {
							arrLessThanTempData.add("<");
						}
					}
				} else {
					arrLessThanTempData.add(tempData);
				}
			}

			// 7th Level
			ArrayList<String> arrGreaterThanEqualData = new ArrayList<String>();
			for (int i = 0; i < arrLessThanTempData.size(); i++) {
				if (debugLevel > 1) {
					Log.debugLogAlways(className, "getParsedExp", "", "",
							"Method called. arrLessThanData = " + arrLessThanTempData.get(i) + " at i = " + i);
				}

				String tempData = arrLessThanTempData.get(i);
				// ">=" is split before ">" for the same reason.
				if (tempData.indexOf(">=") != -1) {
					String arrGreaterThanEqualDataStr[] = tempData.split("\\>=");
					for (int j = 0; j < arrGreaterThanEqualDataStr.length; j++) {
						arrGreaterThanEqualData.add(arrGreaterThanEqualDataStr[j]);
						if (j != arrGreaterThanEqualDataStr.length - 1) {
							arrGreaterThanEqualData.add(">=");
						}
					}
				} else {
					arrGreaterThanEqualData.add(tempData);
				}
			}

			// 8th Level
			ArrayList<String> arrGreaterThanLessEqual = new ArrayList<String>();
			for (int i = 0; i < arrGreaterThanEqualData.size(); i++) {
				if (debugLevel > 1) {
					Log.debugLogAlways(className, "getParsedExp", "", "",
							"Method called. arrGreaterThanEqualData = " + arrGreaterThanEqualData.get(i) + " at i = " + i);
				}

				String tempData = arrGreaterThanEqualData.get(i);
				// Tokens that are exactly ">=" are left alone by the ">" pass.
				if (!tempData.trim().equals(">=") && tempData.indexOf(">") != -1) {
					String arrGreaterThanLessEqualStr[] = tempData.split("\\>");
					for (int j = 0; j < arrGreaterThanLessEqualStr.length; j++) {
						arrGreaterThanLessEqual.add(arrGreaterThanLessEqualStr[j]);
						if (j != arrGreaterThanLessEqualStr.length - 1) {
							arrGreaterThanLessEqual.add(">");
						}
					}
				} else {
					arrGreaterThanLessEqual.add(tempData);
				}
			}

			// 9th Level
			ArrayList<String> arrEqualLessEqual = new ArrayList<String>();
			for (int i = 0; i < arrGreaterThanLessEqual.size(); i++) {
				if (debugLevel > 1) {
					Log.debugLogAlways(className, "getParsedExp", "", "",
							"Method called. arrGreaterThanData = " + arrGreaterThanLessEqual.get(i) + " at i = " + i);
				}

				String tempData = arrGreaterThanLessEqual.get(i);
				// "\\==" is a regex for the literal "==".
				String arrEqualLessEqualStr[] = tempData.split("\\==");
				if (arrEqualLessEqualStr.length == 1 || arrEqualLessEqualStr.length == 0) {
					arrEqualLessEqual.add(tempData);
				} else {
					for (int j = 0; j < arrEqualLessEqualStr.length; j++) {
						arrEqualLessEqual.add(arrEqualLessEqualStr[j]);
						if (j != arrEqualLessEqualStr.length - 1) {
							arrEqualLessEqual.add("==");
						}
					}
				}
			}

			// 10th Level
			ArrayList<String> arrNotEqualsData = new ArrayList<String>();
			for (int i = 0; i < arrEqualLessEqual.size(); i++) {
				if (debugLevel > 1) {
					Log.debugLogAlways(className, "getParsedExp", "", "",
							"Method called. arrEqualsData = " + arrEqualLessEqual.get(i) + " at i = " + i);
				}

				String tempData = arrEqualLessEqual.get(i);
				String arrNotEqualsDataStr[] = tempData.split("\\!=");

				if (arrNotEqualsDataStr.length == 1 || arrNotEqualsDataStr.length == 0) {
					arrNotEqualsData.add(tempData);
				} else {
					for (int j = 0; j < arrNotEqualsDataStr.length; j++) {
						arrNotEqualsData.add(arrNotEqualsDataStr[j]);
						if (j != arrNotEqualsDataStr.length - 1) {
							arrNotEqualsData.add("!=");
						}
					}
				}
			}

			// graph series (group.graph.vector) are replaced by variables so
			// that arithmetic splitting does not break them
			ArrayList<String> arrDotReplacedData = new ArrayList<String>();
			HashMap<String, String> arrvariableListValue = new HashMap<String, String>();
			int arrVariableCnt = 0;

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getParsedExp", "", "", "arrNotEqualsData = " + arrNotEqualsData
						+ " arrSplitOR size  = " + arrNotEqualsData.size());
			}
			// Example: "102.1.Login" splits into three parts and becomes b0_, while "1.5" splits
			// into two and stays as it is.
			for (int i = 0; i < arrNotEqualsData.size(); i++) {
				try {
					String tempData = arrNotEqualsData.get(i);
					// A token with two or more dots is treated as a series, so its vector name may
					// contain "-", "+", "*" or "/" without being cut.
					String arrSplitForDot[] = tempData.split("\\.");

					// Zero or one dot keeps the token, so plain numbers are still split by the
					// arithmetic passes.
					if ((arrSplitForDot.length == 1) || (arrSplitForDot.length == 2)) {
						arrDotReplacedData.add(tempData);
					} else {
						String variableName = "b" + arrVariableCnt + "_";
						arrvariableListValue.put(variableName, tempData);
						arrVariableCnt++;
						arrDotReplacedData.add(variableName);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Arithmetic splits come after the series are hidden; a leading sign such as "-5"
			// gives an empty part, dropped at the end.
			ArrayList<String> arrPlusData = new ArrayList<String>();
			for (int i = 0; i < arrDotReplacedData.size(); i++) {
				String tempData = arrDotReplacedData.get(i);
				String arrSplitPlusStr[] = tempData.split("\\+");

				if (arrSplitPlusStr.length == 1 || arrSplitPlusStr.length == 0) {
					arrPlusData.add(tempData);
				} else {
					for (int j = 0; j < arrSplitPlusStr.length; j++) {
						arrPlusData.add(arrSplitPlusStr[j]);
						if (j != arrSplitPlusStr.length - 1) {
							arrPlusData.add("+");
						}
					}
				}
			}

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getParsedExp", "", "", "arrPlusData  = " + arrPlusData);
			}

			ArrayList<String> arrSplitDashStr = new ArrayList<String>();
			for (int i = 0; i < arrPlusData.size(); i++) {
				String tempData = arrPlusData.get(i);
				// "\\-" matches a literal minus.
				String arrSplitDashStrTemp[] = tempData.split("\\-");
				if (arrSplitDashStrTemp.length == 1 || arrSplitDashStrTemp.length == 0) {
					arrSplitDashStr.add(tempData);
				} else {
					for (int j = 0; j < arrSplitDashStrTemp.length; j++) {
						arrSplitDashStr.add(arrSplitDashStrTemp[j]);
						if (j != arrSplitDashStrTemp.length - 1) {
							arrSplitDashStr.add("-");
						}
					}
				}
			}

			ArrayList<String> arrSplitStarStr = new ArrayList<String>();
			for (int i = 0; i < arrSplitDashStr.size(); i++) {
				String tempData = arrSplitDashStr.get(i);
				String arrSplitStarTemp[] = tempData.split("\\*");
				if (arrSplitStarTemp.length == 1 || arrSplitStarTemp.length == 0) {
					arrSplitStarStr.add(tempData);
				} else {
					for (int j = 0; j < arrSplitStarTemp.length; j++) {
						arrSplitStarStr.add(arrSplitStarTemp[j]);
						if (j != arrSplitStarTemp.length - 1) {
							arrSplitStarStr.add("*");
						}
					}
				}
			}

			ArrayList<String> arrSplitForwardSlashStr = new ArrayList<String>();
			for (int i = 0; i < arrSplitStarStr.size(); i++) {
				String tempData = arrSplitStarStr.get(i);
				String arrForwardslashTemp[] = tempData.split("\\/");
				if (arrForwardslashTemp.length == 1 || arrForwardslashTemp.length == 0) {
					arrSplitForwardSlashStr.add(tempData);
				} else {
					for (int j = 0; j < arrForwardslashTemp.length; j++) {
						arrSplitForwardSlashStr.add(arrForwardslashTemp[j]);
						if (j != arrForwardslashTemp.length - 1) {
							arrSplitForwardSlashStr.add("/");
						}
					}
				}
			}

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getParsedExp", "", "",
						"arrDivideData size = " + arrSplitForwardSlashStr.size() + ",arrDivideData Array List  = "
								+ arrSplitForwardSlashStr + "\n variableListValue  = " + variableListValue);
			}

			// put back the square bracket expressions
			ArrayList<String> arrayData = new ArrayList<String>();
			// Each token containing a square-bracket placeholder is added with the saved text in
			// place; tokens without one are copied as they are.
			boolean addFlag = false;

			for (int i = 0; i < arrSplitForwardSlashStr.size(); i++) {
				try {
					// Keys are checked by contains, so a token is changed by every key it contains
					// as a substring.
					for (String j : variableListValue.keySet()) {
						try {
							if (arrSplitForwardSlashStr.get(i).contains(j)) {
								arrayData.add(arrSplitForwardSlashStr.get(i).replace(j, variableListValue.get(j) + ""));
								addFlag = true;
							}
						} catch (Exception e) {
							Log.stackTraceLog(className, "getParsedExp", "", "", "Exception = ", e);
						}
					}
					if (!addFlag) {
						arrayData.add(arrSplitForwardSlashStr.get(i));
						addFlag = true;
					}
					addFlag = false;
				} catch (Exception e) {
					Log.stackTraceLog(className, "getParsedExp", "", "", "Exception = ", e);
				}
			}

			// put back the graph series
			ArrayList<String> arrayData2 = new ArrayList<String>();
			boolean addFlag1 = false;

			// The b placeholders are put back the same way; blank tokens are dropped here, so the
			// returned list holds no empty or whitespace-only token.
			for (int i = 0; i < arrayData.size(); i++) {
				try {
					for (String j : arrvariableListValue.keySet()) {
						try {
							if (arrSplitForwardSlashStr.get(i).contains(j)) {
								String temp = arrayData.get(i).replace(j, arrvariableListValue.get(j) + "");
								// Whitespace inside a token is kept; only blank tokens are left
								// out.
								if (temp != null && temp.trim().length() != 0) {
									arrayData2.add(temp);
								}

								addFlag1 = true;
							}
						} catch (Exception e) {
							Log.stackTraceLog(className, "getParsedExp", "", "", "Exception", e);
						}
					}
					if (!addFlag1) {
						String temp = (arrayData.get(i));
						if (temp != null && temp.trim().length() != 0) {
							arrayData2.add(temp);
						}

						addFlag1 = true;
					}
					addFlag1 = false;
				} catch (Exception e) {
					Log.stackTraceLog(className, "getParsedExp", "", "", "Exception", e);
				}
			}

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getParsedExp", "", "", "Final Resultant=  " + arrayData2);
			}

			return arrayData2;

		} catch (Exception e) {
			Log.stackTraceLog(className, "getParsedExp", "", "", "Exception in parsing expression - ", e);
			return null;
		}

	}

	/**
	 * Index of the operator in attributeOperator ignoring case: 0 Min, 1 Max, 2 Avg, 3 StdDev, 4
	 * MovAvg, 5 Percentile, 6 Median; -1 for anything else, including null; getValuesFromSeries
	 * switches on this index, so the array order must stay as it is.
	 */
	private int getAttributeOperators(String operator) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getAttributeOperators", "", "", "Method called. operator = " + operator);
		}
		for (int i = 0; i < attributeOperator.length; i++) {
			if (attributeOperator[i].equalsIgnoreCase(operator))
				return i;
		}
		return -1;
	}

	/**
	 * Builds the series text for one key and vector name, e.g. key a0 with Avg, 102, 1 and vector
	 * "Login" gives "Avg(102.1.Login)", or "Avg(102.1.Login,95)" with a percent; an unmatched key
	 * gives an empty expression.
	 */
	public VectExp replaceExpParsingMap(String expression, HashMap<String, InnerObjectNew> graphsSpecs, String vecName) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "replaceExpParsingMap", "", "", "Method called. parsedExp = " + expression);
		}

		String replacedExp = new String(expression);
		String changedExp = "";
		String strVecName = "";
		for (Map.Entry<String, InnerObjectNew> obj : graphsSpecs.entrySet()) {
			InnerObjectNew testRunDataObject = obj.getValue();

			String key = obj.getKey();
			String tempExp = "";
			String apendedExp = "";

			// Keys are matched ignoring case.
			if (key.equalsIgnoreCase(expression)) {
				// A series that expands takes the vector passed in; any other keeps its first
				// vector name.
				if (testRunDataObject.isChangeFlag()) {
					strVecName = vecName;
					tempExp = testRunDataObject.getAttributeName() + "(" + testRunDataObject.getStrGroupId() + "."
							+ testRunDataObject.getStrGraphId() + "." + vecName;

				} else {
					strVecName = testRunDataObject.getStrVecName().get(0);
					tempExp = testRunDataObject.getAttributeName() + "(" + testRunDataObject.getStrGroupId() + "."
							+ testRunDataObject.getStrGraphId() + "." + testRunDataObject.getStrVecName().get(0);
				}

				// The percent or moving-average argument is added after a comma only when set.
				if (testRunDataObject.getPercOrMovAvgValue().equals("")) {
					apendedExp = tempExp + ")";
				} else {
					apendedExp = tempExp + "," + testRunDataObject.getPercOrMovAvgValue() + ")";
				}

				if (debugLevel > 0) {
					Log.debugLogAlways(className, "replaceExpParsingMap", "", "",
							"Method called. value of  changedExp " + key + " = " + apendedExp);
				}

				changedExp = replacedExp.replace(key, apendedExp);
			}

		}

		if (debugLevel > 0) {
			Log.debugLogAlways(className, "replaceExpParsingMap", "", "", "Method called. changedExp = " + changedExp);
		}

		VectExp vect = new VectExp();
		vect.setStrVecName(strVecName);
		vect.setExpression(changedExp);

		return vect;
	}

	// This function will be used to create rule Array List.
	public ArrayList<CheckRuleInstance> createCheckRuleArray(String checkProfilePath) {
		// Reads the rule lines of a profile under workPath/checkprofile/<project>/<subProject>
		// (default/default when the name has no "/") and returns one CheckRuleInstance per
		// sub-condition and common vector name; a bad line is logged and skipped, while a failure
		// outside the per-line handling returns null.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createCheckRuleArray", "", "",
						"Method Called, profileName = " + checkProfilePath);
			}

			// Example: "P1/S1/login.cprof" gives folder "P1/S1" and file "login.cprof".
			int index = checkProfilePath.lastIndexOf("/");
			String projectSubproject = "default/default";
			if (index != -1) {
				projectSubproject = checkProfilePath.substring(0, index);
			}
			checkProfilePath = checkProfilePath.substring(index + 1);
			String profilePath = getCheckProfilePathWithProjectSubProject(projectSubproject) + "/" + checkProfilePath;

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createCheckRuleArray", "", "", "Method Called. projectSubproject = "
						+ projectSubproject + ", profileName = " + checkProfilePath + ", profilePath = " + profilePath);
			}

			BufferedReader in1 = new BufferedReader(new FileReader(profilePath));

			String strLine = "";

			ArrayList<CheckRuleInstance> checkRuleList = new ArrayList<CheckRuleInstance>();
			while ((strLine = in1.readLine()) != null) {
				// Only lines starting with "Rule" after trimming are rules.
				if ((strLine.trim().startsWith("Rule")) && (strLine.startsWith("#") != true)
						&& (strLine.startsWith("//") != true) && (strLine.length() != 0)) {
					// Each rule line is appended to the current run's TestRule.data before its
					// state is checked, so disabled rules are written too.
					checkRule(strLine);
					if (debugLevel > 0)
						Log.debugLogAlways(className, "createCheckRuleArray", "", "", "line = " + strLine);

					// Single pipes separate the columns, while "||" inside a condition stays part
					// of the value.
					String arrStr[] = convertStringToArrayByPipeSeparator(strLine);

					// Column 7 "No" skips the rule; for other values the state is
					// Boolean.parseBoolean, so only "true" in any case sets it.
					if (arrStr[STATE_INDEX].equals("No"))
						continue;
					// Processing of the expression of has started.
					try {
						// The condition is split at && and ||, and each part becomes its own set
						// of rule instances evaluated separately.
						String arrTempRuleLine[] = convertStringToArray(arrStr[GRAPH_DEFINITION_INDEX]);
						if (arrTempRuleLine != null && arrTempRuleLine.length != 0) {

							for (int i = 0; i < arrTempRuleLine.length; i++) {
								String ruleLine = arrTempRuleLine[i];

								if (debugLevel > 0) {
									Log.debugLogAlways(className, "createCheckRuleArray", "", "", "ruleLine = " + ruleLine);
								}

								// Masking, tokenizing and key replacement happen here; see
								// replaceExpression for the key layout.
								InnerObject replacedExp = replaceExpression(ruleLine);

								// Decides how many instances the sub-condition yields: one per
								// common vector name, or one for ["NA"].
								replacedExp = retainCommonGraphValues(replacedExp);

								String encodedExp = replacedExp.getExpression();

								OuterAttribute oA = replacedExp.getOuterAttribute();
								if (debugLevel > 0) {
									Log.debugLogAlways(className, "createCheckRuleArray", "", "",
											"replacedExpression = " + encodedExp);
								}

								HashMap<String, InnerObjectNew> graphsVector = replacedExp.getGraphsMap();

								ArrayList<String> strVecName1 = replacedExp.getCommonStrVecName();
								Set<String> set1 = graphsVector.keySet();

								// Example: a sub-condition on 102.1.ALL with vectors Login and
								// Logout yields two instances, one per vector.
								int size = strVecName1.size();

								// this will run in loop for the multiple
								// vector name

								for (int m = 0; m < size; m++) {
									CheckRuleInstance checkRuleInstance = new CheckRuleInstance();

									VectExp vectExp = new VectExp();
									String exp = encodedExp;
									Iterator<String> itr2 = set1.iterator();
									// The outer key is replaced by the operator name first, so
									// "a0(a1)>5" becomes "Avg(a1)>5".
									if (oA.getAttribute() != null) {

										exp = exp.replaceAll(oA.getAttributeKey(), oA.getAttribute());
									}

									if (debugLevel > 0) {
										Log.debugLogAlways(className, "createCheckRuleArray", "", "", "exp =" + exp);
									}
									// Each key is then replaced by its series text for vector m;
									// replaceAll treats the key as a regex, which for letters and
									// digits matches it literally.
									while (itr2.hasNext()) {

										String parsedExp = itr2.next();
										vectExp = replaceExpParsingMap(parsedExp, graphsVector, strVecName1.get(m));

										exp = exp.replaceAll(parsedExp, vectExp.getExpression());
									}

									// The vector name recorded is the one from the last key
									// processed.
									checkRuleInstance.setVectorName(vectExp.getStrVecName());
									checkRuleInstance.setGraphDefinition(exp);

									checkRuleInstance.setRuleId(Integer.parseInt(arrStr[RULE_ID_INDEX]));
									checkRuleInstance.setRuleName(arrStr[RULE_NAME_INDEX]);
									// Type 0 for "Check Rules" (any case), 1 for anything else.
									if (arrStr[RULE_TYPE_INDEX].equalsIgnoreCase("Check Rules"))
										checkRuleInstance.setRuleType((byte) 0);
									else
										checkRuleInstance.setRuleType((byte) 1);

									// A non-integer percent change is logged and left at 0.
									int percentChange = 0;
									try {
										percentChange = Integer.parseInt(arrStr[PERCENTAGE_CHANGE_INDEX]);
									} catch (Exception ex) {
										Log.errorLog(className, "createCheckRuleArray", "", "",
												" Exception percentChange can not calculate as "
														+ arrStr[PERCENTAGE_CHANGE_INDEX] + " not an integer.");
									}
									checkRuleInstance.setPercentChange(percentChange);
									// Expected result is Boolean.parseBoolean of the column, so
									// anything but "true" means false.
									checkRuleInstance
											.setExpectedResult(Boolean.parseBoolean(arrStr[EXPECTED_RESULT_INDEX]));
									checkRuleInstance.setState(Boolean.parseBoolean(arrStr[STATE_INDEX]));

									checkRuleInstance.setLastUpdatedBy(arrStr[LAST_UPDATED_BY_INDEX]);
									checkRuleInstance.setLastUpdatedOn(arrStr[LAST_UPDATED_ON_INDEX]);
									String desc = arrStr[RULE_DESC_INDEX];

									// A description with commas gives one part per vector index;
									// for instances after the first, the part is prefixed with the
									// text up to the last "@": "Resp of @ Login,Logout" gives
									// "Resp of @ Login" and "Resp of @ Logout".
									if (desc.contains(",")) {
										String[] finalDesc = desc.split(",");
										if (finalDesc.length > 1 && m != 0) {
											if (finalDesc[m] != null && !finalDesc[m].equals("")) {
												finalDesc[m] = desc.substring(0, desc.lastIndexOf("@") + 1) + " "
														+ finalDesc[m];
											}
										}
										checkRuleInstance.setRuleDescription(finalDesc[m]);
									} else
										checkRuleInstance.setRuleDescription(desc);
									// Production and stress values are read only when both columns
									// exist and must be numbers; otherwise both are 0.0.
									if (arrStr.length > PRODUCTION_VALUE_INDEX
											&& arrStr.length > STRESS_VALUE_INDEX) {
										checkRuleInstance
												.setProductionValue(Double.parseDouble(arrStr[PRODUCTION_VALUE_INDEX]));
										checkRuleInstance.setStressValue(Double.parseDouble(arrStr[STRESS_VALUE_INDEX]));
									} else {
										checkRuleInstance.setProductionValue(0.0);
										checkRuleInstance.setStressValue(0.0);

									}
									checkRuleList.add(checkRuleInstance);
								}

							}
						} else {
							Log.errorLog(className, "createCheckRuleArray", "", "",
									"arrTempRuleLine is null or zero length for string = " + arrStr[GRAPH_DEFINITION_INDEX]);
						}
					} catch (Exception ex) {
						Log.stackTraceLog(className, "createCheckRuleArray", "", "",
								"Error in check profile parsing - ", ex);
					}
				} // end of inner if
			} // End of while Statement.
			in1.close();

			return checkRuleList;
		} catch (Exception ex) {
			Log.stackTraceLog(checkProfilePath, "createCheckRuleArray", "", "",
					"Exception in getting CheckRuleInstance - ", ex);
			return null;
		}

	}

	/**
	 * Profiles live under the work area's checkprofile folder, one folder per project/subProject.
	 */
	private String getCheckProfilePathWithProjectSubProject(String projectSubProject) {
		String CheckProfilePath = workPath + "/checkprofile/" + projectSubProject;

		if (debugLevel > 0)
			Log.debugLogAlways(className, "getCheckProfilePathWithProjectSubProject", "", "", "CheckProfilePath = " + CheckProfilePath);

		return CheckProfilePath;
	}

	/**
	 * Computes one statistic of a series: Min, Max, Avg and StdDev come from the graph statistics,
	 * MovAvg is 0.0, Percentile and Median come from the sorted samples, and an unknown operator
	 * gives 0.0.
	 */
	private double getValuesFromSeries(int dataIndex, String operator, String percval, double[] samples,
			GraphStats gs) {
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getValuesFromSeries", "", "",
					"method attrOper : " + operator + ", dataIndex = " + dataIndex);

		// The case numbers are the attributeOperator positions returned by getAttributeOperators.
		switch (getAttributeOperators(operator)) {
		case 0:
			// A statistic of exactly 0.0 is returned as 0.0 with only a debug note.
			if (gs.getMinData() == 0.0) {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "getValuesFromSeries", "", "",
							" method returns 0 because gs.getMinData()  is null");
				return 0.0;
			} else {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "getValuesFromSeries", "", "",
							" method.called value for gs.getMinData() : " + gs.getMinData());
				return gs.getMinData();
			}
		case 1:
			if (gs.getMaxData() == 0.0) {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "getValuesFromSeries", "", "",
							" method returns 0 because gs.getMaxData()  is null");
				return 0.0;
			} else {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "getValuesFromSeries", "", "",
							" method.called value for gs.getMaxData() : " + gs.getMaxData());
				return gs.getMaxData();
			}

		case 2:
			if (gs.getAvgData() == 0.0) {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "getValuesFromSeries", "", "",
							" method returns 0 because gs.getAvgData()  is null");

				return 0.0;
			} else {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "getValuesFromSeries", "", "",
							" method.called value for gs.getAvgData() : " + gs.getAvgData());
				return gs.getAvgData();
			}

		case 3:
			if (gs.getStdDev() == 0.0) {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "getValuesFromSeries", "", "",
							" method returns 0 because gs.getStdDev()  is null");
				return 0.0;
			} else {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "getValuesFromSeries", "", "",
							" method.called value for gs.getStdDev() : " + gs.getStdDev());
				return gs.getStdDev();
			}

		// Moving average is not computed here and gives 0.0.
		case 4:
			return 0.0;

		// percval must be an integer string; it is trimmed before parsing.
		case 5:
			return getPercentile(dataIndex, Integer.parseInt(percval.trim()), samples);

		// Median is the 50th percentile of the same samples.
		case 6:
			return getPercentile(dataIndex, 50, samples);
		}
		return 0.0;

	}

	// the graph's sorted sample at round(count * percentVal / 100), the last one at most (as
	// CheckRuleEvaluator takes it); 0 without samples
	private double getPercentile(int dataIndex, int percentVal, double[] samples) {
		// Example: 10 samples at 90 give round(9.0) = 9, the largest value; at 50 they give
		// round(5.0) = 5, the sixth smallest; at 100 the index 10 is capped at 9.
		if (samples == null || samples.length == 0)
			return 0.0;
		// Sorting a clone keeps the caller's array in sample order.
		double[] sorted = samples.clone();
		Arrays.sort(sorted);
		return sorted[Math.min((int) Math.round(sorted.length * percentVal * .01), sorted.length - 1)];
	}

	/**
	 * Command line entry: parse options, then run the full evaluation; usage exits the process on
	 * a missing option.
	 */
	public static void main(String[] args) {
		CheckProfileEvaluator checkProfileBean = new CheckProfileEvaluator();
		checkProfileBean.parseOption(args);
		checkProfileBean.evaluateCheckRulesUsingCheckStatusProfile();
	}

	/**
	 * Writes the results of one profile with Java serialization to
	 * webapps/logs/TR<run>/checkprofile/<project>/<subProject>/<profile>.result, replacing any
	 * earlier file; every element must be Serializable for writeObject to succeed.
	 */
	public void writeCheckRuleResult(ArrayList<CheckRuleResultInstance> checkRuleResultInstanceList, String checkProfileWithProj,
			String profileName) {

		if (debugLevel > 0)
			Log.debugLogAlways(className, "writeCheckRuleResult", "", "", "profileName: " + profileName);

		try {
			// The directory is created with its parents when missing.
			File trDirectory = new File(Config.getWorkPath() + "/webapps/logs/TR" + testRunNum + "/checkprofile/"
					+ checkProfileWithProj + "/");
			if (!trDirectory.exists())
				trDirectory.mkdirs();

			FileOutputStream fos = new FileOutputStream(Config.getWorkPath() + "/webapps/logs/TR" + testRunNum
					+ "/checkprofile/" + checkProfileWithProj + "/" + profileName + ".result");

			// writeObject writes the whole list with its elements in one object stream.
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			oos.writeObject(checkRuleResultInstanceList);
			oos.flush();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "writeCheckRuleResult", "", "", "", e);
		}
	}

	// For each check profile, return the list of rules with their status after
	// executing checkRules
	private ArrayList<CheckRuleResultInstance> processCheckRule(ArrayList<CheckRuleInstance> arrListCheckRuleInstance) {

		// Runs are processed in the order current, baseline, previous, initial, then trend runs,
		// and the switch on i below depends on that order.
		ArrayList<Integer> testRunNumArr = createTestRunList();
		ArrayList<Integer> testRunIndexArr = createTestRunIdxList();

		int temptestRunNum = -1;
		int tbtrdIndex = -1;
		int max = -1;
		// In NDE mode only the four slots are evaluated; otherwise the four fixed runs and every
		// trend run.
		if (isNDE)
			max = testRunIndexArr.size();
		else
			max = testRunNumArr.size();
		ArrayList<CheckRuleResultInstance> arrListCheckRuleResultInstance = getCheckRuleResultInstanceList(
				arrListCheckRuleInstance);

		// Results are matched to rules by index j, so both lists keep the same order.
		for (int i = 0; i < max; i++) {
			// Time Based Test Run Data

			if (isNDE) {
				temptestRunNum = getTestRunNumber(testRunIndexArr.get(i));
				tbtrdIndex = testRunIndexArr.get(i);
			} else
				temptestRunNum = testRunNumArr.get(i);

			// A run of -1 gets placeholder values of -1 instead of an evaluation.
			if (temptestRunNum != -1) {
				if (debugLevel > 0)
					Log.debugLogAlways(className, "processCheckRule", "", "", "testruns: " + testRunNumArr.get(i));

				TimeBasedTestRunData tbtrd = getTimeBaseTestRunData(temptestRunNum, tbtrdIndex);

				// A run whose data cannot be loaded is skipped, and its results stay as they were.
				if (tbtrd == null) {
					Log.errorLog(className, "processCheckRule", "", "",
							"timeBasedTestRunData is null for test run number : " + testRunNum);
					continue;
				}

				for (int j = 0; j < arrListCheckRuleInstance.size(); j++) {
					CheckRuleInstance checkRule = arrListCheckRuleInstance.get(j);

					CheckRuleResultInstance checkRuleResult = arrListCheckRuleResultInstance.get(j);
					StringBuffer errorMessage = new StringBuffer();

					// Every rule is parsed again for every run; each parse adds a map to
					// expressionData.
					ArrayList<String> parsedData = getParsedExp(encodeSpecialChar(checkRule.getGraphDefinition()));
					ArrayList<String> exp = evaluateExpression(decodeSpecialChar(parsedData), errorMessage);

					if (debugLevel > 0)
						Log.debugLogAlways(className, "processCheckRule", "", "",
								"exp: " + exp + ", errMsg: " + errorMessage);

					// A rule that fails to parse leaves its result untouched for this run.
					if (exp != null && errorMessage.toString().trim().equals("")) {
						ResultValue resultValue = replaceVariableAndCreateExp(exp, tbtrd, expressionData.get(expressionData.size() - 1),
								checkRule.getExpectedResult());

						System.out.println("resutvalue getvalue....." + resultValue.getValue());
						Log.debugLogAlways(className, "processCheckRule", "", "",
								"value: " + resultValue.getValue() + " valueExp: " + resultValue.getValueExp());

						checkRuleResult.setGraphDetails(resultValue.getGraphsList());

						// Position 0 is the current run, 1 baseline, 2 previous, 3 initial and
						// from 4 on the trend runs.
						switch (i) {
						case 0: // current Test
							// The rule passes when the computed result equals the expected result,
							// true or false.
							if ((checkRule.getExpectedResult() && resultValue.getResult())
									|| (!checkRule.getExpectedResult() && !resultValue.getResult()))
								checkRuleResult.setStatus(true);
							else
								checkRuleResult.setStatus(false);

							checkRuleResult.setValue(resultValue.getValue());
							checkRuleResult.setExpressionValue(resultValue.getValueExp());

							checkRuleResult.setTransSuccPct(resultValue.getArrSuccessPct());
							// Failure names come from transStatus of the last series evaluated for
							// this rule on the current run.
							checkRuleResult.setFailureCode(transStatus.getFailure());
							checkRuleResult.setArrTrans(resultValue.getTransExecution());
							break;

						case 1: // Baseline Test

							checkRuleResult.setBaseLineArr(resultValue.getValue());
							checkRuleResult.setExpValForbaseLine(resultValue.getValueExp());
							checkRuleResult.setBaseLineTR(temptestRunNum);
							break;

						case 2: // Previous Test

							checkRuleResult.setPreviousTestRunArr(resultValue.getValue());
							checkRuleResult.setExpValForPreviousTest(resultValue.getValueExp());
							break;

						case 3: // Initial Test

							checkRuleResult.setInitialTestRunArr(resultValue.getValue());
							checkRuleResult.setExpValForInitialTest(resultValue.getValueExp());
							checkRuleResult.setInitialTR(temptestRunNum);
							break;

						default:
							// remaining test runs are the TREND results
							checkRuleResult.getExpValForTrendTest().add(resultValue.getValueExp());
							checkRuleResult.getTrendTestRunArr().add(resultValue.getValue());
							break;
						}

					}
				} // End of for Statement
			} else {
				// Placeholders are sized by the number of graph texts recorded for the current
				// run.
				for (int j = 0; j < arrListCheckRuleInstance.size(); j++) {
					CheckRuleResultInstance checkRuleResult = arrListCheckRuleResultInstance.get(j);

					double value = -1;

					ArrayList<Double> arr = new ArrayList<Double>();
					// Each placeholder value is -1, which marks the run as not available.
					for (int k = 0; k < checkRuleResult.getGraphDetails().size(); k++) {
						arr.add(value);
					}

					switch (i) {
					// -1 value is filled when the test run is not available
					case 1: // Baseline Test
						checkRuleResult.setBaseLineArr(arr);
						checkRuleResult.setExpValForbaseLine(value);
						checkRuleResult.setBaseLineTR(-1);
						break;

					case 2: // Previous Test
						checkRuleResult.setPreviousTestRunArr(arr);
						checkRuleResult.setExpValForPreviousTest(value);
						break;

					case 3: // Initial Test
						checkRuleResult.setInitialTestRunArr(arr);
						checkRuleResult.setExpValForInitialTest(value);
						checkRuleResult.setInitialTR(-1);
						break;

					default:
						break;

					}

				}
			}
		}

		return arrListCheckRuleResultInstance;
	}

	// Returns the testrun data based on the input TestRunNumber
	private TimeBasedTestRunData getTimeBaseTestRunData(int testRunNum, int tbtrdIndex) {
		try {
			TimeBasedTestRunData timeBasedTestRunData = null;
			ReportData reportData = null;

			// Any slot other than current, baseline and initial gets the previous-run data.
			if (isNDE) {
				if (tbtrdIndex == CURRENT_TBTRD_INDEX)
					return currentTBTRD;
				else if (tbtrdIndex == BASELINE_TBTRD_INDEX)
					return baseLineTBTRD;
				else if (tbtrdIndex == INITIAL_TBTRD_INDEX)
					return initialTBTRD;
				else
					return previousTBTRD;
			}

			else if (testRunNum == this.testRunNum) {
				// Each run number branch loads the data in the same way.
				reportData = new ReportData(testRunNum);
				reportData.reporting = true;
				GraphNames tempGraph = reportData.createGraphNamesObj();
				TestRunDataType trdType = new TestRunDataType(0, -1, -1, "NA", "NA", false, false);

				timeBasedTestRunData = reportData.getReqTimeBasedTestRunData(true, startTime,
						endTime, phaseName, -1, 1, true, tempGraph.getInterval(), 9,
						"netstorm", tempGraph.getGraphUniqueKeyDTO(), trdType);
			}

			else if (testRunNum == baseLineTestRunNum) {
				reportData = new ReportData(testRunNum);
				reportData.reporting = true;
				GraphNames tempGraph = reportData.createGraphNamesObj();
				TestRunDataType trdType = new TestRunDataType(0, -1, -1, "NA", "NA", false, false);

				timeBasedTestRunData = reportData.getReqTimeBasedTestRunData(true, startTime,
						endTime, phaseName, -1, 1, true, tempGraph.getInterval(), 9,
						"netstorm", tempGraph.getGraphUniqueKeyDTO(), trdType);

			}

			else if (testRunNum == initialTestRunNum) {
				reportData = new ReportData(testRunNum);
				reportData.reporting = true;
				GraphNames tempGraph = reportData.createGraphNamesObj();
				TestRunDataType trdType = new TestRunDataType(0, -1, -1, "NA", "NA", false, false);

				timeBasedTestRunData = reportData.getReqTimeBasedTestRunData(true, startTime,
						endTime, phaseName, -1, 1, true, tempGraph.getInterval(), 9,
						"netstorm", tempGraph.getGraphUniqueKeyDTO(), trdType);

			}

			else if (testRunNum == previousTestRunNum) {
				reportData = new ReportData(testRunNum);
				reportData.reporting = true;
				GraphNames tempGraph = reportData.createGraphNamesObj();
				TestRunDataType trdType = new TestRunDataType(0, -1, -1, "NA", "NA", false, false);

				timeBasedTestRunData = reportData.getReqTimeBasedTestRunData(true, startTime,
						endTime, phaseName, -1, 1, true, tempGraph.getInterval(), 9,
						"netstorm", tempGraph.getGraphUniqueKeyDTO(), trdType);

			} else {
				reportData = new ReportData(testRunNum);
				reportData.reporting = true;
				GraphNames tempGraph = reportData.createGraphNamesObj();
				TestRunDataType trdType = new TestRunDataType(0, -1, -1, "NA", "NA", false, false);

				timeBasedTestRunData = reportData.getReqTimeBasedTestRunData(true, startTime,
						endTime, phaseName, -1, 1, true, tempGraph.getInterval(), 9,
						"netstorm", tempGraph.getGraphUniqueKeyDTO(), trdType);

			}
			return timeBasedTestRunData;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getTimeBaseTestRunData", "", "", "Exception - ", e);
			return null;
		}
	}

	/**
	 * Gives the run number of a slot; any slot other than current, baseline and initial gives the
	 * previous run.
	 */
	private int getTestRunNumber(int tbtrdIndex) {
		if (tbtrdIndex == CURRENT_TBTRD_INDEX)
			return testRunNum;
		else if (tbtrdIndex == BASELINE_TBTRD_INDEX)
			return baseLineTestRunNum;
		else if (tbtrdIndex == INITIAL_TBTRD_INDEX)
			return initialTestRunNum;
		else
			return previousTestRunNum;
	}

	/**
	 * Slot order matches the run order of createTestRunList, so position 2 is the previous run and
	 * 3 the initial run in both modes.
	 */
	private ArrayList<Integer> createTestRunIdxList() {
		try {
			ArrayList<Integer> testRunIndexes = new ArrayList<Integer>();

			testRunIndexes.add(CURRENT_TBTRD_INDEX);
			testRunIndexes.add(BASELINE_TBTRD_INDEX);
			testRunIndexes.add(PREVIOUS_TBTRD_INDEX);
			testRunIndexes.add(INITIAL_TBTRD_INDEX);

			return testRunIndexes;
		} catch (Exception e) {
			Log.stackTraceLog(className, "createTestRunIdxList", "", "", "Exception - ", e);
			return null;
		}

	}

	/**
	 * One result per rule in the same order, carrying the rule's name, description, vector,
	 * condition, type, production and stress values.
	 */
	private ArrayList<CheckRuleResultInstance> getCheckRuleResultInstanceList(
			ArrayList<CheckRuleInstance> arrListCheckRuleInstance) {
		Log.debugLogAlways(className, "getCheckRuleResultInstanceList", "method called", "", "");
		ArrayList<CheckRuleResultInstance> arrListCheckRuleResultInstance = new ArrayList<CheckRuleResultInstance>();

		for (int i = 0; i < arrListCheckRuleInstance.size(); i++) {
			CheckRuleResultInstance checkRuleResultInstance = new CheckRuleResultInstance();
			CheckRuleInstance checkRuleInstance = arrListCheckRuleInstance.get(i);

			checkRuleResultInstance.setRuleName(checkRuleInstance.getRuleName());
			checkRuleResultInstance.setMessage(checkRuleInstance.getRuleDescription());
			checkRuleResultInstance.setVectorName(checkRuleInstance.getVectorName());
			checkRuleResultInstance.setCondition(checkRuleInstance.getGraphDefinition());
			checkRuleResultInstance.setRuleType(checkRuleInstance.getRuleType());

			checkRuleResultInstance.setDisplayName(checkRuleInstance.getRuleDescription());

			checkRuleResultInstance.setProductionVal(checkRuleInstance.getProductionValue());
			checkRuleResultInstance.setStressVal(checkRuleInstance.getStressValue());
			arrListCheckRuleResultInstance.add(checkRuleResultInstance);

		}

		return arrListCheckRuleResultInstance;
	}

	// returns the number of testRun
	private ArrayList<Integer> createTestRunList() {
		// Absent runs stay in the list as -1 so trend runs always start at position 4.
		Log.debugLogAlways(className, "createTestRunList", "", "",
				"Method called. baseLineTestRunNum" + baseLineTestRunNum);

		ArrayList<Integer> testRunNumArr = new ArrayList<Integer>();

		testRunNumArr.add(testRunNum);

		testRunNumArr.add(baseLineTestRunNum);
		testRunNumArr.add(previousTestRunNum);
		testRunNumArr.add(initialTestRunNum);

		// Trend runs follow in the order of trendTestRunNumArr.
		testRunNumArr.addAll(trendTestRunNumArr.keySet());

		return testRunNumArr;
	}

	/**
	 * Builds and evaluates the rules of one profile and writes its results; the profile name may
	 * carry a project/subProject prefix, which becomes the result folder, or default/default
	 * without one.
	 */
	private ArrayList<CheckRuleResultInstance> evaluateProfileRuleForTestSuite(String checkProfileName) {
		Log.debugLogAlways(className, "evaluateProfileRuleForTestSuite", "", "", "method called for profileName: " + checkProfileName);

		ArrayList<CheckRuleInstance> arrListCheckRuleInstance = createCheckRuleArray(checkProfileName);
		// Cleared after the rules are built and before evaluation, so maps from an earlier profile
		// are not read.
		expressionData.clear();

		ArrayList<CheckRuleResultInstance> arrListCheckRuleResultInstance = processCheckRule(arrListCheckRuleInstance);

		int index = checkProfileName.lastIndexOf("/");
		String checkProfileWithProj = "default/default";
		if (index >= 0) {
			checkProfileWithProj = checkProfileName.substring(0, index);
		}

		// Only the file name part names the result file.
		checkProfileName = checkProfileName.substring(index + 1);

		Log.debugLogAlways(className, "evaluateProfileRuleForTestSuite", "", "projectSubproject: " + checkProfileWithProj, "profileName: " + checkProfileName);
		writeCheckRuleResult(arrListCheckRuleResultInstance, checkProfileWithProj, checkProfileName);

		return arrListCheckRuleResultInstance;
	}

	/**
	 * Non-NDE run as used by main.
	 */
	public void evaluateCheckRulesUsingCheckStatusProfile() {
		evaluateCheckRulesUsingCheckStatusProfile(false);
	}

	/**
	 * Full evaluation: gather profile names, load run data, evaluate every profile, look up
	 * versions, write the test case description, optionally split results by group, and build the
	 * report whose JSON and exit status are kept; any error is printed and logged without a
	 * report.
	 */
	public void evaluateCheckRulesUsingCheckStatusProfile(boolean isNDE) {
		int status = -1;
		Log.debugLogAlways(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "", "method called");

		try {
			ArrayList<String> checkProfileTestcaseNames = new ArrayList<String>();

			// Must be set before the data loading and processCheckRule, which both switch on it.
			this.isNDE = isNDE;

			if (!isNDE) {

				// reading all check profiles & scenarios (in case of extended
				// check profile) available in the file & storing them here
				checkProfileTestcaseNames = readCheckStatusProfile(checkStatusFile);
			} else {
				// Add the NDE Check Profile into the List
				checkProfileTestcaseNames.add(checkStatusFileNDE);
			}

			Log.debugLogAlways(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "", "testRunNum =" + testRunNum);

			// The status file is read before init, so its run number lines take effect in init.
			if (isNDE)
				createTBTRDForGraphs();
			else
				init(testRunNum, baseLineTestRunNum, previousTestRunNum, initialTestRunNum, phaseName, startTime,
						endTime);

			// iterating in loop till last check profile/extended check profile
			for (int k = 0; k < checkProfileTestcaseNames.size(); k++) {
				// Results of every profile are added to one shared list in profile order.
				ArrayList<CheckRuleResultInstance> profileResultList = evaluateProfileRuleForTestSuite(
						checkProfileTestcaseNames.get(k));

				this.arrListCheckRuleResultInstance.addAll(profileResultList);
			}

			// A configured controller address replaces the given IP.
			String controllerIpPort = Config.getValue("controller.Ip.Port");

			if ((controllerIpPort != null) && (!controllerIpPort.equals(""))) {
				if (!ipAddress.equals(controllerIpPort)) {
					ipAddress = controllerIpPort;
				}
			}

			if (!isNDE) {
				// serverName defaults to an empty string, which passes this check, so the version
				// commands run unless the status file sets SERVER_NAME NA.
				if ((baseLineTestRunNum != 0) && ((serverName != null)) && (!serverName.trim().equals("NA"))) {
					baseLineWarVersion = executeMethodBaseLine(baseLineTestRunNum);
				}

				// executeCommand also saves the current version into the run folder, where a later
				// run using this one as baseline reads it.
				if ((serverName != null) && (!serverName.trim().equals("NA"))) {
					serverVersion = executeCommand();
				} else {
					serverVersion = "NA";
				}

				if ((strReleaseVersion != null) && (!strReleaseVersion.trim().equals("NA"))) {
					releaseVersion = getReleaseVersion();
				} else {
					releaseVersion = "NA";
				}

				if ((baseLineTestRunNum != 0) && ((serverName != null)) && (!serverName.trim().equals("NA"))) {
					baseLineReleaseVersion = getReleaseVersionForBaseLine(baseLineTestRunNum);
				}
			}

			// The description is written only for separate test runs.
			if (!isNDE)
				writeTestCaseDescription();

			HashMap<String, ArrayList<CheckRuleResultInstance>> hmvalidationRuleResultGroupWise = new HashMap<String, ArrayList<CheckRuleResultInstance>>();
			// Grouping depends on the text between the first "(" and the next ")" of each
			// condition, split at dots into group, graph and vector.
			if (cicdFormatKeyword == 1) {

				Log.debugLogAlways(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "", "cicdFormatKeyword ="
						+ cicdFormatKeyword);
				String groupName = "";
				for (int i = 0; i < arrListCheckRuleResultInstance.size(); i++) {

					// Example: "Avg(102.1.Login)>5" gives group "102" and vector "Login"; a
					// condition without a "(" throws and ends the evaluation in the catch.
					String arr[] = arrListCheckRuleResultInstance.get(i).getCondition().split("\\(")[1].split("\\)")[0]
							.split("\\.");
					String grpId = arr[0];
					String vectorName = arr[2];

					Log.debugLogAlways(className, "checkprofile", "", "", "grpid..." + grpId);

					// Group 102 goes to the transaction list; other groups with a named vector are
					// grouped by group name, and the rest are scalar.
					if (grpId.equals("102"))
						transactionGrp.add(arrListCheckRuleResultInstance.get(i));
					else if (!(vectorName.equals("NA"))) {
						vectorGrp.add(arrListCheckRuleResultInstance.get(i));

						GraphNames graphNames = new ReportData(testRunNum).createGraphNamesObj();
						groupName = graphNames.getGroupNameByGroupId(Integer.parseInt(grpId));

						CheckRuleResultInstance checkInstance = arrListCheckRuleResultInstance.get(i);
						ArrayList<CheckRuleResultInstance> al = new ArrayList<CheckRuleResultInstance>();
						// A new list is created the first time a group name is seen; later rules
						// of that group are added to it.
						if (hmvalidationRuleResultGroupWise.isEmpty()) {
							al.add(checkInstance);
							hmvalidationRuleResultGroupWise.put(groupName, al);
						} else {
							if (hmvalidationRuleResultGroupWise.containsKey(groupName)) {
								hmvalidationRuleResultGroupWise.get(groupName).add(checkInstance);
							} else {
								al.add(checkInstance);
								hmvalidationRuleResultGroupWise.put(groupName, al);

							}
						}
					} else
						scalarGrp.add(arrListCheckRuleResultInstance.get(i));
				}
			}
			// Both thresholds are parsed as integers here; an empty or non-numeric value throws
			// and ends the evaluation without a report.
			CheckProfileHTML checkProfileHTML = new CheckProfileHTML(testRunNum + "", baseLineTestRunNum + "",
					initialTestRunNum + "", previousTestRunNum + "", checkStatusFile + "", Integer.parseInt(normalThreshold), Integer.parseInt(criticalThreshold), failPercentage,
					ipAddress, arrListCheckRuleResultInstance, trendTestRunNumArr, testNameOfCurrentTest,
					testNameOfBaseLine, slValue, rangeThreshold, failValue, successCol, serverVersion,
					baseLineWarVersion, releaseVersion, baseLineReleaseVersion, trendTR, trendDateTime, trendEnvName,
					curStartTime, curEndTime, checkStatusFileNDE, currentTBTRD, baseLineTBTRD, transactionGrp, hmvalidationRuleResultGroupWise, scalarGrp,
					cicdFormatKeyword);

			// The JSON and exit status are read after the report object is built.
			reportJSONData = checkProfileHTML.getJSONReportData();
			status = checkProfileHTML.getExitStaus();
			Log.debugLogAlways(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "", "status = " + status);
			System.out.println(checkProfileHTML.getHtmlLink());

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.stackTraceLog(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "", "Exception - ", ex);
		}
	}

	/**
	 * Splits a rule line into columns at single pipes; without "||" the line is split plainly, and
	 * with it a pipe next to another pipe stays in the value, e.g. "Rule|1|a||b|x" gives Rule, 1,
	 * a||b and x.
	 */
	public static String[] convertStringToArrayByPipeSeparator(String tempRecord) {
		ArrayList<String> arrRecord = new ArrayList<String>();
		try {
			Log.debugLogAlways(className, "convertStringToArrayByPipeSeparator", "", "",
					"Method Called tempRecord = " + tempRecord);

			// Lines without a double pipe take the plain split.
			if (tempRecord.indexOf("||") == -1) {
				String arrRec[] = rptUtilsBean.strToArrayData(tempRecord, "|");

				return arrRec;
			}

			// a single '|' separates fields, '||' is kept as part of the value
			String val = "";
			// Characters are gathered into a value until a lone pipe closes it; the last value is
			// closed by the last character.
			for (int i = 0; i < tempRecord.length(); i++) {
				char ch = tempRecord.charAt(i);

				// A pipe at the end or next to another pipe is kept as part of the value.
				if (ch == '|') {
					if ((i == tempRecord.length() - 1) || (tempRecord.charAt(i + 1) == '|')
							|| (tempRecord.charAt(i - 1) == '|')) {
						val += ch;
					} else {
						arrRecord.add(val);
						val = "";
					}
				} else {
					val += ch;
					if (i == tempRecord.length() - 1) {
						arrRecord.add(val);
						val = "";
					}
				}

			}

		} catch (Exception ex) {
			Log.stackTraceLog(className, "convertStringToArrayByPipeSeparator", "", "", "Exception - ", ex);
			String arrRec[] = rptUtilsBean.strToArrayData(tempRecord, "|");
			return arrRec;
		}

		// Any error in the character walk falls back to the plain split in the catch.
		return rptUtilsBean.convertArrayListToStrArray(arrRecord);
	}

	/**
	 * Splits a rule condition at && and then at ||, e.g. "A && B || C" gives A, B and C; the
	 * operators are dropped, and null or blank input gives null.
	 */
	public static String[] convertStringToArray(String tempRecord) {
		try {
			Log.debugLogAlways(className, "convertStringToArray", "", "", "Method Called, tempRecord = " + tempRecord);

			if ((tempRecord == null) || (tempRecord.trim().length() == 0))
				return null;

			// With only || the parts are not trimmed; with && every part is trimmed.
			if (tempRecord.indexOf("&&") == -1) {
				if (tempRecord.indexOf("||") == -1) {
					return new String[] { tempRecord };
				} else {
					return rptUtilsBean.strToArrayData(tempRecord, "||");
				}
			}

			// Each && part is split again at ||.
			String arrRec[] = rptUtilsBean.strToArrayData(tempRecord, "&&");
			ArrayList<String> arrList = new ArrayList<String>();
			for (int i = 0; i < arrRec.length; i++) {
				String arr3[] = rptUtilsBean.strToArrayData(arrRec[i], "||");
				for (int j = 0; j < arr3.length; j++)
					arrList.add(arr3[j].trim());
			}

			return rptUtilsBean.convertArrayListToStrArray(arrList);
		} catch (Exception ex) {
			Log.stackTraceLog(className, "convertStringToArray", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Appends the raw rule line to the current run's TestRule.data; each evaluation appends again,
	 * so the file keeps lines from every evaluation of that run.
	 */
	private void checkRule(String line) {
		Log.debugLogAlways(className, "checkRule", "", "", "Test Run Num =" + testRunNum + " , Rule Line = " + line);
		File rule = new File(Config.getWorkPath() + "/logs/TR" + testRunNum + "/TestRule.data");
		FileWriter fileWriter;
		try {
			// The writer opens in append mode and creates the file when missing.
			fileWriter = new FileWriter(rule, true);
			BufferedWriter buffer = new BufferedWriter(fileWriter);
			buffer.write(line + "\n");
			buffer.close();
		} catch (Exception e) {
			Log.stackTraceLog(className, "checkRule", "", "", "Exception - ", e);
		}

	}

	/**
	 * Computes the success percentage and failure names of one transaction series from the current
	 * run's data, per group: 102 compares counts of graphs 1 and 7, 6 the last samples of graphs 5
	 * and 6, 10245 total minus failures of graphs 7 and 8, 103 the last samples of graphs 1 and 2;
	 * any error gives an empty TransactionStatus.
	 */
	private TransactionStatus getTransData(String groupId, String graphId, String vecName, GraphStats gs, TimeBasedTestRunData testRunData) {

		double transactionTotal = 0;
		double transactionSuccess = 0;
		double successData = 0.0;
		double transPct = 0.0;

		ArrayList<Double> arr = new ArrayList<Double>();
		StringBuilder strBuilderFailure = null;

		int grpId = 0;
		try {
			grpId = Integer.parseInt(groupId);
		} catch (NumberFormatException e) {
			Log.errorLog(className, "getTransData", "", "", "Exception while getting group id - " + e);
		}

		Log.debugLogAlways(className, "getTransData", "", "", "groupId =" + groupId + "  ,vecName =" + vecName);
		try {
			// Vector "All" is handled in the else branch, with one percentage per vector.
			if (!vecName.equals("All")) {

				// transStatus must be set by the caller before this method runs, since the results
				// are written into it.
				if ((grpId != 0) && (grpId == GROUPID_TRANSACTION_STATS)) {
					GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTION_STATS,
							GRAPHID_TRANSACTION_TIME, vecName, currentTBTRD.getGraphNamesObj());
					GraphStats txnGraphStats = currentTBTRD
							.getGraphStatByGraphUniqueKeyDTO(dtoVal);
					transactionTotal = txnGraphStats.getCount();

					// for Transaction Successful Pct.
					dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTION_STATS,
							GRAPHID_TRANSACTION_SUCCESS_STATS, vecName, currentTBTRD.getGraphNamesObj());

					GraphStats txnSuccessGraphStats = currentTBTRD
							.getGraphStatByGraphUniqueKeyDTO(dtoVal);

					transactionSuccess = txnSuccessGraphStats.getCount();

				} else if ((grpId != 0) && (grpId == GROUPID_TRANSACTIONS)) {
					// Totals and successes here come from the last sample, not the sample count.
					GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTIONS,
							GRAPHID_TRANSACTION_TOTAL, vecName, currentTBTRD.getGraphNamesObj());

					GraphStats txnGraphStats = currentTBTRD
							.getGraphStatByGraphUniqueKeyDTO(dtoVal);

					transactionTotal = txnGraphStats.getLastSample();

					dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTIONS, GRAPHID_TRANSACTIONS_SUCCESS,
							vecName, currentTBTRD.getGraphNamesObj());

					GraphStats txnSuccessGraphStats = currentTBTRD
							.getGraphStatByGraphUniqueKeyDTO(dtoVal);

					transactionSuccess = txnSuccessGraphStats.getLastSample();

				} else if ((grpId != 0) && (grpId == GROUPID_BUSINESS_TRANSACTION)) {
					// Success is derived as total minus the failure count.
					GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(GROUPID_BUSINESS_TRANSACTION, GRAPHID_BT_TOTAL,
							vecName, currentTBTRD.getGraphNamesObj());

					GraphStats txnGraphStats = currentTBTRD
							.getGraphStatByGraphUniqueKeyDTO(dtoVal);
					transactionTotal = txnGraphStats.getCount();

					dtoVal = new GraphUniqueKeyDTO(GROUPID_BUSINESS_TRANSACTION, GRAPHID_BT_FAIL, vecName, currentTBTRD.getGraphNamesObj());

					GraphStats txnSuccessGraphStats = currentTBTRD
							.getGraphStatByGraphUniqueKeyDTO(dtoVal);
					transactionSuccess = transactionTotal - txnSuccessGraphStats.getCount();

				} else if ((grpId != 0) && (grpId == GROUPID_TRANSACTION_CUMULATIVE_STATS)) {
					// For a single vector this group reads from the data passed in; every other
					// lookup in this method uses currentTBTRD.
					GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(
							GROUPID_TRANSACTION_CUMULATIVE_STATS, GRAPHID_TRANSACTION_CUMULATIVE_TOTAL, vecName,
							currentTBTRD.getGraphNamesObj());

					GraphStats tempTransactionVal = testRunData.getGraphStatByGraphUniqueKeyDTO(dtoVal);

					transactionTotal = tempTransactionVal.getLastSample();

					dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTION_CUMULATIVE_STATS,
							GRAPHID_TRANSACTION_CUMULATIVE_SUCCES, vecName, currentTBTRD.getGraphNamesObj());
					GraphStats tempSuccessfulPctVal = testRunData.getGraphStatByGraphUniqueKeyDTO(dtoVal);
					transactionSuccess = tempSuccessfulPctVal.getLastSample();
				}

				// Example: total 200 and success 190 give 95.0; a total of 0 gives 0.0.
				if (transactionTotal != 0) {
					transPct = (transactionSuccess / transactionTotal) * 100;
				} else {
					transPct = successData * 100;
				}

				// The percentage is rounded to three decimals.
				transPct = rptUtilsBean.convNumberTo3DigitDecimal(transPct);

				transStatus.setSuccessPct(transPct);
				Log.debugLogAlways(className, "getTransData", "", "", "totalTransaction =" + transactionTotal
						+ " , totalSuccess =" + transactionSuccess + ", successPct = " + transPct);
				Log.debugLogAlways(className, "getTransData", "", "", "errValue.length =" + errValue.length);

				// Failure names are looked up only when the error code table has entries.
				if ((errValue != null) && (errValue.length > 0)) {
					strBuilderFailure = getFailureType(vecName);
				}

				Log.debugLogAlways(className, "getTransData", "", "", ",strBuilderFailure = " + strBuilderFailure);
				transStatus.setFailure(strBuilderFailure);

				return transStatus;
			} else { // for all vector name
				// Vector names come from the graph of the passed data.
				String vecNames[] = testRunData.getGraphNamesObj().getNameOfIndicesByGroupIdAndGraphId(
						Integer.parseInt(groupId), Integer.parseInt(graphId));
				if ((vecNames == null) || (vecNames.length == 0))
					Log.debugLogAlways(className, "getTransData", "", "", "Length of vector name is null");
				for (int i = 0; (vecNames != null) && (i < vecNames.length); i++) {
					if ((grpId != 0) && (grpId == GROUPID_TRANSACTION_STATS)) {
						GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(
								GROUPID_TRANSACTION_STATS, GRAPHID_TRANSACTION_TIME, vecNames[i], currentTBTRD.getGraphNamesObj());
						GraphStats txnGraphStats = currentTBTRD
								.getGraphStatByGraphUniqueKeyDTO(dtoVal);
						transactionTotal = txnGraphStats.getCount();

						// for Transaction Successful Pct.
						dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTION_STATS,
								GRAPHID_TRANSACTION_SUCCESS_STATS, vecNames[i], currentTBTRD.getGraphNamesObj());
						GraphStats txnSuccFail = currentTBTRD
								.getGraphStatByGraphUniqueKeyDTO(dtoVal);
						transactionSuccess = txnSuccFail.getCount();

					} else if ((grpId != 0) && (grpId == GROUPID_TRANSACTIONS)) {
						GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTIONS,
								GRAPHID_TRANSACTION_TOTAL, vecNames[i], currentTBTRD.getGraphNamesObj());

						GraphStats txnGraphStats = currentTBTRD
								.getGraphStatByGraphUniqueKeyDTO(dtoVal);

						transactionTotal = txnGraphStats.getLastSample();

						dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTIONS,
								GRAPHID_TRANSACTIONS_SUCCESS, vecNames[i], currentTBTRD.getGraphNamesObj());
						GraphStats txnSuccessGraphStats = currentTBTRD
								.getGraphStatByGraphUniqueKeyDTO(dtoVal);
						transactionSuccess = txnSuccessGraphStats.getLastSample();

					} else if ((grpId != 0) && (grpId == GROUPID_BUSINESS_TRANSACTION)) {
						GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(GROUPID_BUSINESS_TRANSACTION,
								GRAPHID_BT_TOTAL, vecNames[i], currentTBTRD.getGraphNamesObj());

						GraphStats txnGraphStats = currentTBTRD
								.getGraphStatByGraphUniqueKeyDTO(dtoVal);
						transactionTotal = txnGraphStats.getCount();

						dtoVal = new GraphUniqueKeyDTO(GROUPID_BUSINESS_TRANSACTION, GRAPHID_BT_FAIL, vecNames[i], currentTBTRD.getGraphNamesObj());

						GraphStats txnSuccessGraphStats = currentTBTRD
								.getGraphStatByGraphUniqueKeyDTO(dtoVal);
						transactionSuccess = transactionTotal - txnSuccessGraphStats.getCount();

					} else if ((grpId != 0) && (grpId == GROUPID_TRANSACTION_CUMULATIVE_STATS)) {
						GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(
								GROUPID_TRANSACTION_CUMULATIVE_STATS, GRAPHID_TRANSACTION_CUMULATIVE_TOTAL, vecNames[i], currentTBTRD.getGraphNamesObj());

						GraphStats tempTransactionVal = currentTBTRD.getGraphStatByGraphUniqueKeyDTO(dtoVal);

						transactionTotal = tempTransactionVal.getLastSample();

						dtoVal = new GraphUniqueKeyDTO(GROUPID_TRANSACTION_CUMULATIVE_STATS,
								GRAPHID_TRANSACTION_CUMULATIVE_SUCCES, vecNames[i], currentTBTRD.getGraphNamesObj());
						GraphStats tempSuccessfulPctVal = currentTBTRD
								.getGraphStatByGraphUniqueKeyDTO(dtoVal);
						transactionSuccess = tempSuccessfulPctVal.getLastSample();
					}

					// Each vector's percentage is added to the list in vector order.
					transPct = rptUtilsBean.convNumberTo3DigitDecimal((transactionSuccess / transactionTotal) * 100);
					arr.add(transPct);
					if ((errValue != null) && (errValue.length > 0)) {
						StringBuilder vecFailure = getFailureType(vecNames[i]);
						// The builder starts with the first vector's failures; a comma is added
						// only when both the text so far and the new part are non-empty.
						if (strBuilderFailure == null)
							strBuilderFailure = new StringBuilder();
						else if ((strBuilderFailure.length() > 0) && (vecFailure.length() > 0))
							strBuilderFailure.append(",");
						strBuilderFailure.append(vecFailure);
					}
				}
				transStatus.setArrSuccessPct(arr);
				transStatus.setFailure(strBuilderFailure);
				Log.debugLogAlways(className, "getTransData", "", "", "for All vector name , successPct=" + transPct);
				return transStatus;
			}// end for All vector
		} catch (Exception ex) {
			Log.errorLog(className, "getTransData", "", "", "Exception-" + ex);
		}

		return new TransactionStatus();
	}

	/**
	 * Loads the error code table of a run with nsi_db_get_tr_error_codes; output whose last line
	 * starts with "ERROR" gives an empty table, and the result is never null.
	 */
	public String[][] getErrorCodesValues(int testRunNum) {
		Log.debugLogAlways(className, "getErrorCodesValues", "", "", "testRunNumber = " + testRunNum);
		String[][] arrDataValues = null;
		strCmdName = "nsi_db_get_tr_error_codes";
		strCmdArgs = " --testrun " + testRunNum + " --object " + 2;

		// The shared command fields and executor are reused, replacing the previous command.
		Vector vecCmdOutput = cmdExec.getResultByCommand(strCmdName, strCmdArgs, 0, "netstorm", "root");

		// Only the last output line is checked for an error.
		if ((vecCmdOutput.size() > 0) && (((String) (vecCmdOutput.lastElement())).startsWith("ERROR"))) {
			Log.errorLog(className, "getErrorCodesValues", "", "", "vecCmdOutput = " + vecCmdOutput);
		} else {
			arrDataValues = rptUtilsBean.getRecFlds(vecCmdOutput, "", "", "-");
		}

		// An empty 0 by 0 table lets callers read length without a null check.
		if (arrDataValues == null) {
			arrDataValues = new String[0][0];
		}
		Log.debugLogAlways(className, "getErrorCodesValues", "", "", "arrDataValues =" + arrDataValues.length);

		return arrDataValues;
	}

	/**
	 * Lists the failure names of one transaction: each failure code row is matched against column
	 * 1 of errValue and the name in column 2 is appended, comma-separated; example: codes 12 and
	 * 15 named Timeout and Reset give "Timeout,Reset".
	 */
	public StringBuilder getFailureType(String vecName) {
		Log.debugLogAlways(className, "getFailureType", "", "", "vecName =" + vecName);
		String[][] arrDataValues = null;
		StringBuilder strBuilderFailure = new StringBuilder();
		strCmdName = "nsi_db_get_failure_data";
		// Uses the current run number, object type 2 and status -1, with the vector as transaction
		// name.
		strCmdArgs = " --testrun " + testRunNum + " --object " + 2 + " --status " + (-1) + " --trans " + vecName;

		Vector vecCmdOutput = cmdExec.getResultByCommand(strCmdName, strCmdArgs, 0, "netstorm", "root");
		if ((vecCmdOutput.size() > 0) && (((String) (vecCmdOutput.lastElement())).startsWith("ERROR"))) {
			Log.errorLog(className, "getFailureType", "", "", "vecCmdOutput = " + vecCmdOutput);
		} else {
			arrDataValues = rptUtilsBean.getRecFlds(vecCmdOutput, "", "", "-");
		}

		if (arrDataValues == null) {
			arrDataValues = new String[0][0];
		}

		// Rows are read until one whose first column is "0".
		for (int i = 0; (i < arrDataValues.length) && (!arrDataValues[i][0].equals("0")); i++) {
			String temp = arrDataValues[i][0];
			// errValue must already be loaded by getErrorCodesValues.
			for (int j = 0; j < errValue.length; j++) {
				if (temp.equals(errValue[j][1])) {
					if (strBuilderFailure.length() > 0)
						strBuilderFailure.append(",");
					strBuilderFailure.append(errValue[j][2]);
					if (debugLevel > 0)
						Log.debugLog(className, "getFailureType", "", "", "strBuilderFailure =" + strBuilderFailure);

				}
			}
		}
		return strBuilderFailure;
	}

	// Returns NaN when the vector name is All
	private double getUnexecutedTransc(String groupId, String graphId, String vecName, GraphStats gs, TimeBasedTestRunData testRunData) {
		// Graph id used for the count lookup in the same group.
		int var = 1;
		try {
			double transAvgData = Double.NaN;

			if (debugLevel > 0)
				Log.debugLog(className, "getUnexecutedTransc", "", "",
						", groupId = " + groupId + ", graphId = " + graphId + ", vecName = " + vecName);

			// For "All" the result is NaN; for "NA" the count comes from the same lookup as a
			// named vector.
			if (vecName.equals("All") || vecName.equals("NA")) {
				if (vecName.equals("NA")) {
					Log.debugLogAlways(className, "getUnexecutedTransc", "", "", "if vector name is NA");

					// When the series is not already graph 1, the count is read from graph 1 of
					// the same group; otherwise the given statistics are used.
					if (!graphId.equals("1")) {
						GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(Integer.parseInt(groupId), var, vecName, testRunData.getGraphNamesObj());
						GraphStats txnGraphStats = testRunData.getGraphStatByGraphUniqueKeyDTO(dtoVal);
						transAvgData = txnGraphStats.getCount();

					} else {
						transAvgData = gs.getCount();

					}

					// Empty or NaN counts become NaN, and the value is rounded to three decimals.
					if (TimeBasedDataUtils.isEmptyORNaNSample(transAvgData))
						transAvgData = Double.NaN;

					return rptUtilsBean.convNumberTo3DigitDecimal(transAvgData);

				} else
					return transAvgData;
			}

			// A named vector follows the same rule as "NA" above.
			if (!graphId.equals("1")) {

				GraphUniqueKeyDTO dtoVal = new GraphUniqueKeyDTO(Integer.parseInt(groupId), var, vecName, testRunData.getGraphNamesObj());
				GraphStats txnGraphStats = testRunData.getGraphStatByGraphUniqueKeyDTO(dtoVal);
				transAvgData = txnGraphStats.getCount();

			} else {
				transAvgData = gs.getCount();
			}

			if (debugLevel > 0)
				Log.debugLog(className, "getUnexecutedTransc", "", "", "transAvgData =" + transAvgData);
			if (TimeBasedDataUtils.isEmptyORNaNSample(transAvgData))
				transAvgData = Double.NaN;

			return rptUtilsBean.convNumberTo3DigitDecimal(transAvgData);

		} catch (Exception e) {
			Log.errorLog(className, "getUnexecutedTransc", "", "", "Exception - " + e);
			return Double.NaN;
		}
	}

	/**
	 * Reads the version text saved in the baseline run's WarVersion.text, one line per line;
	 * returns "NA" when the file does not exist.
	 */
	private String executeMethodBaseLine(int baseLineTestRunNum) {
		Log.debugLogAlways(className, "executeMathedBaseLine", "", "",
				"serverName =" + serverName + " , serverPath =" + serverPath);
		String line = " ";
		String text = " ";
		StringBuffer output = new StringBuffer();

		try {

			// The file exists only if executeCommand ran while the baseline run was the current
			// run.
			File file = new File(Config.getWorkPath() + "/logs/TR" + baseLineTestRunNum + "/" + "WarVersion.text");

			if (file.exists()) {
				FileReader fileReader = new FileReader(file);
				BufferedReader bufferedReader = new BufferedReader(fileReader);
				while ((line = bufferedReader.readLine()) != null) {
					output.append(line);
					output.append("\n");

				}
				fileReader.close();
				text = output.toString();
			} else {
				text = "NA";
			}

			Log.debugLogAlways(className, "executeMathedBaseLine", "", "", "line = " + line + "output =" + line);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Same as executeMethodBaseLine but for ReleaseVersion.text, which getReleaseVersion writes.
	 */
	private String getReleaseVersionForBaseLine(int baseLineTestRunNum) {

		Log.debugLogAlways(className, "getReleaseVersionForBaseLine", "", "",
				"strReleaseVersion =" + strReleaseVersion);

		String line = " ";
		String text = " ";
		StringBuffer output = new StringBuffer();

		try {

			File file = new File(
					Config.getWorkPath() + "/logs/TR" + baseLineTestRunNum + "/" + "ReleaseVersion.text");

			if (file.exists()) {
				FileReader fileReader = new FileReader(file);
				BufferedReader bufferedReader = new BufferedReader(fileReader);
				while ((line = bufferedReader.readLine()) != null) {
					output.append(line);
					output.append("\n");

				}
				fileReader.close();
				text = output.toString();
			} else {
				text = "NA";
			}

			Log.debugLogAlways(className, "getReleaseVersionForBaseLine", "", "", "line = " + line + "output =" + line);

		} catch (Exception e) {

			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Runs war_version with the server name and path, returns its standard output and saves it to
	 * the current run's WarVersion.text.
	 */
	private String executeCommand() {
		Log.debugLogAlways(className, "executeCommand", "", "", "serverName =" + serverName + " , serverPath ="
				+ serverPath);
		String line = "";
		StringBuffer output = new StringBuffer();

		try {

			// The command string is split on spaces by Runtime.exec, so a name or path containing
			// spaces becomes several arguments.
			Process p = Runtime.getRuntime().exec("war_version " + serverName + " " + serverPath);

			// Output is read only after the process has exited.
			p.waitFor();

			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

			String line1 = "";
			while ((line1 = reader.readLine()) != null) {
				output.append(line1 + "\n");
			}

			line = null;
			// The saved file is what executeMethodBaseLine reads when this run is later used as
			// baseline.
			BufferedWriter buffer = new BufferedWriter(
					new FileWriter(Config.getWorkPath() + "/logs/TR" + testRunNum + "/" + "WarVersion.text"));
			buffer.write(output.toString());

			buffer.close();
			Log.debugLogAlways(className, "executeCommand", "", "", "line = " + line1 + "output =" + output.toString());

		} catch (Exception e) {

			e.printStackTrace();
		}
		return output.toString();
	}

	/**
	 * Runs release_version with strReleaseVersion, saves the output to the current run's
	 * ReleaseVersion.text and returns it, or " - " when the output starts with "String".
	 */
	private String getReleaseVersion() {
		Log.debugLogAlways(className, "getReleaseVersion", "", "", "strReleaseVersion =" + strReleaseVersion);
		String line = "";
		StringBuffer output = new StringBuffer();

		try {

			Process p = Runtime.getRuntime().exec("release_version " + strReleaseVersion);

			p.waitFor();

			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

			String line1 = "";
			while ((line1 = reader.readLine()) != null) {
				output.append(line1 + "\n");
			}

			line = null;
			BufferedWriter buffer = new BufferedWriter(
					new FileWriter(Config.getWorkPath() + "/logs/TR" + testRunNum + "/" + "ReleaseVersion.text"));
			buffer.write(output.toString());

			buffer.close();
			Log.debugLogAlways(className, "getReleaseVersion", "", "", "line = " + line1 + "output =" + output.toString());

		} catch (Exception e) {

			e.printStackTrace();
		}
		// The output is saved in the file before this check, so the file keeps the original text.
		if (output.toString().startsWith("String"))
			return " - ";
		else
			return output.toString();
	}

	/**
	 * Appends the DESCRIPTION lines of the test case's testcase.conf, without the keyword, to the
	 * current run's trDetail.conf; without testcase.conf a single space is appended.
	 */
	private void writeTestCaseDescription() {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "writeTestCaseDescription", "", "", "Method called. ");

			StringBuffer output = new StringBuffer();
			String line = "";
			// The test case folder is the folder of the status file, which must hold at least
			// three parts as in the trend lookup.
			int index = checkStatusFile.lastIndexOf("/");
			String str = checkStatusFile.substring(0, index);
			String strArray[] = str.split("/");
			String project = strArray[0];
			String subProject = strArray[1];
			String tName = strArray[2];
			String text;

			File file = new File(Config.getWorkPath() + "/testcases/" + str + "/testcase.conf");

			if (file.exists()) {
				FileReader fileReader = new FileReader(file);
				BufferedReader bufferedReader = new BufferedReader(fileReader);
				while ((line = bufferedReader.readLine()) != null) {
					// Text after the first space of each DESCRIPTION line is kept, one line per
					// line.
					if (line.startsWith("DESCRIPTION")) {
						output.append(line.substring(line.indexOf(" ") + 1, line.length()));
						output.append("\n");
					}

				}
				fileReader.close();
				text = output.toString();
			} else {
				text = " ";
			}

			Log.debugLogAlways(className, "writeTestCaseDescription", "", "", "Description to be written in file = "
					+ text);

			// The file is written in append mode, so repeated evaluations add the description
			// again.
			File rule = new File(Config.getWorkPath() + "/logs/TR" + testRunNum + "/trDetail.conf");
			FileWriter fileWriter;

			// The writer creates trDetail.conf when missing but needs the run folder to exist.
			fileWriter = new FileWriter(rule, true);
			BufferedWriter buffer = new BufferedWriter(fileWriter);
			buffer.write(text);
			buffer.close();

		} catch (Exception e) {
			Log.stackTraceLog(className, "writeTestCaseDescription", "", "", "Exception - ", e);
		}

	}

	/**
	 * Null until an evaluation has built the report.
	 */
	public String getReportJSONData() {
		return reportJSONData;
	}

	public void setReportJSONData(String reportJSONData) {
		this.reportJSONData = reportJSONData;
	}

}
