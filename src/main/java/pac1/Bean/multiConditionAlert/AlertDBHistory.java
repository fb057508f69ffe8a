/*
 * Builds alert-history records as comma-separated rows, holds them in a buffer, and appends them
 * to alertHistory.csv. It also reads stored alerts back from a PostgreSQL database through a
 * connection pool shared by all instances. A caller sets the history directory and epoch base
 * (initCavEpochDiffTime or createEmptyAlertHistoryFile) and the AlertSetting first. It then calls
 * appendAlertToAlertHistoryBuf once per alert and writeAlertHistory to flush, which clears the
 * buffer. The query methods share the con, pstmt and rs fields, are synchronized on the instance,
 * and map rows back into ActiveAlerts with escaped characters restored and relative times shifted
 * by the epoch base.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.ActiveAlerts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.commons.dbcp.BasicDataSource;

import pac1.Bean.AlertEx.AlertHistoryDTO;
import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

/*
 * This class is generating history file. We are following csv(comma separator file).
 * We have to follow some format in history file. So, we are using some utility method for generating value for that.
 * header in History file are fixed.
 */
public class AlertDBHistory {
	private static final String className = "AlertDBHistory";
	/**
	 * Holds complete rows, each ending in a newline, appended by appendAlertToAlertHistoryBuf
	 * until writeAlertHistory flushes them, so several alerts can collect before one write.
	 */
	StringBuilder builder = new StringBuilder();
	private String CSVSeparator = ",";
	/**
	 * Absolute epoch milliseconds subtracted from alert times, so rows store times relative to
	 * this base; it stays 0 until an initCavEpochDiffTime overload sets it.
	 */
	long cavEpochDiffTime = 0;
	private String historyFilePath = "";
	
	/**
	 * One pool for every instance, created lazily by the constructor or by getConnection while
	 * still null.
	 */
	private static BasicDataSource bds;
	/**
	 * The statement, result set and connection opened by the most recent query method; they are
	 * fields so that closeDBResources can release them, and the query methods are synchronized so
	 * two queries on one instance do not overwrite them at once.
	 */
	private PreparedStatement pstmt;
	private ResultSet rs;
	private Connection con;
	
	/**
	 * Must be set before appendAlertToAlertHistoryBuf or writeAlertHistory run; both call
	 * getAlertHisLog on it and do nothing when that returns false.
	 */
	public AlertSetting alertSettingObj = null;

	/**
	 * Only an instance that finds the static pool unset configures it; later instances reuse the
	 * same pool.
	 */
	public AlertDBHistory() {
		Log.debugLogAlways(className, "AlertHistory", "", "","Default Constructor Called.");
		if (bds == null)
			configureDataSource();
	}
	
	public AlertSetting getAlertSettingObj() {
		return alertSettingObj;
	}

	public void setAlertSettingObj(AlertSetting alertSettingObj) {
		this.alertSettingObj = alertSettingObj;
	}

	public void setHistoryFilePath(String historyFilePath) 
	{
		this.historyFilePath = historyFilePath;
	}

	public String getHistoryFilePath() 
	{
		return this.historyFilePath;
	}
	
	/**
	 * Replaces the static pool with one pointing at the local PostgreSQL database; DBCP opens
	 * connections only when getConnection asks, so connection failures appear there rather than
	 * here.
	 */
	private static void configureDataSource()
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "configureDataSource", "", "", "Method starts. Configure data source");
		try
		{
			bds = new BasicDataSource();
			bds.setDriverClassName("org.postgresql.Driver");
			bds.setUrl("jdbc:postgresql://127.0.0.1:5432/test?ApplicationName=Alert");
			bds.setUsername("alertdb");
			bds.setPassword("");
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "configureDataSource", "", "", "Exception : ", e);
		}
	}
	
	/**
	 * Static, so it works without an instance; it rebuilds the pool when missing, then borrows a
	 * connection, and an SQLException from the pool reaches the caller.
	 */
	public static Connection getConnection() throws SQLException {
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "getConnection", "", "", "Method starts. creating connection");
		if (bds != null) {
			return bds.getConnection();
		} else {
			configureDataSource();
			return bds.getConnection();
		}
	}
	
	/**
	 * Closes the statement, result set and connection left by the last query, skipping any that
	 * are null; an SQLException is logged, not thrown.
	 */
	public void closeDBResources()
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "closeDBResources", "", "", "Method starts. closing connection");
		try
		{
			if(pstmt != null )
				pstmt.close();
			if(rs != null)
				rs.close();
			if(con != null)
				con.close();
		}
		catch(SQLException e)
		{
			Log.stackTraceLog(className, "getSessionDetails", "", "", "Exception : ", e);
		}
	}

	public void clearHistoryBuffer() 
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "clearHistoryBuffer", "", "", "Method called. Reset stringBuilder to 0 length");
		// Drops the content but keeps the capacity; writeAlertHistory calls this only after a
		// completed write.
		builder.setLength(0);
	}

	/*
	 * Initialize epoch time with timestamp
	 */
	public void initCavEpochDiffTime(long epocTimeStamp)
	{
		// Sets only the time base; historyFilePath keeps whatever value it already has.
		cavEpochDiffTime = epocTimeStamp;
	}
	
	/*
	 * Initialize filepath and timestamp
	 */
	public void initCavEpochDiffTime(String filePath, String partPath, long epocTimeStamp) 
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "initCavEpochDiffTime", "", "", "Method called. filePath = " + filePath + ", epocTimeStamp freom test run data = " + epocTimeStamp);
		
		try {
			// Example: filePath "/data" and partPath "p1/" give "/data/p1/reports/csv"; partPath
			// is joined straight to "reports", so it needs its own trailing slash unless it is
			// empty.
			setHistoryFilePath(filePath + "/" + partPath + "reports/csv");
			if (AlertSetting.alertDebugLevel > 1)
				Log.debugLogAlways(className, "initCavEpochDiffTime", "", "", "partPath = " + partPath + ", historyFilePath = " + historyFilePath);
			
			cavEpochDiffTime = epocTimeStamp;		
		} 
		catch (Exception e) 
		{
			Log.errorLog(className, "initCavEpochDiffTime", "", "", "Error in getting epoc time diff from file");
		}
	}

	/*
	 * Get Alert Key
	 */
	private long getAlertKey(long relativeTimeStamp, long alertCounter) {
		// The timestamp fills the high 48 bits and the counter the low 16. Example: relative time
		// 1000 and counter 5 give 1000 * 65536 + 5 = 65536005.
		long key = ( ((relativeTimeStamp & 0xFFFFFFFFFFFFL) << 16) + alertCounter); // 48 bits for time stamp, 16 bits are for counter 

		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "getAlertKey", "", "", "Generated Key = " + key + ", Relative Time Stamp = " + relativeTimeStamp + ", alertCounter = " + alertCounter);

		return key;
	}

	/*
	 * Create Empty History File 
	 */
	public void createEmptyAlertHistoryFile(String filePath, int testRun) 
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "createEmptyAlertHistoryFile", "", "", "Method called. Creating empty file = " + filePath);
		
		try {
			// The path is recorded first, so later writes go to this directory even when the files
			// already exist.
			setHistoryFilePath(filePath); // set it for further users
			
			//create directory if not exist
			File fileObj = new File(filePath);
			
			// mkdirs also creates missing parents; if it fails, createNewFile throws and the catch
			// logs the error.
			if(!fileObj.isDirectory())
				fileObj.mkdirs();
		    
			File historyFile = new File(filePath + "/" + "alertHistory.csv");
		    File actionFile = new File(filePath + "/" + "alertAction.csv");

			//Create file if not exist 
			if ( !historyFile.exists() ) 			{
				historyFile.createNewFile();
				actionFile.createNewFile();

				//Get file's owner and group
				CmdExec cmdObj = new CmdExec();
				// Lists the test run's log directory itself (ls -ld on TR plus the run number
				// under the work path's webapps/logs) so its owner and group can be copied to the
				// new files.
				String cmd = "-ld " + Config.getWorkPath() + "/webapps/logs/TR" + testRun;
				// Fallback owner and group, kept when the listing fails or returns no lines.
				String owner = "netstorm", group = "netstorm";
				final Vector resultVector;
				String logDirInfo;

				resultVector =  cmdObj.getResultByCommand("ls", cmd, 1, owner, null /*xwindow num*/);
				// A last line starting with ERROR marks a failed command, and the fallback values
				// are kept.
				if(resultVector.size() > 0 && ((String)resultVector.lastElement()).startsWith("ERROR"))
				{
					Log.errorLog(className, "changeGraphFilePerm", "", "", "Error in executing command");
				}
				else if(resultVector.size() > 0)                  	 
				{
					logDirInfo = resultVector.get(0).toString(); // Getting only one line as we are doing ls -ld
					if (AlertSetting.alertDebugLevel > 1)
						Log.debugLogAlways(className, "createEmptyAlertHistoryFile", "", "", logDirInfo);
							
					// sample format: drwxrwxr-x 5 netstorm netstorm 4096 May  4 18:09 TR701
					String[] fieldsValues = logDirInfo.split(" ");
					owner = fieldsValues[2].trim();
					group = fieldsValues[3].trim();
				}
				if (AlertSetting.alertDebugLevel > 1)
					Log.debugLogAlways(className, "createEmptyAlertHistoryFile", "", "", "owner = " + owner + ", group = " + group );

				// Mode 664 gives owner and group read and write and everyone else read only.
				rptUtilsBean.changeFilePerm(historyFile.getAbsolutePath(), owner, group, "664");
				rptUtilsBean.changeFilePerm(actionFile.getAbsolutePath(), owner, group, "664");
			}

		} catch (Exception e) {
			Log.errorLog(className, "createEmptyAlertHistoryFile", "", "", "Error in creating empty alert history file");
		}
	}

	/*
	 * Write alert History buffer(StringBuilder) to alertHistory.csv and clear buffer.
	 * We are going to flush our buffer and after write clear buffer. 
	 */
	public void writeAlertHistory(){
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "writeAlertHistory", "", "", "Method called. historyFilePath = " + this.historyFilePath + "/" + "alertHistory.csv");
			
		//checking for should log in alert history or not
		if(!alertSettingObj.getAlertHisLog())
			return;
		
		try {
			// An empty buffer returns before the file is opened, so no empty append happens.
			if(builder.length() == 0)
				return;

			// Opened in append mode (second argument true), so each flush adds rows after the ones
			// already there.
			FileOutputStream fos = new FileOutputStream(this.historyFilePath+"/"+"alertHistory.csv",true); 
			PrintStream ps = new PrintStream(fos);
			
			if (AlertSetting.alertDebugLevel > 1)
				Log.debugLogAlways(className, "writeAlertHistory", "", "", "Method called. builder data = " + builder.toString());
			
			ps.print(builder.toString());

			// The buffer is cleared only after the streams close; if opening the file throws, the
			// catch skips the clear and the rows stay buffered for the next call.
			ps.close();
			fos.close();
			
			// Reset our string builder
			clearHistoryBuffer();
		} catch (Exception e) {
			Log.stackTraceLog(className, "writeAlertHistory","","","Error in writing alert in history file",e);
		}
	}

	/*
	 * Append alert to alert history buffer
	 * Special characters are replaced using utility methods before saving in buffer
	 * %09 separates condition infos and %59 is used for ; in vector names
	 */
	public void appendAlertToAlertHistoryBuf(ActiveAlerts alertObj)
	{
		// Each call appends exactly one row, and the order of the appends below is the column
		// order of the fixed header; adding, removing or moving an append shifts every later
		// column for readers of the file.
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "appendAlertToAlertHistoryBuf", "", "", "Method called. Alert Time = " + alertObj.getAlertTimeLong() + ", cavEpochDiffTime = " + cavEpochDiffTime + "alertHisLog =" + alertSettingObj.getAlertHisLog());
		
		//checking for should log in alert history or not
		if(!alertSettingObj.getAlertHisLog())
			return;
		
		// Example: alert time 5000 with cavEpochDiffTime 1000 gives a relative time of 4000.
		long presenceRelativeTime = alertObj.getAlertTimeLong()- cavEpochDiffTime ;
		long cavClearRelativeTime = 0;
		
		// A status-check time of 0 or less counts as unset and leaves the clear time at 0.
		if(alertObj.getCheckAlertStatusTime() > 0 )
			cavClearRelativeTime = alertObj.getCheckAlertStatusTime() - cavEpochDiffTime;
		
		// For event type 0 with status 2 the times swap, so the key and TIMESTAMP column use the
		// status-check time; with check time 8000 and base 1000 the timestamp becomes 7000.
		if(alertObj.getEventType()==0 && alertObj.getEventStatus()==2)
		{
			cavClearRelativeTime = presenceRelativeTime;
			presenceRelativeTime = alertObj.getCheckAlertStatusTime() - cavEpochDiffTime;
		}

		// The key packs the relative time with the alert id as its counter, as getAlertKey shows.
		builder.append(getAlertKey(presenceRelativeTime,alertObj.getAlertID()));
		builder.append(CSVSeparator);
	
		//TIMESTAMP
		builder.append(presenceRelativeTime);
		builder.append(CSVSeparator);
		
		//SEVERITY
		builder.append(alertObj.getSeverity());
		builder.append(CSVSeparator);
		
		//PREVIOUS_SEVERITY
		builder.append(alertObj.getPreviousSeverity());
		builder.append(CSVSeparator);
		
		//HISTORY_TYPE
		builder.append(alertObj.getEventType());
		builder.append(CSVSeparator);
		
		//STATUS
		builder.append(alertObj.getEventStatus());
		builder.append(CSVSeparator);
		
		//STATE_HISTORY
		builder.append(alertObj.getEventState());
		builder.append(CSVSeparator);
		
		//RULENAME
		String ruleName;
		// Rule name, message and instance go through AlertUtility escaping so embedded separators
		// cannot split the row; getActiveAlertObj reverses this on read.
		ruleName = AlertUtility.getReplacesCharsByASCII(alertObj.getRuleName());
		builder.append(ruleName);
		builder.append(CSVSeparator);
		
		//RULEID
		builder.append(alertObj.getRuleId());
		builder.append(CSVSeparator);
		
		//ALERT_TYPE
		builder.append(alertObj.getAlertType());
		builder.append(CSVSeparator);
		
		//ALERTGEN_VALUE
		builder.append(alertObj.getAlertGenValue());
		builder.append(CSVSeparator);
		
		//THRESHOLD_VALUE
		builder.append(alertObj.getThresholdValue());
		builder.append(CSVSeparator);
		
		//ALERT_OVER_ALL_MESSAGE 
		//Replace instance's <,> with ascii value as we are using to create different columns
		String aoMessage;
		aoMessage = AlertUtility.getReplacesCharsByASCII(alertObj.getAlertMsg());
		builder.append(aoMessage);
		builder.append(CSVSeparator);
		
		//TIER
		builder.append(alertObj.getTier());
		builder.append(CSVSeparator);
		
		//SERVER
		builder.append(alertObj.getServer());
		builder.append(CSVSeparator);
		
		//INSTANCE
		String instance = AlertUtility.getReplacesCharsByASCII(alertObj.getInstance());
		builder.append(instance);
		builder.append(CSVSeparator);
		
		//ACTION_FLAG NooFiredActions
		builder.append(alertObj.getActionFlag());
		builder.append(CSVSeparator);

		//ALERT_LEVEL
		builder.append("Transaction");
		builder.append(CSVSeparator);
	
		//ALERT_WINDOW
		builder.append(alertObj.getTimeWindow());
		builder.append(CSVSeparator);

		//CLEAR_TIMESTAMP
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//CLEAR_ACTION
		builder.append("NA");
		builder.append(CSVSeparator);
		
		//ALERT_ID
		builder.append(alertObj.getAlertID());
		builder.append(CSVSeparator);
		
		//IS_ABSENT
		builder.append(0);
		builder.append(CSVSeparator);
		
		//PRESENCE_ACTION
		builder.append("NA");
		builder.append(CSVSeparator);
		
		//PRESENCE_SESSION_ID
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//CLEAR_SESSION_ID
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//ZONE_NAME 
		builder.append(alertObj.getTimeZone());
		builder.append(CSVSeparator);
		
		//ALERT_NO_DATA_CONDITION 
		//default -1
		builder.append(-1);
		
		builder.append(CSVSeparator);
		
		//CHI_SQ_SCORE 
		// default -1
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//PEER_NAMES
		// default NA
		builder.append("NA");
		builder.append(CSVSeparator);
		
		//HELP_KEY 
		// default -1
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//HELP_VALUE 
		// default -1
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//INSTANCE_BASED_LINE_VAL 
		// default -1
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//FUNCTION_VALUE 
		// default NA
		builder.append("NA");
		builder.append(CSVSeparator);
		
		//BASE_ANOMALY_SCORE1 
		// default -1
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//BASE_ANOMALY_SCORE2 
		// default -1
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//BASE_ANOMALY_SCORE3 
		// default -1
		builder.append(-1);
		builder.append(CSVSeparator);
		
		//INSTANCE_BASED_PEER_VALUE 
		// default NA
		builder.append("NA");
		builder.append(CSVSeparator);
		
		//SOURCE_PROTOCOL 
		builder.append(alertObj.getSourceProtocol());
		builder.append(CSVSeparator);
		
		//SOURCE_IP 
		builder.append(alertObj.getSourceIP());
		builder.append(CSVSeparator);
		
		//SOURCE_PORT 
		builder.append(alertObj.getSourcePort());
		builder.append(CSVSeparator);
		//SPECIAL_CASE 
		builder.append(alertObj.getSpecialCase()); // for both no data and slow recovery alert case
		builder.append(CSVSeparator);	
		
		// CONDITION LEVEL
		builder.append(alertObj.getLevel());
		builder.append(CSVSeparator);	
		
		// VECTOR NAME 
		String vName = (alertObj.getDerivedExpression() != null && alertObj.getDerivedExpression().length() != 0)?
				alertObj.getDerivedExpression(): alertObj.getVectorName();
		vName = vName.replaceAll(",", "\\%2C"); // for DERIVED VECTOR DP LEVEL 
		builder.append(vName);
		builder.append(CSVSeparator);	
		
		// VALUE
		String value = (alertObj.getAlertGenValueStr() == null)?"-":alertObj.getAlertGenValueStr();
		value = value.replaceAll(",", "\\%2C"); // for DERIVED VECTOR DP LEVEL 
		builder.append(value);
		builder.append(CSVSeparator);	
		
		//MESSAGE
			// might not need - set from ActiveAlerts
		builder.append("-");
		builder.append(CSVSeparator);	
		
		// RULE EXPRESSION - NULL for TRANSACTION LEVEL
		String ruleExp = (alertObj.getRuleExpression() == null)?"-":alertObj.getRuleExpression(); 
		ruleExp = ruleExp.replaceAll(",", "\\%2C");
		builder.append(ruleExp);
		builder.append(CSVSeparator);
		
		//1st for condition Info 
		StringBuilder grpCond = null;
		StringBuilder vConCond = null;
		if(alertObj.getConditionList() != null && alertObj.getConditionList().size() != 0)
		{
			for(ConditionDTO con: alertObj.getConditionList())
			{
				if(vConCond == null)
				{
					vConCond = new StringBuilder();

					// Graph type 2 entries begin with $DERIVED_ and end with the condition's
					// derived expression; other entries end with the alert's tier at level 0 or
					// the condition's vector name at other levels, with ; written as %59. Example:
					// group 3, graph 7, vector "a;b" at level 1 gives "3:7:a%59b".
					if (con.getGraphType() == 2) //for derived Vector
							vConCond.append("$DERIVED_").append(con.getGroupInfo().getId()).append(":").append(con.getGraphInfo().getId()).append(":").append(con.getDerivedExpression());
					else
					{
					if (alertObj.getLevel() == 0)
						vConCond.append(con.getGroupInfo().getId()).append(":").append(con.getGraphInfo().getId()).append(":").append(alertObj.getTier());
					else
						vConCond.append(con.getGroupInfo().getId()).append(":").append(con.getGraphInfo().getId()).append(":").append(con.getVectorName().replaceAll(";", "%59"));
					}
				}
				else
				{
					if (con.getGraphType() == 2) //for derived Vector
						vConCond.append("@@").append("$DERIVED_").append(con.getGroupInfo().getId()).append(":").append(con.getGraphInfo().getId()).append(":").append(con.getDerivedExpression());
					else
					{
					if (alertObj.getLevel() == 0)
						vConCond.append("@@").append(con.getGroupInfo().getId()).append(":").append(con.getGraphInfo().getId()).append(":").append(alertObj.getTier());
					else
						vConCond.append("@@").append(con.getGroupInfo().getId()).append(":").append(con.getGraphInfo().getId()).append(":").append(con.getVectorName().replaceAll(";", "%59"));
					}
				}
				
				if(grpCond == null)
				{
					grpCond = new StringBuilder();
					grpCond.append(AlertUtility.createConditionInfo(con));
				}
				else
					grpCond.append("%09").append(AlertUtility.createConditionInfo(con));
			}
		}
		// With no conditions both columns hold "-", so the row keeps its width.
		if(grpCond == null)
			grpCond = new StringBuilder("-");
		
		if(vConCond == null)
			vConCond = new StringBuilder("-");

		String condInfo = grpCond.toString();
		// Commas in both strings are escaped to %2C, as for the vector name.
		condInfo = condInfo.replaceAll(",", "\\%2C");
		builder.append(condInfo);
		builder.append(CSVSeparator);	
		
		String grpVecCond = vConCond.toString();
		grpVecCond = grpVecCond.replaceAll(",", "\\%2C");
		builder.append(grpVecCond);
		builder.append(CSVSeparator);	
		
		//SEVERITY LEVEL - -1 for NO SEVERITY,0 for CRITICAL, 1 for MAJOR, 2 for MIONOR AND 3 for INFO SEVERITY.
		builder.append(alertObj.getSeverityLevel());
		// The severity level is the last column, and the newline separates this row from the next
		// buffered one.
		builder.append("\n");
		
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "appendAlertToAlertHistoryBuf", "", "", "History = " + builder.toString());
	}
	
	/**
	 * Writes one synthetic record at once: the instance argument becomes the rule name and
	 * actionId the rule id. Because it flushes the whole buffer, any alerts already buffered are
	 * written too.
	 */
	public void logInAlertHistory(byte type, byte status, String instance, int actionId, String tier, String msg)
	{
		if (AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "logInAlertHistory", "","" , "Going to log in alert history.");
		
		ActiveAlerts objAlert = createAlertObj(type, status, instance, actionId, msg, tier);
		objAlert.setSourceProtocol(AlertUtility.getSourceProtocol());
		objAlert.setSourceIP(AlertUtility.getSourceIP());
		objAlert.setSourcePort(AlertUtility.getSourcePort());
		
		appendAlertToAlertHistoryBuf(objAlert);
		writeAlertHistory();
	}
	
	public ActiveAlerts createAlertObj(byte type, byte status, String instance, int actionId, String msg, String tier) 
	{
		// Fields the template leaves unset keep their ActiveAlerts defaults.
		ActiveAlerts objAlert = getActiveAlertObjforRuleChanges(type, status);
		objAlert.setRuleName(instance);
		objAlert.setRuleId(actionId);
		objAlert.setAlertMsg(msg);
		return objAlert;
	}
	
	/**
	 * Builds a template record for events that are not threshold alerts. Values and severities are
	 * -1, tier, server and instance are "-", the time is now and the zone is the default time
	 * zone.
	 */
	public ActiveAlerts getActiveAlertObjforRuleChanges(byte type, byte status) 
	{
		ActiveAlerts obj = new ActiveAlerts();
		obj.setThresholdValue(-1);
		obj.setAlertGenValue(-1);
		obj.setAlertTimeLong(System.currentTimeMillis());
		obj.setPreviousSeverity((byte)-1);
		obj.setSeverity((byte)-1);
		obj.setEventType(type);
		obj.setEventStatus(status);
		obj.setTier("-");
		obj.setServer("-");
		obj.setInstance("-");
		obj.setTimeZone(TimeZone.getDefault().getID());
		obj.setSourceProtocol(AlertUtility.getSourceProtocol());
		obj.setSourceIP(AlertUtility.getSourceIP());
		obj.setSourcePort(AlertUtility.getSourcePort());
		return obj;
	}
	
	/**
	 * Runs queryStr on a new connection; operation 22 runs it as an update and returns null, and
	 * any other operation returns the open ResultSet. Nothing is closed here, so the rows stay
	 * readable until closeDBResources runs. On failure the exception message goes into filterObj
	 * and null is returned.
	 */
	public synchronized ResultSet getResultSet(String queryStr, AlertHistoryDTO filterObj) 
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "getResultSet", "", "", "Method called.");
		
		rs = null;
		try 
		{
			con = getConnection();
			pstmt = con.prepareStatement(queryStr);
			
			if(filterObj.getOperation() == 22)
				pstmt.executeUpdate();
			else
				rs = pstmt.executeQuery();
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "getResultSet", "","", "Error in getting alert in history file", e);
			filterObj.setErrorMessage(e.getMessage());
		}
		
		return rs; 
	}
	
	/**
	 * Like getResultSet but always a query, and errors are only logged; on failure null is
	 * returned.
	 */
	public synchronized ResultSet getResultSetForAlertOverlay(String queryStr) 
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "getResultSetForAlertOverlay", "", "", "Method called.");
		
		rs = null;
		try
		{
			con = getConnection();
			pstmt = con.prepareStatement(queryStr);
			rs = pstmt.executeQuery();
	
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getResultSetForAlertOverlay", "","", "Error in getting alert data" , e);
		}
		return rs; 
	}
	
	/**
	 * Get ActiveAlertList for particular severity
	 */
	public synchronized ArrayList<ActiveAlerts> getFilterAlertFromHistory(AlertHistoryDTO filterObj) 
	{
		// Runs the delete first for operation 1, then the count and the page query, and maps the
		// rows with getActiveAlertObj; the finally block closes resources on every path.
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "getFilterAlertFromHistory", "", "", "Method called");
		ArrayList<ActiveAlerts> arrActiveAlerts = new ArrayList<>();
	
		long totalNumRecord=0;
		
		try
		{
			con = getConnection();
			
			if(filterObj.getOperation() == 1) //delete
			{
				pstmt = con.prepareStatement(filterObj.getDeleteQuery());
				pstmt.executeUpdate();
			}
			
			try{
				// The count runs only for offset 0, the first page; for other offsets
				// totalNumRecord is stored as 0. The loop keeps the last row's count, and a count
				// failure is logged while the fetch still runs.
				if(filterObj.getOffset() == 0)
				{
					pstmt = con.prepareStatement(filterObj.getQueryForCount());
					rs = pstmt.executeQuery();
	
					while (rs.next()) 
						totalNumRecord = rs.getInt("count");
					if (AlertSetting.alertDebugLevel > 1)
						Log.debugLogAlways(className, "getFilterAlertFromHistory", "", "", "totalNumRecord = " + totalNumRecord);
				}
				
				filterObj.setTotalNumRecord(totalNumRecord);
			}
			catch (Exception e)
			{
				Log.stackTraceLog(className, "getFilterAlertFromHistory", "", "", "Error in getting counts alert in history file", e);
			}
		
			// If this query or the delete throws, the message goes into filterObj and the
			// still-empty list is returned.
			pstmt = con.prepareStatement(filterObj.getQuery());
			rs = pstmt.executeQuery();

			arrActiveAlerts = getActiveAlertObj(rs, filterObj);
		}
		catch (Exception e) 
		{
			Log.stackTraceLog(className, "getFilterAlertFromHistory", "", "", "Error in getting alert in history file", e);
			filterObj.setErrorMessage(e.getMessage());
		} finally {
			closeDBResources();
		}
		
		if (AlertSetting.alertDebugLevel > 2)
				Log.debugLogAlways(className, "getFilterAlertFromHistory", "", "", "rrActiveAlerts= " + arrActiveAlerts);
		
		return arrActiveAlerts;
	}
	
	/**
	 * Get ActiveAlertList which len between given time range
	 */
	public synchronized ArrayList<ActiveAlerts> getActiveAlertsFromHistory(AlertHistoryDTO filterObj) 
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "getActiveAlertsFromHistory", "", "", "Method called");
		
		// Stays 0 when the start-time query returns no rows.
		long lastTomcatStartTime = 0;
		long startTime, tempTomcat;
		ArrayList<ActiveAlerts> arrActiveAlerts = new ArrayList<>();
		try
		{
			con = getConnection();
			
			// Without a start-time query an empty list comes back; the finally block still closes
			// the connection just opened.
			if(filterObj.getTomcatStartTime() == null)
				return new ArrayList<ActiveAlerts>();
	
			pstmt = con.prepareStatement(filterObj.getTomcatStartTime());
			rs = pstmt.executeQuery();

			// The last row's timestamp wins when the query returns several rows.
			while (rs.next()) 
				lastTomcatStartTime = rs.getLong("timestamp");
			
			if (AlertSetting.alertDebugLevel > 1)
				Log.debugLogAlways(className, "getActiveAlertsFromHistory", "", "", "Last start tomcat Time = " + lastTomcatStartTime + ", epoc time = " + filterObj.getEpochTimeStamp());

			//Checking here for start time and tomcat start time

			tempTomcat = filterObj.getEpochTimeStamp() + lastTomcatStartTime;

			startTime = rptUtilsBean.convertDateToMilliSec(filterObj.getFromTimeStamp());

			if (AlertSetting.alertDebugLevel > 1)
				Log.debugLogAlways(className, "getActiveAlertsFromHistory", "", "", "tempTomcat = " + tempTomcat + " startTime = " + startTime + ", Get Data From= " + filterObj.getFromTimeStamp() + " To = " + filterObj.getToTimeStamp());

			// The stored start time is relative, so adding the epoch base gives absolute
			// milliseconds; base 1,000,000 and relative 500 give 1,000,500. When that is later
			// than the filter's start, the start is moved up to it, so older records are left out.
			if(tempTomcat > startTime) 
			{
		        try {
		            DateFormat format;
		            Date     date;
		            // Same pattern and default time zone that getActiveAlertObj uses when it
		            // formats alert times.
		            format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		            date   = new Date(tempTomcat);
					if (AlertSetting.alertDebugLevel > 1)
		            	Log.debugLogAlways(className, "getActiveAlertsFromHistory", "", "", "tomcat time as start time = " + format.format(date));

		            filterObj.setFromTimeStamp(format.format(date));
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
			}

			if (AlertSetting.alertDebugLevel > 1)
				Log.debugLogAlways(className, "getActiveAlertsFromHistory", "", "", "tempTomcat = " + tempTomcat + " endTime = " + rptUtilsBean.convertDateToMilliSec(filterObj.getToTimeStamp()));
			
			// A start at or after the filter's end leaves nothing to match, so an empty list
			// returns and finally still closes resources.
			if(tempTomcat >= rptUtilsBean.convertDateToMilliSec(filterObj.getToTimeStamp()))
			{
				if (AlertSetting.alertDebugLevel > 1)
					Log.debugLogAlways(className, "getActiveAlertsFromHistory", "", "", "tomcat time is greater than End time of filter. So, we are skipping records to before time tomcat restart.");
				return new ArrayList<ActiveAlerts>();
			}	
			
			// Reached only when part of the requested range remains after the start-time check.
			pstmt = con.prepareStatement(filterObj.getActiveAlertInSpecifiedTime());
			rs = pstmt.executeQuery();

			arrActiveAlerts = getActiveAlertObj(rs, filterObj);
		}
		catch (Exception e) 
		{
			Log.stackTraceLog(className, "getActiveAlertsFromHistory", "", "", "Error in getting alert in history file", e);
			filterObj.setErrorMessage(e.getMessage());
		}
		finally
		{
			closeDBResources();
		}
		
		if (AlertSetting.alertDebugLevel > 2)
				Log.debugLogAlways(className, "getActiveAlertsFromHistory", "", "", "arrActiveAlerts= " + arrActiveAlerts);
		
		return arrActiveAlerts;
	}
	/*
	 * get all parameterer of alert.
	 */
	public ArrayList<ActiveAlerts> getActiveAlertObj(ResultSet rs, AlertHistoryDTO filterObj)
	{
		// Maps each row to an ActiveAlerts; if a row fails, the error is logged and the alerts
		// mapped so far are returned.
		ArrayList<ActiveAlerts> arrActiveAlert = new ArrayList<>();
		try{
		while(rs.next()) 
		{
			ActiveAlerts objActive = new ActiveAlerts();
			objActive.setPrimarykey(rs.getLong("key"));
			objActive.setAlertID(rs.getInt("alertid"));

			long timeStamp = rs.getLong("timestamp");
			
			// alertTimeLong takes the duration column, while the displayed time comes from the
			// timestamp column.
			objActive.setAlertTimeLong(rs.getLong("duration"));
			//calculate the correct time
			String alertTime = ExecutionDateTime.convertDateTimeStampToFormattedString(timeStamp + filterObj.getEpochTimeStamp(), "MM/dd/yyyy HH:mm:ss", TimeZone.getDefault());
			objActive.setAlertTime(alertTime);
			objActive.setSeverity(rs.getByte("severity"));
			objActive.setPreviousSeverity(rs.getByte("prevseverity"));
			objActive.setEventType(rs.getByte("type"));
			objActive.setEventStatus(rs.getByte("status"));
			objActive.setEventState(rs.getByte("state"));
			// Reverses the escaping applied when the row was written.
			objActive.setRuleName(AlertUtility.getReplacesASCIIByChars(rs.getString("rulename")));
			objActive.setRuleId(rs.getInt("ruleid"));
			objActive.setAlertType(rs.getByte("alerttype"));
			objActive.setAlertGenValue(rs.getDouble("alertvalue"));
			
			objActive.setThresholdValue(rs.getDouble("thresholdvalue"));
			objActive.setAlertMsg(AlertUtility.getReplacesASCIIByChars(rs.getString("alertmessage")));
			objActive.setTier(rs.getString("tier"));		
			objActive.setServer(rs.getString("server"));
			String instance = AlertUtility.getReplacesASCIIByChars(rs.getString("instance"));
			objActive.setInstance(instance);
			objActive.setActionFlag(rs.getInt("actionflag"));
			// Vector name rebuilt as tier>server>instance, using the unescaped instance.
			objActive.setVectorName(rs.getString("tier") + ">" + rs.getString("server") + ">" + instance);	//need to set serverinstance
			objActive.setTimeZone(rs.getString("timezone"));
			
			objActive.setSourceProtocol(rs.getString("sourceprotocol"));
			objActive.setSourceIP(rs.getString("sourceip"));
			objActive.setSourcePort(rs.getString("sourceport"));
			
			if (AlertSetting.alertDebugLevel > 1)
				Log.debugLogAlways(className, "getActiveAlertObj", "", "", "cavEpochDiffTime = " + filterObj.getEpochTimeStamp() + ",alertTime = "+alertTime + "Data = " + objActive.toString() + ", VectorName = " + objActive.getVectorName());
			
			arrActiveAlert.add(objActive);
		}
		}catch(Exception e){
			Log.stackTraceLog(className, "getActiveAlertObj","","","Error in getting alert in history file", e);
		}
		return arrActiveAlert;
	}
}
