/*
 * Tests KPI dashboard code against a test run that GraphDataFixture writes into a temporary
 * NS_WDIR with five packets. The static consumer map and cache of KPIDataContainer are shared by
 * all tests. They are cleared before each test, so startContainer builds fresh state from the
 * config.ini it writes. Tests must call startContainer before put, and put takes packets built by
 * packetDTO from fixture data. The later tests read the executive favorite file into JSON, project
 * hourly targets from actual values, and load and group geo-map stores.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.GraphName.GraphNames;

/**
 * The KPI dashboard: KPIDataContainer loading a data center's KPI data (the made run of
 * GraphDataFixture as data center PKY) and taking its packets, the executive favorite's JSON
 * (GenerateJSONResponse) over that data, and the geo map's store locations and store grouping.
 */
class KPIDashboardTest
{
  /**
   * A fresh directory for each test, used as NS_WDIR.
   */
  @TempDir Path workDir;
  private String savedWorkDir;
  /**
   * Graph key whose samples the asserts compare. In the fixture run, packet i gives this key the
   * value i, so five packets read as 0 to 4.
   */
  private final GraphUniqueKeyDTO running = new GraphUniqueKeyDTO(1, 1, "NA", null);

  @BeforeEach
  void setWorkDir() throws Exception
  {
    // Saved so restoreWorkDir can put the property back, or clear it if it was unset.
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    GraphDataFixture.makeTestRun(workDir, 5);
    // Static state survives between tests; nulling it makes contextInitialized reload the data
    // center from this test's run.
    KPIDataContainer.hMapKPIDataConsumer = null;
    KPIDataContainer.applicationCache = null;
  }

  @AfterEach
  void restoreWorkDir()
  {
    KPIDataContainer.hMapKPIDataConsumer = null;
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  private void startContainer(String recoveryMode) throws Exception
  {
    // Enables public data centers and maps PKY to the fixture run and SCS to run 8001, for which
    // no data is written. The recovery flag comes from the caller: 0 or 1.
    GraphDataFixture.write(workDir.resolve("webapps/sys/config.ini"), "netstorm.execution.enablePublicDataCenters = 1\ntestRunNum.PKY = "
        + GraphDataFixture.TEST_RUN + "\ntestRunNum.SCS = 8001\nnetstorm.dashboard.KPIPublic.enableKPIDataRecovery = " + recoveryMode + "\n");
    // Passes a null context event; initialization reads only the config written above.
    new KPIDataContainer().contextInitialized(null);
  }

  private KPIDataDTO packetDTO(String dataCenter, int i) throws Exception
  {
    // The packet gets the run's graph names first, because genRawData fills it from the fixture's
    // raw bytes for packet i. Its absolute timestamp becomes the DTO's current time.
    data packet = new data();
    packet.initForNewTimeBasedData(new GraphNames(GraphDataFixture.TEST_RUN));
    packet.genRawData(GraphDataFixture.packet(1, i), null);
    KPIDataDTO dto = new KPIDataDTO(KPIDataDTO.DATA_OBJ);
    dto.setDataType(KPIDataDTO.DATA_OBJ);
    dto.setDataCenterName(dataCenter);
    dto.setDataObj(packet);
    dto.setCurrTimeStamp((long) packet.getAbsTimeStamp());
    return dto;
  }

  @Test
  void containerLoadsTheDataCenterAndTakesItsPackets() throws Exception
  {
    startContainer("0");
    TestRunData testRunData = KPIDataContainer.hMapKPIDataConsumer.get("PKY").getTestRunData();
    TimeBasedTestRunData lastHour = testRunData.getTimeBasedTestRunDataByKey("Last_60_Minutes");
    // Last hour holds all five fixture packets; the 120-per-day view is also created.
    assertArrayEquals(new double[]{0, 1, 2, 3, 4}, lastHour.getSampleData(running));
    assertEquals(60, lastHour.getTestRunDataTypeObj().getLastNMinutesValue());
    assertTrue(testRunData.getAllAvailableTestRunData().containsKey("LAST_DAY_120"));

    Path rtg = GraphDataFixture.partitionDir(workDir).resolve("rtgMessage.dat");
    long size = Files.size(rtg);
    // A name with the PKY- prefix is accepted for PKY. The packet is appended to the last-hour
    // samples and to rtgMessage.dat, which grows by exactly one packet size.
    assertEquals(KPIPacketStatus.PACKET_PASS, KPIDataContainer.put(packetDTO("PKY-east", 5)).getStatus());
    assertArrayEquals(new double[]{0, 1, 2, 3, 4, 5}, lastHour.getSampleData(running));
    assertEquals(size + GraphDataFixture.PACKET_SIZE, Files.size(rtg));

    // A null DTO and an unconfigured data center are both rejected without throwing.
    assertEquals(KPIPacketStatus.PACKET_FAIL, KPIDataContainer.put(null).getStatus());
    assertEquals(KPIPacketStatus.PACKET_FAIL, KPIDataContainer.put(packetDTO("XYZ", 6)).getStatus());
  }

  @Test
  void withoutRecoveryAGapIsOnlyLoggedAndTheLastHourSlides() throws Exception
  {
    startContainer("0");
    // 2 hours after the first packet: the last 60 minutes hold this packet alone
    assertEquals(KPIPacketStatus.PACKET_PASS, KPIDataContainer.put(packetDTO("PKY", 720)).getStatus());
    TestRunData testRunData = KPIDataContainer.hMapKPIDataConsumer.get("PKY").getTestRunData();
    // Only packet 720 lies within the last 60 minutes.
    assertArrayEquals(new double[]{720}, testRunData.getTimeBasedTestRunDataByKey("Last_60_Minutes").getSampleData(running));
    // The 240-minute view still holds the five earlier packets plus this one: 6.
    assertEquals(6, testRunData.getTimeBasedTestRunDataByKey("Last_240_Minutes").getDataItemCount());
  }

  @Test
  void aGapStartsRecoveryAndLaterPacketsWaitInTheBackupQueue() throws Exception
  {
    // With recovery on, packet 7 after packets 0 to 4 skips 5 and 6. It is reported lost with the
    // time-based recovery backup type.
    startContainer("1");
    KPIPacketStatus status = KPIDataContainer.put(packetDTO("PKY", 7));
    assertEquals(KPIPacketStatus.PACKET_LOST, status.getStatus());
    assertEquals(KPIPacketStatus.TBTRD_RECOVERY, status.getBackup_Type());
    // A packet arriving during recovery is accepted but waits in the backup queue, so the last
    // hour keeps its five items.
    assertEquals(KPIPacketStatus.PACKET_PASS, KPIDataContainer.put(packetDTO("PKY", 8)).getStatus());
    KPIDataConsumer consumer = KPIDataContainer.hMapKPIDataConsumer.get("PKY");
    assertEquals(1, consumer.getBackUPQueue().size());
    assertEquals(5, consumer.getTestRunData().getTimeBasedTestRunDataByKey("Last_60_Minutes").getDataItemCount());
  }

  @Test
  void executiveFavoriteJSONHoldsEachCellsAverage() throws Exception
  {
    startContainer("0");
    Path fav = workDir.resolve("kpi.fav");
    // The lines are a TABLE_INFO header and then one line per cell. Field 3 is the column and the
    // last field is the decimals; the SCS line points at run 8001.
    GraphDataFixture.write(fav, String.join("\n", "TABLE_INFO|1|3|Users|T1", "T1|1|9|Bad|2|1|2|Last_60_Minutes|PKY|x", "T1|1|1|Running|1|1|1|Last_60_Minutes|PKY|2",
        "T1|1|2|Response|2|1|2|Last_60_Minutes|PKY|1", "T1|1|3|Running|1|1|1|Last_60_Minutes|SCS|2", ""));
    JSONObject json = new GenerateJSONResponse(fav.toString(), 0, GraphDataFixture.TEST_RUN).getJSONData();
    JSONObject table = (JSONObject) ((JSONArray) json.get("tables")).get(0);
    assertEquals("T1", table.get("tableId"));
    JSONArray cells = (JSONArray) table.get("cells");
    // the line with a bad decimals field adds no cell and shifts none
    assertEquals(1, ((JSONObject) cells.get(0)).get("column"));
    // Average of the samples 0 to 4 is 2, shown with 2 decimals: 2.00.
    assertEquals("2.00", ((JSONObject) cells.get(0)).get("value"));
    assertEquals("3.0", ((JSONObject) cells.get(1)).get("value"));
    // SCS has no data in this run, so its cell shows "-".
    assertEquals("-", ((JSONObject) cells.get(2)).get("value"));

    // A missing favorite file gives an empty tables array rather than an error.
    JSONObject missing = new GenerateJSONResponse(workDir.resolve("none.fav").toString(), 0, GraphDataFixture.TEST_RUN).getJSONData();
    assertEquals(0, ((JSONArray) missing.get("tables")).size());
  }

  @Test
  void projectedTargetsFollowTheWeightedDeviationOfTheActuals() throws Exception
  {
    // Target lines for today at hours 10 to 13, with the last field 100, 200, 300 and 400.
    String today = new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date());
    StringBuilder target = new StringBuilder();
    for(int hour = 10; hour <= 13; hour++)
      target.append(today).append("|").append(hour).append(":00:00|1|2|3|4|5|6|7|8|").append((hour - 9) * 100).append("\n");
    GraphDataFixture.write(workDir.resolve("webapps/profiles/target.csv"), target.toString());
    startContainer("0");
    ExpectedTargetDTO expected = new ExpectedTargetDTO();
    java.util.Map<Long, Double> targets = expected.getArrCurrTargetValue();
    // Expects one entry per CSV line; the test indexes the hours in the map's key order.
    Long[] hours = targets.keySet().toArray(new Long[0]);
    assertEquals(4, hours.length);
    expected.getArrCurrActualValue().put(hours[0], 110.0);
    expected.getArrCurrActualValue().put(hours[1], 180.0);
    // A minute value one minute after the second hour.
    expected.getArrHourMinValue().put(hours[1] + 60000, 175.0);

    // deviations 0.1 and -0.1 weigh 0.3 and 0.5: factor -0.02, fading with each later hour
    Map<Long, Double> projected = expected.getRequiredArray();
    // Worked numbers: the minute value stays 175. Hour 12 is 300 × (1 − 0.02) = 294, and hour 13
    // is 400 × (1 − 0.01) = 396.
    assertEquals(175.0, projected.get(hours[1] + 60000), 1e-9);
    assertEquals(294.0, projected.get(hours[2]), 1e-9);
    assertEquals(396.0, projected.get(hours[3]), 1e-9);
    // The two hours that have actual values get no projection, which leaves the minute value and
    // the two later hours.
    assertEquals(3, projected.size());
  }

  @Test
  void storeLocationsComeFromTheCsvAndStoresOfTwoDataCentersGroup() throws Exception
  {
    Path config = workDir.resolve("hpd/rum/config");
    // No CSV exists yet, so there is no map.
    assertNull(GeoMapStoreUtility.retriveStoreLocationInfoMap());
    // CSV fields are region, state, city, store, longitude, latitude and data center; the asserts
    // read latitude from field 6 and longitude from field 5.
    GraphDataFixture.write(config.resolve("GeoMapLatLonLocationMetaData.csv"), "West,CA,San Jose,S1,-121.89,37.33,PKY\nEast,NY,Albany,S2,-73.75,42.65,SCS\n");
    Map<String, GeoMapStoreLocationInfo> stores = GeoMapStoreUtility.retriveStoreLocationInfoMap();
    assertEquals("37.33", stores.get("S1").getLat());
    assertEquals("-73.75", stores.get("S2").getLog());
    // Loading the CSV also writes the JSON copy of the locations.
    assertTrue(Files.exists(config.resolve("GeoMapStoreLocationInfo.json")));

    GeoStoreDTO pky = geoStore("PKY", 100, 10, 2, 100);
    GeoStoreDTO scs = geoStore("SCS", 300, 30, 6, 200);
    // Worked grouping for store S1: res is (100 + 300) / 2 = 200, and tps is 10 + 30 = 40. eps is
    // (2 + 6) errors over 100 + 200 totals × 100, and the data center names are joined as PKY,SCS.
    pky.group(scs);
    pky.postProcessStoreInfoList();
    StoreInfo store = pky.getStoreInfoList().get(0);
    assertEquals(1, pky.getStoreInfoList().size());
    assertEquals(200, store.getRes(), 1e-9);
    assertEquals(40, store.getTps(), 1e-9);
    assertEquals(8.0 / 300 * 100, store.getEps(), 1e-9);
    assertEquals("PKY,SCS", pky.getDcName());
  }

  /**
   * One store S1 on tier AppTier, with the given data center, response, tps and error counts.
   */
  private GeoStoreDTO geoStore(String dc, double res, double tps, int errors, long total)
  {
    StoreInfo store = new StoreInfo();
    store.setStoreName("S1");
    store.setTierName("AppTier");
    store.setDc(dc);
    store.setRes(res);
    store.setTps(tps);
    store.setErrCount(errors);
    store.setTotErrCount(total);
    GeoStoreDTO geoStoreDTO = new GeoStoreDTO();
    geoStoreDTO.setDcName(dc);
    geoStoreDTO.getStoreInfoList().add(store);
    return geoStoreDTO;
  }
}
