package pac1.Bean;

import java.util.HashMap;
import java.util.Vector;

/*
 * The timing detail (waterfall) of the objects of a session, page or transaction instance. It runs
 * nsi_db_get_obj_timing_detail with the caller's arguments; its output is a '|' header line and one
 * line an object with (at least) the columns of the table below, times in ms, startTime from the
 * start of the instance. It gives the table rows (header first) in the order objName|status|
 * httpCode|connReused|sslReused|startTime|totalTime|connectTime|sslTime|reqTime|firstByte|
 * contentDownload|totalBytes|flowpath|fpSignature|instance|object|dnsLookup, the DNS lookup time of
 * each row, the bar of each row scaled to BAR_WIDTH pixels for the whole span (start pixel, total
 * and each phase as pixels and seconds), the scale (SCALE_TICKS + 1 marks in seconds) and the
 * total bytes.
 */
public class DrillDownObjDetailTime
{
  private final String className = "DrillDownObjDetailTime";
  private static final String COMMAND = "nsi_db_get_obj_timing_detail";
  private static final int BAR_WIDTH = 500;
  private static final int SCALE_TICKS = 5;
  private static final String[] TABLE_COLUMNS = "objName|status|httpCode|connReused|sslReused|startTime|totalTime|connectTime|sslTime|reqTime|firstByte|contentDownload|totalBytes|flowpath|fpSignature|instance|object|dnsLookup".split("\\|");
  private static final String[] BAR_COLUMNS = "objName|startPix|intvalPix|intvalSec|connecPix|connectSec|sslPix|sslSec|writePix|writeSec|firstPix|firstSec|contentPix|contentSec|instance|object|dnsLookupPix|dnsLookupSec".split("\\|");

  private String testRun;
  private String userName;
  private boolean ndEnabled;
  private int objectType;
  private int controllerMode;
  private String[][] dataForTable = new String[][] {TABLE_COLUMNS};
  private String[][] dataForBar = new String[][] {BAR_COLUMNS};
  private String[] dnsLookupData = new String[] {"dnsLookup"};
  private String[] scaleForBar = new String[0];
  private long totalByte = 0;

  public DrillDownObjDetailTime(String testRun, String userName, boolean ndEnabled, int objectType, int controllerMode)
  {
    this.testRun = testRun;
    this.userName = userName;
    this.ndEnabled = ndEnabled;
    this.objectType = objectType;
    this.controllerMode = controllerMode;
  }

  /**
   * Runs the command; on failure the data stays empty (header rows only). sessionConnfile and
   * txhdrsDirs get the test run's directory; the breadcrumb may be null.
   */
  public boolean execute_get_obj_timing_detail(String cmdArgs, int objType, StringBuffer sessionConnfile, StringBuffer txhdrsDirs, DrillDownBreadCrumb breadCrumb)
  {
    Log.debugLog(className, "execute_get_obj_timing_detail", "", "", "testRun = " + testRun + ", object type = " + objType + ", ND = " + ndEnabled + ", controller mode = " + controllerMode + ", args = " + cmdArgs);
    sessionConnfile.append(Config.getWorkPath() + "/logs/TR" + testRun);
    txhdrsDirs.append(Config.getWorkPath() + "/logs/TR" + testRun);
    Vector output = new Vector();
    if(!new CmdExec().getResultByCommand(output, COMMAND, cmdArgs, 0, userName, null) || output.size() < 1)
    {
      Log.errorLog(className, "execute_get_obj_timing_detail", "", "", COMMAND + " failed: " + output);
      return false;
    }
    String[] headers = output.get(0).toString().split("\\|", -1);
    HashMap<String, Integer> index = new HashMap<String, Integer>();
    for(int i = 0; i < headers.length; i++)
      index.put(headers[i].trim(), i);

    int rows = output.size();
    dataForTable = new String[rows][];
    dataForBar = new String[rows][];
    dnsLookupData = new String[rows];
    dataForTable[0] = TABLE_COLUMNS;
    dataForBar[0] = BAR_COLUMNS;
    dnsLookupData[0] = "dnsLookup";
    totalByte = 0;
    long spanStart = Long.MAX_VALUE;
    long spanEnd = 0;
    for(int r = 1; r < rows; r++)
    {
      String[] fields = output.get(r).toString().split("\\|", -1);
      String[] row = new String[TABLE_COLUMNS.length];
      for(int c = 0; c < TABLE_COLUMNS.length; c++)
      {
        Integer idx = index.get(TABLE_COLUMNS[c]);
        row[c] = (idx == null || idx >= fields.length) ? "-" : fields[idx];
      }
      dataForTable[r] = row;
      dnsLookupData[r] = row[17];
      totalByte += number(row[12]);
      spanStart = Math.min(spanStart, number(row[5]));
      spanEnd = Math.max(spanEnd, number(row[5]) + number(row[6]));
    }
    if(rows == 1)
      spanStart = 0;
    long span = Math.max(1, spanEnd - spanStart);
    for(int r = 1; r < rows; r++)
    {
      String[] t = dataForTable[r];
      dataForBar[r] = new String[] {t[0], pixels(number(t[5]) - spanStart, span), pixels(number(t[6]), span), seconds(number(t[6])),
        pixels(number(t[7]), span), seconds(number(t[7])), pixels(number(t[8]), span), seconds(number(t[8])),
        pixels(number(t[9]), span), seconds(number(t[9])), pixels(number(t[10]), span), seconds(number(t[10])),
        pixels(number(t[11]), span), seconds(number(t[11])), t[15], t[16], pixels(number(t[17]), span), seconds(number(t[17]))};
    }
    scaleForBar = new String[SCALE_TICKS + 1];
    for(int i = 0; i <= SCALE_TICKS; i++)
      scaleForBar[i] = seconds(span * i / SCALE_TICKS);
    return true;
  }

  private static long number(String value)
  {
    try
    {
      return Long.parseLong(value.trim());
    }
    catch(Exception e)
    {
      return 0;
    }
  }

  private static String pixels(long ms, long span)
  {
    return String.valueOf(ms * BAR_WIDTH / span);
  }

  private static String seconds(long ms)
  {
    return rptUtilsBean.convertTodecimal(ms / 1000.0, 3);
  }

  public String[][] getDataForTable()
  {
    return dataForTable;
  }

  public String[] getDnsLookupData()
  {
    return dnsLookupData;
  }

  public String[][] getDataForBar()
  {
    return dataForBar;
  }

  public long getTotalByte()
  {
    return totalByte;
  }

  public String[] getScaleForBar()
  {
    return scaleForBar;
  }
}
