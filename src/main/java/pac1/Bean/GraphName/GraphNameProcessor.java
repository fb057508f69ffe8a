/*
 * Parses one or more gdf line tables into per-group graph metadata, optionally loads pdf lines
 * into PDFNames, and then answers lookups by group id, graph id and vector name. The full
 * constructor fixes the order: initGraphNames fills hmGroupGraphInfo and hmTmpDuplicateGroupInfo,
 * duplicate groups' vectors are merged into the first occurrence, createGraphDataIndxArray derives
 * data offsets per graph and vector, group ids are recorded in gdf order, and pdf formulas are
 * copied from graph lines. Vector names are held as integer ids through graphVectorNameMapping, so
 * every name-based query converts through it. Template mode (test run -1) only counts graphs and
 * computes no offsets.
 */
package pac1.Bean.GraphName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import pac1.Bean.GDFInfoBean;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PDFNames;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.rptUtilsBean;

/**
 * Serializable, so the transient fields (raw gdf and pdf text, the pdf formula map, the counter
 * and the debug level) are not written; in a deserialized copy they hold null or zero because
 * field initializers do not run, while parsed groups, the name mapping and computed offsets are
 * kept.
 */
public class GraphNameProcessor implements Serializable	 {
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 262369203839718890L;
	
	/* Used for logging purposes */
	private static String className = GraphNameProcessor.class.getSimpleName();
	
	/* Next id to assign to a new vector name */
	public int vectorMapCounter = 1;

	/**
	 * Stays -1 unless a constructor sets it; the full constructor treats -1 as the template case
	 * and switches forTemplate on.
	 */
	protected int 				numTestRun = -1;

	/* Use linked hash map instead of HashMap in order to maintain the order in which
	 * group appear in gdf.
	 * */
	public LinkedHashMap<Integer, GroupGraphInfo> hmGroupGraphInfo = new LinkedHashMap<Integer, GroupGraphInfo>(100);

	/* Groups that appear more than once in gdf, keyed by group id */
	public LinkedHashMap<Integer, ArrayList<GroupGraphInfo>> hmTmpDuplicateGroupInfo = new LinkedHashMap<Integer, ArrayList<GroupGraphInfo>> (10);

	/**
	 * Set only to the first token of the first info line, so it holds that token itself rather
	 * than the whole header line.
	 */
	private transient String 			gdfInfoLine = null;
	/**
	 * Null until an info line is parsed; getSizeOfMsgData and getProgressInterval cope with that,
	 * while getHeaderLength and getTestRunStartDateTime dereference it directly and need a parsed
	 * header.
	 */
	GDFInfoBean 		gdfHeader = null;
	/**
	 * Filled by fillGroupIdsAndGraphDTO in hmGroupGraphInfo insertion order, which is the order
	 * groups first appear in the gdf; getTotalNumOfGroups returns its length, so it must be filled
	 * first.
	 */
	protected int[]				arrGroupId = null;
	/**
	 * Parallel to pdfNames.pdfInfo: position i holds the pdf id of pdfInfo[i]; positions whose
	 * pdfInfo entry is null stay 0.
	 */
	protected short[]			pdfIdArray = null;
	
	/**
	 * Filled from graph lines that carry a pdf id other than -1, mapping that id to the graph's
	 * formula byte; when several graphs share a pdf id the last one parsed wins. Read only by
	 * setFormulaInPDFInfo.
	 */
	private transient LinkedHashMap<Short, Byte> pdfIdFormulaMap = new LinkedHashMap<Short, Byte>();
	/**
	 * Accumulated while parsing, with a different counting rule in template mode; also used as the
	 * initial capacity of DTO lists and maps, where it need not be exact.
	 */
	protected int				totalNumberOfGraphs = 0;

	/**
	 * Reset by fillGroupIdsAndGraphDTO and increased once per DTO built in
	 * getArrGraphUniqueKeyDTO.
	 */
	private transient int 				graphCounter = 0;
	/**
	 * Passed to the GraphNameUtils readers and used to gate some error logs; it is still 0 while
	 * the full constructor parses, since setDebugLevel can only be called afterwards.
	 */
	private transient int 				debugLevel = 0;
	/**
	 * Directory used to locate the gdf and pdf files; combined with aggrDirName and the transposed
	 * subdirectory in initGDFNames.
	 */
	protected String 			partitionDirName = "";
	/**
	 * When non-null, the gdf is read from aggrDirName/partitionDirName instead of the partition
	 * alone, and the file timestamp is not passed to the reader.
	 */
	protected String			aggrDirName = null;
	protected String			gdfVersion = "";
	
	/**
	 * Lines of the pdf; when a caller supplies a non-empty vector the pdf file is not read at all.
	 */
	private transient Vector<String> pdfData = new Vector<String>();
	/**
	 * Each outer element is one gdf given as its lines; all of them are parsed into the same maps,
	 * while getGroupGraphLines and generateInfoAboutGraph look only at element 0.
	 */
	private transient String[][] 	gdfData = null;
	
	/**
	 * When true, parsing records only graph structure and counts; offset computation, pdf loading,
	 * pdf formulas and data-index lookups are all skipped.
	 */
	protected boolean 			forTemplate = false;
	/**
	 * Selects the transposed subdirectory for the gdf and suppresses pdf loading in
	 * initGraphNames.
	 */
	protected boolean 			isTransposed = false;
	
	/**
	 * Information about graphs, generated by {@link MergeTestRunGraphInfo}.
	 */
	public ArrayList<Object> arrInfoAbtGraph = new ArrayList<Object>();
	
	/**
	 * Built by initPDFNames; stays null in template or transposed mode or when no pdf lines are
	 * found, and then vectors after the first in vector groups get no pct offsets.
	 */
	public PDFNames			pdfNames = null;
	/**
	 * Taken from the gdf file only when the gdf is read from disk outside template mode; a
	 * positive value makes initPDFNames ask for the timestamped pdf name instead of testrun.pdf.
	 */
	public long 			gdfTimestamp = 0;
	
	/* Set when this object is created as a clone */
	public boolean			isCloned = false;

	/** This utility class to support mapping of Vector Name to an integer and vice versa */ 
	protected GraphVectorNameMapping	graphVectorNameMapping = null;

    /**
     * Creates only the name mapping; nothing is parsed, so groups, header and offsets must be
     * supplied through the setters.
     */
    public GraphNameProcessor(){
        graphVectorNameMapping = new GraphVectorNameMapping();
    }
    
    /** Used to clone the object */
    public GraphNameProcessor(boolean isCloned){
    	// This constructor leaves graphVectorNameMapping null, so it has to be assigned before any
    	// vector name is added or looked up.
    	this.isCloned = isCloned;
    }
    
    /**
     * Stores the test run but parses nothing; forTemplate stays false even for -1, unlike in the
     * full constructor.
     */
    public GraphNameProcessor(int numTestRun)   {
		this.numTestRun = numTestRun;
        graphVectorNameMapping = new GraphVectorNameMapping();
	}

	/**
	 * callFromMergeTestRun decides whether arrInfoAbtGraph is generated; isTransposed changes
	 * where the gdf is read from and skips the pdf.
	 */
	public GraphNameProcessor(int numTestRun, String [][]gdfData, Vector<String> pdfData, String partitionDirName, String aggrDirName, String gdfVersion, boolean callFromMergeTestRun, boolean isTransposed)	{
		try {
			if(ModuleDebugLevel.graphNamesLogs > 0)
				Log.debugLogAlways(className, "GraphNameProcessor","" ,"","Method Called With gdf data and numTestRun = " + numTestRun + ", partitionDirName = " + partitionDirName + ", " +
						"aggrDirName = " + aggrDirName + ", callFromMergeTestRun = "  + callFromMergeTestRun + ", gdfVersion = " + gdfVersion);
            graphVectorNameMapping = new GraphVectorNameMapping();
			this.partitionDirName = partitionDirName;
			this.aggrDirName = aggrDirName;
			this.numTestRun = numTestRun;
			this.gdfData = gdfData;
			this.pdfData = pdfData;
			this.gdfVersion = gdfVersion;
			this.isTransposed = isTransposed;
			// Every later step depends on this flag: template mode skips merging, offset
			// computation and pdf formulas.
			if(numTestRun == -1)
				forTemplate = true;
			
			// The boolean result is ignored; if parsing failed the maps stay empty and the
			// following steps iterate over nothing.
			initGraphNames();
			
			/* Merge Vector of Duplicate Group with it's original Group */
			if(!forTemplate && hmTmpDuplicateGroupInfo.size() > 0)
				mergeDuplicateGroupVectorsWithOriginal();

			// Must follow the merge so that vectors taken from duplicate groups get their own
			// offsets and index-map entries.
			if (!forTemplate)
				createGraphDataIndxArray();

			// Runs in template mode too, so arrGroupId exists after construction unless an
			// exception cut it short.
			fillGroupIdsAndGraphDTO();
			
			// Relies on pdfIdFormulaMap, which only parsing fills, so it cannot move before
			// initGraphNames.
			if(!forTemplate)
				setFormulaInPDFInfo();

			// Runs last so the object passed along has been through every earlier step.
			if(callFromMergeTestRun)
				generateInfoAboutGraph();
		}catch(Exception e) {
			// Any exception leaves a partly built object; callers get no signal beyond the log.
			Log.stackTraceLog(className, "GraphNameProcessor","" ,"","Exception - ", e);
		}
	}
	
	/**
	 * Computes, per group, the pct data index table stored with setArrPctDataIndex and the map
	 * from GraphKey (graph id as byte, vector id) to GraphInfo (message data index, deleted flag)
	 * stored with setHmGraphIndexMap. Vector groups get a [vector][graph] table; non-vector groups
	 * get a [graph][vector] table with one column unless vector graphs exist. Running offsets are
	 * carried from graph to graph and from vector to vector, so the beans must be in gdf order.
	 */
	private void createGraphDataIndxArray() {
		try   {
			int[][] arrGraphDataIndx = null;
			int[] arrGraphMsgIndx ;
			int[] arrGraphPctIndx ;
			short[] arrGraphId = null;
			int vectorCount = 1;
			GroupInfoBean groupInfoBean = null;
			GraphInfoBean[] arrGraphInfoBean = null;
			GroupGraphInfo groupGraphInfo;
			GraphNameCommonInfo graphNameCommonInfo = null;
			HashMap<GraphKey, GraphInfo> graphIndexMap = null;
			int groupId;
			int vectorPosition;
			int[] arrMsgVectorIndex = null;
			int[] arrVectorNames = null;
			int graphInfoMsgIndx = 0;
			int dataTypeSize = 0;
			int vectorDataTypeSize;
			int prevPctDataIndx = 0;
			int prevVectorPctIndxDiff = 0;
			int graphInfoPctIndx = 0;
			int msgVectorIndex = -1;
			int vectorName = -1;
			short graphId = -1;
			boolean[] arrVectorStatus = null;
			boolean vectorStatus = false;
			

			for (Map.Entry<Integer, GroupGraphInfo> entry : hmGroupGraphInfo.entrySet())
			{
				groupId = entry.getKey();
				groupGraphInfo = entry.getValue();
				groupInfoBean = groupGraphInfo.getGroupInfoBean();
				arrGraphInfoBean = groupGraphInfo.getGraphInfoBeanArr();
				graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();
				arrVectorNames = graphNameCommonInfo.getArrVectorNames();
				arrVectorStatus = graphNameCommonInfo.getArrVectorStatus();

				// A missing or empty vector list still counts as one position, so every group
				// yields at least one row or column.
				if(arrVectorNames == null || arrVectorNames.length == 0)
					vectorCount = 1;
				else
					vectorCount = arrVectorNames.length;
				
				// Per-vector message offsets read from the group's vector lines; -1 at a position
				// means that vector has none and offsets are chained from the previous graph
				// instead.
				arrMsgVectorIndex = graphNameCommonInfo.getArrMsgVectorIndex();
				
				arrGraphId = graphNameCommonInfo.getArrGraphId();
				arrGraphDataIndx = null;
				graphIndexMap = new HashMap<GraphKey, GraphInfo>();
				
				/* Reset the per group state */
				graphInfoMsgIndx = 0;
				// These running values chain offsets inside one group only; carrying them into the
				// next group would shift every index there.
				dataTypeSize = 0;
				prevPctDataIndx = 0;
				prevVectorPctIndxDiff = 0;
				msgVectorIndex = -1;
				vectorName = -1;
				graphId = -1;
				vectorStatus = false;
				
				// A group without its bean gets no offset table or index map, so data-index
				// lookups for it fail.
				if(groupInfoBean==null){
					Log.errorLog(className, "createGraphDataIndxArray", "", "", "GroupInfoBean is null for group Id = " + groupId + ", Partition Name = " + partitionDirName + ", gdfVersion = " + gdfVersion);
					continue;
				}

				if(groupInfoBean.isGroupTypeVector())  {
					// One row per vector and one column per graph; cells start at -1 and keep it
					// where no pct index is assigned, such as graphs without a pdf id in vectors
					// after the first.
					arrGraphDataIndx = new int[vectorCount][arrGraphInfoBean.length] ;
					for(vectorPosition = 0; vectorPosition < vectorCount; vectorPosition++)	{
						Arrays.fill(arrGraphDataIndx[vectorPosition], -1);
						// When the per-vector arrays are shorter than vectorCount, msgVectorIndex,
						// vectorName and vectorStatus keep the value from the previous position.
						if (arrMsgVectorIndex != null && arrMsgVectorIndex.length > vectorPosition)
							msgVectorIndex = arrMsgVectorIndex[vectorPosition];

						if (arrVectorNames != null && arrVectorNames.length > vectorPosition)
							vectorName = arrVectorNames[vectorPosition];
						
						if (arrVectorStatus != null && arrVectorStatus.length > vectorPosition)
							vectorStatus = arrVectorStatus[vectorPosition];
						
						// With an explicit message offset for this vector, its graphs are packed
						// from that offset onward: offset 200 with graph sizes 8 and 4 gives 200
						// and 208.
						if(msgVectorIndex != -1)
							graphInfoMsgIndx = msgVectorIndex;
						
						for (int i = 0; i < arrGraphInfoBean.length; i++)    {
							if(arrGraphInfoBean[i]==null){
								Log.errorLog(className, "createGraphDataIndxArray", "", "", "arrGraphInfoBean is null for index = " + i + ". Group Id = " + groupId + ", Graph Length = " + arrGraphInfoBean.length +", Partition Name = " + partitionDirName + ", gdfVersion = " + gdfVersion);
								continue;
							}
							if(arrGraphId != null && arrGraphId.length  > i)
								graphId = arrGraphId[i];
							
							// The graph id is narrowed to a byte, so ids above 127 wrap (200
							// becomes -56); every lookup casts the same way, so keys still match.
							GraphKey	graphKey = new GraphKey((byte)graphId, vectorName);
                            
							// The first vector defines the base layout: each graph keeps its own
							// message and pct index from the gdf unless an explicit vector offset
							// was given.
							if(vectorPosition == 0)  {
								if(msgVectorIndex == -1)
									graphInfoMsgIndx = arrGraphInfoBean[i].getMsgDataIndx();
								
								graphIndexMap.put(graphKey, new GraphInfo(graphInfoMsgIndx, vectorStatus));
								arrGraphDataIndx[vectorPosition][i] = arrGraphInfoBean[i].getPctDataIndx();
									
								// Only graphs with a pdf id feed the pct chain: the next slot is
								// this index plus the pdf's granule count times 8, so index 500
								// with 4 granules puts the next slot at 532.
								if (arrGraphInfoBean[i].getPdfId() != -1 && pdfNames != null)  {
                                    prevPctDataIndx = arrGraphDataIndx[vectorPosition][i];
                                    prevVectorPctIndxDiff = (pdfNames.getNumGranuleByPDFId(arrGraphInfoBean[i].getPdfId()) * 8);
								}

								// dataTypeSize keeps the size of the graph just handled, because
								// the chained offset of the next graph is built from it.
								dataTypeSize = GraphNameUtils.getDataTypeSize(arrGraphInfoBean[i].getDataTypeNum());
								if(msgVectorIndex != -1)
									graphInfoMsgIndx += dataTypeSize;
							}
							else	{
								GraphInfo graphInfo = null;
								// Without an explicit vector offset, each graph in later vectors
								// starts right after the previous graph: previous offset plus
								// previous graph's size. With two graphs of size 8 at 100 and 108
								// in the first vector, the second vector gets 116 and 124.
								if(msgVectorIndex == -1)	{
									graphInfo = new GraphInfo(graphInfoMsgIndx + dataTypeSize, vectorStatus);
									graphIndexMap.put(graphKey, graphInfo);
								}
								else	{
									graphInfo = new GraphInfo(graphInfoMsgIndx, vectorStatus);
									graphIndexMap.put(graphKey, graphInfo);
								}

								dataTypeSize = GraphNameUtils.getDataTypeSize(arrGraphInfoBean[i].getDataTypeNum());
								// In the chained case the running offset becomes this graph's
								// offset, while dataTypeSize now holds this graph's size for the
								// next step.
								if(msgVectorIndex == -1)
									graphInfoMsgIndx = graphInfo.getGraphDataIndex();
								else
									graphInfoMsgIndx += dataTypeSize;
									
								// Later vectors place pdf-backed graphs one after another in the
								// pct space, continuing from the last slot: with 4 granules each
								// and first-vector indexes 500 and 532, the second vector gets 564
								// and 596.
								if(arrGraphInfoBean[i].getPdfId() != -1 && pdfNames != null)	{
									arrGraphDataIndx[vectorPosition][i] = prevPctDataIndx + prevVectorPctIndxDiff;
									prevPctDataIndx = arrGraphDataIndx[vectorPosition][i];
									prevVectorPctIndxDiff = (pdfNames.getNumGranuleByPDFId(arrGraphInfoBean[i].getPdfId()) * 8);
								}
							}
						}
					}
				} else {
					// A non-vector group with no or one vector name gets a single column; its keys
					// use vectorName -1 because no name is read here, which matches lookups made
					// with an empty or NA vector name.
					if(vectorCount == 1)	{
						arrGraphDataIndx = new int[arrGraphInfoBean.length][vectorCount];
						for(int i = 0; i < arrGraphInfoBean.length; i++) {
							arrGraphDataIndx[i][0] = arrGraphInfoBean[i].getPctDataIndx();
							if(arrGraphId != null && arrGraphId.length  > i)
								graphId = arrGraphId[i];
							graphIndexMap.put(new GraphKey((byte)graphId, vectorName), new GraphInfo(arrGraphInfoBean[i].getMsgDataIndx(), vectorStatus));
						}
					} else {
						// With several vector names each graph gets its own row: vector graphs one
						// cell per vector, other graphs a single cell.
						arrGraphDataIndx = new int[arrGraphInfoBean.length][];
						for(int i=0; i<arrGraphInfoBean.length; i++)    {
							arrGraphPctIndx = null;
							arrGraphMsgIndx = null;
							if(arrGraphId != null && arrGraphId.length  > i)
								graphId = arrGraphId[i];
							
							graphInfoMsgIndx = arrGraphInfoBean[i].getMsgDataIndx();
							graphInfoPctIndx = arrGraphInfoBean[i].getPctDataIndx();
							if(arrGraphInfoBean[i].isGraphTypeVector()) {
								arrGraphPctIndx = new int[vectorCount];
								arrGraphMsgIndx = new int[vectorCount];
								// The message offset steps by the graph's data type size per
								// vector, and every vector after the first also uses that message
								// offset as its pct index. For offset 40, pct 900, size 8 and
								// three vectors, message offsets are 40, 48, 56 and pct indexes
								// 900, 48, 56.
								vectorDataTypeSize = GraphNameUtils.getDataTypeSize(arrGraphInfoBean[i].getDataTypeNum());
								
								for(int j = 0; j < arrGraphMsgIndx.length; j++)	{
									if (arrVectorNames != null && arrVectorNames.length > j)
										vectorName = arrVectorNames[j];
									
									if (arrVectorStatus != null && arrVectorStatus.length > j)
										vectorStatus = arrVectorStatus[j];

									arrGraphMsgIndx[j] = graphInfoMsgIndx ;
									arrGraphPctIndx[j] = graphInfoPctIndx ;
									graphIndexMap.put(new GraphKey((byte)graphId, vectorName), new GraphInfo(graphInfoMsgIndx, vectorStatus));
									graphInfoMsgIndx += vectorDataTypeSize;
									graphInfoPctIndx = graphInfoMsgIndx; 
								}
							} else {
								arrGraphPctIndx = new int[1];
								arrGraphMsgIndx = new int[1];
								arrGraphPctIndx[0] = graphInfoPctIndx;
								arrGraphMsgIndx[0] = graphInfoMsgIndx;
								// A scalar graph is keyed with whatever vectorName is current: -1
								// if no vector graph came before it in this group, otherwise the
								// last vector id of the previous vector graph.
								graphIndexMap.put(new GraphKey((byte)graphId, vectorName), new GraphInfo(graphInfoMsgIndx, vectorStatus));
							}

							arrGraphDataIndx[i] = arrGraphPctIndx;
						}
					}
				}
				// These stores replace what the group held, so calling this again recomputes from
				// the current vector arrays.
				graphNameCommonInfo.setArrPctDataIndex(arrGraphDataIndx);
				graphNameCommonInfo.setHmGraphIndexMap(graphIndexMap);
			}
		}catch(Exception e)	{
			// An exception stops the loop; groups not yet reached keep no offset table or index
			// map.
			e.printStackTrace();
			Log.stackTraceLog(className, "createGraphDataIndxArray", "", "", "Exception - ", e);
		}
	}
	
	/**
	 * Fills the array of group ids in the order groups appear in gdf.
	 */
	private void fillGroupIdsAndGraphDTO() {
		try {
			int j=0;
			// Restarted so that getArrGraphUniqueKeyDTO counts from zero after construction.
			graphCounter = 0;
			// Sized exactly to the group count, so each group id appears once, in the order groups
			// were first seen.
			arrGroupId = new int[hmGroupGraphInfo.size()];
			for (Map.Entry<Integer, GroupGraphInfo> entry : hmGroupGraphInfo.entrySet())
				arrGroupId[j++] = entry.getKey();
		} catch(Exception e) {
			Log.errorLog(className, "fillGroupIdsAndGraphDTO","" ,"", "Exception - "+e);
		}
	}
	
	private void generateInfoAboutGraph() {
		try {
			// Replaces arrInfoAbtGraph with the list built from the first gdf; on failure the
			// previous list, empty by default, stays.
			arrInfoAbtGraph = new MergeTestRunGraphInfo().generateInfoAboutGraph(gdfData[0], this);

		}catch(Exception e) {
			Log.stackTraceLog(className, "generateInfoAboutGraph","" ,"","Exception - ", e);
		}
	}
	
	private void initPDFNames() {
		try {
			if(ModuleDebugLevel.graphNamesLogs>0)
				Log.debugLogAlways(className, "initPDFNames", "", "", "Method Called.");
			// Default pdf name, used unless a gdf file timestamp was found.
			String pdfFileName = "testrun.pdf";
				
			// The pdf is read from disk only when neither a PDFNames object nor pdf lines exist;
			// lines supplied by the caller are used as they are.
			if(pdfNames == null && (pdfData == null || pdfData.size() == 0)){
				if(ModuleDebugLevel.graphNamesLogs>1)
					Log.debugLogAlways(className, "initPDFNames", "", "", "Going to read pdf for "+numTestRun);
				// gdfTimestamp is only positive when initGDFNames read the gdf from disk, so a
				// caller-supplied gdf always uses the default pdf name.
				if (gdfTimestamp > 0)	{
					pdfFileName = new PartitionInfoUtils().getPDFNameWithVersionAndTimeStamp(numTestRun, partitionDirName, gdfTimestamp);
				}

				String filePath = GraphNameUtils.getPDFFilePath(debugLevel, numTestRun, partitionDirName, gdfVersion, pdfFileName);
				pdfData = GraphNameUtils.readPDFFile(debugLevel, filePath);
			}

            // A PDFNames object is built once and only from non-empty lines; otherwise the else
            // branch logs the expected pdf path.
            if (pdfNames == null && (pdfData != null && pdfData.size() != 0)) {
                pdfNames = new PDFNames(numTestRun, pdfData);
                pdfNames.setPdfFileName(pdfFileName);
            }
			else
				Log.errorLog(className, "initPDFNames", "", "", "pdf file not found at path  = " + GraphNameUtils.getPDFFilePath(debugLevel, numTestRun, partitionDirName, gdfVersion));
		}catch(Exception e)	{
			Log.stackTraceLog(className, "initPDFNames","" ,"","Exception - ", e);
		}
	}
	
	private void initGDFNames() {
		try {
			if(ModuleDebugLevel.graphNamesLogs>0)
				Log.debugLogAlways(className, "initGDFNames", "", "", "Method Called.");
			// Caller-supplied gdf lines are never re-read; files are consulted only when gdfData
			// is null or empty.
			if(gdfData == null || gdfData.length == 0){
				if(forTemplate == false){
					// The timestamp is fetched for every non-template read but passed to the
					// reader only for the plain partition path; it also decides the pdf name
					// later.
					gdfTimestamp = GraphNameUtils.getGDFFileTimestamp(numTestRun, partitionDirName, gdfVersion);
					if(ModuleDebugLevel.graphNamesLogs>0)
						Log.debugLogAlways(className, "initGDFNames", "", "", "Getting GDF Timestamp = " + gdfTimestamp + ", for Partition = " + partitionDirName + 
							", gdfVersion = " + gdfVersion + ", testRun = " + numTestRun);
					
					// Path choice, with partition P and aggregate directory A: P/transposed, P
					// with the timestamp, A/P/transposed, or A/P.
					if(aggrDirName == null) {
						if(isTransposed) {
							String dirPath = partitionDirName + "/" + "transposed";
							gdfData = GraphNameUtils.getTestRunGdf(debugLevel, numTestRun, dirPath, gdfVersion);
						} else 
							gdfData = GraphNameUtils.getTestRunGdf(debugLevel, numTestRun, partitionDirName, gdfVersion, gdfTimestamp + "");
					} else {
						if(isTransposed) {
							String dirPath = aggrDirName + "/" + partitionDirName + "/" + "transposed";
							gdfData = GraphNameUtils.getTestRunGdf(debugLevel, numTestRun, dirPath, gdfVersion);
						} else {
							String dirPath = aggrDirName + "/" + partitionDirName;
							gdfData = GraphNameUtils.getTestRunGdf(debugLevel, numTestRun, dirPath, gdfVersion);
						}
					}
				}else{
					// Template mode reads every gdf the utility finds instead of one test run's
					// file.
					gdfData = GraphNameUtils.readAllGDFS(debugLevel);
				}
			}
		}catch(Exception e)	{
			Log.stackTraceLog(className, "initGDFNames","" ,"", "Exception - ", e);
		}
	}
	
	/**
	 * This function merges vectors of duplicate group to its original group.
	 * Called when duplicate groups were found while parsing the gdf.
	 */
	
	public void mergeDuplicateGroupVectorsWithOriginal() {	

		GroupGraphInfo	originalGroup = null;
		try{
	  	  	ArrayList<GroupGraphInfo> obj = null;
	  	  	
	    		// Each list holds later occurrences of a group id in parse order; only their
	    		// vector arrays are used, while their graph beans and group bean are dropped.
	    		for (Map.Entry<Integer, ArrayList<GroupGraphInfo>> entry : hmTmpDuplicateGroupInfo.entrySet()) {
 				obj = entry.getValue(); // Duplicate Group
		    		
				// Parsing queues a group as a duplicate only when hmGroupGraphInfo already holds
				// its id, so the original is found for every entry made that way.
				originalGroup = hmGroupGraphInfo.get(entry.getKey());
				for(int i = 0; i < obj.size(); i++) {
		    			GroupGraphInfo		duplicateGroup = obj.get(i);
			    	// The original's arrays are read again on each pass, so a second duplicate is
			    	// merged onto what the first merge stored.
			    	GraphNameCommonInfo	originalGroupGraphNameCommonInfo = originalGroup.getGraphNameCommonInfo();
			    	GraphNameCommonInfo	duplicateGoupGraphNameCommonInfo = duplicateGroup.getGraphNameCommonInfo();
		    			
		    			/* Merge Vector Names of Duplicate and Original Group */
		    			int[] mergedVectorNames = rptUtilsBean.mergeIntArrays(originalGroupGraphNameCommonInfo.getArrVectorNames(), duplicateGoupGraphNameCommonInfo.getArrVectorNames());
		    			// Message offsets and deleted flags are merged the same way as names,
		    			// keeping the three arrays parallel by position for
		    			// createGraphDataIndxArray.
		    			int[] mergedMsgVectorIndex = rptUtilsBean.mergeIntArrays(originalGroupGraphNameCommonInfo.getArrMsgVectorIndex(), 
		    																	duplicateGoupGraphNameCommonInfo.getArrMsgVectorIndex());
		    			boolean[] mergedVectorStatus = GraphNameRequestHandler.mergeBooleanArrays(originalGroupGraphNameCommonInfo.getArrVectorStatus(), 
		    																	duplicateGoupGraphNameCommonInfo.getArrVectorStatus());

		    			// The merged arrays replace the original's; the duplicate entries remain
		    			// in hmTmpDuplicateGroupInfo afterwards.
		    			originalGroupGraphNameCommonInfo.setArrVectorStatus(mergedVectorStatus);
		    			originalGroupGraphNameCommonInfo.setArrVectorNames(mergedVectorNames);
		    			originalGroupGraphNameCommonInfo.setArrMsgVectorIndex(mergedMsgVectorIndex);
				}
	  	  	}
		}catch(Exception e) {
			Log.stackTraceLog(className, "mergeDuplicateGroupVectorsWithOriginal", "", "", "Exception - ", e);
		}
	  }
	 
	
	/**
	 * Walks every gdf line by line, building a GroupInfoBean, a GraphInfoBean array and a
	 * GraphNameCommonInfo per group; a group is stored when the next group line starts or the last
	 * line of the gdf is reached. Returns false when there is no gdf data or an exception escapes
	 * the per-line handling; single bad lines are logged and skipped.
	 */
	public boolean initGraphNames()   {
		try {
			if(ModuleDebugLevel.graphNamesLogs>0)
				Log.debugLogAlways(className, "initGraphNames", "", "", "Start method");

			/* Initialise ALL the GDF variables */
			initGDFNames();

			// The pdf serves only the pct offsets, which template and transposed modes do not
			// compute.
			if(forTemplate == false && !isTransposed)
				initPDFNames();

			// No gdf means nothing to parse; the constructor ignores this result and continues
			// with empty maps.
			if(gdfData == null || gdfData.length == 0) {
				Log.errorLog(className, "initGraphNames", "", "", "GDF File not found, It may be correpted.");
				return false;
			}

			boolean isHeaderParsed = false;
			GroupInfoBean groupInfoBean;
			GraphInfoBean graphInfoBean;
			short graphIdTemp = 0;
			int groupId = -1;
			int[] arrVectorNames = null;
			int[] arrMsgVectorIndex = null;
			short[] arrGraphId = null;
			boolean[] arrVectorStatus = null;
			boolean isGroupStarted = false;
			GroupGraphInfo		groupGraph;
			
			GraphInfoBean[] arrGraphInfoBean = null;
			String gdfLine = null;
			groupInfoBean = null;
			String []tempGDF = null;
			// All gdfs feed the same maps, so a group id repeated in a later gdf becomes a
			// duplicate and has its vectors merged afterwards.
			for (int indx = 0; indx < gdfData.length; indx++)	{
				tempGDF = gdfData[indx];
				if(tempGDF == null || tempGDF.length == 0)
					continue;

				// Per-gdf state is reset here, but isHeaderParsed is not, so only the first info
				// line across all gdfs becomes the header and later ones fall through as unknown
				// lines.
				int i = 0;
				arrVectorNames = null;
				arrMsgVectorIndex = null;
				arrGraphId = null;
				arrVectorStatus = null;
				graphIdTemp = 0;
				groupId = -1;
				isGroupStarted = false;
				groupInfoBean = null;
				graphInfoBean = null;
				gdfLine = null;
				groupGraph = null;
				arrGraphInfoBean = null;
				int totalLinesInGDF = tempGDF.length;
				if(ModuleDebugLevel.graphNamesLogs>0)
					Log.debugLogAlways(className, "initGraphNames", "", "", "totalLinesInGDF = " + totalLinesInGDF + ", headerLine = " + tempGDF[0] + ", Partition Name = " + partitionDirName + ", GDF Version = " + gdfVersion);

				// i advances here and also inside the group and vector-graph handlers, which
				// consume the vector lines following a group or graph line.
				while(i < totalLinesInGDF)	{
					gdfLine = tempGDF[i];
					try {
						parseLine: {
						// Blank lines and lines starting with # are skipped here; lines starting
						// with #- inside a vector block never reach this test, because the group
						// handler reads them itself to mark deleted vectors.
						if(gdfLine == null || gdfLine.trim().length() == 0 || gdfLine.startsWith("#")){
							break parseLine;
						}

						// A null split result marks a malformed line; it is skipped without
						// closing the current group.
						String[] lineArr = rptUtilsBean.strToArrayData(gdfLine, GraphNameUtils.GDF_LINE_SEPARATOR);
						if(lineArr == null){
							Log.errorLog(className, "initGraphNames", "", "", "Bad line in gdf at line number  = " + (i+1));
							break parseLine;
						}
						
						int gdfLineLength = lineArr.length;
						String gdfFirstToken = lineArr[0];
						if(isHeaderParsed == false && ModuleDebugLevel.graphNamesLogs>1)
							Log.debugLogAlways(className, "initGraphNames", "", "", "Header line is not processed yet. current Header line first token = " + gdfFirstToken + ", No of tokens = " + gdfLineLength + ", GDF line = " + gdfLine);

						// Header tokens by position: 3 header length, 5 message data size, 6
						// progress interval, 7 test run start date-time; absent tokens leave the
						// bean defaults.
						if(isHeaderParsed == false && gdfFirstToken.equalsIgnoreCase("info"))	{
							gdfInfoLine = gdfFirstToken;
							gdfHeader = new GDFInfoBean();
							
							if(gdfLineLength > 3)
								gdfHeader.setHeaderLength(GraphNameUtils.getIntFromStr(lineArr[3]));
							
							if(gdfLineLength > 5)
								gdfHeader.setSizeOfMsgData(GraphNameUtils.getIntFromStr(lineArr[5]));
							
							if(gdfLineLength > 6)
								gdfHeader.setProgressInterval(GraphNameUtils.getIntFromStr(lineArr[6]));

							if(gdfLineLength > 7)
								gdfHeader.setTestRunStartDateTime(lineArr[7]);

							isHeaderParsed = true;
						}
						else	{
							if (gdfFirstToken.equalsIgnoreCase("group"))	{
								try	{
									// A new group line closes the previous group; groupId -1 means
									// none is open yet, so the first group line stores nothing.
									if(isGroupStarted && groupId != -1)	{
										GraphNameCommonInfo graphNameCommonInfo = new GraphNameCommonInfo();
										graphNameCommonInfo.setArrGraphId(arrGraphId);
										graphNameCommonInfo.setArrVectorNames(arrVectorNames);
										graphNameCommonInfo.setArrMsgVectorIndex(arrMsgVectorIndex);
                                        graphNameCommonInfo.setArrVectorStatus(arrVectorStatus);
										groupGraph = new GroupGraphInfo(groupInfoBean, arrGraphInfoBean, graphNameCommonInfo);

										// The first occurrence of an id stays in hmGroupGraphInfo;
										// later ones are queued per id for
										// mergeDuplicateGroupVectorsWithOriginal.
										if(hmGroupGraphInfo.containsKey(groupId)) {
											if(hmTmpDuplicateGroupInfo.containsKey(groupId))
												hmTmpDuplicateGroupInfo.get(groupId).add(groupGraph);
											else {
												ArrayList<GroupGraphInfo>	obj = new ArrayList<GroupGraphInfo>();
												obj.add(groupGraph);
												hmTmpDuplicateGroupInfo.put(groupId, obj);
											}
										} else {
											hmGroupGraphInfo.put(groupId, groupGraph);
										}
									}
									// Group tokens: 2 is the id, 4 the number of graphs and, for
									// vector groups outside template mode, 5 the number of
									// vectors.
									groupInfoBean = GraphNameUtils.createGroupInfoBean(lineArr);
									groupId = Integer.parseInt(lineArr[2]);
									int vectorCount = 0;
									
									if(groupInfoBean.isGroupTypeVector() && !forTemplate)
										vectorCount = Integer.parseInt(lineArr[5]);
									
									short totalGraphs = Short.parseShort(lineArr[4]);
									// Template mode counts one per declared graph and reads no
									// vector lines.
									if(forTemplate == true)	{
										totalNumberOfGraphs += totalGraphs;
									}
									else if(groupInfoBean.isGroupTypeVector())	{
										if(vectorCount >=0 ) {
											arrVectorNames = new int[vectorCount];
											arrMsgVectorIndex = new int[vectorCount];
                                            arrVectorStatus = new boolean[vectorCount];
											long vectorDataIndx = 0;
											// Reads vectorCount lines after the group line; empty
											// lines are not counted. If the gdf ends early the
											// loop stops and the remaining positions keep 0 and
											// false.
											for (int j = 0; j < vectorCount; j++)	{
												i++;
												if(i >= tempGDF.length)	{
													Log.errorLog(className, "initGraphNames", "", "", "i = " + i + ", tempGDF.length = " + tempGDF.length);
													break;
												}
												
												String vectorName = tempGDF[i];
												if(vectorName == null || vectorName.length()==0 ){
													j--;
													continue;
												}
												
												// The first token becomes the name and the second
												// the message offset, so "cpu 12 0" gives name cpu
												// and offset 12. A token that fails to parse is
												// logged and the next token is tried for the same
												// field.
												StringTokenizer stringTokenizer = new StringTokenizer(vectorName.trim(), " ");
												int vectorNameIndx = -1;
												int vectorNum = 1;
												while(stringTokenizer.hasMoreTokens())  {
													try {
														String tempVectorString = stringTokenizer.nextToken();
														if(vectorNum == 1) 
														    vectorName = tempVectorString;
														else if(vectorNum == 2) 
														    vectorNameIndx = Integer.parseInt(tempVectorString);
														else if(vectorNum == 3)
														    vectorDataIndx = Long.parseLong(tempVectorString);
														vectorNum++;
													} catch(Exception e)  {
														Log.errorLog(className, "initGraphNames", "", "", "Error in parsing vectorName = " + vectorName);
													}
												}
												
												/* Check here whether Vector is removed or not */
												if(vectorName.startsWith("#-")) {
													/* Read the deleted vector name and put the vector name in map */
													vectorName = vectorName.substring(vectorName.indexOf("-") + 1).trim();
													// A #- prefix marks a deleted vector: the name is
													// what follows the first hyphen, so #-cpu is stored
													// as cpu with its flag true and shares its id with a
													// live cpu.
													arrVectorStatus[j] = true;
												} else {
                                                	arrVectorStatus[j] = false;
                                                }

												// -1 marks a vector without its own message offset,
												// which makes createGraphDataIndxArray chain offsets
												// from the previous graph.
												if(vectorNameIndx != -1)
													arrMsgVectorIndex[j] = vectorNameIndx;
												else
													arrMsgVectorIndex[j] = -1;
												
												// Names are interned across all groups and gdfs: the
												// first new name gets vectorMapCounter (1 at start),
												// the next 2, and a name seen before reuses its id;
												// a stored -1 is treated as absent here.
												Integer	vectorMapValue = graphVectorNameMapping.getVectorMappingIndxMap().get(vectorName);
												if(vectorMapValue == null || vectorMapValue == -1){
													graphVectorNameMapping.addVectorNameIdx(vectorMapCounter, vectorName);
													graphVectorNameMapping.addVectorName(vectorName, vectorMapCounter);
													arrVectorNames[j] = vectorMapCounter;
													vectorMapCounter++;
												} else
													arrVectorNames[j] = vectorMapValue;

											}
											
											// A vector group counts vectors times graphs, so 3
											// vectors and 4 graphs add 12; with no vectors it
											// counts the graphs once.
											if(vectorCount > 0)
												totalNumberOfGraphs += vectorCount * totalGraphs;
											else
												totalNumberOfGraphs += totalGraphs;
										}
									}

									// Graph slots are sized by token 4; graph lines beyond that
									// count end parsing of this gdf further down.
									arrGraphId = new short[Short.parseShort(lineArr[4])];
									arrGraphInfoBean = new GraphInfoBean[arrGraphId.length];
									isGroupStarted = true;
									// graphIdTemp is the next free slot for this group's graph
									// lines and advances only when a bean is stored.
									graphIdTemp = 0;
								}
								catch (Exception e)	{
									Log.stackTraceLog(className, "initGraphNames", "", "", "Exception in process group line =  " + gdfLine + " - Exception - ", e);
								}
								
							}
							else if (gdfFirstToken.equalsIgnoreCase("graph"))	{
								try	{
									// Lines with 8 to 13 tokens pass this test but fail on a later
									// token read; the catch below logs them and no bean is stored.
									if(lineArr.length < 8)	{
										Log.errorLog(className, "initGraphNames", "", "", "Ignoring line = " + gdfLine + ", Partition Name = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", lineNumber = " + i);
										break parseLine;
									}

									// Graph tokens: 1 name, 2 id, 3 vector or not, 4 data type, 5
									// message offset (- for none), 6 formula, 7 vector count, 8
									// hierarchical component, 9 pdf id, 10 pct index, 12 metrics
									// name, 13 derived formula.
									String graphName = lineArr[1];
									String hierarchicalComponent = lineArr[8];
									String metricsName = lineArr[12];
									short graphIdValue = Short.parseShort(lineArr[2]);
										
									// Both breaks leave the while loop, so the rest of this gdf is
									// not read and the group still open there is not stored.
									if(arrGraphId == null)	{
										Log.errorLog(className, "initGraphNames", "", "", "Num of graphs arrGraphIds is null but found few extra graphs in gdf. Please correct this gdf " + gdfLine);
										break;
									}
									else if(arrGraphId.length <= graphIdTemp) {
										Log.errorLog(className, "initGraphNames", "", "", "Num of graphs = " + arrGraphId.length + " but found few extra graphs in gdf. Please correct this gdf " + gdfLine);
										break;
									}
									arrGraphId[graphIdTemp] = graphIdValue;

									boolean isVectorGraph = lineArr[3].equals("vector");
									String graphDataTypeNum = lineArr[4];
									String derivedFormula=lineArr[13];

									int msgIndex = -1;
									short vectorNamesLength = 0;
									int pctIndex = -1;
									// Offsets and vector counts are read only outside template
									// mode; in template mode msgIndex and pctIndex stay -1 and
									// vectorNamesLength stays 0.
									if(forTemplate == false){
										vectorNamesLength = Short.parseShort(lineArr[7]);
										if(!lineArr[5].equals("-"))
											msgIndex = Integer.parseInt(lineArr[5]);
										pctIndex = Integer.parseInt(lineArr[10]);
										// Any negative pct index is normalized to -1, the value
										// used throughout for no index.
										if(pctIndex < 0){
											pctIndex = -1;
										}
									}

									// Since vectorNamesLength stays 0 in template mode, only
									// graphs of non-vector groups add one here, on top of the
									// count from their group line.
									if(forTemplate)	{
										if(isVectorGraph && vectorNamesLength > 0)
											totalNumberOfGraphs += vectorNamesLength;
										else if(groupInfoBean.isGroupTypeVector()==false)
											totalNumberOfGraphs ++;
									}

									// A vector graph in a non-vector group reads its vector names
									// from the following lines, used whole without tokenizing or
									// #- handling; they replace the group's single vector id
									// array, shared by all its vector graphs, while message
									// offsets and deleted flags are left as they were.
									if(isVectorGraph && vectorNamesLength > 0 && forTemplate == false)	{
										arrVectorNames = new int[vectorNamesLength];
										for(int j = 0; j < vectorNamesLength; j++)	{
											i++;
											String vectorName = tempGDF[i];
											if(vectorName == null || vectorName.length()==0 ){
												j--;
												continue;
											}
											// Same interning as for group vectors, except that
											// only a missing name gets a new id.
											Integer	vectorMapValue = graphVectorNameMapping.getVectorMappingIndxMap().get(vectorName);
											if(vectorMapValue == null) {
												graphVectorNameMapping.addVectorNameIdx(vectorMapCounter, vectorName);
												graphVectorNameMapping.addVectorName(vectorName, vectorMapCounter);
												arrVectorNames[j] = vectorMapCounter;
												vectorMapCounter++;
											} else
												arrVectorNames[j] = vectorMapValue;

										}
										totalNumberOfGraphs = totalNumberOfGraphs + vectorNamesLength;
									} else if(!groupInfoBean.isGroupTypeVector() && forTemplate == false)
										totalNumberOfGraphs ++;

									String avFormula = lineArr[6];
									short pdfIdTemp = -1;
									// Without a pdf id token the graph keeps pdf id -1 and takes
									// no part in pct chaining or formula mapping.
									if(lineArr.length > 9)
										pdfIdTemp = Short.parseShort(lineArr[9]);
		
									byte formula = GraphNameUtils.getFormulaNum(avFormula);
									
									if(pdfIdTemp != -1) 
										pdfIdFormulaMap.put(pdfIdTemp, formula);
									
									// The data type text and formula text are converted to numbers
									// through GraphNameUtils before the bean is built.
									graphInfoBean = new GraphInfoBean(pctIndex, msgIndex, GraphNameUtils.getDataTypeNum(graphDataTypeNum), formula, graphName, derivedFormula, isVectorGraph, pdfIdTemp, hierarchicalComponent, metricsName);
									arrGraphInfoBean[graphIdTemp++] = graphInfoBean;
								} catch(Exception e)	{
									Log.errorLog(className, "initGraphNames", "", "", "Exception in process graph line =  " + e	+ ", gdfLine = " + gdfLine);
								}
							}
						}
						}
					} catch(Exception e) {
						// Any other failure on a line is logged and parsing moves to the next
						// line.
						Log.errorLog(className, "initGraphNames", "", "", "Error in parsing gdf line = " + gdfLine);
					}

					// On the last line of a gdf the open group is stored as at a group line, but
					// here only ids above 0 are stored.
					if(i == (totalLinesInGDF - 1))	{
						if(groupId > 0)	{
							GraphNameCommonInfo graphNameCommonInfo = new GraphNameCommonInfo();
							graphNameCommonInfo.setArrGraphId(arrGraphId);
							graphNameCommonInfo.setArrVectorNames(arrVectorNames);
							graphNameCommonInfo.setArrMsgVectorIndex(arrMsgVectorIndex);
                          	graphNameCommonInfo.setArrVectorStatus(arrVectorStatus);
							groupGraph = new GroupGraphInfo(groupInfoBean, arrGraphInfoBean, graphNameCommonInfo);

                            if(hmGroupGraphInfo.containsKey(groupId)) {
								if(hmTmpDuplicateGroupInfo.containsKey(groupId))
									hmTmpDuplicateGroupInfo.get(groupId).add(groupGraph);
							else {
									ArrayList<GroupGraphInfo>	obj = new ArrayList<GroupGraphInfo>();
									obj.add(groupGraph);
									hmTmpDuplicateGroupInfo.put(groupId, obj);
								}
							} else {
								hmGroupGraphInfo.put(groupId, groupGraph);
							}
						}
					}
					i++;
				}
				// isHeaderParsed stays true after the first gdf with an info line, so this report
				// fires only while no header has been found; it prints the first 10 lines, and
				// with fewer lines the resulting exception ends parsing with false.
				if(isHeaderParsed == false){
					Log.errorLog(className, "initGraphNames", "", "", "Error in Parsing GDF. Header is not parsed successfully. Printing Top 10 lines.");
					for(int index = 0; index < 10; index++){
						Log.errorLog(className, "initGraphNames:GDFLines", "", "", "Line = " + index + ", GDF Data = " + tempGDF[index]);					
					}
				}
			}
		}catch(Exception e)   {
			Log.stackTraceLog(className, "initGraphNames", "", "", "Exception - ", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Gives every pdf info entry the formula of the graph that references its pdf id, or -1 when
	 * none does, and records each entry's id in pdfIdArray.
	 */
	private void setFormulaInPDFInfo() {
		if(ModuleDebugLevel.graphNamesLogs>0)
			Log.debugLogAlways(className, "setFormulaInPDFInfo","" ,"","Method Called.");
		if(pdfNames == null || pdfNames.pdfInfo == null)
			return;

		int length = pdfNames.pdfInfo.length;

		// Sized to pdfInfo so positions match; a null entry leaves its position 0 and gets no
		// formula.
		pdfIdArray = new short[length];
		for(int i=0; i<length;i++){
			try {
				if(pdfNames.pdfInfo[i] == null){
					Log.errorLog(className, "setFormulaInPDFInfo","" ,"", "PDFInfo is null for pdfId =" + i);
					continue;
				}
				
				short pdfId = pdfNames.pdfInfo[i].getPDFID();
				pdfIdArray[i] = pdfId;
				byte formula = -1;

				if(pdfIdFormulaMap.containsKey(pdfId))
					formula = pdfIdFormulaMap.get(pdfId);

				pdfNames.pdfInfo[i].setFormulaNum(formula);
			} catch (Exception e)	{
				Log.stackTraceLog(className, "setFormulaInPDFInfo", "", "", "Exception - ", e);
			}
		}
	}
	
	/**
	 * Finds the graph's slot by a linear search over the group's graph ids and returns that bean's
	 * data type number; -1 when the group, graph or bean is missing.
	 */
	public byte getDataTypeNum(int groupId, short graphId){
		byte dataTypeNum = -1;
		try{
			GroupGraphInfo groupGraphInfo = getHmGroupGraphInfo().get(groupId);
			if(groupGraphInfo == null){
				if(ModuleDebugLevel.graphNamesLogs>1)
					Log.debugLogAlways(className, "getDataTypeNum","" ,"","groupGraphInfo is null for groupId = " + groupId);
				return dataTypeNum;
			}
			
			int indx = getGraphIdIndx(groupGraphInfo.getGraphNameCommonInfo().getArrGraphId(), graphId);
			if(indx == -1 || groupGraphInfo.getGraphInfoBeanArr()[indx] == null){
				if(debugLevel>0)
					Log.errorLog(className, "getDataTypeNum","" ,"", "indx = -1 for groupId = " + groupId + ", graphId = " + graphId);
			}else {
				dataTypeNum = groupGraphInfo.getGraphInfoBeanArr()[indx].getDataTypeNum();
			}
		}catch(Exception e) {
			Log.stackTraceLog(className, "getDataTypeNum","" ,"","Exception - ", e);
		}

		return dataTypeNum;

	}

	/**
	 * Lists one GraphUniqueKeyDTO per group, graph and vector in group order, deleted vectors
	 * included; vector groups loop vectors outside graphs, while non-vector groups give vector
	 * graphs one entry per vector and other graphs one entry with vector NA and id 0. Formula and
	 * data type are looked up again per entry, so the cost grows with graphs times vectors.
	 * Returns null on failure.
	 */
	public GraphUniqueKeyDTO[] getArrGraphUniqueKeyDTO() {
		try {
			ArrayList<GraphUniqueKeyDTO> alGraphUniqueKeyDTO = new ArrayList<GraphUniqueKeyDTO> (totalNumberOfGraphs);
			for(Map.Entry<Integer, GroupGraphInfo> entry : hmGroupGraphInfo.entrySet()) 	{
				int groupId				= entry.getKey();
				GroupGraphInfo groupGraphInfo	= entry.getValue();
				GraphNameCommonInfo	graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
				int[] vectorNames				= graphNameCommonInfo.getArrVectorNames();
				short[] arrGraphId				= graphNameCommonInfo.getArrGraphId();
				GroupInfoBean groupInfoBean		= groupGraphInfo.getGroupInfoBean();

				/* Iterate and add all the vector */
				if(groupInfoBean != null && groupInfoBean.isGroupTypeVector()) {
					// Template mode has no vector lines, so a single id 0 stands for all vectors;
					// ids handed out by parsing here start at 1, so it resolves to no name and
					// becomes NA.
					if(forTemplate) {
						vectorNames = new int[1];
						vectorNames[0] = 0;
					}
					for(int vectorPosition = 0; vectorPosition < vectorNames.length; vectorPosition++) {
						int vectorId = vectorNames[vectorPosition];
						for (int graphPosition = 0; graphPosition < arrGraphId.length; graphPosition++)	{
							short graphId = arrGraphId[graphPosition];
							String convertedVectorName = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
							String vectorName = convertedVectorName;
							if (convertedVectorName == null)
								vectorName = "NA";
							alGraphUniqueKeyDTO.add(new GraphUniqueKeyDTO(groupId, graphId, vectorName, vectorId, getGraphFormula(groupId, graphId), getDataTypeNum(groupId, graphId)));
							graphCounter++;
						}
					}
				}
				/* Non vector group: vector graphs get their vectors, other graphs get NA */
				else	{
					GraphInfoBean[] graphInfoBeanArr = groupGraphInfo.getGraphInfoBeanArr();
					for (int arrGraphInfoCounter = 0; arrGraphInfoCounter < graphInfoBeanArr.length; arrGraphInfoCounter++) {
						GraphInfoBean graphInfoBean = graphInfoBeanArr[arrGraphInfoCounter];
						short graphId = arrGraphId[arrGraphInfoCounter];

						if(graphInfoBean != null && graphInfoBean.isGraphTypeVector())	{
							// This substitution also replaces vectorNames for the remaining graphs
							// of the same group.
							if(forTemplate)	{
								vectorNames = new int[1];
								vectorNames[0] = 0;
							}

							for(int vectorPosition = 0; vectorPosition < vectorNames.length; vectorPosition++)	{
								int vectorId = vectorNames[vectorPosition];
								String convertedVectorName = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
								String vectorName = convertedVectorName;
								
								if(convertedVectorName == null)
									vectorName = "NA";

								alGraphUniqueKeyDTO.add(new GraphUniqueKeyDTO(groupId, graphId, vectorName, vectorId, getGraphFormula(groupId, graphId), getDataTypeNum(groupId, graphId)));
								graphCounter++;
							}
						}else{
							alGraphUniqueKeyDTO.add(new GraphUniqueKeyDTO(groupId, graphId, "NA", 0, getGraphFormula(groupId, graphId), getDataTypeNum(groupId, graphId)));
							graphCounter++;
						}
					}
				}
			}
			
			return alGraphUniqueKeyDTO.toArray(new GraphUniqueKeyDTO[alGraphUniqueKeyDTO.size()]);
		}catch(Exception e) {
			Log.stackTraceLog(className, "getArrGraphUniqueKeyDTO", "", "", "Exception - ", e);
		}

		return null;
	}

	
	/**
	 * Needs a parsed header; there is no null check here.
	 */
	public int getHeaderLength() {
		return gdfHeader.getHeaderLength();
	}
	
	/**
	 * Returns 0 instead of failing when no header was parsed.
	 */
	public int getSizeOfMsgData() {
		if(gdfHeader == null) {
			Log.errorLog(className, "getSizeOfMsgData:Error","" ,"","Object Not Correct. Header Information of GDF is missing. Partition Name = " + partitionDirName + ", gdfVersion = " + gdfVersion);
			return 0;
		}
		
		return gdfHeader.getSizeOfMsgData();
	}
	
	public int getTestRunNumber() {
		return numTestRun;
	}
	
	public String getTestRunStartDateTime() {
		return gdfHeader.getTestRunStartDateTime();
	}
	
	public int getTotalNumOfGraphs()	{
		return totalNumberOfGraphs;
	}

	/* Get Group Id and it's line from A GDF */
	public LinkedHashMap<String, String> getGroupGraphLines() {
		// Maps each group id to its group line and each groupId_graphId key, such as 5_3, to its
		// graph line, reading only the first gdf from its second line on. A repeated group id or
		// group/graph pair yields instead a map with a single Error entry, and so does an
		// exception, carrying its text.
		try {
			LinkedHashMap<String, String> hmGroup = new LinkedHashMap<String, String>();
			String[] tempArray;
			String groupId = "";

			tempArray = gdfData[0];

			// Index 0 is skipped; lines here are split on a literal | and tested by a lower-cased
			// prefix.
			for(int j = 1; j < tempArray.length; j++) {
				String line = tempArray[j];

				/* Process Group and Graph Id */
				if(line.toLowerCase().startsWith("group"))	{
					String[] lineArr = rptUtilsBean.strToArrayData(line, "|" );
					groupId = lineArr[2];
					if(hmGroup.containsKey(groupId)) {
						LinkedHashMap<String, String> groupMap = new LinkedHashMap<String, String>();
						groupMap.put("Error", ("TestRun " + numTestRun + " contains duplicate group id " + groupId));
						return groupMap;
					}
					hmGroup.put(groupId, line);
				}

				/* Process Graph Id */
				if(line.toLowerCase().startsWith("graph"))	{
					// A graph line before any group line is keyed with an empty group id, such as
					// _3.
					String graphId = rptUtilsBean.strToArrayData(line, "|" )[2];
					if(hmGroup.containsKey(groupId + "_" + graphId)) {
						LinkedHashMap<String, String> groupMap = new LinkedHashMap<String, String>();
						groupMap.put("Error", ("TestRun " + numTestRun + " contains duplicate graph id for group id " + groupId));
							return groupMap;
					}
					hmGroup.put(groupId + "_" + graphId, line);
				}
			}
			return hmGroup;
		}catch(Exception e)   {
			Log.errorLog(className, "getGroupGraphLines","" ,"","Exception - "+e);
			LinkedHashMap<String, String> groupMap = new LinkedHashMap<String, String>();
			groupMap.put("Error", e.toString());
			return groupMap;
		}
	}
	
	public ArrayList<Object> getInfoAboutGraph() {
		return arrInfoAbtGraph ;
	}

	public void setInfoAboutGraph(ArrayList<Object> arrInfoAbtGraph) {
		this.arrInfoAbtGraph = arrInfoAbtGraph;
	}
	
	public PDFNames getPdfNames() {
		return pdfNames;
	}

    public String[][] getGdfData() {
        return gdfData;
    }
    
    public Vector<String> getPdfData() {
        return pdfData;
    }
    
    public int[] getGroupIdArray() {
    	return arrGroupId;
    }
	
	public short[] getPDFIdArray() {
		return pdfIdArray;
	}
	
	public int getProgressInterval() {
		try{
			return gdfHeader.getProgressInterval();
		}catch(Exception e){
			Log.errorLog(className, "getProgressInterval", "", "","tes run num " + numTestRun + " Partition Name " + partitionDirName + ", gdf version" + gdfVersion);
		}
		return -1;
	}

	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	public String getPartitionDirName() {
		return partitionDirName;
	}
	
	public void setPartitionDirName(String partitionDirName) {
		this.partitionDirName = partitionDirName;
	}
	
	public String getGdfVersion() {
		return gdfVersion;
	}
	
	public void setGdfVersion(String gdfVersion) {
		this.gdfVersion = gdfVersion;
	}

	public LinkedHashMap<Integer, GroupGraphInfo> getHmGroupGraphInfo() {
		return hmGroupGraphInfo;
	}

	public void setHmGroupGraphInfo(LinkedHashMap<Integer, GroupGraphInfo> hmGroupGraphInfo) {
		this.hmGroupGraphInfo = hmGroupGraphInfo;
	}

	/**
	 * Measures an object by serializing it into a fixed file in an NSFiles folder under the system
	 * temp directory and returning that file's length; 0 on any failure. Synchronized because
	 * every call reuses the same file.
	 */
	public synchronized long getObjectSize(Object obj){
		FileOutputStream fileOutputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try{
			if(ModuleDebugLevel.graphNamesLogs>0)
				Log.debugLogAlways(className, "getObjectSize", "", "", "Method Start");

			String objectFilePath =  System.getProperty("java.io.tmpdir") + "/NSFiles/";
			if(ModuleDebugLevel.graphNamesLogs>0)
				Log.debugLogAlways(className, "getObjectSize", "", "", "objectFilePath = " + objectFilePath);
			File file = new File(objectFilePath + "\\executionObject.dat" );
			if(file.exists())
				file.delete();
			
			new File(objectFilePath).mkdir();
			fileOutputStream = new FileOutputStream(objectFilePath + "\\executionObject.dat");
			objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(obj);
			if(ModuleDebugLevel.graphNamesLogs>0)
				Log.debugLogAlways(className, "getObjectSize", "", "", "Object Serialized");

			File objectFile = new File(objectFilePath + "\\executionObject.dat" );
			return objectFile.length();

		}catch(Exception e){
			Log.stackTraceLog(className, "getObjectSize", "", "", "Exception - ", e);
			return 0;
		}finally{
			try{
				// Closing the ObjectOutputStream also closes the FileOutputStream it wraps.
				if (objectOutputStream != null)
					objectOutputStream.close();
			}catch(Exception e){}
		}
	}

	/**
	 *  This method is used to get the hierarchicalComponent by giving the groupId
	 */
	public String getHirarchicalComponent(int groupId) {
		// Null for an unknown group; a stored group without its bean throws.
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null){
			return groupGraphInfo.getGroupInfoBean().getHierarchicalComponent();
		}
		return null;
	}

	/**
	 *  This method is used to get the MetricsName by giving the group Id
	 */
	public String getMetricsNameByGroupId(int groupId) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null){
			return groupGraphInfo.getGroupInfoBean().getMetricsName();
		}
		return null;
	}
	
	/**
	 * Compares the trimmed argument with each group's metrics name exactly, stopping at the first
	 * match.
	 */
	public boolean isMetricsNameExist(String metricsName) {
		boolean isExist = false;
		    Iterator<Integer> iterator = hmGroupGraphInfo.keySet().iterator();
			while (iterator.hasNext()){
				Integer groupId = iterator.next();
				GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
				if(groupGraphInfo != null){
					String metricsNameStr = groupGraphInfo.getGroupInfoBean().getMetricsName();
					if(metricsName.trim().equals(metricsNameStr)){
						return true ;
					}
				}
			}

		return isExist;
	}
	
	/**
	 *	This method is used to get the group description by giving group ID 
	 */ 
	public String getGroupDescriptionByGroupId(int groupId) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null){
			return groupGraphInfo.getGroupInfoBean().getGroupDescription();
		}
		return null;
	}

	/**
	 * Requires arrGroupId, which the full constructor or setGroupIdArray provides.
	 */
	public int getTotalNumOfGroups() {
		return arrGroupId.length;
	}
	
	/**
	 * One name per graph slot in gdf order; a slot left empty by a bad graph line makes this
	 * throw.
	 */
	public String[] getAllGraphNamesByGroupId(int groupId) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null){
			GraphInfoBean[] graphInfoBeanArr = groupGraphInfo.getGraphInfoBeanArr();
			String[] graphNamesArr = new String[graphInfoBeanArr.length];
			for(int i=0; i<graphNamesArr.length ; i++)
				graphNamesArr[i] = graphInfoBeanArr[i].getGraphName();
			return graphNamesArr;
		}
		return null;
	}
	
	/**
	 * Plain conversion without a prefix.
	 */
	private String[] convertVectorIndxToVector(int[] vectorIndx) {
		return convertVectorIndxToVector(vectorIndx, null);
	}
	
	/**
	 * Returns names only for vector groups; non-vector groups give null even when some of their
	 * graphs have vectors.
	 */
	public String[] getVectorNamesOfGroupByGroupId(int groupId) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null && groupGraphInfo.getGroupInfoBean().isGroupTypeVector()){
			return convertVectorIndxToVector(groupGraphInfo.getGraphNameCommonInfo().getArrVectorNames());
		}
		return null;
	}
	
	/**
	 * Vector groups return the group's vectors for any graph id; in other groups only a vector
	 * graph returns names, taken from the group-level array shared by all its vector graphs.
	 */
	public String[] getVectorNamesOfGraphByGroupId(int groupId, short graphId) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null){
			if(groupGraphInfo.getGroupInfoBean().isGroupTypeVector()){
				return convertVectorIndxToVector(groupGraphInfo.getGraphNameCommonInfo().getArrVectorNames());
			}

			int graphIdIndx = getGraphIdIndx(groupGraphInfo.getGraphNameCommonInfo().getArrGraphId(), graphId);
			if(graphIdIndx == -1)
				return null;

			GraphInfoBean graphInfoBean = groupGraphInfo.getGraphInfoBeanArr()[graphIdIndx];
			if(graphInfoBean.isGraphTypeVector()){
				return convertVectorIndxToVector(groupGraphInfo.getGraphNameCommonInfo().getArrVectorNames());
			}
		}
		return null;
	}
	
	/**
	 * Same selection as getVectorNamesOfGraphByGroupId, but the prefix is applied only to vector
	 * graphs of non-vector groups; vector groups return plain names.
	 */
	public String[] appendedVectorNamesToGraphByGroupId(int groupId, short graphId, String appendValue) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null){
			if(groupGraphInfo.getGroupInfoBean().isGroupTypeVector()){
				return convertVectorIndxToVector(groupGraphInfo.getGraphNameCommonInfo().getArrVectorNames());
			}

			int graphIdIndx = getGraphIdIndx(groupGraphInfo.getGraphNameCommonInfo().getArrGraphId(), graphId);
			if(graphIdIndx == -1)
				return null;

			GraphInfoBean graphInfoBean = groupGraphInfo.getGraphInfoBeanArr()[graphIdIndx];
			if(graphInfoBean.isGraphTypeVector()){
				return convertVectorIndxToVector(groupGraphInfo.getGraphNameCommonInfo().getArrVectorNames(), appendValue);
			}
		}
		return null;
	}
	
	/**
	 * Converts each vector id to its name through the mapping; an unknown id gives a null entry,
	 * or "prefix - null" when appendValue is set. With prefix Host1 and name cpu the entry is
	 * "Host1 - cpu".
	 */
	private String[] convertVectorIndxToVector(int[] vectorIndx, String appendValue){
		try{
			if(vectorIndx == null)
				return null;

			String[] vectorNames = new String[vectorIndx.length];
			for(int i=0 ; i< vectorNames.length ; i++ ){
				int vectorId = vectorIndx[i];				
				if(appendValue != null){
					vectorNames[i] = appendValue + " - " + graphVectorNameMapping.getVectorMappingMap().get(vectorId);
				}else 
					vectorNames[i] = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
			}
			return vectorNames;
		}catch(Exception e){
			Log.stackTraceLog(className, "convertVectorIndxToVector","" ,"", "Exception - ", e);
		}
		return null;
	}

	/**
	 * 
	 * Purpose of this method is to return total number of graphs in a given group.
	 * @param groupId
	 * @return
	 * 		Total number of graphs in given group
	 */
	public int getNumOfGraphsByGroupId(int groupId) {
		// Counts graph slots, which equal the group line's declared graph count rather than the
		// number of graph lines parsed.
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null)
			return groupGraphInfo.getGraphInfoBeanArr().length;
		return 0;
	}
	
	/**
	 * Position of the id in the array, or -1; that position indexes the offset tables and status
	 * arrays built in the same order.
	 */
	private int getVectorIndx(int[] vectorIndx, int vectorId)	{
		if(vectorIndx == null || vectorIndx.length == 0)
			return -1;
		
		for (int i = 0; i < vectorIndx.length; i++) {
			if(vectorIndx[i] == vectorId)
				return i;
		}
		return -1;
	}
	
	/**
	 * Linear search returning the first matching position; graph ids are stored in graph line
	 * order.
	 */
	public int getGraphIdIndx(short[] arrGraphId, short graphId){
		int indx = -1;
		for(int i=0; i<arrGraphId.length ; i++){
			if(graphId == arrGraphId[i]){
				indx = i;
				break;
			}
		}
		return indx;
	}
	
	/**
	 * Returns the pdf id of the matching graph bean, or -1 when the group or graph is unknown.
	 */
	public short getPDFIdByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO){
		try{
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(graphUniqueKeyDTO.getGroupId());
			if(groupGraphInfo == null){
				Log.errorLog(className, "getPDFIdByGraphUniqueKeyDTO", "", "", "groupGraphInfo is null for " + graphUniqueKeyDTO);
				return -1;
			}
			
			int indx = getGraphIdIndx(groupGraphInfo.getGraphNameCommonInfo().getArrGraphId(), graphUniqueKeyDTO.getGraphId());
			if(indx == -1)
				return -1;
			
			return groupGraphInfo.getGraphInfoBeanArr()[indx].getPdfId();
			
		}catch(Exception e){
			Log.stackTraceLog(className, "getPDFIdByGraphUniqueKeyDTO", "", "", "Exception - ", e);
		}
		return -1;
	}

	/**
	 * Reads the pct index computed by createGraphDataIndxArray: vector groups index the table as
	 * [vector][graph], non-vector groups as [graph][vector] for vector graphs and [graph][0]
	 * otherwise. Returns -1 for an unknown group, graph or vector, so it is meaningful only after
	 * offsets were computed outside template mode.
	 */
	public int getPDFDataIndexByGraphUniqueKeyDTO(int groupId, short graphId, String vectorName) {
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo != null){
			GraphNameCommonInfo graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();

			if(graphNameCommonInfo != null){
				int[][] arrPctDataIndx = graphNameCommonInfo.getArrPctDataIndex();
				short[] arrGraphIds = graphNameCommonInfo.getArrGraphId();
				if(arrGraphIds == null) {
					if(ModuleDebugLevel.graphNamesLogs>1)
						Log.debugLogAlways(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "Bug: arrGraphIds is null for group id = " + groupId);
					return -1;
				}

				int indx = getGraphIdIndx(arrGraphIds, graphId);
				if(indx == -1) {
					Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "indx = -1 for vector = " + vectorName);
					return -1;
				}

				if(groupGraphInfo.getGroupInfoBean().isGroupTypeVector()) {
					// The vector's position is found in the group's vector id array, which after
					// merging also holds vectors from duplicate occurrences of the group.
					Integer vectorId = graphVectorNameMapping.getVectorMappingIndxMap().get(vectorName);
					if(vectorId == null){
						Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "vectorIdx is null for vector = " + vectorName);
						return -1;
					}
					int vectorIndx = getVectorIndx(graphNameCommonInfo.getArrVectorNames(), vectorId);
					if(vectorIndx == -1) {
						if(debugLevel>1)
							Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "vectorIdx is -1 for vector = " + vectorName);
						return -1;
					}
					return arrPctDataIndx[vectorIndx][indx];
				}else	{
					GraphInfoBean[] arrGraphInfoBean = groupGraphInfo.getGraphInfoBeanArr();
					if(arrGraphInfoBean[indx].isGraphTypeVector()) {
						Integer vectorId = graphVectorNameMapping.getVectorMappingIndxMap().get(vectorName);
						if(vectorId == null) {
							Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "vectorIdx is null for vector = " + vectorName);
							return -1;
						}
						int vectorIndx = getVectorIndx(graphNameCommonInfo.getArrVectorNames(), vectorId);
						if(vectorIndx == -1)	{
							if(debugLevel>1)
								Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "vectorIdx is -1 for vector = " + vectorName);
							return -1;
						}

						return arrPctDataIndx[indx][vectorIndx];
					}else	{
						return arrPctDataIndx[indx][0];
					}
				}
			}
		}
		return -1;
	}
	
	
	/**
	 * Return ArrayList of GraphUniqueKeyDTO, having all Available Group, Graph and Vector
	 * @return ArrayList<GraphUniqueKeyDTO>
	 */
	public ArrayList<GraphUniqueKeyDTO> getAllAvailableGroupAndGraphVectorDTO() {
		// Lists only live vectors: in vector groups every graph for each vector not flagged
		// deleted, with formula and data type; in non-vector groups only vector graphs, without
		// formula and data type, and only when a status array exists. Scalar graphs of non-vector
		// groups are not listed.
		try {
			ArrayList<GraphUniqueKeyDTO> alGraphUniqueKeyDTO = new ArrayList<GraphUniqueKeyDTO> ();

			for(Map.Entry<Integer, GroupGraphInfo> entry : hmGroupGraphInfo.entrySet()) {
				int groupId = entry.getKey();

				GroupGraphInfo groupGraphInfo = entry.getValue();
				
				/* If GroupGraphInfo is null, Continue; */
				if(groupGraphInfo == null)	continue;

				GraphNameCommonInfo	graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
				boolean[]			arrVectorStatus			= graphNameCommonInfo.getArrVectorStatus();
				int[] 					vectorNames				= graphNameCommonInfo.getArrVectorNames();
				short[] 				arrGraphId				= graphNameCommonInfo.getArrGraphId();
				GroupInfoBean		groupInfoBean			= groupGraphInfo.getGroupInfoBean();

				/* Iterate and add all the vector of the Group */
				if(groupInfoBean != null && groupInfoBean.isGroupTypeVector()) {
					int vectorId;
					for(int vectorPosition = 0; vectorPosition < vectorNames.length; vectorPosition++) {
						vectorId = vectorNames[vectorPosition];
						// Positions beyond the status array count as live.
						if(arrVectorStatus != null && arrVectorStatus.length > vectorPosition && arrVectorStatus[vectorPosition]) { // Removed Vector
							continue;
						}

						for (int graphPosition = 0; graphPosition < arrGraphId.length; graphPosition++)	{
							short graphId = arrGraphId[graphPosition];
	
							String convertedVectorName = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
							String vectorName = convertedVectorName;
							if (convertedVectorName == null)
								vectorName = "NA";
							alGraphUniqueKeyDTO.add(new GraphUniqueKeyDTO(groupId, graphId, vectorName, vectorId, getGraphFormula(groupId, graphId), getDataTypeNum(groupId, graphId)));
						}
					}
				}else {
					GraphInfoBean[] graphInfoBeanArr = groupGraphInfo.getGraphInfoBeanArr();

					for (int arrGraphInfoCounter = 0; arrGraphInfoCounter < graphInfoBeanArr.length; arrGraphInfoCounter++) {
						GraphInfoBean graphInfoBean = graphInfoBeanArr[arrGraphInfoCounter];
						short graphId = arrGraphId[arrGraphInfoCounter];

						if(graphInfoBean != null && graphInfoBean.isGraphTypeVector())	{
							int vectorId;
							for(int vectorPosition = 0; vectorPosition < vectorNames.length; vectorPosition++)	{
								vectorId = vectorNames[vectorPosition];

								// Here a missing status array excludes every vector, while a short
								// array lets the positions beyond it through.
								if(arrVectorStatus != null && (arrVectorStatus.length <= vectorPosition || !arrVectorStatus[vectorPosition]))	{	 // Not Removed Vector
									String convertedVectorName = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
									String vectorName = convertedVectorName;
									
									if(convertedVectorName == null)
										vectorName = "NA";
	
									alGraphUniqueKeyDTO.add(new GraphUniqueKeyDTO(groupId, graphId, vectorName, null));
								}
							}
						}
					}
				}
			}
			return alGraphUniqueKeyDTO;
		}catch(Exception e){
			Log.stackTraceLog(className, "getAllAvailableGroupAndGraphVectorDTO", "", "", "Exception - ", e);
		}
		return null;
	}

	
	/**
	 * Return HashMap of GraphUniqueKeyDTO, having all Available Group, Graph and Vector
	 * @return HashMap<GraphUniqueKeyDTO, Byte>
	 */

	@SuppressWarnings("unchecked")
	public HashMap<GraphUniqueKeyDTO, Byte> getAllAvailableGroupAndGraphVectorMap() {
		// Same selection as getAllAvailableGroupAndGraphVectorDTO but collected as map keys with
		// value 0, so entries equal as keys collapse into one.
		try {
			HashMap<GraphUniqueKeyDTO, Byte> groupVectorMap = new HashMap<GraphUniqueKeyDTO, Byte>(totalNumberOfGraphs);
			for(Map.Entry<Integer, GroupGraphInfo> entry : hmGroupGraphInfo.entrySet()) {
				int groupId = entry.getKey();

				GroupGraphInfo groupGraphInfo = entry.getValue();
				
				/* If GroupGraphInfo is null, Continue; */
				if(groupGraphInfo == null)	continue;

				GraphNameCommonInfo	graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
				boolean[]			arrVectorStatus			= graphNameCommonInfo.getArrVectorStatus();
				int[] 					vectorNames				= graphNameCommonInfo.getArrVectorNames();
				short[] 				arrGraphId				= graphNameCommonInfo.getArrGraphId();
				GroupInfoBean		groupInfoBean			= groupGraphInfo.getGroupInfoBean();

				/* Iterate and add all the vector of the Group */
				if(groupInfoBean != null && groupInfoBean.isGroupTypeVector()) {
					int vectorId;
					for(int vectorPosition = 0; vectorPosition < vectorNames.length; vectorPosition++) {
						vectorId = vectorNames[vectorPosition];
						if(arrVectorStatus != null && arrVectorStatus.length > vectorPosition && arrVectorStatus[vectorPosition]) { // Removed Vector
							continue;
						}

						for (int graphPosition = 0; graphPosition < arrGraphId.length; graphPosition++)	{
							short graphId = arrGraphId[graphPosition];
	
							String convertedVectorName = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
							String vectorName = convertedVectorName;
							if (convertedVectorName == null)
								vectorName = "NA";
							groupVectorMap.put(new GraphUniqueKeyDTO(groupId, graphId, vectorName, vectorId, getGraphFormula(groupId, graphId), getDataTypeNum(groupId, graphId)), (byte)0);
						}
					}
				}else {
					GraphInfoBean[] graphInfoBeanArr = groupGraphInfo.getGraphInfoBeanArr();

					for (int arrGraphInfoCounter = 0; arrGraphInfoCounter < graphInfoBeanArr.length; arrGraphInfoCounter++) {
						GraphInfoBean graphInfoBean = graphInfoBeanArr[arrGraphInfoCounter];
						short graphId = arrGraphId[arrGraphInfoCounter];

						if(graphInfoBean != null && graphInfoBean.isGraphTypeVector())	{
							int vectorId;
							for(int vectorPosition = 0; vectorPosition < vectorNames.length; vectorPosition++)	{
								vectorId = vectorNames[vectorPosition];

								if(arrVectorStatus != null && (arrVectorStatus.length <= vectorPosition || !arrVectorStatus[vectorPosition]))	{	 // Not Removed Vector
									String convertedVectorName = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
									String vectorName = convertedVectorName;
									
									if(convertedVectorName == null)
										vectorName = "NA";
	
									groupVectorMap.put(new GraphUniqueKeyDTO(groupId, graphId, vectorName, null), (byte)0);
								}
							}
						}
					}
				}
			}
			return groupVectorMap;
		}catch(Exception e) {
			Log.stackTraceLog(className, "getAllAvailableGroupAndGraphVectorDTO", "", "", "Exception - ", e);
		}
		return null;
	}



	/**
	 * Return ArrayList of GraphUniqueKeyDTO, having all Deleted Graph
	 * @return ArrayList<GraphUniqueKeyDTO>
	 */
	public ArrayList<GraphUniqueKeyDTO> getAllDeletedGraphDTO() {
		// Lists deleted vectors: in vector groups a vector is included when the status array is
		// missing, shorter than its position, or flags it true; in non-vector groups a vector
		// graph's vector needs a status array and either a true flag or a position beyond it.
		// Template mode uses id 0 as for the full list.
		try {
			ArrayList<GraphUniqueKeyDTO> alGraphUniqueKeyDTO = new ArrayList<GraphUniqueKeyDTO> ();

			for(Map.Entry<Integer, GroupGraphInfo> entry : hmGroupGraphInfo.entrySet()) {
				int groupId = entry.getKey();

				GroupGraphInfo groupGraphInfo = entry.getValue();
				
				if(groupGraphInfo == null)	continue;

				GraphNameCommonInfo	graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
				boolean[]			arrVectorStatus			= graphNameCommonInfo.getArrVectorStatus();
				int[] 					vectorNames				= graphNameCommonInfo.getArrVectorNames();
				short[] 				arrGraphId				= graphNameCommonInfo.getArrGraphId();
				GroupInfoBean		groupInfoBean			= groupGraphInfo.getGroupInfoBean();

				if(groupInfoBean != null && groupInfoBean.isGroupTypeVector()) {
					if(forTemplate){
						vectorNames = new int[1];
						vectorNames[0] = 0;
					}

					int vectorId;
					for(int vectorPosition = 0; vectorPosition < vectorNames.length; vectorPosition++) {
						vectorId = vectorNames[vectorPosition];
						if(arrVectorStatus != null && arrVectorStatus.length > vectorPosition && !arrVectorStatus[vectorPosition])
							continue;

						for (int graphPosition = 0; graphPosition < arrGraphId.length; graphPosition++)	{
							short graphId = arrGraphId[graphPosition];
	
							String convertedVectorName = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
							String vectorName = convertedVectorName;
							if (convertedVectorName == null)
								vectorName = "NA";
							alGraphUniqueKeyDTO.add(new GraphUniqueKeyDTO(groupId, graphId, vectorName, vectorId, getGraphFormula(groupId, graphId), getDataTypeNum(groupId, graphId)));
						}
					}
				}else {
					GraphInfoBean[] graphInfoBeanArr = groupGraphInfo.getGraphInfoBeanArr();

					for (int arrGraphInfoCounter = 0; arrGraphInfoCounter < graphInfoBeanArr.length; arrGraphInfoCounter++) {
						GraphInfoBean graphInfoBean = graphInfoBeanArr[arrGraphInfoCounter];
						short graphId = arrGraphId[arrGraphInfoCounter];

						if(graphInfoBean != null && graphInfoBean.isGraphTypeVector())	{
							if(forTemplate)	{
								vectorNames = new int[1];
								vectorNames[0] = 0;
							}

							int vectorId;
							for(int vectorPosition = 0; vectorPosition < vectorNames.length; vectorPosition++)	{
								vectorId = vectorNames[vectorPosition];

								if(arrVectorStatus == null || (arrVectorStatus.length > vectorPosition && !arrVectorStatus[vectorPosition]))
									continue;

								String convertedVectorName = graphVectorNameMapping.getVectorMappingMap().get(vectorId);
								String vectorName = convertedVectorName;
								
								if(convertedVectorName == null)
									vectorName = "NA";

								alGraphUniqueKeyDTO.add(new GraphUniqueKeyDTO(groupId, graphId, vectorName, vectorId, getGraphFormula(groupId, graphId), getDataTypeNum(groupId, graphId)));
							}
						}
					}
				}
			}
			return alGraphUniqueKeyDTO;
		}catch(Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "getAllDeletedGraphDTO", "", "", "Exception - ", e);
		}
		return null;
	}
	
	/**
	 * Returns the message data index from the group's GraphKey map. A null, empty or NA vector
	 * name looks up vector id -1, matching keys of groups without vectors; an unknown name, an
	 * unknown key or template mode gives -1, and so do vectors flagged deleted unless
	 * callFromMergeTestRun is true.
	 */
	public int getGraphDataIdxByGrpIdGraphIdVecName(int groupId, short graphId, String vectorName, boolean callFromMergeTestRun) {
		try{
			if(forTemplate)
				return -1;
			
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null){
				if(ModuleDebugLevel.graphNamesLogs>1)
					Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "GroupId " + groupId + " not available in partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
				return -1;
			}

			GraphNameCommonInfo graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null){
				if(ModuleDebugLevel.graphNamesLogs>1)
					Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "GroupId " + groupId + ", graphs information not available in partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
				return -1;
			}

			Integer vectorIdx = -1;
			if(vectorName != null && vectorName.length() != 0 && !vectorName.equals("NA")) {
				vectorIdx = graphVectorNameMapping.getVectorMappingIndxMap().get(vectorName);
				if (vectorIdx == null) {
					if(ModuleDebugLevel.graphNamesLogs>1)
						Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "vectorIdx is -1 for vector = " + vectorName + ", groupId = " + groupId + ", Partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
					return -1;
				}
			}

			// The byte cast must match the one used when the keys were built.
			GraphKey	graphKey = new GraphKey((byte)graphId, vectorIdx);

			GraphInfo graphInfo = graphNameCommonInfo.getHmGraphIndexMap().get(graphKey);
			if(graphInfo == null) {
				if(ModuleDebugLevel.graphNamesLogs>1)
					Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "Graph Key not available in Group Index Map. GraphKey = " + graphKey + ", vectorName = " + vectorName + ", groupId = " + groupId + ", Partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
				return -1;
			}

			if(callFromMergeTestRun == false && graphInfo.getVectorStatus()) {
				if(ModuleDebugLevel.graphNamesLogs>1)
					Log.errorLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "Vector is marked deleted in GDF. GraphKey = " + graphKey + ", vectorName = " + vectorName + ", groupId = " + groupId + ", Partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
				return -1;
			}
			
			return graphInfo.getGraphDataIndex();
		}catch(Exception e) {
			Log.errorLog(className, "", "", "", "Exception on getting graph data index for graphId = " + graphId + ", vectorName = " + vectorName + ", groupId = " + groupId + ", Partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
			Log.stackTraceLog(className, "getGraphDataIdxByGrpIdGraphIdVecName", "", "", "Exception - ", e);
		}
		return -1;
	}
	
	/**
	 * Returns true when the graph is unavailable: unknown group or graph, unknown vector, or a
	 * vector flagged deleted. Scalar graphs of non-vector groups always count as available, and an
	 * exception also yields false.
	 */
	public boolean getGraphDeletedStatusByGrpIdGraphIdVecName(int groupId, short graphId, String vectorName) {
		try{
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null){
				return true;
			}

			GraphNameCommonInfo graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null) {
				return true;
			}

			short[] arrGraphIds = graphNameCommonInfo.getArrGraphId();
			if(arrGraphIds == null) {
				if(ModuleDebugLevel.graphNamesLogs>1)
					Log.errorLog(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", "Bug: arrGraphIds is null for group id = " + groupId);
				return true;
			}

			int indx = getGraphIdIndx(arrGraphIds, graphId);
			if(indx == -1){
				return true;
			}
			
			boolean[] vectorStatusArr = graphNameCommonInfo.getArrVectorStatus();

			if(groupGraphInfo.getGroupInfoBean().isGroupTypeVector()) {

				if(vectorStatusArr == null){
					if(ModuleDebugLevel.graphNamesLogs>1)
						Log.debugLogAlways(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", "arrVectorStatus is null");
					return true;
				}

				Integer vectorId = -1;
				// A null, empty or NA name maps to id 0, which parsing here does not hand out, so
				// the position search below gives -1 and the graph counts as unavailable.
				if(vectorName != null && vectorName.length() != 0 && !vectorName.equals("NA")) {
					if(graphVectorNameMapping.getVectorMappingIndxMap().containsKey(vectorName))
						vectorId = graphVectorNameMapping.getVectorMappingIndxMap().get(vectorName);
				}else{
					vectorId = 0;
				}
				
				if(vectorId == -1) {
					if(debugLevel>1)
						Log.errorLog(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", "vectorIdx is -1 for vector = " + vectorName);
					return true;
				}

				int vectorIndx = getVectorIndx(graphNameCommonInfo.getArrVectorNames(), vectorId);
				if(vectorIndx == -1) {
					if(debugLevel>1)
						Log.errorLog(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", "vectorIdx is -1 for vector = " + vectorName);
					return true;
				}
				
				// A position past the end of the status array counts as live.
				if(vectorIndx < vectorStatusArr.length && vectorStatusArr[vectorIndx]) { // Removed Vector
					if(ModuleDebugLevel.graphNamesLogs>2)
						Log.debugLogAlways(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", " vectorName = " + vectorName + " is not available of groupId = " + groupId);
					return true;
				}
				return false;
			}else{
              GraphInfoBean[] arrGraphInfoBean = groupGraphInfo.getGraphInfoBeanArr();
  
              GraphInfoBean graphInfoBean = arrGraphInfoBean[indx];
              if(graphInfoBean.isGraphTypeVector())	{
                Integer vectorIdx = graphVectorNameMapping.getVectorMappingIndxMap().get(vectorName);
                if(vectorIdx == null)
                {
                  Log.errorLog(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", "vectorIdx is null for vector = " + vectorName);
                  return true;
                }
                int vectorIndx = getVectorIndx(graphNameCommonInfo.getArrVectorNames(), vectorIdx);
                if(vectorIndx == -1){
                  if(debugLevel>1)
                    Log.errorLog(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", "vectorIdx is -1 for vector = " + vectorName);
                  return true;
                }
                if(vectorIndx < vectorStatusArr.length && vectorStatusArr[vectorIndx]) { // Removed Vector
                  if(ModuleDebugLevel.graphNamesLogs > 2)
                    Log.debugLogAlways(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", " vectorName = " + vectorName + " is not available of groupId = " + groupId);
                  return true;
                }
                return false;
              }

		}
		}catch(Exception e){
			Log.stackTraceLog(className, "getGraphDeletedStatusByGrpIdGraphIdVecName", "", "", "Exception - ", e);
		}
		return false;
	}
	

	/**
	 * Same lookup as getGraphDataIdxByGrpIdGraphIdVecName, but keyed from a DTO and ignoring the
	 * deleted flag, so offsets of deleted vectors are still returned.
	 */
	public int getRTGGraphDataIndexByGraphDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		try{
			if(forTemplate)
				return -1;
			
			if(graphUniqueKeyDTO == null) {
				if(ModuleDebugLevel.graphNamesLogs>2)
					Log.errorLog(className, "getRTGGraphDataIndexByGraphDTO","" ,"","Graph DTO must not be null");
				return -1;
			}
			
			int groupId = graphUniqueKeyDTO.getGroupId();
			short graphId = graphUniqueKeyDTO.getGraphId();
			String vectorName = graphUniqueKeyDTO.getVectorName();
			
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null){
				if(ModuleDebugLevel.graphNamesLogs>2)
					Log.errorLog(className, "getRTGGraphDataIndexByGraphDTO","" ,"","Group not available in partition = " + partitionDirName + ", GDF = " + gdfVersion + ", group = " + groupId);
				return -1;
			}

			GraphNameCommonInfo graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null){
				if(ModuleDebugLevel.graphNamesLogs>2)
					Log.errorLog(className, "getRTGGraphDataIndexByGraphDTO","" ,"","Graph common information not available in partition = " + partitionDirName + ", GDF = " + gdfVersion + ", group = " + groupId + ", graphId = " + graphId);
				return -1;
			}

			Integer vectorIdx = -1;
			if(vectorName != null && vectorName.length() != 0 && !vectorName.equals("NA")) {
				vectorIdx = graphVectorNameMapping.getVectorMappingIndxMap().get(vectorName);
				if (vectorIdx == null) {
					if(ModuleDebugLevel.graphNamesLogs>1)
						Log.errorLog(className, "getRTGGraphDataIndexByGraphDTO", "", "", "vectorIdx is -1 for vector = " + vectorName + ", groupId = " + groupId + ", Partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
					return -1;
				}
			}
    		
			GraphKey	graphKey = new GraphKey((byte)graphId, vectorIdx);
			
			GraphInfo graphInfo = graphNameCommonInfo.getHmGraphIndexMap().get(graphKey);
			if(graphInfo == null) {
				if(ModuleDebugLevel.graphNamesLogs>1)
					Log.errorLog(className, "getRTGGraphDataIndexByGraphDTO", "", "", "Graph Key not available in Group Index Map. GraphKey = " + graphKey + ", vectorName = " + vectorName + ", groupId = " + groupId + ", Partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
				return -1;
			}

			return graphInfo.getGraphDataIndex();
		} catch(Exception e) {
			Log.errorLog(className, "getRTGGraphDataIndexByGraphDTO", "", "", "Exception on getting graph data index for graph = " + graphUniqueKeyDTO + ", Partition = " + partitionDirName + ", gdfVersion = " + gdfVersion + ", header = " + gdfHeader);
			Log.stackTraceLog(className, "getRTGGraphDataIndexByGraphDTO", "", "", "Exception - ", e);
		}
		return -1;
	}

	public String getGraphNameByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		// Passes the DTO's data source type, which relaxes the missing-graph check in the
		// three-argument overload.
		return getGraphNameByGroupIdGraphId(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId(), graphUniqueKeyDTO.getDataSourceType());
	}
	
	/**
	 * -1 for an unknown group, graph or bean; otherwise the formula byte parsed from the graph
	 * line.
	 */
	public byte getGraphFormula(int groupId, short graphId){
		try{
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null){
				return -1;
			}

			GraphNameCommonInfo graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null){
				return -1;
			}
			int indx =getGraphIdIndx(graphNameCommonInfo.getArrGraphId(), graphId);
			if(indx == -1 || groupGraphInfo.getGraphInfoBeanArr()[indx] == null)
				return -1;
			
			return groupGraphInfo.getGraphInfoBeanArr()[indx].getGraphFormulaNum();
		} catch(Exception e) {
			Log.stackTraceLog(className, "getGraphNameByGroupIdGraphId","" ,"","Exception - ", e);
			return -1;
		}
	}
	
	/**
	 * Returns an empty string for an unknown group or graph.
	 */
	public String getGraphDescriptionByGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO){
		try{
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(graphUniqueKeyDTO.getGroupId());
			if(groupGraphInfo == null){
				return "";
			}

			GraphNameCommonInfo graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null){
				return "";
			}
			int indx =getGraphIdIndx(graphNameCommonInfo.getArrGraphId(), graphUniqueKeyDTO.getGraphId());
			if(indx == -1){
				Log.errorLog(className, "getGraphNameByGroupIdGraphId","" ,"","indx = -1");
				return "";
			} 
			return groupGraphInfo.getGraphInfoBeanArr()[indx].getGraphDescription();
		} catch(Exception e) {
			Log.stackTraceLog(className, "getGraphNameByGroupIdGraphId","" ,"","Exception - ", e);
		}
		return "";
	}
	
	public String getGraphNameByGroupIdGraphId(int groupId, short graphId) {
		return getGraphNameByGroupIdGraphId(groupId, graphId, (byte) 0);
	}
	
	/**
	 * With dataSourceType 0 a missing graph is logged and gives an empty string; with any other
	 * value the check is skipped and a missing graph ends in the catch, which also returns an
	 * empty string.
	 */
	public String getGraphNameByGroupIdGraphId(int groupId, short graphId, byte dataSourceType) {
		try{
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null){
				return "";
			}

			GraphNameCommonInfo graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null){
				return "";
			}
			int indx =getGraphIdIndx(graphNameCommonInfo.getArrGraphId(), graphId);
			if(dataSourceType == 0){
				if(indx == -1 || groupGraphInfo.getGraphInfoBeanArr()[indx] == null){
					Log.errorLog(className, "getGraphNameByGroupIdGraphId","" ,"","indx = -1 for groupId = " + groupId + ", graphId = " + graphId);
					return "";
				}
			}
			return groupGraphInfo.getGraphInfoBeanArr()[indx].getGraphName();
		} catch(Exception e) {
			Log.stackTraceLog(className, "getGraphNameByGroupIdGraphId","" ,"","Exception - ", e);
		}
		return "";
	}

	public String getGroupNameByGroupId(int groupId) {
		try {
			// A missing group throws here and is turned into an empty string by the catch.
			return hmGroupGraphInfo.get(groupId).getGroupInfoBean().getGroupName();
		} catch(Exception e) {
			Log.errorLog(className, "getGroupNameByGroupId", "", "", "Exception - " + e);
		}
		return "";
	}
	
	public boolean isGroupTypeVector(int groupId) {
		try {
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null || groupGraphInfo.getGroupInfoBean() == null)
				return false;
			
			return groupGraphInfo.getGroupInfoBean().isGroupTypeVector();
		} catch(Exception e) {
			Log.errorLog(className, "isGroupTypeVector", "", "", "Exception - " + e);
		}
		return false;
	}
	
	/*
	 * Collects the distinct vector name parts found at the position where the
	 * given component appears in the hierarchical component of each group.
	 */
	/** The values of component over the vectors of every group. */
	public ArrayList<String> getVectorComponentData(String component) {
		return getVectorComponentData(component, null);
	}

	public ArrayList<String> getVectorComponentData(String component, GraphUniqueKeyDTO graphVectorDTO) {
		// With hierarchical component Tier>Server>Instance and component Server the position is 1,
		// so vector T1>S1>I1 contributes S1. Without a DTO every group and all its vectors are
		// scanned; with one, only its group and its vector name. Each value appears once in
		// first-seen order; null on failure.
		try {
			ArrayList<String> componentDataArr = new ArrayList<String>();
			
			int[] groupId = null;
			if(graphVectorDTO == null){
				groupId = getGroupIdArray();
			}else{
				groupId = new int[1];
				groupId[0] = graphVectorDTO.getGroupId();
			}
			
			for(int grp=0 ; grp<groupId.length; grp++){
				String hierarchicalComponent = getHirarchicalComponent(groupId[grp]);
				String[] componentArr = rptUtilsBean.strToArrayData(hierarchicalComponent, ">" );
				int indexVal = getIndexOfMatchedMetaData(componentArr , component);
				
				if(indexVal != -1){
					String[] vectorNamesArray = null;
					if(graphVectorDTO == null){
						vectorNamesArray = getVectorNamesOfGroupByGroupId(groupId[grp]);
					} else {
						vectorNamesArray = new String[1];
						vectorNamesArray[0] = graphVectorDTO.getVectorName();
					}
					for(int k=0; k<vectorNamesArray.length ; k++){
						String[] vectorNameComponent = rptUtilsBean.strToArrayData(vectorNamesArray[k], ">");
						// Vector names with fewer parts than the matched position contribute
						// nothing.
						if(indexVal < vectorNameComponent.length && !componentDataArr.contains(vectorNameComponent[indexVal])){
							componentDataArr.add(vectorNameComponent[indexVal]);
						}
					}
				}
			}
			return componentDataArr;
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the position of searchStr in arrayStrToSearch, or -1 if not found.
	 * @param arrayStrToSearch
	 * @param searchStr
	 * @return
	 */
	private int getIndexOfMatchedMetaData(String[] arrayStrToSearch, String searchStr){
		// Exact, case-sensitive match; the first position wins.
		try{
			for(int i=0; i< arrayStrToSearch.length ; i++){
				if(arrayStrToSearch[i].equals(searchStr))
					return i;
			}
			return -1; 
		}catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public String getGDFInfoLine(){
		return gdfInfoLine;
	}
	

	/**
	 * Checks the deleted flags of the group in masterGDF, not in this object: true when every flag
	 * is set or the array is empty, false when the array is missing; an exception, such as for an
	 * unknown group, also returns true.
	 */
	public boolean isAllVectorsRemoved(int groupId, GraphNames masterGDF) {
		try {
			if(ModuleDebugLevel.graphNamesLogs>2)
				Log.debugLogAlways(className, "isAllVectorsRemoved", "", "", "groupId = " + groupId);
			boolean[] arrVectorStatus = masterGDF.getGroupGraphMap().get(groupId).getGraphNameCommonInfo().getArrVectorStatus();
			if(arrVectorStatus == null){
				return false;
			}

			for(int i=0 ; i<arrVectorStatus.length ; i++){
				if(arrVectorStatus[i] == false)
					return false;
			}
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Resolves a graph name to the id of the first bean with that exact name; -1 when the group or
	 * name is unknown or the stored id is -1.
	 */
	public short getGraphIdByGroupIdGraphName(int groupId, String graphName) {
		try{
			if(debugLevel>0)
				Log.debugLogAlways(className, "getGraphIdByGroupIdGraphName", "", "", "method called for groupId " + groupId + ", graphName = " + graphName);

			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null){
				return -1;
			}

			GraphNameCommonInfo graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null){
				return -1;
			}
			short[] arrGraphIds = graphNameCommonInfo.getArrGraphId();

			int indx = getGraphIdIndx(groupGraphInfo.getGraphInfoBeanArr(), graphName);
			if(indx == -1 || arrGraphIds[indx] == -1){
				Log.errorLog(className, "getGraphIdByGroupIdGraphName","" ,"","indx = -1 for groupId = " + groupId + ", graphName = " + graphName);
			}else {
				return arrGraphIds[indx];
			}
		}catch(Exception e) {
			Log.stackTraceLog(className, "getGraphIdByGroupIdGraphName","" ,"","Exception - ", e);
		}
		return -1;
	}
	
	/**
	 * A null bean in the array makes this throw; the caller above catches it.
	 */
	public int getGraphIdIndx(GraphInfoBean[] arrGraphInfoBean, String graphName){
		int indx = -1;
		for(int i=0; i<arrGraphInfoBean.length ; i++){
			if(graphName.equals(arrGraphInfoBean[i].getGraphName())){
				indx = i;
				break;
			}
		}
		return indx;
	}
	
	/**
	 * Returns the bean's graph state text, or an empty string when the group, graph or bean is
	 * missing.
	 */
	public String getGraphStateByGroupIdGraphId(int groupId, short graphId){
		try{
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null){
				return "";
			}

			GraphNameCommonInfo graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null){
				return "";
			}
			int indx =getGraphIdIndx(graphNameCommonInfo.getArrGraphId(), graphId);
			if(indx == -1 || groupGraphInfo.getGraphInfoBeanArr()[indx] == null){
				Log.errorLog(className, "getGraphStateByGroupIdGraphId","" ,"","indx = -1 for groupId = " + groupId + ", graphId = " + graphId);
				return "";
			} 
			return groupGraphInfo.getGraphInfoBeanArr()[indx].getGraphState();
		} catch(Exception e) {
			Log.stackTraceLog(className, "getGraphNameByGroupIdGraphId","" ,"","Exception - ", e);
		}
		return "";
	}
	/**
	 * Unlike its neighbours this has no catch, so unexpected exceptions reach the caller.
	 */
	public String getDerivedFormulaByGroupIdGraphId(int groupId, short graphId){
		GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
		if(groupGraphInfo == null){
			return "";
		}

		GraphNameCommonInfo graphNameCommonInfo = groupGraphInfo.getGraphNameCommonInfo();
		if(graphNameCommonInfo == null){
			return "";
		}
		int indx =getGraphIdIndx(graphNameCommonInfo.getArrGraphId(), graphId);
		if(indx == -1 || groupGraphInfo.getGraphInfoBeanArr()[indx] == null){
			Log.errorLog(className, "getGraphStateByGroupIdGraphId","" ,"","indx = -1 for groupId = " + groupId + ", graphId = " + graphId);
			return "";
		} 
		return groupGraphInfo.getGraphInfoBeanArr()[indx].getDerivedFormula();
	}
	/**
	 * 0 is the fallback for every missing piece and for exceptions.
	 */
	public byte getGraphDataSourceByGroupIdGraphId(int groupId, short graphId){
		try{
			GroupGraphInfo groupGraphInfo = hmGroupGraphInfo.get(groupId);
			if(groupGraphInfo == null){
				return 0;
			}

			GraphNameCommonInfo graphNameCommonInfo		= groupGraphInfo.getGraphNameCommonInfo();
			if(graphNameCommonInfo == null){
				return 0;
			}
			int indx =getGraphIdIndx(graphNameCommonInfo.getArrGraphId(), graphId);
			if(indx == -1 || groupGraphInfo.getGraphInfoBeanArr()[indx] == null){
				Log.errorLog(className, "getGraphDataSourceByGroupIdGraphId","" ,"","indx = -1 for groupId = " + groupId + ", graphId = " + graphId);
				return 0;
			} 
			return groupGraphInfo.getGraphInfoBeanArr()[indx].getGraphDataSource();
		} catch(Exception e) {
			Log.stackTraceLog(className, "getGraphDataSourceByGroupIdGraphId","" ,"","Exception - ", e);
		}
		return 0;
	}

	public GDFInfoBean getGDFHeader() {
		return gdfHeader;
	}

	public void setTotalNumOfGraphs(int totalNumOfGraphs) {
		this.totalNumberOfGraphs = totalNumOfGraphs;
	}

	public void setGroupIdArray(int[] arrGroupId) {
		this.arrGroupId = arrGroupId;
	}

	/**
	 * Replacing gdfData does not reparse; initGraphNames parses it into the existing maps.
	 */
	public void setGDFData(String[][] gdfData) {
		this.gdfData = gdfData;
	}

	public void setPDFData(Vector<String> pdfData) {
		this.pdfData = pdfData;
	}

	public boolean isTransposed() {
		return isTransposed;
	}

	public void setTransposed(boolean isTransposed) {
		this.isTransposed = isTransposed;
	}

	/**
	 * Copies the group map in the same order, each value through getCloneGroupGraphInfoObj; null
	 * values stay null. Returns null when the map is null or copying fails.
	 */
	public LinkedHashMap<Integer, GroupGraphInfo> getCloneObjGroupGraphInfo() {

		try{
			if(hmGroupGraphInfo == null)
				return null;

			LinkedHashMap<Integer, GroupGraphInfo> obj  = new LinkedHashMap<Integer, GroupGraphInfo> (hmGroupGraphInfo.size());

			for (Map.Entry<Integer, GroupGraphInfo> entry : hmGroupGraphInfo.entrySet()) {
				GroupGraphInfo valGroupGraphInfo =  entry.getValue();
				GroupGraphInfo cloneValGroupGraphInfoObj = null;
				if(valGroupGraphInfo != null)
					cloneValGroupGraphInfoObj = valGroupGraphInfo.getCloneGroupGraphInfoObj();
				obj.put(entry.getKey(), cloneValGroupGraphInfoObj);
			}
			return obj;
		}catch (Exception e) {
			Log.errorLog(className, "getCloneObjGroupGraphInfo","" ,"","Exception - "+e);
		}
		return null;
	}

	
	/**
	 * Copies the list recursively: nested lists and hash maps become new containers, while every
	 * other element is shared with the original.
	 */
	public ArrayList<Object> getCloneArrInfoAbtGraph(ArrayList<Object> arrInfoAbtGraph) {

		try{
			if(arrInfoAbtGraph == null)
				return null;

			ArrayList<Object> obj  = new ArrayList<Object> (arrInfoAbtGraph.size());

			for (Object valInfoAbtGraph : arrInfoAbtGraph) {
				Object cloneValInfoAbtGraphObj =  null;
				if(valInfoAbtGraph != null) {
					cloneValInfoAbtGraphObj = checkInstanceAndGetClone(valInfoAbtGraph);
				}
				
				obj.add(cloneValInfoAbtGraphObj);
				}
			return obj;
		}catch (Exception e) {
			Log.errorLog(className, "getCloneObjGroupGraphInfo","" ,"","Exception - "+e);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Object checkInstanceAndGetClone(Object orgObj) {
		try {
			if(orgObj instanceof List)	{
				ArrayList<Object> obj = new ArrayList<Object> (((ArrayList<?>)orgObj).size());
				obj = getCloneArrInfoAbtGraph((ArrayList<Object>)orgObj);
				return obj;
			}else if(orgObj instanceof HashMap) {
				HashMap<Object, Object> obj = new HashMap<Object, Object>(((HashMap<?, ?>)orgObj).size());
				for (Map.Entry<?, ?> entry : ((HashMap<?, ?>)orgObj).entrySet()) {
					Object valItr = checkInstanceAndGetClone(entry.getValue());
					Object checkVal = checkInstanceAndGetClone(valItr);
					obj.put(entry.getKey(), checkVal);
				}
				return obj;
			} else {
				// Any other object is returned as it is, so the copy shares it with the original.
				Object obj = new Object();
				obj = orgObj;
				return obj;
			}
		} catch (Exception e) {
			Log.errorLog(className, "checkInstanceAndGetClone", "", "", "Exception - " + e);
		}
		return null;
	}

	/**
	 * Copies the duplicate-group map with new lists and cloned entries, keeping key and list
	 * order.
	 */
	public LinkedHashMap<Integer, ArrayList<GroupGraphInfo>> getCloneHmTmpDuplicateGroupInfo() {
	
		try{
			if(hmTmpDuplicateGroupInfo == null)
				return null;

			LinkedHashMap<Integer, ArrayList<GroupGraphInfo>> obj  = new LinkedHashMap<Integer, ArrayList<GroupGraphInfo>> (hmTmpDuplicateGroupInfo.size());

			for (Map.Entry<Integer, ArrayList<GroupGraphInfo>> valHmTmpDuplicateGroupInfo : hmTmpDuplicateGroupInfo.entrySet()) {

				ArrayList<GroupGraphInfo> cloneValGroupGraphInfoArrList = new ArrayList<GroupGraphInfo>(valHmTmpDuplicateGroupInfo.getValue().size());
				for (GroupGraphInfo val : valHmTmpDuplicateGroupInfo.getValue()) {
					GroupGraphInfo cloneValGroupGraphInfoObj = null;
						if(val != null)
							cloneValGroupGraphInfoObj = val.getCloneGroupGraphInfoObj();
						cloneValGroupGraphInfoArrList.add(cloneValGroupGraphInfoObj);
				}
				obj.put(valHmTmpDuplicateGroupInfo.getKey(), cloneValGroupGraphInfoArrList);
			}
			return obj;
		}catch (Exception e) {
			Log.errorLog(className, "getCloneHmTmpDuplicateGroupInfo","" ,"","Exception - "+e);
		}
		return null;
	}

}
