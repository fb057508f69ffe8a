/*
 * Turns a requested list of tiers into the graph vectors and derived-graph expressions needed to
 * report KPI data for them. Construction runs init, which loads two tier-to-name property mappings
 * from work-path files, copying defaults into place when those files are missing.
 * createTierMappingMap then groups actual tiers under each requested name in tierMappingMap.
 * createTierTransInfoMap walks that map and fills one TierTransactionInfo per actual tier with
 * per-graph vector lists. For each graph it either queues the graph keys in normalGraphUniqueDTOs
 * or appends a formula, a name and a number to three parallel derived lists, so
 * createTierMappingMap must be called first, and results build up in instance state that only the
 * setters replace.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.KPI.dto.MappedGraphsInfo;
import pac1.Bean.KPI.dto.MappedTierInfo;
import pac1.Bean.KPI.dto.TransInfoJSONDataDTO;

public class TierMappingInfo
{
	/**
	 * Tag passed as the class argument of every log call here.
	 */
	private static String className = "TierMappingInfo";

	/**
	 * Key is a requested tier or group name; value is a TierMap whose tier list gathers the actual
	 * tiers reported under that name. Filled by createTierMappingMap and read by
	 * createTierTransInfoMap.
	 */
	private HashMap<String, TierMap> tierMappingMap = new HashMap<String, TierMap>();

	// it holds actual Tier and respective graphs info sush as graph ->vetorlist etc..
	private HashMap<String, TierTransactionInfo> hmTierTransactionInfo = new HashMap<String, TierTransactionInfo>();

	/**
	 * Path set by initPropertieFiles; loadPropertieFiles reads it and, when absent, writes the
	 * default file to it.
	 */
	private String kpiMapFileName = null;

	private String kpiGroupMapFileName = null;

	/**
	 * Each key is a tier name looked up in the group-graph tier map, and each value is the name it
	 * is reported under.
	 */
	private Properties kpiMappingProperites = null;

	private Properties kpiGroupMappingProperites = null;

	/**
	 * Vector names are segments joined by this separator, with the tier name first, e.g.
	 * "T1>Overall>Overall>Login".
	 */
	private String vectorSeparator = ">";

	/**
	 * Last segment of the overall vector that covers all transactions of a tier.
	 */
	private String AllTransactions = "AllTransactions";

	private String graphs;

	/**
	 * Comma-separated transaction names, "all", or null; null makes BT graphs use only their
	 * overall vectors.
	 */
	private String transactions;

	// it holds list of all normal graphs derived dto's that needs to find peakPeriod
	// Data
	private ArrayList<GraphUniqueKeyDTO> normalGraphUniqueDTOs = new ArrayList<GraphUniqueKeyDTO>();

	// it holds derived Formula list associated with normal graph Unique DTOs to
	// find peak and total paeriod data
	private ArrayList<String> derivedGraphFormulaList = new ArrayList<String>();

	// it holds derived NAME list associated with normal graph Unique DTOs to find
	// peak and total paeriod data
	private ArrayList<String> derivedGraphNameList = new ArrayList<String>();

	// it holds unique number of derived graph which needs to fill in the order as
	// per in list
	private ArrayList<Integer> derivedGraphNumberList = new ArrayList<Integer>();

	// it is default number of starting derived graph
	private int derivedGraphNum = 250000;

	/**
	 * Wildcard filter on vector names where "*" matches any run of characters; null keeps all
	 * vectors.
	 */
	private String pattern = null;

	/**
	 * Loading happens at once, so a missing group mapping shows up as an error code on the passed
	 * DTO right after construction.
	 */
	public TierMappingInfo(TransInfoJSONDataDTO tranInfoJSONDataDTO, String graphs, String transactions, String pattern)
	{

		Log.debugLogAlways(className, "TierMappingInfo:constructor", "", "", "called.");
		this.graphs = graphs;
		this.transactions = transactions;
		this.pattern = pattern;
		init(tranInfoJSONDataDTO);
	}
	
	/**
	 * Paths must be set before loading; being public, it can also be called again to reload, since
	 * loading clears earlier properties first.
	 */
	public void init(TransInfoJSONDataDTO tranInfoJSONDataDTO)
	{
		Log.debugLogAlways(className, "init", "", "", "method called.");
		initPropertieFiles();
		loadPropertieFiles(tranInfoJSONDataDTO);
	}

	private void loadPropertieFiles(TransInfoJSONDataDTO tranInfoJSONDataDTO)
	{
		try
		{
			Log.debugLogAlways(className, "loadPropertieFiles", "", "", "method called.");

			// Reusing and clearing the Properties keeps keys from an earlier load from surviving a
			// reload.
			if (kpiMappingProperites == null)
				kpiMappingProperites = new Properties();
			else
				kpiMappingProperites.clear();

			if (kpiGroupMappingProperites == null)
				kpiGroupMappingProperites = new Properties();
			else
				kpiGroupMappingProperites.clear();

			// If initPropertieFiles failed, the name is null, new File throws, and the outer catch
			// leaves both mappings empty or partly loaded.
			File f1 = new File(kpiMapFileName);

			if (f1.exists())
			{
				loadPropertiesFromFile(kpiMappingProperites, f1);
			}
			else
			{
				// The default is copied to the REST_API path so the next load finds it, while this
				// load reads the default directly; if the copy throws, the load is skipped too.
				String defaultFilePath = Config.getWorkPath() + "/webapps/.flowmaps/default/KPITierMapping.properties";
				File defaultFile = new File(defaultFilePath);

				if (defaultFile.exists())
				{
					File f2 = new File(kpiMapFileName);
					try
					{
						DashboardConfigProperties.copyFileUsingStream(defaultFile, f2);
						loadPropertiesFromFile(kpiMappingProperites, defaultFile);
					}
					catch (IOException e)
					{
						Log.stackTraceLog(className, "loadConfigFile:2", "", "", "", e);
						Log.errorLog(className, "loadPropertieFiles:kpi tier mapping", "", "", "Config Error.PLease check properties file.");
					}
				}
			}

			// Same steps for the group mapping, except that a missing default here also marks the
			// DTO with an error.
			File f3 = new File(kpiGroupMapFileName);

			if (f3.exists())
			{
				loadPropertiesFromFile(kpiGroupMappingProperites, f3);
			}
			else
			{
				String defaultFilePath = Config.getWorkPath() + "/webapps/.flowmaps/default/KPITierGroupMapping.properties";
				File defaultFile = new File(defaultFilePath);

				if (defaultFile.exists())
				{
					File f4 = new File(kpiGroupMapFileName);
					try
					{
						DashboardConfigProperties.copyFileUsingStream(defaultFile, f4);
						loadPropertiesFromFile(kpiGroupMappingProperites, defaultFile);
					}
					catch (IOException e)
					{
						Log.stackTraceLog(className, "loadConfigFile:2", "", "", "", e);
					}
				}
				else
				{
					// Only this case reports to the caller; a missing default tier mapping just
					// leaves its properties empty.
					tranInfoJSONDataDTO.setError("KpiTierMApping files doesn't exists.");
					tranInfoJSONDataDTO.setErrorCode(1);
					Log.errorLog(className, "loadPropertieFiles", "", "", "Config Error.PLease check properties file.");
				}
			}
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "loadPropertieFiles", "", "", "Exception : ", e);
		}
	}

	/**
	 * The stream is closed in finally even if load fails; the IOException still reaches the
	 * caller.
	 */
	private void loadPropertiesFromFile(Properties properties, File file) throws IOException
	{
		FileInputStream fis = new FileInputStream(file);
		try
		{
			properties.load(fis);
		}
		finally
		{
			fis.close();
		}
	}

	/**
	 * Both names hang off the work path, so a failing Config.getWorkPath leaves them null.
	 */
	private void initPropertieFiles()
	{
		try
		{
			kpiMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/REST_API_TierMapping.properties";
			kpiGroupMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/REST_API_TierGroupMapping.properties";

			Log.debugLogAlways(className, "initPropertieFiles", "", "", "Method initialized with tierGroupMapFileName = " + kpiGroupMapFileName + ", tierMapFileName = " + kpiMapFileName);
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "initPropertieFiles", "", "", "Exception : ", e);
		}
	}

	/**
	 * Example: with properties {T1=GroupA, T2=GroupA} and "GroupA" passed, T1's TierMap is stored
	 * under GroupA and T2 is then added to its tier list; passing "all" gives the same, since each
	 * key is filed under its value. A passed "T3" that matches no value but is a key of the
	 * group-graph tier map is filed under itself. Returns the field itself, so entries from
	 * earlier calls remain; returns null on exception.
	 */
	public HashMap<String, TierMap> createTierMappingMap(String origPassedTier, MappedGroupGraphInfo mappedGroupGraphInfo)
	{
		try
		{
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "createTierMappingMap", "", "", "method called. origPassedTier = " + origPassedTier);

			// Split without trimming, so "A, B" yields " B", which matches neither values nor map
			// keys.
			String passedTiers[] = origPassedTier.split(",");

			ArrayList passedTierList = new ArrayList(Arrays.asList(passedTiers));

			// Collects every key of both mappings whichever tier matches; it is only used for the
			// "all" case at the end.
			ArrayList<String> kpiList = new ArrayList<String>();

			for (int i = 0; i < passedTierList.size(); i++)
			{
				String map_tier = (String) passedTierList.get(i);

				// Group mapping first, then the tier mapping, each applying the same three rules
				// to every entry.
				Set<Map.Entry<Object, Object>> set = kpiGroupMappingProperites.entrySet();
				Iterator<Map.Entry<Object, Object>> it = set.iterator();
				while (it.hasNext())
				{
					Map.Entry<Object, Object> me = it.next();

					String key = (String) me.getKey();
					String value = (String) me.getValue();
					if (!kpiList.contains(key))
						kpiList.add(key);

					// Case-insensitive, so "ALL" behaves like "all".
					if (map_tier.equalsIgnoreCase("all"))
					{
						chkAndPutEntryInMap(mappedGroupGraphInfo, key, value);
						continue;
					}

					if (value.equals(map_tier))
					{
						chkAndPutEntryInMap(mappedGroupGraphInfo, key, map_tier);
						continue;
					}

					// Reached for each entry that neither rule above covers, so the same tier can
					// be passed many times; chkAndPutEntryInMap adds it to the list only when
					// absent.
					if (mappedGroupGraphInfo.getTierMap().get(map_tier) != null)
						chkAndPutEntryInMap(mappedGroupGraphInfo, map_tier, map_tier);
					else
					{
						Log.errorLog(className, "createTierMappingMap", "", "", map_tier + " Key not available in map");
						continue;
					}
				}

				Set<Map.Entry<Object, Object>> set1 = kpiMappingProperites.entrySet();

				Iterator<Map.Entry<Object, Object>> it1 = set1.iterator();

				while (it1.hasNext())
				{
					Map.Entry<Object, Object> me = it1.next();

					String key = (String) me.getKey();
					String value = (String) me.getValue();
					if (!kpiList.contains(key))
						kpiList.add(key);

					if (map_tier.equalsIgnoreCase("all"))
					{
						chkAndPutEntryInMap(mappedGroupGraphInfo, key, value);
						continue;
					}

					if (value.equals(map_tier))
					{
						chkAndPutEntryInMap(mappedGroupGraphInfo, key, map_tier);
						continue;
					}

					if (mappedGroupGraphInfo.getTierMap().get(map_tier) != null)
						chkAndPutEntryInMap(mappedGroupGraphInfo, map_tier, map_tier);
					else
					{
						Log.errorLog(className, "createTierMappingMap", "", "", map_tier + " Key not available in map");
						continue;
					}
				}
			}

			// Only the first passed name is checked: "all,T1" adds unmapped tiers, "T1,all" does
			// not.
			if (passedTiers[0].equalsIgnoreCase("all"))
				chkAndAddTierInTierMappingMap(mappedGroupGraphInfo, kpiList);

			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "createTierMappingMap", "", "", "Mapped Tiers =" + tierMappingMap);
			return tierMappingMap;
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "createTierMappingMap", "", "", "Exception : ", e);
		}
		return null;
	}

	/**
	 * Adds every tier of the group-graph info that no mapping file names as a key, each under its
	 * own name. Example: tiers {T1, T2, T9} with keys {T1, T2} add only T9 under "T9"; put
	 * replaces any entry already stored under that name.
	 */
	private void chkAndAddTierInTierMappingMap(MappedGroupGraphInfo mappedGroupGraphInfo, ArrayList<String> kpiHavingList)
	{
		try
		{
			HashMap<String, TierMap> hmTiersFromGroupGraph = mappedGroupGraphInfo.getTierMap();

			ArrayList<String> entireTiersList = new ArrayList<String>(hmTiersFromGroupGraph.keySet());

			for (int i = 0; i < kpiHavingList.size(); i++)
			{
				String kpi = kpiHavingList.get(i);

				if (entireTiersList.contains(kpi))
					entireTiersList.remove(kpi);
			}

			for (int i = 0; i < entireTiersList.size(); i++)
			{
				String key = entireTiersList.get(i);
				tierMappingMap.put(key, hmTiersFromGroupGraph.get(key));
			}
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "chkAndAddTierInTierMappingMap", "", "", "Exception :-", e);
		}
	}

	/**
	 * key is an actual tier, passedTier the name it is filed under. The first time a name is seen,
	 * the TierMap for key is stored as is, the same object held by mappedGroupGraphInfo, or null
	 * if key is not in that map; createTierTransInfoMap later skips null entries. Later calls
	 * append key to that entry's tier list when missing.
	 */
	private void chkAndPutEntryInMap(MappedGroupGraphInfo mappedGroupGraphInfo, String key, String passedTier)
	{
		try
		{
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "chkAndPutEntryInMap", "", "", "method called.Key =" + key + ", passedTier =" + passedTier);

			TierMap tierMap = mappedGroupGraphInfo.getTierMap().get(key);

			TierMap tierMappingMapObj = tierMappingMap.get(passedTier);

			if (tierMappingMapObj == null)
			{
				Log.debugLogAlways(className, "chkAndPutEntryInMap", "", "", "No entry available for key " + passedTier + " in HashMap.So Putting new TeirMap obj in map.");
				tierMappingMap.put(passedTier, tierMap);
			}
			else
			{
				Log.debugLogAlways(className, "chkAndPutEntryInMap", "", "", "Already an entry available for key " + passedTier + " in HashMap.So adding tier list in map.");
				// The put below stores the same object again, so it only matters if the map had no
				// entry, which this branch excludes.
				ArrayList actualTierList = tierMappingMapObj.getTierList();
				if (!actualTierList.contains(key))
					actualTierList.add(key);

				tierMappingMapObj.setTierList(actualTierList);
				tierMappingMap.put(passedTier, tierMappingMapObj);
			}
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "chkAndPutEntryInMap", "", "", "Exception : ", e);
		}
	}

	/**
	 * Needs tierMappingMap filled by createTierMappingMap; returns null when it is empty or on
	 * exception, otherwise the accumulated per-tier map.
	 */
	public HashMap<String, TierTransactionInfo> createTierTransInfoMap(GraphNames graphNames)
	{
		try
		{

			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "createTierTransInfoMap", "", "", "Method called.");

			if (tierMappingMap == null || tierMappingMap.size() == 0)
			{
				Log.errorLog(className, "createTierTransInfoMap", "", "", "Getting tierMappingMap null or of zero size.");
				return null;
			}

			Set<Map.Entry<String, TierMap>> mapSet = tierMappingMap.entrySet();
			Iterator<Map.Entry<String, TierMap>> mapIt = mapSet.iterator();

			TierMap tierMap = null;
			while (mapIt.hasNext())
			{
				Map.Entry<String, TierMap> mapSetEntry = mapIt.next();

				String mapKey = mapSetEntry.getKey();
				tierMap = mapSetEntry.getValue();

				if (ModuleDebugLevel.KPILogs > 1)
					Log.debugLogAlways(className, "createTierTransInfoMap", "", "", "creating TierTransactionMap for key =" + mapKey);

				if (tierMap == null)
				{
					Log.errorLog(className, "createTierTransInfoMap", "", "", "Getting TierMap null for key =" + mapKey + " .So continuing the loop.");
					continue;
				}

				ArrayList<String> actualTierList = tierMap.getTierList();

				if (actualTierList == null || actualTierList.size() == 0)
				{
					Log.errorLog(className, "createTierTransInfoMap", "", "", "Getting Actual Tier List null or of size zero for key =" + mapKey + " .So continuing the loop.");
					continue;
				}

				for (int k = 0; k < actualTierList.size(); k++)
				{
					String tierName = actualTierList.get(k);

					if (ModuleDebugLevel.KPILogs > 0)
						Log.debugLogAlways(className, "createTierTransInfoMap", "", "", "creating TierTransactionMap for tierName = " + tierName);
					// create vectors and graphs for actual Tier
					TierTransactionInfo tierTransactionInfo = hmTierTransactionInfo.get(tierName);
					// One info per actual tier, reused so a tier listed under several names
					// collects the graphs of each entry in one place.
					if (tierTransactionInfo == null)
						tierTransactionInfo = new TierTransactionInfo();

					createTierTransInfo(graphNames, tierMap, tierName, tierTransactionInfo);

					// Needed for newly created infos; re-putting an existing one changes nothing.
					hmTierTransactionInfo.put(tierName, tierTransactionInfo);
				}
			}

			if (ModuleDebugLevel.KPILogs > 1)
				Log.debugLogAlways(className, "createTierTransInfoMap", "", "", "hmTierTransactionInfo =" + hmTierTransactionInfo);
			return hmTierTransactionInfo;
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "createTierInfoMap", "", "", "Exception : ", e);
		}
		return null;
	}

	/**
	 * Graphs flagged as BT go through the transaction-aware path; all others through the non-BT
	 * path. A null graph map adds nothing.
	 */
	public void createTierTransInfo(GraphNames graphNames, TierMap tierMap, String tierName, TierTransactionInfo tierTransactionInfo)
	{
		try
		{
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "createTierTransInfo", "", "", "method called.tierName =" + tierName);
			HashMap<String, MappedGraphsInfo> hmGraphs = tierMap.getHmGraphsInfo();

			if (hmGraphs == null)
			{
				Log.errorLog(className, "getVectorListForBTTiers", "", "", "getting graphs map null so returning.");
				return;
			}

			Set<Map.Entry<String, MappedGraphsInfo>> set = hmGraphs.entrySet();

			Iterator<Map.Entry<String, MappedGraphsInfo>> it = set.iterator();
			while (it.hasNext())
			{
				Map.Entry<String, MappedGraphsInfo> me = it.next();

				MappedGraphsInfo mappedgraphsInfo = me.getValue();
				if (mappedgraphsInfo.getIsBTTier())
				{
					createAndFillInfoInBTGraphEntity(mappedgraphsInfo, graphNames, tierTransactionInfo, tierName);
				}
				else
				{
					createAndFillInfoInNonBTGraphEntity(mappedgraphsInfo, graphNames, tierTransactionInfo, tierName);
				}
			}
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "createTierTransInfo", "", "", "Exception : ", e);
		}
	}

	private void createAndFillInfoInNonBTGraphEntity(MappedGraphsInfo mappedgraphsInfo, GraphNames graphNames, TierTransactionInfo tierTransactionInfo, String tierName)
	{
		try
		{
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "createAndFillInfoInNonBTGraphEntity", "", "", "method called.");
			// Only the first mapped tier info is used; an empty list throws, and the catch logs it
			// and adds nothing for this graph.
			MappedTierInfo mappedTierInfo = mappedgraphsInfo.getListMappedTierInfo().get(0);

			int groupId = mappedTierInfo.getGroupId();

			String displayName = mappedgraphsInfo.getDisplayName();

			String vectorNames[] = graphNames.getNameOfGroupIndicesByGroupId(groupId);

			if (pattern != null)
			{
				// Only "*" is translated; example "T1>*" becomes "T1>.*", and other regex
				// characters keep their regex meaning.
				String regex = pattern.replace("*", ".*");

				ArrayList<String> lstAfterregCheck = new ArrayList<String>();
				Pattern pt = Pattern.compile(regex);
				for (int i = 0; i < vectorNames.length; i++)
				{
					if (graphNames.isVectorMachesPattern(vectorNames[i], pt))
					{
						lstAfterregCheck.add(vectorNames[i]);
					}

				}
				vectorNames = lstAfterregCheck.toArray(new String[lstAfterregCheck.size()]);

			}
			
			// A group with no vector names returns before any graph entity is created.
			if (vectorNames == null)
				return;

			HashMap<String, TierTransGraphEntity> hmGraphEntity = tierTransactionInfo.getHmGraphEntity();

			if (hmGraphEntity == null)
			{
				hmGraphEntity = new HashMap<String, TierTransGraphEntity>();
				tierTransactionInfo.setHmGraphEntity(hmGraphEntity);
			}

			// Entities are keyed by display name and reused, so repeated calls append to the same
			// vector list.
			TierTransGraphEntity tranGraphEntity = hmGraphEntity.get(displayName);

			if (tranGraphEntity == null)
			{
				tranGraphEntity = new TierTransGraphEntity();
				hmGraphEntity.put(displayName, tranGraphEntity);
			}

			ArrayList<String> noneBTVectors = tranGraphEntity.getListNonBTVectors();
			for (int i = 0; i < vectorNames.length; i++)
			{
				String vectorName = vectorNames[i];

				// The first segment must equal the tier exactly: for tier "T1", "T1>X" passes,
				// while "T10>X" fails because the separator sits at index 3, not 2.
				if (vectorName.startsWith(tierName) && vectorName.indexOf(vectorSeparator) == tierName.length())
				{
					if (groupId == 10074)// groupId==10074 is for ENDECA
					{
						try
						{
							// Index 2 is the third segment; a name with fewer segments throws,
							// which is logged, and the vector is still added because the catch
							// does not skip it.
							String splitString[] = vectorName.split(">");

							if (!splitString[2].startsWith("Overall"))
								continue;
						}
						catch (Exception e)
						{
							Log.errorLog(className, "createAndFillInfoInNonBTGraphEntity", "", "", "Exception in accessing vector index of ENDECA.");
						}
						if (ModuleDebugLevel.KPILogs > 0)
							Log.debugLogAlways(className, "createAndFillInfoInNonBTGraphEntity", "", "", "Adding vector =" + vectorName);
					}

					if (noneBTVectors == null)
					{
						noneBTVectors = new ArrayList<String>();
						tranGraphEntity.setListNonBTVectors(noneBTVectors);
					}
					noneBTVectors.add(vectorName);
				}
			}

			// Non-BT graphs are always marked derived, so their data goes through derived formulas
			// and never into normalGraphUniqueDTOs.
			tranGraphEntity.setDerived(true);

			generateDerivedGraphDTOsForNonBTVectors(tranGraphEntity, mappedTierInfo, mappedTierInfo.getDerivedFormula(), graphNames, tierName);
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "createAndFillInfoInNonBTGraphEntity", "", "", "Exception :-", e);
		}
	}

	/**
	 * Builds one graph key per collected vector, then three derived graphs over all of them: one
	 * with the mapped formula, one with the max name and one with the min name. A null vector list
	 * returns before any derived entry is added.
	 */
	private void generateDerivedGraphDTOsForNonBTVectors(TierTransGraphEntity tranGraphEntity, MappedTierInfo mappedTierInfo, String formula, GraphNames graphNames, String tierName)
	{
		try
		{

			ArrayList<String> noneBTVectors = tranGraphEntity.getListNonBTVectors();
			ArrayList<GraphUniqueKeyDTO> listGraphUniqueKeyDTO = new ArrayList<GraphUniqueKeyDTO>();

			String graphName = "";
			if (noneBTVectors == null)
			{
				Log.errorLog(className, "generateDerivedGraphDTOsForNonBTVectors", "", "", "getting non Bt vectors null");
				return;
			}

			for (int m = 0; m < noneBTVectors.size(); m++)
			{
				GraphUniqueKeyDTO graphUniqueKeyDTO = new GraphUniqueKeyDTO(mappedTierInfo.getGroupId().intValue(), mappedTierInfo.getGraphId().shortValue(), noneBTVectors.get(m), graphNames);

				// Overwritten on each pass, so the derived graphs are labelled with the name of
				// the last vector, or "" if there were none.
				graphName = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, false);

				listGraphUniqueKeyDTO.add(graphUniqueKeyDTO);
			}

			// create List of derived GraphN GraphUniqueKeyDTO
			for (int i = 0; i < 3; i++)
			{
				// Each setDerivedInfoInDerivedDataDTO call appends one entry to each of the three
				// parallel derived lists and raises derivedGraphNum, and the SubGraphEntity
				// records that new number, so sub-graph entries match derived-list entries in
				// order; a first call gives 250001, 250002 and 250003.
				if (i == 0)
				{
					setDerivedInfoInDerivedDataDTO(listGraphUniqueKeyDTO, formula, graphName, tierName);
					SubGraphEntity subGraphEntity = new SubGraphEntity();
					subGraphEntity.setDerivedGraphNum(derivedGraphNum);
					tranGraphEntity.getSubGraphEntityList().add(subGraphEntity);
				}
				else if (i == 1)
				{
					setDerivedInfoInDerivedDataDTO(listGraphUniqueKeyDTO, DerivedGraphInfo.DERIVED_MAX_NAME, graphName, tierName);
					SubGraphEntity subGraphEntity = new SubGraphEntity();
					subGraphEntity.setDerivedGraphNum(derivedGraphNum);
					tranGraphEntity.getSubGraphEntityList().add(subGraphEntity);
				}
				else if (i == 2)
				{
					setDerivedInfoInDerivedDataDTO(listGraphUniqueKeyDTO, DerivedGraphInfo.DERIVED_MIN_NAME, graphName, tierName);
					SubGraphEntity subGraphEntity = new SubGraphEntity();
					subGraphEntity.setDerivedGraphNum(derivedGraphNum);
					tranGraphEntity.getSubGraphEntityList().add(subGraphEntity);
				}
			}

		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "generateDerivedGraphDTOsForNonBTVectors", "", "", "Exception :-", e);
		}
	}

	/**
	 * Picks the tier's overall vectors for the graph, optionally groups vectors by transaction
	 * name, then hands both to generateDerivedGraphDTOsForBTVectors. Vectors are looked up by
	 * group id and filtered by pattern as in the non-BT path.
	 */
	private void createAndFillInfoInBTGraphEntity(MappedGraphsInfo mappedgraphsInfo, GraphNames graphNames, TierTransactionInfo tierTransactionInfo, String tierName)
	{
		try
		{
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "createAndFillInfoInBTGraphEntity", "", "", "method called.");
			MappedTierInfo mappedTierInfo = mappedgraphsInfo.getListMappedTierInfo().get(0);

			int groupId = mappedTierInfo.getGroupId();

			String displayName = mappedgraphsInfo.getDisplayName();
			HashMap<String, TierTransGraphEntity> hmGraphEntity = tierTransactionInfo.getHmGraphEntity();

			if (hmGraphEntity == null)
			{
				hmGraphEntity = new HashMap<String, TierTransGraphEntity>();
				tierTransactionInfo.setHmGraphEntity(hmGraphEntity);
			}

			TierTransGraphEntity tranGraphEntity = hmGraphEntity.get(displayName);

			if (tranGraphEntity == null)
			{
				tranGraphEntity = new TierTransGraphEntity();
				hmGraphEntity.put(displayName, tranGraphEntity);
			}

			// For tier "T1" these are "T1>Overall>Overall>AllTransactions" and
			// "T1>Overall>Overall>Overall".
			String allTransactionOverAllVector = tierName + vectorSeparator + "Overall" + vectorSeparator + "Overall" + vectorSeparator + AllTransactions;
			String overallMinusOverallVector = tierName + vectorSeparator + "Overall" + vectorSeparator + "Overall" + vectorSeparator + "Overall";

			String vectorNames[] = graphNames.getNameOfGroupIndicesByGroupId(groupId);

			if (pattern != null)
			{
				String regex = pattern.replace("*", ".*");

				ArrayList<String> lstAfterregCheck = new ArrayList<String>();
				Pattern pt = Pattern.compile(regex);
				for (int i = 0; i < vectorNames.length; i++)
				{
					if (graphNames.isVectorMachesPattern(vectorNames[i], pt))
					{
						lstAfterregCheck.add(vectorNames[i]);
					}

				}
				vectorNames = lstAfterregCheck.toArray(new String[lstAfterregCheck.size()]);

			}
			
			// List copy used for the contains lookups below.
			ArrayList<String> lstVectorNames = new ArrayList<String>(Arrays.asList(vectorNames));

			ArrayList<String> overAllVectorslist = tranGraphEntity.getListBTVectors();

			if (overAllVectorslist == null)
			{
				overAllVectorslist = new ArrayList<String>();
				tranGraphEntity.setListBTVectors(overAllVectorslist);
			}
			boolean isOverAllVectorAvailable = false;
			// When an exact overall vector exists, the AllTransactions one is preferred and the
			// graph is not derived, so its key is read directly later.
			if (lstVectorNames.contains(allTransactionOverAllVector) || lstVectorNames.contains(overallMinusOverallVector))
			{
				if (ModuleDebugLevel.KPILogs > 1)
					Log.debugLogAlways(className, "createAndFillInfoInBTGraphEntity", "", "", "OverAll vector is available so adding in overAllVectorslist.");

				if (lstVectorNames.contains(allTransactionOverAllVector))
					overAllVectorslist.add(allTransactionOverAllVector);
				else
					overAllVectorslist.add(overallMinusOverallVector);

				tranGraphEntity.setDerived(false);
				isOverAllVectorAvailable = true;
			}

			// Otherwise gathers the tier's vectors whose last segment ends with "OverAll" or
			// "AllTransactions"; any hit marks the graph derived.
			if (!isOverAllVectorAvailable)
			{
				for (int i = 0; i < vectorNames.length; i++)
				{
					String vectorName = vectorNames[i];

					if (vectorName.startsWith(tierName) && vectorName.indexOf(vectorSeparator) == tierName.length() && (vectorName.endsWith("OverAll") || vectorName.endsWith(AllTransactions)))
					{
						overAllVectorslist.add(vectorName);
					}
				}

				if (overAllVectorslist.size() > 0)
					tranGraphEntity.setDerived(true);
			}

			// Last fallback: every vector whose first separator sits right after the tier name.
			if (overAllVectorslist == null || overAllVectorslist.size() == 0)
			{
				for (int i = 0; i < vectorNames.length; i++)
				{
					String vectorName = vectorNames[i];

					if (!vectorName.startsWith(tierName) || vectorName.indexOf(vectorSeparator) != tierName.length())
						continue;
					overAllVectorslist.add(vectorName);
				}

				if (overAllVectorslist.size() > 0)
					tranGraphEntity.setDerived(true);
			}

			// Map from transaction name to an entity holding that transaction's vectors, kept on
			// the graph entity across calls.
			HashMap<String, TierTransGraphEntity> overAllTransvectorList = tranGraphEntity.getHmTransactionVectors();

			if (overAllTransvectorList == null)
			{
				overAllTransvectorList = new HashMap<String, TierTransGraphEntity>();
				tranGraphEntity.setHmTransactionVectors(overAllTransvectorList);
			}

			// Grouping by transaction is done only when transactions were requested.
			if (transactions != null)
			{
				for (int i = 0; i < vectorNames.length; i++)
				{
					String fullVectorName = vectorNames[i];
					// The last segment is the transaction name, e.g. "Login" from
					// "T1>Overall>Overall>Login"; a name with no separator yields lastIndexOf -1
					// and so the whole name.
					String transactionName = fullVectorName.substring(fullVectorName.lastIndexOf(vectorSeparator) + 1, fullVectorName.length());
					TierTransGraphEntity transGraphEntity = overAllTransvectorList.get(transactionName);

					// An entry is created for every transaction name seen, even when no vector
					// ends up in it, including names from other tiers' vectors.
					if (transGraphEntity == null)
					{
						transGraphEntity = new TierTransGraphEntity();
						overAllTransvectorList.put(transactionName, transGraphEntity);
					}

					ArrayList<String> transVectorList = transGraphEntity.getListTransVectors();

					if (transVectorList == null)
					{
						transVectorList = new ArrayList<String>();
						transGraphEntity.setListTransVectors(transVectorList);
					}

					String startWithOverAllVector = tierName + vectorSeparator + "Overall" + vectorSeparator + "Overall";
					// A non-derived graph takes every vector under the tier's Overall>Overall
					// prefix.
					if (tranGraphEntity.isDerived() == false && fullVectorName.startsWith(startWithOverAllVector))
					{
						transVectorList.add(fullVectorName);
						transGraphEntity.setListTransVectors(transVectorList);
						overAllTransvectorList.put(transactionName, transGraphEntity);
					}
					else if (lstVectorNames.contains(startWithOverAllVector + vectorSeparator + transactionName))
					{
						// If the tier's Overall>Overall vector for this transaction exists, only
						// that exact vector is kept.
						if (fullVectorName.equals(startWithOverAllVector + vectorSeparator + transactionName))
						{
							transVectorList.add(fullVectorName);
							transGraphEntity.setListTransVectors(transVectorList);
							overAllTransvectorList.put(transactionName, transGraphEntity);
						}
					}
					else if (fullVectorName.startsWith(tierName))
					{
						// Otherwise any vector whose first segment is the tier is kept, unless the
						// overall vector for this transaction is already in the list.
						if (fullVectorName.indexOf(vectorSeparator) == tierName.length())
						{
							if (!transVectorList.contains(startWithOverAllVector + vectorSeparator + transactionName))
							{
								transVectorList.add(fullVectorName);
								transGraphEntity.setListTransVectors(transVectorList);
								overAllTransvectorList.put(transactionName, transGraphEntity);
							}
						}
					}
				}
			}

			tranGraphEntity.setHmTransactionVectors(overAllTransvectorList);

			// Passes the graph's derived flag through tranGraphEntity, so the flag set above
			// decides between direct and derived data.
			generateDerivedGraphDTOsForBTVectors(tranGraphEntity, mappedTierInfo, mappedTierInfo.getDerivedFormula(), overAllTransvectorList, graphNames, tierName);
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "createAndFillInfoInBTGraphEntity", "", "", "Exception :-", e);
		}
	}

	/**
	 * Collects graph keys from the overall vectors, or from the requested transactions' vectors,
	 * then either queues them for direct reading or adds three derived graphs over them.
	 */
	private void generateDerivedGraphDTOsForBTVectors(TierTransGraphEntity tranGraphEntity, MappedTierInfo mappedTierInfo, String formula, HashMap<String, TierTransGraphEntity> alltransaction, GraphNames graphNames, String tierName)
	{
		try
		{

			ArrayList<GraphUniqueKeyDTO> listGraphUniqueKeyDTO = new ArrayList<GraphUniqueKeyDTO>();

			// find derived graphs data from association graph vector list
			boolean isDerived = tranGraphEntity.isDerived();
			ArrayList<String> actualBTVectors = tranGraphEntity.getListBTVectors();
			String graphName = "";
			// With no overall vectors nothing is queued or derived for this graph, even if
			// transactions were requested.
			if (actualBTVectors == null || actualBTVectors.size() == 0)
			{
				System.out.println("hiiiiiiiii" + tierName);
				Log.errorLog(className, "generateDerivedGraphDTOsForBTVectors", "", "", "getting BtVectors null.");
				return;
			}

			// With no transactions requested, only the overall vectors are turned into keys.
			if (actualBTVectors != null && transactions == null)
			{
				if (ModuleDebugLevel.KPILogs > 0)
					Log.debugLogAlways(className, "generateDerivedGraphDTOsForBTVectors", "", "", "prcess overall vectors.");

				for (int j = 0; j < actualBTVectors.size(); j++)
				{
					String actualVectorName = actualBTVectors.get(j);

					GraphUniqueKeyDTO graphUniqueKeyDTO = new GraphUniqueKeyDTO(mappedTierInfo.getGroupId().intValue(), mappedTierInfo.getGraphId().shortValue(), actualVectorName, graphNames);

					graphName = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, false);

					listGraphUniqueKeyDTO.add(graphUniqueKeyDTO);

				}
			}
			else
			{
				if (ModuleDebugLevel.KPILogs > 0)
					Log.debugLogAlways(className, "generateDerivedGraphDTOsForBTVectors", "", "", "Processing for specified transaction.");
				
				ArrayList<String> lstTransactions = new  ArrayList<String>();
				// A comma list names transactions, split without trimming; "all" in any case, or a
				// null value, takes every grouped name.
				if (transactions != null && !transactions.equalsIgnoreCase("all"))
				{
					if (ModuleDebugLevel.KPILogs > 0)
						Log.debugLogAlways(className, "generateDerivedGraphDTOsForBTVectors", "", "", "Transaction got from url =" + transactions);

					String trans[] = transactions.split(",");

					lstTransactions = new ArrayList<String>(Arrays.asList(trans));
				}
				else
				{
					if (ModuleDebugLevel.KPILogs > 0)
						Log.debugLogAlways(className, "generateDerivedGraphDTOsForBTVectors", "", "", "processing all transaction.");

					lstTransactions = new ArrayList<String>(alltransaction.keySet());
				}

				if (ModuleDebugLevel.KPILogs > 0)
					Log.debugLogAlways(className, "generateDerivedGraphDTOsForBTVectors", "", "", "tx size =" + lstTransactions.size());
				for (int k = 0; k < lstTransactions.size(); k++)
				{
					// Requested names with no grouped vectors are skipped.
					if (!alltransaction.containsKey(lstTransactions.get(k)))
						continue;

					ArrayList<String> vectorList = alltransaction.get(lstTransactions.get(k)).getListTransVectors();

					for (int l = 0; l < vectorList.size(); l++)
					{
						String actualVectorName = vectorList.get(l);

						GraphUniqueKeyDTO graphUniqueKeyDTO = new GraphUniqueKeyDTO(mappedTierInfo.getGroupId().intValue(), mappedTierInfo.getGraphId().shortValue(), actualVectorName, graphNames);

						listGraphUniqueKeyDTO.add(graphUniqueKeyDTO);

						graphName = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, false);
					}
				}
			}

			// Returns without touching any output list when nothing matched.
			if (listGraphUniqueKeyDTO.size() == 0)
			{
				Log.errorLog(className, "generateDerivedGraphDTOsForBTVectors", "", "", "No vectors found for requested transactions.");
				return;
			}

			// Non-derived graphs are read directly from their vectors; derived ones get the max
			// and min graphs besides the formula graph, as in the non-BT path.
			if (!isDerived)
			{
				normalGraphUniqueDTOs.addAll(listGraphUniqueKeyDTO);
			}
			else
			{
				// create List of derived GraphN GraphUniqueKeyDTO

				for (int i = 0; i < 3; i++)
				{
					if (i == 0)
					{
						setDerivedInfoInDerivedDataDTO(listGraphUniqueKeyDTO, formula, graphName, tierName);
						SubGraphEntity subGraphEntity = new SubGraphEntity();
						subGraphEntity.setDerivedGraphNum(derivedGraphNum);
						tranGraphEntity.getSubGraphEntityList().add(subGraphEntity);
					}
					else if (i == 1)
					{
						setDerivedInfoInDerivedDataDTO(listGraphUniqueKeyDTO, DerivedGraphInfo.DERIVED_MAX_NAME, graphName, tierName);
						SubGraphEntity subGraphEntity = new SubGraphEntity();
						subGraphEntity.setDerivedGraphNum(derivedGraphNum);
						tranGraphEntity.getSubGraphEntityList().add(subGraphEntity);
					}
					else if (i == 2)
					{
						setDerivedInfoInDerivedDataDTO(listGraphUniqueKeyDTO, DerivedGraphInfo.DERIVED_MIN_NAME, graphName, tierName);
						SubGraphEntity subGraphEntity = new SubGraphEntity();
						subGraphEntity.setDerivedGraphNum(derivedGraphNum);
						tranGraphEntity.getSubGraphEntityList().add(subGraphEntity);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.stackTraceLog(className, "generateDerivedGraphDTOsForBTVectors", "", "", "Exception:-", e);
		}
	}

	/**
	 * Appends one entry to each of the three parallel derived lists, so their indices stay aligned
	 * as long as this is the only writer.
	 */
	private void setDerivedInfoInDerivedDataDTO(ArrayList<GraphUniqueKeyDTO> listGraphUniqueKeyDTO, String formula, String graphName, String tierName)
	{
		try
		{
			String generatedFormulaForDerivedGraph;
			String dataName;

			generatedFormulaForDerivedGraph = getExpFromFormula(listGraphUniqueKeyDTO, formula);

			// Example: formula "F", graph name "Hits" and tier "T1" give the name "F_Hits_T1".
			dataName = formula + "_" + graphName + "_" + tierName;

			derivedGraphNameList.add(dataName);
			derivedGraphFormulaList.add(generatedFormulaForDerivedGraph);

			// Incremented before use, so the first derived graph gets 250001, not 250000, and
			// derivedGraphNum always holds the last number handed out.
			derivedGraphNum = derivedGraphNum + 1;
			derivedGraphNumberList.add(derivedGraphNum);

		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "setDerivedInfoInDerivedDataDTO", "", "", "Exception :-", e);
		}
	}

	/**
	 * Joins one term per graph key with "+". Example: formula "F" with keys (group 10, graph 3,
	 * "T1>A") and (10, 3, "T1>B") gives "F_10.3.[T1>A]+F_10.3.[T1>B]". An empty list gives "" and
	 * an exception gives null.
	 */
	private String getExpFromFormula(ArrayList<GraphUniqueKeyDTO> listGraphUniqueKeyDTO, String formula)
	{
		try
		{
			String expression = "";
			for (int i = 0; i < listGraphUniqueKeyDTO.size(); i++)
			{
				GraphUniqueKeyDTO graphuniqueKeyDTO = listGraphUniqueKeyDTO.get(i);

				// The first term gets no leading "+".
				if (expression == "")
				{
					expression = formula + "_" + graphuniqueKeyDTO.getGroupId() + "." + graphuniqueKeyDTO.getGraphId() + ".[" + graphuniqueKeyDTO.getVectorName() + "]";
				}
				else
				{
					expression = expression + "+" + formula + "_" + graphuniqueKeyDTO.getGroupId() + "." + graphuniqueKeyDTO.getGraphId() + ".[" + graphuniqueKeyDTO.getVectorName() + "]";
				}
			}
			return expression;
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "getExpFromFormula", "", "", "Exception :", e);
		}
		return null;
	}

	/**
	 * Returns the live map, so changes made by the caller show up here.
	 */
	public HashMap<String, TierTransactionInfo> getHmTierTransactionInfo()
	{
		return hmTierTransactionInfo;
	}

	public void setHmTierTransactionInfo(HashMap<String, TierTransactionInfo> hmTierTransactionInfo)
	{
		this.hmTierTransactionInfo = hmTierTransactionInfo;
	}

	public HashMap<String, TierMap> getTierMappingMap()
	{
		return tierMappingMap;
	}

	public void setTierMappingMap(HashMap<String, TierMap> tierMappingMap)
	{
		this.tierMappingMap = tierMappingMap;
	}

	/**
	 * Keys of graphs read directly, appended by generateDerivedGraphDTOsForBTVectors only for
	 * non-derived graphs.
	 */
	public ArrayList<GraphUniqueKeyDTO> getNormalGraphUniqueDTOs()
	{
		return normalGraphUniqueDTOs;
	}

	public void setNormalGraphUniqueDTOs(ArrayList<GraphUniqueKeyDTO> normalGraphUniqueDTOs)
	{
		this.normalGraphUniqueDTOs = normalGraphUniqueDTOs;
	}

	public ArrayList<String> getDerivedGraphFormulaList()
	{
		return derivedGraphFormulaList;
	}

	/**
	 * Replacing one derived list alone breaks its index alignment with the name and number lists.
	 */
	public void setDerivedGraphFormulaList(ArrayList<String> derivedGraphFormulaList)
	{
		this.derivedGraphFormulaList = derivedGraphFormulaList;
	}

	public ArrayList<Integer> getDerivedGraphNumberList()
	{
		return derivedGraphNumberList;
	}

	/**
	 * Numbers line up by index with the formula and name lists and with the numbers stored in
	 * SubGraphEntity objects.
	 */
	public void setDerivedGraphNumberList(ArrayList<Integer> derivedGraphNumberList)
	{
		this.derivedGraphNumberList = derivedGraphNumberList;
	}

	public ArrayList<String> getDerivedGraphNameList()
	{
		return derivedGraphNameList;
	}

	/**
	 * Names are built as formula_graphName_tierName in the same order as the formula list.
	 */
	public void setDerivedGraphNameList(ArrayList<String> derivedGraphNameList)
	{
		this.derivedGraphNameList = derivedGraphNameList;
	}

	public static void main(String args[])
	{

	}
}
