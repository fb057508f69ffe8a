package pac1.Bean;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class TierGroupIntegration {
	
	public static String className = "TierGroupIntegration";
	/**
	 * Read once, when the class is loaded.
	 */
	public static String MONITOR_CONFIGURATION_PATH = Config.getWorkPath() + "/mprof/";
	public static String MONITOR_CONFIGURATION_EXTENSION = ".json";
	public static String MONITOR_CONFIGURATION_PATH_FOR_JSON = "/json/";
	public static String TIER_GROUP_NAME_KEY = "tier_group";
	public static String TIER_KEY = "Tier";
	public static String TIER_NAME_KEY = "name";
	public static String GDF_KEY = "gdf";
	
	public HashMap<String, Boolean> readMJson(String topologyName, String filename)
	{
		HashMap<String, Boolean>hmTierGroupName = new HashMap<String, Boolean>();
		try
		{
		  String jsonFileName = MONITOR_CONFIGURATION_PATH + topologyName + MONITOR_CONFIGURATION_PATH_FOR_JSON + filename;
		  Log.debugLog(className, "readMJson", "", "", "Going to read Json file " + jsonFileName);
		  File f = new File(jsonFileName);
		  if(!f.exists())
		  {
		    return hmTierGroupName;
		  }
		  
		  JSONParser parser = new JSONParser();
	  	JSONObject jsonObject;
	  	FileReader reader = new FileReader(jsonFileName);
	  	try
	  	{
	  	  jsonObject = (JSONObject)parser.parse(reader);
	  	}
	  	finally
	  	{
	  	  reader.close();
	  	}
	  	// A file without a "Tier" array throws here; the exception is logged and an empty map is
	  	// returned.
	  	JSONArray Tier = ((JSONArray)(jsonObject.get(TIER_KEY)));
	  	Iterator itr = Tier.iterator();
	  	while(itr.hasNext())
	    {
	  	  JSONObject Tier_jsonObj = (JSONObject)itr.next();
	  	  if((Tier_jsonObj.get(TIER_GROUP_NAME_KEY) != null))
		   {
	  		hmTierGroupName.put((String)Tier_jsonObj.get(TIER_GROUP_NAME_KEY), true);
	  	   }
	  	}
		}
		catch(Exception ex)
		{
			Log.stackTraceLog(className, "readMJson", "", "", "Exception in reading Json file " + filename, ex);
		}
		return hmTierGroupName;
	}
	
  /**
   * Returns one message per matching file and group pair, and null when nothing matched or the
   * directory cannot be listed.
   */
  public ArrayList<String> checkTierGroupUseInMonitor(String topologyName, String[] tierGroupName, String userId)//returns null if no tier group is used in a monitor, otherwise the list of messages
  {
    Log.debugLog(className, "checkTierGroupUseInMonitor", "", "", "Going to read Topology = " + topologyName + " to check the tier Group");
  /*
   *  read each json file of the topology into a HashMap,
   *  check which tier groups are used in the monitor
   *  and collect a message for each with the name of the json
   * */
    ArrayList<String> strArrayList = new ArrayList<String>();
    
    try
    {
      FilenameFilter filter = new FilenameFilter()
      {
        public boolean accept(File file, String name)
        {
          // The extension match ignores case.
          return name.toLowerCase().endsWith(MONITOR_CONFIGURATION_EXTENSION);
        }
      };
      String jsonDirName = MONITOR_CONFIGURATION_PATH + topologyName + MONITOR_CONFIGURATION_PATH_FOR_JSON;
      File files[] = new File(jsonDirName).listFiles(filter);
      
      if (files == null)
        return null;
      for (File file : files)//loop over all the files
      {
        String fileName = file.getName();
        HashMap<String, Boolean> hmTierGroupName = null;//hash map used to store the names of the tier groups of the json
        hmTierGroupName = readMJson(topologyName, fileName);//this will read the json and return the hash map
        for(int i = 0; i < tierGroupName.length; i++)
        {
          Boolean value = hmTierGroupName.get(tierGroupName[i]);
          if(value != null)
            strArrayList.add("Tier Group '" + tierGroupName[i] + "' used in monitor Group '" + fileName + "'");     
        }
      }
    }
    catch(Exception e)
    {
      Log.errorLog(className, "checkTierGroupUseInMonitor", "", "", "Error in reading Profile");
    }
    if(strArrayList.size() > 0)
      return strArrayList;
    else
      return null;
  }
	public static void main(String[] args) 
	{
		TierGroupIntegration obj = new TierGroupIntegration();
		System.out.println(obj.checkTierGroupUseInMonitor("test", new String[]{"CNC"}, "demo_user"));
	}

}
