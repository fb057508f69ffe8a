/*
 * Checks MethodCallingTreeJson, which turns flat method rows carrying a nesting level into a JSON
 * tree under treedata, and CachingManager, which stores report JSON in files found by the hash of
 * a key built from request parameters. The row helper fills the 34-column layout the tree builder
 * reads; the cache test points NS_WDIR at a temporary folder and restores it afterwards.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;

/** The method calling tree of a flowpath as nodes with children, and a report cached to file. */
class MethodCallingTreeTest
{
  // methodName,wallTime,level,fqm,methodId,...: 34 columns, showOrHide at 30
  private static String[] row(String name, String wallTime, int level, String id)
  {
    // Columns the tests don't vary are - or fixed values; the level goes into both column 2 and
    // column 6.
    String[] r = new String[34];
    java.util.Arrays.fill(r, "-");
    r[0] = name; r[1] = wallTime; r[2] = "" + level; r[3] = "com.a." + name; r[4] = id; r[6] = "" + level;
    r[11] = "1"; r[28] = "2"; r[27] = "0"; r[30] = "true";
    return r;
  }

  @Test
  void treeOfRowsNestsChildrenUnderTheirParents()
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    // Levels 1, 2, 3, 2 make service the root, load and save its children and query the child of
    // load.
    rows.add(row("service", "30", 1, "1"));
    rows.add(row("load", "20", 2, "2"));
    rows.add(row("query", "5", 3, "3"));
    rows.add(row("save", "4", 2, "4"));
    String json = MethodCallingTreeJson.createParentChildMCTJsonEx1(rows, "0", new ArrayList<String>(),
        new TreeMap<String, String[]>(), "gson", false, "1000000");
    Map<?, ?> m = new Gson().fromJson(json, Map.class);
    List<?> roots = (List<?>) m.get("treedata");
    assertEquals(1, roots.size());
    Map<?, ?> root = (Map<?, ?>) roots.get(0);
    // The root comes back expanded.
    assertEquals(Boolean.TRUE, root.get("expanded"));
    List<?> children = (List<?>) root.get("children");
    assertEquals(2, children.size());
    Map<?, ?> load = (Map<?, ?>) children.get(0);
    assertEquals("load", ((Map<?, ?>) load.get("data")).get("methodName"));
    assertEquals("query", ((Map<?, ?>) ((Map<?, ?>) ((List<?>) load.get("children")).get(0)).get("data")).get("methodName"));
    assertEquals(8.0, m.get("totalSelfTime"));
    // data keeps all four rows flat beside the nested treedata.
    assertEquals(4, ((List<?>) m.get("data")).size());
  }

  @Test
  void asyncCallWithoutWallTimeStaysAsync()
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    // A wall time of -1.0 marks a call with no wall time.
    rows.add(row("submit", "-1.0", 1, "1"));
    rows.get(0)[17] = "1704103200000";
    // The part after the colon is added to the method name as its async id.
    rows.get(0)[26] = "1:42";
    String json = MethodCallingTreeJson.createParentChildMCTJsonEx1(rows, "0", new ArrayList<String>(),
        new TreeMap<String, String[]>(), "gson", false, "1000000");
    Map<?, ?> root = (Map<?, ?>) ((List<?>) new Gson().fromJson(json, Map.class).get("treedata")).get(0);
    assertEquals("submit(Async Id:42)", ((Map<?, ?>) root.get("data")).get("methodName"));
  }

  @Test
  void reportIsCachedToFileAndReplacedWhenRefetched(@TempDir Path work) throws Exception
  {
    String saved = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    try
    {
      TreeMap<String, String> params = new TreeMap<String, String>();
      params.put("fpInstance", "100");
      params.put("testRun", "7413");
      params.put("filter", "NA");
      // The key is name_value pairs in TreeMap order joined by _, with the NA filter left out.
      assertEquals("fpInstance_100_testRun_7413", CachingManager.getKeyForCaching(params));
      // The file is found by the hash code of that key string.
      int key = CachingManager.getKeyForCaching(params).hashCode();
      // Nothing is cached yet, so the lookup gives null.
      assertNull(CachingManager.getDataFromFile(key, CachingManager.REPORT_ID_MCT, "7413"));
      assertEquals("SUCCESS", CachingManager.saveDataIntoFile(key, "{\"a\":1}", CachingManager.REPORT_ID_MCT, "7413"));
      assertEquals("{\"a\":1}", CachingManager.getDataFromFile(key, CachingManager.REPORT_ID_MCT, "7413"));
      // a stale report fetched again replaces the cached one
      CachingManager.saveDataIntoFile(key, "{\"a\":2}", CachingManager.REPORT_ID_MCT, "7413");
      assertEquals("{\"a\":2}", CachingManager.getDataFromFile(key, CachingManager.REPORT_ID_MCT, "7413"));
      // A test run holding .. segments gives FAIL instead of file contents.
      assertEquals("FAIL", CachingManager.getDataFromFile(key, CachingManager.REPORT_ID_MCT, "7413/../../x"));
      // A report id other than the MCT one gives FAIL, unlike the null of a missing MCT file.
      assertEquals("FAIL", CachingManager.getDataFromFile(key, CachingManager.CALL_OUT_TYPE_HTTP, "7413"));
    }
    finally
    {
      System.setProperty("NS_WDIR", saved);
    }
  }
}
