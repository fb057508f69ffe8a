package pac1.Bean;

import java.util.HashMap;

import pac1.Bean.GraphName.GraphNames;

/**
 * Time-based data of a data center's test run for a graph time key. The test run of a data
 * center is the setting testRunNum.<data center> (the SCS center: testRunNum.SCS), read by
 * initStart; the data is read from that run's rtg data (NS_WDIR/webapps/logs/TR<num>).
 */
public class GraphDataProvider
{
  private static String className = "GraphDataProvider";

  /** Key of the SCS data center. */
  public static String scsKey = "SCS";

  private HashMap<String, Integer> hmDataCenterTestRun = new HashMap<String, Integer>();

  /** Reads the test run number of the SCS data center from the settings (-1 when not set). */
  public void initStart()
  {
    try
    {
      hmDataCenterTestRun.put(scsKey, Integer.parseInt(Config.getIntValue("testRunNum." + scsKey, "-1").trim()));
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "initStart", "", "", "Exception in reading test run of " + scsKey, e);
    }
    Log.debugLog(className, "initStart", "", "", "hmDataCenterTestRun = " + hmDataCenterTestRun);
  }

  /**
   * All graphs of the data center's test run in the window of the key (SPECIFIED_TIME_<start
   * ms>_<end ms>, see GraphTimeWindowUtils). Null when the data center has no test run, the key
   * names no such window or the run has no samples in it.
   */
  public TimeBasedTestRunData getTimeBasedTestRunData(String dataCenterKey, String graphTimeKey)
  {
    Integer testRun = hmDataCenterTestRun.get(dataCenterKey);
    if(testRun == null || testRun < 0)
    {
      Log.errorLog(className, "getTimeBasedTestRunData", "", "", "No test run for data center " + dataCenterKey);
      return null;
    }
    if(graphTimeKey == null || !graphTimeKey.startsWith(GraphTimeWindowUtils.SPECIFIED_TIME_KEY))
    {
      Log.errorLog(className, "getTimeBasedTestRunData", "", "", "Graph time key is not a time window. graphTimeKey = " + graphTimeKey);
      return null;
    }
    String[] times = graphTimeKey.substring(GraphTimeWindowUtils.SPECIFIED_TIME_KEY.length()).split("_");
    TestRunDataType testRunDataType = new TestRunDataType(TestRunDataType.SPECIFIED_TIME, -1, -1, times[0], times[1], false, false);

    ReportData reportData = new ReportData(testRun);
    GraphNames graphNames = reportData.createGraphNamesObj();
    TimeBasedTestRunData tbtrd = reportData.getReqTimeBasedTestRunData(true, times[0], times[1], "NA", -1, -1, false, -1, 0, "",
        graphNames.getArrGraphUniqueKeyDTO(), testRunDataType);
    Log.debugLog(className, "getTimeBasedTestRunData", "", "", "testRun = " + testRun + ", graphTimeKey = " + graphTimeKey + ", samples = " + tbtrd.getDataItemCount());
    if(tbtrd.getDataItemCount() == 0)
      return null;
    return tbtrd;
  }
}
