/*
 * Builds per-day aggregate data files for a test run at each configured resolution in hours, and
 * can then load the hourly aggregate into a cache. init picks the data source: the live packet
 * cache when one is given, or the partition files on disk. readAndGenerateAggregateData then
 * either writes aggregates for every resolution or only loads what already exists. Generation runs
 * on a single background thread. It walks each calendar day in [startDate, endDate) for one
 * resolution, and skips days whose status file is present. Per-day packets come from a cache when
 * they cover the day, and otherwise from the partition files. The shared fields resolutionInHours,
 * sessionDataInfo and isAggCacheCreated steer which source each later step uses.
 */
package pac1.Bean.dashboard.data.tool;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pac1.Bean.Config;
import pac1.Bean.DataPacketInfo;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.SessionDataInfo;
import pac1.Bean.SessionReportData;
import pac1.Bean.TestRunData;
import pac1.Bean.dashboard.data.TestRunPacketCache;

public class GenerateAggregateData 
{
  	/**
  	 * Tag passed to every ADTLogger call in this class.
  	 */
  	private static String className = "GenerateAggregateData";
  	/**
  	 * Start of the day range to aggregate, in epoch milliseconds. readAndGenerateAggregateData
  	 * truncates it to local midnight when session info is given.
  	 */
  	private long	startDate = 0;
  	/**
  	 * Exclusive end of the day range: the day that starts at this instant is not processed.
  	 */
  	private long	endDate = 0;
  	/**
  	 * Resolution currently being generated. The worker thread reassigns it for each entry of
  	 * resolutionIntervalArr, and every per-day and cache step reads it.
  	 */
  	private int		resolutionInHours = 1;
  	private int		testRun = -1;
  	/**
  	 * Test run sample interval in milliseconds. It divides the day length to size the hourly cache
  	 * and is passed to the packet aggregator.
  	 */
  	private	int		interval = 0;
    /**
     * Live packet cache from init. Null means offline mode, where data is read from partition
     * files.
     */
    private TestRunPacketCache testRunPacketCacheObj = null;
  	private SessionReportData sessionReportDataObj = null;
    /**
     * Reader for the "aggr_1h" partitions, created on first use for resolutions above one hour.
     * createAggregateCache replaces it with a reader for the test run's aggregate directory.
     */
    private SessionReportData aggrSessionReportDataObj = null;
	private TestRunData testRunDataObj = null;
  	private RTGFileUtils rtgFileUtilsObj = null;
  	/**
  	 * Set once the hourly aggregate cache has been loaded. It blocks a second load and enables the
  	 * aggregate-cache branch for higher resolutions.
  	 */
  	private boolean isAggCacheCreated = false;
  	private TestRunPacketCache aggrTestRunPacketCacheObj = null;
  	/**
  	 * Partition range of the day most recently processed. It is overwritten on each day.
  	 */
  	private SessionDataInfo sessionDataInfo = null;
  	/**
  	 * Chooses between generating aggregate files and only loading the existing aggregate cache.
  	 */
  	private boolean isWritePacketAllowed = false;
  	
  	/**
  	 * Resolutions in hours, in the order they are generated. Index 0 is processed first, and only
  	 * a value of 1 lets the aggregate cache be built after it.
  	 */
  	private int resolutionIntervalArr[];
  	public static int TASK_DONE = 1;
  	public static int TASK_FAIL = 0;
  	private boolean createAggCache = false;
	/**
	 * Passed to TestRunPacketCache when an hourly cache is built from files. It comes from the
	 * property netstorm.execution.cacheAllGDF.
	 */
	private boolean cacheAllGDF = false;
  	
  	public GenerateAggregateData()
  	{
  		
  	}
	
  	/**
  	 * debugLevel is not stored. The other arguments seed the fields that the day loop and the
  	 * packet aggregation read.
  	 */
  	public GenerateAggregateData(byte debugLevel, int testRun, int resolutionInHours, int interval, long startDate, long endDate, boolean isWritePacketAllowed)
  	{
  		this.testRun = testRun;
  		this.resolutionInHours = resolutionInHours;
  		this.interval = interval;
  		this.startDate = startDate;
  		this.endDate = endDate;
  		this.isWritePacketAllowed = isWritePacketAllowed;
  	}
  	
  	public void init(TestRunPacketCache testRunPacketCacheObj1)
  	{
  		try
  		{
  			ADTLogger.traceLog(className, "init", "Method Called.");
			// A missing or empty property leaves cacheAllGDF false. Boolean.parseBoolean yields
			// true only for "true", ignoring case.
			String propValue = Config.getValue("netstorm.execution.cacheAllGDF");
			if (propValue != null && !propValue.isEmpty()) 
			{
				cacheAllGDF = Boolean.parseBoolean(propValue);
			}
  			this.testRunPacketCacheObj = testRunPacketCacheObj1;
  			rtgFileUtilsObj = new RTGFileUtils(ModuleDebugLevel.testRunDataLog);
  			// With no cache, the partition list is read from disk. With a cache, its partition
  			// files and properties are reused.
  			if(testRunPacketCacheObj1 == null)
  			{
  		  		ADTLogger.warnLog(className, "init", "Partition Information/data not available. Running Aggregate Tool in offline mode.");
  		  		ADTLogger.warnLog(className, "init", "Getting Partition data from files.");
  				sessionReportDataObj = new SessionReportData(testRun);
  			}
  			else
  			{
  				ADTLogger.debugLog(className, "init", "", "", "Partition Data is available in cache. Generating aggregate data from cache.");
  				sessionReportDataObj = new SessionReportData(testRun, testRunPacketCacheObj1.getArrPartitionFileList(), testRunPacketCacheObj1.getHmPartitionPropsList());
  			}
  		}
  		catch (Exception e)
  		{
  			ADTLogger.errorLog(className, "init","Error in Initialization of Object for Aggregate Data generation.");
  			ADTLogger.exceptionLog(className, "init", "Exception -",e);
		}
  	}
  	
  	/**
  	 * Delegates to the session reader set up by init. Any exception, including init never having
  	 * run, yields null.
  	 */
  	public SessionDataInfo getTimeRangeforSpecifedMinutes(int minutes)
  	{
  		try
  		{
  			return sessionReportDataObj.getTimeRangeForAggregateData(minutes);
  		}
  		catch (Exception e)
  		{
  			ADTLogger.exceptionLog(className, "getTimeRangeforSpecifedMinutes", "Exception -",e);
		}
  		return null;
  	}
  	
  	public void readAndGenerateAggregateData(TestRunPacketCache aggrTestRunPacketCacheObj, TestRunData testRunDataObj, SessionDataInfo sessionDataInfo)
  	{
  		try
  		{
  			ADTLogger.debugLog(className, "readAndGenerateAggregateData", "", "", "Method Called. "+(sessionDataInfo == null ? "Session Info = null" : "Start Time = "+sessionDataInfo.getStartTimeStamp()+" End Time = "+sessionDataInfo.getEndTimeStamp()+", First Partition = "+sessionDataInfo.getFirstSessionDataFile()+", Last Partition = "+sessionDataInfo.getLastSessionDataFile())+", TestRun interval = "+interval);
  			// Returns before any field changes, so an earlier run's state stays intact.
  			if(aggrTestRunPacketCacheObj == null)
  			{
  				ADTLogger.errorLog(className, "readAndGenerateAggregateData", "Aggregate Cache object must not be null. Error in Initialization of Aggregate Cache object.");
  				return;
  			}
  			this.testRunDataObj = testRunDataObj;
  			this.aggrTestRunPacketCacheObj = aggrTestRunPacketCacheObj;
  			// Both bounds are cut to local midnight. For example, 14:35 on the 3rd to 09:10 on the
  			// 5th becomes the 3rd 00:00 to the 5th 00:00, so only the 3rd and 4th are processed.
  			if(sessionDataInfo != null)
  			{
  				startDate = resetTimeInDateTimeStamp(sessionDataInfo.getStartTimeStamp());
  				endDate = resetTimeInDateTimeStamp(sessionDataInfo.getEndTimeStamp());
  			}
  			resolutionIntervalArr = RTGFileUtils.getResolutionIntervalArray(testRunDataObj.dashboardConfig.getAggSampleIntevalArr());
  			// The write path runs asynchronously and returns at once. The read-only path loads the
  			// cache on the calling thread.
  			if(isWritePacketAllowed)
  				createAggregateDataForAllResolution();
  			else
  			{
  				ADTLogger.errorLog(className, "readAndGenerateAggregateData", "Packet write permission not available for controller. Skipping aggregate data generation. Reading only available aggregate data."); 			
  				createAggregateCache();
  			}
  		}
  		catch (Exception e)
  		{
  			ADTLogger.errorLog(className, "readAndGenerateAggregateData","Error in Initialization of Object for Aggregate Data generation.");
  			ADTLogger.exceptionLog(className, "readAndGenerateAggregateData", "Exception -",e);
		}
  	}
  	
  	private void getAndProcessDataOfSpecifiedDate(long startTimeInMillies)
  	{
  		// Only used in log text. The partition name below uses the partition date format.
  		String startDateStr = ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeInMillies, "MM/dd/yyyy", null);
  		long startTimeInMilliesToProcess = System.currentTimeMillis();
  		try
  		{
  			ADTLogger.infoLog(className, "getAndProcessDataOfSpecifiedDate", "Method Called. startTimeInMillies = "+startTimeInMillies+", In Formatted String = "+startDateStr);
  			// The day's start time is formatted with the partition date format and parsed as a
  			// long, so the format must produce digits only. A NumberFormatException lands in the
  			// catch below.
  			long aggrPartitionName = Long.parseLong(ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeInMillies, DataPacketInfo.PARTITION_FILE_START_DATE_FORMAT, null));
  			String aggrDirHierarchy = "aggr_";
  			String fullAggrDirPath = rtgFileUtilsObj.checkAndCreateAggregateDirectory(testRun, resolutionInHours, aggrDirHierarchy);
  			if(fullAggrDirPath == null)
  			{
  				ADTLogger.errorLog(className, "getAndProcessDataOfSpecifiedDate", "Error in creating Aggregate Directory. Path must not be null.");
  				return;
  			}
  			// A status file for this partition marks the day as already aggregated at this
  			// resolution. Skipping it lets a rerun do only the missing days.
  			if(rtgFileUtilsObj.checkAndGetStatusOfAggregatePartition(fullAggrDirPath, aggrPartitionName+"", ".status"))
  			{
  				ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "", "", "Aggregate Partition already available for Day = "+startDateStr+".");
  				return;
  			}
  			// The end bound is the start of the next calendar day in the default time zone. The
  			// day length is 86,400,000 ms except on a daylight saving change.
  			Calendar endDayCal = Calendar.getInstance();
  			endDayCal.setTimeInMillis(startTimeInMillies);
  			endDayCal.add(Calendar.DATE, 1);
  			long endTimeInMillies = endDayCal.getTimeInMillis();
  			long oneDayTimeStamp = endTimeInMillies - startTimeInMillies;
  			ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "", "", "Processing Data Between Dates. Start Date = "+startDateStr+", End Date = "+ExecutionDateTime.convertDateTimeStampToFormattedString(endTimeInMillies, "MM/dd/yyyy", null));
  			// Created once and reused for every later day and resolution above one hour.
  			if(aggrSessionReportDataObj == null && resolutionInHours > 1)
  			{
  				aggrSessionReportDataObj = new SessionReportData(testRun, "aggr_1h");
  			}
  			if(resolutionInHours == 1)
  				sessionDataInfo = sessionReportDataObj.getSessionInfoForSpecifiedDates(startTimeInMillies, endTimeInMillies);
  			else
  				sessionDataInfo = aggrSessionReportDataObj.getSessionInfoForSpecifiedDates(startTimeInMillies, endTimeInMillies);
  			// For example, 6 hours gives 6 * 3,600,000 = 21,600,000 ms. The int product fits for
  			// resolutions up to 596 hours.
  			int resolutionInMillis = resolutionInHours * 60 * 60 * 1000;
  			// Hourly data comes from the live cache if it holds this day. Otherwise control falls
  			// through to reading the partition files.
  			if(resolutionInHours == 1 && testRunPacketCacheObj != null)
  			{
  				ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "", "", "Online Mode. Packet Cache available. Checking for packets of day = "+startDateStr+", resolutionInHours = "+resolutionInHours+", TestRun Interval = "+interval);
  				if(testRunPacketCacheObj.isDataAvailableOfSpecifiedTimeRange(startTimeInMillies))
  				{
  					ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "", "", "Data is available in cache for Day = "+startDateStr+". Generating Aggregate Data From Cache for resolutionInHours = "+resolutionInHours);
  					createAndWriteAggregatePacketsData(testRunPacketCacheObj, resolutionInHours, testRun, interval, startTimeInMillies, endTimeInMillies, aggrPartitionName, fullAggrDirPath);
  					return;
  				}
  			}
  			else if(aggrTestRunPacketCacheObj != null && isAggCacheCreated && resolutionInHours > 1)
  			{
  				ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "", "", "Online Mode. Aggregate Packet Cache available. Checking for packets of day = "+startDateStr+", resolutionInHours = "+resolutionInHours);
  				if(aggrTestRunPacketCacheObj.isDataAvailableOfSpecifiedTimeRange(startTimeInMillies))
  				{
  					ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "", "", "Data is available in Aggregate cache for Day = "+startDateStr+". Generating Aggregate Data From Cache for resolutionInHours = "+resolutionInHours);
  					createAndWriteAggregatePacketsData(aggrTestRunPacketCacheObj, resolutionInHours, testRun, interval, startTimeInMillies, endTimeInMillies, aggrPartitionName, fullAggrDirPath);
  					return;
  				}
  			}
  			// No cached packets for this day: read them from the partition files
  			if(resolutionInHours == 1)
  			{
        		TestRunPacketCache testRunPacketCacheObjOneHourAggr = new TestRunPacketCache(cacheAllGDF);
  				// One slot per raw sample. For example, a 5,000 ms interval gives 86,400,000 /
  				// 5,000 = 17,280 packets for a normal day.
  				int maxDataPackets = (int)(oneDayTimeStamp/interval);
  				ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "", "", "Offline Mode. Creating cache for day = "+startDateStr+", resolutionInHours = "+resolutionInHours+", maxDataPackets = "+maxDataPackets+", TestRun Interval = "+interval);
  				testRunPacketCacheObjOneHourAggr.init(1, maxDataPackets);
  				sessionReportDataObj.getDataPacketsOfSpecifiedTimeRange(sessionDataInfo, testRunPacketCacheObjOneHourAggr);
  				createAndWriteAggregatePacketsData(testRunPacketCacheObjOneHourAggr, resolutionInHours, testRun, interval, startTimeInMillies, endTimeInMillies, aggrPartitionName, fullAggrDirPath);
  			}
  			else
  			{
  				ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "", "", "Creating Aggregate cache for resolutionInHours = "+resolutionInHours+" for day = "+startDateStr);
  				// This local reader shadows the field. The sample interval set here applies only
  				// to this day's read.
  				SessionReportData aggrSessionReportDataObj = new SessionReportData(testRun, "aggr_1h");
  				aggrSessionReportDataObj.setAggrSampleInterval(resolutionInMillis);
  				sessionDataInfo = aggrSessionReportDataObj.getSessionInfoForSpecifiedDates(startTimeInMillies, endTimeInMillies);
  				// This cache always uses true for the cacheAllGDF setting, unlike the hourly path.
  				TestRunPacketCache testRunPacketCacheObjOneHourAggr = new TestRunPacketCache(true);
  				// Higher resolutions are built from the hourly aggregate partitions, so a day
  				// holds one packet per hour.
  				int maxDataPackets = (int)(oneDayTimeStamp/(1000 * 60 * 60));
  				// A normal day gives 86,400,000 / 3,600,000 = 24 slots, and 23 or 25 on a daylight
  				// saving change.
  				testRunPacketCacheObjOneHourAggr.init(resolutionInHours, maxDataPackets);
  				aggrSessionReportDataObj.getDataPacketsOfSpecifiedTimeRange(sessionDataInfo, testRunPacketCacheObjOneHourAggr);
  				ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate", "Creating offline aggregate partitions with resolution = "+resolutionInHours);
  				// The resolution width, not the test run interval, is passed as the interval,
  				// because the source packets are already hourly aggregates.
  				createAndWriteAggregatePacketsData(testRunPacketCacheObjOneHourAggr, resolutionInHours, testRun, resolutionInMillis, startTimeInMillies, endTimeInMillies, aggrPartitionName, fullAggrDirPath);
  			}
  		}
  		catch (Exception e)
  		{
  			ADTLogger.errorLog(className, "getAndProcessDataOfSpecifiedDate","Error while processing data of date = "+startDateStr);
  			ADTLogger.exceptionLog(className, "getAndProcessDataOfSpecifiedDate", "Exception -",e);
		}
  		finally
  		{
  			// Runs on every exit, including the early returns for an existing status file or a
  			// missing directory.
  			ADTLogger.debugLog(className, "getAndProcessDataOfSpecifiedDate","Generation of Aggregate Samples is done for Day = "+startDateStr+". Total Time Taken = "+ExecutionDateTime.getTimeInFormattedString(System.currentTimeMillis() - startTimeInMilliesToProcess));
  		}
  	}
  	
  	/**
  	 * Aggregates the cached packets of one day into samples of the given resolution and writes
  	 * them under fullAggrDirPath with the "aggr_" prefix. Failures are logged so the caller's day
  	 * loop moves on to the next day.
  	 */
  	private void createAndWriteAggregatePacketsData(TestRunPacketCache packetCacheObj, int resolutionInHours1, int testRun, int interval, long startTimeInMillies, long endTimeInMillies, long aggrPartitionName, String fullAggrDirPath){
		try {
			GenerateRTGAggregatePackets aggregatePacketObj= new GenerateRTGAggregatePackets();
			aggregatePacketObj.init(packetCacheObj, resolutionInHours1, testRun, interval, startTimeInMillies, endTimeInMillies, aggrPartitionName, "aggr_", (byte) ModuleDebugLevel.testRunDataLog);
			ADTLogger.debugLog(className, "createAndWriteAggregatePacketsData", "Generating Aggregate data for aggregate resolution = "+resolutionInHours1+", testRun = "+testRun+", startTimeInMillies = "+startTimeInMillies+", endTimeInMillies = "+endTimeInMillies+", aggrPartitionName = "+aggrPartitionName+", Cache Info = "+packetCacheObj.getCachePacketInfo());
			aggregatePacketObj.processAndGenerateAggregateSample();
			aggregatePacketObj.writePacketInRTGFiles(fullAggrDirPath);
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "createAndWriteAggregatePacketsData","Exception - ", e);
		}
	}
  	
	public long resetTimeInDateTimeStamp(long dateTimeStamp)
	{
		try
		{
			// Uses the JVM default time zone. Hour of day, minute, second and millisecond are set to zero.
			// If anything throws, the input timestamp is returned unchanged.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dateTimeStamp);
			cal.set(Calendar.HOUR_OF_DAY, 0);  
			cal.set(Calendar.MINUTE, 0);  
			cal.set(Calendar.SECOND, 0);  
			cal.set(Calendar.MILLISECOND, 0);
			return cal.getTimeInMillis();
		}
		catch (Exception e)
		{
  			ADTLogger.exceptionLog(className, "resetTimeInDateTimeStamp", "Exception -", e);
		}
  		return dateTimeStamp;
  	}
  	
    /**
     * Only the first resolution is read on the calling thread. An empty array throws there and is
     * logged. shutdown lets the queued task finish but does not wait, so this method returns
     * before any data is written.
     */
    public void createAggregateDataForAllResolution()
    {
    	try
    	{
    		ADTLogger.debugLog(className, "createAggregateDataForAllResolution", "", "", "method called. resolutionIntervalArr - "+Arrays.toString(resolutionIntervalArr));
    		ExecutorService executor = Executors.newFixedThreadPool(1);
    		resolutionInHours = resolutionIntervalArr[0];
    		executor.execute(new Runnable() 
    		{

				@Override
				public void run()
				{
					ADTLogger.debugLog(className, "createAggregateDataForAllResolution", "", "", "creating aggregation data for resolution "+resolutionInHours);
		    		createAggregateData();
		    		// Loading the hourly aggregate cache between the first and the later
		    		// resolutions lets later resolutions read from memory instead of partition
		    		// files. It takes effect only when the first resolution is 1.
		    		if (aggrTestRunPacketCacheObj != null)
					{
		    			createAggregateCache();
					}
		    		for (int i = 1; i < resolutionIntervalArr.length; i++)
		    		{
		    			resolutionInHours = resolutionIntervalArr[i];
		    			ADTLogger.debugLog(className, "createAggregateDataForAllResolution", "", "", "creating aggregation data for resolution "+resolutionInHours);
			    		createAggregateData();
					}
				}
			});
    		executor.shutdown();
    	}
	    catch (Exception e) 
	    {
	    	ADTLogger.exceptionLog(className, "createAggregateDataForAllResolution", "Exception - ", e);
		}
    }
  	/**
  	 * Processes one resolution: each day is handled in turn, then the transposed files are built
  	 * for the whole range. It returns TASK_DONE unless an exception escapes the loop.
  	 */
  	private int createAggregateData()
  	{
  		try
  		{
  			ADTLogger.debugLog(className, "createAggregateData", "", "", "method called for resolutionInHours = "+resolutionInHours+", startDate = "+startDate+", endDate = "+endDate);
  			long startTimeInMillies = System.currentTimeMillis();
  			Calendar startDateCal = Calendar.getInstance();
  			startDateCal.setTimeInMillis(startDate);  
  			Calendar endDateCal = Calendar.getInstance();
  			endDateCal.setTimeInMillis(endDate);
  			Date endDate1 = endDateCal.getTime();
  			// Steps one calendar day at a time from startDate. For example, start on the 1st 00:00
  			// and end on the 4th 00:00 handles the 1st, 2nd and 3rd. Equal bounds process no day,
  			// but transposition still runs.
  			while(startDateCal.getTime().before(endDate1))
  			{
  				long startTimeInMillies1 = startDateCal.getTimeInMillis();
  				ADTLogger.debugLog(className, "createAggregateData", "", "", "Generating Aggregate Data of Day = "+ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeInMillies1, "MM/dd/yyyy", null)+", resolutionInHours "+resolutionInHours);
  	  			getAndProcessDataOfSpecifiedDate(startTimeInMillies1);
  	  			startDateCal.add(Calendar.DATE, 1);
  			}
  			createTransposedAgggregateRTGs();
  			long totalTimeTaken = System.currentTimeMillis() - startTimeInMillies;
  			ADTLogger.debugLog(className, "createAggregateData", "", "", "Total Time Taken in processing data for resolution " + resolutionInHours + " = "+ ExecutionDateTime.getTimeInFormattedString(totalTimeTaken)+ "(Secs), In millies = "+totalTimeTaken+"(ms).");
  			return TASK_DONE;
  		}
  		catch (Exception e)
  		{
  			ADTLogger.exceptionLog(className, "createAggregateData", "Exception - ", e);
  			return TASK_FAIL;
		}
  	}
  	
  	private void createTransposedAgggregateRTGs()
  	{
  		try
  		{
  			ADTLogger.debugLog(className, "createTransposedAgggregateRTGs", "", "", "method called. for resolutionInHours = "+resolutionInHours);
			// Transposition needs test run data and is skipped unless the dashboard config allows
			// transposed writes.
			if (testRunDataObj != null && testRunDataObj.dashboardConfig.isTransposedWriteAllowed())
			{
				int replaceAggrRTGs = 0;
				// The replace flag is passed to the transpose tool as a byte: REPLACE_AGG_RTG when
				// the config asks for it, else 0.
				if(testRunDataObj.dashboardConfig.isReplaceAggRTGsFromTransRTG())
				{
					replaceAggrRTGs = TransRTGFileUtils.REPLACE_AGG_RTG;
				}
  				CavTransposeFile cavTransposeFile = new CavTransposeFile(ModuleDebugLevel.testRunDataLog, testRun, TransRTGFileUtils.MODE_AGG, resolutionInHours, (byte)replaceAggrRTGs);
  				// Covers the full [startDate, endDate] range at the current resolution, not a
  				// single day.
  				SessionDataInfo sessionDataInfo = cavTransposeFile.getSessionDataInfoObject(startDate, endDate);
  				cavTransposeFile.startTransposeTool(sessionDataInfo);
			} else
			{
				ADTLogger.errorLog(className, "createTransposedAgggregateRTGs", "Transposition is not done for resolutionInHours = "+resolutionInHours);
			}
  		}
  		catch (Exception e)
  		{
  			ADTLogger.exceptionLog(className, "createTransposedAgggregateRTGs", "Exception - ", e);
		}
  	}
  	
  	/**
  	 * Loads the existing hourly aggregate partitions for the date range into
  	 * aggrTestRunPacketCacheObj. It acts only once, only at resolution 1 and only with test run
  	 * data present. Otherwise it just logs.
  	 */
  	private void createAggregateCache()
  	{
  		try
  		{
  			ADTLogger.debugLog(className, "createAggregateCache", "Data Processing is complete. Now Reading Data of Aggregate Cache for Start Date = "+ExecutionDateTime.getDateInFormattedString(startDate)+", To End Date = "+ExecutionDateTime.getDateInFormattedString(endDate)+", Aggregate Directory = "+testRunDataObj.getAggrDirName()+", testRun = "+testRun);
  			if(testRunDataObj != null && !isAggCacheCreated && resolutionInHours == 1)
  			{
  				aggrSessionReportDataObj = new SessionReportData(testRun, testRunDataObj.getAggrDirName());
  				aggrSessionReportDataObj.setAggrSampleInterval(testRunDataObj.getAggrInterval());
  				SessionDataInfo sessionDataAggrCacheInfo = aggrSessionReportDataObj.getSessionInfoForSpecifiedDates(startDate, endDate);
  				// With no partitions in range, isAggCacheCreated stays false, so a later call at
  				// resolution 1 can try again.
  				if(sessionDataAggrCacheInfo == null)
  				{
  					ADTLogger.errorLog(className, "createAggregateCache", "Partition information not available for startTime = "+startDate+", endTime = "+endDate+", Partition List = "+aggrSessionReportDataObj.getAvailableSessionList());
  					return;
  				}
  				ADTLogger.debugLog(className, "createAggregateCache", "Before updating data cache status = "+aggrTestRunPacketCacheObj.getCachePacketInfo());
  				aggrSessionReportDataObj.getDataPacketsOfSpecifiedTimeRange(sessionDataAggrCacheInfo, aggrTestRunPacketCacheObj);
  				ADTLogger.debugLog(className, "createAggregateCache", "After updating with new dates data aggregate cache status = "+aggrTestRunPacketCacheObj.getCachePacketInfo());
  				testRunDataObj.setAggregateCacheAvailable(true);
  				// endDate is recorded as the last day held by the cache, together with the
  				// availability flag on the shared TestRunData.
  				testRunDataObj.setAggrCacheLastDayTime(endDate);
  				isAggCacheCreated = true;
  				ADTLogger.debugLog(className, "createAggregateCache", "Cache created successfully for resolutionInHours = "+resolutionInHours);
  			}
  			else
  			{
  				ADTLogger.debugLog(className, "createAggregateCache", "cache is not cretated for resolutionInHours = "+resolutionInHours);
  			}
  		} catch (Exception e)
  		{
  			ADTLogger.exceptionLog(className, "createAggregateCache", "Exception", e);
		}
  	}

	/**
	 * In the shown code this flag is only read and written through these accessors.
	 */
	public boolean isCreateAggCache() {
		return createAggCache;
	}

	public void setCreateAggCache(boolean createAggCache) {
		this.createAggCache = createAggCache;
	}

	public boolean isAggCacheCreated() {
		return isAggCacheCreated;
	}

	/**
	 * Setting it back to false lets createAggregateCache load the cache again and turns off the
	 * aggregate-cache branch for higher resolutions.
	 */
	public void setAggCacheCreated(boolean isAggCacheCreated) {
		this.isAggCacheCreated = isAggCacheCreated;
	}

	public int[] getResolutionIntervalArr() {
		return resolutionIntervalArr;
	}

	public void setResolutionIntervalArr(int[] resolutionIntervalArr) {
		this.resolutionIntervalArr = resolutionIntervalArr;
	}

	public TestRunData getTestRunDataObj() {
		return testRunDataObj;
	}

	public void setTestRunDataObj(TestRunData testRunDataObj) {
		this.testRunDataObj = testRunDataObj;
	}

	public TestRunPacketCache getAggrTestRunPacketCacheObj() {
		return aggrTestRunPacketCacheObj;
	}

	public void setAggrTestRunPacketCacheObj(
			TestRunPacketCache aggrTestRunPacketCacheObj) {
		this.aggrTestRunPacketCacheObj = aggrTestRunPacketCacheObj;
	}

	/**
	 * Prints the current day's local midnight, which exercises resetTimeInDateTimeStamp on its
	 * own.
	 */
	public static void main(String[] args)
	{
		long resetTimeStamp = new GenerateAggregateData().resetTimeInDateTimeStamp(System.currentTimeMillis());
		System.out.println("-> " + ExecutionDateTime.convertDateTimeStampToFormattedString(resetTimeStamp, "MM/dd/yyyy HH:mm:ss", null));
	}
}
