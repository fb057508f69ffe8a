/*
 * Starts a real Java process from a jar that the test compiles and packs itself, then drives
 * RestResource, TakeThreadDumpProcessor and FlightRecorderStart against it. The calls list the
 * instances on this machine, return a method's source from the jar, take a thread dump, and hand
 * back a heap dump and a flight recording. The process, its pid and the work directory are static
 * and shared by all tests. startProcessFromJar must run first, and stopProcess ends the process
 * and restores NS_WDIR. Downloads go through a Jersey ApplicationHandler built from RestResource,
 * so their HTTP status and streamed body can be checked.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.tools.ToolProvider;

import org.apache.commons.io.IOUtils;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ContainerResponse;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The endpoints on agents and the collector (stand-ins in stubs/bin) with a Java process that the
 * test starts from a jar: the instances of this machine, a method's source from the jar, and the
 * download of a heap dump and a flight recording through the agent.
 */
class AgentInstancesAndDownloadsTest
{
  /**
   * Static, so one directory serves every test in the class together with the process running from
   * it.
   */
  @TempDir static Path work;
  static Process target;
  static String pid, savedWorkDir;

  @BeforeAll
  static void startProcessFromJar() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    FlowDataFixture.makeWorkDir(work);
    // Port 7892 is the same value passed to takeFlightRecording below.
    FlowDataFixture.write(work.resolve("ndc/conf/ndc.conf"), "PORT 7892\n");
    // The partition index read from this file appears in the thread dump and download paths
    // asserted later.
    FlowDataFixture.write(work.resolve("webapps/logs/TR5002/.curPartition"), "CurPartitionIdx=20261218120000\n");
    Path src = work.resolve("app/src/demo/Calc.java");
    FlowDataFixture.write(src, "package demo;\npublic class Calc {\n  public int add(String a, int b) {\n    int total = 5;\n"
        + "    return total + b + a.length();\n  }\n  public static void main(String[] args) throws Exception {\n"
        + "    System.out.println(java.lang.management.ManagementFactory.getRuntimeMXBean().getName());\n    Thread.sleep(300000);\n  }\n}\n");
    Path classes = Files.createDirectories(work.resolve("app/classes"));
    // -g keeps debug information in the class files, and a result of 0 means the compile
    // succeeded.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-source", "8", "-target", "8", "-nowarn", "-d", classes.toString(), src.toString()));
    String jar = work.resolve("app/app.jar").toString();
    // Packs the compiled classes into app.jar with the jar tool of the running JDK.
    assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/jar", "cf", jar, "-C", classes.toString(), ".").inheritIO().start().waitFor());
    target = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx16m", "-cp", jar, "demo.Calc").start();
    // Waits for the first output line, the RuntimeMXBean name of the form pid@host, and keeps the
    // part before "@".
    pid = new BufferedReader(new InputStreamReader(target.getInputStream())).readLine().split("@")[0];
  }

  @AfterAll
  static void stopProcess()
  {
    target.destroy();
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  private static JsonObject instanceOf(String answer)
  {
    for(JsonElement e : JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data"))
      if(e.getAsJsonObject().get("pid").getAsString().equals(pid))
        return e.getAsJsonObject();
    // fail throws, so the return only satisfies the compiler; the message includes the whole
    // answer.
    return fail("no instance with pid " + pid + " in " + answer);
  }

  /** GET of ddr/<path> with the parameters (name, value, ...) as ApplicationConfig serves RestResource; the body goes to body. */
  static ContainerResponse get(String path, ByteArrayOutputStream body, String... params) throws Exception
  {
    // Parameters come in name, value pairs; only values are URL-encoded, and an odd count would
    // index past the end.
    StringBuilder query = new StringBuilder();
    for(int i = 0; i < params.length; i += 2)
      query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
    // Builds a new handler for every call, resolves the request under ddr/ of the base URI, writes
    // the entity into body, and waits for the response.
    return new ApplicationHandler(new ResourceConfig(RestResource.class)).apply(new ContainerRequest(URI.create("http://localhost/app/"),
        URI.create("http://localhost/app/ddr/" + path + query), "GET", null, new MapPropertiesDelegate()), body).get();
  }

  @Test
  void listsJavaProcessesOfThisMachineAsInstances() throws Exception
  {
    JsonObject agent = instanceOf(new RestResource().getNDInstances("T1", "localhost"));
    assertEquals("Calc", agent.get("appName").getAsString());
    assertEquals("Java", agent.get("agentType").getAsString());

    JsonObject cmon = instanceOf(new RestResource().getJavaInstances("localhost"));
    assertEquals("Calc", cmon.get("appName").getAsString());
    // The arguments field ends with the class path and main class used to start the process.
    assertTrue(cmon.get("arguments").getAsString().endsWith("-cp " + work.resolve("app/app.jar") + " demo.Calc"), cmon.toString());
  }

  @Test
  void answersMethodSourceFromJarOfInstance() throws Exception
  {
    String body = JsonParser.parseString(new RestResource().getMethodBody("demo.Calc.add(Calc.java:5)", "app.jar_7", "T1", "localhost", "Calc", "5002"))
        .getAsJsonObject().get("methodBody").getAsString();
    assertTrue(body.startsWith("public int add("), body);
    assertTrue(body.contains("<mark>        return total+b+a.length();</mark>"), body);
    // The jar is copied under .netdiagnostics/JAR in a directory named after the jar argument.
    assertTrue(new File(work.toFile(), ".netdiagnostics/JAR/app.jar_7/app.jar").isFile());

    String missing = new RestResource().getMethodBody("demo.Calc.add(Calc.java:5)", "other.jar_7", "T1", "localhost", "Calc", "5002");
    assertEquals("{\"methodBody\":\"Unable to fetch source code due to jar other.jar is in the class path of no instance Calc\"}", missing);
  }

  @Test
  void takesThreadDumpOfInstanceThroughAgent() throws Exception
  {
    // Gives instance Calc the agent type Java, which takeThreadDump looks up for the run.
    FlowDataFixture.makeTables(5002);
    FlowDataFixture.sql("insert into ndtier_5002 values (1, 'T1')", "insert into ndappserver_5002 values (1, 'localhost', 1)",
        "insert into ndappinstance_5002 values (1, 'Calc', 1, 1, 'Java')");
    String result = new RestResource().takeThreadDump("5002", "T1", "localhost", "Calc", null, null, "1", null, null, null, "admin", "0", null, null, null, null, null, null);
    String dir = work.resolve("logs/TR5002/20261218120000/server_logs/thread_dumps/T1/localhost/Calc/").toString();
    assertTrue(result.startsWith("[\"Pass:-:" + dir), result);
    // Cuts the leading ["Pass:-: and the trailing "] to get the dump file path.
    String dump = result.substring("[\"Pass:-:".length(), result.length() - 2);
    assertTrue(new String(Files.readAllBytes(new File(dump).toPath())).contains("\"main\""));
    assertTrue(Files.readAllLines(work.resolve("logs/TR5002/td/threadDumpInfo.log")).get(1).endsWith("|" + dump + "|admin|-|Java"));

    // No row names the instance Gone, so its agent type can't be found and the call reports Fail.
    result = new RestResource().takeThreadDump("5002", "T1", "localhost", "Gone", null, null, "1", null, null, null, "admin", "0", null, null, null, null, null, null);
    assertTrue(result.startsWith("[\"Fail:Gone:Not able to get Agent type"), result);
  }

  @Test
  void handsBackHeapDumpAndFlightRecordingThroughAgent() throws Exception
  {
    Path dumps = Files.createDirectories(work.resolve("agent"));
    try
    {
      assertTrue(new TakeThreadDumpProcessor().takeThreadDump("5002", "T1", "localhost", "Calc", pid, "1", "2", "0", dumps + "/calc.hprof", "admin").startsWith("Pass:"));
    }
    finally
    {
      // Removes the heapDump.txt the call leaves in the current directory, even if the call
      // failed.
      new File("heapDump.txt").delete();
    }
    ByteArrayOutputStream heap = new ByteArrayOutputStream();
    ContainerResponse response = get("downloadHeapFile", heap, "testRun", "5002", "tierName", "T1", "serverName", "localhost", "instanceName", "Calc",
        "pid", pid, "partition", "20261218120000", "fileName", "calc.hprof.gz", "filePath", "-", "mode", "1", "isFrom", "Java", "index", "1", "location", dumps.toString());
    assertEquals(200, response.getStatus());
    // The download is gzip-compressed; unpacked, it must equal the dump file byte for byte.
    assertArrayEquals(Files.readAllBytes(dumps.resolve("calc.hprof")), IOUtils.toByteArray(new GZIPInputStream(new ByteArrayInputStream(heap.toByteArray()))));
    Path downloads = work.resolve("logs/TR5002/20261218120000/download_file/T1/localhost/Calc");
    List<String> heapLog = Files.readAllLines(work.resolve("logs/TR5002/hd/heapDumpInfo.log"));
    assertTrue(heapLog.get(1).endsWith("|calc.hprof.gz|" + downloads + "|null|1|Java|" + dumps), heapLog.get(1));

    String jfr = dumps + "/calc.jfr";
    FlightRecorderStart recorder = new FlightRecorderStart();
    recorder.takeFlightRecording("5002", "T1", "localhost", "Calc", "7892", pid, "admin", jfr, "", "start", "false", "", "0", "5");
    // Start, show and stop run in this order. show lists the recording, and its recordingId,
    // joined with the file path and "running", is what stop needs.
    JsonArray shown = JsonParser.parseString(recorder.takeFlightRecording("5002", "T1", "localhost", "Calc", "7892", pid, "admin", jfr, "", "show", "false", "", "0", "")).getAsJsonObject().getAsJsonArray("frData");
    recorder.takeFlightRecording("5002", "T1", "localhost", "Calc", "7892", pid, "admin", jfr, "", "stop", "false", shown.get(0).getAsJsonObject().get("recordingId").getAsString() + ":" + jfr + ":running", "0", "");
    ByteArrayOutputStream recording = new ByteArrayOutputStream();
    response = get("downloadJFRFile", recording, "testRun", "5002", "tierName", "T1", "serverName", "localhost", "instanceName", "Calc", "pid", pid,
        "partition", "20261218120000", "filePath", jfr, "mode", "0", "isFrom", "Agent", "index", "1", "location", "-");
    assertEquals(200, response.getStatus());
    // With mode 0 and isFrom Agent the file is returned as is, not compressed.
    assertArrayEquals(Files.readAllBytes(new File(jfr).toPath()), recording.toByteArray());
    assertTrue(Files.readAllLines(work.resolve("logs/TR5002/jfr/jfrDumpInfo.log")).get(1).endsWith("|Agent|" + downloads));

    // a file that is neither here nor on the agent's machine
    response = get("downloadHeapFile", new ByteArrayOutputStream(), "testRun", "5002", "tierName", "T1", "serverName", "localhost", "instanceName", "Calc",
        "partition", "20261218120000", "fileName", "gone.hprof", "filePath", "-", "mode", "0", "isFrom", "Java", "index", "1", "location", dumps.toString());
    // The file exists in neither place, so the answer is 404 with the error text as entity.
    assertEquals(404, response.getStatus());
    assertEquals("Error: [ file " + dumps + "/gone.hprof is not on the agent's machine;]", response.getEntity());
  }
}
