/*
 * Runs the dump and flight-recording code against a live Java process that the test compiles and
 * starts once for the whole class. Setup points NS_WDIR at a temporary work directory and writes a
 * config.ini whose commandPath is stubs/bin. It also writes a current-partition file for runs 9601
 * and 9602, and dump folders and log lines are named after that partition. The process, its pid
 * and the work directory are static state shared by every test, so setup must finish before any
 * test runs. TakeThreadDumpProcessor takes thread and heap dumps, ScheduleDumpManager is driven
 * through proxy servlet objects, and FlightRecorderStart starts, lists, stops, hands out and
 * removes recordings.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Thread dumps, heap dumps and flight recordings of a small Java process that the test starts,
 * taken through the product's commands (stand-ins in stubs/bin) in a work directory made here.
 */
class LiveProcessDumpsTest
{
  @TempDir
  static Path work;
  static Process target;
  static String pid;
  static String savedWorkDir;

  @BeforeAll
  static void startProcessAndWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    Files.createDirectories(work.resolve("webapps/sys"));
    // Stored as an absolute path, so the commands are found under the test JVM's working
    // directory.
    Files.write(work.resolve("webapps/sys/config.ini"), ("commandPath = " + new File("stubs/bin").getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
    // the partition is read from webapps/logs, the dumps go to logs
    for(String testRun : new String[] {"TR9601", "TR9602"})
    {
      Files.createDirectories(work.resolve("webapps/logs/" + testRun));
      // Dump paths and log lines of these runs carry this partition id.
      Files.write(work.resolve("webapps/logs/" + testRun + "/.curPartition"), "CurPartitionIdx=20261218110000\n".getBytes(StandardCharsets.UTF_8));
    }

    Path src = work.resolve("app/Idle.java");
    Files.createDirectories(src.getParent());
    // Idle prints its runtime name and flushes, so readLine below returns at once. It then sleeps
    // 300000 ms, which keeps it alive for the tests.
    Files.write(src, "public class Idle { public static void main(String[] a) throws Exception { System.out.println(java.lang.management.ManagementFactory.getRuntimeMXBean().getName()); System.out.flush(); Thread.sleep(300000); } }".getBytes(StandardCharsets.UTF_8));
    // The compiler returns 0 on success; null streams mean the standard ones.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getParent().toString(), src.toString()));
    target = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx16m", "-cp", src.getParent().toString(), "Idle").start();
    // The HotSpot runtime name has the form pid@host, so the part before @ is the process id.
    pid = new BufferedReader(new InputStreamReader(target.getInputStream())).readLine().split("@")[0];
  }

  @AfterAll
  static void stopProcess()
  {
    target.destroy();
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  @Test
  void takesThreadDumpAndLogsIt() throws Exception
  {
    // Run 9601, tier T1, server localhost, instance Idle, and "1" for a thread dump (a heap dump
    // passes "0" and a file). The reply is Pass:pid: followed by the dump file under the
    // partition's thread_dumps/T1/localhost/Idle folder.
    String result = new TakeThreadDumpProcessor().takeThreadDump("9601", "T1", "localhost", "Idle", pid, "1000", "2000", "1", "NA", "admin");
    assertTrue(result.startsWith("Pass:" + pid + ":" + work.resolve("logs/TR9601/20261218110000/server_logs/thread_dumps/T1/localhost/Idle")), result);
    String dumpFile = result.substring(("Pass:" + pid + ":").length());
    // The parser turns the dump into JSON text that must list the main thread.
    assertTrue(ThreadDumpParser.parsedThreadDump(ThreadDumpParser.readFile(dumpFile)).contains("\"threadName\":\"main\""));

    List<String> log = Files.readAllLines(work.resolve("logs/TR9601/td/threadDumpInfo.log"), StandardCharsets.UTF_8);
    assertEquals(new TakeThreadDumpProcessor().HEADER, log.get(0));
    assertTrue(log.get(1).startsWith("T1|localhost|Idle|" + pid + "|20261218110000|1000|2000|"));
    assertTrue(log.get(1).endsWith("|" + dumpFile + "|admin|-|Java"), log.get(1));
  }

  @Test
  void takesHeapDumpAndLogsIt() throws Exception
  {
    String heapFile = work.resolve("hd/idle.hprof").toString();
    new File(heapFile).getParentFile().mkdirs();
    try
    {
      // Heap mode writes to the given file, and the reply carries the command's output after the
      // pid.
      String result = new TakeThreadDumpProcessor().takeThreadDump("9601", "T1", "localhost", "Idle", pid, "1000", "2000", "0", heapFile, "admin");
      assertEquals("Pass:" + pid + ": Dumping heap to " + heapFile + " ... Heap dump created", result);
    }
    finally
    {
      // Removes heapDump.txt from the JVM's working directory, even if the assert above fails.
      new File("heapDump.txt").delete();
    }
    assertTrue(new File(heapFile).length() > 0);
    List<String> log = Files.readAllLines(work.resolve("logs/TR9601/hd/heapDumpInfo.log"), StandardCharsets.UTF_8);
    assertTrue(log.get(1).startsWith("T1|localhost|Idle|" + pid + "|20261218110000|1000|2000|"));
    // The heap log line ends with the file name, "-", the user, 0, Cmon, the file's folder and
    // "-".
    assertTrue(log.get(1).endsWith("|idle.hprof|-|admin|0|Cmon|" + new File(heapFile).getParent() + "|-"), log.get(1));
  }

  @Test
  void failedDumpIsReportedAndNotKept()
  {
    // No process has this pid, so the dump fails with a Fail: reply.
    String result = new TakeThreadDumpProcessor().takeThreadDump("9601", "T1", "localhost", "Gone", "999999999", "1", "2", "1", "NA", "admin");
    assertTrue(result.startsWith("Fail:999999999:Error in getting thread dump"), result);
    // The dump folder is created but left empty; list() would return null if the folder did not
    // exist.
    assertEquals(0, work.resolve("logs/TR9601/20261218110000/server_logs/thread_dumps/T1/localhost/Gone").toFile().list().length);
  }

  @Test
  void schedulesThreadDumpsUntilCountIsReached() throws Exception
  {
    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
    // The start is rounded to a whole second, 2 s ahead, because the date format drops
    // milliseconds. For example, now at 1234.567 s gives 1236000 ms, which then matches the
    // schedule line exactly.
    long start = (System.currentTimeMillis() / 1000 + 2) * 1000;
    final Map<String, String> params = new HashMap<String, String>();
    params.put("testRun", "9602");
    params.put("tierName", "T1");
    params.put("serverName", "localhost");
    // The process is given as pid:instance.
    params.put("processIdWithInstance", pid + ":Idle");
    params.put("isFromND", "false");
    params.put("loginUserName", "admin");
    params.put("isCompressed", "0");
    params.put("count", "2");
    params.put("interval", "500");
    params.put("strDate", format.format(new Date(start)));
    params.put("endDate", format.format(new Date(start + 3000)));
    params.put("action", "Scheduled");
    // The proxy request answers only getParameter, from the map, and every other call returns
    // null. The response proxy hands out the shared writer.
    HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class},
        (proxy, method, args) -> method.getName().equals("getParameter") ? params.get(args[0]) : null);
    StringWriter out = new StringWriter();
    final PrintWriter writer = new PrintWriter(out);
    HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class},
        (proxy, method, args) -> method.getName().equals("getWriter") ? writer : null);

    new ScheduleThreadDumpDTO().setCount(0); // schedule indexes are the lines of a new schedule file
    ScheduleDumpManager manager = new ScheduleDumpManager();
    manager.init();
    manager.doGet(req, res);
    writer.flush();
    assertEquals("Thread Dump Scheduled/Rescheduled/Resumed Successfully", out.toString().trim());

    Path schedule = work.resolve("logs/TR9602/td/td_schedule.conf");
    String line = "";
    for(int i = 0; i < 100 && !line.endsWith("|Completed"); i++)
    {
      Thread.sleep(100);
      List<String> lines = Files.readAllLines(schedule, StandardCharsets.UTF_8); // the file is rewritten as the dumps are taken
      line = lines.size() > 1 ? lines.get(1) : line;
    }
    // The line holds start and end in epoch ms, interval 500, count 2, false for isFromND, 0 for
    // compressed, and the final state.
    assertEquals("T1|localhost|Idle|Java|" + pid + "|admin|" + start + "|" + (start + 3000) + "|500|2|false|0|--|Completed", line);
    // Header plus the two dumps of count 2.
    assertEquals(3, Files.readAllLines(work.resolve("logs/TR9602/td/threadDumpInfo.log"), StandardCharsets.UTF_8).size());

    // a resumed schedule starts at once and runs to its end
    long end = (System.currentTimeMillis() / 1000 + 5) * 1000;
    params.put("action", "Resumed");
    // Index 1 selects the first schedule line after the header; only the interval and end date
    // change.
    params.put("index", "1");
    params.put("interval", "2000");
    params.put("endDate", format.format(new Date(end)));
    manager.doGet(req, res);
    for(int i = 0; i < 100 && !(line.contains("|" + end + "|") && line.endsWith("|Completed")); i++)
    {
      Thread.sleep(100);
      line = Files.readAllLines(schedule, StandardCharsets.UTF_8).get(1);
    }
    // The rewritten line carries the new end time and is Completed.
    assertTrue(line.contains("|" + end + "|") && line.endsWith("|Completed"), line);
  }

  @Test
  void startsListsStopsAndRemovesFlightRecording() throws Exception
  {
    String jfr = work.resolve("idle.jfr").toString();
    FlightRecorderStart recorder = new FlightRecorderStart();
    // The start reply is a JSON array holding one status string that names the instance, server
    // and file.
    String started = recorder.takeFlightRecording("9601", "T1", "localhost", "Idle", "7892", pid, "admin", jfr, "", "start", "false", "", "0", "5");
    assertEquals("[\"Pass:" + pid + ":Recording started successfully for instance 'Idle' on server 'localhost' in the file " + jfr + "\"]", started);
    String logLine = Files.readAllLines(work.resolve("logs/TR9601/jfr/jfrDumpInfo.log"), StandardCharsets.UTF_8).get(1);
    assertTrue(logLine.startsWith("T1|localhost|Idle|" + pid + "|20261218110000|") && logLine.endsWith("|" + jfr + "|admin|0|Cmon|-"), logLine);

    // "show" returns the status and frData, a list of recordings with id, status and location.
    JsonObject shown = JsonParser.parseString(recorder.takeFlightRecording("9601", "T1", "localhost", "Idle", "7892", pid, "admin", jfr, "", "show", "false", "", "0", "")).getAsJsonObject();
    assertEquals("Pass:-:Show Recording window is open successfully", shown.get("status").getAsString());
    JsonObject recording = shown.getAsJsonArray("frData").get(0).getAsJsonObject();
    assertEquals("running", recording.get("status").getAsString());
    assertEquals(jfr, recording.get("location").getAsString());

    String id = recording.get("recordingId").getAsString();
    // "stop" takes id:file:status of the recording; the recording then reads stopped and the file
    // holds data.
    JsonObject stopped = JsonParser.parseString(recorder.takeFlightRecording("9601", "T1", "localhost", "Idle", "7892", pid, "admin", jfr, "", "stop", "false", id + ":" + jfr + ":running", "0", "")).getAsJsonObject();
    assertEquals("Pass:-:Recording is stopped successfully", stopped.get("status").getAsString());
    assertEquals("stopped", stopped.getAsJsonArray("frData").get(0).getAsJsonObject().get("status").getAsString());
    assertTrue(new File(jfr).length() > 0);
    // getJFRFile returns the file as an attachment named after its last path part.
    assertEquals("attachment; filename=\"idle.jfr\"", recorder.getJFRFile("9601", "T1", "localhost", "Idle", pid, "", "", jfr, "admin", "0", "Cmon", "-", "1")
        .getHeaderString("Content-Disposition"));

    // After removal no recording remains, so the reply is a Fail with no records; the file is
    // deleted.
    JsonObject removed = JsonParser.parseString(recorder.takeFlightRecording("9601", "T1", "localhost", "Idle", "7892", pid, "admin", jfr, "", "remove", "false", id + ":" + jfr + ":stopped", "0", "")).getAsJsonObject();
    assertEquals("Fail:-:No records found ", removed.get("status").getAsString());
    assertFalse(new File(jfr).exists());

    // A pid with no process gives a Fail reply tagged with that pid.
    String noProcess = recorder.takeFlightRecording("9601", "T1", "localhost", "Idle", "7892", "999999999", "admin", jfr, "", "show", "false", "", "0", "");
    assertTrue(noProcess.startsWith("[\"Fail:999999999:"), noProcess);
  }

  @Test
  void flightRecordingFileNameIsOneArgument() throws Exception
  {
    // The parentheses in the file name must reach the command as part of a single argument. The
    // reported location must match the path exactly, and removal must delete that file.
    String jfr = work.resolve("idle(2).jfr").toString();
    FlightRecorderStart recorder = new FlightRecorderStart();
    String started = recorder.takeFlightRecording("9602", "T1", "localhost", "Idle", "7892", pid, "admin", jfr, "", "start", "false", "", "0", "5");
    assertEquals("[\"Pass:" + pid + ":Recording started successfully for instance 'Idle' on server 'localhost' in the file " + jfr + "\"]", started);
    JsonObject shown = JsonParser.parseString(recorder.takeFlightRecording("9602", "T1", "localhost", "Idle", "7892", pid, "admin", jfr, "", "show", "false", "", "0", "")).getAsJsonObject();
    JsonObject recording = shown.getAsJsonArray("frData").get(0).getAsJsonObject();
    assertEquals(jfr, recording.get("location").getAsString());
    recorder.takeFlightRecording("9602", "T1", "localhost", "Idle", "7892", pid, "admin", jfr, "", "remove", "false", recording.get("recordingId").getAsString() + ":" + jfr + ":running", "0", "");
    assertFalse(new File(jfr).exists());
  }

  @Test
  void onlyFlightRecordingsOfTheJfrLogAreHandedOutOrRemoved() throws Exception
  {
    Path jfr = Files.write(work.resolve("listed.jfr"), new byte[] {1});
    Files.createDirectories(work.resolve("logs/TR9603/jfr"));
    // A jfr log for run 9603 that lists only listed.jfr.
    Files.write(work.resolve("logs/TR9603/jfr/jfrDumpInfo.log"), (new FlightRecorderStart().JFR_HEADER + "\nT1|localhost|Idle|1|p|t|" + jfr + "|admin|0|Cmon|-\n").getBytes(StandardCharsets.UTF_8));
    FlightRecorderStart recorder = new FlightRecorderStart();
    // A file listed in the log is served (200); a file not listed gets 404.
    assertEquals(200, recorder.getJFRFile("9603", "T1", "localhost", "Idle", "1", "p", "t", jfr.toString(), "admin", "0", "Cmon", "-", "1").getStatus());
    Path other = Files.write(work.resolve("other.jfr"), new byte[] {1});
    assertEquals(404, recorder.getJFRFile("9603", "T1", "localhost", "Idle", "1", "p", "t", other.toString(), "admin", "0", "Cmon", "-", "1").getStatus());

    // removing a recording removes only a file of the test run's folder (the downloaded copy)
    recorder.updateAndRemoveJFR("9603", other.toString(), "1", "T1|localhost|Idle|1|p|t|" + other + "|admin|0|Cmon|-", "admin", "-");
    // other.jfr lies outside the run's folder, so it stays on disk.
    assertTrue(Files.exists(other));
    // A downloaded copy under logs/TR9603/p/download_file/T1/localhost/Idle is removed, and the
    // call reports success.
    Path copy = Files.write(Files.createDirectories(work.resolve("logs/TR9603/p/download_file/T1/localhost/Idle")).resolve("listed.jfr"), new byte[] {1});
    assertEquals("Successfully updated", recorder.updateAndRemoveJFR("9603", copy.toString(), "1", "T1|localhost|Idle|1|p|t|" + jfr + "|admin|0|Cmon|-", "admin", "-"));
    assertFalse(Files.exists(copy));
  }
}
