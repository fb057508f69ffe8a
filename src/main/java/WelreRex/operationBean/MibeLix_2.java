/*
 * Turns a list of traced backend call-outs into a JSON array of flow-map nodes. getDataFromQuery
 * takes the first call-out's flowpath duration as the 100% reference for percentages. It collects
 * backend and SQL ids and asks the test run metadata to load any it lacks, then groups call-outs
 * by depth and by unique app name. prepareJSON folds each group into one AggregateInfoProperties
 * node, places the nodes in a two-column zig-zag or at caller-given coordinates, and serializes
 * them with Gson. Instance state (totalFpDuration, seqNum, the id sets, mergedSourceMap) builds up
 * across these steps. Static helpers map names through properties files cached in static fields.
 */
package WelreRex.operationBean;

import WelreRex.dto.MibeLixDTO;
import WelreRex.jdbc.MibeLixExecuteQuery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import pac1.Bean.ConcurrentLruCache;
import pac1.Bean.Config;
import pac1.Bean.DrillDownReportQuery;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.NDMetaData;
import pac1.Bean.NDTestRunMetaData;
import pac1.Bean.Scenario;

@SuppressWarnings("all")
public class MibeLix_2 {
	/**
	 * Used only as the class tag passed to the Log calls.
	 */
	String className = "MibeLix";
	/**
	 * Set from the first call-out in getDataFromQuery and used by the inner class as the
	 * denominator of every percentage.
	 */
	private long totalFpDuration;
	/**
	 * Computed once when the class loads; getNameFromPropertiesFile reads the tier mapping from
	 * here.
	 */
	public static String propertiesFileName = Config.getWorkPath()+"/webapps/.flowmaps/default/TierMapping.properties";
	/**
	 * Static, so the value read by any constructor applies to every instance; 1 gives start/end
	 * logs, above 1 gives per-item logs and prints the JSON.
	 */
	public static int transactionDebugFlag = 1;
	/**
	 * Counter that gives the first call-out of each new group its index; it is never reset, so
	 * indexes keep rising over repeated calls on one instance.
	 */
	private int seqNum;
	/**
	 * Size and last-modified snapshots of the tier mapping and method mapping files; a mismatch
	 * with the current file triggers a reload.
	 */
	private static long prevPropFileSize = 0;
	private static long prevPropFileLMD = 0;
	private static long prevAPIFileSize = 0;
	private static long prevAPIFileLMD = 0;
	
	/**
	 * Null until first use; replaced with a new Properties object on each reload.
	 */
	public static Properties tierMappingProperties = null;
	/**
	 * Loaded on first use only and never reloaded, unlike tierMappingProperties.
	 */
	public static Properties methodMappingProperties = null;
	
	/**
	 * Maps the id of a merged call-out to the id of the node that absorbed it; written by
	 * addAggregateInfoProperties and read by getMergedSource.
	 */
	private HashMap <String, String> mergedSourceMap = new HashMap <String, String>();
	/**
	 * Prefix pattern to API name, filled by setAPIInfoForPattern and read by getAPIInfoForPattern.
	 */
	private static HashMap <String, String> patternToAPI = new HashMap <String, String>();
	
	/**
	 * Filled by getDataFromQuery; checkBackEndNameAndSQL then removes the ids the metadata already
	 * holds.
	 */
	private Set<Integer> uniqueBackEndIdList = new HashSet<Integer>();
	private Set<Integer> uniqueSQLIdList = new HashSet<Integer>();
	
	/**
	 * A missing or non-numeric transactionDebugFlag setting makes parseInt throw, so the flag
	 * falls back to 1.
	 */
	public MibeLix_2()
	{
		try
		{
			transactionDebugFlag = Integer.parseInt(Config
					.getValue("transactionDebugFlag"));
		} catch (Exception e)
		{
			transactionDebugFlag = 1;
		}
	}

	/**
	 * Returns a two-element list, the JSON string then the grouped call-outs, or null when any
	 * step throws, including a non-numeric testRunNumber.
	 */
	public ArrayList getDataFromQuery(String testRunNumber,
			DrillDownReportQuery cdrQuery, List<MibeLixDTO> backendCallOutList,
			String coordinates)
	{
		long startTime = System.currentTimeMillis();
		if (transactionDebugFlag == 1)
			Log.debugLog(className, "getDataFromQuery","","","Method Starts , backendQueryVector.size() =  "
							+ backendCallOutList.size()+" startTime = "+ExecutionDateTime.convertDateTimeStampToFormattedString(startTime,"MM/dd/yy HH:mm:ss",TimeZone.getDefault()));

		String jsonOBJ = "";
		try
		{
			
			for(int i=0; i<backendCallOutList.size(); i++)
			{
				MibeLixDTO tracingDTO = backendCallOutList.get(i);
				
				// Only the first element sets the total, so the list must start with the call-out
				// whose duration is the whole flowpath; an empty list leaves the previous value.
				if(i==0)
				{
					totalFpDuration = backendCallOutList.get(i).getFpDuration();
				}
				
				// A backend id of -1 marks a call-out with no backend, so it is not looked up.
				if(tracingDTO.getBackEndID() != -1 )
				{
					uniqueBackEndIdList.add(tracingDTO.getBackEndID());	
				}
				
				// Type 2 is the JDBC type in getBackendTypeName; for it the subtype serves as the
				// SQL id and only positive ones are collected.
				if(tracingDTO.getBackendType() == 2 && tracingDTO.getBackendSubType() > 0)
				{
					uniqueSQLIdList.add(tracingDTO.getBackendSubType());
				}
			}	
			
			// The shared cache is created lazily with a size argument of 10.
			if(NDMetaData.testRunDataMetaDataMap == null)
			{
				NDMetaData.testRunDataMetaDataMap = new ConcurrentLruCache<Integer, NDTestRunMetaData>(10);
			}
			
			NDTestRunMetaData ndTestRunData = NDMetaData.testRunDataMetaDataMap.get(Integer.parseInt(testRunNumber));
			if(ndTestRunData == null)
			{
				// A test run missing from the cache is added through NDMetaData and the returned
				// entry is used.
				ndTestRunData = NDMetaData.addTestRunEntryIntoMap(Integer.parseInt(testRunNumber));
			}
			
			// Metadata for new ids is requested first, then the call-outs are grouped, then the
			// nodes are built from the groups.
			checkBackEndNameAndSQL( testRunNumber,  ndTestRunData);
			
			ArrayList <HashMap<String, ArrayList<MibeLixDTO>>> aggregatedList = getAggregateBackendDataMap(backendCallOutList);
			jsonOBJ = prepareJSON(testRunNumber, cdrQuery, aggregatedList, coordinates);
			long endTime = System.currentTimeMillis();
			if (transactionDebugFlag == 1)
				Log.debugLog(className, "getDataFromQuery","","","Method ends , endTime  = "+ExecutionDateTime.convertDateTimeStampToFormattedString(endTime,"MM/dd/yy HH:mm:ss",TimeZone.getDefault()));
			
			ArrayList finalList = new ArrayList();
			finalList.add(jsonOBJ);
			finalList.add(aggregatedList);
			if(transactionDebugFlag > 1)
				System.out.println(jsonOBJ);
			return finalList;
		} catch (Exception e)
		{
			Log.stackTraceLog(className, "getDataFromQuery","","" ," Exception occured in getDataFromQuery : ", e);
		}
		return null;
	}
	
	
	// Drops ids already present in the test run metadata and loads the remaining SQL and backend entries
	private void checkBackEndNameAndSQL(String testRunNumber, NDTestRunMetaData ndTestRunData)
	{
		try
		{	
			Iterator<Integer> itr = uniqueBackEndIdList.iterator();
			while (itr.hasNext())
			{
				Integer backendId = itr.next();
				// Ids the metadata already knows are removed so the bulk requests below only ask
				// for the new ones.
				if(ndTestRunData.getEntityMap().get(backendId) != null )
				{
					itr.remove();
					continue;
				}
				Log.debugLog(className, "checkBackEndNameAndSQL","","",  " Backend ID : "+ backendId+ " added in entity map");
			}
			
			Iterator<Integer> sqlitr = uniqueSQLIdList.iterator();
			while (sqlitr.hasNext())
			{
				Integer sqlId = sqlitr.next();
				if(ndTestRunData.getSqlMap().get(sqlId) != null )
				{
					sqlitr.remove();
					continue;
				}
				Log.debugLog(className, "checkBackEndNameAndSQL","","",  " SQL ID : "+ sqlId + " added in sql map");	
			}
			
			Log.debugLogAlways(className, "checkBackEndNameAndSQL","","",  " Getting  Metadata Entry for these SQL Id's :  "+ uniqueSQLIdList.toString());
			if(uniqueSQLIdList.size() > 0)
			{
				// Set.toString gives "[3, 7]"; stripping the brackets leaves "3, 7", the
				// comma-separated list passed on.
				ndTestRunData.updateSQLMap( uniqueSQLIdList.toString().replace("[", "").replace("]", ""));
			}
			
			Log.debugLogAlways(className, "checkBackEndNameAndSQL","","",  " Getting  Metadata Entry for these Backend Name's :  "+ uniqueBackEndIdList.toString());
			MibeLixExecuteQuery ttObj1 = new MibeLixExecuteQuery(testRunNumber);
			if(uniqueBackEndIdList.size() > 0 )
			{
				// The backend id list goes through the same bracket stripping and is requested
				// only when at least one new id remains.
				ttObj1.getBackendName(Integer.parseInt(testRunNumber),uniqueBackEndIdList.toString().replace("[", "").replace("]", ""));
			}
						
		}catch(Exception e)
		{
			Log.stackTraceLog(className, "checkBackEndNameAndSQL","","",  " Exception - ", e);
		}
	}
	
	// Groups call-outs per depth (index 0 stays null), and within a depth by unique app name
	private ArrayList<HashMap<String, ArrayList<MibeLixDTO>>>  getAggregateBackendDataMap(
			List<MibeLixDTO> backendCallOutList)
	{
		if (transactionDebugFlag == 1)
			Log.debugLog(className, "getAggregateBackendDataMap","","","Method Starts , backendCallOutList.size() =  "
							+ backendCallOutList.size());

		ArrayList<HashMap<String, ArrayList<MibeLixDTO>>> aggregateBackendDataMap = new ArrayList<HashMap<String, ArrayList<MibeLixDTO>>>();
		try
		{
			HashMap <String, ArrayList<MibeLixDTO>> backendTypeMap ;
			ArrayList <MibeLixDTO> backendTypeList ;
			// The null placeholder at index 0 lets list index equal depth for depths starting at
			// 1.
			aggregateBackendDataMap.add(null);
			for(MibeLixDTO txDoc: backendCallOutList)
			{
				int splitIndex = txDoc.getDepth();
				// A depth already in range reuses that depth's map; any other depth appends a new
				// map at the next free index, so depths are expected to grow by one at a time.
				if(splitIndex < aggregateBackendDataMap.size())
				{
					backendTypeMap = aggregateBackendDataMap.get(splitIndex);
					// Index 0 holds null, so a call-out with depth 0 lands here and makes the
					// method return an empty list.
					if(backendTypeMap != null && backendTypeMap.size() != 0)
					{
						if(!backendTypeMap.containsKey(txDoc.getUniqueAppName()))
						{
							backendTypeList = new ArrayList<MibeLixDTO>();
							// seqNum advances only for the first call-out of a group; later
							// members of the group keep whatever index they already carry.
							seqNum++;
							txDoc.setIndex(seqNum);
							backendTypeList.add(txDoc);
							backendTypeMap.put(txDoc.getUniqueAppName(), backendTypeList);
							if(transactionDebugFlag>1)
								Log.debugLog(className,"getAggregateBackendDataMap","",""," Creating new ArrayList , Replacing at depth : " + txDoc.getDepth() +" , Unique Name : " + txDoc.getUniqueAppName());
							aggregateBackendDataMap.set(txDoc.getDepth(), backendTypeMap);
						}else{
							backendTypeList = backendTypeMap.get(txDoc.getUniqueAppName());
							backendTypeList.add(txDoc);
							backendTypeMap.put(txDoc.getUniqueAppName(), backendTypeList);
							aggregateBackendDataMap.set(txDoc.getDepth(), backendTypeMap);
							if(transactionDebugFlag>1)
								Log.debugLog(className,"getAggregateBackendDataMap","",""," Using same ArrayList , Replacing at depth : " + txDoc.getDepth() +" , Unique Name : " + txDoc.getUniqueAppName());
						}
					}else{
						if(transactionDebugFlag>1)
							Log.debugLog(className,"getAggregateBackendDataMap","",""," ERROR : aggregateMap is null or size is zero  , aggregateMap =  " + backendTypeMap);
						// A bad map discards everything grouped so far and returns an empty list.
						return new ArrayList<HashMap<String, ArrayList<MibeLixDTO>>>();
					}

				}else{
					backendTypeMap = new HashMap <String, ArrayList<MibeLixDTO>>();
					backendTypeList = new ArrayList<MibeLixDTO>();
					seqNum++;
					txDoc.setIndex(seqNum);
					if(transactionDebugFlag>1)
						Log.debugLog(className,"getAggregateBackendDataMap","",""," Adding element  at depth : " + txDoc.getDepth() +" , Unique Name : " + txDoc.getUniqueAppName());
					backendTypeList.add(txDoc);
					backendTypeMap.put(txDoc.getUniqueAppName(), backendTypeList);
					aggregateBackendDataMap.add(backendTypeMap);
				}
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "getAggregateBackendDataMap","",""," Exception occured in getAggregateBackendDataMap : ", e);
			// On an exception the groups built before the failure are still returned.
			return aggregateBackendDataMap;
		}

		return aggregateBackendDataMap;
	}

	/**
	 * Returns the JSON array of nodes, or "" when a depth has an empty map or any step throws; a
	 * null coordinates string throws at the equals call and also yields "".
	 */
	public String prepareJSON(String testRunNumber,
			DrillDownReportQuery cdrQuery,
			ArrayList <HashMap<String, ArrayList<MibeLixDTO>>> aggregatedList,
			String coordinates)
	{
		ArrayList <AggregateInfoProperties> lstAggregateInfoObj = new ArrayList <AggregateInfoProperties>();

		try {
			// One query object is shared by every node built in this call.
			MibeLixExecuteQuery ttObj1 = new MibeLixExecuteQuery(testRunNumber);
			
			for(int i=0; i< aggregatedList.size(); i++)
			{
				// Skips the placeholder at index 0 and any other null depth.
				if(aggregatedList.get(i) == null)
				{
					if(transactionDebugFlag>1)
						Log.debugLog(className, "prepareJSON","","", " Arraylist is containing null , index : "+i );
					continue;
				}
				HashMap <String, ArrayList<MibeLixDTO>> mergedBackEndMap = aggregatedList.get(i);
				
				if (mergedBackEndMap == null || mergedBackEndMap.size() == 0)
				{
					if(transactionDebugFlag>1)
						Log.debugLog(className, "prepareJSON","","", " aggregatedInfoMap is null or size is zero , aggregatedInfoMap : "+mergedBackEndMap+" . Hence returning ");
					// An empty map at any depth aborts the whole result, not just that depth.
					return "";
				}
				
				AggregateInfoProperties objNodeDoesNotExists;
				String nodeKey;
				for (Map.Entry<String, ArrayList<MibeLixDTO>> listofNode : mergedBackEndMap
						.entrySet())
				{
					nodeKey = listofNode.getKey();
					ArrayList<MibeLixDTO> arrayListNode =  listofNode.getValue();
					objNodeDoesNotExists = null;
					
					// The first call-out creates the node, the rest are merged into it
					for (MibeLixDTO nodePojo : arrayListNode)
					{
						if(objNodeDoesNotExists == null)
						{
							// Nodes are built depth by depth in ascending order, so when a node
							// looks up its parent, merges from earlier depths are already in
							// mergedSourceMap.
							objNodeDoesNotExists = new AggregateInfoProperties(testRunNumber,ttObj1,nodeKey,nodePojo);
						}else{
							objNodeDoesNotExists.addAggregateInfoProperties(nodePojo);
						}
					}
					if(objNodeDoesNotExists != null)
					{
						lstAggregateInfoObj.add(objNodeDoesNotExists);	
					}
				}
			}


			// An empty string selects the automatic layout; anything else must be in the
			// "id,x,y|id,x,y" form read by readCooridinate.
			if(coordinates.equals(""))
			{
				setZigZagPosition(lstAggregateInfoObj);
			}else{
				setActualCoordinates(lstAggregateInfoObj, coordinates);
			}
			
			Gson gson = new GsonBuilder().create();
			return gson.toJson(lstAggregateInfoObj);

		} catch (Exception e) {
			Log.stackTraceLog(className, "prepareJSON","","", " Exception occured in prepareJSON : ", e);
		}

		return "";
	}
	/**
	 * Returns the input unchanged when no patterns are loaded, the value of the first key the
	 * input starts with, or "" when none matches or the input is null; with overlapping prefixes
	 * the winner depends on HashMap iteration order.
	 */
	public static String getAPIInfoForPattern(String commaSeperatedPattern1 ){
		try {
			if(patternToAPI.size() < 1){
				return commaSeperatedPattern1;
			}
			
			for(Map.Entry<String, String> mapObj : patternToAPI.entrySet()){
				if(commaSeperatedPattern1.startsWith(mapObj.getKey())){
					return mapObj.getValue();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Reads key=value lines from the method mapping file, skipping lines that are empty or start
	 * with "#"; does nothing when the file is missing.
	 */
	public static void  setAPIInfoForPattern(){
		try {
			String filePath = Config.getWorkPath()+"/webapps/sys/methodMapping.properties";
			File file = new File(filePath);
			if(!file.exists()){
				return;
			}
			long fileLMD = file.lastModified();
			long fileSize = file.length();

			// Reload only when the file has changed since the last read
			if(null == patternToAPI || (fileLMD != prevAPIFileLMD) || (fileSize != prevAPIFileSize))
			{
				prevAPIFileLMD = fileLMD;
				prevAPIFileSize = fileSize;
				patternToAPI.clear();
				String strLine = "";
				BufferedReader reader = new BufferedReader(new FileReader(file));
				while((strLine = reader.readLine()) != null){
					if(strLine.startsWith("#") || strLine.length() < 1){
						continue;
					}
					// Only the first two parts of the split are used, so "a=b=c" stores "b" for
					// "a", and "a=" splits into one part and is skipped.
					String strURLSystem [] = strLine.split("=");
					if(strURLSystem.length < 2){
						continue;
					}
					patternToAPI.put(strURLSystem[0], strURLSystem[1]);
				}
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For "com.x.Foo.bar(int)" the class section is "com.x" and the method section "bar"; it
	 * returns the mapping of the first key that prefixes the class section, else "bar"; "-" or an
	 * empty mapping gives "".
	 */
	public static String getAPINameForMethod(String methodName){
		String methodName1 = "";
		String actualName = "";
		Object propertiesFile = null;
		
		String classSection = "";
		String methodSection = "";
		String key = "";
		// This local name shadows the static field and points at the method mapping file, not the
		// tier mapping.
		String propertiesFileName=Config.getWorkPath()+"/webapps/sys/methodMapping.properties";
		String logClass = "MibeLix";		
		if(!methodName.equals("-")){
			// The input needs at least two dots outside the try block, otherwise substring throws
			// to the caller.
			methodName1 = methodName.substring(0, methodName.lastIndexOf("."));
			classSection = methodName1.substring(0, methodName1.lastIndexOf("."));
			if(methodName.indexOf("(") != -1)
				methodSection = methodName.substring(methodName.lastIndexOf(".") +1 , methodName.indexOf("("));
			else
				methodSection = methodName.substring(methodName.lastIndexOf(".") +1 , methodName.length());
			
		}

		if(transactionDebugFlag > 1)
			Log.debugLog(logClass, "getNameFromPropertiesFile","","", " fqmWithArgs : "+methodName);
		try {
			
			if(methodMappingProperties == null){			
				methodMappingProperties = new Properties();
				File file = new File(propertiesFileName);
				if(file.exists()){
					FileInputStream fis = new FileInputStream(file);
					try {
						methodMappingProperties.load(fis);
					} finally {
						fis.close();
					}
				}
			}
			
			Enumeration en = methodMappingProperties.keys();
			while(en.hasMoreElements()){

				key =  (String)en.nextElement();
				actualName = methodSection;
				// Keys are checked in Hashtable enumeration order, so when several keys prefix the
				// class section the chosen one is not fixed.
				if((classSection.startsWith(key)) && (!classSection.equals(""))){
					actualName = methodMappingProperties.getProperty(key);
					break;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actualName;
	}
	
	/**
	 * Returns the display name for the part of the name before the first comma, falling back to
	 * that part itself; a null name throws out of the method because only IOException is caught.
	 */
	public static String getNameFromPropertiesFile(String actualName) {

		String logClass = "MibeLix";

		String actualNameNew = "";
		String mappedName = "";
		try {
			actualName = encodeHTML(actualName);

			// Entities are turned back into characters before the split, so "Tier1&#044;x" becomes
			// "Tier1,x" and the lookup key is "Tier1".
			String [] s = actualName.split(",");
			// An empty first part, as for ",x", falls back to the whole decoded string.
			actualNameNew = (null != s[0] && !s[0].equals(""))? s[0] : actualName ;

			if(transactionDebugFlag > 1)
				Log.debugLog(logClass, "getNameFromPropertiesFile","","", " actualName : "+actualNameNew);
			Object propertiesFile = null;
			File file = new File(propertiesFileName);
			// For a missing file both values are 0, so an empty mapping is cached and is only
			// reloaded once the file appears or changes.
			long fileLMD = file.lastModified();
			long fileSize = file.length();

			if(tierMappingProperties == null || fileSize != prevPropFileSize || fileLMD != prevPropFileLMD){

				if(transactionDebugFlag > 1)
					Log.debugLog(logClass, "getNameFromPropertiesFile","","", " Going to read properties file as it is null, tierMappingProperties :   "+tierMappingProperties + " File Path : "+propertiesFileName);
				prevPropFileLMD = fileLMD;
				prevPropFileSize = fileSize;
				tierMappingProperties = new Properties();
				File file1 =  new File(propertiesFileName);
				if(file1.exists()){
					FileInputStream fis = new FileInputStream(file1);
					try {
						tierMappingProperties.load(fis);
					} finally {
						fis.close();
					}
				}
			}

			// A missing or empty mapping returns the lookup key, so the result is "" only when the
			// key is "".
			mappedName = tierMappingProperties.getProperty(actualNameNew);
			if(null == mappedName || "".equals(mappedName)){
				mappedName = actualNameNew;
			}else{
				if(transactionDebugFlag > 1)
					Log.debugLog(logClass, "getNameFromPropertiesFile","","", "Actual Name : "+actualNameNew +", Display Name : "+mappedName);
			}
		} catch (IOException e) {
			mappedName = actualNameNew;
			Log.stackTraceLog(logClass, "getNameFromPropertiesFile", "", "", "Excpetion while read from properties file ", e);
		}
		return mappedName;
	}

	/**
	 * Places each node whose left is 0 at (offsetX, 372) and spreads the later nodes with the same
	 * sourceId on an ellipse of radii 170 and 372 around it, moving offsetX 210 to the right for
	 * the next such node.
	 */
	public void setPosition(ArrayList<AggregateInfoProperties> listObjects)
	{
		int radius1 = 170;
		int radius2 = 744 / 2;
		int offsetX = 500;
		for (int i = 0; i < listObjects.size(); i++) {
			AggregateInfoProperties current = listObjects.get(i);
			String currentID = current.id;
			int coordinateX = 0;
			int coordinateY = 0;
			double angleUp = Math.PI;
			double angleDown = Math.PI;
			if (current.left == 0) {
				current.left = offsetX;
				current.top = radius2;
				ArrayList<AggregateInfoProperties> childObjects = new ArrayList();
				for (int j = i + 1; j < listObjects.size(); j++) {
					AggregateInfoProperties child = listObjects.get(j);
					if (child.sourceId.equals(current.sourceId)) {
						childObjects.add(child);
					}
				}
				int size = childObjects.size();
				double angle = 0.0D;
				int k = 0;
				if (size > 0) {
					// With angle PI/4 the first sibling goes to 3PI/4, about (380, 635), and the
					// second to 5PI/4, about (380, 109).
					angle = Math.PI / 4;
				} else {
					angle = 6.283185307179586D / size;
				}
				// Siblings are spread alternately above and below the parent on an ellipse
				for (AggregateInfoProperties obj : childObjects) {
					if (k % 2 != 0) {
						angleDown += angle;
						coordinateX = (int)(radius1 * Math.cos(angleDown)) + offsetX;
						coordinateY = (int)(radius2 * Math.sin(angleDown)) + radius2;
					} else if (k % 2 == 0) {
						angleUp -= angle;
						coordinateX = (int)(radius1 * Math.cos(angleUp)) + offsetX;
						coordinateY = (int)(radius2 * Math.sin(angleUp)) + radius2;
					}
					k++;
					obj.left = coordinateX;
					obj.top = coordinateY;
				}
				offsetX += 210;
			}
		}
	}
	
	// Lays nodes out in pairs: even entries start a new row, odd entries sit to the right of the previous one
	public void setZigZagPosition(ArrayList<AggregateInfoProperties> listObjects)
	{
		// Rows step by 100 pixels: nodes 0 and 1 sit at top 70, node 2 at 2*70+30 = 170, node 4 at
		// 310; the second node of a pair is 450 pixels right of the first, at left 670.
		int leftPadding = 220;
		int top = 70;
		int leftOffset = 450;
		int count = 0;
		for(int i =0; i < listObjects.size(); i++)
		{
			AggregateInfoProperties obj1 = listObjects.get(i);
			if(count % 2 ==0)
			{
				obj1.left = leftPadding;
				if(count > 0)
				{
					obj1.top = count*70+30;
				}else{
					obj1.top = top;
				}
			
			}else if(count % 2 != 0){
				AggregateInfoProperties parentObj = listObjects.get(i-1);
				obj1.top = parentObj.top;
				obj1.left = parentObj.left+leftOffset;
			}
			count++;
		}
		
	}

	/**
	 * Nodes whose id is absent from the string go to (0, 0); a non-numeric value throws and is
	 * logged, leaving the remaining nodes at their default position.
	 */
	public void setActualCoordinates(ArrayList<AggregateInfoProperties> listObjects, String coordinate)
	{
		// A format error in readCooridinate is raised outside this try block and reaches the
		// handler in prepareJSON.
		HashMap <String, String> idCoordinateMap =  readCooridinate(coordinate);
		String coordinates = "";
		
		try {
			for (int i = 0; i < listObjects.size(); i++) 
			{
				AggregateInfoProperties current = listObjects.get(i);
				coordinates = idCoordinateMap.get(current.id);
				int coordinateX = 0;
				int coordinateY = 0;
				if(null != coordinates)
				{
					String [] coordinateArray = coordinates.split(",");
					coordinateX = Integer.parseInt(coordinateArray[0]);
					coordinateY = Integer.parseInt(coordinateArray[1]);		
				}
				current.left = coordinateX;
				current.top = coordinateY;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "setActualCoordinates","","", "Excpetion while getting actual coordinates ", e);
		}

	}
	
	// Parses "id,x,y|id,x,y|..." into id -> "x,y"
	private HashMap<String, String> readCooridinate( String coordiate)
	{
		HashMap <String, String> idCoordinateMap = new HashMap <String, String>();
		
		// The pipe is escaped because split takes a regular expression.
		String[] coordinateArray1 = coordiate.split("\\|");
		for(int s= 0; s<coordinateArray1.length; s++)
		{
			// "1_2,300,40" stores key "1_2" with value "300,40"; an entry without a comma makes
			// substring throw.
			idCoordinateMap.put(coordinateArray1[s].substring(0, coordinateArray1[s].indexOf(",")), 
					coordinateArray1[s].substring(coordinateArray1[s].indexOf(",")+1, coordinateArray1[s].length()));
			for (Map.Entry<String, String> entrybackendObj : idCoordinateMap.entrySet())
			{
				
			}
		}
		return idCoordinateMap;
	}

	/**
	 * One node of the flow map whose fields Gson serializes; as an inner class it reads the outer
	 * totalFpDuration, mergedSourceMap and className.
	 */
	class AggregateInfoProperties
	{
		/**
		 * The call-out level with dots replaced by underscores, so "1.2.3" becomes "1_2_3".
		 */
		private String id;
		private String key;
		/**
		 * Parent node id, or "root" for a single-segment id.
		 */
		private String sourceId;
		private String backendName;
		private String backendType;
		private int backendTypeId;
		/**
		 * Number of call-outs folded into the node; coherence call-outs add their own reported
		 * count instead of one.
		 */
		private int count = 0;
		private long cumFpDuration = 0;
		private double avgFpDuration = 0;
		private String url;
		private int urlIndex;
		private double cumBackendDuration = 0;
		private double avgBackendDuration = 0;
		private int depth;
		private String tierName;
		private String serverName;
		private String appName;
		private String mappedAppName;
		private int tierId;
		private int serverId;
		private int appId;
		private String flowpathInstance;
		
		private int threadId;
		private double percentage;
		private double backendPercentage;
		
		private int mergedArrayIndex;
		private String icon;
		private String instanceType;
		private String startDateTime;
		/**
		 * Pixel position set by one of the layout methods.
		 */
		private int left;
		private int top;
		private String callOutType;
		private String urlQueryParmStr;
		private int index;
		private int methodCount;
		
		private long fpDuration;
		private long max;
		


		public AggregateInfoProperties(String testRunNumber,
				MibeLixExecuteQuery mibeLixExecuteQuery,
				String nodeKey, MibeLixDTO tracingDTO)
		{
			try {
				id = tracingDTO.getLevel().replace(".", "_");
				key = nodeKey;
				if(id.lastIndexOf("_")  == -1)
				{
					sourceId = "root";
				}else{
					// "1_2_3" gives parent "1_2", replaced by the node it was merged into when
					// mergedSourceMap has it.
					sourceId = getMergedSource(id.substring(0, id.lastIndexOf("_")));
				}
				
				if(tracingDTO.getBackEndID() != -1)
				{
					backendName = mibeLixExecuteQuery.getBackendName(Integer.parseInt(testRunNumber),tracingDTO.getBackEndID(), tracingDTO.getCallOutType(),tracingDTO.getBackendType());
				}else{
					backendName="-";
				}
				backendType = getBackendTypeName(tracingDTO.getBackendType());
				backendTypeId = tracingDTO.getBackendType();
				cumFpDuration = tracingDTO.getFpDuration();

				url = tracingDTO.getUrlName();

				// The start time is a millisecond offset string; 0 or less shows "-", and a
				// non-numeric one throws, leaving the later fields at their defaults.
				if (Integer.parseInt(tracingDTO.getStartTime()) > 0) {
					startDateTime = getStartTime(Integer.parseInt(testRunNumber), tracingDTO);
				} else {
					startDateTime = "-";
				}
				

				// Type "t" is case-sensitive and uses the flowpath duration as backend time, "C"
				// or "c" takes the coherence totals, and any other type uses the backend duration.
				if(tracingDTO.getCallOutType().equals("t")){
					cumBackendDuration = tracingDTO.getFpDuration();
					count++;
				}else if(tracingDTO.getCallOutType().equalsIgnoreCase("C")){
					cumBackendDuration = tracingDTO.getCoherenceCalloutData().getCumAvg();
					count = tracingDTO.getCoherenceCalloutData().getCount();
				}else{
					cumBackendDuration = tracingDTO.getBackEndDuration();
					count++;
				}
				
				if (count > 0) {
					// Rounded to a whole number: 250 over 2 call-outs gives 125.0.
					avgBackendDuration = Math.round(cumBackendDuration
							/ count);
					// Long divided by int is integer division before widening, so 7 over 2 gives
					// 3.0.
					avgFpDuration = cumFpDuration / count;

				}

				depth = tracingDTO.getDepth();
				tierName = tracingDTO.getTierName();
				serverName = tracingDTO.getServerName();
				appName = tracingDTO.getAppName();
				tierId = tracingDTO.getTierId();
				serverId = tracingDTO.getServerId();
				flowpathInstance = tracingDTO.getFlowPathInstance() + "";
				appId = tracingDTO.getAppId();
				threadId = tracingDTO.getThreadID();
				
				max = tracingDTO.getFpDuration();
				
				mergedArrayIndex = tracingDTO.getIndex();
				callOutType = tracingDTO.getCallOutType();
				urlQueryParmStr = tracingDTO.getUrlQueryParmStr();
				urlIndex = tracingDTO.getUrlIndex();
				methodCount = tracingDTO.getMethodscount();
				fpDuration = tracingDTO.getFpDuration();
				index = tracingDTO.getIndex();
				
				if(urlQueryParmStr.equals(""))
				{
					urlQueryParmStr = "-";
				}
				
				
				mappedAppName = MibeLix_2.getNameFromPropertiesFile(tracingDTO.getAppName());
				if(transactionDebugFlag > 1)
					Log.debugLog(className, "AggregateInfoProperties","","", " MappedAppName : "+mappedAppName +" tracingDTO.getAppName() = "+ tracingDTO.getAppName());
				 
				if(mappedAppName == null || mappedAppName.equals(""))
				{
					if(tracingDTO.getAppName().equals("-"))
					{
						String backendTierName = MibeLix_2.getNameFromPropertiesFile(backendName);
						if(backendTierName != null && !backendTierName.equals(""))
						{
							mappedAppName = backendTierName;
						}else{
							mappedAppName= backendName;
						}
					}else{
						mappedAppName= tracingDTO.getAppName();
					}
				}
				if(tracingDTO.getCallOutType().equals("t"))
				{
					// A flowpath of 50 against a total of 200 gives 25.0.
					percentage = (max * 100.0) / totalFpDuration ;
				}else{
					percentage = (cumFpDuration * 100.0) / totalFpDuration ;
				}
				if(tracingDTO.getCallOutType().equals("t"))
				{
					backendPercentage = (max * 100.0) / totalFpDuration ;
				}else{
					backendPercentage = (cumBackendDuration * 100) / totalFpDuration ;
				}
				// A zero total gives NaN or infinity, which are reported as 0.
				if(Double.isNaN(backendPercentage) || Double.isInfinite(backendPercentage))
				{
					backendPercentage = 0;
				}
				if(Double.isNaN(percentage) || Double.isInfinite(percentage))
				{
					percentage = 0;
				}
				// When the backend share is zero but the flowpath share is not, the backend fields
				// take the flowpath values so the node still shows backend time.
				if((backendPercentage == 0) && (percentage != 0))
				{
					avgBackendDuration = cumFpDuration;
					cumBackendDuration = cumFpDuration;
					backendPercentage = percentage;
				}
				// Unique names beginning "-_-_-_" are drawn as backends, with the database icon
				// for type 2; all others are drawn as java nodes.
				if(tracingDTO.getUniqueAppName().startsWith("-_-_-_"))
				{
					if(tracingDTO.getBackendType() == 2)
					{
						icon = "db.png";
						instanceType = "db";
					}else{
						icon = "backend.png";
						instanceType = "backend";
					}
				}
				else{
					icon = "java.png";
					instanceType = "java";

				}
			} catch (Exception e) {
				Log.stackTraceLog(className, "AggregateInfoProperties","","", "Excpetion while initializing object", e);	
			}
		}
		
		// Follows a node id to the node it was merged into, if any
		private String getMergedSource(String sourceId1)
		{
			if(mergedSourceMap.containsKey(sourceId1))
			{
				sourceId1 = mergedSourceMap.get(sourceId1);
			}
			return sourceId1;
		}

		/**
		 * Folds another call-out of the same group into this node: sums durations, keeps the
		 * largest flowpath duration in max, and recomputes averages and percentages.
		 */
		public void addAggregateInfoProperties(MibeLixDTO tracingDTO)
		{
			try {
				String childNodeId1 = tracingDTO.getLevel().replace(
						".", "_");
				cumFpDuration = cumFpDuration + tracingDTO.getFpDuration();

				// Once two members have different URLs the node shows "-".
				if (!url.equals(tracingDTO.getUrlName())) {
					url = "-";
				}

				if(tracingDTO.getCallOutType().equals("t")){
					cumBackendDuration = cumBackendDuration + tracingDTO.getFpDuration();
					count++;
					avgBackendDuration = Math.round(cumBackendDuration
							/ count);
				}else if(tracingDTO.getCallOutType().equalsIgnoreCase("C")){
					cumBackendDuration = cumBackendDuration + tracingDTO.getCoherenceCalloutData().getCumAvg();
					count = count + tracingDTO.getCoherenceCalloutData().getCount();
					avgBackendDuration = Math.round(cumBackendDuration
							/ count);
				}else{
					cumBackendDuration = cumBackendDuration + tracingDTO.getBackEndDuration();
					count++;
					avgBackendDuration = Math.round(cumBackendDuration
							/ count);
				}

				if (count > 0) {
					avgFpDuration = cumFpDuration / count;
				}


				if(max < tracingDTO.getFpDuration())
				{
					max = tracingDTO.getFpDuration();
				}
				// For type "t" the shares come from the largest single flowpath, otherwise from
				// the running sums; unlike the constructor, a zero backend share is not replaced
				// by the flowpath share here.
				if(tracingDTO.getCallOutType().equals("t"))
				{
					percentage = (max * 100.0) / totalFpDuration ;
				}else{
					percentage = (cumFpDuration * 100.0) / totalFpDuration ;
				}
				if(tracingDTO.getCallOutType().equals("t"))
				{
					backendPercentage = (max * 100.0) / totalFpDuration ;
				}else{
					backendPercentage = (cumBackendDuration * 100) / totalFpDuration ;
				}
				if(Double.isNaN(percentage) || Double.isInfinite(percentage))
				{
					percentage = 0;
				}
				if( Double.isNaN(backendPercentage) || Double.isInfinite(backendPercentage)) 
				{
					backendPercentage= 0;
				}
				if(transactionDebugFlag > 1)
					Log.debugLog(className, "AggregateInfoProperties","","", "sourceNodeId : "+childNodeId1 + " is merged with node  "+id);
				// Registers the absorbed call-out so its children point their sourceId at this
				// node.
				mergedSourceMap.put(childNodeId1, this.id);

			} catch (Exception e) {
				Log.stackTraceLog(className, "AggregateInfoProperties","","", "Excpetion while initializing object ", e);
			}
		}
	}

	/**
	 * Adds the call-out's millisecond offset to the test run start and formats the result; on any
	 * failure a fixed fallback string is returned.
	 */
	private String getStartTime(int testRunNumber, MibeLixDTO tracingDTO)
	{
		String startTime="01/01/2014 00:00:00";
		try{	
			long testRunStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(testRunNumber), "MM/dd/yy HH:mm:ss" ,TimeZone.getDefault());
			startTime= ExecutionDateTime.convertDateTimeStampToFormattedString(testRunStartTime + Long.parseLong(tracingDTO.getStartTime()), "MM/dd/yy HH:mm:ss" ,TimeZone.getDefault());
		}catch(Exception e)
		{
			e.printStackTrace();
		}	
		return startTime;
	}

	/**
	 * Codes 1 to 5 have names; any other code gives "OTHER".
	 */
	public static String getBackendTypeName(int backendType)
	{
		String backendTypeName = "OTHER";
		if (backendType == 1) {
			backendTypeName = "HTTP";
		} else if (backendType == 2) {
			backendTypeName = "JDBC";
		} else if (backendType == 3) {
			backendTypeName = "COHERENCE";
		} else if (backendType == 4) {
			backendTypeName = "HADOOP";
		} else if (backendType == 5) {
			backendTypeName = "MemCache";
		}
		return backendTypeName;

	}

	/**
	 * Codes 0 to 5 name a cache operation; any other code gives "OTHER".
	 */
	public static String getCoherenceType(int type)
	{

		String coherenceMethod = "OTHER";
		if (type == 0) {
			coherenceMethod = "put()";
		} else if (type == 1) {
			coherenceMethod = "putAll()";
		} else if (type == 2) {
			coherenceMethod = "get()";
		} else if (type == 3) {
			coherenceMethod = "getAll()";
		} else if (type == 4) {
			coherenceMethod = "remove()";
		} else if (type == 5) {
			coherenceMethod = "replace()";
		}

		return coherenceMethod;

	}

	// Turns HTML numeric entities back into their characters
	public static String encodeHTML(String s)
	{  
		String out = ""; 
		// Only these seven entities are replaced; any other entity stays as written, and a null
		// input throws.
		out = s.replace("&#044;", ",")
			   .replace("&#58;", ":")
			   .replace("&#46;", ".")
			   .replace("&#010;", "\n")
			   .replace("&#039;", "'")
			   .replace("&#034;", "\"")
			   .replace("&#092;", "\\");

		return out;  
	} 

	
	public static void main(String[] args) {
		
	}

}
