package pac1.Bean;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds paths under the HPD root and reads or rewrites the HPD and correlation settings files.
 * The root and command name are cached in static fields, so every instance shares them once they
 * are first resolved.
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
         String[] list = new String[0];
         return list;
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

}
