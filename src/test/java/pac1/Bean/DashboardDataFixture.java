package pac1.Bean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import pac1.Bean.dashboard.data.BinaryFileWriter;
import pac1.Bean.dashboard.data.tool.RTGPacketHeader;

/**
 * Makes test runs in the layout of the dashboard data tools: NS_WDIR/logs/TR<n> (summary.top,
 * .curPartition, partitions) with NS_WDIR/webapps/logs linked to it. Packets have the 112 byte
 * header and a gdf of group 1 (scalar) Running (sample at 112), Response (times at 120, SEC) and
 * group 2 (vector) CPU (sample, one value per vector from 152). Packet i of a partition is taken
 * at its start + i * INTERVAL with Running = i, Response average 1000 * (i + 1) ms over 2
 * samples and CPU of vector j = 10 * (j + 1) * i.
 */
class DashboardDataFixture
{
  static final long INTERVAL = 600000;

  static void linkWebappsLogs(Path workDir) throws Exception
  {
    Files.createDirectories(workDir.resolve("logs"));
    Files.createDirectories(workDir.resolve("webapps"));
    Files.createSymbolicLink(workDir.resolve("webapps/logs"), Path.of("../logs"));
  }

  static String gdf(String... vectors)
  {
    List<String> lines = new ArrayList<String>();
    lines.add("Info|1|0|112|0|" + (152 + 8 * vectors.length) + "|" + INTERVAL + "|01/01/24 10:00:00");
    lines.add("Group|Vusers|1|scalar|2|0|NA|Vusers|Virtual users");
    lines.add("Graph|Running|1|scalar|sample|112|-|0|NA|-1|-1|-|Running|NA");
    lines.add("Graph|Response|2|scalar|times|120|SEC|0|NA|-1|-1|-|Response|NA");
    lines.add("Group|Server|2|vector|1|" + vectors.length + "|Tier>Server|CPU|CPU usage");
    for(int j = 0; j < vectors.length; j++)
      lines.add("AppTier>" + vectors[j] + " " + (152 + 8 * j));
    lines.add("Graph|CPU|1|vector|sample|-|-|0|NA|-1|-1|-|CPU|NA");
    return String.join("\n", lines) + "\n";
  }

  static long time(String partition) throws Exception
  {
    return new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(partition).getTime();
  }

  /** A run with the partitions, each "name:packets:vector,vector". */
  static Path makeRun(Path workDir, int testRun, String... partitions) throws Exception
  {
    Path dir = workDir.resolve("logs/TR" + testRun);
    String first = partitions[0].split(":")[0];
    String start = new java.text.SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new java.util.Date(time(first)));
    GraphDataFixture.write(dir.resolve("summary.top"), testRun + "|default/default/s1|" + start + "|03:00:00|Available_New\n");
    GraphDataFixture.write(dir.resolve(".curPartition"), "FirstPartitionIdx=" + first + "\nCurPartitionIdx=" + partitions[partitions.length - 1].split(":")[0] + "\n");
    int seq = 0;
    for(String partition : partitions)
    {
      String[] spec = partition.split(":");
      String[] vectors = spec[2].split(",");
      GraphDataFixture.write(dir.resolve(spec[0] + "/testrun.gdf"), gdf(vectors));
      BinaryFileWriter writer = new BinaryFileWriter(0);
      writer.openFileStreamThroughDataStream(dir.resolve(spec[0] + "/rtgMessage.dat").toString(), false);
      for(int i = 0; i < Integer.parseInt(spec[1]); i++)
      {
        ByteBuffer buffer = ByteBuffer.allocate(152 + 8 * vectors.length).order(ByteOrder.LITTLE_ENDIAN);
        RTGPacketHeader header = new RTGPacketHeader();
        header.setOpcode(1);
        header.setTestRun(testRun);
        header.setInterval(INTERVAL);
        header.setSeqNum(seq++);
        header.setPartitionName(Double.parseDouble(spec[0]));
        header.setAbsTimeStamp(time(spec[0]) + i * INTERVAL);
        header.fillHeaderInfo(buffer);
        buffer.putDouble(112, i).putDouble(120, 1000.0 * (i + 1)).putDouble(128, 500).putDouble(136, 2000.0 * (i + 1)).putDouble(144, 2);
        for(int j = 0; j < vectors.length; j++)
          buffer.putDouble(152 + 8 * j, 10.0 * (j + 1) * i);
        writer.writePackets(buffer.array());
      }
      writer.closeFileAndDataStream();
    }
    return dir;
  }

  /** The doubles of the packets of an rtg file. */
  static double[][] packets(Path rtgFile, int packetSize) throws Exception
  {
    ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(rtgFile)).order(ByteOrder.LITTLE_ENDIAN);
    double[][] packets = new double[buffer.capacity() / packetSize][packetSize / 8];
    for(int i = 0; i < packets.length; i++)
      for(int j = 0; j < packetSize / 8; j++)
        packets[i][j] = buffer.getDouble(i * packetSize + j * 8);
    return packets;
  }

  /** Waits up to 20 s for a file that a tool's worker thread writes. */
  static boolean await(Path file) throws Exception
  {
    for(int i = 0; i < 200 && !Files.exists(file); i++)
      Thread.sleep(100);
    Thread.sleep(200);
    return Files.exists(file);
  }
}
