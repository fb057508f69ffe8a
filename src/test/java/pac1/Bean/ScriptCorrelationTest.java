/*
 * Tests CorrelationService against a temporary work folder, with HPD_ROOT set to the hpd
 * subfolder. setUp and tearDown save and restore both system properties. Both also clear the
 * static hpdPath, so each test looks the folder up again from its own HPD_ROOT. The tests cover
 * reading search parameters, both in-process and through main in a child JVM. They also run CVS
 * commands through a stub script and fetch over HTTP with wget and curl from a local server.
 * Further tests read and write files that must stay inside the correlation folder and list
 * recorded requests by time. The rest cover template activation, adding a service and counting
 * parameter use.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CorrelationService: the parameters of a service and the recorded requests and responses of a script. */
class ScriptCorrelationTest
{
  @TempDir
  Path tmp;
  /**
   * Values the properties had before the test, put back in tearDown.
   */
  String savedWorkDir, savedHpdRoot;

  @BeforeEach
  void setUp()
  {
    savedWorkDir = ScriptToolsFixture.setProperty("NS_WDIR", tmp.toString());
    // the HPD folder is kept in a static field once looked up
    savedHpdRoot = ScriptToolsFixture.setProperty("HPD_ROOT", tmp.resolve("hpd").toString());
    // Without this reset, a path cached by an earlier test would be used instead of the HPD_ROOT
    // just set.
    CorrelationService.hpdPath = null;
  }

  @AfterEach
  void tearDown()
  {
    ScriptToolsFixture.setProperty("NS_WDIR", savedWorkDir);
    ScriptToolsFixture.setProperty("HPD_ROOT", savedHpdRoot);
    // Cleared again so a later test class does not inherit this test's temporary folder.
    CorrelationService.hpdPath = null;
  }

  /**
   * Creates parent folders first, so nested service and recording paths can be written in one
   * call.
   */
  private static void write(Path file, String text) throws Exception
  {
    Files.createDirectories(file.getParent());
    Files.write(file, text.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  void mainReadsTheSearchParametersOfTheService() throws Exception
  {
    Path hpd = tmp.resolve("hpd");
    // One active search parameter, plus a second that is commented out with #.
    write(hpd.resolve("correlation/default/services/new_service1/service.conf"),
        "nsl_search_var(SessId, LB=\"sid=\", RB=\"<\", ORD=1);\n#nsl_search_var(Old, LB=\"a\", RB=\"b\");\n");
    // The object is discarded; only the work folder it is built in matters, and that folder is
    // passed to the child JVM as NS_WDIR.
    new ScriptToolsFixture(tmp.resolve("w"));
    // Starts a separate JVM with the current java binary and classpath, so main sees the -D
    // properties from startup.
    java.util.List<String> cmd = new java.util.ArrayList<String>(java.util.Arrays.asList(System.getProperty("java.home") + "/bin/java",
        "-DNS_WDIR=" + tmp.resolve("w"), "-DHPD_ROOT=" + hpd, "-cp", System.getProperty("java.class.path"), "pac1.Bean.CorrelationService"));
    // Merges stderr into stdout, so one stream holds all the output the assertions look at.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Output is read to the end before waitFor, so the child cannot block on a full pipe.
    String out = new String(readAll(p), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor(), out);
    // main prints each left bound as it reads it and ends with the migration message.
    assertTrue(out.contains("LBArr[1] =----------------- >> \"sid=\"") && out.endsWith("Migration done ...\n"), out);

    String[][] params = new CorrelationService().getAllParameters("default", "new_service1", "", 1, 0);
    assertEquals(2, params.length);
    // Two rows come back, and their order is not relied on, so the SessId row is picked by name.
    String[] row = params[0][0].equals("SessId") ? params[0] : params[1];
    assertEquals("SessId", row[0]);
    assertEquals("Search", row[1]);
    // The description HTML-escapes the right bound: < becomes &lt;.
    assertTrue(row[2].startsWith("Prefix=sid=, Suffix=&lt;, Occurrence=1,"), row[2]);
  }

  /**
   * Reads the child's output stream in 4096-byte chunks until read returns -1 at end of stream.
   */
  private static byte[] readAll(Process p) throws Exception
  {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while((n = p.getInputStream().read(buf)) != -1)
      out.write(buf, 0, n);
    return out.toByteArray();
  }

  @Test
  void cvsDiffAndHistoryGetTheServiceFolderAsOneArgument() throws Exception
  {
    // nsi_cvs as it is called: it prints the number of its arguments, then each on a line
    write(tmp.resolve("bin/nsi_cvs"), "#!/bin/sh\necho $#\nfor a in \"$@\"; do echo \"$a\"; done\n");
    // Without the executable bit the stub could not be started.
    tmp.resolve("bin/nsi_cvs").toFile().setExecutable(true);
    CorrelationService service = new CorrelationService();
    // A service name with a space shows whether the folder stays one argument.
    String folder = service.getServicePath("default", "my service");
    // The stub prints 8: -o, diff, -s, the folder, -r, 1.1, -r and 1.2. A folder split at its
    // space would give 9.
    assertEquals(java.util.Arrays.asList("Success", java.util.Arrays.asList("8", "-o", "diff", "-s", folder, "-r", "1.1", "-r", "1.2")),
        service.cvsDiffService("default", "my service", "1.1", "1.2"));
    java.util.ArrayList history = service.cvsLogService("default", "my service");
    assertEquals("Success", history.get(0));
    // The second element is a table of the stub's output lines; row 3 holds the folder as one
    // value.
    assertEquals(folder, ((String[][])history.get(1))[3][0]);
  }

  @Test
  void wgetAndCurlSendTheUrlAndHeadersAsGiven() throws Exception
  {
    // Port 0 lets the system pick a free port, read back below.
    com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
    // The handler echoes the request URI and the If-None-Match header, so the response shows what
    // the client sent.
    server.createContext("/", exchange -> {
      byte[] body = (exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("If-None-Match")).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try
    {
      String host = "127.0.0.1:" + server.getAddress().getPort();
      StringBuffer wget = new StringBuffer(), curl = new StringBuffer();
      // The path contains $ and the header value contains quotes. Both must reach the server
      // unchanged.
      assertTrue(new CorrelationService().getResponseUsingWget("r", host, "/items?$top=2", "http", "", "If-None-Match: \"v1\"", "admin", wget));
      assertTrue(wget.toString().contains("/items?$top=2 \"v1\""), wget.toString());
      assertTrue(new CorrelationService().getResponseUsingCurl("r", host, "/items?$top=2", "http", "", "If-None-Match: \"v1\"", "admin", curl));
      assertTrue(curl.toString().contains("/items?$top=2 \"v1\""), curl.toString());
    }
    finally
    {
      server.stop(0);
    }
  }

  @Test
  void fileContentsAreReadOnlyFromTheCorrelationFolder() throws Exception
  {
    CorrelationService service = new CorrelationService();
    write(tmp.resolve("hpd/correlation/data/ids.csv"), "1,a\n2,b\n");
    // Line breaks come back as a literal backslash-n and the final newline is dropped:
    // "1,a\n2,b\n" gives 1,a\n2,b. A bare name and an absolute path inside the correlation folder
    // give the same result.
    assertEquals("1,a\\n2,b", service.getFileContents("default", "", "admin", "ids.csv"));
    assertEquals("1,a\\n2,b", service.getFileContents("default", "", "admin", tmp.resolve("hpd/correlation/data/ids.csv").toString()));
    write(tmp.resolve("other.csv"), "3,c\n");
    // A file outside the correlation folder gives an empty string.
    assertEquals("", service.getFileContents("default", "", "admin", tmp.resolve("other.csv").toString()));
  }

  @Test
  void uploadedFileIsWrittenOnlyInsideTheCorrelationFolder() throws Exception
  {
    CorrelationService service = new CorrelationService();
    Path folder = java.nio.file.Paths.get(service.getServicePath("default", "svc"));
    Files.createDirectories(folder);
    assertTrue(service.fileUpload("default", "svc", "ids.csv", new StringBuffer("1,a\r\n")));
    // The stored text is 1,a followed by two newlines.
    assertEquals("1,a\n\n", new String(Files.readAllBytes(folder.resolve("ids.csv")), StandardCharsets.UTF_8));
    // An absolute path is accepted when it lies inside the service folder.
    assertTrue(service.fileUpload("default", "svc", folder.resolve("ids2.csv").toString(), new StringBuffer("2,b")));
    assertTrue(Files.exists(folder.resolve("ids2.csv")));
    // A relative path with a subfolder is written there, and the subfolder is created.
    assertTrue(service.fileUpload("default", "svc", "h42data/ids.csv", new StringBuffer("2,b")));
    assertTrue(Files.exists(folder.resolve("h42data/ids.csv")));
    // A path outside the folder is refused, and the next line checks that nothing was written.
    assertFalse(service.fileUpload("default", "svc", tmp.resolve("other.csv").toString(), new StringBuffer("3,c")));
    assertFalse(Files.exists(tmp.resolve("other.csv")));
    // the file of a file parameter likewise
    write(folder.resolve("service.conf"), "nsl_static_var (Id, FILE=ids.csv, REFRESH=SESSION, MODE=SEQUENTIAL, FirstDataLine=1, ColumnDelimiter=,, HeaderLine=0);\n");
    // The fields follow the order of the conf line: name, file, refresh, mode, an empty field,
    // first data line, delimiter and header line.
    String[] param = {"Id", folder.resolve("ids3.csv").toString(), "SESSION", "SEQUENTIAL", "", "1", ",", "0"};
    // Updates row 0 and writes the given content to the file named in param[1].
    assertTrue(service.updateServiceObj("default", "svc", "", CorrelationService.FILE_PARAMETERS, "update", new int[] {0}, param, new StringBuffer("3,c"), ""));
    assertTrue(Files.exists(folder.resolve("ids3.csv")));
    // Points the parameter at a file outside the service folder, which must be refused without
    // writing.
    param[1] = tmp.resolve("other.csv").toString();
    assertFalse(service.updateServiceObj("default", "svc", "", CorrelationService.FILE_PARAMETERS, "update", new int[] {0}, param, new StringBuffer("3,c"), ""));
    assertFalse(Files.exists(tmp.resolve("other.csv")));
  }

  @Test
  void recordedRequestsComeInRequestTimeOrder() throws Exception
  {
    // The recording lives under scripts of the work folder. The service is given only the p/s/rec
    // part.
    Path rec = tmp.resolve("scripts/p/s/rec");
    write(rec.resolve("request/request_1"), "GET /late HTTP/1.1\r\nHost: h\r\n\r\n");
    write(rec.resolve("response/response_1"), "HTTP/1.1 200 OK\r\nContent-Type: text/html\r\n\r\n");
    write(rec.resolve("response/response_body_1"), "late body");
    // Request 1 is stamped 5000 and request 2 is stamped 1000, so request 2 must be listed first.
    write(rec.resolve("response/service_1"), "PROTOCOL=HTTPS\nREQUEST-TIME=5000\n");
    write(rec.resolve("request/request_2"), "POST /early HTTP/1.1\r\nHost: h\r\n\r\na=1");
    write(rec.resolve("request/request_body_2"), "a=1");
    write(rec.resolve("response/response_2"), "HTTP/1.1 302 Found\r\nLocation: /late\r\n\r\n");
    write(rec.resolve("response/service_2"), "REQUEST-TIME=1000\n");
    // Each row holds request header, request body, response header, response body and a cell
    // carrying the time stamp, in that order.
    ReqResFileContent[][] list = new CorrelationService().getListOfReqAndResponse("p/s/rec", "REQUEST-TIME");
    assertEquals(2, list.length);
    // upperData keeps the header lines but not the blank line or the body.
    assertEquals("POST /early HTTP/1.1\r\nHost: h\r\n", list[0][0].upperData);
    assertEquals("a=1", list[0][1].body);
    // Request 2 has no response body file, which shows as isExists false.
    assertFalse(list[0][3].isExists);
    assertEquals(1000, list[0][4].requestTimeStamp);
    // service_2 names no PROTOCOL, so HTTP is reported.
    assertEquals("HTTP", list[0][0].protocol);
    assertEquals("late body", list[1][3].body);
    assertEquals("HTTPS", list[1][0].protocol);
    assertEquals("text/html", list[1][2].contentType);
    // A recording folder that does not exist gives null.
    assertNull(new CorrelationService().getListOfReqAndResponse("p/s/none", "REQUEST-TIME"));
  }

  @Test
  void activatingATemplateKeepsItsFileAndInstance() throws Exception
  {
    CorrelationService service = new CorrelationService();
    Path folder = java.nio.file.Paths.get(service.getServicePath("default", "svc"));
    // One URL with template t1, which is file based on a.xml and active.
    write(folder.resolve("service.conf"), "URL /a\nRESPONSE_TEMPLATE t1 FileBased a.xml active NA\n");
    write(folder.resolve("a.xml"), "<r/>\n");
    assertTrue(service.activeOrInactiveTemplate("default", "svc", "/a", new String[] {"t1"}, "inactive"));
    // The info row lists name, type, file, request file, extension, new state and the last field.
    assertEquals("[t1, FileBased, a.xml, a.xml.req, .xml, inactive, NA]",
        java.util.Arrays.toString(service.getResponseTemplateInfoByURL("default", "svc", "/a")[0]));
    // Deactivating changes only the state; the template file keeps its content.
    assertEquals("<r/>\n", new String(Files.readAllBytes(folder.resolve("a.xml")), StandardCharsets.UTF_8));
  }

  @Test
  void addingAServiceWritesTheGivenRtcContentsAndCapturedFlag() throws Exception
  {
    CorrelationService service = new CorrelationService();
    Files.createDirectories(tmp.resolve("hpd/correlation/default/services"));
    assertTrue(service.addNOService("default", "svc", "/a", "t1", ".xml", new StringBuffer("rep"), new StringBuffer("req"), "",
        new StringBuffer("rtcReq"), new StringBuffer("rtcRep"), true, new StringBuffer()));
    Path folder = java.nio.file.Paths.get(service.getServicePath("default", "svc"));
    // With the flag true, the RTC response becomes the template file, and the captured response
    // goes to a .rep.captured file beside it.
    assertEquals("rtcRep", new String(Files.readAllBytes(folder.resolve("service_t1.xml")), StandardCharsets.UTF_8));
    assertEquals("rep", new String(Files.readAllBytes(folder.resolve("service_t1.xml.rep.captured")), StandardCharsets.UTF_8));
  }

  @Test
  void parameterUseIsCountedOncePerTemplateFile() throws Exception
  {
    CorrelationService service = new CorrelationService();
    Path folder = java.nio.file.Paths.get(service.getServicePath("default", "svc"));
    write(folder.resolve("service.conf"), "URL /a\nnsl_decl_var(Id);\nRESPONSE_TEMPLATE t1 FileBased a.xml active NA\n");
    // The template refers to {Id} once.
    write(folder.resolve("a.xml"), "id={Id}\n");
    StringBuffer used = new StringBuffer(), remaining = new StringBuffer();
    assertTrue(service.usedParameter("default", "svc", "/a", "Id", used, remaining));
    // used is filled with the count of template files that use Id.
    assertEquals("1", used.toString());
  }
}
