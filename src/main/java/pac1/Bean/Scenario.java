package pac1.Bean;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Facts of a test run read from its directory NS_WDIR/logs/TR<num>:
 * summary.top, whose first line is "<test run>|<scenario name>|<start time MM/dd/yy HH:mm:ss>|...",
 * and sorted_scenario.conf, the run's copy of its scenario with one "KEYWORD value value ..." line
 * per keyword (lines starting with # are comments).
 */
public class Scenario
{
  private static String className = "Scenario";

  /** Start time of the test run as written in summary.top (MM/dd/yy HH:mm:ss), or null if it cannot be read. */
  public static String getTestRunStartTime(int testRun)
  {
    return getSummaryField(testRun, 2);
  }

  /** Scenario name of the test run (such as project/subproject/name) from summary.top, or null if it cannot be read. */
  public static String getScenarioName(int testRun)
  {
    return getSummaryField(testRun, 1);
  }

  /**
   * The values that follow the keyword on its line of the test run's scenario, split on white
   * space; an empty array when the keyword has no value and null when the keyword is absent or
   * the file cannot be read.
   */
  public static String[] getKeywordValues(String keyword, int testRun)
  {
    String filePath = getTestRunDir(testRun) + "/sorted_scenario.conf";
    try(BufferedReader reader = new BufferedReader(new FileReader(filePath)))
    {
      String line;
      while((line = reader.readLine()) != null)
      {
        line = line.trim();
        if(line.startsWith("#"))
          continue;
        String[] fields = line.split("\\s+");
        if(fields[0].equals(keyword))
        {
          String[] values = new String[fields.length - 1];
          System.arraycopy(fields, 1, values, 0, values.length);
          return values;
        }
      }
      Log.debugLog(className, "getKeywordValues", "", "", "Keyword " + keyword + " not found in " + filePath);
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getKeywordValues", "", "", "Error in reading " + filePath, e);
    }
    return null;
  }

  private static String getTestRunDir(int testRun)
  {
    return Config.getWorkPath() + "/logs/TR" + testRun;
  }

  private static String getSummaryField(int testRun, int index)
  {
    String filePath = getTestRunDir(testRun) + "/summary.top";
    try(BufferedReader reader = new BufferedReader(new FileReader(filePath)))
    {
      String line = reader.readLine();
      String[] fields = (line == null) ? new String[0] : line.split("\\|");
      if(fields.length > index)
        return fields[index].trim();
      Log.errorLog(className, "getSummaryField", "", "", "Field " + index + " is missing in first line of " + filePath);
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getSummaryField", "", "", "Error in reading " + filePath, e);
    }
    return null;
  }
}
