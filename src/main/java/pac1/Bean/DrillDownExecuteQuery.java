package pac1.Bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import WelreRex.jdbc.DBConnectionManager;

/**
 * Look-ups of one test run for the drill down requests: ids of tiers, servers and instances from
 * the test run's metadata tables, and error codes of the objects.
 */
public class DrillDownExecuteQuery
{
  private static String className = "DrillDownExecuteQuery";
  // Kinds of id that getFlowpathMetaDataMappedIds looks up
  static final String TIER_ID = "13";
  static final String SERVER_ID = "12";
  static final String APP_ID = "11";

  private int testRun;
  private String mode;
  private DrillDownReportQuery reportQuery;

  public DrillDownExecuteQuery(String testRun, String mode, DrillDownReportQuery reportQuery)
  {
    this.testRun = Integer.parseInt(testRun.trim());
    this.mode = mode;
    this.reportQuery = reportQuery;
  }

  /**
   * The id of the tier named tierName (type "13"), of the server serverName in that tier ("12")
   * or of the instance appName on that server ("11"); "NA" where there is none.
   */
  public String getFlowpathMetaDataMappedIds(String type, String tierName, String serverName, String appName)
  {
    Log.debugLog(className, "getFlowpathMetaDataMappedIds", "", "", "type = " + type + ", tier = " + tierName + ", server = " + serverName + ", app = " + appName);
    String query;
    if(type.equals(TIER_ID))
      query = "select tierid from ndtier_" + testRun + " where tiername = ?";
    else if(type.equals(SERVER_ID))
      query = "select distinct s.serverid from ndtier_" + testRun + " t, ndappinstance_" + testRun + " a, ndappserver_" + testRun
        + " s where t.tierid = a.tierid and s.serverid = a.serverid and t.tiername = ? and s.servername = ?";
    else if(type.equals(APP_ID))
      query = "select a.appid from ndtier_" + testRun + " t, ndappinstance_" + testRun + " a, ndappserver_" + testRun
        + " s where t.tierid = a.tierid and s.serverid = a.serverid and t.tiername = ? and s.servername = ? and a.appname = ?";
    else
      return "NA";

    try(Connection con = DBConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "nduser"));
        PreparedStatement ps = con.prepareStatement(query))
    {
      ps.setString(1, tierName);
      if(!type.equals(TIER_ID))
        ps.setString(2, serverName);
      if(type.equals(APP_ID))
        ps.setString(3, appName);
      try(ResultSet rs = ps.executeQuery())
      {
        if(rs.next())
          return rs.getString(1);
      }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getFlowpathMetaDataMappedIds", "", "", "Exception - ", e);
    }
    return "NA";
  }

  /**
   * With mode "ErrorName", the error code of the error named value for the object type (0 url,
   * 1 page, 2 transaction, 3 session); otherwise the name of the error code value.
   */
  public String getObjectErrorCodeAndName(String objectType, String value, String mode)
  {
    int object = Integer.parseInt(objectType.trim());
    if(mode.equals("ErrorName"))
      return NDMetaData.getErrorCode(value, object) + "";
    return NDMetaData.getErrorCodeName(Integer.parseInt(value.trim()), object);
  }
}
