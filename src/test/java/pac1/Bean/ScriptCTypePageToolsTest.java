/*
 * Runs the C-type page tools by name through ScriptToolsFixture against a copy of the shop script
 * in a temporary directory. Each test checks the files a tool rewrites: the flow source and the
 * dump's url_info.list, index, pagesList.html and headers. Where a test sets them up, it also
 * checks .tree.path, runlogic.c and registrations.spec. Successful runs must exit 0, while bad
 * options, unknown pages or unreadable files must give a nonzero exit. Several tests check the
 * files come back unchanged, including when a rename fails after some files were already
 * rewritten.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The page tools on the C-type script default/default/shop (flow1: index_html, cart_jsp, pay_jsp). */
class ScriptCTypePageToolsTest
{
  /**
   * Each test gets a new directory, and so a fresh copy of the script.
   */
  @TempDir
  Path tmp;
  ScriptToolsFixture fx;
  Path shop;

  @BeforeEach
  void setUp() throws Exception
  {
    fx = new ScriptToolsFixture(tmp);
    // fx.script copies the named fixture script to the given project path and returns its folder.
    shop = fx.script("shop", "default/default/shop");
  }

  private String file(String name) throws Exception
  {
    return ScriptToolsFixture.read(shop.resolve(name));
  }

  @Test
  void splitPageMakesSecondInlineUrlANewPage() throws Exception
  {
    // -o picks the page to split, -p names the new page, and -i 2 picks the inline URL the new
    // page starts from.
    ScriptToolsFixture.Result r = fx.run("SplitPageForCType", "-s", "default/default/shop", "-o", "index_html", "-p", "imgpage", "-i", "2", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    String flow = file("flow1.c");
    // The second inline URL, b.css, heads the new page instead of staying an END_INLINE entry of
    // index_html.
    assertTrue(flow.contains("ns_web_url(\"imgpage\",\n        \"URL=http://127.0.0.1:8080/img/b.css\""), flow);
    assertFalse(flow.contains("b.css\",     END_INLINE"));
    assertTrue(file("dump/flow1/url_info.list").contains("\nimgpage|Main|0|http://127.0.0.1:8080/img/b.css|"));
    assertTrue(file("dump/flow1/index").contains("2,imgpage,/img/b.css,127.0.0.1:8080"));
    // The new page's headers file is expected as page_4.txt.
    assertTrue(Files.exists(shop.resolve("dump/flow1/headers/page_4.txt")));
  }

  @Test
  void mergePageMovesItsUrlIntoThePreviousPage() throws Exception
  {
    // cart_jsp has index_html before it, so its main URL joins that page.
    ScriptToolsFixture.Result r = fx.run("MergePageForCType", "-s", "default/default/shop", "-p", "cart_jsp");
    assertEquals(0, r.exit, r.toString());
    String flow = file("flow1.c");
    assertFalse(flow.contains("ns_web_url (\"cart_jsp\""));
    // The merged URL becomes the last inline entry of index_html, listed as InLine 3 in
    // url_info.list.
    assertTrue(flow.contains("\"URL=http://127.0.0.1:8080/cart.jsp?id=1\", END_INLINE"), flow);
    assertTrue(file("dump/flow1/url_info.list").contains("index_html|InLine|3|http://127.0.0.1:8080/cart.jsp?id=1|"));
    assertFalse(file("dump/flow1/index").contains("cart_jsp"));
  }

  @Test
  void appendPageCopiesAPageFromAnotherScript() throws Exception
  {
    // A second copy of the script is the source; the page lands in the flow named by -F of the -d
    // script.
    fx.script("shop", "default/default/shop2");
    ScriptToolsFixture.Result r = fx.run("AppendPageForCType", "-s", "default/default/shop2", "-p", "pay_jsp", "-n", "paynew",
        "-d", "default/default/shop", "-F", "flow1", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    assertTrue(file("flow1.c").contains("ns_web_url (\"paynew\","));
    // The appended page gets the next index number, 4.
    assertTrue(file("dump/flow1/index").contains("4,paynew,127.0.0.1_8080/pay.jsp,127.0.0.1:8080"));
    assertTrue(file("dump/flow1/url_info.list").contains("\npaynew|Main|0|http://127.0.0.1:8080/pay.jsp|"));
    assertTrue(Files.exists(shop.resolve("dump/flow1/headers/page_4.txt")));
  }

  @Test
  void appendPageWhoseLinesAreNotFoundLeavesTheFlowAlone() throws Exception
  {
    Path shop2 = fx.script("shop", "default/default/shop2");
    // With the extra space in the call, the tool cannot match the page's lines in the source flow.
    Files.write(shop2.resolve("flow1.c"), file("flow1.c").replace("ns_web_url (\"pay_jsp\"", "ns_web_url  (\"pay_jsp\"").getBytes("UTF-8"));
    String before = file("flow1.c");
    ScriptToolsFixture.Result r = fx.run("AppendPageForCType", "-s", "default/default/shop2", "-p", "pay_jsp", "-n", "paynew",
        "-d", "default/default/shop", "-F", "flow1", "-u", "netstorm");
    assertNotEquals(0, r.exit, r.toString());
    // A failed append must leave the destination flow untouched.
    assertEquals(before, file("flow1.c"));
  }

  @Test
  void deletePageRemovesItFromFlowAndDump() throws Exception
  {
    // Everything before the flow function must be the same after the delete.
    String head = file("flow1.c").substring(0, file("flow1.c").indexOf("void flow1"));
    // the run logic's ids after the page's tree path entry move down, their lines kept whole
    Files.write(shop.resolve(".tree.path"), "1:RunLogic|flow1\n2:RunLogic|flow1|cart_jsp\n3:RunLogic|flow1|block\n".getBytes("UTF-8"));
    Files.write(shop.resolve("runlogic.c"), file("runlogic.c").replace("    flow1();", "    UPDATE_USER_FLOW_COUNT(1);\n    flow1();\n    UPDATE_USER_FLOW_COUNT(3);").getBytes("UTF-8"));
    ScriptToolsFixture.Result r = fx.run("DeleteFlowPage", "-s", "default/default/shop", "-p", "cart_jsp", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    assertTrue(file("flow1.c").startsWith(head), file("flow1.c"));
    assertFalse(file("flow1.c").contains("ns_web_url (\"cart_jsp\""));
    assertFalse(file("dump/flow1/url_info.list").contains("cart_jsp"));
    assertFalse(file("dump/flow1/pagesList.html").contains("cart_jsp"));
    assertTrue(file("dump/flow1/pagesList.html").contains(">pay_jsp<"));
    // With cart_jsp's entry 2 gone, block moves from 3 to 2.
    assertEquals("1:RunLogic|flow1\n2:RunLogic|flow1|block\n", file(".tree.path"));
    // UPDATE_USER_FLOW_COUNT ids follow the same renumbering: 1 stays and 3 becomes 2.
    assertTrue(file("runlogic.c").contains("    UPDATE_USER_FLOW_COUNT(1);\n    flow1();\n    UPDATE_USER_FLOW_COUNT(2);\n"), file("runlogic.c"));
  }

  @Test
  void deleteOneLinePageKeepsTheStartOfAnEarlierSameTransaction() throws Exception
  {
    // Both pages now start the same transaction T, and cart_jsp's call fits on one line, so an
    // earlier page has also started the transaction that the deleted page's lines start.
    String flow = file("flow1.c").replace("ns_start_transaction (\"index_html\");", "ns_start_transaction(\"T\");")
        .replace("ns_start_transaction (\"cart_jsp\");", "ns_start_transaction(\"T\");").replace("(\"cart_jsp\", NS_AUTO", "(\"T\", NS_AUTO")
        .replace("\"cart_jsp\",\n        \"URL=http://127.0.0.1:8080/cart.jsp?id=1\"\n    );", "\"cart_jsp\", \"URL=http://127.0.0.1:8080/cart.jsp?id=1\");");
    Files.write(shop.resolve("flow1.c"), flow.getBytes("UTF-8"));
    ScriptToolsFixture.Result r = fx.run("DeleteFlowPage", "-s", "default/default/shop", "-p", "cart_jsp", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    assertFalse(file("flow1.c").contains("cart_jsp"));
    // The start of T before index_html must survive the delete of cart_jsp.
    assertTrue(file("flow1.c").contains("ns_start_transaction(\"T\");\n    ns_web_url (\"index_html\","), file("flow1.c"));
  }

  @Test
  void changePageNameRenamesCallsAndDumpEntries() throws Exception
  {
    ScriptToolsFixture.Result r = fx.run("ChangePageName", "-s", "default/default/shop", "-p", "cart_jsp", "-n", "basket");
    assertEquals(0, r.exit, r.toString());
    String flow = file("flow1.c");
    assertTrue(flow.contains("ns_web_url (\"basket\","));
    assertFalse(flow.contains("cart_jsp"));
    assertTrue(file("dump/flow1/url_info.list").contains("\nbasket|Main|0|"));
    // The index keeps the page's number, 2, under the new name.
    assertTrue(file("dump/flow1/index").contains("2,basket,"));
  }

  @Test
  void changePageNameRenamesOnlyTheWholeName() throws Exception
  {
    // a page named start, a part of the ns_start_transaction call's name, and a spec name that begins with it
    Files.write(shop.resolve("flow1.c"), file("flow1.c").replace("\"cart_jsp\"", "\"start\"").getBytes("UTF-8"));
    Files.write(shop.resolve("registrations.spec"), "nsl_search_var(v1, PAGE=start, LB=\"a\", RB=\"b\");\nnsl_search_var(v2, PAGE=start2, LB=\"a\", RB=\"b\");\n".getBytes("UTF-8"));
    assertEquals(0, fx.run("ChangePageName", "-s", "default/default/shop", "-p", "start", "-n", "basket").exit);
    // Only the exact PAGE=start is renamed; start2 merely begins with the old name.
    assertEquals("nsl_search_var(v1, PAGE=basket, LB=\"a\", RB=\"b\");\nnsl_search_var(v2, PAGE=start2, LB=\"a\", RB=\"b\");\n", file("registrations.spec"));
    // The quoted transaction name is renamed, while the word start inside the function name is
    // left as is.
    assertTrue(file("flow1.c").contains("    ns_start_transaction (\"basket\");\n    ns_web_url (\"basket\","), file("flow1.c"));
  }

  @Test
  void changePageNameFailingPartwayRestoresFlowAndIndexAndFails() throws Exception
  {
    String flow = file("flow1.c"), index = file("dump/flow1/index");
    // registrations.spec cannot be read, after the flow and index have been rewritten
    Files.delete(shop.resolve("registrations.spec"));
    // A directory under the file's name cannot be read as a file, which makes the rename fail
    // partway.
    Files.createDirectory(shop.resolve("registrations.spec"));
    ScriptToolsFixture.Result r = fx.run("ChangePageName", "-s", "default/default/shop", "-p", "cart_jsp", "-n", "basket");
    assertNotEquals(0, r.exit, r.toString());
    // Flow and index are back byte for byte.
    assertEquals(flow, file("flow1.c"));
    assertEquals(index, file("dump/flow1/index"));
  }

  @Test
  void changePageNameFailingPartwayRestoresTheFlowOfAJavaScript() throws Exception
  {
    // the script as a JAVA-type one, whose flow file is flow1.java
    Files.write(shop.resolve(".script.type"), file(".script.type").replace("=C", "=JAVA").getBytes("UTF-8"));
    Files.write(shop.resolve("flow1.java"), file("flow1.c").replace("void flow1()", "public class flow1 implements NsFlow").getBytes("UTF-8"));
    Files.delete(shop.resolve("flow1.c"));
    String flow = file("flow1.java");
    Files.delete(shop.resolve("registrations.spec"));
    // The same unreadable spec as in the C case, so the restore has to use the flow1.java name.
    Files.createDirectory(shop.resolve("registrations.spec"));
    assertNotEquals(0, fx.run("ChangePageName", "-s", "default/default/shop", "-p", "cart_jsp", "-n", "basket").exit);
    assertEquals(flow, file("flow1.java"));
  }

  @Test
  void changePageNameFailingAtThePageHtmlRestoresSpecAndUrlInfo() throws Exception
  {
    Files.write(shop.resolve("registrations.spec"), "nsl_search_var(v1, PAGE=cart_jsp, LB=\"a\", RB=\"b\");\n".getBytes("UTF-8"));
    String spec = file("registrations.spec"), urlInfo = file("dump/flow1/url_info.list");
    // the page html cannot be written, after the spec and url_info.list have been rewritten
    Files.delete(shop.resolve("dump/flow1/pagesList.html"));
    Files.createDirectory(shop.resolve("dump/flow1/pagesList.html"));
    ScriptToolsFixture.Result r = fx.run("ChangePageName", "-s", "default/default/shop", "-p", "cart_jsp", "-n", "basket");
    assertNotEquals(0, r.exit, r.toString());
    // The spec's PAGE=cart_jsp line and url_info.list are both back as they were.
    assertEquals(spec, file("registrations.spec"));
    assertEquals(urlInfo, file("dump/flow1/url_info.list"));
  }

  @Test
  void changeUrlPointsMainUrlsAtTheirDumps() throws Exception
  {
    ScriptToolsFixture.Result r = fx.run("ChangeUrlInMainPage", "-s", "default/default/shop", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    assertTrue(file("flow1.c").contains("\"URL=http://127.0.0.1_8080/index.html\","), file("flow1.c"));
    // a URL that is the call's last argument too
    assertTrue(file("flow1.c").contains("\"URL=http://127.0.0.1_8080/cart.jsp_id_1\"\n"), file("flow1.c"));
    // inline URLs have no dump (NA in url_info.list) and stay as recorded
    assertTrue(file("flow1.c").contains("\"URL=http://127.0.0.1:8080/img/a.gif\","), file("flow1.c"));
  }

  @Test
  void changeUrlWritesEachLineOnce() throws Exception
  {
    // two inline URLs on one line, and a header whose text holds URL= but no "URL= argument
    Files.write(shop.resolve("flow1.c"), file("flow1.c").replace("END_INLINE,\n            \"URL=", "END_INLINE, \"URL=")
        .replace("cart.jsp?id=1\"\n", "cart.jsp?id=1\",\n        \"HEADER=Referer: http://127.0.0.1:8080/login?nextURL=/cart.jsp\"\n").getBytes("UTF-8"));
    assertEquals(0, fx.run("ChangeUrlInMainPage", "-s", "default/default/shop", "-u", "netstorm").exit);
    String flow = file("flow1.c");
    // Splitting with -1 keeps trailing empty parts, so parts minus one is the exact number of
    // occurrences; a line written twice would raise the count.
    assertEquals(2, flow.split("END_INLINE", -1).length - 1, flow);
    // The header's nextURL= stays once and is not taken for a URL argument.
    assertEquals(1, flow.split("nextURL=", -1).length - 1, flow);
  }

  @Test
  void changeUrlLeavesAFlowWithoutPagesAlone() throws Exception
  {
    // a flow whose pages have all been deleted
    String flow = file("flow1.c").substring(0, file("flow1.c").indexOf("{\n") + 2) + "    ns_page_think_time(0);\n}\n";
    Files.write(shop.resolve("flow1.c"), flow.getBytes("UTF-8"));
    assertEquals(0, fx.run("ChangeUrlInMainPage", "-s", "default/default/shop", "-u", "netstorm").exit);
    assertEquals(flow, file("flow1.c"));
  }

  @Test
  void changeUrlFailsWhereUrlInfoCannotBeRead() throws Exception
  {
    Files.delete(shop.resolve("dump/flow1/url_info.list"));
    // url_info.list as a directory cannot be read.
    Files.createDirectory(shop.resolve("dump/flow1/url_info.list"));
    assertNotEquals(0, fx.run("ChangeUrlInMainPage", "-s", "default/default/shop", "-u", "netstorm").exit);
  }

  @Test
  void splitFlowMovesPagesFromThePageOnToANewFlow() throws Exception
  {
    // -f is the flow to split, -p the first page to move, -n the new flow and -t its type, c.
    ScriptToolsFixture.Result r = fx.run("SplitFlowFile", "-s", "default/default/shop", "-f", "flow1.c", "-p", "cart_jsp", "-n", "flow2", "-t", "c");
    assertEquals(0, r.exit, r.toString());
    assertFalse(file("flow1.c").contains("cart_jsp"));
    assertTrue(file("flow2.c").contains("ns_web_url (\"cart_jsp\","));
    assertTrue(file("flow2.c").contains("ns_web_url (\"pay_jsp\","));
    String urlInfo = file("dump/flow2/url_info.list");
    // The new flow's url_info.list holds only the moved pages.
    assertTrue(urlInfo.contains("\ncart_jsp|Main|") && !urlInfo.contains("index_html"));
    assertTrue(file("dump/flow1/pagesList.html").contains(">index_html<") && !file("dump/flow1/pagesList.html").contains("cart_jsp"));
    assertTrue(file("dump/flow2/pagesList.html").contains(">cart_jsp<"));
    // The index is expected to be copied unchanged into the new flow's dump.
    assertEquals(file("dump/flow1/index"), file("dump/flow2/index"));
  }

  @Test
  void splitFlowKeepsTheStartOfAnEarlierSameTransaction() throws Exception
  {
    // cart_jsp now runs inside the transaction that index_html starts, so the split cuts across an
    // open transaction.
    Files.write(shop.resolve("flow1.c"), file("flow1.c").replace("ns_start_transaction (\"cart_jsp\");", "ns_start_transaction (\"index_html\");")
        .replace("ns_end_transaction (\"cart_jsp\"", "ns_end_transaction (\"index_html\"").getBytes("UTF-8"));
    assertEquals(0, fx.run("SplitFlowFile", "-s", "default/default/shop", "-f", "flow1.c", "-p", "cart_jsp", "-n", "flow2", "-t", "c").exit);
    // flow1 keeps its start of index_html, and flow2 begins with its own start of the same
    // transaction before cart_jsp.
    assertTrue(file("flow1.c").contains("{\n    ns_start_transaction (\"index_html\");\n    ns_web_url (\"index_html\","), file("flow1.c"));
    assertTrue(file("flow2.c").contains("ns_start_transaction (\"index_html\");\n    ns_web_url (\"cart_jsp\","));
  }

  @Test
  void unknownPageOrMissingOptionLeavesTheScriptAlone() throws Exception
  {
    String before = file("flow1.c");
    // An unknown page, then an inline index of 3, which the test expects to fail for index_html,
    // then a non-numeric index.
    assertNotEquals(0, fx.run("SplitPageForCType", "-s", "default/default/shop", "-o", "nopage", "-p", "x", "-i", "1").exit);
    assertNotEquals(0, fx.run("SplitPageForCType", "-s", "default/default/shop", "-o", "index_html", "-p", "x", "-i", "3").exit);
    assertNotEquals(0, fx.run("SplitPageForCType", "-s", "default/default/shop", "-o", "index_html", "-p", "x", "-i", "x").exit);
    // index_html is the flow's first page, with no earlier page to merge into.
    assertNotEquals(0, fx.run("MergePageForCType", "-s", "default/default/shop", "-p", "index_html").exit);
    // DeleteFlowPage without -p.
    assertNotEquals(0, fx.run("DeleteFlowPage", "-s", "default/default/shop").exit);
    // Renames to pay_jsp, a name the flow already uses.
    ScriptToolsFixture.Result r = fx.run("ChangePageName", "-s", "default/default/shop", "-p", "cart_jsp", "-n", "pay_jsp");
    assertNotEquals(0, r.exit, r.toString());
    assertEquals(before, file("flow1.c"));
  }
}
