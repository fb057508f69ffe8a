package pac1.Bean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import javax.imageio.ImageIO;

/*
 * Method calls of a flowpath as a call tree and as a sequence diagram. The input is the rows of
 * ndi_db_get_fp_data (',' separated with --outputmode 3, else '|'): a header row naming the
 * columns, then one row a call in call order, of which these columns are read: Level (1 for the
 * outermost call), WallTime and CpuTime (ms), TimeStamp (ms from the flowpath start), SeqNum,
 * ThreadId, Type ("-" for a method call; other rows, callouts and exceptions, are passed over)
 * and FQMethodSignature (package.Class.method).
 *
 * The call tree has one row of TREE_COLUMNS fields a call, in call order: 0 method, 1 wall time
 * ("< 1" under 1 ms), 2 level (1 for the outermost call), 3 package, 4 class, 5 method name,
 * 6 self time (wall time less that of the direct calls), 7 start time, 8 thread id, 9 tier,
 * 10 server, 11 instance, 12 flowpath instance, 13 test run, 14 flowpath start (ms), 15 flowpath
 * end (ms), 16 signatures, 17 cpu time, 18 class.method, 19 sequence number, 20-23 unused ("-"),
 * 24 agent type, 25 share of the flowpath time (filled by the caller).
 */
public class NDGenerateSequenceDiagram
{
  private final String className = "NDGenerateSequenceDiagram";
  private static final int TREE_COLUMNS = 26;
  private static final int HEADER_HEIGHT = 40;
  private static final int ROW_HEIGHT = 22;

  private String testRun = "";
  private float filterGreaterThan = 0;
  private int filterTop = -1;
  private int highlightWallTime = -1;
  private int widthOfBox = 150;
  private ArrayList<String[]> coordinatesArrayList = new ArrayList<String[]>();

  public NDGenerateSequenceDiagram()
  {
  }

  public NDGenerateSequenceDiagram(String testRun)
  {
    this.testRun = testRun;
  }

  /** Calls shorter than this (ms) are left out of the tree and the diagram. */
  public void setFilterGreaterThan(float filterGreaterThan)
  {
    this.filterGreaterThan = filterGreaterThan;
  }

  /** Deepest call level drawn in the diagram; -1 for all. */
  public void setFilterTop(int filterTop)
  {
    this.filterTop = filterTop;
  }

  /** Calls at least this long (ms) are drawn in red; -1 for none. */
  public void setHightlightWallTime(int highlightWallTime)
  {
    this.highlightWallTime = highlightWallTime;
  }

  public void setWidthOfBox(int widthOfBox)
  {
    this.widthOfBox = widthOfBox;
  }

  /** Per arrow of the last diagram: x1, y1, x2, y2 and the method, for the view's clickable areas. */
  public ArrayList<String[]> getCoordinatesArrayList()
  {
    return coordinatesArrayList;
  }

  /** Column of the header name in the header row, -1 where it is missing. */
  private static int column(String[] header, String name)
  {
    for(int i = 0; i < header.length; i++)
      if(header[i].trim().equals(name))
        return i;
    return -1;
  }

  private static String field(String[] row, int idx)
  {
    return idx < 0 || idx >= row.length ? "-" : row[idx];
  }

  private static long number(String value)
  {
    try
    {
      return (long)Double.parseDouble(value.trim());
    }
    catch(Exception e)
    {
      return 0;
    }
  }

  /**
   * The method calls of the rows, each as {entry, exit, level, row}: entry with 4 sequence number,
   * 5 start, 8 thread and 10 method; exit with 6 wall time and 7 cpu time.
   */
  private ArrayList<Object[]> calls(String[][] rows)
  {
    ArrayList<Object[]> calls = new ArrayList<Object[]>();
    if(rows == null || rows.length == 0)
      return calls;
    String[] h = rows[0];
    int level = column(h, "Level"), type = column(h, "Type"), method = column(h, "FQMethodSignature");
    for(int r = 1; r < rows.length; r++)
    {
      String[] row = rows[r];
      if(row == null || level < 0 || method < 0 || !field(row, type).equals("-"))
        continue;
      String[] entry = new String[11], exit = new String[11];
      java.util.Arrays.fill(entry, "-");
      java.util.Arrays.fill(exit, "-");
      entry[4] = field(row, column(h, "SeqNum"));
      entry[5] = field(row, column(h, "TimeStamp"));
      entry[8] = field(row, column(h, "ThreadId"));
      entry[10] = field(row, method);
      exit[6] = field(row, column(h, "WallTime"));
      exit[7] = field(row, column(h, "CpuTime"));
      calls.add(new Object[] {entry, exit, (int)number(field(row, level)), row});
    }
    return calls;
  }

  private static String wallTime(long ms)
  {
    return ms < 1 ? "< 1" : String.valueOf(ms);
  }

  /** The call tree of the rows (see the class comment) without the flowpath's details. */
  public String[][] getArrayForTreeBasedSequenceDiagram(String[][] rows)
  {
    return getArrayForTreeBasedSequenceDiagram(rows, "", "", "", testRun, "-", new String[6], "-", "-", "-", "", "-", "-", "-");
  }

  /**
   * The call tree of the rows; with package, class or method filters (',' separated names) only
   * the calls that match all the given filters, and only calls of at least filterGreaterThan ms.
   * statsArray holds tier, server and instance name.
   */
  public String[][] getArrayForTreeBasedSequenceDiagram(String[][] rows, String filterPackageName, String filterClassName, String filterMethodName, String testRun,
                                                        String fpInstance, String[] statsArray, String tierId, String serverId, String appId, String signatures,
                                                        String fpStartTime, String fpEndTime, String appType)
  {
    Log.debugLog(className, "getArrayForTreeBasedSequenceDiagram", "", "", "fpInstance = " + fpInstance + ", tier/server/app = " + tierId + "/" + serverId + "/" + appId);
    ArrayList<String[]> tree = new ArrayList<String[]>();
    ArrayList<Object[]> calls = calls(rows);
    for(int i = 0; i < calls.size(); i++)
    {
      String[] entry = (String[])calls.get(i)[0];
      String[] exit = (String[])calls.get(i)[1];
      int level = (Integer)calls.get(i)[2];
      long wall = exit == null ? 0 : number(exit[6]);
      long childWall = 0;
      for(int j = i + 1; j < calls.size() && (Integer)calls.get(j)[2] > level; j++)
        if((Integer)calls.get(j)[2] == level + 1 && calls.get(j)[1] != null)
          childWall += number(((String[])calls.get(j)[1])[6]);
      String[] names = splitMethod(entry[10]);
      if(wall < filterGreaterThan || !matches(filterPackageName, names[0]) || !matches(filterClassName, names[1]) || !matches(filterMethodName, names[2]))
        continue;
      String[] record = new String[TREE_COLUMNS];
      java.util.Arrays.fill(record, "-");
      record[0] = entry[10];
      record[1] = wallTime(wall);
      record[2] = String.valueOf(level);
      record[3] = names[0];
      record[4] = names[1];
      record[5] = names[2];
      record[6] = String.valueOf(Math.max(0, wall - childWall));
      record[7] = entry[5];
      record[8] = entry[8];
      record[9] = statsArray[0] == null ? "-" : statsArray[0];
      record[10] = statsArray[1] == null ? "-" : statsArray[1];
      record[11] = statsArray[2] == null ? "-" : statsArray[2];
      record[12] = fpInstance;
      record[13] = testRun;
      record[14] = fpStartTime;
      record[15] = fpEndTime;
      record[16] = signatures;
      record[17] = exit == null ? "0" : String.valueOf(number(exit[7]));
      record[18] = names[1] + "." + names[2];
      record[19] = entry[4];
      record[24] = appType;
      record[25] = "0";
      tree.add(record);
    }
    return tree.toArray(new String[tree.size()][]);
  }

  /** {package, class, method} of package.Class.method (arguments dropped). */
  private static String[] splitMethod(String method)
  {
    String name = method.indexOf('(') == -1 ? method : method.substring(0, method.indexOf('('));
    int methodDot = name.lastIndexOf('.');
    String owner = methodDot == -1 ? "" : name.substring(0, methodDot);
    int classDot = owner.lastIndexOf('.');
    return new String[] {classDot == -1 ? "" : owner.substring(0, classDot), classDot == -1 ? owner : owner.substring(classDot + 1), name.substring(methodDot + 1)};
  }

  private static boolean matches(String filter, String name)
  {
    if(filter == null || filter.equals("") || filter.equals("NA") || filter.equals("undefined"))
      return true;
    for(String f : filter.split(","))
      if(f.trim().equals(name))
        return true;
    return false;
  }

  /** The distinct methods (class.method) of the call tree rows, in call order. */
  public ArrayList<String> getUniqueSignatureForFilterTree(String[][] rows)
  {
    LinkedHashSet<String> methods = new LinkedHashSet<String>();
    for(Object[] call : calls(rows))
    {
      String[] names = splitMethod(((String[])call[0])[10]);
      methods.add(names[1] + "." + names[2]);
    }
    return new ArrayList<String>(methods);
  }

  /** The distinct methods (package.Class.method) of the rows, in call order. */
  public ArrayList<String> getUniqueSignatureForFilter(String[][] rows)
  {
    LinkedHashSet<String> methods = new LinkedHashSet<String>();
    for(Object[] call : calls(rows))
      methods.add(((String[])call[0])[10]);
    return new ArrayList<String>(methods);
  }

  /**
   * The header and the rows of the calls whose method starts with one of filters (all calls when
   * null) and is none of negativeMethods. When no call is left a message goes to msg and the rows
   * come back unchanged.
   */
  public String[][] getArrayBasedOnFilterOnlyIfPckg(String[][] rows, String[] filters, StringBuffer msg, String[] negativeMethods)
  {
    ArrayList<String[]> kept = new ArrayList<String[]>();
    for(Object[] call : calls(rows))
    {
      String method = ((String[])call[0])[10];
      boolean keep = filters == null;
      if(filters != null)
        for(String f : filters)
          if(method.startsWith(f.trim()))
            keep = true;
      if(negativeMethods != null)
        for(String m : negativeMethods)
          if(method.equals(m.trim()))
            keep = false;
      if(keep)
        kept.add((String[])call[3]);
    }
    if(kept.isEmpty())
    {
      msg.append("No method of the flowpath matches the filters.");
      return rows;
    }
    kept.add(0, rows[0]);
    return kept.toArray(new String[kept.size()][]);
  }

  /**
   * Draws the diagram as a PNG to the common file path (setting commonFilePath)/imageName: one
   * lifeline a class (box widthOfBox wide), one arrow a call from its caller's class, with method
   * and wall time, down to filterTop levels and of at least filterGreaterThan ms. ignoreFilterCallOuts
   * "true" also leaves out calls without an exit row. Errors go to msg.
   */
  public void createSequenceDiagram(String[][] rows, String imageName, StringBuffer msg, String ignoreFilterCallOuts)
  {
    coordinatesArrayList.clear();
    ArrayList<Object[]> calls = new ArrayList<Object[]>();
    for(Object[] call : calls(rows))
    {
      int level = (Integer)call[2];
      long wall = call[1] == null ? 0 : number(((String[])call[1])[6]);
      if((filterTop != -1 && level > filterTop) || wall < filterGreaterThan || ("true".equals(ignoreFilterCallOuts) && call[1] == null))
        continue;
      calls.add(new Object[] {call[0], wall, level});
    }
    ArrayList<String> classes = new ArrayList<String>();
    classes.add("Caller");
    for(Object[] call : calls)
    {
      String[] names = splitMethod(((String[])call[0])[10]);
      if(!classes.contains(names[1]))
        classes.add(names[1]);
    }
    int gap = widthOfBox + 20;
    int width = Math.max(1, classes.size() * gap);
    int height = HEADER_HEIGHT + (calls.size() + 1) * ROW_HEIGHT;
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    for(int c = 0; c < classes.size(); c++)
    {
      int x = c * gap + 10;
      g.setColor(Color.LIGHT_GRAY);
      g.fillRect(x, 5, widthOfBox, 25);
      g.setColor(Color.BLACK);
      g.drawString(classes.get(c), x + 4, 22);
      g.drawLine(x + widthOfBox / 2, 30, x + widthOfBox / 2, height);
    }
    ArrayList<String> callerStack = new ArrayList<String>();
    for(int i = 0; i < calls.size(); i++)
    {
      Object[] call = calls.get(i);
      String[] names = splitMethod(((String[])call[0])[10]);
      int level = (Integer)call[2];
      while(callerStack.size() >= level)
        callerStack.remove(callerStack.size() - 1);
      String caller = callerStack.isEmpty() ? "Caller" : callerStack.get(callerStack.size() - 1);
      callerStack.add(names[1]);
      int x1 = classes.indexOf(caller) * gap + 10 + widthOfBox / 2;
      int x2 = classes.indexOf(names[1]) * gap + 10 + widthOfBox / 2;
      int y = HEADER_HEIGHT + (i + 1) * ROW_HEIGHT;
      long wall = (Long)call[1];
      g.setColor(highlightWallTime != -1 && wall >= highlightWallTime ? Color.RED : Color.BLACK);
      g.drawLine(x1, y, x2, y);
      g.drawString(names[2] + " (" + wallTime(wall) + " ms)", Math.min(x1, x2) + 4, y - 4);
      coordinatesArrayList.add(new String[] {String.valueOf(Math.min(x1, x2)), String.valueOf(y - ROW_HEIGHT + 4), String.valueOf(Math.max(x1, x2) + 4), String.valueOf(y + 2), ((String[])call[0])[10]});
    }
    g.dispose();
    try
    {
      File file = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + imageName);
      file.getParentFile().mkdirs();
      ImageIO.write(image, "png", file);
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "createSequenceDiagram", "", "", "Exception - ", e);
      msg.append("Unable to write the sequence diagram image " + imageName + ".");
    }
  }
}
