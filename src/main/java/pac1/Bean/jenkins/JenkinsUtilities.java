/*
 * Connects JSON requests from a CI job to the test tools on this machine. Request objects come in
 * as json-simple JSONObjects. Most methods first call authenticateUser, which asks a remote ACL
 * service over HTTP, then run shell commands through CmdExec, and put their results back into the
 * same request object under keys such as SCENARIOLIST, PROJECTLIST, errMsg and scenarioName.
 * startTest checks the user, may run an AUTOSCRIPT, updates scenario and SLA values, picks a role
 * from ACL permissions into the instance fields permission and userRole, and then starts the test
 * command on a new thread. Other entry points build graph JSON for a test run, write report files
 * and turn rule JSON into a check profile file.
 */
package pac1.Bean.jenkins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pac1.Bean.CheckProfileEvaluator;
import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.ReportData;
import pac1.Bean.acl.main.ACLPrivileges;
import pac1.Bean.rptUtilsBean;

public class JenkinsUtilities {

  private final static String className = "JenkinsUtilities";
  /**
   * Holds the "Start/Stop Test" value read from the ACL reply in startTest. It starts at 0 and is
   * only overwritten when that key is present. Because it is an instance field, it is shared by
   * every startTest call on the same object.
   */
  int permission = 0;
  /**
   * Appended as it is to the command arguments, so it keeps its leading space and becomes one of "
   * -r admin", " -r normal" or " -r guest".
   */
  String userRole = " -r guest";
  /**
   * Compared for exact equality in startTest: only a permission of exactly 7 selects the admin
   * role.
   */
  static int READ_WRITE = 7;  // If user has read & write Only then he will get permission.
  /**
   * Lower bound that is not included: a permission must be above 4 and below 7 (so 5 or 6) to get
   * the normal role.
   */
  static int READ = 4;        // Define READ to check for greater than READ permission. It is need for average user.

  /**
   * Maps each constant to the exact, case-sensitive key string used in request and response
   * objects. For example, TESTRUN reads "TESTRUN", RESULT reads "result" and STATUS reads
   * "Status", so a caller that sends other casing is not matched.
   */
  public enum JSONKeys {
    URLCONNECTION("URLConnectionString"),
    USERNAME("username"),
    PASSWORD("password"),
    PROJECT("project"),
    SUBPROJECT("subproject"),
    OPERATION_TYPE("Operation"),
    SCENARIO("scenario"),
    STATUS("Status"),
    TESTRUN("TESTRUN"),
    METRIC("Metric"),
    RESULT("result"),
    TESTMODE("testmode"),
    BASELINE_TR("baselineTR"),
    REPORT_STATUS("reportStatus");

    private final String value;
    JSONKeys(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * Runs a start command and sends its stdout, chunk by chunk, to HBOutObj while a JenkinsHBThread
   * runs next to it. It then records the test run number and the collected output in
   * outputJsonObj. It returns true only when the process exit code is 0; any exception is logged
   * and gives false.
   */
  private boolean executeCommand(JSONObject outputJsonObj, String strCmdName, String strCmdArgs, String strUserName, int iDebugLevel, ObjectOutputStream HBOutObj) {
    Log.debugLogAlways(className, "executeCommand", "", "", "Method started ");
    String strOsName = System.getProperty("os.name").trim().toLowerCase();
    String strCmdPath = Config.getValueWithPath("commandPath");
    CmdExec cmdExec = new CmdExec();

    String strCommand;
    int iTestRunNum;
    String strTestRun = "";
    String strOwner = "appuser";

    // Only the exact user "root" runs the wrapper as root. Any other name, including null, runs as
    // appuser.
    if((strUserName != null && strUserName.equals("root"))) {
      strOwner = "root";
    }

    // On Windows the command path, command name and arguments are joined as they are, with no
    // separator added between path and name. On other systems CmdExec writes a wrapper script,
    // which is run with sh.
    if(strOsName.startsWith("win")) {
      strCommand = "cmd /C " + strCmdPath + strCmdName + " " + strCmdArgs;
    } else {
      String strCmdWrapperName = cmdExec.createCmdWrapper(strCmdName, strCmdArgs, 0, strOwner, strOwner); // Creating Wrapper

      // CmdExec signals a failure to create the wrapper with an empty name, so nothing is started.
      if (strCmdWrapperName.equals("")) {
        Log.errorLog(className, "executeCommand", "", "", "Unable to create wrapper name");
        return false;
      }

      strCommand = "sh " + strCmdWrapperName;
    }
    try {
      Log.debugLogAlways(className, "executeCommand", "", "", "Starting executing command = " + strCommand);
      Process p;
      p = Runtime.getRuntime().exec(strCommand);

      DataInputStream processInputStream = new DataInputStream(p.getInputStream());
      // Reads in raw 1024-byte chunks, not lines. A chunk can hold part of a line or several
      // lines, which matters to fetchTestRunNumberFromString: it needs the marker and a following
      // newline in the same chunk.
      byte[] b = new byte[1024];
      int readByteCount = -1;
      Vector cmdOutVec = new Vector();
      Log.debugLogAlways(className, "executeCommand", "", "", "Starting jenkins Thread for command = " + strCommand);
      // The thread receives the same output stream and the command string. Writes in the loop
      // below lock HBOutObj, so output chunks are written one at a time under that lock.
      JenkinsHBThread jenkinsheartBeatThread = new JenkinsHBThread(HBOutObj, strCommand);
      jenkinsheartBeatThread.setName("JenkinsHBThread");
      jenkinsheartBeatThread.start();

      while ((readByteCount = processInputStream.read(b)) != -1) {
        String cmdOutput = new String(b, 0, readByteCount, "UTF-8");
        Log.debugLogAlways(className, "executeCommand", "", "", " Reading Line Read ----------------------" + cmdOutput);
        cmdOutVec.add (cmdOutput);
        // Keeps the first non-empty run number it finds. Later chunks are not parsed once
        // strTestRun is set.
        if (strTestRun.length() == 0) {
          strTestRun = fetchTestRunNumberFromString(cmdOutput, iDebugLevel, strCmdName);  // Fetching Test Run number from Command output
        }
        // A null stream only turns off forwarding. Output is still collected into cmdOutVec.
        if (HBOutObj != null) {
          synchronized (HBOutObj) {
            Log.debugLogAlways(className, "executeCommand", "", "", "Sending line to jenkins == " + cmdOutput);
            HBOutObj.writeObject(cmdOutput);
            HBOutObj.flush();
          }
        }
      }

      Log.debugLogAlways(className, "executeCommand", "", "", "Thread Completed Successfully...");
      // Set once stdout reaches end of stream, which is before waitFor, so the thread is told to
      // finish while the exit code is still unknown.
      jenkinsheartBeatThread.setTestCompleted(true);
      outputJsonObj.put(JenkinsUtilities.JSONKeys.TESTRUN.getValue(), strTestRun);
      // Stored as Vector.toString of the raw chunks, for example "[first chunk, second chunk]",
      // not as a JSON array.
      outputJsonObj.put(JenkinsUtilities.JSONKeys.REPORT_STATUS.getValue(), cmdOutVec.toString());
      Log.debugLogAlways(className, "executeCommand", "", "", "Creating Response length == " + outputJsonObj.toString().length());
      Log.debugLogAlways(className, "executeCommand", "", "", "Creating Response == " + outputJsonObj.toString());
      // waitFor returns the process exit code, despite the variable name. Exit code 0 here, and
      // again from exitValue, is the only path that returns true.
      if ((iTestRunNum = p.waitFor()) == 0) {
        Log.debugLogAlways(className, "executeCommand", "", "", "Commnad Executed ...." + iTestRunNum);
        int iexitValue;

        if ((iexitValue = p.exitValue()) == 0) {
          return true;
        } else {
          Log.errorLog(className, "startTest", "", "", "Wrong exit value :" + iexitValue);
        }
      } else {
        Log.errorLog(className, "startTest", "", "", "Wrong exit value :" + iTestRunNum);
      }
      Log.debugLogAlways(className, "executeCommand", "", "", "Method Completed");
    } catch (Exception e) {
      Log.stackTraceLog(className, "startTest", "", "", "Exception in executeCommand", e);
    }
    return false;
  }



  /**
   * Pulls the run number out of one output chunk, but only for the two start commands, each with
   * its own marker. For nsu_start_test and the chunk "Starting Test run 1234\nmore", the index
   * lands on the space after the marker, substring(index + 1).trim() gives "1234\nmore", and the
   * text up to the newline gives "1234". If no newline is left after trimming, substring(0, -1)
   * throws. The exception is logged and the value already assigned, "1234", is returned. Any other
   * command, or a chunk without the marker, gives "".
   */
  private String fetchTestRunNumberFromString(String dataLine, int debugLevel, String strCmdName) {
    String testRunNumber = "";
    if (debugLevel > 0)
      Log.debugLogAlways(className, "fetchTestRunNumberFromString", "", "", "Fetctching  line : " + dataLine);
    try {
      if("nsu_start_test".equals(strCmdName) && dataLine.contains ("Starting Test run")) {
        if (debugLevel > 0)
          Log.debugLogAlways(className, "fetchTestRunNumberFromString", "", "", "Line contains test run number : " + dataLine);
        int index = dataLine.indexOf("Starting Test run") + "Starting Test run".length();
        if (debugLevel > 0)
          Log.debugLogAlways(className, "fetchTestRunNumberFromString", "", "", "Index number : " + index);
        testRunNumber = dataLine.substring(index + 1).trim();
        testRunNumber = testRunNumber.substring(0, testRunNumber.indexOf("\n")).trim(); //Fetching TestRun from string
        if (debugLevel > 0)
          Log.debugLogAlways(className, "fetchTestRunNumberFromString", "", "", "Test run number : " + testRunNumber);
      } else if("ts_start_test".equals (strCmdName)  &&   dataLine.contains ("for Test_Run = ")) {
        if (debugLevel > 0)
          Log.debugLogAlways(className, "fetchTestRunNumberFromString", "", "", "Line contains Test Suite Run Number = : " + dataLine);
        // contains() checks the marker with a trailing space, but the index is taken without it,
        // so index + 1 skips that space. For "for Test_Run = 55\n" the result is "55". This branch
        // does not trim before searching for the newline, so the trailing newline is still there
        // to find.
        int index = dataLine.indexOf("for Test_Run =") + "for Test_Run =".length();
        if (debugLevel > 0)
          Log.debugLogAlways(className, "fetchTestRunNumberFromString", "", "", "Index number : " + index);
        testRunNumber = dataLine.substring(index + 1);
        testRunNumber = testRunNumber.substring(0, testRunNumber.indexOf("\n")).trim();
        Log.debugLogAlways(className, "fetchTestRunNumberFromString", "", "", "Test run number : " + testRunNumber);
      }
    } catch (Exception ex) {
      Log.stackTraceLog(className, "fetchTestRunNumberFromString", "", "", "Exception in fetching testRunNumber", ex);
    }
    return testRunNumber;
  }

  /**
   * Reads TESTRUN as a numeric string, Metric as an array of strings, testmode and, if present,
   * REPORT_PATH. It passes them to GraphDataProducer and returns its JSON text. A missing or
   * non-numeric TESTRUN or a missing Metric raises an exception, which is logged and gives "".
   */
  public String createJSONObjectForGraphs(JSONObject jsonObject, int debugLevel) {
    if (debugLevel > 1)
      Log.debugLogAlways(className, "createJSONObjectForGraphs", "", "", "Recieved Object :" + jsonObject + ", debugLevel = " + debugLevel);
    try {
      String testRun = (String) jsonObject.get(JenkinsUtilities.JSONKeys.TESTRUN.getValue());
      JSONArray metricJSONArray = (JSONArray) jsonObject.get(JenkinsUtilities.JSONKeys.METRIC.getValue());
      //Fetch Test mode from Request Object (for TS)
      String testmode = "N";
      try {
        // The "N" default only survives if the cast throws. An absent key makes get return null,
        // so testmode becomes null.
        testmode = (String) jsonObject.get(JenkinsUtilities.JSONKeys.TESTMODE.getValue());
      } catch (Exception e){
        Log.stackTraceLog(className, "createJSONObjectForGraphs", "", "", "Exception in getting testmode", e);
      }
      //Fetch jsonpath
      String jsonPath = null;
      if (jsonObject.containsKey("REPORT_PATH")) {
        jsonPath = (String) jsonObject.get("REPORT_PATH");
      }

      String strMetric[] = new String[metricJSONArray.size()];
      for (int index = 0; index < metricJSONArray.size(); index++) {
        strMetric[index] = (String) metricJSONArray.get(index);
      }
      int testRunNumber = Integer.parseInt(testRun);
      if (debugLevel > 1)
        Log.debugLogAlways(className, "createJSONObjectForGraphs", "", "", "testrun number" + testRun + " metric array= " + Arrays.toString(strMetric));
      GraphDataProducer gdp = new GraphDataProducer(testRunNumber, strMetric, debugLevel, testmode);
      gdp.setHtmlReportPath(jsonPath);
      return gdp.getGraphJSONData();
    } catch (Exception e) {
      Log.stackTraceLog(className, "createJSONObjectForGraphs", "", "", "Exception in creating json object for graphs", e);
      return "";
    }
  }
  // Method is used to fetch Scenario and SLA related parameters from Request and update Scenario and SLA
  public synchronized boolean fetchAndUpdateScenarioAndSLA(JSONObject jsonObject){
    try {
      Log.debugLog(className, "fetchAndUpdateScenarioAndSLA", "", "", "Request : " + jsonObject);
      EditScenario editScenario = new EditScenario();
      //Fetch extra param for updating scenario
      boolean updateScenarioStatus = false;
      if(jsonObject.get ("VUSERS") != null || jsonObject.get ("DURATION") != null || jsonObject.get ("SERVER_HOST") != null || jsonObject.get ("RAMP_UP") !=null|| jsonObject.get ("TNAME")!=null || jsonObject.get ("SLA_CHANGES") != null  || jsonObject.get ("BASELINE_TR")!=null)
      {
        Log.debugLog(className, "fetchAndUpdateScenarioAndSLA", "", "", "Calling method to update scenario ...");
        // Update Scenario and SLA parameter
        updateScenarioStatus = editScenario.updateScenarioAndCheckProfileSlA(jsonObject, new StringBuffer());
        Log.debugLog(className, "fetchAndUpdateScenarioAndSLA", "", "", "Update scenario status = " + updateScenarioStatus);
        if (!updateScenarioStatus) {
          return false;
        }
      }
      return true;
    }catch(Exception ex){
      Log.stackTraceLog(className, "fetchAndUpdateScenarioAndSLA", "", "", "Caugth Exception in parse request object or updating in scenario or SLA values", ex);
    }
    return false;
  }


  /* This function to get scenario name from Test Suite Name*/
  public String getScenarioNameFromTestSuite(String testSuiteName) {
    String temp = "";
    BufferedReader br = null;
    BufferedReader brTC = null;
    try {
      Log.debugLogAlways(className, "getScenarioNameFromTestSuite", "", "", "Method Called. testSuiteName = " + testSuiteName);
      String testCaseName = "";
      String testCaseNamePath = "";

      File testSuiteConf = new File (Config.getWorkPath() + "/testsuites/" + testSuiteName + ".conf");
      br = new BufferedReader(new InputStreamReader(new FileInputStream(testSuiteConf)));
      String inputLine;

      while ((inputLine = br.readLine()) != null) {
        // Lines are scanned to the end with no break, so when the key appears more than once the
        // last occurrence wins.
        if(inputLine.startsWith ("TEST_CASE_NAME")) {
          String ar[] = inputLine.split("\\s+");
          testCaseName = ar[1];
        }
      }
      // The suite's directory prefix is kept and the test case name added to it. For example,
      // "proj/sub/suite1" with test case "tc1" gives "proj/sub/tc1". A name with no slash gives
      // lastIndexOf -1 + 1 = 0, so the path is just the test case name.
      testCaseNamePath = testSuiteName.substring(0, testSuiteName.lastIndexOf("/") + 1) + testCaseName;
      //Fetch Scenario
      File tcConf = new File (Config.getWorkPath() + "/testcases/" + testCaseNamePath + "/testcase.conf");
      brTC = new BufferedReader(new InputStreamReader(new FileInputStream(tcConf)));

      String scenariotemp = "";
      while ((scenariotemp = brTC.readLine()) != null) {
        if (scenariotemp.startsWith("SCENARIO_NAME")) {
          String arr[] = scenariotemp.split("\\s+");
          temp = arr[1];
        }
      }
      brTC.close();
      br.close();
      return temp;
    }catch(Exception ex){
      Log.stackTraceLog(className, "getScenarioNameFromTestSuite", "", "", "Exception in getting scenario name - ", ex);
      closeQuietly(brTC);
      closeQuietly(br);
      return null;
    }
  }

  /**
   * Does the same TEST_CASE_NAME lookup as getScenarioNameFromTestSuite but returns the test case
   * path, for example "proj/sub/tc1". It returns "proj/sub/" if no TEST_CASE_NAME line exists and
   * null on any exception.
   */
  public String getTestCaseName(String testSuiteName) {
    String testCaseName = "";
    String testCaseNamePath = "";
    try {
      Log.debugLogAlways(className, "getTestCaseName", "", "", "Method Called. testSuiteName = " + testSuiteName);

      File testSuiteConf = new File (Config.getWorkPath() + "/testsuites/" + testSuiteName + ".conf");
      BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(testSuiteConf)));
      String inputLine = "";

      while ((inputLine = br.readLine()) != null) {
        if (inputLine.startsWith("TEST_CASE_NAME")) {
          String ar[] = inputLine.split("\\s+");
          testCaseName = ar[1];
        }
      }
      br.close();
      testCaseNamePath = testSuiteName.substring(0, testSuiteName.lastIndexOf("/") + 1) + testCaseName;
      Log.debugLogAlways(className, "getTestCaseName", "", "", " testCaseName = " + testCaseNamePath);
      return testCaseNamePath;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "getTestCaseName", "", "", "Exception in getting testCaseName name - ", ex);
      return null;
    }
  }

  /**
   * Runs chown with a fixed owner and group on the given file and reports success only when chown
   * exits with 0. Any exception, for example when exec fails, gives false.
   */
  private boolean ChangeOwnerOfFile(String fileName, String userName) {
    try {
      Log.debugLog(className, "ChangeOwnerOfFile", "", "", "method called");
      String cmdChngOwner = "chown netstorm.netstorm " + fileName;
      Process p = Runtime.getRuntime().exec(cmdChngOwner);
      if (p.waitFor() != 0) {
        return false;
      } else {
        return true;
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "ChangeOwnerOfFile", "", "", "Exception = ", e);
      return false;
    }
  }

  // Method is used to execute command with input arguments.
  public boolean startTest(JSONObject jsonRequest , int debugLevel) {
    if(debugLevel > 0)
      Log.debugLogAlways(className, "startTest", "", "", "Method Started with parameter recievedJSonObject : " + jsonRequest);
    try {
      String guiDebugLog = Config.getWorkPath() + "/webapps/netstorm/logs/guiDebug.log";
      String guiErrorLog = Config.getWorkPath() + "/webapps/netstorm/logs/guiError.log";

      // Failures to change the owner of a log file are only logged. The test still starts.
      if(!ChangeOwnerOfFile(guiDebugLog, "netstorm"))
        Log.debugLog(className, "startTest", "", "", "Unable to change the owner of guiDebug Log File.");
      if(!ChangeOwnerOfFile(guiErrorLog, "netstorm"))
        Log.debugLog(className, "startTest", "", "", "Unable to change the owner of guiError Log File.");

      // Fetching data from Request Object
      String userName = (String) jsonRequest.get(JenkinsUtilities.JSONKeys.USERNAME.getValue());
      String urlConnectionString = (String) jsonRequest.get(JenkinsUtilities.JSONKeys.URLCONNECTION.getValue());
      String project = (String) jsonRequest.get(JenkinsUtilities.JSONKeys.PROJECT.getValue());
      String subProject = (String)jsonRequest.get(JenkinsUtilities.JSONKeys.SUBPROJECT.getValue());
      String scenario = (String)jsonRequest.get(JenkinsUtilities.JSONKeys.SCENARIO.getValue());
      String testMode = (String)jsonRequest.get(JenkinsUtilities.JSONKeys.TESTMODE.getValue());
      String baselineTR = (String)jsonRequest.get(JenkinsUtilities.JSONKeys.BASELINE_TR.getValue ());
      // The password is removed from a copy, so the log line leaves it out while the original
      // request keeps it for authenticateUser. JSONObject is a HashMap, so clone is shallow, which
      // is enough to remove a top-level key.
      JSONObject logRequest = (JSONObject) jsonRequest.clone();
      logRequest.remove(JenkinsUtilities.JSONKeys.PASSWORD.getValue());
      Log.debugLogAlways(className, "startTest--- ", "", "", "json --" + logRequest.toString());
      // The user is authenticated once here. The result is used both by the AUTOSCRIPT branch and
      // by the main branch further down.
      boolean isUserAuthenticated = JenkinsUtilities.authenticateUser(jsonRequest, debugLevel);
      // When AUTOSCRIPT is present, the user must be authenticated and the script must exit with 0
      // before the method goes on. An exception thrown while running the script is only logged,
      // and processing continues.
      if(jsonRequest.containsKey("AUTOSCRIPT")) {
        if (!isUserAuthenticated) {
          Log.errorLog(className, "startTest", "", "", "Error in authenicating user for running automation script. username = " + userName);
          return false;
        }
        //Automate script send from Jenkins
        try {
          if (!execAutomateScript(jsonRequest, debugLevel)) {
            return false;
          }
        } catch (Exception ex) {
          Log.stackTraceLog(className, "startTest", "", "", "Exception in sending result of Auotmation script ", ex);
        }
      }
      // Calling method to update scenario and sla
      if(!fetchAndUpdateScenarioAndSLA(jsonRequest)) {
        return false;
      }
      if(debugLevel > 0)
        Log.debugLogAlways(className, "startTest", "", "", "Parameters : " + userName + ", " + project + ", " + subProject + ", " + scenario + ", " + testMode);
      String strCmdName = "";

      if (isUserAuthenticated) {
        // These values are joined into shell command arguments, so whitespace, quotes or any
        // character in SHELL_META_CHARS rejects the request. A null value passes this check.
        if (hasShellMetaChars(project) || hasShellMetaChars(subProject) || hasShellMetaChars(scenario) || hasShellMetaChars(userName)) {
          Log.errorLog(className, "startTest", "", "", "Invalid characters in project, subproject, scenario or username.");
          return false;
        }
        String strScenarioPath = project + "/" + subProject + "/" + scenario;

        // Only testMode exactly "N" runs a single scenario. Any other value, including null, is
        // treated as a test suite, and scenarioName is resolved from the suite's files; it may be
        // null if that lookup fails.
        if("N".equals(testMode)) {
          strCmdName = "nsu_start_test";
        } else {
          strCmdName = "ts_start_test";
          strScenarioPath = getScenarioNameFromTestSuite(strScenarioPath);
        }
        jsonRequest.put("scenarioName", strScenarioPath);
        // The -n argument always uses the project/subproject/scenario given in the request, not
        // the scenario name resolved for suites.
        String strCmdArgs = " -n " + project + "/" + subProject + "/" + scenario; // Default case

        String indirectURL = "";
        String[] strIndirect = urlConnectionString.split(":");
        if (strIndirect.length > 2) {
          indirectURL = strIndirect[0] + ":" + strIndirect[1];
          if (strIndirect[2].contains("/")) {
            String[] strIndirectPort = strIndirect[2].split("/");
            indirectURL = indirectURL + ":" + strIndirectPort[0];
          } else {
            indirectURL = indirectURL + ":" + strIndirect[2];
          }
        } else
          indirectURL = urlConnectionString;

        if (!indirectURL.trim().endsWith("/")) {
          indirectURL = indirectURL + "/";
        }

        String urlString = indirectURL + "DashboardServer/web/AlertDataService/getComponentACLParamUnCompress?user=" + userName + "&component=ProductUI";
        if (debugLevel > 0)
          Log.debugLogAlways(className, "startTest", "", "", "Parameters url  : " + urlString);

        String indirectUrlConn = "";
        //Fetch env param from request
        StringBuffer buffer = new StringBuffer();
        //Get env if exists.
        if(!getEnv(jsonRequest, buffer, debugLevel)){
          Log.errorLog(className, "startTest", "", "", "Not able to get the env name. - " + buffer.toString());
        }

        // The ACL reply is parsed with Gson as a JSON object. A reply that is not a JSON object
        // throws, which is caught below and gives false.
        ACLPrivileges aclPrivileges = new ACLPrivileges(null, null);
        String jsonMsg = aclPrivileges.getComponentPrivileges(urlString, userName, "ProductUI");
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(jsonMsg);

        if (jsonElement.getAsJsonObject().get("Start/Stop Test") != null) {
          permission = jsonElement.getAsJsonObject().get("Start/Stop Test").getAsInt();
        }

        //If user permission is READ_WRITE then it is admin.
        if (permission == READ_WRITE) {
          userRole = " -r admin";
        }
        // If READ < permission < READ_WRITE then it is normal user.
        else if (permission > READ && permission < READ_WRITE) {
          userRole = " -r normal";
        }
        else{
          userRole = " -r guest";
        }

        strCmdArgs =  strCmdArgs + " -u " + userName + userRole;

        if (debugLevel > 0)
          Log.debugLogAlways(className, "startTest", "", "", "output permission- : " + permission + ", userRole - " + userRole + ", strCmdName = " + strCmdName);

        // Running a separate thread for starting cmd.
        startTestInThread(strCmdName, strCmdArgs, userName, debugLevel);
        if (debugLevel > 0)
          Log.debugLogAlways(className, "startTest", "", "", "Executed command = " + strCmdName);
        return true;
      } else {
        Log.errorLog(className, "startTest", "", "", "Error in authenicating user for starting jenkin test. username = " + userName);
        return false;
      }
    } catch (Exception ex) {
      Log.stackTraceLog(className, "startCommand", "", "", "Exception ", ex);
    }
    return false;
  }


  /**
   * Runs reportGeneration with the same arguments on a new thread and returns at once. Errors
   * inside the report work are handled by reportGeneration itself; the catch here only covers
   * creating or starting the thread.
   */
  public void getJsonReport(JsonArray metricJSONArray, String testSuite, String metrics[], int graphId[], int groupId[], String testMode, int testRunNumber,  String ip, String fileName) {
    try {
      Runnable r = new Runnable() {
        @Override
        public void run() {
          reportGeneration(metricJSONArray, testSuite, metrics, graphId, groupId, testMode, testRunNumber, ip, fileName);}
      	};
      	new Thread(r).start();
    } catch (Exception ex) {
      Log.stackTraceLog(className, "getJsonReport", "", "", "Exception in report generation - ", ex);
    }
  }



  // Method is used to start command in a separate thread
  private void startTestInThread(final String strCmdName, final String strCmdArgs, final String userName, final int debugLevel) {
    try {
      Runnable noargs = new Runnable() {
        @Override
        public void run() {
          startJenkinTest(strCmdName, strCmdArgs, userName, debugLevel);
        }
      };
      Thread thr = new Thread(noargs);
      thr.start();
    } catch (Exception ex) {
      Log.stackTraceLog(className, "startTestInThread", "", "", "Exception in Executing command = " + strCmdName, ex);
    }
  }

  /**
   * Builds the metric ids, optionally evaluates the check profile, and writes the graph JSON for
   * one test run to a file. Only strMetric's length is used: entry i becomes
   * "groupId[i].graphId[i]", so group 10 with graph 3 gives "10.3". Both id arrays must therefore
   * be at least as long as strMetric. Any exception, including a null testMode or a missing
   * ready_reports directory, is logged and stops the method.
   */
  public void reportGeneration(JsonArray metricJSONArray, String testSuitePath, String strMetric[], int graphId[], int groupId[], String testMode, int iTestRunNumber,  String ipAddress, String filePath) {
    try {
      //Filling metric array with groupId.graphId
      String finalMetric[] = new String[strMetric.length];

      for (int index = 0; index < strMetric.length; index++) {
        finalMetric[index] = groupId[index] + "." +  graphId[index];
      }

      // In mode "T", the check profile is evaluated before the graph file is written. The
      // evaluator receives three strings: the run number, the test case path ending in
      // "/check_status_using_profile", and the IP address. If getTestCaseName fails, the second
      // string starts with "null".
      if( testMode.trim().equals("T") ) {
        //Generate the check profile json implicitly
        String vector = "NA";
        JenkinsUtilities j = new JenkinsUtilities();
        String testcaseName = j.getTestCaseName(testSuitePath);
        Log.debugLogAlways(className, "getJsonReport", "", "", "Creating the json data when test mode is T, with test case name -- " + testcaseName);
        String apiJsonData[] = new String[3];
        apiJsonData[0] = iTestRunNumber + "";
        apiJsonData[1] = testcaseName + "/check_status_using_profile";
        apiJsonData[2] = ipAddress  ;
        CheckProfileEvaluator checkProfileEvaluator = new CheckProfileEvaluator();
        checkProfileEvaluator.parseOptionFromJenkins(apiJsonData);
        checkProfileEvaluator.evaluateCheckRulesUsingCheckStatusProfile();
      } else {
        Log.debugLogAlways(className, "getJsonReport", "", "", "Test mode is N. So no json creation required. ");
      }

      //Generating the json and storing in a file
      Log.debugLogAlways(className, "getJsonReport", "", "", "testrun number" + iTestRunNumber + " metric array= " + Arrays.toString(finalMetric));

      GraphDataProducer gdp = new GraphDataProducer(iTestRunNumber, finalMetric, ModuleDebugLevel.testRunDataLog, testMode);
      String htmlReportPath = "";
      String testRunGraphJSONData = gdp.getGraphJSONData();

      // The file goes under logs/TR<run>/ready_reports/ with the given name. FileWriter replaces
      // any existing file with the same name.
      File f = new File(Config.getWorkPath() + "/logs/TR" + iTestRunNumber + "/ready_reports/" + filePath);
      FileWriter fw = new FileWriter(f);
      fw.write(testRunGraphJSONData);
      fw.close();
    }catch (Exception ex) {
      Log.stackTraceLog(className, "reportGeneration", "", "", "Exception in report generation - ", ex);
    }
  }

  // Method to start command
  private void startJenkinTest(String strCmdName, String strCmdArgs, String userName, int debugLevel) {
    try {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "startJenkinTest", "", "", "Method Called. Starting Jenkins TestRun/TestSuite. Command = " + strCmdName + ", args = " + strCmdArgs + ", userName = " + userName);
      String strOsName = System.getProperty("os.name").trim().toLowerCase();
      String strCmdPath = Config.getValueWithPath("commandPath");
      CmdExec cmdExec = new CmdExec();
      String strCommand;

      if (!strCmdName.startsWith("nsu_start_test")) {
        strCmdArgs = strCmdArgs + " -C 0";
      }

      String strOwner = "appuser";
      if((userName != null && userName.equals("root"))) {
        strOwner = "root";
      }

      if(strOsName.startsWith("win")) {
        strCommand = "cmd /C " + strCmdPath + "/" + strCmdName + " " + strCmdArgs;
      } else {
            //Creating Wrapper
        String strCmdWrapperName = cmdExec.createCmdWrapper(strCmdName, strCmdArgs, 0, strOwner, strOwner);
        if(strCmdWrapperName.equals("")) {
          Log.errorLog(className, "startJenkinTest", "", "", "Unable to create wrapper name");
          return;
        }

        strCommand = "sh " + strCmdWrapperName;
      }

      if(debugLevel > 0)
       Log.debugLogAlways(className, "startJenkinTest", "", "", "Starting executing command = " + strCommand);
      int iTestRunNum = -1;

      try {
        Process p = Runtime.getRuntime().exec(strCommand);
        // stdout is read line by line until end of stream before waitFor. Reading it fully keeps
        // the child from blocking on a full pipe, and it means this thread stays busy until the
        // command ends.
        DataInputStream errors = new DataInputStream(p.getInputStream());
        String temp;
        while ((temp = errors.readLine()) != null) {
          if(debugLevel>1)
            Log.debugLogAlways(className, "startJenkinTest", "", "", "command output = " + temp);
        }
        try {
          if ((iTestRunNum = p.waitFor()) == 0) {
            Log.debugLogAlways(className, "startJenkinTest", "", "", "Command is exited Properly with Exit Value = " + iTestRunNum);
          } else {
            Log.errorLog(className, "startJenkinTest", "", "", "Command is not exited properly with Exit Value = " + iTestRunNum);
          }
          if (errors != null) {
            errors.close();
          }
        } catch (Exception e) {
          Log.stackTraceLog(className, "startJenkinTest", "", "", "Exception - ", e);
        }
      } catch (Exception e) {
        Log.errorLog(className, "startJenkinTest", "", "", "Exception Message  - " + e.getMessage() + " Cause = " + e.getCause());
      }
      Log.debugLogAlways(className, "startJenkinTest", "", "", "Jenkins Test Command Started Sucessfully = " + strCommand);
    } catch (Exception ex) {
      Log.errorLog(className, "startJenkinTest", "", "", "Error in starting jenkins testrun/testsuite." + ex.getMessage());
      Log.stackTraceLog(className, "startJenkinTest", "", "", "Exception - ", ex);
    }
  }

  // Method is used to fetch running test run number with input scenario name
  public static int getRunningTestRun(String inputScenarioName, int inputTestRun, int debugLevel) {
    int testRunNumber = -1;

    try {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "getRunningTestRun", "", "", "Method Called. project Info = " + inputScenarioName + ", inputTestRun = " + inputTestRun);
      String strcmdName = "nsu_show_test_logs";
      String strCmdArgs = " -r -l -R";
      CmdExec cmdExec = new CmdExec();
      Vector cmdOutputVec = cmdExec.getResultByCommand(strcmdName, strCmdArgs, 0 , "admin", "root");

      // Lets first iterate over the cmdOutputVec and see if the output contains any error (nsu_show_test_logs can return error when no testrun is running)
      if ((cmdOutputVec.size() > 0) && ((String) cmdOutputVec.lastElement()).startsWith("ERROR")) {
        Log.errorLog(className, "getRunningTestRun", "", "", "Error in executing command: " + strcmdName);
        return testRunNumber;  // returning -1
      }

      // Starting form index-1 as index-0 will have header
      for(int i=1; i < cmdOutputVec.size(); i++) {
        String line = cmdOutputVec.get(i).toString();
        // Rows need at least 10 non-empty fields. Because StringTokenizer skips empty fields, a
        // row with empty columns shifts the indexes or is rejected as unparseable. For example,
        // "proj|sub|1234|x|scen|..." gives "proj/sub/scen" and run 1234.
        ArrayList<String> tokens = getTokens(line, "|");
        if((tokens != null) && (tokens.size() >= 10)) {
          String runningScenarioName = tokens.get(0) + "/" + tokens.get(1) + "/" + tokens.get(4);
          if (runningScenarioName.equals(inputScenarioName)){
            if (debugLevel > 0)
              Log.debugLogAlways(className, "getRunningTestRun", "", "", "Found TestRun running with input scenario name. Input Scenario = " + inputScenarioName + ", inputTestRun = " + inputTestRun + ", data line = " + line);
            if (inputTestRun == -1){
              if (debugLevel > 0)
                Log.debugLogAlways(className, "getRunningTestRun", "", "", "Returning TestRun running with scenario = " + inputScenarioName + ", testRun = " + tokens.get(2));
              return Integer.parseInt(tokens.get(2));
            } else if (inputTestRun == Integer.parseInt(tokens.get(2))){
              if (debugLevel > 0)
                Log.debugLogAlways(className, "getRunningTestRun", "", "", "TestRun is in running state. TestRun = " + inputTestRun + ", scenarioName = "+ inputScenarioName);
              return inputTestRun;
            } else {
              if (debugLevel > 0)
                Log.debugLogAlways(className, "getRunningTestRun", "", "", "TestRun didn't match with input TestRun. But running with same scenario as input testRun. Input Scneario = "+ inputScenarioName +", inputTestRun = "+ inputTestRun + ", data Line = " + line);
            }
          }
          else {
            if (debugLevel > 0)
              Log.errorLog(className, "getRunningTestRun", "", "", "data line not matched with input scenario. Input Scenario = "+ inputScenarioName + ", data line = "+ line + ", runningScenario = " + runningScenarioName);
          }
        }
        else
          Log.errorLog(className, "getRunningTestRun", "", "", "Error in parsing data line " + strcmdName);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "getRunningTestRun", "", "", "Exception in getting testrun number - ", e);
    }
    return testRunNumber;
  }


  // Method is used to get environment name from Request Object
  private boolean getEnv(JSONObject jsonRequest, StringBuffer sb, int debugLevel) {
    try {
      if(debugLevel>0)
        Log.debugLogAlways(className,  "getEnv", "", "", "Method started ");
      //Fetch Extra param value from Request Object
      EditScenario editScenario = new EditScenario();
      return editScenario.getEnvName(jsonRequest, sb);
    } catch (Exception ex) {
      Log.stackTraceLog(className, "getScenariosList", "", "", "Exception ", ex);
    }
    return false;
  }
  // Method is used to execute Automation script with parameters
  private boolean execAutomateScript(JSONObject jsonRequest, int debugLevel) {
    try {
      if(debugLevel>0)
        Log.debugLogAlways(className,  "execAutomateScript", "", "", "Method started ");
      String userName = (String) jsonRequest.get(JenkinsUtilities.JSONKeys.USERNAME.getValue());
      String automateScript = (String) jsonRequest.get("AUTOSCRIPT");
      String serverHost = (String) jsonRequest.get("SERVER_HOST");
      CmdExec cmdExec = new CmdExec();
      cmdExec.getResultByCommand(automateScript, serverHost, 1, userName, null, "jenkins");
      if(cmdExec.getExitValue() == 0)
        return true;
      else
        return false;
    } catch (Exception ex) {
      Log.stackTraceLog(className, "", "execAutomateScript", "", "Exception ", ex);
    }
    return false;
  }



  // Method is used to getScenario from Project and SubProject
  public boolean getScenariosList(JSONObject j, int debugLevel) {

    if(debugLevel > 0)
      Log.debugLogAlways(className, "getScenariosList", "", "", "Method Started with parameter recievedJSonObject : " + j);

    try {
      // Fetching data from Request Object
      String userName = (String) j.get(JenkinsUtilities.JSONKeys.USERNAME.getValue());
      String project = (String) j.get(JenkinsUtilities.JSONKeys.PROJECT.getValue());
      String subProject = (String) j.get(JenkinsUtilities.JSONKeys.SUBPROJECT.getValue());
      String testMode = (String) j.get(JenkinsUtilities.JSONKeys.TESTMODE.getValue());
      String urlString = (String) j.get(JenkinsUtilities.JSONKeys.URLCONNECTION.getValue());

      if(debugLevel > 0)
        Log.debugLogAlways(className, "getScenariosList", "", "", "User : " + userName + ", Project : " + project + ", SubProject : " + subProject + ", testMode : " + testMode + " , urlString : " + urlString);

      if(JenkinsUtilities.authenticateUser(j, debugLevel)) {
        String strcmdName, strCmdArgs;

        if ("N".equals(testMode)) {
          strcmdName = "nsu_show_scenarios";
        } else {
          strcmdName = "ts_show_testsuites";
        }

        strCmdArgs = " -p "+project+"/"+subProject;

        CmdExec cmdExec = new CmdExec();
        Vector cmdOutput = cmdExec.getResultByCommand(strcmdName, strCmdArgs, 0 , userName, null);
        JSONArray scenarioList = getCmdResult(cmdOutput, "scenario");

        Log.debugLogAlways(className, "getScenariosList", "", "", "Scenario List is: " + scenarioList);      // Printing JSON report in logs

        if(scenarioList != null) j.put("SCENARIOLIST", scenarioList);

        return true;
      }
    } catch (Exception ex) {
      Log.stackTraceLog(className, "getScenariosList", "", "", "Exception ", ex);
    }
    return false;
  }

  /**
   * Splits data on any single character in delim, and consecutive delimiters give no empty tokens:
   * "a||b" with "|" gives [a, b]. A null data throws inside the try, is logged, and gives an empty
   * list, so the result is never null.
   */
  public static ArrayList<String> getTokens(String data, String delim) {
    ArrayList<String> tokens = new ArrayList<String>();
    try {
      StringTokenizer st = new StringTokenizer(data, delim);
      while (st.hasMoreTokens())
        tokens.add(st.nextToken());
    } catch (Exception e) {
      Log.stackTraceLog(className, "getTokens", "", "", "Exception ", e);
    }
    return (tokens);
  }
  // Method is used to get SubProject List from Project
  public boolean getSubProjectList(JSONObject j, int debugLevel) {
    if(debugLevel > 0)
      Log.debugLogAlways(className, "getSubProjectList", "", "", "Method Started with parameter recievedJSonObject : " + j);

    try {
      // Fetching data from Request Object
      String userName = (String) j.get(JenkinsUtilities.JSONKeys.USERNAME.getValue());
      String project = (String) j.get(JenkinsUtilities.JSONKeys.PROJECT.getValue());
      String urlString = (String) j.get(JenkinsUtilities.JSONKeys.URLCONNECTION.getValue());

      if(debugLevel > 0)
        Log.debugLogAlways(className, "getSubProjectList", "", "", "User : " + userName + ", Project : " + project + ", urlString : " + urlString);

      if(JenkinsUtilities.authenticateUser(j, debugLevel)) {
        String strcmdName, strCmdArgs;

        strcmdName = "nsu_show_scenarios";
        strCmdArgs = " -p "+project;

        CmdExec cmdExec = new CmdExec();
        Vector cmdOutput = cmdExec.getResultByCommand(strcmdName, strCmdArgs, 0, userName, null);

        JSONArray subProjectList = getCmdResult(cmdOutput, "subproject");

        Log.debugLogAlways(className, "getSubProjectList", "", "", "SubProject List is: " + subProjectList);      // Printing JSON report in logs

        if(subProjectList != null) j.put("SUBPROJECTLIST", subProjectList);

        return true;
      }
    } catch (Exception ex) {
      Log.stackTraceLog(className, "getSubProjectList", "", "", "Exception ", ex);
    }
    return false;
  }

  // Method is used to get project list
  public boolean getProjectList(JSONObject j, int debugLevel) {
    if(debugLevel > 0)
      Log.debugLogAlways(className, "getProjectList", "", "", "Method Started with parameter recievedJSonObject : " + j);

    try {
      // Fetching data from Request Object
      String userName = (String) j.get(JenkinsUtilities.JSONKeys.USERNAME.getValue());
      String urlString = (String) j.get(JenkinsUtilities.JSONKeys.URLCONNECTION.getValue());

      String[][] arrData = null;
      ArrayList projectList = new ArrayList();

      if(debugLevel > 0)
        Log.debugLogAlways(className, "getProjectList", "", "", "User : " + userName);

      if (JenkinsUtilities.authenticateUser(j, debugLevel)) {
        String protocol = "", portNo= "";

        if(urlString != null && !urlString.equals("")){
          String[] ipPortArr = urlString.split(":");

          if(ipPortArr.length > 2){
            protocol = ipPortArr[0];
            portNo = ipPortArr[2];
          }
          else{
            protocol = ipPortArr[0];
            portNo = "";
          }
        }
        if(portNo.endsWith("/"))
          portNo = portNo.substring(0, portNo.indexOf("/"));

        if(debugLevel > 1)
          Log.debugLogAlways(className, "getProjectList", "", "", "protocol : " + protocol + ", portName = " + portNo);
        ACLPrivileges objPriv = new ACLPrivileges(protocol, portNo);
        HashMap userPermissionMap =  objPriv.createPermisssionMap(objPriv.getUserPermissionMap("ProductUI", "TestSuite", userName));
        //Fetch the list of project from netstorm machine.
        String strcmdName = "nsu_show_projects";
        String strCmdArgs ="";
        Vector vecCmdOutput = new Vector();
        CmdExec cmdExec = new CmdExec();
        // The project list command runs under a fixed user, not the request's user. A false result
        // stops the method before any parsing.
        boolean ret = cmdExec.getResultByCommand(vecCmdOutput, strcmdName, strCmdArgs, 0, "netstorm", null);
        if(!ret) {
          return false;
        }

        String dashboardName = "";
        String customName = "";
        arrData = rptUtilsBean.getRecFlds(vecCmdOutput, "", dashboardName, customName);
        if(debugLevel > 1)
          Log.debugLogAlways(className, "getProjectList", "", "", "arrData : "+arrData.toString());
        if(arrData.length == 0 && userPermissionMap == null && userPermissionMap.size() < 1) {
          return false;
        }
        // A permission key "All|All" adds every project in column 1 of the command output,
        // skipping row 0. Any other key adds its text before the first "|". Nothing removes
        // duplicates, so "All|All" together with "P1|S1" lists P1 twice.
        for(Map.Entry<String,String> m:((Set<Map.Entry>)userPermissionMap.entrySet())){
          if(m.getKey().toString().equals("All|All")) {
            if(arrData!=null){
              for(int i=1;i<arrData.length;i++) {
                projectList.add(arrData[i][1]);
              }
            }
          }
          else {
            projectList.add(m.getKey().split("\\|")[0]);
          }
        }
        if(projectList.size()<1) {
          return false;
        }
        JSONArray json = new JSONArray();
        for(int i = 0; i < projectList.size(); i++) {
          json.add(projectList.get(i));
        }
        if(debugLevel > 0)
          Log.debugLogAlways(className, "getProjectList", "", "", "projectList : " + json.toString());

        if(json != null) j.put("PROJECTLIST", json);

        return true;
      }
    } catch (Exception ex) {
      Log.stackTraceLog(className, "getProjectList", "", "", "Exception ", ex);
    }
    return false;
  }

  // Method is used to parse Vector bject and output JSON to send
  private JSONArray getCmdResult(Vector v, String requestType) {
    Log.debugLogAlways(className, "getCmdResult", "", "", "Method Started with type : " + requestType);
    JSONArray list = new JSONArray();

    if ((v.size() > 0) && ((String) v.lastElement()).startsWith("ERROR")) {
      Log.debugLogAlways(className, "getCmdResult", "", "", "Error in executing command: " + v);
      return list;
    }

    if (v.size() > 1) {
      for (int i = 0; i < v.size(); i++) {
        if (i == 0) continue;
        String s = (String) v.get(i);
        String[] obj = s.trim().split("\\|");
        if ("project".equals(requestType)) {
          if (list.indexOf(obj[0]) < 0) list.add(obj[0]);
        } else if ("subproject".equals(requestType)) {
          if (list.indexOf(obj[1]) < 0) list.add(obj[1]);
        } else if ("scenario".equals(requestType)) {
          if (list.indexOf(obj[2]) < 0) list.add(obj[2]);
        }
      }
      return list;
    } else {
      return list;
    }
  }

  /**
   * Missing username, password or URL become "". The URL is reduced to scheme, host and port as in
   * startTest, and the credentials are sent to the ACL validation endpoint with the username as
   * both productKey and userName. It always puts errMsg into the request, "" when no known status
   * code came back. It returns true only for a status of exactly "Success"; an exception gives
   * false.
   */
  public static boolean authenticateUser(JSONObject jsonObject,int debugLevel) {   //This method is use for authentication.
    if (debugLevel > 0)
      Log.debugLogAlways(className, "authenticateUser", "", "", "Method Started With Parameter, recieved json Object :" + jsonObject);
    String status = "fail";
    String errorMsg = "";
    try {
      String username = "";
      String password="";
      String urlString="";
      //Fetch fields
      if (jsonObject.get(JenkinsUtilities.JSONKeys.USERNAME.getValue()) != null)
        username = (String) (jsonObject.get(JenkinsUtilities.JSONKeys.USERNAME.getValue()));
      if (jsonObject.get(JenkinsUtilities.JSONKeys.PASSWORD.getValue()) != null)
        password = (String) (jsonObject.get(JenkinsUtilities.JSONKeys.PASSWORD.getValue()));

      if (jsonObject.get(JenkinsUtilities.JSONKeys.URLCONNECTION.getValue()) != null)
        urlString = (String) (jsonObject.get(JenkinsUtilities.JSONKeys.URLCONNECTION.getValue()));

      if (debugLevel > 0)
          Log.debugLogAlways(className, "authenticateUser", "", "", "Arguments are username  = " + username + " , password = ****" + " , url connection string = " + urlString);
        String urlConnectionString = "";
        String[] strIndirect = urlString.split(":");
        if (strIndirect.length > 2) {
          urlConnectionString = strIndirect[0] + ":" +strIndirect[1];
          if (strIndirect[2].contains("/")) {
            String[] strIndirectPort = strIndirect[2].split("/");
            urlConnectionString = urlConnectionString + ":" + strIndirectPort[0];
          } else {
            urlConnectionString = urlConnectionString + ":" + strIndirect[2];
          }
        } else {
          urlConnectionString = urlString;
        }
        if (!urlConnectionString.trim().endsWith("/")) {
          urlConnectionString = urlConnectionString + "/";
        }

        String urlStr = urlConnectionString + "DashboardServer/acl/user/authenticateJenkinUser?productKey=" + username + "&userName=" + username + "&isRequestFrmLogin=" + true;
        if(debugLevel > 0)
          Log.debugLogAlways(className, "authenticateUser", "", "", "Url -  :" + urlStr);

        ACLPrivileges objPriv = new ACLPrivileges("","");
        String jsonMsg = objPriv.getUserValidate(urlStr,username,password);
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(jsonMsg);

        int statusCode = 0;
        if (jsonElement.getAsJsonObject().has("statusCode")) {
          statusCode = jsonElement.getAsJsonObject().get("statusCode").getAsInt();
          // Only codes 113, 115, 116 and 117 get a message. Any other code, or a reply with no
          // statusCode, leaves errMsg empty even when authentication fails.
          if (statusCode == 115) {
            errorMsg = " Not able to connect with postgresql. Might be Postgresql is not running. ";
          } else if (statusCode == 116 || statusCode == 117) {
            errorMsg = "Not able to connect with tomcat. Might be tomcat is not running. ";
          } else if (statusCode == 113) {
            errorMsg = "The user doesn't exist. ";
          }
        }
        jsonObject.put("errMsg", errorMsg);
        if (jsonElement.getAsJsonObject().get("status") != null) {
          status = jsonElement.getAsJsonObject().get("status").getAsString();
        }
        if (status.equals("Success")) {
          return true;
        } else {
          return false;
        }
    }catch(Exception ex){
      Log.stackTraceLog(className, "authenticatUser", "", "", "Exception in authenticating user", ex);
    }
    return false;
  }


  //This method is use for jenkins, where we recieve cprof content in jenkins mode.
  public static void createCprofFileFromJenkinsFile(String data){
    BufferedWriter bw = null;
    try{
        File file = new File(Config.getWorkPath() + "/checkprofile/default/default/jenkins_check_rule.cprof");
        JSONParser parser = new JSONParser();
        if(file.exists()){
            file.delete();
            file = new File(Config.getWorkPath() + "/checkprofile/default/default/jenkins_check_rule.cprof");
        }
        data = data.replaceAll("@@"," ");
        FileWriter fileWriter = new FileWriter(file, true); // setting append to true
        bw = new BufferedWriter(fileWriter);

        String createdBy  = "Profile_Last_Updated_By = netstorm \n";
        String dateFormat = "MM/dd/yy HH:mm:ss";
        String dateForJenkins = ExecutionDateTime.convertDateTimeStampToFormattedString(System.currentTimeMillis(), dateFormat,(String)null) + "";
        String createdOn   = "Profile_Last_Updated_On = " + dateForJenkins + "\n";
        String description = "Profile_Description = NA";
        // Column header for the rule lines below. Each rule line fills its columns in this order,
        // with the fixed values 50, pass and Yes going into % Change, Expected Result and State.
        String columnIds   = "# Rule|Rule Id|Rule Name|Rule Type|Graph Definition|% Change|Expected Result|State|Last Updated By|Last Updated On|Future1|Future2|Future3|Future4|Future5|Rule Description";

        //Writing data into file
        bw.append(createdBy);
        bw.append(createdOn);
        bw.append(description);bw.append("\n");
        bw.append(columnIds);bw.append("\n");

        String arrFinalData = "";
        JSONObject jsonObj = (JSONObject)parser.parse(data);

        if(jsonObj.get("CheckRuleJsonDto") !=null){
          JSONArray jsonArray = (JSONArray)jsonObj.get("CheckRuleJsonDto");

          String ruleId = "";
          String grpNam = "";
          String vetNam = "";
          String graphName = "";
          String ruleDesc = "";
          String sla = "";
          String grpName = "";
          String operator = "";
          String slaName = "";
          String graphNameJson = "";
          int ruleIdCounter = 0;
          for(int i = 0 ; i< jsonArray.size() ;i++){
            ruleId = "";
            grpNam = "";
            vetNam = "";
            graphName = "";
            ruleDesc = "";
            sla = "";
            grpName = "";
            graphNameJson = "";
            operator = "";
            slaName  = "";

            JSONObject jsonStr = (JSONObject)jsonArray.get(i);
            if(jsonStr.get("GroupName")!=null) grpName   = (String)jsonStr.get("GroupName");
            if(jsonStr.get("GraphName")!=null) graphName = (String)jsonStr.get("GraphName");
            if(jsonStr.get("VectorName")!=null) vetNam = (String)jsonStr.get("VectorName");
            if(jsonStr.get("operator")!=null) operator = (String)jsonStr.get("operator");
            if(jsonStr.get("SLA")!=null) sla = (String)jsonStr.get("SLA");
            if(jsonStr.get("RuleDesc")!=null) ruleDesc = (String)jsonStr.get("RuleDesc");
            if(jsonStr.get("Type")!=null) slaName = (String)jsonStr.get("Type");

            String ruleName = "";
            // The first rule is named Group_Graph_Rule, and later ones get their array index
            // added, for example Group_Graph_Rule_2.
            if(i == 0) ruleName = grpName + "_" + graphName + "_"+"Rule";
            else ruleName = grpName + "_" + graphName + "_"+"Rule" + "_" + i;

            // Group and graph ids are looked up through the graph names of the test run set in
            // config key nde.testRunNum. This object is rebuilt for every rule. A value that does
            // not parse as a number throws and ends the whole file.
            int testRun = Integer.parseInt(Config.getIntValue("nde.testRunNum", ""));
            GraphNames gPTandSLA = new ReportData(testRun).createGraphNamesObj();

            int grpId = gPTandSLA.getGroupIdByGroupName(grpName.trim());
            short grpVal = gPTandSLA.getGraphIdByGroupIdGraphName(grpId, graphName.trim());
            // A "*" in the vector name makes it a pattern. Every "*" becomes ".*" after one more
            // "*" is added, so "cpu*" becomes "cpu.*.*". Each of the group's vectors that matches
            // gets its own line, with description Group_Graph_Vector.
            if(vetNam.contains("*")){
              String vectorPattern = vetNam + "*";
              Pattern p = Pattern.compile(vectorPattern.replaceAll("\\*", "\\.\\*"));
              String arr[] = gPTandSLA.getVectorNamesArrByGroupId(grpId);
              for(int j = 0 ; j < arr.length ; j++){
                boolean  isMatched = gPTandSLA.isVectorMachesPattern(arr[j],p);
                if(isMatched == true){
                  String r = grpName + "_" + graphName + "_" + arr[j];
                  String graphNameJsonForMark = slaName + " (" + grpId + "." + grpVal + "." + arr[j] + ") " + operator + " " + sla;
                  // ruleIdCounter counts written lines, not input rules, so ids stay consecutive
                  // even when one wildcard rule writes several lines or none.
                  String a = "Rule|" + (++ruleIdCounter) + "|" + ruleName + "|checkRule|" + graphNameJsonForMark + "|50";
                  arrFinalData = a + "|" + "pass" + "|" + "Yes" + "|netstorm|" +  dateForJenkins + "|-|-|-|-|-|" + r + "\n";
                  bw.append(arrFinalData);
                }
              }
            }
            else{
              // Any RuleDesc other than "NA" is kept. Otherwise the description is
              // Group_Graph_Vector, or Group_Graph when the vector is also "NA".
              if(ruleDesc != null && !ruleDesc.trim().equals("NA")) ruleDesc = ruleDesc;
              else if(!vetNam.equals("NA")) ruleDesc = grpName + "_" + graphName + "_" + vetNam;
              else ruleDesc = grpName + "_" + graphName;
              // The definition has the form Type (groupId.graphId.vector) operator SLA, for
              // example "Avg (10.3.NA) > 500" for group id 10, graph id 3 and vector "NA".
              graphNameJson = slaName + " (" + grpId + "." + grpVal + "." + vetNam + ") " + operator + " " + sla;
              String a = "Rule|" + (++ruleIdCounter) + "|" + ruleName + "|checkRule|" + graphNameJson + "|50";
              arrFinalData = a + "|" + "pass" + "|" + "Yes" + "|netstorm|" +  dateForJenkins + "|-|-|-|-|-|" + ruleDesc + "\n";
              bw.append(arrFinalData);
            }
          }
      }
      bw.close();
    }catch(Exception ex){
      Log.stackTraceLog(className,"createCprofFileFromJenkinsFile","","","Exception in" + "creating cprof file",ex);
      closeQuietly(bw);
    }
  }

  /**
   * Closes the stream, does nothing for null, and logs close errors instead of throwing them, so
   * callers in catch blocks can call it without another try.
   */
  private static void closeQuietly(Closeable c) {
    try {
      if (c != null) c.close();
    } catch (Exception e) {
      Log.stackTraceLog(className, "closeQuietly", "", "", "Exception in closing stream", e);
    }
  }

  /**
   * Matches any one of ; & | ` $ < > ( ) { } [ ] * ? \ " ' or any whitespace. For example,
   * "proj_1" passes, while "proj 1" and "a;b" do not.
   */
  private static final Pattern SHELL_META_CHARS = Pattern.compile("[;&|`$<>(){}\\[\\]*?\\\\\"'\\s]");

  /**
   * Uses find, so one such character anywhere in the value is enough. A null value is reported as
   * having none.
   */
  private static boolean hasShellMetaChars(String value) {
    return value != null && SHELL_META_CHARS.matcher(value).find();
  }
}
