/*
 * Keeps the time-based KPI views of one data center in step with a shared 24-hour sample store,
 * and replays recovered data packets. getInstance puts the DTO, its 24-hour store, the data center
 * name and the debug level into static fields and returns one shared object, so each call repoints
 * every later call. syncKPITBTRDs fills each last-N-minutes view and each "LAST_DAY"
 * specified-time view with store samples newer than the view's start. It then writes store samples
 * newer than the RTG file's last packet into the RTG file, and records the store's last timestamp
 * on the consumer. recoverDataPackets sends the recovery list, then the backup queue, through
 * processDataPackets, which keeps only packets newer than the consumer's last timestamp.
 * getDataForTBTRDSample rebuilds each store sample as a message: a header of doubles, then one
 * double per derived graph.
 */
package pac1.Bean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import pac1.Bean.GraphName.GraphNames;

public class KPIProcessPacket{
	/**
	 * Class tag passed as the first argument of every Log call here.
	 */
	private static String className = "KPIProcessPacket";
	
	/**
	 * 24-hour store that every sync, start-index search and lost-packet write reads samples and
	 * timestamps from; null until getInstance has run.
	 */
	private static TimeBasedTestRunData kpi24hourTBRTD = null;
	/**
	 * Created once at class load; getInstance hands out this same object, so all callers share the
	 * static state below.
	 */
	private static KPIProcessPacket kpiProcessPacket = new KPIProcessPacket();
	
	/**
	 * Reassigned from KPIDataContainer at the start of syncKPITBTRDs and recoverDataPackets;
	 * processDataPackets and writeLostPacketsInRTG rely on one of those having set it first.
	 */
	KPIDataConsumer kpiDataConsumer = null;
	
	/**
	 * Source of the recovery packet list used by recoverDataPackets.
	 */
	private static KPIDataDTO kpiDataDTO = null;
	/**
	 * Key into KPIDataContainer.hMapKPIDataConsumer; starts empty until getInstance sets it.
	 */
	private static String dataCenterName = "";
	private static int debugLevel = 0;
	
	/**
	 * Overwrites all static state on every call, so the last caller's DTO wins for every holder of
	 * the instance; a null DTO throws here before any field is set.
	 */
	public static KPIProcessPacket getInstance(KPIDataDTO kpiDataDTO, int debugLevel){
		KPIProcessPacket.kpiDataDTO = kpiDataDTO;
		KPIProcessPacket.kpi24hourTBRTD = kpiDataDTO.getTimeBasedTestRunData();
		KPIProcessPacket.dataCenterName = kpiDataDTO.getDataCenterName();
		KPIProcessPacket.debugLevel = debugLevel;
		return kpiProcessPacket;
	}
	
	/**
	 * Needs getInstance first so the data center name and 24-hour store are set; every failure is
	 * logged and the method returns without throwing.
	 */
	public void syncKPITBTRDs(){
		String methodName = "syncKPITBTRDs";
		try{
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "Method Called for dataCenterName = "+dataCenterName);	
			}
			
			// A data center with no registered consumer stops the sync before any view is touched.
			kpiDataConsumer = KPIDataContainer.hMapKPIDataConsumer.get(dataCenterName);
			if(kpiDataConsumer == null) { Log.errorLog(className, methodName, "", "", "kpiDataConsumer null for dataCenterName = "+dataCenterName); return;}
			if(kpiDataConsumer.getTestRunData() == null) { Log.errorLog(className, methodName, "", "", "kpiDataConsumer testrunDat was null for dataCenterName = "+dataCenterName); return;}
			// Map of every view of this test run, keyed by its map key; the 24-hour store is read
			// through the static field, not looked up here.
			HashMap<String, TimeBasedTestRunData> hmap = kpiDataConsumer.getTestRunData().getAllAvailableTestRunData();
			
			if(hmap == null || hmap.size() == 0) {Log.errorLog(className, methodName, "", "", "hmap was null/size=0 for dataCenterName = "+dataCenterName); return;}
			
			//Print Last_24HR timeStamps for Log
			printTBTRD();
			
			// The same graph names object is handed to every view and sample rebuild below, so all
			// rebuilt messages share one layout.
			GraphNames graphNamesObj = kpiDataConsumer.getTestRunData().graphNames;
			Log.debugLogAlways(className, methodName, "", "", 
					"syncKPITBTRDs graphNamesObj = "+graphNamesObj);
			
			String hmapKey = "";
			TimeBasedTestRunData timeBasedTestRunData = null;
			// Views are chosen by type: every LAST_N_MINUTES view is synced whatever its key, a
			// SPECIFIED_TIME view only when its trimmed key starts with "LAST_DAY", and the rest
			// are skipped.
			for (Iterator<String> iterator = hmap.keySet().iterator(); iterator.hasNext();) {
				hmapKey = iterator.next();
				timeBasedTestRunData = hmap.get(hmapKey);
				if(timeBasedTestRunData.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES) {
					syncLastNHourTBTRD(timeBasedTestRunData, graphNamesObj);
				}else if (timeBasedTestRunData.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME && hmapKey.trim().startsWith("LAST_DAY")){
					syncLastDayTBTRD(timeBasedTestRunData, graphNamesObj);
				}else{
					if(ModuleDebugLevel.KPILogs > 1) {
						Log.debugLogAlways(className, methodName, "", "", "Skipping TBTRD. Key = "+hmapKey);	
					}
				}
			}
			
			//Lost Packets PArt Writing in RTG Files.
			String latestPartitionName = new PartitionInfoUtils().getCurrentPartitionNameByTestRunNumber(kpiDataConsumer.getTestRunNum());
			// Path is work path + "/webapps/logs/TR" + test run number + "/" + current partition +
			// "/rtgMessage.dat".
			String rtgFilePath = Config.getWorkPath()+"/webapps/logs/TR"+kpiDataConsumer.getTestRunNum()+"/"+latestPartitionName+"/rtgMessage.dat";
			// Runs before the consumer's last timestamp is moved to the store's end, because
			// writeLostPacketsInRTG falls back on that older value when the RTG file gives none.
			writeLostPacketsInRTG(graphNamesObj,rtgFilePath, latestPartitionName);
			
			//So LastTimeStamp can be fetched from TBTRD after sync
			kpiDataConsumer.setLastTimeStamp((long)kpi24hourTBRTD.getAbsTimeStamp());
			
		}catch (Exception e) {
			// An exception anywhere above skips the last-timestamp update, so the consumer keeps
			// its previous value.
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
	}
	
	/**
	 * Replays derived packets gathered during recovery, then packets queued while recovery ran,
	 * and clears the consumer's recoveryInProgress flag when done.
	 */
	public void recoverDataPackets(){
		
		String methodName = "recoverDataPackets";
		try{
			if(ModuleDebugLevel.KPILogs > 1) {
				Log.debugLogAlways(className, methodName, "", "", "Method Called for dataCenterName = "+dataCenterName);	
			}

			// Early returns from these checks leave recoveryInProgress as it was.
			kpiDataConsumer = KPIDataContainer.hMapKPIDataConsumer.get(dataCenterName);
			if(kpiDataConsumer == null) { Log.errorLog(className, methodName, "", "", "kpiDataConsumer null for dataCenterName = "+dataCenterName); return;}
			
			if(kpiDataConsumer.getTestRunData() == null) { Log.errorLog(className, methodName, "", "", "kpiDataConsumer testrunDat was null for dataCenterName = "+dataCenterName); return;}
			
			HashMap<String, TimeBasedTestRunData> hmap = kpiDataConsumer.getTestRunData().getAllAvailableTestRunData();
			
			if(hmap == null || hmap.size() == 0) {Log.errorLog(className, methodName, "", "", "hmap was null/size=0 for dataCenterName = "+dataCenterName); return;}
			
			//Process Data Packets From RecoveryPkts List
			processDataPackets(kpiDataDTO.getKpiClientDerivedDataObj().getArrDerivedDataPackets());
			
			//Process Queued Packets
			if(kpiDataConsumer.getBackUPQueue().size() >0) {
				// Queued packets go after the recovery list, so any whose timestamp is not past
				// the last recovered packet are dropped by processDataPackets.
				Log.debugLogAlways(className, methodName, "", "", "Processing Queued packets with size = "+kpiDataConsumer.getBackUPQueue().size());	
				// The backup queue is passed directly as the packet list.
				processDataPackets(kpiDataConsumer.getBackUPQueue());
				// Cleared only after every queued packet has been handled, so none is lost between
				// processing and clearing.
				kpiDataConsumer.clearBackupQueue();
			}
			
			//Recovery finished
			kpiDataConsumer.recoveryInProgress = false;
			
		}catch (Exception e) {
			// The exception path also resets the flag, so a failed recovery does not leave the
			// consumer marked as recovering.
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
			//Recovery finished
			kpiDataConsumer.recoveryInProgress = false;
		}
		
	}
	
	
	/**
	 * Synchronized on the shared instance, so recovery and queued batches cannot interleave.
	 * Packets must rise in time to all be kept: with last timestamp 1000 and packets at 900, 1100,
	 * 1050, 1200, packet 900 is skipped, 1100 is kept (last becomes 1100), 1050 is skipped and
	 * 1200 is kept.
	 */
	public synchronized void processDataPackets(ArrayList<data> recoveryDataPktsList){
		String methodName = "processDataPackets";
		try{
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "Method called.");	
			}
			
			data dataObj = null;
			// A null list throws on size(), which the catch below logs.
			for (int i = 0; i < recoveryDataPktsList.size(); i++) {
				dataObj = recoveryDataPktsList.get(i);

				// Null entries are logged and skipped without changing the last timestamp.
				if(dataObj == null){
					Log.errorLog(className, methodName, "", "", "dataObj was null at recoveryDataPktsList index  = "+i);
				}else{
					if(ModuleDebugLevel.KPILogs > 0) {
						Log.debugLogAlways(className, methodName, "", "", 
							"kpiDataConsumer lastTimeStamp = "+ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataConsumer.getLastTimeStamp(), "MM/dd/yy HH:mm:ss", null)+
							", dataObj timeStamp = "+ExecutionDateTime.convertDateTimeStampToFormattedString((long)dataObj.getAbsTimeStamp(), "MM/dd/yy HH:mm:ss", null)+
							", index = "+i);	
					}
					
					//Skip packets whose timestamp is not newer than the last processed packet.
					if(dataObj.getAbsTimeStamp() <= kpiDataConsumer.getLastTimeStamp()){
						if(ModuleDebugLevel.KPILogs > 1) {
							Log.debugLogAlways(className, methodName, "", "", 
								"Skipping packet with kpiDataConsumer lastTimeStamp = "+ExecutionDateTime.convertDateTimeStampToFormattedString(kpiDataConsumer.getLastTimeStamp(), "MM/dd/yy HH:mm:ss", null)+
								", dataObj timeStamp = "+ExecutionDateTime.convertDateTimeStampToFormattedString((long)dataObj.getAbsTimeStamp(), "MM/dd/yy HH:mm:ss", null));	
						}
						continue;
					}
					
					//Write Data in It's Respective RTG Files
					KPIDataContainer.writeDataInRTGFile(dataObj, dataCenterName);
					// Stores the packet in the consumer's test run data.
					kpiDataConsumer.getTestRunData().putTestRunData(dataObj);
					// Only LAST_DAY specified-time views get the packet here; last-N-minutes views
					// are filled only by syncLastNHourTBTRD.
					updatePacketOnTodayTBTRD(dataObj, kpiDataConsumer.getTestRunData());
					//Remember the timestamp of the last processed packet
					kpiDataConsumer.setLastTimeStamp((long)dataObj.getAbsTimeStamp());
				}
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
	}
	
	/**
	 * Appends one packet to every view whose type is SPECIFIED_TIME and whose trimmed key starts
	 * with "LAST_DAY"; uses the same rule as syncKPITBTRDs.
	 */
	private void updatePacketOnTodayTBTRD(data dataObj, TestRunData testRunData){
		String methodName = "updatePacketOnTodayTBTRD";
		try{
			HashMap<String, TimeBasedTestRunData> hmap = testRunData.getAllAvailableTestRunData();
			
			// An empty map is logged only at debug level 2 and up, since this runs once per
			// packet.
			if(hmap == null || hmap.size() == 0) {if(ModuleDebugLevel.KPILogs > 1) {Log.errorLog(className, methodName, "", "", "hmap was null/size=0 for dataCenterName = "+dataCenterName);} return;}
			
			String hmapKey = "";
			TimeBasedTestRunData timeBasedTestRunData = null;
			for (Iterator<String> iterator = hmap.keySet().iterator(); iterator.hasNext();) {
				hmapKey = iterator.next();
				timeBasedTestRunData = hmap.get(hmapKey);
				if(timeBasedTestRunData.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME && hmapKey.trim().startsWith("LAST_DAY")){
					timeBasedTestRunData.putTimeBasedTestRunData(dataObj);
				}
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
	}
	
	/**
	 * Appends to a last-N-minutes view every store sample from the computed start index to the
	 * store's end, rebuilding each one as a message.
	 */
	public void syncLastNHourTBTRD(TimeBasedTestRunData timeBasedTestRunData, GraphNames graphNamesObj){
		String methodName = "syncLastNHourTBTRD";
		try{
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "Method Called for dataCenterName = "+dataCenterName);	
			}
			
			// Needs a view, a 24-hour store and at least one store sample; the start-index search
			// reads the store's first timestamp and would fail on an empty store.
			if(timeBasedTestRunData == null) {Log.errorLog(className, methodName, "", "", "TBTRD passed null for dataCenterName = "+dataCenterName); return;}
			if(kpi24hourTBRTD == null) {Log.errorLog(className, methodName, "", "", 
				"Last 24 hour TBTRD not available."); return;}
			if(kpi24hourTBRTD.getDataItemCount() <= 0 ) {Log.errorLog(className, methodName, "", "", 
				"Last 24 hour TBTRD data not available. May be Test is not started correctly or client ns server not running."); return;}
			
			// Set before any sample is put so the view knows the message layout.
			timeBasedTestRunData.setGraphNamesObj(graphNamesObj);
			//Get Start Index from 24HourTBTRD T O Extract all packets from 24Hour TBTRD from index to end of TBTRD
			int startIndex = getStartTBTRDIndexForLastNMinutes(timeBasedTestRunData);
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", 
					"StartIndex for "+timeBasedTestRunData.getTestRunDataTypeObj().getHMapKey()+" = "+startIndex);	
			}
			
			// -1 means no store sample is newer than the start time, so there is nothing to
			// append.
			if(startIndex == -1) {Log.errorLog(className, methodName, "", "", 
				"startIndex coming -1"); return;}
						
			data msgData = null;
			// The store count is read on each pass, so the loop runs to the store's current end.
			for (int i = startIndex; i < kpi24hourTBRTD.getDataItemCount(); i++) {
				// Samples that fail to rebuild come back null and are skipped; the rest are still
				// appended.
				msgData = getDataForTBTRDSample(i, graphNamesObj, kpi24hourTBRTD);
				if(msgData == null) {
					Log.errorLog(className, methodName, "", "", 
						"DataObject is null for index = "+i); continue;
				}
				
				if(ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways(className, methodName, "", "", "index = "+i+", msgData timestamp = "+(long)msgData.getAbsTimeStamp());
					Log.debugLogAlways(className, "getDataForTBTRDSample", "", "", "index = "+i+", Data = "+msgData.toString());
					Log.debugLogAlways(className, methodName, "", "", "index = "+i+", msgData timestamp = "+(long)msgData.getAbsTimeStamp());
				}
				
				// Appended in store order, so the view's last timestamp becomes the store's last
				// sample time.
				timeBasedTestRunData.putTimeBasedTestRunData(msgData);
			}
			
		}catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
	}
	
	//Same as syncLastNHourTBTRD, but the start index is taken from the start of today
	public void syncLastDayTBTRD(TimeBasedTestRunData timeBasedTestRunData, GraphNames graphNamesObj){
		// Differs from syncLastNHourTBTRD only in its start-index search and in logging the start
		// index at every debug level.
		String methodName = "syncLastDayTBTRD";
		try{
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "Method Called for dataCenterName = "+dataCenterName);	
			}
			
			if(timeBasedTestRunData == null) {Log.errorLog(className, methodName, "", "", "TBTRD passed null for dataCenterName = "+dataCenterName); return;}
			if(kpi24hourTBRTD == null) {Log.errorLog(className, methodName, "", "", 
				"Last 24 hour TBTRD not available."); return;}
			if(kpi24hourTBRTD.getDataItemCount() <= 0 ) {Log.errorLog(className, methodName, "", "", 
				"Last 24 hour TBTRD data not available. May be Test is not started correctly or client ns server not running."); return;}
			
			// Set before any sample is put so the view knows the message layout.
			timeBasedTestRunData.setGraphNamesObj(graphNamesObj);
			//Get Start Index from 24HourTBTRD T O Extract all packets from 24Hour TBTRD from index to end of TBTRD
			int startIndex = getStartTBTRDIndexForSpecifiedTime(timeBasedTestRunData);
			
			Log.debugLogAlways(className, methodName, "", "", 
				"StartIndex for "+timeBasedTestRunData.getTestRunDataTypeObj().getHMapKey()+" = "+startIndex);
			
			// -1 means no store sample is newer than the start time, so there is nothing to
			// append.
			if(startIndex == -1) {Log.errorLog(className, methodName, "", "", 
				"startIndex coming -1"); return;}
						
			data msgData = null;
			// Same copy loop as the last-N-minutes sync: null rebuilds are skipped and the rest go
			// in store order.
			for (int i = startIndex; i < kpi24hourTBRTD.getDataItemCount(); i++) {
				msgData = getDataForTBTRDSample(i, graphNamesObj, kpi24hourTBRTD);
				if(msgData == null) {
					Log.errorLog(className, methodName, "", "", 
						"DataObject is null for index = "+i); continue;
				}
				timeBasedTestRunData.putTimeBasedTestRunData(msgData);
			}
			
		}catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
	}
	
	/**
	 * Returns the first store index whose timestamp is strictly after the start time, or -1 if
	 * there is none or an exception occurs. For an empty view with N = 60, first sample at 0 and
	 * last time 7,200,000 ms, the window is 3,600,000 ms, shorter than the span, so the start is
	 * 3,600,000. If the view already has samples, the start is its last timestamp, so only newer
	 * samples are added.
	 */
	private int getStartTBTRDIndexForLastNMinutes(TimeBasedTestRunData timeBasedTestRunData){
		String methodName = "getStartTBTRDIndexForLastNMinutes";
		int startIndex = -1;
		try{
			int lastNMinute = timeBasedTestRunData.getTestRunDataTypeObj().getLastNMinutesValue();
			int dataItemCount = timeBasedTestRunData.getDataItemCount();
			Log.debugLogAlways(className, methodName, "", "", 
				"Method Called lastNMinute = "+lastNMinute+", dataItemCount = "+dataItemCount);
			
			// The store's absolute timestamp is used as the latest available time, in the same
			// milliseconds as its timestamp array.
			long lastAvailableTimeStamp = (long)kpi24hourTBRTD.getAbsTimeStamp();
			long endTimeStamp = lastAvailableTimeStamp;
			// Span covered by the store, from its first sample to its latest time.
			long duration = endTimeStamp - kpi24hourTBRTD.getTimeStampArray()[0];
			
			long startTimeStamp = 0;
			long lastDataTimeStamp = 0;
			if(dataItemCount <= 0){
				// Minutes to milliseconds: 60 becomes 3,600,000.
				long lastNMinuteDuration = lastNMinute * 60 * 1000;
				// When the window is as long as or longer than the store's span, it starts at the
				// first sample; the end moved here is used only in the log.
				if(lastNMinuteDuration >= duration){
					startTimeStamp = kpi24hourTBRTD.getTimeStampArray()[0];
					endTimeStamp = startTimeStamp+lastNMinuteDuration;
				}else{
					startTimeStamp = endTimeStamp - lastNMinuteDuration;
				}
			}else{
				// A view that is not empty resumes after its own last sample rather than
				// recomputing the window.
				startTimeStamp = timeBasedTestRunData.arrTimeStamp[dataItemCount-1];
			}
			
			if(ModuleDebugLevel.KPILogs > 1) {
				Log.debugLogAlways(className, methodName, "", "", 
					"For Last N Minute Start Time = "+ getTimeString(startTimeStamp)+
					", End Time = "+getTimeString(endTimeStamp)+
					", Last Available Time In 24 hour TBTRD = "+getTimeString(lastAvailableTimeStamp)+", actual duration = "+duration);
			}
			
			// Linear scan; strict greater-than leaves out a sample equal to the start, so a view's
			// last sample is not appended twice.
			int i = 0;
			//First sample newer than the start time
			while(i < kpi24hourTBRTD.getDataItemCount()){
				if(kpi24hourTBRTD.getTimeStampArray()[i] > startTimeStamp){
					startIndex = i;
					if(ModuleDebugLevel.KPILogs > 1) {
						Log.debugLogAlways(className, methodName, "", "", "startIndex = "+startIndex);	
					}
					break;
				}
				i++;
			}
			
		}catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
		return startIndex;
	}
	
	
	/**
	 * Like the last-N-minutes search, but an empty view starts from local midnight today
	 * (getTodayStartTimeStamp), so a LAST_DAY view gets only today's store samples; a view that is
	 * not empty resumes after its own last timestamp.
	 */
	private int getStartTBTRDIndexForSpecifiedTime(TimeBasedTestRunData timeBasedTestRunData){
		String methodName = "getStartTBTRDIndexForSpecifiedTime";
		int startIndex = -1;
		try{
			int dataItemCount = timeBasedTestRunData.getDataItemCount();
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", 
					"dataItemCount = "+dataItemCount);
			}
			
			long endTimeStamp = (long)kpi24hourTBRTD.getAbsTimeStamp();
			// Returns 0 if the date could not be built, and then every store sample counts as
			// newer.
			long startTimeStamp = getTodayStartTimeStamp();
			long duration = endTimeStamp - startTimeStamp;
			long lastDataTimeStamp = 0;
			// An empty view keeps the midnight start.
			if(dataItemCount <= 0){
			}else{
				startTimeStamp = timeBasedTestRunData.arrTimeStamp[dataItemCount-1];
			}
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", 
					"For Last N Minute Start Time = "+ getTimeString(startTimeStamp)+
					", End Time = "+getTimeString(endTimeStamp)+
					", Last Available Time In 24 hour TBTRD = "+getTimeString(endTimeStamp)+", actual duration = "+duration);
			}
						
			// First index whose timestamp is strictly greater than the start; -1 if none.
			int i = 0;
			//First sample newer than the start time
			while(i < kpi24hourTBRTD.getDataItemCount()){
				if(kpi24hourTBRTD.getTimeStampArray()[i] > startTimeStamp){
					startIndex = i;
					if(ModuleDebugLevel.KPILogs > 0) {
						Log.debugLogAlways(className, methodName, "", "", "startIndex = "+startIndex);
					}
					break;
				}
				i++;
			}
			
		}catch (Exception e) {
			Log.stackTraceLog(className, "writeLostPacketsInRTG", "", "", "Exception-", e);
		}
		return startIndex;
	}
	
	

	
	/**
	 * Finds the last packet time in the RTG file, or the consumer's last timestamp when the file
	 * gives none or a value that is not a number, then writes every newer store sample to the RTG
	 * file. With store times 1000, 2000, 3000 and a file time of 2000, only index 2 is written.
	 */
	private void writeLostPacketsInRTG(GraphNames graphNamesObj, String rtgFilePath, String latestPartition){
		String methodName = "writeLostPacketsInRTG";
		try{
			long lastTimeStamp = kpiDataConsumer.getLastTimeStamp();
			// The message size is passed so the reader can locate the last whole packet in the
			// file.
			String lastTimeStampFromRTG = new PartitionInfoUtils().readLastPacketTimeStampFromRTGFile(rtgFilePath, graphNamesObj.getSizeOfMsgData());
			if(lastTimeStampFromRTG != null){
				if(ModuleDebugLevel.KPILogs > 1) {
					Log.debugLogAlways(className, methodName, "", "", 
						"Method Called. rtgFilePath = "+rtgFilePath+", latestPartition = "+
						latestPartition+", graphNamesObj.getSizeOfMsgData() = "+graphNamesObj.getSizeOfMsgData());
				}
				try{
					// Parse failures fall back to the consumer's value and the write still goes
					// ahead.
					lastTimeStamp = Long.parseLong(lastTimeStampFromRTG);
				}catch (Exception e) {
					Log.errorLog(className, methodName, "", "", "Error in Getting Partition Name from RTG File.");
					lastTimeStamp = kpiDataConsumer.getLastTimeStamp();
				}
			}
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", 
					"Method called. time = "+ExecutionDateTime.convertDateTimeStampToFormattedString(lastTimeStamp, "MM/dd/yy HH:mm:ss", null));
			}
			
			int i = 0;
			int startIndex = -1;
			//First sample newer than the last written packet
			while(i < kpi24hourTBRTD.getDataItemCount()){
				if(kpi24hourTBRTD.getTimeStampArray()[i] > lastTimeStamp){
					startIndex = i;
					if(ModuleDebugLevel.KPILogs > 0) {
						Log.debugLogAlways(className, methodName, "", "", "startIndex = "+startIndex);	
					}
					break;
				}
				i++;
			}
			
			//No newer sample, nothing to write
			if(startIndex == -1){
				// Setting the start to the count makes the write loop below run zero times.
				startIndex = kpi24hourTBRTD.getDataItemCount();
			}
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "---------------------> Start Packet Writing ----------------------------------->");	
			}
			
			data msgData = null;
			for (i = startIndex; i < kpi24hourTBRTD.getDataItemCount(); i++) {
				// Samples that fail to rebuild are logged and skipped; later samples are still
				// written.
				msgData = getDataForTBTRDSample(i, graphNamesObj, kpi24hourTBRTD);
				if(msgData == null) {
					Log.errorLog(className, methodName, "", "", "DataObject is null for index = "+i); 
					continue;
				}
				
				if(ModuleDebugLevel.KPILogs > 1) {
					Log.debugLogAlways("", "", "", "", "-------------------------------------------------------------------------------------------------------------------");
					Log.debugLogAlways(className, methodName, "", "", 
						"TimeStamp ===== "+ExecutionDateTime.convertDateTimeStampToFormattedString((long)msgData.getAbsTimeStamp(), "MM/dd/yy HH:mm:ss", null)+
						", Partition Name = "+(long)msgData.getPartitionFileName());
					Log.debugLogAlways(className, methodName, "", "", "Header Information ---- > "+ msgData.toStringHdr());
					Log.debugLogAlways(className, methodName, "", "", "data ---- >" +msgData.toString());
				}
				
				// Written through the same container call processDataPackets uses, keyed by data
				// center.
				KPIDataContainer.writeDataInRTGFile(msgData, dataCenterName);
			}
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "-------------------------------- End Packet Writing -------------------------------->");	
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, "writeLostPacketsInRTG", "", "", "Exception-", e);
		}
	}
	
	
	/**
	 * Writes header doubles at absolute offsets, so the buffer's position is unchanged: 0 a
	 * constant 1.0, 8 test run, 16 interval, 24 sample index, 32 partition id, 40 timestamp, 48
	 * elapsed time 0.0. The fill loop starts at offset 48 and writes 0.0 every 8 bytes while the
	 * offset is below msgHeaderLength.
	 */
	public void getHeaderInformation(ByteBuffer bb, int msgHeaderLength, int index, int testRunNumber, double partitionId, double timeStamp, int interval){
		if(ModuleDebugLevel.KPILogs > 0) {
			Log.debugLogAlways(className, "getHeaderInformation", "", "", "Method Called. i = "+index+", msgHeaderLength = "+msgHeaderLength+", interval = "+
					interval+", testRun = "+testRunNumber+", partitionName = "+partitionId+", timestamp = "+timeStamp);	
		}
    	try{
    		int byteIndex = 0;
    		// Constant placed in the first header slot.
    		double idNeveruseVal = 1.0;
			bb.putDouble(byteIndex, idNeveruseVal);
			byteIndex = byteIndex + 8;
		
			//TestRunNumber
			bb.putDouble(byteIndex, testRunNumber);
			byteIndex = byteIndex + 8;
		
			//Interval
			bb.putDouble(byteIndex, interval);
			byteIndex = byteIndex + 8;
		
			//Index Number
			bb.putDouble(byteIndex, index);
			byteIndex = byteIndex + 8;
		
			//Partition Name
			double partName = partitionId;
			bb.putDouble(byteIndex, partName);
			byteIndex = byteIndex + 8;
		
			//Time Stamp
			bb.putDouble(byteIndex, timeStamp);
			byteIndex = byteIndex + 8;
		
			//Elapsed Time
			double ellapsedTime =  0.0;
			bb.putDouble(byteIndex, ellapsedTime);
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "getHeaderInformation", "", "", "index = "+byteIndex+", msgHeaderLength = "+msgHeaderLength);
			}
			
			//Zero the rest of the header
			while(byteIndex < msgHeaderLength )
			{
				// Writing past the buffer's capacity throws IndexOutOfBoundsException, which the
				// catch logs.
				bb.putDouble(byteIndex, 0.0);
				byteIndex = byteIndex + 8;
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, "getHeaderInformation", "", "", "Exception-", e);
		}
		
	}
	
	
	/**
	 * Rebuilds one message for sample index of the 24-hour TBTRD: the header, then one double per
	 * derived graph. Returns null on any exception or when no derived data processor exists.
	 */
	private data getDataForTBTRDSample(int index, GraphNames graphNamesObj, TimeBasedTestRunData kpi24HRTBTRD){
		
		String methodName = "getDataForTBTRDSample";
		try{
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "Method called index = "+index+
					", graphNamesObj = "+graphNamesObj+", kpi24HRTBTRD dataItemCount = "+kpi24HRTBTRD.getDataItemCount());
			}
			
			data msgData = new data();
			msgData.initForNewTimeBasedData(graphNamesObj);
			
			// Example: element size 8, message size 120 and data start 56 give rawDataLen 15,
			// msgHeaderLen 7 and processedDataLen 8.
			int dataElementLenSize = graphNamesObj.getDataElementSize();
			int rawDataLen = ((graphNamesObj.getSizeOfMsgData())/dataElementLenSize);
			int msgHeaderLen = ((graphNamesObj.getStartIndex())/dataElementLenSize);
			int msgDataLen = graphNamesObj.getSizeOfMsgData();
			int processedDataLen = rawDataLen - msgHeaderLen;
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "dataElementSize = "+dataElementLenSize+
					", rawDataLen = "+rawDataLen+", msgHdrLen = "+msgHeaderLen+", msgDataLen = "+msgDataLen+", processedDataLen = "+
					processedDataLen);
			}
			
			// Sized to one full message and set to little-endian before the header is written; the
			// partition name must parse as a number or the whole rebuild returns null.
			ByteBuffer byteBuffer = ByteBuffer.allocate(msgDataLen);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			
			//set Header
			getHeaderInformation(byteBuffer, msgHeaderLen, index, graphNamesObj.getTestRun(), Double.parseDouble(kpi24HRTBTRD.getActiveParitionName()),
				kpi24HRTBTRD.arrTimeStamp[index],graphNamesObj.getInterval());
			
			//set Data
			int byteCount = graphNamesObj.getStartIndex();
			// Holds each derived value before it is put into the buffer.
			double data = 0;
			
			//derived
			DerivedDataProcessor derivedDataProcessor = kpi24HRTBTRD.getDerivedDataProcessor();
			// Null here means the sample cannot be rebuilt; callers skip null results.
			if(derivedDataProcessor == null){ Log.errorLog(className, methodName, "", "", "derivedDataProcessor = null"); return null;}
			
			// Graph order in this list sets the order of values in the message body.
			ArrayList<Integer> graphsList = derivedDataProcessor.getDerivedGraphNumbers();
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "graphsList = "+graphsList);	
			}
			
			DerivedGraphInfo derivedGraphInfo = null;
			int derivedGraphNum = 0;
			// Values are written from the data start offset, one 8-byte double per derived graph.
			for (int i = 0; i < graphsList.size(); i++) {
				derivedGraphNum = graphsList.get(i);
				derivedGraphInfo = derivedDataProcessor.getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNum);
				// A missing graph is skipped without advancing the offset, so later values move up
				// one slot.
				if(derivedGraphInfo == null) { Log.errorLog(className, methodName, "", "", "derivedGraphInfo = null for derivedGraphNum = "+graphsList.get(i)); continue;}
			
				// The same index is used for the timestamp and the derived values, so each derived
				// array must line up with the store's timestamp array.
				data = derivedGraphInfo.getArrDerivedSampleData()[index];
				byteBuffer.putDouble(byteCount, data);
				if(ModuleDebugLevel.KPILogs > 2) {
					Log.debugLogAlways(className, methodName, "", "", 
						"Getting Data for graphNumber = "+graphsList.get(i)+", sampleData = "+data+", byteCount = "+byteCount);
				}
				// Moves to the next 8-byte slot.
				byteCount = byteCount+8;
			}
			
			// Header fields are read back from the filled buffer.
			msgData.setTestRunInfo(byteBuffer);
			// The raw values are built from the same buffer, with a fresh object passed in place
			// of a previous sample.
			msgData.genRawDataByByteBuffer(byteBuffer, new data());// second param is the previous data object
						
			return msgData;
		}catch(Exception e){
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
		return null;
	}
	
	/**
	 * Builds "M/d/yyyy 00:00:00" from the default Calendar, adding 1 because Calendar months start
	 * at 0, and converts it to milliseconds; returns 0 if that fails.
	 */
	private long getTodayStartTimeStamp(){
		String methodName = "getTodayStartTimeStamp";
		long startTimeStamp = 0;
		try{
			Calendar cal = Calendar.getInstance();
			
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH) + 1;
			int year = cal.get(Calendar.YEAR);
			String date = ""+month+"/"+day+"/"+year;
			startTimeStamp = ExecutionDateTime.convertFormattedDateToMilliscond(date+" "+"00:00:00", "MM/dd/yyyy HH:mm:ss", null);
		}catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
		return startTimeStamp;
	}
	
	/**
	 * Formats milliseconds as "MM/dd/yy HH:mm:ss" for log lines.
	 */
	private String getTimeString(long timeStamp){
		return ExecutionDateTime.convertDateTimeStampToFormattedString(timeStamp, "MM/dd/yy HH:mm:ss", null);
	}
	
	/**
	 * Logs the 24-hour store's key, count, last timestamp, averaging counters and every derived
	 * graph's data; with zero samples the count-1 index throws, and the catch logs it.
	 */
	private void printTBTRD(){
		String methodName = "printTBTRD";
		try{
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, methodName, "", "", "Method called for kpi24hourTBRTD");
			}
			
			TimeBasedTestRunData kpi24HRTBRD = KPIProcessPacket.kpi24hourTBRTD; 
			
			// Logged at every debug level, unlike the per-graph lines below.
			Log.debugLogAlways(className, methodName, "", "", "kpi24hourTBRTD timeStamp key = "+KPIProcessPacket.kpi24hourTBRTD.getTestRunDataTypeObj().getHMapKey()+
				", dataItemCOunt = "+kpi24HRTBRD.getDataItemCount()+
				", lastTimeStamp = "+kpi24HRTBRD.getTimeStampArray()[kpi24HRTBRD.getDataItemCount()-1]+", avgCounter = "+kpi24HRTBRD.getAvgCounter()+", avgCount = "+kpi24HRTBRD.getAvgCount()+", timStampArray = "
				+ rptUtilsBean.longArrayToStr(kpi24HRTBRD.getTimeStampArray(), ","));
			
			
			// A null derived processor throws on the next line, which the catch logs.
			DerivedDataProcessor derivedDataProcessor = KPIProcessPacket.kpi24hourTBRTD.getDerivedDataProcessor();
			ArrayList<Integer> graphsList = derivedDataProcessor.getDerivedGraphNumbers();
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "getDataForTBTRDSample", "", "", "graphsList = "+graphsList);	
			}
			
			DerivedGraphInfo derivedGraphInfo = null;
			int derivedGraphNum = 0;
			for (int i = 0; i < graphsList.size(); i++) {
				derivedGraphNum = graphsList.get(i);
				derivedGraphInfo = derivedDataProcessor.getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNum);
				// Missing graph info is logged and skipped, as in getDataForTBTRDSample.
				if(derivedGraphInfo == null) { Log.errorLog(className, "getDataForTBTRDSample", "", "", "derivedGraphInfo = null for derivedGraphNum = "+graphsList.get(i)); continue;}
				if(ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways(className, methodName, "", "", 
						"DerivedGraphNum = "+derivedGraphInfo.getDerivedGraphNumber()+", Name = "+
						derivedGraphInfo.getDerivedGraphName()+", formula = "+derivedGraphInfo.getDerivedGraphFormula()+
						", derivedData = "+rptUtilsBean.doubleArrayToList(derivedGraphInfo.getArrDerivedSampleData()));
				}
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception -", e);
		}
	}
}
