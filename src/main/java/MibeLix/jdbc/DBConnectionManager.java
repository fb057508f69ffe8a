/*
 * Hands out connections from one static Commons DBCP BasicDataSource, which is built lazily on the
 * first call. getConnection is synchronized, so creating the pool, replacing it when a different
 * user name is requested, and rebuilding it after a failure all happen under one lock.
 */
package MibeLix.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp.BasicDataSource;

import pac1.Bean.Log;

public class DBConnectionManager {

    /**
     * Null until the first getConnection call; shared by every caller of the class.
     */
    private static BasicDataSource bds = null;
    private static String className = "DBConnectionManager";
    /**
     * Read by configureDataSource, so it must hold the wanted name before the pool is built.
     */
    private static String userName = "appuser";

    private static void configureDataSource() {
        bds = new BasicDataSource();
        bds.setDriverClassName("org.postgresql.Driver");
        bds.setUrl("jdbc:postgresql://127.0.0.1:5432/test?ApplicationName=DDR_MetaData");
        bds.setUsername(userName);
        bds.setPassword("");
        // Up to 20 active connections; a caller waits up to 60 seconds for one, and 10 are created
        // when the pool starts.
        bds.setMaxActive(20);
        bds.setMaxWait(60000);
        bds.setInitialSize(10);
        bds.setTimeBetweenEvictionRunsMillis(60000);
        // Connections left unreturned longer than 300 seconds may be reclaimed by the pool.
        bds.setRemoveAbandoned(true);
        bds.setRemoveAbandonedTimeout(300);
    }

    public static synchronized Connection getConnection(String userName) throws SQLException {
        // The name is read only when the pool is built, so a pool of another user is closed and
        // built again.
        DBConnectionManager.userName = userName;
        if (bds != null && !userName.equals(bds.getUsername())) {
            bds.close();
            bds = null;
        }
        if (bds != null) {
            try {
                return bds.getConnection();
            } catch (Exception ex) {
                // Pool is unusable; close it, rebuild it and retry once
                try {
                    bds.close();
                } catch (SQLException closeEx) {
                    Log.debugLog(className, "getConnection", "", "", "Closing old Basic Data Source failed");
                }
                configureDataSource();
                Log.debugLog(className, "getConnection", "", "", "Basic Data Source created");
                // A second failure is not caught and reaches the caller as an SQLException.
                return bds.getConnection();
            }
        } else {
            Log.debugLog(className, "getConnection", "", "", "Creating Basic data source for pooling");
            configureDataSource();
            Log.debugLog(className, "getConnection", "", "", "Basic Data Source created");
            return bds.getConnection();
        }
    }
}
