/*
 * Builds the fixed-size, little-endian byte packet that carries one interval's graph values. init
 * allocates the buffer and fills the data area with NaN, and initPacketHeader builds the header
 * object. putGraphDataInPacket then writes each graph's aggregated values at that graph's byte
 * offset, generateDataPacketHeader writes the header into the first bytes, and getRawDataOfPacket
 * hands out the array. generateEmptyDataPacket makes every data slot read NaN, and
 * generateStartPacket builds a separate buffer that carries the header with opcode 0. Without init
 * and initPacketHeader having run first, the null buffer or header makes the other methods log an
 * exception, and the array-returning methods return null.
 */
package pac1.Bean.dashboard.data.tool;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.ModuleDebugLevel;

public class RTGPacket {

	private static String className = "RTGPacket";
	private byte debugLevel = 0;

	private RTGPacketHeader rtgPacketHeader = null;

	/**
	 * Total buffer length in bytes; init casts it to int for the allocation.
	 */
	private long packetSize = 0;
	private int rawDataSize = 0;
	private boolean emptyPacket = false;
	private int version = 0;
	private String partition = "";
	/**
	 * Stored and logged only; fillNaNSamples fixes the start of the data area at 112.
	 */
	private int headerSize = 0;

	private boolean startPacketRequired = false;
	ByteBuffer packetBuffer = null;

	public RTGPacket() {
		this.debugLevel = (byte) ModuleDebugLevel.testRunDataLog;
	}

	public void init(long rtgPacketSize, int rawDataSize, int packetHeaderLength, String partition, int version) {

		try {
			if(debugLevel > 0) {
				ADTLogger.debugLog(className, "init", "", "", "Method Called. PacketSize = "+rtgPacketSize+", partition = "+
						partition+", version = "+version+", Debug Level = "+debugLevel);
			}

			this.packetSize = rtgPacketSize;
			this.rawDataSize = rawDataSize;
			this.partition = partition;
			this.version = version;
			this.headerSize = packetHeaderLength;

			// allocate zero-fills the buffer, so any byte that neither the header nor the NaN fill
			// touches stays 0.
			packetBuffer = ByteBuffer.allocate((int) rtgPacketSize);
			// Every double written afterwards, in the header and in the data, uses this byte
			// order.
			packetBuffer.order(ByteOrder.LITTLE_ENDIAN);

			// Filling NaN in data area of packet
			this.fillNaNSamples();

		}catch(Exception e) {
			ADTLogger.exceptionLog(className, "init", "Exception = ", e);
		}
	}

	public void initPacketHeader(int testRun, long absTimeStamp, int sequenceNumber, int interval, long partition, int version) {

		try {
			ADTLogger.traceLog(className, "initPacketHeader", "Method Called.");

			// Initializing Packet Header
			rtgPacketHeader = new RTGPacketHeader();
			// fillHeaderInfo writes opcode 1 for data packets; the start packet writes 0 in its
			// place.
			rtgPacketHeader.setOpcode(1);
			rtgPacketHeader.setSeqNum(sequenceNumber);
			rtgPacketHeader.setAbsTimeStamp(absTimeStamp);
			rtgPacketHeader.setInterval(interval);
			// The long partition is widened to the header's double, since every header field goes
			// out as an 8-byte double.
			rtgPacketHeader.setPartitionName(partition);
			rtgPacketHeader.setPartitionFileVersion(version);
			rtgPacketHeader.setTestRun(testRun);
			rtgPacketHeader.setDebugLevel(debugLevel);

			ADTLogger.traceLog(className, "initPacketHeader", "Packet Header = "+rtgPacketHeader);

		}catch(Exception e) {
			ADTLogger.exceptionLog(className, "initPacketHeader", "Exception = ", e);
		}
	}


	/**
	 * Changes only the header object; the buffer shows the new version after fillHeaderInfo runs
	 * again.
	 */
	public void updatePacketHeader(int version) {

		try {
			ADTLogger.traceLog(className, "updatePacketHeader", "Method Called. packetGDFVersion = "+version);

			// Updating Packet Version 
			rtgPacketHeader.setPartitionFileVersion(version);

			ADTLogger.traceLog(className, "initPacketHeader", "Packet Header = "+rtgPacketHeader);

		}catch(Exception e) {
			ADTLogger.exceptionLog(className, "initPacketHeader", "Exception = ", e);
		}
	}


	public void putGraphDataInPacket(GraphUniqueKeyDTO graphUniqueKeyDTO, RTGGraphData rtgGraphData) {

		try {

			if(debugLevel > 4) {
				ADTLogger.traceLog(className, "putGraphDataInPacket", "Graph DTO = "+graphUniqueKeyDTO+
						", aggregate data = "+rtgGraphData+", headerSize = "+headerSize);
			}

			// An index of -1 logs a warning and any other negative index logs an error, and in
			// both cases nothing is written.
			if(graphUniqueKeyDTO.getGraphDataIndex() == -1) {
				if(debugLevel > 4) {
					ADTLogger.traceLog(className, "putGraphDataInPacket", "Warning: Graph Data Index must be available here. All Graphs are same GDF file.");
				}
				return ;

			}else if(graphUniqueKeyDTO.getGraphDataIndex() < 0) {
				if(debugLevel > 4) {
					ADTLogger.traceLog(className, "putGraphDataInPacket", "Error: Graph Data Index is coming wrong for Graph = "+
							graphUniqueKeyDTO+", index = "+graphUniqueKeyDTO.getGraphDataIndex() +". Ignoring Graph.");
				}
				return ;
			}

			double avgGraphSampleData = rtgGraphData.getAvgGraphSampleData();
			double minData = rtgGraphData.getMinData();
			double maxData = rtgGraphData.getMaxData();
			long count = rtgGraphData.getCount();
			double sumSquare = rtgGraphData.getSumSquare();

			// This is a byte offset into the whole packet, used with absolute puts. The buffer's
			// position therefore never moves, and graphs can be written in any order.
			int startIndex = graphUniqueKeyDTO.getGraphDataIndex();

			// Data type 4: avg, min, max, count and sum square
			if(graphUniqueKeyDTO.getGraphDataType() == 4) {
				// Type 4 fills five consecutive doubles, 40 bytes in all: starting at offset 112
				// they land at 112, 120, 128, 136 and 144.
				packetBuffer.putDouble(startIndex, avgGraphSampleData);
				startIndex = startIndex + 8;

				packetBuffer.putDouble(startIndex, minData);
				startIndex = startIndex + 8;

				packetBuffer.putDouble(startIndex, maxData);
				startIndex = startIndex + 8;

				// The long count is widened to a double like the other values.
				packetBuffer.putDouble(startIndex, count);
				startIndex = startIndex + 8;

				packetBuffer.putDouble(startIndex, sumSquare);

			// Data type 3: avg, min, max and count
			}else if(graphUniqueKeyDTO.getGraphDataType() == 3) {
				packetBuffer.putDouble(startIndex, avgGraphSampleData);
				startIndex = startIndex + 8;

				packetBuffer.putDouble(startIndex, minData);
				startIndex = startIndex + 8;

				packetBuffer.putDouble(startIndex, maxData);
				startIndex = startIndex + 8;

				packetBuffer.putDouble(startIndex, count);

			}else {
				// Any other type fills a single 8-byte slot with the average.
				packetBuffer.putDouble(startIndex, avgGraphSampleData);
				
			}

		}catch(Exception e) {
			// Exceptions, such as an offset past the end of the buffer, are logged only above
			// debug level 2, and the graph is skipped.
			if(debugLevel > 2) {
				ADTLogger.errorLog(className, "putGraphDataInPacket", "Exception while processing Graph = "+graphUniqueKeyDTO);
				ADTLogger.exceptionLog(className, "putGraphDataInPacket", "Exception = ", e);
			}
		}
	}

	public void generateDataPacketHeader() {

		try {
			ADTLogger.debugLog(className, "generateDataPacketHeader", "Method Called. HeaderSize = "+headerSize);

			// Updating Packet Header
			rtgPacketHeader.fillHeaderInfo(packetBuffer);

		}catch(Exception e) {
			ADTLogger.errorLog(className, "generateDataPacketHeader", "Exception while generating Packet Header.");
			ADTLogger.exceptionLog(className, "generateDataPacketHeader", "Exception = ", e);
		}
	}

	public void fillNaNSamples() {

		try {
			// Data starts after the 112 byte header
			int dataPos = 112;

			// Steps one double at a time from byte 112 to the end: a 136-byte packet gets NaN at
			// 112, 120 and 128. If the space left is not a multiple of 8, the last put throws and
			// the catch ends the fill.
			while(dataPos < packetSize) {
				packetBuffer.putDouble(dataPos, Double.NaN);

				// Updating Data Index (Adding double length 8)
				dataPos = dataPos + 8;
			}

		}catch(Exception e) {
			ADTLogger.errorLog(className, "generateEmptyDataPacket", "Error while filling NaN samples in Packet.");
		}
	}
	
	public void generateEmptyDataPacket() {

		try {
			ADTLogger.debugLog(className, "generateEmptyDataPacket", "Method Called.");
			// Overwrites any graph values already written, so the whole data area reads NaN again
			// before the header goes in.
			this.fillNaNSamples();

			// Updating Packet Header
			rtgPacketHeader.fillHeaderInfo(packetBuffer);

		}catch(Exception e) {
			ADTLogger.errorLog(className, "generateEmptyDataPacket", "Exception while generating Empty Packet.");
			ADTLogger.exceptionLog(className, "generateEmptyDataPacket", "Exception = ", e);
		}
	}

	public byte[] generateStartPacket() {

		try {
			ADTLogger.traceLog(className, "generateStartPacket", "Method Called.");

			// A fresh buffer leaves the data packet's contents alone; its bytes past the header
			// stay 0, not NaN.
			ByteBuffer startPacketBuffer = ByteBuffer.allocate((int) packetSize);
			startPacketBuffer.order(ByteOrder.LITTLE_ENDIAN);

			// 1. Opcode 
			startPacketBuffer.putDouble(0.0);
			// 2. Test run
			startPacketBuffer.putDouble(rtgPacketHeader.getTestRun());
			// 3. Interval
			startPacketBuffer.putDouble(rtgPacketHeader.getInterval());
			// 4. Sequence Number
			startPacketBuffer.putDouble(rtgPacketHeader.getSeqNum());
			// 5. Partition Name
			startPacketBuffer.putDouble(rtgPacketHeader.getPartitionName());
			// 6. Absolute time stamp
			startPacketBuffer.putDouble(rtgPacketHeader.getAbsTimeStamp());
			// 7. Partition file version
			startPacketBuffer.putDouble(rtgPacketHeader.getPartitionFileVersion());

			// The seven relative puts from position 0 fill bytes 0 to 55 in the same order
			// fillHeaderInfo uses, and the rest of the array is zero.
			return startPacketBuffer.array();

		}catch(Exception e) {
			ADTLogger.errorLog(className, "generateStartPacket", "Exception while generating Start Packet.");
			ADTLogger.exceptionLog(className, "generateStartPacket", "Exception = ", e);
		}

		return null;
	}


	public byte[] getRawDataOfPacket() {

		try {
			ADTLogger.debugLog(className, "getRawDataOfPacket", "", "", "Method Called. Packet Size = "+
					this.packetSize+", Raw Data Size = "+rawDataSize);

			// Returns the backing array itself, so later puts into packetBuffer show up in the
			// array the caller holds.
			return packetBuffer.array();

		}catch(Exception e) {
			ADTLogger.errorLog(className, "getRawDataOfPacket", "Exception while generating Empty Packet.");
			ADTLogger.exceptionLog(className, "getRawDataOfPacket", "Exception = ", e);
		}

		return null;
	}


	public boolean isEmptyPacket() {
		return emptyPacket;
	}

	public void setEmptyPacket(boolean emptyPacket) {
		this.emptyPacket = emptyPacket;
	}

	public int getVersion() {
		return version;
	}

	public String getPartition() {
		return partition;
	}

	public RTGPacketHeader getRtgPacketHeader() {
		return rtgPacketHeader;
	}

	public boolean isStartPacketRequired() {
		return startPacketRequired;
	}

	public void setStartPacketRequired(boolean startPacketRequired) {
		this.startPacketRequired = startPacketRequired;
	}

}
