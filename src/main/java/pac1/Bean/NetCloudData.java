package pac1.Bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

import WelreRex.jdbc.DBConnectionManager;

/*
 * The generators of a test run that ran from several generators (their list is the run's
 * GeneratorTable_<testRun>). getNetCloudData gives one line "generatorId|generatorName" a
 * generator, or null when the run has no generator list; getGeneratorDetailsWithTR turns the lines
 * into generator id -> [test run, host name (the generator name)] in the order of the list.
 */
public class NetCloudData
{
  private static final String className = "NetCloudData";

  public static Vector getNetCloudData(int testRun)
  {
    Connection con = null;
    try
    {
      con = DBConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "appuser"));
      PreparedStatement ps = con.prepareStatement("select generatorid, generatorname from GeneratorTable_" + testRun + " order by generatorid");
      ResultSet rs = ps.executeQuery();
      Vector<String> generators = new Vector<String>();
      while(rs.next())
        generators.add(rs.getInt("generatorid") + "|" + rs.getString("generatorname"));
      rs.close();
      ps.close();
      return generators.isEmpty() ? null : generators;
    }
    catch(Exception e)
    {
      Log.debugLog(className, "getNetCloudData", "", "", "No generator list for test run " + testRun + ": " + e.getMessage());
      return null;
    }
    finally
    {
      try
      {
        if(con != null)
          con.close();
      }
      catch(Exception e)
      {
      }
    }
  }

  public static LinkedHashMap getGeneratorDetailsWithTR(Vector netCloudData, int testRun)
  {
    LinkedHashMap<String, ArrayList<String>> details = new LinkedHashMap<String, ArrayList<String>>();
    for(Object line : netCloudData)
    {
      String[] fields = line.toString().split("\\|", 2);
      if(fields.length < 2)
        continue;
      ArrayList<String> info = new ArrayList<String>();
      info.add(String.valueOf(testRun));
      info.add(fields[1]);
      details.put(fields[0], info);
    }
    return details;
  }
}
