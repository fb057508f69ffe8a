/*
 * Inspects and edits load-test scripts stored as directories under the work path's webapps/scripts
 * tree, or given as absolute test-run paths. It classifies a script as C, JAVA or LEGACY, lists
 * flow files, pages, transactions and sync points by scanning source lines, and reads runlogic
 * files to find which flows are used. A single ScriptFlowData instance holds the current script's
 * project, sub-project, name, type, cached lists and last error text; most methods read their
 * names from it, fill its caches and report failures through it instead of throwing. main builds
 * an instance, parseOption fills the option fields and flowDataList, and listOutput calls
 * getOutput once per script. Creation, rename and delete operations write or remove files and
 * check their target paths with isPathInside before touching the disk.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import pacRunlogic.RunLogic;

public class ScriptFlowUtils implements Serializable
{
  /**
   * Spaces per indentation level in generated source. appendIndent() yields this many spaces and
   * appendIndent(n) adds n more, so with 4 the method bodies written by createFlow and
   * createScript sit at eight spaces.
   */
  public static int indent = 4;
  /**
   * Tag passed as the class name to every log call made here, including the calls from the static
   * helpers.
   */
  private static String className = "ScriptFlowUtils";
  Boolean isRunningOnServer = true;	// By default it is true for server
  /**
   * Holds the current script's project, sub-project, name, type, cached flow and page lists and
   * the last error text. Nearly every method reads its names from here and reports failures
   * through setErrMsg rather than by throwing. listOutput and parseOption replace it once per
   * script.
   */
  ScriptFlowData scriptFlowData = null;
  
  public static int SUCCESS      =  1;
  public static int ERROR        = -1;
  public static int EXIT         = 0;   //To exit from the main i.e. normal exit from NSU

  /**
   * Static, so switching it on through -D or the test-run constructor enables debugLog output for
   * every instance in the JVM. Any value other than "on" keeps debugLog silent.
   */
  private static String debugFlag = "off";
  /**
   * When true, initData also loads a file's text into the held data: script.capture for scripts
   * that are neither C nor JAVA, and registrations.spec for C and JAVA scripts.
   */
  private boolean isFileRead = false;
  /**
   * Operation name from -o. getOutput compares it ignoring case, while parseOption's
   * mandatory-argument checks compare it exactly.
   */
  private String option = null;
  /**
   * Value of -P, handed unchanged to the UpdateDump operation.
   */
  private String pageData = null;

  //When true, debug logs are printed on the console instead of the log file
  private static boolean logForTool = false;

  /**
   * Flow name from -f. The flow-level operations use it, and CreateScript uses it as the name of
   * the new script's first flow file.
   */
  private String flowName = null;
  /**
   * Target flow name from -n, used only by RenameFlow.
   */
  private String newFlowName = null;
  /**
   * Page name from -p or from the eight-argument constructor; getFlowNameByPage() searches the
   * flows for it.
   */
  private String pageName = null;   
  
  /**
   * True when the script entries name test runs rather than proj/subProj/script paths. listOutput
   * then expands each entry into the scripts stored inside that run's log directory.
   */
  private boolean isForTR = false;  
  /**
   * Author written into generated file headers and passed to getBuildVersion. -U or setUserName
   * replaces the default.
   */
  private String userName = "netstorm";
  /**
   * Value of -l. CreateScript maps "WebJava" to JAVA and "WebC" to C, and leaves the type null for
   * any other value.
   */
  private String protocol = null;
  
  boolean pageDataRequired = true;
  boolean txDataRequired = true;
  boolean syncPtDataRequired = true;
  boolean flowDataRequired = true;

  /**
   * Receives each -o value. A second -o makes getAndCheckOptArg exit through usage, so this list
   * holds at most one entry.
   */
  private ArrayList<String> optionList = new ArrayList<>();
  
  /**
   * One ScriptFlowData per -s argument or per the single -t argument, in command-line order;
   * listOutput runs the selected operation for each of them.
   */
  private ArrayList<ScriptFlowData> flowDataList = new  ArrayList<ScriptFlowData>();
  
  /**
   * Loads the configuration so that Config.getWorkPath resolves, sets the log file prefix and
   * starts with empty script data. main and createScript build their instances this way.
   */
  public ScriptFlowUtils()
  {
    // Load the configuration file
    Config.loadConfigFile();
  
    // Setting log file prefix for NSU
    Config.logFilePrefix = "nsu_script_tool";
    scriptFlowData = new ScriptFlowData();
    
    setScriptFlowData(scriptFlowData);
  }
  
  /**
   * Unlike the no-argument constructor, this one does not load the configuration; it only creates
   * empty script data.
   */
  public ScriptFlowUtils(StringBuffer msg) {
  
          scriptFlowData = new ScriptFlowData();
          
          setScriptFlowData(scriptFlowData);
  
  }

  /**
   * Delegates with isForTR false, so script1 must have the proj/subProj/script form that the next
   * constructor splits.
   */
  public ScriptFlowUtils(String script1, StringBuffer msg)
  {
    this(script1, false, msg);
    Log.debugLogAlways(className, "ScriptFlowUtils", "", "", " Constructor Called = " + script1);
    script1.split("/");
  }
  /**
   * For a test run the script name becomes the NS_WDIR system property plus "/logs/" plus script1,
   * and proj and subProj stay empty. Empty parts make every path builder treat the script name
   * itself as the directory. Otherwise script1 is split on '/' and needs at least three parts:
   * "P/S/Login" gives proj P, subProj S and script Login, and fewer parts throw
   * ArrayIndexOutOfBoundsException.
   */
  public ScriptFlowUtils(String script1, boolean isForTR, StringBuffer msg)
  {
    Log.debugLogAlways(className, "ScriptFlowUtils", "", "", " Constructor Called = " + script1);
    String proj = "", subProj ="", script ="";
    this.isForTR = isForTR;
    
    if(isForTR){
      // Writes the static flag, so debug output stays on for every later instance in the same JVM.
      this.debugFlag = "on";

      Log.debugLogAlways(className, "ScriptFlowUtils", "", "", " Constructor Called for getting testrun data = " + script1);
      script = System.getProperty("NS_WDIR") + "/logs/" + script1;
    } else {
      Log.debugLogAlways(className, "ScriptFlowUtils", "", "", " Constructor Called for script name = " + script1);
      String [] split =  script1.split("/");
      proj = split[0];
      subProj = split[1];   	
      script = split[2];
    }
    Log.debugLogAlways(className, "ScriptFlowUtils", "", "", " Constructor Called for = " + script);
    scriptFlowData = new ScriptFlowData();
    setScriptFlowData(scriptFlowData);
    scriptFlowData.setProjName(proj);
    scriptFlowData.setSubProjName(subProj);
    scriptFlowData.setScriptName(script);
  }
  
  /**
   * Takes the three path parts separately. Nothing is read from disk until a query method runs.
   */
  public ScriptFlowUtils(String proj, String subProj, String script, StringBuffer msg)
  {
    Log.debugLogAlways(className, "ScriptFlowUtils", "", "", " Constructor Called = " + proj + ", " + subProj + ", " + script);
    scriptFlowData = new ScriptFlowData();
    setScriptFlowData(scriptFlowData);
    scriptFlowData.setProjName(proj);
    scriptFlowData.setSubProjName(subProj);
    scriptFlowData.setScriptName(script);
  }

  /**
   * Only proj, subProj, script, pageName and isFileRead are kept; flow and newFlow appear only in
   * the log line.
   */
  public ScriptFlowUtils(String proj, String subProj, String script, String flow, String newFlow, String pageName, StringBuffer msg, boolean isFileRead)
  {
    Log.debugLogAlways(className, "ScriptFlowUtils", "", "", " Constructor Called = " + proj + ", " + subProj + ", " + script + ", " + flow + ", " + newFlow + ", " + pageName);
    scriptFlowData = new ScriptFlowData();
    setScriptFlowData(scriptFlowData);
    scriptFlowData.setProjName(proj);
    scriptFlowData.setSubProjName(subProj);
    scriptFlowData.setScriptName(script);
    this.pageName = pageName;
    this.isFileRead = isFileRead;
  }
   
  public void initAllData()
  {
    // Resolves and stores only the script type. A null type, caused by a missing or non-directory
    // script path, returns quietly and leaves the reason in the held error text. Any type other
    // than C or JAVA, such as LEGACY, ends the whole JVM with status -1.
    Log.debugLogAlways(className, "initAllData", "", "", " Method Called.");
    
    String scriptType = getScriptType();
    if (scriptType == null)
      return;
    if (!(scriptType.equals("C") || scriptType.equals("JAVA")))
    {
      Log.errorLog(className, "", "", "", "Operation can be done only on C and JAVA type scripts");
      System.exit(-1);
    }
    
    scriptFlowData.setScriptType(scriptType);
    
    
  }
  
  public void initData()
  {
    // Fills the held data in a fixed order: type, then flow and page lists, optional file text,
    // then runlogic state. getAllFlowList caches the flow list that getAllPageList then reuses.
    // The used-flow list is stored before getPageListUsed runs, which lets that call skip
    // rereading runlogic. Scripts that are neither C nor JAVA get only page lists, which the page
    // methods fetch through the legacy route.
    Log.debugLogAlways(className, "initData", "", "", " Method Called.");
    Vector<String> allFlowNames = null;
    Vector<String> usedFlowNames = null;
    Vector<String> allPageNames = null;
    Vector<String> usedPageNames = null;
    setScriptFlowData(scriptFlowData);
    String scriptType = getScriptType();
    // The type is stored before the null check. A null here therefore clears the cache, and the
    // next getScriptType call reads the disk again.
    scriptFlowData.setScriptType(scriptType);
    if (scriptType == null)
      return;
    if (!(scriptType.equals("C") || scriptType.equals("JAVA")))
    {
      Log.errorLog(className, "", "", "", "Operation can be done for on Legacy type scripts");
      
     allPageNames = getAllPageList();
     scriptFlowData.setAllPageNames(allPageNames);
     
     usedPageNames = getPageListUsed();
     scriptFlowData.setUsedPageNames(usedPageNames);
     
     if(isFileRead) {
         StringBuffer fileData = new StringBuffer();
         // For these scripts the stored text comes from script.capture, not from
         // registrations.spec.
         scriptFlowData.setRegistrationsSpecFile(fileData.append(getContents(getScriptCFilePath())));
     }
     
    }
    
    else {
     allFlowNames = getAllFlowList();
     scriptFlowData.setAllFlowNames(allFlowNames);
     
     usedFlowNames = getFlowListUsed();
     scriptFlowData.setUsedFlowNames(usedFlowNames);
     
     allPageNames = getAllPageList();
     scriptFlowData.setAllPageNames(allPageNames);
     
     usedPageNames = getPageListUsed();
     scriptFlowData.setUsedPageNames(usedPageNames);
     
     if(isFileRead) {
         StringBuffer fileData = new StringBuffer();
         scriptFlowData.setRegistrationsSpecFile(fileData.append(getContents(getFilePath())));
     }
    }
    
    // Both runlogic checks return false for LEGACY scripts, so scripts outside C and JAVA end with
    // both flags false.
    boolean isRunlogicModified = isRunLogicModified();
    scriptFlowData.setRunLogicModified(isRunlogicModified);
    
    boolean isRunLogicDataPresent = isRunLogicDataPresent();
    scriptFlowData.setRunLogicDataPresent(isRunLogicDataPresent);
  }
  
  public File getFilePath() {
    
      // Builds <work>/webapps/scripts/proj/subProj/script/registrations.spec. When proj is empty,
      // the script name is taken as the directory itself, which is the test-run form. proj must
      // not be null. File collapses the doubled slash produced after the script directory.
      String proj = scriptFlowData.getProjName();
      String subProj = scriptFlowData.getSubProjName();
      String scriptName = scriptFlowData.getScriptName();

      File file = null;
      String absoluteScriptPath = null;
      if (!proj.equals(""))
        absoluteScriptPath = Config.getWorkPath() + "/webapps/scripts/" + proj + "/" + subProj + "/" + scriptName + "/";
      else
        absoluteScriptPath = scriptName;
      file = new File(absoluteScriptPath + "/" + "registrations.spec");
      return file;
    
  }
  
  public File getScriptCFilePath() {
    
      // Follows the same path rule as getFilePath, but points at script.capture, the file whose
      // presence marks a LEGACY script.
      String proj = scriptFlowData.getProjName();
      String subProj = scriptFlowData.getSubProjName();
      String scriptName = scriptFlowData.getScriptName();
     
      File file = null;
      String absoluteScriptPath = null;
      
      if (!proj.equals(""))
        absoluteScriptPath = Config.getWorkPath() + "/webapps/scripts/" + proj + "/" + subProj + "/" + scriptName + "/";
      else
        absoluteScriptPath = scriptName;
     
      file = new File(absoluteScriptPath + "/" + "script.capture");
      return file;
    
  }

//This method returns type of the scripts - C, JAVA or Legacy script
  public String getScriptType()
  {
    // Reads the three names from the held data, so the result always concerns the current script.
    debugLog(className, "getScriptType", "", "", "Method Start. ");
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    String scriptName = scriptFlowData.getScriptName();
    debugLog(className, "getScriptType", "", "", "Method Start for Script Name = " + proj + "/" + subProj + "/" + scriptName);
    return getScriptType(proj, subProj, scriptName);
  }
  
  //This method returns type of the scripts - C, JAVA or Legacy script
  public String getScriptType(String proj, String subProj, String script)
  {
    // The script path must exist and be a directory, else the method returns null with an error
    // message. After that, an already stored type wins without any file being read. Otherwise
    // .script.type decides. Without that file, runlogic.java means JAVA, script.capture means
    // LEGACY, and anything else keeps the default C. The cache is read from the held data, so once
    // a type is stored, passing another script's names still returns the held script's type.
    debugLog(className, "getScriptType", "", "", "Method Start. Script Name = " + script);
    String fullPath = null;
    String line = null;
    Vector lines = null;
    String scriptType = "C";
    //Path does not exists
    if (!proj.equals(""))
    {
      // The project form ends with '/', so appending ".script.type" lands inside the script
      // directory. In the test-run form the given script path must itself end with '/' for the
      // same to hold.
      String testRunDir = Config.getWorkPath() + "/webapps/scripts/" + proj + "/" + subProj;
      fullPath = testRunDir + "/" + script + "/";
    }
    else
      fullPath = script;
    
    File file = new File(fullPath + ".script.type");
    
    if (!(new File(fullPath)).exists()) {
        Log.errorLog(className, "getScriptType", "", "", "Path not found - '" + fullPath + "Given Path for file does not exist. Path - " + fullPath);
        scriptFlowData.setErrMsg("Error: Path not found - '" + fullPath + ". Given Path for file does not exist.");
        return null;
      }
    //Path is not a directory
    if (!(new File(fullPath)).isDirectory()) {
      Log.errorLog(className, "getScriptType", "", "", "Given path is not a directory. Path - " + fullPath);
      scriptFlowData.setErrMsg("Error: Given path is not a directory. Path - " + fullPath);
      return null;
    }
    // A type set by initAllData, initData, createScript or an earlier call short-circuits the file
    // read. The subtype is then not refreshed.
    String oldScriptType = scriptFlowData.getScriptType();
    if(oldScriptType != null){
    	return oldScriptType;
    }
    
    if (rptUtilsBean.isFileExist(file.toString())) // If file is not a text file then we should print a warning message here, isFileExist doesn't
                   // have this logic
    {
      // Lines starting with "//" are skipped. A SCRIPT_TYPE= line sets the type to the text after
      // the first '=', so "SCRIPT_TYPE=JAVA" gives JAVA, and a later such line overrides an
      // earlier one. SCRIPT_SUBTYPE= lines store their value as the subtype. If no line matches,
      // the default C stays.
      lines = rptUtilsBean.readFileInVector(file.toString());

      for (int i = 0; i < lines.size(); i++) 
      {
        line = lines.get(i).toString();
        debugLog(className, "getScriptType", "", "", "Reading File. Line = " + line);
        if(line.startsWith("//"))
          continue;
        else
          if (line.contains("SCRIPT_TYPE=")) 
            scriptType = line.split("=")[1];
          else
            if(line.contains("SCRIPT_SUBTYPE="))
            {
              line = line.split("=")[1];
              scriptFlowData.setSubScriptType(line);
            }
      }
    }
   
    else
    {
      debugLog(className, "getScriptType", "", "", "Method called and .script.type file is not present");
      // No separator is added before runlogic.java; this relies on fullPath ending in '/', as it
      // does in the project form.
      if (rptUtilsBean.isFileExist(fullPath + "runlogic.java")) 
      {
        debugLog(className, "getScriptType", "", "", "method called. runlogic.java is present so scriptType =  JAVA");
        scriptType = "JAVA";
      }
      else
        if (rptUtilsBean.isFileExist(fullPath + "/" + "script.capture"))
        {
          scriptType = "LEGACY";
        }
    }
    return scriptType;
  }
  
  // Getting all flows from absoluteScriptPath (without the runlogic)
  public Vector<String> getAllFlowList()
  {
    
    // Passes "proj/subProj", or an empty path when either part is empty. The empty path tells the
    // two-argument form to use the script name as an absolute directory.
    debugLog(className, "getAllFlowList", "", "", "Method Start.");
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    String scriptName = scriptFlowData.getScriptName();
    String scriptPath = proj + "/" + subProj;
    if (proj.equals("") || subProj.equals(""))
      scriptPath = "";
    return getAllFlowList(scriptName, scriptPath);
  
  }

  public Vector<String> getAllFlowList(String script, String scriptPath)
  {
    // Returns the cached list first, so after one call the directory is not rescanned even if
    // flows are added. Otherwise LEGACY and unresolvable scripts give null. The result holds flow
    // names without extension. It excludes init_script, exit_script, user_test_init,
    // user_test_exit, runlogic and hidden files, and for JAVA also files that fail the NsFlow
    // class check. The list is cached and sorted. On an exception the method returns the list
    // built so far, or null.
    debugLog(className, "getAllFlowList", "", "", "Method Start. Script Name = " + script);
    Vector<String> allFlowList = null;
    try {
    	
    	if (scriptFlowData.getAllFlowNames() != null){ 
            return scriptFlowData.getAllFlowNames();
        }
    	
    	String scriptType = "";
        // With a path, the held names decide the type; without one, the script argument is probed
        // directly.
        if (!scriptPath.equals(""))
        	scriptType = getScriptType();
        else
        	scriptType = getScriptType("", "", script);

        if (scriptType == null)
            return null;
        if (scriptType.equals("LEGACY"))
        {
          scriptFlowData.setErrMsg("Error: Script name is a LEGACY type script, which is not supported.");
          return null;
        }

      // If script path is not given then testrun dir will be empty
      String absoluteScriptPath;
      if (!scriptPath.equals(""))
        absoluteScriptPath = Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/";
      else
        absoluteScriptPath = script;

      File dirExists = new File(absoluteScriptPath);
      //Script Path does not exists
      if (!dirExists.exists())
      {
        debugLog(className, "getAllFlowList", "", "", "Path not found - '" + scriptPath + "Given Path for file does not exist. Path - " + scriptPath);
        
        return null;
      }
      //Script Path is not a directory
      if (!dirExists.isDirectory()) 
      {
        debugLog(className, "getAllFlowList", "", "", "Given path is not a directory. Path - " + scriptPath);
        
        return null;
      }
      
      //Getting only files which ends with .c extension
      if (scriptType.equals("C"))
      {
        // The filter turns "*.c" into the regex "[a-zA-z0-9\s\W.]*.c", in which the dot matches
        // any character, so a name such as "abc" passes it. The endsWith test below is what
        // actually enforces the extension.
        String[] array = dirExists.list(new CustomFileFilter("*.c"));

        allFlowList = new Vector<String>();
        for (int i = 0; i < array.length; i++)
        {
          if (array[i].equals("init_script.c") || array[i].equals("exit_script.c") || array[i].equals("user_test_init.c") || array[i].equals("user_test_exit.c") || array[i].equals("runlogic.c") || array[i].startsWith(".") || array[i].equals("registrations.spec") || !array[i].endsWith(".c"))  
          {
            continue;
          }
          // Keeps the text before the first ".c", so "Login.c" gives "Login".
          allFlowList.add(array[i].split("\\.c")[0]);
          debugLog(className, "getAllFlowList", "", "", "flow file found : " + array[i]);

        }
      }// end of type C
      else
        if (scriptType.equals("JAVA"))
        {
          // The same filter behaviour applies to "*.java"; the endsWith test does the real
          // extension check.
          String[] array = dirExists.list(new CustomFileFilter("*.java"));

          allFlowList = new Vector<String>();
          for (int i = 0; i < array.length; i++)
          {
            if (array[i].equals("init_script.java") || array[i].equals("exit_script.java") || array[i].equals("user_test_init.java") || array[i].equals("user_test_exit.java") || array[i].equals("runlogic.java") || array[i].startsWith(".") || array[i].equals("registrations.spec") || !array[i].endsWith(".java"))
            {
              continue;
            }
            
            // Flow classes must pass the declaration check. NsFlow.java is dropped here: its first
            // declaration is "public interface NsFlow", which the class pattern rejects.
            if(!isFlowFileForJavaTypeScript(array[i], absoluteScriptPath)){
            	continue;
            }
            allFlowList.add(array[i].split("\\.java")[0]);
            debugLog(className, "getAllFlowList", "", "", "flow file found : " + array[i]);
          }
        }
        else
          debugLog(className, "getAllFlowList", "", "", "Unknown type script.");

      // The same Vector is cached and then sorted in place, so the cached copy also ends up
      // sorted.
      scriptFlowData.setAllFlowNames(allFlowList);
      if (allFlowList.size() <= 0)
         debugLog(className, "getAllFlowList", "", "", "No flow file found with given specific script(" + script + ") in the path - " + scriptPath);

      // Sorting the flows
      Collections.sort(allFlowList);
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    } 

    return allFlowList;
      
  
  }
  
  /**
   * Lines that begin a comment are skipped. The decision is made on the first line that starts
   * with "public", or that starts with "class" and mentions NsFlow. That declaration is cut at its
   * first '{', or just after "NsFlow", and must match the pattern below. A file with no such line,
   * or one that cannot be read, gives false. The path is joined without a separator, so
   * absoluteScriptPath must end with '/'.
   */
  private boolean isFlowFileForJavaTypeScript(String javaFile, String absoluteScriptPath){
	  Log.debugLog(className, "isFlowFileForJavaTypeScript", "", "", "method called");
	  File file = new File(absoluteScriptPath + javaFile);
	  String classLine = "";
	  try (BufferedReader br = new BufferedReader(new FileReader(file))) {
		
			 String line;
			// Only the first class declaration line is checked
			while ((line = br.readLine()) != null) {
				line = line.trim();
				
				if(line.equals(" ") || line.startsWith("//") || line.startsWith("/*"))
					continue;
				else{
					line = line.trim();
					if(line.startsWith("public") || (line.startsWith("class") && line.contains("NsFlow"))){
						classLine = line;
									
						String fileName[] = javaFile.split("\\.java");
						
						// Truncating the declaration after the first '{' or after NsFlow
						if(line.contains("{")){
							classLine = line.substring(0, line.indexOf("{"));
						}
						else{
							// The +6 is the length of "NsFlow", so the cut keeps the interface
							// name when the brace sits on a later line.
							classLine = line.substring(0, line.indexOf("NsFlow") + 6);
						}
						
						// Accepts "public class Name", an optional "extends Base", then
						// "implements NsFlow" optionally followed by more comma-separated names,
						// using only spaces as separators. For example, "public class Login
						// implements NsFlow {" is cut to "public class Login implements NsFlow "
						// and matches.
						Pattern pattr = Pattern.compile("( *)public( +)class( +)[A-Za-z][A-Za-z0-9_]*( +)(extends( +)[A-Za-z][A-Za-z0-9_]*( +))?implements( +)NsFlow(( *)[,]( *)[A-Za-z][A-Za-z0-9_]*)*( *)[{]*");
						
						Matcher mtchr = pattr.matcher(classLine);
						//Class must implement NsFlow and its name must match the file name
						if(mtchr.matches() && line.contains(fileName[0])){
							return true;
						}
						
						Log.errorLog(className, "isFlowFileForJavaTypeScript", "", "", "Error in class name");
						return false;
					}
				}
			}
		
	
	} catch (IOException e) {
		Log.stackTraceLog(className, "isFlowFileForJavaTypeScript", "", "", "Execption in reading flow in java type script", e);
		return false;
	}

	return false;
  }
  
//This method will return vector consisting of all pages name from given flow.
  public Vector<String> getPageListFromFlow(String flow)
  {
    // Sorted variant; it builds the script path by the same rule as getAllFlowList().
    debugLog(className, "getPageListFromFlow", "", "", "Method Start.");
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    String scriptName = scriptFlowData.getScriptName();
    String scriptPath = proj + "/" + subProj;
    if (proj.equals("") || subProj.equals(""))
      scriptPath = "";
    return getPageListFromFlow(scriptName, scriptPath, flow, true);
  }
  
//This method will return vector consisting of all pages name from given flow.
  public Vector<String> getPageListFromFlow(String flow, boolean sort)
  {
    // Same as the one-argument form, but the caller chooses whether the result is sorted.
    debugLog(className, "getPageListFromFlow", "", "", "Method Start.");
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    String scriptName = scriptFlowData.getScriptName();
    String scriptPath = proj + "/" + subProj;
    if (proj.equals("") || subProj.equals(""))
      scriptPath = "";
    return getPageListFromFlow(scriptName, scriptPath, flow, sort);
  }

  /** (Direct function)
  This method will give us all the pages that are used in given flow file
  */
  public Vector<String> getPageListFromFlow(String script, String scriptPath, String flow, boolean sort)
  {
    
    // Reads one flow file and returns its distinct page names in first-seen order, sorted when
    // requested. Each scanned line is tested against the held API name list. The first API name
    // contained in the line selects the pattern that getPageNameFromRegix applies. A missing flow
    // file gives an empty list. A null flow, a LEGACY or unresolvable script, or an exception
    // gives null.
    debugLog(className, "getPageListFromFlow", "", "", " method called. Script Name = " + script);
    
    Vector <String> pageList = null;
    String line = null;

    String[] array = scriptFlowData.getNsApiList();
     
    String scriptType = "";
    // With a path, the held names decide the type; without one, the script argument is probed
    // directly.
    if (!scriptPath.equals(""))
    	scriptType = getScriptType();
    else
    	scriptType = getScriptType("", "", script);

    if (scriptType == null)
        return null;
    if (scriptType.equals("LEGACY"))
    {
    	scriptFlowData.setErrMsg("Error: Script name is a LEGACY type script, which is not supported.");
      return null;
    }
    
    String fext;
    
    try {
         //Checking flow name
         if (flow == null)
         {
           scriptFlowData.setErrMsg("Error: No flow file found with given specific script(" + script + ") in the path - " + scriptPath);
           debugLog(className, "getPageListFromFlow", "", "", "No flow file found with given specific script(" + script + ") in the path - " + scriptPath);
           return null;
         }
         
         //Getting file extension according to script type C, JAVA
         fext = getFileExtensionOnBasisOfScriptType(scriptType);
         
         // Created before the existence check, so a missing flow file returns this empty list
         // rather than null.
         pageList = new Vector<String>();
         String file = "";
         // The project form is <work>/webapps/scripts/proj/subProj/script/flow.ext. The test-run
         // form inserts a '/' between the script path and the flow.
         File reader = null;

       // If path is not given test run directory will be empty
       if (!scriptPath.equals(""))
           file = Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + flow + fext;
       else
         file = script + "/" + flow + fext;
       
       //Flow file does not exist.
       reader = new File(file);
       // A missing file is only logged, and the empty list above is returned.
       if (!reader.exists())
       {
         Log.errorLog(className, "getPageListFromFlow", "", "", "flow file not found." + flow + " Script Name = " + script + ", " + file);
       } 
       
       else
       {

         BufferedReader br = new BufferedReader(new FileReader(reader));
         boolean isInsideCommentBlock = false;
         while ((line = br.readLine()) != null)
         {

           //Getting the page name
           String pageName = null;
           debugLog(className, "getPageListFromFlow", "", "", "Searching page name Line = " + line + " Script Name = " + script);
           line = line.trim();
          
          //manage the comment block
           if(line.startsWith("/*"))
              isInsideCommentBlock = true;
           
           if(line.startsWith("*/"))
              isInsideCommentBlock = false;
           
           if(line.equals(" ") || line.startsWith("//"))
             continue;
           
           // The page search runs only outside comment blocks.
           if(!isInsideCommentBlock) {
             pageName = null;
             debugLog(className, "getPageListFromFlow", "", "", "page name found." + pageName + " Script Name = " + script);
             // Only the first API name found in the line is used, so list order matters when one
             // name contains another.
             for (int i = 0; i < array.length; i++)
             {
              if(line.contains(array[i])) {
                pageName = getPageNameFromRegix(line, array[i]);
                break;
              }
             }
            
             //Page name is invalid.
             if (pageName == null)
             {
               debugLog(className, "getPageListFromFlow", "", "", "Error in getting page name invalid " + pageName + " value is given.");
               scriptFlowData.setErrMsg("Error in getting page name, invalid " + pageName + " value is given.");
             }
               
             else
             {
              //Adding page name
              if (!pageList.contains(pageName))
              {
                debugLog(className, "getPageListFromFlow", "", "", "Adding page name." + pageName + " Script Name = " + script);
                pageList.add(pageName);
              
              }
             }
            }
          
          String lineDecommented = getLineWithoutCodes(line);
          // The open test runs before the close test, so a line that both opens and closes a block
          // ends outside it.
          if(lineDecommented.indexOf("/*") != -1)
            isInsideCommentBlock = true;
          
          if(lineDecommented.indexOf("*/") != -1)
            isInsideCommentBlock = false;
        
         
         } //end of while
         br.close();

        //Sorting the pages
        if (sort)
         Collections.sort(pageList);
       }

      }// end of try
      catch (Exception e)
      {
        System.err.println("Error: " + e.getMessage());
        scriptFlowData.setErrMsg("Error: " + e.getMessage());
        return null;
      } 
      
    return pageList;

  }
  
  // Removes the quoted parts of the line
  private static String getLineWithoutCodes(String line){
	  try {
	    line = line.replace("\\\"", "");
	    String stringSplitted[] = line.split("\"");
	    if(stringSplitted.length <=1){
	      return line;
	    }
	    
	    String result = "";
	    
	    for(int i=0; i< stringSplitted.length; i=i+2){
	      result += stringSplitted[i];
	    }
	    
	    return result;
      }  catch (Exception  e) {
        e.printStackTrace();
      }
	  return line;
  }
  
  
  public Vector<String> getAllPageList()
  {
    // Builds the script path by the same rule as getAllFlowList(), empty when either part is
    // empty.
    debugLog(className, "getAllPageList", "", "", "Method Start.");
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    String scriptName = scriptFlowData.getScriptName();
    String scriptPath = proj + "/" + subProj;
    if (proj.equals("") || subProj.equals(""))
      scriptPath = "";
    return getAllPageList(scriptName, scriptPath);
  }

  public Vector<String> getAllPageList(String script, String scriptPath)
  {
    // Returns the cached page list if one is present. Otherwise LEGACY scripts are handed to
    // GetPageList, with true when scriptPath is empty, and C/JAVA scripts get the sorted union of
    // pages from every flow. The result is not cached here; initData stores it. The type comes
    // from the held script regardless of the arguments.
    debugLog(className, "getAllPageList", "", "", " method called. Script Name = " + script);
    Vector <String> pageList = null;
    if (scriptFlowData.getAllPageNames() != null) {
      return scriptFlowData.getAllPageNames();
    }
    
    String scriptType = getScriptType();
    
    if (scriptType == null)
        return null;
    //For LEGACY script we will get the pageList differently
    if (scriptType.equals("LEGACY"))
    {
      debugLog(className, "getAllPageList", "", "", " method called for Legacy Script. Script Name = " + script);
      if(scriptPath.equals("") ) {
        debugLog(className, "getAllPageList", "", "", " method called for Legacy Script. Script Name = " + script);
        pageList = new GetPageList(true).getPageList(script, scriptPath);
      }
      else {
        debugLog(className, "getAllPageList", "", "", " method called for Legacy Script. Script Name = " + script);
        pageList = new GetPageList(false).getPageList(script, scriptPath);
      }
      return pageList;
    }
    
    try 
    {
      
      Vector<String> allFlowList = null;
      
      // Reuses the cached flow list, so the directory is scanned at most once.
      if (scriptFlowData.getAllFlowNames() != null){ 
        allFlowList = scriptFlowData.getAllFlowNames();
      }else{
        allFlowList = getAllFlowList(script, scriptPath);
      }
      
      if (allFlowList == null) 
      {
        scriptFlowData.setErrMsg("Error: No flow file found with given specific script(" + script + ") in the path - " + scriptPath);
        debugLog(className, "getAllPageList", "", "", "No flow file found with given specific script(" + script + ") in the path - " + scriptPath);
        return null;
      }

      String pageName = null;
      Vector <String> tempPageList = null;

      pageList = new Vector<String>();
      // Each flow goes through getPageListFromFlow(flow), which rebuilds the path from the held
      // data, not from these arguments. A null page list from any flow throws here, and the catch
      // returns null.
      for (int i = 0; i < allFlowList.size(); i++)
      {
         tempPageList =  getPageListFromFlow(allFlowList.get(i));
         for (int j = 0; j < tempPageList.size(); j++)
         {
           pageName = tempPageList.get(j).toString();
           if (!pageList.contains(pageName))
            pageList.add(pageName);
         }
      }
      //Sorting the pages
      Collections.sort(pageList);
    } 
    catch (Exception e)
    {
      System.err.println("Error: " + e.getMessage());
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      return null;
    }

    return pageList;

  }
   
  //This method will return only flow file name in which page is located
  public String getFlowNameByPage()
  {
    // Passes proj + "/" + subProj as it stands, with no check for empty parts, and uses the
    // pageName field as the page.
    debugLog(className, "getFlowNameByPage", "", "", "Method Start.");
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    
    return getFlowNameByPage(scriptFlowData.getScriptName(), pageName, proj + "/" + subProj);
  }
  
  /** (Direct function)
   This method will give us the name of flow file that contain the named page.
   @param Script Name, page Name, script path
  */
  public String getFlowNameByPage(String script, String page, String scriptPath)
  {
    // Returns the first flow, in flow-list order, whose file has a line containing an API name
    // followed directly by ("page" or by a space and ("page". Lines starting with "//" are
    // ignored. For page index, both api("index" and api ("index" count. Missing flow files record
    // an error and are skipped. No match, or an exception, gives null.
    debugLog(className, "getFlowNameByPage", "", "", "Method Start. Script Name = " + script + ", Page Name = " + page);
    String line = null;
    String flowName = "";
    boolean isPageFound = false;
    String[] array;
    String fext = "";
    try 
    {
      String scriptType = getScriptType();
      
      if (scriptType == null)
          return null;
      if (scriptType.equals("LEGACY"))
      {
    	  scriptFlowData.setErrMsg("Error: Script name is a LEGACY type script, which is not supported.");
        return null;
      }
      
      //Getting file extension according to script type C, JAVA
      fext = getFileExtensionOnBasisOfScriptType(scriptType);
      
      Vector<String> allFlow = null;
      
      if (scriptFlowData.getAllFlowNames() != null)
          allFlow = scriptFlowData.getAllFlowNames();
      else
           allFlow = getAllFlowList(script, scriptPath);
      
      // The API names come from the held data.
      array = scriptFlowData.getNsApiList();

      for (int i = 0; i < allFlow.size(); i++) 
      {
        
        flowName = allFlow.get(i).toString();
        
        // The test-run form appends the flow directly to the script path, so that path must end
        // with '/'.
        File f;
        // If path is not given test run directory will be empty
        if (!scriptPath.equals(""))
          f = new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + flowName + fext);
        else
          f =  new File(script + flowName + fext);
      
        //Flow file does not exist.
        if (!f.exists())
        {
          debugLog(className, "getFlowNameByPage", "", "", "file not found. Script Name = " + script);
          scriptFlowData.setErrMsg("Error: Flow File not exist - " + flowName);
        }
        else 
        {
          //Flow File is exists
          BufferedReader br = new BufferedReader(new FileReader(f));
          while ((line = br.readLine()) != null) 
          {
            line = line.trim();
            if(!line.equals("") && !line.startsWith("//")) {
              for(int j=0; j<array.length; j++) {
                // Trying to match both the formats -  1st one - page ('index'. 2nd - page('index'.
                if (line.contains(array[j] + " (\"" + page + "\"") || line.trim().contains(array[j] + "(\"" + page + "\"")) 
                {
        
                  isPageFound = true;
                  break;
                }
                else {
                  //checking for the next api to be there in the list
                  if(j+1 == array.length)
                    break;
                }
              }
            }
           
            // Stops at the first matching line, leaving flowName on the matching flow.
            if (isPageFound) 
              break;
          }
          br.close();
  
        if (isPageFound) 
          break;
          }    
        }
        // flowName still holds the last flow examined, so it is returned only when a match was
        // found.
        if (!isPageFound)  {
          return null;
        }

    else
      return flowName;
    }
    catch (Exception e)
    {
      System.err.println("Error: " + e.getMessage());
      Log.errorLog(className, "getFlowNameByPage", "", "", "Error in modifying flow file");
      e.printStackTrace();
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      flowName = null;
    }
    return flowName;
  }

  public Vector<String> getFlowListUsed()
  {
    // Builds the script path by the same rule as getAllFlowList(), empty when either part is
    // empty.
    debugLog(className, "getFlowListUsed", "", "", "Method Start.");
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    String scriptName = scriptFlowData.getScriptName();
    String scriptPath = proj + "/" + subProj;
    if (proj.equals("") || subProj.equals(""))
      scriptPath = "";
    
    return getFlowListUsed(scriptName, scriptPath);
  }

  /** (Direct function)
  This function is used to get the list of flow files which are configured in given script's runlogic
  @param script name, scriptpath(eq-/proj/subProj)
  */
  public Vector<String> getFlowListUsed(String script, String scriptPath)
  {
    // Collects the flows that runlogic references, in file order, with duplicates kept. The type
    // check comes before the cache check, so a LEGACY script returns null even with cached names.
    // The list is returned without being cached; initData stores it. A missing runlogic file
    // leaves the list empty and sets an error message.
    Vector<String> fileName = new Vector<String>();
    try
    {
      debugLog(className, "getFlowListUsed", "", "", "Method Start. Script Name = " + script);
      
      String scriptType = "";
      if (!scriptPath.equals(""))
        scriptType = getScriptType();
      else
        scriptType = getScriptType("", "", script);

      if (scriptType == null)
          return null;
      if (scriptType.equals("LEGACY"))
      {
    	  scriptFlowData.setErrMsg("Error: Script name is a LEGACY type script, which is not supported.");
        return null;
      }

      // Uses the used-flow list stored by initData when present.
      if (scriptFlowData.getUsedFlowNames() != null) {
        return scriptFlowData.getUsedFlowNames();
      }

      String fext = getFileExtensionOnBasisOfScriptType(scriptType);
      // The project form reads <script dir>/runlogic.ext. The test-run form joins the script path
      // and "runlogic" without a separator, so that path must end with '/'.
      File f = null;
      // If script path is not given then testrun dir will be empty
      if (!scriptPath.equals(""))
        f = new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/runlogic" + fext);
      else
        f = new File(script + "runlogic" + fext);
      
      debugLog(className, "getFlowListUsed", "", "", "strScriptPath = " + scriptPath + ",  strScriptName = " + script +",  file = runlogic" + fext);
      
      if (scriptType.equals("C"))
         setUsedFlowFromRunlogicForCtypeScript(script, f, fileName);
      else
         if (scriptType.equals("JAVA"))
            setUsedFlowFromRunlogicForJavatypeScript(script, f, fileName);
      else
          debugLog(className, "getFlowListUsed", "", "", "unknown type script");
      
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    }

    return fileName;
  }

  /**
   * Scans runlogic.java only between the start and end marker lines. Each line there that contains
   * "new" yields the text between "new" and the next "(" as a flow name, so "Login login = new
   * Login();" gives "Login". Without the start marker nothing is collected. Without the end
   * marker, scanning runs to the end of the file.
   */
  private void setUsedFlowFromRunlogicForJavatypeScript(String script, File f, Vector<String> fileName){
	  debugLog(className, "setUsedFlowFromRunlogicForJavatypeScript", "", "", "Method Start. Script Name = " + script);
	  String line = "";
	  if (!f.exists())
	  {
		  debugLog(className, "setUsedFlowFromRunlogicForJavatypeScript", "", "", "runlogic file not exists. Script Name = " + script);
	      scriptFlowData.setErrMsg("Error: runlogic file not exists. Script Name = " + script);
	  }
	  else {
	
	      BufferedReader br = null;
	      try {
	          br = new BufferedReader(new FileReader(f));
	      } catch (FileNotFoundException e) {
	    	  scriptFlowData.setErrMsg("Error: " + e.getMessage());
	          System.err.println("Error: " + e.getMessage());
	      }
	
	      try {
	          boolean isStartFound = false;
	          while ((line = br.readLine()) != null) {
	              line = line.trim();
	              
	             // The markers are compared after trimming, so indentation around them is allowed,
	             // but the text must match exactly.
	             if(line.equals("//Start - List of used flows in the runlogic") ) {
	                   isStartFound = true;
	             }
	             
	             // The end marker is honoured only after the start marker, so an end marker that
	             // comes first is ignored.
	             if(isStartFound && line.equals("//End - List of used flows in the runlogic")) {
	                   break;
	             }
	             
	             if(isStartFound) {
		     			int index = line.indexOf("new");
		     			if(index != -1){
		     				line = line.substring(index+3);
		     				line = line.trim();
		     				line = line.substring(0, line.indexOf("("));
			                debugLog(className, "getUsedFlowFromRunlogicForCtypeScript", "", "", "flow name found." + line + " Script Name = " + script);
			                fileName.add(line);
		     			}
			     } 
	          }
	          
	      } catch (IOException e) {
	    	  scriptFlowData.setErrMsg("Error: " + e.getMessage());
	          System.err.println("Error: " + e.getMessage());
	      }
	  }
  }
  /**
   * Takes each trimmed line starting with "extern FlowReturn", splits it on single spaces and
   * keeps the third token up to its "(". For example, "extern FlowReturn Login();" gives "Login".
   * Lines with fewer than three tokens are only logged. The declarations may appear anywhere in
   * runlogic.c.
   */
  private void setUsedFlowFromRunlogicForCtypeScript(String script, File f, Vector<String> fileName) {
      debugLog(className, "setUsedFlowFromRunlogicForCtypeScript", "", "", "Method Start. Script Name = " + script);
      String line = "";
      if (!f.exists())
      {
        debugLog(className, "setUsedFlowFromRunlogicForCtypeScript", "", "", "runlogic file not exists. Script Name = " + script);
        scriptFlowData.setErrMsg("Error: runlogic file not exists. Script Name = " + script);
      }
      else {
    
          BufferedReader br = null;
          try {
              br = new BufferedReader(new FileReader(f));
          } catch (FileNotFoundException e) {
            scriptFlowData.setErrMsg("Error: " + e.getMessage());
              System.err.println("Error: " + e.getMessage());
          }
    
          try {
              while ((line = br.readLine()) != null) {
                  line = line.trim();
                  if (line.equals(" ") || line.equals("//"))
                      continue;
                  else {
                      if (line.startsWith("extern FlowReturn")) {
    
                          // This is a single-space split, so the tokens must be separated by
                          // exactly one space for the third token to be the flow.
                          String[] list = line.split(" ");
                          if (list.length < 3) {
                              debugLog(className, "setUsedFlowFromRunlogicForCtypeScript", "", "", "Error in getting the page name invalid page value is given.");
                          } else {
                              String flow = list[2].trim().substring(0, list[2].indexOf("("));
                              fileName.add(flow);
                              debugLog(className, "setUsedFlowFromRunlogicForCtypeScript", "", "", "flow name found." + fileName + " Script Name = " + script);
                              
                          }
                        }
                   }
              }
          } catch (IOException e) {
        	scriptFlowData.setErrMsg("Error: " + e.getMessage());
            System.err.println("Error: " + e.getMessage());
          }
      }
  }

  public Vector<String> getPageListUsed()
  {
    // Builds the script path by the same rule as getAllFlowList(), empty when either part is
    // empty.
    debugLog(className, "getFlowListUsed", "", "", "Method Start.");
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    String scriptName = scriptFlowData.getScriptName();
    String scriptPath = proj + "/" + subProj;
    if (proj.equals("") || subProj.equals(""))
      scriptPath = "";
    return getPageListUsed(scriptName, scriptPath);
  }
  
  /**
  This function is used to get the list of page names which are configured in given script's runlogic.
  We can use getPageLisFromFlow to retrive page names list from flow (from getFlowListUsed)
  @param Script name, script path
  */
  public Vector<String> getPageListUsed(String script, String scriptPath)
  {
    // Returns the cached used-page list if one is present. LEGACY scripts get the same GetPageList
    // result as getAllPageList. C/JAVA scripts get the sorted union of pages from the used flows.
    // The result is not cached here. On an exception, the list built so far, possibly null, is
    // returned after the error text is set.
    Vector<String> pageList = null;
    String scriptType = "";
    try {
    	
      debugLog(className, "getPageListUsed", "", "", "Method Start. Script Name = " + script);

      if(scriptFlowData.getUsedPageNames() != null){ 
        return scriptFlowData.getUsedPageNames();
      }

      scriptType = getScriptType();

    	if (scriptType == null)
        return null;
    	//For LEGACY script we will get the pageList differently
    	if(scriptType.equals("LEGACY")) {
          debugLog(className, "getPageListUsed", "", "", " Script type is LEGACY. Script Name = " + script);
          
          if(scriptPath.equals("") ) {
            debugLog(className, "getPageListUsed", "", "", " method called for Legacy Script. Script Name = " + script);
            pageList = new GetPageList(true).getPageList(script, scriptPath);
          }
          else {
            debugLog(className, "getPageListUsed", "", "", " method called for Legacy Script. Script Name = " + script);
            pageList = new GetPageList(false).getPageList(script, scriptPath);
          }
          return pageList;
      }
    
      Vector <String> allFlowList = null;
    	
    	// Uses the used flows stored by initData when present; otherwise runlogic is read again.
    	if(scriptFlowData.getUsedFlowNames() != null)
        allFlowList = scriptFlowData.getUsedFlowNames();
      else
    	  allFlowList = getFlowListUsed(script, scriptPath);

      String pageName = null;
      Vector <String> tempPageList;
      
      pageList = new Vector<String>();
      for (int i = 0; i < allFlowList.size(); i++)
      {
        tempPageList =  getPageListFromFlow(allFlowList.get(i));
        for (int j = 0; j < tempPageList.size(); j++)
        {
          pageName = tempPageList.get(j).toString();
          if(!pageList.contains(pageName)) 	
        	  pageList.add(pageName);
        }
      }
      
      
      //Sorting the pages
      Collections.sort(pageList);
    } 
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    }
    
    return pageList;
  }

  //This method will return the list of transactions from used flows
  public Vector<String> getTransListFromUsedFlow(String script, String scriptPath)
  {

    // Concatenates the transaction lists of every used flow and sorts the result. Names are not
    // deduplicated across flows, so a transaction shared by two flows appears twice. A missing
    // flow file returns null. A null from getTransListFromFlow makes addAll throw, and the catch
    // returns what was gathered.
    debugLog(className, "getTransListUsedFlow", "", "", " method called. Script Name = " + script);
    String flow = "";
    Vector <String> allFlowList = new Vector<String>();
    Vector <String> transList = new Vector<String>();
    
    try
    {
      allFlowList = getFlowListUsed(script, scriptPath);
      
      String scriptType = getScriptType();
      
      if (scriptType == null)
          return null;
      String fext = getFileExtensionOnBasisOfScriptType(scriptType);

      for (int i = 0; i < allFlowList.size(); i++)
      {
          flow = allFlowList.get(i);
          
          // The project form uses the scripts tree. The test-run form joins script and flow with
          // no separator, so the script path must end with '/'.
          File f = null;
          if (!scriptPath.equals(""))
            f = new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + flow + fext);
          else
            f = new File(script + flow + fext);
          
          if (!f.exists())
          {
            debugLog(className, "getTransListUsedFlow", "", "", "Flow file not found." + flow + " Script Name = " + script);
            scriptFlowData.setErrMsg("Error: Flow file " + flow + " not found for Script Name = " + script);
            return null;
          }
          else
          {
            debugLog(className, "getTransListUsedFlow", "", "", "flow file found." + flow + " Script Name = " + script);

            transList.addAll(getTransListFromFlow(script, scriptPath, flow));
          }
      }
      // Sorting the transaction list
      Collections.sort(transList);
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    }

    return transList;
  }
  
  /**
   * Maps C and LEGACY to ".c", JAVA to ".java", and any other value to ".c" as well. Every caller
   * here checks the type for null before calling.
   */
  private String getFileExtensionOnBasisOfScriptType(String scriptType)
  {
    debugLog(className, "getFileExtensionOnBasisOfScriptType", "", "", " method called.");
    
    String fext;
    if (scriptType.equals("C") || scriptType.equals("LEGACY"))
      fext = ".c";
    else if (scriptType.equals("JAVA"))
      fext = ".java";
    else {
      debugLog(className, "getTransListUsedFlow", "", "", "unknown type of scipt");
      fext = ".c";
    }
    
    return fext;
  }
  //This method will return vector containing transactions only
  public Vector<String> getTransListFromFlow(String script, String scriptPath, String flow)
  {
    // Reads one flow file and returns its distinct transaction names, sorted. Only lines
    // containing ns_start_transaction or ns_define_transaction count. A quoted name is the text
    // between the first two quotes: ns_start_transaction("Login"); splits into
    // ns_start_transaction(, Login, ); and gives Login. An unquoted name is the text between the
    // first "(" and the last ")": ns_start_transaction(txName); gives txName.
    debugLog(className, "getTransListFromFlow", "", "", " method called. Script Name = " + script);
    String scriptType = null;
    Vector <String> transList = new Vector<String>();
    String line = "";
    try
    {
      String fext = null;
      
      scriptType = getScriptType();
      
      if (scriptType == null)
          return null;
      
      //Getting file extension according to script type C, JAVA
      fext = getFileExtensionOnBasisOfScriptType(scriptType);
      File f = null;

      // In case of TR it is absolutePath else proj/subproj/script
      if (!scriptPath.equals(""))
        f = new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + flow + fext);
      else
        f = new File(script + flow + fext);
      
      // A missing flow file returns the empty list, not null, with an error message set.
      if (!f.exists())
      {
          scriptFlowData.setErrMsg("Error: Flow file not found." + line + " Script Name = " + script);
          debugLog(className, "getTransListFromFlow", "", "", "flow file not found." + line + " Script Name = " + script);
          return transList;
      }
      else {
          debugLog(className, "getTransListFromFlow", "", "", "flow file found." + line + " Script Name = " + script);
          String strLine;
          
          //Reading one by one file
          BufferedReader br = new BufferedReader(new FileReader(f));
          while ((line = br.readLine()) != null)
          {
              line = line.trim();
              // Only lines that are exactly one of these comment markers are skipped.
              if (line.equals(" ") || line.equals("//") || line.equals("/*") || line.equals("*/"))
                continue;
             else {
                if (line.contains("ns_start_transaction") || line.contains("ns_define_transaction") )
                {
                  debugLog(className, "getTransListFromFlow", "", "", "transaction found. line=" + line + " Script Name = " + script);
                  String transName = "";
                  if (line.contains("\""))
                  {
                    strLine = line.substring(line.indexOf("\""), line.lastIndexOf("\""));
                    String[] list = line.split("\"");
                    // For example, a line with a single quote splits into two pieces, which ends
                    // the whole scan with null.
                    if(list.length<3) {
                      scriptFlowData.setErrMsg("Error: Error in getting the Transaction invalid Transaction value is given.");
                      debugLog(className, "getTransListFromFlow", "", "", "Error in getting the Transaction invalid Transaction value is given.");
                      br.close();
                      return null;
                    }
                    transName = list[1].trim().substring(0, list[1].length());
                  }
                  else {
                    transName = line.substring(line.indexOf("(") + 1, line.lastIndexOf(")"));
                  }

                  debugLog(className, "getTransListFromFlow", "", "", "Transaction name found." + transName + " Script Name = " + script);
                  // Names are deduplicated within this flow only.
                  if (!transList.contains(transName))
                    transList.add(transName);
                }
             }
          }
          br.close();
    }
    // Sorting the transaction list
    Collections.sort(transList);
      
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    }
    
    return transList;
  }

//This method will return the list of transactions which belongs to all flows
  public Vector<String> getTransListForAllFlow(String script, String scriptPath)
  {
    // Same as the used-flow variant, but over getAllFlowList, so transactions of flows that
    // runlogic does not use are included. There is no cross-flow deduplication, and a missing flow
    // file returns null.
    debugLog(className, "getTransListForAllFlow", "", "", " method called. Script Name = " + script);
    String flow = "";
    
    Vector <String> allFlowList = new Vector<String>();
    Vector <String> transList = new Vector<String>();
    String fext = null;
    try 
    {
      allFlowList = getAllFlowList(script, scriptPath);
      
      String scriptType = getScriptType();
      
      if (scriptType == null)
          return null;
      
      fext = getFileExtensionOnBasisOfScriptType(scriptType);
      debugLog(className, "getTransListForAllFlow", "", "", "flow list file found." + allFlowList);
      for (int i = 0; i < allFlowList.size(); i++)
      {
        flow = allFlowList.get(i);
        debugLog(className, "getTransListForAllFlow", "", "", "flow = " + flow + " file found." + " Script Name = " + script);

        File f = null;
        if (!scriptPath.equals(""))
            f =  new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + flow + fext);
        else
          f =  new File(script + flow + fext);

        if (!f.exists())
        {
          debugLog(className, "getTransListForAllFlow", "", "", "flow file not found." + flow + " Script Name = " + script);
          scriptFlowData.setErrMsg("Error: Flow file not found." + flow + " Script Name = " + script);
          return null;
        }
        else 
        {
          debugLog(className, "getTransListForAllFlow", "", "", "getting list of transaction from flow=" + flow + " Script Name = " + script);
          // Adding all the transaction to transList
          transList.addAll(getTransListFromFlow(script, scriptPath, flow));
        }
      }
      // Sorting the transaction list
      Collections.sort(transList);
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    }

    return transList;
  }
  
//This method will return the list of pages, trans & SyncPt which belongs to all flows
  public Vector<String> getScriptComponentsFromAllFlow(String script, String scriptPath)
  {
    // Concatenates the component entries of every flow of the script, in flow order, without
    // sorting or cross-flow deduplication. A missing flow file returns null. parseOption allows
    // this operation for several scripts at once.
    debugLog(className, "getScriptComponentsForAllFlow", "", "", " method called. Script Name = " + script);
    String flow = "";
    
    Vector <String> allFlowList = new Vector<String>();
    Vector <String> componentList = new Vector<String>();
    String fext = null;
    try 
    {
      allFlowList = getAllFlowList(script, scriptPath);
      
      String scriptType = getScriptType();
      
      if (scriptType == null)
          return null;
      
      fext = getFileExtensionOnBasisOfScriptType(scriptType);
      debugLog(className, "getScriptComponentsForAllFlow", "", "", "flow list file found." + allFlowList);
      for (int i = 0; i < allFlowList.size(); i++)
      {
        flow = allFlowList.get(i);
        debugLog(className, "getScriptComponentsForAllFlow", "", "", "flow = " + flow + " file found." + " Script Name = " + script);

        File f = null;
        if (!scriptPath.equals(""))
            f =  new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + flow + fext);
        else
          f =  new File(script + flow + fext);

        if (!f.exists())
        {
          debugLog(className, "getScriptComponentsForAllFlow", "", "", "flow file not found." + flow + " Script Name = " + script);
          scriptFlowData.setErrMsg("Error: Flow file not found." + flow + " Script Name = " + script);
          return null;
        }
        
        else 
        {
          debugLog(className, "getScriptComponentsForAllFlow", "", "", "getting list of transaction from flow=" + flow + " Script Name = " + script);
          // Adding all the components to componentList
          componentList.addAll(getScriptComponentsFromFlow(script, scriptPath, flow));
        }
      }
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    }

    return componentList;
  }
  
//This method will return the list of pages, trans & SyncPt which belongs to used flows
  public Vector<String> getScriptComponentsFromUsedFlow(String script, String scriptPath)
  {
    // Same as the all-flow variant, but over runlogic's used flows. Here the test-run path puts a
    // '/' between script and flow, as getScriptComponentsFromFlow does.
    debugLog(className, "getScriptComponentsFromUsedFlow", "", "", " method called. Script Name = " + script);
    String flow = "";
    
    Vector <String> allFlowList = new Vector<String>();
    Vector <String> componentList = new Vector<String>();
    String fext = null;
    try 
    {
      allFlowList = getFlowListUsed(script, scriptPath);
      
      String scriptType = getScriptType();
      
      if (scriptType == null)
          return null;
      
      fext = getFileExtensionOnBasisOfScriptType(scriptType);
      for (int i = 0; i < allFlowList.size(); i++)
      {
        flow = allFlowList.get(i);

        File f = null;
        if (!scriptPath.equals(""))
            f =  new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + flow + fext);
        else
          f =  new File(script + "/" + flow + fext);

        if (!f.exists())
        {
          debugLog(className, "getScriptComponentsFromUsedFlow", "", "", "Flow file not found." + flow + " Script Name = " + script);
          scriptFlowData.setErrMsg("Error: Flow file " + flow + " not found for Script Name = " + script);
          return null;
        }
        else
        {
          debugLog(className, "getScriptComponentsFromUsedFlow", "", "", "flow file found." + flow + " Script Name = " + script);

          componentList.addAll(getScriptComponentsFromFlow(script, scriptPath, flow));
        }
      }
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    }
    
    return componentList;
    
    
  }
  
//This method will return vector containing pages, transactions and SyncPt
  public Vector<String> getScriptComponentsFromFlow(String script, String scriptPath, String flow)
  {
    // Returns entries of the form "script|type|flow|Kind|name", where Kind is Page, Transaction or
    // SyncPoint, for example "Login|C|main|Page|index". Pages are added as they are found.
    // Transactions and then sync points are appended after the whole file is read. Each kind is
    // deduplicated within the flow. Transaction and sync-point names follow getTransListFromFlow's
    // quote rules.
    debugLog(className, "getScriptComponentsFromFlow", "", "", " method called. Script Name = " + script);
    String scriptType = null;
    String line = "";
    Vector <String> transList = new Vector<String> ();
    Vector <String> SyncPtList = new Vector<String> ();
    Vector <String> componentList = new Vector<String> ();
    String pageName = null;
    
    try
    {
      String fext = null;
      
      scriptType = getScriptType();
      
      if (scriptType == null)
          return null;
      
      //Getting file extension according to script type C, JAVA
      fext = getFileExtensionOnBasisOfScriptType(scriptType);
      
      File f = null;

      // In case of TR it is absolutePath else proj/subproj/script
      if (!scriptPath.equals(""))
        f = new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + flow + fext);
      else
      {
        // The file path is built before script is shortened, so it still uses the full directory.
        // For example, "/w/logs/TR5/scripts/Login/" becomes "Login" in the entries.
        f = new File(script + "/" + flow + fext);
        // Absolute path ends with '/', keep only the script directory name
        script = script.substring(script.substring(0, script.length() - 1).lastIndexOf("/") + 1, script.length() - 1);
      }
      
      // Prefix shared by every entry of this flow, for example "Login|JAVA|main".
      String prefix = script + "|" + scriptType + "|" + flow;
      
      // A missing flow file returns the empty component list with an error message set.
      if (!f.exists())
      {
          scriptFlowData.setErrMsg("Error: Flow file not found." + line + " Script Name = " + script);
          debugLog(className, "getScriptComponentsFromFlow", "", "", "flow file not found." + line + " Script Name = " + script);
          return componentList;
      }
      else {
          debugLog(className, "getScriptComponentsFromFlow", "", "", "flow file found." + line + " Script Name = " + script);
          String strLine;
          
          //Reading one by one file
          BufferedReader br = new BufferedReader(new FileReader(f));
          while ((line = br.readLine()) != null)
          {
              line = line.trim();
              if (line.equals(" ") || line.equals("//") || line.equals("/*") || line.equals("*/"))
                continue;
             else {
           		
          	 if(line.contains("ns_start_transaction") || line.contains("ns_define_transaction")){
                  {
                    debugLog(className, "getScriptComponentsFromFlow", "", "", "transaction found. line=" + line + " Script Name = " + script);
                    String transName = "";
                    if (line.contains("\""))
                    {
                      strLine = line.substring(line.indexOf("\""), line.lastIndexOf("\""));
                      String[] list = line.split("\"");
                      if(list.length<3) {
                        scriptFlowData.setErrMsg("Error: Error in getting the Transaction invalid Transaction value is given.");
                        debugLog(className, "getTransListFromFlow", "", "", "Error in getting the Transaction invalid Transaction value is given.");
                        br.close();
                        return null;
                      }
                      transName = list[1].trim().substring(0, list[1].length());
                    }
                    else {
                      transName = line.substring(line.indexOf("(") + 1, line.lastIndexOf(")"));
                    }
                    
                    debugLog(className, "getScriptComponentsFromFlow", "", "", "Transaction name found." + transName + " Script Name = " + script);
                    String transEntry = prefix + "|Transaction|" + transName;
                    if (!transList.contains(transEntry)) {
                      transList.add(transEntry);
                    }
                  }	
          	 }
          	 // Sync points use the same extraction rules as transactions, and the same error text
          	 // for a malformed quoted line.
          	 if(line.contains("ns_sync_point") || line.contains("ns_define_sync_point")){
                  {
                    debugLog(className, "getScriptComponentsFromFlow", "", "", "transaction found. line=" + line + " Script Name = " + script);
                    String transName = "";
                    if (line.contains("\""))
                    {
                      strLine = line.substring(line.indexOf("\""), line.lastIndexOf("\""));
                      String[] list = line.split("\"");
                      if(list.length<3) {
                        scriptFlowData.setErrMsg("Error: Error in getting the Transaction invalid Transaction value is given.");
                        debugLog(className, "getScriptComponentsFromFlow", "", "", "Error in getting the Transaction invalid Transaction value is given.");
                        br.close();
                        return null;
                      }
                      transName = list[1].trim().substring(0, list[1].length());
                    }
                    else {
                      transName = line.substring(line.indexOf("(") + 1, line.lastIndexOf(")"));
                    }
                    
                    debugLog(className, "getScriptComponentsFromFlow", "", "", "Transaction name found." + transName + " Script Name = " + script);
                    String syncPtEntry = prefix + "|SyncPoint|" + transName;
                    if (!SyncPtList.contains(syncPtEntry))  {
                      SyncPtList.add(syncPtEntry);
                    }
                  }	
          	 
          	 }
          	 
             // The page search runs on every line, including transaction and sync lines. A line
             // without a recognised page skips the rest of the loop body through continue.
             pageName = null;
             
             String [] array = scriptFlowData.getNsApiList();
             
              debugLog(className, "getScriptComponentsFromFlow", "", "", "page name found." + pageName + " Script Name = " + script);
              for (int i = 0; i < array.length; i++)
              {
               if(line.contains(array[i])) {
                 pageName = getPageNameFromRegix(line, array[i]);
                 break;
               }
              }
             
              //Page name is invalid.
              if (pageName == null)
              {
                debugLog(className, "getScriptComponentsFromFlow", "", "", "Error in getting page name invalid " + pageName + " value is given.");
                scriptFlowData.setErrMsg("Error in getting page name, invalid " + pageName + " value is given.");
                continue;
              }
                
              else
              {
               //Adding page name
               String pageEntry = prefix + "|Page|" + pageName;
               if (!componentList.contains(pageEntry))
               {
                 debugLog(className, "getScriptComponentsFromFlow", "", "", "Adding page name." + pageName + " Script Name = " + script);
              	 componentList.add(pageEntry);  


               }
             }
            }
         }
       
          br.close();
       // Appending the kind lists last gives the fixed order pages, then transactions, then sync
       // points within each flow.
       componentList.addAll(transList);
       componentList.addAll(SyncPtList);
      }
    }catch (Exception e)
    {
        e.printStackTrace();
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
    }
    
    return componentList;
  }
  
  /**
  This method is used to check the existence of runlogic flie in script.
   Only for C, JAVA type scripts
  */
  public boolean isRunLogicDataPresent()
  {
    // Returns true when the script directory holds .runlogic.c or .runlogic.obj, and both files
    // are checked whatever the type. LEGACY and unresolvable scripts give false with an error
    // message.
    String script = scriptFlowData.getScriptName();
    String absoluteScriptPath = null;

    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    
    try
    {
      debugLog(className, "isRunLogicDataPresent", "", "", "Method Start. Script Name = " + script);
      
      String scriptType = getScriptType();
      
      if (scriptType == null)
          return false;
      
      //RunLogic for LEGACY script will not exists so direct return false
      if (scriptType.equals("LEGACY"))
      {
        debugLog(className, "isRunLogicDataPresent", "", "", " Script type is LEGACY. strScriptPath = " + proj + "/" + subProj + ",  strScriptName = " + script + ",  file = runlogic.c");
        scriptFlowData.setErrMsg("Script name is a LEGACY type script, which is not supported.");
        return false;
      }
      
      if (!proj.equals(""))
        absoluteScriptPath = Config.getWorkPath() + "/webapps/scripts/" + proj + "/" + subProj + "/" + script + "/";
      else
        absoluteScriptPath = script;

      File binaryRunlogic = new File(absoluteScriptPath + "/" + ".runlogic.c");
      File serializedRunlogic = new File(absoluteScriptPath + "/" + ".runlogic.obj");

      debugLog(className, "isRunLogicDataPresent", "", "", "strScriptPath = " + proj + "/" + subProj + ",  strScriptName = " + script + ",  file = runlogic.c");
      if (!(binaryRunlogic.exists() || serializedRunlogic.exists()))
      {
        debugLog(className, "isRunLogicDataPresent", "", "", ".runlogic.c file not exists. Script Name = " + script);
        scriptFlowData.setErrMsg(".runlogic.c file not exists. Script Name = " + script);
        return false;
      }
      else
        return true;
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
      return true;
    }
  }
  
  /**
  Get whether the runlogic file has been modified
    if Runlogic not changed then runlogic.c ------------- .mirror.runlogic.c will have same contents
    else contents will be different
   Only for C, JAVA type scripts
  */
  public boolean isRunLogicModified()
  {
    //Checking runlogic modify using difference in .mirror and runlogic.c
    String script = scriptFlowData.getScriptName();
    // Compares runlogic.ext with .mirror.runlogic.ext as text through getContents. When
    // .runlogic.c is present, a missing runlogic or a missing mirror counts as modified. When it
    // is absent, a missing runlogic counts as unmodified, but a missing mirror still counts as
    // modified. Otherwise equal contents give false. LEGACY scripts, unresolvable scripts and
    // exceptions give false.
    String absoluteScriptPath = null;
    String proj = scriptFlowData.getProjName();
    String subProj = scriptFlowData.getSubProjName();
    boolean isDiff = false;
    try
    {
      debugLog(className, "isRunLogicModified", "", "", "Method Start. Script Name = " + script);
      
      String scriptType = getScriptType();
      
      if (scriptType == null)
          return false;
      
      if (scriptType.equals("LEGACY"))
      {
        debugLog(className, "isRunLogicModified", "", "", " Script type is LEGACY. strScriptPath = " + proj + "/" + subProj + ",  strScriptName = " + script + ",  file = runlogic.c");
        scriptFlowData.setErrMsg("Script name is a LEGACY type script, which is not supported.");
        return false;
      }
      
      String fext = getFileExtensionOnBasisOfScriptType(scriptType);
      
      if (!proj.equals(""))
        absoluteScriptPath = Config.getWorkPath() + "/webapps/scripts/" + proj + "/" + subProj + "/" + script + "/";
      else
        absoluteScriptPath = script;

      File binaryRunlogic = new File(absoluteScriptPath + "/" + ".runlogic.c");
      File runlogic = new File(absoluteScriptPath + "/" + "runlogic" + fext);
      File con = new File(absoluteScriptPath + "/" + ".mirror.runlogic" + fext);
      debugLog(className, "isRunLogicModified", "", "", "strScriptPath = " + absoluteScriptPath + ",  file = runlogic" + fext);
      
      // .runlogic.c is present
      if(binaryRunlogic.exists()) {
        if (!runlogic.exists())
        {
          debugLog(className, "isRunLogicModified", "", "", "runlogic" + fext + " file not exists. Script Name = " + script);
          scriptFlowData.setErrMsg("runlogic" + fext + " file not exists. Script Name = " + script);
          return true;
        }

        if (!con.exists())
        {
          debugLog(className, "isRunLogicModified", "", "", ".mirror.runlogic" + fext + " file not exists. Script Name = " + script);
          scriptFlowData.setErrMsg(".mirror.runlogic" + fext + " file not exists. Script Name = " + script);
          return true;
        }

        debugLog(className, "isRunLogicModified", "", "", "runlogic" + fext + " and .mirror.runlogic" + fext + " files found. Script Name = " + script);
        debugLog(className, "isRunLogicModified", "", "", " Going to compare contents.  Script Name = " + script);

        // The comparison goes through getContents, so the two files are compared line by line,
        // regardless of line-ending style.
        if (!getContents(runlogic).equals(getContents(con)))
          isDiff = true;

        return isDiff;
      }
      else // .runlogic.c is not present
      {
        
        if (!runlogic.exists())
        {
          debugLog(className, "isRunLogicModified", "", "", "runlogic" + fext + " file not exists. Script Name = " + script);
          scriptFlowData.setErrMsg("runlogic" + fext + " file not exists. Script Name = " + script);
          return false;
        }

        if (!con.exists())
        {
          debugLog(className, "isRunLogicModified", "", "", ".mirror.runlogic" + fext + " file not exists. Script Name = " + script);
          scriptFlowData.setErrMsg(".mirror.runlogic" + fext + " file not exists. Script Name = " + script);
          return true;
        }

        debugLog(className, "isRunLogicModified", "", "", "runlogic" + fext + " and .mirror.runlogic" + fext + " files found. Script Name = " + script);
        debugLog(className, "isRunLogicModified", "", "", " Going to compare contents.  Script Name = " + script);

        if (!getContents(runlogic).equals(getContents(con)))
          isDiff = true;

        return isDiff;
        
      }
        
    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      System.err.println("Error: " + e.getMessage());
      return false;
    }    
  }
  
  public static String getContents(File aFile)
  {
    // Rebuilds the text line by line, adding the platform separator after each line, so "a\nb" and
    // "a\r\nb\n" give the same string. Files that differ only in line endings or in a final
    // newline therefore compare equal. A missing or unreadable file prints a stack trace and
    // yields what was read, which is an empty string if the file could not be opened. The file is
    // read with the platform default charset.
    StringBuilder contents = new StringBuilder();
    try
    {
      // use buffering, reading one line at a time
      // FileReader always assumes default encoding is OK!
      BufferedReader input = new BufferedReader(new FileReader(aFile));
      try
      {
        String line = null; // not declared within while loop
        /*
        * readLine returns the content of a line MINUS
        * the newline. it returns null only for the END of the stream.
        */
        while ((line = input.readLine()) != null)
        {
          contents.append(line);
          contents.append(System.getProperty("line.separator"));
        }
      }
      finally
      {
        input.close();
      }
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }

    return contents.toString();

  }
  
  /**
  This method is used to create a flow in the script.
  */
 public  boolean createFlow(String flow, String script, String buildVersion)
  {
    // Creates flow.ext in <work>/webapps/scripts/script, where script is the proj/subProj/script
    // path that getOutput passes. The type comes from the held data; LEGACY or unresolvable
    // scripts give false. An existing file of the same name is truncated and overwritten. For C it
    // writes the header plus an empty void function; for JAVA it writes the header plus a class
    // implementing NsFlow whose execute returns 0. It returns true once the stream is closed.
    debugLog(className, "createFlow", "", "", "Method called.");
  
  String scriptType = getScriptType();
  
  if (scriptType == null)
      return false;
  
  if (scriptType.equals("LEGACY"))
  {
    debugLog(className, "isRunLogicModified", "", "", " Script type is LEGACY. strScriptPath = " + script);
    scriptFlowData.setErrMsg("Script name is a LEGACY type script, which is not supported.");
    return false;
  }
  
  String fext = getFileExtensionOnBasisOfScriptType(scriptType);

  String flowScriptDir = Config.getWorkPath() + "/webapps/scripts/" + script;
  // Both the script directory and the flow file must lie strictly inside their bases. For example,
  // flow "../x" for script "P/S/Login" normalises to P/S/x.c, which is outside P/S/Login, so it is
  // rejected.
  if (!isPathInside(Config.getWorkPath() + "/webapps/scripts", flowScriptDir) || !isPathInside(flowScriptDir, flowScriptDir + "/" + flow + fext))
  {
    Log.errorLog(className, "createFlow", "", "", "Flow path is not inside the scripts directory.");
    scriptFlowData.setErrMsg("Error: Invalid script or flow name.");
    return false;
  }

  // A null stream returns false without setting an error text.
  PrintStream ps = createPrintStream(Config.getWorkPath() + "/webapps/scripts/" + script +  "/" + flow + fext);
  if (ps == null)
    return false;
  
  if (scriptType.equals("C"))
  {
    ps.print(getHeaders(flow, false, userName, buildVersion) + "\nvoid " + flow + "()" + "\n{}");
  }
  else if (scriptType.equals("JAVA"))
  {
    // The package is the last path segment, so "P/S/Login" gives package suffix "Login".
    ps.print(getHeadersForJavaType(flow, script.substring(script.lastIndexOf("/") + 1), false, userName, buildVersion, "") + "\npublic class " + flow + " implements NsFlow" + "\n{" + appendIndent() + "public int execute(NSApi nsApi) throws Exception" + appendIndent() + "\n{" + appendIndent(4) + "int status = 0;" + "\n" + appendIndent(4) + "return status;" + "\n" + appendIndent() + "}" + "\n}");
  }
  else
    debugLog(className, "createFlow", "", "", "Unknown type of script.");
  ps.close();

  return true;
  }
  
 public PrintStream createPrintStream(String filePath)
  {
    // Creates the file if it is absent, then opens it for writing from the start, which truncates
    // any existing content. If either step fails, for example because the parent directory is
    // missing, it prints a stack trace and returns null. Callers must close the returned stream.
    FileOutputStream fos = null;
    File file = new File(filePath);

    try
    {
      file.createNewFile();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }

    try
    {
      fos = new FileOutputStream(file);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return null;
    }
    
    return new PrintStream(fos);

  }
    
  public boolean createScript(String proj, String subProj , String script, String scriptName, String scriptType1)
  {
    
    // Creates the new script directory <work>/webapps/scripts/proj/subProj/script. It writes the
    // first flow scriptName.ext, .script.type, init_script, exit_script, registrations.spec and,
    // for JAVA, NsFlow.java. It then has RunLogic create the default runlogic files, and creates
    // dump/scriptName/headers with an empty url_info.list. A scriptType1 of "c" in any case
    // selects C; any other non-null value selects JAVA. A null type throws at the first file name
    // and is reported as false through the catch.
    String dir = Config.getWorkPath() + "/webapps/scripts/" + proj + "/" + subProj + "/" + script;
    File folder = null;

    // Three containment checks: the script directory inside the scripts tree, the flow file inside
    // the script directory, and the flow's dump directory inside dump.
    if (!isPathInside(Config.getWorkPath() + "/webapps/scripts", dir) || !isPathInside(dir, dir + "/" + scriptName) || !isPathInside(dir + "/dump", dir + "/dump/" + scriptName))
    {
      Log.errorLog(className, "CreateScript", "", "", "Script path is not inside the scripts directory.");
      scriptFlowData.setErrMsg("Error: Invalid script or flow name.");
      return false;
    }
        
    
    try
    {
      debugLog(className, "CreateScript", "", "", "Creating the file");

      folder = new File(dir);

      // If folder is already created then exiting (Not allowing to create the same script name.)
      if (folder.exists())
      {
        debugLog(className, "CreateScript", "", "", "Script already exists");
        System.err.println("Error: Script already exists");
        // An existing directory ends the JVM with status -1 rather than returning false, even when
        // this is called as a library.
        System.exit(-1);
      }
      // If mkdirs fails but the directory exists anyway, creation continues; only a directory that
      // is still missing ends the process.
      if (folder.mkdirs() == false)
      {
        debugLog(className, "CreateScript", "", "", "Could not create all directories");
        if (folder.exists() == false)
        {
          debugLog(className, "CreateScript", "", "", "Script directory does not exists");
          Log.errorLog(className, "CreateScript", "", "", "Error in the creating script directory");
          System.err.println("Error: Error in the creating Script.");
          System.exit(-1);
        }
      }

      String buildVersion = ScriptUtilsBean.getBuildVersion(userName);

      // A second instance opens the files, and its constructor reloads the configuration. The
      // fresh ScriptFlowData describes the new script for RunLogic.
      ScriptFlowUtils sf = new ScriptFlowUtils();
    
      ScriptFlowData sfd = new ScriptFlowData();
      
      PrintStream fileObject = sf.createPrintStream(dir + "/" + scriptName + "." + scriptType1.toLowerCase());
      PrintStream fileObject1 = sf.createPrintStream(dir + "/" + ".script.type");
      PrintStream fileObject2 = sf.createPrintStream(dir + "/" + "init_script." + scriptType1.toLowerCase());
      PrintStream fileObject3 = sf.createPrintStream(dir + "/" + "exit_script." + scriptType1.toLowerCase());
      PrintStream fileObject4 = sf.createPrintStream(dir + "/" + "registrations.spec");
      
      debugLog(className, "CreateScript", "", "", "Creating registrations.spec file");
      // registrations.spec starts out holding two blank lines.
      fileObject4.print("\n\n");
      
      
      
      if (scriptType1.equalsIgnoreCase("c"))
      {
        fileObject.print(getHeaders(scriptName, false, userName, buildVersion));
        debugLog(className, "CreateScript", "", "", "Creating the file");
        fileObject.print("\n" + "void " + scriptName + "()" + "\n{" + "\n\n}");

        debugLog(className, "CreateScript", "", "", "Creating .script.type file");
        // This is the text that getScriptType later parses; it reads SCRIPT_TYPE and ignores
        // SCRIPT_VERSION.
        fileObject1.print("SCRIPT_TYPE=C" + "\n" + "SCRIPT_VERSION=1.0");

        debugLog(className, "CreateScript", "", "", "Creating init_script file");
        fileObject2.print(getDataForFile("init_script", false, userName, buildVersion));

        debugLog(className, "CreateScript", "", "", "Creating exit_script file");
        fileObject3.print(getDataForFile("exit_script", false, userName, buildVersion));
        sfd.setScriptType("C");

      }
      else
        {
           // The Java files use script, the directory name, as package suffix; the C branch uses
           // only scriptName.
           fileObject.print(getHeadersForJavaType(scriptName, script, false, userName, buildVersion, ""));
          debugLog(className, "CreateScript", "", "", "Creating the file");
          fileObject.print("public class " + scriptName + " implements NsFlow" + "\n{" + "\n" + appendIndent() + "public int execute(NSApi nsApi) throws Exception" + "\n" + appendIndent() + "{" + "\n" + appendIndent(4) + "int status = 0;" + "\n\n" + appendIndent(4) + "return status;" + "\n" + appendIndent() + "}" + "\n}");

          debugLog(className, "CreateScript", "", "", "Creating .script.type file");
          fileObject1.print("SCRIPT_TYPE=JAVA" + "\n" + "SCRIPT_VERSION=1.0");

          debugLog(className, "CreateScript", "", "", "Creating init_script file");
          fileObject2.print(getDataForJavaTypeFile("init_script", script, false, userName, buildVersion));

          debugLog(className, "CreateScript", "", "", "Creating exit_script file");
          fileObject3.print(getDataForJavaTypeFile("exit_script", script, false, userName, buildVersion));

          // NsFlow.java declares the interface that the generated flow class implements.
          // getAllFlowList skips this file because it declares no class.
          PrintStream fileObject5 = sf.createPrintStream(dir + "/" + "NsFlow." + scriptType1.toLowerCase());
          fileObject5.print(getDataForJavaTypeFile("NsFlow", script, false, userName, buildVersion));
          fileObject5.close();
          sfd.setScriptType("JAVA");

       }

      fileObject.close();
      fileObject1.close();
      fileObject2.close();
      fileObject3.close();
      fileObject4.close();

      sfd.setProjName(proj);
      sfd.setSubProjName(subProj);
      sfd.setScriptName(script);
      
      Vector<String> allFlowNames = new Vector<>();
      allFlowNames.add(scriptName);
      // RunLogic receives a one-element flow list naming the new flow.
      sfd.setAllFlowNames(allFlowNames);
      
      sfd.setScriptAbsolPath(dir);
      debugLog(className, "CreateScript", "", "", "Creating Runlogic files");
      new RunLogic().createDefaultRunLogicFile(sfd);

      //Create dump folder
      String dumpDir = Config.getWorkPath() + "/webapps/scripts/" + proj + "/" + subProj + "/" + script + "/dump/" + scriptName;
      
      folder = new File(dumpDir + "/headers");
      // As above, a failed mkdirs counts as an error only when the headers directory is still
      // missing.
      if (folder.mkdirs() == false)
      {
        debugLog(className, "CreateScript", "", "", "Could not create dump directories");
        if (folder.exists() == false)
        {
          debugLog(className, "CreateScript", "", "", "Script/Dump directory does not exists");
          Log.errorLog(className, "CreateScript", "", "", "Error in the creating Script/Dump directory");
          return false;
        }
      }
      
      debugLog(className, "CreateScript", "", "", "Creating url_info.list.");
      // An empty Vector is written, so url_info.list starts empty.
      ScriptUrlBean.writeToFile(dumpDir + "/url_info.list", new Vector());


    }
    catch (Exception e)
    {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      e.printStackTrace();
      Log.stackTraceLog(className, "CreateScript", "", "", "Exception in the creating the script files:", e);
      return false;
    }
    
    return true;
         
  }
 
  
  public void IterateVector(Vector vec){
	  // Prints each element's toString on its own line. getOutput passes validateOutput's result,
	  // which is never null.
	  for( Iterator i = vec.iterator();  i.hasNext(); )
		{
		  System.out.println(i.next());
		}	
  }
  
  /**
  This function will delete the flow file with its dump and temp directories
  First check the flow is used by runlogic and then delete
  */
  public boolean deleteFlow(String page, String script, String scriptPath)
  {
  
  // Deletes page.ext under <work>/webapps/scripts/scriptPath/script, together with the dump/page
  // and temp/page directories, unless runlogic uses the flow. Returns false for a LEGACY or
  // unresolvable script, a path outside the script directory, a missing file, a used flow, a
  // failed file delete or an exception. Once the file is gone, the result is true even if a
  // directory removal fails.
  debugLog(className, "deleteFlow", "", "", "Method called. page = " + page);
  
  String scriptType = getScriptType();
  if (scriptType == null)
      return false;
  
  if (scriptType.equals("LEGACY"))
  {
    debugLog(className, "isRunLogicModified", "", "", " Script type is LEGACY. strScriptPath = " + scriptPath);
    scriptFlowData.setErrMsg("Script name is a LEGACY type script, which is not supported.");
    return false;
  }
  
  String fext = getFileExtensionOnBasisOfScriptType(scriptType);
  
  try {
    
    File f = new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + page + fext);
        String scriptDir = Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script;
        if (!isPathInside(Config.getWorkPath() + "/webapps/scripts", scriptDir) || !isPathInside(scriptDir, f.getPath())) {
          Log.errorLog(className, "deleteFlow", "", "", "Cannot delete Specified file. Path is not inside the script directory.");
          return false;
        }
        if (!f.exists()) {
          Log.errorLog(className, "deleteFlow", "", "", "Cannot delete Specified file. File does not exists.");
          return false;  
        }
        // The runlogic lookup uses the argument names, but the type it checks still comes from the
        // held script.
        Vector <String> usedFlowList = getFlowListUsed(script, scriptPath);
        if(!usedFlowList.contains(page)){
          if (!f.delete()) 
            return false;
            
            File f1= new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + "dump" + "/" + page);
            if (f1.exists()) {
              if(deleteDirectory(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + "dump" + "/" + page))
                debugLog(className, "modifyDumpForRename", "", "", "Dump deleted.");
              else
                debugLog(className, "modifyDumpForRename", "", "", "Dump cannot be deleted.");
            }
            
            f1= new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + "temp" + "/" + page);
              if(f1.exists()){
                if(deleteDirectory(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + "temp" + "/" + page))
                  debugLog(className, "modifyDumpForRename", "", "", "Temp deleted.");
                else
                  debugLog(className, "modifyDumpForRename", "", "", "Temp cannot be deleted.");
              }
              else
              return true;      
        }
        else {          
          Log.errorLog(className, "deleteFlow", "", "", "Cannot delete Specified file. File is being used in Runlogic");
          return false;
        } 
  }
      catch (Exception e)
      {
        scriptFlowData.setErrMsg("Error: " + e.getMessage());
        System.err.println("Error: " + e.getMessage());
        return false;
      }    
  return true;
    }
  
  public  boolean deleteDirectory(String path) {
    // Removes path depth first. Files are deleted, and subdirectories are emptied by recursion and
    // then deleted. The first failed deletion returns false and leaves the remaining entries. A
    // plain file path has no children and is deleted directly. Returns true only when the final
    // delete succeeds, so an absent path also gives false.
    debugLog(className, "deleteDirectory", "", "", "Method called. path = " + path);
    try {
      File directoryOrFile = new File(path);
      String[] children = directoryOrFile.list();
      if (children != null) {
        for (int i = 0; i < children.length; i++) {
          String childPath = path + "/" + children[i];
          File child = new File(childPath);
          
          if (child.isFile())
              if (!child.delete()) {
                return false;
              }

          if (child.isDirectory()) {
            // The recursion's result is not checked. A subdirectory it failed to empty then fails
            // child.delete below, and that returns false.
            deleteDirectory(childPath);
          }

          if (child.isDirectory()) {
            if (!child.delete()) {
              return false;
            }
          }
        }
      }
      // delete the directory
      if (directoryOrFile.delete()) {
        return true;
      }
    } catch (Exception e) {
      scriptFlowData.setErrMsg("Error: " + e.getMessage());
      Log.stackTraceLog(className, "deleteRptSetDir", "", "", "Exception in deletion of Report Set Dir or report/file (" + path
          + ") - ", e);
      return false;
    }

    return false;
  }

/**
	This method is used to validate the flow name
	eq -> public class IndexNew
*/
 public boolean validateFlowName(String script, String scriptPath, String page)
 {
   
   // Returns true when the flow file declares a name equal to its own file name. For C it looks at
   // lines starting with "void": "void Login()" gives "Login" plus ".c", which equals "Login.c".
   // For JAVA it looks at lines starting with "public class": "public class Login implements
   // NsFlow {" gives "Login.java". Every such line is tried until one matches; otherwise the
   // result is false. A void line lacking "()" throws, which gives false.
   debugLog(className, "validateFlowName", "", "", "Method called....");
   String scriptType = getScriptType();
   
   if (scriptType == null)
       return false;

   if (scriptType.equals("LEGACY"))
   {
     debugLog(className, "validateFlowName", "", "", " Script type is LEGACY. strScriptPath = " + scriptPath);
     scriptFlowData.setErrMsg("Script name is a LEGACY type script, which is not supported.");
     return false;
   }
   
   String ext = getFileExtensionOnBasisOfScriptType(scriptType); 
   // The lines are read from the scripts tree; n_file only supplies the file name, page plus
   // extension.
   Vector vctFile = rptUtilsBean.readFileInVector(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + script + "/" + page + ext);
   File n_file = new File(scriptPath + "/" + script + "/" + page + ext);
   String fileName = n_file.getName();
     try
     {
       String line = null, mSubString = null;
       String msg;
       
       if(scriptType.equals("C")) {
       for(int i=0;i<vctFile.size();i++)
       {
         line = vctFile.get(i).toString();
         if(line.startsWith("void"))
         {
           msg = line;
           mSubString = msg.substring(msg.indexOf("void")+4 ,msg.indexOf("()")).trim();

           if (fileName.contains(".c"))
             mSubString = mSubString+".c";
           if (mSubString.equals(fileName))
             return true;
         }
       }
       }
       else if(scriptType.equals("JAVA")){
         for(int i=0;i<vctFile.size();i++)
         {
           line = vctFile.get(i).toString();
           if(line.startsWith("public class"))
           {
             msg = line;
             // The name is the first token after "class", ending at whitespace or '{'.
             mSubString = msg.substring(msg.indexOf("class")+5).trim().split("[\\s{]+")[0];

             if (fileName.contains(".java"))
               mSubString = mSubString+".java";
             if (mSubString.equals(fileName))
               return true;
           }
         }
       }
       else
         debugLog(className, "validateFlowName", "", "", "Unknown type script.");
       
     }
     catch(Exception e)
     {
       scriptFlowData.setErrMsg("Error: " + e.getMessage());
       System.err.println("Error : "+fileName+" File not found");
       return false;
     } 
     return false;      
   }
 
/**
 * Renames flow pageName to newPageName in <work>/webapps/scripts/scriptPath/proj, where scriptPath
 * is proj/subProj and proj is the script directory name, as getOutput passes them. After the type
 * check, it checks containment, checks that the old name exists and the new one does not, and
 * refuses when runlogic uses the flow. It then renames the file and rewrites its text, the dump
 * and temp directories, .runlogic.obj and .BreakPoint.dat. Only the file rename decides the
 * result, and an existing target name ends the JVM.
 */
public boolean renameScriptFlow(String scriptPath, String proj, String pageName,String newPageName)
 {
   Log.debugLog(className, "renameScriptFlow", "", "", "Method called... ");
   String workPath = Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + proj;

   String scriptType = getScriptType();
   
   if (scriptType == null)
       return false;
   
   if (scriptType.equals("LEGACY"))
   {
     Log.debugLog(className, "renameScriptFlow", "", "", " Script type is LEGACY. strScriptPath = " + scriptPath);
     scriptFlowData.setErrMsg("Script name is a LEGACY type script, which is not supported.");
     return false;
   }
   
   String ext = getFileExtensionOnBasisOfScriptType(scriptType); 
   
   // All five targets, including the renamed dump and temp directories, must lie strictly inside
   // their base directories, which blocks names whose ".." or separators would leave them.
   if (!isPathInside(Config.getWorkPath() + "/webapps/scripts", workPath) || !isPathInside(workPath, workPath + "/" + pageName + ext) || !isPathInside(workPath, workPath + "/" + newPageName + ext)
       || !isPathInside(workPath + "/dump", workPath + "/dump/" + newPageName) || !isPathInside(workPath + "/temp", workPath + "/temp/" + newPageName))
   {
     Log.errorLog(className, "renameScriptFlow", "", "", "Flow path is not inside the script directory.");
     scriptFlowData.setErrMsg("Error: Invalid script or flow name.");
     return false;
   }

   // The file is read before renaming because the rename moves it to the new path.
   Vector vctFile = ScriptUrlBean.readFileInVector(workPath + "/" + pageName + ext, false);
   Vector vecFileData = new Vector();
   
   boolean isSuccess = false;
   
   boolean isExist = checkFlowExistence(scriptPath, proj, pageName, ext);
   
   if (isExist)
   {
     Log.debugLog(className, "renameScriptFlow", "", "", "flow=" + pageName + " exists.");
     
     if (!checkFlowExistence(scriptPath, proj, newPageName, ext))
     {
       Log.debugLog(className, "renameScriptFlow", "", "", "Checking if flow is being used by runlogic.");
       // The script name passed here is proj, the directory name, matching getFlowListUsed's
       // (script, scriptPath) order.
       Vector usedFlowList = getFlowListUsed(proj, scriptPath);

       if(!usedFlowList.contains(pageName))
       {
         String oldFlowFilePath = workPath + "/" + pageName + ext;
         String newFlowFilePath = workPath + "/" + newPageName + ext;

         File oldfile = new File(oldFlowFilePath);
         File newfile = new File(newFlowFilePath);
         Log.debugLog(className, "renameScriptFlow", "", "", "oldFlowName file path = " + oldFlowFilePath + " newFlowName file path= " + newFlowFilePath);

         try
         {
           Log.debugLog(className, "renameScriptFlow", "", "", "coming to rename flow");
           isSuccess = oldfile.renameTo(newfile);
         }
         catch (Exception e)
         {
            Log.debugLog(className, "renameScriptFlow", "", "", "Exception occurs in renaming flow.");   
         }

         if (isSuccess) 
         {
           Log.debugLog(className, "renameScriptFlow", "", "", "renaming flow file");
           // Rewrites the moved file with the updated header and declaration names, using the text
           // read before the rename.
           vecFileData = modifyFlowForRename(newPageName,vctFile,scriptType);
           writeToFile(vecFileData, workPath, newPageName + ext);
           
           Log.debugLog(className, "renameScriptFlow", "", "", "Modifying dump and temp of flow");
           modifyDumpForRename(workPath, pageName, newPageName, ext);
           modifyRunlogicObjFile(workPath, pageName, newPageName);
           modifyFlowNameInBreakPointFile(workPath, pageName, newPageName, ext);
         }
       }
       else
       {
         Log.debugLog(className, "renameScriptFlow", "", "", "Cannot Rename Specific file.File is being used by RunLogic");
         Log.errorLog(className, "renameScriptFlow", "", "", "Cannot Rename Specific file.File is being used by RunLogic");
       }
     }

     else
     {
       Log.debugLog(className, "renameScriptFlow", "", "", "flow=" + newPageName + " already exists.");
       Log.errorLog(className, "renameScriptFlow", "", "", "Flow name already exists. Give another file name");
       System.exit(-1);
     }
   }
   return isSuccess;
 }
 
 private void modifyRunlogicObjFile(String workPath, String oldflowName, String newFlowName) {
   // Rewrites .runlogic.obj in place: it decodes the file to XML lines, renames the flow in
   // matching elements, re-encodes the result and overwrites the file. It returns silently,
   // leaving the file unchanged, when the file is missing or either conversion fails.
   Log.debugLog(className, "modifyRunlogicObjFile", "", "", "Method called. workPath : " + workPath + " oldflowName : " + oldflowName + " newFlowName : " + newFlowName);
   
   String[] objDataInXml = getXMLFromObj(workPath);
   
   if(objDataInXml == null){
     Log.debugLog(className, "modifyRunlogicObjFile", "", "", "objDataInXml getting null so returning." );
     return ;
   }
   
   String xmlwithNewFlow = getXMLWithNewFlow(objDataInXml,oldflowName, newFlowName);
   byte[] obj = getObjectFromXml(xmlwithNewFlow);
   if(obj == null){
     Log.debugLog(className, "modifyRunlogicObjFile", "", "", "obj getting null so returning." );
     return ;
   }
   
   FileOutputStream fos;
   try {
     fos = new FileOutputStream(workPath + "/" + ".runlogic.obj");
     fos.write(obj);
     fos.close();
   } catch (Exception e) {
     Log.stackTraceLog(className, "modifyRunlogicObjFile", "", "", "Exception in renaming flow in .runlogic.obj file", e);
   }
   
 }

 private void modifyFlowNameInBreakPointFile(String workPath, String oldflowName, String newFlowName, String ext) {
   // Replaces old.ext by new.ext on each line of .BreakPoint.dat, so "Login.c" becomes "Home.c".
   // Lines are trimmed and rewritten with '\n', so leading whitespace is lost. Without the file
   // nothing changes.
   debugLog(className, "modifyFlowNameInBreakPointFile", "", "", "oldFlowName file path = " + workPath + "/" + oldflowName + " newFlowName file path= " + newFlowName + ", fileExtension = " + ext);
   try {
     File bpFile = new File(workPath + "/" + ".BreakPoint.dat");
     if(bpFile.exists()){
       
       Vector vctFile = ScriptUrlBean.readFileInVector(workPath + "/" + ".BreakPoint.dat", false);
       Vector vecFileData = new Vector();
       for(int i=0; i<vctFile.size(); i++){
         String line = ((String) vctFile.get(i)).trim();
         // Flow file name with extension, e.g. MyFlow.c or MyFlow.java
         if(line.contains(oldflowName + ext)){
           line = line.replace(oldflowName + ext, newFlowName + ext);
         }
         
         vecFileData.add(line + "\n");
       }
        
       writeToFile(vecFileData, workPath, "/" + ".BreakPoint.dat");
       
     }
   } catch (Exception e) {
     Log.stackTraceLog(className, "modifyFlowNameInBreakPointFile", "", "", "Exception in renaming flow in .BreakPoint.dat", e);
   }
   
 }

 private String[] getXMLFromObj(String workPath) {
   // Reads the whole .runlogic.obj into a byte array sized by the file length and passes it to
   // getObjectBasedType with first argument 2. The returned bytes are decoded with the platform
   // charset and split on '\n'. A missing or unreadable file, or a conversion exception, gives
   // null. getObjectFromXml makes the reverse call with 1.
   Log.debugLog(className, "getXMLFromObj", "", "", " Method called.");
   
   File file = new File(workPath + "/" + ".runlogic.obj");
    
   byte [] obj = new byte[(int) file.length()]; 
   FileInputStream fileinputstream;
   
   // reading object from file
   try {
     fileinputstream = new FileInputStream(file);
     
     fileinputstream.read(obj);
     fileinputstream.close();  
   } catch (FileNotFoundException e) {
     Log.debugLog(className, "modifyRunlogicObjFile", "", "", " The runlogic object file is not found.");
     return null;
   }catch (IOException e) {
     Log.debugLog(className, "modifyRunlogicObjFile", "", "", "Exception occurs while reading file.");
     return null;
   }
   
   RunlogicObjectUtility objectutility = null;
   byte []xmlfileByte = null;
   
   // converting to xml
   try {
     objectutility = new RunlogicObjectUtility(2);
     xmlfileByte = objectutility.getObjectBasedType(2, obj, new StringBuffer());
     String data = new String(xmlfileByte);
     Log.debugLog(className, "modifyRunlogicObjFile", "", "", "Object successfully converted to XML." + data);
     
     String []objDataInxmlLine = data.split("\n");
     return objDataInxmlLine;
   } catch (Exception e) {
     return null;
   }
   
 }
 
 private byte[] getObjectFromXml(String xmlwithNewFlow) {
   // Passes the edited XML bytes to getObjectBasedType with first argument 1, and returns null on
   // an exception.
   Log.debugLog(className, "getObjectFromXml", "", "", " Method called. The changed xml file = " + xmlwithNewFlow);
   
   byte[] obj = null;
   try {
     RunlogicObjectUtility objectutility = new RunlogicObjectUtility(2);
    
     StringBuffer message = new StringBuffer();
     obj = objectutility.getObjectBasedType(1, xmlwithNewFlow.getBytes(), message);
     
     return obj;
   } catch (Exception e) {
     Log.debugLog(className, "getObjectFromXml", "", "", " Exception occurs while serializing to object. ");
     obj = null;
   }
   
   return obj;
 }


 private String getXMLWithNewFlow(String[] objDataInxmlLine, String oldFlowName,
      String newFlowName) {
   // Rebuilds the XML text line by line. A line is changed when the old name fills a <string> or
   // <name> element, opens one followed by "(" or " (", or ends one. Only the text between the
   // line's first '>' and last '<' is edited, with every occurrence of the old name replaced. For
   // example, "<name>Login</name>" becomes "<name>Home</name>", and "<string>Login (x)</string>"
   // becomes "<string>Home (x)</string>".
   Log.debugLog(className, "modifyRunlogicObjFile", "", "", "Method called. oldflowName : " + oldFlowName + " newFlowName : " + newFlowName);
   String xmlwithNewFlow = "";
   for(int i=0; i< objDataInxmlLine.length; i++){
     
     if(objDataInxmlLine[i].contains("<string>" + oldFlowName + "</string>") 
        || objDataInxmlLine[i].contains("<name>" + oldFlowName + "</name>")
        || objDataInxmlLine[i].contains("<string>" + oldFlowName + " (")
        || objDataInxmlLine[i].contains("<string>" + oldFlowName + "(")
        || objDataInxmlLine[i].contains("<name>" + oldFlowName + "(")
        || objDataInxmlLine[i].contains("<name>" + oldFlowName + " (")
        || objDataInxmlLine[i].contains(oldFlowName + "</string")
        || objDataInxmlLine[i].contains(oldFlowName + "</name")){
       
       String tempLine = objDataInxmlLine[i];
       
       int endIndex = tempLine.indexOf(">");
       int i2 = tempLine.lastIndexOf("<");
       
       // A matching line lacking '>' or '<' is copied unchanged.
       if(endIndex <0 || i2 <0){
         xmlwithNewFlow += objDataInxmlLine[i] + "\n";
         continue;
       }
       String firstPart = tempLine.substring(0, endIndex + 1);
       String lastPart = tempLine.substring(i2, tempLine.length());
       String middlePart = tempLine.substring(endIndex + 1, i2);
       
       middlePart = middlePart.replace(oldFlowName, newFlowName);
       
      tempLine = firstPart + middlePart + lastPart;
       xmlwithNewFlow += tempLine + "\n";
     }
     else
       xmlwithNewFlow += objDataInxmlLine[i] + "\n";
   }
   return xmlwithNewFlow;
 }

 public Vector<String> modifyFlowForRename(String newPageName, Vector vctFile, String scriptType)
 {
   // Returns the file's lines, each ending in '\n', with two kinds of line rewritten. A "Name:"
   // header line has the text after "Name:" replaced by the new name. A declaration line starting
   // with void, with public, or with class and NsFlow has its flow name replaced. For example,
   // "void Login()" becomes "void Home()".
   Log.debugLog(className, "modifyFlowForRename", "", "", "Method called... "); 
   String strLine = "";
   String newLine = "";
  Vector vecFileData = new Vector();
    
  Log.debugLog(className, "modifyFlowForRename", "", "", "vector size = " + vctFile.size() );

  for(int i=0;i<vctFile.size();i++)
  {
     strLine = vctFile.get(i).toString();
     newLine = strLine; 

     if(vctFile.get(i).toString().contains("Name:"))
	    {
       Log.debugLog(className, "modifyFlowForRename", "", "", "Modifying Name of flow file"); 

       String name = strLine.substring(strLine.indexOf("Name:") + 5);
			
      if(vctFile.get(i).toString().indexOf(name) > -1){    
          newLine  =  vctFile.get(i).toString().replace(name, newPageName);
          vecFileData.add(newLine +"\n");
      }	
    }
     else if(vctFile.get(i).toString().startsWith("void") || vctFile.get(i).toString().startsWith("public") || (vctFile.get(i).toString().startsWith("class") && vctFile.get(i).toString().contains("NsFlow")) )
     {
       Log.debugLog(className, "modifyFlowForRename", "", "", "Modifying function name in flow file");
       
       // change for C type script : void pageName()
       // change for java type script : public class pageName
       
       if(scriptType.equals("C"))
         strLine = strLine.substring(strLine.indexOf("void") + 5, strLine.indexOf("()"));
       else if(scriptType.equals("JAVA"))
         strLine = strLine.substring(strLine.indexOf("class") + 6);
       else
         Log.debugLog(className, "modifyFlowForRename", "", "", "method called.");
       
       if(vctFile.get(i).toString().indexOf(strLine) > -1)
       {
         // JAVA example: "public class Login implements NsFlow" has the tail "Login implements
         // NsFlow", which splits at its first space into "Login" and "implements NsFlow". The
         // whole tail is replaced by "Home", and the second part is re-appended, giving "public
         // class Home implements NsFlow".
         if(scriptType.equals("JAVA")){
           String [] javalineSubstring = strLine.trim().split(" ", 2);
           
           newLine = vctFile.get(i).toString().replace(strLine, newPageName);
           vecFileData.add(newLine + " " + javalineSubstring[1] + "\n");
         }
         else{
        //replacing old page name with new page name
           newLine = vctFile.get(i).toString().replace(strLine, newPageName);
           vecFileData.add(newLine + "\n");
         }
       }
     }
     else  
     {
       vecFileData.add(vctFile.get(i).toString() + "\n");
     }
   }
  return vecFileData;
 }
 
 
 public boolean modifyDumpForRename(String workPath, String oldflowName, String newFlowName, String extension) 
 {
   // Renames dump/old to dump/new and temp/old to temp/new under workPath, with any extension
   // stripped from old. It then replaces "|old" by "|new" in each line of
   // temp/new/changed_url.txt, so "a|Login|b" becomes "a|Home|b". It stops with false at the first
   // failed rename. A missing changed_url.txt also returns false, although both renames have
   // already happened. renameScriptFlow does not read the result.
   debugLog(className, "modifyDumpForRename", "", "", "Method called... ");
   
   debugLog(className, "modifyDumpForRename", "", "", "oldFlowName = " + fileNameWithoutExtention(oldflowName) +  "newFlowName = " + newFlowName);
   File oldDump = new File(workPath + "/dump/" + fileNameWithoutExtention(oldflowName));
   boolean isSuccess = oldDump.renameTo(new File(workPath + "/dump/" + newFlowName));
   if(!isSuccess){
     debugLog(className, "modifyDumpForRename", "", "", "Dump cannot be renamed.");
     return false;
   }
   
   File oldtemp = new File(workPath + "/temp/" + fileNameWithoutExtention(oldflowName));
   isSuccess = oldtemp.renameTo(new File(workPath + "/temp/" + newFlowName));
   if(!isSuccess){
     debugLog(className, "modifyDumpForRename", "", "", "Temp cannot be renamed.");
     return false;
   }
   
   if((new File(workPath + "/temp/" + newFlowName + "/" + "changed_url.txt")).exists()){
     debugLog(className, "modifyDumpForRename", "", "", "modifying change_url.txt file.");
     
     Vector vctFile = rptUtilsBean.readFileInVector(workPath + "/temp/" + newFlowName + "/" + "changed_url.txt");
     
     Vector vecFileData = new Vector();
     
     for(int i=0; i<vctFile.size(); i++){
       String line = vctFile.get(i).toString();
       String oldString = "|" + oldflowName;
       String newString = "|" + newFlowName;
       
       line = line.replace(oldString, newString);
       
       vecFileData.add(line +"\n");
     }
     
     writeToFile(vecFileData, workPath + "/temp/" + newFlowName, "changed_url.txt");
   }
   else{
     debugLog(className, "modifyDumpForRename", "", "", "Temp cannot be renamed.");
     return false;
   }
   
   return true;
 }
/*************************** Methods from ScriptUtilsBean *****************************/
 /**
  This method is used to check the existence of flow
 */
    public boolean checkFlowExistence(String scriptPath, String proj, String page,String extension)
    {
      // Checks <work>/webapps/scripts/scriptPath/proj/page.ext and returns false, with an error
      // log, when the file is missing.
      Log.debugLog(className, "checkFlowExistence", "", "", "Method called. page = " + page);      
        try
       {
         File f = new File(Config.getWorkPath() + "/webapps/scripts/" + scriptPath + "/" + proj + "/" + page + extension);
         if (!f.exists())
         {
           Log.errorLog(className, "checkFlowExistence", "", "", "Cannot rename Specified file. File does not exists.");
           return false;
         }
          
       }
               
       catch (Exception e)
       {
         System.err.println("Error: " + e.getMessage());
         return false;
       }
       return true;
    }
    
  public int writeToFile(Vector vtrContents, String path, String fileName)
  {
    // Writes each element's toString back to back into path/fileName, overwriting the file.
    // Elements must carry their own line endings, as the callers' vectors do. Returns 0, or -1
    // after logging when opening or writing throws.
    debugLog(className, "writeToFile", "", "", "Method Starts. File name = " + fileName);
    
    FileOutputStream fos = null;
    PrintStream fileObject=null;
    try
    {
      fos = new FileOutputStream(path + "/" + fileName);
      fileObject = new PrintStream(fos);

      // write into file
      for (int i = 0; i < vtrContents.size(); i++)
      {
        fileObject.print(vtrContents.elementAt(i));
      }
      fileObject.close();
      fos.close();
    }
    catch (Exception e)
    {
      Log.errorLog(className, "writeToFile", "", "", "Error in writing file " + fileName);
      e.printStackTrace();
      return -1;
    }
    return 0;
  }
    
    public static String appendIndent()
    {
      // One indentation level, which is indent spaces, four by default.
      return appendIndent(0);
    }
    
    public static String appendIndent(int addIndent)
    {
      // Builds indent plus addIndent spaces, so appendIndent(4) gives eight. A total of zero or
      // less gives an empty string.
      String space = "";
      for (int i = 0; i < indent + addIndent; i++)
      {
        space = space + " ";
      }
      return space;
    }
    public static String getHeaders(String scriptName, boolean recorded, String user, String buildVersion)
    {
      // Builds the C header: a block comment with Name, the author line, the recording or
      // generation time, flow and build details and an empty modification history, each line
      // indented one level, followed by fixed #include lines. recorded only switches the wording
      // of the author and date lines.
      debugLog(className, "getHeaders", "", "", "Method called.");
      StringBuffer sb = new StringBuffer();
      sb.append("/*-----------------------------------------------------------------------------\n");
      sb.append(appendIndent()); sb.append("Name: " + scriptName + "\n");
      sb.append(appendIndent());

      if (recorded)
      {
        sb.append("Recorded By: " + user + "\n"); 
        sb.append(appendIndent());
        sb.append("Date of recording: " + getDateTime() + "\n");
      }
      else
      {
        sb.append("Generated By: " + user + "\n"); 
        sb.append(appendIndent());
        sb.append("Date of generation: " + getDateTime() + "\n");
      }

      sb.append(appendIndent()); sb.append("Flow details:\n");
      sb.append(appendIndent()); sb.append("Build details: " + buildVersion + "\n");
      sb.append(appendIndent()); sb.append("Modification History:\n");
      sb.append("-----------------------------------------------------------------------------*/\n\n");
      sb.append("#include <stdio.h>\n#include <stdlib.h>\n#include <string.h>\n#include \"ns_string.h\"\n\n");

      return sb.toString();
    }
    
    public static String getHeaders(String scriptName, boolean recorded, String user, String buildVersion, String protocol)
    {
      // Same header with an added "Protocol:" line in upper case, so "webc" becomes "WEBC".
      // protocol must not be null.
      debugLog(className, "getHeaders", "", "", "Method called.");
      StringBuffer sb = new StringBuffer();
      sb.append("/*-----------------------------------------------------------------------------\n");
      sb.append(appendIndent()); sb.append("Name: " + scriptName + "\n");
      sb.append(appendIndent());

      if (recorded)
      {
        sb.append("Recorded By: " + user + "\n"); 
        sb.append(appendIndent());
        sb.append("Date of recording: " + getDateTime() + "\n");
      }
      else
      {
        sb.append("Generated By: " + user + "\n"); 
        sb.append(appendIndent());
        sb.append("Date of generation: " + getDateTime() + "\n");
      }

      sb.append(appendIndent()); sb.append("Flow details:\n");
      sb.append(appendIndent()); sb.append("Build details: " + buildVersion + "\n");
      sb.append(appendIndent()); sb.append("Protocol: " + protocol.toUpperCase() + "\n");
      sb.append(appendIndent()); sb.append("Modification History:\n");
      sb.append("-----------------------------------------------------------------------------*/\n\n");
      sb.append("#include <stdio.h>\n#include <stdlib.h>\n#include <string.h>\n#include \"ns_string.h\"\n\n");

      return sb.toString();
    } 

    public static String getDataForFile(String flowName, boolean recorded, String user, String buildVersion)
    {
        // The header plus an int function named flowName that returns 0. createScript writes
        // init_script.c and exit_script.c with it.
        debugLog(className, "getDataForFile", "", "", "Method called.");
        StringBuffer sb = new StringBuffer();
        sb.append(getHeaders(flowName, recorded, user, buildVersion));
        sb.append("int " + flowName + "()" + "\n{\n" + appendIndent() + "return 0;\n}\n");
        return sb.toString();
    }
    
    public static String getDataForScriptTypeFile(String protType, String scriptType)
    {
      // Builds .script.type text: SCRIPT_TYPE from protType in upper case, version 1.0, and a
      // SCRIPT_SUBTYPE line for two subtypes matched case-insensitively. For example, ("java",
      // "webBrowser") gives SCRIPT_TYPE=JAVA, SCRIPT_VERSION=1.0 and SCRIPT_SUBTYPE=WEB_BROWSER on
      // three lines.
      String data = "SCRIPT_TYPE=" + protType.toUpperCase() + "\nSCRIPT_VERSION=1.0";
      
      if(scriptType.toUpperCase().equals("CLICKANDSCRIPT"))
        data = data + "\n" + "SCRIPT_SUBTYPE=" + "CLICK_AND_SCRIPT";
      else if(scriptType.toUpperCase().equals("WEBBROWSER"))
        data = data + "\n" + "SCRIPT_SUBTYPE=" + "WEB_BROWSER";
        
      return data;
    }
    
 // package1 is used as the package name
    public static String getHeadersForJavaType(String flowName, String package1, boolean recorded, String user, String buildVersion, String protType)
    {
      // Builds the Java header: the same comment block as getHeaders, then a package line with the
      // fixed prefix and package1, then the NSApi import. A non-empty protType adds a protocol
      // line to the comment and a block of imports; only its emptiness matters, not its value.
      debugLog(className, "getHeaders", "", "", "Method called.");
      StringBuffer sb = new StringBuffer();
      sb.append("/*-----------------------------------------------------------------------------\n");
      sb.append(appendIndent()); sb.append("Name: " + flowName + "\n");
      sb.append(appendIndent());
      if (recorded)
      {
        sb.append("Recorded By: " + user + "\n"); 
        sb.append(appendIndent());
        sb.append("Date of recording: " + getDateTime() + "\n");
      }
      else
      {
        sb.append("Generated By: " + user + "\n"); 
        sb.append(appendIndent());
        sb.append("Date of generation: " + getDateTime() + "\n");
      }
    sb.append(appendIndent()); sb.append("Flow details:\n");
    sb.append(appendIndent()); sb.append("Build details: " + buildVersion + "\n");
    sb.append(appendIndent()); sb.append("Modification History:\n");
    if(!protType.equals(""))
    {
      sb.append(appendIndent()); sb.append("Protocol: Java RMI\n");
    }
    sb.append("-----------------------------------------------------------------------------*/\n\n");
    
      sb.append("package com.cavisson.scripts." + package1 + ";" + "\n");
  
    if(!protType.equals(""))
    {
      sb.append("import com.cavisson.rmi.*;\n");
      sb.append("import java.rmi.*;\n");
      sb.append("import java.rmi.server.*; \n");
      sb.append("import java.lang.reflect.*;\n");
  
      sb.append("import com.censhare.server.rmi.*;\n");
      sb.append("import com.censhare.support.transaction.*;\n");
      sb.append("import com.censhare.support.xml.*;\n");
      sb.append("import com.thoughtworks.xstream.*;\n");
  
      sb.append("import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;\n");
      sb.append("import com.fasterxml.jackson.annotation.JsonAutoDetect;\n");
      sb.append("import com.fasterxml.jackson.annotation.PropertyAccessor;\n");
      sb.append("import com.fasterxml.jackson.databind.ObjectMapper;\n");
      sb.append("import com.fasterxml.jackson.databind.SerializationFeature;\n");
      sb.append("import com.fasterxml.jackson.core.JsonParser;\n");
  
      sb.append("import com.thoughtworks.xstream.*;\n");
      sb.append("import com.censhare.support.io.*;\n");
      sb.append("import com.censhare.support.rmi.*;\n");
      sb.append("import com.cavisson.json.*;\n");
      sb.append("import java.io.*;\n");

    }
    sb.append("import pacJnvmApi.NSApi;" + "\n\n");

    return sb.toString();
    }
      
    //write data for init_script, exit_script and NsFlow files of JAVA type scripts
    public static String getDataForJavaTypeFile(String scriptName, String package1, boolean recorded, String userName, String buildVersion)
    {
        debugLog(className, "getDataForFile", "", "", "Method called.");
        // init_script and exit_script become classes with a static execute that returns 0. Any
        // other name becomes an interface through writeDataToNsFlowFile; createScript uses this
        // for "NsFlow".
        StringBuffer sb = new StringBuffer();
        sb.append(getHeadersForJavaType(scriptName, package1, recorded, userName, buildVersion, ""));
        if(scriptName.equals("init_script"))
        {
          sb.append("public class " + scriptName + "\n{\n");
          sb.append(appendIndent() + "public static int execute(NSApi nsApi)\n" + appendIndent() + "{\n");
          sb.append(appendIndent(4) + "return 0;\n" + appendIndent() + "}\n" + "}\n"); 
        }
        else if(scriptName.equals("exit_script"))
        {
          sb.append("public class " + scriptName + "\n{\n");
          sb.append(appendIndent() + "public static int execute(NSApi nsApi)\n" + appendIndent() + "{\n");
          sb.append(appendIndent(4) + "return 0;\n" + appendIndent() + "}\n" + "}\n"); 
        }
        else
          writeDataToNsFlowFile(sb, scriptName);
        
        return sb.toString();
    }
    
    public void changeScriptNameInFile(String workPath, String scriptName)
    {
      // Rewrites the package line of every .java file directly inside workPath so it ends in
      // scriptName. Subdirectories are not visited, and workPath must be an existing directory.
      Log.debugLog(className, "changeScriptNameInFile", "", "", "Method called. The scriptType is java");
      
      File scriptDir = new File(workPath);

      String[] scriptFiles = null;

      if(scriptDir.isDirectory())
        scriptFiles = scriptDir.list();

        for (int i = 0; i < scriptFiles.length; i++) {
          if (scriptFiles[i].endsWith(".java")) {
            String filePath = workPath + "/" + scriptFiles[i];
            modifyAllFiles(new File(filePath), scriptName);
          }
      }
    }
    private void modifyAllFiles(File f, String scriptName) {
      // Rewrites the file in place. A line containing the scripts package prefix has the text
      // between its last '.' and its final character, the ';', replaced by scriptName, so a line
      // ending ".Old;" ends ".New;". replace changes every occurrence of that text in the line.
      // Lines are rejoined with '\n', and failures are only logged.
      Log.debugLog(className, "modifyAllFiles", "", "", "Method called. The file path = " + f);
      
      BufferedReader reader = null;
      String strLine = null;
      Vector vecFileData = new Vector();
      
      try {
        reader = new BufferedReader(new FileReader(f));
      
      while ((strLine = reader.readLine()) != null) 
      {
        if(strLine.trim().contains("package com.cavisson.scripts")){ 
          String strScriptToEnd = strLine.substring(strLine.lastIndexOf(".") + 1, strLine.length() - 1);
          Log.debugLog(className, "modifyAllFiles", "", "", " strScriptToEnd  = " + strScriptToEnd);

          strLine = strLine.replace(strScriptToEnd, scriptName);
          Log.debugLog(className, "modifyAllFiles", "", "", "strLine = " + strLine);
        }
        vecFileData.add(strLine +"\n");
      }
      
      FileWriter writer =  new FileWriter(f);
      
      for(int i=0;i< vecFileData.size();i++)
        writer.write(vecFileData.get(i).toString());
      Log.debugLog(className, "modifyAllFiles", "", "", "vecFileData.size() = " + vecFileData.size());
      writer.close();
      } catch (Exception e) {
        Log.stackTraceLog(className, "modifyAllFiles", "", "", "Exception in rename script" ,e);
      }
      
    }
    
    public static void writeDataToNsFlowFile(StringBuffer sb, String scriptName)
    {
      // Appends an interface named scriptName holding a fixed list of constants, emitted verbatim,
      // and the execute(NSApi) signature that flow classes implement. createScript passes "NsFlow"
      // as the name.
      sb.append("public interface " + scriptName + "\n{\n");
      sb.append(appendIndent() + "public final int NS_AUTO_STATUS = -1;\n");
      sb.append(appendIndent() + "public final int NS_REQUEST_OK = 0;\n");
      sb.append(appendIndent() + "public final int NS_BAD_RESP = 22;\n");
      sb.append(appendIndent() + "public final int SUCCESS = 0;\n");
      sb.append(appendIndent() + "public final int TxErr64 = 64;\n");
      sb.append(appendIndent() + "public final int TxErr65 = 65;\n");
      sb.append(appendIndent() + "public final int TxErr66 = 66;\n");
      sb.append(appendIndent() + "public final int TxErr67 = 67;\n");
      sb.append(appendIndent() + "public final int TxErr68 = 68;\n");
      sb.append(appendIndent() + "public final int TxErr69 = 69;\n");
      sb.append(appendIndent() + "public final int TxErr70 = 70;\n");
      sb.append(appendIndent() + "public final int TxErr71 = 71;\n");
      sb.append(appendIndent() + "public final int TxErr72 = 72;\n");
      sb.append(appendIndent() + "public final int TxErr73 = 73;\n");
      sb.append(appendIndent() + "public final int TxErr74 = 74;\n");
      sb.append(appendIndent() + "public final int TxErr75 = 75;\n");
      sb.append(appendIndent() + "public final int TxErr76 = 76;\n");
      sb.append(appendIndent() + "public final int TxErr77 = 77;\n");
      sb.append(appendIndent() + "public final int TxErr78 = 78;\n");
      sb.append(appendIndent() + "public final int TxErr79 = 79;\n");
      sb.append(appendIndent() + "public final int TxErr80 = 80;\n");
      sb.append(appendIndent() + "public final int TxErr81 = 81;\n");
      sb.append(appendIndent() + "public final int TxErr82 = 82;\n");
      sb.append(appendIndent() + "public final int TxErr83 = 83;\n");
      sb.append(appendIndent() + "public final int TxErr84 = 84;\n");
      sb.append(appendIndent() + "public final int TxErr85 = 85;\n");
      sb.append(appendIndent() + "public final int TxErr86 = 86;\n");
      sb.append(appendIndent() + "public final int TxErr87 = 87;\n");
      sb.append(appendIndent() + "public final int TxErr88 = 88;\n");
      sb.append(appendIndent() + "public final int TxErr89 = 89;\n");
      sb.append(appendIndent() + "public final int TxErr90 = 90;\n");
      sb.append(appendIndent() + "public final int TxErr91 = 91;\n");
      sb.append(appendIndent() + "public final int TxErr92 = 92;\n");
      sb.append(appendIndent() + "public final int TxErr93 = 93;\n");
      sb.append(appendIndent() + "public final int TxErr94 = 94;\n");
      sb.append(appendIndent() + "public final byte NS_TX_CODE_RMI_CALL_EXCEPTION = 95;\n");
      sb.append(appendIndent() + "public int execute(NSApi nsApi) throws Exception;\n" + "}");
    }
    public String fileNameWithoutExtention(String fileName){
      // Returns the last path element without its final extension, so "dump/Login.c" gives
      // "Login". When there is no dot after the first character, as in "Login" or ".hidden", the
      // argument comes back unchanged, directory part included.
      File inputFile = new File(fileName);
      int index = inputFile.getName().lastIndexOf('.');
      if(index > 0)
        fileName = inputFile.getName().substring(0, index);
      return fileName;
    }
    
    public static String getPageName(String page, String file_type)
    {
      // Returns the text between the first two quotes, so call("index", 1) gives index. Fewer than
      // three pieces after splitting on '"' give null.
      String name = "";
      String[] splitName = page.split("\"");
      
      if (splitName.length < 3)
       {
         debugLog(className, "getAllPageList", "", "", "Error in getting the page name invalid page value is given.");
         return null;
       }
         
      name = splitName[1].trim().substring(0, splitName[1].length());
      return name;
    }
    
    
    public static String getPageNameFromRegix(String strLineToSearch, String fileType)
    {
      // For ns_jrmi_page and ns_jrmi_sub_step_start the page is the text after the first quote, so
      // ns_jrmi_page("Login", 1) gives Login. For other API names, the whole line must match a
      // pattern: an optional leading part, the API name, "(", a quoted name of one letter followed
      // by up to 63 letters, digits or underscores, and a comma, followed by what the trailing
      // part accepts. Group 1 is that name. No match, or any exception, gives null.
      debugLog(className, "getPageName", "", "", " Method called." + strLineToSearch + " for page type = " + fileType);

      String[] splitName ;
      String strLine = null;
      try {
        if(fileType.equals("ns_jrmi_page") || fileType.equals("ns_jrmi_sub_step_start") ) {
          splitName = strLineToSearch.split("\"");
          return splitName[1];
        }
        String variableRegEx =  "^[[[ ]*[a-zA-Z]*[ .]*[a-zA-Z0-9_]*]*[ .]*[=][ ]*]*";
        String apiRegExp = variableRegEx + fileType;
        String pageNameRegEx =  apiRegExp+ "[ ]*[(][\"][ ]*(([a-zA-Z]{1}[a-zA-Z0-9_]{0,63}))[\"][ ]*[,][ ]*" + "[[ ]*[(][\"][ ]*(([a-zA-Z]{1}[a-zA-Z0-9_]{0,63}))[\"][ ]*[,][ ]]*"+"]*" +"$";

        
        Pattern p = Pattern.compile(pageNameRegEx);
        Matcher m = p.matcher(strLineToSearch);
        if(m.matches() == false)
          return null;
        
        strLine = m.group(1);
      } catch (Exception e) {
        return null;
      }
      return strLine;
    }
    public ScriptFlowData getScriptFlowData() {
      // Returns the held data, which the query methods have filled as a side effect.
      return scriptFlowData;
    }

    // Returns true if path lies below baseDir after resolving '.' and '..' segments
    private static boolean isPathInside(String baseDir, String path) {
      try {
        Path base = new File(baseDir).toPath().toAbsolutePath().normalize();
        Path target = new File(path).toPath().toAbsolutePath().normalize();
        // A target equal to the base returns false, so the base itself never counts. startsWith
        // compares whole path elements, so /w/scriptsX is not inside /w/scripts. Relative inputs
        // are first resolved against the working directory. For example, /w/scripts/P/../../etc
        // normalises to /w/etc and fails.
        return !target.equals(base) && target.startsWith(base);
      } catch (RuntimeException e) {
        return false;
      }
    }
    
    public void setScriptFlowData(ScriptFlowData scriptFlowData) {
      this.scriptFlowData = scriptFlowData;
    }

    private static String getDateTime() {
      // The pattern gives month/day/year and 12-hour time without an AM/PM marker, in the default
      // time zone. It is used in file headers and in tool-mode debug lines.
      SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
      Calendar cal = Calendar.getInstance();
      return dateFormat.format(cal.getTime());
    }
    
    //Custom file filter matching file names against a wildcard pattern
    class CustomFileFilter implements FilenameFilter
    {
       String fileNamePattern = "";
       /**
        * Replaces each '*' with a repeated character class and leaves the rest of the pattern as
        * regex, so "*.c" becomes "[a-zA-z0-9\s\W.]*.c", whose dot matches any character.
        */
       public CustomFileFilter(String filter)
       {
         fileNamePattern = filter;
         fileNamePattern = fileNamePattern.replace("*", "[a-zA-z0-9\\s\\W.]*");
       }
       /**
        * Compiles the pattern on every call and requires the whole name to match, ignoring case,
        * so "LOGIN.C" is accepted for "*.c".
        */
       @Override
       public boolean accept(File dir, String name)
       {
         Pattern pattern = Pattern.compile(fileNamePattern, Pattern.CASE_INSENSITIVE);
         Matcher matcher = pattern.matcher(name);
         return matcher.matches();
       }
    }
    
    public static boolean isValidPageName(String page)
    {
      // Accepts a name of 1 to 32 characters that starts with a letter and continues with letters,
      // digits, '_' or '-'. "Login_2" passes; "2Login" and any 33-character name fail. "." fails
      // early, and "a/b" fails at the tokenizer because '/' splits it into two tokens. The
      // messages are only logged, and any exception gives false.
      debugLog(className, "isValidPageName", "", "", "Method called. pageName = " + page);
      try {
      
      // isName becomes "newPage" and strFileName "NewPage"; both are used only in the messages.
      String isName = "Page";
      isName="new" + isName;
          String strFileName = null;
          String Msg = null;
          strFileName = isName.substring(0, 1).toUpperCase() + isName.substring(1, isName.length());
         
          Msg = "Please enter valid " + isName +"  name.\r\n" + strFileName + " name is of maximum 32 characters.\r\nInvalid character are - %,\\,/,:,?,\",<,>,|,',^,#,;,$,&,*,!,(,)";
          
          
          if (page.equals("."))
          {
            Msg = "Please enter valid " + isName +"  name, only '.' not allowed.\r\n" + strFileName + " name is of maximum 32 characters.\r\nInvalid character are - %,\\,/,:,?,\",<,>,|,',^,#,;,$,&,*,!";
            debugLog(className, "isValidPageName", "", "", Msg);
            return false;
          }
    
         
          StringTokenizer strTkn = new StringTokenizer(page, "!~`%/\\:?\"<>|'^#;\\$&*()");
         
        
          if (strTkn.countTokens() > 1)
          {
              debugLog(className, "isValidPageName", "", "", Msg);
              return false;
          }
          
          Pattern p = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_-]{0,31}$");

          Matcher m = p.matcher(page);

          if (m.matches() == false)
          {
              Msg = "Please enter valid " + isName +" name.\r\n" + strFileName + " name is of maximum 32 characters.\r\nFirst character must be Alpha.\r\nOther characters are Alpha, Numeric or Underscore";
              debugLog(className, "isValidPageName", "", "", Msg);
              return false;
          }
          
          return true;
      
      }
      catch(Exception e)
      {
        debugLog(className, "isValidPageName", "", "", "Exception in validaing new  name" + e);
      
      }
      
      return false;
    }
    
    public static String getTwoDigitFmt(String Val)
    {
      // Pads to at least two characters with one leading zero, so "7" gives "07" and "12" stays
      // "12".
      int len = Val.length();
      if (len >= 2)
        return Val + "";
      else
        return "0"+Val;
    }
    
    public static boolean validateFileName(int iType) {
          // For the listed type codes it shows a modal Swing error dialog and returns false; any
          // other code returns true. A listed code therefore needs a display to show the dialog.
          if( iType == 1
           || iType == 4
           || iType ==2
           || iType ==3
           || iType ==7
           || iType ==8
           || iType ==5
           || iType ==10
           ) {
            String Msg = "This file name is reserved, use another file name.";
            JOptionPane.showMessageDialog(null, Msg, "ERROR",JOptionPane.ERROR_MESSAGE);  
            return false;
          }
      return true;
    }
    
    /*************************** Methods since this is the tool *****************************/
    /**
     * This Method is used to check option args are valid or not.and retun the option argument if options: are correct
     * 
     * @param flag
     * @param opt
     * @param g
     * @return
     */
    public String getAndCheckOptArg(boolean flag, int opt, Getopt g) 
    {
      // A true flag means the option was already seen, which ends the program through usage. So
      // does a missing argument or one starting with '-', as in "-f -o". opt is the option
      // character as an int, so the messages show its code, for example 102 for -f.
      debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + opt);
      if (flag)
        usage("Duplicate " + opt +" option.");
          
          String optArg = g.getOptarg();
          
          if ((optArg == null) || (optArg.startsWith("-"))) 
                usage("Invalid option argument - " + optArg + ", for option " + opt);

          debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + opt +" is " + optArg);

          return(optArg);
    }
    
    public void usage(String Msg) {
          // Prints the message and the usage line, then exits with -1, so callers never continue
          // past it.
          System.out.println("Error: " + Msg);
          System.out.println("Error: Usage - nsu_script_tool [-s proj/subProject/script Name] [-o GetScriptType|GetScriptSubType|AllFlowList|AllPageList|ValidateFlow|CreateFlow|UsedFlowList|FindFlowNameByPage|ShowTxListFromFlow|ShowTxListAllFlow|ShowTxListFromUsedFlow|ShowScriptComponentsFromUsedFlow|ShowScriptComponentsFromAllFlow|RenameFlow|DeleteFlow|CreateScript|UpdateDump] [-D to enable debug log]");
          System.exit(-1);
    }
    
    private static void debugLog(String className, String methodName, String data1, String data2, String data3)
    {
      // Silent unless the static debugFlag is "on". In tool mode it prints a timestamped line to
      // standard output and drops data1 and data2; otherwise it forwards everything to
      // Log.debugLog.
      if(!debugFlag.equals("on"))
          return;

      if(logForTool)
        System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + data3);
      else
        Log.debugLog(className, methodName, data1, data2, data3);
    }
    
    public void listOutput() {
      // Runs getOutput for each collected script. The held data is replaced each time, so
      // afterwards it describes the last script processed.
      debugLog(className, "listOutput", "", "", "Method called for " + scriptFlowData.getScriptName());      
      for (int i = 0; i < flowDataList.size(); i++) {
        scriptFlowData = flowDataList.get(i);
        String scriptPath = "", scriptName = "";      
        // For a test run, the entry's script name is the run identifier. The method looks in
        // <work>/logs/TR<id>/scripts/, so id 5 gives .../logs/TR5/scripts/. It runs getOutput once
        // per subdirectory, with empty proj and subProj and the directory path as the script name.
        // A missing run or scripts directory returns at once and skips any later entries.
        if(isForTR){
          scriptName = scriptFlowData.getScriptName();
          scriptPath = Config.getWorkPath() + "/logs/" + "TR" + scriptName + "/";  
          
          File file = new File(scriptPath);
          if (!file.exists()) {
            System.out.println("TR " + scriptName + " does not exists at path = " + file.getPath());
            return;
          }
          // If TR exists then finding the scripts present inside testrun
          File scriptDir = new File(scriptPath + "scripts/");
          if (!scriptDir.exists()) {
            Log.errorLog(className, "getScriptList", "", "", scriptPath + "scripts/" + " path not exists");
            return;
          }      
          debugLog(className, "listOutput", "", "", "Iterating scripts inside testrun.");
          File listOfScriptDirs[] = scriptDir.listFiles();
          for (int j = 0; j < listOfScriptDirs.length; j++) {
            if (listOfScriptDirs[j].isDirectory()) {
              debugLog(className, "getScriptList", "", "", "listOfFiles["+ j +"] = " + listOfScriptDirs[j].getName());
              // For a test run the script path is always empty
              String trScriptPath = "";
              // The trailing '/' is needed by the path builders that append file names without a
              // separator.
              scriptName = scriptPath + "scripts/" + listOfScriptDirs[j].getName() + "/";              
              scriptFlowData = new ScriptFlowData();
              scriptFlowData.setProjName(trScriptPath);
              scriptFlowData.setSubProjName(trScriptPath);
              scriptFlowData.setScriptName(scriptName);           
              getOutput(scriptName, trScriptPath);
            }
          }
          
        }
        else {
          // In project mode the path is "proj/subProj", and the script name is passed separately.
          scriptPath = scriptFlowData.getProjName() + "/"+ scriptFlowData.getSubProjName();
          getOutput(scriptFlowData.getScriptName() , scriptPath);
        }                     
      }
    }
    
  /**
  * This method call different methods on the basis of options given by user. 
  */
  public Object getOutput(String script, String scriptPath)
  {
    // Runs the operation named by option for one script and returns its raw result, which may be
    // null. Printed output goes through validateOutput, so a null result prints the held error
    // text instead. Option names are compared ignoring case. An unknown option prints and returns
    // an error message, and a null option does nothing and returns null.
    debugLog(className, "getOutput", "", "", "Method called. opt = " + option);
    Object output = null;
    
    
    debugLog(className, "getOutput", "", "", "Method called. scriptPath = " + scriptPath +  "/" + script);
  
    if(option != null) {

    if (option.equalsIgnoreCase("GetScriptType")) 
    {
      debugLog(className, "GetScriptType", "", "", "Method called. opt = " + option);
      String scriptType = getScriptType();
      // The type is printed only when exactly one script was given, but it is returned either way.
      if(flowDataList.size() ==1)
        System.out.println(validateOutput(scriptType, false));
      output = scriptType ;
    }
    else
      if (option.equalsIgnoreCase("GetScriptSubType")) 
      {
        debugLog(className, "getAllFlowList", "", "", "Method called. opt = " + option);
        String scriptType = getScriptType();
        // The subtype is set only when getScriptType actually read .script.type. A cached type
        // leaves whatever subtype was stored before.
        scriptType= scriptFlowData.getSubScriptType();
        System.out.println(validateOutput(scriptType, false));
        output = scriptType;
      }
      else
        if (option.equalsIgnoreCase("AllFlowList"))
        {
          debugLog(className, "getAllFlowList", "", "", "Method called. opt = " + option);
          // The script name comes from the held data; scriptPath is "proj/subProj" in project mode
          // and "" for test runs.
          Vector list = getAllFlowList(scriptFlowData.getScriptName(), scriptPath);
          IterateVector((Vector)validateOutput(list, true));
          output = list;
        }
        else 
          if (option.equalsIgnoreCase("AllPageList")) 
          {
            debugLog(className, "getAllPageList", "", "", "Method called. opt = " + option);
            Vector list = getAllPageList(scriptFlowData.getScriptName(), scriptPath);
            IterateVector((Vector)validateOutput(list, true));
            output = (Object)list;
          }
          else
            if (option.equalsIgnoreCase("GetPageListFromFlow"))
            {
              debugLog(className, "getPageListFromFlow", "", "", "Method called. opt = " + option);
              Vector list = getPageListFromFlow(scriptFlowData.getScriptName(), scriptPath, flowName, true);
              IterateVector((Vector)validateOutput(list, true));
              output = (Object)list;
            }
            else
              if (option.equalsIgnoreCase("ValidateFlow")) {
                debugLog(className, "ValidateFlow", "", "", "Method called. opt = " + option);
                
                boolean isValidateFlow = validateFlowName(scriptFlowData.getScriptName(), scriptPath, flowName);
                System.out.println(isValidateFlow +"");
                output = (Object)isValidateFlow;
              }
              else
                if (option.equalsIgnoreCase("CreateFlow")) {
                  debugLog(className, "CreateFlow", "", "", "Method called. opt = " + option);
                  String buildVersion = ScriptUtilsBean.getBuildVersion(userName);
                  // createFlow expects the proj/subProj/script path relative to the scripts tree.
                  boolean isSuccess = createFlow(flowName, scriptPath + "/" + script, buildVersion);
                  System.out.println(isSuccess + "");
                  output = isSuccess;
                }
                else
                  if (option.equalsIgnoreCase("UsedFlowList")) {
                    debugLog(className, "UsedFlowList", "", "", "Method called. opt = " + option);
                    Vector list = getFlowListUsed(scriptFlowData.getScriptName(), scriptPath);
                    System.out.println("UsedFlowList");
                    IterateVector((Vector)validateOutput(list, true));
                    output = list;
                  }
                  else
                    if (option.equalsIgnoreCase("FindFlowNameByPage")) {
                      debugLog(className, "FindFlowNameByPage", "", "", "Method called. opt = " + option);
                      // Uses the script argument and the -p value.
                      String flow = getFlowNameByPage(script, pageName, scriptPath);
                      System.out.println(validateOutput(flow, false));
                      output = flow;
                    }
                    else
                      if (option.equalsIgnoreCase("ShowTxListFromFlow")) {
                        debugLog(className, "ShowTxListFromFlow", "", "", "Method called. opt = " + option);
                        Vector list = getTransListFromFlow(script, scriptPath, flowName);
                        IterateVector((Vector)validateOutput(list, true));
                        output = list;
                      }
                      
                      /* This method will return the list of transactions which are belong to all flows of script */
                      else
                        if (option.equalsIgnoreCase("ShowTxListAllFlow")) {
                          debugLog(className, "ShowTxListAllFlow", "", "", "Method called. opt = " + option);
                          Vector list = getTransListForAllFlow(script, scriptPath);
                          IterateVector((Vector)validateOutput(list, true));
                          output = list;
                        }
                        else
                          if (option.equalsIgnoreCase("ShowTxListFromUsedFlow")) {
                            debugLog(className, "ShowTListFromUsedFlow", "", "", "Method called. opt = " + option);

                            Vector list = getTransListFromUsedFlow(script, scriptPath);                             
                            IterateVector((Vector)validateOutput(list, true));
                            output = list;
                          }
                          else if (option.equalsIgnoreCase("ShowScriptComponentsFromAllFlow")) {
                              debugLog(className, "ShowScriptComponentsFromAllFlow", "", "", "Method called. opt = " + option);
                                                        
                              Vector list = getScriptComponentsFromAllFlow(script, scriptPath);
                              IterateVector((Vector)validateOutput(list, true));
                              output = list;
                          }
                          else if (option.equalsIgnoreCase("ShowScriptComponentsFromUsedFlow")) {
                            debugLog(className, "ShowScriptComponentsFromUsedFlow", "", "", "Method called. opt = " + option);
                                                          
                                Vector list = getScriptComponentsFromUsedFlow(script, scriptPath);
                                IterateVector((Vector)validateOutput(list, true));
                                output = list;
                            }
                            else 
                              if (option.equalsIgnoreCase("RenameFlow")) {
                                debugLog(className, "RenameFlow", "", "", "Method called. opt = " + option);
                                                              
                                //Removing extension from flow name
                                if (flowName.contains("."))
                                  flowName = flowName.substring(0, flowName.indexOf("."));
                                
                                // The argument order is (scriptPath, script, old, new);
                                // renameScriptFlow names its second parameter proj.
                                boolean isSuccess = renameScriptFlow(scriptPath,script,flowName,newFlowName);
                                System.out.println(isSuccess + "");                               
                                output = isSuccess;
                              }
                              else
                                if (option.equalsIgnoreCase("DeleteFlow")) {
                                  debugLog(className, "DeleteFlow", "", "", "Method called. opt = " + option);
                                  
                                  boolean isSuccess = deleteFlow(flowName,script,scriptPath);
                                  System.out.println(isSuccess + "");
                                  output = isSuccess;

                                }
                                else
                                  if (option.equalsIgnoreCase("CreateScript")) {
                                    String scriptType = null;
                                    debugLog(className, "CreateScript", "", "", "Method called. opt = " + option);
                                    // parseOption requires -l for this option. An unrecognised
                                    // value leaves scriptType null, which createScript reports as
                                    // false.
                                    if (protocol.equals("WebJava"))
                                         scriptType = "JAVA";
                                   else
                                      if (protocol.equals("WebC"))
                                          scriptType = "C";
                                      else
                                         debugLog(className, "CreateScript", "", "", "unknown type script.");

                                    boolean isSuccess = createScript(scriptFlowData.getProjName(), scriptFlowData.getSubProjName(), scriptFlowData.getScriptName(), flowName,scriptType);
                                    System.out.println(isSuccess + "");
                                    output = isSuccess;

                                  }
                                  else
                                    if (option.equalsIgnoreCase("UpdateDump")) {
                                      debugLog(className, "UpdateDump", "", "", "Method called. opt = " + option);
                                      
                                      // The script path is joined as proj/subProj/script before
                                      // being passed on.
                                      boolean isSuccess = ScriptUrlBean.UpdateDump(scriptFlowData.getProjName() +  "/" + scriptFlowData.getSubProjName() + "/" + scriptFlowData.getScriptName(), flowName, pageData);
                                      System.out.println(isSuccess + "");
                                      output = isSuccess;

                                    }
                                    else
                                    {
                                       scriptFlowData.setErrMsg("Error: Please give correct option for Script tool."); 
                                       System.out.println(scriptFlowData.getErrMsg());                                     
                                       output = scriptFlowData.getErrMsg();
                                    }
  }
    
    return output;
  
  }
  
  public Object validateOutput(Object output, boolean isVector) {
        // Returns output unchanged when it is not null. Otherwise it returns the held error text,
        // wrapped in a one-element Vector when isVector is true so that IterateVector can print
        // it. For example, a null flow list prints the error message as a single line.
        debugLog(className, "validateOutput", "", "", "Method called. For object = " + output);
        if(output != null)
              return output;
        if(isVector){
           Vector msg = new Vector();
          msg.add(scriptFlowData.getErrMsg());
          return msg; 
        }
        
        return scriptFlowData.getErrMsg();
  }
  
  /**
     * This Method is used to parse the Options given and store their value to their respective variables/Arrays
     */
    public boolean parseOption(String[] args) {
          
          // Reads options with Getopt. -s may repeat and adds one script per occurrence; every
          // other option is accepted once. Afterwards the mandatory combinations are checked. Any
          // failure, including an exception during parsing, ends the program through usage, so a
          // normal return means the options are complete.
          debugLog(className, "parseOption", "", "", "Method called. with arguments ");
          try 
          {            
            boolean isScriptGiven = false;
            boolean isNewFlowGiven = false;
            boolean isFlowGiven = false;
            boolean isPageGiven = false;
            boolean isOptionGiven =  false;
            boolean isPageDataGiven = false;
            boolean isUserGiven = false;
            boolean isProtocolGiven = false;
                  
                  // Letters followed by ':' take an argument; -D takes none.
                  Getopt g = new Getopt(className, args, "s:t:l:n:f:p:o:P:U:D");
                  
                  int opt = 0;
                  
                  
                  while ((opt = g.getopt()) != -1) 
                  {
                        debugLog(className, "parseOption", "", "", "Method called. with arguments : " + opt);
                        switch (opt) 
                        {
                        
                              case 'n': //New flow name
                                    newFlowName = getAndCheckOptArg(isNewFlowGiven, opt, g);
                                    isNewFlowGiven = true;
                                    break;

                              case 's': //Script Path proj/SubProj/Script, can be given multiple times
                                    // For example, "P/S/Login" gives proj P, subProj S and script
                                    // Login. Fewer than three parts throw and land in the catch,
                                    // which calls usage.
                                    String scriptPath = getAndCheckOptArg(false, opt, g);
                                    isScriptGiven = true;
                                    String list[] = scriptPath.split("/");
                                    scriptFlowData = new ScriptFlowData();
                                    scriptFlowData.setProjName(list[0]);
                                    scriptFlowData.setSubProjName(list[1]);
                                    scriptFlowData.setScriptName(list[2]);                                    
                                    flowDataList.add(scriptFlowData);
                                    break;
                              case 't': //Test run
                                    // isForTR serves as the duplicate flag, so a second -t exits.
                                    // The run identifier is stored as the script name, with empty
                                    // proj and subProj.
                                    scriptPath = getAndCheckOptArg(isForTR, opt, g);
                                    scriptFlowData = new ScriptFlowData();                                    
                                    scriptFlowData.setProjName("");
                                    scriptFlowData.setSubProjName("");
                                    scriptFlowData.setScriptName(scriptPath);                                                                        
                                    flowDataList.add(scriptFlowData);
                                    isForTR = true;                        
                                    break;
                                    
                              case 'f':
                                    flowName = getAndCheckOptArg(isFlowGiven, opt, g);
                                    isFlowGiven = true;
                                    break;

                              case 'l':
                                    protocol = getAndCheckOptArg(isProtocolGiven, opt, g);
                                    isProtocolGiven = true;
                                    break;
                                    
                              case 'o':  //option for GetScriptType, FlowList, PageList , ValidateFlow, GetPageListFromFlow, CreateFlow, DeleteFlow, UsedFlowList, FindFlowNameByPage, ShowTxListFromFlow
                                    this.option = getAndCheckOptArg(isOptionGiven, opt, g);
                                    isOptionGiven = true;
                                    optionList.add(this.option);
                                    break;
                              case 'p': //page
                                    pageName = getAndCheckOptArg(isPageGiven, opt, g);
                                    isPageGiven = true;
                                    break;

                              case 'D': //To check for Debug log                                   
                                    // Sets the static flag; the debug line after it is the first
                                    // one that can appear.
                                    this.debugFlag = "on";                                 
                                    debugLog(className, "getAndCheckOptArg", "", "", "Setting the debug on");
                                  break;
                                  
                              case 'P': //Data to be pass for the Dump file 
                                  pageData = getAndCheckOptArg(isPageDataGiven, opt, g);
                               isPageDataGiven = true;
                               break;
                               
                              case 'U': //Username
                                  userName = getAndCheckOptArg(isUserGiven, opt, g);
                               isUserGiven = true;
                               break;
                               
                              // Getopt returns '?' for an unknown letter or a missing argument;
                              // usage then exits.
                              case '?': //Invalid
                                    debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");
                                    usage("Invalid option " + opt +" option.");
                              
                                  break;

                              default:
                                  break;
                        }
                  }
                  
                  // Either -s or -t is required, and -o is always required.
                  if ((!isScriptGiven && !isForTR) ||  !isOptionGiven) {
                    debugLog(className, "parseOption", "", "", "Mandatory option [-s], [-t] or [-o] is missing");
                    usage("Mandatory option [-s], [-t] or [-o] is missing");
                  }
                  
                  // Several scripts are allowed only for the two component listings, whose entries
                  // carry the script name.
                  if(flowDataList.size()> 1){
                    if(!this.option.equals("ShowScriptComponentsFromUsedFlow") && !this.option.equals("ShowScriptComponentsFromAllFlow")){
                      debugLog(className, "parseOption", "", "", "Multiple scripts input are only valid for operations: ShowScriptComponentsFromUsedFlow|ShowScriptComponentsFromAllFlow.");
                      usage("Multiple scripts input are valid for operations: ShowScriptComponentsFromUsedFlow|ShowScriptComponentsFromAllFlow.");                      
                    }
                  }
                  
                  // These checks compare the option text exactly, unlike getOutput's dispatch,
                  // which ignores case.
                  if ((this.option.equals("ValidateFlow") ||this.option.equals("CreateFlow") || this.option.equals("DeleteFlow") || this.option.equals("UpdateDump") || this.option.equals("ShowTxListFromFlow") || this.option.equals("CreateScript")) && !isFlowGiven){
                    debugLog(className, "parseOption", "", "", "Mandatory option for [-f] is missing");
                    usage("Mandatory option [-f] is missing");
                  }
                  
                  if ((this.option.equals("FindFlowNameByPage")) && !isPageGiven){
                    debugLog(className, "parseOption", "", "", "Mandatory option for [-p] is missing");
                    usage("Mandatory option [-p] is missing");
                  }
                  
                  if (this.option.equals("CreateScript") && !isProtocolGiven){
                    debugLog(className, "parseOption", "", "", "Mandatory option for [-l] is missing");
                    usage("Mandatory option [-l] is missing");
                  }
                  
                  if (this.option.equals("RenameFlow") && (!isFlowGiven  || !isNewFlowGiven)){
                    debugLog(className, "parseOption", "", "", "Mandatory option for [-f or -n] is missing");
                    usage("Mandatory option [-f or -n] is missing");
                  }
                  
                  if (this.option.equals("UpdateDump") && !isPageDataGiven){
                    debugLog(className, "parseOption", "", "", "Mandatory option for [-P] is missing");
                    usage("Mandatory option [-P] is missing");
                  }
                  
                  
                  return true;
            } catch (Exception e) {
                  usage("Invalid Syntax");
          e.printStackTrace();
                  return false;
            }
      
    }
    public void setUserName(String user)
    {
      userName = user;
    }
    
    public ArrayList<Integer> searchHeadersByPageId(int maxPageID, String strDstFlowName, String headerFilter, ArrayList<String> pageUrls)
    {
      // Searches the header dumps page_1.txt to page_(maxPageID-1).txt under dump/<flow>/headers
      // of the held script, so maxPageID 4 reads pages 1 to 3. Each file is read up to its second
      // "--Request" line. The first line containing headerFilter records the page number and a
      // URL. The URL is taken, from "http" on, from the first non-empty line after a leading
      // "--Request" line, with '|' replaced by '_'. pageUrls receives one URL per matched id, in
      // the same order.
      try {
        Log.debugLogAlways(className, "searchHeadersByPageId", "", "", "Method called with args-- flow:" + strDstFlowName  + "search String:" + headerFilter + "maxPageId:" + maxPageID);
        ArrayList<Integer> headerMatchedPageIds = new ArrayList();
        String strPgFileName; 
        BufferedReader br = null;
        String strLine = null;
        boolean isHttpRequest;
        int isUrlLine;
      
        
        for(int i = 1; i < maxPageID;i++){
          
          String absolutePath = Config.getWorkPath() + "/webapps/scripts/" + scriptFlowData.getProjName() + "/" + scriptFlowData.getSubProjName() + "/" + scriptFlowData.getScriptName();
          Log.debugLogAlways(className, "searchHeadersByPageId", "", "", "Reading file to search header in page_" + i + ".txt");
          strPgFileName = absolutePath + "/dump" + "/" + strDstFlowName + "/headers/" + "page_" + i + ".txt";
          
          // A missing page file throws. The catch then returns an empty list, though URLs already
          // added to pageUrls stay.
          FileReader fr = new FileReader(new File(strPgFileName));
          
          isHttpRequest = false;
          isUrlLine = 0;
          String urlStr = "";
          br = new BufferedReader(fr);
          while ((strLine = br.readLine()) != null) {
            if (strLine.equals(""))
              continue;
            
            if (strLine.startsWith("--Request") && isHttpRequest) {
              break;
            } else if (strLine.startsWith("--Request")) {
              isHttpRequest = true;
              isUrlLine += 1;
              continue;
            }
            
            if(isUrlLine == 1 && strLine.indexOf("http") != -1){
              urlStr = strLine.substring(strLine.indexOf("http"), strLine.length());
            }
            //searching string in each page headers.
            if(strLine.contains(headerFilter)){
              Log.debugLogAlways(className, "searchHeadersByPageId", "", "", "Match Found in page_" + i + ".txt");
              headerMatchedPageIds.add(i);
              pageUrls.add(urlStr.replace('|', '_'));
              break;
            }
            isUrlLine ++;
          }
          
          br.close();
        }
        
        Log.debugLogAlways(className, "searchHeadersByPageId", "", "", "return pageList --" + headerMatchedPageIds);
        return headerMatchedPageIds;
        
      } catch (Exception e) {
        e.printStackTrace();
        return new ArrayList<Integer>();
      }
    }

    
    // Main function
    public static void main(String args[]){
          
          // Builds the tool with the configuration loaded, sends debug output to the console,
          // parses the arguments (exiting on errors) and runs the chosen operation for every
          // script.
          ScriptFlowUtils tool = new ScriptFlowUtils();
          logForTool = true;       
          tool.parseOption(args);   
          tool.listOutput();
    }
}
