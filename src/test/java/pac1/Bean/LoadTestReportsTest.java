/*
 * Builds one test run's tables, error codes and summary file in a temporary work directory, then
 * checks the page, session, URL and transaction reports, the run's metadata, status and thread
 * counts, and the scripts under stubs/bin that back them. makeRun points NS_WDIR at the temporary
 * folder and loads the SQL rows before each test, and restore puts the old value back after it.
 * Reports are read three ways: ddr sends a GET through FlowDataFixture to RestResource, post
 * pushes a JSON body through the whole Jersey application, and run starts a script with the same
 * NS_WDIR. The expected values are worked out by hand from the nsrecord rows.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.GZIPOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The page, session, URL and transaction reports of a load test run, its metadata and status,
 * through RestResource and the report stand-ins under stubs/bin, on a made run: script Shop with
 * pages Home and Login (URLs /index.html, /logo.png, /login), transaction SignIn, two sessions
 * (100 passes, 101 fails: page Login with code 7, URL /login with code 3).
 */
class LoadTestReportsTest
{
  /**
   * Run number: it suffixes every table (nsrecord_4101 and so on) and names the logs/TR4101
   * folder.
   */
  static final int TR = 4101;
  /**
   * Run start as written to summary.top; the count test turns it into epoch milliseconds with the
   * same pattern and adds an offset.
   */
  static final String START = "12/18/26 10:00:00";
  /**
   * JUnit makes a fresh folder for each test, so files from one test never reach another.
   */
  @TempDir Path work;
  /**
   * NS_WDIR as it was before the test, put back by restore.
   */
  private String saved;

  @BeforeEach
  void makeRun() throws Exception
  {
    saved = System.getProperty("NS_WDIR");
    // The server-side code finds its files through this property; the scripts get the same folder
    // through the environment in run.
    System.setProperty("NS_WDIR", work.toString());
    FlowDataFixture.makeWorkDir(work);
    // Fields are run number, scenario path, start, an empty fourth field and Available_New; the
    // status test sets this against a line for 4102.
    FlowDataFixture.write(work.resolve("logs/TR" + TR + "/summary.top"), TR + "|default/p/Shop|" + START + "||Available_New\n");
    // Each line is object type|code|name, with types as in nsrecord's objtype (0 URL, 1 page, 3
    // session); page code 7 and session code 1 are the failures of session 101.
    FlowDataFixture.write(work.resolve("webapps/sys/errorcodes.conf"), "0|0|Success\n0|1|ConFail\n0|3|Reset\n1|0|Success\n1|7|PgFail\n3|1|SessFail\n");
    String schema;
    try(Scanner sc = new Scanner(getClass().getResourceAsStream("/ns-schema.sql"), "UTF-8"))
    {
      // The \A delimiter makes next() return the whole resource as one string.
      schema = sc.useDelimiter("\\A").next();
    }
    // Dropping this run's tables first lets ns_create_test_run_tables start from empty ones even
    // when an earlier run left them behind.
    StringBuilder drop = new StringBuilder();
    for(String t : new String[]{"nsscript", "nspage", "nstx", "nsurl", "nsuserprofile", "nsrecord", "nspagedump", "nswlthread"})
      drop.append("DROP TABLE IF EXISTS ").append(t).append("_").append(TR).append(";");
    String n = "_" + TR;
    // Records by objtype 3 session, 1 page, 0 URL, 2 transaction, times in milliseconds: session
    // 100 passes in 3000, with Home at 1000 for 400 and Login at 2000 for 600 with think time
    // 1000; session 101 fails in 4000, with Home for 800 and Login for 2000 with status 7 and
    // think time 1200, and its /login URL ends with status 3 and no HTTP code.
    FlowDataFixture.sql(schema, drop.toString(), "select ns_create_test_run_tables(" + TR + ")",
        "insert into nsscript" + n + " values (1, 'Shop')",
        "insert into nspage" + n + " values (1, 'Home', 1), (2, 'Login', 1)",
        "insert into nstx" + n + " values (1, 'SignIn')",
        "insert into nsurl" + n + " values (1, '/index.html'), (2, '/logo.png'), (3, '/login')",
        "insert into nsuserprofile" + n + " values ('location', 1, 'NewYork'), ('location', 2, 'London'), ('access', 1, 'Broadband')",
        "insert into nsrecord" + n + " (objtype, objindex, sessionindex, pageindex, sessioninstance, instance, childindex, userid, starttime,"
        + " resptime, status, location, access, thinktime, dnstime, conntime, ssltime, sendtime, fbtime, dltime, httpcode, bytes) values"
        + " (3, 1, 1, null, 100, 0, 0, 1, 1000, 3000, 0, 1, 1, null, null, null, null, null, null, null, null, null),"
        + " (1, 1, 1, 1, 100, 1, 0, 1, 1000, 400, 0, 1, 1, 0, null, null, null, null, null, null, null, null),"
        + " (0, 1, 1, 1, 100, 1, 0, 1, 1000, 300, 0, 1, 1, null, 10, 20, 0, 5, 200, 65, 200, 5000),"
        + " (0, 2, 1, 1, 100, 1, 0, 1, 1300, 100, 0, 1, 1, null, 0, 0, 0, 5, 50, 45, 200, 2000),"
        + " (2, 1, 1, 2, 100, 1, 0, 1, 2000, 600, 0, 1, 1, null, null, null, null, null, null, null, null, null),"
        + " (1, 2, 1, 2, 100, 2, 0, 1, 2000, 600, 0, 1, 1, 1000, null, null, null, null, null, null, null, null),"
        + " (0, 3, 1, 2, 100, 2, 0, 1, 2000, 600, 0, 1, 1, null, 0, 30, 40, 10, 400, 120, 200, 800),"
        + " (3, 1, 1, null, 101, 0, 1, 2, 5000, 4000, 1, 2, 1, null, null, null, null, null, null, null, null, null),"
        + " (1, 1, 1, 1, 101, 1, 1, 2, 5000, 800, 0, 2, 1, 0, null, null, null, null, null, null, null, null),"
        + " (0, 1, 1, 1, 101, 1, 1, 2, 5000, 800, 0, 2, 1, null, 30, 40, 0, 10, 600, 120, 200, 5000),"
        + " (2, 1, 1, 2, 101, 1, 1, 2, 7000, 2000, 2, 2, 1, null, null, null, null, null, null, null, null, null),"
        + " (1, 2, 1, 2, 101, 2, 1, 2, 7000, 2000, 7, 2, 1, 1200, null, null, null, null, null, null, null, null),"
        + " (0, 3, 1, 2, 101, 2, 1, 2, 7000, 2000, 3, 2, 1, null, 0, 0, 0, 0, 2000, 0, null, 0)",
        "insert into nspagedump" + n + " values (100, 1, 1, 'g1', 0, 'flow1.c', 'page_1', 'user=alice,pass', 0, '1_100', 0, 4),"
        + " (101, 2, 2, 'g1', 0, 'flow1.c', 'page_2', 'user=bob', 0, '2_101', 0, 4)",
        "insert into nswlthread" + n + " values ('app1', 0, 'T0', 'ACTIVE Running', 12, '/login'), ('app1', 1, 'T1', 'Idle', 3, ''),"
        + " ('app1', 2, 'T2', 'STUCK Hogger', 40, '/cart'), ('app2', 0, 'T0', 'Standby', 0, '')");
  }

  @AfterEach
  void restore()
  {
    System.setProperty("NS_WDIR", saved);
  }

  /**
   * Gets ddr/<path> with testRun first and the given query after it and parses the reply as a JSON
   * object; an empty query leaves a trailing &.
   */
  private static JsonObject ddr(String path, String query) throws Exception
  {
    return JsonParser.parseString(FlowDataFixture.get(RestResource.class, "ddr/" + path, "testRun=" + TR + "&" + query)).getAsJsonObject();
  }

  /**
   * Joins one field over all rows with commas and writes - where a row lacks it, so the result
   * also shows which rows carry the field.
   */
  private static String column(JsonArray rows, String name)
  {
    List<String> values = new ArrayList<String>();
    for(JsonElement row : rows)
      values.add(row.getAsJsonObject().has(name) ? row.getAsJsonObject().get(name).getAsString() : "-");
    return String.join(",", values);
  }

  // POST of a JSON body to the path under the application path, as ApplicationConfig serves it
  private static String post(String path, String json) throws Exception
  {
    String base = "http://localhost/v1/cavisson/netdiagnostics/";
    // The request URI must start with the base URI so Jersey can strip it and match the rest
    // against the resources.
    ContainerRequest request = new ContainerRequest(URI.create(base), URI.create(base + path), "POST", null, new MapPropertiesDelegate());
    request.header("Content-Type", "application/json");
    request.setEntityStream(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // apply runs the request in process and writes the response entity into body; get() waits
    // until it is done before the bytes are read.
    new ApplicationHandler(new ApplicationConfig()).apply(request, body).get();
    return body.toString("UTF-8");
  }

  // a stand-in under stubs/bin with the work directory as NS_WDIR: exit code and output
  private String run(String... command) throws Exception
  {
    List<String> args = new ArrayList<String>(Arrays.asList(command));
    // Script paths are relative to the directory the tests run from.
    args.set(0, "stubs/bin/" + args.get(0));
    // Error output is merged so messages such as the missing-run error show up in the returned
    // text.
    ProcessBuilder pb = new ProcessBuilder(args).redirectErrorStream(true);
    pb.environment().put("NS_WDIR", work.toString());
    Process p = pb.start();
    // Reading all output before waitFor keeps the child from blocking on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // Exit code, colon, trimmed output: "0:" means success with nothing printed.
    return p.waitFor() + ":" + out.trim();
  }

  @Test
  void pageReportsAndPageDumps() throws Exception
  {
    JsonArray summary = ddr("pageSummary", "object=1&status=-2&field=511&limit=10&offset=0&showCount=false&summaryByStatusFlag=false"
        + "&summaryToSessionSummaryFlag=true").getAsJsonArray("data");
    assertEquals("Home,Login", column(summary, "pageName"));
    // Index 1 of each column is the Login row: tried 2, one failure in session 101, average (600 +
    // 2000) / 2 = 1300, so 50.00 percent failed.
    assertEquals("2,1,1300,50.00,Shop", String.join(",", column(summary, "tried").split(",")[1], column(summary, "fail").split(",")[1],
        column(summary, "avg").split(",")[1], column(summary, "failPercent").split(",")[1], column(summary, "scriptName").split(",")[1]));
    // Login in session 101 is the only failed page, with code 7, named PgFail for object type 1.
    JsonObject failures = ddr("pageFailure", "object=1&status=-2");
    assertEquals(1, failures.get("totalFailure").getAsInt());
    assertEquals("PgFail", column(failures.getAsJsonArray("data"), "failureName"));

    // Of the two nspagedump rows only session 101's is for Login, so one row comes back, its page
    // and session status named from codes 7 and 1.
    JsonObject dumps = JsonParser.parseString(post("ddr/pagedump", "{\"testRun\":\"" + TR + "\",\"limit\":\"10\",\"offset\":\"0\",\"showCount\":\"true\","
        + "\"strFailedPage\":\"\",\"strOtherFailedPage\":\"\",\"strFailedSession\":\"\",\"strOtherFailedSession\":\"\",\"strPageName\":\"Login\","
        + "\"strScriptName\":\"Shop\",\"flagOfDrillDown\":\"no\",\"timeType\":\"\",\"flowPathInstance\":\"NA\",\"sessionIndex\":\"NA\","
        + "\"childIndex\":\"NA\",\"pageName\":\"NA\"}")).getAsJsonObject();
    assertEquals("1", dumps.get("totalCount").getAsString());
    JsonObject row = dumps.getAsJsonArray("downloadJson").get(0).getAsJsonObject();
    // flowNameWithoutExtn drops .c from flow1.c, and traceLevel is the stored 4.
    assertEquals("Login|PgFail|SessFail|page_2|flow1|4", String.join("|", row.get("pageName").getAsString(), row.get("pageStatus").getAsString(),
        row.get("sessionStatus").getAsString(), row.get("pageDumpURL").getAsString(), row.get("flowNameWithoutExtn").getAsString(), row.get("traceLevel").getAsString()));
    assertEquals("PgFail", column(dumps.getAsJsonArray("errorData"), "label"));
  }

  @Test
  void sessionReportsAndTheirTiming() throws Exception
  {
    JsonObject session = ddr("sessionSummary", "").getAsJsonArray("data").get(0).getAsJsonObject();
    // Two sessions, one failed, and (3000 + 4000) / 2 = 3500.
    assertEquals("2|50.00|3500", session.get("tried").getAsString() + "|" + session.get("percentFail").getAsString() + "|" + session.get("average").getAsString());
    JsonObject detail = ddr("sessionDetail", "objectType=3&scriptName=Shop");
    // Think time 1100 is Login's 1000 and 1200 (Home has 0) averaged over the two sessions.
    assertEquals("1100", detail.get("thinkTime").getAsString());
    // Per page: Home (400 + 800) / 2 = 600, Login (600 + 2000) / 2 = 1300.
    assertEquals("600,1300", column(detail.getAsJsonArray("data"), "avgPageResp"));
    JsonArray waterfall = ddr("sessionTime", "objectType=3&childidx=0&sessioninst=100").getAsJsonArray("tableData");
    // Session 100 (child 0) in start order, each page followed by its URLs.
    assertEquals("Home,/index.html,/logo.png,Login,/login", column(waterfall, "objName"));
    // Pages carry no connReused; /logo.png has conntime 0 and reports Yes, the others had 20 and
    // 30.
    assertEquals("-,No,Yes,-,No", column(waterfall, "connReused"));
    // Offsets from the session's start of 1000: /logo.png at 1300 gives 300, Login and /login at
    // 2000 give 1000.
    assertEquals("0,0,300,1000,1000", column(waterfall, "startTime"));
  }

  @Test
  void urlAndTransactionReports() throws Exception
  {
    String url = "object=0&strStatusName=NA&limit=10&offset=0&showCount=false&reportType=";
    // Average DNS time per URL in index order: /index.html (10 + 30) / 2 = 20, then 0 for
    // /logo.png and /login.
    assertEquals("20,0,0", column(ddr("nsUrlReport", url + "urldetails").getAsJsonArray("data"), "dnsLookUp"));
    // The only failed URL is /login in session 101, code 3 of object type 0.
    assertEquals("Reset", column(ddr("nsUrlReport", url + "failure").getAsJsonArray("data"), "errorname"));
    // One SignIn instance per session gives 2.
    assertEquals("2", ddr("NSTransactionReports", "object=2&showCount=true&reportType=instance").get("totalCount").getAsString());
    JsonObject tx = ddr("TransactionDetailsReport", "object=2&transactionName=SignIn");
    // SignIn starts with Login and lasts as long in both sessions, so Login is its only page;
    // think time is again (1000 + 1200) / 2.
    assertEquals("Login", column(tx.getAsJsonArray("data"), "pageName"));
    assertEquals("1100", tx.get("thinkTime").getAsString());
  }

  @Test
  void metadataOfTheRun() throws Exception
  {
    // Keys are script:page and values the page index.
    assertEquals("{\"Shop:Home\":\"1\",\"Shop:Login\":\"2\"}", ddr("metadata/page", "").toString());
    assertEquals("{\"Shop\":\"1\"}", ddr("metadata/script", "").toString());
    // Only profile rows of type location appear; Broadband is of type access.
    assertEquals("{\"NewYork\":\"1\",\"London\":\"2\"}", ddr("metadata/location", "").toString());
    // Only the object type 0 codes are listed.
    assertEquals("{\"0\":\"Success\",\"1\":\"ConFail\",\"3\":\"Reset\"}", ddr("metadata/errorcodes", "").toString());
  }

  @Test
  void runningTestRunAndItsWeblogicThreads() throws Exception
  {
    // A second run whose summary has its fourth field filled and its fifth empty; its status comes
    // back with no data rows.
    FlowDataFixture.write(work.resolve("logs/TR4102/summary.top"), "4102|default/p/Old|" + START + "|01:00:00\n");
    // Run 4101's scenario is stored as default/p/Shop; the prefix is cut before comparing.
    assertEquals("Shop", ddr("getTestRunStatus", "").getAsJsonArray("data").get(0).getAsJsonObject().get("Scenario").getAsString().replace("default/p/", ""));
    assertEquals(0, JsonParser.parseString(FlowDataFixture.get(RestResource.class, "ddr/getTestRunStatus", "testRun=4102")).getAsJsonObject().getAsJsonArray("data").size());
    JsonObject counts = ddr("weblogicReport", "appName=app1").getAsJsonArray("threadInfo").get(0).getAsJsonObject();
    // Three app1 threads carry one status word each (Running, Idle, Hogger) and none Standby;
    // app2's Standby thread is not counted.
    assertEquals("3 1 1 1 0", counts.get("Total") + " " + counts.get("Idle") + " " + counts.get("Hogger") + " " + counts.get("Running") + " " + counts.get("Standby"));
  }

  @Test
  void summaryGroupsWindowsPagesAndCounts() throws Exception
  {
    String base = "nsi_db_get_obj_data --testrun " + TR + " --object 0 --status -2";
    // Grouped by status, /login (index 3) with status 3 has one try, no success, one failure,
    // 100.00 percent and 2000 ms.
    assertTrue(run((base + " --group status").split(" ")).contains("/login|Shop|3|3|1|0|1|100.00|2000"));
    long start = ExecutionDateTime.convertFormattedDateToMilliscond(START, "MM/dd/yy HH:mm:ss", java.util.TimeZone.getDefault());
    // Record start times count from the run start; from 4000 on only session 101's URLs at 5000
    // and 7000 remain, so the count is 2.
    assertEquals("0:count\n2", run((base + " --abs_starttime " + (start + 4000) + " --get_count 1").split(" ")));
    // Offset 1 skips /index.html, leaving /logo.png with one successful try and every timing
    // figure 100.
    assertTrue(run((base + " --limit 1 --offset 1").split(" ")).endsWith("\n/logo.png|Shop|2|1|1|0|0.00|100|100|100|100|100|100|100|100|1"));
    // by status, the session summary (read by position) has no percentFail
    assertEquals("0:scriptName|sessionIndex|status|tried|success|fail|min|average|max|median|percent80|percent90|percent95|percent99\n"
        + "Shop|1|0|1|1|0|3000|3000|3000|3000|3000|3000|3000|3000\nShop|1|1|1|0|1|4000|4000|4000|4000|4000|4000|4000|4000",
        run("nsi_db_get_obj_data", "--testrun", "" + TR, "--object", "3", "--group", "status"));
    // A run with no tables ends with exit code 1 and an error line.
    assertTrue(run("nsi_db_get_obj_data", "--testrun", "4103", "--object", "1").startsWith("1:Error: test run 4103 not found"));
    // A non-numeric --limit gives exit code 1 and the message alone.
    assertEquals("1:Error: --limit needs a number", run("nsi_db_get_obj_data", "--testrun", "" + TR, "--limit", "x"));
  }

  @Test
  void transactionPagesAndPageDumpFilters() throws Exception
  {
    // only the pages that ran inside the SignIn instances, per transaction instance
    assertEquals("0:pageName|pageIndex|total|avgPageResp\nLogin|2|1|600",
        run("nsi_db_get_tx_sess_data", "--testrun", "" + TR, "--object", "2", "--trans", "SignIn", "--child", "0"));
    // Think time of the SignIn pages: 1000 + 1200 = 2200 over 2 instances, average 1100.
    assertEquals("0:avgThinkTime|totalThinkTime|instances\n1100|2200|2", run("nsi_db_get_think_time_data", "--testrun", "" + TR, "--trans", "SignIn"));
    // Page status -2 with session status 0 keeps only dumps of successful sessions, here session
    // 100's.
    String dumps = run("nsi_db_get_pagedump_data", "--testrun", "" + TR, "--page_status", "-2", "--session_status", "0");
    // A header line plus one row.
    assertEquals(2, dumps.split("\n").length);
    // The comma inside the stored user=alice,pass comes out escaped, so it does not split the
    // comma-separated row.
    assertTrue(dumps.endsWith(",Shop,Home,100,Success,page_1,0,0,flow1.c,user=alice$Cav_%2Cpass,1,400,0,0,1_100,0,4"), dumps);
  }

  @Test
  void pageDumpPostProcessingDecodesGzipUnderTheLogsOnly() throws Exception
  {
    // Page dumps of the run live under logs/TR<run>/page_dump/docs; one gzip copy also goes to the
    // work root, outside logs.
    Path docs = Files.createDirectories(work.resolve("logs/TR" + TR + "/page_dump/docs"));
    ByteArrayOutputStream gz = new ByteArrayOutputStream();
    try(GZIPOutputStream out = new GZIPOutputStream(gz))
    {
      out.write("<html>hi</html>".getBytes(StandardCharsets.UTF_8));
    }
    Files.write(docs.resolve("p_1.octet-stream"), gz.toByteArray());
    Files.write(docs.resolve("p_2"), "<html>plain</html>".getBytes(StandardCharsets.UTF_8));
    Files.write(work.resolve("outside.gz"), gz.toByteArray());
    // Given -p docs/p_1, the tool rewrites p_1.octet-stream with the unzipped HTML and prints
    // nothing.
    assertEquals("0:", run("nsu_page_dump_post_proc", "-p", docs.resolve("p_1").toString()));
    assertEquals("<html>hi</html>", new String(Files.readAllBytes(docs.resolve("p_1.octet-stream")), StandardCharsets.UTF_8));
    // A file that is not gzip is left as it was.
    run("nsu_page_dump_post_proc", "-p", docs.resolve("p_2").toString());
    assertEquals("<html>plain</html>", new String(Files.readAllBytes(docs.resolve("p_2")), StandardCharsets.UTF_8));
    // A path outside logs leaves outside.gz compressed, byte for byte.
    run("nsu_page_dump_post_proc", "-p", work.resolve("outside").toString());
    assertArrayEquals(gz.toByteArray(), Files.readAllBytes(work.resolve("outside.gz")));
  }
}
