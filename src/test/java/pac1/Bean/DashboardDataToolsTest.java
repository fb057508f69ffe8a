/*
 * Builds test runs with DashboardDataFixture under a temporary NS_WDIR, drives the aggregation,
 * merge, transpose, gdf and discontinued-graph tools through their mains or public methods, and
 * reads back the binary and text files they write. Tools that work in a worker thread are awaited
 * by polling for their .status file. Interactive tools get their answers through a replaced
 * System.in, and their console output is captured through a replaced System.out. Each test
 * restores System.in, System.out and NS_WDIR afterwards, so tests do not see each other's
 * settings.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.dashboard.data.DashboardServerUtils;
import pac1.Bean.dashboard.data.DiscontinuedGraphDataHandler;
import pac1.Bean.dashboard.data.TestRunPacketCache;
import pac1.Bean.dashboard.data.tool.CavMergeTestRun;
import pac1.Bean.dashboard.data.tool.CavTestRunGDFProcessor;
import pac1.Bean.dashboard.data.tool.CavTransposeFile;
import pac1.Bean.dashboard.data.tool.GenerateAggregateData;
import pac1.Bean.dashboard.data.tool.StartRTGDataAggregationTool;
import pac1.Bean.dashboard.data.tool.TransRTGFileUtils;

/** The dashboard data tools on made test runs: aggregation, merge, transposition, gdf processing, discontinued graphs. */
class DashboardDataToolsTest
{
  /**
   * Partition names are also their start times: 10:00 and 13:00 on 1 January 2024.
   */
  private static final String P1 = "20240101100000";
  private static final String P2 = "20240101130000";

  @TempDir Path workDir;
  private String savedWorkDir;
  private InputStream savedIn;
  private PrintStream savedOut;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    savedIn = System.in;
    savedOut = System.out;
    // the tools' mains set up ModuleDebugLevel, which keeps the first work directory it sees:
    // let that stay the one of the whole test run
    ModuleDebugLevel.getWorkPath();
    System.setProperty("NS_WDIR", workDir.toString());
    // The tools look under webapps/logs, so it is linked to the logs folder that the fixture
    // fills.
    DashboardDataFixture.linkWebappsLogs(workDir);
  }

  @AfterEach
  void restore()
  {
    System.setIn(savedIn);
    System.setOut(savedOut);
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  /**
   * The first partition has 18 packets, 10:00 to 12:50, with two CPU vectors; the second has 6
   * packets from 13:00 with srv1 only, so the gdf changes between them.
   */
  private Path makeTwoPartitionRun(int testRun) throws Exception
  {
    return DashboardDataFixture.makeRun(workDir, testRun, P1 + ":18:srv1,srv2", P2 + ":6:srv1");
  }

  /**
   * Feeds the given text as stdin and returns all that main printed. System.out is put back in
   * finally even if main throws; System.in is put back in restore.
   */
  private String runMain(String stdin, Runnable main)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(stdin.getBytes(StandardCharsets.UTF_8)));
    System.setOut(new PrintStream(out, true));
    try
    {
      main.run();
    }
    finally
    {
      System.setOut(savedOut);
    }
    return out.toString();
  }

  @Test
  void aggregationToolWritesHourlyAggregatesThatTheAggregateCacheReadsBack() throws Exception
  {
    Path run = makeTwoPartitionRun(1001);
    // The tool works in a worker thread, so the test can only wait for the day's .status file to
    // appear.
    StartRTGDataAggregationTool.main(new String[] {"0", "1001", "01/01/2024", "01/02/2024", "600000", "1"});
    // The aggregate day folder is named after that day's midnight.
    Path day = run.resolve("aggr_1h/20240101000000");
    assertTrue(DashboardDataFixture.await(day.resolve(".status")));
    assertTrue(new String(Files.readAllBytes(day.resolve(".status"))).contains("Status=0"));

    // hour 11 (10:10 to 11:00): Running 1..6, Response 2000..7000 ms over 2 samples each, CPU 10..60 and 20..120
    double[][] first = DashboardDataFixture.packets(day.resolve("rtgMessage.dat"), 240);
    // 240 bytes per hourly packet is the 112 byte header plus 16 doubles: Running, Response and
    // the two CPU vectors each become four values.
    assertEquals(3, first.length);
    assertEquals(11, first[1][3]);
    // Doubles 14 to 30 are bytes 112 to 240, four per graph as avg, min, max, count. For Response,
    // avg 4500 is the mean of 2000..7000, min stays 500, max is 2000 * 7 = 14000, and count is 6
    // packets * 2 samples = 12.
    assertArrayEquals(new double[] {3.5, 1, 6, 6, 4500, 500, 14000, 12, 35, 10, 60, 6, 70, 20, 120, 6},
        java.util.Arrays.copyOfRange(first[1], 14, 30));
    // the second partition's gdf has srv1 only, so its hours go to the next gdf version
    assertEquals(2, DashboardDataFixture.packets(day.resolve("rtgMessage.dat.1"), 208).length);
    // The sample graph Running is rewritten as a times graph in the aggregate gdf, keeping offset
    // 112.
    assertTrue(new String(Files.readAllBytes(day.resolve("testrun.gdf"))).contains("Graph|Running|1|scalar|times|112|"));

    GenerateAggregateData reader = new GenerateAggregateData((byte) 0, 1001, 1, 600000, 0, 0, false);
    reader.init(null);
    TestRunPacketCache cache = new TestRunPacketCache(true);
    cache.init(1, 48);
    long dayStart = DashboardDataFixture.time("20240101000000");
    // The session range runs from 01:00 on the day to 01:00 on the next, so it holds every hour
    // written above.
    reader.readAndGenerateAggregateData(cache, new TestRunData(1001), new SessionDataInfo(P1, P1, dayStart + 3600000, dayStart + 25 * 3600000L));
    ArrayList<data> packets = cache.getPacketsOfSpecifiedRange(dayStart, dayStart + 24 * 3600000L);
    // 5 packets are the 3 of rtgMessage.dat plus the 2 of rtgMessage.dat.1, read across both gdf
    // versions.
    assertEquals(5, packets.size());
    GraphStats stats = new GraphStats();
    // Graph 1.2 is Response; packet 1 is the hour traced above, so the cache gives its average
    // 4500 and count 12.
    packets.get(1).getGraphStatsWithActualData(new GraphUniqueKeyDTO(1, 2, "NA", packets.get(1).getGraphNames()), stats);
    assertEquals(4500, stats.getGraphValue());
    assertEquals(12, stats.getCount());
  }

  @Test
  void aggregationToolLeavesADayWhoseRtgFileCannotBeWrittenUnmarked() throws Exception
  {
    // Three days of one partition each, 6 packets starting at 23:00, then at 00:00 on the two
    // following days.
    Path aggr = DashboardDataFixture.makeRun(workDir, 1001, "20240101230000:6:srv1,srv2", "20240102000000:6:srv1,srv2",
        "20240103000000:6:srv1,srv2").resolve("aggr_1h");
    // the first day's rtg file cannot be opened (a folder), the second day's cannot be written (a full device)
    Files.createDirectories(aggr.resolve("20240101000000/rtgMessage.dat"));
    Files.createDirectories(aggr.resolve("20240102000000"));
    // Writes to /dev/full fail for lack of space, so this day's rtg file opens but cannot be
    // written.
    Files.createSymbolicLink(aggr.resolve("20240102000000/rtgMessage.dat"), Path.of("/dev/full"));
    StartRTGDataAggregationTool.main(new String[] {"0", "1001", "01/01/2024", "01/04/2024", "600000", "1"});
    // The third day still completes, and neither failing day gets a .status, so neither is taken
    // as aggregated.
    assertTrue(DashboardDataFixture.await(aggr.resolve("20240103000000/.status")));
    assertFalse(Files.exists(aggr.resolve("20240101000000/.status")));
    assertFalse(Files.exists(aggr.resolve("20240102000000/.status")));
  }

  @Test
  void aggregationToolRefusesARangeBeforeTheRunStarts() throws Exception
  {
    Path run = makeTwoPartitionRun(1001);
    // The range 30 to 31 December 2023 ends before the run's first partition on 1 January.
    StartRTGDataAggregationTool.main(new String[] {"0", "1001", "12/30/2023", "12/31/2023", "600000", "1"});
    // With no .status to wait for, a fixed pause gives any worker thread time to create the
    // folder.
    Thread.sleep(500);
    assertFalse(Files.exists(run.resolve("aggr_1h")));
  }

  @Test
  void aggregationToolKeepsTheLastHourOfADaylightSavingDay() throws Exception
  {
    TimeZone savedZone = TimeZone.getDefault();
    // The default zone drives the day arithmetic, so it is changed for this test only and restored
    // in finally.
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    try
    {
      // 27 October 2024 has 25 hours there: 22:00 to 23:50 are its hours 23 to 25
      Path run = DashboardDataFixture.makeRun(workDir, 1001, "20241027220000:12:srv1,srv2");
      StartRTGDataAggregationTool.main(new String[] {"0", "1001", "10/27/2024", "10/28/2024", "600000", "1"});
      Path day = run.resolve("aggr_1h/20241027000000");
      assertTrue(DashboardDataFixture.await(day.resolve(".status")));
      assertTrue(new String(Files.readAllBytes(day.resolve(".status"))).contains("Status=0"));
      // 12 packets at 10-minute steps from 22:00 fill three hours, so three hourly packets are
      // written.
      assertEquals(3, DashboardDataFixture.packets(day.resolve("rtgMessage.dat"), 240).length);
    }
    finally
    {
      TimeZone.setDefault(savedZone);
    }
  }

  @Test
  void mergeCopiesBothRunsUnderTheNewNumberAndMarksOnlyARealGap() throws Exception
  {
    DashboardDataFixture.makeRun(workDir, 1001, P1 + ":6:srv1,srv2");
    DashboardDataFixture.makeRun(workDir, 1002, "20240101110000:3:srv1,srv2");
    DashboardDataFixture.makeRun(workDir, 1003, "20240103100000:3:srv1,srv2");
    // The answers are the runs to merge in order, the new run number, then a confirmation.
    String out = runMain("1002,1001\n1500\nYes\n", () -> invokeMerge());
    assertTrue(out.contains("Total time taken by Method"), out);
    Path merged = workDir.resolve("logs/TR1500");
    // 168 = 152 + 2 * 8: the raw packet size with two CPU vectors.
    double[][] first = DashboardDataFixture.packets(merged.resolve(P1 + "/rtgMessage.dat"), 168);
    // run 1002 starts one interval after 1001's last packet: no gap packet
    assertEquals(6, first.length);
    // A header field of each copied packet now holds the new run number 1500.
    assertEquals(1500, first[5][1]);
    assertTrue(new String(Files.readAllBytes(merged.resolve("summary.top"))).startsWith("1500|"));
    // The merged run ends with run 1002's partition.
    assertTrue(new String(Files.readAllBytes(merged.resolve(".curPartition"))).contains("CurPartitionIdx=20240101110000"));

    runMain("1001,1003\n1501\nYes\n", () -> invokeMerge());
    double[][] gapped = DashboardDataFixture.packets(workDir.resolve("logs/TR1501/" + P1 + "/rtgMessage.dat"), 168);
    // Run 1003 starts two days after 1001's last packet at 10:50, so one gap packet follows the
    // six copied ones.
    assertEquals(7, gapped.length);
    // The gap packet is stamped one interval after the last real packet, at 11:00.
    assertEquals(DashboardDataFixture.time(P1) + 6 * DashboardDataFixture.INTERVAL, gapped[6][5]);
    // Double 14 is Running at byte 112; the gap packet holds NaN there.
    assertTrue(Double.isNaN(gapped[6][14]));
  }

  @Test
  void mergeSkipsTheRowsOfARunThatOverlapsTheOneBefore() throws Exception
  {
    DashboardDataFixture.makeRun(workDir, 1001, P1 + ":6:srv1,srv2");
    // Run 1002 starts at 10:30, inside run 1001's 10:00 to 10:50, so its rows are skipped.
    DashboardDataFixture.makeRun(workDir, 1002, "20240101103000:3:srv1,srv2");
    runMain("1001,1002\n1500\nYes\n", () -> invokeMerge());
    assertEquals(6, DashboardDataFixture.packets(workDir.resolve("logs/TR1500/" + P1 + "/rtgMessage.dat"), 168).length);
    assertTrue(new String(Files.readAllBytes(workDir.resolve("logs/TR1500/summary.top"))).startsWith("1500|"));
  }

  /**
   * Wraps main's checked exceptions so it fits a Runnable.
   */
  private static void invokeMerge()
  {
    try
    {
      CavMergeTestRun.main(new String[0]);
    }
    catch(Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  @Test
  void mergeRefusesAnExistingTargetRun() throws Exception
  {
    DashboardDataFixture.makeRun(workDir, 1001, P1 + ":6:srv1,srv2");
    DashboardDataFixture.makeRun(workDir, 1002, "20240101110000:3:srv1,srv2");
    // Run 1002 is given as the target number and already exists, so the tool refuses it.
    String out = runMain("1001\n1002\nNo\n", () -> invokeMerge());
    assertTrue(out.contains("This Baseline Test Run is already present"), out);
    // The existing run keeps its 3 packets, so its data was not overwritten.
    assertEquals(3, DashboardDataFixture.packets(workDir.resolve("logs/TR1002/20240101110000/rtgMessage.dat"), 168).length);
  }

  @Test
  void transposeToolWritesEachFieldAsAColumnOfThePackets() throws Exception
  {
    Path run = makeTwoPartitionRun(1001);
    CavTransposeFile.main("0", "1001", "01/01/2024", "01/02/2024", "0");
    assertTrue(DashboardDataFixture.await(run.resolve(P2 + "/transposed/.status")));
    // normal mode leaves the first packet out: 17 packets, column of offset o at o * 17
    ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(run.resolve(P1 + "/transposed/rtgMessage.dat"))).order(ByteOrder.LITTLE_ENDIAN);
    // 17 packets of 168 bytes: each 8-byte field is a column of 17 doubles.
    assertEquals(17 * 168, buffer.capacity());
    for(int i = 0; i < 17; i++)
    {
      // The Running column (offset 112) starts at 112 * 17 and holds 1..17, because packet 0 is
      // left out.
      assertEquals(i + 1, buffer.getDouble(112 * 17 + 8 * i));
      // Offset 160 is CPU srv2 (152 + 8), whose value for packet i is 20 * i, here i = 1..17.
      assertEquals(20.0 * (i + 1), buffer.getDouble(160 * 17 + 8 * i));
    }
    assertTrue(Files.exists(run.resolve(P1 + "/transposed/testrun.gdf")));

    // the last hour of data (12:50 to 13:50) widened to whole days, up to the end of the day before
    SessionDataInfo lastHour = new CavTransposeFile(0, 1001, (byte) 0).getTimeRangeforSpecifedMinutes(60);
    assertEquals(DashboardDataFixture.time("20240101000000"), lastHour.getStartTimeStamp());
    assertEquals(DashboardDataFixture.time("20240101000000") - 1, lastHour.getEndTimeStamp());
    assertEquals(P1, lastHour.getLastSessionDataFile());
  }

  @Test
  void transposeToolSkipsAnEmptySequenceOfAPartition() throws Exception
  {
    Path partition = DashboardDataFixture.makeRun(workDir, 1001, P1 + ":6:srv1,srv2").resolve(P1);
    // The data moves to sequence 1 with its own gdf copy, leaving sequence 0 as an empty file.
    Files.move(partition.resolve("rtgMessage.dat"), partition.resolve("rtgMessage.dat.1"));
    Files.copy(partition.resolve("testrun.gdf"), partition.resolve("testrun.gdf.1"));
    Files.createFile(partition.resolve("rtgMessage.dat"));
    CavTransposeFile.main("0", "1001", "01/01/2024", "01/02/2024", "0");
    assertTrue(DashboardDataFixture.await(partition.resolve("transposed/.status")));
    // Only the 6 packets of sequence 1, minus the first, are transposed: 5 * 168 bytes.
    assertEquals(5 * 168, Files.size(partition.resolve("transposed/rtgMessage.dat")));
  }

  @Test
  void aTransposedPartitionThatCannotReplaceItsAggregateIsNotTakenAsDone() throws Exception
  {
    // a transposed partition to move up, and an hour that an earlier failed move left in the temp folder
    Path partition = workDir.resolve("logs/TR1001/aggr_1h/" + P1);
    GraphDataFixture.write(partition.resolve("transposed/.status"), "Status=0\nCreatedVia=Transposed\n");
    Path left = workDir.resolve("webapps/temp/transRTG/rtgMessage.dat");
    GraphDataFixture.write(left, "an hour");
    // The move to replace the aggregate is refused, and the partition is not reported as done.
    assertFalse(TransRTGFileUtils.checkAndGetStatusOfAggTransPartition(0, partition.getParent().toString(), TransRTGFileUtils.REPLACE_AGG_RTG, P1, ".status"));
    // Neither the hour left in the temp folder nor the transposed status is removed.
    assertTrue(Files.exists(left));
    assertTrue(Files.exists(partition.resolve("transposed/.status")));
  }

  @Test
  void gdfProcessorWidensTheGraphsOfItsPartitionForAggregation() throws Exception
  {
    Path run = DashboardDataFixture.makeRun(workDir, 3079, "20161112012833:2:srv1,srv2");
    CavTestRunGDFProcessor.main(new String[0]);
    List<String> lines = Files.readAllLines(run.resolve("20161112012833/testrun.gdf"));
    // The packet size widens from 168 to 240: each graph now takes four doubles.
    assertTrue(lines.get(0).startsWith("Info|1|0|112|0|240|"), lines.toString());
    // Response moves from 120 to 144 because Running ahead of it now spans 112 to 144.
    assertEquals("Graph|Response|2|scalar|times|144|SEC|0|NA|-1|-1|-|Response|NA", lines.get(3));
    // CPU srv1 now starts at 176 and srv2 at 208, each taking 32 bytes.
    assertEquals("AppTier>srv2 208", lines.get(6));
    // The vector graph becomes times, and its offset is -1 because each vector line carries its
    // own offset.
    assertEquals("Graph|CPU|1|vector|times|-1|-|0|NA|-1|-1|-|CPU|NA", lines.get(7));
  }

  @Test
  void packetCacheLimitInMinutesCoversTheMinutesAsked()
  {
    DashboardServerUtils utils = new DashboardServerUtils(0);
    // 30 minutes round up to one hour, and 90 minutes to two.
    assertEquals(1, utils.getPacketLimitTimeInHours("Last_30_Minutes"));
    assertEquals(2, utils.getPacketLimitTimeInHours("Last_90_Minutes"));
    // 360 equals one hour in milliseconds (3600000) divided by 10000.
    assertEquals(360, utils.getMaxPacketLimit(utils.getPacketLimitTimeInHours("Last_30_Minutes"), 10000));
  }

  @Test
  void discontinuedGraphsAreTheVectorsThatTheLatestGdfNoLongerHas() throws Exception
  {
    DashboardDataFixture.makeRun(workDir, 11111, "20181220100000:3:srv1,srv2", "20181221100000:3:srv1");
    // The handler prints what it finds; the output is checked for one discontinued graph, srv2 of
    // group 2, graph 1.
    String out = runMain("", () -> DiscontinuedGraphDataHandler.main(new String[0]));
    assertTrue(out.contains("arrGraphs ===>1"), out);
    assertTrue(out.contains("Vector ==>> 2.1.AppTier>srv2"), out);

    DashboardDataFixture.makeRun(workDir, 1001, P1 + ":3:srv1,srv2", P2 + ":3:srv1,srv2");
    DiscontinuedGraphDataHandler handler = new DiscontinuedGraphDataHandler(1001);
    long start = DashboardDataFixture.time(P1);
    // Both of run 1001's partitions keep both vectors, so there are no deleted vectors to report.
    assertNull(handler.getGraphNamesObjectForDeletedVectors(start, start + 86400000L));
    GraphNames latest = handler.getGraphNamesObject(start, start + 86400000L);
    // The graph names come from the latest partition in the range.
    assertEquals(P2, latest.getPartitionDirName());
  }
}
