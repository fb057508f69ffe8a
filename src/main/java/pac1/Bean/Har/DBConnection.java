/*
 * Wraps one JDBC connection to a PostgreSQL database and runs text queries on it, returning the
 * live ResultSet. A shared instance built from the field defaults is created when the class loads
 * and is handed out by getInstance, while the public constructors open separate connections to
 * other databases. makeConnection sets conn; getResultSet reopens it when it is null or closed,
 * and after an SQLException closes and reopens it. Errors are logged rather than thrown, so any
 * query result may be null.
 */
package pac1.Bean.Har;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;

public class DBConnection {
	private String dbName = "test";
    private String userName = "dbuser";
    private String password = "";
	/**
	 * Built from the default dbName when fields initialise; the four-argument constructor replaces
	 * it, so a caller-supplied dbName only reaches the URL through the three-argument form.
	 */
	private String subName = "127.0.0.1:5432/" + dbName;
	
	private static final String className = "DBConnection";
	/**
	 * Created eagerly, so loading this class already tries to connect with the default settings.
	 */
	private static DBConnection dbConnection = new DBConnection();
	/**
	 * Replaced on each query; the ResultSet handed to the caller comes from this Statement, so
	 * closing it would close that ResultSet too.
	 */
	private Statement stmt = null;
	private Connection conn = null;
	
	//private constructor to avoid client applications to use constructor
	private DBConnection() {
		Log.debugLogAlways(className, "DBConnection", "", "", "Calling Constructor.");
        makeConnection();
	}
	
	public static DBConnection getInstance() {
		if (ModuleDebugLevel.harReportLogs > 0)
			Log.debugLog(className, "getInstance", "", "", "Return DBConnection Instance.");
		return dbConnection;
	}
	
	public DBConnection(String dbName, String user, String password) {
		this(dbName, user, password, "127.0.0.1:5432/" + dbName);
	}
	
	public DBConnection(String dbName, String user, String password, String subName) {
		Log.debugLogAlways(className, "DBConnection", "", "", "Calling Constructor.");
		this.dbName = dbName;
        this.userName = user;
        this.password = password;
		this.subName = subName;
		makeConnection();
	}
	
	private void makeConnection() {
		try {
			Log.debugLogAlways(className, "makeConnection", "", "", "Making connection to Postgresql DB.");
            // A missing driver or a refused connection lands in the catch below and leaves conn as
            // it was, which is null after a failed first attempt.
            Class.forName("org.postgresql.Driver");
            conn = DriverManager.getConnection("jdbc:postgresql://" + subName, userName, password);
            Log.debugLogAlways(className, "makeConnection", "", "", "Opened database successfully.");
        } catch(Exception e) {
        	Log.errorLog(className, "makeConnection", "", "", "Method called. Exception" + e);
        	 Log.stackTraceLog(className, "makeConnection", "", "", "Method called. Exception", e);
        }
		
	}
	
	public ResultSet getResultSet(String query) {
		if (ModuleDebugLevel.harReportLogs > 3)
			Log.debugLog(className, "getResultSet", "", "", "Query for Result Set = " + query);
		try {
			if (conn == null) {
				Log.debugLogAlways(className, "getResultSet", "", "", "Connection Object is null. then Need to make connection to Postgresql DB.");
				makeConnection();
			}
			if (ModuleDebugLevel.harReportLogs > 1)
				Log.debugLog(className, "getResultSet", "", "", "Is connection is closed = " + (conn != null && conn.isClosed()));
			if (conn != null && conn.isClosed()) {
				Log.debugLogAlways(className, "getResultSet", "", "", "Connection has been closed. then Need to make connection to Postgresql DB.");
				makeConnection();
			}
			// connection could not be made
			if (conn == null)
				return null;
			long stime = System.currentTimeMillis();
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			long etime = System.currentTimeMillis();
			if (ModuleDebugLevel.harReportLogs > 3)
				Log.debugLog(className, "getResultSet", "", "", "Query executing time= " + (etime - stime));
			return rs;
			
		} catch(SQLException e) {
			// This call still returns null; only the next call benefits from the reopened
			// connection.
			Log.errorLog(className, "getResultSet", "", "", "Method called. Exception" + e);
			Log.stackTraceLog(className, "getResultSet", "", "", "Method called. Exception", e);
			Log.debugLogAlways(className, "getResultSet", "", "", "Connection has beed closed. then Need to make connection to Postgresql DB.");
			try {
				if (conn != null)
					conn.close();
			} catch(SQLException ce) {
				Log.errorLog(className, "getResultSet", "", "", "Method called. Exception" + ce);
			}
			makeConnection();
        } 
		return null;
	}
	
	
	public static void main(String args[]) {
	}
}
