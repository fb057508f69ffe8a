/*
 * Rewrites the URLs in a C-type script's flow files and then renames the entries under the
 * script's dump directory to encoded names. main runs three steps in order: parseOption reads the
 * script name from -s, isValidateArgs checks that the script directory exists, and getScriptType
 * checks the type and does the work. The -s value and the path built from it are fields that
 * parseOption sets and every later step reads. For each flow, URLs are looked up by page and old
 * URL in that flow's dump/<flow>/url_info.list. Scripts that are not C type end the process with
 * -1.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Vector;

public class ChangeUrlInMainPage
{
  private String className = "ChangeUrlInMainPage";
  /**
   * Set to "on" by -D and read only by debugLog; the Log.debugLog calls do not depend on it.
   */
  private String debugFlag = "off";
  
  
  /**
   * Script name as given to -s, relative to webapps/scripts; modifyFlowFile expects at least three
   * "/"-separated parts.
   */
  String scriptNameWithProjSubProj = "";
  StringBuffer errMsg = null;
  /**
   * Absolute script directory that every file path in this class is built from; empty until
   * parseOption sees -s.
   */
  String scriptNameWithPath = "";
  String fileName;
  String mainUrl;
  String changeUrl;
  String[] toChange=null;
  private String strCmdName = "";
  private String userName = "netstorm";
  private String strCmdArgs = "";
  
  /**
   * Paths gathered by listDumpEntries, replaced with a new vector for each renaming pass.
   */
  Vector<String> vecCmdOut;
  
  CmdExec cmdExec = new CmdExec();
  
  ScriptFlowUtils scriptFlowUtills = null;

  /**
   * The configuration is loaded here, before parseOption builds the script path from
   * Config.getWorkPath.
   */
  ChangeUrlInMainPage()
  {
    Config.loadConfigFile();
    Config.logFilePrefix = "nsu_change_url";
    Log.debugLog(className, "ChangeUrlInMainPage constructor", "", "", "constructor called");
  }


  /**
   * -s is required and may appear only once. A bad option, a duplicate or missing -s, or a bad
   * argument ends the process through usage, so false comes back only when an exception escapes.
   */
  public boolean parseOption(String[] args)
  {

    Log.debugLog(className, "parseOption", "", "", "Method Start.");
    try
    {
      boolean mBoolScript = false;

      Getopt opt = new Getopt(className, args, "s:u:D");
      int retData;
      while ((retData = opt.getopt()) != -1)
      {
        switch (retData) {
        case 's':
          scriptNameWithProjSubProj = getAndCheckOptArg(mBoolScript, retData, opt);
          mBoolScript = true;
          // For example, work path /w and -s p/s/t give /w/webapps/scripts/p/s/t.
          scriptNameWithPath = Config.getWorkPath() + "/webapps/scripts/" + scriptNameWithProjSubProj;
          break;

        case '?':
          debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");
          usage("Invalid option " + retData + " option.");
          break;
          
        case 'D':
          debugFlag = "on";
          debugLog(className, "getAndCheckOptArg", "", "", "Setting the debug on");
          break;
        }
      }
      // Checked after all options are read, so -s may come after -D.
      if (mBoolScript == false)
      {
      usage("Mandatory option is missing");
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return true;
  }
  
  /**
   * Prints the message and usage text, then exits with -1, so callers never continue past it.
   */
  private void usage(String errorMsg)
  {
    System.out.println("Error: " + errorMsg);
    System.out.println("Error: Usage - ChangeUrlInMainPage [-s  Script Name][-u user Name][-D to enable debug log]");
    System.exit(-1);
  }
  
  /**
   * checkScript is true once -s has been seen, which makes a second -s a duplicate. An argument
   * starting with "-" counts as missing; for example, "-s -D" is rejected.
   */
  private String getAndCheckOptArg(boolean checkScript, int retData, Getopt opt) {
    debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + retData);
    if (checkScript)
      usage("Duplicate " + retData + " option.");
    String optArg = opt.getOptarg();
    if ((optArg == null) || (optArg.startsWith("-"))) {
      usage("Invalid option argument - " + optArg + ", for option " + retData);
    }
    debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + retData + " is " + optArg);
    return optArg;
  }
  
  /**
   * Prints only when debugFlag is "on"; the two tab message arguments are not printed.
   */
  public void debugLog(String className, String methodName, String tabMsg, String tabMsg1, String text)
  {
    if (!debugFlag.equals("on")) return;

    System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + text);
  }
  
  private String getDateTime() {
    String dateTime = "";
    Calendar now = Calendar.getInstance();

    // Calendar fields 2, 5, 10, 12 and 13 are month (0-based, hence +1), day of month, 12-hour
    // hour, minute and second, with no zero padding: 2:07:09 pm on March 5 gives "3/5 2:7:9".
    dateTime = now.get(2) + 1 + "/" + now.get(5) + " " + now.get(10) + ":" + now.get(12) + ":" + now.get(13);

    return dateTime;
  }

  private boolean isValidateArgs()
  {
    Log.debugLog(className, "isValidateArgs", "", "", "Method Called");
    // Only existence is checked, not whether the path is a directory.
    if(new File(scriptNameWithPath).exists() == false)
    {
      System.out.println(scriptNameWithPath + "not exists");
      return false;
    }
    return true;
  }
  
  public void getScriptType()
  {
    try
    {
      
      Log.debugLog(className, "getScriptType", "", "", "Method Called.");

      // Used only to read the type; modifyFlowFile builds its own instance.
      scriptFlowUtills = new ScriptFlowUtils(scriptNameWithProjSubProj, errMsg);

      String scriptType = scriptFlowUtills.getScriptType();
      Log.debugLog(className, "getScriptType", "", "", "scriptType = " + scriptType);
      if (scriptType.equals("LEGACY"))
      {
        Log.debugLog(className, "getScriptType", "", "", "Script is Legacy Type");
        System.out.println("Operation is performed only for CType Script. it is a legacy type script");
        System.exit(-1);
      }
      else if (scriptType.equals("C"))
      {
        Log.debugLog(className, "getScriptType", "", "", "Script is C Type");
        System.out.println("script is cType");
        // The flow files are rewritten first, while the dump entries still carry the unencoded
        // names that modifyFlowFile builds its paths from.
        modifyFlowFile();
        encodeSpecialCharacterFromdump();
        
      }
      else
      {
        System.out.println("Operation is performed only for CType Script. Script is neither Legacy Type nor CType");
        Log.debugLog(className, "getScriptType", "", "", "script is neither Legacy Type nor CType");
        System.exit(-1);
      }
    }
    catch(Exception e)
    {
      Log.errorLog(className, "getDataFromLogFile", "", "", "Exception - " + e );
      System.err.println("Error: " + e.getMessage());
      System.exit(-1);
    }
  }
  
  /**
   * For each flow, the .c file is read line by line, URL= arguments are swapped through
   * replaceMainUrlToChangedUrl, and the collected lines are written back under the same name. A
   * missing .c file ends the run with -1.
   */
  private void modifyFlowFile()
  {
    Log.debugLog(className, "modifyFlowFile", "", "", "Method Called");
    try
    {
      scriptFlowUtills = new ScriptFlowUtils(scriptNameWithProjSubProj, null);
      // Flow names come without the .c extension, which is appended below; for example, flow
      // "main" gives <script>/main.c.
      Vector<String> arrLogFilesList = scriptFlowUtills.getAllFlowList();

      for (int fileCounter = 0; fileCounter < arrLogFilesList.size(); ++fileCounter)
      {
        String line;
        Vector<String> outputToFlowFile = new Vector();

        File flowFile = new File(scriptNameWithPath + '/' + arrLogFilesList.get(fileCounter) + ".c");
        if (flowFile.exists() == false)
        {
          Log.debugLog(className, "modifyFlowFile", "", "", "flowFile not found");
          System.out.println(arrLogFilesList.get(fileCounter) + ".c  not exists");
          System.exit(-1);
        }
        else
        {
          File file = new File(scriptNameWithPath + "/dump/" + arrLogFilesList.get(fileCounter) + "/url_info.list");
          if(file.exists() == false)
          {
            Log.debugLog(className, "modifyFlowFile", "", "", "url_info.list file not found");
            System.out.println("url_info.list file not found in flow " + arrLogFilesList.get(fileCounter));
            // A flow without url_info.list is skipped, unless it is the last flow, in which case
            // the run ends with -1 after the earlier flows have already been rewritten.
            if(fileCounter + 1 == arrLogFilesList.size())
            {
              System.exit(-1);
            }
            continue;
          }
          // The -s value needs at least three "/"-separated parts; part 2 and "part0/part1" are
          // passed on. Fewer parts throw and end the run with -1 through the catch below.
          String[] splitedScriptName = scriptNameWithProjSubProj.split("/");
          Vector vecUniquePageBasedOnFlow = scriptFlowUtills.getPageListFromFlow(splitedScriptName[2], splitedScriptName[0] + "/" + splitedScriptName[1], arrLogFilesList.get(fileCounter), false);
          // A flow without pages has no URL to change and is left as it is.
          if (vecUniquePageBasedOnFlow.size() == 0)
            continue;

          BufferedReader flowFileReader = new BufferedReader(new FileReader(flowFile));
         
          // The inner loop reads the whole flow file during the first pass. pageCounter advances
          // at each line that is only ");", so each URL= line is matched to the page whose call it
          // sits in, counting calls in file order.
          for (int pageCounter = 0; pageCounter < vecUniquePageBasedOnFlow.size(); ++pageCounter)
          {  	  
        	  while ((line = flowFileReader.readLine()) != null)
        	  {
        		  
        		  if (line.contains("URL=") == true)
        		  {
        			  String[] lineSplitted = null;
        			  // Splitting on ", separates the quoted arguments; each piece keeps its
        			  // opening quote but loses its closing quote and comma, except the last.
        			  lineSplitted = line.split("\",");
        			  String replacedPortionInRequest = "";
        			  for (int i = 0 ; i < lineSplitted.length;i++)
        			  {
        				  
        				  if( lineSplitted[i].contains("\"URL=") == true)
        				  {
        					  // A last argument keeps its closing quote and what follows; the URL
        					  // ends before that quote.
        					  int urlEnd = lineSplitted[i].indexOf('"', lineSplitted[i].indexOf("\"URL=") + 1);
        					  String urlPortion = (urlEnd == -1) ? lineSplitted[i] : lineSplitted[i].substring(0, urlEnd);
        					  // If the lookup hits an exception it returns null; line.replace then
        					  // throws, and the outer catch ends the run with -1.
        					  replacedPortionInRequest = replaceMainUrlToChangedUrl(urlPortion, (String)vecUniquePageBasedOnFlow.get(pageCounter),arrLogFilesList.get(fileCounter));
        					  // String.replace swaps every occurrence of the old URL text in the
        					  // line, not just the first one.
        					  line = line.replace(urlPortion, replacedPortionInRequest);
        				  }
        			  }
        			  // The line is added once, whether it holds one "URL= piece, several or none.
        			  outputToFlowFile.add(line + "\n");
        		  }
        		  else if (line.trim().equals(");"))
        		  {
        			  // end of a page call moves on to the next page of the flow
        			  line =  ScriptFlowUtils.appendIndent(4) + ");";
        			  outputToFlowFile.add(line + "\n");
        			  ++pageCounter;
        		  }
        		  else
      				 outputToFlowFile.add(line + "\n");
        	  }
          }
        }
        
        // Reached only for flows with pages; a non-zero status ends the run with -1.
        if (scriptFlowUtills.writeToFile(outputToFlowFile, scriptNameWithPath, arrLogFilesList.get(fileCounter) + ".c") != 0)
          System.exit(-1);
        outputToFlowFile = null;
      }

    }
    catch(Exception e)
    {
      Log.errorLog(className, "modifyFlowFile", "", "", "Exception - " + e );
      System.err.println("Error: " + e.getMessage());
      System.exit(-1);
    }
  }
  
  private String replaceMainUrlToChangedUrl(String url, String page, String flowName)
  {
    try
    {
    	String line = "";
    	String changedUrlPage ="";
    	String[] linesplitted = null;
    	File destUrlFile = null;

    	destUrlFile = new File(scriptNameWithPath + "/" + "dump/" + flowName + "/url_info.list");
    	if(destUrlFile.exists() == false)
    	{
    		System.out.println("url_info.list file not exists");
    		Log.errorLog(className, "reaplceMainUrlToChangeUrl", "", "", "url_info.list file not exists.");
    		System.exit(-1);
    		return url;
    	}
    	BufferedReader destUrlReader = new BufferedReader(new FileReader(destUrlFile));

    	// Blank lines and lines starting with "#" are skipped. The first matching entry wins, and
    	// later duplicates are never read.
    	while ((line = destUrlReader.readLine()) != null)
    	{
    		fileName = "";
    		if(line.trim().startsWith("#") == false && line.trim().equals("") == false)
    		{
    			linesplitted = null;
    			linesplitted = rptUtilsBean.split(line, "|");
    			changedUrlPage = linesplitted[0];
    			if( changedUrlPage.equals(page) && url.substring(url.indexOf("=") + 1, url.length()).equals(linesplitted[3]))
    			{
    				// An entry without a dump ("NA", as the script generator writes for inline URLs) keeps its URL.
    				if(linesplitted[4].equals("null") || linesplitted[4].equals("NA"))
    				{
    					Log.debugLog(className, "reaplceMainUrlToChangeUrl", "", "", "changedUrl value is null");
    					Log.errorLog(className, "reaplceMainUrlToChangeUrl", "", "", "changedUrl value is null");
    					return url;
    				}
    				else
		    			url = url.replace(url.substring(url.indexOf("//") + 2, url.length()), linesplitted[4]);
    				return url;
    			} 
    		}
    	}
    }
    catch(Exception e)
    {
    	Log.errorLog(className, "replaceMainUrlToChangedUrl", "", "", "Exception - " + e);
    	System.err.println("Error: " + e.getMessage());
    	// null here, not the input, so the caller fails on it.
    	return null;
    }
    // When no entry matches, the URL is returned unchanged.
    return url;
  }
  
  /**
   * Two passes: directories first, then files. Each entry is renamed to whatever
   * rptUtilsBean.encode returns for its full path. A missing dump directory is logged and the
   * method returns without an error.
   */
  private void encodeSpecialCharacterFromdump()
  {
      File file;
	  
	  try
	  {
		  
		  Log.debugLog(className, "encodeSpecialCharacterFromdump",	"","", "Method Called.");
		  
		  file = new File(scriptNameWithPath + "/dump");
		  if(file.exists() == false)
		  {
			  Log.errorLog(className, "encodeSpecialCharacterFromdump","","", " file not exists.");
			  return;
		  }
		  // find all directories inside dump dir of current script and encode special characters in their names
		  
		  vecCmdOut = new Vector<String>();
		  // The list includes dump itself first, and each directory comes before its
		  // subdirectories.
		  listDumpEntries(file, true, vecCmdOut);
		  for (int j = 0; j < vecCmdOut.size(); j++)
		  {
			  Log.debugLog(className, "encodeSpecialCharacterFromdump","","", " in directory vecCmdOut.get(" + j + ") = "+ vecCmdOut.get(j));
			  String encodedName = rptUtilsBean.encode(vecCmdOut.get(j));
			  new File(vecCmdOut.get(j)).renameTo(new File(encodedName));
		  }
		  
		  // find all files inside dump dir of current script and encode special characters in their names
		  
		  vecCmdOut = new Vector<String>();
		  // Files are listed only after the directory renames, so their paths reflect the new
		  // directory names.
		  listDumpEntries(file, false, vecCmdOut);
		  for(int i = 0; i< vecCmdOut.size(); i++)
		  {
			  Log.debugLog(className, "encodeSpecialCharacterFromdump","","", " in files list vecCmdOut.get(" + i + ") = "+vecCmdOut.get(i));
			  String encodedName = rptUtilsBean.encode(vecCmdOut.get(i));
			  new File(vecCmdOut.get(i)).renameTo(new File(encodedName));
		  }
		  
	  }
	  catch(Exception e)
	  {
		Log.errorLog(className, "getDataFromLogFile", "", "","Exception - " + e);
	    System.err.println("Error: " + e.getMessage());
	    System.exit(-1);
	  }
  }
  
  /**
   * Walks dir recursively. In directory mode it collects dir and each subdirectory; otherwise it
   * collects regular files only. Symbolic links are never followed or listed, and a null listFiles
   * result ends that branch.
   */
  private void listDumpEntries(File dir, boolean directories, Vector<String> out)
  {
    if (directories)
      out.add(dir.getPath());
    File[] children = dir.listFiles();
    if (children == null)
      return;
    for (File child : children)
    {
      if (Files.isSymbolicLink(child.toPath()))
        continue;
      if (child.isDirectory())
        listDumpEntries(child, directories, out);
      else if (!directories && child.isFile())
        out.add(child.getPath());
    }
  }
  
  public static void main(String[] args)
  {
    ChangeUrlInMainPage convertLegacyToC = new ChangeUrlInMainPage();

    convertLegacyToC.parseOption(args);
    if(convertLegacyToC.isValidateArgs() == false)
    {
      System.exit(-1);
    }
    
    // getScriptType does all the work and exits on its own for non-C scripts and on errors.
    convertLegacyToC.getScriptType();

    // getScriptType exits with -1 where a step throws or a flow file cannot be written.
    System.exit(0);
  }
}
