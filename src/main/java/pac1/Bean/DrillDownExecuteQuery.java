package pac1.Bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import WelreRex.jdbc.DBConnectionManager;

/**
 * Look-ups of one test run for the drill down requests: ids of tiers, servers and instances from
 * the test run's metadata tables, and error codes of the objects.
 */
public class DrillDownExecuteQuery
{
  private static String className = "DrillDownExecuteQuery";
  // Kinds of id that getFlowpathMetaDataMappedIds looks up
  static final String TIER_ID = "13";
  static final String SERVER_ID = "12";
  static final String APP_ID = "11";

  private int testRun;
  private String mode;
  private DrillDownReportQuery reportQuery;

  public DrillDownExecuteQuery(String testRun, String mode, DrillDownReportQuery reportQuery)
  {
    this.testRun = Integer.parseInt(testRun.trim());
    this.mode = mode;
    this.reportQuery = reportQuery;
  }

  /**
   * The id of the tier named tierName (type "13"), of the server serverName in that tier ("12")
   * or of the instance appName on that server ("11"); "NA" where there is none.
   */
  public String getFlowpathMetaDataMappedIds(String type, String tierName, String serverName, String appName)
  {
    Log.debugLog(className, "getFlowpathMetaDataMappedIds", "", "", "type = " + type + ", tier = " + tierName + ", server = " + serverName + ", app = " + appName);
    String query;
    if(type.equals(TIER_ID))
      query = "select tierid from ndtier_" + testRun + " where tiername = ?";
    else if(type.equals(SERVER_ID))
      query = "select distinct s.serverid from ndtier_" + testRun + " t, ndappinstance_" + testRun + " a, ndappserver_" + testRun
        + " s where t.tierid = a.tierid and s.serverid = a.serverid and t.tiername = ? and s.servername = ?";
    else if(type.equals(APP_ID))
      query = "select a.appid from ndtier_" + testRun + " t, ndappinstance_" + testRun + " a, ndappserver_" + testRun
        + " s where t.tierid = a.tierid and s.serverid = a.serverid and t.tiername = ? and s.servername = ? and a.appname = ?";
    else
      return "NA";

    try(Connection con = DBConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "nduser"));
        PreparedStatement ps = con.prepareStatement(query))
    {
      ps.setString(1, tierName);
      if(!type.equals(TIER_ID))
        ps.setString(2, serverName);
      if(type.equals(APP_ID))
        ps.setString(3, appName);
      try(ResultSet rs = ps.executeQuery())
      {
        if(rs.next())
          return rs.getString(1);
      }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getFlowpathMetaDataMappedIds", "", "", "Exception - ", e);
    }
    return "NA";
  }

  /**
   * With mode "ErrorName", the error code of the error named value for the object type (0 url,
   * 1 page, 2 transaction, 3 session); otherwise the name of the error code value.
   */
  public String getObjectErrorCodeAndName(String objectType, String value, String mode)
  {
    int object = Integer.parseInt(objectType.trim());
    if(mode.equals("ErrorName"))
      return NDMetaData.getErrorCode(value, object) + "";
    return NDMetaData.getErrorCodeName(Integer.parseInt(value.trim()), object);
  }

  /**
   * Health of the integration points (backends called by the flowpaths) of the test run, as JSON
   * {"totalCount": n, "data": [{backendId, backendName, calls, errors, avgResponseTime, tps,
   * errorPct, health}, ...]}. The calls are the callouts in the flowpaths' sequence blobs kept in
   * the flowpath table (entries "<tag><seq>:<backendId>:<duration ms>:<type>:<start>" joined by
   * '_', tag E for an error callout; blobs kept in files, tags A and B, are not read). The window
   * is graphTime: "Whole..." the whole run, a number N the last N minutes before the run's last
   * flowpath. A metric whose threshold mode (rtt, tpst, est) is 1 is breached above its value
   * (rt ms, tps, es %), with mode 2 below it, with 0 never; health is Critical when the breached
   * metrics reach critical (default 2), Major when they reach major (default 1), else Normal.
   * health ("Critical", "Major", "Normal"; all when empty or "All"), btName (the flowpaths' URL)
   * and backendActualName filter the rows, isNonZeroIP drops backends without calls in the
   * window, offSet and limit page the rows (sorted by backend id). The other arguments name the
   * dashboard's request and only go to the log.
   */
  public String getIPData(String protocol, String serverIP, String port, String serverType, String datacenter, String testRunNum, String graphTime, String offSet, String limit,
                          String sesLoginName, String vecName, String btTier, String heatIndx, Boolean isOldName, boolean isRelative, String critical, String major, String btName,
                          String health, double responseTime, byte responseTimeThresholds, double tpsData, byte tpsThresholds, double errorSession, byte errorSessionThresholds,
                          Boolean isCompare, String cGraphTime, String displayGraphTime, Boolean isNonZeroIP, String partition, String flowmapName, String backendActualName, Boolean isIncDisBT)
  {
    Log.debugLog(className, "getIPData", "", "", "testRun = " + testRun + ", graphTime = " + graphTime + ", btName = " + btName + ", health = " + health + ", server " + protocol + "://" + serverIP + ":" + port
      + " (" + serverType + ", dc " + datacenter + ", user " + sesLoginName + "), vecName = " + vecName + ", btTier = " + btTier + ", compare = " + isCompare + "/" + cGraphTime + ", flowmap = " + flowmapName);
    LinkedHashMap<String, long[]> stats = new LinkedHashMap<String, long[]>(); // backend id -> calls, errors, total duration
    LinkedHashMap<String, String> names = new LinkedHashMap<String, String>();
    long windowSec = 0;
    try(Connection con = DBConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "nduser")))
    {
      long lastTs = 0, firstTs = Long.MAX_VALUE;
      try(PreparedStatement ps = con.prepareStatement("select min(flowpathbegintimestamp), max(flowpathendtimestamp) from flowpath_" + testRun);
          ResultSet rs = ps.executeQuery())
      {
        if(rs.next())
        {
          firstTs = rs.getLong(1);
          lastTs = rs.getLong(2);
        }
      }
      long fromTs = firstTs;
      if(graphTime != null && graphTime.matches("\\d+"))
        fromTs = Math.max(firstTs, lastTs - Long.parseLong(graphTime) * 60);
      windowSec = Math.max(1, lastTs - fromTs);
      String query = "select f.flowpathsequenceblob from flowpath_" + testRun + " f left join urltable_" + testRun + " u on u.urlindex = f.urlindex"
        + " where f.flowpathbegintimestamp >= ? and (? = '' or u.urlname = ?)";
      String bt = (btName == null || btName.equals("NA") || btName.equals("undefined")) ? "" : btName;
      try(PreparedStatement ps = con.prepareStatement(query))
      {
        ps.setLong(1, fromTs);
        ps.setString(2, bt);
        ps.setString(3, bt);
        try(ResultSet rs = ps.executeQuery())
        {
          while(rs.next())
          {
            String blob = rs.getString(1);
            if(blob == null || blob.equals("") || blob.charAt(0) == 'A' || blob.charAt(0) == 'B')
              continue;
            for(String callout : blob.split("_"))
            {
              String[] data = callout.split(":");
              if(data.length < 5)
                continue;
              long[] stat = stats.get(data[1]);
              if(stat == null)
                stats.put(data[1], stat = new long[3]);
              stat[0]++;
              if(callout.charAt(0) == 'E')
                stat[1]++;
              stat[2] += (long)Double.parseDouble(data[2]);
            }
          }
        }
      }
      try(PreparedStatement ps = con.prepareStatement("select entityid, entityname from metadata_" + testRun);
          ResultSet rs = ps.executeQuery())
      {
        while(rs.next())
          names.put(rs.getString(1), rs.getString(2));
      }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getIPData", "", "", "Exception - ", e);
      LinkedHashMap<String, Object> error = new LinkedHashMap<String, Object>();
      error.put("totalCount", 0);
      error.put("data", new ArrayList<Object>());
      error.put("error", "Error in reading the backend data of test run " + testRun);
      return new Gson().toJson(error);
    }

    int criticalCount = parseCount(critical, 2);
    int majorCount = parseCount(major, 1);
    ArrayList<String> ids = new ArrayList<String>(stats.keySet());
    ids.sort((a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
    ArrayList<LinkedHashMap<String, Object>> rows = new ArrayList<LinkedHashMap<String, Object>>();
    for(String id : ids)
    {
      long[] stat = stats.get(id);
      String name = names.containsKey(id) ? names.get(id) : id;
      if(backendActualName != null && !backendActualName.equals("") && !backendActualName.equals("NA") && !backendActualName.equals(name))
        continue;
      if(Boolean.TRUE.equals(isNonZeroIP) && stat[0] == 0)
        continue;
      double avg = stat[0] == 0 ? 0 : (double)stat[2] / stat[0];
      double tps = (double)stat[0] / windowSec;
      double errPct = stat[0] == 0 ? 0 : stat[1] * 100.0 / stat[0];
      int breached = (breached(avg, responseTime, responseTimeThresholds) ? 1 : 0) + (breached(tps, tpsData, tpsThresholds) ? 1 : 0) + (breached(errPct, errorSession, errorSessionThresholds) ? 1 : 0);
      String rowHealth = breached >= criticalCount ? "Critical" : (breached >= majorCount ? "Major" : "Normal");
      if(health != null && !health.equals("") && !health.equalsIgnoreCase("All") && !health.equalsIgnoreCase(rowHealth))
        continue;
      LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
      row.put("backendId", id);
      row.put("backendName", name);
      row.put("calls", stat[0]);
      row.put("errors", stat[1]);
      row.put("avgResponseTime", rptUtilsBean.convertTodecimal(avg, 3));
      row.put("tps", rptUtilsBean.convertTodecimal(tps, 3));
      row.put("errorPct", rptUtilsBean.convertTodecimal(errPct, 2));
      row.put("health", rowHealth);
      rows.add(row);
    }
    int from = Math.min(rows.size(), parseCount(offSet, 0));
    int to = Math.min(rows.size(), from + parseCount(limit, rows.size()));
    LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
    result.put("totalCount", rows.size());
    result.put("data", rows.subList(from, to));
    return new Gson().toJson(result);
  }

  private static boolean breached(double value, double limit, byte mode)
  {
    return (mode == 1 && value > limit) || (mode == 2 && value < limit);
  }

  private static int parseCount(String value, int defaultValue)
  {
    try
    {
      return Integer.parseInt(value.trim());
    }
    catch(Exception e)
    {
      return defaultValue;
    }
  }
}
