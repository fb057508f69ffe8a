/*
 * Copies one flow of a script under the work directory's webapps/scripts tree into another script
 * of the same type under a new or identical flow name, renaming clashing pages along the way. main
 * builds the object, which loads the config and sets the scripts root, then parses options,
 * derives the per-user backup names, validates and finally calls modifyFiles. modifyFiles backs up
 * the source flow into the destination and rewrites it as the new flow file, recording each old
 * page name and its unique new name in pageMap. It then copies the dump and temp directories and
 * uses pageMap to rewrite the index, url_info, page_list and changed_url.txt files. Paths, flow
 * names, backup names, pageMap, count and the reader br are fields shared by every step.
 * createBakFileNames must run before creBakFiles, and modifyFlowFile before modifyIndexFile.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class ScriptCopyFlow { 
 
  /**
   * Passed to Getopt as the program name and printed as the class tag in debug lines.
   */
  private  String className = "CopyFlow"; 
  /**
   * Becomes "on" only through -D; debugLog prints nothing otherwise.
   */
  private  String debugFlag = "off"; 
  /**
   * Script paths are relative to strScriptPath; the package rewrite in modifyFlowFile uses the
   * third "/" segment of the destination path.
   */
  private  String srcScriptNameWithPath = ""; 
  private  String destiScriptNameWithPath = ""; 
  /**
   * One reader shared by readFile, modifyIndexFile and modifyChangedUrl, each of which reassigns
   * it; delBakFile closes whichever was opened last.
   */
  BufferedReader br = null;
  /**
   * Source flow name from -F; isValidArgs appends "." plus the lowercased script type when it is
   * not already there.
   */
  private String flowName = "";
  /**
   * Suffix counter for getUniqPageName; modifyFlowFile resets it to 0 before each page so
   * numbering restarts at _1.
   */
  private int count ; 
  private  String newFlowName = "";
  /**
   * Hidden per-user backup names in the destination script directory; both stay empty until
   * createBakFileNames runs.
   */
  private String FLOW_BAK = "";
  private String INDEX_BAK = "";
  /**
   * Defaults to netstorm unless -u is given; it goes into the backup names and is passed to
   * CmdExec as the user for cp.
   */
  private String userName = "netstorm";
  private String strScriptPath = "";
 
  /**
   * Source and destination helpers, both created in isValidArgs and used by every later step.
   */
  ScriptFlowUtils scriptFlowUtils = null;
  ScriptFlowUtils destiScriptFlowUtils = null;
  /**
   * Maps each page name found in the source flow to its unique name in the destination;
   * modifyFlowFile fills it, and modifyIndexFile and modifyFiles read it, so it is null before
   * modifyFlowFile runs.
   */
  HashMap<String, String> pageMap = null ;

  public ScriptCopyFlow() {
    
    getAndSetScriptPath();
 
  } 
 
  //This is used to parse the command line option and store the command line options. 
  private boolean parseOption(String argv[]) { 
 
    try { 
      boolean srcOpt = false; 
      boolean destiOpt = false; 
      boolean inbOpt = false; 
      boolean outbOpt = false; 
      boolean userOpt = false; 
 
      // s, d, F, n and u each take an argument and D is a bare flag; each valued option goes
      // through getAndCheckOptArg, which exits on a repeat or a dash-led argument.
      Getopt g = new Getopt(className, argv, "s:d:F:n:u:D"); 
 
      int opt; 
      while((opt = g.getopt()) != -1) { 
        switch(opt) { 
          case 's': 
            srcScriptNameWithPath = getAndCheckOptArg(srcOpt, opt, g); 
            srcOpt = true; 
            break; 
 
          case 'd': 
            destiScriptNameWithPath = getAndCheckOptArg(destiOpt, opt, g); 
            destiOpt = true; 
            break; 
 
          case 'F': 
            flowName = getAndCheckOptArg(inbOpt, opt, g); 
            inbOpt = true; 
            break;
            
          case 'n': 
            newFlowName = getAndCheckOptArg(outbOpt, opt, g); 
            outbOpt = true; 
            break; 

          case 'D': 
            debugFlag = "on"; 
            debugLog(className, "getAndCheckOptArg", "", "", "Setting the debug on"); 
            break; 

          case 'u':
            userName = getAndCheckOptArg(userOpt, opt, g);
            userOpt = true;
            debugLog(className, "getAndCheckOptArg", "", "", "Setting the userName = " + userName);
            break;

          // Getopt returns '?' for an unknown option or a missing argument; usage prints the cause
          // and exits.
          case '?': 
            debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");
            usage("Invalid option " + opt +" option."); 
            break; 
        } 
      } 
 
      // usage ends the process, so false is returned only when an exception is thrown.
      if(!srcOpt || !destiOpt || !inbOpt ) { 
        usage("Mandatory option is missing"); 
      } 
      // With -F login and no -n, the copy keeps the name login in the destination.
      if(!outbOpt) newFlowName = flowName;
     
    } catch(Exception ex) { 
      ex.printStackTrace(); 
      return false; 
    } 
 
    return true; 
  } 
   
  private String getFileNameWithoutExtention(String fileName)
  {
    // The last dot is used, so "a.b.java" gives "a.b" and a name without a dot comes back
    // unchanged.
    int index = fileName.lastIndexOf(".");
    
    if(index == -1)
    {
      return fileName;
    }
    return fileName.substring(0, index);
  }
 
  private void getAndSetScriptPath() { 
    //Load Config file 
    Config.loadConfigFile(); 
    // Set after loading so this tool's log files get their own prefix.
    Config.logFilePrefix = "nsu_copy_flow"; 
 
    String NS_WDIR = Config.getWorkPath(); 
    strScriptPath = NS_WDIR + "/webapps/scripts"; 
 
  } 
  
  
  public boolean isValidArgs() {
    debugLog(className, "isValidArgs", "", "", "Method called"); 
    try
    {
      File srcScriptPath = new File(strScriptPath + "/" + srcScriptNameWithPath);
      String srcScriptType = null;
      String destiScriptType = null;
      StringBuffer sbTemp = null;
      Vector vecFlowList = null;
      int i = 0 ; 
      
      // sbTemp is null for both helpers; each is built from its relative script path.
      scriptFlowUtils = new ScriptFlowUtils(srcScriptNameWithPath, sbTemp);
      destiScriptFlowUtils = new ScriptFlowUtils(destiScriptNameWithPath, sbTemp);
      
      /*
         - Check scripts exists
         - Script type should be same.
         - Check flow exists
         - Check Page name validation
      */
      debugLog(className, "isValidArgs", "", "", "srcScriptNameWithPath  = " + srcScriptNameWithPath + " destiScriptNameWithPath = " + destiScriptNameWithPath);   
      // Both script directories must exist under the scripts root before any type is read.
      if(!srcScriptPath.exists()) {
        System.out.println("Script - '" + srcScriptNameWithPath + "' not exist.");
        return false;
      }

      if(!(new File(strScriptPath + "/" +  destiScriptNameWithPath)).exists()) {
        System.out.println("Script - '" + destiScriptNameWithPath + "' not exist.");
        return false;
      }
      
      //To check script type
      srcScriptType = scriptFlowUtils.getScriptType();
      destiScriptType = destiScriptFlowUtils.getScriptType();
      debugLog(className, "isValidArgs", "", "", "srcScriptType  = " + srcScriptType + " destiScriptType = " + destiScriptType);   
      // Legacy scripts are rejected before the types are compared; that comparison is case
      // sensitive.
      if(srcScriptType.equalsIgnoreCase("LEGACY") || destiScriptType.equalsIgnoreCase("LEGACY")) {
        System.out.println("Operation can not be performed on legacy type script");
        return false;   
      }

      if(!srcScriptType.equals(destiScriptType)) {
        System.out.println(srcScriptNameWithPath + "and  " + destiScriptNameWithPath + " are not compatable because scripts are differnet type");
        return false;
      }

      // With type JAVA and -F checkout, flowName becomes checkout.java; because this is a contains
      // test, a name that already holds ".java" anywhere is left alone.
      if(!(flowName.contains("." + srcScriptType.toLowerCase())))
      {
        flowName = flowName + "." + srcScriptType.toLowerCase();
      }

      if(!(newFlowName.contains("." + destiScriptType.toLowerCase())))
      {
        newFlowName = newFlowName + "." + destiScriptType.toLowerCase();
      }

      // The flow file sits directly inside the source script directory.
      File flowName1 = new File(strScriptPath + "/" + srcScriptNameWithPath + "/" + flowName);  
      debugLog(className, "isValidArgs", "", "", "flowName  = " + flowName);
      if(!flowName1.exists())
      {
        System.out.println(" In Script - '" + srcScriptNameWithPath + "/" + flowName + "' not exist.");
        return false;
      }
      
      //Check if flow with newFlowName name alreay exists in destination srcipt if yes reject
      vecFlowList =  destiScriptFlowUtils.getAllFlowList(); 
      debugLog(className, "isValidArgs", "", "", "vecFlowList  = " + vecFlowList); 
    
      // Each destination flow entry is compared with the base name of the new flow; any match
      // calls usage, which exits the process.
      for(i = 0 ; i < vecFlowList.size() ; i++) {
        if(getFileNameWithoutExtention(newFlowName).equals(vecFlowList.get(i)))
          usage(newFlowName +" is already exist in "+destiScriptNameWithPath+" please specify another flow name");
      }
            
      String flowNewName = getFileNameWithoutExtention(newFlowName);
      debugLog(className, "isValidArgs", "", "", "flowNewName  = " + flowNewName);
      // The base name must pass the page name rule spelled out in the message below.
      boolean b = ScriptFlowUtils.isValidPageName(flowNewName);
      if(b==false)
      {
        System.out.println("Please enter valid " +newFlowName+" name.\r\n"+
            " name is of maximum 32 characters.\r\n"+
            "First character must be Alpha.\r\n"+
            "Other characters are Alpha, Numeric or Underscore");
      
        return false;
      }
      
      return true;
    }catch (Exception e){
      return false;
    }
  }
  
  //This is common function to get Argument of the option and will be used to check duplicate option and invalid Option Argument. 
  private String getAndCheckOptArg(boolean bCheckDup, int opt, Getopt g) { 
    debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + opt); 
 
    // bCheckDup is true when the option was already seen, so a second -s is fatal.
    if(bCheckDup) usage("Duplicate " + opt + " option."); 
 
    String optarg = g.getOptarg(); 
 
    // An argument starting with "-" counts as missing, so in "-s -d x" the value "-d" is refused
    // for -s.
    if(optarg == null || optarg.startsWith("-")) { 
      usage("Invalid option argument - " + optarg + ", for option " + opt); 
    } 
 
    debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + opt + " is " + optarg); 
 
    return optarg; 
  } 
 
  //This is used to print out the usage. 
  private void usage(String cause) { 
    System.out.println("Error: " + cause); 
    System.out.println("Error: Usage - nsu_copy_flow [-s Source Script Name] [-d desti Script Name] [-F FlowName] [-n New Flow Name] [-D to enable debug log]");
    // Exits with -1, so every caller of usage stops here.
    System.exit(-1);

  } 
 
  //This function will be called to print out the debug statements. 
  public void debugLog(String className, String methodName, String pageName, String userName, String message) { 
    // pageName and userName are accepted but not printed.
    if(!debugFlag.equals("on")) return; 
 
    System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + message); 
  } 
 
  //This function will return the date and time in the format mm/dd hh:mm:ss 
  private String getDateTime() { 
    // HOUR is the 12-hour field and nothing is zero-padded, so 2:05:09 PM on 7 March prints as 3/7
    // 2:5:9.
    Calendar ts = Calendar.getInstance(); 
 
    return (ts.get(Calendar.MONTH) + 1) + "/" + 
           ts.get(Calendar.DAY_OF_MONTH) + " " + 
           ts.get(Calendar.HOUR) + ":" + 
           ts.get(Calendar.MINUTE) + ":" + 
           ts.get(Calendar.SECOND); 
  } 
  //This function is used to create backup files in the destination script
  private void creBakFiles() 
  {
    debugLog(className, "creBakFiles", "", "", "Method called."); 
    try
    {
      // The source flow file is copied into the destination as FLOW_BAK, and modifyFlowFile later
      // reads that copy as its input.
      String flowBakPath = strScriptPath + "/" + srcScriptNameWithPath + "/" + flowName;
      String destFlowBakPath = strScriptPath + "/"+ destiScriptNameWithPath + "/" + FLOW_BAK; 
      
      // A failed copy is only logged in debug mode; modifyFlowFile then stops with -1 because
      // FLOW_BAK is missing.
      if(!rptUtilsBean.copyToFile(flowBakPath, destFlowBakPath))
      {
        debugLog(className, "creBakFiles", "", "", "Error in creating " + strScriptPath + "/" + srcScriptNameWithPath + "/" + getFileNameWithoutExtention(flowName) + ".bak file");
      }

      // The source dump index for this flow is saved as INDEX_BAK in the destination.
      if(!rptUtilsBean.copyToFile(strScriptPath + "/" + srcScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(flowName) + "/" + "index", strScriptPath + "/" + destiScriptNameWithPath + "/" + INDEX_BAK))
      {
        debugLog(className, "creBakFiles", "", "", "Error in creating index.bak file");
      }
    
    }catch(Exception e){
      System.out.println("Error in creating backup files");
      System.exit(-1);
    }
  }
  
  private void createBakFileNames()
  {
    // For user netstorm the names are .netstorm.script.flow.bak and .netstorm.script.index.bak, so
    // users working at once do not overwrite each other's backups.
    FLOW_BAK = "." + userName + ".script.flow.bak";
    INDEX_BAK = "." + userName + ".script.index.bak";
  }
  
  
  private boolean copyDumpFolder()
  {
    
    debugLog(className, "copyDumpFolder", "", "", "Method called."); 
    String cmd = "";
    String logMsg = "";
    try
    {
      CmdExec cmdExec = new CmdExec();

      debugLog(className, "copyDumpFolder", "", "", strScriptPath + "/" + srcScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(flowName));
      
      // A source flow without a dump directory stops the copy before anything is created.
      if(!((new File(strScriptPath + "/" + srcScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(flowName))).exists()))
      {
        Log.errorLog(className, "onSessionStart", "", "", "dump dir not exists in "+srcScriptNameWithPath);
        return false;
      }
      
      debugLog(className, "copyDumpFolder", "", "", strScriptPath + "/" + destiScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(newFlowName));
      // mkdirs returns false when the directory already exists, so an existing dump directory for
      // the new flow name aborts the copy.
      if(!(new File(strScriptPath + "/" + destiScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(newFlowName) + "")).mkdirs())
      {
      
        System.out.println("can not make"+newFlowName+"dir in "+destiScriptNameWithPath);
      
        return false;
      }
   
      
      //Copying dump dir contents from source flow to new flow
      cmd = "-rf " + strScriptPath + "/" + srcScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(flowName) + "/*" + " " + strScriptPath + "/" + destiScriptNameWithPath + "/" + "dump/" + getFileNameWithoutExtention(newFlowName) + "/";
      cmdExec.getResultByCommand("cp", cmd, 1, userName, "root");
    
      // The destination temp directory is created before the source temp directory is checked.
      if(!(new File(strScriptPath + "/" + destiScriptNameWithPath + "/" + "temp/" + getFileNameWithoutExtention(newFlowName) + "")).mkdirs())
      {
        System.out.println("can not make"+newFlowName+"dir in "+destiScriptNameWithPath + "/" + "temp");
      
        return false;
      }
      
      if(!((new File(strScriptPath + "/" + srcScriptNameWithPath + "/" + "temp/" + getFileNameWithoutExtention(flowName))).exists()))
      {
        Log.errorLog(className, "onSessionStart", "", "", "Error in creating temp dir");
       
        return false;
      }

      // Same glob copy for the temp directory; changed_url.txt reaches the destination this way.
      cmd = "-rf " + strScriptPath + "/" + srcScriptNameWithPath + "/" + "temp/" + getFileNameWithoutExtention(flowName) + "/" + "*" + " " + strScriptPath + "/" + destiScriptNameWithPath + "/" + "temp/" + getFileNameWithoutExtention(newFlowName) + "/";
      cmdExec.getResultByCommand("cp", cmd, 1, userName, "root");
     
      debugLog(className, "isValidArgs", "", "", "dump and temp directory copied successfully");
      return true;
    }catch(Exception e) { 
      System.err.println("Error: " + e.getMessage()); 
      e.printStackTrace(); 
    } 
    return false;
    
  }
  
  private void modifyFiles()
  {
    debugLog(className, "modifyFiles", "", "", "Method called.");
    int numExitVal = 0;
    
    try{
      
      String scriptName ;
      String scriptFullPath;  
      Vector vecOldPage = new Vector() ;
      Vector vecNewPage = new Vector();
      Set keysets = null ;
      Collection  values = null ;
      
      // Stale backups are removed before fresh ones are made, so FLOW_BAK always reflects the
      // current source flow.
      delBakFile();
      creBakFiles();
      
    // rollback restores the new flow file from the backup and exits with this code, so on failure
    // nothing below runs.
    if((numExitVal = modifyFlowFile(destiScriptNameWithPath)) != 0)
      {
        debugLog(className, "isValidArgs", "", "", "numExitVal  = " + numExitVal);
        rollback(numExitVal);
        System.out.println("Warning: Error in updaing flowFile file  folder");

      }
    else
        System.out.println("Flow file Copied successfully");
      
      // Every later rewrite works on the copied dump and temp directories, so a failed copy skips
      // all of them.
      if(copyDumpFolder())
      {
      //Update index file
      if((numExitVal = modifyIndexFile(destiScriptNameWithPath)) != 0)
      {
        System.out.println("Warning: Error in updaing index file in dump folder");
      }
      else
        System.out.println("copied Index file successfully");
      
      
      //modify url_info.list
        keysets = pageMap.keySet() ; 
       debugLog(className, "modifyFiles", "", "", "keysets.size() = " + keysets.size()); 
      if(keysets.size()!= 0) {
        Iterator itr = keysets.iterator();
        String oldPage = "";
        while(itr.hasNext())
      {
        oldPage = (String)itr.next();
        vecOldPage.add(oldPage.trim());
      }
      }
      debugLog(className, "modifyFiles", "", "", "vecOldPage = " + vecOldPage);
      
      values = pageMap.values() ; 
      if(values.size()!= 0) {
        Iterator itr = values.iterator();
        String newPage = "";
        while(itr.hasNext())
      {
        newPage = (String)itr.next();
        vecNewPage.add(newPage.trim());
      }
      }
      debugLog(className, "modifyFiles", "", "", "vecNewPage = " + vecNewPage + " newFlowName = " + newFlowName); 
        // Renames the pages in the new flow's url_info data using the two parallel lists.
        if(ScriptUrlBean.renamePage(getFileNameWithoutExtention(newFlowName), destiScriptNameWithPath, vecOldPage, vecNewPage).equalsIgnoreCase("Success"))
        System.out.println("Updating url_Info.list file in dump file is successful");
      else
        System.out.println("Warning: Error in updaing url_info.list file in dump folder");
    
     
      //modify page_list
      scriptName =  this.destiScriptFlowUtils.scriptFlowData.getScriptName();
      // page_list is regenerated inside the new flow's dump directory under the destination
      // script's name.
      scriptFullPath = strScriptPath+"/"+ destiScriptNameWithPath + "/"+ "dump/"+getFileNameWithoutExtention(newFlowName);
      
      debugLog(className, "modifyFiles", "", "", "destiScriptName = " + scriptName + " scriptFullPath = " + scriptFullPath);
      ScriptUtilsBean su = new ScriptUtilsBean();
      if((numExitVal =  su.modifyPageListFile(scriptFullPath, scriptName)) != 0)
      {
        System.out.println("Warning: Error in updaing page_list.html file in dump folder");
      }
      else
        System.out.println("copied page_list file successfully");
      
      // Modifying the changed_url.txt file under temp folder
      if((new File(strScriptPath+"/"+ destiScriptNameWithPath + "/"+ "temp/"+getFileNameWithoutExtention(newFlowName)+ "/" + "changed_url.txt")).exists())
        { 
        Vector<String> modifiedChangedUrl = modifyChangedUrl(destiScriptNameWithPath,newFlowName);
        // FileWriter truncates the file, and each line from modifyChangedUrl already ends in "\n".
        FileWriter changedUrlFile = new FileWriter(strScriptPath+"/"+ destiScriptNameWithPath + "/"+ "temp/"+getFileNameWithoutExtention(newFlowName)+ "/" + "changed_url.txt" );
        for(int i = 0 ; i < modifiedChangedUrl.size(); i++)
          changedUrlFile.write(modifiedChangedUrl.get(i).toString()); 
               
          changedUrlFile.close();
                
        }
      }
      
    }catch(Exception e){
      System.err.println("Error: " + e.getMessage()); 
      e.printStackTrace(); 
    }   
  }

  //Function to read a flow file
  private Vector<String> readFile(String filename) {
    debugLog(className, "readFile", "", "", "Method called. FIle name with path = " + filename); 
    String strLine;
    try {
      Vector<String> vecLines = new Vector<String>();

      // openFile only wraps the path, so the existence check that follows is what decides between
      // reading and returning null.
      File file = openFile(filename);
      
      //Check if file does not exist
      if(!file.exists()) {
        debugLog(className, "readFile", "", "", "Method called. FIle not found, filename - " + filename); 
        return null;
      }
      
      FileInputStream fstream = new FileInputStream(filename);
      
      //Get input object for file
      br = new BufferedReader(new InputStreamReader(fstream));
      
      // Lines are stored without their terminators; modifyFlowFile adds "\n" back when it builds
      // its output.
      while((strLine = br.readLine()) != null) {
        vecLines.add(strLine);
      }

      br.close();
      fstream.close();

      return vecLines;

    } catch(Exception ex) {
      System.err.println("Error: " + ex.getMessage());
      ex.printStackTrace();
    }
    
    return null;
  }

  
  //Function to get a File object for the given path
  private File openFile(String sfileName) {
    try {
      return (new File(sfileName));
    } catch(Exception ex) {
      System.err.println("Error: " + ex.getMessage());
      ex.printStackTrace();
    }

    return null;
  }
  
 
  
  // This is used to modify index file in dump dir in destination script
  public int modifyIndexFile(String scriptName) throws FileNotFoundException {
    debugLog(className, "modifyIndexFile", "", "", "Method called. Script Name = "+ scriptName);

    String strline;
    Vector<String> vecLine = new Vector<String>();
    
    int i = 1 ; 
    String newPageName = ""; 
    boolean flag = false;
    
    try {
      
      // Works on the index already copied into the destination dump directory under the new flow's
      // base name.
      File bakRestDir = new File(strScriptPath +"/"+ scriptName + "/dump/" + getFileNameWithoutExtention(newFlowName) + "/" + "index");
      if (!bakRestDir.exists()) {
        // Giving warning
        debugLog(className, "replacePageNameInIndex", "", "", "Index file - does not exist");
        System.out.println("Index file - does not exist");
        return -1;
      }
      br = new BufferedReader(new FileReader(bakRestDir));
      
      while((strline = br.readLine())!= null)
      {
        debugLog(className, "modifyIndexFile", "", "", "strline = " + strline);
        // Field 1 of each comma-separated line is the page name, looked up in pageMap.
        String[] indexLine = rptUtilsBean.split(strline, ",");
        
        String oldPageName = indexLine[1];
        newPageName = pageMap.get(oldPageName);             
        
        debugLog(className, "modifyIndexFile", "", "", "Method called. oldPage= "+ oldPageName + " newPage = " + newPageName);
         
            if (strline.trim().startsWith(i + "," + oldPageName + ",")) {
              try{
                flag = true ;
                strline = strline.replaceFirst(oldPageName, newPageName);
                vecLine.add(strline+"\n");
              }catch(Exception e){
                System.out.println("Error: Cannot Change page names");
              }
            } 
            else if(flag == true)
            {
              // Lines that do not match are wrapped in a leading and a trailing newline; both
              // branches give the same output, and flag only records whether the previous line
              // matched.
              strline = "\n"+ strline + "\n";
              vecLine.add(strline); 
              flag = false ; 
            }
            else{
              strline = "\n"+ strline + "\n";
              vecLine.add(strline);  
            }
        i++ ; 
      }
      br.close();
    }catch(IOException ex){
      System.err.println("Error: " + ex.getMessage());
      ex.printStackTrace();
    }
    
    
    
       //Write the modified lines to the index file.
       scriptFlowUtils.writeToFile(vecLine, strScriptPath + "/" + scriptName + "/dump/" + getFileNameWithoutExtention(newFlowName) + "/"  , "index");
    
    
    return 0;
  }

  

  //This modifies the flow file contents.
  //Returns 0 if no error else non-zero value
  private int modifyFlowFile(String destiScriptName) {
    debugLog(className, "modifyFlowFile", "", "", "Method called."); 
    
    int found = 0, i = 0 , j = 0;
   //bak file contents
    Vector<String> vecBakLines = null; 
    //file for new file contens
    Vector vecNewLines = null;

    try
    {
     vecNewLines = new Vector();
     
     // A new map on each call, so only pages from this flow are renamed.
     pageMap = new HashMap<String, String>() ;
      
     //Check of bak file does not exist
     File bakFile = new File(strScriptPath + "/" + destiScriptName + "/" + FLOW_BAK);
     if(!bakFile.exists()) {
       System.out.println("FLOW_BAK file not exists");
       return -1;
     }
     

     // The input is the backup of the source flow, not the destination's own files.
     vecBakLines = readFile(strScriptPath + "/" + destiScriptName + "/" + FLOW_BAK);

     // A line counts as a page call when it contains one of these API names followed by "(\"" or "
     // (\"".
     String nsApiList[] = new ScriptFlowData().getNsApiList();


     for(i = 0; i < vecBakLines.size(); i++)
     {
       String line = vecBakLines.get(i).toString();
       for(j = 0; j < nsApiList.length; j++)
       {
         //ns_flow_sample("flow_sample")
         if(line.contains(nsApiList[j] + " (\"") || line.contains(nsApiList[j] + "(\""))
         {
           found = 1;
         }
       }

       if(found != 0)
       {
         found = 0;
         count = 0;
         // For X("Home", ...) the prefix is X(, and the page name runs from two characters after
         // the first "(" to the last quote, giving Home.
         String work_buf1 = line.split("\"")[0];
         String oldPageName = line.substring(line.indexOf("(") + 2, line.lastIndexOf("\""));
         String newPageName = getUniqPageName(oldPageName);
         pageMap.put(oldPageName, newPageName);
         // The rebuilt line is X("Home_1", and anything after the closing quote of the page name
         // in the original line is replaced by ",".
         vecNewLines.add(work_buf1 + "\"" + newPageName + "\"," + "\n"); 
       }
       //Modifying if flowfile Type Java
       else if(line.trim().startsWith("public class " + getFileNameWithoutExtention(flowName))&& scriptFlowUtils.getScriptType().equalsIgnoreCase("java"))
       {
         debugLog(className, "modifyFlowFile", "", "", "Modifying flow name in flow file");
         //replace java public class flow_name1 implements NsFlow
         String work_buf = line.substring(line.indexOf("class") +6 , line.length());
         if(line.indexOf(work_buf) > -1)
         {
           String newLine = line.replace(work_buf, getFileNameWithoutExtention(newFlowName)) + " implements NsFlow";
           vecNewLines.add(newLine + "\n");
         }
       }
       //Modifying if flowfile Type java
       else if(line.trim().startsWith("package com.cavisson.scripts")&& scriptFlowUtils.getScriptType().equalsIgnoreCase("java"))
       {
         debugLog(className, "modifyFlowFile", "", "", "Modifying script name in package name in flow file");

         // The package line keeps everything up to its last dot and ends with the destination's
         // third path segment; destination proj/sub/scriptB gives ".scriptB;".
         String test = getDestinationScriptName(destiScriptName);
        
         String work_buf = line.substring(line.lastIndexOf("."), line.length());
         
         if(line.indexOf(work_buf) > -1)
         {
           String work_buf1 = line.substring(0, line.lastIndexOf("."));
           String newLine =   work_buf1 + "." + test + ";" ;
           vecNewLines.add(newLine + "\n");
         }
       }
       //Modifying if flowfile Type c
       else if(line.trim().startsWith("void " + getFileNameWithoutExtention(flowName) + "()") && scriptFlowUtils.getScriptType().equalsIgnoreCase("c"))
       {
         debugLog(className, "modifyFlowFile", "", "", "Modifying function name in flow file");
         // For C flows the function name between "void " and "()" becomes the new base name.
         String work_buf = line.substring(line.indexOf("void")+5, line.indexOf("()"));

         if(line.indexOf(work_buf) > -1)
         {
           String newLine = line.replace(work_buf, getFileNameWithoutExtention(newFlowName)) ;
           vecNewLines.add(newLine + "\n");
         }
       }
       else
       {
         // A "Name:" line keeps its text up to the first colon and gets a space and the new base
         // name.
         if(line.contains("Name:")){
           line = line.substring(0, (line.indexOf(":") + 1)) + " " + getFileNameWithoutExtention(newFlowName);
         }
         vecNewLines.add(line + "\n") ;
       }
     }
     // The new flow file must not exist yet; a false from createNewFile returns 1, which leads to
     // rollback.
     if(!createFlowFile())
       return 1;
     destiScriptFlowUtils.writeToFile(vecNewLines,strScriptPath + "/" + destiScriptName, newFlowName);

     return 0;
    }catch(Exception e)
    {
      e.printStackTrace();
      return 1;
    }
  }
  
  public Vector modifyChangedUrl(String scriptName , String newFlowName)  {
   String flowChangedUrl = "";
   String strLine = "";
  
   Vector vecLines = new Vector();
   try{
      debugLog(className, "modifyChangedUrl", "", "", "Method Start");
        
     br = new BufferedReader(new FileReader(strScriptPath+"/"+ scriptName + "/temp/"+getFileNameWithoutExtention(newFlowName)+ "/" + "changed_url.txt"));
     
     while((strLine=br.readLine())!=null)
     {
           
      // flowName already carries its extension here, so only text holding the full old file name
      // is rewritten.
      if(strLine.contains(flowName)){
          String flowChngedUrlWithNewFlowName = strLine.replace(flowName ,newFlowName);
       vecLines.addElement(flowChngedUrlWithNewFlowName+"\n");  }
      else
       vecLines.addElement(strLine+"\n");
      
              }
     br.close();
    }catch(Exception e){
      System.err.println("Error: " + e.getMessage()); 
      e.printStackTrace(); 
    }
   return vecLines;
  }
  
  
  private String getDestinationScriptName(String string) {
    String strLine = "";
    // "proj/sub/script" yields "script"; a path with fewer than three segments throws, and
    // modifyFlowFile's catch turns that into 1.
    String test []= string.trim().split("/");
    return test[2];
  
  }
  
private boolean createFlowFile() 
  {
    try
    {
    // createNewFile returns false if the file already exists, so an existing flow file is never
    // overwritten here.
    if((new File(strScriptPath + "/" + destiScriptNameWithPath + "/" + newFlowName)).createNewFile())
      return true;
    else{
      System.out.println("can not create Flow file");
      return false;}
    }catch(Exception e)
    {
      return false;
    }
  }
  
  public String getUniqPageName(String page) { 
    //Checking whether the Page Name is already present in the destination script
    Log.debugLog(className, "getUniqPageName", "", "", "Method called. page = " + page); 
    // Example: Home exists, so count 1 tries Home_1; if that exists too, count 2 cuts two
    // characters to get Home and tries Home_2; from count 11 three characters are cut, so Home_10
    // becomes Home_11.
    if(destiScriptFlowUtils.getAllPageList().contains(page)) { 
      count += 1 ; 
      // Strip the previously appended "_<count>" suffix before adding the next one
      if (count > 1)  
      { 
        if(count > 10){
          page = page.substring(0, page.length() - 3) ;   
        }else{
          page = page.substring(0, page.length() - 2) ;   
        }
      } 
      return getUniqPageName(page + "_" + count);  
    } else { 
      return page; 
    } 
  } 
  

  
  public void rollback(int numExitVal) {
    debugLog(className, "rollback", "", "", "Method called. Script Name with proj/SubProj = " + destiScriptNameWithPath + ", numExitVal = " + numExitVal);
    String flowBakName = "";
    try
    {
 
      flowBakName= strScriptPath+"/" + destiScriptNameWithPath + "/" + FLOW_BAK;
      // The backup copy of the source flow is written over the new flow file in the destination.
      rptUtilsBean.copyToFile(flowBakName,strScriptPath + "/" + destiScriptNameWithPath + "/" + newFlowName);
      
      delBakFile();
      // Exits with the code from modifyFlowFile, so a call to rollback never returns.
      System.exit(numExitVal);
    }catch(Exception e){
      System.out.println("Error in rollback");
      System.exit(-1);
      
    }
  }
  
  public boolean delBakFile() {
    debugLog(className, "delBakFile", "", "", "Method called.");
    try
    {
      // The shared reader is closed before deleting, and File.delete just returns false when a
      // backup is absent.
      if (br != null) br.close();
      new File(strScriptPath + "/" + destiScriptNameWithPath + "/" + FLOW_BAK).delete();
      new File(strScriptPath + "/" + destiScriptNameWithPath + "/" + INDEX_BAK).delete();
      return true;
    
    }catch(Exception e){
      return false;
      }
  }
  
  //This is main method. 
  public static void main(String args[]) { 
    ScriptCopyFlow cf = null; 
 
    cf = new ScriptCopyFlow();
    cf.parseOption(args);
    // Backup names depend on userName from -u, so they can only be built after parsing and must
    // exist before modifyFiles.
    cf.createBakFileNames();
       if(cf.isValidArgs()) { 
      cf.modifyFiles();
      
    }else {
      System.exit(-1);      
    }
  }
}
