/*
 * Tests the page dump helpers against a logs/TR<run>/page_dump tree built in a temporary NS_WDIR.
 * PageDumpUtils reads a saved response from its .orig copy and writes a copy without the suffix in
 * which links in the markup point into the script's dump folder; it deletes the .orig, keeps
 * binary content under a typed name and writes a notice for an empty response. PageDumpParser
 * turns 19-column page dump rows into display rows, using a script to flow to page map for each
 * row's recorded URL, and reads a run's summary.top to decide the page dump format. NS_WDIR is set
 * before and restored after each test.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PageDumpTest
{
  /**
   * A fresh directory for every test, so the logs/TR trees of different tests never meet.
   */
  @TempDir
  Path work;
  /**
   * The NS_WDIR value from before the test, put back by restoreWorkDir.
   */
  private String savedWorkDir;

  @BeforeEach
  void useWorkDir()
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
  }

  @AfterEach
  void restoreWorkDir()
  {
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  /**
   * Page info for host shop:81 whose files sit under tours/; in the dump paths below the host's
   * colon becomes an underscore, giving shop_81.
   */
  private static ScriptUrlInfo page(String recordedUrl)
  {
    ScriptUrlInfo info = new ScriptUrlInfo();
    info.setHost("shop:81");
    info.setRootPath("./");
    info.setUrlFilePath("tours/");
    info.setRecordedUrl(recordedUrl);
    return info;
  }

  @Test
  void pageDumpLinksPointIntoScriptDump() throws Exception
  {
    Path docs = Files.createDirectories(work.resolve("logs/TR7001/page_dump/docs"));
    Files.write(docs.resolve("0_1_S_index_html_0.orig"), ("<html><head><link rel=\"stylesheet\" href=\"/css/site.css\">\n</head><body>\n"
        + "<img src=\"/img/logo.png\">\n<img src=\"pics/a.png\">\n</body></html>\n").getBytes(StandardCharsets.UTF_8));

    // Run 7001 selects logs/TR7001, and script S with flow f gives the scripts/S/dump/f folder
    // used in the rewritten links.
    PageDumpUtils utils = new PageDumpUtils(7001, 0, "S", "f", page("http://shop:81/tours/index.html"));
    // A root-relative link such as /css/site.css is placed under the host folder, while the
    // relative pics/a.png is joined to the page's tours/ path; the leading ../../ climbs out of
    // page_dump/docs.
    assertTrue(utils.changePageDumpURLPath("page_dump/docs/0_1_S_index_html_0"));
    String html = new String(Files.readAllBytes(docs.resolve("0_1_S_index_html_0")), StandardCharsets.UTF_8);
    assertTrue(html.contains("href=\"../../scripts/S/dump/f/shop_81/css/site.css\">"), html);
    assertTrue(html.contains("src=\"../../scripts/S/dump/f/shop_81/img/logo.png\">"), html);
    assertTrue(html.contains("src=\"../../scripts/S/dump/f/shop_81/tours/pics/a.png\">"), html);
    assertFalse(docs.resolve("0_1_S_index_html_0.orig").toFile().exists());
    // the .orig copy is gone, and a path leaving the test run is refused
    assertFalse(utils.changePageDumpURLPath("page_dump/docs/0_1_S_index_html_0"));
    // A real secret.orig one level above the run folder makes sure that the refusal of ../secret
    // comes from the path check and not from a missing file.
    Files.write(work.resolve("logs/secret.orig"), "x".getBytes(StandardCharsets.UTF_8));
    assertFalse(utils.changePageDumpURLPath("../secret"));
  }

  @Test
  void pageWithoutFlowIsRewrittenWhole() throws Exception
  {
    Path docs = Files.createDirectories(work.resolve("logs/TR7004/page_dump/docs"));
    // The é makes the text non-ASCII, and the tail Thanks has no trailing newline.
    Files.write(docs.resolve("p_1.orig"), "<p>Caf\u00e9</p>\n<img src=\"/img/logo.png\">\nThanks".getBytes(StandardCharsets.UTF_8));
    // With flow NA the dump path has no flow folder: scripts/S/dump/shop_81.
    PageDumpUtils utils = new PageDumpUtils(7004, 0, "S", "NA", page("http://shop:81/index.html"));
    assertTrue(utils.changePageDumpURLPath("page_dump/docs/p_1"));
    String html = new String(Files.readAllBytes(docs.resolve("p_1")), StandardCharsets.UTF_8);
    // non-ASCII text is not binary, a root-relative URL keeps its slash, and a tail ending in 's' is written
    assertTrue(html.contains("src=\"../../scripts/S/dump/shop_81/img/logo.png\">"), html);
    assertTrue(html.endsWith("\nThanks"), html);
  }

  @Test
  void binaryAndEmptyResponses() throws Exception
  {
    Path docs = Files.createDirectories(work.resolve("logs/TR7002/page_dump/docs"));
    byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0};
    // p_1 holds image bytes and p_2 none; the first is kept byte for byte under the type
    // getFileType reports, and the second is replaced by a notice text.
    Files.write(docs.resolve("p_1.orig"), png);
    Files.write(docs.resolve("p_2.orig"), new byte[0]);
    PageDumpUtils utils = new PageDumpUtils(7002, 0, "S", "NA", page("http://shop:81/logo.png"));
    assertTrue(utils.changePageDumpURLPath("page_dump/docs/p_1"));
    // getFileType reports the type found by the latest changePageDumpURLPath call.
    assertEquals("png", utils.getFileType());
    assertArrayEquals(png, Files.readAllBytes(docs.resolve("p_1.png")));
    assertTrue(utils.changePageDumpURLPath("page_dump/docs/p_2"));
    assertEquals("No data found in the response. Response of this page may be empty.", new String(Files.readAllBytes(docs.resolve("p_2")), StandardCharsets.UTF_8));
  }

  @Test
  void parsesPageDumpRowsWithRecordedUrl() throws Exception
  {
    // Script S maps to flow f, which maps page index_html to its page info; this is where the
    // parser finds each row's recorded URL.
    ScriptFlowPageMap scripts = new ScriptFlowPageMap();
    HashMap pages = new HashMap();
    pages.put("index_html", page("http://shop:81/tours/index.html"));
    HashMap flows = new HashMap();
    flows.put("f", pages);
    scripts.scriptMap = new HashMap();
    scripts.scriptMap.put("S", flows);

    PageDumpParser parser = new PageDumpParser();
    parser.setTestRun("7003");
    parser.setScriptFlowPageMap(scripts);
    parser.setPageDumpDetailsList(new ArrayList<String>());
    parser.setPageDumpRecordedURLList(new ArrayList<String>());
    HashMap<String, String> generators = new HashMap<String, String>();
    generators.put("0", "gen1");
    // Generator id 0 maps to gen1, which appears in the parsed row.
    parser.setHmapWithGenIdAsKey(generators);
    // Nineteen header names; the parser gives its own header, whose column 9 is RecordedPageUrl.
    String[] header = new String[19];
    for(int i = 0; i < 19; i++)
      header[i] = "h" + i;
    // In the parsed row, p/sp/S yields S as the script and p and sp as the last two fields, the 15
    // in the last column names the url_req_15.dat, url_rep_body_15.dat and url_rep_15.dat files,
    // a=$Cav_%2Cb comes out as a=,b, and the recorded URL from the script map is URL-encoded into
    // column 9.
    String[] row = {"00:00:05", "1766055600000", "7", "u1", "g1", "p/sp/S", "index_html", "0:1", "Success", "docs/x", "1", "2048", "f.c", "a=$Cav_%2Cb", "", "", "0", "", "15"};
    String[][] parsed = parser.getParsedData(new String[][] {header, row});
    assertEquals("RecordedPageUrl", parsed[0][9]);
    assertEquals("[00:00:05, 7, u1, g1, S, S, index_html, 0:1, Success, http%3A%2F%2Fshop%3A81%2Ftours%2Findex.html, docs/x, url_req_15.dat, "
        + "url_rep_body_15.dat, url_rep_15.dat, 2048, a=,b, 1, gen1, " + rptUtilsBean.setDateFormat("MM/dd/yy HH:mm:ss", 1766055600000L) + ", f, NA, NA, p, sp]",
        java.util.Arrays.toString(parsed[1]));
    // rows narrower than 19 columns are not parsed
    assertNull(parser.getParsedData(new String[][] {{"a", "b"}}));

    Files.createDirectories(work.resolve("logs/TR7003"));
    // Run 7003's summary.top carries Available_New as its fifth field and gives true; 7004 has no
    // summary.top in this test's directory and gives false.
    Files.write(work.resolve("logs/TR7003/summary.top"), "7003|S|x|y|Available_New|z\n".getBytes(StandardCharsets.UTF_8));
    assertTrue(PageDumpParser.getPageDumpFormat("7003"));
    assertFalse(PageDumpParser.getPageDumpFormat("7004"));
  }
}
