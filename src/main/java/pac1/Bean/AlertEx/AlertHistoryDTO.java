/*
 * Holds alert-history filter, paging and time-range settings, set through its accessors, and
 * builds SQL strings from them against a table named alertHistory_ followed by testRun. getQuery
 * and getQueryForCount both go through interrnalQuery, which ORs per-type clauses from
 * mapTypeStatusWithFilter and adds the alerttype and rulename conditions. It then appends
 * getAdvanceFilter's regex-match terms and the time range from getTime. getTime reads
 * lastTimeStamp, timeStamp, fromTimeStamp, toTimeStamp and epochTimeStamp, so those must be set
 * before any query method is called. The delete, active-alert and start-time queries build their
 * SQL directly from testRun and the other fields.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class AlertHistoryDTO implements Serializable{
	
	private static final long serialVersionUID = 6840752845333285708L;
	
	/**
	 * Used as the class tag in every log call made here.
	 */
	private final String className = "AlertHistoryDTO";
	
	private byte operation = 0;
	private long primaryKey;
	/**
	 * Number of minutes to look back when lastTimeStamp is 1; getLastSecond turns it into
	 * milliseconds.
	 */
	private long timeStamp;
	/**
	 * Outer key is an alert type and inner key an alert status, with the severity filters for that
	 * status as the value. Only type 0 (or a negative key) uses the inner map; positive types just
	 * get a type clause. Null means no per-type clauses at all.
	 */
	private HashMap<Integer, HashMap<Integer,ArrayList<AlertSeverityFilter>>> mapTypeStatusWithFilter;
	private byte state = 1;
	/**
	 * Values below 2 add an alerttype = n condition; 2, the default, adds none.
	 */
	private byte alertType = 2;
	/**
	 * ALL means no rulename condition; any other value is read as a comma-separated list and
	 * passed through quoteNameList.
	 */
	private String ruleName = "ALL";
	private int ruleId = -1;
	/**
	 * Comma-separated keys; getDeleteQuery strips every character other than digits and commas.
	 */
	private String selectedKeyToDelete = "";
	/**
	 * "-" or an empty string means getAdvanceFilter adds no tier term; server and instance follow
	 * the same rule.
	 */
	private String tier = "-";
	private String server = "-";
	private String instance = "-";
	/**
	 * 1 matches rulename, 2 baseline and 3 alertmessage against appliedStrFilter; any other value
	 * adds no string term.
	 */
	private int strFilterFieldNum = -1; //-1 mean not selected any filter
	private String appliedStrFilter = "-";
	/**
	 * Suffix of every table name built here, concatenated as given.
	 */
	private String testRun = "1314";
	private long totalNumRecord;
	/**
	 * Page size for getQuery; -1 drops the LIMIT and OFFSET clause.
	 */
	private int limit = 1000;
	private int offset = 0;
	/**
	 * Time mode read by getTime: 2 uses the fromTimeStamp to toTimeStamp range, 1 uses the last
	 * timeStamp minutes, and any other value adds no time condition.
	 */
	private byte lastTimeStamp = 0;
	private String fromTimeStamp = "";
	private String toTimeStamp = "";
	private String search = "";
	/**
	 * Subtracted from every time bound getTime produces before that bound is compared with the
	 * timestamp column.
	 */
	private long epochTimeStamp = 631152000;
	
	private String errorMessage;
	
	private String preset;
	
	private int incCurData = 0;
	
	/**
	 * Comma-separated alert ids; when non-empty, getQuery selects only these ids and ignores the
	 * type, rule and advance filters.
	 */
	private String selectedAlertId = "";
	
	/**
	 * @return the selectedAlertId
	 */
	public String getSelectedAlertId() {
		return selectedAlertId;
	}

	/**
	 * @param selectedAlertId the selectedAlertId to set
	 */
	public void setSelectedAlertId(String selectedAlertId) {
		this.selectedAlertId = selectedAlertId;
	}

	public long getPrimaryKey() {
		return primaryKey;
	}

	public String getTestRun() {
		return testRun;
	}

	public void setTestRun(String testRun) {
		this.testRun = testRun;
	}

	public void setPrimaryKey(long primaryKey) {
		this.primaryKey = primaryKey;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	
	public byte getAlertType() {
		return alertType;
	}

	public void setAlertType(byte alertType) {
		this.alertType = alertType;
	}

	public String getTier() {
		return tier;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public int getStrFilterFieldNum() {
		return strFilterFieldNum;
	}

	public void setStrFilterFieldNum(int strFilterFieldNum) {
		this.strFilterFieldNum = strFilterFieldNum;
	}

	public String getAppliedStrFilter() {
		return appliedStrFilter;
	}

	public void setAppliedStrFilter(String appliedStrFilter) {
		this.appliedStrFilter = appliedStrFilter;
	}

	public HashMap<Integer, HashMap<Integer, ArrayList<AlertSeverityFilter>>> getMapTypeStatusWithFilter() {
		return mapTypeStatusWithFilter;
	}

	public void setMapTypeStatusWithFilter(
			HashMap<Integer, HashMap<Integer, ArrayList<AlertSeverityFilter>>> mapTypeStatusWithFilter) {
		this.mapTypeStatusWithFilter = mapTypeStatusWithFilter;
	}

	public int getRuleId() {
		return ruleId;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public byte getLastTimeStamp() {
		return lastTimeStamp;
	}

	public void setLastTimeStamp(byte lastTimeStamp) {
		this.lastTimeStamp = lastTimeStamp;
	}

	public String getFromTimeStamp() {
		return fromTimeStamp;
	}

	public void setFromTimeStamp(String fromTimeStamp) {
		this.fromTimeStamp = fromTimeStamp;
	}

	public String getToTimeStamp() {
		return toTimeStamp;
	}

	public void setToTimeStamp(String toTimeStamp) {
		this.toTimeStamp = toTimeStamp;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getSelectedKeyToDelete() {
		return selectedKeyToDelete;
	}

	public void setSelectedKeyToDelete(String selectedKeyToDelete) {
		this.selectedKeyToDelete = selectedKeyToDelete;
	}

	public byte getOperation() {
		return operation;
	}

	public void setOperation(byte operation) {
		this.operation = operation;
	}
	
	public long getTotalNumRecord() {
		return totalNumRecord;
	}

	public void setTotalNumRecord(long totalNumRecord) {
		this.totalNumRecord = totalNumRecord;
	}
	
	public long getEpochTimeStamp() {
		return epochTimeStamp;
	}

	public void setEpochTimeStamp(long epochTimeStamp) {
		this.epochTimeStamp = epochTimeStamp;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public String getPreset() {
		return preset;
	}

	public void setPreset(String preset) {
		this.preset = preset;
	}

	public int getIncCurData() {
		return incCurData;
	}

	public void setIncCurData(int incCurData) {
		this.incCurData = incCurData;
	}

	/**
	 * @return String : count query string
	 */
	public String  getQueryForCount(){
		
		// Uses the same filtered where clause as getQuery, but adds no ORDER BY or paging.
		String query = interrnalQuery("select count (*) from alertHistory_"+ testRun);
		
		getTime();
		query += ";";
		
		Log.debugLogAlways(className, "getQueryForCount", "", "", "Query = " + query);
		return query;
		
	}
	
	
	
	public String getDeleteQuery()
	{
		// Example: selectedKeyToDelete "12, 15;x" is reduced to "12,15", giving "delete from
		// alerthistory_<testRun> where key in (12,15);".
		String query = "delete from alerthistory_"+testRun+" where key in ("+selectedKeyToDelete.replaceAll("[^0-9,]", "")+");";
		Log.debugLogAlways(className, "getDeleteQuery", "", "", "Query = " + query);
		return query;
	}
	
	
	/**
	 * Selects the latest row of each type-0 alert inside the time range whose status is 1, 2, 4 or
	 * 5. The derived table inq holds each alertid's max timestamp, and the outer condition keeps
	 * only the row at that timestamp. inq.max relies on the default column name the database gives
	 * an unaliased max(). The time condition is applied both inside inq and on the outer rows.
	 * Null is returned only if building the string throws.
	 */
	public String getActiveAlertInSpecifiedTime()
	{
		Log.debugLogAlways(className, "getActiveAlertInSpecifiedTime", "", "", "Method called... ");
		
		try
		{
			String tableName = "alertHistory_"+testRun;
			
			String innerQuery = "Select * from " + tableName + ", ( ";
			
			innerQuery += "select alertid, max(timestamp) from " + tableName  + " where " + getTime() + " AND type = " + 0 ;
			innerQuery += " group by alertid ) as inq" ;
			    			
			String outerQuery = innerQuery + " where " +tableName+ ".alertid = inq.alertid AND " +tableName+ ".timestamp = inq.max and type = " + 0;
			
			outerQuery += " AND status in ( "+1+","+2+","+4+","+5+") AND " + getTime();
			outerQuery += ";";
			
			Log.debugLogAlways(className, "getActiveAlertInSpecifiedTime", "", "", "outerQuery = " + outerQuery);
			
			return outerQuery;
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	
	/**
	 * Builds a query for the newest timestamp among rows of type 5, returned under the column name
	 * timestamp.
	 */
	public String getTomcatStartTime()
	{
		Log.debugLogAlways(className, "getTomcatStartTime", "", "", "Method called... ");
		
		try
		{
			String query = "Select max(timestamp) as timestamp from alertHistory_"+testRun + " where type = "+5 + ";" ;
			
			Log.debugLogAlways(className, "getTomcatStartTime", "", "", "Query = " + query);
			
			return query;
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	/**
	 * Picks one of three where clauses. An explicit id list takes priority, then the digest-report
	 * form limited to type 0 with a fixed column list, and otherwise interrnalQuery's full filter.
	 * Every branch then sorts newest first and pages by limit and offset.
	 */
	public String getQuery(){
		String query ="select * from alertHistory_"+ testRun;
		
		
		
		if(selectedAlertId != null && !selectedAlertId.equals(""))
		{
			// Only digits and commas are kept, so "3, 7" becomes "in (3,7)".
			query += " where alertId in (" + selectedAlertId.replaceAll("[^0-9,]", "") + ")";
			String time = getTime();
			// getTime's result begins with a space, so " AND" + time reads " AND (timestamp >=
			// ...)".
			if(!time.equals(""))
				query += " AND" + time;
		}
		
		else if(isAlertDiegstReport)
		{
			query = "select timestamp,severity,rulename,ruleid,alertmessage,instance,tier,server,alertid,status from alertHistory_" + testRun + " where type="+0;
			String time = getTime();
			if(!time.equals(""))
				query += " AND" + time;
		}
		else
			query = interrnalQuery(query);
		
		String limitQuery = "";
		
		// Example: limit 1000 and offset 0 end the query with " ORDER BY timestamp DESC LIMIT 1000
		// OffSET 0;".
		if(limit != -1){
			
			limitQuery += " LIMIT "+ limit +" OffSET "+offset;
		}
		
		query += " ORDER BY timestamp DESC"+limitQuery;
		query += ";";
		
		Log.debugLogAlways(className, "getQuery", "", "", "Query = " + query);
		
		return query;
		
	}
	
	/**
	 * Builds the filtered query on top of the given select statement.
	 * @param query base select statement
	 * @return query with type, status, severity, rule, advance and time filters applied
	 */
	private String interrnalQuery(String query) {
		// Collects one parenthesised clause per entry of mapTypeStatusWithFilter; these clauses
		// are ORed together near the end.
		ArrayList<String> queryforEachAlertType = new ArrayList<String>();
		String queryForAllRuleName = "";
		// These flags record whether the rule-name or alert-type condition was already merged into
		// a per-type clause, so that condition is not added again at the top level.
		boolean ruleNameApplied = false;
		boolean alertTypeApplied = false;
		
		//Generate a where condition for alertType
		String queryForAllTypeValue = "";
		// Example: alertType 1 gives " alerttype = 1" with a leading space; the default 2 gives
		// nothing.
		if(alertType < 2)
			queryForAllTypeValue = " alerttype = "+alertType;
		
		// The names are re-quoted by quoteNameList, so "'R1', 'R2'" yields "rulename in ('R1',
		// 'R2')".
		if(!ruleName.equals("ALL"))
		{
			queryForAllRuleName = "rulename in ("+quoteNameList(ruleName)+")";
		}
		
		//Calling time method to get time in epoch time.
		String time = getTime();
			
		
		// A null map skips all per-type clauses, leaving only the top-level alert-type, rule-name,
		// advance and time conditions.
		if(mapTypeStatusWithFilter != null)
		{
			Iterator iter = mapTypeStatusWithFilter.entrySet().iterator();
			while (iter.hasNext()) {

				Map.Entry entry = (Map.Entry) iter.next();
				//Store the value of alert type in entry.getKey()
				Byte typeKey = Byte.parseByte(entry.getKey().toString()); 
				
				String innerQuery = "";
				ArrayList<String> queryForSingleType = new ArrayList<String>();
				
				//Types other than 0 are matched without status and severity filters.
				if(typeKey > 0 )
				{
					//Type 1 also carries the rule name and alert type conditions.
					if(typeKey == 1)
					{
						String andQueryWithRule = "";
						//Check whether rulename is present or not.
						if(!queryForAllRuleName.equals(""))
							andQueryWithRule = " AND "+queryForAllRuleName;
						
						//Check whether rulename and alerttype are present or not.
						if(!queryForAllTypeValue.equals("") && !andQueryWithRule.equals(""))
							andQueryWithRule += " AND " + queryForAllTypeValue;
						else if(!queryForAllTypeValue.equals(""))
							andQueryWithRule = " AND " + queryForAllTypeValue;
						
						// Both flags are set even when the matching condition is empty; clearing
						// an empty string later changes nothing.
						ruleNameApplied = true;
						alertTypeApplied = true;
						
						//Making query for single type without status and filter.
						queryforEachAlertType.add("(type = "+typeKey + andQueryWithRule+")");
						// Type 1 ignores its inner status map.
						continue;
					}
					
					// Other positive types ignore their status map and match on type alone, for
					// example "(type = 2)".
					queryforEachAlertType.add("(type = "+typeKey + ")");
					continue;
				}
				
				//Type 0: fetch values of status stored in hash map for this type.
				HashMap<Integer, ArrayList<AlertSeverityFilter>> statusWithFilter = (HashMap<Integer, ArrayList<AlertSeverityFilter>>) entry.getValue();
				// Only type 0 or a negative key reaches this point; each status in the inner map
				// becomes one alternative.
				Iterator iterInner = statusWithFilter.entrySet().iterator();
				
				while(iterInner.hasNext()){
					Map.Entry entryInner = (Map.Entry) iterInner.next();
					
					//Store the value of alert status in entryInner.getKey()
					Byte statusKey = Byte.parseByte(entryInner.getKey().toString());
					
					//Now get the severity filter for respective alert status.
					ArrayList<AlertSeverityFilter> severityFilter = (ArrayList<AlertSeverityFilter>)entryInner.getValue();
					
					//Prepare query for the status type and its severity filter.
					String severityInnerQuery = "";
					// innerQuery is still empty inside this loop, so statusQuery starts as just
					// "status = n".
					String statusQuery = innerQuery + "status = "+statusKey;
					
					// Filters for one status are ORed; a severity or prevseverity of -1 leaves
					// that column unconstrained.
					for (int i = 0; i < severityFilter.size(); i++) {
						
						AlertSeverityFilter alertSeverityFilter = severityFilter.get(i);
						
						if(!severityInnerQuery.equals(""))
							severityInnerQuery += " OR ";
						
						String severityQuery = "";
						
						// Example: severity 1 with prevseverity 0 gives "(severity = 1 AND
						// prevseverity = 0)".
						if(alertSeverityFilter.getSeverity() != -1)
							severityQuery = "severity = "+alertSeverityFilter.getSeverity();
						if(alertSeverityFilter.getPrevSeverity() != -1)
							severityQuery += " AND prevseverity = "+alertSeverityFilter.getPrevSeverity();
						
						if(!severityQuery.equals(""))
						{
							severityQuery = "(" + severityQuery + ")";
						}
						
						severityInnerQuery +=  severityQuery;
					}
					
					// An empty filter list leaves the bare test, as in "status = 6". Otherwise the
					// result is " (status = 1 AND ((severity = 1) OR (severity = 2)))".
					if(!severityInnerQuery.equals(""))
						statusQuery = " ("+statusQuery + " AND ("+ severityInnerQuery +"))";
					
					
					queryForSingleType.add(statusQuery);
					// Reset so that the merge loop below starts from an empty string.
					innerQuery = "";
				}
				
				//Its time to merge query of single type.
				for (int i = 0; i < queryForSingleType.size(); i++) {
					// The first status opens the clause with the alert-type and rule-name prefixes
					// and then "type = 0 AND (". Later statuses are ORed on, and the last one
					// closes both parentheses.
					if(i == 0)
					{
						//Check whether alerttype is present or not.
						if(!queryForAllTypeValue.equals(""))
						{
							innerQuery = "(" + queryForAllTypeValue + " AND ";
							alertTypeApplied = true;
						}
						
						//Check whether rulename is present or not.
						if(!queryForAllRuleName.equals(""))
						{
							if(!innerQuery.equals(""))
								innerQuery += queryForAllRuleName + " AND ";
							else
								innerQuery = "(" + queryForAllRuleName + " AND ";
							ruleNameApplied = true;
						} 
						
						if(innerQuery.equals(""))
							innerQuery = "(";
						
						innerQuery += "type = "+ typeKey + " AND (" + queryForSingleType.get(i);
						
					}
					else
						innerQuery += " OR "+ queryForSingleType.get(i);
					
					// With an empty status map this loop never runs, so type 0 contributes no
					// clause.
					if(queryForSingleType.size() - 1 == i)
					{
						innerQuery += "))";
						queryforEachAlertType.add(innerQuery);
					}
				}//End of query generation for single type
				
				queryForSingleType.clear();
				
			}//End of while loop.
		}//End of If
		
		String finalQueryInnerPart = "";
		for (int i = 0; i < queryforEachAlertType.size(); i++) {
			if(finalQueryInnerPart.equals(""))
				finalQueryInnerPart = queryforEachAlertType.get(i);
			else
				finalQueryInnerPart += " OR " + queryforEachAlertType.get(i);
		}
		
		//Conditions already merged into a type query are not added again.
		if(ruleNameApplied)
			queryForAllRuleName = "";
		
		if(alertTypeApplied)
			queryForAllTypeValue = "";
		
		// No per-type clause and no remaining top-level condition, so only the time range and the
		// advance filters can apply.
		if(finalQueryInnerPart.equals("") && queryForAllTypeValue.equals("") && queryForAllRuleName.equals(""))
		{
			if(!time.equals(""))
				query += " where"+time;
			
			// Only tier, server and instance are checked here; a string filter on its own does not
			// trigger getAdvanceFilter in this branch.
			if(!tier.equals("-") || !server.equals("-") || !instance.equals("-"))
			{
				// getAdvanceFilter appends terms that start with AND, so a where clause must
				// already exist; "where true" supplies one when there is no time range.
				if(time.equals(""))
					query += " where true";
				query = getAdvanceFilter(query+" ");
			}
		}
		else
		{
			String finalQueryMainPart = "";
			
			if(!queryForAllTypeValue.equals(""))
				finalQueryMainPart = queryForAllTypeValue;
				
			// The top-level part is alerttype AND rulename for whichever of them was not merged
			// into a type clause, and it is ORed with the per-type clauses.
			if(!queryForAllRuleName.equals("") && !finalQueryMainPart.equals(""))
				finalQueryMainPart += " AND " + queryForAllRuleName ;
			else if(!queryForAllRuleName.equals(""))
				finalQueryMainPart  = queryForAllRuleName;
			
			if(!finalQueryInnerPart.equals("") && !finalQueryMainPart.equals(""))
				finalQueryMainPart += " OR " +finalQueryInnerPart;
			else if(!finalQueryInnerPart.equals(""))
				finalQueryMainPart = finalQueryInnerPart;
			
			// The advance terms are appended after the closing parenthesis, so their AND binds to
			// the whole ORed group.
			String advanceFilter = getAdvanceFilter(query + " where (" + finalQueryMainPart + ") ");
			
			// time starts with a space, so the query ends like ") AND (timestamp >= ...)".
			if(!time.equals(""))
			{
				if(!finalQueryMainPart.equals(""))
					query = advanceFilter + "AND" + time;
				else
					query = advanceFilter + time;
			}
			else
			{
				query = advanceFilter + time;
			}
		}
		return query;
	}


	/**
	 * Splits on commas and trims each name. It removes one pair of surrounding single quotes and
	 * undoes doubled quotes inside, then re-quotes each name with inner quotes doubled as a SQL
	 * literal. Example: "'R1', A'B" gives "'R1', 'A''B'". A comma always separates names, even
	 * inside quotes.
	 */
	private static String quoteNameList(String names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names.split(",")) {
			name = name.trim();
			// The length check keeps a lone quote character from counting as both the opening and
			// the closing quote.
			if (name.length() >= 2 && name.startsWith("'") && name.endsWith("'"))
				name = name.substring(1, name.length() - 1).replace("''", "'");
			if (sb.length() > 0)
				sb.append(", ");
			sb.append("'").append(name.replace("'", "''")).append("'");
		}
		return sb.toString();
	}

	/**
	 * Appends one regex-match term for each set field, with "*" widened to ".*" and single quotes
	 * doubled. The ~ match is unanchored, so the pattern can match anywhere in the column.
	 * Example: tier "App*" appends "AND tier ~ 'App.*' ". Each term starts with AND and ends with
	 * a space, so the incoming query must already have a where clause and end with a space.
	 */
	private String getAdvanceFilter(String query) {
		
		if((!tier.equals("-") && !tier.equals(""))){
			
			String tierPattern = tier.replace("*", ".*").replace("'", "''");
			query += "AND tier ~ '"+tierPattern+"' ";
		}
		
		if((!server.equals("-") && !server.equals(""))){
			
			String serverPattern = server.replace("*", ".*").replace("'", "''");
			query += "AND server ~ '"+serverPattern+"' ";
		}
		
		if((!instance.equals("-") && !instance.equals(""))){
			
			String instancePattern = instance.replace("*", ".*").replace("'", "''");
			query += "AND instance ~ '"+instancePattern+"' ";
		}
		
		// Only one string-filter column is matched, chosen by strFilterFieldNum; an empty
		// appliedStrFilter adds nothing.
		if(strFilterFieldNum == 1 && !appliedStrFilter.equals("")){
			
			String filterPattern = appliedStrFilter.replace("*", ".*").replace("'", "''");
			query += "AND rulename ~ '"+filterPattern+"' ";
		}
		else if(strFilterFieldNum == 2 && !appliedStrFilter.equals(""))
		{
			String filterPattern = appliedStrFilter.replace("*", ".*").replace("'", "''");
			query += "AND baseline ~ '"+filterPattern+"' ";
		}
		else if(strFilterFieldNum == 3 && !appliedStrFilter.equals(""))
		{
			String filterPattern = appliedStrFilter.replace("*", ".*").replace("'", "''");
			query += "AND alertmessage ~ '"+filterPattern+"' ";
		}
		
		return query;
	}
	
	
	/**
	 * @param specifiedtime date and time string
	 * @return time in milliseconds after subtracting epochTimeStamp.
	 */
	private long getTimeInEpoc(String specifiedtime) {
		// On a parse failure the exception is logged and 0 is returned instead of an offset, so
		// that bound becomes timestamp >= 0 or timestamp <= 0.
		try {
			 long epoch_sec = rptUtilsBean.convertDateToMilliSec(specifiedtime);
			 return (epoch_sec - epochTimeStamp);
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "getTimeInEpoc", "", "", "Exception in sepcified time = ", e);
		}
		
		return 0;
	}
	
	
	/**
	 * @param lastMinutes number of minutes to go back from now
	 * @return time in milliseconds after subtracting epochTimeStamp.
	 */
	private long getLastSecond(long lastMinutes) {
		// Example: timeStamp 15 goes back 15*60*1000 = 900000 ms from now before epochTimeStamp is
		// subtracted. The multiplication is done in long because lastMinutes is long.
		return (System.currentTimeMillis() - (lastMinutes*60*1000) - epochTimeStamp);
	}
	
	/**
	 * Returns either an empty string or a parenthesised condition that starts with a space, which
	 * every caller relies on when appending after "where" or "AND".
	 */
	private String getTime()
	{
		String time = "";

		// Mode 2 needs both fromTimeStamp and toTimeStamp set, and the range includes both ends.
		if(lastTimeStamp == 2)
		{
			time = " (timestamp >= "+ getTimeInEpoc(fromTimeStamp) + " AND timestamp <= " +  getTimeInEpoc(toTimeStamp) +")";
		}else if(lastTimeStamp == 1){ // for last N mins
			time = " (timestamp >= "+ getLastSecond(timeStamp) + ")";
		}
		
		// The log prints the last-N-minutes bound whatever the mode.
		Log.debugLogAlways(className, "getTime", "", "", "epochTimeStamp = "+epochTimeStamp +", lastTimeStamp = " + lastTimeStamp + ", time = " + getLastSecond(timeStamp));
		return time;
	}
	
	@Override
	public String toString() {
		// Lists the fields for logging; selectedAlertId and isAlertDiegstReport are not included.
		return "AlertHistoryDTO [className=" + className + ", operation="
				+ operation + ", primaryKey=" + primaryKey + ", timeStamp="
				+ timeStamp + ", mapTypeStatusWithFilter="
				+ mapTypeStatusWithFilter + ", state=" + state + ", alertType="
				+ alertType + ", ruleName=" + ruleName + ", ruleId=" + ruleId
				+ ", selectedKeyToDelete=" + selectedKeyToDelete + ", tier="
				+ tier + ", server=" + server + ", instance=" + instance
				+ ", strFilterFieldNum=" + strFilterFieldNum
				+ ", appliedStrFilter=" + appliedStrFilter + ", testRun="
				+ testRun + ", totalNumRecord=" + totalNumRecord + ", limit="
				+ limit + ", offset=" + offset + ", lastTimeStamp="
				+ lastTimeStamp + ", fromTimeStamp=" + fromTimeStamp
				+ ", toTimeStamp=" + toTimeStamp + ", search=" + search
				+ ", epochTimeStamp=" + epochTimeStamp + ", errorMessage="
				+ errorMessage + ", preset=" + preset + ", incCurData="
				+ incCurData + "]";
	}

	

	private void printSyso(String qur)
	{
		System.out.println(qur);
	}
	
	/**
	 * Builds a sample filter and prints getQuery's result. It uses alert type 1 and two rule
	 * names, type 0 with status 1 (severities 1 to 3) and status 6 (no severity filter), and empty
	 * types 1 and 2. Tier, server and a fixed date range are also set.
	 */
	public static void main(String[] args) {
		
		AlertHistoryDTO o1 = new AlertHistoryDTO();
		o1.setRuleName("'RULE_1', 'RULE_3'");
		o1.setAlertType((byte) 1);

		HashMap<Integer,HashMap<Integer, ArrayList<AlertSeverityFilter>>> mapAlertTypeStatus = new HashMap<Integer,HashMap<Integer, ArrayList<AlertSeverityFilter>>>();
		
		HashMap<Integer, ArrayList<AlertSeverityFilter>> mapStatusfilter = new HashMap<Integer, ArrayList<AlertSeverityFilter>>();
		
		//Severity filters for status 1
		ArrayList<AlertSeverityFilter> severityFilter = new ArrayList<AlertSeverityFilter>();
		AlertSeverityFilter alertSeverityFilter = new AlertSeverityFilter();
		alertSeverityFilter.setSeverity(1);
		alertSeverityFilter.setPrevSeverity(-1);
		severityFilter.add(alertSeverityFilter);
		alertSeverityFilter = new AlertSeverityFilter();
		alertSeverityFilter.setSeverity(2);
		alertSeverityFilter.setPrevSeverity(-1);
		severityFilter.add(alertSeverityFilter);
		alertSeverityFilter = new AlertSeverityFilter();
		alertSeverityFilter.setSeverity(3);
		alertSeverityFilter.setPrevSeverity(-1);
		severityFilter.add(alertSeverityFilter);
		
		mapStatusfilter.put(Integer.parseInt("1"), severityFilter);
		
		ArrayList<AlertSeverityFilter> severityFilter2 = new ArrayList<AlertSeverityFilter>();
		AlertSeverityFilter alertSeverityFilter2 = new AlertSeverityFilter();
		alertSeverityFilter2.setSeverity(1);
		alertSeverityFilter2.setPrevSeverity(0);
		severityFilter2.add(alertSeverityFilter2);
		alertSeverityFilter2 = new AlertSeverityFilter();
		alertSeverityFilter2.setSeverity(2);
		alertSeverityFilter2.setPrevSeverity(0);
		severityFilter2.add(alertSeverityFilter2);
		alertSeverityFilter2 = new AlertSeverityFilter();
		alertSeverityFilter2.setSeverity(3);
		alertSeverityFilter2.setPrevSeverity(0);
		severityFilter2.add(alertSeverityFilter2);
		
		ArrayList<AlertSeverityFilter> severityFil = new ArrayList<AlertSeverityFilter>();
		
		// The empty list gives status 6 a bare "status = 6" test.
		mapStatusfilter.put(Integer.parseInt("6"), severityFil);
		
		mapAlertTypeStatus.put(Integer.parseInt("0"), mapStatusfilter);
		
		// With alertType 1 and rule names set, type 1 becomes "(type = 1 AND rulename in (...) AND
		// alerttype = 1)", which removes both conditions from the top level.
		mapAlertTypeStatus.put(Integer.parseInt("1"), new HashMap<Integer, ArrayList<AlertSeverityFilter>>());
		
		mapAlertTypeStatus.put(Integer.parseInt("2"), new HashMap<Integer, ArrayList<AlertSeverityFilter>>());
		
		o1.setMapTypeStatusWithFilter(mapAlertTypeStatus);
		
		o1.setTier("Cavisson");
		o1.setServer("Ubuntu54");
		// Mode 2 makes getTime use fromTimeStamp and toTimeStamp.
		o1.setLastTimeStamp((byte) 2);
		o1.setFromTimeStamp("03/29/2015 00:00:00");
		o1.setToTimeStamp("03/30/2015 00:00:00");
		System.out.println(o1.getQuery());
		
	}

	/**
	 * @return the isAlertDiegstReport
	 */
	public boolean isAlertDiegstReport() {
		return isAlertDiegstReport;
	}

	/**
	 * @param isAlertDiegstReport the isAlertDiegstReport to set
	 */
	public void setAlertDiegstReport(boolean isAlertDiegstReport) {
		// The flag is consulted only by getQuery, and only when selectedAlertId is empty.
		this.isAlertDiegstReport = isAlertDiegstReport;
	}
	
	/**
	 * Marks the query for the alert digest report.
	 */
	private boolean isAlertDiegstReport = false;
}
