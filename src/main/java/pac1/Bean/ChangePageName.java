/*
 * Renames one or more pages of a script given on the command line. The script is given as
 * project/subproject/script; each old name passed with -p is paired by position with a new name
 * passed with -n. Validation checks that each old page exists in a flow and that no new name is
 * already used. It then makes backups and, page by page, rewrites the flow file, the dump index,
 * registrations.spec, the UrlInfo list and the page html. hashFlow maps each page's position to
 * its flow, and the backup vectors share those positions. Every path ends the process through
 * System.exit: with 0 on success, or with a step's code after rollback restores the backups.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renames pages of one script in its flow file, dump index, registrations.spec, UrlInfo list and
 * page html. Copies of these files are backed up first and restored if a step fails.
 */
public class ChangePageName
{
  private String className = "ChangePageName";
  private String scriptName = "";
  private String projName = "";
  private String subProjName = "";
  private String debugFlag = "off";
  /**
   * Holds the -s argument as project/subproject/script, e.g. "P/S/login"; ScriptNameWithPath puts
   * the configured work path and webapps/scripts in front of it.
   */
  private String ProSubScriptName;
  private String ScriptNameWithPath;
  private String userName = "netstorm";
  /**
   * The k-th old page is renamed to the k-th new page; isValidArgs rejects the run when the two
   * vectors differ in size.
   */
  private Vector<String> vecOldPageName = new Vector<String>();
  private Vector<String> vecNewPageName = new Vector<String>();
  /**
   * Raw map keyed by the Integer page position k, filled in isValidArgs. Each value is the name of
   * the flow holding that page, which isValidArgs checks with the lower-cased script type appended
   * as extension.
   */
  private HashMap hashFlow = new HashMap();
  StringBuffer errMsg = new StringBuffer();
  /**
   * Backup file names relative to the script directory, one per hashFlow entry at the same index;
   * SPEC_BAK names the single registrations.spec backup.
   */
  private Vector<String> FLOW_BAK = new Vector<String>();
  private Vector<String> INDEX_BAK = new Vector<String>();
  private Vector<String> URLINFO_BAK = new Vector<String>();
  private Vector<String> PAGELIST_BAK = new Vector<String>();
  private String SPEC_BAK = "";
  /**
   * Created in isValidArgs; the backup, rewrite and rollback steps all call it, so it must be set
   * before any of them runs.
   */
  private ScriptFlowUtils scriptFlowUtils = null;

  ChangePageName()
  {
    // The configuration must load first because parseOption reads Config.getWorkPath to build
    // ScriptNameWithPath.
    pac1.Bean.Config.loadConfigFile();
    pac1.Bean.Config.logFilePrefix = "nsu_change_page_name";
  }

  public void extractScriptProjectSubProject(String scriptName)
  {
    debugLog(className, "ectractScriptProjectSubProject", "", "", "Method Starts = ");
    // Expects exactly three parts. Fewer throws ArrayIndexOutOfBoundsException, which parseOption
    // catches and turns into an error exit; parts after the third are ignored.
    String [] str = scriptName.split("/");
    projName = str[0];
    subProjName = str[1];
    this.scriptName = str[2];
  }

  public void debugLog(String className, String methodName, String scriptName, String logMode, String message)
  {
    // Prints only after -D has switched debugFlag on; the scriptName and logMode arguments do not
    // appear in the output.
    if(!debugFlag.equals("on"))
      return;
    System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + message);
  }

  private String getDateTime()
  {
    Calendar cal = Calendar.getInstance();
    // Calendar months are zero-based, hence the +1. HOUR is the 12-hour field and no field is zero
    // padded, so 2:05:09 PM on 7 March prints as "3/7 2:5:9".
    return (cal.get(Calendar.MONTH) + 1) +"/"+(cal.get(Calendar.DAY_OF_MONTH)) + " "+ (cal.get(Calendar.HOUR)) + ":" + (cal.get(Calendar.MINUTE)) + ":" + (cal.get(Calendar.SECOND));

  }
  
  /**
   * usage exits the JVM, so a duplicate option or a missing or dash-leading argument never
   * returns. opt is an int, so messages show its character code, e.g. 115 for s.
   */
  private String getAndCheckOptArg(boolean seen, int opt,Getopt g)
  {
    debugLog(className ,"getAndCheckOptArg","","","Method called. opt = " + opt);
    if (seen)
      usage("Duplicate " + opt +  " option.");

    String arg = g.getOptarg();
    // An argument starting with "-" is rejected; e.g. "-s -p" makes "-p" the argument of -s, and
    // the run stops here.
    if ((arg == null) || (arg.startsWith("-"))) {
      usage("Invalid option argument" + " - " + arg + ", for option " + opt);
    }
    debugLog(className ,"getAndCheckOptArg","","","Argument for option " + opt +  " is " + arg);
    return arg.trim();
  }
  
  /**
   * Only -s is checked for duplicates. -p and -n may repeat and each comma-separated list is
   * appended, so "-p a,b -p c" gives old names a, b and c.
   */
  public boolean parseOption(String[] args)
  {
    debugLog(className ,"parseOption","","","Method Start.");
    int opt;
    String optArg;
    boolean isSeenS = false;
    boolean isSeenP = false;
    boolean isSeenN = false;
    try
    {
      // s, p and n take an argument and D is a flag; getopt returns '?' for any other option.
      Getopt getopt = new Getopt(className, args, "s:p:n:D");
      while ((opt = getopt.getopt())!= -1) {
        switch(opt) {
          case 's':
            optArg = getAndCheckOptArg(isSeenS, opt,getopt);
            isSeenS = true;
            ProSubScriptName = optArg;
            ScriptNameWithPath = Config.getWorkPath()+"/webapps/scripts/" + ProSubScriptName;
            break;
          case 'p':
            String pageNames = getAndCheckOptArg(false, opt,getopt);
            String[] arrPageName = pageNames.split(",");
            for (int i = 0; i < arrPageName.length; i++)
              vecOldPageName.add(arrPageName[i]);
            isSeenP = true;
            break;
          case 'n':
            String newPageNames = getAndCheckOptArg(false, opt,getopt);
            String[] arrPageNames = newPageNames.split(",");
            for (int i = 0; i < arrPageNames.length; i++)
              vecNewPageName.add(arrPageNames[i]);
            isSeenN = true;
            break;
          case 'D':
            debugFlag = "on";
            debugLog(className ,"parseOption","","","Setting the debug on");
            break;
          case '?':
            debugLog(className ,"parseOption","","","Unknown argument");
            usage("Unknown argument");
            break;
        }
      }

      // Non-short-circuit & still evaluates all three flags; if any mandatory option is missing,
      // usage exits.
      if(!(isSeenS & isSeenP & isSeenN))
        usage("Mandatory option is missing");

      // Any exception here, such as a -s value with fewer than three parts, ends in showError,
      // which exits before the false return.
      extractScriptProjectSubProject(ProSubScriptName);
      // Passes ScriptNameWithPath, and the method itself also reads the field, so it checks the
      // same directory either way.
      validateProjSubScriptName(ScriptNameWithPath);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      debugLog(className ,"parseOption","","","Exception in parsing argument: " + e);
      showError("Exception in parsing argument.");
      return false;
    }
    return true;
  }

  public boolean delBakFile()
  {
    debugLog(className,"delBakFile","","","Method called.");
    try
    {
      // File.delete results are not checked; false comes only from an exception thrown inside the
      // loop.
      for (int loopVar = 0; loopVar < FLOW_BAK.size(); loopVar++)
      {
        String flowNameBak = FLOW_BAK.get(loopVar);
        // FLOW_BAK, INDEX_BAK, URLINFO_BAK and PAGELIST_BAK are filled together in
        // createBakFileName, so the same index names the backups of one flow.
        String indexNameBak = INDEX_BAK.get(loopVar);
        File delFlow = new File(ScriptNameWithPath + "/" + flowNameBak);
        File delIndex = new File(ScriptNameWithPath + "/" + indexNameBak);
        delFlow.delete();
        delIndex.delete();
        new File(ScriptNameWithPath + "/" + URLINFO_BAK.get(loopVar)).delete();
        new File(ScriptNameWithPath + "/" + PAGELIST_BAK.get(loopVar)).delete();
      }
      new File(ScriptNameWithPath + "/" + SPEC_BAK).delete();
    }
    catch(Exception e)
    {
      return false;
    }
    return true;
  }

  public void validateProjSubScriptName(String scriptWithProjName)
  { 
    debugLog(className ,"validateProjSubScriptName","","","Method Starts. scriptWithProjName = " + scriptWithProjName);
    try
    {
      File path = new File(ScriptNameWithPath);
      // Exits with -1 without printing anything when the script directory does not exist.
      if(!path.exists())
      {
        System.exit(-1);
      }
    }
    catch(Exception e)
    {
      debugLog(className ,"validateProjSubScriptName","","","Exception in isValidProjectSubProjectName scriptWithProjName = " + scriptWithProjName);
    }
  }

  private void showError(String str)
  {
    System.err.println(str);
    // Always ends the process with -1 after printing to stderr.
    System.exit(-1);
  }

  private String getFileNameWithoutExtention(String fileName)
  {
    // Cuts at the last dot, e.g. "flow1.c" gives "flow1" and "a.b.c" gives "a.b"; a name without a
    // dot comes back unchanged.
    int lastIndexOfDot = fileName.lastIndexOf(".");
    if(lastIndexOfDot == -1)
      return fileName;
    return fileName.substring(0,lastIndexOfDot);
  }

  public int modifyPagesListFile(String oldPageName,String newPageName,String flowName) 
  {
    // Rebuilds the page html in dump/<flow> through ScriptPagesHtml; oldPageName and newPageName
    // are not used. Returns 0 on success, 1 when the writer reports false and -1 on exception, and
    // modifyFiles rolls back on any non-zero value.
    debugLog(className ,"modifyPagesListFile","","","path " + ScriptNameWithPath + "/dump/" + " flowName " + getFileNameWithoutExtention(flowName) + " scriptName " + ProSubScriptName.substring(ProSubScriptName.lastIndexOf("/") + 1));
    
    try 
    {
      ScriptPagesHtml scriptPhtml = new ScriptPagesHtml(ScriptNameWithPath + "/dump/" + getFileNameWithoutExtention(flowName), ProSubScriptName.substring(ProSubScriptName.lastIndexOf("/") + 1));
      boolean write = false;
      // A Snapshots directory under the flow's dump folder selects the browser-page writer instead
      // of the plain one.
      if(!new File(ScriptNameWithPath + File.separator + "dump" + File.separator + getFileNameWithoutExtention(flowName) + File.separator + "Snapshots").exists()){
        write = scriptPhtml.writeDataToPage();
      } else {
        write = scriptPhtml.writeDataToNsBrowserPage();
      }
      if(write)
        return 0;
      else 
      {
        debugLog(className ,"modifyPagesListFile","","","dump/Page.html file can not be created");
        return 1;
      }
    } 
    catch (Exception e) 
    {
      System.out.println("Error in modifying pagesList.html file");
      System.out.println(e);
      return -1;
    }
  }

  public boolean createBakFiles()
  {
    // Copies each flow file, its dump index, url_info.list and pagesList.html, then
    // registrations.spec, to the names built by createBakFileName, so that method must run first.
    // Failed flow or index copies are only logged; an exception exits with -1 and otherwise true
    // is returned.
    String flowNamePath = "";
    debugLog(className,"creBakFiles","","","Method called. Script Name = " + this.scriptName);
    try 
    {
       for(int k=0;k < hashFlow.size(); k++) 
       {
         // The keys are Integers put by isValidArgs, so get(k) with the autoboxed k finds them.
         String flowName = (String)hashFlow.get(k);
         // The flow file's extension is the script type in lower case, as in replacePageName.
         if(!flowName.contains("." + scriptFlowUtils.getScriptType().toLowerCase())) {
           flowName = flowName + "." + scriptFlowUtils.getScriptType().toLowerCase();
         }
         String FLOW_BAK1 = FLOW_BAK.get(k);
         String INDEX_BAK1 = INDEX_BAK.get(k);
         boolean success = rptUtilsBean.copyToFile(ScriptNameWithPath + "/" + flowName, ScriptNameWithPath + "/" + FLOW_BAK1);
         if(!success)
         {
           debugLog(className,"creBakFiles","","","Error in creating .flow.c.bak file");
         }
         success = rptUtilsBean.copyToFile(ScriptNameWithPath + "/" + "dump/" +getFileNameWithoutExtention(flowName)+"/index", ScriptNameWithPath + "/" + INDEX_BAK1);
         if(!success)
         {
           debugLog(className,"creBakFiles","","","Error in creating .index.bak file");
         }
         // UrlInfo and the page html are rewritten too; a file that is not there has no backup.
         rptUtilsBean.copyToFile(ScriptNameWithPath + "/" + "dump/" +getFileNameWithoutExtention(flowName)+"/url_info.list", ScriptNameWithPath + "/" + URLINFO_BAK.get(k));
         rptUtilsBean.copyToFile(ScriptNameWithPath + "/" + "dump/" +getFileNameWithoutExtention(flowName)+"/pagesList.html", ScriptNameWithPath + "/" + PAGELIST_BAK.get(k));
       }
       rptUtilsBean.copyToFile(ScriptNameWithPath + "/registrations.spec", ScriptNameWithPath + "/" + SPEC_BAK);
     }
     catch(Exception e)
     {
       System.out.println("Error: Creating Backup Files");
       System.exit(-1);
     }
     return true;
   }

  public void modifyFiles() throws IOException
  {
    debugLog(className,"modifyFiles","","","Method called.");
    try
    {
      int exitValue = 0;
      // Backups must exist before any file is rewritten, since rollback copies them back over the
      // originals.
      boolean success = createBakFiles();
      if(!success)
        System.exit(-1);
      // One pass per page pair. When two pages sit in the same flow, that flow is rewritten twice,
      // each pass reading the result of the one before.
      for(int k=0;k < hashFlow.size(); k++)
      {
        // Steps run in order for each page. Any non-zero result, a file that could not be written
        // or an exception calls rollback, which exits, so later steps and pages never run.
        if((exitValue=replacePageName(vecOldPageName.get(k).toString(),vecNewPageName.get(k).toString(),hashFlow.get(k).toString())) != 0)
             rollback(exitValue);
        if((exitValue=replacePageNameInIndex(vecOldPageName.get(k).toString(),vecNewPageName.get(k).toString(),hashFlow.get(k).toString())) != 0)
            rollback(exitValue);
	    if((exitValue = replacePageNameInRegistrationSpec(vecOldPageName.get(k).toString(), vecNewPageName.get(k).toString(), "registrations.spec")) != 0)
	      rollback(exitValue);
	    // ScriptUrlBean.renamePage takes lists, so each pair is wrapped in one-element vectors.
	    Vector lst_old_pages = new Vector();
	    Vector lst_new_pages = new Vector();
	    lst_old_pages.add(vecOldPageName.get(k));
	    lst_new_pages.add(vecNewPageName.get(k));
	    String rs = ScriptUrlBean.renamePage(hashFlow.get(k).toString(), ProSubScriptName, lst_old_pages, lst_new_pages);
	    // A failed UrlInfo update only prints a warning and does not roll back, unlike the other
	    // steps.
	    if (rs.equalsIgnoreCase("Success"))
	      System.out.println("Updating UrlInfo.list file in dump file is successful for page = " + vecOldPageName.get(k));
	    else
	      System.out.println("Warning: Error in updaing UrlInfo.list file in dump file ");

		if((exitValue = modifyPagesListFile(vecOldPageName.get(k).toString(),vecNewPageName.get(k).toString(),hashFlow.get(k).toString())) != 0)
		  rollback(exitValue);
      }
      System.out.println("Change Page Name done Successfully.");
      // Exiting here with 0 leaves the backup files in place; only rollback deletes them.
      System.exit(0);
    }
    catch(Exception e)
    {
      System.out.println("Error: modifying the files");
      rollback(-1);
    }
  }

  public void rollback(int numExitVal)
  {
    // Copies every backup back over its source for all flows, including flows whose pages were not
    // reached yet. It then deletes the backups and exits with numExitVal, so a step's 1 or -1
    // becomes the process exit code.
    debugLog(className,"rollback","","","Method called. Script Name = " + this.scriptName + ", numExitVal = " + numExitVal);
    String flowNamePath = "";
    try
    {
      for(int k=0;k < hashFlow.size(); k++)
      {
          String flowName = (String)hashFlow.get(k);
          if(!flowName.contains("." + scriptFlowUtils.getScriptType().toLowerCase())) {
        	  flowName = flowName + "." + scriptFlowUtils.getScriptType().toLowerCase();
          }
          String FLOW_BAK1 = FLOW_BAK.get(k);
          String INDEX_BAK1 = INDEX_BAK.get(k);
          rptUtilsBean.copyToFile(ScriptNameWithPath + "/" + FLOW_BAK1, ScriptNameWithPath + "/" + flowName);
          rptUtilsBean.copyToFile(ScriptNameWithPath + "/"+ INDEX_BAK1, ScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(flowName) + "/index");
          rptUtilsBean.copyToFile(ScriptNameWithPath + "/"+ URLINFO_BAK.get(k), ScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(flowName) + "/url_info.list");
          rptUtilsBean.copyToFile(ScriptNameWithPath + "/"+ PAGELIST_BAK.get(k), ScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(flowName) + "/pagesList.html");
      }
      rptUtilsBean.copyToFile(ScriptNameWithPath + "/" + SPEC_BAK, ScriptNameWithPath + "/registrations.spec");
      delBakFile();
      System.exit(numExitVal);
    }
    catch(Exception e)
    {
      System.out.println("Error in Rollback");
      System.exit(-1);
    }
  }

  public void createBakFileName()
  {
    String flowNamePath = "";
    String flowName = "";
    debugLog(className,"createBakFileName","","","Method called. Script Name = " + this.scriptName);
    for(int k=0;k < hashFlow.size(); k++)
    {
      flowName = (String)hashFlow.get(k);
      // Backup names start with a dot and carry the user, e.g. flow "checkout" gives
      // ".netstorm.checkout.flow.bak". They are built from the name before the extension is
      // appended.
      FLOW_BAK.add("." + userName + "." + flowName + ".flow.bak");
      INDEX_BAK.add("." + userName + "." + flowName + ".index.bak");
      URLINFO_BAK.add("." + userName + "." + flowName + ".url_info.bak");
      PAGELIST_BAK.add("." + userName + "." + flowName + ".pagesList.bak");
    }
    // One spec backup serves all pages because every pair rewrites the same registrations.spec.
    SPEC_BAK = "." + userName + ".registrations.spec.bak";
  }
  
  public int replacePageNameInIndex(String oldName,String newName,String flowName) throws IOException
  {
    // Rewrites dump/<flow>/index entries whose trimmed text starts with the entry's own 1-based
    // line number, the old name and a comma; other lines are copied. A missing index counts as
    // success and returns 0.
    debugLog(className,"replacePageNameInIndex","","","Method called. Script Name = " + this.scriptName);

    if(!flowName.contains(".c")) {
        flowName = flowName + ".c";
     }
    String line ;
    Vector lstLines = new Vector();
    boolean flag = false;
    int indexNo = 1;
    File file = new File(ScriptNameWithPath + "/" + "dump/" +getFileNameWithoutExtention(flowName)+"/index");
    if(!file.exists())
    {
      System.out.println("Index file - does not exist");
      return 0;
    }
    BufferedReader bfrdr = new BufferedReader(new FileReader(file));
    while((line = bfrdr.readLine()) != null)
    {
      // indexNo counts every line read, so an entry matches only when its number equals its line
      // position, e.g. the third line must start with "3,Home,".
      if(line.trim().startsWith(indexNo + "," + oldName + ","))
      {
    	// flag marks that the next line follows a renamed page entry
        try
        {
    	  flag = true;	
          // replaceFirst reads oldName as a regular expression and newName as a replacement
          // string, and changes only the first match in the line.
          lstLines.add(line.replaceFirst(oldName,newName));
        }
        catch(Exception e)
        {
          System.out.println("Error: Cannot Change page names");
        }
      }
      else if (flag) { 
    	// The renamed entry is stored without a trailing newline, so the next line gets one in
    	// front; a renamed last line leaves the file without a final newline.
    	lstLines.add("\n" + line + "\n");
    	flag = false; 
      } else  {
      lstLines.add(line + "\n");
      }
      indexNo++;
    }
        
    // writeToFile's int result is passed back as is; modifyFiles rolls back on any non-zero value.
    return scriptFlowUtils.writeToFile(lstLines, ScriptNameWithPath, "dump/" +getFileNameWithoutExtention(flowName)+"/index");
  }

  private int replacePageName(String oldPageName,String newPageName,String flowName) throws IOException
  {
    ScriptFlowData scriptFlowData = new ScriptFlowData();
    debugLog(className,"replacePageName","","","Method called. Script Name = " + this.scriptName);
    // The extension comes from the script type in lower case, as in the backup and rollback steps.
    // The index step only strips ".c" off again.
    if(!flowName.contains("." + scriptFlowUtils.getScriptType().toLowerCase())) {
        flowName = flowName + "." + scriptFlowUtils.getScriptType().toLowerCase();
    }

    String line ;
    Vector lstLines = new Vector();
    boolean flag = false;
    String pLine = null ;
    File file = new File(ScriptNameWithPath + "/" + flowName);
    // A missing flow file returns -1, which makes modifyFiles roll back and exit with -1.
    if(!file.exists())
    {
      return -1;
    }
    BufferedReader bfrdr = new BufferedReader(new FileReader(file));
    String tempLine = "";
    // The ns API names come from ScriptFlowData; a line is rewritten when one of them is called
    // with the quoted old name as its first argument.
    String[] lstNsApis = scriptFlowData.getNsApiList();
    while((line = bfrdr.readLine()) != null)
    {
      // Start and end transaction calls match with or without a space before the parenthesis.
      // Only the quoted name is replaced, so a page named e.g. start leaves the call names alone.
      if((line.trim().contains("ns_start_transaction(\"" + oldPageName + "\"")) || (line.trim().contains("ns_start_transaction (\"" + oldPageName + "\"")) || (line.trim().contains("ns_end_transaction(\"" + oldPageName + "\"")) || (line.trim().contains("ns_end_transaction (\"" + oldPageName + "\"")))
      {
        // The quotes are part of both search and replacement, so only the quoted name changes, not
        // text that merely contains it.
        lstLines.add(rptUtilsBean.replace(line, "\"" + oldPageName + "\"", "\"" + newPageName + "\"") + "\n");
      }
      else
      {
        // Replace the page name only in ns API calls whose first argument is the old page name
        for(int j=0; j < lstNsApis.length; j++) {
          if((line.trim().contains(lstNsApis[j] + " (" + "\"" + oldPageName + "\"")) || (line.trim().contains(lstNsApis[j] + "(" + "\"" + oldPageName + "\""))) {
              lstLines.add(rptUtilsBean.replace(line, "\"" + oldPageName + "\"", "\"" + newPageName + "\"") + "\n");
              break;
          }
          else if ((j + 1) == lstNsApis.length)
          {
            if(flag)
            {
              lstLines.add("\n" + line + "\n");
              flag = false;
              break;
            }
            else
            {
              lstLines.add(line + "\n");
              break;
            }
          }
        }
      }
    }
    bfrdr.close();
    return scriptFlowUtils.writeToFile(lstLines, ScriptNameWithPath, flowName);
  }

  /**
   * Only lines starting with one of the four registration calls are examined; a missing spec file
   * returns -1.
   */
  private int replacePageNameInRegistrationSpec(String oldPageName, String newPageName, String regSpecName) throws IOException {
    debugLog(className ,"replacePageNameInRegistrationSpec","","","Method called. Script Name = " + this.scriptName);

    String line;
    Vector lstLines = new Vector();
    File file = new File(ScriptNameWithPath + "/" + regSpecName);
    if (!file.exists())
      return -1;
    BufferedReader bfrdr = new BufferedReader(new FileReader(file));
    String tempStr = "";
    while ((line = bfrdr.readLine()) != null) {
      if ((line.startsWith("nsl_search_var(")) || (line.startsWith("nsl_xml_var(")) || (line.startsWith("nsl_web_find(")) || (line.startsWith("nsl_json_var("))) {
        // The name must end at a ',', ';', ')', blank or the line's end, so "PAGE=Home" does not
        // match "PAGE=HomeNew". Every such occurrence in the line is replaced.
        String pagePattern = "PAGE=" + Pattern.quote(oldPageName) + "(?=[,;)\\s]|$)";
        if (Pattern.compile(pagePattern).matcher(line).find()) {
          debugLog(className ,"replacePageNameInRegistrationSpec","","","The old page name and new page name = " + oldPageName + " , " + newPageName);
          // Matcher.quoteReplacement keeps characters such as $ or \ in the new name literal, so a
          // name like "A$1" is written as typed.
          tempStr = line.replaceAll(pagePattern, Matcher.quoteReplacement("PAGE=" + newPageName));
          lstLines.add(tempStr + "\n");
        }
        else {
          lstLines.add(line + "\n");
        }
      }
      else {
        lstLines.add(line + "\n");
      }
    }
    bfrdr.close();
    return scriptFlowUtils.writeToFile(lstLines, ScriptNameWithPath, regSpecName);
  }

  private boolean isValidArgs()
  {
    // Built from the parts split off by parseOption, so parseOption must run first; hashFlow
    // filled here is then used by createBakFileName and modifyFiles.
    scriptFlowUtils = new ScriptFlowUtils(projName, subProjName, scriptName, errMsg);
    String scriptType = scriptFlowUtils.getScriptType();
    debugLog(className,"isValidArgs","","","Method called. ");
    String outPut = "";
    int nu = 0;
    // Returns false, after printing why, when a page's flow file is missing, the name counts
    // differ, an old page is not in this list or a new name already is.
    Vector allPageList = scriptFlowUtils.getAllPageList();
    for(int k=0; k < vecOldPageName.size(); k++) {
        outPut = vecOldPageName.get(k);
        // The key is the page's position, so later loops can pair hashFlow.get(k) with
        // vecOldPageName.get(k) and vecNewPageName.get(k).
        hashFlow.put(k, scriptFlowUtils.getFlowNameByPage(scriptName, outPut, projName + "/" + subProjName));
    }
    if(vecOldPageName.size() != 0)
    {
      String outPut1 = "";
      for(int p=0; p < vecOldPageName.size(); p++) {
        outPut1 = (String)hashFlow.get(p);
        // Checked with the lower-cased script type as extension, the same way replacePageName
        // opens the flow.
        if (!new File(ScriptNameWithPath + "/" + outPut1 + "." + scriptType.toLowerCase()).exists()) {
          debugLog(className,"isValidArgs","","Method called. ", "Flow does Not Exist for given page name");
          System.out.println("Flow does Not Exist for given page name");
          return false;
        }
      }
    }

    if(vecOldPageName.size() != 0)
    {
      if(vecOldPageName.size() != vecNewPageName.size())
      {
        System.out.println("Number of old page(s) and new page(s) must be equal.");
        return false;
      }
      else
      {
        for(int i=0; i < vecOldPageName.size(); i++) {
          if (!allPageList.contains(vecOldPageName.get(i).toString())) {
            System.out.println("Page name - '" + vecOldPageName.get(i).toString() + "' Not exist '");
            return false;
          }
          else
          {
              // A missing old page returns first, so nu is 1 at the check below only when every
              // old page was found.
              nu = 1;
          }
        }
        if(nu == 1)
        {
          for(int i=0; i < vecNewPageName.size(); i++) {
            // New names are checked against the page list from before any renaming, so renaming A
            // to B fails while a page B exists, even if B is renamed in the same run.
            if (allPageList.contains(vecNewPageName.get(i).toString())) {
              System.out.println("Page name - '" + vecNewPageName.get(i).toString() + "' already exist '");
              return false;
            }
          }
        }
      }
    }
    return true;
  }

  private void usage(String msg) 
  {
    // Prints to stderr and always exits with -1, so no caller continues after it.
    System.err.println("Error: " + msg + "\n");
    System.err.println("Error: Usage - nsu_change_page_name [ -s scriptName ] [ -p oldPageName_1 -p oldPageName_2,..oldPageName_n ] [ -n newPageName_1 -n newPageName_2,..newPageName_n ]  [-D to enable debug log]");
    System.exit(-1);
  }

  public static void main(String []args) throws IOException
  {
            ChangePageName changePage = new ChangePageName();
            // The return value is not checked because parseOption exits on its own failures.
            changePage.parseOption(args);
            if(changePage.isValidArgs())
            {
              // Backup names must exist before modifyFiles, which creates the backups and then
              // rewrites the files.
              changePage.createBakFileName();
              changePage.modifyFiles(); 
            }
            else
            {
              System.exit(-1);
            }
  }
}
