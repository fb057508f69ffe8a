/*
 * Turns check-rule results into report rows and writes a metrics JSON file under the test run's
 * ready_reports directory. createHTMLAndTrendReport is the driver: it flattens each
 * CheckRuleResultInstance into String[] rows through getArrDataFromResultInstance, which calls
 * getMetricValues and addGraphMetricInList, and they in turn use getDisplayName,
 * getDisplayNameForGraph and getSLAAndOperator. The rows then go to the HTML, JSON and trend
 * writers. createJSONForNewFormat is a separate path that builds the JSON from per-vector metric
 * maps, using the shared mainJsonObj field. Failures are logged and swallowed, so callers see
 * partial output rather than exceptions.
 */
package pac1.Bean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CheckProfileHTML {
	private String className ="CheckProfileHTML";
	private String testRun;
	private String baselineTestRun;
	/**
	 * Searched in array order by getSLAAndOperator, so the two-character operators come before "<"
	 * and ">" and ">=" is never read as ">"; indexes 4 and 5 are the one-character operators that
	 * method treats specially, so keep this order when editing.
	 */
	private String[] operatorArr = new String[] {">=", "<=", "==", "!=", "<", ">", "&&","||"};
	/**
	 * 0 turns debug logging off; above 0 logs method entry and values, and above 1 also logs every
	 * graph row.
	 */
	private int debugLevel = 0;
	/**
	 * These "NA" defaults are passed straight to TrendAnalysisHtmlReport when no other value has
	 * been set.
	 */
	private String trendTR = "NA";
	private String trendDateTime = "NA"; 
	private String trendEnvName = "NA";
	/**
	 * Overwritten by getDisplayName with the text after the last "@" of each message it handles,
	 * so it holds the value from the most recent rule.
	 */
	private String vecName = "NA";
	/**
	 * 0 selects the classic HTML, JSON and trend reports in createHTMLAndTrendReport; any other
	 * value selects createHtmlReportNew.
	 */
	private int cicdFormatKeyword = 0;
	/**
	 * Kept across calls, so a second createJSONForNewFormat call overwrites the same six keys
	 * instead of starting from a new object.
	 */
	JSONObject mainJsonObj = new JSONObject();
	/**
	 * Chooses the row layout in getArrDataFromResultInstance: 0 gives graph rows only, 1 gives one
	 * summary row per rule, and any other value gives both; createHTMLAndTrendReport resets it to
	 * 1.
	 */
	private  int htmlFormatType =1;
	private int testRunOrTestNameInTrend = 1;
	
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
				for(int steering=0;steering<otherVector.length;steering++)
					{
					JSONArray jsonArray1 = new JSONArray();
					othersMap = arrOfOthersHmap.get(steering);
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
					
					
						jsonobjOther.put(otherVector[steering], jsonArray1);
						sizeOfOtherVectors = jsonArray1.size();
						jsonArrayOther.add(jsonobjOther);
						jsonArrayOtherName.add(otherVector[steering]);
						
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
}
