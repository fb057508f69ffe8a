/*
 * Calls the naming helpers directly in this JVM. ScriptUtilsBean.parseFileNameAndPath maps a URL
 * to a dump directory and file name, using a map shared across calls to keep names unique.
 * setRootPath builds the relative path back to the dump root. PageName.getPageNameFromRegix takes
 * the page name out of a request line.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** How the script tools name dump files and read page names. */
class ScriptNamingRulesTest
{
  @Test
  void dumpFileOfAUrl()
  {
    // This one map is passed to every call, so which names are taken depends on the calls made
    // before.
    HashMap map = new HashMap();
    ScriptParsingData d = ScriptUtilsBean.parseFileNameAndPath("http://h:8080/a b/x.jsp?id=1&n=2", "/dump/", "p", map, true);
    // "h:8080" becomes "h_8080", and the space in "a b" becomes an underscore.
    assertEquals("h_8080/a_b/", d.getParsedPath());
    // The query's ? = and & characters become underscores after the file name.
    assertEquals("x.jsp_id_1_n_2", d.getParsedFileName());
    assertEquals("/a b/x.jsp?id=1&n=2", d.getUrlForFile());
    assertEquals("index.html", ScriptUtilsBean.parseFileNameAndPath("http://h/", "/dump/", "p", map, true).getParsedFileName());
    // another URL with the same file name gets a number; the same URL again does not
    assertEquals("x.jsp_id_1_n_2_1", ScriptUtilsBean.parseFileNameAndPath("http://h:8080/a_b/x.jsp?id=1&n=2", "/dump/", "p", map, true).getParsedFileName());
    assertEquals("x.jsp_id_1_n_2", ScriptUtilsBean.parseFileNameAndPath("http://h:8080/a b/x.jsp?id=1&n=2", "/dump/", "p", map, true).getParsedFileName());
    // An unparseable URL gives null, not a result object.
    assertNull(ScriptUtilsBean.parseFileNameAndPath("not a url", "/dump/", "p", map, true));
    // One "../" per slash in the path before the query: /a/b/c.gif has three, and the slash inside
    // "x=/y" is not counted.
    assertEquals("./../", ScriptUtilsBean.setRootPath("/index.html"));
    assertEquals("./../../../", ScriptUtilsBean.setRootPath("/a/b/c.gif?x=/y"));
  }

  @Test
  void pageNameOfARequestLine()
  {
    // Both the quoted and the bare form of the name are read, and leading spaces are allowed.
    assertEquals("Login", PageName.getPageNameFromRegix("web_url (\"Login\", \"URL=http://h/\",", "web_url"));
    assertEquals("Login", PageName.getPageNameFromRegix("  web_url (Login,", "web_url"));
    // A different request function gives null, and so does a name starting with a digit.
    assertNull(PageName.getPageNameFromRegix("smtp_send (Login,", "web_url"));
    assertNull(PageName.getPageNameFromRegix("web_url (1Login,", "web_url"));
  }
}
