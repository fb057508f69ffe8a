/*
 * Links alerts received from external sources to the alert IDs assigned on this side.
 * fillAlertMappingInfo records each pair in both directions, and getDestAlertID looks up the local
 * ID for a source alert. removeMapEntry and updateMapOnForceClear drop a pair by its local ID. All
 * of these methods build the source key with getSourceMapKey, so fill, lookup and removal agree on
 * it.
 */
package pac1.Bean.AlertEx;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import pac1.Bean.Log;

public class ExternalAlertMapping
{
	private String className = "ExternalAlertMapping";
	/**
	 * Inner maps are plain HashMaps, so the methods that fill, read and remove entries are
	 * synchronized.
	 */
	private ConcurrentHashMap<String, HashMap<Integer, Integer>> sourceDetailsMap = new ConcurrentHashMap<>(); //key = sourceIP:port, innerkey = sourceAlertID and value = destinatonAlertID 
	/**
	 * Reverse index from destination ID to the DTO it was created from; removal uses it to find
	 * the source-side entry.
	 */
	private ConcurrentHashMap<Integer, CustomAlertDTO> destDetailsMap = new ConcurrentHashMap<>(); //key = destAlertId and value = CustomAlertDTO

	/**
	 * Returns the live map, not a copy, so changes made through it are not covered by this
	 * object's lock.
	 */
	public ConcurrentHashMap<String, HashMap<Integer, Integer>> getSourceDetailsMap()
	{
		return sourceDetailsMap;
	}

	public ConcurrentHashMap<Integer, CustomAlertDTO> getDestDetailsMap()
	{
		return destDetailsMap;
	}

	public synchronized void fillAlertMappingInfo(int destAlertId, CustomAlertDTO customAlertDTO)
	{
		String sourceMapKey = getSourceMapKey(customAlertDTO.getSourceIP(), customAlertDTO.getSourcePort());
		// The first alert from a source gets a new inner map; an existing inner map is changed in
		// place.
		HashMap<Integer, Integer> innerMap = sourceDetailsMap.get(sourceMapKey);
		
		if(innerMap == null)
			innerMap = new HashMap<>();
		
		// The source alert ID must be numeric; otherwise parseInt throws NumberFormatException
		// before either map changes.
		int sourceAlertID = Integer.parseInt(customAlertDTO.getAlertId());
		
		Log.debugLogAlways(className, "fillAlertMappingInfo", "", "", "Before sourceDetailsMap size = "+sourceDetailsMap.size()+", sourceInnerMap size = "+innerMap.size()+", destDetailsMap size = "+destDetailsMap.size());
		// A repeated source ID overwrites its earlier destination ID, but the earlier DTO stays in
		// destDetailsMap under its old destination ID.
		innerMap.put(sourceAlertID, destAlertId);
		sourceDetailsMap.put(sourceMapKey, innerMap);
		destDetailsMap.put(destAlertId, customAlertDTO);
		Log.debugLogAlways(className, "fillAlertMappingInfo", "", "", "After sourceDetailsMap size = "+sourceDetailsMap.size()+", sourceInnerMap size = "+innerMap.size()+", destDetailsMap size = "+destDetailsMap.size());
	}
	
	public synchronized int getDestAlertID(String sourceMapKey, int sourceAlertID)
	{
		int destinatonAlertID = -1;
		Log.debugLogAlways(className, "getDestAlertID", "", "", "sourceDetailsMap = "+sourceDetailsMap+", sourceMapKey = "+sourceMapKey+", sourceAlertID = "+sourceAlertID);
		HashMap<Integer, Integer> innerMap = sourceDetailsMap.get(sourceMapKey);
		// Returns -1 both for an unknown source key and for an unknown source ID under a known
		// key.
		if(innerMap == null || innerMap.get(sourceAlertID) == null)
		{
			Log.errorLog(className, "getDestAlertID", "", "", "innerMap is null, so returning -1 alertID..");
			return destinatonAlertID;
		}
		
		destinatonAlertID = innerMap.get(sourceAlertID);
		return destinatonAlertID; 
	}

	/**
	 * Uses the stored DTO to find and drop the source-side entry, unless that entry now points to
	 * another destination ID. Does nothing to the maps for an unknown ID.
	 */
	public synchronized void removeMapEntry(int destAlertId)
	{
		CustomAlertDTO customAlertDTO = destDetailsMap.get(destAlertId); 
		if(customAlertDTO != null)
		{
			int sourceAlertID = Integer.parseInt(customAlertDTO.getAlertId());
			String sourceMapKey = getSourceMapKey(customAlertDTO.getSourceIP(), customAlertDTO.getSourcePort());
			HashMap<Integer, Integer> innerMap = sourceDetailsMap.get(sourceMapKey);
			Log.debugLogAlways(className, "removeMapEntry", "", "", "Before destDetailsMap size = "+destDetailsMap.size());
			if(innerMap != null && Integer.valueOf(destAlertId).equals(innerMap.get(sourceAlertID)))
			{
				innerMap.remove(sourceAlertID);
			}

			destDetailsMap.remove(destAlertId);
		}
		
		Log.debugLogAlways(className, "removeMapEntry", "", "", "After destDetailsMap size = "+destDetailsMap.size());
	}

	/**
	 * Not synchronized; it reads destDetailsMap and then calls the synchronized removeMapEntry,
	 * which takes the lock itself.
	 */
	public void updateMapOnForceClear(int alertID)
	{
		Log.debugLogAlways(className, "updateMapOnForceClear", "", "", "*******destDetailsMap = "+destDetailsMap);
		if(destDetailsMap == null)
		{
			Log.errorLog(className, "updateMapOnForceClear", "", "", "External destination map is null");			
			return;
		}
		
		if(destDetailsMap.size() == 0)
		{
			Log.errorLog(className, "updateMapOnForceClear", "", "", "External destination map is blank");			
			return;
		}
		CustomAlertDTO customAlertDTO = destDetailsMap.get(alertID); //here alertID is destAlertID
		
		if(customAlertDTO == null)
		{
			Log.errorLog(className, "updateMapOnForceClear", "", "", "customAlertDTO in destination map is null means not able to clear destination to source alert so returning");			
			return;
		}
		
		// The pair is removed only when AlertUtility.forceClearOnSource reports true; otherwise
		// both maps keep it.
		boolean isForcedClear = AlertUtility.forceClearOnSource(customAlertDTO);
		/*-----Removing entry from map------*/
		if(isForcedClear)
			removeMapEntry(alertID);
	}

	public String getSourceMapKey(String sourceIP, String sourcePort)
	{
		// Joins IP and port with a colon, so "h1" and "80" give "h1:80"; a null part is written as
		// "null".
		return sourceIP+":"+sourcePort;
	}
	
}
