/*
 * Extracts a start packet and one or more end packets for a time window from a test run's
 * partitioned rtgMessage.dat files. initPartitionDataRequest must run first: it creates the shared
 * BinaryFileReader, the PartitionInfoUtils and the SessionReportData, and turns the window into a
 * first and last partition plus start and end timestamps. processPartitionsAndGetPackets then
 * walks those partitions and each one's sequence files, moving the shared stream by whole packets
 * worked out from timestamps and the graph interval, and appends its results to arrOutputPackets
 * and arrOutputPacketGraphNames. Partition restarts are detected from each partition's
 * .partition_info.txt, which can also be queried alone after initToGetRestartedPartitionProps.
 */
package pac1.Bean;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Percentile.GraphNamesObjKey;

/**
 * Output lists are never cleared, so a second call to processPartitionsAndGetPackets on the same
 * object appends to the packets of the first.
 */
public class PartitionData {
	
	private static String className = "PartitionData";
	/**
	 * Used in every partition and info-file path; isPartitionCreatedDueToTestRestart overwrites
	 * it.
	 */
	private int testRun ;
	private int debugLevel = 0;
	/**
	 * One stream shared by processPartitionsAndGetPackets, readEndPacketFromPartition and
	 * readPacketDataFromPartition; each read continues from wherever the previous skip or read
	 * left the stream.
	 */
	private BinaryFileReader fileReader = null;
	private SessionReportData sessionReportDataObj = null;
	private SessionDataInfo sessionDataInfo = null;
	private PartitionInfoUtils partitionInfoUtils = null;
	
	/**
	 * Name of the properties file inside each partition directory, read by readPartitionInfoFile.
	 */
	private static String PARTITION_INFO_FILE_NAME = ".partition_info.txt";
	/**
	 * A partition counts as restarted when its CurrentPartition value equals StartPartition but
	 * differs from FirstPartition.
	 */
	private static String FIRST_PARTITION_INFO_KEY = "FirstPartition";
	private static String START_PARTITION_INFO_KEY = "StartPartition";
	private static String CURRENT_PARTITION_INFO_KEY = "CurrentPartition";
	private static String PREVIOUS_PARTITION_INFO_KEY = "PreviousPartition";
	
	/**
	 * The first element is always the start packet, followed by the non-null end packets.
	 */
	private ArrayList<data> arrOutputPackets = new ArrayList<data>();
	/**
	 * Entries are appended when the start packet is read and each time readEndPacketFromPartition
	 * returns a packet.
	 */
	private ArrayList<GraphNames> arrOutputPacketGraphNames = new ArrayList<GraphNames>();
	/**
	 * Caches one GraphNames per (test run, partition, sequence) so repeated sequence files don't
	 * rebuild it.
	 */
	private HashMap<GraphNamesObjKey, GraphNames> hmGraphNames = new HashMap<GraphNamesObjKey, GraphNames>(10);

	/**
	 * Creates no readers; one of the init methods must run before any file access.
	 */
	public PartitionData(int testRun, int debugLevel){
		this.testRun = testRun;
		this.debugLevel = debugLevel;
	}
	
	/*
	 * Description :- Initialize only to get Restarted Partition Properties.
	 */
	public void initToGetRestartedPartitionProps(){
		// Sets only fileReader, which is all that readPartitionInfoFile and
		// isPartitionCreatedDueToTestRestart need; the session fields stay null.
		fileReader = new BinaryFileReader();
	}
	
	/**
	 * Any exception is only logged, so the fields may be left partly set and the next call then
	 * works on null objects.
	 */
	public void initPartitionDataRequest(long startTime, long endTime){
		try{			
			if (debugLevel > 0) Log.debugLogAlways(className, "initPartitionDataRequest", "", "", 				
					"Method Called. " + "Start Time = " + getTimeInString(startTime) 
							+ ", End Time = " + getTimeInString(endTime));

			
			fileReader = new BinaryFileReader();
			partitionInfoUtils = new PartitionInfoUtils(fileReader);
			
 			sessionReportDataObj = new SessionReportData(testRun);
			// The returned info supplies the first and last partition names and the start and end
			// timestamps that processPartitionsAndGetPackets positions packets by.
			sessionDataInfo = sessionReportDataObj.getSessionInfoForSpecifiedDates(startTime, endTime);
			
			if (debugLevel > 0) Log.debugLogAlways(className, "initPartitionDataRequest", 
					"", "", "Method End. " + "Getting Start Partition" 
							+ " = " + sessionDataInfo.getFirstSessionDataFile() + ", " + "End Partition" 
							+ " = " + sessionDataInfo.getLastSessionDataFile());
			
 		}catch(Exception e){
 			Log.stackTraceLog(className, "initPartitionDataRequest", "", "", "Exception - ", e);
		}
	}
	
	public void processPartitionsAndGetPackets(){
		try{
			if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
					"", "", "Method Called.");
			
			// Entries are looked up below with indexOf on a Long, so they match only when the list
			// holds Long values.
			ArrayList sessionReportDataList = sessionReportDataObj.getAvailableSessionList();
			
			if((sessionReportDataList==null) ||(sessionReportDataList.size() == 0)){
				Log.errorLog(className, "processPartitionsAndGetPackets", "", "", "No Partitions " 
						+ "are there in test run.");
				return;
			}
			int startFileIndex = sessionReportDataList.indexOf(Long.parseLong(
					sessionDataInfo.getFirstSessionDataFile()));
			int endFileIndex =  sessionReportDataList.indexOf(Long.parseLong(
					sessionDataInfo.getLastSessionDataFile())); 
 			
 			if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", "", "",
 					"FirstSessionDataFile = " + sessionDataInfo.getFirstSessionDataFile() 
 					+ ", lastSessionDataFile = " + sessionDataInfo.getLastSessionDataFile()
 					+ ", startFileIndex = " + startFileIndex + ", endFileIndex = " + endFileIndex);
 			
 			// Returning here skips the end of the method, so arrOutputPackets stays empty rather
 			// than holding an unread start packet.
 			if(startFileIndex==-1 || endFileIndex==-1){
 				Log.errorLog(className, "processPartitionsAndGetPackets", "", "", "partition Data" 
 						 + " File Not Found. " + "startFileIndex = " + startFileIndex + " endFileIndex = "
 						+ endFileIndex);
 				return;
 			}

 			if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", "", "",
 					"startFileIndex = " + startFileIndex + " endFileIndex = " + endFileIndex);

			// Added to the output at the end even when no file was ever read into it.
			data firstPacket = new data();
			ArrayList<data> endPackets = new ArrayList<data>();			
			Object arrPartitionSeqFileSizeList = null;
			int totalPacketsInRTG = 0;
			// Stays 0 until the start packet has been read; from then on each file is searched for
			// the end packet instead.
			int packetReadCounter =  0;
			int packetToSkip = 0;
			// Remaining number of packets to move past before the end packet; reduced as files are
			// used up.
			int numSkipPacketsInTimeRange = 0;

			// endFileIndex may be lowered to k inside the loop, which stops the walk after the
			// current partition.
			for (int k = startFileIndex; (k<=endFileIndex) && (k<sessionReportDataList.size()); k++) {
				String partition = sessionReportDataList.get(k)+"";				
 				PartitionDataProperties partionDataProp =  
 						sessionReportDataObj.getPartitionDataPropertiesOfPartition(partition);

				if((partionDataProp==null) || partionDataProp.getArrPartitionSequenceFileList() == null
						|| partionDataProp.getArrPartitionSequenceFileList().size()==0){
					Log.errorLog(className, "processPartitionsAndGetPackets", 
							"", "", "partition " + partition + " doesn't contains either" + " rtg" 
									+ "," + 
							"GDF file or both.");
					continue;
				}
				
				int rtgFileSequnce = 0;
				ArrayList sequenceFileList = partionDataProp.getArrPartitionSequenceFileList();
				
				// Sequence 0 means rtgMessage.dat itself, and sequence N means rtgMessage.dat.N;
				// for example sequence 2 reads ".../rtgMessage.dat.2".
				for (int l = 0; l < sequenceFileList.size(); l++) {
 					String partitionRTGFilePath = Config.getWorkPath() + 
							"/webapps/logs/TR" + testRun  + "/" + partition 
							+ "/" + "rtgMessage.dat";
 					rtgFileSequnce = (Integer)sequenceFileList.get(l);

					if(rtgFileSequnce > 0){
						partitionRTGFilePath = partitionRTGFilePath + "." + rtgFileSequnce; 
					}			
					
					// Missing or empty files are passed over without changing any counters.
					if(!fileReader.isFileAvailable(new File(partitionRTGFilePath)) || 
									partitionInfoUtils.getSizeOfSessionDataFile(partitionRTGFilePath) <= 0){
						Log.errorLog(className, "processPartitionsAndGetPackets", "", "", 
								"partition " + partition + " , and File Version/Sequence." 
								+ " rtg File is not exist OR length is 0. " + "At path = " 
										+ partitionRTGFilePath + ". " + "Skipping Partition File Version.");
						continue;
					}

					int packetSize;
					GraphNames graphNames = null;
					GraphNamesObjKey hmObjKey = new GraphNamesObjKey(testRun, partition, rtgFileSequnce+"");
					
					if(hmGraphNames.containsKey(hmObjKey)){						
						graphNames = hmGraphNames.get(hmObjKey);
					}else{
						graphNames =  partitionInfoUtils.createGraphNamesObj(
						testRun, partition, rtgFileSequnce+"");
					}					
					// A null result is cached too, so that file is skipped again on later lookups
					// without being rebuilt.
					hmGraphNames.put(hmObjKey, graphNames);
					
					if(graphNames == null){
						Log.errorLog(className, "processPartitionsAndGetPackets", "", "", "Getting " 
								+ "null GraphNames object for partition = " + partition);
						continue;
					}
					
					packetSize = graphNames.getSizeOfMsgData();
 					// The size comes from the partition properties at the same index l; integer
 					// division drops trailing bytes, so 10,050 bytes with 1,000-byte packets gives
 					// 10 packets.
 					totalPacketsInRTG = 
 							(int)(partionDataProp.getArrPartitionSequenceFileSizeList().get(l)/packetSize);
 					
 					// Uses its own reader, so this check does not move the shared stream opened
 					// just below.
 					boolean  isEndOrPatialPacket = isEndOrPartialPacket(
							partitionRTGFilePath, totalPacketsInRTG, packetSize);	
					

					if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets",
							"", "", "totalPacketsInRTG = " + totalPacketsInRTG						
							+ ", isEndOrPatial = " + isEndOrPatialPacket 
							+ ", packetReadCounter = " + packetReadCounter);			
					
					// If last packet is end or partial packet then decrement the totalPackets count.
 					if(isEndOrPatialPacket){
 						totalPacketsInRTG--;
 					}

 					// The stream starts at byte 0 of this file; all skips below are counted from
 					// here or from the last read.
 					fileReader.openFileStream(partitionRTGFilePath);

 					String firstPacketTimeStamp = partitionInfoUtils.
							getFirstPacketTimeStampFomRTGFile(partitionRTGFilePath, packetSize);
					if(firstPacketTimeStamp==null || firstPacketTimeStamp.isEmpty()){
 						Log.errorLog(className, "processPartitionsAndGetPackets", "", "",
								"Error in getting First Packet Timestamp of RTG File = " 
								+ partitionRTGFilePath + ", dataPacketSize = " + packetSize);
 						continue;
 					}
					
					long firstPacketTimeStampInLong = Long.parseLong(firstPacketTimeStamp);
					
					// Read First Packet/Packets from Partition only once for current Test Run
					if (packetReadCounter == 0) {						
						if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets",
								"", "", "Reading First Packet. " + "totalPacketsInRTG = "
										+ totalPacketsInRTG + ", " + "dataPacketSize = " + packetSize);
						// Whole intervals from this file's first packet to the window start; for
						// example first packet at 1,000,000 ms, start 1,060,000 and interval
						// 10,000 give 6.
						packetToSkip = getNumberOfSkipPackets(firstPacketTimeStampInLong, 
								sessionDataInfo.getStartTimeStamp(), graphNames.getInterval());
						
						// If PacketToSkip is Greater than totalPacketCount. We will not use this partition.
						// Continue will read in next iteration to find precised RTG file.
						if(packetToSkip>totalPacketsInRTG){
 							Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
 									"", "", "Skipping RTG. " + "numSkipPackets = " 
 											+ packetToSkip 	+ ", totalPacketsInRTG = " + totalPacketsInRTG
 											+ ", RTG Path = " + partitionRTGFilePath);
							continue;
						}
						// first Packet
						firstPacket.initForNewTestRun(graphNames);
						int nonAlignBytes=0;
						int numberofSkipBytes = 0;
						
						// If the packets to skip reach the end of the rtg file, read its last packet
						// and treat this partition as the last one to process.
						if ((packetToSkip  + 1) >= totalPacketsInRTG){
 							endFileIndex = k;
 							numberofSkipBytes = ((totalPacketsInRTG-1) * packetSize);
						}else{
							numberofSkipBytes = ((packetToSkip + 1) * packetSize);
						}

						if (debugLevel > 1) Log.debugLogAlways(className, "processPartitionsAndGetPackets", "", "",
								"numSkipPackets = " + packetToSkip
								+ ", numberofSkipBytes = " + numberofSkipBytes + ", "
										+ "Msg Data Size = " + packetSize);
						fileReader.skipBytesFromInputStream(numberofSkipBytes);
						// After this read the stream sits at packet packetToSkip + 2, which the
						// end-packet skips below count from.
						this.readPacketDataFromPartition(
								firstPacket,partition, packetSize, rtgFileSequnce);
						
						if (debugLevel > 2) Log.debugLogAlways(className, "processPartitionsAndGetPackets",
								"", "", "msgFirstPacket = " + firstPacket);
						
						arrOutputPacketGraphNames.add(graphNames);						
						// Whole intervals in the window less 2; a 600,000 ms window at a 10,000 ms
						// interval gives 58.
						numSkipPacketsInTimeRange = getNumberOfSkipPackets(
								sessionDataInfo.getStartTimeStamp(),
								sessionDataInfo.getEndTimeStamp(),
								graphNames.getInterval()) - 2;

						if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
								"", "", "numSkipPacketsInTimeRange" + " = " + numSkipPacketsInTimeRange 
								+ ", "
								+ "numSkipPackets = " + packetToSkip + ", " + "totalPacketsInRTG = " 
										+ totalPacketsInRTG + ", "
								+ "dataPacketSize = " + packetSize);
						// End packet lies in the same rtg file as the first packet.
						if((totalPacketsInRTG - packetToSkip) > numSkipPacketsInTimeRange + 2){
							if (debugLevel > 0) Log.debugLogAlways(className,
									"processPartitionsAndGetPackets", "", "", "End Packet Found in "
											+ "Same Partition. " + "Partition Name = " 
											+ partition 
											+ ", numSkipPacketsInTimeRange = " + numSkipPacketsInTimeRange
											+ ", totalPacketsInRTG = " + totalPacketsInRTG
									+ ", numSkipPackets = " + packetToSkip);
							data lastPacket = readEndPacketFromPartition(numSkipPacketsInTimeRange, 
									packetSize, partition, graphNames, totalPacketsInRTG, rtgFileSequnce);
							
							if (debugLevel > 2) Log.debugLogAlways(className, "processPartitionsAndGetPackets",
									"", "", "4.. lastPkt = " + lastPacket);
							endPackets.add(lastPacket);						
							// Ends the scan of this partition's sequence files only; the loop over
							// partitions goes on.
							break;
						}						
						
						// Taken for the last file of the last partition, or the last file of a
						// partition whose successor is restarted; checking k == endFileIndex first
						// keeps k + 1 inside the list.
						if((k==endFileIndex && l==sequenceFileList.size()-1) ||
								(l==sequenceFileList.size()-1 && getRestartedPartitionProps(
										sessionReportDataList.get(k+1)+"") != null)){
							if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", "", "",
									"Reached To Last Partition OR Next Partition is restarted "
									+ "Partition. Partition Name = " + partition);
							// From position packetToSkip + 2 this skip lands at packet index
							// totalPacketsInRTG, past the counted packets; if that read is short
							// or has opcode 2, readEndPacketFromPartition falls back to packet
							// totalPacketsInRTG - 1.
							data lastPacket = readEndPacketFromPartition(
									(totalPacketsInRTG - (packetToSkip + 2)), 
									packetSize, partition, graphNames, totalPacketsInRTG, rtgFileSequnce);
							
							if (debugLevel > 2) Log.debugLogAlways(className, "processPartitionsAndGetPackets",
									"", "", "1.. lastPkt = " + lastPacket);
							endPackets.add(lastPacket);	
							if(k==endFileIndex){
								// Here both l and k are at their limits, so this ends both loops
								// without marking the start packet as read.
								continue;
							}
						}
						
						// Skipping packets which are already read from the file(Here it is first packet).
						// To find Second(End) Packet.
						if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
								"", "", "End Packet Lies in more than one Partition RTG Files. Skipping "
										+ "Packets from Start Partition. numSkipPacketsInTimeRange = "
										+ "" + numSkipPacketsInTimeRange);
						// Packets after the start packet that this file still holds; 100 packets
						// with packetToSkip 6 gives 93, so a remainder of 150 drops to 57.
						int skipPacketsInCurrentPartition = totalPacketsInRTG - (packetToSkip + 1);
						
						numSkipPacketsInTimeRange = numSkipPacketsInTimeRange - skipPacketsInCurrentPartition;
 
						if (debugLevel > 0) Log.debugLogAlways(className,
								"processPartitionsAndGetPackets", "", "", "skipPacketsInCurrentParitition = " + skipPacketsInCurrentPartition 
								+ ", numSkipPacketsInTimeRange = " + numSkipPacketsInTimeRange);
						// From now on every file takes the end-packet path below.
						packetReadCounter++;
						continue;
					}
										
 					// Counts intervals from this file's first packet to the window end; a positive
 					// count replaces the carried remainder, while 0 keeps the value left by
 					// earlier files.
 					packetToSkip = getNumberOfSkipPackets(firstPacketTimeStampInLong,
							sessionDataInfo.getEndTimeStamp(), graphNames.getInterval());
					if(packetToSkip > 0){
						if (debugLevel > 0) Log.errorLog(className, "processPartitionsAndGetPackets", 
								"", "", "Packet Need to skip = " + packetToSkip + ", " 
										+ "numSkipPacketsInTimeRange = " + numSkipPacketsInTimeRange);
						numSkipPacketsInTimeRange = packetToSkip;
					}

					if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", "", "",
							"Reading Second Packet. " + "totalPacketsInRTG = " + totalPacketsInRTG + ", " 
								+ "dataPacketSize = " + packetSize 
								+ ", numSkipPacketsInTimeRange = "
								+ numSkipPacketsInTimeRange + ", k = " + k
								+ ", endFileIndex = " + endFileIndex + ", "
								+ "packetToSkip = " + packetToSkip);

					// The stream is still at the start of this file, so skipping 30 packets reads
					// packet index 30.
					if(totalPacketsInRTG>=numSkipPacketsInTimeRange){
						if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
								"", "", "Finding End Packet. numSkipPacketsInTimeRange = " + 
								numSkipPacketsInTimeRange);
						data lastPacket = readEndPacketFromPartition(
								numSkipPacketsInTimeRange, packetSize, partition, graphNames, 
										totalPacketsInRTG, rtgFileSequnce);
						
						if (debugLevel > 2) Log.debugLogAlways(className, "processPartitionsAndGetPackets",
								"", "", "2.. lastPkt = " + lastPacket);
						endPackets.add(lastPacket);						
						break;
					}

					if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
							"", "", "Skipping Partition. " + "totalPacketsInRTG = " 
									+ totalPacketsInRTG	+ ". Remaining Packet to skip = " 
									+ numSkipPacketsInTimeRange);
					// The end was not found in this file; only at the last file of the walk or
					// before a restarted partition is an end packet taken from this file.
					if((((k==endFileIndex) && (l==sequenceFileList.size()-1)))||
							((l==sequenceFileList.size()-1) && (getRestartedPartitionProps(
									sessionReportDataList.get(k+1) + "") != null))){
						if (debugLevel > 0) Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
								"", "", "Reached To Last Partition OR Next Partition is restarted "
										+ "Partition. Partition Name = " + partition);
						// Skipping totalPacketsInRTG packets from the file start reaches past the
						// counted packets, so the packet read there is used only when it reads
						// fully and its opcode is not 2; otherwise packet totalPacketsInRTG - 1 is
						// read.
						data lastPacket = readEndPacketFromPartition(
								totalPacketsInRTG, packetSize, partition, graphNames, 
								totalPacketsInRTG, rtgFileSequnce);
						
						if (debugLevel > 2) Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
								"", "", "3.. lastPkt = " + lastPacket);
						endPackets.add(lastPacket);
					}
				}
			}

			Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
					"", "", "Total End Packets = " + endPackets.size());

			arrOutputPackets.add(firstPacket);
			// readEndPacketFromPartition returns null after an exception; those entries are
			// dropped so the output holds only packets.
			endPackets.removeAll(Collections.singleton(null));
			arrOutputPackets.addAll(endPackets);
			
 			Log.debugLogAlways(className, "processPartitionsAndGetPackets", 
					"", "", "Data Packet Generated Successfully." + "Total Data Packets" 
							+ " = " + this.arrOutputPackets.size() + ", Graph" 
			                   +"Names Objects = " + arrOutputPacketGraphNames.size());

 		}catch(Exception e){
 			Log.stackTraceLog(className, "processPartitionsAndGetPackets", "", "", "Exception - ", e);
		}finally{
			// Closes the shared stream for whichever file was opened last.
			if(fileReader != null)
				fileReader.closeFileStream();
		}
		
	}
	/**
	 * Returns true when the last counted packet should be left out of the count: the file holds at
	 * most one packet, or that packet's first field reads as 2.
	 */
	private boolean isEndOrPartialPacket(String partitionRTGFilePath,
										 int totalPacketsInPartition, int packetSize) {
		BinaryFileReader fileReader = null;
		try {
			if (debugLevel > 0) Log.debugLogAlways(className, "isEndOrPartialPacket", "", "",
					"parititionRTGFilePath = "
							+ partitionRTGFilePath + ", "
							+ "totalPacketsInPartition = "
							+ totalPacketsInPartition + ", " + "dataPacketSize = "
							+ packetSize);

			fileReader = new BinaryFileReader();			
			fileReader.openFileStream(partitionRTGFilePath);			
			// Points at the last whole packet, index totalPacketsInPartition - 1.
			int numberofSkipBytes = (totalPacketsInPartition-1) * packetSize;			
			fileReader.skipBytesFromInputStream(numberofSkipBytes);

			byte buffer[] = new byte[packetSize];

			int dataPacketSize = fileReader.readPackets(buffer);			
			// This tests the skip, not the read: with 1 packet the skip is 0, and with 0 packets
			// it is negative, so both cases return true.
			if (numberofSkipBytes < packetSize) {
				Log.errorLog(className, "isEndPacketAvail", "", "",	
						"Error in reading the end packet Or the current packet is partial."	+						
						" numberOfReadbytes = " +
						dataPacketSize + ", " + " dataPacketSize = " + packetSize);
				fileReader.closeFileStream();
				return true;
			}

			// The first 8 bytes are read as a little-endian double and truncated to int to get the
			// opcode.
			int endPacket = (int) ByteBuffer.wrap(buffer)
					.order(ByteOrder.LITTLE_ENDIAN).getDouble(0);

			// Opcode 2 marks an end packet, the same value readEndPacketFromPartition checks.
			if (endPacket == 2) {
				fileReader.closeFileStream();
				return true;
			}

			if (debugLevel > 0) Log.debugLog(className, "isEndPacketAvail",
					"", "", "End packet is not present in the partition.");
			fileReader.closeFileStream();
			return false;
		} catch (Exception e) {
			Log.stackTraceLog(className, "isEndPacketAvail", "", "",
					"Exception - ", e);
			if (fileReader != null)
				fileReader.closeFileStream();
			// Any failure counts as no end packet, so the packet count is left unchanged.
			return false;
		}
	}

 	/**
 	 * Skips the given number of packets from the shared stream's current position and reads one
 	 * packet; on opcode 2 or a failed read it reopens the file and reads packet
 	 * totalPacketsInPartition - 1 instead. Returns null only after an exception.
 	 */
 	private data readEndPacketFromPartition(int skipPacketsInCurrentParitition, 
 			int dataPacketSize, String partition, GraphNames graphNames, 
 			long totalPacketsInPartition, int fileVersionNumber) {
 		
 		try{
 			if (debugLevel > 2) Log.debugLogAlways(className, "readEndPacketFromPartition", "", "",
 					"skipPacketsInCurrentParitition = "
 							+ skipPacketsInCurrentParitition + ", " + "dataPacketSize = " + dataPacketSize
 							+ ", " + "partitionName = " + partition + ", " + "totalPacketsInPartition ="
 							+ " " + totalPacketsInPartition + ", " + "fileVersionNumber = " 
 			+ fileVersionNumber);
 			
				// Finding number of bytes to skip
 				int skipBytesInCurrentPartition = skipPacketsInCurrentParitition * dataPacketSize;
 				// The path is needed only to reopen the file in the fallback below.
 				String partitionRTGFilePath = Config.getWorkPath() + "/webapps/logs/TR" + testRun  
 						+ "/" + partition + "/" + "rtgMessage.dat";
 				
 				if(fileVersionNumber > 0){
 					partitionRTGFilePath = partitionRTGFilePath + "." + fileVersionNumber;
 				}
 				
 				fileReader.skipBytesFromInputStream(skipBytesInCurrentPartition);
 				
 				data endPacket = new data();
 				// Initialised for time-based data, unlike the start packet, which uses
 				// initForNewTestRun.
 				endPacket.initForNewTimeBasedData(graphNames);
 				boolean readingStatus = this.readPacketDataFromPartition(
 						endPacket, partition, dataPacketSize, fileVersionNumber);

				
				// If Opcode is == 2 or couldn't read the packet. Closing the file stream and again opens
				// Reading the previous packet of the partition.
 				int endPacketOpCode = endPacket.getOpcode();

 				if((endPacketOpCode == 2) || readingStatus ==  false){
					Log.debugLogAlways(className, "readEndPacketFromPartition", "", "",
 						"Reading Previous Packet as readed Packet is End Packet of Partition. "
 						+ "partitionName = " + partition);
					
					fileReader.closeFileStream();					
					// Reopening resets the stream to byte 0, so the next skip counts from the
					// start of the file.
					fileReader.openFileStream(partitionRTGFilePath);
					skipBytesInCurrentPartition = (int)((totalPacketsInPartition-1)*dataPacketSize);				
					fileReader.skipBytesFromInputStream(skipBytesInCurrentPartition);					
					// The result of this second read is not checked; endPacket holds whatever it
					// produced.
					this.readPacketDataFromPartition(endPacket, partition, dataPacketSize, fileVersionNumber);
					
					Log.debugLogAlways(className, "readEndPacketFromPartition", "", "",
							"Reading Previous Packet Successfully. Packet Opcode = "
							+ endPacket.getOpcode() + ", parititionRTGFilePath = " 
					                                    + partitionRTGFilePath);
 				}

 				if (debugLevel > 0) Log.debugLogAlways(className, "readEndPacketFromPartition", "", "",
 						"skipPacketsInCurrentParitition = " + skipPacketsInCurrentParitition + ", " + "skipBytesInPartition = " 
								+ skipBytesInCurrentPartition);
  				// Added only when a packet is returned, keeping one GraphNames entry per end
  				// packet.
  				arrOutputPacketGraphNames.add(graphNames);
  				return endPacket;

 			}catch(Exception e){
				e.printStackTrace();
 			}
 			return null;
 		}

	/**
	 * Reads exactly dataPacketSize bytes from the shared stream's current position and parses them
	 * into packet; rtgFile receives the partition name from the callers in this class and is used
	 * only in log text.
	 */
	public boolean readPacketDataFromPartition(data packet, String rtgFile, 
			int dataPacketSize, int fileVersionNumber) {
		
 		try{
			if (debugLevel > 0) Log.debugLogAlways(className, "readPacketDataFromPartition", "", "", 
					"Method called. partitionName = " +
					rtgFile + ", " + "packetSize = " + dataPacketSize + ", fileVersionNumber = "
							+ fileVersionNumber);
 			byte buffer[] = new byte[dataPacketSize];
 			int numberofPacketsRead = fileReader.readPackets(buffer);
 			// A short read, such as at end of file, returns false and leaves packet as it was.
 			if ((numberofPacketsRead) != dataPacketSize) {
				Log.errorLog(className, "readPacketDataFromPartition", "", "",
						"Packet Size = " + dataPacketSize + ", partitionName = " + 
						rtgFile	+ " Current packet size = " 
										+ numberofPacketsRead + ", " + "packetSize = " 
										+ dataPacketSize + ", fileVersionNumber = "
										+ fileVersionNumber);
 				return false;
 			}
 			data curPacket = new data();
 			packet.genRawData(buffer, curPacket);
 			return true;
 		}catch(Exception e){
 			Log.errorLog(className, "readPacketDataFromPartition", "", "", "Exception - " + e);
 			return false;
 		}
 	}
	
	/**
	 * Counts whole intervals from sessionTimeStamp to userTimeStamp, rounding down; a 65,000 ms
	 * gap at a 10,000 ms interval gives 6.
	 */
	private int getNumberOfSkipPackets(long sessionTimeStamp, long userTimeStamp, long interval){
		try{
			if (debugLevel > 0) Log.debugLogAlways(className, "getNumberOfSkipPackets", "", "", 
					"Method Called. " + "sessionTimeStamp = " + sessionTimeStamp + " " 
							+ "userTimeStamp = " + userTimeStamp + " " + "interval = " + interval);
			
			long timeStampDiff = userTimeStamp - sessionTimeStamp;
			// A target at or before the reference time means nothing to skip.
			if(timeStampDiff<=0){
				Log.errorLog(className, "getNumberOfSkipPackets", "", "", "timeStampDiff = " 
			                      + timeStampDiff);
				return 0;
			}
			
 			if (debugLevel > 0) Log.debugLogAlways(className, "getNumberOfSkipPackets", "", "", 
 					"timeStampDiff = " + timeStampDiff + ", interval = " + interval);
			// A zero interval throws ArithmeticException, which is caught below and gives 0.
			return (int)((timeStampDiff)/interval);
		}catch(Exception e){
			Log.errorLog(className, "getNumberOfSkipPackets", "", "", "Exception - " + e);
		}
		return 0;
	}
	
	/*
	 * Description :- It will return Partition information for test restart.
	 * It will return PartitionProps object having full help/information to navigate the partitions 
	 * Properties.
	 */
	private PartitionProps getRestartedPartitionProps(String partitionName){
		try{
			if (debugLevel > 0) Log.debugLogAlways(className, "getRestartedPartitions", "", "", 
					"Method Called. partitionName = " + partitionName);			

			Properties partitionInfoFileProp = readPartitionInfoFile(partitionName);
			
			if(partitionInfoFileProp == null){
				Log.errorLog(className, "getRestartedPartitionProps", "", "", 
						"Bad Partition. " + "PartitionInfo.txt" 
								+ " is corrupted or not available in partition = " + partitionName);
				return null;
			}
			
			String firstPartition = partitionInfoFileProp.getProperty(FIRST_PARTITION_INFO_KEY);
			String startPartition = partitionInfoFileProp.getProperty(START_PARTITION_INFO_KEY);
			String currentPartition = partitionInfoFileProp.getProperty(CURRENT_PARTITION_INFO_KEY);
			String previousPartition = partitionInfoFileProp.getProperty(PREVIOUS_PARTITION_INFO_KEY);
			
			if (debugLevel > 1) Log.debugLogAlways(className, "getRestartedPartitionProps", "", "", 
					"firstPartition = " + firstPartition + ", " + "startPartition = " + startPartition
					+ ", " + "currentPartition = " + currentPartition + ", previousPartition = " + previousPartition);
			// Partition is a restarted partition.
			if(currentPartition.equals(startPartition) && !currentPartition.equals(firstPartition)){
				PartitionProps partitionPropsObj = new PartitionProps();

				partitionPropsObj.setCurrentPartition(currentPartition);
				partitionPropsObj.setFirstPartition(firstPartition);
				partitionPropsObj.setPrevPartition(previousPartition);
				partitionPropsObj.setStartPartition(startPartition);				
				return partitionPropsObj;
			}
			
			if (debugLevel > 0) Log.debugLogAlways(className, "getRestartedPartitionProps", "", "",
					"Partition is not a restarted Partition. Partition Name = " + partitionName);
			return null;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	
	/*
	 * Description :- It returns true if partition is created due to test restart.
	 */
	public boolean isPartitionCreatedDueToTestRestart(int testRun, String partitionName){
 		this.testRun = testRun;
		if(getRestartedPartitionProps(partitionName)==null){
			if (debugLevel > 0) Log.debugLogAlways(className, "isPartitionCreatedDueToTestRestart", "", "",
					"Partition is not test restart partition so returning false.");
			return false;
		}
		return true;
	}
	
	/**
	 * Loads WorkPath/webapps/logs/TR<testRun>/<partitionName>/.partition_info.txt as Properties;
	 * returns null when the file is absent or loading fails.
	 */
	public Properties readPartitionInfoFile(String partitionName){
		try{
			if (debugLevel > 0) Log.debugLogAlways(className, "readPartitionInfoFile", "", "", 
					"Method Called. partitionName = " + partitionName);
			
			Properties propObj = null;
			String partitionInfoFilePath = Config.getWorkPath() + "/webapps/logs/TR" +
			testRun  + "/" + 	partitionName 
					+ "/" + PARTITION_INFO_FILE_NAME;
			
			File partitionInfoObj = fileReader.getFileObj(partitionInfoFilePath);
			if(!fileReader.isFileAvailable(partitionInfoObj)){
				Log.errorLog(className, "readPartitionInfoFile", "", "", 
						"Partition Information File " + PARTITION_INFO_FILE_NAME + " is not available in"
								+ " test run " + testRun + " and Partition " + partitionName + ".");
				return propObj;
			}			
			
			propObj = new Properties();
			InputStream partitionInfoStream = FileUtils.openInputStream(partitionInfoObj);
			try{
				propObj.load(partitionInfoStream);
			}finally{
				// Closed in finally so the stream is released even when load throws.
				partitionInfoStream.close();
			}
			return propObj;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Holder for the four partition names read from a restarted partition's info file.
	 */
	class PartitionProps {
		private String prevPartition;
		private String currentPartition;
		private String startPartition;
		private String firstPartition;

		public String getPrevPartition() {
			return prevPartition;
		}

		public void setPrevPartition(String prevPartitionName) {
			this.prevPartition = prevPartitionName;
		}

		public String getCurrentPartition() {
			return currentPartition;
		}

		public void setCurrentPartition(String currentPartitionName) {
			this.currentPartition = currentPartitionName;
		}

		public String getStartPartition() {
			return startPartition;
		}

		public void setStartPartition(String startPartitionName) {
			this.startPartition = startPartitionName;
		}

		public String getFirstPartition() {
			return firstPartition;
		}

		public void setFirstPartition(String firstPartitionName) {
			this.firstPartition = firstPartitionName;
		}
	}
	
	/**
	 * Returns the field itself, so changes made by the caller show in this object.
	 */
	public ArrayList<data> getArrOutputPackets(){
 		 return arrOutputPackets;
 	}
 	
 	public ArrayList<GraphNames> getArrOutputPacketGraphNames(){
 		return arrOutputPacketGraphNames;
 	}
 	
 	/**
 	 * Uses the same pattern that main parses its input times with.
 	 */
 	public String getTimeInString(long timeStamp) {
		return ExecutionDateTime.convertDateTimeStampToFormattedString(timeStamp,
				"MM/dd/yy HH:mm:ss", null);
	}
 	
	 /**
	  * Sample run: parses a start and end time, extracts packets at debug level 3 and prints each
	  * packet's header.
	  */
	 public static void main(String args[]){
		 int testRun = 2053;
  		 // Format :- MM/dd/yy HH:mm:ss
		 String startTime  = "01/12/15 12:25:00";
		 String endTime= "01/12/15 12:35:00";
  		 
		 long start = ExecutionDateTime.convertFormattedDateToMilliscond(
				 startTime, "MM/dd/yy HH:mm:ss", null);
		 long end = ExecutionDateTime.convertFormattedDateToMilliscond(
				 endTime, "MM/dd/yy HH:mm:ss", null);
		 
		 PartitionData partitionData = new PartitionData(testRun, 3);
		 partitionData.initPartitionDataRequest(start, end);
		 partitionData.processPartitionsAndGetPackets();
		 
		 ArrayList arrOutputPackets =  partitionData.getArrOutputPackets();
		 
		 for (int i = 0; i < arrOutputPackets.size(); i++) {
			 
			 System.out.println("----------> i === " + i + ", msgData" + " -----> " 
			                    										+ ((data)arrOutputPackets.get(i)).toStringHdr());
			
		}
		 
	 }
}
