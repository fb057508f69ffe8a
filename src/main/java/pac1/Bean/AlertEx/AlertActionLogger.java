package pac1.Bean.AlertEx;

import java.io.FileWriter;
import java.io.PrintWriter;

import pac1.Bean.Log;

/**
 * Logs the actions taken for alerts: one line per action, the entry and the outcome joined with
 * '|', appended to alertAction.log in the test-run directory (AlertConstants.TEST_RUN_PATH).
 */
public class AlertActionLogger
{
  public static final String ACTION_LOG_FILE = "alertAction.log";

  public static synchronized void logAlertAction(ActionLoggerDTO actionLoggerDTO, String message)
  {
    String fileName = AlertConstants.TEST_RUN_PATH + actionLoggerDTO.getTestRun() + "/" + ACTION_LOG_FILE;
    try (PrintWriter out = new PrintWriter(new FileWriter(fileName, true)))
    {
      out.println(actionLoggerDTO + "|" + message);
    }
    catch (Exception e)
    {
      Log.errorLog("AlertActionLogger", "logAlertAction", "", "", "Cannot write " + fileName + ": " + e);
    }
  }
}
