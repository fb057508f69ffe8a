/*
 * Converts row-ordered RTG packet files into column-ordered ("transposed") files, one partition at
 * a time, over a date range or a session range given by the caller. main calls init, which checks
 * the inputs and then works in one of two ways. In aggregate mode it runs each resolution's
 * aggr_<n>h directory in turn and waits for each. In normal mode it does one run on a background
 * thread. startTransposeTool maps each sequence file of a partition and groups consecutive files
 * into one output whose byte size fits in an int. It writes the header columns and then one column
 * per graph through readDataColumnWise, and copies the GDF of the group's last file. The grouping
 * indexes, the output mapping and the static sequence counter are instance or class fields shared
 * by these methods, so a group must be fully written before the next one starts.
 */
package pac1.Bean.dashboard.data.tool;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import pac1.Bean.BinaryFileReader;
import pac1.Bean.CavLogger;
import pac1.Bean.Config;
import pac1.Bean.DashboardConfig;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GDFInfoBean;
import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PartitionDataProperties;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.Scenario;
import pac1.Bean.SessionDataInfo;
import pac1.Bean.SessionReportData;
import pac1.Bean.TestRunData;
import pac1.Bean.rptUtilsBean;

public class CavTransposeFile 
{
	public String className = "CavTransposeFile";
	private int debugLevel = -1;
	/**
	 * Header columns are copied this many bytes at a time; with msgHdrLen = 112 this gives 14
	 * header columns at offsets 0, 8, ..., 104.
	 */
	private static int UNIT_SIZE = 8;
	/**
	 * Bytes at the start of every packet that are treated as header; the header loop in
	 * startTransposeTool walks offsets below this value.
	 */
	private int msgHdrLen = 112;
	/**
	 * Writable mapping of the output file for the current group, opened by openFileStream;
	 * readDataColumnWise and fillNaNByDataType append to it or reposition it.
	 */
	private MappedByteBuffer transposedByteBuffer = null;
	private FileChannel fileChannel = null;
	/**
	 * Only read and written through getSizeOfPktForTransFile and setSizeOfPktForTransFile.
	 */
	private int numOfSamplesInTransFile = 0;
	/**
	 * Static, so it is shared by every instance; reset to 0 before each output file and
	 * incremented once for each packet value written for header offset 24.
	 */
	private static int seqNumCounter = 0;
	/**
	 * Set from the graph names object each time an output file is started, so it holds the
	 * interval of the last output written.
	 */
	private long interval = -1;
	/**
	 * Inclusive start of the range of listOfRTGInfo entries that the current output covers;
	 * readDataColumnWise iterates from here.
	 */
	private int transFileStartIdx = 0;
	/**
	 * Inclusive end of that range; its RTGInfo supplies the packet size and the cumulative packet
	 * count used to place graph columns.
	 */
	private int transFileEndIdx = -1;
	private int testRunNum = -1;
	private String startDate = null;
	private String endDate = null;
	/**
	 * Compared against TransRTGFileUtils.MODE_AGG and MODE_NORMAL; validateInputs rejects -1 and
	 * any value above 1.
	 */
	private byte mode = 0;
	/**
	 * Filled by validateInputs from startDate at the start of that day; used when sessionDataInfo
	 * has to be computed.
	 */
	private long startTimeInMillies = 0;
	/**
	 * Filled by validateInputs and then reduced by 1 ms, so the range ends on the last millisecond
	 * before endDate.
	 */
	private long endTimeInMillies = 0;
	private BinaryFileReader fileReader = null;
	private PartitionInfoUtils partitionInfoUtils = null;
	/**
	 * Supplies the partition list, per-partition properties and session ranges; in aggregate mode
	 * it reads the aggr_<resolutionHour>h tree.
	 */
	private SessionReportData sessionReportData = null;
	/**
	 * Milliseconds the normal-mode background task sleeps before it starts work.
	 */
	private long delay = 0;
	private byte replaceAggData = 0;
	/**
	 * Time range plus first and last partition to process; computed lazily only while null, so a
	 * value set by the caller or an earlier run is reused.
	 */
	private SessionDataInfo sessionDataInfo = null;
	/**
	 * When set, a successful normal-mode run moves its last transposed time forward.
	 */
	private TestRunData testRunData = null;
	/**
	 * Hours of the aggregate directory being processed; the aggregate loop overwrites it for each
	 * resolution.
	 */
	private int resolutionHour = 1;
	/**
	 * Resolutions in hours, built by init in aggregate mode and iterated by
	 * startTransposeToolThreadForAggregation.
	 */
	private int[] resolutionIntervalArr;
	
	/**
	 * Return codes of startTransposeTool; callers compare against these values.
	 */
	public static int TASK_DONE = 1;
	public static int TASK_FAIL = 0;
	
	/**
	 * Sets only the debug level; readers and report data stay null until init builds them, which
	 * is the path main uses.
	 */
	public CavTransposeFile(int debugLevel)
	{
		this.debugLevel = debugLevel;
	}
	
	/**
	 * Builds the readers at once through initForConstructor so that startTransposeTool can be
	 * called directly afterwards.
	 */
	public CavTransposeFile(int debugLevel, int testRunNum, byte mode)
	{
		this.debugLevel = debugLevel;
		this.testRunNum = testRunNum;
		this.mode = mode;
		initForConstructor();
	}
	
	public CavTransposeFile(int debugLevel, int testRunNum, byte mode, byte replaceAggData)
	{
		this.debugLevel = debugLevel;
		this.testRunNum = testRunNum;
		this.mode = mode;
		setReplaceAggData(replaceAggData);
		initForConstructor();
	}
	
	/**
	 * resolutionHour is assigned before initForConstructor, because the aggregate path builds its
	 * directory name from it.
	 */
	public CavTransposeFile(int debugLevel, int testRunNum, byte mode, int resolutionHour, byte replaceAggData)
	{
		this.debugLevel = debugLevel;
		this.testRunNum = testRunNum;
		this.mode = mode;
		this.resolutionHour = resolutionHour;
		setReplaceAggData(replaceAggData);
		initForConstructor();
	}
	
	/**
	 * Prepares the report data and readers for the current mode; an exception is only logged,
	 * which leaves those fields null.
	 */
	private void initForConstructor()
	{
		try
		{
			// Aggregate data sits in an aggr_<hours>h directory, for example aggr_1h with the
			// default resolutionHour.
			if(mode == TransRTGFileUtils.MODE_AGG)
			{
				sessionReportData = new SessionReportData(testRunNum, "aggr_"+resolutionHour+"h");
			}else
			{
				sessionReportData = new SessionReportData(testRunNum);
			}
			
			fileReader = new BinaryFileReader();
			partitionInfoUtils = new PartitionInfoUtils(fileReader);
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "initForConstructor", "" , "", "Exception - ", e);
		}
	}
	
	/**
	 * Stores the command-line inputs, validates them and dispatches by mode; nothing runs if
	 * validation fails.
	 */
	private void init(byte debugLevel, int testRunNum, String startDate, String endDate, byte mode, 
			String resolutionIntervals, byte replaceAggData)
	{
		try		
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "init", "", "", "method called. debugLevel = "+debugLevel+", testRun = "+testRunNum+
					", startDate = "+startDate+", endDate = "+endDate+", replaceAggData = "+replaceAggData);
			
			this.debugLevel = debugLevel;
			this.testRunNum = testRunNum;
			this.startDate = startDate;
			this.endDate = endDate;
			this.mode = mode;
			this.replaceAggData = replaceAggData;
			// Must run before any transposition, because it also computes startTimeInMillies and
			// endTimeInMillies.
			if(!validateInputs())
			{
				Log.errorLog(className, "init", "", "", "Inputs are not valid. Please check the inputs value.");
				return;
			}
			
			if(mode == TransRTGFileUtils.MODE_AGG)
			{
				DashboardConfig config = null;
				String[] tempAggSampleIntervalArr = null;
				
				// An explicit comma list such as "1,2,6" takes precedence over the DashboardConfig
				// default.
				if(resolutionIntervals != null && resolutionIntervals.length() != 0)
				{
					tempAggSampleIntervalArr = rptUtilsBean.strToArrayData(resolutionIntervals, ",");
				}else
				{
					config = new DashboardConfig();
					tempAggSampleIntervalArr = config.getAggSampleIntevalArr();
				}
				// The string entries are turned into the int array of hours that the aggregate
				// loop iterates.
				resolutionIntervalArr = RTGFileUtils.getResolutionIntervalArray(tempAggSampleIntervalArr);
				
				// Blocks until every resolution has been processed.
				startTransposeToolThreadForAggregation();
				
			}
			
			// The constructor used by main built no readers, so fresh ones are created here; the
			// run is started asynchronously and init returns before it finishes.
			if(mode == TransRTGFileUtils.MODE_NORMAL)
			{
				sessionReportData = new SessionReportData(this.testRunNum);
				fileReader = new BinaryFileReader();
				partitionInfoUtils = new PartitionInfoUtils(fileReader);
				startTransposeToolThread();
			}
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "init", "" , "", "Exception - ", e);
		}
	}
	
	/**
	 * This Method will generate Transposed format data for all created aggregates.
	 */
	public void startTransposeToolThreadForAggregation()
	{
		if(debugLevel > 0)
			Log.debugLogAlways(className, "startTransposeToolThreadForAggregation", "", "", "method called. resolutionIntervalArr - "+
				 Arrays.toString(resolutionIntervalArr));
		
		int tempStatus = -1;
		ExecutorService executorService = Executors.newFixedThreadPool(1);
        
        try 
        {
        	for(int i = 0; i < resolutionIntervalArr.length; i++)
        	{
        		resolutionHour = resolutionIntervalArr[i];
            	
        		// Resolutions without an aggregate directory are logged and skipped; the remaining
        		// ones still run.
        		if(!TransRTGFileUtils.isAggregatedDirectoryExist(debugLevel, testRunNum, resolutionHour))
            	{
            		Log.errorLog(className, "startTransposeToolThreadForAggregation", "", "", "Aggregated directory is ncommandot present for resolutionHour = "+resolutionHour);
            		continue;
            	}
    			
        		Future<Integer> future = executorService.submit(new Callable<Integer>()
        				{
        					@Override
        					public Integer call() throws Exception 
        					{
        						// Each task rebuilds the report data and readers for its own
        						// aggr_<n>h directory before transposing.
        						sessionReportData = new SessionReportData(testRunNum, "aggr_"+resolutionHour+"h");
        						fileReader = new BinaryFileReader();
        						partitionInfoUtils = new PartitionInfoUtils(fileReader);
        						// Computed only when null, so the range found for the first
        						// resolution processed is reused for all later ones.
        						if(sessionDataInfo == null)
        						{
        							sessionDataInfo = sessionReportData.getSessionInfoForSpecifiedDates(startTimeInMillies, endTimeInMillies);
        						}
        						return startTransposeTool(sessionDataInfo);
        					}
        				});
        		
        		// Waits for this resolution; an exception inside the task surfaces here and ends
        		// the loop through the catch below.
        		tempStatus = future.get();
        		
        		if(tempStatus == TASK_FAIL)
        		{
        			Log.errorLog(className, "startTransposeToolThreadForAggregation", "", "", "Aggregated Transposed RTGs not generated for resolutionHour = "
        					+resolutionHour);
        		}
        	}
			// Shutdown is done on both the normal and the exceptional path, so the pool thread
			// does not keep running after the loop.
			executorService.shutdown();
        } catch (Exception e)
		{
			Log.stackTraceLog(className, "createAggregateDataForAllResolution", "" , "", "Exception - ", e);
			executorService.shutdown();
		}
	}
	
	/**
	 * This method is use to generate Transposed format data for normal RTG.
	 */
	public void startTransposeToolThread()
	{
		try 
		{
			Runnable startTransposeToolRunnable = new Runnable(){

				@Override
				public void run() 
				{
					try 
					{
						// An interruption of the delay is only logged and the transposition still
						// proceeds.
						Thread.sleep(delay);
					} catch (InterruptedException e) 
					{
						Log.errorLog(className, "startTransposeToolThread", "", "", "error while delaying the thread for transposing the RTGs");
					}
					
					if(sessionDataInfo == null)
					{
						sessionDataInfo = sessionReportData.getSessionInfoForSpecifiedDates(startTimeInMillies, endTimeInMillies);
					}
					int status = startTransposeTool(sessionDataInfo);
					
					if(mode == TransRTGFileUtils.MODE_NORMAL)
					{
						// On success the mark moves to one millisecond past the processed end, so
						// an end of 1000 is stored as 1001.
						if(testRunData != null && status == TASK_DONE)
						{
							testRunData.setTransLastDayTime(sessionDataInfo.getEndTimeStamp()+1);
						}
					}
				}
			};
			
			Thread thread = new Thread(startTransposeToolRunnable, "transposeToolThread");
			ExecutorService executorService = Executors.newFixedThreadPool(1);
			executorService.execute(thread);
			executorService.shutdown();
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "startTransposeToolThread", "" , "", "Exception - ", e);
		}
	}
	
	/**
	 * Processes every partition from the first to the last session file in sessionDataInfo and
	 * returns TASK_DONE after the loop even if some partitions were skipped. It returns TASK_FAIL
	 * on a missing partition list, range or index, on a failed output mapping, on a failed copy in
	 * replace mode, or on any exception.
	 */
	public int startTransposeTool(SessionDataInfo sessionDataInfo)
	{
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "startTransposeTool", "", "", "method called. mode = "+mode+", resoltion = "+resolutionHour);
			
			String startTimeStamp = null;
			String endTimeStamp = null;
			GraphNames names = null;
			String transRtgPath = null;
			
			// The list elements are looked up with Long values below, so the partition names are
			// compared as Long.
			ArrayList listOfPartitions = sessionReportData.getAvailableSessionList();
			if(listOfPartitions == null || listOfPartitions.size() == 0)
			{
				Log.errorLog(className, "startTransposeTool", "", "", "No Partitions are there in test run num "+ testRunNum);
				return TASK_FAIL;
			}
			
			if(sessionDataInfo == null)
			{
				Log.errorLog(className, "startTransposeTool", "", "", "sessionDataInfo is null for mode = "+mode+", resolutionHour = "+resolutionHour);
				return TASK_FAIL;
			}
			
			String firstSessionDataFile = sessionDataInfo.getFirstSessionDataFile();
			String lastSessionDataFile = sessionDataInfo.getLastSessionDataFile();
			if(firstSessionDataFile == null || firstSessionDataFile.isEmpty())
			{
				Log.errorLog(className, "startTransposeTool", "", "", "firstSessionDataFile may be null or empty."+
						"So can't transposed data for mode = "+mode);
				return TASK_FAIL;
			}
			
			if(lastSessionDataFile == null || lastSessionDataFile.isEmpty())
			{
				Log.errorLog(className, "startTransposeTool", "", "", "lastSessionDataFile may be null or empty."+
						"So can't transposed data for mode = "+mode);
				return TASK_FAIL;
			}
			
			startTimeStamp = ExecutionDateTime.convertDateTimeStampToFormattedString(sessionDataInfo.getStartTimeStamp(), 
					"MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
			endTimeStamp = ExecutionDateTime.convertDateTimeStampToFormattedString(sessionDataInfo.getEndTimeStamp(), 
					"MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
			
			CavLogger.log(CavLogger.INFO, className, "startTransposeTool", "startTime = "+startTimeStamp+
					", endTime = "+endTimeStamp+", Transposition will be perform for this time period. mode = "+mode);
			
			Log.debugLogAlways(className, "startTransposeTool", "", "", "startTime = "+startTimeStamp+", endTime = "+endTimeStamp+
					", Transposition will be perform for this time period. mode = "+mode);
			
			// The first and last partition names bound an inclusive index range; both must be
			// present in the list.
			int startFileIndex = listOfPartitions.indexOf(Long.parseLong(firstSessionDataFile));
			
			int endFileIndex = listOfPartitions.indexOf(Long.parseLong(lastSessionDataFile));
			
			if(debugLevel > 0)
				Log.debugLogAlways(className, "startTransposeTool","", "", "FirstSessionDataFile = "+sessionDataInfo.getFirstSessionDataFile()+
					", lastSessionDataFile = "+sessionDataInfo.getLastSessionDataFile()+
					", startFileIndex = "+startFileIndex+", endFileIndex = "+endFileIndex);
			
			if(startFileIndex == -1 || endFileIndex == -1)
			{
				Log.errorLog(className, "startTransposeTool", "", "", "partition Data File Not Found. startFileIndex = "+
						startFileIndex+" endFileIndex = "+endFileIndex);
				return TASK_FAIL;
			}
			
			for(int partitionIndex = startFileIndex; partitionIndex <= endFileIndex; partitionIndex++)
			{
				long timeStamp = 0;
				String partitionName = listOfPartitions.get(partitionIndex)+"";
				// Output and status files live under <work path>/webapps/logs/TR<testRun>;
				// aggregate mode adds /aggr_<n>h.
				String baseDir = Config.getWorkPath()+"/webapps/logs/TR"+testRunNum;
				String aggDir = null;
				if(mode == TransRTGFileUtils.MODE_AGG)
				{
					aggDir = "aggr_"+resolutionHour+"h";
					baseDir = baseDir +"/"+ aggDir;
					
					// A partition that already has a status file is skipped; in aggregate mode
					// replaceAggData is also passed to the check.
					if(TransRTGFileUtils.checkAndGetStatusOfAggTransPartition(debugLevel, baseDir, replaceAggData, partitionName, ".status"))
					{
						Log.debugLogAlways(className, "startTransposeTool", "", "", "partitionName  = "+partitionName+", is already transposed. mode = "+mode);
						continue;
					}
				}else
				{
					if(TransRTGFileUtils.checkAndGetStatusOfTransPartition(debugLevel, baseDir, partitionName, ".status"))
					{
						Log.debugLogAlways(className, "startTransposeTool", "", "", "partitionName  = "+partitionName+", is already transposed. mode = "+mode);
						continue;
					}
				}
				
				
				PartitionDataProperties partitionDataProperties = sessionReportData.
						getPartitionDataPropertiesOfPartition(partitionName);
				
				// A partition needs at least one sequence file; otherwise it is skipped.
				if(partitionDataProperties == null || partitionDataProperties.getArrPartitionSequenceFileList() == null || 
						partitionDataProperties.getArrPartitionSequenceFileList().size() == 0)
				{
					Log.errorLog(className, "startTransposeTool", "", "", "partition "+partitionName+
							" doesn't contains either rtg,GDF file or both.");
					continue;
				}
				
				if (debugLevel > 0)
					{
						Log.debugLogAlways(className, "startTransposeTool", "","","partitionName = "+partitionName+
								", startFileIndex = "+startFileIndex+" endFileIndex = "+endFileIndex+", mode = "+mode);
					}
				
				// Base file names; a sequence number above 0 appends ".<seq>", and in normal mode
				// the GDF also gets ".<timestamp>" when the timestamp is positive, so sequence 2
				// with timestamp 500 gives rtgMessage.dat.2 and testrun.gdf.2.500.
				String parititionRTGFilePath = baseDir+"/"+partitionName+"/"+"rtgMessage.dat";
				String partitionGDFFilePath = baseDir+"/"+partitionName+"/"+"testrun.gdf";
				ArrayList seqFileList = partitionDataProperties.getArrPartitionSequenceFileList();
				
				ArrayList<RTGInfo>listOfRTGInfo = new ArrayList<RTGInfo>();
				ArrayList<String> listOfGDFPath = new ArrayList<String>();
				String gdfFilePathValidatedByTimeStamp = partitionInfoUtils.getPartitionLastValidGDFVersion(baseDir+"/"+partitionName, partitionDataProperties);
				
				if(gdfFilePathValidatedByTimeStamp == null)
				{
					Log.errorLog(className, "startTransposeTool", "", "", "Error in processing partition " +partitionName+". No vaild gdf files available.");
					continue;
				}
				
				
				// Supplies the default packet size, the interval and the graph list with each
				// graph's byte offset and type.
				names = partitionInfoUtils.createGraphNamesObj(testRunNum, aggDir,
						partitionName, gdfFilePathValidatedByTimeStamp+"", false);
						
				if(names == null)
				{
					Log.errorLog(className, "startTransposeTool", "", "", "Getting null GraphNames object for partition = "+partitionName+
							". Skipping Partition.");
					continue;
				}
				
				// Grouping state is reset for each partition, so outputs never span partitions and
				// transFileIndex numbers them 0, 1, 2, ... within one partition.
				transFileStartIdx = 0;
				transFileEndIdx = 0;
				int numOfPktsInTransFileVar = 0;
				int numOfPktsInRTG = 0;
				int transFileIndex = 0;
				int nextGDFVersionNum = -1;
				int seqListSize = seqFileList.size();
				// seqNumIndex can be decremented inside the loop so that one file is processed
				// again for the next group.
				for(int seqNumIndex = 0; seqNumIndex < seqListSize; seqNumIndex++)
				{
					int seqNum = (int)seqFileList.get(seqNumIndex);
					String parititionRTGFilePathTemp = parititionRTGFilePath;
					String partitionGDFFilePathTemp = partitionGDFFilePath;
					
					if(mode == TransRTGFileUtils.MODE_AGG)
					{
						// Once set, nextGDFVersionNum is not reset within the partition, so with
						// two or more sequence files it is not -1 at any index, including the
						// last.
						if(seqListSize >= 2 && seqNumIndex < seqListSize - 1)
						{
							nextGDFVersionNum = (int)seqFileList.get(seqNumIndex+1);	
						}
					}
					
					// Sequence 0 uses the base names without any suffix.
					if(seqNum > 0)
					{
						parititionRTGFilePathTemp = parititionRTGFilePathTemp+"."+seqNum;
						partitionGDFFilePathTemp = partitionGDFFilePathTemp+"."+seqNum;
						if(mode != TransRTGFileUtils.MODE_AGG)
						{
							timeStamp = (long)partitionDataProperties.getAvailableGDFTimeStampList().get(seqNumIndex);
							if(timeStamp > 0)
							{
								partitionGDFFilePathTemp = partitionGDFFilePathTemp+"."+timeStamp;
							}
						}
					}
					
					// A missing or empty RTG file is skipped; the other sequence files of the
					// partition still run.
					File fileToBeTransposed = new File(parititionRTGFilePathTemp);
					if(!fileReader.isFileAvailable(fileToBeTransposed) 
							|| partitionInfoUtils.getSizeOfSessionDataFile(parititionRTGFilePathTemp) <= 0)
					{
						Log.errorLog(className, "startTransposeTool", "", "", "partition "+partitionName+
								" , and File Version/Sequence. rtg File is not exist OR length is 0."
								+ " At path = "+parititionRTGFilePathTemp+". Skipping Partition File Version.");
						continue;
					}
					
					if(fileReader.getBuffer() != null)
					{
						fileReader.closeFileStream();
					}
					fileReader.openFileStream(parititionRTGFilePathTemp);
					// The GDF header's message size overrides the names value when it is positive.
					int packetSize = names.getSizeOfMsgData();
					GDFInfoBean gdfInfoBean = partitionInfoUtils.getGDFHeaderOfGDFFile(partitionGDFFilePathTemp);
					
					if(gdfInfoBean != null && gdfInfoBean.getSizeOfMsgData() > 0)
					{
						//get Size of Msg from gdf file if stroed
						packetSize = gdfInfoBean.getSizeOfMsgData();
					}
					
					long sizeOfRTGFile = (long)partitionDataProperties.getArrPartitionSequenceFileSizeList().
							get(seqNumIndex);
					// Integer division drops a partial trailing packet: a size of 10000 with a
					// packet size of 400 gives 25 packets.
					numOfPktsInRTG  = (int)(sizeOfRTGFile/packetSize);
					
					RTGInfo rtgInfo = new RTGInfo();
					rtgInfo.setMappedByteBuffer(fileReader.getBuffer());
					rtgInfo.setNumOfPckt(numOfPktsInRTG);
					rtgInfo.setSizeOfPckt(packetSize);
					rtgInfo.setStPosOfBuffer(fileReader.getBufferPosition());
					rtgInfo.setEndPosOfBuffer(fileReader.getBuffer().limit());
					rtgInfo.setFileVersion(seqNum);
					rtgInfo.setPartitionName(partitionName);
					rtgInfo.setRtgFileSize(fileToBeTransposed.length());
					//In Normal Mode RTG File contains extra data of some pkts. So that this should be ignored.
					/*This extra data should be ignored only for normal RTG and not for aggregated RTG*/
					if(mode == TransRTGFileUtils.MODE_NORMAL)
					{
						// readDataColumnWise skips packet 0 in normal mode but loops up to the
						// undecremented numOfPckt, so 25 stored packets give 24 written values,
						// matching the 24 counted here.
						numOfPktsInRTG = numOfPktsInRTG - 1;
					}
					
					// The running total restarts with each group and is stored on every RTGInfo,
					// so the group's last entry holds the whole group's packet count.
					numOfPktsInTransFileVar += numOfPktsInRTG;
					rtgInfo.setTotalPacketsRTG(numOfPktsInTransFileVar);
					
					listOfRTGInfo.add(rtgInfo);
					listOfGDFPath.add(partitionGDFFilePathTemp);
					int rtgInfoIdx = listOfRTGInfo.size() - 1;
					
					// Computed as a long so that a group larger than an int mapping can be
					// detected before mapping.
					long totalSizeOfTransFile = (long)numOfPktsInTransFileVar * packetSize;
					
					if(debugLevel > 0)
						Log.debugLogAlways(className, "startTransposeTool","", "", "parititionRTGFilePath = "
								+parititionRTGFilePathTemp+", size of RTG = "+(numOfPktsInRTG*packetSize)
								+", partition index = "+partitionIndex+", gdfVersion index = "+seqNumIndex
								+", totalSizeOfTransFile = "+totalSizeOfTransFile);
					
					boolean transposedAndMergeRTGs = false;
					
					// Adding this file would exceed Integer.MAX_VALUE bytes; for example 2,000,000
					// packets of 1000 bytes fit, but 200,000 more reach 2.2e9. The group therefore
					// ends at the previous file and this file is reprocessed.
					if(totalSizeOfTransFile > Integer.MAX_VALUE)
					{
						transFileEndIdx = rtgInfoIdx-1;
						transposedAndMergeRTGs = true;
					}else if (mode == TransRTGFileUtils.MODE_AGG && nextGDFVersionNum != -1
							|| totalSizeOfTransFile == Integer.MAX_VALUE
							|| (seqNumIndex == seqListSize - 1 && transFileEndIdx <= seqNumIndex && totalSizeOfTransFile < Integer.MAX_VALUE))
					{	
						transFileEndIdx = rtgInfoIdx;
						transposedAndMergeRTGs = true;
					}
					
					if(transposedAndMergeRTGs)
					{
						//Reset Sequence Number after creation of each Transposed GDF file/s.
						seqNumCounter = 0;
						setInterval(names.getInterval());
						
						// The size is recomputed from the group's end entry, which differs from
						// the running value when the group ends at the previous file.
						RTGInfo transRTGInfo = listOfRTGInfo.get(transFileEndIdx);
						totalSizeOfTransFile = (long)transRTGInfo.getTotalPacketsRTG() * transRTGInfo.getSizeOfPckt();
					
						if(debugLevel > 0)
							Log.debugLogAlways(className, "startTransposeTool","","","" +
									" transposing and merging the RTGs...");	
						
						if(debugLevel > 0)
							Log.debugLogAlways(className, "startTransposeTool","", "","partition index = "+partitionIndex+", gdf index = " +seqNumIndex
										+", totalSizeOfTransFile = "+totalSizeOfTransFile+", partitionName = "
										+partitionName+", transFileStartIdx = "+transFileStartIdx
										+", transFileEndIdx = "+transFileEndIdx);
						
						if(debugLevel > 0)
							Log.debugLogAlways(className, "startTransposeTool","", "", "size of RTGInfoList = "+listOfRTGInfo.size());
						
							// The output directory is created before the file inside it.
							TransRTGFileUtils.createTransposedDirIfNotExist(debugLevel, testRunNum, partitionName, mode, resolutionHour);
							// Creates the transposed RTG file if it does not exist and returns its path.
							transRtgPath = TransRTGFileUtils.createRTGFileIfNotExist(debugLevel, testRunNum, partitionName, 
									transFileIndex, mode, resolutionHour);
						
						
						CavLogger.log(CavLogger.INFO, className, "startTransposeTool", "partitionName = "+
								  partitionName+", num of pckts to be transposed = "+listOfRTGInfo.get(transFileEndIdx).
								  getTotalPacketsRTG()+", size of pckt = "+listOfRTGInfo.get(transFileEndIdx).getSizeOfPckt()
								  +", size of transposed RTG = "+totalSizeOfTransFile+", transRTGPath = "+transRtgPath);
						
						Log.debugLogAlways(className, "startTransposeTool", "", "", "partitionName = "+
							  partitionName+", num of pckts to be transposed = "+listOfRTGInfo.get(transFileEndIdx).
							  getTotalPacketsRTG()+", size of pckt = "+listOfRTGInfo.get(transFileEndIdx).getSizeOfPckt()
							  +", size of transposed RTG = "+totalSizeOfTransFile+", transRTGPath = "+transRtgPath);
							
						// The cast to int holds because a group was closed before its size passed
						// Integer.MAX_VALUE.
						openFileStream(transRtgPath, (int)totalSizeOfTransFile);
						// A failed mapping aborts the whole run, not only this partition.
						if(transposedByteBuffer == null)
						{
							closeFileChannel();
							Log.errorLog(className, "startTransposeTool", "", "", "Unable to map transposed RTG file = "+transRtgPath
									+", partitionName = "+partitionName);
							return TASK_FAIL;
						}
						int bytesInColumnsWise = UNIT_SIZE;
						int stPosForHeader = 0;
						
						//Transposing Header Data.
						if(debugLevel > 1)
							Log.debugLogAlways(className, "startTransposeTool", "", "", "Transposing header data...");
						
						// Header columns are written back to back from position 0, so header
						// offset k lands at k times the group's packet count, the same layout used
						// for graph columns.
						while(stPosForHeader < msgHdrLen)
						{
							readDataColumnWise(listOfRTGInfo, stPosForHeader, bytesInColumnsWise, null, totalSizeOfTransFile);
							stPosForHeader+=bytesInColumnsWise;
						}
						if(debugLevel > 1)
							Log.debugLogAlways(className, "startTransposeTool", "", "", "Header data has transposed.");
						
						//Transposing Graphs Data.
						if(debugLevel > 1)
							Log.debugLogAlways(className, "startTransposeTool", "", "", "Transposing graphs data...");
						
						// Null entries are skipped entirely and write nothing.
						GraphUniqueKeyDTO[] grpData = names.getGraphUniqueKeyDTO();
						for(int i = 0; i < grpData.length; i++)
						{
							GraphUniqueKeyDTO graphUniquekeyDTO = grpData[i];
							
							int tempStPos = -1;
							if(graphUniquekeyDTO != null)
							{
								// Called before the data type and data index are read from the DTO
								// below.
								names.updateRTGGraphIndexFormulaAndType(graphUniquekeyDTO);
								
								byte dataType = names.getDataTypeNum(graphUniquekeyDTO.getGroupId(), graphUniquekeyDTO.getGraphId());
								graphUniquekeyDTO.setGraphDataType(dataType);
								
								//number of bytes of this graph's data type.
								bytesInColumnsWise = getNumberOfBytesToRead(graphUniquekeyDTO.getGraphDataType());
								
								readDataColumnWise(listOfRTGInfo, tempStPos, bytesInColumnsWise, 
										graphUniquekeyDTO, totalSizeOfTransFile);
							}
						}
						
						// All columns are written, so the output mapping's channel is closed
						// before the GDF is copied.
						closeFileChannel();
						if(debugLevel > 1)
							Log.debugLogAlways(className, "startTransposeTool", "", "", "Graphs data has transposed.");
						
						//Generate Transposed GDF
						fileReader.openFileStream(listOfGDFPath.get(transFileEndIdx));
						ByteBuffer gdfMapBuffer = fileReader.getBuffer();
						
						// Creates the transposed GDF file if it does not exist and returns its path.
						String transGdfPath = TransRTGFileUtils.createGDFFileIfNotExist(debugLevel, testRunNum, partitionName, 
								transFileIndex, mode, resolutionHour);
						
						writeBufferedDataToFile(testRunNum, transGdfPath, null, gdfMapBuffer, gdfMapBuffer.limit());
						
						// The group ended at the previous file. With files A, B, C and C
						// overflowing, the output covers A and B, C is removed from both lists,
						// and the loop revisits C as the first file of the next group at the same
						// list index.
						if(transFileEndIdx == rtgInfoIdx-1)
						{
							//Current RTG is not part of this transposed file, it is processed again for the next one.
							listOfRTGInfo.remove(rtgInfoIdx);
							listOfGDFPath.remove(rtgInfoIdx);
							
							//Assign the transFileStart Index from current File Sequence for next tranposed GDF.
							transFileStartIdx = rtgInfoIdx;
							seqNumIndex--;
						}else
						{
							//Assign the transFileStart Index from current File Sequence for next tranposed GDF.
							transFileStartIdx = rtgInfoIdx+1;
						}
						numOfPktsInTransFileVar = 0;
						numOfPktsInRTG=0;
						transFileIndex++;
					}
				}
				
				// The status file is written after every sequence file has been handled, even when
				// some were skipped, which makes later runs skip this partition.
				boolean status = TransRTGFileUtils.createTransPartitionStatusFile(debugLevel, baseDir, partitionName,
						".status", 
						"0", "Successfully Created.");
				
				if(status)
				{
					Log.debugLogAlways(className, "startTransposeTool", "", "", "Status File of partitionName = "
							+partitionName+" is written successfully.");
				}
				
				if(replaceAggData == TransRTGFileUtils.REPLACE_AGG_RTG && mode == TransRTGFileUtils.MODE_AGG)
				{
					// In replace mode a failed copy stops the run, leaving the later partitions
					// unprocessed.
					if(!TransRTGFileUtils.copyFiles(baseDir, partitionName))
						return TASK_FAIL;
				}
				
			}
			return TASK_DONE;
		}catch(Exception e)
		{
			Log.stackTraceLog(className, "startTransposeTool", "", "", "Exception - ", e);
			return TASK_FAIL;
		}
	}
	
	/**
	 * Sets the start to midnight of its day and the end to the last millisecond of the day before
	 * the end's day. An end at 15:30 on day D becomes 23:59:59.999 on day D-1, and both values are
	 * written back into the passed object.
	 */
	private void resetTimeStampOfSessionDataInfo(SessionDataInfo sessionDataInfo)
	{
		try 
		{
			long startTimeStamp = 0;
			long endTimeStamp = 0;
			startTimeStamp = resetTimeInDateTimeStamp(sessionDataInfo.getStartTimeStamp());
			endTimeStamp = resetTimeInDateTimeStamp(sessionDataInfo.getEndTimeStamp());
			sessionDataInfo.setStartTimeStamp(startTimeStamp);
			//here 1 milli second is subtracted for to get the previous day.
			sessionDataInfo.setEndTimeStamp(endTimeStamp-1);
		} catch (Exception e)
		{
			Log.stackTraceLog(className, "resetTimeStampOfSessionDataInfo", "", "", "Exception - ", e);
		}
	}
	/**
	 * Closes the output channel; clear only resets the mapping's position and limit, and the field
	 * keeps pointing at the mapping.
	 */
	private void closeFileChannel()
	{
		try
		{
			if (fileChannel != null)
			{
				fileChannel.close();
				fileChannel = null;
			}
			if(transposedByteBuffer != null)
			{
				transposedByteBuffer.clear();
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "closeFileChannel", "" , "", "Exception - ", e);
		}
	}

	/**
	 * Holds one mapped input file of a group: its mapping and saved bounds, packet size and count,
	 * length on disk, and the group's cumulative packet count up to and including this file.
	 */
	private class RTGInfo
	{
		private MappedByteBuffer mappedByteBuffer = null;
		private int sizeOfPckt = -1;
		private int numOfPckt = -1;
		private int fileVersion = -1;
		/**
		 * Position and limit recorded when the file was opened; readDataColumnWise restores them
		 * after each slice.
		 */
		private int stPosOfBuffer = -1;
		private int endPosOfBuffer = -1;
		
		private String partitionName = "";
		/**
		 * Length of the file on disk; reads that would end past it are skipped.
		 */
		private long rtgFileSize = 0;
		/**
		 * Cumulative packets of the group up to this file; the group's last entry gives the total
		 * used to place columns.
		 */
		private int totalPacketsRTG = -1;
		
		public long getRtgFileSize() {
			return rtgFileSize;
		}
		public void setRtgFileSize(long rtgFileSize) {
			this.rtgFileSize = rtgFileSize;
		}
		public int getStPosOfBuffer() {
			return stPosOfBuffer;
		}
		public void setStPosOfBuffer(int stPosOfBuffer) {
			this.stPosOfBuffer = stPosOfBuffer;
		}
		public int getEndPosOfBuffer() {
			return endPosOfBuffer;
		}
		public void setEndPosOfBuffer(int endPosOfBuffer) {
			this.endPosOfBuffer = endPosOfBuffer;
		}
		public MappedByteBuffer getMappedByteBuffer() {
			return mappedByteBuffer;
		}
		public void setMappedByteBuffer(MappedByteBuffer mappedByteBuffer) {
			this.mappedByteBuffer = mappedByteBuffer;
		}
		public int getNumOfPckt() {
			return numOfPckt;
		}
		public void setNumOfPckt(int numOfPckt) {
			this.numOfPckt = numOfPckt;
		}
		public int getSizeOfPckt() {
			return sizeOfPckt;
		}
		public void setSizeOfPckt(int sizeOfPckt) {
			this.sizeOfPckt = sizeOfPckt;
		}
		public void setFileVersion(int fileVersion)
		{
			this.fileVersion = fileVersion;
		}
		
		public void setPartitionName(String partitionName)
		{
			this.partitionName = partitionName;
		}
		
		public int getTotalPacketsRTG() {
			return totalPacketsRTG;
		}
		public void setTotalPacketsRTG(int totalPacketsRTG) {
			this.totalPacketsRTG = totalPacketsRTG;
		}
		public int getFileVersion()
		{
			return fileVersion;
		}
		public String getPartitionName()
		{
			return partitionName;
		}
		@Override
		public String toString() {
			return "RTGInfo [sizeOfPckt=" + sizeOfPckt + ", numOfPckt="
					+ numOfPckt + ", partitionName = "+partitionName+
					", fileVersion=" + fileVersion + ", stPosOfBuffer="
					+ stPosOfBuffer + ", endPosOfBuffer=" + endPosOfBuffer
					+ ", totalPacketsRTG= " + totalPacketsRTG+"]";
		}
	}
	
	/**
	 * Appends one column for every file from transFileStartIdx to transFileEndIdx, one value per
	 * packet. For a graph, the output is first positioned at its byte offset times the group's
	 * total packets, so with 10 packets a graph at offset 120 fills output bytes 1200 onwards.
	 * Header columns instead rely on the current position.
	 */
	public void readDataColumnWise(ArrayList<RTGInfo> listOfRTGInfo, int stPosMsgHdr, 
			int bytesInColumnsWise, GraphUniqueKeyDTO graphUniquekeyDTO, long totalSizeOfTransFile)
	{
		try
		{
			if(debugLevel > 3)
				Log.debugLogAlways(className, "readDataColumnWise", "", "", "method called.");
			
			int posInGraphRTG = -1;
			long graphSt = 0;
			MappedByteBuffer mappedBuffer = null;
			
			if(graphUniquekeyDTO != null)
			{
				int stPosGraphData = -1;
				// The column is positioned only when the group's end file has packets large enough
				// to contain this offset.
				if(listOfRTGInfo.get(transFileEndIdx).getSizeOfPckt() > graphUniquekeyDTO.getGraphDataIndex())
				{
					stPosGraphData = graphUniquekeyDTO.getGraphDataIndex();
				}
				if(stPosGraphData != -1)
				{
					int posInTransByteBuffer = stPosGraphData*listOfRTGInfo.get(transFileEndIdx).getTotalPacketsRTG();
					transposedByteBuffer.position(posInTransByteBuffer);
				}
			}
			
			for(int index = transFileStartIdx; index <= transFileEndIdx; index++)
			{
				RTGInfo rtgInfo = listOfRTGInfo.get(index);
				
				if(graphUniquekeyDTO != null)
				{
					// Files whose packets are too small to reach this offset add nothing to the
					// column.
					if(rtgInfo.getSizeOfPckt() <= graphUniquekeyDTO.getGraphDataIndex())
					{
						continue;
					}
					// The passed start position is overwritten by the graph's offset, so the -1
					// sent for graphs matters only when that offset is -1 itself.
					stPosMsgHdr = graphUniquekeyDTO.getGraphDataIndex();
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "readDataColumnWise", "", "", "partitionName "+rtgInfo.getPartitionName()+
							", GDF file version = "+rtgInfo.getFileVersion()+", numOfPkts = "+rtgInfo.getNumOfPckt());
				
				int tempStMsgForGraph = stPosMsgHdr;
				int j = 0;
				
				// Normal mode skips each file's first packet, in line with the packet count
				// reduced by one in startTransposeTool.
				if(mode == TransRTGFileUtils.MODE_NORMAL)
				{
					tempStMsgForGraph = tempStMsgForGraph + rtgInfo.getSizeOfPckt();
					j = 1;
				}
				
				for(int i = j; i < rtgInfo.getNumOfPckt(); i++)
				{
					// Header offset 24 gets the running sequence counter and offset 0 gets 1.0
					// instead of the file's bytes; a graph with offset -1 gets NA values at the
					// current position.
					if(stPosMsgHdr == 24)
					{
						transposedByteBuffer.putDouble(seqNumCounter);
						seqNumCounter = seqNumCounter+1;
					}else if(stPosMsgHdr == 0)//Here it state preTimeStamp/DateTimeStamp.
					{
						transposedByteBuffer.putDouble(1.0);
					}else if(stPosMsgHdr == -1)
					{
						//Fills NA value according to the graph data type.
						fillNaNByDataType(graphUniquekeyDTO.getGraphDataType(), bytesInColumnsWise);
					}else
					{
						posInGraphRTG = tempStMsgForGraph;
						mappedBuffer = rtgInfo.getMappedByteBuffer();
						graphSt = posInGraphRTG;
						// A packet whose value would end past the file's length on disk is skipped
						// without writing anything.
						if(graphSt+bytesInColumnsWise > rtgInfo.getRtgFileSize())
						{
							tempStMsgForGraph += rtgInfo.getSizeOfPckt();
							continue;
						}
						//Limiting RTG mapped buffer to the bytes of this column.
						mappedBuffer.position((int)graphSt).limit((int)graphSt+bytesInColumnsWise);
						ByteBuffer bytes = mappedBuffer.slice();
						
						//putting this data to transposed Mapped Buffer.
						transposedByteBuffer.put(bytes);
						// The bounds are restored so that the next packet's position and limit
						// start from the original mapping range.
						mappedBuffer.position(rtgInfo.getStPosOfBuffer()).limit(rtgInfo.getEndPosOfBuffer());
					}
					tempStMsgForGraph += rtgInfo.getSizeOfPckt();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "readDataColumnWise", "", "",
					"Exception - ", e);
		}
	}
	
	/**
	 * This Method is used to put the NA value of the given graph data type in Transposed RTG byte Buffer.
	 * @param graphDataType
	 * @param numOfBytesGraphData
	 */
	private void fillNaNByDataType(int graphDataType, int numOfBytesGraphData)
	{
		ByteBuffer byteBuffer = ByteBuffer.allocate(numOfBytesGraphData);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

		if (graphDataType == 4 || graphDataType == 3)
		{
			byteBuffer.putDouble(Double.NaN);
			byteBuffer.putDouble(Double.NaN);
			byteBuffer.putDouble(Double.NaN);
			byteBuffer.putDouble(0.0);
			
			if (graphDataType == 4)
			{
				byteBuffer.putDouble(Double.NaN);
			}
		}else if(graphDataType == 0 || graphDataType == 1 
				|| graphDataType == 2 || graphDataType == 5)
		{
			byteBuffer.putDouble(Double.NaN);
		}else if(graphDataType == 9 || graphDataType == 6 
				|| graphDataType == 10 || graphDataType == 13)
		{
			byteBuffer.putInt(-2147483647);
		}else if(graphDataType == 7 || graphDataType == 15 || graphDataType == 11)
		{
			byteBuffer.putInt(-2147483647);
			byteBuffer.putInt(-2147483647);
			byteBuffer.putInt(-2147483647);
			byteBuffer.putInt(0);
			
			if (graphDataType == 11)
			{
				byteBuffer.putInt(-2147483647);
			}
		}else if(graphDataType == 8)
		{
			byteBuffer.putShort((short)-32767);
		}else if(graphDataType == 12)
		{
			byteBuffer.putShort((short)-32767);
			byteBuffer.putInt(0);
		}else if(graphDataType == 14)
		{
			byteBuffer.put((byte)-127);
		}
		
		byteBuffer.rewind();
		transposedByteBuffer.put(byteBuffer);
	}
	
	public int getNumberOfBytesToRead(byte dataType)
	{
		return GraphNameUtils.getDataTypeSize(dataType);
	}
	
	/**
	 * Maps filePath read-write from offset 0 for the given size, which grows the file to that size
	 * when it is shorter, and copies the source's remaining bytes into it.
	 */
	private void writeBufferedDataToFile(int testRun, String filePath, ByteBuffer byteBuffer, 
			ByteBuffer sourceBytes, int sizeOfTransposedFile)
	{
		try
		{
			if(debugLevel > 2)
				Log.debugLogAlways(className, "writeBufferedDataToFile", "", "",
						"method called. testRunNum = "+testRun+", filePath = "+filePath+", fileSize = "+sizeOfTransposedFile);
			
			FileChannel fileChannel = new RandomAccessFile(filePath, "rw").getChannel();
			
			MappedByteBuffer outBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, sizeOfTransposedFile);
			outBuffer.put(sourceBytes);
			
			fileChannel.close();
			outBuffer.clear();
			
			if(debugLevel > 0)
				Log.debugLogAlways(className, "writeBufferedDataToFile", "","","GDFFilePath = "+filePath);
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "writeBufferedDataToFile", "","", "Exception - ", e);
		}
	} //end of writeBufferedDataToFile method 
	
	/**
	 * Opens the output file and maps it read-write for the whole group size; on failure the
	 * mapping is set to null, and startTransposeTool checks for that.
	 */
	private void openFileStream(String filePath, int sizeOfTransposedFile)
	{
		try
		{
			RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
			fileChannel = raf.getChannel();
			transposedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, sizeOfTransposedFile);
			
		}catch (Exception e) {
			transposedByteBuffer = null;
			Log.stackTraceLog(className, "openFileStream", "", "", "Exception - ", e);
		}
	}
	
	//Function to validate user inputs
	private boolean validateInputs()
	{
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "validateInputs", "", "", "Method Called.Validating inputs.");
			
			String testRunBasePath = Config.getWorkPath()+"/webapps/logs/TR"+testRunNum;
			File file = new File(testRunBasePath);
			
			if(!file.exists())
			{
				Log.errorLog(className, "validateInputs", "", "", "Test Run not exist in controller. "
						+ "Please check input test run number availability. Path = "+testRunBasePath);
				return false;
			}
			
			String strTestRunStartTime = Scenario.getTestRunStartTime(testRunNum);
			
			if(strTestRunStartTime == null || strTestRunStartTime.trim().length() == 0)
			{
				Log.errorLog(className, "validateInputs", "", "", "Error in Getting Test Run Start Time. "
						+ "Please check the summary.top file in test run directory.");
				return false;
			}
			
			long testRunStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strTestRunStartTime, 
					"MM/dd/yy HH:mm:ss", null);
			
			// Truncated to midnight, so a start date on the same day the test run began still
			// passes the check below.
			testRunStartTime = ExecutionDateTime.resetTimeInDateTimeStamp(testRunStartTime);
			
			if(startDate == null || endDate == null || startDate.trim().length() == 0 
					|| endDate.trim().length() == 0)
			{
				Log.errorLog(className, "validateInputs", "", "", "Start/End Date must not be null/Empty. Start Date = "+
						startDate+", End Date = "+endDate);
				return false;
			}
			
			if(!ExecutionDateTime.isValidDate(startDate, "MM/dd/yyyy"))
			{
				Log.errorLog(className, "validateInputs", "", "", "Start Date Format is not correct."+
						" The Date should be in (MM/dd/yyyy) format. startDate = "+startDate);
				return false;
			}
			
			if(!ExecutionDateTime.isValidDate(endDate, "MM/dd/yyyy"))
			{
				Log.errorLog(className, "validateInputs", "", "", "End Date Format is not correct."+
						" The Date should be in (MM/dd/yyyy) format. endDate = "+endDate);
				return false;
			}
			
			startTimeInMillies = ExecutionDateTime.convertFormattedDateToMilliscond(
											startDate, "MM/dd/yyyy", null);
			
			endTimeInMillies = ExecutionDateTime.convertFormattedDateToMilliscond(
							endDate, "MM/dd/yyyy", null);
			
			// Equal dates are rejected, so the range covers at least one whole day.
			if(startTimeInMillies >= endTimeInMillies)
			{
				Log.errorLog(className, "validateInputs", "", "", "End Date should be greater than "+
						"Start Date Time.");
				return false;
			}
			
			if(testRunStartTime > startTimeInMillies || testRunStartTime > endTimeInMillies)
			{
				Log.errorLog(className, "validateInputs", "", "", "Start Date and End Date should"
						+ " be greater than Test Run Start Date. Please enter correct values");
				return false;
			}
			
			if(mode == -1 || mode > 1)
			{
				Log.errorLog(className, "validateInputs", "", "", "mode should be 0 or 1"
						+ " . Please enter correct mode value");
				return false;
			}
			
			// An end date of D+1 makes the range end at 23:59:59.999 on day D.
			endTimeInMillies = endTimeInMillies - 1; //End time is the last millisecond before the end date.
			Log.debugLogAlways(className, "validateInputs", "", "", "Inputs are validated successfully.");
			return true;
			
		} catch (Exception e) {
			Log.errorLog(className, "validateInputs", "", "", "Error while validating inputs for transpose tool.");
			Log.stackTraceLog(className, "validateInputs", "", "", "Exception -", e);
			return false;
		}
	} //end of validateInputs method.
	
	/**
	 * Takes the last n minutes from the report data, widens the start to midnight, moves the end
	 * to the last millisecond of the previous day, and resolves that range into a new
	 * SessionDataInfo. It returns null on an exception.
	 */
	public SessionDataInfo getTimeRangeforSpecifedMinutes(int nminutes)
	{
		try
		{
			SessionDataInfo sessionDataInfo = sessionReportData.getTimeRangeOfLastNMinutes(nminutes);
			resetTimeStampOfSessionDataInfo(sessionDataInfo);
			sessionDataInfo = sessionReportData.getSessionInfoForSpecifiedDates(sessionDataInfo.getStartTimeStamp(), sessionDataInfo.getEndTimeStamp());
			return sessionDataInfo;
		} catch (Exception e)
		{
			Log.stackTraceLog(className, "getTimeRangeforSpecifedMinutes", "", "", "Exception -", e);
		}
		return null;
	}
	
	public SessionDataInfo getSessionDataInfoObject(long startTimeInMillies, long endTimeInMillies)
	{
		try
		{
			// Also stored in the field, so a later thread run uses this range instead of computing
			// one.
			sessionDataInfo = sessionReportData.getSessionInfoForSpecifiedDates(startTimeInMillies, endTimeInMillies);
			return sessionDataInfo;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getSessionDataInfoObject", "", "", "Exception - ", e);
		}
		return null;
	}
	
	/**
	 * Same day rounding as getTimeRangeforSpecifedMinutes, applied to the passed object, whose
	 * timestamps are changed in place.
	 */
	public SessionDataInfo getSessionDataInfo(SessionDataInfo sessionDataInfo)
	{
		try
		{
			resetTimeStampOfSessionDataInfo(sessionDataInfo);
			sessionDataInfo = sessionReportData.getSessionInfoForSpecifiedDates(sessionDataInfo.getStartTimeStamp(), sessionDataInfo.getEndTimeStamp());
			return sessionDataInfo;
		} catch (Exception e)
		{
			Log.stackTraceLog(className, "getTimeRangeforSpecifedMinutes", "", "", "Exception -", e);
		}
		return null;
	}
	
	/**
	 * This method will reset the time (Hrs, min, sec) of the passed timeStamp to zero.
	 * @param timeStamp
	 * @return
	 */
	public long resetTimeInDateTimeStamp(long timeStamp)
	{
		try
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(timeStamp);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			return cal.getTimeInMillis();
		} catch (Exception e)
		{
			Log.stackTraceLog(className, "resetTimeInDateTimeStamp", "", "", "Exception -", e);
		}
		return timeStamp;
	}
	
	/**
	 * Arguments in order: debugLevel, testRun, startDate, endDate, mode, then resolutionIntervals
	 * (aggregate mode only) and replaceAggData. A missing required argument raises an exception,
	 * which leads to the usage text below.
	 */
	public static void main(String... args)
	{
		try
		{
			System.out.println("Inputs == "+Arrays.toString(args));
			System.out.println("Reading User Inputs...");
			System.out.println("Checking Inputs. Please Wait ...");
			
			long startTime = System.currentTimeMillis();
			String strDebugLevel = args[0];
			String strTestRun = args[1];
			String startDateTime = args[2];
			String endDateTime = args[3];
			String strMode = args[4];
			byte debugLevel = Byte.parseByte(strDebugLevel);
			int testRun = Integer.parseInt(strTestRun);
			byte mode = Byte.parseByte(strMode);
			String resolutionIntervals = "";
			byte replaceAggData = 0;
			
			System.out.println("Debug Level = "+debugLevel);
			System.out.println("testRun = "+testRun);
			System.out.println("Start Date Time : "+startDateTime);
			System.out.println("End Date Time : "+endDateTime);
			System.out.println("Mode = "+mode+" where 0 == Normal RTGs will Transposed , 1 == Aggregated RTGs will transposed.");
			
			// replaceAggData is read from the 7th argument in aggregate mode with 7 arguments, or
			// from the 6th in normal mode with 6 arguments; otherwise it stays 0.
			if(args.length == 7 && mode == TransRTGFileUtils.MODE_AGG)
			{
				String strReplaceAggData = args[6];
				replaceAggData = Byte.parseByte(strReplaceAggData);
			}else if (args.length == 6 && mode == TransRTGFileUtils.MODE_NORMAL)
			{
				String strReplaceAggData = args[5];
				replaceAggData = Byte.parseByte(strReplaceAggData);
			}
			
			System.out.println("replaceAggData = "+replaceAggData+" If 0 then Aggregated Transposed RTGs will be created"
					+ " in a separate directory in partition");
			System.out.println("If 1 then Aggregated RTGs will be replaced by Aggregated Transposed RTGs . Note : "
					+ "Aggregated RTGs will lost.");
			
			if(mode == TransRTGFileUtils.MODE_AGG)
			{
				// Aggregate mode requires a 6th argument, holding the comma-separated resolution
				// list.
				resolutionIntervals = args[5];
				System.out.println("resolutionIntervals = "+resolutionIntervals+", This should like 1h, 2h, 6h ..");
			}
			
			String workPath = Config.getWorkPath();
			// These log path properties are all set before ModuleDebugLevel.init() runs.
			System.setProperty("dashboardLogFilePath", workPath + ModuleDebugLevel.DASHBOARD_SERVER_LOGGER_FILE_PATH + ModuleDebugLevel.DASHBOARD_SERVER_LOGGER_FILE_NAME);
			System.setProperty("alertLogFilePath", workPath + ModuleDebugLevel.ALERT_LOGGER_FILE_PATH  + ModuleDebugLevel.ALERT_LOGGER_FILE_NAME);
			System.setProperty("aclLogFilePath", workPath + ModuleDebugLevel.ACCESS_CONTROL_LOGGER_FILE_PATH + ModuleDebugLevel.ACCESS_CONTROL_LOGGER_FILE_NAME);
			System.setProperty("productUILogFilePath", workPath + ModuleDebugLevel.PRODUCT_UI_LOGGER_FILE_PATH + ModuleDebugLevel.PRODUCT_UI_LOGGER_FILE_NAME);
			System.setProperty("auditLogFilePath", workPath + ModuleDebugLevel.AUDIT_LOGGER_FILE_PATH + ModuleDebugLevel.AUDIT_LOGGER_FILE_NAME);
			System.setProperty("aggregateDataLogFilePath", workPath + "/webapps/netstorm/logs/.aggregateToolLogs" + "/.aggregateDataLogs");
			
			ModuleDebugLevel.init();
			CavTransposeFile cavTransposeFile = new CavTransposeFile(debugLevel);
			System.out.println("Starting Transpose Tool. It may take time to generate data. Please Wait ...");
			cavTransposeFile.init(debugLevel, testRun, startDateTime, endDateTime, mode, resolutionIntervals,
					replaceAggData);
			
			// In normal mode init returns right after starting the background task, so this time
			// covers only validation and launch; in aggregate mode it covers the whole work.
			long timeTaken = System.currentTimeMillis() - startTime;
			System.out.println("Total Time Taken in processing data = "+ExecutionDateTime.getTimeInFormattedString(timeTaken)
					+"(Secs), In millies = "+timeTaken+"(ms).");
		}catch (Exception e)
		{
			System.out.println("Please enter the inputs in proper format. The order should be as follows.");
			System.out.println("-- debugLevel testRun StartDate EndDate --");
			System.out.println("-> Where debugLevel, testRun, must be numeric values.");
			e.printStackTrace();
		}
	}

	/**
	 * Returns numOfSamplesInTransFile, which nothing else in this class writes apart from the
	 * setter below.
	 */
	public int getSizeOfPktForTransFile() {
		return numOfSamplesInTransFile;
	}

	public void setSizeOfPktForTransFile(int numOfSamplesInTransFile) {
		this.numOfSamplesInTransFile = numOfSamplesInTransFile;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public long getDelay() {
		return delay;
	}

	/**
	 * Takes effect only when set before startTransposeToolThread is called.
	 */
	public void setDelay(long delay) {
		this.delay = delay;
	}

	public byte getReplaceAggData() {
		return replaceAggData;
	}

	public void setReplaceAggData(byte replaceAggData) {
		this.replaceAggData = replaceAggData;
	}

	public SessionDataInfo getSessionDataInfo() {
		return sessionDataInfo;
	}

	/**
	 * A non-null value makes both thread methods skip computing the range from startTimeInMillies
	 * and endTimeInMillies.
	 */
	public void setSessionDataInfo(SessionDataInfo sessionDataInfo) {
		this.sessionDataInfo = sessionDataInfo;
	}

	public TestRunData getTestRunData() {
		return testRunData;
	}

	public void setTestRunData(TestRunData testRunData) {
		this.testRunData = testRunData;
	}
	
}
