/*
 * Builds a per-run check-profile result report. The constructor stores the run identifiers,
 * thresholds and display options in fields, then passes the rule results to
 * createHTMLAndTrendReport. createJSONReport turns a list of per-metric string rows into one JSON
 * document under the current run's ready_reports directory, pairing each row with an entry of
 * trendLinkArray by position. Pass/fail state lives in shared fields (redCounter, failCriteria,
 * trendLinkArray) that createJSONReport reads but does not compute, so they must be filled before
 * it runs. Cell colors come from getColor and getBackGroundColor, and run totals come from
 * transactionDetail.
 */
package pac1.Bean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import java.util.Map;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import pac1.Bean.jenkins.JenkinsUtilities;

/**
 * One instance covers one test run. Most fields are set once by the constructor and then read by
 * the report methods, while ipAddress and linkForTransaction are also rewritten by
 * createJSONReport.
 * <p>
 * Holds the per-run settings that shape the generated page; no setter or constructor assigns
 * testRun, ipAddress or baselineTestRun here.
 * <p>
 * Keeps the per-report settings in instance fields, so one instance describes one test run;
 * createHtmlReportNew reads these fields but never assigns them.
 * <p>
 * Holds per-report settings in fields. Nothing in this class clears mainJsonObj, so a second call
 * on the same instance starts with the keys left by the first.
 * <p>
 * Row layout both methods rely on: [0] full metric label ending in a parenthesised vector, [1]
 * current value, [2] operator, [3] SLA, [4] baseline, [5] previous, [6] descriptor checked for
 * "Transaction", [7] initial, [8] transaction status, [9] tooltip source, [10] compared with
 * "0.0", [11] a '>'-separated path or "All", [12] graph label with parenthesised ids, [13] Prod,
 * [14] Stress; a row with fewer than 15 entries throws and the method returns null.
 * <p>
 * The run id fields testRun, baselineTestRun, prevTestRun and initialTestRun must be non-null
 * before makeGraphTable runs, because each is compared with equals. The value "-1" marks an
 * unselected comparison run and hides its column and stats row.
 */
public class CheckProfileHTML{
	private String className = "CheckProfileHTML";
	/**
	 * Both thresholds stay at -1 until the constructor sets them; createJSONReport only copies
	 * them into the report.
	 */
	private int normalThreshold = -1;
	private int criticalThreshold = -1;
	private boolean exitStatus = false;
	/**
	 * Compared against failCriteria to decide the overall FAIL, and echoed in the fail-criteria
	 * label.
	 */
	private int failPercentage = 0; 
	
	/**
	 * Host prefix used in every report link. createJSONReport prepends two slashes when it does
	 * not start with http, changing this field in place.
	 */
	private String ipAddress = null;
	private String testRun;
	private String baselineTestRun, prevTestRun, initialTestRun;
        /**
         * SLA source switch: 0 keeps row[3], 1 replaces it with the previous value row[5], any
         * other value replaces it with the baseline row[4].
         */
        private int slValue ;
	/**
	 * Color tallies. Only redCounter is read in the code shown, and it must be above zero before
	 * the overall status can be FAIL.
	 */
	private int redCounter = 0, yellowCounter = 0, greenCounter = 0, greyCounter = 0;
	private int slaValue = 0;
	
	/**
	 * Any non-zero value hides the comparison operator, which is then reported as NA.
	 */
	private int rangeThreshold = 0;
	/**
	 * Selects the wording of the overall fail-criteria label: 0, 1, 2, or anything else.
	 */
	private int failValue = 0;
	
	private String warVersion = "";
	private String baseLineWarVersion = "";
	private String releaseVersion = "";
	private String baseLineReleaseVersion = "";
	/**
	 * Searched in array order by getSLAAndOperator, so the two-character operators come before "<"
	 * and ">" and ">=" is never read as ">"; indexes 4 and 5 are the one-character operators that
	 * method treats specially, so keep this order when editing.
	 */
	private String[] operatorArr = new String[] {">=", "<=", "==", "!=", "<", ">", "&&","||"};
	/**
	 * Each of these characters is replaced by an underscore in
	 * getMetricNameByReplaceSpecialCharacter.
	 */
	private String[] invalidChar =   {" ", "(", ")", "%", "/", "-", "," , "[", "]", "{", "}"};
	HashMap<String, ArrayList<Integer>> colorValue = new HashMap<String, ArrayList<Integer>>();
	private String jsonObj = new String();
	JSONObject reportJSONObj = new JSONObject();
	private String successCol = " ";
	/**
	 * The overall status is FAIL only when this is strictly greater than failPercentage and
	 * redCounter is positive.
	 */
	private float failCriteria = 0;
  /**
   * debugLevel above zero enables the entry log; htmlFormatType is only logged and does not change
   * the generated markup.
   */
  private int debugLevel = 0, htmlFormatType = 1;
	private String checkStatus;
	private String checkProfileForND = "";
	private String trendTR = "NA";
	private String trendDateTime = "NA";
	private String trendEnvName = "NA";
	/**
	 * Read at the same index as the metric rows, so it needs at least as many entries as the list
	 * given to createJSONReport. A shorter array throws inside the try, and the method then
	 * returns false.
	 */
	private String trendLinkArray[];
	/**
	 * Set from configuration on each createJSONReport call; 1 enables drill-down links on failing
	 * transaction rows.
	 */
	private int linkForTransaction = 0;
	private String curStartTime = "NA";
	private String curEndTime = "NA";
	private String vecName = "NA"; 
	private TimeBasedTestRunData curTbtrd = null;
	private TimeBasedTestRunData baseTbtrd = null;
	private static int GROUP_ID_FOR_TRANSFAILURE = 10;
	private static int GROUP_ID_FOR_TRANSACTION = 6;
	private static int GRAPH_ID_FOR_COMPLETE = 5;
	private static int GRAPH_ID_FOR_SUCCESS = 6;
	private static int GRAPH_ID_FOR_FAILURE = 1;
	private static int GRAPH_ID_FOR_FAILURE_XX = 2;
	
	private int cicdFormatKeyword = 0;
	
	ArrayList<HashMap<String, String[]>> slaCurrent = new ArrayList<HashMap<String, String[]>>();
	ArrayList<HashMap<String, String[]>> slaCurrent1 = new ArrayList<HashMap<String, String[]>>();
	JSONObject mainJsonObj = new JSONObject();
	ArrayList<HashMap<String, CheckRuleGraphValues>> transMetric = new ArrayList<HashMap<String, CheckRuleGraphValues>>();
	ArrayList<ArrayList<HashMap<String, CheckRuleGraphValues>>> vectorMetric = new ArrayList<ArrayList<HashMap<String, CheckRuleGraphValues>>>();
	
    private int testRunOrTestNameInTrend = 1;
    String str1;

	/**
	 * Stores every argument in its field, then builds the reports from the rule results. Any
	 * exception, including one from report building, is logged and swallowed. The caller always
	 * gets an object but cannot tell whether the reports were produced.
	 */
	public  CheckProfileHTML(String testRun, String baselineTestRun, String initialTestRun, String prevTestRun, String checkStatus, int normalThreshold, int criticalThreshold, int failPercentage, String ipAddress, ArrayList<CheckRuleResultInstance> checkRuleResults, LinkedHashMap<Integer, String> graphNames, String groupNames, String shortDescription, int slValue, int rangeThreshold, int failValue, String successCol, String warVersion, String baseLineWarVersion, String releaseVersion, String baseLineReleaseVersion, String trendTR, String trendDateTime, String trendEnvName, String curStartTime, String curEndTime, String checkProfileForND, TimeBasedTestRunData curTbtrd, TimeBasedTestRunData baseTbtrd, ArrayList<CheckRuleResultInstance> baseRuleResults, HashMap<String, ArrayList<CheckRuleResultInstance>> resultByName, ArrayList<CheckRuleResultInstance> initRuleResults, int cicdFormatKeyword)
	{
	  try{

		// The debug level is parsed before any field is assigned. A non-numeric setting therefore
		// jumps straight to the catch and leaves every field at its default.
		String debugLogLevel = Config.getValue("netstorm.execution.debugLevel");
		if (debugLogLevel != null && debugLogLevel.length() != 0)
			debugLevel = Integer.parseInt(debugLogLevel);

		if (debugLevel > 0)
			Log.debugLogAlways(className, "CheckProfileHTML", "", "", "Constructor called. testRun = " + testRun + ", baselineTestRun = " + baselineTestRun + ", initialTestRun =" + initialTestRun + ", prevTestRun = " + prevTestRun + ", normalThreshold = " + normalThreshold + ", criticalThreshold = " + criticalThreshold + ", failPercentage = " + failPercentage + ", ipAddress = " + ipAddress + ", rangeThreshold = " + rangeThreshold + ", successCol =" + successCol + ",warVersion = " + warVersion+" , baseLineWarVersion "+baseLineWarVersion +", cicdreport"  +cicdFormatKeyword);
		
		this.normalThreshold = normalThreshold;
		this.criticalThreshold = criticalThreshold;
		this.failPercentage = failPercentage;
		this.ipAddress = ipAddress;
		this.testRun = testRun;
		this.baselineTestRun = baselineTestRun;
		this.initialTestRun = initialTestRun;
		this.prevTestRun = prevTestRun;
		this.slValue = slValue;
		this.rangeThreshold = rangeThreshold;
		this.failValue = failValue;
		this.successCol = successCol;
		this.warVersion = warVersion;
		this.baseLineWarVersion = baseLineWarVersion;
		this.releaseVersion = releaseVersion;
		this.baseLineReleaseVersion = baseLineReleaseVersion;
		this.checkStatus = checkStatus;
		this.trendTR = trendTR;
		this.trendDateTime = trendDateTime;
		this.trendEnvName = trendEnvName;
		this.curStartTime = curStartTime;
		this.curEndTime = curEndTime;
		this.checkProfileForND = checkProfileForND;
		this.curTbtrd = curTbtrd;
		this.baseTbtrd = baseTbtrd;
		this.cicdFormatKeyword = cicdFormatKeyword;
		
		Log.debugLogAlways(className, "constructor", "", "", "cicdFormatKeyword" + cicdFormatKeyword); 
		// This call must come last because the report builder reads the fields assigned above.
		createHTMLAndTrendReport(checkRuleResults, graphNames, groupNames, shortDescription, baseRuleResults, resultByName, initRuleResults);
	   }catch(Exception e){
			Log.stackTraceLog(className, "CheckProfileHTML", "", "", "Exception - ", e);
	   }
    }

	/**
	 * Writes the JSON report for the given rows and returns true only after the file is written
	 * and closed; any failure is logged and yields false. Each row is read by fixed position: 0
	 * and 6 are the metric name and rule, 1 is the current value, 2 the operator, 3 the SLA, 4 the
	 * baseline, 5 the previous value and 7 the initial value. Positions 8 and 9 hold transaction
	 * status data, 10 is tested against 0.0, 11 is a tier-and-URL label, and 12 holds a
	 * parenthesised group id.
	 */
	public boolean createJSONReport(ArrayList<String[]> metricDetails)
	{
		PrintWriter pw = null;
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createJSONReport", "", "", "method called.");
			
			String testCaseDescBase = "";
			String testCaseDescPrev = "";
			String testCaseDescInitial = "";

			String buildId = "";
			String buildId_base = "";
			String buildId_prev = "";
			
			String baseline_dt = "";
			String initial_dt = "";
			String previous_dt = "";
			
			String urlPrefix = "http:";
			String html = "";
			String currentDate = "NA";
			String dashboardURL = "default/default/";
			String finalResult = "";
			int i = 0;
			
			// This changes the field itself, so every link built later in this method uses the
			// prefixed form.
			if (!ipAddress.startsWith("http"))
				ipAddress = "//" + ipAddress;
			// Unset or empty means 0. A non-numeric value throws, and the report is not written.
			String linkFlag = Config.getValue("jenkins.enableTransactionInED");
			if (linkFlag == null || linkFlag.equals(""))
				linkForTransaction = 0;
			else
				linkForTransaction = Integer.parseInt(linkFlag);
			// Creates the run's output directory if needed. The report file below is opened
			// without append, so each call overwrites it.
			File dir = new File(Config.getWorkPath() + "/logs/TR" + testRun + "/ready_reports/");
			if (!dir.exists())
				dir.mkdirs();

			File f = new File(Config.getWorkPath() + "/logs/TR" + testRun + "/ready_reports/TestSuiteReport.json");
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));     
			pw = new PrintWriter(bos);
			// Only the value 1 selects https, and only for the drill-down links. All other links
			// use ipAddress as it is.
			String useSecureConnection = Config.getValue("netstorm.dashboard.KPIClient.UseSecureConnection");
			int secureConnection=0;
			if (useSecureConnection != null && !useSecureConnection.equals(""))
				secureConnection=Integer.parseInt(useSecureConnection);
				
			String httpProtocol;
			if(secureConnection == 1)
				httpProtocol="https:";
			else
				httpProtocol="http:";

			JSONArray metricArr = new JSONArray();
			// Maps the product code to a display name. An unknown code leaves the name empty,
			// which also leaves prodType empty in every dashboard link.
			String productName = "";
			if (TestRunDataType.getProductName().equals("NDE"))
				productName = "NetDiagnostics";
			else if (TestRunDataType.getProductName().equals("NS"))
				productName = "NetStorm";
			else if (TestRunDataType.getProductName().equals("NC"))
				productName = "NetCloud";

			//Getting start time and duration of the test run
            PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
            // Default reporting window: it starts at the run's first packet time and ends at that
            // time plus the run duration in milliseconds.
            String testRunFirstPacketTimeStamp = partitionInfoUtils.getTestRunFirstPacketTimeStamp(Integer.parseInt(testRun));
            long durationInMilliSec = partitionInfoUtils.getTestRunDurationByTestRun(Integer.parseInt(testRun), 1);
            String currDt1 = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(testRunFirstPacketTimeStamp), "MM/dd/yy HH:mm:ss", null);
            String currDt2 = ExecutionDateTime.getDateInFormattedString(Long.parseLong(testRunFirstPacketTimeStamp) + durationInMilliSec);
			String testCaseDescCurrent = getTestCaseDescription(testRun);

			String testName = "";
			String checkTestName = ""; 
			boolean isNDE = false;

			// When the nde.testRunNum setting is set, the window comes from curStartTime and
			// curEndTime and the profile path from checkProfileForND. Otherwise they come from
			// partition data and getCheckProfileName. Either way the path is split at its last
			// slash: proj/sub/MyCheck gives testName proj/sub/ and checkTestName MyCheck. A path
			// with no slash gives an empty testName and the whole path as the name.
			if (Config.getValue("nde.testRunNum") != null && !Config.getValue("nde.testRunNum").equals(""))
			{
				testName = checkProfileForND.substring(0, checkProfileForND.lastIndexOf("/") + 1);
				isNDE = true;
				checkTestName = checkProfileForND.substring(checkProfileForND.lastIndexOf("/") + 1, checkProfileForND.length());
				currDt1 = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(curStartTime), "MM/dd/yy HH:mm:ss", null);
				currDt2 = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(curEndTime), "MM/dd/yy HH:mm:ss", null);
				finalResult = ipAddress + "/netstorm/analyze/reports/jenkin_html_report.html?&testRun=" + testRun + "&checkProfilePath=" + checkProfileForND + "&startDateTime=" + currDt1 + "&endDateTime=" + currDt2 + "&isNDE=" + isNDE; 
				dashboardURL = ipAddress + "/ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + productName.toLowerCase() + "&graphInfo=NA&checkProfileName=" + checkTestName + "&projSubProj=" + testName + "&startDateTime=" + currDt1 + "&endDateTime=" + currDt2;
			}
			else
			{
				String checkProfileName = getCheckProfileName(checkStatus);
				testName = checkProfileName.substring(0, checkProfileName.lastIndexOf("/") + 1);
				checkTestName = checkProfileName.substring(checkProfileName.lastIndexOf("/") + 1, checkProfileName.length());
				finalResult = ipAddress + "/netstorm/analyze/reports/jenkin_html_report.html?&testRun=" + testRun + "&checkProfilePath=" + checkProfileName + "&startDateTime=" + currDt1 + "&endDateTime=" + currDt2 + "&isNDE=" + isNDE;
				dashboardURL = ipAddress + "/ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + productName.toLowerCase() + "&graphInfo=NA&checkProfileName=" + checkTestName + "&projSubProj=" + testName + "&startDateTime=" + currDt1 + "&endDateTime=" + currDt2;
			}

			for (i = 0; i < metricDetails.size(); i++)
			{
				String[] dataContent = metricDetails.get(i);
				JSONObject empObj = new JSONObject();

				String trendTestName = "";
				String groupIDStr = "NA";
				// Takes the text between the first ( and the last ), so Transactions(6) gives 6. A
				// null entry leaves NA, and a non-null entry lacking both brackets throws.
				if (dataContent[12] != null)
				{
					groupIDStr = dataContent[12].substring(dataContent[12].indexOf("(") + 1, dataContent[12].lastIndexOf(")"));
				}

				empObj.put("Metric_DashboardLink", ipAddress + "/ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + productName.toLowerCase() + "&graphInfo=" + groupIDStr + "&checkProfileName=" + checkTestName + "&projsubProj=" + testName + "&startDateTime=" + currDt1 + "&endDateTime=" + currDt2);
				// With the default of 1, field 0 is shown as the metric and field 6 as the rule.
				if(htmlFormatType ==0)
				{
					empObj.put("Metric", dataContent[6]);
					empObj.put("MetricRule", dataContent[0]);
				}else{
					empObj.put("Metric", dataContent[0]);
					empObj.put("MetricRule", dataContent[6]);
					}
				// This pairing is positional only, so metricDetails and trendLinkArray must be in
				// the same order.
				String trendName = trendLinkArray[i];
				empObj.put("trendLink", ipAddress + "/logs/TR" + testRun + "/ready_reports/TestSuiteTrend_" + trendName + "_Report.html");

				int testVal = 0;
				// The current value is colored against the row's original SLA, before the slValue
				// step further down rewrites field 3.
				testVal = getColor(dataContent[3], dataContent[1], dataContent[2], false);
				// NA or negative current values print NA. Business Transactions is tested before
				// the general Transaction case because it would also match that substring.
				if (dataContent[1].equals("NA"))
					empObj.put("Value", "NA");
				else if (Double.parseDouble(dataContent[1]) < 0)
					empObj.put("Value", "NA");
				else if (dataContent[6].contains("Business Transactions") || dataContent[0].contains("Business Transactions"))
				{
					empObj.put("Value", dataContent[1] + "(BG_COLOR-" + getBackGroundColor(testVal) +")");
					// A drill-down link is added only when the cell gets the color code tested
					// here, links are enabled, and the label is not All. The label is split around
					// >, so TierA > /checkout gives tier TierA and URL /checkout. A label without
					// > throws.
					if (getBackGroundColor(testVal).equals("#FF5A49") && linkForTransaction == 1 && !(dataContent[11].equals("All")))
					{
						String tierName = dataContent[11].substring(0, dataContent[11].indexOf(">")).trim();
					    String urlName  = dataContent[11].substring(dataContent[11].lastIndexOf(">") + 1).trim();
					    String link=httpProtocol+ipAddress+"/netdiagnostics/integration.jsp?testRun="+testRun+"&strOprName=drilldownfromED&WAN_ENV=0&strStartTime="+curStartTime+"&strEndTime="+curEndTime+"&sesLoginName=netstorm&sessGroupName=netstorm&sessUserType=Engineers&tierName="+tierName.trim()+"&openFileName=flowpath&urlName="+urlName;
					    empObj.put("link",link);
					    Log.debugLogAlways(className, "createJSONReport", "", "", "method called. link url -- " + link);
					}
                    else
                        empObj.put("link", "NA");
				}
				else if(dataContent[6].contains("Transaction") && dataContent[0].contains("Transaction"))
				{
					// A field 10 of exactly 0.0 forces a fixed color and no link, whatever testVal
					// is.
					if (dataContent[10].equals("0.0"))
					{
						empObj.put("Value", dataContent[1] + "(BG_COLOR-#A9A9A9)");
						empObj.put("link", "NA");
					}
					else
					{
						empObj.put("Value", dataContent[1] + "(BG_COLOR-" + getBackGroundColor(testVal) +")");
						if (getBackGroundColor(testVal).equals("#FF5A49") && linkForTransaction == 1 && !(dataContent[11].equals("All")))
						{
							String tierName = dataContent[11].substring(0, dataContent[11].indexOf(">")).trim();
							String urlName  = dataContent[11].substring(dataContent[11].lastIndexOf(">") + 1).trim();
							String link=httpProtocol+ipAddress+"/netdiagnostics/integration.jsp?testRun="+testRun+"&strOprName=drilldownfromED&WAN_ENV=0&strStartTime="+curStartTime+"&strEndTime="+curEndTime+"&sesLoginName=netstorm&sessGroupName=netstorm&sessUserType=Engineers&tierName="+tierName+"&openFileName=flowpath&urlName="+urlName;
							empObj.put("link",link);   
						}
						else
				   			empObj.put("link", "NA");
					}
				}
				else
				{
					// All other metrics get a colored value and never a link.
					Log.debugLogAlways(className, "createJSONReport", "", "", "method called. outer else link");
					empObj.put("Value", dataContent[1] + "(BG_COLOR-" + getBackGroundColor(testVal) + ")");
					empObj.put("link", "NA");
				}

				// The raw status is used as the tooltip when getTooltip returns the text null or
				// getTransColor returns the code tested here.
				String tooltip = getTooltip(dataContent[9], dataContent[8]);
				String trs = getTransColor(dataContent[8]);

				if(tooltip.equals("null") || trs == "#90EE90")
					tooltip = dataContent[8];

				// A successCol of 0 (after trimming) disables the transaction columns. Otherwise
				// they are filled when either name field mentions Transaction. This test is looser
				// than the value branch above, which needs both fields to match.
				if(successCol.trim().equals("0"))
                {
					empObj.put("Transaction Status", "-1");
					empObj.put("Transaction BGcolor", "NA");
					empObj.put("Transaction Tooltip", "NA");
                }
				else if(dataContent[6].contains("Transaction") || dataContent[0].contains("Transaction"))
				{
					empObj.put("Transaction Status", dataContent[8]);
					empObj.put("Transaction BGcolor", trs);
					empObj.put("Transaction Tooltip", tooltip);
				}
				else
				{
					empObj.put("Transaction Status", "NA");
					empObj.put("Transaction BGcolor", "NA");
					empObj.put("Transaction Tooltip", "NA");
				}

				if(rangeThreshold == 0)
				{
					empObj.put("Operator", dataContent[2]);
				}
				else
				{
					empObj.put("Operator", "NA");
				}
				// This writes into the caller's array, so the row keeps the substituted SLA
				// afterwards. The baseline, initial and previous colors below are judged against
				// it. For example, with slValue 1 and field 5 equal to 120, the SLA becomes 120.
				if(slValue != 0)
				{
					if(slValue == 1)
					{
						dataContent[3] = dataContent[5];
					}
					else
					{
						dataContent[3] = dataContent[4];
					}
				}
				empObj.put("SLA", dataContent[3]);

				// Each comparison column is NA when missing or negative. Otherwise it is colored,
				// and that run's start time and description are looked up. The lookups repeat for
				// every qualifying row against the same run, and the strings stay empty when no
				// row has a value.
				if (dataContent[4].equals("NA"))
					empObj.put("Baseline Value ", "NA");
				else if (Double.parseDouble(dataContent[4]) < 0)
					empObj.put("Baseline Value ", "NA");
				else
				{
					int vl = getColor(dataContent[3], dataContent[4], dataContent[2], false);
					empObj.put("Baseline Value ", dataContent[4] + "(BGCOLOR-" + getBackGroundColor(vl) + ")");
					baseline_dt = Scenario.getTestRunStartTime(Integer.parseInt(baselineTestRun));
					testCaseDescBase = getTestCaseDescription(baselineTestRun);
				}
				if (dataContent[7].equals("NA"))
					empObj.put("Initial Value ", "NA");
				else if (Double.parseDouble(dataContent[7]) < 0)
					empObj.put("Initial Value ", "NA");
				else
				{
					int vl = getColor(dataContent[3], dataContent[7], dataContent[2], false);
					empObj.put("Initial Value ", dataContent[7] + "(BGCOLOR-" + getBackGroundColor(vl) + ")");
					initial_dt = Scenario.getTestRunStartTime(Integer.parseInt(initialTestRun));
					testCaseDescInitial = getTestCaseDescription(initialTestRun);
				}
				if (dataContent[5].equals("NA"))
					empObj.put("Prev Test Value ", "NA");
				else if (Double.parseDouble(dataContent[5]) < 0)
					empObj.put("Prev Test Value ", "NA");
				else
				{
					int vl = getColor(dataContent[3], dataContent[5], dataContent[2], false);
					empObj.put("Prev Test Value ", dataContent[5] + "(BGCOLOR-" + getBackGroundColor(vl) + ")");
					previous_dt = Scenario.getTestRunStartTime(Integer.parseInt(prevTestRun));
					testCaseDescPrev = getTestCaseDescription(prevTestRun);
				}

				metricArr.add(empObj);
			}

			reportJSONObj.put("Baseline Test Run", baselineTestRun);
			reportJSONObj.put("Initial Test Run", initialTestRun);
			reportJSONObj.put("Previous Test Run", prevTestRun);
			reportJSONObj.put("Current Date Time", currDt1);
			reportJSONObj.put("Current End Time", currDt2);
			reportJSONObj.put("Baseline Date Time", baseline_dt);
			reportJSONObj.put("Initial Date Time", initial_dt);
			reportJSONObj.put("Previous Date Time", previous_dt);
			reportJSONObj.put("Dashboard Link", dashboardURL);
			reportJSONObj.put("Report Link", finalResult);
			reportJSONObj.put("Current Description", testCaseDescCurrent);
			reportJSONObj.put("Baseline Description", testCaseDescBase);
			reportJSONObj.put("Initial Description", testCaseDescInitial);
			reportJSONObj.put("Previous Description", testCaseDescPrev);

			// With redCounter 3 and failPercentage 30, a failCriteria of 40 gives FAIL. A
			// failCriteria of exactly 30 gives PASS because the test is strictly greater.
			if (redCounter > 0)
			{
				if (failCriteria > failPercentage)
					reportJSONObj.put("Overall Status", "FAIL");
				else
					reportJSONObj.put("Overall Status", "PASS");
			} else
				reportJSONObj.put("Overall Status", "PASS");
			// Only the label text depends on failValue. The PASS/FAIL decision above does not read
			// it.
			if (failValue == 0)
				reportJSONObj.put("Overall Fail Criteria (greater than red) %", failPercentage + "% and more are critical");
			else if (failValue == 1 )
				reportJSONObj.put("Overall Fail Criteria (greater than red) %", failPercentage + "% (Current Test Value)");
			else if (failValue == 2 )
				reportJSONObj.put("Overall Fail Criteria (greater than red) %", failPercentage + "% (Previous Test Value)");
			else
				reportJSONObj.put("Overall Fail Criteria (greater than red) %", failPercentage + "% (Baseline Test Value)");

			Date d = new Date();
			// Stamps the time the report is generated, not the run's time.
			SimpleDateFormat sdf = new SimpleDateFormat("E dd MM yyyy 'at' hh:mm:ss a zzz");
			reportJSONObj.put("Date", sdf.format(d));
			reportJSONObj.put("ProductName", productName + " IP  Port : ");
			reportJSONObj.put("IP", ipAddress);
			reportJSONObj.put("Metrics Under Test", metricArr);
			reportJSONObj.put("Normal Threshold", normalThreshold);
			reportJSONObj.put("Critical Threshold", criticalThreshold);
			reportJSONObj.put("Test Run", testRun);

			// transactionDetail returns @@-separated totals read by position: 0 complete, 1
			// success, 2 4xx, 3 5xx, 4 ConFail, 5 C.V Fail, 6 Time Out. Fewer than seven fields
			// throws, and the method returns false.
			String[] curSplittedVal = transactionDetail(testRun, curTbtrd).split("@@");
			JSONObject curTotJson = new JSONObject();
			curTotJson.put("complete", curSplittedVal[0]);
			curTotJson.put("success", curSplittedVal[1]);
			curTotJson.put("4xx", curSplittedVal[2]);	
			curTotJson.put("5xx", curSplittedVal[3]);	
			curTotJson.put("C.V Fail", curSplittedVal[5]);
			curTotJson.put("Time Out", curSplittedVal[6]);
			curTotJson.put("ConFail", curSplittedVal[4]);
			if(warVersion != "NA")
			curTotJson.put("warVersion",warVersion);
			else
				curTotJson.put("warVersion","NA");
			if(releaseVersion != "NA")
			curTotJson.put("releaseVersion",releaseVersion);
			else
				curTotJson.put("releaseVersion","NA");

			// Baseline totals are added only when a baseline run exists, that is, when it is not
			// -1. Whether the baseline version fields are shown or set to NA depends on the
			// current run's warVersion and releaseVersion, not on the baseline's.
			if(!baselineTestRun.equals("-1"))
			{
				String[] baseSplittedVal = transactionDetail(baselineTestRun, baseTbtrd).split("@@");
				JSONObject baseTotJson = new JSONObject();
				baseTotJson.put("complete", baseSplittedVal[0]);
				baseTotJson.put("success", baseSplittedVal[1]);
				baseTotJson.put("4xx", baseSplittedVal[2]);	
				baseTotJson.put("5xx", baseSplittedVal[3]);	
				baseTotJson.put("C.V Fail", baseSplittedVal[5]);
				baseTotJson.put("Time Out", baseSplittedVal[6]);
				baseTotJson.put("ConFail", baseSplittedVal[4]);
				if(warVersion != "NA")
				baseTotJson.put("warVersion",baseLineWarVersion);
				else
					baseTotJson.put("warVersion","NA");
				if(releaseVersion != "NA")
				baseTotJson.put("releaseVersion",baseLineReleaseVersion);
				else
					baseTotJson.put("releaseVersion","NA");
				reportJSONObj.put("BASETOT",baseTotJson);
			}

			reportJSONObj.put("CTOT",curTotJson);
			// The whole report is written as one line, and closing flushes the buffered stream.
			// reportJSONObj is a field, so keys from an earlier call remain unless overwritten.
			// For example, BASETOT from an earlier call survives a later call made with baseline
			// -1.
			pw.println(reportJSONObj);
			pw.close();
			return true;
		}catch(Exception e)
        {
	        Log.stackTraceLog(className, "createJSONReport", "", "", "Exception", e);
	        e.printStackTrace();
        }
		finally
		{
			if (pw != null)
				pw.close();
		}
		return false;
	}
	
	//writes TestSuiteReportNew.json with the metric values of transaction and other vectors.
	public boolean createJSONForNewFormat(String[] transactionNames,String[] otherVector,ArrayList<HashMap<String,String[]>> arrOftransHmap,
			ArrayList<HashMap<String,String[]>> arrOfOthersHmap,ArrayList<String > transTrend,ArrayList<String> otherTrend)
	{
		try
		{
			// Creates the ready_reports directory first, because FileOutputStream cannot create
			// missing parent directories.
			File fTR = new File(Config.getWorkPath() + "/logs/TR" + testRun + "/ready_reports/");
			if (!fTR.exists())
				fTR.mkdirs();
			
			File createJSONFile = new File(Config.getWorkPath() + "/logs/TR" + testRun + "/ready_reports/TestSuiteReportNew.json");
			PrintWriter writePer_JSON = new PrintWriter(new BufferedOutputStream(new FileOutputStream(createJSONFile)));
			
			
			JSONObject jsonObjtrans ;
			JSONObject jsonobjOther;
			HashMap<String,String[]> mapTrans;
			HashMap<String,String[]> othersMap;
			JSONArray jsonArrayTrans = new JSONArray();
			JSONArray jsonArrayTransName = new JSONArray();
			
			int sizeOfTransaction=0;
			int sizeOfOtherVectors=0;
			
			// Each transaction name is matched by position with arrOftransHmap, so that list must
			// have at least as many maps as there are names.
			if(transactionNames.length!=0)
			{
				// Created once before the loop, so each transaction becomes one more key in this
				// single object, and the object is appended to jsonArrayTrans once per
				// transaction.
				jsonObjtrans  = new JSONObject();
				for(int number =0; number<transactionNames.length;number++)
				{
					JSONArray jsonArray1 = new JSONArray();
					// metric name mapped to its values
					mapTrans = arrOftransHmap.get(number);  
					// Walks the metrics in transTrend order so every transaction lists its metrics
					// in the same order, whatever the HashMap iteration order is.
					for (int k = 0; k < transTrend.size(); k++) {
												String metric = transTrend.get(k);
												for(Map.Entry<String, String[]> entryOfhashMap : mapTrans.entrySet()){
													JSONObject jsonObjPerMetrics = new JSONObject();
													 JSONArray jsonArrayElement = new JSONArray();					
													 if(metric.equals(entryOfhashMap.getKey()))
													 {
														 // Only slots 0, 1, 5 and 6 of the metric's value
														 // array are written, so each stored array must have
														 // at least seven elements.
														 jsonArrayElement.add(entryOfhashMap.getValue()[0]);
														 jsonArrayElement.add(entryOfhashMap.getValue()[1]);
														 jsonArrayElement.add(entryOfhashMap.getValue()[5]);
														 jsonArrayElement.add(entryOfhashMap.getValue()[6]);
														 jsonObjPerMetrics.put("Metric", entryOfhashMap.getKey());
														 jsonObjPerMetrics.put("value", jsonArrayElement);
														 jsonArray1.add(jsonObjPerMetrics);
													 }
												
											}
												// Counts entries already stored for this metric; a
												// HashMap key matches at most once, so the count is
												// 0 or 1 unless transTrend repeats a name.
												int counterForBlankElement=0;
												for(int l =0;l<jsonArray1.size();l++)
												{
													JSONObject element = (JSONObject)jsonArray1.get(l);
													if(element.get("Metric").equals(metric))
													{
														counterForBlankElement++;
													}													
													
												}
												
												// add a blank element when the metric has no data
												if(jsonArray1.size()==0 || counterForBlankElement==0)
												{
													JSONObject jsonObjforBlank = new JSONObject();
													JSONArray jasonArrayElementBlank = new JSONArray();
													jasonArrayElementBlank.add("-");
													jasonArrayElementBlank.add("-");
													jasonArrayElementBlank.add("-");
													jasonArrayElementBlank.add("-");
													jsonObjforBlank.put("Metric", metric);
													jsonObjforBlank.put("value",jasonArrayElementBlank );
													jsonArray1.add(jsonObjforBlank);
												}
											
					}		
					jsonObjtrans.put(transactionNames[number], jsonArray1);
					// Ends up as the size of the last transaction's array, which is the number of
					// distinct metrics in transTrend because of the placeholder step.
					sizeOfTransaction = jsonArray1.size();
					jsonArrayTrans.add(jsonObjtrans);
					jsonArrayTransName.add(transactionNames[number]);
					
				}
			
			}
			JSONArray jsonArrayOther = new JSONArray();
			JSONArray jsonArrayOtherName = new JSONArray();
			// Works like the transaction branch, but keeps only value slots 0 and 1 and uses
			// two-dash placeholders.
			if(otherVector.length!=0)
			{
				Log.debugLogAlways(className, "createJSONReportNew", "", "", "inside other vector check");
				// json object containing the metrics of each other vector
				jsonobjOther = new JSONObject();
				// Each other vector is matched by position with arrOfOthersHmap.
				for(int number=0;number<otherVector.length;number++)
					{
					JSONArray jsonArray1 = new JSONArray();
					othersMap = arrOfOthersHmap.get(number);
					for(int nuMetric =0;nuMetric<otherTrend.size();nuMetric++)
					{
						String metric = otherTrend.get(nuMetric);
						for(Map.Entry<String, String[]> entryOfhashMap : othersMap.entrySet()){
							JSONObject jsonObjPerMetrics = new JSONObject();
							 JSONArray jsonArrayElement = new JSONArray();	
							 if(metric.equals(entryOfhashMap.getKey()))
							 {
								jsonArrayElement.add(entryOfhashMap.getValue()[0]);
								jsonArrayElement.add(entryOfhashMap.getValue()[1]);
								jsonObjPerMetrics.put("Metric", entryOfhashMap.getKey());
								jsonObjPerMetrics.put("value", jsonArrayElement);
								jsonArray1.add(jsonObjPerMetrics);
							 }
						}
					//add a blank element when the metric has no data
					int counterForBlackElement1 = 0;
					for(int l =0;l<jsonArray1.size();l++)
					{
						JSONObject element = (JSONObject)jsonArray1.get(l);
						if(element.get("Metric").equals(metric))
							counterForBlackElement1++;
						
					}
					if(jsonArray1.size()==0||counterForBlackElement1==0)
					{
						JSONObject jsonObjforBlank = new JSONObject();
						JSONArray jasonArrayElementBlank = new JSONArray();
						jasonArrayElementBlank.add("-");
						jasonArrayElementBlank.add("-");
						jsonObjforBlank.put("Metric", metric);
						jsonObjforBlank.put("value",jasonArrayElementBlank );
						jsonArray1.add(jsonObjforBlank);
					}
				}
					
					
						jsonobjOther.put(otherVector[number], jsonArray1);
						sizeOfOtherVectors = jsonArray1.size();
						jsonArrayOther.add(jsonobjOther);
						jsonArrayOtherName.add(otherVector[number]);
						
				}
				
			}
			// Both lists are always written, even when empty, so a reader of the file always finds
			// all six keys; the sizes are stored as strings.
			mainJsonObj.put("otherVectorList", 	jsonArrayOtherName);
			mainJsonObj.put("otherData", jsonArrayOther);
			mainJsonObj.put("transVectorList",jsonArrayTransName);
			mainJsonObj.put("transData",jsonArrayTrans);
			mainJsonObj.put("transSize", sizeOfTransaction+"");
			mainJsonObj.put("otherSize", sizeOfOtherVectors+"");
			writePer_JSON.println(mainJsonObj);
			writePer_JSON.close();	
			 // Returns false only when an exception was caught, for example when the file cannot
			 // be opened.
			 return true;
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "createJSONForNewFormat", "", "", "Exception",e);
			e.printStackTrace();
			return false;
		}
		
	}
	
	
	
	/**
	 * Creates the check rule HTML, JSON and trend analysis reports from the check rule results.
	 */
	private void createHTMLAndTrendReport(ArrayList<CheckRuleResultInstance> arrCheckRuleResultInstance,
			LinkedHashMap<Integer, String> predefineTRForTrendAnalysis, String testNameOfCurrentTest,
			String testNameOfBaseline,
			ArrayList<CheckRuleResultInstance> arrCheckRuleResultForTransInAllVectorForCRXML,
			HashMap<String, ArrayList<CheckRuleResultInstance>> transVectorMapForCRXML,
			ArrayList<CheckRuleResultInstance> arrCheckRuleResultForOtherVectorForCheckRuleXML) 
	{
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "createHTMLAndTrendReport", "", "",
						"method called testNameOfCurrentTest = "+testNameOfCurrentTest+", testNameOfBaseLine = " + testNameOfBaseline);
			try
			{
				// Fixed at 1, so getArrDataFromResultInstance always builds one summary row per
				// rule on this path.
				htmlFormatType = 1;
			}catch(Exception e)
			{
				Log.stackTraceLog(className, "createHTMLAndTrendReport", "", "", "Exception in getting value of ", e);
			}
			
			// With no results, no report is built, but getHtmlLink and getExitStaus below still
			// run.
			if (arrCheckRuleResultInstance != null && arrCheckRuleResultInstance.size() != 0)
			{
			ArrayList<String[]> arrDataFromResult = null;
			
	     	if (debugLevel > 0)
			Log.debugLogAlways(className, "createHTMLAndTrendReport", "", "", "creating html report");
	     	
	     	Log.debugLogAlways(className, "mode of report", "", "", "cicdFormatKeyword"+cicdFormatKeyword);
	         if(cicdFormatKeyword== 0)
	         {
	        	 Log.debugLogAlways(className, "mode of report is", "", "", "0");
	        	 // Classic mode: the same rows feed both the HTML and the JSON writer, and the
	        	 // trend report receives the raw instances.
	        	 arrDataFromResult = getArrDataFromResultInstance(arrCheckRuleResultInstance);
					// this method creates check rule html report
					createHtmlReport(arrDataFromResult);
					// this method will create check rule JSON report
					createJSONReport(arrDataFromResult);
			
			new TrendAnalysisHtmlReport(testRun, baselineTestRun, arrCheckRuleResultInstance,
					predefineTRForTrendAnalysis, htmlFormatType,
					testRunOrTestNameInTrend,testNameOfCurrentTest,testNameOfBaseline,
					trendTR, trendDateTime, trendEnvName); // trend analysis html report
	         }
	         else
	         {
	        	 Log.debugLogAlways(className, "mode of report is", "", "", "1");
	        	 
	        	 // CI/CD mode: rows are built separately for all-vector transactions, for each
	        	 // transaction vector key, for other vectors and for the full result list, and all
	        	 // of them are passed to createHtmlReportNew.
	        	 arrDataFromResult = getArrDataFromResultInstance(arrCheckRuleResultForTransInAllVectorForCRXML);
	        	 
	        	 HashMap<String,ArrayList<String[]>> transVecMap= new HashMap<String,ArrayList<String[]>>();
	        	 
	        	 for(Map.Entry<String,ArrayList<CheckRuleResultInstance>> entryOfMap : transVectorMapForCRXML.entrySet())
	        	 {
	        		 ArrayList<String[]> arrListOfStringArrForTrans = getArrDataFromResultInstance(entryOfMap.getValue());
	        		 transVecMap.put(entryOfMap.getKey(), arrListOfStringArrForTrans);
	        	 }
	        	 
	        	 createHtmlReportNew(arrDataFromResult,transVecMap,getArrDataFromResultInstance(arrCheckRuleResultForOtherVectorForCheckRuleXML),getArrDataFromResultInstance(arrCheckRuleResultInstance));
	         }			
			}

			// Runs whether or not a report was built above; an exception from either call is
			// logged with the rest.
			getHtmlLink();
			getExitStaus();
					

		} catch (Exception e) {

			Log.stackTraceLog(className, "createHTMLAndTrendReport", "", "", "Exception", e);

		}

	}

	/**
	 * This method converts arraylist of check rule result instance file to
	 * arraylist of string array.
	 * 
	 * @param arrCheckRuleResultInstance
	 * @return
	 */
	private ArrayList<String[]> getArrDataFromResultInstance(ArrayList<CheckRuleResultInstance> arrCheckRuleResultInstance) {
		ArrayList<String[]> arrDataFromResult = new ArrayList<String[]>();
		try {
			String strArrResult[];
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getArrDataFromResultInstance", "", "",
						"method called. arrCheckRuleResultInstance size = " + arrCheckRuleResultInstance.size() + ", htmlFormatType = "+htmlFormatType);

			// On an exception partway through, such as a null list, the rows built so far are
			// still returned (an empty list for null), and the log entry carries the
			// addGraphMetricInList tag.
			for (CheckRuleResultInstance checkRuleRuleResultIns : arrCheckRuleResultInstance) {
				
				if(htmlFormatType==0)
				{//add graph data only
					addGraphMetricInList(arrDataFromResult, checkRuleRuleResultIns);
					continue;
				}
				
				if(htmlFormatType==1)
				{// add default data only
					strArrResult = getMetricValues(checkRuleRuleResultIns);
					arrDataFromResult.add(strArrResult);
					continue;
				}
				
				// For any format other than 0 or 1, the summary row comes first, followed by one
				// row for each of the rule's graphs.
				strArrResult = getMetricValues(checkRuleRuleResultIns);
				arrDataFromResult.add(strArrResult);
				
				
				addGraphMetricInList(arrDataFromResult, checkRuleRuleResultIns);
				
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "addGraphMetricInList", "", "", "Exception - ", e);
		}
		return arrDataFromResult;
	}
	
	/**
	 * This method iterate graph details and add metric name and it value in arraylist
	 * @param arrDataFromResult
	 * @param checkRuleRuleResultIns
	 */
	private void addGraphMetricInList(ArrayList<String[]> arrDataFromResult, CheckRuleResultInstance checkRuleRuleResultIns)
	{
		
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "addGraphMetricInList", "", "", "method called");
			
			// All the lists read below are indexed in parallel with graphDetails; if one is
			// shorter, the exception is caught and only the rows added before it are kept.
			ArrayList<String> graphDetails = checkRuleRuleResultIns.getGraphDetails();
			// One operator/SLA pair applies to the whole rule, so every graph row repeats the same
			// slots 2 and 3.
			String[] operAndSLA = getSLAAndOperator(checkRuleRuleResultIns.getCondition());

			if (debugLevel > 0)
				Log.debugLogAlways(className, "addGraphMetricInList", "", "", "operAndSLA = " + operAndSLA
						+ ", graphDetails = " + graphDetails);

			for (int indxGraphMetric = 0; indxGraphMetric < graphDetails.size(); indxGraphMetric++) {
				// Row layout: 0 graph name, 1 value, 2 operator, 3 SLA, 4 baseline, 5 previous
				// run, 6 rule display name, 7 initial run, 8 success %, 9 failure, 10 arrTrans.
				String strResultMetric[] = new String[11];
				strResultMetric[0] = getDisplayNameForGraph(checkRuleRuleResultIns.getGraphDetails()
						.get(indxGraphMetric));
				strResultMetric[1] = String.valueOf(checkRuleRuleResultIns.getValue().get(indxGraphMetric));

				strResultMetric[2] = operAndSLA[0];
				strResultMetric[3] = operAndSLA[1];

				strResultMetric[4] = String.valueOf(checkRuleRuleResultIns.getBaseLineArr().get(
						indxGraphMetric));
				strResultMetric[5] = String.valueOf(checkRuleRuleResultIns.getPreviousTestRunArr().get(
						indxGraphMetric));

				strResultMetric[6] = String.valueOf(checkRuleRuleResultIns.getDisplayName());
				strResultMetric[7] = String.valueOf(checkRuleRuleResultIns.getInitialTestRunArr().get(
						indxGraphMetric));
				strResultMetric[8] = String.valueOf((checkRuleRuleResultIns.getTransSuccPct().get(
						indxGraphMetric)).getSuccessPct()); // Add success pct
				strResultMetric[9] = String.valueOf((checkRuleRuleResultIns.getTransSuccPct().get(
						indxGraphMetric)).getFailure()); // Add failure % 

				strResultMetric[10] = String.valueOf(checkRuleRuleResultIns.getArrTrans());

				if (debugLevel > 1)
					Log.debugLogAlways(className, "addGraphMetricInList", "", "",
							"Adding entry = " + rptUtilsBean.strArrayToStr(strResultMetric, "|"));

				arrDataFromResult.add(strResultMetric);
				
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "addGraphMetricInList", "", "", "Exception - ", e);
		}
	}

	
	
	/**
	 * This method prepares the display name of a graph; percentile graph names get a "%tile" suffix.
	 * @param displayNameOfGraph
	 * @return display name, or " " on error
	 */
	private String getDisplayNameForGraph(String displayNameOfGraph)
	{
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getDisplayNameForGraph", "", "", "method called");

		String displayName_temp = "";
		try {

			// Reformats "Percentile(Resp,95)" as "Percentile(Resp" + ") -" + "95" + "%tile ",
			// giving "Percentile(Resp) -95%tile "; the last character is assumed to be the closing
			// parenthesis and is dropped.
			if(displayNameOfGraph.startsWith("Percentile"))
			{					
				// A Percentile name with no comma makes indexOf return -1, so substring throws and
				// the method returns " ".
				displayName_temp = displayNameOfGraph.substring(0, displayNameOfGraph.indexOf(","))+ ") -"+ displayNameOfGraph.substring(displayNameOfGraph.indexOf(",") + 1, displayNameOfGraph.length() - 1) + "%tile ";
			}
			else
			{
				displayName_temp = displayNameOfGraph;
			}
			
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getDisplayNameForGraph", "method called", "", "displayName" + displayName_temp);

		} catch (Exception e) {
			Log.stackTraceLog(className, "getDisplayNameForGraph", "", "", "Exception - ", e);
			return " ";
		}
		return displayName_temp;
	}
	/**
	 * This method gets the values of a checkrule metric
	 * 
	 * @param checkRuleRuleResultIns
	 * @return
	 */
	private String[] getMetricValues(CheckRuleResultInstance checkRuleRuleResultIns) {
		
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getMetricValues", "", "", "method called");

		// Row layout: 0 rule name, 1 expression value, 2 operator, 3 SLA, 4 baseline, 5 previous
		// run, 6 first graph name, 7 initial run, 8 success %, 9 failure code, 10 arrTrans, 11
		// vector after "@", 12 condition, 13 production, 14 stress; slots not reached before an
		// exception stay null.
		String strResult[] = new String[15];
		try {
			// "@" is replaced with "-" here and in slot 6, so report text has no "@" even though
			// slot 11 is split on it.
			strResult[0] = getDisplayName(checkRuleRuleResultIns).replace("@","-");
			// The numeric values are formatted to 3 decimals through
			// rptUtilsBean.convertTodecimal.
			strResult[1] = rptUtilsBean.convertTodecimal(checkRuleRuleResultIns.getExpressionValue(), 3);
			String[] operAndSLA = getSLAAndOperator(checkRuleRuleResultIns.getCondition());
			strResult[2] = operAndSLA[0];
			strResult[3] = operAndSLA[1];
			strResult[4] = rptUtilsBean.convertTodecimal(checkRuleRuleResultIns.getExpValForbaseLine(), 3);
			strResult[5] = rptUtilsBean.convertTodecimal(checkRuleRuleResultIns.getExpValForPreviousTest(), 3);
			// Only the first graph's name is shown in the summary row; an empty graph list throws
			// here and leaves slots 6 to 14 null.
			strResult[6] = getDisplayNameForGraph((checkRuleRuleResultIns.getGraphDetails().get(0).trim())).replace("@","-" );
			strResult[7] = rptUtilsBean.convertTodecimal(checkRuleRuleResultIns.getExpValForInitialTest(), 3);
			
			// Guarding on size > 0 keeps getOverAllSuccessPct from dividing by zero, which would
			// give NaN.
			if(checkRuleRuleResultIns.getTransSuccPct()!= null && checkRuleRuleResultIns.getTransSuccPct().size() > 0)
				strResult[8] = String.valueOf(getOverAllSuccessPct(checkRuleRuleResultIns.getTransSuccPct())); //Add success pct on to the array
			else
				strResult[8] = "0.0";
			
			if(checkRuleRuleResultIns.getFailureCode()!= null && checkRuleRuleResultIns.getFailureCode().length() >0)
				strResult[9] = String.valueOf(checkRuleRuleResultIns.getFailureCode()); // Add failure code on to the array
			else
				strResult[9] = "";
			
			if(!Double.isNaN(checkRuleRuleResultIns.getArrTrans()))
				strResult[10] = String.valueOf(checkRuleRuleResultIns.getArrTrans());
			else
				strResult[10] = "NA";
			
			
			// For "Avg Resp @ All", the text after the last "@" is " All", and slot 11 stores it
			// trimmed as "All".
			if(checkRuleRuleResultIns.getMessage().lastIndexOf("@") > -1)
			{
				int index1 = checkRuleRuleResultIns.getMessage().lastIndexOf("@");
				int length = checkRuleRuleResultIns.getMessage().length();
				if(index1 != -1)
				{
					strResult[11] = checkRuleRuleResultIns.getMessage().substring(index1+1,length).trim();
				}
			}
			else
			{
				strResult[11] = "NA";
			}
			
			if(checkRuleRuleResultIns.getCondition() != null)
				strResult[12] = checkRuleRuleResultIns.getCondition();
			else
				strResult[12] = "NA";
			
			strResult[13] = String.valueOf(checkRuleRuleResultIns.getProductionVal());
			strResult[14] = String.valueOf(checkRuleRuleResultIns.getStressVal());
			
			if (debugLevel > 0)
				Log.debugLogAlways(
						className,
						"getMetricValues",
						"",
						"",
						"strResult[0] = " + strResult[0] + ",  strResult[1] = " + strResult[1]
								+ ",  strResult[2] = " + strResult[2] + ", strResult[3] = " + strResult[3]
								+ ",  strResult[4] = " + strResult[4] + ", strResult[5] = " + strResult[5]
								+","+"strResult[6] = " + strResult[6] + " ,"+"strResult[7] = " + strResult[7] +" ,"+"strResult[8] = " + strResult[8]
								+", strResult[9] = " + strResult[9] + ", strResult[10] = " + strResult[10]
								+ ", strResult[11] = " + strResult[11]
								+","+"strResult[12]="+ strResult[12]);

		} catch (Exception e) {

			Log.stackTraceLog(className, "getMetricValues", "", "", "Exception - ", e);
		}
		return strResult;

	}
	
	//gets the overall avg response time
	public double getOverAllRespTrans(ArrayList<Double> arrTransRes)
	{
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getOverAllRespTrans", "", "", "arrTransRes ="+arrTransRes);
		double avgResp;
		double temp=0.0;
		
		for(int indxForTrans = 0; indxForTrans < arrTransRes.size(); indxForTrans++)
		{						
			temp = temp+ arrTransRes.get(indxForTrans);
		}
		
		avgResp = temp/arrTransRes.size();
		
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getOverAllRespTrans", "", "", "avgResp ="+avgResp);
		return avgResp;
	}
	
	
	//gets the overall success percentage
	public double getOverAllSuccessPct(ArrayList<TransactionStatus> arrSuccessPct)
	{
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getOverAllSuccessPct", "", "", "arrSuccessPct ="+arrSuccessPct);
		double successPct;
		double temp=0.0;
		
		for(int indxForTrans = 0; indxForTrans < arrSuccessPct.size(); indxForTrans++)
		{						
			temp = temp+ arrSuccessPct.get(indxForTrans).getSuccessPct();
		}
		
		successPct = temp/arrSuccessPct.size();
		
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getOverAllSuccessPct", "", "", "successPct ="+successPct);
		return successPct;
	}
	
	/**
	 * This method prepares display name for checkrule
	 * 
	 * @param checkRuleRuleResultIns
	 * @return
	 */
	private String getDisplayName(CheckRuleResultInstance checkRuleRuleResultIns) {

		if (debugLevel > 0)
			Log.debugLogAlways(className, "getDisplayName", "", "", "method called");

		String blank = "";
		String displayName = "";
		

		String message = checkRuleRuleResultIns.getMessage();
		
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getDisplayName", "method called", "", "message" + message);

		
		try {
			String message_temp = message;
			displayName = message_temp;
			int lastIndex = checkRuleRuleResultIns.getMessage().lastIndexOf("@");
			int length = message_temp.length();

			if (lastIndex != -1) {
				// The side effect on the vecName field happens for every message that contains
				// "@", not only for " All".
				vecName = checkRuleRuleResultIns.getMessage().substring(lastIndex+1, length);
				if(vecName.equalsIgnoreCase(" All"))
				{
					if (debugLevel > 0)
						Log.debugLogAlways(className, "getDisplayName", "method called", "", "lastIndex" + lastIndex);
					
					
					if (debugLevel > 0)
						Log.debugLogAlways(className, "getDisplayName", "method called", "", "message" + message);
					
					
					displayName = message_temp + blank + "(" + checkRuleRuleResultIns.getVectorName() + ")";
				}
				else
				{
					displayName = message_temp;
				}
			}
			else
			{
				displayName = message_temp;
			}
		} catch (Exception e) {

			Log.stackTraceLog(className, "getDisplayName", "", "", "Exception - ", e);
		}
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getDisplayName", "method called", "", "displayName" + displayName);

		return displayName;
	}

	/**
	 * This method calculates SLA and operator
	 * 
	 * @param condition
	 * @return
	 */
	private String[] getSLAAndOperator(String condition) {

		String[] operAndSLA = new String[2];
		try {

			if (debugLevel > 0)
				Log.debugLogAlways(className, "getSLAAndOperator", "", "", "Method Called, condition = " + condition
						+", operatorArr = " + rptUtilsBean.strArrayToStr(operatorArr, "|"));

			String operator = "";
			int index = -1;
			int incr = 2;
			// A condition with no ")" makes lastIndexOf return -1 and substring throw, which
			// yields "NA" for both values; a null condition does the same.
			String strTemp = condition.substring(condition.lastIndexOf(")"), condition.length());

			if (debugLevel > 0)
				Log.debugLogAlways(className, "getSLAAndOperator", "", "", "operator  = " + strTemp);

			// The first operator in array order wins, not the first one in the text, so ") && x >=
			// 5" reports ">=".
			for (int j = 0; j < operatorArr.length; j++) {
				index = strTemp.indexOf(operatorArr[j]);
				if (index != -1) {
					operator = operatorArr[j];

					// "<" and ">" are one character long
					if (j == 4 || j == 5)
						incr = 1;
					break;
				}
			}

			// If no operator is found, both slots are left null rather than set to "NA".
			if (index != -1) {
				condition = strTemp.substring(index + incr);
				condition = rptUtilsBean.replace(condition, " ", "");
				operAndSLA[0] = operator;
				operAndSLA[1] = condition;
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "getSLAAndOperator", "", "", "Exception in calculating the SLA and operator",
					e);
			operAndSLA[0] = "NA";
			operAndSLA[1] = "NA";
		}
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getSLAAndOperator", "", "", "Method End, operAndSLA = " + rptUtilsBean.strArrayToStr(operAndSLA, "|"));

		return operAndSLA;
	}
  
  
  /**
   * Returns true only if the whole page was written and closed; any exception is logged and turned
   * into false.
   */
  public boolean createHtmlReport(ArrayList<String[]> list) {
  	
  	try{
  	  String funcName = "createHtmlReport";

  	  if(debugLevel >0) Log.debugLogAlways(className,funcName, "", "", "method called.");
  	  
  	  // These paths start with a slash, so the browser resolves them against the server that
  	  // serves the report rather than against the file location.
  	  String jqueryPath = "/netstorm/js/jquery-latest.js";
  	  String jquerytablesorterPath = "/netstorm/js/jquery.tablesorter.js";
  	  String tsUtilsPath = "/netstorm/testsuite/tsUtils.js";
  	  
  	  String nsutilspath = "/netstorm/js/nsUtils.js";
  	  
  	  // mkdirs also creates missing parent directories; its result is not checked, so a failure
  	  // surfaces only when the FileOutputStream below cannot open the file.
  	  File file = new File(Config.getWorkPath() + "/logs/TR"+testRun+"/ready_reports/");
  	  if (!file.exists()) {
  	    file.mkdirs();
  	  }
  	   
			// The file name is fixed, so each call replaces the previous report for the same run.
			file = new File(Config.getWorkPath() + "/logs/TR"+testRun+"/ready_reports/TestSuiteReportNew.html");
  	
  	  // FileOutputStream truncates any existing file; if it cannot be opened it throws, and the
  	  // catch returns false.
  	  BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
  		// PrintWriter methods do not throw IOException; write errors only set its internal error
  		// flag, so the catch sees failures from opening the file or from other calls.
  		PrintWriter pw = new PrintWriter(bos);
	
  		pw.println("<HTML><HEAD>");
			pw.println("<TITLE>TestSuite Status</TITLE>");
			
			// The three no-cache headers make the browser refetch the page, so a regenerated
			// report shows up on reload.
			pw.println("<META HTTP-EQUIV='Expires' CONTENT='0'>");
	    pw.println("<META HTTP-EQUIV='Pragma' CONTENT='no-cache'>");
	    pw.println("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");
	  
		  pw.println("<link rel='stylesheet' href='//maxcdn.bootstrapcdn.com/font-awesome/4.6.3/css/font-awesome.min.css'>");
		
		  pw.println("<style type = 'text/css'>");
		 
		  pw.println(".bg-primary {color: #1b3548;");
		  pw.println("background-color: #e9ecf2;}");
			  
		  pw.println("a.bg-primary:hover { background-color: #e9ecf2;}");
			  
		  pw.println(".bg-success{color: #fff;");
		  pw.println(" background-color: #8ad919;}");
			  
		  pw.println("a.bg-success:hover { background-color: #8ad919;}");
			  
		  pw.println(".bg-success a { color: rgba(255, 255, 255, .75);}");
			  
		  pw.println(" .bg-info { color: #fff; background-color: #30a5ff;}");
			  
		  pw.println("a.bg-info:hover { background-color: #30a5ff;}");
			  
		  pw.println(".bg-info a {  color: rgba(255, 255, 255, .75);}");
			  
		  pw.println(".bg-warning { color: #fff;");
		  pw.println("background-color: #ffb53e;}");
			  
		  pw.println("a.bg-warning:hover {  background-color: #ffb53e;}");
			  
		  pw.println(".bg-warning a {  color: rgba(255, 255, 255, .75);}");
			 
		  pw.println(".bg-danger { color: #fff;");
		  pw.println("background-color: #f9243f;}");
			  
		  pw.println("a.bg-danger:hover { background-color: #f9243f;}");
			  
		  pw.println(".bg-danger a { color: rgba(255, 255, 255, .75);}");
			  
		  pw.println(".panel {  border: 0;} ");
			  
		  pw.println(".panel-widget { padding: 0;  position: relative;}");
			  
		  pw.println(".panel-widget .panel-footer {  border: 0;");
		  pw.println(" text-align: center;}");
			  
		  pw.println(".panel-widget .panel-footer a { color: #999;}");
			 
		  pw.println(".panel-widget .panel-footer a:hover {color: #666;");
		  pw.println("text-decoration: none;}");
		
		   
		  pw.println(".panel-blue { background: #30a5ff; color: #fff; }");
			
		  pw.println(".panel-teal { background: #1ebfae; color: #fff; }");
			 
		  pw.println(".panel-orange { background: #ffb53e; color: #fff; }");
			 
		  pw.println(".panel-red { background: #f9243f; color: #fff; }");
			 
		  pw.println(" .panel-blue .panel-body p, .panel-teal .panel-body p, .panel-orange .panel-body p, .panel-red .panel-body p {");
		  pw.println("  color: #fff; ");
		  pw.println(" color: rgba(255, 255, 255, .8);}");
			  
		  pw.println(".panel-blue .panel-heading, .panel-teal .panel-heading, .panel-orange .panel-heading, .panel-red .panel-heading {");
		  pw.println("  border-bottom: 1px solid rgba(255, 255, 255, .2);}");
			  
		  pw.println(".panel-blue .text-muted, .panel-teal .text-muted, .panel-orange .text-muted, .panel-red .text-muted {");
		  pw.println("color: rgba(255, 255, 255, .5);}");
			
		  pw.println(".dark-overlay { background: rgba(0, 0, 0, .05);");
		  pw.println("  text-align: center;}");
			 
		  pw.println(".widget-left { height: 50px;");
		  pw.println(" padding-top: 10px;");
		  pw.println(" text-align: center;");
		  pw.println("  width: 25%;");
		  pw.println(" border-top-left-radius: 4px;");
		  pw.println(" border-bottom-left-radius: 4px;}");
			  
		  pw.println(".widget-right { text-align: left;");
		  pw.println(" line-height: 1em;");
		  pw.println(" margin: 0px;");
		  pw.println("height: 60px;");
		  pw.println("  width: 75%;");
		  pw.println(" color: #999;");
		  pw.println("font-weight: 300;");
		  pw.println(" background: #e6e6e6;");
		  pw.println(" border-top-right-radius: 4px;");
		  pw.println("border-bottom-right-radius: 4px;}");
			  
		  pw.println(" .widget-right .text-muted { color: #000;");
		  pw.println("  padding: 13px 3px 0px;");
		  pw.println("font-size: 11px;");
		  pw.println(" line-height: 14px;}");
			  
		  pw.println(".widget-right .text-muted2 {color: #000;");
		  pw.println(" padding: 10px 5px 0px;");
		  pw.println(" font-size: 10px;");
		  pw.println(" line-height: 13px;}");
		  pw.println(".pass{color: #0ed016;");
		  pw.println(" font-size: 18px;");
		  pw.println(" padding: 0 10px;}");
		 
		  
		  pw.println(".fail{ color : red;");
		  pw.println("font-size: 18px;");
		  pw.println(" padding: 0 10px;}");
		
		  pw.println("  html, body, p, div, table, span{ color: #000000; }");
		    
		  pw.println(".widget-right .large {");
		  pw.println("font-size:9px; ");
		  pw.println("  padding: 2px 0px 0px 3px; font-weight:bold}");
	
		  
		  pw.println(".panel-blue .widget-left { background: #30a5ff; color: #fff; }");
			 
		  pw.println(".panel-teal .widget-left { background: #1ebfae; color: #fff; }");
			 
		  pw.println(".panel-orange .widget-left { background: #ffb53e; color: #fff; }");
			  
		  pw.println(".panel-red .widget-left { background: #f9334c; color: #fff; }");
			 
		  pw.println(".panel-widget { background: #fff;}");
			  
		  // From 960px wide, panels take 22% so four fit in a row; !important is needed because
		  // the plain .panel_width rule that follows has equal specificity and would otherwise
		  // win.
		  pw.println("@media only screen and (min-width : 960px){ .panel_width{width:22% !important;  padding: 0 10px; }}");
		    
		  pw.println(".panel_width{ width:96%;"); 
		  
		  
		  pw.println("   padding: 2px 10px;}");
			 
		  pw.println(".col-lg-1, .col-lg-2, .col-lg-3, .col-lg-4, .col-lg-5, .col-lg-6, .col-lg-7, .col-lg-8, .col-lg-9, .col-lg-10, .col-lg-11, .col-lg-12 {");
		  pw.println(" float:left; }");
			     
		  pw.println(".alt_bg_1{ background:  #72abd8;}");
		     
		  pw.println(" .alt_bg_row_1 { background: #F3F4F5;}");
		   
		  pw.println("body{font-family: Arial, Helvetica, sans-serif; ");
		  pw.println("font-size:11px;}");
		  
		  pw.println(".table1{ border-collapse: collapse; ");
		  pw.println("width: 100%;");
		  pw.println(" font-size: 12px;}");		  
		  
		  pw.println(".td { border :1px #9e9e9e solid;");
		  pw.println("  border-collapse: collapse;");
		  pw.println(" padding: 3px 3px;}");
		  
		  pw.println(".th{ padding:5px;");
		  pw.println(" background: #f2f2f2;");
		  pw.println("color: #fff;");
		  pw.println("text-align:center;");	  
		  pw.println("border :1px #9e9e9e solid;");
		  pw.println(" border-collapse: collapse;}");
		  
		  
		  pw.println(".legend { padding: 10px 10px 5px;");
		  pw.println("  margin-bottom: 2px; font-size:11px;");
		  pw.println(" border-radius: 4px;   min-width: 220px;}");
		  
		  pw.println(".legend_pad { padding: 0 10px;}");
		  
		  // Single-letter background classes that the page body can use; only their colors are set
		  // here.
		  pw.println(".A { background: #90EE90; }");
		  pw.println(".B { background: #FFFF70; }");
		  pw.println(".C { background: #FF5A49; }");
		  pw.println(".D { background: #d3d3d3; }");
		  
		  pw.println(".btn_div { padding: 3px;");
		  pw.println(" text-align:center;}");
		  
		  
		  pw.println(".td_color{  background: #2f4f4f;}");
		  pw.println(".btn { display: inline-block; ");
		  pw.println(" padding: 6px;"); 
		  pw.println("margin-bottom: 0;"); 
		  pw.println(" font-size: 12px;"); 
		  pw.println(" font-weight: normal;"); 
		  
		  pw.println(" line-height: 0.728571429;"); 
		  pw.println("text-align: center;"); 
		  pw.println(" white-space: nowrap;"); 
		  pw.println(" vertical-align: middle;"); 
		  pw.println(" cursor: pointer;"); 
		  
		  pw.println(" background-image: none;"); 
		  pw.println(" border: 1px solid transparent;"); 
		  
		  pw.println(" border-radius: 4px;"); 		 
		  pw.println(" -webkit-user-select: none;");
		  pw.println(" -moz-user-select: none;");
		  pw.println(" -ms-user-select: none;");
		  pw.println(" -o-user-select: none;");
		  pw.println(" user-select: none;}");
		  
		  pw.println(".btn.btn-primary { background-color: #2272A9; "); 		 
		  pw.println(" border: none;"); 
		  
		  pw.println("-webkit-transition: all .3s ease;"); 
		  pw.println(" -moz-transition: all .3s ease;"); 
		  pw.println(" -ms-transition: all .3s ease;"); 
		  pw.println(" -o-transition: all .3s ease;");
		  pw.println(" transition: all .3s ease;}");
		  
		  
		  pw.println(".btn.btn-primary:hover, .btn.btn-primary:active, .btn.btn-primary.hover {"); 
		  pw.println(" background-color:  #4599D2 ;");
		  
		  pw.println("  border: none;"); 
		  pw.println("-webkit-transition: all .3s ease;"); 
		  pw.println("-moz-transition: all .3s ease;"); 
		  pw.println("-ms-transition: all .3s ease;"); 
		  pw.println("-o-transition: all .3s ease;"); 
		  pw.println(" transition: all .3s ease;}");
		  
		  // Zoom sets no height, so the pane grows to its full content; Minimize below caps the
		  // height and scrolls. zoomMinimize swaps between the two.
		  pw.println(" .Zoom {");  // when zoom   
		  pw.println(" overflow:hidden;");
		  pw.println(" width:100% ;");
		  pw.println("  border-bottom:1px solid #666;}");
		  
		  
		  // A null baselineTestRun throws here, which ends in a false return with the file left
		  // open and partly written.
		  if(!baselineTestRun.equals("-1"))
		  {
			  pw.println(" .Minimize {");   //when minimize
			  pw.println(" overflow:auto;");
			  pw.println(" height:244px;");
			  pw.println(" width:100% ;");
			  pw.println("  border-bottom:1px solid #666;}");
		  }
		  else
		  {
			  pw.println(" .Minimize {");   //when minimize
			  pw.println(" overflow:auto;");
			  pw.println(" height:270px;");
			  pw.println(" width:100% ;");
			  pw.println("  border-bottom:1px solid #666;}");
			  
		  }
		  pw.println("</style>");
      
		  // jQuery must load before the tablesorter plugin, which attaches itself to the jQuery
		  // object.
		  pw.println("<script type=\"text/javascript\" src= "+ jqueryPath + "></script>");
		  pw.println("<script type=\"text/javascript\" src= "+ jquerytablesorterPath + "></script>");
		  pw.println("<script type=\"text/javascript\" src= "+ tsUtilsPath + "></script>");
   
		  pw.println("<script type=\"text/javascript\" src= "+ nsutilspath + "></script>");
		  pw.println("<script type=\"text/javascript\" src= \"//code.jquery.com/jquery-1.3.2.js \"></script>");
		 
		  pw.println("<script type=\"text/javascript\" >");
		 
		  
		  // Toggling both classes swaps Zoom and Minimize on the element with id Pane, as long as
		  // it starts with exactly one of them. The button swap keeps only the control for the
		  // other state visible.
		  pw.println("function zoomMinimize(){");
		  
		  pw.println(" document.getElementById('Pane').classList.toggle('Zoom');"); 
		  pw.println("document.getElementById('Pane').classList.toggle('Minimize');"); 
		  
		  pw.println("if(document.getElementById('minimize').hidden == true){"); 
		  pw.println(" document.getElementById('minimize').hidden=false;"); 
		  
		  pw.println("document.getElementById('zoom').hidden=true;"); 
		  
		  pw.println("}");
		  pw.println(" else");
		  pw.println("{");
		  pw.println("document.getElementById('zoom').hidden=false;"); 
		  pw.println("document.getElementById('minimize').hidden=true;"); 
		  pw.println("}");
		  pw.println("}");
			 
			
		  // On page load, sorting is turned on for the table with id sortTable, with column 0
		  // excluded from sorting.
		  pw.println("$(document).ready(function()");
		  
		  pw.println("{");
		  pw.println("$(\"#sortTable\").tablesorter({ headers: { 0: { sorter: false}} });");
		  
		  // Content 298px tall or less fits without scrolling, so both buttons are hidden; taller
		  // content shows the zoom button, while minimize keeps whatever state the body markup
		  // gives it.
		  pw.println("if($('.invisible').height() <= 298)");
		  pw.println("{");
		  pw.println(" document.getElementById('minimize').hidden=true;"); 
		  pw.println("document.getElementById('zoom').hidden=true;"); 
		  pw.println(" }");
		  
		  pw.println(" else");
		  pw.println(" {");
		  pw.println("document.getElementById('zoom').hidden=false;");
		  pw.println(" }");
		  pw.println("}"); 
		  pw.println(");");
		  // Builds the trend report link from the fields and the argument: with ipAddress "host",
		  // testRun "1234" and url "abc" it opens
		  // //host/logs/TR1234/ready_reports/TestSuiteTrend_abc_Report.html through openRptWindow.
		  pw.println("function openUrl(url)");
		  pw.println("{");
		  
		  pw.println(" openRptWindow(\"//" + ipAddress +"/logs/TR" + testRun + "/ready_reports/TestSuiteTrend_\" + url + \"_Report.html\");"); 
		  pw.println("}");
		  pw.println("");
		  pw.println("</script>");
		  
		  pw.println("</head>");
		  
		  pw.println("<body>");
			
		  // The body table, its first row and first cell are left open so the caller that follows
		  // can keep writing inside them.
		  pw.println("<table class='table1' ><tr style='background: #f3f7cc'><td class='td' style='text-align:center;width:48%;'>");
		  pw.println();
		
      // The list and the writer are passed on as they are; this method does not read the list
      // itself.
      makeGraphTable(pw, list);
		  
			// Closing flushes the buffered stream to disk, and this runs only on the success path.
			// If an exception is thrown first, the stream is not closed here.
			pw.close();
  	}
    catch(Exception e)
		{
			// The stack trace goes to the log and false tells the caller the report failed; any
			// partly written file stays on disk.
			Log.stackTraceLog(className, "createHtmlReport", "", "", "Exception", e);
			return false;
		}
      return true;
	}
  //------------------------------------------------------------------------------------------------

  public boolean createHtmlReportNew(ArrayList<String[]> allprofileTrendGraphsList, HashMap<String, ArrayList<String[]>> profileStrategyList,ArrayList<String[]> graphDescriptionList, ArrayList<String[]> strategyList)
  {
	  // The whole write sits in one try block, so an exception from opening the file or building
	  // the page is logged with its stack trace and becomes a false return instead of reaching the
	  // caller.
	  try {
		  // The entry log depends on debugLevel, while the next line logs htmlFormatType every
		  // time.
		  if(debugLevel > 0)Log.debugLogAlways(className, "createHtmlReportNew", "", "", "method called.");

		  Log.debugLogAlways(className, "createHtmlReportNew html", "", "", ""+htmlFormatType);

		  // These script paths are relative to the server root, so they resolve against whatever
		  // host serves the page rather than against the report's own directory.
		  String jqueryScript = "/netstorm/js/jquery-latest.js" ;
		  String tablesorterScript = "/netstorm/js/jquery.tablesorter.js" ;
		  String tsUtilsScript = "/netstorm/testsuite/tsUtils.js" ;
		  String nsUtilsScript = "/netstorm/js/nsUtils.js" ;

		  // mkdirs creates TR<testRun> and ready_reports together when they are missing, which is
		  // needed because FileOutputStream does not create parent directories; for example,
		  // testRun "1234" gives <workPath>/logs/TR1234/ready_reports/.
		  File dir = new File(Config.getWorkPath() + "/logs/TR"+ testRun +"/ready_reports/");
		  if (!dir.exists()) { dir.mkdirs(); }

		  // The file name is fixed, so each call replaces the previous report for the same run;
		  // FileOutputStream truncates an existing file when it opens it.
		  File file1 = new File(Config.getWorkPath() + "/logs/TR"+ testRun +"/ready_reports/TestSuiteReportNew.html");

		  BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file1));
		  // PrintWriter never throws IOException from println and only records write failures
		  // internally, so the catch block sees open failures such as FileNotFoundException and
		  // runtime exceptions, not write errors.
		  PrintWriter writer = new PrintWriter(fos);
		  writer.println("<HTML><HEAD>");
		  writer.println("<TITLE>TestSuite Status</TITLE>");
		  // Together these three meta tags ask browsers and proxies not to cache the page, so
		  // reopening it after a rerun shows the regenerated file.
		  writer.println("<META HTTP-EQUIV='Expires' CONTENT='0'>");
		  writer.println("<META HTTP-EQUIV='Pragma' CONTENT='no-cache'>");
		  writer.println("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache'>");

		  writer.println("<link rel='stylesheet' href='//maxcdn.bootstrapcdn.com/font-awesome/4.6.3/css/font-awesome.min.css'>");

		  writer.println("<style type = 'text/css'>");

		  writer.println("*{box-sizing:border-box;}");
		  writer.println("body{font-family: 'Open Sans', sans-serif;margin:0;padding:0;font-size:11px;width:100%;height:100%;overflow-x:hidden;}");
		  writer.println(".responsive-table{width: 100%; overflow-x: auto;}");

		  writer.println(".custom-table{border-collapse:collapse;width:100%; min-width: 1024px; border:solid 1px #ccc;font-size:11px;}");
		  writer.println(".custom-table th,.custom-table td{text-align:right;padding:5px;border:solid 1px #ccc;}");
		  writer.println(".custom-table th{color:#000; text-align: center;}");
		  writer.println(".custom-table tr{background-color:#ffffff;}");
		  writer.println(".custom-table tr:nth-child(odd){background-color:#fffff0;}");
		  writer.println(".custom-table>thead>tr{background-color:#eee!important;}");
		  writer.println(".custom-table tr>td:last-child{text-align: center;}");

		  writer.println(".caption{padding: 5px; margin-top: 15px; color: #FFF; background-color: #0056b3; display: inline-block;float:left;}");
		  writer.println(".action{width: 60px;}");
		  writer.println(".clearfix{clear: both;}");
		  writer.println(".link-btn{color:#007bff; margin: 0px 2px; transition: all 200ms ease;}");
		  writer.println(".link-btn:hover{color:#f44336}");


		  // .colum-head lays its child boxes out as a flex row, and the green, red and orange
		  // children share one fixed 100px left badge style.
		  writer.println(".colum-head{display: -ms-flexbox!important;display: flex!important; background-color: #eefec8; padding: 10px; margin-bottom: 5px;}");
		  writer.println(".colum-head>div{-ms-flex: 1 1 auto!important; flex: 1 1 auto!important; margin: 0px 5px; background-color: #e5e5e5; border-radius: 4px;}");
		  writer.println(".colum-head .green, .colum-head .red, .colum-head .orange{background-color: #00c5b0; color: #FFF; padding: 10px; border-top-left-radius: 4px; border-bottom-left-radius: 4px; width: 100px; text-align: center; float: left; margin-right: 5px;}");

		  // These color overrides have the same specificity as the shared badge rule above, so
		  // they take effect only because they come after it in the sheet.
		  writer.println(".colum-head .red{background-color: #ff0033;}");
		  writer.println(".colum-head .orange{background-color: #ac7bac;}");

		  writer.println(".txet{display: block; float: left;}");
		  writer.println(".txet>strong{display: block; line-height: 30px;}");

		  writer.println(".table2{border-collapse:collapse;width:100%; border:solid 1px #ccc;font-size:11px;}");
		  writer.println(".table2 th,.table2 td{text-align:left;padding:5px;border:solid 1px #ccc; background-color: #6aa2db; color: #FFF; text-align: center;}");
		  writer.println(".table2 th{background-color: #1e3f63;}");



		  writer.println(".common-width{width:100%;}");

		  writer.println(".bg-primary {color: #1b3548;");
		  writer.println("background-color: #e9ecf2;}");
		  writer.println("a.bg-primary:hover { background-color: #e9ecf2;}");

		  writer.println(".bg-success{color: #fff;");
		  writer.println(" background-color: #8ad919;}");
		  writer.println("a.bg-success:hover { background-color: #8ad919;}");
		  writer.println(".bg-success a { color: rgba(255, 255, 255, .75);}");

		  writer.println(" .bg-info { color: #fff; background-color: #30a5ff;}");
		  writer.println("a.bg-info:hover { background-color: #30a5ff;}");
		  writer.println(".bg-info a {  color: rgba(255, 255, 255, .75);}");

		  writer.println(".bg-warning { color: #fff;");
		  writer.println("background-color: #ffb53e;}");
		  writer.println("a.bg-warning:hover {  background-color: #ffb53e;}");
		  writer.println(".bg-warning a {  color: rgba(255, 255, 255, .75);}");

		  writer.println(".bg-danger { color: #fff;");
		  writer.println("background-color: #f9243f;}");
		  writer.println("a.bg-danger:hover { background-color: #f9243f;}");
		  writer.println(".bg-danger a { color: rgba(255, 255, 255, .75);}");

		  writer.println(".panel {  border: 0;} ");

		  writer.println(".panel-widget { padding: 0;  position: relative;}");
		  writer.println(".panel-widget .panel-footer {  border: 0;");
		  writer.println(" text-align: center;}");
		  writer.println(".panel-widget .panel-footer a { color: #999;}");
		  writer.println(".panel-widget .panel-footer a:hover {color: #666;");
		  writer.println("text-decoration: none;}");
		  writer.println(".panel-blue { background: #30a5ff; color: #fff; }");
		  writer.println(".panel-teal { background: #1ebfae; color: #fff; }");
		  writer.println(".panel-orange { background: #ffb53e; color: #fff; }");
		  writer.println(".panel-red { background: #f9243f; color: #fff; }");
		  writer.println(" .panel-blue .panel-body p, .panel-teal .panel-body p, .panel-orange .panel-body p, .panel-red .panel-body p {");
		  writer.println("  color: #fff; ");
		  writer.println(" color: rgba(255, 255, 255, .8);}");
		  writer.println(".panel-blue .panel-heading, .panel-teal .panel-heading, .panel-orange .panel-heading, .panel-red .panel-heading {");
		  writer.println("  border-bottom: 1px solid rgba(255, 255, 255, .2);}");
		  writer.println(".panel-blue .text-muted, .panel-teal .text-muted, .panel-orange .text-muted, .panel-red .text-muted {");
		  writer.println("color: rgba(255, 255, 255, .5);}");
		  writer.println(".dark-overlay { background: rgba(0, 0, 0, .05);");
		  writer.println("  text-align: center;}");
		  writer.println(".widget-left { height: 50px;");
		  writer.println(" padding-top: 10px;");
		  writer.println(" text-align: center;");
		  writer.println("  width: 25%;");
		  writer.println(" border-top-left-radius: 4px;");
		  writer.println(" border-bottom-left-radius: 4px;}");
		  writer.println(".widget-right { text-align: left;");
		  writer.println(" line-height: 1em;");
		  writer.println(" margin: 0px;");
		  writer.println("height: 50px;");
		  writer.println("  width: 75%;");
		  writer.println(" color: #999;");
		  writer.println("font-weight: 300;");
		  writer.println(" background: #e6e6e6;");
		  writer.println(" border-top-right-radius: 4px;");
		  writer.println("border-bottom-right-radius: 4px;}");
		  writer.println(" .widget-right .text-muted { color: #000;");
		  writer.println("  padding: 13px 3px 0px;");
		  writer.println("font-size: 11px;");
		  writer.println(" line-height: 14px;}");
		  writer.println(".widget-right .text-muted2 {color: #000;");
		  writer.println(" padding: 10px 5px 0px;");
		  writer.println(" font-size: 10px;");
		  writer.println(" line-height: 13px;}");
		  writer.println(".pass{color: #0ed016;");
		  writer.println(" font-size: 18px;");
		  writer.println(" padding: 0 10px;}");
		  writer.println(".fail{ color : red;");
		  writer.println("font-size: 18px;");
		  writer.println(" padding: 0 10px;}");
		  writer.println("  html, body, p, div, table, span{ color: #000000; }");
		  writer.println(".widget-right .large {");
		  writer.println("font-size:9px; ");
		  writer.println("  padding: 2px 0px 0px 3px; font-weight:bold}");
		  writer.println(".panel-blue .widget-left { background: #30a5ff; color: #fff; }");
		  writer.println(".panel-teal .widget-left { background: #1ebfae; color: #fff; }");
		  writer.println(".panel-orange .widget-left { background: #ffb53e; color: #fff; }");
		  writer.println(".panel-red .widget-left { background: #f9334c; color: #fff; }");
		  writer.println(".panel-widget { background: #fff;}");

		  // At 960px and wider, panels take 31% each; the !important keeps this winning over the
		  // plain .panel_width rule written after it, which otherwise gives a 96% wide panel.
		  writer.println("@media only screen and (min-width : 960px){ .panel_width{width:31% !important;  padding: 0 10px; }}");
		  writer.println(".panel_width{ width:96%;");
		  writer.println("   padding: 2px 10px;}");

		  writer.println(".col-lg-1, .col-lg-2, .col-lg-3, .col-lg-4, .col-lg-5, .col-lg-6, .col-lg-7, .col-lg-8, .col-lg-9, .col-lg-10, .col-lg-11, .col-lg-12 {");
		  writer.println(" float:left; }");

		  writer.println(".alt_bg_1{ background:  #72abd8;}");  //alternate row in table
		  writer.println(" .alt_bg_row_1 { background: #F3F4F5;}");  //alternate row in table
		  // This second body rule comes later in the sheet, so Arial and 11px replace the earlier
		  // font family, while the earlier margin, padding and overflow settings still apply.
		  writer.println("body{font-family: Arial, Helvetica, sans-serif; ");
		  writer.println("font-size:11px;}");
		  writer.println(".table1{ border-collapse: collapse; ");
		  writer.println("width: 100%;");
		  writer.println(" font-size: 12px;}");
		  writer.println(".td { border :1px #9e9e9e solid;");
		  writer.println("  border-collapse: collapse;");
		  writer.println(" padding: 3px 3px;}");
		  writer.println(".th{ padding:5px;");
		  writer.println(" background: #f2f2f2;");
		  writer.println("color: #fff;");
		  writer.println("text-align:center;");
		  writer.println("border :1px #9e9e9e solid;");
		  writer.println(" border-collapse: collapse;}");
		  writer.println(".legend { padding: 10px 10px 5px;");
		  writer.println("  margin-bottom: 2px; font-size:11px;");
		  writer.println(" border-radius: 4px;   min-width: 220px;}");
		  writer.println(".legend_pad { padding: 0 10px;}");
		  writer.println(".A { background: #90EE90; }");
		  writer.println(".B { background: #FFFF70; }");
		  writer.println(".C { background: #FF5A49; }");
		  writer.println(".D { background: #d3d3d3; }");
		  writer.println(".btn_div { padding: 3px;");
		  writer.println(" text-align:center;}");
		  writer.println(".td_color{  background: #2f4f4f;}");
		  writer.println(".btn { display: inline-block; ");
		  writer.println(" padding: 6px;");
		  writer.println("margin-bottom: 0;");
		  writer.println(" font-size: 12px;");
		  writer.println(" font-weight: normal;");
		  writer.println(" line-height: 0.728571429;");
		  writer.println("text-align: center;");
		  writer.println(" white-space: nowrap;");
		  writer.println(" vertical-align: middle;");
		  writer.println(" cursor: pointer;");
		  writer.println(" background-image: none;");
		  writer.println(" border: 1px solid transparent;");
		  writer.println(" border-radius: 4px;");
		  writer.println(" -webkit-user-select: none;");
		  writer.println(" -moz-user-select: none;");
		  writer.println(" -ms-user-select: none;");
		  writer.println(" -o-user-select: none;");
		  writer.println(" user-select: none;}");
		  writer.println(".btn.btn-primary { background-color: #2272A9; ");
		  writer.println(" border: none;");
		 writer.println("-webkit-transition: all .3s ease;");
		 writer.println(" -moz-transition: all .3s ease;");
		 writer.println(" -ms-transition: all .3s ease;");
		 writer.println(" -o-transition: all .3s ease;");
		 writer.println(" transition: all .3s ease;}");
		 writer.println(".btn.btn-primary:hover, .btn.btn-primary:active, .btn.btn-primary.hover {");
		 writer.println(" background-color:  #4599D2 ;");
		 writer.println("  border: none;");
		 writer.println("-webkit-transition: all .3s ease;");
		 writer.println("-moz-transition: all .3s ease;");
		 writer.println("-ms-transition: all .3s ease;");
		 writer.println("-o-transition: all .3s ease;");
		 writer.println(" transition: all .3s ease;}");


		 // .Zoom shows the pane at its full height with overflow hidden; zoomMinimize toggles it
		 // against .Minimize on the same element.
		 writer.println(" .Zoom {");
		 writer.println(" overflow:hidden;");
		 writer.println(" width:100% ;");
		 writer.println("  border-bottom:1px solid #666;}");
		  // The minimized pane height depends on whether a baseline test run is set
		  if(!baselineTestRun.equals("-1")){
		 // A baseline run other than "-1" gives a 244px minimized pane that scrolls its overflow.
		 writer.println(" .Minimize {");
		 writer.println(" overflow:auto;");
		 writer.println(" height:244px;");
		 writer.println(" width:100% ;");
		 writer.println("  border-bottom:1px solid #666;}");

		  }
		  else{
		  // When baselineTestRun is exactly "-1" the pane is 270px instead; the two variants
		  // differ only in height.
		  writer.println(" .Minimize {");
		  writer.println(" overflow:auto;");
		  writer.println(" height:270px;");
		  writer.println(" width:100% ;");
		  writer.println("  border-bottom:1px solid #666;}");
		  }
		    writer.println("</style>");

		  // The src values are written without quotes, which holds only while the paths contain no
		  // spaces or quote characters.
		  writer.println("<script type=\"text/javascript\" src= "+jqueryScript+"></script>");
		  writer.println("<script type=\"text/javascript\" src= "+tablesorterScript+"></script>");
		  writer.println("<script type=\"text/javascript\" src= "+tsUtilsScript+"></script>");
		  writer.println("<script type=\"text/javascript\" src= "+nsUtilsScript+"></script>");
		  writer.println("<script type=\"text/javascript\" src= \"//code.jquery.com/jquery-1.3.2.js \"></script>");

		  ///////Minimize graphs across profiles//////////
		  writer.println("<script type=\"text/javascript\" >");
		  // Toggling both classes swaps the Pane element between .Zoom and .Minimize, provided it
		  // starts with exactly one of them. The minimize and zoom controls are then shown
		  // opposite to each other, so only the action that applies is visible.
		  writer.println("function zoomMinimize(){");
		  writer.println(" document.getElementById('Pane').classList.toggle('Zoom');");
		  writer.println("document.getElementById('Pane').classList.toggle('Minimize');");
		  writer.println("if(document.getElementById('minimize').hidden == true){");
		  writer.println(" document.getElementById('minimize').hidden=false;");
		  writer.println("document.getElementById('zoom').hidden=true;");
		  writer.println("}");
		  writer.println(" else");
		  writer.println("{");
		  writer.println("document.getElementById('zoom').hidden=false;");
		  writer.println("document.getElementById('minimize').hidden=true;");
		  writer.println("}");
		  writer.println("}");

		  writer.println("$(document).ready(function()");
		  writer.println("{");
		  // Header 0 is excluded from sorting, and the other headers of #sortTable sort on click.
		  writer.println("$(\"#sortTable\").tablesorter({ headers: { 0: { sorter: false}} });");
		  // Content 298px tall or less needs neither control, so both are hidden, while taller
		  // content shows only zoom; for example, 250px hides both and 600px shows the zoom
		  // control.
		  writer.println("if($('.invisible').height() <= 298)");
		  writer.println("{");
		  writer.println(" document.getElementById('minimize').hidden=true;");
		  writer.println("document.getElementById('zoom').hidden=true;");
		  writer.println(" }");
		  writer.println(" else");
		  writer.println(" {");
		  writer.println("document.getElementById('zoom').hidden=false;");
		  writer.println(" }");
		  writer.println("}");
		  writer.println(");");

		  writer.println("function openUrl(url)");
		  writer.println("{");
		  // The link is built from ipAddress, testRun and the argument; for example, host "srv",
		  // testRun "1234" and openUrl('Login') open
		  // //srv/logs/TR1234/ready_reports/TestSuiteTrend_Login_Report.html.
		  writer.println(" openRptWindow(\"//" + ipAddress + "/logs/TR" + testRun +"/ready_reports/TestSuiteTrend_\" + url + \"_Report.html\");");
		  writer.println("}");

		  writer.println("");
		  // testRun is written without quotes, so this line parses only when it holds a number or
		  // another valid script literal.
		  writer.println("var trNumber = " + testRun);
		  writer.println("var url = ''");
		  // Posts the requested file type and this run's number; the success handler is empty, so
		  // the page neither waits for nor shows the result.
		  writer.println("function savePDF(value)");
		  writer.println("{");
		  writer.println("$.ajax({");
		  writer.println("type: 'POST',");
		  writer.println("url: '../../../netstorm/testsuite/rptTestSuiteNewDownload.jsp',");         // server file to save data
		  writer.println("data:{fileType: value ,");           // type of operation and test run number
		  writer.println(" testNumber: trNumber");
		  writer.println("} ,");
		  writer.println("success: function(data) {");
		  writer.println("} ");
		  writer.println("});");
		  writer.println("}");
		 // savePDF('pdf') is invoked as soon as this line runs while the page loads, so the PDF
		 // request goes out at that moment.
		 writer.println("window.onload=savePDF('pdf');");
		  writer.println("window.onload=clickDownload('PDF');");  
		  writer.println("</script>");

		  writer.println("</head>");
		  writer.println("<body>");

		  // Main Table
		  writer.println("<table class='table1' ><tr style='background: #f3f7cc'><td class='td' style='text-align:center;width:48%;'>");
		  // The first cell of the main table is left open, so whatever is written next lands
		  // inside it.
		  writer.println();


		  // addingGraphs receives the open writer and all four lists as given; this method writes
		  // no closing body or html tags, so any markup that ends the document comes from that
		  // call.
		  addingGraphs(writer,allprofileTrendGraphsList, profileStrategyList, graphDescriptionList,strategyList);

	  // Closing flushes the PrintWriter and BufferedOutputStream buffers into the file and
	  // releases it; without this step the buffered tail of the page might never reach disk.
	  writer.close();
return true;
	  }catch (Exception e) {
		  // The exception is logged with its stack trace, and the false return is the caller's
		  // only sign that the report was not produced.
		  Log.stackTraceLog(className ,"createHtmlReport", "" ,"", "Exception", e);
    return  false;
  }
  }

    /**
     * Reset to zero together with str1 before each transaction or vector table.
     */
    int index1 = 0;
    /**
     * Reset together with index just before the scalar table is built, the scalar counterpart of
     * str1 and index1.
     */
    String str;

    int index = 0;

    /**
     * Writes the summary, download section, transaction/vector/scalar tables and the
     * dashboard link of the report to the given writer.
     */
    private boolean addingGraphs(PrintWriter out, ArrayList<String[]> resArrList, HashMap<String, ArrayList<String[]>> arrOfValues, ArrayList<String[]> scalarGroupArray,
                                 ArrayList<String[]> jsonDataSet) {
        // Any exception, such as an unparsable number or an address without "//", is logged and
        // leads to a false return with nothing written to out.
        try {
            if (debugLevel > 0)
                Log.debugLogAlways(className, "addingGraphs", "", "", "method called");
            // One color list per run is shared by every transaction, vector and scalar table, so
            // the counts accumulate across all tables before they are stored in colorValue.
            ArrayList<Integer> colorCurrentArrayList = new ArrayList<Integer>();
            ArrayList<Integer> colorBaseLineArrayList = new ArrayList<Integer>();
            ArrayList<Integer> colorPreviousArrayList = new ArrayList<Integer>();
            ArrayList<Integer> colorInitialArrayList = new ArrayList<Integer>();
            ArrayList<String> jsArrayList = new ArrayList<String>();
            String graphIcon = "/netstorm/images/Graph-icon.png";
            // Sized to the transaction row count; getTransactionTable fills it, and it is then
            // deduplicated and sorted.
            String[] valuesArray = new String[resArrList.size()];
            ArrayList<String> valuesArrayList = new ArrayList<String>();
            HashMap<String, ArrayList<String[]>> allTransactionsLists = new HashMap<String, ArrayList<String[]>>();
            // Sized to the number of scalar groups; filled by getScalarTable and later passed into
            // the JSON dataset.
            String[] secondArg = new String[scalarGroupArray.size()];
            // To add transactions into graph
            Log.debugLogAlways(className, "addingGraph", "", "", "size of transaction array..." + resArrList.size());
            // Opening wrapper around all tables; it is closed only after the scalar table, so
            // every table sits inside it.
            jsArrayList.add("<div id=\"Pane\" class=\"Minimize\" style=\"width:100%;\">");
            HashMap<String, String> transactionSubGroupArray = new HashMap<String, String>();
            ArrayList<HashMap<String, String>> vectorSubGroupArray = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> mapForScalarArgToDataset = new HashMap<>();
            // for transactions
            if (resArrList.size() != 0) {
                str1 = "";
                index1 = 0;
                // Also fills valuesArrayList and transactionSubGroupArray, which are passed on
                // unchanged to the JSON builder.
                jsArrayList.addAll(getTransactionTable(valuesArray, valuesArrayList, resArrList, "Transaction Stats", colorCurrentArrayList, colorBaseLineArrayList, colorPreviousArrayList, colorInitialArrayList, transactionSubGroupArray));
                // remove duplicates and sort
                Set<String> hashSet = new TreeSet<>();
                // TreeSet both drops duplicates and sorts, for example {"b","a","b"} becomes
                // {"a","b"}; every slot must be non-null, since TreeSet rejects null and addAll
                // would throw.
                hashSet.addAll(Arrays.asList(valuesArray));
                // Replaced by an array of exactly the unique count, so later code sees no empty
                // trailing slots.
                valuesArray = new String[hashSet.size()];
                int i = 0;
                for (Iterator<String> itr = hashSet.iterator(); itr.hasNext(); ) {
                    valuesArray[i] = itr.next();
                    i++;
                }
            }
            // for all vectors
            if (arrOfValues.size() != 0) {
                Log.debugLogAlways(className, "addingGraph", "", "", "inside arrOfValuesvector check" + resArrList.size());
                Set<Map.Entry<String, ArrayList<String[]>>> arrOfValuesSet = arrOfValues.entrySet();
                Set<Map.Entry<String, ArrayList<String[]>>> allVectors = arrOfValuesSet;
                // Each vector group gets its own node array, node list and subgroup map. The
                // subgroup maps are appended in this loop's order, which follows HashMap iteration
                // and is not fixed.
                for (Map.Entry<String, ArrayList<String[]>> vectorEntry : allVectors) {
                    str1 = "";
                    index1 = 0;
                    String vectorKey = vectorEntry.getKey();
                    String[] forArg1NodesList = new String[vectorEntry.getValue().size()];
                    ArrayList<String> arrayForArg2NodesList = new ArrayList<String>();
                    HashMap<String, String> vectorSubGroupArrayForDataSet = new HashMap<String, String>();
                    // Uses the vector key as the table title and adds to the same shared color
                    // lists as the transaction table.
                    jsArrayList.addAll(getTransactionTable(forArg1NodesList, arrayForArg2NodesList, vectorEntry.getValue(), vectorKey, colorCurrentArrayList, colorBaseLineArrayList, colorPreviousArrayList, colorInitialArrayList, vectorSubGroupArrayForDataSet));
                    Log.debugLogAlways(className, "in vector", "", "", "vector length" + forArg1NodesList.length);
                    vectorSubGroupArray.add(vectorSubGroupArrayForDataSet);
                    Set<String> hashSet = new TreeSet<>();
                    hashSet.addAll(Arrays.asList(forArg1NodesList));
                    forArg1NodesList = new String[hashSet.size()];
                    int i = 0;
                    for (Iterator<String> itr = hashSet.iterator(); itr.hasNext(); ) {
                        forArg1NodesList[i] = itr.next();
                        i++;
                    }
                    ArrayList<String[]> vectorForArray = new ArrayList<String[]>();
                    String[] forVectorArr2 = new String[arrayForArg2NodesList.size()];
                    for (int j = 0; j < arrayForArg2NodesList.size(); j++) {
                        forVectorArr2[j] = arrayForArg2NodesList.get(j);
                    }
                    // Stored per vector key as a two-element list: index 0 holds the sorted unique
                    // first-argument nodes, and index 1 holds the second-argument values in the
                    // order they were collected.
                    vectorForArray.add(forArg1NodesList);
                    vectorForArray.add(forVectorArr2);
                    allTransactionsLists.put(vectorKey, vectorForArray);
                }
            }
            // for scalar graph
            if (scalarGroupArray.size() != 0) {
                Log.debugLogAlways(className, "addingGraph", "", "", "inside scalar group check" + scalarGroupArray.size());
                str = "";
                index = 0;
                // Fills secondArg and mapForScalarArgToDataset as well as returning the table
                // markup.
                jsArrayList.addAll(getScalarTable(scalarGroupArray, secondArg, colorCurrentArrayList, colorBaseLineArrayList, colorPreviousArrayList, colorInitialArrayList, mapForScalarArgToDataset));
            }
            jsArrayList.add("</div>");
            // Stored only after all tables ran, so each run's list holds the counters from every
            // table.
            colorValue.put(testRun, colorCurrentArrayList);
            colorValue.put(baselineTestRun, colorBaseLineArrayList);
            colorValue.put(prevTestRun, colorPreviousArrayList);
            colorValue.put(initialTestRun, colorInitialArrayList);
            // Gets the deduplicated valuesArray, so each transaction name reaches the JSON once,
            // along with the raw inputs and all lookups built above.
            createJSONForNewReport(jsonDataSet, valuesArray, valuesArrayList, allTransactionsLists, secondArg, resArrList, arrOfValues, scalarGroupArray, transactionSubGroupArray, vectorSubGroupArray, mapForScalarArgToDataset);
            ArrayList<String> statusLine = new ArrayList<String>();
            String statusIcon = "";
            String status = "";
            // For example, redCounter 3 with failCriteria 12.5 and failPercentage 10 gives FAIL,
            // but failCriteria exactly 10 gives PASS, because the comparison is strict.
            failCriteria = getFailCriteria();
            // The icon chosen here repeats the same decision that sets the status text below.
            if (redCounter > 0) {
                if (failCriteria > failPercentage) {
                    statusIcon = "<i class='fa fa-3x fa-times-circle' aria-hidden='true' style='color:red'></i></div>";
                } else {
                    statusIcon = "<i class='fa fa-3x fa-check-circle' aria-hidden='true' style='color:#0ed016'></i></div>";
                }
            } else {
                statusIcon = "<i class='fa fa-3x fa-check-circle' aria-hidden='true' style='color:#0ed016'></i></div>";
            }
            // The plain word is recorded through reportStatus under "TR" plus the run number, such
            // as TR1234 for run 1234, before being replaced by its HTML form.
            if (redCounter > 0) {
                if (failCriteria > failPercentage) {
                    status = "FAIL";
                    reportStatus("TR" + testRun, status);
                    status = "<div class='text-muted'><b style='color:red'>FAIL</b></div>";
                } else {
                    status = "PASS";
                    reportStatus("TR" + testRun, status);
                    status = "<div class='text-muted'><span><b style='color:#0ed016'>PASS</b></div>";
                }
            } else {
                status = "PASS";
                reportStatus("TR" + testRun, status);
                status = "<div class='text-muted'><b style='color:#0ed016'>PASS</b></div>";
            }

            statusLine.add("<div class='colum-head common-width'>");
            statusLine.add("<div title='E dd MM YYYY at hh:mm:ss a zzz'>");
            statusLine.add("<i class=\"green fa fa-3x fa-calendar\"></i>");
            statusLine.add("<span class=\"txet\">");
            java.util.Date dt = new java.util.Date();
            // Formats the current time in the default time zone as the execution end time in the
            // summary.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("E dd MM yyyy 'at' hh:mm:ss a zzz");
            String dateTime = sdf.format(dt);
            statusLine.add("<strong>Execution End Date/Time</strong>" + dateTime);
            statusLine.add("</span>");
            statusLine.add("</div>");
            String connect = "";
            // Maps the three known product codes to display names used in the address label and,
            // lowercased, as the dashboard prodType; any other code leaves both empty.
            if ((TestRunDataType.getProductName()).equals("NDE")) {
                connect = "NetDiagnostics";
            } else if ((TestRunDataType.getProductName()).equals("NS")) {
                connect = "NetStorm";
            } else if ((TestRunDataType.getProductName()).equals("NC")) {
                connect = "NetCloud";
            }
            // Everything after the first "//" is shown; for an address with no "//" the split has
            // no second element, and the exception path is taken.
            String[] ipArray = ipAddress.split("//");
            Log.debugLogAlways(className, "ipAddress", "", "", "ip address=" + ipAddress + "\n" + ipArray[1]);
            statusLine.add("<div>");
            statusLine.add("<i class=\"red fa fa-3x fa-external-link\"></i>");
            statusLine.add("<span class=\"txet\">");
            statusLine.add("<strong>" + connect + " IP: Port</strong>" + ipArray[1]);
            statusLine.add("</span>");
            statusLine.add("</div>");
            int isJenkins = 0;
            boolean isNde;
            // isNde is true only when the configuration holds a non-empty nde.testRunNum; it is
            // passed on in the HTML report link.
            if ((Config.getValue("nde.testRunNum") == null || Config.getValue("nde.testRunNum") == ""))
                isNde =false;
            else
                isNde =true;


            String projDir = "";
            String defProjNam = "default/default/";
            String refId = "NA";
            String checkProfileDestPath = "";
            String checkProfileNameForReport = "";
            String checkProfilePathForRerun = "";

            PartitionInfoUtils partitionInfo = new PartitionInfoUtils();
            // testRun must parse as an int here and again for the duration lookup.
            String startTime = partitionInfo.getTestRunFirstPacketTimeStamp(Integer.parseInt(testRun));
            long duration = partitionInfo.getTestRunDurationByTestRun(Integer.parseInt(testRun), 1);
            // The end time is the first-packet timestamp plus the run duration, and it is used by
            // both the report link and the dashboard link.
            String dateTime1 = ExecutionDateTime.getDateInFormattedString(Long.parseLong(startTime) + duration);
            checkProfileDestPath = getCheckProfileName(checkStatus);
            // Splits at the last "/": "proj/sub/name" gives path "proj/sub/" and name "name",
            // while a value with no "/" gives an empty path and the whole value as name.
            String checkProfilePath1 = checkProfileDestPath.substring(0, checkProfileDestPath.lastIndexOf("/") + 1);
            String checkProfileName1 = checkProfileDestPath.substring(checkProfileDestPath.lastIndexOf("/") + 1, checkProfileDestPath.length());
            // The start time is formatted as MM/dd/yy HH:mm:ss for the links.
            String startDate = ExecutionDateTime.convertDateTimeStampToFormattedString((Long.parseLong(startTime)), "MM/dd/yy HH:mm:ss", null);
            statusLine.add("<div>");
            statusLine.add("<i class=\"orange fa fa-3x fa-file-text-o\"></i>");
            statusLine.add("<span class=\"txet\">");
            statusLine.add("<strong><a style='cursor:pointer' title='HTML Report' href='../analyze/reports/jenkin_html_report.html?&testRun=" + testRun + "&checkProfilePath=" + checkProfileDestPath + "&startDateTime=" + startDate + "&endDateTime=" + dateTime1 + "&isNDE=" + isNde + "' target='_blank'>HTML Report</a></strong>");
            statusLine.add("</span>");
            statusLine.add("</div>");
            statusLine.add("</div>");
            // transactionDetail returns integers separated by "@@"; at least seven fields are
            // needed, as indexes 0 to 6 fill the Completed through TimeOut columns.
            String str = transactionDetail(testRun,curTbtrd);
            String[] infoStr = str.split("@@");
            String[] infoStr1 = new String[infoStr.length];
            for (int j = 0; j < infoStr.length; j++) {
                int val = Integer.parseInt(infoStr[j]);
                // Formats with the default locale's grouping, so 12345 becomes 12,345 in an
                // English locale; a field that is not an int throws and aborts the whole report.
                infoStr1[j] = NumberFormat.getIntegerInstance().format(val);
            }
            statusLine.add("<div class='common-width'>");
            statusLine.add("<table class='table2'>");
            statusLine.add("<tr>");
            statusLine.add("<th>Transaction Status</th>");
            statusLine.add("<td><i class='fa fa-check-circle' aria-hidden='true'></i> Completed</td>");
            statusLine.add("<td><i class='fa fa-check-circle' aria-hidden='true'></i> Success</td>");
            statusLine.add("<td><i class='fa fa fa-yelp' aria-hidden='true'></i> 4xx</td>");
            statusLine.add("<td><i class='fa fa fa-yelp' aria-hidden='true'></i> 5xx</td>");
            statusLine.add("<td><i class='fa fa-cloud-download' aria-hidden='true'></i> ConFail</td>");
            statusLine.add("<td><i class='fa fa-cloud-download' aria-hidden='true'></i> CvFail</td>");
            statusLine.add("<td><i class='fa fa-safari' aria-hidden='true'></i> TimeOut</td>");
            // The header cells and the value cells below use the same two conditions, so every row
            // keeps the header's column count.
            if (warVersion != "NA") {
                statusLine.add("<td><i class='fa fa-server' aria-hidden='true'></i> War Version</td>");
            }
            if (releaseVersion != "NA") {
                statusLine.add("<td><i class='fa fa-server' aria-hidden='true'></i> Release Version</td>");
            }
            statusLine.add("</tr>");
            statusLine.add("<tr>");
            statusLine.add("<th>Current&nbsp;(" + testRun + ")</th>");
            statusLine.add("<td><b>" + infoStr1[0] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[1] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[2] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[3] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[4] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[5] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[6] + "</b></td>");
            if (warVersion != "NA") {
                statusLine.add("<td><b>" + warVersion + "</b></td>");
            }
            if (releaseVersion != "NA") {
                statusLine.add("<td><b>" + releaseVersion + "</b></td>");
            }
            statusLine.add("</tr>");
            // The baseline row is added only when a baseline run is set, "-1" meaning none. Its
            // version cells follow the current run's version conditions, which keeps the column
            // count aligned.
            if (!baselineTestRun.equals("-1")) {
                String str1 = transactionDetail(baselineTestRun, baseTbtrd);
                String[] infoStr2 = str1.split("@@");
                String[] infoStr3 = new String[infoStr2.length];
                for (int j = 0; j < infoStr2.length; j++) {
                    int val = Integer.parseInt(infoStr2[j]);
                    infoStr3[j] = NumberFormat.getIntegerInstance().format(val);
                }
                statusLine.add("<tr>");
                statusLine.add("<th>Baseline&nbsp;(" + baselineTestRun + ")</th>");
                statusLine.add("<td><b>" + infoStr3[0] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[1] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[2] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[3] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[4] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[5] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[6] + "</b></td>");
                if (warVersion != "NA") {
                    statusLine.add("<td><b>" + baseLineWarVersion + "</b></td>");
                }
                if (releaseVersion != "NA") {
                    statusLine.add("<td><b>" + baseLineReleaseVersion + "</b></td>");
                }
                statusLine.add("</tr>");
            }
            statusLine.add("</table>");
            statusLine.add("</div>");
            ArrayList<String> downloadLine = new ArrayList<String>();
            downloadLine.add("<table class='table1'>");
            downloadLine.add("<tr style='background: #e6e6e6'>");
            downloadLine.add("<td class='td'><div>Download Report as");
            downloadLine.add("<a onclick=\"clickDownload('PDF');\" title='click to download report' target='_blank'>");
            downloadLine.add("<img src=/netstorm/images/iconPDF.gif border=0></a>");
            downloadLine.add("</div></td>");
            downloadLine.add("<th class='th' style='background:grey'>Full Netstorm Test results:</th>");
            // Spaces become %20 only from here on, so the dashboard link gets the encoded times
            // while the HTML report link built earlier keeps the raw ones.
            startDate = startDate.replace((" "), ("%20"));
            dateTime1 = dateTime1.replace((" "), ("%20"));
            // The same dashboard address appears as both tooltip and target, carrying run number,
            // product code, profile name and path, and the time window.
            downloadLine.add("<td class='td' align=left><a style='cursor:pointer' title='../../ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + connect.toLowerCase() + "&graphInfo=NA&checkProfileName=" + checkProfileName1 + "&projSubProj=" + checkProfilePath1 + "&startDateTime=" + startDate + "&endDateTime=" + dateTime1 + "'  href=../../ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + connect.toLowerCase() + "&graphInfo=NA&checkProfileName=" + checkProfileName1 + "&projSubProj=" + checkProfilePath1 + "&startDateTime=" + startDate + "&endDateTime=" + dateTime1 + " target=\"_blank\">" + "Click here to open Dashboard for test run " + testRun + "</a></td>");
            downloadLine.add("</tr>");
            if (debugLevel > 0)
                Log.debugLogAlways(className, "makeDownloadBtn", "", "", "method called. htmlReportDownload" + out);
            downloadLine.add("</table>");



            // Written in a fixed order: summary block, then the download section from getDownload,
            // then the tables, then the dashboard row.
            for (int j = 0; j < statusLine.size(); j++) {
                out.println(statusLine.get(j));
            }
            ArrayList<String> downloadTable = getDownload();
            for (int j = 0; j < downloadTable.size(); j++) {
                out.println(downloadTable.get(j));
            }
            for (int j = 0; j < jsArrayList.size(); j++) {
                out.println(jsArrayList.get(j));
            }
            for (int j = 0; j < downloadLine.size(); j++) {
                out.println(downloadLine.get(j));
            }

            // Reached only after every list was printed; any earlier failure returns false
            // instead.
            return true;
        } catch (Exception e) {
            Log.stackTraceLog(className, "createHtmlReport", "", "", "Exception", e);
        }
        return false;
    }
	
	/**
	 * Returns true once the file is written and false after logging any exception. For each key of
	 * vectorMapList, listOfvectorHeadersName must hold a list whose entry 0 is the header row and
	 * whose entry 1 is the metric-id row.
	 */
	public boolean createJSONForNewReport( ArrayList<String[]> scalarRowList, String[] transheaderName, ArrayList<String> listOftransName,
											HashMap<String, ArrayList<String[]>> listOfvectorHeadersName, String[] scalarColNames, ArrayList<String[]> tranEachRowList, 
											HashMap<String, ArrayList<String[]>> vectorMapList,ArrayList<String[]> ScalarGroupRowList,
											 HashMap<String, String> traninfMap,ArrayList<HashMap<String, String>> grpInfoList,
											 HashMap<String, String> scalarinfoMap){
		// Every step, including number parsing and config lookups, runs inside this try, so any
		// failure ends with false and no partial-file guarantee.
		PrintWriter outPut = null;
		try{
			Log.debugLogAlways(className, "createJSONForNewReport", "", "", "method called.");
			// These dates and descriptions are never reassigned here, so they reach getJsonInfo
			// and the summary keys as empty strings.
			String bCurrDate = "";
			String bPrevDate = "";
			String bInitDate = "";
			String currStartTime = "";
			String currEndTime = "";
			String strProd = "";
			String baseLineDesc = "";
			String prevTRDesc = "";
			String initialTRDesc = "";
			int count = 0;
			String http = "http:";
			String httpCheck = "";
			String NA = "NA";
			String DEFAULT_PATH_COLON = "default/default/";
			String jenkinpath = "";
			if(!ipAddress.startsWith("http")) {
				this.ipAddress = "//" + this.ipAddress;
			}
			// Parsed with Integer.parseInt, so a non-numeric setting makes the whole report fail.
			String transactionlinkvalue= Config.getValue("jenkins.enableTransactionInED");
			if(transactionlinkvalue != null && !transactionlinkvalue.equals("")) {
				
					linkForTransaction = Integer.parseInt(transactionlinkvalue);
				}
				else{
					linkForTransaction = 0;
					}
			File myfile  = null;
			// Creates the ready_reports directory for this run if it does not exist yet.
			myfile = new File(Config.getWorkPath() + "/logs/TR" + testRun +"/ready_reports/");
			if(!myfile.exists()){
				myfile.mkdirs();
			}
			
			// FileOutputStream opens without append, so each call replaces the previous report
			// file.
			File file = new File(Config.getWorkPath() + "/logs/TR" + testRun +"/ready_reports/TestSuiteReportNew.json");
	
			BufferedOutputStream bufOutput = new BufferedOutputStream(new FileOutputStream(file));
			outPut = new PrintWriter(bufOutput);
			// protocol used in links, https when secure connection is enabled
			String strUseSecureConnectionFlag = Config.getValue("netstorm.dashboard.KPIClient.UseSecureConnection");
			// Setting 1 selects "https:" and anything else selects "http:". strHttp is later
			// passed to getJsonForScalarGrp in the position of its httpCheck parameter and
			// prefixes the drill-down links.
			int uscf = 0;
			String strHttp = "";
			if(strUseSecureConnectionFlag != null && !strUseSecureConnectionFlag.equals("")) {
				uscf= Integer.parseInt(strUseSecureConnectionFlag);
			} else {
				uscf = 0;
			}
			
			if((uscf == 1)) {
				strHttp = "https:";
			} else {
				strHttp = "http:";
			}
			
			
			JSONArray bgcolorJsonArray = new JSONArray();
			String productName = "";
			
			// Maps the product code to a display name. An unrecognised code leaves productName
			// empty, and that empty string ends up as prodType in the dashboard URL.
			if(TestRunDataType.getProductName().equals("NDE")) {
				
				productName="NetDiagnostics";
				
			}else if(TestRunDataType.getProductName().equals("NS")) {
				
				productName="NetStorm";
				
			}else if(TestRunDataType.getProductName().equals("NC")) {
				productName="NetCloud";
			}
			
			
			PartitionInfoUtils pUtils = new PartitionInfoUtils();
			// testRun must be numeric. The end time is the first-packet timestamp plus the
			// returned duration, so both values must use the same time unit.
			String testRunTS = pUtils.getTestRunFirstPacketTimeStamp(Integer.parseInt(testRun));
			long testRunDur = pUtils.getTestRunDurationByTestRun(Integer.parseInt(testRun), 1);
			String currentDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(testRunTS), "MM/dd/yy HH:mm:ss", null);
			String endDateTime = ExecutionDateTime.getDateInFormattedString(Long.parseLong(testRunTS) + testRunDur);
			String currentDesc = getTestCaseDescription(testRun);
	
			boolean isNDE = false;
			String checkProfilePath = "";
			String checkProfileName = "";
			String chartHistoryLink;
			String PageUrl;
			// ND flow takes the check profile and the time window configured for ND
			if(Config.getValue("nde.testRunNum") != null && !Config.getValue("nde.testRunNum").equals("")) {
				checkProfilePath = checkProfileForND.substring(0, checkProfileForND.lastIndexOf("/") + 1);
				boolean isNdFlow = true;
				checkProfileName = checkProfileForND.substring(checkProfileForND.lastIndexOf("/") + 1, checkProfileForND.length());
				currentDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(curStartTime), "MM/dd/yy HH:mm:ss", null);
				endDateTime= ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(curEndTime), "MM/dd/yy HH:mm:ss", null);
				chartHistoryLink = ipAddress+"/netstorm/analyze/reports/jenkin_html_report.html?&testRun="+testRun  + "&checkProfilePath=" + checkProfileForND + "&startDateTime=" + currentDateTime + "&endDateTime="+ endDateTime + "&isNDE="+isNdFlow;
				PageUrl = ipAddress+"/ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + productName.toLowerCase() + "&graphInfo=NA"
			 			+ "&checkProfileName=" + checkProfileName +"&projSubProj="+checkProfilePath+"&startDateTime="+currentDateTime +"&endDateTime=" +endDateTime;
			} else {
				// Outside the ND flow, the profile is looked up from checkStatus and split the
				// same way; the report link carries the full name and isNDE=false.
				String fullCheckProfileName = getCheckProfileName(checkStatus);
				checkProfilePath = fullCheckProfileName.substring(0, fullCheckProfileName.lastIndexOf("/") + 1);
				checkProfileName = fullCheckProfileName.substring(fullCheckProfileName.lastIndexOf("/") + 1, fullCheckProfileName.length());
				chartHistoryLink = ipAddress+"/netstorm/analyze/reports/jenkin_html_report.html?&testRun="+testRun  + "&checkProfilePath=" + fullCheckProfileName + "&startDateTime=" + currentDateTime + "&endDateTime="+ endDateTime + "&isNDE="+isNDE;
				PageUrl = ipAddress+"/ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + productName.toLowerCase() + "&graphInfo=NA"
			 			+ "&checkProfileName=" + checkProfileName +"&projSubProj="+checkProfilePath+"&startDateTime="+currentDateTime +"&endDateTime=" +endDateTime;
			}
			
			/* transaction start*/
			if (tranEachRowList.size() != 0) {
				JSONObject	   transactionObj		   =new JSONObject();
				transactionObj=getJsonInfo(transheaderName, listOftransName, tranEachRowList, httpCheck, strHttp, bCurrDate, bPrevDate, bInitDate,  baseLineDesc, prevTRDesc, initialTRDesc, traninfMap);
				mainJsonObj.put("Transaction Stats", transactionObj);
			}
			/* transaction end*/
			
			/* vector group start*/
			if (vectorMapList.size() != 0) {
			JSONObject	   vectorObjMain= new JSONObject();
			
			JSONArray vectorJsonArray = new JSONArray();
			
				int grpIndex = 0;
				for (Map.Entry<String, ArrayList<String[]>> vectorEntry : vectorMapList.entrySet()) {
						
					// Each vector group takes the info map at its own position in grpInfoList,
					// which was filled in the same iteration order. An empty grpInfoList leaves
					// vectorObjMain empty.
					if (grpIndex < grpInfoList.size()) {
						HashMap<String, String> grpInfoVec = grpInfoList.get(grpIndex);
						
						ArrayList<String[]> arrayList = listOfvectorHeadersName.get(vectorEntry.getKey());
						// Entry 1 is the metric-id row; it is copied into a list because
						// getJsonInfo takes its names as an ArrayList.
						String[] array = arrayList.get(1);
						ArrayList<String> metricIdHead = new ArrayList<String>();
						for(int i=0;i<array.length;i++)
						{
							metricIdHead.add(array[i]);
						}

						JSONObject	   vectorObj		   =new JSONObject();
						vectorObj=getJsonInfo(arrayList.get(0), metricIdHead, vectorEntry.getValue(), httpCheck, strHttp, bCurrDate, bPrevDate, bInitDate,  baseLineDesc, prevTRDesc, initialTRDesc, grpInfoVec);
						vectorObjMain.put(vectorEntry.getKey(), vectorObj);
					}
					grpIndex++;
				}
				
				mainJsonObj.put("Vector Groups", vectorObjMain);
			}
			/* vector group end*/
			
			/* scalar group start*/
			if (ScalarGroupRowList.size() != 0) {
				JSONObject	   scalarGroupObj		   =new JSONObject();
				// getJsonForScalarGrp returns null on failure, and that null is stored under
				// "Scalar Groups" as is.
				scalarGroupObj=getJsonForScalarGrp(scalarColNames, ScalarGroupRowList, httpCheck, strHttp, bCurrDate, bPrevDate, bInitDate,  baseLineDesc, prevTRDesc, initialTRDesc, scalarinfoMap);
				mainJsonObj.put("Scalar Groups", scalarGroupObj);
			}
			/* scalar group end*/
			
			mainJsonObj.put("Baseline Test Run", baselineTestRun);
			mainJsonObj.put("Initial Test Run", initialTestRun);
			mainJsonObj.put("Previous Test Run", prevTestRun);
			mainJsonObj.put("Current Date Time", currentDateTime);
			mainJsonObj.put("Current End Time", endDateTime);
			mainJsonObj.put("Baseline Date Time", bCurrDate);
			mainJsonObj.put("Initial Date Time", bInitDate);
			mainJsonObj.put("Previous Date Time", bPrevDate);
			mainJsonObj.put("Dashboard Link", PageUrl);
			mainJsonObj.put("Report Link", chartHistoryLink);
			mainJsonObj.put("Current Description", currentDesc);
			mainJsonObj.put("Baseline Description", baseLineDesc);
			mainJsonObj.put("Initial Description", initialTRDesc);
			mainJsonObj.put("Previous Description", prevTRDesc);
			ArrayList<String> srow_red_green = new ArrayList<String>();

			
			
				// The comparison is strict. With redCounter 3 and failPercentage 20, a
				// failCriteria of 25.0 gives FAIL and 20.0 gives PASS. With redCounter 0 the
				// status is PASS regardless.
				if (redCounter > 0) {

					if (failCriteria > failPercentage) {
						mainJsonObj.put("Overall Status", "FAIL");
					} else {
						mainJsonObj.put("Overall Status", "PASS");
					}

				} else {
					mainJsonObj.put("Overall Status", "PASS");
				}
				
				if (failValue == 0)
					mainJsonObj.put("Overall Fail Criteria (greater than red) %", failPercentage + "% and more are critical");
				else if (failValue == 1)
					mainJsonObj.put("Overall Fail Criteria (greater than red) %", failPercentage + "% (Current Test Value)");
				else if (failValue == 2)
					mainJsonObj.put("Overall Fail Criteria (greater than red) %", failPercentage + "% (Previous Test Value)");
				else
					mainJsonObj.put("Overall Fail Criteria (greater than red) %", failPercentage + "% (Baseline Test Value)");
					
				Date date = new Date();
				// Uses the JVM's default locale and time zone, e.g. "Mon 05 02 2024 at 03:15:20 PM
				// UTC".
				SimpleDateFormat ft = new SimpleDateFormat ("E dd MM yyyy 'at' hh:mm:ss a zzz");
				
				mainJsonObj.put("Date", ft.format(date));
				
				mainJsonObj.put("ProductName", productName + " IP  Port : " );
				
				mainJsonObj.put("IP", ipAddress );
				
				mainJsonObj.put("Normal Threshold", normalThreshold );
				
				mainJsonObj.put("Critical Threshold", criticalThreshold );
				
				mainJsonObj.put("Test Run", testRun );
									
				// transactionDetail must return at least seven "@@"-separated fields in the order
				// complete, success, 4xx, 5xx, connection fail, C.V fail, timeout. Fewer fields
				// throw, and the report is not completed.
				String[] ctot = transactionDetail(testRun, curTbtrd).split("@@");
				JSONObject ctotObj = new JSONObject();
				ctotObj.put("complete", ctot[0]);
				ctotObj.put("success", ctot[1]);
				ctotObj.put("4xx", ctot[2]);
				ctotObj.put("5xx", ctot[3]);
				ctotObj.put("C.V Fail", ctot[5]);
				ctotObj.put("Time Out", ctot[6]);
				ctotObj.put("ConFail", ctot[4]);
				if(warVersion != "NA")
					ctotObj.put("warVersion", warVersion);
				else
					ctotObj.put("warVersion", "NA");
				if(releaseVersion != "NA")
					ctotObj.put("releaseVersion", releaseVersion);
				else
					ctotObj.put("releaseVersion", "NA");
				// Baseline totals are added only when a baseline run is set; "-1" means no
				// baseline, and a null baselineTestRun throws here.
				if(!baselineTestRun.equals("-1")) {
					String[] basetot = transactionDetail(baselineTestRun,baseTbtrd).split("@@");
					JSONObject basetotObj = new JSONObject();
					basetotObj.put("complete", basetot[0]);
					basetotObj.put("success", basetot[1]);
					basetotObj.put("4xx", basetot[2]);
					basetotObj.put("5xx", basetot[3]);
					basetotObj.put("C.V Fail", basetot[5]);
					basetotObj.put("Time Out", basetot[6]);
					basetotObj.put("ConFail", basetot[4]);
				if(warVersion != "NA")
						basetotObj.put("warVersion", baseLineWarVersion);
				else
						basetotObj.put("warVersion", "NA");
				if(releaseVersion != "NA")
						basetotObj.put("releaseVersion", baseLineReleaseVersion);
				else
						basetotObj.put("releaseVersion", "NA");
				mainJsonObj.put("BASETOT", basetotObj);
				}
				
				mainJsonObj.put("CTOT", ctotObj);
				
				// Writes the whole report as one line of JSON text. Closing the writer flushes the
				// buffered stream to the file.
				outPut.println(mainJsonObj);
				outPut.close();
				return true;
		} catch (Exception e) {
			// Logs under the tag "createJSON" rather than the method's full name.
			Log.stackTraceLog(className, "createJSON", "", "", "Exception", e);
			return false;
		} finally {
			if (outPut != null)
				outPut.close();
		}
	}

	//=============================================================================//
	
	/* scalar group json */
	public JSONObject getJsonForScalarGrp(String[] headersName, ArrayList<String[]> rowList, String jenPath, String httpCheck, String bCurrDate,
			String strCurStartTime, String strCurEndTime, String strBaseDesc, String strPrevDesc,
			String strInitDesc, HashMap<String, String> scalarinfoMap) {
		// Builds the scalar-group section: a "MetricName" list, a "Metric Info" object keyed by
		// group name and a "link" object of info per group. Each row is indexed by column: 0 name,
		// 1 current value, 2 operator, 3 SLA, 4 baseline, 5 previous, 6 second name, 7 initial, 8
		// transaction status, 9 tooltip source, 10 a value compared with "0.0", 11 a "tier > ... >
		// url" path, 13 Prod, 14 Stress. Returns null after logging any exception.
		try {

			Log.debugLogAlways(className, "getJsonForScalarGrp", "", "", "inside method");
			JSONObject		scalarGrpObj			= new JSONObject();
			JSONObject		EachMetricObj		    = new JSONObject();
			JSONArray		eachJsonRow			    = new JSONArray();
			JSONArray		EachScalarGrp		    = new JSONArray();
			JSONObject		linkObj					= new JSONObject();
			// A row belongs to a group when its column 0 contains the group name as a substring.
			// When several rows match, each overwrites the group's entry and the last one remains.
			for (int i = 0; i < headersName.length; i++) {
				String grpName = headersName[i];
				eachJsonRow	= new JSONArray();
				for (int j = 0; j < rowList.size(); j++) {
					String[] EachRowList = rowList.get(j);
					
						if (EachRowList[0].contains(grpName)) {
							
							JSONObject eachRowVal = new JSONObject();
							// The current value's color is computed from the SLA before slValue
							// may replace column 3 below.
							int backgroundColor = getColor(EachRowList[3], EachRowList[1], EachRowList[2], false);
							// "NA" and negative values are shown as "NA". Any other non-numeric
							// text throws, and the whole method returns null.
							if(EachRowList[1].equals("NA")) {
								eachRowVal.put("Value", "NA");
							} else if(Double.parseDouble(EachRowList[1]) < 0) {
								eachRowVal.put("Value", "NA");
							} else if((EachRowList[6].contains("Business Transactions")) || (EachRowList[0].contains("Business Transactions"))) {
								 eachRowVal.put("Value",EachRowList[1]+"(BG_COLOR-"+getBackGroundColor(backgroundColor)+")");
								if(getBackGroundColor(backgroundColor).equals("#FF5A49") && linkForTransaction == 1 && !EachRowList[11].equals("All")){
								// Splits column 11 at its first and last ">", e.g. "T1 > svc >
								// /login" gives tier "T1" and URL "/login". A value without ">"
								// makes substring throw.
								String tierExtracts= EachRowList[11].substring(0,EachRowList[11].indexOf(">")).trim();							
								String urlName= EachRowList[11].substring(EachRowList[11].lastIndexOf(">") + 1).trim();
								String linkUrlDownTier = httpCheck+ipAddress+"/netdiagnostics/integration.jsp?testRun="+testRun+"&strOprName=drilldownfromED&WAN_ENV=0&strStartTime="+curStartTime+"&strEndTime="+curEndTime+"&sesLoginName=netstorm&sessGroupName=netstorm&sessUserType=Engineers&tierName=" + tierExtracts.trim()+ "&openFileName=flowpath&urlName=" + urlName;
								eachRowVal.put("link", linkUrlDownTier);
								Log.debugLogAlways(className, "createJSONReport", "", "", "method called. link url -- " + linkUrlDownTier);
								} else {
								eachRowVal.put("link", "NA");
								}
							} else if((EachRowList[6].contains("Transaction")) && (EachRowList[0].contains("Transaction"))) {
								if((EachRowList[6].contains("Business Transactions")) && (EachRowList[0].contains("Business Transactions"))) {
								} else {
									// A column-10 value of exactly "0.0" gets the grey color
									// #A9A9A9 and no link.
									if(EachRowList[10].equals("0.0")) {
										eachRowVal.put("Value", EachRowList[1]+"(BG_COLOR-#A9A9A9)");
										eachRowVal.put("link", "NA");
									} else {
									 eachRowVal.put("Value",EachRowList[1]+"(BG_COLOR-"+getBackGroundColor(backgroundColor)+")");
									if(getBackGroundColor(backgroundColor).equals("#FF5A49") && linkForTransaction == 1 && !EachRowList[11].equals("All")){
										String tierExtracts= EachRowList[11].substring(0,EachRowList[11].indexOf(">")).trim();							
										String urlName= EachRowList[11].substring(EachRowList[11].lastIndexOf(">") + 1).trim();
										String linkUrlDownTier = httpCheck+ipAddress+"/netdiagnostics/integration.jsp?testRun="+testRun+"&strOprName=drilldownfromED&WAN_ENV=0&strStartTime="+curStartTime+"&strEndTime="+curEndTime+"&sesLoginName=netstorm&sessGroupName=netstorm&sessUserType=Engineers&tierName=" + tierExtracts+ "&openFileName=flowpath&urlName=" + urlName+"";
										eachRowVal.put("link", linkUrlDownTier);
									} else {
										eachRowVal.put("link", "NA");
									}
									}
								}
							
						}else {
							// Rows that are neither business transactions nor transactions in both
							// name columns get the color tag but never a link.
							Log.debugLogAlways(className, "createJSONReport", "", "", "method called. outer else link");
							eachRowVal.put("Value",EachRowList[1]+"(BG_COLOR-"+getBackGroundColor(backgroundColor)+")");
							eachRowVal.put("link", "NA");
						}
						// A tooltip equal to the text "null" is replaced by the raw status from
						// column 8.
						String tooltip = getTooltip(EachRowList[9],EachRowList[8]);
						String background_Color = getTransColor(EachRowList[8]);
						if(tooltip.equals("null") || background_Color=="#90EE90")
							tooltip = EachRowList[8];
						
						// Transaction status columns are filled only for rows where either name
						// column contains "Transaction"; a successCol of "0" forces status "-1"
						// for every row.
						if(successCol.trim().equals("0")) {
							eachRowVal.put("Transaction Status", "-1");	
							eachRowVal.put("Transaction BGcolor", "NA");	
							eachRowVal.put("Transaction Tooltip", "NA");					
						}else if((EachRowList[6].contains("Transaction")) || (EachRowList[0].contains("Transaction"))) {
							eachRowVal.put("Transaction Status", EachRowList[8]);					
							eachRowVal.put("Transaction BGcolor", background_Color);					
							eachRowVal.put("Transaction Tooltip", tooltip);
						}else {
							eachRowVal.put("Transaction Status", "NA");					
							eachRowVal.put("Transaction BGcolor", "NA");					
							eachRowVal.put("Transaction Tooltip", "NA");
						}						
						// The operator is reported only when range thresholds are off
						// (rangeThreshold 0).
						if(rangeThreshold == 0) {
							eachRowVal.put("Operator",EachRowList[2]);
						} else {
							eachRowVal.put("Operator","NA");
						}
						// This overwrites column 3 in the caller's row array, so the baseline,
						// initial and previous colors below are computed against the replaced SLA.
						// With slValue 1, every reference value is compared with the previous-run
						// value.
						if(slValue!=0)
						{
							if(slValue==1)
								 EachRowList[3]=EachRowList[5];
							else
								 EachRowList[3]=EachRowList[4];
							 
						  }
						eachRowVal.put("SLA",EachRowList[3]);
									 
						// The key includes a trailing space, and readers must match it exactly.
						// Reaching the else branch parses baselineTestRun as an int, so it must be
						// numeric whenever a baseline value is present.
						if(EachRowList[4].equals("NA")) {
							eachRowVal.put("Baseline Value ","NA");
							
						} else if(Double.parseDouble(EachRowList[4]) < 0){
							eachRowVal.put("Baseline Value ","NA");
							
						} else {
							int backgroundColorForRef = getColor(EachRowList[3], EachRowList[4], EachRowList[2], false);
							
							eachRowVal.put("Baseline Value ",EachRowList[4]+"(BGCOLOR-"+getBackGroundColor(backgroundColorForRef)+")");
							String startTime = Scenario.getTestRunStartTime(Integer.parseInt(baselineTestRun));
							String baseDesc = getTestCaseDescription(baselineTestRun);
						}
						
					
						// The same rules apply to the initial value in column 7; initialTestRun
						// must be numeric when that value is present.
						if(EachRowList[7].equals("NA")) {
							eachRowVal.put("Initial Value ","NA");
							
						} else if(Double.parseDouble(EachRowList[7]) < 0) {
							eachRowVal.put("Initial Value ","NA");
							
						} else {
							int backgroundColorForRef = getColor(EachRowList[3], EachRowList[7], EachRowList[2], false);
							 eachRowVal.put("Initial Value ",EachRowList[7]+"(BGCOLOR-"+getBackGroundColor(backgroundColorForRef)+")");
							 String startTime = Scenario.getTestRunStartTime(Integer.parseInt(initialTestRun));
							 String initDesc = getTestCaseDescription(initialTestRun);
						}
						// The same rules apply to the previous value in column 5; prevTestRun must
						// be numeric when that value is present.
						if(EachRowList[5].equals("NA")) {
							eachRowVal.put("Prev Test Value ","NA");
							
						} else if(Double.parseDouble(EachRowList[5]) < 0) {
							eachRowVal.put("Prev Test Value ","NA");
							
						} else {
							int backgroundColorForRef = getColor(EachRowList[3], EachRowList[5], EachRowList[2], false);
							eachRowVal.put("Prev Test Value ",EachRowList[5]+"(BGCOLOR-"+getBackGroundColor(backgroundColorForRef)+")");
							String startTime = Scenario.getTestRunStartTime(Integer.parseInt(prevTestRun));
							String prevDesc = getTestCaseDescription(prevTestRun);
						}
						// Rows shorter than 15 columns throw here, and the method returns null.
						eachRowVal.put("Prod", EachRowList[13]);
						eachRowVal.put("Stress", EachRowList[14]);
						
						EachMetricObj.put(grpName, eachRowVal);
					
				}
			}
			// Every header is listed, even one that matched no row. Its info comes from
			// scalarinfoMap and is null when the map lacks the name.
			EachScalarGrp.add(headersName[i]);
			linkObj.put(headersName[i], scalarinfoMap.get(headersName[i]));
			}
			
			scalarGrpObj.put("MetricName", EachScalarGrp);
			scalarGrpObj.put("Metric Info", EachMetricObj);
			scalarGrpObj.put("link", linkObj);
			return scalarGrpObj;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getJsonForScalarGrp", "", "", "Exception", e);
		}
		return null;
	}
	/**
	 * Builds {MetricName: [...], Metric Info: {transaction: [{metric: cell}]}, vector List: [...],
	 * link: {transaction: metricGroup value}}. For each transaction and each metric name it scans
	 * every row, so cost is transactions × metrics × rows; a row matches when row[0] contains the
	 * metric name and the text inside its last parentheses equals the transaction. When several
	 * rows match, each rewrites the same cell object, so later rows win.
	 */
	public JSONObject getJsonInfo( String[ ] arrTransactions, ArrayList<String> arrMetricName, ArrayList<String[ ]> allResponseDataList, 
		String prodName, String browserContext,
		String div1, String div2, String div3, String div4, String appName, String tierName,
		HashMap < String, String > metricGroup){ 
		try{

		JSONObject graphJSONData = new JSONObject();
                JSONArray transVectors = new JSONArray();
                JSONArray metricNames = new JSONArray();
                JSONObject transInfo = new JSONObject();
				JSONArray metricArrays = null;
                
                // Metric names keep the caller's order; the same list drives the per-transaction
                // loop below.
                for(int i=0; i < arrMetricName.size(); i++) {
                        metricNames.add(arrMetricName.get(i));
                }

		JSONObject linkDetails = new JSONObject();
		Log.debugLogAlways(className,  "getJsonInfo", "", "", "transVector length" + arrTransactions.length);		

		for(int i=0; i < arrTransactions.length; i++) {
			String transactionName = arrTransactions[i];
			JSONObject valueInfo = new JSONObject();
			// A fresh array per transaction, holding a single object that maps each metric name to
			// its cell.
			metricArrays = new JSONArray();
			for(int x=0; x < arrMetricName.size(); x++) {
				String metricname = arrMetricName.get(x);
				JSONObject jobject = new JSONObject();
				JSONArray guageLabelValues = new JSONArray();
				for(int j=0; j < allResponseDataList.size(); j++) {
					String[] arrMetricValue = allResponseDataList.get(j);
					// The vector is the text between the last "(" and the last ")": "Hits (Login)"
					// gives "Login". It is taken before the name test, so every row needs a ")"
					// after its "(" in row[0] or substring throws and the whole method returns
					// null.
					int startIndex2 = arrMetricValue[0].lastIndexOf("(");
					String getVectorValue = arrMetricValue[0].substring(startIndex2+1,arrMetricValue[0].lastIndexOf(")"));
					// contains is a substring test, so a metric name that is part of a longer name
					// also matches that other metric's rows.
					if(!arrMetricValue[0].contains(metricname) ) {
						continue;
					}
					if(getVectorValue.equals(transactionName)) {

						// Color of the current value from SLA row[3], current row[1] and operator
						// row[2]; it uses the SLA as it stood before the slValue switch further
						// down.
						int color = getColor(arrMetricValue[3],arrMetricValue[1], arrMetricValue[2], false);
						
						// A missing or negative current value becomes "NA" and no link key is set;
						// a value that is neither "NA" nor a number throws in parseDouble.
						if(arrMetricValue[1].equals("NA")) {
							jobject.put("Value","NA");
						} else if (Double.parseDouble(arrMetricValue[1]) < 0 ) {
							jobject.put("Value", "NA");
						} else if((!arrMetricValue[6].contains("Business Transactions")) && (!arrMetricValue[0].contains("Business Transactions"))) {
							if(arrMetricValue[6].contains("Transaction") && arrMetricValue[0].contains("Transaction")) {
								if((!arrMetricValue[6].contains("Business Transactions")) || (!arrMetricValue[0].contains("Business Transactions")) ) {
								// When row[10] is "0.0" the value gets the fixed tag "#A9A9A9"
								// instead of its computed color, and no link.
								if (arrMetricValue[10].equals("0.0")) {
                                                        	// Cell values carry their color inline, as in
                                                        	// "12.5(BG_COLOR-#A9A9A9)"; the baseline, initial
                                                        	// and previous values below use "(BGCOLOR-...)"
                                                        	// without the underscore, so readers must handle
                                                        	// both.
                                                        	jobject.put("Value",arrMetricValue[1] + "(BG_COLOR-#A9A9A9" + ")");
								jobject.put("link","NA");
                                                	} else {
								jobject.put("Value",arrMetricValue[1] + "(BG_COLOR-"+getBackGroundColor(color)+ ")");
							// A drill-down link is added only when the computed background is
							// "#FF5A49", linkForTransaction is 1 and row[11] is a path rather than
							// "All".
							if((getBackGroundColor(color).equals("#FF5A49")) && (linkForTransaction == 1) && (!arrMetricValue[11].equals("All"))) {
								// row[11] is split at '>': "TierA > Flow > Login" yields tier
								// "TierA" (before the first '>') and transaction "Login" (after
								// the last); a path without '>' makes indexOf return -1 and
								// substring throw.
								String tier = arrMetricValue[11].substring(0,arrMetricValue[11].indexOf(">")).trim();
								String tx = arrMetricValue[11].substring(arrMetricValue[11].lastIndexOf(">")+1).trim();
										jobject.put("link",browserContext +""+ipAddress+"/netdiagnostics/integration.jsp?testRun="+testRun+"&strOprName=drilldownfromED&WAN_ENV=0&strStartTime="+curStartTime+
										"&strEndTime="+curEndTime+"&sesLoginName=netstorm&sessGroupName=netstorm&sessUserType=Engineers&tierName="+tier+
										"&openFileName=flowpath&urlName="+tx+"");
							} else {
								jobject.put("link", "NA");
							}
						}
						}
                                                } else {
				// Rows where only one of row[6] and row[0] mentions "Transaction" get a colored
				// value and never a link.
				Log.debugLogAlways(className,  "createJSONReport", "", "", "method called. outer else link" );
									jobject.put("Value", arrMetricValue[1] + "(BG_COLOR-"+getBackGroundColor(color)+ ")");
									jobject.put("link", "NA");
								}
							} else {
								// Business Transactions rows skip the row[10] check and use the
								// same link rule as the transaction branch.
								jobject.put("Value", arrMetricValue[1] + "(BG_COLOR-"+getBackGroundColor(color)+ ")");
								if((getBackGroundColor(color).equals("#FF5A49")) && (linkForTransaction == 1) && !arrMetricValue[11].equals("All")) {
								String tier = arrMetricValue[11].substring(0,arrMetricValue[11].indexOf(">")).trim();
								String tx = arrMetricValue[11].substring(arrMetricValue[11].lastIndexOf(">")+1).trim();
										String s1 =	browserContext +""+ipAddress+"/netdiagnostics/integration.jsp?testRun="+testRun+"&strOprName=drilldownfromED&WAN_ENV=0&strStartTime="+curStartTime+
										"&strEndTime="+curEndTime+"&sesLoginName=netstorm&sessGroupName=netstorm&sessUserType=Engineers&tierName="+tier.trim()+
										"&openFileName=flowpath&urlName="+tx;
								
								jobject.put("link", s1);
								Log.debugLogAlways(className,  "createJSONReport", "", "", "method called. link url -- " + s1 );
							} else {
								jobject.put("link", "NA");
							}
								}
                                                    
                                                        // A tooltip of the literal text "null", or a status
                                                        // color of "#90EE90", falls back to the raw status
                                                        // row[8].
                                                        String toolTipInfo = getTooltip(arrMetricValue[9],arrMetricValue[8]);
                                                        String transdiffcolor = getTransColor(arrMetricValue[8]);
                                                        if(toolTipInfo.equals("null") || transdiffcolor=="#90EE90") {
                                                         toolTipInfo = arrMetricValue[8];
                                                        }
                                                        // Status fields are set for every matched row,
                                                        // including those whose value became "NA" above.
                                                        if(successCol.trim().equals("0")) {
                                                                jobject.put("Transaction Status", "-1");
			    	        		        jobject.put("Transaction BGcolor", "NA");
								jobject.put("Transaction Tooltip", "NA");
                                                        } else if((arrMetricValue[6].contains("Transaction")) || (arrMetricValue[0].contains("Transaction"))) {
				                                        jobject.put("Transaction Status", arrMetricValue[8]);
							                jobject.put("Transaction BGcolor", transdiffcolor);
							                jobject.put("Transaction Tooltip", toolTipInfo);
					                                                            
                                                       } else {
							      jobject.put("Transaction Status", "NA");
							      jobject.put("Transaction BGcolor", "NA");
							      jobject.put("Transaction Tooltip", "NA");
							                         
					       }
					              if(rangeThreshold == 0) {
							     jobject.put("Operator", arrMetricValue[2]);				
					              } else {
							     jobject.put("Operator", "NA");
					       }
                                              // Overwrites row[3] in the caller's list, since get
                                              // returns the stored array; the baseline, initial
                                              // and previous colors below and any later use of the
                                              // same list see the substituted SLA. Example:
                                              // slValue 1 with row[5] "40" makes the SLA "40".
                                              if(slValue != 0) {
			                                    	 if(slValue == 1){
				                                    	 arrMetricValue[3] = arrMetricValue[5];
			                                         } else {
				                                     arrMetricValue[3] = arrMetricValue[4];
			                                         }
                                               }

					      // Written after the switch, so the SLA shows the substituted value.
					      jobject.put("SLA", arrMetricValue[3]);
					      // Baseline, initial and previous follow one pattern: "NA" or negative
					      // gives "NA", otherwise the value with its own color tag computed
					      // against the SLA. Their keys end in a space, which readers must match
					      // exactly.
					      if(arrMetricValue[4].equals("NA")) {
					      	jobject.put("Baseline Value ", "NA" );
					      } else if(Double.parseDouble(arrMetricValue[4]) < 0) {
							jobject.put("Baseline Value ", "NA" );
					      } else {
							int color1 = getColor(arrMetricValue[3],arrMetricValue[4], arrMetricValue[2], false);
							jobject.put("Baseline Value ", arrMetricValue[4] + "(BGCOLOR-"+getBackGroundColor(color1)+ ")" );

							// This lookup parses baselineTestRun as an int, so a non-numeric id
							// throws whenever a row has a non-negative baseline, and the method
							// returns null.
							String bline = Scenario.getTestRunStartTime(Integer.parseInt(baselineTestRun));
							String base=getTestCaseDescription(baselineTestRun);
                                              }
					       if(arrMetricValue[7].equals("NA")) {
					    	jobject.put("Initial Value ", "NA" );
					       } else if(Double.parseDouble(arrMetricValue[7]) < 0) {
							jobject.put("Initial Value ", "NA" );
					       } else {
							int color1 = getColor(arrMetricValue[3],arrMetricValue[7], arrMetricValue[2], false);
					    	jobject.put("Initial Value ", arrMetricValue[7]+ "(BGCOLOR-"+getBackGroundColor(color1)+ ")" );
							// Same parse rule, here for initialTestRun.
							String iline = Scenario.getTestRunStartTime(Integer.parseInt(initialTestRun));
							String init=getTestCaseDescription(initialTestRun);  
                                              }
					    if(arrMetricValue[5].equals("NA")) { // 5 is previous value
						jobject.put("Prev Test Value ", "NA" );
					    } else if(Double.parseDouble(arrMetricValue[5]) < 0)  {
							jobject.put("Prev Test Value ", "NA" );
					    } else {
							int color1 = getColor(arrMetricValue[3],arrMetricValue[5], arrMetricValue[2], false);
							jobject.put("Prev Test Value ", arrMetricValue[5]+ "(BGCOLOR-"+getBackGroundColor(color1)+ ")");
							// Same parse rule, here for prevTestRun.
							String prev = Scenario.getTestRunStartTime(Integer.parseInt(prevTestRun));
							String pre=getTestCaseDescription(prevTestRun);
                              }
				// Prod and Stress are copied raw from row[13] and row[14], with no NA or color
				// handling.
				jobject.put("Prod", arrMetricValue[13]);
				jobject.put("Stress", arrMetricValue[14]);
						guageLabelValues.add(jobject);
					}
				}
				// Stored even when no row matched, giving an empty object for that metric.
				valueInfo.put(metricname,jobject);
			}
				metricArrays.add(valueInfo);
				transInfo.put(transactionName,metricArrays);
				// vector List repeats the transaction names in input order, duplicates included,
				// while Metric Info keeps one entry per name, the last one built.
				transVectors.add(arrTransactions[i]);
				Log.debugLogAlways(className,  "getjsoninfo", "", "", "transVectors" + arrTransactions[i]);
					// A transaction missing from metricGroup gets a null link value.
					String temp = metricGroup.get(transactionName);
					linkDetails.put(transactionName, temp);
			}
				Log.debugLogAlways(className,  "getjsoninfo", "", "", "transVectors length" + transVectors.size());
                      graphJSONData.put("MetricName", metricNames);
                      graphJSONData.put("Metric Info", transInfo);
		      graphJSONData.put("vector List", transVectors);
		      graphJSONData.put("link", linkDetails);
			return graphJSONData;
		} catch (Exception ex) {
			// Any exception, including parse and index errors from malformed rows, ends the whole
			// build: the partial result is dropped and null returned.
			Log.stackTraceLog(className,  "getJsonInfo", "", "", "Exception", ex);
			return null;
		}
	}

	/**
	 * Returns HTML fragments for a table with one row per input row, in list order. It also fills
	 * the caller's containers: arrMetricNames[i] gets row i's short name, allColors gets one
	 * current-value color per row, and the baseline, previous and initial lists get entries only
	 * for rows with a numeric non-negative value, so their positions need not line up with rows.
	 * linkMap maps each short name to an absolute graph link.
	 */
	public ArrayList<String>getScalarTable(ArrayList<String[ ]> allResponseDataList, 
			String[] arrMetricNames, ArrayList<Integer> allColors,ArrayList<Integer> allBaselineColors,ArrayList<Integer> allPrevColors,ArrayList<Integer> allInitialColors,
			HashMap<String, String> linkMap) {
		try {
                	// A null ipAddress throws here and the method returns null. A host without an
                	// http scheme gets "//" so the absolute link is scheme-relative; the field
                	// itself is changed for later calls too.
                	if(!ipAddress.startsWith("http")) {
					ipAddress="//"+ipAddress;
		        }
			
                                        String productName = "";
									// Three product codes map to display names that go,
									// lowercased, into prodType; any other code leaves prodType
									// empty.
									if (TestRunDataType.getProductName().equals("NDE")) {
										productName = "NetDiagnostics";
									} else if (TestRunDataType.getProductName().equals("NS")) {
										productName = "NetStorm";
									} else if (TestRunDataType.getProductName().equals("NC")) {
										productName = "NetCloud";
									} 

                                        String checkProfName = "";
                                        String projSubProj = "";
                                        // This call parses testRun as an int, so a non-numeric run
                                        // id ends the method here with null.
                                        Scenario.getTestRunStartTime(Integer.parseInt(testRun));
                                        String temp = "";
                                        String defaultProjSubProj = "default/default/";
                                        String defaultCheckName = "NA";
										// The profile path is split at its last '/':
										// "proj/sub/check" gives projSubProj "proj/sub/" and
										// checkProfName "check"; with no '/' projSubProj is empty
										// and the whole text is the name. A null result throws.
										String temp1 = getCheckProfileName(checkStatus);
                                                        projSubProj = temp1.substring(0, temp1.lastIndexOf("/")+1);
                                                        checkProfName = temp1.substring(temp1.lastIndexOf("/")+1,temp1.length());
                                      
										PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();

                                             // The start timestamp comes back as text and must
                                             // parse as a long; the end is start plus duration, so
                                             // both must be in the same unit.
                                             String startTS = partitionInfoUtils.getTestRunFirstPacketTimeStamp(Integer.parseInt(testRun));
                                             long duration = partitionInfoUtils.getTestRunDurationByTestRun(Integer.parseInt(testRun), 1);
                                             
											String starttime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTS), "MM/dd/yy HH:mm:ss" , null);
                                                      
                                            String endtime = ExecutionDateTime.getDateInFormattedString(Long.parseLong(startTS) + duration);
                                            // Spaces between date and time become %20 so the
                                            // values can sit in the link query.
                                            starttime = starttime.replace(" ", "%20");
                                            endtime = endtime.replace(" ", "%20");	

				ArrayList<String> scalardata = new ArrayList<String>();
             	scalardata.add("<div class=\"caption\">Other Metrics</div>");
			 scalardata.add("<div class=\"responsive-table\">");
			 scalardata.add("<table class=\"custom-table\">");
			 scalardata.add("<thead>");
			  scalardata.add("<tr>");
			  scalardata.add("<th>Metric Name</th>");
			 scalardata.add("<th>SLA</th>");

                                // A Prod or Stress header appears when at least one row has a
                                // value other than "-" or "0.0"; each row's own cell uses the same
                                // test.
                                int prodCount=0, stressCount=0;
                                for(int m=0; m<allResponseDataList.size(); m++) {
                                        String[] metricValues= allResponseDataList.get(m);
                                        if (!metricValues[13].equals("-") && !metricValues[13].equals("0.0")) {
                                                prodCount++;
                                        }
                                        if (!metricValues[14].equals("-") && !metricValues[14].equals("0.0")) {
                                                stressCount++;
                                        }
                                }

                                if (prodCount > 0) {
                                        scalardata.add("<th>Prod</th>");
                                }
                                if (stressCount > 0) {
                                        scalardata.add("<th>Stress</th>");
                                }
					// Each comparison column is shown only when its run id is not "-1"; the header
					// tooltip holds the run id followed by its start time in parentheses, and the
					// id must parse as an int.
					if(!baselineTestRun.equals("-1")) {
						String baseStartTime=  Scenario.getTestRunStartTime(Integer.parseInt(baselineTestRun));
						String pre=getTestCaseDescription(baselineTestRun);
							if(pre=="NA") {
								pre=" ";
							}
							scalardata.add("<th align=right title= '"+baselineTestRun+"("+baseStartTime + ")'>Baseline TR</th>");
					}
					if(!prevTestRun.equals("-1")) {
							String prevStartTime=  Scenario.getTestRunStartTime(Integer.parseInt(prevTestRun));
							String pre=getTestCaseDescription(prevTestRun);
								if(pre=="NA") {
									pre=" ";
								}
								scalardata.add("<th align=right title='"+ prevTestRun+"(" + prevStartTime + ")' >Previous TR</th>");
					}
					if(!initialTestRun.equals("-1")) {
							String initialStartTime=  Scenario.getTestRunStartTime(Integer.parseInt(initialTestRun));
							String init=getTestCaseDescription(initialTestRun);
								if(init=="NA") {
									init=" ";
								}
								scalardata.add("<th align=right title= '"+initialTestRun +"("+initialStartTime+ ")'>Initial TR</th>");

					}
					scalardata.add("<th>Current</th>");
                                   // The Success % column is present unless successCol is exactly
                                   // "0"; each row adds its cell under the same test.
                                   if(!successCol.equals("0")) {
					scalardata.add("<th align=right class='th td_color'>Success %</th>");
					}
					scalardata.add("<th>Action</th>");
				 scalardata.add("</tr>");
				 scalardata.add("</thead>");
				 scalardata.add("<tbody>");

				// countColor picks the name cell's background: 1 gives '#FFFFF', any other value
				// '#C5D9F1'. It is set to 1 whenever a row opens a new group.
				int countColor = 0;
				String toolTipInfo = "";
				String[] arrMetricValue = null;
				int value = 0;
				
				String domainName = "" ; 
          			String metricName="";
				for(value=0;value < allResponseDataList.size(); value ++) {
					
                                  scalardata.add("<tr>");
				arrMetricValue = allResponseDataList.get(value);
				 // metricName is cut down to its short form below; the full label stays in row[0].
				 metricName= arrMetricValue[0];
				
				// rows of the same metric group share a color; the group name is the part before the last "-"
				if(index==0) {
					// The first row handled by this instance opens a group. With "- All": "Web -
					// All Hits)" gives domain "Web - All" (up to four characters past the last
					// '-') and name "Hits" (from six past the '-' up to before the last
					// character). With " - ": "Web - Hits" gives domain "Web " and name " Hits";
					// otherwise the domain is "Other".
					countColor = 1;
 	                    		  str = metricName;
					if(metricName.contains("- All")) {  
                                                domainName = metricName.substring(0, str.lastIndexOf("-") + 5);
                                                metricName = metricName.substring(str.lastIndexOf("-") + 6, metricName.length() - 1);
                                        } else if(metricName.contains(" - ")) {
                                                domainName = metricName.substring(0, str.lastIndexOf("-"));
                                                metricName = metricName.substring(str.lastIndexOf("-") + 1, metricName.length());
                                        } else {
                                                domainName = "Other";
                                        }
					 index++;

				} else if(metricName.contains("-") && str.lastIndexOf("-") != -1 ) {
                                        // A row continues the group when its text before the last
                                        // '-', trimmed, equals that of str, the label that opened
                                        // the group; its short name is then cut using offsets
                                        // taken from str, and domainName keeps its earlier value.
                                        if(metricName.substring(0,metricName.lastIndexOf("-")).toString().trim().equals(str.substring(0,str.lastIndexOf("-")).toString().trim())) {
                                                if(metricName.contains("- All")) {
                                                metricName = metricName.substring(str.lastIndexOf("-") + 6, metricName.length() - 1);
                                                } else if(metricName.contains(" - ")) {
                                                metricName = metricName.substring(str.lastIndexOf("-") + 1, metricName.length());
                                        }
                                } else {
                                        // A different prefix opens a new group: the row replaces
                                        // str and gets the same parsing as the first row.
                                        countColor = 1;
                                                str = metricName;
                                        if(metricName.contains("- All")) {
                                        domainName = metricName.substring(0, str.lastIndexOf("-") + 5);
                                        metricName = metricName.substring(str.lastIndexOf("-") + 6, metricName.length() - 1);
                                } else if(metricName.contains(" - ")) {
                                        domainName = metricName.substring(0, str.lastIndexOf("-"));
                                        metricName = metricName.substring(str.lastIndexOf("-") + 1, metricName.length());
                                } else {
                                        domainName = "Other";
                                }
                                }
                                	} else if(str.lastIndexOf("-") == -1) {
                                        // Reached when the previous group label str has no '-':
                                        // the row becomes the new str and is parsed as a group
                                        // opener, but countColor keeps its value.
                                        str = metricName;
                                        if(metricName.contains("- All")) {
                                        domainName = metricName.substring(0, str.lastIndexOf("-") + 5);
                                        metricName = metricName.substring(str.lastIndexOf("-") + 6, metricName.length() - 1);
                                } else if(metricName.contains(" - ")) {
                                        domainName = metricName.substring(0, str.lastIndexOf("-"));
                                        metricName = metricName.substring(str.lastIndexOf("-") + 1, metricName.length());
                                } else {
                                        domainName = "Other";
                                }
                                } else {
					// Remaining case: the row has no '-' while str has one, so the row keeps its
					// full label and is shown under "Other" without changing str.
					domainName = "Other";
				}
			
				// arrMetricNames needs at least as many slots as there are rows; a shorter array
				// throws and the method returns null.
				arrMetricNames[value]= metricName;
				if(countColor==1) {
			 scalardata.add("<td  class='td' bgcolor='#FFFFF'    title = '"+escapeHtml(arrMetricValue[6])+"'>"+escapeHtml(metricName)+"</td>");
				 } else {
			scalardata.add("<td  class='td' bgcolor='#C5D9F1'    title = '"+escapeHtml(arrMetricValue[6])+"'>"+escapeHtml(metricName)+"</td>");

				 }		   

                                   // Same in-place SLA switch as in getJsonInfo, but done before
                                   // the color is computed, so here the current value's color uses
                                   // the substituted SLA; a row already switched by getJsonInfo is
                                   // switched again from the same source, giving the same result.
                                   if(slValue != 0) {
                                        if(slValue == 1){
                                                arrMetricValue[3] = arrMetricValue[5];
                                        } else {
                                                arrMetricValue[3] = arrMetricValue[4];
                                        }
                                } 

               			if(debugLevel > 0) {
                                        Log.debugLogAlways(className,  "makeGraphTable", "", "", "arrMetricValue[5] = " + arrMetricValue[5] +  ", arrMetricValue[4] = " + arrMetricValue[4] + ", rangeThreshold = " + rangeThreshold);
                                }
				// The last argument is true here and false in getJsonInfo.
				int color1 = getColor(arrMetricValue[3],arrMetricValue[1], arrMetricValue[2], true);
                            	allColors.add(color1);
            				scalardata.add("<td class='td' align=right  style='color:#474747'><b>"+ escapeHtml(arrMetricValue[3]) + "</b></td>");
                                        if((!arrMetricValue[13].equals("-") && !arrMetricValue[13].equals("0.0"))) {
					    System.out.println("inside prod check");
                                              scalardata.add("<td class='td' align=right>"+ escapeHtml(arrMetricValue[13]) + "</td>");
                                        }
                                         if(( !arrMetricValue[14].equals("-")  && !arrMetricValue[14].equals("0.0"))) {
					     System.out.println("inside stress check");
                                              scalardata.add("<td class='td' align=right>"+ escapeHtml(arrMetricValue[14]) + "</td>");
                                        }

						// Cells follow the header order: Prod, Stress, Baseline, Previous,
						// Initial, Current, Success %, Action.
						if(!baselineTestRun.trim().equals("-1")) {
		    System.out.println("inside baseline check");
         				 // An "NA" baseline is printed as is, a negative one as "NA"; only
         				 // non-negative numbers get a colored cell and an allBaselineColors entry,
         				 // and any other text throws in parseDouble.
         				 if(arrMetricValue[4].equals("NA")) {
                                        scalardata.add("<td class='td' align=right>"+ arrMetricValue[4] + "</td>");             
                              } else if(Double.parseDouble(arrMetricValue[4]) < 0) {
				      	      if(debugLevel > 1) {
                                                Log.debugLogAlways(className,  "makeGraphTable", "", "", "if baseline value = -1" + arrMetricValue[4] );
                                              }
                                              scalardata.add("<td class='td' align=right>"+ "NA" + "</td>");

                              } else {
                                              if(debugLevel > 1) {
                                                Log.debugLogAlways(className,  "makeGraphTable", "", "", "baseline test run value" +  arrMetricValue[4]);
                                              }
                                              int color2 = getColor(arrMetricValue[3],arrMetricValue[4], arrMetricValue[2], true);
                                              allBaselineColors.add(color2);
               scalardata.add("<td class='td' bgcolor='"+ getBackGroundColor(color2) +"' align=right>"+ arrMetricValue[4] + "</td>");
                              }

                            }
                         if(!prevTestRun.trim().equals("-1")) {
					     System.out.println("inside previous check");
                                 // Previous values follow the same rule, feeding allPrevColors.
                                 if(arrMetricValue[5].equals("NA")) { // previous value is at index = 5;
                                        scalardata.add("<td align=right class='td'>"+ arrMetricValue[5] + "</td>");
                                 } else if(Double.parseDouble(arrMetricValue[5]) < 0) {
                                        scalardata.add("<td align=right class='td'>"+ "NA"+ "</td>");
                                 } else {
                         int color3 = getColor(arrMetricValue[3],arrMetricValue[5], arrMetricValue[2], true);
                          allPrevColors.add(color3);
                               scalardata.add("<td class='td' bgcolor='"+getBackGroundColor(color3) +"' align=right>"+ arrMetricValue[5]+ "</td>");
	            		}
                         } 
					if(!initialTestRun.trim().equals("-1")) {
		     System.out.println("inside initial test");
				// Initial values follow the same rule; their color goes into allInitialColors
				// while the cell itself is printed without a background.
				if(arrMetricValue[7].equals("NA")) {
                                        scalardata.add("<td align=right class='td'>"+ arrMetricValue[7] + "</td>");
				} else if(Double.parseDouble(arrMetricValue[7]) < 0) {
                                	      if(debugLevel > 0) {
                                                Log.debugLogAlways(className,  "makeGraphTable", "", "", "if initial value = -1" + arrMetricValue[7]);
                                              }
                                              scalardata.add("<td class='td' align=right>"+ "NA" + "</td>");

                                } else {
                        		   if(debugLevel > 0) {
                        			        Log.debugLogAlways(className,  "makeGraphTable", "", "", "initial test run value" +  arrMetricValue[7]);
                			           }
                                                  int color5 = getColor(arrMetricValue[3],arrMetricValue[7], arrMetricValue[2], true);
                                                  allInitialColors.add(color5);
               scalardata.add("<td class='td' align=right>"+ arrMetricValue[7] + "</td>");
				}
				}
  // Current value: "NA" as is, negative as "NA", rows without "Transaction" in row[6] or row[0]
  // colored by color1, and transaction rows colored by color1 unless row[10] is "0.0", which
  // forces "#A9A9A9".
  if(arrMetricValue[1].equals("NA")) {
                                                                        System.out.println("inside curent check");
                                        scalardata.add("<td class='td' align=right>"+ arrMetricValue[1] + "</td>");
					} else {
					System.out.println("inside current of else");
                                        if(Double.parseDouble(arrMetricValue[1]) < 0)  {
                                               scalardata.add("<td class='td' align=right>"+ "NA" + "</td>");
                                        } else if ((!arrMetricValue[6].contains("Transaction")) && (!arrMetricValue[0].contains("Transaction"))) {
                                        	scalardata.add("<td class='td' align=right bgcolor='"+ getBackGroundColor(color1) +"'" + ">"+ arrMetricValue[1] + "</td>");
                                } else {
                                        if(arrMetricValue[10].equals("0.0")) {
                          scalardata.add("<td class='td' bgcolor='#A9A9A9' align=right>"+ arrMetricValue[1] + "</td>");
                                        } else {
                         scalardata.add("<td class='td' align=right bgcolor='"+ getBackGroundColor(color1) +"'" + ">"+ arrMetricValue[1] + "</td>");
                                        }
                                        }
                                        }
                                    // Same tooltip fallback as in getJsonInfo: the text "null" or
                                    // the status color "#90EE90" shows the raw status.
                                    String transdiffcolor = getTransColor(arrMetricValue[8]);
                                    toolTipInfo = getTooltip(arrMetricValue[9],arrMetricValue[8]);
					if(toolTipInfo.equals("null") || transdiffcolor=="#90EE90") {
					toolTipInfo = arrMetricValue[8];
					}

                                  if(!successCol.equals("0")) {
					  System.out.println("inside successcol check");
                        	// Only transaction rows show the status row[8], with its color as
                        	// background and the tooltip; the others show NA.
                        	if ((!arrMetricValue[6].contains("Transaction")) && (!arrMetricValue[0].contains("Transaction"))) {
scalardata.add("<td class='td' align=right> NA </td>");
                                } else {
                              scalardata.add("<td class='td' align=right bgcolor='"+ transdiffcolor +"'  title='"+escapeHtml(toolTipInfo) + "'>"+ escapeHtml(arrMetricValue[8]) + "</td>");
                            	}

           			}

			 String graphView="";
			 // The graph id is read from row[12]: the text after the first '(' up to the next ')',
			 // and from a comma-separated list only the first item is kept, so "Hits(g1,g2)" gives
			 // "g1". A row[12] without '(' throws and the method returns null.
			 String graphView1[]= arrMetricValue[12].split("\\(");
                         graphView1 = graphView1[1].split("\\)");
                         String[] graphViewC = graphView1[0].trim().split("\\,");
                         if (graphViewC.length > 1) {
                                        graphView1[0] = graphViewC[0];
                         }
			 graphView = graphView1[0];

			// Absolute link for linkMap, built from ipAddress; the cell's href uses the same query
			// under a relative path, HTML-escaped so each '&' becomes "&amp;" inside the
			// attribute.
			String metricLink = ipAddress + "/ProductUI/?requestFrom=jenkins&testRun="+testRun+"&userName=guest&prodType="+productName.toLowerCase()+"&graphInfo="+graphView+"&checkProfileName="+checkProfName+"&projsubProj="+projSubProj+"&startDateTime="+starttime+"&endDateTime="+endtime+"";
						scalardata.add("<td>");
			scalardata.add("<a href=\"" + escapeHtml("../../ProductUI/?requestFrom=jenkins&testRun="+testRun+"&userName=guest&prodType="+productName.toLowerCase()+"&graphInfo="+graphView+"&checkProfileName="+checkProfName+"&projsubProj="+projSubProj+"&startDateTime="+starttime+"&endDateTime="+endtime) + "\" title=\"Show Graph Data\" class=\"link-btn\" target=\"_blank\"><i class=\"fa fa-bar-chart\"></i></a>");
			scalardata.add("</td>");
				  scalardata.add("</tr>");
					// Keyed by the short name, so two rows with the same short name leave only the
					// last row's link.
					linkMap.put(metricName, metricLink);
                                }
                          scalardata.add("</tbody>");
                         scalardata.add("</table>");
			scalardata.add("</div>");
                        scalardata.add("</div>"); 

			return scalardata;
			} catch (Exception ex){
			// On any failure the fragments built so far are dropped and null returned, while the
			// caller's lists, array and map keep whatever was added before the failure.
			Log.stackTraceLog(className, "scalarMetric", "", "","Exception",ex);
			return null;
			}

			}

	/**
	 * Replaces the five characters & < > " ' with entities and copies the rest unchanged: "a<b &
	 * 'c'" becomes "a&lt;b &amp; &#39;c&#39;". Null gives null, which string concatenation at the
	 * call sites then prints as "null".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the table markup, or null if any step throws; groupNames, the four color lists and
	 * vectorUrls are filled as side results. Every transValues row is read at fixed positions: 0
	 * name, 1 current, 2 operator, 3 SLA, 4 baseline, 5 previous, 6 and 8 success, 7 initial, 10
	 * unexecuted count, 12 condition, 13 prod, 14 stress.
	 */
	public ArrayList<String> getTransactionTable(String[] transactionNames, ArrayList<String> groupNames, ArrayList<String[]> transValues, String value, ArrayList<Integer> currentColors, ArrayList<Integer> baselineColors, ArrayList<Integer> previousColors, ArrayList<Integer> initialColors,HashMap<String,String> vectorUrls) {

		try {

			if(!ipAddress.startsWith("http"))
				ipAddress="//"+ipAddress;

			// Maps the product code reported by TestRunDataType to the name sent as prodType in
			// the link; an unknown code leaves it empty.
			String tsoApp = "";
			if(TestRunDataType.getProductName().equals("NDE")) {
				tsoApp = "NetDiagnostics";
			} else if(TestRunDataType.getProductName().equals("NS")) {
				tsoApp = "NetStorm";
			} else if(TestRunDataType.getProductName().equals("NC")) {
				tsoApp = "NetCloud";
			}
			String startTime ="";
			String endTime = "";
	
			Scenario.getTestRunStartTime(Integer.parseInt(testRun));
			
			String checkProfileValue = getCheckProfileName(checkStatus);
			// The profile value is cut at its last slash, e.g. "p/s/chk" gives projsubProjValue
			// "p/s/" and checkProfileName "chk"; with no slash the first part is empty and the
			// name is the whole value.
			String projsubProjValue = checkProfileValue.substring(0,checkProfileValue.lastIndexOf("/")+1);
			String checkProfileName = checkProfileValue.substring(checkProfileValue.lastIndexOf("/")+1, checkProfileValue.length());

			PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
			String firstPacketTime = partitionInfoUtils.getTestRunFirstPacketTimeStamp(Integer.parseInt(testRun));
			long testRunDuration	= partitionInfoUtils.getTestRunDurationByTestRun(Integer.parseInt(testRun), 1);
			// End time is the first-packet timestamp plus the run duration, both parsed from what
			// PartitionInfoUtils returns, so a non-numeric timestamp throws and the method returns
			// null.
			startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(firstPacketTime), "MM/dd/yy HH:mm:ss", null);
			endTime = ExecutionDateTime.getDateInFormattedString(Long.parseLong(firstPacketTime) + testRunDuration);
			
			// Spaces become %20 because the times go straight into a query string.
			startTime = startTime.replace(" ", "%20");
			endTime = endTime.replace(" ", "%20");
			ArrayList<String> transTable = new ArrayList<>();
			
			ArrayList<HashMap<String, CheckRuleGraphValues>> vectorValuesarr = new ArrayList<>();
			// Arrays for storing group and transaction name
			String allTransgroups[] = new String[transValues.size()];
			String allTransgroupsMetric[] = new String[transValues.size()];
			/*
			 For making new group for ungrouped transactions
			*/
			for (int i = 0; i < transValues.size(); i++) {
				// A new group begins whenever the part before the last dash differs from that of
				// str1; rows in the same group get an empty groupName, and the later filter drops
				// them.
				String transValue[] = transValues.get(i);
				String vector = transValue[0];
				// For a condition such as "Percentile(Login,95)", the text after the comma up to
				// ")" gives metricValue "95", which later labels the group "…(95th)".
				String metric = transValue[12];
				String metricValue = "";
				if(metric.startsWith("Percentile")){
					String _tmp = metric.split(",")[1];
					metricValue =_tmp.split("\\)")[0];
				}
                                
                                String groupName = "";
                                if(index1==0){
                                str1 = vector;
                                if(vector.contains("- All")){
                                   // For "Time - All(Login)" the last dash is at 5, so groupName
                                   // is "Time - All" (up to index 10) and vector is "Login", from
                                   // index 11 with the final ")" dropped.
                                   groupName = vector.substring(0,str1.lastIndexOf("-")+5);
                                   vector = vector.substring(str1.lastIndexOf("-")+6,vector.length()-1); 
                                }else if(vector.contains(" - ")){
                                    // For "Time - Login" the dash is at 5, so groupName is "Time "
                                    // and vector is " Login"; the spaces are kept.
                                    groupName = vector.substring(0,str1.lastIndexOf("-"));
                                    vector = vector.substring(str1.lastIndexOf("-")+1,vector.length());
                                }else{
                                    groupName = vector;
                                }
                                index1 ++;
                                }else{
                                // check against the group of the last transaction name
                                if(vector.contains("-") && str1.lastIndexOf("-")!=-1){
                                    // Prefixes are compared after trimming, so extra spaces around
                                    // the dash do not start a new group.
                                    if(!vector.substring(0,vector.lastIndexOf("-")).toString().trim().equals(str1.substring(0,str1.lastIndexOf("-")).toString().trim())){
                                        
                                         str1 = vector; 
                                         if(vector.contains("- All")){
                                           groupName = vector.substring(0,str1.lastIndexOf("-")+5);
                                           vector = vector.substring(str1.lastIndexOf("-")+6,vector.length()-1);  
                                        }else if(vector.contains(" - ")){
                                           groupName = vector.substring(0,str1.lastIndexOf("-"));
                                           vector = vector.substring(str1.lastIndexOf("-")+1,vector.length());
                                        }else{
                                           groupName = vector;
                                        }
                                    }else{
                                          // Same group: the name is cut at str1's dash position,
                                          // since both share the prefix before the last dash.
                                          if(vector.contains("- All")){
                                           vector = vector.substring(str1.lastIndexOf("-")+6,vector.length()-1); 
                                        }else if(vector.contains(" - ")){
                                           vector = vector.substring(str1.lastIndexOf("-")+1,vector.length());
                                        }   
                                    }
                                }else{

                                    // The previous group name had no dash, so this dashed name
                                    // starts a new group; otherwise the dashless name is its own
                                    // group.
                                    if(str1.lastIndexOf("-")==-1){
                                          str1 = vector;  
                                          if(vector.contains("- All")){
                                             groupName = vector.substring(0,str1.lastIndexOf("-")+5);
                                             vector = vector.substring(str1.lastIndexOf("-")+6,vector.length()-1); 
                                         }else if(vector.contains(" - ")){
                                             groupName = vector.substring(0,str1.lastIndexOf("-"));
                                             vector = vector.substring(str1.lastIndexOf("-")+1,vector.length());
                                         }else{
                                            groupName = vector;
                                         }  
                                    }else{  
                                       groupName = vector;
                                    }
                                }
                                }
				transactionNames[i] = vector;
				// The percentile suffix goes only into allTransgroupsMetric, which keys the value
				// maps and headings, while allTransgroups keeps the bare group name.
				if(metricValue.equals(""))
					allTransgroupsMetric[i] = groupName;
				else
					allTransgroupsMetric[i] = groupName+"(" + metricValue.trim() + "th)";
				allTransgroups[i] = groupName;
			}
			ArrayList<String> _transValues = new ArrayList<>();
			int valueCount =0;
			for (int i = 0; i < allTransgroups.length; i++) {				
				// Only rows that started a group have a non-empty name, so groupNames and
				// _transValues grow in step with one entry per group.
				if(!allTransgroups[i].equals("")){	
					groupNames.add(allTransgroups[i]);
				    _transValues.add(allTransgroupsMetric[i]);
				    valueCount++;
				}
			}
			// remove repeated elements in transaction array
			Set<String> uniqueNames= new TreeSet<>();
			// The TreeSet drops duplicate names and sorts them in string order, which fixes the
			// order of the body rows.
			uniqueNames.addAll(Arrays.asList(transactionNames));
			String[] transactionNamesArray = new String[uniqueNames.size()];
			int i=0;
			for (Iterator<String> iterator = uniqueNames.iterator(); iterator.hasNext();) {
				transactionNamesArray[i] = iterator.next();
				i++;
			}
			Log.debugLogAlways(className, "getTransaction atble", "", "", "transvector size in table method"+transactionNamesArray.length);
			//For creating a table with Corresponding vector values
			for (int j = 0; j < transactionNamesArray.length; j++) {
				String vector = transactionNamesArray[j];
				HashMap<String, CheckRuleGraphValues> vectorValues = new HashMap<String, CheckRuleGraphValues>();
				String transTotal = "";
				//get values corresponding to 1 vector
				for (int z = 0; z < groupNames.size(); z++) {
					// z indexes groupNames and _transValues alike, because both were filled
					// together above.
					String metric = _transValues.get(z);
					HashMap<String, String> metricMap = new HashMap<String, String>();
					CheckRuleGraphValues graphValues = new CheckRuleGraphValues();
					for (int m = 0; m < transValues.size(); m++) {
						String transValue[] = transValues.get(m);
						Log.debugLogAlways(className, "makeGraph", "", "", "transValue[0]"+transValue[0]+"metric"+ metric+"vectorName"+vector+"transValue[12]"+ transValue[12]);
						// The name inside the last parentheses of field 0, e.g. "Login" from "Time
						// - All(Login)", must equal this row's name for the row to feed this
						// group.
						String groupName =transValue[0].substring(transValue[0].lastIndexOf("(")+1, transValue[0].lastIndexOf(")"));
						if(transValue[0].contains(metric) && groupName.equals(vector)){
							// Values are copied as strings; "-1" or "0.0" for Prod and Stress is
							// stored as "-", which later hides those columns.
							metricMap.put("SLA", transValue[3]);// 3-SLA
							metricMap.put("Current", transValue[1]);// 1-Current
							metricMap.put("operator", transValue[2]);// 2-operator
							metricMap.put("Unexe_Transaction", transValue[10]);
							metricMap.put("condition", transValue[12]);
							// 13-Prod
							if(!"-1".equals(transValue[13]) && !"0.0".equals(transValue[13])){
								metricMap.put("Prod", transValue[13]);
							}else{
								metricMap.put("Prod", "-");
							}
							// 14-Stress
							if(!"-1".equals(transValue[14]) && !"0.0".equals(transValue[14])){
								metricMap.put("Stress", transValue[14]);
							}else{
								metricMap.put("Stress", "-");
							}
							metricMap.put("BaseLine TR", transValue[4]);// 4-BaseLine
							Log.debugLogAlways(className, "getTransaction", "", "", "baseline value"+transValue[4]);
							metricMap.put("Previous TR", transValue[5]);// 5-Previous TR
							metricMap.put("Initial TR", transValue[7]);// 7-Initial TR
							// 6-Success
							if (transValue[6].contains("Transaction") || transValue[0].contains("Transaction")) {
								// Success % is taken only when field 6 or field 0 mentions
								// "Transaction"; otherwise the cell shows NA.
								metricMap.put("Success %", transValue[8]);
							} else {
								metricMap.put("Success %", "NA");
							}
							// transTotal is the string formed for transaction
							// names used in GGV
							String tempTrans[] = transValue[12].split("\\(")[1].split("\\)");
							String _tempTrans[]=tempTrans[0].trim().split("\\,");
							if(_tempTrans.length>1){
								tempTrans[0]=_tempTrans[0];
							}
							if (!transTotal.equals("")) {
								transTotal = transTotal + ",";
							}
							transTotal = transTotal + tempTrans[0];
						}
						// Runs on every inner pass, matched or not, always with this group's
						// metricMap.
						graphValues.setGraphValues(metricMap);
					}
					vectorValues.put(metric, graphValues);
				}
				// for combination GGV
				CheckRuleGraphValues totalValue = new CheckRuleGraphValues();
				// The joined names are stored under the reserved key "GGV" next to the group keys.
				HashMap<String, String> transTotalGgv = new HashMap<>();
				transTotalGgv.put("GGV", transTotal);
				totalValue.setGraphValues(transTotalGgv);
				vectorValues.put("GGV", totalValue);
				//to track different transaction table 
				if(value.equals("Transaction Stats")){
					// Only transMetric survives the call, so a Transaction Stats table reads its
					// rows from that field.
					transMetric.add(vectorValues);
				}else{
					vectorValuesarr.add(vectorValues);
				}
			}
			
			HashMap<String, CheckRuleGraphValues> vectorValues_temp = new HashMap<String, CheckRuleGraphValues>();
			// The first name's maps decide which optional benchmark columns every group shows.
			if(value.equals("Transaction Stats")){
				vectorValues_temp = transMetric.get(0);
			}else{
				vectorValues_temp = vectorValuesarr.get(0);
			}
					
			// Maps each group key to its ordered list of benchmark column names; the heading rows
			// and the body all iterate this same unchanged map, so their column order matches.
			HashMap<String, ArrayList<String>> metricTableHeadingArray = new HashMap<>();
			// creating heading with metric
			for (int i1 = 0; i1 < groupNames.size(); i1++) {
				ArrayList<String> metricTable = new ArrayList<>();
				int countSpan=0;
				String metric = _transValues.get(i1);

				metricTable.add("SLA");
				HashMap<String, String> testbugReset = vectorValues_temp.get(metric).getGraphValues();
				// Prod and Stress columns appear only when the first name has a real value for
				// that group.
				if (!testbugReset.get("Prod").equals("-") && !testbugReset.get("Prod").equals("0.0")) {
					metricTable.add("Prod");
					countSpan++;
				}
				if (!testbugReset.get("Stress").equals("-") && !testbugReset.get("Stress").equals("0.0")) {
					metricTable.add("Stress");
					countSpan++;
				}
				if (!baselineTestRun.equals("-1")) {
					metricTable.add("BaseLine TR");
					countSpan++;
				}
				if (!prevTestRun.equals("-1")) {
					metricTable.add("Previous TR");
					countSpan++;
				}
				if (!initialTestRun.equals("-1")) {
					metricTable.add("Initial TR");
					countSpan++;
				}
				if (!successCol.equals("0")) {
					metricTable.add("Success %");
					countSpan++;
				}
					// Key is the metric label, which may carry a percentile suffix.
					metricTableHeadingArray.put(metric,metricTable);
			}
			// heading starts
			// add table heading with metric
			transTable.add("<div class=\"caption\" >"+toHtmlText(value)+"</div>");
			transTable.add("<div class=\"responsive-table\">");
			transTable.add("<table class=\"custom-table\">");
			transTable.add("<thead>");
			transTable.add("<tr>");
			if(value.equals("Transaction Stats")){
				transTable.add("<th rowspan=\"3\">Transaction Name</th>");
			}else{
				transTable.add("<th rowspan=\"3\">Indices</th>");
			}
		
		
			for (Map.Entry<String, ArrayList<String>> mapinner : metricTableHeadingArray.entrySet()) {

				// Each group header spans its benchmark columns plus one for Current.
				transTable.add("<th colspan=" + (mapinner.getValue().size() + 1) + ">" + toHtmlText(mapinner.getKey()) + "</th>");

			}
			
			transTable.add("<th rowspan=\"3\" class=\"action\">Action</th>");
			transTable.add("</tr>");
			// creating second heading with Benchmark and Current
			transTable.add("<tr>");
			for (Map.Entry<String, ArrayList<String>> mapinner : metricTableHeadingArray.entrySet()) {
				// Second heading row: Benchmark spans the group's optional columns, and Current
				// spans down through the third row.
				transTable.add("<th colspan=" + mapinner.getValue().size() + ">Benchmark</th>");
				transTable.add("<th rowspan=\"2\">Current</th>");
			}
			
			transTable.add("</tr>");
			
			
			// creating third heading with Baseline,Previous,Initial,Success%
			transTable.add("<tr>");
			for (Map.Entry<String, ArrayList<String>> mapinner : metricTableHeadingArray.entrySet()) {
				ArrayList<String> tableHeading = mapinner.getValue();
				for (int i1 = 0; i1 < tableHeading.size(); i1++) {
					if (!baselineTestRun.equals("-1")  && tableHeading.get(i1).equals("BaseLine TR")) {
						// Benchmark headings show their test-run number as a tooltip.
						transTable.add("<th title= ' (" + baselineTestRun + ")'>" + tableHeading.get(i1) + "</th>");
					} else if (!prevTestRun.equals("-1")  && tableHeading.get(i1).equals("Previous TR")) {
						transTable.add("<th title= ' (" + prevTestRun + ")'>" + tableHeading.get(i1) + "</th>");
					} else if (!initialTestRun.equals("-1") && tableHeading.get(i1).equals("Initial TR")) {
						transTable.add("<th title= ' (" + initialTestRun + ")'>" + tableHeading.get(i1) + "</th>");
					} else {
						 transTable.add("<th>" + tableHeading.get(i1) + "</th>");
					}
				}
			}
		
			transTable.add("</tr>");
			// heading ends
			transTable.add("</thead>");
			
			// values starts
			transTable.add("<tbody>");
			transTable.add("<tr>");
			// One body row per unique name, in the same order used to build the value maps, so
			// index j finds this name's maps.
			for (int j = 0; j < transactionNamesArray.length; j++) {
				String vector = transactionNamesArray[j];
				transTable.add("<td>" + toHtmlText(vector) + "</td>");
				HashMap<String, CheckRuleGraphValues> vectorValues_temp1 = new HashMap<String, CheckRuleGraphValues>();
				if(value.equals("Transaction Stats")){
					vectorValues_temp1 = transMetric.get(j);
				}else{
					vectorValues_temp1 = vectorValuesarr.get(j);
				}
				 
				for (Map.Entry<String, ArrayList<String>> mapinner : metricTableHeadingArray.entrySet()) {
					String metricAgroup = mapinner.getKey();
					ArrayList<String> tableHeading = mapinner.getValue();
					
					for (int i1 = 0; i1 < tableHeading.size(); i1++) {
												
						// Scans the entries for the current group's key; the cell is taken from
						// the column named in the heading list.
						for (Map.Entry<String, CheckRuleGraphValues> mapinner1 : vectorValues_temp1.entrySet()) {
							
							if (metricAgroup.equals(mapinner1.getKey())) {
								HashMap<String, String> ddd = mapinner1.getValue().getGraphValues();
								String checkValue = ddd.get(tableHeading.get(i1));
								Log.debugLogAlways(className, "getTransaction", "", "", "cols.get(j)"+ tableHeading.get(i1));
								Log.debugLogAlways(className, "getTransaction", "", "", "baselinrtr"+ baselineTestRun);
								if (!baselineTestRun.trim().equals("-1") && tableHeading.get(i1).equals("BaseLine TR")) {
									Log.debugLogAlways(className, "getTransaction", "", "", "value of baseline"+ checkValue);
									// For benchmark columns, "NA" passes through, a negative
									// number shows NA, and any other value is colored against the
									// SLA; a non-numeric value throws and ends the method with
									// null.
									if (checkValue.equals("NA")) {
										transTable.add("<td class='td' align=right>" + checkValue + "</td>");
									}else if (Double.parseDouble(checkValue) < 0) {
										transTable.add("<td class='td' align=right>NA</td>");
									} else {
										// getColor compares the SLA and this benchmark value with
										// the row's operator; the result is added to the matching
										// color list and turned into the cell's background color.
										int color = getColor(ddd.get("SLA"), ddd.get("BaseLine TR"),ddd.get("operator"), true);
										baselineColors.add(color);
										transTable.add("<td class='td' bgcolor='" +getBackGroundColor(color)+ "' align=right>"+ checkValue + "</td>");
									}
								} else if (!prevTestRun.trim().equals("-1") && tableHeading.get(i1).equals("Previous TR")) {
									if (checkValue.equals("NA")) {
										transTable.add("<td align=right class='td'>" + checkValue + "</td>");
									} else if (Double.parseDouble(checkValue) < 0) {
										transTable.add("<td align=right class='td'>NA</td>");
									} else {
										int color = getColor(ddd.get("SLA"), ddd.get("Previous TR"),ddd.get("operator"), true);
										previousColors.add(color);
										transTable.add("<td class='td' bgcolor='" +getBackGroundColor(color)+ "' align=right>" + checkValue + "</td>");
									}
								} else if (!initialTestRun.trim().equals("-1") && tableHeading.get(i1).equals("Initial TR")) {
									if (checkValue.equals("NA")) {
										transTable.add("<td align=right class='td'>" + checkValue + "</td>");
									} else if (Double.parseDouble(checkValue) < 0) {
										transTable.add("<td class='td' align=right>NA</td>");
									} else {
										int color = getColor(ddd.get("SLA"), ddd.get("Initial TR"),ddd.get("operator"), true);
										initialColors.add(color);
										transTable.add("<td class='td' align=right>" + checkValue + "</td>");
									}
								}
								else {
									 transTable.add("<td>" + toHtmlText(checkValue) + "</td>");
								}
								
							} 
						}
					}
					
					// Current is always the last cell of a group, after its benchmark cells.
					HashMap<String, String> results = vectorValues_temp1.get(metricAgroup).getGraphValues();
					//SLA & CurrentValue Start//////////////
					String currentValue = results.get("Current");
					int color = getColor(results.get("SLA"), currentValue,results.get("operator"), true);
					currentColors.add(color);
					// The color is recorded in currentColors before these checks, so even NA and
					// negative cells add an entry.
					if (currentValue.equals("NA")) {
						transTable.add("<td align=right>" + currentValue + "</td>");
					}else if (Double.parseDouble(currentValue) < 0) {
						transTable.add("<td  align=right>NA</td>");
					}else{
						// An unexecuted count of "0.0" paints the cell grey instead of the SLA
						// color.
						if (results.get("Unexe_Transaction").equals("0.0")){
							transTable.add("<td  bgcolor='#A9A9A9' align=right>" + currentValue + "</td>");	
						}else{
							transTable.add("<td class='td' align=right bgcolor='" +getBackGroundColor(color)+ "'>" + currentValue + "</td>");
						}
					}
					//SLA and CurrentValue End//////////////
					
				}
				
			//GGV Link
				transTable.add("<td>");
				String transTotal = "";
				HashMap<String, CheckRuleGraphValues> vectorValues_temp2 = new HashMap<String, CheckRuleGraphValues>();
				if(value.equals("Transaction Stats")){
					vectorValues_temp2 = transMetric.get(j);
				}else{
					vectorValues_temp2 = vectorValuesarr.get(j);
				}
				
				HashMap<String, CheckRuleGraphValues> transNameInner= vectorValues_temp2;
				// The joined transaction names saved under "GGV" for this row become graphInfo.
				transTotal = transNameInner.get("GGV").getGraphValues().get("GGV");
				//TSOLink Start
				Log.debugLogAlways(className, "getTransaction", "", "", "ipaddress"+ipAddress);
				// The absolute link, built from ipAddress and unescaped values, goes only into
				// vectorUrls; the anchor below uses a relative path with escaped values.
				String link = ipAddress+"/ProductUI/?requestFrom=jenkins&testRun="
						+ testRun + "&userName=guest"
						+ "&prodType="+tsoApp.toLowerCase()+"&graphInfo="
						+ transTotal + "&checkProfileName=" + checkProfileName
						+ "&projsubProj=" + projsubProjValue + "&startDateTime="+ startTime
						+ "&endDateTime=" + endTime
						+ "";
				transTable.add("<a href=\"../../ProductUI/?requestFrom=jenkins&testRun="
						+ toHtmlText(testRun) + "&userName=guest"
						+ "&prodType="+tsoApp.toLowerCase()+"&graphInfo="
						+ toHtmlText(transTotal) + "&checkProfileName=" + toHtmlText(checkProfileName)
						+ "&projsubProj=" + toHtmlText(projsubProjValue) + "&startDateTime="+ toHtmlText(startTime)
						+ "&endDateTime=" + toHtmlText(endTime)
						+ "\" title=\"Show Graph Data\" class=\"link-btn\" target=\"_blank\"><i class=\"fa fa-bar-chart\"></i></a>");
				
				//TSO link End 
				transTable.add("</td>");
				transTable.add("</tr>");
				// Keyed by name, so a repeated name in a later call replaces the earlier URL.
				vectorUrls.put(vector,link);
			}
			// values end
			transTable.add("</tbody>");
			transTable.add("</table>");
			transTable.add("</div>");
			if(!value.equals("Transcation Stats")){
			vectorMetric.add(vectorValuesarr);
			}
			return transTable;
		} catch (Exception e) {
			// Any failure is logged and falls through to return null, so callers must handle a
			// null table.
			Log.stackTraceLog(className, "makeGraph", "", "", "Exception" , e);
		}
		return null;
	}

	/**
	 * Escapes &, <, >, double and single quotes so that text can sit in element content or a
	 * quoted attribute.
	 */
	private static String toHtmlText(String text) {
		// A null argument becomes the text "null" rather than throwing.
		String s = String.valueOf(text);
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns true once all HTML is printed, and false after any exception, which is logged;
	 * because every line is buffered first, a false return means nothing reached out. Each row
	 * array needs at least ten elements, and eleven for Transaction rows with a numeric current
	 * value. A short array, a non-numeric value or run id, or too few stats fields all end in that
	 * false path.
	 */
	private boolean makeGraphTable(PrintWriter out, ArrayList <String []> arrGraphData) 
	{
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "makeGraphTable", "", "", "method called");
			ArrayList<String> graphArrayData = new ArrayList<String>();
			ArrayList<Integer> graphValues = new ArrayList<Integer>();

			ArrayList<Integer> baseLineValues = new ArrayList<Integer>();

			ArrayList<Integer> prevValues = new ArrayList<Integer>();

			ArrayList<Integer> initialValues = new ArrayList<Integer>();

			String groupName = "Other";
			String imgPath = "/netstorm/images/Graph-icon.png";

			graphArrayData.add("<tr><td colspan='3' class='td'> <div id='Pane'  class='Minimize'>");
			graphArrayData.add("<table border=1 class='table1 invisible' id='sortTable' cellpadding='5' cellspacing='0' width = 100%>");
			graphArrayData.add("<thead id ='pfh'>");
			graphArrayData.add("<tr>");
			graphArrayData.add("<th class='th td_color' align=\"center\" style='width:10px'><input type = checkbox name = 'chkMain' id='chkMainId' onclick = 'clickCheckMain(this);' value='1' /> </th>");
			graphArrayData.add("<th align=left class='th td_color'  >Metric Under Test</th>");
			// Each run's column header carries that run's start time and, as its tooltip, the
			// run's test case description; a description of "NA" becomes a blank tooltip.
			String testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
			String testCaseDescriptionNew1 = getTestCaseDescription(testRun);
			if(testCaseDescriptionNew1 == "NA") 
			{
				testCaseDescriptionNew1 = " ";
			}
			graphArrayData.add("<th align=right class='th td_color' title='"+ escapeHtml(testCaseDescriptionNew1) +"' >Current&nbsp;("+testRun+" - "+testRunStartTime+")</th>");
			// This blank header pairs with the element 2 cell that each row adds under the same
			// condition, which keeps the header and body column counts equal.
			if(rangeThreshold == 0)
			{
				graphArrayData.add("<th class='th td_color'>&nbsp;</th>");
			}
			graphArrayData.add("<th align=right class='th td_color' >SLA</th>");
			// Comparison columns appear only for runs whose id is not "-1". The row cells below
			// test the same ids, so header and body stay in step.
			if(!baselineTestRun.equals("-1")){
				testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(baselineTestRun));
				String testCaseDescriptionNew2 = getTestCaseDescription(baselineTestRun);
				if(testCaseDescriptionNew2 == "NA") 
				{
					testCaseDescriptionNew2 = " ";
				}
				graphArrayData.add("<th align=right class='th td_color' title= '"+ escapeHtml(testCaseDescriptionNew2)+"'>Baseline&nbsp;("+baselineTestRun+" - "+testRunStartTime+")</th>");
			}
			if(!prevTestRun.equals("-1")){
				testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(prevTestRun));
				String testCaseDescriptionNew3 = getTestCaseDescription(prevTestRun);
				if(testCaseDescriptionNew3 == "NA") 
				{
					testCaseDescriptionNew3 = " ";
				}
				graphArrayData.add("<th align=right class='th td_color' title='"+ escapeHtml(testCaseDescriptionNew3) +"' >Previous&nbsp;("+prevTestRun+" - "+testRunStartTime+")</th>");
			}
			if(!initialTestRun.equals("-1")){
				testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(initialTestRun));
				String testCaseDescriptinNew = getTestCaseDescription(initialTestRun);
				if(testCaseDescriptinNew == "NA") 
				{
					testCaseDescriptinNew = " ";
				}
				graphArrayData.add("<th align=right class='th td_color' title= '"+ escapeHtml(testCaseDescriptinNew)+"'>Initial&nbsp;("+initialTestRun+" - "+testRunStartTime+")</th>");
			}      
			graphArrayData.add("<th align=right class='th td_color'>Trend</th>");
			// Any successCol value other than "0", including the default single space, shows the
			// Success % column.
			if(!successCol.equals("0"))
			{
				graphArrayData.add("<th align=right class='th td_color'>Success %</th>");			
			}

			graphArrayData.add("</tr></thead><tbody>");

			trendLinkArray = new String[arrGraphData.size()];

			// Set to 1 when a group header is emitted in this call and never cleared. Rows before
			// the first header of a call therefore get the shaded name cells, and all later rows
			// get the white ones.
			int isFirstGroupThenSecond = 0;
			String graphName = ""; 		
			for (int m = 0; m < arrGraphData.size(); m++)
			{
				graphArrayData.add("<tr>");
				String []  arrMetricValue = arrGraphData.get(m);

				if(arrMetricValue.length > 5 && debugLevel > 1)
					Log.debugLogAlways(className, "makeGraphTable", "", "", "Values for Graph Number = " + m + ", values = " + arrMetricValue[0] + ", " + arrMetricValue[1] + ", " + arrMetricValue[2] + ", " + arrMetricValue[3] + ", " + arrMetricValue[4] + ", " + arrMetricValue[5]);

				String[] arr = arrMetricValue;
				String graphname = arr[0];

				// First metric ever seen. With "- All", the group runs four characters past the
				// last dash, and the short name starts six past it and drops its last character:
				// "Load - All xy" gives group "Load - All" and name "x". With " - ", the split is
				// at the last dash: "Disk - Read" gives "Disk " and " Read". Otherwise the group
				// is "Other" and the name is kept whole.
				if(index == 0)
				{	
					isFirstGroupThenSecond = 1;
					str = graphname;
					if(graphname.contains("- All"))
					{
						groupName = arr[0].substring(0,str.lastIndexOf("-") + 5 );
						graphname = arr[0].substring(str.lastIndexOf("-") + 6, graphname.length()-1);
					}
					else if(graphname.contains(" - ")){
						groupName = arr[0].substring(0,str.lastIndexOf("-") ).toString();
						graphname = arr[0].substring(str.lastIndexOf("-") + 1, graphname.length());
					}
					else
					{
						groupName = "Other";
					}
					graphArrayData.add("<th  colspan='"+arrGraphData.size()+"' style='padding-left:35px' class='td' bgcolor='#C5D9F1' title = '" + escapeHtml(groupName) + "'>" + escapeHtml(groupName) + "</th>");
					// The header row is closed and a new one opened, so the metric's own cells
					// follow on a fresh row.
					graphArrayData.add("</tr><tr>");
					index = 1;
				}
				else
				{
					// For later metrics where both this name and str contain a dash, the text
					// before each last dash is compared after trimming. Equal prefixes mean the
					// same group, so only the short name is cut, using the dash offset found in
					// str.
					if(graphname.contains("-") && str.lastIndexOf("-") != -1){
						if(graphname.substring(0, graphname.lastIndexOf("-")).toString().trim().equals(str.substring(0, str.lastIndexOf("-")).toString().trim()) )
						{
							if(graphname.contains("- All"))
								graphname = arr[0].substring(str.lastIndexOf("-") + 6, graphname.length()-1);
							else if(graphname.contains(" - "))
								graphname = arr[0].substring(str.lastIndexOf("-") + 1, graphname.length());
						}
						else{
							// A different prefix starts a new group: str takes this name, and the
							// same split rules as for the first metric produce the group and its
							// header.
							isFirstGroupThenSecond = 1;
							str = graphname;
							if(graphname.contains("- All"))
							{
								groupName = arr[0].substring(0,str.lastIndexOf("-") + 5 );
								graphname = arr[0].substring(str.lastIndexOf("-") + 6, graphname.length()-1);
							}
							else if(graphname.contains(" - ")){
								groupName = arr[0].substring(0,str.lastIndexOf("-") ).toString();
								graphname = arr[0].substring(str.lastIndexOf("-") + 1, graphname.length());
							}
							else
							{
								groupName = "Other";
							}
							graphArrayData.add("<th  colspan='"+arrGraphData.size()+"' style='padding-left:35px' class='td' bgcolor='#C5D9F1' title = '" + escapeHtml(groupName) + "'>" + escapeHtml(groupName) + "</th>");
							graphArrayData.add("</tr><tr>");
						}
					}
					else if(str.lastIndexOf("-") == -1)
					{
						// str has no dash, so this name becomes str and opens a group and header
						// of its own; isFirstGroupThenSecond is left unchanged on this path.
						str = graphname;
						if(graphname.contains("- All"))
						{
							groupName = arr[0].substring(0,str.lastIndexOf("-") + 5 );
							graphname = arr[0].substring(str.lastIndexOf("-") + 6, graphname.length()-1);
						}
						else if(graphname.contains(" - ")){
							groupName = arr[0].substring(0,str.lastIndexOf("-") ).toString();
							graphname = arr[0].substring(str.lastIndexOf("-") + 1, graphname.length());
						}
						else
						{
							groupName = "Other";
						}
						graphArrayData.add("<th  colspan='"+arrGraphData.size()+"' style='padding-left:35px' class='td' bgcolor='#C5D9F1' title = '" + escapeHtml(groupName) + "'>" + escapeHtml(groupName) + "</th>");
						graphArrayData.add("</tr><tr>");
					}
					else
					{
						// This name has no dash while str has one. An "Other" header is added
						// every time this happens, str is left as it is, and the full name remains
						// the short name.
						groupName = "Other";
						graphArrayData.add("<th  colspan='"+arrGraphData.size()+"' style='padding-left:35px' class='td' bgcolor='#C5D9F1' title = '" + escapeHtml(groupName) + "'>" + escapeHtml(groupName) + "</th>");
						graphArrayData.add("</tr><tr>");
					}
				}

				// The check box value is the row number m, the same index used for trendLinkArray
				// and for the Name<m> cell id.
				graphArrayData.add("<td class='td' align=\"center\" style='width:10px'><input type=checkbox  name=chkRow value='"+ m +"' onclick='changeCheckStatus(this)' /></td>");

				if(htmlFormatType == 0)
				{
					graphArrayData.add("<td  class='td' bgcolor='#C5D9F1'  id = \"Name" + m +  "\"  title = '" + escapeHtml(arrMetricValue[0]) + "'>" + escapeHtml(arrMetricValue[6]) + "</td>");
				}
				else if(isFirstGroupThenSecond == 1)
				{
					graphArrayData.add("<td  class='td' style='display:none' bgcolor='#FFFFF'  id = \"Name" + m +  "\"  title = '" + escapeHtml(arrMetricValue[6]) + "'>" + escapeHtml(arrMetricValue[0]) + "</td>");
					graphArrayData.add("<td  class='td' bgcolor='#FFFFF'    title = '" + escapeHtml(arrMetricValue[6]) + "'>" + escapeHtml(graphname) + "</td>");
				}
				else{
					graphArrayData.add("<td  class='td' bgcolor='#C5D9F1' style='display:none' id = \"Name" + m +  "\"  title = '" + escapeHtml(arrMetricValue[6]) + "'>" + escapeHtml(arrMetricValue[0]) + "</td>");
					graphArrayData.add("<td  class='td' bgcolor='#C5D9F1'    title = '" + escapeHtml(arrMetricValue[6]) + "'>" + escapeHtml(graphname) + "</td>");
				}

				// Set  value respective to slValue.
                if( slValue != 0){
                    if( slValue == 1 ){
                        arrMetricValue[3] = arrMetricValue[5];
                    }
                    else{
                        arrMetricValue[3] = arrMetricValue[4];
                    }
                }

				if(debugLevel > 0)
					Log.debugLogAlways(className, "makeGraphTable", "", "", "arrMetricValue[5] = " + arrMetricValue[5] + ", arrMetricValue[4] = " + arrMetricValue[5] + ", rangeThreshold = " + rangeThreshold);
				// The current value's colour code is computed before its "NA" and negative checks,
				// so graphValues always gets exactly one entry per row.
				int Val = getColor(arrMetricValue[3] ,arrMetricValue[1], arrMetricValue[2],true);
				graphValues.add(Val);

				// A literal "NA" is shown as it is and a negative number is shown as "NA", both
				// without colour. Otherwise, Transaction rows whose element 10 equals "0.0" get a
				// grey cell, and all other rows get the colour derived from Val.
				if(arrMetricValue[1].equals("NA"))
				{
					graphArrayData.add("<td class='td' align=right>" + arrMetricValue[1] + "</td>");
				}	
				else if( Double.parseDouble (arrMetricValue[1]) < 0)
				{
					graphArrayData.add("<td class='td' align=right>NA</td>");
				} 
				else if(arr[6].contains("Transaction") || arr[0].contains("Transaction"))
				{
					if(arr[10].equals("0.0"))
					{
						graphArrayData.add("<td class='td' bgcolor='#A9A9A9' align=right>" + arr[1]+ "</td>");
					}
					else {
						graphArrayData.add("<td class='td' align=right bgcolor='" + getBackGroundColor(Val) + "'>" + arr[1]+ "</td>");
					}
				}
				else{
					graphArrayData.add("<td class='td' align=right bgcolor='" + getBackGroundColor(Val) + "'>" + arrMetricValue[1] + "</td>");
				}
				if(rangeThreshold == 0)
				{
					graphArrayData.add("<td>" + arrMetricValue[2] + "</td>");
				}
				graphArrayData.add("<td class='td' align=right  style='color:#474747'><b>" + arrMetricValue[3] + "</b></td>");
				if(debugLevel > 0)
					Log.debugLogAlways(className, "makeGraphTable", "", "", " if baselin run value not selected arrMetricValue[4]" + arrMetricValue[4]);

				// The baseline, previous and initial cells repeat that pattern against the same
				// reference, element 3. Only numeric, non-negative values are coloured and added
				// to their lists, so those lists can be shorter than the row count.
				if(!baselineTestRun.trim().equals("-1")){
					if(arrMetricValue[4].equals("NA"))
					{
						graphArrayData.add("<td class='td' align=right>" + arrMetricValue[4] + "</td>");
					}
					else 
						if( Double.parseDouble (arrMetricValue[4]) < 0)
						{
							if(debugLevel > 1)
								Log.debugLogAlways(className, "makeGraphTable", "", "", "if baseline value = -1" + arrMetricValue[5]);
							graphArrayData.add("<td class='td' align=right>" + "NA"+ "</td>");
						}
						else
						{
							if(debugLevel > 1)
								Log.debugLogAlways(className, "makeGraphTable", "", "", "baseline test run value" + arrMetricValue[4]);
							Val = getColor(arrMetricValue[3] ,arrMetricValue[4], arrMetricValue[2],true);
							baseLineValues.add(Val);
							graphArrayData.add("<td class='td' bgcolor='" + getBackGroundColor(Val) + "' align=right>" + arrMetricValue[4]+ "</td>");
						}
				}
				if(!prevTestRun.trim().equals("-1")){
					if(arrMetricValue[5].equals("NA"))
					{
						graphArrayData.add("<td align=right class='td'>" + arrMetricValue[5] + "</td>");
					}	
					else
						if( Double.parseDouble (arrMetricValue[5]) < 0)
						{
							graphArrayData.add("<td align=right class='td'>" + "NA"+ "</td>");
						}
						else
						{
							Val = getColor(arrMetricValue[3] ,arrMetricValue[5], arrMetricValue[2],true);
							prevValues.add(Val);
							graphArrayData.add("<td class='td' bgcolor='" + getBackGroundColor(Val) + "' align=right>" + arrMetricValue[5]+ "</td>");
						}
				}
				if (!initialTestRun.trim().equals("-1"))
				{
					if (arrMetricValue[7].equals("NA"))
					{
						graphArrayData.add("<td align=right class='td'>" + arrMetricValue[7] + "</td>");
					}	
					else
						if( Double.parseDouble (arrMetricValue[7]) < 0)
						{
							if(debugLevel > 0)
								Log.debugLogAlways(className, "makeGraphTable", "", "", "if initial value = -1" + arrMetricValue[7]);
							graphArrayData.add("<td class='td' align=right>" + "NA"+ "</td>");
						}
						else
						{
							if(debugLevel > 0)
								Log.debugLogAlways(className, "makeGraphTable", "", "", "initial test run value" + arrMetricValue[7]);
							Val = getColor(arrMetricValue[3] ,arrMetricValue[7], arrMetricValue[2],true);
							initialValues.add(Val);
							// The initial value's code is recorded in initialValues, but its cell
							// is printed without a background colour.
							graphArrayData.add("<td class='td' align=right>" + arrMetricValue[7]+ "</td>");
						}
				}
				// The full name passes through getMetricNameByReplaceSpecialCharacter and
				// getParsedPath to give the link that the trend icon hands to openUrl and that is
				// kept at trendLinkArray[m].
				String link = ScriptUtilsBean.getParsedPath(getMetricNameByReplaceSpecialCharacter(arrMetricValue[0]), false);

				trendLinkArray[m] = link;

				graphArrayData.add("<td  class='td' align=right onClick=openUrl('" +link  + "') style='cursor: pointer;'><img src='" + imgPath + " ' alt='Trend' style='cursor: pointer;'/></td>");


				// The colour and tooltip of the success cell come from element 8, the value shown
				// in the cell, and element 9. A tooltip returned as the text "null" falls back to
				// element 8 itself.
				String trxColorcode = getTransColor(arrMetricValue[8]);
				String successTooltip = getTooltip(arrMetricValue[9], arrMetricValue[8]);

				if(successTooltip.equals("null") || trxColorcode == "#90EE90" )	// When Color code of Trx is Green then its tooltip should not be displayed
				{

					successTooltip = arrMetricValue[8];
				}
				if(!successCol.equals("0"))
				{
					// Only rows whose full name or element 6 mentions Transaction show a success
					// value; every other row shows NA in this column.
					if(arr[6].contains("Transaction") || arr[0].contains("Transaction"))
					{
						graphArrayData.add("<td class='td' align=right bgcolor='" + trxColorcode + "'  title='"+escapeHtml(successTooltip)+"'>" + escapeHtml(arrMetricValue[8])+ "</td>");
					}
					else
					{
						graphArrayData.add("<td class='td' align=right> NA </td>");
					}
				}
				graphArrayData.add("</tr>");			
			}

			// Stored only after every row is processed, so an exception earlier in the method
			// leaves colorValue as the previous call left it.
			colorValue.put(testRun, graphValues);
			colorValue.put(baselineTestRun, baseLineValues);
			colorValue.put(prevTestRun, prevValues);
			colorValue.put(initialTestRun, initialValues);

			graphArrayData.add("</tbody>");

			graphArrayData.add("</table>");
			graphArrayData.add("</div>");
			String statusImage = "";
			ArrayList<String> alertArrayData1 = new ArrayList<String>();
			String reportDownloadStr = "";
			failCriteria = getFailCriteria();
			alertArrayData1.add("<div style='width: 128%;'> ");
			alertArrayData1.add("<div class='col-lg-12 panel_width'>");
			alertArrayData1.add("<div class='panel panel-orange panel-widget'>");
			alertArrayData1.add("<div class='row no-padding'>");
			alertArrayData1.add("<div class='col-lg-12 widget-left'>");
			// FAIL needs both conditions: a red count above zero and failCriteria strictly above
			// failPercentage. For example, redCounter 2 with failCriteria 12.5 and failPercentage
			// 10 fails, while failCriteria exactly 10 passes.
			if(redCounter >0){
				if(failCriteria > failPercentage) {
					statusImage = ("<i class='fa fa-3x fa-times-circle' aria-hidden='true' style='color:red'></i></div>");
				}

				else{	
					statusImage = ("<i class='fa fa-3x fa-check-circle' aria-hidden='true' style='color:#0ed016'></i></div>");
				}
			}

			else{
				statusImage = ("<i class='fa fa-3x fa-check-circle' aria-hidden='true' style='color:#0ed016'></i></div>");
			}
			alertArrayData1.add(statusImage);
			alertArrayData1.add("<div class='col-lg-12 widget-right'style='width:49%;'>");
			alertArrayData1.add("<div class='large'>Overall Status</div>");

			if(redCounter >0){
				if(failCriteria > failPercentage) {
					// reportStatus receives the run id prefixed with "TR" and the same outcome as
					// the icon chosen above, so the two decisions must stay identical.
					reportStatus("TR"+testRun,"FAIL");
					alertArrayData1.add("<div class='text-muted'><b style='color:red'>FAIL</b></div>");
				}
				else{	
					reportStatus("TR"+testRun,"PASS");
					alertArrayData1.add("<div class='text-muted'><span><b style='color:#0ed016'>PASS</b></div>");
				}
			}
			else{
				reportStatus("TR"+testRun,"PASS");
				alertArrayData1.add("<div class='text-muted'><b style='color:#0ed016'>PASS</b></div>");
			}
			alertArrayData1.add("</div></div></div></div>");
			alertArrayData1.add("<div class='col-lg-12 panel_width'style='margin-left:-52px;'>");
			alertArrayData1.add("<div class='panel panel-blue panel-widget'>");
			alertArrayData1.add("<div class='row no-padding'>");
			alertArrayData1.add("<div class='col-lg-12 widget-left'>");
			alertArrayData1.add("<i class='fa fa-3x fa-stack-exchange' aria-hidden='true'></i></div>");	

			alertArrayData1.add("<div class='col-lg-12 widget-right'style='width:55%;'>");
			alertArrayData1.add("<div class='large'>Overall Fail Criteria</div>");

			if (failValue == 0)
			{
				alertArrayData1.add("<div class='text-muted'>" + failPercentage + "% and more are critical </div>");
			}
			else if (failValue == 1)
			{
				alertArrayData1.add("<div class='text-muted'>" + failPercentage + " % &nbsp;&nbsp; (Current Test Value) </div>");
			}
			else if (failValue == 2)
			{
				alertArrayData1.add("<div class='text-muted'>" + failPercentage + " % &nbsp;&nbsp; (Previous Test Value)</div>");
			}
			else if (failValue == 3)
			{
				alertArrayData1.add("<div class='text-muted'>" + failPercentage + " % &nbsp;&nbsp; (Baseline Test Value)</div>");
			}

			alertArrayData1.add("</div></div></div></div>");

			alertArrayData1.add("<div class='col-lg-12 panel_width' title='E dd MM YYYY at hh:mm:ss a zzz'style='margin-left:-5%;'>");
			alertArrayData1.add("<div class='panel panel-teal panel-widget'>");
			alertArrayData1.add("<div class='row no-padding'>");
			alertArrayData1.add("<div class='col-lg-12 widget-left'>");
			alertArrayData1.add("<i class='fa fa-3x fa-calendar' aria-hidden='true'></i></div>");

			alertArrayData1.add("<div class='col-lg-12 widget-right'style='width:59%;'>");
			alertArrayData1.add("<div class='large'>Execution Date/Time</div>");
			// The execution time is the moment of rendering on this server, formatted with the
			// pattern that is repeated in the panel's title attribute.
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("E dd MM yyyy 'at' hh:mm:ss a zzz");
			alertArrayData1.add("<div class='text-muted2'>" + dateFormat.format(date) + "</div>");
			alertArrayData1.add("</div></div></div></div>");

			alertArrayData1.add("<div class='col-lg-12 panel_width'style='margin-left:-4%;'>");
			alertArrayData1.add("<div class='panel panel-red panel-widget'>");
			alertArrayData1.add("<div class='row no-padding'>");
			alertArrayData1.add("<div class='col-lg-12 widget-left'>");
			alertArrayData1.add("<i class='fa fa-3x fa-external-link' aria-hidden='true'></i></div>");

			alertArrayData1.add("<div class='col-lg-12 widget-right'style='width:55%;'>");
			String prodName = "";
			// Maps the product code to a display name used in the IP panel label and, lower-cased,
			// as prodType in the dashboard link; an unknown code leaves the name empty.
			if(TestRunDataType.getProductName().equals("NDE"))	
				prodName = "NetDiagnostics";
			else if(TestRunDataType.getProductName().equals("NS"))				
				prodName = "NetStorm";
			else if(TestRunDataType.getProductName().equals("NC"))				
				prodName = "NetCloud";

			alertArrayData1.add("<div class='large'>" + prodName + " IP: Port</div>");

			alertArrayData1.add("<div class='text-muted'>" + escapeHtml(ipAddress) + "</div>");
			alertArrayData1.add("</div></div></div></div>");

			alertArrayData1.add("</div></td><td class='td'style='width:26%;'>");
			// The variation legend is built from the threshold fields, while the
			// transaction-success bands that follow are fixed text.
			alertArrayData1.add("<div class='col-lg-12 legend_pad'><div class='legend A'style='width:85%;min-width:10%;'>A. Upto "+normalThreshold+"% variation</div>");
			alertArrayData1.add("<div class='legend B'style='width:85%;min-width:20%;'>B. "+normalThreshold+"%-"+criticalThreshold+"% variation</div></div>");
			alertArrayData1.add("<div class='col-lg-12 legend_pad'style='width:88%;min-width:20%;'><div class='legend C'style='width:49%;min-width:20%;margin-left:134px;margin-top:-59px;'>C. Greater than "+criticalThreshold+"% variation</div>");
			alertArrayData1.add("<div class='legend D'style='width:49%;min-width:39%;margin-left:135px;margin-top:2px;'>D. Unexecuted Transactions</div></div>");
			alertArrayData1.add("</td>");



			alertArrayData1.add("<td class='td'>");
			alertArrayData1.add("<div style='color: white;background: #1e4361;margin-left: -1px;border-width: 1px;padding: 6.5px;border-style: solid;border-color: #999999;font-size: 12px;margin-bottom: 6px;padding-left: 100px;'>Transaction Success</div>");
			alertArrayData1.add("<div class='col-lg-12 legend_pad'><div class='legend A' style='min-width:20%;width:37%;margin-left:95px;'>B. 100%</div>");
			alertArrayData1.add("<div class='legend B' style='min-width: 34%;width: 45%;margin-top: -19%;margin-left: 0px;'>A. 50% - 99%</div></div>");
			alertArrayData1.add("<div class='col-lg-12 legend_pad'><div class='legend C' style='width:82%;min-width:20%;margin-left:0%;'>C. Less than 50%</div></div>");
			alertArrayData1.add("</td>");
			alertArrayData1.add("<tr>");
			alertArrayData1.add("<td class='td' colspan='3'>");
			alertArrayData1.add("<table class='table1'>");
			alertArrayData1.add("<tr> <th class='th' id='title' style='background:#1e4361'> Transaction Stats</th>");		  
			// transactionDetail returns "@@"-separated figures that are read by position in the
			// header order above. Fewer than seven fields throws on indexing, and the whole render
			// returns false.
			String  dValues = transactionDetail(testRun, curTbtrd);


			String [] tscValues = dValues.split("@@");
			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-check-circle' aria-hidden='true' style='color:white'></i> Completed </th> ");
			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-check-circle' aria-hidden='true' style='color:white'></i>  Success</th>");

			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'> <i class='fa fa-yelp' aria-hidden='true' style='color:white'></i> 4xx</th>");
			alertArrayData1.add("<th class='th' style=' background:  #72abd8;' ><i class='fa fa-yelp' aria-hidden='true' style='color:white'></i> 5xx</th>");

			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-cloud-download' aria-hidden='true' style='color:white'></i> ConFail</th>");
			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-cloud-download' aria-hidden='true' style='color:white'></i> CVFail</th>");

			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-safari' aria-hidden='true' style='color:white'></i>  TimeOut</th>");
			if(warVersion != "NA"){
				alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-server' aria-hidden='true' style='color:white'></i> War Version </th>");
			}
			if(releaseVersion != "NA"){alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-server' aria-hidden='true' style='color:white'></i> Release Version </th>");}
			alertArrayData1.add("</tr><tr style='color:#474747'><th class='th' id='title' style='background:#1e4361'> Current&nbsp;("+testRun+") </th>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' > " + tscValues[0] +" </b></td> ");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tscValues[1] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >   "+ tscValues[2] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tscValues[3] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tscValues[4] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tscValues[5] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tscValues[6] +" </b></td>");
			if(warVersion != "NA"){
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: left' >  "+ escapeHtml(warVersion) +" </b></td>");
			}
			if(releaseVersion != "NA"){alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: left' >  "+ escapeHtml(releaseVersion) +" </b></td>");}

			// The baseline stats row uses baseTbtrd. It adds its version cells only when the
			// current run's version fields are not "NA", so the row keeps the same column count as
			// the header.
			if(!baselineTestRun.equals("-1"))
			{
				String  baseValues = transactionDetail(baselineTestRun, baseTbtrd);
				String [] tsbValues = baseValues.split("@@");

				alertArrayData1.add("</tr><tr style='color:#474747'><th class='th' id='title' style='background:#1e4361'> Baseline&nbsp;("+baselineTestRun+")</th>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' > " + tsbValues[0] +" </b></td> ");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tsbValues[1] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >   "+ tsbValues[2] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tsbValues[3] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tsbValues[4] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tsbValues[5] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tsbValues[6] +" </b></td>");
				if(warVersion != "NA"){alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: left' >  "+ escapeHtml(baseLineWarVersion) +" </b></td>");}
				if(releaseVersion != "NA"){alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: left' >  "+ escapeHtml(baseLineReleaseVersion) +" </b></td>");}

			}


			String normalImage = "";
			String containerDivPath = "default/default/";

			String criticalImage =  "NA";
			String warningImage =  "";
			String chekURL = "";

			PartitionInfoUtils pu = new PartitionInfoUtils();    

			// The run end time is the first-packet timestamp plus the duration from
			// getTestRunDurationByTestRun, both handled as longs and added directly; a timestamp
			// string that is not numeric throws here.
			String str1 = pu.getTestRunFirstPacketTimeStamp((Integer.parseInt(testRun)));
			long l1 = pu.getTestRunDurationByTestRun((Integer.parseInt(testRun)), 1);

			String dtEndTime = ExecutionDateTime.getDateInFormattedString(Long.parseLong(str1)+l1);			 

			// The check profile name is split at its last slash: "proj/sub/prof" gives project
			// "proj/sub/", keeping the slash, and profileID "prof". With no slash, the project is
			// empty and the whole name is the id.
			String chkProfileName = getCheckProfileName(checkStatus);
			String project = chkProfileName.substring(0, chkProfileName.lastIndexOf("/")+1);
			String profileID = chkProfileName.substring(chkProfileName.lastIndexOf("/")+1, chkProfileName.length());
			String dtStartTime =ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(str1),"MM/dd/yy HH:mm:ss", null);

			alertArrayData1.add("</tr></table></td></tr>");




			ArrayList<String> buttonArrayData1 = new ArrayList<String>();
			buttonArrayData1.add("<tr style='background: #f3f7cc'><td colspan='4' class='td'><table class='table1'>");
			buttonArrayData1.add("<tr style='background: #e6e6e6'>");

			buttonArrayData1.add("<td class='td'><div>Download Report as");
			buttonArrayData1.add("<a onclick=\"clickDownload('PDF');\" title='click to download report' target='_blank'>");
			buttonArrayData1.add("<img src=/netstorm/images/iconPDF.gif border=0></a>");
			
			buttonArrayData1.add("<a onclick=\"clickDownload('Excel');\" title='click to download report' target='_blank'><img src=/netstorm/images/iconExcel.gif border=0></a>");
			buttonArrayData1.add("<a onclick=\"clickDownload('Word');\" title='click to download report' target='_blank'><img src=/netstorm/images/iconWord.gif border=0></a>");

			buttonArrayData1.add("</div></td>");

			buttonArrayData1.add("<th class='th' style='background:grey'>Full Netstorm Test results:</th>");

			// Spaces become %20 so the start and end times can sit in the dashboard query string.
			// Other parameters are appended as they are, and the whole URL is HTML-escaped when
			// placed in the attributes.
			String dtStartTime1 = dtStartTime.replace(" ","%20");
			String dtEndTime1 = dtEndTime.replace(" ","%20");

			String dashboardUrl = "../../ProductUI/?requestFrom=jenkins&testRun="+testRun+"&userName="+"guest"+"&prodType="+prodName.toLowerCase()+"&graphInfo="+"NA"+"&checkProfileName="+ profileID+"&projSubProj="+project+"&startDateTime="+dtStartTime1+"&endDateTime="+dtEndTime1;
			buttonArrayData1.add("<td class='td' align=left><a style='cursor:pointer' title='" + escapeHtml(dashboardUrl) + "'  href='" + escapeHtml(dashboardUrl) + "' target=\"_blank\">" + "Click here to open Dashboard for test run " + testRun + "</a></td>");

			buttonArrayData1.add("<td class='td'><div class='btn_div'>");
			buttonArrayData1.add("<input type = button name = 'clickbtn' onclick='getNames();' value = \"View Selected Trends\" class='btn' style='background-color: #2272A9; color:white'>");
			buttonArrayData1.add("<input type = button name = 'btnClick' onclick='filter();' value = \"Select Test Run for Trend\" class='btn' style='background-color: #2272A9; color:white'>");
			buttonArrayData1.add("</div></td>");
			buttonArrayData1.add("</tr>");
			if(debugLevel > 0)
				Log.debugLogAlways(className, "makeDownloadBtn", "", "", "method called. htmlReportDownload" + out);


			buttonArrayData1.add("</table></td></tr>");
			// Output order is fixed: the status and stats panels, then the check-box script lines,
			// then the metric table, then the buttons. Nothing is printed before this point.
			int arraySize = alertArrayData1.size();
			for(int m=0;m<arraySize;m++)
			{
				out.println(alertArrayData1.get(m));
			}
			ArrayList<String> checkBoxFunctions = getFunctionsOfCheckBoxSelection();
			for(int m=0;m<checkBoxFunctions.size();m++)
			{
				out.println(checkBoxFunctions.get(m));
			}
			for(int m=0;m<graphArrayData.size();m++)
			{
				out.println(graphArrayData.get(m));
			}
			for(int m=0;m<buttonArrayData1.size();m++)
			{
				out.println(buttonArrayData1.get(m));
			}
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "makeGraphTable", "", "", "Exception", e);
			return false;
		}
		return true;
	}
	
	/**
	 * A null or blank forTooltip falls back to transValue, so the tooltip is never taken from
	 * whitespace only.
	 */
	private String getTooltip(String forTooltip, String transValue)
    {
    	if(debugLevel > 0)
    		Log.debugLogAlways(className, "getTooltip", "", "", "forTooltip ="+ forTooltip +", transValue =" +transValue);
		String tooltip = "";
		if(forTooltip != null && !forTooltip.trim().equals(""))
			tooltip = forTooltip;
		else
			tooltip = transValue;
		if(debugLevel > 0)
    		Log.debugLogAlways(className, "getTooltip", "", "", "tooltip ="+ tooltip);
		return tooltip;
    }
	
	/**
	 * Below 50 returns the same color as index 2 in getBackGroundColor, 50 up to but not including
	 * 100 returns index 1's color, and 100 or more returns index 0's color. Unparsable input
	 * throws to the caller because there is no catch here.
	 */
	private String getTransColor(String transValueFail) {
		if(debugLevel > 0)
    		Log.debugLogAlways(className, "getTransColor", "", "", "transValueFail = "+transValueFail);
		Double red = Double.parseDouble(transValueFail);
		String colorTrans = "";
		if(red < 50)
        {
          colorTrans = "#FF5A49";
        }
        else if (red >= 50 && red < 100)
        {
          colorTrans = "#FFFF70";
        }
        else
        {
          colorTrans = "#90EE90"; 
        }
		if(debugLevel > 0)
    		Log.debugLogAlways(className, "getTransColor", "", "", "colorTrans = "+colorTrans);
		return colorTrans;
	}
	
	/**
	 * Returns the red share as a whole-number percentage held in a float. Any exception, such as a
	 * zero total or a run missing from colorValue, is logged and 0 is returned.
	 */
	private float getFailCriteria() {
	  float failCriteria = 0;
	  try
	  {
	    int redValue = 0;
	    int totalValue = redCounter + yellowCounter + greenCounter + greyCounter;
	    // The arithmetic is integer division before widening, so 3 red out of 8 gives 300 / 8 =
	    // 37, not 37.5.
	    if (failValue == 0)
	      failCriteria = (redCounter * 100/ totalValue);
	    else if(failValue == 1)
	    {
	      totalValue = 0;
	      // The list for testRun must exist; a missing key makes colorList null, and the loop
	      // throws into the catch.
	      ArrayList<Integer> colorList = colorValue.get(testRun);
	      for(int i = 0; i < colorList.size(); i++)
	      {
	        if(colorList.get(i) == 2)
	          ++redValue;
	        else
	          ++totalValue;
	      }
	      // Every non-red entry counts toward the denominator, so a list of [2, 0, 1, 2] gives 2 *
	      // 100 / 4 = 50.
	      failCriteria = (redValue * 100 / (totalValue+redValue));
	    }
	    else if(failValue == 2)
	    {
          redValue = 0;
	      totalValue = 0;
	      ArrayList<Integer> colorList = colorValue.get(prevTestRun);
	      for(int i = 0; i < colorList.size(); i++)
          {
            if(colorList.get(i) == 2)
              ++redValue;
            else
              ++totalValue;
          }
          failCriteria = (redValue * 100 / (totalValue+redValue));
	    }
	    else if(failValue == 3)
        {
          redValue = 0;
          totalValue = 0;
          ArrayList<Integer> colorList = colorValue.get(baselineTestRun);
          for(int i = 0; i < colorList.size(); i++)
          {
            if(colorList.get(i) == 2)
              ++redValue;
            else
              ++totalValue;
          }
          failCriteria = (redValue * 100 / (totalValue+redValue));
        }
	    if(debugLevel > 0)
    		Log.debugLogAlways(className, "getFailCriteria", "", "", "failPercentage = "+failPercentage+", redCounter = "+redCounter+", yellowCounter = "+yellowCounter+", greenCounter = "+greenCounter+", greyCounter = "+ greyCounter+", failCriteria = "+ failCriteria +",redCount value = "+redValue+", totalCount value = "+ totalValue);
	}
	  catch(Exception e)
      { 
	    Log.stackTraceLog(className, "getFailCriteria", "", "", "Exception in getting fail criteria", e); 
      }
	  return failCriteria;
	}
	
	/**
	 * Runs one rptUtilsBean.replace call per character in invalidChar, always substituting an
	 * underscore, in array order.
	 */
	private String getMetricNameByReplaceSpecialCharacter(String metricName) {
    if(debugLevel > 0) 
        Log.debugLogAlways(className, "getMetricNameByReplaceSpecialCharacter", "", "" , ",metricName ="+ metricName);
    for (int i = 0; i < invalidChar.length; ++i)
    {
      metricName = rptUtilsBean.replace(metricName, invalidChar[i], "_");
    }
    return metricName;
	}
	
	// Return value: returns 0 if green
	// Return value: returns 1 if yellow
	// Return value: returns 2 if red
	// Return value: returns 3 if grey
	// Return value: returns 4 if dark green
	private int getColorIndex(Double value, Double compareValue, boolean compareOnBasisOfOperator, String oper , boolean isForMain)
	{   
		if(debugLevel > 0) 
	    Log.debugLogAlways(className, "getColorIndex", "", "" , "value = "+value+", compareValue = "+compareValue+", compareOnBasisOfOperator = "+compareOnBasisOfOperator+", oper = "+oper);
    	try
    	{
    		// These locals shadow the fields. They hold bounds derived from value, not from
    		// compareValue. The fields keep the raw percentages, and the range branch below reads
    		// those fields directly.
    		Double criticalThreshold = 0.0;
    		Double normalThreshold = 0.0;
    		// For "<" and "<=" the bounds lie below value. Every other operator, including the
    		// range mode, gets bounds above value.
    		if(oper.trim().equals("<") ||oper.trim().equals("<="))
    		{
    			criticalThreshold = getThresHoldValue(value, this.criticalThreshold, false);
    			normalThreshold = getThresHoldValue(value, this.normalThreshold, false);
    			if(debugLevel > 1)
    		    Log.debugLogAlways(className, "getColorIndex", "", "" , "normalThreshold= "+this.normalThreshold +"criticalThreshold=  "+this.criticalThreshold);
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "warningThreshold= "+getThresHoldValue(value, this.normalThreshold, false));
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "redCriticalThreshold= "+getThresHoldValue(value, this.criticalThreshold, false));
    		}    		
    		else
    		{
    			criticalThreshold = getThresHoldValue(value, this.criticalThreshold, true);
    			normalThreshold = getThresHoldValue(value, this.normalThreshold, true);
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "normalThreshold= "+this.normalThreshold +"criticalThreshold=  "+this.criticalThreshold);
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "warningThreshold"+getThresHoldValue(value, this.normalThreshold, true));
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "redCriticalThreshold"+getThresHoldValue(value, this.criticalThreshold, true));
    			
    		}
    		
    		// Operator mode: value is the measured figure and compareValue is graded against
    		// bounds around it. Within the "<" branch, counters change only when isForMain is
    		// true.
    		if(compareOnBasisOfOperator)
    		{
	      	if(oper.trim().equals("<"))
	      	{
	      		if(debugLevel > 1)
	    		    Log.debugLogAlways(className, "getColorIndex", "", "" , " , oper = "+oper);
	      		// A measured value of zero is graded grey (3) before any comparison.
	      		if(value == 0)
	      		{
	      			if(isForMain)
	      				++greyCounter;
	      			return 3;
	      		}	      		
	      		if(value < compareValue)
	      		{
	      			if(isForMain)
	      				++redCounter;
	      			return 2;
	      		}
	      		else if(value > compareValue && compareValue>= normalThreshold)
	      		{
	      			if(isForMain)
	      				++greenCounter;
	      			return 0;
	      		}
	      		else if(compareValue < normalThreshold && compareValue>= criticalThreshold)
	      		{
	      			if(isForMain)
	      				++yellowCounter;
	      			return 1;
	      		}
	      		else if(compareValue < criticalThreshold)
	      		{
	      			if(isForMain)
	      				++redCounter;
	      			return 2;
	      		}
	      		return 2;
	      	}
	      	else if(oper.trim().equals("<="))
	      	{
	      		if(debugLevel > 1)
	    		    Log.debugLogAlways(className, "getColorIndex", "", "" , " , oper = "+oper);
	      		if(value == 0)
	      		{
	      			++greyCounter;
	      			return 3;
	      		}
	      		if(value < compareValue)
	      		{
	      			++redCounter;
	      			return 2;
	      		}
	      		else if(value >= compareValue && compareValue >= normalThreshold)
	      		{
	      			++greenCounter;
	      			return 0;
	      		}
	      		else if(compareValue < normalThreshold && compareValue >= criticalThreshold)
	      		{
	      			++yellowCounter;
	      			return 1;
	      		}
	      		else if(compareValue < criticalThreshold)
	      		{
	      			++redCounter;
	      			return 2;
	      		}
	      		return 2;
	      	}
	      	else if(oper.trim().equals(">"))
	      	{
	      		if(debugLevel > 1)
	    		    Log.debugLogAlways(className, "getColorIndex", "", "" , " , oper = "+oper);
	      		if(value == 0)
	      		{
	      			++greyCounter;
	      			return 3;
	      		}
	      		// Example: with value 100, normal 10 and critical 20, the upper bounds are 110 and
	      		// 120. A compareValue of 105 is green, 115 is yellow and 130 is red. A
	      		// compareValue below value is red at once.
	      		if(value > compareValue)
	      		{
	      			++redCounter;
	      			return 2;
	      		}
	      		else if(value < compareValue && compareValue <=normalThreshold)
	      		{
	      			++greenCounter;
	      			return 0;
	      		}
	      		else if(compareValue > normalThreshold && compareValue <= criticalThreshold)
	      		{
	      			++yellowCounter;
	      			return 1;
	      		}
	      		else if(compareValue > criticalThreshold)
	      		{
	      			++redCounter;
	      			return 2;
	      		}
	      		return 2;
	      	}
	      	else if(oper.trim().equals("=="))
			{
	      		// Double.compare tests exact equality. These two operators never produce grey, so
	      		// a zero value is graded like any other.
	      		if(Double.compare(value, compareValue) == 0)
				{
	    			++greenCounter;
					return 0;
				}
				else
				{
				  ++redCounter;
				  return 2;
				}
			}
	      	else if(oper.trim().equals("!="))
			{
	      		if(debugLevel > 1)
	    		    Log.debugLogAlways(className, "getColorIndex", "", "" , " , value of value = "+value+" , value of compare value = "+compareValue);
				if(Double.compare(value, compareValue) == 0)
				{
				  ++redCounter;
					return 2;
				}
				else
				{
				  ++greenCounter;
					return 0;
				}
			}
	      // Any other operator string lands here. The test is the same as ">" except that value
	      // equal to compareValue is green when it is within the normal bound.
	      if(value == 0)
	      {
	    	  ++greyCounter;
	    	  return 3;
	      }
	      if(value > compareValue)
	      {
        	++redCounter;
	    	return 2;
	      }
	      else if(value <= compareValue && compareValue <= normalThreshold)
	      {
	    	++greenCounter;
			return 0;
	      }
	      else if(compareValue > normalThreshold && compareValue <= criticalThreshold)
	      {
	    	++yellowCounter;
	    	return 1;
	      }
	      else if(compareValue > criticalThreshold)
	      {
	    	++redCounter;
	    	return 2;
	      }
	      return 2;
    		}
	        else
	        {
	        	// Range mode: with value 100, normal 10 and critical 20, compareValue from 90 to
	        	// 110 is green. Values from 80 up to 90, or above 110 up to 120, are yellow. Below
	        	// 80 returns 4, and above 120 is red.
	        	if(getThresHoldValue(value, this.normalThreshold, false) <= compareValue && compareValue <= getThresHoldValue(value, this.normalThreshold, true))
	        	{
		        	++greenCounter;
	    			return 0;
	        	}
	        	else if((compareValue >= getThresHoldValue(value, this.criticalThreshold, false) && compareValue < getThresHoldValue(value, this.normalThreshold, false)) ||(compareValue <= getThresHoldValue(value, this.criticalThreshold, true) && compareValue > getThresHoldValue(value, this.normalThreshold, true)))
	        	{	        		
	        		if(debugLevel > 1)
		        	    Log.debugLogAlways(className, "getColorIndex", "", "" , "for -ve critical ="+getThresHoldValue(value, this.criticalThreshold, false)+",normal for -ve  ="+getThresHoldValue(value, this.normalThreshold, false)+",critical +ve = "+ getThresHoldValue(value, this.criticalThreshold, true) + ", +ve normal ="+getThresHoldValue(value, this.normalThreshold, true));
	        		++yellowCounter;
	        		return 1;
	        	}
	        	else if(getThresHoldValue(value, this.criticalThreshold, false) > compareValue)
	        	{
	        		// Index 4 is still tallied as green, so it does not add to the fail counts.
	        		++greenCounter;
		        	return 4;
	        	}
	        	++redCounter;
	        	return 2;
    		} 
	    }
	    catch(Exception e)
	    {
	    	// A null oper also ends here, through the trim calls, and yields red without touching
	    	// any counter.
	    	Log.stackTraceLog(className, "getColorIndex", "", "", "Exception - ", e);
	    	return 2; // red is the default
	    }
	}
	
	/**
	 * Example: a value of 200 with a threshold of 10 gives 220 on the upper side and 180 on the
	 * lower side. For a negative value the two sides trade places.
	 */
	private Double getThresHoldValue(Double value, int threshHold, boolean isForCorrectSide)
	{
    	if(isForCorrectSide) // upper side: add the percentage
		{
    		return value + ((value * threshHold)/100);
		}
    	else
		{
    		return value - ((value * threshHold)/100);
		}		
	}
	
	/**
	 * Maps the indices documented above getColorIndex to cell colors; unknown indices fall through
	 * to the red color.
	 */
	private String getBackGroundColor(int colorIndex) {
	  if(colorIndex == 0)
      {
        return "#90EE90";
      }
    else if (colorIndex == 1)
      {
        return "#FFFF70";
      }
    else if (colorIndex == 3)
      {
        return "#D9D9D9";
      }
    else if (colorIndex == 4)
      {
        return "#008000";
      }
    else  // 2 (red) and any other index
      {
        return "#FF5A49";
      }
	}  
	
	// Return value: returns 0 if green
	// Return value: returns 1 if yellow
	// Return value: returns 2 if red
	private int getColor(String value, String compareValue, String oper, boolean isForMain)
	  {
      try
      {
        if(debugLevel > 0)
          Log.debugLogAlways(className, "getColor", "", "" , "Method Called, value = "+value+", compareValue = "+compareValue +", rangeThreshold = "+ rangeThreshold+", oper = "+oper);
      
      // Both strings must parse as numbers. A failure skips getColorIndex, so no counter moves.
      Double currentValue = Double.parseDouble(value);
      Double comparedValue = Double.parseDouble(compareValue);
      
      int result = 0;
      // rangeThreshold only chooses the mode; the percentages themselves come from normalThreshold
      // and criticalThreshold.
      if(rangeThreshold == 0)
    	  result = getColorIndex(currentValue, comparedValue, true, oper ,isForMain);
      else	  
    	  result = getColorIndex(currentValue, comparedValue, false, oper ,isForMain);
      
      if(debugLevel > 0)
        Log.debugLogAlways(className, "getColor", "", "" ,"Method End, result"+result);
      
      return result;
      } catch (Exception e)
        {    
          Log.stackTraceLog(className, "getColor", "", "", "Exception - ", e);
        }
      // Reached only after an exception, so a parse failure shows as green (0).
      return 0;
	  }	  
	
	  /**
	   * Writes three links that call the page's clickDownload function with PDF, Excel or Word.
	   * One of the script blocks from getDownload or getFunctionsOfCheckBoxSelection must be on
	   * the same page. Returns false only if a write throws, for example on a null writer.
	   */
	  private boolean makeDownloadBtn(PrintWriter htmlReportDownload)
	    {
	    	if(debugLevel > 0)
	    		Log.debugLogAlways(className, "makeDownloadBtn", "", "", "method called. htmlReportDownload"+ htmlReportDownload);
	        try
	        {
		        htmlReportDownload.println("<div>Download Report as");
		        htmlReportDownload.println("<a onclick=\"clickDownload('PDF');\" title='click to download report' target='_blank'>");
		        htmlReportDownload.println("<img src=/netstorm/images/iconPDF.gif border=0></a>");
		        htmlReportDownload.println("<a onclick=\"clickDownload('Excel');\" title='click to download report' target='_blank'><img src=/netstorm/images/iconExcel.gif border=0></a>");
		        htmlReportDownload.println("<a onclick=\"clickDownload('Word');\" title='click to download report' target='_blank'><img src=/netstorm/images/iconWord.gif border=0></a>");
		        htmlReportDownload.println("</div>");
	        } catch (Exception e)
	        {
	            Log.stackTraceLog(className, "MakeGraphSummary", "", "", "Exception" ,e);
	            return false;
	        }
	        return true;
	    }

	    public int getExitStaus()
		{
	    	if(debugLevel > 0)
				Log.debugLogAlways(className, "getExitStaus", "", "", "exitStatus");
			// Integer arithmetic: a failPercentage of 20 with 12 colored metrics gives 240 / 100 =
			// 2, so 2 or more reds return 1. A failPercentage of 0 makes the limit 0, so the
			// method always returns 1.
			float failPercentageValue = ((failPercentage * (redCounter + yellowCounter + greenCounter + greyCounter)) / 100);
			if(redCounter >= (failPercentageValue))
			  return 1;
			else 
			  return 0;
		}
	
	/**
	 * The success value is a protocol-relative path built from ipAddress and testRun. A null
	 * ipAddress appears in it as the text "null".
	 */
	public String getHtmlLink()
	{
		if(debugLevel > 0)
			Log.debugLogAlways(className, "getHtmlLink", "", "", "exitStatus"+ exitStatus);
		if(exitStatus)
			return "ERROR: No metric is present in test run for applied check rules.";
		else
			return "//"+ipAddress+"/logs/TR"+testRun+"/ready_reports/TestSuiteReportNew.html";
	}
	/**
	 * The emitted script needs jQuery for $.ajax. It posts the chosen file type and testRun, then
	 * opens the returned name under /common/.
	 */
	private ArrayList<String> getDownload()
	{
		ArrayList<String> lines = new ArrayList<String>();
	    // This log is written regardless of debugLevel.
	    Log.debugLogAlways(className, "getDownload", "", "", "method called. getDownload");
	    lines.add("<script type = \"text/javascript\">");
	    lines.add("var trNumber = "+testRun);
	    lines.add("var url = ''");
	    lines.add("function clickDownload(value)"); 
	    lines.add("{");
	    lines.add("$.ajax({");
	    lines.add("type: 'POST',");
	    lines.add("url: '../../../netstorm/testsuite/rptTestSuiteNewDownload.jsp',");
	    lines.add("data:{fileType: value ,");
        lines.add(" testNumber: trNumber");
        lines.add("} ,");
        lines.add("success: function(data) {");
        lines.add("var path ='/common/'+data.trim()");
        lines.add("window.open(path)");
        lines.add("} ");
        lines.add("});");
	    lines.add("}");
	    lines.add("</script>");
		return lines;
	}


	/**
	 * Emits one script block holding clickDownload, which targets a different page than
	 * getDownload's version. It also holds the select-all, row-selection and filter handlers,
	 * which rely on checkboxes named chkRow, a master box with id chkMainId and cells with ids
	 * Name0, Name1, and so on.
	 */
	private ArrayList<String> getFunctionsOfCheckBoxSelection()
    {
		if(debugLevel > 0)
			Log.debugLogAlways(className, "getFunctionsOfCheckBoxSelection", "", "", "method called");
		ArrayList<String> lines = new ArrayList<String>();
	    lines.add("<script type = \"text/javascript\">");
	    lines.add("var trNumber = "+testRun);
	    lines.add("var url = ''");
	    lines.add("function clickDownload(value)"); 
	    lines.add("{");
	    lines.add("$.ajax({");
	    lines.add("type: 'POST',");
	    lines.add("url: '../../../netstorm/testsuite/rptTestSuiteDownload.jsp',");
	    lines.add("data:{fileType: value ,");
        lines.add(" testNumber: trNumber ");
        lines.add("} ,");
        lines.add("success: function(data) {");
        lines.add("var path ='/common/'+data.trim()");
        lines.add("window.open(path)");
        lines.add("} ");
        lines.add("});");
	    lines.add("}");
		lines.add("function clickCheckMain(control)");
		lines.add("{");
		lines.add("var chkLength = document.getElementsByName(\"chkRow\").length;");
		lines.add("var checks = document.getElementsByName(\"chkRow\");");
		lines.add("if(null == chkLength || chkLength == \"\")"); 
		lines.add("return;");
		lines.add("for(var i = 0; i < chkLength; i++)");
		lines.add("{");
		lines.add("if(checks[i] != null)");
		lines.add("{");
		lines.add("checks[i].checked = control.checked;");
		lines.add("}");
		lines.add("}");
		lines.add("}");
		lines.add("function getDecodePath(path)");
		lines.add("{");
		// A JavaScript replace with a string pattern changes only the first match, so only one
		// escaped angle bracket of each kind is restored.
		lines.add("path = path.replace(\"&gt;\",\">\");");
		lines.add("path = path.replace(\"&lt;\",\"<\");");
		lines.add("var inValidChar = [\"/\", \"\\\\\", \":\", \"*\", \"?\", \"<\", \">\", \"|\", \",\", \"^\", \"#\", \";\", \"$\", \"%\", \"&\", \",\", \"\'\", \" \", \"+\", \"(\", \")\", \"-\", \"{\", \"}\", \"[\", \"]\"];");
		lines.add("var parsePath = path;");
		lines.add("for(var i = 0; i < inValidChar.length; i++)");
		lines.add("{");
		// Repeating the replace once per character of the path covers every occurrence, since each
		// call swaps only the first remaining match.
		lines.add("for(var k = 0; k < parsePath.length; k++)");
		lines.add("parsePath = parsePath.replace(inValidChar[i], \"_\");");
		lines.add("}");
		lines.add("return parsePath;");
		lines.add("}");
		lines.add("function getNames()");
		lines.add("{");
		lines.add("var chkLength = document.getElementsByName(\"chkRow\").length;");
		lines.add("var activeChecks = 0;");
		lines.add("var checks = document.getElementsByName(\"chkRow\");");
		lines.add("if(null == chkLength || chkLength == \"\")");
		lines.add("return;");
		lines.add("var names = \"\";");
		lines.add("for(var i = 0; i < chkLength; i++)");
		lines.add("{");
		lines.add("if(checks[i] != null && checks[i].checked == true)");
		lines.add("{");
		lines.add("activeChecks++;");
		// Checkbox i is paired with the element whose id is Name followed by i, so row order and
		// id numbering must agree. Each selected name is appended after an ampersand.
		lines.add("names = names + \"&\" + getDecodePath(document.getElementById(\"Name\"+(i)).innerHTML);");
		lines.add("}");
		lines.add("}");
		lines.add("if(activeChecks > 0)");
		lines.add("{");
		lines.add("window.open(\"//"+ipAddress+"/logs/TR"+ testRun +"/ready_reports/TestSuiteTrend_AllMetric_Report.html#\"+names)");
		lines.add("}");
		lines.add("else");
		lines.add("alert(\"Please Select atleast one Row\");");
		lines.add("}");
		lines.add("function changeCheckStatus(control)");
		lines.add("{");
		lines.add("if(control.checked == false)");
		lines.add("document.getElementById(\"chkMainId\").checked = false;");	
		lines.add("else");
		lines.add("{");
		lines.add("var chkLength = document.getElementsByName(\"chkRow\").length;");
		lines.add("var checks = document.getElementsByName(\"chkRow\");");
		lines.add("var activeCheckLength = 0;");
		lines.add("for(var i = 0; i < chkLength; i++)");
		lines.add("{");
		lines.add("if(checks[i] != null && checks[i].checked == true)");
		lines.add("{");
		lines.add("activeCheckLength++;");
		lines.add("}");
		lines.add("}");
		lines.add("if(activeCheckLength == chkLength)");
		lines.add("document.getElementById(\"chkMainId\").checked = true;");
		lines.add("}");
		lines.add("}");
		lines.add("function filter()");
		lines.add("{");
		String productPath = "";
	    // A product name other than the three listed leaves productPath empty, which yields a
	    // double slash in the filter URL.
	    if(TestRunDataType.getProductName().equals("NDE")) 
        {
          productPath = "netdiagnostics";
        } 
        else if(TestRunDataType.getProductName().equals("NS")) 
        {
          productPath = "netstorm";
        } 
        else if(TestRunDataType.getProductName().equals("NC"))
        {
          productPath = "netcloud";
        }
		lines.add("window.open(\"//"+ipAddress+"/" + productPath + "/testsuite/filterTestRunTrends.html?checkStatusFilter="+ checkStatus +"&TestRunfilter="+ testRun +"\")");
		lines.add("}");
		lines.add("</script>");
		return lines;
    }
	
	/**
	 * Appends "TestSuiteStatus:" and the status to the run's TestSuiteStatus.data with no line
	 * break, so repeated calls run together on one line. The path uses the testRun field;
	 * testRunNum is only logged.
	 */
	private void reportStatus(String testRunNum, String overallStatus) 
	{
		if(debugLevel > 0)
			Log.debugLogAlways(className, "reportStatus", "", "", "Test Run Num = "+ testRunNum+", overallStatus ="+ overallStatus);
		File labelFile = new File(Config.getWorkPath() + "/logs/TR" + testRun + "/TestSuiteStatus.data");
		FileWriter labelFileWriter;
		try {
			labelFileWriter = new FileWriter(labelFile,true);
			BufferedWriter labelOut = new BufferedWriter(labelFileWriter);
			labelOut.write("TestSuiteStatus:" + overallStatus);
			labelOut.close();
		} catch (Exception e) {
			Log.stackTraceLog(className, "reportStatus", "", "", "Exception - ", e);
		}
	}
	
	/**
	 * Returns trDetail.conf for the given run with every line ending in a newline. A missing file
	 * gives a single space, and any exception gives an empty string.
	 */
	private String getTestCaseDescription( String testRunNumber)
    {
		try
		{
		  if(debugLevel > 0)
	      	Log.debugLogAlways(className, "getTestCaseDescription", "", "", "Method called. "); 
		  String TestCaseDescription = "";
          String temp = " ";
          StringBuffer sb = new StringBuffer();
          File file = new File(Config.getWorkPath() + "/logs/TR" + testRunNumber + "/trDetail.conf");
  
          if (file.exists()) 
          {
            FileReader fr = new FileReader(file);
            BufferedReader reader = new BufferedReader(fr);
            while ((temp = reader.readLine()) != null) 
            {
              sb.append(temp);
              sb.append("\n");
            }
            fr.close();
            TestCaseDescription = sb.toString();
          }
          else
          {
            TestCaseDescription = " ";
          }
          // This log is written regardless of debugLevel and includes the whole file text.
          Log.debugLogAlways(className, "getTestCaseDescription", "", "", "Description  = "+TestCaseDescription + " - for test run ="+testRunNumber);
		return TestCaseDescription;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getTestCaseDescription", "", "", "Exception - ", e);
			return "";
		}
    }


	/**
	 * Always returns seven values in fixed order: complete, success, 4xx, 5xx, connection
	 * failures, CV failures, timeouts. If an exception stops the lookups, values already set stay
	 * and the rest remain "0".
	 */
	private String transactionDetail(String testRun, TimeBasedTestRunData tbtrdObj)
	{

		String complete, success, t4xx, t5xx, consfail, cvfail, totalTimeOut;

		complete = "0";
		success = "0";
		t4xx = "0";
		t5xx = "0";
		consfail = "0";
		cvfail = "0";
		totalTimeOut = "0";

		try
		{
			long minutes = 0;
			long second = 0;
			double time = 0;
			double timeOutAvg = 0;
			long timeInMillisecond = 0;
			double cvAvg = 0;
			double conAvg = 0;
			String cmdname = "nsu_show_test_logs";
			String sparam1 = " -t " + testRun + " -r  -l ";

			Vector cmdOphelp = new CmdExec().getResultByCommand(cmdname, sparam1, 0, "admin", "root");
			if (cmdOphelp.size() > 0)
			{
				String lastLine = ((String) cmdOphelp.lastElement());
				if (lastLine.startsWith(("ERROR")))
				{
					Log.errorLog(className, "transactionDetail", "", "", "Error in executing command: " + cmdOphelp);
				}
				else
				{
					// Starting at 1 skips the first output line. Each parsed line overwrites time,
					// so the last valid row sets the duration.
					for (int i = 1; i < cmdOphelp.size(); i++)
					{
						ArrayList tokens = null;
						tokens = JenkinsUtilities.getTokens(cmdOphelp.get(i).toString(), "|");


						// Field 6 holds the formatted duration, so a row needs at least 8 "|"
						// tokens.
						if ((tokens != null) && (tokens.size() >= 8))
						{
							timeInMillisecond = ExecutionDateTime.convertFormattedTimeToMillisecond((String) tokens.get(6), ":");
							minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillisecond);
							// For example, 125000 ms gives minutes 2 and second 5, so time is
							// 2.05.
							second = TimeUnit.MILLISECONDS.toSeconds(timeInMillisecond - (minutes * 60 * 1000));
							// duration as minutes with the seconds as hundredths
							time = (minutes + (second * 0.01));
							if (debugLevel > 0)
								Log.debugLogAlways(className, "transactionDetail", "", "", "minutes = " + minutes + ", second = " + second + ", timeValue = " + time);
						}
						else
						{

							Log.errorLog(className, "transactionDetail", "", "", "Error in parsing data line " + cmdname);
						}
					}
				}

			}

			GraphUniqueKeyDTO uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSACTION, GRAPH_ID_FOR_COMPLETE, "NA", tbtrdObj.getGraphNamesObj());
			GraphStats gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);

			// Complete, success, 4xx and 5xx use the last sample truncated to a long, not a
			// computed estimate.
			complete = ((long) gsobj.getLastSample()) + "";
			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSACTION, GRAPH_ID_FOR_SUCCESS, "NA", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);

			success = ((long) gsobj.getLastSample()) + "";

			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE, "ConFail", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			conAvg = gsobj.getAvgData();
			// Failure counts are estimated as duration times average. With time 2.05 and an
			// average of 4.0 the count is 8.2, truncated to 8. If no duration row was parsed, time
			// stays 0 and so do these counts.
			consfail = ((long) (time * conAvg)) + "";


			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE, "CVFail", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			cvAvg = gsobj.getAvgData();
			cvfail = ((long) (time * cvAvg)) + "";


			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE, "T.O", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			timeOutAvg = gsobj.getAvgData();
			totalTimeOut = ((long) (time * timeOutAvg)) + "";



			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE_XX, "4xx", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			t4xx = ((long) gsobj.getLastSample()) + "";

			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE_XX, "5xx", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			t5xx = ((long) gsobj.getLastSample()) + "";


			if (debugLevel > 0)
				Log.debugLogAlways(className, "transactionDetail", "", "", "conAvg = " + conAvg + ",cvAvg = " + cvAvg + ", timeOutAvg = " + timeOutAvg);


			if (debugLevel > 0)
				Log.debugLogAlways(className, "transactionDetail", "", "", "complete = " + complete + ", success = " + success + ", t4xx = " + t4xx + ", t5xx = " + t5xx + ", conFail = " + consfail + ", cvFail = " + cvfail + ", totalTimeOut = " + totalTimeOut);

		}
		catch (Exception ex)
		{
			Log.errorLog(className, "transactionDetail", "", "", "Exception - " + ex);
		}
		return complete + "@@" + success + "@@" + t4xx + "@@" + t5xx + "@@" + consfail + "@@" + cvfail + "@@" + totalTimeOut;
	}

	public String getCheckProfileName(String checkProfileFile)
	{
		String checkProfileName = "";
		// The path is the work path plus "/testcases/" plus the given file name. The reader closes
		// even when parsing throws.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(Config.getWorkPath() + "/testcases/" + checkProfileFile))))
		{
			String line = null;
			String[] token = null;

			while ((line = br.readLine()) != null)
			{
				line = line.trim();

				// Each matching line overwrites the name, so the last "CHECK_STATUS " line in the
				// file wins.
				if (line.startsWith(("CHECK_STATUS ")))
				{
					// Splitting on a single space means two spaces after the keyword leave
					// token[1] empty.
					token = line.split(" ");
					checkProfileName = token[1];
				}
			}
		}
		catch (Exception e)
		{
			// A missing file or a line with nothing after the keyword both end here and return "".
			// A file with no matching line also returns "".
			Log.errorLog(className, "getCheckProfileName", "", "", "Exception in getting check profile name" + e);
			return "";
		}

		return checkProfileName;

	}

	/**
	 * Returns the JSON text of reportJSONObj as it stands when called.
	 */
	public String getJSONReportData()
	{
		return reportJSONObj.toString();
	}
}
