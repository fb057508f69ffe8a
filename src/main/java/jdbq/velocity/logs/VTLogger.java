package jdbq.velocity.logs;

import pac1.Bean.DrillDownLogger;

/**
 * Log of the template queries: writes to the drill down debug log.
 */
public class VTLogger
{
  public static void debugLog(String className, String methodName, String argOne, String argTwo, String message)
  {
    DrillDownLogger.logDebugLog(className, methodName, argOne, argTwo, message);
  }
}
