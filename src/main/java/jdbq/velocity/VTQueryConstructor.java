/*
 * Renders a named Velocity template from a directory the caller supplies, which gives callers a
 * choice of template location. A fresh engine is initialised for each call. The template sees the
 * argument model as "commandArgument" and a line break as "newline". The time spent rendering is
 * written to the drill-down debug log.
 */
package jdbq.velocity;

import java.io.StringWriter;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

import pac1.Bean.DrillDownLogger;

public class VTQueryConstructor 
{    
  private static String className="VTQueryConstructor";
  public String constructQuery(VTArgsModel commandArgument, String queryTemplateName, String templatePath)
  {
    System.out.println("queryTemplateName in construct query ---- "+queryTemplateName +" ,  templatePath ----- "+templatePath);
    long startTime = System.currentTimeMillis();
    DrillDownLogger.logDebugLog(className, "constructQuery", "", "", "Started query construction using velocity template.");
    VelocityEngine ve = new VelocityEngine();
    // The caller's path is the only place templates are loaded from, so queryTemplateName must be
    // relative to it.
    ve.setProperty("file.resource.loader.path", templatePath);
    ve.init();
        
    Template t = new Template();
    t = ve.getTemplate(queryTemplateName);
    
    VelocityContext context = new VelocityContext();
    // Templates reach the parsed arguments only through this key, so renaming it breaks every
    // template that reads $commandArgument.
    context.put("commandArgument",commandArgument);
    context.put("newline", "\n");
    
    StringWriter writer = new StringWriter();
    
    t.merge( context, writer);
    String query=  writer.toString();
    DrillDownLogger.logDebugLog(className, "constructQuery", "", "", "Total time taken in Constructing QUERY : "+(System.currentTimeMillis()-startTime)+" ms.");
    return query;
  }
    
}
