/*
 * Tests that flowpath data stored in one test run's tables comes back out through
 * TransactionFlowQuery and the report methods of RestResourceProcessor. Each test gets a fresh
 * work directory and a fresh test run made in makeTestRun. That run holds one tier, server and
 * instance, two URLs, two backends, one SQL statement, two exceptions, and two flowpaths: 100 and
 * its child 101. Tests then change single rows or files and check the JSON through Gson maps.
 * NS_WDIR is pointed at the work directory for each test and set back afterwards.
 */
package WelreRex.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;

import pac1.Bean.FlowDataFixture;

/** TransactionFlowQuery: a flowpath and its child read from a made test run of the database. */
class TransactionFlowQueryTest
{
  /**
   * Test run number, used as the suffix of every table name and in every logs/TR path below.
   */
  static final int TR = 7411;
  /**
   * Not static, so JUnit makes a new directory for every test method, and edits made by one test
   * never reach another.
   */
  @TempDir Path work;
  private String savedWorkDir;

  @BeforeEach
  void makeTestRun() throws Exception
  {
    // Keep the caller's value so restore can put it back; the code under test finds the logs
    // directory through NS_WDIR.
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    FlowDataFixture.makeWorkDir(work);
    // The epoch offset that start times are shifted by; missingEpochFileFallsBackToDefaultEpoch
    // deletes this file.
    FlowDataFixture.write(work.resolve("logs/TR" + TR + "/.cav_epoch.diff"), "1700000000\n");
    FlowDataFixture.write(work.resolve("logs/TR" + TR + "/summary.top"), TR + "|default/p/s|12/18/26 10:00:00|00:30:00\n");
    // Creates the tables named with the _7411 suffix; the inserts below need them to exist first.
    FlowDataFixture.makeTables(TR);
    // One named column list shared by both flowpath inserts, so the values line up with these
    // columns in this order.
    String cols = "(flowpathinstance, prevflowpathinstance, tierindex, serverindex, appindex, urlindex, flowpathbegintimestamp,"
        + " flowpathendtimestamp, responsetime, methodscount, urlqueryparmstr, statuscode, flowpathsegmenttier, beginseqnum,"
        + " flowpathsequenceblob, correlationid, btcputime, flowpathtype)";
    // Index 1 ties the tier, server, instance and /checkout rows together, and URL 2 is /stock for
    // the child. Metadata ids 5 and 7 name the backends used in the blobs, SQL index 3 is the
    // query those callouts run, and the two exception rows for flowpath 100 give its
    // exceptionCount of 2.
    FlowDataFixture.sql(
        "insert into ndtier_" + TR + " values (1, 'AppTier')",
        "insert into ndappserver_" + TR + " values (1, 'srv1', 1)",
        "insert into ndappinstance_" + TR + " values (1, 'inst1', 1, 1, null)",
        "insert into urltable_" + TR + " values (1, '/checkout'), (2, '/stock')",
        "insert into metadata_" + TR + " values (5, 'inventory:8080', 0), (7, 'ordersDB', 0)",
        "insert into ndsql_" + TR + " values (3, 'select * from orders')",
        "insert into ndexceptions_" + TR + " values (100, 1002), (100, 1003)",
        // root: one HTTP callout (T1) and two JDBC callouts of subtype 3 (T2, T3), which merge
        "insert into flowpath_" + TR + " " + cols + " values (100, -1, 1, 1, 1, 1, 1000, 1005, 50, 10, 'a=1', 200, 7, '0.1',"
            + " 'T1:5:12.5:1:-1:0:0:1:2_T2:7:3:2:3:0:0_T3:7:5:2:3:0:0', 'c1', '2500000', '1')",
        "insert into flowpath_" + TR + " " + cols + " values (101, 100, 1, 1, 1, 2, 1001, 1002, 12, 3, '', 200, 8, '0.1.1',"
            + " '', 'c1', '0', '1')");
  }

  @AfterEach
  void restore()
  {
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  @Test
  void mainPrintsFlowpathAndChildWithMergedCallouts() throws Exception
  {
    PrintStream savedOut = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Autoflush plus UTF-8 so everything main prints is in the buffer and decodes the same way
    // below.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try
    {
      // backend names come from the test run metadata that the service's listener keeps
      new pac1.Bean.NDMetaData().contextInitialized(null);
      // All options travel in one array element, as a single string.
      TransactionFlowQuery.main(new String[]{"--testrun " + TR + " --getchildflowpath 100"});
    }
    finally
    {
      // Restored in finally so a throwing main still leaves later output on the console.
      System.setOut(savedOut);
    }
    String printed = out.toString("UTF-8");
    // Keeps only the last line that starts with "{", the JSON printed at the end; if there is no
    // such line, lastIndexOf gives -1 and the whole output is used.
    String json = printed.substring(printed.lastIndexOf("\n{") + 1).trim();
    // Gson reads JSON numbers into a raw Map as Double, which is why counts below compare against
    // 2.0, while quoted values stay strings.
    Map<?, ?> m = new Gson().fromJson(json, Map.class);
    java.util.List<?> dtos = (java.util.List<?>) m.get("dtoList");
    // Root 100 comes first and child 101 second.
    assertEquals(2, dtos.size());
    Map<?, ?> root = (Map<?, ?>) dtos.get(0);
    assertEquals("100", root.get("flowPathInstance"));
    assertEquals("/checkout", root.get("urlName"));
    assertEquals("java", root.get("instanceTypeTopology"));
    assertEquals(2.0, root.get("exceptionCount"));
    // btcputime 2500000 comes back as 2.500, three decimals after dividing by one million.
    assertEquals("2.500", root.get("btcputime"));
    // start time: (1000 s + cav epoch 1700000000 s) in ms
    assertEquals("1700001000000", root.get("startTimeInMs"));
    java.util.List<?> callouts = (java.util.List<?>) root.get("callOutList");
    // T1 is one entry and the merged T2/T3 DB callouts are the other.
    assertEquals(2, callouts.size());
    Map<?, ?> db = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) callouts.get(1)).get("mapDBCallouts")).get("3");
    // Durations 3 and 5 give count 2, min 3, max 5 and cumAvg (3 + 5) / 2 = 4.
    assertEquals(2.0, db.get("count"));
    assertEquals(3.0, db.get("min"));
    assertEquals(5.0, db.get("max"));
    assertEquals(4.0, db.get("cumAvg"));
    assertEquals("inventory:8080", ((Map<?, ?>) m.get("backendsActualName")).get("5"));
    // Child 101, found through its prevflowpathinstance of 100, is reported at depth 2.
    assertEquals(2.0, ((Map<?, ?>) dtos.get(1)).get("depth"));
  }

  @Test
  void sequenceBlobKeptInAFileGivesAllItsCallouts() throws Exception
  {
    String blob = "T1:5:12.5:1:-1:0:0:1:2_T2:7:3:2:3:0:9";
    // The blob is written as a file under the run's p1/nd/sqb directory instead of in the table.
    FlowDataFixture.write(work.resolve("logs/TR" + TR + "/p1/nd/sqb/1"), blob);
    // The column now holds a reference made of p1, 0 and the blob's length (37) in place of the
    // blob text.
    FlowDataFixture.sql("update flowpath_" + TR + " set flowpathsequenceblob = 'A:p1:0:" + blob.length() + "' where flowpathinstance = 100");
    // Calls the query directly without main, so the JSON comes back as a string instead of being
    // printed.
    Map<?, ?> m = new Gson().fromJson(new TransactionFlowQuery("--testrun " + TR + " --getchildflowpath 100", -1, "postgres").getFlowMapData(-1), Map.class);
    java.util.List<?> callouts = (java.util.List<?>) ((Map<?, ?>) ((java.util.List<?>) m.get("dtoList")).get(0)).get("callOutList");
    assertEquals(2, callouts.size());
    // The second callout's backend 7 shows the whole file content was read, not just the first
    // callout.
    assertEquals(7.0, ((Map<?, ?>) callouts.get(1)).get("backendId"));
  }

  @Test
  void flowpathReportListsAndCountsTheFlowpaths()
  {
    javax.ws.rs.core.MultivaluedHashMap<String, String> params = new javax.ws.rs.core.MultivaluedHashMap<String, String>();
    params.putSingle("testRun", "" + TR);
    params.putSingle("shellForNDFilters", "1");
    params.putSingle("tierId", "1");
    params.putSingle("limit", "10");
    params.putSingle("offset", "0");
    params.putSingle("showCount", "false");
    // Both flowpaths are on tier 1 and the limit of 10 covers them; rows come back as 100 then
    // /stock (101).
    Map<?, ?> m = new Gson().fromJson(new pac1.Bean.RestResourceProcessor().getFlowPathReportJSON(params, ""), Map.class);
    java.util.List<?> rows = (java.util.List<?>) m.get("data");
    assertEquals(2, rows.size());
    assertEquals("100", ((Map<?, ?>) rows.get(0)).get("flowpathInstance"));
    assertEquals("/stock", ((Map<?, ?>) rows.get(1)).get("urlName"));
    params.putSingle("showCount", "true");
    // With showCount true the answer carries the count instead, as the string "2".
    assertEquals("2", new Gson().fromJson(new pac1.Bean.RestResourceProcessor().getFlowPathReportJSON(params, ""), Map.class).get("totalCount"));
    params.putSingle("tierId", "x1");
    // A tierId that is not a number gives an error text instead of rows.
    assertTrue(new pac1.Bean.RestResourceProcessor().getFlowPathReportJSON(params, "").contains("tierid needs a number"));
  }

  @Test
  void btCalloutDataPerBusinessTransaction()
  {
    javax.ws.rs.core.MultivaluedHashMap<String, String> params = new javax.ws.rs.core.MultivaluedHashMap<String, String>();
    params.putSingle("testRun", "" + TR);
    params.putSingle("showCount", "false");
    Map<?, ?> m = new Gson().fromJson(new pac1.Bean.RestResourceProcessor().getAllBTAndCalloutInfoJSON(params, "", "ndi_db_get_flowpath_data"), Map.class);
    Map<?, ?> checkout = (Map<?, ?>) ((java.util.List<?>) m.get("data")).get(0);
    assertEquals("/checkout", checkout.get("url"));
    // Three callouts on /checkout (T1, T2, T3), two of them DB callouts.
    assertEquals("3", checkout.get("totalCalloutCount"));
    assertEquals("2", checkout.get("totalDBCalloutCount"));
  }

  @Test
  void calloutsAfterAnErrorCalloutOfNineFieldsAreKept() throws Exception
  {
    // The first callout is an E record with nine fields; the backend 7 name asserted below can
    // only come from the T2 callout parsed after it.
    FlowDataFixture.sql("update flowpath_" + TR + " set flowpathsequenceblob = 'E1:5:12.5:1:-1:0:500:1:2_T2:7:3:2:3:0:0' where flowpathinstance = 100");
    javax.ws.rs.core.MultivaluedHashMap<String, String> params = new javax.ws.rs.core.MultivaluedHashMap<String, String>();
    params.putSingle("testRun", "" + TR);
    params.putSingle("showCount", "false");
    new pac1.Bean.NDMetaData().contextInitialized(null);
    Map<?, ?> m = new Gson().fromJson(new pac1.Bean.RestResourceProcessor().getIndividualBTAndCalloutInfoJSON(params, "", "ndi_db_get_flowpath_data"), Map.class);
    assertEquals("ordersDB", ((Map<?, ?>) m.get("actualBackendNameMap")).get("7"));
  }

  @Test
  void dbRequestReportGroupsTheFlowpathsQueries() throws Exception
  {
    javax.ws.rs.core.MultivaluedHashMap<String, String> params = new javax.ws.rs.core.MultivaluedHashMap<String, String>();
    params.putSingle("testRun", "" + TR);
    params.putSingle("strGroupBy", "query");
    params.putSingle("limit", "10");
    params.putSingle("offset", "0");
    String json = new pac1.Bean.RestResourceProcessor().getFlowPathQueryJSON(params);
    // Both DB callouts of flowpath 100 run SQL index 3, giving count 2, min 3, max 5 and avg
    // 4.000. urlName is "-" because the rows are not grouped by URL.
    assertEquals("{\"data\":[{\"sqlIndex\":\"3\",\"sqlQuery\":\"select * from orders\",\"urlName\":\"-\",\"count\":\"2\","
        + "\"min\":\"3\",\"max\":\"5\",\"avg\":\"4.000\",\"failedCount\":\"0\"}],\"totalCount\":\"1\"}", json);
    params.putSingle("showCount", "false");
    Map<?, ?> timing = new Gson().fromJson(new pac1.Bean.RestResourceProcessor().getFlowPathQueryExJSON(params), Map.class);
    // Two query executions, both on tier AppTier.
    assertEquals(2.0, timing.get("queryCount"));
    assertEquals("AppTier", ((Map<?, ?>) ((java.util.List<?>) timing.get("data")).get(0)).get("tierName"));
    params.putSingle("strGroupBy", "NA");
    params.putSingle("tierId", "9");
    // Tier 9 has no flowpaths, so data is empty and totalCount is "0".
    assertEquals("{\"data\":[],\"totalCount\":\"0\"}", new pac1.Bean.RestResourceProcessor().getFlowPathQueryJSON(params));
    // 101 (/stock) runs the query on a second server of the tier: a row for each URL, one for the tier
    FlowDataFixture.sql("insert into ndappserver_" + TR + " values (2, 'srv2', 1)",
        "update flowpath_" + TR + " set serverindex = 2, flowpathsequenceblob = 'T1:7:4:2:3:0:0' where flowpathinstance = 101");
    // Drops the tier filter so the second server's flowpath is counted as well.
    params.remove("tierId");
    params.putSingle("strGroupBy", "query,url");
    // Grouping by query and URL splits out /stock with its single execution.
    assertTrue(new pac1.Bean.RestResourceProcessor().getFlowPathQueryJSON(params).contains("\"urlName\":\"/stock\",\"count\":\"1\""));
    params.putSingle("strGroup", "tier");
    timing = new Gson().fromJson(new pac1.Bean.RestResourceProcessor().getFlowPathQueryExJSON(params), Map.class);
    // Grouped by tier, the two executions from 100 and one from 101 add up to 3.
    assertEquals(3.0, ((Map<?, ?>) ((java.util.List<?>) timing.get("data")).get(0)).get("count"));
  }

  @Test
  void missingEpochFileFallsBackToDefaultEpoch() throws Exception
  {
    java.nio.file.Files.delete(work.resolve("logs/TR" + TR + "/.cav_epoch.diff"));
    TransactionFlowQuery query = new TransactionFlowQuery("--testrun " + TR + " --getchildflowpath 100", -1, "postgres");
    // Without the epoch file the default 1388534400 is returned, and checkAndProvideInfo still
    // answers "true".
    assertEquals(1388534400L, query.setCavEpochDiff());
    assertEquals("true", query.checkAndProvideInfo());
  }
}
