/*
 * Runs RtgMsgGenerator against a fixture run in a temporary work directory, feeding its input as a
 * source run, a destination run and a time window. Setup adds a KPI gdf with two graphs of group
 * 9000, and a favourites file whose DERIVED_GRAPH lines compute those graphs from the source run's
 * graphs. The tests check the destination run's rtgMessage.dat, or that no destination folder
 * appears when the source run is unknown.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.GraphName.GraphNames;

/** RtgMsgGenerator: derived (KPI) graphs of a test run's window written as rtg packets of another run. */
class RtgMsgGeneratorTest
{
  @TempDir Path workDir;
  private String savedWorkDir;
  /**
   * run replaces System.in, so it is saved here and put back after each test.
   */
  private InputStream savedIn;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    savedIn = System.in;
    System.setProperty("NS_WDIR", workDir.toString());
    GraphDataFixture.makeTestRun(workDir, 4);
    // commandPath is the stubs/bin folder, resolved against the current working directory.
    GraphDataFixture.write(workDir.resolve("webapps/sys/config.ini"), "commandPath = " + new File("stubs/bin").getAbsolutePath() + "\n");
    GraphDataFixture.write(workDir.resolve("sys/system_kpi.gdf"), String.join("\n",
        "Info|1|0|56|0|72|10000|01/01/24 10:00:00",
        "Group|KPI|9000|scalar|2|0|NA|KPI|Key performance",
        "Graph|Average CPU|1|scalar|sample|56|-|0|NA|-1|-1|-|AvgCPU|NA",
        "Graph|Running|2|scalar|sample|64|-|0|NA|-1|-1|-|Running|NA", ""));
    // The first derived graph averages graph 1 of group 2 over two vectors; the second multiplies
    // graph 1 of group 1 on NA by 1.
    GraphDataFixture.write(workDir.resolve("webapps/sys/kpi_data.fav"), String.join("\n",
        "# derived graphs of the KPI gdf",
        "DERIVED_GRAPH|1|9000|1|Average CPU|(2.1.[AppTier>srv1] + 2.1.[AppTier>srv2])/2",
        "DERIVED_GRAPH|2|9000|2|Running|1.1.[NA] * 1", ""));
  }

  @AfterEach
  void restore()
  {
    System.setIn(savedIn);
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  private void run(String input)
  {
    // The constructor does the whole job, reading its answers from System.in in order: source run,
    // destination run, start time and end time.
    System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
    new RtgMsgGenerator();
  }

  @Test
  void derivedGraphsOfTheWindowAreWrittenAsPacketsOfTheDestinationRun() throws Exception
  {
    run("1001\n1002\n01/01/24 10:00:10\n01/01/24 10:00:30\n");

    Path rtg = workDir.resolve("webapps/logs/TR1002/" + GraphDataFixture.PARTITION + "/rtgMessage.dat");
    byte[] bytes = Files.readAllBytes(rtg);
    // Three packets of 72 bytes each, one for each sample in the window.
    assertEquals(3 * 72, bytes.length);
    GraphNames kpi = new GraphNames(1002, pac1.Bean.GraphName.GraphNameUtils.readGDFFile(workDir.resolve("sys/system_kpi.gdf").toString()), null, null, false);
    data packet = new data();
    packet.initForNewTimeBasedData(kpi);
    // Bytes 144 to 216 are the third and last packet; no previous packet is passed.
    packet.genRawData(java.util.Arrays.copyOfRange(bytes, 144, 216), null);
    GraphStats stats = new GraphStats();
    packet.getGraphStats(new GraphUniqueKeyDTO(9000, 1, "NA", kpi), stats);
    // The averaged graph comes to 45.0 for that sample and the copied group 1 graph to 3.0.
    assertEquals(45.0, stats.getGraphValue());
    packet.getGraphStats(new GraphUniqueKeyDTO(9000, 2, "NA", kpi), stats);
    assertEquals(3.0, stats.getGraphValue());
    // Packets carry the destination run number but keep the source sample's time.
    assertEquals(1002, packet.getTestRun());
    assertEquals(GraphDataFixture.start() + 30000, (long)packet.getAbsTimeStamp());
  }

  @Test
  void unknownSourceRunWritesNothing()
  {
    // Run 1005 has no fixture data.
    run("1005\n1002\n01/01/24 10:00:10\n01/01/24 10:00:30\n");

    assertFalse(GraphDataFixture.exists(workDir.resolve("webapps/logs/TR1002")));
  }
}
