/*
 * Fetches one flowpath and its direct child flowpaths for a test run, turns each row into a
 * MibeLixDTO with callouts parsed from its sequence blob, and returns the rows as JSON together
 * with the names of the backends they call. A constructor stores the query parameters, then reads
 * the offset between the product epoch and Unix time from the test run's log folder and derives
 * the test run's start time from it. makeQuery and the start-time helpers use that offset to
 * convert between Unix milliseconds and product-epoch seconds. A sequence blob can also point into
 * a file under the test run's logs, which is read raw or gunzipped at a given offset. The query
 * methods keep their connection, statement and result set in shared fields, which closeDBResources
 * releases. processCallOutData can then walk uniqueDTOList and give each row a dotted level by
 * matching callout sequence numbers to child rows' BeginSeqNum.
 */
package WelreRex.jdbc;

import WelreRex.dto.BackendCalloutData;
import WelreRex.dto.CallOutInfo;
import WelreRex.dto.MibeLixDTO;
import WelreRex.operationBean.MibeLix_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.Scenario;
import pac1.Bean.rptUtilsBean;

/**
 * Query parameters, the epoch cache and the JDBC handles are all instance fields, so one instance
 * must not run executeQuery and checkAndProvideInfo at the same time.
 */
public class TransactionFlowQuery {

  private int testRun;                       // test run
  private int status;                        // status
  private int btCategory;                    // BT category
  private int object;                        // object
  /**
   * -1 means no lower bound, and the query methods then leave the start filter out; any other
   * value is Unix milliseconds.
   */
  private long absStartTime = -1;            // min timestamp
  /**
   * -1 means no upper bound; any other value is Unix milliseconds, like absStartTime.
   */
  private long absEndTime = -1;              // max timestamp
  /**
   * The query returns this flowpath's own row plus every row whose PrevFlowpathInstance equals it;
   * the exception count subquery is also restricted to it.
   */
  private long childFlowpath;                // child flow path
  /**
   * Per instance. Each findCavEpocTime call sets it to the value for this instance's testRun.
   */
  private long cav_epoch_diff;        // diff between product epoch and actual epoch
  /**
   * Set by setTestRunStartTimeRelative in each constructor; it stays 0 when the scenario start
   * time cannot be read or parsed.
   */
  private long testRunStartTimeEpochRelative;// start time of testrun in product epoch
  private static transient String className = TransactionFlowQuery.class.getSimpleName();
  private ConcurrentHashMap<Integer, Long> testRunCavEpocDiffColl = new ConcurrentHashMap<Integer, Long>(); // key is testRun and value is cavEpoc difference
  private int erCount = 0;
  private HashMap<String,String> instanceTypeMap = null;
  /**
   * Seconds subtracted from the lower bound and added to the upper bound, so rows just outside the
   * requested window still match.
   */
  private int tolerance = 300; //5 * 60 - 5min.
  private static int convertToMs = 1;
  /**
   * Handles of the query in progress; executeQuery and checkAndProvideInfo assign them and
   * closeDBResources in their finally blocks closes them.
   */
  ResultSet rs;
  Statement statement;
  Connection con;
  /**
   * Rows from every executeQuery call on this instance, appended in the order the result set
   * returns them; processCallOutData reads it by index.
   */
  ArrayList<MibeLixDTO> uniqueDTOList = new ArrayList();

  /**
   * Takes the parameters directly instead of parsing an argument string; testRun must be assigned
   * before the epoch calls below, since both read it.
   */
  public TransactionFlowQuery(int testRun, int status, int object, long absStartTime, long absEndTime, long childFlowpath) {
     Log.debugLog(className, "TransactionFlowQuery", "", "", "Constructor called, testRun = " + testRun + " , status = " + status + " , object = " + object + " , absStartTime =  " + absStartTime + " , absEndTime = " + absEndTime + " , childFlowpath = " + childFlowpath);
     this.testRun = testRun;
     this.status = status;
     this.absStartTime = absStartTime;
     this.absEndTime = absEndTime;
     this.childFlowpath = childFlowpath;
     // This fills the per-instance cache for testRun, so the findCavEpocTime call inside
     // setTestRunStartTimeRelative reuses the value instead of reading the file again.
     setCavEpochDiff();
     setTestRunStartTimeRelative();
  }
  /**
   * Database user handed to DBConnectionManager; being static, the string constructor changes it
   * for every instance.
   */
  private static String userName = "dbuser";
  
  /**
   * Command-line entry: args[0] holds the whole "--key value" string read by setQueryArgs, and the
   * JSON from getFlowMapData with ndeId -1 is printed.
   */
  public static void main(String args[]) {
    TransactionFlowQuery query = null;
    query = new TransactionFlowQuery(args[0], -1, userName);
    String jsonStr = query.getFlowMapData(-1);

    System.out.println(jsonStr);
  }

  private void processCallOutData(int index, ArrayList itemsCol) {

    Log.debugLog(className, "processCallOutData", "", "", "processCallOutData called");
    MibeLixDTO curDto = uniqueDTOList.get(index);
    // Child counter for curDto; matched rows and placeholder rows both take the next value, so
    // numbering follows callout order.
    int i = 1;
    // Only a depth-1 row adds itself, with no backend; deeper rows were added by their parent's
    // call just before it recursed into them.
    if (curDto.getDepth() == 1) {
      curDto.setLevel("1");
      curDto.setBackEndID(-1);
      curDto.setBackEndDuration(0);
      curDto.setBackendType(0);
      curDto.setBackendSubType(-1);
      itemsCol.add(curDto);
    }

    String dtoBeginSeq = "";

    // specSeq drops the last dotted part of BeginSeqNum, so "1.3.2" gives "1.3"; with no dot the
    // whole value is kept, so "1" stays "1".
    int pos = curDto.getBeginSeqNum().lastIndexOf(".");
    String specSeq = "";
    if (pos == -1)
      specSeq = curDto.getBeginSeqNum();
    else
      specSeq = curDto.getBeginSeqNum().substring(0, curDto.getBeginSeqNum().lastIndexOf("."));

    for (int j = 0; j < curDto.getCallOutList().size(); j++) {
      CallOutInfo infoObj = curDto.getCallOutList().get(j);
      // Callouts with a null, empty or "0" sequence number cannot be matched to a child row and
      // get no placeholder either.
      if (infoObj.getseqNum() == null || infoObj.getseqNum().length() == 0 || infoObj.getseqNum().trim().equals("0")) {
        continue;
      } else {
        String seqNum = "";
        // If the callout number itself has a dot, only the part before its last dot is appended,
        // so "4.2" gives specSeq + ".4".
        int pos1 = infoObj.getseqNum().lastIndexOf(".");
        if (pos1 == -1)
          seqNum = specSeq + "." + infoObj.getseqNum();
        else
          seqNum = specSeq + "." + infoObj.getseqNum().substring(0, pos1);

        // Scans forward from the next row only; rows at curDto's depth or shallower are skipped
        // rather than ending the scan, while a row two or more levels deeper ends it.
        for (int x = index + 1; x < uniqueDTOList.size(); x++) {
          MibeLixDTO forDto = uniqueDTOList.get(x);
          if (forDto.getDepth() > curDto.getDepth() + 1) {
            break;
          } else if (forDto.getDepth() < curDto.getDepth() + 1) {
            continue;
          } else {
            if (forDto.isAlreadyUsed()) {
              continue;
            } else {
              String forDTOBeginSeq = forDto.getBeginSeqNum();
              if (forDTOBeginSeq.equals(seqNum + ".1")) {
                forDto.setCallOutType(infoObj.getcallOutType());
                forDto.setBackEndID(infoObj.getBackendId());
                forDto.setBackEndDuration(infoObj.getbackEndDuration());
                forDto.setBackendType(infoObj.getbackEndType());
                forDto.setBackendSubType(infoObj.getbackEndSubType());
                forDto.setLevel(curDto.getLevel() + "." + (i++));
                // Marking both sides keeps this child from being claimed by a later callout and
                // lets the check after the loop tell matched callouts from unmatched ones.
                infoObj.setAlreadyUsed(true);
                forDto.setAlreadyUsed(true);
                itemsCol.add(forDto);
                // Recursing here puts the child's whole subtree right after it in itemsCol, before
                // the parent's next child.
                processCallOutData(x, itemsCol);
                break;
              } else {
                continue;
              }
            }
          }
        }

        // An unmatched callout still gets a row: a placeholder one level deeper with "-" names and
        // -1 ids that carries the callout's backend data and the next level number.
        if (!infoObj.isAlreadyUsed()) {
          MibeLixDTO nullDTO = new MibeLixDTO();
          nullDTO.setTierName("-");
          nullDTO.setTierId(-1);
          nullDTO.setServerName("-");
          nullDTO.setServerId(-1);
          nullDTO.setAppName("-");
          nullDTO.setAppId(-1);
          nullDTO.setUrlName("-");
          nullDTO.setUrlIndex(-1);
          nullDTO.setUrlQueryParmStr("-");
          nullDTO.setBeginSeqNum("-1");
          nullDTO.setFlowPathInstance("-1");
          nullDTO.setPreviousFlowPathInstance("-1");
          nullDTO.setStartTime("0");
          nullDTO.setFpDuration(0);
          nullDTO.setMethodscount(-1);
          nullDTO.setStatusCode(-1);
          nullDTO.setThreadID(-1);
          nullDTO.setDepth(curDto.getDepth() + 1);

          nullDTO.setCallOutType(infoObj.getcallOutType());
          nullDTO.setBackEndID(infoObj.getBackendId());
          nullDTO.setBackEndDuration(infoObj.getbackEndDuration());
          nullDTO.setBackendType(infoObj.getbackEndType());
          nullDTO.setBackendSubType(infoObj.getbackEndSubType());

          nullDTO.setLevel(curDto.getLevel() + "." + (i++));
          curDto.setAlreadyUsed(true);
          itemsCol.add(nullDTO);
        }
      }
    }
  }

  /**
   * Reads the offset for testRun from the cache; on a miss checkAndSetCavEpocTime reads the file
   * and stores the result in the cache.
   */
  private void findCavEpocTime() {
    Long val = testRunCavEpocDiffColl.get(testRun);
    if (null == val) {
      cav_epoch_diff = checkAndSetCavEpocTime();
    } else {
      cav_epoch_diff = val.longValue();
    }
  }

  /**
   * Returns the offset in seconds between the product epoch and Unix time for testRun, read from
   * .cav_epoch.diff in the test run's log folder. The value is cached per instance in
   * testRunCavEpocDiffColl. Every line is read and the last one wins: a line starting with '#'
   * sets the fallback constant, and any other line is parsed as a long. A missing or unparsable
   * file also yields the fallback, which is cached like a real value. An empty file leaves the
   * field at whatever it held before, and that value is cached.
   */
  private long checkAndSetCavEpocTime() {
    BufferedReader br = null;
    Long val = testRunCavEpocDiffColl.get(testRun);
    try {
      if (null == val) {
        String dirName = Config.getWorkPath();
        // Path is the work directory plus /logs/TR<testRun>/.cav_epoch.diff, for example
        // .../logs/TR1234/.cav_epoch.diff for testRun 1234.
        dirName = dirName + "/logs/TR" + testRun + "/.cav_epoch.diff";
        File f = new File(dirName);
        br = new BufferedReader(new FileReader(f));
        String sCurrentLine;
        while ((sCurrentLine = br.readLine()) != null) {
          if (!sCurrentLine.trim().startsWith("#")) {
            cav_epoch_diff = Long.parseLong(sCurrentLine);
          } else {
            cav_epoch_diff = 1388534400;
          }
        }
      } else {
        cav_epoch_diff = val.longValue();
        return cav_epoch_diff;
      }
    } catch (Exception ex) {
      cav_epoch_diff = 1388534400;
      Log.stackTraceLog(className, "executeQuery", "", "", "Exception - ", ex);
    } finally {
      try {
        if (br != null) {
          br.close();
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }

    // Reached after a file read or a failure; the early return for a cached value skips this put.
    testRunCavEpocDiffColl.put(testRun, cav_epoch_diff);
    return cav_epoch_diff;
  }

  /**
   * Builds the main flowpath SQL. An inner select over FlowPath_<testRun> picks childFlowpath and
   * its direct children and left-joins a per-flowpath exception count from ndexceptions_<testRun>.
   * The outer select joins URL, app instance, server and tier tables for names. Every table name
   * carries the test run number, e.g. FlowPath_42 for testRun 42, and all values are written into
   * the SQL text directly.
   */
  private String makeQuery() {
    Log.debugLog(className, "makeQuery", "", "", "makeQuery called");
    // Must run before the bound arithmetic below, which reads cav_epoch_diff.
    findCavEpocTime();
    long endCavisson = 0;
    long startCavisson = 0;
    String whereClause = "";
    // Without a full window the exception subquery's WHERE starts with this, so only
    // childFlowpath's exceptions are counted; with a window, the timestamp WHERE is continued with
    // AND instead.
    String whereFlowpathEndClause = " where flowpathinstance=";
    // Converts each given bound from Unix milliseconds to product-epoch seconds and widens it by
    // tolerance. With absStartTime 1,500,000,000,000 ms and cav_epoch_diff 1,000,000,000, the
    // lower bound is 1,500,000,000 - 1,000,000,000 - 300 = 499,999,700.
    if (absStartTime != -1)
      startCavisson = (absStartTime / 1000) - cav_epoch_diff - tolerance;
    if (absEndTime != -1)
      endCavisson = (absEndTime / 1000) - cav_epoch_diff + tolerance;
    // The exceptions are windowed only when both bounds are given and end is not before start.
    if (absStartTime != -1 && absEndTime != -1 && absEndTime >= absStartTime) {
      whereClause = " where \n timestamp >= " + startCavisson + "\n" + " AND  timestamp <= " + endCavisson;
      // Both row comparisons have flowpathinstance on each side, so they reduce to comparing
      // timestamp with the bound.
      whereFlowpathEndClause = "\n AND (flowpathinstance,timestamp) >= (flowpathinstance," + startCavisson + ")"
              + "\n" + " AND  (flowpathinstance,timestamp) <= (flowpathinstance," + endCavisson + ")"
              + "\n" + " AND flowpathinstance=";
    }

    StringBuilder query = new StringBuilder();

    query.append("select " + "NDTier_" + testRun + ".TierName as \"TierName\",\n");
    query.append("NDAppServer_" + testRun + ".ServerName as \"ServerName\",\n");
    query.append(" NDAppInstance_" + testRun + ".AppName as \"AppName\",\n");
    query.append("URLTable_" + testRun + ".UrlName as \"URLName\",\n");
    // inn.* brings every aliased column of the inner select, including exceptionCount, which
    // executeQuery reads by its alias.
    query.append("inn.*,\n");
    query.append("NDAppInstance_" + testRun + ".instance_type as \"InstanceType\"\n");
    query.append("FROM\n");
    query.append("URLTable_" + testRun + ", NDAppInstance_" + testRun + ", NDAppServer_" + testRun + ", NDTier_" + testRun + "\n");
    query.append(",(SELECT\n");
    query.append("FlowPath_" + testRun + ".Tierindex as \"Tierid\",\n");
    query.append("FlowPath_" + testRun + ".Serverindex as \"Serverid\",\n");
    query.append("FlowPath_" + testRun + ".Appindex as \"Appid\",\n");
    query.append("FlowPath_" + testRun + ".URLIndex as \"URLIndex\",\n");
    query.append("FlowPath_" + testRun + ".FlowPathInstance as \"FlowPathInstance\",\n");
    query.append("FlowPath_" + testRun + ".PrevFlowpathInstance as \"PreviousFlowPathInstance\",\n");
    query.append("(FlowPath_" + testRun + ".FlowPathBeginTimeStamp) as \"StartTime\",\n");
    query.append("FlowPath_" + testRun + ".responsetime as \"FPDuration\",\n");
    query.append("FlowPath_" + testRun + ".methodscount as \"Methodscount\",\n");
    query.append("FlowPath_" + testRun + ".URLQueryParmStr as \"URLQueryParmStr\",\n");
    query.append(" FlowPath_" + testRun + ".StatusCode as \"StatusCode\",\n");
    query.append("FlowPath_" + testRun + ".FlowPathSegmentTier as \"ThreadID\",\n");
    query.append("FlowPath_" + testRun + ".BeginSeqNum as \"BeginSeqNum\",\n");
    query.append("FlowPath_" + testRun + ".FlowPathSequenceBlob as \"FlowPathSequenceBlob\",\n");
    query.append("FlowPath_" + testRun + ".correlationid as \"correlationid\",\n");
    query.append("FlowPath_" + testRun + ".btcputime as \"btcputime\",\n");
    query.append("FlowPath_" + testRun + ".flowpathtype as \"flowpathtype\",\n");
    // exceptionCount is NULL for flowpaths without exceptions in the left join; rs.getInt then
    // yields 0.
    query.append("INQ.\"exceptionCount\" as \"exceptionCount\" \n");
    query.append("FROM\n");
    query.append("FlowPath_" + testRun + " left join "
            + "(select flowpathinstance, count(*) as \"exceptionCount\"   from ndexceptions_" + testRun + whereClause
            + whereFlowpathEndClause + childFlowpath + "\n"
            + " group by flowpathinstance) as INQ on  "
            + "FlowPath_" + testRun + ".flowpathinstance = INQ.flowpathinstance\n");
    query.append("WHERE\n");
    // Only the flowpath itself and its direct children match; grandchildren are not returned.
    query.append("(FlowPath_" + testRun + ".PrevFlowpathInstance = " + childFlowpath + "\n");
    query.append("OR  FlowPath_" + testRun + ".FlowpathInstance = " + childFlowpath + ")\n");

    // Each bound is appended whenever that one bound is set.
    if (absStartTime != -1) {
      // The window applies to flowpathendtimestamp, so a flowpath that began before the window but
      // ended inside it is kept.
      query.append("AND  (FlowPath_" + testRun + ".FlowPathInstance, FlowPath_" + testRun + ".flowpathendtimestamp) >= (FlowPath_" + testRun + ".FlowPathInstance, " + startCavisson + ")\n");
      query.append("AND  FlowPath_" + testRun + ".flowpathendtimestamp >= " + startCavisson + "\n");
    }
    if (absEndTime != -1) {
      query.append("AND  (FlowPath_" + testRun + ".FlowPathInstance, FlowPath_" + testRun + ".flowpathendtimestamp) <= (FlowPath_" + testRun + ".FlowPathInstance, " + endCavisson + ")\n");
      query.append("AND  FlowPath_" + testRun + ".flowpathendtimestamp <= " + endCavisson + "\n");
    }

    query.append("ORDER BY\n");
    // Closes the inner select and names it inn, the alias the outer SELECT and WHERE refer to.
    query.append("BeginSeqNum) AS inn " + "\n");
    query.append("WHERE\n");
    // These join conditions are inner joins, so a flowpath without matching URL, instance, server
    // or tier rows is dropped from the result.
    query.append("inn.\"URLIndex\" = URLTable_" + testRun + ".UrlIndex\n");
    query.append("AND  inn.\"Appid\" = NDAppInstance_" + testRun + ".Appid\n");
    query.append("AND  inn.\"Serverid\" = NDAppInstance_" + testRun + ".Serverid\n");
    query.append("AND  inn.\"Serverid\" = NDAppServer_" + testRun + ".Serverid\n");
    query.append("AND  inn.\"Tierid\" = NDAppInstance_" + testRun + ".Tierid\n");
    query.append("AND  inn.\"Tierid\" = NDAppServer_" + testRun + ".Tierid\n");
    query.append("AND  inn.\"Tierid\" = NDTier_" + testRun + ".Tierid\n");

    return query.toString();
  }
  /**
   * Smaller form of the main query for checkAndProvideInfo: only FlowPathInstance and
   * PreviousFlowPathInstance for childFlowpath and its direct children, without the name and
   * exception joins.
   */
  public String makeQueryForFPCheck() {
    Log.debugLog(className, "makeQuery", "", "", "makeQuery called");
    findCavEpocTime();
    long endCavisson = 0;
    long startCavisson = 0;
    String whereClause = "";
    if (absStartTime != -1)
      startCavisson = (absStartTime / 1000) - cav_epoch_diff - tolerance;
    if (absEndTime != -1)
      endCavisson = (absEndTime / 1000) - cav_epoch_diff + tolerance;
    if (absStartTime != -1 && absEndTime != -1 && absEndTime >= absStartTime) {
      whereClause = " where timestamp >= " + startCavisson + " AND  timestamp <= " + endCavisson;
    }

    StringBuilder query = new StringBuilder();

    query.append("select \n");
    query.append("FlowPath_" + testRun + ".FlowPathInstance as \"FlowPathInstance\",\n");
    query.append("FlowPath_" + testRun + ".PrevFlowpathInstance as \"PreviousFlowPathInstance\"\n");
    query.append("FROM\n");
    query.append("FlowPath_" + testRun + "\n");
    query.append("WHERE\n");
    query.append("(FlowPath_" + testRun + ".PrevFlowpathInstance = " + childFlowpath + "\n");
    query.append("OR  FlowPath_" + testRun + ".FlowpathInstance = " + childFlowpath + ")\n");

    // Same end-time window as makeQuery, so the existence check sees the same flowpaths the main
    // query would return.
    if (absStartTime != -1) {
      query.append("AND  (FlowPath_" + testRun + ".FlowPathInstance, FlowPath_" + testRun + ".flowpathendtimestamp) >= (FlowPath_" + testRun + ".FlowPathInstance, " + startCavisson + ")\n");
      query.append("AND  FlowPath_" + testRun + ".flowpathendtimestamp >= " + startCavisson + "\n");
    }
    if (absEndTime != -1) {
      query.append("AND  (FlowPath_" + testRun + ".FlowPathInstance, FlowPath_" + testRun + ".flowpathendtimestamp) <= (FlowPath_" + testRun + ".FlowPathInstance, " + endCavisson + ")\n");
      query.append("AND  FlowPath_" + testRun + ".flowpathendtimestamp <= " + endCavisson + "\n");
    }

    return query.toString();
  }

  /**
   * Counts occurrences of ch in str; executeQuery uses the number of '.' in BeginSeqNum as the row
   * depth, so "1.3.2" gives depth 2.
   */
  public static int getCountForSameChar(String str, char ch) {
    int count = 0;
    for (int i = 0; i < str.length(); i++) {
      if (str.charAt(i) == ch) // check whether char is equal to specific char.
      {
        count++;
      }
    }
    return count;
  }

  /**
   * Runs makeQuery and turns each row into a MibeLixDTO with callouts parsed from its
   * sequence blob, then looks up names for all backend ids seen. Returns a map with dtoList,
   * backends (display names), backendsActualName, ndeId and testRun; any failure returns an empty
   * map. Rows go into uniqueDTOList, which belongs to the instance and grows with each call.
   */
  private HashMap executeQuery(int ndeId) {

    Log.debugLog(className, "executeQuery", "", "", "executeQuery method called to execute query");

    try {
      // Stored in the con field so closeDBResources in the finally block can close it together
      // with statement and rs.
      con = DBConnectionManager.getConnection(userName);

      String dataSQL = makeQuery();

      String corrilatedFlowPathStr = "";

      Log.debugLog(className, "executeQuery", "", "", "makeQuery is called ....." + dataSQL);

      Set<Integer> backendIds = new HashSet<Integer>();
      HashMap<Integer, String> backendsActualName = new HashMap<Integer, String>();// backend name as returned for each backend id
      HashMap<Integer, String> backendsDisplayName = new HashMap<Integer, String>();// display name of each backend from the properties file
      statement = con.createStatement();
      rs = statement.executeQuery(dataSQL);
      while (rs.next()) {
        MibeLixDTO dto1 = new MibeLixDTO();
        dto1.setTierName(rs.getString("TierName"));
        dto1.setTierId(rs.getInt("Tierid"));
        dto1.setServerName(rs.getString("ServerName"));
        dto1.setServerId(rs.getInt("Serverid"));
        dto1.setAppName(rs.getString("AppName"));
        dto1.setAppId(rs.getInt("Appid"));
        dto1.setUrlName(rs.getString("URLName"));
        dto1.setUrlIndex(rs.getInt("URLIndex"));
        dto1.setFlowPathInstance(rs.getString("FlowPathInstance"));
        dto1.setPreviousFlowPathInstance(rs.getString("PreviousFlowPathInstance"));
        // StartTime is in product-epoch seconds; both helpers add cav_epoch_diff to get Unix time,
        // one as a formatted date and one as milliseconds.
        dto1.setStartTime(getStartTime(rs.getLong("StartTime")));
        dto1.setFpDuration(rs.getLong("FPDuration"));
        dto1.setMethodscount(rs.getInt("Methodscount"));
        dto1.setUrlQueryParmStr(rs.getString("URLQueryParmStr"));
        dto1.setStatusCode(rs.getInt("StatusCode"));
        dto1.setThreadID(rs.getInt("ThreadID"));
        dto1.setBeginSeqNum(rs.getString("BeginSeqNum"));
        dto1.setNdeId(ndeId);
        dto1.setStartTimeInMs(getStartTimeInMs(rs.getLong("StartTime")));
        dto1.setCorrelationid(rs.getString("correlationid"));
        String btcptime = rs.getString("btcputime");
        dto1.setFlowpathType(rs.getString("flowpathtype"));
        dto1.setExceptionCount(rs.getInt("exceptionCount"));
        // A NULL instance_type defaults to "java".
        if (rs.getString("InstanceType") == null) {
          dto1.setInstanceType("java");
        } else {
          dto1.setInstanceType(rs.getString("InstanceType"));
        }

        // A non-empty, non-zero value is divided by 1,000,000 and passed to
        // rptUtilsBean.convertTodecimal with precision 3; "2500000" becomes 2.5 before that call.
        if (!btcptime.equals("") && !btcptime.equals("0")) {
          btcptime = rptUtilsBean.convertTodecimal(Double.parseDouble(btcptime) / 1000000, 3);
        }
        dto1.setBtcputime(btcptime);
        dto1.setCallOutType("-");
        ArrayList callout = dto1.getCallOutList();
        int depth = getCountForSameChar(dto1.getBeginSeqNum(), '.');
        // Each index marks where this row's single merged entry for one backend family sits in its
        // callout list; -1 means none yet, and they are reset per row so merging never crosses
        // flowpaths.
        int dbCallOutIndex = -1;
        int coherenceCallOutIndex = -1;
        int cassandraDBCallOutIndex = -1;
        int mongoDBCallOutIndex = -1;
        int redisCallOutIndex = -1;
        int neo4jDBCallOutIndex = -1;
        int cloudantDBCallOutIndex = -1;
        dto1.setFlowPathSequenceBlob(rs.getString("FlowPathSequenceBlob"));

        String seqBlob = dto1.getFlowPathSequenceBlob();
        if (seqBlob != null && !seqBlob.equals("")) {
          try {
            if (MibeLix_2.transactionDebugFlag > 1) {
              Log.debugLog(className, "executeQuery", "", "", "Seq blob before parsing : " + seqBlob);
            }
            // A file reference has ':'-separated fields with folder name, byte offset and length
            // at positions 1 to 3. These are parsed before the prefix check, so an inline blob
            // without them throws here, the catch below keeps seqBlob unchanged, and it is then
            // tokenized as inline text.
            String fileInfoArr[] = seqBlob.split(":");
            String folderName = fileInfoArr[1];
            long offset = Long.parseLong(fileInfoArr[2]);
            int length = Integer.parseInt(fileInfoArr[3]);

            // "A" marks raw bytes and "B" gzip-compressed bytes, both read from
            // <work>/logs/TR<testRun>/<folder>/nd/sqb/<appId>; a blob with any other first letter
            // keeps its inline text.
            if (seqBlob.startsWith("A")) {
              String filePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + folderName + "/nd/sqb/" + dto1.getAppId();
              Log.debugLogAlways(className, "executeQuery", "", "", "File Path for compress File: " + filePath);
              seqBlob = getDataFromFile(filePath, offset, length);
              if (MibeLix_2.transactionDebugFlag > 1) {
                Log.debugLog(className, "executeQuery", "", "", "seqBlob for compressing mode " + seqBlob);
              }
            } else if (seqBlob.startsWith("B")) {
              String filePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + folderName + "/nd/sqb/" + dto1.getAppId();
              Log.debugLogAlways(className, "executeQuery", "", "", "File Path for decompress File: " + filePath);
              // When decompressFile returns null, trim throws into the catch below and seqBlob
              // keeps the file reference text.
              seqBlob = decompressFile(filePath, offset, length).trim();
              if (MibeLix_2.transactionDebugFlag > 1) {
                Log.debugLog(className, "executeQuery", "", "", "seqBlob for decompress mode " + seqBlob);
              }
            }
          } catch (Exception ex) {
            if (MibeLix_2.transactionDebugFlag > 1) {
              Log.debugLog(className, "executeQuery", "", "", "Error in compress decompress of seqBlob : " + seqBlob);
            }
          }
          try {
            // Tokens are separated by '_' and classified by first letter: T or E is a backend
            // callout, t a local BT callout, c or C a coherence callout, and anything else is
            // skipped.
            String tokens[] = seqBlob.split("_");
            for (String token : tokens) {
              if ((token.startsWith("T") || token.startsWith("E")) && token.length() > 1) { // A bare 'T' or 'E' token carries no callout fields
                try {
                  CallOutInfo callOutObj = new CallOutInfo();
                  // Field layout after splitting on ':': [0] letter plus dotted sequence, [1]
                  // backend id, [2] duration, [3] backend type, [4] subtype. Only the last dotted
                  // part of the sequence is kept, so "T1.2.7" gives seqNum "7".
                  String callOuts[] = token.split(":");
                  String seqNum = callOuts[0].substring(1);
                  callOutObj.setseqNum(seqNum.substring(seqNum.lastIndexOf(".") + 1, seqNum.length()));
                  // E tokens are also typed "T" here; only merged backend families are changed to
                  // "D" below.
                  callOutObj.setcallOutType("T");

                  int backEndId = Integer.parseInt(callOuts[1]);
                  callOutObj.setBackendId(backEndId);
                  // An id of -1 means no backend, so it is not sent for name lookup.
                  if (backEndId != -1){
                    backendIds.add(backEndId);
                  }
                  callOutObj.setbackEndDuration(Float.parseFloat(callOuts[2]));

                  int bckEndtype = Integer.parseInt(callOuts[3]);
                  int backendsubtype = Integer.parseInt(callOuts[4]);

                  callOutObj.setbackEndSubType(backendsubtype);
                  callOutObj.setbackEndType(bckEndtype);

                  // For E tokens: [6] status code, [7] resource id, and [8]+[9] the network delay.
                  // With exactly nine fields [9] is absent, so the delay becomes -1 through the
                  // catch.
                  if (token.startsWith("E")){
                    callOutObj.setErrorCount(1);
                    callOutObj.setStatusCODE(callOuts[6]);
                    callOutObj.setResourceId(Integer.parseInt(callOuts[7]));
                    if (callOuts.length >= 9) {
                      try {
                        callOutObj.setTotalNetworkDelay(Double.parseDouble(callOuts[8]) + Double.parseDouble(callOuts[9]));
                      } catch (Exception ex){
                        callOutObj.setTotalNetworkDelay(-1);
                      }
                    }
                  }
                  
                  // For T tokens: [6] resource id, [7]+[8] the network delay (-1 when either is
                  // missing or unparsable), and [9] the status code when present.
                  if (token.startsWith("T")) {
                    callOutObj.setResourceId(Integer.parseInt(callOuts[6]));
                    if (callOuts.length >= 8) {
                      try {
                        callOutObj.setTotalNetworkDelay(Double.parseDouble(callOuts[7]) + Double.parseDouble(callOuts[8]));
                      } catch (Exception ex) {
                        callOutObj.setTotalNetworkDelay(-1);
                      }
                    }
                    if (callOuts.length > 9) {
                      callOutObj.setStatusCODE(callOuts[9]);
                    }
                  }

                  // For these backend types, all callouts of one flowpath collapse into a single
                  // "D" entry. The first is added to the list and its position remembered; later
                  // ones are merged into its map by subtype. Database, ADO.NET and FTP share one entry,
                  // while Cassandra, MongoDB, Redis, Neo4j and Cloudant each get their own.
                  if (bckEndtype == TransactionFlowConstants.BACKEND_TYPE_DATABASE || bckEndtype == TransactionFlowConstants.CASSANDRA_TYPE_DATABASE || bckEndtype == TransactionFlowConstants.ADO_DOTNET_BACKEND_NAME || bckEndtype == TransactionFlowConstants.MONGODB_TYPE_DATABASE || bckEndtype == TransactionFlowConstants.REDIS_SERVER || bckEndtype == TransactionFlowConstants.NEO4J_TYPE_DATABASE || bckEndtype == TransactionFlowConstants.CLOUDANT_TYPE_DATABASE || bckEndtype == TransactionFlowConstants.FTP_TYPE_BACKEND) {
                    

                    // Database, ADO.NET and FTP share dbCallOutIndex. The first such callout
                    // becomes the "D" entry, and later ones are not added to the list but folded
                    // into its map by subtype. Example: DB callouts with subtypes 3, 3 and 5 leave
                    // one "D" entry whose map holds subtype 3 with two calls merged by
                    // addBackendCalloutData and subtype 5 with one.
                    if (bckEndtype == TransactionFlowConstants.BACKEND_TYPE_DATABASE || bckEndtype == TransactionFlowConstants.ADO_DOTNET_BACKEND_NAME || bckEndtype == TransactionFlowConstants.FTP_TYPE_BACKEND) {
                      if (dbCallOutIndex == -1) { // DB Call out Obj Not Exist
                        dbCallOutIndex = callout.size();
                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "dbCallOutIndex size : " + callout.size());
                        }
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = new HashMap<Integer, BackendCalloutData>();
                        mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));

                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "mapDBCallouts size : " + mapDBCallouts.size());
                        }
                        callOutObj.setMapDBCallouts(mapDBCallouts);

                        callOutObj.setcallOutType("D");
                        callout.add(callOutObj);
                      } else {
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = ((CallOutInfo)callout.get(dbCallOutIndex)).getMapDBCallouts();
                        if ((mapDBCallouts != null) && (mapDBCallouts.get(backendsubtype) == null)) {
                          mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));
                        } else {                         
                          (mapDBCallouts.get(backendsubtype)).addBackendCalloutData(callOutObj);
                        }
                      }
                    }

                    // cassandra
                    if (bckEndtype == TransactionFlowConstants.CASSANDRA_TYPE_DATABASE) {
                      if (cassandraDBCallOutIndex == -1) { // DB Call out Obj Not Exist
                        cassandraDBCallOutIndex = callout.size();
                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "cassandraDBCallOutIndex size : " + callout.size());
                        }
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = new HashMap<Integer, BackendCalloutData>();
                        mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));

                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "mapDBCallouts size : " + mapDBCallouts.size());
                        }
                        callOutObj.setMapDBCallouts(mapDBCallouts);

                        callOutObj.setcallOutType("D");
                        callout.add(callOutObj);
                      } else {
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = ((CallOutInfo)callout.get(cassandraDBCallOutIndex)).getMapDBCallouts();
                        if ((mapDBCallouts != null) && (mapDBCallouts.get(backendsubtype) == null)) {
                          mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));
                        } else {                         
                          (mapDBCallouts.get(backendsubtype)).addBackendCalloutData(callOutObj);
                        }
                      }
                    }

                  //redis
                    if (bckEndtype == TransactionFlowConstants.REDIS_SERVER) {

                      if (redisCallOutIndex == -1) { // DB Call out Obj Not Exist
                        redisCallOutIndex = callout.size();
                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "redisCallOutIndex size : " + callout.size());
                        }
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = new HashMap<Integer, BackendCalloutData>();
                        mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));

                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "mapDBCallouts size : " + mapDBCallouts.size());
                        }
                        callOutObj.setMapDBCallouts(mapDBCallouts);

                        callOutObj.setcallOutType("D");
                        callout.add(callOutObj);
                      } else {
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = ((CallOutInfo)callout.get(redisCallOutIndex)).getMapDBCallouts();
                        if ((mapDBCallouts != null) && (mapDBCallouts.get(backendsubtype) == null)) {
                          mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));
                        } else {                         
                          (mapDBCallouts.get(backendsubtype)).addBackendCalloutData(callOutObj);
                        }
                      }
                    }

                    //mongo
                    if (bckEndtype == TransactionFlowConstants.MONGODB_TYPE_DATABASE) {
                      if (mongoDBCallOutIndex == -1) { // DB Call out Obj Not Exist
                        mongoDBCallOutIndex = callout.size();
                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "mongoDBCallOutIndex size : " + callout.size());
                        }
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = new HashMap<Integer, BackendCalloutData>();
                        mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));

                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "mapDBCallouts size : " + mapDBCallouts.size());
                        }
                        callOutObj.setMapDBCallouts(mapDBCallouts);

                        callOutObj.setcallOutType("D");
                        callout.add(callOutObj);
                      } else {
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = ((CallOutInfo)callout.get(mongoDBCallOutIndex)).getMapDBCallouts();
                        if ((mapDBCallouts != null) && (mapDBCallouts.get(backendsubtype) == null)) {
                          mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));
                        } else {                         
                          (mapDBCallouts.get(backendsubtype)).addBackendCalloutData(callOutObj);
                        }
                      }
                    }

                   //neo4j
                    if (bckEndtype == TransactionFlowConstants.NEO4J_TYPE_DATABASE) {
                      if (neo4jDBCallOutIndex == -1) { // DB Call out Obj Not Exist
                        neo4jDBCallOutIndex = callout.size();
                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "neo4jDBCallOutIndex size : " + callout.size());
                        }
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = new HashMap<Integer, BackendCalloutData>();
                        mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));

                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "mapDBCallouts size : " + mapDBCallouts.size());
                        }
                        callOutObj.setMapDBCallouts(mapDBCallouts);

                        callOutObj.setcallOutType("D");
                        callout.add(callOutObj);
                      } else {
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = ((CallOutInfo)callout.get(neo4jDBCallOutIndex)).getMapDBCallouts();
                        if ((mapDBCallouts != null) && (mapDBCallouts.get(backendsubtype) == null)) {
                          mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));
                        } else {                         
                          (mapDBCallouts.get(backendsubtype)).addBackendCalloutData(callOutObj);
                        }
                      }
                    }

                    //cloudant
                    if (bckEndtype == TransactionFlowConstants.CLOUDANT_TYPE_DATABASE) {
                      if (cloudantDBCallOutIndex == -1) { // DB Call out Obj Not Exist
                        cloudantDBCallOutIndex = callout.size();
                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "cloudantDBCallOutIndex size : " + callout.size());
                        }
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = new HashMap<Integer, BackendCalloutData>();
                        mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));

                        if (MibeLix_2.transactionDebugFlag > 1) {
                          Log.debugLog(className, "executeQuery", "", "", "mapDBCallouts size : " + mapDBCallouts.size());
                        }
                        callOutObj.setMapDBCallouts(mapDBCallouts);

                        callOutObj.setcallOutType("D");
                        callout.add(callOutObj);
                      } else {
                        HashMap<Integer, BackendCalloutData> mapDBCallouts = ((CallOutInfo)callout.get(cloudantDBCallOutIndex)).getMapDBCallouts();
                        if ((mapDBCallouts != null) && (mapDBCallouts.get(backendsubtype) == null)) {
                          mapDBCallouts.put(backendsubtype, new BackendCalloutData(callOutObj));
                        } else {                         
                          (mapDBCallouts.get(backendsubtype)).addBackendCalloutData(callOutObj);
                        }
                      }
                    }
                  } else {
                    // Callouts of any other backend type each get their own list entry.
                    callout.add(callOutObj);
                  }

                } catch (Exception ex) {
                  ex.printStackTrace();
                  Log.stackTraceLog(className, "executeQuery", "", "", "Exception - ", ex);
                  // Rethrowing hands the failure to the outer catch, which stops parsing this
                  // row's remaining tokens; callouts already added stay in the list.
                  throw ex;
                }
                
              } else if (token.startsWith("t")) { // Local bt call out
                CallOutInfo callOutObj = new CallOutInfo();

                callOutObj.setcallOutType("t");
                // A t token has no ':' fields; its backend fields are set to no-backend values: id
                // -1, duration and type 0, subtype -1.
                String seqNum = token.substring(1);

                callOutObj.setseqNum(seqNum.substring(seqNum.lastIndexOf(".") + 1, seqNum.length()));
                callOutObj.setBackendId(-1);
                callOutObj.setbackEndDuration(0);
                callOutObj.setbackEndType(0);
                callOutObj.setbackEndSubType(-1);
                callout.add(callOutObj);

              } else if (token.startsWith("c") || token.startsWith("C")) {
                String c[] = token.split(":");
                // The first coherence token creates the row's single "C" entry, with backend id
                // from [1] and type from [3]. Each later token adds one BackendCalloutData to that
                // entry's list, with subtype [2], count [3], min [4], max [5] and cumulative
                // average [6].
                if (coherenceCallOutIndex == -1) {
                  // Create new Callout object
                  CallOutInfo callOutObj = new CallOutInfo();
                  callOutObj.setcallOutType("C");
                  String seqNum = c[0].substring(1);
                  callOutObj.setseqNum(seqNum.substring(seqNum.lastIndexOf(".") + 1, seqNum.length()));
                  callOutObj.setBackendId(Integer.parseInt(c[1]));
                  callOutObj.setbackEndType(Integer.parseInt(c[3]));
                  backendIds.add(Integer.parseInt(c[1]));


                  // Set Coherence Calls
                  coherenceCallOutIndex = callout.size();
                  ArrayList<BackendCalloutData> coherenceCallOuts = new ArrayList<BackendCalloutData>();
                  callOutObj.setCoherenceCallOuts(coherenceCallOuts);
                  callout.add(callOutObj);
                } else {
                  ArrayList<BackendCalloutData> coherenceCallOuts = ((CallOutInfo)callout.get(coherenceCallOutIndex)).getCoherenceCallOuts();
                  if (c.length < (7)) { // Too few fields for a coherence callout entry
                    Log.debugLogAlways(className, "", "", "", "WARNING :  Invalid format :-  " + c);
                    // An empty BackendCalloutData is still added, so the list keeps one entry per
                    // later coherence token.
                    coherenceCallOuts.add(new BackendCalloutData());
                  } else {
                    BackendCalloutData coherenceCallOutData = new BackendCalloutData();
                    coherenceCallOutData.setBackendSubType(Integer.parseInt(c[2]));
                    coherenceCallOutData.setCount(Integer.parseInt(c[3]));
                    coherenceCallOutData.setMin(Float.parseFloat(c[4]));
                    coherenceCallOutData.setMax(Float.parseFloat(c[5]));
                    coherenceCallOutData.setCumAvg(Double.parseDouble(c[6]));
                    coherenceCallOuts.add(coherenceCallOutData);
                  }
                }
              } else {
                if (MibeLix_2.transactionDebugFlag > 1) {
                  Log.debugLog(className, "executeQuery", "", "", "Continuing as sequence does not have callouts ");
                }
              }
            }
          } catch (Exception ex) {

            Log.stackTraceLog(className, "executeQuery", "", "", "Exception - ", ex);
            ex.printStackTrace();
          }
        }

        // Depth and callouts are set even when the blob is empty or its parsing failed, and the
        // row is always added.
        dto1.setDepth(depth);
        dto1.setCallOutList(callout);
        uniqueDTOList.add(dto1);
      }

      // All ids go into one lookup as a comma-separated list made from the set's toString, so {3,
      // 7} becomes "3, 7"; an empty set yields "".
      MibeLixExecuteQuery backends = new MibeLixExecuteQuery(testRun + "");
      String backendIdsStr = backendIds.toString().replace("[", "").replace("]", "");
      ConcurrentHashMap<Integer, String> backendNameColl = backends.getBackendName(testRun, backendIdsStr);

      try{
        for (Integer bckid : backendIds) {
          int id = bckid.intValue();
          String value = backendNameColl.get(id);
          // An id the lookup did not return maps to "--" in both maps.
          if (null == value) {
            backendsActualName.put(id,  "--");
            backendsDisplayName.put(id, "--");
          } else {
          backendsActualName.put(id,  value);
          // The display name is derived from the actual name by
          // MibeLix_2.getNameFromPropertiesFile.
          String displayName = MibeLix_2.getNameFromPropertiesFile(value);
          backendsDisplayName.put(id, displayName);
          }
       }
      }catch (Exception ex){
        Log.stackTraceLog(className, "executeQuery", "", "", "Exception - ", ex);
      }
      
      // Gson serializes this raw map in getFlowMapData, so these keys become the JSON field names.
      HashMap m = new HashMap();
      m.put("dtoList", uniqueDTOList);
      m.put("backends", backendsDisplayName);
      m.put("ndeId", ndeId);
      m.put("testRun", testRun);
      m.put("backendsActualName", backendsActualName);
      return m;
    } catch (Exception ex) {

      Log.stackTraceLog(className, "executeQuery", "", "", "Exception - ", ex);
      ex.printStackTrace();
    } finally {
      closeDBResources();
    }
    // Reached only after an exception; Gson then yields "{}".
    return new HashMap();
  }
  
  /**
   * Returns "true" when the check query returns a row whose trimmed FlowPathInstance equals
   * childFlowpath, i.e. the flowpath exists within the time window; returns "false" when no row
   * matches or any exception occurs. The result is a string, not a boolean.
   */
  public String checkAndProvideInfo() {

    Log.debugLog(className, "executeQuery", "", "", "executeQuery method called to execute query");
    String resp = "false";
    try {
      con = DBConnectionManager.getConnection(userName);

      String dataSQL = makeQueryForFPCheck();

      Log.debugLog(className, "executeQuery", "", "", "makeQuery is called ....." + dataSQL);

      statement = con.createStatement();
      rs = statement.executeQuery(dataSQL);
      while (rs.next()) {   
        String val = rs.getString("FlowPathInstance");
        if(null != val)val = val.trim();
        // Stops at the first match; child rows checked before it print a mismatch line to standard
        // output.
        if(val.equals(childFlowpath + "")){
          System.out.println("Match found for fp " + val);
          resp = "true";
          break;
        } else {
          System.out.println("Not Match found for fp " + val + " childfp : " + childFlowpath);
        }
     }
      
    } catch (Exception ex) {
      // any failure is reported as "false"
      resp = "false";
    } finally {
      closeDBResources();
    }
    return resp;
  }
  
  /**
   * Opens the file and gunzips length bytes from offset seek through shovelCompressedFileToString,
   * returning its first line. Returns "" if the file cannot be opened and null if the decompressed
   * data holds no line; the stream is closed in finally.
   */
  public static String decompressFile(String fileName, long seek, int length) {
    String text = "";
    InputStream dataIn = null;
    try {
      dataIn = new FileInputStream(fileName);
      text = shovelCompressedFileToString(dataIn, seek, length);
    } catch (Exception ex) {
      Log.stackTraceLog(className, "decompressFile", "", "", "Exception in decompress mode- ", ex);
      ex.printStackTrace();
    } finally {
      try {
        if (dataIn != null) {
          dataIn.close();
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    return text;
  }
  
   /**
    * Like decompressFile but returns the bytes as stored, without gunzipping; "" if the file
    * cannot be opened or read.
    */
   public static String getDataFromFile(String fileName, long seek, int length) {
    String text = "";
    InputStream dataIn = null;
    try {
      dataIn = new FileInputStream(fileName);
      text = shovelUnCompressedFileToString(dataIn, seek, length);
    } catch (Exception ex) {
      Log.stackTraceLog(className, "getDataFromFile", "", "", "Exception in getDataFromFile - ", ex);
    } finally {
      try {
        if (dataIn != null) {
          dataIn.close();
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    return text;
  }

  /**
   * Skips seek bytes, then makes one read of up to length bytes and decodes them with the platform
   * charset. A short read returns only the bytes read, and a read of 0 or -1 bytes gives "".
   */
  private static String shovelUnCompressedFileToString(InputStream in, long seek, int length) {
    String str = "";
    try {

      byte[] buffer = new byte[length + 50];
      in.skip(seek);
      int bytes = in.read(buffer, 0, length);

      if (bytes > 0) {
        str = new String(buffer, 0, bytes);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "shovelInToOut", "", "", "Exception in shovelInToOut - ", e);
      e.printStackTrace();
    }
    return str;
  }

  /**
   * Adds the offset to the product-epoch seconds and multiplies by 1000 to get Unix milliseconds,
   * then formats them as MM/dd/yy HH:mm:ss in the default time zone. Example: timestamp 100 with
   * offset 1,000,000,000 gives 1,000,000,100,000 ms. Any failure returns a fixed date string.
   */
  private String getStartTime(long timestamp) {
    try {
      findCavEpocTime();
      Long getStartTime = Long.parseLong(((timestamp + cav_epoch_diff) * 1000) + "");
      return ExecutionDateTime.convertDateTimeStampToFormattedString(getStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "01/01/2014 00:00:00";
  }

  /**
   * Same conversion as getStartTime, but returns the milliseconds as a decimal string; on failure
   * it returns the same fixed date text, not a number.
   */
  private String getStartTimeInMs(long timestamp) {
    try {
      findCavEpocTime();
      Long getStartTime = Long.parseLong(((timestamp + cav_epoch_diff) * 1000) + "");//time in ms
      return getStartTime + "";
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "01/01/2014 00:00:00";
  }

  /**
   * Reads up to length bytes at seek into a buffer, gunzips from the buffer's start and decodes
   * with the platform charset. Returns the first decompressed line, null if there is none, or ""
   * on any failure.
   */
  private static String shovelCompressedFileToString(InputStream in, long seek, int length) {
    String str = "";
    try {
      byte[] buffer = new byte[length + 50];
      in.skip(seek);
      in.read(buffer, 0, length);

      ByteArrayInputStream byteIn = new ByteArrayInputStream(buffer);
      GZIPInputStream gzIn = new GZIPInputStream(byteIn);
      // only the first line of the decompressed block is used
      String line;
      try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(gzIn))) {
        line = bufReader.readLine();
      }
      if (line == null) {
        return null;
      }
      str = line;
      if(MibeLix_2.transactionDebugFlag > 1){
        Log.debugLogAlways(str, "shovelCompressedFileToString", "","","After decomress file content- " + str);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "shovelInToOut", "", "", "Exception in shovelInToOut - ", e);
      e.printStackTrace();
    }

    return str;
  }

  /**
   * Renders a result set as pipe-separated text: the first element holds the column labels and
   * each later element one row, with the trailing '|' removed. NULL values appear as "null", and
   * rs is read to its end.
   */
  private Vector<String> convertRSToCollection(ResultSet rs) throws SQLException {
    Log.debugLog(className, "convertRSToCollection", "", "", "Method starts");
    Vector<String> retVect = new Vector<String>();
    StringBuilder data = new StringBuilder();
    ResultSetMetaData rsmd = rs.getMetaData();
    int colNum = rsmd.getColumnCount();
    for (int i = 1; i <= colNum; i++) {
      data.append(rsmd.getColumnLabel(i) + "|");
    }
    retVect.add(data.toString().substring(0, data.toString().lastIndexOf("|")));
    while (rs.next()) {
      data = new StringBuilder();
      for (int i = 1; i <= colNum; i++) {
        data.append(rs.getString(i) + "|");
      }
      retVect.add(data.toString().substring(0, data.toString().lastIndexOf("|")));
    }
    return retVect;
  }

  /**
   * Closes statement, then result set, then the connection if it is still open. An SQLException
   * from one close is logged and skips the closes after it; the fields keep their references
   * afterwards.
   */
  private void closeDBResources() {
    try {
      Log.debugLog(className, "closeDBResources", "", "", "Closing DB Connection Resource.");
      if (statement != null) {
        statement.close();
      }
      if (rs != null) {
        rs.close();
      }
      if (con != null && !con.isClosed()) {
        con.close();
        Log.debugLog(className, "closeDBResources", "", "", " DB connection closed : " + con.isClosed());
      }

    } catch (SQLException ex) {
      Log.stackTraceLog(className, "closeDBResources", "", "", "DB Connection Closing Exception - ", ex);
    }
  }

  /**
   * Parses the argument string first because both epoch steps read testRun from it. userName is
   * static, so setting it here changes the database user for every instance.
   */
  public TransactionFlowQuery(String args, int status, String userNa) {
    Log.debugLog(className, "TransactionFlowQuery", "", "", "TransactionFlowQuery Constructor called,");
    TransactionFlowQuery.userName = userNa;
    setQueryArgs(args, status);
    setCavEpochDiff();
    setTestRunStartTimeRelative();
  }

  /**
   * Runs executeQuery and serializes its map to JSON with Gson, logging the elapsed milliseconds.
   */
  public String getFlowMapData(int ndeId) {
    long startTime = System.currentTimeMillis();
    Log.debugLogAlways(className, "getFlowMapData", "", "", "getFlowMapData starts, startTime = " + startTime);

    HashMap m = executeQuery(ndeId);
    Gson gs = new GsonBuilder().create();
    String flowMapDataStr = gs.toJson(m);

    long endTime = System.currentTimeMillis();
    Log.debugLogAlways(className, "getFlowMapData", "", "", "getFlowMapData ends, endTime = " + endTime + ", Duration = " + (endTime - startTime));

    return flowMapDataStr;
  }

  /**
   * Splits on "--" and picks the field by the first key word a piece contains, checked in the
   * order shown, then keeps only the digits. Example: "--testrun 1234 --abs_starttime
   * 1500000000000" sets testRun 1234 and absStartTime 1500000000000. Because only digits survive,
   * "-1" becomes 1. A parse failure ends the loop, so later pieces are not applied.
   */
  public void setQueryArgs(String args, int ndeId) {

    Log.debugLog(className, "setQueryArgs", "", "", "setQueryArgs(String strCmdArgs) called,");
    String[] p = null;
    String queryArgsString = "";
    try {
      queryArgsString = args;
      p = queryArgsString.split("--");
      for (int i = 0; i < p.length; i++) {
        if (p[i] == null || p[i].equals(""))
          continue;
        if (p[i].contains("testrun")) {
          this.testRun = Integer.parseInt(p[i].replaceAll("[^0-9]", ""));
        } else if (p[i].contains("object")) {
          this.object = Integer.parseInt(p[i].replaceAll("[^0-9]", ""));
        } else if (p[i].contains("status")) {
          this.status = Integer.parseInt(p[i].replaceAll("[^0-9]", ""));
        } else if (p[i].contains("getchildflowpath")) {
          this.childFlowpath = Long.parseLong(p[i].replaceAll("[^0-9]", ""));
        } else if (p[i].contains("abs_starttime")) {
          this.absStartTime = Long.parseLong(p[i].replaceAll("[^0-9]", ""));
        } else if (p[i].contains("abs_endtime")) {
          this.absEndTime = Long.parseLong(p[i].replaceAll("[^0-9]", ""));
        }
      }
    } catch (Exception ex) {

      Log.stackTraceLog(className, "setQueryArgs", "", "", "Exception occured - ", ex);
    }
  }

  /**
   * Parses the scenario start time (MM/dd/yy HH:mm:ss, default zone) to Unix milliseconds,
   * converts it to seconds and subtracts the offset; 1,500,000,000,000 ms with offset
   * 1,000,000,000 gives 500,000,000. Any failure stores and returns 0.
   */
  private long setTestRunStartTimeRelative() {
    Log.debugLog(className, "setTestRunStartTimeRelative", "", "", "setTestRunStartTimeRelative called,");
    long tstsl = 0;
    try {
      tstsl = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(this.testRun), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      findCavEpocTime();
      testRunStartTimeEpochRelative = (tstsl / 1000) - cav_epoch_diff;
      return testRunStartTimeEpochRelative;
    } catch (Exception e) {
      testRunStartTimeEpochRelative = 0;
      e.printStackTrace();
    }
    return testRunStartTimeEpochRelative;
  }

  /**
   * Reads the offset for testRun, or reuses the cached one, so cav_epoch_diff is set before any
   * query runs.
   */
  public long setCavEpochDiff() {
    Log.debugLog(className, "getCavEpochDiff", "", "", "getCavEpochDiff called,");
    return checkAndSetCavEpocTime();
  }
}
