/*
 * Runs the script-management tools against a temporary work folder and checks their exit codes,
 * printed output and written files. Before each test, the fixture builds a sample shop script
 * under scripts/default/default, which the tests copy, list or rename. Most tools are started by
 * class name through ScriptToolsFixture.run. ScriptRename, ScriptFlowPageMap and PageSpeedTracer
 * are called in the same JVM. The two tests that call ScriptRename or ScriptFlowPageMap point the
 * NS_WDIR property at the temporary folder and restore the saved value in a finally block.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Copying, renaming and listing scripts, flows and pages. */
class ScriptCopyAndListToolsTest
{
  /**
   * JUnit gives each test a fresh empty folder here, so scripts made by one test never reach
   * another.
   */
  @TempDir
  Path tmp;
  ScriptToolsFixture fx;
  Path shop;

  @BeforeEach
  void setUp() throws Exception
  {
    fx = new ScriptToolsFixture(tmp);
    // Folder of the sample script. Tests resolve flow files, dumps and lists under it.
    shop = fx.script("shop", "default/default/shop");
  }

  @Test
  void copyFlowMakesASecondFlowWithItsDump() throws Exception
  {
    // Copies flow1 into its own script under the new name flow3.
    ScriptToolsFixture.Result r = fx.run("ScriptCopyFlow", "-s", "default/default/shop", "-d", "default/default/shop", "-F", "flow1", "-n", "flow3", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    String flow3 = ScriptToolsFixture.read(shop.resolve("flow3.c"));
    // The copy is renamed both in its header comment and in its C function name.
    assertTrue(flow3.contains("Name: flow3") && flow3.contains("void flow3()"), flow3);
    // pages copied into the same script get new names
    assertTrue(flow3.contains("ns_web_url (\"cart_jsp_1\","));
    // The recorded page file is copied into the new flow's own dump folder, under the host_port
    // subfolder.
    assertTrue(Files.exists(shop.resolve("dump/flow3/127.0.0.1_8080/cart.jsp_id_1")));
    assertTrue(ScriptToolsFixture.read(shop.resolve("dump/flow3/pagesList.html")).contains(">pay_jsp<"));
  }

  @Test
  void copyScriptCopiesTheWholeFolder() throws Exception
  {
    ScriptToolsFixture.Result r = fx.run("ScriptCopyUtils", "-s", "default/default/shop", "-d", "default/default/shop2", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    // The copied flow file must match the source byte for byte.
    assertArrayEquals(Files.readAllBytes(shop.resolve("flow1.c")), Files.readAllBytes(tmp.resolve("scripts/default/default/shop2/flow1.c")));
    assertTrue(Files.exists(tmp.resolve("scripts/default/default/shop2/dump/flow1/url_info.list")));
    // A source script that does not exist gives a non-zero exit code.
    assertNotEquals(0, fx.run("ScriptCopyUtils", "-s", "default/default/none", "-d", "default/default/x", "-u", "netstorm").exit);
  }

  @Test
  void listsPagesAndFlows() throws Exception
  {
    // GetPageList prints the pages of one flow in flow order (index, cart, pay). The AllPageList
    // output on the next line is expected in name order instead.
    assertEquals("index_html\ncart_jsp\npay_jsp\n", fx.run("GetPageList", "-s", "default/default/shop", "-f", "flow1", "-t", "c").out);
    assertEquals("cart_jsp\nindex_html\npay_jsp\n", fx.run("ScriptFlowUtils", "-s", "default/default/shop", "-o", "AllPageList").out);
    assertTrue(fx.run("ScriptFlowUtils", "-s", "default/default/shop", "-o", "UsedFlowList").out.endsWith("flow1\n"));
    // A missing script is reported in the printed text; the exit code is not checked here.
    assertTrue(fx.run("ScriptFlowUtils", "-s", "default/default/nothere", "-o", "AllPageList").out.contains("Error"));
    // the transactions of every flow that the runlogic uses
    Files.write(shop.resolve("flow2.c"), "void flow2()\n{\n    ns_start_transaction (\"receipt\");\n}\n".getBytes(StandardCharsets.UTF_8));
    // Declaring both flows extern in runlogic.c makes flow2 count as a used flow next to flow1.
    Files.write(shop.resolve("runlogic.c"), "extern FlowReturn flow1(void);\nextern FlowReturn flow2(void);\n".getBytes(StandardCharsets.UTF_8));
    // Expected output: the page names of flow1 plus the receipt transaction of flow2, one per line
    // in name order.
    assertEquals("cart_jsp\nindex_html\npay_jsp\nreceipt\n", fx.run("ScriptFlowUtils", "-s", "default/default/shop", "-o", "ShowTxListFromUsedFlow").out);
  }

  @Test
  void renamePageInUrlInfo() throws Exception
  {
    fx.script("old", "old");
    // Renames page Login to SignIn in the url_info.list of the script folder old.
    ScriptToolsFixture.Result r = fx.run("ScriptUrlBean", "-o", "rename", "-s", "old", "-p", "Login", "-n", "SignIn");
    assertEquals(0, r.exit, r.toString());
    String urlInfo = ScriptToolsFixture.read(tmp.resolve("scripts/old/dump/url_info.list"));
    // The leading newline makes the check match a whole record start. The old name must be gone
    // from the file.
    assertTrue(urlInfo.contains("\nSignIn|Main|0|http://127.0.0.1:8080/login.jsp|") && !urlInfo.contains("Login|"));
  }

  @Test
  void renameScriptMovesTheFolderAndItsPageLists() throws Exception
  {
    String saved = ScriptToolsFixture.setProperty("NS_WDIR", tmp.toString());
    try
    {
      // Arguments are passed in a Vector: the parent folder below the work folder, the old name
      // and the new name, framed by empty entries.
      assertTrue(new ScriptRename().renameScript(new Vector<String>(Arrays.asList("", "/scripts/default/default", "shop", "store", ""))));
      assertFalse(Files.exists(shop));
      assertTrue(Files.exists(tmp.resolve("scripts/default/default/store/flow1.c")));
      // A new name that climbs out of the folder with .. is refused.
      assertFalse(new ScriptRename().renameScript(new Vector<String>(Arrays.asList("", "/scripts/default/default", "store", "../../../../x", ""))));
      fx.script("shop", "default/default/shop2");
      // Renaming onto a script that already exists is refused, and the next line checks that store
      // is left in place.
      assertFalse(new ScriptRename().renameScript(new Vector<String>(Arrays.asList("", "/scripts/default/default", "store", "shop2", ""))));
      assertTrue(Files.exists(tmp.resolve("scripts/default/default/store/flow1.c")));
    }
    finally
    {
      ScriptToolsFixture.setProperty("NS_WDIR", saved);
    }
  }

  @Test
  void scriptFlowPageMapGivesTheRecordedDumpOfAPage() throws Exception
  {
    // Lays out a script in the folder of test run 7, where ScriptFlowPageMap looks once
    // setTestRun("7") is called.
    fx.script("shop", "../logs/TR7/scripts/shop");
    // a flow dump without url_info.list and index has no pages
    Path empty = fx.script("shop", "../logs/TR7/scripts/empty");
    // With both page lists removed, the empty script has a flow dump but no pages to look up.
    Files.delete(empty.resolve("dump/flow1/url_info.list"));
    Files.delete(empty.resolve("dump/flow1/index"));
    String saved = ScriptToolsFixture.setProperty("NS_WDIR", tmp.toString());
    try
    {
      ScriptFlowPageMap map = new ScriptFlowPageMap();
      map.setTestRun("7");
      assertNotNull(map.getScriptList(tmp + "/logs/TR7/"));
      ScriptUrlInfo info = map.getUrlInfoForPage("shop", "flow1", "cart_jsp");
      // The recorded URL is relative to the test-run folder. The query of cart.jsp?id=1 appears in
      // the file name as _id_1.
      assertEquals("scripts/shop/dump/flow1/127.0.0.1_8080/cart.jsp_id_1", info.getRecordedUrl());
      // The host keeps its colon form, while the dump folder uses an underscore.
      assertEquals("127.0.0.1:8080", info.getHost());
      // An unknown page gives null rather than an exception.
      assertEquals("NA", map.getUrlInfoForPage("shop", "flow1", "nopage") == null ? "NA" : "found");
      assertNull(map.getUrlInfoForPage("empty", "flow1", "cart_jsp"));
    }
    finally
    {
      ScriptToolsFixture.setProperty("NS_WDIR", saved);
    }
  }

  @Test
  void parseMainFileMapsEmbeddedUrlsToTheDumpFolders() throws Exception
  {
    // Runs the tool with no arguments and checks only the rewritten HTML it prints.
    String out = fx.run("ScriptParseMainFile").out;
    // An absolute embedded URL on another host becomes a path four levels up into a folder named
    // after that host. The relative href on the next line stays as it was.
    assertTrue(out.contains("src=\"../../../../www.google.com/das/common/scripts/wfwiblib_.js\""), out);
    assertTrue(out.contains("href=\"das/common/styles/publicsite.css\""));
  }

  @Test
  void pageSpeedRulesAreSortedLowestScoreFirst() throws Exception
  {
    Path json = tmp.resolve("rules.json");
    // Two rules: score 100 with no children, and score 40 with a child whose own child holds a
    // URL.
    Files.write(json, ("[{\"score\":100,\"format\":[{\"value\":\"Enable compression\"}]},"
        + "{\"score\":40,\"format\":[{\"value\":\"Minify JavaScript\"}],\"children\":[{\"format\":[{\"value\":\"Minifying <js>\"}],"
        + "\"children\":[{\"format\":[{\"value\":\"http://127.0.0.1/a.js\"}]}]}]}]").getBytes(StandardCharsets.UTF_8));
    ArrayList rows = PageSpeedTracer.parseProfilesJson(json.toString());
    // Each row is [score, title, detail]. In the detail, child texts are HTML-escaped and preceded
    // by <br/>, and a leaf URL becomes a link opening in a new tab, after a star and two
    // non-breaking spaces.
    assertEquals("[40, Minify JavaScript, <br/>Minifying &lt;js&gt;<br/>*&nbsp;&nbsp;<a target = '_blank' title = 'http://127.0.0.1/a.js' href = 'http://127.0.0.1/a.js'>http://127.0.0.1/a.js</a>]", rows.get(0).toString());
    // The rule scoring 100 is kept as a second row, not dropped.
    assertEquals(2, rows.size());
    // A missing JSON file gives null.
    assertNull(PageSpeedTracer.parseProfilesJson(tmp.resolve("missing.json").toString()));
  }
}
