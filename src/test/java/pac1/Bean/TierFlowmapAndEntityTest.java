/*
 * Checks flowmap, tier-mapping and topology code against a fresh temporary directory that each
 * test installs as the NS_WDIR system property and the AfterEach method puts back. The flowmap
 * tests write a pipe-separated flowmap.csv under webapps and read the flowmap.json that
 * FlowmapCSVToFlowmapJSON or EDFlowmapInfo writes next to it. The TierMerge and TierMappingInfo
 * tests read the properties and JSON those classes produce. The topology tests reach
 * TopologyDataConsumer only through static calls and then query its customer data, alert details
 * and tooltips, so expectations about which data centers are kept come from what it returns.
 * EntityDataProcessor and TierMappingInfo read a run made by GraphDataFixture.makeTestRun.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.Entity.AlertDataDTO;
import pac1.Bean.Entity.AlertDataUtils;
import pac1.Bean.Entity.AlertRequestParam;
import pac1.Bean.Entity.EntityDataCenter;
import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.EntityDataProcessor;
import pac1.Bean.Entity.NDClientDataDTO;
import pac1.Bean.Entity.NDSystemStatusCode;
import pac1.Bean.Entity.TopologyDataConsumer;
import pac1.Bean.Entity.TopologyEntity;
import pac1.Bean.GraphName.GraphNameRequestHandler;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.KPI.dto.TransInfoJSONDataDTO;
import pac1.Bean.multiConditionAlert.AlertExInfo;

/**
 * ED flowmaps (CSV to JSON, per-DC flowmap lists), tier merging and mapping, and the topology
 * entities with their alerts, on a work directory that each test makes.
 */
class TierFlowmapAndEntityTest
{
  @TempDir Path workDir;
  /**
   * NS_WDIR as it was before the test, or null when it was unset; restoreWorkDir puts it back.
   */
  private String savedWorkDir;

  @BeforeEach
  void setWorkDir()
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
  }

  @AfterEach
  void restoreWorkDir()
  {
    // System.setProperty throws NullPointerException for a null value, so a property that was
    // unset has to be cleared instead.
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  /**
   * Makes webapps/<dir> under the work directory with every missing level, so ".flowmaps/default"
   * gives two folders, and returns it.
   */
  private Path flowmaps(String dir) throws Exception
  {
    Path path = workDir.resolve("webapps/" + dir);
    Files.createDirectories(path);
    return path;
  }

  private static JSONArray readJson(Path file) throws Exception
  {
    // Reads the whole file as UTF-8 and expects a JSON array at the top; a top-level object would
    // fail the cast.
    return (JSONArray) new JSONParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
  }

  private static JSONObject flowMapInfo(JSONArray users, int user)
  {
    // Follows users[user].dcs[0].flowMapInfo, so only a user's first data center is looked at.
    return (JSONObject) ((JSONObject) ((JSONArray) ((JSONObject) users.get(user)).get("dcs")).get(0)).get("flowMapInfo");
  }

  @Test
  void flowmapCsvBecomesJsonBesideItAndAMissingCsvWritesNothing() throws Exception
  {
    Path csv = flowmaps(".flowmaps").resolve("flowmap.csv");
    // The columns are user, flowmaps, shared, restricted and default, split on "|" with "-" for
    // none: alice owns fm1 and fm2 with default fm1, and bob has only the restricted fmX and fmY.
    GraphDataFixture.write(csv, "user|fm|shared|restricted|default\nalice|fm1,fm2|fm1|-|fm1\nbob|-|-|fmX,fmY|-\n");

    // The second argument becomes each user's dcName.
    FlowmapCSVToFlowmapJSON.main(new String[]{csv.toString(), "PKY"});

    JSONArray users = readJson(csv.resolveSibling("flowmap.json"));
    assertEquals(2, users.size());
    assertEquals("alice", ((JSONObject) users.get(0)).get("userName"));
    assertEquals("PKY", ((JSONObject) ((JSONArray) ((JSONObject) users.get(0)).get("dcs")).get(0)).get("dcName"));
    assertEquals(Arrays.asList("fm1", "fm2"), flowMapInfo(users, 0).get("fmList"));
    assertEquals("fm1", flowMapInfo(users, 0).get("defaultFM"));
    assertEquals(Arrays.asList("fmX", "fmY"), flowMapInfo(users, 1).get("rfmList"));
    // Bob's "-" default comes out as the literal "default".
    assertEquals("default", flowMapInfo(users, 1).get("defaultFM"));

    Path oneUser = workDir.resolve("one/flowmap.csv");
    // A single user row still gives a one-element array, not a bare object.
    GraphDataFixture.write(oneUser, "user|fm|shared|restricted|default\ncarol|fm3|-|-|fm3\n");
    FlowmapCSVToFlowmapJSON.main(new String[]{oneUser.toString(), "PKY"});
    assertEquals("carol", ((JSONObject) readJson(oneUser.resolveSibling("flowmap.json")).get(0)).get("userName"));

    Path emptyDefault = workDir.resolve("empty/flowmap.csv");
    // Dave's shared, restricted and default fields are empty rather than "-", and both rows must
    // still convert.
    GraphDataFixture.write(emptyDefault, "user|fm|shared|restricted|default\ndave|fm4|||\nerin|fm5|-|-|fm5\n");
    FlowmapCSVToFlowmapJSON.main(new String[]{emptyDefault.toString(), "PKY"});
    assertEquals(2, readJson(emptyDefault.resolveSibling("flowmap.json")).size());

    Path missing = workDir.resolve("other/flowmap.csv");
    // A missing CSV makes main return without throwing and without writing any JSON.
    FlowmapCSVToFlowmapJSON.main(new String[]{missing.toString(), "PKY"});
    assertFalse(Files.exists(missing.resolveSibling("flowmap.json")));
  }

  @Test
  void perDcFlowmapsAddAUserAndARenameReachesOtherUsersRestrictedLists() throws Exception
  {
    Path dir = flowmaps(".flowmaps");
    // Header only, so the flowmap list starts with no users.
    GraphDataFixture.write(dir.resolve("flowmap.csv"), "user|fm|shared|restricted|default\n");
    EDFlowmapInfo info = new EDFlowmapInfo(".flowmaps");

    // Alice with code 0 and fm1, bob with code 4 and "fm1,fm2", then alice with code 2, the new
    // name fmNew and the old name fm1; the assertions below give the outcome of that sequence.
    info.manageFlowmap("alice", "PKY", (byte) 0, "fm1", null);
    info.manageFlowmap("bob", "PKY", (byte) 4, "fm1,fm2", null);
    info.manageFlowmap("alice", "PKY", (byte) 2, "fmNew", "fm1");

    JSONArray users = readJson(dir.resolve("flowmap.json"));
    assertEquals(2, users.size());
    // Alice's fm1 has been replaced by fmNew rather than kept beside it.
    assertEquals(Arrays.asList("fmNew"), flowMapInfo(users, 0).get("fmList"));
    // The rename also reached bob's restricted list, with the new name after fm2: [fm1, fm2]
    // became [fm2, fmNew].
    assertEquals(Arrays.asList("fm2", "fmNew"), flowMapInfo(users, 1).get("rfmList"));
  }

  @Test
  void aStoredRowWithAnEmptyDefaultKeepsItsUserAndTheUsersAfterIt() throws Exception
  {
    Path dir = flowmaps(".emptyDefault");
    // Alice's row ends in an empty default field and bob's row follows it, so a reader that
    // stopped at the empty field would lose bob.
    GraphDataFixture.write(dir.resolve("flowmap.csv"), "user|fm|shared|restricted|default\nalice|fm1|||\nbob|fm2|||default\n");

    // writeFlowmap loads the CSV and writes it back in place.
    new EDFlowmapInfo(".emptyDefault").writeFlowmap();

    String csv = new String(Files.readAllBytes(dir.resolve("flowmap.csv")), StandardCharsets.UTF_8);
    // Both rows must come back unchanged, with their empty fields, so alice's empty default is not
    // rewritten as "default".
    assertTrue(csv.contains("alice|fm1|||\n") && csv.contains("bob|fm2|||default\n"), csv);
  }

  @Test
  void tierMergeRenamesABackendInItsFlowmapAndRefusesAPathOutsideTheFlowmaps() throws Exception
  {
    // Only the flowmaps root exists; the fmA folder is left for renameBackend to make.
    flowmaps(".flowmaps");
    TierMerge tierMerge = new TierMerge(".flowmaps");

    // Each comma-separated backend gets its own key in fmA/TierMapping.properties, with the new
    // name as its value.
    assertTrue(tierMerge.renameBackend("db1,db2", "Database", "fmA", false));
    Properties mapping = new Properties();
    mapping.load(Files.newInputStream(workDir.resolve("webapps/.flowmaps/fmA/TierMapping.properties")));
    assertEquals("Database", mapping.getProperty("db1"));
    assertEquals("Database", mapping.getProperty("db2"));

    // The name "../../escape" would turn webapps/.flowmaps/../../escape into workDir/escape, so
    // the call must return false and create nothing there.
    assertFalse(tierMerge.renameBackend("db1", "Database", "../../escape", false));
    assertFalse(Files.exists(workDir.resolve("escape")));
  }

  @Test
  void tierMergeSavesACopyMapWithEachTiersCoordinates() throws Exception
  {
    // No flowmaps directory is made here; the copy map goes to
    // webapps/TierFlowmap/<user>/<name>.json.
    TierMerge tierMerge = new TierMerge(".flowmaps");

    // Coordinate entries are split by "|", each as "tiers=x,y"; the node whose actualTierName is
    // "T1,T2" matches the whole key before "=" and so gets 10 and 20.
    assertTrue(tierMerge.saveCopyMap("copy1", "alice", "grp", "T1,T2=10,20|T3=30,40",
        "{\"nodeInfo\":[{\"actualTierName\":\"T1,T2\"},{\"actualTierName\":\"T3\"}]}"));
    JSONArray nodes = (JSONArray) ((JSONObject) new JSONParser().parse(new String(Files.readAllBytes(workDir.resolve("webapps/TierFlowmap/alice/copy1.json")),
        StandardCharsets.UTF_8))).get("nodeInfo");
    // The key is spelled "cordinate" and holds the coordinates as strings.
    assertEquals(Arrays.asList("10", "20"), ((JSONObject) nodes.get(0)).get("cordinate"));
    assertEquals(Arrays.asList("30", "40"), ((JSONObject) nodes.get(1)).get("cordinate"));
  }

  /**
   * One mapped graph, shown as CPU, taking graph 1 of group 2 for AppTier with derivedFormula AVG.
   */
  private static final String TIER_GROUP_GRAPH_MAPPING = "{\"mappedGraphs\":[{\"displayName\":\"CPU\",\"listMappedTierInfo\":"
      + "[{\"tierName\":\"AppTier\",\"groupId\":2,\"graphId\":1,\"derivedFormula\":\"AVG\",\"typeConversionFormula\":\"NA\"}]}]}";

  @Test
  void tierMappingGroupsTiersAndMakesAverageMaxAndMinGraphsOfTheirVectors() throws Exception
  {
    GraphDataFixture.makeTestRun(workDir, 2);
    Path dflt = flowmaps(".flowmaps/default");
    GraphDataFixture.write(dflt.resolve("TierGroupGraphMapping.JSON"), TIER_GROUP_GRAPH_MAPPING);
    // Maps the run's AppTier to the display tier Web, which becomes the tier map's key.
    GraphDataFixture.write(dflt.resolve("REST_API_TierMapping.properties"), "AppTier=Web\n");
    // The group mapping file is needed even when empty: once it is deleted below, the error code
    // turns from 0 to 1.
    GraphDataFixture.write(dflt.resolve("REST_API_TierGroupMapping.properties"), "");
    GraphNames graphNames = GraphNameRequestHandler.createGraphNames(GraphDataFixture.TEST_RUN, null, null, GraphDataFixture.PARTITION, "", false);
    TransInfoJSONDataDTO dto = new TransInfoJSONDataDTO();

    TierMappingInfo tierMappingInfo = new TierMappingInfo(dto, "CPU", null, null);
    HashMap<String, TierMap> tierMap = tierMappingInfo.createTierMappingMap("all", new MappedGroupGraphInfo(dto, "10245"));
    HashMap<String, TierTransactionInfo> transInfo = tierMappingInfo.createTierTransInfoMap(graphNames);

    assertEquals(0, dto.getErrorCode());
    assertEquals(Arrays.asList("AppTier"), tierMap.get("Web").getTierList());
    TierTransGraphEntity cpu = transInfo.get("AppTier").getHmGraphEntity().get("CPU");
    // The graph's vectors are the fixture's two servers under AppTier, joined with ">".
    assertEquals(Arrays.asList("AppTier>srv1", "AppTier>srv2"), cpu.getListNonBTVectors());
    // Three sub-graphs, one for each derived graph named below.
    assertEquals(3, cpu.getSubGraphEntityList().size());
    // Each name is <kind>_<displayName>_<tier>, for AVG, MAX and MIN in that order.
    assertEquals(Arrays.asList("AVG_CPU_AppTier", "MAX_CPU_AppTier", "MIN_CPU_AppTier"), tierMappingInfo.getDerivedGraphNameList());
    // The MAX formula adds one MAX_<group>.<graph>.[vector] term per vector: group 2, graph 1,
    // servers srv1 and srv2.
    assertEquals("MAX_2.1.[AppTier>srv1]+MAX_2.1.[AppTier>srv2]", tierMappingInfo.getDerivedGraphFormulaList().get(1));
    // The derived graphs are numbered consecutively from 250001, in the same order as their names.
    assertEquals(Arrays.asList(250001, 250002, 250003), tierMappingInfo.getDerivedGraphNumberList());

    Files.delete(dflt.resolve("REST_API_TierGroupMapping.properties"));
    TransInfoJSONDataDTO noGroupMapping = new TransInfoJSONDataDTO();
    // Only the constructor runs, and its failure shows in the DTO's error code rather than as an
    // exception.
    new TierMappingInfo(noGroupMapping, "CPU", null, null);
    assertEquals(1, noGroupMapping.getErrorCode());
  }

  /**
   * The fixed generated value 91.23456 lets the tooltip test see how it is rounded.
   */
  private static ActiveAlerts alert(String vector, String metaData, int severity)
  {
    ActiveAlerts alert = new ActiveAlerts();
    alert.setVectorName(vector);
    alert.setMetaData(metaData);
    alert.setSeverity((byte) severity);
    alert.setAlertMsg("CPU high on " + vector);
    alert.setAlertGenValue(91.23456);
    alert.setAlertTime("01/01/24 10:00:00");
    return alert;
  }

  /**
   * A data center holding one Tier entity, AppTier, stamped with the given topology time.
   */
  private static EntityDataCenter topology(String dataCenter, long ts)
  {
    EntityDataCenter center = new EntityDataCenter(dataCenter);
    center.setTopologyTS(ts);
    center.getTopologyEntityDataCenterMap().put(new EntityDataKey("AppTier", "Tier"), new TopologyEntity("AppTier", "Tier"));
    return center;
  }

  @Test
  void topologyConsumerKeepsADataCentersTopologyAndAlertsAndAsksForWhatIsMissing() throws Exception
  {
    // A null message is ignored rather than failing.
    assertEquals(NDSystemStatusCode.IGNORE_MSG, TopologyDataConsumer.addNDClientDataDTO(null).getResponseCode());
    // DC-X has never been sent in full, so a message carrying a center only in its second slot is
    // answered with NEED_TOPOLOGY.
    assertEquals(NDSystemStatusCode.NEED_TOPOLOGY,
        TopologyDataConsumer.addNDClientDataDTO(new NDClientDataDTO(null, topology("DC-X", 1), null, null, "DC-X", 0)).getResponseCode());

    AlertExInfo alerts = new AlertExInfo();
    alerts.setActiveCapacityAlerts(new ArrayList<ActiveAlerts>(Arrays.asList(alert("AppTier>srv1", "Tier>Server", 3), alert("AppTier>srv2", "Tier>Server", 2))));
    alerts.setActiveBehaviouralAlerts(new ArrayList<ActiveAlerts>());
    // A full topology for DC-A at time 1000 with its alerts is taken in and answered with
    // IGNORE_MSG.
    NDSystemStatusCode code = TopologyDataConsumer.addNDClientDataDTO(new NDClientDataDTO(topology("DC-A", 1000), null, alerts, null, "DC-A", 0));
    assertEquals(NDSystemStatusCode.IGNORE_MSG, code.getResponseCode());

    JSONObject customers = (JSONObject) new JSONParser().parse(TopologyDataConsumer.getCustomerData(null));
    JSONObject customer = (JSONObject) ((JSONObject) customers.get("customerDataMap")).values().iterator().next();
    assertTrue(((JSONObject) customer.get("entityDataCenterMap")).containsKey("DC-A"));
    // Severity 3 counts as critical and severity 2 as major: one capacity alert of each.
    assertEquals(1L, customer.get("capCriAlertCounter"));
    assertEquals(1L, customer.get("capMajorAlertCounter"));

    // The client reports 1200 while the consumer holds DC-A at 1000, so the reply is
    // NEED_COLOR_MAP and carries 1000 back.
    NDSystemStatusCode gap = TopologyDataConsumer.addNDClientDataDTO(new NDClientDataDTO(null, topology("DC-A", 1500), null, null, "DC-A", 1200));
    assertEquals(NDSystemStatusCode.NEED_COLOR_MAP, gap.getResponseCode());
    assertEquals(1000, gap.getNDClientTS());

    AlertDataDTO tooltips = TopologyDataConsumer.getLatestAlertMap(new EntityDataKey("DC-A", "Data Center"), new AlertRequestParam("AppTier>srv1", "Tier"));
    // Only the srv1 alert matches; srv2 is a sibling server.
    assertEquals(1, tooltips.getToolTipInfoList().size());
  }

  /**
   * Returns the data-center map of the first customer in the customer-data JSON.
   */
  private static JSONObject dataCenters(String customerData) throws Exception
  {
    JSONObject customers = (JSONObject) ((JSONObject) new JSONParser().parse(customerData)).get("customerDataMap");
    return (JSONObject) ((JSONObject) customers.values().iterator().next()).get("entityDataCenterMap");
  }

  @Test
  void alertDetailsAndTopologyCoverEveryDataCenter() throws Exception
  {
    for (String dc : new String[]{"DC-B", "DC-C"})
    {
      // Each data center gets one behavioural alert of severity 3 under rule 7, on the vector
      // "<dc>>AppTier".
      ActiveAlerts critical = alert(dc + ">AppTier", "Tier", 3);
      critical.setRuleId("7");
      AlertExInfo alerts = new AlertExInfo();
      alerts.setActiveCapacityAlerts(new ArrayList<ActiveAlerts>());
      alerts.setActiveBehaviouralAlerts(new ArrayList<ActiveAlerts>(Arrays.asList(critical)));
      TopologyDataConsumer.addNDClientDataDTO(new NDClientDataDTO(topology(dc, 1000), null, alerts, null, dc, 0));
    }

    // The Critical state must list the alerts of both data centers, not just the last one added.
    String perState = TopologyDataConsumer.getAlertsDetailsPerState("Critical", null, (byte) 1);
    assertTrue(perState.contains("\"dc\":\"DC-B\"") && perState.contains("\"dc\":\"DC-C\""), perState);
    String perVector = TopologyDataConsumer.getAlertsDetailsPerVector("DC-B", "7", "DC-B>AppTier", (byte) 1);
    assertTrue(perVector.contains("\"dc\":\"DC-B\""), perVector);

    // a client holding as many data centers as are kept, one of them unknown here, gets the topology
    JSONObject kept = dataCenters(TopologyDataConsumer.getCustomerData(null));
    // DC-Z comes first and is not a data center the consumer keeps.
    LinkedHashMap<EntityDataKey, Long> held = new LinkedHashMap<EntityDataKey, Long>();
    held.put(new EntityDataKey("DC-Z", "Data Center"), Long.MAX_VALUE);
    // Fills up to the kept count, which leaves one kept data center out: with DC-A, DC-B and DC-C
    // kept, held would be DC-Z, DC-A and DC-B.
    for (Object dc : kept.keySet())
      if (held.size() < kept.size())
        held.put(new EntityDataKey((String) dc, "Data Center"), Long.MAX_VALUE);
    // Equal counts are not enough, because the unknown DC-Z makes the reply carry every kept data
    // center.
    assertEquals(kept.keySet(), dataCenters(TopologyDataConsumer.getCustomerData(held)).keySet());
  }

  @Test
  void alertTooltipsKeepTheEntityAndItsChildrenButNotItsSiblings()
  {
    // For the request on tier AppTier, its own alert and its server srv1 should be kept, while the
    // sibling tier AppTier2 and the srv1 alert whose metaData is "Other" should not.
    ArrayList<ActiveAlerts> capacity = new ArrayList<ActiveAlerts>(Arrays.asList(
        alert("AppTier", "Tier", 3), alert("AppTier>srv1", "Tier>Server", 2), alert("AppTier2", "Tier", 3), alert("AppTier>srv1", "Other", 3)));
    ArrayList<ActiveAlerts> behaviour = new ArrayList<ActiveAlerts>(Arrays.asList(alert("AppTier>srv2", "Tier>Server", 2)));

    // ">" separates a parent's name from a child's name within the vector.
    AlertDataDTO dto = new AlertDataUtils(0).getAlertDataDTO(new AlertRequestParam("AppTier", "Tier"), capacity, behaviour, ">");

    assertEquals(3, dto.getToolTipInfoList().size());
    // The first tooltip is AppTier's own alert, with 91.23456 shown as 91.235.
    assertTrue(dto.getToolTipInfoList().get(0).toString().contains("alertGenValue=91.235"));
    // Capacity tooltips come first, so the behavioural srv2 alert is third and typed Behavioral.
    assertTrue(dto.getToolTipInfoList().get(2).toString().contains("alertType=Behavioral"));
    // Null alert lists give an empty tooltip list instead of an exception.
    assertEquals(0, new AlertDataUtils(0).getAlertDataDTO(new AlertRequestParam("AppTier", "Tier"), null, null, ">").getToolTipInfoList().size());
  }

  @Test
  void entitiesOfATestRunFollowItsHierarchicalGroups() throws Exception
  {
    GraphDataFixture.makeTestRun(workDir, 2);
    GraphNames graphNames = GraphNameRequestHandler.createGraphNames(GraphDataFixture.TEST_RUN, null, null, GraphDataFixture.PARTITION, "", false);

    LinkedHashMap<EntityDataKey, TopologyEntity> tiers = new EntityDataProcessor(graphNames, 0, 0).getTopologyEntityMap();

    // Only the tier sits at the top level.
    assertEquals(1, tiers.size());
    TopologyEntity tier = tiers.get(new EntityDataKey("AppTier", "Tier"));
    assertNotNull(tier);
    List<EntityDataKey> servers = new ArrayList<EntityDataKey>(tier.getTopologyEntityMap().keySet());
    // The servers hang under the tier, keyed with type Server, in the order srv1 then srv2.
    assertEquals(Arrays.asList(new EntityDataKey("srv1", "Server"), new EntityDataKey("srv2", "Server")), servers);
    // Keys carry both name and type, so a Server-typed AppTier key is absent at the top level.
    assertNull(tiers.get(new EntityDataKey("AppTier", "Server")));
  }
}
