/*
 * Converts legacy pipe-delimited .egp favorites into FavoriteDTO object trees. It also stores and
 * reads those trees with Java serialization in the .favorites store under the work directory, and
 * lists, validates and looks up favorites there. Conversion runs through createFavoriteDTOFromEGP:
 * readFileInVector returns the usable lines, loadPropertiesByFavoriteData turns them into the
 * static profileProp, and getAndSetCommonInfo reads the header keys back through getValue. Each
 * panel or group line then goes through getAndSetPanelGraphInfo to getAndSetDerivedInfo or
 * getAndSetNormalGraphInfo, the latter via getGraphUniqueKeyDTOByRptInfo. Because profileProp is
 * shared static state replaced on every conversion, it must be loaded before getValue is read, and
 * concurrent conversions see each other's values. Most methods catch every exception, log it and
 * return null, false or a default, so callers must check results.
 */
package pac1.Bean.Favorite.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.DashboardConfigProperties;
import pac1.Bean.DerivedData;
import pac1.Bean.Favorite.Core.CommonInfo;
import pac1.Bean.Favorite.Core.DerivedInfo;
import pac1.Bean.Favorite.Core.FavoriteDTO;
import pac1.Bean.Favorite.Core.MergeGraphInfo;
import pac1.Bean.Favorite.Core.MergeInfo;
import pac1.Bean.Favorite.Core.MergeNodeInfo;
import pac1.Bean.Favorite.Core.NormalGraphInfo;
import pac1.Bean.Favorite.Core.PanelGraphInfo;
import pac1.Bean.Favorite.Core.PanelInfo;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.ParseDerivedExp;
import pac1.Bean.rptUtilsBean;

/**
 * Every member is static, and the only field this class itself reassigns after loading is
 * profileProp.
 */
public class FavoriteUtils implements FavoriteInfo, FavoriteKeywords{
	/**
	 * Read once when the class loads, so a work path changed later in Config is not reflected by
	 * methods that build from this field; getFavoriteFilePath and isNetCloudDirAval call
	 * Config.getWorkPath() again instead.
	 */
	public static String workPath = Config.getWorkPath();
	public static String className = "FavoriteUtils"; 
	/**
	 * Properties parsed from the .egp lines of the favorite being converted; it stays null until
	 * loadPropertiesByFavoriteData first completes, and getValue falls back to its defaults while
	 * it is null.
	 */
	private static Properties profileProp = null;
	
	/**
	 * Directory of the web dashboard's JSON favorites; this and the two JSON path methods below
	 * only concatenate onto workPath and create nothing.
	 */
	public static String getJSONFavoritePath(){
		return workPath + "/webapps/sys/webdashboard/favorites";
	}
	
	public static String getJSONMobileFavoritePath(){
		return workPath + "/webapps/sys/webdashboard/MobileView";
	}
	public static String getJSONFavoritePathForMultiDC(){
		return workPath + "/webapps/sys/webdashboard/multiDCFavorites";
	}
	
	/**
	 * Location of legacy .egp favorites; isFileAlreadyAvailable maps a path here into
	 * getNewFavoritePath() to find the converted .fav file.
	 */
	public static String getOldFavoritePath() {
		return workPath + "/webapps/profiles";
	}
	
	/**
	 * Root of the serialized .fav store; getFavoriteList, getFavFileHistoryMap and
	 * getAvailableFavNamewithPath search it recursively, and the first two strip this prefix to
	 * form relative favorite keys.
	 */
	public static String getNewFavoritePath() {
		String newFavoritePath = workPath + "/webapps/.favorites";
		
	 return newFavoritePath;
	}
	
	/**
	 * Returns true when the directory already exists, otherwise the result of mkdirs; a failed
	 * permission change is logged but does not alter the return value, and any exception gives
	 * false.
	 */
	public static boolean createRecursiveDir(byte debugLevel, String dirPath){
		
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createRecursiveDir", "", "", "Method Called. dirPath = " + dirPath + ", userName = " + "");
			
			File dirFile = new File(dirPath, "");
			boolean retVal = false;
			if(!dirFile.exists())
			{
				File dir = new File(dirPath);
				// mkdirs creates every missing parent level; it returns false if any level could
				// not be created, and the permission step below still runs before that false is
				// returned.
				retVal = dir.mkdirs();
				
				// Applies mode 775 to newly created directories only, because an existing
				// directory returns early through the else branch and keeps its permissions.
				if(!rptUtilsBean.changeFilePerm(dirPath, "", "netstorm", "775"))
				  Log.debugLogAlways(className, "createRecursiveDir", "", "", " dirPath = " + dirPath + "," + "Error in changing permission " );	
				
			}
			else{
				Log.debugLogAlways(className, "createRecursiveDir", "", "", "dirPath = " + dirPath + " already exist.");
				return true;
			}
				
			return retVal;
		}catch(Exception e){
			Log.stackTraceLog(className, "createRecursiveDir", "", "", "Exception - ", e);
			return false;
		}
	}
	
	/**
	 * Returns the file's last-modified time in the fixed Date.toString() layout and the JVM's
	 * default time zone, or null when the file does not exist or an exception occurs.
	 */
	public static String getFavModificationDate(String fileName){
		
		try{
			
			File f = new File(fileName);
			if(!f.exists())
			return null;
			return new Date(f.lastModified()).toString();
		
		}catch (Exception e) {
			Log.stackTraceLog(className, "getFavModificationData", "", "", "Exception - ", e);
			return null;
		}
		
		
	}
	
	/**
	 * Builds <work>/webapps/.favorites/<favoriteJSONFilePath>/<userName>.fav, so userName supplies
	 * the file's base name, and returns null if that path escapes the store. The returned string
	 * is the joined text, not the normalized path.
	 */
	public static String getFavoriteFilePath(String favoriteJSONFilePath, String userName, byte debugLevel){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getFavoriteFilePath", "", "", "Method Called. relativeFilePath = " + favoriteJSONFilePath + ", favName = " + userName);
			
			// Read fresh here rather than taken from the static field, so the check follows the
			// current work path.
			String workPath = Config.getWorkPath();
			String favoritePath = workPath + "/webapps/.favorites/" + favoriteJSONFilePath + "/" + userName + ".fav";
			// Both sides are made absolute and normalized so ".." segments are resolved before
			// comparison; for example a relative path of "../../x" with name "a" normalizes to
			// <work>/webapps/../../x? no: to <work>/x/a.fav, which lies outside the base and
			// yields null.
			Path baseDir = new File(workPath + "/webapps/.favorites").toPath().toAbsolutePath().normalize();
			Path favFile = new File(favoritePath).toPath().toAbsolutePath().normalize();
			// Path.startsWith compares whole name elements, so a sibling such as ".favoritesOld"
			// does not count as inside; equality is rejected too, because the base directory
			// itself is not a favorite file.
			if(!favFile.startsWith(baseDir) || favFile.equals(baseDir)){
				Log.errorLog(className, "getFavoriteFilePath", "", "", "favorite path = " + favoritePath + " is outside of favorites directory.");
				return null;
			}
			return favoritePath; 
		}catch(Exception e){
			Log.stackTraceLog(className, "getFavoriteFilePath", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Writes each line to a fixed file in java.io.tmpdir and reloads it with Properties.load,
	 * replacing profileProp. Lines of the form KEY=value become the entries getAndSetCommonInfo
	 * reads; other lines also become entries, but nothing here looks them up. Errors are only
	 * logged.
	 */
	private static void loadPropertiesByFavoriteData(Vector<String> data) {
		try {
			File tmpFile = new File(System.getProperty("java.io.tmpdir") + "/TempProfileSettings.tmp");
			// Deleting and recreating the file gives an empty file, so the append-mode stream
			// below starts from nothing rather than after an earlier favorite's lines.
			if(tmpFile.exists())
				tmpFile.delete();
				tmpFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(tmpFile, true);
			PrintStream pStream = new PrintStream(fos);
			String profileFileData = "";
			for(int i = 0; i < data.size(); i++)
				pStream.println(data.get(i));
			pStream.close();
			fos.close();
			profileProp = new Properties();
			// Properties.load reads the bytes as ISO-8859-1 and treats backslashes as escapes, so
			// a value containing a backslash or non-Latin-1 text comes back altered.
			try(FileInputStream fis = new FileInputStream(tmpFile)){
				profileProp.load(fis);
			}
		}catch (Exception e) {
			Log.errorLog(className, "loadProfileFile", "", "", "Exception - " + e);
			e.printStackTrace();
		}
	}
	/**
	 * An empty configured value counts as unset and yields defaultValue.
	 */
	public static String getConfigStringVal(String key, String defaultValue) {
		return Config.getValue(key).equals("") ? defaultValue:Config.getValue(key);
			
	}

	/**
	 * Returns defaultValue when profileProp has not been loaded, the key is absent or its value is
	 * empty; otherwise it returns whatever the last loaded favorite held.
	 */
	public static String getValue(String key, String defaultValue) {
		try{
			if(profileProp == null){
				Log.errorLog(className, "getValue", "", "", "profileProp is null so returning " + defaultValue + " for key = " + key);
				return defaultValue;
			}
			String value = profileProp.getProperty(key);
			if(value == null || value.length() == 0)
				return defaultValue;
			else
				return value;
		}catch(Exception e){
			Log.stackTraceLog(className, "getValue", "", "", "Exception - ", e);
			return defaultValue;
		}
	}

	/**
	 * Must run after loadPropertiesByFavoriteData, because every field comes from profileProp;
	 * with no properties loaded it yields the defaults, nine panels on a three-by-three grid. Any
	 * unparsable number makes the whole result null; for example NUMBER_OF_PANELS=300 fails
	 * Byte.parseByte, since a byte holds at most 127.
	 */
	public static CommonInfo getAndSetCommonInfo(byte debugLevel){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getAndSetCommonInfo", "", "", "Method Called.");
			
			CommonInfo commonInfo = new CommonInfo();
			commonInfo.setUserName(FavoriteUtils.getValue("UPDATED_BY", "netstorm"));
			commonInfo.setFavoriteDesc(FavoriteUtils.getValue("FAVORITE_DESC", "NA"));
			commonInfo.setNumOfVisiblePanels(Byte.parseByte(FavoriteUtils.getValue("NUMBER_OF_PANELS", "9")));
			commonInfo.setNumOfMergeGroups(Short.parseShort(FavoriteUtils.getValue("NUMBER_OF_MERGED_GROUPS", "0")));
			commonInfo.setNumOfRows(Byte.parseByte(FavoriteUtils.getValue("NUMBER_OF_ROWS", "3")));
			commonInfo.setNumOfColumns(Byte.parseByte(FavoriteUtils.getValue("NUMBER_OF_COLUMNS", "3")));
			commonInfo.setNumOfDerivedGroups(Short.parseShort(FavoriteUtils.getValue("NUMBER_OF_DERIVED_GRAPHS", "0")));
			// Boolean.parseBoolean is true only for the text "true" in any case, so the default
			// "0", and also "1", give false.
			commonInfo.setDetailPanelOption(Boolean.parseBoolean(FavoriteUtils.getValue("DETAIL_PANEL", "0")));
			commonInfo.setDebugLevel(Byte.parseByte(FavoriteUtils.getValue("DEBUG_LEVEL", "0")));
			commonInfo.setBreadCrumbsLevel(Byte.parseByte(FavoriteUtils.getValue("BREADCRUMBS_LEVEL", "5")));
			return commonInfo;
		}catch(Exception e){
			Log.stackTraceLog(className, "getAndSetcommonInfoCommonInfo", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Wraps each derived or normal graph description in its own PanelGraphInfo, keeping order. A
	 * DERIVED_GRAPH line gives one element, and other lines give one per formula or per graph key.
	 * Any failure, including a null from the helper, produces null.
	 */
	public static PanelGraphInfo[] getAndSetPanelGraphInfo(boolean isDerivedGraph, String[] data, byte debugLevel){
		
		try{
			if(isDerivedGraph){
				DerivedInfo[] arrDerivedInfo = getAndSetDerivedInfo(data, debugLevel);
				// For DERIVED_GRAPH lines the helper builds exactly one DerivedInfo, so only index
				// 0 is wrapped.
				if(data[0].equalsIgnoreCase("DERIVED_GRAPH")){
					PanelGraphInfo[] arrPanelGraphInfo = new PanelGraphInfo[1];
					arrPanelGraphInfo[0] = new PanelGraphInfo();
					arrPanelGraphInfo[0].setDerivedGraph(true);
					arrPanelGraphInfo[0].setDerivedInfo(arrDerivedInfo[0]);
					return arrPanelGraphInfo;
				}else{
					PanelGraphInfo[] arrPanelGraphInfo = new PanelGraphInfo[arrDerivedInfo.length];
					for(int i = 0; i < arrPanelGraphInfo.length; i++){
						arrPanelGraphInfo[i] = new PanelGraphInfo();
						arrPanelGraphInfo[i].setDerivedGraph(true);
						arrPanelGraphInfo[i].setDerivedInfo(arrDerivedInfo[i]);
					}
					return arrPanelGraphInfo;
				}
			}else{
				// A null here means the compact report info in the line's last field yielded no
				// graph keys.
				NormalGraphInfo[] arrNormalGraphInfo = getAndSetNormalGraphInfo(data, debugLevel);
				if(arrNormalGraphInfo == null){
					Log.debugLogAlways(className, "getAndSetPanelGraphInfo ", "", "", "arrNormalGraphInfo is null");
					return null;
				}
				PanelGraphInfo[] arrPanelGraphInfo = new PanelGraphInfo[arrNormalGraphInfo.length];
				for(int i = 0; i < arrNormalGraphInfo.length; i++){
					arrPanelGraphInfo[i] = new PanelGraphInfo();
					arrPanelGraphInfo[i].setNormalGraphInfo(arrNormalGraphInfo[i]);
				}
				return arrPanelGraphInfo;
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "getAndSetPanelGraphInfo", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Supports two line layouts, chosen by the first field. A number field that fails to parse, or
	 * a field that is missing, makes it return null.
	 */
	private static DerivedInfo[] getAndSetDerivedInfo(String[] data, byte debugLevel){
		
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getAndSetDerivedInfo", "", "", "Method Called.");
			
			if(data[0].equalsIgnoreCase("DERIVED_GRAPH"))
			{
				/** 
				 * For Derived Info the data : DERIVED_GRAPH|Default Parent|0|Kafka_Throughput|9999|250001|G:0$4|DEFAULT DERIVED DESC MEAN
				 */
				
				String groupName = data[1];
				int groupId = Integer.parseInt(data[2]);
				String derivedGraphName = data[3];
				String vectorName = data[4];
				int graphId = Integer.parseInt(data[5]);
				String derivedFormula = data[6];
				String derivedGraphDesc = data[7];
				
				DerivedInfo[] arrDerivedInfo = new DerivedInfo[1];
				// The graph index is the offset from 250001; for example graph id 250004 gives
				// index 3, which is narrowed to a byte when stored.
				int dGraphIdx = graphId - 250001;
				
				arrDerivedInfo[0] = new DerivedInfo();
				// The fifth argument is fixed at -1 in both branches.
				arrDerivedInfo[0].setAllArgs(groupName, groupId, derivedGraphName, vectorName, -1, graphId, derivedFormula, derivedGraphDesc, (byte) dGraphIdx);
				
				return arrDerivedInfo;
			}else{
				// Panel lines carry parallel ';'-separated lists: graph ids in field 4, vector
				// names in field 5 and formulas in field 6. The formula count sets the result
				// size, so the other two lists need at least as many entries or the method returns
				// null.
				String[] arrFormula = rptUtilsBean.strToArrayData(data[6], ";");
				String[] arrVectorName = rptUtilsBean.strToArrayData(data[5], ";");
				String[] arrfGraphId = rptUtilsBean.strToArrayData(data[4], ";");
				String derivedFormula = data[6];
				String derivedGraphName = data[3]; //Derived Graph Name
				DerivedInfo[] arrDerivedInfo = new DerivedInfo[arrFormula.length];
				
				for(int i=0; i < arrDerivedInfo.length; i++){
					arrDerivedInfo[i] = new DerivedInfo();
					String graphFormula = arrFormula[i];
					String vectorName = arrVectorName[i];
					// Trimming allows spaces around ids; for example "250001; 250002" gives ids
					// 250001 and 250002 and indexes 0 and 1.
					int graphId = Integer.parseInt(arrfGraphId[i].trim());
					int dGraphIdx = graphId - 250001;
					// Compared with the DERIVED_GRAPH branch, the panel's field 3 fills the
					// group-name slot, the group id is -1, the graph name is "NA", and the whole
					// unsplit formula list fills the description slot.
					arrDerivedInfo[i].setAllArgs(derivedGraphName, -1, "NA", vectorName, -1, graphId, graphFormula, derivedFormula, (byte) dGraphIdx);
				}
				return arrDerivedInfo;
			}
			
		}catch(Exception e){
			Log.stackTraceLog(className, "getAndSetDerivedInfo", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Builds one NormalGraphInfo per key decoded from the line's last field. All entries share one
	 * title: field 2 for MERGE_GROUP lines and field 3 for any other line. Returns null when no
	 * key could be decoded.
	 */
	private static NormalGraphInfo[] getAndSetNormalGraphInfo(String[] data, byte debugLevel){
		
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getAndSetNormalGraphInfo", "", "", "Method Called.");
			
			GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = getGraphUniqueKeyDTOByRptInfo(debugLevel, data[data.length - 1]);
			if(arrGraphUniqueKeyDTO == null || arrGraphUniqueKeyDTO.length == 0){
				Log.errorLog(className, "getAndSetNormalGraphInfo", "", "", "arrGraphUniqueKeyDTO may be null or zero length.");
				return null;
			}
			String graphTitle = "";
			
			NormalGraphInfo[] arrNormalGraphInfo = new NormalGraphInfo[arrGraphUniqueKeyDTO.length];
			for(int i = 0; i < arrGraphUniqueKeyDTO.length; i++){
				arrNormalGraphInfo[i] = new NormalGraphInfo();
				// The title depends only on the line, so every iteration picks the same value.
				if(data[0].equals("MERGE_GROUP"))
					graphTitle = data[2];
				else
					graphTitle = data[3];
				// The first and last arguments are fixed at zero for every graph converted from a
				// .egp line.
				arrNormalGraphInfo[i].setAllArgs((byte) 0, graphTitle, arrGraphUniqueKeyDTO[i], 0);
			}
			return arrNormalGraphInfo;
		}catch(Exception e){
			Log.stackTraceLog(className, "getAndSetNormalGraphInfo", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Returns the file's lines trimmed, in file order, dropping blank lines and those starting
	 * with '#'. A missing file returns null after an attempt to create its parent directory. A
	 * name without '/' also ends in null, because substring(0, -1) throws into the catch.
	 */
	public static Vector<String> readFileInVector(String fileName){
		
		try{
			Vector<String> fileData = new Vector<String>();
			if(!new File(fileName).exists()){
				String tempFilePath = fileName;
				String tempFilePathForDir = tempFilePath.substring(0, tempFilePath.lastIndexOf("/"));
				if(!new File(tempFilePathForDir).exists()){
					// mkdir creates only the last directory level; if an outer level is also
					// missing, nothing is created and the method still returns null.
					if(new File(tempFilePathForDir).mkdir()){
						Log.debugLog(className, "readFileInVector", "", "", "dir " + tempFilePathForDir +" created.");
					}
				}
				return null;
			}
			FileInputStream fs = new FileInputStream(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(fs));
			String strLine = "";
			// readLine strips line terminators, and trimming before the '#' test means indented
			// comment lines are dropped as well.
			while ((strLine = br.readLine()) != null) {
				strLine = strLine.trim();			
				if (strLine.length() != 0 && !strLine.startsWith("#")) {
					fileData.add(strLine);
				}
			}
			br.close();
			fs.close();
			return fileData;
		}catch(Exception e){
			Log.stackTraceLog(className, "readFileInVector", "", "", "Exception - ", e);
			return null;
		}
	}

	/**
	 * 
	 * This API is used to create a FavoriteDTO from an eigendata.egp file.
	 * 
	 * @param debugLevel
	 * @param egpFileName - This parameter contains full file name containing entire path.
	 * 
	 * */
	public static FavoriteDTO createFavoriteDTOFromEGP(byte debugLevel, String egpFileName){
		// Returns null when a .fav with the same name already exists, when the file cannot be
		// read, or when the header fails to parse. A bad DERIVED_GRAPH, MERGE_GROUP, LINE_STACKED
		// or DUAL_AXIS line is logged and skipped, while a PANEL line that throws outside its dial
		// or meter parsing aborts the whole conversion with null.
		try{
			Log.debugLogAlways(className, "createFavoriteDTOFromEGP", "", "", "Method Called. egpFilePath = " + egpFileName);
			// The favorite name is the last path component; for example "/p/u/x.egp" gives
			// "x.egp", and with no '/' lastIndexOf returns -1, so the whole string is used.
			String favoriteName = egpFileName.substring(egpFileName.lastIndexOf("/") + 1, egpFileName.length());
			
			// An existing converted file stops the conversion, and the caller receives the same
			// null as on failure.
			if(isFileAlreadyAvailable(egpFileName)){
				Log.debugLogAlways(className, "createFavoriteDTOFromEGP", "", "", "favorite with name " + favoriteName + " is already available in .favorites");
				return null;
			}
			// If the file is missing this is null, the properties load only logs, and the loop
			// over fileData below throws, so the method returns null.
			Vector<String> fileData = readFileInVector(egpFileName);
			FavoriteDTO favoriteDTO = new FavoriteDTO();
			// replace removes every ".egp" in the name, not only the suffix; for example
			// "a.egp.egp" becomes "a".
			favoriteName = favoriteName.replace(".egp", "");
			favoriteDTO.setFavoriteName(favoriteName);
			// Loading must come before getAndSetCommonInfo, which reads the header values from
			// profileProp.
			loadPropertiesByFavoriteData(fileData);
			
			CommonInfo commonInfo = getAndSetCommonInfo(debugLevel);
			favoriteDTO.setCommonInfo(commonInfo);
			
			// Sized from NUMBER_OF_PANELS: further PANEL lines are ignored, and when fewer appear
			// the trailing slots stay null, which readers such as
			// getMapOfGraphUniqueKeyDTOByFavorite skip.
			PanelInfo[] arrPanelInfo = new PanelInfo[commonInfo.getNumOfVisiblePanels()];
			ArrayList<MergeInfo> mergeGraphInfoList = new ArrayList<MergeInfo>();
			
			// Counts only PANEL lines that were stored, so it is also the index of the next free
			// slot.
			int panelCounter = 0;
			for(int i = 0; i < fileData.size(); i++){
				
				String strLine = fileData.get(i);//PANEL|DLvsEnq|3|DLvsEnq|6|90;86;91;72;74;86;=;=;
				if(strLine.startsWith("PANEL")){
					
					if(panelCounter < commonInfo.getNumOfVisiblePanels()){
						
						arrPanelInfo[panelCounter] = new PanelInfo();
						// Field 1 is the data key, field 2 the type number, field 3 the caption
						// and field 4 the graph count or id list; the remaining fields are read by
						// the graph helpers. In the example above the type is 3 and the graph
						// count is 6.
						String[] arrData = rptUtilsBean.strToArrayData(strLine, "|");
						String GraphType = arrData[2];//3
						String panelCaption = arrData[3];//DLvsEnq
						String dataKey = arrData[1];//DLvsEnq
						
						int numOfGraphs = 0;
						String tempMaxMinStr = "";
						// With seven fields, field 4 is a ';' list whose length is the graph
						// count; for example "3;4;5" gives 3.
						if(arrData.length == 7) {
							tempMaxMinStr = arrData[6];
							String[] graphCombo = rptUtilsBean.strToArrayData(arrData[4].trim(), ";");
							numOfGraphs = graphCombo.length;
						}
						else if(arrData.length < 6){
							// A line with fewer than six fields uses no slot: panelCounter is not
							// advanced, so the next stored PANEL line replaces the PanelInfo
							// created above.
							continue;
						}else{
							// With exactly six fields, field 4 is the count itself and must be an
							// integer, otherwise the whole conversion fails.
							numOfGraphs = Integer.parseInt(arrData[4].trim());
						}
						
						byte panelType = 0;
						// Dial keys hold underscore-separated settings after the type word and are
						// rewritten with parsed floats; for example "DialAVG_0_100_10_20_80"
						// becomes "0.0_100.0_10_20.0_80.0", while the interval stays text. The
						// type is set before parsing, so on a parse error the panel keeps its type
						// without a dial expression.
						if(dataKey.startsWith("Dial")){
							
							/*
							 * This condition will separate DialAVG from DialUtil. DialAvg type value is  
							 * 17 whereas DialUtl type value is 18. 
							 */
							try{
								if(dataKey.startsWith("DialAVG")){
									panelType = 17;
								}
								else{
									panelType = 18;
								}
								String[] arrData2 = rptUtilsBean.strToArrayData(dataKey, "_");
								float scaleStart = Float.parseFloat(arrData2[1]);
								float scaleEnd = Float.parseFloat(arrData2[2]);
								String dialMeterInterval = arrData2[3];
								float dialMeterStart = Float.parseFloat(arrData2[4]);
								float dialMeterEnd = Float.parseFloat(arrData2[5]);
								dataKey = scaleStart+"_"+scaleEnd+"_"+dialMeterInterval+"_"+dialMeterStart+"_"+dialMeterEnd;
								arrPanelInfo[panelCounter].setDialMeterExp(dataKey);
							}catch(Exception e){
								Log.stackTraceLog(className, "createFavoriteDTOFromEGP", "", "", "Exception - ", e);
							}
						}else if(dataKey.startsWith("Meter")){
							
							/*
							 * This condition will separate Meter vs AVG from Meter. MeterAVG type value 
							 * is 19 whereas Meter value is 20. 
							 */
							
							try{
								if(dataKey.startsWith("MeterAVG")){
									panelType = 19;
								}
								else{
									panelType = 20;
								}
								// Same rewrite as the dial branch; a parse failure is logged and
								// leaves the meter type set with no expression.
								String[] arrData2 = rptUtilsBean.strToArrayData(dataKey, "_");
								float scaleStart = Float.parseFloat(arrData2[1]);
								float scaleEnd = Float.parseFloat(arrData2[2]);
								String dialMeterInterval = arrData2[3];
								float dialMeterStart = Float.parseFloat(arrData2[4]);
								float dialMeterEnd = Float.parseFloat(arrData2[5]);
								dataKey = scaleStart+"_"+scaleEnd+"_"+dialMeterInterval+"_"+dialMeterStart+"_"+dialMeterEnd;
								
								arrPanelInfo[panelCounter].setDialMeterExp(dataKey);

							}catch(Exception e){
								Log.stackTraceLog(className, "createFavoriteDTOFromEGP", "", "", "Exception - ", e);
							}
						}
						else{
							// Any other key takes its type from field 2, which must parse as a
							// byte or the conversion returns null.
							panelType = Byte.parseByte(GraphType);
						}
						
						//Setting Panel Type
						arrPanelInfo[panelCounter].setPanelType(panelType);
						
						//Setting graph caption that will be shown when a panel is in detail view.
						arrPanelInfo[panelCounter].setPanelCaption(panelCaption);
						arrPanelInfo[panelCounter].setNumOfGraphsOnAPanel(numOfGraphs);
						
						boolean isDerivedGraph = false;
						// Derived handling applies to type 2 panels and to any panel with a
						// non-empty seventh field.
						if(panelType == 2 || (tempMaxMinStr.equals("") || tempMaxMinStr == null) == false)
							isDerivedGraph = true;
						
						// May be null when graph parsing fails; the null is stored and the panel
						// is still counted.
						PanelGraphInfo[] arrPanelGraphInfo =  getAndSetPanelGraphInfo(isDerivedGraph, arrData, debugLevel);
						arrPanelInfo[panelCounter].setArrPanelGraphInfo(arrPanelGraphInfo);
						
						panelCounter++;	
					}
				}else if(strLine.startsWith("DERIVED_GRAPH")){
					
					try{
						String[] arrData = rptUtilsBean.strToArrayData(strLine, "|");//DERIVED_GRAPH|Default Parent|0|Nw_Error_Rate|9999|250001|G:0$0|Nw_Error_Rate Derived Graph
						MergeInfo mergeInfo = null;
						
						// A DERIVED_GRAPH line becomes a merge group of node type 2 holding its
						// single derived graph.
						PanelGraphInfo[] arrPanelGraphInfo =  getAndSetPanelGraphInfo(true, arrData, debugLevel);
						
						if(arrPanelGraphInfo == null){
							Log.errorLog(className, "createFavoriteDTOFromEGP for MIN_MAX_OR_DERIVED_IN_FAV", "", "", "arrPanelGraphInfo is null");
						}else{
							MergeNodeInfo[] arrMergeNodeInfo = null;
							arrMergeNodeInfo = new MergeNodeInfo[arrPanelGraphInfo.length];
							mergeInfo = new MergeInfo(); 
							String[] parentNodes;
							// The parent nodes are the group name, plus the graph name from field
							// 3 unless it is "NA"; field 3 also becomes the group description.
							if(arrData[3].equals("NA"))
							{
								parentNodes = new String[1];
								parentNodes[0] = arrData[1];
							}
							else
							{
								parentNodes = new String[2];
								parentNodes[0] = arrData[1];
								parentNodes[1] = arrData[3];
							}
							
							MergeGraphInfo mgi = new MergeGraphInfo();
							mgi.setPanelGraphInfo(arrPanelGraphInfo);
							mgi.setArrParentNodes(parentNodes);
							
							// Every node refers to the same MergeGraphInfo, and for DERIVED_GRAPH
							// lines the array has one element.
							for(int k = 0; k < arrPanelGraphInfo.length; k++){
								
								arrMergeNodeInfo[k] = new MergeNodeInfo();
								arrMergeNodeInfo[k].setAllArgs(mgi, (byte) 2);
							}
							mergeInfo.setArrMergeNodeInfo(arrMergeNodeInfo);
							mergeInfo.setMergeGroupName(arrData[1]);
							// A non-numeric group id throws into the catch below, dropping only
							// this line.
							mergeInfo.setMergeGroupId(Integer.parseInt(arrData[2])); 
							mergeInfo.setMergeGroupDesc(arrData[3]);
							mergeInfo.setNodeType((byte) 2);
							mergeInfo.setNumOfGraphs(arrPanelGraphInfo.length);
							mergeGraphInfoList.add(mergeInfo);
						}
					}catch(Exception e){
						Log.stackTraceLog(className, "createFavoriteDTOFromEGP", "", "", "Exception - ", e);
					}
					// MERGE_GROUP|group1|1|3|2|1$1|G:1$1
				}else if(strLine.startsWith("MERGE_GROUP")){
					try{
						String[] arrData = rptUtilsBean.strToArrayData(strLine, "|");
						if(arrData[1].equals("Default Parent")==false)
						{
							PanelGraphInfo[] arrPanelGraphInfo =  getAndSetPanelGraphInfo(false, arrData, debugLevel);
							String mergeGroupName = arrData[1];
							String mergeGroupDesc = arrData[2];
							int mergeGraphId = Integer.parseInt(arrData[3]);
							int numOfGraphs = Integer.parseInt(arrData[4]);
							
							MergeInfo mergeInfo = null;
							
								mergeInfo = new MergeInfo();
								mergeInfo.setNumOfGraphs(numOfGraphs);
								int totalGraphs = 1;
								byte nodeType = 1;
								// Sized per graph key, but only index 0 is filled because
								// totalGraphs is 1; that single node's MergeGraphInfo holds all of
								// the line's graphs. A null graph array throws here and drops the
								// line.
								MergeNodeInfo[] arrMergeNodeInfo = new MergeNodeInfo[arrPanelGraphInfo.length];
								
								String[] parentNodes = new String[1];
								parentNodes[0] = arrData[1];
								
								MergeGraphInfo mgi = new MergeGraphInfo();
								mgi.setPanelGraphInfo(arrPanelGraphInfo);
								mgi.setArrParentNodes(parentNodes);
								
								for(int j = 0; j < totalGraphs; j++){
									arrMergeNodeInfo[j] = new MergeNodeInfo();
									arrMergeNodeInfo[j].setAllArgs(mgi, nodeType);
								}
								mergeInfo.setMergeGroupName(mergeGroupName);
								mergeInfo.setMergeGroupDesc(mergeGroupDesc);
								mergeInfo.setMergeGroupId(mergeGraphId);
								mergeInfo.setArrMergeNodeInfo(arrMergeNodeInfo);
								mergeGraphInfoList.add(mergeInfo);
						}
					}catch(Exception e){
						Log.stackTraceLog(className, "createFavoriteDTOFromEGP", "", "", "Exception - ", e);
					}
				}else if(strLine.startsWith("LINE_STACKED")){
					try{
						String[] arrData = rptUtilsBean.strToArrayData(strLine, "|");//LINE_STACKED|group1|Stack Graph|2|2|1|6$6
						if(arrData[1].equals("Default Parent")==false)
						{
							String mergeGroupName = arrData[1];
							String mergeGroupDesc = arrData[2];
							int mergeGraphId = Integer.parseInt(arrData[4]);
							byte nodeType = Byte.parseByte(arrData[3]);
							int numOfGraphs = Integer.parseInt(arrData[5]);
							
							PanelGraphInfo[] arrPanelGraphInfo =  getAndSetPanelGraphInfo(false, arrData, debugLevel);
							
							// A null graph array is logged and the line dropped, with no group
							// added.
							if(arrPanelGraphInfo == null){
								Log.errorLog(className, "createFavoriteDTOFromEGP for LINE_STACKED", "", "", "");
							}else{
								MergeInfo mergeInfo = null;
								MergeNodeInfo[] arrMergeNodeInfo = null;
								
									mergeInfo = new MergeInfo();
									int totalGraphs = 1;
									arrMergeNodeInfo = new MergeNodeInfo[arrPanelGraphInfo.length];
									
									String[] parentNodes = new String[1];
									parentNodes[0] = arrData[1];
									
									MergeGraphInfo mgi = new MergeGraphInfo();
									mgi.setPanelGraphInfo(arrPanelGraphInfo);
									mgi.setArrParentNodes(parentNodes);
									for(int j = 0; j < totalGraphs; j++){
										arrMergeNodeInfo[j] = new MergeNodeInfo();
										arrMergeNodeInfo[j].setAllArgs(mgi, nodeType);
									}
									mergeInfo.setNumOfGraphs(numOfGraphs);
									mergeInfo.setMergeGroupName(mergeGroupName);
									mergeInfo.setMergeGroupDesc(mergeGroupDesc);
									mergeInfo.setMergeGroupId(mergeGraphId);
									mergeInfo.setArrMergeNodeInfo(arrMergeNodeInfo);
									mergeGraphInfoList.add(mergeInfo);
							}
						}
					}catch(Exception e){
						Log.stackTraceLog(className, "createFavoriteDTOFromEGP", "", "", "Exception - ", e);
					}
				}else if(strLine.startsWith("DUAL_AXIS")){
					try{
						String[] arrData = rptUtilsBean.strToArrayData(strLine, "|");//DUAL_AXIS|group1|LEFT_AXIS|1|1|1|1$1
						if(arrData[1].equals("Default Parent")==false)
						{
							String mergeGroupName = arrData[1];
							String mergeGroupDesc = arrData[2];
							byte nodeType = Byte.parseByte(arrData[3]);
							int mergeGraphId = Integer.parseInt(arrData[4]);
							int numOfGraphs = Integer.parseInt(arrData[5]);
							
							PanelGraphInfo[] arrPanelGraphInfo =  getAndSetPanelGraphInfo(false, arrData, debugLevel);
							if(arrPanelGraphInfo == null){
								Log.errorLog(className, "createFavoriteDTOFromEGP for DUAL_AXIS", "", "", "");
							}else{
								MergeInfo mergeInfo = null;
								MergeNodeInfo[] arrMergeNodeInfo = null;
								
									mergeInfo = new MergeInfo();
									int totalGraphs = 1;
									arrMergeNodeInfo = new MergeNodeInfo[arrPanelGraphInfo.length];
									
									String[] parentNodes = new String[1];
									parentNodes[0] = arrData[1];
									
									MergeGraphInfo mgi = new MergeGraphInfo();
									mgi.setPanelGraphInfo(arrPanelGraphInfo);
									mgi.setArrParentNodes(parentNodes);
									for(int j = 0; j < totalGraphs; j++){
										arrMergeNodeInfo[j] = new MergeNodeInfo();
										arrMergeNodeInfo[j].setAllArgs(mgi, nodeType);
									}
									mergeInfo.setNumOfGraphs(numOfGraphs);
									mergeInfo.setMergeGroupName(mergeGroupName);
									mergeInfo.setMergeGroupDesc(mergeGroupDesc);
									mergeInfo.setMergeGroupId(mergeGraphId);
									mergeInfo.setArrMergeNodeInfo(arrMergeNodeInfo);
									mergeGraphInfoList.add(mergeInfo);
							}
						}
					}catch(Exception e){
						Log.stackTraceLog(className, "createFavoriteDTOFromEGP", "", "", "Exception - ", e);
					}
				}
			}
			// Groups keep the order of their lines in the file.
			MergeInfo[] arrMergeInfo = new MergeInfo[mergeGraphInfoList.size()];
			for(int i = 0; i < mergeGraphInfoList.size(); i++)
				arrMergeInfo[i] = mergeGraphInfoList.get(i);
			
			// Both arrays are stored even when some lines were skipped, so callers cannot tell
			// from the result alone whether every line converted.
			favoriteDTO.setArrPanelInfo(arrPanelInfo);
			favoriteDTO.setArrMergeInfo(arrMergeInfo);
			return favoriteDTO;
		}catch(Exception e){
			Log.stackTraceLog(className, "createFavoriteDTOFromEGP", "", "", "Exception - ", e);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Maps the .egp path from the legacy directory into the .fav store and checks that the file
	 * exists; for example <work>/webapps/profiles/u/x.egp becomes
	 * <work>/webapps/.favorites/u/x.fav. A path outside the legacy directory is only renamed to
	 * .fav in place. Null input and errors give false.
	 */
	private static boolean isFileAlreadyAvailable(String egpFileName){
		try{
			boolean isFavoriteAvail = false;
			String favoriteName = null;
			Log.debugLogAlways(className, "isFileAlreadyAvailable", "", "", "egpFilePath = " + egpFileName);
			if(egpFileName == null)
				return isFavoriteAvail;
			
			favoriteName = egpFileName.replaceAll(getOldFavoritePath(), getNewFavoritePath());
			favoriteName = favoriteName.replace(".egp", ".fav");
			Log.debugLogAlways(className, "isFileAlreadyAvailable", "", "", "checking favorite existance on path = " + favoriteName);
			if(new File(favoriteName).exists())
				isFavoriteAvail = true;
			Log.debugLogAlways(className, "isFileAlreadyAvailable", "", "", "isFavoriteAvail = " + isFavoriteAvail);
			return isFavoriteAvail;
		}catch(Exception e){
			Log.stackTraceLog(className, "isFileAlreadyAvailable", "", "", "Exception = ", e);
			return false;
		}
	}
	
	/**
	 * Integer division truncates to whole seconds; for example 1999 ms gives "1 second(s)", and
	 * arguments given in the wrong order give a negative count.
	 */
	public static String getTotalTimeTaken(long originalTime, long finalTime){
		
		try{
			return ((finalTime - originalTime)/1000) + " second(s)";
		}catch(Exception e){
			Log.stackTraceLog(className, "getTotalTimeTaken", "", "", "Exception - ", e);
			return "0 second";
		}
	}

	/**
	 * Reads exactly one serialized object and casts it; a missing file, an unreadable stream or an
	 * object of another type returns null. debugLevel is only logged, and timing is logged only
	 * when profileMode exceeds 1.
	 */
	public static FavoriteDTO deSerializeFavorite(String favoriteFilePath, byte debugLevel, byte profileMode) {
		try {
			Log.debugLogAlways(className, "deSerializeFavorite", "", "", "Method Called. favFilePath = " + favoriteFilePath + ", debugLevel = " + debugLevel + ", profileMode = " + profileMode);
			long originalTime = System.currentTimeMillis();
			File file = new File(favoriteFilePath);
			if(!file.exists()){
				Log.errorLog(className, "deSerializeFavorite", "", "", "favFilePath = " + favoriteFilePath + " does not exist.");
				return null;
			}
			FavoriteDTO favoriteDTO = null;
			// try-with-resources closes both streams whether or not readObject succeeds.
			try(FileInputStream fis = new FileInputStream(file); ObjectInputStream oi = new ObjectInputStream(fis)){
				favoriteDTO = (FavoriteDTO) oi.readObject();
			}
			long finalTime = System.currentTimeMillis();
			if(profileMode > 1){
				Log.debugLogAlways(className, "deSerializeFavorite", "", "", "Total Time Taken by method deSerializeFavorite = " + FavoriteUtils.getTotalTimeTaken(originalTime, finalTime));
			}
			return favoriteDTO;
		} catch (Exception e) {
			Log.stackTraceLog(className, "deSerializeFavorite", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Creates or overwrites filePath with one serialized FavoriteDTO and returns true once it is
	 * written. The parent directory must already exist; otherwise the stream fails and false is
	 * returned.
	 */
	public static boolean writeFavoriteDTO(FavoriteDTO favoriteDTO, String filePath, byte debugLevel, byte profileMode) {
		try {
			if(debugLevel > 0)
				Log.debugLogAlways(className, "writeFavoriteDTO", "", "", "Method Called. favFilePath = " + filePath);
			
			long originalTime = System.currentTimeMillis();
			try(FileOutputStream fos = new FileOutputStream(filePath); ObjectOutputStream oos = new ObjectOutputStream(fos)){
				oos.writeObject(favoriteDTO);
				// Runs after the object is written, while the streams are still open; its result
				// is ignored, so a permission failure still returns true.
				rptUtilsBean.changeFilePerm(filePath, "netstorm", "netstorm", "775");
			}
			if(debugLevel > 0)
				Log.debugLogAlways(className, "writeFavoriteDTO", "", "", "Method End. favFilePath = " + filePath);
			
			long finalTime = System.currentTimeMillis();
			if(profileMode > 1){
				Log.debugLogAlways(className, "writeFavoriteDTO", "", "", "Total Time Taken by method writeFavoriteDTO = " + FavoriteUtils.getTotalTimeTaken(originalTime, finalTime));
			}
			return true;
		}catch(Exception e){
			Log.stackTraceLog(className, "writeFavoriteDTO", "", "", "Exception - ", e);
			return false;
		}
	}

	/**
	 * Parses compact info made of ':'-separated items, each "name=v1,v2,...". Only the value lists
	 * are used, by position: list 0 gives group indexes, list 1 graph indexes and list 3 vector
	 * names. For example "a=1,2:b=5,6:c=x,y:d=v1,v2" gives keys (1,5,v1) and (2,6,v2). Fewer than
	 * four items, or any bad number, returns null.
	 */
	public static GraphUniqueKeyDTO[] getGraphUniqueKeyDTOByRptInfo(int debugLevel, String rptCompactInfo){
		try {
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "Method Called. rptInfo = " + rptCompactInfo);
			
			String[] dataItems = rptUtilsBean.strToArrayData(rptCompactInfo, ":");
			String[][] data = new String[dataItems.length][];
			for(int i = 0; i < dataItems.length; i++){
				String[] arrNameValue = rptUtilsBean.strToArrayData(dataItems[i], "=");
				data[i] = rptUtilsBean.strToArrayData(arrNameValue[1], ",");
			}
			
			// The first list fixes the count, so lists 1 and 3 need at least as many entries.
			GraphUniqueKeyDTO[] arrGraphUniqueKey = new GraphUniqueKeyDTO[data[0].length];
			for(int i = 0 ; i < data[0].length; i++){
				int groupIndex= Integer.parseInt(data[0][i].trim());
				int graphIndex = Integer.parseInt(data[1][i].trim());
				String vectorName = data[3][i].trim();
				arrGraphUniqueKey[i] = new GraphUniqueKeyDTO(groupIndex, graphIndex, vectorName, null);
				if(debugLevel > 1)
					Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "GraphUniqueKeyDTO = " + arrGraphUniqueKey[i]);
			}
			return arrGraphUniqueKey;
		}catch(Exception e){
			Log.stackTraceLog(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "due to " + rptCompactInfo + ", Exception - ", e);
			return null;
		}
	}  
	
	/**
	 * Maps each .fav file's path relative to the store, without its extension, to its base name,
	 * in sorted key order. debugLevel here also chooses which defaults under system/ are listed,
	 * and tr names the test run whose data file decides that choice. A missing store gives a
	 * single empty-string entry.
	 */
	public static TreeMap<String, String> getFavoriteList(int debugLevel, int tr){
		try{
			TreeMap<String , String> mapFavName = new TreeMap<>();
			String[] myext = { "fav" };
			File	favoritePath = new File(getNewFavoritePath());
			if(!favoritePath.exists()){
				mapFavName.put("", "");
				return mapFavName;
			}
			// Runs an external command on every call.
			String productName = getProductName();
			String favRelativePath = "";
			List<File> xmlFiles = (List<File>) FileUtils.listFiles(favoritePath, myext, true);
			boolean isNCDirAval = isNetCloudDirAval(tr);
			for (File file : xmlFiles) {
				try {
					if(productName != null){
						// Filtering touches only files under system/. When the test run's data
						// file exists, one default survives, chosen by debugLevel > 0; otherwise,
						// for two listed product names, a small fixed set survives, and any other
						// product keeps every system file. The empty branches mean keep, and
						// continue skips the file.
						if(file.getAbsolutePath().contains("/webapps/.favorites/system/")){
							if(isNCDirAval){
								if(debugLevel > 0 && file.getAbsolutePath().contains("/webapps/.favorites/system/_NCDefaultForGroupBased.fav")){
								}else if(debugLevel <= 0 && file.getAbsolutePath().contains("/webapps/.favorites/system/_NCDefault.fav")){
								}else
									continue;
							}else{
								if(productName.toLowerCase().equals("ns") || productName.toLowerCase().equals("nde")){
									if(debugLevel > 0 && file.getAbsolutePath().contains("/webapps/.favorites/system/_defaultForGroupBased.fav")){
									}else if(debugLevel <= 0 && (file.getAbsolutePath().contains("/webapps/.favorites/system/_default.fav")
											|| file.getAbsolutePath().contains("/webapps/.favorites/system/netstorm.fav")
											|| file.getAbsolutePath().contains("/webapps/.favorites/system/_WebAnalytics.fav")))
									{
									}else
										continue;
								}
							}
						}
					}
					
					String favNameWithoutExtension = rptUtilsBean.split(file.getName(),".")[0];
					String absFullPath = file.getAbsolutePath();
					if(absFullPath.indexOf(getNewFavoritePath()) != -1){
						// Cuts off the store prefix and its '/'; for example
						// <store>/system/_default.fav gives "system/_default.fav", which is stored
						// as key "system/_default" with value "_default".
						favRelativePath = absFullPath.substring(getNewFavoritePath().length() + 1, absFullPath.length());
						
						if (ModuleDebugLevel.favoriteLogs > 0)
							Log.debugLog(className, "getFavoriteList", "", "", "favRelativePath: " + favRelativePath);
					
						if(favRelativePath == null || favRelativePath.equals(""))
							mapFavName.put(favNameWithoutExtension, favNameWithoutExtension);
						else{
							// Cuts at the first ".fav", so a directory name containing ".fav"
							// truncates the key at that point.
							int indexOfExt = favRelativePath.indexOf(".fav");
							if(indexOfExt != -1)
							{
								favRelativePath = favRelativePath.substring(0, indexOfExt);
							}
							mapFavName.put(favRelativePath, favNameWithoutExtension);
						}
					}
				} catch (Exception e) {
					// A failure on one file skips only that file.
					Log.stackTraceLog(className, "getFavoriteList", "", "", "Exception - ", e);
					e.printStackTrace();
				}
			}
			return mapFavName;
		}catch(Exception e){
			Log.stackTraceLog(className, "getFavoriteList", "", "", "Exception - ", e);
			return null;
		}
		
	}
	/**
	 * Only the value "on", in any case, enables auto-activate; a missing, empty or other value
	 * gives false.
	 */
	public static boolean isAutoActivateOn(){
		try{
			String autoActivate = getConfigStringVal("netstorm.execution.enableAutoActivate", "off");
			if(!autoActivate.equalsIgnoreCase("on"))
			   return false;
			else
				return true;
		}catch(Exception e){
			Log.stackTraceLog(className, "isAutoActivateOn", "", "", "Exception - ", e);
		}
		return false;
	}
	
	/**
	 * Deserializes every .fav in the store, so its cost grows with the number and size of
	 * favorites. Keys are formed as in getFavoriteList but without its system filtering, and
	 * values carry the name, description, last user and modification time. A file that cannot be
	 * read is logged and left out.
	 */
	public static TreeMap<String, FavoriteFileHistory> getFavFileHistoryMap(){
		try{
			TreeMap<String , FavoriteFileHistory> mapFavName = new TreeMap<>();
			String[] myext = { "fav" };
			File	favoritePath = new File(getNewFavoritePath());
			String favRelativePath = "";
			List<File> xmlFiles = (List<File>) FileUtils.listFiles(favoritePath, myext, true);
			FavoriteDTO favoriteDTO = null;
			String favNameWithoutExtension = null;
			String absFullPath = null;
			String favoriteName = null;
			String favoriteDesc = null;
			String updatedUser = null;
			String fileModifiedDate = null;
			
			for (File file : xmlFiles) {
				try {
					FavoriteFileHistory history = new FavoriteFileHistory();
					favNameWithoutExtension = rptUtilsBean.split(file.getName(), ".")[0];
					absFullPath = file.getAbsolutePath();
					// Passing profileMode 1 keeps per-file timing out of the log.
					favoriteDTO = deSerializeFavorite(absFullPath, (byte) 1, (byte) 1);
					if(favoriteDTO == null)
						Log.debugLogAlways(className, "getFavFileHistoryMap", "", "", "favoriteDTO is null");
					favoriteName = favoriteDTO.getFavoriteName();
					favoriteDesc = favoriteDTO.getCommonInfo().getFavoriteDesc();
					updatedUser  = favoriteDTO.getCommonInfo().getUserName();
					fileModifiedDate = getFavModificationDate(absFullPath);
					// The stored name wins; the file's base name is used only when the DTO has no
					// name.
					if(favoriteName == null)
						history.setFavoriteName(favNameWithoutExtension);
					else
						history.setFavoriteName(favoriteName);
					history.setFavoriteDesc(favoriteDesc);
					history.setUpdatedUser(updatedUser);
					history.setModifiedDate(fileModifiedDate);
					
					if(absFullPath.indexOf(getNewFavoritePath()) != -1){
						favRelativePath = absFullPath.substring(getNewFavoritePath().length() + 1, absFullPath.length());
						
							Log.debugLogAlways(className, "getFavFileHistoryMap", "", "", "favRelativePath =  " + favRelativePath);
					
						if(favRelativePath == null || favRelativePath.equals(""))
							mapFavName.put(favNameWithoutExtension, history);
						else{
							int indexOfExt = favRelativePath.indexOf(".fav");
							if(indexOfExt != -1)
							{
								favRelativePath = favRelativePath.substring(0, indexOfExt);
							}
							mapFavName.put(favRelativePath, history);
						}
					}
				} catch (Exception e) {
					Log.stackTraceLog(className, "getFavFileHistoryMap", "", "", "Exception - ", e);
					e.printStackTrace();
				}
			}
			return mapFavName;
		}catch(Exception e){
			Log.stackTraceLog(className, "getFavFileHistoryMap", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Returns true when the text is rejected, with reasons appended to returnMessage, and false
	 * when it is accepted or on an exception. Allowed characters are ASCII letters, digits, '_',
	 * '.', space and the control codes 8 and 127, and a leading '.' or digit is also rejected. For
	 * example "9 a" returns true with the start message, and "a-b" returns true with the character
	 * message.
	 */
	public static boolean checkValidationToFavNameDesc(int debugLevel, String favNameDesc, StringBuffer returnMessage){
		
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "checkValidationToFavNameDesc", "", "", "FavoriteNameDesc : " + favNameDesc);
			
			char charOfFileName;
			boolean containsSplChar = false;
			if (favNameDesc.startsWith(".")){ 
				returnMessage.append("Favorite Description should start with Alpha or Underscore(_).");
				containsSplChar = true;
			}
			if(Character.isDigit(favNameDesc.charAt(0))){
				returnMessage.append("Favorite Description should start with Alpha or Underscore(_).");
				containsSplChar = true;
			}
			// Stops at the first disallowed character, so the character message is appended at
			// most once.
			for(int i = 0; i < favNameDesc.length(); i++)
			{
				charOfFileName = favNameDesc.charAt(i);
				
			
				if(!((charOfFileName >= '0' && charOfFileName <= '9') ||
				   (charOfFileName >= 'A' && charOfFileName <= 'Z') ||
				   (charOfFileName >= 'a' && charOfFileName <= 'z') ||
				   charOfFileName == '_' || charOfFileName == 8|| charOfFileName == 127 || charOfFileName == '.' || charOfFileName == ' '))
				{
					returnMessage.append("Special characters are not allowed. Only AlphaNumeric,  Space, Dot(.) and Underscore(_) are allowed.");
					containsSplChar = true;
					break;
				}
			}
			return containsSplChar; 	
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "checkValidationToFavNameDesc", "", "", "Exception - ", e);
			return false;
		}
	}

/**
 * Same contract as the description check but stricter: only letters, digits, '_' and codes 8 and
 * 127 are allowed, and a leading '_' or digit is rejected. An empty name returns true with the
 * start message, because isEmpty is tested before charAt. For example "_a.b" appends both the
 * start message and the character message.
 */
public static boolean checkValidationToFavoriteName(int debugLevel, String favoriteName, StringBuffer errorMessage){
		
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "checkValidationToFavoriteName", "", "", "Favorite: " + favoriteName);
			
			char charOfFileName;
			boolean containsSplChar = false;
			if(favoriteName.startsWith("_")){ 
				errorMessage.append("Favorite Name should start with alpha.");
				containsSplChar = true;
			}
			if(favoriteName.isEmpty() || Character.isDigit(favoriteName.charAt(0))){
				errorMessage.append("Favorite Name should start with alpha.");
				containsSplChar = true;
			}
			for(int i = 0; i < favoriteName.length(); i++)
			{
				charOfFileName = favoriteName.charAt(i);
			
				if(!((charOfFileName >= '0' && charOfFileName <= '9') ||
				   (charOfFileName >= 'A' && charOfFileName <= 'Z') ||
				   (charOfFileName >= 'a' && charOfFileName <= 'z') ||
				   charOfFileName == '_' || charOfFileName == 8|| charOfFileName == 127))
				{
					errorMessage.append("Special characters are not allowed. Only AlphaNumeric and Underscore(_) are allowed.");
					containsSplChar = true;
					break;
				}
			}
			return containsSplChar; 	
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "checkValidationToFavoriteName", "", "", "Exception - ", e);
			return false;
		}
	}
	
	/**
	 * Groups every graph referenced by the favorite's panels into lists keyed by each panel's data
	 * key and resolution, merging panels whose FavoriteUniqueTRDType keys are equal. Only graphs
	 * that graphNames resolves to an index are kept, each once per list. Null panels or graph
	 * arrays are skipped, but an exception inside any panel makes the whole result null.
	 */
	public static HashMap<FavoriteUniqueTRDType, ArrayList<GraphUniqueKeyDTO>> getMapOfGraphUniqueKeyDTOByFavorite(String favoritePath, GraphNames graphNames){
		try{
			Log.debugLogAlways(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "favFullPath = " + favoritePath);
			FavoriteDTO favoriteDTO = deSerializeFavorite(favoritePath, (byte) 0, (byte) 0);
			FavoriteUniqueTRDType favoriteUniqueTRDType = null;
			HashMap<FavoriteUniqueTRDType, ArrayList<GraphUniqueKeyDTO>> hMapForActiveGraphs = new HashMap<FavoriteUniqueTRDType, ArrayList<GraphUniqueKeyDTO>>();
			
			if(favoriteDTO == null){
				Log.errorLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "favoriteDTO is null for " + favoritePath);
				return null;
			}
			String favoriteNameDTO = favoriteDTO.getFavoriteName();
			PanelInfo[] arrPanelInfo = favoriteDTO.getArrPanelInfo();
			if(arrPanelInfo == null){
				Log.errorLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "arrPanelInfos is null for Favorite " + favoriteNameDTO);
				return null;
			}
			for(int i = 0; i < arrPanelInfo.length; i++){
				try{
					if(arrPanelInfo[i] == null){
						Log.errorLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "arrPanelInfos is null for Favorite " + favoriteNameDTO);
						continue;
					}
					String key = arrPanelInfo[i].getDataKey();
					String resolution  = arrPanelInfo[i].getResolution();
					favoriteUniqueTRDType = new FavoriteUniqueTRDType(key, resolution);
					ArrayList<GraphUniqueKeyDTO> arrGraphUniqueKey = null;
					// Reusing an existing list merges this panel's graphs into the list already
					// stored under an equal key.
					if(hMapForActiveGraphs.containsKey(favoriteUniqueTRDType)){
						Log.debugLogAlways(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "getting GraphUniqueKeyDTO for Key = " + key + "panelNum = "+ i + ", favoriteUniqueTRDType = " + favoriteUniqueTRDType);
						arrGraphUniqueKey = hMapForActiveGraphs.get(favoriteUniqueTRDType);
					}
					if(arrGraphUniqueKey == null)
						arrGraphUniqueKey = new ArrayList<GraphUniqueKeyDTO>();
					PanelGraphInfo[] arrPanelGraphInfo = arrPanelInfo[i].getArrPanelGraphInfo();
					if(arrPanelGraphInfo == null){
						Log.errorLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "arrPanelGraphInfo is null for Favorite " + favoriteNameDTO);
						// Skipping here leaves any list already in the map untouched.
						continue;
					}
					for(int j = 0; j < arrPanelGraphInfo.length; j++){
						
						if(arrPanelGraphInfo[j].isDerivedGraph()){
							DerivedInfo derivedInfo = arrPanelGraphInfo[j].getDerivedInfo();
							if(derivedInfo == null){
								Log.errorLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "derivedInfo is null for Favorite " + favoriteNameDTO);
							}
							String derivedFormula = derivedInfo.getDerivedFormula();
							// Derived formulas are split into tokens; each non-numeric token is
							// stripped of brackets, has function names replaced, and is turned
							// into a group id, graph id and vector name.
							String[] arrDerivedElems = DerivedData.getTokens(derivedFormula);
							for(int tokenCount = 0; tokenCount < arrDerivedElems.length; tokenCount++){
								String token = arrDerivedElems[tokenCount];
								try{
									// numeric tokens are constants, not graph references
									@SuppressWarnings("unused")
									int grpId = Integer.parseInt(token);
								}catch(Exception e){
									try{
										String munit = token.replace("{", "");
										munit = munit.replace("}", "");
										munit = munit.replace("(", "");
										munit = munit.replace(")", "");
										munit = munit.replace("[", "");
										munit = munit.replace("]", "");
										munit = ParseDerivedExp.replaceDerivedFunName(munit);
										String arrMunit[] = DerivedData.convertStringToStrinArray(munit);
							        	int groupId = Integer.parseInt(arrMunit[0]);
										int graphId = Integer.parseInt(arrMunit[1]);
										
										String vectorName =  arrMunit[2].trim();
										// A result of -1 means graphNames does not know this
										// graph, so it is left out.
										int graphIdx = graphNames.getGraphDataIdxByGrpIdGraphIdVecName(groupId, graphId, vectorName);
					        			if(graphIdx != -1){
					        				GraphUniqueKeyDTO graphUniqueKeyDTO = new GraphUniqueKeyDTO(groupId, graphId, vectorName, graphNames);
					        				graphUniqueKeyDTO.setGraphDataIndex(graphIdx, graphNames.getGraphFormula(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId()), graphNames.getDataTypeNum(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId()));
					        				// contains relies on GraphUniqueKeyDTO equality to
					        				// keep each graph once per list.
					        				if(arrGraphUniqueKey.contains(graphUniqueKeyDTO) == false)
					        					arrGraphUniqueKey.add(graphUniqueKeyDTO);
					        			}
									}catch(Exception e1){
										Log.errorLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "Exception - " + e1);
									}
								}
							}
						}else{
							NormalGraphInfo normalGraphInfo = arrPanelGraphInfo[j].getNormalGraphInfo();
							if(normalGraphInfo == null){
								Log.errorLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "normalGraphInfo is null for Favorite " + favoriteNameDTO);
								continue;
							}
							GraphUniqueKeyDTO graphUniqueKeyDTO = normalGraphInfo.getGraphUniqueKeyDTO(graphNames);
							if(graphUniqueKeyDTO == null){
								Log.errorLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "graphUniqueKeyDTO is null for Favorite " + favoriteNameDTO);
								continue;
							}
							int groupId = graphUniqueKeyDTO.getGroupId();
							short graphId = graphUniqueKeyDTO.getGraphId();
							String vectorName = graphUniqueKeyDTO.getVectorName();
							// A vector index of zero or less is resolved through graphNames before
							// the lookup.
							if(graphUniqueKeyDTO.getVectorNameIdx() <= 0)
								graphUniqueKeyDTO.setVectorName(graphNames, vectorName);
							// "%2C" in the stored vector name is turned back into a comma for the
							// lookup only; the DTO keeps its stored name.
							int graphIdx = graphNames.getGraphDataIdxByGrpIdGraphIdVecName(groupId, graphId, vectorName.replaceAll("%2C", ","));
							if(graphIdx != -1){
			        			graphUniqueKeyDTO.setGraphDataIndex(graphIdx, graphNames.getGraphFormula(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId()), graphNames.getDataTypeNum(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId()));
			        			if(arrGraphUniqueKey.contains(graphUniqueKeyDTO) == false){
			        				arrGraphUniqueKey.add(graphUniqueKeyDTO);
			        			}
							}
						}
					}
					// Putting the list back under the same key keeps the map pointing at the
					// merged list.
					hMapForActiveGraphs.put(favoriteUniqueTRDType, arrGraphUniqueKey);
				}catch(Exception e){
					Log.stackTraceLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "Exception - ", e);
					return null;
				}
			}
			Log.debugLogAlways(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", " hMapForActiveGraphs = " + hMapForActiveGraphs);
			return hMapForActiveGraphs;
		}catch(Exception e){
			Log.stackTraceLog(className, "getArrOfGraphUniqueKeyDTOByFavorite", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Returns the first existing system default favorite, else the first .fav in the order
	 * FileUtils.listFiles returns them, else null; a missing store also gives null.
	 */
	public static String getAvailableFavNamewithPath(){
		
		String returningFavNameFilePath = null;
		try{
			String[] myext = { "fav" };
			
			File	favoritePath = new File(getNewFavoritePath());
			if(favoritePath.exists()){
				
				returningFavNameFilePath = getSystemDefaultFavNamewithPath(favoritePath);
				
				if(returningFavNameFilePath == null){
					
					List<File> xmlFiles = (List<File>) FileUtils.listFiles(favoritePath, myext, true);
						
					for (File file : xmlFiles) {
						try {
							if (file.exists()) {
								returningFavNameFilePath = file.getAbsolutePath();
								return returningFavNameFilePath;
							}
						} catch (Exception e) {
							Log.stackTraceLog(className, "getAvailableFavNamewithPath", "", "", "Exception - ", e);
						}
					}
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "getAvailableFavNamewithPath", "", "", "Exception - ", e);
		}
		
		return returningFavNameFilePath;
	}
	
	private static String getSystemDefaultFavNamewithPath(File FavParentPath){
		
		String DefaultFavNamePathFound = null;
		
		try{
			
			if(FavParentPath != null){
				
				String favoritePathAbsoluteStr = FavParentPath.getAbsolutePath();
				// Checked in array order, and the first file that exists wins.
				String[] NSFavFileWithDefaultPath = { favoritePathAbsoluteStr + "/" + "system" + "/" + "_default.fav",
													   favoritePathAbsoluteStr + "/" + "system" + "/" + "netstorm.fav",
													   favoritePathAbsoluteStr + "/" + "system" + "/" + "netvision.fav",
													   favoritePathAbsoluteStr + "/" + "system" + "/" + "_webAnalytics.fav"};
				
				for(int i=0;i<NSFavFileWithDefaultPath.length;i++){
						
					File nsDefaultFile = new File(NSFavFileWithDefaultPath[i]);
					
					if((nsDefaultFile).exists()){
						
						DefaultFavNamePathFound = nsDefaultFile.getAbsolutePath();
						break;
					}
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "getSystemDefaultFavNamewithPath", "", "", "Exception = ", e);
		}
		return DefaultFavNamePathFound;
	}
	
	/*
	 * This API is used to check if the given favorite is the WebDashBoard default favorite
	 * configured by the keyword webDashboardDefaultFavorite.
	 * 
	 * */
	public static boolean isWebDashboradUsrDefaultFav(String updatingFavNameWithRelPath){
		boolean isFavIsDefault = false;
		try{
			Log.debugLogAlways(className, "isWebDashboradUsrDefaultFav", "", "", "Method Called. updatingFavNameWithRelPath = " + updatingFavNameWithRelPath);
			// If the path is not under that directory, relativize returns the full path unchanged,
			// and the comparison below uses that full path.
			String rootPathOfAllFavorite = new File("webapps/.favorites").toURI().relativize(new File(updatingFavNameWithRelPath).toURI()).getPath();
			String updateFavNameWithRelPath = rootPathOfAllFavorite.replace(".fav", "").trim();
			String userDefaultFavNameWithRelPathFromConfig = DashboardConfigProperties.getKeyWordValue("webDashboardDefaultFavorite", "system/_default");
			Log.debugLogAlways(className, "isWebDashboradUsrDefaultFav", "", "", " updateFavNameWithRelPath = " + updateFavNameWithRelPath + ", " + " userDefaultFavNameWithRelPathFromConfig = " + userDefaultFavNameWithRelPathFromConfig);
			if(userDefaultFavNameWithRelPathFromConfig.contains(".json"))
				userDefaultFavNameWithRelPathFromConfig = userDefaultFavNameWithRelPathFromConfig.replace(".json", "");
			String favNamewithRelPathFromConfig = userDefaultFavNameWithRelPathFromConfig.replaceAll(("\\s"), "");
			Log.debugLogAlways(className, "isWebDashboradUsrDefaultFav", "", "", "favNamewithRelPathFromConfig = " + favNamewithRelPathFromConfig);
			
			File existingDefaulFavFileObj = new File("favorites/" + favNamewithRelPathFromConfig.trim());
			// Both sides get the same prefix, so File.equals compares the two relative pathnames,
			// which is case-sensitive on Unix-like systems.
			if(new File("favorites/" + updateFavNameWithRelPath).equals(existingDefaulFavFileObj))
				isFavIsDefault = true;
		}catch(Exception e){
			Log.stackTraceLog(className, "isWebDashboradUsrDefaultFav", "", "", "Exception = ", e);
		}
		return isFavIsDefault; 
	}
	
	/**
	 * Queries an external configuration command through CmdExec and takes the last trimmed output
	 * line. Three variant answers collapse to "NS", and no output or an error keeps "NS".
	 */
	public static String getProductName(){
		
		String productName = "NS";
		try{
			CmdExec objCmdExec = new CmdExec();
			Vector<String> vector1 = objCmdExec.getResultByCommand("nsi_show_config", "-t", 0, "netstorm", "root");
	        if(vector1.size() > 0){
	        	productName = vector1.get(vector1.size()-1).toString().trim();
	        }
	        if(productName.trim().equals("NS") || productName.trim().equals("NS+NO") || productName.trim().equals("NS>NO"))
	        	productName = "NS";
		}catch(Exception e){
			Log.stackTraceLog(className, "getProductName", "", "", "Exception - ", e);
		}
		return productName; 
	}
	
	/**
	 * Reports whether a data file exists under <work>/webapps/logs/TR<testRun>; for example
	 * testRun 1234 checks inside .../logs/TR1234. getFavoriteList uses the result to choose which
	 * system default to list.
	 */
	public static boolean isNetCloudDirAval(int testRun){
		
		boolean isAval = false;
		try{
			String dirPath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/NetCloud/NetCloud.data";
			File file = new File(dirPath);
			isAval = file.exists();
		}catch(Exception e){
			Log.stackTraceLog(className, "isNetCloudDirAval", "", "", "Exception = ", e);
		}
		return isAval;
	}
	
	public static void main(String[] args){
	}
}
