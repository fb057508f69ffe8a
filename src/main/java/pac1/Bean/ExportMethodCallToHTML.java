package pac1.Bean;

import java.io.File;
import java.io.PrintWriter;

/*
 * Writes the method calls of a sequence diagram as an HTML page: a title with the test run, the
 * filter criteria when set, and a table with one row a method call (the cells as the view sent
 * them, HTML-escaped). The page goes to NS_WDIR/webapps/logs/TR<testRun>/<htmlFileName>.
 */
public class ExportMethodCallToHTML
{
  private final String className = "ExportMethodCallToHTML";
  private String testRun = "";
  private String filterCriteria = "";

  public void setTestRun(String testRun)
  {
    this.testRun = testRun;
  }

  public void setFilterCriteria(String filterCriteria)
  {
    this.filterCriteria = filterCriteria;
  }

  /**
   * headers names the columns (no header row when null); isNDMode only goes to the log. Returns
   * false when the page cannot be written.
   */
  public boolean exportMethodCallToHTML(String[][] methodCalls, String[] headers, String htmlFileName, String isNDMode)
  {
    Log.debugLog(className, "exportMethodCallToHTML", "", "", "testRun = " + testRun + ", file = " + htmlFileName + ", isNDMode = " + isNDMode);
    File htmlFile = new File(Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/" + htmlFileName);
    try(PrintWriter out = new PrintWriter(htmlFile, "UTF-8"))
    {
      out.println("<html><head><meta charset=\"UTF-8\"><title>Method Calls</title></head><body>");
      out.println("<h3>Method Calls of Test Run " + escape(testRun) + "</h3>");
      if(!filterCriteria.equals(""))
        out.println("<p>" + escape(filterCriteria) + "</p>");
      out.println("<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\">");
      if(headers != null)
        out.println(row(headers, "th"));
      for(String[] methodCall : methodCalls)
        out.println(row(methodCall, "td"));
      out.println("</table></body></html>");
      return true;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "exportMethodCallToHTML", "", "", "Exception - ", e);
      return false;
    }
  }

  private static String row(String[] cells, String tag)
  {
    StringBuilder sb = new StringBuilder("<tr>");
    for(String cell : cells)
      sb.append("<" + tag + ">" + escape(cell == null ? "" : cell) + "</" + tag + ">");
    return sb.append("</tr>").toString();
  }

  private static String escape(String text)
  {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
