/*
 * Holds the values of a packet header and writes them into the start of a packet buffer as seven
 * 8-byte doubles, in whatever byte order that buffer uses. RTGPacket fills it through the setters
 * before calling fillHeaderInfo, and a setter called later reaches the buffer only when
 * fillHeaderInfo is called again.
 */
package pac1.Bean.dashboard.data.tool;

import java.nio.ByteBuffer;

public class RTGPacketHeader {
	
	private static String className = "RTGPacketHeader";
	/**
	 * -1 marks a field that was never set; a header written before its setters run carries these
	 * values.
	 */
	private int opcode = -1;
	private long interval = -1;
	private long seqNum = -1;
	private int testRun  = -1;
	/**
	 * The timestamp and partition name are kept as doubles because they are written as doubles;
	 * toString casts them back to long and drops any fraction.
	 */
	private double absTimeStamp = 0;
	private double partitionName = 0;
	private int partitionFileVersion = 0;
	/**
	 * Neither this field nor debugLevel is written into the packet; they appear only in toString.
	 */
	private int msgHeaderLength = 0;
	private int debugLevel = 0;

	public int getOpcode() {
		return opcode;
	}
	public void setOpcode(int opcode) {
		this.opcode = opcode;
	}
	public long getInterval() {
		return interval;
	}
	public void setInterval(long interval) {
		this.interval = interval;
	}
	public long getSeqNum() {
		return seqNum;
	}
	public void setSeqNum(long seqNum) {
		this.seqNum = seqNum;
	}
	public int getTestRun() {
		return testRun;
	}
	public void setTestRun(int testRun) {
		this.testRun = testRun;
	}
	public double getAbsTimeStamp() {
		return absTimeStamp;
	}
	public void setAbsTimeStamp(double absTimeStamp) {
		this.absTimeStamp = absTimeStamp;
	}
	public double getPartitionName() {
		return partitionName;
	}
	public void setPartitionName(double partitionName) {
		this.partitionName = partitionName;
	}
	public int getPartitionFileVersion() {
		return partitionFileVersion;
	}
	public void setPartitionFileVersion(int partitionFileVersion) {
		this.partitionFileVersion = partitionFileVersion;
	}
	public int getMsgHeaderLength() {
		return msgHeaderLength;
	}
	public void setMsgHeaderLength(int msgHeaderLength) {
		this.msgHeaderLength = msgHeaderLength;
	}
	
	public int getDebugLevel() {
		return debugLevel;
	}
	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}
	
	
	public void fillHeaderInfo(ByteBuffer packetBuffer) {
		
		// Absolute puts at offsets 0 to 48 leave the buffer's position alone and leave data from
		// byte 56 onward untouched. Int and long fields are widened to double, so a long above
		// 2^53 can lose precision.
		try {
			ADTLogger.debugLog(className, "fillHeaderInfo", "", "", "Method Called. Available Header Information = "+toString());
			
			// 0. Opcode 
			packetBuffer.putDouble(0, opcode);
			
			// 1. Test run
			packetBuffer.putDouble(8, testRun);

			// 2. Interval
			packetBuffer.putDouble(16, interval);

			// 3. Sequence Number
			packetBuffer.putDouble(24, seqNum);

			// 4. Partition Name
			packetBuffer.putDouble(32, partitionName);

			// 5. Absolute time stamp
			packetBuffer.putDouble(40, absTimeStamp);

			// 6. Partition file version
			packetBuffer.putDouble(48, partitionFileVersion);
			
		}catch(Exception e) {
			// A buffer shorter than 56 bytes makes a put throw and lands here, and the puts
			// already done stay in the buffer.
			ADTLogger.errorLog(className, "fillHeaderInfo", "Exception while filling header information in data packet.");
			ADTLogger.exceptionLog(className, "fillHeaderInfo", "Exception = ", e);
		}
	}
	
	@Override
	public String toString() {
		
		return "Opcode = "+opcode+", Sequence Number = "+seqNum+", Test Run = "+testRun+
				", Partition Name = "+(long) partitionName+", RTG File Version = "+partitionFileVersion+
				", Packet TimeStamp = "+(long) absTimeStamp+", Interval = "+interval+", debugLevel = "+
				debugLevel+", Message Header Length = "+msgHeaderLength;
	}
	
}
