/*
 * Feeds alert baseline processing with data packets, read either from RTG session data through
 * SessionReportData or from an in-memory circular packet cache, which may be the regular cache or
 * the hourly aggregate cache. Callers first inject the baseline container, the rule array, the
 * caches and an AlertDataPacketObserver, because every packet ends up in that observer. The
 * readFromCache overloads set endRTGTS, which readDataFromCircularCache uses as an exclusive lower
 * bound. readFromTestRunCache then walks the ring buffer and forwards each packet. When the
 * partition/version key changes between packets, a GraphNames object is fetched or built and the
 * observer's graph indexes are reset. Other helpers find the earliest last-sample time of the
 * active rules and group rule ids by start time in alertTSRuleList.
 */
package pac1.Bean.AlertEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.SessionReportData;
import pac1.Bean.TimeBasedDataUtils;
import pac1.Bean.dashboard.data.TestRunPacketCache;
import pac1.Bean.data;

public class CreateBaselineData
{
	private static final String className 		= "CreateBaselineData";
	/**
	 * Each entry holds one start time stamp and the ids of all rules sharing it, built by
	 * addAlertTSInRuleList; while it is empty, readFromCache(boolean) derives a fresh start time
	 * and re-initialises the baseline container.
	 */
	public  ArrayList<AlertRuleListWithTS> alertTSRuleList = new ArrayList<AlertRuleListWithTS>();
	private BaselineContainer   baselineContainer;
	private AlertRule[]        	arrAlertRules;
	private ArrayList<MaintenanceSetting>  badTimeData;
	/**
	 * Scratch stats object reused for every vector in addSampleForRTGAndCache, so its contents
	 * only reflect the last vector read.
	 */
	private GraphStats graphStatsObj = new GraphStats();
	private int testRunNumber ;
	private TestRunPacketCache testRunPacketCacheObj;
	private TestRunPacketCache testRunAggrPacketCacheObj;
	/**
	 * Exclusive lower bound for cache reads: readDataFromCircularCache skips any packet stamped at
	 * or before it. Only the two readFromCache overloads assign it; the parameter of the same name
	 * in createSessionReportData shadows it.
	 */
	private long  endRTGTS;
	/**
	 * Stays null until registory is called. readDataFromCircularCache dereferences it for every
	 * packet it forwards, and createSessionReportData passes it on to SessionReportData.
	 */
	private AlertDataPacketObserver dataPktObserver;
	
	
	//Sets the packets read from circular heap
	public void setTestRunPacketCache(TestRunPacketCache testRunPacketCacheObj)
	{
		this.testRunPacketCacheObj = testRunPacketCacheObj;
	}
	public void setTestRunAggrPacketCache(TestRunPacketCache testRunAggrPacketCacheObj)
	{
		this.testRunAggrPacketCacheObj = testRunAggrPacketCacheObj;
	}
	
	public void registory(AlertDataPacketObserver obs)
	{
		if (AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,  "registory", "", "", "Going to registor AlertDataPacketObserver.");
		
		// Replaces any earlier observer; later packet reads go only to this one.
		this.dataPktObserver = obs;
	}
	
	
	/**
	 * GraphNames of the last partition/version seen. It is kept across packets so a lookup only
	 * happens when the key changes, and readFromTestRunCache clears it at the end of each read.
	 */
	private GraphNames  graphNames = null;
	/**
	 * Starts empty, but the first packet is still handled because graphNames is null at that
	 * point.
	 */
	private String  	prevPacketGraphNamesKey = "";
	private String  	packetGraphNamesKey 		= "";
	
	public void setTRNum(int tRNum)
	{
		testRunNumber	= tRNum;
	}
	
	//create session report data and read the data packets of the given time range from RTG
	public long createSessionReportData(boolean isReadFromAggrRTG, int ruleIndex
								, long endRTGTS, long startRTGTS, byte alertMode)
	{
		if (AlertSetting.alertDebugLevel  > 0)
			Log.debugLogAlways(className, "createSessionReportData", "", "", "Start TS = "+new Date(endRTGTS) + ", End TS = " + new Date(startRTGTS));
		
		long returnEndTs = 0;
		
		SessionReportData  sessionReportData 	= null;
		GraphNames 		   graphNames 			= null;
		String 			   partitionName 		= null;
		int 	   		   partitionFileVersion = 0;
		
		//init aggr RTG while read from aggr RTG
		if (isReadFromAggrRTG)
		{	
			// Aggregate reads use the "aggr_1h" session data. When no session is listed, 0 is
			// returned without reading anything.
			sessionReportData 	= new SessionReportData(testRunNumber, "aggr_1h");
			//check if any RTG available if not than don't do anything as we will handle this in alert handler also
			if (sessionReportData.getAvailableSessionList().size() == 0) 
			{
				return returnEndTs;
			}
		}
		else
		{
			// The session list is fetched here, but its size is not checked, so reading goes ahead
			// even if it is empty.
			sessionReportData 	= new SessionReportData(testRunNumber);
			sessionReportData.getAvailableSessionList();
		}
		
		
		if (AlertSetting.alertProfilingLogLevel  > 0)
			Log.debugLogAlways(className, "createSessionReportData" , "","", "****************** GOING TO READ FROM RTG ******************* isReadFromAggrRTG = "+isReadFromAggrRTG );
   
		// set time to read from RTG
		long timeToReadRTG    = System.currentTimeMillis();
		
		// SessionReportData does the actual reading and hands packets to dataPktObserver with the
		// rule index and mode. Note the order of the arguments: endRTGTS comes before startRTGTS.
		// Its return value becomes this method's result.
		long startRTGEndTS =  sessionReportData.getDataPacketsOfSpecifiedTimeRange(isReadFromAggrRTG, endRTGTS, startRTGTS, AlertSetting.alertDebugLevel, dataPktObserver, ruleIndex, alertMode);
		
		// Printed to standard output on every call, whatever the log level.
		System.out.println("****************** DATA HAS BEEN RECOVERED FROM RTG ******************* isReadFromAggrRTG = "+isReadFromAggrRTG  + ", " +  "Total time taken to read data from RTG = "+(System.currentTimeMillis() - timeToReadRTG)+" ms.");
		
		if (AlertSetting.alertProfilingLogLevel  >0)
			Log.debugLogAlways(className, "createSessionReportData" , "","", "****************** DATA HAS BEEN RECOVERED FROM RTG ******************* isReadFromAggrRTG = "+isReadFromAggrRTG  + ", " +  "Total time taken to read data from RTG = "+(System.currentTimeMillis() - timeToReadRTG)+" ms." +  ", END TS - "+new Date(startRTGEndTS));
		
		
		return startRTGEndTS;
	}

	//init the baselineContainer for the cache start time and set the current day type of the rules
	public void initAndSetCurrDayType(long cachStartTS)
	{
		if (AlertSetting.alertDebugLevel  > 0)
			Log.debugLogAlways(className,  "initAndSetCurrDayType", "", "", "Method Called. TS = "+new Date(cachStartTS));
		
		// The container is initialised for the cache start first. Day type and hour are then set
		// once per rule listed in alertTSRuleList.
		baselineContainer.init(cachStartTS);
		
		// set current day type and hour for the rules in the rule time list
		setCurrDayType(cachStartTS);
	}

	/**
	 * Reads the packets from the circular cache, optionally limited to the range startTS..endTS.
	 * The start TS is only checked when an end TS is given.
	 * @return time stamp of the last processed packet, 0 if nothing was read
	 */
	public long readFromTestRunCache(byte alertMode, int ruleIndex, long endTS, long startTS, byte isCallFromBadTime, boolean isFromAggrCache)
	{
		// Stays 0 when the cache is empty or no packet is processed, so callers can tell that
		// nothing was read.
		long endPacketTS = 0;
		
		if (AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,  "readFromTestRunCache", "", "", "type = "+alertMode+", ruleIndex = "+ruleIndex+", End Time Stamp = "+new Date(endTS) +", Start TS = " + new Date(startTS)+"12****************** GOING TO READ FROM CACHE ******************* isCallFromBadTime  = "+isCallFromBadTime+ ", readFromAggrCache = "+isFromAggrCache);
		
		// set time to read from cache
		long timeToReadCache    = System.currentTimeMillis();
		int  readPacketCnt = 0;
		int  startPosition = 0;
		int  currentPosition = 0;
		int  maxDataPackets =0;
		
		// if read is called for aggr data than cache object should be the aggr cache object
		data[]  dataPktArr =null;
		
		// All four values are taken from the same cache object, so positions and array always
		// match the chosen source.
		if (isFromAggrCache)
		{
			dataPktArr 		 = testRunAggrPacketCacheObj.getArrDataPackets();
			startPosition	 = testRunAggrPacketCacheObj.getStartPosition();
			currentPosition	 = testRunAggrPacketCacheObj.getCurrentPosition();
			maxDataPackets	 = testRunAggrPacketCacheObj.getMaxDataPackets();
		}
		else
		{
			dataPktArr 		 = testRunPacketCacheObj.getArrDataPackets();
			startPosition	 = testRunPacketCacheObj.getStartPosition();
			currentPosition	 = testRunPacketCacheObj.getCurrentPosition();
			maxDataPackets	 = testRunPacketCacheObj.getMaxDataPackets();
		}
		
		// A null or empty array is only logged, and the method returns 0.
		if (dataPktArr == null || dataPktArr.length == 0)
		{
			Log.errorLog(className,  "readFromTestRunCache", "", "", "Packets not available in Cache.");
		}
		else if (startPosition == 0 && startPosition == currentPosition)
		{
			// Both positions at 0 means nothing has been written yet. If they are equal but
			// non-zero, the wrap-around branch runs instead and reads the whole ring.
			Log.errorLog(className,  "readFromTestRunCache", "", "", "Packets not available in Cache. Start Position = "+startPosition + ", Current Position = "+currentPosition);
		}
		else
		{
			long startPktTS = -1;
			
			int index;
			//if pointer has not looped back to zero from end of heap
			if (startPosition < currentPosition)
			{
				if (AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className,  "readFromTestRunCache", "", "", "startPosition = "+startPosition + ", currentPosition = "+currentPosition);
				
				// Linear case: with start 3 and current 7, slots 3 to 6 are read in order. Current
				// is exclusive.
				for (index = startPosition ; index < currentPosition; index++)
				{
					//check end ts and start ts if set then read the data
					if (endTS != 0 && (long)dataPktArr[index].getAbsTimeStamp() > endTS)
						continue;
					
					// The start bound only applies when an end bound is also given. With endTS 0,
					// no time filtering happens here at all, and only the endRTGTS check in
					// readDataFromCircularCache limits the read.
					if (endTS != 0 && startTS != 0 && (long)dataPktArr[index].getAbsTimeStamp() < startTS)
						continue;
					
					// A return of -1 means the packet was skipped or was a GDF-change marker, so
					// endPacketTS keeps the previous value. readPacketCnt still counts it, but
					// packets filtered out above are not counted.
					startPktTS = readDataFromCircularCache(dataPktArr[index], alertMode, ruleIndex, isCallFromBadTime, isFromAggrCache);
					
					if (startPktTS != -1)
					{
						// This holds the last processed time stamp in iteration order, not the
						// largest one.
						endPacketTS = startPktTS;
						
					}
					//increase the packet read count
					readPacketCnt ++;
				}
			}
			else// if pointer is moved back to zero from end of circular cache
			{			
				if (AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className,  "readFromTestRunCache", "", "", "startPosition = "+startPosition + ", maxDataPackets = "+maxDataPackets+ ", currentPosition = "+currentPosition );
				// Wrap-around case: with maxDataPackets 10, start 8 and current 3, slots 8 and 9
				// are read, then this loop ends and slots 0 to 2 follow. When start equals a
				// non-zero current, every slot is read.
				for (index = startPosition; index < maxDataPackets; index++)
				{
					//check end ts and start ts if set then read the data
					if (endTS != 0 && (long)dataPktArr[index].getAbsTimeStamp() > endTS)
						continue;
					
					if (endTS != 0 && startTS != 0 && (long)dataPktArr[index].getAbsTimeStamp() < startTS)
						continue;
					
					startPktTS = readDataFromCircularCache(dataPktArr[index], alertMode, ruleIndex, isCallFromBadTime, isFromAggrCache);
					if (startPktTS != -1)
					{
						endPacketTS = startPktTS;
					}
					//increase the packet read count
					readPacketCnt ++;
				}
				
				// Second half of the wrap: from the array start up to, but not including, the
				// current write position.
				for (index = 0; index < currentPosition; index++)
				{
					//check end ts and start ts if set then read the data
					if (endTS != 0 && (long)dataPktArr[index].getAbsTimeStamp() > endTS)
						continue;
					
					if (endTS != 0 && startTS != 0 && (long)dataPktArr[index].getAbsTimeStamp() < startTS)
						continue;
					
					startPktTS = readDataFromCircularCache(dataPktArr[index], alertMode, ruleIndex, isCallFromBadTime, isFromAggrCache);
					if (startPktTS != -1)
					{
						endPacketTS = startPktTS;
					}
					
					//increase the packet read count
					readPacketCnt ++;
				}
			}
			// Clearing graphNames makes the next read look up GraphNames again, even when the
			// partition key is unchanged, because of the null check in readDataFromCircularCache.
			graphNames = null;
			// once data read from cache is complete then print the message
			System.out.println("****************** DATA HAS BEEN RECOVERED FROM CACHE  -----   Checking******************* \n Total time taken to read data from Cache = "+(System.currentTimeMillis() - timeToReadCache )+ ", Total Packet Read = "+readPacketCnt+", readFromAggrCache = "+isFromAggrCache);
			
			if (AlertSetting.alertProfilingLogLevel  > 0)
				Log.debugLogAlways(className,  "readFromTestRunCache" , "","","****************** DATA HAS BEEN RECOVERED FROM CACHE  -----   Checking******************* \n Total time taken to read data from Cache = "+(System.currentTimeMillis() - timeToReadCache )+ "(ms), End Packet TS = "+new Date(endPacketTS) +", Total Packet Read = "+readPacketCnt+", readFromAggrCache = "+isFromAggrCache);
		}
		// This is the time stamp of the last packet handed to the observer, or 0.
		return endPacketTS;
	}
	
	//processes one packet of the cache, returns its time stamp or -1 if it was skipped
	private long readDataFromCircularCache(data dataPacket, byte alertMode, int ruleIndex, byte isCallFromBadTime, boolean isFromAggr) 
	{
		long startPktTS = 0;
		
		try
		{
			// Empty ring slots give -1, so the caller does not move its end time stamp.
			if (dataPacket == null)
			{
				if (AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "Packet is null" );
				
				return -1;
			}
			
			//skip packets which are not newer than the last read time stamp
			if ((long)dataPacket.getAbsTimeStamp() <= endRTGTS)
			{
				// Logged at any debug level. Because the test is at-or-before, a packet stamped
				// exactly at endRTGTS is never processed.
				Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "data packet TimeStamp is less then the last packet time so returning. data packet TS - "+new Date((long)dataPacket.getAbsTimeStamp()));
				return -1;
			}
			
			// From here on the packet is strictly newer than endRTGTS. This value is returned even
			// if later processing throws.
			startPktTS = (long)dataPacket.getAbsTimeStamp();
			
			if (AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "Packet TS = "+new Date(startPktTS));
			
			//retrieving partition name and version information from data packet.
			String partitionName = PartitionInfoUtils.convertDoubleAsString(dataPacket.getPartitionFileName());
			// The key is "partition:version". For version 0 the branch below writes a literal 0
			// suffix rather than the string form of the version value.
			String partitionFileVersion = dataPacket.getPartitionFileVersion()+"";
			
			//create packetGraphNamesKey to be compared with prevPacketGraphNamesKey to determine if there are any change in graph name
			if(dataPacket.getPartitionFileVersion() ==0)// Just to add a version key for AggrPPVersion(0) 
				packetGraphNamesKey =  partitionName +":"+ 0;
			else
				packetGraphNamesKey =  partitionName +":"+ partitionFileVersion;
			
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className, "readDataFromCircularCache", "","" , "partitionName = "+ partitionName +", partitionFileVersion = "+partitionFileVersion +", packetGraphNamesKey = "+packetGraphNamesKey+", prevPacketGraphNamesKey = "+prevPacketGraphNamesKey +", GraphNames = "+graphNames);
				
			// this is the case when we enter graph names obj is still null or prev packet and current packet graph keys are not equal
			if (graphNames == null || !packetGraphNamesKey.trim().equals(prevPacketGraphNamesKey))
			{
				if (AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "Getting/Creating Graph Names object and setting dependencies. partitionName = "+ partitionName +", partitionFileVersion = "+partitionFileVersion +", packetGraphNamesKey = "+packetGraphNamesKey+", prevPacketGraphNamesKey = "+prevPacketGraphNamesKey);
				
				// This runs on the first packet of a read and whenever the key differs from the
				// previous packet's. The GraphNames is looked up in the same cache the packet came
				// from.
				if (isFromAggr)
				{
					graphNames = testRunAggrPacketCacheObj.getGraphNamesObjectByPartitionAndVersion(partitionName, partitionFileVersion);
				}
				else
				{
					graphNames = testRunPacketCacheObj.getGraphNamesObjectByPartitionAndVersion(partitionName, partitionFileVersion);
				}
				
				// create graph names object if it is not available in cache
				if (graphNames  == null)
				{
					if (AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className, "readDataFromCircularCache", "","" , "GraphNames object not available in cache. partitionName = "+ partitionName +", partitionFileVersion = "+partitionFileVersion);
					
					if (isFromAggr)
					{
						// Aggregate GraphNames are built with the "aggr_1h" argument, and regular
						// ones through createGraphNamesObj. The new object is kept only in the
						// graphNames field; it is not put back into the cache here.
						graphNames = new GraphNames(false, testRunNumber, (String[][]) null, null, "aggr_1h", partitionName, partitionFileVersion, false, false);
					}
					else
					{
						graphNames  =  createGraphNamesObj(testRunNumber, partitionName, partitionFileVersion);
					}
				}
				
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className, "readDataFromCircularCache", "","" , "graphNames partition = "+graphNames.getPartitionName()+", graphNames version = "+graphNames.getGdfVersion()+"opCode = "+dataPacket.getOpcode());
				
				// Set current packet graph key as prevPacketGraphName Key
				prevPacketGraphNamesKey = packetGraphNamesKey;
				
				// Mode 0 passes -1 instead of ruleIndex, the same value it later passes to
				// processDataPacket.
				if (alertMode == 0)
					//reset the graph index only when GDF change, this will be dependent on new GraphNames Object
					dataPktObserver.resetGraphDataIdxOnGDFChange(graphNames, -1);
				else
					dataPktObserver.resetGraphDataIdxOnGDFChange(graphNames, ruleIndex);
				
				// A packet with opcode 0 that triggers a key change only resets indexes. It
				// returns -1, so it is not processed and does not become the end time stamp. The
				// opcode is not checked when the key is unchanged.
				if(dataPacket.getOpcode() == 0)
					return -1;
				
			}
			
			// Modes other than 0 and 1 forward nothing, but the packet's time stamp is still
			// returned.
			switch (alertMode)
			{
				case 0:
					dataPktObserver.processDataPacket(dataPacket, isFromAggr, -1, isCallFromBadTime);
					break;
					
				case 1:
					//make call for cache data to process and also add to baseline
					dataPktObserver.processDataPacket(dataPacket, isFromAggr, ruleIndex, isCallFromBadTime);
					
					break;
			}
		}
		catch(Exception ex)
		{
			// Any exception is logged and swallowed. The caller then gets whatever startPktTS
			// held, which is 0 before the time stamp is read and the packet time after.
			Log.stackTraceLog(className, "readDataFromCircularCache", "", "", "Exception - ", ex);
		}
		
		return startPktTS;
	}
	
	//read data from cache
	public long readFromCache(boolean isFromAggr)
	{
		long  endTSPacket = 0;
		
		try
		{
			if (AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,  "readFromCache", "","", "Method Called. readFromAggrCache = "+isFromAggr);
			
			// A start time is only derived when no rule times are queued. Otherwise endRTGTS keeps
			// its earlier value, so the read continues after the last packet seen.
			if (alertTSRuleList.size() == 0)
			{
				// get the smallest cache TS from the available rules
				endRTGTS = getStartTSToReadData();
				
				// The day type is set from the start time, and the container is initialised with
				// that same time stamp.
				Calendar  currCal = Calendar.getInstance();
				currCal.setTimeInMillis(endRTGTS);
				
				//set the day type as per this ts
				baselineContainer.setCurrentDayType(currCal);
				
				//init the cache
				baselineContainer.init(endRTGTS);
			}
			
			// The cache is read with no time range (endTS 0) and for all rules (-1), so only the
			// endRTGTS lower bound filters packets.
			if (AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,  "readFromCache",  "", "","Start TS for Cache = "+new Date(endRTGTS));
			
			//  now call readFromTestRunCache method to read from cache
			endTSPacket = readFromTestRunCache((byte)0, -1, 0, 0, (byte)0, isFromAggr);
		}
		catch (Exception ex)
		{
			Log.stackTraceLog(className, "readFromCache", "", "", "Exception - ", ex);
		}
		
		return endTSPacket;
	}
	
	//read data of one hour from cache for bad time
	public long readFromCache(Calendar previousCal, byte isCallFromBadTime, boolean isFromAggr)
	{
		long  endTSPacket = 0;
		
		try
		{
			if (AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,  "readFromCache:Bad Time", "","", "Method Called. prevCal = "+previousCal+", isCallFromBadTime = "+isCallFromBadTime);
			
			//init the baseline container with the given timestamp
			baselineContainer.init(previousCal.getTimeInMillis());
			
			// store the hour separately
			int hour = previousCal.get(Calendar.HOUR);
				
			//set minute and second to zero
			previousCal.set(Calendar.MINUTE, 0);
			previousCal.set(Calendar.SECOND, 0);
			previousCal.set(Calendar.MILLISECOND, 0);
			// Example: a prevCal of 14:37:20 gives endRTGTS of 13:59:59.999, one millisecond
			// before the hour, so a packet at 14:00:00 is read. The caller's Calendar is changed
			// in place.
			endRTGTS = previousCal.getTimeInMillis() - 1;
			
			//set the day type as per this ts
			baselineContainer.setCurrentDayType(previousCal);
			
			//again reset the hour as per previous hour
			previousCal.set(Calendar.HOUR, hour);
			// HOUR is the 12-hour field, saved before minutes and seconds were changed, so the
			// same hour is kept. The range becomes 14:00:00.000 to 14:59:59.999 of that hour.
			previousCal.set(Calendar.MINUTE, 59);
			previousCal.set(Calendar.SECOND, 59);
			previousCal.set(Calendar.MILLISECOND, 999);
			
			long bCLcacheStartTS =previousCal.getTimeInMillis();
			
			// The hour end is passed as endTS and the hour start as startTS.
			if (AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,  "readFromCache:Bad Time", "","", "Start TS for Cache = "+new Date(endRTGTS)+", End TS for Cache = "+new Date(bCLcacheStartTS)+", isFromAggrCache = "+isFromAggr);
			
			//  now call readFromTestRunCache method to read from cache as per full hour
			endTSPacket = readFromTestRunCache((byte)0, -1, bCLcacheStartTS, endRTGTS, isCallFromBadTime, isFromAggr);
		}
		catch (Exception ex)
		{
			Log.stackTraceLog(className, "readFromCache:Bad Time", "", "", "Exception - ", ex);
		}
		
		return endTSPacket;
	}
	
	//create graph names object for given partition and version
	public  GraphNames createGraphNamesObj(int  testRunNumber, String  partitionName, String partitionVersion )
	{
		// Builds a non-aggregate GraphNames with null arrays for the given partition and version
		// string; the aggregate path builds its own object instead.
		return new GraphNames(testRunNumber, (String[][])null, null,partitionName, partitionVersion,false);
	}
	
	/**
	 * get the smallest last sample TS of the active rules, starting from current time
	 * @return start TS to read data from
	 */
	public long getStartTSToReadData()
	{
		// Starts at the current time. So if no rule qualifies, or the container has no baseline
		// data, the current time is returned.
		long  smallTS = System.currentTimeMillis();
		BaselineConfig  baselineConfig = null;
		
		try
		{	
			BaselineData[]  baselineData =  baselineContainer.getArrBaselineData();
			int rulesLen = baselineData.length,  indx; 
			
			for (indx= 0; indx < rulesLen; indx++)
			{
				// Rule indexes align with baseline data indexes. Missing rules, missing data and
				// inactive rules do not affect the result.
				if (baselineData[indx] == null || arrAlertRules[indx] == null || arrAlertRules[indx].isInActive()) 
				{
					continue;
				}
				
				//get current day type
				int  currDayType = baselineData[indx].getBaselineIdx();
				
				if (currDayType < 0)
					continue;
				// get Baseline Config Object for current day type
				baselineConfig   =  baselineContainer.getArrBaselineConfig().get(currDayType);
				
				if (baselineConfig == null)
					continue;
				
				if (AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className,  "getStartTSToReadData", "", "", "baselineData["+indx+"] LSTS= "+new Date(baselineData[indx].getLastSampleTS())+",Baseline Config ETS = "+baselineConfig.getEndDateTimeSTR()+", (BCLTS - 2min) = "+new Date(baselineConfig.getEndDateTimeSTR() - 2*60*1000)+", baselineConfig.getTimePeriod() = "+baselineConfig.getTimePeriod()+", smallTS = "+new Date(smallTS)+", rule name = "+arrAlertRules[indx].getRuleName()+", baseline name = "+baselineConfig.getBaselineName());
				
				// For time period 1 the rule counts only if its last sample is more than 2 minutes
				// before the config end and its day index is not the last day. Example: with an
				// end of 10:00, a sample at 9:57 counts, but one at 9:59 does not.
				if (baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD)
				{
					// last sample must be 2 min older than config end time and day index must not be the last Nth day index
					// then smallTS will be updated only if it is less than current SmallTS
					if (baselineData[indx].getLastSampleTS() < (baselineConfig.getEndDateTimeSTR() - (2*60*1000))
									&& 	baselineData[indx].getCurDayIdx() != baselineConfig.getLastNumDays())
					{
						if (smallTS > baselineData[indx].getLastSampleTS())
							smallTS = baselineData[indx].getLastSampleTS();
					}
				}
				else
				{
					// Gold baselines (trend type 3) are skipped once every special day is done.
					// Otherwise smallTS takes this rule's last sample only when it is smaller
					// than the value found so far.
					if (baselineConfig.getTrendType() == 3)// check is gold base line
					{
						Log.debugLogAlways(className,  "getStartTSToReadData", "", "", "day idx = "+baselineData[indx].getCurDayIdx()+", SD size = "+baselineConfig.getEndDateTimeSTR()+", (BCLTS - 2min) = "+new Date(baselineConfig.getEndDateTimeSTR() - 2*60*1000)+", baselineConfig.getTimePeriod() = "+baselineConfig.getTimePeriod()+", smallTS = "+new Date(smallTS)+", rule name = "+arrAlertRules[indx].getRuleName()+", baseline name = "+baselineConfig.getBaselineName());
						//skip if all special days are already done
						if (baselineData[indx].getCurDayIdx() == baselineConfig.getArrSpecialDayConfigurationList().size())
							continue;
						
						if (smallTS > baselineData[indx].getLastSampleTS())
							smallTS = baselineData[indx].getLastSampleTS();
					}
					else
					{
						// All other baselines take the plain minimum of the last sample times.
						if (smallTS > baselineData[indx].getLastSampleTS())
							smallTS = baselineData[indx].getLastSampleTS();
					}
				}
				
				Log.debugLogAlways(className,  "getStartTSToReadData", "", "", " After updating smallTS = "+new Date(smallTS));
			}
		}
		catch(Exception ex)
		{
			// An exception ends the loop, and the smallest time found so far is returned.
			Log.stackTraceLog(className, "getStartTSToReadData", "", "", "Exception - ", ex);
		}
		
		return smallTS;
	}
	
	//reset the graph data index of all rule vectors as per given graph names
	public void resetGraphDataIndex(GraphNames graphNames)
	{
		if (AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,  "resetGraphDataIndex", "", "", "method called.");
		
		try
		{
			//go through rule list time to check rule available
			for (int indx = 0; indx < alertTSRuleList.size(); indx++)
			{
				// Rule ids are grouped by start time. Each id is an index into arrAlertRules.
				ArrayList rulesList = alertTSRuleList.get(indx).getRuleIDList();
				int idx,  rulesSize = rulesList.size();
				AlertRule alertRule;
				
				for (idx = 0; idx < rulesSize; idx++)// go through each ruleID at same time stamp
				{
					// get the alert rule per vector obj list
					alertRule = arrAlertRules[((Integer)rulesList.get(idx)).intValue()];
					
					// Rules with no per-vector list are skipped, so only rules with vectors get
					// new indexes.
					if (alertRule.getAlertRulePerVectorList() == null)
						continue;
					
					ArrayList rulePervectorList = alertRule.getAlertRulePerVectorList();
					int indx1, rulePerVectorListLen = rulePervectorList.size();
					AlertRulePerVector alertRulePerVector;
					GraphUniqueKeyDTO graphUniqueKeyDTO;
					
					for (indx1 = 0; indx1 < rulePerVectorListLen; indx1++)
					{
						// get the graph unique key obj
						// get the current graph index
						alertRulePerVector = (AlertRulePerVector)rulePervectorList.get(indx1);
						graphUniqueKeyDTO = alertRulePerVector.getGraphUniqueKeyDTO();
						
						// The vector's graph key is looked up in the new GraphNames, and
						// TimeBasedDataUtils stores the data and data type indexes for it. A key
						// that is not found keeps whatever index the lookup returned.
						int graphIdx = graphNames.getGraphDataIndexByGraphUniqueKeyDTO(graphUniqueKeyDTO);
						int preGraphIdx = graphUniqueKeyDTO.getGraphDataIndex();
						
						//set the graph data and data type index
						TimeBasedDataUtils.setGraphDataFormulaAndDataTypeIndex(graphNames, graphUniqueKeyDTO, graphIdx);
					}
				}
			}
		}
		catch (Exception ex)
		{
			Log.stackTraceLog(className, "resetGraphDataIndex", "", "", "Exception - ", ex);
		}
	}

	// adds sample for RTG and cache when ever graph index are available ,data type is mustbe >= 0 for adding data to RTG and Cache
	private void addSampleForRTGAndCache(AlertRule alertRule, data dataPacket, int ruleListComonIdx)
	{
		if (AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,  "addSampleForRTGAndCache", "", "", "method called. Size of AlertRulePerVectorList = " + alertRule.getAlertRulePerVectorList().size());
		//get the rule per vector list
		ArrayList rulePervectorList = alertRule.getAlertRulePerVectorList();
		int indx, rulePerVectorListLen = rulePervectorList.size();
		GraphUniqueKeyDTO  graphUniqueKeyDTO;
		AlertRulePerVector alertRulePerVector;
		
		for (indx = 0; indx < rulePerVectorListLen; indx++)// go through the loop only when graphindx >=0
		{
			alertRulePerVector = (AlertRulePerVector)rulePervectorList.get(indx);
			// Vectors whose graph data index is negative are skipped, so no stats are read for
			// graphs missing from the current GraphNames.
			graphUniqueKeyDTO = alertRulePerVector.getGraphUniqueKeyDTO();
			
			//continue if graph index is still -1
			if (graphUniqueKeyDTO.getGraphDataIndex() < 0)
				continue;
			
			//now get the graph stats from packet
			dataPacket.getGraphStats(alertRulePerVector.getGraphUniqueKeyDTO(), graphStatsObj);
			
			//setting last sample data 
			graphStatsObj.setLastSample(dataPacket.getAbsTimeStamp());	
		}
	}

	// set the current day type for each rule with perticular TS
	// and mark the day type as set for the rule
	private void setCurrDayType(long currTS)
	{
		if (AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,  "setCurrDayType", "", "", "Method called TS = " + new Date(currTS) + ", alertTSRuleList = " + alertTSRuleList);
		
		//get the rule list 
		for (int indx = 0; indx < alertTSRuleList.size(); indx++)
		{
			// A rule listed under several time stamps is set only once, because the flag is
			// checked before setting.
			ArrayList rulesList = alertTSRuleList.get(indx).getRuleIDList();
			int idx,  rulesSize = rulesList.size();
			
			
			for (idx = 0; idx < rulesSize; idx++)
			{
				//set the current daytype for available rules if not already set
				if (baselineContainer.getArrBaselineData()[((Integer)rulesList.get(idx)).intValue()].isCurrDayTypeSet() == false)
				{
					// The time stamp goes to setCurrentDayTypeAndHour, and the rule is then
					// flagged so later calls leave its day type unchanged.
					baselineContainer.setCurrentDayTypeAndHour(((Integer)rulesList.get(idx)), currTS);
					baselineContainer.getArrBaselineData()[((Integer)rulesList.get(idx)).intValue()].setCurrDayTypeSet(true);
				}
			}
		}
	}
	
	//checks if data should be read from cache for maintenance time
	public boolean isReadDataForMaintenaceTime(Calendar prevCal, Calendar currCal, ArrayList<Integer> totalMntncTm)
	{
		String methodName = "isReadDataForMaintenaceTime";
		
		// This defaults to true and turns false as soon as one rule's baseline window covers the
		// given times. With no baseline data, it returns true.
		boolean createMaintenanceData = true;
		
		try
		{
			int totalMntncTmLen = totalMntncTm.size();
			BaselineConfig  baselineConfig = null;
			//get the baseline data obejct
			BaselineData[]  baselineData  = baselineContainer.getArrBaselineData();
			
			if (baselineData == null )
			{
				Log.debugLogAlways(className, methodName, "", "", "method called . No Baseline Data is available.");
				
				return createMaintenanceData;
			}
			
			int idx, ruleID;
			
			// go for each rule id in totalMntncTm list
			for (idx = 0; idx < totalMntncTmLen; idx++)
			{
				//get the rule id
				ruleID = totalMntncTm.get(idx);
				
				// Entries of -1 and rules without baseline data cannot change the result.
				if (ruleID == -1 || baselineData[ruleID] == null)
					continue;
				
				// get Baseline Config Object for current day type
				baselineConfig   =  baselineContainer.getArrBaselineConfig().get((int)baselineData[ruleID].getBaselineIdx());
				
				if (baselineConfig == null)
				{
					if (AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className, methodName, "", "", "Baseline Config  is null so continuing.");
					continue;
				}
				
				long startDateTS  = 0;
				
				// For gold baselines, the first date of each special day is compared with prevCal.
				// Example: special days starting on the 3rd and the 10th, with prevCal on the 5th,
				// give false at the first day.
				if (baselineConfig.getTrendType() == 3)
				{
					int dayIndex, arrSpeciaDayListSize = baselineConfig.getArrSpecialDayConfigurationList().size(); 
					
					for (dayIndex =0; dayIndex < arrSpeciaDayListSize; dayIndex++)
					{
						startDateTS =(baselineConfig.getArrSpecialDayConfigurationList()
									.get(dayIndex)).getDate().get(0);
						
						if (AlertSetting.alertDebugLevel > 1)
							Log.debugLogAlways(className, methodName, "", "", " GOLD BASE LINE dayIndex = "+dayIndex+", startDateTS = "+new Date(startDateTS));
						//check for special day date
						if (prevCal.getTimeInMillis() >= startDateTS )
						{
							createMaintenanceData = false;
							break;
						}
					}
				}
				else
				{
					// For other baselines, the window starts lastNumDays back. The result is false
					// if either prevCal or currCal falls at or after that start.
					startDateTS  		= BaselineUtility.getPrevDateInLong(baselineConfig.getLastNumDays());
					
					if (prevCal.getTimeInMillis() >= startDateTS || currCal.getTimeInMillis() >= startDateTS)
					{
						//if maintenance time than don't create data
						createMaintenanceData = false;
					}
				}
				
				if (AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className, methodName, "", "", " prevCalTS = "+new Date(prevCal.getTimeInMillis()) + ", startDateTS = "+new Date(startDateTS) + ", endCalTS = "+new Date(currCal.getTimeInMillis()));
				
				// The first rule that disables maintenance data ends the search.
				if (createMaintenanceData == false)
					break;
			}
		}
		catch (Exception ex)
		{
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", ex);
			// On an exception, the value reached so far is returned.
			return createMaintenanceData;
		}
		
		Log.debugLogAlways(className, methodName, "", "", "createMaintenanceData = "+ createMaintenanceData + ", prevCal.getTimeInMillis() = "+new Date(prevCal.getTimeInMillis()));
		
		
		return createMaintenanceData;
	}

	/**
	 * Add entry to rule time list
	 * for adding values to cache we have to consider  minimum of start time(last sample in object) and cache time 
	 * @param  index
	 * @param  ruleId
	 * @param  currCal
	 * @param  prevCal
	 * @param  isInCacheTime
	 */
	public void initStartEndTSForRTG(int index, int ruleId, Calendar currCal, Calendar prevCal, boolean isInCacheTime)
	{
		if (AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className,  "initStartEndTSForRTG", "", "", "Method Called. Rule ID = " + ruleId + "currCal = " + new Date(currCal.getTimeInMillis()) + ", prevCal = " + new Date(prevCal.getTimeInMillis()));
		
		// Rule ids index the baseline data array directly. A missing entry is only logged.
		BaselineData    baselineDataObj =  baselineContainer.getArrBaselineData()[ruleId];
		
		if (baselineDataObj == null)
		{
			Log.errorLog(className, "initStartEndTSForRTG", "", "", " BaselineData["+ruleId+"] is null so skipping it.");
			return;
		}
		
		// The caller's prevCal is overwritten with the last sample time, truncated to midnight;
		// milliseconds are not cleared. currCal is only logged.
		prevCal.setTimeInMillis(baselineDataObj.getLastSampleTS());
		//set hour, min and sec to zero i.e. start of the day
		prevCal.set(Calendar.HOUR_OF_DAY, 0);
		prevCal.set(Calendar.MINUTE, 0);
		prevCal.set(Calendar.SECOND, 0);
		
		Log.debugLogAlways(className, "initStartEndTSForRTG", "", "", "Rule ID = "+ruleId+", currCal - "+new Date(currCal.getTimeInMillis())+", prevCal - "+new Date(prevCal.getTimeInMillis())+ "baselineDataObj.getLastSampleTS() = "+new Date(baselineDataObj.getLastSampleTS()));	
		//if data obj last sample ts is zero then start time is set here
		if (baselineDataObj.getLastSampleTS() == 0)
		{
			// A last sample of 0 means the rule has no data yet, so a start is derived from its
			// baseline config.
			Log.debugLogAlways(className,  "initStartEndTSForRTG", "", "", "Last Sample TimeStamp is 0 in baselineDataObject so going to set Start Time.");
			
			BaselineConfig  baselineConfig =  baselineContainer.getArrBaselineConfig().get(baselineDataObj.getBaselineIdx());
			
			// By default the start is lastNumDays back. For time period 1 it is replaced by the
			// config's own start time.
			Calendar timeStamp =  BaselineUtility.getPreviousTimeStamp(baselineConfig.getLastNumDays());
			
			if (baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD)
			{
				Log.debugLogAlways(className, "initStartEndTSForRTG", "", "", "Start Time = "+new Date(baselineConfig.getStartDateTimeSTR())+", End Time = "+new Date(baselineConfig.getEndDateTimeSTR()));
				timeStamp.setTimeInMillis(baselineConfig.getStartDateTimeSTR());
				Log.debugLogAlways(className, "initStartEndTSForRTG", "", "", "Start Time = "+new Date(timeStamp.getTimeInMillis())+", End Time = "+new Date(baselineConfig.getEndDateTimeSTR()));
			}
			//setting start time as one second before start date before creating data
			timeStamp.add(Calendar.MILLISECOND, -1000);
			//set the TS on object
			baselineDataObj.setLastSampleTS(timeStamp.getTimeInMillis());
			
			// The stored time is one second before the start, for example 23:59:59 of the day
			// before for a midnight start. getStartTSToReadData can return this value as endRTGTS,
			// so a packet stamped exactly at the start still passes the at-or-before skip.
			if (isInCacheTime)
				this.addAlertTSInRuleList(ruleId, timeStamp.getTimeInMillis());
		}
		else if (isInCacheTime)
		{
			// Rules that already have samples are queued under their existing last sample time,
			// but only when in cache time.
			this.addAlertTSInRuleList(ruleId, baselineDataObj.getLastSampleTS());
		}
	}
	
	// add the rule id to the rule list entry with the same ts, or add a new entry
	private void addAlertTSInRuleList(int ruleId, long ts)
	{
		// The probe carries only the start time, and indexOf matches it against existing entries
		// through AlertRuleListWithTS equality.
		AlertRuleListWithTS alertRuleListWithTSObj = new AlertRuleListWithTS();
		alertRuleListWithTSObj.setStartTS(ts);
		
		//find an existing entry with the same start ts
		int ruleListIndex = alertTSRuleList.indexOf(alertRuleListWithTSObj);
		
		// Example: rules 2 and 5 with the same time stamp end up in one entry with ids [2, 5], not
		// two entries.
		if (ruleListIndex != -1)
		{
			Log.debugLogAlways(className,  "addAlertTSInRuleList", "", "", "TS = "+new Date(ts) + " is already present in list. So Only adding Rule ID.");
			//if already present then add id at index
			alertTSRuleList.get(ruleListIndex).getRuleIDList().add(ruleId);
		}
		else
		{
			Log.debugLogAlways(className,  "addAlertTSInRuleList", "", "", "TS = "+new Date(ts) + " is not present in list. So adding TS.");
			//add rule id to the new object
			alertRuleListWithTSObj.getRuleIDList().add(ruleId);
			// add the alertLIstWithTS object to list
			alertTSRuleList.add(alertRuleListWithTSObj);
		}
	}
	
	public GraphStats getGraphStatsObj()
	{
		return graphStatsObj;
	}
	
	public void setGraphStatsObj(GraphStats graphStatsObj)
	{
		this.graphStatsObj = graphStatsObj;
	}
	
	public void setBadTimeData(ArrayList<MaintenanceSetting> badTimeData)
	{
		this.badTimeData = badTimeData;
	}
	
	/**
	 * Indexes must line up with the baseline data array and with the rule ids kept in
	 * alertTSRuleList.
	 */
	public void setArrAlertRules(AlertRule[] arrAlertRules)
	{
		this.arrAlertRules = arrAlertRules;
	}
	
	
	/**
	 * Must be set before initAndSetCurrDayType, readFromCache, getStartTSToReadData or the
	 * rule-time helpers, all of which use it without a null check.
	 */
	public void setBaselineContainer(BaselineContainer baselineContainer)
	{
		this.baselineContainer = baselineContainer;
	}
}
