/*
 * Checks that time-based graph data of a made test run comes back for a requested time window and
 * grows as new packets arrive. It also checks that ReportData cuts the run's last minutes and
 * computes derived graphs over them. Each test points NS_WDIR at a temporary folder and writes a
 * five-sample run there through GraphDataFixture, so the code under test reads only the made
 * files; the property is restored afterwards.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.GraphName.GraphNames;

/** Time-based data of a test run: ReportData's window request and TimeBasedDataContainer. */
class TimeBasedDataTest
{
  @TempDir Path workDir;
  private String savedWorkDir;
  /**
   * Graph keys for group 1, graphs 1 and 2, with vector "NA"; the tests read sample arrays back by
   * these same keys.
   */
  private final GraphUniqueKeyDTO running = new GraphUniqueKeyDTO(1, 1, "NA", null);
  private final GraphUniqueKeyDTO response = new GraphUniqueKeyDTO(1, 2, "NA", null);

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    // Written before every test; the second test writes the run again with eight samples.
    GraphDataFixture.makeTestRun(workDir, 5);
  }

  @AfterEach
  void restoreWorkDir()
  {
    // setProperty rejects a null value, so a property that was unset is cleared instead.
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  @Test
  void containerKeepsTheWindowAndAddsArrivingPackets() throws Exception
  {
    long start = GraphDataFixture.start();
    ReportTimeBasedRequest request = new ReportTimeBasedRequest(GraphDataFixture.TEST_RUN);
    // The window runs from start + 10 s to start + 20 s with a 10000 ms interval, so two samples
    // are expected.
    request.initRequest(new TestRunDataType(2, -1, -1, start + 10000 + "", start + 20000 + "", true, false), start + 10000 + "", start + 20000 + "",
        -1, 10000, new GraphUniqueKeyDTO[]{running, response});
    // The key under which the container files this request; the DTO's map is read back by the same
    // key.
    request.setRequestKey(ReportTimeBasedRequest.LAST_10_MINUTE_REQUEST);
    TimeBasedDataContainer container = new TestRunData(GraphDataFixture.TEST_RUN).getTimeBasedDataContainer();
    container.getTimeBasedTestRunDataOnServer(request);
    TimeBasedDataDTO dto = new TimeBasedDataDTO();
    // Fills dto from what the server request loaded.
    container.getTimeBasedData(dto);

    TimeBasedTestRunData tbtrd = dto.getHmTimeBasedDataMap().get(ReportTimeBasedRequest.LAST_10_MINUTE_REQUEST);
    assertArrayEquals(new long[]{start + 10000, start + 20000}, tbtrd.arrTimeStamp);
    assertArrayEquals(new double[]{1, 2}, tbtrd.getSampleData(running));
    assertArrayEquals(new double[]{2, 3}, tbtrd.getSampleData(response));
    // Only the requested key is present; no last-day data is made.
    assertFalse(dto.getHmTimeBasedDataMap().containsKey(ReportTimeBasedRequest.LAST_DAY_REQUEST));

    data packet = new data();
    packet.initForNewTimeBasedData(new GraphNames(GraphDataFixture.TEST_RUN));
    // The packet carries 7 for the running graph, as the assertion after the wait expects.
    packet.genRawData(GraphDataFixture.packet(1, 7), null);
    container.updateTimeBasedObject(ReportTimeBasedRequest.LAST_10_MINUTE_REQUEST, packet, false);
    // Polls at most 100 times, 20 ms apart (about 2 s), until a third sample appears; if it never
    // does, the assertion below reports it rather than the test hanging.
    for(int i = 0; i < 100 && tbtrd.getNumSamples() < 3; i++)
      Thread.sleep(20);
    // The packet's value is appended after the window's two samples, in the same object the test
    // read before.
    assertArrayEquals(new double[]{1, 2, 7}, tbtrd.getSampleData(running));
  }

  @Test
  void lastMinutesAndDerivedGraphsOfTheRun() throws Exception
  {
    GraphDataFixture.makeTestRun(workDir, 8);
    ReportData reportData = new ReportData(GraphDataFixture.TEST_RUN);
    DerivedDataDTO derived = new DerivedDataDTO();
    derived.setArrDerivedGraphNumber(new int[]{1});
    derived.setArrDerivedGraphName(new String[]{"CPU total"});
    derived.setArrDerivedGraphFormula(new String[]{"2.1.[AppTier>srv1] + 2.1.[AppTier>srv2]"});
    reportData.setDerivedDataDTO(derived);

    // Asks for the run's last minutes at 10000 ms a sample, with the running graph and the two
    // server graphs that the derived formula names.
    TimeBasedTestRunData tbtrd = reportData.getReqTimeBasedTestRunData(true, "NA", "NA", "NA", -1, 0, true, 10000, 9, "netstorm",
        new GraphUniqueKeyDTO[]{running, new GraphUniqueKeyDTO(2, 1, "AppTier>srv1", null), new GraphUniqueKeyDTO(2, 1, "AppTier>srv2", null)},
        new TestRunDataType(1, -1, 1, "NA", "NA", true, false));

    // Eight samples were written; the window starts at the third one, start + 20 s.
    assertEquals(GraphDataFixture.start() + 20000, tbtrd.arrTimeStamp[0]);
    // Six samples remain, each the sum of the srv1 and srv2 samples at that time, rising by 30 a
    // sample.
    assertArrayEquals(new double[]{60, 90, 120, 150, 180, 210}, tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(1).getArrDerivedSampleData());
    // A test run with no files written for it yields an empty result, not an exception.
    assertEquals(0, new ReportData(2002).getReqTimeBasedTestRunData(true, "NA", "NA", "NA", -1, 0, true, 10000, 9, "netstorm",
        new GraphUniqueKeyDTO[]{running}, new TestRunDataType(0, -1, -1, "NA", "NA", false, false)).getNumSamples());
  }
}
