package pac1.Bean;
import java.util.Vector;

public class CorrelationService
{

private static String className = "CorrelationService";
  
  public String getURLType(String urlName)
  {
    Log.debugLog(className, "getURLType", "", "", "Method started");
    String url_type = "";    
    try
    {
      // The JDBC, Spring and JavaClass prefixes match in any case; the JMS prefix must match
      // exactly.
      if(urlName.toLowerCase().startsWith("/cavisson/jdbc/service_".toLowerCase()))
         return "JDBC";
      else if(urlName.toLowerCase().startsWith("/cavisson/springremoting/service_".toLowerCase()))
        return "SPRING";
      else if(urlName.toLowerCase().startsWith("/cavisson/JavaClass/service_".toLowerCase()))
        return "JAVACLASS";
      else if(urlName.startsWith("/JMS_"))
      return "JMS";

    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getURLType", "", "", "Exception - ", ex);
    }
    // An unmatched URL, or one that throws (for example null), yields an empty string.
    return url_type;

  }

 
  public boolean changeModeForService(String sessionName, String serviceName, String mode, StringBuffer simulateWithoutPageList)
  {
    Log.debugLog(className, "changeModeForService", "", "", "Method started");
    try
    {
      Vector fileV = readFile(getServiceConfFilePath(sessionName, serviceName), false);
      Vector writeData = new Vector();
      String key = "RESPONSE_TEMPLATE";
      // the mode is the third token of a RESPONSE_TEMPLATE line
      for(int i=0; i < fileV.size();i++)
      {
        String line = fileV.elementAt(i).toString().trim();
        if(line.startsWith(key))
        {
          String[] array = rptUtilsBean.strToArrayData(line, " ");
          String new_line = "";
          for(int ii=0; ii<array.length; ii++)
          {
            if(ii == 2)
            {
              if(array[ii].trim().equalsIgnoreCase("FileBased") || array[ii].trim().equalsIgnoreCase("Forward") || array[ii].trim().equalsIgnoreCase("RequestBased") || array[ii].trim().equalsIgnoreCase("Simulate"))
              {

                if(array[ii].trim().equalsIgnoreCase("Simulate"))
                {
                  // A Simulate mode followed by NA stays Simulate and the service is added to the
                  // comma-separated list, e.g. "svcA,svcB"; any other Simulate line takes the new
                  // mode.
                  if(!array[ii+1].trim().equals("NA"))
                  {
                    new_line +=  " " + mode;
                  }
                  else
                  {
                     if(simulateWithoutPageList.toString().trim().equals(""))
                       simulateWithoutPageList.append(serviceName);
                     else
                       simulateWithoutPageList.append("," + serviceName);
                   
                     new_line +=  " " + array[ii];
                  }
                }  
                else
                {  
                  new_line += " "+ mode ;
                }
              }
              else
              {
                // no mode token yet: insert the mode before the current token
                new_line += " "+ mode
                 ;
                new_line += " "+ array[ii];
              }
            }
            else
            {
              if(new_line.equals(""))
                new_line = array[ii];
              else
              {
                // A literal "\n" token is rewritten with two trailing spaces after it.
                if(array[ii].equals("\\n"))
                  new_line += " " + array[ii] + "  ";
                else
                  new_line += " " + array[ii];
              }
            }
          }
          writeData.add(new_line);
        } 
        else  
          writeData.add(line);
      }
      // Nothing is written unless every line was processed. Lines without the key are written back
      // trimmed.
      if(writeToFile(getServiceConfFilePath(sessionName, serviceName), writeData, sessionName, serviceName))
        return true;
      else
        return false;
    } 
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "changeModeForService", "", "", "Exception - ", ex);
       // Any failure reports false and leaves the list possibly already appended to.
       return false;
    }
   
  }
//get layout Path
  public String getLayoutPath(String sessionName)
  {
    Log.debugLog(className, "getLayoutPath", "", "", "Method started");
    String layoutPath = "";
    try
    {
      // The path always ends with a slash, e.g. session "s1" gives the correlation path plus
      // "s1/layouts/".
      layoutPath = getCorrelationPath()  + sessionName + "/layouts/" ;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getLayoutPath", "", "", "Exception - ", ex);
    }
    return layoutPath;
  }

  public static void main(String args[])
  {
    CorrelationService obj = new CorrelationService() ;
   System.out.println("Start Migration to convert old response template Condition and Conditional Logic to new format ...");
   obj.MigrateTemplateConditionBasedOnService("default", "");
   obj.getAllParameters("default", "new_service1", "/home/net", 1, 0);
System.out.println("Migration done ...");

  }

}
