package pac1.Bean;

import java.util.Map;
import java.util.TreeMap;

/**
 * Settings of the drill down (query) requests, read once from config.ini and kept until
 * destroy() drops them (a request with resetAllConfigParams rereads them).
 */
public class DrillDownConfig
{
  private static String className = "DrillDownConfig";
  private static Map<String, String> configParams = null;

  // Loads the settings, unless they are loaded already
  public static synchronized void init()
  {
    if(configParams != null)
      return;
    Log.debugLog(className, "init", "", "", "Loading drill down settings from config.ini");
    Config.loadConfigFile();
    Map<String, String> params = new TreeMap<String, String>();
    java.util.Properties props = new java.util.Properties();
    try(java.io.FileInputStream fis = new java.io.FileInputStream(Config.pathToSys() + "config.ini"))
    {
      props.load(fis);
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "init", "", "", "Exception - ", e);
    }
    for(String key : props.stringPropertyNames())
      params.put(key, props.getProperty(key).trim());
    configParams = params;
  }

  public static synchronized void destroy()
  {
    configParams = null;
  }

  // "key=value" of every loaded setting, comma separated
  public static synchronized String showAllConfigParams()
  {
    if(configParams == null)
      return "";
    StringBuilder sb = new StringBuilder();
    for(Map.Entry<String, String> entry : configParams.entrySet())
    {
      if(sb.length() > 0)
        sb.append(", ");
      sb.append(entry.getKey()).append("=").append(entry.getValue());
    }
    return sb.toString();
  }

  // Directory of the drill down log files (the logs directory of the web application)
  public static String getDrillDownLogFilesPath()
  {
    String path = Config.getWorkPath() + "/webapps/logs";
    new java.io.File(path).mkdirs();
    return path;
  }
}
