package pac1.Bean;

import java.io.File;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Writes pagesList.html of a script's dump folder (dump/ or dump/<flow>/): a table with one row per
 * page, in page order, whose page cell is the line
 * <td valign =" middle" align="left"><a href="...">page</a></td>
 * (DeletePage and SplitPage count these lines to find the position of a page).
 */
public class ScriptPagesHtml
{
  private static String className = "ScriptPagesHtml";
  private String dumpPath;
  private String scriptName;

  public ScriptPagesHtml(String dumpPath, String scriptName)
  {
    this.dumpPath = dumpPath;
    this.scriptName = scriptName;
  }

  /** The pages of the dump index (lines <n>,<page>,<dump file or url path>,...), linked to their dump files. */
  public boolean writeDataToPage()
  {
    Log.debugLog(className, "writeDataToPage", "", "", "dumpPath = " + dumpPath + ", script = " + scriptName);
    Vector<String> vecIndex = rptUtilsBean.readFileInVector(new File(dumpPath, "index").getPath());
    if(vecIndex == null)
    {
      Log.errorLog(className, "writeDataToPage", "", "", "index file not found in " + dumpPath);
      return false;
    }
    Vector<String[]> rows = new Vector<String[]>();
    for(String line : vecIndex)
    {
      String[] fields = line.split(",");
      if(line.startsWith("#") || fields.length < 3)
        continue;
      String link = fields[2].trim();
      if(link.startsWith("/"))
        link = "headers/page_" + fields[0].trim() + ".txt";
      rows.add(new String[]{fields[1].trim(), link});
    }
    return writePage(rows);
  }

  /** The main URLs of url_info.list, linked to their snapshot (Snapshots/<field 17>) or dump file. */
  public boolean writeDataToNsBrowserPage()
  {
    Log.debugLog(className, "writeDataToNsBrowserPage", "", "", "dumpPath = " + dumpPath + ", script = " + scriptName);
    Vector<String> vecUrlInfo = rptUtilsBean.readFileInVector(new File(dumpPath, "url_info.list").getPath());
    if(vecUrlInfo == null)
    {
      Log.errorLog(className, "writeDataToNsBrowserPage", "", "", "url_info.list not found in " + dumpPath);
      return false;
    }
    Vector<String[]> rows = new Vector<String[]>();
    for(String line : vecUrlInfo)
    {
      String[] fields = rptUtilsBean.split(line, "|");
      if(line.startsWith("#") || fields.length < 5 || !fields[1].equals("Main"))
        continue;
      String link = (fields.length > 17 && !fields[17].equals("NA")) ? "Snapshots/" + fields[17] : fields[4];
      rows.add(new String[]{fields[0], link});
    }
    return writePage(rows);
  }

  private boolean writePage(Vector<String[]> rows)
  {
    try
    {
      PrintStream ps = new PrintStream(new File(dumpPath, "pagesList.html"));
      ps.println("<html>");
      ps.println("<head><title>Pages of script " + rptUtilsBean.escapeHTML(scriptName) + "</title></head>");
      ps.println("<body>");
      ps.println("<table border=\"1\">");
      for(int i = 0; i < rows.size(); i++)
      {
        ps.println("<tr>");
        ps.println("<td valign =\" middle\" align=\"left\"><a href=\"" + rows.get(i)[1] + "\">" + rows.get(i)[0] + "</a></td>");
        ps.println("</tr>");
      }
      ps.println("</table>");
      ps.println("</body>");
      ps.println("</html>");
      ps.close();
      return true;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "writePage", "", "", "Error in writing pagesList.html in " + dumpPath, e);
      return false;
    }
  }
}
