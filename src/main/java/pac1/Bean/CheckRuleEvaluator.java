/*
 * Evaluates check-profile rules against the stored graph data of a test run and writes one
 * pipe-separated result row per enabled rule. main reads -t, -f and -i, then reads the check
 * status file for profile names and baseline or previous settings. init then loads the current,
 * baseline, previous and intermediate runs, and each profile runs through EvaluateProfileRule.
 * Each rule's graph definition is encoded by evaluteExpression into a JEval expression whose aN_
 * variables map to per-series lists filled by addGraphIndex; replaceVariableAndCreateExp
 * substitutes computed values, evaluates the condition and appends the row. Per-rule lists and
 * operator pointers are shared instance state that clearValues must reset between rules, while the
 * pass flags, intermediate-run maps and ruleCount accumulate for the object's life.
 */
package pac1.Bean;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

public class CheckRuleEvaluator implements Serializable {
	private String className = "CheckRuleEvaluator";
	/**
	 * Positions matter: 0-3 are binary arithmetic operators, while 4 (SUM) and 5 (AVG) open a
	 * bracketed list of series functions, and evaluteExpression tests those index numbers
	 * directly.
	 */
	private String[] mathOperator = { "+", "-", "*", "/", "SUM", "AVG" };
	/**
	 * calculateExpressionValue searches candidates for these in this order to find where a
	 * candidate's left side ends.
	 */
	private String[] condiOperator = { "<=", ">=", "==", "!=", "<", ">" };
	private String[] logicalOperator = { "||", "&&" };
	/**
	 * The index of each name is the case number in getValuesFromSeries (0 MIN through 6 Median),
	 * and indices 4 and 5 make addGraphIndex treat the last comma-separated argument as a
	 * parameter, so entries must not be reordered.
	 */
	private String[] seriesOperator = { "MIN", "MAX", "AVG", "STDDEV", "MOVAVG", "PERCENTILE", "Median" };

	/**
	 * Parser scratch state holding the index of the last operator of each kind, -1 when none;
	 * condiOperPointer enforces one comparison per clause, and getValuesFromSeries also overwrites
	 * seriesOperPointer, so clearValues resets all four between rules.
	 */
	private int mathOperPointer = -1;
	private int condiOperPointer = -1;
	private int logicOperPointer = -1;
	private int seriesOperPointer = -1;

	/**
	 * Parallel per-variable lists: entry N belongs to variable a(N+1)_ and holds one key per
	 * vector the series expands to, for the current run, the baseline, the previous run, and the
	 * names printed in the result row.
	 */
	private ArrayList<ArrayList<GraphUniqueKeyDTO>> graphDataIndexes = new ArrayList<ArrayList<GraphUniqueKeyDTO>>();
	private ArrayList<ArrayList<GraphUniqueKeyDTO>> baseLineGraphDataIndex = new ArrayList<ArrayList<GraphUniqueKeyDTO>>();
	private ArrayList<ArrayList<GraphUniqueKeyDTO>> previousTestGraphDataIndex = new ArrayList<ArrayList<GraphUniqueKeyDTO>>();
	private ArrayList<ArrayList<GraphUniqueKeyDTO>> graphSeriesName = new ArrayList<ArrayList<GraphUniqueKeyDTO>>();

	private ArrayList<Integer> testRunList = new ArrayList<Integer>();// Its contain testRun list between currentTR and baseline 
	private ArrayList<TestRunData> testRunDataList = new ArrayList<TestRunData>();// Its contain TestRunData objonject for testRunList TRs
	/**
	 * Per intermediate run, one key list per series, appended across all rules and never cleared;
	 * replaceVariableAndCreateExp reads the current rule's series from the end of each list.
	 */
	private HashMap<Integer, ArrayList<ArrayList<GraphUniqueKeyDTO>>> testRunGraphIndxMapList = new HashMap<>();
	
	/**
	 * Per intermediate run, in insertion order, the comma-joined formatted values of each
	 * variable, with NA where the run lacks a vector; getDataList exposes it.
	 */
	private LinkedHashMap<Integer, ArrayList<String>> resultListForTestRunList = new LinkedHashMap<Integer, ArrayList<String>>();

	private ArrayList<String> graphSeriesOper = new ArrayList<String>();
	/**
	 * One entry per series: the trailing parameter for MOVAVG and PERCENTILE, otherwise an empty
	 * string, kept aligned with graphSeriesOper.
	 */
	private ArrayList<String> percentChange = new ArrayList<String>();
	private ArrayList<String> variableList = new ArrayList<String>();

	private int testRunNum = -1;
	private int baseLineTestRunNum = -1;
	private int previousTestRunNum = -1;
	private String phaseName = "NA";
	private String startTime = "NA";
	private String endTime = "NA";
	private String checkStatusFile = "";

	private TestRunData testRunData = null;
	private TestRunData baseLineTestRunData = null;
	private TestRunData previousTestRunData = null;

	private transient Evaluator evaluator = null;

	private String normalThreshold = "";
	private String criticalThreshold = "";

	private StringBuffer outFileData = null;

	private CheckRuleDTO checkRule = null; 
	private String ipAddress = "";

	/**
	 * These accumulate over every rule this object evaluates and are never reset: one Fail clears
	 * isAllPass, one Pass sets isAnyPass.
	 */
	private boolean isAllPass = true;
	private boolean isAnyPass = false;

	/**
	 * Counts enabled rules across all profiles, including rules whose expression failed to parse.
	 */
	private int ruleCount = 0;
	private int failPercentage = 10;

	//----------------------------------------------------------------------------
	public CheckRuleEvaluator(){
		// Used by main; testRunNum stays -1 until parseOption reads -t.
		evaluator = new Evaluator();
	}

	public CheckRuleEvaluator(TestRunData testRunData){
		try{
		Log.debugLog(className, "constructor", "", "","Called from ChieckRuleEvaluator"+testRunNum);
			this.testRunData = testRunData; 
			if(testRunData == null){
			Log.debugLog(className, "constructor", "", "","NULLL");
			}
			testRunNum = testRunData.getTestRun();
		Log.debugLog(className, "constructor8888888 = ", "", "","testRunNum = "+testRunNum);
			evaluator = new Evaluator();
		Log.debugLog(className, "constructor", "", "","End Constructor");
		}catch(Exception e){
			Log.stackTraceLog(className, "constructor", "", "", "Error in constructor",e);
		}
	}

	//----------------------------------------------------------------------------
	public void parseOption(String[] args){
		// An unknown option, or any of -t, -f, -i missing after the loop, ends the process through
		// usage; a non-numeric -t throws, which is only logged, skips the missing-argument checks
		// and leaves testRunNum at -1.
		try
		{
			boolean testRunNumArg = false;
			boolean checkStatusFileArg = false;
			boolean ipAddressArg = false;

			LongOpt[] longopts = new LongOpt[4];
			longopts[0] = new LongOpt("t", LongOpt.REQUIRED_ARGUMENT, null, 't');
			longopts[1] = new LongOpt("f", LongOpt.REQUIRED_ARGUMENT, null, 'f');
			longopts[2] = new LongOpt("i", LongOpt.REQUIRED_ARGUMENT, null, 'i');
			// In the short-option string d takes no value and no case handles it, so it is
			// accepted and ignored.
			longopts[3] = new LongOpt("d", LongOpt.OPTIONAL_ARGUMENT, null, 'd');

			Getopt opt = new Getopt(className, args, "t:f:i:d", longopts);

			int c;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 't':
						testRunNum = Integer.parseInt(opt.getOptarg());
						testRunNumArg = true;
						break;
					case 'f':
						checkStatusFile = opt.getOptarg();
						checkStatusFileArg = true;
						break;
					case 'i':
						ipAddress = opt.getOptarg();
						ipAddressArg = true;
						break;
					// usage exits the JVM, so the fall-through into default never runs.
					case '?':
						usage("Unknown argument");
					default:
						break;
				}
			}

			if(!testRunNumArg){
				usage("Argument \"--t\" is missing,test run must be required.");
			}

			if(!checkStatusFileArg){
				usage("Argument \"--p\" is missing, check profile name must be required(example: netstorm.cprof)).");
			}

			if(!ipAddressArg){
				usage("Argument \"--i\" is missing,ip address must be required.");
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "parseOption", "", "", "Error in argument parsing",e);
		}
	}

	//----------------------------------------------------------------------------
	private void usage(String message){
		// System.exit is not an exception, so the catch in parseOption does not intercept it.
		System.err.println("Error: " + message );
		System.exit(1);
	}

	//----------------------------------------------------------------------------
	private void init(int testRun, int baseLinetestRun, int prevTestRun, String phaseName, String startTime, String endTime){
		// Must run after readCheckStatusProfile, because the baseline and previous numbers it
		// receives come from that file.
		Log.debugLog(className, "init", "", "","method called for testRunNum: "+testRun+", baseLineTestRunNum: "+baseLinetestRun+", previousTestRunNum: "+prevTestRun+", phaseName: "+phaseName+", startTime: "+startTime+", endTime :"+endTime);
		this.testRunNum = testRun;
		this.baseLineTestRunNum = baseLinetestRun;
		this.previousTestRunNum = prevTestRun;
		this.phaseName = phaseName;
		this.startTime = startTime;
		this.endTime = endTime;
		boolean fullTestRunSpecified = false;
		String scenarioName = Scenario.getScenarioName(testRun);

		// A named phase replaces the local start and end times used for the loads below with that
		// phase's bounds; if no phase matches, the given times are kept and only a debug line is
		// written.
		if(!phaseName.equals("NA")){
			Log.debugLog(className, "doEvaluate", "", "","Going to extract phase start time and end time.");
			TestRunPhaseInfo phaseInfo = new TestRunPhaseInfo(testRun, scenarioName, -1L);
			ArrayList list = phaseInfo.getPhaseInfo();
			for(int i=0; i < list.size(); i++){
				TestRunPhaseInfo.Phases singlePhase = (TestRunPhaseInfo.Phases) list.get(i);
				if(phaseName.trim().equals(singlePhase.getphaseName())){
					startTime = singlePhase.getstartTime();
					endTime = singlePhase.getendTime();
					fullTestRunSpecified = true;
					Log.debugLog(className, "doEvaluate", "", "","phase start time:"+startTime+", endTime: "+endTime);
					break;
				}
				else if(i == list.size() - 1){
					Log.debugLog(className, "doEvaluate", "", "","Invalid phase. PhaseName: "+phaseName+" is not available in the test run: "+testRun);
				}
			}
		}
		else{
			fullTestRunSpecified = true;
		}

		ReportData reportData = new ReportData(testRun);
		testRunData = reportData.getTestRunData(-1, 1, null, startTime, endTime, phaseName, "NA");

		// A baseline or previous run whose data or graph names cannot be loaded is switched off by
		// resetting its number to -1, which later suppresses its key lists and result columns.
		if(baseLinetestRun != -1){
			ReportData baseLineReportData = new ReportData(baseLinetestRun);
			baseLineTestRunData = baseLineReportData.getTestRunData(-1, 1, null, startTime, endTime, phaseName, "NA");

			if(baseLineTestRunData == null || baseLineTestRunData.graphNames == null){
				Log.debugLog(className, "init", "", "","test run is not correct for baseline TR: "+baseLinetestRun);
				baseLineTestRunNum = -1;
			}
		}

		if(prevTestRun != -1){
			ReportData previousReportData = new ReportData(prevTestRun);
			previousTestRunData = previousReportData.getTestRunData(-1, 1, null, startTime, endTime, phaseName, "NA");

			if(previousTestRunData == null || previousTestRunData.graphNames == null){
				Log.debugLog(className, "init", "", "","test run is not correct for previous TR: "+prevTestRun);
				previousTestRunNum = -1;
			}
		}

		//load reportdata for testruns between baseline and current test run
		testRunList = getTestRunNumListBetweenCurrentAndBaseline();
		TestRunData testRunDataTmp = null;
		
		// Runs without usable data are dropped; removing by value and stepping i back keeps i on
		// the next unread entry, so testRunDataList stays index-aligned with testRunList.
		for(int i = 0; i < testRunList.size(); i++){
			ReportData paramReportData = new ReportData(testRunList.get(i));
			testRunDataTmp = paramReportData.getTestRunData(-1, 1, null, startTime, endTime, phaseName, "NA");

			if(testRunDataTmp == null || testRunDataTmp.graphNames == null){
				Log.debugLog(className, "init", "", "","test run is not correct: "+testRunList.get(i));
				testRunList.remove(testRunList.get(i));
				--i;
			}else{
				testRunDataList.add(testRunDataTmp);
			}
		}
	}

	//----------------------------------------------------------------------------
	private ArrayList<String> readCheckStatusProfile(String checkProfileName){
		// Recognised lines are KEY value separated by one space, the value being the second
		// space-split field, so a doubled space yields an empty value; a non-numeric number
		// throws, which stops reading and returns the profiles collected so far.
		Log.debugLog(className, "readCheckStatusProfile", "", "","method called for checkProfileName: "+checkProfileName);
		ArrayList<String> list = new ArrayList<String>();

		try(BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(Config.getWorkPath() + "/testcases/" + checkProfileName)))){
			String line = null;
			while( ( line = bufferedReader.readLine()) != null){
				line = line.trim();
				if ( line.startsWith("CHECK_STATUS ") ){
					String[] tmp = line.split(" ");
					list.add(tmp[1]);
				}else if( line.startsWith("BASELINE_TESTRUN ") ){
					baseLineTestRunNum = Integer.parseInt(line.split(" ")[1]);
				}else if( line.startsWith("PREVIOUS_TESTRUN ") ){
					previousTestRunNum = Integer.parseInt(line.split(" ")[1]);
				}else if( line.startsWith("PREVIOUS_SCENARIO") ){
					String scenarioName = line.split(" ")[1];
					if( previousTestRunNum == -1 ){
						setPreviousTestRun(scenarioName);
					}
				}else if( line.startsWith("NORMAL_THRESHOLD ") ){
					normalThreshold = line.split(" ")[1];
				}else if( line.startsWith("CRITICAL_THRESHOLD ") ){
					criticalThreshold = line.split(" ")[1];
				}else if( line.startsWith("FAIL_CRITERIA ") ){
					failPercentage = Integer.parseInt(line.split(" ")[1]);
				}
			}
		}catch(Exception ex){
			Log.stackTraceLog(className, "readCheckStatusProfile", "", "", "",ex);
		}
		return list;
	}

	//----------------------------------------------------------------------------
	private void setPreviousTestRun(String scenarioName){
		Log.debugLog(className, "setPreviousTestRun", "", "","method called");
		// With three or more listing rows the field at index 2 of the second-to-last row is used,
		// with exactly two the last row, otherwise previous comparison is disabled with -1.
		String cmdStr = "nsu_show_test_logs";
		String cmdArgs = " -c "+scenarioName+" -r";
		CmdExec cmdExec = new CmdExec();
		Vector<String> out = cmdExec.getResultByCommand(cmdStr, cmdArgs, 0, "netstorm", "root");
		String[][] testRunRecFlds = rptUtilsBean.getRecFlds(out, "", "", "-");

		if ( testRunRecFlds.length >= 3 ){
			previousTestRunNum = Integer.parseInt(testRunRecFlds[(testRunRecFlds.length) - 2][2]);
		}else if( testRunRecFlds.length >= 2 ){
			previousTestRunNum = Integer.parseInt(testRunRecFlds[(testRunRecFlds.length) - 1][2]);
		}else{
			previousTestRunNum = -1;
		}
		Log.debugLog(className, "setPreviousTestRun", "", "","previousTestRunNum = "+previousTestRunNum);
	}

	//----------------------------------------------------------------------------
	private ArrayList<Integer> getTestRunNumListBetweenCurrentAndBaseline(){
		Log.debugLog(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "","method called");
		ArrayList<Integer> testRunNumList = new ArrayList<Integer>();
		// Without a baseline there is no range, so no intermediate runs are loaded.
		if(this.baseLineTestRunNum == -1){
			return testRunNumList;
		}
		try{
			String scenarioName = Scenario.getScenarioName(testRunNum);
			// Only the part after the last '/' of the scenario name is passed to the listing
			// command.
			int idx = scenarioName.lastIndexOf("/");

			if(idx > 0){
				scenarioName = scenarioName.substring(idx+1);
			}

			String cmdStr = "nsu_show_test_logs";
			String cmdArgs = " -c "+scenarioName+" -r";
			CmdExec cmdExec = new CmdExec();
			Vector<String> out = cmdExec.getResultByCommand(cmdStr, cmdArgs, 0, "netstorm", "root");
			// Null output or a single line yields no runs; the loop below also starts at row 1, so
			// the first row is never read as a run.
			if(out == null || out.size() == 1){
				return testRunNumList;
			}
			String[][] testRunRecFlds = rptUtilsBean.getRecFlds(out, "", "", "-");
			for(int i=1; i < testRunRecFlds.length; i++){
				int testRun = Integer.parseInt(testRunRecFlds[i][2]);
				// Both bounds are exclusive: with baseline 100 and current 105, listed runs 101 to
				// 104 are kept, in listing order.
				if (testRun > this.baseLineTestRunNum && testRun < this.testRunNum){
					Log.debugLog(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "","TR: "+testRun);
					testRunNumList.add(testRun);
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "getTestRunNumListBetweenCurrentAndBaseline", "", "", "",e);
		}
		return testRunNumList;
	}

	//----------------------------------------------------------------------------
	public String evaluteExpression(String actualExp, StringBuffer message){
		// Replaces each series function call with a variable aN_, numbered from 1, and records its
		// series through addGraphIndex, so variableList and the per-variable lists grow in the
		// same order. The flag entexted alternates between reading an operand (number, series call
		// or SUM/AVG list) and reading an operator; any unrecognised entity appends a message and
		// returns null. Example: AVG(1.2.vec) > 100 becomes a1_ > 100 with a1_ bound to AVG over
		// group 1, graph 2, vector vec.
		Log.debugLog(className, "evaluteExpression", "", "","method start for exp: "+actualExp);
		try{
			String encodeExp = "";
			boolean entexted = false;
			String token = "";
			int count = 1;
			actualExp = actualExp.trim();

			for(int i=0; i<actualExp.length(); i++){
				if(entexted == false){
					token = "";

					// Spaces and brackets before an operand are copied to the output unchanged.
					for(i=i; i<actualExp.length(); i++){
						//	skip all the blank character and starting bracket.
						if(actualExp.charAt(i) == ' ' || actualExp.charAt(i) == '(' || actualExp.charAt(i) == ')'){
							encodeExp += actualExp.charAt(i);
						}else{
							break;
						}
					}

					// A token ends at a space or bracket, or at a final digit, which is added
					// first so a trailing number such as the 100 in x > 100 is not lost.
					for(i=i; i<actualExp.length(); i++){
						//	store character in token untill bracket, blank and last digit.
						if((actualExp.charAt(i) == ' ' || actualExp.charAt(i) == ')' || actualExp.charAt(i) == '(')
								|| (i == (actualExp.length() - 1) && "0123456789".contains(actualExp.charAt(i)+""))){

							//this check is for expression which ends with digits. And which do not contain any ending bracket/blank.
							if((i == (actualExp.length() -1)) && "0123456789".contains(actualExp.charAt(i)+"")){
								token += actualExp.charAt(i);
							}

							//	If Token is number. 
							if(isNumeric(token)){
								entexted = true;
								encodeExp += token;
								break;
							}

							//skip ending bracket and blank-space
							if(actualExp.charAt(i) == ')'){
								encodeExp += actualExp.charAt(i);
							}

							//	there can be condition where token can be '(' which is due to un-recognized function.
							else if(actualExp.charAt(i) != '('){
								// A space after a non-numeric token is skipped without being
								// added, so AVG (1.2.x) with a space before the bracket still
								// reads AVG as the function name.
								continue;
							}
						}

						//	check user entered Graph-Query. Statrs with '('. 
						if(actualExp.charAt(i) == '('){
							// After the bracket, spaces and further brackets are skipped; a digit
							// next means a graph query, anything else a SUM or AVG argument list.
							for(i=i+1; i<actualExp.length(); i++){

								if(actualExp.charAt(i) == ' '){
									continue;
								} 

								if(actualExp.charAt(i) == '('){
									continue;
								}

								else if("0123456789".contains(actualExp.charAt(i)+"")){
									// The token before the bracket must be a series function such
									// as MAX or PERCENTILE; the query text up to the next ')' goes
									// to addGraphIndex, including a trailing parameter such as
									// ,95.
									seriesOperPointer = getSeriesOperator(token);
									Log.debugLog(className, "evaluteExpression", "", "","seriesOperator: "+token);

									if(seriesOperPointer == -1){
										Log.debugLog(className, "evaluteExpression", "", "", "Series Operator '"+token+"' not found.");
										message.append("Error: entity '"+token+"' is not recognized. Please remove it");
										return null;
									}

									String series = "";

									for(i=i; i<actualExp.length(); i++){
										if(actualExp.charAt(i) == ')'){
											Log.debugLog(className, "evaluteExpression", "", "","series: "+series);
											addGraphIndex(series);
											graphSeriesOper.add(token);

											entexted = true;
											// The closing bracket is consumed by the outer loop's
											// increment, so the whole call collapses to one
											// variable.
											encodeExp += "a"+count+"_";
											variableList.add("a"+count+"_");
											count++;
											break;
										}
										series += actualExp.charAt(i);
									} 

									break;
								} 

								else{
									// Otherwise the token must be SUM or AVG wrapping series
									// functions, e.g. SUM(MAX(1.2.a),MAX(1.2.b)) becomes (a1_ +
									// a2_).
									mathOperPointer = getMathOperator(token);

									if(mathOperPointer == -1){
										Log.debugLog(className, "evaluteExpression", "", "","Operator :"+token+" not recognized.");
										message.append("Error: entity '"+token+"' is not recognized. Please remove it.");
										return null;
									}

									if(mathOperPointer < 4){
										message.append("Error: entity '"+token+"' is not in right place.");
										return null;
									}

									// values keeps what is already encoded and opens a bracket;
									// the loop adds one variable per argument, joined by +.
									String values = encodeExp+"(";
									boolean valuePresent = false;
									token = "";
									int insideBracketCount = 0;
									int valueCount = 0;

									while(i < actualExp.length()){
										if(insideBracketCount != 0 || actualExp.charAt(i) != ')'){	
											// A bracket inside the list closes one argument's
											// function name, which must be a series function;
											// insideBracketCount tracks nesting so only the list's
											// own closing bracket ends the loop.
											if(actualExp.charAt(i) == '('){
												insideBracketCount++;
												seriesOperPointer = getSeriesOperator(token);

												Log.debugLog(className, "evaluteExpression", "", "","series operator: "+token);
												if(seriesOperPointer == -1){
													Log.debugLog(className, "evaluteExpression", "", "","Series Operator '"+token+"' not found.");
													message.append("Error: entity '"+token+"' is not recognized. Please remove it");
													return null;
												}

												for(i=i+1; i<actualExp.length(); i++){
													if(actualExp.charAt(i) == ' '){
														continue;
													}else if(actualExp.charAt(i) == '('){
														insideBracketCount++;
														continue;
													}

													String series = "";

													for(i=i; i<actualExp.length(); i++){
														if(actualExp.charAt(i) == ')'){
															break;
														}
														series += actualExp.charAt(i);
													}

													Log.debugLog(className, "evaluteExpression", "", "","series: "+series);
													addGraphIndex(series);
													graphSeriesOper.add(token);

													if(valueCount > 0){
														values += " + ";
													}
													values += "a"+count+"_";
													variableList.add("a"+count+"_");

													valuePresent = true;
													count++;
													valueCount++;

													// move to the next argument or stop before the closing bracket of the function
													while(i < actualExp.length()){
														if(actualExp.charAt(i) == ','){
															valuePresent = false;
															break;
														}
														// Reaching the list's closing bracket steps back one
														// place, so the ++i below lands on it and the outer
														// while sees it with insideBracketCount at 0.
														if(insideBracketCount == 0 && actualExp.charAt(i) == ')'){
															i--;
															break;
														}
														if(actualExp.charAt(i) == ')'){
															insideBracketCount--;
														}
														i++;
													}
													break;
												}
												token = "";
											}
											else{
												token += actualExp.charAt(i);
											}
										}else if(valuePresent == false){
											Log.debugLog(className, "evaluateExpression", "", "","Wrong expression: value expected");
											message.append("Error: invalid expression.");
											return null;
										}else{
											break;
										}

										++i;
									}

									encodeExp = values+")";

									// AVG divides the sum by the argument count, so
									// AVG(MAX(1.2.a),MAX(1.2.b)) gives (a1_ + a2_)/2.
									if(mathOperPointer == 5){
										encodeExp += "/"+valueCount;
									}

									entexted = true;
									break;
								}
							}

							break;
						}
						token += actualExp.charAt(i);
					}
				}else{
					// After an operand, closing brackets and spaces are copied, and reaching the
					// end here finishes the expression.
					token = "";

					for(i=i; i<actualExp.length(); i++){
						if(actualExp.charAt(i) == ' ' || actualExp.charAt(i) == ')'){
							encodeExp += actualExp.charAt(i);
						}else{
							break;
						}
					}

					if(i >= actualExp.length()){
						break;
					}

					// The operator runs up to the next space or opening bracket.
					for(i=i; i<actualExp.length(); i++){
						if(actualExp.charAt(i) != ' ' && actualExp.charAt(i) != '('){
							token += actualExp.charAt(i);
						}else{
							break;
						}
					}

					Log.debugLog(className, "evaluteExpression", "", "","operator: "+token);
					if(getMathOperator(token) != -1){
						mathOperPointer = getMathOperator(token);
					}else if(getCondiOperator(token) != -1){
						if(condiOperPointer != -1){
							Log.errorLog(className, "evaluteExpression", "", "", "Condition operator found 2 times in a condition.");
							message.append("Error: please remove entity '"+token+"'.");
							return null;
						}
						condiOperPointer = getCondiOperator(token);
					}else if((logicOperPointer = getLogicalOperator(token)) != -1){
						if(condiOperPointer == -1){
							Log.errorLog(className, "evaluteExpression", "", "","Condition operator not present.");
							message.append("Error: invalid condition");
							return null;
						}
						condiOperPointer = -1;
					}else{
						Log.debugLog(className, "evaluteExpression", "", "","operator '"+token+"' not found.");
						message.append("Error: entity '"+token+"' not recognized. Please remove it.");
						return null;
					}

					// The character that ended the operator, a space or '(', is emitted too, and
					// the outer loop's increment moves past it.
					encodeExp += " "+token+" "+actualExp.charAt(i);
					entexted = false;
				}
			}

			Log.debugLog(className, "evaluteExpression", "", "","encodeExp: "+encodeExp);
			return encodeExp;
		}catch(Exception e){
			Log.stackTraceLog(className, "evaluteExpression", "", "","",e);
			message.append("Error in evatuing expression '"+actualExp+"'. Please check error log.");
			return null;
		}
	}

	//----------------------------------------------------------------------------
	private int getSeriesOperator(String operator){
		// Case-insensitive lookup returning the position in seriesOperator, or -1; callers act on
		// the position, not the name.
		for(int i = 0; i < seriesOperator.length; i++){
			if(seriesOperator[i].equalsIgnoreCase(operator)){
				return i;
			}
		}
		return -1;
	}

	//----------------------------------------------------------------------------
	private int getMathOperator(String operator){
		// Same lookup over mathOperator; positions 4 and 5 mark SUM and AVG.
		for(int i = 0; i < mathOperator.length; i++){
			if(mathOperator[i].equalsIgnoreCase(operator)){
				return i;
			}
		}
		return -1;
	}

	//----------------------------------------------------------------------------
	private int getCondiOperator(String operator){
		for(int i = 0; i < condiOperator.length; i++){
			if(condiOperator[i].equalsIgnoreCase(operator)){
				return i;
			}
		}
		return -1;
	}

	//----------------------------------------------------------------------------
	private int getLogicalOperator(String operator){
		for(int i = 0; i < logicalOperator.length; i++){
			if(logicalOperator[i].equalsIgnoreCase(operator)){
				return i;
			}
		}
		return -1;
	}

	//----------------------------------------------------------------------------
	private boolean isNumeric(String str){
	    // Empty or non-numeric text makes parseDouble throw, giving false; NaN and Infinity
	    // spellings parse and count as numeric.
	    try{
	        Double.parseDouble(str);
	        return true;
	    }catch(Exception e){
	        return false;
	    }
	}

	//----------------------------------------------------------------------------
	private void addGraphIndex(String series){
		// Turns one series text such as 1.2.vec or 1.2.All,95 into key lists and appends them to
		// the per-variable lists, matching the variable number just issued. It relies on the
		// caller having set seriesOperPointer for this series and on init having loaded
		// testRunData and, when enabled, the baseline data.
		Log.debugLog(className, "addGraphIndex", "", "","method called for series: "+series);
		try{
			String groupId = "";
			String graphId = "";
			String vectorName = "";
			int i = 0;
			int graphDataIndex = -1;

			ArrayList<GraphUniqueKeyDTO> list = new ArrayList<GraphUniqueKeyDTO>();
			ArrayList<GraphUniqueKeyDTO> baseLineList = new ArrayList<GraphUniqueKeyDTO>();
			ArrayList<GraphUniqueKeyDTO> prevList = new ArrayList<GraphUniqueKeyDTO>();
			ArrayList<GraphUniqueKeyDTO> graphNameList = new ArrayList<GraphUniqueKeyDTO>();

			String[] query = series.split(",");
			int length = query.length;
			// For MOVAVG and PERCENTILE the last comma-separated item is the parameter: 1.2.vec,95
			// stores 95 and leaves one query.
			if(seriesOperPointer == 4 || seriesOperPointer == 5){
				percentChange.add(query[query.length-1]);
				length = query.length-1;
			}else{
				percentChange.add("");
			}

			for(int j = 0; j < length; j++){
				graphDataIndex = -1;
				groupId = "";
				graphId = "";
				vectorName = "";
				// Each query is group.graph.vector, with further dotted parts rejoined into the
				// vector name, so 1.2.a.b gives vector a.b; fewer than three parts leave the ids
				// empty, the integer parse throws and the method ends in the catch.
				String[] query1 = query[j].trim().split("\\.");
				Log.debugLog(className, "getDataFromSeries", "", "","length: "+query1.length);

				if(query1.length >= 3){
					groupId = query1[0].trim();
					graphId = query1[1].trim();
					vectorName = query1[2].trim();
					for(i=3; i<query1.length; i++){
						vectorName += "."+query1[i].trim();
					}
				}

				String[] vectorNames = null;
				// All expands to every vector of the graph in the current run; if that lookup
				// returns the single entry NA, the group's vectors are used instead.
				if(!vectorName.equalsIgnoreCase("All")){
					vectorNames = new String[1];
					vectorNames[0] = vectorName;
				}else{
					vectorNames = testRunData.graphNames.getNameOfIndicesByGroupIdAndGraphId(Integer.parseInt(groupId), Integer.parseInt(graphId));
					if(vectorNames.length == 1 && vectorNames[0].equals("NA")){
						vectorNames = testRunData.graphNames.getNameOfGroupIndicesByGroupId(Integer.parseInt(groupId));
					}
				}

				for(i = 0; i < vectorNames.length; i++){
					Log.debugLog(className, "getDataFromSeries", "", "","gropuId: "+groupId+", graphId: "+graphId+", vectorName: "+vectorNames[i]);
					GraphUniqueKeyDTO graphUniqueKeyDTO = new GraphUniqueKeyDTO(Integer.parseInt(groupId), Integer.parseInt(graphId), vectorNames[i], testRunData.graphNames);
					list.add(graphUniqueKeyDTO);

					if(baseLineTestRunNum != -1){
						Log.debugLog(className, "getDataFromSeries", "", "","graphName object "+baseLineTestRunData.graphNames);
						graphUniqueKeyDTO = new GraphUniqueKeyDTO(Integer.parseInt(groupId), Integer.parseInt(graphId), vectorNames[i], baseLineTestRunData.graphNames);
						baseLineList.add(graphUniqueKeyDTO);
					}

					if(previousTestRunNum != -1){
						graphUniqueKeyDTO = new GraphUniqueKeyDTO(Integer.parseInt(groupId), Integer.parseInt(graphId), vectorNames[i], testRunData.graphNames);
						prevList.add(graphUniqueKeyDTO);
					}

					graphUniqueKeyDTO = new GraphUniqueKeyDTO(Integer.parseInt(groupId), Integer.parseInt(graphId), vectorNames[i], testRunData.graphNames);
					graphNameList.add(graphUniqueKeyDTO);
				}
			}
			
			// get grpId, graphId and vectorName for cuurent TR
			ArrayList<GraphUniqueKeyDTO> testRunWisegraphUniqueKeyDTO = null;

			// Iterate for testRun List
			for (int k = 0; k < testRunList.size(); k++) {
				// The same expansion is repeated for each intermediate run, resolved against the
				// current run's graph names, and appended to that run's entry in
				// testRunGraphIndxMapList.
				testRunWisegraphUniqueKeyDTO = new ArrayList<GraphUniqueKeyDTO>();

				for (int j = 0; j < length; j++) {
					graphDataIndex = -1;
					groupId = "";
					graphId = "";
					vectorName = "";
					String[] query2 = query[j].trim().split("\\.");
					Log.debugLog(className, "getDataFromSeries", "", "", "length: " + query2.length);

					if (query2.length >= 3) {
						groupId = query2[0].trim();
						graphId = query2[1].trim();
						vectorName = query2[2].trim();

						for (i = 3; i < query2.length; i++) {
							vectorName += "." + query2[i].trim();
						}
					}

					String[] testRunVectorNames = null;
					if (!vectorName.equalsIgnoreCase("All")) {
						testRunVectorNames = new String[1];
						testRunVectorNames[0] = vectorName;
					} else {
						testRunVectorNames = testRunData.graphNames.getNameOfIndicesByGroupIdAndGraphId(Integer.parseInt(groupId), Integer.parseInt(graphId));
						if (testRunVectorNames.length == 1 && testRunVectorNames[0].equals("NA")) {
							testRunVectorNames = testRunData.graphNames.getNameOfGroupIndicesByGroupId(Integer.parseInt(groupId));
						}
					}

					// Iterate for vector Name
					for (i = 0; i < testRunVectorNames.length; i++) {
						GraphUniqueKeyDTO testRunWisegraphUniqueKeyDTO2 = new GraphUniqueKeyDTO(Integer.parseInt(groupId), Integer.parseInt(graphId), testRunVectorNames[i],
								testRunData.graphNames);
						testRunWisegraphUniqueKeyDTO.add(testRunWisegraphUniqueKeyDTO2);

					}
				}
				
				ArrayList<ArrayList<GraphUniqueKeyDTO>> tmpTestRunList = testRunGraphIndxMapList.get(testRunList.get(k));
				
				if(tmpTestRunList == null){
					tmpTestRunList = new ArrayList<ArrayList<GraphUniqueKeyDTO>>();
					testRunGraphIndxMapList.put(testRunList.get(k), tmpTestRunList);
				}
				
				tmpTestRunList.add(testRunWisegraphUniqueKeyDTO);
			}

			// Appended only at the end, so a series that throws adds nothing to these lists;
			// baseline and previous lists grow only while those runs are enabled.
			graphSeriesName.add(graphNameList);
			graphDataIndexes.add(list);
			if(baseLineTestRunNum != -1){
				baseLineGraphDataIndex.add(baseLineList);
			}
			if(previousTestRunNum != -1){
				previousTestGraphDataIndex.add(prevList);
			}

		}catch(Exception e){
			Log.stackTraceLog(className, "addGraphIndex", "", "","",e);
		}
	}

	//----------------------------------------------------------------------------
	private void replaceVariableAndCreateExp(String encodeExp){
		// Substitutes each variable with the value of each vector it expands to, building every
		// combination, so a variable over 3 vectors and another over 2 give 6 candidate
		// expressions. The rule's condition holds if any candidate evaluates to 1.0, JEval's true.
		// The outcome is compared with the expected result and one row is appended to outFileData,
		// its columns following the header from EvaluateProfileRule.
		Log.debugLog(className, "replaceVariableAndCreateExp", "", "","method start for encodeExp: "+encodeExp);
		try{
			ArrayList<String> replacedVariableList = new ArrayList<String>();
			ArrayList<String> replacedVariableList2;
			DecimalFormat dformat = new DecimalFormat("#.##");
			String values = "";
			String baseLineValues = "NA";
			String previousValues = "NA";
			double value = 0;

			ArrayList<String> expressionValue = new ArrayList<String>();

			replacedVariableList.add(encodeExp);
			replacedVariableList2 = new ArrayList<String>();

			for(int i = 0; i < variableList.size(); i++){
				for(int j = 0; j < graphDataIndexes.get(i).size(); j++){
					value = getValuesFromSeries(graphDataIndexes.get(i).get(j), graphSeriesOper.get(i), percentChange.get(i), testRunData);

					for(int r = 0; r < replacedVariableList.size(); r++){
						// String.replace swaps every occurrence; the trailing underscore keeps a1_
						// from matching inside a11_.
						replacedVariableList2.add(replacedVariableList.get(r).replace(variableList.get(i), value+""));
					}
					// The printed strings list name=value per vector with at most two decimals;
					// the current value is printed before value is reused for baseline and
					// previous.
					if(values.equals("")){
						values = graphSeriesOper.get(i)+"("+graphSeriesName.get(i).get(j)+")"+"="+dformat.format(value);

						if(baseLineTestRunNum != -1){
							value = getValuesFromSeries(baseLineGraphDataIndex.get(i).get(j), graphSeriesOper.get(i), percentChange.get(i), baseLineTestRunData);
							baseLineValues = graphSeriesOper.get(i)+"("+graphSeriesName.get(i).get(j)+")"+"="+dformat.format(value);
						}

						if(previousTestRunNum != -1){
							value = getValuesFromSeries(previousTestGraphDataIndex.get(i).get(j), graphSeriesOper.get(i), percentChange.get(i), previousTestRunData);
							previousValues = graphSeriesOper.get(i)+"("+graphSeriesName.get(i).get(j)+")"+"="+dformat.format(value);
						}
					}else{
						values += ","+graphSeriesOper.get(i)+"("+graphSeriesName.get(i).get(j)+")"+"="+dformat.format(value);

						if(baseLineTestRunNum != -1){
							value = getValuesFromSeries(baseLineGraphDataIndex.get(i).get(j), graphSeriesOper.get(i), percentChange.get(i), baseLineTestRunData);
							baseLineValues += ","+graphSeriesOper.get(i)+"("+graphSeriesName.get(i).get(j)+")"+"="+dformat.format(value);
						}

						if(previousTestRunNum != -1){
							value = getValuesFromSeries(previousTestGraphDataIndex.get(i).get(j), graphSeriesOper.get(i), percentChange.get(i), previousTestRunData);
							previousValues += ","+graphSeriesOper.get(i)+"("+graphSeriesName.get(i).get(j)+")"+"="+dformat.format(value);
						}
					}
				}
				
				//================= For other TestRun ==================
				
				
				for(int k = 0; k < testRunList.size(); k++){

					String testRunValue = "";
					
					for (int j = 0; j < graphDataIndexes.get(i).size(); j++) {
						// Intermediate-run keys are read from this rule's series at the end of that
						// run's accumulated list; a vector missing from that run prints NA, and a
						// variable with no vectors prints NA as well.
						ArrayList<ArrayList<GraphUniqueKeyDTO>> testRunIndexList = testRunGraphIndxMapList.get(testRunList.get(k));
						GraphUniqueKeyDTO testRunWisegraphUniqueKeyDTO = testRunIndexList.get(testRunIndexList.size() - graphDataIndexes.size() + i).get(j);

						int grpId = testRunWisegraphUniqueKeyDTO.getGroupId();
						short tmpGraphId = testRunWisegraphUniqueKeyDTO.getGraphId();
						String vectorName = testRunWisegraphUniqueKeyDTO.getVectorName();

						int graphDataIdx = testRunDataList.get(k).graphNames.getGraphDataIdxByGrpIdGraphIdVecName(grpId, tmpGraphId,
								vectorName);
						
						if (graphDataIdx != -1){
							value = getValuesFromSeries(testRunWisegraphUniqueKeyDTO, graphSeriesOper.get(i), percentChange.get(i), testRunDataList.get(k));

							if (testRunValue.equals("")) {
								testRunValue = dformat.format(value);
							} else {
								testRunValue += "," + dformat.format(value);
							}

						}else{
							if(testRunValue.equals("")){
								testRunValue = "NA";
							}else{
								testRunValue += ",NA";
							}
						}
					}
				
					if(testRunValue.equals("")){
						testRunValue = "NA";
					}
					
					ArrayList<String> list = resultListForTestRunList.get(testRunList.get(k));
					if(list == null){
						list = new ArrayList<String>();
						resultListForTestRunList.put(testRunList.get(k), list);
					}
					
					list.add(testRunValue);
				}
				
				// Candidates from this variable feed the next; if a variable expands to no
				// vectors, none survive and finalValue stays 0.0.
				replacedVariableList = replacedVariableList2;
				replacedVariableList2 = new ArrayList<String>();
			}

			Log.debugLog(className, "replaceVariableAndCreateExp", "", "","values: "+values);
			Log.debugLog(className, "replaceVariableAndCreateExp", "", "","baseLineValues: "+baseLineValues);
			Log.debugLog(className, "replaceVariableAndCreateExp", "", "","previousValues: "+previousValues);


			String finalValue = "0.0";
			String resultInString = "";

			Log.debugLog(className, "replaceVariableAndCreateExp", "", "","repalcedVariableList.size(): "+replacedVariableList.size());

			for(int i = 0; i < replacedVariableList.size(); i++){
				expressionValue.add(replacedVariableList.get(i));
			}

			// If any one exp to be passed condition passed, pass this condition
			for(int i = 0; i < replacedVariableList.size(); i++){
				// Stops at the first candidate that is true.
				finalValue = evaluator.evaluate(replacedVariableList.get(i));

				if(finalValue.equals("1.0")){
					break;
				}
			}

			// Fail when the outcome contradicts the expected result, 0.0 with expected pass or 1.0
			// with expected fail; every other outcome counts as Pass.
			if((finalValue.equals("0.0") && checkRule.getExpectedResult().equalsIgnoreCase("pass")) || (finalValue.equals("1.0") && checkRule.getExpectedResult().equalsIgnoreCase("fail"))){
				resultInString = "Fail";
				isAllPass = false;
			}else{
				resultInString = "Pass";
				isAnyPass = true;
			}

			// Eighteen fields, matching the header columns one for one.
			outFileData.append(checkRule.getRuleName()+"|"+checkRule.getRuleDescription()+"|"+values+"|"+
					startTime+"|"+endTime+"|"+checkRule.getRuleType()+"|NA|NA|NA|NA|-1|NA|"+
					checkRule.getGraphDefinition()+"|"+resultInString+"|"+baseLineValues+"|"+previousValues+"|"+
					calculateExpressionValue(expressionValue)+"|"+"NA"+"\n");

		}catch(Exception e){
			Log.stackTraceLog(className, "replaceVariableAndCreateExp", "", "","",e);
		}
	}

	//----------------------------------------------------------------------------
	private String calculateExpressionValue(ArrayList<String> expressionValue){
		// Cuts each candidate at the first comparison found in condiOperator order and evaluates
		// the left side as a number, joining results with commas: 12.5 + 3 > 10 gives 15.5. If
		// JEval cannot evaluate a left side, the raw candidate is returned instead; a candidate
		// with no comparison adds nothing.
		Log.debugLog(className, "calculateExpressionValue", "", "","method start expressionValue : "+expressionValue.size());
		DecimalFormat dformat = new DecimalFormat("#.##");
		String value = "";
		int i, index;
		double result;
		for(String temp : expressionValue){
			for(i = 0; i < condiOperator.length; i++){
				if(temp.contains(condiOperator[i])){
					index = temp.indexOf(condiOperator[i]);
					try{
						result = evaluator.getNumberResult(temp.substring(0, index));
						if(value.equals("")){
							value = dformat.format(result);
						}else{
							value += ","+dformat.format(result);
						}
						break;
					}catch(EvaluationException e){
						Log.stackTraceLog(className, "calculateExpressionValue", "", "","Exception in calcualating Expression value ",e);
						return temp;
					}
				}
			}
		}

		Log.debugLog(className, "calculateExpressionValue", "", "","method end value : "+value);
		return value;
	}

	//----------------------------------------------------------------------------
	private double getValuesFromSeries(GraphUniqueKeyDTO graphUniqueKeyDTO, String graphOpearator, String percentChange, TestRunData testRunDataObj){
		short grphId ;

		try{
			// Sets the shared seriesOperPointer from the name; MIN, MAX, AVG and STDDEV come from
			// the stored statistics for the key, PERCENTILE uses percentChange as the percentile
			// and Median the 50th. Any exception, including a non-numeric percentile, returns 0.
			seriesOperPointer = getSeriesOperator(graphOpearator);

			int groupId = graphUniqueKeyDTO.getGroupId();
			grphId = graphUniqueKeyDTO.getGraphId();
			String vectorName = graphUniqueKeyDTO.getVectorName();

			double returnValue = 0;

			int graphDataIndex = testRunDataObj.graphNames.getGraphDataIdxByGrpIdGraphIdVecName( groupId, grphId, vectorName );

			if(graphDataIndex == -1){
				graphDataIndex = testRunDataObj.graphNames.getGraphDataIndexByGraphUniqueKeyDTO(graphUniqueKeyDTO);
			}

			Log.debugLog(className, "getValuesFromSeries", "", "", "graphDataIndex = "+graphDataIndex);
			switch(seriesOperPointer){
			case 0:
				returnValue = testRunDataObj.getDefaultTimeBasedTestRunData().getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO).getMinData();
				break; 
			case 1:
				returnValue = testRunDataObj.getDefaultTimeBasedTestRunData().getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO).getMaxData();
				break;
			case 2:
				returnValue = testRunDataObj.getDefaultTimeBasedTestRunData().getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO).getAvgData();
				break;
			case 3:
				returnValue = testRunDataObj.getDefaultTimeBasedTestRunData().getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO).getStdDev();
				break;
			case 4:
				break;
			case 5:
				returnValue = getPercetile(graphUniqueKeyDTO, Integer.parseInt(percentChange.trim()), testRunDataObj);
				break;
			case 6:
				returnValue = getPercetile(graphUniqueKeyDTO, 50, testRunDataObj);
				break;
			default:
				break;
			}

			return returnValue;	

		}catch(Exception e){
			Log.stackTraceLog(className, "getValuesFromSeries", "", "","Exception in settting value from series = ",e);
			return 0;
		}
	}

	//----------------------------------------------------------------------------
	private double getPercetile(GraphUniqueKeyDTO graphUniqueKeyDTO, int percetile, TestRunData testRunDataObj){
		try{
			Log.debugLog(className, "getPercentile", "", "","method called for percentChange: "+percetile+", graphUniqueKeyDTO = "+graphUniqueKeyDTO.toString());	 
			// Works on a sorted copy of the samples; null samples return 0.
			double[] dataArr = testRunDataObj.getDefaultTimeBasedTestRunData().getTimeBasedDTO(graphUniqueKeyDTO).getArrGraphSamplesData();

			if(dataArr == null){
				Log.errorLog(className, "getPercentile", "", "","arrGraphSamplesData = null");
				return 0;
			}

			ArrayList<Double> dataList = new ArrayList<Double>();

			for(int i=0 ; i<dataArr.length; i++){
				dataList.add(dataArr[i]);
			}

			Collections.sort(dataList);

			// Index is round(size*p/100), clamped to the last element: with 10 samples p=95 gives
			// round(9.5)=10, clamped to 9, the maximum, and p=50 gives 5. Empty samples end in the
			// catch and return 0.
			int pos = (int) Math.round((dataList.size())*percetile*.01);
			// keep the position inside the sample list
			if(pos >= dataList.size()){
				pos = dataList.size() - 1;
			}
			return dataList.get(pos);
		}catch(Exception e){
			Log.errorLog(className, "getPercentile", "", "", e.getMessage());
		}
		return 0;
	}

	//----------------------------------------------------------------------------
	private void clearValues(){		
		// Lets the next rule's variables start at index 0 and use a comparison again;
		// testRunGraphIndxMapList, resultListForTestRunList, ruleCount and the pass flags are not
		// reset.
		graphDataIndexes.clear();
		baseLineGraphDataIndex.clear();
		previousTestGraphDataIndex.clear();
		graphSeriesName.clear();
		graphSeriesOper.clear();
		percentChange.clear();
		variableList.clear();

		mathOperPointer = -1;
		condiOperPointer = -1;
		logicOperPointer = -1;
		seriesOperPointer = -1;
	}

	//----------------------------------------------------------------------------
	private void EvaluateProfileRule(String profileName){
		// Evaluates every rule whose state is Yes, in any case, and writes the rows to
		// webapps/logs/TR<n>/checkprofile/<project>/<profile>.result under the work path,
		// replacing earlier content; outFileData is fresh per profile.
		Log.debugLog(className, "EvaluateProfileRule", "", "","method called for profileName: "+profileName);
		
		outFileData = new StringBuffer();

		CheckProfileManagemenet profileManagemenet = new CheckProfileManagemenet();
		// proj/sub/net.cprof splits into project proj/sub and profile net.cprof; with no slash the
		// project is default/default and the whole name is the profile.
		int index = profileName.lastIndexOf("/");
		String projName = "default/default";
		if(index >= 0){
			projName = profileName.substring(0, index);
		}
		profileName = profileName.substring(index+1);

		Log.debugLog(className, "EvaluateProfileRule", "", "","projectSubproject: "+projName);
		Log.debugLog(className, "projectSubproject", "", "","profileName: "+profileName);
		ArrayList list = profileManagemenet.getCheckRuleDTO(profileName, projName);
		Log.debugLog(className, "EvaluateProfileRule", "", "","Rules available: "+list.size());

		outFileData.append("#RuleName|Message|Value/%Change|startTime|EndTime|RuleType|Graph Details|"+
				"Baseline Graph Id |Correlated Graph Ids|Vector name|Baseline TR|Baseline graph Id|Condition| Fail/Pass status| "+
				"BaseLine TestRun values| Previous TestRun Values| Expression value| Future2\n");

		for(int i = 0; i < list.size(); i++){
			if(((CheckRuleDTO) list.get(i)).getState().equalsIgnoreCase("Yes")){
				checkRule = (CheckRuleDTO) list.get(i);
				StringBuffer message = new StringBuffer();

				String encodeExp = evaluteExpression(checkRule.getGraphDefinition(), message);
				Log.debugLog(className, "EvaluateProfileRule", "", "","exp: "+encodeExp+", errMsg: "+message);

				// A rule with a parse error gets no row, but clearValues and ruleCount still run
				// for it.
				if((encodeExp != null) && message.toString().trim().equals("")){
					replaceVariableAndCreateExp(encodeExp);					
				}
				clearValues();
				ruleCount++;
			}
		}

		try{
			// Directory or write failures are only logged.
			File directory = new File(Config.getWorkPath()+"/webapps/logs/TR"+testRunNum+"/checkprofile/"+projName+"/");
			if(!directory.exists()){
				directory.mkdirs();
			}

			try(FileWriter f = new FileWriter(Config.getWorkPath()+"/webapps/logs/TR"+testRunNum+"/checkprofile/"+projName+"/"+profileName+".result")){
				f.write(outFileData.toString());
			}
		}catch(Exception e){
			Log.errorLog(className, "EvaluateProfileRule", "", "", e.getMessage());
		}
	}

	//----------------------------------------------------------------------------
	public boolean evaluateCheckRules(TestRunData testRunData, ArrayList<String> checkProfileList, boolean anyRulePass){
		// Sets the current run but does not call init, so on a fresh object baseline, previous and
		// intermediate runs stay disabled. Returns isAnyPass when anyRulePass is set, otherwise
		// isAllPass, both covering every rule this object has evaluated; any exception gives
		// false.
		Log.debugLog(className, "evaluateCheckRules", "", "","method called");

		try{
			this.testRunData = testRunData;
			testRunNum = testRunData.getTestRun();

			for(int i = 0; i < checkProfileList.size(); i++){
				EvaluateProfileRule(checkProfileList.get(i));
			}

			if(anyRulePass){
				Log.debugLog(className, "evaluateCheckRules", "", "","isAnyRulePass = "+anyRulePass+", isAnyPass = "+isAnyPass);
				return isAnyPass;
			}

			return isAllPass;
		}catch(Exception e){
			Log.stackTraceLog(className, "evaluateCheckRules", "", "", "",e);
		}

		return false;
	}

	//----------------------------------------------------------------------------
	private void evaluteCheckRulesUsingCheckStatusProfile(){
		// Order matters: the status file supplies the baseline and previous numbers that init
		// loads.
		Log.debugLog(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "","method called");

		try{
			// Read the check status file for the profile names and the baseline/previous test run settings.
			ArrayList<String> checkStatusProflList = readCheckStatusProfile(checkStatusFile);

			init(testRunNum, baseLineTestRunNum, previousTestRunNum, phaseName, startTime, endTime);

			for(int i = 0; i < checkStatusProflList.size(); i++){
				EvaluateProfileRule(checkStatusProflList.get(i));
			}

			// Only logs the per-intermediate-run values.
			for(Map.Entry<Integer, ArrayList<String>> entry : getDataList().entrySet()){
				Log.debugLog(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "", "trend Map = entry key " + entry.getKey());

				ArrayList<String> value = entry.getValue();
				for(int j = 0; j< value.size() ; j++){
					Log.debugLog(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "", "trend Map key = " + entry.getKey() + ", entry value " + entry.getValue());
				}
			}

			// prefer the controller address from the configuration when it is set
			String var = Config.getValue("controller.Ip.Port");
			if(var != null && (!var.equals("")) && (!ipAddress.equals(var))){
				ipAddress = var;
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "evaluteCheckRulesUsingCheckStatusProfile", "", "", "",e);
			// Any failure ends the process with status -1.
			System.exit(-1);
		}
	}

	//----------------------------------------------------------------------------
	
	public LinkedHashMap<Integer, ArrayList<String>> getDataList() {
		// Returns the live map held by this object.
		return resultListForTestRunList;
	}

	//----------------------------------------------------------------------------
	public static void main(String[] args){
		// parseOption exits the process if a required option is missing, so evaluation only starts
		// with all three set.
		CheckRuleEvaluator evaluator = new CheckRuleEvaluator();
		evaluator.parseOption(args);
		evaluator.evaluteCheckRulesUsingCheckStatusProfile();
	}
}
