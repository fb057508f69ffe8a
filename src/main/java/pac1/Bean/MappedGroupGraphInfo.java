/*
 * Builds a per-tier index of KPI graph mappings from a JSON config file and records which tiers
 * belong to the transaction-stats groups. The constructor stores a comma-separated group-id list
 * and then calls init. init reads TierGroupGraphMapping.JSON under the work path, first restoring
 * it from a .bkp copy if it is missing, and reports load failures through the passed dto's error
 * code and message. For each graph entry and each tier listed in it, init fills a TierMap keyed by
 * tier name and flags the tier as BT when its group id is in the list. Callers read the results
 * through getTierMap and getListBTTiers.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pac1.Bean.KPI.dto.GroupGraphJsonDto;
import pac1.Bean.KPI.dto.MappedGraphsInfo;
import pac1.Bean.KPI.dto.MappedTierInfo;
import pac1.Bean.KPI.dto.TransInfoJSONDataDTO;

public class MappedGroupGraphInfo 
{
	private static String className = MappedGroupGraphInfo.class.getSimpleName();
	/**
	 * Stays null until init has loaded the config successfully, so any early return in init leaves
	 * it null.
	 */
	private HashMap<String, TierMap> tierMap =null;
	private int BT_GROUP_ID= 10245;
	/**
	 * pvs_groupId and res_groupId each have 16 entries, the same count as tierArr, so one index
	 * can read a tier name and its ids together.
	 */
	public static int[] pvs_groupId =
	{	10245,10245,10245,	10245,
		10245,10245,							10074,							10074,
		20018,					20018,						10245,	10131,
		10245,		10171,							10245,		10245},  res_groupId =


	{	10245,	10245,	10245,	10245,
		10245,	10245,							10074,							10074,
		20017,							20017,							10245,	10131,
		10245,		10171,							10245,		10245};
	/**
	 * Paired by index with pvs_groupId and res_groupId above, giving a group/graph id pair per
	 * position.
	 */
	public static short[] pvs_graphId = 
	{
		1,1,1,1,
		1,1,1,1,
		1,1,1,29,
		1,1,1,1},  res_graphId = 
	{
		2,2,2,2,
		2,2,5,5,
		1,1,2,35,
		2,1,2,2
	};
	/**
	 * These GC tables also hold 16 entries each, matching tierArr in length.
	 */
	public static int[] Number_of_Young_GC_Min_groupID = 
	{
		10197,10197,10014,10014,
		10197,10197,10014,10014,
		10014,10014,10162,0,
		10197,10014,10014,10197},  Number_of_Tenured_GC_Min_GroupID = 
	{
		10197,10197,10014,10014,
		10197,10197,10014,10014,
		10014,10014,10162,0,
		10197,10014,10014,10197
	};
	public static short[] Number_of_Young_GC_Min_graphID = 
	{
		1,1,1,1,
		1,1,1,1,
		1,1,1,1,
		1,1,1,1},  Number_of_Tenured_GC_Min_GraphID = 
	{
		2,2,2,2,
		2,2,2,2,
		2,2,2,2,
		2,2,2,2
	};
	public static int[] Time_per_Young_GC_Sec_GroupID = 
	{
		10197,10197,10014,10014,
		10197,10197,10014,10014,
		10014,10014,10162,0,
		10197,10014,10014,10197},  JVM_Heap_used_memory_Pct_GroupID = 
	{
		10197,10197,10014,10014,
		10197,10197,10014,10014,
		10014,10014,10162,0,
		10197,10014,10014,10197};
	public static short[] Time_per_Young_GC_Sec_GraphID = 
	{
		13,13,13,13,
		13,13,13,13,
		13,13,13,13,
		13,13,13,13},  JVM_Heap_used_memory_Pct_GraphID = 
	{
		 33,33,42,42,
		33,33,42,42,
		42,42,42,42,
		33,42,42,33};
	public static String[] tierArr = 
		{"ATG-APP-BURST",
		"ATG-APP-NORMAL",
		"ATG-OPEN-API-REST-BURST",
		"ATG-OPEN-API-REST",
		"ATG-OPEN-API-SAL-NORMAL",
		"ATG-OPEN-API-SAL-BURST",
		"ENDECA-MDEX-BURST",
		"ENDECA-MDEX-NORMAL",
		"GS-INV-GRID",
		"GS_OFFER_GRID",
		"WCS-DELIVERY",
		"ATG-DB",
		"ATG-CSC-BCC",
		"GS-ORDER-GRID",
		"ATG-OPEN-API-KIOSK",
		"ATG-BOTS"
		};
	/**
	 * Ten names, each of which also appears in tierArr.
	 */
	public static String[] btTiers = 
	{
		"ATG-APP-BURST",
		"ATG-APP-NORMAL",
		"ATG-OPEN-API-REST-BURST",
		"ATG-OPEN-API-REST",
		"ATG-OPEN-API-SAL-NORMAL",
		"ATG-OPEN-API-SAL-BURST",
		"WCS-DELIVERY",
		"ATG-CSC-BCC",
		"ATG-OPEN-API-KIOSK",
		"ATG-BOTS"
		};
	
	/**
	 * Filled by init with the name of each tier whose group id is in tx_stats_group_id, with no
	 * repeats.
	 */
	public ArrayList<String> listBTTiers = new ArrayList<String>();
	public static int SYSSTATS_GROUP_ID= 10108;
	public static short CPU_UTILISATION_GRAPH_ID= 18;
	/**
	 * graphArr, derFormula and compatibilityFormula each hold 7 entries and are aligned by index,
	 * so for example "RES" pairs with "AVG" and "n/1000".
	 */
	public static String[] graphArr = {"PVS","RES","CPU","Number of Young GC/Min" , "Number of Tenured GC/Min" , "Time per Young GC (Sec)", "JVM Heap used memory (Pct)"};
	public static String[] derFormula = {"SUM"	,"AVG"	,"NORAVG","NORAVG","NORAVG","NORAVG","NORAVG"};
	public static String[] compatibilityFormula =  {"NA"	,"n/1000","NA","NA","NA","NA","NA"};
	private String tx_stats_group_id = "";
	/**
	 * Exceptions are logged and not rethrown, so the object is still built, possibly with a null
	 * tierMap.
	 */
	public MappedGroupGraphInfo(TransInfoJSONDataDTO dto,String tx_stats_group_id)
	{
		try 
		{
		this.tx_stats_group_id = tx_stats_group_id;
		init(dto);
		Log.debugLogAlways(className, "constructor", "", "", "tx_stats_group_id ="+tx_stats_group_id);
		} catch (Exception e)
		{
			Log.stackTraceLog(className, "constructor", "", "", "Exception :" ,e );
		}
	}
	private void init(TransInfoJSONDataDTO dto)
	{
		try {
			Log.debugLogAlways(className, "init", "", "", "tx_stats_group_id ="+tx_stats_group_id);
			
			// Only commas separate ids and no trimming is done, so "10245, 10074" yields " 10074",
			// which will not match group 10074.
			List<String> txGroupIds = Arrays.asList(tx_stats_group_id.split(","));  
			Gson gson = new Gson();
			GroupGraphJsonDto groupGraphJsonDto = null;
			try {
				String tierGroupGraphMappingFileName = (Config.getWorkPath() + "/webapps/.flowmaps/default/TierGroupGraphMapping.JSON");
				File tierGroupGraphMapFile = new File(tierGroupGraphMappingFileName);

				if (tierGroupGraphMapFile.exists() && !tierGroupGraphMapFile.isDirectory()) {
					Log.debugLogAlways(className, "init", "", "", "TierGroupGraphMapping.JSON exists.");
					// The finally block closes the reader even when Gson fails to parse the file.
					FileReader mappingReader = new FileReader(tierGroupGraphMappingFileName);
					try {
						groupGraphJsonDto = gson.fromJson(mappingReader,GroupGraphJsonDto.class);
					} finally {
						mappingReader.close();
					}
				} else {
					// A missing main file is recreated from the backup before parsing, so later
					// calls find the main file directly.
					Log.debugLogAlways(className, "init", "", "", "TierGroupGraphMapping.JSON doesn't exists.So trying to copy from backup file.");
					String backupFileName  = (Config.getWorkPath() + "/webapps/sys/TierGroupGraphMapping.JSON.bkp");
					File backupFile = new File(backupFileName);
					if(backupFile.exists() && !backupFile.isDirectory())
					{
						Log.debugLogAlways(className, "init", "", "", "TierGroupGraphMapping.JSON.bkp file exists.So copying from backup file.");
						try {
							// copyFileUsingStream logs its own failures; if the copy did not
							// produce the file, opening it with FileReader throws, which the catch
							// below turns into a dto error.
							copyFileUsingStream(backupFile,tierGroupGraphMapFile);	
							groupGraphJsonDto=gson.fromJson(new FileReader(tierGroupGraphMapFile), GroupGraphJsonDto.class);
						} catch (IOException e) {
							Log.stackTraceLog(className, "init", "", "", "Exception :", e);
							dto.setErrorCode(1);
							dto.setError("IOException occured while writing config file content from backup file.");
							return;
						}
					}else {
						Log.errorLog(className, "init", "", "", "TierGroupGraphMapping.JSON.bkp config file doesn't exist.So cannot create original config file.");
						dto.setErrorCode(1);
						dto.setError("KPI Configuration error occured.Unable to find config directories");
						return;	
					}
					
				}
			}catch(JsonSyntaxException e) {
				Log.stackTraceLog(className, "init", "", "", "Exception :", e);
				dto.setErrorCode(1);
				dto.setError("JsonSyntaxException occured in config file.");
				return;
			}catch(JsonIOException e) {
				Log.stackTraceLog(className, "init", "", "", "Exception :", e);
				dto.setErrorCode(1);
				dto.setError("JsonIOException occured while reaading config file.");
				return;
			}catch(FileNotFoundException e) {
				Log.stackTraceLog(className, "init", "", "", "Exception :", e);
				dto.setErrorCode(1);
				dto.setError("FileNotFoundException occured while trying to read config file.");
				return;
			}
			
			// Gson returns null for an empty file, which is reported the same way as a missing
			// config.
			if(groupGraphJsonDto==null) {
				Log.errorLog(className, "init", "", "", "getting groupGraphJsonDto null.So returning.");
				dto.setErrorCode(1);
				dto.setError("KPI Configuration error occured.Unable to find config directories");
				return;
			}
			
			Log.debugLogAlways(className, "init", "", "", "Creating TierMap from JSON file.");
			ArrayList<MappedGraphsInfo> mappedGraphInfoList1;
					
			// The map is created only here, after the config has loaded.
			tierMap = new HashMap<String,TierMap>();
			
			mappedGraphInfoList1 = groupGraphJsonDto.getMappedGraphs();
			
			for(int i=0;i<mappedGraphInfoList1.size();i++)
			{
				MappedGraphsInfo mappedGraphsInfoObj = mappedGraphInfoList1.get(i);
				ArrayList<MappedTierInfo> mapTierInfoList = mappedGraphsInfoObj.getListMappedTierInfo();
				for(int j=0;j<mapTierInfoList.size();j++)
				{
					TierMap tierMapObj;
					MappedTierInfo mappedTierInfoObj = mapTierInfoList.get(j);
					// Gets the TierMap for this tier name, creating and registering one on first
					// sight.
					if((tierMapObj=tierMap.get(mappedTierInfoObj.getTierName()))==null)
					{
						tierMapObj = new TierMap();
						tierMap.put(mappedTierInfoObj.getTierName(), tierMapObj);
					}
					
					ArrayList<String> tierList = tierMapObj.getTierList();
					
					// The list ends up holding just this tier's own name, added once.
					if(! tierList.contains(mappedTierInfoObj.getTierName()))
					{
						tierList.add(mappedTierInfoObj.getTierName());
						tierMapObj.setTierList(tierList);
					}
					
					HashMap<String, MappedGraphsInfo> hmGraphsInfo = tierMapObj.getHmGraphsInfo();
					
					// The graph map is created lazily the first time the tier appears.
					if(hmGraphsInfo == null)
					{
						hmGraphsInfo = new HashMap<String, MappedGraphsInfo>();
						tierMapObj.setHmGraphsInfo(hmGraphsInfo);
					}
					
					// Stores a copy of the graph restricted to this one tier. For example, graph
					// "PVS" listing tiers A and B gives A → {"PVS": entry with only A} and B →
					// {"PVS": entry with only B}. A second entry with the same tier and display
					// name overwrites the first.
					MappedGraphsInfo singleGraphInfoObj = new MappedGraphsInfo();
					
					singleGraphInfoObj.setDisplayName(mappedGraphsInfoObj.getDisplayName());
					ArrayList<MappedTierInfo> singleTierInfoObjList = new ArrayList<MappedTierInfo>();
					
					MappedTierInfo singleTierInfoObj = new MappedTierInfo();
					singleTierInfoObj.setGraphId(mappedTierInfoObj.getGraphId());
					singleTierInfoObj.setGroupId(mappedTierInfoObj.getGroupId());
					singleTierInfoObj.setTierName(mappedTierInfoObj.getTierName());
					singleTierInfoObj.setDerivedFormula(mappedTierInfoObj.getDerivedFormula());
					singleTierInfoObj.setTypeConversionFormula(mappedTierInfoObj.getTypeConversionFormula());
					singleTierInfoObjList.add(singleTierInfoObj);
					
					singleGraphInfoObj.setListMappedTierInfo(singleTierInfoObjList);
					hmGraphsInfo.put(mappedGraphsInfoObj.getDisplayName(), singleGraphInfoObj);
					
					int grpId = mappedTierInfoObj.getGroupId();
					
					// The group id is compared as text, so 10245 becomes "10245" and matches if
					// that exact string is in the list.
					if(txGroupIds.contains(grpId+""))
					{
						Log.debugLogAlways(className, "init", "", "", "GroupID ="+mappedTierInfoObj.getGroupId()+" is TX Tier.");
						singleGraphInfoObj.setIsBTTier(true);
						String tierName = mappedTierInfoObj.getTierName();
						// Add each BT tier only once
						if(!listBTTiers.contains(tierName)) {
							listBTTiers.add(tierName);
						}
					}else{
						Log.debugLogAlways(className, "init", "", "", "GroupID ="+mappedTierInfoObj.getGroupId()+" is Not TX Tier.");
						singleGraphInfoObj.setIsBTTier(false);
					}

				}// End of Second for loop
				
			}// End of First for loop
			
			
		} catch (Exception e)
		{
			Log.stackTraceLog(className, "init", "", "", "Exception :", e);
		}//End of catch
	}
	
	
	/**
	 * Copies in 1024-byte chunks until read returns -1 at end of stream. Every exception is caught
	 * and logged here, so the declared IOException never reaches the caller.
	 */
	private static void copyFileUsingStream(File source, File dest) throws IOException 
	{
		Log.debugLog(className, "copyFileUsingStream", "", "", "Method Called.");
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(source);
			os = new FileOutputStream(dest);
		    byte[] buffer = new byte[1024];
		    int length;
		    while ((length = is.read(buffer)) > 0) {
		        os.write(buffer, 0, length);
		    }
		    is.close();
		    os.close();
		}catch(Exception ee) {
			Log.stackTraceLog(className, "copyFileUsingStream", "", "", "", ee);
		}
	}
	/**
	 * Returns null if init returned before building the map.
	 */
	public HashMap<String, TierMap> getTierMap() 
	{
		return tierMap;
	}

	public void setTierMap(HashMap<String, TierMap> tierMap) 
	{
		this.tierMap = tierMap;
	}
	/**
	 * Returns the live list that init filled, not a copy.
	 */
	public ArrayList<String> getListBTTiers() 
	{
		return listBTTiers;
	}

	public void setListBTTiers(ArrayList<String> listBTTiers) 
	{
		this.listBTTiers = listBTTiers;
	}
}// End of class
