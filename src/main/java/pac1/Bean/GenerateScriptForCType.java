/*
 * Builds a C-type script folder from a list of requests: main calls parseOption, which checks the
 * project/subproject/script path and fills vecData from a URL file with task blocks, a -u URL list
 * or a captured script, then makeScriptFile or genReplayAccessLogScript writes the flow C file,
 * init and exit files, dumps, header files and url_info.list. Each input line becomes a URLLine
 * that is a page, an inline URL of the page before it, a body line of the request before it, or a
 * protocol task. vecData, the page-name map and static flags are shared by these steps, so parsing
 * must finish first. Validation failures go through showError, which deletes a script folder made by
 * this run and exits.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

import pacRunlogic.RLReplayAccessLog;
import pacRunlogic.RunLogic;

public class GenerateScriptForCType {

  private String className = "GenerateScriptForCType";
  private String scriptName = "";
  private String scriptPath = "";
  private String projName = "";
  private String subProjName = "";
  private String scriptNameWithPath = "";
  private String ProSubScriptPath = "";
  /**
   * Only the local debugLog method reads this; -d sets it to "on", while most logging in this
   * class goes through Log.debugLog instead.
   */
  private String debugFlag = "off";
  /**
   * Path given with -f, read by initializeVectorFromFile.
   */
  private String fileNameWithPath = "";//name with path
  /**
   * Name given with -c; its folder under scripts/default/default must hold request and response
   * subfolders.
   */
  private String capturedScript = "";//name of capture Script
  /**
   * Spaces per indentation level in the generated C; bodies and inline entries use multiples of
   * it.
   */
  private int indent = 4; //for formatting of the script files
  /**
   * Flow file name, always ending in .c after -F; in replay mode it is reassigned per line, and
   * its name without extension names the dump folder dump/<flow>.
   */
  private static String flowName;
  /**
   * Set true once a flow has been generated; closeStream reads it to decide whether the init, exit
   * and type streams are closed as well.
   */
  private boolean flag = false;
  /**
   * Set when genScriptFlowFile has made the script folder in this run; showError deletes the
   * folder only then.
   */
  private boolean scriptDirCreated = false;
  /**
   * True when the -s script folder already exists without a script.capture file; getUniqPageName
   * then seeds the page map from the script's existing pages, and makeScriptFile adds only a new
   * flow file instead of creating the whole script.
   */
  private boolean newflowflag = false;
  private boolean checkMain = false;
  /**
   * checkEmbeded is true right after a page call is opened, so the first inline URL of that page
   * writes the INLINE_URLS marker; embededLine becomes 1 after an inline entry so the next one is
   * preceded by a comma, and both are reset at each page.
   */
  boolean checkEmbeded = false;
  boolean dumpCheck = true;
  int embededLine = 0;
  /**
   * Set after genScriptFlowFile has created the full script; in replay mode every later flow then
   * goes through genNewScriptFlow, and main checks it before rebuilding the run logic.
   */
  private boolean replayAcessFlag = false;
  /**
   * The -r mode: each URL line ends with a page/flow name, so setLineInVec takes the URL from the
   * second-last token and one flow file is generated per line.
   */
  private static boolean replayAccessLog = false;
  private static boolean captureScriptFlag = false;
  /**
   * Set by -b 1: isBody then treats every line without a URL as body text of the request before
   * it, and bodies are written even when the method is not POST or PUT.
   */
  private boolean bodyFlag = false;
  private boolean cFlag = false;

  private PrintStream flowPs;
  private PrintStream initPs;
  private PrintStream exitPs;
  private PrintStream scriptTypePs;
  private PrintStream registrationsSpecPs;
  public static int NUMBER_OF_TOKEN = 4;
  /**
   * Task codes used both as the taskType of a task block and as URLLine type; HTTP is 0, so they
   * never clash with it.
   */
  public static final int SMTP_SEND = 1;
  public static final int POP_GET = 2;
  public static final int POP_STAT = 3;
  public static final int POP_LIST = 4;
  public static final int FTP_GET = 5;
  public static final int DNS_QUERY = 6;

  StringBuffer errMsg = new StringBuffer();
  ScriptFlowUtils scriptFlowUtils = new ScriptFlowUtils(projName, subProjName, scriptName, errMsg);

  /**
   * Type code for web requests; it equals the default int value of URLLine.type, so any entry
   * whose type was never set counts as HTTP.
   */
  public static int HTTP = 0;

  /**
   * All parsed entries in input order; body and inline handling always attach a new entry to the
   * last element, so insertion order carries meaning.
   */
  private Vector<URLLine> vecData = new Vector<URLLine>(); //every element of the vector will be url
  /**
   * Flow names produced in replay mode, handed to the run-logic builder together with
   * default_flow.
   */
  private Vector<String> usedFlowReplayAcess = new Vector<String> ();

  /**
   * Number stored on each URLLine and shown in error messages; file reading counts every line
   * including blanks, captured input counts one per request.
   */
  private int curLineNum = 0;
  /**
   * Page base names are cut to this many characters before sanitizing and before any _<count>
   * suffix from getUniqPageName is added.
   */
  private int MAX_PAGE_BASE_NAME = 28;

  /**
   * Page names handed out so far; only the keys are used to keep names unique.
   */
  public HashMap map = new HashMap(); // map to store the page name

  /**
   * Result of ScriptUtilsBean.parseFileNameAndPath for the entry being dumped; reset to null
   * before each call so a failed parse is seen as null.
   */
  ScriptParsingData scriptParsingData;
  private PrintStream indexPs;
  private FileOutputStream indexFos;
  private static boolean bolCloseBraces = false;
  private boolean bolCloseBeforeProtocolBraces = true;
  private static boolean bolComingFromProtocol = false;
  ArrayList embededUrlList = new ArrayList();
  /**
   * Passed to ScriptUtilsBean.parseFileNameAndPath for every dumped entry of the run.
   */
  private HashMap mapForDump = new HashMap();
  private boolean bolFlowType = true;
  private String lastLineBody = "";
  private String userName = "netstorm";
  /**
   * Milliseconds; in recording mode 1 a captured request that starts less than this after the
   * previous request becomes an inline URL. -t gives seconds, so -t 20 makes it 20000.
   */
  private long thresholdTime = 15000;
  /**
   * Set by -m and required with -c; value 1 turns on the time-gap inline detection and the link
   * rewriting in page dumps.
   */
  private int recordingMode = 0;
  /**
   * Patterns read from the url.filters file; entries whose URL matches one are left out of the
   * generated flow.
   */
  private ArrayList filteredUrls = new ArrayList();

  /**
   * Body classes returned by getDataType: plain text, Java serialized object, or other binary.
   */
  private static final int DATA_ASCII = 0;
  private static final int DATA_SJO = 1;
  private static final int DATA_BINARY = 2;

  private static final String[] HTTP_HEADER_STR = {"Accept-Language", "Authorization", "Cache-Control", "Cookie",
    "Content-Length", "Content-Type", "Date", "Expect", "From", "If-Match",
    "If-Modified-Since", "If-None-Match", "If-Range", "If-Unmodified-Since",
    "Max-Forwards", "Pragma", "Proxy-Authorization", "Range", "TE", "Upgrade",
    "Via", "x-requested-with", "x-forwarded-for", "x-forwarded-host", "x-forwarded-server", "x-wap-profile",
    "x-wap-profile-diff", "NUM_EMBED", "UA-CPU", "Warning", "X-Umeng-Sdk", "Content-Encoding", "X-Requested-With", "x-wl-app-version", "x-wl-platform-version", "WL-Instance-Id"
  };


  /**
   * Folder for XML made from serialized Java object bodies; the constructor rebases it under the
   * configured work path.
   */
  private String tempDirPath = "/home/appuser/work/webapps/temp";
  /**
   * Timestamp to comment text; after captured input is read it holds, per page request timestamp,
   * the comments recorded up to that request.
   */
  private HashMap<Long, String> commentsMap;
  /**
   * Name given to the most recent start-transaction call, reused when setVectorToScript later
   * closes that page's transaction.
   */
  private String startTransName = "";

  /**
   * Loads the configuration, reads the URL filters and points scriptNameWithPath at the scripts
   * root under the work path; the -s value is later appended to it, so construction must come
   * before parseOption.
   */
  GenerateScriptForCType() {
    Config.loadConfigFile();
    Config.logFilePrefix = "nsu_gen_cscript";

    String workPath = Config.getWorkPath();
    initializeFilteredUrls();

    /* Setting the scriptNameWithPath with default Path */
    scriptNameWithPath = workPath + "/webapps/scripts/";
    tempDirPath = workPath + "/webapps/temp";
  }

  /**
   * new File does not touch the disk, so a File is returned whether or not it exists and callers
   * check exists() themselves; only a null name ends in the catch and a null result.
   */
  private File openFile(String fileName) {
    try {
      return new File(fileName);
    } catch (Exception ioe) {
      ioe.printStackTrace();
      return null;
    }
  }

  /*method to get  project name, subProjectName and scriptname*/
  public void extractScriptProjectSubProject(String scriptNameWithPath) {
    // Expects the form already enforced by isValidProjectSubProjectName: e.g. "proj/sub/s1" gives
    // projName proj, subProjName sub, scriptName s1 and scriptPath proj/sub; fewer than three
    // parts would throw ArrayIndexOutOfBoundsException.
    Log.debugLog(className, "ectractScriptProjectSubProject", "", "", "Method Starts = ");
    String[] split = scriptNameWithPath.split("/");
    projName = split[0];
    subProjName = split[1];
    scriptName = split[2];
    scriptPath = projName + "/" + subProjName;
  }

  /**
   * A missing filter file leaves filteredUrls empty, so isFiltered then never matches. Lines
   * starting with # and empty lines are skipped; the rest are trimmed and kept in file order.
   */
  public void initializeFilteredUrls() {
    Log.debugLog(className, "initializeFilteredUrls", "", "", "Method called.");

    try {
      String dirPathName = Config.getWorkPath() + "/webapps/sys/url.filters";
      File readDir = openFile(dirPathName);

      if (!readDir.exists()) {
        Log.debugLog(className, "initializeFilteredUrls", "", "", "The file " + dirPathName + "  does not exists.");
        return;
      }

      FileInputStream fis = new FileInputStream(dirPathName);
      BufferedReader bufReader = new BufferedReader(new InputStreamReader(fis));
      String line;

      while ((line = bufReader.readLine()) != null) {
        if (line.startsWith("#") || line.equals("")) {
          continue;
        } else {
          filteredUrls.add(line.trim());
        }
      }
      bufReader.close();
      fis.close();
    } catch (Exception ex) {
      Log.stackTraceLog(className, "initializeFilteredUrls", "", "", "Exception in creating the fileOutputStream Or printStream.", ex);
    }
  }

  /**
   * Each filter is turned into a regex by getRegexStr and must match the whole URL, ignoring case;
   * the first match ends the search.
   */
  public boolean isFiltered(String url) {
    for (int i = 0; i < filteredUrls.size(); i++) {
      boolean matcher = Pattern.compile(getRegexStr(filteredUrls.get(i).toString()), Pattern.CASE_INSENSITIVE).matcher(url).matches();
      if (matcher) {
        return matcher;
      }
    }
    return false;
  }

  public String getRegexStr(String filterStr) {
    //the filter may start with * which is invalid in java regex, so building a regex expression
    StringTokenizer st = new StringTokenizer(filterStr, "/");
    String prefix = "[a-zA-z0-9\\s\\W.]*";
    int tokenNum = 0;
    while (st.hasMoreTokens()) {
      if (tokenNum != 0) {
        prefix += "[/]";
      }
      String tempStr = rptUtilsBean.replace(st.nextToken(), "*", "[a-zA-z0-9\\s\\W.]*");
      prefix += tempStr;
      tokenNum++;
    }
    return prefix;
  }

  /*Returns a page name that is unique within this script*/
  public String getUniqPageName(String pageName) {
    // Keeps page names unique by counting keys that contain the name as a substring and appending
    // that count. E.g. with "index" present, the next "index" becomes "index_1"; a third sees
    // "index" and "index_1" and becomes "index_2". A name not yet a key is stored and returned
    // unchanged.
    Log.debugLog(className, "getUniqPageName", "", "", "Method called. page = " + pageName);
    int repeatPageCount = 0;
    StringBuffer errMsg = new StringBuffer();
    // Built here with the current project names, since the field of the same name was created
    // while projName and the others were still empty.
    ScriptFlowUtils scriptFlowUtils = new ScriptFlowUtils(projName, subProjName, scriptName, errMsg);

    if (map.size() == 0) {//first url of the file
      Log.debugLog(className, "getUniqPageName", "", "", "hashMap size is zero. newflowflag = " + newflowflag);
      if (newflowflag) {//pages of the existing script are loaded only when a new flow is generated
        // Existing pages are loaded only on the first call; the incoming name is then checked
        // against them like any later name.
        Vector listOfPages = scriptFlowUtils.getAllPageList();
        for (int j = 0; j < listOfPages.size(); j++) {
          map.put(listOfPages.get(j).toString(), j);
        }
        if (map.size() > 0) {
          return getUniqPageName(pageName);
        }
        map.put(pageName, "0");
      } else {
        map.put(pageName, "0"); //put the type name with frequency 0 in hash map
      }
    } else if (map.containsKey(pageName) && map.size() >= 1) {//page already exist in the map
      Log.debugLog(className, "getUniqPageName", "", "", "URL already exist in the hash map. Page = " + pageName);
      for (String page : (Set<String>) map.keySet()) {
        if (page.indexOf(pageName) > -1)//Checking if page is already exist or not
        {
          repeatPageCount++;
        }
      }
      if (repeatPageCount > 0)//Checking If Repeat Count is greater than zero
      {
        pageName = pageName + "_" + repeatPageCount;//getting the name of the page in a format PageName_<count>
      }
      map.put(pageName, (map.size() + 1) + "");
      Log.debugLog(className, "getUniqPageName", "", "", "Setting the name of the page = " + pageName + " and freq of the page = ");
    } else {
      Log.debugLog(className, "getUniqPageName", "", "", "the page is get first time. page = " + pageName);
      map.put(pageName, "0"); //put the new type name into the hash map with frequency 0
    }
    Log.debugLog(className, "getUniqPageName", "", "", "returning the page = " + pageName);
    return pageName; //returns the page name
  }

  /*Create Page Name from URL or File Name */
  public String getPageFromURL(URL url) {
    Log.debugLog(className, "getPageFromURL", "", "", "Method Started. URL = " + url);

    url.getPort();
    String urlFileNameWithPath = url.getFile(); //complete url file name
    if (urlFileNameWithPath == null) {
      Log.debugLog(className, "getPageFromURL", "", "", "urlFileNameWithPath is comming null from the url");
      showError("Bad URL. Invalid protocol url - " + url);
    }
    Log.debugLog(className, "getPageFromURL", "", "", "Url file name with path  = " + urlFileNameWithPath + " from the url = " + url);
    return getPageName(urlFileNameWithPath);
  }

  /**
   * Derives a C-usable page name: the last path segment before any ? or #, or "index" for "/",
   * empty input, a trailing slash or a bare query; then cut to MAX_PAGE_BASE_NAME, every character
   * other than letter, digit or '_' replaced by '_', and a non-letter first character replaced by
   * X. E.g. "/a/9lives.htm?x=1" gives "9lives.htm", then "9lives_htm", then "Xlives_htm".
   * setLineInVec also passes user-given names through the same steps.
   */
  private String getPageName(String urlFileNameWithPath) {
    String urlFileName = "";
    String pageName = "";

    //case of urlFileNameWithPath is / or empty
    if (urlFileNameWithPath.equals("/") || urlFileNameWithPath.equals("")) {
      Log.debugLog(className, "getPageFromURL", "", "", "urlFileNameWithPath is / Or empty");
      pageName = "index";
      Log.debugLog(className, "getPageFromURL", "", "", "setting the page name = " + pageName);
    } //case of urlFileNameWithPath is not / and not empty
    else {
      //get the url file name
      int index = urlFileNameWithPath.lastIndexOf("/");//index of / from all last the url
      // With no '/', index stays -1 and the substring below takes the whole text, which is how
      // plain names such as "Home Page" pass through, giving "Home_Page".
      if (index == -1) {
        Log.debugLog(className, "getPageFromURL", "", "", "character / can not be found in the url = " + urlFileNameWithPath);
      }
      urlFileName = urlFileNameWithPath.substring(index + 1, urlFileNameWithPath.length());//string after all last / = url Page Name
      Log.debugLog(className, "getPageFromURL", "", "", "index of / = " + index + " and length = " + urlFileNameWithPath.length());
      Log.debugLog(className, "getPageFromURL", "", "", "setting the urlFileName = " + urlFileName);

      //case of urlFileNameWithPath is empty after the last /
      if (urlFileName.equals("")) {
        Log.debugLog(className, "getPageFromURL", "", "", "no string after the /.pageName = " + pageName);
        pageName = "index";
        Log.debugLog(className, "getPageFromURL", "", "", "setting the page name = " + pageName);
      } else //case of string after the all last / not starting with ? Or #
      if (!urlFileName.startsWith("?") && !urlFileName.startsWith("#")) {
        // Takes the text before the first ? or #; the checks above make it non-empty, so charAt(0)
        // further down always has a character.
        StringTokenizer page_st = new StringTokenizer(urlFileName, "?#");
        pageName = page_st.nextToken();
        Log.debugLog(className, "getPageFromURL", "", "", "token = " + pageName + " from the string = " + urlFileNameWithPath);
        Log.debugLog(className, "getPageFromURL", "", "", "setting the page name = " + pageName);
      } else //url it self starting wilh ? Or #
      {
        Log.debugLog(className, "getPageFromURL", "", "", "url starting wilh ? Or #. url = " + urlFileName);
        pageName = "index";
        Log.debugLog(className, "getPageFromURL", "", "", "setting the pageName = " + pageName);
      }
    }

    // If length of pageName is more that MAX_PAGE_BASE_NAME, then truncate to MAX_PAGE_BASE_NAME
    if (pageName.length() > MAX_PAGE_BASE_NAME) {
      Log.debugLog(className, "getPageFromURL", "", "", "url length is more than MAX_PAGE_BASE_NAME. MAX_PAGE_BASE_NAME = " + MAX_PAGE_BASE_NAME);
      // E.g. a 40-character segment keeps its first 28 characters; any _<count> suffix is added
      // after this cut.
      pageName = pageName.substring(0, MAX_PAGE_BASE_NAME);
    }

    //Make the name Alpha Numeric and with underscore
    int len = pageName.length();
    Log.debugLog(className, "getPageFromURL", "", "", "length of pageName = " + pageName + " is = " + len);
    String finalWithoutSpacialChar = new String();
    Log.debugLog(className, "getPageFromURL", "", "", "The page name before parsing each charater is = " + pageName);

    for (int i = 0; i < len; i++) {
      if (Character.isLetterOrDigit(pageName.charAt(i)) || pageName.charAt(i) == '_') {
        finalWithoutSpacialChar += pageName.charAt(i);
      } else {
        finalWithoutSpacialChar += '_';
      }
    }
    String finalName = finalWithoutSpacialChar;
    Log.debugLog(className, "getPageFromURL", "", "", "The page name after parsing each charater is = " + finalName);

    // The first character is replaced, not prefixed: "2page" becomes "Xpage".
    if (Character.isLetter(finalName.charAt(0)) == false) {  // pagename must start with alphabet
      finalName = "X" +finalName.substring(1,finalName.length());
    }

    finalName = getUniqPageName(finalName); //add page name into the hash map with unique name
    return finalName;
  }

  /*Get URL from the -u option and initialize the vector with all the url listed into it.*/
  private boolean initializeFromUOption(String uOptionValue) {
    Log.debugLog(className, "initializeFromUOption", "", "", "Method called. urlList = " + uOptionValue);
    String line;
    try {
      String[] urlArray = uOptionValue.split(",");
      for (int k = 0; k < urlArray.length; k++) {
        line = urlArray[k].trim(); // url value could have space
        String leneWithOutPageName = line;
        URL url;
        // Splits at the first colon only, so the page name cannot contain ':' while the URL keeps
        // its own colons.
        if (line.contains(":http")) {
          leneWithOutPageName = line.split(":", 2)[1];
        }

        Log.debugLog(className, "initializeFromUOption", "", "", "line = " + line + " - leneWithOutPageName = " + leneWithOutPageName);
        if (leneWithOutPageName.equals("")) {
          showError("Bad URL. Invalid protocol url - " + line + " - leneWithOutPageName = " + leneWithOutPageName);
        }
        url = null;

        try {
          url = new URL(leneWithOutPageName);
          String host = url.getHost();
          if (host.equals("")) {
            showError("Bad URL. Invalid protocol url - " + line);
          }
        } catch (Exception e) {
          showError("Bad URL. Invalid protocol url - " + line);
        }

        setLineInVec(line);//line added to vector
      }
      return true;
    } catch (Exception e) {
      Log.debugLog(className, "initializeFromUOption", "", "", "Exception - " + e);
      showError("Exception in reading file.");
      return false;
    }
  }

  /*If given text file exist then it will initialize the vector. If no file exists, then 
   * it will show error and returns the flow false*/
  private boolean initializeVectorFromFile(String fileNameWithPath) {
    // Reads the URL file line by line. Lines between the begin and end task markers form one task
    // whose keyword line (SMTP_SEND, POP_GET, POP_LIST, POP_STAT, FTP_GET or DNS_QUERY) selects
    // the builder called at the end marker; all other lines go to setLineInVec. A second begin, an
    // end without begin, or end of file inside a task all end in showError.
    Log.debugLog(className, "initializeVectorFromFile", "", "", "Method called. fileWithPath = " + fileNameWithPath);

    File file = openFile(fileNameWithPath);
    if (!file.exists()) {
      Log.debugLog(className, "initializeVectorFromFile", "", "", "FIle not found, filename - " + fileNameWithPath);
      showError("Given file does not exist or not readable.");
      return false;
    }
    BufferedReader br = null;
    try {
      FileInputStream fisHier = new FileInputStream(fileNameWithPath);
      br = new BufferedReader(new InputStreamReader(fisHier));
      String rawLine = null;
      String line = null;
      String taskArguments = "";
      boolean isTask = false;

      int taskType = -1;
      StringBuffer taskNameSB = new StringBuffer();
      while ((rawLine = br.readLine()) != null) {
        line = rawLine.trim();
        Log.debugLog(className, "initializeVectorFromFile", "", "", "URL line = " + line);
        // Incremented before the blank-line skip, so reported line numbers match the file
        // including blank lines.
        curLineNum++;
        if (line.equals("")) {
          continue;
        }

        if (line.equals("nsu_cmd_begin")) {
          if (isTask == true) {
            showError("Previous task '" + taskNameSB + "' not terminated with nsu_cmd_end");
          }
          isTask = true;
          continue;
        }
        if (line.equals("nsu_cmd_end")) {
          // check task is started or not, if not then show error
          if (isTask == false) {
            showError("Task not started with nsu_cmd_begin");
          }
          isTask = false;

          // The collected arguments include the keyword line itself, which each builder needs for
          // the task name.
          if (taskType == SMTP_SEND) {
            setSMTPLineToObj(taskArguments);
          } else if (taskType == POP_GET) {
            setPOPGetLineToObj(taskArguments);
          } else if (taskType == POP_LIST) {
            setPOPListLineToObj(taskArguments);
          } else if (taskType == POP_STAT) {
            setPOPStatLineToObj(taskArguments);
          } else if (taskType == FTP_GET) {
            setFTPGetLineToObj(taskArguments);
          } else if (taskType == DNS_QUERY) {
            setDNSQueryLineToObj(taskArguments);

          } else {
            showError("Bad task type = " + taskType);
          }
          //reset things
          taskArguments = "";
          // Resetting both lets the next task start clean; a block with no keyword line reaches
          // the "Bad task type = -1" error.
          taskType = -1;
          continue;
        }

        if (isTask == true) {
          // Inside a task, # lines are dropped; outside, setLineInVec decides whether a # line is
          // a comment or body text.
          if (line.startsWith("#")) {
            continue;
          }

          if (line.startsWith("SMTP_SEND ") || line.startsWith("POP_GET ") || line.startsWith("POP_LIST ") || line.startsWith("POP_STAT ") || line.startsWith("FTP_GET ") || line.startsWith("DNS_QUERY ")) {
            taskType = getTaskType(line, taskNameSB); // task line
          }

          if (taskArguments.equals("")) {
            taskArguments = line;
          } else {
            taskArguments = taskArguments + "\n" + line;
          }
        } else {
          // The untrimmed line is passed so body text keeps its leading spaces.
          setLineInVec(rawLine); //line added to vector
        }
      }
      if (isTask == true) {
        showError("Task '" + taskNameSB + "' not terminated with nsu_cmd_end");
      }
      return true;
    } catch (FileNotFoundException fe) {
      Log.debugLog(className, "initializeVectorFromFile", "", "", "FileNotFoundException - " + fe);
      showError("Given file does not exist or not readable.");
      return false;
    } catch (IOException ie) {
      Log.debugLog(className, "initializeVectorFromFile", "", "", "IOException - " + ie);
      showError("Given file does not exist or not readable.");
      return false;
    } catch (Exception e) {
      Log.debugLog(className, "initializeVectorFromFile", "", "", "Exception - " + e);
      showError("Exception in reading file.");
      return false;
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (IOException ioe) {
          Log.debugLog(className, "initializeVectorFromFile", "", "", "IOException in closing file - " + ioe);
        }
      }
    }
  }

  /**
   * Checks the captured script folder and its request and response subfolders; every failure goes
   * through showError, which exits, so in practice this returns only true.
   */
  private boolean validateCapturedScript(String capScrName) {
    String nsaInstallPathToDumpFiles = Config.getWorkPath();
    /*If Operating system is windows set root path to Run NSU on windows*/
    if (System.getProperty("os.name").trim().toLowerCase().startsWith("win")) {
      nsaInstallPathToDumpFiles = "C:/home/appuser/work/webapps";
    }
    // The capture location is fixed to the default project and subproject; only the script name
    // comes from -c.
    String capturedScrDirName = nsaInstallPathToDumpFiles + "/scripts/" + "default" + "/" + "default" + "/" + capScrName;
    File capturedDir = openFile(capturedScrDirName);

    /*If Capture Script Directory doesn't exist */
    if (!capturedDir.exists()) {
      Log.debugLog(className, "validateCapturedScript", "", "", "Capture script not found, capture script name - " + capturedDir.getAbsolutePath());
      showError("Given capture script does not exist or not readable.");
      return false;
    }

    if (!capturedDir.isDirectory()) {
      Log.debugLog(className, "validateCapturedScript", "", "", "Capture script directory not found, capture script name - " + capturedDir.getAbsolutePath());
      showError("Given capture script directory does not exist or not readable.");
      return false;
    }

    /*Request and response directories of the captured script*/
    String capturedScrReqDirName = capturedScrDirName + "/request";
    String capturedScrResDirName = capturedScrDirName + "/response";

    File capturedScrReqDir = openFile(capturedScrReqDirName);
    File capturedScrResDir = openFile(capturedScrResDirName);

    /* Both request and response directories must exist */
    if (!(capturedScrReqDir.exists() && capturedScrReqDir.isDirectory() && capturedScrResDir.exists() && capturedScrResDir.isDirectory())) {
      Log.debugLog(className, "validateCapturedScript", "", "", "Capture script's request or response not found, capture script name - " + capScrName);
      showError("Given capture script's request or response does not exist or not readable.");
      return false;
    }

    /*Return true if all the above scenarios are tested*/
    return true;

  }

  //for accessing the content from the captured scripts hfile or bfile
  private void initializeVectorFromCapturedScriptFiles(String fileNameWithPath) {
    // Turns a captured script into URLLine entries in the order CorrelationService returns for the
    // REQUEST-TIME key. Each request yields five slots; as used here [0] is the request header
    // with protocol and file name, [1] the request body with its raw bytes, [2] the response
    // header, [3] the response body with its raw bytes, and [4] carries the request timestamp.
    // Comments recorded during capture are attached to the page requests they precede.
    Log.debugLog(className, "initializeVectorFromCapturedScriptFiles", "", "", "Method called. fileWithPath = " + fileNameWithPath);

    try {

      ReqResFileContent[][] arrDataValuesForReqAndRes = null;
      CorrelationService cl_ref = new CorrelationService();
      arrDataValuesForReqAndRes = cl_ref.getListOfReqAndResponse("default" + "/" + "default" + "/" + fileNameWithPath, "REQUEST-TIME");

      // getCommentsMap returns an empty map when this file is missing, since FileNotFoundException
      // is an IOException it catches.
      commentsMap = getCommentsMap(Config.getWorkPath() + "/webapps/" + "scripts" + "/" + "default" + "/" + "default" + "/" + "_newScript" + "/" + "comments");
      HashMap newCommentsMap = new HashMap();
      //variable to store last request lastModificationTime
      long previousReqlastModificationTime = 0;
      boolean isInLineURL = false;
      for (int i = 0; i < arrDataValuesForReqAndRes.length; i++) {
        isInLineURL = false;
        Log.debugLog(className, "initializeVectorFromCaptureScriptFiles", "", "", "previousReqlastModificationTime = " + previousReqlastModificationTime + ", recordingMode = " + recordingMode + ", arrDataValuesForReqAndRes[i][4].requestTimeStamp = " + arrDataValuesForReqAndRes[i][4].requestTimeStamp + ", 3 index value = " + arrDataValuesForReqAndRes[i][3].requestTimeStamp + ", 2 index value = " + arrDataValuesForReqAndRes[i][2].requestTimeStamp + ", 1 index value = " + arrDataValuesForReqAndRes[i][1].requestTimeStamp + ", o index value = " + arrDataValuesForReqAndRes[i][0].requestTimeStamp);

        // a request arriving within the threshold of the previous one is treated as an inline url
        if (previousReqlastModificationTime != 0 && arrDataValuesForReqAndRes[i][4].requestTimeStamp != 0) {
          // Both timestamps must be nonzero, so the first request and requests without a timestamp
          // are always pages. In mode 1 with thresholdTime 15000, a request at 110000 after one at
          // 100000 (gap 10000) is inline, while one at 130000 (gap 20000) starts a new page.
          if (recordingMode == 1) {
            Log.debugLog(className, "initializeVectorFromCaptureScriptFiles", "", "", "previousReqlastModificationTime = " + previousReqlastModificationTime + ", arrDataValuesForReqAndRes[i][4].requestTimeStamp = " + arrDataValuesForReqAndRes[i][4].requestTimeStamp);
            if ((thresholdTime > (arrDataValuesForReqAndRes[i][4].requestTimeStamp - previousReqlastModificationTime)) == true) {
              isInLineURL = true;
            }
          }
        }

        if (!isInLineURL) {

          // Every comment stamped at or before this page's timestamp is joined into one text and
          // removed, so each comment goes to the first page request at or after it and is never
          // repeated.
          Iterator<Long> keys = commentsMap.keySet().iterator();
          String comment = "";
          ArrayList<Long> removedKeys = new ArrayList<Long>();
          while (keys.hasNext()) {
            Long key = keys.next();
            if (key <= arrDataValuesForReqAndRes[i][4].requestTimeStamp) {
              comment = comment + "\n" + ScriptFlowUtils.appendIndent() + "//" + commentsMap.get(key);
              removedKeys.add(key);
            }
          }

          for (Long removedKey : removedKeys) {
            commentsMap.remove(removedKey);
          }
          // Keyed by the page request timestamp, which setVectorToScript later looks up through
          // URLLine.getTime().
          newCommentsMap.put(arrDataValuesForReqAndRes[i][4].requestTimeStamp, comment);
        }
        // Updated for inline requests too, so a chain of requests each within the threshold of the
        // one before stays inline under the same page.
        previousReqlastModificationTime = arrDataValuesForReqAndRes[i][4].requestTimeStamp;
        Log.debugLog(className, "initializeVectorFromCaptureScriptFiles", "", "", "isInLineURL = " + isInLineURL + ", file name = " + arrDataValuesForReqAndRes[i][0].fileName + ", content type = " + arrDataValuesForReqAndRes[i][3].contentType);

        setLineInVecForCapturedScript(arrDataValuesForReqAndRes[i][0].upperData, arrDataValuesForReqAndRes[i][1].body, arrDataValuesForReqAndRes[i][2].upperData, arrDataValuesForReqAndRes[i][3].body, isInLineURL, arrDataValuesForReqAndRes[i][3].responseData, arrDataValuesForReqAndRes[i][0].protocol, arrDataValuesForReqAndRes[i][0].fileName, arrDataValuesForReqAndRes[i][1].responseData, arrDataValuesForReqAndRes[i][4].requestTimeStamp); //line added to vector
        curLineNum++;
      }
      // From here on commentsMap holds page timestamps, not the raw comment timestamps.
      commentsMap = newCommentsMap;

    } catch (Exception e) {
      Log.debugLog(className, "initializeVectorFromCaptureScriptFiles", "", "", "Exception - " + e);
      showError("Exception in reading capture script.");

    }
  }

  /**
   * Builds one HTTP URLLine from captured data: raw request header block, request body text and
   * bytes, response headers and body, and the request timestamp. Method and absolute URL come from
   * the request header; an inline request is linked under the last page through setEmbeddedInObj,
   * otherwise it is named from its URL. Any parse failure, such as a header without CRLF, ends in
   * showError.
   */
  private boolean setLineInVecForCapturedScript(String line, String lineWithOutPageName, String resHeaderData, String resBodyData, boolean isLineEmbbeded, byte[] imageData, String protocol, String fileName, byte[] responsedata, long requestTimeStamp) {
    Log.debugLog(className, "setLineInVecForCapturedScript", "", "", "Method called. requestline = " + line);
    try {
      URLLine temp = new URLLine();

      temp.setLine(line);
      temp.setLineNum(curLineNum);

      temp.setType(HTTP);
      temp.setTime(requestTimeStamp);

      if (lineWithOutPageName != null) {
        temp.setListOfReqBodyLine(lineWithOutPageName);
      }
      if (resBodyData != null) {
        temp.setListOfResBodyLine(resBodyData);
      }
      if (imageData != null) {
        temp.setResBody(imageData);

      }
      if (responsedata != null) {
        temp.setRequestBinaryData(responsedata);
      }

      temp.setListOfResHeadersLine(resHeaderData);
      String lineHear = getRequestHeaders(line);
      temp.setListOfReqHeadersLine(lineHear);

      String[] strArr = getRequestLineFromReqHeadersLine(line, protocol);

      //strArr[0] = Get or POST
      //strArr[1] = URL

      String method = strArr[0];
      temp.setMethod(method);

      // Only POST sets isPost; appendToFlow writes the stored request body text regardless, but
      // isPost also makes isBody and appendEmbeddedUrlToFlow treat the request as carrying a body.
      if (!temp.getMethod().equals("")) {
        if (temp.getMethod().equals("POST")) {
          temp.setIsPost(true);
        }
      }

      String strUrl = strArr[1];
      URL url = new URL(strUrl);

      temp.setURL(url);

      if (isLineEmbbeded) //is embbeded
      {
        temp.setIsEmbedded(isLineEmbbeded);
        setEmbeddedInObj(temp);
      } else {
        //not embbeded
        temp.setPageName(getPageFromURL(url));
      }

      temp.setFileName(fileName);
      vecData.add(temp);

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      Log.debugLog(className, "setLineInVecForCapturedScript", "", "", "Exception in parsing line and in add URL data to vector: " + e);
      showError("Exception in parsing line - " + line);
      return false;
    }

  }

  /**
   * Turns the CRLF header block into LF-terminated lines, request line included. E.g. "GET /
   * HTTP/1.1\r\nHost: host1\r\n\r\n" gives "GET / HTTP/1.1\nHost: host1\n", since String.split
   * drops trailing empty pieces.
   */
  private String getRequestHeaders(String requestHeadWithHost) {

    Log.debugLog(className, "getRequestHeaders", "", "", "Method called");
    String[] strArray = requestHeadWithHost.split("\r\n");
    String reqHeadLine = "";

    for (int i = 0; i < strArray.length; i++) {
      reqHeadLine +=  strArray[i];
      reqHeadLine +=  "\n" ;
    }
    return reqHeadLine;
  }

  //Returns 0 index => method
  //Returns 1 index => url
  private String[] getRequestLineFromReqHeadersLine(String firstLine, String protocol) {

    Log.debugLog(className, "getRequestLineFromReqHeadersLine", "", "", "Method called");
    String[] strArray = new String[2];

    String headerFirstLine = firstLine.substring(0, firstLine.indexOf("\r\n"));
    String method = headerFirstLine.split(" ")[0];
    method = method.trim();
    strArray[0] = method;

    String urlWithOutHost = headerFirstLine.split(" ")[1].trim();
    if ((urlWithOutHost.startsWith("http")) || (urlWithOutHost.startsWith(protocol))) //if url start with http
    {
      strArray[1] = urlWithOutHost;
    } else {
      String headerLines = firstLine;
      String HOSTHeaderStr = "Host:"; // case sensitive
      int hostIndex = headerLines.indexOf(HOSTHeaderStr);
      int endLineAfterHost = headerLines.indexOf("\r\n", hostIndex);
      String host = headerLines.substring(hostIndex + HOSTHeaderStr.length(), endLineAfterHost);

      //Set the complete url using host and urlWithOutHost
      String urlWithHost = protocol.toLowerCase() + "://" + host.trim() + urlWithOutHost;
      strArray[1] = urlWithHost;
    }
    return strArray;

  }

  /**
   * Returns the task code for a keyword line and writes its second word into pageName, which
   * initializeVectorFromFile uses only in its unterminated-task messages. E.g. "FTP_GET fetchFile"
   * gives FTP_GET and fetchFile. A line with other than two words ends in showError; no keyword
   * gives -1.
   */
  private int getTaskType(String taskTypeLine, StringBuffer pageName) {
    Log.debugLog(className, "getTaskType", "", "", "Method Called. line = " + taskTypeLine);
    int taskType = -1;

    pageName.setLength(0); // reset page name

    String[] parts = taskTypeLine.split(" ");
    if (taskTypeLine.startsWith("SMTP_SEND ")) {
      if (parts.length != 2) {
        showError("Bad 'SMTP_SEND <task name>' line in SMTP action.");
      }
      pageName.append(parts[1]); // SMTP_SEND <page name>
      taskType = SMTP_SEND;
    } else if (taskTypeLine.startsWith("POP_GET ")) {
      if (parts.length != 2) {
        showError("Bad 'POP_GET <task name>' line in POP3 action.");
      }
      pageName.append(parts[1]); // POP_GET <page name> 
      taskType = POP_GET;
    } else if (taskTypeLine.startsWith("POP_LIST ")) {
      if (parts.length != 2) {
        showError("Bad 'POP_LIST <task name>' line in POP3 action.");
      }
      pageName.append(parts[1]); // POP_LIST <page name> 
      taskType = POP_LIST;
    } else if (taskTypeLine.startsWith("POP_STAT ")) {
      if (parts.length != 2) {
        showError("Bad 'POP_STAT <task name>' line in POP3 action.");
      }
      pageName.append(parts[1]); // POP_STAT <page name> 
      taskType = POP_STAT;

    } else if (taskTypeLine.startsWith("FTP_GET ")) {
      if (parts.length != 2) {
        showError("Bad 'FTP_GET <task name>' line in FTP action.");
      }
      pageName.append(parts[1]); // FTP_GET <page name>
      taskType = FTP_GET;
   } else if (taskTypeLine.startsWith("DNS_QUERY ")) {
      if (parts.length != 2) {
        showError("Bad 'DNS_QUERY <task name>' line in DNS action.");
      }
      pageName.append(parts[1]); // DNS_QUERY <page name>
      taskType = DNS_QUERY;
    }

    return taskType;
  }

  /**
   * Validates an SMTP task block and stores it as one URLLine of type SMTP_SEND. The SMTP_SEND
   * line gives a checked, uniquified page name; every other line becomes a quoted, indented
   * argument ending in ",\n", unknown parameters included. E.g. "SMTP_SEND mail1" and
   * "SMTP_SERVER=h:25" give mail1", a newline and the indented "SMTP_SERVER=h:25", which
   * appendToFlow prints after its call name and opening quote.
   */
  private void setSMTPLineToObj(String smtpTaskArguments) {
    Log.debugLog(className, "setSMTPLineToObj", "", "", "Method Called.");
    boolean isSMTPTypeLineRead = false;
    boolean isServerLineRead = false;
    boolean isFromEmailLineRead = false;
    boolean isToEmailLineRead = false;
    int isBodyLineRead = 0;
    boolean isUserIdLineRead = false;
    boolean isPasswordLineRead = false;

    URLLine temp = new URLLine();
    temp.setType(SMTP_SEND);

    String[] strArray = rptUtilsBean.split(smtpTaskArguments, "\n");

    String lineHeader = "";
    String url = "";

    for (int i = 0; i < strArray.length; i++) {
      String smtpLine = strArray[i];
      Log.debugLog(className, "setSMTPLineToObj", "", "", "strLine = " + smtpLine);

      if (smtpLine.startsWith("SMTP_SEND ")) {
        // check we are not reading this line more than once
        if (isSMTPTypeLineRead == true) {
          showError("There cannot be 'SMTP_SEND <task name>' line more than one time in SMTP action.");
        }
        isSMTPTypeLineRead = true;
        String[] smtpSendST = smtpLine.split(" ");
        if (smtpSendST.length != 2) {
          showError("Bad 'SMTP_SEND <task name>' line in SMTP action.");
        }
        String type = isValidTaskName(smtpSendST[1].trim());
        type = getUniqPageName(type);

        // The name closes the quote that appendToFlow opens before it, and the comma leads into
        // the argument list.
        lineHeader = type + "\",\n";
        temp.setPageName(type);

      } else if (smtpLine.startsWith("SMTP_SERVER")) {

        checkParamValuePair(smtpLine, "SMTP_SERVER", isServerLineRead, "SMTP");
        isServerLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + smtpLine + "\"" + ",\n";

      } else if (smtpLine.startsWith("FROM_EMAIL")) {
        checkParamValuePair(smtpLine, "FROM_EMAIL", isFromEmailLineRead, "SMTP");
        isFromEmailLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + smtpLine + "\"" + ",\n";
      } else if (smtpLine.startsWith("TO_EMAILS")) {
        checkParamValuePair(smtpLine, "TO_EMAILS", isToEmailLineRead, "SMTP");
        isToEmailLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + smtpLine + "\"" + ",\n";

      } else if (smtpLine.startsWith("BODY")) {
        // BODY is split on '=' but only needs at least two parts, so body text may itself contain
        // '='; other parameters go through checkParamValuePair, which demands exactly one '='.
        String[] bodyST = smtpLine.split("=");
        if (bodyST.length < 2) {
          showError("Bad '<param>=<value>' for BODY in SMTP action.");
        }
        if (isBodyLineRead != 0) {
          showError("There cannot be '<param>=<value>' line for BODY more than one time in SMTP action.");
        }
        isBodyLineRead = 1;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + smtpLine + "\"" + ",\n";
      } else if (smtpLine.startsWith("USER_ID")) {
        checkParamValuePair(smtpLine, "USER_ID", isUserIdLineRead, "SMTP");
        isUserIdLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + smtpLine + "\"" + ",\n";
      } else if (smtpLine.startsWith("PASSWORD")) {
        checkParamValuePair(smtpLine, "PASSWORD", isPasswordLineRead, "SMTP");
        isPasswordLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + smtpLine + "\"" + ",\n";

      } else if (smtpLine.startsWith("MESSAGE_COUNT")) {
        // MESSAGE_COUNT takes one integer or two separated by a comma, e.g. 5 or 2,5; a trailing
        // comma such as "2," and non-integers are rejected. Passing false skips the duplicate
        // check, so this parameter may appear more than once.
        checkParamValuePair(smtpLine, "MESSAGE_COUNT", false, "SMTP");
        String[] messageCountST = smtpLine.split("=");
        if ((messageCountST[1].lastIndexOf(",")) == messageCountST[1].length() - 1) {
          showError("Bad '<param>=<value>' for 'MESSAGE_COUNT' in SMTP action.");
        }
        String[] messageCountValueST = messageCountST[1].split(",");
        if (messageCountValueST.length == 2) {
          try {
            Integer.parseInt(messageCountValueST[0].trim());
            Integer.parseInt(messageCountValueST[1].trim());
          } catch (Exception e) {
            showError("MESSAGE_COUNT value must be integer.");
          }
        } else if (messageCountValueST.length == 1) {
          try {
            Integer.parseInt(messageCountValueST[0].trim());
          } catch (Exception e) {
            showError("MESSAGE_COUNT value must be integer.");
          }
        } else {
          showError("Bad '<param>=<value>' for 'MESSAGE_COUNT' in SMTP action.");
        }

        url += ScriptFlowUtils.appendIndent(indent) + "\"" + smtpLine + "\"" + ",\n";
      } else {
        // Lines with no known parameter name are passed through quoted without checks.
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + smtpLine + "\"" + ",\n";
      }

    }

    // All required checks below exit through showError, so when the final ",\n" is cut off
    // afterwards, url always holds at least the SMTP_SERVER argument.
    if (isSMTPTypeLineRead == false) {
      showError("'SMTP <task name>' line not found in SMTP action.");
    }

    if (isServerLineRead == false) {
      showError("'SMTP_SERVER' not found in SMTP action.");
    }

    if (isFromEmailLineRead == false) {
      showError("'FROM_EMAIL' not found in SMTP action.");
    }

    if (isToEmailLineRead == false) {
      showError("'TO_EMAILS' not found in SMTP action.");
    }

    if (isBodyLineRead == 0) {
      showError("'BODY' not found in SMTP action.");
    }

    // USER_ID and PASSWORD are optional for SMTP but must appear together.
    if (isUserIdLineRead == true && isPasswordLineRead == false) {
      showError("'PASSWORD' not found in SMTP action.");
    }

    if (isPasswordLineRead == true && isUserIdLineRead == false) {
      showError("'USER_ID' not found in SMTP action.");
    }

    //directly use url for line
    temp.setLine(lineHeader + url.substring(0, (url.length() - 2)));
    vecData.add(temp);
  }

  /**
   * Same scheme as the SMTP builder for a POP_GET task: POP_SERVER, USER_ID and PASSWORD are each
   * required exactly once, other lines are passed through quoted, and the result becomes one
   * URLLine of type POP_GET.
   */
  private void setPOPGetLineToObj(String popTaskArguments) {
    Log.debugLog(className, "setPOPGetLineToObj", "", "", "Method Called.");
    boolean isPOPTypeLineRead = false;
    boolean isServerLineRead = false;
    boolean isUserIdLineRead = false;
    boolean isPasswordLineRead = false;

    URLLine temp = new URLLine();
    temp.setType(POP_GET);

    String[] strArray = rptUtilsBean.split(popTaskArguments, "\n");
    String lineHeader = "";
    String url = "";

    for (int i = 0; i < strArray.length; i++) {
      String popLine = strArray[i];
      Log.debugLog(className, "setPOPGetLineToObj", "", "", "strLine = " + popLine);

      if (popLine.startsWith("POP_GET ")) {
        // sanity check 
        if (isPOPTypeLineRead == true) {
          showError("There cannot be 'POP_GET <task name>' line more than one time in POP3 action.");
        }
        isPOPTypeLineRead = true;
        String[] popGetST = popLine.split(" ");
        if (popGetST.length != 2) {
          showError("Bad 'POP_GET <task name>' line in POP3 action.");
        }
        String type = isValidTaskName(popGetST[1].trim());
        type = getUniqPageName(type);

        lineHeader = type + "\",\n";
        temp.setPageName(type);

      } else if (popLine.startsWith("POP_SERVER")) {

        checkParamValuePair(popLine, "POP_SERVER", isServerLineRead, "POP3");
        isServerLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";
      } else if (popLine.startsWith("USER_ID")) {
        checkParamValuePair(popLine, "USER_ID", isUserIdLineRead, "POP3");
        isUserIdLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";
      } else if (popLine.startsWith("PASSWORD")) {
        checkParamValuePair(popLine, "PASSWORD", isPasswordLineRead, "POP3");
        isPasswordLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";
      } else {
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";
      }
    }

    if (isPOPTypeLineRead == false) {
      showError("'POP_GET <task name>' line not found in POP3 action.");
    }

    if (isServerLineRead == false) {
      showError("'POP_SERVER' not found in POP3 action.");
    }

    if (isUserIdLineRead == false) {
      showError("'UserID' not found in POP3 action.");
    }

    if (isPasswordLineRead == false) {
      showError("'Password' not found in POP3 action.");
    }

    //directly use url for line
    temp.setLine(lineHeader + url.substring(0, (url.length() - 2)));
    vecData.add(temp);

  }

  /**
   * Same rules as setPOPGetLineToObj, but driven by the POP_STAT keyword line and stored with type
   * POP_STAT.
   */
  private void setPOPStatLineToObj(String popTaskArguments) {
    Log.debugLog(className, "setPOPStatLineToObj", "", "", "Method Called.");
    boolean isPOPTypeLineRead = false;
    boolean isServerLineRead = false;
    boolean isUserIdLineRead = false;
    boolean isPasswordLineRead = false;

    URLLine temp = new URLLine();
    temp.setType(POP_STAT);

    String[] strArray = rptUtilsBean.split(popTaskArguments, "\n");

    String lineHeader = "";
    String url = "";

    for (int i = 0; i < strArray.length; i++) {
      String popLine = strArray[i];
      Log.debugLog(className, "setPOPStatLineToObj", "", "", "strLine = " + popLine);

      if (popLine.startsWith("POP_STAT ")) {
        // sanity check 
        if (isPOPTypeLineRead == true) {
          showError("There cannot be 'POP_STAT <task name>' line more than one time in POP3 action.");
        }
        isPOPTypeLineRead = true;
        String[] popGetST = popLine.split(" ");
        if (popGetST.length != 2) {
          showError("Bad 'POP_STAT <task name>' line in POP3 action.");
        }
        String type = isValidTaskName(popGetST[1].trim());
        type = getUniqPageName(type);

        lineHeader = type + "\",\n";
        temp.setPageName(type);

      } else if (popLine.startsWith("POP_SERVER")) {

        checkParamValuePair(popLine, "POP_SERVER", isServerLineRead, "POP3");
        isServerLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";
      } else if (popLine.startsWith("USER_ID")) {
        checkParamValuePair(popLine, "USER_ID", isUserIdLineRead, "POP3");
        isUserIdLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";

      } else if (popLine.startsWith("PASSWORD")) {
        checkParamValuePair(popLine, "PASSWORD", isPasswordLineRead, "POP3");
        isPasswordLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";

      } else {
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";
      }
    }

    if (isPOPTypeLineRead == false) {
      showError("'POP_STAT <task name>' line not found in POP3 action.");
    }

    if (isServerLineRead == false) {
      showError("'POP_SERVER' not found in POP3 action.");
    }

    if (isUserIdLineRead == false) {
      showError("'UserID' not found in POP3 action.");
    }

    if (isPasswordLineRead == false) {
      showError("'Password' not found in POP3 action.");
    }

    //directly use url for line
    temp.setLine(lineHeader + url.substring(0, (url.length() - 2)));
    vecData.add(temp);
  }

  /**
   * Builds an FTP_GET task: FTP_SERVER, USER_ID, PASSWORD and at least one FILE line are required;
   * TRANSFER_MODE must be BINARY and TRANSFER_TYPE ACTIVE or PASSIVE when given. FILE has no
   * duplicate check, so several files may be listed.
   */
  private void setFTPGetLineToObj(String ftpTaskArguments) {
    Log.debugLog(className, "setFTPGetLineToObj", "", "", "Method Called.");
    boolean isFTPTypeLineRead = false;
    boolean isServerLineRead = false;
    int isBodyLineRead = 0;
    boolean isUserIdLineRead = false;
    boolean isPasswordLineRead = false;
    boolean isTransferModeLineRead = false;
    boolean isTransferTypeLineRead = false;

    URLLine temp = new URLLine();
    temp.setType(FTP_GET);

    String[] strArray = rptUtilsBean.split(ftpTaskArguments, "\n");

    String lineHeader = "";
    String url = "";

    for (int i = 0; i < strArray.length; i++) {
      String ftpLine = strArray[i];
      Log.debugLog(className, "setFTPGetLineToObj", "", "", "strLine = " + ftpLine);

      if (ftpLine.startsWith("FTP_GET ")) {
        // check we are not reading this line more than once
        if (isFTPTypeLineRead == true) {
          showError("There cannot be 'FTP_GET <task name>' line more than one time in FTP action.");
        }
        isFTPTypeLineRead = true;
        String[] ftpGetST = ftpLine.split(" ");
        if (ftpGetST.length != 2) {
          showError("Bad 'FTP_GET <task name>' line in FTP action.");
        }
        String type = isValidTaskName(ftpGetST[1].trim());
        type = getUniqPageName(type);

        lineHeader = type + "\",\n";
        temp.setPageName(type);

      } else if (ftpLine.startsWith("FTP_SERVER")) {

        checkParamValuePair(ftpLine, "FTP_SERVER", isServerLineRead, "FTP");
        isServerLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + ftpLine + "\"" + ",\n";
      } else if (ftpLine.startsWith("USER_ID")) {
        checkParamValuePair(ftpLine, "USER_ID", isUserIdLineRead, "FTP");
        isUserIdLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + ftpLine + "\"" + ",\n";
      } else if (ftpLine.startsWith("PASSWORD")) {
        checkParamValuePair(ftpLine, "PASSWORD", isPasswordLineRead, "FTP");
        isPasswordLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + ftpLine + "\"" + ",\n";

      } else if (ftpLine.startsWith("FILE")) {
        // Like BODY for SMTP, FILE only needs at least two '=' parts, so a value containing '=' is
        // accepted.
        String[] bodyST = ftpLine.split("=");
        if (bodyST.length < 2) {
          showError("Bad '<param>=<value>' for File in FTP action.");
        }
        isBodyLineRead = 1;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + ftpLine + "\"" + ",\n";
      } else if (ftpLine.startsWith("TRANSFER_MODE")) {
        checkParamValuePair(ftpLine, "TRANSFER_MODE", isTransferModeLineRead, "FTP");
        //Only BINARY is supported
        String[] transferModeST = ftpLine.split("=");
        // checkParamValuePair has already exited on a missing value, so index 1 exists here; this
        // value is compared case-sensitively, unlike TRANSFER_TYPE, which is upper-cased first.
        if (!transferModeST[1].trim().equals("BINARY")) {
          showError("Bad 'TRANSFER_MODE' value in DNS action.\r\n" + "Only BINARY is supported value for TRANSFER_MODE.");
        }

        if (transferModeST.length < 2) {
          showError("Bad '<param>=<value>' for Transfer Mode in FTP action.");
        }
        isTransferModeLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + ftpLine + "\"" + ",\n";
      } else if (ftpLine.startsWith("TRANSFER_TYPE")) {
        // E.g. "TRANSFER_TYPE=passive" is accepted because the value is upper-cased before the
        // lookup.
        checkParamValuePair(ftpLine, "TRANSFER_TYPE", isTransferTypeLineRead, "FTP");
        String[] transferTypeST = ftpLine.split("=");
        String value = transferTypeST[1].trim().toUpperCase();
        ArrayList RRTs = new ArrayList(Arrays.asList(new String[]{"ACTIVE", "PASSIVE"}));
        if (!RRTs.contains(value)) {
          showError("Bad 'TRANSFER_TYPE' value in DNS action.\r\n" + "Only ACTIVE|PASSIVE are supported value for TRANSFER_TYPE.");
        }

        if (transferTypeST.length < 2) {
          showError("Bad '<param>=<value>' for Transfer Type in FTP action.");
        }
        isTransferTypeLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + ftpLine + "\"" + ",\n";
      } else {
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + ftpLine + "\"" + ",\n";
      }
    }

    if (isFTPTypeLineRead == false) {
      showError("'FTP_GET <task name>' line not found in FTP action.");
    }

    if (isServerLineRead == false) {
      showError("'FTP_SERVER' not found in FTP action.");
    }

    if (isUserIdLineRead == false) {
      showError("'UserID' not found in FTP action.");
    }

    if (isPasswordLineRead == false) {
      showError("'Password' not found in FTP action.");
    }

    if (isBodyLineRead == 0) {
      showError("'File' not found in FTP action.");
    }

    //directly use url for line
    temp.setLine(lineHeader + url.substring(0, (url.length() - 2)));
    vecData.add(temp);
  }
  
 /**
  * Builds a DNS_QUERY task: DNS_SERVER_IP, TYPE and NAME are required; TYPE and ASSERT_RR_TYPE
  * must be one of the record types in RRTs, RECURSIVE YES or NO, and PROTO UDP or TCP, each
  * compared after upper-casing, so "TYPE=aaaa" is accepted. Each parameter may appear only once.
  */
 private void setDNSQueryLineToObj(String dnsTaskArguments) {
    Log.debugLog(className, "setDNSQueryLineToObj", "", "", "Method Called.");
    boolean isDNSTypeLineRead = false;
    boolean isServerLineRead = false;
    boolean isTypeLineRead = false;
    boolean isNameLineRead = false;
    boolean isRecursiveLineRead = false;
    boolean isAssertLineRead = false;
    boolean isProtoLineRead = false;

    URLLine temp = new URLLine();
    temp.setType(DNS_QUERY);

    String[] strArray = rptUtilsBean.split(dnsTaskArguments, "\n");

    String lineHeader = "";
    String url = "";
    // Record types allowed for TYPE and ASSERT_RR_TYPE.
    ArrayList RRTs = new ArrayList(Arrays.asList(new String[]{"A","AAAA","CNAME","MX","NS","PTR","SOA"}));

    for (int i = 0; i < strArray.length; i++) {
      String dnsLine = strArray[i];
      Log.debugLog(className, "setDNSQueryLineToObj", "", "", "strLine = " + dnsLine);

      if (dnsLine.startsWith("DNS_QUERY ")) {
        // check we are not reading this line more than once
        if (isDNSTypeLineRead == true) {
          showError("There cannot be 'DNS_QUERY <task name>' line more than one time in DNS action.");
        }
        isDNSTypeLineRead = true;
        String[] dnsGetST = dnsLine.split(" ");
        if (dnsGetST.length != 2) {
          showError("Bad 'DNS_QUERY <task name>' line in DNS action.");
        }
        String type = isValidTaskName(dnsGetST[1].trim());
        type = getUniqPageName(type);

        lineHeader = type + "\",\n";
        temp.setPageName(type);

      } else if (dnsLine.startsWith("DNS_SERVER_IP")) {

        checkParamValuePair(dnsLine, "DNS_SERVER_IP", isServerLineRead, "DNS");
        isServerLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + dnsLine + "\"" + ",\n";
      } else if (dnsLine.startsWith("TYPE")) {
        // checkParamValuePair exits first on a missing value, so index 1 below always exists.
        checkParamValuePair(dnsLine, "TYPE", isTypeLineRead, "DNS");     
        String[] typeST = dnsLine.split("=");
        String value = typeST[1].trim().toUpperCase();
        if ( !RRTs.contains(value) ) {
          showError("Bad 'TYPE' value in DNS action.\r\n" + "Only A|AAAA|CNAME|MX|NS|PTR|SOA are supported value for TYPE.");
        }
        isTypeLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + dnsLine + "\"" + ",\n";
      } else if (dnsLine.startsWith("NAME")) {
        checkParamValuePair(dnsLine, "NAME", isNameLineRead, "DNS");
        isNameLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + dnsLine + "\"" + ",\n";

      } else if (dnsLine.startsWith("ASSERT_RR_TYPE")) {
        checkParamValuePair(dnsLine, "ASSERT_RR_TYPE", isAssertLineRead, "DNS"); 
        isAssertLineRead = true;
          
        String[] typeST = dnsLine.split("=");
        String value = typeST[1].trim().toUpperCase();
        if ( !RRTs.contains(value) ) {
          showError("Bad 'ASSERT_RR_TYPE' value in DNS action.\r\n" + "Only A|AAAA|CNAME|MX|NS|PTR|SOA are supported value for ASSERT_RR_TYPE.");
        }                
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + dnsLine + "\"" + ",\n";
      } else if (dnsLine.startsWith("RECURSIVE")) {
        checkParamValuePair(dnsLine, "RECURSIVE", isRecursiveLineRead, "DNS");
        isRecursiveLineRead = true;
        String value = dnsLine.split("=")[1].trim().toUpperCase();
        ArrayList RRTs1 = new ArrayList(Arrays.asList(new String[]{"YES","NO"}));
        if ( !RRTs1.contains(value) ) {
          showError("Bad 'RECURSIVE' value in DNS action.\r\n" + "Only YES|NO are supported value for RECURSIVE.");
        }
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + dnsLine + "\"" + ",\n";
       } else if (dnsLine.startsWith("PROTO")) {
        checkParamValuePair(dnsLine, "PROTO", isProtoLineRead, "DNS");
        isProtoLineRead = true;
        String value = dnsLine.split("=")[1].trim().toUpperCase();
        ArrayList RRTs1 = new ArrayList(Arrays.asList(new String[]{"UDP", "TCP"}));
        if ( !RRTs1.contains(value) ) {
          showError("Bad 'PROTO' value in DNS action.\r\n" + "Only TCP|UDP are supported value for PROTO.");
        }
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + dnsLine + "\"" + ",\n";
      } else {
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + dnsLine + "\"" + ",\n";
      }

    }

    if (isDNSTypeLineRead == false) {
      showError("'DNS_QUERY <task name>' line not found in DNS action.");
    }

    if (isServerLineRead == false) {
      showError("'DNS_SERVER_IP' not found in DNS action.");
    }

    if (isTypeLineRead == false) {
      showError("'TYPE' not found in DNS action.");
    }

    if (isNameLineRead == false) {
      showError("'NAME' not found in DNS action.");
    }
    //directly use url for line
    temp.setLine(lineHeader + url.substring(0, (url.length() - 2)));
    vecData.add(temp);
  }

  /**
   * Same rules as setPOPGetLineToObj, but driven by the POP_LIST keyword line and stored with type
   * POP_LIST.
   */
  private void setPOPListLineToObj(String popTaskArguments) {
    Log.debugLog(className, "setPOPListLineToObj", "", "", "Method Called.");
    boolean isPOPTypeLineRead = false;
    boolean isServerLineRead = false;
    boolean isUserIdLineRead = false;
    boolean isPasswordLineRead = false;

    URLLine temp = new URLLine();
    temp.setType(POP_LIST);

    String[] strArray = rptUtilsBean.split(popTaskArguments, "\n");

    String lineHeader = "";
    String url = "";

    for (int i = 0; i < strArray.length; i++) {
      String popLine = strArray[i];
      Log.debugLog(className, "setPOPListLineToObj", "", "", "strLine = " + popLine);

      if (popLine.startsWith("POP_LIST ")) {
        // sanity check 
        if (isPOPTypeLineRead == true) {
          showError("There cannot be 'POP_LIST <task name>' line more than one time in POP3 action.");
        }
        isPOPTypeLineRead = true;
        String[] popGetST = popLine.split(" ");
        if (popGetST.length != 2) {
          showError("Bad 'POP_LIST <task name>' line in POP3 action.");
        }
        String type = isValidTaskName(popGetST[1].trim());
        type = getUniqPageName(type);

        lineHeader = type + "\",\n";
        temp.setPageName(type);

      } else if (popLine.startsWith("POP_SERVER")) {

        checkParamValuePair(popLine, "POP_SERVER", isServerLineRead, "POP3");
        isServerLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";
      } else if (popLine.startsWith("USER_ID")) {
        checkParamValuePair(popLine, "USER_ID", isUserIdLineRead, "POP3");
        isUserIdLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";

      } else if (popLine.startsWith("PASSWORD")) {

        checkParamValuePair(popLine, "PASSWORD", isPasswordLineRead, "POP3");
        isPasswordLineRead = true;
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";

      } else {
        url += ScriptFlowUtils.appendIndent(indent) + "\"" + popLine + "\"" + ",\n";
      }
    }

    if (isPOPTypeLineRead == false) {
      showError("'POP_LIST <task name>' line not found in POP3 action.");
    }

    if (isServerLineRead == false) {
      showError("'POP_SERVER' not found in POP3 action.");
    }

    if (isUserIdLineRead == false) {
      showError("'UserID' not found in POP3 action.");
    }

    if (isPasswordLineRead == false) {
      showError("'Password' not found in POP3 action.");
    }

    //directly use url for line
    temp.setLine(lineHeader + url.substring(0, (url.length() - 2)));
    vecData.add(temp);
  }

  /**
   * Requires the line to split on '=' into exactly two parts, so "NAME=a=b" and "NAME=" are both
   * rejected, and rejects a parameter already seen when paramAlreadySet is true; both errors exit
   * through showError.
   */
  public void checkParamValuePair(String paramValueStr, String param, boolean paramAlreadySet, String action) {
    Log.debugLog(className, "checkParamValuePair", "", "", "Method Called. srcStr = " + paramValueStr + ", paramName = " + param);
    String[] paramValueST = paramValueStr.split("=");
    if (paramValueST.length != 2) {
      showError("Bad '<param>=<value>' for '" + param + "' in " + action + " action.");
    }
    if (paramAlreadySet == true) {
      showError("There cannot be more than one '" + param + "' in " + action + " action.");
    }
  }

  private URL checkURL(String leneWithOutPageName) {
    Log.debugLog(className, "checkURL", "", "", "Method Called. checkURL = " + leneWithOutPageName);
    URL url;
    try {
      url = new URL(leneWithOutPageName);
      String host = url.getHost();
      if (host.equals("")) {
        url = null;
      }
    } catch (Exception e) {
      url = null;
    }
    return url;
  }

  /**
   * A single-token line is just the URL: it becomes a page named from its URL unless a "name:"
   * prefix already set the name. Body lines are left as they are.
   */
  private void checkOneArg(URLLine temp) {
    Log.debugLog(className, "checkOneArg", "", "", "Method Called. line = " + temp.getLine());
    // get page name from url and set it in temp
    try {
      if (temp.getIsBody() == false) {
        String page = "";
        if (temp.getPageName() == null || temp.getPageName().equals("")) {
          page = getPageFromURL(temp.getURL());
        } else {
          page = temp.getPageName();
        }
        temp.setPageName(page);

      } else {
        Log.debugLog(className, "checkOneArg", "", "", "This body line, so not getting page name. line = " + temp.getLine());
      }
    } catch (Exception e) {
      Log.debugLog(className, "checkOneArg", "", "", "Exception in getting page name = " + temp.getLine());
      showError("Exception in getting page name - " + temp.getLine());
    }
  }

  private void checkTwoArgs(URLLine temp) {
    Log.debugLog(className, "checkTwoArgs", "", "", "Method Called. line = " + temp.getLine());
    if (temp.getIsBody() == true) {
      Log.debugLog(className, "checkTwoArgs", "", "", "This is already set as body so ignored. line = " + temp.getLine());
      return;
    }
    boolean checkFlag;
    String firstWord = temp.getLine().split(" ")[0].trim();
    if ((checkFlag = checkLevel(firstWord, temp)) || (checkType(firstWord, temp))
            || (checkMethod(firstWord, temp))) {

      if (!checkFlag) {
        temp.setPageName(getPageFromURL(temp.getURL()));
      }
    } else {
      if (isBody() == true) {
        setBodyInObj(temp);
      } else {
        showError("Bad URL. Invalid first field at line " + curLineNum);
      }
    }

  }

  private void checkThreeArgs(URLLine temp) {
    Log.debugLog(className, "checkThreeArgs", "", "", "Method Called. line = " + temp.getLine());
    if (temp.getIsBody() == true) {
      Log.debugLog(className, "checkThreeArgs", "", "", "This is already set as body so ignored. line = " + temp.getLine());
      return;
    }
    String[] words = temp.getLine().split(" ");
    String firstWord = words[0].trim();
    String secondWord = words[1].trim();

    if (!checkType(firstWord, temp) && checkMethod(firstWord, temp)) // a method is not allowed as the first of three words
    {
      if (isBody() == true) {
        setBodyInObj(temp);
      } else {
        showError("Bad URL. Invalid first field at line " + curLineNum);
      }
    } else if (checkType(firstWord, temp)) {
      boolean checkFlag;

      if (!(checkFlag = checkLevel(secondWord, temp)) && !(checkMethod(secondWord, temp))) {
        if (isBody() == true) {
          setBodyInObj(temp);
        } else {
          showError("Bad URL. Invalid second field at line " + curLineNum);
        }
      } else {

        if (!checkFlag) {
          temp.setPageName(getPageFromURL(temp.getURL()));
        }
      }
    } else if (checkLevel(firstWord, temp)) {
      if (!(checkMethod(secondWord, temp))) {
        if (isBody() == true) {
          setBodyInObj(temp);
        } else {
          showError("Bad URL. Invalid second field at line " + curLineNum);
        }
      }
    } else {

      if (isBody() == true) {
        setBodyInObj(temp);
      } else {
        showError("Bad URL. Invalid first field at line " + curLineNum);
      }
    }
  }

  private void checkFourArgs(URLLine temp) {
    Log.debugLog(className, "checkFourArgs", "", "", "Method Called. line = " + temp.getLine());
    if (temp.getIsBody() == true) {
      Log.debugLog(className, "checkFourArgs", "", "", "This is already set as body so ignored. line = " + temp.getLine());
      return;
    }
    String[] words = temp.getLine().split(" ");
    String firstWord = words[0].trim();
    String secondWord = words[1].trim();
    String thirdWord = words[2].trim();
    if (!checkType(firstWord, temp) || !checkLevel(secondWord, temp) || !checkMethod(thirdWord, temp)) {
      if (isBody() == true) {
        setBodyInObj(temp);
      } else {
        showError("Bad URL. Invalid protocol at line " + curLineNum);
      }
    }
  }

  private void checkOneArgsForReplayAccessLog(URLLine temp) {
    Log.debugLog(className, "checkOneArgsForReplayAccessLog", "", "", "Method Called. line = " + temp.getLine());
    if (temp.getIsBody() == true) {
      Log.debugLog(className, "checkTwoArgsForReplayAccessLog", "", "", "This is already set as body so ignored. line = " + temp.getLine());
      return;
    }

    try {
      String strLine = temp.getLine();
      String firstArg = strLine.split(" ")[0].trim();
      String secondArg = strLine.split(" ")[1].trim();

      URL firstArgURL = checkURL(firstArg);

      if (firstArgURL == null) {
        showError("Bad URL. Invalid first field at line " + curLineNum);
      } else if (secondArg.isEmpty()) {
        showError("Bad URL. Invalid first field at line " + curLineNum);
      }

    } catch (Exception e) {
      Log.debugLog(className, "checkOneArg", "", "", "Exception in getting page name = " + temp.getLine());
      showError("Exception in getting page name - " + temp.getLine());
    }
  }

  private void checkTwoArgsForReplayAccessLog(URLLine temp) {
    Log.debugLog(className, "checkTwoArgsForReplayAccessLog", "", "", "Method Called. line = " + temp.getLine());
    if (temp.getIsBody() == true) {
      Log.debugLog(className, "checkTwoArgsForReplayAccessLog", "", "", "This is already set as body so ignored. line = " + temp.getLine());
      return;
    }

    // the second word is used as page and flow name
    String strLine = temp.getLine();
    String firstArg = strLine.split(" ")[0].trim();
    String secondArg = strLine.split(" ")[1].trim();
    URL firstArgURL = checkURL(firstArg);

    if (firstArgURL == null) {
      showError("Bad URL. Invalid first field at line " + curLineNum);
    } else {
      temp.setPageName(secondArg);
      temp.setFlowName(secondArg);
    }

    return;
  }

  /**
   * Three-token replay lines are "<level|method|type> <url> <name>". For a method or type the
   * third token names page and flow; for level 1 checkLevel names the page from the URL and the
   * third token names the flow; a level-2 (inline) entry gets no flow name, so the previous flow
   * name stays in use.
   */
  private void checkThreeArgsForReplayAccessLog(URLLine temp) {
    Log.debugLog(className, "checkThreeArgsForReplayAccessLog", "", "", "Method Called. line = " + temp.getLine());
    if (temp.getIsBody() == true) {
      Log.debugLog(className, "checkThreeArgsForReplayAccessLog", "", "", "This is already set as body so ignored. line = " + temp.getLine());
      return;
    }
    String strLine = temp.getLine();
    String firstArg = strLine.split(" ")[0].trim();
    String thirdArg = strLine.split(" ")[2].trim();
    boolean checkFlag = false;

    if ((checkFlag = checkLevel(firstArg, temp)) || (checkType(firstArg, temp))
            || (checkMethod(firstArg, temp))) {
      if (!checkFlag) {
        temp.setPageName(thirdArg);
      }
      if (!temp.getIsEmbedded()) {
        temp.setFlowName(thirdArg);
      }
    } else {
      if (isBody() == true) {
        setBodyInObj(temp);
      } else {
        showError("Bad URL. Invalid first field at line " + curLineNum);
      }
    }
  }

  /**
   * Four-token replay lines are "<type> <level|method> <url> <name>" or "<level> <method> <url>
   * <name>". Unless the first word is a method, page and flow name end as the fourth token,
   * overriding any name checkLevel gave.
   */
  private void checkFourArgsForReplayAccessLog(URLLine temp) {
    Log.debugLog(className, "checkFourArgsForReplayAccessLog", "", "", "Method Called. line = " + temp.getLine());
    if (temp.getIsBody() == true) {
      Log.debugLog(className, "checkFourArgsForReplayAccessLog", "", "", "This is already set as body so ignored. line = " + temp.getLine());
      return;
    }
    String strLine = temp.getLine();
    String[] strArray = strLine.split(" ");
    ArrayList arrayListStr = new ArrayList();
    // Empty pieces from repeated spaces are dropped, so index 3 is the fourth real token.
    for (int index = 0; index < strArray.length; index++) {
      if (!strArray[index].trim().equals("")) {
        arrayListStr.add(strArray[index]);
      }
    }
    String firstArg = arrayListStr.get(0).toString().trim();
    String secondArg = arrayListStr.get(1).toString().trim();
    String thirdArg = arrayListStr.get(3).toString().trim();
    boolean checkFlag = false;

    if (!checkType(firstArg, temp) && checkMethod(firstArg, temp)) {
      if (isBody() == true) {
        setBodyInObj(temp);
      } else {
        showError("Bad URL. Invalid first field at line " + curLineNum);
      }
    } else {
      if (checkType(firstArg, temp)) {
        if (!(checkFlag = checkLevel(secondArg, temp)) && !(checkMethod(secondArg, temp))) {
          if (isBody() == true) {
            setBodyInObj(temp);
          } else {
            showError("Bad URL. Invalid second field at line " + curLineNum);
          }
        } else {
          if (!checkFlag) {
            temp.setPageName(thirdArg);
            temp.setFlowName(thirdArg);

          }
        }
      } else if (checkLevel(firstArg, temp)) {
        if (!(checkMethod(secondArg, temp)))
        {
          if (temp.getIsBody() == false) {
            if (isBody() == true) {
              setBodyInObj(temp);
            } else {
              showError("Bad URL. Invalid second field at line " + curLineNum);
            }
          }
        }
      } else {
        if (isBody() == true) {
          setBodyInObj(temp);
        } else {
          showError("Bad URL. Invalid first field at line " + curLineNum);
        }
      }
      temp.setPageName(thirdArg);
      temp.setFlowName(thirdArg);
    }
  }

  /**
   * Five-token replay lines are "<type> <level> <method> <url> <name>"; the fifth token always
   * ends as page and flow name.
   */
  private void checkFiveArgsForReplayAccessLog(URLLine temp) {
    Log.debugLog(className, "checkFiveArgsForReplayAccessLog", "", "", "Method Called. line = " + temp.getLine());
    if (temp.getIsBody() == true) {
      Log.debugLog(className, "checkFiveArgsForReplayAccessLog", "", "", "This is already set as body so ignored. line = " + temp.getLine());
      return;
    }

    String strLine = temp.getLine();
    String[] strArray = strLine.split(" ");
    String firstArg = strArray[0].trim();
    String secondArg = strArray[1].trim();
    String thirdArg = strArray[2].trim();
    String fifthArg = strArray[4].trim();

    if (!checkType(firstArg, temp) || !checkLevel(secondArg, temp) || !checkMethod(thirdArg, temp)) {
      if (isBody() == true) {
        setBodyInObj(temp);
      } else if (temp.getIsEmbedded()) {
        temp.setFlowName(fifthArg);
      } else {
        showError("Bad URL. Invalid protocol at line " + curLineNum);
      }
    }
    temp.setPageName(fifthArg);
    temp.setFlowName(fifthArg);

  }

  /**
   * Level 1 makes the entry a page named from its URL; level 2 links it as inline under the last
   * page and needs an earlier entry of HTTP type. Other numbers give false, and a non-number is
   * caught as NumberFormatException and gives false too, as does any exception from naming or
   * linking.
   */
  private boolean checkLevel(String levelArg, URLLine temp) {
    Log.debugLog(className, "checkLevel", "", "", "Method Called. value = " + levelArg);
    int levelValue;
    try {
      levelValue = Integer.parseInt(levelArg);
      if (levelValue == 1 || levelValue == 2) {
        if (levelValue == 2) {// level 2 is an embedded url
          if (vecData.size() == 0) {
            showError("First Url is never be a Embedded URL");
          }

          // Body lines keep the default type 0, which equals HTTP, so a level-2 line after a POST
          // body passes and setEmbeddedInObj follows the body to its request.
          if ((vecData.get((vecData.size() - 1))).getType() == HTTP) {
            temp.setIsEmbedded(true);
            setEmbeddedInObj(temp);
          } else {
            showError("Bad URL. Invalid embedded URL, previous URL must be of HTTP type");
          }
        } else {
          temp.setPageName(getPageFromURL(temp.getURL()));
        }
        return true;
      } else {
        return false;
      }

    } catch (Exception e) {
      return false;
    }
  }

  /**
   * GET, POST, PUT and HEAD in any case are stored upper-cased; POST and PUT set isPost so
   * following lines without a URL are read as body. "1" and "2" return false so levels are not
   * taken as methods, and any other word is stored upper-cased as a custom method with isPost
   * unchanged.
   */
  private boolean checkMethod(String method, URLLine temp) {
    Log.debugLog(className, "checkMethod", "", "", "Method Called. value = " + method);
    try {
      String upperMethod = method.toUpperCase(); /*modify method value to Upper Case*/
      if (method.equalsIgnoreCase("GET") || method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT") || method.equalsIgnoreCase("HEAD")) {
        temp.setMethod(upperMethod);
        if (method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT")) {
          temp.setIsPost(true);
        } else {
          temp.setIsPost(false);
        }
        return true;
      } else if (method.equalsIgnoreCase("GET") || (method.equals("1") || method.equals("2"))) {
        return false;
      } else {
        temp.setMethod(upperMethod);
        return true;
      }
    } catch (Exception e) {
      return false;
    }

  }

  /**
   * Maps a type word in any case to its code; DNS_QUERY is not matched, so DNS entries come only
   * from task blocks.
   */
  private boolean checkType(String type, URLLine temp) {
    Log.debugLog(className, "checkType", "", "", "Method Called. value = " + type);
    try {

      if (type.equalsIgnoreCase("HTTP")) {
        temp.setType(HTTP);
        return true;
      } else if (type.equalsIgnoreCase("SMTP_SEND")) {
        temp.setType(SMTP_SEND);
        return true;
      } else if (type.equalsIgnoreCase("POP_GET")) {
        temp.setType(POP_GET);
        return true;
      } else if (type.equalsIgnoreCase("POP_STAT")) {
        temp.setType(POP_STAT);
        return true;
      } else if (type.equalsIgnoreCase("POP_LIST")) {
        temp.setType(POP_LIST);
        return true;
      } else if (type.equalsIgnoreCase("FTP_GET")) {
        temp.setType(FTP_GET);
        return true;
      }

    } catch (Exception e) {
      return false;
    }
    return false;
  }

  /**
   * Attaches a line to the request that owns the current body: the last entry, or that entry's
   * owner when it is itself a body line, so consecutive body lines all land on one request in
   * order. Callers get here only after isBody or isComment has shown that an earlier entry exists.
   */
  private void setBodyInObj(URLLine temp) {
    Log.debugLog(className, "setBodyInObj", "", "", "Method Called. line = " + temp.getLine());

    if (temp.getIsBody() == true) {
      Log.debugLog(className, "setBodyInObj", "", "", "This is already set as body no need to set it again so ignored. line = " + temp.getLine());
      return;
    }

    URLLine src = vecData.get((vecData.size() - 1));
    URLLine srcURLForBody = null;

    if (src.getIsBody() == true) {
      srcURLForBody = src.getSrcURLForBody(); // url line
    } else {
      srcURLForBody = src;
    }

    temp.setSrcURLForBody(srcURLForBody);
    (srcURLForBody.getVecListOfBodyLine()).add(temp);
    temp.setIsBody(true);
  }

  /**
   * Links an inline URL to the page owning the last entry: that entry's page if it is inline, its
   * request if it is a body line, or the entry itself. The entry joins the page's inline list, the
   * page's count rises by one, and embededUrlList keeps all inline entries in parse order for
   * urlInfoList.
   */
  private void setEmbeddedInObj(URLLine temp) {
    Log.debugLog(className, "setEmbeddedInObj", "", "", "Method Called. line = " + temp.getLine());
    URLLine src = vecData.get((vecData.size() - 1));
    URLLine srcURLForEmbedded = null;
    // Dereferences the URL, so an entry without one throws here before being linked.
    temp.getURL().toString();

    embededUrlList.add(temp);
    if (src.getIsEmbedded() == true) {
      srcURLForEmbedded = src.getSrcURLForEmbedded();
    } else if (src.getIsBody() == true) {
      srcURLForEmbedded = src.getSrcURLForBody();
    } else {
      srcURLForEmbedded = src;
    }

    temp.setSrcURLForEmbedded(srcURLForEmbedded);

    (srcURLForEmbedded.getVecListOfEmbedded()).add(temp);
    srcURLForEmbedded.setNumEmbedded(srcURLForEmbedded.getNumEmbedded() + 1);
  }

  /*
   * Input to this function is a line.
   */

  private boolean setLineInVec(String line) {
    // Parses one input line into a URLLine. A "name:" prefix before http sets the page name
    // through getPageName; # lines with no body pending are comments. Otherwise the last token
    // (second-last in replay mode) must be a URL, else the line becomes body text of the pending
    // request or an error; the token count then selects the checks, and the entry is appended to
    // vecData.
    Log.debugLog(className, "setLineInVec", "", "", "Method called. Line = " + line + ", line number = " + curLineNum);
    try {
      URLLine temp = new URLLine();
      String lineWithOutPageName = "";
      URL url;

      if (line.contains(":http")) {
        String[] str = line.split(":", 2);
        String pageName = str[0];
        lineWithOutPageName = str[1];

        temp.setPageName(getPageName(pageName));
        line = lineWithOutPageName;
      }

      temp.setLine(line); //set url in obj
      temp.setLineNum(curLineNum);

      // Comment lines are only flagged and never added to vecData.
      if (isComment(line) == true) {
        Log.debugLog(className, "setLineInVec", "", "", "This is comment so it ignored. line = " + line);
        temp.setIsComment(true);
      } else {
        //convert str to string array
        String[] strArr = rptUtilsBean.split(line, " ");
        int numberOfTokens = strArr.length;

        Log.debugLog(className, "setLineInVec", "", "", "strArr length = " + numberOfTokens);

        String lastWord = "";
        try {
          if (replayAccessLog) {
            // In replay mode the last token is the page/flow name, so the URL is the one before
            // it.
            lastWord = strArr[strArr.length - 2];
          } else {
            lastWord = strArr[strArr.length - 1];
          }
        } catch (ArrayIndexOutOfBoundsException ar) {
          lastWord = null;
          Log.debugLog(className, "setLineInVec", "", "", "Body Found");
        }

        // isComment returned false, which for a # line means a body is pending, so the line is
        // body text.
        if (line.startsWith("#")) //it comment but can be categorized as body
        {
          setBodyInObj(temp);
        } //get the last word wether it is URL or not
        else {

          //check url
          url = checkURL(lastWord);
          if (url == null) {
            if (isBody() == true) {
              setBodyInObj(temp);
            } else {
              showError("Bad URL. Invalid protocol at line " + curLineNum);
            }
          } else {
            temp.setURL(url);
          }

        }
        URLLine checkedLine;
        if (!replayAccessLog) {
          checkedLine = checkArguments(numberOfTokens, temp);
        } else {
          //checked if it is body or not 
          if (temp.getIsBody() == true) {
            // Body lines get count 0 so the default branch runs, where setBodyInObj returns at
            // once for an entry already marked as body.
            numberOfTokens = 0;
          }
          checkedLine = checkArgumentsForReplayAcess(numberOfTokens, temp);
        }
        vecData.add(checkedLine);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      Log.debugLog(className, "setLineInVec", "", "", "Exception in parsing line and in add URL data to vector: " + e);
      showError("Exception in parsing line - " + line);
      return false;
    }
  }

  /**
   * Selects checks by token count; 4 and 5 tokens both use checkFourArgs with the URL last. More
   * than five tokens are body text when a body is pending, otherwise an error.
   */
  public URLLine checkArguments(int lenNo, URLLine temp) {
    switch (lenNo) {
      case 1:
        checkOneArg(temp);
        break;
      case 2:
        checkTwoArgs(temp);
        break;
      case 3:
        checkThreeArgs(temp);
        break;
      case 4:
        checkFourArgs(temp);
        break;
      case 5:
        checkFourArgs(temp);
        break;
      default:
        if (isBody() == true) {
          setBodyInObj(temp);

        } else {
          showError("Bad URL. Invalid protocol at line " + curLineNum);
        }
        break;

    }

    return temp;
  }

  public URLLine checkArgumentsForReplayAcess(int lenNo, URLLine temp) {
    switch (lenNo) {
      case 1:
        checkOneArg(temp);
        break;
      case 2:
        checkTwoArgsForReplayAccessLog(temp);
        break;
      case 3:
        checkThreeArgsForReplayAccessLog(temp);
        break;
      case 4:
        checkFourArgsForReplayAccessLog(temp);
        break;
      case 5:
        checkFiveArgsForReplayAccessLog(temp);
        break;
      default:
        if (isBody() == true) {
          setBodyInObj(temp);
        } else {
          showError("Bad URL. Invalid protocol at line " + curLineNum);
        }
        break;
    }

    return temp;
  }

  // a line starting with # is a comment unless it belongs to a body
  private boolean isComment(String strLine) {
    // A # line before any entry is always a comment; a later one is a comment only when no body is
    // pending, because body text may start with #.
    Log.debugLog(className, "isComment", "", "", "Method Called = " + strLine);
    if (strLine.trim().startsWith("#")) {
      if (vecData.size() == 0) {
        return true;
      } else {

        if (isBody() == true) {
          return false;
        } else {
          return true;
        }
      }
    }
    return false;
  }

  private boolean isBody() {
    Log.debugLog(className, "isBody", "", "", "Method Called");
    if (vecData.size() == 0) {
      return false;
    }
    /*
     * get the last object from the vector and check post is true or not.
     * if post is yes then it is body
     */
    URLLine lastLine = vecData.get(vecData.size() - 1);
    if (lastLine.getIsPost() == true || lastLine.getIsBody() == true || bodyFlag == true) {
      return true;
    } else {
      return false;
    }
  }

  public void debugLog(String className, String methodName, String strFilter, String logLevel, String msg) {
    if (!debugFlag.equals("on")) {
      return;
    }

    System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + msg);
  }

  private String getDateTime() {
    Calendar cal;
    cal = Calendar.getInstance();
    // Calendar.MONTH is zero-based, hence the +1; HOUR is the 12-hour field.
    return cal.get(Calendar.MONTH) + 1 + "/" + cal.get(Calendar.DAY_OF_MONTH) + " " + cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
  }

  /**
   * Prints the usage text and exits with status 1; unlike showError it deletes nothing.
   */
  private void usage(String msg) {
    System.err.println("Error: " + msg);
    System.err.println("Error: Usage - nsu_gen_cscript -s <scriptname> [ -f <url file name> | -u URL1,URL2,... ][-F flow name][-d to enable debug log][-r for replay access log][-b for body]");
    System.err.println("Error: Usage - nsu_gen_cscript -s <scriptname> [ -f <url file name> | -u URL1,URL2,... -u URL3][-F flow name][-d to enable debug log][-r for replay access log][-b for body]");
    System.exit(1);
  }

  /**
   * Deletes files first, then recurses into each subfolder and deletes it once emptied; the first
   * file or subfolder that cannot be deleted stops the walk with false. True only when the folder
   * itself is finally removed.
   */
  public boolean deleteDirectory(String dirName)
  {
    Log.debugLog(className, "deleteDirectory", "", "", "Method called. path = " + dirName);

    try
    {
      File dir = new File(dirName);
      String[] list = dir.list();
      String tempName = null;
      File tempFile = null;
      if (list != null) {
        for (int i = 0; i < list.length; i++) {
          tempName = dirName + "/" + list[i];

          tempFile = new File(tempName);

          if (tempFile.isFile() && !tempFile.delete()) {
            return false;
          }
          if (tempFile.isDirectory()) {
            deleteDirectory(tempName);
          }
          if (tempFile.isDirectory() && !tempFile.delete()) {
            return false;
          }
        }
      }

      dir = new File(dirName);

      if (dir.delete()) return true; return false;
    }
    catch (Exception e)
    {
      Log.debugLog(className, "deleteRptSetDir", "", "", "Exception in deletion of Report Set Dir or report/file (" + dirName + ") - " + e);
    }return false;
  }

  /**
   * Removes the script folder with everything in it only when this run created it, and then exits
   * with status -1.
   */
  private void showError(String msg) {
    System.err.println(msg);
    if (scriptDirCreated) {
      deleteDirectory(this.scriptNameWithPath);
    }
    System.exit(-1);
  }

  /**
   * Rejects a repeated option and an argument that is missing or starts with '-', both through
   * usage, so no option value can begin with a dash; the argument is returned trimmed.
   */
  private String getAndCheckOptArg(boolean flag, int option, Getopt g) {
    Log.debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + option);
    if (flag) {
      usage("Duplicate " + option + " option.");
    }

    // get argument and check for validation
    String arg = g.getOptarg();
    if (arg == null || arg.startsWith("-")) {
      usage("Invalid option argument - " + arg + ", for option " + option);
    }

    Log.debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + option + " is " + arg);

    return arg.trim();
  }

  /**
   * Cuts at the last dot: "flow1.c" gives "flow1", "a.b.c" gives "a.b", and a name without a dot
   * is returned unchanged.
   */
  private String getFileNameWithoutExtention(String flowName) {
    int seperatorIndex = flowName.lastIndexOf(".");
    if (seperatorIndex == -1) {
      return flowName;
    } else {

      return flowName.substring(0, seperatorIndex);
    }
  }

  /**
   * Reads the options, checks required combinations, validates the script path and loads vecData
   * from one source. -s is required; at least one of -f, -u or -c; -m with -c; and -F or -r. -u
   * may repeat and its lists are joined with commas. With -f the file is used, else with -c the
   * captured script, else the URL list.
   */
  private boolean parseOption(String[] args) {
    try {
      Getopt g;
      int option;
      boolean scrNameSet = false;
      boolean urlOptSet = false;
      boolean fOptSet = false;
      boolean bodyOpt = false;
      boolean flowNameSet = false;
      boolean userNameSet = false;
      boolean modeSet = false;
      boolean weightSet = false;
      String urlList = "";
      // Letters followed by ':' take an argument; -d alone turns on the local debug flag.
      g = new Getopt(className, args, "ds:f:u:F:b:U:c:r:m:t:");

      // parse arguments
      while ((option = g.getopt()) != -1) {
        switch (option) {
          case 'F':
            flowName = getAndCheckOptArg(flowNameSet, option, g);
            flowNameSet = true;
            // ".c" is appended unless the name already contains ".c" anywhere: "checkout" gives
            // "checkout.c", while "login.c" and also "my.cart" stay as given.
            if (!flowName.contains(".c")) {
              flowName = flowName + ".c";
            }

            Log.debugLog(className, "parseOption", "", "", "Flow Name:" + flowName);
            break;
          case 'U':
            userName = getAndCheckOptArg(userNameSet, option, g);
            userNameSet = true;
            Log.debugLog(className, "parseOption", "", "", "Setting the userName " + userName);
            break;
          case 'b':
            // -b accepts only 0 or 1; a non-number throws and ends in showError from the catch
            // below.
            int slideType = Integer.parseInt(getAndCheckOptArg(bodyOpt, option, g));

            if (slideType == 1) {
              bodyFlag = true;
            } else if (slideType == 0) {
              bodyFlag = false;
            } else {
              usage("Invalid option argument - b, for option " + option);
            }
            bodyOpt = true;
            Log.debugLog(className, "parseOption", "", "", "Setting the body flag value ");
            break;
          case 'c':
          {
            if (cFlag == true) {
              usage("There cannot be -c option more than one time.");

            }

            if (urlOptSet == true || replayAccessLog == true || fOptSet == true) {
              usage("-f , -r and -u option cannot be specified together.");
            }
            capturedScript = getAndCheckOptArg(cFlag, option, g);
            cFlag = true;
            Log.debugLog(className, "parseOption", "", "", "Setting the capture script Name = " + capturedScript);
            break;
          }
          case 'd':
            debugFlag = "on";
            Log.debugLog(className, "parseOption", "", "", "Setting the debug on");
            break;
          case 'f':
            if (fOptSet == true) {
              usage("There cannot be -f option more than one time.");
            } else if (urlOptSet == true) {

              usage("-f and -u option cannot be specified together.");
            }
            fileNameWithPath = getAndCheckOptArg(fOptSet, option, g);
            fOptSet = true;
            Log.debugLog(className, "parseOption", "", "", "Setting the flowName with path = " + fileNameWithPath);
            break;
          case 'u':
            if (fOptSet == true) {

              usage("-f and -u option cannot be specified together.");
            }

            // get argument and check for validation
            String arg = g.getOptarg();
            if (arg == null || arg.startsWith("-")) {
              usage("Invalid option argument - f, for option " + option);
            }
            Log.debugLog(className, "parseOption", "", "", "Getting url List = " + arg);

            if (urlList.equals("")) {
              urlList = arg;
            } else {
              urlList = urlList + "," + arg;
            }
            urlOptSet = true;
            break;

          case 'r':
            if (replayAccessLog == true) {
              usage("There cannot be -r option more than one time.");
            } else if (flowNameSet) {
              usage("-r and -F option cannot be specified together.");
            }
            replayAccessLog = true;
            Log.debugLog(className, "parseOption", "", "", "Setting the replayAccessLog  " + replayAccessLog);
            break;

          case 's':
            //get argument and check for validation
            ProSubScriptPath = getAndCheckOptArg(scrNameSet, option, g);
            scrNameSet = true;

            // Appended to the scripts root set by the constructor, e.g. "proj/sub/s1" gives <work
            // path>/webapps/scripts/proj/sub/s1.
            this.scriptNameWithPath += ProSubScriptPath;
            break;

          case 'm':
            if (modeSet == true) {
              usage("There cannot be -m option more than one time.");
            }
            recordingMode = Integer.parseInt(getAndCheckOptArg(modeSet, option, g));
            modeSet = true;
            Log.debugLog(className, "parseOption", "", "", "Setting the recording mode = " + recordingMode);
            break;


          case 't':
          {
            if (weightSet == true) {
              usage("There cannot be -t option more than one time.");
            }
            // Seconds; 0 keeps the default 15000 ms, 20 gives 20000.
            int weightage = Integer.parseInt(getAndCheckOptArg(weightSet, option, g));
            if (weightage != 0) {
              thresholdTime = weightage * 1000;

            }
            weightSet = true;
            Log.debugLog(className, "parseOption", "", "", "Setting the pageBoundaryTime = " + weightage);
            break;
          }
          case '?':
            Log.debugLog(className, "parseOption", "", "", "Unknown argument");
            usage("Unknown argument");
        }
      }

      //Mandatory Option Checks
      if (scrNameSet == false) {
        usage("Script name must be given.");
      }

      if (urlOptSet == false && fOptSet == false && cFlag == false) {
        usage("There should be at least one option -f or -u or -c as arguments.");
      }
      if (cFlag == true && modeSet == false) {

        usage("There should be -m options with -c argument.");
      }

      if (flowNameSet == false && replayAccessLog == false) {
        usage("There should be at least one option -F or -r as arguments.");
      }

      //Check Script name is valid
      isValidProjectSubProjectName(ProSubScriptPath);

      //Extract project/subproject/script
      extractScriptProjectSubProject(ProSubScriptPath);

      // Loading comes after validation because isValidProjectSubProjectName may set newflowflag,
      // which getUniqPageName reads while lines are parsed.
      if (fOptSet) {
        /* the file empty or exist validation*/
        isValidFile(fileNameWithPath);
        initializeVectorFromFile(fileNameWithPath);

      } else if (cFlag) {
        validateCapturedScript(capturedScript);
        initializeVectorFromCapturedScriptFiles(capturedScript);

      } else //if using -u option
      {
        initializeFromUOption(urlList);
      }

      return true;
    } catch (Exception e) {
      Log.debugLog(className, "parseOption", "", "", "Exception in parsing argument: " + e);
      showError("Exception in parsing argument.");
      return false;
    }
  }

  /*Create Default runlogic file for the generated flows */
  public void createRunlogicDefaultFiles() {
    // Hands the script's data to the run-logic builders: in replay mode RLReplayAccessLog gets all
    // used flow names plus default_flow; otherwise RunLogic gets the single flow name without its
    // extension.
    Log.debugLog(className, "createRunlogicDefaultFiles", "", "", "Method Starts.");

    ScriptFlowData scriptFlowData = new ScriptFlowData();
    scriptFlowData.setScriptType("C");
    scriptFlowData.setProjName(projName);
    scriptFlowData.setSubProjName(subProjName);
    scriptFlowData.setScriptName(scriptName);
    scriptFlowData.setScriptAbsolPath(scriptNameWithPath);
    Vector allFlowNames = new Vector();

    Log.debugLog(className, "createRunlogicDefaultFiles", "", "", "usedFlowReplayAcess " + usedFlowReplayAcess);
    if (replayAccessLog) {

      // main removes "default_flow" before calling this again, so the list ends with it exactly
      // once even though the first replay flow already called this method.
      usedFlowReplayAcess.add("default_flow");
      scriptFlowData.setUsedFlowNames(usedFlowReplayAcess);
      Log.debugLog(className, "RunlogicDefaultFiles", "", "", "path = " + scriptFlowData.getScriptAbsolPath());
      new RLReplayAccessLog(scriptFlowData);
    } else {
      allFlowNames.add(this.getFileNameWithoutExtention(flowName));
      scriptFlowData.setAllFlowNames(allFlowNames);
      new RunLogic().createDefaultRunLogicFile(scriptFlowData);
    }
  }

  /**
   * The path must be project/subproject/script, each part starting with a letter (the script may
   * start with '.') followed by letters, digits or '_'. An existing script folder containing
   * script.capture stops the run; an existing one without it sets newflowflag so a new flow is
   * added to it.
   */
  public void isValidProjectSubProjectName(String scriptWithProjName) {
    Log.debugLog(className, "isValidProjectSubProjectName", "", "", "Method Starts. scriptWithProjName = " + scriptWithProjName);
    try {
      Pattern pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*[/][a-zA-Z][a-zA-Z0-9_]*[/][.a-zA-Z][a-zA-Z0-9_]{0,31}$");
      Matcher matcher = pattern.matcher(scriptWithProjName);
      if (!matcher.matches()) {
        usage("'Project/Subproject/<ScriptName>' is not given valid format.\r\nFirst character must be alpha for project, subproject and script(script name can also have '.' as first character). Script name is of maximum 32 characters. Other characters are Alpha, Numeric or Underscore");
      }

      if (new File(scriptNameWithPath).exists()) {
        Log.debugLog(className, "isValidProjectSubProjectName", "", "", " Script With Path = " + scriptNameWithPath + "/" + flowName);
        if (new File(scriptNameWithPath + "/" + "script.capture").exists()) {
          System.out.println("Script - '" + scriptWithProjName + "' already exist.");
          System.exit(-1);
        }
        newflowflag = true;
      }
      String scriptName_st = extractScriptNameFromProj(scriptWithProjName);
      isValidScriptName(scriptName_st);
    } catch (Exception e) {
      Log.debugLog(className, "isValidProjectSubProjectName", "", "", "Exception in isValidProjectSubProjectName scriptWithProjName = " + scriptWithProjName);
      showError("Exception in validating project and subproject");
    }
  }

  /**
   * Returns the text after the last '/', e.g. "proj/sub/s1" gives "s1".
   */
  private String extractScriptNameFromProj(String scriptWithProjName) {
    Log.debugLog(className, "extractScriptNameFromProj", "", "", "Method Starts. scriptWithProjName = " + scriptWithProjName);
    try {
      return scriptWithProjName.substring(scriptWithProjName.lastIndexOf("/") + 1, scriptWithProjName.length());
    } catch (Exception e) {
      Log.debugLog(className, "extractScriptNameFromProj", "", "", "Exception in extracting scriptWithProjName = " + scriptWithProjName);
      showError("Exception in extracting script name");
      return null;
    }
  }

  public String fileNameWithoutExtention(String fileName) {
    return (new File(fileName)).getName();
  }

  /**
   * First flow of a new script: genScriptFlowFile creates all script files, then the run logic is
   * written. Existing script, or a later replay flow: only a new flow file is written, and the
   * process exits if that file already exists.
   */
  public void makeScriptFile(String flowFileName, String version) {
    Log.debugLog(className, "makeScriptFile", "", "", "Method Starts. ");
    try {

      if (newflowflag == true || replayAcessFlag == true) {
        // Cleared here outside replay mode, so within one run only the first call takes this
        // branch through newflowflag; replay flows into an existing script keep it, and later
        // replay flows of a new script reach it through replayAcessFlag.
        newflowflag = replayAccessLog;
        Log.debugLog(className, "makeScriptFile", "", "", "Script exists. Generating another flow Name =  " + flowFileName);
        File flowNameWithPathExist = new File(scriptNameWithPath + "/" + flowFileName);
        if (flowNameWithPathExist.exists()) {
          Log.debugLog(className, "makeScriptFile", "", "", "script " + getFileNameWithoutExtention(flowFileName) + ", exist");
          showError("Flow - '" + getFileNameWithoutExtention(flowFileName) + "' already exist.");
        } else
        {
          Log.debugLog(className, "makeScriptFile", "", "", "In Same Script New Flow Created ");

          // The dump folder already exists for this script, so onSessionStart must not try to
          // create it again.
          dumpCheck = false;
          genNewScriptFlow(flowFileName, version);
        }
      } else {
        bolFlowType = false;
        //Only One Flow is Generated
        genScriptFlowFile(flowFileName, version);
        createRunlogicDefaultFiles();
      }
    } catch (Exception e) {
      showError("Exception in creating stream for files.");
    }

  }

  /**
   * Creates the script folder and its five files (flow, init, exit, type marker, registrations),
   * writes headers and the flow function's opening, and fills the body through setVectorToScript
   * before the closing brace and closeStream.
   */
  public boolean genScriptFlowFile(String fName, String version) {

    Log.debugLog(className, "genScriptFlowFile", "", "", "Method called. and Generate Script " + scriptName);
    Log.debugLog(className, "genScriptFlowFile", "", "", "Method called. and Generate Script flowName " + fName);

    FileOutputStream serviceFos = null;
    FileOutputStream initFos = null;
    FileOutputStream exitFos = null;
    FileOutputStream scriptTypeFos = null;
    FileOutputStream registrationsFos = null;

    new ScriptFlowUtils(projName, subProjName, scriptName, errMsg);

    /*Create directory Script which is a script Folder*/
    boolean dirMaked = new File(scriptNameWithPath).mkdirs();
    scriptDirCreated = dirMaked;

    // mkdirs returns false for an existing folder, so this path needs a fresh script folder;
    // existing scripts are routed to genNewScriptFlow by makeScriptFile.
    if (!dirMaked) {
      showError("Cannot create Script with name " + scriptName);
    }

    /*Create all files of the script: flow file, init_script.c, exit_script.c, .script.type and registrations.spec*/
    File serviceFile = new File(scriptNameWithPath + "/" + fName);
    File serviceFileInit = new File(scriptNameWithPath + "/" + "init_script.c");
    File serviceFileExit = new File(scriptNameWithPath + "/" + "exit_script.c");
    File scriptTypeFile = new File(scriptNameWithPath + "/" + ".script.type");
    File registrationsSpecFile = new File(scriptNameWithPath + "/" + "registrations.spec");

    try {
      Log.debugLog(className, "genScriptFlowFile", "", "", "Creating the file");
      if (!serviceFile.createNewFile()) {
        showError("Cannot create script files.");
      }
      if (!registrationsSpecFile.createNewFile()) {
        showError("Cannot create script files.");
      }
      if (!serviceFileInit.createNewFile()) {
        showError("Cannot create script files.");
      }

      if (!serviceFileExit.createNewFile()) {
        showError("Cannot create script files.");
      }
      if (!scriptTypeFile.createNewFile()) {
        showError("Cannot create script files.");
      }
    } catch (IOException ioe) {
      showError("Exception in creating files.");
      Log.debugLog(className, "genScriptFlowFile", "", "", "Exception in creating files:" + ioe);
      return false;
    }

    /*Create FileOutputStream for All the files which are in the flow*/
    try {
      Log.debugLog(className, "genScriptFlowFile", "", "", "Creating FileOutputStream for all files");
      serviceFos = new FileOutputStream(serviceFile); //file write
      initFos = new FileOutputStream(serviceFileInit);
      exitFos = new FileOutputStream(serviceFileExit);
      scriptTypeFos = new FileOutputStream(scriptTypeFile);
      registrationsFos = new FileOutputStream(registrationsSpecFile);
    } catch (FileNotFoundException fnfe) {
      showError("Exception in creating stream for files.");
      Log.debugLog(className, "genScriptFlowFile", "", "", "Exception in creating stream for files:" + fnfe);
      return false;
    }

    /*Creating PrintStream for All Files*/
    Log.debugLog(className, "genScriptFlowFile", "", "", "Creating PrintStream for all files");
    flowPs = new PrintStream(serviceFos);
    initPs = new PrintStream(initFos);
    exitPs = new PrintStream(exitFos);
    scriptTypePs = new PrintStream(scriptTypeFos);
    registrationsSpecPs = new PrintStream(registrationsFos);

    /*Printing Headers in the flow file*/
    System.out.flush();
    flowPs.print(ScriptFlowUtils.getHeaders(getFileNameWithoutExtention(fName), false, userName, version));
    // The flow function is named after the file, e.g. login.c gets void login().
    flowPs.print("void " + getFileNameWithoutExtention(fName) + "()\n{");
    /*Printing Headers in init_script.c*/
    initPs.print(ScriptFlowUtils.getDataForFile("init_script", false, userName, version));

    /*Printing Headers in exit_script.c*/
    exitPs.print(ScriptFlowUtils.getDataForFile("exit_script", false, userName, version));

    /*Printing Headers in script.type*/
    scriptTypePs.print("SCRIPT_TYPE=C\nSCRIPT_VERSION=1.0");

    // Replay flows read these two variables at run time; other scripts get an almost empty
    // registrations file.
    if (replayAccessLog) {
      registrationsSpecPs.print("nsl_decl_var(cav_replay_more_pages);\nnsl_decl_var(cav_replay_page_id);\n");
    } else {
      registrationsSpecPs.print("\n\n");
    }

    /*Write the vector data into the flow file*/
    if (setVectorToScript()) {
      if (bolComingFromProtocol) {

        flowPs.print("\n}\n");

      } else {

        flowPs.print("\n}\n");

      }
    } else {
      showError("Error in writing to file");
    }

    /*Calling Close Stream to close the Stream*/
    flag = true;
    closeStream();

    /*mark that the script files are generated*/
    replayAcessFlag = true;

    return true;
  }

  /*  Creating and setting headers for New Flow Generate ,header contain (Flow Name, Last Change by etc..) */
  public boolean genNewScriptFlow(String flowNam, String version) {

    // Adds one flow file to an existing script folder with the same header and function layout as
    // genScriptFlowFile; createNewFile fails when the file already exists, which ends in
    // showError.
    Log.debugLog(className, "genNewScriptFlow", "", "", "Method Create New Flow in Existing Script " + scriptName);
    /*genNewScriptFlow is writing in the same script file with different flow name*/
    FileOutputStream serviceFos = null;
    File serviceFile = new File(scriptNameWithPath + "/" + flowNam);
    try {
      Log.debugLog(className, "genNewScriptFlow", "", "", "Creating the file");
      if (!serviceFile.createNewFile()) {
        showError("Cannot create script files.");
      }
    } catch (IOException ioe) {
      showError("Exception in creating files.");
      Log.debugLog(className, "genNewScriptFlow", "", "", "Exception in creating files:" + ioe);
      return false;
    }

    /*Create FileOutputStream for the flow file*/
    try {
      Log.debugLog(className, "genNewScriptFlow", "", "", "Creating FileOutputStream for flow files");
      serviceFos = new FileOutputStream(serviceFile); //file write
    } catch (FileNotFoundException fnfe) {
      showError("Exception in creating stream for files.");
      Log.debugLog(className, "genNewScriptFlow", "", "", "Exception in creating stream for files:" + fnfe);
      return false;
    }

    /*Creating PrintStream for the flow file*/
    Log.debugLog(className, "genNewScriptFlow", "", "", "Creating PrintStream for all files");
    flowPs = new PrintStream(serviceFos);

    System.out.flush();
    flowPs.print(ScriptFlowUtils.getHeaders(getFileNameWithoutExtention(flowNam), false, userName, version));

    /*Printing flow function name*/
    flowPs.print("void " + getFileNameWithoutExtention(flowNam) + "()\n{");

    /*Function Call for setting data into Script*/
    if (setVectorToScript()) {
      if (bolComingFromProtocol) {

        // After a protocol task an extra indented blank line is written before the closing brace.
        flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "\n}\n");

      } else {

        flowPs.print("\n}\n");

      }

    }
    else {
      showError("Error in writing to file");
    }

    closeStream();

    /*flag set to true for Flow Completed*/
    flag = true;

    return true;
  }

  /**
   * Writes the start of one entry. For HTTP: a start-transaction call, then an open web-url call
   * with URL, METHOD unless GET, headers, captured body and attached body lines; the call stays
   * open for inline URLs and setVectorToScript closes it. For tasks the stored line is printed
   * after the call name and an opening quote, giving e.g. ns_smtp_send ("mail1", followed by the
   * arguments.
   */
  private void appendToFlow(URLLine currentLine) {
    Log.debugLog(className, "appendToFlow", "", "", "Method Called");
    String pageName = currentLine.pageName; //get page Name
    String method = "";
    String reqHeaderLineWithDoubleQuote = "";

    if (!currentLine.getMethod().equals("")) {
      method = currentLine.getMethod();
    }

    if (currentLine.getIsHTTP()) { //http

      String urlFile = currentLine.getURL().toString();

      // bolCloseBraces becomes true at the first HTTP page; each later HTTP page clears the
      // protocol marker that setBracesForIndent sets.
      if (bolCloseBraces) {

        bolComingFromProtocol = false;
        bolCloseBeforeProtocolBraces = true;
      } else {
        bolCloseBraces = true;
      }

      flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_start_transaction (\"" + pageName + "\");");
      // Remembered so setVectorToScript can end this transaction when the next page arrives or the
      // flow ends.
      startTransName = pageName;
      flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_web_url (\"" + pageName + "\",");
      // GET omits the METHOD argument and its comma; other methods give "URL=...", a comma, then
      // e.g. "METHOD=POST".
      if (method.equals("GET")) {
        flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent) + "\"URL=" + urlFile + "\"");
      } else {
        flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent) + "\"URL=" + urlFile + "\",\n");
        flowPs.print(ScriptFlowUtils.appendIndent(indent) + "\"METHOD=" + method + "\"");
      }


      String[] split;

      // Each header line becomes one argument; for captured requests this includes the request
      // line, since getRequestHeaders keeps it.
      if (!currentLine.getListOfReqHeadersLine().equals("")) {
        flowPs.print(",");
        String strFinal = currentLine.getListOfReqHeadersLine();

        split = strFinal.split("\n");
        for (int i = 0; i < split.length; i++) {

          Log.debugLog(className, "appendToFlow", "", "", "Get request for main URL - " + split[i]);
          if (reqHeaderLineWithDoubleQuote.equals("")) {
            // substring(7) drops "Cookie:" and keeps the rest, so "Cookie: a=1" becomes "COOKIE=
            // a=1".
            if (split[i].startsWith("Cookie")) {
              reqHeaderLineWithDoubleQuote = "\"COOKIE=" + split[i].substring(7) + "\"";
            } else {
              // escapeStr doubles backslashes and escapes quotes so the header fits inside a C
              // string literal.
              reqHeaderLineWithDoubleQuote = "\"HEADER=" + escapeStr(split[i]) + "\"";
            }
          }
          else
          {
            if (split[i].startsWith("Cookie")) {
              reqHeaderLineWithDoubleQuote += ",\n" + ScriptFlowUtils.appendIndent(indent) + "\"COOKIE=" + split[i].substring(7) + "\"";
            } else {
              reqHeaderLineWithDoubleQuote += ",\n" + ScriptFlowUtils.appendIndent(indent) + "\"HEADER=" + escapeStr(split[i]) + "\"";
            }
          }
        }

        flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent) + reqHeaderLineWithDoubleQuote.trim());

      }
      // handle body line

      Log.debugLog(className, "appendToFlow", "", "", "Get Body for main URL jdoe - " + currentLine.getListOfReqBodyLine());
      // Captured requests carry their body as text; for file input this stays empty and is
      // skipped.
      if (!currentLine.getListOfReqBodyLine().equals("")) { //body for captured request

        flowPs.print(",");
        if (!handleBodyData(currentLine.getListOfReqBodyLine().trim(), 2, currentLine)) {
          Log.errorLog(className, "appendToFlow", "", "", "Error in handling body type");
        }
      }
      /*body lines given after the url*/
      if (currentLine.getIsPost() || bodyFlag == true) { // post flag
        // File-input body lines are joined with newlines and written as one body.
        String bodyStr = "";

        Vector<URLLine> vecListOfBodyLine = currentLine.getVecListOfBodyLine();
        if (vecListOfBodyLine.size() > 0) {
          flowPs.print(",");

          for (int i = 0; i < vecListOfBodyLine.size(); i++) {
            URLLine temp = vecListOfBodyLine.get(i);
            Log.debugLog(className, "appendToFlow", "", "", "Get Body for main URL - " + temp.getLine());
            if (bodyStr.equals("")) {
              bodyStr = temp.getLine();
            } else {
              bodyStr += "\n" + temp.getLine();
            }
          }
          if (!handleBodyData(bodyStr.trim(), 2, currentLine)) {
            Log.errorLog(className, "appendToFlow", "", "", "Error in handling body type");
          }

        }

      }
    } else if (currentLine.getType() == SMTP_SEND) {
      setBracesForIndent();

      // The stored line already starts with the page name and a closing quote, so only the opening
      // quote is written here.
      flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_smtp_send (\"" + currentLine.getLine());
    } else if (currentLine.getType() == POP_GET) {
      setBracesForIndent();
      flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_pop_get (\"" + currentLine.getLine());
    } else if (currentLine.getType() == POP_LIST) {
      setBracesForIndent();
      flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_pop_list (\"" + currentLine.getLine());
    } else if (currentLine.getType() == POP_STAT) {
      setBracesForIndent();
      flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_pop_stat (\"" + currentLine.getLine());
    } else if (currentLine.getType() == FTP_GET) {
      setBracesForIndent();
      flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_ftp_get (\"" + currentLine.getLine());
    } else if (currentLine.getType() == DNS_QUERY) {
      setBracesForIndent();
      flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_dns_query (\"" + currentLine.getLine());
    }
  }


  private void writeAscIIBodyFlowFile(PrintStream flowPs, String strLine, URLLine temp, String contentType) {
    if (contentType.contains("Content-Type: application/x-www-form-urlencoded")) {
      String bodyFile = "url_req_body_" + temp.getLineNum() + "_" + (new Date()).getTime() + ".body";
      String filePath = scriptNameWithPath + "/http_request_body/" + bodyFile;
      //write to file
      dumpBinaryBody(strLine, filePath);
      flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent * 2) + "\"$CAVINCLUDE_NOPARAM$=http_request_body/" + bodyFile + "\",");
    } else {
      flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent * 2) + "\"" + strLine + "\",");
    }

  }

  /**
   * Two leading bytes AC ED mark a Java serialized object. Otherwise any byte below 9 means
   * binary; Java bytes are signed, so every byte of 0x80 or above is negative and counts too, and
   * UTF-8 text such as é (C3 A9) is classed binary. Bytes 11, 14 to 31 and 127 only raise
   * unprintableNum, and the result stays DATA_ASCII.
   */
  private int getDataType(byte[] bodyData) {
    Log.debugLog(className, "getDataType", "", "", "Method Started");

    // java serialization stream magic
    if (bodyData.length >= 2 && bodyData[0] == ((byte) 0xAC) && bodyData[1] == ((byte) 0xED)) {
      Log.debugLog(className, "getDataType", "", "", "Data Type is java serializedObject");
      return DATA_SJO;
    }
    int posNum = 0;
    int unprintableNum = 0;
    for (int i = 0; i < (bodyData.length); i++) {

      if (bodyData[i] < 9) {

        Log.debugLog(className, "getDataType", "", "", "Data Type is binary");
        return DATA_BINARY;
      }

      if (bodyData[i] == 9 || bodyData[i] == 10 || bodyData[i] == 12 || bodyData[i] == 13) {
        // white space
        posNum++;
      } else if (bodyData[i] >= 32 && bodyData[i] <= 126) {
        // printable
        posNum++;
      } else {
        // unpritables
        unprintableNum++;
      }
    }
    return DATA_ASCII;

  }

  /**
   * FileUtils.writeByteArrayToFile creates missing parent folders, so http_request_body needs no
   * setup; an IO failure is only logged.
   */
  private void dumpBinaryBody(byte[] bodyData, String filePath) {
    File bodyFile = new File(filePath);

    try {//full data
      FileUtils.writeByteArrayToFile(bodyFile, bodyData);
    } catch (IOException ex) {
      Log.errorLog(className, "dumpBinaryBody", "", "", "Exception in dumping body file" + ex);
    }
  }

  /**
   * This FileUtils overload writes the text with the platform default charset.
   */
  private void dumpBinaryBody(String bodyData, String filePath) {
    File bodyFile = new File(filePath);

    try {//full data
      FileUtils.writeStringToFile(bodyFile, bodyData);
    } catch (IOException ex) {
      Log.errorLog(className, "dumpBinaryBody", "", "", "Exception in dumping body file" + ex);
    }
  }

  // check for braces want to indent
  private void setBracesForIndent() {
    // Marks that a protocol task was written last; genNewScriptFlow reads bolComingFromProtocol to
    // choose its closing text.
    if (bolCloseBeforeProtocolBraces) {
      bolCloseBeforeProtocolBraces = false;
    }
    bolComingFromProtocol = true;
  }

  /**
   * Backslashes are doubled before quotes are escaped; in the reverse order the backslash added
   * for a quote would be doubled as well. E.g. a"b\c becomes a\"b\\c.
   */
  private String escapeStr(String str) {
    String[][] escapeStr = new String[][]{
              {"\\\\", "\\"},
              {"\\\"", "\""}
            };
    for (int i = 0; i < escapeStr.length; i++) {
      str = rptUtilsBean.replace(str, escapeStr[i][1], escapeStr[i][0]);
    }
    return str;
  }

  /**
   * Writes one inline entry inside the open page call: URL, METHOD unless GET, headers on one line
   * separated by ", ", then the body when the request is POST/PUT or -b 1 is set. Setting
   * embededLine tells setVectorToScript to put a comma before the next inline entry.
   */
  private void appendEmbeddedUrlToFlow(URLLine temp, boolean isLastEmbedded) {

    this.embededLine = 1;
    Log.debugLog(className, "appendEmbUrlToDetail", "", "", "Method Called");
    String method = temp.getMethod();
    String strUrl = temp.getURL().toString();
    flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent + indent) + "\"URL=" + strUrl + "\", ");
    if (!method.equals("GET")) {
      flowPs.print("\"METHOD=" + method + "\", ");
    }

    String reqHeaderLineWithDoubleQuote = "";

    if (!temp.getListOfReqHeadersLine().equals("")) {

      String strFinal = temp.getListOfReqHeadersLine();
      String[] split = strFinal.split("\n");
      for (int i = 0; i < split.length; i++) {

        Log.debugLog(className, "appendToFlow", "", "", "Get request for main URL - " + split[i]);
        if (reqHeaderLineWithDoubleQuote.equals("")) {
          if (split[i].startsWith("Cookie")) {
            reqHeaderLineWithDoubleQuote = "\"COOKIE=" + split[i].substring(7) + "\"";
          } else {
            reqHeaderLineWithDoubleQuote = "\"HEADER=" + escapeStr(split[i]) + "\"";
          }
        }
        else
        {
          if (split[i].startsWith("Cookie")) {
            reqHeaderLineWithDoubleQuote += ", " + "\"COOKIE=" + split[i].substring(7) + "\"";
          } else {
            reqHeaderLineWithDoubleQuote += ", " + "\"HEADER=" + escapeStr(split[i]) + "\"";
          }
        }
      }
      flowPs.print(reqHeaderLineWithDoubleQuote.trim() + ", ");
    }


    if (temp.getIsPost() || bodyFlag == true) {
      String bodyStr = "";
      Vector<URLLine> vecListOfBodyLine = temp.getVecListOfBodyLine();
      Log.debugLog(className, "appendToFlow", "", "", "The recordingMode = " + recordingMode);
      // With captured input in mode 1 the body comes from the stored request text; otherwise from
      // the attached body lines, and nothing is written when there are none.
      if (cFlag && recordingMode == 1) {
        if (bodyStr.equals("")) {
          bodyStr = temp.getListOfReqBodyLine();
        }
        if (!handleBodyData(bodyStr.trim(), 3, temp)) {
          Log.errorLog(className, "appendToFlow", "", "", "Unable to handle data type");
        }
      } else {
        if (vecListOfBodyLine.size() > 0) {
          for (int i = 0; i < vecListOfBodyLine.size(); i++) {
            URLLine tempObj = vecListOfBodyLine.get(i);
            if (bodyStr.equals("")) {
              bodyStr = tempObj.getLine();
            } else {
              bodyStr += "\n" + tempObj.getLine();
            }
          }

          if (!handleBodyData(bodyStr.trim(), 3, temp)) {
            Log.errorLog(className, "appendToFlow", "", "", "Unable to handle data type");
          }
        }
      }

    }
  }


  /**
   * Prepares dump/<flow>/ with a headers/ subfolder and opens its index file. dump/ itself is
   * created only while dumpCheck is true, that is for the first flow of a script. If a folder
   * cannot be made this returns false and setVectorToScript carries on.
   */
  private boolean onSessionStart() {
    try {
      boolean isDirMaked = false;
      File scriptDirPath = null;
      String dumpPath = "/dump/";
      String headers = "headers/";
      if (dumpCheck) {
        scriptDirPath = new File(scriptNameWithPath + "/dump/");
        isDirMaked = scriptDirPath.mkdir();
        if (isDirMaked == false) {
           Log.errorLog(className, "onSessionStart", "", "", "Error in creating dump dir");
          return false;
        }
      }
      
      File dumpDirPath = new File(scriptNameWithPath + dumpPath + this.getFileNameWithoutExtention(this.flowName) + "");
      File headerDirPath = new File(scriptNameWithPath + dumpPath + this.getFileNameWithoutExtention(this.flowName) + "/" + headers);// <script>/dump/<flowName>/headers/
      
      boolean dumpDirPathMakd = dumpDirPath.mkdir();
      if (dumpDirPathMakd == false) {
        Log.errorLog(className, "onSessionStart", "", "", "Error in creating dump dir");
        return false;
      }
      
      boolean headerDirPathMakd = headerDirPath.mkdir();
      if (headerDirPathMakd == false) {
        Log.errorLog(className, "onSessionStart", "", "", "Error in creating headers dir");
      }
      
      indexFos = new FileOutputStream(scriptNameWithPath + dumpPath + this.getFileNameWithoutExtention(this.flowName)
              + "/" + "index");
      
      indexPs = new PrintStream(indexFos);
      return true;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "onSessionStart", "", "", "Exception in creating the fileOutputStream Or printStream for the index file", ex);
      try {
        indexFos.close();
      } catch (IOException ex2) {
        Log.stackTraceLog(className, "onSessionStart", "", "", "Exception in closing the fileOutputStream for the index file", ex);
      }
    }
    return false;
  }

  /* Write the url details line to the index file. Url in this line is non encrypted url.*/
  public void addMainPageInIndex(String lineToBeAdded) {
    // Each page adds one line "<n>,<page>,<dump path>,<host>,<root path>,<url file>" built in
    // setVectorToScript; nothing is written when no index stream was opened.
    Log.debugLog(className, "addMainPageInIndex", "", "", "Method called. lineToBeAdded = " + lineToBeAdded);

    if (indexPs != null) {
      indexPs.print(lineToBeAdded + "\n");
    }

  }

  /**
   * Closes the index file and builds the page HTML listing for dump/<flow>/ through
   * ScriptPagesHtml; a failure there is only logged.
   */
  private boolean onSessionStop() {
    try {
      if (indexFos != null) {
        indexFos.close();
      }
      if (indexPs != null) {
        indexPs.close();
      }

      if (!new ScriptPagesHtml(scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/", scriptName).writeDataToPage()) {
        Log.errorLog(className, "stopRecording", "", "", "dump/Page.html file can not be created");
      }

      return true;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "onSessionStart", "", "", "Exception in creating the fileOutputStream Or printStream for the index file", ex);
      try {
        indexFos.close();
      } catch (IOException ex2) {
        Log.stackTraceLog(className, "onSessionStart", "", "", "Exception in closing the fileOutputStream for the index file", ex);
      }
    }
    return false;
  }

  /**
   * To create the headers separate file for each page and append the page headers to that file.
   * @param pageNum
   * @param pageHdrs
   * @param first true to create the file, false to append to it
   */
  public void addPageHdrsToFiles(int pageNum, String pageHdrs, boolean first) {
    Log.debugLog(className, "addPageHdrsToFiles", "", "", "Method called. pageNum = " + pageNum);

    FileOutputStream pageFos = null;
    PrintStream pagePs = null;

    try {
      // A page's file is created by its page request (first true) and appended to by each inline
      // URL of that page, so headers/page_1.txt holds page 1 and its inline requests.
      if (first) {
        pageFos = new FileOutputStream(scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/" + "/headers/" + "page_" + pageNum + ".txt");
      } else {
        pageFos = new FileOutputStream(scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/" + "/headers/" + "page_" + pageNum + ".txt", true);
      }
      
      pagePs = new PrintStream(pageFos);
      pagePs.print(pageHdrs + "\n");

      pageFos.close();
      pageFos.close();

    } catch (Exception ex) {
      Log.stackTraceLog(className, "addPageHdrsToFiles", "", "", "Exception in creating the FileOutputStream obj or PrintStream for the page_" + pageNum + ".txt file", ex);
    }
  }

  /**
   * Writes the flow body from vecData plus the dumps beside it. For each HTTP request it dumps the
   * response (captured bytes, text, or a placeholder plus body lines) under dump/<flow>/, converts
   * serialized Java objects to XML and records headers per page. Each page closes the previous
   * open call with its end transaction and think time and opens its own; inline URLs go inside the
   * open call. The last page is closed after the loop, then the index is closed and url_info.list
   * written.
   */
  private boolean setVectorToScript() {
    // true once a main or embedded url has been written, so its call must be closed before the next page
    boolean urlWritten = false;
    Log.debugLog(className, "setVectorToScript", "", "", "Method Starts. vecData = " + vecData.size());
    try {
      int index = 0;
      int pageNum = 0;

      if (!onSessionStart()) {
        Log.debugLog(className, "setVectorToScript", "", "", "Error in openning stream for index file.");
      }
      
      for (index = 0; index < vecData.size(); index++) { //every url from vector
        
        URLLine urlLine = vecData.get(index);
        
        // task and body lines carry no url and are never filtered
        if (urlLine.getURL() != null && isFiltered(urlLine.getURL().toString())) {
          continue;
        }
        
        Log.debugLog(className, "setVectorToScript", "", "", "line = " + (urlLine.getLine()));
        
        if (urlLine.getType() == HTTP && urlLine.getIsBody() == false) {
          String pageName = urlLine.getPageName();

          // Inline requests are dumped under the name of the page that owns them.
          if (urlLine.getIsEmbedded()) {
            pageName = urlLine.getSrcURLForEmbedded().getPageName();
            Log.debugLog(className, "setVectorToScript", "", "", "This is embedded url going to get page name from its main. PageName = " + pageName);
          }

       
          scriptParsingData = null;                   /*create path and file name for dump*/

          scriptParsingData = ScriptUtilsBean.parseFileNameAndPath(urlLine.getURL().toString(), scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/", pageName, mapForDump, true);

          StringBuffer appendData = new StringBuffer();
          if (!urlLine.getListOfResBodyLine().equals("")) {
            appendData.append(urlLine.getListOfResBodyLine());
          } else {      //no response data, so the page name is written instead
            appendData.append("This file is generated by nsu_gen_cscript for page - " + pageName);
          }
         
          if (scriptParsingData != null && scriptParsingData.isCheckParsed()) {
            for (int i = 0; i < urlLine.getVecListOfBodyLine().size(); i++) {
              appendData.append("\r\n" + urlLine.getVecListOfBodyLine().get(i).getLine()); //append 
            }
            /*Use the response body data if present.*/
            byte[] bodyBuffer = (urlLine.getResBody() != null) ? urlLine.getResBody() : appendData.toString().getBytes();
            /*add dump*/
            String dumpPath = scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/" + scriptParsingData.getParsedPath();
            
            if (rptUtilsBean.addDumpDirs(dumpPath, scriptParsingData.getParsedFileName(), bodyBuffer, pageName)) {
              // A dump holding a serialized Java object also gets an .xml file beside it.
              if (getDataType(bodyBuffer) == DATA_SJO) {
                String javaObjFile = dumpPath + "/" + scriptParsingData.getParsedFileName();
                if (!executeNSObjectConvertor(javaObjFile, javaObjFile + ".xml")) {
                  Log.errorLog(className, "setVectorToScript", "", "", "Unable to dump xml file");
                }

              }
            } else {
              Log.debugLog(className, "setVectorToScript", "", "", "Error can not creating dump for url = " + urlLine.getURL().toString());
            }
           
            // The page uses pageNum + 1 because pageNum is raised only after its call is written,
            // and its inline requests then use pageNum, the same number. E.g. page A writes
            // page_1.txt and pageNum becomes 1, A's inline URLs append to page_1.txt, page B
            // writes page_2.txt.
            if (urlLine.isMain()) {
              urlLine.setRootPath(scriptParsingData.getUnParsedPath());
              String indexPath = scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/";
              if ((new File(indexPath)).exists()) {
                String indexLine = (pageNum + 1) + "," + urlLine.getPageName() + "," + scriptParsingData.getUnParsedPath() + "," + urlLine.getHostName().trim() + "," + urlLine.getRootPath() + "," + scriptParsingData.getUrlForFile();
                urlLine.setDumpPath((scriptParsingData.getUnParsedPath()).toString());
                urlLine.setUrlFilePath(scriptParsingData.getUrlForFile());
                this.addMainPageInIndex(indexLine);
              }

              String headers_indexPath = scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/" + "headers/";

              if ((new File(headers_indexPath)).exists()) {
                StringBuffer reqResHeaders = new StringBuffer();
                if (!urlLine.getListOfReqHeadersLine().equals("") && !urlLine.getListOfReqHeadersLine().equals("")) {
                  reqResHeaders.append("--Request\n");
                  reqResHeaders.append("\r\n" + urlLine.getLine() + "\r\n");
                  if (!urlLine.getListOfReqBodyLine().equals("")) {
                    reqResHeaders.append("\r\n" + urlLine.getListOfReqBodyLine() + "\r\n");
                  }
                  reqResHeaders.append("--Response\n");
                  reqResHeaders.append("\r\n" + urlLine.getListOfResHeadersLine() + "\r\n");
                } else {
                  reqResHeaders.append("--Request\n");
                  reqResHeaders.append(urlLine.getRequestLine() + "\r\n");
                  reqResHeaders.append("HOST: " + urlLine.getHostName() + "\r\n");
                  reqResHeaders.append("--Response\n");
                  reqResHeaders.append("Response is not applicable, as this is generated by nsu_gen_cscript.\n");
                }
                /*Create the headers file of this page, e.g. page_1.txt*/
                addPageHdrsToFiles(pageNum + 1, reqResHeaders.toString(), true);
              }
              //Update the path of the embedded urls in the main url dump file
              try {
                String createdFileName = urlLine.getURL().toString();

                // Only non-image page dumps get their inline links rewritten, and only in
                // recording mode 1.
                if (!createdFileName.endsWith(".png") && !createdFileName.endsWith(".gif") && !createdFileName.endsWith(".jpeg")) {
                  if (recordingMode == 1) {
                    new ScriptParseMainFile(scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + File.separator + scriptParsingData.getParsedPath(), scriptParsingData.getParsedFileName(), urlLine.getHostName().trim(), scriptParsingData.getUnParsedPath(), urlLine.getRootPath()).updateUrlOfEmbeddedUrlsOfMainURLDumpFile();
                  }
                }

              } catch (Exception ex) {
                Log.stackTraceLog(className, "setVectorToScript", "", "", "Exception in updating embedded URLs path", ex);
              }
            } else {
              String headers_indexPath = scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/" + "headers/";
              if ((new File(headers_indexPath)).exists()) {
                StringBuffer reqResHeaders = new StringBuffer();
                if (!urlLine.getListOfReqHeadersLine().equals("") && !urlLine.getListOfReqHeadersLine().equals("")) {
                  reqResHeaders.append("--Request\n");
                  reqResHeaders.append("\r\n" + urlLine.getLine() + "\r\n");
                  if (!urlLine.getListOfReqBodyLine().equals("")) {
                    reqResHeaders.append("\r\n" + urlLine.getListOfReqBodyLine() + "\r\n");
                  }
                  reqResHeaders.append("--Response\n");
                  reqResHeaders.append("\r\n" + urlLine.getListOfResHeadersLine() + "\r\n");
                } else {
                  reqResHeaders.append("--Request\n");
                  reqResHeaders.append(urlLine.getRequestLine() + "\r\n");
                  reqResHeaders.append("HOST: " + urlLine.getHostName() + "\r\n");
                  reqResHeaders.append("--Response\n");
                  reqResHeaders.append("Response is not applicable, as this is generated by nsu_gen_cscript.\n");
                }

                /*Append the embedded url headers to the headers file of its page*/
                addPageHdrsToFiles(pageNum, reqResHeaders.toString(), false);
              }

            }
          } else {    

            System.out.println("Warning: Dumps & headers can not be created");

            Log.debugLog(className, "setVectorToScript", "", "", "Error can not creating path and file name for dump for url = " + urlLine.getURL().toString());

          }
        }

        /*url with main level*/
        if (urlLine.isMain()) {          
          // Closes the previous open page call before opening the next: from the second page on
          // (outside replay mode checkEmbeded stays true after any page) or whenever anything was
          // already written.
          if ((!replayAccessLog && checkEmbeded) || urlWritten) {
            flowPs.print("\n" + ScriptFlowUtils.appendIndent() + ");\n");
            flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_end_transaction (\"" + startTransName + "\", NS_AUTO_STATUS);");
            flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_page_think_time(0);\n");
          }
          
          urlWritten = true;
          checkEmbeded = true;
          embededLine = 0;

          // Captured comments are keyed by the page request timestamp.
          if (commentsMap != null && commentsMap.get(urlLine.getTime()) != null) {
            flowPs.println("\n" + ScriptFlowUtils.appendIndent() + "//" + commentsMap.get(urlLine.getTime()));
          }
          appendToFlow(urlLine);

          pageNum++;
        } else if (urlLine.getIsEmbedded()) {//url with second level         
          // For a page with two inline URLs this gives the page arguments, ",", INLINE_URLS, then
          // each entry's URL and headers followed by END_INLINE, entries separated by commas.
          if (embededLine >= 1) {
            flowPs.print(",");
          }
          checkMain = true;
          if (checkEmbeded == true) {
            flowPs.print(",");
            flowPs.print("\n" + ScriptFlowUtils.appendIndent(4) + "INLINE_URLS" + ",");
            checkEmbeded = false;
            checkMain = false;
          }
          appendEmbeddedUrlToFlow(urlLine, false);
          flowPs.print(ScriptFlowUtils.appendIndent() + "END_INLINE");
          urlWritten = true;
        } else if (urlLine.getIsBody()) {
          Log.debugLog(className, "setVectorToScript", "", "", "Body found = " + (urlLine.getLine()));
        } else {
          Log.debugLog(className, "setVectorToScript", "", "", "Unrelated data found = " + (urlLine.getLine()));
          showError("Unrelated data found");
        }
      }
      
      // Each replay flow holds one page; it is closed with status 0 and a think time taken from
      // the run.
      if (replayAccessLog) {
        flowPs.print("\n" + ScriptFlowUtils.appendIndent() + ");");
        flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_end_transaction (\"" + startTransName + "\", 0);");
        flowPs.print("\n\n" + ScriptFlowUtils.appendIndent() + "ns_page_think_time(((double )ns_get_pg_think_time())/1000.0);\n");
      } else if (urlWritten || (checkMain == false && checkEmbeded == true)) {
        flowPs.print("\n" + ScriptFlowUtils.appendIndent() + ");\n");
        flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_end_transaction (\"" + startTransName + "\", NS_AUTO_STATUS);");
        flowPs.print("\n" + ScriptFlowUtils.appendIndent() + "ns_page_think_time(0);\n");
      }

      onSessionStop();

      // url_info.list is written even when the dump folders could not be made.
      urlInfoList(vecData);
      return true;
    } catch (Exception e) {
      e.printStackTrace();

      return false;
    }
  }

  /* Writes the url_info.list file for the main and embedded urls of the flow */
  public void urlInfoList(Vector vecData) {
    // Writes one url_info.list line per page and inline URL in vecData order. A page resets the
    // inline id to 0; its inline URLs get ids 1, 2, and so on, plus the name of the page before
    // them, with their data read from embededUrlList in the same parse order. Each line is
    // numbered by its position, starting at 1.
    Log.debugLog(className, "urlInfoList", "", "", "Method Starts.");
    URLLine url = null;
    Vector urlInfoList = new Vector();
    String pageName = "";
    int inLineId = 0;
    int indexForInlineURL = 0;
    try {
      for (int i = 0; i < vecData.size(); i++) {
        url = (URLLine) vecData.get(i); // get line from vector

        if (url.isMain() || url.getIsEmbedded()) {
          ScriptUrlInfo urlInfo = new ScriptUrlInfo();
          urlInfo.setUrlType(!url.getIsEmbedded());

          if (url.getIsEmbedded()) {

            URLLine embeddedURL = (URLLine) embededUrlList.get(indexForInlineURL);
            urlInfo.setPageName(pageName);
            urlInfo.setUrl(embeddedURL.getURL().toString());
            urlInfo.setMethod(embeddedURL.getMethod());
            urlInfo.setHost(embeddedURL.getHostName());
            urlInfo.setInlineUrlId(inLineId);
            indexForInlineURL++;
          } else {
            inLineId = 0;
            urlInfo.setUrl(url.getURL().toString());
            urlInfo.setMethod(url.getMethod());
            pageName = url.getPageName();
            urlInfo.setPageName(pageName);
            urlInfo.setRootPath(url.getRootPath());
            urlInfo.setInlineUrlId(inLineId);
            if (url.getDumpPath() != null) {
              urlInfo.setDumpPath(url.getDumpPath());
            }
            urlInfo.setHost(url.getHostName());
            if (url.getUrlFilePath() != null) {
              urlInfo.setUrlFilePath(url.getUrlFilePath());
            }
          }
          urlInfoList.add(urlInfo.toString(urlInfoList.size() + 1));
          inLineId++;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    ScriptUrlBean.writeToFile(scriptNameWithPath + "/" + "dump/" + this.getFileNameWithoutExtention(this.flowName) + "/" + "url_info.list", urlInfoList);

  }

  /**
   * A missing file prints a message and exits without deleting anything; an empty file goes
   * through showError.
   */
  public void isValidFile(String flowName) {
    Log.debugLog(className, "isValidFile", "", "", "Method Starts. flowName = " + flowName);
    try {

      File f = new File(flowName);
      if (!f.exists()) {
        System.err.println("Given urlfile does not exist or not readable.");
        System.exit(-1);
      }

      if (f.length() == 0) {
        showError("Given urlfile is Empty.");

      }
    } catch (Exception e) {
      Log.debugLog(className, "isValidFile", "", "", "Exception in isValidFile flowName = " + flowName);
      showError("Exception in validating file");
    }
  }

  /**
   * The length check runs first, so the effective limit is 31 characters; the pattern then needs a
   * letter or '.' first and letters, digits or '_' after.
   */
  public void isValidScriptName(String ScriptName) {
    Log.debugLog(className, "isValidScriptName", "", "", "Method Starts and Validate The script  " + ScriptName);
    if (ScriptName.length() > 31) {
      showError("Script Name should be limited to 31 characters");
    }
    Pattern pattern = Pattern.compile("^[.a-zA-Z][a-zA-Z0-9_]{0,31}$");

    Matcher matcher = pattern.matcher(ScriptName);

    boolean b = matcher.matches();

    if (b == false) {
      showError("Script Name Can only have alphanumeric characters, . or _, in its name");
    }
  }

  /**
   * Returns the name when it is a letter followed by up to 31 letters, digits or '_', e.g.
   * "mail_1"; "1mail" ends in showError, which exits, so the null return is never reached.
   */
  public String isValidTaskName(String taskName) {
    Log.debugLog(className, "isValidTaskName", "", "", "Method Starts.");
    // Check task name validation
    String pat = "^[a-zA-Z][a-zA-Z0-9_]{0,31}$";
    Pattern pattern = Pattern.compile(pat);  //every name can have alpha and numerics only 
    Matcher matcher = pattern.matcher(taskName);
    boolean b = matcher.matches();
    if (b == false) {
      showError("Bad task name - '" + taskName + "'.\r\nPage name can be of maximum 32 characters.\r\nFirst character must be Alpha.\r\nOther characters are Alpha, Numeric or Underscore");
      return null;
    } else {
      return taskName;
    }
  }

  public boolean closeFIS(FileInputStream fis) {
    Log.debugLog(className, "closeFIS", "", "", "Method Starts = ");
    try {
      fis.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Closes flow, init, type, exit and registrations streams when flag is true, otherwise only the flow stream;
   * failures are only logged.
   */
  public void closeStream() {
    Log.debugLog(className, "closeStream", "", "", "Method Starts  ");
    try {
      if (flag == true) {
        flowPs.flush();
        initPs.flush();
        scriptTypePs.flush();
        exitPs.flush();

        flowPs.close();
        initPs.close();
        scriptTypePs.close();
        exitPs.close();

        registrationsSpecPs.flush();
        registrationsSpecPs.close();

      } else {
        flowPs.flush();
        flowPs.close();
      }

    } catch (Exception e) {
      Log.debugLog(className, "closeStrem", "", "", "Exception in closing the Stream: " + e);
    }
  }

  /**
   * parseOption fills vecData and may exit before anything is written; the version string then
   * goes into every file header. Replay mode writes one flow per line and rebuilds the run logic
   * with the final flow list; otherwise a single flow is written.
   */
  public static void main(String[] args) {
    GenerateScriptForCType scriptForCType = new GenerateScriptForCType();
    scriptForCType.parseOption(args); // parse arguments
    String version = ScriptUtilsBean.getBuildVersion(scriptForCType.userName);
    if (replayAccessLog) { //one flow per replay access log line
      scriptForCType.genReplayAccessLogScript(version);
      if (scriptForCType.replayAcessFlag) {
        scriptForCType.usedFlowReplayAcess.remove("default_flow");
        scriptForCType.createRunlogicDefaultFiles();
      }
    } else//Individual flow Generate 
    {
      scriptForCType.makeScriptFile(flowName, version);
    }
    System.out.println("Script generated Successfully.");
  }

  public void genReplayAccessLogScript(String version) {
    Log.debugLog(className, "genReplayAccessLogScript", "", "", "Method Starts  vecData = " + vecData.size());
    try {
      URLLine urlLine;

      Vector repVecData = new Vector();
      repVecData.addAll(vecData);
      Log.debugLog(className, "genReplayAccessLogScript", "", "", " repVecData.size() = " + repVecData.size());

      for (int i = 0; i < repVecData.size(); i++) {
        urlLine = (URLLine) repVecData.get(i);

        if (!urlLine.getIsBody()) {
          vecData.clear();
          Log.debugLog(className, "genReplayAccessLogScript", "", "", " urlLine = " + urlLine.getLine());
          Log.debugLog(className, "genReplayAccessLogScript", "", "", "flowName  = " + urlLine.getFlowName());
          // An entry without a flow name reuses the previous flowName.
          if (urlLine.getFlowName() != null) {
            this.flowName = urlLine.getFlowName();
          }
          vecData.add(urlLine); /*each line becomes its own flow*/
          usedFlowReplayAcess.add(this.flowName);
          makeScriptFile(this.flowName + ".c", version);
        }
      }

      defaultFlow("default_flow.c", version);
    } catch (Exception e) {
      Log.debugLog(className, "genReplayAccessLogScript", "", "", "Exception vecData Size = " + vecData.size());
    }

  }

  /**
   * Writes default_flow.c, a fixed fallback flow that reads the replay page id, logs a critical
   * event for it and waits briefly; it contains no request entries.
   */
  public void defaultFlow(String name, String version) {
    Log.debugLog(className, "genNewScriptFlow", "", "", "Method Create New Flow in Existing Script " + scriptName);
    /*default flow is written in the same script with its own flow file*/
    FileOutputStream serviceFos = null;
    File serviceFile = new File(scriptNameWithPath + "/" + name);
    try {
      Log.debugLog(className, "genNewScriptFlow", "", "", "Creating the file");
      if (!serviceFile.createNewFile()) {
        showError("Cannot create script files.");
      }
    } catch (IOException ioe) {
      showError("Exception in creating files.");
      Log.debugLog(className, "genNewScriptFlow", "", "", "Exception in creating files:" + ioe);
    }

    /*Create FileOutputStream for the flow file*/
    try {
      Log.debugLog(className, "genNewScriptFlow", "", "", "Creating FileOutputStream for flow files");
      serviceFos = new FileOutputStream(serviceFile); //file write
    } catch (FileNotFoundException fnfe) {
      showError("Exception in creating stream for files.");
      Log.debugLog(className, "genNewScriptFlow", "", "", "Exception in creating stream for files:" + fnfe);
    }

    /*Creating PrintStream for the flow file*/
    Log.debugLog(className, "genNewScriptFlow", "", "", "Creating PrintStream for all files");
    PrintStream defaultFlowPs = new PrintStream(serviceFos);

    System.out.flush();
    defaultFlowPs.print(ScriptFlowUtils.getHeaders(getFileNameWithoutExtention(name), false, userName, version));

    defaultFlowPs.print("\nvoid default_flow()\n{\n");
    defaultFlowPs.print("  int cav_replay_page_id = ns_get_int_val(\"cav_replay_page_id\");\n  //Default is called when page id is not valid. So log event.\n  ns_log_event(EVENT_CRITICAL, \"Replay default flow called for invalid page_id = %d\", cav_replay_page_id);\n  ns_page_think_time(0.1); \n");

    defaultFlowPs.print("}");
    defaultFlowPs.close();
  }

  //handle body data, calling method 
  private boolean handleBodyData(String strLine, int indentCount, URLLine temp) {
    // Writes BODY_BEGIN, the body and BODY_END. Text goes out as one quoted string; binary or
    // serialized bodies are saved as http_request_body/url_req_body_<line>_<millis>.body and
    // referenced by name, serialized objects being inlined as XML when conversion works.
    // indentCount 2 is used inside a page call and 3 inside an inline entry, where BODY_END gets a
    // comma and a new indented line for the following END_INLINE.
    Log.debugLog(className, "handleBodyData", "", "", "Method Started");
    try {
      flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent * (indentCount - 1)) + "BODY_BEGIN,");
      byte[] bodyData = temp.getRequestBinaryData();
      int dataType;
      // The type comes from the captured bytes when present, otherwise from the trimmed text.
      if (bodyData != null) {
        Log.debugLog(className, "handleBodyData", "", "", "File name : " + temp.getFileName() + "Length of data = " + bodyData.length);
        dataType = getDataType(bodyData);
      } else {
        Log.debugLog(className, "handleBodyData", "", "", "File name : " + temp.getFileName() + "Length of data = " + strLine.getBytes().length);
        dataType = getDataType(strLine.trim().getBytes());
      }
      if (dataType == DATA_ASCII) {
        Log.debugLog(className, "handleBodyData", "", "", "Ascii Data Type Found : " + dataType);
        flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent * indentCount) + "\"" + escapeStr(strLine.trim()) + "\",");
      } else {
        Log.debugLog(className, "handleBodyData", "", "", "Binary Data Type Found : " + dataType);

        String bodyFile = "url_req_body_" + temp.getLineNum() + "_" + (new Date()).getTime() + ".body";
        String filePath = scriptNameWithPath + "/http_request_body/" + bodyFile;
        if (bodyData != null) {
          dumpBinaryBody(bodyData, filePath);
        } else {
          dumpBinaryBody(strLine, filePath);
        }

        if (dataType == DATA_SJO) {
          Log.debugLog(className, "handleBodyData", "", "", "Serialized Object Data Type Found");
          if (!apppendSJOASXML(filePath, indentCount)) {
            Log.errorLog(className, "handleBodyData", "", "", "Unable to Get XML data, so dumping file name");
            flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent * indentCount) + "\"$CAVINCLUDE_NOPARAM$=http_request_body/" + bodyFile + "\",");
          }
        } else {
          flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent * indentCount) + "\"$CAVINCLUDE_NOPARAM$=http_request_body/" + bodyFile + "\",");
        }
      }

      if (indentCount == 3) {
        flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent + indent) + "BODY_END," + "\n" + ScriptFlowUtils.appendIndent());
      } else {
        flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent) + "BODY_END");
      }
      return true;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "handleBodyData", "", "", "Exception in handling body type", ex);
    }
    return false;
  }

  // Append serialized java object data as xml
  private boolean apppendSJOASXML(String filePath, int indentCount) {
    // Converts the dumped object to XML in the temp folder and prints the XML as one quoted
    // string, the first line right after the opening quote and later lines indented. False when
    // conversion or the output file fails, so handleBodyData falls back to a file reference.
    Log.debugLog(className, "apppendSJOASXML", "", "", "Method Started with parameter: path =" + filePath + ", indent levle :" + indentCount);
    try {
      String objectFile2 = tempDirPath + "/SerialisedJavaObjectXML.obj";
      boolean isDataGet = convertSJOToXML(filePath, objectFile2);
      if (isDataGet) {
        Log.debugLog(className, "apppendSJOASXML", "", "", "Command Successfully executed.");
        File inputFile = new File(objectFile2);
        if (inputFile.exists()) {
          Log.debugLog(className, "apppendSJOASXML", "", "", "Input File:" + inputFile.getName() + " exits");
          FileInputStream fis = null;
          BufferedReader reader = null;
          try {
            fis = new FileInputStream(inputFile);
            reader = new BufferedReader(new InputStreamReader(fis));
            flowPs.print("\n" + ScriptFlowUtils.appendIndent(indent * indentCount) + "\"");
            String line = null;
            int i = 0;
            while ((line = reader.readLine()) != null) {
              if (i == 0) {
                flowPs.print(line + "\n");
              } else {
                flowPs.print(ScriptFlowUtils.appendIndent(indent * indentCount) + line + "\n");
              }
              i++;
            }
            flowPs.print("\",");
            return true;
          } catch (Exception e) {
            Log.errorLog(className, "apppendSJOASXML", "", "", "Exception reading from file:" + e);
          } finally {
            if (reader != null) {
              reader.close();
            }
            if (fis != null) {
              fis.close();
            }
          }
          return true;
        } else {
          Log.errorLog(className, "apppendSJOASXML", "", "", "File :" + inputFile.getName() + " doesn't exists.");
          return false;
        }
      } else {
        Log.errorLog(className, "apppendSJOASXML", "", "", "Unable to execute command");
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "apppendSJOASXML", "", "", "Exception in appending serialized java object xml data", e);
    }
    return false;
  }

  // converts the serialized java object file into an xml file
  private boolean convertSJOToXML(String inFileName, String outFileName) {
    // Creates the temp folder when missing, with 775 permissions, and deletes any earlier output,
    // so an XML file that exists afterwards comes from this conversion.
    Log.debugLog(className, "convertSJOToXML", "", "", "Method Started with parameters, input file:" + inFileName + ", outputFile:" + outFileName);
    try {

      File outFilesPath = new File(tempDirPath);
      if (!outFilesPath.exists()) {
        Log.debugLog(className, "convertSJOToXML", "", "", "output file directory :" + tempDirPath + ", doesnt exist. " + "so creating it.");
        outFilesPath.mkdirs();
        rptUtilsBean.changeFilePerm(tempDirPath, "netstorm", "netstorm", "775");
      }
      File outFile = new File(outFileName);
      if (outFile.exists()) {
        Log.debugLog(className, "convertSJOToXML", "", "", "output file already exists" + outFile.getName() + ", so removing it.");
        outFile.delete();
      }
      return executeNSObjectConvertor(inFileName, outFileName);
    } catch (Exception e) {
      Log.stackTraceLog(className, "convertSJOToXML", "", "", "Exception in converting data:", e);
      return false;
    }
  }

  /**
   * Runs the external object converter with -i input, -o output and -d through CmdExec; its
   * boolean result is returned, and any exception gives false.
   */
  private boolean executeNSObjectConvertor(String inFileName, String outFileName) {
    Log.debugLog(className, "executeNSObjectConvertor", "", "", "Method Started with parameters : input File" + inFileName + ", Output File" + outFileName);
    try {
      String cmd = "nsi_java_object_convertor";
      String param = "-i " + inFileName + " -o " + outFileName + " -d"; // -i: obj file , -o: output file
      CmdExec cmdexec = new CmdExec();
      return cmdexec.getResultByCommand(null, cmd, param, 0, "root", null);
    } catch (Exception e) {
      Log.stackTraceLog(className, "executeNSObjectConvertor", "", "", "Exception in running command", e);
    }
    return false;
  }

  /**
   * Reads lines "<timestamp>,<comment>": # lines are skipped, lines without a comma ignored, and
   * only the text up to the next comma kept, e.g. "5000,Login done" maps 5000 to "Login done" and
   * "5000,a,b" to "a". A missing file gives an empty map; a non-numeric timestamp throws to the
   * caller.
   */
  private HashMap<Long, String> getCommentsMap(String fileName) {
    HashMap<Long, String> commentsMap = new HashMap<Long, String>();
    File commentFile = new File(fileName);
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(commentFile)));
      String line = reader.readLine();
      while (line != null) {
        if (line.startsWith("#")) {
          line = reader.readLine();
          continue;
        }
        String[] split = line.split(",");
        if (split.length > 1) {
          commentsMap.put(Long.parseLong(split[0]), split[1]);
        }
        line = reader.readLine();
      }
    } catch (IOException e) {
      Log.debugLog(className, "getCommentsMap", "", "", "Exception:" + e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          Log.debugLog(className, "getCommentsMap", "", "", "Exception:" + e);
        }
      }
    }
    return commentsMap;
  }


  /**
   * One parsed entry: a page, inline URL, body line, comment or task. Body lines point to their
   * request and sit in its body list; inline URLs point to their page and sit in its inline list.
   * type defaults to 0, which equals HTTP.
   */
  class URLLine {

    private String line;
    private boolean isComment;
    private boolean isBody;
    private URLLine srcURLForBody;
    private URLLine srcURLForEmbedded;
    private Vector<URLLine> vecListOfBodyLine = new Vector<URLLine>();
    private Vector<URLLine> vecListOfEmbedded = new Vector<URLLine>();
    private String strOfReqHeadersLine = "";
    private String strOfResHeadersLine = "";
    private String strOfReqBodyLine = "";
    private String strOfResBodyLine = "";
    private boolean isEmbedded;
    private boolean isPost;
    private int type;
    private String pageName;
    private URL url;
    private int lineNum;
    private String flowName;
    private int numEmbedded = 0;
    /**
     * Entries without an explicit method stay GET, so no METHOD argument is written for them.
     */
    private String method = "GET";
    private String dumpPath;
    private String urlFilePath;
    private byte[] imageData;
    private String fileName;
    private byte[] requestBinaryData;
    private long time;

    public void setTime(long lastModificationTime) {
      this.time = lastModificationTime;
    }

    public long getTime() {
      return time;
    }

    public byte[] getRequestBinaryData() {
      return requestBinaryData;
    }

    public void setRequestBinaryData(byte[] requestBinaryData) {
      this.requestBinaryData = requestBinaryData;
    }

    public String getMethod() {
      return method;
    }

    public void setMethod(String tempMethod) {
      this.method = tempMethod;
    }
    private String rootPath = "";

    public String getRootPath() {
      return this.rootPath;
    }

    // one "../" for every path level after the first character
    public void setRootPath(String path) {

      // E.g. "/a/b/" has slashes at index 2 and 4, giving "./../../"; "/" gives "./".
      this.rootPath = "./";

      if (!path.equals("/")) {
        int len;
        len = (path.length());
        for (int i = 1; i < len; i++) {

          if (path.charAt(i) == '/') {

            this.rootPath = this.rootPath + "../";
          }
        }
      }

    }

    public String getLine() {
      return line;
    }

    public int getLineNum() {
      return lineNum;
    }

    public boolean getIsComment() {
      return isComment;
    }

    public boolean getIsBody() {
      return isBody;
    }

    public boolean getIsEmbedded() {
      return isEmbedded;
    }

    public boolean getIsPost() {
      return isPost;
    }

    public boolean getIsHTTP() {
      return (type == HTTP);
    }

    public int getType() {
      return type;
    }

    public URLLine getSrcURLForBody() {
      return srcURLForBody;
    }

    public URLLine getSrcURLForEmbedded() {
      return srcURLForEmbedded;
    }

    public Vector<URLLine> getVecListOfBodyLine() {
      return vecListOfBodyLine;
    }

    public String getListOfReqHeadersLine() {
      return strOfReqHeadersLine;
    }

    public String getListOfResHeadersLine() {
      return strOfResHeadersLine;
    }

    public String getListOfReqBodyLine() {
      return strOfReqBodyLine;
    }

    public String getListOfResBodyLine() {
      return strOfResBodyLine;
    }

    public Vector<URLLine> getVecListOfEmbedded() {
      return vecListOfEmbedded;
    }

    public String getPageName() {
      return pageName;
    }

    public URL getURL() {
      return url;
    }

    public int getNumEmbedded() {
      return numEmbedded;
    }

    public String getHostName() {
      int port = -1;
      port = this.url.getPort();
      if (port != -1) {
        return this.url.getHost() + ":" + port;
      } else {
        return this.url.getHost();
      }
    }

    public String getProtocal() {
      return this.url.getProtocol().toUpperCase();
    }

    /**
     * Used for the header files when no captured headers exist, always as HTTP/1.1, e.g. "POST
     * /a?b=1 HTTP/1.1".
     */
    public String getRequestLine() {
      String method = this.getMethod();
      return method + " " + this.url.getFile() + " HTTP/1.1";
    }

    /**
     * Task entries are neither inline, body nor comment, so they count as main as well.
     */
    public boolean isMain() {
      return (!isEmbedded && !isBody && !isComment);
    }

    public String getDumpPath() {
      return dumpPath;
    }

    public String getUrlFilePath() {
      return urlFilePath;
    }

    /**
     * Returns the captured response bytes stored through setResBody.
     */
    public byte[] getResBody() {
      return imageData;
    }

    public void setDumpPath(String path) {
      dumpPath = path;
    }

    public void setLine(String line) {
      this.line = line;
    }

    public void setIsComment(boolean isComment) {
      this.isComment = isComment;
    }

    public void setIsBody(boolean isBody) {
      this.isBody = isBody;
    }

    public void setIsEmbedded(boolean isEmbedded) {
      this.isEmbedded = isEmbedded;
    }

    public void setIsPost(boolean isPost) {
      this.isPost = isPost;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setSrcURLForBody(URLLine src) {
      srcURLForBody = src;
    }

    public void setSrcURLForEmbedded(URLLine src) {
      srcURLForEmbedded = src;
    }

    public void setPageName(String name) {
      pageName = name;
    }

    public void setURL(URL url) {
      this.url = url;
    }

    public void setLineNum(int lineNum) {
      this.lineNum = lineNum;
    }

    public void setNumEmbedded(int numEmb) {
      numEmbedded = numEmb;
    }

    public String getFlowName() {
      return flowName;
    }

    public void setFlowName(String tempFlowName) {
      this.flowName = tempFlowName;
    }

    public void setUrlFilePath(String ufp) {
      this.urlFilePath = ufp;
    }

    public void setListOfReqHeadersLine(String line) {
      this.strOfReqHeadersLine = line;
    }

    public void setListOfResHeadersLine(String line) {
      this.strOfResHeadersLine = line;
    }

    public void setListOfReqBodyLine(String line) {
      this.strOfReqBodyLine = line;
    }

    public void setListOfResBodyLine(String line) {
      this.strOfResBodyLine = line;
    }

    public void setResBody(byte[] imageData) {
      this.imageData = imageData;
    }

    public String getFileName() {
      return fileName;
    }

    public void setFileName(String fileName) {
      this.fileName = fileName;
    }
  }
}
