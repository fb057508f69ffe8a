package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Settings of the program. The work directory comes from NS_WDIR (the system property wins over
 * the environment variable); the settings are the key = value lines of
 * NS_WDIR/webapps/sys/config.ini, reloaded when the file changes.
 */
public class Config
{
  /** Prefix of the log files that Log writes; each tool sets its own. */
  public static String logFilePrefix = "netstorm";

  private static Properties props = new Properties();
  private static String loadedFile = null;
  private static long lastModifiedTS = 0;

  public static String getWorkPath()
  {
    String workPath = System.getProperty("NS_WDIR");
    if(workPath == null)
      workPath = System.getenv("NS_WDIR");
    if(workPath == null)
      workPath = System.getProperty("os.name").trim().toLowerCase().startsWith("win") ? "C:/home/netstorm/work" : "/home/netstorm/work";
    return workPath;
  }

  /** Directory of the settings files, ending with a separator. */
  public static String pathToSys()
  {
    return getWorkPath() + "/webapps/sys/";
  }

  /** Root of the HPD files (HPD_ROOT), by default NS_WDIR/hpd. */
  public static String getHPDRootPath()
  {
    String hpdRoot = System.getProperty("HPD_ROOT");
    if(hpdRoot == null)
      hpdRoot = System.getenv("HPD_ROOT");
    return (hpdRoot == null) ? getWorkPath() + "/hpd" : hpdRoot;
  }

  /** Loads config.ini, again only when it is another file or it was modified since. */
  public static synchronized void loadConfigFile()
  {
    File configFile = new File(pathToSys() + "config.ini");
    if(configFile.getPath().equals(loadedFile) && configFile.lastModified() == lastModifiedTS)
      return;
    Properties newProps = new Properties();
    if(configFile.exists())
    {
      try(FileInputStream fis = new FileInputStream(configFile))
      {
        newProps.load(fis);
      }
      catch(Exception e)
      {
        System.err.println("Config: error in reading " + configFile + " - " + e);
      }
    }
    props = newProps;
    loadedFile = configFile.getPath();
    lastModifiedTS = configFile.lastModified();
  }

  /** The value of the key, trimmed, or "" where it is not set. */
  public static String getValue(String key)
  {
    loadConfigFile();
    return props.getProperty(key, "").trim();
  }

  /** The value of the key, or defaultValue where it is not set or empty. */
  public static String getIntValue(String key, String defaultValue)
  {
    String value = getValue(key);
    return value.equals("") ? defaultValue : value;
  }

  /** The value of the key as a path: one that is not absolute is taken under the work directory. */
  public static String getValueWithPath(String key)
  {
    return getValueWithPath(key, "");
  }

  public static String getValueWithPath(String key, String defaultValue)
  {
    String value = getIntValue(key, defaultValue);
    if(value.startsWith("/") || (value.length() > 1 && value.charAt(1) == ':'))
      return value;
    return value.equals("") ? getWorkPath() : getWorkPath() + "/" + value;
  }
}
