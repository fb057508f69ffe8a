package pac1.Bean;

import WelreRex.jdbc.MibeLixExecuteQuery;
import WelreRex.operationBean.MibeLix_2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import javax.ws.rs.core.MultivaluedMap;

import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

public class RestResourceHandler {
  private static String className = "RestResourceHandler";
  private static final String CHAR_SEPARATOR = "\\|";
  private static final String CHAR_COMMA = ",";
  private static  final int INDEX_QUERY_OP_DATA = 1;

  private static final int INDEX_TIER_ID = 0;
  private static final int INDEX_TIER_NAME = 1;
  private static final int INDEX_SERVER_ID = 2;
  private static final int INDEX_SERVER_NAME = 3;
  private static final int INDEX_INSTANCE_ID = 4;
  private static final int INDEX_INSTANCE_NAME = 5;
  private static final int INDEX_FP_ID = 7;
  private static final int INDEX_SEQ_NUM = 8;
  private static final int INDEX_THREAD_ID = 10;
  private static final int INDEX_THREAD_NAME = 11;
  private static final int INDEX_START_TIME = 12;
  private static final int INDEX_END_TIME = 13;
  private static final int INDEX_INSTANCE_TYPE = 14;

  private static final String TEMPLATE_CURR_FP =  "SinfleFPDetails";
  private static final String TEMPLATE_CHILD_FPS = "MultipleFPDetails";
  private static final String TEMPLATE_PATH = "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates/";
  private static final String COMMAND_POST_FIX = " --outputmode 3";

  static String userName = "dbuser";
  
  /**
   * Constructor: Read user name specified in configuration file to
   * connect to DB
   */
  public RestResourceHandler() {    
    userName = Config.getIntValue("nd.ddr.user", "dbuser");
  }


  /**
   * This method will be called by Rest Web Hook.
   *
   * Runs the SingleFPDetails template for the requested flow path instance
   * and builds the method calling tree of that flow path.
   *
   * @param qParams - request query parameters
   * @param testRunId - test run id
   * @param metaData - ND test run metadata
   * @param query - query object
   * @param outputMode - "1" or "2" selects the tree JSON format, anything else gives plain JSON
   * @return Processed result in JSON format, "[]" on error
   */
  static String getResultJSON(MultivaluedMap<String, String> qParams, int testRunId,  NDTestRunMetaData metaData, MibeLixExecuteQuery query, String outputMode)
  {
    Log.debugLog(className, "RestResourceHandler", "", "", "getResultJSON is called ------ ");
    try {
    String negativeMethodsFilter = qParams.getFirst("negativeMethodsFilter");
    String flowPathInstance = qParams.getFirst("flowPathInstance");
    String strStartTime = qParams.getFirst("strStartTime");
    long strStartTimeInMS = 0;

    if((strStartTime != null) && (!strStartTime.equals("")) && (!strStartTime.equals("NA")) && (!strStartTime.equals("NaN")))
    {
      strStartTimeInMS = Long.decode(strStartTime).longValue();
    }
    String strEndTime = qParams.getFirst("strEndTime");
    long strEndTimeInMS = 0;

    if((strEndTime != null) && (!strEndTime.equals("")) && (!strEndTime.equals("NA")) && (!strEndTime.equals("NaN")))
    {
      strEndTimeInMS = Long.decode(strEndTime).longValue();
    }


    String filterGreaterThan = qParams.getFirst("filterGreaterThan");
    if(filterGreaterThan == null || filterGreaterThan.equals("undefined") || filterGreaterThan.equals("NA")){
      filterGreaterThan ="";
    }
    String filterTop = qParams.getFirst("filterTop");
    if(filterTop == null || filterTop.equals("undefined") || filterTop.equals("NA")){
      filterTop ="";
    }
    String thresholdWallTime = qParams.getFirst("thresholdWallTime");
    if(thresholdWallTime == null || thresholdWallTime.equals("undefined") || thresholdWallTime.equals("NA")){
      thresholdWallTime = "";
    }
    String packageList = qParams.getFirst("packageList");
    String methodList = qParams.getFirst("methodList");
    String classList = qParams.getFirst("classList");
    String entryResponseTime = qParams.getFirst("entryResponseTime");
    String instanceType = qParams.getFirst("instanceType");

    int methodCount = 0;
    try
    {
      methodCount = Integer.parseInt(qParams.getFirst("methodCount"));
    }catch(Exception e)
    {
      methodCount = 50000;
    }
    String jsonPackageName = "jackson";
    if(methodCount > 5000)
      jsonPackageName = "jackson";
    else
      jsonPackageName = "gson";
    boolean filterMethods = Boolean.valueOf(qParams.getFirst("filterMethods"));
    String thresholdDiffElapsedTime = qParams.getFirst("thresholdDiffElapsedTime");

    String ignoreFilterCallouts = qParams.getFirst("ignoreFilterCallouts");


    long rangeForResponseTimeInMS = 300000; // 5mins range

    // Widen the query window by the range before the start time
    String strCmdArgs = "";
    String startOffsetTime = "";
    if((strStartTime != null) && (!strStartTime.equals("")) && (!strStartTime.equals("NA")) && (!strStartTime.equals("NaN")))
      startOffsetTime = (Long.decode(strStartTime).longValue() - rangeForResponseTimeInMS) + "";

    // and by the same range after the end time
    String endOffsetTime = "";
    if((strEndTime != null) && (!strEndTime.equals("")) && (!strEndTime.equals("NA")) && (!strEndTime.equals("NaN"))) {
      endOffsetTime = (Long.decode(strEndTime).longValue() + rangeForResponseTimeInMS) + "";
    }

    String templateName = "SingleFPDetails";// Handling in single case so we need one flowpathinstance

    strCmdArgs = " --testrun " + testRunId + " --abs_startTime " + startOffsetTime + "  --abs_endTime " + endOffsetTime + " --fpinstance " + flowPathInstance;
    
    String strTemplatePath =  VTQueryUtils.getWorkPath() + TEMPLATE_PATH;

    VTStart vtStart = new VTStart(userName);
    Vector vecCmdOutput32 = new Vector();
    MibeLix_2.setAPIInfoForPattern();
    Log.debugLog(className, "RestResourceHandler", "", "", "strCmdArgs value before template, strCmdArgs= " + strCmdArgs);
    vecCmdOutput32 = vtStart.getQueryDataInVector(strCmdArgs, templateName, strTemplatePath).getResult();
    System.out.println("vecCmdOutput32------------------------------" + vecCmdOutput32);

    String[] queryOutputrows = vecCmdOutput32.get(INDEX_QUERY_OP_DATA).toString().trim().split(CHAR_SEPARATOR);

    return handleCurrSingleFPData(testRunId, queryOutputrows , filterGreaterThan,  filterTop ,  packageList,  classList,  methodList,  metaData,  query,  entryResponseTime, outputMode, thresholdWallTime, ignoreFilterCallouts,  negativeMethodsFilter, jsonPackageName, filterMethods, thresholdDiffElapsedTime);
  }
  catch(Exception e)
  {
    e.printStackTrace();
  }
  return "[]";
  }

  /**
   * This method does follwoing action
   * - goes through calltree rownums with and get the final node that shall be merged
   * - take the parent row number go through it
   * @param list - output list of rows
   * @param callTreeRows - call tree rows keyed by sequence number
   * @param childFPSeqHM - child flow path sequence numbers
   * @param rownum - sequence number of the rows to merge
   * @param step - level offset added to the level of each row
   * @param callout - callout level filter, "-1" for all
   * @param entryNodeResTime - entry response time used for NodeJS percentages
   * @param fpInstanceMap - flow path instance info keyed by sequence number
   * @param calloutTypes - selected callout types
   */
  public static void mergeMethodCallingData(ArrayList<String[]> list, HashMap<String, String[][]> callTreeRows,HashMap<String, Integer> childFPSeqHM,String rownum, String step, String callout, String entryNodeResTime, TreeMap<String, String[]> fpInstanceMap, String calloutTypes) {
    String[][] methodSummaryRows = callTreeRows.get(rownum);
    String rootWallTime = null;
    String agentType;
    String wallTime;
    String s;
    String level;
    String elapsedTime = "";

    float percentage = 0;
    //then take current node and merge
    //then take its child node one by one and keep on merging
    try {
      for (int i = 0; i < methodSummaryRows.length; i++) {
        String[] row = methodSummaryRows[i];
        level = row[2];
        agentType = row[24];
        wallTime = row[1];
        if (wallTime != null && wallTime.equals("< 1")) {
          wallTime = "0";
        }
        if (rootWallTime == null) {
          rootWallTime = row[1];
        }
        if (rootWallTime != null && rootWallTime.equals("< 1")) {
          rootWallTime = "0";
        }

        if (agentType != null && agentType.equalsIgnoreCase("nodejs")) {
          percentage = (Float.parseFloat(wallTime) / Float.parseFloat(entryNodeResTime)) * 100;
          row[25] = percentage + "";
        } else if (agentType != null && wallTime != null && rootWallTime != null) {
          if ((rootWallTime.equals("0")) || rootWallTime.equals("0.0"))
            row[25] = "0";
          else {  //Case Java
            percentage = (Float.parseFloat(wallTime) / Float.parseFloat(rootWallTime)) * 100;
            row[25] = percentage + "";
          }
        }
        // Shift the level by the given step
        if (null != step && null != level)
          s = (Integer.parseInt(level) + Integer.parseInt(step)) + "";
        else
          s = null;

        row[2] = s;

        if(null != row[17] && null != row[6])
          row[17] = Long.parseLong(row[17]) + Long.parseLong(row[6]) + "";

        if (null != row[0])
        {
          // Rows of a selected callout type or with no callout level filter are always shown,
          // the others are hidden when deeper than the callout level
          boolean calloutTypeFound = getCallOutTypeforLevel(row[0], calloutTypes);
          if (!calloutTypeFound && !callout.equals("-1"))
          {
            if (Integer.parseInt(callout) < Integer.parseInt(row[2]))
              row[30] = "false";
          }
          else
            row[30] = "true";
          list.add(row);

          if(null != row[0] && (row[0].startsWith("HTTP") || row[0].toLowerCase().startsWith("asynchronous"))) {

            String[] row2 = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "true", "", ""};
            String[] row3 = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "true", "", ""};
            // sequence number of the child flow path of this callout
            String childRowNumStep = row[19] + ".1";
            if(null != childFPSeqHM.get(childRowNumStep))
            {
              //Set method name and level of the entry row
              if(row[0].startsWith("HTTP"))
                row2[0] = "Synchronous Call Entry";
              else if(row[0].toLowerCase().startsWith("asynchronous"))
                row2[0] = "Asynchronous Call Entry";

              String[] info = fpInstanceMap.get(row[19] + '.' + "1");

              info[1] = (list.size())+""; // position of the child flow path data in the list

              row2[2] = (Integer.parseInt(s)+1) + "";

              // Handling Filter on level
              if(callout.equals("-1"))
                row2[30] = "true";
              else if(Integer.parseInt(row2[2])>Integer.parseInt(callout))
                row2[30] = "false";
              // make the entry in list
              list.add(row2);

              mergeMethodCallingData(list, callTreeRows, childFPSeqHM, row[19] + ".1", s, callout, entryNodeResTime, fpInstanceMap, calloutTypes);

              if(row[0].startsWith("HTTP"))
                row3[0] = "Synchronous Call Exit";
              else if(row[0].toLowerCase().startsWith("asynchronous"))
                row3[0] = "Asynchronous Call Exit";

              row3[2] = (Integer.parseInt(s)+1) + "";

              // Handling Filter on level
              if(callout.equals("-1"))
                row3[30] = "true";
              else if(Integer.parseInt(row3[2])>Integer.parseInt(callout))
                row3[30] = "false";

              // make the entry in list
              list.add(row3);
            }
          }


        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * This function is used to merge the parent child data to handle the complete view of data
   *
   * @param rawRows        rows returned by the flow path template query
   * @param flowPathInstance        flowpath instance
   * @param filterGreaterThan - top level filter
   * @param metaData - metadata of nd fields
   * @param query - object for query
   * @return Processed result in JSON format, "" on error
   */
  private static String handleMergedMethodCallTree(int testrun, Vector rawRows, String flowPathInstance, String filterGreaterThan, String filterTop, String packageList, String classList, String methodList, NDTestRunMetaData metaData, MibeLixExecuteQuery query, String entryResponseTime,String outputMode, String thresholdWallTime,String calloutTypes, String negativeMethodsFilter) {
    Log.debugLog(className, "RestResourceHandler", "", "", "merging case and vector size " + rawRows.size());
    String[][] fpDetails = null;
    String rootRownum = "";

    try {
      ArrayList uniqueStrings = new ArrayList();
      TreeMap<String,String[]> fpInstanceMap = new TreeMap<String,String[]>();
      HashMap<String,String[][]> callTreeRows = new HashMap<String,String[][]>();
      HashMap<String,Integer> childFPSeqHM = new HashMap<String,Integer>();
      String[] row = null;
      NDMethodCallTreeHandler methodCallingTree = new NDMethodCallTreeHandler();
      for (int r = 1; r < rawRows.size(); r++) {
        row = rawRows.get(r).toString().split("\\|");
        // only the requested flow path instance is processed
        if (flowPathInstance.equals(row[INDEX_FP_ID])) {
          rootRownum = row[INDEX_SEQ_NUM];
          methodCallingTree.setFilterGreaterThan(Float.parseFloat(filterGreaterThan));
          methodCallingTree.setFilterTop(Integer.parseInt(filterTop));
          fpDetails = handlesecondQueryOutput(testrun, row, methodCallingTree, packageList,  classList,  methodList, metaData, query,calloutTypes, negativeMethodsFilter);

          uniqueStrings.addAll(methodCallingTree.getUniqueSignatureForFilterTree(fpDetails));
        }

        callTreeRows.put(row[INDEX_SEQ_NUM], fpDetails);
      }

      ArrayList<String[]> list = new ArrayList();

      mergeMethodCallingData(list, callTreeRows, childFPSeqHM,rootRownum,"0", filterTop, entryResponseTime,fpInstanceMap, calloutTypes);

      //put data and unique String in string format and send it to json conversion class to generate the string form.
      HashMap output = new HashMap();
      
      
      if(outputMode.equals("1"))
      {
        return  MethodCallingTreeJson.createParentChildMCTJson(list, thresholdWallTime, uniqueStrings, fpInstanceMap, "jackson",false, null);
      }
      else if(outputMode.equals("2"))
      {
        return  MethodCallingTreeJson.createParentChildMCTJsonEx1(list, thresholdWallTime, uniqueStrings, fpInstanceMap, "jackson",false, null);
      }
      else
      {
        Gson gson = new Gson();
        output.put("data",list);
        output.put("uniqueMethods",uniqueStrings);
        output.put("fpsInfo",fpInstanceMap);
        return gson.toJson(output);
      }



    } catch (Exception e) {
      Log.stackTraceLog(className, "RestResourceHandler", "", "", " ", e);
    }
    return "";

  }

  // Converts a time relative to the test run start into an absolute time in ms
  private static String getStartTime(String startTimeInMS, int testRun)
  {
    String absStartTime = "";
    long startTime = 0;
    startTime = Long.decode(startTimeInMS).longValue();
    // add start time of the test run
    startTime = startTime + getTRStartTimeInMS(testRun);
    absStartTime = startTime + ""; // convert long to string

    return absStartTime;
  }


  // Adds the relative start time and the test run start time to the duration to get an absolute end time in ms
  private static String getEndTime(String endTimeInMS, int testRun, String startTime)
  {
    String absEndTime = "";
    long endTime = 0;
    long startTimeInMs = Long.decode(startTime).longValue();
    endTime = Long.decode(endTimeInMS).longValue();
    endTime = endTime + startTimeInMs;
    // add start time of the test run
    endTime = endTime + getTRStartTimeInMS(testRun);
    absEndTime = endTime + ""; // convert long to string

    return absEndTime;
  }

  private static long getTRStartTimeInMS(int testRun)
  {
    return Long.valueOf(ExecutionDateTime.convertFormattedDateToMilliscond((Scenario.getTestRunStartTime(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault()));
  }

  /**
   * This function is used to handle single case
   * Do the same processing as merged case, but here we need to do it for only one case
   *
   * @param queryOutputrow        flow path row returned by the template query
   * @param filterGreaterThan - top level filter
   * @param metaData - metadata of nd fields
   * @param query - object for query
   * @return Processed result in JSON format, "[]" on error
   */
  private static String handleCurrSingleFPData(int testrunId, String[] queryOutputrow,
                                               String filterGreaterThan, String filterTop,  String packageList,  String classList,
                                               String methodList,NDTestRunMetaData metaData, MibeLixExecuteQuery query,String entryResponseTime, String outputMode, String thresholdWallTime,String calloutTypes,String negativeMethodsFilter, String jsonPackage, boolean filterMethods, String thresholdDiffElapsedTime)
  {
    Log.debugLog(className, "RestResourceHandler", "", "", "single case ");

    try
    {
      String jsonOutputData;
      ArrayList uniqueStrings = new ArrayList();
      // map used to store the flowpath instance info
      TreeMap<String,String[]> fpInstanceMap = new TreeMap<String,String[]>();

      String flowPathInstance =  "";
      NDMethodCallTreeHandler methodCallingTree = new NDMethodCallTreeHandler();
      if(!"".equals(filterGreaterThan))
        methodCallingTree.setFilterGreaterThan(Float.parseFloat(filterGreaterThan));
      if(!"".equals(filterTop))
        methodCallingTree.setFilterTop(Integer.parseInt(filterTop));

      // Get the call tree rows of the flow path and collect its unique methods
      String[][] callTreeRowsOfSeq = handlesecondQueryOutput(testrunId,queryOutputrow,methodCallingTree, packageList,  classList, methodList, metaData,query, calloutTypes,negativeMethodsFilter);
      uniqueStrings.addAll(methodCallingTree.getUniqueSignatureForFilterTree(callTreeRowsOfSeq));

      String sequence_num = queryOutputrow[INDEX_SEQ_NUM];


      String[] fpInsInfo = new String[2];
      fpInsInfo[0] = queryOutputrow[INDEX_FP_ID];
      fpInsInfo[1] = "1"; // as root of all the single fp start from 1 so...

      fpInstanceMap.put(sequence_num, fpInsInfo);


      ArrayList<String[]> list = new ArrayList();
      String initLevel = "0";
      HashMap output = new HashMap();

      fiteredNonMergedCase(list, callTreeRowsOfSeq, filterTop, entryResponseTime, calloutTypes);

      //put data and unique String in string
      //format and send it to json conversion class to generate the string form.
      if(outputMode.equals("1"))
      {
        return  MethodCallingTreeJson.createParentChildMCTJson(list, thresholdWallTime, uniqueStrings, fpInstanceMap, jsonPackage,filterMethods, thresholdDiffElapsedTime);
      }
      else if(outputMode.equals("2"))
      {
        return  MethodCallingTreeJson.createParentChildMCTJsonEx1(list, thresholdWallTime, uniqueStrings, fpInstanceMap, jsonPackage,filterMethods, thresholdDiffElapsedTime);
      }
      else
      {
        Gson gson = new Gson();
        output.put("data",list);
        output.put("uniqueMethods",uniqueStrings);
        output.put("fpsInfo",fpInstanceMap);
        jsonOutputData = gson.toJson(output);
        return jsonOutputData;
      }


    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "[]";
  }

  /**
   * Runs ndi_db_get_fp_data for the flow path in queryOutputrow and converts its
   * rows into the array used for the method calling tree.
   *
   * @param queryOutputrow flow path row returned by the template query
   * @return tree rows, or null if the data could not be fetched
   */
  private static String[][] handlesecondQueryOutput(int testrunId,String[] queryOutputrow, NDMethodCallTreeHandler methodCallingTree, String packageList, String classList, String methodList, NDTestRunMetaData metaData, MibeLixExecuteQuery query,String calloutTypes, String negativeMethodsFilter)
  {
    Log.debugLog(className, "RestResourceHandler", "", "", "executing ndi_db_get_fp_data... ");


    try {
      String cmdName = "ndi_db_get_fp_data";

      // Need to fetch absolute start and end time as template uses relative start and end time
      String absEndTime = getEndTime(queryOutputrow[INDEX_END_TIME], testrunId, queryOutputrow[INDEX_START_TIME]);
      String absStartTime = getStartTime(queryOutputrow[INDEX_START_TIME], testrunId);

      String cmdArgs = " --testrun " + testrunId + " --tierid " + queryOutputrow[INDEX_TIER_ID] + " --serverid " + queryOutputrow[INDEX_SERVER_ID] +
          " --appid " + queryOutputrow[INDEX_INSTANCE_ID] + " --fpinstance " + queryOutputrow[INDEX_FP_ID] + " --abs_starttime " + absStartTime +
          " --abs_endtime " + absEndTime + COMMAND_POST_FIX;
      Log.debugLog(className, "RestResourceHandler", "", "", "CommandArgs value, strCmdArgs=" + cmdArgs);

      // instance type of the agent, defaults to java
      String instanceType = "java";

      try
      {
        instanceType = queryOutputrow[INDEX_INSTANCE_TYPE];
      }
      catch(Exception e)
      {
        instanceType = "java";
      }

      if(instanceType.equals("null"))
        instanceType = "java";

      Vector cmdOutput1stAPI = new Vector();
      CmdExec cmdExec = new CmdExec();
      new RestResourceHandler(); // reloads userName from configuration


      if (!cmdExec.getResultByCommand(cmdOutput1stAPI, cmdName, cmdArgs, 0, userName, null))
      {
        String errMsg = "Unable to get Data From Database." ;
        for(int i = 0; i < cmdOutput1stAPI.size(); i++)
        {
          String errMsg1 = cmdOutput1stAPI.get(i).toString();
          errMsg1 = errMsg1.trim();
          errMsg1 = errMsg1.replace("'", "\"");
          errMsg = errMsg.concat(errMsg1 + "\\n");
        }
        Log.debugLog(className, "handlesecondQueryOutput", "", "", errMsg);
        return null;
      }

      // size the columns on the first row, adding room for the columns filled in later
      int columns = rptUtilsBean.split(cmdOutput1stAPI.get(0).toString(), CHAR_COMMA).length + 5;
      String[][] rawMethodSummaryRows = new String[cmdOutput1stAPI.size()][columns];
      // comma separated names of the exceptions in the flow path
      String exceptionNames = "";
      rawMethodSummaryRows[0] = cmdOutput1stAPI.get(0).toString().trim().split(CHAR_COMMA, -1);
      for(int vectorLoop = 1; vectorLoop < cmdOutput1stAPI.size(); vectorLoop++) {
        rawMethodSummaryRows[vectorLoop] = cmdOutput1stAPI.get(vectorLoop).toString().trim().split(CHAR_COMMA, -1);

        //a 't' record is swapped with the record that follows it
        if(rawMethodSummaryRows[vectorLoop][9].equals("t")) {
          if(vectorLoop<cmdOutput1stAPI.size()-1) {
            String[] exitCall = rawMethodSummaryRows[vectorLoop];
            rawMethodSummaryRows[vectorLoop] = cmdOutput1stAPI.get(vectorLoop+1).toString().split(CHAR_COMMA, -1);
            rawMethodSummaryRows[vectorLoop+1] = exitCall;
            vectorLoop++; //as we are already added the next record
          }
          else
          {
            Log.debugLog(className, "RestResourceHandler", "", "", "In case of t record is coming in the last of flowpath");
          }

        } else if(!rawMethodSummaryRows[vectorLoop][10].equals("-") && rawMethodSummaryRows[vectorLoop][9].equals("e"))//only exception records with a name are taken
        {
          String temp1 = rawMethodSummaryRows[vectorLoop][10];
          temp1 = temp1.substring(temp1.lastIndexOf(".") + 1, temp1.length());
          exceptionNames += "," + temp1;
        }
      }
      //removing the first , in the name
      if(exceptionNames.length()>0)
        if(exceptionNames.charAt(0)==',')
          exceptionNames = exceptionNames.substring(1);

      return (methodCallingTree.getArrayForTreeBasedSequenceDiagram(rawMethodSummaryRows,packageList,classList,methodList, testrunId, queryOutputrow, exceptionNames,instanceType,absStartTime,absEndTime, metaData, query,calloutTypes,negativeMethodsFilter));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private static String getAgentType(int testrunId, String[] queryOutputRow)
  {
    String cavisson_agent_type = "java";
    Log.debugLog(className, "RestResourceHandler", "", "", "agent type case ");

    try {
      EDChangeIcon changeIcon = new EDChangeIcon(testrunId, 0);
      HashMap map = changeIcon.returnInstanceTypeMap();
      //InstanceName_TierId_ServerId_InstanceId
      String key = queryOutputRow[INDEX_INSTANCE_NAME] + '_' + queryOutputRow[INDEX_TIER_ID]
          + '_' + queryOutputRow[INDEX_SERVER_ID] + '_' + queryOutputRow[INDEX_INSTANCE_ID];
      if(null == map)
        return "java";

      String instanceType = (String) map.get(key);

      if(null == instanceType)
        return "java";

      instanceType = instanceType.toLowerCase();

      return instanceType;
    }
    catch (Exception e)
    {}

    return cavisson_agent_type;
  }


  public static void fiteredNonMergedCase(ArrayList<String[]> list, String[][] methodSummaryRows, String filterTop, String entryNodeResTime, String calloutTypes) {

    String rootWallTime = null;
    String agentType;
    String wallTime;
    String level;
    float percentage = 0;

    try {
      for (int i = 0; i < methodSummaryRows.length; i++) {
        String[] row = methodSummaryRows[i];
        level = row[2];
        agentType = row[24];
        wallTime = row[1];
        if (wallTime != null && wallTime.equals("< 1")) {
          wallTime = "0";
        }
        if (rootWallTime == null) {
          rootWallTime = row[1];
        }
        if (rootWallTime != null && rootWallTime.equals("< 1")) {
          rootWallTime = "0";
        }

        if (agentType != null && agentType.equalsIgnoreCase("nodejs")) {
          percentage = (Float.parseFloat(wallTime) / Float.parseFloat(entryNodeResTime)) * 100;
          row[25] = percentage + "";
        } else if (agentType != null) {
          if ((rootWallTime.equals("0")) || rootWallTime.equals("0.0"))
            row[25] = "0";
          else {  //Case Java
            percentage = (Float.parseFloat(wallTime) / Float.parseFloat(rootWallTime)) * 100;
            row[25] = percentage + "";
          }
        }

        if (null != row[0])
        {

          //Rows of a selected callout type are always shown
          boolean calloutTypeFound = getCallOutTypeforLevel(row[0], calloutTypes);

          if (calloutTypeFound)
          {
            {
              row[30] = "true";
            }
          }
            // Handling Filter on level
          else if (!filterTop.equals("-1") && !filterTop.equals("") && Integer.parseInt(filterTop) < Integer.parseInt(row[2]))
            row[30] = "false";
          list.add(row);
        }

      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // Returns true when the element is a callout of a type selected in the callout list
  private static boolean getCallOutTypeforLevel(String elementName, String callout) {
    if ((callout.indexOf("T,E") != -1 && (elementName.startsWith("HTTP Call")))
        || (callout.indexOf("D") != -1 && (elementName.startsWith("MEMCACHE Call")
        || elementName.startsWith("JDBC Call")||
        elementName.startsWith("Cassandra Call ") ||elementName.startsWith("Mongo DB Call") || elementName.startsWith("ADO.NET Call") ||
        elementName.startsWith("Redis Call")))
        ||(callout.indexOf("J,j") != -1 && elementName.startsWith("JMS Call:"))
        ||(callout.indexOf("t") != -1 && (elementName.startsWith("Asynchronous Thread Call")))
        ||(callout.indexOf("e") != -1 && (elementName.startsWith("Exception :")))
        ||(callout.indexOf("a,A") != -1 && (elementName.startsWith("ASYNC"))))
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  /**
   * This method will be called by Rest Web Hook.
   *
   * Runs the ChildFlowPath template and builds the method calling tree
   * of the child flow path.
   *
   *
   * @param testRunID - test run id
   * @return Processed result in JSON format
   */
  static String getChildResultJson(MultivaluedMap<String, String> qParams, String testRunID,  NDTestRunMetaData metaData, MibeLixExecuteQuery queryObj)
  {
    Log.debugLog(className, "RestResourceHandler", "", "", "getResultJSON is called ------ ");
    try {

    String beginSequenceNo = qParams.getFirst("beginSequenceNo");
    String prevFlowpathInstance = qParams.getFirst("prevFlowpathInstance");
    String strStartTime = qParams.getFirst("strStartTime");
    String strEndTime = qParams.getFirst("strEndTime");
    String filterLevel = qParams.getFirst("filterLevel");
    String filterWallTime = qParams.getFirst("filterWallTime");
    String packageName = qParams.getFirst("package");
    String className = qParams.getFirst("class");
    String methodName = qParams.getFirst("method");
    String showCallouts = qParams.getFirst("showCallouts");
    String threWallTime  = qParams.getFirst("threWallTime");
    String negativeMethods  = qParams.getFirst("negativeMethods");
    String seqNo = beginSequenceNo + ".1";

    String strCmdArgs = " --testrun " + testRunID + " --seqNo " + seqNo + " --abs_startTime " + strStartTime +
        " --abs_endTime " + strEndTime + " --fpinstance " + prevFlowpathInstance;
    String templateName = "ChildFlowPath";// Handling in single case so we need one flowpathinstance
    String strTemplatePath =  VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";

    int methodCount = 0;
    try
    {
      methodCount = Integer.parseInt(qParams.getFirst("methodCount"));
    }catch(Exception e)
    {
      methodCount = 50000;
    }
    String jsonPackage = "jackson";
    if(methodCount > 5000)
      jsonPackage = "jackson";
    else
      jsonPackage = "gson";
    boolean filterMethods = Boolean.valueOf(qParams.getFirst("filterMethods"));
    String thresholdDiffElapsedTime = qParams.getFirst("thresholdDiffElapsedTime");
    Vector vecCmdOutput = new Vector();
    HashMap allToolTipDetails = new HashMap();

    VTStart vtStart = new VTStart();

    vecCmdOutput = vtStart.getQueryDataInVector(strCmdArgs, templateName, strTemplatePath).getResult();

    // Handle response JSON
    //----------------------------------------------------------------------------------------------------------
    if(vecCmdOutput.size() == 1)
    {

      return "{\"Status\":\"No child Flowpaths found\"}";
    }
    String[] queryOutputRow = vecCmdOutput.get(INDEX_QUERY_OP_DATA).toString().trim().split(CHAR_SEPARATOR);


    return handleCurrSingleFPData(Integer.parseInt(testRunID), queryOutputRow, filterWallTime, filterLevel, packageName, className, methodName, metaData, queryObj, queryOutputRow[13], "1", threWallTime,showCallouts,  negativeMethods, jsonPackage, filterMethods, thresholdDiffElapsedTime);
  }
  catch(Exception e)
  {
    Log.stackTraceLog(className, "getChildResultJson", "", "", " ", e);
    return "[]";
  }
  }

}
