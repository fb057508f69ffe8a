/*
 * Reads the first three samples of a GraphDataFixture run with ReportData, then lets
 * TimeBackUpdate add one interval per UpdateTimeBackTBTRD call. The next packet comes from the
 * TestRunData packet cache when the cache holds it, and from rtgMessage.dat otherwise. Each
 * fixture sample i holds i for graph 1 and i + 1 for graph 2.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.GraphName.GraphNames;

/** TimeBackUpdate: the next interval of a test run's time-based data, from the packet cache or the rtg files. */
class TimeBackUpdateTest
{
  @TempDir Path workDir;
  private String savedWorkDir;
  /**
   * Graphs 1 and 2 of group 1, read with the vector "NA".
   */
  private final GraphUniqueKeyDTO running = new GraphUniqueKeyDTO(1, 1, "NA", null);
  private final GraphUniqueKeyDTO response = new GraphUniqueKeyDTO(1, 2, "NA", null);
  private TestRunData testRunData;

  @BeforeEach
  void setWorkDir()
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    // The TestRunData whose interval and packet cache TimeBackUpdate consults; the cache is
    // initialised before any packets are put in.
    testRunData = new TestRunData(GraphDataFixture.TEST_RUN);
    testRunData.interval = (int) GraphDataFixture.INTERVAL;
    testRunData.getTestRunPacketCacheObj().init(1, 10);
  }

  @AfterEach
  void restoreWorkDir()
  {
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  /** Samples 0 to 2 of the run, read by ReportData. */
  private TimeBasedTestRunData firstThreeSamples() throws Exception
  {
    long start = GraphDataFixture.start();
    // Type 2 from start to start + 20000 ms covers samples 0, 1 and 2.
    return new ReportData(GraphDataFixture.TEST_RUN).getReqTimeBasedTestRunData(true, start + "", start + 20000 + "", "NA", -1, 0, false, 10000, 9,
        "netstorm", new GraphUniqueKeyDTO[]{running, response}, new TestRunDataType(2, -1, -1, start + "", start + 20000 + "", true, false));
  }

  @Test
  void backFillsTheNextIntervalsFromTheRtgFiles() throws Exception
  {
    GraphDataFixture.makeTestRun(workDir, 5);
    TimeBasedTestRunData tbtrd = firstThreeSamples();
    TimeBackUpdate timeBackUpdate = new TimeBackUpdate(tbtrd, testRunData);
    timeBackUpdate.UpdateTimeBackTBTRD();
    // The two calls add samples 3 and 4, 10 seconds apart.
    timeBackUpdate.UpdateTimeBackTBTRD();

    long start = GraphDataFixture.start();
    assertArrayEquals(new long[]{start, start + 10000, start + 20000, start + 30000, start + 40000}, tbtrd.arrTimeStamp);
    assertArrayEquals(new double[]{0, 1, 2, 3, 4}, tbtrd.getSampleData(running));
    assertArrayEquals(new double[]{1, 2, 3, 4, 5}, tbtrd.getSampleData(response));
  }

  @Test
  void takesTheIntervalFromThePacketCacheWhenItHoldsIt() throws Exception
  {
    GraphDataFixture.makeTestRun(workDir, 3);
    TimeBasedTestRunData tbtrd = firstThreeSamples();
    GraphNames graphNames = new GraphNames(GraphDataFixture.TEST_RUN);
    ArrayList<data> cached = new ArrayList<data>();
    // Samples 3 and 4 go into the cache only, and the files hold three samples, so sample 3 can
    // come only from the cache.
    for(int i = 3; i < 5; i++)
    {
      data packet = new data();
      packet.initForNewTimeBasedData(graphNames);
      packet.genRawData(GraphDataFixture.packet(1, i), null);
      cached.add(packet);
    }
    testRunData.getTestRunPacketCacheObj().putDataPackets(cached);

    new TimeBackUpdate(tbtrd, testRunData).UpdateTimeBackTBTRD();

    assertEquals(GraphDataFixture.start() + 30000, tbtrd.arrTimeStamp[3]);
    assertArrayEquals(new double[]{0, 1, 2, 3}, tbtrd.getSampleData(running));
  }

  @Test
  void missingDataFileGivesAnEmptySampleUntilTheRunHasEnded() throws Exception
  {
    Path dir = GraphDataFixture.makeTestRun(workDir, 3);
    TimeBasedTestRunData tbtrd = firstThreeSamples();
    Files.delete(dir.resolve("rtgMessage.dat"));
    new TimeBackUpdate(tbtrd, testRunData).UpdateTimeBackTBTRD();

    assertEquals(GraphDataFixture.start() + 30000, tbtrd.arrTimeStamp[3]);
    // With the file gone, sample 3 is 0 for graph 1 and NaN for graph 2.
    assertArrayEquals(new double[]{0, 1, 2, 0}, tbtrd.getSampleData(running));
    assertEquals(Double.NaN, tbtrd.getSampleData(response)[3]);

    // A packet built with first argument 2 for sample 4 is put in directly, and after one more
    // update the run has 4 samples.
    data endPacket = new data();
    endPacket.genRawData(GraphDataFixture.packet(2, 4), null);
    tbtrd.putTimeBasedTestRunData(endPacket);
    new TimeBackUpdate(tbtrd, testRunData).UpdateTimeBackTBTRD();
    assertEquals(4, tbtrd.getNumSamples());
  }
}
