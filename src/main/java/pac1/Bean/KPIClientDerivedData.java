/*
 * Keeps a bounded, oldest-first history of derived data packets. initForDerivedDataPackets must
 * run first to create the list and set the limit, graph names and debug level.
 * initForNewDataPacket then creates the current packet, and copyAndPutDataPackets appends it
 * through putDerivedDataPackets, which drops the oldest entry once the limit is passed.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

import pac1.Bean.GraphName.GraphNames;

public class KPIClientDerivedData implements Serializable
{
	private static final long serialVersionUID = 5658672484048135469L;
	
	/**
	 * Oldest packet at index 0 and newest at the end; null until initForDerivedDataPackets runs,
	 * and a put before that only logs the exception.
	 */
	private ArrayList<data> arrDerivedDataPackets = null;
	/**
	 * Maximum number of packets kept; 120 unless initForDerivedDataPackets or the setter changes
	 * it.
	 */
	private int maxDataPktLimit = 120;
	
	/**
	 * Transient, so it is not serialized and is null after deserialization until it is set again.
	 */
	private transient GraphNames graphNamesObj = null;
	
	private final String className = "KPIClientDerivedData";
	
	/**
	 * Current packet being filled; created by initForNewDataPacket.
	 */
	private data msgData = null;
	
	private int debugLevel = 0;
	
	public KPIClientDerivedData(){}
	
	public void initForDerivedDataPackets(int maxSecondsOfDerivedData, GraphNames graphNames, int dLevel)
	{
		if ( ModuleDebugLevel.KPILogs > 0 )
			Log.debugLogAlways(className, "initForDerivedDataPackets", "", "", "maxDataPktLimit = " + maxSecondsOfDerivedData + ", "
					+ "debugLevel = " + dLevel);
		
		arrDerivedDataPackets = new ArrayList<data>();
		this.maxDataPktLimit = maxSecondsOfDerivedData;
		this.graphNamesObj = graphNames;
		this.debugLevel = dLevel;
	}
	
	public void initForNewDataPacket()
	{
		msgData = new data();
		msgData.initForNewTimeBasedData(this.graphNamesObj);
	}
	
	public void putDerivedDataPackets(data msgDataLocal)
	{
		try
		{
			if ( ModuleDebugLevel.KPILogs > 0 )
				Log.debugLogAlways(className, "putDerivedDataPackets", "", "", "Putting Data Packet."
						+ " Total Elements In List = " + arrDerivedDataPackets.size() + ", "
						+ "maxDataPktLimit = " + maxDataPktLimit);
			
			// Only one element is removed per add: with a limit of 120, the 121st packet evicts
			// index 0 and the size returns to 120. If the limit is lowered through the setter, the
			// list shrinks by only one per later add.
			arrDerivedDataPackets.add(msgDataLocal);
			
			// keep only the latest maxDataPktLimit packets
			if ( arrDerivedDataPackets.size() > maxDataPktLimit )
				arrDerivedDataPackets.remove(0);
			
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "putDerivedDataPackets", "", "", "execpection-   ", e);
		}
	}
	
	/**
	 * Appends the msgData reference itself, so the stored packet reflects later changes to msgData
	 * until initForNewDataPacket creates a new one.
	 */
	public synchronized void copyAndPutDataPackets()
	{
		try 
		{
			if ( msgData == null )
			{
				Log.errorLog(className, "copyAndPutDataPackets", "", "", "data packet not available.");
				return;
			}
			
			if ( ModuleDebugLevel.KPILogs > 0 )
				Log.debugLogAlways(className, "copyAndPutDataPackets", "", "", "Putting Packet with Sequence Number = " + msgData.getSeqNum()
						+ ", Time = " + toTimeString((long) msgData.getAbsTimeStamp())
						+ ", Partition Name = " + (long) msgData.getPartitionFileName());
			
			putDerivedDataPackets(msgData);
			
		} catch (Exception e) 
		{
			Log.stackTraceLog(className, "copyAndPutDataPackets", "", "", "execpection-   ", e);
		}
	}
	
	public ArrayList<data> getArrDerivedDataPackets() 
	{
		return arrDerivedDataPackets;
	}

	public void setArrDerivedDataPackets(ArrayList<data> arrDerivedDataPackets) 
	{
		this.arrDerivedDataPackets = arrDerivedDataPackets;
	}

	public int getMaxDataPktLimit() 
	{
		return maxDataPktLimit;
	}

	public void setMaxDataPktLimit(int maxDataPktLimit) 
	{
		this.maxDataPktLimit = maxDataPktLimit;
	}

	public data getMsgData() 
	{
		return msgData;
	}

	public void setMsgData(data msgData) 
	{
		this.msgData = msgData;
	}
	
	public GraphNames getGraphNamesObj() 
	{
		return graphNamesObj;
	}

	public void setGraphNamesObj(GraphNames graphNamesObj) 
	{
		this.graphNamesObj = graphNamesObj;
	}
	
	/**
	 * Formats time with the given date pattern; on any exception it returns the raw number as a
	 * string.
	 */
	private String toTimeString(long time)
	{
		try
		{
			return ExecutionDateTime.convertDateTimeStampToFormattedString(time,
					"MM/dd/yy HH:mm:ss", null);

		}catch(Exception e)
		{}

		return time+"";
	}
}
