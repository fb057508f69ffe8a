/*
 * Keeps a fixed-size ring of time-ordered data packets and per-partition graph metadata, all
 * guarded by one read-write lock that init creates. The writers updateDataPackets and
 * putDataPackets reject any packet that is not newer than the newest cached one. They then call
 * putDataPacket, which overwrites the oldest slot once the ring is full. Readers return packets in
 * a time window, the packets newer than a given time, or the first and last packet. Graph metadata
 * is stored per partition directory and GDF version, either as whole GraphNames objects or, when
 * cacheAllGDF is false, as GDF headers plus one GraphNames template per partition that is copied
 * and patched on read. updateGraphNamesObjectInCacheList links the two halves by dropping metadata
 * for partitions older than the oldest cached packet, and init must run before any method that
 * locks because the lock is null until then.
 */
package pac1.Bean.dashboard.data;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import pac1.Bean.ExecutionDateTime;
import pac1.Bean.FastByteArrayOutputStream;
import pac1.Bean.GDFInfoBean;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PartitionDataProperties;
import pac1.Bean.dashboard.data.tool.ADTLogger;
import pac1.Bean.data;

/**
 * Every public method that reads or changes the ring or the metadata maps takes the shared lock. A
 * writer that already holds the write lock may call other locking methods of this class, because
 * ReentrantReadWriteLock lets a thread re-enter its write lock and also take the read lock while
 * holding it.
 */
public class TestRunPacketCache {
    //--- class name
    private static String className = "TestRunPacketCache";

    //--- Variables
    private ArrayList<Long> arrPartitionFileList;
    /**
     * In this class the partition property map is only created here and passed in or out through
     * its getter and setter; no shown method reads its entries.
     */
    private LinkedHashMap<String, PartitionDataProperties> hmPartitionPropsList;
    // this list contains GDF Header in case of Cache All Graphs is off, complete GraphNames Object when it is on
    private LinkedHashMap<String, LinkedHashMap<Integer, Object>> hmGraphNames;
    /**
     * Holds one GraphNames template per partition directory, used only when the versioned entry in
     * hmGraphNames is a GDFInfoBean; a later put for the same partition replaces the earlier
     * template whatever its GDF version.
     */
    private LinkedHashMap<String, GraphNames> hmPartitionGraphNamesObject;
    /**
     * These three stream fields are rebuilt on each copyDataPacket call and are shared instance
     * state, so two copies made at the same time would overwrite each other's streams;
     * updateDataPackets makes its copy while holding the write lock.
     */
    private FastByteArrayOutputStream fastByteStream;
    private ObjectOutputStream outputStream;
    private ObjectInputStream inputStream;
    /**
     * startPosition is the slot of the oldest readable packet and currentPosition is the slot the
     * next packet goes into; both at zero means empty. For example, with maxDataPackets 4 and four
     * puts, slots 0 to 3 are filled, currentPosition wraps to 0 and startPosition moves to 1, so
     * at most three packets (slots 1, 2, 3) are readable at a time.
     */
    private int maxDataPackets, startPosition, defaultHours, currentPosition;
    /**
     * Created in init; in this class it is read only for its size in log messages.
     */
    private ArrayList<GraphNames> arrGraphNames;
    /**
     * The ring storage, whose length is fixed when init runs; reads and wraps use maxDataPackets
     * as the bound, not the array length.
     */
    private data[] arrDataPackets;
    /**
     * Stays null until init, so calling any locking method before init fails on a null lock.
     */
    private ReentrantReadWriteLock lock = null;
    /**
     * Multiplier of the packet interval that isDataAvailableOfSpecifiedTimeRange subtracts from
     * the first cached packet time; setCacheInitialRoundOff can change it from its default of 2.
     */
    private int CACHE_INITIAL_ROUND_OFF = 2;
    //-- Default value of cacheAllGDF is false
    private boolean cacheAllGDF = false;

    /**
     * The int argument is unused. Only the metadata maps are built here, and the packet array and
     * lock are left for init.
     */
    public TestRunPacketCache(int i) {
        arrPartitionFileList = new ArrayList<Long>();
        hmPartitionPropsList = new LinkedHashMap<String, PartitionDataProperties>();
        hmGraphNames = new LinkedHashMap<String, LinkedHashMap<Integer, Object>>();
        hmPartitionGraphNamesObject = new LinkedHashMap<String, GraphNames>();
        fastByteStream = null;
        outputStream = null;
        inputStream = null;
        lock = null;
    }

    /**
     * The mode fixes how putGraphNamesObject stores metadata and which read path
     * getGraphNamesObjectByPartitionAndVersion takes; no setter changes it afterwards.
     */
    public TestRunPacketCache(boolean cacheAllGDF) {
        this(0);
        this.cacheAllGDF = cacheAllGDF;
    }

    /**
     * Initializes the cache
     *
     * @param defHours
     * @param maxPackets
     */
    public void init(int defHours, int maxPackets) {
        try {
            ADTLogger.debugLog(className, "TestRunPacketCache:init", "", "", "Default hours = " + defHours
                    + ", maxDataPackets = " + maxPackets + ", cacheAllGDF = " + cacheAllGDF);
            defaultHours = defHours;
            maxDataPackets = maxPackets;

            // Allocating a new array does not reset startPosition or currentPosition, so a
            // repeated init keeps the old positions against an array of empty slots.
            arrDataPackets = new data[maxPackets];
            arrGraphNames = new ArrayList<GraphNames>();

            // The lock is created after the array, and failures are only logged, so a failed
            // allocation leaves the lock null.
            lock = new ReentrantReadWriteLock();
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "TestRunPacketCache:init", "Exception - ", e);
        }
    }

    public int getMaxDataPackets() {
        return maxDataPackets;
    }

    /**
     * This changes only the bound used for wrapping and for reads, not the array allocated in
     * init; a value above the array length makes later writes or reads go past its end.
     */
    public void setMaxDataPackets(int maxDataPackets) {
        this.maxDataPackets = maxDataPackets;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Written without taking the lock, and the value must stay a valid slot index that agrees with
     * currentPosition, or the reads walk wrong slots.
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getDefaultHours() {
        return defaultHours;
    }

    public void setDefaultHours(int defaultHours) {
        this.defaultHours = defaultHours;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Written without the lock. The pair (0, 0) is what every reader treats as empty, so setting
     * both positions to zero hides any packets still in the array.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public ArrayList<GraphNames> getArrGraphNames() {
        return arrGraphNames;
    }

    public void setArrGraphNames(ArrayList<GraphNames> arrGraphNames) {
        this.arrGraphNames = arrGraphNames;
    }

    public data[] getArrDataPackets() {
        return arrDataPackets;
    }

    /**
     * Replaces the storage without touching the positions or the lock, so the new array must hold
     * packets at every slot between startPosition and currentPosition.
     */
    public void setArrDataPackets(data[] arrDataPackets) {
        this.arrDataPackets = arrDataPackets;
    }

    public ArrayList<Long> getArrPartitionFileList() {
        return arrPartitionFileList;
    }

    public void setArrPartitionFileList(ArrayList<Long> partitionFilesList) {
        this.arrPartitionFileList = partitionFilesList;
    }

    public LinkedHashMap<String, PartitionDataProperties> getHmPartitionPropsList() {
        return hmPartitionPropsList;
    }

    public void setHmPartitionPropsList(LinkedHashMap<String, PartitionDataProperties> hmPartitionPropsList) {
        this.hmPartitionPropsList = hmPartitionPropsList;
    }

    public boolean getCacheAllGDFMode() {
        return this.cacheAllGDF;
    }


    /**
     * @param stTime
     * @param endTime
     * @return ArrayList<data>:-containing packets of specified time range
     */
    public ArrayList<data> getPacketsOfSpecifiedRange(long stTime,
                                                      long endTime) {
        try {
            // The debug line reads the positions before the read lock is taken, so it can show
            // values that a writer changes before the scan starts.
            ADTLogger.debugLog(className, "getPacketsOfSpecifiedRange", "", "", "startPosition = " +
                    startPosition +
                    ", currentPosition = " +
                    currentPosition +
                    ", Max Packets = " + maxDataPackets +
                    ", Start Time = " +
                    ExecutionDateTime.getDateInFormattedString(stTime) +
                    ", End Time = " +
                    ExecutionDateTime.getDateInFormattedString(endTime));
            /*
             * getting lock
			 */
            lock.readLock().lock();
            // --- checking array contains packets or not
            if (arrDataPackets == null || arrDataPackets.length == 0) {
                ADTLogger.errorLog(className, "getPacketsOfSpecifiedRange", "Packets not available in Cache.");
                return null;
            }
            // --- checking whether array containing some packets or empty
            else if (startPosition == 0 && startPosition == currentPosition) {
                // Only the (0, 0) pair counts as empty here, and in that case the method returns
                // null rather than an empty list.
                ADTLogger.warnLog(className, "getPacketsOfSpecifiedRange", "Packets not available in Cache. Start Position = " +
                        startPosition + ", Current Position = " + currentPosition);
                return null;
            }
            // --- either array contains some packets, now searching and adding them in array list
            else {
                // --- checking current start position and current position
                ArrayList<data> arrPackets = new ArrayList<data>();
                // --- Start Position will be less than current position
                if (startPosition < currentPosition) {
                    // Unwrapped layout: scans from oldest to newest, keeping packets whose
                    // timestamp lies within both bounds inclusive. For example, with cached times
                    // 10, 20, 30 and a range of 15 to 30, the method returns the packets at 20 and
                    // 30.
                    for (int i = startPosition; i < currentPosition; i++) {
                        long startTime = (long) arrDataPackets[i].getAbsTimeStamp();
                        if (startTime >= stTime && startTime <= endTime) {
                            if (ModuleDebugLevel.cacheLog > 2)
                                ADTLogger.traceLog(className, "getPacketsOfSpecifiedRange",
                                        "Added Data Packet of Time = " + ExecutionDateTime.getDateInFormattedString(startTime));
                            arrPackets.add(arrDataPackets[i]);
                        }
                    }
                }
                // --- Current Position will be less than start position
                else {
                    // Wrapped layout: the oldest packets run from startPosition to the end of the
                    // ring and the newest from slot 0 up to currentPosition, so the two loops
                    // together keep the result in time order.
                    for (int i = startPosition; i < maxDataPackets; i++) {
                        long startTime = (long) arrDataPackets[i].getAbsTimeStamp();
                        if (startTime >= stTime && startTime <= endTime) {
                            if (ModuleDebugLevel.cacheLog > 2)
                                ADTLogger.traceLog(className, "getPacketsOfSpecifiedRange",
                                        "Added Data Packet of Time = " + ExecutionDateTime.getDateInFormattedString(startTime));
                            arrPackets.add(arrDataPackets[i]);
                        }
                    }// end of for loop till the end of maxDataPacket
                    for (int i = 0; i < currentPosition; i++) {
                        long startTime = (long) arrDataPackets[i].getAbsTimeStamp();
                        if (startTime >= stTime && startTime <= endTime) {
                            if (ModuleDebugLevel.cacheLog > 2)
                                ADTLogger.traceLog(className, "getPacketsOfSpecifiedRange",
                                        "Added Data Packet of Time = " + ExecutionDateTime.getDateInFormattedString(startTime));
                            arrPackets.add(arrDataPackets[i]);
                        }
                    }// end of for loop from 0 to till current position
                }// end of else
                // An empty list here means the cache has packets but none fall in the range, which
                // is different from null for an empty cache or an exception.
                return arrPackets;
            }
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "getPacketsOfSpecifiedRange", "Exception - ", e);
            return null;
        } finally {
            // --- releasing lock
            lock.readLock().unlock();
        }
    }// end of packets of supplied range

    /**
     * @return data:- last data packet
     */
    public data getLastDataPacket() {
        try {
            ADTLogger.debugLog(className, "getLastDataPacket", "", "", "startPosition = " +
                    startPosition +
                    ", currentPosition = " +
                    currentPosition +
                    ", Max Packets = " + maxDataPackets);
            /*
			 * getting lock
			 */
            lock.readLock().lock();
            // The newest packet sits just before currentPosition. When currentPosition has wrapped
            // to 0 it sits in the last slot; for example, with maxDataPackets 4, start 1 and
            // current 0, the method returns slot 3.
            if (currentPosition == 0 && startPosition == 0) {
                ADTLogger.errorLog(className, "getLastDataPacket", "Packets not available in Cache.");
                return null;
            } else if (currentPosition == 0)
                return arrDataPackets[maxDataPackets - 1];
            else
                return arrDataPackets[currentPosition - 1];
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "getLastDataPacket", "Exception - ", e);
            return null;
        } finally {
            /*
			 * releasing lock
			 */
            lock.readLock().unlock();
        }

    }

    /**
     * @return data
     */
    public data getFirstDataPacket() {
        try {
            ADTLogger.debugLog(className, "getFirstDataPacket", "", "", "startPosition = " +
                    startPosition +
                    ", currentPosition = " +
                    currentPosition +
                    ", Max Packets = " + maxDataPackets);
            /*
			 * getting lock
			 */
            lock.readLock().lock();
            // The oldest packet is always at startPosition. After the ring fills this is not slot
            // 0; for example, it is slot 1 right after the first wrap with four slots.
            if (currentPosition == 0 && startPosition == 0) {
                ADTLogger.errorLog(className, "getFirstDataPacket", "Packets not available in Cache.");
                return null;
            } else
                return arrDataPackets[startPosition];
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "getFirstDataPacket", "Exception - ", e);
            return null;
        } finally {
            /*
			 * releasing lock
			 */
            lock.readLock().unlock();
        }

    }

    /**
     * @param dataPacket:-containing current data packet to be added in cache
     */
    public void updateDataPackets(data dataPacket) {
        try {
            ADTLogger.debugLog(className, "updateDataPackets", "", "", "Method Called. Packet Time = " +
                    ExecutionDateTime.getDateInFormattedString((long) dataPacket.getAbsTimeStamp()) +
                    ", currentPosition = " + currentPosition + ", startPosition = " + startPosition);
            /*
			 * getting lock
			 */
            lock.writeLock().lock();
            // currentPosition differs from startPosition only when the cache holds packets, so the
            // first packet into an empty cache skips the ordering check entirely.
            if (currentPosition != startPosition) {
                long lastPacketTime = 0;
                long currentPacketTime = (long) dataPacket.getAbsTimeStamp();
                // After a wrap that leaves currentPosition at 0, the newest packet is in the last
                // slot; in every other non-empty layout it is just before currentPosition.
                if (currentPosition == 0 && currentPosition < startPosition)
                    lastPacketTime = (long) arrDataPackets[maxDataPackets - 1].getAbsTimeStamp();
                else if (currentPosition != startPosition)
                    lastPacketTime = (long) arrDataPackets[currentPosition - 1]
                            .getAbsTimeStamp();
                long packetTimeDiff = 0;
                // The difference is computed only for the log line, and a negative value is logged
                // as zero; it has no effect on whether the packet is stored.
                if (lastPacketTime > 0) {
                    packetTimeDiff = (currentPacketTime - lastPacketTime);
                    // negative difference means packet is older than last cached packet
                    if (packetTimeDiff < 0) {
                        ADTLogger.errorLog(className, "updateDataPackets",
                                "packetTimeDiff is less than zero so making packetTimeDiff as zero.");
                        packetTimeDiff = 0;
                    }
                }
                ADTLogger.debugLog(className, "updateDataPackets", "", "",
                        "Data Packet Diff = " + ExecutionDateTime
                                .convertTimeToFormattedString(packetTimeDiff, ":"));
                // --- checking last packet time with current packet time
                if (lastPacketTime >= currentPacketTime) {
                    ADTLogger.errorLog(className, "updateDataPackets", "Duplicate Packet. Ignoring." +
                            " lastPktTime = " + ExecutionDateTime.getDateInFormattedString(lastPacketTime) +
                            ", currentPktTime = " + ExecutionDateTime.getDateInFormattedString(currentPacketTime));
                    return;
                }// end of if on checking last and current packet time
            }// end of if on checking cache is not empty
            // The write lock taken above is held through the copy and the insert; putDataPacket
            // re-enters it, so the ordering check and the insert happen as one step.
            putDataPacket(copyDataPacket(dataPacket));
            // The full ring is dumped only at cache log levels above 3, because it writes one
            // trace line per cached packet.
            if (ModuleDebugLevel.cacheLog > 3)
                printAllPackets();
            ADTLogger.debugLog(className, "updateDataPackets", "Packet is updated in cache successfully. " +
                    "Max Packets = " + maxDataPackets +
                    ", Current Position = " + currentPosition +
                    ", Start Position = " + startPosition);
        } catch (Exception e) {
            // Exceptions are logged and swallowed. The finally block unlocks only when this thread
            // holds the write lock, so a failure before locking, such as in the opening log line,
            // does not attempt to release a lock it does not hold.
            ADTLogger.exceptionLog(className, "updateDataPackets",
                    "Exception - ", e);
        } finally {
            /*
			 * releasing lock
			 */
            if (lock.isWriteLockedByCurrentThread())
                lock.writeLock().unlock();
        }
    }// end of method updateDataPackets

    /**
     * puting list of data
     *
     * @param packetsList
     */
    public void putDataPackets(ArrayList<data> packetsList) {
        try {
            ADTLogger.debugLog(className, "putDataPackets", "", "", "Putting List of Data Packets. " +
                    "Size = " + packetsList.size() + ", currentPosition = " + currentPosition +
                    ", startPosition = " + startPosition);
            /*
			 * getting lock
			 */
            lock.writeLock().lock();
            // Each packet is compared with the newest cached packet, which includes packets stored
            // earlier in this same loop, so the list must be in ascending time order. For example,
            // times 10, 30, 20 into an empty cache store 10 and 30 and drop 20. Packets are stored
            // as given, not passed through copyDataPacket.
            for (int i = 0; i < packetsList.size(); i++) {
                // ---addingPacket
                long lastPacketTime = 0;
                long currentPacketTime = (long) packetsList.get(i)
                        .getAbsTimeStamp();
                // The newest cached slot is located the same way as in updateDataPackets: the last
                // slot when a wrap has left currentPosition at 0, otherwise the slot just before
                // currentPosition.
                if (currentPosition == 0 && currentPosition < startPosition)
                    lastPacketTime = (long) arrDataPackets[maxDataPackets - 1].getAbsTimeStamp();
                else if (currentPosition != startPosition)
                    lastPacketTime = (long) arrDataPackets[currentPosition - 1].getAbsTimeStamp();
                long packetTimeDiff = 0;
                // Unlike updateDataPackets, a negative difference is logged as it is, without
                // being clamped to zero.
                if (lastPacketTime > 0)
                    packetTimeDiff = (currentPacketTime - lastPacketTime);
                ADTLogger.debugLog(className, "putDataPackets", "", "",
                        "Data Packet Diff = " + ExecutionDateTime.convertTimeToFormattedString(packetTimeDiff, ":"));
                // --- checking last packet time with current packet time
                if (lastPacketTime >= currentPacketTime)
                    ADTLogger.errorLog(className, "putDataPackets", "Duplicate Packet. Ignoring. " +
                            "lastPktTime = " + lastPacketTime + ", currentPktTime = " + currentPacketTime);
                    //--- adding packet in cache
                else {
                    // putDataPacket re-enters the write lock held here, so the check and the
                    // insert happen as one step.
                    putDataPacket(packetsList.get(i));
                }
            }// end of for list of packets
            // This summary line is written once per call, after the whole list has been processed.
            if (ModuleDebugLevel.cacheLog > 0)
                ADTLogger.debugLog(className, "putDataPackets", "", "", "Packet is updated in cache successfully. " +
                        "Max Packets = " + maxDataPackets +
                        ", Current Position = " + currentPosition +
                        ", Start Position = " + startPosition);
        } catch (Exception e) {
            // An exception stops the loop where it occurs, so packets before it stay stored and
            // those after it are not added.
            ADTLogger.exceptionLog(className, "putDataPackets", "Exception - ", e);
        } finally {
            /*
			 * releasing lock
			 */
            lock.writeLock().unlock();
        }
    }// end of method putDataPackets

    /**
     * putting data
     *
     * @param dataPacket
     */
    public void putDataPacket(data dataPacket) {
        try {
            ADTLogger.debugLog(className, "putDataPacket", "", "", "Putting Data Packets of Time = " +
                    ExecutionDateTime.getDateInFormattedString((long) dataPacket.getAbsTimeStamp()) +
                    ", Before Putting. currentPosition = " + currentPosition + ", startPosition = " + startPosition
                    + ", maxDataPackets = " + maxDataPackets);
            /*
			 * getting lock
			 */
            lock.writeLock().lock();
            // getFirstDataPacket takes the read lock while this thread already holds the write
            // lock, which ReentrantReadWriteLock allows, and it returns null on an empty cache, so
            // the first packet is never checked.
            data firstDataPkt = getFirstDataPacket();
            if (firstDataPkt != null) {
                // A mismatch in sample interval is only logged; the packet is still written below.
                if (firstDataPkt.getInterval() != dataPacket.getInterval()) {
                    try {
                        // Throwing and catching right away only serves to hand exceptionLog an
                        // exception object with a stack trace.
                        throw new Exception("Current sample interval didn't match with existing samples of cache");
                    } catch (Exception e) {
                        ADTLogger.errorLog(className, "putDataPacket", "Current sample interval didn't match with existing samples of cache " +
                                ", firstDataPkt pkt interval " + firstDataPkt.getInterval() + ", current pkt interval " + dataPacket.getInterval());
                        ADTLogger.exceptionLog(className, "putDataPacket", "Exception - ", e);
                    }
                }
            }
            // The write goes into currentPosition, which then advances and wraps. When it reaches
            // or passes startPosition, the oldest slot moves one ahead. For example, with
            // maxDataPackets 4, start 1 and current 0, storing a packet fills slot 0, current
            // becomes 1 and start becomes 2, leaving slots 2, 3, 0 readable.
            arrDataPackets[currentPosition] = dataPacket;
            currentPosition++;
            if (currentPosition == maxDataPackets) {
                currentPosition = 0;
            }
            // --- moving start position when oldest packet is overwritten
            if (currentPosition <= startPosition)
                startPosition = currentPosition + 1;
            // startPosition is set to currentPosition + 1, which equals maxDataPackets when
            // currentPosition is the last slot; it wraps to 0 here. For example, with start 3 and
            // current 2, a put makes current 3 and start 4, then 0.
            if (startPosition == maxDataPackets)
                startPosition = 0;
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "putDataPacket", "Exception - ", e);
        } finally {
            /*
			 * releasing lock
			 */
            lock.writeLock().unlock();
        }
    }// end of method putDataPacket

    /**
     * @param partitionDirName
     * @param gdfVersion:-String:-containing GDFVersion
     * @return GraphNames:-return GraphNames as per GDF Version for supplied directory name
     */
    public GraphNames getGraphNamesObjectByPartitionAndVersion(String partitionDirName, String gdfVersion) {
        try {
            ADTLogger.debugLog(className, "getGraphNamesObjectByPartitionAndVersion", "", "", "Method Called. partitionName = " +
                    partitionDirName + ", gdfVersion = " + gdfVersion);
            lock.readLock().lock();
            // Entries are keyed first by partition directory name, then by GDF version number.
            LinkedHashMap<Integer, Object> gdfDataMap = hmGraphNames.get(partitionDirName);
            if (gdfDataMap == null) {
                ADTLogger.errorLog(className, "getGraphNamesObjectByPartitionAndVersion", "GraphNames object not available " +
                        "for partition = " + partitionDirName);
                return null;
            }
            int partitionGDFVersion = 0;
            // A null or blank version maps to 0. A value such as " 3" passes the blank check, but
            // Integer.parseInt rejects it, so the call ends in the catch block and returns null.
            if (gdfVersion != null && !gdfVersion.trim().isEmpty())
                partitionGDFVersion = Integer.parseInt(gdfVersion);
            if (!gdfDataMap.containsKey(partitionGDFVersion)) {
                ADTLogger.errorLog(className, "getGraphNamesObjectByPartitionAndVersion", "Graph Names object not available" +
                        " in cache. partitionName = " + partitionDirName + ", partitionGDFVersion = " + partitionGDFVersion +
                        ", Total = " +
                        arrGraphNames.size());
                return null;
            }
            Object objCachedPartition = gdfDataMap.get(partitionGDFVersion);
            GDFInfoBean gdfHeader = null;
            // Case 1: When Cache All GDF is true and cache containing whole GraphNames object for this partition
            if (cacheAllGDF && objCachedPartition instanceof GraphNames) {
                // This returns the cached instance itself rather than a copy, so anything the
                // caller changes on it changes the cache entry.
                GraphNames graphNamesData = (GraphNames) objCachedPartition;
                ADTLogger.debugLog(className, "getGraphNamesObjectByPartitionAndVersion", "", "",
                        "Cache containing whole GraphNames object. Returning cached version of GraphNames for partition = " + partitionDirName +
                                ", GDF Version = " + partitionGDFVersion + ", Packet Size = " + graphNamesData.getSizeOfMsgData()
                                + ", GraphNames Paritition = " + graphNamesData.getPartitionDirName() + ", GraphNames GDF = " + graphNamesData.getGDFVersion());
                return graphNamesData;
            }// If Ends here
            // Case 2: When cache containing only GDF Header for this partition
            else if (objCachedPartition instanceof GDFInfoBean) {
                // A header entry also reaches this branch when cacheAllGDF is true, for example
                // when putGDFHeader stored it, so header-only entries are rebuilt in both modes.
                gdfHeader = (GDFInfoBean) objCachedPartition;
                ADTLogger.debugLog(className, "getGraphNamesObjectByPartitionAndVersion", "", "",
                        "Cache containing only GDF Header. Processing and creating GraphNames " +
                                "for partition = " + partitionDirName + ", GDF Version = " + partitionGDFVersion);
            }// Else if, ends here
            // Case 3: cache dont have even GDF Header
            else {
                // Any other value, such as a null header stored under this version, ends the
                // lookup with null.
                ADTLogger.errorLog(className, "getGraphNamesObjectByPartitionAndVersion", "Cache don't have GraphNames " +
                        "as well as GDFInfoHeader object for partition = " + partitionDirName + ", GDF Version = " + partitionGDFVersion
                        + ". Containing object = " + objCachedPartition);
                return null;
            }
            // Going here only when GDF Header is cached
            if (!hmPartitionGraphNamesObject.containsKey(partitionDirName)) {
                ADTLogger.errorLog(className, "getGraphNamesObjectByPartitionAndVersion", "Graph Names object not available" +
                        " in Partition GraphNames List. partitionName = " + partitionDirName + ", partitionGDFVersion = " +
                        partitionGDFVersion + ", Total Available GraphNames object per partition = " +
                        hmPartitionGraphNamesObject.size());
                return null;
            }
            long t1 = System.currentTimeMillis();

            //Create a shallow copy of the stored cached object
            GraphNames graphNamesData = hmPartitionGraphNamesObject.get(partitionDirName).shallowCopy();
            // Elapsed milliseconds are divided by 1000 in integer arithmetic, so any copy faster
            // than one second logs 0 seconds.
            ADTLogger.debugLog(className, "getGraphNamesObjectByPartitionAndVersion", "Time Taken in cloning object = " +
                    (System.currentTimeMillis() - t1) / 1000 + " seconds.");


            // A null result from shallowCopy is treated as a failed copy, and the method returns
            // null.
            if (graphNamesData == null) {
                ADTLogger.errorLog(className, "getGraphNamesObjectByPartitionAndVersion", "Error in cloning GraphNames object. " +
                        "partitionName = " + partitionDirName + ", partitionGDFVersion = " +
                        partitionGDFVersion + ", Total Available GraphNames object per partition = " +
                        hmPartitionGraphNamesObject.size());
                return null;
            }
            // The copy's header is overwritten with the header length, progress interval, message
            // data size, group count and test start time cached for the requested version, so a
            // template saved under one GDF version can serve another version of the same
            // partition.
            gdfHeader = graphNamesData.getGDFHeader();
            gdfHeader.setHeaderLength(((GDFInfoBean) objCachedPartition).getHeaderLength());
            gdfHeader.setProgressInterval(((GDFInfoBean) objCachedPartition).getProgressInterval());
            gdfHeader.setSizeOfMsgData(((GDFInfoBean) objCachedPartition).getSizeOfMsgData());
            gdfHeader.setTotalGroups(((GDFInfoBean) objCachedPartition).getTotalGroups());
            gdfHeader.setTestRunStartDateTime(((GDFInfoBean) objCachedPartition).getTestRunStartDateTime());
            // Partition name and version are set from the request, and the version is stored as
            // the caller's original string rather than the parsed number.
            graphNamesData.setPartitionName(partitionDirName);
            graphNamesData.setGDFVersion(gdfVersion);
            ADTLogger.debugLog(className, "getGraphNamesObjectByPartitionAndVersion", "Updating GDF Header in Cloned GraphNames object." +
                    " = " + partitionDirName + ", GDF Version = " + partitionGDFVersion + ", Packet Size = " + gdfHeader.getSizeOfMsgData());

            return graphNamesData;
        } catch (Exception e) {
            // Any failure, including a version that is not a number, is logged without the
            // exception and yields null.
            ADTLogger.errorLog(className, "getGraphNamesObjectByPartitionAndVersion",
                    "Error in getting GraphNames object from cache.");
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }// end of method getGraphNamesObjectByPartitionAndVersion

    /**
     * adding graph names object
     *
     * @param graphNames
     */
    public void putGraphNamesObject(GraphNames graphNames) {
        try {
            ADTLogger.debugLog(className, "putGraphNamesObject", "", "", "Method Called.");
            lock.writeLock().lock();
            // The null check runs after the lock is taken, and the early return still releases the
            // lock in finally.
            if (graphNames == null) {
                ADTLogger.errorLog(className, "putGraphNamesObject", "GraphNames object must not be null.");
                return;
            }
            String partitionDirName = graphNames.getPartitionDirName();
            String gdfVersion = graphNames.getGdfVersion();
            int gdfVersionNumber = 0;
            // A null or blank version is stored under 0, the same key the reader uses for such
            // versions.
            if (gdfVersion != null && !gdfVersion.trim().isEmpty())
                gdfVersionNumber = Integer.parseInt(gdfVersion);
            ADTLogger.debugLog(className, "putGraphNamesObject", "", "", "Adding GraphNames object with Partition Name = " +
                    partitionDirName + ", and GDF Version = " + gdfVersionNumber);
            // Creating HashMap containing data as per format provided and adding into cache Partition and GDF Wise object cache
            // Getting from hm if already inserted
            LinkedHashMap<Integer, Object> gdfDataMap = hmGraphNames.get(partitionDirName);
            // This is the case when cache list is empty. First time adding for this partition
            if (gdfDataMap == null)
                gdfDataMap = new LinkedHashMap<Integer, Object>();
            // Adding Partition data map in main cache
            hmGraphNames.put(partitionDirName, gdfDataMap);
            /**
             If cacheAllGDF is true then ,adding complete graphNames object as it is.
             else adding GDFInfoBean object in cache only and keeping the graphNames object per partition,
             so that a copy with gdf header of requested partition/gdfversion can be created while reading data.
             */
            if (cacheAllGDF) {
                ADTLogger.debugLog(className, "putGraphNamesObject", "", "", "Caching full graphNames object for Partition = " +
                        partitionDirName + ", GDF = " + gdfVersion);
                // In full mode each version keeps its own complete object, and a later put for the
                // same partition and version replaces it.
                gdfDataMap.put(gdfVersionNumber, graphNames);
            } else {
                ADTLogger.debugLog(className, "putGraphNamesObject", "", "", "Caching only GDF Header object for Partition = " +
                        partitionDirName + ", GDF = " + gdfVersion + ", packet size = " + graphNames.getSizeOfMsgData());
                // The template is replaced on every put for this partition. After a put for
                // version 2, a read for version 1 copies the version 2 template and patches in the
                // version 1 header fields.
                hmPartitionGraphNamesObject.put(partitionDirName, graphNames);
                // Only the header is kept per version. The reader takes the other GraphNames data
                // from the single partition template.
                gdfDataMap.put(gdfVersionNumber, graphNames.getGDFHeader());
            }
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "putGraphNamesObject", "Exception - ", e);
        } finally {
            lock.writeLock().unlock();
        }
    }// end of method putGraphNamesObject


    /**
     * adding gdf header object
     *
     * @param gdfHeader
     */
    public void putGDFHeader(GDFInfoBean gdfHeader, String partitionFileName, int gdfVersion) {
        try {

            ADTLogger.debugLog(className, "putGDFHeader", "", "", "Method Called.");
            lock.writeLock().lock();
            // The null check runs after the lock is taken, so this return still releases the lock
            // in finally.
            if (gdfHeader == null) {
                ADTLogger.errorLog(className, "putGDFHeader", "gdfHeader object must not be null for partitionFileName = "
                        + partitionFileName + ", gdfVersion = " + gdfVersion);
                return;
            }
            String partitionDirName = partitionFileName;
            ADTLogger.debugLog(className, "putGDFHeader", "", "", "Adding gdfHeader object with Partition Name = " +
                    partitionDirName + ", and GDF Version = " + gdfVersion);
            LinkedHashMap<Integer, Object> gdfDataMap = hmGraphNames.get(partitionDirName);
            // This is the case when cache list is empty. First time adding for this partition
            if (gdfDataMap == null)
                gdfDataMap = new LinkedHashMap<Integer, Object>();
            // Adding Partition data map in main cache
            hmGraphNames.put(partitionDirName, gdfDataMap);

            // Caching only GDF Header object for this partition and GDF version
            ADTLogger.debugLog(className, "putGDFHeader", "", "", "Caching only GDF Header object for Partition = " +
                    partitionDirName + ", GDF = " + gdfVersion + ", packet size = " + gdfHeader.getSizeOfMsgData());
            // The header goes in under the given version number as it is, and the partition
            // template map is not touched.
            gdfDataMap.put(gdfVersion, gdfHeader);
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "putGDFHeader", "Exception - ", e);
        } finally {
            lock.writeLock().unlock();
        }
    }// end of method putGDFHeader


    /**
     * adding graph names object
     *
     * @param graphNames
     */
    public void putPartitionGraphNames(String partitionDirName, GraphNames graphNames) {
        try {
            lock.writeLock().lock();
            // A null template is accepted. A later header-mode read for this partition then fails
            // on shallowCopy, and the read returns null through its catch block.
            hmPartitionGraphNamesObject.put(partitionDirName, graphNames);
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "putGDFHeader", "Exception - ", e);
        } finally {
            lock.writeLock().unlock();
        }
    }// end of method putPartitionGraphNames

    /**
     * @param partitionDirName
     * @param gdfVersion
     * @return String
     */
    private String getGraphNamesKeyByPartitionNameAndGDFVersion(String partitionDirName, String gdfVersion) {
        try {
            ADTLogger.debugLog(className, "getGraphNamesKeyByPartitionNameAndGDFVersion", "", "",
                    "Method Called. Partition Name = " + partitionDirName + ", GDF Version = " + gdfVersion);
            // A null or blank version becomes "0", matching the key 0 used by the map-based
            // methods.
            if (gdfVersion == null || gdfVersion.trim().isEmpty())
                gdfVersion = "0";
            // For example, partition "P" with a null version gives "P:0", and with "3" it gives
            // "P:3".
            return partitionDirName + ":" + gdfVersion;
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "getGraphNamesKeyByPartitionNameAndGDFVersion"
                    , "Exception - ", e);
            return null;
        }
    }// end of getGraphNamesKeyByPartitionNameAndGDFVersion

    /**
     * @param graphNames
     */
    public void updateGraphNamesObjectInCacheList(GraphNames graphNames) {
        try {
            ADTLogger.debugLog(className, "updateGraphNamesObjectInCacheList", "Method Called. " +
                    "Total Object = " + arrGraphNames.size() + ", Adding Partition = " +
                    graphNames.getPartitionDirName() + ", Version = " + graphNames.getGdfVersion());
            // The write lock is taken here and re-entered inside putGraphNamesObject, so storing
            // and evicting happen as one step for other threads.
            lock.writeLock().lock();
            // The new object is stored before the eviction scan, so it can be removed again at
            // once if its partition is older than the oldest cached packet.
            putGraphNamesObject(graphNames);
            // --- checking whether array containing some packets or empty
            if (startPosition == 0 && startPosition == currentPosition) {
                // With an empty ring nothing is evicted; the object has already been stored above.
                ADTLogger.errorLog(className, "updateGraphNamesObjectInCacheList", "Packets not available in cache.");
                return;
            }
            // Getting partition name of first packet of cache
            String firstPktPartitionName = convertDoubleAsString(arrDataPackets[startPosition].getPartitionFileName());
            if (firstPktPartitionName == null) {
                ADTLogger.errorLog(className, "updateGraphNamesObjectInCacheList", "Partition Name must not be null" +
                        " in first data packet of cache.");
                return;
            }
            String gdfPartitionName;
            // This list will keep partitionName of graphNames object need to be removed from cache
            ArrayList<String> arrRemoveList = new ArrayList<String>();
            // Keys are compared as longs. A key that is not numeric throws, the catch block logs
            // it, and nothing is removed, because removal only happens after the scan.
            for (Map.Entry<String, LinkedHashMap<Integer, Object>> gdfDataMap : hmGraphNames.entrySet()) {
                gdfPartitionName = gdfDataMap.getKey();
                // If partition name is null of graphnames object inside cache then skipping this object
                if (gdfPartitionName == null) {
                    ADTLogger.errorLog(className, "updateGraphNamesObjectInCacheList", "Partition Name must not be null" +
                            " inside graphNames Object. gdfPartitionName = " + gdfPartitionName);
                    continue;
                }
                // Checking if the partition of first packet of cache is greater then the one partition from graphNames object then
                // adding this graphnames object in arrRemoveList for removing from cached
                if (Long.parseLong(firstPktPartitionName) > Long.parseLong(gdfPartitionName)) {
                    // Any partition numerically below the oldest packet's partition is marked. For
                    // example, with first packet partition 1005, keys 1003 and 1004 are marked and
                    // 1005 and 1007 are kept.
                    arrRemoveList.add(gdfPartitionName);
                }
            }// For on HashMap ends Here
            // Now Removing graphnames objects from cache of partition whose names are stored in arrRemoveList
            if (arrRemoveList.size() > 0) {
                // Removal happens after the scan because removing entries from hmGraphNames while
                // iterating its entry set would throw ConcurrentModificationException. Both maps
                // are cleared for each marked partition.
                for (int i = 0; i < arrRemoveList.size(); i++) {
                    String partitionName = arrRemoveList.get(i);
                    hmGraphNames.remove(partitionName);
                    hmPartitionGraphNamesObject.remove(partitionName);
                    ADTLogger.debugLog(className, "updateGraphNamesObjectInCacheList", "", "", "Removing/Clearing GraphNames objects " +
                            "from cache of Partition = " + partitionName + ", First Packet Partition Name = " + firstPktPartitionName);
                }
            }// If Ends Here
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "updateGraphNamesObjectInCacheList", "Exception - ", e);
        } finally {
            lock.writeLock().unlock();
        }
    }// end of method updateGraphNamesObjectInCacheList

    private String convertDoubleAsString(double d) {
        // The "#" pattern prints only the integer part, with no grouping or decimals, and uses
        // DecimalFormat's default half-even rounding: 1005.0 becomes "1005", 1005.5 becomes "1006"
        // and 1004.5 becomes "1004".
        DecimalFormat formatter = new DecimalFormat("#");
        return (formatter.format(d));
    }

    /**
     * @param startTimeStamp
     */
    public boolean isDataAvailableOfSpecifiedTimeRange(long startTimeStamp) {
        try {
            // This log reads the positions before the read lock is taken.
            if (ModuleDebugLevel.cacheLog > 0)
                ADTLogger.debugLog(className, "isDataAvailableOfSpecifiedTimeRange", "", "", "startPosition = " +
                        startPosition +
                        ", currentPosition = " +
                        currentPosition +
                        ", Max Packets = " + maxDataPackets +
                        ", Start Time = " +
                        ExecutionDateTime.getDateInFormattedString(startTimeStamp) +
                        ", startTimeStamp = " +
                        startTimeStamp);
            lock.readLock().lock();

            // --- checking array contains packets or not
            if (arrDataPackets == null || arrDataPackets.length == 0) {
                ADTLogger.errorLog(className, "isDataAvailableOfSpecifiedTimeRange", "Packets not available in Cache. Time = " +
                        ExecutionDateTime.getDateInFormattedString(startTimeStamp));
                return false;
            } else if (arrDataPackets[startPosition] == null) {
                // A null oldest slot means nothing has been stored there yet, as in a cache that
                // has never received a packet, so no data can be claimed.
                ADTLogger.errorLog(className, "isDataAvailableOfSpecifiedTimeRange", "packet object is null in cache. " +
                        "Given startTimeStamp " + startTimeStamp + ", startPosition " + startPosition);
                return false;
            }
            // --- checking whether array containing some packets or empty
            else {
                // Subtracting packet interval * CACHE_INITIAL_ROUND_OFF from first packet time of cache
                long cacheFirstPktTimeStamp = (long) arrDataPackets[startPosition].getAbsTimeStamp()
                        - (arrDataPackets[startPosition].getInterval() * CACHE_INITIAL_ROUND_OFF);
                // The oldest packet time is moved back by interval times CACHE_INITIAL_ROUND_OFF,
                // both used as raw numbers in the same scale. For example, with first packet
                // 100000, interval 10000 and round-off 2, the threshold is 80000: 85000 returns
                // true and 79999 returns false. Only the lower bound is checked.
                if (startTimeStamp >= cacheFirstPktTimeStamp) {
                    return true;
                } else {
                    ADTLogger.errorLog(className, "isDataAvailableOfSpecifiedTimeRange",
                            "Requested Start Time = " + startTimeStamp + ", First packet time in cache = "
                                    + cacheFirstPktTimeStamp + ", Start Time = " +
                                    ExecutionDateTime.getDateInFormattedString(startTimeStamp));
                    return false;
                }
            }
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "isDataAvailableOfSpecifiedTimeRange", "Exception - ", e);
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }// end of method isDataAvailableOfSpecifiedTimeRange

    /**
     * Used only for debugging purpose
     */
    private void printAllPackets() {
        try {
            // This method takes no lock of its own; its only shown caller, updateDataPackets, runs
            // it while holding the write lock.
            ADTLogger.traceLog(className, "printAllPackets", "Method Called.");
            // --- checking array contains packets or not
            if (arrDataPackets == null || arrDataPackets.length == 0) {
                ADTLogger.errorLog(className, "printAllPackets", "Packets not available in Cache.");
                return;
            }
            // --- either array contains some packets, now printing them
            // --- Start Position will be less than current position
            if (startPosition < currentPosition) {
                // The same two layouts as in getPacketsOfSpecifiedRange are walked, logging each
                // slot index with its packet time from oldest to newest.
                for (int i = startPosition; i < currentPosition; i++) {
                    long absoluteTimeStamp = (long) arrDataPackets[i].getAbsTimeStamp();
                    ADTLogger.traceLog(className, "printAllPackets", "i = " + i +
                            ", Data Packet Time = " +
                            ExecutionDateTime.getDateInFormattedString(absoluteTimeStamp));
                }
            }
            // --- Current Position will be less than start position
            else {
                for (int i = startPosition; i < maxDataPackets; i++) {
                    long absoluteTimeStamp = (long) arrDataPackets[i].getAbsTimeStamp();
                    ADTLogger.traceLog(className, "printAllPackets", "i = " + i +
                            ", Data Packet Time = " +
                            ExecutionDateTime.getDateInFormattedString(absoluteTimeStamp));
                }// end of for loop till the end of maxDataPacket
                for (int i = 0; i < currentPosition; i++) {
                    long absoluteTimeStamp = (long) arrDataPackets[i].getAbsTimeStamp();
                    ADTLogger.traceLog(className, "printAllPackets", "i = " + i +
                            ", Data Packet Time = " +
                            ExecutionDateTime.getDateInFormattedString(absoluteTimeStamp));
                }// end of for loop from 0 to till current position
            }// end of else
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "printAllPackets", "Exception - ", e);
        }
    }// end of method printAllPackets

    /**
     * @param lastPktTime
     * @return Stack<data>:-containing stack of data packets from supplied time till the last
     * packet time from end to supplied time
     */
    public Stack<data> getDataPacketsFromTime(long lastPktTime) {
        try {
            if (ModuleDebugLevel.cacheLog > 0)
                ADTLogger.debugLog(className, "getDataPacketsFromTime", "", "", "Method Called. Requested Last Packet Time = " +
                        ExecutionDateTime.getDateInFormattedString(lastPktTime));
            lock.readLock().lock();
            // --- Crating stack to return it
            Stack<data> stackDataPackets = new Stack<data>();

            // --- checking array contains packets or not
            if (arrDataPackets == null || arrDataPackets.length == 0) {
                // The stack is empty here, so callers get an empty stack rather than null.
                ADTLogger.errorLog(className, "getDataPacketsFromTime", "Packets not available in Cache. Requested Last" +
                        " Packet Time = " + ExecutionDateTime
                        .getDateInFormattedString(lastPktTime));
                return stackDataPackets;
            } else if (startPosition < currentPosition) {
                // Searching for packet from current position
                for (int i = currentPosition - 1; i >= startPosition; i--) {
                    // Walks from the newest packet back and stops at the first packet not newer
                    // than lastPktTime. For example, with times 10, 20, 30, 40 and lastPktTime 20,
                    // it pushes 40 and then 30, so pops return 30 and then 40, in time order.
                    long odTime1 = (long) arrDataPackets[i].getAbsTimeStamp();
                    // returning as we found matching packet
                    if (lastPktTime >= odTime1)
                        return stackDataPackets;
                    if (ModuleDebugLevel.cacheLog > 2)
                        ADTLogger.debugLog(className, "getDataPacketsFromTime", "", "", "Added Data Packet of Time = " +
                                ExecutionDateTime.getDateInFormattedString(odTime1));
                    stackDataPackets.push(arrDataPackets[i]);
                }
            } else {
                // Searching for packet from current position
                for (int i = currentPosition - 1; i >= 0; i--) {
                    // Wrapped layout: the newest part, from currentPosition - 1 down to slot 0, is
                    // walked first.
                    long odTime1 = (long) arrDataPackets[i].getAbsTimeStamp();
                    // returning as we found matching packet
                    if (lastPktTime >= odTime1)
                        return stackDataPackets;
                    if (ModuleDebugLevel.cacheLog > 2)
                        ADTLogger.debugLog(className, "getDataPacketsFromTime", "", "", "Added Data Packet of Time = " +
                                ExecutionDateTime.getDateInFormattedString(odTime1));
                    stackDataPackets.push(arrDataPackets[i]);
                }
                // searching from the point which exceeds the array
                for (int i = maxDataPackets - 1; i >= startPosition; i--) {
                    // Then the older part is walked from the last slot down to startPosition, so
                    // the stack keeps strict newest-to-oldest push order across the wrap.
                    long odTime1 = (long) arrDataPackets[i].getAbsTimeStamp();
                    // returning as we found matching packet
                    if (lastPktTime >= odTime1)
                        return stackDataPackets;
                    if (ModuleDebugLevel.cacheLog > 2)
                        ADTLogger.debugLog(className, "getDataPacketsFromTime", "", "", "Added Data Packet of Time = " +
                                ExecutionDateTime.getDateInFormattedString(odTime1));
                    stackDataPackets.push(arrDataPackets[i]);
                }
            }

            // This is reached only when every cached packet is newer than lastPktTime, so the
            // stack holds the whole cache.
            return stackDataPackets;
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "getDataPacketsFromTime", "Error in Getting " +
                    "Stack of Data Packets. Requested Last Packet Time = " + ExecutionDateTime
                    .getDateInFormattedString(lastPktTime) + ", Exception - ", e);
            // On failure the packets pushed so far are discarded and a new empty stack is
            // returned.
            return new Stack<data>();
        } finally {
            lock.readLock().unlock();
        }
    }// end of getDataPacketsFromTime


    /**
     * @param packet
     * @return
     */
    private data copyDataPacket(data packet) {
        try {
            if (ModuleDebugLevel.cacheLog > 0)
                ADTLogger.debugLog(className, "copyDataPacket", "", "", "Method Called.");
            // The packet is deep-copied by writing it through Java serialization into an in-memory
            // buffer and reading it back, so the packet type must be serializable.
            fastByteStream = new FastByteArrayOutputStream();
            outputStream = new ObjectOutputStream(fastByteStream);
            outputStream.writeObject(packet);
            // reset clears the stream's record of objects already written; the bytes already
            // written stay in the buffer that is read back next.
            outputStream.reset();
            inputStream = new ObjectInputStream(fastByteStream.getInputStream());
            data copyPkt = (data) inputStream.readObject();
            // A memory-mapped copy reuses the original's mapped buffer, so both packets share it.
            // Otherwise the copy builds its own byte buffer, because the buffer is not carried
            // over by the copy.
            if (copyPkt.isReadAsMemoryMapped()) {
                copyPkt.setMappedByteBuffer(packet.getMappedByteBuffer());
            } else {
                // creating byte buffer as it is not carried over while copying
                copyPkt.constructByteBuffer();
            }
            return copyPkt;
        } catch (Exception e) {
            ADTLogger.exceptionLog(className, "copyDataPacket", "Exception while copy data packet - ", e);
            // On any failure the original object is returned, so the caller stores its own
            // instance uncopied.
            return packet;
        }
    }// end of copyDataPacket

    public String getCachePacketInfo() {
        try {
            // --- getting lock
            lock.readLock().lock();
            // Start and newest packet times are shown only when currentPosition is above 0. When
            // it is 0, the cache is either empty or has just wrapped, and only positions are
            // printed.
            if (currentPosition > 0)
                return "Current Position = " + currentPosition + ", " +
                        "Start Position = " + startPosition + ", MaxPackets = " +
                        maxDataPackets + ", Start Packet Time = " +
                        ExecutionDateTime.getDateInFormattedString((long) arrDataPackets[startPosition].getAbsTimeStamp()) +
                        ", Current Packet Time = " +
                        ExecutionDateTime.getDateInFormattedString((long) arrDataPackets[currentPosition - 1].getAbsTimeStamp());
            else
                return "Current Position = " + currentPosition + ", Start Position = " + startPosition + ", MaxPackets = " +
                        maxDataPackets;
        } finally {
			/*
			 * Releasing read lock
			 */
            lock.readLock().unlock();
        }
    }

    /**
     * Returns the live map, not a copy, so reads and writes through it happen outside this class's
     * lock.
     */
    public LinkedHashMap<String, GraphNames> getPartitionWiseGraphNamesObject() {
        return this.hmPartitionGraphNamesObject;
    }

    /**
     * Returns the live nested map, so changes to it skip both the lock and the eviction done in
     * updateGraphNamesObjectInCacheList.
     */
    public LinkedHashMap<String, LinkedHashMap<Integer, Object>> getGDFGraphNamesMap() {
        return this.hmGraphNames;
    }

    /**
     * Sets cache initial roundoff value for getting packets
     * @param value
     */
    public void setCacheInitialRoundOff(int value) {
        // Set without the lock and used by the next isDataAvailableOfSpecifiedTimeRange call. A
        // value of 0 requires the start time to be at or after the first packet time, and a
        // negative value moves the threshold later than that packet.
        CACHE_INITIAL_ROUND_OFF = value;
    }
}// end of class
