package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Percentile.PctPartitionInfo;

/**
 * Facts of the partitions of a test run. A partitioned run keeps its data in directories
 * NS_WDIR/webapps/logs/TR<num>/<partition>, named by their start time (yyyyMMddHHmmss); the
 * current one is the value of CurPartitionIdx in the run's .curPartition file. A partition (or,
 * for a run without partitions, the run directory) holds rtgMessage.dat, rtgMessage.dat.1, ...
 * with testrun.gdf, testrun.gdf.1, ... describing them. The rtg files are fixed-size packets
 * whose header is a row of little-endian doubles; the sixth (byte 40) is the packet's time stamp
 * in epoch milliseconds. The packet size is field 5 of the gdf's Info line.
 */
public class PartitionInfoUtils
{
  private static String className = "PartitionInfoUtils";
  private static final int TIME_STAMP_OFFSET = 40;
  private int debugLevel = 0;
  private BinaryFileReader fileReader = null;

  public PartitionInfoUtils()
  {
  }

  public PartitionInfoUtils(int debugLevel)
  {
    this.debugLevel = debugLevel;
  }

  /** Utilities that check files through the caller's reader. */
  public PartitionInfoUtils(BinaryFileReader fileReader)
  {
    this.fileReader = fileReader;
  }

  /** True for a whole or decimal number, optionally negative: "12", "-1", "2.5". */
  public static boolean isNumeric(String str)
  {
    return str != null && str.matches("-?\\d+(\\.\\d+)?");
  }

  /** A double without fraction digits or exponent, as partition names are stored: 2.01501121225E13 gives "20150112122500". */
  public static String convertDoubleAsString(double value)
  {
    return new DecimalFormat("#").format(value);
  }

  public String getPartitionDirPath(String partitionName, int testRun)
  {
    return getTestRunDirPath(testRun) + "/" + partitionName;
  }

  /** The CurPartitionIdx value of the run's .curPartition file, or null if it cannot be read. */
  public String getCurrentPartitionNameByTestRunNumber(int testRun)
  {
    String filePath = getTestRunDirPath(testRun) + "/.curPartition";
    try(BufferedReader reader = new BufferedReader(new FileReader(filePath)))
    {
      String line;
      while((line = reader.readLine()) != null)
      {
        if(line.startsWith("CurPartitionIdx"))
          return line.substring(line.indexOf("=") + 1).trim();
      }
      Log.errorLog(className, "getCurrentPartitionNameByTestRunNumber", "", "", "CurPartitionIdx not found in " + filePath);
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getCurrentPartitionNameByTestRunNumber", "", "", "Error in reading " + filePath, e);
    }
    return null;
  }

  /** Size in bytes of an rtg (session data) file; 0 when it does not exist. */
  public long getSizeOfSessionDataFile(String filePath)
  {
    return new File(filePath).length();
  }

  /** Time stamp of the first packet of the rtg file, or null when it holds no whole packet. */
  public String getFirstPacketTimeStampFomRTGFile(String rtgFilePath, int packetSize)
  {
    if(packetSize <= 0 || getSizeOfSessionDataFile(rtgFilePath) < packetSize)
      return null;
    return readPacketTimeStamp(rtgFilePath, 0);
  }

  /** Time stamp of the last whole packet of the rtg file, or null when it holds none. */
  public String readLastPacketTimeStampFromRTGFile(String rtgFilePath, int packetSize)
  {
    long totalPackets = (packetSize <= 0) ? 0 : getSizeOfSessionDataFile(rtgFilePath) / packetSize;
    if(totalPackets == 0)
      return null;
    return readPacketTimeStamp(rtgFilePath, (totalPackets - 1) * packetSize);
  }

  /** Highest gdf version of the partition: "" when only testrun.gdf is there, "3" for testrun.gdf.3. */
  public String getLatestGDFVersion(String partitionName, String partitionDirPath)
  {
    int latest = getLatestVersion(partitionDirPath, "testrun.gdf");
    if(debugLevel > 0)
      Log.debugLogAlways(className, "getLatestGDFVersion", "", "", "Partition = " + partitionName + ", latest gdf version = " + latest);
    return (latest <= 0) ? "" : latest + "";
  }

  /** Time stamp of the first packet of the run: the first packet of the first partition's rtgMessage.dat. */
  public String getTestRunFirstPacketTimeStamp(int testRun)
  {
    ArrayList<String> partitions = getPartitionList(testRun);
    String dirPath = partitions.isEmpty() ? getTestRunDirPath(testRun) : getPartitionDirPath(partitions.get(0), testRun);
    String timeStamp = readPacketTimeStamp(dirPath + "/rtgMessage.dat", 0);
    if(debugLevel > 0)
      Log.debugLogAlways(className, "getTestRunFirstPacketTimeStamp", "", "", "testRun = " + testRun + ", first packet time stamp = " + timeStamp);
    return timeStamp;
  }

  /**
   * Milliseconds from the run's first packet to its last: the last packet of the newest rtg file
   * of the last partition (of the run directory when partitionType is 0 or less). Returns 0 when
   * it cannot be read.
   */
  public long getTestRunDurationByTestRun(int testRun, int partitionType)
  {
    try
    {
      ArrayList<String> partitions = (partitionType > 0) ? getPartitionList(testRun) : new ArrayList<String>();
      String dirPath = partitions.isEmpty() ? getTestRunDirPath(testRun) : getPartitionDirPath(partitions.get(partitions.size() - 1), testRun);
      int version = getLatestVersion(dirPath, "rtgMessage.dat");
      String suffix = (version > 0) ? "." + version : "";
      String gdfFilePath = getGDFFilePathOfVersion(dirPath, version);
      int packetSize = (gdfFilePath == null) ? 0 : getPacketSize(gdfFilePath);
      String lastTimeStamp = readLastPacketTimeStampFromRTGFile(dirPath + "/rtgMessage.dat" + suffix, packetSize);
      return Long.parseLong(lastTimeStamp) - Long.parseLong(getTestRunFirstPacketTimeStamp(testRun));
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getTestRunDurationByTestRun", "", "", "Error in getting duration of test run " + testRun, e);
    }
    return 0;
  }

  /** The parsed gdf of the partition and version; null when it has no groups (missing or bad gdf). */
  public GraphNames createGraphNamesObj(int testRun, String partitionName, String gdfVersion)
  {
    return createGraphNamesObj(testRun, null, partitionName, gdfVersion, false);
  }

  /**
   * The parsed gdf of the partition (in the aggregate directory when given, in its transposed
   * directory when asked) and version; null when it has no groups.
   */
  public GraphNames createGraphNamesObj(int testRun, String aggrDirName, String partitionName, String gdfVersion, boolean isTransposed)
  {
    GraphNames graphNames = new GraphNames(false, testRun, null, null, aggrDirName, partitionName, gdfVersion, false, isTransposed);
    if(graphNames.getGroupGraphMap() == null || graphNames.getGroupGraphMap().size() == 0)
    {
      Log.errorLog(className, "createGraphNamesObj", "", "", "No graphs in gdf of test run " + testRun + ", partition " + partitionName + ", version " + gdfVersion);
      return null;
    }
    return graphNames;
  }

  /** The Info line of a gdf file; null when the file has none. */
  public GDFInfoBean getGDFHeaderOfGDFFile(String gdfFilePath)
  {
    Vector<String> lines = rptUtilsBean.readFileInVector(gdfFilePath);
    if(lines == null)
      return null;
    for(String line : lines)
    {
      String[] fields = rptUtilsBean.strToArrayData(line.trim(), GraphNameUtils.GDF_LINE_SEPARATOR);
      if(!fields[0].trim().equalsIgnoreCase("Info"))
        continue;
      GDFInfoBean gdfInfoBean = new GDFInfoBean();
      if(fields.length > 3)
        gdfInfoBean.setHeaderLength(GraphNameUtils.getIntFromStr(fields[3]));
      if(fields.length > 5)
        gdfInfoBean.setSizeOfMsgData(GraphNameUtils.getIntFromStr(fields[5]));
      if(fields.length > 6)
        gdfInfoBean.setProgressInterval(GraphNameUtils.getIntFromStr(fields[6]));
      if(fields.length > 7)
        gdfInfoBean.setTestRunStartDateTime(fields[7]);
      return gdfInfoBean;
    }
    Log.errorLog(className, "getGDFHeaderOfGDFFile", "", "", "No Info line in " + gdfFilePath);
    return null;
  }

  /** Path of the gdf of the version in the directory, with its time stamp suffix when it has one; null when there is none. */
  private String getGDFFilePathOfVersion(String dirPath, int version)
  {
    String path = dirPath + "/testrun.gdf" + ((version > 0) ? "." + version : "");
    if(isFileAvailable(path))
      return path;
    File[] files = new File(dirPath).listFiles();
    if(files != null && version > 0)
    {
      for(File file : files)
      {
        if(file.getName().matches("testrun\\.gdf\\." + version + "\\.\\d+"))
          return file.getAbsolutePath();
      }
    }
    return null;
  }

  private boolean isFileAvailable(String path)
  {
    return (fileReader != null) ? fileReader.isFileAvailable(fileReader.getFileObj(path)) : new File(path).isFile();
  }

  /**
   * Fills the properties with the versions of the directory that have both an rtg file and a gdf
   * (oldest first) and the sizes of their rtg files; returns the version list.
   */
  public ArrayList<Integer> getPartitionAvailableGDFVersion(PartitionDataProperties partitionDataProperties, String partitionDirPath)
  {
    ArrayList<Integer> versions = new ArrayList<Integer>();
    ArrayList<Long> sizes = new ArrayList<Long>();
    ArrayList<Long> gdfTimeStamps = new ArrayList<Long>();
    int latest = getLatestVersion(partitionDirPath, "rtgMessage.dat");
    for(int version = 0; version <= latest; version++)
    {
      String rtgFilePath = partitionDirPath + "/rtgMessage.dat" + ((version > 0) ? "." + version : "");
      String gdfFilePath = getGDFFilePathOfVersion(partitionDirPath, version);
      if(!isFileAvailable(rtgFilePath) || gdfFilePath == null)
        continue;
      versions.add(version);
      sizes.add(getSizeOfSessionDataFile(rtgFilePath));
      String gdfName = new File(gdfFilePath).getName();
      gdfTimeStamps.add(gdfName.matches("testrun\\.gdf\\.\\d+\\.\\d+") ? Long.parseLong(gdfName.substring(gdfName.lastIndexOf('.') + 1)) : 0L);
    }
    partitionDataProperties.setArrPartitionSequenceFileList(versions);
    partitionDataProperties.setArrPartitionSequenceFileSizeList(sizes);
    partitionDataProperties.setAvailableGDFTimeStampList(gdfTimeStamps);
    if(debugLevel > 0)
      Log.debugLogAlways(className, "getPartitionAvailableGDFVersion", "", "", "Partition = " + partitionDirPath + ", versions = " + versions);
    return versions;
  }

  /** The newest version of the partition whose gdf has an Info line with a packet size; null when none has. */
  public String getPartitionLastValidGDFVersion(String partitionDirPath, PartitionDataProperties partitionDataProperties)
  {
    ArrayList<Integer> versions = partitionDataProperties.getArrPartitionSequenceFileList();
    if(versions == null || versions.size() == 0)
      versions = getPartitionAvailableGDFVersion(partitionDataProperties, partitionDirPath);
    for(int i = versions.size() - 1; i >= 0; i--)
    {
      String gdfFilePath = getGDFFilePathOfVersion(partitionDirPath, versions.get(i));
      GDFInfoBean gdfInfoBean = (gdfFilePath == null) ? null : getGDFHeaderOfGDFFile(gdfFilePath);
      if(gdfInfoBean != null && gdfInfoBean.getSizeOfMsgData() > 0)
        return versions.get(i) + "";
      Log.errorLog(className, "getPartitionLastValidGDFVersion", "", "", "gdf version " + versions.get(i) + " of " + partitionDirPath + " is not valid.");
    }
    return null;
  }

  /**
   * Adds to the info every pct file of the partition (pctMessage.dat, pctMessage.dat.n), oldest
   * first, with the time stamp of its pdf (testrun.pdf[.n].<time stamp>), its size and the pct
   * packet size of its pdf's Info line.
   */
  public void getPartitionAvailablePCTVersion(int testRun, String partitionDirPath, PctPartitionInfo pctPartitionInfo)
  {
    int latest = getLatestVersion(partitionDirPath, "pctMessage.dat");
    File[] files = new File(partitionDirPath).listFiles();
    for(int version = 0; version <= latest; version++)
    {
      String pctFilePath = partitionDirPath + "/pctMessage.dat" + ((version > 0) ? "." + version : "");
      if(!new File(pctFilePath).isFile())
        continue;
      String pdfName = "testrun.pdf" + ((version > 0) ? "." + version : "");
      long timeStamp = 0;
      if(files != null)
      {
        for(File file : files)
        {
          if(file.getName().startsWith(pdfName + ".") && file.getName().substring(pdfName.length() + 1).matches("\\d+"))
          {
            timeStamp = Long.parseLong(file.getName().substring(pdfName.length() + 1));
            pdfName = file.getName();
            break;
          }
        }
      }
      long packetSize = 0;
      Vector<String> pdfLines = GraphNameUtils.readPDFFile(debugLevel, partitionDirPath + "/" + pdfName);
      if(pdfLines != null)
        packetSize = new PDFNames(testRun, pdfLines).getSizeOfPctMsgData();
      pctPartitionInfo.addPCTVersion(version, timeStamp, getSizeOfSessionDataFile(pctFilePath), packetSize);
    }
  }

  /**
   * Name of the pdf file that belongs to the gdf with this time stamp: the partition's
   * testrun.pdf.<version>.<time stamp> (or testrun.pdf.<time stamp>); testrun.pdf when there is none.
   */
  public String getPDFNameWithVersionAndTimeStamp(int testRun, String partitionName, long timeStamp)
  {
    File[] files = new File(getPartitionDirPath(partitionName, testRun)).listFiles();
    if(files != null)
    {
      for(File file : files)
      {
        String name = file.getName();
        if(name.matches("testrun\\.pdf(\\.\\d+)?\\." + timeStamp))
          return name;
      }
    }
    if(debugLevel > 0)
      Log.debugLogAlways(className, "getPDFNameWithVersionAndTimeStamp", "", "", "No pdf with time stamp " + timeStamp + " in partition " + partitionName);
    return "testrun.pdf";
  }

  private String getTestRunDirPath(int testRun)
  {
    return Config.getWorkPath() + "/webapps/logs/TR" + testRun;
  }

  /** Partition directories of the run, oldest first. */
  private ArrayList<String> getPartitionList(int testRun)
  {
    ArrayList<String> partitions = new ArrayList<String>();
    File[] files = new File(getTestRunDirPath(testRun)).listFiles();
    if(files != null)
    {
      for(File file : files)
      {
        if(file.isDirectory() && file.getName().matches("\\d{14}"))
          partitions.add(file.getName());
      }
    }
    Collections.sort(partitions);
    return partitions;
  }

  /** Highest n of the files baseName and baseName.n (or baseName.n.<time stamp>) in the directory: 0 for baseName alone, -1 for none. */
  private int getLatestVersion(String dirPath, String baseName)
  {
    int latest = -1;
    File[] files = new File(dirPath).listFiles();
    if(files == null)
      return latest;
    for(File file : files)
    {
      String name = file.getName();
      if(name.equals(baseName))
        latest = Math.max(latest, 0);
      else if(name.startsWith(baseName + ".") && name.substring(baseName.length() + 1).matches("\\d+(\\.\\d+)?"))
        latest = Math.max(latest, Integer.parseInt(name.substring(baseName.length() + 1).split("\\.")[0]));
    }
    return latest;
  }

  /** Field 5 (size of a packet) of the Info line of a gdf file, or 0 when it is missing. */
  private int getPacketSize(String gdfFilePath)
  {
    try(BufferedReader reader = new BufferedReader(new FileReader(gdfFilePath)))
    {
      String line;
      while((line = reader.readLine()) != null)
      {
        String[] fields = line.split("\\|");
        if(fields[0].trim().equalsIgnoreCase("Info") && fields.length > 5)
          return Integer.parseInt(fields[5].trim());
      }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getPacketSize", "", "", "Error in reading " + gdfFilePath, e);
    }
    return 0;
  }

  /** The time stamp of the packet at the byte position, or null when it cannot be read. */
  private String readPacketTimeStamp(String rtgFilePath, long packetPosition)
  {
    try(RandomAccessFile file = new RandomAccessFile(rtgFilePath, "r"))
    {
      byte[] buffer = new byte[8];
      file.seek(packetPosition + TIME_STAMP_OFFSET);
      file.readFully(buffer);
      return (long)ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getDouble() + "";
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "readPacketTimeStamp", "", "", "Error in reading packet at " + packetPosition + " of " + rtgFilePath, e);
    }
    return null;
  }
}
