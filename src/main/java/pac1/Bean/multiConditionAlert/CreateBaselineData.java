/*
 * Reads alert data packets for baseline and behaviour checks, either from RTG session data through
 * SessionReportData or from an in-memory circular packet cache (normal or aggregated), and hands
 * each packet to the registered AlertDataPacketObserver. Cache reads filter packets by a time
 * window and by endRTGTS, and reload the GraphNames object and reset the observer's graph indices
 * whenever a packet's partition and version key changes. Other methods work on the
 * MovingBaselineData in the BaselineContainer: they pick the smallest last sample time stamp to
 * start reading from, set each entry's day type once, and fill the key sets and specifiedEndTime.
 * The container, caches, observer and test run number must be set before any read, and
 * readFromCache sets endRTGTS before it reads the cache.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.BaselineUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import pac1.Bean.AlertEx.AlertConstants;
import pac1.Bean.AlertEx.AlertDataPacketObserver;
import pac1.Bean.AlertEx.AlertRuleListWithTS;
import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.AlertEx.BaselineConfig;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphStats;
import pac1.Bean.Log;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.SessionReportData;
import pac1.Bean.dashboard.data.TestRunPacketCache;
import pac1.Bean.data;

public class CreateBaselineData {
    
    /**
     * Class tag used in every log call; initStartEndTSForRTG and initLastSampleTSinBD declare a
     * local of the same name, so there it is reached as CreateBaselineData.className.
     */
    private static final String className = "CreateBaselineData";

    /**
     * Holds the map from MovingBaselineDataKey to MovingBaselineData and the list of
     * BaselineConfig; every init, read and start time stamp method dereferences it, so
     * setBaselineContainer must run first.
     */
    private BaselineContainer baselineContainer;
    private RuleDataDTO[] arrAlertRules;
    private GraphStats graphStatsObj = new GraphStats();
    
    private int testRunNumber;
    /**
     * Normal and aggregated packet caches; the isFromAggrCache flag of the read methods picks one,
     * and the same flag picks where GraphNames objects are looked up.
     */
    private TestRunPacketCache testRunPacketCacheObj;
    private TestRunPacketCache testRunAggrPacketCacheObj;
    
    /**
     * Packets with a time stamp at or before this value are skipped by readDataFromCircularCache.
     * Here it is set by readFromCache to one millisecond before the hour being read.
     */
    private long endRTGTS;
    /**
     * Receives every packet that passes the filters, and graph index resets on partition or
     * version change; registory must run before any read.
     */
    private AlertDataPacketObserver dataPktObserver;
    /**
     * Reused across packets while their partition:version key matches prevPacketGraphNamesKey;
     * readFromTestRunCache sets it to null after each pass, so the first packet of the next pass
     * always reloads it and resets the observer.
     */
    private GraphNames graphNames = null;
    /**
     * Keys of the form "partitionName:version" for the previous and the current packet.
     */
    private String prevPacketGraphNamesKey = "";
    private String packetGraphNamesKey = "";
    /**
     * Starts at 0; initLastSampleTSinBD raises it to the latest end of the specified time range
     * configs it sees, and sets it to -1 for any other config, after which it stays -1 until
     * setSpecifiedEndTime changes it.
     */
    private long specifiedEndTime = 0;
    /**
     * Entries pair a start time stamp with a list of rule IDs; addAlertTSInRuleList adds to it.
     */
    public ArrayList<AlertRuleListWithTS > alertTSRuleList = new ArrayList<AlertRuleListWithTS >();
    /**
     * Filled by initLastSampleTSinBD: the first set only with keys of specified time range
     * configs, the second with every key it handles; setCurrDayType walks the second one when a
     * rule index is given.
     */
    private Set<MovingBaselineDataKey> specifiedMBDKeySet = new HashSet<MovingBaselineDataKey>();
    private Set<MovingBaselineDataKey> allMBDKeySet = new HashSet<MovingBaselineDataKey>();
    
    
    public void setTestRunPacketCache(TestRunPacketCache testRunPacketCacheObj) { 
        this.testRunPacketCacheObj = testRunPacketCacheObj; 
    }
    
    public void setTestRunAggrPacketCache(TestRunPacketCache testRunAggrPacketCacheObj) { 
        this.testRunAggrPacketCacheObj = testRunAggrPacketCacheObj; 
    }

    /**
     * Stores the observer that the cache readers call for graph index resets and packet
     * processing.
     */
    public void registory(AlertDataPacketObserver dataPktObserver) {
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "registory", "", "",  "Going to registor AlertDataPacketObserver.");
        }
        this.dataPktObserver = dataPktObserver;
    }
    
    /**
     * Used to open SessionReportData and to build GraphNames objects for this test run.
     */
    public void setTRNum(int testRunNumber) { this.testRunNumber = testRunNumber; }
    
    /**
     * This method is used to read from RTG
     * @param reaFromAggregatedRTG
     * @param ruleIndex
     * @param startTS
     * @param endTS
     * @param calledFrom
     * @return time stamp of the last packet read
     */
    
    public long createSessionReportData(boolean reaFromAggregatedRTG, int ruleIndex, long startTS, long endTS, byte calledFrom) {
        
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "createSessionReportData", "", "", "Start TS = " + new Date(startTS) + ", End TS = " + new Date(endTS));
        }
        SessionReportData sessionReportData = null;
        long lastPktTS = 0;
        
        // Aggregated reads use the "aggr_1h" session; with no such session available the method
        // returns 0 and reads nothing.
        if (reaFromAggregatedRTG == true) {
            sessionReportData = new SessionReportData(testRunNumber, "aggr_1h");
            if (sessionReportData.getAvailableSessionList().size() == 0) {
                return lastPktTS; // returning as aggregate session is not available so no need to check aggregate session
            }                    
        } else {
            sessionReportData = new SessionReportData(testRunNumber);
            sessionReportData.getAvailableSessionList();
        }
        if (AlertSetting.alertProfilingLogLevel > 0) {
            Log.debugLogAlways(className, "createSessionReportData", "","", "****************** GOING TO READ FROM RTG ******************* isReadFromAggrRTG = " + reaFromAggregatedRTG);
        } 
        // Start time used only for the timing shown in the print and log lines below.
        long sTS = System.currentTimeMillis();
        // SessionReportData does the reading and hands packets to the observer with the given rule
        // index and calledFrom; the endRTGTS check and time filter of the cache readers are not
        // applied on this path.
        lastPktTS = sessionReportData.getDataPacketsOfSpecifiedTimeRange(reaFromAggregatedRTG, startTS, endTS, AlertSetting.alertDebugLevel, dataPktObserver, ruleIndex, calledFrom);
        // Printed to standard output at every log level; the log line below is written only when
        // profiling logging is on.
        System.out.println("****************** DATA HAS BEEN RECOVERED FROM RTG ******************* isReadFromAggrRTG = " + reaFromAggregatedRTG + ", Total time taken to read data from RTG = " +  (System.currentTimeMillis() - sTS) + " ms.");

        if (AlertSetting.alertProfilingLogLevel > 0) {
            Log.debugLogAlways(className, "createSessionReportData", "","","****************** DATA HAS BEEN RECOVERED FROM RTG ******************* isReadFromAggrRTG = " + reaFromAggregatedRTG + ", " + "Total time taken to read data from RTG = " + (System.currentTimeMillis() - sTS) + " ms." + ", END TS - " + new Date(lastPktTS)); 
        }
        return lastPktTS;
    }
    
    /**
     * Initialises the basline container for different time stamp.
     * @param TS
     * @param ruleIndex
     */
    public void initAndSetCurrDayType(long TS, int ruleIndex) {
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "initAndSetCurrDayType", "", "", "Method Called. TS = " + new Date(TS));
        }
        // The container is initialised with TS before day types are set, so setCurrDayType works
        // on the freshly initialised data.
        baselineContainer.init(TS);
        setCurrDayType(TS, ruleIndex);
    }
    
    /**
     * Read the data from cache and check the countion for this the increment and moving data
     * For baseline this all the countion are checked for dayType
     * For behaviour only the countion for that particular rule is checked for corresponding severity
     * @param behaviour
     * @param ruleIndex
     * @param endTimeStamp
     * @param startTimeStamp
     * @param isFromBadTime
     * @param isFromAggrCache
     * @return time stamp of the last packet read, 0 if no packets are available
     */
       
    public long readFromTestRunCache(byte behaviour, int ruleIndex, long endTimeStamp, long startTimeStamp, byte isFromBadTime, boolean isFromAggrCache) {
        
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "readFromTestRunCache", "", "", "type = " + behaviour + ", ruleIndex = " + ruleIndex + ", End Time Stamp = " + new Date(endTimeStamp) + ", Start TS = " + new Date(startTimeStamp) + "****************** GOING TO READ FROM CACHE ******************* isCallFromBadTime  = "+ isFromBadTime + ", readFromAggrCache = " + isFromAggrCache);
        }
        // Counts packets that pass the time filter, including ones readDataFromCircularCache then
        // skips.
        int packetReaded = 0;
        long endPktTS = 0;
        data [] arrDataPackets = null;
        long sTS = System.currentTimeMillis();
        int startPosition = 0;
        int currentPosition = 0; 
        int maxDataPackets = 0;
        
        // Array, positions and size are read once here, so packets written to the cache after this
        // point are not seen by this pass.
        if (isFromAggrCache == true) {
            arrDataPackets = testRunAggrPacketCacheObj.getArrDataPackets();
            startPosition = testRunAggrPacketCacheObj.getStartPosition();
            currentPosition = testRunAggrPacketCacheObj.getCurrentPosition(); 
            maxDataPackets = testRunAggrPacketCacheObj.getMaxDataPackets();
        } else {
            arrDataPackets = testRunPacketCacheObj.getArrDataPackets();
            startPosition = testRunPacketCacheObj.getStartPosition();
            currentPosition = testRunPacketCacheObj.getCurrentPosition(); 
            maxDataPackets = testRunPacketCacheObj.getMaxDataPackets(); 
        }
                
        // A missing or empty array returns 0, the same value as no packet read.
        if (arrDataPackets == null || arrDataPackets.length == 0) {
            Log.errorLog(className, "readFromTestRunCache", "", "", "Packets not available in Cache.");
            return 0;
        }
        // Both positions at 0 means the cache has never been written, so 0 is returned.
        if (startPosition == 0 && startPosition == currentPosition) {
            Log.errorLog(className, "readFromTestRunCache", "", "", "Packets not available in Cache. Start Position = " + startPosition + ", Current Position = " + currentPosition);
            return 0;
        } else {
            // Not wrapped: the valid packets are indices startPosition up to currentPosition - 1.
            if (startPosition < currentPosition) {
                if (AlertSetting.alertDebugLevel > 2) {
                    Log.debugLogAlways(className, "readFromTestRunCache", "", "", "startPosition = " + startPosition + ", currentPosition = " + currentPosition);
                }
                for (int i = startPosition; i < currentPosition; i++) {
                    // With endTimeStamp 0 the window is open ended and only TS >= startTimeStamp
                    // counts; otherwise TS <= endTimeStamp is needed, and startTimeStamp 0 drops
                    // the lower bound. For start 1000 and end 2000, a packet at 1500 is read and
                    // one at 2500 is not.
                    if (( endTimeStamp == 0 && (long)arrDataPackets[i].getAbsTimeStamp() >= startTimeStamp ) || ( endTimeStamp != 0 && (long)arrDataPackets[i].getAbsTimeStamp() <= endTimeStamp && ( startTimeStamp == 0 ||  (long)arrDataPackets[i].getAbsTimeStamp() >= startTimeStamp) ) ) {
                        long endTS = readDataFromCircularCache(arrDataPackets[i], behaviour, ruleIndex, isFromBadTime, isFromAggrCache);
                        // -1 marks a skipped packet; endPktTS keeps the time stamp of the last
                        // packet handled in array order, which after a wrap is the newest one.
                        if (endTS != -1) {
                            endPktTS = endTS;
                        }
                        packetReaded++;
                    }
                }
            } else {
                // Cache has wrapped around: read from start position to the end, then from 0 to current position
                if (AlertSetting.alertDebugLevel > 2) {
                    Log.debugLogAlways(className, "readFromTestRunCache", "", "", "startPosition = " + startPosition + ", maxDataPackets = " + maxDataPackets + ", currentPosition = " + currentPosition);
                }
                // Wrapped: with maxDataPackets 10, startPosition 7 and currentPosition 3, indices
                // 7, 8, 9 are read, then 0, 1, 2. Equal nonzero positions read the whole ring.
                for (int i = startPosition; i < maxDataPackets; i++) {
                    if (( endTimeStamp == 0 && (long)arrDataPackets[i].getAbsTimeStamp() >= startTimeStamp ) 
                     || ( endTimeStamp != 0 && (long)arrDataPackets[i].getAbsTimeStamp() <= endTimeStamp 
                     && ( startTimeStamp == 0 ||  (long)arrDataPackets[i].getAbsTimeStamp() >= startTimeStamp) ) ) {
                        long endTS = readDataFromCircularCache(arrDataPackets[i], behaviour, ruleIndex, isFromBadTime, isFromAggrCache);
                        if (endTS != -1) {
                            endPktTS = endTS;
                        }
                        packetReaded++;
                    }
                }
                for (int i = 0; i < currentPosition; i++) {
                    if (( endTimeStamp == 0 && (long)arrDataPackets[i].getAbsTimeStamp() >= startTimeStamp ) 
                     || ( endTimeStamp != 0 && (long)arrDataPackets[i].getAbsTimeStamp() <= endTimeStamp 
                     && ( startTimeStamp == 0 ||  (long)arrDataPackets[i].getAbsTimeStamp() >= startTimeStamp) ) ) {
                        long endTS = readDataFromCircularCache(arrDataPackets[i], behaviour, ruleIndex, isFromBadTime, isFromAggrCache);
                        if (endTS != -1) {
                            endPktTS = endTS;
                        }
                        packetReaded++;
                    }
                }
            }
            // Cleared so the next pass reloads GraphNames and resets the observer on its first
            // packet.
            graphNames = null;
            System.out.println("****************** DATA HAS BEEN RECOVERED FROM CACHE  -----   Checking******************* " + "\n Total time taken to read data from Cache = " + (System.currentTimeMillis() - sTS) + ", Total Packet Read = " + packetReaded + ", readFromAggrCache = " + isFromAggrCache);
            
            if (AlertSetting.alertProfilingLogLevel > 0) {
                 Log.debugLogAlways(className, "readFromTestRunCache", "","", "****************** DATA HAS BEEN RECOVERED FROM CACHE  -----   Checking******************* " + "\n Total time taken to read data from Cache = " + (System.currentTimeMillis() - sTS) + "(ms), End Packet TS = " + new Date(endPktTS) + ", Total Packet Read = " + packetReaded + ", readFromAggrCache = " + isFromAggrCache);
            }
        }
        return endPktTS;
    }
    
    /**
     * Resets the graph data indices of the observer when the partition or GDF version of the packet changes
     * and passes the data packet to the observer.
     * @param packet
     * @param behaviour
     * @param ruleIndex
     * @param isFromBadTime
     * @param isFromAggrCache
     * @return packet time stamp, -1 if the packet is skipped
     */
    
    private long readDataFromCircularCache(data packet, byte behaviour, int ruleIndex, byte isFromBadTime, boolean isFromAggrCache) {
        
        long packetTS = 0;
        try {
        
        	// Null slots return -1, so the caller keeps its previous end time stamp.
        	if (packet == null) {
        	    if (AlertSetting.alertDebugLevel > 0) {
                    Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "Packet is null");
        	    }
        		return -1;
        	}
        	
        	// endRTGTS is 0 until readFromCache sets it, so before that any packet with a positive
        	// time stamp passes; this skip is logged at every debug level.
        	if ((long)packet.getAbsTimeStamp() <=  endRTGTS) {
        	    Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "data packet TimeStamp is less then the last packet time so returning. data packet TS - " + new Date((long)packet.getAbsTimeStamp()));
                return -1;
        	}
            packetTS = (long)packet.getAbsTimeStamp();
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "Packet TS = " + new Date(packetTS));
            }
            
            // The key joins partition name and version with a colon; a version of zero is written
            // as "0".
            String partitionName = PartitionInfoUtils.convertDoubleAsString(packet.getPartitionFileName());
            String partitionFileVersion = packet.getPartitionFileVersion()+"";
            if(packet.getPartitionFileVersion()==0) {
                packetGraphNamesKey =partitionName+":"+"0";
            } else {
                packetGraphNamesKey = partitionName + ":" + partitionFileVersion;
            }
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "partitionName = " + partitionName + ", partitionFileVersion = " + partitionFileVersion + ", packetGraphNamesKey = " + packetGraphNamesKey + ", prevPacketGraphNamesKey = " + prevPacketGraphNamesKey + ", GraphNames = " + graphNames);
            }
            // GraphNames is reloaded only on the first packet of a pass or when the key differs
            // from the previous packet's key.
            if( graphNames == null || !packetGraphNamesKey.trim().equals(prevPacketGraphNamesKey)) {
                if (AlertSetting.alertDebugLevel > 0) {
                    Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "Getting/Creating Graph Names object and setting dependencies. partitionName = " + partitionName + ", partitionFileVersion = " + partitionFileVersion + ", packetGraphNamesKey = " + packetGraphNamesKey + ", prevPacketGraphNamesKey = " + prevPacketGraphNamesKey);
                }
                
                // Looked up in the same cache the packet came from, so aggregated packets use
                // aggregated graph definitions.
                if (isFromAggrCache == true) {
                    graphNames = testRunAggrPacketCacheObj.getGraphNamesObjectByPartitionAndVersion(partitionName, partitionFileVersion);
                } else {
                    graphNames = testRunPacketCacheObj.getGraphNamesObjectByPartitionAndVersion(partitionName, partitionFileVersion);
                }   
                // Not cached: aggregated reads build one for the "aggr_1h" session, normal reads
                // go through createGraphNamesObj.
                if (graphNames == null) {
                    if (AlertSetting.alertDebugLevel > 0) {
                        Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "GraphNames object not available in cache. partitionName = " + partitionName + ", partitionFileVersion = " + partitionFileVersion);
                    }
                    if (isFromAggrCache == true) {
                        graphNames = new GraphNames(false, testRunNumber, (String[][]) null, null, "aggr_1h", partitionName, partitionFileVersion, false, false); // for cache
                    } else {
                        graphNames = createGraphNamesObj(testRunNumber, partitionName, partitionFileVersion);
                    }   
                }
                
                if (AlertSetting.alertDebugLevel > 0) {
                    Log.debugLogAlways(className, "readDataFromCircularCache", "", "", "graphNames partition = " + graphNames.getPartitionName() + ", graphNames version = " + graphNames.getGdfVersion() + "opCode = " + packet.getOpcode());
                }
                // Saved before the reset so following packets with the same key reuse this
                // GraphNames without another reset.
                prevPacketGraphNamesKey = packetGraphNamesKey;
                // Rule index -1 is passed for behaviour 0 and ruleIndex otherwise, the same choice
                // as in the processDataPacket calls below.
                if (behaviour == 0) {
                    dataPktObserver.resetGraphDataIdxOnGDFChange(graphNames, -1);
                } else {
                    dataPktObserver.resetGraphDataIdxOnGDFChange(graphNames, ruleIndex);
                }
            }

            
            // This check comes after the GraphNames reload, so a skipped packet can still change
            // the key and reset the observer's indices.
            if (packet.getOpcode() == 0 || packet.getOpcode() == 2) {
                // Packets with opcode 0 or 2 are skipped
                return -1;
            }
            // Behaviour 0 passes rule index -1, behaviour 1 passes ruleIndex; any other value
            // passes nothing to the observer but still returns the packet time stamp.
            switch (behaviour) {
                case 0:
                    dataPktObserver.processDataPacket(packet, isFromAggrCache, -1, isFromBadTime);
                    break;
                case 1:
                    dataPktObserver.processDataPacket(packet, isFromAggrCache, ruleIndex, isFromBadTime);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // After an exception packetTS is returned as set so far, 0 if the failure came before
            // the time stamp was read.
            Log.stackTraceLog(className, "readDataFromCircularCache", "","", "Exception - ", e);
        }
    
        return packetTS;
    }

    /**
     * Calls readFromTestRunCache for the hour of the given calendar for bad time. 
     * @param curCal
     * @param isFromBadTime
     * @param isFromAggrCache
     * @return
     */
    
    public long readFromCache(Calendar curCal, byte isFromBadTime, boolean isFromAggrCache) {
        
        long endTime = 0;
        try {
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, "readFromCache:Bad Time", "", "", "Method Called. prevCal = " + curCal + ", isCallFromBadTime = " + isFromBadTime);
            }
            // init receives the calendar's time before any field is changed. The calendar passed
            // in is modified in place: on return the caller's calendar is set to the hour's last
            // millisecond, 59:59.999.
            baselineContainer.init(curCal.getTimeInMillis()); // init is called with prev ts
            // HOUR is the 12-hour field; it is saved so it can be written back after
            // setCurrentDayType has received the calendar, and AM_PM is left as it was.
            int temp = curCal.get(Calendar.HOUR);
            curCal.set(Calendar.MINUTE,0);
            curCal.set(Calendar.SECOND,0);
            curCal.set(Calendar.MILLISECOND,0);
            // From 14:37:12.500 the window becomes 14:00:00.000 to 14:59:59.999. Since
            // readDataFromCircularCache skips packets at or before endRTGTS, it is set one
            // millisecond before the hour, so a packet at the hour's start is read.
            endRTGTS = curCal.getTimeInMillis() - 1;
            // The day type is set from the calendar at the hour's start.
            baselineContainer.setCurrentDayType(curCal);
            curCal.set(Calendar.HOUR, temp);
            curCal.set(Calendar.MINUTE, 59);
            curCal.set(Calendar.SECOND, 59);
            curCal.set(Calendar.MILLISECOND, 999);
            long cacheEndTime = curCal.getTimeInMillis();
            if (AlertSetting.alertDebugLevel > 0) {
                Log.debugLogAlways(className, "readFromCache:Bad Time", "", "", "Start TS for Cache = " + new Date(endRTGTS) + ", End TS for Cache = " + new Date(cacheEndTime) + ", isFromAggrCache = " + isFromAggrCache);
            }
            // Behaviour 0 with rule index -1 takes the baseline path; the filter admits packets at
            // or after endRTGTS and readDataFromCircularCache then drops those equal to it, so for
            // hour 14 the packets read run from 14:00:00.000 to 14:59:59.999.
            endTime = readFromTestRunCache((byte)0,-1, cacheEndTime, endRTGTS, isFromBadTime, isFromAggrCache);
            
        } catch (Exception e) {
            Log.stackTraceLog(className, "readFromCache:Bad Time", "","", "Exception - ", e);
        }
        // 0 when an exception was caught or no packet in the hour was handled.
        return endTime;
    }
    
    /**
     * Creates graphNames object using partitionName and Version
     * @param testRunNo
     * @param partitionName
     * @param versionNo
     * @return
     */
    public GraphNames createGraphNamesObj(int testRunNo, String partitionName, String versionNo) {
        // Builds a GraphNames object for the given test run, partition and version with no preset
        // graph arrays.
        return new GraphNames(testRunNo, (String[][]) null, null, partitionName, versionNo, false);
    }
    
    /**
     * Returns the smallest last sample TS of all baseline data to reduce the TS to load from RTG, cache 
     * @param graphNames
     * @return smallest TS, -1 if nothing has to be read
     */
    public long getStartTSToReadData(GraphNames graphNames) {
        
        // The current time is both the first minimum and a marker: if no entry lowers smallTS, it
        // still equals startTS and -1 is returned.
        long startTS = System.currentTimeMillis();
        long smallTS = startTS;
        try {
            if (AlertSetting.alertDebugLevel > 3) {
                Log.debugLogAlways(className, "getStartTSToReadData", "", "", "BD map = " + baselineContainer.getBaselineDataMap());
            }
            for (Map.Entry<MovingBaselineDataKey, MovingBaselineData> entry : baselineContainer.getBaselineDataMap().entrySet()) {
                MovingBaselineDataKey mbdKey = entry.getKey();
                MovingBaselineData movingBaselineData = entry.getValue();

                // Entries with no referencing condition do not affect the start time stamp.
                if (movingBaselineData == null || movingBaselineData.getConditionRefCount() < 1) {
                    continue; // baseline data not referenced by any condition
                }
                
                short baselineConfigIdx = movingBaselineData.getBaselineConfigIdx();
                if (baselineConfigIdx < 0) {
                    continue;
                }
                BaselineConfig baselineConfig = baselineContainer.getArrBaselineConfig().get(baselineConfigIdx);
                if (baselineConfig == null) {
                    //baseline is not configured for this mbd key so continue;
                    continue;
                }
                // When the key's tier is not in the given GraphNames, its last sample time stamp
                // is moved to now and the entry is left out of this minimum.
                if (graphNames != null && AlertUtility.isTierPresentInGroup(mbdKey, graphNames) == false) {
                    // If key is not present in graph Names for particular partition and gdf version. Then set last sample TS as current time stamp 
                    movingBaselineData.setLastSampleTS(System.currentTimeMillis());
                    if (AlertSetting.alertDebugLevel > 2) {
                        Log.debugLogAlways(className, "getStartTSToReadData", "", "", "Setting current time stamp for mbdKey= " + mbdKey);
                    }
                    continue;
                }
                
                // End of the specified range minus two minutes, 120000 ms; an end of 10:00 gives
                // 09:58.
                long baseLineEndTS = baselineConfig.getEndDateTimeSTR() - 1000 * 60 * 2; // BCLTS - 2min
                if (AlertSetting.alertDebugLevel > 2) {
                Log.debugLogAlways(className, "getStartTSToReadData", "", "", "mbdKey = " + mbdKey + ", LSTS= " + new Date(movingBaselineData.getLastSampleTS()) + ",Baseline Config ETS = " + baselineConfig.getEndDateTimeSTR() + ", (BCLTS - 2min) = " + new Date(baseLineEndTS) + ", baselineConfig.getTimePeriod() = " + baselineConfig.getTimePeriod() + ", smallTS = " + new Date(smallTS) + ", baseline name = " + baselineConfig.getBaselineName());
                }
                // specified time period
                if (baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD) {
                    // A specified range entry lowers the minimum only if its last sample is before
                    // that cut, its day index is not yet lastNumDays, and it is smaller than the
                    // current minimum.
                    if (movingBaselineData.getLastSampleTS() < baseLineEndTS && movingBaselineData.getCurDayIdx() != baselineConfig.getLastNumDays() && smallTS > movingBaselineData.getLastSampleTS()) {
                        smallTS = movingBaselineData.getLastSampleTS();
                    }
                } else if (baselineConfig.getTrendType() == 3) {
                    if (AlertSetting.alertDebugLevel > 2) {
                    Log.debugLogAlways(className, "getStartTSToReadData", "", "", "day idx = " + movingBaselineData.getCurDayIdx());
                    }
                    // Day index equal to the number of special days means every special day has
                    // been read, so the entry is skipped.
                    if (movingBaselineData.getCurDayIdx() == baselineConfig.getArrSpecialDayConfigurationList().size()) {
                        //All the special days are already read so no need to check from cache
                        continue;
                    }
                    // For trend type 3, too, smallTS takes this last sample TS only when it is
                    // smaller than the current minimum.
                    if (smallTS > movingBaselineData.getLastSampleTS()) {
                        smallTS = movingBaselineData.getLastSampleTS();
                    }
                } else if (smallTS > movingBaselineData.getLastSampleTS()) {
                    smallTS = movingBaselineData.getLastSampleTS();           
                }
                // Written for each counted entry at every debug level.
                Log.debugLogAlways(className, "getStartTSToReadData", "", "", " After updating smallTS = " + new Date(smallTS));
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "getStartTSToReadData", "", "", "Exception - ", e);
            // Any exception makes the method report that nothing has to be read.
            smallTS = -1;
        }
        // Unchanged minimum means no entry asked for older data; a last sample time stamp exactly
        // equal to startTS also ends here.
        if (startTS == smallTS) {
            smallTS = -1; // It has to return -1, so no need to read from RTG/cache
        }
        return smallTS;
    }
    
    /**
     * This function set the dayType to all moving baseline object
     * @param TS
     * @param ruleIndex
     */
    
    
    private void setCurrDayType(long TS, int ruleIndex) {
        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "setCurrDayType", "", "", "Method called TS = " + new Date(TS));
        }
        Iterator <MovingBaselineDataKey> mbdKeyList = null;

        // Rule index -1 walks every key in the container's map; any other value walks
        // allMBDKeySet, which initLastSampleTSinBD fills.
        if ( ruleIndex == -1 ) {
            mbdKeyList =  baselineContainer.getBaselineDataMap().keySet().iterator();
        } else {
            mbdKeyList =  allMBDKeySet.iterator();
        }
        while (mbdKeyList.hasNext()) {
            MovingBaselineDataKey mbdKey = mbdKeyList.next();
            MovingBaselineData movingBaselineData = baselineContainer.getBaselineDataMap().get(mbdKey);
            // Unreferenced entries keep their day type untouched.
            if (movingBaselineData.getConditionRefCount() < 1) {
                continue;
            }
            // The flag makes only the first call set day type and hour for each entry; later calls
            // skip it while the flag stays true.
            if (movingBaselineData.isCurrDayTypeSet() == false) {
                baselineContainer.setCurrentDayTypeAndHour(mbdKey, TS);
                movingBaselineData.setCurrDayTypeSet(true);
            }
        }   
    }
    
    /**
     * Initialises the last sample TS of the baseline data of all behaviour conditions of the rule
     * and returns the smallest of them, or -1 if none is found.
     * @param rule
     * @param isFromBadTime
     * @return
     */
    public long initStartEndTSForRTG(RuleDataDTO rule, boolean isFromBadTime) {
        // Local name used as the method tag in the log calls; it hides the class field of the same
        // name.
        String className = "initStartEndTSForRTG";
        if (AlertSetting.alertDebugLevel > 1) {
            Log.debugLogAlways(CreateBaselineData.className, className, "", "", "Method Called. Rule Name = " + rule.getName());
        }
        // 0 means no last sample time stamp has been taken yet; it becomes -1 if none is found.
        long smallTS = 0;
        MovingBaselineDataKey mbdKeyObject = null;
        MovingBaselineData movingBaselineDataObject = null;
        try {
            
            for (SeverityDTO severity : rule.getSeverityList()) {
                
                for (ConditionDTO childCondition : severity.getConditionList()) {
                    
                    // Only behaviour (baseline based) operators have baseline data to read for.
                    if (RuleUtility.isBehaviorType(childCondition.getOperator()) == false) {
                        continue; // if condition is not baseline based then move for filtering next condition.
                    }
                    
                    // Level 1 rules use one key built from the condition's indices name; other
                    // levels check one key per tier of the rule.
                    if (rule.getLevel() == 1) {
                        mbdKeyObject = baselineContainer.getMBDKeyObject(childCondition.getGroupInfo().getId(), childCondition.getGraphInfo().getId(), AlertUtility.getIndicesName(childCondition), childCondition.getBaselineName());
                        movingBaselineDataObject = baselineContainer.getBaselineDataMap().get(mbdKeyObject);
                        if (movingBaselineDataObject == null) {
                            if (AlertSetting.alertDebugLevel > 0) {
                                Log.debugLogAlways(CreateBaselineData.className, className, "", "", "baseline data is not available for Rule Name = " + rule.getName() + ", Condition Name = " + childCondition.getName() + ", mbdKey = " + mbdKeyObject);
                            }
                            continue;
                        }
                        // This may set the entry's last sample time stamp and update
                        // specifiedEndTime and both key sets before its value is compared.
                        initLastSampleTSinBD(mbdKeyObject, movingBaselineDataObject);
                        // The smallest last sample wins, with 0 read as unset: values 5000 then
                        // 3000 give 3000.
                        if (smallTS > movingBaselineDataObject.getLastSampleTS() || smallTS == 0) {
                            smallTS = movingBaselineDataObject.getLastSampleTS();
                        }
                        Log.debugLogAlways(CreateBaselineData.className, className, "", "", "minStartTS = " + smallTS + ", lastsampleTs = " + movingBaselineDataObject.getLastSampleTS());
                    } else {
                        // check baseline data of every tier of the rule
                        for (String tier : rule.getTiers()) {
                            mbdKeyObject = baselineContainer.getMBDKeyObject(childCondition.getGroupInfo().getId(), childCondition.getGraphInfo().getId(), tier, childCondition.getBaselineName());
                            movingBaselineDataObject = baselineContainer.getBaselineDataMap().get(mbdKeyObject);
                            if (movingBaselineDataObject == null) {
                                if (AlertSetting.alertDebugLevel > 0) {
                                    Log.debugLogAlways(CreateBaselineData.className, className, "", "", "baseline data is not available for Rule Name = " + rule.getName() + ", Condition Name = " + childCondition.getName() + ", mbdKey = " + mbdKeyObject);
                                }
                                continue;
                            }
                            initLastSampleTSinBD(mbdKeyObject, movingBaselineDataObject);
                            if (smallTS > movingBaselineDataObject.getLastSampleTS() || smallTS == 0) {
                                smallTS = movingBaselineDataObject.getLastSampleTS();
                            }
                        }
                    }
                }
            }
            Log.debugLogAlways(CreateBaselineData.className, className, "", "", "minStartTS= " + smallTS + ", specifiedEndTime= " + specifiedEndTime);
            // No baseline data found for any behaviour condition gives -1.
            if (smallTS == 0) {
                smallTS = -1;
            }
        } catch (Exception e) {
            Log.stackTraceLog(CreateBaselineData.className, className, "", "", "Exception while setting start ts in baseline for rule " + rule.getName() + " - ", e);
            // Any exception gives -1 for the whole rule.
            smallTS = -1;
        }

        return smallTS;
    }
    
    private void initLastSampleTSinBD(MovingBaselineDataKey mbdKey, MovingBaselineData movingBaselineDataObject) { 
        String className = "initLastSampleTSinBD";
        if (AlertSetting.alertDebugLevel > 1) {
            Log.debugLogAlways(CreateBaselineData.className, className, "", "", "Last Sample TimeStamp is 0 in baselineDataObject so going to set Start Time. specifiedEndTime = " + new Date(specifiedEndTime) + ", mbd last sample TS " + movingBaselineDataObject.getLastSampleTS());
        }
        // The config is found through the index stored in the baseline data entry.
        BaselineConfig baselineConfigObject = baselineContainer.getArrBaselineConfig().get(movingBaselineDataObject.getBaselineConfigIdx());
        // For a last-N-days config the start point comes from BaselineUtility.getPreviousTimeStamp
        // with lastNumDays.
        Calendar prevCalDate = BaselineUtility.getPreviousTimeStamp(baselineConfigObject.getLastNumDays());
        // specified time period
        if (baselineConfigObject.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD) {
            if (AlertSetting.alertDebugLevel > 1) {
                Log.debugLogAlways(CreateBaselineData.className, className, "", "", "Start Time = " + new Date(baselineConfigObject.getStartDateTimeSTR()) + ", End Time = " + new Date(baselineConfigObject.getEndDateTimeSTR()));
            }
            // For a specified time range the configured start time replaces that start point.
            prevCalDate.setTimeInMillis(baselineConfigObject.getStartDateTimeSTR());
            if (AlertSetting.alertDebugLevel > 1) {
                Log.debugLogAlways(CreateBaselineData.className, className, "", "", "Start Time = " + new Date(prevCalDate.getTimeInMillis()) + ", End Time = " + new Date(baselineConfigObject.getEndDateTimeSTR()));
            }
            // Keeps the latest end of the specified ranges seen, unless a non-specified config has
            // already set -1.
            if (specifiedEndTime != -1 && specifiedEndTime < baselineConfigObject.getEndDateTimeSTR()) {
                specifiedEndTime = baselineConfigObject.getEndDateTimeSTR();
            }
            specifiedMBDKeySet.add(mbdKey);
        } else {
            // One non-specified config sets -1, and a later specified one cannot raise it back.
            specifiedEndTime = -1;
        }
        // Only an unset last sample time stamp is filled, 1000 ms before the start point: a start
        // at 09:00:00.000 gives 08:59:59.000; an existing sample is kept.
        if (movingBaselineDataObject.getLastSampleTS() == 0) {
            prevCalDate.add(Calendar.MILLISECOND, -1000);
            movingBaselineDataObject.setLastSampleTS(prevCalDate.getTimeInMillis());
        }
        // Every key handled here is added, whatever its config type.
        allMBDKeySet.add(mbdKey);
    }
    
    public long getSpecifiedEndTime() {
        return specifiedEndTime;
    }

    /**
     * -1 means at least one handled config was not a specified time range.
     */
    public void setSpecifiedEndTime(long specifiedEndTime) {
        this.specifiedEndTime = specifiedEndTime;
    }
    
    public Set<MovingBaselineDataKey> getSpecifiedMBDKeySet() { 
        return specifiedMBDKeySet; 
    }

    /**
     * Replaces the set; keys added before this call remain in the old set object.
     */
    public void setSpecifiedMBDKeySet(Set<MovingBaselineDataKey> specifiedMBDKeySet) {
        this.specifiedMBDKeySet = specifiedMBDKeySet; 
    }

    public Set<MovingBaselineDataKey> getAllMBDKeySet() { 
        return allMBDKeySet; 
    }

    public void setAllMBDKeySet(Set<MovingBaselineDataKey> allMBDKeySet) { 
        this.allMBDKeySet = allMBDKeySet; 
    }


    /**
     * An element with the same start time stamp is found with indexOf, so matching relies on
     * AlertRuleListWithTS equality; a match gets the rule ID appended, even one already in its
     * list, otherwise a new element is added.
     */
    private void addAlertTSInRuleList(int ruleID, long startTS) {
        
        AlertRuleListWithTS  alertTSRuleListElement= new AlertRuleListWithTS();
        alertTSRuleListElement.setStartTS(startTS);
        int tsIndex = alertTSRuleList.indexOf(alertTSRuleListElement);
        if (tsIndex != -1) {
            Log.debugLogAlways(className, "addAlertTSInRuleList", "", "", "TS = " + new Date(startTS) + " is already present in list. So Only adding Rule ID.");
            alertTSRuleList.get(tsIndex).getRuleIDList().add(ruleID);
        } else {
            Log.debugLogAlways(className, "addAlertTSInRuleList", "", "", "TS = " + new Date(startTS) + " is not present in list. So adding TS.");
            alertTSRuleListElement.getRuleIDList().add(ruleID);
            alertTSRuleList.add(alertTSRuleListElement);
        }
    }


    public GraphStats getGraphStatsObj() {
        return graphStatsObj;
    }


    public void setGraphStatsObj(GraphStats graphStatsObj) {
        this.graphStatsObj = graphStatsObj;
    }


    public void setArrAlertRules(RuleDataDTO[] arrAlertRules) {
        this.arrAlertRules = arrAlertRules;
    }


    /**
     * Must be called before any method that reads or initialises baseline data.
     */
    public void setBaselineContainer(BaselineContainer baselineContainer) {
        this.baselineContainer = baselineContainer;
    }
}
