/*
 * Splits one recorded page of a script into two by making a chosen embedded URL of that page the
 * main URL of a new page placed right after it. main parses the options, derives per-user backup
 * names, and checks the new page name against the page names in script.capture. modifyFiles then
 * backs up the script files and rewrites script.h, script.c, script.detail and script.capture in
 * that order, each read from its backup and written over the live file. A failure in any of these
 * four restores all four and exits with that step's code, while failures in the dump files (index,
 * header pages, page list) are only logged. The embedded URL parsed from script.detail is kept in
 * a field that the script.capture step needs, and that step records the new page's URL and method,
 * which the dump edits use later, so the order of the steps matters.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Vector;
import java.util.regex.Pattern;

/*
 This command is used by user to split page.
 This command will split the page into 2 parts from the given embeded URL index.
*/

public class SplitPage
{
  /**
   * Used as the class tag in every debug line and as the program name handed to Getopt.
   */
  private String className = "SplitPage";

  private String scriptName;                                 // Script Name
  private String origPageName;                               // Original Page
  private String newPageName;                                // Newly created page name
  private int startEmbURLNum;                                // Embedded URL Number
  private String debugFlag;                                  // Debug Flag
  private int numURL;                                        // Number of URL is parsed in dump/index or not.

  // Stroing the variable name for the backup file
  private String CAPTURE_BAK;
  /**
   * Set only by createBakFileNames from userName and empty until then. All six are relative to the
   * script folder: INDEX_BAK and PAGELIST_BAK point into the dump subfolder, and the rest sit
   * beside the script files.
   */
  private String DETAIL_BAK;
  private String H_BAK;
  private String C_BAK;
  private String INDEX_BAK;
  private String PAGELIST_BAK;

  /**
   * Default user name. The -u option can replace it, and it becomes part of every backup file
   * name, so each user gets a separate set of backups.
   */
  private String userName;                                   // User name
  /**
   * Holds the last line copied after the split page by modifyIndexFile.
   */
  private String updatePageList;                             // Line number to update the status in pageList.html

  private boolean isPageListExist;                           //For the file namelist.html for script compatability

  /**
   * Together with numCloseBracCount, this counter keeps a running total across successive
   * isMethodOver calls. modifyCFile resets both to zero when a check_page method starts, so the
   * totals cover only that method.
   */
  private int numOpenBracCount;                              // Open bracket String Counter
  private int numCloseBracCount;                             // close bracket String Counter

  /**
   * Null until addSplitPageCaseInCaptureFile builds it from the chosen embedded URL.
   * modifyIndexFile, genIndexPage and getRequestLine read it, so they must run after
   * script.capture has been edited.
   */
  private URL newPageUrl;                                    // New page URL

  /**
   * Request method of the chosen embedded URL. It is set in the same step as newPageUrl and used
   * as the first word of the request line.
   */
  private String Method;                                     // method type

  /**
   * Set by modifyFiles from whether dump/index exists. When false, the dump index and header edits
   * are skipped.
   */
  private boolean isIndexExist;                              // index file exist in script or not

  /**
   * Stays null until createEmbURL2MainURLInDetailFile finds the embedded URL numbered
   * startEmbURLNum. addSplitPageCaseInCaptureFile reads it, so script.detail must be edited before
   * script.capture.
   */
  EmbURLDetails embURLDetails;                               // Object of EmbURLDetails class

  /**
   * Root folder of all scripts. Every script path is built as this root, then the script name,
   * then the file name.
   */
  String strScriptPath;

  /*
   * Constructor
   */

  public SplitPage()
  {
    scriptName         = "";
    origPageName       = "";
    newPageName        = "";
    // The value -1 means no -i value has been given yet. parseOption rejects any value below 1
    // before any file is touched.
    startEmbURLNum     = -1;
    debugFlag          = "off";
    numURL             = -1;
    CAPTURE_BAK        = "";
    DETAIL_BAK         = "";
    H_BAK              = "";
    C_BAK              = "";
    INDEX_BAK          = "";
    PAGELIST_BAK       = "";
    userName           = "netstorm";
    newPageUrl         = null;
    Method             = "";
    updatePageList     = "";
    isPageListExist    = false;
    numOpenBracCount   = 0;
    numCloseBracCount  = 0;
    isIndexExist       = false;
    embURLDetails      = null;

    // Every file path built later starts from the root this call computes, so it must run before
    // any other method.
    getAndSetScriptPath();

  }

  /*
    This method set the script path using working path
  */

  private void getAndSetScriptPath()
  {

    // The configuration is loaded and the log prefix set before the work path is read from it.
    Config.loadConfigFile();
    Config.logFilePrefix = "nsu_split_page";

    String strWorkPath = Config.getWorkPath();

    // For a work path of /w, scripts live under /w/webapps/scripts, and script s1 is then
    // /w/webapps/scripts/s1.
    strScriptPath = strWorkPath + "/webapps/scripts";

  }


  /*
   *Getter and Setter method for newPageURL
   */

  public URL getNewPageUrl()
  {
    // Null until script.capture has been edited.
    return newPageUrl;
  }


  public void setNewPageUrl(URL newPageUrl)
  {
    // Called by addSplitPageCaseInCaptureFile once the new page's URL has been built from the
    // chosen embedded URL.
    this.newPageUrl = newPageUrl;
  }

  //**********************************************************************************************************************************
  //                                                      Common Methods
  //**********************************************************************************************************************************

  /*
   * This method open file and create File object
   * Input - It takes path and fileName
   * Output - It return File Object
   */

  private File openFile(String fileNameWithPath)
  {
    try
    {
      // Building a File does not touch the disk. The catch only returns null when construction
      // itself throws, for example on a null path.
      return new File(fileNameWithPath);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }


  /*
   * This methof readfile and return it's data
   * Input - It takes file name with path
   * Output - It returns vector which contain all file content, each index contain one line of the file
   */

  private Vector<String> readFile(String fileNameWithPath)
  {
    // Returns one entry per line with the line terminators removed. It returns null when the file
    // is missing or cannot be read. The modify methods read only from backups, so creBakFiles must
    // have run first.
    debugLog(className, "readFile", "", "", "Method called. FIle name with path = " + fileNameWithPath);
    String strLine;
    Vector<String> vecFileData;

    try
    {
      vecFileData = new Vector<String>();

      // First Check whether the file exists, with that fileNameWithPath
      // Open a file and Create a file object
      File fpFile = openFile(fileNameWithPath);

      // check file exists, if does not exist then return null
      if(!fpFile.exists())
      {
        debugLog(className, "readFile", "", "", "Method called. FIle not found, filename - " + fileNameWithPath);
        return null;
      }

      // Now can read file, create a InputStream object
      FileInputStream fis = new FileInputStream(fileNameWithPath);

      // read File data line by line and appended into vecFileData
      BufferedReader br = new BufferedReader(new InputStreamReader(fis));

      // Reading the line from the file
      while((strLine = br.readLine()) != null)
      {
        debugLog(className, "readFile", "", "", "Adding line in vector. Line = " + strLine);
        vecFileData.add(strLine);
      }

      br.close();
      fis.close();

      return vecFileData;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }


  /*
   * This method is used to write debug logs on console
   */

  public void debugLog(String strClassName, String strMethodName, String strRequestUrl1, String strRequestPage1, String strMsg)
  {
    // Prints only after -D has switched debugFlag to "on". The request URL and request page
    // arguments never appear in the output.
    if(!debugFlag.equals("on"))
      return;

    String strLogLine = getDateTime() + "|" + strClassName + "|" + strMethodName + "|" + strMsg;
    System.out.println(strLogLine);
    return;
  }


  /*
   * This method is used to give Date and time
   */

  private String getDateTime()
  {
    Calendar now;

    //get current date time with Calendar()
    now = Calendar.getInstance();

    // Calendar months count from zero, hence the +1. HOUR is on a 12-hour clock with no AM or PM
    // marker, and fields are not zero-padded, so 9:05:07 PM on 7 March prints as 3/7 9:5:7.
    return (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + " " + now.get(Calendar.HOUR) + ":" + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND);
  }


  /*
    Usage
  */

  private void usage(String strMsg)
  {
    System.out.println("Error: " + strMsg);
 System.out.println("Error: Usage -  nsu_split_page [-s Script Name] [-o Original Page Name] [-p New Page Name] [-i Start Embeded URL number] [-D to enable debug log]");
    // Ends the process, so a caller never continues after usage() returns.
    System.exit(-1);
  }


  /*
    This method take 2 parameter
      1- true/false flag to tell weather option is duplicated
      2- opt option count
    and return option argument or if not pass check or return error
  */

  private String getAndCheckOptArg(boolean bFlagDuplicateOpt, int opt, Getopt g)
  {
    // opt is the option character held as an int, so messages show its code rather than the
    // letter, for example 115 for s.
    String sOptArg;

    debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + opt);

    // If optionduplicate then
    if(bFlagDuplicateOpt)
      usage("Duplicate " + opt + " option.");

    // Now get the OPTARG.
    // NOTE: getOptarg() returns null, if option arg is not passed at the command line.
   // So, check the NULL return value
    sOptArg = g.getOptarg();

    // user specified option without value after it, then the next option is taken as value, so throw error
    if((sOptArg == null) || (sOptArg.startsWith("-")))
      usage("Invalid option argument - " + sOptArg + ", for option " + opt);

    debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + opt + " is " + sOptArg);
    return sOptArg;
  }


  /*
    This method take array of string as an argument which is coming from command line
    parse it and store argument to global variable
    and return status
  */

  private boolean parseOption(String args[])
  {
   // Fills scriptName, origPageName, newPageName, startEmbURLNum, userName and debugFlag. Every
   // invalid use exits through usage().
   Getopt g;

    try
    {
      // Declaration of boolean for verify the duplicate
      boolean bScriptName = false;
      boolean bOriginalPageName = false;
      boolean bNewPageName = false;
      boolean bStartIndex = false;
      boolean bOptUser = false;
      String sOptArg = null;
      int opt = 0;

      // Options s, o, p, i, n and u take an argument and D takes none. A value given with -n
      // reaches the default branch and is not stored.
      g = new Getopt(className, args, "s:o:p:i:n:u:D");
     // Note - one colon tells it needs an argument, 2 colon tells it's argument is optional

    while((opt = g.getopt()) != -1)
    {
        switch(opt)
        {
          case 's':

            // Get the option argument for 's'
            sOptArg = getAndCheckOptArg(bScriptName, opt, g);
           // Mark scriptName already set
            bScriptName = true;
            scriptName = sOptArg;

            break;
 
          case 'o':

            // Get the option argument for 'o'
            sOptArg = getAndCheckOptArg(bOriginalPageName, opt, g);

            // Mark origPageName already set
            bOriginalPageName = true;
            origPageName = sOptArg;

            break;

          case 'p':

            // Get the option argument for 'p'
            sOptArg = getAndCheckOptArg(bNewPageName, opt, g);
    
            //Mark newPageName already set
            bNewPageName = true;
            newPageName = sOptArg;

            break;

          case 'i':
            //Get the option argument for 'i'
            sOptArg = getAndCheckOptArg(bStartIndex, opt, g);
            //Mark startEmbeddedURLNum set
            bStartIndex = true;
            // A non-numeric value throws NumberFormatException, which the catch below turns into a
            // false return.
            startEmbURLNum = Integer.parseInt(sOptArg);

            break;

          // A repeated -D is not treated as a duplicate.
          case 'D':

            // Setting the debug flag on
            debugFlag = "on";
            // From this point debugLog starts printing, so options parsed earlier left no debug
            // trace.
            debugLog(className, "getAndCheckOptArg", "", "", "Setting the debug on");

            break;

          case 'u':

            //Get the option argument for 'u'
            sOptArg = getAndCheckOptArg(bOptUser, opt, g);
            //Mark userName already set
            bOptUser = true;
            userName = sOptArg;
            debugLog(className, "getAndCheckOptArg", "", "", "Setting the userName = " + userName);

            break;

          case '?':

            // Getopt returns '?' for an unknown option or for a missing required argument. The
            // message shows its code, 63.
            debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");

            // usage() exits, so that it does not proceed further
            usage("Invalid option " + opt + " option."); 

            break;

          default:

            break;
        }
      }

    // Verify the mandatory options
    if(!bScriptName || !bOriginalPageName || !bNewPageName || !bStartIndex)
      usage("Mandatory option is missing");

    // verify the minimum index value to start splitPage
    if(startEmbURLNum <= 0)
      usage("URL index must be more than zero");

      // Reaching this line means s, o, p and i were all given and the i value is at least 1. The
      // checks above exit otherwise.
      return true;
    }
    catch(Exception e)
    {
      // Exceptions such as a non-numeric -i value end up here.
      e.printStackTrace();
      return false;
    }
  }


  /*
    This method create backup file of script
    Input - Script Name
    Ouput - None
  */

  public void creBakFiles(String scriptName)
  {

    // Copies each live file to its per-user backup. The modify methods read these backups, and
    // rollback copies the four main ones back.
    debugLog(className, "creBakFiles", "", "", "Method called. Script Name = " + scriptName);

    try
    {
      // A failed script.h copy ends the run with exit status -1 before any file has been changed.
      // The other copies below only log their failure.
      if(!rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/script.h", strScriptPath + "/" + scriptName + "/" + H_BAK))
      {
      debugLog(className, "creBakFiles", "", "", "Error in creating .script.h.bak file");
        System.out.println("ERROR - page cannot be splitted due to file permission");
        System.exit(-1);
      }
  
      if(!rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/script.c", strScriptPath + "/" + scriptName + "/" + C_BAK))
        debugLog(className, "creBakFiles", "", "", "Error in creating .script.c.bak file");
  
      if(!rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/script.capture", strScriptPath + "/" + scriptName + "/" + CAPTURE_BAK))
        debugLog(className, "creBakFiles", "", "", "Error in creating .script.capture.bak file");
  
      if(!rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/script.detail", strScriptPath + "/" + scriptName + "/" + DETAIL_BAK))
        debugLog(className, "creBakFiles", "", "", "Error in creating .script.capture.bak file");

      // INDEX_BAK already begins with /dump/, so the backup sits beside the index inside the dump
      // folder.
      if(!rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/dump/index", strScriptPath + "/" + scriptName + "/" + INDEX_BAK))
        debugLog(className, "creBakFiles", "", "", "Error in creating .index.bak file");

      if(!rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/dump/pagesList.html", strScriptPath + "/" + scriptName + "/" + PAGELIST_BAK))
        debugLog(className, "creBakFiles", "", "", "Error in creating .pageList.html.bak file");
    }
    catch(Exception e)
    {
      System.out.println("Error in creating backup files");
      System.exit(-1);
    }
  }


  /*
    This method restores the script files from the backup files and exits
    Input - Script Name
            Exit value
    Ouput - None
  */

  public void rollback(String scriptName, int numExitVal)
  {

    // Restores only script.h, script.c, script.capture and script.detail. The dump files are not
    // copied back.
    debugLog(className, "rollback", "", "", "Method called. Script Name = " + scriptName + ", numExitVal = " + numExitVal);

    try
    {
      rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/" + H_BAK, strScriptPath + "/" + scriptName + "/script.h");
      rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/" + C_BAK, strScriptPath + "/" + scriptName + "/script.c");
      rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/" + CAPTURE_BAK, strScriptPath + "/" + scriptName + "/script.capture");
      rptUtilsBean.copyToFile(strScriptPath + "/" + scriptName + "/" + DETAIL_BAK, strScriptPath + "/" + scriptName + "/script.detail");

      // Always ends the process, so modifyFiles never goes past the first of the four steps that
      // fails.
      System.exit(numExitVal);
    }
    catch(Exception e)
    {
      System.out.println("Error in rollback");
      System.exit(-1);
    }
  }


  /*
    This method delete backup file of script
    Input- ScriptName
    Output- None
  */

  public boolean delBakFile(String scriptName)
  {
    // File.delete returns false for a missing file without throwing, so deleting backups that were
    // never made is harmless.
    debugLog(className, "delBakFile", "", "", "Method called. Script Name = " + scriptName);
    try
    {
      new File(strScriptPath + "/" + scriptName + "/" + DETAIL_BAK).delete();
      new File(strScriptPath + "/" + scriptName + "/" + CAPTURE_BAK).delete();
      new File(strScriptPath + "/" + scriptName + "/" + C_BAK).delete();
      new File(strScriptPath + "/" + scriptName + "/" + H_BAK).delete();
      new File(strScriptPath + "/" + scriptName + "/" + INDEX_BAK).delete();
   
      // Returns true whatever the individual deletes report.
      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }


  /*
    This method call methods for modifying in script.h, script.c, script.detail, script.capture files.
    Input- ScriptName, Original Page Name
    Output- None
  */

  public void modifyFiles(String scriptName, String origPageName)
  {
    // Drives the whole split and always ends the process: through creBakFiles on a failed script.h
    // backup, through rollback on a failed main step, or at its own final exit.
    int numExitVal;

    debugLog(className, "modifyFiles", "", "", "Method called. Script Name = " + scriptName + ", Orignal Page Name = " + origPageName);


    //First check whether index is exist or not
    if(new File(strScriptPath + "/" + scriptName + "/dump/index").exists())
    {
      debugLog(className, "modifyFiles", "", "", "File dump/index found");
      isIndexExist = true;
    }
    else
      isIndexExist = false;

    if(new File(strScriptPath + "/" + scriptName + "/dump/pagesList.html").exists())
    {
      debugLog(className, "modifyFiles", "", "", "File dump/pagesList.html found");
      isPageListExist= true;
    }
    else
      isPageListExist = false;

    // Before editing scripts, we will generate backup
    // so every time we first delete bak file, if exist or not and ignore the error
    delBakFile(scriptName);
    // The modify methods read these backups rather than the live files, so this call must come
    // before them. The same copies are what rollback restores from.
    creBakFiles(scriptName); 

    // If any error, it internally rollback and exit
    if((numExitVal = modifyHFile(scriptName, origPageName)) != 0)
      rollback(scriptName, numExitVal);

    // If any error, it internally rollback and exit
    if((numExitVal = modifyCFile(scriptName, origPageName)) != 0)
      rollback(scriptName, numExitVal);

    // If any error, it internally rollback and exit
    if((numExitVal = modifyDetailFile(scriptName, origPageName)) != 0)
      rollback(scriptName, numExitVal);

    // If any error, it internally rollback and exit
    if((numExitVal = modifyCaptureFile(scriptName, origPageName)) != 0)
      rollback(scriptName, numExitVal);

    // These dump edits need newPageUrl, which is set only while editing script.capture, so they
    // must follow the four main steps.
    if(isIndexExist)
    {
      // Errors in dump files are only logged
      if((numExitVal = modifyIndexFile(scriptName, origPageName)) != 0)
      {
        debugLog(className, "modifyFiles", "", "", "File dump/index can not be modified.");
      }

      // Finds the split page's row in the page-list backup and shifts the numbered header pages to
      // open a slot for the new page.
      if((numExitVal = modifyDumpHeaderFile(scriptName, origPageName)) != 0)
      {
        debugLog(className, "modifyDumpHeaderFile", "", "", "File dump/header can not be modified.");
      }
    }


    if(isPageListExist)
    {
      if((numExitVal = modifyPagesListFile(scriptName, origPageName)) != 0)
      {
        debugLog(className, "modifyFiles", "", "", "File dump/pageList.html can not be modified.");
      }
    }

    // These three values come from static state held by ScriptUtilsBean. They are passed to
    // ScriptParseMainFile, which updates the embedded URLs in the main URL dump file, and a
    // failure there only prints a warning.
    String dumpFileName = rptUtilsBean.decode(ScriptUtilsBean.dumpFileName); 
    String strHostName = ScriptUtilsBean.getParsedPath(ScriptUtilsBean.hostName, true);
    String strCavDir = ScriptUtilsBean.rootPath;

    debugLog(className, "modifyFiles", "", "", "HOSTNAME " + strHostName + ", dumpFileName " + dumpFileName + ", rootPath " + strCavDir);

    ScriptParseMainFile scriptParseMainFile = new ScriptParseMainFile(strScriptPath + "/" + scriptName + "/dump", dumpFileName, strHostName, "", strCavDir);
    if(!scriptParseMainFile.updateUrlOfEmbeddedUrlsOfMainURLDumpFile())
      System.out.println("Warning: Error in updating embedded urls in dump file " + dumpFileName);

    // Any result other than "Success", compared without regard to case, only prints a warning.
    // Nothing is rolled back this late.
    String strErrMsg = ScriptUrlBean.splitPage(scriptName, origPageName, newPageName, startEmbURLNum);
    if(strErrMsg.equalsIgnoreCase("Success"))
      System.out.println("Updating UrlInfo.list file in dump file is successful.");
    else
      System.out.println("Warning: Error in updating UrlInfo.list file in dump file ");

    System.out.println("Page " + origPageName + " have been splited of script " + scriptName);
    // Exits with 0 even after the warnings above. Backups are removed only at the start of the
    // next run, by delBakFile.
    System.exit(0);
  }


  //**********************************************************************************************************************************
  //                                     Common Method Starts for script.h, csipt.c, script.detail and script.capture File
  //**********************************************************************************************************************************

  /*
   * This Method modify the script.h file
   * It adds the #define of the newly created page after the page which will split
   * and renumbers the #define statements of the following pages, then writes the data to the file.
   * Input- Script Name, Page Name
   * Output -1 for Error,0 for success
  */

  private int modifyHFile(String scriptName, String origPageName)
  {
    // Reads the script.h backup, inserts the new page's #define right after the split page's
    // #define, and renumbers every later #define. Example: "#define Home 1", "#define Login 2",
    // "#define Cart 3", splitting Login into new page Buy, gives Home 1, Login 2, Buy 3 and Cart
    // 4.
    String[] arr;
    String strLine;
    String strVar = "";
    String sVarVal = "";
    boolean bFound = false;
    int numPageNo = -1;
    Vector<String> vecFileData;
    Vector<String> vecNewData = new Vector();

    try
    {
      vecFileData = readFile(strScriptPath + "/" + scriptName + "/" + H_BAK);

      //get each line and check for '#define'
      for(int numIndex = 0; numIndex < vecFileData.size(); numIndex++)
      {

        strLine = vecFileData.get(numIndex).toString();

           // Means we had already parse the page which need to modify,
           // so now check for the line that start with #define
           // Then write the #define with the next page number
           // continue the above step till end of file
           if(bFound)
           {
             if(strLine.trim().startsWith("#define"))
             {
                 // Fields are split on single spaces, so arr[1] is the name and arr[2] the value
                 // only when exactly one space separates them.
                 arr = strLine.trim().split(" ");
                 if(arr.length < 3)
                 {
                   debugLog(className, "modifyHFile", "", "", "page number not found in script.h file.");
                   return -1;
                 }
   
                 // The postfix increment writes the current number and then advances it, so each
                 // following page gets one more than the one before.
                 strLine = "#define " + arr[1] + " " + (numPageNo++);
             }
             debugLog(className, "modifyHFile", "", "", "Adding line in new vector. Line = " + strLine);
             vecNewData.add(strLine + "\n");
           }
           else
           {
             debugLog(className, "modifyHFile", "", "", "Adding line in new vector. Line = " + strLine);
             vecNewData.add(strLine + "\n");
           }
  
          // line contain #define and current page name
          if(strLine.trim().startsWith("#define " + origPageName + " "))
          {
            bFound = true;
   
            arr = strLine.trim().split(" ");
            if(arr.length < 3)
            {
              debugLog(className, "modifyHFile", "", "", "page number not found in script.h file.");
              return -1;
            }
            // A value that is not a number throws, and the catch returns -1, which rolls back.
            numPageNo = Integer.parseInt(arr[2]);
   
            //increase the page no.
            numPageNo += 1;
   
            vecNewData.add("// Start -- added by nsu_page_split command\n");

            //add the new page name
            strLine = "#define " + newPageName + " " + (numPageNo++);

            debugLog(className, "modifyHFile", "", "", "Adding line in new vector. Line = " + strLine);
            vecNewData.add(strLine + "\n");
            vecNewData.add("// End -- added by nsu_page_split command\n");

          }
        }

        // means desired page name not found
        if(!bFound)
        {
          // A missing page returns -1, and modifyFiles then rolls back and exits with that value.
          debugLog(className, "modifyHFile", "", "",  "#define with page name - " + origPageName + " not found in script.h file.");
          System.out.println("page Not found in the Script");
          return -1;
        }

        
        for(int i = 0; i < vecNewData.size(); i++)
        {
          debugLog(className, "modifyHFile", "", "", "New Data = " + vecNewData.get(i).toString());
        }
  
        // Returns 0 on success or -1 from writeToFile. The output is written over the live
        // script.h.
        return writeToFile(vecNewData, scriptName, "script.h");
    }
    catch(Exception e)
    {
      System.out.println("Error in modifying script.h file");
      e.printStackTrace();
      return -1;
    }
  }


  /*
   * This method is used for script.c file
   * It copies the check_page method of the original page, remembering its return line,
   * and adds the pre_page and check_page methods of the newly created page.
   * The return of the original check_page method is changed to the new page.
   *
   * Input- Script Name, Page Name (to split)
   * Output -1 for Error,0 for success
  */

  public int modifyCFile(String scriptName, String origPageName)
  {  
    // Copies script.c from its backup. Once both pre_page and check_page of the split page have
    // been seen, it appends a pre_page and check_page for the new page after them, and points the
    // original check_page's return at the new page. A one-line check_page, a method cut off by end
    // of file, or a missing method gives -1.
    String strLine;
    int numRan;
    boolean bPrePageCreated = false;
    boolean bRemoveLines = false;
    boolean bCreateNewCheckPageMethod = false;
    int numReturnLineNo = -1; 

    Vector<String> vecFileData;
    Vector<String> vecNewData = new Vector();

    try
    {
      vecFileData = readFile(strScriptPath + "/" + scriptName + "/" + C_BAK);

      debugLog(className, "modifyCFile", "", "", "vecFileData size = " + vecFileData.size());

      //Now read file data line by line and do the modification in the line
      for(int numIndex = 0; numIndex < vecFileData.size(); numIndex++)
      {
        strLine = vecFileData.get(numIndex);
  
        //add the line in the new vector which will be wriiten into file
        debugLog(className, "modifyCFile", "", "", "Adding line in new vector. Line = " + strLine + ", index = " + numIndex);
        // Every outer line is copied before it is tested, so the signatures of the matched methods
        // are already in the output when the inner loop starts.
        vecNewData.add(strLine + "\n");
  
        // Wrapping each character in its own class makes regex metacharacters literal. For
        // example, a page named a.b becomes [a][.][b], so the dot matches only a dot.
        String strPattern = "";
        // Note - Break page name into char and add CHARSET , so pattern take it as array
        // So [ and ] inserted between the page name so regex does not interpret oringinalPageName as single occurrence but as separate single letter occurrence.
        for(char c : origPageName.toCharArray()) // Split before every character
          strPattern += "[" + c +"]";

        // Matches "int pre_page_" followed by the exact page name, optional spaces and "(". The (
        // after the name keeps pre_page_Login from matching pre_page_Login2.
        if(Pattern.matches("[i][n][t][ ]+[p][r][e][_][p][a][g][e][_]" + strPattern + "[ ]*[\\(][a-zA-z0-9\\s\\W. \\(\\){};]*", strLine.trim()))
          bPrePageCreated = true;


        // means page found , so now this point to split it
        if(Pattern.matches("[i][n][t][ ]+[c][h][e][c][k][_][p][a][g][e][_]" + strPattern + "[ ]*[\\(][a-zA-z0-9\\s\\W. \\(\\){};]*", strLine.trim()))
        {
          debugLog(className, "modifyCFile", "", "", "Found Check Page at index = " + numIndex + ", line = " + strLine);
    
          bCreateNewCheckPageMethod = true;
          // Brace counting starts fresh for this method, because the counters are fields shared
          // across isMethodOver calls.
          numCloseBracCount = 0;
          numOpenBracCount = 0;

          // A signature line that also closes the method, such as "int check_page_X(void) { return
          // Y; }", balances at one brace each. That form is not split and gives -1.
          if(isMethodOver(strLine))
          {
             return -1;
          }
  
          //Now get the next line
          for(numRan = (numIndex + 1); ; numRan++)
          {
            // End of file reached before the end of check page method
            if(numRan >= vecFileData.size())
            {
              System.out.println("Invalid check page method in script.c file for page - " + origPageName);
              return -1;
            }

            strLine = vecFileData.get(numRan);

            //line contain return keyword means we ned to maintain else return test case
            if(strLine.trim().startsWith("return"))
            {
              debugLog(className, "modifyCFile", "", "", "return found with closing braces." + "Adding line in new vector. Line = " + strLine);
              vecNewData.add(strLine + "\n");

              //record the line number of the return so that later we can edit
              //We are keeping this so we can directly get this return value and make it new page return value
              numReturnLineNo = numRan;
            }
            else if(strLine.trim().length() == 0)  // Add as it is
            {
              debugLog(className, "modifyCFile", "", "", "Empty Line. Adding line in new vector. Line = " + strLine);
              vecNewData.add(strLine + "\n");
            }
            else if(isMethodOver(strLine.trim()))
            {
              debugLog(className, "modifyCFile", "", "", "Adding line in new vector. Line = " + vecFileData.get(numRan).toString());
              vecNewData.add(vecFileData.get(numRan) + "\n");
    
              // Check page method is over, so continue the outer loop after this line
              numIndex = numRan;
              break;
            }
            else if(Pattern.matches("[i][n][t][ ]+[p][r][e][_][p][a][g][e][_][a-zA-z0-9\\s\\W. \\(\\){};]*", strLine.trim()))
            {
              System.out.println("Invalid check page method in script.c file for page - " + origPageName);
              return -1;
            }
            else if(Pattern.matches("[v][o][i][d][ ]+[e][x][i][t][_][s][c][r][i][p][t][a-zA-z0-9\\s\\W. \\(\\){};]*", strLine.trim()))
            {
              System.out.println("Invalid check page method in script.c file for page - " + origPageName);
              return -1;
            }
            else
            {
              debugLog(className, "modifyCFile", "", "", "Unknown Line. Adding line in new vector. Line = " + strLine);
              vecNewData.add(strLine + "\n"); 
            } 
          }
        }
        // The test runs on every outer line, so the new functions go in at the first point where
        // both methods have been seen. bRemoveLines keeps that insertion to a single time.
        if((bCreateNewCheckPageMethod == true) && (bPrePageCreated == true) && (bRemoveLines == false))
        {
          bRemoveLines = true;
          addSplitPageFuncInCFile(vecNewData, numReturnLineNo);
        }
      }


    // Both methods of the original page must exist, otherwise -1 leads to a rollback.
    if((!bPrePageCreated) || (bCreateNewCheckPageMethod == false))
    {
      debugLog(className, "modifyCFile", "", "",  "pre_page or check_page method not found in script.c file.");
      System.out.println("pre_page or check_page method not found in script.c file for page - " + origPageName);
      return -1;
    }

    // In this case addSplitPageFuncInCFile has already put a placeholder return into the new
    // check_page and printed a notice.
    if(numReturnLineNo == -1)
      debugLog(className, "modifyCFile", "", "", "Return type of page previous page is not found");

      for(int i = 0; i < vecNewData.size(); i++)
        debugLog(className, "modifyCFile", "", "", "New Data = " + vecNewData.get(i).toString());

      return writeToFile(vecNewData, scriptName, "script.c");
    }
    catch(Exception e)
    {
      System.out.println("Error in modifying script.c file");
      e.printStackTrace();
      return -1;
    }
  }


  /*
   * This Method modify the script.detail file
   * When the page is found, the embedded URL at startEmbURLNum is made the main URL of the newly created page
   * Input- Script Name, Page Name
   * Output -1 for Error,0 for success 
  */

  public int modifyDetailFile(String scriptName,String strPageName)
  {
    // Copies script.detail from its backup. Inside the split page's block, the embedded URL
    // numbered startEmbURLNum becomes the header of the new page.
    debugLog(className, "modifyDetailFile", "", "", "Method Start. Script Name = " + scriptName + ", Page Name = " + strPageName);

    String strLine1,strData1;
    int i;

    Vector<String> vecFileData, vecNewData;

    vecNewData = new Vector();

    boolean bFound = false;
    try
    {
      vecFileData = readFile(strScriptPath + "/" + scriptName + "/" + DETAIL_BAK);

      //read the file and check for the line and when page found start modifying
      for(i = 0; i < vecFileData.size(); i++)
      {
         strLine1 = vecFileData.get(i).toString();
  
         debugLog(className, "modifyDetailFile", "", "", "Adding line in new vector. Line = " + strLine1);
         // The line is copied before the test, so the split page's own "--Page" header stays in
         // the output.
         vecNewData.add(strLine1 + "\n");
  
         //check for the desired page name
         if(strLine1.trim().equals("--Page " + strPageName))
         {
           bFound = true;
           // Call the method for doing the parsing for creating the file
           i = createEmbURL2MainURLInDetailFile(vecNewData, vecFileData, i);

           if(i == -1)
             return -1;
         }
      }

      // A page that is not found gives -1 and a rollback.
      if(!bFound)
      {
        System.out.println("Page not found in script.detail file.");
        return -1;
      }

      // write the data of new vector
      return writeToFile(vecNewData, scriptName, "script.detail");
    }
    catch(Exception e)
    {
      System.out.println("Error in modifying script.detail file");
      e.printStackTrace();
      return -1;
    }
  }


  /*
   * This Method modify the script.capture file
   * After the case of the page which is split, it adds the case with web_url for newly created page
   * Input- Script Name, Page Name
   * Output -1 for Error,0 for success, 1 if page not found
  */


  public int modifyCaptureFile(String scriptName, String origPageName)
  {
    // Copies script.capture from its backup. It rewrites the NUM_EMBED count in the split page's
    // case and adds a whole case for the new page after it.
    debugLog(className, "modifyCaptureFile", "", "", "Method Start. Script Name = " + scriptName + ", Page Name = " + origPageName);

    String strLine;
    boolean bFound = false;

    Vector<String> vecFileData, vecNewData;

    vecNewData = new Vector();

    try
    {
      // read the file
      vecFileData = readFile(strScriptPath + "/" + scriptName + "/" + CAPTURE_BAK);
  
      for(int i = 0; i < vecFileData.size(); i++)
      {
        strLine = vecFileData.get(i).toString();
  
        debugLog(className, "modifyDetailFile", "", "", "Adding line in new vector. Line = " + strLine);
        vecNewData.add(strLine + "\n");
  
        // Only a line that reads exactly "case <name>:" after trimming starts the split.
        if(strLine.trim().equals("case " + origPageName + ":"))
        {
          bFound = true;
   
          // Call the method for doing the parsing for creating the page in script,capture file
          i = addSplitPageCaseInCaptureFile(vecNewData, vecFileData, i);

          if(i == -1)
            return -1;
        }
      }
  
      if(!bFound)
      {
        System.out.println("Page not found in script.capture file.");
        // Returns 1 rather than -1. Any nonzero value still makes modifyFiles roll back, with 1 as
        // the exit status.
        return 1;
      }

      // write the data of new vector
      return writeToFile(vecNewData, scriptName, "script.capture");
    }
    catch(Exception e)
    {
      System.out.println("Error in modifying script.capture file");
      System.out.println(e);
      return -1;
    }
  }


  //**********************************************************************************************************************************
  //                                     Supporting Method Start from Here
  //**********************************************************************************************************************************


  /*
   * modifyIndexFile method is for dump/index file
   * Adds the entry for newly created page after the page and increments the index of the following urls
   * Input- Script Name, Page Name
   * Output -1 for Error,0 for success, 1 if page not found
  */

  public int modifyIndexFile(String scriptName, String strPageName)
  {
    // Rewrites dump/index from its backup. It inserts a line for the new page right after the
    // split page's line and adds one to the index of each later URL line. The result only affects
    // logging in modifyFiles.
    debugLog(className, "modifyIndexFile", "", "", "Method Start. ScriptName = " + scriptName + ", strPageName = " + strPageName);
    BufferedReader br = null;
    try
    {
      String strline, strline2 = "";
      String[] strdata = null;
      boolean bFound = false;
      // Set to true when a line has exactly five fields. It then tells getIndexStrFromUrl which
      // line format to produce.
      boolean bUseEvCnt = false;  // Note: flag to tell if index line has 5 fields
      Vector vecNewData = null;

      //all the data will be added to the vector and later written to the dump/index file
      vecNewData = new Vector();

     br = new BufferedReader(new FileReader(strScriptPath + "/" + scriptName + "/" + INDEX_BAK));
  
     while((strline = br.readLine()) != null)
     {
       // Fields are separated by commas: field 0 is the index number, field 1 identifies the page,
       // and field 2 holds the path on URL lines.
       strdata = strline.split(",");
       // this is to know if data is with evfmt cnt or not
       if(strdata.length == 5)
         bUseEvCnt = true;

       //get index string and verify page name
       if((!bFound) && (strdata[1].trim().equals(strPageName)))
       {
         debugLog(className, "modifyIndexFile", "", "", "Page = " + strPageName + " found in line = " + strline);

         bFound = true;
         vecNewData.addElement(strline + "\n");

         // first entry is index number, add new page entry with next index
         int index = Integer.parseInt(strdata[0]);
   
         // The new entry gets the split page's index plus one and is built from newPageUrl. That
         // URL exists only after script.capture has been edited.
         vecNewData.addElement(ScriptUtilsBean.getIndexStrFromUrl(getNewPageUrl(), index + 1, newPageName, bUseEvCnt, scriptName, origPageName,  startEmbURLNum, "") + "\n");
      }
      else
      {
        if(bFound)
        {
          // increment the index of the url lines after the page
          if(strdata[2].trim().startsWith("/"))
          {
            int index = Integer.parseInt(strdata[0]);
            index++;
            debugLog(className, "modifyIndexFile", "", "", "Going to replace = " + index + 1 + "| with = " + index + "| in line  = " + strline);
            strline = strline.replaceFirst( strdata[0] + "", index + "");
          }
          vecNewData.addElement(strline + "\n");
          updatePageList = strline;
       }
       else
         vecNewData.addElement(strline + "\n");
     }
   }
   // The index file is rewritten only if the page was found. Otherwise the live file stays
   // untouched.
   br.close();
  
   if(!bFound)
   { 
     System.out.println("Page not found in index file.");
     return 1;
   }
 
   // write the data of new vector
   return writeToFile(vecNewData, scriptName, "/dump/index");
  }
  catch(FileNotFoundException fe)
  {
    System.out.println("Error in modifying index file - file not found");
    return -1;
  }
  catch(Exception e)
  {
    System.out.println("Error in modifying index file");
    e.printStackTrace();
    return -1;
  }
  finally
  {
    try { if(br != null) br.close(); } catch(IOException ioe) { }
  }
 }


  /*
   * Method for modifying file dump/header file
   * We get index of page which need to split and than rename all page header files starting from that index
   */

  public int modifyDumpHeaderFile(String strScriptName, String strPageName)
  {
    // Finds the split page's row in the page-list backup and opens a gap in the numbered header
    // pages at that position.
    debugLog(className, "modifyDumpHeaderFile", "", "", "Method Start. ScriptName = ");
    try
    {
      String strline;
      // The counter is raised before the name test, so the first row yields 2, the second row 3,
      // and so on.
      int index = 1;   // read the header file by page value.
      int numIndex = -1;
      boolean bFound = false;
  
      // PAGELIST_BAK starts with /dump/, so this reads the per-user page-list backup inside the
      // dump folder.
      BufferedReader br = new BufferedReader(new FileReader(strScriptPath + "/" + strScriptName + PAGELIST_BAK));
  
      while((strline = br.readLine()) != null)
      {
        // Only lines that start with this exact cell prefix count as rows. Counting stops once the
        // page has been found.
        if(strline.trim().startsWith("<td valign =\" middle\"") && !bFound)
        {
          index ++;
          // The page name must appear as cell text between > and <.
          if(strline.indexOf(">" + strPageName + "<") != -1)
          {
            debugLog(className, "modifyDumpHeaderFile", "", "", "Page = " + strPageName + " found in line = " + strline);
            bFound = true;
            numIndex = index;
          }
        }
      }
   
      br.close();
  
      if(!bFound)
      {
        System.out.println("Page not found in header file.");
        return 1;
      }
  
      // The outcome of renamePageFiles is not passed on. Once the row is found, this method always
      // returns 0.
      renamePageFiles(numIndex, strScriptName);
      return 0;
    }
    catch(FileNotFoundException fe)
    {
      System.out.println("Error in modifying header file - file not found");
      return -1;
    }
    catch(Exception e)
    {
      System.out.println("Error in modifying header file");
      System.out.println(e);
      return -1;
    }
  }


  /*
   * Method for modifying file dump/pageList.html
   * get the page name from the path
   * Generate html page with all the pageNames in the given path.
   */

  public int modifyPagesListFile(String strScriptName, String strPageName)
  {
    // Builds the page list again from the dump folder instead of editing the old list. The script
    // label passed on is the last path segment of the script name, for example s1 for app/proj/s1.
    debugLog(className, "modifyPagesListFile", "", "", "path " + strScriptPath + "/" + strScriptName + "/dump" + " scriptName " + strScriptName.substring(strScriptName.lastIndexOf("/") + 1));

    try
    {
      ScriptPagesHtml scriptPagesHtml = new ScriptPagesHtml(strScriptPath + "/" + strScriptName + "/dump", strScriptName.substring(strScriptName.lastIndexOf("/") + 1));
      if(!scriptPagesHtml.writeDataToPage())
      {
        debugLog(className, "modifyPagesListFile", "", "", "dump/Page.html file can not be created");
        return 1;
      }
      else
        return 0;
    }
    catch(Exception e)
    {
      System.out.println("Error in modifying pagesList.html file");
      System.out.println(e);
      return -1;
    }
  }


  /**
   * Moves headers/page_N.txt to page_N+1 for every N from the highest number down to index, then
   * writes the new page's header into the freed slot. With five pages and index 3, page_5 becomes
   * 6, page_4 becomes 5, page_3 becomes 4, and a new page_3 is created.
   */
  private boolean renamePageFiles(int index, String strScriptName)
  {
    debugLog(className, "renamePageFiles", "", "", "Method called. index =" + index);

    boolean bFlag = false;
    // get the page File
    File FPpageFile = new File(strScriptPath + "/" + strScriptName + "/dump/" + "/headers/");

    // check page exist or not
    if(!FPpageFile.exists())
    {
      System.out.println("Script - '" + strScriptName + "/dump/" +  "/headers/" + "' not exist.");
      return false;
    }

    int numPageNo = -1;

    //get the number of page
    numPageNo =FPpageFile.list().length;

    // Renaming from the top down means no file is ever moved onto a name that is still in use.
    for(int i = numPageNo; i >= index; i--)
    {
      //get the page File
      FPpageFile = new File(strScriptPath + "/" + strScriptName + "/dump" + "/headers/page_" + (i) + ".txt");
      // check page exist or not
      if(!FPpageFile.exists())
      {
        // A gap in the numbering stops the shift at that point. Files already renamed keep their
        // new numbers.
        System.out.println("Script - '" + strScriptName + "/dump/" + "/headers/page_" + (i)  + ".txt" + "' not exist.");
        return false;
      }

      debugLog(className, "renamePageFiles", "", "", "Going to rename " + strScriptPath + "/" + strScriptName + "/dump" + "/headers/" + "page_" + (i) + ".txt" + " by " + strScriptPath + "/" + strScriptName + "/dump" + "/headers/" + "page_" + (i + 1) + ".txt");

      bFlag = FPpageFile.renameTo(new File(strScriptPath + "/" + strScriptName + "/dump" + "/headers/" + "page_" + (i + 1) + ".txt"));
      if(!bFlag)
      {
        debugLog(className, "renamePageFiles", "", "", "File cannot be renamed to /headers/page_" + (i + 1) + ".txt");
        return false;
      }

      debugLog(className, "renamePageFiles", "", "", "File renamed to /headers/page_" + (i + 1) + ".txt");
    }

    // By now the slot at index is free, and genIndexPage writes the new page's header file there.
    if(genIndexPage(index, strScriptName))
    {
      debugLog(className, "renamePageFiles", "", "", "header file generated for index = " + index);
      return false;
    }

    return bFlag;
  }


  private boolean genIndexPage(int index, String strScriptName)
  {
    // Writes a header page with a request part (request line and Host header) and a fixed response
    // note. It needs newPageUrl and Method, which are set while editing script.capture.
    debugLog(className, "genIndexPage", "", "", "Method called.");

    int i = 0;

    //get the page File
    File FPpageFile = new File(strScriptPath + "/" + strScriptName + "/dump/" + "/headers/page_" + (index) + ".txt");
    try
    {
      // create page File
      FPpageFile.createNewFile();
    }
    catch(IOException ioe)
    {
      debugLog(className, "genIndexPage", "", "", "Exception in creating stream for files." + ioe);
      ioe.printStackTrace();
      return false;
    }

    FileOutputStream FOS;
    boolean retvalue = true;
    try
    {
      FOS = new FileOutputStream(FPpageFile);
    }
    catch(FileNotFoundException fe)
    {
      debugLog(className, "genIndexPage", "", "", "Exception in creating stream for files." + fe);
      return false;
    }

    PrintStream PS = new PrintStream(FOS);
    String strBuff;

    //putting the data in the file
    strBuff = "--Request\n";
    PS.print(strBuff);

    //generate request line
    strBuff = getRequestLine() + "\r\n";
    // The request and Host lines end in CRLF, as in HTTP, while the section markers end in a plain
    // newline.
    PS.print(strBuff);

    //generate headers
    strBuff = "Host: " + getNewPageUrl().getHost() + "\r\n";
    PS.print(strBuff);

    strBuff = "--Response\n";
    PS.print(strBuff);

    strBuff = "Response is not applicable, as this is generated by nsu_split_page.\n"; 
    PS.print(strBuff);
    PS.close();

    return retvalue;

  }

  /*
   * Returns the HTTP request line for the new page URL
   */

  public String getRequestLine()
  {
    String strLine = "";
    strLine += getMethod();
    strLine += " " + getNewPageUrl().getFile() + " HTTP/1.1";

    return strLine;
  }


  /*
   * addSplitPageFuncInCFile() - add split page in C file
   */

  private String addSplitPageFuncInCFile(Vector<String> vecData, int numReturnLineNo)
  {
    // Appends a pre_page for the new page that returns a constant, then a check_page that returns
    // what the original page returned, and finally points the original return at the new page.
    // Example: if check_page_Login returned Cart, afterwards Login returns Buy and check_page_Buy
    // returns Cart.
    debugLog(className, "addSplitPageFuncInCFile", "", "", "Method called.");

    try
    {
      String strLine1 = "";
      String str = "";

      //Add page method -- added by nsu_split_page command
      str = "// Start -- added by nsu_page_split command\n";
      vecData.add(str);
  
      //New page's pre_visit method
      strLine1 = "int pre_page_" + newPageName + "(void) {";
      debugLog(className, "addSplitPageFuncInCFile", "", "", "Add data line to new vector = " + (strLine1 + "\n"));
      vecData.add(strLine1 + "\n");
  
      // Add style code
      strLine1 = "   return NS_USE_CONFIGURED_THINK_TIME;";
      debugLog(className, "addSplitPageFuncInCFile", "", "", "Add data line to new vector = " + (strLine1 + "\n"));
      vecData.add(strLine1 + "\n");
  
      // The string already ends in a newline and another is added, which leaves a blank line after
      // the pre_page body.
      strLine1 = "}\n";
      debugLog(className, "addSplitPageFuncInCFile", "", "", "Add data line to new vector = " + (strLine1 + "\n"));
      vecData.add(strLine1 + "\n");
  
      //Add check_page method in script.c
      strLine1 = "int check_page_" + newPageName + "(void) {";
      debugLog(className, "addSplitPageFuncInCFile", "", "", "Add data line to new vector = " + (strLine1 + "\n"));
      vecData.add(strLine1 + "\n");
  
      // No return found, user has to customize for this page
      if(numReturnLineNo == -1)
      {
        // With no return line to copy, a placeholder that is not valid C is written, and the
        // printout below asks the user to fix it by hand.
        strLine1 = "\treturn add new page here;";
        debugLog(className, "addSplitPageFuncInCFile", "", "", "Add data line to new vector = " + (strLine1 + "\n"));
        vecData.add(strLine1 + "\n");
      }
      else
      {
        // The copied line still carries its newline from the copy step, so none is added. It must
        // be read before the set() below replaces it.
        strLine1 = vecData.get(numReturnLineNo);
        debugLog(className, "addSplitPageFuncInCFile", "", "", "Add data line to new vector = " + strLine1);
        vecData.add(strLine1);
      }

      // end for check_page
      strLine1 = "}";
      debugLog(className, "addSplitPageFuncInCFile", "", "", "Add data line to new vector = " + (strLine1 + "\n"));
      vecData.add(strLine1 + "\n");

      // End page method -- added by nsu_split_page command
      str = "// End -- added by nsu_page_split command";
      vecData.add(str + "\n");
  
      if(numReturnLineNo != -1)
      {
        //Update the return Value ,as now next page will be the new page
        debugLog(className, "addSplitPageFuncInCFile", "", "", "Set return type to = " + newPageName);
        // Replaces the original check_page's return in place, using the index recorded while
        // copying.
        vecData.set(numReturnLineNo, "\treturn " + newPageName +  ";\n");
      }
      else
        System.out.println("Customize code found in parent check page method.\nReturn type is not set, set it manually.");
 
      return newPageName;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }

  /*
   * createEmbURL2MainURLInDetailFile() - add new page in vector having split page data
   * The embedded URL at startEmbURLNum becomes the main URL of the new page, the following embedded URLs stay in the new page.
   * Returns the index of the last line processed, -1 on error.
   */

  private int createEmbURL2MainURLInDetailFile(Vector<String> vecNewData, Vector<String> vecOldData, int index)
  {
    // Starts on the line after the page's "--Page" header and copies lines until the next
    // "--Page". Embedded URLs are control lines starting with "----" and longer than four
    // characters, and the one numbered startEmbURLNum is parsed and replaced by a new "--Page"
    // header and option line.
    debugLog(className, "createEmbURL2MainURLInDetailFile", "", "", "Method called.");

    String strline;
    String strline2;

    boolean bEmbededURL = false;
    boolean bFlagBodyStart = false;
    // Counts embedded URLs from 1 in order of appearance, so startEmbURLNum 3 selects the third
    // control line in the page.
    int numCounter = 0;  // flag to keep track of embedded URL count and helpful to match with given startEmbURLNum
    int numEmbURLIdx = -1;
    int numMarkIndex = 0;

    try
    {
      numMarkIndex = index + 1;
      index = index + 1;

       while(index < vecOldData.size())
       {
         strline = vecOldData.get(index).toString();

         // line starts with --Page then break, move to upper method from here
         if(strline.trim().startsWith("--Page"))
         {
           break;
         }
  
         if(strline.trim().startsWith("----") && (strline.length() > 4))
         {
           numEmbURLIdx = index;
           numCounter++;
         }
  
         // if counter and embedded url number matched
         if((numCounter == startEmbURLNum) && strline.trim().startsWith("----") && (strline.length() > 4))
         {
           strline2 = vecOldData.get(numEmbURLIdx).toString();
           debugLog(className, "createEmbURL2MainURLInDetailFile", "", "", "Control Line = " + strline2);
           embURLDetails = new EmbURLDetails(debugFlag);
           // Parses the control line. The ratio, redirect, callback and location values used below
           // come from this parse.
           embURLDetails.init(strline2);
    
           // removing line
           for(int i = numEmbURLIdx; i <  vecNewData.size(); i++)
             vecNewData.removeElementAt(i);

           //Add page method -- added by nsu_split_page command
           strline2 = "// Start -- added by nsu_page_split command\n";
           vecNewData.add(strline2);

           // add --page
           strline2 = "--Page " + newPageName + "\n";
           debugLog(className, "createEmbURL2MainURLInDetailFile", "", "", "Add data line to new vector = " + (strline2));
           vecNewData.add(strline2);
   
           String strLine3;
           // The option line always starts with CMP_RAT, and each optional part is added after a
           // semicolon, for example "CMP_RAT=a/b;REDIRECT=c".
           strLine3 = "CMP_RAT=" + embURLDetails.tx_RAT + "/" + embURLDetails.rx_RAT;

           // REDIRECT value Flag
           if(embURLDetails.redirectFlag)
             strLine3 += ";" + "REDIRECT=" + embURLDetails.redirectOp;

           //POST_CB
           if( embURLDetails.postCBFlag)
             strLine3 += ";" + "POST_CB=" + embURLDetails.postCB;

           //PRE_CB
           if(embURLDetails.preCBFlag)
             strLine3 += ";" + "PRE_CB=" + embURLDetails.preCB;

           // LOCATION
           if(embURLDetails.locationFlag)
             strLine3 += ";" + "LOCATION=" + embURLDetails.location;

           debugLog(className, "createEmbURL2MainURLInDetailFile", "", "", "Add data line to new vector = " + strLine3);
           vecNewData.add(strLine3 + "\n");
   
           int numNewIndex = numEmbURLIdx + 1;
           //Now get other details like request, host, headers, body and cookies
           while(true)
           {
             // When no bare "----" follows, get() runs past the end of the vector, and the catch
             // below turns that into -1.
             strline = vecOldData.get(numNewIndex).toString();
             if(strline.trim().startsWith("GET") || strline.trim().startsWith("POST"))
             {
               embURLDetails.setReqTypeAndEmbURLInfo(strline);
             }
             else if(strline.trim().startsWith("Host"))
             {
               embURLDetails.setHostInfo(strline);
             }
             else if(strline.trim().startsWith("Cookie"))
             {
               embURLDetails.setCookieInfo(strline);
             }
             else if(strline.trim().startsWith("----") && (strline.trim().length() == 4))
             {
               // The bare "----" line is still held in strline, so it is copied right after the
               // loop, followed by the end marker.
               index = numNewIndex;
               bEmbededURL = true;

               // add cookie, if exist , for Main url
               if(embURLDetails.cookieFlag)
               {
                 String strCookie;
                 strCookie = "COOKIE=";
                 for(int i = 0; i < embURLDetails.arrListCookieName.size(); i++)
                 {
                   // Cookie names are joined with "; ", and every name ends in ";". Names a and b
                   // give "COOKIE=a; b;".
                   if(i == 0)
                     strCookie += embURLDetails.arrListCookieName.get(i).toString() + ";";
                   else
                     strCookie += " " + embURLDetails.arrListCookieName.get(i).toString() + ";";
                 }
                 debugLog(className, "createEmbURL2MainURLInDetailFile", "", "", "Add data line to new vector = " + strCookie);
                 vecNewData.add(strCookie + "\n");
               }
               break;
             }
             else if(strline.trim().length() == 0)
             {
               bFlagBodyStart = true;
             }
             else
             {
               if(bFlagBodyStart)
               {
                 embURLDetails.setBodyInfo(strline);
               }
               else
               {
                 embURLDetails.setHdrInfo(strline);
               }
             }
             numNewIndex++;
           }
         }
         debugLog(className, "createEmbURL2MainURLInDetailFile", "", "", "Add data line to new vector = " + strline);
         vecNewData.add(strline + "\n");
  
         //Add Page method -- added by nsu_split_page command
         if(bEmbededURL)
         {
           bEmbededURL = false;
           strline2 = "// End -- added by nsu_page_split command\n";
           vecNewData.add(strline2);
         }
         index++;
       }

       // The field is still null only when the page held fewer embedded URLs than startEmbURLNum.
       if(embURLDetails == null)
       {
         System.out.println("Embedded URL index(" + startEmbURLNum + ") not found in page - '" + origPageName + "'");
         return -1;
       }
     }
     catch(Exception e)
     {
       e.printStackTrace();
       return -1;
     }

     // The loop stops on the next "--Page" line or at the end of the data. Returning one less lets
     // the caller's i++ land on that header so it is copied normally.
     return index - 1;
   }


   /*
    * addSplitPageCaseInCaptureFile() - add split page case in vector
    * It copies the case of the old page with changed NUM_EMBED value
    * and then adds the case with web_url of the newly created page.
    * Returns the index of the last line processed, -1 on error.
    */

  private int addSplitPageCaseInCaptureFile(Vector<String> vecNewData, Vector<String> vecOldData, int index)
  {
    // Copies the old case up to and including its break line and splits its NUM_EMBED count. It
    // then appends a case for the new page built from embURLDetails. This sets Method and
    // newPageUrl, so script.detail must already have been edited.
    debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Method called.");

    String strline;
    String strline2 = "";
    String[] arrRead = null;
    String strEmbURL = "";
    String strLine1;
    int numEmbIndex = -1;
    int numStartIndex = -1;
    try
    {
      numStartIndex = index + 1;
      index = index + 1;

      while(index < vecOldData.size())
      {
        strLine1 = vecOldData.get(index).toString();
        if(strLine1.trim().startsWith("NUM_EMBED"))
        {
          arrRead = embURLDetails.strToArrayData(strLine1.trim(), "=");
          arrRead = embURLDetails.strToArrayData(arrRead[1], ")");

          // embedded URLs from startEmbURLNum onwards move to the new page
          int numNumEmbVal = Integer.parseInt(arrRead[0]);
          // With NUM_EMBED=5 and startEmbURLNum 3, the new page gets 5-3=2 embedded URLs (the
          // fourth and fifth), and the old page keeps 5-(2+1)=2, since the third URL becomes the
          // new main URL.
          numEmbIndex = (numNumEmbVal - startEmbURLNum);
          // The rewritten line uses fixed indentation and drops anything that followed the closing
          // parenthesis on the original line.
          strLine1 = "          NUM_EMBED=" + (numNumEmbVal - (numEmbIndex + 1)) + ");";
        }
 
        debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strLine1);
        vecNewData.add(strLine1 + "\n");
  
        // end of the case of old page
        if(strLine1.trim().startsWith("break"))
          break;

        index++;
      }
  
      // Now we add the data for the new page
  
      //Add Page method -- added by nsu_split_page command
      strline2 = "// Start -- added by nsu_page_split command";
      vecNewData.add(strline2 + "\n");
  
      strline2 = "      case " + newPageName + ":";
      debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
      vecNewData.add(strline2 + "\n");
  
      strline2 = "        think_time = pre_page_" + newPageName + "();";
      debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
      vecNewData.add(strline2 + "\n");

      strline2 = "        web_url (" + newPageName + ",";
      debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
      vecNewData.add(strline2 + "\n");
   
      // Add METHOD TYpe
      strline2 = "          METHOD=" + embURLDetails.reguestType + ",";

      // Setting the Method type, which might be useful in generating the request line for Embeded URL.
      setMethod(embURLDetails.reguestType);

      debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
      vecNewData.add(strline2 + "\n");

      // ADD URL
      strline2 = "          URL=" + embURLDetails.protocolType + "://" + embURLDetails.host + embURLDetails.embdURL + ",";

      debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);

      //Setting the new page URL
      URL urlObject = new URL(embURLDetails.protocolType + "://" + embURLDetails.host + embURLDetails.embdURL + "");

      setNewPageUrl(urlObject);

      vecNewData.add(strline2 + "\n");

      // ADD Headers
      for(int i = 0; i < embURLDetails.arrListHdr.size(); i++)
      {
        strline2 = "          HEADER=" + embURLDetails.arrListHdr.get(i).toString() + ",";
        debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
        vecNewData.add(strline2 + "\n");
      }

      // ADD Body
      for(int i = 0; i < embURLDetails.arrListBody.size(); i++)
      {
        // The first body line gets the BODY= prefix and the last one a trailing ", ". A single
        // body line gets both. Three lines give "BODY=l1", "l2" and "l3, ".
        if(i == 0)
        {
          strline2 = "          BODY=" + embURLDetails.arrListBody.get(i).toString();

          // Covering the case only one body line is in the embedded URL
          if((embURLDetails.arrListBody.size() - 1) == 0)
            strline2 += ", ";
        }
        else if(i == (embURLDetails.arrListBody.size() - 1))
          strline2 = "          " + embURLDetails.arrListBody.get(i).toString() + ", ";
        else
          strline2 = "          " + embURLDetails.arrListBody.get(i).toString();
        debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
        vecNewData.add(strline2 + "\n");
      }
      // Holds the share of embedded URLs that moves to the new page, as worked out from the old
      // NUM_EMBED above.
      strline2 = "          NUM_EMBED=" + numEmbIndex + ");";
      debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
      vecNewData.add(strline2 + "\n");

      strline2 = "        next_page = check_page_" + newPageName + "();";
      debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
      vecNewData.add(strline2 + "\n");

      strline2 = "        break;";
      debugLog(className, "addSplitPageCaseInCaptureFile", "", "", "Add data line to New vector = " + strline2);
      vecNewData.add(strline2 + "\n");

      // End page method -- added by nsu_split_page command
      strline2 = "// End -- added by nsu_page_split command";
      vecNewData.add(strline2+"\n");

      // Returns the index of the old case's break line. If no break was found, it equals the line
      // count and the caller's loop ends.
      return index;

     }
     catch(Exception e)
     {
       e.printStackTrace();
       return -1;
     }
  }

  /*
   * writeToFile() - write given vector data into given file name
   * Input- Vector data, script Name, file name
   * Output- 0 for success, -1 for error
   */

  public int writeToFile(Vector<String> vecData, String scriptName, String fileName)
  {
    // Overwrites the live file with the given entries. Each entry already carries its own newline.
    // It returns 0, or -1 if the file cannot be opened or written.
    debugLog(className, "writeToFile", "", "", "Method Starts. File name = " + fileName);

    try
    {
      // Names that begin with a slash, such as "/dump/index", give a doubled slash, which the path
      // still resolves.
      FileOutputStream fos = new FileOutputStream(strScriptPath + "/" + scriptName + "/" + fileName);
  
     //Creating a printwriter object
      PrintStream pw  = new PrintStream(fos);
  
      //now write all the data to the file
      for(int i = 0; i < vecData.size(); i++)
      {
        pw.print(vecData.elementAt(i));
      }

      pw.close();

      fos.close();
      return 0;
    }
    catch(Exception e)
    {
      System.out.println("Error in writing file " + fileName);
      e.printStackTrace();
      return -1;
    }
  }


  /*
    This method checks for given arguments are proper or not
  */

  public boolean isValidArgs()
  {

   // Check weather given new page name is correct or not
   if(!ScriptFlowUtils.isValidPageName(newPageName))
   {
     // A name that ScriptFlowUtils.isValidPageName rejects stops the run before any backup is made
     // or any file is edited.
     System.out.println("Given new page name is not valid name." +
      "Give another name and it should be maximum upto 32 characters.");
 
     return false;
   }

   // file path
   File fpScriptPath = new File(strScriptPath + "/" + scriptName);

   // check Script exist or not
   if(!fpScriptPath.exists())
   {
     // The script folder must exist under the script root.
     System.out.println("Script - '" + scriptName + "' not exist.");
     return false;
   }

   //get all page names from script.capture file
   Vector<String> vecPageNames = null;
   try 
   {
     // The names come from the live script.capture. null or an empty list means the file is
     // missing or contains a case line that cannot be parsed.
     vecPageNames = getPageNames(strScriptPath, scriptName);
     if((vecPageNames == null) || (vecPageNames.size() <= 0))
     {
       System.out.println("Can not get page name(s) for the script - '"+ scriptName + "'");
       return false;
     }
   }
   catch(Exception e)
   {
     System.out.println("Error in getting page name(s) for the script - '"+ scriptName + "'");
     return false;
   }

   //check duplicate page name
   if(vecPageNames.contains(newPageName.trim()))
   {
     // Vector.contains compares with equals, so the check is case-sensitive and uses the trimmed
     // new name.
     System.out.println("Given new page name(" + newPageName + ") already exist in the script - " + scriptName + ".\nPlease specify another page name.");
     return false;
   }

   return true;
  }


  /*
   * This method counts the brackets of the line and returns true when the method body is closed
   */

  public boolean isMethodOver(String strLine)
  {
    // Adds this line's braces to the running totals and returns true once closing braces reach the
    // opening count, provided at least one brace has been seen. Example: "f(void) {" gives 1/0,
    // "if(x){" gives 2/0, "}" gives 2/1 and the next "}" gives 2/2, which returns true. Braces
    // inside strings or comments are counted too.
    debugLog(className, "isMethodOver", "", "", "Method Start., strLine = " + strLine);
    for(int i = 0;i < strLine.length(); i++)
    {
      if(strLine.charAt(i) == '{')
      {
        numOpenBracCount ++;
      }
      
      if(strLine.charAt(i) == '}')
      {
        numCloseBracCount ++;
      }
    }
    // While no brace has been seen at all, the method is not over.
    if((numOpenBracCount == 0)&&(numCloseBracCount == 0))
    {
      return false;
    }
    else if(numCloseBracCount >= numOpenBracCount)
    {
      // Surplus closing braces only print a message, and the method still counts as over.
      if(numCloseBracCount > numOpenBracCount)
        System.out.println("Number of closing brackets are more than opening brackets, ignored");

      return true;
    }
    else
    {
      return false;
    }
  }


  /***************************************************************************
    Method Name     - closeFIS()
    Purpose         - to close FileInputStream object
  **************************************************************************/

  public boolean closeFIS(FileInputStream fis)
  {
    //catch IOException
    try
    {
      //close
      fis.close();
      //success
      return true; 
    } 
    catch(Exception e) 
    {
      //close file fail
      e.printStackTrace();
      //error
      return false;
    }
  }


  /****************************************************************
    Method Name		- getPageNames()
    Purpose		- to get pages name which are defined in script.
    Input		- path		: scripts directory,
                          scriptName	: <app/project/scenario/script>
    Output	        - Vector of pages name, if success.
                          null, if error.
    *****************************************************************/

  public Vector<String> getPageNames(String path, String scriptName)
  {
    // Collects page names from the "case <name>:" lines of script.capture. The first malformed
    // case line makes it return null.
    debugLog(className, "getPageNames", "", "", "Method called. path = " + path + ", scriptName = " + scriptName);

    String strLine;
    Vector<String> vecPageNames;

    vecPageNames = new Vector();

    //open capture file name
    File fpFileName = null;
    try 
    {
      fpFileName = new File(path + "/" + scriptName + "/" + "script.capture");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
    //check file exists or not
    if(!fpFileName.exists())
    {
      System.out.println("FIle not found, filename - " + fpFileName);
      return null;
    }

    //for getting the lines from file
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(fpFileName);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      closeFIS(fis);
      return null;
    }
  
    BufferedReader br = new BufferedReader(new InputStreamReader(fis));
  
    String[] arr;
    try
    {
      //Reading the line from the file 
      while((strLine = br.readLine()) != null)
      {
        // Lines are trimmed first, so indented case lines are found. Lines not starting with
        // "case" are skipped.
        strLine = strLine.trim();
        //we will work with the page lines only
        if(strLine.equals("") || !strLine.startsWith("case"))
          continue;
        else
        {
          debugLog(className, "getPageNames", "", "", "Page line found - " + fpFileName);
          // Split on single spaces: "case Login:" gives arr[1] "Login:", the colon is found at 5,
          // and "Login" is stored. "case Login :" has no colon in arr[1] and returns null.
          arr = strLine.split(" ");
          if(arr.length < 2)
          {
            System.out.println("Error in getting the page name invalid case value is given.");
            return null;
          } 

          int index = arr[1].indexOf(":");
          if(index == -1)
          {
            System.out.println("Error in getting the page name invalid case value is given.");
            return null;
          }

          vecPageNames.add(arr[1].trim().substring(0,index));
        }
      }
  
      closeFIS(fis);
      return vecPageNames;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      closeFIS(fis);
      return null;
    }
  }


  /*
    Method for the creation of backup file names
  */

  private void createBakFileNames()
  {
    // Note-All the bak file has user name in prefix

    CAPTURE_BAK = "." + userName + ".script.capture.bak";
    // With user u1 the names are .u1.script.detail.bak beside the script files and
    // dump/.u1.index.bak inside the dump folder. This must run after parseOption, because -u can
    // change userName.
    DETAIL_BAK  = "." + userName + ".script.detail.bak";
    H_BAK       = "." + userName + ".script.h.bak";
    C_BAK       = "." + userName + ".script.c.bak";
    INDEX_BAK    = "/dump/." + userName + ".index.bak";
    PAGELIST_BAK = "/dump/." + userName + ".pagesList.html.bak";

    //this method is called after start paramerter is set ,so we intiailize it here
  }


  //**********************************************************************************************************************************
  //                                                 Main Method for call of it
  //**********************************************************************************************************************************


  /*
    This is the main method which will be called by user to split pages in 2 pages
  */

  public static void main(String[] args)
  {

    // Creating an obect of SplitPage class
    SplitPage obj = new SplitPage();

    // Call the method for parsing the given option on commandline
    if(!obj.parseOption(args))
      System.exit(-1);

    // After parsing the options, create the backup file names
    obj.createBakFileNames();

    // Now get the script and originalPage name to perform operation
    String scriptName = obj.scriptName;
    // Both names must be read after parseOption has filled them.
    String origPageName = obj.origPageName;

    // The new page name and the script are checked before anything is written. modifyFiles always
    // ends the process itself.
    if(obj.isValidArgs())
      obj.modifyFiles(scriptName, origPageName);
    else
      System.exit(-1);
  }

  public String getMethod()
  {
    // Empty until addSplitPageCaseInCaptureFile sets it from the chosen embedded URL.
    return this.Method;
  }
  public void setMethod(String strMethod)
  {
    // The value becomes the first word of the request line built by getRequestLine.
    this.Method = strMethod;
  }
}
