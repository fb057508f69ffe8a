/*
 * Reads per-run HAR and Lighthouse page records from the reporting database and turns them into
 * averages, per-file rows, report statistics, file lists and filter choices. Every query names its
 * tables by appending the test run number, such as pagetable_7 or PageRBUDetailRecord_7, and runs
 * through the shared DBConnection instance. The builders first work out which page indexes to
 * filter on, from a page name, an explicit index or the group and page in the location metadata.
 * They then append time, generator and other filters to one SQL string, and two private builders
 * hand open result sets to public mappers that walk them row by row. Where the request arrives as
 * a HarRequestDTO, epoch-millisecond times are cut to whole seconds and offset by the run's epoch
 * value before filtering, and caught failures are logged and turned into null, empty or partial
 * results, or a fallback string.
 */
package pac1.Bean.Har;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import pac1.Bean.HarPageDataInfo;
import pac1.Bean.HarPageDetailExcelInfo;
import pac1.Bean.HarPageSizeExcelInfo;
import pac1.Bean.JSONUtils;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.rptUtilsBean;

/**
 * Holds no per-request state: each method gets its run and filters as arguments or from a
 * HarRequestDTO and builds its SQL afresh, so calls do not depend on one another or on call order.
 */
public class HarFilesDataFromDB {
	/**
	 * Log verbosity read once from the module setting. Above 0 it logs queries and results, above
	 * 1 it adds page-index lookups and skipped dummy pages, and the full report query is logged
	 * only above 2.
	 */
	private int debugLevel = ModuleDebugLevel.harReportLogs;
	private final String className = HarFilesDataFromDB.class.getSimpleName();
	/**
	 * Formats byte totals with at most two decimals and no trailing zeros, so 1234.5 stays
	 * "1234.5" and 1000.0 becomes "1000". It is used only for the page-size byte strings in the
	 * report method.
	 */
	private DecimalFormat df3 = new DecimalFormat("#.##");
	/**
	 * Placeholder the report method writes into HarPageDataInfo fields whose aggregate came back
	 * as SQL NULL; the list methods write "-1" in the same situation.
	 */
	private final String NODATA = "0.000";

	/**
	 * Tells whether the per-run record table exists by looking its name up in
	 * INFORMATION_SCHEMA.TABLES: pagerbudetailrecord_<testRun> for HAR data, or
	 * rbulighthouserecord_<testRun> when isLH is true. It returns true as soon as one matching row
	 * exists, and false when the query gives no rows, returns null or fails on next().
	 */
	public boolean isHarfileDataInDB(int testRun, boolean isLH) {
		DBConnection dbConn = DBConnection.getInstance();
		String strTableName = "pagerbudetailrecord_" + testRun;
		if (isLH) {
			strTableName = "rbulighthouserecord_" + testRun;
		}
		// The name is compared as an exact string literal, so this lowercase spelling has to match
		// how the table name is stored in the catalog. testRun is an int, so only digits are added
		// to the literal.
		String strQuery = "SELECT TABLES.TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME='" + strTableName
				+ "';";
		if (debugLevel > 0)
			Log.debugLog(className, "isHarfileDataInDB", "", "", "Test Run = " + testRun);
		if (debugLevel > 1)
			Log.debugLog(className, "isHarfileDataInDB", "", "", "Query For Exist Table = " + strQuery);
		boolean res = false;
		ResultSet result = dbConn.getResultSet(strQuery);
		// A null result set means the query could not be run; res then stays false rather than
		// throwing.
		if (result != null) {
			try {
				res = result.next();
			} catch (SQLException e) {
				Log.errorLog(className, "isHarfileDataInDB", "", "", "Method called. Exception" + e);
				Log.stackTraceLog(className, "isHarfileDataInDB", "", "", "Method called. Exception", e);
			}
		}
		if (debugLevel > 0)
			Log.debugLog(className, "isHarfileDataInDB", "", "", "TableName (" + strTableName + ") is exists = " + res);
		return res;
	}

	/**
	 * Builds and runs the Lighthouse average query for the filters carried in dto, and returns the
	 * open result set or null if parsing or querying throws. Page indexes are resolved first. Then
	 * one aggregate subquery over rbulighthouserecord_<testRun> is grouped per page, host and
	 * group, and joined back to the page and host tables for their names.
	 */
	private ResultSet getResultSetForLHAvgData(HarRequestDTO dto) {
		ResultSet result = null;

		try {
			// Every numeric parameter that is absent becomes -1, which later code reads as no
			// filter. A present but non-numeric value throws NumberFormatException, and the whole
			// method then returns null through the outer catch.
			int testRun = dto.getParameter("testRun") == null ? -1 : Integer.parseInt(dto.getParameter("testRun"));
			int pageIndex = dto.getParameter("pageIndex") == null ? -1 : Integer.parseInt(dto.getParameter("pageIndex"));
			long startTime = dto.getParameter("startTime") == null ? -1 : Long.parseLong(dto.getParameter("startTime"));
			long endTime = dto.getParameter("endTime") == null ? -1 : Long.parseLong(dto.getParameter("endTime"));
			String pageName = dto.getParameter("pageName") == null ? "" : dto.getParameter("pageName");

			String vectorName = dto.getParameter("vectorName") == null ? "" : dto.getParameter("vectorName");
			String hmMetaData = dto.getParameter("hmMetaData") == null ? "" : dto.getParameter("hmMetaData");

			// Collects the page indexes to filter on. It stays empty when no page name, index or
			// location page is given, which drops the page condition from the query.
			ArrayList<Integer> pageIndexs = new ArrayList<Integer>();
			String pageTableName = "pagetable_" + testRun;
			String hostTableName = "hosttable_" + testRun;
			String lightHouseRecordTable = "rbulighthouserecord_" + testRun;
			String generatorTable = "GeneratorTable_" + testRun;
			String runprofileTable = "runprofile_" + testRun;
			try {
				// Convert epoch millis to seconds relative to the test run start
				if (startTime != -1 && endTime != -1) {
					// Worked example: startTime 5,000,500 ms with an epoch value of 4,000 gives
					// 5,000,500 / 1000 - 4,000 = 1,000, and the integer division drops the
					// trailing 500 ms. If the epoch value is 0 or negative, the times stay in
					// milliseconds and are compared as they are.
					long cavTimeStamp = rptUtilsBean.getCavEpochTime(testRun);
					if (cavTimeStamp > 0) {
						startTime = (startTime / 1000) - cavTimeStamp;
						endTime = (endTime / 1000) - cavTimeStamp;
					} else {
						Log.errorLog(className, "haravgdetail", "", "",
								"Invalid Epoch Time found CavEpochTime = " + cavTimeStamp);
					}
				}
			} catch (Exception e) {
				Log.stackTraceLog(className, "getResultSetForLHAvgData", "", "",
						"Exception in getting the start time and end Time is = ", e);
				// A failure while converting turns off the time filter for this query instead of
				// aborting it, because both times go back to -1.
				startTime = -1;
				endTime = -1;
			}
			HarPageLocationInfo harPageLocationInfo = new HarPageLocationInfo(vectorName, hmMetaData);
			DBConnection dbConn = DBConnection.getInstance();
			if (debugLevel > 1)
				Log.debugLog(className, "getResultSetForLHAvgData", "", "", harPageLocationInfo.toString());
			// The location metadata wins over the request's own page parameters. Only when it
			// names neither a group nor a page are pageName and then pageIndex consulted, in that
			// order, so pageIndex is ignored whenever pageName is non-empty.
			if (harPageLocationInfo.getGroupName().equals("") && harPageLocationInfo.getPageName().equals("")) {
				if (!pageName.equals("")) {
					// A page name may match several rows, and every matching PageIndex is
					// collected into the list. The name is escaped before it is quoted.
					String strQuery = "SELECT PageIndex from " + pageTableName + " where pageName='" + escapeSqlLiteral(pageName) + "'";
					if (debugLevel > 1)
						Log.debugLog(className, "getResultSetForLHAvgData", "", "", "Query of " + pageTableName
								+ " for get pageIndex of PageName( " + pageName + ") " + strQuery);
					// Only SQLException is caught here. A null result set would throw past this
					// block into the outer catch and make the method return null.
					ResultSet result1 = dbConn.getResultSet(strQuery);
					try {
						while (result1.next()) {
							pageIndexs.add(result1.getInt("PageIndex"));
						}
					} catch (SQLException e) {
						Log.stackTraceLog(className, "getResultSetForLHAvgData", "", "", "Method called. Exception", e);
					}
				} else if (pageIndex != -1) {
					if (debugLevel > 1)
						Log.debugLog(className, "getResultSetForLHAvgData", "", "",
								"Get pageIndex from average report. Page Index is " + pageIndex);
					pageIndexs.add(pageIndex);
				}
			} else {
				String groupName = harPageLocationInfo.getGroupName();
				String pageName1 = harPageLocationInfo.getPageName();

				// Restricts the page name to sessions whose profile belongs to the requested
				// group. The inner select picks sessionprofileindex values from
				// runprofile_<testRun>, and only pagetable rows whose sessionindex is among them
				// are returned; both names are escaped before quoting.
				String strQuery = new StringBuilder().append("SELECT \n").append("  pageindex \n").append("FROM \n")
						.append("  ").append(pageTableName).append(", \n").append("  (SELECT sessionprofileindex FROM ")
						.append(runprofileTable).append(" WHERE groupname = '").append(escapeSqlLiteral(groupName)).append("') inq \n")
						.append("WHERE \n")
						.append("  ").append(pageTableName).append(".pagename = '").append(escapeSqlLiteral(pageName1)).append("' \n")
						.append("  AND ").append(pageTableName).append(".sessionindex = inq.sessionprofileindex")
						.toString();

				if (debugLevel > 1)
					Log.debugLog(className, "getResultSetForLHAvgData", "", "", "Query for pageindex for groupname: "
							+ groupName + ", pagename: " + pageName1 + " = " + strQuery);

				ResultSet result1 = dbConn.getResultSet(strQuery);
				try {
					while (result1.next()) {
						pageIndexs.add(result1.getInt("PageIndex"));
					}
				} catch (SQLException e) {
					Log.stackTraceLog(className, "getResultSetForLHAvgData", "", "", "Method called. Exception", e);
				}
			}
			if (debugLevel > 1)
				Log.debugLog(className, "getResultSetForLHAvgData", "", "",
						"Getting har page detail data of pageIndex(s) = " + pageIndexs);

			// The aggregate query is built in three parts: the subquery's select list and FROM,
			// then a WHERE tail that depends on which filters are set, then the GROUP BY and the
			// outer join to page and host names.
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("SELECT\n");
			sBuilder.append("  "+pageTableName+".PageIndex,\n");
			sBuilder.append("  PageName,\n");
			sBuilder.append("  HostName,\n");
			sBuilder.append("  inq.*\n");
			sBuilder.append("FROM\n");
			sBuilder.append("  "+pageTableName+",\n");
			sBuilder.append("  "+hostTableName+",\n");
			sBuilder.append("  (\n");
			sBuilder.append("  SELECT \n");
			sBuilder.append("    PageIndex, \n");
			sBuilder.append("    HostId, \n");
			sBuilder.append("    groupname, \n");
			sBuilder.append("    count(*) as sessioncount,\n");
			sBuilder.append("\n");
			// Values of -1 or less are turned into NULL so they are left out of avg, MAX and MIN.
			// For example, scores 80, -1 and 90 average to 85, not 56.33. A page whose every run
			// has -1 gets NULL, which the mapper reports as "-1".
			sBuilder.append("    avg(CASE WHEN PerformanceScore > -1 THEN PerformanceScore ELSE NULL END) as PerformanceScore_avg,\n");
			sBuilder.append("    avg(CASE WHEN PWAScore > -1 THEN PWAScore ELSE NULL END) as PWAScore_avg,\n");
			sBuilder.append("    avg(CASE WHEN AccessibilityScore > -1 THEN AccessibilityScore ELSE NULL END) as AccessibilityScore_avg,\n");
			sBuilder.append("    avg(CASE WHEN BestPracticeScore > -1 THEN BestPracticeScore ELSE NULL END) as BestPracticeScore_avg,\n");
			sBuilder.append("    avg(CASE WHEN SEOScore > -1 THEN SEOScore ELSE NULL END) as SEOScore_avg,\n");
			sBuilder.append("    avg(CASE WHEN FirstContentfulPaint > -1 THEN FirstContentfulPaint ELSE NULL END) as FirstContentfulPaint_avg,\n");
			sBuilder.append("    avg(CASE WHEN FirstMeaningfulPaint > -1 THEN FirstMeaningfulPaint ELSE NULL END) as FirstMeaningfulPaint_avg,\n");
			sBuilder.append("    avg(CASE WHEN FirstCPUIdle > -1 THEN FirstCPUIdle ELSE NULL END) as FirstCPUIdle_avg,\n");
			sBuilder.append("    avg(CASE WHEN InputLatency > -1 THEN InputLatency ELSE NULL END) as InputLatency_avg,\n");
			sBuilder.append("    avg(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) as SpeedIndex_avg,\n");
			sBuilder.append("    avg(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as TimeToInteract_avg,\n");
			sBuilder.append("\n");
			sBuilder.append("    MAX(CASE WHEN PerformanceScore > -1 THEN PerformanceScore ELSE NULL END) as PerformanceScore_max,\n");
			sBuilder.append("    MAX(CASE WHEN PWAScore > -1 THEN PWAScore ELSE NULL END) as PWAScore_max,\n");
			sBuilder.append("    MAX(CASE WHEN AccessibilityScore > -1 THEN AccessibilityScore ELSE NULL END) as AccessibilityScore_max,\n");
			sBuilder.append("    MAX(CASE WHEN BestPracticeScore > -1 THEN BestPracticeScore ELSE NULL END) as BestPracticeScore_max,\n");
			sBuilder.append("    MAX(CASE WHEN SEOScore > -1 THEN SEOScore ELSE NULL END) as SEOScore_max,\n");
			sBuilder.append("    MAX(CASE WHEN FirstContentfulPaint > -1 THEN FirstContentfulPaint ELSE NULL END) as FirstContentfulPaint_max,\n");
			sBuilder.append("    MAX(CASE WHEN FirstMeaningfulPaint > -1 THEN FirstMeaningfulPaint ELSE NULL END) as FirstMeaningfulPaint_max,\n");
			sBuilder.append("    MAX(CASE WHEN FirstCPUIdle > -1 THEN FirstCPUIdle ELSE NULL END) as FirstCPUIdle_max,\n");
			sBuilder.append("    MAX(CASE WHEN InputLatency > -1 THEN InputLatency ELSE NULL END) as InputLatency_max,\n");
			sBuilder.append("\n");
			sBuilder.append("    MIN(CASE WHEN PerformanceScore > -1 THEN PerformanceScore ELSE NULL END) as PerformanceScore_min,\n");
			sBuilder.append("    MIN(CASE WHEN PWAScore > -1 THEN PWAScore ELSE NULL END) as PWAScore_min,\n");
			sBuilder.append("    MIN(CASE WHEN AccessibilityScore > -1 THEN AccessibilityScore ELSE NULL END) as AccessibilityScore_min,\n");
			sBuilder.append("    MIN(CASE WHEN BestPracticeScore > -1 THEN BestPracticeScore ELSE NULL END) as BestPracticeScore_min,\n");
			sBuilder.append("    MIN(CASE WHEN SEOScore > -1 THEN SEOScore ELSE NULL END) as SEOScore_min,\n");
			sBuilder.append("    MIN(CASE WHEN FirstContentfulPaint > -1 THEN FirstContentfulPaint ELSE NULL END) as FirstContentfulPaint_min,\n");
			sBuilder.append("    MIN(CASE WHEN FirstMeaningfulPaint > -1 THEN FirstMeaningfulPaint ELSE NULL END) as FirstMeaningfulPaint_min,\n");
			sBuilder.append("    MIN(CASE WHEN FirstCPUIdle > -1 THEN FirstCPUIdle ELSE NULL END) as FirstCPUIdle_min,\n");
			sBuilder.append("    MIN(CASE WHEN InputLatency > -1 THEN InputLatency ELSE NULL END) as InputLatency_min,\n");
			// Earliest file time in each group, used only to order the outer result
			// chronologically.
			sBuilder.append("    MIN(lhfiledatetime) as lhfiledatetime_min");
			sBuilder.append("\n");
			sBuilder.append("  FROM\n");
			sBuilder.append("    "+lightHouseRecordTable+"\n");
			// With a generator join a WHERE must exist so the generator conditions appended below
			// can start with AND. WHERE 1=1 is added only when neither the time branch nor the
			// page branch below will write one; for example, a time range with no page indexes
			// skips this, and the second branch opens the WHERE instead.
			if (harPageLocationInfo.isGeneratorExist()) {
				sBuilder.append(",    "+generatorTable+"\n");
				if ((startTime == -1 || endTime == -1) && pageIndexs.size() == 0) {
					sBuilder.append("WHERE 1=1\n");
				}
			}
			// Exactly one of three tails is chosen: time range plus page list, time range alone,
			// or page list alone. Both times must be set for the range to apply, so a lone
			// startTime is ignored.
			if (startTime != -1 && (endTime != -1) && pageIndexs.size() > 0) {
				sBuilder.append("WHERE\n");
				sBuilder.append("  "+lightHouseRecordTable+".LHFileDateTime >= "+startTime+"\n");
				sBuilder.append("  AND "+lightHouseRecordTable+".LHFileDateTime <= "+endTime+"\n");
				sBuilder.append("  AND "+lightHouseRecordTable+".pageIndex in \n");
				sBuilder.append("(");
				String pageIndexStr = "";
				// Joins the indexes with commas, so [3, 7, 12] becomes 3,7,12 inside the IN list.
				// The list is non-empty in this branch, so an empty IN () is never written.
				for (int i = 0; i < pageIndexs.size(); i++) {
					if (i == pageIndexs.size() - 1) {
						pageIndexStr = pageIndexStr + pageIndexs.get(i);
					} else {
						pageIndexStr = pageIndexStr + pageIndexs.get(i) + ",";
					}
				}
				sBuilder.append(pageIndexStr + ")\n");
			} else if (startTime != -1 && (endTime != -1)) {
				sBuilder.append("WHERE\n");
				sBuilder.append("  "+lightHouseRecordTable+".LHFileDateTime >= "+startTime+"\n");
				sBuilder.append("  AND "+lightHouseRecordTable+".LHFileDateTime <= "+endTime+"\n");
			} else if (pageIndexs.size() > 0) {
				sBuilder.append("WHERE\n");
				sBuilder.append(" pageIndex in \n");
				sBuilder.append("(");
				String pageIndexStr = "";
				for (int i = 0; i < pageIndexs.size(); i++) {
					if (i == pageIndexs.size() - 1) {
						pageIndexStr = pageIndexStr + pageIndexs.get(i);
					} else {
						pageIndexStr = pageIndexStr + pageIndexs.get(i) + ",";
					}
				}
				sBuilder.append(pageIndexStr + ")\n");
			}

			// A generator name other than Overall, compared in any case, filters rows to that
			// generator. With Overall only the join condition is added, which keeps rows from
			// every generator that has an entry in GeneratorTable.
			if (harPageLocationInfo.isGeneratorExist()
					&& !harPageLocationInfo.getGeneratorName().equalsIgnoreCase("Overall")) {
				sBuilder.append("    AND "+generatorTable+".generatorname = '"
						+ escapeSqlLiteral(harPageLocationInfo.getGeneratorName()) + "'\n");
				sBuilder.append("    AND "+generatorTable+".generatorid = "+lightHouseRecordTable+".generatorid \n");
			} else if (harPageLocationInfo.isGeneratorExist()) {
				sBuilder.append("    AND "+generatorTable+".generatorid = "+lightHouseRecordTable+".generatorid \n");
			}
			// Grouping by PageIndex, HostId and groupname yields one average row per page, host
			// and group. sessioncount is the number of records in that group.
			sBuilder.append("  GROUP BY \n");
			sBuilder.append("    PageIndex, \n");
			sBuilder.append("    HostId,\n");
			sBuilder.append("groupname\n");
			sBuilder.append("  ) as inq\n");
			// The outer join replaces ids with PageName and HostName; a group whose HostId or
			// PageIndex has no row in those tables drops out.
			sBuilder.append("WHERE\n");
			sBuilder.append("  inq.HostId = "+hostTableName+".HostIndex\n");
			sBuilder.append("  AND inq.PageIndex = "+pageTableName+".PageIndex\n");
			sBuilder.append("Order By \n");
			sBuilder.append("  inq.lhfiledatetime_min,\n");
			sBuilder.append("  "+pageTableName+".PageIndex;");

			if (debugLevel > 0)
				Log.debugLog(className, "getResultSetForLHAvgData", "", "", "Har Files Average Query = " + sBuilder);
			// The result set is returned open to the caller, which reads it row by row. On any
			// exception above, result stays null.
			result = dbConn.getResultSet(sBuilder.toString());
		} catch (Exception e) {
			Log.stackTraceLog(className, "getResultSetForLHAvgData", "", "", "Exception is = ", e);
		}
		return result;
	}
	
	/**
	 * Turns each Lighthouse average row into a HarPageDataInfo in query order, skipping dummy
	 * pages. If the query failed and returned null, the first next() throws, the catch logs it and
	 * an empty list comes back; a failure part way through returns the rows read so far.
	 */
	public ArrayList<HarPageDataInfo> getLightHouseAvgData(HarRequestDTO dto) {
		ArrayList<HarPageDataInfo> list = new ArrayList<HarPageDataInfo>();
		try {
			ResultSet resultSet = getResultSetForLHAvgData(dto);
			while (resultSet.next()) {
				HarPageDataInfo pageDataInfo = new HarPageDataInfo();
				pageDataInfo.setPageIndex(resultSet.getInt("pageIndex"));

				String excludingPageName = resultSet.getString("pagename");
				// The match is case-sensitive on two spellings only, so names containing dummy or
				// Dummy are dropped while DUMMY is kept.
				if (excludingPageName.contains("dummy") || excludingPageName.contains("Dummy")) {
					if (debugLevel > 1)
						Log.debugLog(className, "getLightHouseAvgData", "", "",
								"Excluding page name is " + excludingPageName);
					continue;
				}

				pageDataInfo.setStrPageName(excludingPageName);
				pageDataInfo.setStrHostName(resultSet.getString("hostname"));

				// Stored as text, so a count of 12 becomes "12".
				pageDataInfo.setStrSessionCount(resultSet.getInt("sessioncount") + "");
				
				// getFloat returns 0 for a NULL aggregate, so after each read wasNull() is checked
				// and the formatted 0 is replaced by "-1". Each check must come straight after its
				// own getter, since wasNull reports only the last column read. Scores keep no
				// decimals.
				pageDataInfo.setStrAvgPerfScore(rptUtilsBean.convertTodecimal(resultSet.getFloat("PerformanceScore_avg"), 0));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgPerfScore("-1");
				}
				
				pageDataInfo.setStrAvgPwaScrore(rptUtilsBean.convertTodecimal(resultSet.getFloat("PWAScore_avg"), 0));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgPwaScrore("-1");
				}
				
				pageDataInfo.setStrAvgAccessScore(rptUtilsBean.convertTodecimal(resultSet.getFloat("AccessibilityScore_avg"), 0));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgAccessScore("-1");
				}
				
				pageDataInfo.setStrAvgBestPracScore(rptUtilsBean.convertTodecimal(resultSet.getFloat("BestPracticeScore_avg"), 0));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgBestPracScore("-1");
				}
				
				pageDataInfo.setStrAvgSeoScore(rptUtilsBean.convertTodecimal(resultSet.getFloat("SEOScore_avg"), 0));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgSeoScore("-1");
				}
				
				// Paint, idle and latency timings are stored in milliseconds and shown in seconds
				// with three decimals, so an average of 2500 becomes 2.5 to three places. These
				// four are read with getInt, so the average is taken as an int before the
				// division.
				pageDataInfo.setStrAvgFrstCPaint(rptUtilsBean.convertTodecimal((resultSet.getInt("FirstContentfulPaint_avg") / 1000.0), 3));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgFrstCPaint("-1");
				}
				
				pageDataInfo.setStrAvgFrstMpaint(rptUtilsBean.convertTodecimal((resultSet.getInt("FirstMeaningfulPaint_avg") / 1000.0), 3));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgFrstMpaint("-1");
				}
				
				pageDataInfo.setStrAvgFrstCpuIdle(rptUtilsBean.convertTodecimal((resultSet.getInt("FirstCPUIdle_avg") / 1000.0), 3));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgFrstCpuIdle("-1");
				}
				
				pageDataInfo.setStrAvgIptLtncy(rptUtilsBean.convertTodecimal((resultSet.getInt("InputLatency_avg") / 1000.0), 3));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAvgIptLtncy("-1");
				}
				
				// Speed index is formatted as read, with three decimals and without the division
				// by 1000, while time to interact below is divided.
				pageDataInfo.setAverageSpeedIndex(rptUtilsBean.convertTodecimal(resultSet.getFloat("SpeedIndex_avg"), 3));
				if (resultSet.wasNull()) {
					pageDataInfo.setAverageSpeedIndex("-1");
				}
				
				pageDataInfo.setStrAverageTimeToInteract(rptUtilsBean.convertTodecimal((resultSet.getFloat("TimeToInteract_avg") / 1000.0F),3));
				if (resultSet.wasNull()) {
					pageDataInfo.setStrAverageTimeToInteract("-1");
				}
				// Falls back to the host name as the environment name when the page info's env
				// name is NA.
				if (pageDataInfo.getEnvName().equals("NA")) {
					pageDataInfo.setEnvName(resultSet.getString("hostname"));
				}
				pageDataInfo.setGroupName(resultSet.getString("groupName"));
				list.add(pageDataInfo);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLightHouseAvgData", "", "", "Method called. Exception", e);
		}
		return list;
	}

	/**
	 * Same flow as the Lighthouse average path, but for HAR records in
	 * PageRBUDetailRecord_<testRun>, taking plain arguments instead of a DTO and mapping the rows
	 * itself. Times are used as given, with no epoch conversion. Page indexes are resolved first,
	 * then the aggregate query is built, and each non-dummy row becomes a HarPageDataInfo; the
	 * method returns null if the main query or the mapping throws.
	 */
	public ArrayList<HarPageDataInfo> getHarFilesAvgData(int testRun, long startTime, long endTime, String pageName,
			int pageIndex, String vectorName, String hmMetaData) {
		DBConnection dbConn = DBConnection.getInstance();
		ArrayList<Integer> pageIndexs = new ArrayList<Integer>();
		String strQuery;
		String pageTableName = "pagetable_" + testRun;
		String hostTableName = "hosttable_" + testRun;
		String harFileTable = "PageRBUDetailRecord_" + testRun;
		String generatorTable = "GeneratorTable_" + testRun;
		String runprofileTable = "runprofile_" + testRun;
		HarPageLocationInfo harPageLocationInfo = new HarPageLocationInfo(vectorName, hmMetaData);

		if (debugLevel > 1)
			Log.debugLog(className, "getHarFilesAvgData", "", "", harPageLocationInfo.toString());

		ResultSet result;
		// The location metadata takes precedence: pageName and then pageIndex are used only when
		// it gives neither a group nor a page.
		if (harPageLocationInfo.getGroupName().equals("") && harPageLocationInfo.getPageName().equals("")) {
			if (!pageName.equals("")) {
				strQuery = "SELECT PageIndex from " + pageTableName + " where pageName='" + escapeSqlLiteral(pageName) + "'";
				if (debugLevel > 1)
					Log.debugLog(className, "getHarFilesAvgData", "", "", "Query of " + pageTableName
							+ " for get pageIndex of PageName( " + pageName + ") " + strQuery);
				result = dbConn.getResultSet(strQuery);
				try {
					while (result.next()) {
						pageIndexs.add(result.getInt("PageIndex"));
					}
				} catch (SQLException e) {
					Log.errorLog(className, "getHarFilesAvgData", "", "", "Method called. Exception" + e);
					Log.stackTraceLog(className, "getHarFilesAvgData", "", "", "Method called. Exception", e);
				}
			} else if (pageIndex != -1) {
				if (debugLevel > 1)
					Log.debugLog(className, "getHarFilesAvgData", "", "",
							"Get pageIndex from average report. Page Index is " + pageIndex);
				pageIndexs.add(pageIndex);
			}
		} else {
			String groupName = harPageLocationInfo.getGroupName();
			String pageNamePG = harPageLocationInfo.getPageName();
	
			// Same group-scoped lookup as in the Lighthouse builder: pages with this name whose
			// session profile belongs to the requested group.
			strQuery = new StringBuilder()
			.append("SELECT \n")
			.append("  pageindex \n")
			.append("FROM \n")
			.append("  ").append(pageTableName).append(", \n")
			.append("  (SELECT sessionprofileindex FROM ").append(runprofileTable).append(" WHERE groupname = '").append(escapeSqlLiteral(groupName)).append("') inq \n")
			.append("WHERE \n")
			.append("  ").append(pageTableName).append(".pagename = '").append(escapeSqlLiteral(pageNamePG)).append("' \n")
			.append("  AND ").append(pageTableName).append(".sessionindex = inq.sessionprofileindex")
			.toString();
	
			if (debugLevel > 1)
				Log.debugLog(className, "getHarFilesAvgData", "", "", "Query for pageindex for groupname: " + groupName
						+ ", pagename: " + pageNamePG + " = " + strQuery);
	
			result = dbConn.getResultSet(strQuery);
			try {
				while (result.next()) {
					pageIndexs.add(result.getInt("PageIndex"));
				}
			} catch (SQLException e) {
				Log.errorLog(className, "getHarFilesAvgData", "", "", "Method called. Exception" + e);
				Log.stackTraceLog(className, "getHarFilesAvgData", "", "", "Method called. Exception", e);
			}
		}

		if (debugLevel > 1)
			Log.debugLog(className, "getHarFilesAvgData", "", "",
					"Getting har page detail data of pageIndex(s) = " + pageIndexs);

		// Besides page, host and group, the subquery groups by screen size, so one page on one
		// host measured at two resolutions yields two rows. Request counts and byte totals are
		// averaged like the timings, and every metric leaves out values of -1 or less through the
		// CASE WHEN pattern.
		try {
			strQuery = new StringBuilder().append("SELECT\n").append("  ").append(pageTableName).append(".PageIndex,\n")
					.append("  PageName,\n").append("  HostName,\n").append("  inq.*\n").append("FROM\n")
					.append("  ").append(pageTableName).append(",\n").append("  ").append(hostTableName)
					.append(",\n").append("  (\n").append("  SELECT \n").append("    PageIndex, \n")
					.append("    HostId, \n")
					.append("    groupname, \n")
					.append("    screenwidth, \n")
					.append("    screenheight, \n")
					.append("    count(*) as sessioncount,\n").append("\n")
					.append("    avg(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as DomContentTime_avg,\n")
					.append("    avg(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as OnloadTime_avg,\n")
					.append("    avg(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as PageLoadTime_avg,\n")
					.append("    avg(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as TimeToInteract_avg,\n")
					.append("    avg(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as ServerCount,\n")
					.append("    avg(CASE WHEN ReqCountBeforeDomContent > -1 THEN ReqCountBeforeDomContent ELSE NULL END) as ReqCountBeforeDomContent_avg,\n")
					.append("    avg(CASE WHEN ReqCountBeforeOnLoad > -1 THEN ReqCountBeforeOnLoad ELSE NULL END) as ReqCountBeforeOnLoad_avg,\n")
					.append("    avg(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as BrowserCache,\n")
					.append("    avg(CASE WHEN BrowserCachedReqCountBeforeDomContent > -1 THEN BrowserCachedReqCountBeforeDomContent ELSE NULL END) as BrowserCachedReqCountBeforeDomContent_avg,\n")
					.append("    avg(CASE WHEN BrowserCacheReqCountBeforeOnLoad > -1 THEN BrowserCacheReqCountBeforeOnLoad ELSE NULL END) as BrowserCacheReqCountBeforeOnLoad_avg,\n")
					.append("    avg(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as StartRenderTime_avg,\n")
					.append("    avg(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as VisuallyCompleteTime_avg,\n")
					.append("    avg(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as BytesReceived_avg, \n")
					.append("    avg(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as BytesSent_avg,\n")
					.append("    avg(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) as SpeedIndex_avg,\n")
					.append("\n")
					.append("    MAX(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as DomContentTime_max,\n")
					.append("    MAX(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as OnloadTime_max,\n")
					.append("    MAX(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as PageLoadTime_max,\n")
					.append("    MAX(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as ServerCount_max,\n")
					.append("    MAX(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as ReqBrowserCacheCount_max,\n")
					.append("    MAX(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as BytesReceived_max,\n")
					.append("    MAX(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as BytesSent_max,\n")
					.append("    MAX(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as StartRenderTime_max,\n")
					.append("    MAX(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as VisuallyCompleteTime_max,\n")
					.append("\n")
					.append("    MIN(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as DomContentTime_min,\n")
					.append("    MIN(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as OnloadTime_min,\n")
					.append("    MIN(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as PageLoadTime_min,\n")
					.append("    MIN(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as ServerCount_min,\n")
					.append("    MIN(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as ReqBrowserCacheCount_min,\n")
					.append("    MIN(CASE WHEN BytesReceived > -1 THEN SpeedIndex ELSE NULL END) as BytesReceived_min,\n")
					.append("    MIN(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as BytesSent_min,\n")
					.append("    MIN(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as StartRenderTime_min,\n")
					.append("    MIN(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as VisuallyCompleteTime_min,\n")
					.append("    MIN(harfiledatetime) as harfiledatetime_min").append("\n").append("  FROM\n")
					.append("    ").append(harFileTable).append("\n").toString();
			
			// Appends the generator table to the FROM list. When no other WHERE will follow, it
			// also adds WHERE 1=1 so the generator conditions can be added with AND.
			if (harPageLocationInfo.isGeneratorExist()) {
				strQuery = strQuery + ",    " +generatorTable + "\n";
				if ((startTime == -1 || endTime == -1) && pageIndexs.size() == 0) {
					strQuery = strQuery + "WHERE 1=1\n";
				}
			}
			// Compares HarFileDateTime directly with startTime and endTime; both must be set for
			// the range to be used.
			if (startTime != -1 && (endTime != -1) && pageIndexs.size() > 0) {
					strQuery = new StringBuilder().append(strQuery)
					.append("WHERE\n")
					.append("  ").append(harFileTable).append(".HarFileDateTime >= ").append(startTime).append("\n")
					.append("  AND ").append(harFileTable).append(".HarFileDateTime <= ").append(endTime).append("\n")
					.append("  AND ").append(harFileTable).append(".pageIndex in \n")
					.append("(").toString();

				String pageIndexStr = "";
				for (int i = 0; i < pageIndexs.size(); i++) {
					if (i == pageIndexs.size() - 1)
						pageIndexStr = pageIndexStr + pageIndexs.get(i);
					else
						pageIndexStr = pageIndexStr + pageIndexs.get(i) + ",";
				}
				strQuery = strQuery + pageIndexStr + ")\n";
			} else if (startTime != -1 && (endTime != -1)) {
				strQuery = new StringBuilder().append(strQuery).append("WHERE\n")
						.append("  ").append(harFileTable).append(".HarFileDateTime >= ").append(startTime).append("\n")
						.append("  AND ").append(harFileTable).append(".HarFileDateTime <= ").append(endTime).append("\n").toString();
			} else if (pageIndexs.size() > 0) {
				String pageIndexStr = "";
				for (int i = 0; i < pageIndexs.size(); i++) {
					if (i == pageIndexs.size() - 1)
						pageIndexStr = pageIndexStr + pageIndexs.get(i);
					else
						pageIndexStr = pageIndexStr + pageIndexs.get(i) + ",";
				}
				// Page-only filter: with indexes 4 and 9 the tail reads WHERE pageIndex in (4,9).
				strQuery = strQuery + "WHERE" +"\n"+ " pageIndex in \n"+"(" + pageIndexStr + ")\n";
			}

			// Overall, compared without case, means all generators, so only the join is added. Any
			// other name adds a name condition as well.
			if (harPageLocationInfo.isGeneratorExist()
					&& !harPageLocationInfo.getGeneratorName().equalsIgnoreCase("Overall")) {
					strQuery = new StringBuilder().append(strQuery)
					.append("    AND ").append(generatorTable).append(".generatorname = '").append(escapeSqlLiteral(harPageLocationInfo.getGeneratorName()))
					.append("'").append("\n").append("    AND ").append(generatorTable).append(".generatorid = ").append(harFileTable)
					.append(".generatorid \n").toString();
			} else if (harPageLocationInfo.isGeneratorExist()) {
				strQuery = strQuery + "    AND " + generatorTable + ".generatorid = " + harFileTable + ".generatorid \n";
			}
			
			// GROUP BY must list every non-aggregate column of the subquery's select list, here
			// PageIndex, HostId, groupname and the two screen dimensions. A plain column added
			// above without being added here makes the query fail.
			strQuery = new StringBuilder().append(strQuery)
					.append("  GROUP BY ").append("\n")
					.append("    PageIndex, ").append("\n")
					.append("    HostId,").append("\n")
					.append("groupname,").append("\n")
					.append("    screenwidth,").append("\n")
					.append("    screenheight").append("\n")
					.append("  ) as inq").append("\n")
					.append("WHERE").append("\n")
					.append("  inq.HostId = ")
					.append(hostTableName).append(".HostIndex").append("\n")
					.append("  AND inq.PageIndex = ").append(pageTableName).append(".PageIndex").append("\n")
					.append("Order By ").append("\n")
					.append("  inq.harfiledatetime_min,").append("\n")
					.append("  ").append(pageTableName).append(".PageIndex;").toString();
			
			if (debugLevel > 0)
				Log.debugLog(className, "getHarFilesAvgData", "", "", "Har Files Average Query = " + strQuery);
			result = dbConn.getResultSet(strQuery);
			ArrayList<HarPageDataInfo> list = new ArrayList<HarPageDataInfo>();
			// Rows come back ordered by each group's earliest HAR file time and then page index,
			// and the list keeps that order.
			while (result.next()) {
				HarPageDataInfo pageDataInfo = new HarPageDataInfo();

				pageDataInfo.setPageIndex(result.getInt("pageIndex"));

				String excludingPageName = result.getString("pagename");
				if (excludingPageName.contains("dummy") || excludingPageName.contains("Dummy")) {
					if (debugLevel > 1)
						Log.debugLog(className, "getHarFilesAvgData", "", "",
								"Excluding page name is " + excludingPageName);
					continue;
				}

				pageDataInfo.setStrPageName(excludingPageName);
				pageDataInfo.setStrHostName(result.getString("hostname"));

				pageDataInfo.setStrSessionCount(result.getInt("sessioncount") + "");
				// Screen size is set only when both dimensions are positive. So 1366 and 768 give
				// "1366x768", while a zero or NULL dimension leaves the field untouched.
				int screenWidth = -1, screenHeight = -1;
				screenWidth = result.getInt("screenwidth");
				screenHeight = result.getInt("screenheight");
				if (screenWidth > 0 && screenHeight > 0) {
					pageDataInfo.setStrScreenSize(screenWidth + "x" + screenHeight);
				}
				// Each average is divided by 1000 and kept to three decimals, so 1534.0 becomes
				// 1.534. A NULL average, where every value was -1 or less, is marked "-1" right
				// after its own read.
				pageDataInfo.setStrAverageDOM(rptUtilsBean.convertTodecimal((result.getFloat("DomContentTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageDOM("-1");
				}
				pageDataInfo.setStrAverageOnload(rptUtilsBean.convertTodecimal((result.getFloat("OnloadTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageOnload("-1");
				}
				pageDataInfo.setStrAveragePageLoad(rptUtilsBean.convertTodecimal((result.getFloat("PageLoadTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAveragePageLoad("-1");
				}

				// Minimum and maximum times for DOM, onload, page load, start render and visually
				// complete are read with getInt before dividing, and each is followed by its own
				// NULL check.
				pageDataInfo.setMinDom(rptUtilsBean.convertTodecimal((result.getInt("DomContentTime_min") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMinDom("-1");
				}
				pageDataInfo.setMinOnload(rptUtilsBean.convertTodecimal((result.getInt("OnloadTime_min") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMinOnload("-1");
				}
				pageDataInfo.setMinPageLoad(rptUtilsBean.convertTodecimal((result.getInt("PageLoadTime_min") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMinPageLoad("-1");
				}
				pageDataInfo.setMinStartRender(rptUtilsBean.convertTodecimal((result.getInt("StartRenderTime_min") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMinStartRender("-1");
				}
				pageDataInfo.setMinEndRender(rptUtilsBean.convertTodecimal((result.getInt("VisuallyCompleteTime_min") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMinEndRender("-1");
				}

				pageDataInfo.setMaxDom(rptUtilsBean.convertTodecimal((result.getInt("DomContentTime_max") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMaxDom("-1");
				}
				pageDataInfo.setMaxOnload(rptUtilsBean.convertTodecimal((result.getInt("OnloadTime_max") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMaxOnload("-1");
				}
				pageDataInfo.setMaxPageLoad(rptUtilsBean.convertTodecimal((result.getInt("PageLoadTime_max") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMaxPageLoad("-1");
				}
				pageDataInfo.setMaxStartRender(rptUtilsBean.convertTodecimal((result.getInt("StartRenderTime_max") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMaxStartRender("-1");
				}
				pageDataInfo.setMaxEndRender(rptUtilsBean.convertTodecimal((result.getInt("VisuallyCompleteTime_max") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setMaxEndRender("-1");
				}

				// The overall server and browser-cache request averages use no decimals; the
				// counts before DOM content and before onload keep three.
				pageDataInfo.setStrAverageReq(rptUtilsBean.convertTodecimal(result.getFloat("ServerCount"), 0));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageReq("-1");
				}
				
				pageDataInfo.setStrAverageReqDomContent(rptUtilsBean.convertTodecimal(result.getFloat("ReqCountBeforeDomContent_avg"), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageReqDomContent("-1");
				}
				
				pageDataInfo.setStrAverageReqOnLoad(rptUtilsBean.convertTodecimal(result.getFloat("ReqCountBeforeOnLoad_avg"), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageReqOnLoad("-1");
				}
				
				pageDataInfo.setStrBrowserAverageReq(rptUtilsBean.convertTodecimal(result.getFloat("BrowserCache"), 0));
				if (result.wasNull()) {
					pageDataInfo.setStrBrowserAverageReq("-1");
				}
				
				pageDataInfo.setStrBrowserAverageReqDomContent(rptUtilsBean.convertTodecimal(result.getFloat("BrowserCachedReqCountBeforeDomContent_avg"), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrBrowserAverageReqDomContent("-1");
				}
				
				pageDataInfo.setStrBrowserAverageReqOnLoad(rptUtilsBean.convertTodecimal(result.getFloat("BrowserCacheReqCountBeforeOnLoad_avg"), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrBrowserAverageReqOnLoad("-1");
				}
				
				pageDataInfo.setAverageStartRender(rptUtilsBean.convertTodecimal((result.getFloat("StartRenderTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setAverageStartRender("-1");
				}
				pageDataInfo.setAverageEndRender(rptUtilsBean.convertTodecimal((result.getFloat("VisuallyCompleteTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setAverageEndRender("-1");
				}
				
				// Byte averages are formatted to three decimals without any division.
				pageDataInfo.setStrAverageByteRec(rptUtilsBean.convertTodecimal(result.getFloat("BytesReceived_avg"), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageByteRec("-1");
				}
				
				pageDataInfo.setStrAverageByteSent(rptUtilsBean.convertTodecimal(result.getFloat("BytesSent_avg"), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageByteSent("-1");
				}
				pageDataInfo.setAverageSpeedIndex(rptUtilsBean.convertTodecimal(result.getFloat("SpeedIndex_avg"), 3));
				if (result.wasNull()) {
					pageDataInfo.setAverageSpeedIndex("-1");
				}
				pageDataInfo.setStrAverageTimeToInteract(rptUtilsBean.convertTodecimal((result.getFloat("TimeToInteract_avg") / 1000.0F),3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageTimeToInteract("-1");
				}
				if (pageDataInfo.getEnvName().equals("NA")) {
					pageDataInfo.setEnvName(result.getString("hostname"));
				}
				pageDataInfo.setGroupName(result.getString("groupName"));
				list.add(pageDataInfo);
			}
			// Returned only after every row is mapped. Any exception in building the query or
			// mapping rows skips this, and the method returns null below.
			return list;
		} catch (Exception e) {
			Log.errorLog(className, "getHarFilesAvgData", "", "", "Method called. Exception" + e);
			Log.stackTraceLog(className, "getHarFilesAvgData", "", "", "Method called. Exception", e);
		}

		return null;
	}

	/**
	 * Report variant of the HAR average. It uses the same page-index resolution and filters, but
	 * the subquery groups only by page and host and adds percentiles, standard deviation, a
	 * variance-to-median ratio and per-type request counts and sizes. Each row becomes a
	 * HarPageDataInfo carrying a HarPageDetailExcelInfo and a HarPageSizeExcelInfo, keyed by host
	 * and page name in query order. NULL aggregates are shown as 0.000 rather than -1.
	 */
	public LinkedHashMap<String, HarPageDataInfo> getHarFilesAvgDataForReport(int testRun, long startTime, long endTime,
			String pageName, int pageIndex, String vectorName, String hmMetaData) {
		DBConnection dbConn = DBConnection.getInstance();
		ArrayList<Integer> pageIndexs = new ArrayList<Integer>();
		String strQuery;
		String pageTableName = "pagetable_" + testRun;
		String hostTableName = "hosttable_" + testRun;
		String harFileTable = "PageRBUDetailRecord_" + testRun;
		String generatorTable = "GeneratorTable_" + testRun;
		String runprofileTable = "runprofile_" + testRun;
		HarPageLocationInfo harPageLocationInfo = new HarPageLocationInfo(vectorName, hmMetaData);

		if (debugLevel > 1)
			Log.debugLog(className, "getHarFilesAvgDataForReport", "", "", harPageLocationInfo.toString());

		ResultSet result;
		if (harPageLocationInfo.getGroupName().equals("") && harPageLocationInfo.getPageName().equals("")) {
			if (!pageName.equals("")) {
				strQuery = "SELECT PageIndex from " + pageTableName + " where pageName='" + escapeSqlLiteral(pageName) + "'";
				if (debugLevel > 1)
					Log.debugLog(className, "getHarFilesAvgDataForReport", "", "", "Query of " + pageTableName
							+ " for get pageIndex of PageName( " + pageName + ") " + strQuery);
				result = dbConn.getResultSet(strQuery);
				try {
					while (result.next()) {
						pageIndexs.add(result.getInt("PageIndex"));
					}
				} catch (SQLException e) {
					Log.errorLog(className, "getHarFilesAvgDataForReport", "", "", "Method called. Exception" + e);
					Log.stackTraceLog(className, "getHarFilesAvgDataForReport", "", "", "Method called. Exception", e);
				}
			} else if (pageIndex != -1) {
				if (debugLevel > 1)
					Log.debugLog(className, "getHarFilesAvgDataForReport", "", "",
							"Get pageIndex from average report. Page Index is " + pageIndex);
				pageIndexs.add(pageIndex);
			}
		} else {
			String groupName = harPageLocationInfo.getGroupName();
			String pageNamePG = harPageLocationInfo.getPageName();
			strQuery = new StringBuilder().append("SELECT \n").append("  pageindex \n").append("FROM \n")
					.append("  ").append(pageTableName).append(", \n")
					.append("  (SELECT sessionprofileindex FROM ").append(runprofileTable)
					.append(" WHERE groupname = '").append(escapeSqlLiteral(groupName)).append("') inq \n").append("WHERE \n")
					.append("  ").append(pageTableName).append(".pagename = '").append(escapeSqlLiteral(pageNamePG)).append("' \n")
					.append("  AND ").append(pageTableName).append(".sessionindex = inq.sessionprofileindex").toString();
			if (debugLevel > 1)
				Log.debugLog(className, "getHarFilesAvgDataForReport", "", "", "Query for pageindex for groupname: "
						+ groupName + ", pagename: " + pageNamePG + " = " + strQuery);
			result = dbConn.getResultSet(strQuery);
			try {
				while (result.next()) {
					pageIndexs.add(result.getInt("PageIndex"));
				}
			} catch (SQLException e) {
				Log.errorLog(className, "getHarFilesAvgDataForReport", "", "", "Method called. Exception" + e);
				Log.stackTraceLog(className, "getHarFilesAvgDataForReport", "", "", "Method called. Exception", e);
			}
		}

		if (debugLevel > 1)
			Log.debugLog(className, "getHarFilesAvgDataForReport", "", "",
					"Getting har page detail data of pageIndex(s) = " + pageIndexs);

		try {
					// The statistics call the database functions median_percentile,
					// ninety_percentile and ninety_five_percentile together with stddev and
					// variance. Each ratio column is variance divided by the median, forced to 0
					// when the median is 0 or below so the division cannot fail; variance 250000
					// with median 2000 gives 125. The per-type count and size averages at the end
					// feed the page-size sheet.
					strQuery = new StringBuilder()
					.append("SELECT").append("\n")
					.append("  PageName,").append("\n")
					.append("  HostName,").append("\n")
					.append("  inq.*").append("\n")
					.append("FROM").append("\n")
					.append("  ").append(pageTableName).append(",").append("\n")
					.append("  ").append(hostTableName).append(",").append("\n")
					.append("  (").append("\n")
					.append("  SELECT ").append("\n")
					.append("    PageIndex, ").append("\n")
					.append("    HostId, ").append("\n")
					.append("    count(*) as sessioncount,").append("\n")
					.append("").append("\n")
					.append("    avg(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as DomContentTime_avg,").append("\n")
					.append("    avg(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as OnloadTime_avg,").append("\n")
					.append("    avg(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as PageLoadTime_avg,").append("\n")
					.append("    avg(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as TimeToInteract_avg,").append("\n")
					.append("    avg(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as ServerCount,").append("\n")
					.append("    avg(CASE WHEN ReqCountBeforeDomContent > -1 THEN ReqCountBeforeDomContent ELSE NULL END) as ReqCountBeforeDomContent_avg,").append("\n")
					.append("    avg(CASE WHEN ReqCountBeforeOnLoad > -1 THEN ReqCountBeforeOnLoad ELSE NULL END) as ReqCountBeforeOnLoad_avg,").append("\n")
					.append("    avg(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as BrowserCache,").append("\n")
					.append("    avg(CASE WHEN BrowserCachedReqCountBeforeDomContent > -1 THEN BrowserCachedReqCountBeforeDomContent ELSE NULL END) as BrowserCachedReqCountBeforeDomContent_avg,").append("\n")
					.append("    avg(CASE WHEN BrowserCacheReqCountBeforeOnLoad > -1 THEN BrowserCacheReqCountBeforeOnLoad ELSE NULL END) as BrowserCacheReqCountBeforeOnLoad_avg,").append("\n")
					.append("    avg(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as StartRenderTime_avg,").append("\n")
					.append("    avg(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as VisuallyCompleteTime_avg,").append("\n")
					.append("    avg(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as BytesReceived_avg, ").append("\n")
					.append("    avg(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as BytesSent_avg,").append("\n")
					.append("    avg(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) as SpeedIndex_avg,").append("\n")
					.append("").append("\n")
					.append("    MAX(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as DomContentTime_max,").append("\n")
					.append("    MAX(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as OnloadTime_max,").append("\n")
					.append("    MAX(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as PageLoadTime_max,").append("\n")
					.append("    MAX(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as TimeToInteract_max,").append("\n")
					.append("    MAX(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as ServerCount_max,").append("\n")
					.append("    MAX(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as ReqBrowserCacheCount_max,").append("\n")
					.append("    MAX(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as BytesReceived_max,").append("\n")
					.append("    MAX(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as BytesSent_max,").append("\n")
					.append("    MAX(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as StartRenderTime_max,").append("\n")
					.append("    MAX(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as VisuallyCompleteTime_max,").append("\n")
					.append("").append("\n")
					.append("    MIN(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as DomContentTime_min,").append("\n")
					.append("    MIN(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as OnloadTime_min,").append("\n")
					.append("    MIN(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as PageLoadTime_min,").append("\n")
					.append("    MIN(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as TimeToInteract_min,").append("\n")
					.append("    MIN(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as ServerCount_min,").append("\n")
					.append("    MIN(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as ReqBrowserCacheCount_min,").append("\n")
					.append("    MIN(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as BytesReceived_min,").append("\n")
					.append("    MIN(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as BytesSent_min,").append("\n")
					.append("    MIN(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as StartRenderTime_min,").append("\n")
					.append("    MIN(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as VisuallyCompleteTime_min,").append("\n")
					.append("    MIN(harfiledatetime) as harfiledatetime_min,").append("\n")
					.append("    avg(CASE WHEN reqtexttypecount > -1 THEN reqtexttypecount ELSE NULL END) as reqtexttypecount_avg,").append("\n")
					.append("    avg(CASE WHEN reqtexttypecumsize > -1 THEN reqtexttypecumsize ELSE NULL END) as reqtexttypecumsize_avg,").append("\n")
					.append("    avg(CASE WHEN reqjstypecount > -1 THEN reqjstypecount ELSE NULL END) as reqjstypecount_avg,").append("\n")
					.append("    avg(CASE WHEN reqjstypecumsize > -1 THEN reqjstypecumsize ELSE NULL END) as reqjstypecumsize_avg,").append("\n")
					.append("    avg(CASE WHEN reqcsstypecount > -1 THEN reqcsstypecount ELSE NULL END) as reqcsstypecount_avg,").append("\n")
					.append("    avg(CASE WHEN reqcsstypecumsize > -1 THEN reqcsstypecumsize ELSE NULL END) as reqcsstypecumsize_avg,").append("\n")
					.append("    avg(CASE WHEN reqimagetypecount > -1 THEN reqimagetypecount ELSE NULL END) as reqimagetypecount_avg,").append("\n")
					.append("    avg(CASE WHEN reqimagetypecumsize > -1 THEN reqimagetypecumsize ELSE NULL END) as reqimagetypecumsize_avg,").append("\n")
					.append("    avg(CASE WHEN reqotherstypecount > -1 THEN reqotherstypecount ELSE NULL END) as reqotherstypecount_avg,").append("\n")
					.append("    avg(CASE WHEN reqotherstypecumsize > -1 THEN reqotherstypecumsize ELSE NULL END) as reqotherstypecumsize_avg,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as fiftypercentileDom,").append("\n")
					.append("    ninety_percentile(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as ninetypercentileDom,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as ninetyfivepercentile,").append("\n")
					.append("    stddev(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) as stddevDom,").append("\n")
					.append("    case when median_percentile(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) <= 0 then 0 else variance(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) / median_percentile(CASE WHEN DomContentTime > -1 THEN DomContentTime ELSE NULL END) end as varianceDom,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as fiftypercentileOnLoad,").append("\n")
					.append("    ninety_percentile(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as ninetypercentileOnLoad,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as ninetyfivepercentileOnLoad,").append("\n")
					.append("    stddev(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) as stddevOnLoad,").append("\n")
					.append("    case when median_percentile(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) <= 0 then 0 else variance(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) / median_percentile(CASE WHEN OnloadTime > -1 THEN OnloadTime ELSE NULL END) end as varianceOnLoad,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as fiftypercentilePageLoad,").append("\n")
					.append("    ninety_percentile(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as ninetypercentilePageLoad,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as ninetyfivepercentilePageLoad,").append("\n")
					.append("    stddev(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) as stddevPageLoad,").append("\n")
					.append("    case when median_percentile(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) <= 0 then 0 else variance(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) / median_percentile(CASE WHEN PageLoadTime > -1 THEN PageLoadTime ELSE NULL END) end as variancePageLoad,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as fiftypercentileBytesReceived,").append("\n")
					.append("    ninety_percentile(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as ninetypercentileBytesReceived,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as ninetyfivepercentileBytesReceived,").append("\n")
					.append("    stddev(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) as stddevBytesReceived,").append("\n")
					.append("    case when median_percentile(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) <= 0 then 0 else variance(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) / median_percentile(CASE WHEN BytesReceived > -1 THEN BytesReceived ELSE NULL END) end as varianceBytesReceived,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as fiftypercentileBytesSent,").append("\n")
					.append("    ninety_percentile(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as ninetypercentileBytesSent,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as ninetyfivepercentileBytesSent,").append("\n")
					.append("    stddev(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) as stddevBytesSent,").append("\n")
					.append("    case when median_percentile(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) <= 0 then 0 else variance(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) / median_percentile(CASE WHEN BytesSent > -1 THEN BytesSent ELSE NULL END) end as varianceBytesSent,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as fiftypercentileServerCount,").append("\n")
					.append("    ninety_percentile(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as ninetypercentileServerCount,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as ninetyfivepercentileServerCount,").append("\n")
					.append("    stddev(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) as stddevServerCount,").append("\n")
					.append("    case when median_percentile(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) <= 0 then 0 else variance(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) / median_percentile(CASE WHEN ReqServerCount > -1 THEN ReqServerCount ELSE NULL END) end as varianceServerCount,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as fiftypercentileBrowserCache,").append("\n")
					.append("    ninety_percentile(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as ninetypercentileBrowserCache,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as ninetyfivepercentileBrowserCache,").append("\n")
					.append("    stddev(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) as stddevBrowserCache,").append("\n")
					.append("    case when median_percentile(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) <= 0 then 0 else variance(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) / median_percentile(CASE WHEN ReqBrowserCacheCount > -1 THEN ReqBrowserCacheCount ELSE NULL END) end as varianceBrowserCache,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as fiftypercentileStartRenderTime,").append("\n")
					.append("    ninety_percentile(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as ninetypercentileStartRenderTime,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as ninetyfivepercentileStartRenderTime,").append("\n")
					.append("    stddev(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) as stddevStartRenderTime,").append("\n")
					.append("    case when median_percentile(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) <= 0 then 0 else variance(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) / median_percentile(CASE WHEN StartRenderTime > -1 THEN StartRenderTime ELSE NULL END) end as varianceStartRenderTime,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as fiftypercentileVisuallyCompleteTime,").append("\n")
					.append("    ninety_percentile(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as ninetypercentileVisuallyCompleteTime,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as ninetyfivepercentileVisuallyCompleteTime,").append("\n")
					.append("    stddev(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) as stddevVisuallyCompleteTime,").append("\n")
					.append("    case when median_percentile(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) <= 0 then 0 else variance(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) / median_percentile(CASE WHEN VisuallyCompleteTime > -1 THEN VisuallyCompleteTime ELSE NULL END) end as varianceVisuallyCompleteTime,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) as fiftypercentileSpeedIndex,").append("\n")
					.append("    ninety_percentile(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) as ninetypercentileSpeedIndex,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) as ninetyfivepercentileSpeedIndex,").append("\n")
					.append("    stddev(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) as stddevSpeedIndex,").append("\n")
					.append("    case when median_percentile(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) <= 0 then 0 else variance(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) / median_percentile(CASE WHEN SpeedIndex > -1 THEN SpeedIndex ELSE NULL END) end as varianceSpeedIndex,").append("\n")
					.append("").append("\n")
					.append("    median_percentile(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as fiftypercentileTimeToInteract,").append("\n")
					.append("    ninety_percentile(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as ninetypercentileTimeToInteract,").append("\n")
					.append("    ninety_five_percentile(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as ninetyfivepercentileTimeToInteract,").append("\n")
					.append("    stddev(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) as stddevTimeToInteract,").append("\n")
					.append("    case when median_percentile(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) <= 0 then 0 else variance(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END)/median_percentile(CASE WHEN TimeToInteract > -1 THEN TimeToInteract ELSE NULL END) end as varianceTimeToInteract").append("\n")
					.append("").append("\n")
					.append("  FROM").append("\n")
					.append("    ").append(harFileTable).append("\n").toString();

			// Generator handling and the WHERE tail follow the same rules as in the list version:
			// WHERE 1=1 is added only when neither a time range nor page indexes will open the
			// clause.
			if (harPageLocationInfo.isGeneratorExist()) {
				strQuery = strQuery + ",    " +generatorTable + "\n";
				if ((startTime == -1 || endTime == -1) && pageIndexs.size() == 0) {
					strQuery = strQuery + "WHERE 1=1\n";
				}
			}
			if (startTime != -1 && (endTime != -1) && pageIndexs.size() > 0) {
					strQuery = new StringBuilder().append(strQuery)
					.append("WHERE\n")
					.append("  ").append(harFileTable).append(".HarFileDateTime >= ").append(startTime).append("\n")
					.append("  AND ").append(harFileTable).append(".HarFileDateTime <= ").append(endTime).append("\n")
					.append("  AND ").append(harFileTable).append(".pageIndex in \n")
					.append("(").toString();

				String pageIndexStr = "";
				for (int i = 0; i < pageIndexs.size(); i++) {
					if (i == pageIndexs.size() - 1)
						pageIndexStr = pageIndexStr + pageIndexs.get(i);
					else
						pageIndexStr = pageIndexStr + pageIndexs.get(i) + ",";
				}
				strQuery = strQuery + pageIndexStr + ")\n";
			} else if (startTime != -1 && (endTime != -1)) {
				strQuery = new StringBuilder().append(strQuery).append("WHERE\n")
						.append("  ").append(harFileTable).append(".HarFileDateTime >= ").append(startTime).append("\n")
						.append("  AND ").append(harFileTable).append(".HarFileDateTime <= ").append(endTime).append("\n").toString();
			} else if (pageIndexs.size() > 0) {
				String pageIndexStr = "";
				for (int i = 0; i < pageIndexs.size(); i++) {
					if (i == pageIndexs.size() - 1)
						pageIndexStr = pageIndexStr + pageIndexs.get(i);
					else
						pageIndexStr = pageIndexStr + pageIndexs.get(i) + ",";
				}
				strQuery = strQuery + "WHERE" +"\n"+ " pageIndex in \n"+"(" + pageIndexStr + ")\n";
			}

			if (harPageLocationInfo.isGeneratorExist()
					&& !harPageLocationInfo.getGeneratorName().equalsIgnoreCase("Overall")) {
					strQuery = new StringBuilder().append(strQuery)
					.append("    AND ").append(generatorTable).append(".generatorname = '").append(escapeSqlLiteral(harPageLocationInfo.getGeneratorName()))
					.append("'").append("\n").append("    AND ").append(generatorTable).append(".generatorid = ").append(harFileTable)
					.append(".generatorid \n").toString();
			} else if (harPageLocationInfo.isGeneratorExist()) {
				strQuery = strQuery + "    AND " + generatorTable + ".generatorid = " + harFileTable + ".generatorid \n";
			}
			
			// Grouping only by PageIndex and HostId merges screen sizes and groups, so each output
			// row is one page index on one host.
			strQuery = new StringBuilder().append(strQuery)
					.append("  GROUP BY ").append("\n")
					.append("    PageIndex, ").append("\n")
					.append("    HostId").append("\n")
					.append("  ) as inq").append("\n")
					.append("WHERE").append("\n")
					.append("  inq.HostId = ")
					.append(hostTableName).append(".HostIndex").append("\n")
					.append("  AND inq.PageIndex = ").append(pageTableName).append(".PageIndex").append("\n")
					.append("Order By ").append("\n")
					.append("  inq.harfiledatetime_min,").append("\n")
					.append("  PageIndex;").toString();

		// The full report query is logged only above debug level 2.
		if (debugLevel > 2)
				Log.debugLog(pageName, "", "", "", "Average Query For Report = " + strQuery);
			result = dbConn.getResultSet(strQuery);

			// Insertion order is the query order. A later row whose host and page names match an
			// earlier one replaces its value, while the key keeps its first position.
			LinkedHashMap<String, HarPageDataInfo> reportList = null;
			HarPageDetailExcelInfo harPageDetailExcelInfo = null;
			HarPageSizeExcelInfo harPageSizeExcelInfo = null;
			reportList = new LinkedHashMap<String, HarPageDataInfo>();
			while (result.next()) {
				HarPageDataInfo pageDataInfo = new HarPageDataInfo();
				String excludingPageName = result.getString("pagename");

				if (excludingPageName.contains("dummy") || excludingPageName.contains("Dummy")) {
					if (debugLevel > 1)
						Log.debugLog(className, "getHarFilesAvgDataForReport", "", "",
								"Excluding page name is " + excludingPageName);
					continue;
				}

				pageDataInfo.setStrPageName(excludingPageName);
				pageDataInfo.setStrHostName(result.getString("hostname"));
				pageDataInfo.setStrSessionCount(result.getInt("sessioncount") + "");

				// Every getter below is followed by a wasNull() check of that same column. A group
				// with no usable values therefore shows 0.000 instead of the formatted 0 that
				// getFloat returns for NULL.
				pageDataInfo.setStrAverageDOM(rptUtilsBean.convertTodecimal((result.getFloat("DomContentTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageDOM(NODATA);
				}

				pageDataInfo.setStrAverageOnload(rptUtilsBean.convertTodecimal((result.getFloat("OnloadTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageOnload(NODATA);
				}
				pageDataInfo.setStrAveragePageLoad(rptUtilsBean.convertTodecimal((result.getFloat("PageLoadTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setStrAveragePageLoad(NODATA);
				}

				// Unlike the list method, minimum and maximum times are read as floats here, then
				// converted from milliseconds to seconds with three decimals.
				pageDataInfo.setMinDom(rptUtilsBean.convertTodecimal(result.getFloat("DomContentTime_min") / 1000.0, 3));
				if (result.wasNull()) {
					pageDataInfo.setMinDom(NODATA);
				}
				pageDataInfo.setMinOnload(rptUtilsBean.convertTodecimal(result.getFloat("OnloadTime_min") / 1000.0, 3));
				if (result.wasNull()) {
					pageDataInfo.setMinOnload(NODATA);
				}
				pageDataInfo.setMinPageLoad(rptUtilsBean.convertTodecimal(result.getFloat("PageLoadTime_min") / 1000.0, 3));
				if (result.wasNull()) {
					pageDataInfo.setMinPageLoad(NODATA);
				}
				pageDataInfo.setMaxDom(rptUtilsBean.convertTodecimal(result.getFloat("DomContentTime_max") / 1000.0, 3));
				if (result.wasNull()) {
					pageDataInfo.setMaxDom(NODATA);
				}
				pageDataInfo.setMaxOnload(rptUtilsBean.convertTodecimal(result.getFloat("OnloadTime_max") / 1000.0, 3));
				if (result.wasNull()) {
					pageDataInfo.setMaxOnload(NODATA);
				}
				pageDataInfo.setMaxPageLoad(rptUtilsBean.convertTodecimal(result.getFloat("PageLoadTime_max") / 1000.0, 3));
				if (result.wasNull()) {
					pageDataInfo.setMaxPageLoad(NODATA);
				}

				// The browser-cache average is rounded to a whole number and added to the
				// server-count average to give the total shown as the average request count.
				// ServerCount 12.4 and BrowserCache 3.6 give 12.4 + 4 = 16.4 before formatting
				// with no decimals. The NULL state is saved at once because the ServerCount read
				// below resets wasNull().
				int browserCacheAvg = Math.round(result.getFloat("BrowserCache"));
				boolean isBrowserCacheNull = result.wasNull();
				pageDataInfo.setStrAverageReq(rptUtilsBean.convertTodecimal(result.getFloat("ServerCount") + browserCacheAvg, 0));
				// This checks ServerCount only. A NULL browser-cache average adds 0 through
				// getFloat and Math.round.
				if (result.wasNull()) {
					pageDataInfo.setStrAverageReq(NODATA);
				}
				
				// Counts before DOM content and before onload are shown with no decimals here,
				// where the list method keeps three.
				pageDataInfo.setStrAverageReqDomContent(rptUtilsBean.convertTodecimal(result.getFloat("ReqCountBeforeDomContent_avg"), 0));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageReqDomContent(NODATA);
				}
				
				pageDataInfo.setStrAverageReqOnLoad(rptUtilsBean.convertTodecimal(result.getFloat("ReqCountBeforeOnLoad_avg"), 0));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageReqOnLoad(NODATA);
				}
				
				// Uses the rounded value saved above, so 3.6 is shown as "4". The saved flag
				// replaces it with 0.000 when the average was NULL.
				pageDataInfo.setStrBrowserAverageReq(browserCacheAvg + "");
				if (isBrowserCacheNull) {
					pageDataInfo.setStrBrowserAverageReq(NODATA);
				}
				
				pageDataInfo.setStrBrowserAverageReqDomContent(rptUtilsBean.convertTodecimal(result.getFloat("BrowserCachedReqCountBeforeDomContent_avg"), 0));
				if (result.wasNull()) {
					pageDataInfo.setStrBrowserAverageReqDomContent(NODATA);
				}
				
				pageDataInfo.setStrBrowserAverageReqOnLoad(rptUtilsBean.convertTodecimal(result.getFloat("BrowserCacheReqCountBeforeOnLoad_avg"), 0));
				if (result.wasNull()) {
					pageDataInfo.setStrBrowserAverageReqOnLoad(NODATA);
				}
				
				pageDataInfo.setAverageStartRender(rptUtilsBean.convertTodecimal((result.getFloat("StartRenderTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setAverageStartRender(NODATA);
				}
				
				pageDataInfo.setAverageEndRender(rptUtilsBean.convertTodecimal((result.getFloat("VisuallyCompleteTime_avg") / 1000.0), 3));
				if (result.wasNull()) {
					pageDataInfo.setAverageEndRender(NODATA);
				}
				
				// Byte and speed-index averages drop their decimals in the report.
				pageDataInfo.setStrAverageByteRec(rptUtilsBean.convertTodecimal(result.getFloat("BytesReceived_avg"), 0));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageByteRec(NODATA);
				}
				
				pageDataInfo.setStrAverageByteSent(rptUtilsBean.convertTodecimal(result.getFloat("BytesSent_avg"), 0));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageByteSent(NODATA);
				}
				pageDataInfo.setAverageSpeedIndex(rptUtilsBean.convertTodecimal(result.getFloat("SpeedIndex_avg"), 0));
				if (result.wasNull()) {
					pageDataInfo.setAverageSpeedIndex(NODATA);
				}
				
				pageDataInfo.setStrAverageTimeToInteract(rptUtilsBean.convertTodecimal((result.getFloat("TimeToInteract_avg") / 1000.0),3));
				if (result.wasNull()) {
					pageDataInfo.setStrAverageTimeToInteract(NODATA);
				}
				
				if (pageDataInfo.getEnvName().equals("NA")) {
					pageDataInfo.setEnvName(result.getString("hostname"));
				}

				// Summary-sheet statistics. The min and max values are read again for this object,
				// followed by median, 90th and 95th percentile, standard deviation and ratio for
				// DOM, onload, page load, time to interact, bytes and requests.
				harPageDetailExcelInfo = new HarPageDetailExcelInfo();

				/* Summary Report */
				harPageDetailExcelInfo.setMinDom(rptUtilsBean.convertTodecimal(result.getFloat("DomContentTime_min") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinDom("0.000");
				}

				harPageDetailExcelInfo.setMaxDom(rptUtilsBean.convertTodecimal(result.getFloat("DomContentTime_max") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxDom("0.000");
				}

				// Time statistics are divided by 1000 and shown to three decimals, so a median of
				// 1250 becomes 1.250.
				harPageDetailExcelInfo.setMedianDOM(rptUtilsBean.convertTodecimal(result.getFloat("fiftypercentileDom") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMedianDOM("0.000");
				}
				
				harPageDetailExcelInfo.setNinetyPercDOM(rptUtilsBean.convertTodecimal(result.getFloat("ninetypercentileDom") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyPercDOM("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercDOM(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentile") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercDOM("0.000");
				}

				harPageDetailExcelInfo.setStdDevDOM(rptUtilsBean.convertTodecimal(result.getFloat("stddevDom") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevDOM("0.000");
				}

				// The ratio column is divided by 1000 as well, like the time statistics around it.
				harPageDetailExcelInfo.setVmrDOM(rptUtilsBean.convertTodecimal(result.getFloat("varianceDom") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrDOM("0.000");
				}

				harPageDetailExcelInfo.setMinOnload(rptUtilsBean.convertTodecimal(result.getFloat("OnloadTime_min") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinOnload("0.000");
				}

				harPageDetailExcelInfo.setMaxOnload(rptUtilsBean.convertTodecimal(result.getFloat("OnloadTime_max") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxOnload("0.000");
				}
				
				harPageDetailExcelInfo.setMedianOnLoad(rptUtilsBean.convertTodecimal(result.getFloat("fiftypercentileOnLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMedianOnLoad("0.000");
				}
				
				harPageDetailExcelInfo.setNinetyPercOnLoad(rptUtilsBean.convertTodecimal(result.getFloat("ninetypercentileOnLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyPercOnLoad("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercOnLoad(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentileOnLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercOnLoad("0.000");
				}
				
				harPageDetailExcelInfo.setStdDevOnload(rptUtilsBean.convertTodecimal(result.getFloat("stddevOnLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevOnload("0.000");
				}

				harPageDetailExcelInfo.setVmrOnload(rptUtilsBean.convertTodecimal(result.getFloat("varianceOnLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrOnload("0.000");
				}

				harPageDetailExcelInfo.setMinPageload(rptUtilsBean.convertTodecimal(result.getFloat("PageLoadTime_min") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinPageload("0.000");
				}

				harPageDetailExcelInfo.setMaxPageload(rptUtilsBean.convertTodecimal(result.getFloat("PageLoadTime_max") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxPageload("0.000");
				}
				
				harPageDetailExcelInfo.setMedianPageLoad(rptUtilsBean.convertTodecimal(result.getFloat("fiftypercentilePageLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMedianPageLoad("0.000");
				}
				
				harPageDetailExcelInfo.setNinetyPercPageLoad(rptUtilsBean.convertTodecimal(result.getFloat("ninetypercentilePageLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyPercPageLoad("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercPageLoad(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentilePageLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercPageLoad("0.000");
				}
				
				harPageDetailExcelInfo.setStdDevPageLoad(rptUtilsBean.convertTodecimal(result.getFloat("stddevPageLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevPageLoad("0.000");
				}

				harPageDetailExcelInfo.setVmrPageLoad(rptUtilsBean.convertTodecimal(result.getFloat("variancePageLoad") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrPageLoad("0.000");
				}

				harPageDetailExcelInfo.setMinTimeToInteract(rptUtilsBean.convertTodecimal(result.getFloat("TimeToInteract_min") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinTimeToInteract("0.000");
				}

				harPageDetailExcelInfo.setMaxTimeToInteract(rptUtilsBean.convertTodecimal(result.getFloat("TimeToInteract_max") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxTimeToInteract("0.000");
				}
				
				// JDBC matches column labels in getters without regard to case, so these lowercase
				// labels read the mixed-case aliases such as fiftypercentileTimeToInteract.
				harPageDetailExcelInfo.setMedianTimeToInteract(rptUtilsBean.convertTodecimal(result.getFloat("fiftypercentiletimetointeract") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMedianTimeToInteract("0.000");
				}
				
				harPageDetailExcelInfo.setNinetyPercTimeToInteract(rptUtilsBean.convertTodecimal(result.getFloat("ninetypercentiletimetointeract") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyPercTimeToInteract("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercTimeToInteract(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentiletimetointeract") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercTimeToInteract("0.000");
				}
				
				harPageDetailExcelInfo.setStdTimeToInteract(rptUtilsBean.convertTodecimal(result.getFloat("stddevtimetointeract") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdTimeToInteract("0.000");
				}

				harPageDetailExcelInfo.setVmrTimeToInteract(rptUtilsBean.convertTodecimal(result.getFloat("variancetimetointeract") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrTimeToInteract("0.000");
				}
				
				// Byte Receive
				harPageDetailExcelInfo.setMinByteRec(rptUtilsBean.convertTodecimal(result.getFloat("BytesReceived_min"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinByteRec("0.000");
				}

				// Byte and request statistics are counts, not times, so they are not divided and
				// are formatted with no decimals.
				harPageDetailExcelInfo.setMaxByteRec(rptUtilsBean.convertTodecimal(result.getFloat("BytesReceived_max"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxByteRec("0.000");
				}
				
				harPageDetailExcelInfo.setMedianByteRec(rptUtilsBean.convertTodecimal(result.getFloat("fiftypercentileBytesReceived"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMedianByteRec("0.000");
				}
				
				harPageDetailExcelInfo.setNinetyPercByteRec(rptUtilsBean.convertTodecimal(result.getFloat("ninetypercentileBytesReceived"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyPercByteRec("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercByteRec(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentileBytesReceived"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercByteRec("0.000");
				}
				
				harPageDetailExcelInfo.setStdDevByteRec(rptUtilsBean.convertTodecimal(result.getFloat("stddevBytesReceived"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevByteRec("0.000");
				}

				harPageDetailExcelInfo.setVmrByteRec(rptUtilsBean.convertTodecimal(result.getFloat("varianceBytesReceived"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrByteRec("0.000");
				}
				
				// Byte Sent
				harPageDetailExcelInfo.setMinByteSend(rptUtilsBean.convertTodecimal(result.getFloat("BytesSent_min"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinByteSend("0.000");
				}

				harPageDetailExcelInfo.setMaxByteSend(rptUtilsBean.convertTodecimal(result.getFloat("BytesSent_max"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxByteSend("0.000");
				}
				
				harPageDetailExcelInfo.setMedianByteSent(rptUtilsBean.convertTodecimal(result.getFloat("fiftypercentileBytesSent"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMedianByteSent("0.000");
				}
				
				harPageDetailExcelInfo.setNinetyPercByteSent(rptUtilsBean.convertTodecimal(result.getFloat("ninetypercentileBytesSent"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyPercByteSent("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercByteSent(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentileBytesSent"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercByteSent("0.000");
				}
				
				harPageDetailExcelInfo.setStdDevByteSent(rptUtilsBean.convertTodecimal(result.getFloat("stddevBytesSent"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevByteSent("0.000");
				}

				harPageDetailExcelInfo.setVmrByteSent(rptUtilsBean.convertTodecimal(result.getFloat("varianceBytesSent"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrByteSent("0.000");
				}
				
				// Request
				harPageDetailExcelInfo.setMinRequest(rptUtilsBean.convertTodecimal(result.getFloat("ServerCount_min"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinRequest("0.000");
				}

				harPageDetailExcelInfo.setMaxRequest(rptUtilsBean.convertTodecimal(result.getFloat("ServerCount_max"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxRequest("0.000");
				}
				
				harPageDetailExcelInfo.setMedianAvgReq(rptUtilsBean.convertTodecimal(result.getFloat("fiftypercentileServerCount"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMedianAvgReq("0.000");
				}
				
				harPageDetailExcelInfo.setNinetyPercAvgReq(rptUtilsBean.convertTodecimal(result.getFloat("ninetypercentileServerCount"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyPercAvgReq("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercReq(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentileServerCount"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercReq("0.000");
				}
				
				harPageDetailExcelInfo.setStdDevReq(rptUtilsBean.convertTodecimal(result.getFloat("stddevServerCount"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevReq("0.000");
				}

				harPageDetailExcelInfo.setVmrReq(rptUtilsBean.convertTodecimal(result.getFloat("varianceServerCount"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrReq("0.000");
				}
				
				//Browser Cache Req
				harPageDetailExcelInfo.setMinBrowserRequest(rptUtilsBean.convertTodecimal(result.getFloat("ReqBrowserCacheCount_min"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinBrowserRequest("0.000");
				}

				harPageDetailExcelInfo.setMaxBrowserRequest(rptUtilsBean.convertTodecimal(result.getFloat("ReqBrowserCacheCount_max"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxBrowserRequest("0.000");
				}

				// Browser-cache requests, start render and visually complete get no median or 90th
				// percentile here, only min, max, 95th percentile, standard deviation and ratio.
				// Speed index below gets just the 95th percentile, deviation and ratio.
				harPageDetailExcelInfo.setNinetyFifthPercbrowser(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentileBrowserCache"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercbrowser("0.000");
				}
				
				harPageDetailExcelInfo.setStdDevBrowser(rptUtilsBean.convertTodecimal(result.getFloat("stddevBrowserCache"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevBrowser("0.000");
				}

				harPageDetailExcelInfo.setVmrBrowser(rptUtilsBean.convertTodecimal(result.getFloat("varianceBrowserCache"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrBrowser("0.000");
				}

				//Start Render
				harPageDetailExcelInfo.setMinStartRenderTime(rptUtilsBean.convertTodecimal(result.getFloat("StartRenderTime_min")/ 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinStartRenderTime("0.000");
				}

				harPageDetailExcelInfo.setMaxStartRenderTime(rptUtilsBean.convertTodecimal(result.getFloat("StartRenderTime_max")/ 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxStartRenderTime("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercStartRender(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentileStartRenderTime")/ 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercStartRender("0.000");
				}

				harPageDetailExcelInfo.setStdDevStartRender(rptUtilsBean.convertTodecimal(result.getFloat("stddevStartRenderTime")/ 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevStartRender("0.000");
				}

				harPageDetailExcelInfo.setVmrStartRender(rptUtilsBean.convertTodecimal(result.getFloat("varianceStartRenderTime")/ 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrStartRender("0.000");
				}
				

				// end Render
				harPageDetailExcelInfo.setMinEndRenderTime(rptUtilsBean.convertTodecimal(result.getFloat("VisuallyCompleteTime_min") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMinEndRenderTime("0.000");
				}

				harPageDetailExcelInfo.setMaxEndRenderTime(rptUtilsBean.convertTodecimal(result.getFloat("VisuallyCompleteTime_max") / 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setMaxEndRenderTime("0.000");
				}

				harPageDetailExcelInfo.setNinetyFifthPercEndRender(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentileVisuallyCompleteTime")/ 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercEndRender("0.000");
				}

				harPageDetailExcelInfo.setStdDevEndRender(rptUtilsBean.convertTodecimal(result.getFloat("stddevVisuallyCompleteTime")/ 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdDevEndRender("0.000");
				}

				harPageDetailExcelInfo.setVmrEndRender(rptUtilsBean.convertTodecimal(result.getFloat("varianceVisuallyCompleteTime")/ 1000.0, 3));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrEndRender("0.000");
				}
				
				//Speed Index
				harPageDetailExcelInfo.setNinetyFifthPercSpeedIndex(rptUtilsBean.convertTodecimal(result.getFloat("ninetyfivepercentileSpeedIndex"), 0));
				// Speed index statistics are written without dividing by 1000 and with no
				// decimals.
				if (result.wasNull()) {
					harPageDetailExcelInfo.setNinetyFifthPercSpeedIndex("0.000");
				}

				harPageDetailExcelInfo.setStdSpeedIndex(rptUtilsBean.convertTodecimal(result.getFloat("stddevSpeedIndex"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setStdSpeedIndex("0.000");
				}

				harPageDetailExcelInfo.setVmrSpeedIndex(rptUtilsBean.convertTodecimal(result.getFloat("varianceSpeedIndex"), 0));
				if (result.wasNull()) {
					harPageDetailExcelInfo.setVmrSpeedIndex("0.000");
				}
				
				// The page goes into the map before its size object is attached. The map holds
				// that same object, so the size info set below still shows up through it.
				pageDataInfo.setHarPageDetailExcelInfo(harPageDetailExcelInfo);
				reportList.put(pageDataInfo.getStrHostName() + "_" + pageDataInfo.getStrPageName(), pageDataInfo);

				/* Page Size Report */
				harPageSizeExcelInfo = new HarPageSizeExcelInfo();

				// Average count and total size per content type. A NULL average reads as 0, so a
				// missing type adds nothing to the totals.
				int htmlCount = result.getInt("reqtexttypecount_avg");
				double dHtmlByte = result.getDouble("reqtexttypecumsize_avg");
				int jsCount = result.getInt("reqjstypecount_avg");
				double dJsByte = result.getDouble("reqjstypecumsize_avg");
				int cssCount = result.getInt("reqcsstypecount_avg");
				double dCssByte = result.getDouble("reqcsstypecumsize_avg");
				int ImageCount = result.getInt("reqimagetypecount_avg");
				double dImageByte = result.getDouble("reqimagetypecumsize_avg");
				int OthersCount = result.getInt("reqotherstypecount_avg");
				double donOthersByte = result.getDouble("reqotherstypecumsize_avg");

				// The total request count is the sum of the five per-type counts.
				harPageSizeExcelInfo.setTotalCount(htmlCount + jsCount + cssCount + ImageCount + OthersCount);
				double sumOfBytes = dHtmlByte + dJsByte + dCssByte + dImageByte + donOthersByte;

				// The byte total is formatted before the zero guard below. A page with no bytes
				// therefore reports "0", while its percentages use 1 as the divisor and come out
				// as 0.
				harPageSizeExcelInfo.setTotalByte(df3.format(sumOfBytes));
				// Avoid division by zero when computing the percentages below
				if (sumOfBytes == 0) {
					sumOfBytes = 1;
				}

				harPageSizeExcelInfo.setHTMLCount(htmlCount);
				harPageSizeExcelInfo.setHTMLByte(df3.format(dHtmlByte));
				// Share of bytes per type, rounded to two decimals through a fresh "#.##" format
				// and parsed back to a double. HTML 200, JS 300 and image 500 with nothing else
				// give a total of 1000 and shares of 20, 30 and 50.
				harPageSizeExcelInfo.setPercHTML(Double.parseDouble(new DecimalFormat("#.##").format((dHtmlByte / sumOfBytes) * 100)));

				harPageSizeExcelInfo.setJSCount(jsCount);
				harPageSizeExcelInfo.setJSByte(df3.format(dJsByte));
				harPageSizeExcelInfo.setPercJS(Double.parseDouble(new DecimalFormat("#.##").format((dJsByte / sumOfBytes) * 100)));

				harPageSizeExcelInfo.setCSSCount(cssCount);
				harPageSizeExcelInfo.setCSSByte(df3.format(dCssByte));
				harPageSizeExcelInfo.setPercCSS(Double.parseDouble(new DecimalFormat("#.##").format((dCssByte / sumOfBytes) * 100)));

				harPageSizeExcelInfo.setImageCount(ImageCount);
				harPageSizeExcelInfo.setImageByte(df3.format(dImageByte));
				harPageSizeExcelInfo.setPercImage(Double.parseDouble(new DecimalFormat("#.##").format((dImageByte / sumOfBytes) * 100)));

				harPageSizeExcelInfo.setOthersCount(OthersCount);
				harPageSizeExcelInfo.setOthersByte(df3.format(donOthersByte));
				harPageSizeExcelInfo.setPercOthers(Double.parseDouble(new DecimalFormat("#.##").format((donOthersByte / sumOfBytes) * 100)));
				pageDataInfo.setHarPageSizeExcelInfo(harPageSizeExcelInfo);
			}
			// Returned after every row is mapped; an exception anywhere in the main query or the
			// mapping returns null instead.
			return reportList;
		} catch (Exception e) {
			Log.errorLog(className, "getHarFilesAvgDataForReport", "", "", "Method called. Exception" + e);
			Log.stackTraceLog(className, "getHarFilesAvgDataForReport", "", "", "Method called. Exception", e);
		}

		return null;
	}

	/**
	 * Maps the per-file detail rows from getResultSetForPageDetailReport into HarFileInfoDB
	 * objects, in file-time order and without dummy pages. The isLH flag read here must match the
	 * one used to build the query, since it chooses between HAR timing columns and Lighthouse
	 * score columns. On failure the exception is logged and whatever was collected is returned,
	 * which is null when the failure came before the list was created.
	 */
	public ArrayList<HarFileInfoDB> getHarFilesData(HarRequestDTO dto) {
		String vectorName = dto.getParameter("vectorName") == null ? "" : dto.getParameter("vectorName");
		String hmMetaData = dto.getParameter("hmMetaData") == null ? "" : dto.getParameter("hmMetaData");
		boolean isLH = dto.getParameter("isLH") == null ? false : Boolean.parseBoolean(dto.getParameter("isLH"));
				
		new HarPageLocationInfo(vectorName, hmMetaData);

		List<HarFileInfoDB> dbList = null;
		try {
			ResultSet resultSet = getResultSetForPageDetailReport(dto);
			ResultSetMetaData meta = resultSet.getMetaData();
			int columnCount = meta.getColumnCount();
			boolean isGeneratorNamePresent = false;
			// The generatorname column is added to the query only when generators were detected,
			// so its presence is checked once in the metadata before rows are read.
			for (int i = 1; i <= columnCount; i++) {
				if ("generatorname".equals(meta.getColumnName(i))) {
					isGeneratorNamePresent = true;
					break;
				}
			}
			dbList = new ArrayList<HarFileInfoDB>();
			HarFileInfoDB harFile = null;
			while (resultSet.next()) {
				harFile = new HarFileInfoDB();
				harFile.setPartitionId(resultSet.getLong("PartitionId"));
				harFile.setPageIndex(resultSet.getInt("PageIndex"));
				String excludingPageName = resultSet.getString("pagename");
				if (excludingPageName.contains("dummy") || excludingPageName.contains("Dummy")) {
					if (debugLevel > 1)
						Log.debugLog(className, "getHarFilesData", "", "",
								"Excluding page name is " + excludingPageName);
					continue;
				}
				harFile.setPageName(excludingPageName);
				harFile.setGroupName(resultSet.getString("groupName"));
				harFile.setSessionIndex(resultSet.getInt("SessionIndex"));
				harFile.setChildIndex(resultSet.getInt("ChildIndex"));
				harFile.setGeneratorId(resultSet.getInt("GeneratorId"));
				harFile.setGroupNum(resultSet.getShort("GroupNum"));
				harFile.setHostId(resultSet.getShort("HostId"));
				harFile.setHostName(resultSet.getString("hostname"));
				if (isGeneratorNamePresent) {
					harFile.setGeneratorName(resultSet.getString("generatorname"));
				}
				harFile.setBrowserType(resultSet.getShort("BrowserType"));
				harFile.setSpeedIndex(resultSet.getInt("SpeedIndex"));
				harFile.setTimeToInteract(resultSet.getInt("TimeToInteract"));
				// HAR-only columns, read only when the request is not for Lighthouse data.
				if (!isLH) {
					harFile.setProfileName(resultSet.getString("profilename"));
					harFile.setHarFileName(resultSet.getString("HarFileName"));
					harFile.setScreenHeight(resultSet.getShort("ScreenHeight"));
					harFile.setScreenWidth(resultSet.getShort("ScreenWidth"));
					harFile.setDomContentTime(resultSet.getInt("DomContentTime"));
					harFile.setOnloadTime(resultSet.getInt("OnloadTime"));
					harFile.setPageLoadTime(resultSet.getInt("PageLoadTime"));
					harFile.setStartRenderTime(resultSet.getInt("StartRenderTime"));
					harFile.setVisuallyCompleteTime(resultSet.getInt("VisuallyCompleteTime"));
					harFile.setReqServerCount(resultSet.getInt("ReqServerCount"));
					harFile.setReqBrowserCacheCount(resultSet.getInt("ReqBrowserCacheCount"));
					harFile.setBytesSent(resultSet.getInt("BytesSent"));
					harFile.setBytesReceived(resultSet.getInt("BytesReceived"));
					harFile.setMainURLStartDateTime(resultSet.getLong("MainURLStartDateTime"));
					harFile.setHarFileDateTime(resultSet.getLong("HarFileDateTime"));
					harFile.setReqCountBeforeDomContent(resultSet.getInt("ReqCountBeforeDomContent"));
					harFile.setBrowserCachedReqCountBeforeDomContent(resultSet.getInt("BrowserCachedReqCountBeforeDomContent"));
					harFile.setReqCountBeforeOnLoad(resultSet.getInt("ReqCountBeforeOnLoad"));
					harFile.setBrowserCacheReqCountBeforeOnLoad(resultSet.getInt("BrowserCacheReqCountBeforeOnLoad"));
					harFile.setReqCountBeforeStartRendering(resultSet.getInt("ReqCountBeforeStartRendering"));
					harFile.setBrowserCacheReqCountBeforeStartRendering(resultSet.getInt("BrowserCacheReqCountBeforeStartRendering"));
					harFile.setCookiesCavNV(resultSet.getString("cookiesCavNV"));

					// Optional columns are probed by name with hasColumn. When they are absent,
					// page status defaults to 0 and session instance to -1, while device info and
					// trace mode are left unset.
					if (hasColumn(resultSet, "pagestatus")) {
						harFile.setPageStatus(resultSet.getShort("PageStatus"));
					} else {
						harFile.setPageStatus((short)0);
					}
					
					if (hasColumn(resultSet, "sessioninstance")) {
						harFile.setSessionInstance(resultSet.getInt("SessionInstance"));
					} else {
						harFile.setSessionInstance(-1);	
					}
					
					if (hasColumn(resultSet, "deviceinfo")) {
						harFile.setDeviceInfo(resultSet.getString("DeviceInfo"));
					} 
					
					if (hasColumn(resultSet, "performancetracemode")) {
						harFile.setTraceMode(resultSet.getByte("PerformanceTraceMode"));
					} 
				} else {
					// Lighthouse rows carry scores and paint timings instead of HAR metrics; these
					// values are copied as stored, with no division or NULL handling.
					harFile.setLhFileName(resultSet.getString("LighthouseFileName"));
					harFile.setAccessScore(resultSet.getInt("AccessibilityScore"));
					harFile.setBestPracScore(resultSet.getInt("BestPracticeScore"));
					harFile.setFirstCPaint(resultSet.getInt("FirstContentfulPaint"));
					harFile.setFirstCpuIdle(resultSet.getInt("FirstCPUIdle"));
					harFile.setFirstMPaint(resultSet.getInt("FirstMeaningfulPaint"));
					harFile.setLhfiledatetime(resultSet.getLong("LHFileDateTime"));
					harFile.setInputLatency(resultSet.getInt("InputLatency"));
					harFile.setSeoScore(resultSet.getInt("SEOScore"));
					harFile.setPwaScore(resultSet.getInt("PWAScore"));
					harFile.setPerfScore(resultSet.getInt("PerformanceScore"));
				}
				dbList.add(harFile);

			}
		} catch (Exception e) {
			Log.errorLog(className, "getHarFilesData", "", "", "Method called. Exception" + e);
			Log.stackTraceLog(className, "getHarFilesData", "", "", "Method called. Exception", e);
		}

		// The cast matches the ArrayList the list was created as; null comes back when the
		// exception came before it was created.
		return (ArrayList<HarFileInfoDB>) dbList;
	}

	/**
	 * Scans the result set metadata for a column whose reported name equals columnName exactly,
	 * including case, unlike JDBC getters, which match labels without case. It returns false when
	 * no column matches. It reads the metadata on every call, and the mappers call it once per
	 * row.
	 */
	public  static boolean hasColumn(ResultSet rs, String columnName) throws SQLException {
        ResultSetMetaData rsmd = rs.getMetaData();
        int columns = rsmd.getColumnCount();
        for (int x = 1; x <= columns; x++) {
            if (columnName.equals(rsmd.getColumnName(x))) {
                return true;
            }
        }
        return false;
	}
	
	/**
	 * Builds and runs the per-file detail query over PageRBUDetailRecord_<testRun>, or
	 * rbulighthouserecord_<testRun> when isLH is set, joined to page and host names and, when
	 * generators exist, to generator names. Filters are added in a fixed order: page indexes or a
	 * session instance, time range, screen size, generator, then load-time thresholds for HAR
	 * data. Rows are ordered by file time, and the open result set is returned, or null on any
	 * exception.
	 */
	private ResultSet getResultSetForPageDetailReport(HarRequestDTO dto) {
		ResultSet result = null;
		
		try {
			int testRun = dto.getParameter("testRun") == null ? -1 : Integer.parseInt(dto.getParameter("testRun"));
			long startTime = dto.getParameter("startTime") == null ? -1 : Long.parseLong(dto.getParameter("startTime"));
			long endTime = dto.getParameter("endTime") == null ? -1 : Long.parseLong(dto.getParameter("endTime"));
			int pageIndex = dto.getParameter("pageIndex") == null ? -1 : Integer.parseInt(dto.getParameter("pageIndex"));
			String pageName = dto.getParameter("pageName") == null ? "" : dto.getParameter("pageName");

			String vectorName = dto.getParameter("vectorName") == null ? "" : dto.getParameter("vectorName");
			String hmMetaData = dto.getParameter("hmMetaData") == null ? "" : dto.getParameter("hmMetaData");
			
			String screenSize = dto.getParameter("screenSize") == null ? "" : dto.getParameter("screenSize");
			String category = dto.getParameter("category") == null ? "" : dto.getParameter("category");
			String graphName = dto.getParameter("graphName") == null ? "" : dto.getParameter("graphName");
			// Threshold values are in seconds. Absent or empty values become -1, and a non-numeric
			// value throws and makes the method return null.
			double thres1 = dto.getParameter("thresh1") == null || dto.getParameter("thresh1").equals("") ? -1 : Double.parseDouble(dto.getParameter("thresh1"));
			double thres2 = dto.getParameter("thresh2") == null || dto.getParameter("thresh2").equals("") ? -1 : Double.parseDouble(dto.getParameter("thresh2"));
			
			// sessionInstance and nvmId together pick the files of one session run; nvmId is
			// matched against childindex.
			int sessionInstance = dto.getParameter("sessionInstance") == null ? -1 : Integer.parseInt(dto.getParameter("sessionInstance"));
			int nvmId = dto.getParameter("nvmId") == null ? -1 : Integer.parseInt(dto.getParameter("nvmId"));
			boolean isLH = dto.getParameter("isLH") == null ? false : Boolean.parseBoolean(dto.getParameter("isLH"));
			
			// Convert epoch millis to seconds relative to the test run start
			if (startTime != -1 && endTime != -1) {
				long cavTimeStamp = rptUtilsBean.getCavEpochTime(testRun);
				// Times stay in milliseconds when the epoch value is 0 or below. A failure here is
				// not caught locally, so it ends the whole method with null.
				if (cavTimeStamp > 0) {
					startTime = (startTime / 1000) - cavTimeStamp;
					endTime = (endTime / 1000) - cavTimeStamp;
				}
			}
			
			DBConnection dbConn = DBConnection.getInstance();
			String harFileTable = "PageRBUDetailRecord_" + testRun;
			// HAR and Lighthouse records share the rest of the query; only the record table and,
			// later, the time column differ.
			if (isLH) {
				harFileTable = "rbulighthouserecord_" + testRun;
			}
			String pageTableName = "PageTable_" + testRun;
			String hostTableName = "HostTable_" + testRun;
			String generatorTable = "GeneratorTable_" + testRun;
			String runprofileTable = "runprofile_" + testRun;
			ArrayList<Integer> pageIndexs = new ArrayList<Integer>();
			
			HarPageLocationInfo harPageLocationInfo = new HarPageLocationInfo(vectorName, hmMetaData);
			if(debugLevel>1) Log.debugLog(className, "getResultSetForPageDetailReport", "", "", harPageLocationInfo.toString());
			// Here an explicit pageIndex wins over both the location metadata and the page name,
			// the reverse of the average methods. With no pageIndex, no page name and no group or
			// page in the metadata, no page filter is applied.
			if (pageIndex != -1) {
				if (debugLevel > 1)
					Log.debugLog(className, "getResultSetForPageDetailReport", "", "", "Get pageIndex from average report. Page Index is " + pageIndex);
				pageIndexs.add(pageIndex);
			} else if (harPageLocationInfo.getGroupName().equals("") && harPageLocationInfo.getPageName().equals("")) {
				if (!pageName.equals("")) {
					String strQuery = "SELECT PageIndex from " + pageTableName + " where pageName='" + escapeSqlLiteral(pageName) + "';";
					if(debugLevel>1)Log.debugLog(className, "getResultSetForPageDetailReport", "", "", "Query for get pageIndex of PageName( " + pageName + ") = " + strQuery);
					ResultSet result1 = dbConn.getResultSet(strQuery);
					try {
						while (result1.next()) {
							pageIndexs.add(result1.getInt("PageIndex"));
						}
					} catch (SQLException e) {
						Log.errorLog(className, "getResultSetForPageDetailReport", "", "",
								"Method called. Exception" + e);
						Log.stackTraceLog(className, "getResultSetForPageDetailReport", "", "",
								"Method called. Exception", e);
					}
				}
			} else {
				String groupName = harPageLocationInfo.getGroupName();
				String pageNamePG = harPageLocationInfo.getPageName();

				String strQuery = new StringBuilder()
						.append("SELECT \n")
						.append("  pageindex \n")
						.append("FROM \n")
						.append("  ").append(pageTableName).append(", \n")
						.append("  (SELECT sessionprofileindex FROM ").append(runprofileTable).append(" WHERE groupname = '")
						.append(escapeSqlLiteral(groupName)).append("') inq \n")
						.append("WHERE \n")
						.append("  ").append(pageTableName).append(".pagename = '").append(escapeSqlLiteral(pageNamePG)).append("' \n")
						.append("  AND ").append(pageTableName).append(".sessionindex = inq.sessionprofileindex")
						.toString();
				
				if (debugLevel > 1)
					Log.debugLog(className, "getResultSetForPageDetailReport", "", "", "Query for pageindex for groupname: " + groupName + ", pagename: " + pageNamePG + " = " + strQuery);

				ResultSet result1 = dbConn.getResultSet(strQuery);
				try {
					while (result1.next()) {
						pageIndexs.add(result1.getInt("PageIndex"));
					}
				} catch (SQLException e) {
					Log.errorLog(className, "getHarFilesAvgData", "", "", "Method called. Exception" + e);
					Log.stackTraceLog(className, "getHarFilesAvgData", "", "", "Method called. Exception", e);
				}
			}
			if (debugLevel > 1)
				Log.debugLog(className, "getResultSetForPageDetailReport", "", "",
						"Getting har page detail data of pageIndex(s) = " + pageIndexs);

			// Detect generators from the generator table when the location info doesn't name one
			if (!harPageLocationInfo.isGeneratorExist()) {
				// Any generator id other than -1 in GeneratorTable_<testRun> turns on generator
				// handling even without a generator name, adding generatorname to the select list
				// and the join below. If this table cannot be read, the exception ends the method
				// with null.
				result = dbConn.getResultSet("SELECT generatorid FROM " + generatorTable);
				while (result.next()) {
					if (result.getInt("generatorid") != -1) {
						harPageLocationInfo.setGeneratorExist(true);
					}
				}
			}
			// Selects every record column plus page name, host name and, with generators,
			// generatorname, which getHarFilesData later finds through the metadata.
			String strQuery = "SELECT \n" +
					"    pageName, \n"+"    " + 
					hostTableName +".hostName,\n"+"    " + 
					harFileTable +".*\n"; 
	
			if (harPageLocationInfo.isGeneratorExist()) {
				strQuery = strQuery + ",    generatorname \n";
			}
			strQuery = new StringBuilder().append(strQuery)
			.append("  FROM\n")
			.append("    ").append(pageTableName).append(", \n")
			.append("    ").append(hostTableName).append(", \n")
			.append("    ").append(harFileTable).append("\n").toString();
	
			if (harPageLocationInfo.isGeneratorExist()) {
				strQuery = strQuery + ",    " + generatorTable + "\n";
			}
			
			// The two join conditions open the WHERE clause, so every filter that follows can
			// start with AND.
			strQuery = new StringBuilder().append(strQuery).append("  WHERE \n")
					.append("        ").append(harFileTable).append(".pageIndex = ").append(pageTableName).append(".pageIndex \n")
					.append("    AND ").append(harFileTable).append(".hostid = ").append(hostTableName).append(".hostIndex \n").toString();
			
			// The page list applies only when no session instance is requested. A session instance
			// replaces it with one sessioninstance value and one childindex value.
			if(sessionInstance == -1 && pageIndexs.size() > 0) {
				strQuery = strQuery + "    AND " + harFileTable + ".pageIndex in \n" + "    (";
				String pageIndexStr = "";
				for (int i = 0; i < pageIndexs.size(); i++) {
					if (i == pageIndexs.size() - 1)
						pageIndexStr = pageIndexStr + pageIndexs.get(i);
					else
						pageIndexStr = pageIndexStr + pageIndexs.get(i) + ",";
				}
				strQuery = strQuery + pageIndexStr + ")\n";
			}
			if(sessionInstance != -1) {
				strQuery = strQuery + "    AND " + harFileTable + ".sessioninstance in " + "(" + sessionInstance + ")\n"
						+ "    AND " + harFileTable + ".childindex in " + "(" + nvmId + ")\n";
			}
			// The time column depends on the record type: LHFileDateTime for Lighthouse and
			// HarFileDateTime for HAR.
			if (startTime != -1 && endTime != -1) {
				if (isLH) {
					strQuery = new StringBuilder()
							.append(strQuery)
							.append("    AND ").append(harFileTable).append(".LHFileDateTime >= ").append(startTime).append("\n")
							.append("    AND ").append(harFileTable).append(".LHFileDateTime <= ").append(endTime).append("\n")
							.toString();
				} else {
					strQuery = new StringBuilder()
							.append(strQuery).append("    AND ")
							.append(harFileTable).append(".HarFileDateTime >= ").append(startTime).append("\n")
							.append("    AND ").append(harFileTable).append(".HarFileDateTime <= ").append(endTime).append("\n")
							.toString();	
				}
			} 
			// Screen size is given as width x height, so 1366x768 becomes ScreenWidth = 1366 and
			// ScreenHeight = 768. A value without x, or outside the short range, throws and the
			// method returns null. Lighthouse records skip this filter.
			if (!screenSize.equals("") && !isLH) {
				short screenWidth = Short.parseShort(screenSize.split("x")[0]);
				short screenHeight = Short.parseShort(screenSize.split("x")[1]);
				strQuery = strQuery + "    AND " + harFileTable + ".ScreenWidth = " + screenWidth + " \n"
						+ "    AND " + harFileTable + ".ScreenHeight = " + screenHeight + " \n";
			}
			// Here both Overall and an empty generator name mean all generators, and only the join
			// is added.
			if (harPageLocationInfo.isGeneratorExist() && !harPageLocationInfo.getGeneratorName().equalsIgnoreCase("Overall") && !harPageLocationInfo.getGeneratorName().equals("")) {
				strQuery = new StringBuilder().append(strQuery)
				.append("    AND ").append(generatorTable).append(".generatorname = '").append(escapeSqlLiteral(harPageLocationInfo.getGeneratorName()))
				.append("'\n").append("    AND ").append(generatorTable).append(".generatorid = ").append(harFileTable)
				.append(".generatorid \n").toString();
			} else if (harPageLocationInfo.isGeneratorExist()) {
				strQuery = strQuery + "    AND " + generatorTable + ".generatorid = " + harFileTable + ".generatorid \n";
			}
			
			// Thresholds are given in seconds; the table stores milliseconds
			double ms1 = thres1*1000;
			double ms2 = thres2*1000;
			// For HAR data, when both threshold values are non-zero, a load-time range is added
			// for the graph named in graphName, matched without case; other graph names add
			// nothing. Thresholds 2 and 5 on DOM Load Time (sec) add domcontenttime BETWEEN 2000.0
			// AND 5000.0. An empty thresh2 becomes -1000, so ms2 < 0 selects the open-ended form
			// domcontenttime > 2000.0.
			if (!isLH && (!category.equals("") || category != null) && ms1 != 0.0 && ms2 != 0.0) {
				if(graphName.equalsIgnoreCase("DOM Load Time (sec)")) {
					if(ms2 < 0) {
						strQuery += "    AND domcontenttime > "+ms1+"\n";
					} else {
						strQuery += "    AND domcontenttime BETWEEN "+ms1+" AND "+ms2+"\n";
					}
				} else if(graphName.equalsIgnoreCase("OnLoad Time (sec)")) {
					if(ms2 < 0) {
						strQuery += "    AND onloadtime > "+ms1+"\n";
					} else {
						strQuery += "    AND onloadtime BETWEEN "+ms1+" AND "+ms2+"\n";
					}
				} else if(graphName.equalsIgnoreCase("Overall Time (sec)")) {
					if(ms2 < 0) {
						strQuery += "    AND pageloadtime > "+ms1+"\n";
					} else {
						strQuery += "    AND pageloadtime BETWEEN "+ms1+" AND "+ms2+"\n";
					}
				}
			}
			// Results come out in file-time order, which getHarFilesData and
			// getHarfilesListForAggregate keep.
			strQuery = strQuery + "  ORDER BY\n";
			if (isLH) {
				strQuery = strQuery + "    LHFileDateTime";
			} else {
				strQuery = strQuery + "    HarFileDateTime";
			}
			result = dbConn.getResultSet(strQuery);
			if (debugLevel > 0)
				Log.debugLog(className, "getResultSetForPageDetailReport", "", "", "Har Files Page Details Query = " + strQuery);
		} catch (Exception e) {
			Log.errorLog(className, "getResultSetForPageDetailReport", "", "", "Exception " + e);
			Log.stackTraceLog(className, "getResultSetForPageDetailReport", "", "", "Method called. Exception", e);
		}
		return result;
	}

	/**
	 * Runs the given SQL as is and returns its rows as comma-separated text: a header line of
	 * column names, then one line per row from getString. Values are not quoted, so a comma inside
	 * a value shifts the columns, and a NULL value prints as null. On failure it returns the
	 * exception's toString instead of data.
	 */
	public String harDataUsingQuery(String strQuery) {
		if (debugLevel > 0)
			Log.debugLog(className, "harDataUsingQuery", "", "", "HarFilesDataFromDB query = " + strQuery);
		DBConnection dbConn = DBConnection.getInstance();
		try {
			ResultSet result = dbConn.getResultSet(strQuery);
			ResultSetMetaData meta = result.getMetaData();
			StringBuffer jsonValue = new StringBuffer();
			int columnCount = meta.getColumnCount();

			for (int i = 1; i <= columnCount; i++) {
				if (i > 1)
					jsonValue.append(",");
				jsonValue.append(meta.getColumnName(i));
			}
			jsonValue.append("\n");

			while (result.next()) {
				for (int i = 1; i <= columnCount; i++) {
					if (i > 1)
						jsonValue.append(",");
					jsonValue.append(result.getString(i));
				}
				jsonValue.append("\n");
			}
			return jsonValue.toString();
		} catch (Exception e) {
			Log.errorLog(className, "harDataUsingQuery", "", "", "Method called. Exception" + e);
			Log.stackTraceLog(className, "harDataUsingQuery", "", "", "Method called. Exception", e);
			return (e.toString());
		}
	}

	/**
	 * Builds a comma-separated list of HAR file paths for the same filters as the detail report,
	 * in file-time order. Each entry is PartitionId/rbu_logs/harp_files/HarFileName, for example
	 * 101/rbu_logs/harp_files/page1.har. Any exception, including a null result set from a failed
	 * query, is logged and yields an empty string.
	 */
	public String getHarfilesListForAggregate(HarRequestDTO dto) {
		StringBuilder harList = null;
		try {
			ResultSet rs = getResultSetForPageDetailReport(dto);
			harList = new StringBuilder();
			String fName;
			boolean needComma = false;
			while (rs.next()) {
				fName = rs.getLong("PartitionId") + "/"+ "rbu_logs" +"/"+ "harp_files" + "/" +rs.getString("HarFileName");
				// needComma puts a comma before every entry but the first, so two files give a,b.
				if (!needComma) {
					harList.append(fName);
					needComma = true;
				} else {
					harList.append("," + fName);
				}
			}
		} catch (Exception e) {
			Log.errorLog(className, "getHarfilesListForAggregate", "", "", "Exception " + e);
			return "";
		}
		return harList.toString();
	}

	/**
	 * Lists partition id and HAR file name pairs for a run. It first checks through
	 * isHarfileDataInDB that the record table exists, and returns an empty list when it does not.
	 */
	public ArrayList<String[]> getHarfileList(int testRun, long startTime, long endTime) {
		DBConnection dbConn = DBConnection.getInstance();
		boolean isHarPresent = isHarfileDataInDB(testRun, false);
		ArrayList<String[]> harList = new ArrayList<String[]>();
		if (!isHarPresent) {
			return harList;
		}
		String query = "SELECT partitionId, harfileName from PageRBUDetailRecord_" + testRun;
		if (startTime != -1 && endTime != -1) {
			// The bounds are compared directly with partitionId, with no conversion, and apply
			// only when both are given.
			query = query + " WHERE partitionId >= " + startTime + " AND partitionId <= " + endTime;
		}
		if(debugLevel > 0) Log.debugLog(className, "getHarfileList", "", "", "GetHarfileList Query = " + query);
		ResultSet result = dbConn.getResultSet(query);
		try {
			while (result.next()) {
				// Each entry is a two-element array holding partition id, then file name, both as
				// text.
				String arr[] = new String[2];
				arr[0] = result.getString("partitionId");
				arr[1] = result.getString("harfileName");
				harList.add(arr);
			}
		} catch (SQLException e) {
			Log.errorLog(className, "getHarfileList", "", "", "Method called. Exception" + e);
			Log.stackTraceLog(className, "getHarfileList", "", "", "Method called. Exception", e);
		}
		return harList;
	}

	/**
	 * Collects the choices for the HAR filter screen: pages, hosts and generators for the run,
	 * each sorted by name and converted to JSON under the keys Page, Host and Location. Rows whose
	 * id is -1 are skipped, and a key is left out when its list is empty, so a run with no
	 * generators has no Location key. On any failure the method returns {}.
	 */
	public String getHarFileFilterFields(int testRun) {
		String jsonValue = "{}";
		ResultSet result = null;
		String pageTableName = "PageTable_" + testRun;
		String hostTableName = "HostTable_" + testRun;
		String generatorTable = "GeneratorTable_" + testRun;
		
		try {
			DBConnection dbConn = DBConnection.getInstance();
			HashMap<String, List<String[]>> hmap = new HashMap<>();
			List<String[]> dataList = null;
			//for page
			String query = "SELECT pagename, pageindex, sessionpagename from " + pageTableName + " ORDER BY pagename";
			String a[] = null;
			dataList = new ArrayList<>();
			result = dbConn.getResultSet(query);
			while (result.next()) {
				// Page entries hold index, name and session page name; host and generator entries
				// hold id and name.
				a = new String[3];
				a[0] = result.getString("pageindex");
				a[1] = result.getString("pagename");
				a[2] = result.getString("sessionpagename");
				// The id is compared as text, so only the exact string -1 is skipped.
				if (a[0].equals("-1")) {
					continue;
				}
				dataList.add(a);
			}
			if (dataList.size() > 0) {
				hmap.put("Page", dataList);
			}
			
			//for Host
			query = "SELECT hostindex, hostname from " + hostTableName + " ORDER BY hostname";
			result = dbConn.getResultSet(query);
			dataList = new ArrayList<>();
			while (result.next()) {
				a = new String[2];
				a[0] = result.getString("hostindex");
				a[1] = result.getString("hostname");
				if (a[0].equals("-1")) {
					continue;
				}
				dataList.add(a);
			}
			if (dataList.size() > 0) {
				hmap.put("Host", dataList);
			}
			
			//for generator
			query = "SELECT generatorid, generatorname from " + generatorTable + " ORDER BY generatorname";
			result = dbConn.getResultSet(query);
			dataList = new ArrayList<>();
			while (result.next()) {
				a = new String[2];
				a[0] = result.getString("generatorid");
				a[1] = result.getString("generatorname");
				if (a[0].equals("-1")) {
					continue;
				}
				dataList.add(a);
			}
			if (dataList.size() > 0) {
				hmap.put("Location", dataList);
			}
			jsonValue = JSONUtils.convertTOJSONString(hmap);
		} catch (Exception e) {
			Log.errorLog(className, "getHarFileFilterFields", "", "", "Exception " + e);
			Log.stackTraceLog(className, "getHarFileFilterFields", "", "", "", e);
		}
		
		return jsonValue;
	}

	/**
	 * Maps the filtered, sorted and paged HAR records from getResultSetForImportHarFileData into
	 * HarFileInfoDB objects, skipping dummy pages. The request should not set totalRecords, since
	 * that turns the query into a single count column.
	 */
	public ArrayList<HarFileInfoDB> getHarFileFilterData(HarRequestDTO dto) {

		ArrayList<HarFileInfoDB> list = null;
		try {
			int generatorId = dto.getParameter("generatorId") == null ? -1 : Integer.parseInt(dto.getParameter("generatorId"));
			// If the query failed, the result set is null and the metadata call throws. The catch
			// logs it, and null is returned because the list is created later.
			ResultSet resultSet = getResultSetForImportHarFileData(dto);
			ResultSetMetaData meta = resultSet.getMetaData();
			int columnCount = meta.getColumnCount();
			boolean isGeneratorNamePresent = false;
			for (int i = 1; i <= columnCount; i++) {
				if ("generatorname".equals(meta.getColumnName(i))) {
					isGeneratorNamePresent = true;
					break;
				}
			}
			list = new ArrayList<HarFileInfoDB>();
			HarFileInfoDB harFile = null;
			while (resultSet.next()) {
				harFile = new HarFileInfoDB();
				harFile.setPartitionId(resultSet.getLong("PartitionId"));
				harFile.setHarFileName(resultSet.getString("HarFileName"));
				harFile.setPageIndex(resultSet.getInt("PageIndex"));
				String excludingPageName = resultSet.getString("pagename");
				if (excludingPageName.contains("dummy") || excludingPageName.contains("Dummy")) {
					if (debugLevel > 1)
						Log.debugLog(className, "getHarFileFilterData", "", "", "Excluding page name is " + excludingPageName);
					continue;
				}
				harFile.setPageName(excludingPageName);
				harFile.setProfileName(resultSet.getString("profilename"));
				harFile.setGroupName(resultSet.getString("groupName"));
				harFile.setSessionIndex(resultSet.getInt("SessionIndex"));
				harFile.setChildIndex(resultSet.getInt("ChildIndex"));
				harFile.setGeneratorId(resultSet.getInt("GeneratorId"));
				harFile.setGroupNum(resultSet.getShort("GroupNum"));
				harFile.setHostId(resultSet.getShort("HostId"));
				harFile.setHostName(resultSet.getString("hostname"));
				if (isGeneratorNamePresent) {
					harFile.setGeneratorName(resultSet.getString("generatorname"));
				}
				harFile.setBrowserType(resultSet.getShort("BrowserType"));
				harFile.setScreenHeight(resultSet.getShort("ScreenHeight"));
				harFile.setScreenWidth(resultSet.getShort("ScreenWidth"));
				harFile.setDomContentTime(resultSet.getInt("DomContentTime"));
				harFile.setOnloadTime(resultSet.getInt("OnloadTime"));
				harFile.setPageLoadTime(resultSet.getInt("PageLoadTime"));
				harFile.setStartRenderTime(resultSet.getInt("StartRenderTime"));
				harFile.setTimeToInteract(resultSet.getInt("TimeToInteract"));
				harFile.setVisuallyCompleteTime(resultSet.getInt("VisuallyCompleteTime"));
				harFile.setReqServerCount(resultSet.getInt("ReqServerCount"));
				harFile.setReqBrowserCacheCount(resultSet.getInt("ReqBrowserCacheCount"));
				harFile.setBytesSent(resultSet.getInt("BytesSent"));
				harFile.setBytesReceived(resultSet.getInt("BytesReceived"));
				harFile.setSpeedIndex(resultSet.getInt("SpeedIndex"));
				harFile.setMainURLStartDateTime(resultSet.getLong("MainURLStartDateTime"));
				harFile.setHarFileDateTime(resultSet.getLong("HarFileDateTime"));
				harFile.setReqCountBeforeDomContent(resultSet.getInt("ReqCountBeforeDomContent"));
				harFile.setBrowserCachedReqCountBeforeDomContent(resultSet.getInt("BrowserCachedReqCountBeforeDomContent"));
				harFile.setReqCountBeforeOnLoad(resultSet.getInt("ReqCountBeforeOnLoad"));
				harFile.setBrowserCacheReqCountBeforeOnLoad(resultSet.getInt("BrowserCacheReqCountBeforeOnLoad"));
				harFile.setReqCountBeforeStartRendering(resultSet.getInt("ReqCountBeforeStartRendering"));
				harFile.setBrowserCacheReqCountBeforeStartRendering(resultSet.getInt("BrowserCacheReqCountBeforeStartRendering"));
				harFile.setCookiesCavNV(resultSet.getString("cookiesCavNV"));
				// deviceinfo and pagestatus are optional columns checked per row; a missing page
				// status becomes 0.
				if (hasColumn(resultSet, "deviceinfo")) {
					harFile.setDeviceInfo(resultSet.getString("DeviceInfo"));
				}
				if (hasColumn(resultSet, "pagestatus")) {
					harFile.setPageStatus(resultSet.getShort("PageStatus"));
				} else {
					harFile.setPageStatus((short)0);
				}
				list.add(harFile);
			}
		} catch (Exception e) {
			Log.errorLog(className, "getHarFileFilterData", "", "", "Exception " + e);
			Log.stackTraceLog(className, "getHarFileFilterData", "", "", "Method called. Exception", e);
		}
		return list;
	}

	/**
	 * Builds and runs the query behind the HAR filter screen: HAR records for one run joined to
	 * page and host names, filtered by time period, page, host, browser type and generator, sorted
	 * by page load time and optionally paged. With totalRecords set, the same query is wrapped in
	 * SELECT COUNT(*) so getTotalRecords can read the size. It returns the open result set, or
	 * null on any exception.
	 */
	private ResultSet getResultSetForImportHarFileData(HarRequestDTO dto) {

		ResultSet result = null;
		String pageTableName = "PageTable_";
		String hostTableName = "HostTable_";
		String generatorTable = "GeneratorTable_";
		String harFileTable = "PageRBUDetailRecord_";
		try {
			int testRun = dto.getParameter("testRun") == null ? -1 : Integer.parseInt(dto.getParameter("testRun"));
			int pageIndex = dto.getParameter("pageIndex") == null ? -1 : Integer.parseInt(dto.getParameter("pageIndex"));
			int hostIndex = dto.getParameter("hostIndex") == null ? -1 : Integer.parseInt(dto.getParameter("hostIndex"));
			int generatorId = dto.getParameter("generatorId") == null ? -1 : Integer.parseInt(dto.getParameter("generatorId"));

			// browserType is parsed as a byte, so values above 127 throw and the method returns
			// null.
			byte browserType = dto.getParameter("browserType") == null ? -1 : Byte.parseByte(dto.getParameter("browserType"));
			boolean pageLoadDescending = dto.getParameter("pageLoadDescending") == null ? false : Boolean.parseBoolean(dto.getParameter("pageLoadDescending"));
			boolean isNDE = dto.getParameter("isNDE") == null ? false : Boolean.parseBoolean(dto.getParameter("isNDE"));
			String timePeriod = dto.getParameter("timePeriod") == null ? "" : dto.getParameter("timePeriod");
			
			// limit and offset are applied only when present; -1 means no paging.
			int limit = dto.getParameter("limit") == null ? -1 : Integer.parseInt(dto.getParameter("limit"));
			int offset = dto.getParameter("offset") == null ? -1 : Integer.parseInt(dto.getParameter("offset"));
			
			boolean totalRecords = dto.getParameter("totalRecords") == null ? false : Boolean.valueOf(dto.getParameter("totalRecords"));
			
			// The time window comes from the time period name through HarUtils.getStartEndTime.
			// Each bound is used on its own, so a window with only a start still filters. Both are
			// shifted to seconds relative to the run only when both are set and the epoch value is
			// positive.
			long[] arr = HarUtils.getStartEndTime(timePeriod, testRun, isNDE);
			long startTime = arr[0];
			long endTime = arr[1];
			// Convert epoch millis to seconds relative to the test run start
			if (startTime != -1 && endTime != -1) {
				long cavTimeStamp = rptUtilsBean.getCavEpochTime(testRun);
				if (cavTimeStamp > 0) {
					startTime = (startTime / 1000) - cavTimeStamp;
					endTime = (endTime / 1000) - cavTimeStamp;
				}
			}
			pageTableName = pageTableName + testRun;
			hostTableName = hostTableName + testRun;
			generatorTable = generatorTable + testRun;
			harFileTable = harFileTable + testRun;

			DBConnection dbConn = DBConnection.getInstance();
			boolean isLighthouseResultPresent = false;
			// A given generatorId turns on the generator join directly. Otherwise the generator
			// table is scanned, and any id other than -1 turns it on.
			if (generatorId != -1) {
				isLighthouseResultPresent = true;
			} else {
				result = dbConn.getResultSet("SELECT generatorid FROM " + generatorTable);
				while (result.next()) {
					if (result.getInt("generatorid") != -1 && !isLighthouseResultPresent) {
						isLighthouseResultPresent = true;
					}
				}
			}
			
			StringBuilder strQuery = new StringBuilder();
			
			// The count wrapper is opened before the select and closed with ) inq at the end, so
			// ordering, offset and limit apply inside it. With limit 50 and offset 100 the count
			// is at most 50.
			if (totalRecords)  {
				strQuery.append("SELECT COUNT(*) FROM (\n");	
			}
			
			strQuery.append("SELECT \n")
									.append("    pageName, \n")
									.append("    " + hostTableName + ".hostName,\n")
									.append("    " + harFileTable + ".*\n");
			if (isLighthouseResultPresent) {
				strQuery.append(",   generatorname \n");
			}
			
			strQuery.append("  FROM\n")
							.append("    " + pageTableName + ", \n")
							.append("    " + hostTableName + ", \n")
							.append("    " + harFileTable + "\n");
			
			if (isLighthouseResultPresent) {
				strQuery.append(",   " +generatorTable + "\n");
			}
			
			// Conditions are collected first and joined with AND afterwards, so no condition has
			// to know whether it comes first.
			ArrayList<String> whereClauseList = new ArrayList<String>();
			
			whereClauseList.add(""+harFileTable + ".pageIndex = " + pageTableName + ".pageIndex");
			whereClauseList.add(harFileTable + ".hostid = " + hostTableName + ".hostIndex");
			
			if (startTime != -1) {
				whereClauseList.add(harFileTable + ".HarFileDateTime >= " + startTime);
			} 
			if (endTime != -1) {
				whereClauseList.add( harFileTable + ".HarFileDateTime <= " + endTime);
			} 
			if (pageIndex != -1) {
				whereClauseList.add(harFileTable + ".pageIndex = " + pageIndex );
			}
			if (hostIndex != -1) {
				whereClauseList.add(harFileTable + ".hostId = " + hostIndex );
			}
			if (browserType != -1) {
				whereClauseList.add(harFileTable + ".browsertype = " + browserType );
			}
			// With a generator id, both the id filter and the join are added. The join alone is
			// added when generators were only detected, which keeps rows of every generator listed
			// in GeneratorTable.
			if (generatorId != -1) {
				whereClauseList.add(harFileTable + ".generatorid = " + generatorId);
				whereClauseList.add(harFileTable + ".generatorid = " + generatorTable + ".generatorid");
			} else {
				if (isLighthouseResultPresent) {
					whereClauseList.add(harFileTable + ".generatorid = " + generatorTable + ".generatorid");
				}
			}
			
			// The two join conditions are always in the list, so the WHERE is always written. For
			// run 7 it begins PageRBUDetailRecord_7.pageIndex = PageTable_7.pageIndex AND
			// PageRBUDetailRecord_7.hostid = HostTable_7.hostIndex, then any filters.
			if(whereClauseList.size() > 0) {
				String andTemplate = "\n  AND ";
				strQuery.append(" WHERE\n");
				for (int i = 0, index= whereClauseList.size(); i < index; i++) 
					if (i < index - 1) {
						strQuery.append(whereClauseList.get(i)).append(andTemplate);
					}	else {
						strQuery.append(whereClauseList.get(i));
					}
			}
				
			// pageLoadDescending puts the slowest page loads first; otherwise the order is
			// ascending.
			if (pageLoadDescending) {
				strQuery.append("  ORDER BY\n")
								.append("    pageloadtime\n")
								.append("  DESC");
			} else {
				strQuery.append("  ORDER BY\n")
				.append("    pageloadtime\n");
			}
			
			// OFFSET is written before LIMIT, each only when given, so limit 20 and offset 40
			// append OFFSET 40 then LIMIT 20.
			if (offset != -1) {
				strQuery.append("  OFFSET " +offset );
			}
			
			if (limit != -1) {
				strQuery.append("  LIMIT " +limit );
			}
			
			if (totalRecords) {
				strQuery.append(") inq");	
			}
			if (debugLevel > 1)
				Log.debugLog(className, "getResultSetForImportHarFileData", "", "Query for get filter data", strQuery.toString());

			result = dbConn.getResultSet(strQuery.toString());
			
		} catch (Exception e) {
			Log.errorLog(className, "getResultSetForImportHarFileData", "", "", "Exception " + e);
			Log.stackTraceLog(className, "getResultSetForImportHarFileData", "", "", "", e);
		}
		return result;
	}
	
	/**
	 * Counts the filter-screen records for the same request through the count-wrapped query,
	 * reading the column labelled count; the request must set totalRecords for that column to
	 * exist. It returns 0 when no row comes back or when anything fails, and the failure is only
	 * logged.
	 */
	public long getTotalRecords(HarRequestDTO dto) {
		long count = 0;
		try {
			Log.debugLog(className, "getTotalRecords", "", "", dto.toString());
			ResultSet result = getResultSetForImportHarFileData(dto);
			while(result.next()){
				count = result.getLong("count");
			}
		} catch(Exception e) {
			Log.errorLog(className, "getTotalRecords", "", "", "Exception " + e);
		}
		return count;
	}
	
	/**
	 * Finds the partition of the earliest HAR file, by HarFileDateTime, recorded for one session
	 * instance on one child index. It returns -1 when there is no such record.
	 */
	public Long getPartitionIdForSessDetailFromDB(int testRun, int sessionInstance, int nvmId) {
		Long partitionId = -1L;
		DBConnection dbConn = DBConnection.getInstance();
		String harFileTable = "PageRBUDetailRecord_";
		harFileTable = harFileTable + testRun;
		
		String strQuery = "SELECT partitionid FROM " + harFileTable + "\n" + "  WHERE \n" 
							+ "        " + harFileTable + ".sessioninstance in \n  (" + "      " + sessionInstance + ") \n" 
							+ "    AND " + harFileTable + ".childindex in \n  (" + "      " + nvmId + ") \n" 
							+ "  ORDER BY\n" + "    HarFileDateTime\n" + "  LIMIT 1";
		Log.debugLog(className, "", "", "", "getPartitionIdForSessDetailFromDB, Query is = " + strQuery);
		ResultSet result = dbConn.getResultSet(strQuery);

		try {
			// The query has LIMIT 1, so the loop runs at most once; only SQLException is caught
			// here.
			while (result.next()) {
				partitionId = result.getLong("PartitionId");
			}
		} catch (SQLException e) {
			Log.stackTraceLog(className, "getPartitionIdForSessDetailFromDB", "", "", "Method called. Exception", e);
		}
		return partitionId;
	}

	// Doubles single quotes so a value can be embedded in a quoted SQL literal
	private static String escapeSqlLiteral(String value) {
		// A null value stays null. Every single quote is doubled, so it's becomes it''s and the
		// value cannot end the literal early.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Command-line check: queries one fixed page table and prints each pageindex with the results
	 * of repeated wasNull() calls, which all describe that same last read.
	 */
	public static void main (String s[]) {
		ResultSet result = DBConnection.getInstance().getResultSet("select pageindex from pagetable_53251");
		try {
			while (result.next()) {
				System.out.println(result.getString("pageindex"));
	            System.out.println(result.wasNull());
	            System.out.println(result.wasNull());
	            System.out.println(result.wasNull());
	            System.out.println(result.wasNull());
	            System.out.println();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
