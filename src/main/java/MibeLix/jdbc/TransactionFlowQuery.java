/*
 * Loads the flowpaths of one test run that match a given flowpath instance or name it as their
 * previous instance, and arranges them into a levelled call tree. makeQuery builds SQL that joins
 * the flowpath, URL record, URL, app instance, server and tier tables named with the test-run
 * number. executeQuery turns each row into a MibeLixDTO, derives its depth from the dots in
 * BeginSeqNum and parses its sequence blob into call-outs. getFlowMapData sorts these rows, links
 * children to call-outs through processCallOutData and passes the result to MibeLix_2. Both
 * constructors resolve cav_epoch_diff before the test-run start time, because that conversion
 * subtracts it.
 */
package MibeLix.jdbc;

import MibeLix.dto.CallOutInfo;
import MibeLix.dto.MibeLixDTO;
import MibeLix.operationBean.MibeLix_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;
import java.util.Vector;

import pac1.Bean.Config;
import pac1.Bean.DrillDownReportQuery;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.Scenario;

public class TransactionFlowQuery {

	private int testRun;
	private int status;
	private int btCategory;
	private int object;
	/**
	 * -1 means no bound, so makeQuery adds no time filter on that side.
	 */
	private long absStartTime = -1;
	private long absEndTime = -1 ;
	private long childFlowpath;
	/**
	 * Offset subtracted from absolute times after they are divided by 1000, so they match the time
	 * scale used in the tables.
	 */
	private long cav_epoch_diff;
	/**
	 * Test-run start on the same scale as cav_epoch_diff; the query subtracts it from URLRecord
	 * StartTime and multiplies by 1000 to report start times relative to the run.
	 */
	private long testRunStartTimeEpochRelative;
	private String className = "TransactionFlowQuery";
	/**
	 * Widens the time window on both sides, on the same scale as the converted times.
	 */
	private int tolerance = 300;

	/**
	 * JDBC handles shared between executeQuery and closeDBResources, which releases them in
	 * executeQuery's finally block.
	 */
	ResultSet rs;
	PreparedStatement preparedStatement;
	Connection con;
	/**
	 * Filled by executeQuery in query order and later sorted; processCallOutData sets the used
	 * flags on its entries. Each executeQuery call appends to it without clearing.
	 */
	ArrayList<MibeLixDTO> uniqueDTOList = new ArrayList<MibeLixDTO>();

	public TransactionFlowQuery(int testRun, int status, int object, long absStartTime, long absEndTime, long childFlowpath) {

		Log.debugLog(className, "TransactionFlowQuery", "", "",
				"Constructor called, testRun = " + testRun + " , status = "
						+ status + " , object = " + object + " , absStartTime = "
						+ " " + absStartTime + " , absEndTime = " + absEndTime + " , childFlowpath = " + childFlowpath);

		this.testRun = testRun;
		this.status = status;
		this.absStartTime = absStartTime;
		this.absEndTime = absEndTime;
		this.childFlowpath = childFlowpath;
		// The epoch offset must be read before the start time, since setTestRunStartTimeRelative
		// subtracts it.
		setCavEpochDiff();
		setTestRunStartTimeRelative();
	}


	/**
	 * Runs the query for a fixed test run and flowpath; with -1 for both times, no time filter is
	 * added.
	 */
	public static void main (String[] args){

		try{
			TransactionFlowQuery  transactionFlowQuery = new TransactionFlowQuery(12576, -2, 4, -1, -1, 4612260316947818867L);
			transactionFlowQuery.makeQuery();
			transactionFlowQuery.executeQuery();
			Vector<String> uniqueStringFlowMap = new Vector<>();
			Collections.sort(transactionFlowQuery.uniqueDTOList, MibeLixDTO.SortDepth);

		 for (int i=0; i<transactionFlowQuery.uniqueDTOList.size(); i++ ){

		  MibeLixDTO dto = transactionFlowQuery.uniqueDTOList.get(i);

		 }
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Links the call-outs of the flowpath at index to its child flowpaths (or to placeholder entries) and appends them with their levels
	private void processCallOutData(int index, ArrayList arrayList){
		Log.debugLog(className, "processCallOutData", "", "",
				"processCallOutData called");

		// Numbers the children of this entry in call-out order, so the third matched or
		// placeholder child of level "1.2" gets "1.2.3".
		int levelCount = 1;

		MibeLixDTO dto = uniqueDTOList.get(index);
		 // Only depth-1 entries are added here with level "1" and neutral back-end values; deeper
		 // entries are added by their parent just before the recursive call.
		 if(dto.getDepth() == 1){
			 dto.setLevel("1");
			 dto.setBackEndID(-1);
			 dto.setBackEndDuration(0);
			 dto.setBackendType(0);
			 dto.setBackendSubType(-1);
			 arrayList.add( dto );
		 }

		// Drops the last dotted part of the parent's BeginSeqNum, e.g. "1.3.1" becomes "1.3"; a
		// value without dots is kept whole.
		String beginSeqNum = "";
		String parentBeginSeqNumWithoutLastTwoDigit = "";
		if(dto.getBeginSeqNum().lastIndexOf(".") == -1 ){
			beginSeqNum = dto.getBeginSeqNum();
		}else{
			beginSeqNum = dto.getBeginSeqNum().substring(0, dto.getBeginSeqNum().lastIndexOf("."));
		}
		for (int callOutIndex = 0; callOutIndex < dto.getCallOutList().size(); callOutIndex++) {

			parentBeginSeqNumWithoutLastTwoDigit = "";
			CallOutInfo callOutInfo = (CallOutInfo) dto.getCallOutList().get(callOutIndex);
			// Call-outs with an empty or "0" sequence number produce neither a child link nor a
			// placeholder.
			if ( callOutInfo.getseqNum() != null && callOutInfo.getseqNum().length() != 0
		        && !callOutInfo.getseqNum().trim().equals("0")) {
				if(callOutInfo.getseqNum().lastIndexOf(".") == -1 ){
					parentBeginSeqNumWithoutLastTwoDigit = beginSeqNum + "." + callOutInfo.getseqNum();
				}else{
				parentBeginSeqNumWithoutLastTwoDigit = beginSeqNum + "." + callOutInfo.getseqNum().substring(0, callOutInfo.getseqNum().lastIndexOf("."));
				}

					// Scans only entries after the parent, so the list must already hold parents
					// before their children.
					for (int childIndex = index + 1; childIndex < uniqueDTOList.size(); childIndex++) {

					MibeLixDTO dto1 = uniqueDTOList.get(childIndex);
					//children of the parent
					if(dto1.getDepth() > (dto.getDepth() + 1)){
						break;
					}
					if(dto1.getDepth() < (dto.getDepth() + 1)){
						continue;
					}else if ( dto1.isAlreadyUsed() || !dto1.getBeginSeqNum().equals(parentBeginSeqNumWithoutLastTwoDigit + ".1" )) {
						continue;
					} else {

						dto1.setCallOutType(callOutInfo.getcallOutType());
						dto1.setBackEndID(callOutInfo.getBackendId());
						dto1.setBackEndDuration(callOutInfo.getbackEndDuration());
						dto1.setBackendType(callOutInfo.getbackEndType());
						dto1.setBackendSubType(callOutInfo.getbackEndSubType());
						// The child's level extends the parent's level, e.g. parent "1" and the
						// first child give "1.1".
						dto1.setLevel(dto.getLevel() + "." + (levelCount++));
						callOutInfo.setAlreadyUsed(true);
						dto1.setAlreadyUsed(true);
						arrayList.add(dto1);
						// Recursing right after adding the child places its whole subtree directly
						// after it, giving depth-first order in arrayList.
						processCallOutData(childIndex, arrayList);
						// Only the first matching child is linked to each call-out.
						break;
					}

				}

				// no child flowpath matched this call-out, so add a placeholder entry for it
				if(!callOutInfo.isAlreadyUsed()){
					MibeLixDTO newDTO1 = new MibeLixDTO();
					newDTO1.setTierName("-");
					newDTO1.setTierId(-1);
					newDTO1.setServerName("-");
					newDTO1.setServerId(-1);
					newDTO1.setAppName("-");
					newDTO1.setAppId(-1);
					newDTO1.setUrlName("-");
					newDTO1.setUrlIndex(-1);
					newDTO1.setUrlQueryParmStr("-");
					newDTO1.setBeginSeqNum("-1");
					newDTO1.setFlowPathInstance(-1);
					newDTO1.setPreviousFlowPathInstance(-1);
					newDTO1.setStartTime(0);
					newDTO1.setFpDuration(0);
					newDTO1.setMethodscount(-1);
					newDTO1.setStatusCode(-1);
					newDTO1.setThreadID(-1);
					// The placeholder sits one level below the parent and takes its back-end
					// details from the unmatched call-out.
					newDTO1.setDepth(dto.getDepth() + 1 );
					newDTO1.setCallOutType(callOutInfo.getcallOutType());
					newDTO1.setBackEndID(callOutInfo.getBackendId());
					newDTO1.setBackEndDuration(callOutInfo.getbackEndDuration());
					newDTO1.setBackendType(callOutInfo.getbackEndType());
					newDTO1.setBackendSubType(callOutInfo.getbackEndSubType());
					newDTO1.setLevel(dto.getLevel() + "." + (levelCount++));
					// Marks the parent, not the placeholder, as used; getFlowMapData skips used
					// entries when it picks roots.
					dto.setAlreadyUsed(true);
					arrayList.add(newDTO1);

				}

			}
		}
	}

	/**
	 * Builds the SQL text; the test-run number, flowpath instance and time bounds are written
	 * directly into the string.
	 */
	private String makeQuery(){
		Log.debugLog(className, "makeQuery", "", "",
				"makeQuery called");


		long starttime = 0;
		long endtime = 0;
		// Each bound stays 0 unless its absolute time is set.
		if (absStartTime != -1) {
			// Example: absStartTime 5,000,000 with cav_epoch_diff 1,000 gives 5,000 - 1,000 - 300
			// = 3,700. absEndTime 9,000,000 gives 9,000 - 1,000 + 300 = 8,300.
			starttime = (absStartTime / 1000) - cav_epoch_diff - tolerance;
		}
		if (absEndTime != -1) {
			 endtime = (absEndTime / 1000) - cav_epoch_diff + tolerance;
		}

		StringBuilder jdbcQuery = new StringBuilder();
		jdbcQuery.append("select NDTier_" + testRun + ".TierName as \"TierName\",\n");
		jdbcQuery.append("NDTier_" + testRun + ".Tierid as \"Tierid\",\n");
		jdbcQuery.append("NDAppServer_" + testRun + ".ServerName as \"ServerName\",\n");
		jdbcQuery.append("NDAppServer_"+testRun+".Serverid as \"Serverid\",\n");
		jdbcQuery.append(" NDAppInstance_"+testRun+".AppName as \"AppName\",\n");
		jdbcQuery.append("NDAppInstance_"+testRun+".Appid as \"Appid\",\n");
		jdbcQuery.append("URLTable_"+testRun+".UrlName as \"URLName\",\n");
		jdbcQuery.append("URLTable_"+testRun+".URLIndex as \"URLIndex\",\n");
		jdbcQuery.append( "FlowPath_"+testRun+".FlowPathInstance as \"FlowPathInstance\",\n");
		jdbcQuery.append( "FlowPath_"+testRun+".PrevFlowpathInstance as \"PreviousFlowPathInstance\",\n" );
		// Reports each URL start relative to the test-run start, scaled by 1000.
		jdbcQuery.append( "(URLRecord_"+testRun+".StartTime - "+ testRunStartTimeEpochRelative + ") * 1000 as \"StartTime\",\n");
		jdbcQuery.append("FlowPath_"+testRun+"."+"responsetime as \"FPDuration\",\n");
		jdbcQuery.append("FlowPath_"+testRun+"."+"methodscount as \"Methodscount\",\n");
		jdbcQuery.append("FlowPath_"+testRun+"."+"URLQueryParmStr as \"URLQueryParmStr\",\n");
		jdbcQuery.append(" FlowPath_"+testRun+".StatusCode as \"StatusCode\",\n");
		jdbcQuery.append("FlowPath_"+testRun+".FlowPathSegmentTier as \"ThreadID\",\n");
		jdbcQuery.append("FlowPath_"+testRun+".BeginSeqNum as \"BeginSeqNum\",\n");
		jdbcQuery.append("FlowPath_"+testRun+".FlowPathSequenceBlob as \"FlowPathSequenceBlob\"\n");
		jdbcQuery.append("FROM\n");
		jdbcQuery.append("FlowPath_"+testRun+", URLRecord_"+testRun+",\n");
		jdbcQuery.append("URLTable_"+testRun+", NDAppInstance_"+testRun+", NDAppServer_"+testRun+", NDTier_"+testRun+"\n");
		jdbcQuery.append("WHERE\n");
		jdbcQuery.append("URLRecord_"+testRun+".UrlIndex = URLTable_"+testRun+".UrlIndex\n");
		jdbcQuery.append("AND  FlowPath_"+testRun+".AppIndex = NDAppInstance_"+testRun+".Appid\n");
		jdbcQuery.append("AND  FlowPath_"+testRun+".ServerIndex = NDAppInstance_"+testRun+".Serverid\n");
		jdbcQuery.append("AND  FlowPath_"+testRun+".ServerIndex = NDAppServer_"+testRun+".Serverid\n");
		jdbcQuery.append("AND  FlowPath_"+testRun+".TierIndex = NDAppInstance_"+testRun+".Tierid\n");
		jdbcQuery.append("AND  FlowPath_"+testRun+".TierIndex = NDAppServer_"+testRun+".Tierid\n");
		jdbcQuery.append("AND  FlowPath_"+testRun+".TierIndex = NDTier_"+testRun+".Tierid\n");
		// Keeps the flowpath itself and every flowpath whose previous instance is that flowpath,
		// which is one level of children.
		jdbcQuery.append("AND  (FlowPath_"+testRun+".PrevFlowpathInstance = " + childFlowpath + "\n");
		jdbcQuery.append("OR  FlowPath_"+testRun+".FlowpathInstance = " + childFlowpath + ")\n");
		jdbcQuery.append(" AND  URLRecord_"+testRun+".Flowpathinstance = FlowPath_"+testRun+".Flowpathinstance\n");
		if (absStartTime != -1 ) {
			// The start bound is checked against end times and the end bound against start times,
			// so records that overlap the window are kept. Each tuple comparison has the same
			// first column on both sides, so it filters like the plain comparison after it.
			jdbcQuery.append("AND  (URLRecord_"+testRun+".URLIndex, URLRecord_"+testRun+".EndTime) >= (URLRecord_" + testRun + ".URLIndex, " + starttime + ")\n");
			jdbcQuery.append("AND  URLRecord_"+testRun+".EndTime >= " + starttime + " \n");
			jdbcQuery.append("AND  (FlowPath_"+testRun+".FlowPathInstance, FlowPath_"+testRun+".flowpathendtimestamp) >= (FlowPath_"+testRun+".FlowPathInstance, " + starttime + ")\n");
			jdbcQuery.append("AND  FlowPath_"+testRun+".flowpathendtimestamp >= " + starttime + "\n");
		}
		if (absEndTime != -1) {
			jdbcQuery.append("AND  (URLRecord_"+testRun+".URLIndex, URLRecord_"+testRun+".StartTime) <= (URLRecord_" + testRun + ".URLIndex, " + endtime + ")\n");
			jdbcQuery.append("AND  URLRecord_"+testRun+".StartTime <= " + endtime + "\n");
			jdbcQuery.append("AND  (FlowPath_"+testRun+".FlowPathInstance, FlowPath_"+testRun+".flowpathbegintimestamp) <= (FlowPath_"+testRun+".FlowPathInstance, " + endtime + ")\n");
			jdbcQuery.append("AND  FlowPath_"+testRun+".flowpathbegintimestamp <= " + endtime + "\n");
		}
		// Rows come back ordered by BeginSeqNum text; getFlowMapData re-sorts them afterwards.
		jdbcQuery.append("ORDER BY\n");
		jdbcQuery.append("BeginSeqNum\n");

		return jdbcQuery.toString();
	}

	private void executeQuery() {

		Log.debugLog(className, "executeQuery", "", "",
				"executeQuery method called to execute query");
		try {

			// A new connection is taken for each call and closed in the finally block.
			con = DBConnectionManager.getConnection();
			String query = makeQuery();
			Log.debugLog(className, "executeQuery", "", "",
					"makeQuery is called ....." + query);

			preparedStatement = con.prepareStatement(query);
			rs = preparedStatement.executeQuery();
			while (rs.next()) {
				MibeLixDTO dto = new MibeLixDTO();
				dto.setTierName(rs.getString("TierName"));
				dto.setTierId( rs.getInt("Tierid") );
				dto.setServerName(rs.getString("ServerName"));
				dto.setServerId( rs.getInt("Serverid") );
				dto.setAppName(rs.getString("AppName"));
				dto.setAppId( rs.getInt("Appid") );
				dto.setUrlName(rs.getString("URLName"));
				dto.setUrlIndex( rs.getInt("URLIndex") );
				dto.setFlowPathInstance( rs.getLong("FlowPathInstance") );
				dto.setPreviousFlowPathInstance( rs.getLong("PreviousFlowPathInstance") );
				dto.setStartTime(rs.getLong("StartTime"));
				dto.setFpDuration(rs.getLong("FPDuration"));
				dto.setMethodscount( rs.getInt("Methodscount") );
				dto.setUrlQueryParmStr(rs.getString("URLQueryParmStr"));
				dto.setStatusCode(rs.getInt("StatusCode"));
				dto.setThreadID(rs.getInt("ThreadID"));
				dto.setBeginSeqNum(rs.getString("BeginSeqNum"));
				dto.setCallOutType("-");
				ArrayList<CallOutInfo> callOutList = dto.getCallOutList();

				int count = dto.getBeginSeqNum().replaceAll("[^.]","").length(); // This count is used to set the DEPTH

				dto.setFlowPathSequenceBlob(rs.getString("FlowPathSequenceBlob"));
				String fpSequenceBlob = dto.getFlowPathSequenceBlob();
				if (fpSequenceBlob == null || fpSequenceBlob.equals("")) {
				} else {

					try {
						// The blob is a "_"-separated list of entries. Entries starting with
						// neither "T" nor "t" are ignored.
						String[] callOutStringArray = fpSequenceBlob.split("_");

						for (String callOutInfoString : callOutStringArray) {
							// "T" entries carry seqNum:backendId:duration:type:subType
							if (callOutInfoString.startsWith("T")) {
								try {
									CallOutInfo callOutInfo = new CallOutInfo();
									String[] callOutInformation = callOutInfoString.split(":");
									// Keeps only the last dotted part of the first field: "T1.4"
									// gives seqNum "4", while "T3" has no dot and keeps its
									// digits, "3".
									String[] callOutSeqList = callOutInformation[0].split("\\.");
									if (callOutSeqList != null && callOutSeqList.length != 1) {
										callOutInfo.setseqNum(callOutSeqList[callOutSeqList.length - 1]);
									} else {
										String localCallOutSeq = callOutInformation[0].replaceAll("[^0-9]", "");
										callOutInfo.setseqNum(localCallOutSeq);
									}
									callOutInfo.setcallOutType("T");
									callOutInfo.setBackendId(Integer.parseInt(callOutInformation[1]));
									callOutInfo.setbackEndDuration(Integer.parseInt(callOutInformation[2]));
									callOutInfo.setbackEndType(Integer.parseInt(callOutInformation[3]));
									callOutInfo.setbackEndSubType(Integer.parseInt(callOutInformation[4]));
									callOutList.add(callOutInfo);
								}
								catch (Exception e) {
									e.printStackTrace();
									// Rethrowing ends parsing of this blob at the outer catch.
									// Call-outs parsed before the bad entry stay in the list.
									throw e;
								}
							} else if (callOutInfoString.startsWith("t")) {
								CallOutInfo callOutInfo = new CallOutInfo();
								callOutInfo.setcallOutType("t");
								// For "t" entries, every "t" is removed and the remainder becomes
								// the seqNum; the back end gets default values.
								callOutInfo.setseqNum(callOutInfoString.replace("t", ""));
								callOutInfo.setBackendId(-1);
								callOutInfo.setbackEndDuration( 0 );
								callOutInfo.setbackEndType(0);
								callOutInfo.setbackEndSubType(-1);
								callOutList.add(callOutInfo);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						CallOutInfo callOutInfo = new CallOutInfo();
						callOutInfo.setseqNum("1");
						callOutInfo.setcallOutType("-");
						callOutInfo.setBackendId(-1);
						callOutInfo.setbackEndDuration( 0 );
						callOutInfo.setbackEndType(0);
						callOutInfo.setbackEndSubType(-1);
						callOutList.add(callOutInfo);
					}
				}
				// Depth is the dot count from above: BeginSeqNum "1.2.1" gives depth 2 and "1"
				// gives 0.
				dto.setDepth(count);
				dto.setCallOutList(callOutList);
				uniqueDTOList.add(dto);

			}

		}
		catch (Exception e) {
			Log.stackTraceLog(className, "executeQuery", "", "",
					"Exception - ", e);
			e.printStackTrace();
		}
		finally {

			closeDBResources();
		}


	}

	/**
	 * Turns a result set into strings with values separated by "|": column labels come first, then
	 * one string per row. Null values appear as the text "null".
	 */
	private Vector<String> convertRSToCollection(ResultSet rs) throws SQLException {
			Log.debugLog(className, "convertRSToCollection", "", "",
					"Method starts");
			Vector vtRows = new Vector();
			StringBuilder vtColumns = new StringBuilder();
			//get columns names
			ResultSetMetaData rsMeta = rs.getMetaData();
			int colCount = rsMeta.getColumnCount();
			for (int i=1; i<=colCount; i++ ) {
				vtColumns.append(rsMeta.getColumnLabel(i) + "|");
			}
			// Cuts off the trailing separator added after the last column.
			vtRows.add(vtColumns.toString().substring(0, vtColumns.toString().lastIndexOf("|")));
			// get rows
			while ( rs.next() ) {
				StringBuilder vtRowValues = new StringBuilder();
				for (int i=1; i<=colCount; i++) {
					vtRowValues.append(rs.getString(i) + "|");
				}
				vtRows.add( vtRowValues.toString().substring(0, vtRowValues.toString().lastIndexOf("|")) );
			}
			return vtRows;
	}


		/**
		 * Closes the statement, the result set and then the connection. SQLExceptions are logged,
		 * not thrown.
		 */
		private void closeDBResources() {
			try {

				Log.debugLog(className, "closeDBResources", "", "",
						"Closing DB Connection Resource.");
				if (preparedStatement != null) {
					preparedStatement.close();
				}

				if (rs != null) {
					rs.close();
				}

				if (con != null && !con.isClosed()) {
					con.close();
				}

			}
			catch (SQLException e) {
				Log.stackTraceLog(className, "closeDBResources", "", "",
						"DB Connection Closing Exception - ", e);
			}
		}





	/**
	 * Arguments are parsed first because both epoch lookups depend on testRun.
	 */
	public TransactionFlowQuery(String strCmdArgs){

		Log.debugLog(className, "TransactionFlowQuery", "", "",
				"TransactionFlowQuery Constructor called,");
		this.setQueryArgs(strCmdArgs);
		this.setCavEpochDiff();
		this.setTestRunStartTimeRelative();

	}


	/**
	 * Each entry still unused after the sort becomes a root in sorted order. Entries reached as
	 * children were already marked used, so they are skipped as roots.
	 */
	public ArrayList getFlowMapData(DrillDownReportQuery drillDownReportQuery, String reportName){
		Log.debugLog(className, "getFlowMapData", "", "",
				"getFlowMapData called,");

		ArrayList arrayList = new ArrayList<>();

		executeQuery();
		Collections.sort(uniqueDTOList, MibeLixDTO.SortDepth);
		for(int i = 0; i<uniqueDTOList.size(); i++){
			if(!uniqueDTOList.get(i).isAlreadyUsed()){
				processCallOutData(i, arrayList);
		}
		}
		// The test run is passed on as a string together with the flattened tree.
		return (new MibeLix_2()).getDataFromQuery(testRun + "", drillDownReportQuery, arrayList, reportName);
	}

	/**
	 * Expects parts such as "--testrun 123 --abs_starttime=5000". Each part keeps only its digits,
	 * and the first keyword checked that it contains decides the field.
	 */
	public void setQueryArgs(String strCmdArgs) {
		Log.debugLog(className, "setQueryArgs", "", "",
				"setQueryArgs(String strCmdArgs) called,");

		try {
			String strPart = "";

			// parse command string
			String[] strSplit = strCmdArgs.split("--");
			// A part that fails to parse stops the loop through the catch below. Fields set from
			// earlier parts remain.
			for (int i = 0; i < strSplit.length; i++) {
				strPart = strSplit[i];
				if (strPart == null || strPart.equals("")) {
					continue;
				} else {
					if (strPart.contains("testrun")) {
						this.testRun = Integer.parseInt(strPart.replaceAll("[^0-9]", ""));
					} else if (strPart.contains("object")) {
						this.object = Integer.parseInt(strPart.replaceAll("[^0-9]", ""));
					} else if (strPart.contains("status")) {
						this.status = Integer.parseInt(strPart.replaceAll("[^0-9]", ""));
					} else if (strPart.contains("getchildflowpath")) {
						this.childFlowpath = Long.parseLong(strPart.replaceAll("[^0-9]", ""));
					} else if (strPart.contains("abs_starttime")) {
						this.absStartTime = Long.parseLong(strPart.replaceAll("[^0-9]", ""));
					} else if (strPart.contains("abs_endtime")) {
						this.absEndTime = Long.parseLong(strPart.replaceAll("[^0-9]", ""));
					}
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}

	}


	/**
	 * Parses the run's start time with the pattern "MM/dd/yy HH:mm:ss" in the default time zone,
	 * divides it by 1000 and subtracts cav_epoch_diff. On any failure the value is 0.
	 */
	private long setTestRunStartTimeRelative(){
		Log.debugLog(className, "setTestRunStartTimeRelative", "", "",
				"setTestRunStartTimeRelative called,");

		try {
			testRunStartTimeEpochRelative = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(testRun), "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) / 1000 - cav_epoch_diff;
		}catch (Exception e){
			testRunStartTimeEpochRelative = 0;
			e.printStackTrace();
		}
		return testRunStartTimeEpochRelative;
	}


	/**
	 * Reads the offset from ".cav_epoch.diff" in logs/TR<testRun> under the work path. A missing
	 * file, an empty line or a non-numeric line sets the fallback value.
	 */
	public long setCavEpochDiff(){
		Log.debugLog(className, "getCavEpochDiff", "", "",
				"getCavEpochDiff called,");

		BufferedReader lineReader = null;

		// cav_epoch_diff belongs to the instance and is read from file only while it is 0.
		if (0l == cav_epoch_diff) {
			try {
				String filepath = Config.getWorkPath() + "/logs/TR" + testRun
						+ "/" + ".cav_epoch.diff";
				File input = new File(filepath);
				lineReader = new BufferedReader(new FileReader(input));
				String line = null;
				// Every line overwrites the value, so the last line in the file decides it.
				while ((line = lineReader.readLine()) != null) {
					if (!line.trim().startsWith("#")) {
						cav_epoch_diff = Long.parseLong(line);
					} else {
						cav_epoch_diff = 1388534400; // default for comment lines
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				cav_epoch_diff = 1388534400;
			} finally {
				try {
					if (lineReader != null) {
						lineReader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return cav_epoch_diff;
	}
}
