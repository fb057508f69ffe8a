/*
 * Writes the default run logic for a C-type script with the single flow flow1, then checks what is
 * built from it. RLTreeStructure turns it into a JSON tree with expected page views on each node.
 * RLTreeUtils computes page views per page from a scenario request. ScriptFlowUtils renames a flow
 * only when runlogic.c no longer calls it. NS_WDIR is set to the temp directory for the classes
 * run in this JVM and restored after each test.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.json.simple.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;

/**
 * The run logic tree of a script and its expected page views. The script's default run logic
 * (RunLogic stand-in) is one sequence block "RunLogic" holding flow1 (pages index_html, cart_jsp,
 * pay_jsp).
 */
class ScriptRunLogicTest
{
  @TempDir
  Path tmp;
  ScriptToolsFixture fx;
  /**
   * Holds the value NS_WDIR had before the test; this may be null, and then tearDown clears the
   * property.
   */
  String savedWorkDir;

  @BeforeEach
  void setUp() throws Exception
  {
    fx = new ScriptToolsFixture(tmp);
    // setProperty returns the previous value, which is kept for tearDown.
    savedWorkDir = ScriptToolsFixture.setProperty("NS_WDIR", tmp.toString());
  }

  @AfterEach
  void tearDown()
  {
    ScriptToolsFixture.setProperty("NS_WDIR", savedWorkDir);
  }

  /**
   * Writes the default run logic for the script at this path: type C and one flow, flow1.
   */
  private void defaultRunLogic(Path script)
  {
    ScriptFlowData data = new ScriptFlowData();
    data.setScriptType("C");
    data.setScriptAbsolPath(script.toString());
    Vector<String> flows = new Vector<String>();
    flows.add("flow1");
    data.setAllFlowNames(flows);
    new pacRunlogic.RunLogic().createDefaultRunLogicFile(data);
  }

  @Test
  void treeOfATestRunScriptCarriesPageViewsPerNode() throws Exception
  {
    // The script is placed under logs/TR7/scripts/shop in the work directory, the location of a
    // test run's copy, which the tree reads through the path "TR7/scripts/shop/".
    defaultRunLogic(fx.script("shop", "../logs/TR7/scripts/shop"));
    // With 120 sessions a minute, the root and each page get 120 / 60 = 2.0 page views. flow1 sums
    // its three pages to 6.0, and the nodes are numbered depth-first, which makes pay_jsp node 4.
    RunlogicBlockNodeDTO root = new RLTreeStructure("TR7/scripts/shop/", true, "120", "FIX_SESSION_RATE", 120).getRunlogicTreeJson(true);
    String json = new Gson().toJson(root);
    assertTrue(json.startsWith("{\"data\":\"RunLogic\",\"label\":\"RunLogic\",\"nodeId\":0,\"nodeType\":\"block\",\"blockImage\":\"runlogic-seq.png\""), json);
    assertTrue(json.contains("\"expectedPvs\":2.0,"));
    assertTrue(json.contains("{\"data\":\"flow1\",\"label\":\"flow1\",\"nodeId\":1,\"nodeType\":\"flow\",\"blockImage\":\"runlogic-flownode.png\",\"expanded\":false,"
        + "\"thresholdClass\":\"runlogic-tree-flow-node-threshold\",\"expectedPvs\":6.0,"), json);
    assertTrue(json.contains("{\"data\":\"pay_jsp\",\"label\":\"pay_jsp\",\"nodeId\":4,\"nodeType\":\"page\",\"blockImage\":\"runlogic-pagenode.png\",\"expanded\":false,"
        + "\"thresholdClass\":\"runlogic-tree-page-node-threshold\",\"expectedPvs\":2.0,"), json);
  }

  /**
   * Builds the request that RLTreeUtils reads for script default/default/shop: scenario, rates,
   * user count and times as strings.
   */
  private JSONObject request(String scenarioType)
  {
    JSONObject req = new JSONObject();
    req.put("projectName", "default");
    req.put("subProjectName", "default");
    req.put("scriptName", "shop");
    req.put("scenarioType", scenarioType);
    req.put("sessRate", "60");
    req.put("pageFailureRate", "10");
    req.put("numUsers", "100");
    req.put("avgRespTime", "1");
    req.put("avgPageThinkTime", "4");
    return req;
  }

  @Test
  void pageViewsFallWithThePageFailureRate() throws Exception
  {
    defaultRunLogic(fx.script("shop", "default/default/shop"));
    // One row per page, in flow order.
    RLTreeTableDTO[] rows = new RLTreeUtils(request("FIX_SESSION_RATE")).calculatePVS();
    assertEquals(3, rows.length);
    // Each row's children are the run logic paths that reach the page, named with ">" between
    // levels.
    assertEquals("{name=index_html, pvs=1.0}", rows[0].getData().toString());
    assertEquals("{name=RunLogic>flow1>index_html, pvs=1.0}", rows[0].getChildren().get(0).getData().toString());
    // Each later page keeps 90% of the one before it because of the 10% page failure rate: 1.0,
    // then 0.9, then 0.9 × 0.9 = 0.81.
    assertEquals(0.9, (Double)rows[1].getData().get("pvs"), 1e-9);
    assertEquals(0.81, (Double)rows[2].getData().get("pvs"), 1e-9);
  }

  @Test
  void usersScenarioTakesItsRateFromTheLongestPath() throws Exception
  {
    defaultRunLogic(fx.script("shop", "default/default/shop"));
    RLTreeUtils utils = new RLTreeUtils(request("FIX_CONCURRENT_USERS"));
    RLTreeTableDTO[] rows = utils.calculatePVS();
    // 3 pages, (1 + 4) s each, twice: 30 s; 100 users give 200 sessions a minute
    assertEquals(30.0, utils.getSessionPacingTime(), 1e-9);
    // With 200 sessions a minute, the first page gets 200 / 60 page views.
    assertEquals(200.0 / 60, (Double)rows[0].getData().get("pvs"), 1e-9);
  }

  @Test
  void missingRunLogicGivesNoRows() throws Exception
  {
    // The script has no run logic written yet, so no rows are produced.
    fx.script("shop", "default/default/shop");
    assertNull(new RLTreeUtils(request("FIX_SESSION_RATE")).calculatePVS());
    JSONObject bad = request("FIX_SESSION_RATE");
    // A script name that climbs out of the scripts tree also gives null rather than being read.
    bad.put("scriptName", "../../../x");
    assertNull(new RLTreeUtils(bad).calculatePVS());
  }

  @Test
  void renamingAFlowRenamesItInTheRunLogicObject() throws Exception
  {
    Path shop = fx.script("shop", "default/default/shop");
    defaultRunLogic(shop);
    // a flow that runlogic.c calls keeps its name
    assertEquals("false\n", fx.run("ScriptFlowUtils", "-s", "default/default/shop", "-o", "RenameFlow", "-f", "flow1.c", "-n", "checkout").out);
    // The refused rename leaves flow1.c in place.
    assertTrue(Files.exists(shop.resolve("flow1.c")));
    // runlogic.c edited by hand no longer calls flow1, which stays in the run logic object
    Files.write(shop.resolve("runlogic.c"), "int runlogic()\n{\n    return 0;\n}\n".getBytes());
    // Now runlogic.c does not call flow1, so the rename goes ahead and prints true.
    ScriptToolsFixture.Result r = fx.run("ScriptFlowUtils", "-s", "default/default/shop", "-o", "RenameFlow", "-f", "flow1.c", "-n", "checkout");
    assertEquals("true\n", r.out);
    // The rename moves the flow file and also gives the flow its own dump directory under the new
    // name.
    assertTrue(Files.exists(shop.resolve("checkout.c")) && Files.isDirectory(shop.resolve("dump/checkout")));
    // .runlogic.obj holds a serialized RLTreeNodeBase tree; the flow node sits two levels below
    // the stored root.
    try(ObjectInputStream in = new ObjectInputStream(Files.newInputStream(shop.resolve(".runlogic.obj"))))
    {
      RLTreeNodeBase root = (RLTreeNodeBase)in.readObject();
      assertEquals("checkout", ((RLTreeNodeBase)root.getChildAt(0).getChildAt(0)).getName());
    }
  }
}
