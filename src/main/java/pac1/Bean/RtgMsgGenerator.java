/*
 * Generates real-time graph message records for a destination test run from the derived KPI graph
 * data of a source test run, over a time window entered interactively. Construction drives
 * everything: it reads the debug level, prompts on standard input for source and destination run
 * numbers and a start and end time, loads KPI graph definitions and a favorite file, then builds
 * time-based data through a report object that is given this instance. Per-sample output goes
 * through genAndWriteDataForTBTRDSample. That method packs a header and one double per derived
 * graph into a little-endian buffer and hands it to a shared data object. It then appends the
 * bytes to rtgMessage.dat in the destination run's partition directory, running external commands
 * to create the run or switch partition when directories are missing. Only partitioned source test
 * runs are processed.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.GraphName.GraphNames;

/**
 * Holds the run state gathered from the prompts (source and destination numbers, time window),
 * which every later step reads from these fields.
 */
public class RtgMsgGenerator
{
  private static String className = "RtgMsgGenerator";
  /**
   * Verbosity from config: above 0 logs method entry and per-graph values, above 2 also dumps
   * graph keys, buffers and the time-based data.
   */
  private int debugLevel = 0;

  /**
   * Loaded from kpi_data.fav by readFavorite; startTool takes the derived data definition from it,
   * so it must be read before startTool runs.
   */
  private ExecutiveServerFavoriteDTO executiveServerFavoriteDTO = null;
  /**
   * Source test run number from the first prompt, -1 until entered; partition type, report data
   * and graph names are all keyed on it.
   */
  private int testNum = -1;
  /**
   * Destination test run number, written into every header and used for the TR directory; stays -1
   * if input stops early.
   */
  private int newTestRun = -1;
  /**
   * Window bounds as typed in MM/dd/yy HH:mm:ss; "NA" remains if never entered, and that value
   * makes parsing in startTool throw.
   */
  private String startDateTime = "NA";
  private String endDateTime = "NA";
  /**
   * Single message object reused for every sample and reset at the start of
   * genAndWriteDataForTBTRDSample.
   */
  private data msgDataObj = null;

  public GraphNames kpiGraphNamesObj = null;

  /**
   * Captured once at construction; the path helpers below build on it.
   */
  private String workPath = Config.getWorkPath();
  /**
   * Milliseconds; 10000 holds only until startTool replaces it with the graph interval.
   */
  private int interval = 10000;

  /**
   * Construction runs the whole tool; exceptions are logged, not thrown, so main returns normally.
   */
  public RtgMsgGenerator()
  {
    try
    {
      Log.debugLogAlways(className, "RtgMsgGenerator:Constructor", "", "", "Method Called.");
      // The debug level must be set before init so the level checks inside init take effect.
      setDebugLevelFromConfig();
      initRtgMsgGenerator();
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "RtgMsgGenerator:Constructor", "", "", "", e);
    }
  }

  private void initRtgMsgGenerator()
  {
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "initRtgMsgGenerator", "", "", "Method Called.");

      // Prompts come first because graph names, favorites and startTool all depend on testNum and
      // the time window.
      getInputFromCmd();
      msgDataObj = new data();
      kpiGraphNamesObj = createGraphNamesforDerivedGDFGraphs();
      readFavorite();
      startTool();

      System.out.println("Data successfully generated and written into test run " + newTestRun);

      if(debugLevel > 0)
        Log.debugLogAlways(className, "initRtgMsgGenerator", "", "", "Method End.");
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "initRtgMsgGenerator", "", "", "Exception - ", e);
    }
  }

  private void startTool()
  {
    try
    {
      // Only a positive partition type counts as partitioned; 0 or less goes to the else branch.
      boolean partitionEnabled = (TestRunDataType.getTestRunPartitionType(testNum) > 0) ? true : false;
      if(debugLevel > 0)
        Log.debugLogAlways(className, "startTool", "", "", "Method Called. partitionEnabled = " + partitionEnabled);

      if(partitionEnabled)
      {
        // Dates are parsed in the system's GMT offset, so the typed times become epoch
        // milliseconds for this machine's clock.
        TimeZone timeZone = ExecutionDateTime.getSystemTimeZoneGMTOffset();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
        sdf.setTimeZone(timeZone);
        // A wrong format or the "NA" default throws ParseException here, and the catch below ends
        // the tool.
        long startEpoch = sdf.parse(startDateTime).getTime();
        long endEpoch = sdf.parse(endDateTime).getTime();

        DerivedDataDTO derivedDataDTO = executiveServerFavoriteDTO.getDerivedDataDTO();
        DerivedGraphReportUtils derivedGraphReportObj = new DerivedGraphReportUtils();
        // One key per derived graph definition; the array tells the report object which graphs to
        // compute.
        GraphUniqueKeyDTO[] graphUniqueKeyDTOArr = derivedGraphReportObj.getGraphUniqueKeyDTOByDerivedDataDTO(derivedDataDTO);
      
        if(debugLevel > 2)
        {
          for(int i = 0; i < graphUniqueKeyDTOArr.length; i++)
            Log.debugLogAlways(className, "startTool", "", "", "i = " + i + ", GraphUniqueKeyDTO" + graphUniqueKeyDTOArr[i]);
        }

        ReportData reportDataObj = new ReportData(testNum);
        reportDataObj.reporting = true;
        // Hands this instance to the report object, giving the report side a reference through
        // which it can reach the public per-sample writer.
        reportDataObj.rtgMsgGenerator = this;
        reportDataObj.setDerivedDataDTO(derivedDataDTO);
        // graphNames must exist before its interval is read on the next line.
        reportDataObj.createGraphNamesObj();
        interval = reportDataObj.graphNames.getInterval();
        // Milliseconds to whole seconds by integer division: 10000 gives 10, 1500 gives 1.
        int timeResolution = (interval/1000);
        int phaseId = 1;
        System.out.println("Creating Time Based Test Run Data. It may take time. Please wait...");
        long tartTime = System.currentTimeMillis();
        TestRunDataType testRunDataType = new TestRunDataType(2, timeResolution, 0, "" + startEpoch, "" + endEpoch, true, false);
        // Epochs are passed as strings; the returned data is used here only for the debug dump
        // below.
        TimeBasedTestRunData reqTimeBasedTestRunData = reportDataObj.getReqTimeBasedTestRunData(true, 
                                                                                                ""+startEpoch, 
                                                                                                ""+endEpoch, 
                                                                                                "NA", timeResolution, phaseId, 
                                                                                                true, 
                                                                                                interval, 
                                                                                                9, 
                                                                                                "netstorm", 
                                                                                                graphUniqueKeyDTOArr, 
                                                                                                testRunDataType);
        
        long endTime = System.currentTimeMillis();
        System.out.println("Total time taken in Creating time based test run data = " + (endTime - tartTime)/1000 + " seconds.");
        System.out.println("Going to write into destination test run. Please wait...");

        if(debugLevel > 2)
        {
          System.out.println("***********Time Based Test Run Data *****************");
          reqTimeBasedTestRunData.logInfo();
          System.out.println("*****************************************************");
        }
      }
      else
      {
        // Non-partitioned source runs are refused and nothing is written.
        Log.errorLog(className, "startTool", "", "", "Pertition setting is off in Test Run So tool is not supported in non-partition mode test run.");
        System.out.println("Pertition setting is off in Test Run So tool is not supported in non-partition mode test run.");
      }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "startTool", "", "", "Exception - ", e);
    }
  }

  /**
   * Builds one message for sample index and appends it. The header carries the destination run,
   * the interval, the partition value and interimTestRunData.arrTimeStamp[index]; each derived
   * graph's value at that index follows. Any exception, such as a buffer too small for all graphs,
   * is logged and that sample is dropped.
   */
  public void genAndWriteDataForTBTRDSample(DerivedDataProcessor derivedDataProcessorObj, int index, GraphNames graphNames, TimeBasedTestRunData interimTestRunData, double activePartition)
  {
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "genAndWriteDataForTBTRDSample", "", "", "Method called. index = " + index + ", activePartition = " + (long)activePartition);

      // msgDataObj is shared across calls, so it is re-initialised with the current graph names
      // before each sample.
      msgDataObj.initForNewTimeBasedData(graphNames);
      int dataElementSize = graphNames.getDataElementSize();
      // Lengths in elements: 400 bytes with 8-byte elements gives rawDataLen 50; a start index of
      // 56 gives msgHdrLen 7 and processedDataLen 43.
      int rawDataLen = (graphNames.getSizeOfMsgData()/dataElementSize); 
      int msgHdrLen =  (graphNames.getStartIndex()/dataElementSize); 
      int msgDataLen = graphNames.getSizeOfMsgData();
      int processedDataLen = (rawDataLen-msgHdrLen);

      if(debugLevel > 2)
        Log.debugLogAlways(className, "genAndWriteDataForTBTRDSample", "", "", "dataElementSize = " + dataElementSize + ", rawDataLen = " + rawDataLen + ", msgHdrLen = " + msgHdrLen + ", msgDataLen = " + msgDataLen + ", processedDataLen = " + processedDataLen);

      // Sized in bytes from graphNames; little-endian so each double is stored low byte first in
      // the written record.
      ByteBuffer buffer = ByteBuffer.allocate(msgDataLen);
      buffer.order(ByteOrder.LITTLE_ENDIAN);

      // seqNum is passed as 0 for every sample.
      getHeaderInformation(buffer, msgHdrLen, 0, newTestRun, activePartition, interimTestRunData.arrTimeStamp[index], graphNames.getInterval());
      // Graph values start at getStartIndex(); each takes an 8-byte double slot regardless of
      // dataElementSize, so start 56 with three graphs gives offsets 56, 64 and 72.
      int byteCount = graphNames.getStartIndex(); 

      // Slot order follows the order of this list.
      ArrayList graphsList = derivedDataProcessorObj.getDerivedGraphNumbers();
      if(debugLevel > 0)
        Log.debugLogAlways(className, "genAndWriteDataForTBTRDSample", "", "", "graphsList = " + graphsList);

      for(int i = 0; i < graphsList.size(); i++)
      {
        // The list holds Integers; the cast unboxes each one to look up that graph's computed
        // series.
        DerivedGraphInfo derivedGraphInfo = derivedDataProcessorObj.getDerivedGraphInfoByDerivedGraphNumber((Integer)graphsList.get(i));
        if(derivedGraphInfo == null)
        {
          Log.errorLog(className, "genAndWriteDataForTBTRDSample", "", "", "derivedGraphInfo = null for derivedGraphNum = " + graphsList.get(i));
          // A skipped graph still advances byteCount, so its slot is left empty and the next
          // graph's value stays in its own slot.
          byteCount += 8;
          continue;
        }

        // The series needs at least index+1 entries, otherwise the exception ends this sample
        // through the catch below.
        double sampleData = derivedGraphInfo.getArrDerivedSampleData()[index];
        
        buffer.putDouble(byteCount, sampleData);

        if(debugLevel > 0)
          Log.debugLogAlways(className, "genAndWriteDataForTBTRDSample", "", "", "Getting Data for graphNumber = " + graphsList.get(i) + ", sampleData = " + sampleData + ", byteCount = " + byteCount);

        byteCount += 8;
      }

      // The order is kept: raw data comes from the buffer first, then test-run info from the same
      // buffer, then the destination number is set explicitly.
      msgDataObj.genRawDataByByteBuffer(buffer, msgDataObj);
      msgDataObj.setTestRunInfo(buffer);
      msgDataObj.setTestRun(newTestRun);

      // The partition is a double; convertDoubleAsString prints it with no decimals or exponent.
      System.out.println("Going to write packet number = " + (index+1) + ", test run = "  + msgDataObj.getTestRun() + " into partition = " + convertDoubleAsString(msgDataObj.getPartitionFileName()));
      if(debugLevel > 0)
        System.out.println("msgDataObj = " + msgDataObj);

      writeDataInRTGFile(msgDataObj);
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "genAndWriteDataForTBTRDSample", "", "", "Exception - ", e);
    }
  }

  /**
   * Resolves the sample's partition directory, creating it if needed, then appends to
   * rtgMessage.dat there; a null path stops the write with only an error log.
   */
  private void writeDataInRTGFile(data msgDataObj)
  {
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "writeDataInRTGFile", "", "", "Method Called. currentPartitonName = " + msgDataObj.getPartitionFileName());

      if(debugLevel > 2)
        Log.debugLogAlways(className, "writeDataInRTGFile", "", "", "dataObj = " + msgDataObj);

      // The partition value becomes the directory name, e.g. 1.23E13 becomes "12300000000000".
      String currentPartitonName = convertDoubleAsString(msgDataObj.getPartitionFileName());
      String filePath = checkAndGetDirectoryFilePath(currentPartitonName, newTestRun);
      if (filePath == null)
      {
        Log.errorLog(className, "writeDataInRTGFile", "", "", "Problem in creating directory structure. currentPartitonName = " + currentPartitonName + ", filePath = " + filePath);
        return;
      }
      String completePath = filePath + "/rtgMessage.dat";

      File rtgFile = new File(completePath);
      // A failure to create the file is only logged; the append is still attempted.
      if (!rtgFile.exists())
      {
        try
        {
          Log.debugLogAlways(className, "writeDataInRTGFile", "", "", "rtgFile does not exist path = " + completePath + ". So creating file.");
          rtgFile.createNewFile();
        } catch (IOException e)
        {
          Log.stackTraceLog(className, "writeDataInRTGFile", "", "", "IOException - ", e);
        }
      }
      writeDataInToFile(completePath, msgDataObj);
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "writeDataInRTGFile", "", "", "Exception - ", e);
    }
  }

  /**
   * Opens in append mode, so each sample lands after those already in the file. Returns false on
   * null data or an exception and true otherwise; finally closes the stream either way.
   */
  private boolean writeDataInToFile(String fileName, data msgDataObj)
  {
    FileOutputStream fos = null;
    try
    {
      Log.debugLogAlways(className, "writeDataInToFile", "", "", "Method Called fileName = " + fileName);
      fos = new FileOutputStream(fileName, true);

      byte[] arrByte = msgDataObj.getByteArrayForRawData();
      if(arrByte == null)
      {
        Log.errorLog(className, "writeDataInToFile", "", "", "data object comming null for absTimeStamp = " + msgDataObj.getAbsTimeStamp() +
                                                             ", partitionFileName = " + (long)msgDataObj.getPartitionFileName() +
                                                             ", opcode = " + msgDataObj.getOpcode() +
                                                             ", seq = " + msgDataObj.getSeqNum());
        // Returns without writing; the stream already opened is closed in finally.
        return false;
      }
      else
        fos.write(arrByte);
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "writeDataInToFile", "", "", "Exception - ", e);
      return false;
    }
    finally
    {
      try
      {
        if (fos != null)
          fos.close();
      } catch (Exception e)
      {
        Log.stackTraceLog(className, "writeDataInToFile", "", "", "Exception - ", e);
      }
    }
    return true;
  }

  /**
   * Returns the directory to write into: TR<newTestRun> under webapps/logs when no partition name
   * is given, otherwise its partition subdirectory, e.g. run 5678 and partition P give
   * .../webapps/logs/TR5678/P; null on failure.
   */
  private String checkAndGetDirectoryFilePath(String partitionName, int newTestRun)
  {
    try
    {
      String filePath = Config.getWorkPath()+"/webapps/logs/TR"+newTestRun;

      if(debugLevel > 0)
        Log.debugLogAlways(className, "checkAndGetDirectoryFilePath", "", "", "Method Called partitionName = " + partitionName + ", filePath = " + filePath);

      File filePathFile = new File(filePath);
      //Create a TR<newTestRun> dir if not exist.
      if(!filePathFile.exists())
      {
        Log.debugLogAlways(className, "checkAndGetDirectoryFilePath", "", "", "TR" + newTestRun + " does not exists. filePath = " + filePath + ". So creating nde test...");
        // The boolean from createNDETestRun is ignored and execution goes on to the partition
        // check.
        createNDETestRun(newTestRun);
      }

      // A null or empty name means writing directly in the test run directory.
      if ((partitionName == null) || (partitionName.length() <= 0))
        return filePath;
      else
      {
        filePath = filePath + "/" + partitionName;
        filePathFile = new File(filePath);
        if (filePathFile.exists())
          return filePath;
        else
        {
          Log.debugLogAlways(className, "checkAndGetDirectoryFilePath", "", "", "TR" + newTestRun + " does not exists Creating Directory. filePath = " + filePath);
          PartitionInfoUtils partitionInfoObj = new PartitionInfoUtils();
          // The run's current partition becomes the -p argument, so the switch goes from it to the
          // new one.
          String prevPartitionName = partitionInfoObj.getCurrentPartitionNameByTestRunNumber(newTestRun);
          boolean partitionCreated = createTestRunPartition(newTestRun, partitionName, prevPartitionName); 
          if(!partitionCreated)
          {
            Log.errorLog(className, "checkAndGetDirectoryFilePath", "", "", "Error in creating partition. prevPartitionName = " + prevPartitionName + ", currPartitionName = " + partitionName + ", testRunNum = " + newTestRun);
            return null;
          }
          else
            return filePath;
        }
      }
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "checkAndGetDirectoryFilePath", "", "", "Exception - ", e);
      return null;
    }
  }

  /**
   * Runs nsi_switch_partition -t <run> -p <previous> -n <new>. True means only that no exception
   * was raised; the command's output is not examined.
   */
  private boolean createTestRunPartition(int testRunNum, String currentPartitionName, String prePartitionName)
  {
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "createTestRunPartition", "", "", "Method Called, testRunNum = " + testRunNum + ", currentPartitionName = " + currentPartitionName + ", prePartitionName = " + prePartitionName);
      String cmd = "nsi_switch_partition";
      String para = " -t "+ testRunNum + " -p " + prePartitionName + " -n " + currentPartitionName;

      CmdExec cmdExecObj = new CmdExec();
      cmdExecObj.getResultByCommand(cmd, para, 0, "netstorm", "root");
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "createTestRunPartition", "", "", "Exception - ", e);
      return false;
    }
    return true;
  }

  /**
   * Runs nsi_create_nde_public_trs -t <run> with the same execution arguments as the partition
   * switch; returns true unless an exception is raised.
   */
  private boolean createNDETestRun(int testRunNum)
  {
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "createNDETestRun", "", "", "Method Called. testRunNum = " + testRunNum);

      String cmd = "nsi_create_nde_public_trs";
      String para = " -t " + testRunNum;
 
      CmdExec cmdExecObj = new CmdExec();
      cmdExecObj.getResultByCommand(cmd, para, 0, "netstorm", "root");
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "createNDETestRun", "", "", "Exception - ", e);
      return false;
    }
    return true;
  }

  /**
   * Pattern "#" has no fraction digits or grouping, so 12.0 gives "12", and large values avoid the
   * exponent form Double.toString uses from 1e7 up; fractions round half-even, e.g. 2.5 gives "2".
   */
  private static String convertDoubleAsString(double d)
  {
    DecimalFormat df = new DecimalFormat("#");
    return df.format(d);
  }

  /**
   * Writes seven doubles at byte offsets 0 to 48: 1.0, testRun, interval, seqNum, partition,
   * timestamp, then 0. Absolute puts leave the buffer position unchanged, and widening the ints to
   * double gives every header field the same 8-byte width.
   */
  public void getHeaderInformation(ByteBuffer buffer, int msgHeaderLength, int seqNum, int testRun, double partition, double timestamp, int interval)
  {
    try 
    {
      if(debugLevel > 2)
        Log.debugLogAlways(className, "getHeaderInformation", "", "", "Method Called. seqNum = " + seqNum + ", msgHeaderLength = " + msgHeaderLength + ", interval = " + interval + ", testRun = " + testRun + ", partitionName = " + partition + ", timestamp = " + timestamp);

      int byteCount = 0;

      buffer.putDouble(byteCount, 1.0);
      byteCount += 8;
      buffer.putDouble(byteCount, testRun);
      byteCount += 8;
      buffer.putDouble(byteCount, interval);
      byteCount += 8;
      buffer.putDouble(byteCount, seqNum);
      byteCount += 8;
      buffer.putDouble(byteCount, partition);
      byteCount += 8;
      buffer.putDouble(byteCount, timestamp);
      byteCount += 8;
      buffer.putDouble(byteCount, 0);

      if(debugLevel > 0)
        Log.debugLogAlways(className, "getHeaderInformation", "", "", "index = " + byteCount + ", msgHeaderLength = " + msgHeaderLength);
      // Keeps zero-filling 8-byte slots from offset 48 while the counter stays below
      // msgHeaderLength.
      for (int i = byteCount; i < msgHeaderLength; i += 8)
      {
        buffer.putDouble(byteCount, 0);
        byteCount += 8;
      }
    }
    catch (Exception e) 
    {
      Log.stackTraceLog(className, "getHeaderInformation", "", "", "Exception - ", e);
    }
  }

  /**
   * Builds graph names for the source run from the KPI GDF file; returns null on any read or
   * construction error.
   */
  private GraphNames createGraphNamesforDerivedGDFGraphs()
  {
    GraphNames graphNamesObj;
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "createGraphNamesforDerivedGDFGraphs", "", "", "Method Called.");

      String[][] kpiGraphNamesArr = GraphNameUtils.readGDFFile(getKPIGDFFilePath());
      graphNamesObj = new GraphNames(testNum, kpiGraphNamesArr, null, null, false);
    }
    catch(Exception e)
    { 
      graphNamesObj = null; 
      Log.stackTraceLog(className, "createGraphNamesforDerivedGDFGraphs", "", "", "Exception - ", e);
    }
    return graphNamesObj;
  }

  /**
   * Builds the DTO from the favorite file path; startTool later asks it for the derived data
   * definition.
   */
  private void readFavorite()
  {
    executiveServerFavoriteDTO = new ExecutiveServerFavoriteDTO(getKpiFavoriteFilePath());
  }

  private String getKPIGDFFilePath()
  {
    return (workPath + "/" + "sys" + "/" + "system_kpi.gdf");
  }

  private String getKpiFavoriteFilePath()
  {
    return (workPath + "/" + "webapps" + "/" + "sys" + "/" + "kpi_data.fav");
  }

  /**
   * Reads four lines from standard input in a fixed order. A missing source run directory or an
   * unparsable destination number makes it return early, and later fields keep their initial
   * values. Construction continues either way.
   */
  private void getInputFromCmd()
  {
    try
    { 
      Log.debugLogAlways(className, "getInputFromCmd", "", "", "Method Called.");
      System.out.print("Enter The Test Run Number : ");
      BufferedReader bufRead=new BufferedReader(new InputStreamReader(System.in));
      String testRunnumberStr = null;
      try
      {        
        testRunnumberStr = bufRead.readLine();  
        // A non-numeric entry throws NumberFormatException into the inner catch, leaving testNum
        // at -1.
        testNum = Integer.parseInt(testRunnumberStr);
        // Checked before anything else is asked, using the testNum just parsed.
        if(!checkTestRunDirExist())
        {
          Log.debugLogAlways(className, "getInputFromCmd", "", "", "for test num = " + testRunnumberStr + " directory not exist. So returing...");
          System.out.print("Test Run Number : " + testRunnumberStr + " does not exist on this machine. Please enter correct test run number and re-run the tool.");
          return;
        }
 
        try
        {
          System.out.print("Enter Destination Test Run Number To Generate Data : ");
          testRunnumberStr = bufRead.readLine();  
          newTestRun = Integer.parseInt(testRunnumberStr);
          
        }
        catch(Exception e)
        {
          System.out.print("Please enter correct destination test run number and re-run the tool.");
          return;
        }

        System.out.print("Enter The Start Date Time (MM/dd/yy HH:mm:ss) : ");
        startDateTime = bufRead.readLine();  
        System.out.print("Enter The End Date Time (MM/dd/yy HH:mm:ss) : ");
        endDateTime = bufRead.readLine();  
        System.out.println("Generating data, Please wait...");
      }
      catch(Exception e)
      {
        Log.stackTraceLog(className, "getInputFromCmd", "", "", "Exception - ", e);
      }
    }
    catch(Exception e)
    { 
      Log.stackTraceLog(className, "getInputFromCmd", "", "", "Exception - ", e);
    } 

  }

  /**
   * True only when workPath/webapps/logs/TR<testNum> exists; false when it is absent or on error.
   */
  private boolean checkTestRunDirExist()
  {
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "checkTestRunDirExist", "", "", "Method Called.");

      String testRunPath = getTestRunDirPath();
      File testRunFile = new File(testRunPath);
      if(testRunFile.exists())
      {
        Log.debugLogAlways(className, "checkTestRunDirExist", "", "", "Test Run Number = " + testNum + " is exist.");
        return true;
      }
      else
      {
        Log.debugLogAlways(className, "checkTestRunDirExist", "", "", "Test Run Number = " + testNum + " does not exist.");
        return false;
      }
    }
    catch(Exception e)
    { 
      Log.stackTraceLog(className, "checkTestRunDirExist", "", "", "Exception - ", e);
    }
    return false;
  }

  private String getTestRunDirPath()
  {
    return (workPath + "/" + "webapps" + "/" + "logs" + "/" + "TR" + testNum);
  }

  private void setDebugLevelFromConfig()
  {
    try
    {
      // An empty value means level 0; a non-numeric value throws, is logged, and leaves the level
      // at 0.
      debugLevel = Integer.parseInt((Config.getValue("netstorm.execution.debugLevel").equals("")) ? "0" :  Config.getValue("netstorm.execution.debugLevel"));
      Log.debugLogAlways(className, "getDebugLevelFromConfigs", "", "", "value of netstorm.execution.debugLevel = " + debugLevel);
    } catch (Exception e)
    {
      Log.stackTraceLog(className, "getDebugLevelFromConfig", "", "", "Exception - ", e);
    }
  }

  /**
   * All work happens in the constructor.
   */
  public static void main(String[] args) 
  {
    new RtgMsgGenerator();
  }
}
