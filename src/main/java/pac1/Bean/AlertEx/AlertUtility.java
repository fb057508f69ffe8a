/*
 * Static helpers for the alert subsystem. They turn byte codes for alert types, statuses,
 * severities, operators and actions into display labels, and they save and reload objects as Java
 * serialization, JSON or plain text under a test-run directory. They also work out which hours a
 * maintenance window covers: getTimeStampForSpecialDay picks a calendar day, getDateTS cuts it to
 * midnight, and getHourListUnderMaintenance or getHourListForCustom add or remove hours in a list
 * the caller owns, which isMaintenanceTime later checks per tier. The only shared static state is
 * the lazily loaded favourites Properties and the source protocol, IP and port, which stay null
 * until setSourceInformation fills them. The graph helpers change GraphStats samples in place,
 * either turning cumulative counters into per-interval rates or evaluating a derived formula over
 * several source graphs.
 */
package pac1.Bean.AlertEx;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.objecthunter.exp4j.Expression;

import org.codehaus.jackson.map.annotate.JsonSerialize;

import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.DerivedGraphFormulaInfo;
import pac1.Bean.EncryptDecryptText;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphDerivedFormulaParser;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.TimeBasedDataUtils;
import pac1.Bean.data;
import pac1.Bean.rptUtilsBean;

public class AlertUtility
{
  /**
   * Tag passed as the class argument to every Log call in this class.
   */
  private static String className ="AlertUtility";

  /**
   * The methods here gate their logging on AlertSetting.alertDebugLevel, not on this field.
   */
  public static int alertDebugLevel = 0;
  /**
   * Per-instance level, reached only through its getter and setter; the static methods never read
   * it.
   */
  private int alertDebugLvl = 0;

  /**
   * Shared by all callers; null until getAlertFavName or loadAlertFavConfig first builds it, and
   * never cleared after that.
   */
  public static Properties alertFavProperty = null;

  /**
   * Set together by setSourceInformation, and only when its command output has at least three
   * fields; null before that.
   */
  private static String sourceProtocol;
  private static String sourceIP;
  private static String sourcePort;


  /**
   * This method returns Secure Connection type in byte of string type comes
   * @param secureConStr
   * @return
   */
  public static byte getSecureConType(String secureConStr)
  {
    byte secureConType;
    
    // Matching is exact and case-sensitive. Any other text, including "SSL", maps to 2, and a null
    // argument throws NullPointerException.
    if(secureConStr.equals("TLS, if Avail"))
      secureConType = 0;
    else if(secureConStr.equals("TLS"))
      secureConType = 1;
    else
      secureConType = 2;
     
    return secureConType;
  } 
     
  /**
   * This method returns Secure Connection type in strin  of byte 
   * @param secureConType
   * @return
   */
  public static String getSecureConName(byte secureConType)
  {
    String secureConName;
    
    // Reverse of getSecureConType. Codes 0 and 1 round-trip, while every other byte, not only 2,
    // becomes "SSL"; so getSecureConType(getSecureConName(b)) gives 2 for any b outside 0..1.
    if(secureConType == 0)
      secureConName = "TLS, if Avail";
    else if(secureConType == 1)
      secureConName = "TLS";
    else
      secureConName = "SSL";
    
    return secureConName;
  } 

  /**
   * This method is used to save the object on disk of given path. 
   * @param object
   * @param configPath
   */
  public static void saveObjectOnDisk(Object object, String configPath)
  {
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "saveObjectOnDisk", "", "", "Method Called");

    // FileOutputStream truncates an existing file, so after a successful call the file holds
    // exactly one serialized object, and readObjectFromFile returns that object.
    File file = new File(configPath);
    FileOutputStream fos = null;
    ObjectOutputStream out = null;

    try 
    {
      fos = new FileOutputStream(file);
      out = new ObjectOutputStream(fos);
            
      if (!file.exists()) 
        file.createNewFile();

      // The object and everything it references must be Serializable. Otherwise writeObject throws
      // NotSerializableException, and the truncated file keeps only the stream header written by
      // the constructor.
      out.writeObject(object);
      out.close();
      fos.close();

      if(AlertSetting.alertDebugLevel > 1)
        Log.debugLogAlways(className, "saveObjectOnDisk", "", "", "Object saved at: " + configPath);

    } 

    catch (Exception e) 
    {
      // Failure is only logged. The caller gets no return value or exception telling it that
      // nothing was saved.
      Log.debugLogAlways(className, "saveObjectOnDisk", "", "", "Exception while saving: " + e);

      // Streams that were never opened are skipped, and the inner catch ignores a failed close.
      try 
      {
        if (out != null)
          out.close();
        if (fos != null)
          fos.close();
      } 
            
      catch (Exception e1) 
      {
        //do nothing
      }
    } 
  }

  /**
   * This method is used to get object from disk.
   * @param filePath
   * @return
   */
  public static Object readObjectFromFile(String filePath) 
  {
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "readObjectFromFile", "", "", "Method Called. filePath = " + filePath);

    // Null is returned when the file is absent, when it holds no object, or when any read fails,
    // including ClassNotFoundException for a class not on the classpath.
    Object object = null;
    FileInputStream fis = null;
    ObjectInputStream in = null;

    try 
    {
      File file = new File(filePath);
      if(!file.exists())
      {     
        Log.debugLogAlways(className, "readObjectFromFile", "", "", "file is not present so returning null.");
        return null;
      } 
      
      fis = new FileInputStream(file);
      in = new ObjectInputStream(fis);

      // The last object read from the file is returned
      while (fis.available() > 1)
      {
        // Each pass reads one serialized object and overwrites the previous one, so a stream
        // holding several objects is drained and only the last survives.
        object = in.readObject();
        
        // A null entry is logged but still replaces the earlier object, so a trailing null makes
        // the method return null.
        if(object == null)
          Log.errorLog(className, "readObjectFromFile", "", "", "Object is null. So skipping...");
      }

      fis.close();
      in.close();
      return object;
    } 

    catch (Exception ex) 
    {
      Log.errorLog(className, "readObjectFromFile", "", "", "Exception - " + ex);
      try
      {
        if (in != null)
          in.close();
        if (fis != null)
          fis.close();
      }
      catch (Exception e1)
      {
        //do nothing
      }
    } 

    return null;
  }
  
  public int getAlertDebugLvl()
  {
    return alertDebugLvl;
  }

  public void setAlertDebugLvl(int alertDebugLvl)
  {
    this.alertDebugLvl = alertDebugLvl;
  }

  /**
   * The meaning of alertCode depends on alertType: (0,3) gives "Ended" while (1,3) gives "Rule
   * Deleted". Type 5 ignores the code. Any type or code not listed, including type 4, gives the
   * empty string.
   */
  public static String getAlertStatus(byte alertType, byte alertCode) 
  {
    String alertStatus = "";
    if (alertType == 0) {

      if (alertCode == 1) 
        alertStatus = "Started";
      else if (alertCode == 2) 
        alertStatus = "Continues";
      else if (alertCode == 3) 
        alertStatus = "Ended";
      else if (alertCode == 4) 
        alertStatus = "Upgraded";
      else if (alertCode == 5) 
        alertStatus = "Downgraded";
      else if (alertCode == 6) 
        alertStatus = "Force Clear";
      else if (alertCode == 7) 
        alertStatus = "Clear Due To Rule Change";
    } 
    else if (alertType == 1) 
    {
      if (alertCode == 1) 
        alertStatus = "Rule Added";
      else if (alertCode == 2) 
        alertStatus = "Rule Edited";
      else if (alertCode == 3) 
        alertStatus = "Rule Deleted";
      else if (alertCode == 4) 
        alertStatus = "Rule Enabled";
      else if (alertCode == 5) 
        alertStatus = "Rule Disabled";
    } 
    else if (alertType == 2) 
    {
      if(alertCode == 1)
        alertStatus = "Baseline Added" ;
      else if(alertCode == 2)
        alertStatus = "Baseline Updated" ;
      else if (alertCode == 3) 
        alertStatus = "Baseline Deleted" ;
      else if(alertCode == 4)
        alertStatus = "Default Baseline" ;
      else if(alertCode == 5)
        alertStatus = "Load Tier Added" ;
      else if(alertCode == 6)
        alertStatus = "Load Tier Edited" ;
      else if(alertCode == 7)
        alertStatus = "Load Tier Deleted" ;
    } 
    else if (alertType == 3) 
    {
      if (alertCode == 1) 
        alertStatus = "Alert ON/OFF";
      else if (alertCode == 2) 
        alertStatus = "Mail Setting";
      else if (alertCode == 3) 
        alertStatus = "Maintenance Window";
      else if (alertCode == 4) 
        alertStatus = "SNMP";
      else if (alertCode == 0) 
        alertStatus = "Setting Updated";
    }
    else if (alertType == 6) 
    {
      // In this group code 0 is a valid value, unlike types 0 to 2, where codes start at 1.
      if(alertCode == 0) 
        alertStatus = "Maintenance Schedule Added";
      else if(alertCode == 2)
        alertStatus = "Maintenance Schedule Deleted and keep rule effective" ;
      else if(alertCode == 1)
        alertStatus = "Maintenance Schedule Deleted and keep rule in-effective " ;
    }
    else if (alertType == 5) 
    {
      alertStatus = "Tomcat";
    }
    return alertStatus;
  }

  /**
   * The second argument picks the category, and the first one matters only when the second is 0.
   * For example, (1,0) gives "Behavioral_Alert" but (1,2) gives "Baseline". Status 4 and any value
   * not listed give the empty string.
   */
  public static String getAlertType(byte alertType, byte alertStatus) 
  {
    String at = "";
    if (alertStatus == 0) 
    {
      if (alertType == 0) 
        at = "Capacity_Alert";
      else if (alertType == 1) 
        at = "Behavioral_Alert";
      else if (alertType == 2) 
        at = "All_Alert";
    } 
    else if (alertStatus == 1) 
      at = "Rule";
    else if (alertStatus == 2) 
      at = "Baseline";
    else if (alertStatus == 3) 
      at = "Alert_Setting";
    else if (alertStatus == 5) 
      at = "Tomcat";
    else if (alertStatus == 6) 
      at = "Maintenance";
    else if (alertStatus == 4) 
      at = "";
    return at;
  }

  /**
   * Shorter labels for the same 0..2 codes that getAlertType uses when its status is 0; any other
   * value gives the empty string.
   */
  public static String getAlertTypeNew(byte alertType) 
  {
    String at = "";
    if (alertType == 0) 
      at = "Capacity";
    else if (alertType == 1) 
      at = "Behavior";
    else if (alertType == 2) 
      at = "All";
    return at;
  }


  /**
   * Codes 0 to 3 rise in seriousness. The alert counter methods below count only 1, 2 and 3, so a
   * severity of 0 never changes a counter.
   */
  public static String getAlertSeverity(byte severity) 
  {
    String severityLevel = "";
    if (severity == 0) 
      severityLevel = "Normal";
    else if (severity == 1) 
      severityLevel = "Minor";
    else if (severity == 2) 
      severityLevel = "Major";
    else if (severity == 3) 
      severityLevel = "Critical";

    return severityLevel;
  }

  /**
   * The default is "NA" rather than empty, so unknown states, including 0, still print a visible
   * value.
   */
  public static String getEventState(byte state) 
  {
    String eventState = "NA";
    if (state == 1) 
      eventState = "Opened";
    else if (state == 2) 
      eventState = "Resolved";
    return eventState;
  }

  /**
   * Uses the same type codes as getAlertStatus and the statusType of getStatusWithSeverity. Code 4
   * is named explicitly as "None", and any code not listed gives the empty string.
   */
  public static String getEventType(byte alertType) 
  {
    String eventType = "";
    if (alertType == 0) 
      eventType = "Alert";
    else if (alertType == 1) 
      eventType = "Rule";
    else if (alertType == 2) 
      eventType = "Baseline";
    else if (alertType == 3) 
      eventType = "Setting";
    else if (alertType == 5) 
      eventType = "Tomcat";
    else if (alertType == 6) 
      eventType = "Maintenance";
    else if (alertType == 4) 
      eventType = "None";
    return eventType;
  }
  
  /**
   * The second argument is used as a SimpleDateFormat pattern, so output is in the JVM default
   * time zone. dateTime is parsed by the Date(String) constructor, which throws
   * IllegalArgumentException on text it cannot read.
   */
  public static String convertDateTimeWithTimeZone(String dateTime, String timeZone)
  {
    Date d = new Date(dateTime);

    SimpleDateFormat converter = new SimpleDateFormat(timeZone);
    return converter.format(d.getTime());
  }

  /**
   * Only comma, double quote and single quote are percent-encoded, so a,"b' becomes a%2C%22b%27.
   * Every other character, including an existing percent sign, passes through, so text that
   * already holds these escapes is decoded by getReplacesASCIIByChars as well. A null description
   * throws NullPointerException.
   */
  public static String getReplacesCharsByASCII(String description)
  {
   String msg = description;
    if (msg.contains(","))
      msg = msg.replaceAll(",", "%2C");
    
    if (msg.indexOf("\"") > -1)
      msg = msg.replaceAll("\"", "%22");
    
    if (msg.indexOf("'") > -1)
      msg = msg.replaceAll("'", "%27");
    
    return msg;
  }

  public static String getReplacesASCIIByChars(String asciiStr)
  {
    String msgStr = asciiStr;
    // The order of decoding does not change the result, because no replacement produces text that
    // matches another escape.
    if(msgStr.indexOf("%22") > -1)
     msgStr = msgStr.replaceAll("%22", "\"");
    if(msgStr.contains("%2C"))
     msgStr = msgStr.replaceAll("%2C", ",");
    if(msgStr.indexOf("%27") > -1)
      msgStr = msgStr.replaceAll("%27", "'");

    return msgStr;
  }

  /**
   * For type 0 the operator codes follow their own order: 4 is equality, and 2 and 3 are the
   * inclusive comparisons. Every other alertType, not only 1, uses the baseline-relative list. A
   * code outside its list gives the empty string; for example (0,13) gives "".
   */
  public static String getAlertOperator(byte alertType, byte operator) 
  {
    String alertOperator = "";

    if (alertType == 0) 
    {
      if (operator == 0) 
        alertOperator = "Less Than";
      else if (operator == 1) 
        alertOperator = "Greater Than";
      else if (operator == 4) 
        alertOperator = "Equal To";
      else if (operator == 2) 
        alertOperator = "Less Than Equal";
      else if (operator == 3) 
        alertOperator = "Greater Than Equal";
      else if (operator == 5) 
        alertOperator = "No Data Available";
      else if (operator == 6) 
        alertOperator = "Not Equal";
      else if (operator == 7) 
        alertOperator = "Absolute Increase";
      else if (operator == 8) 
        alertOperator = "Absolute Decrease";
      else if (operator == 9) 
        alertOperator = "Absolute Change";
      else if (operator == 10) 
        alertOperator = "% Increase";
      else if (operator == 11) 
        alertOperator = "% Decrease";
      else if (operator == 12) 
        alertOperator = "% Change";
    }
    else
    {
      if (operator == 0) 
        alertOperator = "% increase from baseline";
      else if (operator == 1) 
        alertOperator = "% decrease from baseline";
      else if (operator == 2) 
        alertOperator = "% change(+/-) from baseline";
      else if (operator ==3)
        alertOperator ="absolute increase from baseline";
      else if(operator ==4)
        alertOperator ="absolute decrease from baseline";
      else if(operator ==5)
        alertOperator ="absolute change(+/-) from baseline";
      else if(operator ==6)
        alertOperator ="SD increase from baseline";
      else if(operator ==7)
        alertOperator ="SD decrease from baseline";
      else if(operator ==8)
        alertOperator ="SD change(+/-) from baseline";

    }
    return alertOperator;
  }
  
  
  /**
   * Returns the group's vector names sorted case-insensitively, with "All" inserted at index 0, so
   * [web2, App1] becomes [All, App1, web2]. If GraphNames returns null, the sort throws, the
   * message is logged, and null is returned.
   */
  public static ArrayList<String> getSortedVecCompList(GraphNames graphName, String grpName) 
  {
    ArrayList<String> componentList = null;

    Log.debugLogAlways("AlertSetting","getSortedVecCompList","","","metaData = " + grpName);

    try 
    {
      componentList = graphName.getVectorComponentData(grpName);
    
      Collections.sort(componentList, new Comparator<String>() 
      {
        @Override
        public int compare(String o1, String o2) 
        {
          return o1.compareToIgnoreCase(o2);
        };
      });
      componentList.add(0, "All");
    }
    catch(Exception ex)
    {
      Log.errorLog("AlertSetting","getSortedVecCompList","","","Exception - " + ex.getMessage());     
    }

    return componentList;
  }
  
  /**
   * -1.0 is a no-data marker. Otherwise the method looks at Double's string form. allZero is set
   * true as soon as a non-zero character follows the point, so true selects rounding: 2.5 goes to
   * rptUtilsBean.convertTodecimal with 3 places, while 25.0 returns "25". Exponent forms such as
   * 1.0E10 contain 'E' after the point and so take the rounding branch. Any exception gives "NA".
   */
  public static String skipZeroDecimal(double value)
  {
   try
   {
     if(value == -1.0)
      return "NA";
    
     String valueStr = value + "";
    int index = valueStr.indexOf(".");
    boolean allZero = false;
    for (int i = index + 1; i < valueStr.length(); i++) 
    {
      if (valueStr.charAt(i) != '0') 
      {
        allZero = true;
        break;
      }
    }

    if (allZero)
      return rptUtilsBean.convertTodecimal(value, 3);
    else
      return valueStr.substring(0, index);
   }catch(Exception ex) {}
   return "NA";
  }
  
  /**
   * Splits a count of seconds into days, hours, minutes and seconds with no separators. For
   * example, 90061 gives 1Day(s)1Hour(s)1Minute(s)1Second(s), and 3600 gives 1Hour(s). Zero parts
   * are left out, so 0 or a negative input returns the empty string.
   */
  public static String getTimeWindowInString(int timeWindow)
  {
    String str = "";
    int minin = 0;
    int hr = 0;
    int day = 0;
    int sec = timeWindow;
    minin = timeWindow / 60;
    sec = timeWindow % 60;
    
    // A carry happens only when a unit overflows. The hour carry runs before the day carry, so a
    // large minute total cascades into days: 1501 minutes becomes 25 hours and then 1 day and 1
    // hour.
    if(minin >= 60)
    {
     hr = minin / 60;
     minin = minin % 60;
    }

    if(hr >= 24)
    {
     day = hr / 24;
     hr = hr % 24;
    }
    
    if(day > 0)
      str = str + day + "Day(s)";
    if(hr > 0)
      str = str + hr + "Hour(s)";
    if(minin > 0)
      str = str + minin + "Minute(s)";
    if(sec > 0)
      str = str + sec + "Second(s)";

    return str;
  }
   
  /**
   * Writes the id as decimal text to .alert_id in the test run directory, and
   * getLastGeneratedAlertId reads it back. Negative ids are ignored, and nothing is written when
   * the run directory does not exist.
   */
  public static void saveAlertID(int testRun, int alertID)
  {
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "saveAlertID", "", "", "Method Called. testRunNum = " + testRun + ", alertId = " + alertID);

    try
    {
      if(alertID < 0)
        return;

      String testRunDirPathTR = AlertConstants.TEST_RUN_PATH + testRun;

      if(new File(testRunDirPathTR).exists())
      {
        File f = new File(testRunDirPathTR + "/" + ".alert_id");
        if(AlertSetting.alertDebugLevel > 1)
          Log.debugLogAlways(className, "saveAlertID", "", "", "file path " + f.getAbsolutePath());
        if (!f.exists())
        {
          Log.debugLogAlways(className, "saveAlertID", "", "", ".alert_idFile not exist so creating it.");
          f.createNewFile();
        }
        // FileWriter without append truncates the file, so it always holds only the latest id,
        // with no trailing newline.
        BufferedWriter output = new BufferedWriter(new FileWriter(f));
        output.write(alertID + "");
        output.close();
      }
      else
      {
        Log.debugLogAlways(className, "saveAlertID", "", "", "Test Run directory is not available for testRunNum = " + testRun);
      }
    }
    catch (Exception ex)
    {
      Log.errorLog(className, "saveAlertID", "", "", "Exception - " + ex);
    }  
  }

  /**
   * Returns 0 when the run directory or the .alert_id file is missing, or when the content is not
   * an integer. Callers cannot tell this apart from a stored id of 0.
   */
  public static int getLastGeneratedAlertId(int testRun)
  {
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "getLastGeneratedAlertId", "", "", "Method Called. testRunNum = " + testRun);
   
    int val = 0;
    FileInputStream fstream = null;
    BufferedReader br = null;

    try
    {
      String testRunDirPathTR = AlertConstants.TEST_RUN_PATH + testRun; //testrun path

      if(!new File(testRunDirPathTR).exists())
      {
        Log.debugLogAlways(className, "getLastGeneratedAlertId", "", "", "Test Run directory is not available for testRunNum = " + testRun);
        return val;
      }
      
      File f = new File(testRunDirPathTR + "/" + ".alert_id");
      if(AlertSetting.alertDebugLevel > 1)
        Log.debugLogAlways(className, "getLastGeneratedAlertId", "", "", "file path =" + f.getAbsolutePath());
    
      if(!f.exists())
      {
        Log.debugLogAlways(className, "getLastGeneratedAlertId", "", "", ".alert_idfile is not present so returning alert id as 0.");
        return val;
      }

      fstream = new FileInputStream(f);
      br = new BufferedReader(new InputStreamReader(fstream));
    
      String strLine; 
      strLine = br.readLine(); 
      
      // Only the first line is parsed. An empty file gives a null line, parseInt throws
      // NumberFormatException, and the method falls back to 0.
      val = Integer.parseInt(strLine);

      br.close();
      fstream.close();
    }
    catch(Exception ex)
    {
      try
      {
        if (br != null)
          br.close();
        if (fstream != null)
          fstream.close();
      }
      catch (Exception e1)
      {
        //do nothing
      }
      Log.errorLog(className, "getLastGeneratedAlertId", "", "", "Exception - " + ex);      
    }

    return val;
  }
  
  /**
   * Returns null if the file is missing. If a read fails partway, it returns whatever was decoded
   * so far. chunkSize sets the ByteBuffer capacity (at least 4 bytes): 0 stops the loop at once with an empty result,
   * and a negative value throws inside try and also leaves the result empty.
   */
  public static StringBuffer readFileInChunksWithBuffer(String strFile, int chunkSize) 
  {
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "readFileInChunksWithBuffer", "", "Method called. filePath = ", strFile + ", chunkSize = " + chunkSize);

    StringBuffer fileData = null;
    RandomAccessFile aFile = null;

    try 
    {
      File fileObj = new File(strFile);
      if(!fileObj.exists())
      {
        if(AlertSetting.alertDebugLevel > 0)
          Log.debugLogAlways(className, "readFileInChunksWithBuffer", "", "File ", strFile + " does not exist.");

        return fileData;
      }
      fileData = new StringBuffer();
      aFile = new RandomAccessFile(strFile, "r");
      FileChannel inChannel = aFile.getChannel();
      // A character takes up to 4 bytes, so a smaller buffer could never hold a whole one.
      ByteBuffer buffer = ByteBuffer.allocate(chunkSize > 0 ? Math.max(chunkSize, 4) : chunkSize);
      Charset charset = Charset.forName("UTF-8");
      CharsetDecoder decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
      CharBuffer charBuffer = CharBuffer.allocate(buffer.capacity());
      while (inChannel.read(buffer) > 0) 
      {
        // flip limits the buffer to the bytes just read before decoding them. compact then keeps
        // the bytes of an unfinished character for the next read and makes the rest writable
        // again; without it, a full buffer would make read return 0 and end the loop.
        buffer.flip();
        decoder.decode(buffer, charBuffer, false);
        charBuffer.flip();
        fileData.append(charBuffer);
        charBuffer.clear();
        buffer.compact();
      }
      buffer.flip();
      decoder.decode(buffer, charBuffer, true);
      decoder.flush(charBuffer);
      charBuffer.flip();
      fileData.append(charBuffer);
      inChannel.close();
      aFile.close();
    } 
    catch (Exception fnfe) 
    {
      Log.errorLog(className, "readFileInChunksWithBuffer", "", "", "Exception - " + fnfe);
      try
      {
        if (aFile != null)
          aFile.close();
      }
      catch (Exception e1)
      {
        //do nothing
      }
    }
    return fileData;
  }
  
  /**
   * Sorts the caller's ruleList in place by rule name, ignoring case, then returns the names in
   * that order, so the caller's list is reordered as a side effect. A null rule name throws
   * NullPointerException from the comparator.
   */
  public static ArrayList<String> getRuleNames(ArrayList<AlertRule> ruleList)
  {
    ArrayList<String> ruleNameList = new ArrayList<String>();
    
    Collections.sort(ruleList, new Comparator<AlertRule>() 
    {
      @Override
      public int compare(AlertRule o1, AlertRule o2) 
      {
        return o1.getRuleName().compareToIgnoreCase(o2.getRuleName());
      };
    });
    
    for(int i = 0; i < ruleList.size(); i++)
      ruleNameList.add(ruleList.get(i).getRuleName());
    return ruleNameList;
  }
  
  /**
   * Combines status type, status code, action code and severity into a single byte. For type 0 the
   * result depends on statusCode and then on severity or actionCode: (0,1,_,2) gives 51 and
   * (0,4,1,3) gives 60. The other listed types return a fixed value whatever the rest is; type 2,
   * for example, gives 83. Any combination not listed, such as type 0 with code 2 and severity 0,
   * returns 0.
   */
  public static byte getStatusWithSeverity(byte statusType,byte statusCode, byte actionCode, byte severity) 
  {
    if (statusType == 0) 
    {
      if (statusCode == 1) 
      {
        if (severity == 1) 
          return 50;
        else if (severity == 2) 
          return 51;
        else if (severity == 3) 
          return 52;
        else if (severity == 0) 
          return 49;
      } 
      else if (statusCode == 2) 
      {
        if (severity == 1) 
          return 53;
        else if (severity == 2) 
          return 54;
        else if (severity == 3) 
          return 55;
      } 
      else if (statusCode == 3) 
      {
        // For this status only the action code matters; severity is ignored.
        if (actionCode == 1) 
          return 56;
        else if (actionCode == 2) 
          return 57;
        else if (actionCode == 3) 
          return 58;
      } 
      else if (statusCode == 4) 
      {
        if ((actionCode == 1) && (severity == 2)) 
          return 59;
        else if ((actionCode == 1) && (severity == 3)) 
          return 60;
        else if ((actionCode == 2) && (severity == 3)) 
          return 61;
      } 
      else if (statusCode == 5) 
      {
        if ((actionCode == 2) && (severity == 1)) 
          return 64;
        else if ((actionCode == 3) && (severity == 1)) 
          return 63;
        else if ((actionCode == 3) && (severity == 2)) 
          return 62;
      } 
      else if (statusCode == 6) 
        return 80;
      else if (statusCode == 7) 
        return 81;
    } 
   else if (statusType == 1) 
   {
     return 82;
   } 
   else if (statusType == 2) 
   {
     return 83;
   } 
   else if (statusType == 3) 
   {
     return 84;
   } 
   else if (statusType == 5) 
   {
     return 85;
   } 
   else if (statusType == 6) 
   {
     return 86;
   } 
   return 0;
 }

 
 /**
  * Uses the day of timeStamp, or today when timeStamp is 0, and overwrites the time of day.
  * Calendar is lenient by default, so out-of-range parts roll over; hrToSet 24, for example, moves
  * to midnight of the next day.
  */
 public static Calendar getCalObj(long timeStamp, int hrToSet, int minToSet, int secToSet, int ms)
 {
    Calendar cal = Calendar.getInstance();
    if(timeStamp != 0)
      cal.setTimeInMillis(timeStamp);
    
    cal.set(Calendar.HOUR_OF_DAY, hrToSet);
    cal.set(Calendar.MINUTE, minToSet);
    cal.set(Calendar.SECOND, secToSet);
    cal.set(Calendar.MILLISECOND, ms);
    
    return cal;
 }

 
 /**
  * Appends text and a line separator to logFilePath + testRunNumber + "/" + logFileName, creating
  * the file first if needed. When the file then exceeds maxLogfileSize bytes, it is renamed with
  * the next numeric suffix from getFileCounter, and an empty file is created at the original path.
  * The run directory must already exist; otherwise createNewFile throws and the exception is only
  * logged.
  */
 public static void writeToFile(String logFilePath, int testRunNumber, String logFileName, String text, long maxLogfileSize)
 {
   try{ 
       Log.debugLogAlways(className, "writeToFile","","","Method Called. logFilePath = " + logFilePath + ", trNumber = " + testRunNumber+", logFileName = " +logFileName+ ", text = " +text +", Max file size = "+maxLogfileSize );
       String logDir = logFilePath + testRunNumber;
       String logFile = logDir + "/" + logFileName;
       File logFileObj = new File(logFile);

       if (!logFileObj.exists())
       {
         logFileObj.createNewFile();
         changeOwnerOfFile(logFileObj.getAbsolutePath(), "appowner.appowner");
       }
       FileOutputStream fos = new FileOutputStream(logFileObj, true);
       PrintStream alertOut = new PrintStream(fos);

       alertOut.println(text);
       alertOut.close();
       fos.close();

       // The size check runs after the write, so the line that crossed the limit ends up in the
       // renamed file. A maxLogfileSize of 0 rotates on every call.
       if(logFileObj.length() > maxLogfileSize)
       {
         int fileCtr = getFileCounter(new File(logDir).listFiles(), logFileName);
         Log.debugLogAlways(className, "writeToFile", "", "", "Log file size is greater then provided one so creating new file with extention getFileCtr = " + fileCtr);
         
         File newFile =  new File(logFile + "." + fileCtr);
         // A leftover file with the chosen suffix is deleted so that renameTo can move the current
         // log onto that name.
         if (newFile.exists())
           newFile.delete();
         else                     
           changeOwnerOfFile(newFile.getAbsolutePath(), "appowner.appowner");

         if (!logFileObj.renameTo(newFile))
           Log.errorLog(className, "writeToFile", "", "", "ERROR in renaming log file to prev file.");
         
         // Opening a FileOutputStream without append and closing it at once creates an empty file
         // at the original path, so the next call appends to a fresh log.
         FileOutputStream prev_fos = new FileOutputStream(logFileObj);
         prev_fos.close(); 
       }
     }
     catch (Exception e)
     {
       Log.stackTraceLog(className, "writeToFile","","","Exception in loadConfigFile", e);
     }
  }
  
  /**
   * Returns one more than the largest numeric suffix among files named strFileName.N, or 2 when
   * there are none, because the counter starts at 1. For example, log, log.1 and log.3 give 4. The
   * name is passed to split as a regex, so its dot matches any character. A matching file with a
   * non-numeric suffix makes parseInt throw to the caller, and a null array throws
   * NullPointerException.
   */
  public static int getFileCounter(File[] fileArray, String strFileName)
  {
    int getFileCtr = 1;
    String name = "";

    for(int i = 0; i < fileArray.length; i++)
    {
      if (fileArray[i].isFile())
      {
        name = fileArray[i].getName();
        if (name.startsWith(strFileName))
        {
          String[] split = name.split(strFileName + ".");
          if (split.length > 1)
          {
            int extCtr = Integer.parseInt(split[1]);
            if (extCtr > getFileCtr)
              getFileCtr = extCtr;
          }
        }
      }
    }
    return getFileCtr + 1;
  }

  /**
   * Special values are handled first: -1.0 gives "-", exactly 0.0 gives "0.0", and -20.0 or -2.0
   * give "No Data". Cumulative values above 10 are shown without decimals, so 12345.6 gives
   * "12,346". Everything else gets exactly three decimals, so 1234.5 gives "1,234.500".
   * DecimalFormat takes its grouping size from the last group of the pattern, so separators come
   * every three digits, using the default locale's symbols.
   */
  public static String getUptoThreeDecimal(double value, boolean isCummulative)
  {
    String output = "";

    if(value == -1.0)
    {
      output = "-";
      return output;
    }
    else if(value == 0.0)
    {
      output = "0.0";
    }
    else if(value == -20.0 || value == -2.0)
    {
      output = "No Data";
    }
    else
    {
      if(value > 10 && isCummulative)
      {
        DecimalFormat df = new DecimalFormat("##,##,##,###");
        output = df.format(value);
      }
      else
      {
        DecimalFormat df = new DecimalFormat("##,##,##,##0.000");
        output = df.format(value);
      }
    }
    return output;
  }
  
  /**
   * Starts from the current moment and changes only date fields, so the time of day stays at now;
   * callers pass the result to getDateTS to get midnight. month is taken as 1-based, except that 0
   * stays January. dayOccurrence 7, and any value of 5 or more, leave the date at today. For
   * example, type 3 with month 12 and day 25 gives December 25 of the current year at the current
   * time.
   */
  public static long getTimeStampForSpecialDay(byte dayOccurrence,byte month,byte occurenceWeek,byte dayInWeekOnNthTime)
  {
    Calendar cal = Calendar.getInstance();
    
    if (month != 0) // jan is zero in calendar
      month --;
    
    if(dayOccurrence == 7)
      return cal.getTimeInMillis(); 
    
    if(dayOccurrence == 0) // Set date of each month
    {
      cal.set(Calendar.DAY_OF_MONTH,dayInWeekOnNthTime);
    }
    else if(dayOccurrence == 1) // Last date of each month
    {
      cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
    else if(dayOccurrence == 2) //  Set week number and day name in each month
    {
      // dayInWeekOnNthTime must follow Calendar's DAY_OF_WEEK numbering, where Sunday is 1. Which
      // week counts as the first in WEEK_OF_MONTH depends on the locale's first day of the week.
      cal.set(Calendar.WEEK_OF_MONTH, occurenceWeek);
      cal.set(Calendar.DAY_OF_WEEK,dayInWeekOnNthTime);
    }
    else if(dayOccurrence == 3) // Set month and date
    {
      cal.set(Calendar.MONTH,month);
      cal.set(Calendar.DAY_OF_MONTH,dayInWeekOnNthTime);
    }
    else if(dayOccurrence == 4) //  Set month, week number and day name
    {
      cal.set(Calendar.MONTH,month);
      cal.set(Calendar.WEEK_OF_MONTH, occurenceWeek);
      cal.set(Calendar.DAY_OF_WEEK, dayInWeekOnNthTime);
    }

    return cal.getTimeInMillis();
  }
  
  /**
   * Truncates a timestamp to local midnight in the default time zone. The maintenance methods rely
   * on two timestamps having equal results here exactly when they fall on the same local date.
   */
  public static long getDateTS(long currDateTS)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(currDateTS);
    cal.set(Calendar.HOUR_OF_DAY, 00);
    cal.set(Calendar.MINUTE, 00);
    cal.set(Calendar.SECOND, 00);
    cal.set(Calendar.MILLISECOND, 00);
    return cal.getTimeInMillis();
  }
  
  /**
   * Returns the local hour 0..23, which fits in a byte and matches the entries stored in the
   * maintenance hour lists.
   */
  public static byte getCurrentHourIdx(long timeStamp) 
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timeStamp);
    return (byte) cal.get(Calendar.HOUR_OF_DAY);
  }
  
  /**
   * Expects month/day/year hour:minute:second text, the same shape isValidDate accepts with a
   * four-digit year; ExecutionDateTime does the conversion.
   */
  public static long convertToMili(String time)
  {
    return ExecutionDateTime.convertFormattedDateToMilliscond(time, "MM/dd/yyyy HH:mm:ss",null);
  }
  
  /**
   * Checks only the shape, with anchored regexes: month 01 to 12, day 01 to 31, hour 00 to 23,
   * two-digit minute and second, and a two- or four-digit year. Calendar validity is not checked,
   * so day 31 matches in any month, while a field without its leading zero is rejected.
   */
  public static boolean isValidDate(String inputDate, boolean isRegx2Digit) 
  {
    String regxYear2Digit = "^(1[0-2]|0[1-9])/(3[01]|[12][0-9]|0[1-9])/[0-9]{2} ([01][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
    String regxYear4Digit = "^(1[0-2]|0[1-9])/(3[01]|[12][0-9]|0[1-9])/[0-9]{4} ([01][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
      
    String fomatedDate = regxYear4Digit;
    
    if(isRegx2Digit)
      fomatedDate = regxYear2Digit;
    
    Pattern pattern = Pattern.compile(fomatedDate);
    Matcher matcher = pattern.matcher(inputDate);
    return matcher.matches();
  }
  
  /**
   * Returns 1 when the maintenance has not started, 0 when it is over, and -1 otherwise. For
   * schedule type 6, the stored start and end timestamps are compared, and -1 means now lies
   * between them. For recurring types only the start time on the computed day is compared, so -1
   * comes back only when currentDateTS equals that start to the millisecond.
   */
  public static byte getMaintenanceDateStatus(long currentDateTS, MaintenanceSetting maintenance)
  {
    long currentTime = currentDateTS;
    
    if(maintenance.getScheduleType() == 6)
    {
      if(currentTime < maintenance.getStartTimeLong())
        return 1;
      else if(currentTime > maintenance.getEndTimeLong())
        return 0;
    }
    else 
    {
      //it is DayofWeek in every month or month of Year or Month of Week
      long scheduleDate = AlertUtility.getTimeStampForSpecialDay(maintenance.getScheduleType(), maintenance.getMonth(), maintenance.getWeek(), maintenance.getDay());
      scheduleDate = AlertUtility.getDateTS(scheduleDate);
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(scheduleDate);
      // getDateTS has already zeroed the seconds, so setting hour, minute and millisecond gives
      // the exact start; fromHour 2 gives 02:00:00.000 on the schedule day.
      cal.set(Calendar.HOUR_OF_DAY, maintenance.getFromHour());
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.MILLISECOND, 0);
      long startTime = cal.getTimeInMillis();
      
      if(currentTime < startTime)
        return 1;
      else if(currentTime > startTime)
        return 0;
    }
    
    return -1;
  }
  
  /**
   * Loads the properties on first use and returns the value for the key, or null when the key is
   * absent. If loading failed, alertFavProperty is still an empty Properties, so every lookup
   * returns null.
   */
  public static String getAlertFavName(String alertFavConfXpath)
  {
    if(alertFavProperty == null)
      loadAlertFavConfig();
       
    return alertFavProperty.getProperty(alertFavConfXpath);
  }

  /**
   * Reads alertFavConfig.properties from Config.pathToSys(), creating an empty file when it is
   * missing. Calling it again loads into the same Properties object, which adds or overwrites keys
   * but never removes keys deleted from the file.
   */
  public static void loadAlertFavConfig()
  {
    try
    {
      if(alertFavProperty == null)
        alertFavProperty = new Properties();
      
      String path = Config.pathToSys() + "alertFavConfig.properties";
      
      File fileObj = new File(path);
      if(!fileObj.exists())
        fileObj.createNewFile();
      
      FileInputStream favStream = new FileInputStream(fileObj);
      try
      {
        alertFavProperty.load(favStream);
      }
      finally
      {
        favStream.close();
      }
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "loadAlertFavConfig", "", "", "Exception in loadConfigFile", ex);
    }
  }
  /**
   * Applies one maintenance record's hours for the day currentDateTS to hrList. currentDateTS must
   * already be midnight from getDateTS, because a recurring schedule matches only when its day is
   * exactly equal. Type 6 hands the work to getHourListForCustom, which uses the same add and
   * remove rule.
   */
  public static void getHourListUnderMaintenance(ArrayList<Byte> hrList, MaintenanceSetting maintenance, long currentDateTS, boolean isInputChecked)
  {
    byte maintenanceStatus = maintenance.getDeleteStatus(); 
    byte scheduleType = maintenance.getScheduleType();
    
    if(scheduleType == 6)
      getHourListForCustom(currentDateTS,maintenance.getStartTimeLong(),maintenance.getEndTimeLong(),hrList,maintenanceStatus,isInputChecked);
    else
    {
      long scheduleDate = AlertUtility.getTimeStampForSpecialDay(scheduleType, maintenance.getMonth(), maintenance.getWeek(), maintenance.getDay());
      long maintenanceStartDate = AlertUtility.getDateTS(scheduleDate);
      if(maintenanceStartDate == currentDateTS) // only if both are equals record are valid
      {
        byte startHr =  maintenance.getFromHour();
        byte endHr =  maintenance.getToHour();
            
        if(AlertSetting.alertDebugLevel > 0)
          Log.debugLogAlways(className, "getHrListUnderMaintenance", "", "", " maintenanceDateTS = "+ new Date(maintenanceStartDate) + ", currentDateTS = "+new Date(currentDateTS) +" , startHr = "+startHr + ", endHr = " + endHr);
                   
        // Hours are inclusive at both ends, so fromHour 2 and toHour 4 touch 2, 3 and 4. A toHour
        // below fromHour touches nothing.
        while (startHr <= endHr)
        {
          // An hour not in the list is added when the delete status is 0 or isInputChecked is
          // true. An hour already in the list is removed whenever the status is non-zero. For
          // example, status 1, isInputChecked false and list [3] with hours 2..4 leaves [].
          if(!hrList.contains(startHr) && (maintenanceStatus == 0 || isInputChecked))
             hrList.add(startHr); 
          else if((maintenanceStatus != 0 && hrList.contains(startHr)))
             hrList.remove((Byte)startHr); 
           
            startHr++;
        }
      }    
    }
    
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "getHrListUnderMaintenance", "", "", "HourList for maintenance = " + hrList);
  }
  
  /**
   * Walks forward one date at a time from the window's start date until it reaches currentDateTS,
   * then applies that day's hours with the same rule as getHourListUnderMaintenance. The first day
   * starts at the start hour, middle days cover 0..23, and the last day ends at the end hour. A
   * window from 22:00 to 01:30 the next day gives 22 and 23 on the first date, and 0 and 1 on the
   * second. A currentDateTS outside the window leaves the list unchanged.
   */
  public static ArrayList<Byte> getHourListForCustom(long currentDateTS,long startTime,long endTime, ArrayList<Byte> hourList, byte maintenanceStatus, boolean isInputChecked)
  {
    long startDateTS = getDateTS(startTime);
    long endDateTS=getDateTS(endTime);
    // The number of days after the start date, computed from the two midnights; it is 0 when start
    // and end fall on the same date, so the loop runs dayCount + 1 times.
    int dayCount= (int) Math.round((endDateTS - startDateTS)/86400000.0);
    
    byte startHr = getCurrentHourIdx(startTime);
    byte endHr=23;
    //By this day and hour we can get list of maintenance hours for each day as per custom value
    int day=0; 
    while(day<=dayCount)
    {
      if(AlertSetting.alertDebugLevel > 0)
        Log.debugLogAlways(className, "getHourListForCustom", "", "", "startDateTS = "+new Date(startDateTS)+ ", currentDateTS = "+new Date(currentDateTS));
      if(startDateTS==currentDateTS)
      {
        // Only the first day keeps the start hour; any later matching day begins at hour 0.
        if(day!=0)
          startHr=0;
        if(day == dayCount)
        {
          endHr = getCurrentHourIdx(endTime);
        }
        
        while (startHr <= endHr)
        {
          if(!hourList.contains(startHr) && (maintenanceStatus == 0 || isInputChecked))
             hourList.add(startHr); 
          else if((maintenanceStatus != 0 && hourList.contains(startHr)))
             hourList.remove((Byte)startHr); 
           
            startHr++;
        }
        // Only one date can equal currentDateTS, so the loop stops once that date is applied.
        break;
      }
      else
        startDateTS = BaselineUtility.nextDayTimeStamp(startDateTS );
      
      day++;
    }
    return hourList;
  
  }
  /**
   * Rebuilds the old maintenance's hours for currentTS with isInputChecked false, so a deleted old
   * record adds nothing. Returns true when any of those hours is also in newHrList. Any exception
   * is logged and treated as no overlap.
   */
  public static boolean isMaintenaceWithSameHour(long currentTS,MaintenanceSetting oldMaintenanceObj, ArrayList<Byte> newHrList)
  {
    String methodName = "isMaintenaceWithSameHour";
    ArrayList<Byte> oldHrList = new ArrayList<Byte>();
    
    try
    {    
      if(AlertSetting.alertDebugLevel > 0)
        Log.debugLogAlways(className,methodName,"","","currentDateTS = " + new Date(currentTS) + ", oldMaintenanceObj = "+oldMaintenanceObj);
    
      getHourListUnderMaintenance(oldHrList,oldMaintenanceObj,currentTS,false); 
     
      Log.debugLogAlways(className, methodName, "", "", "newHrList = " + newHrList + ", oldHrList = "+ oldHrList);
   
      for(Byte hour: oldHrList)
      {
        if(newHrList.contains(hour))
          return true;
      }
      return false;
    }catch(Exception exp)
    {
      Log.stackTraceLog(className, methodName, "", "", "Exception in getting maintenance records with common hr", exp);
      return false;
    }
  }
  
  /**
   * Does the same work as isMaintenaceWithSameHour but returns the shared hours, in the old list's
   * order. After an exception it returns whatever was collected before the failure.
   */
  public static ArrayList<Byte> getCommonHrListInMaintenance(long currentTS,MaintenanceSetting oldMaintenanceObj, ArrayList<Byte> newHrList)
  {
   String methodName = "getCommonHrListInMaintenance";
    ArrayList<Byte> oldHrList = new ArrayList<Byte>();
    
    try
    {    
      if(AlertSetting.alertDebugLevel > 0)
        Log.debugLogAlways(className,methodName,"","","currentDateTS = " + new Date(currentTS) + ", oldMaintenanceObj = "+oldMaintenanceObj);
    
      getHourListUnderMaintenance(oldHrList,oldMaintenanceObj,currentTS,false);
      
      if(AlertSetting.alertDebugLevel > 0)
        Log.debugLogAlways(className, methodName, "", "", "newHrList = " + newHrList + ",before removal oldHrList = "+ oldHrList);

      // Removing through the iterator avoids ConcurrentModificationException while filtering the
      // list being walked.
      Iterator<Byte> hourItr = oldHrList.iterator();
      while(hourItr.hasNext())
      {
        if(!newHrList.contains(hourItr.next()))
          hourItr.remove();
      }

      Log.debugLogAlways(className, methodName, "", "", "common hour list = "+ oldHrList);

    }
    catch(Exception exp)
    {
      Log.stackTraceLog(className, methodName, "", "", "Exception in getting maintenance records with common hr", exp);
    }
    
    return oldHrList;
  }
  
  /**
   * Returns true only when maintenance is on and the tier's hour list in maintenanceTmHM contains
   * currentTimeIdx. A switch that is off, an empty map, a missing tier or an empty list all give
   * false. A null map throws inside try and also ends in false.
   */
  public static boolean isMaintenanceTime(int tierID, byte currentTimeIdx, boolean isMaintenanceOn,
      HashMap<Integer,ArrayList<Byte>> maintenanceTmHM )
  {
    try
    {
      if(!isMaintenanceOn) 
      {
        if(AlertSetting.alertDebugLevel > 2)
          Log.debugLogAlways(className, "isMaintenanceTime", "","", "Maintenance Time is OFF. So returning false.");
        
        return false;   
      }
      
      if(maintenanceTmHM.size() == 0)
      {
        if(AlertSetting.alertDebugLevel > 2)
          Log.debugLogAlways(className, "isMaintenanceTime", "","", "Maintenance Time does not contain any record so returning false.");
        return false;
      }else
      {
        ArrayList<Byte> hourList = maintenanceTmHM.get(tierID);
        
        if(AlertSetting.alertDebugLevel > 2)
          Log.debugLogAlways(className, "isMaintenanceTime", "","", "HourList for tierID = "+tierID + " is : "+hourList+", current hour in BD = " + currentTimeIdx);
      
        if(hourList == null || hourList.size() == 0)
        {
          if(AlertSetting.alertDebugLevel > 2)
            Log.debugLogAlways(className, "isMaintenanceTime", "","", "Hour list for this tier is not under maintenace so returning false. ");
          return false;
        }

        // currentTimeIdx is boxed to Byte, so contains compares it by equals against the Byte
        // hours stored by the hour-list methods.
        if(hourList.contains(currentTimeIdx))
        {
          if(AlertSetting.alertDebugLevel > 2)
            Log.debugLogAlways(className, "isMaintenanceTime", "","", "Current Hour = "+currentTimeIdx + " is Maintenance Time Hour so need to skip data from Baseline.");
          return true;
        }
      }
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "isMaintenanceTime", "","", "Exception - ", ex);
    }
    
    if(AlertSetting.alertDebugLevel > 1)
      Log.debugLogAlways(className, "isMaintenanceTime", "","", "Current Hour = "+currentTimeIdx + ", is not Maintenance Time Hour so returning false.");
    return false;
  }

  /**
   * Returns the parsed root, or null when the file is missing or not valid JSON, or when its root
   * is an array or primitive, because the cast then throws ClassCastException.
   */
  public static JsonObject loadJSONObjByFile(String filePath)
  {
    if(AlertSetting.alertDebugLevel > 1)
      Log.debugLogAlways(className, "loadJSONObjByFile", "", "", "filePath = "+filePath);

    try
    {
      JsonParser jParser = new JsonParser();  
      FileReader reader = new FileReader(filePath);
      try
      {
        Object object = jParser.parse(reader);
        return (JsonObject) object;
      }
      finally
      {
        reader.close();
      }
    }catch(Exception e)
    {
      Log.stackTraceLog(className, "loadJSONObjByFile", "", "", "Exception in getting JSON Object from file = ", e);
    }
    return null;
  }
  
  /**
   * Update graph stat for CumToPM And CumToPS
   * @param gf
   * @param curr_sample
   * @param prev_sample
   * @return
   */
  public static double updateGraphStatForCum(byte gf, GraphStats curr_sample, double prev_sample)
 {
   // Turns a cumulative counter sample into a rate for graph formulas 5 and 6. The rate and count
   // are written back into curr_sample, and the raw reading is returned for the caller to pass as
   // prev_sample next time; -1 means there is no previous reading. Any other formula leaves the
   // sample untouched and returns prev_sample unchanged.
   long count = curr_sample.getCount();
   double value = curr_sample.getGraphValue();
       
   // A NaN or empty sample is treated as zero with count 0, which sets the returned previous value
   // to -1 further down.
   if(TimeBasedDataUtils.isEmptyORNaNSample(value))
   {
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "updateGraphStatForCum", "", "", "Value of sample is NaN, it is not valid. curr sample value = " + value);
    
    value = 0.0;
    count = 0;
   }

   if(AlertSetting.alertDebugLevel > 0)
     Log.debugLogAlways(className, "updateGraphStatForCum", "", "", "Before setting graphStat sample value = " + value + ", count = " + count + ", prevValue = " + prev_sample+", graphFormula = "+gf);
   
   if ((gf == 5) || (gf == 6)) 
   {
     if ((prev_sample != -1) && (count != 0)) 
     {
       // Example for formula 5: previous 100 and current 160 give (160 - 100) divided by
       // BaselineUtility.PROGRESS_INTERVAL_MINUTE_PM, and 160 becomes the new previous value.
       if (value >= prev_sample) 
       {
         if(gf == 5)
           value = (value - prev_sample)/ BaselineUtility.PROGRESS_INTERVAL_MINUTE_PM;  
         else   
           value = (value - prev_sample)/ BaselineUtility.PROGRESS_INTERVAL_SEC_PS;  
         
         // The raw reading is taken again from curr_sample because value now holds the rate.
         prev_sample = curr_sample.getGraphValue();
       } 
       else 
       {
         // A reading below the previous one gives a zero sample and restarts the delta from the
         // current reading.
         Log.errorLog(className, "updateGraphStatForCum", "", "", "for Formula Type CumTOPM current value " + value + " is less than previous value " + prev_sample + ", so setting previous Value to Zero.");
         prev_sample = value;
         value = 0;
         count = 0;
       }
     } 
     else if (count != 0) 
     {
       // This is the first valid reading after a gap. It only sets prev_sample and is reported as
       // zero with count 0, because there is no delta yet.
       prev_sample = value;
       value = 0;
       count = 0;
     } 
     else 
       prev_sample = -1;

     curr_sample.setGraphValue(value);
     curr_sample.setCount(count);

     if(AlertSetting.alertDebugLevel > 0)
       Log.debugLogAlways(className, "updateGraphStatForCum", "", "", "After setting graphStat Value = " + value + ", count = " + count + ", prevValue = " + prev_sample);
   }	

   return prev_sample; 
 }

 /**
  * Using this method return all vector names of all groups
  * @param graphName
  * @return
  */

  public static String[] getAllVectorList(GraphNames graphName) 
  {
    Log.debugLogAlways(className, "getAllVectorList", "", "", "Method clled.");
    int[] grpIdArr = graphName.getGroupIdArray();
    // The HashSet merges names that several groups share, so each name appears once and the order
    // of the result is unspecified. Groups without vectors are skipped.
    Set<String> setVector = new HashSet<String>();
    for(int i = 0; i < grpIdArr.length; i++) 
    {
      String[] vectorNames = graphName.getVectorNamesArrByGroupId(grpIdArr[i]);
      if (vectorNames == null)
        continue;
      for (int j = 0; j < vectorNames.length; j++) 
        setVector.add(vectorNames[j]);
    }

    String[] vectorNames = setVector.toArray(new String[setVector.size()]);
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "getAllVectorList", "", "", "Method end. Total number of vectors = " + vectorNames.length);
    return vectorNames;
 }

  /**
  * Using this function sort the data
  * @param data
  */
 public static void sortData(List data) 
 {
    // Sorts the caller's list in place; AlphaNumericSorter decides the order.
    Collections.sort(data, new AlphaNumericSorter());
 }

	/**
	 * This Method used to get vectors of all groups except Test Metrics
	 * 
	 * @param graphName
	 */
	public static String[] getExcludedTestMetricVectors(GraphNames graphName) 
	{
		int[] grpIdArr = graphName.getGroupIdArray();
		Set<String> setVector = new HashSet<String>();
		for (int i = 0; i < grpIdArr.length; i++) 
		{
			// A group is excluded only on an exact, case-sensitive match of its metrics name; a
			// null name throws NullPointerException.
			if (!graphName.getMetricsNameByGroupId(grpIdArr[i]).equals("Test Metrics")) 
			{
				String[] vectorNames = graphName.getVectorNamesArrByGroupId(grpIdArr[i]);
				if (vectorNames == null)
					continue;
				
				for (int j = 0; j < vectorNames.length; j++)
		  		setVector.add(vectorNames[j]);
			}
		}
		
		if(AlertSetting.alertDebugLevel > 0)
		  Log.debugLogAlways(className, "getExcludedTestMetricVectors", "", "", "Total number of vectors after excluding Test Metrics = " + setVector.size());
		return setVector.toArray(new String[setVector.size()]);
	}

  /**
   * Runs a helper script as root in $NS_WDIR and expects its first output line to hold protocol,
   * IP and port separated by single spaces. With fewer than three fields the earlier values are
   * kept. Empty output makes get(0) throw, and this method does not catch that.
   */
  public static void setSourceInformation()
  {
    String command = "neu_get_tomcat_ip_port.sh";
    CmdExec cmdExec = new CmdExec();
    ArrayList<String> outputList = new ArrayList<String>();

    outputList = new ArrayList<String>(cmdExec.getResultByCommand(command, "$NS_WDIR", 0, null, "root"));
    String[] sourceInfo = (outputList.get(0).toString()).split(" ");
    if(sourceInfo.length >= 3)
    {
      sourceProtocol = sourceInfo[0];
      sourceIP = sourceInfo[1];
      sourcePort = sourceInfo[2];
    }
     
    if(AlertSetting.alertDebugLevel > 0)
      Log.debugLogAlways(className, "setSourceInformation", "", "", "sourceProtocol=" + sourceProtocol + ", sourceIP=" + sourceIP + ", sourcePort=" + sourcePort);  
  }

  /**
   * These three getters return null until setSourceInformation has parsed the command output.
   */
  public static String getSourceProtocol()
  {
    return sourceProtocol;
  }

  public static String getSourceIP()
  {
    return sourceIP;
  }

  public static String getSourcePort()
  {
    return sourcePort;
  }


  /**
   * Copies the identifying and value fields of the active alert into the response and always sets
   * status code 201; the rule id becomes text through string concatenation.
   */
  public static void setAlertResponse(CustomAlertResponse response, ActiveAlerts newAlert)
  {
    response.setRuleID(newAlert.getRuleId() + "");
    response.setRuleName(newAlert.getRuleName());
    response.setAlertID(newAlert.getAlertID());
    response.setAlertVal(newAlert.getAlertGenValue());
    response.setPrevSeverity(newAlert.getPreviousSeverity());
    response.setSeverity(newAlert.getSeverity());
    response.setGroupName(newAlert.getGroupName());
    response.setVecName(newAlert.getVectorName());
    response.setGraphName(newAlert.getGraphNames());
    response.setStatusCode(201);    
  }
 
  /**
   * Keeps per-severity counts of open capacity alerts in alertSummary. An upgrade from severity 1
   * to 3, for example, lowers minor by one and raises critical by one. Severity 0 is never
   * counted, so an end with current 0 and previous 2 only lowers major. Code 2 and any code not
   * listed leave the counts alone.
   */
  public static synchronized void updateCapacityAlertCounter(byte severity, byte prevSeverity, AlertSummary alertSummary, byte alertCode)
  {
    // If Alert Started then Add the Alert in Severity Counter
    // otherwise Subtract Prev Severity Alert Counter and Add in Current Severity Counter
    
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "updateCapacityAlertCounter", "", "", "Method called. Current Servity = " + severity + ", Previous Severity = " + prevSeverity + ", alertStatus = "+alertCode + "\n "+ alertSummary.toString() );
    
    if(alertCode == 1) // Alert Started
    {
      if(severity == 2)
        alertSummary.setCapacityMajorCount(alertSummary.getCapacityMajorCount() + 1);
      else if(severity == 1)
        alertSummary.setCapacityMinorCount(alertSummary.getCapacityMinorCount() + 1);
      else if(severity == 3)
        alertSummary.setCapacityCriticalCount(alertSummary.getCapacityCriticalCount() + 1);
    }
    else if((alertCode == 3) || (alertCode == 6) || (alertCode == 4) || (alertCode == 5) || (alertCode == 7)) // Alert Ended , Force Clear, or for Upgrade and DownGrade
    {
      // Codes 3 to 7 all move one alert from the previous severity to the current one; the
      // increment runs first, and the result is the same in either order.
      if(severity == 2)
        alertSummary.setCapacityMajorCount(alertSummary.getCapacityMajorCount() + 1);
      else if(severity == 1)
        alertSummary.setCapacityMinorCount(alertSummary.getCapacityMinorCount() + 1);
      else if(severity == 3)
        alertSummary.setCapacityCriticalCount(alertSummary.getCapacityCriticalCount() + 1);

      if(prevSeverity == 2)
        alertSummary.setCapacityMajorCount(alertSummary.getCapacityMajorCount() - 1);
      else if(prevSeverity == 1)
        alertSummary.setCapacityMinorCount(alertSummary.getCapacityMinorCount() - 1); 
      else if(prevSeverity == 3)
        alertSummary.setCapacityCriticalCount(alertSummary.getCapacityCriticalCount() - 1);
    }

    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "updateCapacityAlertCounter", "", "", "Updated Counter = " + alertSummary.toString() );
  }

  /**
   * Same code and severity rules as updateCapacityAlertCounter, applied to the behavioral counts.
   * Both methods are static synchronized, so they share the class lock and never run at the same
   * time.
   */
  public static synchronized void updateBehaviorAlertCounter(byte severity, byte prevSeverity, AlertSummary alertSummary, byte alertCode)
  {
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "updateBehaviouralAlertCounter", "", "", "Method called. Current Servity = " + severity + ", Previous Severity = " + prevSeverity + ", alertStatus = "+alertCode + "\n "+alertSummary.toString() );

    if(alertCode == 1) // Alert Started
    {
      if(severity == 2)
        alertSummary.setBehaviouralMajorCount(alertSummary.getBehaviouralMajorCount() + 1);
      else if(severity == 1)
        alertSummary.setBehaviouralMinorCount(alertSummary.getBehaviouralMinorCount() + 1);
      else if(severity == 3)
        alertSummary.setBehaviouralCriticalCount(alertSummary.getBehaviouralCriticalCount() + 1);
    }
    else if((alertCode == 3) || (alertCode == 6) || (alertCode == 4) || (alertCode == 5) || (alertCode == 7))// Alert Ended , Force Clear or for Upgrade and DownGrade
    {
      if(severity == 2)
        alertSummary.setBehaviouralMajorCount(alertSummary.getBehaviouralMajorCount() + 1);
      else if(severity == 1)
        alertSummary.setBehaviouralMinorCount(alertSummary.getBehaviouralMinorCount() + 1);
      else if(severity == 3)
        alertSummary.setBehaviouralCriticalCount(alertSummary.getBehaviouralCriticalCount() + 1);

      if(prevSeverity == 2)
        alertSummary.setBehaviouralMajorCount(alertSummary.getBehaviouralMajorCount() - 1);
      else if(prevSeverity == 1)
        alertSummary.setBehaviouralMinorCount(alertSummary.getBehaviouralMinorCount() - 1);
      else if(prevSeverity == 3)
        alertSummary.setBehaviouralCriticalCount(alertSummary.getBehaviouralCriticalCount() - 1);
    }

    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "updateBehaviouralAlertCounter", "", "", "Updated Counter = " + alertSummary.toString() );
  }

  /**
   * Sends a GET request to the alert's source host asking it to force-clear the alert, and reports
   * success only for HTTP 200. Alert type "0" or "1" selects capacity or behavior; any other type
   * leaves the alertType parameter empty.
   */
  public static boolean forceClearOnSource(CustomAlertDTO alertObj)
  {
    boolean result = false;

    StringBuffer url = new StringBuffer();
    url.append(alertObj.getSourceProtocol());// will get is http or https
    url.append("://");
    url.append(alertObj.getSourceIP());//will get IP address of the source machine from which alert comes
    url.append(":");
    url.append(alertObj.getSourcePort());//will get port number of the source machine on which testrun is running
    url.append("/DashboardServer/web/AlertDataService/" + "forceClear?");
    url.append("testRun="+alertObj.getTrNum());
    url.append("&client_connection_key=");
    url.append("&alertIds=");
    url.append(alertObj.getAlertId());
    url.append("&alertType=");
    if(alertObj.getAlertType().equals("0"))
      url.append("capacity");
    else if(alertObj.getAlertType().equals("1"))
      url.append("behavior");        
    url.append("&user=appuser");
    url.append("&severity=");
    url.append(alertObj.getAlertSeverity()); 
    int resoponseCode = HttpClientReqHandler.doGet(url.toString());
    if(resoponseCode == 200)
      result = true;

    return result;
  }
  /**
   * Serializes obj with Jackson as indented JSON, leaving out null fields and replacing any
   * existing content. Returns false and logs the error when creating the file or writing fails.
   */
  public static boolean writeObjectToJsonFile(Object obj, String jsonFilePath)
  {
    try
    {
      File file = new File(jsonFilePath);
      if(!file.exists())
        file.createNewFile();

      org.codehaus.jackson.map.ObjectMapper mapper = new org.codehaus.jackson.map.ObjectMapper();
      mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
      mapper.writerWithDefaultPrettyPrinter().writeValue(new File(jsonFilePath), obj);
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "writeObjectToJsonFile", "", "", "Exception in writing to file: " + jsonFilePath, ex);
      return false;
    }
    return true;
  }
  
  /**
   * obj serves only as the target class and as the fallback result: on any read or mapping error
   * the same obj comes back, so callers cannot detect failure from the result alone. A null obj
   * throws inside try and null is returned.
   */
  public static Object readJsonFileToObject(Object obj, String jsonFilePath)
  {
    Object objReturn = obj;

    try
    {
      org.codehaus.jackson.map.ObjectMapper mapper = new org.codehaus.jackson.map.ObjectMapper();
      objReturn = mapper.readValue(new File(jsonFilePath), obj.getClass());
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "readJsonFileToObject", "", "", "Exception in reading file: " + jsonFilePath, ex);
    }
    return objReturn;
  }

  /**
   * Gson with HTML escaping turned off, so characters such as < > and = are written as they are
   * instead of as unicode escapes.
   */
  public static String convertTOJSON(Object obj) 
  {
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.toJson(obj);
  }
  
  /**
   * Joins the elements' toString values with the delimiter only between them, so [1, 2, 3] with
   * "," gives "1,2,3"; an empty list gives the empty string.
   */
  public static String convertListToString(List intList, String delimiter)
  {
    StringBuffer sb = new StringBuffer();

    for(int i = 0; i < intList.size(); i++)
    {
      sb.append(intList.get(i));
      
      if(i != intList.size() - 1)
        sb.append(delimiter);
    }
    return sb.toString();
  }
  
  /**
   * This method is used to encrypt and decrypt the text and return encrypted/decrypted string
   * @param txt
   * @param taskType : 0 is to encrypt the text and 1 is to decrypt the text
   * @return txt as encrypt and decrypt
   */
  public static String getEncryptDecryptTxt(String txt, byte taskType)
  {
    if(AlertSetting.alertDebugLevel > 3)
      Log.debugLogAlways(className, "getEncryptDecryptTxt", "", "", "Method called. type = " + taskType);
    
    // A taskType other than 0 or 1, or any exception from EncryptDecryptText, returns the input
    // unchanged, so a failed conversion looks the same as a no-op.
    EncryptDecryptText encryptDecryptText = new EncryptDecryptText();
    try
    {
      if(taskType == 0)
        txt = encryptDecryptText.encryptPassword(txt);
      else if(taskType == 1)
        txt = encryptDecryptText.decryptText(txt);
      
      if(AlertSetting.alertDebugLevel > 3)
        Log.debugLogAlways(className, "getEncryptDecryptTxt", "", "", "Text converted for type = " + taskType);
    }
    catch (Exception ex)
    {
      Log.stackTraceLog(className, "getEncryptDecryptTxt", "", "", "Exception : ",  ex);
    }
    
    return txt;
  }
  
  /**
   * This method formats the run script command arguments for an alert.
   * @param alert  
   * @param alertSetting  
   * @param runTimeArgBuff
   * @param buff 
   * @param setCMD 
   */
  public static void formatRunScriptCommandForAlert(ActiveAlerts alert, AlertSetting alertSetting, StringBuilder runTimeArgBuff, String buff, String setCMD)
  {
    String temp = "' '";  // This will separate one argument from another
    
    //If alertSetting for getting SMTP host and port number
    StringBuilder mailIdConfig = new StringBuilder();
    // The mail fields form the tail of the arguments: host, port, user, password and secure
    // connection type, each replaced by NA when missing. The last one carries the closing quote
    // that pairs with the quote opened after setCMD. With a null alertSetting every mail field
    // is NA.
    if(alertSetting != null)
    {
      // The port is taken only when a host exists; with no host, both fields become NA.
      if(alertSetting.getSMTPHost() != null)
        mailIdConfig.append(escapeQuotedArg(alertSetting.getSMTPHost()) + temp + escapeQuotedArg(alertSetting.getSMTPPort())  + temp);
      else
        mailIdConfig.append("NA" + temp + "NA" + temp);

      // getUserAuthenticate must be non-null here; an empty string is what means no user.
      if(!alertSetting.getUserAuthenticate().equals("")) // if user name found
        mailIdConfig.append(escapeQuotedArg(alertSetting.getUserAuthenticate()) + temp);
      else
        mailIdConfig.append("NA" + temp);
      
      // A null or zero-length password array becomes NA; otherwise its String.valueOf form is
      // quoted.
      if(alertSetting.getPwdAuthenticate() == null || alertSetting.getPwdAuthenticate().length == 0) // if password not found
        mailIdConfig.append("NA" + temp);
      else
        mailIdConfig.append(escapeQuotedArg(String.valueOf(alertSetting.getPwdAuthenticate())) + temp);   //user password append
      
      if(!"".equals(buff))
        mailIdConfig.append(escapeQuotedArg(buff) + "'");  //secure connection type
      else
        mailIdConfig.append("NA'");
    }
    else
      mailIdConfig.append("NA" + temp + "NA" + temp + "NA" + temp + "NA" + temp + "NA'");
    
    // Here all datas are appending to runTime Arguments String Buffer
    runTimeArgBuff.append(setCMD + " '");  // StringBuffer Initial vales
    
    //Graph Name
    if(!alert.getGraphNames().equals("-"))
      runTimeArgBuff.append(escapeQuotedArg(alert.getGraphNames()) + temp);
    else
      runTimeArgBuff.append("NA" + temp);
    
    //Vector Name 
    if (!alert.getVectorName().equals("-"))
      runTimeArgBuff.append(escapeQuotedArg(alert.getVectorName()) + temp);
    else
      runTimeArgBuff.append("NA" + temp);
    
    //Alert Severity
    runTimeArgBuff.append(getAlertSeverity(alert.getSeverity()) + temp);
    
    //Threshold Value
    runTimeArgBuff.append(escapeQuotedArg(alert.getThresholdValue()) + temp);
    
    //AlertGenVal
    runTimeArgBuff.append(escapeQuotedArg(alert.getAlertGenValue()) + temp);
    
    //alertGenDateLong
    runTimeArgBuff.append(alert.getAlertTimeLong() + temp);
    
    //Alert Details
    if(!alert.getAlertMsg().equals("") &&  !alert.getAlertMsg().equals("-"))
      runTimeArgBuff.append(escapeQuotedArg(alert.getAlertMsg()) + temp);
    else
      runTimeArgBuff.append("NA" + temp);
    
    //Mail configuration
    runTimeArgBuff.append(mailIdConfig);
  }

  /**
   * Escapes single quotes so that the value stays one single-quoted shell argument.
   */
  private static String escapeQuotedArg(Object value)
  {
    // Inside single quotes a shell treats only the closing quote as special. Each ' is therefore
    // replaced by '\'' which closes the quote, emits an escaped quote and reopens it, so it's
    // becomes it'\''s. A null value becomes the text null.
    return String.valueOf(value).replace("'", "'\\''");
  }
  
  /**
   * Runs chown with an argument array, so no shell parses user or filePath, and waits until it
   * exits; returns true only for exit status 0. user is one owner argument in user.group form, as
   * writeToFile passes it.
   */
  public static boolean changeOwnerOfFile(String filePath, String user) 
  {
    try 
    {
      Log.debugLog(className, "changeOwnerOfFile", "", "", "method called");

      // execute chown with user.group and the file whose ownership needs to change
      Process process = Runtime.getRuntime().exec(new String[] {"chown", user, filePath});
      int out = process.waitFor();

      if (out != 0) 
        return false;
    } 
    catch (Exception e) 
    {
      Log.stackTraceLog(className, "changeOwnerOfFile", "", "", "Exception = ", e);
      return false;
    }

    return true;
  }
  
  /**
   * An invalid pattern makes the DecimalFormat constructor throw IllegalArgumentException, and the
   * method then returns "NA".
   */
  public static String getFormatedString(double valueString, String patternString)
  {
    String formatedDouble = "NA";

    try
    {
      DecimalFormat format = new DecimalFormat(patternString);
      format.setGroupingUsed(true);
      formatedDouble = format.format(valueString);
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className,"getFormatedString", "", "", "Exception : " , ex);
      return formatedDouble;
    }
    return formatedDouble;
  }

  /**
   * Action codes 1 to 10 map to labels. 0 and any other value get the fallback label instead of an
   * empty string.
   */
  public static String getActionTypeInString(byte alertType)
  {
    switch(alertType)
    {
      case 1 : return "E-Mail" ;
      case 2 : return "SMS" ;
      case 3 : return "Snapshort" ;
      case 4 : return "Thread Dump" ;
      case 5 : return "Run Script" ;
      case 6 : return "TCP Dump" ;
      case 7 : return "SNMP Trap" ;
      case 8 : return "Heap Dump" ;
      case 9 : return "CPU Profiling" ;
      case 10 : return "Send Alert to ThirdParty" ;
      default : return "Action Not Specified";
    }
  }
  /**
   * Evaluates a derived graph. For each source graph, its current value is read into
   * graphStatsObj, swapped for its previous or running-total value if the variable asks for that,
   * and bound to the matching formula variable. The result of the expression is then converted by
   * the derived graph's formula and stored in graphStatsObj. dtoList, variableList and
   * prevGraphData are parallel lists: index i in each refers to the same source graph. Errors are
   * logged and leave graphStatsObj with whatever was last written to it.
   */
  public static void getGraphStatsObjectGraphTypeDerived(GraphUniqueKeyDTO graphDTO, GraphNames graphNames,
      GraphStats graphStatsObj, data data)
  {
    try
    {
      if(AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "Putting Data For Active Graphs Only."); 
      
      DerivedGraphFormulaInfo derivedFormulaInfo = graphDTO.getDerivedGraphFormulaInfo();
      
      // When no parsed formula is cached, the parser is run and graphDTO is read again, so later
      // calls reuse the same Expression and prevGraphData.
      if(derivedFormulaInfo == null)
      {
        if(AlertSetting.alertDebugLevel > 2)  
          Log.errorLog(className, "getGraphStatsObjectGraphTypeDerived", "", "", "Derived formula is null.");

        (new GraphDerivedFormulaParser(graphNames)).getParsedFormulaFromGraphUniqueDTO(graphDTO);

        derivedFormulaInfo = graphDTO.getDerivedGraphFormulaInfo();
      }
      
      ArrayList<GraphUniqueKeyDTO> dtoList = derivedFormulaInfo.getGraphUniqueKeyDTOs();
      ArrayList<String> variableList = derivedFormulaInfo.getVariables();
      Expression expression = derivedFormulaInfo.getExpression();
      
      for(int i = 0; i < dtoList.size(); i++)
      {
        GraphUniqueKeyDTO graphObjFormula = dtoList.get(i);
        double value =0;
        // An index of -1 means the source graph has not been resolved yet. It is resolved here and
        // stored on the DTO, so later samples skip this step.
        if(graphObjFormula.getGraphDataIndex() == -1)
        {
          if(AlertSetting.alertDebugLevel > 0)
            Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "Graph index is -1.");

          graphObjFormula.setGraphDataIndex(graphNames.getRTGGraphDataIndexByGraphDTO(graphObjFormula), 
          graphNames.getGraphFormula(graphObjFormula.getGroupId(), graphObjFormula.getGraphId()),
          graphNames.getDataTypeNum(graphObjFormula.getGroupId(), graphObjFormula.getGraphId()));
        }

        // graphStatsObj is reused as scratch space for each source graph before it receives the
        // final derived value.
        data.getGraphStats(graphObjFormula, graphStatsObj);
        double returnValue = 0;
        value = graphStatsObj.getGraphValue();

        // A PREV_ variable gets the value stored on the previous call, while the current value is
        // saved for the next one. Readings 10 and then 15 bind the initial stored value first and
        // then 10.
        if(variableList.get(i).startsWith("PREV_"))
        {
          double sampleValue = derivedFormulaInfo.getPrevGraphData().get(i);

          derivedFormulaInfo.getPrevGraphData().set(i , value);
          value  = sampleValue;

          if(AlertSetting.alertDebugLevel > 0)
          Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "currevnt value = "+derivedFormulaInfo.getPrevGraphData().get(i) +"Previous Sample Value " + value);
        }
        else if(variableList.get(i).startsWith("CUM_"))
        {
          // A CUM_ variable keeps a running total: a stored 30 plus a current 5 gives 35, which is
          // both bound and kept.
          returnValue = value + derivedFormulaInfo.getPrevGraphData().get(i);
          derivedFormulaInfo.getPrevGraphData().set(i , returnValue);
          value  = returnValue;
        }

        Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "graphValue="+value);

        expression.setVariable(variableList.get(i), value);
      } 

     Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "expression = "+expression.toString());

      //This is final value after evaluated expression string
      double sampleValue = expression.evaluate();

      // A NaN or empty result marks the sample as invalid. Count and sum of squares are not reset
      // here, so they keep the values of the last source graph read.
      if(TimeBasedDataUtils.isEmptyORNaNSample(sampleValue))
      {
        if(AlertSetting.alertDebugLevel > 0)
          Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "NAN OR INFINITY Sample Value in case of any sample nan ");

        graphStatsObj.setGraphValue(Double.NaN);
        graphStatsObj.setMinData(Double.NaN);
        graphStatsObj.setMaxData(Double.NaN);
        graphStatsObj.setLastSample(Double.NaN);
      }
      else
      {
        // The evaluated value is treated as one sample, so count is 1, min, max and last all equal
        // it, and the sum of squares is its square.
        double graphValue = data.getGraphDataByFormula(graphDTO, sampleValue,  graphNames.getInterval());

        graphStatsObj.setGraphValue(graphValue);
        graphStatsObj.setCount(1);
        graphStatsObj.setMinData(graphValue);
        graphStatsObj.setMaxData(graphValue);
        graphStatsObj.setLastSample(graphValue);
        graphStatsObj.setSumSquare(graphValue * graphValue);
      }
     }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getGraphStatsObjectGraphTypeDerived", "", "", "Exception - ", ex);
    }
  }
}
