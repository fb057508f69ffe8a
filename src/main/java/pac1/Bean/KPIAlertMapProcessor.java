/*
 * Turns a topology alert map into per-tier alert summaries. The constructor takes the topology map
 * and the tier list from an ExtendedTierInfo and runs init. For each tier name that has a "Tier"
 * entry, init walks three levels below it to collect server, instance and backend entities. It
 * then folds backends that share a level and type into merged entities with summed counters and a
 * combined color. Results go into two maps owned by the instance: tierAlert, with one summary per
 * tier, and backendEDataCMap, which merges backends across all tiers. update swaps in a new
 * topology map and rebuilds both, and printInfo renders the results as text with HTML line breaks.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;

/**
 * Builds per-tier alert summaries (servers, instances and merged backends)
 * from the topology entity map of an ExtendedTierInfo.
 */
public class KPIAlertMapProcessor
{	
	/**
	 * Input read by init, which looks tiers up with (tierName, "Tier") keys and walks each tier
	 * entity's own child map for servers, instances and backends; update replaces it.
	 */
	private transient LinkedHashMap<EntityDataKey,TopologyEntity > topologyEDataCMap = null;
	
	/**
	 * Backends merged across every processed tier, keyed by (level, type); created lazily in init
	 * and cleared rather than replaced by update, so a reference returned by getBackendEDataCMap
	 * is refilled in place.
	 */
	private HashMap<EntityDataKey,TopologyEntity > backendEDataCMap = null;

	/**
	 * One KPITierAlert per tier that had a topology entry; tiers missing from topologyEDataCMap
	 * get no key here.
	 */
	private HashMap<EntityDataKey,KPITierAlert> tierAlert = null;
	
	/**
	 * Supplies the tier names through getExtendedTierMap; update keeps this object and only swaps
	 * the topology map.
	 */
	private transient ExtendedTierInfo extInfo = null;
	
	/**
	 * One tier's results: the tier entity itself, the flat server and instance lists gathered from
	 * its subtree, and the backends after merging, held both as a list and as a map keyed by
	 * (level, type).
	 */
	public static class KPITierAlert
	{
		TopologyEntity tierAlert = null;
		ArrayList<TopologyEntity> serversList = null;
		ArrayList<TopologyEntity> instancesList = null;
		ArrayList<TopologyEntity> backendsList = null;
		HashMap<EntityDataKey,TopologyEntity > backEndMap = null;
		
		
		public TopologyEntity getTierAlert() {
			return tierAlert;
		}
		public void setTierAlert(TopologyEntity tierAlert) {
			this.tierAlert = tierAlert;
		}
		public ArrayList<TopologyEntity> getServersList() {
			return serversList;
		}
		public void setServersList(ArrayList<TopologyEntity> serversList) {
			this.serversList = serversList;
		}
		public ArrayList<TopologyEntity> getInstancesList() {
			return instancesList;
		}
		public void setInstancesList(ArrayList<TopologyEntity> instancesList) {
			this.instancesList = instancesList;
		}
		public ArrayList<TopologyEntity> getBackendsList() {
			return backendsList;
		}
		public void setBackendsList(ArrayList<TopologyEntity> backendsList) {
			this.backendsList = backendsList;
		}
		public HashMap<EntityDataKey, TopologyEntity> getBackEndMap() {
			return backEndMap;
		}
		public void setBackEndMap(HashMap<EntityDataKey, TopologyEntity> backEndMap) {
			this.backEndMap = backEndMap;
		}
		
	}
	
	/**
	 * Static log tag used by every Log call in this class.
	 */
	static String className = "KPIAlertMapProcessor";
	
	/**
	 * Builds all summaries at once; if eInfo has no topology map, init logs an error and both
	 * result maps stay null.
	 */
	public KPIAlertMapProcessor(ExtendedTierInfo eInfo)
	{
		this.topologyEDataCMap = eInfo.getTopologyEntityDataCenterMap();
		this.extInfo = eInfo;
		init();
	}
	
	private void init()
	{
		try
		{
			if ( ModuleDebugLevel.KPILogs>0 )
				Log.debugLogAlways(className, "init", "", "", "Method called topologyEDataCMap null = " +  (topologyEDataCMap == null) + 
						", extInfo null = " + (extInfo == null));
			
			// Without both inputs nothing can be built; returning here leaves the result maps as
			// they were, which is null on first construction and empty after update.
			if ( topologyEDataCMap == null || extInfo == null )
			{
				Log.errorLog(className, "init", "", "", "topologyEDataCMap null = " +  (topologyEDataCMap == null) + 
						", extInfo null = " + (extInfo == null));
				return;
			}
			
			// Created only once, so update's clear followed by init refills the same map object.
			if ( tierAlert == null )
				tierAlert = new HashMap<EntityDataKey,KPITierAlert>();
			
			Iterator<String> it = extInfo.getExtendedTierMap().keySet().iterator();
			while ( it.hasNext() )
			{
				String tierName = it.next();
				
				// Tier entities are keyed by the tier name with type "Tier", the same key shape
				// that printInfo filters on by name.
				EntityDataKey tierEntityDataKey = new EntityDataKey(tierName, "Tier");
				
				TopologyEntity entity = topologyEDataCMap.get(tierEntityDataKey);
				
				if ( entity == null )
				{
					//no alerts for this tier
					continue;
				}
				
				KPITierAlert tAlert = new KPITierAlert();
				
				tAlert.setTierAlert(entity);
				
				ArrayList<TopologyEntity> serversList = new ArrayList<TopologyEntity>();
				ArrayList<TopologyEntity> instancesList = new ArrayList<TopologyEntity>();
				ArrayList<TopologyEntity> backendsList = new ArrayList<TopologyEntity>();
				
				// The lists are filled in place and only appended to; if the walk throws, its
				// exception is caught there and whatever was gathered so far is kept.
				getAlertsEntityList(entity.getTopologyEntityMap(), serversList, instancesList, backendsList);
				
				tAlert.setServersList(serversList);
				tAlert.setInstancesList(instancesList);
				tAlert.setBackendsList(backendsList);
				
				tierAlert.put(tierEntityDataKey, tAlert);
				
				if ( backendEDataCMap == null )
					backendEDataCMap = new HashMap<EntityDataKey,TopologyEntity>();
				
				// Per-tier merge: duplicates of one backend seen under different instances
				// collapse into one fresh entity. Example: backend key (db, Backend) with critical
				// counts 2 and 3 under two instances becomes one entity with critical 5; the
				// collected entities are not changed because mergeBackendEntity writes only to the
				// new one.
				HashMap<EntityDataKey,TopologyEntity> backendsMap = new HashMap<EntityDataKey,TopologyEntity>();
				
				processBackendsList(backendsList, backendsMap);
				ArrayList<TopologyEntity> nbackendList = new ArrayList<TopologyEntity>(backendsMap.values());
				
				// The raw list is replaced by the merged list only when merging produced at least
				// one entry; otherwise the raw list stays.
				if ( nbackendList.size() != 0 )
					tAlert.setBackendsList(nbackendList);
				tAlert.setBackEndMap(backendsMap);
				// Adds this tier's already-merged backends into the cross-tier map, so a backend
				// present in two tiers ends up with the sums from both.
				processBackendsList(nbackendList, backendEDataCMap);
					
			}
		}catch (Exception e)
		{
			// An exception stops the tier loop; tiers processed before it keep their entries.
			Log.stackTraceLog(className, "init", "", "", "Exception -", e);
		}
	}
	
	/**
	 * Groups entities by (level, type): the first entity for a key starts a new TopologyEntity in
	 * eMap, and each later entity with that key is added onto it. eMap is changed in place; an
	 * exception skips the rest of the list and is only logged.
	 */
	private void processBackendsList(ArrayList<TopologyEntity> backendsList, 
			HashMap<EntityDataKey,TopologyEntity> eMap)
	{
		try
		{
			for ( int i = 0; i < backendsList.size(); i++ )
			{
				EntityDataKey nKey = new EntityDataKey(backendsList.get(i).getEntityLevel(), 
						backendsList.get(i).getEntityType());
				
				TopologyEntity temp = eMap.get(nKey);
				
				if ( temp == null )
				{
					temp = new TopologyEntity(nKey.getEntityLevel(), nKey.getEntityType());
					mergeBackendEntity(temp, backendsList.get(i));
					eMap.put(nKey, temp);
				}
				else
				{
					mergeBackendEntity(temp, backendsList.get(i));
				}
			}
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "processBackendsList", "", "", "Exception -", e);
		}
	}
	
	/**
	 * Adds every counter of mergee onto merger, then combines colors by severity: R wins over
	 * everything, Y wins over anything but R, and otherwise merger takes mergee's color. Example:
	 * merger Y with mergee R becomes R, and merger Y with mergee of any other color stays Y.
	 */
	private void mergeBackendEntity(TopologyEntity merger, TopologyEntity mergee)
	{
		try
		{
			// A null on either side leaves merger unchanged.
			if ( merger == null || mergee == null )
				return;
			
			merger.setCriticalAlertCounter(merger.getCriticalAlertCounter()+mergee.getCriticalAlertCounter());
			merger.setWarningAlertCounter(merger.getWarningAlertCounter() + mergee.getWarningAlertCounter());
			merger.setNormalAlertCounter(merger.getNormalAlertCounter() + mergee.getNormalAlertCounter());
			
			merger.setMajorAlertCounter(merger.getMajorAlertCounter() + mergee.getMajorAlertCounter());
			merger.setMinorAlertCounter(merger.getMinorAlertCounter() + mergee.getMinorAlertCounter());
			
			merger.setLevelCriticalCounter(merger.getLevelCriticalCounter() + mergee.getLevelCriticalCounter());
			merger.setLevelWarningCounter(merger.getLevelWarningCounter() + mergee.getLevelWarningCounter());
			merger.setLevelNormalCounter(merger.getLevelNormalCounter() + mergee.getLevelNormalCounter());
			
			// The counters are already summed above, so a merger colored R still accumulates
			// counts; only its color cannot change.
			if ( merger.getEntityColor().equals("R") )
				return;
			
			if ( mergee.getEntityColor().equals("R") )
				merger.setEntityColor("R");
			else
				if ( mergee.getEntityColor().equals("Y") || merger.getEntityColor().equals("Y") )
					merger.setEntityColor("Y");
			else
				merger.setEntityColor( mergee.getEntityColor() );
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "mergeBackendEntity", "", "", "Exception -", e);
		}
	}
	
	/**
	 * Walks a tier's subtree three levels deep: entries of the tier map are servers, their
	 * children are instances, and the instances' children are the backend candidates. Entries
	 * whose level is "Overall" are skipped at every level. Results are appended in the maps'
	 * iteration order, which for LinkedHashMap is insertion order.
	 */
	private static void getAlertsEntityList(LinkedHashMap<EntityDataKey,TopologyEntity > topologyEntityMapNew,
			ArrayList<TopologyEntity> serversList, ArrayList<TopologyEntity> instancesList, 
			ArrayList<TopologyEntity> backendsList)
	{
		try
		{
			String mName = "ExtendedTierInfoJSONGenerator";
			if ( KPIDataContainer.debugLevel > 1 )
				Log.debugLogAlways(mName, "getAlertsEntityList", "", "", "Method called");
		    
		    if ( serversList == null )
		    	serversList = new ArrayList<TopologyEntity>();
		    
		    if ( instancesList == null )
		    	instancesList = new ArrayList<TopologyEntity>();
		    
		    if ( topologyEntityMapNew != null && topologyEntityMapNew.size() > 0 )
		    {
				Iterator<Entry<EntityDataKey, TopologyEntity>> it = topologyEntityMapNew.entrySet().iterator();
		    		
		    	while ( it.hasNext() )
				{
					Entry<EntityDataKey, TopologyEntity> entry = it.next();
					
					TopologyEntity servernewEntity = entry.getValue();
					
					// Skipping an "Overall" server also skips its whole subtree, because the inner
					// walks run only for kept servers.
					if ( servernewEntity.getEntityLevel().equals("Overall") )
						continue;
					
					serversList.add( servernewEntity );
					
					
					Iterator<Entry<EntityDataKey, TopologyEntity>> it1 =
							servernewEntity.getTopologyEntityMap().entrySet().iterator();
					while ( it1.hasNext() )
					{
						Entry<EntityDataKey, TopologyEntity> instance = it1.next();
						
						TopologyEntity instanceEntity = instance.getValue();
						
						if ( instanceEntity.getEntityLevel().equals("Overall") )
							continue;
						
						instancesList.add(instanceEntity);
						
						Iterator<Entry<EntityDataKey, TopologyEntity>> it2 =
								instanceEntity.getTopologyEntityMap().entrySet().iterator();
						
						while ( it2.hasNext() )
						{
							Entry<EntityDataKey, TopologyEntity> backend = it2.next();
							
							if ( backend == null )
							{
								continue;
							}
							
							TopologyEntity backendEntity = backend.getValue();
							
							if ( backendEntity == null )
								continue;
							
							// Instance children whose type is not "Backend" are ignored.
							if ( !backendEntity.getEntityType().equals("Backend") )
							{
								continue;
							}
							
							if ( backendEntity.getEntityLevel().equals("Overall") )
								continue;
							
							backendsList.add(backendEntity);
						}
						
					}
				}
		    	
		    }else
		    {
		    	// A null or empty tier map only logs an error, and the caller's lists stay empty.
		    	Log.errorLog(mName, "getAlertsEntityList", "", "", "childTopology coming null/zeroSize.");
		    }
		}catch (Exception e)
		{
			// Any exception ends the walk; entries already appended stay in the lists.
			Log.stackTraceLog(className, "getAlertsEntityList", "", "", "Exception -", e);
		}
	}
	
	/**
	 * Rebuilds all summaries from a new topology map. Both result maps are cleared in place before
	 * init refills them, so callers holding them see them empty until init finishes; extInfo is
	 * reused for the tier names.
	 */
	public void update(LinkedHashMap<EntityDataKey,TopologyEntity > eNewMap)
	{
		try
		{
			topologyEDataCMap = eNewMap;
			if ( backendEDataCMap != null )
				backendEDataCMap.clear();
			if ( tierAlert != null )
				tierAlert.clear();
			
			init();
			
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "update", "", "", "Exception -", e);
		}
	}

	/**
	 * Renders obj's state as text lines ending in <br>: first the summary of the tier whose name
	 * equals tierName, then every cross-tier merged backend. Returns an empty string for a null
	 * obj, and if an exception occurs it returns the text built up to that point.
	 */
	public static String printInfo( KPIAlertMapProcessor obj, String tierName)
	{
		StringBuilder sb = new StringBuilder();
		
		try
		{
			if ( obj == null )
				return "";
			
			sb.append("backendEDataCMap was null = " + (obj.backendEDataCMap == null) + ", "
					+ "tierAlert was null = " + (obj.tierAlert == null) + "<br>\n");
			
			if ( obj.tierAlert != null )
			{
				sb.append("total Size obj.tierAlert =: " + obj.tierAlert.size() + "<br>\n");
				
				Iterator<EntityDataKey> it = obj.tierAlert.keySet().iterator();
				while ( it.hasNext() )
				{
					EntityDataKey eKey = it.next();
					
					KPITierAlert unit = obj.tierAlert.get(eKey);
					
					// The match uses only the key's level (the tier name), not its type.
					if ( !eKey.getEntityLevel().equals(tierName) )
					{
						continue;
					}
					
					sb.append("TierName: " + eKey.getEntityLevel() + "<br>\n");
					sb.append("Total Servers: " + unit.getServersList().size() + "<br>\n");
					sb.append("Total Instances: " + unit.getInstancesList().size() + "<br>\n");
					sb.append("Total Backends: " + unit.getBackendsList().size() + "<br>\n");
					sb.append("TierAlerts<br>\n");
					TopologyEntity tAlert = unit.getTierAlert();
					sb.append("name = " + tAlert.getEntityLevel() + ","
							+ "type = " + tAlert.getEntityType() + ","
							+ "color = " + tAlert.getEntityColor() + ", "
							+ "cric = " + tAlert.getCriticalAlertCounter() + ", "
							+ "war = " + tAlert.getWarningAlertCounter() + ", "
							+ "Lcric = " + tAlert.getLevelCriticalCounter() + ", "
							+ "Lwar = " + tAlert.getLevelWarningCounter() 
							+ "<br>\n");
					
					sb.append("**********BackEnd List***************<br>\n");
					for ( int i = 0; i < unit.getBackendsList().size(); i++ )
					{
						TopologyEntity entity = unit.getBackendsList().get(i);
						sb.append("i = " + i  + ","
								+ "name = " + entity.getEntityLevel() + ","
								+ "type = " + entity.getEntityType() + ","
								+ "color = " + entity.getEntityColor() + ", "
								+ "cric = " + entity.getCriticalAlertCounter() + ", "
								+ "war = " + entity.getWarningAlertCounter() + ", "
								+ "Lcric = " + entity.getLevelCriticalCounter() + ", "
								+ "Lwar = " + entity.getLevelWarningCounter() 
								+ "<br>\n");
					}
					
					
					sb.append("**********Servers List***************<br>\n");
					for ( int i = 0; i < unit.getServersList().size(); i++ )
					{
						TopologyEntity entity = unit.getServersList().get(i);
						sb.append("i = " + i  + ","
								+ "name = " + entity.getEntityLevel() + ","
								+ "type = " + entity.getEntityType() + ","
								+ "color = " + entity.getEntityColor() + ", "
								+ "cric = " + entity.getCriticalAlertCounter() + ", "
								+ "war = " + entity.getWarningAlertCounter() + ", "
								+ "Lcric = " + entity.getLevelCriticalCounter() + ", "
								+ "Lwar = " + entity.getLevelWarningCounter() 
								+ "<br>\n");
					}
					
					sb.append("**********Instance List***************<br>\n");
					for ( int i = 0; i < unit.getInstancesList().size(); i++ )
					{
						TopologyEntity entity = unit.getInstancesList().get(i);
						sb.append("i = " + i  + ","
								+ "name = " + entity.getEntityLevel() + ","
								+ "type = " + entity.getEntityType() + ","
								+ "color = " + entity.getEntityColor() + ", "
								+ "cric = " + entity.getCriticalAlertCounter() + ", "
								+ "war = " + entity.getWarningAlertCounter() + ", "
								+ "Lcric = " + entity.getLevelCriticalCounter() + ", "
								+ "Lwar = " + entity.getLevelWarningCounter() 
								+ "<br>\n");
						
					}
					
					sb.append("///////////////////////////////\n\n<br>\n");
				}
			}
			else
				sb.append("tierAlert was null <br>\n");
			
			// This section lists all merged backends and is not filtered by tierName.
			if ( obj.backendEDataCMap != null )
			{
				sb.append("total Size obj.backendEDataCMap =: " + obj.backendEDataCMap.size() + "<br>\n");
				Iterator<EntityDataKey> it = obj.backendEDataCMap.keySet().iterator();
				while ( it.hasNext() )
				{
					EntityDataKey eKey = it.next();
					TopologyEntity unit = obj.backendEDataCMap.get(eKey);
					
					sb.append("BackEnd: name = " + unit.getEntityLevel() + ","
							+ "color = " + unit.getEntityColor() + ", "
							+ "cric = " + unit.getCriticalAlertCounter() + ", "
							+ "war = " + unit.getWarningAlertCounter() + ", "
							+ "Lcric = " + unit.getLevelCriticalCounter() + ", "
							+ "Lwar = " + unit.getLevelWarningCounter() 
							+ "<br>\n");
				}
			}
			else
				sb.append("backendEDataCMap was null <br>\n");
			
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "printInfo", "", "", "Exception -", e);
		}
		return sb.toString();
	}

	/**
	 * Standalone run: reads a serialized topology map from a file with ObjectInputStream, attaches
	 * it to an ExtendedTierInfo, builds the processor and prints the summary of one tier. If
	 * reading fails, the error is printed and the processor is still built from whatever map the
	 * ExtendedTierInfo holds.
	 */
	public static void main(String[] args) 
	{
		try
		{
			int cId = 11127;
			
			String tierNameCurrent = "ATG-OPEN-API-SAL-NORMAL";
			ExtendedTierInfo eExtendedTierInfo = new ExtendedTierInfo(cId);
			System.out.println("----------");
			File file = new File("/home/user/Desktop/alertsMap.txt");
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				LinkedHashMap<EntityDataKey,TopologyEntity > temp = 
						(LinkedHashMap<EntityDataKey,TopologyEntity > )ois.readObject();
				ois.close();
				fis.close();
				
				eExtendedTierInfo.setTopologyEntityDataCenterMap(temp);
				TopologyEntity tempEntity = temp.get( new EntityDataKey(tierNameCurrent, "Tier") );
				
			}catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Closes the stream when reading failed before the explicit close; closing a
				// FileInputStream twice has no further effect.
				if ( fis != null )
					try { fis.close(); } catch (Exception ce) { }
			}
			KPIAlertMapProcessor obj = new KPIAlertMapProcessor(eExtendedTierInfo);
			
			System.out.println(printInfo(obj, tierNameCurrent));
			
		}catch (Exception e)
		{
			Log.stackTraceLog(className, "main", "", "", "Exception -", e);
		}
	}

	public LinkedHashMap<EntityDataKey, TopologyEntity> getTopologyEDataCMap() {
		return topologyEDataCMap;
	}

	/**
	 * Replaces only the input map; results are not rebuilt until update runs or a new instance is
	 * made.
	 */
	public void setTopologyEDataCMap(LinkedHashMap<EntityDataKey, TopologyEntity> topologyEDataCMap) {
		this.topologyEDataCMap = topologyEDataCMap;
	}

	public HashMap<EntityDataKey, TopologyEntity> getBackendEDataCMap() {
		return backendEDataCMap;
	}

	public void setBackendEDataCMap(HashMap<EntityDataKey, TopologyEntity> backendEDataCMap) {
		this.backendEDataCMap = backendEDataCMap;
	}

	public HashMap<EntityDataKey,KPITierAlert> getTierAlert() {
		return tierAlert;
	}

	public void setTierAlert(HashMap<EntityDataKey,KPITierAlert> tierAlert) {
		this.tierAlert = tierAlert;
	}

	public ExtendedTierInfo getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(ExtendedTierInfo extInfo) {
		this.extInfo = extInfo;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Writes the static tag, so every instance logs under the new name.
	 */
	public void setClassName(String className) {
		KPIAlertMapProcessor.className = className;
	}
	
}
