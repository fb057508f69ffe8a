/*
 * Renders a Velocity template into a query string and resolves the work directory the templates
 * live under. constructQuery loads the template named by queryType from a fixed subdirectory of
 * getWorkPath(), gives it the argument model as "commandArgument" and a line break as "newline",
 * and returns the merged text. getWorkPath stores its answer in a static field, so later calls
 * from any instance return the first value found.
 */
package jdbq.velocity;

import java.io.StringWriter;

import jdbq.velocity.logs.VTLogger;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class VTEngine
{
  /**
   * Shared by all instances; null until getWorkPath first resolves it, then kept for the life of
   * the class.
   */
  static String workPath = null;
  private static String className = "VTEngine.java";

  public String constructQuery(VTArgsModel commandArgument, String queryType)
  {    
    VTLogger.debugLog(className, "constructQuery", "", "", "queryType  "+queryType);

    VelocityEngine ve = new VelocityEngine();
    // A new engine is built and initialised on every call, so the template directory follows
    // whatever getWorkPath returns, for example "/home/netstorm/work" plus the fixed suffix.
    ve.setProperty("file.resource.loader.path", getWorkPath()+"/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates/");
    ve.init();
        
    Template t = new Template();
    t = ve.getTemplate(queryType);
    
    VelocityContext context = new VelocityContext();
    context.put("commandArgument",commandArgument);
    context.put("newline", "\n");
    
    StringWriter writer = new StringWriter();
    
    t.merge( context, writer);
    return writer.toString();
  }
    
  public static String getWorkPath()
  {
    try
    {
      if(workPath != null)
        return workPath;

      // Read before the lookups but only used when neither the system property nor the environment
      // variable is set.
      String osName = (System.getProperty("os.name")).trim().toLowerCase();

      workPath = System.getProperty("NS_WDIR");
      if(workPath == null)
      {
        // The environment variable is checked only when the system property is absent, and its
        // value is cached as well as returned.
        workPath = System.getenv("NS_WDIR");
        if (workPath != null)
          return workPath;
        if(osName.startsWith("win"))
          workPath = "C:/home/netstorm/work";
        else
          workPath = "/home/netstorm/work";
      }
    }
    catch(Exception ex)
    {
      return workPath;
    }
    return workPath;
  }
}
