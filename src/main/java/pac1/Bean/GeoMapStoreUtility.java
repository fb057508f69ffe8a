/*
 * Reads and writes JSON config files with Gson, all under the rum/config directory of the HPD root
 * path. On first read, the store location file is built from a CSV. The reader calls the CSV
 * converter, which fills a map keyed by store name and passes it to the writer; the reader then
 * parses the file just written. App tier maps are read from and written to one of two files,
 * chosen by the isAllApps flag. Every method logs failures instead of throwing, so callers get
 * null or false.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class GeoMapStoreUtility 
{
	public static String className = "GeoMapStoreUtility";

	/**
	 * Returns the store map keyed by store name. Returns null when the file can't be created, read
	 * or parsed, or when it holds the JSON literal null.
	 */
	public static Map<String, GeoMapStoreLocationInfo> retriveStoreLocationInfoMap()
	{
		Map<String, GeoMapStoreLocationInfo> geoMapStoreLocationInfoMap = null;
		FileReader fileReader = null;
		try
		{
			String FILE_PATH = Config.getHPDRootPath() + "/rum/config/GeoMapStoreLocationInfo.json";
			
			if(ModuleDebugLevel.KPILogs > 2)
				Log.debugLog(className,"retriveStoreLocationInfoMap","","", "file name = " + FILE_PATH);
			
			Gson gson =  new Gson();
			File file = new File(FILE_PATH);

			// Json file is built from the CSV meta data when it does not exist yet
			if(!file.exists())
			{
				// Runs to completion before the FileReader below opens the file. If it writes
				// nothing, that open throws FileNotFoundException, which is caught below, and null
				// is returned.
				createGeoMapStoreLocationInfoJson();
			}
			fileReader = new FileReader(file);
			JsonReader reader = new JsonReader(fileReader);

			// The anonymous TypeToken subclass keeps the full generic type, so Gson builds
			// GeoMapStoreLocationInfo values instead of plain maps.
			Type type = new TypeToken<Map<String, GeoMapStoreLocationInfo>>() 
			{
			}.getType();
			geoMapStoreLocationInfoMap = gson.fromJson(reader, type);
		} 
		catch (IOException e) 
		{
			Log.stackTraceLog(className,"retriveStoreLocationInfoMap","","","Exception in reading file",e);

		} 
		catch (Exception e) 
		{
			Log.stackTraceLog(className,"retriveStoreLocationInfoMap","","","Exception in reading file",e);
		}
		finally
		{
			// Closing the FileReader also releases the JsonReader wrapped around it.
			try { if(fileReader != null) fileReader.close(); } catch (IOException e) {}
		}

		return geoMapStoreLocationInfoMap;
	}


	/**
	 * This method creates Json File by reading Content from CSV
	 * 
	 */
	private static void createGeoMapStoreLocationInfoJson() 
	{
		System.out.println("convering CSV file to Json");
		String line = null;
		Map<String, GeoMapStoreLocationInfo> geoMapStoreLocationInfoMap = null;
		try 
		{
			String csvFileName = Config.getHPDRootPath() + "/rum/config/GeoMapLatLonLocationMetaData.csv";
			if(ModuleDebugLevel.KPILogs > 2)
				Log.debugLog(className,"createGeoMapStoreLocationInfoJson","","", "file name = " + csvFileName);
			// Each vector element is handled as one CSV line. A null vector means the CSV could
			// not be read, and no JSON file is written.
			Vector verStoreData = rptUtilsBean.readFileInVector(csvFileName);
			if(verStoreData == null)
			{
				Log.errorLog(className,"createGeoMapStoreLocationInfoJson","","","verStoreData is null");
				return;
			}
			geoMapStoreLocationInfoMap = new HashMap<String, GeoMapStoreLocationInfo>();

			for (int counter = 0; counter < verStoreData.size(); counter++) 
			{
				line = (String)verStoreData.get(counter);
				// Columns by index are region 0, state 1, city 2, store name 3, longitude 4,
				// latitude 5 and DC name 6. For example, "R,S,C,Store1,-73.9,40.7,DC1" gives key
				// Store1 with latitude "40.7" and longitude "-73.9", both kept as strings.
				String[] datum = line.split(",");
				String storeName = datum[3];
				String dcName = datum[6];
				String state = datum[1];
				String city = datum[2];
				String region = datum[0];
				String latitude = datum[5];
				String longitude = datum[4];

				GeoMapStoreLocationInfo geoMapStoreLocationInfo = new GeoMapStoreLocationInfo(storeName, latitude, longitude, city, state, region, dcName);
				// A repeated store name overwrites the earlier entry, so the last row with that
				// name wins.
				geoMapStoreLocationInfoMap.put(storeName, geoMapStoreLocationInfo);
			}
		} 
		catch (Exception e) 
		{
			// A row with fewer than seven fields throws out of bounds and ends the loop here. The
			// rows already put in the map are still written below.
			Log.stackTraceLog(className,"createGeoMapStoreLocationInfoJson","","","Exception",e);
		}

		// Runs even after an exception. If the map was never created, Gson writes the JSON literal
		// null, which the reader then parses back to null.
		writeGeoMapStoreLocationInfoJson(geoMapStoreLocationInfoMap);
	}

	/**
	 * This method writes GeoMapStoreLocationInfo Bean in a File
	 * as Json Format
	 * 
	 */
	private static synchronized void writeGeoMapStoreLocationInfoJson(
			Map<String, GeoMapStoreLocationInfo> geoMapStoreLocationInfoMap) 
	{
		// Static synchronized methods share the class lock, so this method and
		// writeAppTierInfoJson never write at the same time. The read methods take no lock.
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String json = gson.toJson(geoMapStoreLocationInfoMap);
		FileWriter writer = null;
		String FILE_PATH = Config.getHPDRootPath() + "/rum/config/GeoMapStoreLocationInfo.json";

		try 
		{
			// FileWriter truncates any existing file, so the whole map is rewritten each time.
			writer = new FileWriter(FILE_PATH);
			writer.write(json);
			writer.close();
		}catch (IOException e) {
			Log.stackTraceLog(className, "writeGeoMapStoreLocationInfoJson", "", "", "Exception", e);
		} catch (Exception e) {
			Log.stackTraceLog(className, "writeGeoMapStoreLocationInfoJson", "", "", "Exception", e);
		} finally {
			try { if(writer != null) writer.close(); } catch (IOException e) {}
		}
	}

	/**
	 * This method retrieves data from File and 
	 * convers to Map key as Store Name and 
	 * AppTierDetails as value
	 * 
	 */
	public static Map<String, AppTierDetails> retriveAppTierMap(boolean isAllApps) 
	{
		// Uses appTierFileAll.json when isAllApps is set and appTierInfo.json otherwise. Unlike
		// the store file, a missing file is not created; the method returns null.
		FileReader reader = null;
		Map<String, AppTierDetails> appTierMap = null;
		try
		{
			String fileName = "appTierInfo.json";
			if(isAllApps)
				fileName = "appTierFileAll.json";
			String FILE_PATH = Config.getHPDRootPath() + "/rum/config/" + fileName;
			Gson gson =  new Gson();
			File file = new File(FILE_PATH);

			if(!file.exists())
				return null;
			
			reader = new FileReader(file);

			JsonReader jsonReader = new JsonReader(reader);
			Type type = new TypeToken<Map<String, AppTierDetails>>() 
			{
			}.getType();
			appTierMap = gson.fromJson(jsonReader, type);
		} 
		catch (IOException e)
		{
			Log.stackTraceLog(className, "retriveAppTierMap", "", "", "Exception", e);
		} 
		catch (Exception e) 
		{
			Log.stackTraceLog(className, "retriveAppTierMap", "", "", "Exception", e);
		}
		finally
		{
			try { if(reader != null) reader.close(); } catch (IOException e) {}
		}

		return appTierMap;
	}
	
	/**
	 * This method writes AppTierDetails Bean in a File
	 * as Json Format
	 * 
	 */
	public static synchronized boolean writeAppTierInfoJson(Map<String, AppTierDetails> appTierMap, boolean isAllApps) 
	{
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String json = gson.toJson(appTierMap);
		FileWriter writer = null;
		// Becomes true only after the write and the first close both succeed, so any failure
		// returns false.
		boolean flag = false;
		String fileName = "appTierInfo.json";
		if(isAllApps)
			fileName = "appTierFileAll.json";
		String FILE_PATH = Config.getHPDRootPath() + "/rum/config/" + fileName;

		try 
		{
			writer = new FileWriter(FILE_PATH);
			writer.write(json);
			writer.close();
			flag = true;
		} catch (IOException e) {
			Log.stackTraceLog(className, "writeAppTierInfoJson", "", "", "Exception", e);
		} catch (Exception e) {
			Log.stackTraceLog(className, "writeAppTierInfoJson", "", "", "Exception", e);
		} finally {
			try { if(writer != null) writer.close(); } catch (IOException e) {}
		}
		
		return flag;
	}
}
