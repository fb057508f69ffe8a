/*
 * Builds one alert digest report for a test run, as an Excel file filled from a template or as a
 * PDF or Word document. The steps run in a fixed order because each one fills fields that the next
 * one reads. First the output directory is chosen and the alert query parameters are set. Then the
 * template is read for the grouping choice and its severity columns, and alert rows are loaded and
 * merged per alert id. The active alerts are then grouped into tables of per-severity counts and
 * sorted. Last, the tables are handed to JXLS or turned into "#@"-separated text lines for the PDF
 * and Word writers.
 */
package pac1.Bean.Reports;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.TimeZone;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.jxls.common.Context;
import org.jxls.transform.poi.PoiTransformer;
import org.jxls.util.JxlsHelper;

import pac1.Bean.AlertEx.AlertHistoryDTO;
import pac1.Bean.AlertEx.AlertUtility;
import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Har.DBConnection;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PDF;
import pac1.Bean.Reports.AlertsGroupingDTOForAlerDigestRpt.TableRowsValues;
import pac1.Bean.Scenario;
import pac1.Bean.TestRunDataType;
import pac1.Bean.WordDoc;
import pac1.Bean.rptUtilsBean;

/**
 * Holds the whole state of one report run, so each instance serves a single report and is driven
 * through processStartForReportGeneration.
 */
public class AlertDigestReportGeneration {

	private static String className = "AlertDigestReportGeneration";
	private byte debugLevel = (byte) ModuleDebugLevel.reportLogs;
	/**
	 * Come straight from the constructor; reportName is used both as the output folder name and as
	 * the output file's base name.
	 */
	private String reportName = null, testRunNumber = null, presetname = null;
	private long startDateTime = 0, endDateTime = 0;
	/**
	 * Read by the grouping step: "Rule Name" keys tables by rule id with one row per vector, and
	 * any other value keys tables by vector name with one row per rule name;
	 * readTemplateForGroupingSource may overwrite it.
	 */
	private String groupingSource = "Rule Name";
	/**
	 * Stays null when the target folder fails the containment check, and both writers then stop
	 * and return false.
	 */
	private String alertDigestReportNameDir = null;
	private int alertCounts = 0;
	private AlertHistoryDTO alertHistoryDTO = new AlertHistoryDTO();
	/**
	 * One merged entry per alert id, in HashMap iteration order rather than query order.
	 */
	private ArrayList<AlertsRawInfoDTOForAlertDigestRpt> alertDigestReportRawDTO = null;
	private AlertDigestReportDTO alertDigestReportDTO = new AlertDigestReportDTO();
	/**
	 * Maps the grouping key (rule id or vector name) to its table, filled by
	 * groupRawInfoOfAlertsAccGroupingSource and read by creatingObjectForWritingUsingJxls.
	 */
	private HashMap<String, AlertsGroupingDTOForAlerDigestRpt> allAlertDigestGroupingDTO = new HashMap<>();
	/**
	 * Severity codes of the template's severity headers (3 critical, 2 major, 1 minor, 0 other),
	 * sorted ascending, so the last entry is the highest severity the template shows; null until
	 * the template has been read.
	 */
	private ArrayList<Byte> sevirityHeadersInTemplate = null;
	/**
	 * Header texts in template order; this list is not sorted, so its indexes do not line up with
	 * sevirityHeadersInTemplate after the sort.
	 */
	private ArrayList<String> severityHeadersTextInTemplate = null;
	/**
	 * Default template and extension, replaced when the caller passes a non-empty template name.
	 */
	private String templateName = "AlertDigestReportWithGrouping.xls";
	private String templateExtension = "xls";
	private int reportViewRtpe = ReportUtils.ALERT_DIGEST_EXCEL_REPORT;
	private String hostNameIpPort = null;

	/**
	 * Only stores the inputs and derives the template extension; no file or database work happens
	 * until processStartForReportGeneration is called.
	 */
	public AlertDigestReportGeneration(String reportName, String testRunNumber, String presetname, Long startDateTimeStamp, Long endDateTimeStamp, int reportViewRtpe, String hostNameIpPort, String inputTemplateNameWithExt) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "AlertDigestReportGeneration", "", "", "constructor called");
		}
		this.reportName = reportName;
		this.testRunNumber = testRunNumber;
		this.presetname = presetname;
		// The Long arguments are unboxed into long fields, so a null start or end timestamp throws
		// NullPointerException here.
		this.startDateTime = startDateTimeStamp;
		this.endDateTime = endDateTimeStamp;
		this.reportViewRtpe = reportViewRtpe;
		this.hostNameIpPort = hostNameIpPort;
		// The extension is the text after the last "."; for example, "Custom.xls"
		// gives "xls" without the dot.
		if (inputTemplateNameWithExt != null && !inputTemplateNameWithExt.equalsIgnoreCase("")) {
			this.templateName = inputTemplateNameWithExt;
			if (inputTemplateNameWithExt.lastIndexOf('.') >= 0)
				templateExtension = inputTemplateNameWithExt.substring(inputTemplateNameWithExt.lastIndexOf('.') + 1);
		}

		if (debugLevel > 0) {
			Log.debugLogAlways(className, "AlertDigestReportGeneration", "", "", "numTestRun = " + this.testRunNumber + ", reportName = " + this.reportName + ", startDateTime = " + startDateTime + ", endDateTime = " + endDateTime + ", preset =  " + this.presetname + "  , hostNameIpPort =   " + hostNameIpPort + " ,templateNameWithExt = " + inputTemplateNameWithExt);
		}

	}

	/**
	 * Returns true only when every step up to and including the chosen writer succeeded; any
	 * exception thrown out of a step is logged and turns the result into false.
	 */
	public boolean processStartForReportGeneration() {

		boolean ok = false;
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "processStartForReportGeneration", "", "", "method called.");
			}

			/*
			 * 1.	creating main directory where all files will be stored.
			 * 2.   creating alert history dto and set the parameters.
			 * 3.   reading template to get grouping source and severity headers required by the user.
			 * 4.   getting result from database.
			 * 5.   if ok = true -- grouping the alert info acc to grouping source.
			 * 6.   creating object for writing the report with jxls.
			 * 7.   writing the excel report, or else the pdf/word report.
			 * */
			creatingAlertDigestReportDirectory();
			// The first three steps return nothing and catch their own exceptions, so a failure in
			// them shows up later as a missing directory, missing query parameters or missing
			// template headers.
			creatingAlertHistoryDTO();
			readTemplateForGroupingSource();
			ok = gettingResultFromDataBaseQuery();
			if (!ok)
				Log.errorLog(className, "processStartForReportGeneration", "", "", "error in excuting query or result is empty from query.");
			if (ok)
				ok = groupRawInfoOfAlertsAccGroupingSource();
			if (!ok)
				Log.errorLog(className, "processStartForReportGeneration", "", "", "error in groupRawInfoOfAlertsAccGroupingSource.");
			// Each later step runs only when the steps before it succeeded, so a failed or empty
			// query, grouping or writer step makes the method return false.
			if (ok)
				ok = creatingObjectForWritingUsingJxls();
			if (!ok)
				Log.errorLog(className, "processStartForReportGeneration", "", "", "error in creatingObjectForWritingUsingJxls.");

			if (ok && reportViewRtpe == ReportUtils.ALERT_DIGEST_EXCEL_REPORT)
				ok = writeDataInXLSfile();
			if (!ok)
				Log.errorLog(className, "processStartForReportGeneration", "", "", "error in writeDataInXLSfile.");

			if (ok && reportViewRtpe != ReportUtils.ALERT_DIGEST_EXCEL_REPORT)
				ok = generateAlertDigestReportInPDFndWORD();
			if (!ok)
				Log.errorLog(className, "processStartForReportGeneration", "", "", "error in generateAlertDigestReportInPDFndWORD.");

		} catch (Exception e) {
			Log.stackTraceLog(className, "preProcessing", "", "", "Exception - ", e);
			ok = false;
		}
		return ok;
	}

	/**
	 * Sets alertDigestReportNameDir to <word report dir of the test
	 * run>/alertDigestReports/<reportName> and creates that folder, leaving the field null when
	 * the path is rejected.
	 */
	public void creatingAlertDigestReportDirectory() {
		try {
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "creatingAlertSummaryReportDirectory", "", "", "method start.");
			}

			String wordReportDirPath = ReportUtils.getWordReportDirPath(Integer.parseInt(testRunNumber));
			String alertDigestReportsDir = wordReportDirPath + "/" + "alertDigestReports";
			String reportDir = alertDigestReportsDir + "/" + reportName;
			File ff = new File(reportDir);
			// The check runs on canonical paths, so a reportName with ".." parts that resolves
			// outside alertDigestReports, or one that resolves to that folder itself, is rejected.
			if (!isInsideDir(new File(alertDigestReportsDir), ff)) {
				Log.errorLog(className, "creatingAlertDigestReportDirectory", "", "", "report directory is not inside " + alertDigestReportsDir + ", reportName = " + reportName);
				return;
			}
			alertDigestReportNameDir = reportDir;
			// An existing folder is deleted first and then created again by mkdirs below.
			if (ff.exists()) {
				ff.delete();
				Log.errorLog(className, "creatingAlertDigestReportDirectory", "", "", "alertsummaryReportNameDir=" + alertDigestReportNameDir + " is already exists hence we first delet then create a new directory . Previously created directory deleted status is " + ff.delete());
			}
			if (!ff.exists())
				ff.mkdirs();

		} catch (Exception e) {
			Log.stackTraceLog(className, "creatingAlertSummaryReportDirectory", "", "", "Exception - ", e);
		}
	}

	/**
	 * Fills alertHistoryDTO, whose getQuery() is what gettingResultFromDataBaseQuery runs; it must
	 * therefore be called before that method.
	 */
	public void creatingAlertHistoryDTO() {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "creatingAlertHistoryDTO ", "", "", "method start.");
			}

			alertHistoryDTO.setTestRun(testRunNumber + "");
			// Mode 1 means a relative window in minutes, set by the preset cases below; the
			// default case switches to mode 2 with explicit from and to times.
			alertHistoryDTO.setLastTimeStamp((byte) 1);
			alertHistoryDTO.setLimit(-1);
			alertHistoryDTO.setPreset(presetname);
			alertHistoryDTO.setAlertDiegstReport(true);
			// Known presets map to minutes, for example "Last 6 Hours" gives 360; a null preset
			// makes the String switch throw NullPointerException, which the catch below logs.
			switch (alertHistoryDTO.getPreset()) {
			case "Last 10 Minutes":
				alertHistoryDTO.setTimeStamp(10);
				break;
			case "Last 30 Minutes":
				alertHistoryDTO.setTimeStamp(30);
				break;
			case "Last 1 Hour":
				alertHistoryDTO.setTimeStamp(60);
				break;
			case "Last 2 Hours":
				alertHistoryDTO.setTimeStamp(120);
				break;
			case "Last 4 Hours":
				alertHistoryDTO.setTimeStamp(240);
				break;
			case "Last 6 Hours":
				alertHistoryDTO.setTimeStamp(360);
				break;
			case "Last 12 Hours":
				alertHistoryDTO.setTimeStamp(720);
				break;
			case "Last 24 Hours":
				alertHistoryDTO.setTimeStamp(1440);
				break;
			// Any other preset name, such as a custom range, uses the constructor's start and end
			// timestamps formatted as "MM/dd/yy HH:mm:ss".
			default:
				alertHistoryDTO.setLastTimeStamp((byte) 2);
				alertHistoryDTO.setFromTimeStamp(ExecutionDateTime.convertDateTimeStampToFormattedString(startDateTime, "MM/dd/yy HH:mm:ss", null));
				alertHistoryDTO.setToTimeStamp(ExecutionDateTime.convertDateTimeStampToFormattedString(endDateTime, "MM/dd/yy HH:mm:ss", null));
				break;
			}
			String epochYear = "2014"; // default epoch year .
			// Only a test run with a partition type above zero reads the CAV_EPOCH_YEAR keyword;
			// otherwise the "2014" default is kept, and an empty keyword array also keeps it.
			if (TestRunDataType.getTestRunPartitionType(Integer.parseInt(testRunNumber)) > 0) {
				String cavEpochYear[] = Scenario.getKeywordValues("CAV_EPOCH_YEAR", Integer.parseInt(testRunNumber));
				if (cavEpochYear != null && cavEpochYear.length != 0)
					epochYear = (cavEpochYear[0]).trim();
			}
			// This epoch offset is added to each stored alert timestamp when rows are read, so the
			// two must use the same year.
			long epoch = ExecutionDateTime.getEpochTimeStamp(epochYear, ExecutionDateTime.getSystemTimeZone());
			alertHistoryDTO.setEpochTimeStamp(epoch);

			if (debugLevel > 1) {
				Log.debugLogAlways(className, "creatingAlertHistoryDTO ", "", "", "method end, epochyear    " + epochYear + "  ,  epochTime   " + epoch);
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "creatingAlertHistoryDTO", "", "", "Exception - ", e);
		}
	}

	/**
	 * Scans every string cell of the first sheet of the template to set groupingSource and build
	 * the two severity header lists; a rejected path returns early and leaves both lists null.
	 */
	public void readTemplateForGroupingSource() {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "readTemplateForGroupingSource ", "", "", "method start.");
			}

			String templateDirPath = Config.getWorkPath() + "/webapps/templates/alertDigestTemplates";
			String templateFilePath = templateDirPath + "/" + templateName;
			File xlsFile = new File(templateFilePath);
			if (!isInsideDir(new File(templateDirPath), xlsFile)) {
				Log.errorLog(className, "readTemplateForGroupingSource", "", "", "template file is not inside " + templateDirPath + ", templateName = " + templateName);
				return;
			}
			// The workbook is fully loaded before the stream is closed in the finally block, so
			// the stream is not needed after this try.
			InputStream inp = new FileInputStream(xlsFile);
			Workbook wb;
			try {
				wb = WorkbookFactory.create(inp);
			} finally {
				inp.close();
			}
			Sheet sheet = wb.getSheetAt(0);
			Iterator rowIterator = sheet.iterator();
			String sevirityHeadersInTemplateInText = "";
			// Later cells win: if one cell mentions "rule" and a later one "Vector", grouping is
			// by vector name.
			while (rowIterator.hasNext()) {
				Row row = (Row) rowIterator.next();
				Iterator cellIterator = row.cellIterator();
				while (cellIterator.hasNext()) {
					Cell cell = (Cell) cellIterator.next();
					String cellValue = "";
					if (cell.getCellType() == Cell.CELL_TYPE_STRING)
						cellValue = cell.getRichStringCellValue().getString();

					// Only cell text is tested, so non-string cells keep cellValue empty and
					// change nothing.
					if (cellValue.contains("Rule") || cellValue.contains("rule"))
						groupingSource = "Rule Name";
					else if (cellValue.contains("vector") || cellValue.contains("Vector"))
						groupingSource = "Vector Name";
					// Cells that contain a dot are never taken as severity headers; the others
					// that mention a severity word in lower or capitalized form are joined with a
					// trailing comma, for example "Critical,Minor,".
					if (!cellValue.contains("."))
						if (cellValue.contains("critical") || cellValue.contains("major") || cellValue.contains("minor") || cellValue.contains("normal") || cellValue.contains("Critical") || cellValue.contains("Major") || cellValue.contains("Minor") || cellValue.contains("Normal"))
							sevirityHeadersInTemplateInText = sevirityHeadersInTemplateInText + cellValue + ",";

				}
			}
			// Each piece becomes one header: text with "critical" maps to 3, "major" to 2, "minor"
			// to 1 and anything else, including "Normal", to 0.
			String[] sevirityHeadersInTemplateInTextValues = rptUtilsBean.split(sevirityHeadersInTemplateInText, ",");
			sevirityHeadersInTemplate = new ArrayList<>();
			severityHeadersTextInTemplate = new ArrayList<>();
			for (int i = 0; i < sevirityHeadersInTemplateInTextValues.length; i++)
				if (!sevirityHeadersInTemplateInTextValues[i].equalsIgnoreCase(" ") && sevirityHeadersInTemplateInTextValues[i] != null) {
					if (sevirityHeadersInTemplateInTextValues[i].contains("critical") || sevirityHeadersInTemplateInTextValues[i].contains("Critical")) {
						sevirityHeadersInTemplate.add((byte) 3);
						severityHeadersTextInTemplate.add(sevirityHeadersInTemplateInTextValues[i]);
					} else if (sevirityHeadersInTemplateInTextValues[i].contains("major") || sevirityHeadersInTemplateInTextValues[i].contains("Major")) {
						sevirityHeadersInTemplate.add((byte) 2);
						severityHeadersTextInTemplate.add(sevirityHeadersInTemplateInTextValues[i]);
					} else if (sevirityHeadersInTemplateInTextValues[i].contains("minor") || sevirityHeadersInTemplateInTextValues[i].contains("Minor")) {
						sevirityHeadersInTemplate.add((byte) 1);
						severityHeadersTextInTemplate.add(sevirityHeadersInTemplateInTextValues[i]);
					} else {
						sevirityHeadersInTemplate.add((byte) 0);
						severityHeadersTextInTemplate.add(sevirityHeadersInTemplateInTextValues[i]);
					}
				}
			// For headers "Minor,Critical" the code list becomes [1, 3] while the text list stays
			// ["Minor", "Critical"].
			Collections.sort(sevirityHeadersInTemplate); // ascending, so the last entry is the highest severity in the template.
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "readTemplateForGroupingSource ", "", "", "method end, groupingSource    " + groupingSource + "   sevirity headers in template are  " + sevirityHeadersInTemplateInText + "    integer values are.  " + Arrays.toString(sevirityHeadersInTemplate.toArray()) + "   and text are    " + Arrays.toString(severityHeadersTextInTemplate.toArray()));
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "readTemplateForGroupingSource", "", "", "Exception - ", e);
		}
	}

	/**
	 * Runs the query built by creatingAlertHistoryDTO and merges the result rows into one entry
	 * per alert id; returns false when no rows came back or on any exception.
	 */
	public boolean gettingResultFromDataBaseQuery() {
		boolean ok = false;
		try {
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "gettingResultFromDataBaseQuery ", "", "", "method start.");
			}
			DBConnection dbConnection = DBConnection.getInstance();
			int alertId;
			String ruleid, rulename, alertmessage, server, tier, instance, timestamp;
			String alertSevirity;
			byte severity;
			byte status;
			HashMap<Integer, AlertsRawInfoDTOForAlertDigestRpt> alertididentifie = new HashMap<>();
			AlertsRawInfoDTOForAlertDigestRpt alertsInfoDTOForAlertDigestRpt = null;
			// Each row carries the alert id, status, severity code, rule, message, tier, server,
			// instance and an epoch-relative timestamp.
			ResultSet rs = dbConnection.getResultSet(alertHistoryDTO.getQuery());
			while (rs.next()) {
				alertSevirity = null;
				alertsInfoDTOForAlertDigestRpt = null;
				alertId = rs.getInt("alertid");
				status = rs.getByte("status");
				severity = rs.getByte("severity");
				ruleid = rs.getString("ruleid");
				alertSevirity = AlertUtility.getAlertSeverity(severity);
				rulename = rs.getString("rulename");
				rulename = AlertUtility.getReplacesASCIIByChars(rulename);
				// Stored timestamps are relative to the epoch year, so the offset is added before
				// formatting as "MM/dd/yyyy HH:mm:ss" in the default time zone.
				long timestampValue = rs.getLong("timestamp") + alertHistoryDTO.getEpochTimeStamp();
				timestamp = ExecutionDateTime.convertDateTimeStampToFormattedString(timestampValue, "MM/dd/yyyy HH:mm:ss", TimeZone.getDefault());
				alertmessage = rs.getString("alertmessage");
				alertmessage = AlertUtility.getReplacesASCIIByChars(alertmessage);
				tier = rs.getString("tier");
				tier = AlertUtility.getReplacesASCIIByChars(tier);
				server = rs.getString("server");
				server = AlertUtility.getReplacesASCIIByChars(server);
				instance = rs.getString("instance");
				instance = AlertUtility.getReplacesASCIIByChars(instance);

				// The first row seen for an id supplies every text field; later rows for the same
				// id can only raise severity or set status.
				if (alertididentifie.get(alertId) == null) { // first instace in resultset.
					alertsInfoDTOForAlertDigestRpt = new AlertsRawInfoDTOForAlertDigestRpt();
					alertsInfoDTOForAlertDigestRpt.setSeverity(alertSevirity);
					alertsInfoDTOForAlertDigestRpt.setAlertId(alertId);
					alertsInfoDTOForAlertDigestRpt.setStatus(Integer.parseInt(status + ""));
					alertsInfoDTOForAlertDigestRpt.setRuleid(ruleid);
					alertsInfoDTOForAlertDigestRpt.setRulename(rulename);
					alertsInfoDTOForAlertDigestRpt.setTimestamp(timestamp);
					alertsInfoDTOForAlertDigestRpt.setAlertmessage(alertmessage);
					alertsInfoDTOForAlertDigestRpt.setInstance(instance);
					// Vector name rules: all three parts "-" gives "NA", only instance "-" gives
					// for example "T1>S1", otherwise "T1>S1>I1".
					if (instance.equalsIgnoreCase("-") && tier.equalsIgnoreCase("-") && server.equalsIgnoreCase("-"))
						alertsInfoDTOForAlertDigestRpt.setVectorName("NA");
					else if (instance.equalsIgnoreCase("-"))
						alertsInfoDTOForAlertDigestRpt.setVectorName(tier + ">" + server);
					else
						alertsInfoDTOForAlertDigestRpt.setVectorName(tier + ">" + server + ">" + instance);

					alertididentifie.put(alertId, alertsInfoDTOForAlertDigestRpt);
				} else { // instance of same id is already in map.
					// The stored severity is a name, so it is turned back into a code to compare
					// with this row's numeric severity.
					alertsInfoDTOForAlertDigestRpt = alertididentifie.get(alertId);
					byte previousSeverity = getAlertSeverityByte(alertsInfoDTOForAlertDigestRpt.getSeverity());
					byte previousStatus = (byte) alertsInfoDTOForAlertDigestRpt.getStatus();
					// Keeps the highest severity seen: rows Minor (1) then Critical (3) for one id
					// leave the entry at Critical.
					if (severity > previousSeverity) {
						alertsInfoDTOForAlertDigestRpt.setSeverity(alertSevirity);
					}
					// Status 1 wins over any other status, so an alert with any row at status 1 is
					// treated as active by the grouping step.
					if (previousStatus != 1 && status == 1) {
						alertsInfoDTOForAlertDigestRpt.setStatus(Integer.parseInt(status + ""));
					}
					alertididentifie.put(alertId, alertsInfoDTOForAlertDigestRpt);
				}
			}

			// The map's values become the list used by the grouping step; the size check below is
			// what reports an empty result.
			Collection<AlertsRawInfoDTOForAlertDigestRpt> allValues = alertididentifie.values();
			alertDigestReportRawDTO = new ArrayList<>(allValues);

			if (alertDigestReportRawDTO == null || alertDigestReportRawDTO.size() == 0) {
				Log.errorLog(className, "gettingResultFromDataBaseQuery", "", "", "alertDigestReportRawDTO  is null or empty.");
				return ok;
			}

			if (debugLevel > 2) {
				Gson gson = new GsonBuilder().create();
				String jsonInString = gson.toJson(alertDigestReportRawDTO);
				Log.debugLogAlways(className, "gettingResultFromDataBaseQuery ", "", "", "dto of alert digest data.     " + jsonInString);
			}
			ok = true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "gettingResultFromDataBaseQuery", "", "", "Exception - ", e);
		}
		return ok;
	}

	/**
	 * Builds one table per grouping key from the active alerts only, counting each alert once in
	 * its row's severity column.
	 */
	public boolean groupRawInfoOfAlertsAccGroupingSource() {
		boolean ok = false;
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "groupRawInfoOfAlertsAccGroupingSource ", "", "", "method called.");
			}
			AlertsRawInfoDTOForAlertDigestRpt alertsRawInfoDTOForAlerDigestRptt = null;
			AlertsGroupingDTOForAlerDigestRpt alertsGroupingDTOForAlerDigestRpt = null;
			HashMap<String, TableRowsValues> alertsGroupingDTOForAlerDigestRptMap = null;
			String ruleid, rulename, vectorName, alertSeverity;
			TableRowsValues tableRowsValues = null;
			for (int i = 0; i < alertDigestReportRawDTO.size(); i++) {
				alertsRawInfoDTOForAlerDigestRptt = alertDigestReportRawDTO.get(i);

				byte status = (byte) alertsRawInfoDTOForAlerDigestRptt.getStatus();
				if (status == 1) { // only active alerts are grouped.
					ruleid = alertsRawInfoDTOForAlerDigestRptt.getRuleid();
					rulename = alertsRawInfoDTOForAlerDigestRptt.getRulename();
					vectorName = alertsRawInfoDTOForAlerDigestRptt.getVectorName();
					alertSeverity = alertsRawInfoDTOForAlerDigestRptt.getSeverity();
					if (!alertSeverity.equalsIgnoreCase("Normal"))
						alertCounts = alertCounts + 1; // getting total alert count from active and non normal alerts.
					String tableGrouping = null, rows = null;
					tableRowsValues = null;

					// For example, grouped by rule, alerts of rule id R7 on vectors "T1>S1" and
					// "T2>S2" form one table R7 with two rows.
					if (groupingSource.equalsIgnoreCase("Rule Name")) {
						tableGrouping = ruleid;
						rows = vectorName;
					} else {
						tableGrouping = vectorName;
						rows = rulename;
					}

					// A new table gets its title value, a fresh row map and a first row whose
					// severity counter is set to 1.
					if (allAlertDigestGroupingDTO.get(tableGrouping) == null) {
						alertsGroupingDTOForAlerDigestRpt = new AlertsGroupingDTOForAlerDigestRpt();
						if (groupingSource.equalsIgnoreCase("Rule Name"))
							alertsGroupingDTOForAlerDigestRpt.setTableHeaderValue(rulename);
						else
							alertsGroupingDTOForAlerDigestRpt.setTableHeaderValue(tableGrouping);
						alertsGroupingDTOForAlerDigestRptMap = new HashMap<>();
						tableRowsValues = alertsGroupingDTOForAlerDigestRpt.new TableRowsValues();
						tableRowsValues.setCloumnValue(rows);
						if (alertSeverity.equalsIgnoreCase("Normal"))
							tableRowsValues.setNormal(1);
						else if (alertSeverity.equalsIgnoreCase("Minor"))
							tableRowsValues.setMinor(1);
						else if (alertSeverity.equalsIgnoreCase("Major"))
							tableRowsValues.setMajor(1);
						else if (alertSeverity.equalsIgnoreCase("Critical"))
							tableRowsValues.setCritical(1);
						// The table's alert count starts at 1 only when this alert's severity is
						// one of the template's severity headers; otherwise it keeps the new
						// object's initial value.
						for (int j = 0; j < sevirityHeadersInTemplate.size(); j++) {
							byte sevIn = sevirityHeadersInTemplate.get(j);
							String sev = AlertUtility.getAlertSeverity(sevIn);
							if (sev.equalsIgnoreCase(alertSeverity))
								alertsGroupingDTOForAlerDigestRpt.setAlertCount(1);
						}
						alertsGroupingDTOForAlerDigestRptMap.put(rows, tableRowsValues);
						alertsGroupingDTOForAlerDigestRpt.setAlertGroupingTables(alertsGroupingDTOForAlerDigestRptMap);
					} else {
						alertsGroupingDTOForAlerDigestRpt = allAlertDigestGroupingDTO.get(tableGrouping);
						// Each template header whose severity matches adds one, so a severity that
						// appears twice among the headers adds two per alert.
						int counts = alertsGroupingDTOForAlerDigestRpt.getAlertCount();
						for (int j = 0; j < sevirityHeadersInTemplate.size(); j++) {
							byte sevIn = sevirityHeadersInTemplate.get(j);
							String sev = AlertUtility.getAlertSeverity(sevIn);
							if (sev.equalsIgnoreCase(alertSeverity))
								counts = counts + 1;
						}

						alertsGroupingDTOForAlerDigestRpt.setAlertCount(counts);
						alertsGroupingDTOForAlerDigestRptMap = alertsGroupingDTOForAlerDigestRpt.getAlertGroupingTables();

						// A row value seen for the first time starts at 1 for its severity; an
						// existing row has that severity's counter raised by one, for example
						// Critical 2 becoming 3.
						if (alertsGroupingDTOForAlerDigestRptMap.get(rows) == null) { // no row yet for this value.
							tableRowsValues = alertsGroupingDTOForAlerDigestRpt.new TableRowsValues(); // first time setting up row.
							tableRowsValues.setCloumnValue(rows);
							if (alertSeverity.equalsIgnoreCase("Normal"))
								tableRowsValues.setNormal(1);
							else if (alertSeverity.equalsIgnoreCase("Minor"))
								tableRowsValues.setMinor(1);
							else if (alertSeverity.equalsIgnoreCase("Major"))
								tableRowsValues.setMajor(1);
							else if (alertSeverity.equalsIgnoreCase("Critical"))
								tableRowsValues.setCritical(1);
							alertsGroupingDTOForAlerDigestRptMap.put(rows, tableRowsValues);
						} else { // updating rows.
							tableRowsValues = alertsGroupingDTOForAlerDigestRptMap.get(rows);
							if (alertSeverity.equalsIgnoreCase("Normal")) {
								int counting = tableRowsValues.getNormal();
								counting = counting + 1;
								tableRowsValues.setNormal(counting);
							} else if (alertSeverity.equalsIgnoreCase("Minor")) {
								int counting = tableRowsValues.getMinor();
								counting = counting + 1;
								tableRowsValues.setMinor(counting);
							} else if (alertSeverity.equalsIgnoreCase("Major")) {
								int counting = tableRowsValues.getMajor();
								counting = counting + 1;
								tableRowsValues.setMajor(counting);
							} else if (alertSeverity.equalsIgnoreCase("Critical")) {
								int counting = tableRowsValues.getCritical();
								counting = counting + 1;
								tableRowsValues.setCritical(counting);
							}
							alertsGroupingDTOForAlerDigestRptMap.put(rows, tableRowsValues);
						}
						alertsGroupingDTOForAlerDigestRpt.setAlertGroupingTables(alertsGroupingDTOForAlerDigestRptMap);
					}

					// The column title of the first column is the other dimension: "Vector Name"
					// when grouped by rule, "Rule Name" when grouped by vector.
					if (alertsGroupingDTOForAlerDigestRpt.getTableHeader() == null) {
						if (groupingSource.equalsIgnoreCase("Rule Name"))
							alertsGroupingDTOForAlerDigestRpt.setTableHeader("Vector Name");
						else
							alertsGroupingDTOForAlerDigestRpt.setTableHeader("Rule Name");
					}
					// Stores the table back under its key; the map holds the same object, so this
					// also covers the branch that only updated it.
					allAlertDigestGroupingDTO.put(tableGrouping, alertsGroupingDTOForAlerDigestRpt);

				} // end active alerts.
			} // end loop

			if (debugLevel > 2) {
				Gson gson = new GsonBuilder().create();
				String jsonInString = gson.toJson(allAlertDigestGroupingDTO);
				Log.debugLogAlways(className, "groupRawInfoOfAlertsAccGroupingSource ", "", "", "dto of alert digest data.     " + jsonInString);
			}
			ok = true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "groupRawInfoOfAlertsAccGroupingSource", "", "", "Exception - ", e);
		}
		return ok;
	}

	/**
	 * Fills the report-level fields, then copies each grouping table into a list with rows and
	 * tables sorted for output; returns false when no active alert produced a table.
	 */
	public boolean creatingObjectForWritingUsingJxls() {
		boolean ok = false;
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "creatingObjectForWritingUsingJxls ", "", "", "method called.");
			}

			String firstAppliedTime = ExecutionDateTime.convertDateTimeStampToFormattedString(startDateTime, "MM/dd/yy HH:mm:ss", null);
			String secondAppliedTime = ExecutionDateTime.convertDateTimeStampToFormattedString(endDateTime, "MM/dd/yy HH:mm:ss", null);

			// Only the first piece of reportName split on "$" is shown as the report name; the
			// full name is still used for the folder and file.
			alertDigestReportDTO.setReportName(rptUtilsBean.split(reportName, "$")[0]);
			alertDigestReportDTO.setAlertCount(alertCounts + "");
			alertDigestReportDTO.setGroupingSource(groupingSource);
			alertDigestReportDTO.setPresetName(presetname);
			alertDigestReportDTO.setTestRunNumber(testRunNumber);
			alertDigestReportDTO.setAppliedTime(firstAppliedTime + " to " + secondAppliedTime);
			alertDigestReportDTO.setDrillDownLink(createLinkForDrillDown());

			// The header fields above are set even when this check fails, but the writers are
			// never reached in that case.
			if (allAlertDigestGroupingDTO == null || allAlertDigestGroupingDTO.size() == 0) {
				Log.errorLog(className, "creatingObjectForWritingUsingJxls", "", "", "error in allAlertDigestGroupingDTO  hashmap null or empty.");
				return ok;
			}

			List<AlertDigestOneTableDTO> alertDigesetAllTableGroupingDTO = new ArrayList<>();

			AlertDigestOneTableDTO alertDigestOneTableDTO = null;
			Collection<TableRowsValues> allValuesOfAlertsGroupingDTOForAlerDigestRpt = null;
			AlertsGroupingDTOForAlerDigestRpt alertsGroupingDTOForAlerDigestRpt = null;

			for (Entry<String, AlertsGroupingDTOForAlerDigestRpt> entry : allAlertDigestGroupingDTO.entrySet()) {
				alertsGroupingDTOForAlerDigestRpt = entry.getValue();
				alertDigestOneTableDTO = new AlertDigestOneTableDTO();
				alertDigestOneTableDTO.setAlertCount(alertsGroupingDTOForAlerDigestRpt.getAlertCount());
				alertDigestOneTableDTO.setTableHeader(alertsGroupingDTOForAlerDigestRpt.getTableHeader());
				alertDigestOneTableDTO.setTableHeaderValue(alertsGroupingDTOForAlerDigestRpt.getTableHeaderValue());
				allValuesOfAlertsGroupingDTOForAlerDigestRpt = alertsGroupingDTOForAlerDigestRpt.getAlertGroupingTables().values();
				ArrayList<TableRowsValues> alertsRawInfoDTOForAlerDigestRptList = new ArrayList<>(allValuesOfAlertsGroupingDTOForAlerDigestRpt);

				Collections.sort(alertsRawInfoDTOForAlerDigestRptList, new Comparator<AlertsGroupingDTOForAlerDigestRpt.TableRowsValues>() {
					@Override
					public int compare(TableRowsValues o1, TableRowsValues o2) {
						// Rows sort by descending count of the template's highest severity: code 0
						// uses Normal, 1 Minor, 2 Major, and code 3 keeps Critical; rows with
						// Critical 5 and 2 come out 5 then 2.
						int counts1 = o1.getCritical();
						int counts2 = o2.getCritical();
						if (sevirityHeadersInTemplate.get(sevirityHeadersInTemplate.size() - 1) == 0) { // i.e highest severity in template is normal then only normal
																										// count be used while sorting.
							counts1 = o1.getNormal();
							counts2 = o2.getNormal();
						} else if (sevirityHeadersInTemplate.get(sevirityHeadersInTemplate.size() - 1) == 1) {
							counts1 = o1.getMinor();
							counts2 = o2.getMinor();
						} else if (sevirityHeadersInTemplate.get(sevirityHeadersInTemplate.size() - 1) == 2) {
							counts1 = o1.getMajor();
							counts2 = o2.getMajor();
						}
						return (counts2 > counts1) ? 1 : (counts2 < counts1) ? -1 : 0;
					}
				});

				alertDigestOneTableDTO.setAlertGroupingTables(alertsRawInfoDTOForAlerDigestRptList);
				alertDigesetAllTableGroupingDTO.add(alertDigestOneTableDTO);

			}

			// Tables sort by descending alert count, so the table with the most alerts of template
			// severities comes first; equal counts return 0 and keep their order.
			Collections.sort(alertDigesetAllTableGroupingDTO, new Comparator<AlertDigestOneTableDTO>() {
				@Override
				public int compare(AlertDigestOneTableDTO o1, AlertDigestOneTableDTO o2) {
					int counts1 = o1.getAlertCount();
					int counts2 = o2.getAlertCount();
					return (counts2 > counts1) ? 1 : (counts2 < counts1) ? -1 : 0;
				}
			});

			alertDigestReportDTO.setAlertDigestGroupingDTO(alertDigesetAllTableGroupingDTO);

			if (debugLevel > 2) {
				Gson gson = new GsonBuilder().create();
				String jsonInString = gson.toJson(alertDigestReportDTO);
				Log.debugLogAlways(className, "creatingObjectForWritingUsingJxls ", "", "", "dto of alert digest data.     " + jsonInString);
			}

			ok = true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "creatingObjectForWritingUsingJxls", "", "", "Exception - ", e);
		}
		return ok;
	}

	/**
	 * Builds the drill-down URL from hostNameIpPort, the test run and the formatted start and end
	 * times, with favNameWithRelPath left empty; returns null if building it throws.
	 */
	public String createLinkForDrillDown() {
		String favLink = "";
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createLinkForDrillDown ", "", "", "method called.");
			}
			String firstAppliedTime = ExecutionDateTime.convertDateTimeStampToFormattedString(startDateTime, "MM/dd/yy HH:mm:ss", null);
			String secondAppliedTime = ExecutionDateTime.convertDateTimeStampToFormattedString(endDateTime, "MM/dd/yy HH:mm:ss", null);
			// The times are placed into the query string as formatted, for example "01/05/24
			// 10:00:00".
			favLink = hostNameIpPort + "/ProductUI?requestFrom=Alert&testRun=" + testRunNumber + "&favNameWithRelPath=" + "&startDateTime=" + firstAppliedTime + "&endDateTime=" + secondAppliedTime;
			Log.debugLogAlways(className, "createLinkForDrillDown", "", "", "ipPort = " + hostNameIpPort + "  favLink=   " + favLink);
		} catch (Exception e) {
			Log.stackTraceLog(className, "createLinkForDrillDown", "", "", "Exception - ", e);
			return null;
		}
		return favLink;
	}

	/**
	 * Writes the Excel report to <report dir>/<reportName>.<template extension> from the template,
	 * so a ".xlsx" template yields a ".xlsx" report.
	 */
	public boolean writeDataInXLSfile() {
		boolean ok = false;
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "writeDataInXLSfile ", "", "", "method called.");
			}

			if (alertDigestReportNameDir == null) {
				Log.errorLog(className, "writeDataInXLSfile", "", "", "report directory is not available.");
				return ok;
			}
			String templateDirPath = Config.getWorkPath() + "/webapps/templates/alertDigestTemplates";
			String templateFilePath = templateDirPath + "/" + templateName;
			String reportGeneratedPath = alertDigestReportNameDir + "/" + reportName + "." + templateExtension;
			// Both paths are checked on canonical form: the template must lie under the template
			// folder and the output under the report folder.
			if (!isInsideDir(new File(templateDirPath), new File(templateFilePath)) || !isInsideDir(new File(alertDigestReportNameDir), new File(reportGeneratedPath))) {
				Log.errorLog(className, "writeDataInXLSfile", "", "", "template or report file is outside its directory, templateName = " + templateName + ", reportName = " + reportName);
				return ok;
			}
			try (InputStream template = new FileInputStream(templateFilePath); OutputStream output = new FileOutputStream(reportGeneratedPath)) {
				Context context = PoiTransformer.createInitialContext();
				// The template's expressions read the data through the name
				// "alertDigestReportDTO", so renaming this key breaks every template.
				context.putVar("alertDigestReportDTO", alertDigestReportDTO);
				JxlsHelper.getInstance().setUseFastFormulaProcessor(false).processTemplate(template, output, context);
			}

			// reopen the generated file and write it back through a workbook of its own format.
			Workbook wb;
			// The first stream pair is closed by then, so the finished file can be read back whole
			// before it is overwritten.
			try (FileInputStream fis = new FileInputStream(new File(reportGeneratedPath))) {
				wb = WorkbookFactory.create(fis);
			}
			try (OutputStream output = new FileOutputStream(reportGeneratedPath)) {
				wb.write(output);
				output.flush();
			}
			ok = true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "writeDataInXLSfile", "", "", "Exception - ", e);
		}

		return ok;
	}

	/**
	 * Turns the sorted tables into a list of string lists for the PDF or Word writer, with "#@"
	 * separating cells inside each string.
	 */
	public boolean generateAlertDigestReportInPDFndWORD() {
		boolean ok = false;
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "generateAlertDigestReportInPDFndWORD ", "", "", "method called.");
			}

			if (alertDigestReportNameDir == null) {
				Log.errorLog(className, "generateAlertDigestReportInPDFndWORD", "", "", "report directory is not available.");
				return ok;
			}

			List<AlertDigestOneTableDTO> generateAlertDigestReportInPDFndWORD = alertDigestReportDTO.getAlertDigestGroupingDTO();

			List<AlertsGroupingDTOForAlerDigestRpt.TableRowsValues> alertGroupingTables = null;
			ArrayList<ArrayList<String>> alertDigestDebugReport = new ArrayList<ArrayList<String>>();
			ArrayList<String> headers = new ArrayList<>();

			// Entry 0 holds three lines of two label and value pairs each, for example "Report
			// Name:- #@R1#@ #@Overall Alert Count:- #@12".
			headers.add(0, "Report Name:- " + "#@" + alertDigestReportDTO.getReportName() + "#@" + " #@Overall Alert Count:- " + "#@" + alertDigestReportDTO.getAlertCount());
			headers.add(1, "Group By:- " + "#@" + alertDigestReportDTO.getGroupingSource() + "#@" + " #@Preset Name:- " + "#@" + alertDigestReportDTO.getPresetName());
			headers.add(2, "Applied Time:- " + "#@" + alertDigestReportDTO.getAppliedTime() + "#@" + " #@Test Run Number:- " + "#@" + alertDigestReportDTO.getTestRunNumber());
			alertDigestDebugReport.add(0, headers);

			// Each table adds two entries at positions j and j+1, a title line pair and then its
			// content, so tables land at 1 and 2, 3 and 4, and so on.
			int j = 1;
			if (generateAlertDigestReportInPDFndWORD != null && generateAlertDigestReportInPDFndWORD.size() > 0) {
				for (int i = 0; i < generateAlertDigestReportInPDFndWORD.size(); i++) {
					ArrayList<String> headerContent = new ArrayList<>();
					ArrayList<String> headerValues = new ArrayList<>();
					AlertDigestOneTableDTO alertDigestOneTableDTO = generateAlertDigestReportInPDFndWORD.get(i);
					alertGroupingTables = alertDigestOneTableDTO.getAlertGroupingTables();
					headerValues.add(0, alertDigestReportDTO.getGroupingSource() + " :- " + "#@" + alertDigestOneTableDTO.getTableHeaderValue());
					headerValues.add(1, "Count :- " + "#@" + alertDigestOneTableDTO.getAlertCount());
					alertDigestDebugReport.add(j, headerValues);
					j = j + 1;
					// The content's first string is the column title followed by each template
					// severity header, for example "Vector Name#@Critical#@Major".
					String headerCretiria = alertDigestOneTableDTO.getTableHeader();
					for (int ss = 0; ss < severityHeadersTextInTemplate.size(); ss++) {
						headerCretiria = headerCretiria + "#@" + severityHeadersTextInTemplate.get(ss);
					}

					headerContent.add(0, headerCretiria);

					for (int k = 0; k < alertGroupingTables.size(); k++) {

						TableRowsValues tableRowsValues = alertGroupingTables.get(k);
						String rows = tableRowsValues.getCloumnValue();
						// One value per header, in template order, classified by the same words
						// used when the template headers are read. The empty entry after the last
						// comma of the joined headers gets no value.
						for (int ss = 0; ss < severityHeadersTextInTemplate.size(); ss++) {
							String sevHeader = severityHeadersTextInTemplate.get(ss);
							if (sevHeader.contains("critical") || sevHeader.contains("Critical"))
								rows = rows + "#@" + tableRowsValues.getCritical();
							else if (sevHeader.contains("major") || sevHeader.contains("Major"))
								rows = rows + "#@" + tableRowsValues.getMajor();
							else if (sevHeader.contains("minor") || sevHeader.contains("Minor"))
								rows = rows + "#@" + tableRowsValues.getMinor();
							else if (sevHeader.contains("normal") || sevHeader.contains("Normal"))
								rows = rows + "#@" + tableRowsValues.getNormal();
						}

						headerContent.add(k + 1, rows);
					}
					alertDigestDebugReport.add(j, headerContent);
					j = j + 1;
				}
			}

			// Only the PDF and Word view types write anything; any other value leaves the result
			// false.
			if (reportViewRtpe == ReportUtils.ALERT_DIGEST_PDF_REPORT)
				ok = PDF.alertDigestReportDownload(alertDigestDebugReport, alertDigestReportNameDir, reportName, alertDigestReportDTO.getDrillDownLink());
			if (reportViewRtpe == ReportUtils.ALERT_DIGEST_WORD_REPORT)
				ok = WordDoc.alertDigestReportDownload(alertDigestDebugReport, alertDigestReportNameDir, reportName, alertDigestReportDTO.getDrillDownLink());
		} catch (Exception e) {
			Log.stackTraceLog(className, "generateAlertDigestReportInPDFndWORD", "", "", "Exception - ", e);
		}
		return ok;
	}

	/**
	 * Maps a severity name, ignoring case, to its order code; any other text gives -1, which ranks
	 * below every known severity.
	 */
	public static byte getAlertSeverityByte(String severity) {
		byte severityId = (byte) -1;
		if (severity.equalsIgnoreCase("Normal")) // critical > major > minor > normal
			severityId = (byte) 0;
		else if (severity.equalsIgnoreCase("Minor"))
			severityId = (byte) 1;
		else if (severity.equalsIgnoreCase("Major"))
			severityId = (byte) 2;
		else if (severity.equalsIgnoreCase("Critical"))
			severityId = (byte) 3;
		return severityId;
	}

	/**
	 * Compares canonical paths, which resolve ".." parts and links; the separator is appended to
	 * the base so that a sibling such as "alertDigestReportsOld" does not pass as inside
	 * "alertDigestReports", and the base folder itself is not counted as inside.
	 */
	private static boolean isInsideDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	public static void main(String args[]) {
	}

}
