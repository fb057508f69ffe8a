/*
 * Each message becomes one line, date|level|class|method|message, appended to the file for its
 * type. Every public method ends in write, which is synchronized on the class, so lines from
 * different threads do not mix. argOne and argTwo are never written.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug and error logs of the program, in NS_WDIR/webapps/logs: <prefix>_debug.log and
 * <prefix>_error.log, where the prefix is Config.logFilePrefix. debugLog writes only where
 * netstorm.execution.debugLevel in config.ini is above 0; the others always write.
 */
public class Log
{
  /**
   * SimpleDateFormat is not thread-safe, so write formats under a lock on this instance.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss.SSS");

  public static void debugLog(String className, String methodName, String argOne, String argTwo, String message)
  {
    if(getDebugLevel() > 0)
      write("debug", "DEBUG", className, methodName, message, null);
  }

  public static void debugLogAlways(String className, String methodName, String argOne, String argTwo, String message)
  {
    write("debug", "DEBUG", className, methodName, message, null);
  }

  /**
   * Ignores the debug level and writes to <prefix>_report_debug.log.
   */
  public static void reportDebugLog(String className, String methodName, String argOne, String argTwo, String message)
  {
    write("report_debug", "DEBUG", className, methodName, message, null);
  }

  public static void errorLog(String className, String methodName, String argOne, String argTwo, String message)
  {
    write("error", "ERROR", className, methodName, message, null);
  }

  public static void stackTraceLog(String className, String methodName, String argOne, String argTwo, String message, Throwable e)
  {
    write("error", "ERROR", className, methodName, message, e);
  }

  private static int getDebugLevel()
  {
    try
    {
      // A non-numeric level counts as 0, which turns debugLog off.
      return Integer.parseInt(Config.getIntValue("netstorm.execution.debugLevel", "0"));
    }
    catch(NumberFormatException e)
    {
      return 0;
    }
  }

  private static synchronized void write(String fileType, String level, String className, String methodName, String message, Throwable e)
  {
    String line;
    synchronized(dateFormat)
    {
      line = dateFormat.format(new Date()) + "|" + level + "|" + className + "|" + methodName + "|" + message;
    }
    File logDir = new File(Config.getWorkPath() + "/webapps/logs");
    // When the log directory is missing and cannot be made, the line and any stack trace go to
    // standard error instead.
    if(!logDir.isDirectory() && !logDir.mkdirs())
    {
      System.err.println(line);
      if(e != null)
        e.printStackTrace();
      return;
    }
    // The true flag appends, and try-with-resources closes the file after each line.
    try(PrintWriter out = new PrintWriter(new FileWriter(new File(logDir, Config.logFilePrefix + "_" + fileType + ".log"), true)))
    {
      out.println(line);
      if(e != null)
        e.printStackTrace(out);
    }
    catch(Exception ex)
    {
      // Only the line, not the stack trace, reaches standard error here.
      System.err.println(line);
    }
  }
}
