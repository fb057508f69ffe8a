/*
 * Shared static helpers for the multi-condition alert code. They turn numeric codes for
 * severities, statuses, operators and actions into display text, and they persist data as
 * serialized objects, JSON, the last alert id and size-rotated text logs. They also work out which
 * hours of a day fall in maintenance windows, test a sample against a rule condition, and build
 * the condition, rule, schedule and script-argument text used in notifications. Maintenance hours
 * flow from getTimeStampForSpecialDay through getDateTS into the hour-list builders, whose
 * per-tier lists isMaintenanceTime then consults. Shared state is the lazily loaded favourites
 * Properties and the source protocol, IP and port, which stay null until setSourceInformation
 * runs, and debug logging is gated on AlertSetting.alertDebugLevel.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.CustomAlertDTO;
import pac1.Bean.AlertEx.BaselineUtility;
import pac1.Bean.AlertEx.AlertConstants;
import pac1.Bean.AlertEx.CustomAlertResponse;
import pac1.Bean.AlertEx.ActiveAlerts;

import com.cavisson.cavmon.client.AdminServer;
import com.cavisson.cavmon.client.AdminServerInterf;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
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
import java.util.Arrays;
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

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.AlertEx.AlphaNumericSorter;
import pac1.Bean.AlertEx.BaselineConfig;
import pac1.Bean.AlertEx.HttpClientReqHandler;
import pac1.Bean.AlertEx.MaintenanceSetting;
import pac1.Bean.AlertEx.SpecialDayConfiguration;
import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.DerivedGraphFormulaInfo;
import pac1.Bean.EncryptDecryptText;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphDerivedFormulaParser;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphName.GroupGraphInfo;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.TimeBasedDataUtils;
import pac1.Bean.data;
import pac1.Bean.rptUtilsBean;

/**
 * Every method except the debug-level getter and setter is static. The two counter-update methods
 * are static synchronized, so they share one lock on the class object.
 */
public class AlertUtility {

    /**
     * Log tag for this class's log lines; getSortedVecCompList tags its lines "AlertSetting"
     * instead.
     */
    private static String className = "AlertUtility";
    public static int alertDebugLevel = 0;
    /**
     * Per-instance debug level, read and written only through getAlertDebugLvl and
     * setAlertDebugLvl. The static methods gate their logging on AlertSetting.alertDebugLevel, not
     * on this value.
     */
    private int alertDebugLvl = 0;

    /**
     * Favourite names keyed by id, created and filled by loadAlertFavConfig on the first
     * getAlertFavName call while it is null. It is public and static, so setting it back to null
     * makes the next lookup reload the file.
     */
    public static Properties alertFavProperty = null;
    
    /**
     * Protocol, IP and port of the server reported as the request source. All three start null,
     * and only setSourceInformation assigns them, either from the script output or as "NA".
     */
    private static String sourceProtocol;
    private static String sourceIP;
    private static String sourcePort;

    /**
     * Maps a secure-connection label to its byte code. Only the two exact TLS labels, case and
     * spacing included, give 0 and 1; any other text falls to 2, and a null label throws
     * NullPointerException.
     */
    public static byte getSecureConType(String conType) {

        if (conType.equals("TLS, if Avail")) {
            return 0;
        }
        if (conType.equals("TLS")) {
            return 1;
        }
        //for SSL
        return 2;
    }

    /**
     * Inverse of getSecureConType: 0 and 1 give the TLS labels and every other byte, including
     * negatives, gives "SSL", so codes 0 to 2 round-trip through both methods.
     */
    public static String getSecureConName(byte secureConType) {
        if (secureConType == 0) {
            return "TLS, if Avail";
        }
        if (secureConType == 1) {
            return "TLS";
        }
        return "SSL";
    }


    /**
     * Save the given Object on File Path
     * @param object
     * @param filePath
     */
    public static void saveObjectOnDisk(Object object, String filePath) {

        // Writes the object with Java serialization, replacing earlier content because the
        // FileOutputStream is opened without append. The object graph must be Serializable;
        // otherwise NotSerializableException is caught and only logged, as is any I/O failure, so
        // callers get no signal that nothing was saved.
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "saveObjectOnDisk", "", "", "Method Called");
        }

        File file = new File(filePath);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {

            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            if (!file.exists()) {
                file.createNewFile();
            }
            oos.writeObject(object);
            oos.close();
            fos.close();
            if (AlertSetting.alertDebugLevel > 1) {
                Log.debugLogAlways(className, "saveObjectOnDisk", "", "", "Object saved at: " + filePath);

            }

        } catch (Exception e) {
            Log.debugLogAlways(className, "saveObjectOnDisk", "", "", "Exception while saving: " + e);
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e1) {/*Nothing to do*/ }

        }
    }

    /**
     * Read a object from the given file
     * @param filePath
     * @return last object read from the file, or null
     */
    public static Object readObjectFromFile(String filePath) {

        // Pairs with saveObjectOnDisk. Returns null when the file is absent or any read fails, for
        // example a ClassNotFoundException for a class not on the classpath; otherwise it returns
        // the last object read.
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "readObjectFromFile", "", "", "Method Called. filePath = " + filePath);

        }

        FileInputStream fileInputStream = null;
        try {

            //loading object from filePath.
            File file = new File(filePath);
            if (!file.exists()) {
                Log.debugLogAlways(className, "readObjectFromFile", "", "", "file is not present so returning null.");

                return null;
            }
            fileInputStream = new FileInputStream(file);

            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

            Object object = null;
            // Keeps reading while the file stream reports more than one byte left, and each pass
            // overwrites object, so only the last object survives. A null entry is logged and also
            // replaces the earlier result; if the loop never runs, null is returned.
            while (fileInputStream.available() > 1) {
                object = objectInputStream.readObject();
                if (object == null) {
                    Log.errorLog(className, "readObjectFromFile", "", "", "Object is null. So skipping...");

                }
            }
            fileInputStream.close();
            objectInputStream.close();

            return object;
        } catch (Exception e) {
            Log.errorLog(className, "readObjectFromFile", "", "", "Exception - " + e);
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e1) {/*Nothing to do*/ }
        }
        return null;
    }

    //Method to get alertDebugLevel
    public int getAlertDebugLvl() {
        return alertDebugLvl;
    }

    //Method to set alertDebugLevel
    public void setAlertDebugLvl(int alertDebugLvl) {
        this.alertDebugLvl = alertDebugLvl;
    }

    //Method to convert alert action code in string for each category
    public static String getAlertStatus(byte category, byte actionCode) {
        // The same action code means different things per category: 2 is "Continues" for category
        // 0 but "Rule Edited" for category 1. Unlisted categories or codes give an empty string,
        // and category 5 gives "Tomcat" whatever the code.
        String type = "";
        if (category == 0) {
            if (actionCode == 1) {
                type = "Started";
            } else if (actionCode == 2) {
                type = "Continues";
            } else if (actionCode == 3) {
                type = "Ended";
            } else if (actionCode == 4) {
                type = "Upgraded";
            } else if (actionCode == 5) {
                type = "Downgraded";
            } else if (actionCode == 6) {
                type = "Force Clear";
            } else if (actionCode == 7) {
                type = "Clear Due To Rule Change";
            }
        } else if (category == 1) {
            if (actionCode == 1) {
                type = "Rule Added";
            } else if (actionCode == 2) {
                type = "Rule Edited";
            } else if (actionCode == 3) {
                type = "Rule Deleted";
            } else if (actionCode == 4) {
                type = "Rule Enabled";
            } else if (actionCode == 5) {
                type = "Rule Disabled";
            }
        } else if (category == 2) {
            if (actionCode == 1) {
                type = "Baseline Added";
            } else if (actionCode == 2) {
                type = "Baseline Updated";
            } else if (actionCode == 3) {
                type = "Baseline Deleted";
            } else if (actionCode == 4) {
                type = "Default Baseline";
            } else if (actionCode == 5) {
                type = "Load Tier Added";
            } else if (actionCode == 6) {
                type = "Load Tier Edited";
            } else if (actionCode == 7) {
                type = "Load Tier Deleted";
            }
        } else if (category == 3) {
            if (actionCode == 1) {
                type = "Alert ON/OFF";
            } else if (actionCode == 2) {
                type = "Mail Setting";
            } else if (actionCode == 3) {
                type = "Maintenance Window";
            } else if (actionCode == 4) {
                type = "SNMP";
            } else if (actionCode == 0) {
                type = "Setting Updated";
            }
        } else if (category == 6) {
            if (actionCode == 0) {
                type = "Maintenance Schedule Added";
            } else if (actionCode == 2) {
                type = "Maintenance Schedule Deleted and keep rule effective";
            } else if (actionCode == 1) {
                type = "Maintenance Schedule Deleted and keep rule in-effective ";
            }
            // This is a separate if rather than an else-if, but codes 0 to 2 were matched above,
            // so only code 4 reaches this label; code 3 stays empty.
            if (actionCode == 4) {
                type = "Maintenance Schedule Updated";
            }
        } else if (category == 5) {
            type = "Tomcat";
        }
        return type;
    }

    //Method to convert alert action in string
    public static String getAlertType(byte level, byte alertType) {
        // Only alertType 0 looks at level, splitting into capacity, behavioral and all; type 4 or
        // any unlisted code gives an empty string. Codes 1, 2, 3, 5 and 6 line up with
        // getEventType, which gives "None" for 4 instead.
        String type = "";
        if (alertType == 0) {
            if (level == 0) {
                type = "Capacity_Alert";
            } else if (level == 1) {
                type = "Behavioral_Alert";
            } else if (level == 2) {
                type = "All_Alert";
            }
        } else if (alertType == 1) {
            type = "Rule";
        } else if (alertType == 2) {
            type = "Baseline";
        } else if (alertType == 3) {
            type = "Alert_Setting";
        } else if (alertType == 5) {
            type = "Tomcat";
        } else if (alertType == 6) {
            type = "Maintenance";
        } else if (alertType == 4) {
            type = "";
        }
        return type;
    }

    //Method to convert alert type into string.
    public static String getAlertTypeNew(byte level) {
        // Short label for the alert level: 0 capacity, 1 behavior, 2 all; any other value gives an
        // empty string.
        String type = "";
        if (level == 0) {
            type = "Capacity";
        } else if (level == 1) {
            type = "Behavior";
        } else if (level == 2) {
            type = "All";
        }
        return type;
    }

    //Method to convert alert severity into string.
    public static String getAlertSeverity(byte level) {
        // Severity codes rise from 0 (Normal) to 3 (Critical), the numbering the counter updates
        // and getStatusWithSeverity also use. Any other code gives an empty string.
        String severity = "";
        if (level == 0) {
            severity = "Normal";
        } else if (level == 1) {
            severity = "Minor";
        } else if (level == 2) {
            severity = "Major";
        } else if (level == 3) {
            severity = "Critical";
        }
        return severity;
    }

    /**
     * Reverse order of getAlertSeverity: index 0 is Critical and 2 is Minor, matching a severity's
     * position in a rule's severity list as createRuleInformation walks it. Every index other than
     * 0 to 2, including negatives, falls through to "Normal".
     */
    public static String getAlertSeverityInStringForSeverityIdx(byte severityIndex) {

        if (severityIndex == 0) {
            return "Critical";
        } else if (severityIndex == 1) {
            return "Major";
        } else if (severityIndex == 2) {
            return "Minor";
        } else {
            return "Normal";
        }
    }

    //Method to convert state type into string
    public static String getEventState(byte state) {
        // Only 1 (Opened) and 2 (Resolved) have labels; everything else, including 0, reads "NA".
        String type = "NA";
        if (state == 1) {
            type = "Opened";
        } else if (state == 2) {
            type = "Resolved";
        }
        return type;
    }

    /**
     * Uses the same code table as getAlertType for 1 to 6, but 0 here is simply "Alert" and 4 is
     * "None". Unlisted codes give an empty string.
     */
    public static String getEventType(byte type) {
        String owner = "";

        if (type == 0) {
            owner = "Alert";
        } else if (type == 1) {
            owner = "Rule";
        } else if (type == 2) {
            owner = "Baseline";
        } else if (type == 3) {
            owner = "Setting";
        } else if (type == 5) {
            owner = "Tomcat";
        } else if (type == 6) {
            owner = "Maintenance";
        } else if (type == 4) {
            owner = "None";
        }
        return owner;
    }

    /**
     * Parses the text with the Date(String) constructor, which accepts only forms understood by
     * Date.parse, such as the output of Date.toString, and throws IllegalArgumentException
     * otherwise. The date is then printed with the given SimpleDateFormat pattern in the JVM
     * default time zone.
     */
    public static String convertDateTimeWithTimeZone(String dateInLongForm, String format) {

        Date date = new Date(dateInLongForm);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date.getTime());

    }

    /**
     * Percent-encodes the three characters that would break comma-separated or quoted output, so
     * a,"b' becomes a%2C%22b%27. None of the three is special in a regular expression, so
     * replaceAll matches them literally; a null name throws NullPointerException.
     */
    public static String getReplacesCharsByASCII(String alertName) {
        if (alertName.contains(",")) {
            alertName = alertName.replaceAll(",", "%2C");
        }
        if (alertName.indexOf("\"") > -1) {
            alertName = alertName.replaceAll("\"", "%22");
        }
        if (alertName.indexOf("'") > -1) {
            alertName = alertName.replaceAll("'", "%27");
        }
        return alertName;

    }

    /**
     * Reverse of getReplacesCharsByASCII, so a%2C%22b%27 gives back a,"b'. The three codes share
     * no substring, so the order of the replacements does not change the result.
     */
    public static String getReplacesASCIIByChars(String alertNameStr) {
        if (alertNameStr.indexOf("%22") > -1) {
            alertNameStr = alertNameStr.replaceAll("%22", "\"");
        }

        if (alertNameStr.contains("%2C")) {
            alertNameStr = alertNameStr.replaceAll("%2C", ",");
        }

        if (alertNameStr.indexOf("%27") > -1) {
            alertNameStr = alertNameStr.replaceAll("%27", "'");
        }
        return alertNameStr;
    }


    /**
     * Get the Alert Operator String
     * @param operator
     * @return
     */
    public static String getAlertOperatorStr(byte operator) {

        // isValidVector treats 0 and 3 alike as increases, 1 and 4 as decreases, and 2 and 5 as
        // changes, and 6 to 11 match the comparison symbols shown here. Unlisted codes give an
        // empty string, and the trailing spaces are part of the text createConditionInfo builds.
        String operatorStr = "";

        switch (operator) {
        case 0:
            operatorStr = "Increases from baseline ";
            break;
        case 1:
            operatorStr = "Decreases from baseline ";
            break;
        case 2:
            operatorStr = "Changes from baseline ";
            break;

        case 3:
            operatorStr = "Increases";
            break;
        case 4:
            operatorStr = "Decreases";
            break;
        case 5:
            operatorStr = "Changes";
            break;

        case 6:
            operatorStr = ">= ";
            break;
        case 7:
            operatorStr = "<= ";
            break;

        case 8:
            operatorStr = "> ";
            break;
        case 9:
            operatorStr = "< ";
            break;
        case 10:
            operatorStr = "= ";
            break;
        case 11:
            operatorStr = "!= ";
            break;
        }

        return operatorStr;
    }

    /**
     * Returns the vector components for the metadata sorted ignoring case, with "All" inserted
     * first, so [b, A, c] becomes [All, A, b, c]. The list is changed in place and must be
     * mutable; if it is null or an operation throws, the exception is logged and null or the list
     * as it stood is returned.
     */
    public static ArrayList<String> getSortedVecCompList(GraphNames graphNames, String metaData) {
        ArrayList<String> arrVecCompList = null;

        Log.debugLogAlways("AlertSetting", "getSortedVecCompList", "", "", "metaData = " +metaData);
        try {

            arrVecCompList = graphNames.getVectorComponentData(metaData);
            Collections.sort(arrVecCompList, new Comparator<String>() {
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }
            });
            arrVecCompList.add(0, "All");
            
        } catch (Exception e) {
            Log.errorLog("AlertSetting", "getSortedVecCompList", "", "", "Exception - " + e.getMessage());
        }
        return arrVecCompList;

    }

    /**
     * Formats with grouping and only the decimals a value needs: 12.0 gives "12", 1234.5 gives
     * "1,234.5", and 2.0004 gives "2" because the pattern keeps at most three optional decimals.
     * -1 is the no-value marker and gives "NA".
     */
    public static String skipZeroDecimal(double value) {
        try {
            if (value == -1) {
                return "NA";
            }

            // Scans the Double.toString digits after the point for anything other than '0'. Large
            // values print in exponent form, where 'E' counts as a non-zero digit, but the
            // optional-decimal pattern drops zero fractions anyway, so 1.0E7 still prints
            // "10,000,000".
            String doubleStr = value + "";
            int pointIdx = doubleStr.indexOf(".");
            boolean decimalExist = false;
            for (int i = pointIdx + 1; i < doubleStr.length(); i++) {
                if (doubleStr.charAt(i) != '0') {
                    decimalExist = true;
                    break;
                }
            }

            if (decimalExist)
            {
                return getFormatedString(value, "##,###.###");
            } else {
                return getFormatedString(value, "##,###");
            }
        } catch (Exception ex) {
            // value could not be formatted, returning NA
        }
        return "NA";
    }

    /**
     * Breaks seconds into days, hours, minutes and seconds and joins the non-zero parts with no
     * separator. For 90061, minutes is 1501 with 1 second, then 25 hours and 1 minute, then 1 day
     * and 1 hour, giving "1Day(s)1Hour(s)1Minute(s)1Second(s)". Zero or a negative input gives an
     * empty string.
     */
    public static String getTimeWindowInString(int seconds) {

        String duration = "";

        int minutes = (seconds / 60);
        int sec = (seconds % 60);

        int horurs = 0;

        if (minutes >= 60) {
            horurs = (minutes / 60);
            minutes = minutes % 60;
        }

        int day = 0;

        if (horurs >= 24) {
            day = (horurs / 24);
            horurs = horurs % 24;
        }

        if (day > 0) {
            duration += day + "Day(s)";
        }

        if (horurs > 0) {
            duration += horurs + "Hour(s)";
        }

        if (minutes > 0) {
            duration += minutes + "Minute(s)";
        }

        if (sec > 0) {
            duration += sec + "Second(s)";
        }

        return duration;
    }

    public static void saveAlertID(int testRun, long alertID) {

        // Records the last generated alert id in the hidden .alert_id file inside the test run
        // directory; getLastGeneratedAlertId reads it back. Negative ids are ignored, and a
        // missing test run directory is only logged, so no file is created there.
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "saveAlertID", "", "", "Method Called. testRunNum = " + testRun + ", alertId = "
                    + alertID);
        }
        BufferedWriter br = null;

        try {
            if (alertID < 0) {
                return;
            }

            String testDir = AlertConstants.TEST_RUN_PATH + testRun;

            if (new File(testDir).exists()) {
                File file = new File(testDir + "/" + ".alert_id"); // last generated alert id is stored in this file

                if (AlertSetting.alertDebugLevel > 1) {
                    Log.debugLogAlways(className, "saveAlertID", "", "", "file path " + file.getAbsolutePath());
                }
                if (!file.exists()) {
                    Log.debugLogAlways(className, "saveAlertID", "", "", ".alert_idFile not exist so creating it.");
                    file.createNewFile();
                }

                // FileWriter without append truncates, so after this write the file holds just the
                // latest id.
                br = new BufferedWriter(new FileWriter(file));
                br.write(alertID + "");
                br.close();

            } else {
                Log.debugLogAlways(className, "saveAlertID", "", "", "Test Run directory is not available for testRunNum = "
                        + testRun);
            }

        } catch (Exception e) {
            Log.errorLog(className, "saveAlertID", "", "", "Exception - " + e);
        }

    }

    public static long getLastGeneratedAlertId(int testRun) {

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "getLastGeneratedAlertId", "", "", "Method Called. testRunNum = " + testRun);
        }
        // Returns 0 when the directory or the file is absent, and also when the first line is not
        // a number. An empty file makes readLine return null, Long.parseLong throws
        // NumberFormatException, the catch logs it, and alertID keeps its initial 0.
        long alertID = 0;

        try {
            String testDir = AlertConstants.TEST_RUN_PATH + testRun;

            if (new File(testDir).exists()) {
                File file = new File(testDir + "/" + ".alert_id"); // last generated alert id is stored in this file

                if (AlertSetting.alertDebugLevel > 1) {
                    Log.debugLogAlways(className, "getLastGeneratedAlertId", "", "", "file path =" + file.getAbsolutePath());
                }
                if (!file.exists()) {
                    Log.debugLogAlways(className, "getLastGeneratedAlertId", "", "",
                            ".alert_idfile is not present so returning alert id as 0.");
                    return 0;
                }

                try (FileInputStream fis = new FileInputStream(file);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
                    alertID = Long.parseLong(reader.readLine());
                }
            } else {
                Log.debugLogAlways(className, "getLastGeneratedAlertId", "", "",
                        "Test Run directory is not available for testRunNum = " + testRun);
            }

        } catch (Exception e) {
            Log.errorLog(className, "getLastGeneratedAlertId", "", "", "Exception - " + e);
        }
        return alertID;
    }

    public static StringBuffer readFileInChunksWithBuffer(String filePath, int chunkSize) {

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "readFileInChunksWithBuffer", "", "Method called. filePath = ", filePath + ", chunkSize = "
                    + chunkSize);
        }

        // Returns null only when the file does not exist; otherwise it returns a buffer holding
        // everything decoded so far, which after a read failure is the text up to that point.
        // Bytes are decoded as UTF-8, and malformed or unmappable sequences become the replacement
        // character instead of raising an error.
        StringBuffer fileData = null;

        try {
            if (!new File(filePath).exists()) {
                if (AlertSetting.alertDebugLevel > 0) {
                    Log.debugLogAlways(className, "readFileInChunksWithBuffer", "", "File ", filePath + " does not exist.");
                }
                return fileData;
            }
            fileData = new StringBuffer();
            try (RandomAccessFile _random = new RandomAccessFile(filePath, "r")) {
                FileChannel _channel = _random.getChannel();

                // chunkSize must be positive. A negative size throws IllegalArgumentException, which
                // is caught, and zero reads nothing, so both return an empty buffer. A character
                // takes up to 4 bytes, so the buffer holds at least 4.
                ByteBuffer buffer = ByteBuffer.allocate(chunkSize > 0 ? Math.max(chunkSize, 4) : chunkSize);
                CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
                // The char buffer matches the byte buffer's capacity. UTF-8 never decodes to more
                // chars than it had bytes, so one chunk always fits and the non-final decode
                // cannot overflow.
                CharBuffer chars = CharBuffer.allocate(buffer.capacity());

                // compact keeps the bytes of a character split by the chunk end for the next read.
                while (_channel.read(buffer) > 0) {
                    buffer.flip();
                    decoder.decode(buffer, chars, false);
                    fileData.append(chars.flip());
                    chars.clear();
                    buffer.compact();
                }
                // After the last read, the bytes kept by compact are flipped and decoded with
                // endOfInput true, so a sequence cut off at the end of the file becomes a
                // replacement character. flush then emits any state the decoder still holds.
                buffer.flip();
                decoder.decode(buffer, chars, true);
                decoder.flush(chars);
                fileData.append(chars.flip());
            }
        } catch (Exception e) {
            Log.errorLog(className, "readFileInChunksWithBuffer", "", "", "Exception - " + e);
        }
        return fileData;
    }

    /***
     * This method is to collect all rule names in a ArrayList
     *
     * @returns
    			 ArrayList of Rule Names
     *
     */

    public static ArrayList<String> getRuleNames(ArrayList<RuleDataDTO> reportList) {

        // Sorts the caller's reportList in place by name, ignoring case, before copying the names,
        // so the caller sees the new order too. A rule with a null name makes the comparator throw
        // NullPointerException.
        ArrayList<String> ruleNames = new ArrayList<String>();

        Collections.sort(reportList, new Comparator<RuleDataDTO>() {
            public int compare(RuleDataDTO s1, RuleDataDTO s2) {
                return s1.getName().compareToIgnoreCase(s2.getName());
            }
        });
        for (int i = 0; i < reportList.size(); i++) {
            ruleNames.add(reportList.get(i).getName());
        }

        return ruleNames;
    }

    /**
     *getStatusWithSeverity will used to return status and severity both,
     *for all kiud of Data
     */

    public static byte getStatusWithSeverity(byte alertDataLevel, byte alertType, byte subAlertType, byte severity) {
        //firstly getting status and severity combine from alertType and level
        if (alertDataLevel == 0) {

            // Combines level, type, sub-type and severity into one status code. At level 0, type 1
            // maps severities 0 to 3 to codes 49 to 52, type 2 maps severities 1 to 3 to 53 to 55,
            // types 3 to 5 depend on sub-type (plus severity for 4 and 5), and types 6 and 7 give
            // 80 and 81. For example, level 0, type 1 and severity 3 give 52.
            if (alertType == 1) {
                if (severity == 1) {
                    return 50;
                }
                if (severity == 2) {
                    return 51;
                }
                if (severity == 3) {
                    return 52;
                }
                if (severity == 0) {
                    return 49;
                }
            } else if (alertType == 2) {
                if (severity == 1) {
                    return 53;
                }
                if (severity == 2) {
                    return 54;
                }
                if (severity == 3) {
                    return 55;
                }
            } else if (alertType == 3) {
                if (subAlertType == 1) {
                    return 56;
                }
                if (subAlertType == 2) {
                    return 57;
                }
                if (subAlertType == 3) {
                    return 58;
                }
            } else if (alertType == 4) {
                if (subAlertType == 1 && severity == 2) {
                    return 59;
                }
                if (subAlertType == 1 && severity == 3) {
                    return 60;
                }
                if (subAlertType == 2 && severity == 3) {
                    return 61;
                }
            } else if (alertType == 5) {
                if (subAlertType == 2 && severity == 1) {
                    return 64;
                }
                if (subAlertType == 3 && severity == 1) {
                    return 63;
                }
                if (subAlertType == 3 && severity == 2) {
                    return 62;
                }
            } else {
                if (alertType == 6) {
                    return 80;
                }
                if (alertType == 7) {
                    return 81;
                }
            }
        } else {
            // Levels 1, 2, 3, 5 and 6 give 82 to 86 whatever the other arguments are.
            if (alertDataLevel == 1) {
                return 82;
            }
            if (alertDataLevel == 2) {
                return 83;
            }
            if (alertDataLevel == 3) {
                return 84;
            }
            if (alertDataLevel == 5) {
                return 85;
            }
            if (alertDataLevel == 6) {
                return 86;
            }
        }

        // Every combination not listed above, such as level 0 type 2 with severity 0, or level 4,
        // falls through to 0.
        return 0;
    }

    /**
     *This method will return the calendarObject which is initialized with the given parameter
     */
    public static Calendar getCalObj(long timeStamp, int hourOfDay, int minute, int sec, int milisec) {

        // Starts from the current time when timeStamp is 0, otherwise from timeStamp, keeps that
        // date and replaces the time of day, so getCalObj(0, 0, 0, 0, 0) gives today's local
        // midnight. Out-of-range fields such as hour 25 roll into the next day under the default
        // lenient Calendar.
        Calendar calObj = Calendar.getInstance();
        if (timeStamp != 0) {
            calObj.setTimeInMillis(timeStamp);
        }
        calObj.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calObj.set(Calendar.MINUTE, minute);
        calObj.set(Calendar.SECOND, sec);
        calObj.set(Calendar.MILLISECOND, milisec);

        return calObj;
    }

    /**
     * @param dir directory path, test run number is appended to it
     * @param trNumber test run number
     * @param baseFileName name of file
     * @param fileData to be written in file
     * @param fileSize max size of file
     */
    public static void writeToFile(String dir, int trNumber, String baseFileName, String fileData, long fileSize) {

        // Appends one line to <dir><trNumber>/<baseFileName>, then rotates when the file has grown
        // past fileSize. dir is joined to trNumber with no separator, so it must end with a slash:
        // "/logs/TR" plus 5 gives "/logs/TR5". Only the file is created, so the test run directory
        // must already exist; a newly created file is handed to the fixed owner through chown.
        try {
            Log.debugLogAlways(className, "writeToFile", "", "", "Method Called. logFilePath = " + dir + ", trNumber = "
                    + trNumber + ", logFileName = " + baseFileName + ", text = " + fileData + ", Max file size = " + fileSize);

            dir = dir + trNumber;
            String filePath = dir + "/" + baseFileName;
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
                AlertUtility.changeOwnerOfFile(file.getAbsolutePath(), "appuser.appgroup"); // change the file owner
            }

            FileOutputStream fos = new FileOutputStream(file, true);
            PrintStream ps = new PrintStream(fos);
            ps.println(fileData);
            ps.close();
            fos.close();

            // The size check runs after the write, so the line that crossed the limit ends up in
            // the backup. With fileSize 1000, a 990-byte file that gets a 20-byte line is renamed
            // to <base>.N, and an empty file takes its place.
            if (file.length() > fileSize) // check the file size
            {
                // N is one more than the largest numeric suffix among existing backups, and 2 when
                // there are none. A suffix that is not an integer makes getFileCounter throw
                // NumberFormatException, which the outer catch logs, leaving the file unrotated.
                int getFileCtr = AlertUtility.getFileCounter(new File(dir).listFiles(), baseFileName);
                Log.debugLogAlways(className, "writeToFile", "", "",
                        "Log file size is greater then provided one so creating new file with extention getFileCtr = " + getFileCtr);
                // if the file size is more then the max size then backup the remaining file and create the new file

                // create backup file
                File backupFile = new File(filePath + "." + getFileCtr);

                // if backup file exit then make sure delte it before renaming is done
                if (backupFile.exists()) {
                    backupFile.delete();
                } else {
                    AlertUtility.changeOwnerOfFile(backupFile.getAbsolutePath(), "appuser.appgroup"); // change the file owner
                }

                if (!file.renameTo(backupFile)) {
                    Log.errorLog(className, "writeToFile", "", "", "ERROR in renaming log file to prev file.");
                }

                // create a new file after renaming prev file
                FileOutputStream rfos = new FileOutputStream(file);
                rfos.close();
            }

        } catch (Exception ex) {
            Log.stackTraceLog(className, "writeToFile", "", "", "Exception in loadConfigFile", ex);
        }

    }


    /**
     * Finds the highest numeric suffix among files named <base>.<n>. split takes a regular
     * expression, so the dot in base + "." matches any character: for base "alert.log",
     * "alert.log.3" splits into ["", "3"] and gives 3, while "alert.log" itself yields one part
     * and is skipped. With backups .2 and .5 the result is 6; with none it is 2, because max
     * starts at 1.
     */
    public static int getFileCounter(File[] files, String metaFileBase) {
        int max = 1;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) // check is file
            {
                String fileName = files[i].getName();
                if (fileName.startsWith(metaFileBase)) {
                    String filArr[] = fileName.split(metaFileBase + ".");

                    if (filArr.length > 1) {
                        int ctr = Integer.parseInt(filArr[1]);
                        if (ctr > max) {
                            max = ctr;
                        }
                    }
                }
            }

        }

        return max + 1;

    }

    /**
     * This Method returns the double value upto three decimal places
     *
     * @param value
     * @return String
     */
    public static String getUptoThreeDecimal(double value, boolean isCommaSeparated) {

        // Handles marker values first: -1 gives "-", -20 and -2 give "No Data", and 0 gives "0.0".
        // Above 10 with isCommaSeparated, decimals are dropped and DecimalFormat groups by the
        // last interval, 3, so 1234567.8 becomes "1,234,568" after half-even rounding. Otherwise
        // exactly three decimals are kept, so 5 gives "5.000" and 12.3456 gives "12.346".
        String temp = "";
        if (value == -1) {
            return "-";
        }
        if (value == 0.0) {
            return "0.0";
        }

        if (value == -20 || value == -2) {
            return "No Data";
        }

        if (value > 10 && isCommaSeparated) //for commasSeparated Values
        {
            temp = new DecimalFormat("##,##,##,###").format(value);
        } else {
            temp = new DecimalFormat("##,##,##,##0.000").format(value);
        }
        return temp;
    }

    /**
     * This Method is to return time stamp belongs to particular day
     * for first sunday of the month
     *
     * @param monthlyType
     * @param month
     * @param weekOfMonth
     * @param day
     *
     * @returns
    		         TimeStamp in Long for particular day of the month
     */
    public static long getTimeStampForSpecialDay(byte monthlyType, byte month, byte weekOfMonth, byte day) {
        // Returns a timestamp on the schedule's day within the current period, keeping the current
        // time of day, which callers strip with getDateTS. Type 0 is a day of this month, 1 the
        // last day of this month, 2 a week-of-month and weekday in this month, 3 a month and day,
        // and 4 a month, week and weekday; type 7 and any other type, including 6, return now
        // unchanged.
        Calendar cal = Calendar.getInstance();
        // month arrives 1-based, with 1 as January, while Calendar.MONTH is 0-based, so 1 becomes
        // 0. A value of 0 is left as 0 and also lands on January.
        month = (month == 0) ? month : (byte) (month - 1);

        if (monthlyType == 7) {
            return cal.getTimeInMillis();
        }
        if (monthlyType == 0) {
            cal.set(Calendar.DAY_OF_MONTH, day);
        } else if (monthlyType == 1) {
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
        } else if (monthlyType == 2) {
            // Weekday numbers follow Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday;
            // the dayOfWeek table in initializeScheduleStr uses the same numbering with a
            // placeholder at 0.
            cal.set(Calendar.WEEK_OF_MONTH, weekOfMonth);
            cal.set(Calendar.DAY_OF_WEEK, day);
        } else if (monthlyType == 3) {
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
        } else if (monthlyType == 4) {
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.WEEK_OF_MONTH, weekOfMonth);
            cal.set(Calendar.DAY_OF_WEEK, day);
        }

        return cal.getTimeInMillis();
    }

    /**
     * This Method will return a hour of the day on basis of current timeStamp
     *
     * @param timeStamp
     * @return byte
     */
    public static byte getCurrentHourIdx(long timeStamp) {
        // Hour of day, 0 to 23, in the JVM default time zone, so the byte cast cannot overflow.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        return (byte) cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Local midnight of the timestamp's day. The maintenance code compares these values with ==,
     * so both sides of such a comparison must come through this method.
     */
    public static long getDateTS(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Parses text in MM/dd/yyyy HH:mm:ss, the layout isValidDate checks when its two-digit-year
     * flag is false.
     */
    public static long convertToMili(String dateString) {
        return ExecutionDateTime.convertFormattedDateToMilliscond(dateString, "MM/dd/yyyy HH:mm:ss", null);
    }

    public static boolean isValidDate(String date, boolean isRegx2Digit) {
        // The default pattern is MM/dd/yyyy HH:mm:ss, and MM/dd/yy HH:mm:ss with isRegx2Digit.
        // The day range is 01 to 31 whatever the month, so 02/31 passes.
        String dateRegEx = "^(1[0-2]|0[1-9])/(3[01]|[12][0-9]|0[1-9])/[0-9]{4} ([01][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
        if (isRegx2Digit) {
            dateRegEx = "^(1[0-2]|0[1-9])/(3[01]|[12][0-9]|0[1-9])/[0-9]{2} ([01][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
        }
        // matches requires the whole string to fit, so a single-digit month, a missing seconds
        // field or hour 24 fails. The pattern is compiled anew on each call.
        Pattern pattern = Pattern.compile(dateRegEx);
        Matcher matcher = pattern.matcher(date);
        return matcher.matches();
    }

    /**
     * Compares now with the start of a maintenance occurrence: 1 when currentDateTS is before it,
     * 0 when after, and -1 only on exact millisecond equality. Custom schedules (type 6) use their
     * stored start time. Every other type uses the occurrence day from getTimeStampForSpecialDay
     * at fromHour:00, so fromHour 9 gives 09:00:00.000 on that day.
     */
    public static byte getMaintenanceDateStatus(long currentDateTS,
            MaintenanceSetting maintenanceObj) {
        //if currentDate is less then return 1, if currentDate is greater then return 0, if currentDate is == return -1
        long timeStampOfMaintenanceDate;
        if (maintenanceObj.getScheduleType() == 6) {
            if (currentDateTS < maintenanceObj.getStartTimeLong()) {
                return 1;
            } else if (currentDateTS > maintenanceObj.getStartTimeLong()) {
                return 0;
            }
        } else {
            timeStampOfMaintenanceDate = AlertUtility.getTimeStampForSpecialDay(maintenanceObj.getScheduleType(),
                    maintenanceObj.getMonth(), maintenanceObj.getWeek(),
                    maintenanceObj.getDay());
            timeStampOfMaintenanceDate = AlertUtility.getDateTS(timeStampOfMaintenanceDate); // getting date with hour, min, sec as 00:00:00
            Calendar maintenanceCal = Calendar.getInstance();
            maintenanceCal.setTimeInMillis(timeStampOfMaintenanceDate);
            maintenanceCal.set(Calendar.HOUR_OF_DAY, maintenanceObj.getFromHour());
            // Seconds are already zero from getDateTS, so with minute and millisecond set here the
            // start falls exactly on the hour.
            maintenanceCal.set(Calendar.MINUTE, 0);
            maintenanceCal.set(Calendar.MILLISECOND, 0);

            timeStampOfMaintenanceDate = maintenanceCal.getTimeInMillis();
            if (currentDateTS < timeStampOfMaintenanceDate) {
                return 1;
            } else if (currentDateTS > timeStampOfMaintenanceDate) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Get the AlertFav name for the given key, loading the properties file if not loaded.
     * @param key
     */
    public static String getAlertFavName(String key) {

        // loading config file if not loaded
        String name;

        // The first call while alertFavProperty is null loads the file, and an unknown key gives
        // null. If loading fails, the Properties object has already been created empty, so the
        // lookup below does not throw.
        if (alertFavProperty == null) {
            loadAlertFavConfig();
        }

        name = alertFavProperty.getProperty(key);

        return name;
    }

    /**
     * Loading AlertFav Properties File.
     */
    public static void loadAlertFavConfig() {

        // Reads alertFavConfig.properties from the system config path and creates an empty file
        // when it is absent. load merges into the existing Properties, so a second call adds or
        // overwrites keys but never removes ones deleted from the file.
        try {

            if (alertFavProperty == null) {
                alertFavProperty = new Properties();
            }

            String groupConfFile = pac1.Bean.Config.pathToSys() + "alertFavConfig.properties";

            File dFile = new File(groupConfFile);
            if (!dFile.exists()) {
                dFile.createNewFile();
            }

            FileInputStream favStream = new FileInputStream(dFile);
            try {
                alertFavProperty.load(favStream);
            } finally {
                favStream.close();
            }

        } catch (Exception e) {
            Log.stackTraceLog(className, "loadAlertFavConfig", "", "", "Exception in loadConfigFile", e);
        }
    }


    /**
     * This method will fill an ArrayList of Byte Typed, which will contain
     * the hour(between startTime to endTime) of day Under Maintenance
     *
     * @param hrList - byte ArrayList
     * @param maintenanceObj
     * @param currentDateTS
     *
     */
    public static void getHourListUnderMaintenance(ArrayList<Byte> hrList, MaintenanceSetting maintenanceObj, long currentDateTS) {
        // Adds to or removes from hrList the hours this maintenance covers on currentDateTS, which
        // must be a local midnight from getDateTS. A delete status of 0 adds hours not yet present
        // and any other status removes them, so a deleted schedule applied later cancels hours
        // added earlier. Custom schedules go to getHourListForCustom; the others apply only when
        // their occurrence day equals currentDateTS and cover fromHour to toHour inclusive, so 9
        // to 11 gives 9, 10 and 11.
        byte maintenanceType = maintenanceObj.getDeleteStatus();
        byte monthlyScheduleType = maintenanceObj.getScheduleType();
        byte localStartHr = 0;
        byte endHr = 23;

        long maintenanceDateTS;
        if (monthlyScheduleType == 6) {
            AlertUtility.getHourListForCustom(currentDateTS, maintenanceObj.getStartTimeLong(), maintenanceObj.getEndTimeLong(),
                    hrList, maintenanceType, false);
        } else {
            maintenanceDateTS = AlertUtility.getTimeStampForSpecialDay(monthlyScheduleType, maintenanceObj.getMonth(),
                    maintenanceObj.getWeek(), maintenanceObj.getDay());
            maintenanceDateTS = AlertUtility.getDateTS(maintenanceDateTS); // converting timestamp in date format only
            if (maintenanceDateTS == currentDateTS) {
                localStartHr = maintenanceObj.getFromHour();
                endHr = maintenanceObj.getToHour();
                if (AlertSetting.alertDebugLevel > 0) {
                    Log.debugLogAlways(className, "getHrListUnderMaintenance", "", "", " maintenanceDateTS = " + new Date(maintenanceDateTS) +
                            ", currentDateTS = " + new Date(currentDateTS) + " , startHr = " + localStartHr + ", endHr = " + endHr);
                }
                // The loop includes toHour. A fromHour greater than toHour adds nothing, because
                // the loop never runs.
                for (byte hr = localStartHr; hr <= endHr; hr++) {
                    if (!hrList.contains(hr) && (maintenanceType == 0)) {
                        hrList.add(hr);
                    } else if (maintenanceType != 0 && hrList.contains(hr)) {
                        // Byte.valueOf makes this call remove(Object). Passing the byte would
                        // widen it to int and call remove(int index), which deletes by position
                        // instead of by hour.
                        hrList.remove(Byte.valueOf(hr));
                    }
                }

            }
        }

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "getHrListUnderMaintenance", "", "", "HourList for maintenance = " + hrList);
        }
    }

    /**
     * Applies one custom maintenance range to a single day. It walks calendar days from the start
     * date until one equals currentDateTS, which gets hours from the start hour (first day) or 0
     * (later days) up to the end hour (last day) or 23. For a start on the 10th at 14:30 and an
     * end on the 12th at 03:15, the 10th gives 14 to 23, the 11th gives 0 to 23 and the 12th gives
     * 0 to 3; a day outside the range leaves hrList untouched.
     */
    public static ArrayList<Byte> getHourListForCustom(long currentDateTS, long startTimeLong, long endTimeLong, ArrayList<Byte> hrList, byte maintenanceType, boolean createHourList) {

        long startDateTS = AlertUtility.getDateTS(startTimeLong);
        // This counts whole calendar days between the start and end dates, rounded so that a day
        // of 23 or 25 hours (a daylight-saving change) counts as one. A start on the 10th at 14:30
        // and an end on the 12th at 03:15 give 2, so the loop covers three days.
        int noOfDays = (int) Math.round((AlertUtility.getDateTS(endTimeLong) - startDateTS) / (1000.0 * 60 * 60 * 24));
        byte endHr = 0;
        byte currHr = AlertUtility.getCurrentHourIdx(startTimeLong);

        endHr = 23;
        for (int dayIdx = 0; dayIdx <= noOfDays; dayIdx++) {
            if (AlertSetting.alertDebugLevel > 3) {
                Log.debugLogAlways(className, "getHourListForCustom", "", "", "startDateTS = " + new Date(startDateTS) + ", currentDateTS = " + new Date(currentDateTS));
            }
            // This is an exact equality test, so currentDateTS must be a midnight in the form
            // getDateTS produces; each pass steps startDateTS with
            // BaselineUtility.nextDayTimeStamp.
            if (startDateTS == currentDateTS) {
                if (dayIdx != 0) {
                    currHr = 0;
                }
                // When the range starts and ends on one day, dayIdx 0 is also noOfDays, so that
                // day runs from the start hour to the end hour.
                if (dayIdx == noOfDays) {
                    endHr = AlertUtility.getCurrentHourIdx(endTimeLong);
                }
                for (byte hr = currHr; hr <= endHr; hr++) {
                    // createHourList adds hours even when the delete status is non-zero, so a
                    // caller can get the raw hour list of a deleted schedule.
                    if (!hrList.contains(hr) && (maintenanceType == 0 || createHourList)) {
                        hrList.add(hr);
                    } else if (maintenanceType != 0 && hrList.contains(hr)) {
                        // Byte.valueOf selects remove(Object) here too, so the hour is removed by
                        // value rather than by index.
                        hrList.remove(Byte.valueOf(hr));
                    }
                }
                // Only one day can equal currentDateTS, so the loop stops after filling it.
                break;
            } else {
                startDateTS = BaselineUtility.nextDayTimeStamp(startDateTS);
            }
        }
        return hrList;

    }

    /**
     * This method will compare the creating condition with the
     * already present maintenance obj -this is called OnCreation Flow
     *
     * @param currentDateTS
     * @param maintenanceObj
     * @param hrList
     * @return
     */
    public static boolean isMaintenaceWithSameHour(long currentDateTS, MaintenanceSetting maintenanceObj, ArrayList<Byte> hrList) {
        // Builds the hours the existing maintenance covers on currentDateTS into an empty list and
        // returns true on the first hour also in hrList. A maintenance with a non-zero delete
        // status only removes hours, so from an empty list it yields none and never overlaps.
        // Exceptions are logged and give false.
        String method = "isMaintenaceWithSameHour";
        try {
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, method, "", "", "currentDateTS = " + new Date(currentDateTS) + ", oldMaintenanceObj = " + maintenanceObj);
            }
            ArrayList<Byte> oldHrList = new ArrayList<Byte>();
            AlertUtility.getHourListUnderMaintenance(oldHrList, maintenanceObj, currentDateTS);
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, method, "", "", "newHrList = " + hrList + ", oldHrList = " + oldHrList);
            }
            for (byte oldHr : oldHrList) {
                if (hrList.contains(oldHr)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, method, "", "", "Exception in getting maintenance records with common hr", e);
        }

        return false;
    }

    /**
     * This method is to get the hours of the given maintenance obj
     * which are common with the given hour list
     *
     * @param currentDateTS
     * @param maintenanceObj
     * @param hrList
     * @return
     */
    public static ArrayList<Byte> getCommonHrListInMaintenance(long currentDateTS, MaintenanceSetting maintenanceObj,
            ArrayList<Byte> hrList) {
        // Returns the existing maintenance's hours on currentDateTS that also appear in hrList, in
        // the order the maintenance produced them; after an exception the list is returned as it
        // stood. Old hours [9, 10, 11] with hrList [10, 11, 12] give [10, 11].
        String method = "getCommonHrListInMaintenance";
        ArrayList<Byte> oldHrList = new ArrayList<Byte>();
        try {
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, method, "", "", "currentDateTS = " + new Date(currentDateTS) + ", oldMaintenanceObj = "
                        + maintenanceObj);
            }
            AlertUtility.getHourListUnderMaintenance(oldHrList, maintenanceObj, currentDateTS);
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, method, "", "", "newHrList = " + hrList + ",before removal oldHrList = " + oldHrList);
            }
            Iterator<Byte> itr = oldHrList.iterator();
            while (itr.hasNext()) {
                Byte oldHr = itr.next();

                if (!hrList.contains(oldHr)) // if record doesn't have common hour then remove it
                {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking the same list.
                    itr.remove();
                }
            }
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, method, "", "", "common hour list = " + oldHrList);
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, method, "", "", "Exception in getting maintenance records with common hr", e);
        }
        return oldHrList;
    }

    /**
     *This method is to check created maintenance time is under Present time
     *
     */

    public static boolean isMaintenanceTime(int appId, byte currentHour, boolean isAlertOn, HashMap<Integer, ArrayList<Byte>> hmUnderMaintenance) {

        // Reports whether currentHour is a maintenance hour for tier appId, using the per-tier
        // hour lists the methods above build. Alerts turned off, an empty map, or no list for the
        // tier all give false.
        try {
            if (!isAlertOn) {
                if (AlertSetting.alertDebugLevel > 2) {
                    Log.debugLogAlways(className, "isMaintenanceTime", "", "", "Maintenance Time is OFF. So returning false.");
                }
                return false;
            }

            if (hmUnderMaintenance.size() == 0) {
                if (AlertSetting.alertDebugLevel > 2) {
                    Log.debugLogAlways(className, "isMaintenanceTime", "", "", "Maintenance Time does not contain any record so returning false.");
                }
                return false;
            }
            ArrayList<Byte> hrList = hmUnderMaintenance.get(appId);

            if (AlertSetting.alertDebugLevel > 2) {
                Log.debugLogAlways(className, "isMaintenanceTime", "", "", "HourList for tierID = " + appId + " is : " + hrList + ", current hour in BD = " + currentHour);
            }
            if (hrList == null || hrList.size() == 0) {
                if (AlertSetting.alertDebugLevel > 2) {
                    Log.debugLogAlways(className, "isMaintenanceTime", "", "", "Hour list for this tier is not under maintenace so returning false. ");
                }
                return false;
            }
            // currentHour is boxed to Byte, matching the Byte elements; an int argument would box
            // to Integer and never be found.
            if (hrList.contains(currentHour)) {
                if (AlertSetting.alertDebugLevel > 2) {
                    Log.debugLogAlways(className, "isMaintenanceTime", "", "", "Current Hour = " + currentHour + " is Maintenance Time Hour so need to skip data from Baseline.");
                }
                return true;
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "isMaintenanceTime", "", "", "Exception - ", e);
        }
        if (AlertSetting.alertDebugLevel > 1) {
            Log.debugLogAlways(className, "isMaintenanceTime", "", "", "Current Hour = " + currentHour +
                    ", is not Maintenance Time Hour so returning false.");
        }
        return false;
    }

    /**
     *This method will load a JsonObject from the given file
     * @param filePath will contain the complete file path
     * @return JsonObject
     */
    public static JsonObject loadJSONObjByFile(String filePath) {
        // Parses the file with Gson and returns its top-level JSON object. A missing file,
        // malformed JSON, or a top-level array or primitive (where the cast throws
        // ClassCastException) is logged and gives null.
        if (AlertSetting.alertDebugLevel > 1) {
            Log.debugLogAlways(className, "loadJSONObjByFile", "", "", "filePath = " + filePath);
        }
        try {
            JsonParser springParser = new JsonParser();
            try (FileReader reader = new FileReader(filePath)) {
                return (JsonObject) springParser.parse(reader);
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "loadJSONObjByFile", "", "", "Exception in getting JSON Object from file = ", ex);
        }
        return null;
    }

    /**
     * This method will update the graphStat value-Minus the previous value
     * and also set the updated prevValue for next Calculations
     * @param graphStatFormula
     * @param graphStat
     * @param prevValue
     * @return updatedPrev
     */
    public static double updateGraphStatForCum(byte graphStatFormula, GraphStats graphStat, double prevValue) {

        // Turns a cumulative counter into a per-interval rate for formulas 5 and 6, and returns
        // the raw reading to pass back as prevValue on the next call; -1 marks an unset previous
        // value. Other formulas leave graphStat untouched and return prevValue as given. For
        // formula 5, prevValue 1000 and a sample of 1600 with a non-zero count store (1600 - 1000)
        // / PROGRESS_INTERVAL_MINUTE_PM and return 1600; formula 6 divides by
        // PROGRESS_INTERVAL_SEC_PS instead.
        long graphStatCount = graphStat.getCount();
        double graphStatValue = graphStat.getGraphValue();

        if (TimeBasedDataUtils.isEmptyORNaNSample(graphStatValue)) // do not divide data by a sample either NAN or EMPTY
        {
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, "updateGraphStatForCum", "", "", "Value of sample is NaN, it is not valid. curr sample value = "
                        + graphStatValue);
            }

            // An empty or NaN sample is treated as count 0, which sends it to the reset branch
            // below. The returned prevValue becomes -1, and the next valid sample only primes the
            // base again.
            graphStatCount = 0;
            graphStatValue = 0;
        }

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "updateGraphStatForCum", "", "", "Before setting graphStat sample value = " + graphStatValue
                    + ", count = " + graphStatCount + ", prevValue = " + prevValue + ", graphFormula = " + graphStatFormula);
        }
        if (graphStatFormula == 5 || graphStatFormula == 6) {
            if (prevValue != -1 && graphStatCount != 0) {
                // A value below the previous one means the counter restarted. The new value
                // becomes the base, and this sample reports 0 with count 0 rather than a negative
                // rate.
                if (graphStatValue < prevValue) {
                    Log.errorLog(className, "updateGraphStatForCum", "", "", "for Formula Type CumTOPM current value " + graphStatValue + " is less than previous value " + prevValue + ", so setting previous Value to Zero.");
                    prevValue = graphStatValue;
                    graphStatValue = 0;
                    graphStatCount = 0;
                } else {
                    if (graphStatFormula == 5) {
                        graphStatValue = (graphStatValue - prevValue) / BaselineUtility.PROGRESS_INTERVAL_MINUTE_PM;
                    } else {
                        graphStatValue = (graphStatValue - prevValue) / BaselineUtility.PROGRESS_INTERVAL_SEC_PS;
                    }
                    // The stored base is the raw cumulative reading, not the rate computed above.
                    prevValue = graphStat.getGraphValue();
                }
            } else {
                // First valid sample after an unset base: a rate needs two readings, so this one
                // is stored as the base and 0 with count 0 is emitted.
                if (graphStatCount != 0) {
                    prevValue = graphStatValue;
                    graphStatValue = 0;
                    graphStatCount = 0;
                } else {
                    prevValue = -1;
                }


            }
            graphStat.setGraphValue(graphStatValue);
            graphStat.setCount(graphStatCount);

            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, "updateGraphStatForCum", "", "", "After setting graphStat Value = " + graphStatValue
                        + ", count = " + graphStatCount + ", prevValue = " + prevValue);
            }
        }
        return prevValue;
    }

    /**
     * This method is to return all vectors present in all groups
     * of the given graphNames.
     *
     * @param graphNames
     * @return arrAllVectors(String[])
     */
    public static String[] getAllVectorList(GraphNames graphNames) {

        // Collects every vector name across all groups into a HashSet, so a name shared by several
        // groups appears once and the array order is unspecified. Groups with no vector array are
        // skipped.
        int grpIds[] = graphNames.getGroupIdArray();
        Set<String> setAllVectors = new HashSet<String>();

        for (int i = 0; i < grpIds.length; i++) {
            String vectors[] = graphNames.getVectorNamesArrByGroupId(grpIds[i]);
            if (vectors != null) {
                for (int j = 0; j < vectors.length; j++) {
                    setAllVectors.add(vectors[j]);
                }
            }
        }

        String arrAllVectors[] = setAllVectors.toArray(new String[setAllVectors.size()]);
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "getAllVectorList", "", "", "Method end. Total number of vectors = " + arrAllVectors.length);
        }
        return arrAllVectors;
    }

    /**
     * Sorting the values alphanumerically.
     */
    public static void sortData(List names) {
        // Sorts the caller's list in place with AlphaNumericSorter.
        Collections.sort(names, new AlphaNumericSorter());
    }

    /**
     * This method is to return all vectors present in all groups
     * except Test Metrics.
     *
     * @param graphNames
     * @param selectAll
     * @return arrVectors(String[])
     */
    public static String[] getExcludedTestMetricVectors(GraphNames graphNames, boolean selectAll) {

        // Like getAllVectorList, but skips groups whose metric name is "Test Metrics" and groups
        // with no GroupGraphInfo. With selectAll every vector is taken; otherwise only those whose
        // status flag is false, the flag getVectorsPresentInGDF also keeps on, so the status array
        // must be at least as long as the vector array.
        int grpIds[] = graphNames.getGroupIdArray();
        Set<String> setVectors = new HashSet<String>();

        for (int i = 0; i < grpIds.length; i++) {
            String metricName = graphNames.getMetricsNameByGroupId(grpIds[i]);

            if (metricName.equals("Test Metrics")) {
                continue;
            }
            String vectors[] = graphNames.getVectorNamesArrByGroupId(grpIds[i]);
            GroupGraphInfo ggInfo = graphNames.getGroupGraphMap().get(grpIds[i]);

            if (ggInfo == null) {
                continue;
            }
            boolean vectorStatusArr[] = ggInfo.getGraphNameCommonInfo().getArrVectorStatus();
            if (vectors != null) {
                for (int j = 0; j < vectors.length; j++) {
                    if (selectAll) {
                        setVectors.add(vectors[j]);
                    } else {

                        if (!(vectorStatusArr[j])) {
                            setVectors.add(vectors[j]);
                        }
                    }
                }
            }
        }

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "getExcludedTestMetricVectors", "", "", "Total number of vectors after excluding Test Metrics = " + setVectors.size());
        }
        return setVectors.toArray(new String[setVectors.size()]);
    }


    /**
     * Set the details of the source from where the request is coming.
     */
    public static void setSourceInformation() {

        // Runs the IP and port script through CmdExec as root and reads the first output line,
        // expected as protocol, IP and port separated by single spaces. Output starting with ERROR
        // sets all three to "NA", while a line with fewer than three fields leaves the previous
        // values, which are null before the first success.
        CmdExec cmdExec = new CmdExec();
        String fileName = "neu_get_tomcat_ip_port.sh";

        String opp = cmdExec.getResultByCommand(fileName, "$NS_WDIR", 0, null, "root").get(0).toString();
        if (!opp.startsWith("ERROR")) {
            String[] arrTomcatIPPort = opp.split(" ");
            if (arrTomcatIPPort.length >= 3) {
                sourceProtocol = arrTomcatIPPort[0];
                sourceIP = arrTomcatIPPort[1];
                sourcePort = arrTomcatIPPort[2];
            }
        } else {
            sourceProtocol = "NA";
            sourceIP = "NA";
            sourcePort = "NA";
        }

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "setSourceInformation", "", "", "sourceProtocol=" + sourceProtocol + ", sourceIP=" + sourceIP + ", sourcePort=" + sourcePort);
        }
    }

    /**
     * @return sourceProtocol value
     */
    public static String getSourceProtocol() {
        // Null until setSourceInformation has run; the same holds for getSourceIP and
        // getSourcePort.
        return sourceProtocol;
    }


    /**
     * @return sourceIP value
     */
    public static String getSourceIP() {
        return sourceIP;
    }


    /**
     * @return sourcePort value
     */
    public static String getSourcePort() {
        return sourcePort;
    }


    /**
     * Set the result for the api.
     * @param customAlertResponse
     * @param activeAlert
     */
    public static void setAlertResponse(CustomAlertResponse customAlertResponse, ActiveAlerts activeAlert) {

        // Copies the alert's rule, id, value and both severities into the response and sets status
        // 201, the HTTP Created code.
        customAlertResponse.setRuleID(activeAlert.getRuleId());
        customAlertResponse.setRuleName(activeAlert.getRuleName());
        customAlertResponse.setAlertID(activeAlert.getAlertID());
        customAlertResponse.setAlertVal(activeAlert.getAlertGenValue());
        customAlertResponse.setPrevSeverity(activeAlert.getPreviousSeverity());
        customAlertResponse.setSeverity(activeAlert.getSeverity());
        customAlertResponse.setStatusCode(201);
    }

    /**
     * Update the alert counter according to the affected severity and status.
     * @param currentSeverity            Current Severity of the alert
     * @param previousSeverity           Previous Severity of the alert
     * @param alertSummary               AlertSummary Object
     * @param status                     Current Alert status.
     */
    public static synchronized void updateCapacityAlertCounter(byte currentSeverity, byte previousSeverity, pac1.Bean.AlertEx.AlertSummary alertSummary, byte status) {

        // Keeps the capacity counters in step with one alert transition. Status 1 (Started in
        // getAlertStatus) adds one to the current severity's counter. Statuses 3 to 7 add one to
        // the current severity and subtract one from the previous, so a Minor-to-Major change
        // gives Major +1 and Minor -1. Severity 0 has no counter, so a move from 3 to 0 only
        // decrements Critical, and status 2 or any other status changes nothing.
        if (AlertSetting.alertDebugLevel > 2) {
            Log.debugLogAlways(className, "updateCapacityAlertCounter", "", "", "Method called. Current Severity = " + currentSeverity
                    + ", Previous Severity = " + previousSeverity + ", alertStatus = " + status + "\n " + alertSummary.toString());
        }

        if (status == 1) { // First Severity
            if (currentSeverity == 2) { // For capacity Major Severity
                alertSummary.setCapacityMajorCount(alertSummary.getCapacityMajorCount() + 1);
            } else if (currentSeverity == 1) { // For capacity Minor Severity
                alertSummary.setCapacityMinorCount(alertSummary.getCapacityMinorCount() + 1);
            } else if (currentSeverity == 3) { // For capacity Critical Severity
                alertSummary.setCapacityCriticalCount(alertSummary.getCapacityCriticalCount() + 1);
            }
        } else if (status == 3 || status == 6
                || status == 4 || status == 5
                || status == 7) {

            if (currentSeverity == 2) {
                alertSummary.setCapacityMajorCount(alertSummary.getCapacityMajorCount() + 1);
            } else if (currentSeverity == 1) {
                alertSummary.setCapacityMinorCount(alertSummary.getCapacityMinorCount() + 1);
            } else if (currentSeverity == 3) {
                alertSummary.setCapacityCriticalCount(alertSummary.getCapacityCriticalCount() + 1);
            }

            if (previousSeverity == 2) {
                alertSummary.setCapacityMajorCount(alertSummary.getCapacityMajorCount() - 1);
            } else if (previousSeverity == 1) {
                alertSummary.setCapacityMinorCount(alertSummary.getCapacityMinorCount() - 1);
            } else if (previousSeverity == 3) {
                alertSummary.setCapacityCriticalCount(alertSummary.getCapacityCriticalCount() - 1);
            }
        }

        if (AlertSetting.alertDebugLevel > 2) {
            Log.debugLogAlways(className, "updateCapacityAlertCounter", "", "", "Updated Counter = " + alertSummary.toString());
        }
    }

    /**
     * This method will update the counter of the severities
     * on the action/status of the behaviourl alert
     * @param currentSeverity
     * @param previousSeverity
     * @param alertSummary
     * @param status
     */
    public static synchronized void updateBehaviorAlertCounter(byte currentSeverity, byte previousSeverity,
            pac1.Bean.AlertEx.AlertSummary alertSummary, byte status) {
        // Applies the same transition rules as updateCapacityAlertCounter to the behavioural
        // counters. Both methods lock on the class, so calls to either one do not interleave.
        if (AlertSetting.alertDebugLevel > 2) {
            Log.debugLogAlways(className, "updateBehaviouralAlertCounter", "", "", "Method called. Current Servity = "
                    + currentSeverity + ", Previous Severity = " + previousSeverity + ", alertStatus = " + status + "\n "
                    + alertSummary.toString());
        }

        if (status == 1) {
            if (currentSeverity == 2) { // For Behavioural Major Severity
                alertSummary.setBehaviouralMajorCount(alertSummary.getBehaviouralMajorCount() + 1);
            } else if (currentSeverity == 1) { // For Behavioural Minor Severity
                alertSummary.setBehaviouralMinorCount(alertSummary.getBehaviouralMinorCount() + 1);
            } else if (currentSeverity == 3) {// For Behavioural Critical Severity
                alertSummary.setBehaviouralCriticalCount(alertSummary.getBehaviouralCriticalCount() + 1);
            }
        } else if (status == 3 || status == 6
                || status == 4 || status == 5
                || status == 7) {
            if (currentSeverity == 2) {
                alertSummary.setBehaviouralMajorCount(alertSummary.getBehaviouralMajorCount() + 1);
            } else if (currentSeverity == 1) {
                alertSummary.setBehaviouralMinorCount(alertSummary.getBehaviouralMinorCount() + 1);
            } else if (currentSeverity == 3) {
                alertSummary.setBehaviouralCriticalCount(alertSummary.getBehaviouralCriticalCount() + 1);
            }

            //decrement for previous severity
            if (previousSeverity == 2) {
                alertSummary.setBehaviouralMajorCount(alertSummary.getBehaviouralMajorCount() - 1);
            } else if (previousSeverity == 1) {
                alertSummary.setBehaviouralMinorCount(alertSummary.getBehaviouralMinorCount() - 1);
            } else if (previousSeverity == 3) {
                alertSummary.setBehaviouralCriticalCount(alertSummary.getBehaviouralCriticalCount() - 1);
            }
        }

        if (AlertSetting.alertDebugLevel > 2) {
            Log.debugLogAlways(className, "updateBehaviouralAlertCounter", "", "", "Updated Counter = " + alertSummary.toString());
        }
    }

    /**
     * Asks the source server to force-clear one alert with an HTTP GET to its AlertDataService
     * forceClear endpoint and returns true only for status 200. The connection key is sent empty;
     * alert type "0" maps to capacity and "1" to behavior, and any other type leaves the alertType
     * parameter empty.
     */
    public static boolean forceClearOnSource(pac1.Bean.AlertEx.CustomAlertDTO customAlertDTO) {

        boolean status = false;
        StringBuffer sb = new StringBuffer();
        sb.append(customAlertDTO.getSourceProtocol());
        sb.append("://");
        sb.append(customAlertDTO.getSourceIP());
        sb.append(":");
        sb.append(customAlertDTO.getSourcePort());
        sb.append("/DashboardServer/web/AlertDataService/forceClear?testRun=" + customAlertDTO.getTrNum());

        sb.append("&client_connection_key=");

        sb.append("&alertIds=");
        sb.append(customAlertDTO.getAlertId());

        sb.append("&alertType=");
        if (customAlertDTO.getAlertType().equals("0")) {
            sb.append("capacity");
        } else if (customAlertDTO.getAlertType().equals("1")) {
            sb.append("behavior");
        }

        sb.append("&user=appuser");
        sb.append("&severity=");
        sb.append(customAlertDTO.getAlertSeverity());

        int statusCode = HttpClientReqHandler.doGet(sb.toString());
        if (statusCode == 200) {
            status = true;
        }
        return status;
    }

    /**
     * Serializes with Jackson, pretty-printed and with null fields left out, overwriting the file;
     * a newly created file is first handed to the fixed owner through chown. Returns false if
     * creation or serialization throws.
     */
    public static boolean writeObjectToJsonFile(Object objToBeWritten, String filePath) {
        boolean status = false;

        try {
            File outFile = new File(filePath);
            if (!outFile.exists()) {
                outFile.createNewFile();
                AlertUtility.changeOwnerOfFile(filePath, "appuser.appgroup"); // Change Owner

            }
            ObjectMapper mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
            mapper.writerWithDefaultPrettyPrinter().writeValue(outFile, objToBeWritten);

            status = true;
        } catch (Exception ex) {
            Log.stackTraceLog(className, "writeObjectToJsonFile", "", "", "Exception in writing to file: " + filePath, ex);
        }
        return status;
    }

    /**
     * Reads the file into a new object of readObj's runtime class and returns it. readObj serves
     * only as the type sample and is returned unchanged when reading fails; a null readObj throws
     * NullPointerException inside the try, so null comes back.
     */
    public static Object readJsonFileToObject(Object readObj, String filePath) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            readObj = mapper.readValue(new File(filePath), readObj.getClass());
        } catch (Exception ex) {
            Log.stackTraceLog(className, "readJsonFileToObject", "", "", "Exception in reading file: " + filePath, ex);

        }

        return readObj;
    }

    /**
     * HTML escaping is off, so characters such as <, > and & appear literally instead of as
     * Unicode escapes.
     */
    public static String convertTOJSON(Object obj) {

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(obj);
    }

    /**
     * Joins the elements' text with the separator between them only: [a, b, c] with "," gives
     * "a,b,c". An empty list gives "", and a null element prints as "null".
     */
    public static String convertListToString(List list, String seperator) {

        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            strBuff.append(list.get(i));
            if (i != list.size() - 1) {
                strBuff.append(seperator);
            }
        }
        return strBuff.toString();
    }

    /**
     * Type 0 encrypts and type 1 decrypts with EncryptDecryptText. Any other type, or a failure in
     * either call, returns the input text unchanged.
     */
    public static String getEncryptDecryptTxt(String smtpPassword, byte type) {

        if (AlertSetting.alertDebugLevel > 3) {
            Log.debugLogAlways(className, "getEncryptDecryptTxt", "", "", "Method called. type = " + type);
        }
        EncryptDecryptText enc = new EncryptDecryptText();
        try {
            if (type == 0) {
                smtpPassword = enc.encryptPassword(smtpPassword);
            } else if (type == 1) {
                smtpPassword = enc.decryptText(smtpPassword);
            }

            if (AlertSetting.alertDebugLevel > 3) {
                Log.debugLogAlways(className, "getEncryptDecryptTxt", "", "", "Text converted for type = " + type);
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "getEncryptDecryptTxt", "", "", "Exception : ", ex);
        }
        return smtpPassword;
    }

    /**
     * Chooses the group-level or graph-level vector names according to getVectorGroupOrGraph, then
     * drops vectors whose status flag is set. A result of -1, or a group with no GroupGraphInfo,
     * gives an empty list.
     */
    public static ArrayList<String> getVectorListForGraph(int grpID, int graphID, GraphNames graphNames) {

        if (AlertSetting.alertDebugLevel > 2) {
            Log.debugLogAlways(className, "getVectorListForGraph", "", "", "groupID = " + grpID + ", graphID = " + graphID);
        }
        byte vectorGroupOrGraph = AlertUtility.getVectorGroupOrGraph(grpID, graphID, graphNames);
        if (vectorGroupOrGraph == -1) {
            return new ArrayList<String>();
        }

        String[] arrVectorName = null;
        if (vectorGroupOrGraph == 0) {
            arrVectorName = graphNames.getNameOfGroupIndicesByGroupId(grpID);
        } else if (vectorGroupOrGraph == 1) {
            arrVectorName = graphNames.getNameOfIndicesByGroupIdAndGraphId(grpID, graphID);
        }

        GroupGraphInfo ggInfo = graphNames.getGroupGraphMap().get(grpID);
        if (ggInfo == null) {
            return new ArrayList<String>();
        }

        // getting the list of vectors present in GDF
        return getVectorsPresentInGDF(arrVectorName, ggInfo.getGraphNameCommonInfo().getArrVectorStatus());
    }

    /**
     * This method will take groupID and graphID and return on which
     * format data is displayed: 0 if vector is on group, 1 if vector is
     * on graph, otherwise -1.
     *
     * @param grpID
     * @param graphID
     * @return byte
     */
    public static byte getVectorGroupOrGraph(int grpID, int graphID, GraphNames graphNames) {


        // Splits the type string on "|" and reads the group's type from field 0 and the graph's
        // type from field 2. A null or short array makes the indexing throw, which the catch turns
        // into -1; an empty array, or a string where neither field is "vector", also gives -1.
        try {
            String strType = graphNames.getGroupTypeGraphTypeAndNumOfIndices(grpID, graphID);
            if (AlertSetting.alertDebugLevel > 2) {
                Log.debugLogAlways(className, "getVectorGroupOrGraph", "", "", "strType = " + strType);
            }
            String arrType[] = rptUtilsBean.strToArrayData(strType, "|");
            if (arrType != null && arrType.length == 0) {
                return -1; // this return value is to not fill Vector List
            }

            // if received strType is vector for group or vector group then vector is diplayed on Group
            if (arrType[0].equals("vector")) {
                return 0;
            }

            if (arrType[2].equals("vector")) {
                return 1;
            }

            // -1 is returned because neither group nor graph is vector
            return -1;

        } catch (Exception ex) {
            Log.stackTraceLog(className, "getVectorGroupOrGraph", "", "", "Exception = ", ex);
        }
        return -1;
    }

    /**
     * This method will return vectors present in GDF.
     *
     * @param listVectorName
     * @param arrGDFStatus
     * @return vectorsAftrGDFChangeList
     */
    public static ArrayList<String> getVectorsPresentInGDF(String[] listVectorName, boolean[] arrGDFStatus) {

        // Keeps, in order, the names whose status flag is false, so names [a, b, c] with flags
        // [false, true, false] give [a, c]. The flag array must be at least as long as the name
        // array.
        ArrayList<String> vectorsAftrGDFChangeList = new ArrayList<String>();

        int arrSize = listVectorName.length;
        for (int i = 0; i < arrSize; i++) {
            if (!arrGDFStatus[i]) {
                vectorsAftrGDFChangeList.add(listVectorName[i]);
            }
        }
        if (AlertSetting.alertDebugLevel > 2) {
            Log.debugLogAlways(className, "getVectorsPresentInGDF", "", "", "vectorsAftrGDFChangeList = " + vectorsAftrGDFChangeList);
        }
        return vectorsAftrGDFChangeList;
    }


    /**
     *Increment size of the array by given factor (0.20 20%).
     *
     * @param inputArray
     * @param factor
     * @return
     */
    public static Object[] getResizedArray(Object[] inputArray, double factor) {

        // Grows the array by the fractional factor and truncates: length 10 with 0.20 gives 12,
        // but length 3 gives 3.6, cut to 3, so a small array does not grow. New slots are null,
        // and the copy keeps the component type.
        if (AlertSetting.alertDebugLevel > 1) {
            Log.debugLogAlways(className, "getResizedArray", "", "", "Method Called. Increment size by factor of " + factor);
        }

        int newLength = (int) ((inputArray.length) + (inputArray.length * factor));
        if (AlertSetting.alertDebugLevel > 1) {
            Log.debugLogAlways(className, "getResizedArray", "", "", "new size =" + newLength);
        }
        return Arrays.copyOf(inputArray, newLength);
    }


    /**
     * This method will, check condtion is valid or not with data pass to this method
     *
     * @param mgdCurrentData
     * @param mgdPrevData
     * @return boolean
     */
    public static boolean isValidVector(ConditionDTO condDTO, double mgdCurrentData, double mgdPrevData) {

        // Tests one sample against a condition. Operators 6 to 11 compare the rounded current
        // value with the threshold directly. The pairs 0/3, 1/4 and 2/5 compare it with a limit
        // derived from the previous or baseline value; condition type 0 treats the threshold as a
        // percentage, and any other type treats it as an absolute amount.
        byte conditionOperator = condDTO.getOperator();
        double conditionThreshold = condDTO.getThreshold();

        if (AlertSetting.alertDebugLevel > 1) {
            Log.debugLogAlways(className, "isValidVector", "", "", "Method called. mgdCurrentData= " + mgdCurrentData + ", conditionThreshold= " + conditionThreshold + ", conditionOperator= " + conditionOperator +
                    ", mgdPrevData= " + mgdPrevData);
        }

        // Double.MAX_VALUE and Double.MIN_VALUE (the smallest positive double, not the most
        // negative) are taken as no-data markers and counted as 0.
        if (mgdCurrentData == Double.MAX_VALUE || mgdCurrentData == Double.MIN_VALUE) {
            mgdCurrentData = 0;
        }

        if (mgdPrevData == Double.MAX_VALUE || mgdPrevData == Double.MIN_VALUE) {
            mgdPrevData = 0;
        }
        // applyPrecision rounds to five decimals by scaling by 100000 and using Math.round:
        // 3.1415926 becomes 314159.26, rounds to 314159, and comes back as 3.14159.
        double roundedCurrVal = Double.valueOf(applyPrecision(mgdCurrentData));

        //values are rounded to 5 decimals before the violation check
        if (conditionOperator == 7) {
            if (roundedCurrVal <= conditionThreshold) {
                return true;
            }
        } else if (conditionOperator == 6) {
            if (roundedCurrVal >= conditionThreshold) {
                return true;
            }

        } else if (conditionOperator == 3 || conditionOperator == 0) {

            double roundedPrevVal = Double.valueOf(applyPrecision(mgdPrevData));

            double diff = Math.abs(roundedCurrVal - roundedPrevVal);
            // consider currentData is valid only if minimum difference threshold is crossed
            if (!condDTO.isMinDiff() || (condDTO.isMinDiff() && diff >= condDTO.getMinDiffValue())) {
                double conditionBreachLimit;
                if (condDTO.getConditionType() == 0) {
                    // Previous 200 and threshold 10 with type 0 give a limit of 200 + 20 = 220, so
                    // 221 breaches and 219 does not; with an absolute type the limit is 210.
                    conditionBreachLimit = roundedPrevVal + ((roundedPrevVal * conditionThreshold) / 100.0d);
                } else {
                    conditionBreachLimit = roundedPrevVal + conditionThreshold;
                }

                conditionBreachLimit = Double.valueOf(applyPrecision(conditionBreachLimit));
                if (roundedCurrVal >= conditionBreachLimit) {
                    return true;
                }
            }
        } else if (conditionOperator == 4 || conditionOperator == 1) {

            double roundedPrevVal = Double.valueOf(applyPrecision(mgdPrevData));

            double diff = Math.abs(roundedCurrVal - roundedPrevVal);
            if (!condDTO.isMinDiff() || (condDTO.isMinDiff() && diff >= condDTO.getMinDiffValue())) {
                double conditionBreachLimit;
                if (condDTO.getConditionType() == 0) {
                    // Mirror of the increase case: previous 200 and 10% give a floor of 180, and
                    // any current value at or below it breaches.
                    conditionBreachLimit = roundedPrevVal - ((roundedPrevVal * conditionThreshold) / 100.0d);
                } else {
                    conditionBreachLimit = roundedPrevVal - conditionThreshold;
                }

                conditionBreachLimit = Double.valueOf(applyPrecision(conditionBreachLimit));
                if (roundedCurrVal <= conditionBreachLimit) {
                    return true;
                }
            }
        } else if (conditionOperator == 2 || conditionOperator == 5) {

            double roundedPrevVal = Double.valueOf(applyPrecision(mgdPrevData));
            double diff = Math.abs(roundedCurrVal - roundedPrevVal);
            if (!condDTO.isMinDiff() || (condDTO.isMinDiff() && diff >= condDTO.getMinDiffValue())) {
                double minRange, maxRange;

                if (condDTO.getConditionType() == 0) {
                    // A band around the previous value, breached at or beyond either edge.
                    // Previous 200 with 10% gives 180 and 220, so both 180 and 225 breach while
                    // 190 does not.
                    maxRange = roundedPrevVal + ((roundedPrevVal * conditionThreshold) / 100.0d);

                    minRange = roundedPrevVal - ((roundedPrevVal * conditionThreshold) / 100.0d);
                } else {
                    maxRange = roundedPrevVal + conditionThreshold;
                    minRange = roundedPrevVal - conditionThreshold;
                }
                // rounding till 5 precision
                maxRange = Double.valueOf(applyPrecision(maxRange));
                minRange = Double.valueOf(applyPrecision(minRange));

                if (roundedCurrVal >= maxRange || roundedCurrVal <= minRange) {
                    return true;
                }
            }

        } else //for ==, != ,>,< handling
        {
            if (conditionOperator == 8) {
                if (roundedCurrVal > conditionThreshold) {
                    return true;
                }
            } else if (conditionOperator == 9) {
                if (roundedCurrVal < conditionThreshold) {
                    return true;
                }
            } else if (conditionOperator == 10) {
                // Exact equality on the rounded value: a current 0.1000004 rounds to 0.1 and
                // equals a threshold of 0.1. The threshold itself is not rounded.
                if (roundedCurrVal == conditionThreshold) {
                    return true;
                }
            } else if (conditionOperator == 11) {
                if (roundedCurrVal != conditionThreshold) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     *This method is upto 5 decimal places
     *
     */
    private static double applyPrecision(double num) {
        //rounding data till 5 precision
        return (Math.round(num * 100000.0d)) / 100000.0d;

    }

    /**
     * This method will create info accross the condition
     *
     * @param conditionList
     * @return
     */
    public static String createInfoAccrossCondition(ArrayList<ConditionDTO> conditionList, byte ruleOperator) {

        // Joins the descriptions of the non-null conditions, each in single quotes, with " OR "
        // when ruleOperator is 0 and " AND " otherwise. The separator goes only between written
        // entries, so skipped nulls leave no stray operator; a null list gives an empty string.
        StringBuilder conInfo = new StringBuilder();
        if (conditionList == null) {
            return conInfo.toString();
        }

        for (ConditionDTO condDTO : conditionList) {

            if (condDTO == null) {
                continue;
            }

            if (conInfo.length() > 0) {
                if (ruleOperator == 0) {
                    conInfo.append(" OR ");
                } else {
                    conInfo.append(" AND ");
                }
            }

            conInfo.append("'").append(createConditionInfo(condDTO)).append("'");
        }

        return conInfo.toString();
    }

    /**
     * This method will create condition Info.
     *
     * @param condDTO
     * @return
     */
    public static String createConditionInfo(ConditionDTO condDTO) {

        // Builds the text in order: the condition name, then the data type and group-graph names
        // for a plain metric (graph type 1) or the derived expression otherwise, then the operator
        // text. After that come the baseline name for behavior operators, "by" for the relative
        // operators 0 to 5, the threshold through skipZeroDecimal with "%" for percentage type 0,
        // and the minimum-difference label when isMinDiff is set.
        StringBuilder conInfo = new StringBuilder();
        conInfo.append(condDTO.getName()).append(": ");

        if (condDTO.getGraphType() == 1) {
            conInfo.append(getDataTypeStr(condDTO.getDataType())).append(" value of Metric ").append(condDTO.getGroupInfo().getName()).append("-").append(condDTO.getGraphInfo().getName());

        } else {
            conInfo.append("Derived expression ").append(condDTO.getDerivedExpression());
        }

        conInfo.append(getAlertOperatorStr(condDTO.getOperator()));

        // RuleUtility decides which operators are behavior types; the baseline name is added only
        // when it is non-empty.
        if (RuleUtility.isBehaviorType(condDTO.getOperator()) && condDTO.getBaselineName().length() > 0) {
            conInfo.append(" ").append(condDTO.getBaselineName());
        }

        if ((condDTO.getOperator() == 2) || (condDTO.getOperator() == 5)
                || (condDTO.getOperator() == 3) || (condDTO.getOperator() == 0)
                || (condDTO.getOperator() == 4) || (condDTO.getOperator() == 1)) {

            conInfo.append(" by ");
        }

        conInfo.append(skipZeroDecimal(condDTO.getThreshold()));
        if (condDTO.getConditionType() == 0) {
            conInfo.append("% ");
        }

        //for minDiff value
        if (condDTO.isMinDiff()) {
            conInfo.append(getMinDiffStr(condDTO.getOperator()));
        }

        return conInfo.toString();
    }

    /**
     * Comma-joins, in list order, the baseline names of the non-null conditions whose operator
     * RuleUtility counts as a behavior type. Duplicates are kept, and a null list or no match
     * gives an empty string.
     */
    public static String getBaselineNames(ArrayList<ConditionDTO> conditionList) {

        StringBuilder name = new StringBuilder();
        if (conditionList == null) {
            return name.toString();
        }

        for (ConditionDTO condDTO : conditionList) {

            if (condDTO == null) {
                continue;
            }

            if (!RuleUtility.isBehaviorType(condDTO.getOperator())) {
                continue;
            }

            if (name.length() == 0) {
                name.append(condDTO.getBaselineName());
            } else {
                name.append(", ").append(condDTO.getBaselineName());
            }
        }

        return name.toString();
    }

    /**
     * Label for the aggregation applied to a metric, 0 (Average) to 5 (Indices count); any other
     * code gives an empty string.
     */
    private static String getDataTypeStr(byte dataType) {
        String dataTypeStr = "";

        switch (dataType) {
        case 0:
            dataTypeStr = "Average";
            break;
        case 1:
            dataTypeStr = "Sample count";
            break;
        case 2:
            dataTypeStr = "Sum";
            break;
        case 3:
            dataTypeStr = "Minimum";
            break;
        case 4:
            dataTypeStr = "Maximum";
            break;
        case 5:
            dataTypeStr = "Indices count";
            break;
        }

        return dataTypeStr;
    }

    /**
     * Minimum-difference label for the relative operators 0 to 5, in the same increase, decrease
     * and change grouping as isValidVector. Comparison operators 6 to 11 get an empty string.
     */
    private static String getMinDiffStr(byte operator) {
        String minDiffStr = "";

        switch (operator) {
        case 0:
            minDiffStr = ", Minimum Increase from baseline is ";
            break;
        case 1:
            minDiffStr = ", Minimum Decrease from baseline is ";
            break;
        case 2:
            minDiffStr = ", Minimum Change from baseline is ";
            break;
        case 3:
            minDiffStr = ", Minimum Increase is ";
            break;
        case 4:
            minDiffStr = ", Minimum Decrease is ";
            break;
        case 5:
            minDiffStr = ", Minimum Change is ";
            break;
        }
        return minDiffStr;
    }

    /**
     * Get the Severity level in String format
     *
     * @param severityLvl
     * @return
     */
    public static String getTierSeverityLevelStr(byte severityLvl) {
        // Label for how a tier's severity is judged across indices, codes 0 to 3; anything else
        // gives an empty string.
        String severityLevel = "";

        switch (severityLvl) {
        case 0:
            severityLevel = "% of Indices";
            break;
        case 1:
            severityLevel = "Number of Indices";
            break;
        case 2:
            severityLevel = "Aggregate value of Indices";
            break;
        case 3:
            severityLevel = "Individual Indices";
            break;
        }

        return severityLevel;
    }

    /**
     * Thershold Type as String
     *
     * @param thresholdType
     * @param computedTime
     * @param dataPointType
     * @param numberOfDpMp
     * @return
     */
    public static String getThresholdTypeStr(byte thresholdType, int computedTime, byte dataPointType, double numberOfDpMp) {
        // For fixed-window type 2, computedTime is split into minutes and seconds, so 150 gives "2
        // Minute(s) 30 Second(s)", and zero parts are left out. Type 4 names the data point kind
        // through RuleUtility and shows numberOfDpMp as a percentage; type 3 and any other type
        // give an empty string.
        String thresholdTypeStr = "";

        switch (thresholdType) {
        case 1:
            thresholdTypeStr = "Moving Average : Calculate aggregate value on every sample update";
            break;
        case 2:
            int min = computedTime / 60;
            int sec = computedTime % 60;

            String timeInString = "";

            if (min > 0) {
                timeInString += (min + " Minute(s) ");
            }

            if (sec > 0) {
                timeInString += (sec + " Second(s)");
            }

            thresholdTypeStr = "Fixed Window Average : Calculate aggregate value after every" + timeInString;
            break;
        case 4:
            thresholdTypeStr = "Moving Advanced : Check " + RuleUtility.checkDataPointTypeStr(dataPointType) + " " + numberOfDpMp + "% samples individually with specified rule conditions";
            break;
        }

        return thresholdTypeStr;
    }

    /**
     * Comma-joins the group ids of the conditions in list order and skips null entries, so groups
     * 10 and 12 give "10,12". graphIdsInCondition, groupNamesInCondition and graphNamesInCondition
     * follow the same pattern for graph ids, group names and graph names.
     */
    public static String groupIdsInCondition(ArrayList<ConditionDTO> conditionList) {

        StringBuilder grpIds = new StringBuilder();

        if (conditionList == null) {
            return grpIds.toString();
        }

        int size = conditionList.size() - 1;
        for (int i = 0; i <= size; i++) {
            ConditionDTO condDTO = conditionList.get(i);
            if (condDTO == null) {
                continue;
            }

            if (i == size) {
                grpIds.append(condDTO.getGroupInfo().getId());
            } else {
                grpIds.append(condDTO.getGroupInfo().getId()).append(",");
            }
        }

        return grpIds.toString();
    }

    public static String graphIdsInCondition(ArrayList<ConditionDTO> conditionList) {

        StringBuilder graphIds = new StringBuilder();

        if (conditionList == null) {
            return graphIds.toString();
        }

        int size = conditionList.size() - 1;
        for (int i = 0; i <= size; i++) {
            ConditionDTO condDTO = conditionList.get(i);
            if (condDTO == null) {
                continue;
            }

            if (i == size) {
                graphIds.append(condDTO.getGraphInfo().getId());
            } else {
                graphIds.append(condDTO.getGraphInfo().getId()).append(",");
            }
        }

        return graphIds.toString();
    }

    public static String groupNamesInCondition(ArrayList<ConditionDTO> conditionList) {

        StringBuilder grpNames = new StringBuilder();

        if (conditionList == null) {
            return grpNames.toString();
        }

        int size = conditionList.size() - 1;
        for (int i = 0; i <= size; i++) {
            ConditionDTO condDTO = conditionList.get(i);
            if (condDTO == null) {
                continue;
            }

            if (i == size) {
                grpNames.append(condDTO.getGroupInfo().getName());
            } else {
                grpNames.append(condDTO.getGroupInfo().getName()).append(",");
            }
        }

        return grpNames.toString();
    }

    public static String graphNamesInCondition(ArrayList<ConditionDTO> conditionList) {

        StringBuilder graphNames = new StringBuilder();

        if (conditionList == null) {
            return graphNames.toString();
        }

        int size = conditionList.size() - 1;
        for (int i = 0; i <= size; i++) {
            ConditionDTO condDTO = conditionList.get(i);
            if (condDTO == null) {
                continue;
            }

            if (i == size) {
                graphNames.append(condDTO.getGraphInfo().getName());
            } else {
                graphNames.append(condDTO.getGraphInfo().getName()).append(",");
            }
        }

        return graphNames.toString();
    }

    /**
     * Appends a command line to scriptFile: the script, then single-quoted arguments in this
     * order: condition metric names, vector name, severity label, threshold, alert value, alert
     * time in milliseconds, message, SMTP host, SMTP port, user, password and report URL. Absent
     * values become NA. Every value except the fixed severity label is escaped with
     * quoteForScriptArg, so a quote inside a value cannot end its argument.
     */
    public static void formatRunScriptCommandForAlert(ActiveAlerts alerts, AlertSetting alertSetting, StringBuilder scriptFile, String userReportURL, String script) {
        StringBuilder strBuilderMailConf = new StringBuilder();
        // "' '" closes one argument and opens the next. The opening quote comes from the append
        // after the script name and the final closing quote from the mail part, so with every
        // value absent the tail reads 'NA' 'NA' and so on up to a final 'NA'.
        String delimeter = "' '";
        if (alertSetting != null) {
            if (alertSetting.getSMTPHost() != null) {
                strBuilderMailConf.append(quoteForScriptArg(alertSetting.getSMTPHost())).append(delimeter).append(quoteForScriptArg(String.valueOf(alertSetting.getSMTPPort()))).append(delimeter);
            } else {
                strBuilderMailConf.append("NA").append(delimeter).append("NA").append(delimeter);
            }

            if (!alertSetting.getUserAuthenticate().equals("")) {
                strBuilderMailConf.append(quoteForScriptArg(alertSetting.getUserAuthenticate())).append(delimeter);
            } else {
                strBuilderMailConf.append("NA").append(delimeter);
            }

            // The password is passed only when present and non-empty; the array is turned into
            // text with String.valueOf.
            if (alertSetting.getPwdAuthenticate() != null && alertSetting.getPwdAuthenticate().length != 0) {
                strBuilderMailConf.append(quoteForScriptArg(String.valueOf(alertSetting.getPwdAuthenticate()))).append(delimeter);
            } else {
                strBuilderMailConf.append("NA").append(delimeter);
            }

            // An empty report URL becomes NA.
            if (!"".equals(userReportURL)) {
                strBuilderMailConf.append(quoteForScriptArg(userReportURL)).append("'");
            } else {
                // The closing quote of the last argument comes from here or from the branch below.
                strBuilderMailConf.append("NA'");
            }
        } else {
            strBuilderMailConf.append("NA").append(delimeter).append("NA").append(delimeter).append("NA").append(delimeter).append("NA").append(delimeter).append("NA'");
        }

        scriptFile.append(script).append(" ").append("'");

        StringBuilder ruleConditionName = new StringBuilder();

        if (alerts.getConditionList() != null) {
            for (int i = 0; i < alerts.getConditionList().size(); i++) {
                ConditionDTO conditionDTO = alerts.getConditionList().get(i);
                if (i == 0) {
                    ruleConditionName.append(conditionDTO.getGraphInfo().getName()); //getting Condition/Metric Names from condition/rule present for a single tier
                } else {
                    ruleConditionName.append(", ").append(conditionDTO.getGraphInfo().getName());//getting Condition/Metric Names from conditions present for a single tier
                }
            }
        }

        if (ruleConditionName.length() > 0) {
            scriptFile.append(quoteForScriptArg(ruleConditionName.toString())).append(delimeter);
        } else {
            scriptFile.append("NA").append(delimeter);
        }

        // A vector name of "-" marks no vector and becomes NA.
        if (!alerts.getVectorName().equals("-")) {
            scriptFile.append(quoteForScriptArg(alerts.getVectorName())).append(delimeter);
        } else {
            scriptFile.append("NA").append(delimeter);
        }
        scriptFile.append(AlertUtility.getAlertSeverity(alerts.getSeverity())).append(delimeter);
        scriptFile.append(quoteForScriptArg(String.valueOf(alerts.getThresholdValue()))).append(delimeter);
        scriptFile.append(quoteForScriptArg(String.valueOf(alerts.getAlertGenValue()))).append(delimeter);

        scriptFile.append(quoteForScriptArg(String.valueOf(alerts.getAlertTimeLong())) + delimeter);

        // An empty or "-" message also becomes NA.
        if (alerts.getAlertMsg().equals("") || alerts.getAlertMsg().equals("-")) {
            scriptFile.append("NA" + delimeter);
        } else {
            scriptFile.append(quoteForScriptArg(alerts.getAlertMsg()) + delimeter);
        }
        scriptFile.append(strBuilderMailConf);//appending mail configuration data along with script file

    }

    /**
     * Prepares a value for placement inside a single-quoted shell argument.
     */
    private static String quoteForScriptArg(String value) {
        // Inside single quotes the shell treats every character literally except the quote itself,
        // so each ' becomes '\'' to close the quote, add an escaped quote and reopen. Thus it's
        // turns into it'\''s, and null becomes the text null.
        if (value == null) {
            return "null";
        }
        return value.replace("'", "'\\''");
    }

    /***
    	 * This method will create rule info
    	 *
    	 */
    public static void createRuleInformation(RuleDataDTO ruleDTO, StringBuilder emailRuleExP, StringBuilder ruleDataInfo) {

        // Walks the rule's severities in list order; for each one that has conditions, it builds
        // the condition-name expression (OR for rule operator 0, AND otherwise) and one
        // description line per condition, and stores the expression back on the SeverityDTO. Rule
        // level 0 appends the descriptions without severity labels. Other levels prefix each entry
        // with the label for index i, so index 0 with c1 AND c2 gives "Critical : c1 AND c2".
        // Skipped empty severities keep their index, so labels stay tied to list position, and
        // errors are logged, leaving the builders partly filled.
        if (AlertSetting.alertDebugLevel > 3) {
            Log.debugLogAlways(className, "createRuleInformation", "", "", "Method Called.");
        }

        try {
            for (int i = 0; i < ruleDTO.getSeverityList().size(); i++) {
                SeverityDTO severityDTO = ruleDTO.getSeverityList().get(i);
                Log.debugLogAlways(className, "createRuleInformation", "", "", "severityDTO = " + severityDTO);

                if (severityDTO.getConditionList().size() == 0) {
                    continue;
                }

                // creating condtion expression
                StringBuilder sbRuleExp = new StringBuilder();
                // creating condtion informaiton
                StringBuilder sbRuleConInfo = new StringBuilder();
                for (ConditionDTO condDTO : severityDTO.getConditionList()) {
                    if (condDTO == null) {
                        continue;
                    }
                    sbRuleConInfo.append(AlertUtility.createConditionInfo(condDTO)).append("\n     ");

                    if (sbRuleExp.length() == 0) {
                        sbRuleExp.append(condDTO.getName());
                    } else if (severityDTO.getRuleOperator() == 0) {
                        sbRuleExp.append(" OR ").append(condDTO.getName());
                    } else {
                        sbRuleExp.append(" AND ").append(condDTO.getName());
                    }
                }

                if (AlertSetting.alertDebugLevel > 3) {
                    Log.debugLogAlways(className, "createRuleInformation", "", "", "Before " + severityDTO.getConditionExp());
                }

                severityDTO.setConditionExp(sbRuleExp.toString());
                if (AlertSetting.alertDebugLevel > 3) {
                    Log.debugLogAlways(className, "createRuleInformation", "", "", "After " + severityDTO.getConditionExp());
                }

                //If all in one along with capacity only
                if (ruleDTO.getLevel() == 0) {
                    emailRuleExP.append(sbRuleConInfo.toString());
                    ruleDataInfo.append(sbRuleExp.toString()).append("\n     ").append(sbRuleConInfo.toString());
                } else // Normal Capacity Alert and Behavioural Alert
                {
                    if (emailRuleExP.length() == 0) {
                        emailRuleExP.append(AlertUtility.getAlertSeverityInStringForSeverityIdx((byte) (i))).append(" : ").append(sbRuleExp.toString());
                        ruleDataInfo.append(AlertUtility.getAlertSeverityInStringForSeverityIdx((byte) (i))).append(" : ").append(sbRuleExp.toString())
                                .append("\n     ").append(sbRuleConInfo.toString()).append(" \n ");
                    } else {
                        emailRuleExP.append(", ").append(AlertUtility.getAlertSeverityInStringForSeverityIdx((byte) (i))).append(" : ").append(sbRuleExp.toString());
                        ruleDataInfo.append(AlertUtility.getAlertSeverityInStringForSeverityIdx((byte) (i))).append(" : ").append(sbRuleExp.toString())
                                .append("\n     ").append(sbRuleConInfo.toString()).append(" \n ");
                    }
                }
            }
            if (AlertSetting.alertDebugLevel > 3) {
                Log.debugLogAlways(className, "createRuleInformation", "", "", "rule con exp " + ruleDTO.getConditionExp());
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "createRuleInformation", "", "", "Exception- ", ex);
        }
    }

    /**
     * This method will convert any double value into the given formatted String
     * e.g: Formated-String= "###,###,###"
     * @param value
     * @param formatedString
     * @return
     */
    public static String getFormatedString(double value, String formatedString) {

        // An invalid pattern makes the DecimalFormat constructor throw IllegalArgumentException,
        // which is logged and returned as "NA".
        String temp = "";
        try {
            DecimalFormat f = new DecimalFormat(formatedString);
            f.setGroupingUsed(true);
            temp = f.format(value);
        } catch (Exception ex) {
            Log.stackTraceLog(className, "getFormatedString", "", "", "Exception : ", ex);
            temp = "NA";
        }
        return temp;
    }


    /**
     * Change the Owner of the file
     *
     * @param dirPath
     * @param owner
     * @return
     */
    public static boolean changeOwnerOfFile(String dirPath, String owner) {
        // Runs chown with an argument array, so no shell parses the owner or the path, and waits
        // for it to finish. Returns true only when chown exits 0; owner takes chown's user.group
        // form.
        try {
            Log.debugLog(className, "changeOwnerOfFile", "", "", "method called");
            Runtime rt = Runtime.getRuntime();

            if (rt.exec(new String[]{"chown", owner, dirPath}).waitFor() != 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            Log.stackTraceLog(className, "changeOwnerOfFile", "", "", "Exception = ", ex);
            return false;
        }
    }

    /**
     * This method will update severity string according to rule type
     */
    public static String updateAlertValueStr(RuleDataDTO ruleDTO, ConditionDTO conditionDTO,
            StringBuilder alertValueStr, String alertValue,
            String currentViolationSeverityStr, SeverityDTO severityDTO) {

        // Adds "<condition>: always True" text to alertValueStr and returns the severity value it
        // applied, or "" when the rule matches neither branch. Rules of level 1 or severity level
        // 3 just add the condition name. For level 0 with severity level 0 or 1, a first violation
        // or a different value starts a "<value> of <condition>" entry, while a repeat of the
        // current value adds the condition name to that entry.
        if (ruleDTO.getLevel() == 1 || ruleDTO.getSeverityLevel() == 3) {
            if (alertValueStr.length() > 0) {
                alertValueStr.append(", ");
            }
            alertValueStr.append(conditionDTO.getName()).append(": always True");

        } else if (ruleDTO.getLevel() == 0
                && (ruleDTO.getSeverityLevel() == 0 || ruleDTO.getSeverityLevel() == 1)) {

            if (severityDTO.getRuleOperator() == 0) { // For OR Operator

                if (currentViolationSeverityStr.equals("")) // For the first time to violate the Rule
                {
                    if (alertValueStr.length() > 0) {
                        alertValueStr.append(", ");
                    }
                    // Under OR, an empty builder with no current value and "Major" for c1 gives
                    // "Major of c1: always True". A second call with current "Major" and c2 makes
                    // it "Major of c1: always True, c2: always True".
                    alertValueStr.append(alertValue).append(" of ").append(conditionDTO.getName()).append(": always True");
                } else if (currentViolationSeverityStr.equals(alertValue)) // For prev=alertValue -> when rule is violating again by some condition
                {
                    alertValueStr.append(", ").append(conditionDTO.getName()).append(": always True");
                } else //currentViolationSeverityStr != alertValue
                {
                    if (alertValueStr.length() > 0) { // i.e, there are some condition
                        alertValueStr.append(", ");
                    }
                    alertValueStr.append(alertValue).append(" of ").append(conditionDTO.getName()).append(": always True");
                }
            } else // For AND Operator
            {

                if (currentViolationSeverityStr.equals("")) {
                    if (alertValueStr.length() > 0) {
                        alertValueStr.append(", ");
                    }
                    alertValueStr.append(alertValue).append(" of ").append(conditionDTO.getName()).append(": always True");
                } else if (currentViolationSeverityStr.equals(alertValue)) {
                    alertValueStr.append(", ").append(conditionDTO.getName()).append(": always True");
                } else {
                    // Under AND, a different value clears the text and starts over, while the OR
                    // branch above keeps earlier entries.
                    alertValueStr.setLength(0);
                    alertValueStr.append(alertValue).append(" of ").append(conditionDTO.getName()).append(": always True");
                }
            }
            return alertValue;
        }

        return "";
    }

    /**
     * Get the action type in string format from the byte type value.
     * @param actionType
     * @return
     */
    public static String getActionTypeInString(byte actionType) {
        // Label for the action taken when an alert fires, codes 1 to 10; any other code reads
        // "Action Not Specified".
        switch (actionType) {
        case (byte) 1:
            return "E-Mail";
        case (byte) 2:
            return "SMS";
        case (byte) 3:
            return "Snapshort";
        case (byte) 4:
            return "Thread Dump";
        case (byte) 5:
            return "Run Script";
        case (byte) 6:
            return "TCP Dump";
        case (byte) 7:
            return "SNMP Trap";
        case (byte) 8:
            return "Heap Dump";
        case (byte) 9:
            return "CPU Profiling";
        case (byte) 10:
            return "Send Alert to ThirdParty";
        default:
            return "Action Not Specified";
        }
    }

    public static boolean isReadDataForMaintenaceTime(long prevCalTS, long endCalTS, BaselineContainer baselineContainer, short tierConfigIndex) {

        // Decides whether maintenance-time data should be read for the window prevCalTS to
        // endCalTS. It gives false when there is no baseline data or no config, and false once the
        // window reaches the baseline's start. For trend type 3 the first date of each special day
        // is checked, and prevCalTS on or after any of them gives false. Other types use the date
        // BaselineUtility.getPrevDateInLong returns for the configured number of days, checked
        // against either end of the window.
        String method = "isReadDataForMaintenaceTime";
        // SKIP BASELINE CREATION IN FOLLOWING COMBINATION
        boolean createMaintenanceData = true;

        try {
            if (baselineContainer.getBaselineDataMap() == null) // no baseline data available
            {
                Log.debugLogAlways(className, method, "", "", "method called . No Baseline Data is available.");
                return false;
            }

            BaselineConfig tierBaseline = baselineContainer.getArrBaselineConfig().get(tierConfigIndex);

            if (tierBaseline == null) {
                if (AlertSetting.alertDebugLevel > 0) {
                    Log.debugLogAlways(className, method, "", "", "Baseline Config  is null so continuing.");
                }
                return false;
            }

            long startDateTS = 0;
            if (tierBaseline.getTrendType() == 3) {
                for (int dayIdx = 0; dayIdx < tierBaseline.getArrSpecialDayConfigurationList().size(); dayIdx++) {
                    startDateTS = tierBaseline.getArrSpecialDayConfigurationList().get(dayIdx).getDate().get(0);
                    if (AlertSetting.alertDebugLevel > 1) {
                        Log.debugLogAlways(className, method, "", "", " GOLD BASE LINE dayIndex = " + dayIdx + ", startDateTS = " + new Date(startDateTS));
                    }
                    if (prevCalTS >= startDateTS) {

                        createMaintenanceData = false;
                        break;
                    }
                }
            } else //  ROLLING OR STATIC BASELINE
            {
                startDateTS = BaselineUtility.getPrevDateInLong(tierBaseline.getLastNumDays());
                if (prevCalTS >= startDateTS || endCalTS >= startDateTS) {
                    createMaintenanceData = false;
                }
            }

            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, method, "", "", " prevCalTS = " + new Date(prevCalTS) + ", startDateTS = " + new Date(startDateTS)
                        + ", endCalTS = " + new Date(endCalTS));
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, method, "", "", "Exception - ", e);
            // An exception thrown before the flag changes returns true, its initial value.
            return createMaintenanceData;
        }
        Log.debugLogAlways(className, method, "", "", "createMaintenanceData = " + createMaintenanceData + ", startTS = " + new Date(prevCalTS));
        return createMaintenanceData;
    }

    /**
     *
     * @param conditionDTO
     * @return indicesName
     */
    public static String getIndicesName(ConditionDTO conditionDTO) {

        // Derived conditions (graph type 2) are identified by their expression, all others by
        // their vector name.
        if (conditionDTO.getGraphType() == 2) {
            return conditionDTO.getDerivedExpression();
        }
        return conditionDTO.getVectorName();
    }

    /**
     * Tells whether the key's tier is present in its group. A group id of -1, a vector with
     * several parts, "All", "*", or a first part containing ';' counts as present without a
     * lookup. Otherwise the first part is compiled as a regular expression and searched in each
     * name with find, so a partial match counts and "Tier" is found in "Tier1". A group with no
     * vectors or no GroupGraphInfo gives false.
     */
    public static boolean isTierPresentInGroup(MovingBaselineDataKey mbdKey, GraphNames graphNames) {

        if (mbdKey.getGroupId() == -1) {
            return true;
        }
        String[] arrVector = mbdKey.getVector().split(RuleUtility.vectorSeperator);

        if (arrVector.length > 1 || mbdKey.getVector().equalsIgnoreCase("All") ||
                mbdKey.getVector().equals("*") || arrVector[0].indexOf(";") > -1) {
            return true;
        }
        if (AlertSetting.alertDebugLevel > 3) {
            Log.debugLogAlways(className, "isTierPresentInGroup", "", "", "Method called. arrVector= " + Arrays.toString(arrVector));
        }
        HashSet<String> uniqueTierSet = getTiersInGroup(mbdKey.getGroupId(), mbdKey.getGraphId(), graphNames);

        if (uniqueTierSet == null) {
            return false;
        }

        if (AlertSetting.alertDebugLevel > 3) {
            Log.debugLogAlways(className, "isTierPresentInGroup", "", "", "mbd tierName= " + arrVector[0] + ", uniqueTierSet= " + uniqueTierSet);
        }
        Pattern p1 = Pattern.compile(arrVector[0]);
        for (String tier : uniqueTierSet) {
            Matcher m1 = p1.matcher(tier);

            if (m1.find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the distinct first segments, split on RuleUtility.vectorSeperator, of the group's
     * vectors that pass the status filter. Returns null when the group has no vector array or no
     * GroupGraphInfo.
     */
    private static HashSet<String> getTiersInGroup(int grpID, int graphID, GraphNames graphNames) {

        String arrVectorName[] = graphNames.getVectorNamesArrByGroupId(grpID);

        if (arrVectorName == null) {
            if (AlertSetting.alertDebugLevel > 1) {
                Log.debugLogAlways(className, "getTiersInGroup", "", "", "arrVectorName is null for all indices vectorMode");
            }
            return null;
        }

        GroupGraphInfo ggInfo = graphNames.getGroupGraphMap().get(grpID);
        if (ggInfo == null) {
            return null;
        }

        //  getting the list after removing GDF
        String[] listVectorName = RuleUtility.getVectorsPresentInGDF(arrVectorName, ggInfo.getGraphNameCommonInfo().getArrVectorStatus());
        HashSet<String> uniqueTierSet = new HashSet<String>();

        for (int i = 0; i < listVectorName.length; i++) {
            String[] tierInstance = listVectorName[i].split(RuleUtility.vectorSeperator);
            uniqueTierSet.add(tierInstance[0]);
        }
        return uniqueTierSet;
    }

    /**
     * Writes a readable schedule and its type label onto the maintenance object. Hour ranges print
     * the end as toHour + 1 through getIncreasedSuffixOf, so type 0 with day 15 and hours 9 to 17
     * reads "15th day from 9th hour to 18th hour of every month". Equal from and to hours print a
     * single "for" hour instead, and unlisted schedule types set both strings empty.
     */
    public static void initializeScheduleStr(MaintenanceSetting maintenanceObj) {
        if (AlertSetting.alertDebugLevel > 2) {

            Log.debugLogAlways(className, "initializeScheduleStr", "", "", "Method Called. maintenanceObj = " + maintenanceObj);
        }

        // Index 0 is a placeholder, so weekday numbers follow Calendar.DAY_OF_WEEK (1 Sunday to 7
        // Saturday); the month table is 1-based in the same way.
        String dayOfWeek[] = new String[]{
            "--Day--",
            "Sunday",
            "Monday",
            "Tuesday",
            "Wednesday",
            "Thursday",
            "Friday",
            "Saturday"
        };
        String month[] = new String[]{
            "--Month--",
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December",};

        StringBuffer sb = new StringBuffer();
        String scheduleType = "";

        switch (maintenanceObj.getScheduleType()) {
        case 0:
            sb.append(getOrdinalSuffixOf(maintenanceObj.getDay()));
            if (maintenanceObj.getFromHour() == maintenanceObj.getToHour()) {
                sb.append(" day for ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour()));
            } else {
                sb.append(" day from ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour())).append(" hour to ")
                        .append(getIncreasedSuffixOf(maintenanceObj.getToHour()));
            }
            sb.append(" hour of every month");
            scheduleType = "Day of Every Month";
            break;
        case 2:
            sb.append(getOrdinalSuffixOf(maintenanceObj.getWeek())).append(" ").
                    append(dayOfWeek[maintenanceObj.getDay()]);
            if (maintenanceObj.getFromHour() == maintenanceObj.getToHour()) {
                sb.append(" for ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour()));
            } else {
                sb.append(" from ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour())).append(" hour to ")
                        .append(getIncreasedSuffixOf(maintenanceObj.getToHour()));
            }
            sb.append(" hour of every month");

            scheduleType = "Weekday of Every Month";
            break;
        case 1:
            if (maintenanceObj.getFromHour() == maintenanceObj.getToHour()) {
                sb.append("Last day for ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour()));
            } else {
                sb.append("Last day from ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour())).append(" hour to ")
                        .append(getIncreasedSuffixOf(maintenanceObj.getToHour()));
            }
            sb.append(" hour of every month");

            scheduleType = "Last Day of Every Month";
            break;
        case 4:
            sb.append(getOrdinalSuffixOf(maintenanceObj.getWeek())).append(" ").
                    append(dayOfWeek[maintenanceObj.getDay()]).append(" of ").append(month[maintenanceObj.getMonth()]);
            if (maintenanceObj.getFromHour() == maintenanceObj.getToHour()) {
                sb.append(" for ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour()));
            } else {
                sb.append(" from ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour())).append(" hour to ")
                        .append(getIncreasedSuffixOf(maintenanceObj.getToHour()));
            }
            sb.append(" hour of every year");
            scheduleType = "Weekday of Every Year";
            break;
        case 3:
            sb.append(month[maintenanceObj.getMonth()]).append(" ").append(getOrdinalSuffixOf(maintenanceObj.getDay()));
            if (maintenanceObj.getFromHour() == maintenanceObj.getToHour()) {
                sb.append(" for ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour()));
            } else {
                sb.append(" from ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour())).append(" hour to ")
                        .append(getIncreasedSuffixOf(maintenanceObj.getToHour()));
            }
            sb.append(" hour of every year");
            scheduleType = "Day of Every Year";
            break;
        case 6:
            // Custom ranges show the stored start text and the end timestamp plus one second,
            // formatted as MM/dd/yyyy HH:mm:ss.
            sb.append("From ").append(maintenanceObj.getStartTime()).append(" to ").append(ExecutionDateTime.convertDateTimeStampToFormattedString(maintenanceObj.getEndTimeLong() + 1000, "MM/dd/yyyy HH:mm:ss", null));
            scheduleType = "Custom";
            break;
        case 7:
            if (maintenanceObj.getFromHour() == maintenanceObj.getToHour()) {
                sb.append("Every day for ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour()));
            } else {
                sb.append("Every day from ").append(getOrdinalSuffixOf(maintenanceObj.getFromHour())).append(" hour to ")
                        .append(getIncreasedSuffixOf(maintenanceObj.getToHour()));
            }
            sb.append(" hour of every month");

            scheduleType = "Every Day of Every Month";
            break;
        default:
            break;
        }
        maintenanceObj.setSchTypeStr(scheduleType);
        maintenanceObj.setSchStr(sb.toString());
    }

    /**
     * Ordinal for the number after the given one, so an inclusive end hour of 17 prints as "18th".
     */
    public static String getIncreasedSuffixOf(int number) {
        return getOrdinalSuffixOf(number + 1);
    }

    /**
     * Picks the suffix from the last digit, with 11, 12 and 13 taking "th": 1 gives "1st", 22
     * gives "22nd", 13 gives "13th" and 0 gives "0th".
     */
    public static String getOrdinalSuffixOf(int number) {
        int lastDigit = number % 10;

        if (lastDigit == 1 && number != 11) {
            return number + "st";
        } else if (lastDigit == 2 && number != 12) {
            return number + "nd";
        } else if (lastDigit == 3 && number != 13) {
            return number + "rd";
        }
        return number + "th";
    }

    /**
     * Uploads sfile to targetFile through the AdminServer client at destIP, port 7891, with a
     * timeout of 18000, and returns the upload result; any exception gives false. Before the
     * upload, an info file named from the IP and the current millisecond time is created under the
     * temp directory of the work path, and that directory is made when absent.
     */
    public static boolean uploadFileIntoServer(String destIP, String sfile, String targetFile) {
        int timeout;
        boolean status = false;
        PrintStream fp = null;
        try {
            long waitTime = System.currentTimeMillis();
            long currentTime = waitTime;
            timeout = 18000;
            String tempDirPath = Config.getWorkPath() + "/temp";
            File destDir = new File(tempDirPath);
            // Check if the target directory exist
            if (!destDir.exists()) {
                destDir.mkdirs();

            }
            boolean commonLog = false;
            if (ModuleDebugLevel.commonLogs > 0) {
                commonLog = true;
            }
            Log.debugLogAlways(className, "uploadFileIntoServer", "", "", "commonLog = " + commonLog);
            StringBuffer err = new StringBuffer();
            AdminServerInterf admsrv = new AdminServer(destIP, 7891, err, commonLog);
            if (timeout > 0) {
                admsrv.setTimeout(timeout);
            }
            admsrv.setIgnoreServer(true);
            FileOutputStream infof;
            if (currentTime > 0) {
                infof = new FileOutputStream(tempDirPath + "/server" + destIP + "" + currentTime + ".info");
            } else {
                infof = new FileOutputStream(tempDirPath + "/server" + destIP + ".info");
            }
            fp = new PrintStream(infof);

            status = admsrv.uploadFile(sfile, targetFile);
            infof.flush();
            infof.close();

            currentTime = System.currentTimeMillis();
            Log.debugLogAlways(className, "uploadFileIntoServer", "", "", "Method Called end. total time in prosessing =" + (currentTime - waitTime) + ", status = " + status + " err = " + err.toString());

        } catch (Exception ex) {
            Log.stackTraceLog(className, "uploadFileIntoServer", "", "", "Error in Getting Response Text from ip = " + destIP + "---->", ex);
            status = false;
        } finally {
            // The finally block closes the print stream, and with it the underlying file stream,
            // when an exception skipped the close above.
            if (fp != null) {
                fp.flush();
                fp.close();
            }
        }
        return status;
    }

    /**
     * Copies through a 1 KB buffer until read returns -1. Failures while opening or copying, such
     * as a missing source, are logged rather than thrown, so only a failing close reaches the
     * caller as IOException. The destination is truncated first and can be left partial.
     */
    public static void copyFileUsingStream(String sourcePath, String destPath) throws IOException {

        InputStream is = null;
        OutputStream os = null;
        try {
            File source = new File(sourcePath);
            File dest = new File(destPath);
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "copyFileUsingStream", "", "", "Exception in copying file--", e);
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Evaluates a derived graph for one sample into gs. The parsed formula is built on first use
     * and kept on keyObject, and each source graph's index is resolved once while it is -1.
     * Variables, source graphs and prevGraphData share positions, so entry i of each must refer to
     * the same source. A NaN or empty result sets the gs fields to NaN; a valid one goes through
     * data.getGraphDataByFormula with the graph interval and is stored as one sample with count 1.
     */
    public static void getGraphStatsObjectGraphTypeDerived(GraphUniqueKeyDTO keyObject, GraphNames gn, GraphStats gs, data rtg_data) {

        try {
            if (AlertSetting.alertDebugLevel > 2) {
                Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "Putting Data For Active Graphs Only.");
            }
            DerivedGraphFormulaInfo derivedGraphFormulaInfo = keyObject.getDerivedGraphFormulaInfo();
            if (derivedGraphFormulaInfo == null) {
                if (AlertSetting.alertDebugLevel > 2) {
                    Log.errorLog(className, "getGraphStatsObjectGraphTypeDerived", "", "", "Derived formula is null.");
                }
                GraphDerivedFormulaParser formulaParser = new GraphDerivedFormulaParser(gn);
                formulaParser.getParsedFormulaFromGraphUniqueDTO(keyObject);
                derivedGraphFormulaInfo = keyObject.getDerivedGraphFormulaInfo();
            }

            ArrayList<GraphUniqueKeyDTO> graphListInDerivedFormula = derivedGraphFormulaInfo.getGraphUniqueKeyDTOs();
            ArrayList<String> variables = derivedGraphFormulaInfo.getVariables();
            Expression expression = derivedGraphFormulaInfo.getExpression();
            GraphUniqueKeyDTO graphUIDK;
            for (int i = 0; i < graphListInDerivedFormula.size(); i++) {
                graphUIDK = graphListInDerivedFormula.get(i);

                if (graphUIDK.getGraphDataIndex() == -1) {
                    if (AlertSetting.alertDebugLevel > 0) {
                        Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "Graph index is -1.");
                    }
                    int graphIdx = gn.getRTGGraphDataIndexByGraphDTO(graphUIDK);
                    //Setting graphIdx, graphstat and datatype
                    graphUIDK.setGraphDataIndex(graphIdx, gn.getGraphFormula(graphUIDK.getGroupId(), graphUIDK.getGraphId()), gn.getDataTypeNum(graphUIDK.getGroupId(), graphUIDK.getGraphId()));
                }

                // gs serves as scratch space: each call overwrites it with one source graph's
                // stats, and the final result overwrites it again below.
                rtg_data.getGraphStats(graphUIDK, gs); //getting updated graph values from RTG data
                double srcValue = gs.getGraphValue();
                double cumuArg = 0;

                // PREV_ variables take the value stored from the previous sample and store the
                // current one: stored 40 and current 55 set the variable to 40 and keep 55 for the
                // next call.
                if (variables.get(i).startsWith("PREV_")) {
                    cumuArg = srcValue;
                    srcValue = derivedGraphFormulaInfo.getPrevGraphData().get(i);
                    derivedGraphFormulaInfo.getPrevGraphData().set(i, cumuArg);

                    if (AlertSetting.alertDebugLevel > 0) {
                        Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "currevnt value = " + derivedGraphFormulaInfo.getPrevGraphData().get(i) + "Previous Sample Value " + srcValue);
                    }
                } else if (variables.get(i).startsWith("CUM_")) {
                    // CUM_ variables keep a running total: stored 100 and current 5 give 105,
                    // which is both used and stored.
                    srcValue = srcValue + derivedGraphFormulaInfo.getPrevGraphData().get(i);
                    derivedGraphFormulaInfo.getPrevGraphData().set(i, srcValue);
                }
                Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "graphValue=" + srcValue);
                expression.setVariable(variables.get(i), srcValue);

            }
            Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "expression = " + expression.toString());
            double result = expression.evaluate();
            if (TimeBasedDataUtils.isEmptyORNaNSample(result)) {
                if (AlertSetting.alertDebugLevel > 0) {
                    Log.debugLogAlways(className, "getGraphStatsObjectGraphTypeDerived", "", "", "NAN OR INFINITY Sample Value in case of any sample nan ");
                }
                gs.setGraphValue(Double.NaN);
                gs.setMinData(Double.NaN);
                gs.setMaxData(Double.NaN);
                gs.setLastSample(Double.NaN);

            } else { // sample is valid
                double sampleValue = data.getGraphDataByFormula(keyObject, result, gn.getInterval());

                gs.setGraphValue(sampleValue);
                gs.setCount(1);

                // minimum and maximum for derived graph
                gs.setMinData(sampleValue);
                gs.setMaxData(sampleValue);
                gs.setLastSample(sampleValue);
                gs.setSumSquare(sampleValue * sampleValue);
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "getGraphStatsObjectGraphTypeDerived", "", "", "Exception - ", e);
        }
    }
}
