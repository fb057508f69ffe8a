/*
 * Reads a test run's RTG files (rtgMessage.dat) and GDF files from its partition directories under
 * the work path, both for calling code and as a console tool. As an object, findAndCreateGraphData
 * picks graphs by a name pattern, then readRTGAndFillData walks every record of every RTG file in
 * a partition range and appends a value, min, max and count per graph to lists kept aligned with
 * one shared timestamp list. The static half is a menu tool: main gathers answers from standard
 * input and dispatches to readers of RTG and PCT files, GDF index and validity checks, or an
 * exporter that stages partitions in /tmp and archives them with tar. All static output goes
 * through printOutput, which writes to the console or, once fileOutputMode is set, to a lazily
 * opened file that main closes at the end.
 */
package pac1.Bean;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

import pac1.Bean.GraphName.GraphNameRequestHandler;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Percentile.PctPartitionInfo;

/**
 * Instance state holds the series gathered for one caller, while the static fields are shared by
 * every static method, so fileOutputMode, fileWriter and outputFileName carry over from the chosen
 * mode's output to the end of main.
 */
@SuppressWarnings({"all"})
public class ReadRTGMessageFile {	
	
	StringBuilder stringBuilder = new StringBuilder();
	// Opened by the first printOutput call in file mode and closed only by main; every static
	// print in one run goes through this single writer.
	static FileWriter fileWriter = null;
	BufferedWriter bufferedWriter = null;
	ArrayList<Integer> indexList = new ArrayList<Integer>();
	// Set by main, always in the argument-driven path and on a yes answer in the menu path; when
	// true printOutput writes to a file instead of the console.
	static boolean fileOutputMode = false;
	// Base name tried by getValidFile; once a file is chosen this holds that file's absolute path,
	// which main then prints as the output location.
	static String  outputFileName = "output.txt";
	// When false, readRTGAndFillData stores the graph value divided by the count; when true it
	// stores the value from getGraphStatsWithActualData unchanged.
	boolean graphDataWithoutFormula = false;	
	
	// One selected graph's series. It is a non-static inner class, so each instance belongs to an
	// outer reader; its four lists each grow by one entry per opcode-1 record, so entry j of every
	// list belongs to entry j of the outer arrTimestampList.
	public class GraphDataDTO {
		ArrayList<Double> graphData = new ArrayList<Double>();
		ArrayList<Double> minData = new ArrayList<Double>();
		ArrayList<Double> maxData = new ArrayList<Double>();
		ArrayList<Long> countData = new ArrayList<Long>();
		/**
		 * Key of the graph; readRTGAndFillData overwrites its data index, formula and data type
		 * for each RTG file, because these can differ between GDF versions.
		 */
		GraphUniqueKeyDTO gDTO = null;
		/**
		 * Display name set by findAndCreateGraphData as group name, graph name and vector name
		 * joined by colons.
		 */
		String graphName;
		
		
		public ArrayList<Double> getGraphData() {
			return graphData;
		}
		public void setGraphData(ArrayList<Double> graphData) {
			this.graphData = graphData;
		}
		public ArrayList<Double> getMinData() {
			return minData;
		}
		public void setMinData(ArrayList<Double> minData) {
			this.minData = minData;
		}
		public ArrayList<Double> getMaxData() {
			return maxData;
		}
		public void setMaxData(ArrayList<Double> maxData) {
			this.maxData = maxData;
		}
		public ArrayList<Long> getCountData() {
			return countData;
		}
		public void setCountData(ArrayList<Long> countData) {
			this.countData = countData;
		}
		public GraphUniqueKeyDTO getgDTO() {
			return gDTO;
		}
		public void setgDTO(GraphUniqueKeyDTO gDTO) {
			this.gDTO = gDTO;
		}
		public String getGraphName() {
			return graphName;
		}
		public void setGraphName(String string) {
			this.graphName = string;
		}		
	}
	
	// Graphs picked by findAndCreateGraphData, kept in the order getMatchingGraphs returned them;
	// readRTGAndFillData appends to every entry for every record it keeps.
	private ArrayList<GraphDataDTO> arrGraphDataList = new ArrayList<GraphDataDTO>();
	// One absolute timestamp per opcode-1 record over all files read, in read order; the lists in
	// each GraphDataDTO are indexed against it.
	private ArrayList<Long> arrTimestampList = new ArrayList<Long>();

	/*
	 * NOTE:
	 * ==> Call the following function ONLY If The graph Data index Changes in new GDF
	 * ==> Do not call this function if graph data is same already obtained once, if calling again it will double the data.
	 */
	public void findAndCreateGraphData(String mgp, String mgrp, String vectorPattern, int testRunNum, String partStart, String partEnd, int groupId, int graphId){ 
		// Builds the vector regex, validates the partition range, resolves the matching graphs
		// with the names of the end partition's last GDF entry, then reads each RTG file of each
		// partition in range. Any exception, such as a non-numeric partition name reaching
		// Long.parseLong, ends the call with a stack trace and keeps whatever was appended so far.
		try{
			String groupPattern = mgp;
			String graphPattern = null;
			
			// The parts are joined with '>' and used as a regular expression that must match the
			// whole vector name. E.g. mgp Grp, mgrp Gr and vector V give Grp>Gr>V; a blank vector
			// gives Grp>Gr.*; with no graph part the given vector pattern is replaced by Grp.*.
			if(mgrp!=null && mgrp.length()>0){
				graphPattern = groupPattern + ">" + mgrp;
				// Append multilevel delim before the vector pattern
				if(vectorPattern != null && vectorPattern.length() > 0)
					vectorPattern = graphPattern + ">" + vectorPattern;
				else // Graph name is specified but vector name is blank
					vectorPattern = graphPattern + ".*";
			}else{ // Only group pattern is used
				vectorPattern = groupPattern + ".*";
			}

			System.out.println("Going to find Graphs based on pattern = " + vectorPattern );
			// Both partition names are required because they are parsed as numbers and looked up
			// in the test run's session list below.
			if(partStart == null || partStart.length() == 0){
				System.out.println("Start Partition must not be null or empty.");
				return;
			}
			if(partEnd == null || partEnd.length() == 0){
				System.out.println("End Partition must not be null or empty.");
				return;				
			}			
		
			// Built once and reused for every partition lookup and every GraphNames object in this
			// call.
			SessionReportData sData = new SessionReportData(testRunNum);
			PartitionDataProperties pDP = sData.getPartitionDataPropertiesOfPartition(partEnd);
			
			if(pDP == null || pDP.getArrPartitionSequenceFileList().size() == 0){
				System.out.println("End Partition does't have any GDF files.");
				return;
			}
			
			// Names come from the last entry of the end partition's sequence list, so a graph
			// missing from that GDF version is never picked, even if earlier versions have it.
			int lastPartGdfVersion = pDP.getArrPartitionSequenceFileList().get(pDP.getArrPartitionSequenceFileList().size()-1);
			GraphNames latestGraphNamesObj = null;
			latestGraphNamesObj = sData.createGraphNamesObj(testRunNum, partEnd, lastPartGdfVersion+"");				
			if(latestGraphNamesObj == null){
				System.out.println("GraphNames object is null for partition = "+ partEnd + " and GDF = " + lastPartGdfVersion + " in testRun = " + testRunNum);
				return;
			}
			
			// Positions in the session list, not the names themselves, define the range; a name
			// absent from the list gives -1 and ends the call below.
			int startPartIndex = sData.getAvailableSessionList().indexOf(Long.parseLong(partStart));
			int endPartIndex = sData.getAvailableSessionList().indexOf(Long.parseLong(partEnd));
			
			if(startPartIndex < 0){
				System.out.println("Start Partition not available in Test Run. Start Partition = " + partStart + ", TestRun = " + testRunNum);
				return;	
			}
			if(endPartIndex < 0){
				System.out.println("End Partition not available in Test Run. End Partition = " + partEnd + ", TestRun = " + testRunNum);
				return;
			}
			if(startPartIndex > endPartIndex){
				System.out.println("Start Partition cann't be greater than End Partition. Start Partition = " + partStart + " End Partition = " + partEnd + ", TestRun = " + testRunNum);
				return;
			}
			
			// A group id of -1 searches every group; a positive graph id pins the graph, otherwise
			// every graph of the group is paired with each matching vector.
			ArrayList<GraphUniqueKeyDTO> arrModified = getMatchingGraphs(latestGraphNamesObj, groupId, graphId, vectorPattern);
			
			// Null only comes from an error or from a single requested group with no match; an
			// empty list passes this test and leaves no graphs to fill.
			if(arrModified == null){
				System.out.println("No Matching vectors found based on provided vector pattern. Vector Pattern = " + vectorPattern);
				return;		
			}else{
				System.out.println("Available Graphs based on vector pattern = " + arrModified.size() + ", vector Pattern = " + vectorPattern);
			}

			
			// All entries are added before any file is read, so readRTGAndFillData resolves
			// indexes for the complete list on each file.
			for(int i=0;i<arrModified.size(); i++){
				GraphDataDTO gDataDTO = new GraphDataDTO();
				GraphUniqueKeyDTO flnDTO = arrModified.get(i);
				gDataDTO.gDTO = flnDTO;
				
				String groupName1 = latestGraphNamesObj.getGroupNameByGroupId(flnDTO.getGroupId());
				String graphName1 = latestGraphNamesObj.getGraphNameByGroupIdGraphId(flnDTO.getGroupId(), flnDTO.getGraphId());				
				gDataDTO.graphName = groupName1 + ":" + graphName1 + ":" + flnDTO.getVectorName();
				arrGraphDataList.add(gDataDTO);
			}
			
			// Carried across all partitions and versions; each getGraphNamesObj call receives the
			// previous result as its first argument.
			GraphNames rtgFileGraphNames = null;
			
			// FOR loop of Every test Run Dir
			for(int i=startPartIndex;i<=endPartIndex;i++){
				// Partition directory names are the session list values turned into strings, so
				// the range is walked in session-list order.
				String partitionDirName = sData.getAvailableSessionList().get(i) + "";
				PartitionDataProperties partitionDataProperties = sData.getPartitionDataPropertiesOfPartition(partitionDirName);
				ArrayList<Integer> arrPartitionSequenceFileList = partitionDataProperties.getArrPartitionSequenceFileList();
				// An empty sequence list skips this partition but the range continues with the
				// next one.
				if(partitionDataProperties == null || arrPartitionSequenceFileList == null || arrPartitionSequenceFileList.size() == 0){
					System.out.println("Partition does't have any GDF files. Skipping Partition = " + partitionDirName);
					continue;
				}
				System.out.println("Processing partition = " + partitionDirName + ", with GDF total files = " + arrPartitionSequenceFileList.size());
				// FOR loop of Every GDF inside Partition Dir
				for(int k=0; k<arrPartitionSequenceFileList.size(); k++){
					int partGdfVersion = partitionDataProperties.getArrPartitionSequenceFileList().get(k);
					String rtgFilePath = "";
					String gdfFilePath = "";
					// Version 0 uses the plain file names, any other version n appends .n to both.
					// E.g. version 2 reads rtgMessage.dat.2 with testrun.gdf.2 in the same
					// partition directory.
					if(partGdfVersion == 0){
						rtgFilePath = Config.getWorkPath() + "/webapps/logs/" + "/TR" + testRunNum + "/" + partitionDirName+ "/" + "rtgMessage.dat";	
						gdfFilePath = Config.getWorkPath() + "/webapps/logs/" + "/TR" + testRunNum + "/" + partitionDirName+ "/" + "testrun.gdf";
					}else{
						rtgFilePath = Config.getWorkPath() + "/webapps/logs/" + "/TR" + testRunNum + "/" + partitionDirName+ "/" + "rtgMessage.dat" + "." + partGdfVersion;
						gdfFilePath = Config.getWorkPath() + "/webapps/logs/" + "/TR" + testRunNum + "/" + partitionDirName+ "/" + "testrun.gdf" + "." + partGdfVersion;
					}
					// A version is read only when both its GDF and its RTG file exist; a missing
					// one skips that version alone.
					if(!new File(gdfFilePath).exists()){
						System.out.println("GDF File number " + partGdfVersion +" not exist in partition = " + partitionDirName);
						continue;
					}
					File file = new File(rtgFilePath);
					if(!file.exists()){
						System.out.println("RTG File number " + partGdfVersion +" not exist in partition = " + partitionDirName);
						continue;						
					}
					
					// Names for this exact version are needed because the record size and each
					// graph's data index come from them in readRTGAndFillData.
					rtgFileGraphNames = sData.getGraphNamesObj(rtgFileGraphNames, testRunNum, partitionDirName, partGdfVersion+"");
					// CALL THE FUNCTION TO READ RTG MESSAGE
					readRTGAndFillData(rtgFilePath, rtgFileGraphNames);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Reads one RTG file as fixed-size records and appends one entry per kept record to every
	// graph in arrGraphDataList. The record size comes from this file's GraphNames, so the names
	// must match the file's GDF version; read errors are printed and leave earlier appended
	// entries in place.
	private void readRTGAndFillData(String rtgFilePath, GraphNames graphObj){
		try{
			// Integer division drops a trailing partial record, e.g. 10,500 bytes with 1,000-byte
			// records gives 10 records.
			int totalRecords = (int) (new File(rtgFilePath).length() / graphObj.getSizeOfMsgData());
			FileInputStream fis = new FileInputStream(rtgFilePath);
			DataInputStream dataInputStream = new DataInputStream(fis);
			data newData = new data();
			newData.initForNewTimeBasedData(graphObj);
			GraphStats graphStats = new GraphStats();
			// At first calculate all graph indexes in Every Record
			for(int k=0;k< arrGraphDataList.size(); k++){
				GraphUniqueKeyDTO graphDataDTO = arrGraphDataList.get(k).gDTO;
				int rtgDataIndex = graphObj.getRTGGraphDataIndexByGraphDTO(graphDataDTO);
				int formulaNum = graphObj.getGraphFormula(graphDataDTO.getGroupId(), graphDataDTO.getGraphId());
				int dataTypeNum = graphObj.getDataTypeNum(graphDataDTO.getGroupId(), graphDataDTO.getGraphId());
				graphDataDTO.setGraphDataIndex(rtgDataIndex, formulaNum, dataTypeNum);
			}
			// Records are consumed in file order, one full record size per pass.
			for(int i=0;i<totalRecords; i++){
				byte recordData[] = new byte[graphObj.getSizeOfMsgData()];
				dataInputStream.read(recordData);
				ByteBuffer buffer = ByteBuffer.wrap(recordData);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				
				data newDataFilled = new data(); 
				// genRawData parses the record into newData, whose layout was set once per file by
				// initForNewTimeBasedData; a fresh second data object is passed each record.
				newData.genRawData(recordData, newDataFilled);
				
				int opCode = newData.getOpcode();
				// Skipped records add neither a timestamp nor graph entries, which keeps every
				// series the same length as the timestamp list.
				if(opCode != 1){ // Only process for Opcode = 1
					continue;
				}
				arrTimestampList.add((long) newData.getAbsTimeStamp()); // Adding Timestamp to Timestamp Array List
				for(int i1=0; i1< arrGraphDataList.size(); i1++){
					GraphDataDTO dto = arrGraphDataList.get(i1);
					System.out.println("Reading data for Graph = " + dto.gDTO.getGroupId() + "." + dto.gDTO.getGraphId() + "." + dto.gDTO.getVectorName() + ", with data Index = " + dto.gDTO.getGraphDataIndex() + ". Partition = " + graphObj.getPartitionDirName() + ", GDF = " + graphObj.getGdfVersion());					
					long count = 0;
					// A negative index means the graph is not in this file's GDF; NaN values and a
					// zero count still fill the slot so the series stay aligned with the
					// timestamps.
					if(dto.gDTO.getGraphDataIndex() < 0){
						dto.graphData.add(Double.NaN);						
						dto.maxData.add(Double.NaN);						
						dto.minData.add(Double.NaN);						
						dto.countData.add(count);						
					}else{
						if(graphDataWithoutFormula){
							newData.getGraphStatsWithActualData(dto.gDTO, graphStats);
							dto.graphData.add(graphStats.getGraphValue());	// get graph Value without formula calculation
						}else{
							// The stored value is the total divided by the count, e.g. a value of
							// 300 over a count of 4 stores 75; min, max and count are stored as
							// they come.
							newData.getGraphStats(dto.gDTO, graphStats);
							dto.graphData.add(graphStats.getGraphValue()/graphStats.getCount());	
						} 						
						dto.maxData.add(graphStats.getMaxData());						
						dto.minData.add(graphStats.getMinData());						
						dto.countData.add(graphStats.getCount());						
					}
				}
						
			}			
			fis.close();
		}catch(Exception e){
			System.out.println("Error in reading RTG file = " + rtgFilePath);
			e.printStackTrace();
		}
	}
	
	// Prints straight to the console rather than through printOutput: first all timestamps on one
	// comma-separated line, then each graph's name and its four lists in list order.
	public void printGraphData(){
		try{
			System.out.println(" -------  Available Timestamp ---------");
			System.out.println();
			for(int j=0; j< arrTimestampList.size(); j++){
				System.out.print(ExecutionDateTime.getDateInFormattedString(arrTimestampList.get(j)) + ", ");
			}
			System.out.println();
			System.out.println();
			System.out.println("------------------------------------------------- Printing Data ----------------------------------------------------");
			System.out.println();
			for(int i=0; i< arrGraphDataList.size(); i++){
				GraphDataDTO gDataDTO = arrGraphDataList.get(i);				
				System.out.println("Index: " + i);
				System.out.println("Graph Name: " + gDataDTO.graphName);
				System.out.println("Graph Data: " + gDataDTO.graphData);
				System.out.println("Min Data: "+ gDataDTO.minData);
				System.out.println("Max Data: "+ gDataDTO.maxData);
				System.out.println("Count Data: "+ gDataDTO.countData);				
				System.out.println();
			}
			System.out.println();
			System.out.println("---------------------------------------------- End -----------------------------------------------------------------");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Returns the instance's own list, not a copy, so changes made by the caller are seen by later
	// reads and prints.
	public ArrayList<GraphDataDTO> getGraphDataDTO(){
		return arrGraphDataList;
	}	
	
	// Returns the live timestamp list, whose positions line up with every GraphDataDTO series.
	public ArrayList<Long> getTimeStampArray(){
		return arrTimestampList;
	}

	// Collects graph keys whose vector names fully match the pattern, walking the group map of the
	// given names. With a group id other than -1 it returns that group's result as soon as the
	// group is met, null if that group has no match, or an empty list if the id is not in the map;
	// with -1 it joins the results of all groups, skipping groups that give null.
	private ArrayList<GraphUniqueKeyDTO> getMatchingGraphs(GraphNames recentGraphNames, int givenGroupId, int givenGraphId, String vectorNamePattern) {
		try{
		
			ArrayList<GraphUniqueKeyDTO> allFilteredGraphArr = new ArrayList<GraphUniqueKeyDTO>();
			Set<? extends Map.Entry<Integer, ?>> groupIdSet = recentGraphNames.getGroupGraphMap().entrySet();		
			for(Map.Entry<Integer, ?> graphGroupEntry: groupIdSet){
	        	// Filter on the given group only
	        	if(givenGroupId != -1){	        		
	        		if(givenGroupId == graphGroupEntry.getKey()){ // Only for one group filter
	        			String[] vectorNamesarr = recentGraphNames.getVectorNamesArrByGroupId(givenGroupId);				        				
	        			ArrayList<GraphUniqueKeyDTO> filteredGraphArrGroup = getGraphListByMatchingPattern(givenGroupId, givenGraphId, vectorNamesarr, recentGraphNames, vectorNamePattern);	
	        			if(filteredGraphArrGroup == null){
	        				System.out.println("No matching vectors found for group Id = " + givenGroupId + " based on provided vector pattern = " + vectorNamePattern);        				
	        				return null;
	        			}
	        			return filteredGraphArrGroup;			        				
	        		}
	        	}else{ // No Filter to apply on groups
	        		String[] vectorNamesarr = recentGraphNames.getVectorNamesArrByGroupId(graphGroupEntry.getKey());
	        		ArrayList<GraphUniqueKeyDTO> filteredGraphArrGroup = getGraphListByMatchingPattern(graphGroupEntry.getKey(), givenGraphId, vectorNamesarr, recentGraphNames, vectorNamePattern);
	        		if(filteredGraphArrGroup == null){
	        			System.out.println("No matching vectors found for group Id = " + graphGroupEntry.getKey() + " based on provided vector pattern = " + vectorNamePattern);
	        			continue;
	        		}else{
	        			System.out.println("Available Graphs based on vector pattern = " + allFilteredGraphArr.size() + " in group = " + graphGroupEntry.getKey() + " with vector Pattern = " + vectorNamePattern);
	        		}
	        		allFilteredGraphArr.addAll(filteredGraphArrGroup);
	        	}
	        }	
			return allFilteredGraphArr;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;		
	}
	
	// Turns vector names into keys. A positive graphId gives one key per matching vector;
	// otherwise every graph id of the group is paired with every matching vector, e.g. vectors A
	// and B with only A matching and graph ids 1 and 2 give keys for graph 1 with A and graph 2
	// with A.
	private ArrayList<GraphUniqueKeyDTO> getGraphListByMatchingPattern(int groupId, int graphId, String[] vectorNamesarr, GraphNames recentGraphNames, String vectorNamePattern){
		 try{
			 	// A missing or empty vector list returns null, which callers treat as no match for
			 	// the group.
			 	if(vectorNamesarr == null || vectorNamesarr.length == 0){
			 		System.out.println("Vector List is null for group Id = " + groupId);	        		
			 		return null;
			 	}
			 	Pattern samplePattern;
		        Matcher sampleMatcher;
		        // Compiled once per group and applied with matches, so the pattern must cover the
		        // whole name; an invalid expression throws and the catch turns it into a null
		        // result.
		        samplePattern = Pattern.compile(vectorNamePattern);
		        ArrayList<GraphUniqueKeyDTO> filteredGraphArr = new ArrayList<GraphUniqueKeyDTO>();
		        if(graphId > 0){
		        	for(int i1=0;i1<vectorNamesarr.length; i1++){
		        		sampleMatcher = samplePattern.matcher(vectorNamesarr[i1]);	
		        		if(sampleMatcher.matches()){ // Vector Name Match Successfully with pattern
		        			filteredGraphArr.add(new GraphUniqueKeyDTO(groupId, graphId, vectorNamesarr[i1], null));
		        		}
		        	}
		        	return filteredGraphArr;		        	
		        }else{
		        	// A graph id of zero or below needs the group's graph id array; without one
		        	// the group yields null.
		        	short graphIdArr[] = recentGraphNames.getGraphIdArrayByGroupId(groupId);
		        	if(graphIdArr != null){ // Graph Id Array found
		        		for(int i1=0;i1<vectorNamesarr.length; i1++){
		        			sampleMatcher = samplePattern.matcher(vectorNamesarr[i1]);			        			
		        			if(sampleMatcher.matches()){
		        				for(int j1=0;j1<graphIdArr.length; j1++){
		        					filteredGraphArr.add(new GraphUniqueKeyDTO(groupId, graphIdArr[j1], vectorNamesarr[i1], null));
		        				}		        			
		        			}
		        		}
		        	}else{
		        		System.out.println("Unable to find graph Ids based on group Id = " + groupId);
		        		return null;
		        	}
		        	return filteredGraphArr;
		        }		        
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 return null;		 
	}
	
	// Picks the first name that does not yet exist in the output directory: output.txt, then
	// output.txt.1, output.txt.2 and so on, e.g. with the first two present it returns
	// output.txt.2. The chosen absolute path is stored in outputFileName so main can report it.
	private static File getValidFile(){
		try{
			File file = null;
			int count = 0;
			
			String os = System.getProperty("os.name");
	        String path = "/tmp/";

	        // The directory depends only on whether the lower-cased os.name property contains win;
	        // every other system writes under /tmp/.
	        if (os.toLowerCase().indexOf("win") >= 0) { 
	            path = "D:\\Jordan\\";
	        } 
	        while(true){
				if(count == 0){
					file = new File(path+outputFileName);
				}else{
					file = new File(path+outputFileName+"."+count);
				}
				if(!file.exists()){
					outputFileName = file.getAbsolutePath();
					break;
				}				
				count++;
			}
			return file;
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached only when the search throws; falls back to outputFileName relative to the
		// working directory and deletes any existing file of that name first.
		File file = new File(outputFileName);
		if(file.exists()){
			file.delete();
		}
		return file;
	}
	
	// Prints the toString of a non-null object as one line; null prints nothing.
	private static void printObject(Object obj){
		if(obj != null)
			printOutput(obj.toString(), false);
	}
	
	// Shorthand that always ends the text with a line break.
	private static void printOutput(String text){
		printOutput(text, false);
	}
	// Sink for all static output. In file mode the first call opens the file from getValidFile and
	// writes a leading line break; null or empty text writes a bare line break in both modes, and
	// withoutNewLine lets callers build one line from several calls, as the Header and Data lines
	// do. Errors are printed and that text is lost.
	private static void printOutput(String text, boolean withoutNewLine){
		try{
			if(fileOutputMode){
				if(fileWriter == null){
					fileWriter = new FileWriter(getValidFile());
					fileWriter.write(System.lineSeparator());
				}
				if(text == null || text.length() == 0){
					fileWriter.write(System.lineSeparator());
				}else{
					fileWriter.write(text);
					if(!withoutNewLine){
						fileWriter.write(System.lineSeparator());
					}					
				}				
			}else{
				if(text == null || text.length() == 0){
					System.out.println();
				}else{
					if(!withoutNewLine)
						System.out.println(text);
					else
						System.out.print(text);
				}				
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}

	// Prints a header and the graph stats of every record in one RTG file for one graph key. With
	// a CavTransposeFileProcessor it reads that processor's mapped buffer instead and returns
	// without touching rtgFilePath; otherwise it reads the file record by record.
	private static void readRTGFile(String rtgFilePath, int sizeOfRecord, int graphIndex, String partitionDirName, GraphNames graphObj, GraphUniqueKeyDTO gDTO, CavTransposeFileProcessor ctfp){
		try{	
			GraphStats graphStats = new GraphStats();
			if(ctfp != null){
				CavTransRTGInfo transRTGInfo = ctfp.getTransRTGInfo();
				printOutput("Reading Transposed RTG of partition " + transRTGInfo.getPartitionName() + " , and GDF Version " + transRTGInfo.getGdfFileVersion());
				// The loop walks the timestamp span 8 bytes, one double, per pass; the reads take
				// their offsets from transRTGInfo, and each pass ends by calling
				// incrementTransRTGInfoPosition.
				for(int startTSIndex= transRTGInfo.getStartIndexofTS(); startTSIndex< transRTGInfo.getEndIndexOfTs(); startTSIndex+= 8){
					long seqNum1 = (long) ctfp.getMappedByteBuffer().getDouble(transRTGInfo.getStartIndexOfSeqNum());
					int opCode1 = (int) (ctfp.getMappedByteBuffer().getDouble(transRTGInfo.getStartIndexOfOpCode()));
					int testRun1 = (int) ctfp.convertByteOrder(ctfp.getMappedByteBuffer().getDouble(transRTGInfo.getStartIndexOfTR()), ByteOrder.LITTLE_ENDIAN);
					double timestamp1 = ctfp.convertByteOrder(ctfp.getMappedByteBuffer().getDouble(transRTGInfo.getStartIndexofTS()), ByteOrder.LITTLE_ENDIAN);
					ctfp.getGraphStatsWithActualData(gDTO, graphStats);
				
					printOutput("");
					printOutput("Header: [ ",true);
					printOutput("Sequence Number = " + seqNum1 + ", " + "Opcode = " + opCode1 + ", " + "Test Run = " + testRun1 + ", " + "Time = " + ExecutionDateTime.getDateInFormattedString((long)timestamp1), true);
					printOutput(" ]",true);
					printOutput("");
					printOutput("Data: [ ", true);
					printOutput("Graph Sample(AVG) = " + graphStats.getGraphValue() + ", " + "Count = " + graphStats.getCount() + ", " + "Min = " + graphStats.getMinData()  + ", " + "Max = " + graphStats.getMaxData() + ", " + "sumSquare = " + graphStats.getSumSquare(), true);
					printOutput(" ]",true);
					printOutput("");
					ctfp.incrementTransRTGInfoPosition();
				}
				return;
			}						
			
			// Same count rule as readRTGAndFillData: file length over record size, dropping any
			// partial tail.
			int totalRecords = (int) (new File(rtgFilePath).length() / sizeOfRecord);
			FileInputStream fis = new FileInputStream(rtgFilePath);
			DataInputStream dataInputStream = new DataInputStream(fis);
			for(int i=0;i<totalRecords; i++){
				byte recordData[] = new byte[sizeOfRecord];
				dataInputStream.read(recordData);
				ByteBuffer buffer = ByteBuffer.wrap(recordData);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				// The little-endian double at byte offset 32 of the record, cut to a long, is what
				// the header prints under Partition Name.
				long prevTestRunNum = (long) buffer.getDouble(32);				
				
				// A new data object is initialised for every record here, whereas
				// readRTGAndFillData initialises one per file.
				data newData = new data();
				newData.initForNewTimeBasedData(graphObj);
				newData.genRawData(recordData, new data());
				//Call this function with blank data object and command line graph UK DTO object to print the data. 
				newData.getGraphStatsWithActualData(gDTO, graphStats);
				
				printOutput("");
				printOutput("Header: [ ",true);
				printOutput("Sequence Number = " + newData.getSeqNum() + ", "  + "Opcode = " + newData.getOpcode() + ", " + "Test Run = " + newData.getTestRun() + ", "
							+ "Interval = " + newData.getInterval() + ", " + "Time = " + ExecutionDateTime.getDateInFormattedString((long) newData.getAbsTimeStamp()) + ", " 
							+ "Partition Name = " + prevTestRunNum + ", " + "GDF Version = " + newData.getPartitionFileVersion(), true);
				printOutput(" ]",true);
				printOutput("");
				printOutput("Data: [ ", true);
				printOutput("Graph Sample(AVG) = " + graphStats.getGraphValue() + ", " + "Count = " + graphStats.getCount() + ", "+ "Min = " + graphStats.getMinData() + ", "  + "Max = " + graphStats.getMaxData() + ", " + "sumSquare = " + graphStats.getSumSquare(), true);
				printOutput(" ]",true);
				printOutput("");
			}
			fis.close();			
			dataInputStream.close();			
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	// Splits on any single character of delim and drops empty tokens, so a//b gives a and b; null
	// or empty input returns null rather than an empty list. E.g. with / and \ as delimiters,
	// aggr_1/123 gives aggr_1 and 123.
	public static ArrayList<String> getTokens(String str, String delim) {
        if (str == null || str.isEmpty()) return null;
        StringTokenizer st = new StringTokenizer(str,delim);
        ArrayList<String> arr = new ArrayList<String>();
        while(st.hasMoreTokens()){
          arr.add(st.nextToken());
        }
        return arr;
    }
	
	// Prints one graph's data from every RTG file of a partition range, optionally limited to one
	// GDF version and optionally from the transposed files. A start name beginning with aggr_ is
	// read as directory/partition and the directory becomes a path segment under the test run;
	// otherwise that segment is empty, giving adjacent slashes, which POSIX paths treat as one.
	public static void readRTGFileFromCommandLine(int inputTestRun, String partitionNameOrStartPartitionOfTATestRun, String EndPartitionOfTATestRun, int inputPartVersion, int groupId, int graphId, String vectorName, int transposedField){
		try{
			String aggrDirName = "";		
			SessionReportData sData = null;
			// Exactly two tokens are required, e.g. aggr_x/1234 gives directory aggr_x and
			// partition 1234; one token or three end the call.
			if(partitionNameOrStartPartitionOfTATestRun.startsWith("aggr_")){ // Aggregate partition given as aggr_dir/partition
				printOutput("Processing Aggregate RTG files ...");
				ArrayList<String> arrPartNameDir = getTokens(partitionNameOrStartPartitionOfTATestRun, "/\\");
				if(arrPartNameDir == null || arrPartNameDir.size() != 2 ){
					printOutput("Partition Name is not valid. Please enter valid partition name.");
					return;
				}
				partitionNameOrStartPartitionOfTATestRun = arrPartNameDir.get(1);
				aggrDirName = arrPartNameDir.get(0);
				sData = new SessionReportData(inputTestRun,arrPartNameDir.get(0));
				
				// An invalid end name becomes NA instead of ending the call, e.g. a plain 1234
				// gives one token and so reads only the start partition.
				if(EndPartitionOfTATestRun != null && !EndPartitionOfTATestRun.isEmpty()){
					arrPartNameDir = getTokens(EndPartitionOfTATestRun, "/\\");	
					if(arrPartNameDir == null || arrPartNameDir.size() != 2 ){
						printOutput("End Partition Name is not valid. Reading only Start Partition.");
						EndPartitionOfTATestRun = "NA";
					}else{
						EndPartitionOfTATestRun = arrPartNameDir.get(1);
					}					
				}
			}else{
				sData = new SessionReportData(inputTestRun);
			}
			
			printOutput("Note: Min, Max, Count only available for Time/Times STD Graphs.");
			PartitionDataProperties partitionDataProperties = null;
			printOutput("testRun = "+ inputTestRun + ", Partition Name = " + partitionNameOrStartPartitionOfTATestRun + ", groupId = "+ groupId + ", graphId = " + graphId+ ", vectorName = "+ vectorName + ", partitionVersion = " + inputPartVersion + ", aggregate directory = " + aggrDirName);
			printOutput("");
			String graphKey = groupId + "." + graphId + "." + vectorName;
			GraphNames partitionGraphNamesObj = null;
			boolean isTransposed = false;
			CavTransposeFileProcessor ctfp = null;
			// Only the value 1 turns on transposed reading; any other value reads the plain RTG
			// files.
			if(transposedField == 1){ 
				isTransposed = true;
				ctfp = new CavTransposeFileProcessor(0); // Passing 0 for version. This must be initialized again in loop.
			}
			// One key object serves every version; setGraphDataIndex below overwrites its index on
			// each pass.
			GraphUniqueKeyDTO gDTO = new GraphUniqueKeyDTO(groupId, graphId, vectorName, null);
			int dataIndexFromRTGFile = -1;
			int startPartIndex = -1;
			int endPartIndex = -1;
			startPartIndex = sData.getAvailableSessionList().indexOf(Long.parseLong(partitionNameOrStartPartitionOfTATestRun));
			// An end of NA, surrounding spaces trimmed, skips the lookup and leaves endPartIndex
			// at -1.
			if(EndPartitionOfTATestRun != null && !EndPartitionOfTATestRun.trim().equals("NA")){
				endPartIndex = sData.getAvailableSessionList().indexOf(Long.parseLong(EndPartitionOfTATestRun));			
			}
			if(startPartIndex < 0){
				printOutput("Start Partition not available in Test Run. Start Partition = " + partitionNameOrStartPartitionOfTATestRun + ", TestRun = " + inputTestRun);
				return;
			}
			// A missing or unknown end partition is not an error: the range shrinks to the start
			// partition, e.g. start index 5 gives a loop over 5 alone.
			if(endPartIndex < 0){
				endPartIndex = startPartIndex;
				printOutput("End Partition not provided. Reading from only start partition.");						
			}else{
				if(startPartIndex > endPartIndex){
					printOutput("Start Partition cann't be greater than End Partition. Start Partition = " + partitionNameOrStartPartitionOfTATestRun + " End Partition = " + EndPartitionOfTATestRun + ", TestRun = " + inputTestRun);
					return;
				}				
			}
						
			for(int i=startPartIndex;i<=endPartIndex;i++){
				String partitionDirName = sData.getAvailableSessionList().get(i) + "";
				// The two-argument lookup is used only in transposed mode.
				if(isTransposed)
					partitionDataProperties = sData.getPartitionDataPropertiesOfPartition(partitionDirName, true);
				else
					partitionDataProperties = sData.getPartitionDataPropertiesOfPartition(partitionDirName);
				ArrayList<Integer> arrPartitionSequenceFileList = partitionDataProperties.getArrPartitionSequenceFileList();
				if(partitionDataProperties == null || arrPartitionSequenceFileList == null || arrPartitionSequenceFileList.size() == 0){
					printOutput("Partition does't have any GDF files. Skipping Partition = " + partitionDirName);
					continue;
				}else{
					printOutput("Processing partition = " + partitionDirName + ", with GDF total files = " + arrPartitionSequenceFileList.size());
				}
				
				printOutput("Total Available RTG = " + arrPartitionSequenceFileList.size());
				int partGdfVersion = -1;
				String rtgFilePath = "";
				
				for(int k=0; k<partitionDataProperties.getArrPartitionSequenceFileList().size(); k++){
					// Ignore the version if user enter partition version and it is not equal to that version
					partGdfVersion = partitionDataProperties.getArrPartitionSequenceFileList().get(k);
					// A GraphNames object is built for every version, including versions the
					// filter below skips, because both index lookups and the record size come from
					// it.
					partitionGraphNamesObj = new GraphNames(true, inputTestRun, (String[][])null, null, aggrDirName, partitionDirName+"", partGdfVersion+"", false, isTransposed);
					// The RTG index locates the data; a non-negative RTG index with a negative GDF
					// index triggers the deleted-graph warning below.
					dataIndexFromRTGFile = partitionGraphNamesObj.getRTGGraphDataIndexByGraphDTO(gDTO);
					int dataIndexFromGDFFile = partitionGraphNamesObj.getGraphDataIndexByGraphUniqueKeyDTO(gDTO);
					gDTO.setGraphDataIndex(dataIndexFromRTGFile, partitionGraphNamesObj.getGraphFormula(gDTO.getGroupId(), gDTO.getGraphId()), partitionGraphNamesObj.getDataTypeNum(gDTO.getGroupId(), gDTO.getGraphId()));
					// A version below 0 accepts every version; otherwise only the equal version is
					// read and the rest are skipped.
					if(inputPartVersion < 0 || partGdfVersion == inputPartVersion){	
						if(isTransposed){
							System.out.println("==>> partitionName = " + partitionDirName + ", partitionVersion = " + partGdfVersion);
							// Initialised again for each accepted version, and a failed init skips
							// only that version; the sample range is then set to the whole file, 0
							// to sample count minus one.
							boolean done = ctfp.init(sData, partitionDirName, partGdfVersion);
							if(!done){
								printOutput("Error in Reading Transposed RTG Version " + partGdfVersion + " of Partition " + partitionDirName + ". Skipping to next version.");
								continue;
							}
							ctfp.setInterval(partitionGraphNamesObj.getInterval());
							ctfp.setStartTSIndexOfTransRTG(0);
							ctfp.setEndTSIndexOfTransRTGdex(ctfp.getNumOfSamplesInTransFile() - 1);
							ctfp.initTransRTGInfo(partitionDirName, partGdfVersion);
						}
						// Version naming matches findAndCreateGraphData, with the aggregate
						// directory segment inserted before the partition.
						if(partGdfVersion == 0){
							rtgFilePath = Config.getWorkPath()+ "/webapps/logs/"+ "/TR" + inputTestRun + "/" + aggrDirName + "/" + partitionDirName+ "/" + "rtgMessage.dat";
						}else{
							rtgFilePath = Config.getWorkPath()+ "/webapps/logs/"+ "/TR" + inputTestRun + "/" + aggrDirName + "/" + partitionDirName+ "/" + "rtgMessage.dat" + "." + partGdfVersion;
						}
						printOutput("");
						printOutput("Reading RTG Version " + partGdfVersion + " of Partition " + partitionDirName + ". Reading data with data Index = " + dataIndexFromRTGFile + ".");
						// Data is printed only for a non-negative RTG index; otherwise only the
						// not-present message appears.
						if(dataIndexFromRTGFile >= 0){
							if(dataIndexFromGDFFile<0){
								printOutput("Graph " + graphKey + " is present in the testrun.gdf, but marked(#-) as deleted(data can be NaN or junk/repeated). Graph Data Index = " + dataIndexFromRTGFile + ". Partition RTG File = " + rtgFilePath + ". Index Modified = "+ dataIndexFromGDFFile + ".");
							}
							readRTGFile(rtgFilePath, partitionGraphNamesObj.getSizeOfMsgData(), dataIndexFromRTGFile, partitionDirName + "", partitionGraphNamesObj, gDTO, ctfp);		
						}else{
							printOutput("Graph " + graphKey + " is not present in the testrun.gdf. Graph Data Index = " + dataIndexFromRTGFile + ". Partition RTG File = " + rtgFilePath);
						}
					}else{
						continue;
					}
					
				}
			}
			
		}catch(Exception e){
			printOutput("Error in Reading Partition File Data. Please check guiError.log file in netstorm/logs.");
			e.printStackTrace();
		}		
	}
	
	// For each GDF version of one partition, builds full names from that version alone and prints
	// the graph's data index, so index changes between versions can be compared; the key passed
	// carries the names object itself.
	public static void getGraphIndexFromGDFFile(int inputTestRun, String partitionName, int inputPartVersion, int groupId, int graphId, String vectorName){
		try{	
			SessionReportData sData = new SessionReportData(inputTestRun);
			PartitionDataProperties pDataProps = sData.getPartitionDataPropertiesOfPartition(partitionName);
			
			printOutput("Total Available GDF files = " + pDataProps.getArrPartitionSequenceFileList().size());
			printOutput("");
			for(int i=0; i< pDataProps.getArrPartitionSequenceFileList().size(); i++){
				int gdfVersion = pDataProps.getArrPartitionSequenceFileList().get(i);
				GraphNames graphNames = sData.createGraphNamesObj(inputTestRun, partitionName, gdfVersion + "");
				int graphIndex = graphNames.getGraphDataIndexByGraphUniqueKeyDTO(new GraphUniqueKeyDTO(groupId, graphId, vectorName, graphNames));
				printOutput("Graph Data index = " + graphIndex + ", partition Name = " + partitionName + " gdf version = " + gdfVersion + " , group id = " + groupId + " graph Id = " + graphId + " vector Name = " + vectorName + ".");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// For each GDF version of one partition, prints the graph's percentile data index and pdf id;
	// only a positive pdf id with a non-null PDFNames adds the PDF size, packet and interval
	// details and the PDF info object.
	public static void getPCTDataIndexOfPCTEnabledGraph(int inputTestRun, String partitionName, int inputPartVersion, int groupId, int graphId, String vectorName){
		try{	
			SessionReportData sData = new SessionReportData(inputTestRun);
			PartitionDataProperties pDataProps = sData.getPartitionDataPropertiesOfPartition(partitionName);
			printOutput("Total Available GDF files = " + pDataProps.getArrPartitionSequenceFileList().size());
			printOutput("");
			GraphUniqueKeyDTO gDTO = new GraphUniqueKeyDTO(groupId, graphId, vectorName, null);
			for(int i=0; i< pDataProps.getArrPartitionSequenceFileList().size(); i++){
				int gdfVersion = pDataProps.getArrPartitionSequenceFileList().get(i);
				GraphNames graphNames = sData.createGraphNamesObj(inputTestRun, partitionName, gdfVersion + "");
				int pctDataIndex = graphNames.getPDFDataIndexByGraphUniqueKeyDTO(gDTO);
				short pdfId = graphNames.getPDFIdByGraphUniqueKeyDTO(gDTO);
				printOutput("[PCT Data index = " + pctDataIndex + ", pdfID = "+ pdfId+ ", partition Name = " + partitionName + ", gdf version = " + gdfVersion + ", group id = " + groupId + ", graph Id = " + graphId + ", vector Name = " + vectorName + "].");
				if(pdfId > 0){
					PDFNames pdfNames = graphNames.getPdfNames();
					if(pdfNames != null){
						printOutput("[PDF Graph Data Size = " + pdfNames.getPDFDataSizeByPDFID(pdfId+"") + ", Mode Type = " + pdfNames.getModeType() + ", PCT Packet Size = " + pdfNames.getSizeOfPctMsgData() + ", PCT Packet Interval = " + pdfNames.getInterval() + ", Total PDF Graphs = "+ pdfNames.getTotalPDFs() + ", PDF File Name = " + pdfNames.getPdfFileName() + ", GDF Timestamp = " + graphNames.getGDFTimestamp() + "].");
						printObject(pdfNames.getPDFInfoByPDFId(pdfId));						
					}
				}
				printOutput("");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Prints one graph's slice of every packet in each version of the partition's pctMessage.dat.
	// The data index and pdf id come once from the latest GDF version and are applied to all PCT
	// versions.
	public static void readPCTMessageFile(int inputTestRun, String partitionName, int inputPartVersion, int groupId, int graphId, String vectorName){
		try{	
			String partitionDirPath = Config.getWorkPath() + "/webapps/logs" + "/TR" + inputTestRun + "/" + partitionName;
			String pctFilePath = partitionDirPath + "/" + "pctMessage.dat";
			if(!new File(partitionDirPath).exists()){
				printOutput("Partiton with path  " + partitionDirPath + " not available. Please check your inputs.");
				return;
			}			
			PctPartitionInfo pctPartitionInfo = new PctPartitionInfo(pctFilePath, partitionName);
			GraphUniqueKeyDTO gDTO = new GraphUniqueKeyDTO(groupId, graphId, vectorName, null);
			PartitionInfoUtils partitionInfoUtilsObj = new PartitionInfoUtils();
			// Fills pctPartitionInfo's version, file size and packet size lists, which the loop
			// below reads at the same position i.
			partitionInfoUtilsObj.getPartitionAvailablePCTVersion(inputTestRun, partitionDirPath, pctPartitionInfo);			
			// Find Latest GDF Version to Get PCT Data, Granules, etc		
			String latestGDFVersion = partitionInfoUtilsObj.getLatestGDFVersion(partitionName, partitionDirPath);
			printOutput("Total Available PDF files = " + pctPartitionInfo.getArrAvailablePCTVersionList().size() + ", Current GDF Version = "+ latestGDFVersion);
			printOutput("");						
			
			GraphNames latestGraphNames = partitionInfoUtilsObj.createGraphNamesObj(inputTestRun, partitionName, latestGDFVersion + "");
			int pctDataIndex = latestGraphNames.getPDFDataIndexByGraphUniqueKeyDTO(gDTO);
			short pdfId = latestGraphNames.getPDFIdByGraphUniqueKeyDTO(gDTO);
			// Number of 8-byte slots taken per packet unless the graph's PDF reports a positive
			// granule count, which then replaces it.
			int granuleSize = 1001;						
			// No data available
			if(pctDataIndex < 0){
				printOutput("Percentile Data Index not available in latest GDF version of partition.");
				return;
			}
			
			printOutput("Percentile graph information is available based latest version of GDF File.");
			printOutput("[PCT Data index = " + pctDataIndex + ", pdfID = "+ pdfId+ ", partition Name = " + partitionName + ", gdf version = " + inputPartVersion + ", group id = " + groupId + ", graph Id = " + graphId + ", vector Name = " + vectorName + "].");
			if(pdfId > 0){
				PDFNames pdfNames = latestGraphNames.getPdfNames();
				if(pdfNames != null){
					printOutput("[PDF Graph Data Size = " + pdfNames.getPDFDataSizeByPDFID(pdfId+"") + ", Mode Type = " + pdfNames.getModeType() + ", PCT Packet Size = " + pdfNames.getSizeOfPctMsgData() + ", PCT Packet Interval = " + pdfNames.getInterval() + ", Total PDF Graphs = "+ pdfNames.getTotalPDFs() + ", PDF File Name = " + pdfNames.getPdfFileName() + ", GDF Timestamp = " + latestGraphNames.getGDFTimestamp() + "].");
					printObject(pdfNames.getPDFInfoByPDFId(pdfId));
					if(pdfNames.getNumGranuleByPDFId((int)pdfId) > 0){
						granuleSize = pdfNames.getNumGranuleByPDFId((int)pdfId);
					}
				}
			}
			printOutput("");
			for(int i =0;i<pctPartitionInfo.getArrAvailablePCTVersionList().size(); i++){
				printOutput("");
				int currentVersion = pctPartitionInfo.getArrAvailablePCTVersionList().get(i);
				String pctFile = pctPartitionInfo.getPctMessageFilePath();
				long pctFileSize = pctPartitionInfo.getArrPCTVersionSizeList().get(i);
				long packetSize = pctPartitionInfo.getPctPktSizeList().get(i);
				// Version 0 reads pctMessage.dat itself; version n reads pctMessage.dat.n.
				if(currentVersion > 0){
					pctFile = pctFile + "." + currentVersion;
				}
				printOutput("Reading PCT File " + pctFile + ". Packet Size = " + packetSize + ", PCT File Size = " + pctFileSize);
				if(pctFileSize <= 0){
					printOutput("Packets not available in PCT " + pctFile + ". Skipping File.");
					continue;				
				}
				// Checking the packet size here also keeps the packet count division below from
				// dividing by zero.
				if(packetSize <= 0){
					printOutput("Invalid Packet size for PCT  " + pctFile + ". Skipping File.");
					continue;
				}
				// The data index is taken as a byte offset and each packet as an array of 8-byte
				// longs. E.g. index 800 with 1001 granules gives slots 100 up to but not including
				// 1101; a 9,000-byte packet holds 1,125 slots and passes, an 8,000-byte one holds
				// 1,000 and the file is skipped.
				int longArraySize = (int) (packetSize/8);
				File file = new File(pctFile); 				
				FileInputStream fis = null;
				DataInputStream dataInputStream = null;
				// Integer division, so a partial packet at the end of the file is not read.
				int totalPackets = (int)(pctFileSize/packetSize);
				printOutput("Total Available Packets = " + totalPackets + ", Granule Size = " + granuleSize + ".");
				fis = new FileInputStream(file);
				dataInputStream = new DataInputStream(fis);
				int startIndex = pctDataIndex/8;
				int endIndex = startIndex + granuleSize;
				if(longArraySize < startIndex || longArraySize < endIndex){
					printOutput("Graph data not available in PCT "+ pctFile + ". Packet Size = " + packetSize + ", packetDataLength = " + longArraySize + ", Graph Start Index = " + startIndex + ", End Index = " + endIndex + ". Skipping File.");
					continue;
				}else{
					printOutput("Packet Size = " + packetSize + ", packetDataLength = " + longArraySize + ", Graph Start Index = " + startIndex + ", End Index = " + endIndex + ".");
				}
				
				for(int j=0;j<totalPackets; j++){
					// Read the packet
					byte readBuffer[] = new byte[(int) packetSize];
					dataInputStream.read(readBuffer);
					ByteBuffer bbuf = ByteBuffer.wrap(readBuffer);
					bbuf.order(ByteOrder.LITTLE_ENDIAN);
					
					int packetCounter = 0;
					// Read LongArray of packet
					long[] longArray = new long[longArraySize]; // Create Long Array
					for(int i1=0;i1< longArraySize; i1++){
						// Slot n is the little-endian long at byte offset 8 times n of the packet.
						longArray[i1] = bbuf.getLong(packetCounter);
						packetCounter+=8;	
					}
					double[] longGrannularArray = new double[granuleSize];
					// Slot 0 is printed as the sequence number and slot 2 as the timestamp; slot 1
					// is not printed.
					long seqNum = longArray[0];
					long timestamp = longArray[2];
					int counter = 0;
					for(int m=startIndex;m<endIndex;m++){
						// Values are copied in slot order and widened from long to double for the
						// printed array.
						longGrannularArray[counter] = longArray[m];
						counter++;
					}
					printOutput("");
					printOutput("Header: [ ",true);
					printOutput("Sequence Number = " + seqNum + ", " + "Time = " + ExecutionDateTime.getDateInFormattedString(timestamp), true);
					printOutput(" ]",true);
					printOutput("");
					printOutput("Data: [ ", true);
					printOutput("PCT Graph Sample(Cumulative) = [ " + Arrays.toString(longGrannularArray) + " ].", true);
					printOutput(" ]",true);
					printOutput("");
				}								
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Like getGraphIndexFromGDFFile, but each version's names come from getGraphNamesObj, which
	// receives the object built for the previous version, so versions are resolved in list order.
	public static void getGraphIndexFromGDFDiffFile(int inputTestRun, String partitionName, int inputPartVersion, int groupId, int graphId, String vectorName){
		try{	
			SessionReportData sData = new SessionReportData(inputTestRun);
			PartitionDataProperties pDataProps = sData.getPartitionDataPropertiesOfPartition(partitionName);
			printOutput("Total Available GDF files = " + pDataProps.getArrPartitionSequenceFileList().size());
			printOutput("");
			GraphNames recentGraphNames = null;
			for(int i=0; i< pDataProps.getArrPartitionSequenceFileList().size(); i++){
				int gdfVersion = pDataProps.getArrPartitionSequenceFileList().get(i);
				recentGraphNames = sData.getGraphNamesObj(recentGraphNames, inputTestRun, partitionName, gdfVersion + "");
				int graphIndex = recentGraphNames.getGraphDataIndexByGraphUniqueKeyDTO(new GraphUniqueKeyDTO(groupId, graphId, vectorName, recentGraphNames));
				printOutput("Graph Data index = " + graphIndex + ", partition Name = " + partitionName + " gdf version = " + gdfVersion + " , group id = " + groupId + " graph Id = " + graphId + " vector Name = " + vectorName + ".");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Scans one GDF's lines and reports a group whose graph or vector line count falls short of
	// the counts in its Group line. Lines before the first one starting with Info| or Info | are
	// ignored; after it each Group line opens a new tally and any line that is neither a Group nor
	// a Graph line counts as a vector.
	public static void checkGDFData(String[] lines, int version){
		try{		
			int totalGraphLinesRequiredInGroupLine = -1;
			int totalVectorsRequiredInGroupLine = -1;
			String groupLine = null;
			String infoLine = null;
			int graphLineCount = 0;
			int vectorLineCount = 0;
			for(String line:lines){
				try{
					if(line == null || line.length() == 0){
						continue;
					}
					if(infoLine == null){
						if(line.startsWith("Info|") || line.startsWith("Info |")){
							// First line is info.
							infoLine = line;
						}
					}else{
						// The previous group's tallies are checked when the next Group line
						// arrives. E.g. a Group line declaring 3 graphs and 2 vectors followed by
						// 2 Graph lines and 2 other lines reports the graph shortfall, 2 of 3, but
						// no vector error.
						if(line.startsWith("Group|") || line.startsWith(" Group|")){
							// Check Previous Group is Valid or not ?
							if(totalGraphLinesRequiredInGroupLine > 0 && graphLineCount < totalGraphLinesRequiredInGroupLine){
								printOutput("Error on processing GDF Graph Line on GDF version = " + version + ". Graph Lines must be " + totalGraphLinesRequiredInGroupLine + ". Found Only " + graphLineCount +  " Graphs . Check Graphs of Group = " + groupLine);
							}
							
							if(totalVectorsRequiredInGroupLine > 0 && vectorLineCount < totalVectorsRequiredInGroupLine){
								printOutput("Error on processing GDF Vector Line on GDF version = " + version + ". Vector Lines must be " + totalVectorsRequiredInGroupLine + ". Found Only " + vectorLineCount +  " Vectors . Check Vectors of Group = " + groupLine);
							}
							
							// Assign new group line
							groupLine = line;
							// Totals are reset before parsing, so if field 4 is not a number
							// neither count is checked for this group, and if only field 5 fails
							// only the graph count is.
							totalGraphLinesRequiredInGroupLine = -1;
							totalVectorsRequiredInGroupLine = -1;
							graphLineCount = 0;
							vectorLineCount = 0;
							
							String groupArr[] = rptUtilsBean.split(line,"|");
							// After splitting on |, zero-based field 4 is the expected graph count
							// and field 5 the expected vector count.
							totalGraphLinesRequiredInGroupLine = Integer.parseInt(groupArr[4]);
							totalVectorsRequiredInGroupLine = Integer.parseInt(groupArr[5]);							
						}else if(line.startsWith("Graph|") || line.startsWith(" Graph|")){
							graphLineCount++;
						}else{
							vectorLineCount++;
						}
					}
				}catch(Exception e){	
					// A failure on one line, such as a short Group line, is reported and the scan
					// continues with the next line.
					printOutput("Error in processing GDF line = " + line);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Checks every GDF version of a partition: line counts through checkGDFData, then a header and
	// a non-empty group map. In differential mode the first version is loaded in full and each
	// later one is loaded as a diff and applied to the running object, so each result depends on
	// the versions before it.
	public static void checkValidGDFFiles(int inputTestRun, String partitionName, boolean isDifferentialGDF){
		try{	
			SessionReportData sData = new SessionReportData(inputTestRun);
			PartitionDataProperties pDataProps = sData.getPartitionDataPropertiesOfPartition(partitionName);
			printOutput("Total Available GDF files = " + pDataProps.getArrPartitionSequenceFileList().size());
			printOutput("");
			GraphNames graphNames = null;
			for(int i=0; i< pDataProps.getArrPartitionSequenceFileList().size(); i++){
				int gdfVersion = pDataProps.getArrPartitionSequenceFileList().get(i);
				printOutput("");
				printOutput("Checkig GDF Version = " + gdfVersion);
				String[][] gdfData = null;
				// On the first pass graphNames is still null, so the first version is read in full
				// even in differential mode.
				if(isDifferentialGDF && graphNames != null){
					GraphNames diffGraphNames = sData.createDiffGraphNamesObj(inputTestRun, partitionName, gdfVersion + "");
					gdfData = diffGraphNames.getGdfData(); 
					graphNames = GraphNameRequestHandler.applyDiff(2, graphNames, diffGraphNames);
				}else{
					graphNames = sData.createGraphNamesObj(inputTestRun, partitionName, gdfVersion + "");
					gdfData = graphNames.getGdfData(); 
				}
				
				if(gdfData == null || gdfData.length == 0){
					printOutput("GDFF data not available for Partition = " + partitionName + ", GDF Version = " + gdfVersion);
				}else{
					// Only the first row of gdfData is handed over as the line array.
					checkGDFData(gdfData[0], gdfVersion);
				}
				
				// An invalid version is reported and the loop goes on to the next version.
				if(graphNames == null || graphNames.getGDFHeader() == null || graphNames.getGroupGraphMap().size() == 0){
					printOutput("");
					printOutput("GDFG is not valid For Partition = " + partitionName + ", GDF Version = " + gdfVersion);
					printOutput("");
					continue;
				}
				
				printOutput("Total Available Graphs of GDF " + gdfVersion +  " is = " + graphNames.getTotalNumOfGraphs() + ", Total Available Groups = " + graphNames.getTotalNumOfGroups() + ", Data Packet Size = "  + graphNames.getSizeOfMsgData());				
				
			}
		}catch(Exception e){	
			e.printStackTrace();
		}
	}
	
// Copies the partitions whose data falls between two MM/dd/yyyy dates into /tmp/TR followed by the
// test run number, together with the test run's top-level files, then archives that directory with
// tar. It reads answers from the given Scanner before replacing an existing archive or directory
// and before copying PCT/PDF files, so answers must come in that order.
public static void exportTestRun(int inputTestRun, String startDate, String endDate, Scanner reader, int compressionType, int compressionLevel){
		
		try{				
			printOutput("Note: This utility exports the partitions with RTG/GDF between specified start date and end date.");
			printOutput("Start Exporting TestRun. TestRun = "+ inputTestRun + ", Start Date = " + startDate + ", End Date = " + endDate);
			printOutput("Checking TestRun Directory.");
			//1. Check test run is there.
			String testRunDirPath = Config.getWorkPath() + "/webapps/logs" + "/TR" + inputTestRun; 
			File testRunDir = new File(testRunDirPath);
			if(!testRunDir.exists()){
				printOutput("Test Run is not available in following path. " + testRunDirPath);
				return;	
			}

			// 2. Readjust the start and end date
			long startDateMillis = convertDateToMillies(startDate);
			long endDateMillis = convertDateToMillies(endDate);
			
			if(startDateMillis <= 0){
				printOutput("Start Date is not in valid format. Valid format is (MM/dd/yyyy).");
				return;
			}
			if(endDateMillis <= 0){
				printOutput("End Date is not in valid format. Valid format is (MM/dd/yyyy).");
				return;
			}
			
			// Equal dates are rejected; the end must be strictly later than the start.
			if(startDateMillis >= endDateMillis){
				printOutput("End Date must be greater than start date. Please check the timings.");
				return;
			}
			
			SessionReportData sData = new SessionReportData(inputTestRun);
			// 3. Get all available session in test run
			ArrayList<Long> availableSessionList = sData.getAvailableSessionList();
			if(availableSessionList == null || availableSessionList.size() == 0){
				printOutput("Test Run has no partitions. Path = " + testRunDirPath);
				return;
			}	
			
			//Create TAR File Name
			String newTestRunTarDirPath = "/tmp/TR" + inputTestRun;
			String newTestRunTarPath = newTestRunTarDirPath + ".tar.gz";
			File tarFile = new File(newTestRunTarPath);
			if(tarFile.exists()){
				printOutput("Output TAR File " + newTestRunTarPath + " already exist with same TestRun. Do you want to remove it (Y/N).");
				String ans = reader.nextLine();
				boolean isContinue = false;
				// Only y, in either case and with spaces trimmed, accepts; any other answer ends
				// the export.
				if(ans != null && ans.trim().toLowerCase().equals("y")){
					isContinue = true;
				}
				if(isContinue){
					printOutput("Removing tar file " + newTestRunTarDirPath + ".");
					tarFile.delete();
				}else{
					printOutput("Terminating Program.");
					return;
				}
			}
			
			// 4. Get Partition starting between specified time duration
			SessionDataInfo sessionDataInfo = sData.getSessionInfoForSpecifiedDates(startDateMillis, endDateMillis);
			
			// The first and last partition names it gives are parsed as numbers and located in the
			// session list; the copy covers every partition between those two positions.
			if(sessionDataInfo == null){
				printOutput("Partition Data not available between specified Start/End Date. Please provide valid timings.");
				return;
			}
			
			//5. Start Partition Index and End Partition Index
			int startFileIndex = availableSessionList.indexOf(Long.parseLong(sessionDataInfo.getFirstSessionDataFile()));
			int endFileIndex = availableSessionList.indexOf(Long.parseLong(sessionDataInfo.getLastSessionDataFile()));
			
			if(startFileIndex == -1 || endFileIndex == -1){
				printOutput("Partition not found between specified Start/End Date. Please provide valid Start/End Date. startIdx = " + startFileIndex + " endFileIndex = " + endFileIndex);
				return;
			}
			
			// 6. Create folder in /tmp, if already there, ask whether to remove it.
			File newTestRunTarDir = new File(newTestRunTarDirPath);
			if(newTestRunTarDir.exists()){
				printOutput("Output Directory File " + newTestRunTarDirPath + " already exist with same TestRun. Do you want to remove it (Y/N).");
				
				String ans = reader.nextLine();
				boolean isContinue = false;
				if(ans != null && ans.trim().toLowerCase().equals("y")){
					isContinue = true;
				}
				if(isContinue){
					printOutput("Removing output Directory " + newTestRunTarDirPath + ".");
					FileUtils.deleteDirectory(newTestRunTarDir);
				}else{
					printOutput("Terminating Program.");
					return;
				}
			}				
			printOutput("Now creating the output directory " + newTestRunTarDirPath);
			newTestRunTarDir.mkdirs();
		
			// 7. Copy all child file of test run 
			String[] filesArr = {"summary.top", "global.dat","scenario", "sorted_scenario.conf",".cav_epoch.diff",".curPartition"};
			// Top-level files missing from the test run are reported and skipped; the others are
			// copied into the staging directory.
			int filesArrLen = filesArr.length;
			for(int i=0;i<filesArrLen;i++){
				String filePath = testRunDirPath + "/" + filesArr[i]; 
				File file = new File(filePath);
				printOutput("Copying TestRun File " + filePath + " to location " + newTestRunTarDirPath + ".");
				if(!file.exists()){
					printOutput("Error in copying file " + filePath + ". File is not available in TestRun Directory. Ignoring file.");
					continue;
				}
				FileUtils.copyFileToDirectory(file, newTestRunTarDir);
				printOutput("File successfully copied to " + newTestRunTarDirPath + ".");
			}
			
			boolean isCopyOtherDataFiles = false;
			printOutput("Do you want to copy PCT/PDF data files in partitions.(Required for percentile data only.) (Y/N).");
			String ans = reader.nextLine();
			// Same acceptance rule as the earlier questions: only y, any case, copies PCT and PDF
			// files.
			if(ans != null && ans.trim().toLowerCase().equals("y")){
				isCopyOtherDataFiles = true;
			}
		// 8. Copy Partition File	
			for(int i=startFileIndex;i<=endFileIndex; i++){
				long currentPartitionDirName = (long) availableSessionList.get(i);
				// Source Path			
				String partitionSourcePath = testRunDirPath + "/" + currentPartitionDirName;
				// Target Partition Path
				String partitionTargetPath = newTestRunTarDirPath + "/" + currentPartitionDirName;
				File sourcePartitionDir = new File(partitionSourcePath);
				File targetPartitionDir = new File(partitionTargetPath);
				// mkdir rather than mkdirs, since the staging directory already exists here; a
				// partition whose directory cannot be created is skipped entirely.
				boolean status = targetPartitionDir.mkdir();
				if(!status){
					printOutput("Error in creating directory file of path " + partitionTargetPath  + ". Skipping Partition.");
					continue;
				}
				List<File> gdfFilesArray = Arrays.asList(sourcePartitionDir.listFiles(partitionDirGDFFileFilter));
				int total = 0;
				if(gdfFilesArray!=null){
					total = gdfFilesArray.size();
					for(int j=0;j<total; j++){
						String desPath = gdfFilesArray.get(j).getAbsolutePath();
						printOutput("Copying GDF File "+ desPath + " to " + partitionTargetPath );						
						FileUtils.copyFileToDirectory(gdfFilesArray.get(j), targetPartitionDir);
					}
				}
				List<File> rtgFilesArray = Arrays.asList(sourcePartitionDir.listFiles(partitionDirRTGFileFilter));
				// Now copy RTG files
				total = 0;
				if(rtgFilesArray!=null){
					total = rtgFilesArray.size();
					for(int j=0;j<total; j++){
						String desPath = rtgFilesArray.get(j).getAbsolutePath();
						printOutput("Copying RTG File "+ desPath + " to " + partitionTargetPath );
						
						FileUtils.copyFileToDirectory(rtgFilesArray.get(j), targetPartitionDir);
					}
				}
				
				// The partition's .partition_info.txt is copied when present and only reported
				// when absent.
				File partitionInfoFile = new File(partitionSourcePath+ "/.partition_info.txt");
				if(partitionInfoFile.exists()){
					FileUtils.copyFileToDirectory(partitionInfoFile, targetPartitionDir);
					printOutput("Copying  .partition_info.txt file of Partition " + partitionInfoFile.getAbsolutePath() + " to " + partitionTargetPath);
				}else{
					printOutput(".partition_info.txt is not available at " + partitionInfoFile.getAbsolutePath());
				}
				
				// Without a yes to the PCT/PDF question the partition ends here, after GDF, RTG
				// and info files.
				if(!isCopyOtherDataFiles){
					continue;
				}				
				
				gdfFilesArray = Arrays.asList(sourcePartitionDir.listFiles(partitionDirPDFFileFilter));
				total = 0;
				if(gdfFilesArray!=null){
					total = gdfFilesArray.size();
					for(int j=0;j<total; j++){
						String desPath = gdfFilesArray.get(j).getAbsolutePath();
						printOutput("Copying PDF File "+ desPath + " to " + partitionTargetPath );
						
						FileUtils.copyFileToDirectory(gdfFilesArray.get(j), targetPartitionDir);
					}
				}

				gdfFilesArray = Arrays.asList(sourcePartitionDir.listFiles(partitionDirPCTFileFilter));
				total = 0;
				if(gdfFilesArray!=null){
					total = gdfFilesArray.size();
					for(int j=0;j<total; j++){
						String desPath = gdfFilesArray.get(j).getAbsolutePath();
						printOutput("Copying PCT File "+ desPath + " to " + partitionTargetPath );
						
						FileUtils.copyFileToDirectory(gdfFilesArray.get(j), targetPartitionDir);
					}
				}
				
			}
		// 9. Tar File - Tar the file
			// tar takes no level: -I runs the compression program with the level (e.g. "gzip -6")
			String compressProgram = "";
			// Types 0, 1 and 2 choose gzip, bzip2 and xz; the level is then appended to that
			// program's name as a dash option.
			if(compressionType == 0){
				compressProgram = "gzip";
			}else if(compressionType == 1){
				compressProgram = "bzip2";
			}else if(compressionType == 2){
				compressProgram = "xz";
			}
			
		    // -C /tmp makes tar store paths starting at TR followed by the number, so extracting
		    // recreates that directory with its partitions.
		    String[] command = {"tar", "-c", "-I", compressProgram + " -" + compressionLevel, "-f", newTestRunTarDirPath + ".tar.gz", "-C", "/tmp", "TR" + inputTestRun};
		    
		    printOutput("Creating archive. Running Command " + String.join(" ", command));
		    printOutput("Processing ...");
		    
		    Runtime rt = Runtime.getRuntime();
			// The arguments are passed as they are, so the compression program keeps its level; tar
			// lists no files (no v), as no one reads its output.
			Process pr = rt.exec(command);
			// waitFor blocks until tar ends; only exit status 0 is reported as success.
			int exitVal = pr.waitFor();
			if(exitVal == 0){
				printOutput("Compressed TestRun Archive " + newTestRunTarDirPath + ".tar.gz" + " created successfully.");
			}
			else{
				printOutput("ERROR");
				printOutput("Error in creating TAR Archieve. Please check the file permissions.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}

	// Accepts names that fully match testrun.gdf.*; the dots are regex wildcards, so testrun.gdf,
	// testrun.gdf.3 and testrun.gdf.3.diff all pass.
	static FileFilter partitionDirGDFFileFilter = new FileFilter(){
		Pattern pattern = Pattern.compile("testrun.gdf.*");
		@Override
		public boolean accept(File file) {
			String fileName = file.getName();
			Matcher matcher = pattern.matcher(fileName);			
			if (matcher.matches()) {
				return true;
			}
			return false;
		}		
	};	

	// Same full-name rule for testrun.pdf and any name continuing it.
	static FileFilter partitionDirPDFFileFilter = new FileFilter(){
		Pattern pattern = Pattern.compile("testrun.pdf.*");
		@Override
		public boolean accept(File file) {
			String fileName = file.getName();
			Matcher matcher = pattern.matcher(fileName);			
			if (matcher.matches()) {
				return true;
			}
			return false;
		}		
	};	

	// Same full-name rule for pctMessage.dat and all its versioned names.
	static FileFilter partitionDirPCTFileFilter = new FileFilter(){
		Pattern pattern = Pattern.compile("pctMessage.dat.*");
		@Override
		public boolean accept(File file) {
			String fileName = file.getName();
			Matcher matcher = pattern.matcher(fileName);			
			if (matcher.matches()) {
				return true;
			}
			return false;
		}		
	};	

	// Takes rtgMessage.dat and its numbered versions but not longer names: a name other than
	// rtgMessage.dat is refused when splitting it on the dot gives more than three pieces, e.g.
	// rtgMessage.dat.2 passes and rtgMessage.dat.2.bak does not.
	static FileFilter partitionDirRTGFileFilter = new FileFilter(){
		Pattern pattern = Pattern.compile("rtgMessage.dat.*");
		@Override
		public boolean accept(File file) {
			String fileName = file.getName();			
			Matcher matcher = pattern.matcher(fileName);
			if (matcher.matches()) {
				String splitedArr[] = rptUtilsBean.split(fileName, ".");
				if(!fileName.equals("rtgMessage.dat") && splitedArr.length > 3){
					return false;
				}
				return true;
			}
			return false;
		}		
	};
	// Parses an MM/dd/yyyy date through ExecutionDateTime; any exception yields 0, which callers
	// read as an invalid date.
	public static long convertDateToMillies(String date) {
		try{
			return ExecutionDateTime.convertFormattedDateToMilliscond(date, "MM/dd/yyyy", null);
		}catch(Exception e){
			e.printStackTrace();
		}	
		return 0;
	}
		
	// Two entry paths: a first argument of 1 runs readRTGFileFromCommandLine straight from
	// arguments with file output forced on, then exits; any other argument prints help, and
	// printHelp exits the process, so the menu runs only with no arguments. The menu reads each
	// answer as one whole line from standard input, in a fixed order.
	public static void main(String args[]) throws NumberFormatException, IOException{
		try{				
			long startTime = System.currentTimeMillis();
			Scanner reader = new Scanner(System.in);
			
			if(args.length > 0 && args[0].equals("1")){
				fileOutputMode = true;
				// Argument order is test run, start partition, end partition, GDF version, group
				// id, graph id, vector name and transposed flag; missing or non-numeric arguments
				// throw into the outer catch.
				readRTGFileFromCommandLine(Integer.parseInt(args[1]), args[2], args[3], Integer.parseInt(args[4]), 
						Integer.parseInt(args[5]), Integer.parseInt(args[6]), args[7], Integer.parseInt(args[8]));
				if(fileOutputMode){
					System.out.println("Output successfully write in " + outputFileName + " file.");
					if(fileWriter != null){
						fileWriter.close();
					}					
				}
				reader.close();
				long totalTime = System.currentTimeMillis() - startTime;
				System.out.println("Total Time Taken (HH:mm:ss) = " + ExecutionDateTime.getTimeInFormattedString(totalTime) + ", In Mills = " + totalTime);
				// Exiting here keeps the interactive menu below from running in argument mode.
				System.exit(0); 
			}
			
			if(args.length > 0){
				printHelp();
			}
			
			System.out.println("Enter the mode of operation. Mode of operation can be:");
			System.out.println("1. Read RTG File.");
			System.out.println("2. Check Graph Data Index in Different testrun.gdf.x");
			System.out.println("3. Check Graph Data Index in Different testrun.gdf.x.diff");
			System.out.println("4. Check for valid testrun.gdf.x files of partition.");
			System.out.println("5. Check for valid testrun.gdf.x.diff files of partition.");
			System.out.println("6. Read PCT (pctMessage.dat) Data File(s).");
			System.out.println("7. Check Percentile Information of Graph in all GDF and PDF of partition.");
			
			System.out.println("8. Export TestRun As Archive of GDF/RTG files of Specified Duration. Command must be run with root permission, as it needs to create new folders.");
		
			// A non-numeric answer to any numeric prompt throws and ends the tool with the
			// invalid-input message.
			int mode = Integer.parseInt(reader.nextLine());
			
			String vectorName = "NA";
			String partitionNameOrStartPartitionOfTATestRun = "";
			String EndPartitionOfTATestRun = "NA";
			String aggregateDirName = "NA";
			int aggregateRTGPartitionVersionToRead = -1;
			int groupId = -1;
			int graphId = -1;
			int partitionVersion = -1;
			int transposedField = 0;
			
			System.out.println("Enter Test Run Number.");			
			int inputTestRun = Integer.parseInt(reader.nextLine());
			
			String startDateStr = "", endDateStr = "";
			
			// Mode 8 asks its own questions and returns before the shared prompts, the dispatch
			// and the timing report.
			if(mode == 8){
				System.out.println("Enter Start Date from which partition to start Exporting. The Date Format must be in MM/dd/yyyy format.");
				startDateStr = reader.nextLine();
				System.out.println("Enter End Date. The Date Format must be in MM/dd/yyyy format.");
				endDateStr = reader.nextLine();
				System.out.println("Compression Mode (0 - gzip, 1 - bzip2, 2 - xz) ? (0/1/2)");
				int compressionType = Integer.parseInt(reader.nextLine());
				System.out.println("Compression Level (Low to High) ? (1-9)");
				int compressionLevel = Integer.parseInt(reader.nextLine());
				exportTestRun(inputTestRun, startDateStr, endDateStr, reader, compressionType, compressionLevel);
				reader.close();
				return;
			}else if(mode == 1){
				System.out.println("Enter RTG File Mode. 0/1 (0 - RTG files of partition, 1 - RTG files from transposed directory of partition).");
				transposedField = Integer.parseInt(reader.nextLine());
				System.out.println("Enter Start Partition Name of TestRun.");
				partitionNameOrStartPartitionOfTATestRun = reader.nextLine();
				System.out.println("Enter End Partition Name of TestRun. Provide NA if only read from start Partition.");
				EndPartitionOfTATestRun = reader.nextLine();
			}else{
				System.out.println("Enter Partition Name of TestRun.");
				partitionNameOrStartPartitionOfTATestRun = reader.nextLine();
			}
			// Avoid prompting this for the GDF validity check modes
			if(mode <=3 || mode > 5){
				System.out.println("Enter Partition GDF file version. Use -1 to read all files.");
				partitionVersion = Integer.parseInt(reader.nextLine());
				System.out.println("Enter Group ID of Graph. It is available in testrun.gdf Group Line.");
				groupId = Integer.parseInt(reader.nextLine());			
				System.out.println("Enter Graph ID of Graph. It is available in testrun.gdf Graph Line.");		
				graphId = Integer.parseInt(reader.nextLine());
				System.out.println("Enter Vector Name of Graph. It is available in testrun.gdf After Group Line. It is NA for Scaler Groups.");
				vectorName = reader.nextLine();
				// If user wants to output in file
				System.out.println("Export Output In File ? (Yes/No)");
				String fileMode = reader.nextLine();
				if(fileMode != null){
					// Only yes, any case and trimmed, turns on file output; the file itself opens
					// at the first printed line.
					if(fileMode.trim().equalsIgnoreCase("yes")){
						fileOutputMode = true;
					}					
				}
			}
			
			
			// Timing starts after the prompts, so the reported time covers only the chosen
			// operation.
			long inputStartTime = System.currentTimeMillis();
			switch(mode){
				case 1: readRTGFileFromCommandLine(inputTestRun, partitionNameOrStartPartitionOfTATestRun, EndPartitionOfTATestRun, partitionVersion, groupId, graphId, vectorName, transposedField);
				break;
				case 2: getGraphIndexFromGDFFile(inputTestRun,  partitionNameOrStartPartitionOfTATestRun,  partitionVersion,  groupId,  graphId,  vectorName);
				break;
				case 3: getGraphIndexFromGDFDiffFile(inputTestRun,  partitionNameOrStartPartitionOfTATestRun,  partitionVersion,  groupId,  graphId,  vectorName);
				break;
				case 4: checkValidGDFFiles(inputTestRun,  partitionNameOrStartPartitionOfTATestRun,  false);
				break;
				case 5: checkValidGDFFiles(inputTestRun,  partitionNameOrStartPartitionOfTATestRun,  true);
				break;
				case 6: readPCTMessageFile(inputTestRun, partitionNameOrStartPartitionOfTATestRun, partitionVersion, groupId, graphId, vectorName);
				break;
				case 7: getPCTDataIndexOfPCTEnabledGraph(inputTestRun, partitionNameOrStartPartitionOfTATestRun, partitionVersion, groupId, graphId, vectorName);
				break;	
				default:
					System.err.println("mode is not valid. mode can be 1, 2, 3, 4, 5, 6, 7, 8.");
				break;
			}
			// Closing here flushes whatever the writer still buffers into the output file.
			if(fileOutputMode){
				System.out.println("Output successfully write in " + outputFileName + " file.");
				if(fileWriter != null){
					fileWriter.close();
				}
			}
			reader.close();
			long totalTime = System.currentTimeMillis() - inputStartTime;
			System.out.println("Total Time Taken (HH:mm:ss) = " + ExecutionDateTime.getTimeInFormattedString(totalTime) + ", In Mills = " + totalTime);
		}catch(Exception e){
			System.err.println("Inputs are not valid. Please provide correct Inputs.");
			e.printStackTrace();
		}		
	}
	
	// Prints the tool's modes and the launch command, then ends the process with status 0, so code
	// after a call to it never runs.
	public static void printHelp(){
		try{
			System.out.println("<<----------------------- RTG File Reader ------------------------------->>");
			System.out.println("This Tool helps you with ...");
			
			System.out.println("1. Read Partition RTG(rtgMessage.dat) Data File(s).");
			System.out.println("2. Check The Graph Data Index of Graph exist in testrun.gdf.x in All RTG of Partition."); 
			System.out.println("3. Check The Graph Data Index of Graph exist in testrun.gdf.x.diff in All RTG of Partition.");
			System.out.println("4. Check for valid testrun.gdf.x files of partition.");
			System.out.println("5. Check for valid testrun.gdf.x.diff files of partition.");
			System.out.println("6. Read PCT (pctMessage.dat) Data File(s).");
			System.out.println("7. Check Percentile Information of Graph in all GDF and PDF of partition.");		
		
			System.out.println("8. Copy RTG/GDF Files of partiton TestRun, and Export As TAR. This is helpful to export testrun with RTG and necessary data files in compressed format.");
			
			System.out.println();
			System.out.println("---->");
			System.out.println("For Running the tool, Run the File using the following command.");
			System.out.println("java -cp netstorm-bean.jar:common-io.jar:kryo.jar pac1.Bean.ReadRTGMessageFile and then press Enter key.");		
			System.out.println();
			System.exit(0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
}
