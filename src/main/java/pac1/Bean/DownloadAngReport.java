/*
 * Builds a PDF, Excel or Word report from a JSON request. downloadForAngularReport parses the
 * request and picks which table payloads to read from the value of strSrcFileName. It turns each
 * payload, with its rename array and column order, into a String[][] through
 * PDF.get2DArrayFromJSON2 or its ForHTTP variant. The tables, a one-row filter-criteria block and
 * a matching list of table markers then go to the generator chosen by downloadType. The method
 * returns the generator's file path, or an empty string when the type is not recognised or
 * anything fails.
 */
package pac1.Bean;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class DownloadAngReport {
	/**
	 * Text form of an empty JSON array. An optional table whose value prints as exactly this is
	 * left out of the report.
	 */
	private static final String BLANK_ARRAY = "[]";

	/**
	 * The request must carry strRptTitle, downloadType, strSrcFileName and varFilterCriteria, plus
	 * the payload keys of the chosen report. A missing key makes get return null, the toString
	 * call then throws, and the method returns "". Malformed JSON is also caught below and
	 * likewise yields "".
	 */
	public static String downloadForAngularReport(String DownloadDataJson) throws ParseException {
		String downloadFilePath = "";
		try {
			JSONParser parser = new JSONParser();
			Object DownloaObject;
			DownloaObject = parser.parse(DownloadDataJson);
			// If the top-level JSON value is not an object, this cast throws and "" is returned.
			JSONObject DownloadData = (JSONObject) DownloaObject;

			String strRptTitle = DownloadData.get("strRptTitle").toString();
			String DownloadType = DownloadData.get("downloadType").toString();
			String strSrcFileName = DownloadData.get("strSrcFileName").toString();
			String varFilterCriteria = DownloadData.get("varFilterCriteria").toString();

			// tableList and downloadTypeTbName are kept in step: every table added gets one
			// {"table"} row, in the same order. subTitleList is passed on empty.
			ArrayList<String[][]> tableList = new ArrayList<String[][]>();
			ArrayList<String[]> subTitleList = new ArrayList<String[]>();
			ArrayList<String[]> filterCriteriaList = new ArrayList<String[]>();
			String jsonData;
			String colOrder;
			String renameArray;

			// Stays null when strSrcFileName matches none of the names below, and the generator is
			// then called with no tables. The if blocks below test distinct names, so at most one
			// of them runs.
			String[][] downloadTypeTbName = null;
			// Each of these single-table reports reads its one table from jsonData, renameArray
			// and colOrder.
			if (strSrcFileName.equals("FlowpathReport") || strSrcFileName.equals("DBQueries")
					|| strSrcFileName.equals("ThreadDumpAdvanceReport")
					|| strSrcFileName.equals("MethodTimingReport") || strSrcFileName.equals("ServiceMethodTimingReport")
					|| strSrcFileName.equals("MethodCallingReport") || strSrcFileName.equals("MethodSummaryReport")
					|| strSrcFileName.equals("TransactionSummary") || strSrcFileName.equals("TransactionSessionSummary")
					|| strSrcFileName.equals("TransactionInstance") || strSrcFileName.equals("PageInstance")
					|| strSrcFileName.equals("PageComponentDetail") || strSrcFileName.equals("PageSummary")
					|| strSrcFileName.equals("PageFailure") || strSrcFileName.equals("TransactionFailure")
					|| strSrcFileName.equals("URLSummary") || strSrcFileName.equals("URLSessionSummary")
					|| strSrcFileName.equals("URLInstance") || strSrcFileName.equals("URLFail")
					|| strSrcFileName.equals("URLDetails") || strSrcFileName.equals("ComparedMethodTiming")
					|| strSrcFileName.equals("ComparedDBQueries") || strSrcFileName.equals("SessionSummary")
					|| strSrcFileName.equals("SessionFailure") || strSrcFileName.equals("SessionInstance")
					|| strSrcFileName.equals("NSTimingDetails") || strSrcFileName.equals("UserSession")
					|| strSrcFileName.equals("btipsummary") || strSrcFileName.equals("SQLTiming")
					|| strSrcFileName.equals("SQLExecutionTime") || strSrcFileName.equals("pageDump")) {

				jsonData = DownloadData.get("jsonData").toString();
				renameArray = DownloadData.get("renameArray").toString();
				colOrder = DownloadData.get("colOrder").toString();

				String[][] temp = PDF.get2DArrayFromJSON2(jsonData, renameArray, "", colOrder);
				tableList.add(temp);
				downloadTypeTbName = new String[][] { { "table" } };
			}
			// These thread-dump reports always produce two tables: the dump first, then the thread
			// details.
			if (strSrcFileName.equals("advanceThreadDumpReport") || strSrcFileName.equals("allFrameASReport")
					|| strSrcFileName.equals("customFrameASReport")) {
				String threadDumpData = DownloadData.get("threadDumpData").toString();
				String threadDetailData = DownloadData.get("threadDetailData").toString();
				String threadDumpRenameArray = DownloadData.get("threadDumpRenameArray").toString();
				String threadDetailRenameArray = DownloadData.get("threadDetailRenameArray").toString();
				String threadDumpColOrder = DownloadData.get("threadDumpColOrder").toString();
				String threadDetailColOrder = DownloadData.get("threadDetailColOrder").toString();

				String[][] tableThreadDumpData = PDF.get2DArrayFromJSON2(threadDumpData, threadDumpRenameArray, "",
						threadDumpColOrder);
				String[][] tableThreadDetailData = PDF.get2DArrayFromJSON2(threadDetailData, threadDetailRenameArray, "",
						threadDetailColOrder);

				downloadTypeTbName = new String[][] { { "table" }, { "table" } };

				tableList.add(tableThreadDumpData);
				tableList.add(tableThreadDetailData);

			}
			// Always two tables, in order: think time, then transaction detail.
			if (strSrcFileName.equals("advanceTransactionDetailsReport")) {
				String thinkData = DownloadData.get("thinkData").toString();
				String transactionDetailData = DownloadData.get("transactionDetailData").toString();
				String thinktimeRenameArray = DownloadData.get("thinktimeRenameArray").toString();
				String transactionDetailRenameArray = (DownloadData.get("transactionDetailRenameArray"))
						.toString();
				String thinktimeColOrder = DownloadData.get("thinktimeColOrder").toString();
				String transactionDetailColOrder = DownloadData.get("transactionDetailColOrder").toString();

				String[][] tableThinkData = PDF.get2DArrayFromJSON2(thinkData, thinktimeRenameArray, "",
						thinktimeColOrder);
				String[][] tableTransactionDetailData = PDF.get2DArrayFromJSON2(transactionDetailData,
						transactionDetailRenameArray, "", transactionDetailColOrder);

				downloadTypeTbName = new String[][] { { "table" }, { "table" } };

				tableList.add(tableThinkData);
				tableList.add(tableTransactionDetailData);

			}
			// Tables 2 and 3 are always converted. Table 1 is read and placed first only when
			// tableData1 does not print as "[]", so the report has two or three tables. tableData1
			// must be present even when blank, because the check calls toString on it.
			if (strSrcFileName.equals("Flowpath Analyzer")) {
				String tableData1;
				String renameArray1;
				String colOrder1;
				String tableData2;
				String renameArray2;
				String colOrder2;
				String tableData3;
				String renameArray3;
				String colOrder3;
				tableData2 = DownloadData.get("tableData2").toString();
				renameArray2 = DownloadData.get("renameArray2").toString();
				colOrder2 = DownloadData.get("colOrder2").toString();

				tableData3 = DownloadData.get("tableData3").toString();
				renameArray3 = DownloadData.get("renameArray3").toString();
				colOrder3 = DownloadData.get("colOrder3").toString();

				String[][] data2 = PDF.get2DArrayFromJSON2(tableData2, renameArray2, "", colOrder2);
				String[][] data3 = PDF.get2DArrayFromJSON2(tableData3, renameArray3, "", colOrder3);

				if ((DownloadData.get("tableData1")).toString().equals(BLANK_ARRAY)) {
					downloadTypeTbName = new String[][] { { "table" }, { "table" } };

					tableList.add(data2);
					tableList.add(data3);
				} else {
					tableData1 = DownloadData.get("tableData1").toString();
					renameArray1 = DownloadData.get("renameArray1").toString();
					colOrder1 = DownloadData.get("colOrder1").toString();
					String[][] data1 = PDF.get2DArrayFromJSON2(tableData1, renameArray1, "", colOrder1);
					downloadTypeTbName = new String[][] { { "table" }, { "table" }, { "table" } };
					tableList.add(data1);
					tableList.add(data2);
					tableList.add(data3);
				}

			}
			if (strSrcFileName.equals("Hotspot Report")) {
				String threadHotspotData = DownloadData.get("threadHotspotData").toString();
				String stackTraceData = DownloadData.get("stackTraceData").toString();
				String integrationPointCallData = DownloadData.get("integrationPointCallData").toString();

				// The integration-point table is optional. When its data prints as "[]", only the
				// hotspot and stack-trace tables are added and two markers are set; otherwise
				// there are three of each. Its rename array and column order are read in both
				// cases, so those keys must be present either way.
				if (integrationPointCallData.equals(BLANK_ARRAY)) {
					downloadTypeTbName = new String[][] { { "table" }, { "table" } };

				} else {
					downloadTypeTbName = new String[][] { { "table" }, { "table" }, { "table" } };
				}
				String threadHotspotRenameArray = DownloadData.get("threadHotspotRenameArray").toString();
				String stackTraceRenameArray = DownloadData.get("stackTraceRenameArray").toString();
				String integrationPointCallRenameArray = (DownloadData.get("integrationPointCallRenameArray"))
						.toString();
				String threadHotspotColOrder = DownloadData.get("threadHotspotColOrder").toString();
				String stackTraceColOrder = DownloadData.get("stackTraceColOrder").toString();
				String integrationPointCallColOrder = (DownloadData.get("integrationPointCallColOrder"))
						.toString();

				String[][] thtreadHotspotData = PDF.get2DArrayFromJSON2(threadHotspotData, threadHotspotRenameArray, "",
						threadHotspotColOrder);
				String[][] stackTraceDataArray = PDF.get2DArrayFromJSON2(stackTraceData, stackTraceRenameArray, "",
						stackTraceColOrder);
				String[][] integrationPointCallDataArray = null;

				if (!integrationPointCallData.equals(BLANK_ARRAY)) {
					integrationPointCallDataArray = PDF.get2DArrayFromJSON2(integrationPointCallData,
							integrationPointCallRenameArray, "", integrationPointCallColOrder);
				}

				tableList.add(thtreadHotspotData);
				tableList.add(stackTraceDataArray);

				if (!integrationPointCallData.equals(BLANK_ARRAY)) {
					tableList.add(integrationPointCallDataArray);

				}

			}

			// Always six tables, converted with get2DArrayFromJSON2ForHTTP, in this order: info,
			// request, response, custom, session, condition.
			if (strSrcFileName.equals("HttpReport")) {
				String httpInfoData = DownloadData.get("httpInfoData").toString();
				String httpReqData = DownloadData.get("httpReqData").toString();
				String httpResData = DownloadData.get("httpResData").toString();
				String httpCustomData = DownloadData.get("httpCustomData").toString();
				String httpSessionData = DownloadData.get("httpSessionData").toString();
				String httpConditionData = DownloadData.get("httpConditionData").toString();

				String httpInfoRenameArray = DownloadData.get("httpInfoRenameArray").toString();
				String httpReqRenameArray = DownloadData.get("httpReqRenameArray").toString();
				String httpResRenameArray = DownloadData.get("httpResRenameArray").toString();
				String httpCustomRenameArray = DownloadData.get("httpCustomRenameArray").toString();
				String httpSessionRenameArray = DownloadData.get("httpSessionRenameArray").toString();
				String httpConditionRenameArray = DownloadData.get("httpConditionRenameArray").toString();

				String httpInfoColOrder = DownloadData.get("httpInfoColOrder").toString();
				String httpReqColOrder = DownloadData.get("httpReqColOrder").toString();
				String httpResColOrder = DownloadData.get("httpResColOrder").toString();
				String httpCustomColOrder = DownloadData.get("httpCustomColOrder").toString();
				String httpSessionColOrder = DownloadData.get("httpSessionColOrder").toString();
				String httpConditionColOrder = DownloadData.get("httpConditionColOrder").toString();

				String[][] httpInfoDataArray = PDF.get2DArrayFromJSON2ForHTTP(httpInfoData, httpInfoRenameArray, "",
						httpInfoColOrder);
				String[][] httpReqDataArray = PDF.get2DArrayFromJSON2ForHTTP(httpReqData, httpReqRenameArray, "",
						httpReqColOrder);
				String[][] httpResDataArray = PDF.get2DArrayFromJSON2ForHTTP(httpResData, httpResRenameArray, "",
						httpResColOrder);
				String[][] httpCustomDataArray = PDF.get2DArrayFromJSON2ForHTTP(httpCustomData, httpCustomRenameArray,
						"", httpCustomColOrder);
				String[][] httpSessionDataArray = PDF.get2DArrayFromJSON2ForHTTP(httpSessionData,
						httpSessionRenameArray, "", httpSessionColOrder);
				String[][] httpConditionDataArray = PDF.get2DArrayFromJSON2ForHTTP(httpConditionData,
						httpConditionRenameArray, "", httpConditionColOrder);

				downloadTypeTbName = new String[][] { { "table" }, { "table" }, { "table" }, { "table" }, { "table" },
						{ "table" }, };

				tableList.add(httpInfoDataArray);
				tableList.add(httpReqDataArray);
				tableList.add(httpResDataArray);
				tableList.add(httpCustomDataArray);
				tableList.add(httpSessionDataArray);
				tableList.add(httpConditionDataArray);
			}

			// The filter criteria go out as a single one-cell row; for example, the value
			// "status=200" becomes "Filter Criteria :status=200".
			filterCriteriaList.add(new String[] { "Filter Criteria :" + varFilterCriteria });

			// downloadType is matched case-sensitively against "pdf", "excel" and "word", and any
			// other value leaves downloadFilePath as "". All three generators get the same
			// arguments apart from their own fixed second argument.
			if (DownloadType.equals("pdf")) {
				downloadFilePath = PDF.generatePDF(strRptTitle, "666888", strSrcFileName, tableList, subTitleList,
						filterCriteriaList, downloadTypeTbName, null, "");
			} else if (DownloadType.equals("excel"))
				downloadFilePath = Excel.generateExcel(strRptTitle, "888666", strSrcFileName, tableList, subTitleList,
						filterCriteriaList, downloadTypeTbName, null, "");
			else if (DownloadType.equals("word"))
				downloadFilePath = WordDoc.generateWordDoc(strRptTitle, "222111", strSrcFileName, tableList, subTitleList,
						filterCriteriaList, downloadTypeTbName, null, "");
		} catch (Exception e) {
			// Failures are only printed, so the caller can detect them only by the empty return
			// value.
			e.printStackTrace();
		}

		return downloadFilePath;

	}

}
