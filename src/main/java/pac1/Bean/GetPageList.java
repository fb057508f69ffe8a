/*
 * Command-line tool that lists the page names of a script. main builds the object with test-run
 * off, which loads the config and derives the scripts directory. Then parseOption reads -s
 * (required), -f, -t and -D; it must run before listPages because it fills the script and flow
 * names listPages uses. listPages asks ScriptFlowUtils for the script type: C and JAVA scripts
 * take pages from one flow or from all flows, and any other type falls back to reading #define
 * lines from script.h. An option error prints usage and ends the JVM.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Calendar;
import java.util.Vector;

/*
  This class is created to get the page list from script.
*/

public class GetPageList
{
  private String className = "GetPageList";
  private String strScriptName = "";// script_name
  private String flowName = "";
  private String strScriptPath = "";//server dir
  /**
   * Only the exact value "on", set by -D, makes debugLog print.
   */
  private String debugFlag = "off"; //Default debug off.
  boolean trFlag = false;
  Vector<String> flowList;
  ScriptFlowUtils scriptFlowUtils = null;
  
  GetPageList(boolean trFlag)
  {
  	Config.loadConfigFile();
  	Config.logFilePrefix = "nsu_get_page";
  	getAndSetScriptPath(trFlag);
  }
    
  public GetPageList(boolean trFlag, String flowName)
  {
    this.trFlag = trFlag;
    this.flowName = flowName;

    Config.loadConfigFile();
    Config.logFilePrefix = "nsu_get_page";

    getAndSetScriptPath(trFlag);
  }

  private void getAndSetScriptPath(boolean trFlag)
  {
  	String strOsName = System.getProperty("os.name").trim().toLowerCase();

  	String strNsWdir = System.getProperty("NS_WDIR");

   	// Without test-run the path is NS_WDIR/scripts/, with a fixed work directory chosen by OS when
   	// NS_WDIR is unset; in test-run mode the path stays empty so script names are used as given.
   	if(trFlag == false)
    {
      if(strNsWdir == null)
      {
        if (strOsName.startsWith("win"))	//Windows OS
          strNsWdir = "C:/home/appuser/work";
       	else
       	  strNsWdir = "/home/appuser/work";
      }

      strScriptPath = strNsWdir + "/scripts/"; // build script path
  	}
    else
    {
      strScriptPath = "";
    }
  }

  private void debugLog(String className, String methodName, String tenantName, String workName, String message)
  {
    if(!debugFlag.equals("on")) return;

    System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + message);
  }
  
  private String getDateTime()
  {
    Calendar cal = Calendar.getInstance();
    // Calendar.MONTH is zero-based, hence +1, and HOUR is the 12-hour field; nothing is padded, so
    // 5 March at 14:07:09 prints as "3/5 2:7:9".
    return cal.get(Calendar.MONTH) + 1 + "/" + cal.get(Calendar.DAY_OF_MONTH) + " " + cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
  }

  private String getAndCheckOptArg(boolean bOptSeen, int opt, Getopt g)
  {
    debugLog(className, "getAndCheckOptArg","", "","Method called. opt = " + opt);
    // Because opt is an int, messages show its character code, e.g. a repeated -s reports
    // "Duplicate 115 option.".
    if(bOptSeen)
       usage("Duplicate " + opt + " option.");
    String arg = g.getOptarg();
    // A value starting with '-' counts as missing, so "-s -D" ends in usage instead of naming the
    // script "-D".
    if(arg == null || arg.startsWith("-"))
      usage("Invalid option argument - " + arg + ", for option " + opt);
    debugLog(className, "getAndCheckOptArg","", "","Argument for option " + opt + " is " + arg); 
      return arg;
  }

  private boolean parseOption(String []args)
  {
    try
    {
      boolean bScriptSeen = false;
      boolean bFlowSeen = false;
      boolean bTrSeen = false;
      // s, f and t take a value; D is a bare flag. Getopt returns '?' for an unknown option or a
      // missing value.
      Getopt g = new Getopt(className, args, "s:f:t:D");
     
      int opt;
      while((opt = g.getopt()) != -1)
      {
        switch(opt)
        {
          case 's':
            strScriptName = getAndCheckOptArg(bScriptSeen, opt, g);
            bScriptSeen = true;
          break;

          case 't':
            // Boolean.valueOf is true only for "true" in any case; any other value turns test-run
            // off. The script path is recomputed at once because it depends on this flag.
            trFlag = Boolean.valueOf(getAndCheckOptArg(bTrSeen, opt, g));
            bTrSeen = true;
            getAndSetScriptPath(trFlag);
            debugLog(className, "parseOption","", "","Setting the testrun flag" + trFlag);
          break;

          case 'f':
            flowName = getAndCheckOptArg(bFlowSeen, opt, g);
            bFlowSeen = true;
          break;
          case 'D':
              debugFlag = "on";
              debugLog(className, "parseOption","", "","Setting the debug on");
          break; 

          case '?':
            debugLog(className, "parseOption","", "","Invalid option");
            usage("Invalid option " + opt + " option.");
          break;

          default:
        }
      }
      
      // usage exits the process, so true is returned only once a script name is set; false comes
      // only from an exception.
      if(bScriptSeen == false)
      { 
        usage("Mandatory option is missing");
      }

      return true;
    }
    catch(Exception e)
    {
      e.printStackTrace();

      return false;
    }
  }
  
  private void usage(String msg)
  {
    System.out.println("Error: " + msg);
    System.out.println("Error: Usage - " + className + " [-s Script Name][-f Flow Name] [-D to enable debug log] [-t to enable testrun flag]");
    System.exit(-1);
  }

  private Vector<String> getFlowList()
 {
    flowList = new Vector<String>();

    scriptFlowUtils = new ScriptFlowUtils(strScriptName, null);
    try
    {
      flowList = scriptFlowUtils.getAllFlowList();
    }
    catch(Exception e)
    {
      System.err.println("Error: " + e.getMessage());
    }
    return flowList;
  }

  //this method not used for version G type script
  public Vector<String> getPageList(String strScriptName, String strScriptPath)
  {
    Vector<String> pageNameList = new Vector<String>();
    String pageName = "";
    String strLine = "";
    try
    {
      debugLog(className, "getPageList", "", "","Method Start. Script Name = " + strScriptName);
      File fileObj=null;
      // The file read is <path>/<script>/script.h, or <script>/script.h when the path is empty in
      // test-run mode.
      if(!strScriptPath.equals(""))
        fileObj = new File(strScriptPath + "/" + strScriptName + "/script.h");
      else
        fileObj = new File(strScriptName + "/script.h");
      if (fileObj.exists())
      { 
        BufferedReader objBR;
        objBR = new BufferedReader(new FileReader(fileObj));
        try
        {
        while ((strLine = objBR.readLine())!= null) 
        {
          if(strLine.trim().startsWith("#define"))
          {
            // The page name is the second space-separated word, e.g. "#define HomePage 1" gives
            // "HomePage"; names already listed are skipped, so each appears once in first-seen
            // order.
            String [] strArrLine = strLine.trim().split(" ");
            if(!pageNameList.contains(strArrLine[1]))
            {
              pageNameList.add(strArrLine[1]);
              debugLog(className, "getPageList", "", "","Page name." + strArrLine[1]);
            }
            else
            {
              debugLog(className, "getPageList", "", "","Duplicate Page names in script.");
              continue;
            }
          }
        }
        }
        finally
        {
          objBR.close();
        }
      }
      else
      {
        debugLog(className, "getPageList", "", "","script.h file not found. " + fileObj.getAbsolutePath() + ", Script Name = " + strScriptName );
      }
    }
    catch(Exception e)
    {
      System.err.println("Error: " + e.getMessage());
    }  
  return pageNameList;
}

// get page list from script file

public Vector listPages(String strScriptName)
{
  Vector pageList = null;
  String strLine = " ";
  String strFileName = "";
  try
  {
    debugLog(className, "listPages", "", "","Method Start. Script Name = " + strScriptName);
    scriptFlowUtils =  new ScriptFlowUtils(strScriptName,trFlag, null); // we dont need connnection details
    strFileName = strScriptPath + strScriptName + "/.script.type";
    // The script name must be category/subcategory/name; fewer than three parts throws here and
    // the method returns null.
    String[] arr = strScriptName.split("/");
    String strCatName = arr[0];
    String strSubCatName = arr[1];
    String strName = arr[2];
    new File(strFileName);

    debugLog(className, "listPages", "", "","strScriptPath =" + strScriptPath + ",  strScriptName =" + strScriptName + "file = .script.type");

    /* get the page list from the script version G*/
    if (scriptFlowUtils.getScriptType().equals("C") || scriptFlowUtils.getScriptType().equals("JAVA")) {
      debugLog(className, "listPages", "", "", " .script.type file exists Script Name = " + strScriptName);
      if (!flowName.equals("")) {
        debugLog(className, "listPages", "", "", " .script.type file exists Script Name = " + strScriptName);
        // In test-run mode the name comes from the loaded flow data and the category path is
        // empty; otherwise the parts split from the script name are used.
        pageList = scriptFlowUtils.getPageListFromFlow(trFlag == true ? scriptFlowUtils.getScriptFlowData().getScriptName() : strName,
                trFlag == true ? "" : strCatName + "/" + strSubCatName, flowName, false);
      } else {
        debugLog(className, "listPages", "", "", " .script.type file exists Script Name = " + strScriptName);
        pageList = scriptFlowUtils.getAllPageList();
      }

      debugLog(className, "listPages", "", "", " Script version C type Script Name = " + strScriptName);
    } else {
      debugLog(className, "listPages", "", "", " .script.type file not exists. Script type= LEGACY. Script Name = " + strScriptName);
      pageList = getPageList(strScriptName, strScriptPath);
    }
  }
  catch(Exception e)
  {
    e.printStackTrace();
    return null;
  }
  return pageList;
}

  public static void main(String args[])
  {
    GetPageList  pList = new GetPageList(false);
    // Must run before listPages, since it sets strScriptName and flowName; the pages then go to
    // IterateVector of the ScriptFlowUtils that listPages created.
    pList.parseOption(args);
    Vector vPageList = pList.listPages(pList.strScriptName);
    pList.scriptFlowUtils.IterateVector(vPageList);
  } 
}
