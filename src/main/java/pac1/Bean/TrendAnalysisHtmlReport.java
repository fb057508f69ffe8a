/*
 * Generates HTML trend charts for the check-rule results of one test run and writes every page
 * into the run's logs/TR<run>/ready_reports directory. Construction stores the run identifiers and
 * label options, then runs the whole pipeline at once: copy the charting scripts, write one page
 * per metric or expression, then write a combined page. Each per-metric page is written by
 * generateTrendHtmlReportForMetric through createGraphOfHtmlReport, which also appends a summary
 * row to arrayMetricOfTrendTest. The combined page reads only that list, so it has to be written
 * last. Chart points follow the order baseline run (when included), trend runs, current run, which
 * is the order getTrendTestRunNumbers returns.
 */
package pac1.Bean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * All state belongs to one run and is filled once by the constructor; the only collection that
 * changes afterwards is arrayMetricOfTrendTest, which grows as per-metric charts are drawn.
 */
public class TrendAnalysisHtmlReport {
	/**
	 * Tag passed as the first argument of every Log call in this class.
	 */
	private static String className = "TrendAnalysisHtmlReport";
	private String testrun ;  // Test run of which profile is to be checked 
	/**
	 * Baseline run number as text. It is parsed with Integer.parseInt whenever the baseline joins
	 * the run list, and also in test-name label mode while a label is chosen, so it has to be
	 * numeric in those cases.
	 */
	private String baseLineTestRun ; 
	/**
	 * In the code, 0 charts each graph detail of a result, 1 charts the result's expression value,
	 * and any other value charts both; the same flag picks which baseline test
	 * getTrendTestRunNumbers applies.
	 */
	private int    htmlFormatType ; //format=0 for directly put in expression, format=1 for applying function
	/**
	 * 0 labels each x-axis point with a test name; any other value labels it with the run number
	 * plus optional start date/time and host lines.
	 */
	private int testRunOrTestNameInTrend;
	/**
	 * One row per chart drawn, added by createGraphOfHtmlReport: metric key, comma-separated
	 * values, y maximum, quoted labels, and point count minus one. The combined page turns these
	 * rows into JavaScript data.
	 */
	private ArrayList <String[]> arrayMetricOfTrendTest = new ArrayList <String[]>();

	/**This arrays defines the operators supported in the expression.*/
	private String operatorArr[]={">=", "<=", "==", "!=", "<", ">"};

	/**
	 * Each of these is turned into "_" by getMetricNameByReplaceSpecialCharacter before the name
	 * becomes part of a file name, a canvas id and a quoted JavaScript string.
	 */
	private String invalidChar[] = {" ", "(", ")", "%", "/", "-", ",", "[", "]", "{", "}", "<", ">"};

	/**
	 * Maps trend run number to test name. The key order sets the x-axis order of the trend runs
	 * between baseline and current run, and the names serve as labels in test-name mode.
	 */
	private LinkedHashMap<Integer, String> trendTestRunList;
	/**
	 * Labels used for the current and baseline runs when testRunOrTestNameInTrend is 0.
	 */
	private String testNameOfCurrentTest;
	private String testNameOfBaseLine;
	/**
	 * trendDateTime and trendEnvName work as switches: the value "NA" leaves that line out of
	 * run-number labels, and anything else adds it.
	 */
	private String trendTR="NA", trendDateTime="NA", trendEnvName="NA";

	/**
	 * All report files are written before the constructor returns. Exceptions from the pipeline
	 * are logged rather than thrown, so a caller gets an object back even when no page was
	 * produced.
	 */
	public TrendAnalysisHtmlReport(String testrun, String testrunBaseLine, ArrayList <CheckRuleResultInstance> checkRuleResultInstanceListForExpression,	LinkedHashMap<Integer, String> trendTestRunList, int htmlFormatType, int testRunOrTestNameInTrend, String testNameOfCurrentTest, String testNameOfBaseLine, String trendTR, String trendDateTime, String trendEnvName){
		Log.debugLog(className, "CheckProfileHTML", "", "", "Constructor called. testRun = " + testrun + ", baseLineTestRun = " + testrunBaseLine);
		this.testrun   		= testrun;
		this.baseLineTestRun = testrunBaseLine;
		this.htmlFormatType = htmlFormatType;
		this.trendTestRunList = trendTestRunList;
		this.testRunOrTestNameInTrend =testRunOrTestNameInTrend;
		this.testNameOfCurrentTest = testNameOfCurrentTest;
		this.testNameOfBaseLine = testNameOfBaseLine;
		this.trendTR = trendTR;
		this.trendDateTime = trendDateTime;
		this.trendEnvName = trendEnvName;
		// Must stay after the assignments, since every report method reads these fields.
		createTrendReports(checkRuleResultInstanceListForExpression);
	}

	/**
	 * Order matters. Scripts are copied first so the pages can load them by relative path, and
	 * per-metric pages are written before the combined page because they fill
	 * arrayMetricOfTrendTest. Any exception that reaches here is logged and skips the remaining
	 * steps, leaving files already written in place. Calling this again on the same object appends
	 * a second set of rows to arrayMetricOfTrendTest.
	 */
	public void createTrendReports(ArrayList <CheckRuleResultInstance> checkRuleResultInstanceListForExpression) {
		try {
			copyJsAndCssFileToTestRun();
			createTrendAnalysisHtmlReport(checkRuleResultInstanceListForExpression);
			// With no chart drawn the list is empty, get(0) inside throws, and the exception ends
			// up in the catch below.
			createAllMetricTrendReport();
		} catch (Exception ex) {
			Log.stackTraceLog(className, "createTrendReports", "", "", "Exception in creating trend", ex);
		}
	}


	/**
	 * Copies the ten script files the pages reference from the work path's webapps js directory
	 * into the run's ready_reports directory. getTrendReportHeader emits a script tag for each of
	 * these same names, so the two lists must change together.
	 */
	private void copyJsAndCssFileToTestRun() {
		Log.debugLog(className, "copyJsAndCssFileToTestRun", "", "", "method called. testRun = " + testrun);

		String files[] = {"RGraph.common.core.js", "RGraph.common.dynamic.js", "RGraph.common.tooltips.js", "RGraph.common.effects.js", "RGraph.common.key.js", "RGraph.drawing.yaxis.js", "RGraph.line.js", "jquery.min.js", "RGraph.drawing.xaxis.js", "RGraph.scatter.js"};

		try {
			int length = files.length;
			String workPath = Config.getWorkPath();
			// FileOutputStream does not create parent directories, so the target directory is made
			// before any copy.
			new File(workPath + "/logs/TR" + testrun + "/ready_reports/").mkdirs();
			// A failing copy is logged inside copyFiles and the loop moves on, so one missing
			// script does not stop the others.
			for (int i = 0; i<length; i++)
				copyFiles(workPath + "/webapps/netstorm/js/" + files[i], workPath + "/logs/TR" + testrun + "/ready_reports/" + files[i]);
		} catch (ArrayIndexOutOfBoundsException exe) {
			Log.stackTraceLog(className, "copyJsAndCssFileToTestRun", "", "", "Exception in copy js files", exe);

		}
	}
	/**
	 * Copies bytes through a 1 KB buffer and overwrites the destination. An IOException, such as a
	 * missing source, is logged and not thrown. The streams are closed on the success path and
	 * again in finally, where closing an already closed stream has no effect.
	 */
	private void copyFiles(String srcFile, String dirFile) {
		InputStream in = null;
		OutputStream out = null;

		try {
			Log.debugLog(className, "copyDumpFiles", "", "", "Method start src file = " + srcFile + ", destFile = " + dirFile);

			File file1 = new File(srcFile);
			File file2 = new File(dirFile);

			in = new FileInputStream(file1);
			out = new FileOutputStream(file2);

			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of file, which ends the loop.
			while((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException exe) {
			Log.stackTraceLog(className, "copyFiles", "", "", "Exception in copy js and css files", exe);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				Log.stackTraceLog(className, "copyFiles", "", "", "Exception in closing input file", e);
			}
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				Log.stackTraceLog(className, "copyFiles", "", "", "Exception in closing output file", e);
			}
		}
	}

	/**
	 * Run numbers are computed once from the first result and reused for every result, so every
	 * chart in this call shares one x-axis run list. An empty result list makes get(0) throw; the
	 * exception is logged and no per-metric page is written.
	 */
	private void createTrendAnalysisHtmlReport(ArrayList <CheckRuleResultInstance> checkRuleResultInstanceListForExpression) {
		Log.debugLog(className, "createTrendAnalysisHtmlReport", "", "", "Method start");
		try{
			ArrayList<Integer> trendTestRunNumbers = getTrendTestRunNumbers(checkRuleResultInstanceListForExpression.get(0));
			for(CheckRuleResultInstance checkRuleResultInstance : checkRuleResultInstanceListForExpression) {
				// 0 charts per graph detail, 1 per expression, and any other value writes both
				// chart kinds for each result.
				if(htmlFormatType == 0) {
					createTrendForGraphInExpression(checkRuleResultInstance, trendTestRunNumbers);
				}else if(htmlFormatType == 1) {
					createTrendForExp(checkRuleResultInstance, trendTestRunNumbers);
				}else {
					createTrendForExp(checkRuleResultInstance, trendTestRunNumbers);
					createTrendForGraphInExpression(checkRuleResultInstance, trendTestRunNumbers);
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "createTrendAnalysisHtmlReport", "", "", "Exception in creating trend ", e);
		}
	}

	/**
	 * Returns the message unchanged unless the text after its last '@' equals " All" (leading
	 * space included, case ignored); in that case the vector name is appended in parentheses.
	 * Example: "Avg Time@ All" with vector "srv1" gives "Avg Time@ All(srv1)", while "Avg
	 * Time@All" stays as is. prefix is empty, so it adds nothing.
	 */
	private String getDisplayName(CheckRuleResultInstance checkRuleResultInstance) {
		Log.debugLogAlways(className, "getDisplayName", "", "", "method called");
		String displayName = "";
		String message = checkRuleResultInstance.getMessage();
		String prefix = "";
		try {
			displayName = message;
			int lastIndex = checkRuleResultInstance.getMessage().lastIndexOf("@");
			int length = displayName.length();
			if (lastIndex != -1) {
				//Getting the substring from the index of last @ to the end of message
				if (checkRuleResultInstance.getMessage().substring(lastIndex + 1,length).equalsIgnoreCase(" All")) 
				{
					Log.debugLogAlways(className, "getDisplayName", "method called", "", "lastIndex"+lastIndex+"message"+message);
					displayName = message + prefix+ "(" + checkRuleResultInstance.getVectorName() + ")";
				}
				else {
					displayName = message;
				}
			}
			else {
				displayName = message;
			}
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getDisplayName", "", "", "Exception - ", ex);	
		}
		Log.debugLogAlways(className, "getDisplayName", "method called", "", "displayName" + displayName );	
		return displayName;
	}

	/**
	 * Rewrites names that start with "Percentile" by splitting at the first comma and dropping the
	 * final character. Example: "Percentile(Resp Time,95)" becomes "Percentile(Resp Time) -95%tile
	 * ". Such a name without a comma makes substring throw, which the caller's catch logs.
	 */
	private String getDisplayNameForGraph(String metricName) {
		Log.debugLog(className, "getDisplayNameForGraph", "", "", "method called");
		String displayName = "";

		if(metricName.startsWith("Percentile")) {
			displayName = metricName.substring(0,metricName.indexOf(",")) + ") -" + metricName.substring(metricName.indexOf(",")+1,metricName.length()-1) + "%tile ";
		}
		else {
			displayName = metricName;
		}
		Log.debugLog(className, "getDisplayNameForGraph", "method called", "", "displayName" + displayName );
		return displayName;
	}

	/**
	 * Draws one chart per entry of the result's graph details, using index i to pick the matching
	 * value from the baseline array, from every trend run and from the current values. Points are
	 * added in this order: the baseline (only when that array exists and its value at i is not
	 * negative), one per trend run, then the current run.
	 */
	private void createTrendForGraphInExpression(CheckRuleResultInstance checkRuleResultInstance, ArrayList<Integer> trendTestRunNumbers) {
		Log.debugLog(className, "createTrendForGraphInExpression", "", "", "method called.");
		try {
			ArrayList<Double> trendTestRunDataArr; 
			String metricName;
			String SLA;

			ArrayList<String> graphDetailsArr = checkRuleResultInstance.getGraphDetails();
			for(int i = 0; i < graphDetailsArr.size(); i ++) {
				trendTestRunDataArr = new ArrayList<Double>();

				// The display name is sanitized before use, so the file name, the canvas id and
				// the stored key all use the same string.
				metricName = getMetricNameByReplaceSpecialCharacter(getDisplayNameForGraph(graphDetailsArr.get(i)));
				// The SLA comes from the result's condition, so every graph detail of one result
				// shares the same SLA line.
				SLA = getSLAValue(checkRuleResultInstance.getCondition());

				// Checking for null first stops get(i) from running on a missing baseline array.
				if((checkRuleResultInstance.getBaseLineArr() != null) && (checkRuleResultInstance.getBaseLineArr()).get(i) >= 0) 
					trendTestRunDataArr.add((checkRuleResultInstance.getBaseLineArr()).get(i));	//Add base line data

				// A trend run with no data contributes 0.0, which keeps one point per trend run so
				// points stay aligned with run numbers.
				for(ArrayList<Double> trendTestRunDataArrofAllTestRun : checkRuleResultInstance.getTrendTestRunArr()) {
					if(trendTestRunDataArrofAllTestRun.size() == 0)
						trendTestRunDataArr.add(0.0);
					else
						trendTestRunDataArr.add(trendTestRunDataArrofAllTestRun.get(i));
				}
				// The current run's value goes last, matching the run list, where the current run
				// is the final entry.
				trendTestRunDataArr.add(checkRuleResultInstance.getValue().get(i));	//Add test run data

				// The data list always holds at least the current value here. A null run list from
				// getTrendTestRunNumbers makes size() throw, which the catch below logs.
				if(trendTestRunDataArr.size() > 0 && trendTestRunNumbers.size()>0)
					generateTrendHtmlReportForMetric(metricName, trendTestRunDataArr, trendTestRunNumbers, SLA);
			}
		} catch(Exception e) {
			Log.stackTraceLog(className,"createTrendForGraphInExpression", "", "", "Exception in creating trend for graphs", e);
		}
	}

	/**
	 * Draws a single chart for the result's expression value. The baseline point is added only
	 * when getExpValForbaseLine() is not negative, which is the same test getTrendTestRunNumbers
	 * applies to the first result when the format is not 0. Every trend value follows, then the
	 * current expression value.
	 */
	private void createTrendForExp(CheckRuleResultInstance checkRuleResultInstance, ArrayList<Integer> trendTestRunNumbers) {
		Log.debugLog(className, "createTrendForExp", "", "", "method called");
		try {
			ArrayList<Double> trendTestRunDataArr = new ArrayList<Double>();
			String metricName = getMetricNameByReplaceSpecialCharacter(getDisplayName(checkRuleResultInstance));
			// '@' is not in invalidChar, so it is replaced here separately.
			metricName = metricName.replace("@", "_");
			String SLA = getSLAValue(checkRuleResultInstance.getCondition());
			if (checkRuleResultInstance.getExpValForbaseLine() >= 0) {
				Log.debugLog(className, "createTrendForExp", "", "","checkRuleResultInstance.getExpValForbaseLine()"+checkRuleResultInstance.getExpValForbaseLine());
				//Add base line data
				trendTestRunDataArr.add(checkRuleResultInstance.getExpValForbaseLine()); 
			}
			
			// The order of the adds below sets the x position of each point and must match the
			// run-number order.
			Log.debugLog(className, "createTrendForExp", "", "","checkRuleResultInstance.getExpValForTrendTest()"+checkRuleResultInstance.getExpValForTrendTest());
			//Add trend data for all test run
			trendTestRunDataArr.addAll(checkRuleResultInstance.getExpValForTrendTest());
			Log.debugLog(className, "createTrendForExp", "", "","checkRuleResultInstance.getExpressionValue()"+checkRuleResultInstance.getExpressionValue());
			//Add test run data
			trendTestRunDataArr.add(checkRuleResultInstance.getExpressionValue());
			
			if(trendTestRunDataArr.size() > 0 && trendTestRunNumbers.size()>0) {
				Log.debugLog(className, "createTrendForExp", "", "","trendTestRunDataArr size = " + trendTestRunDataArr.size()+", trendTestRunNumbers size = " + trendTestRunNumbers.size());
				// This debug loop reads trendTestRunNumbers with the data index, so a run list
				// shorter than the data throws here and the chart is skipped through the catch.
				for (int i=0; i<trendTestRunDataArr.size(); i++) {
					Log.debugLog(className, "createTrendForExp", "", "","trendTestRunDataArr ["+i+"]" + trendTestRunDataArr.get(i));
					Log.debugLog(className, "createTrendForExp", "", "","trendTestRunNumbers ["+i+"]" + trendTestRunNumbers.get(i));
				}
				generateTrendHtmlReportForMetric(metricName, trendTestRunDataArr, trendTestRunNumbers, SLA);
			}
		} catch(Exception ex) {
			Log.stackTraceLog(className, "createTrendForExp", "", "", "Exception in creating trend for expresssion", ex);
		}	
	}

	/**
	 * Applies rptUtilsBean.replace once per entry of invalidChar, each time with "_" as the
	 * replacement.
	 */
	private String getMetricNameByReplaceSpecialCharacter(String metricName) {
		int length = invalidChar.length;
		for(int i = 0; i < length; i ++) {
			metricName = rptUtilsBean.replace(metricName, invalidChar[i], "_");			
		}
		return metricName;
	}


	/**
	 * This function returns the SLA.
	 * @param conditionExpression
	 * @return SLA
	 */
	private String getSLAValue(String conditionExpression) {
		// Reads the SLA from the part of the condition that starts at its last ')'. Operators are
		// tried in operatorArr order; the first one found anywhere in the condition is then
		// located in that tail, its length is skipped and spaces are removed. Example: "(AvgTime)
		// >= 200" gives the tail ") >= 200", ">=" at index 2, substring from 4 " 200", result
		// "200". No operator, or an operator that lies only before the last ')', gives "".
		Log.debugLog(className, "getSLAValue", "", "", "condition = " + conditionExpression);
		int index = -1;
		int opLength = 2;
		String SLA = "";
		try {
			// A condition with no ')' gives -1, substring throws, and the catch returns "".
			int operatorIndex = conditionExpression.lastIndexOf(")");
			String operatorValue = conditionExpression.substring(operatorIndex, conditionExpression.length());
			Log.debugLog(className, "getSLAValue", "", "", "operator value = " + operatorValue);
			// Two-character operators come first in the list, so ">=" is matched before ">" could
			// be; otherwise "200" would come out as "=200".
			for(int i=0; i<operatorArr.length; i++){
				if(conditionExpression.contains(operatorArr[i])){
					index = operatorValue.indexOf(operatorArr[i]);
					// Indices 4 and 5 hold "<" and ">", the only one-character operators. Example:
					// "(x) < 5" skips one character after index 2 and yields "5".
					if((i==4) ||( i==5))
						opLength = 1;
					break;
				}
			}
			// An empty SLA later fails Double.parseDouble in getGreatestNumber, which
			// createGraphOfHtmlReport logs.
			if(index != -1){
				SLA = operatorValue.substring(index+opLength);
				SLA = rptUtilsBean.replace(SLA, " ", "");
			}
			
		}catch(Exception e) {
			Log.stackTraceLog(className,"getSLAValue", "", "", "Exception in calculating the SLA and operator", e);
		}
		return SLA;
	}
	
	/**
	 * Builds the x-axis run list: the baseline run when included, then the keys of
	 * trendTestRunList in map order, then the current run. Example: baseline "100", keys 101 and
	 * 102, and testrun "103" give [100, 101, 102, 103]; without a baseline the list is [101, 102,
	 * 103]. The point list built for each chart follows the same order.
	 */
	private ArrayList<Integer> getTrendTestRunNumbers(CheckRuleResultInstance checkRuleResultInstance) {
		Log.debugLog(className, "getTrendTestRunNumbers", "", "", "method called");
		try {
			ArrayList<Integer> trendTestRunNumbers = new ArrayList<Integer>();

			if(htmlFormatType==0){
				// With format 0 the baseline is included when the first result has a baseline
				// array whose element 0 is not negative; a null array or a negative value drops
				// it.
				if ( (checkRuleResultInstance.getBaseLineArr() == null) || ((checkRuleResultInstance.getBaseLineArr()).get(0) < 0)) {
					trendTestRunNumbers.addAll(trendTestRunList.keySet());
					trendTestRunNumbers.add(Integer.parseInt(testrun));
				} else {
					trendTestRunNumbers.add(Integer.parseInt(baseLineTestRun));
					trendTestRunNumbers.addAll(trendTestRunList.keySet());	
					trendTestRunNumbers.add(Integer.parseInt(testrun));
				}
			}else {
				// In every other format the expression's baseline value decides, and a negative
				// value means no baseline.
				if ( (checkRuleResultInstance.getExpValForbaseLine()) < 0) {
					trendTestRunNumbers.addAll(trendTestRunList.keySet());
					trendTestRunNumbers.add(Integer.parseInt(testrun));
				} else {
					trendTestRunNumbers.add(Integer.parseInt(baseLineTestRun));
					trendTestRunNumbers.addAll(trendTestRunList.keySet());	
					trendTestRunNumbers.add(Integer.parseInt(testrun));
				}
			}
			return trendTestRunNumbers;
		} catch(NullPointerException nullExe) {
			Log.stackTraceLog(className, "getTrendTestRunNumbers", "", "", "Exception in trend test runs", nullExe);
		}catch(ArrayIndexOutOfBoundsException exe) {
			Log.stackTraceLog(className, "getTrendTestRunNumbers", "", "", "Exception in trend test runs", exe);
		}
		// Reached only after one of the two caught exceptions. A null return makes the callers'
		// size() calls throw, which they log. Other exceptions, such as a non-numeric run number,
		// propagate to createTrendAnalysisHtmlReport.
		return null;
	}

	/**
	 * Writes one page, TestSuiteTrend_<name>_Report.html, with the name passed through
	 * ScriptUtilsBean.getParsedPath. The page holds the header from getTrendReportHeader, a title
	 * table, a canvas and the chart script. Returns true once the page is closed, whatever
	 * createGraphOfHtmlReport returned, and false only on an IOException.
	 */
	private boolean generateTrendHtmlReportForMetric(String metricName, ArrayList<Double> trendTestRunData, ArrayList<Integer> trendTestRunNumbers, String SLA) {
		Log.debugLog(className, "generateTrendHtmlReportForMetric", "", "", "testRun = " + testrun +", metricName = " + metricName + ", trendTestRunData.size() = " + trendTestRunData.size()+", trendTestRunNumbers size = " + trendTestRunNumbers.size());
		for(int i = 0; i<trendTestRunData.size(); i++) {
			Log.debugLog(className, "generateTrendHtmlReportForMetric", "", "", "trendTestRunData = " + trendTestRunData.get(i));
		}
		for(int i = 0; i<trendTestRunNumbers.size(); i++) {
			Log.debugLog(className, "generateTrendHtmlReportForMetric", "", "", "trendTestRunNumbers = " + trendTestRunNumbers.get(i));
		}
		try {
			// The directory normally exists after copyJsAndCssFileToTestRun; creating it here also
			// lets this method work on its own.
			File dirForTestSuiteTrend = new File(Config.getWorkPath() + "/logs/TR" + testrun + "/ready_reports/");
			if (!dirForTestSuiteTrend.exists())
				dirForTestSuiteTrend.mkdirs();

			String parsedPath = ScriptUtilsBean.getParsedPath(metricName,false); 
			File TrendReport = new File(Config.getWorkPath() + "/logs/TR" + testrun + "/ready_reports/TestSuiteTrend_" + parsedPath + "_Report.html");

			// An existing file is overwritten, so when two metrics end up with the same parsed
			// name, only the later chart stays on disk.
			BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(TrendReport));
			PrintWriter pwTrendFile = new PrintWriter(outputStream);

			pwTrendFile.println("<!DOCTYPE html >");
			pwTrendFile.println("<html>");
			pwTrendFile.println("<head>");
			// The returned lines end with "</head>" and an opening body tag, so what follows is
			// body content.
			String [] headers = getTrendReportHeader("Trend For "+metricName);
			int headerLength = headers.length;
			for(int i=0; i < headerLength; i++) {
				pwTrendFile.println(headers[i]);
			}

			String heading = metricName;
			pwTrendFile.println("<table border=0 cellpadding='5', cellspacing='0' width = 75% align = 'center' style = 'border: 1px solid #8C8984;'>");
			// Underscores introduced by sanitizing are shown as spaces in the visible heading.
			pwTrendFile.println("<tr style=\"background:url('/netstorm/images/tableHeader.png')\"><td style = 'border-width: 0px;padding: 8px;width:15%;'><img src='/netstorm/images/logo.png' alt='some_text'></td><td align=center style = 'border-width: 0px;padding: 8px;''><font size='5' color='#3F75AA' style='font-family: monaco, sans-serif;color:#191970;' >" + heading.replaceAll("_"," ") + " Trend</font></td></tr>");
			pwTrendFile.println("</table><br>");
			
			pwTrendFile.println("<table align = center width = 75% style = 'border: 1px solid #8C8984;'><tr><td>");
			pwTrendFile.println("<div style = 'overflow: auto;'>");
			// The canvas id is the metric name. Every RGraph object in the script finds its canvas
			// by this id, so both sides must use the same string. The width grows with the run
			// count through getGraphWidth.
			pwTrendFile.println("<canvas id=\""+metricName+"\" width=\"" + getGraphWidth(trendTestRunNumbers.size()) + "\" height=\"450\" style = 'overflow: hidden;'>[No canvas support]</canvas>");
			pwTrendFile.println("</div></td></tr></table>");
			
			// The script is written after the canvas element it draws on.
			createGraphOfHtmlReport(pwTrendFile, metricName, trendTestRunData, trendTestRunNumbers, SLA, metricName);

			pwTrendFile.println("</body>");
			pwTrendFile.println("</html>");
			// close flushes the buffered writer; without it the page on disk could be left
			// incomplete.
			pwTrendFile.close();
			return true;
		} catch(IOException exe) {
			Log.stackTraceLog(className, "generateTrendHtmlReportForMetric", "", "", "Exception", exe);				
		}
		return false;
	}

	/**
	 * Writes a window.onload script that draws five layers on one canvas: the value line, a
	 * scatter with one bubble per point carrying tooltips, a flat SLA line, a flat baseline line
	 * at the first value, then a y axis and an x-axis caption. All layers use the same ymax and
	 * gutters so they line up. It also stores the chart's summary row for the combined page. Any
	 * exception is logged and false is returned, leaving the script written so far in the page.
	 */
	private boolean createGraphOfHtmlReport(PrintWriter pwTrendFile, String metricName, ArrayList<Double> trendTestRunData, ArrayList<Integer> trendTestRunNumbers, String SLA, String metricKey) {
		Log.debugLog(className, "createGraphOfHtmlReport", "", "", "metricName = " + metricName);
		try {			
			String key = "Trend";
			double greatestNumber;
			String maximumY = "", valuePrevious = "", textList = "";
			String valueList = "";
			pwTrendFile.println("<script>");
			pwTrendFile.println("window.onload = function ()");
			pwTrendFile.println("{");
			pwTrendFile.println("var gutterLeft = 70;");
			pwTrendFile.println("var gutterRight = 40;");
			pwTrendFile.println("var gutterTop   = 25;");
			pwTrendFile.println("var gutterBottom = 80;");
			// The first point is the baseline value when a baseline is included, otherwise the
			// first trend run's value; the blue line repeats it. Empty data makes get(0) throw.
			valuePrevious = trendTestRunData.get(0).toString();
			// Example: data [120.0, 130.5, 110.0] gives valueList "120.0,130.5,110.0" and, after
			// trimming, textList "'120.0', '130.5', '110.0'".
			for(int i = 0; i < trendTestRunData.size(); i++) {
				valueList = valueList + trendTestRunData.get(i) + ",";	
				textList = textList + "'" + trendTestRunData.get(i) + "', ";
			}
			valueList = valueList.substring(0, valueList.length()-1);
			textList = textList.substring(0, textList.lastIndexOf(","));
			pwTrendFile.println("var line1 = new RGraph.Line('" + metricName + "', [" + valueList + "])");
			// ymax is the largest of all points and the SLA, and at least 5. Example: points up to
			// 130.5 with SLA "200" give "200.0".
			greatestNumber = getGreatestNumber(trendTestRunData, SLA);
			maximumY = greatestNumber + "";
			pwTrendFile.println(".Set('ymax', " + maximumY + ")");
			pwTrendFile.println(".Set('hmargin', 5)");
			pwTrendFile.println(".Set('gutter.right', gutterRight)");
			pwTrendFile.println(".Set('gutter.left', gutterLeft)");
			pwTrendFile.println(".Set('gutter.top', gutterTop)");
			pwTrendFile.println(".Set('gutter.bottom', gutterBottom)");
			
			String textList2 = "";			
			// Start times stay "" in test-name mode, so the scatter tooltips below then end with
			// the run number.
			String testRunDateTime[] = new String[trendTestRunNumbers.size()];
			Arrays.fill(testRunDateTime, "");
			
			for (int i = 0; i<trendTestRunNumbers.size(); i++) {
				if(testRunOrTestNameInTrend == 0) {
					Log.debugLog(className, "createGraphOfHtmlReport", "", "", "trendTestRunNumbers.get(i)" + trendTestRunNumbers.get(i) + ", testrun = " + testrun);
					// The current run is checked first, so if the baseline and current run numbers
					// are equal, the current test's name wins. An Integer compared with an int
					// unboxes, so values are compared.
					if (trendTestRunNumbers.get(i)==Integer.parseInt(testrun))
						textList2=textList2+"'" + testNameOfCurrentTest + "', ";
					else if (trendTestRunNumbers.get(i)==Integer.parseInt(baseLineTestRun))
						textList2=textList2+"'" + testNameOfBaseLine + "', ";
					else {
						// A trend run missing from the map falls back to its run number as the
						// label.
						String testName=trendTestRunList.get(trendTestRunNumbers.get(i));
						if (testName!=null)	
							textList2=textList2+"'" + testName + "', ";
						else
							textList2=textList2+"'" + trendTestRunNumbers.get(i)+ "', ";
					}

				}else {
					// In run-number mode the label is the run number followed by optional lines.
					// The Java "\\n" writes a backslash-n into the JavaScript string literal,
					// which JavaScript turns into a line break. Example with both switches on:
					// "'103 \n<part 1>\n<part 2> \n<host>',".
					testRunDateTime[i]= Scenario.getTestRunStartTime(trendTestRunNumbers.get(i));
					String envValue[]= new String[2];
					// The host lookup runs only when trendEnvName is not "NA". Element 1 of the
					// returned array is shown, and a null array or element becomes "".
					if (!(trendEnvName.equals("NA")))
						envValue= Scenario.getKeywordValues("SERVER_HOST", trendTestRunNumbers.get(i));
					// The start time is split on two spaces. Its first two parts are used when the
					// date/time switch is on, which needs at least one such separator or temp[1]
					// throws.
					String temp[] = testRunDateTime[i].split("  ");
					textList2 = textList2+"'" + trendTestRunNumbers.get(i);
					if (!(trendDateTime.equals("NA")) && (!(trendEnvName.equals("NA")))){
						if(envValue == null || envValue[1]== null) {
							envValue = new String[2];
							envValue[1]="";
						}
						textList2=textList2+" \\n" + temp[0] + "\\n" + temp[1]+" \\n" + envValue[1]+"',";

					}else if (!(trendDateTime.equals("NA")) && (trendEnvName.equals("NA")))
						textList2=textList2+" \\n" + temp[0] + "\\n" + temp[1]+" \\n" +"',";

					else if (trendDateTime.equals("NA") && (!(trendEnvName.equals("NA")))){
						if(envValue == null || envValue[1]== null) {
							envValue = new String[2];
							envValue[1]="";
						}
						textList2=textList2+" \\n" + envValue[1]+"',";

					}else {
						textList2=textList2+" \\n" +" ',";
					}
				}
			}
			// Labels end with "', " in one mode and "'," in the other; cutting at the last comma
			// handles both. An empty run list makes lastIndexOf return -1 and substring throw.
			textList2 = textList2.substring(0, textList2.lastIndexOf(","));
			//Collected for the all metric trend report
			String arr[] = new String[5];
			arr[0]=metricKey;
			arr[1]=valueList; //value of metric of each test run. 
			arr[2]=maximumY;
			arr[3]=textList2; //lable of each test run
			// Point count minus one equals the number of gaps between points, used as the number
			// of vertical grid lines.
			arr[4]=(trendTestRunNumbers.size()-1)+"";//No of test run minus one
			arrayMetricOfTrendTest.add(arr);
			pwTrendFile.println(".Set('labels', [" + textList2 + "])");
			// One vertical grid line and x tick per gap, so the grid meets each point.
			pwTrendFile.println(".Set('background.grid.autofit.numvlines', " + (trendTestRunNumbers.size()-1) + ")");
			pwTrendFile.println(".Set('numxticks', " + (trendTestRunNumbers.size()-1) + ")");
			pwTrendFile.println(".Set('tooltips', ["+ textList + "])");
			pwTrendFile.println(".Set('colors', ['red', 'green', 'blue'])");
			// Key entries follow the drawing colors: value line red, SLA line green, baseline line
			// blue.
			pwTrendFile.println(".Set('key', ["+ "'"+ key + "', " + "'" + "SLA" + "', 'Base Line" +"'])");
			pwTrendFile.println(".Set('key.position', 'gutter')");
			pwTrendFile.println(".Set('key.position.gutter.boxed', false)");
			pwTrendFile.println(".Set('chart.text.angle' , 45)");
			pwTrendFile.println(".Set('key.position.x', 250)");
			pwTrendFile.println(".Set('noaxes', true)");
			pwTrendFile.println(".Set('ylabels', false)");
			pwTrendFile.println(".Draw();");			

			pwTrendFile.println("var color = \'red\';");
			// Scatter points sit at x = 0, 50, 100, ... with a tooltip "value(run)startTime"; the
			// last entry has no trailing comma so the array literal stays valid. The loop reads
			// data by run index, so the data list needs at least as many entries as there are run
			// numbers.
			pwTrendFile.println("var scatter = new RGraph.Scatter('" + metricName + "', [");

			// x is the scatter's own horizontal scale, separate from the canvas pixel width.
			int x = 0;
			for (int i = 0; i<trendTestRunNumbers.size(); i++)				
			{
				Double value = trendTestRunData.get(i);
				String value2 = value+"";

				if(i != trendTestRunNumbers.size()-1)
					pwTrendFile.println("[" + x + ", " + value2 + ", color, '" + value2 + "(" + trendTestRunNumbers.get(i) + ")" + testRunDateTime[i] + "'],");
				else
					pwTrendFile.println("[" + x + ", " + value2 + ", color, '" + value2 + "(" + trendTestRunNumbers.get(i) + ")" + testRunDateTime[i] + "']"); 
				x = x + 50;
			}
			pwTrendFile.println("])");
			// x was advanced after the last point, so x-50 is the last point's position. Example:
			// three runs give xmax 100, and the last point sits on the right edge.
			pwTrendFile.println(".Set('xmax', " + (x-50) + ")");
			pwTrendFile.println(".Set('ymax', " + maximumY + ")");
			pwTrendFile.println(".Set('background.grid.autofit.numvlines', " + (trendTestRunNumbers.size()-1) + ")");
			pwTrendFile.println(".Set('numxticks', " + (trendTestRunNumbers.size()-1) + ")");
			pwTrendFile.println(".Set('gutter.right', gutterRight)");
			pwTrendFile.println(".Set('gutter.left', gutterLeft)");
			pwTrendFile.println(".Set('gutter.top', gutterTop)");
			pwTrendFile.println(".Set('gutter.bottom', gutterBottom)");
			pwTrendFile.println(".Set('ylabels', false)");

			// Every point gets bubble size 25; three points give "25, 25, 25".
			int val = 25;
			String valuebubble = "";
			for(int i = 0; i < trendTestRunData.size(); i++) {
				valuebubble = valuebubble + val + ", ";	
			}
			valuebubble = valuebubble.substring(0, valuebubble.lastIndexOf(","));
			pwTrendFile.println("bubble = new RGraph.Scatter.Bubble(scatter, 0, 100, " + val + ", [" + valuebubble + "])\n");
			pwTrendFile.println(".Draw()");

			// Repeating the SLA once per point draws a flat line, e.g. "200,200,200" for three
			// points.
			String SLAValue = "";
			for(int i = 0; i < trendTestRunData.size(); i++) {
				SLAValue = SLAValue + SLA + ",";	
			}
			SLAValue = SLAValue.substring(0, SLAValue.lastIndexOf(","));
			pwTrendFile.println("var line2 = new RGraph.Line('" + metricName + "', [" + SLAValue + "])");
			pwTrendFile.println(".Set('ymax', " + maximumY + ")");
			pwTrendFile.println(".Set('background.grid', false)");
			pwTrendFile.println(".Set('colors', ['green'])");
			pwTrendFile.println(".Set('hmargin', 5)");
			pwTrendFile.println(".Set('gutter.right', gutterRight)");
			pwTrendFile.println(".Set('gutter.left', gutterLeft)");
			pwTrendFile.println(".Set('gutter.top', gutterTop)");
			pwTrendFile.println(".Set('gutter.bottom', gutterBottom)");
			pwTrendFile.println(".Set('ylabels', false)");
			pwTrendFile.println(".Set('noaxes', true)");
			pwTrendFile.println(".Draw();");

			// Repeating the first point gives a flat baseline line across the chart.
			String baseLineValue = "";
			for(int i = 0; i < trendTestRunData.size(); i++) {
				baseLineValue = baseLineValue + valuePrevious + ", ";	
			}
			baseLineValue = baseLineValue.substring(0, baseLineValue.lastIndexOf(","));

			pwTrendFile.println(" var line3 = new RGraph.Line('" + metricName + "', [" + baseLineValue + "])");
			pwTrendFile.println(".Set('ymax', " + maximumY + ")");
			pwTrendFile.println(".Set('background.grid', false)");
			pwTrendFile.println(".Set('colors', ['blue'])");
			pwTrendFile.println(".Set('hmargin', 5)");
			pwTrendFile.println(".Set('gutter.right', gutterRight)");
			pwTrendFile.println(".Set('gutter.left', gutterLeft)");
			pwTrendFile.println(".Set('gutter.top', gutterTop)");
			pwTrendFile.println(".Set('gutter.bottom', gutterBottom)");
			pwTrendFile.println(".Set('ylabels', false)");
			pwTrendFile.println(".Set('noaxes', true)");
			pwTrendFile.println(".Draw();");

			// The y axis is placed at x 70, the same as gutterLeft, so it runs along the plot's
			// left edge.
			pwTrendFile.println(" yaxis1 = new RGraph.Drawing.YAxis('" + metricName + "', 70)");
			pwTrendFile.println(".Set('chart.colors', ['black'])");
			pwTrendFile.println(".Set('chart.text.color', 'black')");
			pwTrendFile.println(".Set('chart.max',  " + maximumY + ")");
			pwTrendFile.println(".Set('gutter.bottom', gutterBottom)");
			pwTrendFile.println(".Set('chart.title', ' " + metricName + "')");
			pwTrendFile.println(".Draw();");

			// The axis caption is drawn 20 pixels above the canvas bottom, inside the 80-pixel
			// bottom gutter.
			pwTrendFile.println("var xaxes = new RGraph.Drawing.XAxis('" + metricName + "', line3.canvas.height - 20)");
			pwTrendFile.println(".Set('labels', ["+"'"+ "Test Execution (Test Run Numbers)" + "'" + "])");
			pwTrendFile.println(".Set('chart.text.size', '12')");
			pwTrendFile.println(".Set('chart.text.font', 'TIMES NEW ROMAN')");
			pwTrendFile.println(".Set('chart.text.color', '#191970')");
			pwTrendFile.println(".Set('gutter.left', gutterLeft)");
			pwTrendFile.println(".Set('gutter.right', gutterRight)");
			pwTrendFile.println(".Draw();");

			pwTrendFile.println("}");
			pwTrendFile.println("</script>");

			return true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "createGraphOfHtmlReport", "", "", "Exception in graph generation for metric name = " + metricName, e);
		}
		return false;
	}

	/**
	 * Returns the largest of all points and the SLA, with a floor of 5.0. Example: points [3.0,
	 * 4.2] with SLA "2" give 5.0; points [120.0, 130.5] with SLA "200" give 200.0. The SLA must
	 * parse as a double.
	 */
	private double getGreatestNumber(ArrayList<Double> trendTestRunData, String SLA) {
		Log.debugLog(className, "getGreatestNumber", "", "", "method called");
		double numberArray[] = new double[trendTestRunData.size()+1];
		for(int i = 0; i < trendTestRunData.size(); i++)
			numberArray[i] = (trendTestRunData.get(i)).doubleValue(); 
		// The SLA takes the extra last slot, so after sorting it competes with the points.
		numberArray[trendTestRunData.size()] = Double.parseDouble(SLA);
		Arrays.sort(numberArray);
		double numberValue = 5.0;
		double biggestNumber = numberArray[numberArray.length-1];

		return biggestNumber>=numberValue ? biggestNumber : numberValue;
	}

	/**
	 * Returns the canvas width as text: 750 for up to 10 runs, otherwise 1000 plus 50 per run
	 * above 10. Example: 14 runs give 1000 + 4*50 = "1200"; 10 runs give "750" and 11 give "1050".
	 */
	private String getGraphWidth(int maximumTestRunCount) {
		Log.debugLog(className, "getGraphWidth", "", "", "method called");
		int count = maximumTestRunCount ;
		return ((count<=10) ? "750" : 1000 + (((count - 10))*50) + "");
	}

	/**
	 * Writes TestSuiteTrend_AllMetric_Report.html, a page that overlays the metrics named in its
	 * URL fragment on one canvas, "ALL_METRIC", and lists them in a table. All data comes from
	 * arrayMetricOfTrendTest, so this runs after every per-metric chart has been drawn. Returns
	 * true when the page is written and false on an IOException.
	 */
	private boolean createAllMetricTrendReport() {
		Log.debugLog(className, "createAllMetricTrendReport", "", "", "testRun = " + testrun);
		BufferedOutputStream outputStream = null;
		try {
			String parsedFileName = "TestSuiteTrend_" + "AllMetric" + "_Report.html";
			File TrendReport = new File(Config.getWorkPath() + "/logs/TR" + testrun + "/ready_reports/" + parsedFileName);
			outputStream = new BufferedOutputStream(new FileOutputStream(TrendReport));
			PrintWriter pwTrendFile = new PrintWriter(outputStream);

			pwTrendFile.println("<!DOCTYPE html >");
			pwTrendFile.println("<html>");
			pwTrendFile.println("<head>");
			pwTrendFile.println(createStyleFunction());
			String[] headers = getTrendReportHeader("Trend for Multiple Metrics");
			int headerLength = headers.length;
			for(int i = 0; i < headerLength; i++) {
				pwTrendFile.println(headers[i]);
			}
			pwTrendFile.println("<table border=0 cellpadding='5', cellspacing='0' width = 75% align = 'center' style = 'border: 1px solid #8C8984;'>");
			pwTrendFile.println("<tr style=\"background:url('/netstorm/images/tableHeader.png')\"><td style = 'border-width: 0px;padding: 8px;width:15%;'><img src='/netstorm/images/logo.png' alt='some_text'></td><td align=center style = 'border-width: 0px;padding: 8px;''><font size='5' color='#3F75AA' style='font-family: monaco, sans-serif;color:#191970;' >Trend for Multiple Metrics</font></td></tr>");
			pwTrendFile.println("</table><br>");
			pwTrendFile.println("<table align = center width = 75% style = 'border: 1px solid #8C8984'><tr><td>");
			// The first row's labels decide the canvas width and the bubble count for every
			// metric. Labels are counted by splitting on commas, so a comma inside a test name
			// raises the count.
			String[] firstTestRunLabel = (arrayMetricOfTrendTest.get(0)[3]).split(",");
			pwTrendFile.println("<div style = 'overflow: auto;'>\n");
			// Height 300, lower than the 450 used on single-metric pages.
			pwTrendFile.println("<canvas id=\"ALL_METRIC\" width=\"" + getGraphWidth(firstTestRunLabel.length) + "\" height=\"300\" style = 'overflow: hidden;'>[No canvas support]</canvas>");
			pwTrendFile.println("</div>\n");
			pwTrendFile.println("</td></tr></table>");
			// The script only defines functions and the onload handler; the table container
			// written after it exists by the time onload runs.
			pwTrendFile.println("<script>");
			createAllMetricTrendReportFunction(pwTrendFile,firstTestRunLabel.length);
			pwTrendFile.println("</script>");
			pwTrendFile.println(createTableDiv());
			pwTrendFile.println("</body>");
			pwTrendFile.println("</html>");
			pwTrendFile.close();
			return true;
		} catch(IOException exe) {
			Log.stackTraceLog(className, "GenerateTrendHtmlReportForMetric", "", "", "Exception", exe);
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				Log.stackTraceLog(className, "createAllMetricTrendReport", "", "", "Exception in closing file", e);
			}
		}
		return false;
	}

	/**
	 * Emits the JavaScript for the combined page: createGraphFIRST and createGraphOTHER,
	 * getScatterGraph, getAllTrendFunction with embedded data, matchTrendFunction and
	 * getDecodePath, drawMetricTable, and the onload handler that calls them. The run count fixes
	 * the length of every bubble size list.
	 */
	private void createAllMetricTrendReportFunction(PrintWriter pwTrendFile, int maximumTestRunCount) {
		Log.debugLog(className, "getTrendReportHeader", "", "", "method called . TotalTestRuns =" + maximumTestRunCount);

		pwTrendFile.println(CreateGraph("FIRST", maximumTestRunCount));		
		pwTrendFile.println(CreateGraph("OTHER", maximumTestRunCount));
		pwTrendFile.println(CreateGraphScatterFunction());
		pwTrendFile.println(getAllTrendFunction());
		pwTrendFile.println(getMatchTrendFunction());
		pwTrendFile.println(createTableFunction());
		pwTrendFile.println(createWindowLoadFunction());
	}

	/**
	 * Returns 15 lines: a stylesheet link, one script tag per script copied by
	 * copyJsAndCssFileToTestRun, a title and a description meta tag carrying the heading, then the
	 * closing head tag and an opening body tag. Script paths are relative, so pages must sit in
	 * the same directory as the copied scripts.
	 */
	private String[] getTrendReportHeader(String heading) {
		Log.debugLog(className, "getTrendReportHeader", "", "", "method called");
		String[] headingArr = new String[15];  
		headingArr[0] = "<link rel=\"stylesheet\" href=\"demos.css\" type=\"text/css\" media=\"screen\" />";
		headingArr[1] = "<script src=\"RGraph.common.core.js\" ></script>";
		headingArr[2] = "<script src=\"RGraph.common.dynamic.js\" ></script>";
		headingArr[3] = "<script src=\"RGraph.common.tooltips.js\" ></script>";
		headingArr[4] = "<script src=\"RGraph.common.effects.js\" ></script>";
		headingArr[5] = "<script src=\"RGraph.common.key.js\" ></script>";
		headingArr[6] = "<script src=\"RGraph.scatter.js\" ></script>";
		headingArr[7] = "<script src=\"RGraph.drawing.yaxis.js\" ></script>";
		headingArr[8] = "<script type=\"text/javascript\" src=\"RGraph.drawing.xaxis.js\" ></script>";
		headingArr[9] = "<script src=\"RGraph.line.js\" ></script>";		
		headingArr[10] = "<script src=\"jquery.min.js\" ></script>";
		headingArr[11] = "<title>" + heading + "</title>";
		headingArr[12] = "<meta name=\"description\" content=\"" + heading + "\" />";
		headingArr[13] = "</head>";
		headingArr[14] = "<body style = 'background:#efefef;'>";
		return headingArr;
	}
 
	//istFlagForSetLabel=FIRST -> set the labels and draw the axes
	private StringBuffer CreateGraph(String istFlagForSetLabel, int maximumTestRunCount) {
		Log.debugLog(className, "CreateGraph", "", "", "method called");
		StringBuffer makeGraphTrendFunction = new StringBuffer();
		makeGraphTrendFunction.append("function createGraph" + istFlagForSetLabel +"(graphValue, yMaximum, verticalLines, color, testRunLabel)\n");
		makeGraphTrendFunction.append("{\n");
		makeGraphTrendFunction.append("var gutterLeft = 70;\n");
		makeGraphTrendFunction.append("var gutterRight = 60;\n");
		makeGraphTrendFunction.append("var gutterTop = 25;\n");
		makeGraphTrendFunction.append("var gutterBottom = 80;\n");
		makeGraphTrendFunction.append("var line1 = new RGraph.Line('ALL_METRIC', graphValue)\n");
		makeGraphTrendFunction.append(".Set('ymax', yMaximum)\n");
		makeGraphTrendFunction.append(".Set('hmargin', 5)\n");
		makeGraphTrendFunction.append(".Set('gutter.right', gutterRight)\n");
		makeGraphTrendFunction.append(".Set('gutter.left', gutterLeft)\n");
		makeGraphTrendFunction.append(".Set('gutter.top', gutterTop)\n");
		makeGraphTrendFunction.append(".Set('background.grid.autofit.numhlines', 5)\n");
		makeGraphTrendFunction.append(".Set('background.grid.autofit.numvlines', verticalLines)\n");
		makeGraphTrendFunction.append(".Set('numxticks', verticalLines)\n");
		makeGraphTrendFunction.append(".Set('gutter.bottom', gutterBottom)\n");		
		makeGraphTrendFunction.append(".Set('key.position', 'gutter')\n");
		makeGraphTrendFunction.append(".Set('colors', color)\n");
		makeGraphTrendFunction.append(".Set('chart.text.angle' , 45)\n");
		makeGraphTrendFunction.append(".Set('key.position.gutter.boxed', false)\n");
		makeGraphTrendFunction.append(".Set('key.position.x', 250)\n");

		// In the OTHER variant testRunLabel is used only for scatter tooltips, not as axis labels.
		if(istFlagForSetLabel.equals("FIRST")){
			makeGraphTrendFunction.append(".Set('labels', testRunLabel)\n");	
		}
		makeGraphTrendFunction.append(".Set('noaxes', true)\n");
		makeGraphTrendFunction.append(".Set('ylabels', false)\n");
		makeGraphTrendFunction.append(".Draw();\n");

		makeGraphTrendFunction.append("var scatterGraphValues = getScatterGraph(graphValue, testRunLabel, color);\n");
		// verticalLines is the point count minus one, so with 50-unit spacing this equals the x of
		// the last scatter point.
		makeGraphTrendFunction.append("var scatterMaximumGraphXaxis = verticalLines *50;\n");
		makeGraphTrendFunction.append("var scatter = new RGraph.Scatter('ALL_METRIC', scatterGraphValues)\n");
		makeGraphTrendFunction.append(".Set('xmax', scatterMaximumGraphXaxis)\n");		
		makeGraphTrendFunction.append(".Set('ymax', yMaximum)\n");
		makeGraphTrendFunction.append(".Set('gutter.right', gutterRight)\n");
		makeGraphTrendFunction.append(".Set('background.grid.autofit.numhlines', 5)\n");
		makeGraphTrendFunction.append(".Set('background.grid.autofit.numvlines', verticalLines)\n");
		makeGraphTrendFunction.append(".Set('numxticks', verticalLines)\n");
		makeGraphTrendFunction.append(".Set('gutter.left', gutterLeft)\n");
		makeGraphTrendFunction.append(".Set('gutter.top', gutterTop)\n");
		makeGraphTrendFunction.append(".Set('gutter.bottom', gutterBottom)\n");
		makeGraphTrendFunction.append(".Set('ylabels', false)\n");

		makeGraphTrendFunction.append("bubble = new RGraph.Scatter.Bubble(scatter, " +  0 + ",");
		makeGraphTrendFunction.append(100 + ",");
		makeGraphTrendFunction.append(25 + ",");	

		// The bubble list is built in Java with maximumTestRunCount entries of 25, independent of
		// the metric's actual points. Example: a count of 3 gives "25,25,25" after the trailing
		// comma is cut. The loop starts at 1 because the buffer already holds one entry, so a
		// count of 0 still gives "25".
		String valueofBubble = "25,";
		StringBuffer valuebubbleSB = new StringBuffer(valueofBubble);
		for(int index = 1; index < maximumTestRunCount; index++){
			valuebubbleSB.append(valueofBubble);
		}
		valueofBubble = valuebubbleSB.toString();

		valueofBubble = valueofBubble.substring(0, valueofBubble.lastIndexOf(","));
		makeGraphTrendFunction.append("[" + valueofBubble + "]");
		makeGraphTrendFunction.append(")");
		makeGraphTrendFunction.append(".Draw();\n");

		if(istFlagForSetLabel.equals("FIRST")){
			makeGraphTrendFunction.append("yaxis1 = new RGraph.Drawing.YAxis('ALL_METRIC', 70)\n");
			makeGraphTrendFunction.append(".Set('chart.colors', ['black'])\n");
			makeGraphTrendFunction.append(".Set('chart.text.color', 'black')\n");
			makeGraphTrendFunction.append(".Set('chart.max', yMaximum)\n");
			makeGraphTrendFunction.append(".Set('gutter.bottom', gutterBottom)\n");
			makeGraphTrendFunction.append(".Draw();");

			makeGraphTrendFunction.append("var xaxes = new RGraph.Drawing.XAxis('ALL_METRIC', line1.canvas.height - 20)\n");
			makeGraphTrendFunction.append(".Set('labels', ["+"'"+ "Test Execution (Test Run Numbers)" + "'" + "])\n");
			makeGraphTrendFunction.append(".Set('chart.text.size', '12')\n");
			makeGraphTrendFunction.append(".Set('chart.text.font', 'TIMES NEW ROMAN')\n");
			makeGraphTrendFunction.append(".Set('chart.text.color', '#191970')\n");
			makeGraphTrendFunction.append(".Set('gutter.left', gutterLeft)\n");
			makeGraphTrendFunction.append(".Set('gutter.right', gutterRight)\n");
			makeGraphTrendFunction.append(".Draw();\n");
		}

		makeGraphTrendFunction.append("}\n");
		return makeGraphTrendFunction;
	}

	/**
	 * Emits getScatterGraph, which turns values and labels into scatter points [x, value, color,
	 * "'value(label)'"] at x = 0, 50, 100, ...; labels are matched to values by index.
	 */
	private StringBuffer CreateGraphScatterFunction() {
		Log.debugLog(className, "CreateGraphScatterFunction", "", "", "method called");
		StringBuffer getScatterFunctionData = new StringBuffer();
		getScatterFunctionData.append("function getScatterGraph(graphValue, testRunLabel, color)\n");
		getScatterFunctionData.append("{\n");	

		getScatterFunctionData.append("var graphArr = graphValue;\n");
		getScatterFunctionData.append("var TestRunArr = testRunLabel;\n");
		getScatterFunctionData.append("var xAxis = 0;\n");
		getScatterFunctionData.append("var myvalues = new Array();\n");
		getScatterFunctionData.append("for(var i = 0; i < graphArr.length; i++)\n"); //gives total no of test run..
		getScatterFunctionData.append("{\n");
		getScatterFunctionData.append("var testRun = TestRunArr[i];\n"); 	
		getScatterFunctionData.append("var trendValues = new Array();\n");
		getScatterFunctionData.append("trendValues[0] = xAxis;\n");
		getScatterFunctionData.append("trendValues[1] = parseFloat(graphArr[i]);\n");
		getScatterFunctionData.append("trendValues[2] = color;\n");
		getScatterFunctionData.append("trendValues[3] = \"'\" + parseFloat(graphArr[i]) + \"(\" + testRun + \")'\";\n");
		getScatterFunctionData.append("myvalues[i] = trendValues;\n");
		getScatterFunctionData.append("xAxis += 50;\n");
		getScatterFunctionData.append("}\n");
		getScatterFunctionData.append("return myvalues;\n");
		getScatterFunctionData.append("}\n");
		return getScatterFunctionData;
	}

	//this function creates js function to collect all the trend graph data. 
	private StringBuffer getAllTrendFunction() {
		// Emits getAllTrendFunction, which returns one array per stored row. Indices 0 to 4 copy
		// the row, and indices 5, 6 and 7 hold the minimum, maximum and average computed here in
		// Java. The stored strings are inserted as JavaScript source, so they must already be
		// valid literals.
		Log.debugLog(className, "getAllTrendFunction", "", "", "method called");
		StringBuffer createAllTrendGraph = new StringBuffer();
		createAllTrendGraph.append("function getAllTrendFunction()\n");
		createAllTrendGraph.append("{\n");		
		createAllTrendGraph.append("var trendAllGraph = new Array();\n");
		for(int index = 0; index < arrayMetricOfTrendTest.size(); index++)	{
			String[] metricValue = arrayMetricOfTrendTest.get(index);
			createAllTrendGraph.append("var metricGraph" + index + " = new Array();\n");
			// Index 0 is the metric key that the onload handler compares with URL fragment
			// entries.
			createAllTrendGraph.append("metricGraph" + index + "[0] = \"" + metricValue[0] + "\";\n");
			createAllTrendGraph.append("metricGraph" + index + "[1] = [" + metricValue[1] + "];\n");
			createAllTrendGraph.append("metricGraph" + index + "[2] = "  + metricValue[2] + ";\n");
			createAllTrendGraph.append("metricGraph" + index + "[3] = [" + metricValue[3] + "];\n");
			createAllTrendGraph.append("metricGraph" + index + "[4] = "  + metricValue[4] + ";\n");
			//calculate min, max, avg data for metricGraph5, 6, 7
			
			double min=0.0;
			double max=0.0;
			double sum=0.0;
			String avg = "0";
			// Example: "120.0,130.5,110.0" sorts to [110.0, 120.0, 130.5], giving min 110.0 and
			// max 130.5; the sum 360.5 is divided by 3 before rptUtilsBean.convTo3DigitDecimal
			// formats it.
			String valueStr[]=(metricValue[1]).split(",");
			double value[] = new double[valueStr.length];
			for(int i =0; i < valueStr.length; i++) {
				value[i]= Double.valueOf(valueStr[i]);
			}
			Arrays.sort(value);
			if(value.length != 0){
				min=value[0];
				max=value[(value.length-1)];
				for(int i = 0; i < value.length; i++){
					sum = sum + value[i];
				}
				avg = rptUtilsBean.convTo3DigitDecimal(sum/value.length);
			}
			
			createAllTrendGraph.append("metricGraph" + index + "[5] = "  + min + ";\n");
			createAllTrendGraph.append("metricGraph" + index + "[6] = "  + max + ";\n");
			createAllTrendGraph.append("metricGraph" + index + "[7] = "  + avg + ";\n");
			
			// trendAllGraph follows the order in which rows were added, which is the order charts
			// were drawn.
			createAllTrendGraph.append("trendAllGraph[" + index + "] = metricGraph" + index + ";\n");
		}
		createAllTrendGraph.append("return trendAllGraph;\n");	
		createAllTrendGraph.append("}\n");
		return createAllTrendGraph;
	}
	
	/**
	 * Emits two helpers. matchTrendFunction returns the first row whose key equals the name, or
	 * undefined when none does, so duplicate keys resolve to the first. getDecodePath turns
	 * underscores back into spaces for display.
	 */
	private StringBuffer getMatchTrendFunction() {
		Log.debugLog(className, "getMatchTrendFunction", "", "", "method called");
		StringBuffer getMatchTrendFunction = new StringBuffer();	
		
		getMatchTrendFunction.append("function matchTrendFunction(name, trendAllGraphArray)\n");
		getMatchTrendFunction.append("{\n");
		getMatchTrendFunction.append("for(var k =0; k < trendAllGraphArray.length; k++)\n");
		getMatchTrendFunction.append("{\n");
		getMatchTrendFunction.append("if(trendAllGraphArray[k][0] == name)\n");
		getMatchTrendFunction.append("{\n");
		getMatchTrendFunction.append("return trendAllGraphArray[k];\n");
		getMatchTrendFunction.append("} //end of if condition\n");
		getMatchTrendFunction.append("} //end of for loop\n");
		getMatchTrendFunction.append("}\n");
		getMatchTrendFunction.append("function getDecodePath(path)\n");
		getMatchTrendFunction.append("{\n");
		getMatchTrendFunction.append("var parsePath = path;\n");
		getMatchTrendFunction.append("for(var k = 0; k < parsePath.length; k++)\n");	
		// Each replace handles one underscore and the loop runs once per character, so every
		// underscore is replaced; "Avg_Resp_Time" becomes "Avg Resp Time". A number has no length,
		// so numeric values pass through unchanged.
		getMatchTrendFunction.append("parsePath = parsePath.replace(\"_\", \" \");\n");
		getMatchTrendFunction.append("return parsePath;\n");
		getMatchTrendFunction.append("}\n");
		return getMatchTrendFunction;
	}

	/**
	 * Emits the combined page's onload handler. It reads metric keys from the URL fragment and
	 * draws each matched key, with createGraphFIRST for position 0 and createGraphOTHER otherwise.
	 * It also collects name, color, y maximum, min, max and average for drawMetricTable.
	 */
	private StringBuffer createWindowLoadFunction() {
		Log.debugLog(className, "createWindowLoadFunction", "", "", "method called");
		StringBuffer createWindowLoadFunction = new StringBuffer();	

		//This function runs when the window is loaded.
		//step1 - match the query			
		createWindowLoadFunction.append("window.onload = function ()\n");
		createWindowLoadFunction.append("{\n");		
		// All metric data comes from the function generated by getAllTrendFunction.
		createWindowLoadFunction.append("var allGraphTrendArray = getAllTrendFunction();\n");

		createWindowLoadFunction.append("var color0 = ['red'];\n");
		createWindowLoadFunction.append("var color1 = ['green'];\n");
		createWindowLoadFunction.append("var color2 = ['blue'];\n");
		createWindowLoadFunction.append("var color3 = ['brown'];\n");
		createWindowLoadFunction.append("var color4 = ['gray'];\n");
		createWindowLoadFunction.append("var color5 = ['yellow'];\n");
		createWindowLoadFunction.append("var color6 = ['cyan'];\n");
		createWindowLoadFunction.append("var color7 = ['violet'];\n");
		createWindowLoadFunction.append("var color8 = ['tan'];\n");
		createWindowLoadFunction.append("var color9 = ['teal'];\n");
		createWindowLoadFunction.append("var color10 = ['silver'];\n");
		createWindowLoadFunction.append("var color11 = ['purple'];\n");
		createWindowLoadFunction.append("var color12 = ['olive'];\n");
		createWindowLoadFunction.append("var color13 = ['navy'];\n");
		createWindowLoadFunction.append("var color14 = ['orange'];\n");
		createWindowLoadFunction.append("var color15 = ['magenta'];\n");
		createWindowLoadFunction.append("var color16 = ['maroon'];\n");
		createWindowLoadFunction.append("var color17 = ['lime'];\n");
		createWindowLoadFunction.append("var color18 = ['coral'];\n");
		createWindowLoadFunction.append("var color19 = ['pink'];\n");
		createWindowLoadFunction.append("var color20 = ['Aqua'];\n");
		createWindowLoadFunction.append("var color21 = ['BlueViolet'];\n");
		createWindowLoadFunction.append("var color22 = ['BurlyWood'];\n");
		createWindowLoadFunction.append("var color23 = ['CadetBlue'];\n");
		createWindowLoadFunction.append("var color24 = ['Chartreuse'];\n");
		createWindowLoadFunction.append("var color25 = ['Chocolate'];\n");
		createWindowLoadFunction.append("var color26 = ['Crimson'];\n");
		createWindowLoadFunction.append("var color27 = ['CornflowerBlue'];\n");
		createWindowLoadFunction.append("var color28 = ['black'];\n");
		createWindowLoadFunction.append("var color29 = ['fuchsia'];\n");
		createWindowLoadFunction.append("var color30 = ['Plum'];\n");
		createWindowLoadFunction.append("var color31 = ['PowderBlue'];\n");
		createWindowLoadFunction.append("var color32 = ['SlateGray'];\n");
		createWindowLoadFunction.append("var color33 = ['Snow'];\n");
		createWindowLoadFunction.append("var color34 = ['SpringGreen'];\n");
		createWindowLoadFunction.append("var color35 = ['Thistle'];\n");
		createWindowLoadFunction.append("var color36 = ['Tomato'];\n");
		createWindowLoadFunction.append("var color37 = ['Wheat'];\n");
		createWindowLoadFunction.append("var color38 = ['SkyBlue'];\n");
		createWindowLoadFunction.append("var color39 = ['Salmon'];\n");
		createWindowLoadFunction.append("var color40 = ['Sienna'];\n");
		createWindowLoadFunction.append("var color41 = ['DarkCyan'];\n");
		createWindowLoadFunction.append("var color42 = ['DarkGreen'];\n");
		createWindowLoadFunction.append("var color43 = ['DarkMagenta'];\n");
		createWindowLoadFunction.append("var color44 = ['DarkOrange'];\n");
		createWindowLoadFunction.append("var color45 = ['DarkOrchid'];\n");		
		createWindowLoadFunction.append("var color46 = ['DarkRed'];\n");
		createWindowLoadFunction.append("var color47 = ['DeepPink'];\n");
		createWindowLoadFunction.append("var color48 = ['Gold'];\n");
		createWindowLoadFunction.append("var color49 = ['GreenYellow'];\n");
		createWindowLoadFunction.append("var color50 = ['OrangeRed'];\n");
		createWindowLoadFunction.append("var color51 = ['LightPink'];\n");		

		// 52 one-color arrays. A key's position in the query, not the count of matched keys,
		// selects its color.
		createWindowLoadFunction.append("var color = [color0, color1, color2, color3, color4, color5, color6, color7, color8, color9, color10, color11, color12, color13, color14, color15, color16, color17, color18, color19, color20, color21, color22, color23, color24, color25, color26, color27, color28, color29, color30, color31, color32, color33, color34, color35, color36, color37, color38, color39, color40, color41, color42, color43, color44, color45, color46, color47, color48, color49, color50, color51];\n");		
		createWindowLoadFunction.append("var lowerTableInfo = new Array();\n");
		// The first two characters of the hash are dropped and the rest is split on "&"; a hash of
		// "#/A&B" gives the keys "A" and "B".
		createWindowLoadFunction.append("var query = window.location.hash.substring(2);\n");//split and get graph query values..
		createWindowLoadFunction.append("var metricQueryArray = query.split(\"&\");\n");
		//Step2 - match the matched query to the main query.(loop for no of query)
		createWindowLoadFunction.append("for(var i=0; i < metricQueryArray.length; i++)\n");
		createWindowLoadFunction.append("{\n");
		createWindowLoadFunction.append("var lowerTableInfoi = new Array();\n");
		createWindowLoadFunction.append("var trendGraph = matchTrendFunction(metricQueryArray[i], allGraphTrendArray)\n");
		// Only a match at position 0 calls createGraphFIRST, so when the first key matches
		// nothing, no labels or axes are drawn.
		createWindowLoadFunction.append("if((trendGraph!=undefined) && i == 0)\n");
		createWindowLoadFunction.append("{\n");
		//Step3 - draw the graph and collect the table info
		createWindowLoadFunction.append("createGraphFIRST(trendGraph[1], trendGraph[2], trendGraph[4], color[i], trendGraph[3]);\n");
		createWindowLoadFunction.append("lowerTableInfoi[0] = trendGraph[0];\n");
		createWindowLoadFunction.append("lowerTableInfoi[1] = color[i];\n");
		createWindowLoadFunction.append("lowerTableInfoi[2] = trendGraph[2];\n");
		createWindowLoadFunction.append("lowerTableInfoi[3] = trendGraph[5];\n");
		createWindowLoadFunction.append("lowerTableInfoi[4] = trendGraph[6];\n");
		createWindowLoadFunction.append("lowerTableInfoi[5] = trendGraph[7];\n");
		
		createWindowLoadFunction.append("}\n");
		createWindowLoadFunction.append("else if((trendGraph!=undefined) && i != 0)\n");
		createWindowLoadFunction.append("{\n");
		// Positions up to 50 use color[i] directly; from 51 on, colorIndex wraps, so position 53
		// uses color[3].
		createWindowLoadFunction.append("var colorIndex = i % 50;\n");
		createWindowLoadFunction.append("if(i < 51)\n");
		createWindowLoadFunction.append("createGraphOTHER(trendGraph[1], trendGraph[2], trendGraph[4], color[i], trendGraph[3]);\n");
		createWindowLoadFunction.append("else\n");
		createWindowLoadFunction.append("createGraphOTHER(trendGraph[1], trendGraph[2], trendGraph[4], color[colorIndex], trendGraph[3]);\n");

		createWindowLoadFunction.append("lowerTableInfoi[0] = trendGraph[0];\n");
		createWindowLoadFunction.append("if(i < 51)\n");			
		createWindowLoadFunction.append("lowerTableInfoi[1] = color[i];\n");
		createWindowLoadFunction.append("else\n");	
		createWindowLoadFunction.append("lowerTableInfoi[1] = color[colorIndex];\n");
		createWindowLoadFunction.append("lowerTableInfoi[2] = trendGraph[2];\n");
		createWindowLoadFunction.append("lowerTableInfoi[3] = trendGraph[5];\n");
		createWindowLoadFunction.append("lowerTableInfoi[4] = trendGraph[6];\n");
		createWindowLoadFunction.append("lowerTableInfoi[5] = trendGraph[7];\n");
		
		createWindowLoadFunction.append("}\n");
		// An unmatched key is skipped and adds no entry to lowerTableInfo.
		createWindowLoadFunction.append("else\n");
		createWindowLoadFunction.append("continue;\n");
		// Reached only for matched keys, since the else branch continues.
		createWindowLoadFunction.append("lowerTableInfo.push(lowerTableInfoi);\n");		
		createWindowLoadFunction.append("}\n");
		// 'target' is the div written by createTableDiv.
		createWindowLoadFunction.append("drawMetricTable(lowerTableInfo,'target')");
		createWindowLoadFunction.append("}\n");	
		return createWindowLoadFunction;
	}

	/**
	 * CSS for the combined page: general table borders plus the ModifyTable header and cell styles
	 * that drawMetricTable gives its tables.
	 */
	private StringBuffer createStyleFunction() {
		Log.debugLog(className, "createWindowLoadFunction", "", "", "method called");
		StringBuffer createStyleFunction = new StringBuffer();	
		createStyleFunction.append("<style type = \"text/css\">\n");
		createStyleFunction.append("table\n");
		createStyleFunction.append("{\n");
		createStyleFunction.append("border-left:1px solid #57DCEB;\n");
		createStyleFunction.append("border-left:1px solid #57DCEB;\n");
		createStyleFunction.append("border-left:1px solid #57DCEB;\n");
		createStyleFunction.append("border-bottom:1px solid #57DCEB;\n");
		createStyleFunction.append("border-right:1px solid #57DCEB;\n");
		createStyleFunction.append("border-spacing: 0px;\n");
		createStyleFunction.append("border-style: outset;\n");
		createStyleFunction.append("border-color: black;\n");
		createStyleFunction.append("border-collapse: collapse;\n");
		createStyleFunction.append("font-size:9pt;\n");
		createStyleFunction.append("font-family:monaco,sans-serif;\n");
		createStyleFunction.append("padding: 2px 4px 2px 4px;\n");
		createStyleFunction.append("border: 1px solid #660000;\n");
		createStyleFunction.append("}\n");
		createStyleFunction.append(".ModifyTable th\n");
		createStyleFunction.append("{\n");
		createStyleFunction.append("background-color:#AEAEFF;\n");
		createStyleFunction.append("border-width: 1px;padding: 8px;\n");
		createStyleFunction.append("border-style: solid;\n");
		createStyleFunction.append("border-color: grey;\n");
		createStyleFunction.append("border: 1px solid #C1C7EE;\n");
		createStyleFunction.append("}\n");
		createStyleFunction.append(".ModifyTable td\n");
		createStyleFunction.append("{\n");
		createStyleFunction.append("background-color:#E2E7ED;\n");
		createStyleFunction.append("text-align:center;\n");
		createStyleFunction.append("border-top:0px;\n");
		createStyleFunction.append("padding: 5px;\n");
		createStyleFunction.append("border: 1px solid #F7FBFF;\n");
		createStyleFunction.append("}\n");	
		createStyleFunction.append("</style>\n");
		return createStyleFunction;
	}

	/**
	 * A scrollable 250-pixel container for the metric table. Of the two id attributes an HTML
	 * parser keeps the first, so getElementById('target') finds it.
	 */
	private StringBuffer createTableDiv() {
		Log.debugLog(className, "createWindowLoadFunction", "", "", "method called");
		StringBuffer createTableFunction = new StringBuffer();	
		createTableFunction.append("<br>\n");
		createTableFunction.append("<br>\n");

		createTableFunction.append("<table border=0 cellpadding='5', cellspacing='0' width = 75% align = 'center'><tr><td>\n");
		createTableFunction.append("<div id=\"target\" id='ScrollablePane'  STYLE='overflow:auto; width:100%; height:250px; border:1px solid #BCD0EF;'></div></td></tr></table>\n");

		return createTableFunction;
	}

	/**
	 * Emits drawMetricTable(obj, id), which appends one table per entry to the element with that
	 * id. The first table also gets the header row Color, Scale, Metric Name, Minimum, Maximum,
	 * Average, and each table then gets one six-cell data row.
	 */
	private StringBuffer createTableFunction() {
		Log.debugLog(className, "createWindowLoadFunction", "", "", "method called");
		StringBuffer createTableFunction = new StringBuffer();	

		createTableFunction.append("function drawMetricTable(obj,id)\n");
		createTableFunction.append("{\n");
		createTableFunction.append("var tar=document.getElementById(id);\n");
		createTableFunction.append("for(var zxc0=0;zxc0<obj.length;zxc0++)\n");
		createTableFunction.append("{\n");
		createTableFunction.append("var table=document.createElement('TABLE');\n");
		createTableFunction.append("table.border='0';\n");
		createTableFunction.append("table.width = '100%';\n");
		createTableFunction.append("table.align = 'center';\n");		
		// className starts empty, so this yields "ModifyTable", which matches the CSS from
		// createStyleFunction.
		createTableFunction.append("table.className = table.className + \"ModifyTable\";\n");
		createTableFunction.append("var tbdy=document.createElement('TBODY');\n");
		createTableFunction.append("table.appendChild(tbdy);\n");
		// The header row is added only for the first entry, so it appears once, above the first
		// metric's row.
		createTableFunction.append("if(zxc0 == 0)\n");		
		createTableFunction.append("{\n");
		createTableFunction.append("var tr1=document.createElement('TR');\n");
		createTableFunction.append("tbdy.appendChild(tr1);\n");
		createTableFunction.append("var td2=document.createElement('TH');\n");
		createTableFunction.append("td2.width='10%';\n");		
		createTableFunction.append("td2.appendChild(document.createTextNode('Color'));\n");
		createTableFunction.append("tr1.appendChild(td2);\n");
		createTableFunction.append("var td1=document.createElement('TH');\n");
		createTableFunction.append("td1.width='15%';\n");
		createTableFunction.append("td1.appendChild(document.createTextNode('Scale'));\n");
		createTableFunction.append("tr1.appendChild(td1);\n");
		createTableFunction.append("var td3=document.createElement('TH');\n");
		createTableFunction.append("td3.width='30%';\n");
		createTableFunction.append("td3.appendChild(document.createTextNode('Metric Name'));\n");
		createTableFunction.append("tr1.appendChild(td3);\n");
		createTableFunction.append("var td4=document.createElement('TH');\n");
		createTableFunction.append("td4.width='15%';\n");
		createTableFunction.append("td4.appendChild(document.createTextNode('Minimum'));\n");
		createTableFunction.append("tr1.appendChild(td4);\n");		
		createTableFunction.append("var td5=document.createElement('TH');\n");
		createTableFunction.append("td5.width='15%';\n");
		createTableFunction.append("td5.appendChild(document.createTextNode('Maximum'));\n");
		createTableFunction.append("tr1.appendChild(td5);\n");
		createTableFunction.append("var td6=document.createElement('TH');\n");
		createTableFunction.append("td6.width='15%';\n");
		createTableFunction.append("td6.appendChild(document.createTextNode('Average'));\n");
		createTableFunction.append("tr1.appendChild(td6);\n");
		// Declared with var, so scaleCompare is function-scoped and keeps the first entry's y
		// maximum for later iterations.
		createTableFunction.append("var scaleCompare = 1.0;\n");
		createTableFunction.append("}\n");

		// This loop runs exactly once, giving one data row per table.
		createTableFunction.append("for (var zxc1=0;zxc1<1;zxc1++)\n");
		createTableFunction.append("{\n");
		createTableFunction.append("var tr=document.createElement('TR');\n");
		createTableFunction.append("tbdy.appendChild(tr);\n");

		createTableFunction.append("for(var zxc2=0;zxc2<6;zxc2++)\n");
		createTableFunction.append("{\n");
		createTableFunction.append("if(zxc2 == 0)\n");//color
		createTableFunction.append("{\n");
		createTableFunction.append("var td=document.createElement('TD'); // align='center'><span style=' width:90%;float: left;padding-top:1px padding-bottom:1px; background: none repeat scroll 0% 0% td.width='10%';\n");
		createTableFunction.append("var spanEle = document.createElement('span');\n");
		createTableFunction.append("spanEle.innerHTML = '&nbsp;';\n");
		createTableFunction.append("spanEle.style.width = '90%';\n");
		createTableFunction.append("spanEle.style.height = '5px';\n");
		createTableFunction.append("spanEle.style.padding = '-12px';\n");		
		createTableFunction.append("spanEle.style.cssFloat = 'left';\n");
		// Entry 1 is a one-element array like ['red']; assigning it to the style converts it to
		// the string "red".
		createTableFunction.append("spanEle.style.background =obj[zxc0][1];\n");
		createTableFunction.append("td.appendChild(spanEle);\n");
		createTableFunction.append("td.appendChild(document.createTextNode(''));\n");
		createTableFunction.append("}\n");

		createTableFunction.append("else if(zxc2 == 1)\n");//scale
		createTableFunction.append("{\n");
		createTableFunction.append("var td=document.createElement('TD');\n");
		createTableFunction.append("td.width='15%';\n");
		createTableFunction.append("if(zxc0 == 0)\n");
		createTableFunction.append("scaleCompare = obj[zxc0][2];\n");		
		// Scale is each metric's y maximum divided by the first one's; maxima of 200 and then 500
		// show 1.0000 and 2.5000.
		createTableFunction.append("var scale = obj[zxc0][2]/scaleCompare;\n");
		createTableFunction.append("td.appendChild(document.createTextNode(parseFloat(scale).toFixed(4)));\n");		
		createTableFunction.append("}\n");

		createTableFunction.append("else  if(zxc2 == 2)\n");//metric name
		createTableFunction.append("{\n");
		createTableFunction.append("var td=document.createElement('TD');\n");
		createTableFunction.append("td.width='30%';\n");
		// Metric keys carry underscores from sanitizing; getDecodePath shows them as spaces.
		createTableFunction.append("var parseName = getDecodePath(obj[zxc0][0]);\n");
		createTableFunction.append("td.appendChild(document.createTextNode(parseName));\n");
		createTableFunction.append("}\n");

		createTableFunction.append("else if(zxc2 == 3)\n");//min
		createTableFunction.append("{\n");
		createTableFunction.append("var td=document.createElement('TD');\n");
		createTableFunction.append("td.width='15%';\n");
		// Min, max and average are numbers, which getDecodePath returns unchanged.
		createTableFunction.append("var parseName = getDecodePath(obj[zxc0][3]);\n");
		createTableFunction.append("td.appendChild(document.createTextNode(parseName));\n");
		createTableFunction.append("}\n");

		createTableFunction.append("else if(zxc2 == 4)\n");//max
		createTableFunction.append("{\n");
		createTableFunction.append("var td=document.createElement('TD');\n");
		createTableFunction.append("td.width='15%';\n");
		createTableFunction.append("var parseName = getDecodePath(obj[zxc0][4]);\n");
		createTableFunction.append("td.appendChild(document.createTextNode(parseName));\n");
		createTableFunction.append("}\n");
		
		createTableFunction.append("else\n");//avg
		createTableFunction.append("{\n");
		createTableFunction.append("var td=document.createElement('TD');\n");
		createTableFunction.append("td.width='15%';\n");
		createTableFunction.append("var parseName = getDecodePath(obj[zxc0][5]);\n");
		createTableFunction.append("td.appendChild(document.createTextNode(parseName));\n");
		createTableFunction.append("}\n");
		createTableFunction.append("tr.appendChild(td);\n");
		createTableFunction.append("}\n");
		createTableFunction.append("}\n");
		createTableFunction.append("tar.appendChild(table);\n");
		createTableFunction.append("}\n");
		createTableFunction.append("}\n");	
		return createTableFunction;
	}
}
