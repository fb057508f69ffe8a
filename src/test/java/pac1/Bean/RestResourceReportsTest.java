/*
 * Checks the DDR endpoints of RestResource one report group per test, and the fpDetailsMCT
 * endpoint of WebDDRHandler, against run 3001. Each request goes through FlowDataFixture.get and
 * is parsed as JSON. Several tests first change the run's tables with SQL so that an endpoint sees
 * the case it needs, and the expected values follow from those rows. Command-style endpoints take
 * their options as one URL-encoded cmdArgs string and paging as a separate pagination string.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.pdf.PdfReader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The report endpoints of RestResource and WebDDRHandler, group by group, on a made test run
 * (FlowDataFixture.makeReportRun): each answers with rows computed from the run's tables by the
 * stand-in commands and the shipped query templates.
 */
class RestResourceReportsTest
{
  /**
   * The run whose tables makeReportRun creates and the tests query.
   */
  static final int TR = 3001;
  @TempDir Path work;
  private String savedWorkDir;

  @BeforeEach
  void makeRun() throws Exception
  {
    // Builds the run under the temporary folder and returns the NS_WDIR value it replaced, which
    // restore puts back.
    savedWorkDir = FlowDataFixture.makeReportRun(work, TR);
    new NDMetaData().contextInitialized(null); // the listener that the service starts with
  }

  @AfterEach
  void restore()
  {
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  private static JsonElement ddr(String path, String query) throws Exception
  {
    // Prefixes ddr/ and parses the body, so an answer that is not JSON fails the test.
    return JsonParser.parseString(FlowDataFixture.get(RestResource.class, "ddr/" + path, query));
  }

  private static String args(String cmdArgs) throws Exception
  {
    // The options hold spaces and dashes, so they are URL-encoded into one cmdArgs parameter.
    return "cmdArgs=" + URLEncoder.encode(cmdArgs, "UTF-8");
  }

  private static String column(JsonArray rows, String name)
  {
    // Joins the named field of each row with commas, in row order.
    StringBuilder values = new StringBuilder();
    for(JsonElement row : rows)
      values.append(values.length() == 0 ? "" : ",").append(row.getAsJsonObject().get(name).getAsString());
    return values.toString();
  }

  @Test
  void flowpathReportsListTheFlowpathsTheirCountAndCallouts() throws Exception
  {
    // The first page of tier 1's flowpaths, without a total count.
    JsonArray rows = ddr("flowpathreport", "testRun=" + TR + "&tierId=1&showCount=false&limit=10&offset=0").getAsJsonObject().getAsJsonArray("data");
    assertEquals("101,102,103", column(rows, "flowpathInstance"));
    assertEquals("12/18/26 10:00:10", rows.get(0).getAsJsonObject().get("startTime").getAsString());
    assertEquals("2", rows.get(0).getAsJsonObject().get("callOutCount").getAsString());
    // No tier is given, so the count covers all four flowpaths, while tier 1 lists only 101 to
    // 103.
    assertEquals("4", ddr("flowpathreport", "testRun=" + TR + "&showCount=true").getAsJsonObject().get("totalCount").getAsString());
    // Grouped by URL: two flowpaths per URL, with 1 and 2 distinct signatures.
    JsonArray byUrl = ddr("flowpathreport", "testRun=" + TR + "&showCount=false&strGroup=url").getAsJsonObject().getAsJsonArray("data");
    assertEquals("2,2", column(byUrl, "fpCount"));
    assertEquals("1,2", column(byUrl, "fpSignatureCount"));
    RestResourceProcessor.trStartTime = 0; // the callouts' times are from their own run's start
    // The callouts of flowpath 101 consist of flowpath 104 alone.
    JsonArray callouts = ddr("callOutFP", args(" --testrun " + TR + " --fpinstance 101")).getAsJsonObject().getAsJsonArray("data");
    assertEquals("104", column(callouts, "flowpathInstance"));
    assertEquals("12/18/26 10:00:10", column(callouts, "startTime"));
    // a missing flowpath is the command's error, passed on as the status
    assertTrue(ddr("fpDetails", args(" --testrun " + TR)).getAsJsonObject().get("Status").getAsString().contains("--fpinstance"));
  }

  @Test
  void methodTimingAndCallingTreeOfTheFlowpaths() throws Exception
  {
    // Method timing for URL index 1, where load has a self time of 80000 over two entities.
    JsonArray timing = ddr("methodTiming", "type=method&" + args(" --testrun " + TR + " --urlidx 1")).getAsJsonArray();
    JsonObject load = timing.get(0).getAsJsonObject();
    assertEquals("load", load.get("methodName").getAsString());
    assertEquals(80000, load.get("selfTime").getAsLong());
    assertEquals(2, load.get("entityCount").getAsInt());
    // the report form reads the command's rows as Strings
    JsonArray report = ddr("methodTimingReport", "testRun=" + TR + "&tierId=1&type=class&entity=1").getAsJsonObject().getAsJsonArray("data");
    assertEquals("HomeServlet,OrderDao,CheckoutServlet", column(report, "className"));
    // The calling tree of flowpath 101 has three rows, each an array starting with the method, its
    // time and its count.
    JsonArray tree = ddr("methodCallingTree", "testRun=" + TR + "&flowPathInstance=101&strStartTime=NA&strEndTime=NA&filterGreaterThan=0&filterTop=-1&entryResponseTime=120")
        .getAsJsonObject().getAsJsonArray("data");
    assertEquals(3, tree.size());
    assertEquals("[\"com.shop.web.CheckoutServlet.service\",\"100\",\"1\"]", sub(tree.get(0).getAsJsonArray(), 3));
    assertEquals("30", tree.get(0).getAsJsonArray().get(6).getAsString());
  }

  /**
   * The first n cells of a row as JSON text, compared in one step.
   */
  private static String sub(JsonArray row, int n)
  {
    JsonArray part = new JsonArray();
    for(int i = 0; i < n; i++)
      part.add(row.get(i));
    return part.toString();
  }

  @Test
  void exceptionsLogsAndHttpHeadersOfTheFlowpaths() throws Exception
  {
    // Paging is passed as its own URL-encoded option string.
    String page = "&pagination=" + URLEncoder.encode(" --limit 10 --offset 0", "UTF-8");
    JsonArray exceptions = ddr("exceptionReport", "testRun=" + TR + "&showCount=false" + page).getAsJsonObject().getAsJsonArray("data");
    assertEquals("103,102,101", column(exceptions, "flowPathInstance"));
    assertEquals("java.lang.IllegalStateException", exceptions.get(0).getAsJsonObject().get("exceptionClassName").getAsString());
    JsonArray byClass = ddr("exceptionSummaryReport", args(" --testrun " + TR + " --group excclass") + page).getAsJsonObject().getAsJsonArray("data");
    assertEquals("2,1", column(byClass, "ExceptionCount"));
    // Each exception class name mapped to its id.
    assertEquals("{\"java.sql.SQLException\":\"1\",\"java.lang.IllegalStateException\":\"2\"}", ddr("metadata/exceptionclassname", "testRun=" + TR).toString());
    assertEquals("checkout started,save failed", column(ddr("logReport", args(" --testrun " + TR + " --fpinstance 101") + page).getAsJsonObject().getAsJsonArray("data"), "Message"));
    JsonObject http = ddr("httpReqResReport", args(" --testrun " + TR + " --fpinstance 101")).getAsJsonObject();
    assertEquals("200", http.get("statusCode").getAsString());
    assertEquals("Host,Content-Type", column(http.getAsJsonArray("data"), "HeaderName"));
    // a tier's exceptions by its id or its name
    FlowDataFixture.sql("insert into ndexceptions_" + TR + " select 104, timestamp, 2, 4, 9, 2, 2, 1, 1, 2, 0, 7, stacktrace, -1 from ndexceptions_" + TR + " where flowpathinstance = 103");
    assertEquals("104", column(ddr("exceptionReport", "testRun=" + TR + "&tierid=2&showCount=false" + page).getAsJsonObject().getAsJsonArray("data"), "flowPathInstance"));
    assertEquals("104", column(ddr("exceptionReport", "testRun=" + TR + "&tierName=DBTier&showCount=false" + page).getAsJsonObject().getAsJsonArray("data"), "flowPathInstance"));
    // Grouped by class on tier 2, the single class has one exception.
    assertEquals("1", column(ddr("groupExceptionData", "testRun=" + TR + "&tierid=2&groupby=excclass&limit=10&offset=0").getAsJsonObject().getAsJsonArray("data"), "ExceptionCount"));
    // the headers, custom and session data of the sequence blob, each pair once
    FlowDataFixture.sql("update flowpath_" + TR + " set flowpathsequenceblob = '0:Host=shop.local|Accept=text/html&2:storeId=S2&3:user=u1' where flowpathinstance = 103");
    JsonArray pairs = ddr("httpReport", "testRun=" + TR + "&fpInstance=103").getAsJsonObject().getAsJsonArray("data");
    assertEquals("Host,Accept,storeId,user", column(pairs, "HTTPHeaderName"));
    assertEquals("shop.local,text/html,S2,u1", column(pairs, "HTTPHeaderValue"));
    // reqData holds the header pairs as one object, and sessionData holds only section 3.
    JsonObject report = ddr("httpReportNew", "testRun=" + TR + "&fpInstance=103&statusCode=undefined").getAsJsonObject();
    assertEquals("[{\"Accept\":\"text/html\",\"Host\":\"shop.local\"}]", report.get("reqData").toString());
    assertEquals("[{\"user\":\"u1\"}]", report.get("sessionData").toString());
  }

  @Test
  void hotspotsAndTheirStackTraces() throws Exception
  {
    // Hotspots of tier 1 across all flowpaths: threads 11, 12 and 13.
    JsonObject hotspots = ddr("hotSpotData", "flowpathInstance=NA&pagination=" + URLEncoder.encode(" --limit 10 --offset 0", "UTF-8")
        + "&" + args(" --testrun " + TR + " --tierid 1")).getAsJsonObject();
    assertEquals("3", hotspots.get("totalCount").getAsString());
    assertEquals("11,12,13", column(hotspots.getAsJsonArray("data"), "threadId"));
    // Without --tierid and without the leading space the count is still 3.
    assertEquals("3", ddr("hotSpotData", "flowpathInstance=NA&pagination=" + URLEncoder.encode(" --limit 10 --offset 0", "UTF-8")
        + "&" + args("--testrun " + TR)).getAsJsonObject().get("totalCount").getAsString());
    // The stack of thread 12, listed from java.lang.Object to the servlet.
    JsonArray frames = ddr("ASStackTraceData", "testRun=" + TR + "&tierId=1&threadId=12&instanceType=Java").getAsJsonArray();
    assertEquals("java.lang.Object,com.shop.dao.OrderDao,com.shop.web.CheckoutServlet", column(frames, "className"));
    // Over the whole time range at depth 1, two groups with 2 and 1 hotspots.
    JsonArray groups = ddr("ASGroupFrameData", "testRun=" + TR + "&tierName=AppTier&strStartTime=0&strEndTime=9999999999999&depth=1").getAsJsonObject().getAsJsonArray("data");
    assertEquals("2,1", column(groups, "hotspotCount"));
  }

  @Test
  void compareMethodsOfTwoBusinessTransactions() throws Exception
  {
    // cmdArgs holds two comma-separated argument sets divided by %%%, which differ only in their
    // sixth field, 1 against 2; HomeServlet is found only in the second, so it has count_1 but no
    // count_0.
    JsonArray rows = ddr("compareMethods", args(TR + ",,,,,1,1,4,9,%%%," + TR + ",,,,,2,1,4,9")).getAsJsonObject().getAsJsonArray("data");
    JsonObject home = rows.get(rows.size() - 1).getAsJsonObject();
    assertEquals("com.shop.web.HomeServlet.service", home.get("name").getAsString());
    assertFalse(home.has("count_0"));
    assertEquals("1", home.get("count_1").getAsString());
    // the queries of flowpath 101 (of its business transaction) and of the flowpaths that began in 10:00:15-10:00:25 (102)
    FlowDataFixture.sql("insert into ndsql_" + TR + " values (50, 'select * from orders')");
    // Epoch milliseconds of the run's first second in the JVM's default zone; adding 15000 and
    // 25000 bounds the second set.
    long start = ExecutionDateTime.convertFormattedDateToMilliscond("12/18/26 10:00:00", "MM/dd/yy HH:mm:ss", java.util.TimeZone.getDefault());
    JsonObject queries = ddr("compareFPQueries", args(TR + ",,,1,,,,101,%%%," + TR + "," + (start + 15000) + "," + (start + 25000) + ",,,,,"))
        .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    // Each side has one query: 101's at 30 and 102's at 20.
    assertEquals("1 30", queries.get("count_0").getAsString() + " " + queries.get("max_0").getAsString());
    assertEquals("1 20", queries.get("count_1").getAsString() + " " + queries.get("max_1").getAsString());
    // the whole hour (tiers 1 and 2) and the tier list 1$2: the query's row on each tier, 104's on DBTier
    FlowDataFixture.sql("update flowpath_" + TR + " set flowpathsequenceblob = 'E1:5:45:2:50:0.01' where flowpathinstance = 104");
    JsonArray tiers = ddr("compareQueries", args(TR + ",12/18/26,10:00:00,12/18/26,11:00:00,,,,,%%%," + TR + ",,,,,,1$2,,")).getAsJsonObject().getAsJsonArray("data");
    assertEquals("AppTier,DBTier", column(tiers, "tiername_0"));
    assertEquals("30,45", column(tiers, "max_0"));
    assertEquals("2,1", column(tiers, "count_1"));
  }

  @Test
  void dbRequestReportByQueryAndByExecution() throws Exception
  {
    // Adds query text 50, gives 104 an E entry of 45 and gives 102 a T entry of 2.5.
    FlowDataFixture.sql("insert into ndsql_" + TR + " values (50, 'select * from orders')",
        "update flowpath_" + TR + " set flowpathsequenceblob = 'E1:5:45:2:50:0.01' where flowpathinstance = 104",
        "update flowpath_" + TR + " set flowpathsequenceblob = 'T1:5:2.5:2:50:0.01' where flowpathinstance = 102");
    String page = "&pagination=" + URLEncoder.encode(" --limit 10 --offset 0", "UTF-8");
    JsonObject query = ddr("dbRequest", args(" --testrun " + TR + " --group query") + page).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    // Grouped by query: three executions, one of them failed (104's E entry).
    assertEquals("3 1", query.get("count").getAsString() + " " + query.get("failedcount").getAsString());
    JsonArray rows = ddr("dbRequest", args(" --testrun " + TR) + page).getAsJsonObject().getAsJsonArray("data");
    // Per execution, 101 at 30, 102 at 2.5 shown as 3, and 104 at 45 with its failure.
    assertEquals("12/18/26 10:00:10,12/18/26 10:00:20,12/18/26 10:00:10", column(rows, "sqlbegintimestamp"));
    assertEquals("0,0,1", column(rows, "failedcount"));
    assertEquals("30,3,45", column(rows, "sqlexectime"));
  }

  @Test
  void transactionFlowMapNamesAndCustomDataGroups() throws Exception
  {
    // Resource ids map to URL names, while the url metadata maps names to ids.
    assertEquals("{\"1\":\"/checkout\",\"2\":\"/home\"}", ddr("trxFlowMap/resourcemetadata", "testrun=" + TR + "&resourceid=1,2").toString());
    assertEquals("{\"/checkout\":\"1\",\"/home\":\"2\"}", ddr("metadata/url", "testRun=" + TR).toString());
    // limit 1 with offset 1 gives only the second business transaction.
    assertEquals("{\"/home\":\"2\"}", ddr("metadata/businessTransaction", "testRun=" + TR + "&limit=1&offset=1").toString());
    assertEquals("[\"Count\",\"2\"]", ddr("metadata/businessTransactionCount", "testRun=" + TR).toString());
    // the run's root flowpaths with their callout counts and, from their sequence blobs in the blob file, their callouts
    FlowDataFixture.write(work.resolve("webapps/logs/TR" + TR + "/n1/nd/sqb/9"), "T1:5:30:2:50:0.01_E2:6:40:1:0:0.05T1:5:20:2:50:0.01");
    FlowDataFixture.sql("update flowpath_" + TR + " set flowpathsequenceblob = 'A:n1:0:34' where flowpathinstance = 101",
        "update flowpath_" + TR + " set flowpathsequenceblob = 'A:n1:34:17' where flowpathinstance = 102");
    // Narrowing end to 2 lists only 101 and 102 under RFS.
    JsonObject map = ddr("TrxFlowMapData/" + TR, "testRun=" + TR + "&isSDC=1&isMDC=0&start=0&end=10&refresh=1").getAsJsonArray().get(0).getAsJsonObject();
    JsonArray roots = map.getAsJsonObject("data").getAsJsonArray("0");
    assertEquals("101,102,103", column(roots, "F"));
    assertEquals("[\"101\",\"102\"]", ddr("TrxFlowMapData/" + TR, "testRun=" + TR + "&isSDC=1&isMDC=0&start=0&end=2&refresh=1").getAsJsonArray().get(0).getAsJsonObject().get("RFS").toString());
    // The callout counts 2, 1 and 0 match the entries each flowpath's blob range holds, and ips
    // lists their backend ids.
    assertEquals("2,1,0", column(roots, "ipc"));
    assertEquals("5,6", column(roots.get(0).getAsJsonObject().getAsJsonArray("ips"), "i"));
    assertEquals("5", column(roots.get(1).getAsJsonObject().getAsJsonArray("ips"), "i"));
    // a business transaction's flowpaths, each with the flowpaths it holds and their callout counts
    FlowDataFixture.sql("update flowpath_" + TR + " set flowpathendtimestamp = flowpathbegintimestamp + 1, btcputime = 0");
    // The business transaction of URL 1 lists each of its flowpaths under its own instance.
    JsonObject info = ddr("TrxFlowMapData", "testRun=" + TR + "&urlIndex=1&btName=checkout&strStartTime=NA&strEndTime=NA").getAsJsonObject().getAsJsonObject("flowpathInfo");
    assertEquals("101 2", column(info.getAsJsonArray("101"), "F") + " " + column(info.getAsJsonArray("101"), "ipc"));
    assertEquals("102 1", column(info.getAsJsonArray("102"), "F") + " " + column(info.getAsJsonArray("102"), "ipc"));
    // Grouped by storeId over URLs 1 and 2: S1 for two flowpaths, S2 for one, and one without a
    // value, shown as null.
    JsonArray groups = ddr("GroupByCustomData", "showCount=false&customDataOptions=storeId&" + args(" --testrun " + TR + " --custom_data_options storeId --urlidx 1,2"))
        .getAsJsonObject().getAsJsonArray("data");
    assertEquals("S1,S2,null", column(groups, "storeId"));
    assertEquals("2,1,1", column(groups, "FPCount"));
  }

  @Test
  void webDDRMethodCallingTreeOfAFlowpath() throws Exception
  {
    // 102's tree with at most 5 at the top and a method count of 3.
    JsonObject tree = JsonParser.parseString(FlowDataFixture.get(WebDDRHandler.class, "webddr/fpDetailsMCT", "testRun=" + TR + "&flowPathInstance=102"
        + "&strStartTime=NA&strEndTime=NA&filterTop=5&filterGreaterThan=0&methodCount=3&ignoreFilterCallouts=NA&packageList=&classList=&methodList=")).getAsJsonObject();
    JsonArray rows = tree.getAsJsonArray("data");
    assertEquals(3, rows.size());
    // Each row is an array holding the name, the time as a decimal and the count.
    assertEquals("OrderDao.load", rows.get(1).getAsJsonArray().get(0).getAsString());
    assertEquals("30.0", rows.get(1).getAsJsonArray().get(1).getAsString());
    assertEquals("2", rows.get(1).getAsJsonArray().get(2).getAsString());
    // the UI's tree of all levels (-1)
    JsonObject all = JsonParser.parseString(FlowDataFixture.get(WebDDRHandler.class, "webddr/fpDetailsMCT", "testRun=" + TR + "&flowPathInstance=102"
        + "&strStartTime=NA&strEndTime=NA&filterTop=-1&filterGreaterThan=0&methodCount=3&ignoreFilterCallouts=NA&packageList=&classList=&methodList="
        + "&FromAngular=1&thresholdWallTime=0&thresholdDiffElapsedTime=0")).getAsJsonObject();
    // With FromAngular=1 the rows are objects with a methodName field.
    assertEquals("CheckoutServlet.service,OrderDao.load,OrderDao.save", column(all.getAsJsonArray("data"), "methodName"));
    // without the filters the whole tree
    JsonObject unfiltered = JsonParser.parseString(FlowDataFixture.get(WebDDRHandler.class, "webddr/fpDetailsMCT", "testRun=" + TR + "&flowPathInstance=102"
        + "&strStartTime=NA&strEndTime=NA&methodCount=3&ignoreFilterCallouts=NA&packageList=&classList=&methodList=")).getAsJsonObject();
    assertEquals(3, unfiltered.getAsJsonArray("data").size());
  }

  @Test
  void pdfAndWordDownloadsHoldTheTable() throws Exception
  {
    // Links the source tree's webapps/netstorm into the work folder, relative to the project root,
    // and creates webapps/common, where the downloads are written.
    Files.createSymbolicLink(work.resolve("webapps/netstorm"), new File("src/main/work/webapps/netstorm").getAbsoluteFile().toPath());
    Files.createDirectories(work.resolve("webapps/common"));
    // The table is passed LZString-compressed.
    String json = LZString.compressToEncodedURIComponent("[{\"fp\":\"101\",\"url\":\"/checkout\"}]");
    // Returns a file name under webapps/common; the same arguments with word give the Word file.
    String pdf = new RestResource().getDownloadReport("TR " + TR, "pdf", "s1", "fp", "Flowpaths", json, "{\"fp\":\"Flowpath\"}", "Flowpath,url", null, null, "" + TR, null, null);
    // In the PDF content the cell is drawn as the literal string (/checkout).
    assertTrue(new String(new PdfReader(work.resolve("webapps/common/" + pdf).toString()).getPageContent(1), "ISO-8859-1").contains("(/checkout)"));
    String word = new RestResource().getDownloadReport("TR " + TR, "word", "s1", "fp", "Flowpaths", json, "{\"fp\":\"Flowpath\"}", "Flowpath,url", null, null, "" + TR, null, null);
    assertTrue(new String(Files.readAllBytes(work.resolve("webapps/common/" + word)), "ISO-8859-1").contains("/checkout"));
  }

  @Test
  void uploadStatusListsTheRunsCsvFiles() throws Exception
  {
    // A three-line CSV of 6 bytes; its status row lists the subfolder, the file name, 3 and 6.
    FlowDataFixture.write(work.resolve("logs/TR" + TR + "/20261218100000/nd/csv/flowpath.csv"), "a\nb\nc\n");
    JsonArray rows = ddr("nddbprocessstatus", "testRun=" + TR).getAsJsonArray();
    assertEquals("[\"20261218100000\",\"flowpath.csv\",\"3\",\"6\"]", sub(rows.get(1).getAsJsonArray(), 4));
    // A run without logs gives an empty array.
    assertEquals("[]", ddr("nddbprocessstatus", "testRun=3999").toString());
  }
}
