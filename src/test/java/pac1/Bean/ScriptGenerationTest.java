/*
 * Runs GenerateScriptForCType through the fixture, using either a URL file (-f) or a recording
 * folder (-c), and checks the script it writes. Successful runs are checked in the flow C file,
 * the dump files of the flow, runlogic.c and .tree.path. Refused input is checked through the exit
 * code, the printed message and the absence of output files. Replay mode (-r) turns each input
 * line into its own flow, named by its last word.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Generating a C-type script (nsu_gen_cscript) from a URL file and from a recording. */
class ScriptGenerationTest
{
  @TempDir
  Path tmp;
  ScriptToolsFixture fx;

  @BeforeEach
  void setUp() throws Exception
  {
    fx = new ScriptToolsFixture(tmp);
  }

  private static void write(Path file, String text) throws Exception
  {
    Files.createDirectories(file.getParent());
    Files.write(file, text.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  void urlFileGivesFlowDumpsAndRunLogic() throws Exception
  {
    Path urls = tmp.resolve("urls.txt");
    // Each line gives a level, a method and a URL. The level-2 line becomes an inline URL of the
    // level-1 page before it.
    write(urls, "1 GET http://127.0.0.1:8080/index.html\n2 GET http://127.0.0.1:8080/img/a.gif\n1 GET http://127.0.0.1:8080/cart.jsp?id=1\n");
    ScriptToolsFixture.Result r = fx.run("GenerateScriptForCType", "-s", "default/default/gen", "-f", urls.toString(), "-F", "flow1");
    assertEquals(0, r.exit, r.toString());
    Path s = tmp.resolve("scripts/default/default/gen");
    String flow = ScriptToolsFixture.read(s.resolve("flow1.c"));
    // Page names come from the file name with the dot turned into an underscore: index.html gives
    // index_html.
    assertTrue(flow.contains("    ns_web_url (\"index_html\",\n        \"URL=http://127.0.0.1:8080/index.html\",\n        INLINE_URLS,\n"
        + "            \"URL=http://127.0.0.1:8080/img/a.gif\",     END_INLINE\n    );"), flow);
    assertTrue(flow.contains("Build details: NA"));
    String urlInfo = ScriptToolsFixture.read(s.resolve("dump/flow1/url_info.list"));
    // Records are pipe-separated with NA for unknown fields. Main-page records come first,
    // followed by Inline records for their embedded URLs.
    assertTrue(urlInfo.contains("\nindex_html|Main|0|http://127.0.0.1:8080/index.html|127.0.0.1_8080/index.html|NA|0|NA|127.0.0.1:8080|/index.html|./../|NA|NA|0|0|GET|NA|NA|NA|NA|1|NA|NA|NA|NA|NA|NA\n"
        + "index_html|Inline|1|http://127.0.0.1:8080/img/a.gif|NA|NA|0|NA|127.0.0.1:8080|NA|NA|NA|NA|0|0|GET|NA|NA|NA|NA|2|"), urlInfo);
    // One line per main page: number, name, dump file, host, relative prefix and path. The query
    // ?id=1 becomes _id_1 in the dump file name.
    assertEquals("1,index_html,127.0.0.1_8080/index.html,127.0.0.1:8080,./../,/index.html\n2,cart_jsp,127.0.0.1_8080/cart.jsp_id_1,127.0.0.1:8080,./../,/cart.jsp?id=1\n",
        ScriptToolsFixture.read(s.resolve("dump/flow1/index")));
    // The HTML page list links each page name to its dump file.
    assertTrue(ScriptToolsFixture.read(s.resolve("dump/flow1/pagesList.html")).contains("<td valign =\" middle\" align=\"left\"><a href=\"127.0.0.1_8080/cart.jsp_id_1\">cart_jsp</a></td>"));
    assertTrue(ScriptToolsFixture.read(s.resolve("runlogic.c")).startsWith("extern FlowReturn flow1(void);\n"));
    assertEquals("1:RunLogic|flow1\n", ScriptToolsFixture.read(s.resolve(".tree.path")));
  }

  @Test
  void typedLinesAndAJsonBodyGiveOnePageEach() throws Exception
  {
    Path urls = tmp.resolve("urls.txt");
    // Mixed lines: a type-prefixed line, a POST followed by a JSON body line, and a type-prefixed
    // line with no method. Each gives one page.
    write(urls, "HTTP 1 GET http://127.0.0.1:8080/index.html\n1 POST http://127.0.0.1:8080/login.jsp\n{\"user\":\"a\"}\nHTTP 1 http://127.0.0.1:8080/cart.jsp\n");
    ScriptToolsFixture.Result r = fx.run("GenerateScriptForCType", "-s", "default/default/gen", "-f", urls.toString(), "-F", "flow1");
    assertEquals(0, r.exit, r.toString());
    String flow = ScriptToolsFixture.read(tmp.resolve("scripts/default/default/gen/flow1.c"));
    assertTrue(flow.contains("ns_web_url (\"index_html\","), flow);
    // The quotes of the JSON body are escaped inside the C string.
    assertTrue(flow.contains("BODY_BEGIN,\n            \"{\\\"user\\\":\\\"a\\\"}\",\n"), flow);
    assertTrue(flow.contains("ns_web_url (\"cart_jsp\",\n        \"URL=http://127.0.0.1:8080/cart.jsp\"\n"), flow);
  }

  @Test
  void recordingGivesOnePagePerRequestAfterTheThreshold() throws Exception
  {
    // The recording folder sits beside the scripts and is passed to -c by name.
    Path rec = tmp.resolve("scripts/default/default/_rec");
    write(rec.resolve("request/request_1"), "GET /login.jsp HTTP/1.1\r\nHost: 127.0.0.1:8080\r\n\r\n");
    write(rec.resolve("response/response_1"), "HTTP/1.1 200 OK\r\nContent-Type: text/html\r\n\r\n");
    // The non-ASCII character checks that the body is copied to the dump unchanged.
    write(rec.resolve("response/response_body_1"), "<html>sid=abc123</html>\n<p>Café: set the src of an image</p>\n");
    write(rec.resolve("response/service_1"), "PROTOCOL=HTTP\nREQUEST-TIME=1000\n");
    write(rec.resolve("request/request_2"), "GET /cart.jsp?sid=abc123 HTTP/1.1\r\nHost: 127.0.0.1:8080\r\n\r\n");
    write(rec.resolve("response/response_2"), "HTTP/1.1 204 No Content\r\n\r\n");
    // Request 2 comes 89000 after request 1 in REQUEST-TIME. With -m 1 it is expected as a page of
    // its own rather than an inline URL of login_jsp.
    write(rec.resolve("response/service_2"), "PROTOCOL=HTTP\nREQUEST-TIME=90000\n");
    ScriptToolsFixture.Result r = fx.run("GenerateScriptForCType", "-s", "default/default/recd", "-c", "_rec", "-m", "1", "-F", "flowr");
    assertEquals(0, r.exit, r.toString());
    Path s = tmp.resolve("scripts/default/default/recd");
    String flow = ScriptToolsFixture.read(s.resolve("flowr.c"));
    assertTrue(flow.contains("ns_web_url (\"login_jsp\",\n        \"URL=http://127.0.0.1:8080/login.jsp\","), flow);
    // The recorded query is kept as it is in the page URL.
    assertTrue(flow.contains("ns_web_url (\"cart_jsp\",\n        \"URL=http://127.0.0.1:8080/cart.jsp?sid=abc123\","));
    assertEquals("<html>sid=abc123</html>\n<p>Café: set the src of an image</p>\n", ScriptToolsFixture.read(s.resolve("dump/flowr/127.0.0.1_8080/login.jsp")));
  }

  @Test
  void badUrlLineIsRefused() throws Exception
  {
    Path urls = tmp.resolve("urls.txt");
    // The only line is an embedded (level 2) URL, with no page before it.
    write(urls, "2 GET http://127.0.0.1:8080/img/a.gif\n");
    ScriptToolsFixture.Result r = fx.run("GenerateScriptForCType", "-s", "default/default/gen", "-f", urls.toString(), "-F", "flow1");
    assertNotEquals(0, r.exit);
    assertTrue(r.out.contains("First Url is never be a Embedded URL"), r.out);
    // No flow file is left behind after the refusal.
    assertFalse(Files.exists(tmp.resolve("scripts/default/default/gen/flow1.c")));
  }

  @Test
  void replayLevelLinesGiveOneFlowEachNamedByTheLastWord() throws Exception
  {
    Path urls = tmp.resolve("urls.txt");
    // Replay lines give a level, a URL and a flow name as the last word.
    write(urls, "1 http://127.0.0.1:8080/index.html home\n1 http://127.0.0.1:8080/cart.jsp cart\n");
    ScriptToolsFixture.Result r = fx.run("GenerateScriptForCType", "-s", "default/default/rp", "-f", urls.toString(), "-r", "1");
    assertEquals(0, r.exit, r.toString());
    Path s = tmp.resolve("scripts/default/default/rp");
    assertTrue(ScriptToolsFixture.read(s.resolve("home.c")).contains("ns_web_url (\"index_html\",\n        \"URL=http://127.0.0.1:8080/index.html\""));
    assertTrue(ScriptToolsFixture.read(s.resolve("cart.c")).contains("ns_web_url (\"cart_jsp\","));
    // After the named flows, runlogic.c also declares default_flow.
    assertTrue(ScriptToolsFixture.read(s.resolve("runlogic.c")).startsWith("extern FlowReturn home(void);\nextern FlowReturn cart(void);\nextern FlowReturn default_flow(void);\n"));
  }

  @Test
  void replayFlowNamedTwiceIsRefusedWithAMessage() throws Exception
  {
    Path urls = tmp.resolve("urls.txt");
    // Both lines name the flow home.
    write(urls, "GET http://127.0.0.1:8080/index.html home\nGET http://127.0.0.1:8080/cart.jsp home\n");
    ScriptToolsFixture.Result r = fx.run("GenerateScriptForCType", "-s", "default/default/rp", "-f", urls.toString(), "-r", "1");
    assertNotEquals(0, r.exit);
    assertTrue(r.out.contains("Flow - 'home' already exist."), r.out);
    // The whole script folder must be absent, not just the second flow.
    assertFalse(Files.exists(tmp.resolve("scripts/default/default/rp")));
  }
}
