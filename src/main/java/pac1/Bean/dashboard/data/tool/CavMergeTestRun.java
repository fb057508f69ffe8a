/*
 * Merges several existing test runs into a new test run directory whose number must not exist yet.
 * main reads the inputs, validateInput checks the directories, init creates the target directory,
 * and mergeTestRun does the work. mergeTestRun orders the source runs by start time and copies
 * each partition's GDF, RTG and percentile files into the target. While copying, it rewrites every
 * RTG packet in place so it carries the new test run number. For later runs it either shifts
 * timestamps so the packets follow on without a gap, or appends a NaN packet to mark the gap.
 * Instance fields carry the last packet's timestamp, sequence number, partition and RTG path from
 * one partition to the next. The scenario, summary.top and .curPartition files are copied last,
 * because .curPartition needs the first and last partition names found during the merge.
 */
package pac1.Bean.dashboard.data.tool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import pac1.Bean.BinaryFileReader;
import pac1.Bean.CavByteBuffer;
import pac1.Bean.Config;
import pac1.Bean.DataPacketInfo;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.Percentile.PctPartitionInfo;
import pac1.Bean.Scenario;
import pac1.Bean.SessionReportData;
import pac1.Bean.rptUtilsBean;

public class CavMergeTestRun {

	private static String className = "CavMergeTestRun";
	private BinaryFileReader fileReader = null;
	private MappedByteBuffer buffer = null;
	/**
	 * Number of the new test run that receives the merged data; validateInput rejects it if its
	 * directory already exists.
	 */
	private int baseTestRun = -1;
	private GraphNames graphNamesObj = null;
	private String[] arrTestRuns = null;
	private int debugLevel = ModuleDebugLevel.commonLogs;
	/**
	 * Set from the earliest run's first partition and the latest run's last partition, then
	 * written into the target .curPartition.
	 */
	private String firstPartition = "";
	private String lastPartition = "";
	private boolean isTimeGapRequired = true;
	/**
	 * Timestamp (packet field 5) of the last packet processed, kept across partitions and runs so
	 * the next run can be placed after it.
	 */
	private long lastPktTS = 0;
	private long firstPktTS = 0;
	/**
	 * The last RTG file opened for rewriting; the gap-marking NaN packet is appended to this file.
	 */
	private String prevRTGPath = null;
	/**
	 * Sequence number (packet field 3) of the last packet processed; the NaN packet uses this
	 * value plus one.
	 */
	private int seqNumber = -1;
	/**
	 * Source name of the last partition handled; the NaN packet stores it in field 4.
	 */
	private String prevPartition = null;

	public static void main(String[] args) throws NumberFormatException, IOException {
		Scanner scn = new Scanner(System.in);

		System.out.println("Enter the Test Run Numbers you want to merge");

		// A comma-separated list such as "12,15,20", split by strToArrayData.
		String testRunReceived = scn.nextLine();
		System.out.println("Enter the Test Run Number to which you want to merge");
		// A non-numeric answer throws NumberFormatException out of main before any file is
		// touched.
		int baseLineTestRunUserInput = Integer.parseInt(scn.nextLine());
		System.out.println("Do you want time gap?");
		String isTimeGapRequired = scn.nextLine();
		long startTime = System.currentTimeMillis();
		//The time gap between merged test runs is kept unless the user answers "No".
		CavMergeTestRun testRunMergeObject = new CavMergeTestRun();
		testRunMergeObject.arrTestRuns = rptUtilsBean.strToArrayData(testRunReceived, ",");
		testRunMergeObject.baseTestRun = baseLineTestRunUserInput;
		if(isTimeGapRequired.trim().equalsIgnoreCase("No")){
			testRunMergeObject.isTimeGapRequired = false;
		}

		boolean valid = testRunMergeObject.validateInput();
		if(!valid){
			return ; 
		}

		testRunMergeObject.init();
		testRunMergeObject.mergeTestRun();

		long endTime = System.currentTimeMillis();

		System.out.println("Total time taken by Method = " + (endTime - startTime) + " miliseconds");
	}

	private void init() {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "init", "", "", "method called.");
			}

			fileReader = new BinaryFileReader();

			//Create Directory
			createTestRunDirectory();

		} catch (Exception e) {
			Log.stackTraceLog(className, "init", "", "", "Exception - ", e);
			e.printStackTrace();
		}
	}

	/**
	 * Orders the source runs by the start time Scenario reports, parsed as MM/dd/yyyy HH:mm:ss, so
	 * the earliest run comes first. Each comparison reads both start times again. Any exception is
	 * logged and null is returned.
	 */
	private ArrayList<String> sortTestRuns() {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "sortTestRuns", "", "", "method called.");
			}

			List<String> tempList = new ArrayList<String>(Arrays.asList(arrTestRuns));
			Collections.sort(tempList, new Comparator<String>(){
				@Override
				public int compare(String s1, String s2) {
					String startTime1 = Scenario.getTestRunStartTime(Integer.parseInt(s1));
					String startTime2 = Scenario.getTestRunStartTime(Integer.parseInt(s2));
					long startTimeInMs1 = ExecutionDateTime.convertFormattedDateToMilliscond(startTime1, "MM/dd/yyyy HH:mm:ss", null);
					long startTimeInMs2 = ExecutionDateTime.convertFormattedDateToMilliscond(startTime2, "MM/dd/yyyy HH:mm:ss", null);
					if (startTimeInMs1 < startTimeInMs2)
						return -1;
					else if(startTimeInMs1 > startTimeInMs2)
						return 1;
					else
						return 0;
				}
			});
			return (ArrayList<String>)tempList;
		} catch (Exception e) {
			Log.stackTraceLog(className, "sortTestRuns", "", "", "Exception - ", e);
			return null;
		}
	}

	private void createTestRunDirectory() {
		try {
			// mkdir creates only the last level, so the logs directory must already exist.
			String TestRunDir = Config.getWorkPath() + "/webapps/logs/TR" + baseTestRun;
			File testRunDirectory = new File(TestRunDir);
			if (!testRunDirectory.exists()) {
				testRunDirectory.mkdir();
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "createTestRunDirectory", "", "", "Exception - ", e);
		}
	}

	/**
	 * Creates (if needed) a partition directory under the target run and returns its path, or null
	 * if an exception occurs.
	 */
	private String createPartitionDirectory(String partitionName ) {
		String partitionPath = null;
		try {
			partitionPath = Config.getWorkPath() + "/webapps/logs/TR" + baseTestRun + "/" + partitionName ;
			File partitionDirectory = new File(partitionPath);
			if (!partitionDirectory.exists()) {
				partitionDirectory.mkdir();
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "createPartitionDirectory", "", "", "Exception - ", e);
			partitionPath = null;
		}
		return partitionPath;
	}

	/**
	 * Returns the first run in list order whose directory holds fileName. For example, with [12,
	 * 15, 20] and the file only in TR15, the result is 15. If no run has the file, the last run
	 * tried is returned. An empty list throws at get(0), before the try block.
	 */
	private int fileavailableInTestRun(ArrayList<String> testRunList,String workPath, String fileName ) {

		int testRunNo = Integer.parseInt(testRunList.get(0));
		Iterator<String> iterator = testRunList.iterator();
		try {

			while (iterator.hasNext()) {
				testRunNo = Integer.parseInt(iterator.next());
				if(new File(workPath + testRunNo + "/" + fileName ).exists()){
					break;
				}
			}
		}catch (Exception e ){
			Log.errorLog(className, "fileavailableInTestRun", "", "", "Exception - ");
		}
		return testRunNo ;
	}

	/**
	 * Copies scenario and sorted_scenario.conf from the first run that has a scenario, and
	 * summary.top and .curPartition from the earliest run. It then rewrites their first lines for
	 * the merged run.
	 */
	private void copyTestRunRelatedFilesAndDirectory(ArrayList<String> sortedTestRun ) {
		try {
			String workPath = Config.getWorkPath() + "/webapps/logs/" + "TR";

			//firstTestRun contains scenario file
			int firstTestRun = fileavailableInTestRun(sortedTestRun,workPath,"scenario");

			String sourcePath = workPath + firstTestRun + "/scenario";
			String destPath = workPath + baseTestRun + "/scenario";
			//copy scenario file
			TransRTGFileUtils.copyFile(debugLevel, sourcePath, destPath);

			sourcePath = workPath + firstTestRun + "/sorted_scenario.conf";
			destPath = workPath + baseTestRun + "/sorted_scenario.conf";
			//copy sorted_scenario.conf
			TransRTGFileUtils.copyFile(debugLevel, sourcePath, destPath);



			destPath = workPath + baseTestRun + "/summary.top";
			//copy summaryTop  from First testRun in testRun List
			TransRTGFileUtils.copyFile(debugLevel, workPath + sortedTestRun.get(0) + "/summary.top", destPath);
			// The merged run reports the start time of the earliest source run.
			String correctTestRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(sortedTestRun.get(0)));


			//read summary.top and replace the test run number and the start time in its first line
			List <String> linesOfSummaryTop = Files.readAllLines(Paths.get(destPath),	StandardCharsets.UTF_8);
			if ( linesOfSummaryTop ==null || linesOfSummaryTop.size() == 0) {
				Log.errorLog ( className, "copyTestRunRelatedFilesAndDirectory", "", "", "summary.top file does not exist on path " + destPath);
			}else{
				// Field 0 is replaced by the new run number and field 2 by the start time; the
				// other fields are joined back with "|". For example, "12|a|old|b" becomes
				// "<base>|a|<start>|b". The line needs at least three fields.
				String[] fieldsArray = rptUtilsBean.split(linesOfSummaryTop.get( 0 ), "|");
				String replacedLine = baseTestRun + "" ;
				fieldsArray[2] = correctTestRunStartTime;
				for ( int index = 1;  index < fieldsArray.length; index ++ ){
					replacedLine = replacedLine + "|" +  fieldsArray[index] ;
				}

				//insert corrected summary.top date into first String of linesOfSummaryTop and than update into destination
				linesOfSummaryTop.set(0, replacedLine);
				updateFile(destPath, linesOfSummaryTop) ;

			}

			//copy cur_partition file from First testRun in testRun List
			sourcePath = workPath + sortedTestRun.get(0) + "/" + ".curPartition";
			destPath = workPath + baseTestRun + "/" + ".curPartition";
			TransRTGFileUtils.copyFile(debugLevel, sourcePath, destPath);

			// update first_partition and last_partition in destination cur_partition
			List <String> linesOfcurrPartition = Files.readAllLines(Paths.get(destPath),	StandardCharsets.UTF_8);

			if ( linesOfcurrPartition ==null || linesOfcurrPartition.size() == 0) {
				Log.errorLog ( className, "copyTestRunRelatedFilesAndDirectory", "", "", ".cuPartition file does not exist on path " + destPath);
			}else{
				// The first two lines are key=value pairs whose values become firstPartition and
				// lastPartition. A file with a single line throws at get(1), and the outer catch
				// logs it.
				String[] fieldsArray = rptUtilsBean.split(linesOfcurrPartition.get( 0 ), "=");
				String replacedText = fieldsArray[0] + "=" + firstPartition;
				linesOfcurrPartition.set( 0, replacedText ) ;

				fieldsArray = rptUtilsBean.split(linesOfcurrPartition.get( 1 ), "=");
				replacedText = fieldsArray[0] + "=" + lastPartition;
				linesOfcurrPartition.set( 1, replacedText ) ;

				//Rewrite linesOfcurPartition into file again on path destPath
				updateFile(destPath, linesOfcurrPartition) ;
			}

		} catch(Exception e){
			Log.stackTraceLog(className, "copyTestRunRelatedFilesAndDirectory", "", "", "Exception - ", e);
		}

	}

	/**
	 * Overwrites the file with the given lines, writing the platform line separator after every
	 * line including the last one, then sets its owner and permissions.
	 */
	private void updateFile(String filePath , List<String> lines) {
		try {
			BufferedWriter writer = Files.newBufferedWriter(Paths.get(filePath), StandardCharsets.UTF_8);
			String separator = System.getProperty("line.separator");

			for (String line : lines) {
				writer.write(line);
				writer.write(separator);
			}

			//Close
			writer.close();

			//change the Permission and owner
			TransRTGFileUtils.ChangeOwnerOfFile(debugLevel, filePath, "netstorm", "netstorm");
			TransRTGFileUtils.ChangePermissionOfFile(debugLevel, filePath, "");
		} catch (Exception e) {
			Log.stackTraceLog(className, "updateFile", "", "", "Exception - ", e);
		}
	}
	/**
	 * For each run in start-time order, walks its available partitions and each partition's file
	 * versions. It copies the GDF and RTG files into the target partition and then rewrites every
	 * packet of the copied RTG in place. The earliest run (i == 0) keeps its timestamps and
	 * partition numbers; only its run number changes.
	 */
	private void mergeTestRun() {

		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "mergeTestRun", "", "", "method called.");
			}

			ArrayList<String> testRunNumbers = sortTestRuns();
			int trRunNo = -1;
			String partitionDirPath = null;
			for (int i = 0; i < testRunNumbers.size(); i++) {
				trRunNo = Integer.parseInt(testRunNumbers.get(i));
				SessionReportData srd = new SessionReportData(trRunNo);

				ArrayList<Long> availPartitions = srd.getAvailableSessionList();

				if (i == 0) {
					// availPartitions.get(0) throws for a run with no partitions, and the outer
					// catch then stops the whole merge.
					firstPartition = availPartitions.get(0) + "";
				}
				if (i == (testRunNumbers.size() - 1)) {
					lastPartition = availPartitions.get(availPartitions.size() - 1) + "";
				}

				for (int index = 0; index < availPartitions.size(); index++) {

					String partition = availPartitions.get(index) + "";
					String sameTimePartition = partition;

					if (i > 0) {
						/** 
						 * Without time gap the partition is renamed to follow the last packet of the previous test run.
						 * */
						if( !isTimeGapRequired ){

							// The new partition name is the time one interval after the previous
							// run's last packet, in the partition-name date format. In this mode
							// lastPartition follows the renamed partitions.
							sameTimePartition = ExecutionDateTime.convertDateTimeStampToFormattedString((lastPktTS + graphNamesObj.getInterval()), 
									DataPacketInfo.PARTITION_FILE_START_DATE_FORMAT, null);
							lastPartition = sameTimePartition; 

						}else{
							/**
							 * With time gap, if the current partition starts after the next expected packet time,
							 * a packet with NaN values is appended to the previous partition to mark the gap.
							 */
							if(isTimeGapRequired && ExecutionDateTime.convertFormattedDateToMilliscond(partition, DataPacketInfo.PARTITION_FILE_START_DATE_FORMAT, null) > (lastPktTS + graphNamesObj.getInterval())){
								// The previous RTG is remapped one row longer. Its old size is the
								// offset where updateDataPktWithNaNDataValues writes the gap
								// packet.
								int currentSessionSize = (int)new PartitionInfoUtils().getSizeOfSessionDataFile(prevRTGPath);

								//because we need to append one more packet into prev partition
								int newRTGLength = currentSessionSize + graphNamesObj.getSizeOfMsgData();

								fileReader.openFileStreaminReadWriteMode(prevRTGPath, newRTGLength);
								updateDataPktWithNaNDataValues(currentSessionSize);
								fileReader.closeFileStream();
							}
						}
					}
					// This starts as the source partition path and is replaced by the target
					// directory whenever the run differs from the base run.
					partitionDirPath = Config.getWorkPath() + "/webapps/logs/TR" + trRunNo + "/" + sameTimePartition;
					ArrayList<Integer> partitionFileVersionList = srd.getPartitionDataPropertiesOfPartition(partition).getArrPartitionSequenceFileList();

					if (partitionFileVersionList == null || partitionFileVersionList.size() == 0) {
						Log.errorLog(className, "mergeTestRun", "", "", "partitionFileVersionList is null or size is zero");
						continue;
					}

					if (trRunNo != baseTestRun) {
						partitionDirPath = createPartitionDirectory(sameTimePartition);
						copyAllPDFFiles(partitionDirPath, trRunNo, partition);
					}

					for (int index1 = 0; index1 < partitionFileVersionList.size(); index1++) {

						int partitionFileVersion = partitionFileVersionList.get(index1);
						String gdfSrcFilePath = srd.getPartitionGDFFilePath(partition);
						String rtgSrcFilePath = srd.getSessionDataFilePath(partition, "rtgMessage.dat");
						String gdfDstFilePath = partitionDirPath + "/" + "testrun.gdf" ;
						String rtgDstFilePath = partitionDirPath + "/" + "rtgMessage.dat" ;

						// Version 0 uses the plain file names; version n adds ".n" to both. The
						// GDF also gets its timestamp when one is positive. For example, version 2
						// with timestamp 12345 gives testrun.gdf.2.12345 and rtgMessage.dat.2.
						if (partitionFileVersion > 0) {
							rtgSrcFilePath += "." + partitionFileVersion;
							gdfSrcFilePath += "." + partitionFileVersion;
							rtgDstFilePath += "." + partitionFileVersion; 
							gdfDstFilePath += "." + partitionFileVersion;
							long fileVersiontimestamp = GraphNameUtils.getGDFFileTimestamp(trRunNo, partition, partitionFileVersion + "");
							if (fileVersiontimestamp > 0) {
								gdfSrcFilePath = gdfSrcFilePath + "." + fileVersiontimestamp;
								gdfDstFilePath = gdfDstFilePath + "." + fileVersiontimestamp;
							}
						}

						boolean isCopied;
						if (trRunNo != baseTestRun) {
							isCopied = TransRTGFileUtils.copyFile(debugLevel, gdfSrcFilePath, gdfDstFilePath);
							if (!isCopied) {
								Log.errorLog(className, "mergeTestRun", "", "", "GDF is not copied. GDF path " + gdfSrcFilePath);
								// A failed copy skips only this version; the other versions of the
								// partition are still tried.
								continue;
							}

							isCopied = TransRTGFileUtils.copyFile(debugLevel, rtgSrcFilePath, rtgDstFilePath);
							if (!isCopied) {
								Log.errorLog(className, "mergeTestRun", "", "", "RTG is not copied. RTG path " + rtgSrcFilePath);
								continue;
							}

						}

						PartitionInfoUtils pInfoUtils = new PartitionInfoUtils();
						long sessionDataFileSize = pInfoUtils.getSizeOfSessionDataFile(rtgDstFilePath);
						if (sessionDataFileSize <= 0) {
							Log.errorLog(className, "mergeTestRun", "", "", "partition " + partition + " , and File Version/Sequence = "	+ partitionFileVersion + " rtg File is not exist OR length is 0. At path = "
									+ rtgSrcFilePath + ". Skipping Partition File Version.");
							continue;
						}

						// The GraphNames object is built from the base run's copy of the
						// partition, so the interval and row size come from the GDF just copied.
						graphNamesObj = new PartitionInfoUtils().createGraphNamesObj(baseTestRun, sameTimePartition, partitionFileVersion + "");
						if (graphNamesObj == null) {
							Log.errorLog(className, "mergeTestRun", "", "", "Error in creating GraphNames object for Partition "	+ partition + " and sequence number = " + partitionFileVersion 
									+ ". Skipping Partition File Version.");
							continue;
						}

						// The copied RTG is mapped read-write, so each setDouble below changes the
						// target file directly.
						fileReader.openFileStreaminReadWriteMode(rtgDstFilePath, -1);
						prevRTGPath = rtgDstFilePath;
						buffer = fileReader.getBuffer();


						int startPos = 0;
						int intervalForGraph = graphNamesObj.getInterval();
						int rowLength = graphNamesObj.getSizeOfMsgData();
						boolean isPktOutOfOrder = false;
						try {

						// Steps through the mapped file one row of getSizeOfMsgData bytes at a
						// time, until startPos reaches the buffer limit.
						do {

							CavByteBuffer cavBuffObj = new CavByteBuffer();
							cavBuffObj.setMappedByteBuffer(buffer);
							cavBuffObj.setStartPos(startPos);
							// set new bkNo.
							cavBuffObj.setDouble(1, baseTestRun);

							if (i > 0) {

								// Field 5 holds the packet timestamp. It is read before any
								// rewrite, so the order check compares original times.
								firstPktTS = (long)cavBuffObj.getDouble(5);

								if (firstPktTS < lastPktTS) {

									String lastPktTime = ExecutionDateTime.convertDateTimeStampToFormattedString(lastPktTS, "MM/dd/yy HH:mm:ss", null);
									String currTime = ExecutionDateTime.convertDateTimeStampToFormattedString(firstPktTS, "MM/dd/yy HH:mm:ss", null);

									Log.errorLog(className, "mergeTestRun", "", "", "currPktTS " + currTime + " time stamp is less than prevPktTS " 
											+ lastPktTime  + " so doing nothing..");
									// A timestamp earlier than the previous packet aborts this
									// version, and its destination RTG file is deleted below.
									isPktOutOfOrder = true;
									break;
								}

								if ( !isTimeGapRequired ) {

									// Because lastPktTS is updated after every packet, the new
									// timestamp (firstPktTS + interval) - (firstPktTS - lastPktTS)
									// equals lastPktTS + interval. For example, with last 1000,
									// interval 10 and packets at 5000 and 5010, the result is 1010
									// and then 1020.
									long timeGap = firstPktTS - lastPktTS;

									// Edit time stamp.
									double mtts = cavBuffObj.getDouble(0);
									// A packet whose field 0 is 0.0 keeps its original timestamp.
									if (mtts != 0.0) {
										cavBuffObj.setDouble(5, (firstPktTS + intervalForGraph) - timeGap);
									}

									// Set partition No.
									cavBuffObj.setDouble(4, Double.parseDouble(sameTimePartition));
								}
							}
							// Taken after any rewrite, so the next packet, partition or run
							// continues from the rewritten time.
							lastPktTS = (long) cavBuffObj.getDouble(5);
							seqNumber = (int)cavBuffObj.getDouble(3);
							startPos += rowLength;
						} while (startPos < buffer.limit());

						} finally {
							fileReader.closeFileStream();
						}
						if (isPktOutOfOrder) {
							Files.deleteIfExists(Paths.get(rtgDstFilePath));
						}
					}

					// Files.delete works only on an empty directory. If it throws, the error is
					// logged and the merge goes on.
					if(!new File(partitionDirPath + "/" + "rtgMessage.dat").exists()){
						try {
							Files.delete(Paths.get(partitionDirPath));
						} catch (IOException e) {
							Log.errorLog(className, "mergeTestRun", "", "", "Partition directory is not deleted. Path " + partitionDirPath);
						}
					}
					prevPartition = partition;
				}
			}
			// Runs after the loop, because it needs the final firstPartition and lastPartition.
			copyTestRunRelatedFilesAndDirectory(testRunNumbers) ;
		} catch (Exception e) {
			Log.stackTraceLog(className, "mergeTestRun", "", "", "Exception - ", e);
			e.printStackTrace();
		}
	}

	/**
	 * Fills one packet row at the given byte offset of the currently mapped file. It sets the run
	 * number, the previous partition, a timestamp one interval after the last packet, the interval
	 * itself and the next sequence number. Field 0 is set to 1.0, so a later timestamp rewrite
	 * would not skip this row.
	 */
	private void updateDataPktWithNaNDataValues(int offset) {

		try {
			CavByteBuffer cavBuffObj = new CavByteBuffer();
			cavBuffObj.setMappedByteBuffer(fileReader.getBuffer());
			cavBuffObj.setStartPos(offset);
			cavBuffObj.setDouble(0, 1.0);

			cavBuffObj.setDouble(1, baseTestRun);
			cavBuffObj.setDouble(4, Double.parseDouble(prevPartition));
			cavBuffObj.setDouble(5, lastPktTS + graphNamesObj.getInterval());
			cavBuffObj.setDouble(2, graphNamesObj.getInterval());
			cavBuffObj.setDouble(3, seqNumber + 1);
			//update it min max and sum with Double.NaN;
			for(int i =14 ; i < graphNamesObj.getSizeOfMsgData() / Double.BYTES;i++){
				cavBuffObj.setDouble(i, Double.NaN);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "createDataPktWithNaNDataValues", "", "", "Exception -", e);

		}

	}

	/**
	 * Rejects the input when the target run directory already exists or when any source run
	 * directory is missing. It stops at the first missing run and prints a message to the console.
	 */
	private boolean validateInput() {
		try {
			//check for a BaseTestRun is not present
			boolean isBaseTestRunPresent = isTestRunAvaliable(this.baseTestRun + "");
			if (isBaseTestRunPresent) {
				System.out.println("This Baseline Test Run is already present " + "please enter the new Baseline Test Run");
				return false;
			}

			for (int i = 0; i < arrTestRuns.length; i++) {
				boolean isTestRunPresent = isTestRunAvaliable(arrTestRuns[i]);
				if (!isTestRunPresent) {
					System.out.println("Test Run No. is not " + "Present which you enter for merge.");
					return false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * A run is taken as present when its TR<number> directory exists; if an exception occurs,
	 * false is returned.
	 */
	private Boolean isTestRunAvaliable(String trNo) {
		Boolean valid = false;
		try {

			String workPath = Config.getWorkPath() + "/webapps/logs/" + "TR" + trNo;

			if (new File(workPath).exists()) {
				valid = true;
			} else {
				valid = false;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "isBaseLineTestRunAvaliable", "", "", "Exception -", e);
		}

		return valid;
	}

	/**
	 * Copies each available percentile version of a source partition into the target partition
	 * directory. pctMessage.dat gets only the ".seq" suffix, while testrun.pdf also gets
	 * ".timestamp" when that value is positive. The version list and the timestamp list are read
	 * at the same index, so they must have the same order and length.
	 */
	private void copyAllPDFFiles(String dstCombinedSessionPartitionDir , int testRunNum , String partition){
		try{
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "copyAllPDFFiles", "", "", "partitionPath " + dstCombinedSessionPartitionDir + ", testRun " + testRunNum + ", partitionName " + partition);
			}
			//We have partition path, test run no. and partition name.
			String srcAVSessionPartitionDir = Config.getWorkPath() + "/webapps/logs/TR" + testRunNum + "/" + partition;

			String pctSrcFilePath = srcAVSessionPartitionDir + "/" + "pctMessage.dat" ;
			String pdfSrcFilePath = srcAVSessionPartitionDir + "/" + "testrun.pdf" ;

			String pctDestFilePath = dstCombinedSessionPartitionDir + "/" + "pctMessage.dat" ;
			String pdfDestFilePath = dstCombinedSessionPartitionDir + "/" + "testrun.pdf" ;

			PctPartitionInfo pctPartitionInfoObj = new PctPartitionInfo(pctSrcFilePath , partition);
			PartitionInfoUtils partitionInfoUtilsObj = new PartitionInfoUtils();

			partitionInfoUtilsObj.getPartitionAvailablePCTVersion(testRunNum, srcAVSessionPartitionDir , pctPartitionInfoObj);

			for ( int indexVersion = 0 ; indexVersion < pctPartitionInfoObj.getArrAvailablePCTVersionList().size()  ; indexVersion++ ){

				int pctSeq  = pctPartitionInfoObj.getArrAvailablePCTVersionList().get(indexVersion);
				long pctTimeStamp  = pctPartitionInfoObj.getArrPCTVersionTS().get(indexVersion);

				// build the file names of this version from the base names
				String pctSrcVersionPath = pctSrcFilePath;
				String pdfSrcVersionPath = pdfSrcFilePath;
				String pctDestVersionPath = pctDestFilePath;
				String pdfDestVersionPath = pdfDestFilePath;

				if(pctSeq > 0 ){
					pctSrcVersionPath += "." +  pctSeq ;
					pdfSrcVersionPath += "." +   pctSeq ;
					pctDestVersionPath += "." +   pctSeq ;
					pdfDestVersionPath += "." + pctSeq ;
				}

				if(pctTimeStamp > 0 ){
					pdfSrcVersionPath += "." + pctTimeStamp;
					pdfDestVersionPath += "." + pctTimeStamp;
				}
				TransRTGFileUtils.copyFile ( debugLevel, pctSrcVersionPath, pctDestVersionPath );
				TransRTGFileUtils.copyFile ( debugLevel, pdfSrcVersionPath, pdfDestVersionPath );
			}
		}catch (Exception e){
			Log.stackTraceLog(className, "copyAllPDFFiles", "", "", "Exception - ", e);
		}

	}
}
