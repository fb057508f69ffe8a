package jdbq.velocity.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import pac1.Bean.Config;

/**
 * Connections of the template queries to the flowpath database, as the given user. The URL is
 * the setting nd.db.url (default: the PostgreSQL database test on this machine).
 */
public class VTConnectionManager
{
  public static Connection getConnection(String userName) throws SQLException
  {
    String url = Config.getIntValue("nd.db.url", "jdbc:postgresql://127.0.0.1:5432/test");
    return DriverManager.getConnection(url, userName, "");
  }
}
