/*
 * Reads a test run's topology config files to find the type of each tier and instance, and maps
 * those types to icon file names. The constructor takes the topology name from the
 * HIERARCHICAL_VIEW scenario keyword, with "NA" marking that none was found.
 * setTierInstanceTypeMap joins Instance.conf rows with the id-to-name maps built from Tier.conf
 * and Server.conf, filling tierTypeMap and instanceTypeMap, which stay null until it succeeds.
 * returnInstanceTypeMap reads Instance.conf under the test run's logs directory instead, keyed by
 * name and numeric ids. The static icon methods take any such map as input.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

// This class is for getting the icon for instance type and tier type
//for the topology

public class EDChangeIcon 
{
	private static final String className = "EDChangeIcon";
	private int testRunNum = -1;
	/**
	 * In Tier.conf rows the tier name is column 0 and the id is column 1.
	 */
	private final int TIER_NAME_INDEX = 0;
	private final int TIER_ID_INDEX = 1;
	/**
	 * In Server.conf rows the server id is column 2 and the name is column 1.
	 */
	private final int SERVER_ID_INDEX = 2;
	private final int SERVER_NAME_INDEX = 1;
	/**
	 * Static, so each constructor call overwrites the level used by every instance and by the
	 * static icon methods.
	 */
	private static int debugLevel = 0;
	/**
	 * "NA" makes getTopologyDirPath return null.
	 */
	private String topologyName = "NA";
	/**
	 * Maps a tier name to its instance type, or to "mixmode" when its instances differ.
	 */
	private HashMap<String, String> tierTypeMap = null;
	/**
	 * Keyed by "tierName>serverName>instanceName", with the instance type as the value.
	 */
	private HashMap<String, String> instanceTypeMap = null;
	private HashMap<Integer, Set<String>> instanceInfoMap = null;
	/**
	 * Keyed by "name_tierId_serverId_instanceId". It is kept between calls, so repeated calls add
	 * to or overwrite the earlier entries.
	 */
	private HashMap<String, String> mapInstanceType = null;

	public EDChangeIcon(int testRunNum, int debugLevel) 
	{
		this.testRunNum = testRunNum;
		EDChangeIcon.debugLevel = debugLevel;
		getTopologyName();
	}
	
	private String getTopologyName()
	{
		try
		{
			// If the returned array is null or has fewer than two elements, the resulting
			// exception resets the name to "NA".
			topologyName = Scenario.getKeywordValues("HIERARCHICAL_VIEW", testRunNum)[1];
			if(debugLevel > 2) {
				Log.debugLog(className, "getTopologyName", "", "", "Topology Name = " + topologyName);
			}
		}
		catch(Exception e) {
			Log.errorLog(className, "getTopologyName", "", "", "Exception " + e);
			topologyName = "NA";
		}
		return topologyName;
	}
	/**
	 * This method is used to get the Tier Type Icon 
	 * @param fileName
	 * @param map
	 * @return
	 */
	public static String getTierIcon(String fileName, HashMap<String, String> map)
	{
		if(debugLevel > 3)
			Log.debugLog(className, "getTierIcon", "", "", "Entity Name = " + fileName);

		// The type is lowercased before the checks, so "Java" and "JAVA" both match. An absent key
		// or an unrecognised type gets JavaInstance.png.
		if(map != null && map.containsKey(fileName))
		{
			String tierType = map.get(fileName);
			
			if(tierType.toLowerCase().equals("java")) 
				return "JavaInstance.png";
			else if (tierType.toLowerCase().equals("dotnet")) 
				return "dotnet.png";
			else if (tierType.toLowerCase().equals("mixmode")) 
				return "mixmode.png";
			else if(tierType.toLowerCase().equals("nodejs"))
				return "nodejs.png";
			else if(tierType.toLowerCase().equals("php"))
				return "php.png";
			else if(tierType.toLowerCase().equals("binary"))
				return "binary.png";
			else 
				return "JavaInstance.png";
		}
		return "JavaInstance.png";
	}
	
	/**
	 * This method is used to get the Instance Type Icon
	 * @param fileName
	 * @param map
	 * @return
	 */
	public static String getInstanceIcon(String fileName, HashMap<String, String> map)
	{
		if(debugLevel > 3)
			Log.debugLog(className, "getInstanceIcon", "", "", "Entity Name = " + fileName);
		
		// Reuses the tier mapping but swaps the Java default for Default.png. So "php" gives
		// php.png, while "java", an unknown type and an absent key all give Default.png.
		String icon = getTierIcon(fileName, map);
		
		if(icon.equals("JavaInstance.png"))
			return "Default.png";
		else
			return icon;
	}
	
	/**
	 * method is used to get types of all the instances
	 * @return
	 */
	public HashMap<String, String> returnInstanceTypeMap()
	{
		try
		{
			if(debugLevel > 1)
				Log.debugLog(className, "returnInstanceTypeMap", "", "", "Method Called for TestRun Number " + testRunNum); 
			
			// This path lies under logs/TR<n>/nd/conf/topology, not the work-dir topology folder
			// that getTopologyDirPath returns.
			String topologyDirPath = Config.getWorkPath() + "/logs/TR" + testRunNum + "/nd/conf/topology/" + topologyName + "/";
			File topologyDir = new File(topologyDirPath);
			// A missing directory or file is only logged. The FileReader then throws and the inner
			// catch handles it. On a first call the map is not created yet, so null is returned.
			if(!topologyDir.exists())
			{
				Log.debugLog(className, "returnInstanceTypeMap", "", "", "Topology does not exist. Topology Name = " + topologyName);
			}
			String instanceFilePath = topologyDirPath  + "Instance.conf";
			File instanceFile = new File(instanceFilePath);
			if(!instanceFile.exists())
			{
				Log.debugLog(className, "returnInstanceTypeMap", "", "", "Tier.conf does not exist in " + topologyName  + " topology.");
			}
			
			BufferedReader bReader = null;
			try
			{
				bReader = new BufferedReader(new FileReader(instanceFile));
				
				String line  = null;
				String instanceName = "";
				String instanceType = "";
				String instancekey = "";
				if(mapInstanceType == null)
					mapInstanceType = new HashMap<String, String>();
				
				String[] splitArray = null;
				
				while((line = bReader.readLine()) !=  null)
				{
					if(line.equals("") || line.startsWith("#") || line.startsWith("//") || line.length() == 0)
					{
						continue;
					}
					splitArray = line.split("\\|");
					// At least 7 fields are needed. "x|web1|y|java|3|2|1" gives key "web1_1_2_3"
					// with type "java". A non-numeric id throws and ends the read, keeping the
					// entries added so far.
					if(splitArray.length > 6)
					{
						int tierId = Integer.parseInt(splitArray[6]);
						int serverId = Integer.parseInt(splitArray[5]);
						int instanceId = Integer.parseInt(splitArray[4]);
						instanceName = splitArray[1];
						instanceType = splitArray[3];
						instancekey =  instanceName + "_" + tierId + "_" + serverId + "_" + instanceId;
						mapInstanceType.put(instancekey, instanceType);
					}
				}
			}
			catch (Exception e)
			{
				Log.errorLog(className, "returnInstanceTypeMap", "", "", "Exception " + e);
			}
			finally
			{
				closeReader(bReader);
			}
		}
		catch (Exception e)
		{
			Log.errorLog(className, "returnInstanceTypeMap", "", "", "Exception " + e);
		}
		if(debugLevel > 3)
			Log.debugLog(className, "returnInstanceTypeMap", "", "", "mapInstanceType  = " + mapInstanceType);
		return mapInstanceType;
	}

	
	private HashMap<String, String> getTierIdNameMap()
	{
		BufferedReader bReader  = null;
		File tier = null;
		HashMap<String, String> tierIDNameMap = null; 
		try 
		{
			if(debugLevel > 0) {
				Log.debugLog(className, "getTierIdNameMap", "", "", "method is called");
			}
			String topologyPath = getTopologyDirPath();
			if(topologyPath == null)
			{
				Log.errorLog(className, "getTierIdNameMap", "", "", "Topology Path does not exist");
				return tierIDNameMap;
			}
			String tierFilePath = topologyPath + "Tier.conf";
			tier = new File(tierFilePath);
			if(tier.exists() == false)
			{
				Log.errorLog(className, "getTierIdNameMap", "", "", "Tier.conf does not exist in " + topologyName  + " topology.");
				return tierIDNameMap;
			}
			tierIDNameMap = new HashMap<String, String>();
			bReader = new BufferedReader(new FileReader(tier));
			String line = null;
			String[] array = null;
			// Counts every line, including skipped ones, from 0; it is used only in log messages.
			int count = -1;
			while((line = bReader.readLine()) != null)
			{
				count++;
				if(line.equals("") || line.startsWith("#") || line.startsWith("//") || line.length() == 0)
				{
					continue;
				}
				array = line.split("\\|");
				// At least 5 fields are required even though only columns 0 and 1 are read. A
				// repeated tier id is overwritten by the later line.
				if(array.length >= 5)
				{
					tierIDNameMap.put(array[TIER_ID_INDEX], array[TIER_NAME_INDEX]);
				}
				else 
				{
					if(debugLevel > 3) {
						Log.debugLog(className, "getTierIdNameMap", "", "", "length is less than 5 for line no " + count);
					}
				}
			}
		} 
		catch (FileNotFoundException e) 
		{
			Log.stackTraceLog(className, "getTierIdNameMap", "", "", "Exception in reading tier.conf file" , e );
			// Each failure returns null rather than a partial map. A null path or a missing file
			// also returns null, so callers see null for any failure.
			return null;
		}
		catch (IOException e) 
		{
			Log.stackTraceLog(className, "getTierIdNameMap", "", "", "Exception in reading tier.conf file" , e );
			return null;
		}
		catch (Exception e) 
		{
			Log.stackTraceLog(className, "getTierIdNameMap", "", "", "Exception in reading tier.conf file" , e );
			return null;
		}
		
		finally
		{
			closeReader(bReader);
		}
		
		return tierIDNameMap;
	}
	
	private HashMap<String, String> getServerIdNameMap()
	{
		BufferedReader bReader  = null;
		File tier = null;
		HashMap<String, String> serverIDNameMap = null; 
		try 
		{
			if(debugLevel > 0) {
				Log.debugLog(className, "getServerIdNameMap", "", "", "method is called");
			}
			String topologyPath = getTopologyDirPath();
			if(topologyPath == null)
			{
				Log.errorLog(className, "getServerIdNameMap", "", "", "Topology Path does not exist");
				return serverIDNameMap;
			}
			String tierFilePath = topologyPath + "Server.conf";
			tier = new File(tierFilePath);
			if(tier.exists() == false)
			{
				Log.errorLog(className, "getServerIdNameMap", "", "", "Server.conf does not exist in " + topologyName  + " topology.");
				return serverIDNameMap;
			}
			serverIDNameMap = new HashMap<String, String>();
			bReader = new BufferedReader(new FileReader(tier));
			String line = null;
			String[] array = null;
			int count = -1;
			while((line = bReader.readLine()) != null)
			{
				count++;
				if(line.equals("") || line.startsWith("#") || line.startsWith("//") || line.length() == 0)
				{
					continue;
				}
				array = line.split("\\|");
				if(array.length >= 5)
				{
					// The server id in column 2 maps to the name in column 1.
					serverIDNameMap.put(array[SERVER_ID_INDEX], array[SERVER_NAME_INDEX]);
				}
				else 
				{
					if(debugLevel > 3) {
						Log.debugLog(className, "getServerIdNameMap", "", "", "length is less than 5 for line no " + count);
					}
				}
			}
		} 
		catch (FileNotFoundException e) 
		{
			Log.stackTraceLog(className, "getServerIdNameMap", "", "", "Exception in reading server.conf file" , e );
			return null;
		}
		catch (IOException e) 
		{
			Log.stackTraceLog(className, "getServerIdNameMap", "", "", "Exception in reading server.conf file" , e );
			return null;
		}
		catch (Exception e) 
		{
			Log.stackTraceLog(className, "getServerIdNameMap", "", "", "Exception in reading server.conf file" , e );
			return null;
		}
		
		finally
		{
			closeReader(bReader);
		}
		
		return serverIDNameMap;
	}
	
	public void setTierInstanceTypeMap()
	{
		BufferedReader bReader = null;
		try
		{
			HashMap<String, String> tierIdNameMap = getTierIdNameMap();
			HashMap<String, String> serverIdNameMap = getServerIdNameMap();
			// Both lookups must be non-empty before Instance.conf is read. Otherwise the return
			// leaves the maps as they were, which is null on a first call.
			if(tierIdNameMap == null  || tierIdNameMap.size() <= 0 || serverIdNameMap == null || serverIdNameMap.size() <= 0)
			{
				Log.errorLog(className, "setTierInstanceTypeMap", "", "", "Either tierIDNameMap or ServerIDNameMap does not exits");
				return;
			}
			
			// Cannot be null here, because the tier lookup above only succeeds when the topology
			// path exists.
			String topologyPath = getTopologyDirPath();
			String instanceFilePath = topologyPath + "Instance.conf";
			File instance = new File(instanceFilePath);
			if(instance.exists() == false)
			{
				Log.errorLog(className, "setTierInstanceTypeMap", "", "", "Instance.conf does not exist in " + topologyName  + " topology.");
				return;
			}
			// Fresh maps replace earlier results on each run, including maps set through the
			// setters.
			instanceTypeMap = new HashMap<String, String>();
			tierTypeMap = new HashMap<String, String>();
			bReader = new BufferedReader(new FileReader(instance));
			
			String line = null;
			String[] array = null;
			int count = -1;
			String tierID = "";
			String serverID = "";
			String instanceName = "";
			String tierName = "";
			String serverName = "";
			String key = "";
			String value = "";
			String instanceType = "";
			
			while((line = bReader.readLine()) != null)
			{
				count++;
				if(line.equals("") || line.startsWith("#") || line.startsWith("//") || line.length() == 0)
				{
					continue;
				}
				array = line.split("\\|");
				// the tier id is read from index 6, so at least 7 fields are needed
				if(array.length > 6)
				{
					tierID = array[6];
					serverID = array[5];
					instanceName = array[1];
					instanceType = array[3];
					
					// An unknown tier id gives a null name. HashMap accepts a null key, so such
					// rows group under null, and the instance key begins with "null>".
					tierName = tierIdNameMap.get(tierID);
					// The first instance of a tier sets its type, and any later differing type
					// marks the tier "mixmode", which then stays. Types java, java, dotnet give
					// java, java, mixmode, and getTierIcon shows mixmode.png.
					if(tierTypeMap.get(tierName) == null)
					{
						tierTypeMap.put(tierName, instanceType);
					}
					else if(!tierTypeMap.get(tierName).equals(instanceType))
					{
						tierTypeMap.put(tierName, "mixmode");
					}
					
					serverName = serverIdNameMap.get(serverID);
					// With tier T1, server S1 and instance web1 the key is "T1>S1>web1".
					key = tierName + ">" + serverName + ">" + instanceName ;
					value = instanceType;
					instanceTypeMap.put(key, value);
				}
				else 
				{
					if(debugLevel > 3) {
						Log.debugLog(className, "setTierInstanceTypeMap", "", "", "length is less than 5 for line no " + count);
					}
				}
			}
		} 
		catch (FileNotFoundException e) 
		{
			Log.stackTraceLog(className, "setTierInstanceTypeMap", "", "", "Exception in reading Instance.conf file" , e );
		}
		catch (IOException e) 
		{
			Log.stackTraceLog(className, "setTierInstanceTypeMap", "", "", "Exception in reading Instance.conf file" , e );
		}
		finally
		{
			closeReader(bReader);
		}
	}

	/**
	 * Accepts null, and close failures are logged rather than thrown, so the finally blocks that
	 * call it cannot replace an earlier exception.
	 */
	private static void closeReader(BufferedReader bReader)
	{
		if(bReader != null)
		{
			try
			{
				bReader.close();
			}
			catch (IOException e)
			{
				Log.errorLog(className, "closeReader", "", "", "Exception " + e);
			}
		}
	}
	/**
	 * Returns null when no topology name was found. The trailing slash lets callers append a file
	 * name directly.
	 */
	public String getTopologyDirPath()
	{
		String topologyDirPath = null;
		if(!topologyName.equals("NA")) {
			 topologyDirPath = Config.getWorkPath() + "/topology/" + topologyName + "/";
		}
		return topologyDirPath;
	}

	public static void main(String[] args) 
	{
	}
	/**
	 * Returns the live map, which is null until setTierInstanceTypeMap succeeds or the setter
	 * supplies one.
	 */
	public HashMap<String, String> getTierTypeMap() {
		return tierTypeMap;
	}

	public void setTierTypeMap(HashMap<String, String> tierTypeMap) {
		this.tierTypeMap = tierTypeMap;
	}

	/**
	 * Returns the live map, which is null until setTierInstanceTypeMap succeeds or the setter
	 * supplies one.
	 */
	public HashMap<String, String> getInstanceTypeMap() {
		return instanceTypeMap;
	}

	public void setInstanceTypeMap(HashMap<String, String> instanceTypeMap) {
		this.instanceTypeMap = instanceTypeMap;
	}
}
