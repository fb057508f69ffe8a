/*
 * Runs the commands under stubs/bin as child processes against the report run that
 * FlowDataFixture.makeReportRun builds before each test. It checks their output lines field by
 * field, along with their exit codes; the last test runs the shipped jdbq templates through
 * VTStart instead. makeReportRun drops and recreates the run's tables each time, so rows one test
 * adds, such as signature names, never reach another. run keeps the exit code in a field, so each
 * exit assertion refers to the run just before it.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import jdbq.velocity.VTStart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the stand-in commands under stubs/bin and of the shipped query templates that the
 * report endpoints rest on, on a made test run (FlowDataFixture.makeReportRun).
 */
class FlowDataStandInsTest
{
  /**
   * Run number of the tables, which are named with the suffix _3002.
   */
  static final int TR = 3002;
  @TempDir Path work;
  private String savedWorkDir;
  /**
   * Exit code of the latest run call.
   */
  private int exit;

  @BeforeEach
  void makeRun() throws Exception
  {
    savedWorkDir = FlowDataFixture.makeReportRun(work, TR);
  }

  @AfterEach
  void restore()
  {
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  // The output lines of the stand-in with the arguments (the test run's first)
  private List<String> run(String command, String... args) throws Exception
  {
    // The command path is absolute, so it does not depend on the child's directory. The given
    // arguments follow --testrun TR, so a second --testrun, as in the first test, comes after the
    // default.
    List<String> cmd = new ArrayList<String>(Arrays.asList(new File("stubs/bin/" + command).getAbsolutePath(), "--testrun", "" + TR));
    cmd.addAll(Arrays.asList(args));
    // Error messages are merged into the output, so a test can read them as the first line.
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    // The child reads the work directory from its environment; Java system properties do not reach
    // it.
    pb.environment().put("NS_WDIR", work.toString());
    Process p = pb.start();
    // All output is read before waitFor, so a full pipe cannot leave the child blocked.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    exit = p.waitFor();
    // split drops trailing empty strings, so a final newline adds no line, while empty output
    // still gives one empty line.
    return Arrays.asList(out.split("\n"));
  }

  // Field idx of each row after the header, joined by ','
  private static String field(List<String> lines, int idx, String sep)
  {
    StringBuilder sb = new StringBuilder();
    // The first line is the header and is skipped. sep is a regular expression, so | is passed
    // escaped, and limit -1 keeps trailing empty fields so that idx stays in place. Rows a|b and
    // c|d with idx 1 give b,d.
    for(String line : lines.subList(1, lines.size()))
      sb.append(sb.length() == 0 ? "" : ",").append(line.split(sep, -1)[idx]);
    return sb.toString();
  }

  @Test
  void argumentsAreCheckedAndValuesGoInAsParameters() throws Exception
  {
    // 1;drop is not a number, so the command stops with exit code 1.
    assertEquals("Error: --tierid needs a number", run("ndi_db_get_flowpath_data", "--tierid", "1;drop").get(0));
    assertEquals(1, exit);
    // The quoted tier name is matched as plain text. No row matches, so only the header comes
    // back, with exit code 0.
    List<String> none = run("ndi_db_get_thread_hotspot_data_ex", "--tiername", "x' or '1'='1");
    assertEquals(0, exit);
    assertEquals(1, none.size());
    // Object ids outside the listed set are refused with exit code 1.
    assertEquals("Error: --object must be 32, 33, 34, 35 or 37", run("ndi_db_get_exception_metadata", "--object", "31").get(0));
    assertEquals(1, exit);
    run("ndi_db_get_exception_data", "--group", "excclass", "--testrun", "3998");
    assertEquals(1, exit); // a test run without tables
  }

  @Test
  void flowpathsGroupByTheirCallsAndPageByLimit() throws Exception
  {
    List<String> groups = run("ndi_db_get_fp_signature_ex", "--group", "flowpathsignature");
    assertEquals("FlowpathSignature|Count|Min|Max|AvgFPDuration|Variance", groups.get(0));
    // Flowpaths 101 and 102 make the same calls and share one signature, counted 2; 103 and 104
    // each have their own.
    assertEquals("2,1,1", field(groups, 1, "\\|"));
    // Response times 120 and 80 have mean 100 and (20² + 20²) / 2 = 400, so the variance divides
    // by the count, not the count less one.
    assertEquals("400.000", groups.get(1).split("\\|")[5]);
    String checkout = groups.get(1).split("\\|")[0];
    assertEquals("101,102", field(run("ndi_db_get_fp_signature_ex", "--signature", checkout), 8, "\\|"));
    // Of tier 1's flowpaths 101, 102 and 103 (104 is on tier 2), offset 1 with limit 1 returns the
    // second.
    assertEquals("102", field(run("ndi_db_get_flowpath_data", "--tierid", "1", "--limit", "1", "--offset", "1"), 8, "\\|"));
    // Without filters, all four flowpaths are counted.
    assertEquals("count,4", String.join(",", run("ndi_db_get_flowpath_data", "--get_count", "1")));
  }

  @Test
  void sequenceBlobRowsKeepTheReadersFieldPositions() throws Exception
  {
    String[] row = run("ndi_db_get_flowpath_data", "--fpinstance", "101", "--get_seqbolb", "1").get(1).split("\\|", -1);
    // Forty fields. Field 8 holds app index 9, field 9 the instance, field 11 the start (10 s
    // after the run start, as 10000), field 12 the response time 120 and field 39 the sequence
    // blob.
    assertEquals(40, row.length);
    assertEquals("9", row[8]);
    assertEquals("101", row[9]);
    assertEquals("10000", row[11]);
    assertEquals("120", row[12]);
    assertEquals("T1:5:30:2:50:0.01_E2:6:40:1:0:0.05", row[39]);
  }

  @Test
  void methodTimesAreSelfTimesOfTheCallsInCallOrder() throws Exception
  {
    List<String> methods = run("ndi_get_entity_time_ex", "--fpinstance", "101");
    // service 100 ms less load 50 and save 20; cpu 60 less 20 and 10
    assertEquals("com.shop.web.CheckoutServlet.service|com.shop.web.CheckoutServlet|30000|60000000|1|30.000|30|30|0|5|30000000",
        String.join("|", Arrays.copyOfRange(methods.get(2).split("\\|"), 2, 13)));
    // Entity 2 groups by package, giving com.shop.dao and com.shop.web.
    assertEquals("com.shop.dao,com.shop.web", field(run("ndi_get_entity_time_ex", "--fpinstance", "101", "--entity", "2"), 2, "\\|"));
    List<String> calls = run("ndi_db_get_fp_data", "--fpinstance", "101", "--outputmode", "3");
    // Output mode 3 separates fields by commas. 101's three calls come back in call order, with
    // start offsets 0, 10 and 70 as in ndmethodcall.
    assertEquals("1,2,2", field(calls, 4, ","));
    assertEquals("0,10,70", field(calls, 6, ","));
    // Save, the last call, is on the third data line.
    assertEquals("com.shop.dao.OrderDao.save", calls.get(3).split(",")[0]);
    // 101 starts 10000 ms after the run start, so a start time 1 ms later leaves only the header.
    assertEquals(1, run("ndi_db_get_fp_data", "--fpinstance", "101", "--abs_starttime", "" + (start() + 10001)).size());
    // service methods: the calls that no other call made
    assertEquals("com.shop.web.CheckoutServlet.service|2|70|100|85.000|170|60",
        String.join("|", Arrays.copyOfRange(run("ndi_db_get_service_method_timing").get(1).split("\\|"), 7, 14)));
  }

  private static long start()
  {
    // Same parse and zone as the fixture, so offsets add to the run's real start.
    return ExecutionDateTime.convertFormattedDateToMilliscond("12/18/26 10:00:00", "MM/dd/yy HH:mm:ss", java.util.TimeZone.getDefault());
  }

  @Test
  void exceptionsAreFilteredAndGroupedByTheirIds() throws Exception
  {
    // Class id 1 is thrown in 101 and 102, and 102, the later one, comes first.
    assertEquals("102,101", field(run("ndi_db_get_exception_data", "--excclsid", "1"), 1, "\\|"));
    List<String> byMessage = run("ndi_db_get_exception_data", "--group", "excmessage,tier");
    assertEquals("exceptionmessageid|Message|Tierid|TierName|ExceptionCount|StackTraceCount", byMessage.get(0));
    // Both checkout exceptions carry message 1 on tier 1 with the same stack trace, giving a count
    // of 2 and one trace.
    assertEquals("1|duplicate key|1|AppTier|2|1", byMessage.get(1));
    assertEquals("count,1", String.join(",", run("ndi_db_get_exception_data", "--exccauseid", "1", "--tierid", "1", "--group", "exccause", "--get_count", "1")));
    // Header Id:Name, then the names of object 35 in id order.
    assertEquals("Id:Name,1:duplicate key,2:no cart", String.join(",", run("ndi_db_get_exception_metadata", "--object", "35")));
  }

  @Test
  void hotspotsOverlappingTheWindowAndTheirSignatures() throws Exception
  {
    long s = start();
    // a window that starts inside the first hotspot (10 s to 13 s) and ends before the third
    assertEquals("11,12", field(run("ndi_db_get_thread_hotspot_data", "--abs_starttime", "" + (s + 12000), "--abs_endtime", "" + (s + 29000)), 2, "\\|"));
    // At depth 1 only the top frame counts: SocketInputStream.read for threads 11 and 13, and
    // Object.wait for 12.
    assertEquals("2,1", field(run("ndi_db_get_thread_hotspot_data_ex", "--group", "stsignature", "--depth", "1"), 2, ","));
    // At depth 2 only groups whose average duration is above 2500 are kept. Threads 11 and 13
    // average (3000 + 4000) / 2 = 3500, while 12 averages 2000.
    assertEquals("2", field(run("ndi_db_get_thread_hotspot_data_ex", "--group", "stsignature", "--depth", "2", "--comp_avgduration", "2500"), 2, ","));
    // The hotspot starting 20 s into the run belongs to thread 12, and its dump is that thread's
    // stack.
    assertEquals("java.lang.Object.wait(Object.java)|com.shop.dao.OrderDao.load(OrderDao.java:20)|com.shop.web.CheckoutServlet.service(CheckoutServlet.java:10)",
        run("ndi_db_get_thread_hotspot_thread_dump", "--hotspotStartTimestamp", "" + (s + 20000)).get(1));
  }

  @Test
  void signatureNamesAreAddedOnceAndRenamedWhenThere() throws Exception
  {
    // --new 1 adds a signature name and exits 0; adding the same one again is refused as already
    // there, with exit 1.
    run("ndi_manage_auto_sensor_signature_table", "--stsignature", "abc", "--displayname", "Socket read", "--new", "1");
    assertEquals(0, exit);
    assertTrue(run("ndi_manage_auto_sensor_signature_table", "--stsignature", "abc", "--displayname", "again", "--new", "1").get(0).contains("already there"));
    assertEquals(1, exit);
    // --new 0 renames, and fails with exit 1 for a signature not in the table.
    run("ndi_manage_auto_sensor_signature_table", "--stsignature", "nope", "--displayname", "x", "--new", "0");
    assertEquals(1, exit);
    run("ndi_manage_auto_sensor_signature_table", "--stsignature", "abc", "--displayname", "DB read", "--new", "0");
    assertEquals(0, exit);
    // After thread 11's trace becomes x, the name stored under md5('x') is the one that shows in
    // its group.
    FlowDataFixture.sql("update ndhotspot_" + TR + " set stacktrace = 'x' where threadid = 11");
    FlowDataFixture.sql("insert into ndstsignature_" + TR + " values (md5('x'), 1, 'named')");
    assertEquals("named", run("ndi_db_get_thread_hotspot_data_ex", "--group", "stsignature", "--threadid", "11").get(1).split(",")[1]);
  }

  @Test
  void templatesGiveTheFlowpathFromTheRunStartAndTheFlowpathsItCalled() throws Exception
  {
    // The templates are reached through the netdiagnostics link the fixture made.
    String dir = work.resolve("webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates").toString();
    Vector<?> single = new VTStart("postgres").getQueryDataInVector(" --testrun " + TR + " --fpinstance 101", "SingleFPDetails", dir).getResult();
    String[] row = single.get(1).toString().split("\\|");
    // Fields 7, 8, 12 and 13 hold instance 101, tier 1, a start 10000 ms after the run start, and
    // response time 120.
    assertEquals("101|1|10000|120", row[7] + "|" + row[8] + "|" + row[12] + "|" + row[13]);
    Vector<?> multiple = new VTStart("postgres").getQueryDataInVector(" --testrun " + TR + " --fpinstance 101", "MultipleFPDetails", dir).getResult();
    // A header plus 101 and 104, the flowpath it called; 104's field 8 is its sequence 2.1.
    assertEquals(3, multiple.size());
    assertEquals("2.1", multiple.get(2).toString().split("\\|")[8]);
    Vector<?> child = new VTStart("postgres").getQueryDataInVector(" --testrun " + TR + " --fpinstance 101 --seqNo 2.1", "ChildFlowPath", dir).getResult();
    // Sequence 2.1 under 101 gives the called flowpath, 104.
    assertEquals("104", child.get(1).toString().split("\\|")[7]);
    // a name with a quote is taken as a name
    Vector<?> named = new VTStart("postgres").getQueryDataInVector(" --testrun " + TR + " --url 'x'' or ''1''=''1' --custom_data_options storeId", "GroupByCustomData", dir).getResult();
    // The URL option holds quote characters, and no URL matches, so only the header line is left.
    assertEquals(1, named.size());
  }
}
