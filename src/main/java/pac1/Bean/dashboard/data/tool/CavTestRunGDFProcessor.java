package pac1.Bean.dashboard.data.tool;

import java.io.BufferedWriter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import pac1.Bean.Config;
import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.rptUtilsBean;

/**
 * This class does some sanity for testrun.gdf file for aggregate partition and also creates the graphnames object from the testrun.gdf.
 * This is to be called only when you may read the rtgdata for the aggregate partition or where you may make use of GraphName object
 * It process the given testrun.gdf of the partition to handle run time change.
 * Also modify nextGraphDataIdx accordingly which is useful in creating the graphnames object
 */
public class CavTestRunGDFProcessor {
	
	public String className =  "CavTestRunGDFProcessor";
	
	private int debugLevel = ModuleDebugLevel.gdfUpdateLogs;
	public static byte BYTES_TO_ADD = 24;
	public static byte BYTE_SIZE = 8;
	
	private int  numTestRun = -1;
	private String partitionName = null;
	private int gdfVersion = 0;
	private String aggrDirName = null;
	private transient String[][] gdfData = (String[][]) null;
	/**
	 * The graph data area starts at byte 112. This holds the end index written into the header as
	 * the size of the message data.
	 */
	private int nextGraphDataIdx = 112;//Depeneding on the bytes added, this can get added so intialize with 112
	private int totalExtraBytes = 0;
	private String aggPartitionName = null;
	private int aggGDFVersion = 0;
	private RTGFileUtils rtgFileUtilsObj = null;
	private int aggrResolutionInMillies = 0;
	private int resolutionInHours = 0;
	private int sizeOfMsgdata = -1;
	private long pcktIntevalInMillies = 0;
	private GraphNames graphNames = null;
	private boolean isTestRunGDFExists = false;
	private boolean gdfWriteFailed = false;
	private long packetSize = 0;
	private int rawDataSize = 0;
	private int rawDataHeaderSize = 0;
	private GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = null;
	private ArrayList<CavTestrunGDFLineVectorInfo> vectorLineInfoList= null;

	public CavTestRunGDFProcessor(int numTestRun)
	{
		this.numTestRun = numTestRun;
	}

	/**
	 * Both fields accumulate across processing and initFieldsAndProcessGDFFile does not reset
	 * them, so call this before reusing the instance.
	 */
	public void resetFields()
	{
		nextGraphDataIdx = 112;
		totalExtraBytes =0;
	}

	/**
	 * This is the main function which do the following
	 * 1. Initialize variables
	 * 2. Call below function based on the different conditions
	 * 3. Copy the partition testrun.gdf into the aggregate partition
	 * 4. processGDFFile will process the copied gdf file for run time changes.
	 * @param packet
	 * @param resolutionInHours
	 */
	public void initFieldsAndProcessGDFFile(RTGPacket packet, int resolutionInHours)
	{
		partitionName = packet.getPartition();
		gdfVersion = packet.getVersion();
		// The "#" pattern prints the double with no fraction and no grouping. Example:
		// 20161112012833.0 becomes "20161112012833".
		aggPartitionName = convertDoubleAsString(packet.getRtgPacketHeader().getPartitionName());
		aggGDFVersion = packet.getRtgPacketHeader().getPartitionFileVersion();
		this.resolutionInHours = resolutionInHours;
		this.pcktIntevalInMillies = packet.getRtgPacketHeader().getInterval();
		aggrDirName = "aggr_"+resolutionInHours+"h";
		rtgFileUtilsObj = new RTGFileUtils(debugLevel);
		// This is int arithmetic, e.g. 1 hour gives 3,600,000; it stays in range only up to 596
		// hours.
		aggrResolutionInMillies = this.resolutionInHours *60 * 60 * 1000;

		ADTLogger.debugLog(className, "initFieldsAndProcessGDFFile", "", "", "partitionName = "+partitionName+", gdfVersion = "+gdfVersion+", aggPartitionName = "+aggPartitionName
		                   +", aggGDFVersion = "+ aggGDFVersion+", resolutionInHours = "+resolutionInHours);
		// This returns false both when the aggregate gdf already exists, in which case graph names
		// are already built, and when the copy fails; either way no processing happens.
		if(!checkAndCopyGDFFileBeforeAggregation())
		{
			ADTLogger.debugLog(className, "initFieldsAndProcessGDFFile", "", "", "GDF is already processed. So returning..");
			return;
		}
		vectorLineInfoList = new ArrayList<CavTestrunGDFLineVectorInfo>();
		processGDFFile();
		// When the file existed before, checkAndCopyGDFFileBeforeAggregation has already built the
		// graph names.
		if(!isTestRunGDFExists && !gdfWriteFailed)
			createGraphNamesObj();
	}
	
	/**
	 * This function will check whether the required file is already avaialble in the partition or not...if available no need to read it again
	 */
	public boolean checkAndCopyGDFFileBeforeAggregation()
	{
		String aggrDirPath = rtgFileUtilsObj.checkAndCreateAggregateDirectory(numTestRun, resolutionInHours, "aggr_");
		isTestRunGDFExists = isAggrTestRunGDFExists(aggrDirPath);
		if(isTestRunGDFExists)
		{
			createGraphNamesObj();
			return false;
		}
		if(!rtgFileUtilsObj.copyTestRunGDFInAggregatePartition(numTestRun, aggrDirPath, partitionName, aggPartitionName, aggrResolutionInMillies, gdfVersion, aggGDFVersion))
		{
			ADTLogger.errorLog(className, "checkAndCopyGDFFileBeforeAggregation", "Error in copying GDF file for partitionName = "+partitionName+", gdfVersion "+gdfVersion);
			return false;
		}
		//read testrun.gdf of the aggregaet partition
		readGDFFile();
		if(debugLevel > 1)
		{
			ADTLogger.debugLog(className, "checkAndCopyGDFFileBeforeAggregation", "", "", "partitionName = "+partitionName+", aggPartitionName = "+aggPartitionName+", gdfVersion - "+gdfVersion+", aggGDFVersion = "+aggGDFVersion);
		}
		return true;
	}
	
	/**
	 * Checks whether testrun.gdf (with version suffix, if any) already exists in the aggregate partition.
	 * @param aggrDirPath
	 * @return
	 */
	private boolean isAggrTestRunGDFExists(String aggrDirPath)
	{
		// A non-zero version is appended as a suffix, e.g. testrun.gdf.2.
		String gdfPath = aggrDirPath +"/"+ aggPartitionName + "/testrun.gdf";
		if(aggGDFVersion != 0)
			gdfPath += "." + aggGDFVersion;
		if(new File(gdfPath).exists())
		{
			ADTLogger.debugLog(className, "isAggrTestRunGDFExists", "", "", "testrun.gdf file already exist in aggregate partition. Ignoring Copying. Path = " + gdfPath );
			return true;
		}
		return false;
	}
	
	private void readGDFFile()
	{
		try
		{
			// The gdf is read from the ".backup" path of the aggregate partition. If reading
			// throws, gdfData keeps its earlier value, and with null processGDFFile only logs the
			// exception.
			String backupPath = aggrDirName+"/"+ aggPartitionName+"/"+".backup";
			gdfData =  GraphNameUtils.getTestRunGdf(debugLevel, numTestRun, backupPath, aggGDFVersion+"");
		}
		catch(Exception e)
		{
			ADTLogger.exceptionLog(className, "readGDFFile", "Exception - ", e);
		}
	}

	private void readRTG(String dirName, String fileVersion)
	{
		gdfData =  GraphNameUtils.getTestRunGdf(debugLevel, numTestRun, dirName, fileVersion);
	}

	/**
	 * Function to process the GDF file for rum changes and create testrun.gdf with aggr_* directory
	 */	
      public void processGDFFile() {
        try {
          String[] gdfLines = gdfData[0];
          int numOfVectorsForGroup = -1, numOfGraphsInGroup = -1, graphCount = 0, groupEndSeen = 0;
          boolean isGroupTypeVector=false, isGraphTypeVector=false;
          
          String gdfLine = null;
          String[] outArr = null;

          //Counate total size
          int nextGrapDataIdx = 112; //Running size of the original graph data, starts at 112
          int graphDataIdx = 112; //Depending on the bytes added,graphDataIdx will get changed
          int groupBytesFactor=0, bytesTakenByGraph= 0;
          int groupExtraBytesFactor =0;
          int extraBytesFactor =0;
          int originalGroupBytesFactor = 0;
          int vecDataIdx =-1, originalGraphDataIdx = -1, originalGraphBytesFactor = -1, bytesForGraph = -1;
          
          String vecSeparator = " ";
          ArrayList vecLineList = new ArrayList();
          int i = 0;
          int groupWriteIdx = 0, firstGraphInGroupSeen = 0;
          for(i = 0;  i < gdfLines.length; i++) 
          {
            gdfLine = gdfLines[i]; 
            // Lines starting with "#-" are processed; any other "#" line, blank or null line is
            // skipped.
            if(gdfLine == null || gdfLine.trim().length() == 0 || (gdfLine.startsWith("#") && !gdfLine.startsWith("#-")))
            {
              ADTLogger.traceLog(className, "processGDFFile", "gdfLine at line num " + (i + 1) + " may be empty line or commented. gdfLine = " + gdfLine);
              continue;
            }
            
            String str[] = rptUtilsBean.strToArrayData(gdfLine, GraphNameUtils.GDF_LINE_SEPARATOR); 

            if(str == null) {
              ADTLogger.traceLog(className, "processGDFFile", "Bad line in gdf at line number  = " + (i + 1) + ". gdfLine = " + gdfLine);
              continue;
            }   
 
            String inTYP = str[0];
            if(debugLevel > 3)
              ADTLogger.traceLog(className, "processGDFFile", "GDF Line number is : " + (i+1) + " GDF Line is : " + gdfLine);
            if(inTYP.equalsIgnoreCase("info")){
              if(debugLevel > 0)
                  ADTLogger.debugLog(className, "", "", "", "No need to process information or header line so continue loop.");
              continue;
            }
 
            if(inTYP.equalsIgnoreCase("group"))
            {
              // A group line carries the graph count in field 4 and the vector count in field 5.
              // The per-group totals below reset here.
              numOfVectorsForGroup = Integer.parseInt(str[5]);
              numOfGraphsInGroup = Integer.parseInt(str[4]);
              isGroupTypeVector = isGroupTypeVector(str);
              
              groupBytesFactor = 0;
              groupExtraBytesFactor =0;
              originalGroupBytesFactor = 0;
              graphCount = 0;
              groupEndSeen = 0;
              isGraphTypeVector = false;
              vecLineList.clear();
              groupWriteIdx = 0;
              firstGraphInGroupSeen = 0;
              ADTLogger.traceLog(className, "processGDFFile: Line Starts with Group", "numOfVectorsForGroup = "+numOfVectorsForGroup);
              
              continue;//Need to ignore this line and read next line
              
            }

            if(inTYP.equalsIgnoreCase("graph"))
            {
              // This graph's extra bytes, reset per graph; they are used once for each vector line
              // of a vector-type graph.
              extraBytesFactor = 0;// Extra bytes which addded per graph and get empty after reading one graph
              isGraphTypeVector = isGraphTypeVector(str);
              // Index may be non numeric (e.g. -1 handling), treat it as -1
              if(PartitionInfoUtils.isNumeric(str[5]))
                originalGraphDataIdx = Integer.parseInt(str[5]);
              else
                originalGraphDataIdx = -1;
              
              
              String graphDataType = str[4];
              String graphName = str[1]; 
              String cumToPM = str[6];
              bytesForGraph = getNumberOfBytes(graphDataType);
                  
              //nextGrapDataIdx : running value of current graphs size of graph(s)
              if(!isGroupTypeVector && !isGraphTypeVector)
                 nextGrapDataIdx += bytesForGraph;
               
              //graphDataIdx : running value of orignal graphs size of graph(s) for TR testrun.gdf
              if(originalGraphDataIdx == 112)
                graphDataIdx = originalGraphDataIdx;
              else
                graphDataIdx = originalGraphDataIdx + totalExtraBytes;
               
              //groupWriteIdx : running value of orignal graph index 
              if(firstGraphInGroupSeen == 0)//when this flag is set first row in group is processed
                groupWriteIdx = graphDataIdx;
              
              //originalGraphBytesFactor : running value of bytes taken by current graph
              originalGraphBytesFactor = bytesForGraph;
              
              originalGroupBytesFactor += originalGraphBytesFactor;
              
              if(debugLevel > 2)
                ADTLogger.traceLog(className, "processGDFFile : Graph Line", "Before updating graphDataType " + graphDataType + " for graphName is " + graphName);
              //In aggregated gdf, there will be graph type like sum_4B, rate_4B_1000 etc so handling to remove B appended with sample
              if(!cumToPM.equalsIgnoreCase("CumToPM") && !cumToPM.equalsIgnoreCase("CumToPS") 
                  && (graphDataType.equalsIgnoreCase("sample") || graphDataType.equalsIgnoreCase("rate") || graphDataType.equalsIgnoreCase("rate_4B_1000")
                      || graphDataType.equalsIgnoreCase("times_4B_1000") || graphDataType.equalsIgnoreCase("sample_2B_100") || graphDataType.equalsIgnoreCase("sample_4B_1000")
                      || graphDataType.equalsIgnoreCase("sample_2B_100_count_4B") || graphDataType.equalsIgnoreCase("Sum_4B") || graphDataType.equalsIgnoreCase("Timesstd_4B_1000") || graphDataType.equalsIgnoreCase("sample_4B") 
                      || graphDataType.equalsIgnoreCase("sample_1B") || graphDataType.equalsIgnoreCase("times_4B_10")))
              {
                String originalDataType = graphDataType;
                graphDataType = "times";
                int bytesToAdd = 0;
                bytesToAdd = BYTES_TO_ADD; 
                // The added bytes are the new type's size minus the packed size: times is 32, so
                // sample and rate add 24, the 4B kinds add 28, sample_2B_100_count_4B adds 26,
                // sample_2B_100 adds 30, sample_1B adds 31 and times_4B_1000 or times_4B_10 add
                // 16; Sum_4B becomes sum (8) and adds 4; Timesstd_4B_1000 becomes timesStd (40)
                // and adds 20.
                if(originalDataType.equalsIgnoreCase("rate_4B_1000") || originalDataType.equalsIgnoreCase("sample_4B_1000") || originalDataType.equalsIgnoreCase("sample_4B"))
                  bytesToAdd = bytesToAdd + 4;
                else if(originalDataType.equalsIgnoreCase("Sum_4B")){
                  graphDataType = "sum";
                  bytesToAdd = 4;
                }
                else if(originalDataType.equalsIgnoreCase("Timesstd_4B_1000")){
                  graphDataType = "timesStd";
                  bytesToAdd = bytesToAdd - 4;
                }
                else if(originalDataType.equalsIgnoreCase("sample_2B_100_count_4B"))
                  bytesToAdd = bytesToAdd + 2;
                else if(originalDataType.equalsIgnoreCase("sample_2B_100"))
                  bytesToAdd = bytesToAdd + 6;
                else if(originalDataType.equalsIgnoreCase("sample_1B"))
                  bytesToAdd = bytesToAdd + 7;
                else if(originalDataType.equalsIgnoreCase("times_4B_1000") || originalDataType.equalsIgnoreCase("times_4B_10"))
                  bytesToAdd = bytesToAdd - 8;
                //keep it here because narmal graph and vector graph has different index to add for next vector graph Index 
                
                //for vector graph we need to add bytestoadd for next vector graph record index
                extraBytesFactor  += bytesToAdd ;
                groupExtraBytesFactor += bytesToAdd;
                
                //For Groups and graphs we will add it later.
                if(!isGroupTypeVector && !isGraphTypeVector)
                   totalExtraBytes += bytesToAdd;  
              }
              
              bytesTakenByGraph = getNumberOfBytes(graphDataType);
              
              //groupBytesFactor : running value of bytes taken by current graph eg: 32 for time, 40 for timeStd
              groupBytesFactor += bytesTakenByGraph;
              
              // A scalar group with no vectors gets its shifted index, a graph with index -1 keeps
              // -1, and a vector group gets groupWriteIdx. In each case the widened type is
              // written too.
              if(!isGroupTypeVector && numOfVectorsForGroup == 0)
                 updateGDFGraphline(i, graphDataIdx, graphDataType, str);
              else if(originalGraphDataIdx == -1)//Noraml graph, without vec index 
                 updateGDFGraphline(i, -1, graphDataType, str);
              else if(isGroupTypeVector)
              {
                 //for group type vector graphs
                 updateGDFGraphline(i, groupWriteIdx, graphDataType, str);
                 // In a vector group the graphs sit back to back in their new sizes. Example:
                 // first graph at 200, times (32) then timesStd (40) gives indexes 200 and 232.
                 groupWriteIdx += bytesTakenByGraph;
                 firstGraphInGroupSeen = 1;// added this flag because no need to write index for first row in group
              }

              graphCount++;
              
              // Only groups with vectors mark an end, which releases the buffered vector lines.
              if(numOfVectorsForGroup != 0 && numOfGraphsInGroup == graphCount )
                 groupEndSeen = 1;

              if(debugLevel > 2 )
                 ADTLogger.traceLog(className, "processGDFFile : Graph Line", "After updating graphDataType " + graphDataType + " for graphName is " + graphName +  " and nextGraphDataIdx = " + nextGraphDataIdx + ", originalDataIdx = " + originalGraphDataIdx);
            }
            //graph variable will set only in case of Vector graph, it has number alloted in GDF
            else if(isGraphTypeVector)
            {
              if(debugLevel > 2)
                ADTLogger.traceLog(className, "processGDFFile : Graph type is vector", "lineNum = " + i + " gdfLine = " + gdfLine);
              
              //Vector type graph should process in order so new graphDataIndex should be(index given to graph) + total extra byte processed
              graphDataIdx = originalGraphDataIdx + totalExtraBytes;
              updateGDFVectorLine(i, graphDataIdx, str);
              totalExtraBytes += extraBytesFactor;
              nextGrapDataIdx += bytesForGraph;
              if(debugLevel > 2)
                   ADTLogger.traceLog(className, "processGDFFile : Graph type is vector", "originalDataIdx = " + originalGraphDataIdx + ", curGraphDataIdx = " + graphDataIdx + ", originalBytesFactorForGraph = " + originalGraphBytesFactor 
                                                                                       + ", extraAddedBytefactorForGraph = " + extraBytesFactor + ", totalExtraBytes = " + totalExtraBytes 
                                                                                       + ", nextGraphDataIdx = " + nextGraphDataIdx + ", bytesTakenByGraph = " + bytesTakenByGraph);
            }
            else
            {
              //store all the vector field index and read is sepratly because these index also point to time
              vecLineList.add(i);
            }
          
            //below block if for Vector Group lines, graphvalue should be already initializd because graph type processed before group
            if(groupEndSeen == 0 || vecLineList == null || vecLineList.size() == 0)
               continue;
            
            ADTLogger.traceLog(className, "processGDFFile: VecLine", "Size of vecLineList = " + vecLineList.size());
            
            //graph type vector processed but index for vector are read sequeatially after group line
            for(int j = 0; j < vecLineList.size(); j++) 
            {
              int vecLine = (Integer) vecLineList.get(j);
              gdfLine = gdfLines[vecLine];
              outArr = rptUtilsBean.strToArrayData(gdfLine, vecSeparator);

              if(outArr == null){
                if(debugLevel > 1)
                  ADTLogger.traceLog(className, "processGDFFile : VecLine", "Bad vector line in gdf at line number  = " + (vecLine + 1) + ". gdfLine = " + gdfLine);
                continue;
              }

              if(outArr.length > 1)
                 vecDataIdx = Integer.parseInt(outArr[1]);
              else
                 vecDataIdx = -1;

              String vecName = outArr[0];
              if(debugLevel > 0){
                 ADTLogger.traceLog(className, "processGDFFile: Line is having vector name", "vecDataIdx = " + vecDataIdx + ", vecName = " + vecName);
              }
              // An index beyond the running original position means the vector was added at run
              // time. It is held back and placed later in processGDFForRunTimeChanges, once all
              // in-sequence shifts are known.
              if(vecDataIdx > nextGrapDataIdx)
              {
                 //GDF Line is having vector with run time changes.
                 //Following values need to be stored
                 CavTestrunGDFLineVectorInfo lineVector = new CavTestrunGDFLineVectorInfo();
                 lineVector.setGraphDataIdx(vecDataIdx);
                 lineVector.setBytesFactorForGroup(groupBytesFactor);
                 lineVector.setLineNumber(vecLine);
                 lineVector.setVecGDFLine(gdfLine);
                 lineVector.setArrGDFLine(outArr);
                 lineVector.setExtraAddedBytesFactor(groupExtraBytesFactor);
                 this.vectorLineInfoList.add(lineVector); 
                 if(debugLevel > 0)
                    ADTLogger.traceLog(className, "processGDFFile : VecLine", "Vector Line having vector with run time changes.");
                 continue;
              }

              // An in-sequence vector, or one with index -1, is shifted by the extra bytes so far.
              // The running totals then move by a whole group: extra bytes for the new layout,
              // original bytes for the old. Example: index 300 with totalExtraBytes 48 becomes
              // 348.
              if(vecDataIdx == nextGrapDataIdx || vecDataIdx == -1)
              {
                 //handle -1 case
                 if(vecDataIdx == -1)
                    graphDataIdx = nextGrapDataIdx + totalExtraBytes;
                 else
                    graphDataIdx = vecDataIdx + totalExtraBytes;
                 updateGDFVectorLine(vecLine, graphDataIdx, outArr);
                 
                 totalExtraBytes += groupExtraBytesFactor;
                 nextGrapDataIdx += originalGroupBytesFactor;//added with size of whole group this time
              }
        
            }//end of for
          } //end of for

          if(vectorLineInfoList == null || vectorLineInfoList.size() == 0)
          {
            ADTLogger.debugLog(className, "processGDFFile", "This GDF do not have any run time changes..");
            // Without run-time changes the header size is the last graph's index plus the last
            // group's original and extra bytes. Example: 500 + 64 + 48 gives 612.
            nextGraphDataIdx = graphDataIdx + originalGroupBytesFactor + groupExtraBytesFactor;
          }
          else
          {
             processGDFForRunTimeChanges();
          }

          //create testrun.gdf in aggregated folder in TR
          createTestRunGDF();
          if(gdfWriteFailed)
            return;
           
          // If the rewrite is consistent, the growth of the header size equals the total of extra
          // bytes added.
          if((nextGraphDataIdx-sizeOfMsgdata) == totalExtraBytes)
            ADTLogger.debugLog(className, "processGDFFile", "", "", "GDF is correctly updated");
          else
          {
             ADTLogger.debugLog(className, "processGDFFile", "", "", "GDF is not correctly updated.. Diff of bytes = "+ ( totalExtraBytes - (nextGraphDataIdx-sizeOfMsgdata) ) + ", originalBytesFactorForGroup = "+ originalGroupBytesFactor);
          }

          ADTLogger.debugLog(className, "processGDFFile", "", "", "totalExtraBytes : " + totalExtraBytes + ", nextGraphDataIdx  = " + nextGraphDataIdx);

      }//end of try
      catch(Exception e)
      {
        ADTLogger.exceptionLog(className, "processGDFFile", "Exception - ", e);
        return;
      }
   }

      
   /**
	 * This function checks if graph is of vector type or not
	 */
   private boolean isGraphTypeVector(String[] str)
   {
	   return str[3].toLowerCase().equals("vector"); 
   }
   
   /**
	 * This function updates the vector lines having run time changes, sorted by their index
	 */
   private void processGDFForRunTimeChanges() {
        try {

           if (debugLevel > 2) {
              ADTLogger.traceLog(className, "processGDFForRunTimeChanges", "method called.");
           }

           // Sort the list according to Index
           Collections.sort(vectorLineInfoList);

           /*
            * graphDataIdx keeps the exact number(index at TR) in GDF for next graph to process
            */
           int graphDataIdx = -1;
           int index = -1;
           int groupBytesFactor = -1;

           CavTestrunGDFLineVectorInfo regroupVectorGroupInfo = null;
           for (index = 0; index < vectorLineInfoList.size(); index++) {

              regroupVectorGroupInfo = vectorLineInfoList.get(index);

              groupBytesFactor = regroupVectorGroupInfo.getBytesFactorForGroup();

              // Each deferred line is moved by all extra bytes before it, and then adds its own
              // group's extra bytes for the entries that follow.
              graphDataIdx = regroupVectorGroupInfo.getGraphDataIdx() + totalExtraBytes;
              updateGDFVectorLine(regroupVectorGroupInfo.getLineNumber(), graphDataIdx, regroupVectorGroupInfo.getArrGDFLine());
              totalExtraBytes += regroupVectorGroupInfo.getExtraAddedBytesFactor();
           }
           // The header size becomes the last placed index plus that entry's group bytes; with an
           // empty list the index stays -1.
           nextGraphDataIdx = graphDataIdx + groupBytesFactor;
        } catch (Exception e) {
           ADTLogger.exceptionLog(className, "processGDFForRunTimeChanges", "Exception - ", e);
        }
   }

   /**
	 * This function updates vector line, update graphDataIdx in the line
	 */
   private void updateGDFVectorLine(int lineNum, int graphDataIdx, String[] strArr)
   {
	   String strArr1[] = strArr;
       // A vector line with only a name gets a second slot for the index.
       if(strArr.length == 1)//if vector name has no index, then add index value
       {
          strArr1 = new String[2];
          strArr1[0] = strArr[0];
       }
	   strArr1[1] = graphDataIdx+"";
	   String gdfLine = arrayToStr(strArr1, " ");
	   if(debugLevel > 3)
	   {
		   ADTLogger.traceLog(className, "updateGDFVectorLine", "Line num =  " +(lineNum +1)+ " gdfLine = "+gdfLine);
	   }
	   gdfData[0][lineNum] = gdfLine;
   }
   
   /**
	 * This function updates graphline, update graphtype and graphDataIdx in the line
	 */
   private void updateGDFGraphline(int lineNum, int graphDataIdx, String graphDataType, String[] strArr)
   {
	   strArr[4] = graphDataType;
	   strArr[5] = graphDataIdx+"";
	   String gdfLine = arrayToStr(strArr, GraphNameUtils.GDF_LINE_SEPARATOR);
	   if(debugLevel > 2)
	   {
		   ADTLogger.traceLog(className, "updateGDFGraphline", "Line num =  " +(lineNum +1)+ " gdfLine = "+gdfLine);
	   }
	   gdfData[0][lineNum] = gdfLine;
   }
   
   /**
    * This function provides number of bytes of different graphtypes.
    * @param graphDataType : times, timeStd, rate , sum, count
    * @return
    */
   public int getNumberOfBytes(String graphDataType)
   {
	   // times takes 32 bytes, timesStd 40, and every other type 8.
	   int bytes = 8;
	   if(graphDataType.equalsIgnoreCase("times"))
	   {
		   bytes = 32;
	   }
	   else if(graphDataType.equalsIgnoreCase("timesStd"))
	   {
		   bytes = 40;
	   }
	   return bytes;
   }
   
   private boolean isGroupTypeVector(String[] str)
   {
	   return str[3].toLowerCase().equals("vector"); 
   }
   
   private String arrayToStr (String [] arr, String separator)
   {
	   // This joins the elements with the separator between them, e.g. {a,b,c} gives a|b|c.
	   // Callers pass at least two elements.
	   String str = arr[0];
	   for(int i=0; i<arr.length - 1 ; i++)
	   {
		   if(i != 0)
		      str += arr[i];
		   str += separator;
	   }
	   str += arr[arr.length -1];
	   return str;
   }
   
   
   /**
	 * This function creates testrun.gdf in aggregated partition of TR
	 */
   private void createTestRunGDF()
   {
	  gdfWriteFailed = false;
	  try
	  { 
		 String[] gdfArr =  gdfData[0] ;
		
		 String str[] = rptUtilsBean.split(gdfArr[0], "|");  
		 // Header field 5 is the size of the message data; it is replaced by the recomputed end
		 // index, and field 6 by the packet interval.
		 sizeOfMsgdata = Integer.parseInt(str[5]);
		 str[5] = nextGraphDataIdx + "";
		 str[6] = pcktIntevalInMillies + "";
		gdfArr[0] = arrayToStr(str, GraphNameUtils.GDF_LINE_SEPARATOR); 
		
		String path = aggPartitionName;
		// With aggrDirName null, as in main, the file is written into the partition directory
		// itself rather than an aggr_ directory.
		if(aggrDirName != null)
		   path = aggrDirName +  "/" + aggPartitionName;
       
        path = Config.getWorkPath() + "/webapps/logs/TR" + numTestRun + "/" + path + "/testrun.gdf";
		if(aggGDFVersion != 0)
			path += "." + aggGDFVersion;

		// Files.newBufferedWriter truncates an existing file, so a rerun replaces the previous
		// result.
		try (BufferedWriter sync = Files.newBufferedWriter(Paths.get(path), StandardCharsets.UTF_8)) {
		
		String lineSeparator = System.getProperty("line.separator");
		 for (String line : gdfArr) {
			 sync.write(line);
			 sync.write(lineSeparator);
		 }
		 sync.close();
		}
	  }
	  catch(Exception e)
      {
		  e.printStackTrace();
        ADTLogger.exceptionLog(className, "createTestRunGDF", "Exception - ", e);
        gdfWriteFailed = true;
        return;
      } 
   }


  /**
	 * This function creates GraphName object , store it here for caching
   * Pass AggrDirName and AggrPartiton information to read GDF Details
	 */
   private void createGraphNamesObj()
   {
	  try
	  {
		 PartitionInfoUtils obj = new PartitionInfoUtils();
		 graphNames = obj.createGraphNamesObj(numTestRun, aggrDirName, aggPartitionName, aggGDFVersion+"", false);
		 int dataElementSize = graphNames.getDataElementSize();
	     // Sizes are turned into element counts. Example: a message size of 1000 with element size
	     // 8 gives 125, and start index 112 gives 14. An element size of 0 throws and leaves these
	     // fields unchanged.
	     rawDataSize =graphNames.getSizeOfMsgData() / dataElementSize;
         rawDataHeaderSize =graphNames.getStartIndex() / dataElementSize;
         packetSize = graphNames.getSizeOfMsgData();
         arrGraphUniqueKeyDTO = graphNames.getGraphUniqueKeyDTO();
	  }
	  catch(Exception e)
      {
        ADTLogger.exceptionLog(className, "createGraphNamesObj", "Exception - ", e);
        return;
      }
   }
   
   public static void main(String[] args)
   {
	   int testRunNum = 3079;
	   String partition = "20161112012833";
	   int fileVersion = 0;
	   CavTestRunGDFProcessor processor = new CavTestRunGDFProcessor(testRunNum); 
	   processor.readRTG(partition, fileVersion+"");
	   processor.aggPartitionName = partition;
	   processor.processGDFFile();
   }

   private String convertDoubleAsString(double value)
   {
	  return new DecimalFormat("#").format(value);
   }

	public int getDebugLevel() {
		return debugLevel;
	}

	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	public int getNumTestRun() {
		return numTestRun;
	}

	public void setNumTestRun(int numTestRun) {
		this.numTestRun = numTestRun;
	}

	public String getPartitionDirName() {
		return partitionName;
	}

	public void setPartitionDirName(String partitionName) {
		this.partitionName = partitionName;
	}

	public String getAggrDirName() {
		return aggrDirName;
	}

	public void setAggrDirName(String aggrDirName) {
		this.aggrDirName = aggrDirName;
	}

	public String[][] getGdfData() {
		return gdfData;
	}

	public void setGdfData(String[][] gdfData) {
		this.gdfData = gdfData;
	}

	public int getTotalExtraBytes() {
		return totalExtraBytes;
	}

	public void setTotalExtraBytes(int totalExtraBytes) {
		this.totalExtraBytes = totalExtraBytes;
	}

	public String getAggPartitionName() {
		return aggPartitionName;
	}

	public void setAggPartitionName(String aggPartitionName) {
		this.aggPartitionName = aggPartitionName;
	}

	public int getAggGDFVersion() {
		return aggGDFVersion;
	}

	public void setAggGDFVersion(int aggGDFVersion) {
		this.aggGDFVersion = aggGDFVersion;
	}

	public int getResolutionInHours() {
		return resolutionInHours;
	}

	public void setResolutionInHours(int resolutionInHours) {
		this.resolutionInHours = resolutionInHours;
	}


	public GraphNames getGraphNames() {
		return graphNames;
	}

	public void setGraphNames(GraphNames graphNames) {
		this.graphNames = graphNames;
	}

	public long getPacketSize() {
		return packetSize;
	}

	public void setPacketSize(long packetSize) {
		this.packetSize = packetSize;
	}

	public int getRawDataSize() {
		return rawDataSize;
	}

	public void setRawDataSize(int rawDataSize) {
		this.rawDataSize = rawDataSize;
	}

	public int getRawDataHeaderSize() {
		return rawDataHeaderSize;
	}

	public void setRawDataHeaderSize(int rawDataHeaderSize) {
		this.rawDataHeaderSize = rawDataHeaderSize;
	}

	public GraphUniqueKeyDTO[] getArrGraphUniqueKeyDTO() {
		return arrGraphUniqueKeyDTO;
	}

	public void setArrGraphUniqueKeyDTO(
			GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO) {
		this.arrGraphUniqueKeyDTO = arrGraphUniqueKeyDTO;
	}

	public long getPcktIntevalInMillies() {
		return pcktIntevalInMillies;
	}

	public void setPcktIntevalInMillies(long pcktIntevalInMillies) {
		this.pcktIntevalInMillies = pcktIntevalInMillies;
	}
  
}
