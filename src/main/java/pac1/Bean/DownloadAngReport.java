package pac1.Bean;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class DownloadAngReport {
	private static final String BLANK_ARRAY = "[]";

	public static String downloadForAngularReport(String DownloadDataJson) throws ParseException {
		String downloadFilePath = "";
		try {
			JSONParser parser = new JSONParser();
			Object DownloaObject;
			DownloaObject = parser.parse(DownloadDataJson);
			JSONObject DownloadData = (JSONObject) DownloaObject;

			String strRptTitle = (String) (DownloadData.get("strRptTitle")).toString();
			String DownloadType = (String) (DownloadData.get("downloadType")).toString();
			String strSrcFileName = (String) (DownloadData.get("strSrcFileName")).toString();
			String varFilterCriteria = (String) (DownloadData.get("varFilterCriteria")).toString();

			ArrayList<String[][]> tableList = new ArrayList<String[][]>();
			ArrayList<String[]> subTitleList = new ArrayList<String[]>();
			ArrayList<String[]> filterCriteriaList = new ArrayList<String[]>();
			String jsonData;
			String colOrder;
			String renameArray;

			String[][] downloadTypeTbName = null;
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

				jsonData = (String) (DownloadData.get("jsonData")).toString();
				renameArray = (String) (DownloadData.get("renameArray")).toString();
				colOrder = (String) (DownloadData.get("colOrder")).toString();

				String[][] temp = PDF.get2DArrayFromJSON2(jsonData, renameArray, "", colOrder);
				tableList.add(temp);
				downloadTypeTbName = new String[][] { { "table" } };
			}
			if (strSrcFileName.equals("advanceThreadDumpReport") || strSrcFileName.equals("allFrameASReport")
					|| strSrcFileName.equals("customFrameASReport")) {
				String threadDumpData = (String) (DownloadData.get("threadDumpData")).toString();
				String threadDetailData = (String) (DownloadData.get("threadDetailData")).toString();
				String threadDumpRenameArray = (String) (DownloadData.get("threadDumpRenameArray")).toString();
				String threadDetailRenameArray = (String) (DownloadData.get("threadDetailRenameArray")).toString();
				String threadDumpColOrder = (String) (DownloadData.get("threadDumpColOrder")).toString();
				String threadDetailColOrder = (String) (DownloadData.get("threadDetailColOrder")).toString();

				String[][] tableThreadDumpData = PDF.get2DArrayFromJSON2(threadDumpData, threadDumpRenameArray, "",
						threadDumpColOrder);
				String[][] tableThreadDetailData = PDF.get2DArrayFromJSON2(threadDetailData, threadDetailRenameArray, "",
						threadDetailColOrder);

				downloadTypeTbName = new String[][] { { "table" }, { "table" } };

				tableList.add(tableThreadDumpData);
				tableList.add(tableThreadDetailData);

			}
			if (strSrcFileName.equals("advanceTransactionDetailsReport")) {
				String thinkData = (String) (DownloadData.get("thinkData")).toString();
				String transactionDetailData = (String) (DownloadData.get("transactionDetailData")).toString();
				String thinktimeRenameArray = (String) (DownloadData.get("thinktimeRenameArray")).toString();
				String transactionDetailRenameArray = (String) (DownloadData.get("transactionDetailRenameArray"))
						.toString();
				String thinktimeColOrder = (String) (DownloadData.get("thinktimeColOrder")).toString();
				String transactionDetailColOrder = (String) (DownloadData.get("transactionDetailColOrder")).toString();

				String[][] tableThinkData = PDF.get2DArrayFromJSON2(thinkData, thinktimeRenameArray, "",
						thinktimeColOrder);
				String[][] tableTransactionDetailData = PDF.get2DArrayFromJSON2(transactionDetailData,
						transactionDetailRenameArray, "", transactionDetailColOrder);

				downloadTypeTbName = new String[][] { { "table" }, { "table" } };

				tableList.add(tableThinkData);
				tableList.add(tableTransactionDetailData);

			}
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
				tableData2 = (String) (DownloadData.get("tableData2")).toString();
				renameArray2 = (String) (DownloadData.get("renameArray2")).toString();
				colOrder2 = (String) (DownloadData.get("colOrder2")).toString();

				tableData3 = (String) (DownloadData.get("tableData3")).toString();
				renameArray3 = (String) (DownloadData.get("renameArray3")).toString();
				colOrder3 = (String) (DownloadData.get("colOrder3")).toString();

				String[][] data2 = PDF.get2DArrayFromJSON2(tableData2, renameArray2, "", colOrder2);
				String[][] data3 = PDF.get2DArrayFromJSON2(tableData3, renameArray3, "", colOrder3);

				if ((DownloadData.get("tableData1")).toString().equals(BLANK_ARRAY)) {
					downloadTypeTbName = new String[][] { { "table" }, { "table" } };

					tableList.add(data2);
					tableList.add(data3);
				} else {
					tableData1 = (String) (DownloadData.get("tableData1")).toString();
					renameArray1 = (String) (DownloadData.get("renameArray1")).toString();
					colOrder1 = (String) (DownloadData.get("colOrder1")).toString();
					String[][] data1 = PDF.get2DArrayFromJSON2(tableData1, renameArray1, "", colOrder1);
					downloadTypeTbName = new String[][] { { "table" }, { "table" }, { "table" } };
					tableList.add(data1);
					tableList.add(data2);
					tableList.add(data3);
				}

			}
			if (strSrcFileName.equals("Hotspot Report")) {
				String threadHotspotData = (String) (DownloadData.get("threadHotspotData")).toString();
				String stackTraceData = (String) (DownloadData.get("stackTraceData")).toString();
				String integrationPointCallData = (String) (DownloadData.get("integrationPointCallData")).toString();

				if (integrationPointCallData.equals(BLANK_ARRAY)) {
					downloadTypeTbName = new String[][] { { "table" }, { "table" } };

				} else {
					downloadTypeTbName = new String[][] { { "table" }, { "table" }, { "table" } };
				}
				String threadHotspotRenameArray = (String) (DownloadData.get("threadHotspotRenameArray")).toString();
				String stackTraceRenameArray = (String) (DownloadData.get("stackTraceRenameArray")).toString();
				String integrationPointCallRenameArray = (String) (DownloadData.get("integrationPointCallRenameArray"))
						.toString();
				String threadHotspotColOrder = (String) (DownloadData.get("threadHotspotColOrder")).toString();
				String stackTraceColOrder = (String) (DownloadData.get("stackTraceColOrder")).toString();
				String integrationPointCallColOrder = (String) (DownloadData.get("integrationPointCallColOrder"))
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

			if (strSrcFileName.equals("HttpReport")) {
				String httpInfoData = (String) (DownloadData.get("httpInfoData")).toString();
				String httpReqData = (String) (DownloadData.get("httpReqData")).toString();
				String httpResData = (String) (DownloadData.get("httpResData")).toString();
				String httpCustomData = (String) (DownloadData.get("httpCustomData")).toString();
				String httpSessionData = (String) (DownloadData.get("httpSessionData")).toString();
				String httpConditionData = (String) (DownloadData.get("httpConditionData")).toString();

				String httpInfoRenameArray = (String) (DownloadData.get("httpInfoRenameArray")).toString();
				String httpReqRenameArray = (String) (DownloadData.get("httpReqRenameArray")).toString();
				String httpResRenameArray = (String) (DownloadData.get("httpResRenameArray")).toString();
				String httpCustomRenameArray = (String) (DownloadData.get("httpCustomRenameArray")).toString();
				String httpSessionRenameArray = (String) (DownloadData.get("httpSessionRenameArray")).toString();
				String httpConditionRenameArray = (String) (DownloadData.get("httpConditionRenameArray")).toString();

				String httpInfoColOrder = (String) (DownloadData.get("httpInfoColOrder")).toString();
				String httpReqColOrder = (String) (DownloadData.get("httpReqColOrder")).toString();
				String httpResColOrder = (String) (DownloadData.get("httpResColOrder")).toString();
				String httpCustomColOrder = (String) (DownloadData.get("httpCustomColOrder")).toString();
				String httpSessionColOrder = (String) (DownloadData.get("httpSessionColOrder")).toString();
				String httpConditionColOrder = (String) (DownloadData.get("httpConditionColOrder")).toString();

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

			filterCriteriaList.add(new String[] { "Filter Criteria :" + varFilterCriteria });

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
			e.printStackTrace();
		}

		return downloadFilePath;

	}

}
