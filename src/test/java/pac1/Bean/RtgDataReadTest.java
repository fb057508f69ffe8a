/*
 * Tests that read rtg packet data of a fixture test run built in a temporary work directory. They
 * cover the command-line reader's printed output for plain and transposed rtgMessage.dat files,
 * and its messages for an unknown partition or vector. They also cover the archive written by
 * exportTestRun, the packets PartitionData picks for a time window, and the stats one packet gives
 * for a graph. Each test points the NS_WDIR system property at the temporary directory before it
 * runs and puts the earlier value back after it.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.GraphName.GraphNames;

/** Reading rtg packets of a test run: ReadRTGMessageFile, PartitionData and the packet model. */
class RtgDataReadTest
{
  /**
   * A new directory for each test, so files written by one test never reach the next.
   */
  @TempDir Path workDir;
  /**
   * NS_WDIR as it was before the test; null when it was not set.
   */
  private String savedWorkDir;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    // Built after NS_WDIR points at workDir, so the fixture files land where the code under test
    // looks for them.
    GraphDataFixture.makeTestRun(workDir, 5);
  }

  @AfterEach
  void restoreWorkDir()
  {
    // System.setProperty throws on a null value, so a property that was unset is cleared instead
    // of restored.
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  private String readFromCommandLine(String startPartition, int groupId, int graphId, String vector)
  {
    // Reads with transposed set to 0, the plain packet layout.
    return readFromCommandLine(startPartition, groupId, graphId, vector, 0);
  }

  private String readFromCommandLine(String startPartition, int groupId, int graphId, String vector, int transposed)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // The reader prints its results instead of returning them, so stdout is captured into the
    // buffer; the finally block puts the console stream back even when the call throws.
    System.setOut(new PrintStream(buffer, true));
    try
    {
      ReadRTGMessageFile.readRTGFileFromCommandLine(GraphDataFixture.TEST_RUN, startPartition, "NA", -1, groupId, graphId, vector, transposed);
    }
    finally
    {
      System.setOut(out);
    }
    return buffer.toString();
  }

  @Test
  void readRtgMessageFilePrintsEverySampleOfTheGraphVector()
  {
    String output = readFromCommandLine(GraphDataFixture.PARTITION, 2, 1, "AppTier>srv2");

    assertTrue(output.contains("Reading data with data Index = 104."), output);
    assertTrue(output.contains("Sequence Number = 4, Opcode = 1, Test Run = 1001, Interval = 10000"), output);
    assertTrue(output.contains("Graph Sample(AVG) = 80.0, Count = 1"), output);
  }

  @Test
  void readRtgMessageFileReportsUnknownPartitionAndGraph()
  {
    assertTrue(readFromCommandLine("20230101000000", 2, 1, "AppTier>srv2").contains("Start Partition not available in Test Run"));
    assertTrue(readFromCommandLine(GraphDataFixture.PARTITION, 2, 1, "AppTier>srv9").contains("is not present in the testrun.gdf"));
  }

  @Test
  void transposedRtgIsReadColumnWiseThroughCavTransposeFileProcessor() throws Exception
  {
    // Column of the packet field at offset o starts at o * N (N samples); the opcode and
    // sequence number columns are big-endian, the others keep the packets' little-endian bytes.
    int samples = 3;
    // The same total size as three packets, only laid out column by column.
    ByteBuffer transposed = ByteBuffer.allocate(GraphDataFixture.PACKET_SIZE * samples);
    for(int i = 0; i < samples; i++)
    {
      ByteBuffer packet = ByteBuffer.wrap(GraphDataFixture.packet(1, i));
      for(int offset = 0; offset < GraphDataFixture.PACKET_SIZE; offset += 8)
      {
        // Example with 3 samples: the field at offset 8 of sample i = 2 lands at 8 * 3 + 2 * 8 =
        // 40, the last cell of that field's 24-byte column.
        int position = offset * samples + i * 8;
        // The opcode column holds 1.0 for each sample and the sequence number column holds the
        // sample index. The absolute put methods leave the buffer position alone, so cells can be
        // written in any order.
        if(offset == 0 || offset == 24)
          transposed.order(ByteOrder.BIG_ENDIAN).putDouble(position, (offset == 0) ? 1.0 : i);
        else
          transposed.put(position, packet.array(), offset, 8);
      }
    }
    // The transposed file and its own gdf copy go in a transposed subfolder of the partition,
    // where the test expects the reader to find them when transposed is 1.
    Path dir = GraphDataFixture.partitionDir(workDir).resolve("transposed");
    GraphDataFixture.write(dir.resolve("testrun.gdf"), GraphDataFixture.GDF);
    Files.write(dir.resolve("rtgMessage.dat"), transposed.array());

    String output = readFromCommandLine(GraphDataFixture.PARTITION, 2, 1, "AppTier>srv2", 1);

    assertTrue(output.contains("Reading Transposed RTG of partition " + GraphDataFixture.PARTITION), output);
    // Sequence number 2 is the last of the three samples, i = 2.
    assertTrue(output.contains("Sequence Number = 2, Opcode = 1, Test Run = 1001"), output);
    assertTrue(output.contains("Graph Sample(AVG) = 40.0, Count = 1"), output);
    // Splitting on the marker gives one more part than there are markers, so the number of printed
    // headers must equal the number of samples.
    assertEquals(samples, output.split("Header: ").length - 1, output);
  }

  @Test
  void exportTestRunWritesTheCompressedArchive() throws Exception
  {
    // A fixed path outside workDir, so it is deleted both before and after each pass.
    java.io.File dir = new java.io.File("/tmp/TR" + GraphDataFixture.TEST_RUN), archive = new java.io.File(dir + ".tar.gz");
    // Each export type from 0 to 2 runs on its own; clearing the folder and archive first keeps
    // one pass's archive from satisfying the next pass's check.
    for(int type = 0; type < 3; type++)
    {
      org.apache.commons.io.FileUtils.deleteDirectory(dir);
      archive.delete();
      try
      {
        // The scanner supplies the single line n as what the export reads from input.
        ReadRTGMessageFile.exportTestRun(GraphDataFixture.TEST_RUN, "01/01/2024", "01/02/2024", new java.util.Scanner("n\n"), type, 6);
        // tar -tf only lists the archive, so exit code 0 shows it can be read. Its output is read
        // before waitFor, so a long listing cannot block on a full pipe.
        Process list = new ProcessBuilder("tar", "-tf", archive.toString()).start();
        String entries = new String(list.getInputStream().readAllBytes());
        assertEquals(0, list.waitFor());
        assertTrue(entries.contains("TR1001/" + GraphDataFixture.PARTITION + "/rtgMessage.dat"), entries);
      }
      finally
      {
        org.apache.commons.io.FileUtils.deleteDirectory(dir);
        archive.delete();
      }
    }
  }

  @Test
  void partitionDataGivesTheFirstAndEndPacketsOfATimeWindow() throws Exception
  {
    PartitionData partitionData = new PartitionData(GraphDataFixture.TEST_RUN, 0);
    long start = GraphDataFixture.start();
    // A window from start + 10000 to start + 30000.
    partitionData.initPartitionDataRequest(start + 10000, start + 30000);
    partitionData.processPartitionsAndGetPackets();

    ArrayList<data> packets = partitionData.getArrOutputPackets();
    // Two packets come back: sequence 2, then the end packet, sequence 3, stamped at the window's
    // end.
    assertEquals(2, packets.size());
    assertEquals(2, packets.get(0).getSeqNum());
    assertEquals(3, packets.get(1).getSeqNum());
    assertEquals(start + 30000, (long)packets.get(1).getAbsTimeStamp());
  }

  @Test
  void partitionDataOfARunWithoutPartitionsGivesNoPackets()
  {
    // Run 2002 has no fixture folder, so the output list is empty rather than null.
    PartitionData partitionData = new PartitionData(2002, 0);
    partitionData.initPartitionDataRequest(0, 1000);
    partitionData.processPartitionsAndGetPackets();

    assertEquals(0, partitionData.getArrOutputPackets().size());
  }

  @Test
  void packetStatsApplyTheFormulaAndTheTimesLayout() throws Exception
  {
    GraphNames graphNames = new GraphNames(GraphDataFixture.TEST_RUN);
    data packet = new data();
    packet.initForNewTimeBasedData(graphNames);
    // genRawData gets a fresh data object as its previous packet.
    packet.genRawData(GraphDataFixture.packet(1, 3), new data());
    GraphUniqueKeyDTO response = new GraphUniqueKeyDTO(1, 2, "NA", graphNames);
    GraphStats stats = new GraphStats();

    packet.getGraphStats(response, stats);
    // Graph 1 of group 2 on the NA vector gives value 8.0, min 0.5 and max 8.0 from a count of 2.
    assertEquals(8.0, stats.getGraphValue());
    assertEquals(0.5, stats.getMinData());
    assertEquals(8.0, stats.getMaxData());
    assertEquals(2, stats.getCount());

    // The same stats object is reused. The actual-data call turns the same sample into 4000.0, and
    // the packet keeps sample 3's time, start + 30000.
    packet.getGraphStatsWithActualData(response, stats);
    assertEquals(4000.0, stats.getGraphValue());
    assertEquals(GraphDataFixture.start() + 30000, (long)packet.getAbsTimeStamp());
  }
}
