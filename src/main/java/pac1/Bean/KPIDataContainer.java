/*
 * Receives KPI data packets for two data centers, keeps one consumer object per center, appends
 * each packet's raw bytes to that center's test-run partition file, and folds the packet into the
 * center's time-based data. A servlet context listener starts it: contextInitialized calls
 * initKPICenters, which builds the consumer map once, and only if it is enabled in config. put is
 * the entry point for packets. It routes each packet by a center-name prefix and checks the time
 * gap since the last accepted packet. Depending on the configured recovery mode, it can answer
 * PACKET_LOST so the sender resends the missing data, and it buffers later packets while it waits.
 * All state is static and shared, and put and most methods it calls are synchronized on the class,
 * so packets are handled one at a time.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/** 
 *This class initilizes KPI Data for all data centers configured into config.ini
 *and processes incoming data packets for particular data Center. 
*/ 
public class KPIDataContainer implements ServletContextListener
{ 	
	/**
	 * Consumers keyed by data center name ("PKY" or "SCS"). It stays null until init runs, and
	 * while it is null, put fails every packet because getKPIDataCenter finds nothing.
	 */
	public static HashMap<String, KPIDataConsumer> hMapKPIDataConsumer = null;
	public static HashMap<String, String> hMapPrePartitionNames = null;
	/**
	 * Created once in init from the favourites file path below, and kept even when init returns
	 * early.
	 */
	public static ExecutiveFavDTO executiveFavDTO = null;
	/**
	 * Shared by both data centers. updateLastDayTBTRD resets it whenever either center crosses its
	 * day boundary.
	 */
	public static ApplicationCache applicationCache = null;
	/**
	 * Parallel to dataCenterTRNumbers: index i pairs a center name with its test-run number, and
	 * init uses i as the center id.
	 */
	static String[] dataCenterNames = {"PKY", "SCS"};
	static int[] dataCenterTRNumbers = {88888, 99999};
	private static String favFileName = Config.getWorkPath() + "/webapps/profiles/kpi_gui_data.fav";
	/**
	 * Levels above 2 make put print every time-based series after each accepted data packet.
	 * Levels above 0 enable some logging in updateLastDayTBTRD.
	 */
	public static int debugLevel = 0;
	public static int  kpiTimeBasedObjectLimit =0;
	public static int criticalPercentage = 50;
	public static int majorMinorPerentage = 10;
	/**
	 * Chooses what put does when it finds a time gap: 0 only logs and keeps the packet, 1 requests
	 * time-based data recovery, and any other value requests recovery by data packets.
	 */
	private static int dataRecoveryMode = 0;
	public static int ordersDivident = 0;
	
	/**
	 * Set once a recovery or time-based sync packet has been processed. Nothing in this class sets
	 * it back to false.
	 */
	public static boolean recoveryDone = false;
	
	private static String className = "KPIDataContainer";
	
	/**
	 * Public start-up hook. It builds the consumers only when the enabling key trims to exactly
	 * "1". Otherwise it returns, the map stays null, and every later put answers PACKET_FAIL.
	 */
	public static void initKPICenters()
	{
		System.out.println("--------------------------------------------------- KPI Data Centers. Start Initialization -------------------------------------------------------");
		String enableKPIPublic = Config.getValue("netstorm.execution.enablePublicDataCenters");
		if( enableKPIPublic == null || !enableKPIPublic.trim().equals("1") )
		{
			System.out.println("--> Failed to Enable KPI Data Centers. Please check config.ini settings and enable KPI Data Centers with keyword (netstorm.execution.enablePublicDataCenters = 1).");
			return;
		}
		System.out.println("--> Enabling KPI Data Centers Time Based Data.");
		init();
	}
	
	
	/**
	 * Reads the per-center settings into the static fields that init consumes. All parses share
	 * one try block, so one bad value stops the rest. For example, a non-numeric testRunNum.PKY
	 * leaves SCS's number and every later setting at their defaults.
	 */
	private static void loadConfigSettings()
	{
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "loadConfigSettings", "", "", "Method Called." );
		
			try
			{
				dataCenterTRNumbers[0] = Integer.parseInt( Config.getIntValue("testRunNum.PKY", "-1").trim() );
				dataCenterTRNumbers[1] = Integer.parseInt( Config.getIntValue("testRunNum.SCS", "-1").trim() );
				
				dataCenterNames[0] = Config.getIntValue("dataCenterName.PKY", "-1");
				dataCenterNames[1] = Config.getIntValue("dataCenterName.SCS", "-1");
				
				// Whatever the config holds, the map keys end up as these fixed names, and put's
				// prefix matching depends on that.
				dataCenterNames[0] = "PKY";
				dataCenterNames[1] = "SCS";
				
				// A missing key falls back to the given default. Here that is recovery off,
				// time-based object limit 30 and orders divisor 60.
				dataRecoveryMode = Integer.parseInt( Config.getIntValue("netstorm.dashboard.KPIPublic.enableKPIDataRecovery", "0") );
				
				debugLevel = Integer.parseInt( Config.getIntValue("netstorm.dashboard.KPIPublic.debugLevel", "0") );
				kpiTimeBasedObjectLimit = Integer.parseInt( Config.getIntValue("netstorm.dashboard.KPIPublic.kpiTimeBasedObjectLimit", "30") );
				
				ordersDivident = Integer.parseInt( Config.getIntValue("netstorm.dashboard.KPIPublic.ordersDivident", "60") );
			}
			catch(Exception e)
			{
				Log.stackTraceLog(className,"loadConfigSettings", "", "","execpection-   ", e);
			}
			
			if(ModuleDebugLevel.KPILogs > 0) 
				Log.debugLogAlways(className, "loadConfigSettings", "", "","dataCenterNames = " + dataCenterNames[0] + ", " + dataCenterNames[1] );
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"loadConfigSettings", "", "","execpection-   ", e);
		}
	}

	/**
	 * Builds the shared DTO, the application cache and one KPIDataConsumer per configured center.
	 * Only the first successful run builds the map. Later calls return at the null check, so the
	 * consumers are never replaced.
	 */
	private static void init()
	{
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "init", "", "", "Method Called." );
			
			if(executiveFavDTO == null)
			{
				executiveFavDTO = new ExecutiveFavDTO(favFileName);
			}
			
			if(applicationCache == null)
			{
				applicationCache = new ApplicationCache();
			}
			
			// The check comes after the DTO and cache are created, so a repeat call can still
			// create them if they were null, but it never rebuilds the consumers.
			if(hMapKPIDataConsumer != null)
			{
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "loadConfigSettings", "", "","KPIDataConsumer already initialized.... so exiting." );
				return;
			}
			
			loadConfigSettings();
			
			// The map is assigned before the loop fills it. If a consumer constructor or its init
			// throws, the map is left partly filled, and later calls return early instead of
			// retrying.
			hMapKPIDataConsumer = new HashMap<String, KPIDataConsumer>();
			
			for(int index = 0; index < dataCenterTRNumbers.length; index++)
			{
				int testRunNum = dataCenterTRNumbers[index];
				String dataCenterName = dataCenterNames[index];
				// The id is the array index as text: "0" for the first center, "1" for the second.
				String dataCenterId = index + "";
				
				Log.debugLogAlways(className, "init", "", "", "Creating KPIDataConsumer for testRunNum ="  + testRunNum + ", dataCenterName = " + dataCenterName + ", dataCenterId = " + dataCenterId);
				
				KPIDataConsumer kpiDataConsumer = new KPIDataConsumer(testRunNum, dataCenterName, dataCenterId);
				kpiDataConsumer.init();
				
				hMapKPIDataConsumer.put(dataCenterName, kpiDataConsumer);
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"init", "", "","execpection-   ", e);
		}
	}

	/**
	 * Handles one packet and returns its status. There are three packet kinds: recovery bundles,
	 * time-based sync objects and single data objects. A null DTO, an unknown center, an invalid
	 * payload, a failed write or any exception gives PACKET_FAIL. Data objects can also give
	 * PACKET_LOST, which asks the sender to resend. The method is synchronized, so it never runs
	 * alongside the other synchronized methods, which share the class lock.
	 */
	public static synchronized KPIPacketStatus put(KPIDataDTO kpiDataDTO)
	{
		KPIPacketStatus kpiPktStatus = new KPIPacketStatus();
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put:KPI", "", "", "Method Called ");
			
			if(kpiDataDTO == null)
			{
				Log.errorLog(className, "put:Error", "", "", "kpiDataDTO received null." );
				kpiPktStatus.setStatus(KPIPacketStatus.PACKET_FAIL);
				return kpiPktStatus;
			}
			
			String dataCenterName = "";
			
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put:KPI", "", "", "dataCenter name = " + kpiDataDTO.getDataCenterName());
			
			// Only the prefix counts, so a name such as "SCS-2" maps to "SCS". A name with neither
			// prefix matches no key, the lookup below returns null, and the packet fails.
			if(kpiDataDTO.getDataCenterName().trim().startsWith("SCS"))	dataCenterName = "SCS";
			else if(kpiDataDTO.getDataCenterName().trim().startsWith("PKY"))	dataCenterName = "PKY";
			
			KPIDataConsumer kpiDataConsumer = getKPIDataCenter(dataCenterName);
			
			if(kpiDataConsumer == null)
			{
				Log.errorLog(className, "put:Error", "", "", "Data Center not available on NDE Public. dataCenterName = " + dataCenterName);
				kpiPktStatus.setStatus(KPIPacketStatus.PACKET_FAIL);
				return kpiPktStatus;
			}
			
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put:KPI", "", "", "kpiDataDTO = " + kpiDataDTO);
			
			// A recovery bundle must hold at least one derived packet. After KPIProcessPacket
			// replays it, the center leaves recovery mode, so the following data objects go
			// through the gap check again instead of the backup queue.
			if(kpiDataDTO.getDataType() == KPIDataDTO.RECOVERY_MODE)
			{
				/*
				 * Processing Recovery Data Packets
				 */
				
				if(kpiDataDTO.getKpiClientDerivedDataObj() == null || kpiDataDTO.getKpiClientDerivedDataObj().getArrDerivedDataPackets() == null || kpiDataDTO.getKpiClientDerivedDataObj().getArrDerivedDataPackets().size() == 0)
				{
					Log.errorLog(className, "put:Recovery", "", "", "recoveryDataPktsList was null for Data Center - " + kpiDataDTO.getDataCenterName());
					kpiPktStatus.setStatus(KPIPacketStatus.PACKET_FAIL);
					return kpiPktStatus;
				}
				if(ModuleDebugLevel.KPILogs > 0) 
					Log.debugLogAlways(className, "put:Recovery", "", "", "Received recoveryDataPktsList with size = " + kpiDataDTO.getKpiClientDerivedDataObj().getArrDerivedDataPackets().size() + ", for Data Center - " + kpiDataDTO.getDataCenterName());
				
				KPIProcessPacket.getInstance(kpiDataDTO, debugLevel).recoverDataPackets();
				
				recoveryDone = true;
				
				kpiDataConsumer.recoveryInProgress = false;
				
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put:KPI", "", "", "KPI Data Recovery is done successfully.");
				
				kpiPktStatus.setStatus(KPIPacketStatus.PACKET_PASS);
				
				return kpiPktStatus;
			}
			else if(kpiDataDTO.getDataType() == KPIDataDTO.TBTRD_OBJ)
			{
				/*
				 * Processing Recovery TBTRDs Objects Data Packets
				 */
				 
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put:TBTRDRecovery", "", "", "Getting TBTRD From Data Center " + kpiDataDTO.getDataCenterName() );
				
				if(kpiDataDTO.getTimeBasedTestRunData() == null)
				{
					Log.errorLog(className, "put:TBTRDRecovery", "", "", "Getting Time Based Object null from Data Center - " + kpiDataDTO.getDataCenterName() );
					kpiPktStatus.setStatus(KPIPacketStatus.PACKET_FAIL);
					return kpiPktStatus;
				}
				
				KPIProcessPacket.getInstance(kpiDataDTO, debugLevel).syncKPITBTRDs();
				
				recoveryDone = true;
				kpiDataConsumer.recoveryInProgress = false;
				
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put:TBTRDRecovery", "", "", "KPI Recovery TBTRD upgraded successfully.");
				
				if(ModuleDebugLevel.KPILogs > 2)	printTBTRD(kpiDataDTO.getDataCenterName());
				
				kpiPktStatus.setStatus(KPIPacketStatus.PACKET_PASS);
				return kpiPktStatus;
				
				
			}
			else if(kpiDataDTO.getDataType() == KPIDataDTO.DATA_OBJ)
			{
				/*
				 *   Processing singular Data Object Packets
				 */
				 
				 data dataObj = kpiDataDTO.getDataObj();
	 
				if(dataObj == null)
				{
					Log.errorLog(className, "put:KPI", "", "", "dataObj received null." );
					kpiPktStatus.setStatus(KPIPacketStatus.PACKET_FAIL);
					return kpiPktStatus;
				}
				
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put:KPI", "", "", "kpiDataConsumer.recoveryInProgress = " + kpiDataConsumer.recoveryInProgress + ", for dataObj timeStamp = " + ExecutionDateTime.convertDateTimeStampToFormattedString((long)dataObj.getAbsTimeStamp(), "MM/dd/yy HH:mm:ss", null) );
				
				// While recovery is pending, data objects are only queued and reported as passed.
				// They are not written to disk, and lastTimeStamp does not move.
				if(kpiDataConsumer.recoveryInProgress == true)
				{
					if(ModuleDebugLevel.KPILogs > 1) 
						Log.debugLogAlways(className, "put", "", "", "Queue size = " + kpiDataConsumer.getBackUPQueue().size() + ", Adding new packet in to queue of timeStamp = " + ExecutionDateTime.convertDateTimeStampToFormattedString((long)dataObj.getAbsTimeStamp(), "MM/dd/yy HH:mm:ss", null) );
					kpiDataConsumer.putDataObjInBackupQueue(dataObj);
					
					// If no recovery packet arrives within 5 queued data objects, the queue is
					// processed as it stands, emptied, and recovery mode is switched off, so the
					// stream continues with the gap left in place.
					if(kpiDataConsumer.getBackUPQueue().size() >= 5)
					{
						if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put:QueueRecovery", "", "", "Problem in KPI Data Recovery. Recovery not happing upto 5 packets. so filling packets from backup Queue.");
						
						KPIProcessPacket.getInstance(kpiDataDTO, debugLevel).processDataPackets(kpiDataConsumer.getBackUPQueue());
						
						kpiDataConsumer.clearBackupQueue();
						kpiDataConsumer.recoveryInProgress = false;
					}
					kpiPktStatus.setStatus(KPIPacketStatus.PACKET_PASS);
					return kpiPktStatus;
				}
				
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put", "", "", "kpiDataConsumer.getLastTimeStamp = " + kpiDataConsumer.getLastTimeStamp() + ", " );
				
				// On the first data packet, lastTimeStamp is seeded from the newest point of the
				// Last_60_Minutes series. The first gap check then measures against the data that
				// was loaded, not against zero.
				if(kpiDataConsumer.getLastTimeStamp() == 0)
				{
					long timeStamp = (long)kpiDataConsumer.getTestRunData().getTimeBasedTestRunDataByKey("Last_60_Minutes").getAbsTimeStamp();
					kpiDataConsumer.setLastTimeStamp(timeStamp);
					
					if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "put", "", "", "Initializing Previous Time Stamp on first time = " + timeStamp + ", FormatedDate = " + ExecutionDateTime.convertDateTimeStampToFormattedString(timeStamp, "MM/dd/yy HH:mm:ss", null));
				}
				
				if(ModuleDebugLevel.KPILogs > 0) 
					Log.debugLogAlways(className, "put", "", "", "Received data object received time stamp =" + ExecutionDateTime.convertDateTimeStampToFormattedString((long)dataObj.getAbsTimeStamp(), "MM/dd/yy HH:mm:ss", null) + ", opCode = " + dataObj.getOpcode()+ ", testRunNum = " + dataObj.getTestRun() + ", interval = " + dataObj.getInterval() + ", kpiDataDTO.getPrevTimeStamp = " + ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataDTO.getPrevTimeStamp(), "MM/dd/yy HH:mm:ss", null) +", kpiDataConsumer.getLastTimeStamp() = " + ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataConsumer.getLastTimeStamp(), "MM/dd/yy HH:mm:ss", null) + ", kpiDataDTO.getCurrTimeStamp() = " + ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataDTO.getCurrTimeStamp(), "MM/dd/yy HH:mm:ss", null));
				
				// The gap is measured from the sender's current timestamp to the last timestamp
				// accepted here, not from the sender's previous timestamp.
				long packetDiff = kpiDataDTO.getCurrTimeStamp() - kpiDataConsumer.getLastTimeStamp();
				
				int interval = kpiDataConsumer.getTestRunData().graphNames.getInterval();
				
				// Allows one and a half intervals. For example, with interval 60: expected = 60 +
				// 30 = 90. A packet 120 after the last one exceeds 90 and counts as a gap, while
				// one 80 after it does not.
				int expectedPacketDiff = (interval) + (interval / 2);
				
				if(expectedPacketDiff < packetDiff)
				{
					if(ModuleDebugLevel.KPILogs > 0)
						Log.debugLogAlways(className, "put:Recovery", "", "", "packetDiff = " + packetDiff + ", interval = " + interval + ", expectedPacketDiff = " + expectedPacketDiff + ", dataRecoveryMode = " + dataRecoveryMode);
					
					// if mode equals 0(No Recovery) then only logs and goes on
					if(dataRecoveryMode == 0)
					{	
						Log.errorLog(className, "put:Recovery", "", "", "TimeStamp not Matching. kpiDataDTO.getPrevTimeStamp() = " + kpiDataDTO.getPrevTimeStamp() + ", But ignoring this as data Recovery Mode was disabled." );
					}
					else if(dataRecoveryMode == 1)
					{
						// Start Time Based Data Recovery
						Log.errorLog(className, "put:Recovery", "", "", "TimeStamp not Matching. kpiDataDTO.getPrevTimeStamp() = " + kpiDataDTO.getPrevTimeStamp() + ", dataCenterName = " + dataCenterName + ". Start Data Recovery By Time Based Data Recovery." );
						
						// The gap-causing packet is not written and lastTimeStamp is unchanged.
						// The sender is expected to resend from the old timestamp, and later
						// packets go to the backup queue until recovery data arrives.
						kpiPktStatus.setStatus(KPIPacketStatus.PACKET_LOST);
						kpiPktStatus.setBackup_Type(KPIPacketStatus.TBTRD_RECOVERY);
						
						if(ModuleDebugLevel.KPILogs > 0)
						{
							Log.debugLogAlways(className, "put:Recovery", "", "", "Recovery Mode set and sending request to server where, kpiDataDTO.getPrevTimeStamp() = " + ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataDTO.getPrevTimeStamp(), "MM/dd/yy HH:mm:ss", null) + ", kpiDataDTO.getCurrTimeStamp() = " + ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataDTO.getCurrTimeStamp(), "MM/dd/yy HH:mm:ss", null) + ", dataCenterName = " + dataCenterName);
							printTBTRD(dataCenterName);
						}
						
						kpiDataConsumer.recoveryInProgress = true;
						
						return kpiPktStatus;
					}
					else
					{
						// Any mode value other than 0 or 1 lands here. It differs from mode 1 only
						// in the backup type returned to the sender.
						Log.errorLog(className, "put:Recovery", "", "", "TimeStamp not Matching. kpiDataDTO.getPrevTimeStamp() = " + kpiDataDTO.getPrevTimeStamp() + ", dataCenterName = " + dataCenterName + ", Start Data Recovery By Data Packets." );
						
						kpiPktStatus.setStatus(KPIPacketStatus.PACKET_LOST);
						kpiPktStatus.setBackup_Type(KPIPacketStatus.DATA_PACKETS_RECOVERY);
						
						if(ModuleDebugLevel.KPILogs > 0)
						{
							Log.debugLogAlways(className, "put:Recovery", "", "", "Recovery Mode set and sending request to server where, kpiDataDTO.getPrevTimeStamp() = " + ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataDTO.getPrevTimeStamp(), "MM/dd/yy HH:mm:ss", null) + ", kpiDataDTO.getCurrTimeStamp() = " + ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataDTO.getCurrTimeStamp(), "MM/dd/yy HH:mm:ss", null) + ", dataCenterName = " + dataCenterName);
							printTBTRD(dataCenterName);
						}
						
						kpiDataConsumer.recoveryInProgress = true;
						
						return kpiPktStatus;
					}
				}
				
				// The file write comes first. When it fails, lastTimeStamp is not advanced and the
				// time-based series is not updated, so the packet is neither saved on disk nor
				// held in memory.
				if(!writeDataInRTGFile(dataObj, dataCenterName))
				{
					kpiPktStatus.setStatus(KPIPacketStatus.PACKET_FAIL);
					return kpiPktStatus;
				}
				// Advanced before updateTBTRD, so the next packet's gap is measured from this one
				// even if the in-memory update throws.
				kpiDataConsumer.setLastTimeStamp(kpiDataDTO.getCurrTimeStamp());
				
				if(debugLevel > 2)	printTBTRD(dataCenterName);
				
				updateTBTRD(dataObj, dataCenterName);
				kpiPktStatus.setStatus(KPIPacketStatus.PACKET_PASS);
				return kpiPktStatus;
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"put:Recovery", "", "","execpection-   ", e);
		}
		kpiPktStatus.setStatus(KPIPacketStatus.PACKET_FAIL);
		return kpiPktStatus;
	}

	/**
	 * Adds a data object to the center's main test-run data and then to the LAST_DAY and
	 * LAST_DAY_120 series when they exist. It returns false only for a null map. An unknown center
	 * or an exception still returns true, and put ignores the result.
	 */
	private static synchronized boolean updateTBTRD(data dataObject, String dataCenterName)
	{	
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "updateTBTRD", "", "", "Method Called. dataCenterName = " + dataCenterName);
			
			if(hMapKPIDataConsumer == null)
			{	Log.errorLog(className, "run:updateTBTRD", "", "", "hMapKPIDataConsumer was null." );
				return false;
			}
			
			if(!hMapKPIDataConsumer.containsKey(dataCenterName))
			{	Log.errorLog(className, "run:updateTBTRD", "", "", "Time Based Data not available for dataCenter - " + dataCenterName);
			}
			else
			{
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "run:updateTBTRD", "", "", "Updating Time Based Objects for data Center = " + dataCenterName);
				
				KPIDataConsumer kpiDataConsumer = hMapKPIDataConsumer.get(dataCenterName);
				
				kpiDataConsumer.getTestRunData().putTestRunData(dataObject); 
				
				String lastDayKey = "LAST_DAY";
				
				boolean isLastDayTestRunDataAvailable = kpiDataConsumer.testRunData.getAllAvailableTestRunData().containsKey(lastDayKey);
				// Captured before the LAST_DAY update, which can move the day boundary forward by
				// one day.
				long dayChangeTimeStamp = kpiDataConsumer.dateChangeTimeStamp;
				
				if (isLastDayTestRunDataAvailable)
				{
					updateLastDayTBTRD(kpiDataConsumer, dataObject, dataCenterName, lastDayKey);
				}
				String lastDayKey120 = "LAST_DAY_120";
				
				boolean isLastDayTestRunData120Available = kpiDataConsumer.testRunData.getAllAvailableTestRunData().containsKey(lastDayKey120);
				
				if (isLastDayTestRunData120Available)
				{
					// The LAST_DAY update may already have moved the boundary. The value captured
					// earlier is put back so LAST_DAY_120 makes the same reset decision for the
					// same packet. Then the larger of the two results is kept. For example, with
					// boundary B and an opcode-1 packet at B+5: LAST_DAY resets and moves the
					// boundary to B+86400000. The boundary is restored to B, LAST_DAY_120 also
					// resets and moves it to B+86400000, and the max keeps that value.
					long advancedDayChangeTimeStamp = kpiDataConsumer.dateChangeTimeStamp;
					kpiDataConsumer.dateChangeTimeStamp = dayChangeTimeStamp;
					updateLastDayTBTRD(kpiDataConsumer, dataObject, dataCenterName, lastDayKey120);
					kpiDataConsumer.dateChangeTimeStamp = Math.max(advancedDayChangeTimeStamp, kpiDataConsumer.dateChangeTimeStamp);
				}
				
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "run:updateTBTRD", "", "", "data object updated into TBTRD's for " + dataCenterName + " sucessfully.");
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"putDerivedDataPackets", "", "","execpection-   ", e);
		}
		return true;
	}

	/**
	 * Adds one data object to the series stored under lastDayKey. Before that, it clears the
	 * series when the packet starts a new day. A missing consumer, test-run data, key or series
	 * makes it log and return without storing anything.
	 */
	private static synchronized void updateLastDayTBTRD(KPIDataConsumer kpiDataConsumer, data dataObject, String dataCenterName, String lastDayKey)
	{
		try
		{	if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "updateLastDayTimeBasedTestRunData", "", "", "Method Called. dataCenterName = " + dataCenterName +", lastDaykey = " + lastDayKey);
			
			if(kpiDataConsumer == null)
			{
				Log.errorLog(className, "updateLastDayTimeBasedTestRunData", "", "", "kpiDataConsumer was null so, not able to update " + lastDayKey + " timebased test run data for dataCenterName = " + dataCenterName);
				return;
			}
			
			TestRunData testRunData = kpiDataConsumer.getTestRunData();
			
			if(testRunData == null)
			{
				Log.errorLog(className, "updateLastDayTimeBasedTestRunData", "", "", "TestRunData was null so, not able to update " + lastDayKey + " timebased test run data for dataCenterName = " + dataCenterName);
				return;
			}
			
			if(testRunData.getAllAvailableTestRunData().containsKey(lastDayKey) == false)
			{
				Log.errorLog(className, "updateLastDayTimeBasedTestRunData", "", "", lastDayKey + " key not available in testRunData for dataCenterName = " + dataCenterName);
				return;
			}
			
			TimeBasedTestRunData tbtrd = testRunData.getAllAvailableTestRunData().get(lastDayKey);
			
			if(tbtrd == null)
			{
				Log.errorLog(className, "updateLastDayTimeBasedTestRunData", "", "", "tbtrd was null for " + lastDayKey + " key in testrundata for dataCenterName = " + dataCenterName);
				return;
			}
			
			long currentTimeStamp1 = (long) dataObject.getAbsTimeStamp();
			String currentTimeString = ExecutionDateTime.convertDateTimeStampToFormattedString(currentTimeStamp1, "MM/dd/yy HH:mm:ss", null);
			String dayTimeChangeString = ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataConsumer.dateChangeTimeStamp, "MM/dd/yy HH:mm:ss", null);
			
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "updateLastDayTimeBasedTestRunData", "", "", "currentTimeString = " + currentTimeString + ", dayTimeChangeString = " + dayTimeChangeString + ", opcode == " + dataObject.getOpcode());
			
			// A reset needs both opcode 1 and a timestamp at or after the boundary. A packet with
			// any other opcode is added to the old day's series even if it falls past midnight.
			if (dataObject.getOpcode() == 1 && currentTimeStamp1 >= kpiDataConsumer.dateChangeTimeStamp)
			{
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "updateLastDayTimeBasedTestRunData", "", "", "currentTimeString = " + currentTimeString + " >= dayTimeChangeString = " + dayTimeChangeString + " so, reseting tbtrd.");
				
				// Each reset moves the boundary forward by exactly one day, whatever size the gap
				// is. The packet that caused the reset is then stored as the first point of the
				// cleared series.
				kpiDataConsumer.dateChangeTimeStamp += 86400000L; // adding next day 24 * 60 * 60 * 1000
						
				dayTimeChangeString = ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataConsumer.dateChangeTimeStamp, "MM/dd/yy HH:mm:ss", null);
				
				if(ModuleDebugLevel.KPILogs > 2)
					Log.debugLogAlways(className, "updateLastDayTimeBasedTestRunData", "", "", "Day Changed. Next Day = " + dayTimeChangeString + ". Resetting Time Based Data of Day.");
				tbtrd.resetTimeBasedTestRunData();
				applicationCache.reset();
				if(debugLevel > 0) Log.debugLogAlways(className, "updateLastDayTimeBasedTestRunData", "", "", "After reinitilizing currentTimeString = " + currentTimeString + " >= dayTimeChangeString = " + dayTimeChangeString);
			}
			else
				if(debugLevel > 0) Log.debugLogAlways(className, "updateLastDayTimeBasedTestRunData", "", "", "updating tbtrd for key " + lastDayKey + ".");
				
			tbtrd.putTimeBasedTestRunData(dataObject);
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"putDerivedDataPackets", "", "","execpection-   ", e);
		}
	}

	/**
	 * Returns the consumer for an exact name key, or null. A null map throws inside the try, which
	 * is caught, so that case also returns null.
	 */
	private static KPIDataConsumer getKPIDataCenter(String dataCenterName)
	{
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "getKPIDataCenter", "", "", "Method Called. dataCenterName = " + dataCenterName );
			if(hMapKPIDataConsumer.containsKey(dataCenterName) == false)
			{
				Log.errorLog(className, "getKPIDataCenter", "", "", "dataCenter - " + dataCenterName + " not available." );
				return null;
			}
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "getKPIDataCenter", "", "", "" + dataCenterName + " dataCenter." );
			return hMapKPIDataConsumer.get(dataCenterName);
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"putDerivedDataPackets", "", "","execpection-   ", e);
		}
		return null;
	}

	/**
	 * Appends one data object's raw bytes to the center's current partition file. It works out the
	 * partition directory, creating the partition when it is missing, and picks the versioned
	 * rtgMessage file name from checkGDFChanges. It returns false only when the map is null, the
	 * directory cannot be resolved, or the append fails. Any exception is caught and gives true.
	 */
	public static synchronized boolean writeDataInRTGFile(data dataObject, String dataCenterName)
	{	
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "writeDataInRTGFile", "", "", "Method Called. dataCenterName = " + dataCenterName);
			
			if(hMapKPIDataConsumer == null)
			{	
				Log.errorLog(className, "run:writeDataInRTGFile", "", "", "hMapKPIDataConsumer was null." );
				return false;
			}
			
			// An unknown center is logged but reported as success. Only a null map, a failed
			// directory or a failed write yields false.
			if(!hMapKPIDataConsumer.containsKey(dataCenterName))
			{	
				Log.errorLog(className, "run:writeDataInRTGFile", "", "", "Time Based Data not available for dataCenter - " + dataCenterName);
				return true;
			}
			
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "run:writeDataInRTGFile", "", "", "Writing data into RTGFile for " + dataCenterName + " dataCenter.");
			
			KPIDataConsumer kpiDataConsumer = hMapKPIDataConsumer.get(dataCenterName);
			
			// The partition name arrives as a double and is formatted with the "#" pattern, which
			// has no decimals and rounds half-even. For example, 12345.0 becomes "12345" and 0.0
			// becomes "0".
			String partitionName = convertDoubleAsString(dataObject.getPartitionFileName());
			String filePath = checkAndGetDirectoryFilePath(partitionName, dataCenterName, kpiDataConsumer.getTestRunNum(), (long)dataObject.getAbsTimeStamp(), kpiDataConsumer);
			
			if(filePath != null)
			{
				// Called on every write, so a change in message length is found on the first
				// packet that has the new layout, before its bytes are written.
				String currentGDFVersionedRTGMessageFileName = checkGDFChanges(partitionName, dataCenterName, kpiDataConsumer.getTestRunNum(), dataObject, kpiDataConsumer);
				String fileName = filePath + "/" + currentGDFVersionedRTGMessageFileName;
				File fileRT = new File(fileName);
				// A missing file is created and logged. If creating it fails, the append below
				// still opens the file in append mode, which also creates it.
				if(!fileRT.exists())
				{
					try
					{
						fileRT.createNewFile();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
					Log.errorLog(className, "run:writeDataInRTGFile", "", "", "rtgFile does not exist path = " + fileName);
				}
				if(!writeDataInToFile(fileName, dataObject))
					return false;
			}
			else
			{
				Log.errorLog(className, "run:writeDataInRTGFile", "", "", "Problem in creating directory structure.");
				return false;
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"run:writeDataInRTGFile", "", "","execpection-   ", e);
		}
		return true;
	}

	/**
	 * Returns the data file name for the active GDF version. When the packet's message length
	 * differs from the size the current graph names expect, it runs the external update command
	 * and reloads the partition's available versions. It then makes the last listed version active
	 * and rebuilds the graph names of every series. Version 0 or below gives "rtgMessage.dat",
	 * version 3 gives "rtgMessage.dat.3", and an exception gives "rtgMessage.dat".
	 */
	private static synchronized String checkGDFChanges(String partitionName, String dataCenterName, int testRunNum, data dataObject, KPIDataConsumer kpiDataConsumer)
	{
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) 
				Log.debugLogAlways(className, "checkGDFChanges", "", "", "Method Called. dataCenterName = " + dataCenterName + ", testRunNum = " + testRunNum + ", graphNameSize = " + kpiDataConsumer.getTestRunData().graphNames.getSizeOfMsgData() + ", dataObject Msg size = " + dataObject.getMsgDataLength());
			
			int currentGDFVersion = kpiDataConsumer.getActiveGDFVersion();
			if(dataObject.getMsgDataLength() != kpiDataConsumer.getTestRunData().graphNames.getSizeOfMsgData())
			{
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "checkGDFChanges", "", "", "GDF Change occured for dataCenterName = " + dataCenterName + ", testRunNum = " + testRunNum + ", currentPartitonName = " + partitionName);
				
				// Updating GDF to maximum version
				String command = "nsi_update_nde_public_gdf";
				String commandParameters = " -t " + testRunNum;
				
				CmdExec cmdExec = new CmdExec();
				
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "checkGDFChanges", "", "", "Running command " + command + " " + commandParameters );
				
				// This must finish before the partition's version list is read, because the list
				// is expected to include the version this command produces.
				cmdExec.getResultByCommand(command, commandParameters, 0, "netstorm", "netstorm");
				
				PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
				String partitionFilePath = partitionInfoUtils.getPartitionDirPath(partitionName, testRunNum);
				
				ArrayList arrAvailableGDFVersionList = partitionInfoUtils.getPartitionAvailableGDFVersion(new PartitionDataProperties(), partitionFilePath);
						
				// With an empty or null list, the earlier active version is kept, but the graph
				// names are still rebuilt below.
				if(arrAvailableGDFVersionList != null && arrAvailableGDFVersionList.size() > 0)
				{
					currentGDFVersion = (Integer) arrAvailableGDFVersionList.get(arrAvailableGDFVersionList.size()-1);
				}
				Log.debugLogAlways(className, "checkGDFChanges", "", "", "currentPartitonName = " + partitionName + ", partitionFilePath = " + partitionFilePath + ", arrAvailableGDFVersionList = " + arrAvailableGDFVersionList + ", gdfVersion = " + currentGDFVersion);
				
				kpiDataConsumer.setActiveGDFVersion(currentGDFVersion);
				
				// After this, graphNames matches the new layout, so the next packet of the same
				// length takes the no-change branch.
				injectGDFDependency(kpiDataConsumer);
			}	
			else
				if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "checkGDFChanges", "", "", "There is no GDF versioning occured. gdfVersion = " + currentGDFVersion);
				
			if(currentGDFVersion <= 0)	return "rtgMessage.dat";
			else	return "rtgMessage.dat." + currentGDFVersion;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"checkGDFChanges", "", "","execpection-   ", e);
		}
		return "rtgMessage.dat";
	}

	/**
	 * Rebuilds the graph names object from the consumer's report data and gives that same object
	 * to every stored time-based series. This keeps the main data and all series reading messages
	 * with one layout. It returns early when there are no series, and the main data's graph names
	 * are already replaced by then.
	 */
	private static void injectGDFDependency(KPIDataConsumer kpiDataConsumer)
	{
		try
		{
			TestRunData testRunData = kpiDataConsumer.getTestRunData();
			testRunData.graphNames = kpiDataConsumer.getRptData().createGraphNamesObj();
			
			HashMap hmapAllAvailableTestRunData = testRunData.getAllAvailableTestRunData();
			
			if(hmapAllAvailableTestRunData == null || hmapAllAvailableTestRunData.size() == 0)	return;
			
			Iterator iterator = hmapAllAvailableTestRunData.keySet().iterator();
			String key = "";
			while(iterator.hasNext())
			{
				key = (String) iterator.next();
				TimeBasedTestRunData  tbtrd = (TimeBasedTestRunData) hmapAllAvailableTestRunData.get(key);
				tbtrd.setGraphNamesObj(testRunData.graphNames);
			}		
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"injectGDFDependency", "", "","execpection-   ", e);
		}
	}

	/**
	 * Returns the directory that the center's data file belongs in: the TR<testRunNum> directory
	 * under the work path, with the partition subdirectory added when a partition name is given.
	 * It returns null when the test-run directory is missing or partition creation throws. A
	 * partition directory that does not exist yet is created by switching partitions from the
	 * current one.
	 */
	private static String checkAndGetDirectoryFilePath(String partitionName, String dataCenterName, int testRunNum, long time, KPIDataConsumer kpiDataConsumer)
	{
		try
		{
			String configWorkPath = Config.getWorkPath()+"/webapps/logs/TR"+testRunNum;
			
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "checkAndGetDirectoryPath", "", "", "Method Called partitionName = " + partitionName + ", configWorkPath = " + configWorkPath);
			
			
			 File file = new File(configWorkPath);
			if(!file.exists())
			{
				Log.errorLog(className, "checkAndGetDirectoryPath", "", "", "TR"+testRunNum+" does not exists please check. filePath = " + configWorkPath);
				return null;
			}
			
			if(partitionName == null || partitionName.length() <= 0)
				return configWorkPath;
			
			configWorkPath += "/" + partitionName;
			file = new File(configWorkPath);
			
			if(file.exists())
			{
				return configWorkPath;
			}
			else
			{
				Log.errorLog(className, "checkAndGetDirectoryPath", "", "", "TR"+testRunNum+" does not exists Creating Directory. filePath = " + configWorkPath);
			}	
			PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
			String prevPartitionName = partitionInfoUtils.getCurrentPartitionNameByTestRunNumber(testRunNum);
			
			// The switch is treated as done as soon as the command returns. A new partition starts
			// at GDF version 0, so its data goes to rtgMessage.dat until a layout change raises
			// the version.
			boolean trReportMergeStatus = createKPITRPartition(testRunNum, partitionName, prevPartitionName);
			if(trReportMergeStatus)
			{
				kpiDataConsumer.setActiveGDFVersion(0);
				return configWorkPath;
			}
			else
			{
				Log.errorLog(className, "checkAndGetDirectoryPath", "", "", "Error in creating partition. prevPartitionName = " + prevPartitionName + ", currPartitionName = " + partitionName + ", testRunNum = " + testRunNum);
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"checkAndGetDirectoryFilePath", "", "","execpection-   ", e);
		}
		return null;
	}

	/**
	 * Runs the partition-switch command for the test run, passing the previous and new partition
	 * names. It returns true whenever the call does not throw. The command's result and output are
	 * not examined.
	 */
	public static boolean createKPITRPartition(int testRunNum, String currentPartitionName, String prevPartitionName)
	{
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) 
				Log.debugLogAlways(className, "createKPITRPartition", "", "", "testRunNum = " + testRunNum + ", currentPartitionName = " + currentPartitionName + ", prePartitionName = " + prevPartitionName );
			
			String command = "nsi_switch_partition";
			String commandParameters = " -t " + testRunNum +" -p "+ prevPartitionName +   " -n " + currentPartitionName;
			
			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(command, commandParameters, 0, "netstorm", "netstorm");
			
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"createKPITRPartition", "", "","execpection-   ", e);
		}
		return false;
	}

	/**
	 * Opens the file in append mode, writes the object's raw byte array, and closes the stream in
	 * finally on every path. It returns true only after a write. A null byte array returns false,
	 * but the file has already been opened, so it is created if it was missing.
	 */
	public static boolean writeDataInToFile(String fileName, data dataObject)
	{
		FileOutputStream fpTestRun = null;
		
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) Log.debugLogAlways(className, "writeDataInToFile", "", "", "Method Called fileName = " + fileName );
			
			fpTestRun = new FileOutputStream(fileName, true);
			byte[] byteArray = dataObject.getByteArrayForRawData();
			if(byteArray == null)
			{	
				Log.errorLog(className, "writeDataInToFile", "", "", "data object comming null for absTimeStamp = " + dataObject.getAbsTimeStamp() + ", partitionFileName = " + (long)dataObject.getPartitionFileName() + ", opcode = " + dataObject.getOpcode() + ", seq = " + dataObject.getSeqNum());
				
				return false;
			}
			fpTestRun.write(byteArray);
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"writeDataInToFile", "", "","Exception - ", e);
		}
		finally
		{
			try
			{
				if(fpTestRun != null)	fpTestRun.close();
			}
			catch(Exception e)
			{
				Log.stackTraceLog(className,"writeDataInToFile", "", "","execpection-   ", e);
			}
		}
		return false;
	}

	/**
	 * Logs, for each series of the center, the key, item count, newest timestamp and averaging
	 * counters. A series with no items indexes position -1 and throws. That is caught here, and it
	 * ends the listing for the remaining keys.
	 */
	private static void printTBTRD(String dataCenterName)
	{
		try
		{
			if(ModuleDebugLevel.KPILogs > 0) 
				Log.debugLogAlways(className, "printTBTRD", "", "", "Method Called. dataCenterName = " + dataCenterName );
			
			KPIDataConsumer kpiDataConsumer = hMapKPIDataConsumer.get(dataCenterName);
			HashMap hMapTestRunData = kpiDataConsumer.getTestRunData().getAllAvailableTestRunData();
			
			TimeBasedTestRunData timeBasedtestRunData = null;
			
			Set<String> keySet = (Set<String>) hMapTestRunData.keySet();
			String key = "";
			for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) 
			{
				key = iterator.next();
				timeBasedtestRunData = (TimeBasedTestRunData) hMapTestRunData.get(key);
				Log.debugLogAlways(className, "printTBTRD", "", "", "key = " + key + ", dataItemCOunt = " + timeBasedtestRunData.getDataItemCount() + ", lastTimeStamp = " + ExecutionDateTime.convertDateTimeStampToFormattedString(timeBasedtestRunData.getTimeStampArray()[timeBasedtestRunData.getDataItemCount()-1], "MM/dd/yy HH:mm:ss", null) + ", avgCounter = " + timeBasedtestRunData.getAvgCounter() + ", avgCount = " + timeBasedtestRunData.getAvgCount());
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"printTBTRD", "", "","execpection-   ", e);
		}
	}
	
	/**
	 * Uses the same class lock as put, so a caller never reads the cache while put is running,
	 * including during a day-change reset.
	 */
	public static synchronized ApplicationCache getApplicationCache()
	{
		return applicationCache;
	}
	
	/**
	 * DecimalFormat is created per call because instances are not thread-safe, and some callers
	 * reach this method without the class lock.
	 */
	private static String convertDoubleAsString(double val)
	{
		DecimalFormat decimalFormat = new DecimalFormat("#");
		return decimalFormat.format(val);
	}

	/**
	 * Runs when the web application starts. It sets a system property that is read elsewhere and
	 * then builds the KPI centers. Only whether the property is present is printed, not its value.
	 */
	public void contextInitialized(ServletContextEvent e)
	{
		System.setProperty("vaadin.charts.developer.license", "YOUR_VAADIN_CHARTS_LICENSE_KEY");
		System.out.println("vaadin.charts.developer.license key set = " + (System.getProperty("vaadin.charts.developer.license") != null));
		initKPICenters();
	  }

	public void contextDestroyed(ServletContextEvent e) {}
			
			/**
			 * Builds today's local midnight as month/day/year text with time 00:00:00 from the
			 * default Calendar, then converts it with the "MM/dd/yyyy HH:mm:ss" pattern. Month and
			 * day are not zero-padded in the text. It returns 0 if the conversion throws.
			 */
			private static long getTodayStartTimeStamp() {
				 try
				 {					
					Calendar calendar = Calendar.getInstance();
					int currDate = calendar.get(Calendar.DATE);
					int currMonth = calendar.get(Calendar.MONTH) + 1;
					int currYear = calendar.get(Calendar.YEAR);
					String dateStr = currMonth + "/" + currDate + "/" +currYear;
					String timeStr = "00:00:00";
					String date = dateStr + " " + timeStr;
					long millSec = 86400000L; // 24 * 60 * 60 * 1000
					Log.debugLogAlways(className, "initTimeBasedRequestForLastDay", "", "", "Date = " + currDate + ", currMonth = " + currMonth + ", currYear = " + currYear + ", dateString = " + dateStr + ", timeString = " + timeStr + ", dateTimeString = " + date);
					
					System.currentTimeMillis();
					
					return ExecutionDateTime.convertFormattedDateToMilliscond(date, "MM/dd/yyyy HH:mm:ss", null);
				}
				catch(Exception e)
				{
					Log.stackTraceLog(className,"getTodayStartTimeStamp", "", "","execpection-   ", e);
					return 0;
				}
			 }
}
