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

/**
 * One instance covers one test run. Most fields are set once by the constructor and then read by
 * the report methods, while ipAddress and linkForTransaction are also rewritten by
 * createJSONReport.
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
	 * Chooses what the SLA column shows: 0 keeps the row's own SLA, 1 replaces it with the
	 * previous-run value, and any other value replaces it with the baseline value.
	 */
	private int slValue;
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
	
	private String[] operatorArr = {">=", "<=", "==", "!=", "<", ">", "&&", "||"};
	private String[] invalidChar = {" ", "(", ")", "%", "/", "-", ",", "[", "]", "{", "}"};
	HashMap<String, ArrayList<Integer>> colorValue = new HashMap<String, ArrayList<Integer>>();
	private String jsonObj = new String();
	JSONObject reportJSONObj = new JSONObject();
	private String successCol = " ";
	/**
	 * The overall status is FAIL only when this is strictly greater than failPercentage and
	 * redCounter is positive.
	 */
	private float failCriteria = 0;
	private int debugLevel = 0;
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
	
    /**
     * A value of 0 swaps which row fields fill Metric and MetricRule.
     */
    private int htmlFormatType = 1;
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
			PrintWriter pw = new PrintWriter(bos);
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
			if (Config.getValue("nde.testRunNum") != null && Config.getValue("nde.testRunNum") != "")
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
			SimpleDateFormat sdf = new SimpleDateFormat("E dd MM YYYY 'at' hh:mm:ss a zzz");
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
		return false;
	}
	
  }
