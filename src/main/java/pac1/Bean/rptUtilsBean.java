package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the reports, the script tools and the REST resources: splitting of
 * records, number and time formatting, file copy/permission helpers and string escaping.
 */
public class rptUtilsBean
{
  private static String className = "rptUtilsBean";

  private static final Pattern CAV_SPECIAL_CHAR = Pattern.compile("\\$Cav_%([0-9A-Fa-f]{2})");

  /* ---------------------------- splitting and joining ---------------------------- */

  /**
   * Splits str at every occurrence of the separator string sep (taken literally, e.g. "|", "||"
   * or "\r\n"). Consecutive and trailing separators give empty fields, so "a||b|" with "|" gives
   * a, "", b, "". A null string gives no fields.
   */
  public static String[] strToArrayData(String str, String sep)
  {
    if(str == null)
      return new String[0];
    if(sep == null || sep.length() == 0)
      return new String[]{str};
    ArrayList<String> fields = new ArrayList<String>();
    int start = 0;
    int idx;
    while((idx = str.indexOf(sep, start)) != -1)
    {
      fields.add(str.substring(start, idx));
      start = idx + sep.length();
    }
    fields.add(str.substring(start));
    return fields.toArray(new String[fields.size()]);
  }

  /**
   * Splits str at every character that is in delims (like StringTokenizer, so "\t \t\b" splits at
   * tabs, spaces and backspaces), but consecutive and trailing delimiters give empty fields.
   */
  public static String[] split(String str, String delims)
  {
    if(str == null)
      return new String[0];
    ArrayList<String> fields = new ArrayList<String>();
    int start = 0;
    for(int i = 0; i < str.length(); i++)
    {
      if(delims.indexOf(str.charAt(i)) != -1)
      {
        fields.add(str.substring(start, i));
        start = i + 1;
      }
    }
    fields.add(str.substring(start));
    return fields.toArray(new String[fields.size()]);
  }

  /**
   * One row per line of vecData (the first row is the header line of a command output), each
   * split at "|". Empty fields get emptyFldValue ("" leaves them empty). strError and strTitle
   * are not used. A null vector gives null.
   */
  public static String[][] getRecFlds(Vector vecData, String strError, String strTitle, String emptyFldValue)
  {
    if(vecData == null)
      return null;
    String[][] recFlds = new String[vecData.size()][];
    for(int i = 0; i < vecData.size(); i++)
    {
      recFlds[i] = strToArrayData(vecData.get(i).toString(), "|");
      for(int j = 0; j < recFlds[i].length; j++)
        if(recFlds[i][j].length() == 0 && emptyFldValue != null)
          recFlds[i][j] = emptyFldValue;
    }
    return recFlds;
  }

  /** Joins the items with sep between them; null gives "". */
  public static String strArrayToStr(String[] arr, String sep)
  {
    if(arr == null)
      return "";
    StringBuilder sb = new StringBuilder();
    for(int i = 0; i < arr.length; i++)
      sb.append(i == 0 ? "" : sep).append(arr[i]);
    return sb.toString();
  }

  /** Joins the items with sep between them; null gives "". */
  public static String longArrayToStr(long[] arr, String sep)
  {
    if(arr == null)
      return "";
    StringBuilder sb = new StringBuilder();
    for(int i = 0; i < arr.length; i++)
      sb.append(i == 0 ? "" : sep).append(arr[i]);
    return sb.toString();
  }

  /** Comma separated list of the items, for logs; null gives "null". */
  public static String intArrayToList(int[] arr)
  {
    return arr == null ? "null" : Arrays.toString(arr).replaceAll("[\\[\\] ]", "");
  }

  /** Comma separated list of the items, for logs; null gives "null". */
  public static String doubleArrayToList(double[] arr)
  {
    return arr == null ? "null" : Arrays.toString(arr).replaceAll("[\\[\\] ]", "");
  }

  public static String[] convertArrayListToStrArray(ArrayList<String> list)
  {
    return list.toArray(new String[list.size()]);
  }

  public static String[][] convertArrayListToArray(ArrayList<String[]> list)
  {
    return list.toArray(new String[list.size()][]);
  }

  /** The items of first followed by those of second. */
  public static int[] mergeIntArrays(int[] first, int[] second)
  {
    int[] merged = new int[first.length + second.length];
    System.arraycopy(first, 0, merged, 0, first.length);
    System.arraycopy(second, 0, merged, first.length, second.length);
    return merged;
  }

  /** Replaces every occurrence of the text find (taken literally) by replaceWith. */
  public static String replace(String str, String find, String replaceWith)
  {
    if(str == null || find == null || find.length() == 0)
      return str;
    return str.replace(find, replaceWith);
  }

  /**
   * Cuts str to at most maxLen characters, at the last space within the limit where there is one
   * (the space is dropped), otherwise at maxLen. Shorter strings are returned as they are.
   */
  public static String concatStringToNearerSpace(String str, int maxLen)
  {
    if(str == null || str.length() <= maxLen)
      return str;
    int idx = str.lastIndexOf(' ', maxLen);
    return (idx > 0) ? str.substring(0, idx) : str.substring(0, maxLen);
  }

  /** The query or title with line breaks and runs of white space made single spaces, trimmed. */
  public static String trimQuery(String query)
  {
    if(query == null)
      return "";
    return query.replaceAll("\\s+", " ").trim();
  }

  /* ---------------------------- numbers ---------------------------- */

  /**
   * The value rounded half up to numDecimal places and written with exactly that many, e.g.
   * (2.0/3, 3) gives "0.667" and (12.5, 0) gives "13". NaN and infinities are written as Java
   * writes them.
   */
  public static String convertTodecimal(double value, int numDecimal)
  {
    if(Double.isNaN(value) || Double.isInfinite(value))
      return String.valueOf(value);
    return BigDecimal.valueOf(value).setScale(numDecimal, RoundingMode.HALF_UP).toPlainString();
  }

  /** The value rounded half up to 3 decimal places; NaN and infinities stay as they are. */
  public static double convNumberTo3DigitDecimal(double value)
  {
    if(Double.isNaN(value) || Double.isInfinite(value))
      return value;
    return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).doubleValue();
  }

  /** The value written with 3 decimal places, as convertTodecimal(value, 3). */
  public static String convTo3DigitDecimal(double value)
  {
    return convertTodecimal(value, 3);
  }

  /**
   * value as a percentage of total, with 2 decimals, e.g. ("25", "200") gives "12.50". A value
   * or total that is not a number, or a total of 0, gives "0.00".
   */
  public static String calPct(String value, String total)
  {
    try
    {
      double dTotal = Double.parseDouble(total.trim());
      if(dTotal == 0)
        return "0.00";
      return convertTodecimal(Double.parseDouble(value.trim()) * 100 / dTotal, 2);
    }
    catch(Exception e)
    {
      return "0.00";
    }
  }

  /** The number with thousands separated by commas, e.g. 1234567 gives "1,234,567". */
  public static String convertNumberToCommaSeparate(long number)
  {
    return String.format(Locale.US, "%,d", number);
  }

  /* ---------------------------- dates and times ---------------------------- */

  /**
   * Milliseconds since the epoch of a date "MM/dd/yy HH:mm:ss" (a four digit year is read as it
   * is) in the default time zone; -1 where it cannot be read.
   */
  public static long convertDateToMilliSec(String dateTime)
  {
    try
    {
      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
      sdf.setLenient(false);
      return sdf.parse(dateTime.trim()).getTime();
    }
    catch(Exception e)
    {
      Log.errorLog(className, "convertDateToMilliSec", "", "", "Invalid date/time = " + dateTime + ", " + e);
      return -1;
    }
  }

  /** Milliseconds of an elapsed time "HH:MM:SS" (also "MM:SS" or "SS"); hours may pass 24. */
  public static long convStrToMilliSec(String elapsed)
  {
    String[] fields = split(elapsed.trim(), ":");
    long seconds = 0;
    for(int i = 0; i < fields.length; i++)
      seconds = seconds * 60 + Long.parseLong(fields[i].trim());
    return seconds * 1000;
  }

  /** Elapsed time "HH:MM:SS" of milliseconds (the part below a second is dropped). */
  public static String convMilliSecToStr(long milliSec)
  {
    long seconds = milliSec / 1000;
    return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
  }

  /**
   * Time "HH:MM:SS.mmm" of a number of milliseconds given as text; defaultValue is used where the
   * text is not a number.
   */
  public static String timeInMilliSecToString(String timeInMilliSec, double defaultValue)
  {
    double value;
    try
    {
      value = Double.parseDouble(timeInMilliSec.trim());
    }
    catch(Exception e)
    {
      value = defaultValue;
    }
    long milliSec = Math.round(value);
    return convMilliSecToStr(milliSec) + String.format(".%03d", milliSec % 1000);
  }

  /** milliSec (epoch) written with the SimpleDateFormat pattern format in the default time zone. */
  public static String setDateFormat(String format, long milliSec)
  {
    return new SimpleDateFormat(format).format(new Date(milliSec));
  }

  /** Supported date formats, each with a sample of the current time written in it. */
  public static String[][] getDateFormatArray()
  {
    String[] formats = {"MM/dd/yyyy", "dd/MM/yyyy", "yyyy-MM-dd", "MM/dd/yy", "dd-MMM-yyyy", "HH:mm:ss",
                        "MM/dd/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "EEE, dd MMM yyyy HH:mm:ss z"};
    Date now = new Date();
    String[][] formatSample = new String[formats.length][2];
    for(int i = 0; i < formats.length; i++)
    {
      formatSample[i][0] = formats[i];
      formatSample[i][1] = new SimpleDateFormat(formats[i]).format(now);
    }
    return formatSample;
  }

  /**
   * Seconds between 1970 and the time base of the test run, from the last line of
   * logs/TR<testRun>/.cav_epoch.diff (lines starting with # are skipped); -1 where it cannot be read.
   */
  public static long getCavEpochTime(int testRun)
  {
    String fileName = Config.getWorkPath() + "/logs/TR" + testRun + "/.cav_epoch.diff";
    long epochTime = -1;
    try(BufferedReader br = new BufferedReader(new FileReader(fileName)))
    {
      String line;
      while((line = br.readLine()) != null)
        if(line.trim().length() > 0 && !line.trim().startsWith("#"))
          epochTime = Long.parseLong(line.trim());
    }
    catch(Exception e)
    {
      Log.errorLog(className, "getCavEpochTime", "", "", "Error in reading " + fileName + ", " + e);
      return -1;
    }
    return epochTime;
  }

  /* ---------------------------- files ---------------------------- */

  /** Copies the file srcFile over destFile; false where it cannot be copied. */
  public static boolean copyToFile(String srcFile, String destFile)
  {
    try
    {
      Files.copy(Paths.get(srcFile), Paths.get(destFile), StandardCopyOption.REPLACE_EXISTING);
      return true;
    }
    catch(Exception e)
    {
      Log.errorLog(className, "copyToFile", "", "", "Error in copying " + srcFile + " to " + destFile + ", " + e);
      return false;
    }
  }

  /**
   * Sets the octal permissions perm (e.g. "775") of fileName, then its owner and group where they
   * are not null or empty. False where any of these fails.
   */
  public static boolean changeFilePerm(String fileName, String owner, String group, String perm)
  {
    try
    {
      Path path = Paths.get(fileName);
      int mode = Integer.parseInt(perm, 8);
      PosixFilePermission[] bits = {PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
                                    PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
                                    PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ};
      Set<PosixFilePermission> permissions = new HashSet<PosixFilePermission>();
      for(int i = 0; i < bits.length; i++)
        if((mode & (1 << i)) != 0)
          permissions.add(bits[i]);
      Files.setPosixFilePermissions(path, permissions);

      UserPrincipalLookupService lookup = path.getFileSystem().getUserPrincipalLookupService();
      PosixFileAttributeView view = Files.getFileAttributeView(path, PosixFileAttributeView.class);
      if(owner != null && owner.length() > 0)
        view.setOwner(lookup.lookupPrincipalByName(owner));
      if(group != null && group.length() > 0)
        view.setGroup(lookup.lookupPrincipalByGroupName(group));
      return true;
    }
    catch(Exception e)
    {
      Log.errorLog(className, "changeFilePerm", "", "", "Error in changing permission of " + fileName + " (owner = " + owner + ", group = " + group + ", perm = " + perm + "), " + e);
      return false;
    }
  }

  /** The lines of the file, or null where it cannot be read. */
  public static Vector<String> readFileInVector(String fileName)
  {
    Vector<String> lines = new Vector<String>();
    try(BufferedReader br = new BufferedReader(new FileReader(fileName)))
    {
      String line;
      while((line = br.readLine()) != null)
        lines.add(line);
      return lines;
    }
    catch(Exception e)
    {
      Log.errorLog(className, "readFileInVector", "", "", "Error in reading file " + fileName + ", " + e);
      return null;
    }
  }

  public static boolean isFileExist(String fileName)
  {
    return new File(fileName).exists();
  }

  /** True where a line of the file contains keyword. */
  public static boolean isKeywordAvailableInFile(File file, String keyword)
  {
    Vector<String> lines = readFileInVector(file.getPath());
    if(lines != null)
      for(int i = 0; i < lines.size(); i++)
        if(lines.get(i).contains(keyword))
          return true;
    return false;
  }

  /** Deletes the lock files (names ending with .lock) in dirPath and its sub directories. */
  public static void deleteAllLockFile(String dirPath)
  {
    File[] files = new File(dirPath).listFiles();
    if(files == null)
      return;
    for(File file : files)
    {
      if(file.isDirectory())
        deleteAllLockFile(file.getPath());
      else if(file.getName().endsWith(".lock") && !file.delete())
        Log.errorLog(className, "deleteAllLockFile", "", "", "Error in deleting lock file " + file.getPath());
    }
  }

  /** Creates the dump directory dumpPath where needed and writes body into dumpPath/fileName. */
  public static boolean addDumpDirs(String dumpPath, String fileName, byte[] body, String pageName)
  {
    Log.debugLog(className, "addDumpDirs", "", "", "Adding dump for page = " + pageName + ", file = " + dumpPath + "/" + fileName);
    File dir = new File(dumpPath);
    if(!dir.isDirectory() && !dir.mkdirs())
    {
      Log.errorLog(className, "addDumpDirs", "", "", "Error in creating dump directory " + dumpPath);
      return false;
    }
    try(FileOutputStream fos = new FileOutputStream(new File(dir, fileName)))
    {
      fos.write(body);
      return true;
    }
    catch(Exception e)
    {
      Log.errorLog(className, "addDumpDirs", "", "", "Error in writing dump file " + dumpPath + "/" + fileName + ", " + e);
      return false;
    }
  }

  /* ---------------------------- vector mapping ---------------------------- */

  /**
   * The mappings of the settings file fileName (in NS_WDIR/webapps/sys), one a line as
   * OldGroupId|OldVectorName|NewGroupId|NewVectorName; lines starting with # and lines without
   * four fields are skipped. An empty list where the file cannot be read.
   */
  public static ArrayList<VectorMappingDTO> getVectorNameFromMappedFile(String fileName)
  {
    ArrayList<VectorMappingDTO> mappings = new ArrayList<VectorMappingDTO>();
    Vector<String> lines = readFileInVector(Config.pathToSys() + fileName);
    if(lines == null)
      return mappings;
    for(int i = 0; i < lines.size(); i++)
    {
      String[] fields = strToArrayData(lines.get(i).trim(), "|");
      if(lines.get(i).trim().startsWith("#") || fields.length != 4)
        continue;
      try
      {
        mappings.add(new VectorMappingDTO(Integer.parseInt(fields[0].trim()), fields[1].trim(), Integer.parseInt(fields[2].trim()), fields[3].trim()));
      }
      catch(NumberFormatException e)
      {
        Log.errorLog(className, "getVectorNameFromMappedFile", "", "", "Invalid group id in line = " + lines.get(i));
      }
    }
    return mappings;
  }

  /**
   * The other name of vecName from the first mapping that holds it: the new name for an old one
   * (of groupId, or of any group where a group id of the mapping is -1), the old name for a new
   * one of groupId. vecName itself where no mapping holds it.
   */
  public static String getVectorNameFromVectorMapping(ArrayList<VectorMappingDTO> mappings, int groupId, String vecName)
  {
    if(mappings == null)
      return vecName;
    for(int i = 0; i < mappings.size(); i++)
    {
      VectorMappingDTO mapping = mappings.get(i);
      boolean anyGroup = (mapping.getOldGroupId() == -1 || mapping.getNewGroupId() == -1);
      if((anyGroup || groupId == mapping.getOldGroupId()) && mapping.getOldVectorName().equals(vecName))
        return mapping.getNewVectorName();
      if(!anyGroup && groupId == mapping.getNewGroupId() && mapping.getNewVectorName().equals(vecName))
        return mapping.getOldVectorName();
    }
    return vecName;
  }

  /* ---------------------------- escaping ---------------------------- */

  /** Puts back the characters written as $Cav_%XX (XX the hex code), e.g. "a$Cav_%7Cb" gives "a|b". */
  public static String replaceSpecialCharacter(String str)
  {
    if(str == null)
      return null;
    Matcher matcher = CAV_SPECIAL_CHAR.matcher(str);
    StringBuffer sb = new StringBuffer();
    while(matcher.find())
      matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char)Integer.parseInt(matcher.group(1), 16))));
    matcher.appendTail(sb);
    return sb.toString();
  }

  /** Writes &, <, >, " and ' as HTML entities. */
  public static String escapeHTML(String str)
  {
    if(str == null)
      return null;
    return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  /** Puts back the $Cav_%XX characters, then escapes the text for HTML. */
  public static String escapeHTMLWithSpecialChars(String str)
  {
    return escapeHTML(replaceSpecialCharacter(str));
  }

  /**
   * Percent-encodes (UTF-8) every character of a path or URL but letters, digits, '/', '.', '-',
   * '_' and '*', so the result can be used as a file name below the same directories.
   */
  public static String encode(String str)
  {
    try
    {
      return URLEncoder.encode(str, "UTF-8").replace("+", "%20").replace("%2F", "/");
    }
    catch(Exception e)
    {
      Log.errorLog(className, "encode", "", "", "Error in encoding " + str + ", " + e);
      return str;
    }
  }

  /** Reverses encode; text that is not validly encoded is returned as it is. */
  public static String decode(String str)
  {
    try
    {
      return URLDecoder.decode(str.replace("+", "%2B"), "UTF-8");
    }
    catch(Exception e)
    {
      Log.errorLog(className, "decode", "", "", "Error in decoding " + str + ", " + e);
      return str;
    }
  }

  /** Encodes like JavaScript's encodeURIComponent (UTF-8; letters, digits and -_.!~*'() kept). */
  public static String encodeURIComponent(String str)
  {
    try
    {
      return URLEncoder.encode(str, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                       .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
    }
    catch(Exception e)
    {
      Log.errorLog(className, "encodeURIComponent", "", "", "Error in encoding " + str + ", " + e);
      return str;
    }
  }

  /* ---------------------------- controller ---------------------------- */

  /** Name of this controller for mails: host name and work directory name, as "host:work". */
  public static String getControllerSpecificInfo()
  {
    String hostName;
    try
    {
      hostName = InetAddress.getLocalHost().getHostName();
    }
    catch(Exception e)
    {
      hostName = "localhost";
    }
    return hostName + ":" + new File(Config.getWorkPath()).getName();
  }
}
