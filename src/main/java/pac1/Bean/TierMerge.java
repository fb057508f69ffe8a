/*
 * Stores flowmap data under the work path's webapps directory as Java properties files and JSON:
 * tier rename mappings, tier-to-group mappings, tier coordinates, per-flowmap settings and
 * per-user copied maps. Most operations build a path from Config.getWorkPath(), the flowmapDir
 * given at construction and caller-supplied names, then check it with isInsideDir. They then load
 * the properties file, change entries and store the whole set back. Flowmap list bookkeeping goes
 * to the EDFlowmapInfo instance created in the constructor, which is called with numeric byte
 * codes. Most failures are logged and reported as false, null or an empty string rather than
 * thrown.
 */
package pac1.Bean;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class TierMerge {

	/**
	 * Passed as the first argument of every Log call so that entries are tagged with this class.
	 */
	private String classname = "TierMerge";
	/**
	 * Directory name under webapps that holds one folder per flowmap. The constructor replaces
	 * this default, and flowmap paths are built as work path + "/webapps/" + flowmapDir + "/" +
	 * name.
	 */
	private String flowmapDir = ".flowmaps";
	/**
	 * Handles the flowmap list bookkeeping. makeFlowmapList, sharedFlowmapList,
	 * deleteFromFlowMapList, setDefaultFlowmap and renameFlowMap call its manageFlowmap with
	 * different byte codes, and getOnlineCopyFlowmapList reads through its getFlowmap.
	 */
	EDFlowmapInfo edFlowmapInfo = null;

	/**
	 * The directory name and the EDFlowmapInfo helper receive the same flowmapImagePath value.
	 */
	public TierMerge(String flowmapImagePath) {
		this.flowmapDir = flowmapImagePath;
		this.edFlowmapInfo = new EDFlowmapInfo(flowmapImagePath);
	}

	/**
	 * Records in TierMapping.properties that each old tier name now shows as newName. With
	 * sharedMapping the default folder's mapping file is used instead of the one in flowMapName.
	 * Returns true only after the file has been written.
	 */
	public boolean renameBackend(String oldName, String newName, String flowMapName, boolean sharedMapping) {

		Log.debugLog(classname, "renameBackend", "", "", "actualTierName = " + oldName + ", newTierName = " + newName + ", flowMapName = " + flowMapName + ", isMappingShared = " + sharedMapping);
		boolean returnValue = false;
		try {
			String filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierMapping.properties";
			if (sharedMapping)
				filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/default/TierMapping.properties";
			// The canonical-path check rejects names such as "../x" that would resolve outside the
			// flowmaps directory.
			if (!isInsideDir(Config.getWorkPath() + "/webapps/" + flowmapDir, filePath))
				return false;
			File f = new File(filePath);
			// A missing mapping file is first created empty so that the load below has something
			// to read; if creation fails the method stops with false.
			if (!f.exists()) {

				Log.debugLog(classname, "renameBackend", "", "", "TierMapping.properties does not exists.");
				returnValue = createTierMappingFile(f);
				if (!returnValue)
					return returnValue;
			}
			// The file is read fully and its stream closed before the output stream is opened,
			// because opening a FileOutputStream empties the file and the existing mappings would
			// be lost.
			FileInputStream stream = new FileInputStream(filePath);
			Properties properties = new Properties();
			properties.load(stream);
			stream.close();
			FileOutputStream outStream = new FileOutputStream(filePath);
			// A comma list maps every name to the same target: oldName "db1,db2" with newName "DB"
			// stores db1=DB and db2=DB, overwriting any earlier value for those keys.
			if (oldName.indexOf(",") > -1) {
				String[] tierName = oldName.split(",");
				for (String name : tierName)
					properties.setProperty(name, newName);
			} else
				properties.setProperty(oldName, newName);
			// store writes the complete property set, so mappings not touched here are kept.
			properties.store(outStream, null);
			outStream.close();
			returnValue = true;

		} catch (Exception e) {
			returnValue = false;
			Log.stackTraceLog(classname, "merge", "", "", "exception occur", e);

		}
		return returnValue;
	}

	/**
	 * Creates any missing parent directories, then the empty file. Returns false when
	 * createNewFile reports the file already exists or an exception occurs, and callers then stop.
	 */
	private boolean createTierMappingFile(File f) {
		boolean flag = false;
		try {
			if(!f.getParentFile().exists())
			f.getParentFile().mkdirs();
			flag = f.createNewFile();
		} catch (Exception e) {
			flag = false;
			Log.stackTraceLog(classname, "createTierMappingFile", "", "", "Exception occur in createTierMappingFile", e);
		}
		return flag;
	}

	/**
	 * Renames a flowmap folder and its same-named properties file, then passes both names to
	 * manageFlowmap with code 2. Returns false if any path leaves the flowmaps directory, the
	 * target folder exists, either rename fails or an exception occurs.
	 */
	public boolean renameFlowMap(String oldFlowMap, String newFlowMap,String defaultFlowMap,String dirName){

		Log.debugLog(classname, "renameFlowMap", "", "", "Method Called");
		try {
			String flowImageDirName=Config.getWorkPath() + "/webapps/" + flowmapDir + "/";
			String oldFlowMapDir=flowImageDirName+oldFlowMap;
			String newFlowMapDir=flowImageDirName+newFlowMap;
			String oldPropertyFilePath=oldFlowMapDir+"/"+oldFlowMap+".properties";
			// The new properties path stays inside the old folder. The file is renamed there
			// first, so renaming the folder afterwards yields newFlowMap/newFlowMap.properties.
			String newPropertyFilePath=oldFlowMapDir+"/"+newFlowMap+".properties";
			if (!isInsideDir(flowImageDirName, oldFlowMapDir) || !isInsideDir(flowImageDirName, newFlowMapDir)
					|| !isInsideDir(flowImageDirName, oldPropertyFilePath) || !isInsideDir(flowImageDirName, newPropertyFilePath))
				return false;
			File oldFlowMapFile= new File(oldFlowMapDir);
			File oldFlowMapPropFile=new File(oldPropertyFilePath);
			File newFlowMapFile=new File(newFlowMapDir);
			File newFlowMapPropFile=new File(newPropertyFilePath);

			// Refusing an existing target folder leaves another flowmap of that name untouched.
			if(newFlowMapFile.exists()) {
				return false;
			}

			// File.renameTo signals failure by returning false rather than throwing. The || skips
			// the folder rename when the file rename fails.
			if (!oldFlowMapPropFile.renameTo(newFlowMapPropFile) || !oldFlowMapFile.renameTo(newFlowMapFile))
				return false;
			edFlowmapInfo.manageFlowmap(defaultFlowMap, dirName, (byte) 2, newFlowMap, oldFlowMap);
		} catch (Exception e) {
			Log.stackTraceLog(classname, "renameFlowMap", "", "", "Exception occur in renameFlowMap", e);
			return false;
		}
		return true;
	}

	/**
	 * Merges tier coordinates into <fileName>.properties under the defaultFlowMap folder, or under
	 * its sharedflowmapName/Server/Instance/ subfolder when empty12 is "2". Existing entries are
	 * loaded first, so tiers not named in tierCordinate keep their values.
	 */
	public boolean setTierCordinates(String fileName, String sessLoginName, String sessGroupName, String tierCordinate, String empty12, String sharedflowmapName, String defaultFlowMap) {

		Log.debugLog(classname, "setTierCordinates", "", "", " method Called. FileName " + fileName + " sessLoginName " + sessLoginName + " sessGroupName = " + sessGroupName);
		try {

			String tierCrrdFile = "";
			String splitterUsed = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + defaultFlowMap + "/";
			String flowmapBase = Config.getWorkPath() + "/webapps/" + flowmapDir;
			// targetDir mirrors the folder chosen below so that it can be checked before any
			// directory is created.
			String targetDir = empty12.equals("2") ? splitterUsed + sharedflowmapName + "/Server/Instance/" : splitterUsed;
			if (!isInsideDir(flowmapBase, splitterUsed) || !isInsideDir(flowmapBase, targetDir)
					|| !isInsideDir(flowmapBase, targetDir + fileName + ".properties"))
				return false;
			// The base folder is created first and the subfolder afterwards; mkdirs also creates
			// any intermediate levels.
			File dirName = new File(splitterUsed);
			//creating dir if doesn't exits
			if(!dirName.exists())
				dirName.mkdirs();
			if(empty12.equals("2"))
				splitterUsed = splitterUsed + sharedflowmapName + "/Server/Instance/";
			dirName = new File(splitterUsed);
			if (!dirName.exists())
				dirName.mkdirs();

			tierCrrdFile = splitterUsed + fileName + ".properties";
			File fileCreate = new File(tierCrrdFile);
			// changeFilePerm is called only when the coordinates file is new, and it receives the
			// defaultFlowMap folder path rather than the file path.
			if (!fileCreate.exists()) {
				fileCreate.createNewFile();
				rptUtilsBean.changeFilePerm(Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + defaultFlowMap, sessLoginName, sessGroupName, "775");
			}
			Log.debugLogAlways(classname,"setTierCordinates","","","tierCordinate FileName "+tierCrrdFile);
			// The pipe is escaped because split takes a regular expression, where a bare | means
			// alternation.
			String[] arrCord = tierCordinate.split("\\|");
			Properties properties = new Properties();
			FileInputStream inStream = new FileInputStream(fileCreate);
			properties.load(inStream);
			inStream.close();
			for (int l = 0; l < arrCord.length; l++) {
				//each entry is tierName=cordinates, comma separated tier names share the same cordinates
				String k1 = arrCord[l].split("=")[0];
				// Only the text between the first and second '=' becomes the value. For example,
				// "T1,T2=100,200|T3=5,6" stores T1=100,200, T2=100,200 and T3=5,6. A piece without
				// '=' throws ArrayIndexOutOfBoundsException, which the catch turns into false.
				String v1 = arrCord[l].split("=")[1];
				if (k1.indexOf(",") > -1) {
					String[] tierNames = k1.split(",");
					for (String k : tierNames) {
						properties.setProperty(k, v1);
					}
				} else
					properties.setProperty(k1, v1);
			}
			// The file is written only after every piece has been parsed, so a malformed piece
			// leaves it unchanged.
			FileOutputStream stream = new FileOutputStream(fileCreate);
			properties.store(stream, null);
			stream.close();
			return true;

		} catch (Exception e) {
			Log.stackTraceLog(classname, "setTierCordinates", "", "", "Exception occur ", e);
			return false;
		}

	}

	/**
	 * Saves a user's copied map into TierFlowmap/<sessLoginName>/. It first writes the raw JSON,
	 * then the coordinates as <fileName>.properties, then rewrites the JSON with the coordinates
	 * inserted. The order matters because cordinateReplaceForCopyFlowMap reads both files back
	 * from disk.
	 */
	public boolean saveCopyMap(String fileName, String sessLoginName, String sessGroupName, String tierCordinate, String flowMapValue) {

		Log.debugLog(classname, "saveCopyMap", "", "", " method Called. FileName " + fileName + " sessLoginName " + sessLoginName);
		try {
			String copyBase = Config.getWorkPath() + "/webapps/TierFlowmap/";
			// Both the user folder and the JSON file must resolve inside TierFlowmap, so a login
			// or file name that climbs out with ".." is rejected.
			if (!isInsideDir(copyBase, copyBase + sessLoginName + "/")
					|| !isInsideDir(copyBase, copyBase + sessLoginName + "/" + fileName + ".json"))
				return false;
			String splitterUsed = Config.getWorkPath() + "/webapps/TierFlowmap/";
			File dirName = new File(splitterUsed);
			// mkdir creates a single level, which is why TierFlowmap is created before the
			// per-user folder.
			if (!dirName.exists())
				dirName.mkdir();
			splitterUsed = Config.getWorkPath() + "/webapps/TierFlowmap/" + sessLoginName + "/";
			dirName = new File(splitterUsed);
			if (!dirName.exists())
				dirName.mkdir();
			String flowMapPath = splitterUsed + fileName + ".json";
			Log.debugLog(classname, "saveCopyMap", "", "", " flowmapJSON Path = " + flowMapPath);
			FileWriter file = new FileWriter(flowMapPath);
			file.write(flowMapValue);
			file.flush();
			file.close();
			Log.debugLog(classname, "setTierCordinates", "", "", " fileName Path for Tier Cordinates = " + fileName + ".properties");
			Properties cordProp = new Properties();
			// Uses the same "names=coordinates|..." format as setTierCordinates, but with a fresh
			// Properties object. The file therefore holds only the tiers sent in this call.
			for (String cordEntry : tierCordinate.split("\\|")) {
				String[] kv = cordEntry.split("=");
				for (String k : kv[0].split(","))
					cordProp.setProperty(k, kv[1]);
			}
			FileOutputStream cordStream = new FileOutputStream(splitterUsed + fileName + ".properties");
			cordProp.store(cordStream, null);
			cordStream.close();
			// Returns the parsed JSON with a "cordinate" array added to each nodeInfo element, and
			// that object replaces the JSON written above.
			JSONObject obj = cordinateReplaceForCopyFlowMap(sessLoginName, fileName);
			FileWriter file1 = new FileWriter(flowMapPath);
			file1.write(obj.toString());
			file1.flush();
			file1.close();
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(classname, "saveCopyMap", "", "", "Exception occur ", e);
			return false;
		}
	}

	/**
	 * Creates or updates the flowmap folder fileName and its fileName.properties. With createNew,
	 * or for "default", the file is always written and true is returned. Otherwise an existing
	 * folder causes no write and a false result. A new folder instead receives mapping files
	 * copied from oldFlowMapName, is written, is added to the user's list through makeFlowmapList,
	 * and true is returned.
	 */
	public boolean saveOnlineCopyMap(String graphKey, String testRunNum, String sessLoginName, String sessGroupName, String tierCordinate, String fileName, String flowMapValue, String oldFlowMapName, boolean createNew, String dirName) {

		Log.debugLog(classname, "saveOnlineCopyMap", "", "", " method Called. FileName " + fileName + " sessLoginName " + sessLoginName + " flowMapName " + oldFlowMapName + " overrideFlow " + createNew+", flowmapDir = "+flowmapDir);
		try {
			// These four keys are set first, and a key of the same name in flowMapValue overwrites
			// them. The existing properties file is never loaded, so the store below replaces its
			// entire contents.
			Properties prop = new Properties();
			prop.setProperty("GRAPH_KEY", graphKey);
			prop.setProperty("reqTestRunNum", testRunNum);
			prop.setProperty("sessLoginName", sessLoginName);
			prop.setProperty("valueType", tierCordinate);

			String splitterUsed = Config.getWorkPath() + "/webapps/";
			String folder= splitterUsed+""+flowmapDir+"/" +fileName + "/";
			String flowmapBase = splitterUsed + flowmapDir;
			if (!isInsideDir(flowmapBase, folder) || !isInsideDir(flowmapBase, folder + fileName + ".properties"))
				return false;
			//creating dir if doesn't exits
			File dirName1 = new File(folder);
			boolean newFlow = true;
			// Existence is tested before the folder is created below; testing afterwards would
			// always find the folder.
			if (!createNew) {
				if (!fileName.equals("default") && (new File(splitterUsed+""+flowmapDir +"/" +fileName + "/")).exists())
					newFlow = false;
			}
			if (!dirName1.exists()){
				dirName1.mkdirs();
				rptUtilsBean.changeFilePerm(folder, sessLoginName, sessGroupName, "775");
			}
			// This branch is reached only for a folder that did not exist before, so a new copy
			// inherits the tier and group mappings of the map it came from. oldFlowMapName is
			// first checked to stay inside the flowmaps directory.
			if (!createNew && !fileName.equals("default") && newFlow) {
				if (!isInsideDir(flowmapBase, splitterUsed + flowmapDir + "/" + oldFlowMapName))
					return false;
				String oldFlowMapTierMapping = splitterUsed +""+ flowmapDir +"/" + oldFlowMapName + "/TierMapping.properties";
				String oldFlowMapTierGroupMapping = splitterUsed +""+ flowmapDir +"/" + oldFlowMapName + "/TierGroupMapping.properties";
				String oldFlowMapTierCordinate = splitterUsed +""+ flowmapDir +"/" + oldFlowMapName + "/TierCoordinates.properties";
				//checking old map for tiermapping then new map will also have

				if ((new File(oldFlowMapTierMapping)).exists())
					copyFile(oldFlowMapTierMapping, folder + "TierMapping.properties");


				//checking old map for group tier,server then new map will also have
				if ((new File(oldFlowMapTierGroupMapping)).exists())
					copyFile(oldFlowMapTierGroupMapping, folder + "TierGroupMapping.properties");

			}

			splitterUsed = folder + fileName + ".properties";
			File fileCreate = new File(splitterUsed);
			// The file is created even when newFlow is false, so an existing folder that lacks it
			// ends up with an empty one.
			if (!fileCreate.exists())
				fileCreate.createNewFile();

			if (newFlow) {
				// flowMapValue holds '@'-separated key=value pairs. "zoom=2@title=@theme=dark"
				// stores zoom=2, an empty title and theme=dark, because split drops the trailing
				// empty piece of "title=" and leaves length 1. Text after a second '=' is dropped.
				String[] entries = flowMapValue.split("@");
				for (int i = 0; i < entries.length; i++) {
					String[] keypair = entries[i].split("=");
					if (keypair.length == 1) {
						prop.setProperty(keypair[0], "");
					} else {
						prop.setProperty(keypair[0], keypair[1]);
					}
				}
				FileOutputStream stream = new FileOutputStream(fileCreate);
				prop.store(stream, null);
				stream.close();
			}
			// Only a brand-new copy is registered in the list. createNew and "default" saves
			// return newFlow, which stays true for them.
			if (!createNew && !fileName.equals("default") && newFlow) {
				makeFlowmapList(sessLoginName, fileName, dirName);
				return true;
			}
			return newFlow;
		} catch (Exception e) {
			Log.stackTraceLog(classname, "saveOnlineCopyMap", "", "", "Exception occur ", e);
			return false;
		}
	}

	/**
	 * Sets a single key in <flowMapName>/<flowMapName>.properties and keeps the other keys. A
	 * missing file raises FileNotFoundException, which is logged, and nothing is created.
	 */
	public void flowmapUpdateValues(String flowMapName, String confName, String confValue) {

		Log.debugLog(classname, "flowmapUpdateValues", "", "", " method Called. flowMapName " + flowMapName + " mapKey = " + confName + ", mapValue = " + confValue);
		try {
			String splitterUsed = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/";
			String secondsplitterUsed = splitterUsed + flowMapName + ".properties";
			if (!isInsideDir(Config.getWorkPath() + "/webapps/" + flowmapDir, secondsplitterUsed))
				return;
			// The file is read and closed before the output stream empties it.
			FileInputStream stream = new FileInputStream(secondsplitterUsed);
			Properties prop = new Properties();
			prop.load(stream);
			stream.close();
			prop.setProperty(confName, confValue);
			FileOutputStream stream1 = new FileOutputStream(secondsplitterUsed);
			prop.store(stream1, null);
			stream1.close();

		} catch (Exception e) {
			System.out.println("e " + e);
			Log.stackTraceLog(classname, "flowmapUpdateValues", "", "", "Exception occur ", e);
		}
	}

	/**
	 * Reads TierFlowmap/<user>/<fileName>.properties and the same-named JSON. It gives each
	 * element of the "nodeInfo" array a "cordinate" JSON array made from the comma-split property
	 * value, so "120,45" becomes ["120","45"]. Returns the modified parsed object, or null when a
	 * file is missing or unreadable or the JSON cannot be parsed.
	 */
	public JSONObject cordinateReplaceForCopyFlowMap(String sessLoginName, String fileName) {

		JSONObject finalobj = null;
		try {
			String splitterUsed = Config.getWorkPath() + "/webapps/TierFlowmap/" + sessLoginName + "/";
			String secondsplitterUsed = splitterUsed + fileName + ".properties";
			FileInputStream stream = new FileInputStream(secondsplitterUsed);
			String tierName = "";
			Properties prop = new Properties();
			prop.load(stream);
			stream.close();

			JSONParser parser = new JSONParser();

			File file= new File(Config.getWorkPath() + "/webapps/TierFlowmap/" + sessLoginName + "/" + fileName + ".json");
			FileReader mappingFile = new FileReader(file);
			Object obj = parser.parse(mappingFile);
			mappingFile.close();
			finalobj = (JSONObject) obj;
			JSONArray nodeInfoArray = (JSONArray) finalobj.get("nodeInfo");
			String cordinates = "";
			JSONArray cordinate = new JSONArray();
			// Each actualTierName needs an entry in the properties file. Otherwise getProperty
			// returns null, the split throws NullPointerException, and none of these catches
			// handles it, so it reaches the caller.
			for (int c = 0; c < nodeInfoArray.size(); c++) {
				JSONObject nodeInfoObj = (JSONObject) nodeInfoArray.get(c);
				tierName = (String) nodeInfoObj.get("actualTierName");
				if (tierName.indexOf(",") > -1) {
					String[] tierNameCheck = tierName.split(",");
					for (String name : tierNameCheck) {
						cordinates = prop.getProperty(name);
						String[] splitCordinates = cordinates.split(",");
						cordinate = new JSONArray();
						for (String co : splitCordinates) {
							cordinate.add(co);
						}
					}
				} else {
					cordinates = prop.getProperty(tierName);
					String[] splitCordinates = cordinates.split(",");
					cordinate = new JSONArray();
					for (String co : splitCordinates) {
						cordinate.add(co);
					}
				}
				// The coordinates stay strings, and put replaces any "cordinate" value the node
				// already had.
				nodeInfoObj.put("cordinate", cordinate);

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return finalobj;
	}

	/**
	 * Forwards the user, folder and flowmap name to manageFlowmap with code 0; any exception is
	 * only logged.
	 */
	public void makeFlowmapList(String sessLoginName, String fileName, String dirName) {

		Log.debugLog(classname, "makeFlowmapList", "", "", " method Called. Username " + sessLoginName + " flowmapList " + fileName);
		try {
			edFlowmapInfo.manageFlowmap(sessLoginName, dirName, (byte) 0, fileName, null);
		} catch (Exception e) {
			Log.stackTraceLog(classname, "makeFlowmapList", "", "", "Exception occur ", e);
		}
	}

	/**
	 * Forwards to manageFlowmap with code 3 and the same arguments as makeFlowmapList; exceptions
	 * are logged.
	 */
	public void sharedFlowmapList(String sessLoginName, String fileName, String dirName) {

		Log.debugLog(classname, "sharedFlowmapList", "", "", " method Called. Username " + sessLoginName + " flowmapList " + fileName);
		try {
			edFlowmapInfo.manageFlowmap(sessLoginName, dirName, (byte) 3, fileName, null);
		} catch (Exception e) {
			Log.stackTraceLog(classname, "sharedFlowmapList", "", "", "Exception occur ", e);
		}
	}

	/**
	 * Forwards to manageFlowmap with code 1. deleteFlowmapList calls it with the whole
	 * comma-separated name string after removing the folders.
	 */
	public void deleteFromFlowMapList(String sessLoginName, String fileName, String dirName) {

		Log.debugLog(classname, "deleteFromFlowMapList", "", "", " method Called. Username " + sessLoginName + " flowmapList " + fileName);
		try {
			edFlowmapInfo.manageFlowmap(sessLoginName, dirName, (byte) 1, fileName, null);
		} catch (Exception e) {
			Log.stackTraceLog(classname, "deleteFromFlowMapList", "", "", "Exception occur ", e);
		}
	}

	/**
	 * Returns the settings in <dir>/<dir>.properties as a JSON object string built by Gson, so a
	 * file containing zoom=2 gives {"zoom":"2"}. Returns null when the path leaves the flowmaps
	 * directory, the file is missing, or an error occurs.
	 */
	public String getOnlineCopyFlowInfo(String sessLoginName, String empty, String dir) {
		String tierMappingString = "";
		try {
			FileInputStream tierMappingInput = null;
			String DefaultFlowMapFilePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + dir + "/" + dir + ".properties";
			if (!isInsideDir(Config.getWorkPath() + "/webapps/" + flowmapDir, DefaultFlowMapFilePath))
				return null;
			File tierMappingFile = new File(DefaultFlowMapFilePath);
			if (!tierMappingFile.exists()) {
				return null;
			}
			tierMappingInput = new FileInputStream(tierMappingFile);
			Properties tierMappingProp = new Properties();
			tierMappingProp.load(tierMappingInput);
			tierMappingInput.close();

			String tierMappingValue = "";
			Gson gson = new Gson();
			tierMappingValue = gson.toJson(tierMappingProp);
			return tierMappingValue;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.stackTraceLog(classname, "getCopyFlowmapList", "", "", "Exception occur ", e);
		}
		return null;
	}

	/**
	 * Returns whatever getFlowmap yields for this user and folder, or null if it throws.
	 */
	public String getOnlineCopyFlowmapList(String empty, String sessLoginName, String dirName) {

		Log.debugLog(classname, "getOnlineCopyFlowmapList", "", "", " method Called. SessLoginName " + sessLoginName);
		try {
			return edFlowmapInfo.getFlowmap(sessLoginName, dirName);
		} catch (Exception e) {
			Log.stackTraceLog(classname, "getOnlineCopyFlowmapList", "", "", "Exception occur ", e);
		}
		return null;
	}

	/**
	 * Returns the names of .json files directly in the user's TierFlowmap folder, each followed by
	 * a comma, e.g. "a.json,b.json,". Returns "" when either folder is missing or no JSON file
	 * exists, and null on an exception. Subfolders are skipped by the isFile test.
	 */
	public String getCopyFlowmapList(String sessLoginName) {

		Log.debugLog(classname, "getCopyFlowmapList", "", "", " method Called. SessLoginName " + sessLoginName);
		try {
			String splitterUsed = Config.getWorkPath() + "/webapps/TierFlowmap/";
			File fileper = new File(splitterUsed);
			if (!fileper.exists()) {
				Log.debugLogAlways(classname, "getCopyFlowmapList", "", "", "Given file = " + splitterUsed + " does not exists.");
				return "";
			}
			splitterUsed = Config.getWorkPath() + "/webapps/TierFlowmap/" + sessLoginName + "/";
			fileper = new File(splitterUsed);
			if (!fileper.exists()) {
				Log.debugLogAlways(classname, "getCopyFlowmapList", "", "", "Given file = " + splitterUsed + " does not exists.");
				return "";
			}
			File[] listOfFiles = fileper.listFiles();
			String JSONlist = "";
			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isFile()) {
					String fileContant = listOfFiles[i].getName();
					if (fileContant.endsWith(".json"))
						JSONlist += fileContant + ",";
				}
			}
			Log.debugLog(classname, "getCopyFlowmapList", "", "", " method Called. Json List " + JSONlist);
			return JSONlist;

		} catch (Exception e) {
			Log.stackTraceLog(classname, "getCopyFlowmapList", "", "", "Exception occur ", e);
		}
		return null;
	}

	/**
	 * Deletes each comma-separated flowmap folder recursively, then returns the remaining flowmap
	 * folder names except "default" and updates the list through deleteFromFlowMapList.
	 */
	public String deleteFlowmapList(String sessLoginName, String fileName, String dirName) {

		Log.debugLog(classname, "deleteFlowmapList", "", "", " method Called. SessLoginName " + sessLoginName + " deleteFlowList " + fileName);
		try {
			String splitterUsed = Config.getWorkPath() + "/webapps/" + flowmapDir + "/";
			File fileper = new File(splitterUsed);
			String[] fname = fileName.split(",");
			for (int i = 0; i < fname.length; i++) {
				File target = new File(splitterUsed + fname[i]);
				// A name that resolves outside the flowmaps directory, or to the directory itself
				// such as an empty name or ".", is skipped so that the whole tree is never passed
				// to deleteFile.
				if (!isInsideDir(splitterUsed, target.getPath()) || target.getCanonicalPath().equals(fileper.getCanonicalPath())) {
					Log.debugLog(classname, "deleteFlowmapList", "", "", "Skipping flowmap = " + fname[i]);
					continue;
				}
				deleteFile(target);
			}

			// The listing order is whatever File.listFiles returns. A comma follows each kept name
			// unless that name is the listing's final entry.
			File[] listOfFiles = (new File(splitterUsed)).listFiles();
			String JSONlist = "";
			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isDirectory()) {
					String fileContant = listOfFiles[i].getName();
					if (!fileContant.equals("default")) {

						if (i == listOfFiles.length - 1)
							JSONlist += fileContant;
						else
							JSONlist += fileContant + ",";
					}
				}
			}
			deleteFromFlowMapList(sessLoginName, fileName, dirName);
			Log.debugLog(classname, "deleteFlowmapList", "", "", " method Called. Json List " + JSONlist);
			return JSONlist;
		} catch (Exception e) {
			Log.stackTraceLog(classname, "deleteFlowmapList", "", "", "Exception occur ", e);
		}
		return null;
	}

	/**
	 * Works depth-first, removing the children before the directory, because File.delete fails on
	 * a non-empty directory. The results of delete are not checked, so an entry that cannot be
	 * removed keeps its parent directory in place.
	 */
	private void deleteFile(File file) {

		Log.debugLog(classname, "deleteFile", "", "", "file = " + file);
		try {
			if (file.isDirectory()) {
				String[] children = file.list();
				for (String sb : children) {
					File f = new File(file, sb);
					deleteFile(f);
				}
				if(file.list().length == 0)
				file.delete();
			} else
				file.delete();
		} catch (Exception ex) {
			Log.stackTraceLog(classname, "deleteFile", "", "", "Exception occur ", ex);
		}
	}

	/**
	 * Assigns every tier in the comma list tierVal to groupName in TierGroupMapping.properties.
	 * Each key holds one value, so a tier already in another group moves to this one. mkdir
	 * creates only the flowmap folder itself, not missing ancestors.
	 */
	public boolean addGroupName(String groupName,String tierVal, String flowMapName) {

		Log.debugLog(classname, "addGroupName", "", "", " method Called  groupName=" + groupName + ", TiersName=" + tierVal);
		try {
			String filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierGroupMapping.properties";
			if (!isInsideDir(Config.getWorkPath() + "/webapps/" + flowmapDir, filePath))
				return false;
			File f = new File(filePath);
			if (!f.exists()) {

				Log.debugLog(classname, "addGroupName", "", "", "TierGroupMapping.properties does not exists.");
				f.getParentFile().mkdir();
				f.createNewFile();
			}
			// Loading finishes before the output stream is opened, since opening it empties the
			// file.
			FileInputStream stream = new FileInputStream(filePath);
			Properties prop1 = new Properties();
			prop1.load(stream);
			stream.close();

			FileOutputStream stream2 = new FileOutputStream(filePath);
			String[] tierList = tierVal.split(",");

			for (int l = 0; l < tierList.length; l++) {
				prop1.setProperty(tierList[l], groupName);
			}
			prop1.store(stream2, null);
			stream2.close();
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(classname, "addGroupName", "", "", "exception occur", e);
			return false;
		}
	}

	/**
	 * Returns the distinct group names, so values g1, g2 and g1 give "g1,g2", in Properties
	 * iteration order rather than file order. Returns "" when the file is missing and null on an
	 * error.
	 */
	public String getGroupList(String flowMapName) {

		Log.debugLog(classname, "getGroupList", "", "", " method Called");
		FileInputStream stream = null;
		Properties prop = null;
		try {
			String filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierGroupMapping.properties";
			String groupname = "";
			File f = new File(filePath);
			if (!f.exists()) {

				Log.debugLog(classname, "getGroupList", "", "", "TierGroupMapping.properties does not exists.");
				return "";
			}
			stream = new FileInputStream(filePath);
			prop = new Properties();
			prop.load(stream);
			stream.close();
			ArrayList<String> list = new ArrayList<String>();
			for (Map.Entry<Object, Object> entry : prop.entrySet()) {
				Object val = entry.getValue();
				String val1 = "" + val;
				if (list.contains(val1) == false) {
					list.add(val1);
				}
			}
			// List.toString gives "[g1, g2]". ObjectToString strips the brackets and every space,
			// so a group named "My Group" comes back as "MyGroup".
			groupname = list.toString();
			return ObjectToString(groupname);
		} catch (Exception e) {
			Log.stackTraceLog(classname, "getGroupList", "", "", "exception occur", e);
			return null;
		}
	}

	/**
	 * Returns the keys whose value equals groupName ignoring case, joined by commas with no
	 * trailing comma. For tierType "backend" it reads TierMapping.properties instead, from the
	 * default folder when deffaultTier is set. With db1=DB and db2=DB, groupName "db" then gives
	 * "db1,db2" in Properties order.
	 */
	public String getGroupTierList(String groupName,String flowMapName,String tierType,boolean deffaultTier) {
		Log.debugLog(classname, "getGroupTierList", "", "", " method Called. Group Name = " + groupName);
		FileInputStream stream = null;
		Properties prop = null;
		try {
			String filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierGroupMapping.properties";
			if(tierType.equals("backend")){
				if(deffaultTier)
					filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + "default" + "/TierMapping.properties";
				else
					filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierMapping.properties";
			}
			String groupList = "";
			File f = new File(filePath);
			if (!f.exists()) {
				
				Log.debugLog(classname, "getGroupTierList", "", "", "TierGroupMapping.properties does not exists.");
				return "";
			}
			stream = new FileInputStream(filePath);
			prop = new Properties();
			prop.load(stream);
			stream.close();
			ArrayList<String> list = new ArrayList<>(5);
			for (Map.Entry<Object, Object> entry : prop.entrySet()) {
				Object val = entry.getValue();
				Object key = entry.getKey();
				String val1 = "" + val;
				String key1 = "" + key;
				if (val1.equalsIgnoreCase(groupName) && !list.contains(key1)) {
					list.add(key1);
				}
			}
			String listName = null;
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					listName = list.get(i);
					groupList += listName;
				} else {
					listName = list.get(i);
					groupList += listName + ",";
				}
			}
			return groupList;
		} catch (Exception e) {
			Log.stackTraceLog(classname, "getGroupTierList", "", "", "exception occur", e);
			return null;
		}
	}

	/**
	 * Removes the keys named in the comma list deleteList, ignoring case. The file is chosen as in
	 * getGroupTierList: the group file, or TierMapping.properties for "backend".
	 */
	public void deleteGroupTierList(String deleteList, String flowMapName,String tierType,boolean deffaultTier) {
		Log.debugLog(classname, "getGroupTierList", "", "", " method Called. Delete Tier List = " + deleteList);
		FileInputStream stream = null;
		Properties prop = null;
		try {
			String filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierGroupMapping.properties";
			if(tierType.equals("backend")){
				if(deffaultTier)
					filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/default/TierMapping.properties";
				else
					filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierMapping.properties";
			}
			if (!isInsideDir(Config.getWorkPath() + "/webapps/" + flowmapDir, filePath))
				return;
			File f = new File(filePath);
			if (!f.exists()) {
				
				Log.debugLog(classname, "deleteGroupTierList", "", "", "TierGroupMapping.properties does not exists.");
				return;
			}

			stream = new FileInputStream(filePath);

			prop = new Properties();
			prop.load(stream);
			stream.close();

			// Removal goes through the iterator, so the entry set can shrink while it is walked
			// without a ConcurrentModificationException.
			for (Iterator<Map.Entry<Object, Object>> it = prop.entrySet().iterator(); it.hasNext();) {
				java.util.Map.Entry<Object, Object> entry = it.next();
				String checkDeleteorNot[] = deleteList.split(",");
				for (int i = 0; i < checkDeleteorNot.length; i++) {
					if (entry.getKey().toString().equalsIgnoreCase(checkDeleteorNot[i])) {
						it.remove();
					}
				}
			}

			FileOutputStream outputstream = new FileOutputStream(filePath);
			prop.store(outputstream, null);
			outputstream.close();
		} catch (Exception e) {
			Log.stackTraceLog(classname, "deleteGroupTierList", "", "", "exception occur", e);
		}
	}

	/**
	 * Drops every tier assigned to groupName, ignoring case. A missing file is first created
	 * empty, so the call then stores an empty set and returns true.
	 */
	public boolean deleteGroup(String groupName, String flowMapName) {
		Log.debugLog(classname, "deleteGroup", "", "", "removeGroup method Called. Group Name=" + groupName);
		try {
			boolean flag=false;
			String filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierGroupMapping.properties";
			if (!isInsideDir(Config.getWorkPath() + "/webapps/" + flowmapDir, filePath))
				return false;
			File f = new File(filePath);
			if (!f.exists()) {

				Log.debugLog(classname, "deleteGroup", "", "", "TierGroupMapping.properties does not exists.");
				flag = createTierMappingFile(f);
				if(!flag)
					return flag;
			}
			FileInputStream stream = new FileInputStream(filePath);
			Properties prop = new Properties();
			prop.load(stream);
			stream.close();

			// Opened only after loading has finished, because opening the stream empties the file.
			FileOutputStream stream2 = new FileOutputStream(filePath);

			for (Iterator<Map.Entry<Object, Object>> it = prop.entrySet().iterator(); it.hasNext();) {
				java.util.Map.Entry<Object, Object> entry = it.next();
				if (entry.getValue().toString().equalsIgnoreCase(groupName))
					it.remove();
			}

			prop.store(stream2, null);
			stream2.close();
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(classname, "deleteGroup", "", "", "exception occur", e);
			return false;
		}
	}

	/**
	 * Moves every tier in oldGroupName (ignoring case) to newGroupName and returns false when the
	 * group file does not exist.
	 */
	public boolean renameGroupName(String oldGroupName, String newGroupName, String flowMapName) {

		Log.debugLog(classname, "renameGroupName", "", "", "renameGroupName method Called. Old Group Name=" + oldGroupName + ", New Group Name=" + newGroupName);
		try {
			String filePath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/" + flowMapName + "/TierGroupMapping.properties";
			if (!isInsideDir(Config.getWorkPath() + "/webapps/" + flowmapDir, filePath))
				return false;
			File f = new File(filePath);
			if (!f.exists()) {

				Log.debugLog(classname, "renameGroupName", "", "", "TierGroupMapping.properties does not exists.");
				return false;
			}
			FileInputStream stream = new FileInputStream(filePath);
			Properties prop = new Properties();
			prop.load(stream);
			stream.close();

			FileOutputStream stream2 = new FileOutputStream(filePath);

			for (Map.Entry<Object, Object> entry : prop.entrySet()) {
				String key = entry.getKey().toString();
				if (entry.getValue().toString().equalsIgnoreCase(oldGroupName)) {
					// put on a key that is already present changes only its value, so the key set
					// stays the same while the loop walks it.
					prop.put(key, newGroupName);
				}

			}
			prop.store(stream2, null);
			stream2.close();
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(classname, "renameGroupName", "", "", "exception occur", e);
			return false;
		}
	}

	/**
	 * Copies bytes in 1 KB chunks until read returns -1 at the end of the file, overwriting any
	 * existing target. IOExceptions are logged and not reported to the caller.
	 */
	private void copyFile(String from, String to) {

		Log.debugLog(classname, "copyFile", "", "", "copyFile method Called. from File Path = " + from + ", to File Path=" + to);
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			File fromFile = new File(from);
			File toFile = new File(to);
			fis = new FileInputStream(fromFile);
			fos = new FileOutputStream(toFile);

			byte[] buffer = new byte[1024];
			int len;
			while ((len = fis.read(buffer)) > 0)
				fos.write(buffer, 0, len);
			fis.close();
			fos.close();

		} catch (IOException e) {
			Log.stackTraceLog(classname, "copyFile", "", "", "exception occur", e);
		}

	}

	/**
	 * Forwards defaultFlowMap to manageFlowmap with code 5 for this user and folder; exceptions
	 * are logged.
	 */
	public void setDefaultFlowmap(String SessLoginName, String defaultFlowMap, String dir) {
		Log.debugLog(classname, "setDefaultFlowmap", "", "", "userName " + SessLoginName + ", defaultFM = " + defaultFlowMap);
		try {
			edFlowmapInfo.manageFlowmap(SessLoginName, dir, (byte) 5, defaultFlowMap, null);
		} catch (Exception e) {
			Log.stackTraceLog(classname, "setDefaultFlowmap method", "", "", " Exception ", e);
		}
	}

	/**
	 * Resolves both paths canonically, removing "." and "..", and accepts the target only if it
	 * equals the base or lies below it. Base /w/webapps/.flowmaps with path
	 * /w/webapps/.flowmaps/../conf resolves to /w/webapps/conf and fails. The appended separator
	 * stops /w/webapps/.flowmapsX from passing as a prefix match.
	 */
	private boolean isInsideDir(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator);
	}

	/**
	 * Turns a list's text form into a bare comma list, e.g. "[a, b]" becomes "a,b". Spaces inside
	 * the items are removed as well.
	 */
	private String ObjectToString(Object obj)
	{
		return obj.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
	}
	public static void main(String[] args) {
		TierMerge tierMerge = new TierMerge(null);
	}
}
