/*
 * Builds test run 8003 by hand before each test: a testrun.gdf with business-transaction group
 * 10245 of eight graphs over four vectors, six little-endian packets in rtgMessage.dat, a MySQL
 * KPI table definition, and the RUM geo files under HPD_ROOT. Each test opens the run through
 * ExtendedTierInfo and reads it with ReportData in readRun. The result then goes to the JSON
 * generators, the alert map processor or StoreHealthStatus. The expected numbers follow from the
 * packet values, where S2's are twice S1's apart from the percentage.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.Favorite.Utils.FavoriteUtils;

/**
 * The tiers of a made test run (TR8003) with the business-transaction group of two stores' tiers
 * S1!AppTier and S2!AppTier: ExtendedTierInfo's tier JSON, the KPI JSON with a MySQL stats row of
 * derived graphs (ExtendedKPIJSONGenerator), the graphical KPI of a Compare_KPI favorite
 * (ExGraphicalKPIJSONGen) and the store health on the geo map (StoreHealthStatus).
 * Every packet holds, for store s (1, 2) and each of its two vectors, PVS 5s, total count 100s,
 * errors/s 0.5s, normal 80s, slow 10s, very slow 5s, errors 5s and percentage 90.
 */
class TierKPIJsonTest
{
  static final int TEST_RUN = 8003;
  static final String PARTITION = "20240101100000";
  /**
   * Each vector's values are written in this graph order, so graph 1 gets 5, graph 2 gets 100,
   * graph 4 gets 0.5, and so on up to graph 9 with 90.
   */
  static final int[] GRAPHS = {1, 2, 4, 5, 6, 7, 8, 9};
  /**
   * Vectors 0 and 1 belong to store S1 and vectors 2 and 3 to S2; v / 2 picks the store.
   */
  static final String[] VECTORS = {"S1!AppTier>Overall>Overall>AllTransactions", "S1!AppTier>Overall>Overall>checkout",
      "S2!AppTier>Overall>Overall>AllTransactions", "S2!AppTier>Overall>Overall>checkout"};

  @TempDir Path workDir;
  private String savedWorkDir;

  @BeforeEach
  void makeRun() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    // The RUM geo configuration is read from under this root.
    System.setProperty("HPD_ROOT", workDir.resolve("hpd").toString());
    // A 56-byte header plus eight doubles per vector: 56 + 4 * 8 * 8 = 312 bytes per packet.
    int size = 56 + VECTORS.length * GRAPHS.length * 8;
    StringBuilder gdf = new StringBuilder("Info|1|0|56|0|" + size + "|10000|01/01/24 10:00:00\nGroup|BusinessTransactions|10245|vector|" + GRAPHS.length
        + "|" + VECTORS.length + "|Tier>Server>Instance>BusinessTransaction|BT|Business transactions\n");
    // Each vector's data starts after the header at 56 + v * 64, which gives 56, 120, 184 and 248.
    for(int v = 0; v < VECTORS.length; v++)
      gdf.append(VECTORS[v]).append(" ").append(56 + v * GRAPHS.length * 8).append("\n");
    for(int graph : GRAPHS)
      gdf.append("Graph|G").append(graph).append("|").append(graph).append("|vector|sample|-|-|0|NA|-1|-1|-|G").append(graph).append("|NA\n");
    Path dir = workDir.resolve("webapps/logs/TR" + TEST_RUN + "/" + PARTITION);
    GraphDataFixture.write(dir.resolve("testrun.gdf"), gdf.toString());
    // Names this partition as the run's current one.
    GraphDataFixture.write(dir.getParent().resolve(".curPartition"), "CurPartitionIdx=" + PARTITION + "\n");
    // The run start in milliseconds, parsed in the default time zone.
    long start = new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(PARTITION).getTime();
    // Room for six packets of 312 bytes each.
    ByteBuffer rtg = ByteBuffer.allocate(size * 6).order(ByteOrder.LITTLE_ENDIAN);
    for(int i = 0; i < 6; i++)
    {
      // The seven header doubles fill the 56 bytes: 1, the run number, the 10000 ms interval, the
      // packet index, the partition as a number, the packet time at 10-second steps, and 0.
      for(double value : new double[]{1, TEST_RUN, 10000, i, Double.parseDouble(PARTITION), start + i * 10000L, 0})
        rtg.putDouble(value);
      for(int v = 0; v < VECTORS.length; v++)
        for(double value : new double[]{5, 100, 0.5, 80, 10, 5, 5, 90})
          rtg.putDouble((value == 90) ? value : value * (v / 2 + 1));
    }
    Files.write(dir.resolve("rtgMessage.dat"), rtg.array());
    // REQ_PER_SEC and QUERY_AVG_RUNTIME come from graphs 1 and 2 over S1!AppTier's vectors, and
    // the second is divided by n through its formula.
    GraphDataFixture.write(workDir.resolve("webapps/sys/KPI/mySqlTableInfo.json"), "[{\"Tier\": \"S1!AppTier\", "
        + "\"REQ_PER_SEC\": {\"groupID\": 10245, \"graphID\": 1, \"isDerivedGraph\": true, \"derivedGraphType\": 3, \"tierGraphName\": \"PVS\", \"derivedVecPattern\": \"S1!AppTier>.*\"},"
        + "\"QUERY_AVG_RUNTIME\": {\"groupID\": 10245, \"graphID\": 2, \"isDerivedGraph\": true, \"derivedGraphType\": 9, \"tierGraphName\": \"RES\", \"derivedVecPattern\": \"S1!AppTier>.*\", \"derivedFromula\": \"/n\"}}]");
    Path rum = workDir.resolve("hpd/rum/config");
    // Places S1 and S2 at two locations in data center PKY.
    GraphDataFixture.write(rum.resolve("GeoMapLatLonLocationMetaData.csv"), "West,CA,San Jose,S1,-121.89,37.33,PKY\nEast,NY,Albany,S2,-73.75,42.65,PKY\n");
    // One application, POCApp, with AppTier as its front tier and its only tier.
    GraphDataFixture.write(rum.resolve("appTierFileAll.json"), "{\"POCApp\": {\"frontTier\": \"AppTier\", \"tierList\": [\"AppTier\"]}}");
  }

  @AfterEach
  void restore()
  {
    // HPD_ROOT is cleared outright rather than restored.
    System.clearProperty("HPD_ROOT");
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  private TimeBasedTestRunData readRun(ExtendedTierInfo ext)
  {
    return readRun(ext, new TestRunDataType(0, -1, -1, "NA", "NA", false, false));
  }

  private TimeBasedTestRunData readRun(ExtendedTierInfo ext, TestRunDataType type)
  {
    // createGraphNamesObj comes first; ExtendedTierInfo's derived data and its tier and backend
    // graphs then decide which series are read.
    ReportData reportData = new ReportData(TEST_RUN);
    reportData.createGraphNamesObj();
    reportData.setDerivedDataDTO(ext.checkAndGetDerivedDataDTO());
    TimeBasedTestRunData tbtrd = reportData.getReqTimeBasedTestRunData(true, type.getStartTime(), type.getEndTime(), "NA", -1, 0, true, 10000, 9, "netstorm",
        ext.chkGetAllGraphDTOFromTiersAndBackends(), type);
    // The generators look graphs up in the names held by the result, so it is given
    // ExtendedTierInfo's.
    tbtrd.setGraphNamesObj(ext.getGraphNames());
    return tbtrd;
  }

  @Test
  void tiersKpiTablesAndStoreHealthOfTheRun() throws Exception
  {
    ExtendedTierInfo ext = new ExtendedTierInfo(TEST_RUN);
    // Both stores' tiers are found among the group's vectors.
    assertEquals("[S1!AppTier, S2!AppTier]", ext.getExtendedTierMap().keySet().toString());
    TimeBasedTestRunData tbtrd = readRun(ext);

    JSONObject tiers = (JSONObject) new JSONParser().parse(ext.getTiersJSONData(tbtrd, "netstorm", "default", "default", false));
    JSONObject node = (JSONObject) ((JSONArray) tiers.get("nodeInfo")).get(0);
    assertEquals("AppTier", node.get("name"));
    // One AppTier node covers both stores: PVS 5 + 10 = 15, and the graph-2 values 100 and 200
    // average to 150.
    assertEquals(15L, node.get("pvs"));
    assertEquals(150.0, node.get("res"));

    JSONObject kpi = (JSONObject) ((JSONObject) ((JSONArray) new JSONParser().parse(new ExtendedKPIJSONGenerator(ext).generateJSON(tbtrd, tbtrd, "PKY", null, null))).get(0)).get("kpiDataDTO");
    JSONObject mySql = (JSONObject) ((JSONArray) kpi.get("mySqlStats")).get(0);
    // rps adds graph 1 over S1's two vectors: 5 + 5 = 10.
    assertEquals(10.0, mySql.get("rps"));
    // the average of the two vectors' response, then divided by n (2 graphs)
    assertEquals(50.0, mySql.get("avgRt"));
    // One row per store tier.
    assertEquals(2, ((JSONArray) kpi.get("t2")).size());
    // ALLOW_TIERS limits the t2 rows to the tiers it names.
    GraphDataFixture.write(workDir.resolve("webapps/.flowmaps/default/KPITierMapping.properties"), "ALLOW_TIERS = S2!AppTier\n");
    kpi = (JSONObject) ((JSONObject) ((JSONArray) new JSONParser().parse(new ExtendedKPIJSONGenerator(ext).generateJSON(tbtrd, tbtrd, "PKY", null, null))).get(0)).get("kpiDataDTO");
    assertEquals(1, ((JSONArray) kpi.get("t2")).size());
    assertEquals("S2!AppTier", ((JSONObject) ((JSONArray) kpi.get("t2")).get(0)).get("acTName"));

    GeoStoreDTO geo = new StoreHealthStatus(ext, tbtrd, false, (byte) 0, "PKY", true).generateStoreGeoData("All");
    StoreInfo s2 = geo.getStoreInfoList().stream().filter(store -> store.getStoreName().equals("S2")).findFirst().get();
    // S2's values are doubled: tps 10 and res 200.
    assertEquals(10.0, s2.getTps(), 1e-9);
    assertEquals(200.0, s2.getRes(), 1e-9);
    AppInfo app = geo.getAppInfoList().get(0);
    assertEquals(2, app.getGoodStore());
    // Both stores count as good, and the app's res is the average of 100 and 200.
    assertEquals(150.0, app.getRes(), 1e-9);
    // The store locations are also written out as JSON beside the CSV.
    assertTrue(Files.exists(workDir.resolve("hpd/rum/config/GeoMapStoreLocationInfo.json")));
  }

  @Test
  void statsTableCellsOfALastMinutesRangeAllReadThatRange() throws Exception
  {
    // the last packet's S1 PVS is 50 (5 before): the whole run's last sample, not that of today's first five packets
    try(java.nio.channels.FileChannel rtg = java.nio.channels.FileChannel.open(workDir.resolve("webapps/logs/TR" + TEST_RUN + "/" + PARTITION + "/rtgMessage.dat"),
        java.nio.file.StandardOpenOption.WRITE))
    {
      // Offset 5 * 312 + 56 = 1616 is the sixth packet's first value, graph 1 of VECTORS[0].
      rtg.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(0, 50), 5 * (56 + VECTORS.length * GRAPHS.length * 8) + 56);
    }
    String cell = "{\"groupID\": 10245, \"graphID\": 1, \"isDerivedGraph\": false, \"vectorName\": \"" + VECTORS[0] + "\"}";
    // Columns A and B of the one apigee row point at the same plain graph.
    GraphDataFixture.write(workDir.resolve("webapps/sys/KPI/commonTableInfo.json"), "{\"apigee\": [{\"Tier\": \"S1!AppTier\", \"A\": " + cell + ", \"B\": " + cell + "}]}");
    ExtendedTierInfo ext = new ExtendedTierInfo(TEST_RUN);
    long start = new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(PARTITION).getTime();
    // Type 2 over the run's first 40 seconds covers packets 0 to 4.
    TimeBasedTestRunData today = readRun(ext, new TestRunDataType(2, -1, -1, start + "", (start + 40000) + "", false, false));
    String json = new ExtendedKPIJSONGenerator(ext).generateJSON(readRun(ext, new TestRunDataType(1, -1, 1, "NA", "NA", false, false)), today, "PKY", null, null);
    JSONArray rows = (JSONArray) ((JSONObject) ((JSONObject) ((JSONArray) new JSONParser().parse(json)).get(0)).get("kpiDataDTO")).get("t3");
    assertEquals(2, rows.size());
    // Column B as well as column A reports 50.
    for(Object row : rows)
      assertEquals(50.0, ((JSONObject) ((JSONObject) row).get("pvs")).get("mint"));
  }

  @Test
  void extendedBusinessTransactionRowsTakeTheirHealthFromTheConfiguredThresholds() throws Exception
  {
    // slow, very slow and error each count 6 samples as normal does: 75%, major below a critical 80
    GraphDataFixture.write(workDir.resolve("webapps/sys/edConfig.ini"), "hltCriticalPCT = 80\nhltMajorPCT = 10\n");
    ExtendedTierInfo ext = new ExtendedTierInfo(TEST_RUN);
    // All eight graphs of S1's checkout vector, without ExtendedTierInfo's derived graphs.
    java.util.List<GraphUniqueKeyDTO> graphs = new java.util.ArrayList<>();
    for(int graph : GRAPHS)
      graphs.add(new GraphUniqueKeyDTO(10245, graph, VECTORS[1], ext.getGraphNames()));
    TimeBasedTestRunData tbtrd = new ReportData(TEST_RUN).getReqTimeBasedTestRunData(true, "NA", "NA", "NA", -1, 0, true, 10000, 9, "netstorm",
        graphs.toArray(new GraphUniqueKeyDTO[0]), new TestRunDataType(0, -1, -1, "NA", "NA", false, false));
    tbtrd.setGraphNamesObj(ext.getGraphNames());
    String json = new ExtendedTierInfoJSONGenerator(ext, "netstorm", "default", false).genBTJSONForAll(tbtrd, "S1!AppTier", "extbt", 0, 10, "0",
        null, new BTHealthDTO(), "", "", 0, (byte) -1, 0, (byte) -1, 0, (byte) -1);
    JSONObject row = (JSONObject) ((JSONArray) ((JSONObject) new JSONParser().parse(json)).get("extRowData")).get(0);
    // The health is given as an icon file name.
    assertEquals("major.png", row.get("health"));
  }

  @Test
  void graphicalKpiHasThePanelsOfTheCompareFavoriteWithTheirGraphsSamples() throws Exception
  {
    String all = ">Overall>Overall>AllTransactions";
    // Three panels: the sum and the difference of S1's and S2's PVS as derived graphs 280001 and
    // 280002, the sum of graph 9 as 280003, and S2's plain PVS given as a G, H, T, V field string.
    GraphDataFixture.write(workDir.resolve("webapps/profiles/Compare_KPI.egp"), String.join("\n", "NUMBER_OF_PANELS = 3",
        "PANEL|Last_10_Minutes|2|Total PVS|280001;280002|All;All|{10245.1.[S1!AppTier" + all + "]}+{10245.1.[S2!AppTier" + all + "]};{10245.1.[S2!AppTier" + all + "]}-{10245.1.[S1!AppTier" + all + "]}",
        "PANEL|Last_10_Minutes|2|Total percentage|280003|All|{10245.9.[S1!AppTier" + all + "]}+{10245.9.[S2!AppTier" + all + "]}",
        "PANEL|Last_10_Minutes|0|S2 PVS|1|G=10245:H=1:T=0:V=S2!AppTier" + all, ""));
    // The favorite folder has to exist before writeFavoriteDTO writes Compare_KPI.fav, which is
    // built from the EGP.
    FavoriteUtils.createRecursiveDir((byte) 0, workDir + "/webapps/.favorites/KPI");
    FavoriteUtils.writeFavoriteDTO(FavoriteUtils.createFavoriteDTOFromEGP((byte) 0, workDir + "/webapps/profiles/Compare_KPI.egp"),
        workDir + "/webapps/.favorites/KPI/Compare_KPI.fav", (byte) 0, (byte) 0);
    ExtendedTierInfo ext = new ExtendedTierInfo(TEST_RUN);
    TimeBasedTestRunData tbtrd = readRun(ext);

    ExGraphicalKPIJSONGen graphicalKPI = new ExGraphicalKPIJSONGen();
    graphicalKPI.createJSONFORGraphicalKPI(ext, tbtrd, tbtrd, 0, -1, "PKY", 0, null, 0);

    JSONArray panels = (JSONArray) ((JSONObject) new JSONParser().parse(graphicalKPI.getJSONData())).get("graphSeries");
    assertEquals(3, panels.size());
    // the first graph of each derived panel (numbered by ExtendedTierInfo) and the normal graph, 6 samples each
    double[] lastSamples = {15, 180, 10};
    for(int panel = 0; panel < 3; panel++)
    {
      JSONArray data = (JSONArray) ((JSONObject) ((JSONArray) ((JSONObject) panels.get(panel)).get("graphSeries")).get(0)).get("data");
      assertEquals(6, data.size());
      assertEquals(lastSamples[panel], ((JSONObject) data.get(5)).get("y"));
    }
    // the first panel's second graph, with its own formula
    JSONArray gap = (JSONArray) ((JSONObject) ((JSONArray) ((JSONObject) panels.get(0)).get("graphSeries")).get(1)).get("data");
    // S2 minus S1: 10 - 5 = 5.
    assertEquals(5.0, ((JSONObject) gap.get(5)).get("y"));
  }

  @Test
  void alertMapKeepsTheAlertsOfTheRunsTiersOnly() throws Exception
  {
    ExtendedTierInfo ext = new ExtendedTierInfo(TEST_RUN);
    // OtherTier is not a tier of the run, and each tier gets a critical count of 2.
    java.util.LinkedHashMap<pac1.Bean.Entity.EntityDataKey, pac1.Bean.Entity.TopologyEntity> topology = new java.util.LinkedHashMap<>();
    for(String tier : new String[]{"S1!AppTier", "OtherTier"})
    {
      pac1.Bean.Entity.TopologyEntity entity = new pac1.Bean.Entity.TopologyEntity(tier, "Tier");
      entity.setCriticalAlertCounter(2);
      topology.put(new pac1.Bean.Entity.EntityDataKey(tier, "Tier"), entity);
    }
    ext.setTopologyEntityDataCenterMap(topology);
    KPIAlertMapProcessor alerts = new KPIAlertMapProcessor(ext);
    // Only S1!AppTier is kept, with its critical count of 2.
    assertEquals(1, alerts.getTierAlert().size());
    assertEquals(2, alerts.getTierAlert().get(new pac1.Bean.Entity.EntityDataKey("S1!AppTier", "Tier")).getTierAlert().getCriticalAlertCounter());
  }

  @Test
  void storeHealthNeedsTheStoreLocations() throws Exception
  {
    Files.delete(workDir.resolve("hpd/rum/config/GeoMapLatLonLocationMetaData.csv"));
    ExtendedTierInfo ext = new ExtendedTierInfo(TEST_RUN);
    // Without the location CSV no geo data is made, and the result is null.
    assertEquals(null, new StoreHealthStatus(ext, readRun(ext), false, (byte) 0, "PKY", true).generateStoreGeoData("All"));
  }
}
