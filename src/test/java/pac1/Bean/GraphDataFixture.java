package pac1.Bean;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import pac1.Bean.dashboard.data.BinaryFileWriter;
import pac1.Bean.dashboard.data.tool.RTGPacketHeader;

/**
 * Makes a partitioned test run (NS_WDIR/webapps/logs/TR1001/20240101100000) with a gdf of two
 * groups and rtg packets written by the project's RTGPacketHeader and BinaryFileWriter:
 * group 1 (scalar) Running (sample at 56) and Response (times at 64, SEC), group 2 (vector
 * AppTier>srv1 at 96, AppTier>srv2 at 104) CPU (sample). Packet i is taken at START + i * 10 s
 * with Running = i, Response average 1000 * (i + 1) ms over 2 samples, CPU srv1 = 10 * i,
 * srv2 = 20 * i.
 */
class GraphDataFixture
{
  static final int TEST_RUN = 1001;
  static final String PARTITION = "20240101100000";
  static final int PACKET_SIZE = 112;
  static final long INTERVAL = 10000;

  static final String GDF = String.join("\n",
      "Info|1|0|56|0|112|10000|01/01/24 10:00:00",
      "Group|Vusers|1|scalar|2|0|NA|Vusers|Virtual users",
      "Graph|Running|1|scalar|sample|56|-|0|NA|-1|-1|-|Running|NA",
      "Graph|Response|2|scalar|times|64|SEC|0|NA|-1|-1|-|Response|NA",
      "Group|Server|2|vector|1|2|Tier>Server|CPU|CPU usage",
      "AppTier>srv1 96",
      "AppTier>srv2 104",
      "Graph|CPU|1|vector|sample|-|-|0|NA|-1|-1|-|CPU|NA", "");

  static Path partitionDir(Path workDir)
  {
    return workDir.resolve("webapps/logs/TR" + TEST_RUN + "/" + PARTITION);
  }

  /** The partition start time (01/01/24 10:00:00 local time) in epoch ms. */
  static long start() throws Exception
  {
    return new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(PARTITION).getTime();
  }

  static Path makeTestRun(Path workDir, int numPackets) throws Exception
  {
    Path dir = partitionDir(workDir);
    Files.createDirectories(dir);
    Files.write(dir.getParent().resolve(".curPartition"), ("CurPartitionIdx=" + PARTITION + "\n").getBytes(StandardCharsets.UTF_8));
    Files.write(dir.resolve("testrun.gdf"), GDF.getBytes(StandardCharsets.UTF_8));
    writePackets(dir.resolve("rtgMessage.dat").toString(), numPackets, 1);
    return dir;
  }

  static byte[] packet(int opcode, int i) throws Exception
  {
    ByteBuffer buffer = ByteBuffer.allocate(PACKET_SIZE).order(ByteOrder.LITTLE_ENDIAN);
    RTGPacketHeader header = new RTGPacketHeader();
    header.setOpcode(opcode);
    header.setTestRun(TEST_RUN);
    header.setInterval(INTERVAL);
    header.setSeqNum(i);
    header.setPartitionName(Double.parseDouble(PARTITION));
    header.setAbsTimeStamp(start() + i * INTERVAL);
    header.fillHeaderInfo(buffer);
    buffer.putDouble(56, i);
    buffer.putDouble(64, 1000.0 * (i + 1));
    buffer.putDouble(72, 500.0);
    buffer.putDouble(80, 2000.0 * (i + 1));
    buffer.putDouble(88, 2);
    buffer.putDouble(96, 10.0 * i);
    buffer.putDouble(104, 20.0 * i);
    return buffer.array();
  }

  /** Writes numPackets data packets (opcode 1); with endOpcode 2 the last one is an end packet. */
  static void writePackets(String rtgFile, int numPackets, int lastOpcode) throws Exception
  {
    BinaryFileWriter writer = new BinaryFileWriter(0);
    writer.openFileStreamThroughDataStream(rtgFile, false);
    for(int i = 0; i < numPackets; i++)
      writer.writePackets(packet((i == numPackets - 1) ? lastOpcode : 1, i));
    writer.closeFileAndDataStream();
  }

  static void write(Path file, String text) throws Exception
  {
    Files.createDirectories(file.getParent());
    Files.write(file, text.getBytes(StandardCharsets.UTF_8));
  }

  static boolean exists(Path path)
  {
    return new File(path.toString()).exists();
  }
}
