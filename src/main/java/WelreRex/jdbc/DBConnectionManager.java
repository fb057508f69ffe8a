/*
 * Keeps one process-wide pooled PostgreSQL data source and hands out its connections through the
 * synchronized getConnection. The pool is built on the first call. It is rebuilt when a caller
 * passes a user name different from the one the pool holds, and rebuilt once more when borrowing
 * from an existing pool throws.
 */
package WelreRex.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;

import org.apache.commons.dbcp.BasicDataSource;

import pac1.Bean.Log;

/*
 * This Class will return connection object from connection pool.
 *
 */

public class DBConnectionManager {
  private static BasicDataSource bds = null;
  private static String className = "DBConnectionManager";
  private static String userName = "ddruser";

  /**
   * Reads the static userName, so getConnection stores the requested name first. Allows up to 20
   * active connections and waits up to 60000 ms for one. Connections held past 300 seconds are
   * reclaimed.
   */
  private static void configureDataSource() {
    bds = new BasicDataSource();
    bds.setDriverClassName("org.postgresql.Driver");
    bds.setUrl("jdbc:postgresql://127.0.0.1:5432/test?ApplicationName=DDR_txnFlow");
    bds.setUsername(userName);
    bds.setPassword("");
    bds.setMaxActive(20);
    bds.setMaxWait(60000);
    bds.setInitialSize(10);
    bds.setTimeBetweenEvictionRunsMillis(60000);
    bds.setRemoveAbandoned(true);
    bds.setRemoveAbandonedTimeout(300);
  }

  private static void closeDataSource() {
    try {
      bds.close();
    }
    catch(Exception e) {
      Log.debugLog(className, "closeDataSource", "", "", "Error closing Basic Data Source: " + e);
    }
  }

  public static synchronized Connection getConnection(String userName) throws SQLException {
    DBConnectionManager.userName = userName;

    if(bds != null && !Objects.equals(userName, bds.getUsername())) {
      closeDataSource();
      bds = null;
    }

    if(bds != null) {
      try {
        return bds.getConnection();
      }
      catch(Exception e) {
        // A failed borrow discards and rebuilds the whole pool; a second failure is thrown to the
        // caller.
        closeDataSource();
        configureDataSource();
        Log.debugLog(className, "getConnection", "", "", "Basic Data Source created");
        return bds.getConnection();
      }
    }
    else {
      Log.debugLog(className, "getConnection", "", "", "Creating Basic data source for pooling");
      configureDataSource();
      Log.debugLog(className, "getConnection", "", "", "Basic Data Source created");
      return bds.getConnection();
    }
  }
}
