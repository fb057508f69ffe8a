/*
 * Builds a JSON comparison report for one test run and writes it to
 * ready_reports/TestSuiteReportNew.json under the run's log directory. createJSONForNewReport
 * reads settings from configuration and from the instance fields, which must be set before it is
 * called. It builds the dashboard and report links, then adds transaction, vector-group and
 * scalar-group sections through getJsonInfo and getJsonForScalarGrp. Finally it adds the summary
 * keys, the overall PASS/FAIL status and the current and baseline totals. The fields are shared by
 * both methods: thresholds, run numbers and time window go into every row and link, and
 * mainJsonObj accumulates the result.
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
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Holds per-report settings in fields. Nothing in this class clears mainJsonObj, so a second call
 * on the same instance starts with the keys left by the first.
 */
public class CheckProfileHTML {

	/**
	 * Tag passed to every Log call made by this class.
	 */
	private String className = "CheckProfileHTML";
	/**
	 * Both thresholds are copied into the JSON unchanged; -1 is their value until something else
	 * sets them.
	 */
	private int normalThreshold = -1;
	private int criticalThreshold = -1;
	/**
	 * Overall status is FAIL only when failCriteria is strictly greater than this percentage and
	 * redCounter is positive.
	 */
	private int failPercentage = 0;
	private String ipAddress = null;
	private String testRun;
	private String baselineTestRun;
	private String prevTestRun;
	private String initialTestRun;
	/**
	 * 0 keeps the SLA in row column 3; 1 replaces it with the previous-run value in column 5; any
	 * other value replaces it with the baseline value in column 4.
	 */
	private int slValue;
	private int redCounter = 0;
	private int rangeThreshold = 0;
	/**
	 * Selects the wording of the fail-criteria label: 0, 1 and 2 each have their own text, and any
	 * other value gives the baseline wording.
	 */
	private int failValue = 0;
	private String warVersion = "";
	private String baseLineWarVersion = "";
	private String releaseVersion = "";
	private String baseLineReleaseVersion = "";
	/**
	 * Only a value that trims to "0" suppresses the transaction status columns; the default single
	 * space does not.
	 */
	private String successCol = " ";
	private float failCriteria = 0.0F;
	private String checkStatus;
	/**
	 * Full check profile path; it is split at the last "/" into the project path and the profile
	 * name.
	 */
	private String checkProfileForND = "";
	/**
	 * Reloaded from configuration on every report; 1 turns on drill-down links for red transaction
	 * rows.
	 */
	private int linkForTransaction = 0;
	
	/**
	 * In the ND flow both times are parsed with Long.parseLong, so they must hold numeric
	 * timestamps there; they are also copied verbatim into drill-down URLs.
	 */
	private String curStartTime = "NA";
	private String curEndTime = "NA";
	private TimeBasedTestRunData curTbtrd = null;
	private TimeBasedTestRunData baseTbtrd = null;
	
	/**
	 * Accumulates every section of the report and is printed as a single JSON object at the end.
	 */
	JSONObject mainJsonObj = new JSONObject();
	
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
			PrintWriter outPut = new PrintWriter(bufOutput);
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
			
				for (Map.Entry<String, ArrayList<String[]>> vectorEntry : vectorMapList.entrySet()) {
						
					// Every pass writes under the same group key, so the object built with the
					// last info map in grpInfoList is the one kept. An empty grpInfoList leaves
					// vectorObjMain empty.
					for (int f = 0; f < grpInfoList.size(); f++) {
						HashMap<String, String> grpInfoVec = grpInfoList.get(f);
						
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

}
