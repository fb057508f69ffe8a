package pac1.Bean;

import java.util.HashMap;

import com.google.gson.Gson;

/**
 * Tiers, servers and app instances of a test run for the fetchAllMetaData request, as JSON:
 * {"tiers":{"<tier>":{"tierId":1,"serverHashMap":{"<server>":{"serverId":4,
 * "instanceHashMap":{"<instance>":9}}}}}}. It comes from the test run metadata that NDMetaData
 * keeps (NDTestRunMetaData); "{stat:fail}" when the test run has no tier with an instance.
 */
public class MetadataModel
{
  private static String className = "MetadataModel";

  /**
   * testRun is the test run number. With fetchAll 0 the metadata that NDMetaData holds for the
   * test run is used as it is; otherwise it is loaded again from the database and replaces it.
   */
  public String updateAllTiersServersInstances(String testRun, int fetchAll)
  {
    Log.debugLog(className, "updateAllTiersServersInstances", "", "", "testRun = " + testRun + ", fetchAll = " + fetchAll);
    try
    {
      int testRunNum = Integer.parseInt(testRun.trim());
      NDTestRunMetaData metaData = null;
      if(fetchAll == 0 && NDMetaData.testRunDataMetaDataMap != null)
        metaData = NDMetaData.addTestRunEntryIntoMap(testRunNum);
      if(metaData == null)
      {
        metaData = new NDTestRunMetaData(testRunNum);
        if(NDMetaData.testRunDataMetaDataMap != null)
          NDMetaData.testRunDataMetaDataMap.put(testRunNum, metaData);
      }

      HashMap<String, TierMetaData> tiers = metaData.getTierMetaDataMap();
      if(tiers.isEmpty())
      {
        Log.errorLog(className, "updateAllTiersServersInstances", "", "", "No tier, server or instance found for test run " + testRun);
        return "{stat:fail}";
      }
      HashMap<String, Object> data = new HashMap<String, Object>();
      data.put("tiers", tiers);
      return new Gson().toJson(data);
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "updateAllTiersServersInstances", "", "", "Exception - ", e);
    }
    return "{stat:fail}";
  }
}
