package pac1.Bean;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Calendar;
import java.util.Iterator;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.util.TreeSet;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import java.util.HashMap;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.io.BufferedInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds paths under the HPD root and reads or rewrites the HPD and correlation settings files.
 * The root and command name are cached in static fields, so every instance shares them once they
 * are first resolved.
 *
 * Builds request/response trace tables from the output of the "nou_list_req_resp_log" command, run
 * as root, and sorts String[][] rows on one column.
 *
 * Reads the service configuration file for a host and service and extracts one kind of declaration
 * per method, as string rows or lists. Lines commented out with a leading # are still returned,
 * marked through a condition column.
 *
 * Reads variable declarations from a service file and returns one string row per declaration,
 * ordered by sortArray. Each getter recognises one declaration keyword.
 *
 * Reads service configuration files and the extension type file, and turns matching lines into
 * string tables for display.
 *
 * Collects per-type parameter details of a service and removes response templates together with
 * their template-based configuration.
 *
 * Reads and rewrites settings lines in a service's conf file and maintains its response and
 * request template files. Each update rewrites the whole conf file from trimmed lines.
 *
 * Converts conditional blocks to the newer text form and reads or rewrites template entries in a
 * service conf file.
 */
public class CorrelationService
{
  private static String className = "CorrelationService";
  /**
   * Filled on the first getHPDPath call and never reset. A later change to HPD_ROOT is not seen
   * until the class is reloaded.
   */
  static String hpdPath = null;
  static String hpdWork = null;
  /**
   * Overwritten by each getCorrelationPath call. getCurrentCorrelationDir only returns it when
   * correlation.conf cannot be read.
   */
  static String correlationPath = "";
  
  /**
   * Variable type codes 1 to 19. Each value must stay distinct.
   */
  public static final int SEARCH_VAR = 1;
  public static final int DECLARE_VAR = 2;
  public static final int HTTP_HEADER = 3;
  public static final int SVC_TIME = 4;
  public static final int QUERY_VAR = 5;
  public static final int FILE_PARAMETERS = 6;
  public static final int INDEX_FILE_PARAMETER = 7;
  public static final int DATE_TIME_PARAMETER = 8;
  public static final int RANDOM_NUMBER = 9;
  public static final int RANDOM_STRING = 10;
  public static final int UNIQUE_NUMBER = 11;
  public static final int XML_PARAMETER = 12;
  public static final int UNIQUE_NUMBER_VUSER = 13;  
  public static final int COOKIE_VAR = 14;
  public static final int DECLARE_ARRAY_VAR = 15;
  public static final int GLOBAL_INDEXED_DATA_SOURCE = 16;
  public static final int REQUEST_VAR = 17;
  public static final int TEMPLATE_BASED_SVC_TIME = 18;
  public static final int JSON_PARAM = 19;

  public final String REQUEST_EXTENTION = ".req";
  public final String RESPONSE_EXTENTION = ".rep";
  public static final String[] keywordsUsedInFile = {"FILE", "REFRESH", "MODE", "VAR_VALUE"};
  public static final String[] keywordsUsedInIndexFile = {"FILE", "INDEXVAR", "VAR_VALUE"};
  public final String CAPTURED_EXTENTION = ".captured";

  public final String JDBC_URL = "/cavisson/jdbc/service_";
  public final String SPRING_URL = "/cavisson/springremoting/service_";
  public final String JAVA_CLASS_URL = "/cavisson/JavaClass/service_";
  public final String JMS_URL = "/JMS_";


  private final String indent = "  ";

  public String userName = "";
  public String[] fileNames = null;
  public String tmpTemplateName = "";
  public String oldTemplateNameValue = "NA";

  private String[][] arrSystemParameters = 
    {
     {"cav_cur_date", 
      "Current date time in (EEE MMM dd HH:mm:ss yyyy) format. When this variable is used, current date time will return."},

     {"cav_http_method", "HTTP method of the request. HTTP methods are get,post,put,delete,head,trace etc."},

     {"cav_sequence", 
      "This variable is for repeatable block. This sequence number will start from the number given in variable."},
          
     {"cav_regex_url_match_pattern", "This variable used to define regular expression pattern for URL matching."}
    };
    
  public String[][] getSystemParameters()
  {
    return arrSystemParameters;
  }

  public String[] getFileRestrictKeywords()
  {
    return keywordsUsedInFile;
  }
   public String[] getIndexFileRestrictKeywords()
  {
    return keywordsUsedInIndexFile;
  }

  public CorrelationService()
  {

  }

  public CorrelationService(String userName)
  {
    this.userName = userName;
  }

  /**
   * Rejects "..", '/', '\\' and the platform separator so a host or service name stays one
   * directory level. A null name is not rejected.
   */
  private static void checkPathComponent(String name)
  {
    if(name != null && (name.equals("..") || name.indexOf('/') > -1 || name.indexOf('\\') > -1 || name.indexOf(File.separatorChar) > -1))
      throw new IllegalArgumentException("Invalid name = " + name);
  }

  public String getHPDWork()
  {
    Log.debugLog(className, "getHPDWork", "", "", "Method started hpdWork = " + hpdWork);
    if (hpdWork != null)
      return hpdWork;

    hpdWork = System.getProperty("HPD_CMD");
    if(hpdWork == null)
      hpdWork = "hpd";

    Log.debugLog(className, "getHPDWork", "", "", "returning hpdWork = " + hpdWork);

    return hpdWork;
  }

  /**
   * Returns an empty string when showHPD reports false, when no recorder port matches, or when
   * hpd.conf cannot be read. Failures come back as message text, not as an exception. Example:
   * recorder ports {"80","443"} with HPD_PORT 80 and HPD_SPORT 443 gives "Recorder port 80, 443 is
   * already in use by controller...".
   */
  public String checkRecorderPortIsUsedByController(String recorderPort[])
  {
    Log.debugLog(className, "checkRecorderPortIsUsedByController", "", "", "Method started recorderPort = " + recorderPort.length);

    String msg = "";
    try
    {
      boolean isHPDRun = showHPD();
      if(isHPDRun == false)
        return msg;
 
      Vector vConf = null;

      // Read HPD configuration file
      vConf = readFile(getHPDPath() + ".hpd_sp/hpd.conf", true);
      if(vConf == null)
      {
        Log.debugLog(className, "getHPDPort", "", "", "hpd.conf File not found, It may be corrupted.");
        return "";
      }
      
      for(int i =0; i< vConf.size(); i++)
      {
        String line = vConf.elementAt(i).toString();
        if(line.indexOf("HPD_PORT") > -1 || line.indexOf("HPD_SPORT") > -1 || line.indexOf("HPD_FTP_PORT") > -1 || line.indexOf("HPD_SMTP_PORT") > -1 || line.indexOf("HPD_POP3_PORT") > -1 || line.indexOf("HPD_DNS_PORT") > -1)
        {
          String[] values =  rptUtilsBean.strToArrayData(vConf.elementAt(i).toString(), " ");
          if(values == null || values.length <= 1)
            continue;
        
          // The second space-separated token may list several ports, for example "8080,8081".
          String[] port = rptUtilsBean.strToArrayData(values[1], ",");
          for(int j = 0; j < port.length; j++)
          {
            for(int k = 0; k < recorderPort.length; k++)
            {
              if(recorderPort[k].trim().equals(port[j].trim()))
              {
                if(msg.equals(""))
                  msg = "Recorder port " + recorderPort[k].trim() + " ";
                else
                {
                  // A port already in the message is followed by either a space or a comma.
                  // Checking both keeps a port listed once even when several settings lines name
                  // it.
                  if(msg.contains(recorderPort[k].trim() + " ") == false && msg.contains(recorderPort[k].trim() + ",") == false)
                    msg = msg.trim() + ", " + recorderPort[k].trim() + " ";
                }
              }
            }
          }
        }
      }

      if(!msg.equals(""))  
        msg = msg.trim() + " is already in use by controller. Please select another port to record. Recorder could not be started for Port. Please check with your admin for Port conflicts.";
      return msg;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "checkRecorderPortIsUsedByController", "", "", "Exception - ", e);
      return "Exception - " + e;
    }
  }

  /**
   * Always ends with "/", because every caller appends names straight onto it. Example:
   * HPD_ROOT=/opt/hpd gives "/opt/hpd/". With no HPD_ROOT set, the default depends on whether
   * os.name starts with "win".
   */
  public String getHPDPath()
  {
    Log.debugLog(className, "getHPDPath", "", "", "Method started hpdPath = " + hpdPath);
    if(hpdPath != null)
      return hpdPath;

    String os = System.getProperty("os.name").trim().toLowerCase();

    hpdPath = System.getProperty("HPD_ROOT");
    if(hpdPath == null)
    {
      if (os.startsWith("win"))
        hpdPath = "C:/var/www/hpd/";
      else
        hpdPath = "/var/www/hpd/";
    }
    else if(!hpdPath.endsWith("/"))
      hpdPath = hpdPath + "/";     

    Log.debugLog(className, "getHPDPath", "", "", "returning hpdPath = " + hpdPath);

    return hpdPath;
  }

  /**
   * Returns the last CORRELATION_DIR value found, or "default" when the key is absent.
   */
  public String getCurrentCorrelationDir()
  {
     Log.debugLog(className, "getCurrentCorrelationDir", "", "", "correlationPath = " + correlationPath);
     String corrDir = "default";

     Vector vConf = readFile(getHPDPath() + "correlation/correlation.conf", true);
     if(vConf == null)
     {
        Log.debugLog(className, "getCorrelationPath", "", "", "correlation.conf File not found, It may be corrupted.");
        return correlationPath;
     }

     for(int i =0; i< vConf.size(); i++)
     {
       if(vConf.elementAt(i).toString().indexOf("CORRELATION_DIR") > -1)
       {
           String[] values =  rptUtilsBean.strToArrayData(vConf.elementAt(i).toString(), " ");
           if(values == null || values.length <= 1)
             continue;

           corrDir = values[1];
       }
     }

    return corrDir;
  } 

 /*
  Name: getCorrelationPath.
  Description : This Method will read correlation Path from the correlation.conf file.
  If this key not found in file then default correlation path will be returned.
 */

  public String getCorrelationPath()
  {
    Log.debugLog(className, "getCorrelationPath", "", "", "Method started");

    try
    {
     Log.debugLog(className, "getCorrelationPath", "", "", "correlationPath = " + correlationPath);
     // This base path is returned as-is when correlation.conf cannot be read, without the default/
     // subfolder.
     correlationPath = getHPDPath() + "correlation/"; //Default correlation
     boolean foundCorrSetting = false;
     Vector vConf = null;

     vConf = readFile(getHPDPath() + "correlation/correlation.conf", true);
     if(vConf == null)
     {
        Log.debugLog(className, "getCorrelationPath", "", "", "correlation.conf File not found, It may be corrupted.");
        return correlationPath;
     }

     for(int i =0; i< vConf.size(); i++)
     {
       if(vConf.elementAt(i).toString().indexOf("CORRELATION_DIR") > -1)
       {
         String[] values =  rptUtilsBean.strToArrayData(vConf.elementAt(i).toString(), " ");
         if(values == null || values.length <=1)
           continue;
         
         Log.debugLog(className, "getCorrelationPath", "", "", "CORRELATION_DIR found in correlation.conf file CORRELATION_DIR = " + values[1]);
         // When the key appears more than once, the last line wins. Example: "CORRELATION_DIR
         // prod" gives "<root>correlation/prod/".
         correlationPath = getHPDPath() + "correlation/" + values[1] + "/";
         foundCorrSetting = true;
       }
     }

     if(!foundCorrSetting)
       correlationPath = getHPDPath() + "correlation/default/";

     Log.debugLog(className, "getCorrelationPath", "", "", "returning  correlationPath = " + correlationPath);
     return correlationPath;
   }
   catch(Exception e)
   {
     Log.stackTraceLog(className, "getCorrelationPath", "", "", "Exception - ", e);
     return getHPDPath() + "correlation/";
   }
  }

  /**
   * Rewrites the service file line by line and keeps lines for other templates unchanged.
   * Values[0] of "-1" drops the template's line. Otherwise every entry of Values is appended after
   * the template name. Values must have at least one element.
   */
  public boolean updateTemplateBasedServiceTime(String hostname,
                                                String serviceName,
                                                String requestURL,
                                                String TemplateName,
                                                String[] Values) 
  {
    Log.debugLog(className, "updateTemplateBasedServiceTime", "", "", 
                 "Method started" +
                 ", Host = " + hostname + 
                 ", Service = " + serviceName + 
                 ", URL = " + requestURL +
                 ", Template = " + TemplateName);
    try {
      String line;
      String lineForFile= "";
      boolean foundTemplateBasedSvcTime = false;
      Vector vServiceFileContent = new Vector();

      // Reading and writing both go through getServiceConfFilePath. When the _rtc variant applies,
      // the same file is read and written back.
      Vector vServiceFile = readFile(getServiceConfFilePath(hostname, serviceName), false);
      for (int i = 0; i < vServiceFile.size(); i++) {
        line = vServiceFile.elementAt(i).toString().trim();

        if (line.startsWith("TEMPLATE_BASED_SVC_TIME")) {
          // Assumes the line has a second space-separated token.
          String templateValueFromConf = rptUtilsBean.split(line, " ")[1];
          //Check the line is for the given template
          if (templateValueFromConf.equals(TemplateName)) {
            line = "TEMPLATE_BASED_SVC_TIME " + TemplateName;
            foundTemplateBasedSvcTime = true;
            Log.debugLog(className, "updateTemplateBasedServiceTime", "", "", "Going to update line in File " + line);
            if(Values[0].equals("0"))
                line=line+" 0 ";
          if(Values[0].equals("-1"))
                line="";
          else {
                for (int i1 = 0; i1 < Values.length; i1++)
                  line = line + " " + Values[i1];
               }
          if (!line.equals("")) {
                vServiceFileContent.add(line);
          }
            
          } else
            vServiceFileContent.add(line);
        } else {
          vServiceFileContent.add(line);
        }
      }

      // The template had no line yet, so one is appended at the end unless Values[0] is "-1".
      if (foundTemplateBasedSvcTime == false) {
        Log.debugLog(className, "updateTemplateBasedServiceTime", "", "",
                     "Template based service time is not exsist for template = " + TemplateName + " hence going to add.");
        lineForFile = "TEMPLATE_BASED_SVC_TIME " + TemplateName;
        
        if(Values[0].equals("0"))
                lineForFile=lineForFile+" 0 ";
          if(Values[0].equals("-1"))
                lineForFile="";
          else {
                for (int i1 = 0; i1 < Values.length; i1++)
                  lineForFile = lineForFile + " " + Values[i1];
               }
        Log.debugLog(className, "updateTemplateBasedServiceTime", "", "", "Adding Template based service time line = " + lineForFile);
        if (!lineForFile.equals("")) {
          vServiceFileContent.add(lineForFile);
        }
      }

      //Write the updated content back to the service file
      if (writeToFile (getServiceConfFilePath(hostname, serviceName), vServiceFileContent, hostname, serviceName)) {
        return true;
      }

      return false;
    } catch (Exception e) {
      Log.stackTraceLog(className, "updateTemplateBasedServiceTime", "", "", "Exception - ", e);
      return false;
    }
  } 

  /*******************************************************************************/
  // Name: getHOSTNames
  // Description: Get list of hosts in correlation folder

  public String[] getHOSTNames()
  {
    Log.debugLog(className, "getHOSTNames", "", "",  "Method started");

    try {

       ArrayList  vHostNames = new ArrayList();
       File dir = new File(getCorrelationPath());
       File[] files = dir.listFiles();
       if(files == null || files.length <= 0)
       {
         return new String[0];
       }

       for(int i = 0; i < files.length; i++)
       {
         if(files[i].isDirectory() == true)
         {
           vHostNames.add(files[i].getName()); 
         }
       }

       String list[] = new String[vHostNames.size()];
       for(int i = 0; i < vHostNames.size(); i++)
       {
         list[i] = vHostNames.get(i).toString();
         Log.debugLog(className, "getHOSTNames", "", "",  "Host Name found = " + list[i]);
       }

       return list;

     } catch (Exception e) {
       Log.stackTraceLog(className, "getHOSTNames", "", "",  "Exception - ", e);
       String list[] = {""};
       return list;
     }

  }

  /*******************************************************************************/
  // Name: getServicesByHostName
  // Description: Get list of services of a host in correlation folder

  public String[] getServicesByHostName(String hostname)
  {
    Log.debugLog(className, "getServicesByHostName", "", "",  "Method started");

    try {

       ArrayList  vServiceNames = new ArrayList();
       // Called inside the try, so an invalid host name is logged and the method returns null
       // instead of throwing.
       checkPathComponent(hostname);
       File dir = new File(getCorrelationPath() + hostname + "/services/");
       File[] files = dir.listFiles();
       if(files == null || files.length <= 0)
         return new String[0];

       for(int i = 0; i < files.length; i++)
       {
         // Names starting with "." or "__" are not services and are skipped.
         if(files[i].isDirectory() == true && files[i].getName().trim().startsWith(".") == false && files[i].getName().trim().startsWith("__") == false)
         {
           vServiceNames.add(files[i].getName()); 
         }
       }

       String list[] = new String[vServiceNames.size()];
       for(int i = 0; i < vServiceNames.size(); i++)
       {
         list[i] = vServiceNames.get(i).toString();
         Log.debugLog(className, "getServicesByHostName", "", "",  "Service Name found = " + list[i]);
       }

       return list;

     } catch (Exception e) {
       Log.stackTraceLog(className, "getServicesByHostName", "", "",  "Exception - ", e);
       return null;
     }

  }

  /*******************************************************************************/
  // Name: getAllServices
  // Description: Get ALL services in correlation folder

  public String[] getAllServices()
  {
    Log.debugLog(className, "getAllServices", "", "",  "Method started");

    try {

       ArrayList  vServiceNames = new ArrayList();
       String[] hostList = getHOSTNames();
       if(hostList == null || hostList.length <= 0)
       {
         String list[] = new String[0];
         return list;
       }

       for(int i = 0; i < hostList.length; i++)
       {
         String[] serviceList =  getServicesByHostName(hostList[i]);

         for(int j = 0; j < serviceList.length; j++)
           vServiceNames.add(serviceList[j]); 
       }

       String list[] = new String[vServiceNames.size()];
       for(int i = 0; i < vServiceNames.size(); i++)
       {
         list[i] = vServiceNames.get(i).toString();
         Log.debugLog(className, "getAllServices", "", "",  "Service Name found = " + list[i]);
       }

       return list;

     } catch (Exception e) {
       Log.stackTraceLog(className, "getAllServices", "", "",  "Exception - ", e);
       return null;
     }

  }


/*******************************************************************************************/
/*
 * Method : getServicePath
 * Purpose:Get service Path
 */
  public String getServicePath(String hostname, String svcName)
  {
     Log.debugLog(className, "getServicePath", "", "",  "Method started");

     checkPathComponent(hostname);
     checkPathComponent(svcName);

     String servicePath = "";

     try
     {
       servicePath =  getCorrelationPath() + hostname + "/services/" + svcName + "/";
     }
     catch(Exception e)
     {
       Log.stackTraceLog(className, "getServicePath", "", "",  "Exception - ", e);
     }

     return servicePath;
       
  } 

 /*******************************************************************************************/
/*
 * Method : getServicesPath
 * Purpose:Get services Path
 */
  public String getServicesPath(String hostname)
  {
     Log.debugLog(className, "getServicesPath", "", "",  "Method started");

     checkPathComponent(hostname);

     String servicesPath = "";

     try
     {
       servicesPath =  getCorrelationPath() + hostname + "/services/";
     }
     catch(Exception e)
     {
       Log.stackTraceLog(className, "getServicesPath", "", "",  "Exception - ", e);
     }

     return servicesPath;
       
  }


/*******************************************************************************************/
/*
 * Method : getServiceConfFilePath
 * Purpose: getServiceFilePath
 */
  public String getServiceConfFilePath(String hostname, String svcName)
  {
     Log.debugLog(className, "getServiceConfFilePath", "", "",  "Method started");

     String serviceConfFile = "";

     try
     {
       serviceConfFile =  getServicePath(hostname, svcName) + "/service.conf";
	  
	   if(HPDConfigurations.isRtc.equalsIgnoreCase("true") && new File(serviceConfFile.replace(".conf", "_rtc.conf")).exists())
		 return serviceConfFile.replace(".conf", "_rtc.conf");
     }
     catch(Exception e)
     {
       Log.stackTraceLog(className, "getServiceConfFilePath", "", "",  "Exception - ", e);
     }

     return serviceConfFile;
       
  }

/*******************************************************************************************/
/*
 * Method : getServiceLogFilePath
 * Purpose: getServiceLogILePath
 */
  public String getServiceLogFilePath(String hostname, String svcName)
  {
     Log.debugLog(className, "getServiceLogFilePath", "", "",  "Method started");

     String serviceLogFile = "";

     try
     {
       serviceLogFile =  getServicePath(hostname, svcName) + "/service.log";
     }
     catch(Exception e)
     {
       Log.stackTraceLog(className, "getServiceLogFilePath", "", "",  "Exception - ", e);
     }

     return serviceLogFile;
       
  }
/*******************************************************************************************/
/* 
 *
 * Method : getHPDPort
 * Port No is found for HTTP and HTTPS
 * protocol = HTTP or HTTPS
 * mode = all, one
 *
 */

  public String getHPDPort(String protocol, String mode)
  {
     Log.debugLog(className, "getHPDPort", "", "",  "Method started");

     Vector vConf = null;
     String port_key = "";
     String port = "";

     if(protocol.toUpperCase().equals("HTTP"))
     {
        port_key = "HPD_PORT";
        port = "80";
     }
     else if(protocol.toUpperCase().equals("HTTPS"))
     {
        port_key = "HPD_SPORT";
        port = "443";
     }

     try {
     // Read HPD configuration file
     vConf = readFile(getHPDPath() + "conf/hpd.conf", true);
     if(vConf == null)
     {
        Log.debugLog(className, "getHPDPort", "", "", "hpd.conf File not found, It may be corrupted.");
        return port;
     }

     for(int i =0; i< vConf.size(); i++)
     {
       if(vConf.elementAt(i).toString().indexOf(port_key) > -1)
       {
         String[] values =  rptUtilsBean.strToArrayData(vConf.elementAt(i).toString(), " ");
         if(values == null || values.length <= 1)
           return port;

         // For "HPD_PORT 8080,8081", mode "all" returns "8080,8081" and mode "one" returns "8080".
         // Any other mode skips the line and falls through to the default.
         if(mode.equals("all"))
           return values[1];
         else if(mode.equals("one"))
         {
           String[] portList = rptUtilsBean.strToArrayData(values[1], ",");
           if(portList != null && portList.length >= 1)
             port = portList[0];
           return port;
         }

       }
     }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getHPDPort", "", "",  "Exception - ", e);
    }

     return port;
  }


/*******************************************************************************************/
/*
 * Method : getHPDIP
 * Returns the HPD server address from hpd.conf.
 *
 */
 
  public String getHPDIP()
  {
     Log.debugLog(className, "getHPDIP", "", "",  "Method started");

     Vector vConf = null;
     String port_key = "HPD_SERVER_ADDRESS";
     String port = "localhost";

     try {
     // Read HPD configuration file
     vConf = readFile(getHPDPath() + "conf/hpd.conf", true);
     if(vConf == null)
     {
        Log.debugLog(className, "getHPDIP", "", "", "hpd.conf File not found, It may be corrupted.");
        return port;
     }

     for(int i =0; i< vConf.size(); i++)
     {
       if(vConf.elementAt(i).toString().indexOf(port_key) > -1)
       {
         String[] values =  rptUtilsBean.strToArrayData(vConf.elementAt(i).toString(), " ");
         // A key line with no value returns the current result at once, even if a later line has
         // one.
         if(values == null || values.length <= 1)
           return port;

         port = values[1];
       }
     }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getHPDIP", "", "",  "Exception - ", e);
    }

     return port;
  }

  /**
   * Returns one 15-column row per trace file that has data, sorted by sortColumn. sortPreference 0
   * sorts ascending and any other value descending. Returns null when there is no output, when
   * there are no rows, or when any exception occurs.
   */
  public String[][] getRequestTraceLogs( int sortColumn, int sortPreference, int numberOfLogs )
  {
    Log.debugLog( className, "getRequestTraceLogs", "", "", "Method started" );
    String retdata[][] = null;    
    try 
    {
      String cmdName = "nou_list_req_resp_log";
      String cmdParams = "-n "+numberOfLogs;
      CmdExec cmdExec = new CmdExec();
      Vector resultSet = cmdExec.getResultByCommand( cmdName, cmdParams, 1, null, "root" );
      if( resultSet == null || resultSet.size() <= 0 )
      {
        Log.debugLog( className, "getRequestTraceLogs", "", "", "No Logs found" );
        return retdata;
      }
      // The first output line is dropped and never parsed as a record.
      resultSet.removeElementAt(0);
      rptUtilsBean.getRecFlds( resultSet, "", "", "-" );
      ArrayList cellList = new ArrayList();
      if( resultSet != null )
      {
        for( int i=0; i<resultSet.size(); i++ )
        {
          String resultRecord = resultSet.get(i).toString();
          // The trace file name is the text between the first and second '|'. For "a|trace1|x":
          // rec1Start = 1, the second '|' is at 6 in "trace1|x", so rec1End = 1 + 1 + 6 = 8 and
          // substring(2, 8) gives "trace1". A line with no second '|' makes substring throw, and
          // the outer catch then returns null for the whole call.
          int rec1Start = resultRecord.indexOf( "|" );
          String searchStr = resultRecord.substring(rec1Start+1);
          int rec1End = searchStr.indexOf( "|" );
          rec1End = rec1Start + 1 + rec1End;
          String fileName = resultSet.get(i).toString().substring( rec1Start+1, rec1End );
          Vector vecLogData = getLogFromRequestTraceFile( fileName );
          System.out.println( "vecLogData ====> " + vecLogData );
          String[] cellArray = null;
          // A file with no log data gives no row at all.
          if( vecLogData != null && vecLogData.size() > 0 )
          {
            cellArray = new String[15];
            String logFileName = "NA";
            String cgiReqParams = "NA";
            String noReqFile = "NA";
            String noURL = "NA";
            String noRespFile = "NA";
            String noClientIP = "NA";
            String noReqTime = "NA";
            String noRespTime = "NA";
            String noTemplate = "NA";
            String requestTimeInMonSec = "0";
            String responseTimeInMonSec = "0";
            String reqTimeInMillisec = "0";
            String respTimeInMillisec = "0";
            String serviceStartupTime = "0";
            // Each label keeps "NA" (or "0" for the numeric columns) until a line sets it, and a
            // later line with the same label overwrites an earlier one. Column 0 holds field 0 of
            // the last line with three or more fields.
            for( int j=0; j<vecLogData.size(); j++ )
            {
              String requestTraceFileName = resultSet.get(i).toString().substring( rec1Start+1, rec1End );
              String recFlds[] = rptUtilsBean.split( vecLogData.get(j).toString(), "|" );
              if( recFlds.length >= 3 )
              {
                logFileName = recFlds[0];
                String fld1 = recFlds[1];
                if( fld1.equals( "Request File" ) )
                  noReqFile = recFlds[2];
                if( fld1.equals( "Request Time" ) )
                {
                  noReqTime = recFlds[2];
                  if( recFlds.length > 3 )
                    requestTimeInMonSec = recFlds[3];
                  if( !noReqTime.equals( "NA" ) )
                  {
                    // A time text that Date(String) cannot parse throws, which ends the whole call
                    // through the outer catch with a null result.
                    Date d1 = new Date( noReqTime );
                    reqTimeInMillisec = String.valueOf( d1.getTime() );
                  }
                }
                if( fld1.equals( "URL" ) )
                  noURL = recFlds[2];
                if( fld1.equals( "Client IP/port" ) )
                  noClientIP = recFlds[2];
                if( fld1.equals( "Response File" ) )
                  noRespFile = recFlds[2];
                if( fld1.equals( "Response Time" ) )
                {
                  noRespTime = recFlds[2];
                  if( recFlds.length > 3 )
                    responseTimeInMonSec = recFlds[3];
                  if( !noRespTime.equals( "NA" ) )
                  {
                    Date d2 = new Date( noRespTime );
                    respTimeInMillisec = String.valueOf( d2.getTime() );
                  }
                }
                if( fld1.equals( "Response Template Name" ) )
                  noTemplate = recFlds[2];
                if( fld1.equals( "Service Time" ) )
                  serviceStartupTime = recFlds[2];
                // A parameter line needs at least five fields: field 3 is the name and field 4 the
                // URL-decoded value. Repeats are joined as "a=1, b=x y".
                if( fld1.equals( "Parameter" ) && recFlds.length > 4 )
                {
                  if( cgiReqParams.equals( "NA" ) )
                  {
                    cgiReqParams = recFlds[3] + "=" + URLDecoder.decode( recFlds[4] );
                  }
                  else
                  {
                    cgiReqParams = cgiReqParams + ", " + recFlds[3] + "=" + URLDecoder.decode( recFlds[4] );
                  }
                }

                // Every column is rewritten after each qualifying line, so after the loop the row
                // holds the values from all lines.
                cellArray[8] = cgiReqParams;
                cellArray[9] = requestTraceFileName;
                cellArray[1] = noReqFile;
                cellArray[2] = noReqTime;
                cellArray[3] = noURL;
                cellArray[4] = noClientIP;
                cellArray[5] = noRespFile;
                cellArray[6] = noRespTime;
                cellArray[7] = noTemplate;
                cellArray[0] = logFileName;
                cellArray[10] = requestTimeInMonSec;
                cellArray[11] = responseTimeInMonSec;
                cellArray[12] = reqTimeInMillisec;
                cellArray[13] = respTimeInMillisec;
                cellArray[14] = serviceStartupTime;
              }
            }
          }
          if( cellArray != null )
            cellList.add( cellArray );
        }
      }
      if( cellList.size() > 0 )
      {
        retdata = new String[cellList.size()][15];
        for( int i=0; i<cellList.size(); i++ )
        {
          String[] cells = (String[])cellList.get(i);
          retdata[i][8] = cells[8];//cgiReqParams;
          retdata[i][9] = cells[9];//requestTraceFileName;
          retdata[i][1] = cells[1];//noReqFile;
          retdata[i][2] = cells[2];//noReqTime;
          retdata[i][3] = cells[3];//noURL;
          retdata[i][4] = cells[4];//noClientIP;
          retdata[i][5] = cells[5];//noRespFile;
          retdata[i][6] = cells[6];//noRespTime;
          retdata[i][7] = cells[7];//noTemplate;
          retdata[i][0] = cells[0];//logFileName;
          retdata[i][10] = cells[10];//requestTimeInMonSec;
          retdata[i][11] = cells[11];//responseTimeInMonSec;
          retdata[i][12] = cells[12];//reqTimeInMillisec;
          retdata[i][13] = cells[13];//respTimeInMillisec;
          retdata[i][14] = cells[14];//serviceStartupTime;
        }
        // Columns 6 and 2 show the time text but are sorted on their millisecond columns 13 and
        // 12. Equal milliseconds are ordered by columns 11 and 10.
        if( sortColumn == 6 )//sort by response time
          retdata = sortArrayForReqTraceTime( retdata, 13, sortPreference, 11 );
        else if( sortColumn == 2 )//sort by request time
          retdata = sortArrayForReqTraceTime( retdata, 12, sortPreference, 10 );
        else    //other col sorting as STRING
          retdata = sortArray( retdata, sortColumn, sortPreference, "STRING" );
      }
    }
    catch( Exception e )
    {
      Log.stackTraceLog( className, "getRequestTraceLogs", "", "", "Exception - ", e );
    }
    return retdata;
  }
  
  public String[][] getNOServices()
  {
	  return getNOServices( 12, 1 , "");
  }
  
  /**
   * Returns "" when there are no hosts, no match, or an exception. The break only leaves the inner
   * loop, so a match on a later host overwrites an earlier one. Within one host, the first
   * matching service wins.
   */
  public String getServiceNameByURL( String url )
  {
    Log.debugLog( className, "getServiceNameByURL", "", "", "Method Start. URL = "+url );
    String serviceName = "";
    try
    {
      String hostNames[] = getHOSTNames();
      if( hostNames == null || hostNames.length <= 0 )
        return "";
      for( int i=0; i<hostNames.length; i++ )
      {
        String[] serviceNames = getServicesByHostName( hostNames[i] );
        for( int j=0; j<serviceNames.length; j++ )
        {
          String urlByServiceName = getURLByHostAndService( hostNames[i], serviceNames[j] );
          Log.debugLog( className, "getServiceNameByURL", "", "", "urlByServiceName = "+urlByServiceName );
          if( urlByServiceName.equals( url ) )
          {
            Log.debugLog( className, "getServiceNameByURL", "", "", "URL matched serviceName = "+serviceNames[j] );
            serviceName = serviceNames[j];
            break;
          }
        }
      }
    }
    catch( Exception e )
    {
      Log.stackTraceLog( className, "getServiceNameByURL", "", "", "Exception", e );
      serviceName = "";
    }
    return serviceName;
  }
  
  /**
   * Sorts in place and returns the same array. "NEUMERIC" compares as int, "LONG" as long and
   * "DECIMAL" as float. Any other type compares case-insensitive text. A cell that does not parse
   * as the chosen number type throws NumberFormatException.
   */
  public String[][] sortArray( String[][] retdata, final int colNumberToSort, final int sortPrefrence, String sortType )
  {
    if( sortType.equals( "NEUMERIC" ) )
    {
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                if( sortPrefrence == 0 )
                  return Integer.valueOf( x[colNumberToSort] ).compareTo( Integer.valueOf( y[colNumberToSort] ) );
                else
                  return Integer.valueOf( y[colNumberToSort] ).compareTo( Integer.valueOf( x[colNumberToSort] ) );
              }
             }
         );
    }
    else if( sortType.equals( "LONG" ) )
    {
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                if( sortPrefrence == 0 )
                  return Long.valueOf( x[colNumberToSort] ).compareTo( Long.valueOf( y[colNumberToSort] ) );
                else
                  return Long.valueOf( y[colNumberToSort] ).compareTo( Long.valueOf( x[colNumberToSort] ) );
              }
             }
         );
    }
    else if( sortType.equals( "DATE" ) )
    {
      //dates are expected in "MM/dd/yyyy hh:mm"
      retdata = sortArray( retdata, colNumberToSort, sortPrefrence, "STRING" );
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                // A new format is built for each comparison, so no SimpleDateFormat instance is
                // shared between calls.
                DateFormat f = new SimpleDateFormat( "MM/dd/yyyy hh:mm" );
                try
                {
                  if( x[colNumberToSort].equals( "NA") || y[colNumberToSort].equals( "NA") )
                    return 0;
                  if( sortPrefrence == 0 )
                    return f.parse(x[colNumberToSort]).compareTo( f.parse(y [colNumberToSort]) );
                  else
                    return f.parse(y[colNumberToSort]).compareTo( f.parse(x [colNumberToSort]) );
                }
                catch( ParseException exception )
                {
                  Log.debugLog( className, "sortDateArray", "", "", "Exception - "+exception );
                  // compare cannot throw a checked exception, so the parse failure is wrapped, and
                  // the whole sort is abandoned.
                  throw new RuntimeException(exception);
                }
              }
             }
      );
    }
    else if( sortType.equals( "DECIMAL" ) )
    {
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                if( sortPrefrence == 0 )
                  return Float.valueOf( x[colNumberToSort] ).compareTo( Float.valueOf( y[colNumberToSort] ) );
                else
                  return Float.valueOf( y[colNumberToSort] ).compareTo( Float.valueOf( x[colNumberToSort] ) );
              }
             }
         );
    }
    else
    {
      Arrays.sort( retdata, new Comparator<String[]>() {
              public int compare( String[] x, String[] y )
              {
                String x1 = x[colNumberToSort];
                String y1 = y[colNumberToSort];
                if( sortPrefrence == 0 )
                  return x1.compareToIgnoreCase( y1 );
                else
                  return y1.compareToIgnoreCase( x1 );
              }
             }
         );
    }
    return retdata;
  }

  //sorts on a numeric (long) column, ties are broken by a second numeric column
  public String[][] sortArrayForReqTraceTime( String[][] retdata, final int colNumberToSort, final int sortPrefrence, final int anotherSortCol )
  {
    // The tie column is sorted in the same direction as the main column. Ascending with both rows
    // at 1000 ms and tie values 5 and 3, the row with 3 comes first. A non-numeric cell throws
    // NumberFormatException.
    Arrays.sort( retdata, new Comparator<String[]>()
                            {
                              public int compare( String[] x, String[] y )
                              {
                                if( sortPrefrence == 0 )
                                  if( Long.valueOf( x[colNumberToSort] ) > Long.valueOf( y[colNumberToSort] ) )
                                    return Long.valueOf( x[colNumberToSort] ).compareTo( Long.valueOf( y[colNumberToSort] ) );
                                  else if( Long.valueOf( x[colNumberToSort] ) < Long.valueOf( y[colNumberToSort] ) )
                                    return Long.valueOf( x[colNumberToSort] ).compareTo( Long.valueOf( y[colNumberToSort] ) );
                                  else
                                    return Long.valueOf( x[anotherSortCol] ).compareTo( Long.valueOf( y[anotherSortCol] ) );
                                else
                                  if( Long.valueOf( x[colNumberToSort] ) > Long.valueOf( y[colNumberToSort] ) )
                                    return Long.valueOf( y[colNumberToSort] ).compareTo( Long.valueOf( x[colNumberToSort] ) );
                                  else if( Long.valueOf( x[colNumberToSort] ) < Long.valueOf( y[colNumberToSort] ) )
                                    return Long.valueOf( y[colNumberToSort] ).compareTo( Long.valueOf( x[colNumberToSort] ) );
                                  else
                                    return Long.valueOf( y[anotherSortCol] ).compareTo( Long.valueOf( x[anotherSortCol] ) );
                              }
                            }
                       );
    return retdata;
  }
  
  public String[][] sortDateArray( String[][] retdata, int colNumberToSort, int sortPrefrence )
  {
    // Uses the same "MM/dd/yyyy hh:mm" pattern as the "DATE" branch of sortArray.
    return sortDateArray( retdata, colNumberToSort, sortPrefrence, "MM/dd/yyyy hh:mm" );
  }

  //this function will have userDefinedFormat in which the date format will come as param
  public String[][] sortDateArray( String[][] retdata, final int colNumberToSort, final int sortPrefrence, final String userDefindDateFormat   )
  {
    // The stable date sort keeps this text order for equal dates and for rows with "NA".
    retdata = sortArray( retdata, colNumberToSort, sortPrefrence, "STRING" );
    Arrays.sort( retdata, new Comparator<String[]>() {
           public int compare( String[] x, String[] y )
           {
             DateFormat f = new SimpleDateFormat( userDefindDateFormat );
             try
             {
               if( x[colNumberToSort].equals( "NA") || y[colNumberToSort].equals( "NA") )
                 return 0;
               if( sortPrefrence == 0 )
                 return f.parse(x[colNumberToSort]).compareTo( f.parse(y [colNumberToSort]) );
               else
                 return f.parse(y[colNumberToSort]).compareTo( f.parse(x [colNumberToSort]) );
             }
             catch( ParseException exception )
             {
               Log.debugLog( className, "sortDateArray", "", "", "Exception - "+exception );
               throw new RuntimeException(exception);
             }
           }
          }
    );
    return retdata;
  }

  /**
   * Returns every output line, including the first, with one newline after each. The buffer is
   * empty when there is no output or when the command fails.
   */
  public StringBuffer getHPDLogs()
  {
    Log.debugLog( className, "getHPDLogs", "", "", "Method started" );
    StringBuffer logs = new StringBuffer();
    try
    {
      CmdExec cmdExec = new CmdExec();
      Vector resultSet = cmdExec.getResultByCommand( "nou_list_req_resp_log", "-n", 1, null, "root" );
      if( resultSet == null || resultSet.size() <= 0 )
      {
        Log.debugLog( className, "getHPDLogs", "", "", "No Logs found" );
        return logs;
      }
      for( int i=0; i<resultSet.size(); i++ )
      {
        logs.append( (resultSet.elementAt(i)).toString() + "\n" );
      }
    }
    catch( Exception e )
    {
      Log.stackTraceLog( className, "getHPDLogs", "", "", "Exception - ", e );
    }
    return logs;
  }

	/**
	 * Builds one 19-column row per host/service pair. Returns an empty array when there are no
	 * hosts and null on any exception. filterVal is type%%urlType%%state%%days with an optional
	 * %%text. Fewer than four fields throw, and the method returns null.
	 */
	public String[][] getNOServices(int colNumberToSort,int sortPrefrence,String filterVal){
		Log.debugLog(className, "getNOServices", "", "", "Method started"); 
		try{
			String [] hostNameArr=getHOSTNames();
			if(hostNameArr == null || hostNameArr.length <= 0){
				Log.debugLog(className, "getNOServices", "", "", "No Host Name found ");
				return new String[0][0];
			}
			Log.debugLog(className, "getNOServices", "", "", "Number of host name found = " + hostNameArr.length );

			ArrayList allService = new ArrayList();
			for(int i=0;i<hostNameArr.length;i++){		
				String [] servicesArr=getServicesByHostName(hostNameArr[i]);
				for(int j=0;j<servicesArr.length;j++){
					
					String [][] allArr=new String[1][2];
					allArr[0][0]=hostNameArr[i];
					allArr[0][1]=servicesArr[j];
					allService.add(allArr);
				}	
			}
			String serviceArr[][]=null;
			Log.debugLog(className, "getNOServices", "", "", "Number of services found = " + allService.size() );
			// Column layout: 0 host, 1 service, 2 URL, 3 template count, 4 post fn, 5 pre fn, 6
			// search vars, 7 CR URL headers, 8 decl vars, 9 svc time, 10 query vars, 11 total
			// vars, 12 LMD, 13 LMDM, 14 status, 15 SvcNrs, 16 response type, 17 URL type, 18
			// srv_f_name.
			serviceArr = new String[allService.size()][19];
			
			String hostName="";
			String serviceName="";
			Vector serviceDataInLog=null;
			
			for(int i=0;i<allService.size();i++) {
				String [][] tempList=(String[][])allService.get(i);
				hostName=tempList[0][0];
				serviceName=tempList[0][1];
				
				//add host and service name to array
				serviceArr[i][0]=hostName;
				serviceArr[i][1]=serviceName;
				
				String fileName=getServiceConfFilePath(hostName,serviceName);
				// Read File
				Vector serviceData=readFile(fileName,true);	
				serviceDataInLog=readFile(getServiceLogFilePath(hostName,serviceName),true);
				
				//service file not found
				if(serviceData==null){
					Log.debugLog(className, "getNOServices", "", "", "URL File not found, It may be corrupted. HOST="+hostName+", service="+serviceName);
					serviceArr[i][2]=""; //URL
					serviceArr[i][3]=""; //Response Trmplate
					serviceArr[i][4]="NA"; //POST FUNCTION
					serviceArr[i][5]="NA"; // PRE FUNCTION
					serviceArr[i][6]="0";//SEARCH Variable
					serviceArr[i][7]="0";//SET CR URL Header
					serviceArr[i][8]="0";//DECL VAR
					serviceArr[i][9]="No";// Service Time
					serviceArr[i][10]="0";//Query
					serviceArr[i][11]="0";//Total Variable
					serviceArr[i][12]="NA";//LMD
					serviceArr[i][13]="NA";//LMDM
					serviceArr[i][14]="NA";//Template State
					serviceArr[i][15]="NA";//SvcNrs
					serviceArr[i][16]="NA";//Response Type
					serviceArr[i][17]="NA";//url type
					serviceArr[i][18]="NA";//srv_f_name
				}
				else{
					
					//varible for counting, default will be 0
					String URL="";
					String srv_f_name="NA";
					int ResponseTemplate=0;
					String PostFn="NA";
					String PreFn="NA";
					int SearchVar=0;
					int SetCRURL=0;
					int DeclVar=0;
					String svcTime="No";
					int QueryVar=0;
					int TotalVar=0;
					int CookieVar=0;
					
					String Status="";
					String lmd="NA";
					String lmdm="NA";
					
					String responseType = "HTTP";
					
					//Boolean for only one url, first found url
					boolean isEnabled=false;
					String defaultURL="";
					
					for(int j=0;j<serviceData.size();j++){
						
						//Spliting Space for URL and tag, e.g., URL http://host.example				# URL
						String [] datArr=rptUtilsBean.strToArrayData(serviceData.elementAt(j).toString()," ");
						if(datArr.length>0){	
							
						//---- Determining Disabled or Enable
							
							if(datArr[0].equals("URL")){
								if(isEnabled==false && datArr.length>=2)
								{
									if(datArr.length>2) {
										srv_f_name=datArr[2];
									}
									URL=datArr[1];
									
									Status="enabled";
									isEnabled=true;
								}
							}
							else if(datArr[0].equals("#URL") || datArr[0].equals("#")){
								if(isEnabled==false) {
									if(datArr[0].equals("#URL")) {
										Status="disabled";
										if(datArr.length>=2){
											URL=datArr[1];
											
											if(defaultURL.equals("")) {
												defaultURL=datArr[1];
											}
										}
									}
									else{
										Status="disabled";
										// For the "#" form the URL is the third token, since the
										// second is the keyword.
										if(datArr.length>=3){
											URL=datArr[2];
											
											if(defaultURL.equals("")) {
												defaultURL=datArr[1];
											}
										}
									}
								}
								
							} 
							else if(datArr[0].equals("RESPONSE_TEMPLATE")){
								ResponseTemplate+=1;
							}
							else if(datArr[0].equals("nsl_search_var")){
								SearchVar+=1;
								TotalVar+=1;
							}
							else if(datArr[0].equals("SET_CR_URL_HEADER")){
								SetCRURL+=1;
							}
							else if(datArr[0].equals("POST_RECV_FN")){
								PostFn=datArr[1];
							}
							else if(datArr[0].equals("PRE_SEND_FN")){
								PreFn=datArr[1];
							}
							else if(datArr[0].equals("nsl_decl_var")){
								DeclVar+=1;
								TotalVar+=1;
							}
							else if(datArr[0].equals("SVC_TIME")){
								if(!datArr[1].equals("0")){
									svcTime="Yes";
								}
							}
							else if(datArr[0].equals("QUERY_VAR")){
								QueryVar+=1;
								TotalVar+=1;
							}
							else if(datArr[0].equals("nsl_cookie_var")){
								CookieVar+=1;
								TotalVar+=1;
							}
							else if(datArr[0].startsWith("nsl_request_var")	|| datArr[0].startsWith("nsl_decl_array")	|| 
									datArr[0].equals("nsl_static_var")		|| datArr[0].equals("nsl_index_file_var")	|| 
									datArr[0].equals("nsl_date_var")		|| datArr[0].equals("nsl_random_number_var")|| 
									datArr[0].equals("nsl_random_string_var")|| datArr[0].equals("nsl_unique_number_var")||
									datArr[0].equals("nsl_xml_var")			|| datArr[0].equals("nsl_select_index_datasource")){
								TotalVar+=1;
							}	
						}
					}
					
					String[][] ResponseArr=getResponseTemplateInfoByURL("default",serviceArr[i][1],rptUtilsBean.replaceSpecialCharacter(URL));
					ArrayList conditions=new ArrayList();
					for(int z=0;z<ResponseArr.length;z++) {
						if(ResponseArr[z][5].trim().equals("active")) {
							conditions.add(z);
						}
						
					}
					// Simulate is used when no template row is marked active in column 5.
					String ResType="Simulate";
					if(conditions.size()>0) {
						ResType=ResponseArr[(Integer) conditions.get(0)][1];
					}
					
					// The first active template's type is reduced to Forward, FileBased,
					// RequestBased or Simulate by substring match. Any later active template whose
					// type lacks that word makes the result Mixed, for example Forward plus
					// FileBased.
					String word1=ResType;
					if(word1.contains("Forward")){
						word1="Forward";
					}
					else if(word1.contains("FileBased")){
						word1="FileBased";
					}
					else if(word1.contains("RequestBased")){
						word1="RequestBased";
					}
					else{
						word1="Simulate";
					}
					for(int z=1;z<conditions.size();z++) {
						if(!ResponseArr[(Integer) conditions.get(z)][1].contains(word1)) {
							word1="Mixed";
						}
					}
					
					ResType=word1;
					
					// With no enabled URL, the first recorded commented URL is used instead of the
					// last one seen.
					if(isEnabled==false){
						URL=defaultURL;
					}
					
					//adding value to array index
					serviceArr[i][2]=URL; //URL
					serviceArr[i][3]=ResponseTemplate+""; //Response Trmplate
					serviceArr[i][4]=PostFn; //POST FUNCTION
					serviceArr[i][5]=PreFn; // PRE FUNCTION
					serviceArr[i][6]=SearchVar+"";//SEARCH Variable
					serviceArr[i][7]=SetCRURL+"";//SET CR URL Header
					serviceArr[i][8]=DeclVar+"";//DECL VAR
					serviceArr[i][9]=svcTime;// Service Time
					serviceArr[i][10]=QueryVar+"";//Query
					serviceArr[i][11]=TotalVar+"";//Total Variable
					serviceArr[i][14]=Status;//Template's status
					serviceArr[i][16]=ResType;
					serviceArr[i][18]=srv_f_name;
					
					// determine url type
					responseType=getURLType(rptUtilsBean.replaceSpecialCharacter(URL));
					if(responseType.trim().equals("")){
						responseType="HTTP";
					}
					if(responseType.trim().equals("SPRING")){
						responseType="SPRING REMOTING";
					}
					if(responseType.equals("JAVACLASS")){
						responseType="Java Class";
					}
					serviceArr[i][17]=responseType;//url type
					
					// read lmd and lmdm from the service log, N/A if not found
					if(serviceDataInLog !=null){
						for(int k=0;k<serviceDataInLog.size();k++){
							Log.debugLog(className, "getNOServices", "", "", "serivceLogData="+serviceDataInLog.get(k).toString());
							// Expects LMD=<time>|LMDM=<value>. A later LMD line overwrites an
							// earlier one.
							if(serviceDataInLog.get(k).toString().trim().toUpperCase().startsWith("LMD")){
								String[] temp=rptUtilsBean.strToArrayData(serviceDataInLog.get(k).toString().trim(),"|");
								if (temp != null && temp.length > 0) {
									lmd=rptUtilsBean.strToArrayData(temp[0],"=")[1];
								}
								if (temp != null && temp.length > 1) {
									Log.debugLog(className, "getNOServices", "", "", "temp[1]="+temp[1]);
									String[] temp1=rptUtilsBean.strToArrayData(temp[1],"=");
									if (temp1.length>1)
										lmdm=temp1[1];
								}
									
							}
						}	
					}
					serviceArr[i][12]=lmd;//LMD
					serviceArr[i][13]=lmdm;//LMDM
					serviceArr[i][15]="NA";//SvcNrs
					
				}
			}
			
			if(!filterVal.trim().equals("")){
				String [] tempVal=filterVal.split("%%");
				String type = tempVal[0];
				String urlTypeWt = tempVal[1];
				String states = tempVal[2];
				String days =tempVal[3] ;
				String textTostring="";
				if(tempVal.length>4){
					textTostring=tempVal[4];
				}
				ArrayList newlist=new ArrayList();
				for(int i=0;i<serviceArr.length;i++){
					if(!textTostring.equals("")){
						// The text filter matches service name or URL, ignoring case.
						if(serviceArr[i][1].toLowerCase().contains(textTostring.toLowerCase()) || serviceArr[i][2].toLowerCase().contains(textTostring.toLowerCase())) {
							newlist.add(serviceArr[i]);
						}
					}
					else{
						newlist.add(serviceArr[i]);
					}
				}
				// Each of the type, URL-type and state filters is skipped when its value is "All".
				// It compares trimmed values of columns 16, 17 and 14.
				if(!type.equals("All")){
					ArrayList removeList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						String [] value=(String[]) newlist.get(i);
						if(!((value[16]).trim().equals(type.trim()))){
							removeList.add(i);
						}
					}
					ArrayList finalList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						// removeList holds boxed indexes, so indexOf looks them up by value.
						if(removeList.indexOf(i)<0){
							finalList.add(newlist.get(i));
						}
					}
					newlist.clear();
					for(int i=0;i<finalList.size();i++){
						newlist.add(finalList.get(i));
					}
				}
				
				if(!urlTypeWt.equals("All")) {
					ArrayList removeList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						String [] value=(String[]) newlist.get(i);
						if(!((value[17]).trim().equals(urlTypeWt.trim()))){
							removeList.add(i);
						}
					}
					ArrayList finalList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						if(removeList.indexOf(i)<0){
							finalList.add(newlist.get(i));
						}
					}
					newlist.clear();
					for(int i=0;i<finalList.size();i++){
						newlist.add(finalList.get(i));
					}
				}
				
					
				if(!states.equals("All")){
					ArrayList removeList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						String [] value=(String[]) newlist.get(i);
						if(!((value[14]).trim().equals(states.trim()))){
							removeList.add(i);
						}
					}
					ArrayList finalList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						if(removeList.indexOf(i)<0){
							finalList.add(newlist.get(i));
						}
					}
					newlist.clear();
					for(int i=0;i<finalList.size();i++){
						newlist.add(finalList.get(i));
					}
				}
				
				if(!days.equals("") && !days.trim().equals("0")){
					long dayTime = previousDate(Integer.parseInt(days));
					ArrayList removeList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						long timeValue=0;
						String [] value=(String[]) newlist.get(i);
						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm");
						
						// Rows whose LMD is NA keep time 0, so any day filter removes them. A row
						// is also removed when its time is at or before the cutoff.
						if(!value[12].equals("NA")) {
							calendar.setTime(sdf.parse(value[12]));
							timeValue=calendar.getTimeInMillis();	
						}
						if(timeValue <= dayTime){
							removeList.add(i);
						}
					}
					ArrayList finalList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						if(removeList.indexOf(i)<0){
							finalList.add(newlist.get(i));
						}
					}
					newlist.clear();
					for(int i=0;i<finalList.size();i++){
						newlist.add(finalList.get(i));
					}
				}
				
				 
				// The declared width of 14 is irrelevant, since each row is replaced by its full
				// 19-column array.
				String[][] mainServiceArr=new String[newlist.size()][14];
				for(int i=0;i<newlist.size();i++){
					mainServiceArr[i]=(String[]) newlist.get(i);
				}
				// Column 12 sorts as a date, columns 11 and 3 as numbers, and all others as
				// strings.
				if(colNumberToSort == 12){
					return sortArray(mainServiceArr,colNumberToSort,sortPrefrence,"DATE");
				}
				else if(colNumberToSort == 11 || colNumberToSort == 3){
					return sortArray(mainServiceArr,colNumberToSort,sortPrefrence,"NEUMERIC");
				}
				else{
					return sortArray(mainServiceArr,colNumberToSort,sortPrefrence,"STRING");
				}

			}
			else{
				if(colNumberToSort == 12){
					return sortArray(serviceArr,colNumberToSort,sortPrefrence,"DATE");
				}
				else if(colNumberToSort == 11 || colNumberToSort == 3){
					return sortArray(serviceArr,colNumberToSort,sortPrefrence,"NEUMERIC");
				}
				else{
					return sortArray(serviceArr,colNumberToSort,sortPrefrence,"STRING");
				}
			}
		}
		catch(Exception ex){
			Log.stackTraceLog(className, "getNOServices", "", "", "Exception - ", ex);
			return null;
		}
	}
	
	/**
	 * Returns the current time minus the given number of days in milliseconds. A negative count
	 * moves the time forward, and an exception returns 0.
	 */
	public long previousDate(int days) throws ParseException{
		Log.debugLog(className, "previousDate", "", "", "method called." ); 
		try{
			Calendar cal = (Calendar) Calendar.getInstance().clone();   
			cal.add(Calendar.DAY_OF_YEAR, -days);
			return cal.getTimeInMillis();
		}catch (Exception e) {
			Log.stackTraceLog(className, "previousDate", "", "", "Exception ", e);
		}
		return 0;
	}
	/**
	 * Returns the second token of the first URL-style line, enabled or commented, with special
	 * characters replaced. Returns "" when the file is missing or empty or no such line exists.
	 */
	public String getURLByHostAndService(String hostName,String service){
		Log.debugLog(className, "getURLByHostAndService", "", "", "Method started host="+hostName+", service="+service); 
		try{
			Vector conf = readFile(getServiceConfFilePath(hostName, service),true);
			if(conf == null || conf.size()<=0){
				Log.debugLog(className, "getURLByHostAndService", "", "", "Service File not found, It may be corrupted. Host="+hostName+", Service="+service);
				return "";
			}else{
				for(int i=0;i<conf.size();i++){
					String [] temp = rptUtilsBean.strToArrayData(conf.elementAt(i).toString()," ");					
					if(temp.length > 0){
						if(temp[0].trim().equals("URL") || temp[0].trim().equals("#URL") || temp[0].trim().equals("# URL")){
							return rptUtilsBean.replaceSpecialCharacter(temp[1]);
						}
					}
				}
			}
		}catch(Exception ex){
			Log.stackTraceLog(className, "getURLByHostAndService", "", "", "Exception - ", ex );
		}
		return "";
	}
	
	/**
	 * Returns 16-column rows: name, LB, RB, ORD, SaveOffset, SaveLen, Method, index, ignoreCase,
	 * lbmatch, search, the LB binary and regex flags, the RB binary and regex flags, and status.
	 */
	public String[][] getSearchVarByURL(String urlValue,String serverName,String staticURL,int colNumberToSort,int sortPreference){
		Log.debugLog(className, "getSearchVarByURL", "", "", "Method started");
		try{
			String[][] searchvar=null;
			ArrayList loader  = new ArrayList();
			System.out.println(" in getSearchVArByURL mehod ----->");
			Vector conf = readFile(getServiceConfFilePath(urlValue, serverName),false);
			if(conf == null || conf.size() <= 0){
				Log.debugLog(className, "getSearchVarByURL", "", "", "Service File not found, It may be corrupted. Host="+urlValue+", Service="+serverName);
				// A missing file gives 16 columns, while an exception gives 10.
				return new String[0][16];
			}
			int ind=-1;
			for(int i=0;i<conf.size();i++){
				String txtLine = conf.elementAt(i).toString();
				String fileLineValue = txtLine.trim();
			      
				// contains() also matches commented and indented lines. Commented ones are kept
				// and marked disable.
				if(fileLineValue.contains("nsl_search_var")==true){
					// Only lines whose last ")" is exactly one character before the end pass, as
					// in nsl_search_var(v, LB="a", RB="b");. The check is on the untrimmed line,
					// so trailing blanks or a missing terminator cause the line to be skipped.
					int lastSep= txtLine.lastIndexOf(")");
					if(lastSep==-1 || lastSep != txtLine.length()-2){
						continue;
					}
					String prmLst=txtLine.substring(txtLine.indexOf("(")+1,lastSep);
					
					String [] params = prmLst.split(",");
					String val="";
					String LB="";
					String RB="";
					String ORD="1";
					String SaveOffset="0";
					String SaveLen="0";
					String Method="";
					String ignoreCase="No";
					String lbmatch="NONE";
					String searchVal="Body";
					String lbBiary="false";
					String lbRegex="false";
					String rbBiary="false";
					String rbRegex="false";
					String status="enable";
					if(fileLineValue.startsWith("#")){
						status = "disable";
					}
					try{
						Vector matchBuffer = new Vector();
						
						val=params[0];
						for(int j=1;j<params.length;j++){
							params[j] = params[j].trim();
							if(params[j].toUpperCase().startsWith("LB=") ||
									params[j].toUpperCase().startsWith("LB/")){
								// Splitting on "=" breaks values that contain "=". Pieces from
								// index 2 on are joined back. For example, LB="a=b" splits into
								// LB, "a and b", which rejoin to "a=b" with its quotes.
								String [] LBArr=params[j].split("=");
								String LBtype=LBArr[0];
								if(LBtype.contains("BINARY")){
									lbBiary = "true";
								}
								if(LBtype.contains("RE")){
									lbRegex = "true";
								}
								
								LBArr[1] = LBArr[1].trim();
								if (LBArr.length > 2) {
									for (int index = 2; index < LBArr.length; index++) {
										LBArr[1] = LBArr[1] + "=" + LBArr[index];
									}
								}
								System.out.println("LBArr[1] =----------------- >> "+ LBArr[1]);
								
								// A value that opens a quote but does not close it within this
								// comma piece is continued by getStrToMatch. A null result skips
								// only this parameter, not the whole variable. Unquoted LB values
								// leave LB empty.
								if(LBArr[1].startsWith("\"")){
									if (!isEndWithQuotes(LBArr[1], true)) {
										String[] parList = {"PAGE", "RB",
												"ORD", "SaveOffset", "SaveLen"};
										LBArr[1] = getStrToMatch(params, parList, LBArr[1], j,matchBuffer);
										if (LBArr[1] == null) {
											continue;
										}
									}
									LBArr[1] = LBArr[1].substring(1, LBArr[1].length() - 1);
									LB = LBArr[1].replace("\\\"", "\"");
								}
								
							}else if(params[j].toUpperCase().startsWith("RB")){
								String [] RBArr=params[j].split("=");
								String RBtype=RBArr[0];
								if(RBtype.contains("BINARY")){
									rbBiary = "true";
								}
								if(RBtype.contains("RE")){
									rbRegex = "true";
								}
								
								RBArr[1] = RBArr[1].trim();
								if (RBArr.length > 2) {
									for (int index = 2; index < RBArr.length; index++) {
										RBArr[1] = RBArr[1] + "=" + RBArr[index];
									}
								}
								if(RBArr[1].startsWith("\"")){
									if (!isEndWithQuotes(RBArr[1], true)) {
										String[] parList = {"PAGE", "LB",
												"ORD", "SaveOffset", "SaveLen"};
										RBArr[1] = getStrToMatch(params, parList, RBArr[1], j,matchBuffer);
										if (RBArr[1] == null) {
											continue;
										}
									}
									RBArr[1] = RBArr[1].substring(1, RBArr[1].length() - 1);
									RB = RBArr[1].replace("\\\"", "\"");
								}
							
							}else if(params[j].toUpperCase().startsWith("ORD")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								// ORD stays "1" unless isValidORDValue accepts the given value.
								if(isValidORDValue(ORDArr[1])){
									ORD=ORDArr[1];
								}
							}else if(params[j].toUpperCase().startsWith("SEARCH")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								searchVal=ORDArr[1];
							}else if(params[j].toUpperCase().startsWith("SAVEOFFSET")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								try{
									SaveOffset = ORDArr[1];
								}catch (Exception e) {
								}
								
							}else if(params[j].toUpperCase().startsWith("IGNORECASE")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								try{
									ignoreCase = ORDArr[1];
								}catch (Exception e) {
								}
							}else if(params[j].toUpperCase().startsWith("SAVELEN")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								try{
									SaveLen = ORDArr[1];
								}catch (Exception e) {
								}
							}else if (params[j].toUpperCase().startsWith("METHOD")) {
								String[] methodList = params[j].split("=");
								if (methodList.length > 1) {
									Method = methodList[1].trim();
								}
							}
							else if(params[j].toUpperCase().startsWith("LBMATCH")){
								String [] ORDArr=params[j].split("=");
								if(ORDArr.length > 1){
								 lbmatch=ORDArr[1].trim();
								}
							} else {
								Log.debugLog(className,"getSearchVarByURL","","","Invalid Parameter = "+params[j]);
							}
						}
					}catch (Exception e) {
						Log.stackTraceLog(className,"getSearchVarByURL","","","Exception - ",e);
						continue;
					}
					if(val.equals("")){
						Log.debugLog(className,"getSearchVarByURL","","","Varibale name is blank");
						continue;
					}else{
						// ind counts only accepted variables, so column 7 holds their file order
						// before sorting. LB and RB are HTML-escaped here.
						String[] searchvarobj={val,FileBean.escapeHTML(LB),FileBean.escapeHTML(RB),ORD,SaveOffset,SaveLen,Method,++ind+"",ignoreCase,lbmatch,searchVal,lbBiary,lbRegex,rbBiary,rbRegex,status};
						loader.add(searchvarobj);
					}
				}
				
				// rebuild result array from the variables collected so far
				searchvar=new String[loader.size()][16];
				for(int k=0;k<loader.size();k++){
					String[] tmp=(String[])loader.get(k);
					for(int m=0;m<tmp.length;m++){
						searchvar[k][m]=tmp[m];
					}
				}
			}
			
			return sortArray(searchvar,colNumberToSort,sortPreference,"STRING");
		}catch (Exception e) {
			Log.stackTraceLog(className, "getSearchVarByURL", "", "", "Exception - ", e);
		}
		return new String[0][10];
		
	}

    /**
     * Returns one 12-column row per nsl_cookie_var declaration, passed through sortArray with the
     * page arguments. Columns: 0 variable name, 1 CookieName, 2 StartOffset ("0" when absent), 3
     * SaveLen ("0" when absent), 4 SpecifiedChars, 5 ActionOnNotFound, 6 DefaultValue, 7 Method, 8
     * Encode, 9 Decode, 10 position among kept rows, 11 condition. A missing or empty file, or an
     * exception, yields zero rows.
     */
    public String[][] getCookieVarByURL(
        String testProjName,
        String URL,
        String unwantsedCookie,
        int pageNo,
        int countPerPage) {

        String[][] cookie_var_list = null;
        Log.debugLog(className, "getCookieVarByURL", "", "", "Method started");
        String line = null;
        try {
            ArrayList<String[]> listOfArray = new ArrayList<String[]>();
            ParameterAPIParsing parameterAPIParsing = new ParameterAPIParsing();

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), false);

            // This returns before sortArray is reached, and the result is a zero-length array
            // rather than null.
            if (fileContentVector == null || fileContentVector.size() <= 0) {
                Log.debugLog(
                    className,
                    "getCookieVarByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);

                String[][] temp = {
                };
                return temp;
            }
            // This starts at -1 so the first kept row gets index "0". Only kept rows advance it:
            // with three declarations where the second has a blank name, the indices are "0" and
            // "1".
            int globalCount = -1;

            for (int i = 0; i < fileContentVector.size(); i++) {
                line = fileContentVector.elementAt(i).toString().trim();

                // The keyword is matched anywhere in the line, so declarations commented out with
                // a leading # are listed too; only their condition value differs.
                if (line.contains("nsl_cookie_var")) {
                    String arrayLevelList[] = new String[12];

                    String cookie_name = "";
                    String offset = "0";
                    String length = "0";
                    String disallowed_characters = "";
                    String on_not_found = "";
                    String default_value = "";
                    String occurrence = "";
                    String varType = "";
                    String upperBound = "";
                    String condition = "enable";

                    if (line.startsWith("#"))
                        condition = "disbale";

                    ArrayList totalParameter = new ArrayList();

                    totalParameter = parameterAPIParsing.parseAPI(line);

                    //Exclude First Two
                    totalParameter.remove(0);
                    // These two removals and the get below need at least three parsed entries.
                    // With fewer they throw outside the inner try, so the outer catch ends the
                    // whole call with an empty result instead of skipping just this line.
                    totalParameter.remove(0);

                    // variable name is the first value of the first remaining parameter
                    String pName = ((ArrayList) totalParameter.get(0)).get(0).toString();
                    // An exception while reading the named parameters is caught here. Only this
                    // declaration is dropped, and globalCount does not advance for it.
                    try {
                        ArrayList insideParameter = null;
                        Iterator params = totalParameter.listIterator();
                        // The entry holding the variable name is visited too. Unless the name
                        // equals one of the keys below, it falls into the final branch and is only
                        // logged.
                        while (params.hasNext()) {
                            insideParameter = new ArrayList();
                            insideParameter = (ArrayList) params.next();

                            if (insideParameter.size() > 0) {

                                // Keys match exactly and case-sensitively after trimming. A key
                                // with no value falls to the final branch, and a repeated key
                                // keeps its last value.
                                if ((insideParameter
                                    .get(0)
                                    .toString()
                                    .trim()
                                    .equals("CookieName"))
                                    && insideParameter.size() > 1) {
                                    cookie_name =
                                        insideParameter.get(1).toString();

                                } else if ((
                                    insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("StartOffset"))
                                    && insideParameter.size() > 1) {
                                    offset = insideParameter.get(1).toString();

                                } else if ((
                                    insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("SaveLen"))
                                    && insideParameter.size() > 1) {
                                    length =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("ActionOnNotFound"))
                                    && insideParameter.size() > 1) {
                                    on_not_found =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("DefaultValue"))
                                    && insideParameter.size() > 1) {
                                    default_value =
                                        insideParameter.get(1).toString();
                                    // Escaped quotes are undone before doubled backslashes. The
                                    // text \"hi\" becomes "hi", and C:\\tmp becomes C:\tmp. The
                                    // text \\" becomes \" because its second backslash pairs with
                                    // the quote first.
                                    default_value =
                                        default_value.replace(
                                            "\\\"",
                                            "\"").replace(
                                            "\\\\",
                                            "\\");
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("Method"))
                                    && insideParameter.size() > 1) {
                                    occurrence =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("Encode"))
                                    && insideParameter.size() > 1) {
                                    varType =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("Decode"))
                                    && insideParameter.size() > 1) {
                                    upperBound =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("SpecifiedChars"))
                                    && insideParameter.size() > 1) {
                                    disallowed_characters =
                                        insideParameter.get(1).toString();
                                    disallowed_characters =
                                        disallowed_characters
                                        .replace("\\\"", "\"")
                                        .replace("\\\\", "\\");
                                } else {
                                    //invalid parameters
                                    Log.debugLog(
                                        className,
                                        "getCookieVarByURL",
                                        "",
                                        "",
                                        "Invalid Parameter = "
                                            + insideParameter.get(0).toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.stackTraceLog(
                            className,
                            "getCookieVarByURL",
                            "",
                            "",
                            "Exception - ",
                            e);
                        continue;
                    }

                    // pName is read before the inner try, so a blank name is only caught here,
                    // after all parameters were parsed. The row is dropped without advancing
                    // globalCount.
                    if(pName.equals("")) {
                    	Log.debugLog(
                                className,
                                "getCookieVarByURL",
                                "",
                                "",
                                "Varibale name is blank");
                          continue;
                    }
                    
                    // CookieName defaults to the variable name.
                    if (cookie_name.equals(""))
                        cookie_name = pName;

                    arrayLevelList[0] = pName;
                    arrayLevelList[1] = cookie_name;
                    arrayLevelList[2] = offset;
                    arrayLevelList[3] = length;
                    arrayLevelList[4] = disallowed_characters;
                    arrayLevelList[5] = on_not_found;
                    arrayLevelList[6] = default_value;
                    arrayLevelList[7] = occurrence;
                    arrayLevelList[8] = varType;
                    arrayLevelList[9] = upperBound;
                    // The index records file order among kept rows, taken before sortArray runs.
                    globalCount++;
                    arrayLevelList[10] = String.valueOf(globalCount);

                    arrayLevelList[11] = condition;
                    listOfArray.add(arrayLevelList);
                }

                // This copy sits inside the line loop, so the matrix is rebuilt after every file
                // line, and the one left after the last line holds every kept row. The file has at
                // least one line here, so cookie_var_list is never null when it reaches sortArray.
                cookie_var_list = new String[listOfArray.size()][12];

                for (int i1 = 0; i1 < listOfArray.size(); i1++) {
                    String[] arr = listOfArray.get(i1);
                    for (int j = 0; j < arr.length; j++) {
                        cookie_var_list[i1][j] = arr[j];
                    }
                }

            }

            cookie_var_list =
                sortArray(
                    cookie_var_list,
                    pageNo,
                    countPerPage,
                    "STRING");
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getCookieVarByURL",
                "",
                "",
                "Exception - ",
                e);
            return new String[0][11];
        }

        return cookie_var_list;
    }


    /**
     * Returns the text after the SET_CR_URL_HEADER keyword for each such line, in file order. A
     * missing file or an exception returns null. A file with no such lines returns an empty array.
     */
    public String[] getHeadersByURL(String testProjName, String URL, String unwantsedHeader) {
        Log.debugLog(className, "getHeadersByURL", "", "", "Method started");
        String SET_CR_URL_HEADER = "SET_CR_URL_HEADER";

        String[] headerList = null;

        try {
            ArrayList headers = new ArrayList();

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), true);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getHeadersByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                return null;
            }

            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();

                String[] splitedLine =
                    rptUtilsBean.strToArrayData(line, " ");

                // The keyword must be the exact first token, case-sensitive.
                if (splitedLine.length > 0
                    && splitedLine[0].equals(SET_CR_URL_HEADER)) {
                    String headerValue = "";
                    // Tokens after the keyword are rejoined with single spaces. A line holding
                    // only the keyword adds an empty string.
                    for (int k = 1; k < splitedLine.length; k++) {
                        if (k == 1) {
                            headerValue = splitedLine[k];
                        } else {
                            headerValue += " " + splitedLine[k];
                        }
                    }
                    headers.add(headerValue);
                }
            }

            headerList = new String[headers.size()];

            for (int i1 = 0; i1 < headers.size(); i1++) {
                headerList[i1] = headers.get(i1).toString();
            }
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getHeadersByURL",
                "",
                "",
                "Exception - ",
                e);
            return null;
        }

        return headerList;

    }

    /**
     * Returns one row per nsl_decl_var declaration: 0 variable name, 1 default value, 2 condition
     * ("disable" when the line starts with #). A missing file or an exception yields a zero-length
     * array. Unlike the array and query readers, these rows are not passed to sortArray.
     */
    public String[][] getScratchVarByURL(String testProjectName, String URL, String unwantedScratchVarName) {
        Log.debugLog(
            className,
            "getScratchVarByURL",
            "",
            "",
            "Method started");
        ArrayList finalListOfArray = new ArrayList();
        String[][] scratchVarList = null;

        try {
            int initialProgramCounter = 0;

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjectName, URL), false);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getScratchVarByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjectName
                        + ", Service="
                        + URL);
                return new String[0][0];
            }
            for (int i = 0; i < fileContentVector.size(); i++) {
                String rawLine = fileContentVector.elementAt(i).toString();
                String line = rawLine.trim();
                String variableName = "";
                String defaultValue = "";
                String condition = "enable";
                if (line.contains("nsl_decl_var")) {

                    if (line.startsWith("#"))
                        condition = "disable";

                    // the untrimmed line must end with ");"
                    int paramFinishIndex = rawLine.lastIndexOf(")");
                    if (paramFinishIndex == -1)
                        continue;
                    // The check uses the raw line, so a trailing space after the semicolon makes
                    // the line skip.
                    if (paramFinishIndex != (rawLine.length() - 2))
                        continue;

                    // With no "(" the start index is 0, so the text from the start of the line up
                    // to the last ")" is taken.
                    line =
                        rawLine.substring(
                            rawLine.indexOf("(") + 1,
                            paramFinishIndex);
                    line = line.trim();
                    if (line.equals(""))
                        continue;
                    String[] parameters = null;
                    // Escaped quotes are undone before splitting on commas, so a comma inside a
                    // default value still splits the text. The loop below rejoins those pieces.
                    parameters = rptUtilsBean.split(rptUtilsBean.replace(line, "\\\"", "\""), ",");
                    variableName = parameters[0].trim();
                    boolean defaultVal = false;
                    if (parameters.length > 1)
                        for (int y = 1; y < parameters.length; y++) {
                            parameters[y] = parameters[y].trim();
                            // DefaultValue is recognised by a case-insensitive prefix. Every later
                            // parameter is appended with a comma, since it is taken as part of the
                            // value: "v, DefaultValue=a, b" gives "a,b".
                            if (parameters[y]
                                .toUpperCase()
                                .startsWith("DEFAULTVALUE")) {
                                defaultVal = true;
                                // Splitting on "=" and rejoining every piece after the first keeps
                                // "=" inside the value: "DefaultValue=x=y" gives "x=y".
                                // String.split drops trailing empty pieces, so "DefaultValue=a="
                                // gives "a". "DefaultValue=" has no second piece and throws, and
                                // the outer catch then empties the whole result.
                                String[] values =
                                    (parameters[y].split("="));
                                values[1] = values[1].trim();
                                if (values.length > 2)
                                    for (int k = 2; k < values.length; k++) {
                                        values[1] += "=" + values[k];
                                    }

                                defaultValue = values[1];
                            } else if (defaultVal) {
                                defaultValue +=
                                    "," + parameters[y].trim();
                            } else {
                                parameters[y] = parameters[y].trim();
                                Log.debugLog(
                                    className,
                                    "getScratchVarByURL",
                                    "",
                                    "",
                                    "Invalid Parameter = "
                                        + parameters[y]);
                            }

                        }
                    String[] inner = new String[3];
                    inner[0] = variableName;
                    inner[1] = defaultValue;
                    inner[2] = condition;
                    finalListOfArray.add(inner);
                }
            }

            scratchVarList = new String[finalListOfArray.size()][3];

            for (int i = 0; i < finalListOfArray.size(); i++) {
                String[] arr = (String[]) finalListOfArray.get(i);
                for (int j = 0; j < arr.length; j++) {
                    scratchVarList[i][j] = arr[j];
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getScratchVarByURL",
                "",
                "",
                "Exception - ",
                e);
			scratchVarList = new String[0][0];
			return scratchVarList;
        }

        return scratchVarList;
    }

    /**
     * Returns one row per nsl_decl_array declaration, passed through sortArray with the page
     * arguments: 0 variable name, 1 size, 2 default value, 3 position among kept rows, 4
     * condition. A missing file or an exception yields a zero-length array.
     */
    public String[][] getScratchArrayByURL(String testProjName, String URL, String unwantsedScratchArrayName, int pageNo, int countPerPage) {
        Log.debugLog(
            className,
            "getScratchArrayByURL",
            "",
            "",
            "Method started");

        ArrayList finalListOfArray = new ArrayList();
        String[][] scratchArrayList = null;
        try {
            int initialProgramCounter = 0;

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), false);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getScratchArrayByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                return new String[0][0];
            }

            int globCount=-1;
            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();
                line = line.trim();
                String variableName = "";
                String defaultValue = "";
                String size = "";
                String condition = "enable";
                if (line.contains("nsl_decl_array")) {

                    if (line.startsWith("#"))
                        condition = "disable";

                    String varBuffer = line;

                    // Only a last ")" is required here. Unlike scratch variables, text after it on
                    // the trimmed line does not cause a skip.
                    int paramFinishIndex = varBuffer.lastIndexOf(")");
                    if (paramFinishIndex == -1)
                        continue;

                    varBuffer =
                        varBuffer.substring(
                            varBuffer.indexOf("(") + 1,
                            paramFinishIndex);
                    varBuffer = varBuffer.trim();
                    if (varBuffer.equals(""))
                        continue;

                    String[] parameters =
                        rptUtilsBean.split(rptUtilsBean.replace(varBuffer, "\\\"", "\""),
                            ",");

                    variableName = parameters[0].trim();

                    boolean defaultVal = false;
                    if (parameters.length > 1)
                        for (int y = 1; y < parameters.length; y++) {
                            parameters[y] = parameters[y].trim();
                            // SIZE is tested before DEFAULTVALUE, so a Size parameter after the
                            // default value still sets the size instead of being appended to the
                            // value. The part after "=" is kept untrimmed: "Size = 5" gives " 5".
                            if (parameters[y]
                                .toUpperCase()
                                .startsWith("SIZE")) {
                                String[] values =
                                    (parameters[y].split("="));
                                if (values.length > 1)
                                    size = values[1];
                            } else if (
                                parameters[y]
                                    .toUpperCase()
                                    .startsWith("DEFAULTVALUE")) {
                                defaultVal = true;
                                String[] values =
                                    (parameters[y].split("="));
                                // Without a second piece, as in "DefaultValue=", the default stays
                                // empty but later parameters are still appended to it:
                                // "DefaultValue=, a" gives ",a".
                                if (values.length > 1) {
                                	values[1] = values[1].trim();
                                    if (values.length > 2)
                                        for (int k = 2; k < values.length; k++) {
                                        	values[1] += "=" + values[k];
                                        }
                                	
                                	defaultValue = values[1];
                                }

                            } else if (defaultVal) {
                                defaultValue +=
                                    "," + parameters[y].trim();
                            } else {
                                parameters[y] = parameters[y].trim();
                                Log.debugLog(
                                    className,
                                    "getScratchArrayByURL",
                                    "",
                                    "",
                                    "Invalid Parameter = "
                                        + parameters[y]);
                            }

                        }
                    String[] inner = new String[5];
                    inner[0] = variableName;
                    inner[1] = size;
                    inner[2] = defaultValue;
                    globCount++;
                    inner[3] = String.valueOf(globCount);
                    inner[4] = condition;
                    finalListOfArray.add(inner);
                }
            }

            scratchArrayList = new String[finalListOfArray.size()][5];

            for (int i = 0; i < finalListOfArray.size(); i++) {
                String[] arr = (String[]) finalListOfArray.get(i);
                for (int j = 0; j < arr.length; j++) {
                    scratchArrayList[i][j] = arr[j];
                }
            }

            scratchArrayList =
                sortArray(
                    scratchArrayList,
                    pageNo,
                    countPerPage,
                    "STRING");

        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getScratchArrayByURL",
                "",
                "",
                "Exception - ",
                e);
			scratchArrayList = new String[0][0];
			return scratchArrayList;

        }

        return scratchArrayList;

    }

    /**
     * Returns one 6-column row per query declaration, passed through sortArray: 0 variable name, 1
     * query value, 2 ORD, 3 METHOD, 4 running index, 5 condition. Both QUERY_VAR lines and
     * nsl_query_var calls, commented out with # or not, are read. A missing or empty file yields a
     * zero-length array, and an exception returns null.
     */
    public String[][] getQueryVarByURL(String testProjName, String URL, String countRequired, int pageNo, int countPerPage) {
        Log.debugLog(className, "getQueryVarByURL", "", "", "Method started");

        String[][] queryVarList = null;

        try {
            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), false);

            if (fileContentVector == null
                || fileContentVector.size() <= 0) {
                Log.debugLog(
                    className,
                    "getQueryVarByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                String[][] temp = {
                };
                return temp;
            }
            String[] splitedLine;
            ArrayList listOfQueryVar = new ArrayList();
            int globalCount = -1;
            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();

                splitedLine =
                    rptUtilsBean.strToArrayData(line, " ");

                // Only lines whose first token equals one of these keywords exactly are read.
                if (splitedLine.length > 0
                    && (splitedLine[0].equals("QUERY_VAR")
                        || splitedLine[0].equals("nsl_query_var")
                        || splitedLine[0].equals("#nsl_query_var"))) {

                    String queryCookie = "";

                    // QUERY_VAR tokens are rejoined with single spaces. Unless the entry ends with
                    // ");", it is later read as a name and value with ORD "1" and METHOD "None".
                    if (splitedLine[0].equals("QUERY_VAR")) {
                        for (int k = 1; k < splitedLine.length; k++) {
                            if (k == 1) {
                                queryCookie = splitedLine[k];
                            } else {
                                queryCookie += " " + splitedLine[k];
                            }

                        }
                        listOfQueryVar.add(queryCookie);
                    } else {
                        // The # is kept in front so the condition test below can see it. Tokens
                        // after the keyword are joined with no separator.
                        if (splitedLine[0].equals("#nsl_query_var"))
                            queryCookie = "#";

                        for (int k = 1; k < splitedLine.length; k++) {
                            queryCookie =
                                queryCookie + splitedLine[k];
                        }

                        Log.debugLog(
                            className,
                            "getQueryVarByURL",
                            "",
                            "",
                            "The str query = " + queryCookie);
                        listOfQueryVar.add(queryCookie);
                    }
                }
            }

            queryVarList = new String[listOfQueryVar.size()][6];

            for (int i = 0; i < listOfQueryVar.size(); i++) {
                // The two groups can only both hold when the trimmed entry ends with ");", because
                // no entry starts with both "(" and "#(". So this branch takes exactly the entries
                // ending in ");", and every other entry is read as a plain name and value pair.
                if ((listOfQueryVar
                    .get(i)
                    .toString()
                    .trim()
                    .startsWith("(")
                    || listOfQueryVar
                    .get(i)
                    .toString()
                    .trim()
                    .endsWith(");"))
                    && (listOfQueryVar
                    .get(i)
                    .toString()
                    .trim()
                    .startsWith("#(")
                    || listOfQueryVar
                    .get(i)
                    .toString()
                    .trim()
                    .endsWith(");"))) {

                    String line =
                        listOfQueryVar.get(i).toString().trim();

                    int paramFinishIndex = line.lastIndexOf(")");
                    if (paramFinishIndex == -1)
                        continue;
                    if (paramFinishIndex != (line.length() - 2))
                        continue;

                    line =
                        line.substring(
                            line.indexOf("(") + 1,
                            paramFinishIndex);

                    // The split is on plain commas with no unescaping of quotes, so a comma inside
                    // a value splits it. varName is kept untrimmed.
                    String[] parameters = line.split(",");

                    String staticValue = "";
                    String dynamicValue = "";
                    String ord = "";
                    String method = "";
                    String condition = "enable";
                    if (listOfQueryVar
                        .get(i)
                        .toString()
                        .trim()
                        .startsWith("#"))
                        condition = "disable";

                    String varName = parameters[0];

                    for (int y = 1; y < parameters.length; y++) {
                        parameters[y] = parameters[y].trim();
                        // Prefix tests are case-insensitive and run in the order QUERY, ORD,
                        // METHOD. The Query value is kept untrimmed, while ORD and METHOD values
                        // are trimmed. A parameter with nothing after "=" has no second piece and
                        // throws, which makes the whole call return null.
                        if (parameters[y]
                            .toUpperCase()
                            .startsWith("QUERY")) {
                            String[] valueString =
                                parameters[y].split("=");
                            dynamicValue = valueString[1];
                        } else if (
                            parameters[y].toUpperCase().startsWith("ORD")) {
                            String[] ordValue = parameters[y].split("=");
                            ord = ordValue[1].trim();
                        } else if (
                            parameters[y]
                                .toUpperCase()
                                .startsWith("METHOD")) {
                            String[] methodValue = parameters[y].split("=");
                            method = methodValue[1].trim();
                        } else {
                            parameters[y] = parameters[y].trim();
                            Log.debugLog(
                                className,
                                "getQueryVarByURL",
                                "",
                                "",
                                "Invalid Parameter = "
                                    + parameters[y]);
                        }
                    }
                    queryVarList[i][0] = varName;
                    queryVarList[i][1] = dynamicValue;
                    queryVarList[i][2] = ord;
                    queryVarList[i][3] = method;
                    globalCount++;
                    queryVarList[i][4] = String.valueOf(globalCount);
                    queryVarList[i][5] = condition;

                } else {
                    // This needs at least two tokens. A one-token QUERY_VAR entry throws, and the
                    // whole call returns null.
                    String parameters[] =
                        rptUtilsBean.strToArrayData(
                            listOfQueryVar.get(i).toString(),
                            " ");
                    queryVarList[i][0] = parameters[0];
                    queryVarList[i][1] = parameters[1];
                    queryVarList[i][2] = "1";
                    queryVarList[i][3] = "None";
                    globalCount++;
                    queryVarList[i][4] = String.valueOf(globalCount);
                    queryVarList[i][5] = "enable";

                    if (listOfQueryVar.get(i).toString().trim().startsWith("#"))
                        queryVarList[i][5] = "disable";
                }
            }

            queryVarList =
                sortArray(
                    queryVarList,
                    pageNo,
                    countPerPage,
                    "STRING");

        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getQueryVarByURL",
                "",
                "",
                "Exception - ",
                e);
            return null;
        }

        return queryVarList;

    }

    /**
     * Slot 0 starts as "0" and takes the first value of each SVC_TIME line whose first value is
     * not "0". The next value, and a third when present, are appended. "SVC_TIME 2 100 200" gives
     * ["2", "100", "200"]. With no such line the result is ["0"]. Several matching lines overwrite
     * slot 0 but each appends its values. A missing file or an exception returns null.
     */
    public String[] getServiceTimeByURL(String testProjName, String URL, String releaseLevel) {

        Log.debugLog(
            className,
            "getSearchVarByURL",
            "",
            "",
            "Service File not found, It may be corrupted. Host="
                + testProjName
                + ", Service="
                + URL);
        try {

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), true);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getServiceTimeByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                return null;
            }
            ArrayList searchList = new ArrayList();
            String[] splitedLine = null;
            searchList.add("0");

            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();
                splitedLine = rptUtilsBean.strToArrayData(line, " ");

                // The keyword test is case-insensitive. A matching line whose first value is not
                // "0" needs at least three tokens; otherwise the index access throws and null is
                // returned.
                if (splitedLine.length > 0
                    && splitedLine[0].toUpperCase().equals("SVC_TIME")) {
                    if (!splitedLine[1].equals("0")) {
                        searchList.set(0, splitedLine[1]);
                        searchList.add(splitedLine[2]);
                        if (splitedLine.length > 3)
                                    searchList.add(splitedLine[3]);

                    }
                }

            }

            String[] list = new String[searchList.size()];

            for (int i = 0; i < searchList.size(); i++) {
                list[i] = searchList.get(i).toString();
            }

            return list;
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getServiceTimeByURL",
                "",
                "",
                "Exception - ",
                e);
            return null;
        }

    }

    /**
     * Finds the first TEMPLATE_BASED_SVC_TIME line whose second token equals
     * searchServiceTemplateName. It returns the template name, the first value, and then the next
     * value (plus a fourth when present), or " " when the first value is "0".
     * "TEMPLATE_BASED_SVC_TIME t1 2 100" gives ["t1", "2", "100"], and "TEMPLATE_BASED_SVC_TIME t1
     * 0" gives ["t1", "0", " "]. With no match the result is ["-1"], not null. A missing file or
     * an exception returns null.
     */
    public String[] getTemplateServiceTimeByURL(String testProjName, String URL, String releaseLevel,String searchServiceTemplateName) {

        Log.debugLog(className,"getTemplateServiceTimeByURL","", "", "Method called. Host = "+testProjName+", Service = "+URL+", TEmplateName = "+searchServiceTemplateName);
        try {

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), true);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getTemplateServiceTimeByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                return null;
            }
            Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service File Date is:"+fileContentVector);

            ArrayList searchList = new ArrayList();
            String[] splitedLine = null;
            searchList.add("-1");
           
            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();
                splitedLine = rptUtilsBean.strToArrayData(line, " ");

                // The keyword test is case-insensitive, but the template name must match exactly.
                // A line holding only the keyword throws here, and null is returned. Lines after
                // the first match are never read.
                if (splitedLine.length > 0
                    && splitedLine[0].toUpperCase().equals("TEMPLATE_BASED_SVC_TIME")
                    && splitedLine[1].equals(searchServiceTemplateName)) {
                	 if (!splitedLine[2].equals("0")) {
                	 	searchList.set(0, splitedLine[1]);
                         searchList.add(splitedLine[2]);
                         searchList.add(splitedLine[3]);
                         if (splitedLine.length > 4) {
                             searchList.add(splitedLine[4]);

                         }
                        }
                	 else {
                		 searchList.set(0, splitedLine[1]);
                         searchList.add(splitedLine[2]);
                         searchList.add(" ");
                         	}
                	 break;
                }

            }

            
            String[] list = new String[searchList.size()];

            for (int i = 0; i < searchList.size(); i++) {
            	Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service File Data Value is:"+searchList.get(i));
                list[i] = searchList.get(i).toString();
            }
            if(searchList.size()==0) {
            	Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service Time not present It return null"+list);
            	return null;
            }
            if(searchList.size()==1&&searchList.get(0).toString().equals("0")) {
            	Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service Time not present It return null bezcouse it contain only 0 value"+list);
            	return null;
            }
            Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service File Data is:"+list);
            return list;
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getTemplateServiceTimeByURL",
                "",
                "",
                "Exception - ",
                e);
            return null;
        }

    }

	public String[][] getFileParameterByURL(String strUrl, String strTestCaseName, String strUserName, int colNumberToSort, int sortPrefrence) {
		Log.debugLog(className, "getFileParameterByURL", "", "", "Method started");
		try{
			ArrayList<String[]> alSearchVar = new ArrayList<String[]>();
			Vector<String> vecScriptFileContent = this.readFile(this.getServiceConfFilePath(strUrl, strTestCaseName), false);
			if(vecScriptFileContent != null && vecScriptFileContent.size() > 0) {
			} else {
				Log.debugLog(className, "getFileParameterByURL", "", "", "Service File not found, It may be corrupted. Host="+strUrl+", Service="+strTestCaseName);
				return new String[0][12];	
			}
			String[][] arrFileParameter = null;
			int tmpLinkId = -1;
			for(int i=0; i<vecScriptFileContent.size(); i++) {
				String strTmpBodyContent = vecScriptFileContent.elementAt(i).toString();
				String strNewTmpBodyContent = strTmpBodyContent.trim();
				if(strNewTmpBodyContent.contains("nsl_static_var")) {
					Log.debugLog(className, "getFileParameterByURL", "", "", "found nsl_static_var block.");
					String strStatus = "enable";
					if(strNewTmpBodyContent.startsWith("#")) {
						strStatus = "disable";
					}
					int paramEndIndex   = strTmpBodyContent.lastIndexOf(")");
					if(paramEndIndex==-1 || paramEndIndex!= (strTmpBodyContent.length()-2)) /*  [;] char+index */ {
						continue;
					}
					String[] tmpParamArr = strTmpBodyContent.substring(strTmpBodyContent.indexOf("(")+1, paramEndIndex).split(" ");
					String strName 		= "";
					String strFile 		= "";
					String strRefresh 	= "";
					String strMode 		= "";
					String strValue 		= "";
					String strHeadline   = "";
					String strColumndelimiter = ",";
					String strFirstdataLine = "1";
					try {
						Vector<String> vecParams = new Vector<String>();
						for(int j=0; j<tmpParamArr.length; j++) {
							tmpParamArr[j] = tmpParamArr[j].trim();
							
							if(tmpParamArr[j].endsWith(",")) {    /* some value may be last comma separated in service file */
								tmpParamArr[j] = tmpParamArr[j].substring(0, tmpParamArr[j].length()-1);
							}
							if(tmpParamArr[j].toUpperCase().startsWith("FILE") ) {
								Log.debugLog(className, "getFileParameterByURL", "", "", "found FILE = "+tmpParamArr[j]);
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { /* File name contain character '='*/
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strFile = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("REFRESH") ) {
								Log.debugLog(className, "getFileParameterByURL", "", "", "found REFRESH = "+tmpParamArr[j]);
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strRefresh = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("MODE") ) {
								Log.debugLog(className, "getFileParameterByURL", "", "", "found MODE = "+tmpParamArr[j]);
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strMode = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("VAR_VALUE") ) {
								Log.debugLog(className, "getFileParameterByURL", "", "", "found VAR_VALUE = "+tmpParamArr[j]);
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strValue = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("HEADERLINE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strHeadline = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("COLUMNDELIMITER") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								if(tmpValueArr.length >=2 && tmpValueArr[1]!=null) {
									strColumndelimiter = tmpValueArr[1].trim();
								} else { 				/*		ColumnDelimiter = "," */
									strColumndelimiter = ",";
									j++;
								}
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										strColumndelimiter = strColumndelimiter + "=" + tmpValueArr[ik];
									}
								}
							} else if( tmpParamArr[j].toUpperCase().startsWith("FIRSTDATALINE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strFirstdataLine = tmpValueArr[1];
							} else { /* Variable Name */
								Log.debugLog(className, "getFileParameterByURL", "", "", "found variable = "+tmpParamArr[j]);
								tmpParamArr[j] = tmpParamArr[j].trim();
								if(!vecParams.contains(tmpParamArr[j])) {
									if(strName.equals("")) {
										strName = tmpParamArr[j];
									} else {
										strName = strName + "," + tmpParamArr[j];
									}
								}
							}
						}
							
					} catch(Exception e) {
						Log.stackTraceLog(className, "getFileParameterByURL", "", "", "Exception - ", e);
						continue;	
					}
					if(strName.equals("")) {   /*  Variable name is not found, continue */
						continue;
					}
					String strArr[] = new String[10];
					strArr[0] = strName;
					strArr[1] = FileBean.escapeHTML(strFile);
					strArr[2] = FileBean.escapeHTML(strRefresh);
					strArr[3] = FileBean.escapeHTML(strMode);
					strArr[4] = FileBean.escapeHTML(strValue);
					strArr[5] = strFirstdataLine;
					strArr[6] = strColumndelimiter;
					strArr[7] = strHeadline;
					tmpLinkId++;
					strArr[8] = String.valueOf(tmpLinkId);
					strArr[9] = strStatus;	/*   enable/disable*/
					alSearchVar.add(strArr);
				}
				Log.debugLog(className, "getFileParameterByURL", "", "", "alSearchVar.size() = "+alSearchVar.size());
				arrFileParameter = new String[alSearchVar.size()][10];
				for(int k=0; k<alSearchVar.size(); k++) {
					String strArr[] = alSearchVar.get(k);
					for(int j=0; j<strArr.length; j++) {
						arrFileParameter[k][j] = strArr[j];
						Log.debugLog(className, "getFileParameterByURL", "", "", "arrFileParameter[ii][jj] = "+arrFileParameter[k][j]);
					}
				}
			}

			arrFileParameter = this.sortArray(arrFileParameter, colNumberToSort, sortPrefrence, "STRING");
			return arrFileParameter;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getFileParameterByURL", "", "", "Exception - ", e);
			return new String[0][9];	
		}
		
	}

	public String getReqRespFileContents(String strFileName) {
		return getReqRespFileContents(strFileName, true);
	}
	

	public String getReqRespFileContents(String strFileName, boolean showHeaderWithBody) {
		Log.debugLog(className, "getReqRespFileContents", "", "", "Method started");
		String strFileContents = "";
		try{
			FileInputStream fin = null;
			BufferedReader br = null;
			String strFileWithPath = "";
			if(!strFileName.trim().startsWith(this.getHPDPath()+"logs/")) {
				strFileWithPath = this.getHPDPath()+"logs/" + strFileName;
			} else {
				strFileWithPath = strFileName;
			}
			
			File objFile = new File(strFileWithPath);
			if(!isInsideFolder(this.getHPDPath()+"logs/", objFile)) {
				Log.errorLog(className, "getReqRespFileContents", "", "", "File is outside logs directory, filename - "+strFileWithPath);
				return strFileContents;
			}
			if(objFile.exists()) {
				fin = new FileInputStream(strFileWithPath);
			} else {
				Log.errorLog(className, "getReqRespFileContents", "", "", "File not found, filename - "+strFileWithPath);
				return strFileContents;
			}
				
			br = new BufferedReader(new InputStreamReader(fin));
            String nextLine = "";
            while ((nextLine = br.readLine()) != null) {
            	if(strFileContents.equals("")) {
            		strFileContents = nextLine;
            	} else { 
            		strFileContents = strFileContents + "\n" + nextLine;
            	}
            }
			br.close();
            fin.close();
            
            if(strFileContents.contains("x-application/hessian") || strFileContents.contains("application/x-hessian")) {
            	Log.debugLog(className, "getReqRespFileContents", "", "", "Content type - hessian. fileContents = "+strFileContents);
            	String hessianContents = "";
            	String fileWithExtension = strFileWithPath.substring(0, strFileWithPath.lastIndexOf(".dat"));
            	String fileWithPath = fileWithExtension  +".hessian.xml";
            	Log.debugLog(className, "getReqRespFileContents", "", "", "Hessian xml file name. fileWithPath = "+fileWithPath);
            	objFile = new File(fileWithPath);
    			if(objFile.exists() && isInsideFolder(this.getHPDPath()+"logs/", objFile)) {
    				fin = new FileInputStream(fileWithPath);
    			} else {
    				Log.debugLog(className, "getReqRespFileContents", "", "", "File not found, filename - "+fileWithPath);
    				if(showHeaderWithBody) {
    					int subIndex = strFileContents.indexOf("\\n\\n");
    					Log.debugLog(className, "getReqRespFileContents", "", "", "header part does not exist. subIndex = "+subIndex);
    					if(subIndex>-1) { 
    						strFileContents = strFileContents.substring(0, subIndex);
    					}
    				}
    				return strFileContents;
    			}
				br = new BufferedReader(new InputStreamReader(fin));
	            nextLine = "";
	            while ((nextLine = br.readLine()) != null) {
	            	if(hessianContents.equals("")) {
	            		hessianContents = nextLine;
	            	} else { 
	            		hessianContents = hessianContents + "\\n" + nextLine;
	            	}
	            }
				br.close();
	            fin.close();
	            
	            if(showHeaderWithBody) {
            		int subIndex = strFileContents.indexOf("\\n\\n");
					Log.debugLog(className, "getReqRespFileContents", "", "", "header part does not exist. isHeaderWithBody "+showHeaderWithBody+", subIndex = "+subIndex);
					if(subIndex>-1) { 
						strFileContents = strFileContents.substring(0, subIndex);
						strFileContents = strFileContents + "\n\n" + hessianContents;
					}
            	} else { 
            		return hessianContents;
            	}
	            return strFileContents;
	            
            }
		    return strFileContents;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getReqRespFileContents", "", "", "Exception - ", e);
			return strFileContents;	
		}
		
	}

	private static boolean isInsideFolder(String baseDir, File file) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String targetPath = file.getCanonicalPath();
		return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	public String getFileContents(String strUrl, String strTestCaseName, String strUserName, String strFileName) {
		Log.debugLog(className, "getFileContents", "", "", "Method started");
		String strFileContents = "";
		try{
			FileInputStream fin = null;
			BufferedReader br = null;
			String strFileWithPath = strFileName;
			if(!strFileWithPath.startsWith("/")) {
				if(!strTestCaseName.equals("")) {
					strFileWithPath = this.getServicePath(strUrl, strTestCaseName)+strFileName;
				} else {
					strFileWithPath = this.getCorrelationPath() + "data/" + strFileName;
				}
			}
			File objFile = new File(strFileWithPath);
			if(!isInsideFolder(this.getCorrelationPath(), objFile)) {
				Log.errorLog(className, "getFileContents", "", "", "File is outside correlation directory, filename - "+strFileWithPath);
				return strFileContents;
			}
			if(objFile.exists()) {
				fin = new FileInputStream(strFileWithPath);
			} else {
				Log.errorLog(className, "getFileContents", "", "", "File not found, filename - "+strFileWithPath);
				return strFileContents;
			}
				
			br = new BufferedReader(new InputStreamReader(fin));
            String nextLine = "";
            while ((nextLine = br.readLine()) != null) {
            	if(strFileContents.equals("")) {
            		strFileContents = nextLine;
            	} else { 
            		strFileContents = strFileContents + "\\n" + nextLine;
            	}
            }
			br.close();
            fin.close();
		    return strFileContents;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getFileContents", "", "", "Exception - ", e);
			return strFileContents;	
		}
		
	}
	
	public String[][]  getIndexFileParameterByURL(String strUrl, String strTestCaseName, String strUserName, int colNumberToSort, int sortPrefrence) {
		Log.debugLog(className, "getIndexFileParameterByURL", "", "", "Method started");
		try{
			ArrayList<String[]> alSearchVar = new ArrayList<String[]>();
			Vector<String> vecScriptFileContent = this.readFile(this.getServiceConfFilePath(strUrl, strTestCaseName), false);
			if(vecScriptFileContent != null && vecScriptFileContent.size() > 0) {
			} else {
				Log.debugLog(className, "getIndexFileParameterByURL", "", "", "Service File not found, It may be corrupted. Host="+strUrl+", Service="+strTestCaseName);
				return new String[0][8];	
			}
			String[][] arrFileParameter = null;
			int tmpLinkId = -1;
			for(int i=0; i<vecScriptFileContent.size(); i++) {
				String strTmpBodyContent = vecScriptFileContent.elementAt(i).toString();
				String strNewTmpBodyContent = strTmpBodyContent.trim();
				if(strNewTmpBodyContent.contains("nsl_index_file_var")) {
					int paramEndIndex   = strTmpBodyContent.lastIndexOf(")");
					if(paramEndIndex==-1 || paramEndIndex!= (strTmpBodyContent.length()-2)) /*  [;] char+index */ {
						continue;
					}
					String[] tmpParamArr = strTmpBodyContent.substring(strTmpBodyContent.indexOf("(")+1, paramEndIndex).split(" ");
					String strName 		= "";
					String strFile 		= "";
					String strIndexvar 	= "";
					String strValue 	= "";
					String strHeadline  = "";
					String strColumndelimiter = ",";
					String strFirstdataLine = "1";
					String strStatus = "enable";
					if(strTmpBodyContent.startsWith("#")) {
						strStatus = "disable";
					}
					try {
						Vector<String> vecParams = new Vector<String>();
						for(int j=0; j<tmpParamArr.length; j++) {
							tmpParamArr[j] = tmpParamArr[j].trim();
							if(tmpParamArr[j].endsWith(",")) {
								tmpParamArr[j] = tmpParamArr[j].substring(0, tmpParamArr[j].length()-1);
							}
							if(tmpParamArr[j].toUpperCase().startsWith("FILE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strFile = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("INDEXVAR") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strIndexvar = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("VAR_VALUE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strValue = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("HEADERLINE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strHeadline = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("COLUMNDELIMITER") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								if(tmpValueArr.length >=2 && tmpValueArr[1]!=null) {
									strColumndelimiter = tmpValueArr[1].trim();
								} else { 				/*		ColumnDelimiter = "," */
									strColumndelimiter = ",";
									j++;
								}
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										strColumndelimiter = strColumndelimiter + "=" + tmpValueArr[ik];
									}
								}
							} else if( tmpParamArr[j].toUpperCase().startsWith("FIRSTDATALINE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strFirstdataLine = tmpValueArr[1];
							} else { /* Variable Name */
								tmpParamArr[j] = tmpParamArr[j].trim();	
								if(!vecParams.contains(tmpParamArr[j])) {
									if(strName.equals("")) {
										strName = tmpParamArr[j];
									} else {
										strName = strName + "," + tmpParamArr[j];
									}
								}
							}
						}
							
					} catch(Exception e) {
						continue;	
					}
					if(strName.equals("")) {
						continue;
					}
					String strArr[] = new String[9];
					strArr[0] = strName;
					strArr[1] = FileBean.escapeHTML(strFile);
					strArr[2] = FileBean.escapeHTML(strIndexvar);
					strArr[3] = FileBean.escapeHTML(strValue);
					strArr[4] = strFirstdataLine;
					strArr[5] = strColumndelimiter;
					strArr[6] = strHeadline;
					tmpLinkId++;
					strArr[7] = String.valueOf(tmpLinkId);
					strArr[8] = strStatus;
					alSearchVar.add(strArr);
						
				}
				arrFileParameter = new String[alSearchVar.size()][9];
				for(int k=0; k<alSearchVar.size(); k++) {
					String strArr[] = alSearchVar.get(k);
					for(int j=0; j<strArr.length; j++) {
						arrFileParameter[k][j] = strArr[j];
					}
				}
					
			}

			arrFileParameter = this.sortArray(arrFileParameter, colNumberToSort, sortPrefrence, "STRING");
			return arrFileParameter;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getIndexFileParameterByURL", "", "", "Exception - ", e);
			return new String[0][8];	
		}
		
	}


	public static Vector readXLSFile(String filePath, int intSheetNumber) {
		Vector vectorCellEach = new Vector();
		try {
			File curFile = new File(filePath);
			if (!curFile.exists()) {
				return vectorCellEach;
			}
			FileInputStream fs = new FileInputStream(filePath);
			System.out.println(filePath);
			HSSFWorkbook workbook = new HSSFWorkbook(fs);
			HSSFSheet sheet = workbook.getSheetAt(intSheetNumber);
			Iterator rows = sheet.rowIterator();
			while (rows.hasNext()) {
				HSSFRow row = (HSSFRow) rows.next();
				Iterator cells = row.cellIterator();
				Vector cellStoreVector = new Vector();
				while (cells.hasNext()) {
					HSSFCell cell = (HSSFCell) cells.next();
					cellStoreVector.addElement(cell);
				}
				vectorCellEach.addElement(cellStoreVector);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vectorCellEach;
	}
	
	public  String  printCellDataToConsoleForHLXS(Vector vector, String ColumnDelimiter){
			
		HSSFCell cell=null; 
		String tempstr="";
		String tmpdelimiter = "";
		if(ColumnDelimiter.equals("")){
			tmpdelimiter = ",";
		} else {
			tmpdelimiter	= ColumnDelimiter;
		}
		
		for (int i=0;i<vector.size();i++)
		{
			Vector cellStoreVector=(Vector)vector.elementAt(i);
			for(int j=0;j<cellStoreVector.size();j++)
			{
				cell=(HSSFCell)cellStoreVector.elementAt(j);
				String stringCellValue=cell.toString();				
				if(tempstr.equals("")) {
					tempstr = stringCellValue;
				} else {
					if(j==0) {
						tempstr = tempstr + stringCellValue;
					} else {
						tempstr = tempstr + tmpdelimiter + stringCellValue;
					}
				}
			}
			tempstr = tempstr + "\\n" ;
		}
		
		return tempstr;
			
	}
	public String[][]  getDateTimeParameterByURL(String strUrl, String strTestCaseName, String strUserName, int colNumberToSort, int sortPrefrence) {
		Log.debugLog(className, "getDateTimeParameterByURL", "", "", "Method started");
		try{
			ArrayList<String[]> alSearchVar = new ArrayList<String[]>();
			Vector<String> vecScriptFileContent = this.readFile(this.getServiceConfFilePath(strUrl, strTestCaseName), false);
			if(vecScriptFileContent != null && vecScriptFileContent.size() > 0) {
			} else {
				Log.debugLog(className, "getDateTimeParameterByURL", "", "", "Service File not found, It may be corrupted. Host="+strUrl+", Service="+strTestCaseName);
				return new String[0][5];	
			}
			String[][] arrFileParameter = null;
			int tmpLinkId = -1;
			for(int i=0; i<vecScriptFileContent.size(); i++) {
				String strTmpBodyContent = vecScriptFileContent.elementAt(i).toString();
				String strNewTmpBodyContent = strTmpBodyContent.trim();
				if(strNewTmpBodyContent.contains("nsl_date_var")) {
					/* [ nsl_date_var(NAME,FORMAT = "date format",OFFSET = "offsettime") ] */
					int paramEndIndex   = strTmpBodyContent.lastIndexOf(")");
					if(paramEndIndex==-1 || paramEndIndex!= (strTmpBodyContent.length()-2)) /*  [;] char+index */ {
						continue;
					}
					
					String[] tmpParamArr = strTmpBodyContent.substring(strTmpBodyContent.indexOf("(")+1, paramEndIndex).split(",");
					String strName = "";
					String strFormat = "";
					String strOffset = "";
					String strPage1 = "";
					String strRefresh = "";
					String strStatus = "enable";
					if(strNewTmpBodyContent.startsWith("#")) {
						strStatus = "disable";
					}
					
					try {
						Vector<String> vecParams = new Vector<String>();
						strName = tmpParamArr[0];
						for(int j=1; j<tmpParamArr.length; j++) {
							tmpParamArr[j] = tmpParamArr[j].trim();
							Log.debugLog(className, "getDateTimeParameterByURL", "", "", "paramArr["+j+"] = "+tmpParamArr[j]+", Uppercase = "+tmpParamArr[j].toUpperCase());
							if(tmpParamArr[j].toUpperCase().startsWith("FORMAT") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								if(tmpValueArr[1].startsWith("\"")) {
									strFormat = tmpValueArr[1];
								}
							} else if( tmpParamArr[j].toUpperCase().startsWith("OFFSET") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strOffset = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("REFRESH") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strRefresh = tmpValueArr[1];
							} else {
								tmpParamArr[j] = tmpParamArr[j].trim();
								Log.debugLog(className, "getDateTimeParameterByURL", "", "", "Invalid Parameter = "+tmpParamArr[j]);
							}
						}
						
					} catch(Exception e) {
						continue;	
					}
					if(strName.equals("")) {
						continue;
					}
					String strArr[] = new String[6];
					strArr[0] = strName;
					strArr[1] = FileBean.escapeHTML(strFormat);
					strArr[2] = FileBean.escapeHTML(strOffset);
					strArr[3] = FileBean.escapeHTML(strRefresh);
					tmpLinkId++;
					strArr[4] = String.valueOf(tmpLinkId);
					strArr[5] = strStatus;
					alSearchVar.add(strArr);
				}
				arrFileParameter = new String[alSearchVar.size()][6];
				for(int k=0; k<alSearchVar.size(); k++) {
					String strArr[] = alSearchVar.get(k);
					for(int j=0; j<strArr.length; j++) {
						arrFileParameter[k][j] = strArr[j];
					}
				}
			}

			arrFileParameter = this.sortArray(arrFileParameter, colNumberToSort, sortPrefrence, "STRING");
			return arrFileParameter;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getDateTimeParameterByURL", "", "", "Exception - ", e);
			return new String[0][5];	
		}
		
	}

	/**
	 * Lists the random number variables of the service file as seven-column rows. An unreadable
	 * file or any exception gives an empty array, never null.
	 */
	public String[][] getRandomNumberByURL(String strNode, String strURL, String strMode, int intSitename, int intSortOrder) {
		Log.debugLog(className, "getRandomNumberByURL", "", "", "Method started");
		String strMessage = "";
		String strParamName = "";
		String strRandomMin = "";
		String strRandomMax = "";
		String strRandomFormat = "";
		String strRandomRefresh = "";
		String strStatus = "enable";

		String[] strParams ;
		String[][] strService ;

		try {
			ArrayList<String [] > alstrService = new ArrayList<String [] >();

			Vector<?> vtrLoadfile = readFile(getServiceConfFilePath(strNode, strURL), false);
			
			if(vtrLoadfile != null && vtrLoadfile.size() > 0) {
				int actionCount = -1;
				String loadline = "";
				
				String[][] strServices = null;
				
				for (int i = 0; i < vtrLoadfile.size(); i++, loadline = "") {
					loadline = vtrLoadfile.elementAt(i).toString();
					strMessage = loadline.trim();
					// Using contains rather than startsWith lets commented lines such as
					// "#nsl_random_number_var(...)" through. They are listed as disabled instead
					// of being dropped.
					if (strMessage.contains("nsl_random_number_var")) {
						// The closing parenthesis must be the second last character of the line
						int end = loadline.lastIndexOf(")");
						if (end == -1 || end != loadline.length() - 2)
							continue;
						// The arguments run from the first "(" to the last ")", so parentheses
						// inside values are kept. For "nsl_random_number_var(X, MIN=1)" followed
						// by one more character, the text kept is "X, MIN=1".
						strMessage = loadline.substring(loadline.indexOf("(") + 1, end);
						// Splitting on every comma cuts a value that holds a comma. The part after
						// the comma becomes its own parameter and, unless it begins with a known
						// key, is only logged as invalid.
						strParams = strMessage.split(",");
						strParamName = "";
						strRandomMin = "";
						strRandomMax = "";
						strRandomFormat = "";
						strRandomRefresh = "";
						// Every field is reset for each declaration, so values from an earlier
						// line never carry into this one.
						strStatus = "enable";

						// A commented out declaration is a disabled variable
						if(loadline.trim().startsWith("#")) {
							strStatus = "disable";
						}

						Vector<String []> vtSParams;
						try {
							vtSParams = new Vector<String []>();
							
							// The name is the first argument exactly as written, with no trimming.
							// "(,MIN=1)" gives an empty name, and that declaration is skipped
							// below.
							strParamName = strParams[0];	
							for(int ii=1;ii<strParams.length;ii++){
								strParams[ii]= strParams[ii].trim();
								// Keys are matched by case-insensitive prefix, so "min=1" and
								// "MINIMUM=1" both set the minimum. The first matching branch
								// wins.
								if(strParams[ii].toUpperCase().startsWith("MIN")){
									// Splitting on "=" and rejoining the pieces from index 2 keeps
									// any "=" inside a value, so "FORMAT=a=b" yields "a=b". Only
									// the first piece is trimmed. String.split drops trailing
									// empty pieces, so "MIN=" has no piece at index 1 and throws.
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
										}
									strRandomMin = strSPArr[1] ;
								}else if(strParams[ii].toUpperCase().startsWith("MAX")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
										}
									strRandomMax = strSPArr[1] ;
								}else if(strParams[ii].toUpperCase().startsWith("FORMAT")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
										}
									strRandomFormat = strSPArr[1] ;
								}else  if(strParams[ii].toUpperCase().startsWith("REFRESH")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
										}
									strRandomRefresh = strSPArr[1] ;
								}else{
									strParams[ii]= strParams[ii].trim();
									Log.debugLog(className, "getRandomNumberByURL", "", "", "Invalid Parameter = " + strParams[ii]);
								}
							}
						}catch (Exception e){
							continue ;
						}
						
						
						// Declarations without a parameter name are skipped
						if(strParamName.equals(""))
							continue;

						// Row layout: name, min, max, format, refresh, file position, status. Only
						// the four values are HTML-escaped; the name, position and status go out
						// as read.
						String[] arrList = new String[7];
						arrList[0] = strParamName;
						arrList[1] = FileBean.escapeHTML(strRandomMin);
						arrList[2] = FileBean.escapeHTML(strRandomMax);
						arrList[3] = FileBean.escapeHTML(strRandomFormat);
						arrList[4] = FileBean.escapeHTML(strRandomRefresh);
						// actionCount starts at -1 and is pre-incremented, so the first kept
						// declaration gets "0". It numbers only kept rows, in file order, before
						// sorting reorders them.
						arrList[5] = String.valueOf(++actionCount);
						arrList[6] = strStatus;
						alstrService.add(arrList);
					}							

					// The result array is rebuilt after every file line, so once the loop ends it
					// holds every kept row. Because the file has at least one line, it is never
					// null when sorted.
					strServices=new String[alstrService.size()][7];
					for(int jj=0; jj<alstrService.size(); jj++)
					{
						strParams = alstrService.get(jj);
						for(int nn=0;nn<strParams.length; nn++)
						{
							strServices[jj][nn] = strParams[nn];
						}
					}
				}			
				strService = strServices;
				// Sorting changes only the row order. Column 5 still holds each declaration's
				// position in the file.
				strServices=sortArray(strService,intSitename,intSortOrder,"STRING");
				return strServices;
			} else {
				Log.debugLog(className, "getRandomNumberByURL", "", "", "Service File not found, It may be corrupted. Host=" + strNode + ", Service=" + strURL);
				return new String[0][7];
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, "getRandomNumberByURL", "", "", "Exception - ", e);
			return new String[0][6];
		}
	}
	
	/**
	 * Lists the random string variables of the service file as eight-column rows. An unreadable
	 * file or any exception gives an empty array, never null.
	 */
	public String[][] getRandomStringByURL(String strNode, String strURL, String strMode, int intSitename, int intSortOrder) {
		Log.debugLog(className, "getRandomStringByURL", "", "",
				"Method started");
		String strMessage = "";
		String strParamName = "";
		String strRandomMin = "";
		String strRandomMax = "";
		String strRandomCharset = "";
		String strRandomRefresh = "";
		String strRandomEnc = "YES";
		String strStatus = "enable";

		String[] strParams ;
		String[][] strService ;

		try
		{
			ArrayList<String [] > alstrService = new ArrayList<String [] >();

			Vector<?> vtrLoadfile = readFile(getServiceConfFilePath(strNode, strURL), false);

			if(vtrLoadfile != null && vtrLoadfile.size() > 0) {
				int actionCount = -1;
				String loadline = "";

				String[][] strServices = null;

				for (int i = 0; i < vtrLoadfile.size(); i++, loadline = "") {
					loadline = vtrLoadfile.elementAt(i).toString();
					strMessage = loadline.trim();
					// As above, commented declarations are matched and later marked disabled.
					if (strMessage.contains("nsl_random_string_var")) {
						// The closing parenthesis must be the second last character of the line
						int end = loadline.lastIndexOf(")");
						if (end == -1 || end != loadline.length() - 2)
							continue;
						strMessage = loadline.substring(loadline.indexOf("(") + 1, end);
						strParams = strMessage.split(",");
						strParamName = "";
						strRandomMin = "";
						strRandomMax = "";
						strRandomCharset = "";
						strRandomRefresh = "";
						// Encoding falls back to "YES" for each declaration that does not set it.
						strRandomEnc = "YES";
						strStatus = "enable";

						// A commented out declaration is a disabled variable
						if(loadline.trim().startsWith("#")) {
							strStatus = "disable";
						}

						Vector<String []> vtSParams;	
						try{
							vtSParams = new Vector<String []>();
							
							strParamName = strParams[0];
							

							for(int ii=1;ii<strParams.length;ii++){
								strParams[ii]= strParams[ii].trim();
								
								if(strParams[ii].toUpperCase().startsWith("MIN")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomMin = strSPArr[1] ;							
								}else	if(strParams[ii].toUpperCase().startsWith("MAX")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomMax = strSPArr[1] ;
								}else	if(strParams[ii].toUpperCase().startsWith("CHARSET")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomCharset = strSPArr[1] ;
								}else if(strParams[ii].toUpperCase().startsWith("REFRESH")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomRefresh = strSPArr[1] ;
								}else	if(strParams[ii].toUpperCase().startsWith("ENABLE_ENCODING")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomEnc = strSPArr[1] ;
								}else	{
									strParams[ii]= strParams[ii].trim();
									Log.debugLog(className, "getRandomStringByURL", "", "", "Invalid Parameter = " + strParams[ii]);				
								}
							}
						}catch(Exception e){
							continue;
						}
						// Declarations without a parameter name are skipped
						if(strParamName.equals(""))
							continue;

						// Row layout: name, min, max, charset, refresh, file position, encoding
						// flag, status. The encoding flag is not HTML-escaped and stays "YES"
						// unless ENABLE_ENCODING is given.
						String[] arrList = new String[8];

						arrList[0] = strParamName;
						arrList[1] = FileBean.escapeHTML(strRandomMin);
						arrList[2] = FileBean.escapeHTML(strRandomMax);
						arrList[3] = FileBean.escapeHTML(strRandomCharset);
						arrList[4] = FileBean.escapeHTML(strRandomRefresh);
						arrList[5] = String.valueOf(++actionCount);
						arrList[6] = strRandomEnc;
						arrList[7] = strStatus;

						alstrService.add(arrList);	
					}												

					strServices=new String[alstrService.size()][8];
					for(int jj=0; jj<alstrService.size(); jj++)
					{
						strParams = alstrService.get(jj);
						for(int nn=0;nn<strParams.length; nn++)
						{
							strServices[jj][nn] = strParams[nn];
						}
					}
				}			
				strService = strServices;
				// Column 5 keeps the file position whatever order the sort gives.
				strServices=sortArray(strService,intSitename,intSortOrder,"STRING");//sort value base on sitename or other parameter

				return strServices;
			} else {
				Log.debugLog(className, "getRandomStringByURL", "", "", "Service File not found, It may be corrupted. Host=" + strNode + ", Service=" + strURL);
				return new String[0][8];
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getRandomStringByURL", "", "", "Exception - ", e);
			return new String[0][7];
		}
	}
	
	// Reads the unique number vuser variables declared in the service file
		public String[][] getUniqueNumberVUserByURL(String strNode,String strURL,String strMode,int intSitename,int intSortOrder){
			
			Log.debugLog(className, "getUniqueNumberVUserByURL", "", "", "Method started");
		String strParamName="";
		String strUnqNumMin="";
		String strUnqNumMax="";
		String strUnqNumFormat="";
		String strUnqNumRefresh="";
		String strUnqNumOutofValue="";

		String[] strParams ;
		String[][] strService = null;
			ArrayList<String [] > alstrService = new ArrayList<String [] >();		
			
			try {
				Vector<?> vtrLoadfile = readFile(getServiceConfFilePath(strNode, strURL), true);
				
				if(vtrLoadfile != null && vtrLoadfile.size() > 0) {
						
					String loadline = "";				
							String[][] strServices;
							
							for (int i = 0; i < vtrLoadfile.size(); i++, loadline = "") {
								loadline = vtrLoadfile.elementAt(i).toString();
								// Here the trimmed line must start with the keyword. A line
								// commented out with "#" is therefore never listed, and this
								// method has no status column.
								if(loadline.trim().startsWith("nsl_unique_number_vuser_var")) {
										// The closing parenthesis must be the second last character of the line
										int end = loadline.lastIndexOf(")");
										if (end == -1 || end != loadline.length() - 2)
											continue;
										loadline = loadline.substring(loadline.indexOf("(") + 1, end);
										strParams = loadline.split(",");
										strParamName = "";
										strUnqNumMin="";
										strUnqNumMax="";
										strUnqNumFormat="";
										strUnqNumRefresh="";
										strUnqNumOutofValue="";
										
										Vector<String []> vtSParams;
										try{
											vtSParams = new Vector<String []>();
										
											strParamName = strParams[0];	
											for(int ii=1;ii<strParams.length;ii++){
												strParams[ii]= strParams[ii].trim();
												if(strParams[ii].toUpperCase().startsWith("START")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumMin = strSPArr[1] ;
												}else if(strParams[ii].toUpperCase().startsWith("END")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumMax = strSPArr[1] ;
												}else if(strParams[ii].toUpperCase().startsWith("FORMAT")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumFormat = strSPArr[1] ;
												}
												else  if(strParams[ii].toUpperCase().startsWith("REFRESH")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumRefresh = strSPArr[1] ;
												}
												else  if(strParams[ii].toUpperCase().startsWith("OUTOFVALUE")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumOutofValue = strSPArr[1] ;
												}
												else	{
													strParams[ii]= strParams[ii].trim();
													Log.debugLog(className, "getUniqueNumberVUserByURL", "", "", "Invalid Parameter = " + strParams[ii]);											
												}
											}
										}catch(Exception e){
											continue;
										}

											// Declarations without a parameter name are skipped
											if(strParamName.equals(""))
												continue;

											// Row layout: name, start, end, format, refresh,
											// out-of-value. Everything but the name is
											// HTML-escaped, and there is no position or status
											// column.
											String[] arrList = new String[6];
											arrList[0] = strParamName;
											arrList[1] = FileBean.escapeHTML(strUnqNumMin);
											arrList[2] = FileBean.escapeHTML(strUnqNumMax);
											arrList[3] = FileBean.escapeHTML(strUnqNumFormat);
											arrList[4] = FileBean.escapeHTML(strUnqNumRefresh);
											arrList[5] = FileBean.escapeHTML(strUnqNumOutofValue);
											alstrService.add(arrList);
								}							
								// Rebuilt after every line as well, so once the loop ends it holds
								// every kept row and is not null.
								strService = new String[alstrService.size()][6];
								for(int row=0; row<alstrService.size(); row++)
								{ 
									String[] s = alstrService.get(row);
									for(int col=0;col<s.length; col++)  
									strService[row][col] = s[col];
								}
								
							}
							strServices=sortArray(strService,intSitename,intSortOrder,"STRING");
							return strServices;
					} else {
							Log.debugLog(className, "getUniqueNumberVUserByURL", "", "", "Service File not found, It may be corrupted. Host=" + strNode + ", Service=" + strURL);
							return new String[0][6];
						}
					}catch (Exception e) {
						Log.stackTraceLog(className, "getUniqueNumberVUserByURL", "", "", "Exception - ", e);
						return new String[0][6];
					}
	} 

	
	/**
	 * Lists the unique number variables of the service file as five-column rows. An unreadable
	 * file or any exception gives an empty array, never null.
	 */
	public String[][] getUniqueNumberByURL(String strNode, String strURL,String strMode,int intSitename,int intSortOrder) {
		
		Log.debugLog(className, "getUniqueNumberByURL", "", "", "Method started");
		String strMessage = "";
		String strParamName="";
		String strUnqNumFormat="";
		String strUnqNumRefresh="";
		String strStatus = "enable";

		String[] strParams ;
		String[][] strService = null;
		ArrayList<String [] > alstrService = new ArrayList<String [] >();		

		try {
			Vector<?> vtrLoadfile = readFile(getServiceConfFilePath(strNode, strURL), false);

			if(vtrLoadfile != null && vtrLoadfile.size() > 0) {

				int actionCount = -1;
				String loadline = "";

				String[][] strServices;
				for (int i = 0; i < vtrLoadfile.size(); i++, loadline = "") {
					loadline = vtrLoadfile.elementAt(i).toString();
					strMessage = loadline.trim();
					// "nsl_unique_number_vuser_var" does not contain this text, so vuser
					// declarations are not picked up here.
					if (strMessage.contains("nsl_unique_number_var")) {
						// The closing parenthesis must be the second last character of the line
						int end = loadline.lastIndexOf(")");
						if (end == -1 || end != loadline.length() - 2)
							continue;
						strMessage = loadline.substring(loadline.indexOf("(") + 1, end);
						strParams = strMessage.split(",");
						strParamName = "";
						strUnqNumFormat = "";
						strUnqNumRefresh = "";
						strStatus = "enable";

						// A commented out declaration is a disabled variable
						if(loadline.trim().startsWith("#")){
							strStatus = "disable";
						}

						Vector<String []> vtSParams;
						try{
							vtSParams = new Vector<String []>();
							
						strParamName = strParams[0];	
							for(int ii=1;ii<strParams.length;ii++){
								strParams[ii]= strParams[ii].trim();
								if(strParams[ii].toUpperCase().startsWith("FORMAT")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
									for(int jj=2;jj<strSPArr.length;jj++){
										strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
									}
									strUnqNumFormat = strSPArr[1] ;
								}
								else  if(strParams[ii].toUpperCase().startsWith("REFRESH")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
									for(int jj=2;jj<strSPArr.length;jj++){
										strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
									}
									strUnqNumRefresh = strSPArr[1] ;
								}
								else	{
									strParams[ii]= strParams[ii].trim();
									Log.debugLog(className, "getUniqueNumberByURL", "", "", "Invalid Parameter = " + strParams[ii]);											
								}
							}
						}catch(Exception e){
							continue;
						}
							// Declarations without a parameter name are skipped
							if(strParamName.equals(""))
								continue;

							// Row layout: name, format, refresh, file position, status. Only
							// format and refresh are HTML-escaped.
							String[] arrList = new String[5];
							arrList[0] = strParamName;
							arrList[1] = FileBean.escapeHTML(strUnqNumFormat);
							arrList[2] = FileBean.escapeHTML(strUnqNumRefresh);
							arrList[3] = String.valueOf(++actionCount);
							arrList[4] = strStatus;
							alstrService.add(arrList);
					}
			
					strService = new String[alstrService.size()][5];
					for(int row=0; row<alstrService.size(); row++)
					{ 
						String[] s = alstrService.get(row);
						for(int col=0;col<s.length; col++)  
							strService[row][col] = s[col];
					}					
				}
				strServices=sortArray(strService,intSitename,intSortOrder,"STRING");			
				return strServices;
			} else {
					Log.debugLog(className, "getUniqueNumberByURL", "", "", "Service File not found, It may be corrupted. Host=" + strNode + ", Service=" + strURL);
					return new String[0][3];
				}
		}catch (Exception e) {
			Log.stackTraceLog(className, "getUniqueNumberByURL", "", "", "Exception - ", e);
			return new String[0][5];
		}
	}

	/**
	 * Builds one 13-column row per nsl_request_var line. The columns are: name, associated object,
	 * ord, start offset, save length, action on not found, default value, method, decode, encode,
	 * specified chars, the order it was read in, and enable/disable. Unset keys keep the defaults
	 * below. A missing or empty file, or an exception, gives an empty table with 13 columns.
	 */
	public String[][] getRequestParametersByURL(String SSK, String myfile, String NA, int colNumberToSort, int sortPreference) {
		
		String csmeth = "getRequestParametersByURL";
		Log.debugLog(className, csmeth, "", "", "Method started");		
		int counter = -1;
		try {
		ArrayList resArrayList = new ArrayList();

		String filepath = getServiceConfFilePath(SSK, myfile);
		Vector v1 = readFile(filepath, false);

		if (v1 != null && v1.size() > 0) {
			String[][] resArray = null;
			for (int i = 0; i < v1.size(); i++) {
				String temp = v1.elementAt(i).toString();
				String temp1 = temp.trim();
				if (temp1.contains("nsl_request_var")) {
					int paramEndIndex = temp.lastIndexOf(")");
					// the closing parenthesis must be followed by exactly one character
					if (paramEndIndex == -1 || paramEndIndex != temp.length() - 2) {
						continue;
					}
					String temp2 = temp.substring(temp.indexOf("(") + 1, paramEndIndex);
					// Items are cut at every comma, even inside quotes. A piece with no recognised
					// key falls to the else branch, and the last such piece becomes the variable
					// name.
					String[] param = temp2.split(",");
					String varname = "";
					String associatedObject = "";
					String ord = "1";
					String startoffset = "0";
					String savelen = "0";
					String notfoundaction = "None";
					String defaulvalue = "";
					String method = "None";
					String decode = "No";
					String encode = "None";
					String specifiedchars = "";
					String enable = "enable";
					// Lines that are commented out are still listed, marked "disable".
					if (temp1.startsWith("#")) {
						enable = "disable";
					}
					try {
						Vector processedAll = new Vector();
						for (int paramitem = 0; paramitem < param.length; paramitem++) {

							// Keys match without regard to case and after trimming, so " ord=2"
							// and "ORD=2" are the same. Matching is by prefix, and the first
							// branch that matches wins.
							if (param[paramitem].toUpperCase().trim().startsWith("ASSOCIATEDOBJECT=")) {
								// Splitting on "=" also cuts at any "=" inside the value, so the
								// pieces from index 2 on are joined back: "DefaultValue=a=b" gives
								// ["DefaultValue", "a", "b"] and then "a=b". An item with nothing
								// after "=" gives a one-element array, so local[1] throws and the
								// whole line is dropped by the catch below.
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								associatedObject = local[1].trim();
								if (associatedObject.startsWith("\"") && associatedObject.endsWith("\"")) {
									associatedObject = associatedObject.substring(1, associatedObject.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("ORD=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								ord = local[1].trim();
								if (ord.startsWith("\"") && ord.endsWith("\"")) {
									ord = ord.substring(1, ord.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("STARTOFFSET=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								startoffset = local[1].trim();
								if (startoffset.startsWith("\"") && startoffset.endsWith("\"")) {
									startoffset = startoffset.substring(1, startoffset.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("SAVELEN=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								savelen = local[1].trim();
								if (savelen.startsWith("\"") && savelen.endsWith("\"")) {
									savelen = savelen.substring(1, savelen.length() - 1);
								}

							} else if (param[paramitem].toUpperCase().trim().startsWith("ACTIONONNOTFOUND=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								notfoundaction = local[1].trim();
								if (notfoundaction.startsWith("\"") && notfoundaction.endsWith("\"")) {
									notfoundaction = notfoundaction.substring(1, notfoundaction.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("DEFAULTVALUE=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								defaulvalue = local[1].trim();
								// Escapes are undone before the quotes are stripped, so "x\"
								// becomes "x" and then x. Specified chars do it the other way
								// round, so the same text gives x\ there. Keep this order for each
								// key.
								defaulvalue = defaulvalue.replace("\\\"", "\"");
								defaulvalue = defaulvalue.replace("\\\\", "\\");
								if (defaulvalue.startsWith("\"") && defaulvalue.endsWith("\"")) {
									defaulvalue = defaulvalue.substring(1, defaulvalue.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("METHOD=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								method = local[1].trim();
								if (method.startsWith("\"") && method.endsWith("\"")) {
									method = method.substring(1, method.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("DECODE=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								decode = local[1].trim();
								if (decode.startsWith("\"") && decode.endsWith("\"")) {
									decode = decode.substring(1, decode.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("ENCODE=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								encode = local[1].trim();
								if (encode.startsWith("\"") && encode.endsWith("\"")) {
									encode = encode.substring(1, encode.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("SPECIFIEDCHARS=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								specifiedchars = local[1].trim();
								if (specifiedchars.startsWith("\"") && specifiedchars.endsWith("\"")) {
									specifiedchars = specifiedchars.substring(1, specifiedchars.length() - 1);
								}
								specifiedchars = specifiedchars.replace("\\\"", "\"");
								specifiedchars = specifiedchars.replace("\\\\", "\\");
							} else {
								param[paramitem] = param[paramitem].trim();
								varname = param[paramitem];

							}
						}
					} catch (Exception ex) {
						// A parse failure skips only this line. The counter is not advanced.
						continue;
					}
					// A line with no unkeyed item yields no row.
					if (varname.equals("")) {
						continue;
					}
					String[] resItem = new String[13];
					resItem[0] = varname;
					resItem[1] = associatedObject;
					resItem[2] = ord;
					resItem[3] = startoffset;
					resItem[4] = savelen;
					resItem[5] = notfoundaction;
					resItem[6] = defaulvalue;
					resItem[7] = method;
					resItem[8] = decode;
					resItem[9] = encode;
					resItem[10] = specifiedchars;
					// The counter advances only for rows that are kept, and it starts at -1. The
					// first kept row gets "0", and the numbers give file order among kept rows
					// before sorting.
					counter++;
					resItem[11] = String.valueOf(counter);
					resItem[12] = enable;
					resArrayList.add(resItem);
				}
				// This copy runs after every scanned line, so once the loop ends it holds all kept
				// rows.
				resArray = new String[resArrayList.size()][13];
				for (int k = 0; k < resArrayList.size(); k++) {
					String[] pList = (String[]) resArrayList.get(k);
					for (int m = 0; m < pList.length; m++) {
						resArray[k][m] = pList[m];
					}
				}

			}

			resArray = sortArray(resArray, colNumberToSort, sortPreference, "STRING");
			return (resArray);
		}
		Log.debugLog(className, csmeth, "", "",
				"Service File not found, It may be corrupted. Host=" + SSK + ", Service=" + myfile);

		return new String[0][13];
		}
		catch(Exception ex) {
			Log.stackTraceLog(className, csmeth, "", "", "Exception - ", ex);
		}
		return new String[0][13];
	}

	/**
	 * Builds one 5-column row per nsl_select_index_datasource line: name, index var, data source
	 * info, the order it was read in, and enable/disable.
	 */
	public String[][] getIndexedDataSourceByURL(String SSK, String myfile, String NA, int colNumberToSort, int sortPreference) {
		
		String csmeth = "getIndexedDataSourceByURL";
		Log.debugLog(className, csmeth, "", "", "Method started");	
		int counter = -1;
		try {
		ArrayList resArrayList = new ArrayList();

		String filepath = getServiceConfFilePath(SSK, myfile);
		Vector v1 = readFile(filepath, false);

		if (v1 != null && v1.size() > 0) {
			String[][] resArray = null;
			for (int i = 0; i < v1.size(); i++) {
				String temp = v1.elementAt(i).toString();
				String temp1 = temp.trim();
				if (temp1.contains("nsl_select_index_datasource")) {
					int paramEndIndex = temp.lastIndexOf(")");
					// the closing parenthesis must be followed by exactly one character
					if (paramEndIndex == -1 || paramEndIndex != temp.length() - 2) {
						continue;
					}
					String temp2 = temp.substring(temp.indexOf("(") + 1, paramEndIndex);
					String[] param = temp2.split(",");
					String varname = "";
					String associatedIndexVar = "";
					String dsInfo = "";
					String enable = "enable";
					if (temp1.startsWith("#")) {
						enable = "disable";
					}
					try {
						Vector processedAll = new Vector();
						for (int paramitem = 0; paramitem < param.length; paramitem++) {

							if (param[paramitem].toUpperCase().trim().startsWith("INDEX_VAR")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								associatedIndexVar = local[1].trim();
								if (associatedIndexVar.startsWith("\"") && associatedIndexVar.startsWith("\"")) {
									associatedIndexVar = associatedIndexVar.substring(1,
											associatedIndexVar.length() - 1);
								}

							} else {
								param[paramitem] = param[paramitem].trim();
								varname = param[paramitem];

							}
						}
					} catch (Exception ex) {
						continue;
					}
					if (varname.equals("")) {
						continue;
					}
					// The data source entry is found by comparing column 2 with the variable name.
					// dsInfo is column 7 and column 0 joined by ",", and stays "" when nothing
					// matches.
					NFUtils nfu_obj = new NFUtils();
					String[][] arrDefEntry = nfu_obj.getIndexDataSourceDetails(1, 0);
					for(int j = 0; j < arrDefEntry.length; j++) {
						if(arrDefEntry[j][2].equals(varname)){
							dsInfo=arrDefEntry[j][7] + "," + arrDefEntry[j][0];	
							break;
						}
					}
					String[] resItem = new String[5];
					resItem[0] = varname;
					resItem[1] = associatedIndexVar;
					resItem[2] = dsInfo;
					counter++;
					resItem[3] = String.valueOf(counter);
					resItem[4] = enable;
					resArrayList.add(resItem);
				}
				resArray = new String[resArrayList.size()][5];
				for (int k = 0; k < resArrayList.size(); k++) {
					String[] pList = (String[]) resArrayList.get(k);
					for (int m = 0; m < pList.length; m++) {
						resArray[k][m] = pList[m];
					}
				}

			}

			resArray = sortArray(resArray, colNumberToSort, sortPreference, "STRING");
			return (resArray);
		}
		Log.debugLog(className, csmeth, "", "",
				"Service File not found, It may be corrupted. Host=" + SSK + ", Service=" + myfile);

		return new String[0][4];
		}
		catch(Exception ex) {
			Log.stackTraceLog(className, "getXMLParametersByURL", "", "", "Exception - ", ex);
		}
		return new String[0][4];
	}

	/**
	 * Builds one 11-column row per nsl_xml_var line. Column 7 is the order it was read in and
	 * column 10 is enable/disable. The unkeyed item is the table name, and lines without one are
	 * dropped.
	 */
	public String[][] getXMLParametersByURL(String SSK, String myfile, String NA, int colNumberToSort, int sortPreference) {

		String csmeth = "getXMLParametersByURL";
		Log.debugLog(className, csmeth, "", "", "Method started");
		int counter = -1;
		try {
		ArrayList resArrayList = new ArrayList();

		String filepath = getServiceConfFilePath(SSK, myfile);
		Vector v1 = readFile(filepath, false);

		if (v1 != null && v1.size() > 0) {
			String[][] resArray = null;
			for (int i = 0; i < v1.size(); i++) {
				String temp = v1.elementAt(i).toString();
				String temp1 = temp.trim();
				if (temp1.contains("nsl_xml_var")) {
					int paramEndIndex = temp.lastIndexOf(")");
					// the closing parenthesis must be followed by exactly one character
					if (paramEndIndex == -1 || paramEndIndex != temp.length() - 2) {
						continue;
					}
					String temp2 = temp.substring(temp.indexOf("(") + 1, paramEndIndex);
					String[] param = temp2.split(",");
					String tableName = "";
					String node = "";
					String value = "";
					String where = "";
					String order = "";
					String convert = "";
					String retainPrevValue = "0";
					String bodySkipStartByte = "0";
					String bodySkipEndBytes = "0";
					String enable = "enable";
					if (temp1.startsWith("#")) {
						enable = "disable";
					}
					try {
						Vector processedAll = new Vector();
						for (int paramitem = 0; paramitem < param.length; paramitem++) {

							// These prefixes have no "=", so an unkeyed item starting with NODE,
							// VALUE, WHERE, ORD or CONVERT is read as that key. If it has no "=",
							// the line is dropped. Values keep their quotes here, and only the
							// first "=" piece is trimmed.
							if (param[paramitem].toUpperCase().trim().startsWith("NODE")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								node = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("VALUE")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								value = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("WHERE")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								// Repeated WHERE items are joined with "|": WHERE=a=1,WHERE=b=2
								// gives "a=1|b=2".
								if (where.equals("")) {
									where = local[1];
								} else {
									where = where + "|" + local[1];
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("ORD")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								order = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("CONVERT")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								convert = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("RETAINPREVALUE")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								retainPrevValue = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("BODYSKIPSTARTBYTES")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								bodySkipStartByte = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("BODYSKIPENDBYTES")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								bodySkipEndBytes = local[1];
							} else {
								param[paramitem] = param[paramitem].trim();
								tableName = param[paramitem];

							}
						}
					} catch (Exception ex) {
						continue;
					}
					if (tableName.equals("")) {
						continue;
					}
					String[] resItem = new String[11];
					resItem[0] = tableName;
					resItem[1] = node;
					resItem[2] = value;
					resItem[3] = where;
					resItem[4] = order;
					resItem[5] = convert;
					resItem[6] = retainPrevValue;
					counter++;
					resItem[7] = String.valueOf(counter);
					resItem[8] = bodySkipStartByte;
					resItem[9] = bodySkipEndBytes;
					resItem[10] = enable;
					resArrayList.add(resItem);
				}
				resArray = new String[resArrayList.size()][11];
				for (int k = 0; k < resArrayList.size(); k++) {
					String[] pList = (String[]) resArrayList.get(k);
					for (int m = 0; m < pList.length; m++) {
						resArray[k][m] = pList[m];
					}
				}

			}

			resArray = sortArray(resArray, colNumberToSort, sortPreference, "STRING");
			return (resArray);
		}
		Log.debugLog(className, csmeth, "", "",
				"Service File not found, It may be corrupted. Host=" + SSK + ", Service=" + myfile);

		return new String[0][11];
		}
		catch(Exception ex) {
			Log.stackTraceLog(className, csmeth, "", "", "Exception - ", ex);
		}
		return new String[0][11];
	}

	/**
	 * Returns the name in column 0 of the first template other than serviceIP whose column 5 is
	 * "active" in any case. An empty string means there is no such template.
	 */
	public String isAllTemplatesInactive(String host, String serviceName, String service, String serviceIP) {
		String retTemp = "";
		String[][] tempArr = getResponseTemplateInfoByURL(host, serviceName, service);
		for (int i = 0; i < tempArr.length; i++) {
			if (!tempArr[i][0].equalsIgnoreCase(serviceIP) && tempArr[i][5].equalsIgnoreCase("active")) {
				retTemp = tempArr[i][0];
				break;
			}
		}
		return retTemp;
	}

	/**
	 * Same as above, but column 6 must also equal "NA" exactly, with case counted.
	 */
	public String isDefaultTemplateInactive(String host, String serviceName, String service, String serviceIP) {
		String retTemp = "";
		String[][] tempArr = getResponseTemplateInfoByURL(host, serviceName, service);
		for (int i = 0; i < tempArr.length; i++) {
			if (!tempArr[i][0].equalsIgnoreCase(serviceIP) && tempArr[i][5].equalsIgnoreCase("active")
					&& tempArr[i][6].equals("NA")) {
				retTemp = tempArr[i][0];
				break;
			}
		}
		return retTemp;
	}

	/**
	 * Returns the second space-separated token of each RESPONSE_TEMPLATE line. A file with no
	 * templates gives an empty array. A missing file or an error gives one empty string.
	 */
	public String[] getResponseTemplateNamesByURL(String SSK, String myfile, String NA) {
		String csmeth = "getResponseTemplateNamesByURL";
		Log.debugLog(className, csmeth, "", "", "Method started");

		try {
			ArrayList tableNamesArray = new ArrayList();
			String filepath = getServiceConfFilePath(SSK, myfile);
			Vector v1 = readFile(filepath, true);

			if (v1 != null && v1.size() > 0) {
				for (int i = 0; i < v1.size(); i++) {
					String[] tempData = rptUtilsBean.strToArrayData(v1.elementAt(i).toString(), " ");
					if (tempData.length <= 0) {
						continue;
					}
					// The length check runs before the keyword check, so any short line is logged,
					// even one that is not a template. The logged number is the index into the
					// lines read.
					if (tempData.length < 5) {
						Log.debugLog(className, csmeth, "", "", "format of response template is not proper at line = " + i);
						continue;
					} else if (!tempData[0].toUpperCase().equals("RESPONSE_TEMPLATE")) {
						continue;
					}
					tableNamesArray.add(tempData[1]);
				}
				String[] tableNames = new String[tableNamesArray.size()];
				for (int i = 0; i < tableNamesArray.size(); i++) {
					tableNames[i] = tableNamesArray.get(i).toString();
				}
				return tableNames;
			}
			Log.debugLog(className, csmeth, "", "",
					"Service File not found, It may be corrupted. HOST=" + SSK + ", Service=" + myfile);
			return new String[] { "" };
		}
		catch(Exception ex) {
			Log.stackTraceLog(className, csmeth, "", "", "Exception - ", ex);
		}

		return new String[] { "" };
		
	}

	public String[][] getAllResponseExtensionTypes() {
		String csmeth = "getAllResponseExtensionTypes";
		Log.debugLog(className, csmeth, "", "", "Method started");
		try {
			
			Vector v1 = readFile(getHPDPath() + "conf/extensionGUI.type", true);
			if (v1 != null && v1.size() > 0) {
				String[] tempData = null;
				// The TreeSet orders rows by the comparator and keeps only one of any rows it
				// finds equal.
				TreeSet tSet = new TreeSet(new CustomComparator());
				for (int i = 0; i < v1.size(); i++) {
					tempData = rptUtilsBean.strToArrayData(v1.elementAt(i).toString(), "|");
					String[] localTemp = new String[2];
					// A line with fewer than two "|" fields still adds a row of two nulls.
					if (tempData.length >= 2) {
						localTemp[0] = tempData[0];
						localTemp[1] = tempData[1];
					}
					tSet.add(localTemp);
				}
				String[][] retValArr = new String[tSet.size()][2];
				Iterator it = tSet.iterator();
				int count = 0;
				while (it.hasNext()) {
					retValArr[count] = (String[]) it.next();
					count++;
				}
				return retValArr;
			}
			Log.debugLog(className, csmeth, "", "", "extension.type not found in conf directory");
			return new String[0][2];
		} catch (Exception ex) {
			Log.stackTraceLog(className, csmeth, "", "", "Exception - ", ex);		
		}
		return new String[0][2];
	}
	
	public String generateTemplateNameIfDuplicate(String hostName, String strServiceName, String URL, String strTemplateName) {
		String templateName = strTemplateName;
		Log.debugLog(className, "generateTemplateNameIfDuplicate", "",
				"", "Method started service = " + strServiceName + ", templateName = " + strTemplateName);

		try {
			int i = 1;

			while (isTemplateNameExist(hostName, strServiceName, URL, templateName)) {
				templateName = strTemplateName + "_" + i;
				Log.debugLog(className, "generateTemplateNameIfDuplicate", "",
						"", "new generated template name = " + templateName);
				i++;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "generateTemplateNameIfDuplicate", "",
					"", "Exception - ", e);
			return strTemplateName;
		}
		return templateName;
	}

	public boolean isTemplateNameExist(String hostName, String strServiceName, String URL, String strTemplateName) {
		Log.debugLog(className, "isTemplateNameExist", "", "",
				"Method started service = " + strServiceName + ", templateName = " + strTemplateName);
		boolean isTemplateExist = false;

		try {
			String templateName = strTemplateName;
			String confPath = getServiceConfFilePath(hostName, strServiceName);
			Vector data = readFile(confPath, true);
			String lineName = "";
			if (data == null) {
				Log.debugLog(className, "isTemplateNameExist", "", "",
						"URL File not found, It may be corrupted.");
			}
			else
			{
			for (int i = 0; i < data.size(); i++) {
				lineName = data.elementAt(i).toString();
				if (lineName.indexOf("RESPONSE_TEMPLATE") > -1) {
					// The template name is the second space separated token of the line
					String[] arrLine = rptUtilsBean.strToArrayData(lineName, " ");
					Log.debugLog(className, "isTemplateNameExist", "", "","arrLine[1] = " + arrLine[1] + ", templateName = " + strTemplateName);
					if (arrLine.length > 1) {
						if (arrLine[1].equals(strTemplateName)) {
							return true;
						}

					}
				}
			}
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "isTemplateNameExist", "", "",
					"Exception - ", e);

		}
		return isTemplateExist;
	}
	
	public void makeDirs(String strPath)
	{
		Log.debugLog(className, "makeDirs", "", "",
				"Method started strPath=" + strPath);
		try
		{
			int i = strPath.lastIndexOf("/");
			if (i > -1) {
				strPath = strPath.substring(0, i);
			}
			
			File f = new File(strPath);
			boolean success = f.mkdirs();
			if (!success) {
				Log.debugLog(className, "makeDirs", "", "",
						"Unable to create directory or it is already there. path = " + strPath);
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "makeDirs", "", "",
					"Exception - ", e);
		}
	}

	public boolean addResponseTemplate(String hostName, String strServiceName, String URL, String tmpTemplateName, String responseCode, String paramFileName, StringBuffer responseBody, StringBuffer requestBody, String status, String templateType) {
		
		return addResponseTemplate(hostName, strServiceName, URL, tmpTemplateName, responseCode, paramFileName, responseBody, requestBody, null, null, false, status, templateType);
		
	}
	
	public boolean addResponseTemplate(String hostName, String strServiceName, String URL, String tmpTemplateName, String responseCode, String paramFileName, StringBuffer responseBody, StringBuffer requestBody, StringBuffer requestContent, StringBuffer responseContent, boolean isCaptured, String status, String templateType) {
		Log.debugLog(className, "addResponseTemplate", "", "", "Method started");
		boolean isFileGenerated = false;
		this.tmpTemplateName = tmpTemplateName;
		try {
			
			if(responseCode.equals("")) {
				responseCode = "NA";
			}
			
			if(isCaptured && responseCode.equals("NA"))
			{
				status = "inactive";
			}
			
			String templateName = generateTemplateNameIfDuplicate(hostName, strServiceName, URL, tmpTemplateName);
						
			String strPath = getServiceConfFilePath(hostName, strServiceName);

			int i = strPath.lastIndexOf("/");
			String path = "";
			if (i > -1) {
				path = strPath.substring(0, i);
			}
			
			File f = new File(path);
			boolean success = f.mkdirs();
			if (!success) {
				Log.debugLog(className, "addResponseTemplate", "", "",
						"Unable to create directory or it is already there. path = " + path);
			}

			File confFile = new File(strPath);
			if (!confFile.exists()) {
				confFile.createNewFile();
			}

			String fileName = generateNewResponseFileName(hostName, strServiceName, URL, paramFileName, templateName);
			
			String strConfData = "";
			
			if(!templateType.startsWith("RequestBased"))
			{
				strConfData = "RESPONSE_TEMPLATE " + templateName + " " + templateType + " " + fileName + " " + status + " " + responseCode;
			}
			else
			{
				strConfData = "RESPONSE_TEMPLATE " + templateName + " " + templateType + " " + fileName + " " + status;
			}

			FileWriter fstream = new FileWriter(strPath, true);
			BufferedWriter out = new BufferedWriter(fstream);
			out.write("\n" + strConfData + "\n");
			out.close();

			File resFile = new File(getServicePath(hostName, strServiceName) + fileName);
			if (!resFile.exists()) {
				resFile.createNewFile();
			}

			File reqFile = new File(getServicePath(hostName, strServiceName) + fileName + ".req");
			if (!reqFile.exists()) {
				reqFile.createNewFile();
			}

			File capturedResFile = null;
			
			File capturedReqFile = null;
			
			if (isCaptured) {
				capturedResFile = new File(getServicePath(hostName, strServiceName) + fileName + ".rep" + ".captured");
				if(!capturedResFile.exists())
					capturedResFile.createNewFile();
				
				capturedReqFile = new File(getServicePath(hostName, strServiceName) + fileName + ".req" + ".captured");
				if(!capturedReqFile.exists())
					capturedReqFile.createNewFile();
				
			}
			
			// If request or response body content is null then only request
			// and response files will be created.
			if (requestContent != null && responseContent != null) {
				
				FileOutputStream resContentOut = new FileOutputStream(resFile);
				
				PrintStream resPrintStram = new PrintStream(resContentOut);
				
				resPrintStram.print(responseContent);
				
				resPrintStram.close();
								
				FileOutputStream reqContentOut = new FileOutputStream(reqFile);
				
				PrintStream reqPrintStram = new PrintStream(reqContentOut);
				
				reqPrintStram.print(requestContent);
				
				reqPrintStram.close();
				
			} else {

				if (requestContent == null)
					Log.debugLog(className, "addResponseTemplate", "", "",
							"Content of request body file is null.");
				else if (responseContent == null)
					Log.debugLog(className, "addResponseTemplate", "", "",
							"Content of response body file is null.");

			}
			
			
			FileOutputStream resOut = null;			
			FileOutputStream reqOut = null;
			
			PrintStream p = null;
			PrintStream p1 = null;
			
			if(!isCaptured)
			{
				resOut = new FileOutputStream(resFile);			
				reqOut = new FileOutputStream(reqFile);
				
			}
			else
			{
				resOut = new FileOutputStream(capturedResFile);			
				reqOut = new FileOutputStream(capturedReqFile);
			}
			
			
			p = new PrintStream(resOut);

			p.print(responseBody.toString());
			p.close();

			p1 = new PrintStream(reqOut);
			if (requestBody != null) {
				p1.print(requestBody.toString());
			} else {
				Log.debugLog(className, "addResponseTemplate", "", "",
						"request data is null.");
			}
			p1.close();
			
			writeToLogFile(hostName, strServiceName);

			isFileGenerated = true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "addResponseTemplate", "", "",
					"Exception - ", e);
			isFileGenerated = false;
		}
		return isFileGenerated;
	}

	public String prettyXMLFormat(String strXML) {
		Log.debugLog(className, "prettyXMLFormat", "", "", "Method started");
		try {
			final int PRETTY_PRINT_INDENT_FACTOR = 2;
			strXML.replaceAll("\"", "'");
			StreamSource xmlInput = new StreamSource(new StringReader(strXML));
			StringWriter stringWriter = new StringWriter();
			StreamResult xmlOutput = new StreamResult(stringWriter);
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			// Do not resolve external DTDs or stylesheets from the input
			transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
			transformerFactory.setAttribute("indent-number",
					PRETTY_PRINT_INDENT_FACTOR);
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(xmlInput, xmlOutput);
			return xmlOutput.getWriter().toString();
		} catch (Exception e) {
			Log.stackTraceLog(className, "prettyXMLFormat", "", "", "Exception - ", e);
		}
		return strXML;
	}

	public boolean deleteAllParameter(String hostName, String strServiceName, String URL, String[] arrSelectedLType) {
		Log.debugLog(
				className,
				"deleteAllParameter",
				"",
				"",
				"Method started. hostName = " + hostName + ", serviceName = "
						+ strServiceName + ", URL = " + URL);

		try {
			
			int[] arrBulkdel = new int[arrSelectedLType.length];
			
			for(int i = 0; i < arrSelectedLType.length; i++)
			{
				Log.debugLog(className, "deleteAllParameter", "",
						"", "Getting Index for delete = "+arrSelectedLType[i]);
				arrBulkdel[i] = Integer.parseInt(arrSelectedLType[i]);
			}
			
			Arrays.sort(arrBulkdel);
			
			ArrayList arrListbduSearch = new ArrayList();
			
			ArrayList arrListbduScratch = new ArrayList();
			
			ArrayList arrListbduquery = new ArrayList();
			
			ArrayList arrListbduDataset = new ArrayList();
			
			ArrayList arrListbduDateTime = new ArrayList();
			
			ArrayList arrListbduRandomNumber = new ArrayList();

			ArrayList arrListbduRandomString = new ArrayList();
			
			ArrayList arrListbduUniqueNumber = new ArrayList();
			
			ArrayList arrListbduIndexedDataSet = new ArrayList();
			
			ArrayList arrListbduCookie = new ArrayList();
			
			ArrayList arrListbduXMLData = new ArrayList();
			
			ArrayList arrListbduScratchArray = new ArrayList();
			
			ArrayList arrListbduGlobalIndexed = new ArrayList();
			
			ArrayList arrListbduRequestBody = new ArrayList();
			
			String[][] arrAllData = getAllParameters(hostName, strServiceName, URL, 1, 0);
			
			int i = 1;
			
			int countSearch = -1;
			int countQuery = -1;
			
			int countScratch = -1;
			int countDataset = -1;
			int countDateTime = -1;
			
			int countRandomNumber = -1;
			int countRandomString = -1;
			
			int countUniqueNumber = -1;

			int countIndexedDataSet = -1;
			
			int countCookie = -1;
			
			int countXMLData = -1;
			
			int countScratchArray = -1;
			
			int countGlobalIndexed = -1;
			
			int countRequestBody = -1;
			
			for(int j = 0; j < arrAllData.length; j++)
			{
				
				int m = j;
				
				for(int k = 0; k < arrBulkdel.length; k++)
				{
					if (arrAllData[j][1].equals("Search")) {

						if (m == j) {
							countSearch++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduSearch.add(countSearch);
						}

					} else if (arrAllData[j][1].equals("Scratch")) {

						if (m == j) {
							countScratch++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduScratch.add(countScratch);
						}

					}  else if (arrAllData[j][1].equals("Scratch Array")) {

						if (m == j) {
							countScratchArray++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduScratchArray.add(countScratchArray);
						}

					} else if (arrAllData[j][1].equals("Dataset")) {

						if (m == j) {
							countDataset++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduDataset.add(countDataset);
						}

					} else if (arrAllData[j][1].equals("Date Time")) {

						if (m == j) {
							countDateTime++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduDateTime.add(countDateTime);
						}

					} else if (arrAllData[j][1].equals("Query")) {

						if (m == j) {
							countQuery++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduquery.add(countQuery);
						}

					} else if (arrAllData[j][1].equals("Random Number")) {

						if (m == j) {
							countRandomNumber++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduRandomNumber.add(countRandomNumber);
						}

					} else if (arrAllData[j][1].equals("Random String")) {

						if (m == j) {
							countRandomString++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduRandomString.add(countRandomString);
						}

					} else if (arrAllData[j][1].equals("Unique Number")) {

						if (m == j) {
							countUniqueNumber++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduUniqueNumber.add(countUniqueNumber);
						}

					} else if (arrAllData[j][1].equals("Indexed Dataset")) {

						if (m == j) {
							countIndexedDataSet++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduIndexedDataSet.add(countIndexedDataSet);
						}

					} else if (arrAllData[j][1].equals("Cookie")) {

						if (m == j) {
							countCookie++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduCookie.add(countCookie);
						}

					} else if ( arrAllData[j][1].trim().equals("XML") ) {

						if (m == j) {
							countXMLData++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduXMLData.add(countXMLData);
						}

					} else if ( arrAllData[j][1].trim().equals("Global Indexed DataSource") ) {

						if (m == j) {
							countGlobalIndexed++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduGlobalIndexed.add(countGlobalIndexed);
						}

					} else if ( arrAllData[j][1].trim().equals("Request Body") ) {

						if (m == j) {
							countRequestBody++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduRequestBody.add(countRequestBody);
						}

					}
					
				}
				
			}
						
			//Delete all search			
			if(arrListbduSearch.size() > 0)
			{				
				Object[] arrSearchIn = arrListbduSearch.toArray();
				int[] ser = new int[arrListbduSearch.size()];
							
				// read all search variable of URL
				String[][] arrSearchPara = getSearchVarByURL(hostName,
						strServiceName, URL, 1, 0);
				
				for (int j = 0; j < arrSearchIn.length; j++) 
				{
					int z = Integer.parseInt(arrSearchIn[j].toString());
					
					ser[j] = Integer.parseInt(arrSearchPara[z][7]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, SEARCH_VAR, "delete",
						ser, null);
			}
			
			/////End Delete all Search
			
			//Delete all Scratch
			
			if(arrListbduScratch.size() > 0)
			{				
				Object[] arrScratch = arrListbduScratch.toArray();
				int[] scratch = new int[arrListbduScratch.size()];
				
				for (int j = 0; j < arrScratch.length; j++) 
				{
					int z = Integer.parseInt(arrScratch[j].toString());
					
					scratch[j] = z; 
				}
				
				updateServiceObj(hostName, strServiceName, URL, DECLARE_VAR, "delete", scratch, null);
			}
			
			//End Delete all Scratch
						
			
			//Delete all Dataset			
			if(arrListbduDataset.size() > 0)
			{				
				Object[] arrDatsetIn = arrListbduDataset.toArray();
				int[] ser = new int[arrListbduDataset.size()];
				
				// read all Dataset variable of URL
				String[][] arrFileParameterModel = getFileParameterByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrDatsetIn.length; j++) 
				{
					int z = Integer.parseInt(arrDatsetIn[j].toString());					
					ser[j] = Integer.parseInt(arrFileParameterModel[z][8]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, FILE_PARAMETERS, "delete", ser, null);
			}			
			/////End Delete all Dataset
			
			///Delete all Date Time
			if(arrListbduDateTime.size() > 0)
			{				
				Object[] arrDateTimeIn = arrListbduDateTime.toArray();
				int[] ser = new int[arrListbduDateTime.size()];
				
				// read all Date Time variable of URL
				String[][] arrFileDateTimeModel = getDateTimeParameterByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrDateTimeIn.length; j++) 
				{
					int z = Integer.parseInt(arrDateTimeIn[j].toString());					
					ser[j] = Integer.parseInt(arrFileDateTimeModel[z][4]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, DATE_TIME_PARAMETER, "delete", ser, null);
			}
			/////End Delete all Date Time
			
			//Start Delete all Query Variable
			if(arrListbduquery.size() > 0)
			{				
				Object[] arrQueryIn = arrListbduquery.toArray();
				int[] ser = new int[arrListbduquery.size()];
								
				String[][] arrQueryParaModel = getQueryVarByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrQueryIn.length; j++) 
				{
					int z = Integer.parseInt(arrQueryIn[j].toString());					
					ser[j] = Integer.parseInt(arrQueryParaModel[z][4]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, QUERY_VAR, "delete", ser, null);
			}
			//End Delete all Query Variable
			
			//Delete Random Number
			if(arrListbduRandomNumber.size() > 0)
			{				
				Object[] arrRandomNumberIn = arrListbduRandomNumber.toArray();
				int[] ser = new int[arrListbduRandomNumber.size()];
								
				String[][] arrRandomNumberModel = getRandomNumberByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrRandomNumberIn.length; j++) 
				{
					int z = Integer.parseInt(arrRandomNumberIn[j].toString());					
					ser[j] = Integer.parseInt(arrRandomNumberModel[z][5]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, RANDOM_NUMBER, "delete", ser, null);
			}
			//End Delete Random Number
			
			//Delete Random String
			if(arrListbduRandomString.size() > 0)
			{				
				Object[] arrRandomStringIn = arrListbduRandomString.toArray();
				
				int[] ser = new int[arrListbduRandomString.size()];
								
				String[][] arrRandomStringModel = getRandomStringByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrRandomStringIn.length; j++) 
				{					
					int z = Integer.parseInt(arrRandomStringIn[j].toString());
					
					ser[j] = Integer.parseInt(arrRandomStringModel[z][5]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, RANDOM_STRING, "delete", ser, null);
			}
			//End Delete Random String
			
			//Delete Unique Number
			if(arrListbduUniqueNumber.size() > 0)
			{				
				Object[] arrUniqueNumberIn = arrListbduUniqueNumber.toArray();
				int[] ser = new int[arrListbduUniqueNumber.size()];
								
				String[][] arrUniqueNumberModel = getUniqueNumberByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrUniqueNumberIn.length; j++) 
				{
					int z = Integer.parseInt(arrUniqueNumberIn[j].toString());					
					ser[j] = Integer.parseInt(arrUniqueNumberModel[z][3]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, UNIQUE_NUMBER, "delete", ser, null);
			}
			//End Delete Unique Number
			
			//Delete Indexed Data Set
			if(arrListbduIndexedDataSet.size() > 0)
			{				
				Object[] arrIndexedDataSetIn = arrListbduIndexedDataSet.toArray();
				int[] ser = new int[arrListbduIndexedDataSet.size()];
								
				String[][] arrIndexedDataSetModel = getIndexFileParameterByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrIndexedDataSetIn.length; j++) 
				{
					int z = Integer.parseInt(arrIndexedDataSetIn[j].toString());					
					ser[j] = Integer.parseInt(arrIndexedDataSetModel[z][7]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, INDEX_FILE_PARAMETER, "delete", ser, null);
			}
			//End Delete Indexed Data Set
			
			//Delete Cookie
			if(arrListbduCookie.size() > 0)
			{				
				Object[] arrCookiesIn = arrListbduCookie.toArray();
				int[] ser = new int[arrListbduCookie.size()];
								
				String[][] arrCookiesModel = getCookieVarByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrCookiesIn.length; j++) 
				{
					int z = Integer.parseInt(arrCookiesIn[j].toString());					
					ser[j] = Integer.parseInt(arrCookiesModel[z][10]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, COOKIE_VAR, "delete", ser, null);
			}
			//End Delete Cookie
			
			//Delete XML Data
			if(arrListbduXMLData.size() > 0)
			{				
				Object[] arrXMLDataIn = arrListbduXMLData.toArray();
				int[] ser = new int[arrListbduXMLData.size()];
								
				String[][] arrXMLDataModel = getXMLParametersByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrXMLDataIn.length; j++) 
				{
					int z = Integer.parseInt(arrXMLDataIn[j].toString());					
					ser[j] = Integer.parseInt(arrXMLDataModel[z][7]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, XML_PARAMETER, "delete", ser, null);
			}
			//End Delete XML Data
			
			//Delete Scratch Array			
			if(arrListbduScratchArray.size() > 0)
			{				
				Object[] arrScratchArrayIn = arrListbduScratchArray.toArray();
				int[] ser = new int[arrListbduScratchArray.size()];
								
				String[][] arrScratchArrayModel = getScratchArrayByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrScratchArrayIn.length; j++) 
				{
					int z = Integer.parseInt(arrScratchArrayIn[j].toString());					
					ser[j] = Integer.parseInt(arrScratchArrayModel[z][3]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, DECLARE_ARRAY_VAR, "delete", ser, null);
			}
			/////End Delete Scratch Array
			
			//Delete global Indexed DataSource			
			if(arrListbduGlobalIndexed.size() > 0)
			{				
				Object[] arrGlobalIndexedIn = arrListbduGlobalIndexed.toArray();
				int[] ser = new int[arrListbduGlobalIndexed.size()];
								
				String[][] arrGlobalIndexedModel = getIndexedDataSourceByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrGlobalIndexedIn.length; j++) 
				{
					int z = Integer.parseInt(arrGlobalIndexedIn[j].toString());					
					ser[j] = Integer.parseInt(arrGlobalIndexedModel[z][3]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, GLOBAL_INDEXED_DATA_SOURCE, "delete", ser, null);
			}
			/////End Delete Global Indexed DataSource
			
			//Delete Request Body			
			if(arrListbduRequestBody.size() > 0)
			{				
				Object[] arrRequestBodyIn = arrListbduRequestBody.toArray();
				int[] ser = new int[arrListbduRequestBody.size()];
								
				String[][] arrRequestBodyModel = getRequestParametersByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrRequestBodyIn.length; j++) 
				{
					int z = Integer.parseInt(arrRequestBodyIn[j].toString());					
					ser[j] = Integer.parseInt(arrRequestBodyModel[z][11]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, REQUEST_VAR, "delete", ser, null);
			}
			/////End Delete Request Body
			
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "deleteAllParameter", "", "",
					"Exception - ", e);
			return false;
		}

		return true;
	}
	
	public JSONObject importParameterfromOtherSerivce(String hostName,String strSerivceName, String strURL, String serviceToImport, JSONArray selectedPara) {
		Log.debugLog(className, "importParameterfromOtherSerivce", "","", "Host = "+hostName+", Current Service = "+strSerivceName+", Current URL = "+strURL+", Import Service = "+serviceToImport+", parameters "+ selectedPara);
		JSONObject objReponse = new JSONObject();
		try {
			getURLByHostAndService(hostName, serviceToImport);
			String confPathOfService = getServiceConfFilePath(hostName, serviceToImport);
			Log.debugLog(className, "importParameterfromOtherSerivce", "","", "Import Service Conf file path = "+confPathOfService);
			Vector data = readFile(confPathOfService, true);
			String lineName = "";
			
			Vector requiredData = new Vector();
			
			for (Iterator iterator = selectedPara.iterator(); iterator.hasNext();) {
				JSONObject objData = (JSONObject) iterator.next();
				String paraName = (String)objData.get("Name");
				
				Log.debugLog(className, "importParameterfromOtherSerivce", "","", "Import Parameter = "+paraName);
				for (int i = 0; i < data.size(); i++) {
					lineName = (String)data.get(i);
					int j = lineName.lastIndexOf("(");

					int k = lineName.lastIndexOf(")");

					if (j != -1 && k != -1 && k == lineName.length() - 2) 
					{
						String strFL = lineName.substring(lineName.indexOf("(") + 1, k);
								
						String[] arrLine = strFL.split(",");
								
						if (arrLine.length > 0) 
						{
							if (paraName.equals(arrLine[0])) 
							{
								requiredData.add(lineName);
								Log.debugLog(className, "importParameterfromOtherSerivce", "","", "Adding Parameter to import = "+paraName);
								break;
							}
						}
					}
				}
			}
				
			Vector vecOfEXpSetting = readFile(getServiceConfFilePath(hostName, strSerivceName), false);
						
 			for (String line : (Vector<String>) requiredData) {
 				vecOfEXpSetting.add(line);
			}
 			
 			writeToFile(getServiceConfFilePath(hostName, strSerivceName), vecOfEXpSetting, hostName,
					strSerivceName);
 			
 			objReponse.put("Status", "Success");

		} catch (Exception ex) {
			Log.stackTraceLog(className, "importParameterfromOtherSerivce", "","", "Caught exception in importing parameters", ex);
			objReponse.put("Status", "Error");
			objReponse.put("Message", "Exception occurred. "+ex.getMessage());
		}
		return objReponse;
	}

	// ******************GET METHODS*******************************************

	/**
	 * Returns parameter info of all types
	 * 
	 * @param project
	 * @param service
	 * @param srcPth
	 * @param generatePkgFlag
	 * @param collectionIndex
	 * @return
	 */
	public String[][] getAllParameters(String project, String service, String srcPth, int generatePkgFlag, int collectionIndex) {
		// to get search_var_tag info
		String[][] search_Var_Info = getSearchVarByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] search_Parameter_Info = new String[search_Var_Info.length][4];
		// Search rows must have at least 16 columns; column 7 is not shown and column 15 holds the
		// NVExists flag.
		int index1 = 0;
		while (index1 < search_Var_Info.length) {
			search_Parameter_Info[index1][0] = search_Var_Info[index1][0];	// variable
																// name
			search_Parameter_Info[index1][1] = "Search";

			String temp = "Prefix=" + search_Var_Info[index1][1] + ", Suffix=" + search_Var_Info[index1][2] + ", Occurrence="
					+ search_Var_Info[index1][3] + ", StartOffset=" + search_Var_Info[index1][4] + ", MaxLength="
					+ search_Var_Info[index1][5] + ", Transform=" + search_Var_Info[index1][6] + ", IgnoreCase="
					+ search_Var_Info[index1][8] + ", Left Boundary Match=" + search_Var_Info[index1][9] + ", Search="
					+ search_Var_Info[index1][10] + ", lbBinary=" + search_Var_Info[index1][11] + ", lbRegExp="
					+ search_Var_Info[index1][12] + ", rbBinary=" + search_Var_Info[index1][13] + ", rbRegExp="
					+ search_Var_Info[index1][14];
			search_Parameter_Info[index1][2] = temp;
			search_Parameter_Info[index1][3] = search_Var_Info[index1][15];	//NVExists
			index1++;
		}

		// to get Query info
		String[][] query_Info = getQueryVarByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] query_Parameter_Info = new String[query_Info.length][4];
		int index2 = 0;
		while (index2 < query_Info.length) {
			query_Parameter_Info[index2][0] = query_Info[index2][0];	// variable
																// name
			query_Parameter_Info[index2][1] = "Query";

			// An empty ORD is shown as 1 and an empty Method as None. Column 5 is NVExists, so
			// query rows need at least 6 columns.
			String temp = "Query=" + query_Info[index2][1] + ", ORD=" + (query_Info[index2][2].toString().equals("") ? "1" : query_Info[index2][2]) + ", Method="
					+ (query_Info[index2][3].toString().equals("") ? "None" : query_Info[index2][3]);
			query_Parameter_Info[index2][2] = temp;
			query_Parameter_Info[index2][3] = query_Info[index2][5];	// NVExists
			index2++;
		}

		// to get Scratch info
		String[][] scratch_Info = getScratchVarByURL(project, service, srcPth);
		// Get the detail of each parameter
		String[][] scratch_Parameter_Info = new String[scratch_Info.length][4];
		int index3 = 0;
		while (index3 < scratch_Info.length) {
			scratch_Parameter_Info[index3][0] = scratch_Info[index3][0];	// variable
																// name
			scratch_Parameter_Info[index3][1] = "Scratch";
			String temp = "";
			// A blank or whitespace-only default is shown as "NA" on its own, without the
			// "DefaultValue=" label used otherwise.
			if (scratch_Info[index3][1].trim().equals(""))
				temp = "NA";
			else
				temp = "DefaultValue=" + scratch_Info[index3][1];
			scratch_Parameter_Info[index3][2] = temp;
			scratch_Parameter_Info[index3][3] = scratch_Info[index3][2];	//NVExists
			index3++;
		}

		// to get Scratch Array info
		String[][] scratchArray_Info = getScratchArrayByURL(project, service, srcPth, 1, 0);
		// Get the detail of each parameter
		String[][] scratchArray_Parameter_Info = new String[scratchArray_Info.length][4];
		int index3_1 = 0;
		while (index3_1 < scratchArray_Info.length) {
			scratchArray_Parameter_Info[index3_1][0] = scratchArray_Info[index3_1][0];	// variable name
			scratchArray_Parameter_Info[index3_1][1] = "Scratch Array";
			String temp = "";
			if (scratchArray_Info[index3_1][2].trim().equals(""))
				temp = "DefaultValue=NA";
			else
				temp = "DefaultValue=" + scratchArray_Info[index3_1][2];
			// With size 5 and a blank default this yields "Size=5, DefaultValue=NA". NVExists for
			// scratch arrays is column 4.
			scratchArray_Parameter_Info[index3_1][2] = "Size=" + scratchArray_Info[index3_1][1]+", " + temp;
			scratchArray_Parameter_Info[index3_1][3] = scratchArray_Info[index3_1][4];	//NVExists
			index3_1++;
		}

		// to get File info
		String[][] file_Info = getFileParameterByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] file_Parameter_Info = new String[file_Info.length][4];
		int index4 = 0;
		while (index4 < file_Info.length) {
			file_Parameter_Info[index4][0] = file_Info[index4][0];	// variable
																// name
			file_Parameter_Info[index4][1] = "Dataset";

			String temp = "Filename=" + file_Info[index4][1] + ", HeaderLine=" + file_Info[index4][7] + ", FirstDataLine="
					+ file_Info[index4][5] + ", ColumnDelimeter=" + file_Info[index4][6] + ", UpdateOn=" + file_Info[index4][2]
					+ ", RowSelectionMode=" + file_Info[index4][3] + ", ParameterValue(s)=" + file_Info[index4][4];
			file_Parameter_Info[index4][2] = temp;
			file_Parameter_Info[index4][3] = file_Info[index4][9];	// NVExists
			index4++;
		}

		// to get Indexed File info
		String[][] index_File_Info = getIndexFileParameterByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] index_File_Parameter_Info = new String[index_File_Info.length][4];
		int index5 = 0;
		while (index5 < index_File_Info.length) {
			index_File_Parameter_Info[index5][0] = index_File_Info[index5][0];	// variable
																			// name
			index_File_Parameter_Info[index5][1] = "Indexed Dataset";

			String temp = "Index=" + index_File_Info[index5][2] + ", Filename =" + index_File_Info[index5][1] + ", HeaderLine="
					+ index_File_Info[index5][6] + ", FirstDataLine=" + index_File_Info[index5][4] + ", ColumnDelimeter="
					+ index_File_Info[index5][5] + ", ParameterValue(s)=" + index_File_Info[index5][3];
			index_File_Parameter_Info[index5][2] = temp;
			index_File_Parameter_Info[index5][3] = index_File_Info[index5][8];	// NVExists
			index5++;
		}

		// to get DateTime info
		String[][] dateTime_Info = getDateTimeParameterByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] dateTime_Parameter_Info = new String[dateTime_Info.length][4];
		int index6 = 0;
		while (index6 < dateTime_Info.length) {
			dateTime_Parameter_Info[index6][0] = dateTime_Info[index6][0];	// variable
																		// name
			dateTime_Parameter_Info[index6][1] = "Date Time";
			String dateFormatSampleArray[][] = rptUtilsBean.getDateFormatArray();
			String sampleForFormat = "";
			int t = 0;
			
			while (t < dateFormatSampleArray.length) {
				// Quotes and "&quot;" are stripped only for the lookup, so the shown Format keeps
				// them. If several entries match, the last one wins. If none matches, Sample stays
				// empty.
				String temp = dateTime_Info[index6][1].replaceAll("\"", "").replaceAll("&quot;", "");
				if (dateFormatSampleArray[t][0].equals(temp))
					sampleForFormat = dateFormatSampleArray[t][1];
				t++;
			}
			String temp = "Format=" + dateTime_Info[index6][1] + ", Sample=" + sampleForFormat + ", Offset="
					+ dateTime_Info[index6][2] + ", UpdateOn=" + dateTime_Info[index6][3];
			dateTime_Parameter_Info[index6][2] = temp;
			dateTime_Parameter_Info[index6][3] = dateTime_Info[index6][5];	//NVExists
			index6++;
		}

		// to get random number info
		String[][] random_Num_Info = getRandomNumberByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] random_Num_Parameter_Info = new String[random_Num_Info.length][4];
		int index7 = 0;
		while (index7 < random_Num_Info.length) {
			random_Num_Parameter_Info[index7][0] = random_Num_Info[index7][0];	// variable
																// name
			random_Num_Parameter_Info[index7][1] = "Random Number";
			String temp = "Minimum=" + random_Num_Info[index7][1] + ", Maximum=" + random_Num_Info[index7][2] + ", Format="
					+ random_Num_Info[index7][3] + ", UpdateOn=" + random_Num_Info[index7][4];
			random_Num_Parameter_Info[index7][2] = temp;
			random_Num_Parameter_Info[index7][3] = random_Num_Info[index7][6];	//NVExists
			index7++;
		}

		// to get random string info
		String[][] random_String_Info = getRandomStringByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] random_String_Parameter_Info = new String[random_String_Info.length][4];
		int index8 = 0;
		while (index8 < random_String_Info.length) {
			random_String_Parameter_Info[index8][0] = random_String_Info[index8][0];	// variable
																	// name
			random_String_Parameter_Info[index8][1] = "Random String";
			String temp = "Minimum=" + random_String_Info[index8][1] + ", Maximum=" + random_String_Info[index8][2]
					+ ", CharacterSet=" + random_String_Info[index8][3] + ", UpdateOn=" + random_String_Info[index8][4];
			random_String_Parameter_Info[index8][2] = temp;
			random_String_Parameter_Info[index8][3] = random_String_Info[index8][7];	//NVExists
			index8++;
		}

		// to get unique number info
		String[][] unique_Number_Info = getUniqueNumberByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] unique_Number_Parameter_Info = new String[unique_Number_Info.length][4];
		int index9 = 0;
		while (index9 < unique_Number_Info.length) {
			unique_Number_Parameter_Info[index9][0] = unique_Number_Info[index9][0];	// variable
																		// name
			unique_Number_Parameter_Info[index9][1] = "Unique Number";
			String temp = "Format=" + unique_Number_Info[index9][1] + ", UpdateOn=" + unique_Number_Info[index9][2];
			unique_Number_Parameter_Info[index9][2] = temp;
			unique_Number_Parameter_Info[index9][3] = unique_Number_Info[index9][4];	//NVExists
			index9++;
		}

		// to get Cookie info
		String[][] cookie_Info = getCookieVarByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] cookie_Parameter_Info = new String[cookie_Info.length][4];
		int index10 = 0;
		while (index10 < cookie_Info.length) {
			cookie_Parameter_Info[index10][0] = cookie_Info[index10][0];	//variable name
			cookie_Parameter_Info[index10][1] = "Cookie";
			String decodeCookieValue = "";
			// Comparisons here trim and lower-case first, so " YES " counts as yes. Encoding
			// recognises only "all" and "specified"; any other value, empty included, means no
			// encoding.
			if (cookie_Info[index10][9].trim().toLowerCase().equals("yes"))
				decodeCookieValue = "Decode";
			else
				decodeCookieValue = "Do not decode";
			String encodeInResponseTemplate = "";
			encodeInResponseTemplate = cookie_Info[index10][8];
			if (encodeInResponseTemplate.trim().toLowerCase().equals("all"))
				encodeInResponseTemplate = "Encode All character";
			else if (encodeInResponseTemplate.trim().toLowerCase().equals("specified"))
				encodeInResponseTemplate = "Encode specified character";
			else
				encodeInResponseTemplate = "Do not encode";
			String actionOnNotFound = "";
			if (cookie_Info[index10][5].trim().toLowerCase().equals("warning"))
				actionOnNotFound = "Log massage";
			else
				actionOnNotFound = "Do not log massage";
			String temp = "CookieName=" + cookie_Info[index10][1] + ", StartOffset=" + cookie_Info[index10][2] + ", MaxLength=" + cookie_Info[index10][3]
					+ ", DecodeCookieValue=" + decodeCookieValue + ", Transform=" + cookie_Info[index10][7] + ", EncodeInResponseTemplate="
					+ encodeInResponseTemplate + ", ActionOnNotFound=" + actionOnNotFound + ", DefaultValue="
					+ cookie_Info[index10][6] + ", SpecifiedChars=" + cookie_Info[index10][4];
			cookie_Parameter_Info[index10][2] = temp;
			cookie_Parameter_Info[index10][3] = cookie_Info[index10][11];	//NVExists
			index10++;
		}
		
		// to get XML Parameters info
		String[][] xml_Info = getXMLParametersByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		
		String[][] xml_Parameter_Info = new String[xml_Info.length][4];
		
		int index11 = 0;
		while (index11 < xml_Info.length) {
			xml_Parameter_Info[index11][0] = xml_Info[index11][0];	// variable name
			xml_Parameter_Info[index11][1] = "XML";
			
			String valueType = "";
			// "<>" selects the node value. Any other non-empty value is wrapped in one character
			// on each side, which is stripped: "[id]" gives "id". Such a value needs at least two
			// characters, or substring throws. An empty value leaves ValueType blank.
			if(xml_Info[index11][2].equals("<>"))
				valueType = "Node Value";
			else if (!xml_Info[index11][2].equals("") ){
				
				// Strip the first and last character around the attribute name
				String attributeName = xml_Info[index11][2].substring(1,xml_Info[index11][2].length()-1);
				valueType = "Attribute Value, AttributeName="+attributeName;
			}
			
			String nodeSelectionCriteria = ", NodeSelectionCriteria=None";
			if (!xml_Info[index11][3].equals("")) {
				
				// Criteria are stored separated by "|" and shown joined with " AND ", so "a=1|b=2"
				// becomes "a=1 AND b=2".
				String [] criteriaVector = rptUtilsBean.split(xml_Info[index11][3],"|");
				
				nodeSelectionCriteria = ", NodeSelectionCriteria=";
				int ii = 0;
				while(ii < criteriaVector.length){
					if (ii == 0) 
						nodeSelectionCriteria += criteriaVector[ii];
					else 
						nodeSelectionCriteria += " AND " + criteriaVector[ii];
					ii++;
				}
			}
			// Only NodePath, ValueType and the criteria text pass through escapeHTML; Occurrence,
			// Conversion and the skip byte counts are appended as stored.
			String temp = "NodePath=" + FileBean.escapeHTML(xml_Info[index11][1]) + ", Occurrence=" + 
							xml_Info[index11][4] + ", Conversion=" + xml_Info[index11][5] + ", ValueType=" +
							FileBean.escapeHTML(valueType) + FileBean.escapeHTML(nodeSelectionCriteria);						 
						
			xml_Parameter_Info[index11][2] = temp + ",BodySkipStartBytes=" + xml_Info[index11][8] + ",BodySkipEndBytes=" + xml_Info[index11][9];
						
			xml_Parameter_Info[index11][3] = xml_Info[index11][10];	//NVExists

			index11++;
		}
		
		// to get Indexed global datasource
		String[][] indexDS_Info = getIndexedDataSourceByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each indexed global datasource
		String[][] indexDS_Parameter_Info = new String[indexDS_Info.length][4];
		int index12 = 0;
		while (index12 < indexDS_Info.length) {
			// variable name
			indexDS_Parameter_Info[index12][0] = indexDS_Info[index12][2];
			indexDS_Parameter_Info[index12][1] = "Global Indexed DataSource";
			String temp = "Dataset=" + indexDS_Info[index12][0] + ", Index Parameter=" + indexDS_Info[index12][1];
			indexDS_Parameter_Info[index12][2] = temp;
			indexDS_Parameter_Info[index12][3] = indexDS_Info[index12][4];	//NVExists
			index12++;
		}
		// to get request body parameters info
		String[][] reqPardata = getRequestParametersByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each request body parameter
		String[][] dataparam = new String[reqPardata.length][4];
		int index13 = 0;
		while (index13 < reqPardata.length) {
			// Name of variable
			dataparam[index13][0] = reqPardata[index13][0];
			// For request body rows NVExists comes from column 12, so these rows need at least 13
			// columns.
			dataparam[index13][3] = reqPardata[index13][12];
			// Type of variable
			dataparam[index13][1] = "Request Body";
			String decodeAttributeValue = "";
			// Same decode, encode and not-found mapping as for cookies, but read from columns 8, 9
			// and 5 of the request body row.
			if (reqPardata[index13][8].trim().toLowerCase().equals("yes"))
				decodeAttributeValue = "Decode";
			else
				decodeAttributeValue = "Do not decode";
			String encodeInResponseTemplate = "";
			encodeInResponseTemplate = reqPardata[index13][9];
			if (encodeInResponseTemplate.trim().toLowerCase().equals("all"))
				encodeInResponseTemplate = "Encode All character";
			else if (encodeInResponseTemplate.trim().toLowerCase().equals("specified"))
				encodeInResponseTemplate = "Encode specified character";
			else
				encodeInResponseTemplate = "Do not encode";
			String actionOnNotFound = "";
			if (reqPardata[index13][5].trim().toLowerCase().equals("warning"))
				actionOnNotFound = "Log massage";
			else
				actionOnNotFound = "Do not log massage";
			String temp = "AttributeName=" + reqPardata[index13][1] + ", Occurrence=" + reqPardata[index13][2] + ", StartOffset="
					+ reqPardata[index13][3] + ", MaxLength=" + reqPardata[index13][4] + ", ActionOnNotFound=" + actionOnNotFound
					+ ", DefaultValue=" + reqPardata[index13][6] + ", Transform=" + reqPardata[index13][7]
					+ ", DecodeAttributeValue=" + decodeAttributeValue + ", EncodeInResponseTemplate=" + encodeInResponseTemplate;
			dataparam[index13][2] = temp + ", SpecifiedChars=" + reqPardata[index13][10];	
			index13++;
		}

		// Array to store information of all parameter
		String[][] allScenarioParameterInfo = new String[search_Parameter_Info.length
				+ query_Parameter_Info.length + scratch_Parameter_Info.length
				+ file_Parameter_Info.length + index_File_Parameter_Info.length
				+ dateTime_Parameter_Info.length
				+ random_Num_Parameter_Info.length
				+ random_String_Parameter_Info.length
				+ unique_Number_Parameter_Info.length
				+ cookie_Parameter_Info.length + xml_Parameter_Info.length + scratchArray_Parameter_Info.length + indexDS_Parameter_Info.length + dataparam.length][4];

		// index15 is the next free row in the combined array and is never reset. Rows come out in
		// the order the copy loops run, which is not the order the types are read above. Scratch
		// arrays follow Search rows, ahead of Query rows.
		int index14 = 0;
		int index15 = 0;
		while (index14 < search_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = search_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = search_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = search_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = search_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		
		index14 = 0;
		while (index14 < scratchArray_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = scratchArray_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = scratchArray_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = scratchArray_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = scratchArray_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		
		index14 = 0;
		while (index14 < query_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = query_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = query_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = query_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = query_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		
		index14 = 0;
		while (index14 < scratch_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = scratch_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = scratch_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = scratch_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = scratch_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < file_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = file_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = file_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = file_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = file_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < index_File_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = index_File_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = index_File_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = index_File_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = index_File_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < dateTime_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = dateTime_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = dateTime_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = dateTime_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = dateTime_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < random_Num_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = random_Num_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = random_Num_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = random_Num_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = random_Num_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < random_String_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = random_String_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = random_String_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = random_String_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = random_String_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < unique_Number_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = unique_Number_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = unique_Number_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = unique_Number_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = unique_Number_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < cookie_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = cookie_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = cookie_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = cookie_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = cookie_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < xml_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = xml_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = xml_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = xml_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = xml_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < indexDS_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = indexDS_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = indexDS_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = indexDS_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = indexDS_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		//Add entries in allscenariolist
		while (index14 < dataparam.length) {
			allScenarioParameterInfo[index15][0] = dataparam[index14][0];
			allScenarioParameterInfo[index15][1] = dataparam[index14][1];
			allScenarioParameterInfo[index15][2] = dataparam[index14][2];
			allScenarioParameterInfo[index15][3] = dataparam[index14][3];
			index15++;
			index14++;
		}
		return allScenarioParameterInfo;
	}

	

	/**
	 * Maps "%0Nlu" for N from 1 to 9, compared case-insensitively, to the value 1 padded to N
	 * digits: "%04lu" gives "0001". Any other format, including "%10lu" or an empty string, gives
	 * "01". A null format throws.
	 */
	public String getSampleValueByNumberFormat(String format) {
		if (format.equalsIgnoreCase("%01lu"))
			return "1";
		if (format.equalsIgnoreCase("%02lu"))
			return "01";
		if (format.equalsIgnoreCase("%03lu"))
			return "001";
		if (format.equalsIgnoreCase("%04lu"))
			return "0001";
		if (format.equalsIgnoreCase("%05lu"))
			return "00001";
		if (format.equalsIgnoreCase("%06lu"))
			return "000001";
		if (format.equalsIgnoreCase("%07lu"))
			return "0000001";
		if (format.equalsIgnoreCase("%08lu"))
			return "00000001";
		if (format.equalsIgnoreCase("%09lu"))
			return "000000001";
		return "01";
	}


	/**
	 * Delete selected Template
	 * 
	 * @param project
	 * @param service
	 * @param srcPth
	 * @param deletedTemplates
	 * @return
	 */
	public boolean deleteTemplate(String project, String service, String srcPth, String[] deletedTemplates) {
		Log.debugLog(className, "deleteTemplate", "", "", "Method started service=" + service);

		// To get the respective detail of response template
		String[][] responseTemplateInfo = getResponseTemplateInfoByURL(project, service, srcPth);
		// Stays false when the list is empty or no name matches. Otherwise it holds only the
		// status code update result for the last matched template, so an earlier failure is
		// overwritten.
		boolean bStatus = false;

		int x = 0;
		while (x < deletedTemplates.length) {
			Log.debugLog(className, "deleteTemplate", "", "", "get the respective detail of template = " + deletedTemplates[x]);
			int y = 0;
			while (y < responseTemplateInfo.length) {
				// If template name found
				if (responseTemplateInfo[y][0].equals(deletedTemplates[x])) {
					// To get the all parameter having same template name
					String tformat = responseTemplateInfo[y][2];
					String tTransform = responseTemplateInfo[y][6];
					// Both template bodies are read before updateResponseTemplate runs the delete,
					// so their contents can be passed to it.
					StringBuffer responseTemplate = getRequestResponseFileContents(project, service, srcPth, "response", deletedTemplates[x]);
					StringBuffer requestTemplate = getRequestResponseFileContents(project, service, srcPth, "request", deletedTemplates[x]);
					String tEscapeMessageBody = responseTemplateInfo[y][5];
					String tPlaceHold = responseTemplateInfo[y][1];
					updateResponseTemplate(project, service, srcPth, "delete", deletedTemplates[x], "", tformat, tTransform, responseTemplate, requestTemplate, tEscapeMessageBody, tPlaceHold);
					// Disassociate Http headers from this template (If any)
					updateTemplateBasedHttpHeaders(project, service, srcPth, deletedTemplates[x], deletedTemplates[x], "");
					// Disassociate status code from template (if any)
					bStatus = updateTemplateBasedStatusCode(project, service, srcPth, deletedTemplates[x], deletedTemplates[x], "","");
					Log.debugLog(className, "deleteTemplate", "", "", "template name' " + deletedTemplates[x] + "has deleted");
					// Only the first row with this name is processed; duplicate rows with the same
					// name are left untouched.
					break;
				}
				// If template name not found
				y++;
			}
			x++;
		}
		Log.debugLog(className, "deleteTemplate", "", "", " template deleted");
		return bStatus;
	}

	/** Delete all keyword which have some template based information
	 *  @param project
	 *  @param service
	 *  @param srcPth
	 *  @param deletedTemplates
	 * @return status of writing the service configuration file
	 */
	public boolean deleteTemplateBasedKeyword(String project, String service, String srcPth, String[] deletedTemplates) {

		try {
			Log.debugLog(className, "deleteTemplateBasedKeyWord", "", "", "Method started service=" + service);
			Vector VServiceDataContent = readFile(getServiceConfFilePath(project, service), false);
			String string = "";
			String templateBasedDebugTrace = "";
			String templateBasedTimePerTransaction = "";
			String templateBasedDebugText = "";
			String templateBasedModuleMasks = "";
			String templateBasedHttpHeaders = "";
			Vector vFinalDataContent = new Vector();
			int i = 0;
			boolean delete;
			while (i < VServiceDataContent.size()) {
				delete = false;
				// Every line is trimmed before it is kept, so kept lines are written back without
				// leading or trailing whitespace.
				string = VServiceDataContent.elementAt(i).toString().trim();
				int k = 0;
				while (k < deletedTemplates.length) {
					// Matching is by prefix with no delimiter after the name. Deleting template
					// "abc" therefore also drops lines for a template named "abcd".
					templateBasedDebugTrace = "TEMPLATE_BASED_DEBUG_TRACE " + deletedTemplates[k];
					templateBasedTimePerTransaction = "TEMPLATE_BASED_SVC_TIME " + deletedTemplates[k];
					templateBasedDebugText = "TEMPLATE_BASED_DEBUG_LOG " + deletedTemplates[k];
					templateBasedModuleMasks = "TEMPLATE_BASED_MODULEMASK " + deletedTemplates[k];
					templateBasedHttpHeaders = "TEMPLATE_BASED_HEADER " + deletedTemplates[k];
					if (string.startsWith(templateBasedDebugTrace) || string.startsWith(templateBasedTimePerTransaction) || string.startsWith(templateBasedDebugText) || string.startsWith(templateBasedModuleMasks) || string.startsWith(templateBasedHttpHeaders)) {
						delete = true;
					}
					k++;
				}
				// A line is kept only if it matches no keyword for any deleted template. With an
				// empty list, every line is kept.
				if(delete == false){
					vFinalDataContent.add(string);
				}
				i++;
			}

			// for writing the file.
			return writeToFile(getServiceConfFilePath(project, service), vFinalDataContent, project, service);
		} catch (Exception e) {
			// Any exception while reading, filtering or writing is logged, and the method returns
			// false.
			Log.stackTraceLog(className, "deleteTemplateBasedKeyWord", "", "", "Exception - ", e);
		}
		return false;
	}
	/* 
	 * Rewrites the given templates of the service with the given status,
	 * keeping their current suffix, instance and type.
	 * Returns the result of the last template update.
	 */
	public boolean activeOrInactiveTemplate(String server, String service, String mode, String[] Template, String status)
	{
		Log.debugLog(className, "activeOrInactiveTemplate", "", "", "Method started service="+ service);

		boolean result = false;
		// Columns used per row: [0] template name, [1] type, [4] suffix, [6] instance.
		String[][] responseTemplateDetails = getResponseTemplateInfoByURL(server, service, mode);
		for(int j = 0; j < Template.length; j++){
			Log.debugLog(className, "activeOrInactiveTemplate", "" , "", "get the respective detail of template = "+ Template[j]);
			for(int i=0;i<responseTemplateDetails.length;i++)
			{
				
				if(responseTemplateDetails[i][0].equals(Template[j]))
				{
					String OldTemplateName = responseTemplateDetails[i][2];
					String suffixFileName = responseTemplateDetails[i][4];
					String instance = responseTemplateDetails[i][6];
					
					StringBuffer respTemplateFileContents = getRequestResponseFileContents(server, service, mode, "response", Template[j]);
					getRequestResponseFileContents(server, service, mode, "request", Template[j]);
					String templateType = responseTemplateDetails[i][1];
					// The template name is passed as both old and new name, so only the status
					// changes in the line.
					result = updateResponseTemplate (server, service, mode, "update", Template[j], Template[j], suffixFileName, instance, respTemplateFileContents, null, status, templateType);
					Log.debugLog(className, "activeOrInactiveTemplate", "", "", "template name' " + Template[j] +  "has updated");
					break;
				}
				
			}
		}
		Log.debugLog(className, "activeOrInactiveTemplate", "", "" , " template updated");
		// This is false when no given template matched any row. Otherwise it is the result of the
		// last update made.
		return result;	
	}
	// Rewrites the RESPONSE_TEMPLATE line of the given template in the service conf file.
	// For operation "update" the line is replaced and the response/request files are written;
	// for any other operation the line (and a following blank line) is dropped.
	public boolean updateResponseTemplate(String server, String service, String mode,
			String operation, String templateName, String newTemplateName, 
			String suffixFileName, String instance,
			StringBuffer respTemplateFileContents, StringBuffer reqTemplateFileContents, 
			String status, String templateType)
	{
		Log.debugLog(className, "updateResponseTemplate", "", "", "Method started service="+ service
							+", Template=" + templateName + ", operation=" + operation);
		try
		{
					
			// These are defaults for missing values: an empty type becomes "FileBased", an empty
			// instance becomes "NA", and a suffix of "None" means no suffix.
			if(templateType.equals("")) templateType = "FileBased";
			if(instance.equals("")) instance = "NA";				
			if(suffixFileName.equals("None")) suffixFileName = "";		
			// The request body is read here under the current template name, before the conf file
			// is rewritten. This is the body written to the ".req" file below.
			StringBuffer reqTemplateFileContent = getRequestResponseFileContents(server, service, mode, "request", templateName);
			Vector respTemplateInfoContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newRespTemplateContents = new Vector();
			boolean isFileEncoded = isFileEncoded(server, service, mode);
			if(respTemplateInfoContents == null)
				return false;
			String lineString = "", newLineString="";
			String keyString = "RESPONSE_TEMPLATE";
			String oldFileName = "";
			String newFileName = "";

			boolean isTemplateFound = false;	
			for(int i=0; i<respTemplateInfoContents.size(); i++)
			{
				// Every line is trimmed before it is stored, so the rewritten conf file loses any
				// leading or trailing whitespace.
				lineString = respTemplateInfoContents.elementAt(i).toString().trim();
				newLineString = "";
				if(lineString.startsWith(keyString))
				{
					String [] arrayLine = rptUtilsBean.strToArrayData(lineString, " ");
					isTemplateFound = false;
					if(arrayLine.length >= 2)
					{
						if(arrayLine[1].equals(templateName))
						{
							isTemplateFound = true;
							if(operation.equals("update"))
							{
								// position of the template file name depends on the template type
								int newTFileIndex = 0;
								// The file name column depends on the template type. For example,
								// "RESPONSE_TEMPLATE t1 FileBased a.xml Active NA" puts the file
								// at index 3. Forward, Simulate and RequestBased put it at index
								// 4, and any other line at index 2.
								if(lineString.contains(" FileBased ")|| lineString.contains(" Forward ") || lineString.contains(" RequestBased") || lineString.contains(" Simulate")) {
									if(lineString.contains(" FileBased ")){
										 newTFileIndex = 3;
									}else if(lineString.contains(" Forward ") || lineString.contains(" Simulate"))
									{
										newTFileIndex = 4;
									}
									else if(lineString.contains(" RequestBased")) {
										 newTFileIndex = 4;
									}
								} else {
							    newTFileIndex = 2;
							}
							oldFileName = arrayLine[newTFileIndex];
							// The last extension is replaced by the suffix. For example, "a.xml"
							// with suffix ".txt" becomes "a.txt", and with suffix "None" (mapped
							// to "") it becomes "a". A name without a dot just gets the suffix
							// appended.
							if(arrayLine[newTFileIndex].lastIndexOf(".")>-1)
								newFileName = arrayLine[newTFileIndex].substring(0, arrayLine[newTFileIndex].lastIndexOf(".")) + suffixFileName ;
							else
								newFileName = arrayLine[newTFileIndex] + suffixFileName ;
								
								// RequestBased lines carry no instance column. All other types end
								// with the instance.
								if(!templateType.startsWith("RequestBased")) {
									newLineString = keyString + " " + newTemplateName + " "+templateType+" "+ newFileName +" "+ status + " "+instance;
								} else {
									newLineString = keyString + " " + newTemplateName + " "+templateType+" "+ newFileName +" "+ status;
								}
								
								newRespTemplateContents.add(newLineString);
							}
							else
							{
								// For a non-update operation the matching line is dropped, along
								// with one blank line right after it if present. The blank line is
								// skipped by advancing i.
								if((i+1)<respTemplateInfoContents.size())
								{
									lineString = respTemplateInfoContents.elementAt(i+1).toString().trim();
									if(lineString.equals(""))
									{
										i++;
									}

								}
							}
						}
						// Other templates' RESPONSE_TEMPLATE lines are copied unchanged. A
						// RESPONSE_TEMPLATE line with fewer than two tokens is not copied.
						if(isTemplateFound == false)
							newRespTemplateContents.add(lineString);
					}
				}
				else{
					newRespTemplateContents.add(lineString);
				}
			}
			Vector originialDetails = new Vector();

			String servicePath = getServicePath(server, service);
			// This check runs before the conf file is rewritten and before any file is deleted, so
			// a rejected name leaves everything on disk unchanged.
			if(!isInServiceDir(servicePath, oldFileName) || !isInServiceDir(servicePath, newFileName))
			{
				Log.debugLog(className, "updateResponseTemplate", "", "", "Template file name is outside the service directory. Service=" + service + ", Template=" + templateName);
				return false;
			}

			boolean status1 = writeToFile(getServiceConfFilePath(server, service), 
						newRespTemplateContents, server, service);

			if(status1 == false) 
				return false;
			
			String destTemplate = oldFileName;
			// When the file name changes, the old response file and its ".req" companion are
			// deleted and the contents are written under the new name. Otherwise both files are
			// overwritten in place.
			if(!oldFileName.equals(newFileName))
			{
				File delFile = new File(getServicePath(server, service) + oldFileName);
				if(delFile.exists())
				{
					delFile.delete();
				}				
				delFile = new File(getServicePath(server, service) + oldFileName + ".req");
				if(delFile.exists())
				{
					delFile.delete();
				}
				destTemplate = newFileName;
			}
				

			File respFile = new File(getServicePath(server, service) + destTemplate);
						
			if(!respFile.exists())
				respFile.createNewFile();

			File reqFile = new File(getServicePath(server, service) + destTemplate + ".req");
			if(!reqFile.exists())
				reqFile.createNewFile();

			FileOutputStream outFIS = new FileOutputStream(respFile);
			PrintStream outPS = new PrintStream(outFIS);
			outPS.print(respTemplateFileContents);
			outPS.close();		

			if(reqTemplateFileContent != null)
			{
				outFIS = new FileOutputStream(reqFile);
				outPS = new PrintStream(outFIS);
				// Only the request body is encoded when DECODE_CONTENTS is 1. The response body is
				// always written exactly as given.
				if(isFileEncoded)
					outPS.print(encodeString(reqTemplateFileContent.toString()));
				else
					outPS.print(reqTemplateFileContent);
	
				outPS.close();		
			}
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateResponseTemplate", 
					"", "", "Exception - ", e);
			return false;
		}
	}
	// Checks that the file named by servicePath + fileName lies inside the service directory.
	private static boolean isInServiceDir(String servicePath, String fileName) throws IOException
	{
		// Appending "x" and taking its parent yields the service directory itself, whether or not
		// servicePath ends in a separator. For example, "/a/svc/" and "/a/svc" both give "/a/svc".
		// Canonical form resolves ".." and links before comparing.
		File base = new File(servicePath + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
		File target = new File(servicePath + fileName).getCanonicalFile();
		// Path.startsWith compares whole name elements, so "/a/svc2/f" does not count as inside
		// "/a/svc".
		return target.toPath().startsWith(base.toPath());
	}

	public int getDecodeSettings(String server, String service, String mode)
	{
		Log.debugLog(className, "getDecodeSettings", "", "", "Method started");
		try
		{
			int decodeSettings = 0;
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				if(lineStr.startsWith("DECODE_CONTENTS"))
				{
					// The last DECODE_CONTENTS line wins. A missing or non-numeric value throws
					// and yields 0.
					decodeSettings = Integer.parseInt(rptUtilsBean.strToArrayData(lineStr, " ")[1]);
				}			
				
			}
			return decodeSettings;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getDecodeSettings", "", "", "Exception - ", e);
			return 0;
		}
	}
	
	public boolean updateTemplateBasedTraceLevelSettings(String server, String service, String mode, String templateName, int traceLevel)
	{
		Log.debugLog(className, "updateTraceLevelSettings", "", "", "Method started");
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean found = false;
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// Every matching line is replaced with the new level. If none matches, one line is
				// appended at the end of the file.
				if(lineStr.startsWith("TEMPLATE_BASED_DEBUG_TRACE "+ templateName))
				{
					found = true;
					newContents.add("TEMPLATE_BASED_DEBUG_TRACE "+ templateName +" "+ traceLevel);
				}
				else
					newContents.add(lineStr);
			}
			if(found == false)
				newContents.add("TEMPLATE_BASED_DEBUG_TRACE "+ templateName +" "+ traceLevel);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateTemplateBasedTraceLevelSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public String getTemplateBasedTraceLevelSettings(String server, String service, String mode , String templateName)
	{
		Log.debugLog(className, "getTraceLevelSettings", "", "", "Method started");
		try
		{
			String traceLevelSettings = "";
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				if(lineStr.startsWith("TEMPLATE_BASED_DEBUG_TRACE "+ templateName))
				{
				String[]	arrayTrace = rptUtilsBean.strToArrayData(lineStr, " ");
				// Gives "name/level". For example, "TEMPLATE_BASED_DEBUG_TRACE t1 2" yields
				// "t1/2".
				traceLevelSettings = arrayTrace[1] +"/"+ arrayTrace[2];
				}			
				
			}
			return traceLevelSettings;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getTemplateBasedTraceLevelSettings", "", "", "Exception - ", e);
			return "";
		}
	}
	
	public boolean updateTraceLevelSettings(String server, String service, String mode, int traceLevel)
	{
		Log.debugLog(className, "updateTraceLevelSettings", "", "", "Method started");
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean found = false;
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// Every HPD_DEBUG_TRACE line is replaced. If none exists, the line is appended at
				// the end.
				if(lineStr.startsWith("HPD_DEBUG_TRACE"))
				{
					found = true;
					newContents.add("HPD_DEBUG_TRACE "+ traceLevel);
				}
				else
					newContents.add(lineStr);
			}
			if(found == false)
				newContents.add("HPD_DEBUG_TRACE "+ traceLevel);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateTraceLevelSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public String getTraceLevelSettings(String server, String service, String mode)
	{
		Log.debugLog(className, "getTraceLevelSettings", "", "", "Method started");
		try
		{
			String traceLevelSettings = "";
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				if(lineStr.startsWith("HPD_DEBUG_TRACE"))
				{
					traceLevelSettings = rptUtilsBean.strToArrayData(lineStr, " ")[1];				
				}			
				
			}
			return traceLevelSettings;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getTraceLevelSettings", "", "", "Exception - ", e);
			return "";
		}
	}

	public boolean updateTemplateBasedDebugLevelSettings(String server, String service, String mode , String templateName, String debugLevel, String moduleMask)
	{
			Log.debugLog(className, "updateTemplateBasedDebugLevelSettings", "", "", "Method started, Host = "+ server +", Template = "+ templateName+ "Service = "+ service +", debugLevel = " + debugLevel + ", Module Mask = "+ moduleMask);
			try
			{
				Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
				Vector newContents = new Vector();
				String lineStr = "";
				boolean foundDebugLog = false;
				boolean foundModuleMask = false;
				for(int i=0; i<fileContents.size(); i++)
				{
					lineStr = fileContents.elementAt(i).toString().trim();
					String keyword1 = "TEMPLATE_BASED_DEBUG_LOG "+ templateName;
					String keyword2 = "TEMPLATE_BASED_MODULEMASK "+ templateName;
					if(lineStr.startsWith(keyword1))
					{
						foundDebugLog = true;
						newContents.add("TEMPLATE_BASED_DEBUG_LOG "+ templateName +" "+ debugLevel);
					}
					else if(lineStr.startsWith(keyword2))
					{
						foundModuleMask = true;
						
						// A blank mask removes this template's existing mask lines and adds none.
						if(! moduleMask.trim().equals(""))
							newContents.add("TEMPLATE_BASED_MODULEMASK "+ templateName +" "+ moduleMask);
					}
					else
						newContents.add(lineStr);

				}
				if(foundDebugLog == false)
					newContents.add("TEMPLATE_BASED_DEBUG_LOG "+ templateName +" "+ debugLevel);
				if(foundModuleMask == false && !moduleMask.trim().equals(""))
					newContents.add("TEMPLATE_BASED_MODULEMASK "+templateName +" "+ moduleMask);

				boolean status = writeToFile(getServiceConfFilePath(server, service), 
							newContents, server, service);
				if(status == false)
					return false;
				return true;
			}
			catch(Exception e)
			{
				Log.stackTraceLog(className, "updateTemplateBasedDebugLevelSettings", "", "", "Exception - ", e);
				return false;
			}
		}

	public String getTemplateBasedDebugLevelSettings(String server, String service, String mode, String templateName)
	{
		Log.debugLog(className, "getTemplateBasedDebugLevelSettings", "", "", "Method started");
		
		// These defaults are returned as they are when no matching line exists, and on any
		// exception.
		JSONObject oj= new JSONObject();
		oj.put("debugLevel", "0");
		oj.put("moduleMask", "");
		oj.put("templateName", "");
				
		try
		{
			String moduleMask = "";

			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				String keyword1 = "TEMPLATE_BASED_DEBUG_LOG "+ templateName;
				String keyword2 = "TEMPLATE_BASED_MODULEMASK "+ templateName;
				if(lineStr.startsWith(keyword1))
				{
					String [] arrDebugLogInfo = rptUtilsBean.strToArrayData(lineStr, " ");
					if(arrDebugLogInfo.length > 1)
					{
						System.out.println("value in template debug--- "+ arrDebugLogInfo[1]);
						Log.debugLog(className, "getTemplateBasedDebugLevelSettings", "", "", "debugLevel = " + arrDebugLogInfo[0]);
						oj.put("debugLevel", arrDebugLogInfo[2]);
						oj.put("templateName", arrDebugLogInfo[1]);
					}
				}
				else if(lineStr.startsWith(keyword2))
				{
					String [] arrDebugLogInfo = rptUtilsBean.strToArrayData(lineStr, " ");
					if(arrDebugLogInfo.length > 1)
					{
					
						Log.debugLog(className, "getTemplateBasedDebugLevelSettings", "", "", "Module Mask  = " + arrDebugLogInfo[2]);
						
						// Tokens after the template name are joined with "@". For example,
						// "TEMPLATE_BASED_MODULEMASK t1 A B" gives "A@B".
						moduleMask = arrDebugLogInfo[2];
						if(arrDebugLogInfo.length > 2)
						{
							for(int j=3; j < arrDebugLogInfo.length; j++)
							{
								
								moduleMask += "@"+arrDebugLogInfo[j];
							}
						}
						Log.debugLog(className, "getTemplateBasedDebugLevelSettings", "", "", "Module Mask  = " + moduleMask);
						oj.put("moduleMask", moduleMask);
						oj.put("templateName", arrDebugLogInfo[1]);
					}
				}
			}
			return oj.toJSONString();
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getTemplateBasedDebugLevelSettings", "", "", "Caught exception in reading debug log properties - ",  e);
			return oj.toJSONString();
		}
	}
	
	public boolean updateDebugLevelSettings(String server, String service, String mode, String debugLevel, String moduleMask)
	{
		Log.debugLog(className, "updateDebugLevelSettings", "", "", "Method started, Host = "+ server +", Service = "+ service +", debugLevel = " + debugLevel + ", Module Mask = "+ moduleMask);
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean foundDebugLog = false;
			boolean foundModuleMask = false;
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// The trailing space keeps HPD_DEBUG_TRACE lines from matching here.
				if(lineStr.startsWith("HPD_DEBUG "))
				{
					foundDebugLog = true;
					newContents.add("HPD_DEBUG "+ debugLevel);
				}
				else if(lineStr.startsWith("MODULEMASK "))
				{
					foundModuleMask = true;
					
					// A blank mask removes every existing MODULEMASK line and adds none.
					if(! moduleMask.trim().equals(""))
						newContents.add("MODULEMASK "+ moduleMask);
				}
				else
					newContents.add(lineStr);

			}
			if(foundDebugLog == false)
				newContents.add("HPD_DEBUG "+ debugLevel);
			if(foundModuleMask == false && !moduleMask.trim().equals(""))
				newContents.add("MODULEMASK "+ moduleMask);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateDebugLevelSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public HashMap<String, String> getDebugLevelSettings(String server, String service, String mode)
	{
		Log.debugLog(className, "getDebugLevelSettings", "", "", "Method started");
		// These defaults are returned when the keys are absent. On an exception the map holds
		// whatever was read before it.
		HashMap<String, String> hmDebugLevel = new HashMap<String, String>();
		hmDebugLevel.put("debugLevel", "0");
		hmDebugLevel.put("moduleMask", "");
		
		try
		{
			String moduleMask = "";

			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// The trailing space keeps HPD_DEBUG_TRACE lines from being read as the debug
				// level.
				if(lineStr.startsWith("HPD_DEBUG "))
				{
					String [] arrDebugLogInfo = rptUtilsBean.strToArrayData(lineStr, " ");
					if(arrDebugLogInfo.length > 1)
					{
						Log.debugLog(className, "getDebugLevelSettings", "", "", "debugLevel = " + arrDebugLogInfo[1]);
						hmDebugLevel.put("debugLevel", arrDebugLogInfo[1]);
					}
				}
				else if(lineStr.startsWith("MODULEMASK "))
				{
					String [] arrDebugLogInfo = rptUtilsBean.strToArrayData(lineStr, " ");
					if(arrDebugLogInfo.length > 1)
					{
					
						Log.debugLog(className, "getDebugLevelSettings", "", "", "Module Mask  = " + arrDebugLogInfo[1]);
						
						// Tokens after the key are joined with commas. For example, "MODULEMASK A
						// B C" gives "A,B,C".
						moduleMask = arrDebugLogInfo[1];
						if(arrDebugLogInfo.length > 2)
						{
							for(int j=2; j < arrDebugLogInfo.length; j++)
							{
								
								moduleMask += ","+arrDebugLogInfo[j];
							}
						}
						Log.debugLog(className, "getDebugLevelSettings", "", "", "Module Mask  = " + moduleMask);
						hmDebugLevel.put("moduleMask", moduleMask);
					}
				}
			}
			return hmDebugLevel;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getDebugLevelSettings", "", "", "Caught exception in reading debug log properties - ",  e);
			return hmDebugLevel;
		}
	}
	
	public String getKeepAliveTimeoutSettings(String server, String service, String mode)
	{
		Log.debugLog(className, "getKeepAliveTimeoutSettings", "", "", "Method started");
		try
		{
			// Used when no KEEP_ALIVE_TIMEOUT line exists. On an exception "0" is returned
			// instead.
			String keepAliveTimeout = "450000";
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				if(lineStr.startsWith("KEEP_ALIVE_TIMEOUT"))
				{
					keepAliveTimeout = rptUtilsBean.strToArrayData(lineStr, " ")[1];
				}			
				
			}
			return keepAliveTimeout;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getKeepAliveTimeoutSettings", "", "", "Exception - ", e);
			return "0";
		}
	}
	
	public boolean updateKeepAliveTimeoutSettings(String server, String service, String mode, String keepAliveTimeout)
	{
		Log.debugLog(className, "updateKeepAliveTimeoutSettings", "", "", "Method started");
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean found = false;
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// Every KEEP_ALIVE_TIMEOUT line is replaced. If none exists, the line is appended
				// at the end.
				if(lineStr.startsWith("KEEP_ALIVE_TIMEOUT"))
				{
					found = true;
					newContents.add("KEEP_ALIVE_TIMEOUT "+ keepAliveTimeout);
				}
				else
					newContents.add(lineStr);
			}
			if(found == false)
				newContents.add("KEEP_ALIVE_TIMEOUT "+ keepAliveTimeout);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateKeepAliveTimeoutSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	public boolean updateDecodeSettings(String server, String service, String mode, int decodeSettings)
	{
		Log.debugLog(className, "updateDecodeSettings", "", "", "Method started");
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean found = false;

			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// Every DECODE_CONTENTS line is replaced. If none exists, the line is appended at
				// the end.
				if(lineStr.startsWith("DECODE_CONTENTS"))
				{
					found = true;
					newContents.add("DECODE_CONTENTS "+ decodeSettings);
				}
				else
					newContents.add(lineStr);

			}
			if(found == false)
				newContents.add("DECODE_CONTENTS "+ decodeSettings);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateDecodeSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public boolean isFileEncoded(String server, String service, String mode)
	{
		Log.debugLog(className, "isFileEncoded", "", "", "Method started");
		Log.debugLog(className, "isFileEncoded", "","", "host name = " +  server);
		try
		{
			// The setting is read from the "default" server's conf file whatever server is passed.
			Vector fileContents = readFile(getServiceConfFilePath("default", service), true);
					if (fileContents != null && fileContents.size()>0)
				{
				for(int i=0; i<fileContents.size(); i++) 
				{
						String [] predictInfo = rptUtilsBean.strToArrayData(fileContents.elementAt(i).toString(), " ");
						if(predictInfo.length > 0) 
						{
							// The first DECODE_CONTENTS line decides, with the key matched
							// case-insensitively. Only the value "1" means encoded. A line with no
							// value throws and ends in false.
							if(predictInfo[0].toUpperCase().equals("DECODE_CONTENTS"))
							{
								boolean isEncoded = false;
								if(predictInfo[1].equals("1")) isEncoded = true;
								return isEncoded; 
							}
						}
				}
				}  else {
				Log.debugLog(className, "isFileEncoded", "", "", "Service File not found, It may be corrupted. Service=" + service);
				return false;
			}
			
			return false;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "isFileEncoded", "", "", "Exception - ", e);
			return false;
		}
	}

	public StringBuffer getRequestResponseFileContents(String strHost, String strService, String strURL, String id, String templateName) {
		String methodName = "getRequestResponseFileContents";
        
		Log.debugLog(className, methodName, "", "", "Method started service=" + strService);
		String serviceName = strService;
		boolean encoded = isFileEncoded(strHost, serviceName, strURL);
		StringBuffer sb = new StringBuffer();
		try {
			String [][] tmpArray = getResponseTemplateInfoByURL(strHost, serviceName, strURL);
			String responseFileName = "";
			for(int i=0; i<tmpArray.length; i++){
				if(tmpArray[i][0].equals(templateName)){
					responseFileName = tmpArray[i][2];
				}
			}
			if(responseFileName.equals("")) {
				Log.debugLog(className, methodName, "", "", "Response File name didn't found");
				return sb;
			} else {
				Log.debugLog(className, methodName, "", "", "Response File found" + " responseFile = " + responseFileName);
			}
			
			// Only request files may be encoded
			if(id.equals("request")) 
				responseFileName = responseFileName + ".req";
			else
				encoded = false;
				
			if(!responseFileName.equals("")) {
				Vector<String> tmpV = readFile(getServicePath(strHost, serviceName) + responseFileName, false);
				if(tmpV != null) {
					for(int i=0; i<tmpV.size(); i++) {
						if(!encoded)
							sb.append(tmpV.elementAt(i).toString() + "\n");
						else
							sb.append(decodeString(tmpV.elementAt(i).toString()) + "\n");
					}
				}
			}
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return sb;
	}
		
	public StringBuffer getServiceComments(String strHost, String strService, String strUrl) {
		String methodName = "getServiceComments";
        
		Log.debugLog(className, methodName, "", "", "Method started service=" + strService);
		String serviceName = strService;
		StringBuffer sb = new StringBuffer();
		try {
			Vector<String> tmpV = readFile(getServicePath(strHost, serviceName) + "service.comments", false);
			if(tmpV == null) {
				Log.debugLog(className, methodName, "", "", "service.comments File not found, It may be corrupted. service=" + serviceName);
				return sb;
			} 
			for(int i=0; i<tmpV.size(); i++) {
				sb.append(tmpV.elementAt(i).toString() + "\n");
			}
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return sb;
	}
	
	public boolean updateServiceComments(String strHost, String strService, String strUrl, StringBuffer sb) {
		String methodName = "updateServiceComments";
        
		Log.debugLog(className, methodName, "", "", "Method started service=" + strService);
		String serviceName = strService;
		try {
			FileOutputStream fileOut = null;
			PrintStream printer = null;
			File file = new File(getServicePath(strHost, serviceName) + "service.comments");
			if(!file.exists())
				file.createNewFile();
			fileOut = new FileOutputStream(file);
			printer = new PrintStream(fileOut);
			printer.println(sb.toString().replaceAll("\\r", ""));
			printer.close();
			writeToLogFile(strHost, strService);
			return true;
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
			return false;
		}
	}
		
	public boolean updateRequestResponseFileContents(String strHost, String strService, String strURL, String id, String templateName, StringBuffer sb) {
		String methodName = "updateRequestResponseFileContents";
        
		Log.debugLog(className, methodName, "", "", "Method started service=" + strService + ", objectName=" + id + ", templateName=" + templateName);
		tmpTemplateName = templateName;
		String serviceName = strService;
		boolean encoded = isFileEncoded(strHost, serviceName, strURL);
		try {
			Vector<String> tmpV1 = readFile(getServiceConfFilePath(strHost, serviceName), false);
			if(tmpV1 == null) {
				Log.debugLog(className, methodName, "", "", "service File not found, It may be corrupted. service=" + serviceName);
				return false;
			} 
			
			String [][] tmpArray = getResponseTemplateInfoByURL(strHost, serviceName, strURL);
			String responseFileName = "";
			for(int i=0; i<tmpArray.length; i++){
				if(tmpArray[i][0].equals(templateName)){
					responseFileName = tmpArray[i][2];
				}
			}
			if(responseFileName.equals("")) {
				Log.debugLog(className, methodName, "", "", "Response File name didn't found");
				return false;
			} else {
				Log.debugLog(className, methodName, "", "", "Response File found" + " responseFile = " + responseFileName);
			}
			
			// Only request files may be encoded
			if(id.equals("request")) 
				responseFileName = responseFileName + ".req";
			else
				encoded = false;
				
			if(!responseFileName.equals("")) {
				FileOutputStream fileOut = new FileOutputStream(new File(getServicePath(strHost, serviceName) + responseFileName)); 
				PrintStream printer = new PrintStream(fileOut); 
				if(!encoded)
					printer.print(sb.toString().replaceAll("\\r", ""));
				else
					printer.print(encodeString(sb.toString()).replaceAll("\\r", ""));
				printer.close();
			}
			writeToLogFile(strHost, strService);
			return true;
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
			return false;
		}
	}
	
	public boolean isServiceAlreadyExist(String serviceName) {
		String methodName = "isServiceAlreadyExist";
		Log.debugLog(className, methodName, "", "", "Method started service=" + serviceName);
		try {
			String[] hostList = getHOSTNames();
			for(int i=0; i<hostList.length; i++) {
				String tmpStrHost = hostList[i];
				String[] serviceList = getServicesByHostName(tmpStrHost);
				for(int j=0; j<serviceList.length; j++) {
					if(serviceList[j].equals(serviceName))
						return true;
				}
			}
			return false;
		} catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
			return false;
		}
	}

	public String isHOSTAndURLAlreadyExist(String strHost, String strURL) {
		return isHOSTAndURLAlreadyExist(strHost, strURL, "");
	}
	
	/**
	 * Returns the name of the service on the given host whose conf file has the given URL,
	 * or an empty string. With "duplicate", disabled (commented) URLs count as well.
	 */
	public String isHOSTAndURLAlreadyExist(String strHost, String strURL, String checkForIgnoreCase) {
		String methodName = "isHOSTAndServiceAlreadyExist";
		Log.debugLog(className, methodName, "", "", "Method started host=" + strHost + ", URL=" + strURL);
		String serviceName = "";
		try {
			String tmpStrHost = strHost;
			String tmpStrURL = strURL; 
			String[] hostList = getHOSTNames();
			for(int i=0; i<hostList.length; i++) {
				if(hostList[i].equals(tmpStrHost)) {
					String[] serviceList = getServicesByHostName(tmpStrHost);
					for(int j=0; j<serviceList.length; j++) {
						Vector<String> tmpV = readFile(getServiceConfFilePath(tmpStrHost, serviceList[j]), true);
						if(tmpV != null) {
							for(int k=0; k<tmpV.size(); k++) {
								String[] tmpArray = rptUtilsBean.strToArrayData(tmpV.elementAt(k).toString(), " ");
								if(tmpArray.length > 0) {
									if(tmpArray[0].equals("URL")) {
										if(tmpArray[1].equals(tmpStrURL))
											return serviceList[j];
									} else if(checkForIgnoreCase.equals("duplicate")){
										if(tmpArray[0].equals("#URL") || tmpArray[0].equals("# URL")){
											if(tmpArray[1].equals(tmpStrURL))
												return serviceList[j];											
										}
									}
								}
							}
						}
					}
				}
			}	
			return serviceName;
		} catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
			return serviceName;
		}
	}
		
	public boolean addNOService(String strHost, String strService, String strReqUrl, String strReply, String fileExt, StringBuffer sbReply, StringBuffer sbRequest, String reqType, StringBuffer statusInfo, String checkForIgnoreCase, String strQueryParams, String strTemplateType) {
		return addNOService(strHost, strService, strReqUrl, strReply, fileExt, sbReply, sbRequest, reqType, null, null, false, statusInfo, checkForIgnoreCase, strQueryParams,strTemplateType);
	}

	public boolean addNOService(String strHost, String strService, String strReqUrl, String strReply, String fileExt, StringBuffer sbReply, StringBuffer sbRequest, String reqType, StringBuffer sbRTCRequest, StringBuffer sbRTCResponse, boolean isCaptured, StringBuffer statusInfo) {
		return addNOService(strHost, strService, strReqUrl, strReply, fileExt, sbReply, sbRequest, reqType, sbRTCRequest, sbRTCResponse, isCaptured, statusInfo, "NA", "", "Simulate NA");
	}
	
	public boolean addNOService(String strHost, String strService, String strReqUrl, String strReply, String fileExt, StringBuffer sbReply, StringBuffer sbRequest, String reqType, StringBuffer sbRTCRequest, StringBuffer sbRTCResponse, boolean isCaptured, StringBuffer statusInfo, String checkForIgnoreCase, String strQueryParams, String strTemplateType) {
		String methodName = "addNOServices";
		try {
			Log.debugLog(className, methodName, "", "", "Method started service=" + strService + ", responseFileExtension=" + fileExt);
			
			if(!strReqUrl.startsWith("/"))
				strReqUrl = "/" + strReqUrl;
			String tmpServiceName = isHOSTAndURLAlreadyExist(strHost, strReqUrl, checkForIgnoreCase);
			
			// URL already known on this host: add a template to the existing service instead
			if(!tmpServiceName.equals("")) {
				Log.debugLog(className, methodName, "", "", "Host and Service already exist. Calling addResponseTemplate method");
				boolean bean = addResponseTemplate(strHost, tmpServiceName, strReqUrl, strReply,"NA", fileExt, sbReply, sbRequest, sbRTCRequest, sbRTCResponse, isCaptured, reqType, strTemplateType);
				if(bean) {
					if(!checkForIgnoreCase.equals("duplicate"))
						statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - URL is already there. So added as a new template in existing service - '"+tmpServiceName+"'\n");
					else
						statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - URL is already there and ENABLE_URL_IGNORE_CASE is enabled. So added as a new template in existing disabled service - '"+tmpServiceName+"'\n");
					return true;
				} else {
					statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - Not added succussfully due to some problem\n");
					return false;
				}
			}
			
			String newFileName = generateNewResponseFileName(strHost, strService, strReqUrl, fileExt, strReply);
			
			String strControlPath = getServiceConfFilePath(strHost, strService);
			Log.debugLog(className, methodName, "", "", "strControlPath="+strControlPath);
			int x = strControlPath.lastIndexOf("/");
			String serviceDirectory = "";
			if(x > -1)
				serviceDirectory = strControlPath.substring(0, x);
			
            File dirObj = new File(serviceDirectory);
            if(!dirObj.mkdirs()) {
                Log.debugLog(className, "addNOServiceObj", "", "","Unable to create directory or it is already there. path = "+ serviceDirectory);
            }
            
            File dir = new File(strControlPath);

            if (!dir.exists())
				dir.createNewFile();
            
            String strInfoLine = "RESPONSE_TEMPLATE" + " " + strReply + " " + strTemplateType + " " + newFileName +" active" + " "+"NA";
            
            FileWriter output = new FileWriter(strControlPath, true);
            BufferedWriter bufWriter = new BufferedWriter(output);
            
            // The URL is written disabled if an enabled service already has it
			String [][] tmpArray = getNOServices();
			int flag=1;
			for(int i=0; i<tmpArray.length; i++) {
				if(strReqUrl.trim().equals(tmpArray[i][2].trim()) && tmpArray[i][14].trim().equals("enabled")) {
					flag=0;
					break;
				}
			}
			String tmpURL = strReqUrl;
			if(!strQueryParams.equals(""))
				tmpURL = tmpURL + " " + strQueryParams;
			if(flag !=0)
			bufWriter.write("\n" + "URL" + " " + tmpURL + "\n");
			else
				bufWriter.write("\n" + "#" + "URL" + " " + tmpURL + "\n");
			bufWriter.write("\n" + strInfoLine + "\n");
            bufWriter.close();

            if(HPDConfigurations.isRtc.equalsIgnoreCase("true") && !strControlPath.endsWith("_rtc.conf")) {
            	String rtcStrControlPath = strControlPath.replace(".conf", "_rtc.conf");

            	File rtcDir = new File(strControlPath);

            	if (!rtcDir.exists())
            		rtcDir.createNewFile();

            	FileWriter rtcOutput = new FileWriter(rtcStrControlPath, true);
            	BufferedWriter rtcBufWriter = new BufferedWriter(rtcOutput);
            	if(flag !=0)
            		rtcBufWriter.write("\n" + "URL" + " "
            				+ tmpURL + "\n");
            	else
            		rtcBufWriter.write("\n" + "#" + "URL"
            				+ " " + tmpURL + "\n");
            	rtcBufWriter.write("\n" + strInfoLine + "\n");
            	rtcBufWriter.close();
            }
            
            // Create the response and request template files
			File repFileObj = null;
			File reqFileObj = null;

            repFileObj = new File(getServicePath(strHost, strService) + newFileName);

            if (!repFileObj.exists())
            	repFileObj.createNewFile();

            reqFileObj = new File(getServicePath(strHost, strService) + newFileName + ".req");

            if (!reqFileObj.exists())
            	reqFileObj.createNewFile();
            
            File capturedReponsefileObj = null;
    		File capturedRequestfileObj = null;
    		
    		if(isCaptured) {
        		
    			capturedReponsefileObj = new File(getServicePath(strHost, strService) + newFileName + ".rep" + ".captured");  
    			if (!capturedReponsefileObj.exists())
    				capturedReponsefileObj.createNewFile();
    			
    			capturedRequestfileObj = new File(getServicePath(strHost, strService) + newFileName + ".req" + ".captured");  	    			
    			if (!capturedRequestfileObj.exists())
    				capturedRequestfileObj.createNewFile();
    			
    		}              
    		
    		if(sbRTCRequest != null && sbRTCResponse != null) {
    		
	            FileOutputStream fileOut = new FileOutputStream(repFileObj); 
	            PrintStream printer = new PrintStream(fileOut); 
	            printer.print(sbRTCResponse); 
	            printer.close();
	            
	            fileOut = new FileOutputStream(reqFileObj); 
	            printer = new PrintStream(fileOut); 
	            printer.print(sbRTCRequest); 
	            printer.close();
	            
	            if(HPDConfigurations.isRtc.equalsIgnoreCase("true")) {
	            
		            File rtcRepFileObj = new File(getServicePath(strHost, strService) + newFileName + "_rtc");  
		
		            if (!rtcRepFileObj.exists())
		            	rtcRepFileObj.createNewFile();    
	
		            fileOut = new FileOutputStream(rtcRepFileObj); 
		            printer = new PrintStream(fileOut); 
		            printer.print(sbRTCResponse); 
		            printer.close();
		            
		            File rtcReqFileObj = new File(getServicePath(strHost, strService) + newFileName + "_rtc" + ".req");  
		
		            if (!rtcReqFileObj.exists())
		            	rtcReqFileObj.createNewFile();    
	
		            fileOut = new FileOutputStream(rtcReqFileObj); 
		            printer = new PrintStream(fileOut); 
		            printer.print(sbRTCRequest); 
		            printer.close();
		            
		            File tempRepFileObj = new File(getServicePath(strHost, strService) + newFileName +".temp");
		            
		            if (!tempRepFileObj.exists())
		            	tempRepFileObj.createNewFile(); 
		            fileOut = new FileOutputStream(tempRepFileObj); 
	  	            printer = new PrintStream(fileOut); 
	  	            printer.print(sbRTCResponse); 
	  	            printer.close();
	  	            
	  	            File tempReqFileObj = new File(getServicePath(strHost, strService) + newFileName + "_rtc" + ".temp");
	  	            if(!tempReqFileObj.exists()){
	  	          		tempReqFileObj.createNewFile(); 
	  	            }
	  	          	fileOut = new FileOutputStream(tempReqFileObj); 
	  	          	printer = new PrintStream(fileOut); 
	  	          	printer.print(sbRTCRequest); 
	  	          	printer.close();
	            }
	            
    		}

            FileOutputStream fileOut = null;
            FileOutputStream reqFileOut = null;
            
    		if(!isCaptured) {
	            fileOut = new FileOutputStream(repFileObj); 
	            reqFileOut = new FileOutputStream(reqFileObj); 
    		} else {
    			fileOut = new FileOutputStream(capturedReponsefileObj); 
    			reqFileOut = new FileOutputStream(capturedRequestfileObj); 
    		}
            PrintStream printer = new PrintStream(fileOut); 
			printer.print(sbReply); 
			printer.close();
    			
            printer = new PrintStream(reqFileOut); 
            printer.print(sbRequest); 
            printer.close();
            
			if(!checkForIgnoreCase.equals("duplicate"))
				statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - Successfully added\n");
			else
				statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - ENABLE_URL_IGNORE_CASE is enabled. So Successfully added in disable mode.\n");
			
			writeToLogFile(strHost, strService);
			
            return true;
		} catch(Exception ex) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", ex);
			statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - Not added successfully due to some problem\n");
			return false;
		}
	}
		
	public String generateNewResponseFileName(String strHost, String strService, String url, String fileExt, String responseTemplate) {
		String methodName = "generateNewResponseFileName";
		Log.debugLog(className, methodName, "", "", "Method Started. serivce = " + strService);
		try {
			String responseFile = "";
			String newResponseFile = "service_"+responseTemplate+fileExt;
			Log.debugLog(className, methodName, "", "", "generated response body File = " + newResponseFile);
			int y = 1;
			File tmpFile = new File(getServicePath(strHost, strService) + newResponseFile);
			// Append a counter until the name is free
			while(tmpFile.exists()) {
				newResponseFile = "service_"+responseTemplate+(y++)+fileExt;
				Log.debugLog(className, methodName, "", "", "new generated responseFile = " + newResponseFile);
				tmpFile = new File(getServicePath(strHost, strService) + newResponseFile);
			}
			responseFile = newResponseFile;
			return responseFile;
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception in generating response file name", e);
			return "";
		}

	}
	
	public boolean deleteNOServices(String strHost, String strService, String strUrl){
		String methodName = "deleteNOServices";
		Log.debugLog(className, methodName, "", "", "Method started hostname="+strHost+", Service Name="+strService);
		try {
			if(!isKnownService(strHost, strService)) {
				Log.debugLog(className, methodName, "", "", "Service not found. hostname="+strHost+", Service Name="+strService);
				return false;
			}
			String commd = "nou_recycle";
			String query = "-o delete -s " + getServicePath(strHost, strService);

			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(commd, query, 1, null, "root");
			
			return true;
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return false;
	}
	
	private boolean isKnownService(String strHost, String strService) throws Exception {
		if(strHost == null || strService == null || strHost.matches("(?s).*\\s.*") || strService.matches("(?s).*\\s.*"))
			return false;
		String[] hostList = getHOSTNames();
		for(int i=0; i<hostList.length; i++) {
			if(hostList[i].equals(strHost)) {
				String[] serviceList = getServicesByHostName(strHost);
				for(int j=0; j<serviceList.length; j++) {
					if(serviceList[j].equals(strService))
						return true;
				}
			}
		}
		return false;
	}

	public boolean deleteDirectory(File path) {
		String methodName = "deleteDirectory";
		Log.debugLog(className, methodName, "", "", "path="+path);
		 try {
			 if( path.exists() ) {
				 File[] files = path.listFiles();
				 for(int i=0; i<files.length; i++) {
					 if(files[i].isDirectory()) {
						 deleteDirectory(files[i]);
					 }
					 else {
						 files[i].delete();
					 }
				 }
				 path.delete();
			 }
			 return true;
		 } catch(Exception e) {
				Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		 }
		 return false;
 	}

	public boolean addNOServiceObj(String hostName, String serviceName, String strReqUrl, int objectNumber, String[] tmpObjectArray) {
		return addNOServiceObj(hostName, serviceName, strReqUrl, objectNumber, tmpObjectArray, null);
	}

	public boolean addNOServiceObj(String strServerName, String strServiceName,
			String strBaseDir, int objectName, String[] arrObjVal, StringBuffer varValue) {
		try {
			Log.debugLog(className, "addNOServiceObj", "", "", "Method started service=" + strServiceName + ", objectName="+objectName);
			String strToAdd = "";
			// search variable
			if (objectName == SEARCH_VAR) { 
				String strLBVal = "";
				String strRBVal = "";
				String strLBMatchVal = "";
				
				if(!arrObjVal[1].equals("")) {
					strLBVal = ", LB=\""+arrObjVal[1]+"\"";
				}
				if(!arrObjVal[2].equals("")) {
					strRBVal = ", RB=\""+arrObjVal[2]+"\"";
				}
				
				if(! arrObjVal[8].equals("NONE")) {
					strLBMatchVal= ", LBMATCH="+arrObjVal[8];
				}
				
				strToAdd = "nsl_search_var (" + arrObjVal[0] + strLBVal + strRBVal 
					+ ", ORD="+ arrObjVal[3] + ", SaveOffset=" + arrObjVal[4] + ", SaveLen=" + arrObjVal[5]
					+ ", Method=" + arrObjVal[6] + ", IgnoreCase=" + arrObjVal[7]
							+ strLBMatchVal
							+", Search="+arrObjVal[9]+");";
			} else if (objectName == DECLARE_VAR) { // declared variable
				strToAdd = "nsl_decl_var ("+ arrObjVal[0] + ");";
			} else if (objectName == HTTP_HEADER) { // URL header
				strToAdd = "SET_CR_URL_HEADER " + arrObjVal[0].replaceAll("\\r", "").replaceAll("\\n", "");
			} else if (objectName == SVC_TIME) { // service time
				strToAdd = "SVC_TIME";
				if(arrObjVal[0].equals("0")) {
					strToAdd = strToAdd + " 0 ";		
					
				} else {
					for(int i=0; i<arrObjVal.length;i++) {
						strToAdd = strToAdd + " "+ arrObjVal[i]; 
					}
				}
			} else if(objectName == DECLARE_ARRAY_VAR) { // declared array
				strToAdd = "nsl_decl_array ("+ arrObjVal[0] + ", Size="+arrObjVal[1]+", DefaultValue="+arrObjVal[2]+");";
			} else if (objectName == QUERY_VAR) { // query variable
				strToAdd = "nsl_query_var (" + arrObjVal[0]
						+ ", QUERY=" + arrObjVal[1] + ", ORD="
						+ arrObjVal[2] + ", METHOD=" + arrObjVal[3] + ");";

			} else if (objectName == FILE_PARAMETERS) { // static file variable
				
				String varVal = "";
				if(!(arrObjVal[4].trim()).equals("")) {
					varVal = ", VAR_VALUE="+arrObjVal[4];
				}
				
				strToAdd = "nsl_static_var (" + arrObjVal[0]
						+ ", FILE=" + arrObjVal[1] + ", REFRESH="
						+ arrObjVal[2] + ", MODE=" + arrObjVal[3] + varVal+", FirstDataLine=" + arrObjVal[5] + ", ColumnDelimiter=" + arrObjVal[6] 
											+ ", HeaderLine=" + arrObjVal[7] + ");";

			} else if (objectName == INDEX_FILE_PARAMETER) { // index file variable
				
				String varVal = "";
				if(!(arrObjVal[3].trim()).equals("")) {
					varVal = ", VAR_VALUE="+arrObjVal[3];
				}
				
				strToAdd = "nsl_index_file_var (" + arrObjVal[0]
						+ ", FILE=" + arrObjVal[1] + ", IndexVar="
						+ arrObjVal[2] + varVal+", FirstDataLine=" + arrObjVal[4] + ", ColumnDelimiter=" + arrObjVal[5] 
					+ ", HeaderLine=" + arrObjVal[6] + ");";

			}
			else if (objectName == DATE_TIME_PARAMETER) { // date variable
				strToAdd = "nsl_date_var (" + arrObjVal[0]+ ", Format=\"" + arrObjVal[1] + "\", Offset=" + arrObjVal[2] 
							+ ", Refresh=" + arrObjVal[3] +");";
			}
     		else if (objectName == RANDOM_NUMBER) { // random number variable
				strToAdd = "nsl_random_number_var (" + arrObjVal[0]
						+ ", Min=" + arrObjVal[1] + ", Max="
						+ arrObjVal[2] + ", Format=" + arrObjVal[3] + ", Refresh="
						+ arrObjVal[4] + ");";
				
			} else if (objectName == RANDOM_STRING) { // random string variable
				strToAdd = "nsl_random_string_var (" + arrObjVal[0]
						+ ", Min=" + arrObjVal[1] + ", Max="
						+ arrObjVal[2] + ", CharSet=" + arrObjVal[3] + ", Refresh="
						+ arrObjVal[4];
				if(arrObjVal.length > 5)
					strToAdd += ", Enable_Encoding=" + arrObjVal[5];
				strToAdd += ");";
			} else if (objectName == UNIQUE_NUMBER) { // unique number variable
				strToAdd = "nsl_unique_number_var (" + arrObjVal[0]
						+ ", Format=" + arrObjVal[1] + ", Refresh="
						+ arrObjVal[2] + ");";
			} else if (objectName == UNIQUE_NUMBER_VUSER) { // unique number per vuser variable
				strToAdd = "nsl_unique_number_vuser_var (" + arrObjVal[0]
						+ ", Start=" + arrObjVal[1] + ", End="
					+ arrObjVal[2] + ", Format=" + arrObjVal[3]+ ", Refresh="
						+ arrObjVal[4] + ", OutOfvalue=" + arrObjVal[5] + ");";
				
			} else if (objectName == GLOBAL_INDEXED_DATA_SOURCE) { // select index datasource
				strToAdd = "nsl_select_index_datasource (" + arrObjVal[0]
						+ ", index_var=\"" + arrObjVal[1] + "\");";
			}   else if(objectName == XML_PARAMETER) {  // XML variable
				
				// the WHERE conditions are split by delimiter, one WHERE per condition
				String strXmlObj = "nsl_xml_var (" + arrObjVal[0]+ ", NODE=" + arrObjVal[1] +  ", VALUE=" + arrObjVal[3];

				String strWhereObj = arrObjVal[2];
				if(!strWhereObj.equals("")) {
					String []arrWhereObj = rptUtilsBean.split(strWhereObj, "|");

					for(int i=0; i<arrWhereObj.length; i++)
					{
						strXmlObj += ", WHERE=" + arrWhereObj[i];
					}
				}

				strToAdd = strXmlObj + ", ORD=" + arrObjVal[4];

				if(!arrObjVal[5].equals("")) {
					strToAdd = strToAdd + ", Convert=" + arrObjVal[5];
				}
					
				if(!arrObjVal[6].equals("")) {
					strToAdd = strToAdd + ", RetainPreValue=" + arrObjVal[6];
				}
				if(arrObjVal.length >7 && !arrObjVal[7].equals("")) {
					strToAdd = strToAdd + ", BodySkipStartBytes=" + arrObjVal[7];
				}
				if(arrObjVal.length >8 && !arrObjVal[8].equals("")) {
					strToAdd = strToAdd + ", BodySkipEndBytes=" + arrObjVal[8];
				}
				strToAdd = strToAdd + ");";
				
			}else if(objectName == COOKIE_VAR) {  // cookie variable
			
				String strTempValue = "";
				String strCookiStartObj = "nsl_cookie_var (" + arrObjVal[0]+ ", CookieName=" + "\"" + arrObjVal[1] + "\"";
				String defaultValueStr = "";
				String encodetypeStr = "";
				if(arrObjVal[8].equals("Specified")) {
					// escape special characters
					arrObjVal[4] = arrObjVal[4].replace("\\", "\\\\");
					arrObjVal[4] = arrObjVal[4].replace("\"", "\\\"");
					
					encodetypeStr = ", Encode=" + "\"" + arrObjVal[8] + "\"";		
					encodetypeStr =  encodetypeStr + ", SpecifiedChars=" + "\"" + arrObjVal[4] + "\"";
				}else {
					encodetypeStr = ", Encode=" + "\"" + arrObjVal[8] + "\"";
				}
				
				if(!arrObjVal[6].equals("")) {
					// escape special characters
					arrObjVal[6] = arrObjVal[6].replace("\\", "\\\\");
					arrObjVal[6] = arrObjVal[6].replace("\"", "\\\"");
					defaultValueStr = ", DefaultValue="+ "\"" + arrObjVal[6] + "\"";
				}
				
				if(!arrObjVal[2].equals("0")) {
					strCookiStartObj +=  ", StartOffset=" + "\"" + arrObjVal[2] + "\"";
				}
				if(!arrObjVal[3].equals("0")) {
					strCookiStartObj +=  ", SaveLen=" + "\"" + arrObjVal[3] + "\"";
				}
				if(!arrObjVal[5].equals("None")) {
					strCookiStartObj +=  ", ActionOnNotFound=" + "\"" + arrObjVal[5] + "\"";
				}
				if(!arrObjVal[6].equals("")) {
					strCookiStartObj +=  defaultValueStr;
				}
				if(!arrObjVal[7].equals("None")) {
					strCookiStartObj +=  ", Method=" + "\"" + arrObjVal[7] + "\"";
				}
				if(!arrObjVal[8].equals("None")) {
					strCookiStartObj +=  encodetypeStr;
				}
				if(!arrObjVal[9].equals("No")) {
					strCookiStartObj +=  ", Decode=" + "\"" + arrObjVal[9] + "\"";
				}
				
				strToAdd = strCookiStartObj + ");";
			} else if(objectName == REQUEST_VAR) { // request variable
				// escape special characters
				if(!arrObjVal[6].equals("")){
					arrObjVal[6] = arrObjVal[6].replace("\\", "\\\\");
					 arrObjVal[6] = arrObjVal[6].replace("\"", "\\\"");
				}
				
				String strReqStartObj = "nsl_request_var (" + arrObjVal[0]+ ", AssociatedObject=" + "\"" + arrObjVal[1] + "\"" 
				+ ", ORD=" + "\"" + arrObjVal[2] + "\""
				+ ", StartOffset=" + "\"" + arrObjVal[3] + "\""
				+ ", SaveLen=" + "\"" + arrObjVal[4] + "\""
				+ ", ActionOnNotFound=" + "\"" + arrObjVal[5] + "\""
				+ ", Method=" + "\"" + arrObjVal[7] + "\""
				+ ", Decode=" + "\"" + arrObjVal[8] + "\"";


				if(!arrObjVal[6].trim().equals(""))
					strReqStartObj +=  ", DefaultValue=" + "\"" + arrObjVal[6] + "\"";



				String encodetype="";
				if(arrObjVal[9].equals("Specified")){
					// escape special characters
					arrObjVal[10] = arrObjVal[10].replace("\\", "\\\\");
					 arrObjVal[10] = arrObjVal[10].replace("\"", "\\\"");
					encodetype=", Encode="+ "\"" + arrObjVal[9] + "\"";
					encodetype= encodetype+", SpecifiedChars="+ "\"" + arrObjVal[10] + "\"";
				}else{
					encodetype=", Encode="+ "\"" + arrObjVal[9] + "\"";
				}
				if(!encodetype.equals(""))
					strReqStartObj = strReqStartObj + encodetype;

				strToAdd = strReqStartObj + ");";

			} 
			
			// JSON variable
			else if(objectName == JSON_PARAM){
				System.out.println("data in jsin parameter---->------>" + objectName);
				String strjsonStartObj = "nsl_json_var (" + arrObjVal[0]+ ", OBJECT_PATH=" 
						+ "\"" + arrObjVal[1] + "\"" + ", ORD=" + "\"" + arrObjVal[2] + "\""
						+ ", SaveOffset=" + "\"" + arrObjVal[3] + "\""
						+ ", SaveLen=" + "\"" + arrObjVal[4] + "\""
						+ ", Convert=" + "\"" + arrObjVal[5] + "\""
						+ ", EncodeMode=" + "\"" + arrObjVal[6] + "\"";
				String encodetype="";
						
					if(arrObjVal[7].equals("Specified")){
					// escape special characters
					arrObjVal[7] = arrObjVal[7].replace("\\", "\\\\");
					arrObjVal[7] = arrObjVal[7].replace("\"", "\\\"");
					encodetype=", Encode="+ "\"" + arrObjVal[7] + "\"";
					encodetype= encodetype+", SpecifiedChars="+ "\"" + arrObjVal[8] + "\"";
				    encodetype= encodetype+", CharsToEncode="+ "\"" + arrObjVal[9] + "\"";
				    encodetype= encodetype+", EncodeSpaceBy="+ "\"" + arrObjVal[10] + "\"";
				}else{
					encodetype=", Encode="+ "\"" + arrObjVal[8] + "\"";
				}
				if(!encodetype.equals(""))
					strjsonStartObj = strjsonStartObj + encodetype;
				strToAdd = strjsonStartObj + ");";
				System.out.println("data whisv=ch should be added in the fields for json parameter------>" + strToAdd);
		
			}

						System.out.println("data in the fields------>" + strToAdd);	
			Log.debugLog(className, "addNOServiceObj", "", "", "strToAdd="
					+ strToAdd);
			File svcDir = new File(getServicePath(strServerName, strServiceName));
			System.out.println("data in the fields file path ----->"+getServicePath(strServerName, strServiceName));
			boolean success = svcDir.mkdirs();
			if (!success) {
				Log
						.debugLog(
								className,
								"addNOServiceObj",
								"",
								"",
								"Unable to create directory or it is already there. path");
			}

			File confFile = new File(getServiceConfFilePath(strServerName,
					strServiceName));

			if (!confFile.exists()) {
				confFile.createNewFile();
			}

			FileWriter fstream = new FileWriter(getServiceConfFilePath(
					strServerName, strServiceName), true);

			BufferedWriter out = new BufferedWriter(fstream);
			out.write("\n" + strToAdd + "\n");
			out.close();
			
			// static and index file variables also write their data file
			if((objectName == FILE_PARAMETERS || objectName == INDEX_FILE_PARAMETER) && varValue != null) { 
				
				File varFile = null;
				if(arrObjVal[1].startsWith("/")) {
					varFile = new File(arrObjVal[1]);
				} else {
					varFile = new File(getServicePath(strServerName, strServiceName)+arrObjVal[1]);		
				}

				int indx = arrObjVal[1].lastIndexOf("/");
				String dirPath = "";
				if(indx > -1) {
					dirPath = arrObjVal[1].substring(0, indx);
				} 
				
				File dir = new File(dirPath);

				boolean success1 = dir.mkdirs();
				if (!success1) {
					Log
							.debugLog(
									className,
									"addNOServices",
									"",
									"",
									"Unable to create directory path or it is already there. = "+dirPath);
				}

				
				if (!varFile.exists()) {
					varFile.createNewFile();
				}
				
				FileOutputStream fstreamData =  new FileOutputStream(varFile);
				
				PrintStream out1 = new PrintStream(fstreamData);
				out1.println(varValue.toString().replaceAll("\\r", ""));
				out1.close();
			}

			writeToLogFile(strServerName, strServiceName);
			return true;

		} catch (Exception ex) {
			Log.stackTraceLog(className, "addNOServiceObj", "", "",
					"Exception - ", ex);
			return false;
		}
	}

	// enables or disables the service URL
	public boolean enableServiceURL(String strServerName,
			String strServiceName, String strBaseDir, String operation) {
		Log.debugLog(className, "enableServiceURL", "", "",
				"Method started service=" + strServiceName + " operation="
						+ operation);
		try {
			Vector serviceFile = readFile(getServiceConfFilePath(strServerName,
					strServiceName), false);
			Vector vctCRServiceFile = new Vector();

			String URLsearch = "";
			String source = "";
			Log.debugLog(className, "enableServiceURL", "", "", "operation= "
					+ operation);

			if (operation.equals("enabled")) {
				URLsearch = "#";
			} else {
				URLsearch = "URL";
			}
			Log.debugLog(className, "enableServiceURL", "", "", "strSearch= "
					+ URLsearch);
			for (int inc = 0; inc < serviceFile.size(); inc++) {
				String tmpRow = (serviceFile.elementAt(inc)).toString();
				String[] tmp = rptUtilsBean.strToArrayData(tmpRow, " ");
				if (tmpRow.trim().startsWith(URLsearch)) {
					String tmpURL = "";
					if (operation.equals("enabled")) {

						if (tmp[0].equals("#") && tmp.length>1 && tmp[1].equals("URL")) {
							tmpURL = "URL " + tmp[2];
							if(tmp.length>3){
								tmpURL = tmpURL + " " + tmp[3];
							} 
						}else if (tmp[0].equals("#URL")) {
							tmpURL = "URL " + tmp[1];
							if(tmp.length>2){
								tmpURL = tmpURL + " " + tmp[2];
							} 
						}
					} else {
						tmpURL = "#URL " + tmp[1];
						if(tmp.length>2){
							tmpURL = tmpURL + " " + tmp[2];
						} 

					}
					if (!tmpURL.equals(""))
						tmpRow = tmpURL;

					Log.debugLog(className, "enableServiceURL", "", "",
							"URL_SERVICE= " + tmpURL);
					vctCRServiceFile.add(tmpRow);
				} else {
					vctCRServiceFile.add(tmpRow);
				}
			}

			if (writeToFile(getServiceConfFilePath(
					strServerName, strServiceName), vctCRServiceFile,strServerName, strServiceName))
				return true;
			else
				return false;

		} catch (Exception ex) {
			Log.stackTraceLog(className, "enableServiceURL", "", "",
					"Exception - ", ex);
			return false;
		}
	}

	// returns the associated keyword field in URL
	public String getRegexKeyword(String strServerName, String strServiceName,
			String strBaseDir) {
		Log.debugLog(className, "getRegexKeyword", "", "", "Method started");

		try {
			String strKeyword = "";
			Vector serviceFile = readFile(getServiceConfFilePath(strServerName,
					strServiceName), true);

			for (int inc = 0; inc < serviceFile.size(); inc++) {
				String tmpRow = (serviceFile.elementAt(inc)).toString();
				String[] tmp = rptUtilsBean.strToArrayData(tmpRow, " ");
				if (tmpRow.trim().startsWith("URL")
						|| tmpRow.trim().startsWith("#URL")) {
					if (tmp.length > 2) {
						strKeyword = tmp[2];						
					}
				}else if (tmpRow.trim().startsWith("#")) {
					if(tmp.length > 2)
						strKeyword = tmp[2];
				}
			}

			return strKeyword;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getRegexKeyword", "", "",
					"Exception - ", ex);
			return "";
		}

	}
	
	//returns the state and mode of a service
	//first element of array: "enabled" if url is enabled, "disabled" otherwise
	//second element of array: "Simulate" or "Forward" for the mode of the active response templates, "Mixed" if they differ
	public String[] getStateAndModeOfService(String strServerName, String strServiceName) {
		Log.debugLog(className, "getStateAndModeOfService", "", "", "Method started");

		String []retVal = {"NA", "NA"};
		try {
			Vector serviceFile = readFile(getServiceConfFilePath(strServerName,strServiceName), true);
						
			if (serviceFile == null || serviceFile.size() <= 0)
				return retVal;
			
			String serviceName = "";

			for (int inc = 0; inc < serviceFile.size(); inc++) {
				String tmpRow = (serviceFile.elementAt(inc)).toString();
				
				String[] tmp = rptUtilsBean.strToArrayData(tmpRow, " ");

				if(tmp.length > 0) {
					if (tmp[0].equals("URL")) {
						retVal[0] = "enabled";
						serviceName = tmp[1];
					}else if (tmp[0].equals("#URL")) {
						retVal[0] = "disabled";
						serviceName = tmp[1];
					}
					
					String [][]templateRows= getResponseTemplateInfoByURL("default", strServiceName, rptUtilsBean.replaceSpecialCharacter(serviceName));
					
					//checks for all active templates and adds their index in arraylist
					ArrayList listAllActive = new ArrayList();
					for(int row=0; row < templateRows.length; row++) {
						if(templateRows[row][5].trim().equals("active")) {
							listAllActive.add(row);
							}
						}
					String tempMode = "Simulate";
						if(listAllActive.size() > 0) {
							tempMode = templateRows[(Integer)listAllActive.get(0)][1];
						}
						if(tempMode.contains("Forward"))
							retVal[1] = "Forward";					
						else
							retVal[1] = "Simulate";
						
						//helps to find whether the active templates are Mixed(Simulate,Forward) or not
						for(int i=1; i < listAllActive.size(); i++) {
							
							String tempMode1 = "";
							if(templateRows[(Integer)listAllActive.get(i)][1].contains("Forward"))
									tempMode1 = "Forward";
							else
								tempMode1 = "Simulate";						
								
							if(!tempMode1.contains(retVal[1])) {
								retVal[1] = "Mixed";
								break;
							}
						}
				}
			}			

			return retVal;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getStateAndModeOfService", "", "",
					"Exception - ", ex);
			return retVal;
		}
	}

	/**
	 * method to updated the service name and url of request conf file according to the latest value
	 */
	public boolean updateServiceAndUrl(String nsuserid, String strServiceName, String strBaseDir, String strURL, String strNewServiceName, String disableOption, String strKeywordSearch){
		Log.debugLog(className, "updateServiceAndUrl", "", "", "Method started new service name ="+strNewServiceName+" new url="+strURL);
		Vector vctCRServiceFile = null;
		try{
			Vector serviceFile = readFile(getServiceConfFilePath(nsuserid, strServiceName), false);
			vctCRServiceFile = new Vector();

			if(!strURL.startsWith("/"))
				strURL = "/" + strURL;

			for (int inc = 0; inc < serviceFile.size(); inc++) {
				String tmpRow = (serviceFile.elementAt(inc)).toString();
				if(tmpRow.trim().startsWith("URL")) {
					String tmpURL = "";
					if(disableOption.equals("Yes")){
						tmpURL = "#URL " + strURL + " "+strKeywordSearch;
					}
					else{
						tmpURL = "URL " + strURL + " "+strKeywordSearch;
					}
					vctCRServiceFile.add(tmpURL);
					Log.debugLog(className, "updateServiceAndUrl", "", "", "URL_SERVICE= " + strURL);
				}else if(tmpRow.trim().startsWith("#URL")) {
					String tmpURL = "#URL " + strURL + " "+strKeywordSearch;;
					vctCRServiceFile.add(tmpURL);
					Log.debugLog(className, "updateServiceAndUrl", "", "", "URL_SERVICE= " + strURL);
				
				}else if(tmpRow.trim().startsWith("# URL")) {
					String tmpURL = "#URL " + strURL + " "+strKeywordSearch;
					vctCRServiceFile.add(tmpURL);
					Log.debugLog(className, "updateServiceAndUrl", "", "", "URL_SERVICE= " + strURL);
				}else {
					vctCRServiceFile.add(tmpRow);
				}
			}
			
			if (!writeToFile(getServiceConfFilePath(nsuserid, strServiceName), vctCRServiceFile, nsuserid, strServiceName))
				return false;

			//rename the service directory
			File fd = new File(getServicePath(nsuserid, strServiceName));
			if(fd.exists()) {
				fd.renameTo(new File(getServicePath(nsuserid,strNewServiceName)));
				Log.debugLog(className, "updateServiceAndUrl", "", "", "New_SERVICE= " + strNewServiceName);
			}

			return true;
		}catch(Exception ex){
			Log.stackTraceLog(className, "updateServiceAndUrl", "", "", "Exception - " , ex);
			return false;
		}

	}

	public boolean updateServiceObj(String strServerName, String strServiceName, String strBaseDir, int objectName, String objectVal, int[] arrObInd, String[] arrObjVal) {
		return updateServiceObj(strServerName, strServiceName, strBaseDir, objectName, objectVal, arrObInd, arrObjVal, null, null);
	}
	
		public boolean getOldTemplateName(String oldTemplateName)
		{
			this.oldTemplateNameValue=oldTemplateName;
			return true;
		}

    public boolean updateServiceObj(String wsFolderPath, String serviceName, String correlationMode, int CorreltionId, String operation, int[] variableIndexes, String[] paramArr, StringBuffer fileConetnts, String tempObjPath) {
        Log.debugLog(className, "updateServiceObj", "", "", "Method started service=" + serviceName + ", objectName=" + CorreltionId + ", operation=" + operation);
        try {
            // each array object has 0 relative index
            int keywordCount = -1, serviceTimeAtEnd = 0;

            Vector fileDataVect = readFile(getServiceConfFilePath(wsFolderPath, serviceName), false);

            Vector finalConfigVect = new Vector();

            String keywordName = "", finalFunction = "";

            if (fileDataVect == null) {
                File tempFld = new File(getServicePath(wsFolderPath, serviceName));
                if (!tempFld.mkdirs()) {
                    Log.debugLog(className, "updateServiceObj", "", "", "Unable to create directory or it is already there. path = " + getServicePath(wsFolderPath, serviceName));
                }

                if (CorreltionId != SVC_TIME && CorreltionId != TEMPLATE_BASED_SVC_TIME) {
                    return true; // for 'delete' don't create file
                } else {
                    String serviceTimeName = "SVC_TIME";
                    if (CorreltionId == TEMPLATE_BASED_SVC_TIME) {
                        serviceTimeName = "TEMPLATE_BASED_SVC_TIME " + tmpTemplateName;
                    }
                    if (paramArr[0].equals("0")) {
                        serviceTimeName += " 0 ";
                    }
                    if (paramArr[0].equals("-1")) {
                        finalFunction = "";
                    } else {
                        for (int i = 0; i < paramArr.length; i++) {
                            serviceTimeName += " " + paramArr[i];
                        }
                        finalFunction += serviceTimeName;
                    }
                    File f = new File(getServiceConfFilePath(wsFolderPath, serviceName));
                    f.createNewFile();
                    FileWriter fstream = new FileWriter(getServiceConfFilePath(wsFolderPath, serviceName), true);
                    BufferedWriter out = new BufferedWriter(fstream);
                    out.write("\n" + finalFunction + "\n");
                    out.close();
                    return true;
                }
            }else{
                if (CorreltionId == SEARCH_VAR) {
                    keywordName = "nsl_search_var";
                } else if (CorreltionId == DECLARE_VAR) {
                    keywordName = "nsl_decl_var";
                } else if (CorreltionId == HTTP_HEADER) {
                    keywordName = "SET_CR_URL_HEADER";
                } else if (CorreltionId == SVC_TIME || CorreltionId == TEMPLATE_BASED_SVC_TIME) {
                    keywordName = "SVC_TIME";
                    if (CorreltionId == TEMPLATE_BASED_SVC_TIME) {
                        keywordName = "TEMPLATE_BASED_SVC_TIME " + tmpTemplateName;
                    }
                } else if (CorreltionId == QUERY_VAR) {
                    keywordName = "nsl_query_var";
                } else if (CorreltionId == FILE_PARAMETERS) {
                    keywordName = "nsl_static_var";
                } else if (CorreltionId == INDEX_FILE_PARAMETER) {
                    keywordName = "nsl_index_file_var";
                } else if (CorreltionId == DATE_TIME_PARAMETER) {
                    keywordName = "nsl_date_var";
                } else if (CorreltionId == RANDOM_NUMBER) {
                    keywordName = "nsl_random_number_var";
                } else if (CorreltionId == RANDOM_STRING) {
                    keywordName = "nsl_random_string_var";
                } else if (CorreltionId == UNIQUE_NUMBER) {
                    keywordName = "nsl_unique_number_var";
                } else if (CorreltionId == UNIQUE_NUMBER_VUSER) {
                    keywordName = "nsl_unique_number_vuser_var";
                }else if (CorreltionId == XML_PARAMETER) {
                    keywordName = "nsl_xml_var";
                }else if (CorreltionId == COOKIE_VAR) {
                    keywordName = "nsl_cookie_var";
                }else if (CorreltionId == DECLARE_ARRAY_VAR) {
                    keywordName = "nsl_decl_array";
                }else if (CorreltionId == GLOBAL_INDEXED_DATA_SOURCE) {
                    keywordName = "nsl_select_index_datasource";
                } else if (CorreltionId == REQUEST_VAR) {
                    keywordName = "nsl_request_var";
                } else if (CorreltionId == JSON_PARAM) {
                    keywordName = "nsl_json_var";
                }
                
                int idx = -1;

                //To keep the track of total keyword found yet in the file
                for (int i = 0; i < fileDataVect.size(); i++) {
                    String line = fileDataVect.elementAt(i).toString();

                    if (line.trim().startsWith(keywordName) || (keywordName.equals("nsl_query_var") && line.trim().startsWith("QUERY_VAR"))) {
                        keywordCount++;

                        // check for keyword and the selected search in data
                        for (idx = 0; idx < variableIndexes.length; idx++) {
                            if (variableIndexes[idx] == keywordCount) {
                                // update the same line
                                if (operation.equals("update")) {
                                    String finalLineValue = "";
                                    if (CorreltionId == SEARCH_VAR) { //search_var
                                        String lbStr = "", rbStr = "", lbMatchStr = "";
                                        if (!paramArr[1].equals("")) {
                                            lbStr = ", LB=\"" + paramArr[1] + "\"";
                                        }
                                        if (!paramArr[2].equals("")) {
                                            rbStr = ", RB=\"" + paramArr[2] + "\"";
                                        }
                                        if (!paramArr[8].equals("NONE")) {
                                            lbMatchStr = ", LBMATCH=" + paramArr[8];
                                        }
                                        finalLineValue = "nsl_search_var (" + paramArr[0] + lbStr + rbStr + ", ORD=" + paramArr[3] + ", SaveOffset=" + paramArr[4] + ", SaveLen=" + paramArr[5] + ", Method=" + paramArr[6] + ", IgnoreCase=" + paramArr[7] + lbMatchStr + ", Search=" + paramArr[9] + ");";

                                    } else if (CorreltionId == DECLARE_VAR) {// decl_var
                                        finalLineValue = "nsl_decl_var (" + paramArr[0] + ");";

                                    } else if (CorreltionId == DECLARE_ARRAY_VAR) { // decl_array
                                        finalLineValue = "nsl_decl_array (" + paramArr[0] + ", Size=" + paramArr[1] + ", DefaultValue=" + paramArr[2] + ");";
                                        
                                    }else if (CorreltionId == HTTP_HEADER) { // set_cr_url_header
                                            finalLineValue = "SET_CR_URL_HEADER " + paramArr[0].replaceAll("\\r", "");
                                    } else if (CorreltionId == SVC_TIME || CorreltionId == TEMPLATE_BASED_SVC_TIME) { // service_time or template service time
                                        serviceTimeAtEnd = 1;
                                        finalLineValue = "SVC_TIME";
                                        if (CorreltionId == TEMPLATE_BASED_SVC_TIME) {
                                            finalLineValue = "TEMPLATE_BASED_SVC_TIME " + tmpTemplateName;
                                        }
                                        if (paramArr[0].equals("0")) {
                                            finalLineValue += " 0 ";
                                        }
                                        if (paramArr[0].equals("-1")) {
                                            finalLineValue = "";
                                        } else {
                                            for (int k = 0; k < paramArr.length; k++) {
                                                finalLineValue += " " + paramArr[k];
                                            }
                                        }
                                    } else if (CorreltionId == QUERY_VAR) { // query_var
                                        finalLineValue = "nsl_query_var (" + paramArr[0] + ", QUERY=" + paramArr[1] + ", ORD=" + paramArr[2] + ", METHOD=" + paramArr[3] + ");";
                                    } else if (CorreltionId == FILE_PARAMETERS) { //static_var
                                        String overrideFileWithValue = "";
                                        if (!paramArr[4].trim().equals("")) {
                                            overrideFileWithValue = ", VAR_VALUE=" + paramArr[4];
                                        }
                                        finalLineValue = "nsl_static_var (" + paramArr[0] + ", FILE=" + paramArr[1] + ", REFRESH=" + paramArr[2] + ", MODE=" + paramArr[3] + overrideFileWithValue + ", FirstDataLine=" + paramArr[5] + ", ColumnDelimiter=" + paramArr[6] + ", HeaderLine=" + paramArr[7] + ");";
                                    } else if (CorreltionId == INDEX_FILE_PARAMETER) { //index_file_var
                                        String overrideFileWithValue = "";
                                        if (!paramArr[3].trim().equals("")) {
                                            overrideFileWithValue = ", VAR_VALUE=" + paramArr[3];
                                        }
                                        finalLineValue = "nsl_index_file_var (" + paramArr[0] + ", FILE=" + paramArr[1] + ", IndexVar=" + paramArr[2] + overrideFileWithValue + ", FirstDataLine=" + paramArr[4] + ", ColumnDelimiter=" + paramArr[5] + ", HeaderLine=" + paramArr[6] + ");";
                                    } else if (CorreltionId == DATE_TIME_PARAMETER) { //nsl_date_var
                                        finalLineValue = "nsl_date_var (" + paramArr[0] + ", Format=\"" + paramArr[1] + "\", Offset=" + paramArr[2] + ", Refresh=" + paramArr[3] + ");";
                                    } else if (CorreltionId == RANDOM_NUMBER) {//nsl_random_number_var
                                        finalLineValue = "nsl_random_number_var (" + paramArr[0] + ", Min=" + paramArr[1] + ", Max=" + paramArr[2] + ", Format=" + paramArr[3] + ", Refresh=" + paramArr[4] + ");";
                                    } else if (CorreltionId == RANDOM_STRING) {//nsl_random_string_var
                                        finalLineValue = "nsl_random_string_var (" + paramArr[0] + ", Min=" + paramArr[1] + ", Max=" + paramArr[2] + ", CharSet=" + paramArr[3] + ", Refresh=" + paramArr[4];
                                        if(paramArr.length > 5){
                                            finalLineValue += ", Enable_Encoding=" + paramArr[5];
                                        }
                                        finalLineValue += ");";
                                    } else if (CorreltionId == UNIQUE_NUMBER) { //unique_number_var
                                        finalLineValue = "nsl_unique_number_var (" + paramArr[0] + ", Format=" + paramArr[1] + ", Refresh=" + paramArr[2] + ");";
                                    } else if (CorreltionId == UNIQUE_NUMBER_VUSER) { //unique_number_vuser_var
                                        finalLineValue = "nsl_unique_number_vuser_var (" + paramArr[0] + ", Start=" + paramArr[1] + ", End=" + paramArr[2] + ", Format=" + paramArr[3] + ", Refresh=" + paramArr[4] + ", OutOfvalue=" + paramArr[5] +");";
                                    }else if (CorreltionId == GLOBAL_INDEXED_DATA_SOURCE) { //nsl_select_index_datasource
                                        finalLineValue = "nsl_select_index_datasource (" + paramArr[0] + ", index_var=\"" + paramArr[1] +"\");";
                                    } else if (CorreltionId == XML_PARAMETER) { // nsl_xml_var
                                        finalLineValue = "nsl_xml_var (" + paramArr[0] + ", NODE=" + paramArr[1] + ", VALUE=" + paramArr[3];
                                        String whereStr = paramArr[2];
                                        if (!whereStr.equals("")) {
                                            String[] multiWhereList = rptUtilsBean.split(whereStr, "|");
                                            for (int tempCnt = 0; tempCnt < multiWhereList.length; tempCnt++) {
                                                finalLineValue += ", WHERE=" + multiWhereList[tempCnt];
                                            }
                                        }
                                        finalLineValue += ", ORD=" + paramArr[4];

                                        if (!paramArr[5].equals("")) {
                                            finalLineValue += ", Convert=" + paramArr[5];
                                        }
                                        if (!paramArr[6].equals("")) {
                                            finalLineValue += ", RetainPreValue=" + paramArr[6];
                                        }
                                        if (paramArr.length > 7) {
                                            if (!paramArr[7].equals("")) {
                                                finalLineValue += ", BodySkipStartBytes=" + paramArr[7];
                                            }
                                        }
                                        if (paramArr.length > 8) {
                                            if (!paramArr[8].equals("")) {
                                                finalLineValue += ", BodySkipEndBytes=" + paramArr[8];
                                            }
                                        }
                                        finalLineValue += ");";
                                    } else if (CorreltionId == COOKIE_VAR) { // nsl_cookie_var
                                          
                                            String OutputVar = "nsl_cookie_var (" + paramArr[0] + ", CookieName=" + "\"" + paramArr[1] + "\"";
                                            String mysStartOffset = "";
                                            String mysSaveLen = "";
                                            String ActionOnNotFound = "";
                                            String DefaultValue = "";
                                            String Method = "";
                                            String Encode = "";
                                            String Decode = "";
                                            if(paramArr[8].equals("Specified")){
                                                paramArr[4] = paramArr[4].replace("\\","\\\\");
                                                paramArr[4] = paramArr[4].replace("\"","\\\"");
                                                Encode = ", Encode=\"" + paramArr[8] + "\""+ ", SpecifiedChars=" + "\""+ (paramArr[4]) + "\"";
                                            }else{
                                                Encode = ", Encode=\"" + paramArr[8] + "\"";
                                            }
                                            if(!paramArr[6].equals("")){
                                                paramArr[6] = paramArr[6].replace("\\","\\\\");
                                                paramArr[6] = paramArr[6].replace("\"","\\\"");
                                                DefaultValue = ", DefaultValue=\"" + paramArr[6] + "\"";
                                            }
                                            if(!paramArr[2].equals("0")){
                                                mysStartOffset = ", StartOffset=" + "\""+ paramArr[2] + "\"";
                                                OutputVar += mysStartOffset;
                                            }
                                            if(!paramArr[3].equals("0")){
                                                mysSaveLen = ", SaveLen=" + "\""+ paramArr[3] + "\"";
                                                OutputVar += mysSaveLen;
                                            }
                                            if(!paramArr[5].equals("None")){
                                                ActionOnNotFound = ", ActionOnNotFound=" + "\""+ (paramArr[5]) + "\"";
                                                OutputVar += ActionOnNotFound;
                                            }
                                            if(!paramArr[6].equals("")){
                                                OutputVar += DefaultValue;
                                            }
                                            if(!paramArr[7].equals("None")){
                                                Method = ", Method=" + "\""+ (paramArr[7]) + "\"";
                                                OutputVar += Method;
                                            } 
                                            if(!paramArr[8].equals("None")){
                                                OutputVar += Encode;
                                            }   
                                            if(!paramArr[9].equals("No")){
                                                Decode = ", Decode=" + "\""  + paramArr[9]  + "\"";
                                                OutputVar += Decode;
                                            }                                         
                                            
                                            finalLineValue = OutputVar+");";
                                    }
                                    else if (CorreltionId == REQUEST_VAR) { // nsl_request_var
                                        if (!paramArr[6].equals("")) {
                                            paramArr[6] = paramArr[6].replace("\\","\\\\");
                                            paramArr[6] = paramArr[6].replace("\"","\\\"");
                                        }
                                        finalLineValue = "nsl_request_var (" + paramArr[0] + ", AssociatedObject=" + "\""+paramArr[1]+"\"" + ", ORD=\"" + paramArr[2] 
                                                + "\", StartOffset=\"" + paramArr[3] + "\", SaveLen=\"" + paramArr[4] 
                                                + "\", ActionOnNotFound=\"" + paramArr[5] + "\", Method=\"" + paramArr[7] 
                                                + "\", Decode=\"" + paramArr[8] + "\"";
                                        if(!paramArr[6].trim().equals("")) {
                                            finalLineValue += ", DefaultValue=\"" + paramArr[6] + "\"";
                                        }
                                        String encode = "";
                                            if(paramArr[9].equals("Specified")){
                                                paramArr[10] = paramArr[10].replace("\\","\\\\");
                                                paramArr[10] = paramArr[10].replace("\"","\\\"");
                                                encode = ", Encode=\"" + paramArr[9] + "\""+ ", SpecifiedChars=" + "\""+ (paramArr[10]) + "\"";
                                            }else{
                                                encode = ", Encode=\"" + paramArr[9] + "\"";
                                            }
                                        if(!encode.equals("")) {
                                            finalLineValue += encode;
                                        }
                                        finalLineValue += ");";
                                    }else if (CorreltionId == JSON_PARAM) { // nsl_json_var
                                        finalLineValue = "nsl_json_var (" + paramArr[0] + ", OBJECT_PATH=" + "\""+paramArr[1]+"\"" + ", ORD=\"" + paramArr[2] 
                                                + "\", SaveOffset=\"" + paramArr[3] + "\", SaveLen=\"" + paramArr[4] 
                                                + "\", Convert=\"" + paramArr[5] + "\", EncodeMode=\"" + paramArr[6] + "\"";
                                        String encode = "";
                                            if(paramArr[7].equals("Specified")){
                                                paramArr[8] = paramArr[8].replace("\\","\\\\");
                                                paramArr[8] = paramArr[8].replace("\"","\\\"");
                                                encode = ", Encode=\"" + paramArr[7] + "\""+ ", SpecifiedChars=" + "\""+ (paramArr[8]) + "\"";
                                            }else{
                                                encode = ", Encode=\"" + paramArr[7] + "\"";
                                            }
                                        if(!encode.equals("")) {
                                            finalLineValue += encode;
                                        }
                                        finalLineValue += ");";
                                    }
                                    
                                    if (!finalLineValue.equals("")) // empty value comes when service time is having -1
                                    {
                                        finalConfigVect.add(finalLineValue);
                                    }

                                } else {// delete the same line

                                    if (i + 1 < fileDataVect.size() && fileDataVect.elementAt(i + 1).toString().trim().equals("")) {
                                        i++;
                                    }

                                }
                                break;//update or delete then break
                            }
                        }

                        if (idx >= variableIndexes.length) {
                            // The line is not in delete or modify mode,
                            // copy into new configVect as it is not configured yet
                            finalConfigVect.add(line);
                        }
                    } else {
                        finalConfigVect.add(line);
                    }
                }
                // if variableName is not present in file then add it
                if ((CorreltionId == SVC_TIME || CorreltionId == TEMPLATE_BASED_SVC_TIME) && serviceTimeAtEnd == 0) { //add svc_time loop
                    Log.debugLog(className, "updateServiceObj", "", "", "Service Time or Template Service Time is not already exist then add process started");
                    String oneLineValue = "SVC_TIME";
                    if (CorreltionId == TEMPLATE_BASED_SVC_TIME) {
                        oneLineValue = "TEMPLATE_BASED_SVC_TIME " + tmpTemplateName;
                    }
                    if (paramArr[0].equals("0")) {
                        oneLineValue += " 0 ";
                    }
                    if (paramArr[0].equals("-1")) { //disable mode enable with value as -1 then vector shouldn't have this value 
                        oneLineValue = "";
                    } else {
                        for (int k = 0; k < paramArr.length; k++) {
                            oneLineValue += " " + paramArr[k];
                        }
                    }
                    Log.debugLog(className, "updateServiceObj", "", "", "Service Time line to be added = " + oneLineValue);

                    if (!oneLineValue.equals("")) {
                        finalConfigVect.add(oneLineValue);
                    }
                    for (int k = 0; k < finalConfigVect.size(); k++) { // remove lines of the old template service time
                        if (finalConfigVect.elementAt(k).toString().trim().startsWith("TEMPLATE_BASED_SVC_TIME " + oldTemplateNameValue)) {
                            finalConfigVect.remove(k);
                        }
                    }
                }
                
                if (!writeToFile(getServiceConfFilePath(wsFolderPath, serviceName), finalConfigVect, wsFolderPath, serviceName)) {
                    return false;
                }

                // case static_var and index_var
                if (CorreltionId == FILE_PARAMETERS || CorreltionId == INDEX_FILE_PARAMETER) { // update the file also into appropriate path
                    if (fileConetnts != null) {
                        if (!tempObjPath.equals("")) {
                            File oldFile = new File(tempObjPath);
                            if (oldFile.exists()) {
                                oldFile.delete();
                            }
                        }
                        File staticCopyToFile = null;
                        FileOutputStream fos = null;
                        PrintStream ps = null;
                        String staticDirectoryPath = "";
                        if (paramArr[1].startsWith("/")) {
                            staticCopyToFile = new File(paramArr[1]);
                        } else {
                            staticCopyToFile = new File(getServicePath(wsFolderPath, serviceName) + paramArr[1]);
                        }
                        if (!isInsideFolder(getCorrelationPath(), staticCopyToFile)) {
                            Log.errorLog(className, "updateServiceObj", "", "", "File is outside correlation directory, filename - " + staticCopyToFile);
                            return false;
                        }

                        int indexOfSlash = paramArr[1].lastIndexOf("/");
                        if (indexOfSlash > -1) {
                            staticDirectoryPath = paramArr[1].substring(0, indexOfSlash);
                        }

                        File tempFld = staticCopyToFile.getParentFile();
                        if (!tempFld.mkdirs()) {
                            Log.debugLog(className, "addNOServices", "", "", "Unable to create directory path or it is already there. = " + staticDirectoryPath);
                        }

                        if (!staticCopyToFile.exists()) {
                            staticCopyToFile.createNewFile();
                        }
                        fos = new FileOutputStream(staticCopyToFile);
                        ps = new PrintStream(fos);
                        String strCnt = fileConetnts.toString();
                        strCnt = strCnt.replaceAll("\\r", "");
                        ps.println(strCnt);
                        ps.close();
                    }
                }

                return true;
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "updateServiceObj", "", "", "Exception - ", e);
        }

        return false;
    }

    public boolean fileUpload(String wsFolderPath, String serviceName, String customStaticFileName, StringBuffer fileConetnts) { // this method is to upload any file 
        Log.debugLog(className, "fileUpload", "", "", "Method started destination file=" + customStaticFileName);
        try {

            File staticCopyToFile = null;
            FileOutputStream fos = null;
            PrintStream ps = null;
            String CustomStaticDirectoryPath = "";
            if (customStaticFileName.startsWith("/")) {
                staticCopyToFile = new File(customStaticFileName);
            } else {
                staticCopyToFile = new File(getServicePath(wsFolderPath, serviceName) + customStaticFileName);
            }
            if (!isInsideFolder(getCorrelationPath(), staticCopyToFile)) {
                Log.errorLog(className, "fileUpload", "", "", "File is outside correlation directory, filename - " + staticCopyToFile);
                return false;
            }

            int indexOfSlash = customStaticFileName.lastIndexOf("/");
            if (indexOfSlash > -1) {
                CustomStaticDirectoryPath = customStaticFileName.substring(0, indexOfSlash);
            }

            File tempFld = staticCopyToFile.getParentFile();
            if (!tempFld.mkdirs()) {
                Log.debugLog(className, "fileUpload", "", "", "Unable to create directory path or it is already there. = " + CustomStaticDirectoryPath);
            }

            if (!staticCopyToFile.exists()) {
                staticCopyToFile.createNewFile();
            }
            fos = new FileOutputStream(staticCopyToFile);
            ps = new PrintStream(fos);
            ps.println(fileConetnts.toString().replaceAll("\\r", ""));
            ps.close();

            return true;
        } catch (Exception e) {
            Log.stackTraceLog(className, "fileUpload", "", "", "Exception - ", e);
        }
        return false;
    }

    public String getCommandFunctionName(String wsFolderPath, String serviceName, String timeMode, String functionType) {
        Log.debugLog(className, "getCommandFunctionName", "", "", "Method started");
        String functionName = "";
        try {
            String functionForSearchingTemplateTime = "";
            String functionCodeValue = "";
            if (functionType.equals("onRequest")) {
                functionCodeValue = "POST_RECV_FN";
            } else {
                functionCodeValue = "PRE_SEND_FN";
            }
            
            Vector utilFile = readFile(getServiceConfFilePath(wsFolderPath, serviceName), true);
                 
            for (int i = 0; i < utilFile.size(); i++) {
                String newFileLine = utilFile.elementAt(i).toString();
                String[] strArray = rptUtilsBean.strToArrayData(newFileLine, " ");
                if (strArray.length > 0){
                    if(strArray[0].equals(functionCodeValue)){
                        functionName = strArray[1];
                    }
                }
            }
            
        } catch (Exception e) {
            Log.stackTraceLog(className, "getCommandFunctionName", "", "", "Exception - ", e);
        }
        return functionName;
    }

    public StringBuffer getCommandContents(String wsFolderPath, String serviceName, String timeMode) {
        Log.debugLog(className, "getCommandContents", "", "", "Method started");
        StringBuffer commandBuffer = new StringBuffer();
        try {
            Vector fileVector = new Vector();
            File utilFileObj = null;
            String utilFilePath = getServicePath(wsFolderPath, serviceName) + "service.c";
            utilFileObj = new File(utilFilePath);
            if (!utilFileObj.exists()) {
                Log.debugLog(className, "getCommandContents", "", "", "File doesn't exist");
                return commandBuffer;
            }
            
            fileVector = readFile(utilFilePath, false);
            for (int i = 0; i < fileVector.size(); i++) {
                commandBuffer.append(fileVector.elementAt(i).toString() + "\n");
            }
            
        } catch (Exception e) {
            Log.stackTraceLog(className, "getCommandContents", "", "", "Exception - ", e);
        }
        return commandBuffer;
    }

    public boolean updateCommandFunctionCode(String wsFolderPath, String serviceName, String timeMode, String onRequestFunction, String afterReqFunction, StringBuffer functionCode) {
        Log.debugLog(className, "updateCommandFunctionCode", "", "", "Method started onReqFunctionName=" + onRequestFunction + ", afterReqFunctionName=" + afterReqFunction);
        try {
            File utilFileObj = null;
            FileOutputStream fos = null;
            PrintStream ps = null;
            // update (over write service.c file)
            utilFileObj = new File(getServicePath(wsFolderPath, serviceName) + "service.c");
            if (!utilFileObj.exists()) {
                utilFileObj.createNewFile();
            }
            fos = new FileOutputStream(utilFileObj);
            ps = new PrintStream(fos);

            ps.println(functionCode.toString().replaceAll("\\r", ""));
            ps.close();
            

            String keywordcodeValue = "", keywordReqValue = "";
            if (!onRequestFunction.equals("")) {
                keywordcodeValue = "POST_RECV_FN";
            }
            if (!afterReqFunction.equals("")) {
                keywordReqValue = "PRE_SEND_FN";
            }
            
            Vector fileDataVect = readFile(getServiceConfFilePath(wsFolderPath, serviceName), false);
            Vector finalConfigVect = new Vector();

            if (fileDataVect == null) {
                // create new file
                String filePath = getServiceConfFilePath(wsFolderPath, serviceName);
                int indexOfSlash = filePath.lastIndexOf("/");
                String dirPath = "";
                if (indexOfSlash > -1) {
                    dirPath = filePath.substring(0, indexOfSlash);
                }

                File tempFld = new File(dirPath);
                if (!tempFld.mkdirs()) {
                    Log.debugLog(className, "updateServiceObj", "", "", "Unable to create directory or it is already there. path = " + dirPath);
                }

                String onRequestValue = keywordcodeValue + " " + onRequestFunction;
                String afterReqValue = keywordReqValue + " " + afterReqFunction;
                File f = new File(filePath);
                f.createNewFile();
                FileWriter fstream = new FileWriter(filePath, true);
                BufferedWriter out = new BufferedWriter(fstream);
                if (!onRequestValue.trim().equals("") && !onRequestFunction.equals("")) {
                    out.write("\n" + onRequestValue + "\n");
                }
                if (!afterReqValue.trim().equals("") && !afterReqFunction.equals("")) {
                    out.write(afterReqValue + "\n");
                }
                out.close();
                return true;
            }

            // existing function lines are replaced; an empty function name drops its line
            boolean postRecvFnFound = false;
            boolean preSendFnFound = false;

            for (int i = 0; i < fileDataVect.size(); i++) {
                String line = fileDataVect.elementAt(i).toString().trim();
                
                if (line.trim().startsWith("POST_RECV_FN")) {
                    if (!onRequestFunction.equals("")) {
                        postRecvFnFound = true;
                        String finalLineValue = keywordcodeValue + " " + onRequestFunction;
                        finalConfigVect.add(finalLineValue);
                    }
                } else if (line.trim().startsWith("PRE_SEND_FN")) {
                    if (!afterReqFunction.equals("")) {
                        preSendFnFound = true;
                        String finalLineValue = keywordReqValue + " " + afterReqFunction;
                        finalConfigVect.add(finalLineValue);
                    }
                } else {
                    finalConfigVect.add(line);
                }
            }
            
            if (!postRecvFnFound && !onRequestFunction.equals("")) {
                String finalLineValue = keywordcodeValue + " " + onRequestFunction;
                finalConfigVect.add(finalLineValue);
            }
            
            if (!preSendFnFound && !afterReqFunction.equals("")) {
                String finalLineValue = keywordReqValue + " " + afterReqFunction;
                finalConfigVect.add(finalLineValue);
            }

            if (!writeToFile(getServiceConfFilePath(wsFolderPath, serviceName), finalConfigVect, wsFolderPath, serviceName)) {
                return false;
            }

            return true;
        } catch (Exception e) {
            Log.stackTraceLog(className, "updateCommandFunctionCode", "", "", "Exception - ", e);
        }
        return false;
    }

	
	// removes all blank spaces from the given string
	public static String itrim(String source) {
		// Removes only the space character; tabs and other whitespace remain. A null source
		// throws.
		return source.replaceAll(" ", "");
	} // end of the procedure



	/**
	 * Collects every variable name declared in the service's script file, then appends the first
	 * column of each arrSystemParameters row. An empty or missing file, or any exception while
	 * parsing, makes the method return a single empty string rather than an empty array.
	 */
	public String[] getAllVeriablesName(String ctrl_path,
			String scriptName, String subDirectory) {

		Log.debugLog(className, "getAllVeriablesName", "", "",
				"Method started");

		String fileName = "";
		ArrayList lstAllVeriablesName = new ArrayList();

		try {

			fileName = getServiceConfFilePath(ctrl_path,
					scriptName);

			Vector vtrFileData = readFile(fileName, true);

			if ((vtrFileData != null) && (vtrFileData.size() > 0)) {
				// Now continue with geting the variables name
			} else {
				Log.debugLog(className, "getAllVeriablesName", "", "",
						"Service File not found, It may be corrupted. service="
								+ scriptName);
				// Callers get { "" } here, the same result as on an exception, so the two cases
				// look alike.
				return new String[] { "" };
			}

			for (int i = 0; i < vtrFileData.size(); i++) {

				String strLineOriginal = vtrFileData.elementAt(i).toString();
				String strLine = strLineOriginal.trim();

				// for VAR BEGIN with "("
				if (strLine.startsWith("nsl_search_var")) {
					
					// The untrimmed line is used here, so the ")" must be the second-to-last
					// character. For example, in "nsl_decl_var(x);" (length 16) the ")" sits at 14
					// = 16 - 2. A line with no trailing ";", or with trailing blanks, is skipped
					// without notice.
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");

					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);

						// itrim drops every space inside the arguments before splitting on commas,
						// so "LB=a b" becomes "LB=ab" and names never contain spaces.
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();

							// Anything that is not a known keyword argument and not blank counts
							// as a variable name. The prefixes are compared in upper case, so
							// "lb=" is filtered too.
							if (!(strArrData[di].toUpperCase()
									.startsWith("LB="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("RB="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("ORD="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("SAVEOFFSET="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("SAVELEN="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("METHOD="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("IGNORECASE="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("LBMATCH="))
									&& !(strArrData[di].toUpperCase()
									        .startsWith("SEARCH="))
                                    && !(strArrData[di].trim().equals(""))) {

								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}

				}

				else if (strLine.startsWith("nsl_cookie_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");

						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();

							// These prefixes are case-sensitive, unlike those of the other
							// declarations, so "cookiename=" would be taken as a variable name.
							if (!strArrData[di].startsWith("CookieName=")
									&& !strArrData[di]
											.startsWith("ActionOnNotFound=")
									&& !strArrData[di]
											.startsWith("DefaultValue=")
									&& !strArrData[di].startsWith("StartOffset=")
									&& !strArrData[di].startsWith("SaveLen=")
									&& !strArrData[di].startsWith("Method=")
									&& !strArrData[di].startsWith("Encode=")
									&& !strArrData[di]
											.startsWith("SpecifiedChars=")
									&& !strArrData[di].startsWith("Decode=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}
				}

				else if (strLine.startsWith("nsl_decl_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						// only the first argument is the variable name
						lstAllVeriablesName.add(strArrData[0].trim());

					}

				}

				else if (strLine.startsWith("nsl_index_file_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith(
									"FILE=")
									&& !strArrData[di].toUpperCase()
											.startsWith("REFRESH=")
									&& !strArrData[di].toUpperCase()
											.startsWith("INDEXVAR=")
									&& !strArrData[di].toUpperCase()
											.startsWith("MODE=")
									&& !strArrData[di].toUpperCase()
											.startsWith("VAR_VALUE=")
									&& !strArrData[di].toUpperCase().startsWith(
											"FIRSTDATALINE=")
									&& !strArrData[di].toUpperCase().startsWith(
											"COLUMNDELIMITER=")
									&& !strArrData[di].toUpperCase().startsWith(
											"HEADERLINE=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}

				}

				else if (strLine.startsWith("QUERY_VAR")
						|| strLine.startsWith("nsl_query_var")) {
					// QUERY_VAR watchDueList
					// dbName=DB0
					// ds_1=SELECT job_group_id FROM v_standard_job WHERE
					// {PlanId} = _planid fetch first 10 rows only with
					// ur;ds_2=first_{watchDueList}

					String strArrData[] = rptUtilsBean.strToArrayData(strLine.trim(),
							" ");

					// QUERY_VAR takes the second space-separated token as it is. For
					// nsl_query_var, the name is the text between "(" and the first "," of that
					// token. A line too short for either form throws, and the outer catch then
					// drops the whole result.
					if (strLine.startsWith("QUERY_VAR")) {
						lstAllVeriablesName.add(strArrData[1]);
					} else {
						lstAllVeriablesName.add(strArrData[1].substring(
								strArrData[1].indexOf("(") + 1, strArrData[1]
										.indexOf(",")));
					}

				}

				else if (strLine.startsWith("nsl_decl_array")) {

					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							// Size= and DefaultValue= are matched case-sensitively here.
							if (strArrData[di].startsWith("Size=")) {
								continue;
							}

							if (strArrData[di].startsWith("DefaultValue=")) {
								continue;
							}
							if (!(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}



				}
				
				else if (strLine.startsWith("nsl_static_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							// This list matches the one for nsl_index_file_var except for
							// INDEXVAR=, which is not filtered here.
							if (!strArrData[di].toUpperCase().startsWith(
									"FILE=")
									&& !strArrData[di].toUpperCase()
											.startsWith("REFRESH=")
									
									&& !strArrData[di].toUpperCase()
											.startsWith("MODE=")
									&& !strArrData[di].toUpperCase()
											.startsWith("VAR_VALUE=")
									&& !strArrData[di].toUpperCase().startsWith(
											"FIRSTDATALINE=")
									&& !strArrData[di].toUpperCase().startsWith(
											"COLUMNDELIMITER=")
									&& !strArrData[di].toUpperCase().startsWith(
											"HEADERLINE=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}

				}
				
				
				
				else if (strLine.startsWith("nsl_date_var")) {
					
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");

						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith("FORMAT=")
								&& !strArrData[di].toUpperCase().startsWith("OFFSET=")
								&& !strArrData[di].toUpperCase().startsWith("DAYS=")
								&& !strArrData[di].toUpperCase().startsWith("REFRESH=")
								&& !(strArrData[di].trim().equals(""))) {
									lstAllVeriablesName.add(strArrData[di].trim());
							}	
						}
					}
					
				}
				
				else if (strLine.startsWith("nsl_random_number_var")) {
					
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");

						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith("MIN=")
									&& !strArrData[di].toUpperCase().startsWith("MAX=")
									&& !strArrData[di].toUpperCase().startsWith("FORMAT=")
									&& !strArrData[di].toUpperCase().startsWith("REFRESH=")
									&& !(strArrData[di].trim().equals(""))) {
									
										lstAllVeriablesName.add(strArrData[di].trim());
								}	
						}
					}
					
				}
				
				else if (strLine.startsWith("nsl_random_string_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith("MIN=")
									&& !strArrData[di].toUpperCase().startsWith("MAX=")
									&& !strArrData[di].toUpperCase().startsWith("CHARSET=")
									&& !strArrData[di].toUpperCase().startsWith("REFRESH=")
									&& !strArrData[di].toUpperCase().startsWith("ENABLE_ENCODING=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
								}	
						}
					}
					
				}
				
				
				
				else if (strLine.startsWith("nsl_unique_number_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith("MIN=")
									&& !strArrData[di].toUpperCase().startsWith("MAX=")
									&& !strArrData[di].toUpperCase().startsWith("FORMAT=")
									&& !strArrData[di].toUpperCase().startsWith("REFRESH=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
								}	
						}
					}
					
				}
				

				else if (strLine.startsWith("nsl_unique_number_vuser_var")) {

					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith(
									"START=")
									&& !strArrData[di].toUpperCase()
											.startsWith("END=")
									&& !strArrData[di].toUpperCase()
											.startsWith("FORMAT=")
									&& !strArrData[di].toUpperCase()
											.startsWith("REFRESH=")
									&& !strArrData[di].toUpperCase().startsWith(
											"OUTOFVALUE=")
									
									&& !(strArrData[di].trim().equals(""))) {

								lstAllVeriablesName.add(strArrData[di].trim());
							}

						}

					}


				} else if (strLine.startsWith("nsl_xml_var")) {

					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							// In this block and in nsl_request_var, the extra trim() changes
							// nothing because the element was already trimmed.
							if (!strArrData[di].toUpperCase().trim().startsWith(
									"BODYSKIPSTARTBYTES=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("BODYSKIPENDBYTES=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("NODE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("CONVERT=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("RETAINPREVALUE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("VALUE=")
									
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("WHERE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("ORD=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}

						}

					}
				
				} else if (strLine.startsWith("nsl_request_var")) {
					
					// nsl_request_var(v_id,LB="",RB="\"",ORD=1,IGNORECASE=1,SAVELEN=27)
					// nsl_request_var(Var1,LB=name=\"custname0\" type=\"titlite25upload\" value=\"",RB="\"",SAVELEN=20)
					
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().trim().startsWith(
									"ENCODE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("SPECIFIEDCHARS=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("ASSOCIATEDOBJECT=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("ORD=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("STARTOFFSET=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("SAVELEN=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("ACTIONONNOTFOUND=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("DEFAULTVALUE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("METHOD=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("DECODE=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}

						}

					}

				}

			}

			// Script variables come first, in file order, followed by the system parameter names.
			// Duplicates are not removed.
			String strAllVeriablesName[] = new String[lstAllVeriablesName
					.size()+arrSystemParameters.length];
			
			int arrayIndex=0;
			int i=0;
			
			for (i = 0; i < lstAllVeriablesName.size(); i++) {
				strAllVeriablesName[arrayIndex++] = lstAllVeriablesName.get(i)
						.toString();
			}

			for (i = 0; i < arrSystemParameters.length; i++) {
				strAllVeriablesName[arrayIndex++] = arrSystemParameters[i][0];
			}

			return strAllVeriablesName;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getAllVeriablesName", "", "",
					"Exception - ", ex);

			return new String[] { "" };
		}

	}

	/**
	 * Same parsing rule as the nsl_search_var branch of getAllVeriablesName, so the two filter
	 * lists have to be kept in sync. If the file has lines but no search variables, the result is
	 * an empty array. A missing file or an exception gives { "" }.
	 */
	public String[] getSearchVeriablesName(String ctrl_path,
			String scriptName, String subDirectory) {

		Log.debugLog(className, "getSearchVeriablesName", "", "",
				"Method started");

		String fileName = "";
		ArrayList lstSearchVeriablesName = new ArrayList();

		try {

			fileName = getServiceConfFilePath(ctrl_path,
					scriptName);

			Vector vtrFileData = readFile(fileName, true);

			if ((vtrFileData != null) && (vtrFileData.size() > 0)) {
				// Now continue with geting the variables name
			} else {
				Log.debugLog(className, "getSearchVeriablesName", "", "",
						"Service File not found, It may be corrupted. service="
								+ scriptName);
				return new String[] { "" };
			}

			for (int i = 0; i < vtrFileData.size(); i++) {

				String strLineOriginal = vtrFileData.elementAt(i).toString();
				String strLine = strLineOriginal.trim();

				// for VAR BEGIN with "("
				if (strLine.startsWith("nsl_search_var")) {

					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");

					// The ")" must be the second-to-last character of the untrimmed line, as in
					// getAllVeriablesName.
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);

						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();

							if (!(strArrData[di].toUpperCase()
									.startsWith("LB="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("RB="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("ORD="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("SAVEOFFSET="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("SAVELEN="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("METHOD="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("IGNORECASE="))
									&& !(strArrData[di].toUpperCase()
									        .startsWith("SEARCH="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("LBMATCH="))
									&& !(strArrData[di].trim().equals(""))) {

								lstSearchVeriablesName.add(strArrData[di]
										.trim());
							}
						}

					}

				}
			}

			// System parameters are not appended here, unlike in getAllVeriablesName.
			String strSearchVeriablesName[] = new String[lstSearchVeriablesName
					.size()];
			for (int i = 0; i < lstSearchVeriablesName.size(); i++) {
				strSearchVeriablesName[i] = lstSearchVeriablesName.get(i)
						.toString();
			}

			return strSearchVeriablesName;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getSearchVeriablesName", "", "",
					"Exception - ", ex);

			return new String[] { "" };
		}

	}

	/**
	 * Returns the file's lines in order, or null if the file is absent or reading fails.
	 */
	public Vector readFile(String fileName, boolean IGNORE_COMMENTED_LINE) {
		Log.debugLog(className, "readFile", "", "",
				"Method called. FIle Name = " + fileName);

		try {
			String line;

			Vector vtrDataLines = new Vector();

			File file = openFile(fileName);

			if (!file.exists()) {
				Log.debugLog(className, "readFile", "", "",
						"File not found, filename - " + fileName);
				return null;
			}

			// Open the file
			FileInputStream fstream = new FileInputStream(fileName);
			// Convert our input stream to a BufferedReader
			BufferedReader d = new BufferedReader(new InputStreamReader(
					fstream));

			// Continue to read lines while there are still some left to read
			while ((line = d.readLine()) != null) {

				if (IGNORE_COMMENTED_LINE) {
					// With the flag set, lines starting with "#" are dropped unless they start
					// with "#URL" or "# URL". Empty lines are dropped too. Whitespace-only lines
					// and indented "#" lines are kept.
					if ((line.startsWith("#") && (!line.startsWith("#URL")) && (!line
							.startsWith("# URL")))
							|| (line.length() == 0)) {
						continue;
					}
				}

				vtrDataLines.add(line);

			}
			d.close();
			fstream.close();

			return vtrDataLines;

		} catch (Exception ex) {
			// Log and return
			Log.stackTraceLog(className, "readFile", "", "", "Exception - ",
					ex);

			return null;
		}

	} // end of readFile method

	/**
	 * Overwrites filePath with one line per element, using toString. After that it rewrites
	 * service.log. The result of writeToLogFile does not change the value returned here.
	 */
	public boolean writeToFile(String filePath, Vector vtrAllLines,
			String ctrl_path, String serviceName) {

		Log.debugLog(className, "writeToFile", "", "",
				"Method called. FIle Name = " + filePath);
		try {

			FileOutputStream out = new FileOutputStream(new File(filePath));

			// print to the file
			PrintStream p = new PrintStream(out);

			for (int i = 0; i < vtrAllLines.size(); i++) {
				p.println(vtrAllLines.get(i).toString());
			} // end of for loop

			p.close();
			out.close();

			writeToLogFile(ctrl_path, serviceName);

			return true;

		} catch (Exception ex) {
			// Log and return false
			Log.stackTraceLog(className, "writeToFile", "", "", "Exception - ",
					ex);

		}

		return false;
	}

	// to write last modified date and time in log file of the service
	public boolean writeToLogFile(String ctrl_path, String serviceName) {

		Log.debugLog(className, "writeToLogFile", "", "", "Method called");
		try {

			// An empty service name skips the log file and still counts as success. A null name
			// throws and returns false.
			if (serviceName.equals("")) {
				return true;
			}

			// The file is truncated, so service.log only ever holds the latest entry.
			FileOutputStream out = new FileOutputStream(new File(
					getServicePath(ctrl_path, serviceName) + "/service.log"));

			// print to the file
			PrintStream p = new PrintStream(out);

			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");

			Date now = new Date();
			// The resulting line has the form "LMD=MM/dd/yyyy HH:mm|LMB=" followed by userName,
			// with the time on a 24-hour clock.
			String strLMD = sdf.format(now) + " "
					+ sdf1.format(now);

			p.println("LMD=" + strLMD + "|LMB=" + userName);

			p.close();
			out.close();

			return true;

		} catch (Exception ex) {
			// Log and return false
			Log.stackTraceLog(className, "writeToLogFile", "", "",
					"Exception - ", ex);

		}

		return false;

	} // end of writeToLogFile() method

	private File openFile(String fileName) {
		try {

			return new File(fileName);

		} catch (Exception ex) {
			// Log and return null
			Log.stackTraceLog(className, "openFile", "", "", "Exception - ", ex);

			return null;

		}
	} // end of openFile method

	/**
	 * With the flag set, a string shorter than 2 characters never counts as ending in a quote.
	 * Without it, a lone "\"" does. A backslash before the final quote marks it as escaped, so
	 * "ab\\\"" is false and "ab\"" is true.
	 */
	private boolean isEndWithQuotes(String strData,
			boolean check_for_single_quotes_also) {
		if (check_for_single_quotes_also && (strData.length() < 2)) {
			return false;
		}

		if (strData.endsWith("\"")) {
			if (strData.length() > 1) {
				if (strData.charAt(strData.length() - 2) == '\\') {
					return false; // '\"' mean not end with quotes, means
					// escaped
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Rebuilds a quoted value that the comma split broke apart. Starting after index, it appends
	 * "," plus each following piece until one ends with an unescaped quote. For example,
	 * ["LB=\"a", "b\"", "RB=x"] with index 0 and strLB "LB=\"a" gives "LB=\"a,b\"".
	 */
	private String getStrToMatch(String strArrData[], String strStopValue[],
			String strLB, int index, Vector vtrAllValuesInside) {
		String strLBNew = strLB;
		// An empty left boundary starts the rebuilt value with a bare quote.
		if (strLBNew.equals("")) {
			strLBNew = "\"";
		}
		try {
			boolean bLBFound = false;
			while (strArrData.length > index) {
				// index moves before the access, so running past the last piece throws. The catch
				// turns that into null.
				index = index + 1;
				String strValue = strArrData[index].trim();
				boolean bStop = false;
				for (int i = 0; i < strStopValue.length; i++) {
					if (strValue.toUpperCase().startsWith(
							strStopValue[i].toUpperCase())) {
						bStop = true;
						break;
					}
				}
				// The piece that starts with a stop prefix is not consumed. It is left for the
				// caller to parse as the next argument.
				if (bStop) {
					break;
				}

				// Pieces are recorded even when the method ends up returning null.
				vtrAllValuesInside.add(strArrData[index]);
				strLBNew = strLBNew + "," + strArrData[index];

				if (isEndWithQuotes(strArrData[index], false)) {
					bLBFound = true;
					break;
				}

			}
			if (bLBFound) {
				return strLBNew;
			} else {
				return null;
			}

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Accepts "ALL" or "ANY" (case-sensitive), or any whole number from 1 to Long.MAX_VALUE. "0",
	 * negative numbers, decimals and values out of long range all give false.
	 */
	private boolean isValidORDValue(String strNo) {
		if (strNo.equals("ALL")) {
			return true;
		}
		if (strNo.equals("ANY")) {
			return true;
		}

		try {
			if (Long.parseLong(strNo) >= 1L) {
				return true;
			}
		} catch (Exception ex) {
		}

		return false;
	}

	public boolean restartHPD() {
		Log.debugLog(className, "restartHPD", "", "", "Method Start.");
		try {
			// Runs the init script named by getHPDWork with "restart" as root. The command's
			// result is ignored, so true only means no exception was thrown. The same holds for
			// stopHPD and startHPD.
			String cmdName = "/etc/init.d/"+ getHPDWork();
			Log.debugLog(className, "restartHPD", "", "", "cmdName = " + cmdName);
			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(cmdName, "restart", 1, null, "root");
			return true;
		}
		catch (Exception ex) {
			Log.stackTraceLog(className, "restartHPD", "", "", "Exception", ex);
			return false;
		}		
	}

	public boolean stopHPD() {
		Log.debugLog(className, "stopHPD", "", "", "Method Start.");
		try {
			String cmdName = "/etc/init.d/"+ getHPDWork();
			Log.debugLog(className, "stopHPD", "", "", "cmdName = " + cmdName);
			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(cmdName, "stop", 1, null, "root");
			
			return true;
		}
		catch (Exception ex) {
			Log.stackTraceLog(className, "stopHPD", "", "", "Exception", ex);
			return false;
		}
	}

	public boolean startHPD() {
		Log.debugLog(className, "startHPD", "", "", "Method Start.");
		try {
			String cmdName = "/etc/init.d/"+ getHPDWork();
			Log.debugLog(className, "startHPD", "", "", "cmdName = " + cmdName);
			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(cmdName, "start", 1,null, "root");
	
			return true;
		}
		catch (Exception ex) {
			Log.stackTraceLog(className, "startHPD", "", "", "Exception", ex);
			return false;
		}
	}

	public boolean showHPD() {
		Log.debugLog(className, "showHPD", "", "", "Method Start.");
		String strOutPutStr = "";
		try {
			String cmdName = "/etc/init.d/"+ getHPDWork() ;
			CmdExec cmdExec = new CmdExec();
			Vector vtrOut = new Vector(); 
			// Unlike the other HPD methods, this one returns the command's boolean result. The
			// output lines collected in vtrOut are not read.
			boolean bIsRunning = cmdExec.getResultByCommand(vtrOut, cmdName, "show", 1, null, "root");
			
			Log.debugLog(className, "showHPD", "", "", "HPD running or not = " + bIsRunning);
			return bIsRunning;
		}
		catch (Exception ex) {
			Log.stackTraceLog(className, "showHPD", "", "", "Exception", ex);
			return false;
		}
	}

    /**
     * Check hpd status after restart hpd
     *
     * @return response
     */
    public String checkHPD() {
        Log.debugLog(className, "showHPD", "", "", "Method Start.");
        String response = "";
        try {
            String strCommand = "/etc/init.d/" + getHPDWork();

            CmdExec cmdExec = new CmdExec();
            Vector vecCmdOutPut = cmdExec.getResultByCommand(strCommand, "check_after_restart", 1, null, "root");
            Log.debugLog(className, "checkHPD", "", "", "vecCmdOutPut.size() = " + vecCmdOutPut.size());

            if (vecCmdOutPut.size() > 1) {
                for (int i = 0; i < vecCmdOutPut.size() - 1; i++) {
                    if (response.equals("")) {
                        response = vecCmdOutPut.elementAt(i).toString();
                    } else {
                        response += "\\n" + vecCmdOutPut.elementAt(i).toString();
                    }
                }
                return response.toString();
            } else {
                response = "Changes Activated Successfully";
                return response.toString();
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "getResponse", "", "", "Exception", ex);
        }

        return "";
    }

    /**
     * Create copy of service
     *
     *
     * @param hostName
     * @param serviceName
     * @param url
     * @param newServiceName
     * @return true/false
     */
    public boolean createServiceCopy(String hostName, String serviceName, String url, String newServiceName) {
        Log.debugLog(className, "createServiceCopy", "", "", "Method Start serviceName=" + serviceName + "," + " newServiceName=" + newServiceName);
        boolean flag1 = true;
        try {
            File sourceDir = new File(getCorrelationPath() + hostName + "/services/" + serviceName + "/");
            File destinationDir = new File(getCorrelationPath() + hostName + "/services/" + newServiceName + "/");

            Log.debugLog(className, "createServiceCopy", "", "", "Start Copy Directory");
            copyDirectory(sourceDir, destinationDir);


            Vector vec1 = readFile(getServiceConfFilePath(hostName, newServiceName), false);
            Vector vec2 = new Vector();
            if (vec1 == null) {
                Log.debugLog(className, "createServiceCopy", "", "", "service.conf file not found, It may be corrupted.");
                flag1 = false;
                return false;
            }

            for (int i = 0; i < vec1.size(); i++) {
                String str1 = vec1.elementAt(i).toString();
                if (str1.trim().startsWith("URL") | str1.trim().startsWith("#URL") | str1.trim().startsWith("# URL")) {
                    boolean urlFlag = true;

                    String postURLOnDisableURL[][] = getNOServices();
                    for (int j = 0; j < postURLOnDisableURL.length; j++) {
                        if (url.trim().equals(postURLOnDisableURL[j][2].trim()) && postURLOnDisableURL[j][14].trim().equals("enabled")) {
                            urlFlag = false;
                            break;
                        }
                    }
                    if (urlFlag) {
                        vec2.add("URL " + url);
                    } else {
                        vec2.add("#URL " + url);
                    }

                } else {
                    vec2.add(str1);
                }
            }

            boolean writeServiceFile = writeToFile(getServiceConfFilePath(hostName, newServiceName), vec2, hostName, newServiceName);
            if (!writeServiceFile) {
                flag1 = false;
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "createServiceCopy", "", "", "Exception", ex);
            flag1 = false;
            return false;
        }

        return flag1;
    }

    /**
     * Copy Directory
     *
     * @param sourceFile
     * @param targetFile
     */
    public void copyDirectory(File sourceFile, File targetFile) {
        try {
            if (sourceFile.isDirectory()) {
                if (!targetFile.exists()) {
                    targetFile.mkdir();
                }

                String[] files = sourceFile.list();

                for (int i = 0; i < files.length; i++) {
                    copyDirectory(new File(sourceFile, files[i]), new File(targetFile, files[i]));
                }
            } else {
                InputStream in = new FileInputStream(sourceFile);
                OutputStream out = new FileOutputStream(targetFile);

                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();
            }

        } catch (Exception ex) {
            Log.stackTraceLog(className, "copyDirectory", "", "", "Exception", ex);
        }
    }

    /**
     * Getting all the urls by host
     *
     * @param hostName
     * @return
     */
    public String[] getAllURLByHost(String hostName) {
        Log.debugLog(className, "getAllURLByHost", "", "", "Method Start.");
        ArrayList arr = new ArrayList();
        try {
            String hostNames[] = getHOSTNames();

            if (hostNames == null || hostNames.length <= 0) {
                return new String[0];
            }

            for (int i = 0; i < hostNames.length; i++) {
                String serviceNames[] = getServicesByHostName(hostNames[i]);
                for (int j = 0; j < serviceNames.length; j++) {
                    arr.add(getURLByHostAndService(hostNames[i], serviceNames[j]));
                }
            }
            String urls[] = new String[arr.size()];
            for (int i = 0; i < arr.size(); i++) {
                urls[i] = arr.get(i).toString();
            }
            
            return urls;
        } catch (Exception ex) {
            Log.stackTraceLog(className, "getAllURLByHost", "", "", "Exception", ex);
        }
        return new String[0];
    }

    /**
     * For checking in server scripts
     *
     * @param server
     * @param serviceName
     * @param userName
     * @param msg
     * @return
     */
    public ArrayList cvsCommitService(String server, String serviceName, String userName, String msg) {
        Log.debugLog(className, "cvsCommitService", "", "", "Method started");

        ArrayList result = new ArrayList();
        Vector vOut = new Vector();

        String serviceDir = getServicePath(server, serviceName);

        try {
            String command = "nsi_cvs";
            String arg = "-o commit -s " + quoteArg(serviceDir) + " -u " + quoteArg(userName) + " -m " + quoteArg(msg);

            Log.debugLog(className, "cvsCommitService", "", "", "cmdArgs = " + arg);
            CmdExec cmdExec = new CmdExec();
            Vector res = cmdExec.getResultByCommand(command, arg, 1, null, "root");

            boolean isSuccess = true;
            if (res.size() > 0) {
                String exitStatus = (String) res.lastElement();
                if (exitStatus.startsWith("ERROR")) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {
                Log.debugLog(className, "cvsCommitService", "", "", "nsi_cvs commit failed");
                result.add("Error");
                result.add(res);

                return result;
            }

            result.add("Success");
            result.add(res);
            return result;

        } catch (Exception ex) {
            Log.stackTraceLog(className, "cvsCommitService", "", "", "Exception - ", ex);
            result.add("Error");
            vOut.add("Exception: " + ex);
            result.add(vOut);
            return result;
        }
    }

    /**
     * For delete service scripts
     *
     * @param server
     * @param serviceName
     * @param version
     * @return
     */
    public ArrayList cvsDeleteService(String server, String serviceName, String version) {
        Log.debugLog(className, "cvsDeleteService", "", "", "Method started");

        ArrayList result = new ArrayList();
        Vector vOut = new Vector();

        String serviceDir = getServicePath(server, serviceName);

        try {
            String command = "nsi_cvs";
            String arg = "-o delete -s " + quoteArg(serviceDir) + " -r " + quoteArg(version);

            Log.debugLog(className, "cvsDeleteService", "", "", "cmdArgs = " + arg);
            CmdExec cmdExec = new CmdExec();
            Vector res = cmdExec.getResultByCommand(command, arg, 1, null, "root");

            boolean isSuccess = true;
            if (res.size() > 0) {
                String exitStatus = (String) res.lastElement();
                if (exitStatus.startsWith("ERROR")) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {
                Log.debugLog(className, "cvsDeleteService", "", "", "nsi_cvs delete failed");
                result.add("Error");
                result.add(res);

                return result;
            }

            result.add("Success");
            result.add(res);
            return result;

        } catch (Exception ex) {
            Log.stackTraceLog(className, "cvsCommitService", "", "", "Exception - ", ex);
            result.add("Error");
            vOut.add("Exception: " + ex);
            result.add(vOut);
            return result;
        }
    }

    /**
     * For update service scripts
     *
     * @param server
     * @param serviceName
     * @param version
     * @return
     */
    public ArrayList cvsUpdateService(String server, String serviceName, String version) {
        Log.debugLog(className, "cvsUpdateService", "", "", "Method started");

        ArrayList result = new ArrayList();
        Vector vOut = new Vector();

        String serviceDir = getServicePath(server, serviceName);

        try {
            String command = "nsi_cvs";
            String arg = "-o update -s " + quoteArg(serviceDir);

            if (!(version.equals(""))) {
                arg = arg + " -r " + quoteArg(version);
            }

            Log.debugLog(className, "cvsUpdateService", "", "", "cmdArgs = " + arg);
            CmdExec cmdExec = new CmdExec();
            Vector res = cmdExec.getResultByCommand(command, arg, 1, null, "root");

            boolean isSuccess = true;
            if (res.size() > 0) {
                String exitStatus = (String) res.lastElement();
                if (exitStatus.startsWith("ERROR")) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {
                Log.debugLog(className, "cvsUpdateService", "", "", "nsi_cvs update failed");
                result.add("Error");
                result.add(res);

                return result;
            }

            result.add("Success");
            result.add(res);
            return result;

        } catch (Exception ex) {
            Log.stackTraceLog(className, "cvsUpdateService", "", "", "Exception - ", ex);
            result.add("Error");
            vOut.add("Exception: " + ex);
            result.add(vOut);
            return result;
        }
    }

    /**
     * Change the sequence of response template
     *
     * @param server
     * @param serviceName
     * @param url
     * @param responseTemplateName
     * @param newSequence
     * @return
     */
    public boolean changeSequenceOfTemplate(String server, String serviceName, String url, String responseTemplateName, String newSequence) {
        Log.debugLog(className, "changeSequenceOfTemplate", "", "", "Method started");

        String responseTemplateNames[] = getResponseTemplateNamesByURL(server, serviceName, url);

        ArrayList orderOfNames = new ArrayList();
        for (int i = 0; i < responseTemplateNames.length; i++) {
            orderOfNames.add(responseTemplateNames[i]);
        }

        orderOfNames.remove(responseTemplateName);
        orderOfNames.add(Integer.parseInt(newSequence) - 1, responseTemplateName);

        Vector vecServiceConf = readFile(getServiceConfFilePath(server, serviceName), false);
        Vector vResult = new Vector();
        Vector responseTemplate = new Vector();

        isFileEncoded(server, serviceName, url);

        if (vecServiceConf == null) {
            return false;
        }

        String token = "RESPONSE_TEMPLATE";

        for (int i = 0; i < vecServiceConf.size(); i++) {
            String line = vecServiceConf.elementAt(i).toString().trim();
            if (line.startsWith(token)) {
                responseTemplate.add(line);
            } else {
                vResult.add(line);
            }
        }
        Vector vecOrders = new Vector();

        for (int j = 0; j < orderOfNames.size(); j++) {
            for (int i = 0; i < responseTemplate.size(); i++) {
                String line = responseTemplate.elementAt(i).toString().trim();
                String arr[] = rptUtilsBean.strToArrayData(line, " ");
                //Template NAME is always located at 1 index in responseTemplates
                String name = arr[1];
                if (name.equals(orderOfNames.get(j).toString())) {
                    vResult.add(line);
                }
            }

        }

        boolean writeFileFlag = writeToFile(getServiceConfFilePath(server, serviceName), vResult, server, serviceName);
        if (!writeFileFlag) {
            return false;
        }

        return true;
    }

    /**
     * Wrap a command argument in double quotes, escaping characters that
     * keep their special meaning inside double quotes
     *
     * @param value
     * @return
     */
    static String quoteArg(String value) {
        String str = String.valueOf(value);
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '\\' || ch == '"' || ch == '$' || ch == '`') {
                sb.append('\\');
            }
            sb.append(ch);
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Count all occurrences of string in line
     *
     * @param token
     * @param line
     * @return
     */
    public static int countOccurrences(String token, String line) {
        int count = 0;
        int tokenIndex = 0;

        while (tokenIndex != -1) {
            tokenIndex = line.indexOf(token, tokenIndex);

            if (tokenIndex != -1) {
                count++;
                tokenIndex += token.length();
            }
        }
        return count;
    }

    /**
     * change the name of paramter
     *
     * @param server
     * @param serviceName
     * @param url
     * @param oldPara
     * @param newPara
     * @param totalReplaced
     * @param totalRemaining
     * @return
     */
    public boolean changeParameterName(String server, String serviceName, String url, String oldPara, String newPara, StringBuffer totalReplaced, StringBuffer totalRemaining) {
        Log.debugLog(className, "changeParameterName", "", "", "Method started");
        boolean resultFlag = true;
        int occurrences = 0;
        int remaining = 0;
        ArrayList vTemplateFile = new ArrayList();
        String token = "RESPONSE_TEMPLATE";

        //For sevice.conf file
        Vector vecServiceConf = readFile(getServiceConfFilePath(server, serviceName), false);
        if (vecServiceConf == null) {
            totalReplaced.append(occurrences);
            totalRemaining.append(remaining);
            return false;
        }

        Vector vecNewServiceConf = new Vector();
        for (int j = 0; j < vecServiceConf.size(); j++) {
            String line = vecServiceConf.elementAt(j).toString().trim();
            if (!(line.startsWith("# URL") || line.startsWith("#URL") || line.startsWith("URL") || line.startsWith("nsl_decl_array")
                    || line.startsWith("nsl_xml_var") || line.startsWith("nsl_search_var") || line.startsWith("QUERY_VAR")
                    || line.startsWith("nsl_query_var") || line.startsWith("nsl_decl_var") || line.startsWith("nsl_static_var")
                    || line.startsWith("nsl_index_file_var") || line.startsWith("nsl_date_var") || line.startsWith("nsl_index_file_var")
                    || line.startsWith("nsl_random_number_var ") || line.startsWith("nsl_random_string_var ") || line.startsWith("nsl_unique_number_var ")
                    || line.startsWith("nsl_cookie_var ") || line.startsWith("nsl_select_index_datasource ") || line.startsWith("nsl_request_var"))) {
                //pattern Variable(Para1,6)
                occurrences += countOccurrences("Variable(" + oldPara.trim() + ",", line);
                occurrences += countOccurrences("Variable(" + oldPara.trim() + "),", line);
                line = line.replace("Variable(" + oldPara.trim() + ",", "Variable(" + newPara.trim() + ",");
                //pattern Variable(Para1*VAR,6) & Variable(Para1)
                line = line.replace("Variable(" + oldPara.trim() + ")", "Variable(" + newPara.trim() + ")");
                StringBuffer replacedOccurences = new StringBuffer();
                line = replacePattern(line, oldPara, newPara, replacedOccurences);
                occurrences += Integer.parseInt(replacedOccurences.toString());
            }//end of if 
            if (line.startsWith("nsl_index_file_var")) {
                //pattern eg. : IndexVar=Para1,TIDX
                occurrences += countOccurrences("IndexVar=" + oldPara.trim() + ",", line);
                line = line.replace("IndexVar=" + oldPara.trim() + ",", "IndexVar=" + newPara.trim() + ",");
            }//end of if

            vecNewServiceConf.add(line);
        }//for loop of service.conf file

        //To fetch template names
        String[][] responseTemplateInfo = getResponseTemplateInfoByURL(server, serviceName, url);
        for (int i = 0; i < responseTemplateInfo.length; i++) {
            vTemplateFile.add(responseTemplateInfo[i][2]);
        }

        boolean writeserviceConf = writeToFile(getServiceConfFilePath(server, serviceName), vecNewServiceConf, server, serviceName);
        if (!writeserviceConf) {
            resultFlag = false;
        }

        //For service.c file
        if (new File(getServicePath(server, serviceName) + "service.c").exists()) {
            Vector vecService = readFile(getServicePath(server, serviceName) + "service.c", false);
            Vector vecNewService = new Vector();
            if (vecService != null) {
                for (int j = 0; j < vecService.size(); j++) {
                    String line = vecService.elementAt(j).toString().trim();
                    //pattern {Para1}
                    occurrences += countOccurrences("{" + oldPara.trim() + "}", line);
                    line = line.replace("{" + oldPara.trim() + "}", "{" + newPara.trim() + "}");
                    //remaining occurrences of the parameter name
                    remaining += countOccurrences(oldPara.trim(), line);
                    vecNewService.add(line);
                }//end of for loop
            }

            boolean writeserviceCFile = writeToFile(getServicePath(server, serviceName) + "service.c", vecNewService, server, serviceName);
            if (!writeserviceCFile) {
                resultFlag = false;
            }

        }

        //For template files
        for (int j = 0; j < vTemplateFile.size(); j++) {
            if (new File(getServicePath(server, serviceName) + vTemplateFile.get(j).toString()).exists()) {
                Vector vecRTFile = readFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString(), false);
                Vector vecRTFileNew = new Vector();
                if (vecRTFile != null) {
                    for (int i = 0; i < vecRTFile.size(); i++) {
                        String line = vecRTFile.elementAt(i).toString().trim();

                        //pattern {Para1}
                        occurrences += countOccurrences("{" + oldPara.trim() + "}", line);
                        //pattern Value(param)
                        occurrences += countOccurrences("Value(" + oldPara.trim() + ")", line);
                        //pattern Count(param)
                        occurrences += countOccurrences("Count(" + oldPara.trim() + ")", line);

                        line = line.replace("{" + oldPara.trim() + "}", "{" + newPara.trim() + "}");
                        line = line.replace("Value(" + oldPara.trim() + ")", "Value(" + newPara.trim() + ")");
                        line = line.replace("Count(" + oldPara.trim() + ")", "Count(" + newPara.trim() + ")");
                        vecRTFileNew.add(line);
                    }
                }
                boolean writeRTFile = writeToFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString(), vecRTFileNew, server, serviceName);
                if (!writeRTFile) {
                    resultFlag = false;
                }
            }

            if (new File(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req").exists()) {
                Vector vecReqRTFile = readFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req", false);
                Vector vecReqRTFileNew = new Vector();
                if (vecReqRTFile != null) {
                    for (int i = 0; i < vecReqRTFile.size(); i++) {
                        String line = vecReqRTFile.elementAt(i).toString().trim();

                        //pattern {Para1}	
                        occurrences += countOccurrences("{" + oldPara.trim() + "}", line);
                        //pattern Value(param)
                        occurrences += countOccurrences("Value(" + oldPara.trim() + ")", line);
                        //pattern Count(param)
                        occurrences += countOccurrences("Count(" + oldPara.trim() + ")", line);

                        line = line.replace("{" + oldPara.trim() + "}", "{" + newPara.trim() + "}");
                        line = line.replace("Value(" + oldPara.trim() + ")", "Value(" + newPara.trim() + ")");
                        line = line.replace("Count(" + oldPara.trim() + ")", "Count(" + newPara.trim() + ")");
                        vecReqRTFileNew.add(line);
                    }
                }
                boolean writeReqRTFile = writeToFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req", vecReqRTFileNew, server, serviceName);
                if (!writeReqRTFile) {
                    resultFlag = false;
                }
            }

        }

        totalReplaced.append(occurrences);
        totalRemaining.append(remaining);
        return resultFlag;
    }

    /**
     * check is parameter used or not used
     *
     * @param server
     * @param serviceName
     * @param url
     * @param parameterName
     * @param totalReplaced
     * @param totalRemaining
     * @return
     */
    public boolean usedParameter(String server, String serviceName, String url, String parameterName, StringBuffer totalReplaced, StringBuffer totalRemaining) {
        Log.debugLog(className, "usedParameter", "", "", "Method started");
        boolean resultFlag = true;
        int occurrences = 0;
        int remaining = 0;
        ArrayList vTemplateFile = new ArrayList();
        String token = "RESPONSE_TEMPLATE";

        //For sevice.conf file
        Vector vecServiceConf = readFile(getServiceConfFilePath(server, serviceName), false);
        if (vecServiceConf == null) {
            totalReplaced.append(occurrences);
            totalRemaining.append(remaining);
            return false;
        }


        for (int j = 0; j < vecServiceConf.size(); j++) {
            String line = vecServiceConf.elementAt(j).toString().trim();
            if (!(line.startsWith("URL") || line.startsWith("nsl_decl_array") || line.startsWith("nsl_xml_var")
                    || line.startsWith("nsl_search_var") || line.startsWith("QUERY_VAR") || line.startsWith("nsl_decl_var")
                    || line.startsWith("nsl_static_var") || line.startsWith("nsl_index_file_var") || line.startsWith("nsl_date_var")
                    || line.startsWith("nsl_index_file_var") || line.startsWith("nsl_random_number_var ") || line.startsWith("nsl_random_string_var ")
                    || line.startsWith("nsl_unique_number_var ") || line.startsWith("nsl_cookie_var "))) {
                //pattern Variable(Para1,6)
                occurrences += countOccurrences("Variable(" + parameterName.trim() + ",", line);
                //pattern Variable(Para1),
                occurrences += countOccurrences("Variable(" + parameterName.trim() + "),", line);
                StringBuffer replacedOccurences = new StringBuffer();
                replacePattern(line, parameterName, "", replacedOccurences);
                occurrences += Integer.parseInt(replacedOccurences.toString());
            }//end of if 
            if (line.startsWith("nsl_index_file_var")) {
                //pattern eg. : IndexVar=Para1,TIDX
                occurrences += countOccurrences("IndexVar=" + parameterName.trim() + ",", line);
            }//end of if
        }//for loop of service.conf file

        //To fetch template names
        String[][] responseTemplateInfo = getResponseTemplateInfoByURL(server, serviceName, url);
        for (int i = 0; i < responseTemplateInfo.length; i++) {
            vTemplateFile.add(responseTemplateInfo[i][2]);
        }

        //For service.c file
        if (new File(getServicePath(server, serviceName) + "service.c").exists()) {
            Vector vecService = readFile(getServicePath(server, serviceName) + "service.c", false);
            if (vecService != null) {
                for (int j = 0; j < vecService.size(); j++) {
                    String line = vecService.elementAt(j).toString().trim();
                    //pattern {Para1}
                    occurrences += countOccurrences("{" + parameterName.trim() + "}", line);
                    //all occurrences of the parameter name
                    remaining += countOccurrences(parameterName.trim(), line);
                }//end of for loop
            }
        }

        //For template files
        for (int j = 0; j < vTemplateFile.size(); j++) {
            if (new File(getServicePath(server, serviceName) + vTemplateFile.get(j).toString()).exists()) {
                Vector vecRTFile = readFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString(), false);
                if (vecRTFile != null) {
                    for (int i = 0; i < vecRTFile.size(); i++) {
                        String line = vecRTFile.elementAt(i).toString().trim();

                        //pattern {Para1}
                        occurrences += countOccurrences("{" + parameterName.trim() + "}", line);
                        //pattern Value(param)
                        occurrences += countOccurrences("Value(" + parameterName.trim() + ")", line);
                        //pattern Count(param)
                        occurrences += countOccurrences("Count(" + parameterName.trim() + ")", line);
                    }
                }
            }

            if (new File(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req").exists()) {
                Vector vecReqRTFile = readFile(getServicePath(server, serviceName) + vTemplateFile.get(j).toString() + ".req", false);
                if (vecReqRTFile != null) {
                    for (int i = 0; i < vecReqRTFile.size(); i++) {
                        String line = vecReqRTFile.elementAt(i).toString().trim();

                        //pattern {Para1}	
                        occurrences += countOccurrences("{" + parameterName.trim() + "}", line);
                        //pattern Value(param)
                        occurrences += countOccurrences("Value(" + parameterName.trim() + ")", line);
                        //pattern Count(param)
                        occurrences += countOccurrences("Count(" + parameterName.trim() + ")", line);
                    }
                }
            }

        }

        totalReplaced.append(occurrences);
        totalRemaining.append(remaining);
        return resultFlag;
    }

    /**
     * replace the pattern
     *
     * @param wholeStr
     * @param ptrnStr
     * @param repStr
     * @param totalReplaced
     * @return
     */
    public String replacePattern(String wholeStr, String ptrnStr, String repStr, StringBuffer totalReplaced) {
        Log.debugLog(className, "replacePattern", "", "", "Method started");
        Log.debugLog(className, "replacePattern", "", "", "replacePatthern method start for wholeStr = " + wholeStr + " and ptrnStr = " + ptrnStr);
        int inside = 1;
        int count = 0;
        for (int i = 0; i < wholeStr.length(); i++) {
            char ch = wholeStr.charAt(i);
            if (ch == '\"') {
                // an escaped quote inside a quoted string does not end it
                if (((inside % 2) == 0) && (wholeStr.charAt(i - 1) == '\\')) {
                } else {
                    ++inside;
                }
            }
            if (((inside % 2) == 1) && (wholeStr.substring(i, wholeStr.length()).startsWith(ptrnStr))) {
                if (((i + ptrnStr.length()) < wholeStr.length()) && ("+-*/%><!= ".contains(wholeStr.charAt(i + ptrnStr.length()) + ""))) {
                    if (i > 0) {
                        if ("+-*/%><!= ".contains(wholeStr.charAt(i - 1) + "")) {
                            String firstSubStr = wholeStr.substring(0, i);
                            String lastSubStr = wholeStr.substring((i + ptrnStr.length()), wholeStr.length());
                            wholeStr = firstSubStr + repStr + lastSubStr;
                            ++count;
                        }
                    } else if (i == 0) {
                        String lastSubStr = wholeStr.substring((i + ptrnStr.length()), wholeStr.length());
                        wholeStr = repStr + lastSubStr;
                        ++count;
                    }
                } else if ((i + ptrnStr.length()) == wholeStr.length()) {
                    if ((i > 0) && ("+-*/%><!= ".contains(wholeStr.charAt(i - 1) + ""))) {
                        String firstSubStr = wholeStr.substring(0, i);
                        wholeStr = firstSubStr + repStr;
                        ++count;
                    } else {
                        String firstSubStr = wholeStr.substring(0, i);
                        wholeStr = firstSubStr + repStr;
                        ++count;
                    }

                }
            }
        }
        totalReplaced.append(count);
        return wholeStr;
    }

  public ArrayList cvsDiffService(String scriptName, String userName, String revNumber, String revNumber1)
  {
    Log.debugLog(className, "cvsDiffService", "", "", "Method started");
    ArrayList arlResult = new ArrayList();
    Vector vResult = new Vector();
    String filePath = getServicePath(scriptName, userName);
    try {
      String cmdName = "nsi_cvs";
      String cmdArgs = "-o diff -s " + quoteArg(filePath) +" -r " + quoteArg(revNumber) + " -r " + quoteArg(revNumber1);
      Log.debugLog(className, "cvsDiffService", "", "", "cmdArgs = " + cmdArgs);

      CmdExec ce = new CmdExec();
      vResult = ce.getResultByCommand(cmdName, cmdArgs, 1, null, "root");

      boolean bSuccessFlag = true;
      if(vResult.size() > 0 && ((String) vResult.lastElement()).startsWith("ERROR"))
        bSuccessFlag = false;
      if (bSuccessFlag == false)
      {
        Log.debugLog(className, "cvsDiffService", "", "", "nsi_cvs diff failed");
        arlResult.add("Error");
        arlResult.add(vResult);
      }
      else {
        arlResult.add("Success");
        arlResult.add(vResult);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "cvsDiffService", "", "", "Exception - ", e);
      arlResult.add("Error");
      vResult = new Vector();
      vResult.add("Exception: " + e);
      arlResult.add(vResult);
    }

    return arlResult;
  }

  public ArrayList cvsLogService(String scriptName, String userName)
  {
    Log.debugLog(className, "cvsLogService", "", "", "Method started");
    ArrayList arlResult = new ArrayList();
    Vector vResult = new Vector();
    String filePath = getServicePath(scriptName, userName);
    try {
      String cmdName = "nsi_cvs";
      String cmdArgs = "-o history -s " + quoteArg(filePath);
      Log.debugLog(className, "cvsLogService", "", "", "cmdArgs = " + cmdArgs);

      CmdExec ce = new CmdExec();
      vResult = ce.getResultByCommand(cmdName, cmdArgs, 1, null, "root");

      boolean bSuccessFlag = true;
      if(vResult.size() > 0 && ((String) vResult.lastElement()).startsWith("ERROR"))
        bSuccessFlag = false;
      if (bSuccessFlag == false)
      {
        Log.debugLog(className, "cvsLogService", "", "", "nsi_cvs history failed");
        arlResult.add("Error");
        arlResult.add(vResult);
      }
      else {
        arlResult.add("Success");
        //Remove first element
        vResult.removeElementAt(0);

        String[][] arrData = new String[vResult.size()][4];
        for(int i=0; i < vResult.size(); i++)
          arrData[i] = rptUtilsBean.strToArrayData(vResult.elementAt(i).toString(), "|");
        arlResult.add(arrData);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "cvsLogService", "", "", "Exception - ", e);
      arlResult.add("Error");
      vResult = new Vector();
      vResult.add("Exception: " + e);
      arlResult.add(vResult);
    }

    return arlResult;
  }

  public boolean getResponseUsingWget(String requestName, String serverIP, String urlPath, String protocol, String reqBody, String reqHeader, 
                                      String userName, StringBuffer errorMsg)
  {
    Log.debugLog(className, "getResponseUsingWget", "", "", "Method Start.");
    try{
      String cmd = "wget";
      String cmdArgs = "";
      int len = 0;
      String ext = "";
      String os = System.getProperty("os.name").trim();
      String tmpDirPath = "";
      String reqFileNamePath = "";
      //This is done to support Windows.
      if(os.trim().toLowerCase().startsWith("win")) {
        tmpDirPath = System.getProperty("java.io.tmpdir");
      } else {
        tmpDirPath = "/tmp";
      }
      String respFileNamePath = tmpDirPath + "/" + "rspFile_"+ new Random().nextDouble();
      String cmdArgs1 = "--tries=2 --save-headers";
      cmdArgs = cmdArgs1 + " -O " + respFileNamePath + " --no-check-certificate"; 
      if(!reqHeader.equals("")) {
        Log.debugLog(className, "getResponseUsingWget", "", "", "additionalHeaders = " + reqHeader);
        String[] result = rptUtilsBean.strToArrayData(reqHeader, "\r\n");
        if(result != null) {
          Log.debugLog(className, "getResponseUsingWget", "", "", "Number of headers = " + result.length);
          for(int i = 0; i < result.length; i ++) {
            // Each entry is one header in "Name: value" form.
            cmdArgs = cmdArgs + " --header=" + quoteArg(result[i]);
          }
        }
      }

      if (!reqBody.equals("")){
        reqFileNamePath = createTempReqFile(serverIP, requestName, urlPath, reqBody, tmpDirPath);
        if(!reqFileNamePath.equals("")) {
          cmdArgs = cmdArgs + " --post-file=" +reqFileNamePath;
        }
      }

      String url = protocol + "://" + serverIP + urlPath;
      cmdArgs = cmdArgs + " " + quoteArg(url);
      Log.debugLog(className, "getResponseUsingWget", "", "", "Cmd Args = " + cmdArgs);

      CmdExec ce = new CmdExec();
      Vector vResult = ce.getResultByCommand(cmd, cmdArgs, 1, userName, userName);

      Log.debugLog(className, "getResponse", "", "", "Command output size = " + vResult.size());
      if(vResult.size() != 0 && ce.getExitValue(vResult) != 0)
      {
        Log.errorLog(className, "getResponseUsingWget", "", "", "Error in execution of command.");

        String strBuff = System.getProperty("line.separator"); // This is to append
        for(int i = 0; i < vResult.size()-1; i++){ // The last element holds the exit value, so it is skipped.
          errorMsg.append(vResult.get(i).toString());
          errorMsg.append(strBuff);
        }
        if(errorMsg.toString().equals("")) // Nothing was captured from the command output
          errorMsg.append("Error in execution of command.");
        removeTempFiles(reqFileNamePath, respFileNamePath, ""); 
        return false;
      }
      else
      {
        // Here first we have to read the file content for response and then send for processing.
        File fileObj = new File(respFileNamePath);
        if(!fileObj.exists()) {
          Log.debugLog(className, "getResponseUsingWget", "", "", "File " + respFileNamePath + " does not exist.");
          errorMsg.append("Response file " + respFileNamePath + " does not exist.");
        }
        FileInputStream fis = new FileInputStream(fileObj);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String childStr = "";
        String strBuff = System.getProperty("line.separator"); // This is to append

        while ((childStr = br.readLine()) != null){
          errorMsg.append(childStr);
          errorMsg.append(strBuff);
        }

        br.close();
        fis.close();

        removeTempFiles(reqFileNamePath, respFileNamePath, ""); 
        return true;
      }

    }catch(Exception ex)
    {
      Log.stackTraceLog(className,"getResponseUsingWget", "", "", "Exception", ex);
      errorMsg.append("Exception occur while processing request. Please see error log for more detail(s).");
      return false;
    }

  }
  
  public boolean getResponseUsingCurl(String requestName, String serverIP, String urlPath, String protocol, String reqBody, String reqHeader, 
                                      String userName, StringBuffer errorMsg)
  {
    Log.debugLog(className, "getResponseUsingCurl", "", "", "Method Start.");
    try{
      String cmd = "curl";
      String cmdArgs = "";
      int len = 0;
      String ext = "";
      String os = System.getProperty("os.name").trim(); 
      String tmpDirPath = "";
      String reqFileNamePath = "";
      //This is done to support Windows.
      if(os.trim().toLowerCase().startsWith("win")) {
        tmpDirPath = System.getProperty("java.io.tmpdir");
      } else {
        tmpDirPath = "/tmp";
      }

      String respFileNamePath = tmpDirPath + "/" + "rspFile_"+ new Random().nextDouble();
      String respHeaderFileName = tmpDirPath + "/" + "rspFile_Header_" + new Random().nextDouble();
      cmdArgs = " -L" + " -D " + respHeaderFileName + " -o " + respFileNamePath + " --insecure";
      if(!reqHeader.equals("")) {
        Log.debugLog(className, "getResponseUsingCurl", "", "", "additionalHeaders = " + reqHeader);
        String[] result = rptUtilsBean.strToArrayData(reqHeader, "\r\n");
        if(result != null) {
          Log.debugLog(className, "getResponseUsingCurl", "", "", "Number of headers = " + result.length);
          for(int i = 0; i < result.length; i ++) {
            // Name:- value of the header.
            // Here " -H " is header flag
            cmdArgs = cmdArgs + " -H " + quoteArg(result[i]);
          }
        }
      }
      if (!reqBody.equals("")){
        reqFileNamePath = createTempReqFile(serverIP, requestName, urlPath, reqBody, tmpDirPath);
        if(!reqFileNamePath.equals("")) {
          cmdArgs = cmdArgs + " --data-binary @" +reqFileNamePath; // @ is used to specify the file
        }
      }

      String url = protocol + "://" + serverIP + urlPath;
      cmdArgs = cmdArgs + " " + quoteArg(url);

      cmdArgs = cmdArgs + " -H " + "\"" + "Expect:" + "\"";

      Log.debugLog(className, "getResponseUsingCurl", "", "", "Cmd Args = " + cmdArgs);
    
      CmdExec ce = new CmdExec();
      Vector vResult = ce.getResultByCommand(cmd, cmdArgs, 1, userName, userName);
      Log.debugLog(className, "getResponseUsingCurl", "", "", "Command output size = " + vResult.size());
      if(vResult.size() != 0 && ce.getExitValue(vResult) != 0)  {
        Log.errorLog(className, "getResponseUsingCurl", "", "", "Error in execution of command.");

        String strBuff = System.getProperty("line.separator"); // This is to append
        for(int i = 0; i < vResult.size()-1; i++){ // The last element holds the exit value, so it is skipped.
          errorMsg.append(vResult.get(i).toString());
          errorMsg.append(strBuff);
        }
        if(errorMsg.toString().equals("")) // Nothing was captured from the command output
          errorMsg.append("Error in execution of command.");
        removeTempFiles(reqFileNamePath, respFileNamePath, respHeaderFileName); 
        return false;
      }
      else
      {
        // Here first we have to read the file content for response and then send for processing.
        File resHeaderFileObj = new File(respHeaderFileName);
        File resBodyFileObj = new File(respFileNamePath);
        if(!resBodyFileObj.exists()) {
          Log.debugLog(className, "getResponseUsingCurl", "", "", "File " + respHeaderFileName + " does not exist.");
          errorMsg.append("Response file " + respFileNamePath + " does not exist.");
        }
        if(!resBodyFileObj.exists()) {
          Log.debugLog(className, "getResponseUsingCurl", "", "", "File " + respFileNamePath + " does not exist.");
          errorMsg.append("Response file " + respFileNamePath + " does not exist.");
        }

        // First read the Header file data.
        FileInputStream fis = new FileInputStream(resHeaderFileObj);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));

        String childStr = "";
        String strBuff = System.getProperty("line.separator"); // This is to append

        while ((childStr = br.readLine()) != null)
        {
          errorMsg.append(childStr);
          errorMsg.append(strBuff);
        }

        br.close();
        fis.close();

        // Blank line between the headers and the body.
        errorMsg.append(strBuff); 
        
        // Read the Response Body file data.
        fis = new FileInputStream(respFileNamePath);
        br = new BufferedReader(new InputStreamReader(fis));
        childStr = "";
       
        while ((childStr = br.readLine()) != null)
        {
          errorMsg.append(childStr);
          errorMsg.append(strBuff);
        }

        br.close();
        fis.close();

        removeTempFiles(reqFileNamePath, respFileNamePath, respHeaderFileName); 
        return true;
     }

    }catch(Exception ex)
    {
      Log.stackTraceLog(className,"getResponseUsingCurl", "", "", "Exception", ex);
      errorMsg.append("Exception occur while processing request. Please see error log for more detail(s).");
      return false;
    }
  }

  // This function create a temporary request file for posting with wget or curl.
  private String createTempReqFile(String serverIP, String requestName, String urlPath, String reqBody, String tmpDirPath){
    Log.debugLog(className, "createTempReqFile", "", "", "Method Start. Temp dir path = " + tmpDirPath);
    try {

      String reqFileNamePath = tmpDirPath + "/" + "reqFile_"+ new Random().nextDouble();
      Log.debugLog(className, "createTempReqFile", "", "", "Temp ReqFileNamePath = " + reqFileNamePath);
      File obj = new File(reqFileNamePath);

      // Create file for reading request data.
      FileOutputStream fstream = new FileOutputStream(obj, true);
      PrintStream pstream = new PrintStream(fstream);


      if(isFileEncoded(serverIP, requestName, urlPath))
        pstream.print(encodeString(reqBody).replaceAll("\\r","")); // replace Carriage Return ASCII(13) with empty string to deal with Windows CRLF.
      else
        pstream.print(reqBody.replaceAll("\\r","")); // replace Carriage Return ASCII(13) with empty string to deal with Windows CRLF.

      pstream.close();
      fstream.close();

      return reqFileNamePath;
      
    } catch (Exception ex) {
      Log.stackTraceLog(className,"createTempReqFile", "", "", "Exception occur while creating temporary request file.", ex);
      return "";
    }
  }

  // This function remove all temp files created
  private void removeTempFiles(String reqFileNamePath, String respFileNamePath, String respHeaderFileName) {

    Log.debugLog(className, "removeTempFiles", "", "", "Method Start.");
    try {
      if(reqFileNamePath != null) {
        File obj = new File(reqFileNamePath);
        if(obj.exists()) {
          obj.delete();
        }
      }
      if(respFileNamePath != null) {
        File obj = new File(respFileNamePath);
        if(obj.exists()){
         obj.delete();
        }
      }
      if(respHeaderFileName != null && !respHeaderFileName.equals("")) {
        File obj = new File(respHeaderFileName);
        if(obj.exists()) {
          obj.delete();
        }
      }
      
    } catch (Exception ex) {
      Log.stackTraceLog(className, "removeTempFiles", "", "", "Exception ", ex);
    }

  }


	public String getScript_RequestResponsePath(String type,String name)
	{
		// type is "request" or "response"; any other type gives an empty path
        String tmpPath = Config.getWorkPath();
        String os = System.getProperty("os.name").trim();
        if(os.toLowerCase().startsWith("win")){
          tmpPath = "C:/home/appuser/work/webapps";
        }
        
		String path = "";
		if(type.equalsIgnoreCase("request"))
		{
			path = tmpPath +"/" +"scripts" + "/" + name + "/" + "request/";
		}
		else if(type.equalsIgnoreCase("response"))
		{
			path = tmpPath +"/" +"scripts" + "/" + name + "/" + "response/";
		}
		return path;
	}

  public ReqResFileContent[][] getListOfReqAndResponse(String scriptName)
  {
    return getListOfReqAndResponse(scriptName, "NUMERIC");
  }

  public ReqResFileContent[][] getListOfReqAndResponse(String scriptName, String sortType)
	{
    Log.debugLog(className, "getListOfReqAndResponse", "", "", "Method started scriptName = " + scriptName);
    try {
	  String requestPath = getScript_RequestResponsePath("request",scriptName);
	  String responsePath = getScript_RequestResponsePath("response",scriptName);

      File reqDir = new File(requestPath);
      if(!reqDir.exists()) {
        Log.errorLog(className, "getListOfReqAndResponse", "", "", "Request directory not found. - " + requestPath);
        return null;
      }

      File respDir = new File(responsePath);
      if(!respDir.exists()) {
        Log.errorLog(className, "getListOfReqAndResponse", "", "", "Response directory not found. - " + responsePath);
        return null;
      }

      String[] files_obj = reqDir.list();
      String[][] files = getSortedListOfReqRespFile(files_obj);    

      Log.debugLog(className, "getListOfReqAndResponse", "", "", "Number of files in Request Directory = " + files.length);
      // Count only the request files.
      int noOfRequest = 0;
      noOfRequest = getUniqueRequestFileNum(files_obj);
      Log.debugLog(className, "getListOfReqAndResponse", "", "", "Number of Only Request files in Request Dir = " + noOfRequest);

      ReqResFileContent[][] listOfRequestandResponse = new ReqResFileContent[noOfRequest][5];
      fileNames = new String[noOfRequest];
      String[][] contentTypeToExtension_arr = getAllResponseExtensionTypes();
      
      if(contentTypeToExtension_arr == null){
        Log.errorLog(className, "getListOfReqAndResponse", "", "", "content-type to extension array is coming null");
      }else if(contentTypeToExtension_arr.length <= 0){
        Log.errorLog(className, "getListOfReqAndResponse", "", "", "content-type to extension array is coming empty");
      }
      int index = 0; // This index is used for array index because it will not increase when request_body_* will come.
      for(int i =0; i <files.length; i++)
      {
        if(!files[i][0].startsWith("request") ||
          files[i][0].startsWith("request_body") ||
          files[i][0].startsWith("request_body_hessian") ||
          files[i][0].startsWith("request_body_amf") ||
          files[i][0].startsWith("request_body_gzip") ||
          files[i][0].startsWith("request_body_deflate")) 
          continue;
       
        boolean isReq_Exists = true;
        boolean isReqBody_Exists = true;
        boolean isRes_Exists = true;
        boolean isResBody_Exists = true;
        boolean isServ_Exists = true;

        String reqfileName = files[i][0];
        String reqBodyfileName = files[i][0].replace("request","request_body");
        String resfileName = files[i][0].replace("request","response");
        String resBodyfileName = files[i][0].replace("request","response_body");
        String serviceFileName = files[i][0].replace("request","service");

        String reqFilePath = requestPath + reqfileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "request file path = " + reqFilePath);
        String reqBodyFilePath = requestPath + reqBodyfileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "request body file path = " + reqBodyFilePath);
        String resFilePath = responsePath + resfileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "response file path = " + resFilePath);
        String resBodyFilePath = responsePath + resBodyfileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "response body file path = " + resBodyFilePath);
        String serviceFilePath = responsePath + serviceFileName;
        Log.debugLog(className, "getListOfReqAndResponse", "", "", "service file path = " + serviceFilePath);

        File reqFile = new File(reqFilePath);
        File reqBodyFile = new File(reqBodyFilePath);
        File respFile = new File(resFilePath);
        File respBodyFile = new File(resBodyFilePath);
        File servFile = new File(serviceFilePath);

        if(!reqFile.exists())
          isReq_Exists = false;
 
        // Following are dummy objects we are using for storing values
        ReqResFileContent reqObj = new ReqResFileContent(scriptName, reqFilePath, 0, reqfileName, isReq_Exists);
        if(isReq_Exists) {
          if(!reqObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting body and URL for request file at " + reqFilePath);
            return null;
          }
        }  

        if(!reqBodyFile.exists())
          isReqBody_Exists = false;

        ReqResFileContent reqBodyObj = new ReqResFileContent(scriptName, reqBodyFilePath, 1,reqBodyfileName, isReqBody_Exists);
        if(isReqBody_Exists) {
          if(!reqBodyObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting body and URL for request body file at " + reqBodyFilePath);
            return null;
          }
        }
        if(!respFile.exists())
          isRes_Exists = false;
        
        ReqResFileContent respObj = new ReqResFileContent(scriptName, resFilePath, 2,resfileName, isRes_Exists);
        if(isRes_Exists) {
          if(!respObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting body and URL for response file at " + resFilePath);
            return null;
          }
        }

        if(!respBodyFile.exists())
          isResBody_Exists = false;
        
        ReqResFileContent respBodyObj = new ReqResFileContent(scriptName, resBodyFilePath, 3,resBodyfileName, isResBody_Exists);
        if(isResBody_Exists) {
          if(!respBodyObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting body for response body file at " + resBodyFilePath);
            return null;
          }
        }

        if(!servFile.exists())
          isServ_Exists = false;

        ReqResFileContent servResObj = new ReqResFileContent(scriptName, serviceFilePath, 4, serviceFileName, isServ_Exists);
        if(isServ_Exists) {
          if(!servResObj.getRequestResponseFileContentsForScript(contentTypeToExtension_arr)) {
            Log.errorLog(className, "getListOfReqAndResponse", "", "", "Error in setting service for response file at " + serviceFilePath);
            return null;
          }
        }
        reqObj.protocol = servResObj.protocol;

        listOfRequestandResponse[index][0] = reqObj;
        listOfRequestandResponse[index][1] = reqBodyObj;
        listOfRequestandResponse[index][2] = respObj;
        listOfRequestandResponse[index][3] = respBodyObj;
        listOfRequestandResponse[index][4] = servResObj;

        setFileName(index, files[i][0]);
        index ++;
      }

      if(sortType.equals("REQUEST-TIME"))
        return getSortedDataAccordingToTimeStamp(listOfRequestandResponse);
      else
        return listOfRequestandResponse;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getListOfReqAndResponse", "", "", "Exception ", ex);
    }
    return null;
  }
  public void setFileName(int index, String name){
    fileNames[index] = name;
  }
  private int getUniqueRequestFileNum(String[] fileArray)
  {
    Log.debugLog(className, "getUniqueRequestFileNum", "", "", "Method Started.");
    int noOfRequest = 0;
    
    for(int k = 0; k < fileArray.length; k++)
    {

      if(fileArray[k].startsWith("request") && 
          !fileArray[k].startsWith("request_body") &&
          !fileArray[k].startsWith("request_body_hessian") &&
          !fileArray[k].startsWith("request_body_amf") && 
          !fileArray[k].startsWith("request_body_gzip")&& 
          !fileArray[k].startsWith("request_body_deflate"))
      {
        noOfRequest++;
      }
    }

    Log.debugLog(className, "getUniqueRequestFileNum", "", "", "Method Started. Number of Request Files only is: " + noOfRequest);
    return noOfRequest; 
  }

  public ReqResFileContent[][] getSortedDataAccordingToTimeStamp(ReqResFileContent[][] unSortedArray){
    Log.debugLog(className, "getSortedDataAccordingToTimeStamp", "", "", "Method started.");
    String[][] sortedList = null;
    ReqResFileContent[][] sortedArray = null;
    try{
      String[][] name_time_array = new String[unSortedArray.length][2];

      for(int i=0; i< unSortedArray.length; i++) {
        String fname = "";
          
        if(unSortedArray[i][4].fileName.startsWith("service")){
          String time = String.valueOf(unSortedArray[i][4].requestTimeStamp);
          name_time_array[i][0] = unSortedArray[i][4].fileName;
          name_time_array[i][1] = time;
        }
      }
      for(int i=0; i<name_time_array.length; i++) {
        Log.debugLog(className, "getSortedDataAccordingToTimeStamp", "", "", "name = " + name_time_array[i][0] + "time = " + name_time_array[i][1]);
      }
      sortedList = sortArray(name_time_array, 1, 0, "LONG");
      for(int i=0; i<sortedList.length; i++) {
        Log.debugLog(className, "getSortedDataAccordingToTimeStamp", "", "", "sorted name = " + name_time_array[i][0] + ", and time = " + name_time_array[i][1]);
      }
      sortedArray = new ReqResFileContent[name_time_array.length][5];

      for(int i =0; i < sortedList.length; i++){
        sortedArray[i] = getRequestAndResponceContentFromRequestAndResponseArray(sortedList[i][0], unSortedArray);
      }
    } catch(Exception ex){
        Log.stackTraceLog(className, "getSortedListOfReqRespFile", "", "", "Exception ", ex);
      
    }
    return sortedArray;

  }

    private ReqResFileContent[] getRequestAndResponceContentFromRequestAndResponseArray(String fileName,
            ReqResFileContent[][] ArrayContent) {

        Log.debugLog(className, "getRequestAndResponceContentFromRequestAndResponseArray", "", "",
                "method start");

        try {

            for (int i = 0; i < ArrayContent.length; i++) {

                if (!fileName.equals(ArrayContent[i][4].fileName))
                    continue;

                Log.debugLog(className, "getRequestAndResponceContentFromRequestAndResponseArray", "", "",
                        "file name found = " + fileName);

                return ArrayContent[i];

            }

        } catch (NullPointerException e) {

            Log.stackTraceLog(className, "getRequestAndResponceContentFromRequestAndResponseArray", "", "",
                    "Exception ", e);

        }

        return null;

    }

    public String getURLFromRequestFile(String requestFileName) {

        Log.debugLog(className, "getURLFromRequestFile", "", "", "Method started reuqest File Name = "
                + requestFileName);

        try {

            String fullPath = getHPDPath() + "logs/" + requestFileName;

            String tmpStr = "";
            File file = new File(fullPath);

            if (!file.exists()) {

                Log.errorLog(className, "getURLFromRequestFile", "", "", "File not found, filename - "
                        + fullPath);

                return "";

            }

            file = new File(fullPath);

            byte[] tmp = new byte[4096];
            FileInputStream fis = new FileInputStream(fullPath);
            BufferedInputStream bis = new BufferedInputStream(fis);

            StringBuffer buff = new StringBuffer();
            String flag = null;
            int c = -1;

            // Read bytes to the buffer
            while ((c = bis.read(tmp)) > 0)
                buff.append(new String(tmp, 0, c));

            if (buff.length() <= 0) {

                Log.errorLog(className, "getURLFromRequestFile", "", "",
                        "Empty Buffer no data found for file = " + fullPath);

                return "";

            }

            String firstLine = buff.substring(0, buff.indexOf("\r\n"));

            // The first line is the request line, e.g. "GET /path?query HTTP/1.1"

            Log.debugLog(className, "getURLFromRequestFile", "", "", "First line = " + firstLine
                    + ", for request file = " + fullPath);

            String[] firstLineArray = firstLine.split(" ");
            String requestURL = firstLineArray[1];

            bis.close();
            fis.close();

            return requestURL;

        } catch (Exception e) {

            Log.stackTraceLog(className, "getListOfReqAndResponse", "", "", "Exception ", e);

        }

        return "";
    }

    public Vector getLogFromRequestTraceFile(String requestFileName) {

        Log.debugLog(className, "getLogFromRequestTraceFile", "", "", "Method started reuqest File Name = "
                + requestFileName);
        Vector retrunCatVector = null;
        try {

            String fullPath = getHPDPath() + "logs/" + requestFileName;

            String tmpStr = "";

            File file = new File(fullPath);

            if (!file.exists()) {

                Log.errorLog(className, "getLogFromRequestTraceFile", "", "", "File not found, filename - "
                        + fullPath);

                return retrunCatVector;

            }

            retrunCatVector = rptUtilsBean.readFileInVector(fullPath);

            return retrunCatVector;

        } catch (Exception e) {

            Log.stackTraceLog(className, "getLogFromRequestTraceFile", "", "", "Exception ", e);

        }

        return retrunCatVector;

    }

    public static String decodeString(String input) {

        Log.debugLog("CorrelationService", "decodeString", "", "", "Method Called");

        try {

            return java.net.URLDecoder.decode(input);

        } catch (Exception e) {

            Log.errorLog("CorrelationService", "decodeString", "", "",
                    "Exception is coming in decoding so returing same string as input - " + e);
            return input;

        }

    }

    public static String encodeString(String input) {

        Log.debugLog("CorrelationService", "encodeString", "", "", "Method Called");

        try {
            return java.net.URLEncoder.encode(input);

        } catch (Exception e) {

            Log.errorLog("CorrelationService", "encodeString", "", "",
                    "Exception is coming in encoding so returing same string as input - " + e);
            return input;
        }

    }

    public boolean saveCondLogicBlockInCtrlFileByService(String type, String service, String url,
            String conditionalLogicBlock) {

        Log.debugLog(className, "saveCondLogicBlockInCtrlFileByService", "", "",
                "Method started service = " + service);

        try {

            String fileName = getServiceConfFilePath(type, service);

            File file = new File(fileName);
            Vector v = null;

            if (!file.exists()) {

                Log.debugLog(className, "saveCondLogicBlockInCtrlFileByService", "", "", "File " + fileName
                        + " does not exist, going to create new file.");

                file.createNewFile();

            } else {

                v = readFile(fileName, false);

                if (v == null) {

                    Log.debugLog(className, "saveCondLogicBlockInCtrlFileByService", "", "", "File "
                            + fileName + " not found, It may be corrupted.");

                    file.createNewFile();

                } else {

                    Log.debugLog(className, "saveCondLogicBlockInCtrlFileByService", "", "", "Deleting file "
                            + fileName);
                    file.delete();

                }

            }

            FileOutputStream out = new FileOutputStream(file, true);
            PrintStream s = new PrintStream(out);

            if (v != null) {

                boolean writeAllow = true;
                String line = "";

                for (int i = 0; i < v.size(); i++) {

                    line = v.get(i).toString();

                    if (line.startsWith("#BEGIN_CONDITIONAL_LOGIC_BLOCK")) {

                        Log.debugLog(className, "saveCondLogicBlockInCtrlFileByURL", "", "",
                                "BEGIN_CONDITIONAL_LOGIC_BLOCK found in the file " + fileName + ".");

                        writeAllow = false;
                    }

                    if (line.startsWith("#END_CONDITIONAL_LOGIC_BLOCK")) {

                        Log.debugLog(className, "saveCondLogicBlockInCtrlFileByURL", "", "",
                                "END_CONDITIONAL_LOGIC_BLOCK found in the file " + fileName + ".");
                        writeAllow = true;

                    } else if (writeAllow) {

                        Log.debugLog(className, "saveCondLogicBlockInCtrlFileByURL", "", "",
                                "Writing dataline in the file = " + line);
                        s.println(line);

                    }

                }

            } else {

                s.println();

            }

            String tmp = conditionalLogicBlock.replaceAll("\\r", "");

            if (!tmp.trim().equals("")) {

                s.println("#BEGIN_CONDITIONAL_LOGIC_BLOCK");

                s.println(tmp);

                s.print("#END_CONDITIONAL_LOGIC_BLOCK");

            }

            s.close();
            out.close();

            return true;

        } catch (Exception e) {

            Log.stackTraceLog(className, "saveCondLogicBlockInCtrlFileByURL", "", "", "Exception ", e);

        }

        return false;
    }

    public StringBuffer getCondLogicBlockFromCtrlFileByService(String type, String service, String url) {

        Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "",
                "Method started service = " + service);

        try {

            String fileName = getServiceConfFilePath(type, service);
            File controlFileName = new File(fileName);

            Vector v = readFile(fileName, false);

            StringBuffer returnBuff = new StringBuffer();

            if (v == null) {

                Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "", "File " + fileName
                        + " not found, It may be corrupted.");

                return null;

            }

            boolean readAllow = false;
            String dataLine = "";

            for (int i = 0; i < v.size(); i++) {

                dataLine = v.get(i).toString();

                if (dataLine.startsWith("#BEGIN_CONDITIONAL_LOGIC_BLOCK")) {

                    Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "",
                            "BEGIN_CONDITIONAL_LOGIC_BLOCK found in the file " + fileName + ".");

                    readAllow = true;

                } else {

                    if (dataLine.startsWith("#END_CONDITIONAL_LOGIC_BLOCK")) {

                        Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "",
                                "END_CONDITIONAL_LOGIC_BLOCK found in the file " + fileName + ".");

                        readAllow = false;
                    }

                    if (readAllow) {

                        Log.debugLog(className, "getCondLogicBlockFromCtrlFileByService", "", "",
                                "Adding dataline in the list = " + dataLine);

                        returnBuff.append(dataLine).append("\n");

                    }
                }
            }

            return returnBuff;

        } catch (Exception e) {

            Log.stackTraceLog(className, "getCondLogicBlockFromCtrlFileByService", "", "", "Exception ", e);
        }

        return null;

    }

    public static String genRandomScriptName() {

        Log.debugLog(className, "genRandomScriptName", "", "", "Method Called ");

        try {

            SimpleDateFormat date = new SimpleDateFormat("MMddyyHHmmssSSS");
            String scriptNameRandom = "capture" + date.format(new Date());

            Log.debugLog(className, "genRandomScriptName", "", "", "Random Script Name = " + scriptNameRandom);

            return scriptNameRandom;

        } catch (Exception e) {

            Log.stackTraceLog(className, "genRandomScriptName", "", "", "Exception ", e);
        }

        return "";

    }

    public String formatXML(String xml) {

        Log.debugLog(className, "formatXML", "", "", "Method Called ");
        String formatted = "";
        int indent = 0;
        try {

            for (int i = 0; i < xml.length(); i++) {

                i = xml.indexOf("<", i);

                if (i < 0 || i >= xml.length())
                    return formatted;

                String img = xml.substring(i, xml.indexOf(">", i) + 1);

                if (img.matches("<!--.*-->")) {

                    formatted = indent(formatted, indent);

                } else if (img.matches("<!.*>")) {

                    formatted = indent(formatted, indent);

                } else if (img.matches("<\\?.*\\?>")) {

                    formatted = indent(formatted, indent);

                } else if (img.matches("<[\\s]*[/\\\\].*>")) {

                    formatted = indent(formatted, --indent);

                } else if (img.matches("<.*[/\\\\][\\s]*>")) {

                    formatted = indent(formatted, indent);

                } else {

                    formatted = indent(formatted, indent++);

                }

                formatted = formatted + img + "\n";

            }
        } catch (Exception e) {

            Log.stackTraceLog(className, "genRandomScriptName", "", "", "Exception ", e);

            return xml;

        }

        return formatted;

    }

    private String indent(String in, int indent) {

        for (int i = indent; i > 0; --i) {

            in = in + this.indent;

        }

        return in;

    }

    public String controllerStatus() {

        Log.debugLog(className, "controllerStatus", "", "", "Method Start.");

        try {

            String portNumber = getKeywordValueFromActiavtedHPD("HPD_PORT");

            if (!checkHPD().contains("Activated Successfully")) {

                return "NetOcean Services are not running on port " + portNumber;
            }

            String cmdName = "/etc/init.d/" + getHPDWork();

            Log.debugLog(className, "restartHPD", "", "", "cmdName = " + cmdName);

            String strArr = "start_time";

            Vector v = new CmdExec().getResultByCommand(cmdName, strArr, 1, null, "root");

            String dateFromFile = "";

            if (v != null && v.size() > 0) {

                dateFromFile = v.get(0).toString();

                if (dateFromFile.toLowerCase().contains("not running")) {

                    return dateFromFile;

                }

            } else {

                return "";

            }

            String ip = this.getKeywordValueFromActiavtedHPD("HPD_SERVER_ADDRESS");

            if (ip.trim().equals("")) {

                ip = "ALL";

            }

            Log.debugLog(className, "controllerStatus", "", "", "activatedOn = " + dateFromFile);

            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateFromFile);

            Log.debugLog(className, "controllerStatus", "", "", "date = " + date);

            String format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(date);

            Log.debugLog(className, "controllerStatus", "", "", "date = " + format);

            String controllerName = this.getHPDWork();

            if (controllerName.startsWith("hpd_")) {

                controllerName = controllerName.substring(4);

            }

            return "NetOcean Services is running on IP " + ip + " and port(s) " + portNumber
                    + " activated on " + format;

        } catch (Exception e) {

            Log.stackTraceLog(className, "controllerStatus", "", "", "Exception", e);

        }

        return "";

    }

    public String getKeywordValueFromActiavtedHPD(String keyword) {

        Log.debugLog(className, "getKeywordValueFromActiavtedHPD", "", "", "Method Start for keyword = "
                + keyword);

        try {

            String fileName = this.getHPDPath() + ".hpd_sp/hpd.conf";

            Vector v = readFile(fileName, true);

            if (v == null) {

                Log.debugLog(className, "getKeywordValueFromActiavtedHPD", "", "", "hpd.conf File not found, It may be corrupted.");

                return "";

            }
            for (int i = 0; i < v.size(); i++) {

                if (v.elementAt(i).toString().indexOf(keyword) <= -1)
                    continue;

                String[] strArr = rptUtilsBean.strToArrayData(v.elementAt(i).toString(), " ");

                if (strArr != null && strArr.length > 1) {

                    return strArr[1];

                }

                return "";

            }

        } catch (Exception e) {

            Log.stackTraceLog(className, "getKeywordValueFromActiavtedHPD", "", "", "Exception", e);

        }

        return "";

    }

    public String getKeywordValue(String keyword) {

        Log.debugLog(className, "getKeywordValue", "", "", "Method Start for keyword = " + keyword);

        try {

            String fileName = this.getHPDPath() + "conf/hpd.conf";

            Vector v = readFile(fileName, true);

            if (v == null) {

                Log.debugLog(className, "getKeywordValue", "", "", "hpd.conf File not found, It may be corrupted.");

                return "";

            }
            for (int i = 0; i < v.size(); i++) {

                if (v.elementAt(i).toString().indexOf(keyword) <= -1)
                    continue;

                String[] strArr = rptUtilsBean.strToArrayData(v.elementAt(i).toString(), " ");

                if (strArr != null && strArr.length > 1) {

                    return strArr[1];

                }

                return "";

            }

        } catch (Exception e) {

            Log.stackTraceLog(className, "getKeywordValue", "", "", "Exception", e);

        }

        return "";

    }

    public int getNumberOfItemsInRecycleBin(String type) {

        Log.debugLog(className, "getNumberOfItemsInRecycle", "", "", "Method started");

        int count = 0;

        try {

            File recFolder = new File(getCorrelationPath() + type + "/.deletedservices/");

            File[] subdir = recFolder.listFiles();

            if (subdir == null || subdir.length <= 0) {

                return count;
            }

            for (int i = 0; i < subdir.length; i++) {

                if (!subdir[i].isDirectory())
                    continue;

                count++;
            }

        } catch (Exception e) {

            Log.stackTraceLog(className, "getNumberOfItemsInRecycle", "", "", "Exception - ", e);

        }

        return count;

    }

    public String restoreServices(String type, String[] services) {

        Log.debugLog(className, "restoreServices", "", "", "Method started");

        String returnStr = "";

        try {

            for (int i = 0; i < services.length; i++) {

                if (!isServiceInRecycleBin(type, services[i])) {

                    Log.errorLog(className, "restoreServices", "", "", "Service not found in recycle bin - "
                            + services[i]);

                    continue;

                }

                // Restore the service from recycle bin.
                String cmdName = "nou_recycle";

                String strArr = "-o restore -s " + getCorrelationPath() + type + "/.deletedservices/"
                        + services[i] + "/";

                Vector v = new CmdExec().getResultByCommand(cmdName, strArr, 1, null, "root");

                if (v != null && v.size() > 0 && v.get(0).toString().contains("already exists")) {

                    String line = v.get(0).toString();

                    int indexStart = line.indexOf("'") + 1;
                    int indexEnd = line.lastIndexOf("'") - 1;

                    if (indexStart != -1 && indexEnd != -1) {
                        if (returnStr.equals("")) {
                            returnStr = line.substring(indexStart, indexEnd);
                        } else {
                            returnStr += ", " + line.substring(indexStart, indexEnd);
                        }
                    }

                }

                String[][] serviceArr = getNOServices();

                // Check if URL already has a enabled service.
                // check is disabling process is required or not.
                String tmpURL = "";
                String tmpFName = "";

                for (int k = 0; k < serviceArr.length; k++) {

                    if (!services[i].equals(serviceArr[k][1]))
                        continue;

                    tmpURL = serviceArr[k][2];
                    tmpFName = serviceArr[k][1];

                }

                boolean flag = true;

                for (int k = 0; k < serviceArr.length; k++) {

                    if (!tmpURL.trim().equals(serviceArr[k][2].trim())
                            || tmpFName.equals(serviceArr[k][1])
                            || !serviceArr[k][14].trim().equals("enabled"))
                        continue;

                    flag = false;

                    break;

                }

                if (!flag) {

                    this.enableServiceURL("default", services[i], tmpURL, "disabled");

                }

            }

            return returnStr;

        } catch (Exception e) {

            Log.stackTraceLog(className, "restoreServices", "", "", "Exception - ", e);

        }

        return "Error";

    }

    private boolean isServiceInRecycleBin(String type, String service) throws IOException {

        if (type == null || service == null || service.length() == 0)
            return false;

        File base = new File(getCorrelationPath()).getAbsoluteFile().getCanonicalFile();
        File recycle = new File(getCorrelationPath() + type + "/.deletedservices/").getAbsoluteFile().getCanonicalFile();
        File dir = new File(getCorrelationPath() + type + "/.deletedservices/" + service);
        File canon = dir.getAbsoluteFile().getCanonicalFile();

        return dir.isDirectory() && canon.getName().equals(service) && recycle.equals(canon.getParentFile())
                && recycle.getPath().startsWith(base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator);

    }

    public String[][] getSortedListOfReqRespFile(String[] fileNames) {

        return this.getSortedListOfReqRespFile(fileNames, "NEUMERIC");

    }

    public String[][] getSortedListOfReqRespFile(String[] fileNames, String sortingOrder) {

        Log.debugLog(className, "getSortedListOfReqRespFile", "", "", "Method started.");

        String[][] fileAndName = null;

        try {

            fileAndName = new String[fileNames.length][2];

            String tmp = "";

            for (int i = 0; i < fileNames.length; i++) {

                tmp = "";

                if (fileNames[i].startsWith("request_body")) {

                    if (fileNames[i].startsWith("request_body_hessian")
                            || fileNames[i].startsWith("request_body_gzip")
                            || fileNames[i].startsWith("request_body_amf")
                            || fileNames[i].startsWith("request_body_deflate")) {

                        tmp = fileNames[i].substring(fileNames[i].indexOf("_") + 1);

                        tmp = tmp.substring(tmp.indexOf("_") + 1);

                        tmp = rptUtilsBean.replace(validateReqResFileSequence(tmp.substring(tmp.indexOf("_") + 1)), "_", "");

                    } else {

                        tmp = fileNames[i].substring(fileNames[i].indexOf("_") + 1);

                        tmp = rptUtilsBean.replace(validateReqResFileSequence(tmp.substring(tmp.indexOf("_") + 1)), "_", "");

                    }

                } else {

                    tmp = rptUtilsBean.replace(validateReqResFileSequence(fileNames[i].substring(fileNames[i].indexOf("_") + 1)), "_", "");

                }

                // assignning both file name and file last name to 2D array for easy sorting.
                fileAndName[i][0] = fileNames[i];
                fileAndName[i][1] = tmp;

            }

            fileAndName = sortArray(fileAndName, 1, 0, sortingOrder);

            return fileAndName;

        } catch (Exception e) {

            Log.stackTraceLog(className, "getSortedListOfReqRespFile", "", "", "Exception ", e);

        }

        return fileAndName;

    }

    public String validateReqResFileSequence(String input) {

        Log.debugLog(className, "validateReqResFileSequence", "", "", "Method started.");

        String returnStr = "";

        String preStr = "";

        String sufStr = "";

        preStr = input.substring(0, input.lastIndexOf("_") + 1);

        sufStr = input.substring(input.lastIndexOf("_") + 1);

        if (sufStr.length() == 2) {

            sufStr = "0" + sufStr;

        } else if (sufStr.length() == 1) {

            sufStr = "00" + sufStr;

        }

        returnStr = preStr + sufStr;

        Log.debugLog(className, "validateReqResFileSequence", "", "", returnStr + " = last sequence returned");

        return returnStr;

    }

    public String getXMLPath(String fileName, String Node, StringBuffer error) {

        Log.debugLog(className, "getXMLPath", "", "", "Method started");

        final File XMLFile;

        try {

            XMLFile = new File(fileName);

            if (XMLFile.exists()) {

                // External entities and DTDs are not resolved while parsing.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                factory.setExpandEntityReferences(false);

                Document document =

                factory.newDocumentBuilder().parse(XMLFile);

                String NodeName = Node.trim();

                if (NodeName.startsWith("<") && NodeName.endsWith(">")) {

                    NodeName = NodeName.substring(NodeName.indexOf("<") + 1, NodeName.indexOf(">"));

                }

                NodeList nodes = document.getElementsByTagName(NodeName);

                if (nodes != null && nodes.getLength() > 0) {

                    String path = "";

                    Element element = (Element) nodes.item(0);

                    String Parrent = element.getParentNode().toString();

                    String[] PerentName = null;

                    if (element.getNodeName().indexOf(":") > -1) {

                        path = "<"
                                + element.getNodeName().substring(element.getNodeName().indexOf(":") + 1)
                                + ">";

                    } else {

                        path = "<" + element.getNodeName() + ">";

                    }

                    while (!Parrent.startsWith("[#document")) {

                        PerentName = Parrent.split(" ");

                        PerentName[0] = PerentName[0].substring(0, PerentName[0].lastIndexOf(":"));

                        while (PerentName[0].indexOf(":") > -1) {

                            PerentName[0] = PerentName[0].substring(PerentName[0].indexOf(":") + 1);

                        }

                        if (PerentName[0].startsWith("[")) {

                            PerentName[0] = PerentName[0].substring(1);

                        }

                        path = "<" + PerentName[0] + ">" + path;

                        element = (Element) element.getParentNode();

                        Parrent = element.getParentNode().toString();

                    }

                    Log.debugLog(className, "getXMLPath", "", "", "nodePath = " + path);

                    return path;

                } else {

                    error.append("Invalid Node \"" + NodeName + "\".");

                    Log.debugLog(className, "getXMLPath", "", "", "Invalid Node \"" + NodeName + "\".");

                }

            } else {

                error.append("File not found!");

                Log.debugLog(className, "getXMLPath", "", "", "File not found!");

            }

        } catch (Exception e) {

            Log.stackTraceLog(className, "getXMLPath", "", "", "Exception - ", e);

            error.append("Invalid XML format.");

        }

        return "";

    }

	/**
	 * This function is used for fetching data from recycle bin of corresponding service
	 * 
	 * @param serviceName - corresponding service for which recycle bin entries appear
	 * @return String 2d Array - here coloumn 0 = directory name and coloumn 1 = last modified time
	 */
	public String[][] getServiceFromRecycleBin(String serviceName){
		Log.debugLog(className, "getServiceFromRecycleBin", "", "", "Method started");

		ArrayList arrData = new ArrayList();
		String[] recData;

		try{
			// The recycle folder name differs by platform and has no leading dot on Windows.
			String recyclryString = "/.deletedservices/";
			String OS = System.getProperty("os.name").trim().toLowerCase();

			if(OS.startsWith("win")){
				recyclryString = "/deletedservices/";
			}

			File serviceRecycleBinPath = new File(getCorrelationPath() + serviceName +recyclryString);
			Log.debugLog(className, "getServiceFromRecycleBin", "", "", "recycle path = " + getCorrelationPath() + serviceName + recyclryString);
			File[] servicesList = serviceRecycleBinPath.listFiles();
			// listFiles gives null for a missing path or one that is not a directory. Then an
			// empty array is returned, and null is returned only on an exception.
			if(servicesList != null && servicesList.length > 0 )
			{

				for(int i=0;i<servicesList.length ; i++){

					// Only subdirectories are listed, in the order listFiles gives, which is not
					// sorted.
					if(servicesList[i].isDirectory()){

						recData = new String[2];
						recData[0]= servicesList[i].getName(); 
						long milliSeconds = servicesList[i].lastModified();
						Date currentDate = new Date(milliSeconds);

						// Month/day/year with a 24-hour clock in the default time zone.
						String date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(currentDate);
						recData[1] = date;

						arrData.add(recData);
					}
				}

			}
			else{
				return new String[0][0];
			}
			String[][] arrSet1 = new String[arrData.size()][2];
			for (int i=0; i< arrData.size() ; i++){
				arrSet1[i] = (String[])arrData.get(i);
			}

			return arrSet1;

		}catch (Exception e) {
			Log.stackTraceLog(className,"getServiceFromRecycleBin","","","Exception - ",e);
			return (String[][]) null;

		}
	}

	/**
	 * This function is used for updating service time in service.conf file of recorded service
	 * 
	 * @param captureName - captured service Name
	 * @param timeFileName - name of file in which service time is maintained
	 * @param hostName - Recorded service Host Name
	 * @param serviceName - recorded service Name
	 * @return boolean - here if file or service does not exist then return false , if update success return true
	 */
	public boolean updateServiceTimeFromCaptureService(String captureName, String timeFileName,String hostName,String serviceName){
		Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", "Method started");
		String capturePath = getScript_RequestResponsePath("response",captureName);

		String serviceTime= "";
		String serviceTimeType = "2";
		try {

			Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service time file -" + timeFileName);
			Vector timeFileData = readFile(capturePath + timeFileName, true);
			Vector serviceConfFileData = readFile(getServiceConfFilePath(hostName, serviceName), false);

			if (timeFileData == null){
				Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service time file does not exist");
				return false;
			}
			if (serviceConfFileData == null){
				Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service does not exist");
				return false;
			}

			// Only "SVC_TIME 2 <value>" lines count. The keyword is case-insensitive, the type
			// must be exactly 2, and the last such line wins.
			for (int i=0;i< timeFileData.size() ; i++ ) {
				String[] line = rptUtilsBean.strToArrayData(timeFileData.elementAt(i).toString(),	" ");
				if (line.length > 0){
					if (line[0].toUpperCase().equals("SVC_TIME") && line[1].equals("2")){	
						serviceTime = line[2];
						Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service time -" + serviceTime);
					}
				}

			}
			boolean futureBrowseTime = false;
			Vector newServiceConfData = new Vector();
			String serviceTimeName  = "SVC_TIME";
			// Nothing is written unless both files were read and a time was found.
			if (serviceTime.equals("")){
				Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service time does not exist");
				return false;
			}

			for (int i = 0; i < serviceConfFileData.size(); i++) {

				String line = serviceConfFileData.elementAt(i).toString();
				String[] lineData = rptUtilsBean.strToArrayData(line, " ");
				// Every line starting with SVC_TIME is replaced with type 2, whatever its old
				// type, and loses its indentation. If there is none, one line is appended at the
				// end.
				if (line.trim().startsWith(serviceTimeName)){
					line = serviceTimeName + " " + serviceTimeType +" "+ serviceTime;
					newServiceConfData.add(line);
					Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", "Add service time in service.conf = "+ line);
					futureBrowseTime = true;
				}else{
					newServiceConfData.add(line);
				}
			}

			if (futureBrowseTime == false){

				String line = serviceTimeName + " " + serviceTimeType +" "+ serviceTime;
				Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", "Add service time in service.conf = "+ line);
				newServiceConfData.add(line);
			}

			if (writeToFile(getServiceConfFilePath(hostName, serviceName), newServiceConfData, hostName, serviceName)){
				return true;
			}


		} catch (Exception e) {
			Log.stackTraceLog(className,"updateServiceTimeFromCaptureService","","","Exception - ",e);
			return false;

		}
		return false;
	}

	/**
	 * This function is used to get the forward location of capture service from its RECORDING_PARAMETERS line
	 * 
	 * @param captureName - captured service Name
	 * @param timeFileName - name of file in which service time is maintained
	 * @param url - URL name of corresponding recorded service
	 * @return forwardLocation - blank if there is no forward location, NA if the file does not exist or on error
	 */
	public String getForwardLocationFromCaptureService(String captureName, String timeFileName,String url){
		Log.debugLog(className, "getForwardLocationFromCaptureService", "", "", "Method started");
		String capturePath = getScript_RequestResponsePath("response",captureName);
		String forwardLocation= "";
		try {

			Log.debugLog(className, "getForwardLocationFromCaptureService", "", "", " service time file -" + timeFileName);
			Vector timeFileData = readFile(capturePath + timeFileName, true);
			if (timeFileData == null){
				Log.debugLog(className, "getForwardLocationFromCaptureService", "", "", " service time file does not exist");
				return "NA";
			}

			for (int i=0;i< timeFileData.size() ; i++ ) {
				String[] line = rptUtilsBean.strToArrayData(timeFileData.elementAt(i).toString(),	" ");
				if (line.length > 0){
					if (line[0].toUpperCase().equals("RECORDING_PARAMETERS")){
						// The value starts at token 2, or token 1 for JDBC URLs. Later tokens are
						// joined without spaces, e.g. "RECORDING_PARAMETERS x h:80 /p" gives
						// "h:80/p". The last such line wins, and the result is blank if there is
						// none.
						int valIndex = 2;
						if (getURLType(url).trim().equals("JDBC")){
							valIndex = 1;
						}
						if (line.length > valIndex){
							forwardLocation = line[valIndex];
							for(int in = valIndex+1; in < line.length; in++ ){
								forwardLocation = forwardLocation + line[in];
							}    
							Log.debugLog(className, "getForwardLocationFromCaptureService", "", "", " service time -" + forwardLocation);
						}	
					}
				}

			}

			return forwardLocation;


		} catch (Exception e) {
			Log.stackTraceLog(className,"updateServiceTimeFromCaptureService","","","Exception - ",e);
			return "NA";

		}

	}

	/**
	 * used to get all port on which recording is going on
	 * 
	 * @return Vector of recorder ports
	 */
	public Vector getRecoderPortList(){

		Log.debugLog(className, "getRecoderPortList", "", "", "Method called");
		String hpdPath = getHPDPath();
		Vector portVector = new Vector();

		boolean errorFlag = true;
		Vector dataInVector =  rptUtilsBean.readFileInVector(hpdPath+"/conf/hpd.conf");
		DomainController domainControlObject = new DomainController(50);
		String PortKeyword = "RECORDER_PORT";

		if (dataInVector != null){
			for (int i=0; i< dataInVector.size() ; i++){
				String line = dataInVector.get(i).toString().trim();

				// The keyword must be followed by a space. Only the first matching line is used,
				// and the text after the keyword is handed on for splitting.
				if (line.startsWith(PortKeyword+" ")){
					errorFlag = false;
					portVector = domainControlObject.splitPortWithCommaDash(line.substring(PortKeyword.length()).trim()) ;
					break;
				}
			}
		}

		// When hpd.conf is unreadable or has no port line, the ports come from the controller,
		// using fields 2 and 1 of getApplianceAndContInfo.
		if (errorFlag){
			String[] localMachineData = domainControlObject.getApplianceAndContInfo();
			portVector = domainControlObject.getPortFromController(localMachineData[2], localMachineData[1], PortKeyword.trim());
		}


		return portVector;
	}

	/**
	 * used to split a String On the basis of AND and OR
	 * 
	 * @return ArrayList - conditions alternating with the operators AND / OR
	 */
	public static ArrayList<String> splitFromANDandOR(String completeCond){
		Log.debugLog(className, "splitFromANDandOR", "", "", "Method started");

		// flagQuot starts at 1, so an odd value means outside quotes and an even value means
		// inside a quoted value, where AND and OR are not treated as operators.
		int flagQuot  = 1; 	
		int pFlag = 0;
		int lFlag;

		ArrayList<String>finalCondition = new ArrayList<String>();

		for (lFlag = 0; lFlag < completeCond.length(); lFlag++){

			if (completeCond.charAt(lFlag) == ' ' )
				continue;
			if (completeCond.charAt(lFlag) == '\"'){
				// an escaped quote inside a quoted value does not close it
				if (flagQuot % 2 == 0 && completeCond.charAt(lFlag-1) == '\\')
					continue;
				flagQuot++;
			}   
			if (lFlag == 0 || flagQuot % 2 == 0)
				continue;
			// An operator only counts when it follows a space or a closing parenthesis, so a name
			// such as XAND or FOR is not split.
			if ((completeCond.charAt(lFlag) != 'A' && completeCond.charAt(lFlag) != 'O') || (completeCond.charAt(lFlag-1) != ' ' && completeCond.charAt(lFlag-1) != ')'))
				continue;

			if (completeCond.charAt(lFlag) == 'A'){    
				String andptrn = completeCond.substring(lFlag , lFlag+3);
				// AND must be followed by a space or '('. For example "x = 1 AND y = 2 OR z = 3"
				// gives [x = 1, AND, y = 2, OR, z = 3].
				if (andptrn.equals("AND") && (lFlag+3 < completeCond.length()) && ((completeCond.charAt(lFlag+3) == ' ') || completeCond.charAt(lFlag+3)=='(')) {
					String left = completeCond.substring(pFlag,lFlag);

					if (left.trim().equals("") ){
						Log.debugLog(className, "splitFromANDandOR", "", "", "Error in AND Oper Nothing is in Left Side");
						// Breaking here leaves lFlag below the length, so no trailing operand is
						// added and the list ends with the last operator or is empty.
						break;
					}	
					finalCondition.add(left.trim());
					finalCondition.add("AND");
					// pFlag marks where the next operand starts. The loop increment also steps
					// over the character after the keyword, which stays in the next operand and is
					// trimmed away.
					pFlag=lFlag+3;
					lFlag=lFlag+3;
				} 
				else if(andptrn.equals("AND") && (lFlag+3 >= completeCond.length())){
					Log.debugLog(className, "splitFromANDandOR", "", "", "Error: AND at end");
					break;
				}	  
			} 
			else if(completeCond.charAt(lFlag) == 'O'){

				String orptrn = completeCond.substring(lFlag , lFlag+2);
				if (orptrn.equals("OR") && (lFlag+2 < completeCond.length())&& ((completeCond.charAt(lFlag+2) == ' ') || completeCond.charAt(lFlag+2)=='(')){ 
					String left = completeCond.substring(pFlag,lFlag);

					if (left.trim().equals("") ){
						Log.debugLog(className, "splitFromANDandOR", "", "", "Error in OR Oper Nothing is in Left Side");
						break;

					}	

					finalCondition.add(left.trim());
					finalCondition.add("OR");
					pFlag=lFlag+2;
					lFlag=lFlag+2;	    
				}
				else if(orptrn.equals("OR") && (lFlag+2 >= completeCond.length())){
					Log.debugLog(className, "splitFromANDandOR", "", "", "Error: OR at the end");
					break;
				}
			}            

		}

		// This is reached only when the loop ran to the end without a break. An empty final
		// operand is logged and not added, so the list then ends with an operator.
		if (lFlag == completeCond.length()){

			String right = completeCond.substring(pFlag,lFlag);

			if(right.trim().equals("") && pFlag == 0){

				Log.debugLog(className, "splitFromANDandOR", "", "", "Error: Please enter the condition."); 

			}else if(right.trim().equals("") ){
				Log.debugLog(className, "splitFromANDandOR", "", "", "Error: Please enter the right side condition after logical operator AND or OR.");

			}else{
				finalCondition.add(right.trim());
			}

		}

		return finalCondition;
	}

	/**
	 * used to convert template condition into new format.
	 * @param templateCondition - condition of old format
	 * @return String - return condition of new format
	 */
	public String newFormatTemplateCondition(String templateCondition){

		Log.debugLog(className, "newFormatTemplateCondition", "", "", "Method started");
		ArrayList<String> templateConditionArray = splitFromANDandOR(templateCondition);
		int len = templateConditionArray.size();

		String oldFormatCondition = "";

		// Even indexes hold operands and odd indexes hold AND/OR. Each operand is converted and
		// each operator is copied as is, and the result keeps a trailing space.
		for (int count = 0; count < len; count +=2){
			String lineCondition = templateConditionArray.get(count);
			oldFormatCondition += convertCondition(lineCondition) + " ";
			Log.debugLog(className, "newFormatTemplateCondition", "", "", "Converted String = " + oldFormatCondition);

			if (count + 1 < len){
				oldFormatCondition += templateConditionArray.get(count +1) + " ";  
			}

		}

		Log.debugLog(className, "newFormatTemplateCondition", "", "", "Upgrade condition = " + oldFormatCondition);
		return oldFormatCondition;
	}

	/**
	 * This function is used to convert old format template condition into new format
	 * @param line - old format template condition
	 * @return new format condition
	 */
	public String convertCondition(String line){
		Log.debugLog(className, "convertCondition", "", "", "Method started");
		// Only one outer pair of parentheses is removed, and only when the condition both starts
		// and ends with one.
		if(line.startsWith("(") && line.endsWith(")")){
			line = line.substring(1, line.length() - 1).trim();
		}
		String op1= "";
		String op2= "";
		String operator = "";
		String dType = "String";
		// Longer phrases are replaced before their shorter tails. Otherwise "Less Than Equal To"
		// would become "< =" and split on '<'. Matching is case-sensitive.
		line = line.replace("Not Equal To", "!=");
		line = line.replace("Less Than Equal To", "<=");
		line = line.replace("Greater Than Equal TO", ">=");
		line = line.replace("Less Than", "<");
		line = line.replace("Greater Than", ">");
		line = line.replace("Equal To", "=");

		// The first comparison character decides the split, and a following '=' makes a
		// two-character operator. If none is found, op1, op2 and the operator stay empty.
		for (int i=0; i< line.length(); i++){

			if( ((line.charAt(i) == '<') || (line.charAt(i) == '>') || (line.charAt(i) == '!')|| (line.charAt(i) == '=') ) && (i < line.length())){

				if (line.charAt(i+1) == '='){
					op1 = line.substring(0,i).trim();
					op2 = line.substring(i+2).trim();
					operator = line.charAt(i) + ""+ line.charAt(i+1);
				}
				else{
					op1 = line.substring(0,i).trim();
					op2 = line.substring(i+1).trim();
					operator = line.charAt(i) + "";
				}

				break;
			}
		}

		// For Variable(name,type), the text between ',' and ')' becomes the data type and the name
		// is kept. Without a comma the type stays String.
		if(op1.startsWith("Variable")){
			int index1 = op1.indexOf("(");
			int index2 = op1.indexOf(",");
			int index3 = op1.indexOf(")");

			if (index2 > -1 && index3 > -1){
				dType = op1.substring(index2+1, index3).trim();

			}

			if (index1 > -1 && index2 > -1){
				op1 = op1.substring(index1+1, index2);
			}

		}

		// For the right side, the text inside the first pair of parentheses is kept whether or not
		// it starts with Variable.
		if(op2.startsWith("Variable")){
			int index1 = op2.indexOf("(");
			int index2 = op2.indexOf(")");

			if (index1 > -1 && index2 > -1){
				op2 = op2.substring(index1+1, index2);
			}

		} else{

			int index1 = op2.indexOf("(");
			int index2 = op2.indexOf(")");

			if (index1 > -1 && index2 > -1){
				op2 = op2.substring(index1+1, index2);

			}
		}

		// Example: Variable(a,int) = "5" becomes a = 5, but quotes are only dropped when the
		// content parses as an int. Variable(a,String) = Variable(b) becomes a (String) = b.
		if (op2.startsWith("\"")){

			if(dType.equals("String")){
				line = op1 +" "+ operator +" "+ op2;
			}else{

				int check=0;
				String st = op2.trim();
				st= st.substring(1, op2.length()-1);

				if (isNumeric(st)){
					line = op1 +" "+ operator +" "+ st;
				}else{

					line = op1 +" "+operator +" "+ op2;
				}
			}
		}else{
			if(dType.equals("String")){
				line = op1 +" "+ "(String)"+" "+operator +" "+ op2;
			}else{
				line = op1 +" "+operator +" "+ op2;
			}
		}
		Log.debugLog(className, "convertCondition", "", "", "new condition = " + line);

		return line;

	}

	/**
	 * This function is used to migrate template condition of service based on service name
	 * @param hostname - Currently service hostname
	 * @param serviceName - Currently service servicename.service, 
	 * 							if blank then migrate template condition for all cases
	 * @return boolean - false if no host name is found or writing service.conf fails, else true
	 */
	public boolean MigrateTemplateConditionBasedOnService(String hostname, String serviceName){

		Log.debugLog(className, "MigrateTemplateConditionBasedOnService", "", "", "Method started");

		boolean returnValue = true;
		boolean iterateAllService = false;
		// A blank service name means every service of every host.
		if (serviceName.trim().equals("")){
			iterateAllService = true;
		}

		if (iterateAllService){

			String[] arrHostNames = getHOSTNames();
			if(arrHostNames == null || arrHostNames.length <= 0){
				Log.debugLog(className, "MigrateTemplateConditionBasedOnService", "", "", "No Host Name found ");
				return false;
			}

			Log.debugLog(className, "MigrateTemplateConditionBasedOnService", "", "", "Number of host name found = " + arrHostNames.length );

			ArrayList arrHostService =  new ArrayList();
			for (int hCount = 0; hCount < arrHostNames.length; hCount++){

				String[] arrSrvcNames = getServicesByHostName(arrHostNames[hCount]);

				for (int sCount = 0; sCount < arrSrvcNames.length; sCount++){
					String[][] arrData = new String[1][2];
					arrData[0][0] = arrHostNames[hCount];
					arrData[0][1] = arrSrvcNames[sCount];

					arrHostService.add(arrData);

				}

				for(int count =0; count < arrHostService.size(); count++ ){

					String[][] arrHostServiceInfo = (String[][]) arrHostService.get(count);
					String hName = arrHostServiceInfo[0][0];
					String sName = arrHostServiceInfo[0][1];

					Vector vecServiceConfData = readFile(getServiceConfFilePath(hName, sName), false);
					boolean isLog = true;
					String Res_Template = "RESPONSE_TEMPLATE";
					String URL ="";
					String line ="";
					Vector vecNewServiceConfData = new Vector();
					for(int i = 0; i < vecServiceConfData.size(); i++) {

						line = vecServiceConfData.elementAt(i).toString();

						// In this branch the keyword must start the line without leading spaces,
						// while the single-service branch trims first.
						if (line.startsWith(Res_Template)){
							line = line.trim();
							// The service is committed via cvsCommitService at most once, before
							// its first change. isLog guards both the service.conf and the
							// control-file paths.
							if (isLog && line.trim().contains("(Variable")){
								cvsCommitService(hName, sName, "NetStorm", "Migration to new template format");
								isLog = false;

							}
							line = this.upgradeTemplateCondition(line);

						}

						if (!line.equals("")){
							String[] lineData = rptUtilsBean.strToArrayData(line, " ");

							if (lineData.length > 0){

								// The URL is taken from "URL x", "#URL x" or "# URL x" lines. The
								// last one found selects the condition block in the control file.
								if(lineData[0].equals("URL")){
									URL = lineData[1];
								}
								else if (lineData[0].equals("#URL") || lineData[0].equals("#")){
									if(lineData[0].equals("#URL")){
										URL = lineData[1];
									}
									else if (line.trim().startsWith("# URL")){
										URL = lineData[2];
									}
								}
							}
						}

						vecNewServiceConfData.add(line);
					}

					// A failed write makes the result false, but the control-file block is still
					// migrated.
					if (!writeToFile(getServiceConfFilePath(hName, sName), vecNewServiceConfData, hName, sName)){
						returnValue = false;
					}

					StringBuffer condLogicBlock =  getCondLogicBlockFromCtrlFileByService(hName, sName, URL);

					String CondLOgic = condLogicBlock.toString();
					// The control-file block is rewritten only when it still holds the old
					// "(Variable" form.
					if ( CondLOgic.contains("(Variable")) {

						String condLogicBlockNew = migrateConditionBlocks(CondLOgic);
						if (isLog){
							isLog = false;
							cvsCommitService(hName, sName, "NetStorm", "Migration to new template format");
						}

						saveCondLogicBlockInCtrlFileByService(hName, sName, URL, condLogicBlockNew);

					}

				}

			}

		}
		else{

			Vector vecServiceConfData = readFile(getServiceConfFilePath(hostname, serviceName), false);
			String Res_Template = "RESPONSE_TEMPLATE";
			String line = "";
			String URL = "";
			Vector vecNewServiceConfData = new Vector();
			boolean isLog = true;
			for(int i = 0; i < vecServiceConfData.size(); i++) {

				line = vecServiceConfData.elementAt(i).toString();

				if (line.trim().startsWith(Res_Template)){
					line = line.trim();
					if (isLog && line.contains("(Variable")){
						cvsCommitService(hostname, serviceName, "NetStorm", "Migration to new template format");
						isLog = false;
					}
					line = this.upgradeTemplateCondition(line);

				}

				if (!line.equals("")){
					String[] lineData = rptUtilsBean.strToArrayData(line, " ");

					if (lineData.length > 0){

						if(lineData[0].equals("URL")){
							URL = lineData[1];
						}
						else if (lineData[0].equals("#URL") || lineData[0].equals("#")){
							if(lineData[0].equals("#URL")){
								URL = lineData[1];
							}
							else if (line.trim().startsWith("# URL")){
								URL = lineData[2];
							}
						}
					}
				}
				vecNewServiceConfData.add(line);

			}
			if (!writeToFile(getServiceConfFilePath(hostname, serviceName), vecNewServiceConfData, hostname, serviceName)){
				returnValue = false;
			}

			StringBuffer condLogicBlock =  getCondLogicBlockFromCtrlFileByService(hostname, serviceName, URL);

			String CondLOgic = condLogicBlock.toString();
			if ( CondLOgic.contains("(Variable")) {

				String condLogicBlockNew = migrateConditionBlocks(CondLOgic);
				if (isLog){
					isLog = false;
					cvsCommitService(hostname, serviceName, "NetStorm", "Migration to new template format");
				}

				saveCondLogicBlockInCtrlFileByService(hostname, serviceName, URL, condLogicBlockNew);

			}
		}

		return returnValue;
	}

	/**
	 * This function is used to copy file XLS to CSV, the source file is deleted afterwards
	 * @param srcPath - XLS file location
	 * @param destPath - CSV file location
	 * @param isSingleTemplate - passed on when converting the cell data
	 * @return boolean - true if copied, false on I/O error
	 */
	public boolean copyFileXLSToCSV(String srcPath, String destPath, String isSingleTemplate){
		Object workbook = null;
		boolean pendingFileExists = true;
		String data2 ="";
		try {
			File srcFile = new File(srcPath);
			Vector vecData = readXLSFile(srcPath, 0);
			data2 = printCellDataToConsoleForHLXS(vecData,isSingleTemplate);
			System.out.println("destFile" + destPath);
			System.out.println(data2);

			// getBytes uses the platform default charset.
			byte data[] = data2.getBytes();
			File destFile = new File(destPath);
			if (!destFile.exists()){
				destFile.createNewFile();
			}
			// Without append, an existing destination file is overwritten.
			OutputStream out = new FileOutputStream(destFile);
			out.write(data);
			out.close();

			// The source is deleted only after the CSV is written. If writing throws an
			// IOException, the source stays and false is returned.
			if (srcFile.exists()){
				srcFile.delete();

			}

			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;

	}

	/** Function call from: CorrelationService class <br>
	 * This function is used to convert TemplateCondition string of old format into new format
	 * @param line - String of containing old format template condition
	 * @return new format condition
	 */
	public String upgradeTemplateCondition(String line){
		Log.debugLog(className, "upgradeTemplateCondition", "", "", "Method started");
		Log.debugLog(className, "upgradeTemplateCondition", "", "", "line = " + line);
		String condition ="";
		String[] lineData = rptUtilsBean.strToArrayData(line, " ");
		// The condition starts at token 4 on plain lines, 5 on FileBased lines and 6 on Forward
		// lines. The leading tokens are copied back joined by single spaces. Lines whose condition
		// is not in the old Variable form are returned unchanged.
		if(!(line.contains(" Forward ") || line.contains(" FileBased ") )){
			for (int i =4; i < lineData.length ; i++){
				if (i == 4){
					condition = lineData[i];
				} else{
					condition = condition + " " +lineData[i];
				}
			}
			if (condition.trim().startsWith("(Variable")){
				String conditionTemplate= newFormatTemplateCondition(condition);
				String newLine = "";
				for( int i = 0; i < 4; i++){
					newLine +=lineData[i] +" ";
				}
				return newLine +conditionTemplate;
			}
		}

		if(line.contains(" FileBased ")){
			for (int i =5; i< lineData.length; i++){
				if (i == 5){
					condition = lineData[i];
				} else{

					condition = condition + " " +lineData[i];
				}
			}
			// FileBased and Forward lines need "(Variable(", while plain lines only need
			// "(Variable".
			if (condition.trim().startsWith("(Variable(")){
				String newLine = "";
				String conditionTemplate = newFormatTemplateCondition(condition);
				for( int i = 0; i < 5; i++){
					newLine +=lineData[i] +" ";
				}
				return newLine +conditionTemplate;
			}
		}
		if(line.contains(" Forward ")){
			for (int i =6; i< lineData.length; i++){
				if (i == 6){
					condition = lineData[i];
				} else{
					condition = condition + " " +lineData[i];
				}
			}
			if (condition.trim().startsWith("(Variable(")){
				String newLine = "";
				String conditionTemplate = newFormatTemplateCondition(condition);

				for( int i = 0; i < 6; i++){
					newLine +=lineData[i] +" ";
				}
				return newLine +conditionTemplate;

			}

		}

		return line;
	}

	
	/**
	 * Integer.parseInt accepts only whole numbers in int range with an optional sign, so "1.5", ""
	 * and larger values give false.
	 */
	public boolean isNumeric(String str){    

		try{  
			int inte = Integer.parseInt(str);  
		}  
		catch(NumberFormatException e){  
			return false;

		}  

		return true;  
	}

	public ArrayList parseConditionalBlock(String condition)
	{
		Log.debugLog(className, "parseConditionalBlock", "", "", "Method started");
	
		int whiteSpcs=0;
	
		ArrayList list = new ArrayList();
	
		for(int i=0;i<condition.length();i++)
		{
			if(condition.charAt(i)== ' ')
				whiteSpcs++;
			else if(condition.charAt(i)== '\n')
				whiteSpcs++;
			else
				break;
		}


		// The trailing space lets a keyword at the very end, such as a final "Else", still match
		// the "Else " pattern.
		condition=condition.substring(whiteSpcs,condition.length()).trim()+" ";
		// if condition doesn't start with if statement return blank 
		if(!condition.startsWith("If ") && !condition.startsWith("If(") && !condition.startsWith("If\n"))
		{
			Log.debugLog(className, "parseConditionalBlock", "", "",  "condition block should start with if statement.");
			return list;	
		}
		else
			Log.debugLog(className, "parseConditionalBlock", "", "",  "'If' found");

		// Quote tracking: an odd quotesCount means outside a string literal, and an even one means
		// inside. A quote preceded by a backslash only counts as escaped while inside a literal.
		// Keywords inside quotes never split the block.
		int quotesCount=1;
		int elsefound=0;
		int start=0;
	
		for(int i=0;i<condition.length();i++)
		{
			if(condition.charAt(i) == '\"')
			{
				if(quotesCount % 2 != 0)
				{
					quotesCount++;
				}
				else
				{
					if(condition.charAt(i) == '\"' && condition.charAt(i-1) == '\\')
						continue;
					else
						quotesCount ++;
				}
			}
			// Only the first Else after each If is split off, because elsefound is cleared when
			// the next If is found. The Else must stand alone, preceded by a space or newline and
			// followed by a space or newline. Setting start to i+4 skips the four letters of
			// "Else".
			if(quotesCount % 2 == 1 && condition.charAt(i) == 'E' && elsefound==0 && (condition.charAt(i-1) == ' ' || condition.charAt(i-1) == '\n') && (i+5 <=condition.length() && (condition.substring(i,i+5).equals("Else ")|| condition.substring(i,i+5).equals("Else\n"))))
			{
				int w=0;
				int newlinefound=0;
				for(int j=i-1;j>=0;j--)
				{
					if(condition.charAt(j)!=' ')
					{
						if(condition.charAt(j)=='\n')
						{
							newlinefound=1;
							break;
						}
						else
							break;
					}
				}

				String condition1 = condition.substring(start,i);
				list.add(condition1);
				Log.debugLog(className, "parseConditionalBlock", "", "",  "Condition is :"+condition1);
				elsefound=1;
				start=i+4;
				list.add("Else");
			}
			// A later If starts a new segment only when it is outside quotes, preceded by a space
			// or newline, and followed by a space, "(" or newline. The requirement i != 0 keeps
			// the leading If from producing an empty first segment.
			if(quotesCount % 2 == 1 && condition.charAt(i) == 'I' && i != 0 && (condition.charAt(i - 1) == ' ' || condition.charAt(i - 1) == '\n') && (i+3 <=condition.length() && (condition.substring(i,i+3).equals("If ")|| condition.substring(i,i+3).equals("If(")|| condition.substring(i,i+3).equals("If\n"))))
			{
				Log.debugLog(className, "parseConditionalBlock", "", "",  "'If' found");
				int w=0;
				int newlinefound=0;
				for(int j=i-1;j>=0;j--)
				{
				
					if(condition.charAt(j)!=' ')
					{
						if(condition.charAt(j)=='\n')
						{
							newlinefound=1;
							break;
						}
						else if(condition.charAt(j)=='e')
						{
							if((j-4)>0 && (condition.substring(j-4,j+1).equals(" Else")||condition.substring(j-4,j+1).equals("\nElse")))
							{
								newlinefound=1;
							}
							break;
						}
						else
							break;
					}

				
				}
				elsefound=0;

				String str="";

				String condition1 = condition.substring(start,i);
				// Whitespace-only pieces are dropped. For example, "If (a) Set x Else If (b) Set
				// y" gives "If (a) Set x ", "Else", "If (b) Set y ". The lone " " between Else and
				// If is discarded here.
				if(!condition1.trim().equals(""))
					list.add(condition1);

				Log.debugLog(className, "parseConditionalBlock", "", "",  "Condition is :"+condition1);

				start=i;
			}		
		}	

		String conditionn = condition.substring(start,condition.length());
		Log.debugLog(className, "parseConditionalBlock", "", "",  "Remaining condition is :"+conditionn);
		list.add(conditionn);



	
		ArrayList newlist=new ArrayList();
		for(int k=0;k<list.size();k++)
		{
			String str=list.get(k).toString().trim();
			// Each "If" piece is split into an "If" token and its remainder. Continuing the
			// example above, the final list is "If", "(a) Set x", "Else", "If", "(b) Set y".
			if(str.startsWith("If"))
			{
				int index=str.indexOf("If");
				if(index>-1)
				{
					newlist.add("If");
					str=str.substring(index+2);
					newlist.add(str);
				}
			}
			else newlist.add(str);

		}
	
		return newlist;
	}

	public String migrateConditionBlocks(String condition)
	{
		Log.debugLog(className, "migrateConditionBlocks", "", "",  "Method started");
		String conditionalBlock="";
		condition=condition.trim()+" ";
		ArrayList list = parseConditionalBlock(condition);
			if(list.size() > 0)
			{
				for(int i=0;i<list.size();i++)
				{
					String str = list.get(i).toString().trim();
				
					if(str.equals("If"))
						conditionalBlock+="  "+str;
					else if(str.equals("Else") && i+1 < list.size() && list.get(i+1).toString().trim().equals("If"))
					{
						conditionalBlock+="  "+str+" "+list.get(i+1).toString().trim();
						i++;
					}
					else if(str.equals("Else"))
						conditionalBlock+="  "+str+"\n";
					else if(str.trim().startsWith("(Variable") )
					{	
						// Newlines are flattened so a Set on the line after the condition is still
						// found by the " Set " scan.
						str=str.replace("\n"," ");		
						int quotesCount=1;
						for(int k=0;k<str.length();k++)
						{
							if(str.charAt(k) == '\"')
							{
								if(quotesCount % 2 != 0)
								{
									quotesCount++;
								}
								else
								{
									if(str.charAt(k) == '\"' && str.charAt(k-1) == '\\')
										continue;
									else
										quotesCount ++;
								}
							}
							
							// The condition is cut at the first unquoted "Set " preceded by a
							// space, newline or ")". Everything after the cut is parsed as Set
							// statements, each indented four spaces. A condition token with no
							// such Set adds nothing to the output.
							if(quotesCount % 2 == 1 && str.charAt(k) == 'S' && (str.charAt(k-1) == ' ' || str.charAt(k-1) == '\n' || str.charAt(k-1) == ')') && (k+4 <=str.length() && (str.substring(k,k+4).equals("Set ") )))
							{
								for(int j=i-1;j>=0;j--)
								{
									if(str.charAt(j)!=' '&& str.charAt(j)!=' ')
										break;
								}
								String variableCondition=str.substring(0,k);
								variableCondition=newFormatTemplateCondition(variableCondition);
								conditionalBlock+="( "+variableCondition+")\n";
								
								String setStatement=str.substring(k);//if() and set in same line
								ArrayList setStmtList = parseSetStatements(setStatement);    
								for(int j=0;j<setStmtList.size();j++)
								{
									str=setStmtList.get(j).toString().trim();
									str=convertStatement(str);
									conditionalBlock +="    "+str+"\n";
								}
								break;								
							}	
						}
					}
					else
					{
						// Tokens that are neither keywords nor conditions, such as the body after
						// a plain Else, are treated as a run of Set statements.
						ArrayList setStmtList = parseSetStatements(str);
						for(int j=0;j<setStmtList.size();j++)
						{
							str=setStmtList.get(j).toString().trim();
						
							str=convertStatement(str);
						
							conditionalBlock +="    "+str+"\n";
						}
					}
				
				}
			}
		Log.debugLog(className, "migrateConditionBlocks", "", "",  "new Format of conditional block :"+conditionalBlock);
		return conditionalBlock;
	}
	
	public String convertStatement(String str){
		Log.debugLog(className, "convertStatement", "", "",  "Method started");
		
		if(!str.trim().startsWith("Set"))
			return str;

		// Lines not starting with Set are returned unchanged. Only the first "=" divides target
		// from value. With no "=", both are empty and the result is "Set  = ".
		str= str.substring(str.indexOf("Set")+3).trim();

		String statement="";
		String arg2="";
		String symbol="";		
		for(int j=0;j<str.length();j++)
		{
			if(str.charAt(j)== '=')
			{
				statement=str.substring(0,j).trim();
				arg2=str.substring(j+1).trim();
				symbol=str.charAt(j)+"";
				break;
			}
		}
		
		//statement
		String statementArg1=statement.replace(" ","");
		// An offset of 9 is the length of "Variable(" and also of "Constant(". So "Set Variable(a
		// b) = Constant(x y)" becomes "Set ab = x y": spaces are removed from variable names but
		// kept inside constants.
		int var1st=statementArg1.indexOf("Variable(");
		int var1last=statementArg1.lastIndexOf(")");
		if(var1st>-1 && var1last>-1 && var1st<var1last)
			statementArg1=statementArg1.substring(var1st + 9, var1last);

		// arg2
		if(arg2.startsWith("Constant"))
		{
			int var2st=arg2.indexOf("Constant(");
			int var2last=arg2.lastIndexOf(")");
			if(var2st>-1 && var2last>-1 && var2st<var2last)
				arg2=arg2.substring(var2st + 9, var2last);

		}
		else if(arg2.startsWith("Variable("))
		{
			arg2=arg2.replace(" ","");
			int var2st=arg2.indexOf("Variable(");
			int var2last=arg2.lastIndexOf(")");
			if(var2st>-1 && var2last>-1 && var2st<var2last)
				arg2=arg2.substring(var2st + 9, var2last);
		}
		
		String  newSetstatement = "Set "+statementArg1+" = "+arg2;
		Log.debugLog(className, "convertStatement", "", "",  "New format of Statement is = "+newSetstatement);
		return newSetstatement;
	}
	
	
	public static ArrayList parseSetStatements(String statement)
	{
		Log.debugLog(className, "parseSetStatements", "", "",  "Method started");
		
		int quotesCount=1;
		
		int start=0;
		int end=0;		
		ArrayList list = new ArrayList();
		

		  for(int i=0;i<statement.length();i++)
		  {
			if(statement.charAt(i) == '\"')
			{
				if(quotesCount % 2 != 0)
				{
					quotesCount++;
				}
				else
				{
					if(statement.charAt(i) == '\"' && statement.charAt(i-1) == '\\')
						continue;
					else
						quotesCount ++;
				}
			}
			
			// Splits happen before every unquoted "Set " that follows a space, newline or ")", and
			// also at a bare "Set" that ends the text. The first piece is whatever precedes the
			// first split and may be empty. Empty input gives a one-element list holding "".
			if(quotesCount % 2 == 1 && statement.charAt(i) == 'S' && i!=0 && (statement.charAt(i - 1) == ' ' || statement.charAt(i - 1) == '\n' || statement.charAt(i - 1) == ')' ) && (i+4 <=statement.length() && (statement.substring(i,i+4).equals("Set ") )|| (i+3 ==statement.length() && statement.substring(i,i+3).equals("Set"))))
			  {
				int w=0;
				int newlinefound=0;
				for(int j=i-1;j>=0;j--)
				{
					if(statement.charAt(j)!=' ')
					{
						if(statement.charAt(j)=='\n')
						{
							newlinefound=1;
							break;
						}
						else
							break;
					}
				}

				end=i;
				String setStatement = statement.substring(start,end);
				Log.debugLog(className, "parseSetStatements", "", "",  "Statement is = "+setStatement);
				list.add(setStatement);
				start=i;
			  }
		  }
	
		
			end=statement.length();
		
			String setStatement = statement.substring(start,end);
			Log.debugLog(className, "parseSetStatements", "", "",  "Statement is = "+setStatement);
			list.add(setStatement);

		return list;
	}
		
	/*
	Method: getResponseTemplateInfoByURL
	Purpose: To get all Response Template with their info from conf file.
	Parameters : host (Selected host), serviceName (Selected Service), container (Selected container)
	Return Type: String[][], each row contains details of Response template like name, fileName, request file name etc.
	*/	
	public String[][] getResponseTemplateInfoByURL(String host, String serviceName, String container)
	{
	 Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "Method started");
		try
		{
			ArrayList list = new ArrayList();
			String[][] temp=null;
			String file = getServiceConfFilePath(host,serviceName);
			// When isRtc is "true" and an _rtc.conf variant of the file exists, that variant is
			// read instead.
			if(HPDConfigurations.isRtc.equalsIgnoreCase("true") && new File(file.replace(".conf", "_rtc.conf")).exists())
				file = file.replace(".conf", "_rtc.conf");

			Vector vector = readFile(file,true);
			if(vector == null || vector.size() <= 0)
			{
				Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "Service File not found, It may be corrupted. HOST=" + host + ", Service=" + serviceName);
				return new String[0][0];
			}
			for(int i = 0; i < vector.size(); i++)
			{
				String inputString = vector.elementAt(i).toString();
				String responseTemplateName = "";
				String responseTemplateType = "FileBased";
				String responseFileName ="";
				String responseFileExtension ="";
				String requestDataFileName ="";
				String statusCode = "";
				// The untyped form reads as RESPONSE_TEMPLATE name file status, with request info
				// taken from token 4 onward.
				int lastIndex = 4;
				String reqInfo ="NA";
				String[] resArr = new String [7];
				String [] inputStringArr = rptUtilsBean.strToArrayData(inputString," ");
				if(inputStringArr.length>0 && inputStringArr[0].toUpperCase().equals("RESPONSE_TEMPLATE")) 
				{
					if(inputStringArr.length>1)
						responseTemplateName = inputStringArr[1];
					// The type is picked from the first of FileBased, Simulate, Forward or
					// RequestBased found anywhere in the line. Each type has its own minimum token
					// count, and lines below it are skipped.
					if(inputString.contains(" FileBased "))
					{
						if(inputStringArr.length<6)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " +i);
							continue;
						}
						responseTemplateType = inputStringArr[2];
						responseFileName = inputStringArr[3];
						requestDataFileName = responseFileName +".req";
						statusCode = inputStringArr[4];
						lastIndex = 5;
					}
					else if(inputString.contains(" Simulate "))
					{
						if(inputStringArr.length<7)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " + i);
							continue;
						}
						responseTemplateType = inputStringArr[2] + " " + inputStringArr[3];
						responseFileName = inputStringArr[4];
						requestDataFileName = responseFileName +".req";
						statusCode = inputStringArr[5];
						lastIndex = 6;
					}
					else if(inputString.contains(" Forward "))
					{
						if(inputStringArr.length<7)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " + i);
							continue;
						}
						responseTemplateType = inputStringArr[2] + " " + inputStringArr[3];
						responseFileName = inputStringArr[4];
						requestDataFileName = responseFileName +".req";
						lastIndex = 6;
						statusCode = inputStringArr[5];
					}
					else if(inputString.contains(" RequestBased"))
					{
						if(inputStringArr.length<5)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " + i);
							continue;
						}
						responseTemplateType = "Simulate";
						responseFileName = inputStringArr[3];
						requestDataFileName = responseFileName +".req"; 
						statusCode = inputStringArr[4];
						// RequestBased rows report their type as "Simulate", and a lastIndex of 0
						// marks their reqInfo as "RequestBased".
						lastIndex = 0;
					}
					else
					{
						if(inputStringArr.length<5)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " +i);
							continue;
						}
						responseFileName = inputStringArr[2];
						requestDataFileName = responseFileName +".req";
						if(inputStringArr.length>3)
							statusCode = inputStringArr[3];
					}
					
					// The extension keeps its dot, for example ".xml". A file name with no dot
					// reports "None".
					if(responseFileName.lastIndexOf(".")>-1)
						responseFileExtension = responseFileName.substring(responseFileName.lastIndexOf("."));
					else
						responseFileExtension = "None";
					
					if(lastIndex == 0)
						reqInfo ="RequestBased";
					else
					{
						// The remaining tokens are rejoined with single spaces. If no tokens
						// remain, reqInfo stays "NA". For example, "RESPONSE_TEMPLATE t1 FileBased
						// a.xml 200 x y" gives t1, FileBased, a.xml, a.xml.req, .xml, 200, "x y".
						for(int j=lastIndex;j<inputStringArr.length;j++)
						{
							if(j==lastIndex)
								reqInfo = inputStringArr[j];
							else
								reqInfo+= " "+inputStringArr[j];
						}
					}
					
					// Templates with a blank name are left out of the result.
					if(!responseTemplateName.trim().equals("") )
					{
						resArr[0] = responseTemplateName;
						resArr[1] = responseTemplateType;
						resArr[2] = responseFileName;
						resArr[3] = requestDataFileName;
						resArr[4] = responseFileExtension; 
						resArr[5] = statusCode;
						resArr[6] = reqInfo;
						list.add(resArr);
					}
				}
			}
			temp = new String[list.size()][7];
			for(int k=0;k<list.size();k++)
			{
				String []temp1=(String[])list.get(k);
				temp[k][0] = temp1[0];
				temp[k][1] = temp1[1];
				temp[k][2] = temp1[2];
				temp[k][3] = temp1[3];
				temp[k][4] = temp1[4];
				temp[k][5] = temp1[5];
				temp[k][6] = temp1[6];
			}
			return temp;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getResponseTemplateNamesByURL", "", "",  "Exception - ", e);
			return new String[][] { };
		}		
	}

	/*
		Method: updateTemplateBasedStatusCode
		Purpose: To update a status code for template in conf file 
		Parameters : host (Selected host), serviceName (Selected Service), container (Selected container), oldName, tempName, statusCode, decodeFlag
		Return Type: boolean
	*/

	public boolean updateTemplateBasedStatusCode(String host, String serviceName,String container, String oldName, String tempName, String statusCode, String decodeFlag)
	{
		Log.debugLog(className, "updateTemplateBasedStatusCode", "", "",  "Method started");
		try
		{
			String file = getServiceConfFilePath(host,serviceName);
			Vector configData = readFile(file, false);
			Vector newData = new Vector();
			String[]keysArr = {"TEMPLATE_BASED_STATUS_CODE"};
			int alreadyExist=0;
			for(int i = 0; i < configData.size(); i++)
			{
				// Every line is written back trimmed.
				String temp = configData.elementAt(i).toString().trim();
				boolean tpBasedparamFound=false;
				for(int j=0;j<keysArr.length;j++)
				{
					if(temp.startsWith(keysArr[j]))
					{
						String arr[]=rptUtilsBean.split(temp," ");
						// The entry named oldName is rewritten under tempName, or removed when
						// statusCode is empty. Entries for other templates are kept as they are.
						if(arr[1].equals(oldName))
						{
							alreadyExist=1;
							if(!statusCode.equals(""))
							{
								temp = keysArr[j] + " " + tempName + " "+statusCode;
								if(!decodeFlag.equals(""))
									temp+= " "+decodeFlag; 
								tpBasedparamFound=true;
								newData.add(temp);
							}
						}
						else
						{
							tpBasedparamFound=true;
							newData.add(temp);
						}
					}
				}
				if(tpBasedparamFound==false)
					newData.add(temp);
			}
			// When no entry for oldName existed, a new one is appended at the end of the file, but
			// only if a status code is given.
			if(alreadyExist==0 && !statusCode.equals(""))
			{
				String temp = keysArr[0] + " " + tempName + " "+statusCode;
				if(!decodeFlag.equals(""))
					temp+= " "+decodeFlag; 
				newData.add(temp);
			}
			if(writeToFile(getServiceConfFilePath(host,serviceName), newData, host, serviceName))
				return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"updateTemplateBasedStatusCode","","", "Exception - ",e);
		}
		return false;
	}
	
	/*
	Method: updateTemplateBasedHttpHeaders
	Purpose: To update a http headers for template in conf file 
	Parameters : host (Selected host), serviceName (Selected Service), container (Selected container), tempTemplateName (entries to replace), oldName (name to write), headerValue
	Return Type: boolean
	*/

	public boolean updateTemplateBasedHttpHeaders(String host, String serviceName,String container, String tempTemplateName, String oldName, String headerValue)
	{

		Log.debugLog(className, "updateTemplateBasedHttpHeaders", "", "",  "Method started");
		// tmpTemplateName keeps the last name written by this method or by
		// updateTemplateBasedDebugTrace.
		tmpTemplateName = oldName;
		try
		{
			String file = getServiceConfFilePath(host,serviceName);
			Vector configData = readFile(file, false);
			Vector newData = new Vector();
			String[]keysArr = {"TEMPLATE_BASED_HEADER"};
			int alreadyExist=0;
			for(int i = 0; i < configData.size(); i++)
			{
				String temp = configData.elementAt(i).toString().trim();
				boolean tpBasedparamFound=false;
				for(int j=0;j<keysArr.length;j++)
				{
					if(temp.startsWith(keysArr[j]))
					{
						String arr[]=rptUtilsBean.split(temp," ");
						// All header lines of tempTemplateName are removed. The new headers are
						// then appended under oldName, so an empty headerValue only removes.
						if(arr[1].equals(tempTemplateName))
						{
							tpBasedparamFound=true;	
						}
						else
						{
							tpBasedparamFound=true;
							newData.add(temp);
						}	
					}
				}
				if(tpBasedparamFound==false)
					newData.add(temp);
			}
			if(!headerValue.equals(""))
			{
				String line[] = rptUtilsBean.split(headerValue,"\n");
				for(int j=0;j<line.length;j++)
				{
					// Each non-empty line of headerValue becomes its own entry, with carriage
					// returns stripped.
					if(!line[j].equals(""))
						newData.add(keysArr[0] +" "+oldName+" "+line[j].replace("\r",""));
				}
			}
			if(writeToFile(getServiceConfFilePath(host,serviceName), newData, host, serviceName))
				return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"updateTemplateBasedHttpHeaders","","", "Exception - ",e);
		}
		return false;
	}
	
    /*
	Method: updateTemplateBasedDebugTrace
	Purpose: To move the debug log, module mask and debug trace entries of a template to a new template name in conf file 
	Parameters : host (Selected host), serviceName (Selected Service), container (Selected container), finalMode (current name), tempName (new name)
	Return Type: boolean
	*/
	
	public boolean updateTemplateBasedDebugTrace(String host, String serviceName,String container, String finalMode, String tempName)
	{

		Log.debugLog(className, "updateTemplateBasedDebugTrace", "", "",  "Method started");
		tmpTemplateName = tempName;
		
		try
		{
			String[] tempBasedArr = {"TEMPLATE_BASED_DEBUG_LOG", "TEMPLATE_BASED_MODULEMASK" , "TEMPLATE_BASED_DEBUG_TRACE"};
			String file = getServiceConfFilePath(host,serviceName);
			Vector configData = readFile(file, false);
			Vector newData = new Vector();
			for(int i = 0; i < configData.size(); i++)
			{
				String temp = configData.elementAt(i).toString().trim();
				for(int j=0;j<tempBasedArr.length;j++)
				 {
					// Entries of the three keys whose text starts with "KEY finalMode" are moved
					// to tmpTemplateName. All other lines are copied through.
					String prefix = tempBasedArr[j]+" "+finalMode;
					if(temp.startsWith(prefix))
					{
						temp =	temp.replace(prefix,tempBasedArr[j]+" "+tmpTemplateName);
					}
				 }
				newData.add(temp);
			}

			return writeToFile(getServiceConfFilePath(host,serviceName), newData, host, serviceName);
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"changeModeForService","","", "Exception - ",e);
		}
		return false;
	}

/*
	Method: getTemplateStatusCode
	Purpose: To get status code of the given template from the given conf file 
	Parameters : host (Selected host), serviceName (Selected Service), container (Selected container),templateName (Selected Template)
	Return Type: String[], first string contain status code for given template, second the remaining settings 
	*/

	public String[] getTemplateStatusCode(String hostName, String serviceName,String container, String templateName)
   {

	   Log.debugLog(className, "getTemplateStatusCode", "", "",  "Method started");
	   try
	   {
	     String statusCode="";
		 String decodeFlag="";
	     String[] key ={"TEMPLATE_BASED_STATUS_CODE"};
		     String configFile = getServiceConfFilePath(hostName,serviceName);
		   
		     Vector fileData = readFile(configFile, true);
		
		
		   for(int k=0;k<fileData.size();k++)
		   {
			  String temp=fileData.elementAt(k).toString();
			  temp=temp.trim();
			  if(temp.startsWith(key[0]))
		      {
				String arr[]=rptUtilsBean.strToArrayData(temp," ");
				// The first matching entry wins. Token 2 is the status code, and all later tokens
				// are rejoined as the second element. An entry with only a name throws, and the
				// method then returns two empty strings.
				if((arr.length>1) && arr[1].equals(templateName))
				{
					statusCode=arr[2];
					if(arr.length>3)
						decodeFlag  =arr[3];
					if(arr.length>4)
					{
						for(int ss=4;ss<arr.length;ss++)
							decodeFlag+=" "+arr[ss];
					}
					break;
				}
		      }
		   }

			String finalArr[]={statusCode,decodeFlag};

	 	 return finalArr;
	   }
	   catch(Exception e)
	   {
			Log.stackTraceLog(className,"getTemplateStatusCode","","", "Exception - ",e);
			return new String[]{"",""};
	   }
   }

public String[] getTemplateBasedHttpHeaders(String hostName, String serviceName,String container, String currentTemplateName)
   {
	   Log.debugLog(className, "getTemplateBasedHttpHeaders", "", "",  "Method started");
	   try
	   {
			String[] finalArr=null;
			ArrayList al=new ArrayList();
			String line="";
			String[] keys ={"TEMPLATE_BASED_HEADER"};
			String configFile = getServiceConfFilePath(hostName,serviceName);
			Vector fileData = readFile(configFile, true);
			for(int k=0;k<fileData.size();k++)
			{
				String temp=fileData.elementAt(k).toString();
				temp=temp.trim();
				if(temp.startsWith(keys[0]))
				{
					String arr[]=rptUtilsBean.strToArrayData(temp," ");
					// All header entries of the template are collected in file order, each rebuilt
					// from the tokens after the name. No match gives an empty array, while an
					// exception gives a single empty string.
					if(arr.length>1 && arr[1].equals(currentTemplateName))
					{
						line="";
						if(arr.length>2)
							line=arr[2];	
						if(arr.length>3)
						{
							for(int ss=3;ss<arr.length;ss++)	
								line+=" "+arr[ss];	
						}
						al.add(line);
					}	
				}
			}
			finalArr=new String[al.size()];
			for(int i=0;i<al.size();i++)
				finalArr[i]=al.get(i).toString();
		 return finalArr;
	   }
	   catch(Exception e)
	   {
			Log.stackTraceLog(className,"getDecodeSettings","","", "Exception - ",e);
		}
		return new String[]{""};
   }
  
  public String getURLType(String urlName)
  {
    Log.debugLog(className, "getURLType", "", "", "Method started");
    String url_type = "";    
    try
    {
      // The JDBC, Spring and JavaClass prefixes match in any case; the JMS prefix must match
      // exactly.
      if(urlName.toLowerCase().startsWith("/cavisson/jdbc/service_".toLowerCase()))
         return "JDBC";
      else if(urlName.toLowerCase().startsWith("/cavisson/springremoting/service_".toLowerCase()))
        return "SPRING";
      else if(urlName.toLowerCase().startsWith("/cavisson/JavaClass/service_".toLowerCase()))
        return "JAVACLASS";
      else if(urlName.startsWith("/JMS_"))
      return "JMS";

    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getURLType", "", "", "Exception - ", ex);
    }
    // An unmatched URL, or one that throws (for example null), yields an empty string.
    return url_type;

  }

 
  public boolean changeModeForService(String sessionName, String serviceName, String mode, StringBuffer simulateWithoutPageList)
  {
    Log.debugLog(className, "changeModeForService", "", "", "Method started");
    try
    {
      Vector fileV = readFile(getServiceConfFilePath(sessionName, serviceName), false);
      Vector writeData = new Vector();
      String key = "RESPONSE_TEMPLATE";
      // the mode is the third token of a RESPONSE_TEMPLATE line
      for(int i=0; i < fileV.size();i++)
      {
        String line = fileV.elementAt(i).toString().trim();
        if(line.startsWith(key))
        {
          String[] array = rptUtilsBean.strToArrayData(line, " ");
          String new_line = "";
          for(int ii=0; ii<array.length; ii++)
          {
            if(ii == 2)
            {
              if(array[ii].trim().equalsIgnoreCase("FileBased") || array[ii].trim().equalsIgnoreCase("Forward") || array[ii].trim().equalsIgnoreCase("RequestBased") || array[ii].trim().equalsIgnoreCase("Simulate"))
              {

                if(array[ii].trim().equalsIgnoreCase("Simulate"))
                {
                  // A Simulate mode followed by NA stays Simulate and the service is added to the
                  // comma-separated list, e.g. "svcA,svcB"; any other Simulate line takes the new
                  // mode.
                  if(!array[ii+1].trim().equals("NA"))
                  {
                    new_line +=  " " + mode;
                  }
                  else
                  {
                     if(simulateWithoutPageList.toString().trim().equals(""))
                       simulateWithoutPageList.append(serviceName);
                     else
                       simulateWithoutPageList.append("," + serviceName);
                   
                     new_line +=  " " + array[ii];
                  }
                }  
                else
                {  
                  new_line += " "+ mode ;
                }
              }
              else
              {
                // no mode token yet: insert the mode before the current token
                new_line += " "+ mode
                 ;
                new_line += " "+ array[ii];
              }
            }
            else
            {
              if(new_line.equals(""))
                new_line = array[ii];
              else
              {
                // A literal "\n" token is rewritten with two trailing spaces after it.
                if(array[ii].equals("\\n"))
                  new_line += " " + array[ii] + "  ";
                else
                  new_line += " " + array[ii];
              }
            }
          }
          writeData.add(new_line);
        } 
        else  
          writeData.add(line);
      }
      // Nothing is written unless every line was processed. Lines without the key are written back
      // trimmed.
      if(writeToFile(getServiceConfFilePath(sessionName, serviceName), writeData, sessionName, serviceName))
        return true;
      else
        return false;
    } 
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "changeModeForService", "", "", "Exception - ", ex);
       // Any failure reports false and leaves the list possibly already appended to.
       return false;
    }
   
  }
//get layout Path
  public String getLayoutPath(String sessionName)
  {
    Log.debugLog(className, "getLayoutPath", "", "", "Method started");
    String layoutPath = "";
    try
    {
      // The path always ends with a slash, e.g. session "s1" gives the correlation path plus
      // "s1/layouts/".
      layoutPath = getCorrelationPath()  + sessionName + "/layouts/" ;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getLayoutPath", "", "", "Exception - ", ex);
    }
    return layoutPath;
  }

  public static void main(String args[])
  {
    CorrelationService obj = new CorrelationService() ;
   System.out.println("Start Migration to convert old response template Condition and Conditional Logic to new format ...");
   obj.MigrateTemplateConditionBasedOnService("default", "");
   obj.getAllParameters("default", "new_service1", "/home/net", 1, 0);
System.out.println("Migration done ...");

  }
}
