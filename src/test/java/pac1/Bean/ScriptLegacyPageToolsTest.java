/*
 * Runs the page tools SplitPage, MergePage, AppendPage, DeletePage and MigrateScript on a copy of
 * the legacy script "old", each in a child JVM through ScriptToolsFixture. setUp copies the script
 * fresh for every test, so no tool's edits carry over to the next test. Each test runs one tool
 * and checks for exit code 0. It then reads the rewritten script.h, script.capture, script.c,
 * script.detail and dump files to confirm that page numbers, names and links changed consistently
 * across all of them. The last test runs refused requests and checks that they exit non-zero and
 * leave script.h unchanged.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The page tools on the legacy script "old" (pages Home with two embedded URLs, Login, Cart). */
class ScriptLegacyPageToolsTest
{
  /**
   * JUnit gives each test its own empty directory, which the fixture turns into the NS_WDIR work
   * tree.
   */
  @TempDir
  Path tmp;
  ScriptToolsFixture fx;
  Path old;

  @BeforeEach
  void setUp() throws Exception
  {
    fx = new ScriptToolsFixture(tmp);
    // Copies the shipped script to scripts/old; every "-s old" below and every file() read refers
    // to this copy.
    old = fx.script("old", "old");
  }

  private String file(String name) throws Exception
  {
    // Reads a file relative to the copied script as UTF-8, so assertions see exactly what the tool
    // wrote.
    return ScriptToolsFixture.read(old.resolve(name));
  }

  @Test
  void splitPageMakesAnEmbeddedUrlANewPage() throws Exception
  {
    // Splits embedded URL 2 of Home off into a new page ImgB, which takes page number 2. The later
    // pages shift up by one, so Cart goes from 3 to 4.
    ScriptToolsFixture.Result r = fx.run("SplitPage", "-s", "old", "-o", "Home", "-p", "ImgB", "-i", "2", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    assertTrue(file("script.h").contains("#define ImgB 2") && file("script.h").contains("#define Cart 4"));
    String capture = file("script.capture");
    // Home kept one of its two embedded URLs, so its count drops from 2 to 1.
    assertTrue(capture.contains("NUM_EMBED=1);"));
    assertTrue(capture.contains("web_url (ImgB,\n          METHOD=GET,\n          URL=http://127.0.0.1:8080/img/b.css,"), capture);
    // The detail LOCATION of the new page is the directory of its URL, /img/b.css giving /img.
    assertTrue(file("script.detail").contains("--Page ImgB\nCMP_RAT=1/1;LOCATION=/img\n"), file("script.detail"));
    // Index lines are number,name,path,host; ImgB sits at 2, directly before Login, now 3.
    assertTrue(file("dump/index").contains("2,ImgB,/img/b.css,127.0.0.1:8080\n3,Login,"));
    assertTrue(file("script.c").contains("int check_page_ImgB("));
  }

  @Test
  void mergePageJoinsItWithThePreviousPage() throws Exception
  {
    // Folds Login into the page before it, Home.
    ScriptToolsFixture.Result r = fx.run("MergePage", "-s", "old", "-p", "Login", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    // Page numbers close the gap, so Cart drops from 3 to 2; the space after "Cart 2" is part of
    // what the tool writes.
    assertEquals("#define Home 1\n#define Cart 2 \n", file("script.h"));
    assertFalse(file("script.capture").contains("case Login:"));
    // Home's two embedded URLs plus Login's own URL give 3.
    assertTrue(file("script.capture").contains("NUM_EMBED=3);"));
    // Login's URL is now listed as an InLine URL of Home.
    assertTrue(file("dump/url_info.list").contains("Home|InLine|2|http://127.0.0.1:8080/login.jsp|"));
  }

  @Test
  void appendPageAddsAPageOfAnotherScript() throws Exception
  {
    // A second copy, old2, is the source of the page; old stays the destination.
    fx.script("old", "old2");
    // -n gives the copied page its new name in the destination, and -d names the destination
    // script.
    ScriptToolsFixture.Result r = fx.run("AppendPage", "-s", "old2", "-p", "Cart", "-n", "Cart2", "-d", "old", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    assertTrue(file("script.capture").contains("case Cart2:"));
    assertTrue(file("script.c").contains("int check_page_Cart2("));
    assertTrue(file("script.detail").contains("--Page Cart2"));
    // The appended page takes the next number after the three existing pages and is listed last.
    assertTrue(file("dump/index").endsWith("4,Cart2,/cart.jsp,127.0.0.1:8080\n"));
    assertTrue(file("dump/pagesList.html").contains(">Cart2<"));
    // Header dump files are named by page number, so Cart2 as page 4 gets page_4.txt.
    assertTrue(file("dump/headers/page_4.txt").startsWith("--Request\nGET /cart.jsp HTTP/1.1\nHost: 127.0.0.1:8080\r\n"));
  }

  @Test
  void appendPageLinksInAfterALastPageOfAnotherProtocol() throws Exception
  {
    fx.script("old", "old2");
    // Adds a Mail page that uses smtp_send just before the default case, so the script's last page
    // belongs to another protocol.
    Files.write(old.resolve("script.capture"), file("script.capture").replace("      default:", "      case Mail:\n        think_time = pre_page_Mail();\n"
        + "        smtp_send (Mail,\n          SMTP_SERVER=127.0.0.1:25,\n          NUM_EMBED=0);\n        next_page = check_page_Mail();\n        break;\n      default:").getBytes("UTF-8"));
    // Cart's check now returns Mail, and Mail's check returns -1, making Mail the end of the page
    // chain.
    Files.write(old.resolve("script.c"), file("script.c").replace("    return -1;", "    return Mail;\n}\n\nint pre_page_Mail(void)\n{\n    return NS_USE_CONFIGURED_THINK_TIME;\n}\n\n"
        + "int check_page_Mail(void)\n{\n    return -1;").getBytes("UTF-8"));
    Files.write(old.resolve("script.h"), (file("script.h") + "#define Mail 4\n").getBytes("UTF-8"));
    ScriptToolsFixture.Result r = fx.run("AppendPage", "-s", "old2", "-p", "Cart", "-n", "Cart2", "-d", "old", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    String c = file("script.c");
    // The tool relinks the chain after the smtp page: Cart still returns Mail, and Mail now
    // returns Cart2, written with six spaces of indent.
    assertTrue(c.contains("int check_page_Cart(void)\n{\n    return Mail;\n}") && c.contains("int check_page_Mail(void)\n{\n      return Cart2;\n}"), c);
  }

  @Test
  void deletePageRemovesItEverywhere() throws Exception
  {
    ScriptToolsFixture.Result r = fx.run("DeletePage", "-s", "old", "-p", "Login", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    assertEquals("#define Home 1\n#define Cart 2 \n", file("script.h"));
    assertFalse(file("script.c").contains("Login"));
    // Home's check used to return Login and now returns Cart, so the chain skips the deleted page.
    assertTrue(file("script.c").contains("    return Cart;"));
    assertFalse(file("script.capture").contains("Login") || file("script.detail").contains("Login"));
    // The index is renumbered, so Cart moves from 3 to 2.
    assertEquals("1,Home,/index.html,127.0.0.1:8080\n2,Cart,/cart.jsp,127.0.0.1:8080\n", file("dump/index"));
  }

  @Test
  void migrateScriptWritesACTypeScript() throws Exception
  {
    // Copies the script to a project/subproject/script path, which MigrateScript is given.
    fx.script("old", "p1/s1/old");
    // -d is the target path under scripts, and -F is the name of the flow file to write.
    ScriptToolsFixture.Result r = fx.run("MigrateScript", "-s", "p1/s1/old", "-d", "default/default/oldc", "-F", "flowm", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    Path c = tmp.resolve("scripts/default/default/oldc");
    // The flow holds ns_web_url calls with the page name and URL quoted as C string arguments.
    String flow = ScriptToolsFixture.read(c.resolve("flowm.c"));
    assertTrue(flow.contains("ns_web_url(\"Login\",\n        \"URL=http://127.0.0.1:8080/login.jsp\","), flow);
    assertTrue(ScriptToolsFixture.read(c.resolve("runlogic.c")).startsWith("extern FlowReturn flowm(void);\n"));
    assertTrue(ScriptToolsFixture.read(c.resolve(".script.type")).contains("SCRIPT_TYPE=C"));
  }

  @Test
  void migrateScriptKeepsTheCommasOfAHeaderValue() throws Exception
  {
    Path p = fx.script("old", "p1/s1/old");
    // Adds a header after Login's URL whose value itself contains commas, so splitting the capture
    // line on commas would break it.
    Files.write(p.resolve("script.capture"), file("script.capture").replace("login.jsp,\n", "login.jsp,\n          HEADER=Accept-Language: en-US,en;q=0.9,\n").getBytes("UTF-8"));
    ScriptToolsFixture.Result r = fx.run("MigrateScript", "-s", "p1/s1/old", "-d", "default/default/oldc", "-F", "flowm", "-u", "netstorm");
    assertEquals(0, r.exit, r.toString());
    String flow = ScriptToolsFixture.read(tmp.resolve("scripts/default/default/oldc/flowm.c"));
    // The whole value is kept as one argument, and the capture line's closing comma is dropped.
    assertTrue(flow.contains("\"HEADER=Accept-Language: en-US,en;q=0.9\","), flow);
  }

  @Test
  void pageThatIsNotThereIsRefused() throws Exception
  {
    String h = file("script.h");
    // No page is named Nope.
    assertNotEquals(0, fx.run("DeletePage", "-s", "old", "-p", "Nope").exit);
    // Home is the first page, so there is no page before it to merge into.
    assertNotEquals(0, fx.run("MergePage", "-s", "old", "-p", "Home").exit);
    // Asks to split embedded URL 1 off Login, which the tool refuses.
    assertNotEquals(0, fx.run("SplitPage", "-s", "old", "-o", "Login", "-p", "X", "-i", "1").exit);
    // "old" has no project and subproject levels, unlike the path the working migration used.
    assertNotEquals(0, fx.run("MigrateScript", "-s", "old", "-d", "default/default/x", "-F", "f").exit);
    // The copy exists but lacks script.capture, so migration has no page data to read.
    Files.delete(fx.script("old", "p1/s1/old").resolve("script.capture"));
    assertNotEquals(0, fx.run("MigrateScript", "-s", "p1/s1/old", "-d", "default/default/x", "-F", "f").exit);
    // None of the refused calls changed the legacy script's header file.
    assertEquals(h, file("script.h"));
  }
}
