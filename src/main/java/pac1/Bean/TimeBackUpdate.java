/*
 * Catches up a time-based test-run series with packets that arrived after its last stored
 * timestamp. UpdateTimeBackTBTRD calls getTimeBackDataPacket, which reads packets from the packet
 * cache if the cache holds the target time, and otherwise from the session report partition files.
 * filterDataPacket then keeps only packets newer than the previous timestamp. Each kept packet
 * goes into putTimeBasedTestRunData in list order, and when none remain a single placeholder
 * packet one interval ahead is stored instead.
 */
package pac1.Bean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import pac1.Bean.dashboard.data.TestRunPacketCache;

public class TimeBackUpdate
{
    private String className = "TimeBackUpdate";
    private int debugLogLevel = ModuleDebugLevel.dashbordDataUpdateLog;
    private TimeBasedTestRunData timeBasedTestRunData = null;
    private TestRunData testRunData = null;

    public TimeBackUpdate(TimeBasedTestRunData timeBasedTestRunData, TestRunData testRunData)
    {
        this.timeBasedTestRunData = timeBasedTestRunData;
        this.testRunData = testRunData;
    }

    private double getPrvAbsTimeStamp()
    {
        return timeBasedTestRunData.getAbsTimeStamp();
    }

    /**
     * Reaches one and a half intervals past the last stored time. For example, a previous time of
     * 60000 with an interval of 10000 gives 75000.
     */
    private double getNewAbsTimeStamp()
    {
        return getPrvAbsTimeStamp() + testRunData.interval + testRunData.interval/2;
    }

    public void UpdateTimeBackTBTRD()
    {
        ArrayList<data> dataPacketsList = null;

        try
        {
            dataPacketsList = getTimeBackDataPacket();

            // The placeholder takes the previous opcode and a timestamp of exactly one interval
            // past the last one, so the series still advances by one step when no data is found.
            if(dataPacketsList == null || dataPacketsList.size() <= 0)
            {
                if(debugLogLevel > 1)
                    Log.debugLogAlways(className, "UpdateTimeBackTBTRD", "", "", "array list of packet data is null or empty, need to create empty data packet");

                data packet = new data();
                packet.initForActiveGraphsData(timeBasedTestRunData.getGraphNamesObj());
                packet.setOpcode(timeBasedTestRunData.getPrevOpCode());
                packet.setAbsTimeStamp(getPrvAbsTimeStamp() + testRunData.interval);
                packet.setByteBuffer(ByteBuffer.allocate(112));
                dataPacketsList = new ArrayList<data>();
                dataPacketsList.add(packet);
            }

            Iterator<data> itrDataPacketList = dataPacketsList.iterator();
            while(itrDataPacketList.hasNext())
            {
                data packet = itrDataPacketList.next();
                if(debugLogLevel > 3)
                    Log.debugLogAlways(className, "UpdateTimeBackTBTRD", "", "", "new packet abs time = " + (long) packet.getAbsTimeStamp());
                // Packets are stored in the order the list returns them. If one throws, those
                // already stored stay and the rest are skipped.
                timeBasedTestRunData.putTimeBasedTestRunData(packet);
            }

        }
        catch(Exception e)
        {
            Log.stackTraceLog(className, "UpdateTimeBackTBTRD", "", "", "Exception - ", e);
        }

    }

    /**
     * Returns null when fetching fails or filterDataPacket finds nothing. Otherwise it returns a
     * list of packets newer than the stored time.
     */
    private ArrayList<data> getTimeBackDataPacket()
    {
        ArrayList<data> arrDataPacket = null;
        try
        {

            // Both ends are truncated to long before the range query.
            long newAbsTimeStamp = (long) getNewAbsTimeStamp();
            long startTimeStamp = (long) getPrvAbsTimeStamp();


            TestRunPacketCache testRunPacketCacheObject = testRunData.getTestRunPacketCacheObj();

            // Only the end of the window is checked against the cache, and the fallback rebuilds
            // the range from the cache's partition file list and properties.
            boolean isDataAvailableInCache = testRunPacketCacheObject.isDataAvailableOfSpecifiedTimeRange(newAbsTimeStamp);
            ArrayList<data> arrDataPackets = null;

            if(debugLogLevel > 3)
                Log.debugLogAlways(className, "getTimeBackDataPacket", "", "",
                        "newAbsTimeStamp " + newAbsTimeStamp + " startTimeStamp : " + startTimeStamp + " isDataAvailableInCache : " + isDataAvailableInCache);

            if(isDataAvailableInCache)
            {
                arrDataPackets = testRunPacketCacheObject.getPacketsOfSpecifiedRange(startTimeStamp, newAbsTimeStamp);
            }
            else
            {
                SessionReportData sessionReportData = new SessionReportData(testRunData.getTestRun(), testRunData.getTestRunPacketCacheObj().getArrPartitionFileList(), testRunData
                        .getTestRunPacketCacheObj().getHmPartitionPropsList());
                arrDataPackets = sessionReportData.getDataPacketsForTimeBack(startTimeStamp, newAbsTimeStamp);
            }

            arrDataPacket = filterDataPacket(arrDataPackets);

        }
        catch(Exception e)
        {
            Log.stackTraceLog(className, "getTimeBackDataPacket", "", "", "Exception - ", e);
        }
        return arrDataPacket;
    }

    /**
     * Returns null for null or empty input or on an exception. Otherwise it returns a list, which
     * may be empty, of the packets that pass the timestamp test.
     */
    private ArrayList<data> filterDataPacket(ArrayList<data> arrDataPackets)
    {
        ArrayList<data> dataPacketList = null;

        if(arrDataPackets == null || arrDataPackets.size() <= 0)
            Log.debugLogAlways(className, "filterDataPacket", "", "", "arrDataPackets is null or empty");
        else
        {
            try
            {
                dataPacketList = new ArrayList<data>();
                Iterator<data> dataPacketListIter = arrDataPackets.iterator();
                while(dataPacketListIter.hasNext())
                {
                    data packet = dataPacketListIter.next();

                    if(debugLogLevel > 3)
                        Log.debugLogAlways(className, "filterDataPacket", "", "", "new packet abs time = " + (long) packet.getAbsTimeStamp());

                    // The comparison is strict and uses the untruncated previous time. With a
                    // previous time of 60000, packets at 60000 and 70000 leave only 70000, so an
                    // already stored packet is not added again.
                    if(packet.getAbsTimeStamp() > getPrvAbsTimeStamp())
                    {
                        if(debugLogLevel > 3)
                            Log.debugLogAlways(className, "filterDataPacket", "", "", "new packet greater than old time = " + (long) packet.getAbsTimeStamp());

                        dataPacketList.add(packet);
                    }
                }
            }
            catch(Exception e)
            {
                Log.stackTraceLog(className, "filterDataPacket", "", "", "Exception - ", e);
                dataPacketList = null;
            }
        }
        return dataPacketList;
    }
}
