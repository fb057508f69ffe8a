/*
 * Keeps a two-way mapping between alerts received from an external source and the destination
 * alerts created for them. fillAlertMappingInfo records each pair in two places: in
 * sourceDetailsMap, under the source "ip:port" key, the source alert ID maps to the destination
 * ID; in destDetailsMap the destination ID maps to the full DTO. getDestAlertID reads the first
 * map, and removeMapEntry uses the stored DTO to find and drop both entries. updateMapOnForceClear
 * asks AlertUtility to clear the alert on the source and removes the mapping only if that reports
 * success. The fill, lookup and remove methods are synchronized on this instance, but the getters
 * hand out the live maps.
 */
package pac1.Bean.multiConditionAlert;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import pac1.Bean.Log;
import pac1.Bean.AlertEx.CustomAlertDTO;

public class ExternalAlertMapping {
	private String className = "ExternalAlertMapping";
	/**
	 * Keys are built by getSourceMapKey; the inner maps are plain HashMaps, and this class changes
	 * them only inside synchronized methods.
	 */
	private ConcurrentHashMap<String, HashMap<Long, Long>> sourceDetailsMap = new ConcurrentHashMap<String, HashMap<Long,Long>>();
	private ConcurrentHashMap<Long, CustomAlertDTO> destDetailsMap = new ConcurrentHashMap<Long, CustomAlertDTO>();/*This is destination ID to Custom AlertDTO Mapping*/
	
	public ConcurrentHashMap<String, HashMap<Long,Long>> getSourceDetailsMap(){
		return this.sourceDetailsMap;
	}
	
	public ConcurrentHashMap<Long, CustomAlertDTO> getDestDetailsMap(){
		return destDetailsMap;
	}
	
	
	/* Use for storing the destination and source alert mapping details
	 * @param destAlertId destination alertID 
	 * @param customAlertDTO destination CustomAlertDTO*/
	public synchronized void fillAlertMappingInfo(long destAlertId, CustomAlertDTO customAlertDTO){
		HashMap<Long, Long> sourceInnerMap = null;
		String sourceMapKey = getSourceMapKey(customAlertDTO.getSourceIP(), customAlertDTO.getSourcePort());
		sourceInnerMap = sourceDetailsMap.get(sourceMapKey);
		
		if(sourceInnerMap == null){
			sourceInnerMap = new HashMap<Long, Long>();
		}
		// Parsed before any map is written, so a non-numeric source alert ID throws
		// NumberFormatException and leaves both maps unchanged.
		long sourceAlertID = Long.parseLong(customAlertDTO.getAlertId());
		Log.debugLogAlways(className, "fillAlertMappingInfo", "", "", "Before sourceDetailsMap size = "+sourceDetailsMap.size()+", sourceInnerMap size = "+sourceInnerMap.size()+", destDetailsMap size = "+destDetailsMap.size());
		// A repeated source alert ID from the same source overwrites its destination ID here,
		// while the older destination's DTO stays in destDetailsMap.
		sourceInnerMap.put(sourceAlertID, destAlertId);
		// Needed when the inner map was just created; for an existing one this re-puts the same
		// object.
		sourceDetailsMap.put(sourceMapKey, sourceInnerMap);
		destDetailsMap.put(destAlertId, customAlertDTO);
		Log.debugLogAlways(className, "fillAlertMappingInfo", "", "", "After sourceDetailsMap size = "+sourceDetailsMap.size()+", sourceInnerMap size = "+sourceInnerMap.size()+", destDetailsMap size = "+destDetailsMap.size());
	}
	
	/* Use for getting the destination alert ID for the passed source map key (source ip:port) and source alert ID */
	public synchronized long getDestAlertID(String sourceMapKey, long sourceAlertID){
		// -1 is the not-found result, returned when either the source key or the source alert ID
		// has no entry.
		long destAlertID = -1;
		Log.debugLogAlways(className, "getDestAlertID", "", "", "sourceDetailsMap = "+sourceDetailsMap+", sourceMapKey = "+sourceMapKey+", sourceAlertID = "+sourceAlertID);
		HashMap<Long, Long> sourceInnerMap = sourceDetailsMap.get(sourceMapKey);
		if(sourceInnerMap != null && sourceInnerMap.get(sourceAlertID) != null){
			destAlertID = sourceInnerMap.get(sourceAlertID);
		}else{
			Log.errorLog(className, "getDestAlertID", "", "", "innerMap is null, so returning -1 alertID..");
		}
		return destAlertID;
	}
	
	/* Use for removing the entry for the passed destinations alert ID from the sourceDetailsMap and destDetailsMap */
	public synchronized void removeMapEntry(long destAlertID){
		CustomAlertDTO customAlertDTO = destDetailsMap.get(destAlertID);
		if(customAlertDTO != null){
			long sourceAlertID = Long.parseLong(customAlertDTO.getAlertId());
			String sourceMapKey = getSourceMapKey(customAlertDTO.getSourceIP(), customAlertDTO.getSourcePort());
			HashMap<Long, Long> sourceInnerMap = sourceDetailsMap.get(sourceMapKey);
			Log.debugLogAlways(className, "removeMapEntry", "", "", "Before destDetailsMap size = "+destDetailsMap.size());
			// The inner entry is removed only if it still points to this destination; if a later
			// fill remapped the same source alert elsewhere, that newer mapping is kept and only
			// this destination's DTO is dropped.
			if(sourceInnerMap != null && Long.valueOf(destAlertID).equals(sourceInnerMap.get(sourceAlertID))){
				sourceInnerMap.remove(sourceAlertID);
			}
			destDetailsMap.remove(destAlertID);
		}
		Log.debugLogAlways(className, "removeMapEntry", "", "", "After destDetailsMap size = "+destDetailsMap.size());
	}
	
	
	/* Force clears the alert on the source and, if that succeeds,
	 * removes the mapping for the passed destination alertID from sourceDetailsMap and destDetailsMap */
	public void updateMapOnForceClear(long destAlertID){
		
			Log.debugLogAlways(className, "updateMapOnForceClear", "", "", "*******destDetailsMap = "+destDetailsMap);
			if(destDetailsMap == null)
			{
				Log.errorLog(this.className, "updateMapOnForceClear", "", "", "External destination map is null");
				return;
			}
			
			if(destDetailsMap.size() == 0)
			{
				Log.errorLog(this.className, "updateMapOnForceClear", "", "", "External destination map is blank");
				return;
			}
			
			CustomAlertDTO customAlertDTO= destDetailsMap.get(destAlertID);
			
			if(customAlertDTO == null){
				Log.errorLog(className, "updateMapOnForceClear", "", "", "customAlertDTO in destination map is null means not able to clear destination to source alert so returning");
				return;
			}
			// When forceClearOnSource returns false, both entries stay, so a later call with the
			// same destination ID still finds them.
			if(AlertUtility.forceClearOnSource(customAlertDTO)){
				removeMapEntry(destAlertID);
			}
	}
	
	/**
	 * Joins IP and port with a colon, e.g. "hostA" and "80" give "hostA:80"; a null part appears
	 * as the text "null". Keys passed to getDestAlertID must use this same form.
	 */
	public String getSourceMapKey(String sourceIP, String sourcePort){
		return sourceIP+":"+sourcePort;
	}
}
