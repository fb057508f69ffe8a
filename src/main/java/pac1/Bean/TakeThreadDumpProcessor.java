/*
 * Gets thread and heap dumps from monitored application instances and records each successful dump
 * as a pipe-separated row in per-test-run log files. It also edits or deletes those rows and the
 * dump files later. Instance lists and agent-side dumps come from external commands run through
 * CmdExec, whose text output is parsed. The direct path instead sends a dump command over an
 * AdminServer connection and captures its output in a file. Successful dumps flow into
 * appendInThreadDumpLogFile or appendInHeapDumpLogFile, and the update methods later rewrite those
 * rows by zero-based line index, so the index counts the header line. Results go back as
 * "Pass:<id>:<message>" or "Fail:<id>:<message>" strings, or as small JSON documents built with
 * Gson.
 */
package pac1.Bean;

import WelreRex.jdbc.DBConnectionManager;

import com.cavisson.cavmon.client.AdminServer;
import com.cavisson.cavmon.client.AdminServerInterf;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

import pac1.Bean.AuditLog.main.CavAuditLogger;

public class TakeThreadDumpProcessor {
  /**
   * Produces names of the form yyyy_MM_dd_HH_mm_ss using only digits and underscores, so the value
   * can sit inside file names. SimpleDateFormat is not thread-safe; the two methods that format
   * with this field and dfo are both synchronized on the instance.
   */
  private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
  /**
   * Display form written into the timestamp column of both dump log files.
   */
  private final SimpleDateFormat dfo = new SimpleDateFormat("MM/dd/yyyy' 'HH:mm:ss");
  /**
   * Column names for threadDumpInfo.log; appendInThreadDumpLogFile writes this line once when it
   * creates the file, and updateUserNote rebuilds rows in this column order.
   */
  public final String HEADER = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|filePath|userName|userNote|agentType|machineType";
  /**
   * Column names for heapDumpInfo.log, written once by appendInHeapDumpLogFile when the file is
   * new.
   */
  public final String HEAP_HEADER = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location";

  /**
   * Database user handed to DBConnectionManager in getAgentType; because it is static, every
   * constructor call overwrites it for all instances.
   */
  public static String dbUserName = "cavisson";
  private static final String className = "TakeThreadDumpProcessor";
  /**
   * Mode value that selects the heap-dump branch in takeThreadDump and takeThreadDumpFromBCIAgent;
   * any other mode takes the thread-dump branch.
   */
  private static final String HEAP_DUMP_TYPE = "0";
  /**
   * Zero-based column positions inside each pipe-separated agent record parsed by
   * getNDInstanceProcessID; the largest is 12, so a record needs at least 13 fields or the lookup
   * throws.
   */
  private static final int THREADPROCESSID = 8;
  private static final int THREADAPPNAME = 2;
  private static final int THREADSTATE = 10;
  private static final int AGENT_TYPE = 9;
  private static final int MACHINE_TYPE = 12;
  
  public TakeThreadDumpProcessor() {
    dbUserName = Config.getIntValue("nd.ddr.user", "cavisson");
  }

  /**
   * Asks the collector at ndHost for the agents of one tier and server. Returns JSON of the form
   * {"data":[...]}, or {"data":"<message>"} when the command fails or reports an error.
   */
  public static String getNDInstanceProcessID(String tierName, String serverName, String ndHost) {
    try{
      
      String userName = "";
      int ndPort = 0;
      
      //set cmd name
      String cmdName = "ndi_send_msg_ex";
      String ndUserName = "cavisson";
      
      // The request body is made of semicolon-separated key=value pairs; fromTD=1 travels along
      // with tier and server.
      String cmdArgu = "Tier=" + tierName + ";" + "Server=" + serverName + ";" + "fromTD=" + "1;";
      String ndIP = "127.0.0.1";
      String ndPortStr = "7892";

      // ndHost forms: "myhost:7893" gives host and port; ":7893" or "7893:" keep the default local
      // host and use 7893 as the port; a value without a colon is taken whole as the port.
      if(ndHost.indexOf(":") != -1){
        if(ndHost.startsWith(":") || ndHost.endsWith(":")){
          ndPortStr = ndHost.replaceAll(":","");
        }else{
          String[] ndHostSpilt = ndHost.split(":");
          ndIP = ndHostSpilt[0];
          ndPortStr = ndHostSpilt[1];
        }
      }else{
        ndPortStr = ndHost;
      }
      
      // The request is wrapped in double quotes with a newline just before the closing quote, and
      // the whole string is passed to CmdExec as the argument string.
      String strAgrg = " " + ndIP + " " + ndPortStr + " \"nd_control_req:action=get_bci_agents_info;" + cmdArgu + "\n\"";

      Vector vecCmdOutput = new Vector();

      CmdExec cmdExec = new CmdExec(); 

      List<NDInstanceDTO> instanceDTOList = new ArrayList<NDInstanceDTO>();
      
      // getResultByCommand fills vecCmdOutput with the command output; a false return is reported
      // as the collector not running.
      boolean op = cmdExec.getResultByCommand(vecCmdOutput, cmdName, strAgrg, 0, ndUserName, null);

      if(!op){
        Log.debugLog(className, "", "", "", "getting ND instance error case hence returning ....cmdargs "+ strAgrg);
        return "{\"data\":\"Unable to get instance due to NDCollector is not running\"}";
      } else if(vecCmdOutput.toString().contains("Error;")){
        String error = vecCmdOutput.toString().substring(vecCmdOutput.toString().lastIndexOf("^")+1 ,vecCmdOutput.toString().indexOf("]"));
        error = "Unable to get instance due to " + error;
          return "{\"data\":\"" + error + "\"}";
      } else {
        try{
          // Vector.toString joins the lines as "[a, b, ...]", and records inside are separated by
          // '^^'. Element 0 is the header and the last element is skipped too, so only the records
          // between them become DTOs.
          String[] arrSplitHeader = vecCmdOutput.toString().split("\\^\\^");
          for(int indexV = 1; indexV < arrSplitHeader.length - 1 ; indexV++){ // we have skipped first because it is header
            // -1 keeps trailing empty fields, so the fixed column indexes stay aligned even when
            // the last columns are blank.
            String[] field = arrSplitHeader[indexV].split("\\|", -1);
            NDInstanceDTO ndInstanceDTO = new NDInstanceDTO(field[THREADPROCESSID], field[THREADAPPNAME], field[THREADSTATE],field[AGENT_TYPE], field[MACHINE_TYPE]);
            instanceDTOList.add(ndInstanceDTO);
          }
        }catch(Exception e){
          Log.stackTraceLog(className, "getNDInstanceProcessID", "Exception occured during getNDInstanceProcessID", "", "", e);
          e.printStackTrace();
        }
      }
      HashMap<String, List<NDInstanceDTO>> instanceDTOHashMap = new HashMap<String, List<NDInstanceDTO>>();
      instanceDTOHashMap.put("data", instanceDTOList);

      return new Gson().toJson(instanceDTOHashMap);

    }catch (Exception e){
      return "{\"error\":\"Error while getting instance" + e.getMessage() + "\"}";
    }
  }

  /**
   * Lists Java instances on ndHost through the server admin command. Returns {"data":[...]} JSON,
   * or {"data":"<message>"} on failure.
   */
  public static String getInstanceProcessID(String ndHost) {

    String userName = "";
    int ndPort = 0;
    //set cmd name
    String cmd = "nsu_server_admin";
    String userNameCmd = "netstorm";

    String cmdAgu = "-g -s " + ndHost + " " + " -c nsi_get_java_instances";

    Vector vecCmdOutput = new Vector();

    CmdExec cmdExec = new CmdExec(); 

    List<NDInstanceDTO> instanceDTOList = new ArrayList<NDInstanceDTO>();

    HashMap<String, List<NDInstanceDTO>> instanceDTOHashMap = new HashMap<String, List<NDInstanceDTO>>();

    boolean op = cmdExec.getResultByCommand(vecCmdOutput, cmd, cmdAgu, 0, userNameCmd, null);

    // A false result or an "ERROR:" marker anywhere in the output counts as failure. With no
    // output at all the message blames the agent; otherwise the raw output, with every bracket
    // removed, is returned.
    if(!op || vecCmdOutput.toString().contains("ERROR:")){
      if(vecCmdOutput.size() < 1 ){
        return  "{\"data\":\"Unable to get instance due to Cavmon Agent is not running\"}";
      } else {
          String errM = vecCmdOutput.toString();
          return "{\"data\":\"" + errM.replace("[", "").replace("]", "") + "\"}";
      }
    } else {
      // op is always true here; the test only checks whether the output reports that the collector
      // closed the connection.
      if(op && !vecCmdOutput.toString().contains("Connection closed by NDCollector")) {
        try {
          HashMap<String, Integer> nameToIndexHashMap = new HashMap<String, Integer>();
          // The first output line is a pipe-separated header. Mapping each name to its index lets
          // NDInstanceDTO pick columns by name; for example, header "pid|state" maps pid to 0 and
          // state to 1.
          String[] fieldNames = vecCmdOutput.get(0).toString().split("\\|");
          for(int i = 0; i < fieldNames.length; i++)
            nameToIndexHashMap.put(fieldNames[i], i);

          // Each following line describes one instance and is read against the same header map.
          for (int i = 1; i < vecCmdOutput.size(); i++) {
            String[] field = vecCmdOutput.get(i).toString().split("\\|",-1);// -1 keeps trailing empty fields
            instanceDTOList.add(new NDInstanceDTO(field, nameToIndexHashMap));
          }

        } catch (Exception e) {
          e.printStackTrace();
          return "{\"data\":\"Error While getting instance through Cavmon\"}";
        }
      } else {
          return "{\"data\":\"" + "Unable to get instance due to Connection closed by NDCollector" + "\"}";
      }
    }
    instanceDTOHashMap.put("data", instanceDTOList);
    return new Gson().toJson(instanceDTOHashMap);
  }
  
  /**
   * Takes a thread dump, or a heap dump when mode equals HEAP_DUMP_TYPE, by sending a command over
   * an AdminServer connection to serverName and reading the output back from a local file. Returns
   * "Pass:<pid>:<detail>" or "Fail:<pid>:<detail>" with backslashes turned into forward slashes.
   * It is synchronized, so calls on one instance never interleave, including their use of the heap
   * branch's fixed relative file heapDump.txt.
   */
  public synchronized String takeThreadDump(String testRunNum, String tierName, String serverName, String instanceName,
      String pid, String startTime, String endTime, String mode, String initPath, String userName) {
    String agentType = "Java";
    String host = null;
    GetTierServerAppId ndi = null;
    boolean isNDInstance = false;
    String id = null;
    PartitionInfoUtils partInfo = null;
    try {

      String destPath = "/tmp/dump.txt";
      // Milliseconds passed with -w; 3600000 ms is one hour.
      String waitTime = "3600000";
      String cmdName = "";
      String strArgs = "";

      String userNameCmd = "cavisson";
      cmdName = "nsi_get_java_thread_dump";

      strArgs = " -p " + pid	/* Process ID */
      + " -u " + userNameCmd /* User Name*/
      + " -w " + waitTime; /* Wait Time in milli second*/

      CmdExec obCmdExec = new CmdExec();

      StringBuilder s_res = new StringBuilder();
      StringBuffer sbTemp = new StringBuffer();
      boolean isLogin = false;
      String serverIP = serverName;
      // Connects at the fixed port 7891. sbTemp is handed to the connection here, and each branch
      // assigns a new buffer to it before collecting the command output.
      AdminServerInterf adminServerInterf = new AdminServer(serverIP, 7891, sbTemp, isLogin);
      int res = 0; 
      // testRunNum must be numeric; a NumberFormatException is caught at the end of the method and
      // turned into a Fail result.
      String partition = (new PartitionInfoUtils()).getCurrentPartitionNameByTestRunNumber(Integer.parseInt(testRunNum));
      Timestamp timestamp = new Timestamp(System.currentTimeMillis());
      if (mode.equals(HEAP_DUMP_TYPE)) {// case Heap Dump
        cmdName = "nsi_get_java_heap_dump";
        // A path containing ':', such as a Windows drive path, is URL-encoded before it goes into
        // the command string; other paths are appended unchanged.
        if(initPath.indexOf(":") != -1)
          strArgs = strArgs +
        " -l "
        + URLEncoder.encode(initPath); /* File Name */
        else
          strArgs = strArgs +
        " -l "
        + initPath; /* File Name */
        
        // Command output goes to heapDump.txt, relative to the process working directory, and is
        // read back to decide success.
        destPath = "heapDump.txt";
        String strInitCmd = cmdName + strArgs;
        System.out.println("Heap dump cmd : " + strInitCmd);

        File fl1 = new File(destPath);
        FileOutputStream fs1 = new FileOutputStream(fl1);

        PrintStream os1 = new PrintStream(fs1);

        FileInputStream fstream = null;
        BufferedReader br = null;

        try {
          adminServerInterf.runCommand(strInitCmd/* command */, os1);

          fstream = new FileInputStream(fl1);
          br = new BufferedReader(new InputStreamReader(fstream));

          String strLine = "";
          sbTemp = new StringBuffer();

          // Lines are joined without separators, so the marker searches run over the whole output
          // as one string.
          while ((strLine = br.readLine()) != null) {
            sbTemp.append(strLine);
          }
        
          System.out.println("sbTemp.toString() == " + sbTemp.toString());
        
          // Success means neither failure marker appears, so an empty output also counts as a
          // pass.
          if (sbTemp.toString().indexOf("Error in getting heap dump") == -1 && sbTemp.toString().indexOf("Permission denied") == -1) {
            // Each ':' in the path becomes CAV_COLON, so the path adds no extra fields to the
            // colon-separated Pass:<pid>:<message> result.
            s_res.append("Pass:" + pid + ":" + " Dumping heap to " + initPath.replace(":", "CAV_COLON") + " ... Heap dump created");
            //fileName and directory from path
            String heapFilePath = initPath.replaceAll("\\\\","/");
            String fileName = heapFilePath.substring(heapFilePath.lastIndexOf("/") + 1);
            String path = heapFilePath.substring(0, heapFilePath.lastIndexOf("/"));
            if (path.indexOf(":") != -1){
              path = path.replaceAll("/","\\\\");
            }
            // The heap log row gets '-' as filePath, HEAP_DUMP_TYPE as mode, and the directory
            // part of initPath as location.
            appendInHeapDumpLogFile(testRunNum,tierName,serverIP,instanceName,pid,partition,startTime,endTime,dfo.format(timestamp),fileName,"-",userName,HEAP_DUMP_TYPE,"Cmon",path);
          } else {
            s_res.append("Fail:" + pid + ":" + sbTemp.toString());
            // On failure the captured output file is deleted; the finally block below still closes
            // every stream.
            fl1.delete();
          }

        } finally {
          fs1.flush();
          fs1.close();
          os1.flush();
          os1.close();
          if(fstream != null)
            fstream.close();
        }

      } else {
        String timeStamp = sdf.format(timestamp) + "";
        String threadDumpFileName = sdf.format(timestamp) + "_td.txt";
        // Thread dumps are stored per run, partition, tier, server and instance, e.g.
        // <work>/logs/TR12/<partition>/server_logs/thread_dumps/tierA/host1/inst1/<yyyy_MM_dd_HH_mm_ss>_td.txt.
        String logDirPath = Config.getWorkPath() + "/logs/TR" + testRunNum + "/" + partition  +"/server_logs/thread_dumps/" + tierName + "/" + serverIP  + "/" + instanceName;
        String filePath = logDirPath + "/" + threadDumpFileName;
        File obFile1 = new File(logDirPath);
        File f_dump = new File(filePath);

        String strInitCmd = "";
        // The -l argument names /tmp/dump.txt, but what this method keeps is the command output
        // stream, which is captured into f_dump below.
        strInitCmd = cmdName + strArgs + " -l " + destPath;

        if (!obFile1.exists()) {
          boolean isCreated = obFile1.mkdirs();
          if (isCreated) {
            Log.debugLog(className, "Take Thread Dump","", "", "Directories created successfully");
          }
        }
        boolean isFileCreated = f_dump.createNewFile();
        Log.debugLogAlways(className, "takeThreadDump", "", "", strInitCmd);
        // runCommand writes the command output into f_dump through this PrintStream, which is
        // closed in the finally block even when the command throws.
        FileOutputStream obFileOutputStream = new FileOutputStream(f_dump);
        PrintStream obPrintStream = new PrintStream(obFileOutputStream);
        try {
          adminServerInterf.runCommand(strInitCmd/* command */, obPrintStream/* command output data handler */);
        } finally {
          obPrintStream.close();
        }
        rptUtilsBean.changeFilePerm(f_dump.getAbsolutePath(), "netstorm", "netstorm", "775");

        FileInputStream obFileInputStream = new FileInputStream(f_dump);
        BufferedReader br = new BufferedReader(new InputStreamReader(obFileInputStream));

        String strLine = "";
        sbTemp = new StringBuffer();

        try {
          while ((strLine = br.readLine()) != null) {
            sbTemp.append(strLine);
          }
        } finally {
          br.close();
        }

        // Only this marker counts as failure; the failed output file is deleted, so no error text
        // stays in the thread_dumps directory.
        if (sbTemp.toString().contains("Error in getting thread dump")) {
          s_res.append("Fail:" + pid + ":" + sbTemp.toString());
          f_dump.delete();
        } else {
          s_res.append("Pass:" + pid + ":" + f_dump);
          //Output that is not a Java thread dump is logged as a windows procdump file.
          if(sbTemp.length() > 0 && !sbTemp.toString().contains("Full thread dump")){
            appendInThreadDumpLogFile(testRunNum,tierName,serverIP,instanceName,pid,partition,startTime,endTime,dfo.format(timestamp),f_dump+"_procdump",userName,"windows");
          } else {
            appendInThreadDumpLogFile(testRunNum,tierName,serverIP,instanceName,pid,partition,startTime,endTime,dfo.format(timestamp),f_dump+"",userName,agentType);
          }

        }
      }

      // Backslashes become forward slashes across the whole result, including any error text.
      return s_res.toString().replaceAll("\\\\", "/");
    } catch (Exception e) {
      // Any exception, including a non-numeric testRunNum or a file that cannot be created, is
      // reported as a Fail string carrying the exception message.
      Log.stackTraceLog(className, "takeThreadDump", "Exception occured during takeThreadDump", "", "", e);
      return "Fail:" + pid + ":Request is not completed due to Exception " + e.getMessage();
    }
  }

  /**
   * Requests a thread or heap dump through the collector, turns the command output into a
   * Pass/Fail string, and records successful dumps in the log files. There are three request
   * shapes: a heap dump with download (downloadFile valid and pid starting with "-p"), a heap dump
   * without download, and a thread dump. Only the first has its own response parsing; the other
   * two read key=value pairs from the first output line.
   */
  public synchronized String takeThreadDumpFromBCIAgent(String testRunNum, String tierName, String serverName, String instanceName,
      String startTime, String endTime, String ndHostIpPort, String initDumpPath, String mode, String pid, 
      String userName, String compressMode, String downloadFile, String waitTime, String resultMethod, String heapOption, String osType, String agentType) {

    try {
      //AgentType is fetched from DB when not passed
      if(!validateField(agentType))
        agentType = getAgentType(testRunNum, tierName, serverName, instanceName); 

      CmdExec obCmdExec = new CmdExec();

      String cmdName = "ndi_send_msg_ex";
      String cmdArgs="";
      String result = "";
      String ndUserName = "cavisson";
      String ndIP = "127.0.0.1";
 
      String ndPortStr = "7892";
      String partition = (new PartitionInfoUtils()).getCurrentPartitionNameByTestRunNumber(Integer.parseInt(testRunNum));
      Timestamp timestamp = new Timestamp(System.currentTimeMillis());
      String type = "", sub = "";

      // populate ndIP and ndPort
      if(ndHostIpPort.indexOf(":") != -1){
        if(ndHostIpPort.startsWith(":") || ndHostIpPort.endsWith(":")){
          ndPortStr = ndHostIpPort.replaceAll(":","");
        } else {
          String[] ndHostSpilt = ndHostIpPort.split(":");
          ndIP = ndHostSpilt[0];
          ndPortStr = ndHostSpilt[1];
        }
      } else {
        ndPortStr = ndHostIpPort;
      }

      if (mode.equals(HEAP_DUMP_TYPE)) {
        String heapCmdName = "nsi_get_java_heap_dump";
        // Starts with ';' because it is appended right after the DownloadFile value, or after
        // live=0, in the request string.
        String cmdArgu = ";Tier=" + tierName + ";Server=" + serverName + ";Instance=" + instanceName+";TestRun=" + testRunNum;
        if(validateField(downloadFile) && pid.startsWith("-p")){
           cmdName = "ndi_communicate_with_ndc";
           // pid arrives either as "-p 1234" or as text containing the word pid. In the first case
           // pid2 becomes "1234"; in the second the instance name is used instead.
           String pid2 = instanceName;//instanceName is used when pid carries the "pid" placeholder
           if(pid.indexOf("pid") == -1){
              String[] pidArray = pid.split(" ");
              pid2 = pidArray[1];
           }
           // The dump name is built from tier, server, instance and the sdf timestamp. For
           // example, prefix /dumps/ with t1, s1, i1 gives
           // /dumps/t1_s1_i1_<yyyy_MM_dd_HH_mm_ss>.hprof; nodejs agents get .hd.heapsnapshot
           // instead.
           if(agentType.trim().toLowerCase().equals("nodejs"))
            initDumpPath = initDumpPath + tierName + "_" + serverName + "_" + instanceName + "_" + sdf.format(timestamp) + ".hd.heapsnapshot";
          else
            initDumpPath = initDumpPath + tierName + "_" + serverName + "_" + instanceName + "_" + sdf.format(timestamp) + ".hprof";
          // Turns "-p pid" into "-p {\$pid}" before it is sent in the Arguments field.
          if(pid.indexOf("pid") != -1)
            pid = pid.replace("pid", "{\\$pid}");
          System.out.println("pid is = " + pid);
          if(agentType.startsWith("Error")){
                return "Fail:" + pid2 + ":" + "Not able to get Agent type due to " + URLDecoder.decode(agentType);
          } else {
            
            String args = "";
            // Windows targets get backslash paths, the .bat variant of the command and a bare
            // "<pid> <path>" argument list. Other targets get "<pid option> -l <path>".
            if(validateField(osType) && osType.toLowerCase().startsWith("win")){
              initDumpPath = initDumpPath.replaceAll("/","\\\\");
                heapCmdName = heapCmdName + ".bat";
              args =  " " + pid2 + " " + initDumpPath;
            } else {
              args =  " " + pid + " -l " + initDumpPath;
            }

            // Request layout:
            // <resultMethod>:Command=...;AgentType=...;Arguments=...;DownloadFile=...;Tier=...;Server=...;Instance=...;TestRun=...;Path=...;TimeOut=...;ExecuteForceFully=...;CompressMode=...;PartitionIdx=...;
            // followed by a newline inside the quotes.
            cmdArgs = " " +  ndIP   + " " + ndPortStr
              + " \""               /* starting of --data data-binary */
              + resultMethod        /* nd request type */
              + ":Command="         /* netstorm command */
              + heapCmdName         /* netstorm command name*/
              + ";AgentType="       /* agent type */
              + agentType           /* */
              + ";Arguments="       /* args for agent command */
              + args              /* args */
              + ";DownloadFile="       
              + downloadFile
              + cmdArgu             /* cmdArgu for agent command */

              + ";Path="       
              + initDumpPath
              + ";TimeOut="       
              + waitTime
              + ";ExecuteForceFully="
              + heapOption
              + ";CompressMode="       
              + compressMode
              + ";PartitionIdx="
              + partition
              + ";"
              + "\n\"";             /* new line and end of --data data-binary */
          }
          type = "From Diagnostics menu in ND Case ";
          sub = "cmdArgs | ";
          Log.debugLog(className, "takeThreadDumpFromBCIAgent", "", type, sub + cmdName + cmdArgs);
        } else {
          // Without download, the heap request uses get_heap_dump with File=<initDumpPath>;live=0,
          // followed by the tier, server, instance and test run fields and the agent type.
          String path = "File=" + initDumpPath + ";" + "live=0";
          if(agentType.startsWith("Error")){
            return "Fail:" + instanceName + ":" + "Not able to get Agent type due to " + URLDecoder.decode(agentType);
          } else {
            cmdArgs = " " + ndIP + " " + ndPortStr + " \""+"nd_meta_data_req:action=get_heap_dump;"+ path + cmdArgu + ";agentType=" + agentType + ";" 
            + "\n\"";
          }
          type = "Heap Dump from Graph in ND Case ";
          sub = "cmdArgs | ";
          Log.debugLog(className, "takeThreadDumpFromBCIAgent", "", type, sub + cmdName + cmdArgs);
        }
      } else {
        // Thread dump request fields; the reply is later read through the File and result keys of
        // its first output line.
        String cmdArgu = "Tier=" + tierName + ";" + "Server=" + serverName + ";"
                       + "Instance=" + instanceName + ";" + "CompressMode="  + compressMode + ";" + "TestNum="       + testRunNum + ";"  + "agentType="+agentType;

        if(agentType.startsWith("Error")){
          return "Fail:" + instanceName + ":" + "Not able to get Agent type due to " + URLDecoder.decode(agentType);
        } else {
          cmdArgs = " " + ndIP + " " + ndPortStr + " "
            + "\"nd_meta_data_req:action=get_thread_dump;"
            + cmdArgu+";" + "\n\"";
        }
        type = "Thread Dump from Graph in ND Case ";
        sub = "cmdArgs | ";
        Log.debugLog(className, "takeThreadDumpFromBCIAgent", "", type, sub + cmdName + cmdArgs);
      }

      // This overload returns the output lines directly, and every branch below reads them.
      Vector vecCmdOutput = obCmdExec.getResultByCommand(cmdName, cmdArgs, 0, ndUserName, "root");
      String tempFile = "";
      String status = "";

      Log.debugLog(className, "takeThreadDumpFromBCIAgent","", "", "Result of getResultByCommand | " + vecCmdOutput.toString());
      // Same condition as the request branch, so only the heap-with-download case gets this
      // parsing. instanceId is derived from pid the same way pid2 was above.
      if(validateField(downloadFile) && pid.startsWith("-p")){
        String instanceId = instanceName;//instanceName is used when pid carries the "pid" placeholder
        if(pid.indexOf("pid") == -1){
            String[] pidSpiltArr = pid.split(" ");
            instanceId = pidSpiltArr[1];
        }
        // Splits the final dump path into name and directory after normalizing backslashes. For
        // example, C:\h\t1_s1_i1_x.hprof gives fileName t1_s1_i1_x.hprof and heapDirPath C:/h.
        String path =initDumpPath.replaceAll("\\\\","/");
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                String heapDirPath = path.substring(0, path.lastIndexOf("/"));
        try {
          // Builds the reply marker regex from the request type by turning each 'q' into 'p'; for
          // example, run_async_command_req becomes run_async_command_rep\:Result\=, which is used
          // to split failure replies.
          String resultHandle = resultMethod.trim().replace("q", "p") + "\\:Result\\=";
          // Success requires that the lowercase output contain none of error, connection close,
          // connection refuse, timeout or permission denied; any one of them sends the reply to
          // the failure parsing.
          if(vecCmdOutput.toString().toLowerCase().indexOf("error") == -1 && vecCmdOutput.toString().toLowerCase().indexOf("connection close") == -1 
            && vecCmdOutput.toString().toLowerCase().indexOf("connection refuse") == -1 && vecCmdOutput.toString().toLowerCase().indexOf("timeout") == -1 
            && vecCmdOutput.toString().toLowerCase().indexOf("permission denied") == -1) {
              System.out.println("vector size = " + vecCmdOutput.size() );
              // locationLogPath stays '-' unless downloadFile, trimmed, is exactly 0 or 1; both of
              // those values use the dump directory.
              String locationLogPath = "-";
              if(downloadFile.trim().equals("1"))
                locationLogPath= heapDirPath;

              if(downloadFile.trim().equals("0"))
                locationLogPath= heapDirPath;
              String osFileName = "nsi_get_java_heap_dump";
              if(validateField(osType) && osType.toLowerCase().startsWith("win")){
                locationLogPath = locationLogPath.replaceAll("/","\\\\");
                osFileName = osFileName + ".bat";
              }
                
              String downloadFilePath = "";
              // downloadFile must parse as an integer here. A positive value records the local
              // download directory under the test run, and any other value records '-'. A parse
              // failure lands in the surrounding catch and yields a Fail result.
              if(Integer.parseInt(downloadFile.trim()) > 0)
                downloadFilePath = Config.getWorkPath() + "/logs/TR" + testRunNum + "/" + partition  +"/" + osFileName + "/" + tierName + "/" + serverName  + "/" 
                                   + instanceName  + "/";
              else 
                downloadFilePath = "-";

              // With compressMode 1, the logged file name gets .gz appended. compressMode also
              // fills the log's mode column, and the agent type fills its isFrom column.
              if(compressMode.trim().equals("1"))
              {
                appendInHeapDumpLogFile(testRunNum,tierName,serverName,instanceName,instanceId,partition,startTime,endTime,dfo.format(timestamp),fileName + ".gz",
                  downloadFilePath,userName,compressMode,agentType.trim(),locationLogPath);
              } else
                appendInHeapDumpLogFile(testRunNum,tierName,serverName,instanceName,instanceId,partition,startTime,endTime,dfo.format(timestamp),fileName,
                  downloadFilePath,userName,compressMode,agentType.trim(),locationLogPath);

              // For nodejs, the third output line must mention complete, or result stays empty.
              // For other agents, the third line is URL-decoded and its reply prefix removed;
              // newlines and ';' become spaces and ':' becomes CAV_COLON. Fewer than three lines
              // throws, and the catch below reports the raw output as Fail.
              if(agentType.trim().toLowerCase().equals("nodejs")){
                if(vecCmdOutput.get(2).toString().toLowerCase().indexOf("complete") != -1)
                  result = "Pass:" + instanceId + ":" + "Heap Dump file created " + path;
              } else
                result = "Pass:" + instanceId + ":" + URLDecoder.decode(vecCmdOutput.get(2).toString()).replace("run_async_command_rep:Result=", "").replaceAll("\n"," ").replace(";", " ").replace(":","CAV_COLON").replaceAll("\\\\", "/");
          } else {
              // The failure text is whatever follows the last reply marker. For example, "[...,
              // run_async_command_rep:Result=Heap%20failed]" yields "Heap failed" once the bracket
              // is dropped and the text decoded. A refused connection is checked first and
              // reported as the collector not running.
              String[] result1 = vecCmdOutput.toString().split(resultHandle.trim(), -1);
              try {
                if(vecCmdOutput.toString().toLowerCase().indexOf("connection refused") != -1)
                  result = "Fail:" + instanceId + ":" + "NDCollector is not running";
                else if (result1.length > 1){
                  if(result1[result1.length - 1].indexOf("]") != -1)
                    result = "Fail:" + instanceId + ":" + URLDecoder.decode(result1[result1.length - 1].replace("]", "")).replaceAll("\n"," ").replace(";", " ");
                  else
                    result = "Fail:" + instanceId + ":" + URLDecoder.decode(result1[result1.length - 1].replaceAll("\n"," ").replace(";", " "));
                }else if(vecCmdOutput.toString().toLowerCase().indexOf("error in making connection") != -1)
                  result = "Fail:" + instanceId + ":" + "NDCollector is not running"; 
              } catch (Exception e) {
                e.printStackTrace();
              } 
              System.out.println("result = " + result);
          }
        }catch(Exception e)
        {
          e.printStackTrace();
          // Any exception in the success or failure handling yields a Fail carrying the whole
          // output, brackets removed and URL-decoded, or a no-response message when there was no
          // output.
          if(vecCmdOutput.size() > 0)
            result = "Fail:" + instanceId + ":" + URLDecoder.decode(vecCmdOutput.toString().replaceAll("\\[","").replaceAll("\n"," ").replaceAll("\\]",""));
          else
            result = "Fail:" + instanceId + ":" + "Response is not coming from NDCollector";
        }

        Log.debugLog(className, "takeThreadDumpFromBCIAgent", "", "", "Thread Dump and Heap Dump | " + result);
        return result;
      }
      //read File and result from the first output line
      String[] resultSplit = vecCmdOutput.get(0).toString().split(";");
      for(int i =0; i < resultSplit.length; i++){
        String[] fileIsCreated = resultSplit[i].split("=");
        if(fileIsCreated[0].equals("File"))
          tempFile = fileIsCreated[1];
        else if(fileIsCreated[0].equals("result"))
          status = fileIsCreated[1];
      }

      StringBuilder strBuilder = new StringBuilder();
      if (status.startsWith("Ok")) {//it is coming like result=Ok
        String resultString = ""; 
        // Mode 1 is a thread dump, logged with the returned File path. Other modes, including the
        // heap request without download, report initDumpPath and add no log row.
        if(mode.equals("1")){//if mode is 1 than we need have to add an entry in file 
          appendInThreadDumpLogFile(testRunNum,tierName,serverName,instanceName,pid,partition,startTime,endTime,dfo.format(timestamp),tempFile,userName,agentType);
          resultString ="Pass:" + pid + ":" + tempFile;
        } else
          resultString ="Pass:" + pid + ":" + initDumpPath;
 
        strBuilder.append(resultString);
      } else {
        strBuilder.append("Fail:" + pid + ":" + status);
      }

      Log.debugLog(className, "takeThreadDumpFromBCIAgent", "", "", "Result of cmdOutput of Heap and Thread Dump | " + strBuilder.toString());

      return strBuilder.toString();
    } catch (Exception e) {
       // Unlike the other failures, an exception here returns only the exception message, without
       // the Fail: prefix.
       e.printStackTrace();
      return e.getMessage(); 
    }
  }

  /**
   * Appends one row to <work>/logs/TR<n>/hd/heapDumpInfo.log, creating the directory, and writing
   * HEAP_HEADER first, when the file does not yet exist. It is not synchronized itself, but both
   * of its callers in this class are.
   */
  private void appendInHeapDumpLogFile(String testRunNum,String tierName,String serverName,String instanceName,String pid,String partition,String startTime,String endTime,String timestamp,String fileName,String filePath,String userName,String mode,String isFrom,String location){
    String strLine = "";

    FileWriter fw = null;
    String heapDumpFile = "heapDumpInfo.log";
    try{
      String heapDir = Config.getWorkPath() + "/logs/TR" + testRunNum + "/hd";
      String logFilePath = heapDir + "/" + heapDumpFile;
      //create the directory if it does not exist
      File heapDirObject = new File(heapDir);
      if (!heapDirObject.exists()) {
        boolean isCreated = heapDirObject.mkdirs();
        if (isCreated) {
        Log.debugLog(className, "appendInHeapDumpLogFile", "", "", "Directories created successfully");
        }
      }
      // Field order follows HEAP_HEADER, and each row ends with one extra '-' field after
      // location.
      String  log_text = tierName+"|"+serverName+"|"+instanceName+"|"+pid+"|"+partition+"|"+startTime+"|"+endTime+"|"+timestamp+"|"+fileName+"|"+filePath+"|"+userName+"|"+mode+"|"+isFrom+"|"+location+"|"+"-\n";
      File f = new File(logFilePath);
      boolean headerFlag = false;
      if (!f.exists()) {
        f.createNewFile();
        headerFlag = true;//append header if file is new
      }
      // The file is opened in append mode so existing rows are kept. I/O errors are logged and not
      // rethrown, so a failed write leaves the caller's result unchanged.
      fw = new FileWriter(f.getAbsoluteFile(), true);

      if (headerFlag == true) {
        fw.write(HEAP_HEADER);
        fw.write("\n");
      }
      fw.write(log_text);
      fw.flush();
    } catch (IOException ex) {
      Log.stackTraceLog(className, "appendInHeapDumpLogFile", "", "", "", ex);
    } finally {
      try {
        if(fw != null)
          fw.close();
      } catch (IOException ex) {
        Log.stackTraceLog(className, "appendInHeapDumpLogFile", "", "", "", ex);
      }
    }
  }

  /**
   * Appends one row to <work>/logs/TR<n>/td/threadDumpInfo.log, writing HEADER first when the file
   * is new.
   */
  private synchronized void appendInThreadDumpLogFile(String testRunNum,String tierName,String serverName,String instanceName,String pid,String partition,String startTime,String endTime,String timestamp,String filePath,String userName,String mode){
    String strLine = "";

    FileWriter fw = null;
    String threadDumpFile = "threadDumpInfo.log";
    try{
      String threadDir = Config.getWorkPath() + "/logs/TR" + testRunNum + "/td";
      String logFilePath = threadDir + "/" + threadDumpFile;
      //create the directory if it does not exist
      File ThreadFileObj = new File(threadDir);
      if (!ThreadFileObj.exists()) {
        boolean isCreated = ThreadFileObj.mkdirs();
        if (isCreated) {
          Log.debugLog(className, "appendInThreadDumpLogFile","", "", "Directories created successfully");
        }
      }
      // '-' fills the userNote column and mode goes where HEADER has agentType; updateUserNote
      // later rewrites the row with a note.
      String  log_text = tierName+"|"+serverName+"|"+instanceName + "|" + pid + "|" + partition + "|"+ startTime + "|" + endTime + "|" + timestamp + "|"+ filePath + "|" + userName + "|" + "-" + "|" + mode + "\n";
      File f = new File(logFilePath);
      boolean headerFlag = false;
      if (!f.exists()) {
        f.createNewFile();
        headerFlag = true;//append header if file is new
      }
      fw = new FileWriter(f.getAbsoluteFile(), true);

      if (headerFlag == true) {
        fw.write(HEADER);
        fw.write("\n");
      }
      fw.write(log_text);
      fw.flush();
    } catch (IOException ex) {
      Log.stackTraceLog(className, "appendInThreadDumpLogFile", "", "", "", ex);
    } finally {
      try {
        if(fw != null)
          fw.close();
      } catch (IOException ex) {
        Log.stackTraceLog(className, "appendInThreadDumpLogFile", "", "", "", ex);
      }
    }
    return;
  }
  
  /**
   * Looks up the instance_type of one instance in ndAppInstance_<testRunNum>, using the tier,
   * server and app ids from GetTierServerAppId. Returns the type, an empty string when the ids are
   * missing or no row matches, or a message starting with Error that callers check for.
   */
  public String getAgentType(String testRunNum, String tierName,String serverName,String instanceName){
    String tierId = "";
    String serverId = "";
    String appId = "";
    String typ = "";
    GetTierServerAppId ndi = null;
    String id = null;
    ndi = new GetTierServerAppId();
    id =  ndi.getTierServerAppId(testRunNum, tierName, serverName, instanceName);
    // The id arrives as "tierId:serverId:appId", e.g. "3:7:12"; any NA inside it means the
    // metadata lookup failed.
    if(id != null && !id.equals("")){
          if(id.indexOf("NA") != -1) {
            return "Error.: Not able to get tier,server,app id, Seems meta data couldn't store properly. Ensure it is store in DB after that need to restart tomcat";
          }
          String []instanceIdArr = id.split(":");
          if(instanceIdArr.length > 0){
            tierId = instanceIdArr[0];
            serverId = instanceIdArr[1];
            appId = instanceIdArr[2];
          }
        }
           
        Connection con = null;
        try{
          if(validateField(tierId) && validateField(serverId) && validateField(appId)){
            // Integer.parseInt keeps the table suffix numeric; if several rows match, the last one
            // read wins.
            String query = "select instance_type from ndAppInstance_" + Integer.parseInt(testRunNum) + " where appid=" + appId + " and serverid=" + serverId + " and tierid=" + tierId;
            con = DBConnectionManager.getConnection(dbUserName);
            PreparedStatement pstmt = con.prepareStatement(query);
            ResultSet rs = pstmt.executeQuery();
            while(rs.next()){
              typ = rs.getString("instance_type");
            }
          }
        }catch (Exception e){
          // Colons are removed from the message; the returned text starts with Error, which the
          // dump methods check for.
          typ = "Error: " + e.getMessage().replace(":","");
          e.printStackTrace();
        } finally {
          try{
            if(con != null)
              con.close();
          }catch(Exception e){
            e.printStackTrace();
          }
        }
        return typ;
    }

  /**
   * Replaces the row at zero-based listIndex in the heap dump log, where index 0 is the header,
   * and rewrites the whole file. An out-of-range index or a missing file returns the exception
   * message.
   */
  public synchronized String updateAndRemoveLine(String testRunNum,String updatedLine, String listIndex){
    try {
      String heapDir = Config.getWorkPath() + "/logs/TR" + testRunNum +"/hd";
      String logFilePath = heapDir + "/heapDumpInfo.log";
      File logFile = new File(logFilePath);
      List<String> lines = FileUtils.readLines(logFile);
      lines.set(Integer.parseInt(listIndex), updatedLine);
      FileUtils.writeLines(logFile, lines);
      return "Successfully updated";
    }catch (Exception e){
      e.printStackTrace();
      return e.getMessage(); 
    }
  }
  
  /**
   * Deletes a heap dump file after confirming it lies inside this test run's log directory,
   * records the deletion in the audit log, then replaces its log row with updatedLine. The row is
   * updated even when the file no longer exists.
   */
  public synchronized String updateAndRemoveHeap(String testRunNum,String filePath,String listIndex,String updatedLine, String currentUser, String helperSessionId){
    File objHeapFileToDel = new File(filePath);
    try {
      if(!isInsideTestRunDir(testRunNum, objHeapFileToDel))
        return "Heap Dump file is not within the test run directory";
      if(objHeapFileToDel.exists()){
        rptUtilsBean.changeFilePerm(objHeapFileToDel.getAbsolutePath(), "cavisson", "cavisson", "775");
        CavAuditLogger.log(CavAuditLogger.INFO, currentUser, helperSessionId, "DDR", "Deleted Heap Dump: "+ filePath);
        objHeapFileToDel.delete();
      }
      return updateAndRemoveLine(testRunNum, updatedLine, listIndex);
    }catch (Exception e){
      return e.getMessage();
    }
  }

  /**
   * Thread-dump-log counterpart of updateAndRemoveLine, with the same zero-based index and the
   * header at index 0.
   */
  public synchronized String updateAndRemoveLineTD(String testRunNum,String updatedLine, String listIndex){
    try {
      String threadDir = Config.getWorkPath() + "/logs/TR" + testRunNum +"/td";
      String logFilePath = threadDir + "/threadDumpInfo.log";
      File logFile = new File(logFilePath);
      List<String> lines = FileUtils.readLines(logFile);
      lines.set(Integer.parseInt(listIndex), updatedLine);
      FileUtils.writeLines(logFile, lines);
      return "Successfully updated";
    }catch (Exception e){
      e.printStackTrace();
      return e.getMessage();
    }
  }

  /**
   * Deletes a thread dump inside the test run directory and replaces its log row with an empty
   * string. The line is therefore blanked rather than removed, and later rows keep their indexes.
   */
  public synchronized String updateAndRemoveThread(String testRunNum,String filePath,String listIndex, String currentUser, String helperSessionId){
    File objThreadFileToDel = new File(filePath);
    try {
      if(!isInsideTestRunDir(testRunNum, objThreadFileToDel))
        return "Thread Dump file is not within the test run directory";
      if(objThreadFileToDel.exists()) {
        rptUtilsBean.changeFilePerm(objThreadFileToDel.getAbsolutePath(), "cavisson", "cavisson", "775");
        CavAuditLogger.log(CavAuditLogger.INFO, currentUser, helperSessionId, "DDR", "Deleted Thread Dump: "+ filePath);
        objThreadFileToDel.delete();
      }
      return updateAndRemoveLineTD(testRunNum, "", listIndex);
    }catch (Exception e){
      return e.getMessage();
    }
  }
  
  /**
   * Rebuilds one thread dump log row in HEADER order and writes it at lineIndex. The user argument
   * fills the userName column and userName fills userNote.
   */
  public synchronized String updateUserNote(String testRunNum,String tierName,String serverName,String instanceName,String pid,String partition, String startTime, String endTime,
         String timestamp,String filePath,String user,String userName,String lineIndex,String agentType) {
      try {
        String threadDir = Config.getWorkPath() + "/logs/TR" + testRunNum +"/td";
        String logFilePath = threadDir + "/threadDumpInfo.log";
        String updatedLine = tierName+"|"+serverName+"|"+instanceName+"|"+pid+"|"+partition+"|"+startTime+"|"+endTime+"|"+timestamp+"|"+filePath+"|"+user+"|"+userName+"|"+agentType;
        File logFile = new File(logFilePath);
        List<String> lines = FileUtils.readLines(logFile);
        lines.set(Integer.parseInt(lineIndex), updatedLine);
        FileUtils.writeLines(logFile, lines);
        return "User Note has been updated succesfully.";
      }catch (Exception e){
        e.printStackTrace();
        return "Error while updating UserNote.";
      }
  }

  /**
   * Canonical paths resolve .. and symbolic links before comparing. The TR directory must be a
   * direct child of logs, so a testRunNum such as ../x fails the parent check. The file must then
   * lie below that directory: with TR12, a file in logs/TR12/hd passes, while logs/TR123/x fails
   * because a separator is required after TR12.
   */
  static boolean isInsideTestRunDir(String testRunNum, File file) throws IOException {
    File logsDir = new File(Config.getWorkPath() + "/logs").getCanonicalFile();
    File testRunDir = new File(logsDir, "TR" + testRunNum).getCanonicalFile();
    if(!logsDir.equals(testRunDir.getParentFile()))
      return false;
    return file.getCanonicalPath().startsWith(testRunDir.getPath() + File.separator);
  }

  /**
   * Treats null and the literal "null" as missing, and, after trimming, "undefined", "NA" or an
   * empty string as well.
   */
  private boolean validateField(String passedStr){
    if(passedStr == null) return false;
    if(passedStr.equals("null")) return false;
    if(passedStr.trim().equals("undefined")) return false;
    if(passedStr.trim().equals("NA")) return false;
    if(passedStr.trim().equals("")) return false;
    return true;
  }
      
  /**
   * Fetches a dump file into
   * <work>/logs/TR<n>/<partition>/download_file/<tier>/<server>/<instance> and returns that
   * directory, or a message starting with Error. Most agent types go through the collector's
   * download request; the one type tested in the second branch is fetched by running the admin
   * tool as a local process.
   */
  public synchronized String downLoadFileFromServer(String fileName,String testRunNum,String tierName,String serverName,String instanceName,String ndAddress,
    String fileType,String partition,String compressMode,String agentType){
    getAgentType(testRunNum,tierName,serverName,instanceName);
    CmdExec cmdexe = new CmdExec();
    String cmdName = "ndi_communicate_with_ndc";
    String userName = "cavisson";
    String ndHost = "127.0.0.1";
    String ndPortStr = "7892";
    String result = "";
    String path = Config.getWorkPath() + "/logs/TR" + testRunNum +"/"+ partition +"/download_file/" + tierName + "/" + serverName + "/"+ instanceName;
  // Same host:port parsing as the other collector requests.
  if(ndAddress.indexOf(":") != -1){
    if(ndAddress.startsWith(":") || ndAddress.endsWith(":")){
      ndPortStr = ndAddress.replaceAll(":","");
    } else {
      String[] ndHostSpilt = ndAddress.split(":");
      ndHost = ndHostSpilt[0];
      ndPortStr = ndHostSpilt[1];
    }
  } else {
      ndPortStr = ndAddress;
    }

    if(!agentType.equals("Cmon"))
    {
      /* if compressMode is enabled and agent type is nodejs the file name gets the .gz extension, otherwise it stays as it is.*/
      if(agentType.equalsIgnoreCase("nodejs") && compressMode.equals("1"))
        fileName = fileName + ".gz";
        // Request fields are FileName, Tier, Server, Instance, TestRun, FileType, TimeOut,
        // CompressMode and the local target Path, ending with a newline inside the quotes.
        String cmdAgu = " " + ndHost + " " + ndPortStr + " " + "\"download_file_req:FileName=" + fileName + ";Tier=" + tierName 
          + ";Server=" + serverName + ";Instance=" + instanceName + ";TestRun=" + testRunNum + 
          ";FileType=" + fileType + ";TimeOut=" + "60" + ";" + "CompressMode=" + compressMode + ";Path=" + path + ";" + "\n\"";                            
      Log.debugLog(className, "downLoadFileFromServer", "", "", "cmdArgs = " + cmdAgu);

      Vector vecCmdOutput = cmdexe.getResultByCommand(cmdName, cmdAgu, 0, userName,"root");

      // Success is the text "file downloaded;" anywhere in the output, ignoring case. Otherwise
      // the decoded output, with its reply prefix replaced by a space, becomes the error.
      if(vecCmdOutput.toString().toLowerCase().lastIndexOf("file downloaded;") != -1)
         return path;
      else
         return "Error: " + URLDecoder.decode(vecCmdOutput.toString()).replaceAll("\n"," ").replace("download_file_rep:Result=", " ");
     
    } else if(agentType.equals("Cmon")){
      boolean isDirectoryCreated = false;
      File logDir = new File(path);
        // The local target directory is created first; a SecurityException returns the work path
        // instead of an error message.
        if (!logDir.isDirectory()) {
          try {
            isDirectoryCreated = logDir.mkdirs();
          } catch (SecurityException se) {
            isDirectoryCreated = false;
            return Config.getWorkPath();    
          } catch(Exception e) {
            Log.stackTraceLog(className, "downLoadFileFromServer ", "", "", "Exception - " , e);
            return "Error: "+e.getMessage();
          }    
        }

      String remoteFile = "";
      // A fileType containing ':' is URL-encoded and joined to the name with a backslash. Other
      // directories are joined with '/', e.g. /dumps and a.hprof give /dumps/a.hprof.
      if(fileType.indexOf(":") != -1)
        remoteFile = URLEncoder.encode(fileType) + "\\" + fileName;
      else
        remoteFile = fileType + "/" + fileName;
      // This string is only printed; the command actually run is the array below.
      String strInitCmd = "-s " + instanceName + " -G " + "\"" + remoteFile + "\"" + " -f " + path + "/" + fileName + " -T 50000";
      System.out.println("strargs " + strInitCmd);

      //arguments are passed directly so that no shell interprets them
      String arrcmd[] = {"nsu_server_admin", "-s", instanceName, "-G", remoteFile, "-f", path + "/" + fileName, "-T", "50000"};
      Log.debugLog(className, "downLoadFileFromServer", "", "", "Download from Cmon cmdArgs = " + Arrays.toString(arrcmd) + result);

      Process process = null;
      BufferedReader stdInput = null;
      try{
        // exec with an array starts the program directly, with each element as one argument, so
        // spaces in remoteFile need no quoting.
        process = Runtime.getRuntime().exec(arrcmd);
        stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = "";
        // The first line containing "not downloaded" or "downloaded successfully" decides the
        // result. The process is destroyed in the finally block either way, and output that ends
        // without either marker falls through to the final message.
        while ((line = stdInput.readLine()) != null) {
          if(line.contains("not downloaded")) {
            return "Error: " + line;
          }
          else if(line.contains("downloaded successfully")) {
            return path;
          }
        }
      } catch(Exception e) {
        e.printStackTrace();
        return "Error: " + e.getMessage();
      } finally {
        try {
          if(stdInput != null)
            stdInput.close();
        } catch(IOException e) {
          e.printStackTrace();
        }
        if(process != null)
          process.destroy();
      }
    }
    // Reached only when the local download output ends without either status line, since the two
    // branches above cover every non-null agent type.
    return "Error: Not Able to download as request is for incorrect agentType " + agentType;
  }
  
}
