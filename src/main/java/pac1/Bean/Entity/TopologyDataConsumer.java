/*
 * Holds, in static memory, the latest topology for each data center, a bounded history of
 * color-change snapshots, the live alerts with critical and major counters, and a bounded alert
 * history, all fed by addNDClientDataDTO. Incoming data is checked against stored timestamps: an
 * unknown data center gets NEED_TOPOLOGY, and a color map whose previous timestamp does not match
 * the stored one gets NEED_COLOR_MAP so the sender can resend. Readers pass their own
 * per-data-center timestamps to getCustomerData, which returns the whole topology, merged newer
 * color changes, or only counters. When enabled in config, accepted data is also written through
 * EntityFileUtils, which the replay methods read back by time.
 */
package pac1.Bean.Entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.multiConditionAlert.AlertExInfo;
import pac1.Bean.Config;
import pac1.Bean.DeepCopy;
import pac1.Bean.Log;

/**
 * All state is static, so every caller in the process shares one set of maps; many methods are
 * synchronized on the class, and some also lock a single map or customerData inside that.
 */
public class TopologyDataConsumer {
	/**
	 * Read from config in the static block; above 0 traces method calls, above 2 dumps JSON, above
	 * 3 logs every incoming message in full, and the value is also passed on to
	 * EntityUtils.getGsonData and AlertDataUtils.
	 */
	public static int debugLevel = 0;
	private static String className = "TopologyDataConsumer"; // only used for log messages
	/**
	 * Upper bound on color-change snapshots kept per data center in changeColorMap; defaults to 10
	 * and may be replaced from config, parsed as a byte, so the configured value must lie in
	 * -128..127.
	 */
	private static byte MAX_SIZE = 10;
	/**
	 * Cap on alerts kept per data center and alert type in alertHistoryMap; defaults to 100 and
	 * may be replaced from config.
	 */
	private static int MAX_ALERT_HISTORY_SIZE = 100;
	/**
	 * Turned on only when the config value parses to 1; it enables saving the topology and alerts
	 * to file after each message that carried topology or color data.
	 */
	private static boolean isWriteToFile = false;
	/**
	 * Byte keys used in every inner map to separate capacity alerts from behaviour alerts; the
	 * same two keys index currentAlerts, counterMap and alertHistoryMap.
	 */
	private static byte CAPACITY_ALERT = 0;
	private static byte BEHAVIOUR_ALERT = 1;
	/**
	 * Latest full topology per data center; replaced whole by addTopology, and replaced by an
	 * updated copy each time a color change is applied.
	 */
	private static LinkedHashMap<EntityDataKey,EntityDataCenter> topology= new LinkedHashMap<EntityDataKey,EntityDataCenter>();
	/**
	 * Per data center, the live alert list for each alert type; lists are filled by
	 * updateAllAlerts and changed in place by updateCurrentAlerts.
	 */
	private static LinkedHashMap<EntityDataKey,LinkedHashMap<Byte,ArrayList<ActiveAlerts>>> currentAlerts = new LinkedHashMap<EntityDataKey, LinkedHashMap<Byte,ArrayList<ActiveAlerts>>>();
	/**
	 * Per data center, up to MAX_SIZE color-change snapshots in arrival order, oldest at index 0,
	 * newest last.
	 */
	private static LinkedHashMap<EntityDataKey, ArrayList<EntityDataCenter>> changeColorMap = new LinkedHashMap<EntityDataKey,ArrayList<EntityDataCenter>>();
	/**
	 * Per data center and alert type, a two-element array laid out as {critical count, major
	 * count}, kept in step with currentAlerts.
	 */
	private static LinkedHashMap<EntityDataKey,LinkedHashMap<Byte,Integer[]>> counterMap = new LinkedHashMap<EntityDataKey,LinkedHashMap<Byte,Integer[]>>();
	/**
	 * Per data center, the timestamp of the last accepted topology or color change; an incoming
	 * color map must carry this value as its previous timestamp to be applied.
	 */
	private static LinkedHashMap<EntityDataKey, Long> changeColorMapTS = new LinkedHashMap<EntityDataKey, Long>();
	/**
	 * Shared response object reused by every JSON-building method; callers fill its data center
	 * map and counters, then serialize it, under a lock on it or on the class.
	 */
	public static CustomerData customerData = new CustomerData();
	public static String customerName = EntityUtils.getCustomerName();
	public static CustomerDataContainer customerDataContainer = new CustomerDataContainer();
	/**
	 * Key under which customerData is registered in customerDataContainer; the level string
	 * "Customer" is fixed.
	 */
	public static EntityDataKey customerDataKey = new EntityDataKey(customerName, "Customer");
	/**
	 * Per data center and alert type, up to MAX_ALERT_HISTORY_SIZE recent alerts, oldest first;
	 * read only by getAlertsDetailsPerVector.
	 */
	private static LinkedHashMap<EntityDataKey, LinkedHashMap<Byte,ArrayList<ActiveAlerts>>> alertHistoryMap = new LinkedHashMap<EntityDataKey, LinkedHashMap<Byte,ArrayList<ActiveAlerts>>>();

	static {
		// Runs once at class load; the debug level is read before the size settings so that their
		// logging already respects it.
		customerData.setCustomerName(customerName);
		setDebugLevel();
		setIsWriteToFile();
		setMaxChangeColorTopologySize();
		setMaxAlertHistorySize();
	}
	
	// for topology for a datacenter, overwrite the old one
	private static synchronized void addTopology(EntityDataKey entityDataKey, EntityDataCenter topologyData) {
		// Stores the given topology as the current one for the data center and records its
		// timestamp as the baseline that the next color map's previous timestamp must equal.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "addTopology","","","Method Called. entityDataKey = "+entityDataKey);
			}
		
			synchronized(topology) {
				topology.put(entityDataKey, topologyData);
				long topoTS = topologyData.getTopologyTS();
				changeColorMapTS.put(entityDataKey, topoTS);
			}
			// The stored color snapshots for this key are emptied because they described the
			// replaced topology; when the key has no list yet, nothing is put into the map, and
			// addChangeMapInList creates the list on first use.
			synchronized(changeColorMap) {
				Log.debugLogAlways(className, "addTopology","","", "Clearing color map for entityDataKey = "+entityDataKey);
				ArrayList<EntityDataCenter> clist = changeColorMap.get(entityDataKey);
				if (clist != null) {
					clist.clear();
				} else {
					clist = new ArrayList<EntityDataCenter>();
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "addTopology", "", "", "Exception - ", e);
		}
	}
	
	/**
	 * Reads netstorm.executivedashboard.writeToFile; only the value 1 turns writing on, any other
	 * number leaves it off, and a non-numeric value is caught and logged with the flag left false.
	 */
	private static void setIsWriteToFile() {
		try {
			 String fileFlag  = Config.getValue("netstorm.executivedashboard.writeToFile");
			 if (fileFlag != null && !fileFlag.equals("") && Integer.parseInt(fileFlag) == 1) {
				 isWriteToFile = true;
			 }
			 Log.debugLogAlways(className, "setDebugLevel", "", "", "debugLevel in config.ini = "+debugLevel);
		 } catch (Exception e) {
			 Log.stackTraceLog(className, "setDebugLevel","","","Exception - ",e);
		 }
	}
	 
	private static void addChangeMapInList(EntityDataCenter colorMap, EntityDataKey entityDataKey) 
	{
		// Appends one color snapshot to the data center's bounded list, creating and registering
		// the list the first time a data center is seen.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "addChangeMapInList","","","Method Called. Adding change color map for entityDataKey = "+entityDataKey);
			}
			// get the list from color change map for provided topologycenterdata
			ArrayList<EntityDataCenter> list = changeColorMap.get(entityDataKey);
			if (list == null) {
				list = new ArrayList<EntityDataCenter>();
				changeColorMap.put(entityDataKey, list);
			}

			// Keeps the list at MAX_SIZE by dropping the oldest entry before adding; for example,
			// with MAX_SIZE 10 and ten snapshots stored, the eleventh add drops the first, leaving
			// the second through the eleventh.
			if (list.size() == MAX_SIZE) {
				Log.debugLogAlways(className, "addChangeMapInList", "", "", "Watermark limit reached. Removing old data from 0th index...");
				list.remove(0);
			}
			
			// A null snapshot is not stored.
			if (colorMap != null) {
				if (debugLevel > 2) {
					Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "changeColors map = "+colorMap.getTopologyEntityDataCenterMap());
				}
				list.add(colorMap);
			}
			
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "addChangeMapInList","","","Method End.");
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "addChangeMapInList", "", "", "Exception - ", e);
		}
	}
	
	private static void updateAllAlerts(EntityDataKey dataKey, byte alertType, ArrayList<ActiveAlerts> activeAlertList) {
		// Replaces the stored list for one alert type with the given list object and recounts from
		// zero: severity byte 3 counts as critical, any other nonzero value as major, 0 is not
		// counted; severities [3, 2, 0, 1] give {1, 2}. The list is then appended to the history.
		// The entries for dataKey in currentAlerts and counterMap must already exist, which
		// addNDClientDataDTO ensures first.
		Log.debugLog(className, "updateAllAlerts", "", "", "EntityDataKey = "+dataKey + ", alertType = " + alertType + " , activeAlertList " + activeAlertList);
		int criticalAlerts = 0,majorAlerts = 0;
		currentAlerts.get(dataKey).put(alertType, activeAlertList);
		for (ActiveAlerts activeAlert : activeAlertList) {
			Log.debugLogAlways(className, "addOrUpdateAlerts", "", "", "Checking Alert State = "+activeAlert.getSeverity()+", Saverity = "+activeAlert.getCurrentSeverityInByte());
			if (activeAlert.getCurrentSeverityInByte() == 3) {
				criticalAlerts++;
			} else if (activeAlert.getCurrentSeverityInByte() != 0) {
				majorAlerts++;
			}
		}
		counterMap.get(dataKey).put(alertType, new Integer[] {criticalAlerts, majorAlerts});
		addAlertHistoryMap(dataKey, activeAlertList, alertType);
	}

	public static synchronized NDSystemStatusCode addNDClientDataDTO(NDClientDataDTO ndClientDataDTO) {
		// Handles one message from a client, in this order: a topology, if present, replaces the
		// stored one and resets and refills the full alert lists; an unknown data center is then
		// answered with NEED_TOPOLOGY; a color map is checked for continuity and applied; finally
		// alert deltas are merged. The response code stays as the NDSystemStatusCode constructor
		// sets it unless a step sets another.
		NDSystemStatusCode ndStatusCode = new NDSystemStatusCode();
		boolean isTopoPresent = false;
		try {
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "addNDClientDataDTO","","","Method Called. ndClientDataDTO = "+ndClientDataDTO);
			}
			
			// A null message stores nothing and returns before the file-write step.
			if (ndClientDataDTO == null) {
				Log.errorLog(className, "addNDClientDataDTO", "", "", "received NDClientDataDTO as null. So sending IGNORE_MSG from ND Public to ND Client");
				ndStatusCode.setResponseCode(NDSystemStatusCode.IGNORE_MSG);
				return ndStatusCode;
			}
			EntityDataCenter topologyData = ndClientDataDTO.getTopology();
			String datCenterName = ndClientDataDTO.getDatCenterName();
			// Data centers are keyed by name with the fixed level "Data Center"; readers must
			// build keys the same way to find them.
			EntityDataKey entityDataKey = new EntityDataKey(datCenterName, "Data Center");

			if (debugLevel > 3) {
				logAllDataFromClient(entityDataKey, ndClientDataDTO);
			}

			// get topology and add it
			if (topologyData != null) {
				Log.debugLogAlways(className, "addNDClientDataDTO","","","Received topologyData for entityDataKey = "+entityDataKey);
				// isTopoPresent later decides whether this message triggers the file write.
				isTopoPresent = true;
				addTopology(entityDataKey,topologyData);
				{
					AlertExInfo allAlerts = ndClientDataDTO.getAllAlerts();
					if (currentAlerts == null) {
						currentAlerts = new LinkedHashMap<EntityDataKey,LinkedHashMap<Byte,ArrayList<ActiveAlerts>>>();
					} else if (currentAlerts.containsKey(entityDataKey)) {
						try {
							LinkedHashMap<Byte,ArrayList<ActiveAlerts>> alertMap = currentAlerts.get(entityDataKey);
							counterMap.put(entityDataKey, new LinkedHashMap<Byte,Integer[]>());
							counterMap.get(entityDataKey).put(BEHAVIOUR_ALERT, new Integer[] { 0, 0 });
							counterMap.get(entityDataKey).put(CAPACITY_ALERT, new Integer[] { 0, 0 });
							
							if (alertMap != null) {
								Log.debugLogAlways(className, "addNDClientDataDTO","","","clearing alerts for the key = "+ entityDataKey);
								// Both type keys are expected in the inner map; if one is missing,
								// the exception is caught and logged just below, with the counters
								// already reset.
								alertMap.get(BEHAVIOUR_ALERT).clear();
								alertMap.get(CAPACITY_ALERT).clear();
							}
							
							if (alertHistoryMap.get(entityDataKey) != null) {
								alertHistoryMap.get(entityDataKey).get(BEHAVIOUR_ALERT).clear();
								alertHistoryMap.get(entityDataKey).get(CAPACITY_ALERT).clear();
							}
							
							
						} catch (Exception e) {
							Log.errorLog(className, "addNDClientDataDTO", "", "", "Exception - "+e);
						}
					}
					
					// First message for this data center: empty lists and zero counters are
					// created for both alert types so that updateAllAlerts and addOrUpdateAlerts
					// can index them directly.
					if (currentAlerts.get(entityDataKey) == null) {
						currentAlerts.put(entityDataKey, new LinkedHashMap<Byte,ArrayList<ActiveAlerts>>());
						currentAlerts.get(entityDataKey).put(CAPACITY_ALERT, new ArrayList<ActiveAlerts>());
						currentAlerts.get(entityDataKey).put(BEHAVIOUR_ALERT,new ArrayList<ActiveAlerts>());
						counterMap.put(entityDataKey, new LinkedHashMap<Byte,Integer[]>());
						counterMap.get(entityDataKey).put(CAPACITY_ALERT, new Integer[] {0,0});	
						counterMap.get(entityDataKey).put(BEHAVIOUR_ALERT, new Integer[] {0,0});
					}
			
					// When one type's list is null, that type keeps the state left by the reset
					// above, which for a known data center is an empty list with zero counts.
					if (allAlerts != null) {
						ArrayList<ActiveAlerts> activeCapacityAlerts = allAlerts.getActiveCapacityAlerts();
						ArrayList<ActiveAlerts> activeBehaviouralAlerts = allAlerts.getActiveBehaviouralAlerts();
						Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Old Alerts for "+entityDataKey+" are replaced with new alerts.");
						if (activeCapacityAlerts != null) {
							updateAllAlerts(entityDataKey, CAPACITY_ALERT, activeCapacityAlerts);
						} else {
							Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Received null capacity alerts with topology. May be no capacity alerts available in NDClient Server memory.");
						}
						if (activeBehaviouralAlerts != null) {
							updateAllAlerts(entityDataKey, BEHAVIOUR_ALERT, activeBehaviouralAlerts);
						} else {
							Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Received null behaviour alerts with topology. May be no capacity alerts available in NDClient Server memory.");
						}
					} else {
						Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Received alert info object as null with topology. May be no alerts available in NDClient Server memory.");
					}
				} 
			} else {
				Log.debugLogAlways(className, "addNDClientDataDTO","","","Received topologyData is null.");
			}
			
			// Reached whether or not this message carried a topology; a message with only color
			// changes or alerts for a data center with no stored topology is answered with
			// NEED_TOPOLOGY, and nothing after this point is applied or written.
			if (!topology.containsKey(entityDataKey)) {
				Log.errorLog(className, "addNDClientDataDTO","","","Topology not available so requeting to ND Client for resend. ");
				Log.debugLogAlways(className, "addNDClientDataDTO","","","Topology not available so requeting to ND Client for resend. ");
				ndStatusCode.setResponseCode(NDSystemStatusCode.NEED_TOPOLOGY);
				Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Returning ndStatusCode = "+ndStatusCode);
				return ndStatusCode;
			}
			
			// now get change color map
			EntityDataCenter changeColorMap = ndClientDataDTO.getColorChangeMap();
			if (changeColorMap != null) {
				isTopoPresent = true;
				long ndClienttopologyPrevTS = ndClientDataDTO.getPrevTS();
				long ndPublicTS = 0;
				if (changeColorMapTS.containsKey(entityDataKey)) {
					ndPublicTS = changeColorMapTS.get(entityDataKey);
				}
				
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "addNDClientDataDTO","","","ndPublicTS = "+ndPublicTS+", prevTS = "+ndClienttopologyPrevTS);
				}
				// Continuity check: the client's previous timestamp must equal the last one
				// accepted here. With 1000 stored, prevTS 1000 is applied; prevTS 1200 returns
				// NEED_COLOR_MAP with NDClientTS set to 1000 so the client can resend from that
				// point. This early return also skips the alert deltas and the file write.
				if (ndPublicTS != ndClienttopologyPrevTS)	{
					Log.debugLogAlways(className, "addNDClientDataDTO","","","Few change color is missed as Change Color Map ND public TS = "+ndPublicTS+", ND Client TS = "+ndClienttopologyPrevTS);
					ndStatusCode.setResponseCode(NDSystemStatusCode.NEED_COLOR_MAP);
					ndStatusCode.setNDClientTS(ndPublicTS);
					Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Returning ndStatusCode = "+ndStatusCode);
					return ndStatusCode;
				}
				
				// The snapshot is stored first, and its own timestamp becomes the baseline the
				// next message's previous timestamp must match.
				addChangeMapInList(changeColorMap,entityDataKey);
				changeColorMapTS.put(entityDataKey, changeColorMap.getTopologyTS());
	
				// now update colors to existing topology for a datacenter
				EntityDataCenter topology = null; 
				
				// now geting latest topology for updation, first making deep copy of in memory topology for write then after update colors replacing with new color
				synchronized(TopologyDataConsumer.topology) {
					// Colors are written into a copy made by DeepCopy.copy, and the copy replaces
					// the stored entry only after every color is set, so the stored object itself
					// is not modified part-way.
					topology = (EntityDataCenter)DeepCopy.copy(TopologyDataConsumer.topology.get(entityDataKey),"currentTopologyRef");
				}
				updateTopologyWithColors(changeColorMap, topology);
				
				synchronized(TopologyDataConsumer.topology) {
					TopologyDataConsumer.topology.put(entityDataKey, topology);
				}
				if (debugLevel > 2) {
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					String json = gson.toJson(topology);
					Log.debugLogAlways(className, "addNDClientDataDTO","","","for entity data key = "+entityDataKey+", jsonData"+json);
				}
			} else {
				Log.debugLogAlways(className, "addNDClientDataDTO","","","Received Change Color Map is null.");
			}
			
			{
				// New alerts are deltas: each non-empty list is merged into the live list by
				// addOrUpdateAlerts and then appended to the history; null or empty lists change
				// nothing.
				AlertExInfo newAlerts = ndClientDataDTO.getNewAlerts();
				if (newAlerts != null) {
					try {
						ArrayList<ActiveAlerts> activeCapacityAlerts = newAlerts.getActiveCapacityAlerts();
						ArrayList<ActiveAlerts> activeBehaviouralAlerts = newAlerts.getActiveBehaviouralAlerts();
						
						if(activeCapacityAlerts != null && activeCapacityAlerts.size()!=0) {				
							Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Updating Capacity alerts for the data key = "+  entityDataKey);
							addOrUpdateAlerts(entityDataKey, activeCapacityAlerts, CAPACITY_ALERT);
							addAlertHistoryMap(entityDataKey, activeCapacityAlerts, CAPACITY_ALERT);
						} else {
							Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Received Capacity Alerts List size is empty.");
						}
						
						if(activeBehaviouralAlerts != null && activeBehaviouralAlerts.size()!=0) {				
							Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Updating behaviour alerts for the data key = "+  entityDataKey);
							addOrUpdateAlerts(entityDataKey, activeBehaviouralAlerts, BEHAVIOUR_ALERT);
							addAlertHistoryMap(entityDataKey, activeBehaviouralAlerts, BEHAVIOUR_ALERT);
						} else {
							Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Received behaviour Alerts List size is empty.");
						}
					} catch (Exception e) {
						Log.stackTraceLog(className, "addNDClientDataDTO", "", "", "Exception - ", e);
					}
				} else {
					Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Received New Alerts are null.");
				}
			}
			
		} catch (Exception e) { 
			Log.stackTraceLog(className, "addNDClientDataDTO","","","Exception - ",e);
		}
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "addNDClientDataDTO", "", "", "Returning ndStatusCode = "+ndStatusCode);
		}
		
		// Writing happens only when enabled and the message carried topology or color data; both
		// the topology container and the live alerts map go to the same file name.
		if (isWriteToFile && isTopoPresent) {
			String fileName = EntityFileUtils.getCurrentFileName();
			writeChangedTopologyIntoFile(fileName);
			EntityFileUtils.writeEntityObject(currentAlerts,fileName);
		}
		return ndStatusCode;
	}
	
	private static void logAllDataFromClient(EntityDataKey entityDataKey, NDClientDataDTO ndClientDataDTO) {
		// Wraps this message's topology, and separately its color map, in throwaway containers and
		// logs each as JSON; local containers are used so the shared customerData is not touched,
		// and for alert lists only their sizes are logged.
		Log.debugLogAlways(className, "LogAllDataFromClient","","", "Method started for "+entityDataKey);
		try {
			if (ndClientDataDTO.getTopology() != null) {
				CustomerDataContainer customerDataContainer = new CustomerDataContainer();
				CustomerData customerData = new CustomerData();
				LinkedHashMap<EntityDataKey,EntityDataCenter> entityDataCenterMap = new LinkedHashMap<EntityDataKey, EntityDataCenter>();
				entityDataCenterMap.put(entityDataKey, ndClientDataDTO.getTopology());
				customerData.setEntityDataCenterMap(entityDataCenterMap);
				customerDataContainer.addCustomerData(customerDataKey, customerData);
				String jsonData = EntityUtils.getGsonData(4,customerDataContainer);
				Log.debugLogAlways(className, "LogAllDataFromClient","","", "whole topology gsonData = "+jsonData);
			}
			if (ndClientDataDTO.getColorChangeMap() != null) {
				CustomerDataContainer customerDataContainer = new CustomerDataContainer();
				CustomerData customerData = new CustomerData();
				LinkedHashMap<EntityDataKey,EntityDataCenter> entityDataCenterMap = new LinkedHashMap<EntityDataKey, EntityDataCenter>();
				entityDataCenterMap.put(entityDataKey,ndClientDataDTO.getColorChangeMap());
				customerData.setEntityDataCenterMap(entityDataCenterMap);
				customerDataContainer.addCustomerData(customerDataKey, customerData);
				String jsonData = EntityUtils.getGsonData(4,customerDataContainer);
				Log.debugLogAlways(className, "LogAllDataFromClient","","", "change topology gsonData = "+jsonData);
			}
			if (ndClientDataDTO.getAllAlerts() != null && ndClientDataDTO.getAllAlerts().getActiveCapacityAlerts() != null) {
				AlertExInfo allAlerts = ndClientDataDTO.getAllAlerts();
				Log.debugLogAlways(className, "LogAllDataFromClient","","", "Total Capacity Alerts = "+allAlerts.getActiveCapacityAlerts().size());
			}
			if (ndClientDataDTO.getNewAlerts() != null && ndClientDataDTO.getNewAlerts().getActiveCapacityAlerts() != null) {
				AlertExInfo newAlerts = ndClientDataDTO.getNewAlerts();
				Log.debugLogAlways(className, "LogAllDataFromClient","","", "Total New Capacity Alerts "+newAlerts.getActiveCapacityAlerts().size());
			}
			
			if (ndClientDataDTO.getAllAlerts() != null && ndClientDataDTO.getAllAlerts().getActiveBehaviouralAlerts() != null) {
				AlertExInfo allAlerts = ndClientDataDTO.getAllAlerts();
				Log.debugLogAlways(className, "LogAllDataFromClient","","", "Total Behaviour Alerts = "+allAlerts.getActiveBehaviouralAlerts().size());
			}
			if (ndClientDataDTO.getNewAlerts() != null && ndClientDataDTO.getNewAlerts().getActiveBehaviouralAlerts() != null) {
				AlertExInfo newAlerts = ndClientDataDTO.getNewAlerts();
				Log.debugLogAlways(className, "LogAllDataFromClient","","", "Total New Behaviour Alerts "+newAlerts.getActiveBehaviouralAlerts().size());
			}			
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "LogAllDataFromClient", "", "", "Exception in ", e);
		}
	}
	
	private static void addAlertHistoryMap(EntityDataKey entityDataKey, ArrayList<ActiveAlerts> activeAlertList,byte alertType)
	{
		// Keeps the last MAX_ALERT_HISTORY_SIZE alerts per data center and alert type, oldest
		// first.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "addAlertHistoryMap", "", "", "method called for Data Center : "+entityDataKey+", Alerts : "+activeAlertList);

			}
			
			// The branch depends only on the data center key: the first call for a data center
			// creates both type lists and fills just the given type, and later calls for either
			// type append to the existing list.
			if (!alertHistoryMap.containsKey(entityDataKey)) {
				// if no data for any alert reqd. then alertHistoryMap will not be having any key
				ArrayList<ActiveAlerts> finalAlertList = null;
				int alertListSize  = activeAlertList.size();
				// Only the tail is kept on the first fill; for example, 130 alerts with a maximum
				// of 100 copy indexes 30 through 129.
				if (alertListSize > MAX_ALERT_HISTORY_SIZE) {
					if (debugLevel > 1) {
						Log.debugLogAlways(className, "addAlertHistoryMap", "", "", "Alert size ("+alertListSize 
								+ " ) is greater then max size(" + MAX_ALERT_HISTORY_SIZE
								+ "), So keeping latest alert equal to max size for DC " + entityDataKey);
					}
					finalAlertList = new ArrayList<ActiveAlerts>();
					for (int i = (alertListSize-MAX_ALERT_HISTORY_SIZE);i < alertListSize;i++) {
						finalAlertList.add(activeAlertList.get(i));
					}
				} else {
					// A new list is made so that later appends to the history do not change the
					// caller's list.
					finalAlertList = new ArrayList<ActiveAlerts>(activeAlertList);
				}
	
				synchronized (alertHistoryMap) {
					if (alertHistoryMap.get(entityDataKey) == null ) {
						alertHistoryMap.put(entityDataKey, new LinkedHashMap<Byte,ArrayList<ActiveAlerts>>());
						alertHistoryMap.get(entityDataKey).put(CAPACITY_ALERT, new ArrayList<ActiveAlerts>());
						alertHistoryMap.get(entityDataKey).put(BEHAVIOUR_ALERT, new ArrayList<ActiveAlerts>());
					}
					alertHistoryMap.get(entityDataKey).put(alertType, finalAlertList);
				}				
			} else {
				
				// Here the history list is the one already held in the map, so appending and
				// trimming change it directly; the put below stores the same object again.
				ArrayList<ActiveAlerts> historyAlertList = alertHistoryMap.get(entityDataKey).get(alertType);

				//adding alert into history buffer
				historyAlertList.addAll(activeAlertList);
				
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "addAlertHistoryMap", "", "", "New Alert (Size = "+activeAlertList.size()+") =>  " +activeAlertList);
				}
				// removing from top if buffer exceed the max size. Index 0 data should be removed if max size is achieved.
				if (historyAlertList.size() > MAX_ALERT_HISTORY_SIZE) {
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "addAlertHistoryMap", "", "", "History Alert List ("+historyAlertList.size()
						 + " ) exceed, so removing older alerts equal to max size("
								+MAX_ALERT_HISTORY_SIZE+")");
					}
					
					// Removal goes through the iterator, so each pass drops the current first
					// element and the loop stops as soon as the size reaches the maximum.
					for (ListIterator<ActiveAlerts> iterator = historyAlertList.listIterator();iterator.hasNext();) 
					{
						if (historyAlertList.size() <=  MAX_ALERT_HISTORY_SIZE) {
							break;
						}
						iterator.next();
						iterator.remove();
					}
				}
				
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "addAlertHistoryMap", "", "", "Alert History (Size = "+ historyAlertList.size() + ") =>  " + historyAlertList);
				}
				
				synchronized (historyAlertList) {
					alertHistoryMap.get(entityDataKey).put(alertType, historyAlertList);
				}
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "addAlertHistoryMap", "", "", "Caught exception in updating alert history ", e);
		}
	}
	private static void addOrUpdateAlerts(EntityDataKey entityDataKey, ArrayList<ActiveAlerts> activeAlertList,byte alertType)
	{
		// Applies an alert delta for one type. When the stored list is null or empty, the incoming
		// list object becomes the stored list and its severities are added to the existing
		// counters; counters {0, 0} with severities [3, 3, 2] become {2, 1}. Otherwise
		// updateCurrentAlerts adjusts the list and counters alert by alert. The counterMap and
		// currentAlerts entries exist because this is only reached after a topology for the key
		// was stored.
		try {
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "addOrUpdateAlerts","","","Method Called for entityDataKey = "+entityDataKey);
			}
			
			synchronized (currentAlerts) {
				if (debugLevel > 2) {
					Log.debugLogAlways(className, "addOrUpdateAlerts","","","Updating currentAlerts using alertList = "+activeAlertList);
				}

				int criticalAlerts = counterMap.get(entityDataKey).get(alertType)[0];
				int majorAlerts = counterMap.get(entityDataKey).get(alertType)[1];
				ArrayList<ActiveAlerts> currentAlertList = currentAlerts.get(entityDataKey).get(alertType);
				if (currentAlertList == null || currentAlertList.size() == 0) {
					currentAlerts.get(entityDataKey).put(alertType, activeAlertList);
					for (ActiveAlerts activeAlert : activeAlertList) {
						Log.debugLogAlways(className, "addOrUpdateAlerts", "", "", "Checking Alert State = "+activeAlert.getSeverity()+", Saverity = "+activeAlert.getCurrentSeverityInByte());
						if (activeAlert.getCurrentSeverityInByte() == 3) {
							criticalAlerts++;
						} else if (activeAlert.getCurrentSeverityInByte() != 0) {
							majorAlerts++;
						}
					}
					counterMap.get(entityDataKey).put(alertType, new Integer[] {criticalAlerts,majorAlerts});
				} else {
					// Arguments follow updateCurrentAlerts' parameter order, major before
					// critical, which is the reverse of the {critical, major} array layout.
					updateCurrentAlerts(currentAlertList,entityDataKey,activeAlertList,majorAlerts, criticalAlerts,alertType);
				}
			}			
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "addOrUpdateAlerts","","","Method End for entityDataKey = "+entityDataKey);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "addOrUpdateAlerts","","","Exception - ",e );
		}
	}
		
	private synchronized static void updateTopologyWithColors(EntityDataCenter colorChangeMap, EntityDataCenter oldTopology) 
	{
		// Copies the data center color from the change snapshot and then writes each changed
		// entity's color into oldTopology at the same key path; only colors change, and entities
		// absent from oldTopology are logged and skipped.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "updateTopologyWithColors","","","Method Called.");
			}
			
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "updateTopologyWithColors", "", "", "Changed Topology Color = "+colorChangeMap.getDataCenterColor()+" , Current Topolgy Color = "+oldTopology.getDataCenterColor());
			}
			oldTopology.setDataCenterColor(colorChangeMap.getDataCenterColor());
			LinkedHashMap<EntityDataKey,TopologyEntity> colorChangeMapData = colorChangeMap.getTopologyEntityDataCenterMap();

			if (colorChangeMapData == null) {
				Log.debugLogAlways(className, "updateTopologyWithColors","","","changeColorsMap is null.");
			} else {
				// Used as a path stack from the data-center map down to the entity being visited;
				// updateColor pushes and pops keys on it.
				ArrayList<EntityDataKey> entityDataKeys = new ArrayList<EntityDataKey>();

				Iterator<Map.Entry<EntityDataKey, TopologyEntity>> it = colorChangeMapData.entrySet().iterator();
				updateColor(entityDataKeys,it,oldTopology);
				
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "updateTopologyWithColors","","","Method End.");
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "updateTopologyWithColors", "", "", "Exception - ", e);
		}
	}
	
	private static void updateColor(ArrayList<EntityDataKey> entityDataKeys,
			Iterator<Map.Entry<EntityDataKey, TopologyEntity>> it,EntityDataCenter oldTopology) {
		// Depth-first walk over a change tree: each key is pushed, its color applied at the
		// current path, then a leaf pops its own key while a node with a child map recurses. After
		// the loop, one more key is popped, the parent's key left by the caller. For A with child
		// B: push A, set at [A], recurse, push B, set at [A, B], leaf pops to [A], inner end pops
		// to []; the top-level end finds the stack empty and only logs.
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "updateColor","","","Method Called.");
		}
        while (it.hasNext()) {
        	Map.Entry<EntityDataKey, TopologyEntity> pair = it.next();

		    EntityDataKey entityDataKey = pair.getKey();
		    TopologyEntity topology = pair.getValue();
		    entityDataKeys.add(entityDataKey);
		    
		    if (debugLevel > 0) {
		    	Log.debugLogAlways(className, "updateColor", "", "", "entityDataKey = "+entityDataKey);
		    }
		    // The current path, ending with this entity's key, tells updateOneEntityTopologyColor
		    // where to write in the stored topology.
		    updateOneEntityTopologyColor(entityDataKeys, oldTopology, topology);
			if (topology.getTopologyEntityMap() != null) {
				if (debugLevel > 1) {
					Log.debugLogAlways(className,"updateColor", "","", "Getting iterator topologyEntity and entityDataKeys = " + entityDataKeys);
				}
				updateColor(entityDataKeys, topology.getTopologyEntityMap().entrySet().iterator(),oldTopology);
			} else {
				if (debugLevel > 1) {
					Log.debugLogAlways(className,"updateColor", "","", "entityDataKeys = " + entityDataKeys);
				}
				if (entityDataKeys.size() != 0) {
					entityDataKeys.remove(entityDataKeys.size() - 1);
				} else {
					Log.debugLogAlways(className, "updateColor","", "", "entityDataKeys.size() = " + entityDataKeys.size());
				}
			}
		}
        if (entityDataKeys.size() != 0) {
        	entityDataKeys.remove(entityDataKeys.size() - 1);
        } else {
        	Log.debugLogAlways(className, "updateColor","", "", "entityDataKeys.size() = " + entityDataKeys.size());        	
        }
        Log.debugLogAlways(className, "updateColor","","","Clear entityDataKeys ...");
        
	}	

	private static void updateOneEntityTopologyColor(ArrayList<EntityDataKey> entityDataKeys,
			EntityDataCenter oldTopology, TopologyEntity changeTopologyEntity) {
		// Follows the path keys from the data-center-level map down through each entity's child
		// map and sets the color only on the entity at the last key; for [A, B] it reaches A's
		// child map and sets B's color. Entities above it on the path are looked up only to
		// descend.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "updateOneEntityTopologyColor","","","Method Called. entityDataKeys = " + entityDataKeys);
			}
			LinkedHashMap<EntityDataKey,TopologyEntity> currentTopology = oldTopology.getTopologyEntityDataCenterMap();
			int size = entityDataKeys.size() - 1;
			for (int i = 0;i<=size;i++) {
				EntityDataKey entityDataKey = entityDataKeys.get(i);
			    
			    if (debugLevel > 0) {
					Log.debugLogAlways(className, "updateOneEntityTopologyColor","","", "entityDataKey = "+entityDataKey+", i = "+i);
				}
				// The last key of the path is the entity whose color changes; if it is missing at
				// this level the change is logged and dropped.
				if (i == size) {
					TopologyEntity currentOneEntity = currentTopology.get(entityDataKey);
					if (currentOneEntity != null) {
						currentOneEntity.setEntityColor(changeTopologyEntity.getEntityColor());
					} else {
						Log.debugLogAlways(className, "updateOneEntityTopologyColor", "", "", "topology is null for key = "+entityDataKey);
					}
				} else {
					TopologyEntity topologyEntity = currentTopology.get(entityDataKey);
					if (topologyEntity != null) {
						if (debugLevel > 0) {
							Log.debugLogAlways(className, "updateOneEntityTopologyColor","","", "Color for "+entityDataKey+" is "+topologyEntity.getEntityColor());
						}
						currentTopology = topologyEntity.getTopologyEntityMap();
					}
				}
			}
			
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "updateOneEntityTopologyColor","","","Method End.");
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "updateOneEntityTopologyColor", "", "", "Exception - ", e);
		}
	}


	//first check if old alert is already present and if present remove it and update Alert Counters then add new Active Alert in that list and update coters corresoponding to latest list
	//find using index of first and then remove old one only add new one in end
	private synchronized static ArrayList<ActiveAlerts> updateCurrentAlerts( ArrayList<ActiveAlerts> currentAlertList,
			EntityDataKey entityDataKey, ArrayList<ActiveAlerts> newAlertList,int majorAlerts, int criticalAlerts,byte alertType) {
		// Counters start from the values passed in and are adjusted per alert. Previous 0 to
		// nonzero: appended and counted, 3 as critical, else major. Both nonzero and found:
		// replaced in place, moving one count between critical and major when crossing 3. Nonzero
		// to 0 and found: removed and decremented by its previous severity. Counters {1, 2} with X
		// going 2 to 3 give {2, 1}; then Y going 0 to 2 gives {2, 2}; then Z going 3 to 0 gives
		// {1, 2}.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "updateCurrentAlerts","","","Method Called.");
			}
			
			boolean isRemoveAlert = false;
			for (int i = 0; i < newAlertList.size(); i++) {
				ActiveAlerts activeAlert = newAlertList.get(i);
				byte prevSeverity = activeAlert.getPreviousSeverityInByte();
				byte currentSeverity = activeAlert.getCurrentSeverityInByte();
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "updateCurrentAlerts", "", "", "prevSeverity = "+prevSeverity+", currentSeverity = "+currentSeverity);
				}
				
				// if event status is 2 then it's cleared. nnow no  need of keeping that on public
				if (activeAlert.getEventStatus() == 2) {
					if (debugLevel > 2) {
						Log.debugLogAlways(className, "updateCurrentAlerts", "", "", "activeAlert.getEventStatus() = "+activeAlert.getEventStatus()+", activeAlert = "+activeAlert);
					}
					continue;
				}
				
				// new alert came  so adding into list
				if ((prevSeverity == 0)
						&& (currentSeverity != 0)) {
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "updateCurrentAlerts", "", "", "adding activeAlert = "+activeAlert);
					}
					currentAlertList.add(activeAlert);
					if (currentSeverity == 3) {
						criticalAlerts++;
					} else {
						majorAlerts++;
					}
				} else { //old alert came
					// Matching relies on ActiveAlerts.equals through indexOf; an old alert not
					// found in the stored list changes nothing.
					int index = currentAlertList.indexOf(activeAlert);
					if (index != -1) {
						isRemoveAlert = (currentSeverity == 0) && (prevSeverity != 0);
						boolean isUpdateAlert = (prevSeverity != 0)
								&& (currentSeverity != 0);
						if (isRemoveAlert) {
							if (debugLevel > 0) {
								Log.debugLogAlways(className, "updateCurrentAlerts", "", "", "removing activeAlert = "+activeAlert);
							}
							currentAlertList.remove(index);
							// as old alerts were critical we need to reduce and increase according to new alert
							if (prevSeverity == 3) {
								criticalAlerts--;
							} else {
								majorAlerts--;
							}
						} else if (isUpdateAlert) {
							if (debugLevel > 0) {
								Log.debugLogAlways(className, "updateCurrentAlerts", "", "", "updating activeAlert = "+activeAlert);
							}
							// now add updated alert
							currentAlertList.set(index,activeAlert);

							// as old alerts were critical we need to reduce and increase according to new alert
							if (prevSeverity == 3 && currentSeverity != 3) {
								majorAlerts++;
								criticalAlerts--;
							}
							// as old alerts were major and now new one is critical then we need to reduce and increase according to new alert
							if ((prevSeverity != 3) && currentSeverity == 3) {
								majorAlerts--;
								criticalAlerts++;
							}
						}
					} 
				}
			}
			// The counter array is rebuilt in {critical, major} order for this type only.
			counterMap.get(entityDataKey).put(alertType, new Integer[] {criticalAlerts,majorAlerts});
		} catch (Exception e) {
			Log.stackTraceLog(className, "updateCurrentAlerts", "", "", "Exception - ", e);
		}
		// Returns the same list that was passed in and changed; addOrUpdateAlerts does not use the
		// returned value.
		return currentAlertList;
	}

	private synchronized static String getLatestTopology() {
		// Puts the live topology map itself into the shared customerData together with freshly
		// summed counters, registers it under customerDataKey and serializes the container;
		// returns an empty string if this fails.
		String topologyInJson = "";
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getLatestTopology","","","Method Called.");
			}
			synchronized(customerData) {
				customerData.setEntityDataCenterMap(topology);
				setAlertsCounterInCustomerData();
				customerDataContainer.addCustomerData(customerDataKey, customerData);
				topologyInJson = EntityUtils.getGsonData(debugLevel, customerDataContainer);
				if (debugLevel > 2) {
					Log.debugLogAlways(className, "getLatestTopology", "", "", "topologyInJson = "+topologyInJson);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLatestTopology", "", "", "Exception - ",e);
		}
	
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getLatestTopology","","","Method End latestTopologyMap = "+topologyInJson);
		}
		return topologyInJson;
	}
	
	private static HashMap<Byte,HashMap<Byte,Integer>> getAllCentersCounters() {
		// Sums the {critical, major} arrays of every data center by alert type and returns them
		// keyed by type, with 3 for critical and 2 for major. For example, capacity {1, 2} in one
		// data center and {0, 3} in another give capacity {3: 1, 2: 5}. On any exception all four
		// totals are zero.
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getAllCentersCounters", "", "", "Method started");
		}
		HashMap<Byte,HashMap<Byte,Integer>> allCounterMap = new HashMap<Byte, HashMap<Byte,Integer>>();
		try {
			Set<Map.Entry<EntityDataKey, LinkedHashMap<Byte,Integer[]>>> dataCenterEntrySet = counterMap.entrySet();
			Iterator<Map.Entry<EntityDataKey, LinkedHashMap<Byte, Integer[]>>> dataCenterIterator = dataCenterEntrySet.iterator();
			int capCriAlerts = 0,capMajAlerts = 0,beheCriAlerts = 0,beheMajAlerts = 0;
			while (dataCenterIterator.hasNext()) {
				Set<Map.Entry<Byte, Integer[]>> alerttypeEntrySet = dataCenterIterator.next().getValue().entrySet();
				for (Map.Entry<Byte, Integer[]> iterator1 : alerttypeEntrySet) {
					Integer[] alertCounter = iterator1.getValue();
					byte alertreqd = iterator1.getKey();
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "getAllCentersCounters", "", "", "Data Center("+iterator1.getKey()+") Alert Counters => "+" Critical : "+alertCounter[0]+" , Major : "+alertCounter[1]);
					}
					// Any key other than BEHAVIOUR_ALERT is added into the capacity totals.
					if (alertreqd == BEHAVIOUR_ALERT)
					{
						beheCriAlerts = beheCriAlerts + alertCounter[0];
						beheMajAlerts = beheMajAlerts + alertCounter[1];
					}
					else
					{
						capCriAlerts = capCriAlerts + alertCounter[0];
						capMajAlerts = capMajAlerts + alertCounter[1];
					}					
				}
			}
			allCounterMap.put(CAPACITY_ALERT, new HashMap<Byte,Integer>());
			allCounterMap.put(BEHAVIOUR_ALERT, new HashMap<Byte,Integer>());
			allCounterMap.get(CAPACITY_ALERT).put((byte) 3,capCriAlerts);
			allCounterMap.get(CAPACITY_ALERT).put((byte) 2,capMajAlerts);
			allCounterMap.get(BEHAVIOUR_ALERT).put((byte) 3,beheCriAlerts);
			allCounterMap.get(BEHAVIOUR_ALERT).put((byte) 2,beheMajAlerts);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getAllCentersCounters", "","", "Exception in calculating total alert counters ", e);
			int beheCriAlerts = 0;
			int beheMajAlerts = 0;
			allCounterMap.put(CAPACITY_ALERT, new HashMap<Byte,Integer>());
			allCounterMap.put(BEHAVIOUR_ALERT, new HashMap<Byte,Integer>());
			allCounterMap.get(CAPACITY_ALERT).put((byte) 3,beheCriAlerts);
			allCounterMap.get(CAPACITY_ALERT).put((byte) 2,beheMajAlerts);
			allCounterMap.get(BEHAVIOUR_ALERT).put((byte) 3,beheCriAlerts);
			allCounterMap.get(BEHAVIOUR_ALERT).put((byte) 2,beheMajAlerts);
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getAllCentersCounters", "","", "Sending Alert Counters = " + allCounterMap);
			}
			return allCounterMap;
		}
		return allCounterMap;
	}
	

	
	private synchronized static String getLatestChageColorMap(LinkedHashMap<EntityDataKey,Long> reqDataCenterData)
	{
		// With requested timestamps, the response holds, per data center, a merge of the snapshots
		// newer than that timestamp; with a null request it holds just the newest stored snapshot
		// per data center. In both cases current counters are added and customerData is
		// serialized.
		String latestChangeColorMap = "";
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getLatestChageColorMap","","","Method Called.");
			}
			LinkedHashMap<EntityDataKey,EntityDataCenter> newMap = null;
			if (reqDataCenterData != null) {
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "getLatestChageColorMap", "", "", "reqDataCenterData = "+reqDataCenterData);
				}
				// mergeChangeColorMap may return null, in which case a null data center map is
				// placed in customerData before serializing.
				newMap = mergeChangeColorMap(reqDataCenterData);
			} else {
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "getLatestChageColorMap", "", "", "reqDataCenterData is null so making response by using latest color map.");
				}
				
				newMap = new LinkedHashMap<EntityDataKey,EntityDataCenter>();
				// if reqDataCenterData is null then send latest change colors map
				synchronized(changeColorMap) {
					Set<Map.Entry<EntityDataKey, ArrayList<EntityDataCenter>>> entrySet = changeColorMap.entrySet();
					for (Map.Entry<EntityDataKey,ArrayList<EntityDataCenter>> entry : entrySet) {
						EntityDataKey entityDataKey = entry.getKey();
						ArrayList<EntityDataCenter> changeColors = entry.getValue();
						// The newest snapshot is at the end of the list because addChangeMapInList
						// appends and trims from the front.
						if (changeColors != null && changeColors.size() != 0) {
							// get latest colors which is at last
							EntityDataCenter changeColor = changeColors.get(changeColors.size() - 1);
							newMap.put(entityDataKey, changeColor);
						}
					}
				}
			}
			
			synchronized(customerData) {
				customerData.setEntityDataCenterMap(newMap);
				setAlertsCounterInCustomerData();
				customerDataContainer.addCustomerData(customerDataKey, customerData);
				latestChangeColorMap = EntityUtils.getGsonData(debugLevel, customerDataContainer);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLatestChageColorMap", "", "", "Exception - ", e);
		}
		if (debugLevel > 1) {
			Log.debugLogAlways(className, "getLatestChageColorMap","","","Method End latestChangeColorMap = "+latestChangeColorMap);
		}
		return latestChangeColorMap;
	}
	
	private static LinkedHashMap<EntityDataKey,EntityDataCenter> mergeChangeColorMap(LinkedHashMap<EntityDataKey, Long> reqDataCenterData) {
		// Filters each requested data center's snapshots by timestamp and merges each remaining
		// list into one snapshot; returns null when nothing matched at all or on an exception, and
		// leaves out data centers whose filtered list is empty.
		LinkedHashMap<EntityDataKey,EntityDataCenter> mergeMap = null; 
		try {
			// dataKey is required for those who have given timestamp as old so checking in their color changes
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "mergeChangeColorMap","","","Method Called. Reqired Data Center for = "+reqDataCenterData);
			}
			
			LinkedHashMap<EntityDataKey, ArrayList<EntityDataCenter>> filteredMap = getFilteredMap(reqDataCenterData);
			if (filteredMap == null || filteredMap.size() == 0) {
				Log.errorLog(className, "mergeChangeColorMap","","","filteredMap may be null or zero length.");
				return null;
			}
			
			mergeMap = new LinkedHashMap<EntityDataKey,EntityDataCenter>();
			Set<Map.Entry<EntityDataKey, ArrayList<EntityDataCenter>>> entrySet = filteredMap.entrySet();
			for (Map.Entry<EntityDataKey,ArrayList<EntityDataCenter>> entry : entrySet) {
				EntityDataKey key = entry.getKey();
				ArrayList<EntityDataCenter> changeColorMap = entry.getValue();
				
				if (changeColorMap == null || changeColorMap.size() == 0) {
					Log.errorLog(className, "mergeChangeColorMap","","","changeColorMap is null or zero length...");
					continue;
				}
	
				EntityDataCenter mergeTopology = mergeInOneColorMap(changeColorMap);
				mergeMap.put(key, mergeTopology);
			}
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "mergeChangeColorMap", "", "", "Exception - ", e);
			return null;
		}
		return mergeMap;
	}
	
	//this will do merge at time of providing
	private static EntityDataCenter mergeInOneColorMap(ArrayList<EntityDataCenter> changeColorMap) {
		// One snapshot is returned as the stored object; several are merged into a copy of the
		// first, taking a copy of each later one in order so stored snapshots are not changed. For
		// [s1, s2, s3] the result is merge(merge(copy s1, copy s2), copy s3), carrying s3's
		// timestamp and data center color. A failure on one snapshot is logged and the rest are
		// still merged.
		EntityDataCenter mergeTopology;
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "mergeInOneColorMap","","","Method Called." + changeColorMap.toString());
			}
			
			if (changeColorMap == null || changeColorMap.size() == 0) {
				Log.errorLog(className, "mergeInOneColorMap","","","changeColorMap is null or zero length...");
				return null;
			}
	
			if (changeColorMap.size() == 1) {
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "mergeInOneColorMap","","","changeColorMap.size() is 1. so no need to merge.");
				}
				mergeTopology = changeColorMap.get(0);
			} else {
				mergeTopology = (EntityDataCenter)DeepCopy.copy(changeColorMap.get(0), "mergeTopology");
				for (int i=1;i<changeColorMap.size();i++) {
					try {
						mergeTopology = mergeTwoColorMap(mergeTopology, (EntityDataCenter)DeepCopy.copy(changeColorMap.get(i), "nextTopology"));
					} catch (Exception e) {
						Log.stackTraceLog(className, "mergeInOneColorMap", "", "", "Exception - ", e);
					}
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "mergeInOneColorMap", "", "", "Exception - ", e);
			return null;
		}
		return mergeTopology;
	}

	/**
	 * this will merge two color into one by taking color of late arrived topology
	 */
	private static EntityDataCenter mergeTwoColorMap(EntityDataCenter mergeTopology, EntityDataCenter nextToplogy) {
		// Later data wins: the data center color and timestamp come from nextToplogy, top-level
		// entities missing from mergeTopology are added as nextToplogy's objects, and for keys
		// already present matchTwoColorMaps copies colors down the tree.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "mergeTwoColorMap","","","Method Called.");
			}
			
			if (debugLevel > 2) {
				Gson gson = new GsonBuilder().disableHtmlEscaping().create();
				String mergeTopologyGson = gson.toJson(mergeTopology);
				Log.debugLogAlways(className, "mergeTwoColorMap","","","mergeTopologyGson = "+mergeTopologyGson);
				String nextToplogyGson = gson.toJson(nextToplogy);
				Log.debugLogAlways(className, "mergeTwoColorMap","","","nextToplogyGson = "+nextToplogyGson);
			}
			mergeTopology.setDataCenterColor(nextToplogy.getDataCenterColor());
			
			LinkedHashMap<EntityDataKey,TopologyEntity> mergeMap = mergeTopology.getTopologyEntityDataCenterMap();
			LinkedHashMap<EntityDataKey,TopologyEntity> nextMap = nextToplogy.getTopologyEntityDataCenterMap();
	
			Set<Map.Entry<EntityDataKey,TopologyEntity>> entrySet2 = nextMap.entrySet();
	
			for (Map.Entry<EntityDataKey,TopologyEntity> iterator2 : entrySet2) {
				EntityDataKey key2 = iterator2.getKey();
				TopologyEntity topologyEntity2 = iterator2.getValue();
				
				if (mergeMap.containsKey(key2)) {
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "mergeTwoColorMap","","","Key = "+key2+" already exist in merge map. So calling matchTwoColorMaps...");					
					}
					// matchTwoColorMaps receives both whole maps rather than the single entry, so
					// it walks all of nextMap each time a shared key is met here.
					matchTwoColorMaps(mergeMap,nextMap);
				} else {
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "mergeTwoColorMap","","","Key = "+key2+" does not exist in merge map. So adding entity - "+topologyEntity2.getEntityLevel());
					}
					mergeMap.put(key2, topologyEntity2);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "mergeTwoColorMap", "", "", "Exception - ", e);
		}
		// Set outside the try, so the merged result carries the later timestamp even when the
		// merge above threw.
		mergeTopology.setTopologyTS(nextToplogy.getTopologyTS());
		if (debugLevel > 2) {
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			String mergeTopologyGson = gson.toJson(mergeTopology);
			Log.debugLogAlways(className, "mergeTwoColorMap","","","final  mergeToplogyGson = "+mergeTopologyGson);
		}
		return mergeTopology;
	}
	
	private static void matchTwoColorMaps(LinkedHashMap<EntityDataKey,TopologyEntity> existingMap,LinkedHashMap<EntityDataKey,TopologyEntity> nextMap) {
		// Recursive: for each key in nextMap, an existing entity takes the next entity's color and
		// the two child maps are matched the same way, while a missing key gets the next entity
		// object itself. A null map on either side ends that call through its own handler, which
		// logs it, and the parent level carries on with its remaining entries.
		if (debugLevel > 0) {
			Log.debugLog(className, "matchTwoColorMaps","","","Method started.");
		}
		try {
			for (Map.Entry<EntityDataKey,TopologyEntity> iterator : nextMap.entrySet()) {
				EntityDataKey nextDataKey = iterator.getKey();
				if (existingMap.containsKey(nextDataKey)) {
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "matchTwoColorMaps", "", "", "dataKey ="+nextDataKey);					
					}
					TopologyEntity existingEntity = existingMap.get(nextDataKey);
					TopologyEntity nextEntity = nextMap.get(nextDataKey);
					
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "matchTwoColorMaps", "", "", "Before update. for "+nextDataKey+", Color = "+existingEntity.getEntityColor()+", nextEntity Color = "+nextEntity.getEntityColor());					
					}
					existingEntity.setEntityColor(nextEntity.getEntityColor());
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "matchTwoColorMaps", "", "", "After update. for "+nextDataKey+", Color = "+existingEntity.getEntityColor());					
					}
	
					matchTwoColorMaps(existingEntity.getTopologyEntityMap(), nextEntity.getTopologyEntityMap());
				} else {
					existingMap.put(nextDataKey, nextMap.get(nextDataKey));
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "matchTwoColorMaps", "", "", "Exception in ",e);
		}
	}
	
	private synchronized static LinkedHashMap<EntityDataKey, ArrayList<EntityDataCenter>> getFilteredMap(LinkedHashMap<EntityDataKey, Long> reqDataCenterData) {
		if(debugLevel > 0) {
			Log.debugLogAlways(className, "getFilteredMap","","","Method started");
		}
		// For each requested data center, collects stored snapshots whose timestamp is strictly
		// greater than the requested one, in stored order; stored [100, 200, 300] with request 200
		// gives [300]. Data centers without a stored list are skipped, and ones with no newer
		// snapshot get an empty list, which mergeChangeColorMap then drops.
		LinkedHashMap<EntityDataKey, ArrayList<EntityDataCenter>> newMap = new LinkedHashMap<EntityDataKey, ArrayList<EntityDataCenter>>();
		try {
			Set<Map.Entry<EntityDataKey, Long>> entrySet = reqDataCenterData.entrySet();
			Iterator<Map.Entry<EntityDataKey, Long>> it = entrySet.iterator();
			while (it.hasNext()) 
			{
				ArrayList<EntityDataCenter> list = new ArrayList<EntityDataCenter>();
				Map.Entry<EntityDataKey, Long> pair = it.next();
				EntityDataKey dataCenterEntityKey = pair.getKey();
				long uiDataTimeStamp = pair.getValue();
	
				synchronized(changeColorMap) {
					ArrayList<EntityDataCenter> changeColors = changeColorMap.get(dataCenterEntityKey);
					if (changeColors == null) {
						Log.debugLogAlways(className, "getFilteredMap","","","Color Map is not exist for data center = " + dataCenterEntityKey.toString()
								+ " with timestamp -> " + uiDataTimeStamp);
						continue;
					}
					
					int cTsize = changeColors.size();
					
					for(int i=0;i<cTsize;i++)
					{
						EntityDataCenter colorMap = changeColors.get(i);
						long timeStamp = colorMap.getTopologyTS();
						if (debugLevel > 0) {
							Log.debugLogAlways(className, "getFilteredMap", "","", "Checkin for filter map with UI color data center timestamp  = " + uiDataTimeStamp + "  and current DC (" + dataCenterEntityKey.toString() +")  timestamp -> " + timeStamp);
						}
						if (timeStamp > uiDataTimeStamp) {
							if (debugLevel > 0) {
								Log.debugLogAlways(className, "getFilteredMap","","","Adding in list color map for DC (" + dataCenterEntityKey.toString() + ") to send to UI after merging");
							}
							list.add(colorMap);
						}
					}
					newMap.put(dataCenterEntityKey, list);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getFilteredMap", "", "", "Exception - ", e);
		}
		if(debugLevel > 0) {
			Log.debugLogAlways(className, "getFilteredMap","","","Method Ended "+newMap.toString());
		}
		return newMap;
	}
	
	public static AlertDataDTO getLatestAlertMap(EntityDataKey entityDataKey, AlertRequestParam alertRequestParam) {
		// Builds the live alert response for one entity from its two current lists while holding
		// the currentAlerts lock; returns null when the entity has no alert entry or on an
		// exception.
		String latestAlertMap = "";
		try{
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getLatestAlertMap", "", "", "Method Called.");
			}
			synchronized(currentAlerts) {
				LinkedHashMap<Byte,ArrayList<ActiveAlerts>> alertsForOneEntity = currentAlerts.get(entityDataKey);
				if (alertsForOneEntity == null) {
					Log.debugLogAlways(className, "getLatestAlertMap", "", "", "Alert is not exist for entity - "+entityDataKey);
					return null;
				}
				ArrayList<ActiveAlerts> capLiveAlerts = alertsForOneEntity.get(CAPACITY_ALERT);
				ArrayList<ActiveAlerts> behLiveAlerts = alertsForOneEntity.get(BEHAVIOUR_ALERT);
				

				if (debugLevel > 0) {
					Log.debugLogAlways(className, "getLatestAlertMap", "", "", "capacity alerts = "+capLiveAlerts+", behaviour alerts =  "+behLiveAlerts);
				}
				AlertDataUtils mAlertDataUtils = new AlertDataUtils(debugLevel);
				return mAlertDataUtils.getAlertDataDTO(alertRequestParam, capLiveAlerts, behLiveAlerts,">");
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLatestAlertMap", "", "", "Exception - ",e);
		}
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getLatestAlertMap","","","lastetAlertMap = "+latestAlertMap);
		}
		return null;

	}
	
	public static AlertDataDTO getLatestAlertMap(EntityDataKey entityDataKey, AlertRequestParam alertRequestParam, String replayTime) {
		// Replay form: reads the alerts map saved under replayTime with the "Alert" tag and builds
		// the response from it; returns null when the entity has no entry, both lists are null, or
		// reading fails. When nothing is stored for that time, the lookup below throws and the
		// handler returns null.
		String latestAlertMap = "";
		try{
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getLatestAlertMap", "", "", "Method Called. Replay Time Stamp = "+replayTime);
			}
			LinkedHashMap<Byte,ArrayList<ActiveAlerts>> alertsForOneEntity;
			LinkedHashMap<EntityDataKey,LinkedHashMap<Byte,ArrayList<ActiveAlerts>>> diskAlertsMap = (LinkedHashMap<EntityDataKey,LinkedHashMap<Byte,ArrayList<ActiveAlerts>>>) EntityFileUtils.readEntityObject(replayTime, "Alert");
			if(diskAlertsMap == null) {
				Log.errorLog(className, "getLatestAlertMap", "", "", "Alerts Map object is not stored in disk for time = " + replayTime);
			}

			if (debugLevel > 1) {
				Log.debugLogAlways(className, "getLatestAlertMap", "", "", "Method Called. Replay Time Stamp, diskAlertsObj  = "+diskAlertsMap);
			}
			
			if(diskAlertsMap.get(entityDataKey) == null) {
				Log.debugLogAlways(className, "getLatestAlertMap", "", "", "Alerts  are not available for enitity "+entityDataKey);
				return null;
			}
			else {
				alertsForOneEntity = diskAlertsMap.get(entityDataKey);
			}
			
			ArrayList<ActiveAlerts> capLiveAlerts = alertsForOneEntity.get(CAPACITY_ALERT);
			ArrayList<ActiveAlerts> behLiveAlerts = alertsForOneEntity.get(BEHAVIOUR_ALERT);
			if (capLiveAlerts == null && behLiveAlerts == null) {
				Log.debugLogAlways(className, "getLatestAlertMap", "", "", "Alerts are not available for enitity "+entityDataKey);
				return null;
			}
			

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getLatestAlertMap", "", "", "Replay capacity alerts = "+capLiveAlerts+", behavour alerts = "+behLiveAlerts);
			}
			AlertDataUtils mAlertDataUtils = new AlertDataUtils(debugLevel);
			return mAlertDataUtils.getAlertDataDTO(alertRequestParam, capLiveAlerts, behLiveAlerts,">");
		} catch (Exception e) {
			Log.stackTraceLog(className, "getLatestAlertMap", "", "", "Exception in Replay Alerts - ",e);
		}
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getLatestAlertMap","","","lastetAlertMap = "+latestAlertMap);
		}
		return null;
	}
	
	private synchronized static byte isNewTopologyReq(LinkedHashMap<EntityDataKey,Long> reqDataCenterDataTSMap)
	{
		// Decides what a reader needs. NEED_TOPOLOGY when the request is null, nothing is stored,
		// the data center counts differ, a requested data center is unknown, or a stored topology
		// is newer than the request. NEED_COLOR_MAP when the topology is not newer but the newest
		// color snapshot is. IGNORE_MSG otherwise, also after an exception.
		try{
			if (reqDataCenterDataTSMap == null) {
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "isNewTopologyReq", "", "", "received -1 from UI, so need to send topology");
				}
				// -1 set from client so sending topology to client
				return NDSystemStatusCode.NEED_TOPOLOGY;
			}
			
			if (topology == null || topology.size() == 0) {
				return NDSystemStatusCode.NEED_TOPOLOGY;
			}
				
			if (reqDataCenterDataTSMap.size() != topology.size()) 
			{
				return NDSystemStatusCode.NEED_TOPOLOGY;
			}
			
			synchronized(customerData)
			{
				Set<EntityDataKey> keys = reqDataCenterDataTSMap.keySet();

				
				if (debugLevel > 1) {
					Log.debugLog(className, "isNewTopologyReq", "", "", "reqDataCenterDataTSMap = "+reqDataCenterDataTSMap+"topology =  "+topology.keySet());
				}
				
				Iterator<EntityDataKey> it = keys.iterator();
				// Keys are checked in request order and the first deciding key returns; with {DC1:
				// 500, DC2: 500}, DC1 topology at 400 and its newest snapshot at 600 return
				// NEED_COLOR_MAP without DC2 being looked at.
				while(it.hasNext())
				{
					EntityDataKey ky = it.next();
					if (!topology.containsKey(ky)) {
						return NDSystemStatusCode.NEED_TOPOLOGY;
					}
					if (debugLevel > 1) {
						Log.debugLog(className, "isNewTopologyReq", "", "", "key = "+ky+", Topology  = "+topology.get(ky).getTopologyTS()+" , UI Key = "+reqDataCenterDataTSMap.get(ky));
					}
					if (topology.get(ky).getTopologyTS() > reqDataCenterDataTSMap.get(ky))
					{
						if (debugLevel > 0) {
							Log.debugLogAlways(className, "isNewTopologyReq", "", "", "UI Timestamp is less then latest topology time stamp, so need to send to topology");
						}
						// received map is having time less then latest available topology so need to send whole topology again
						return NDSystemStatusCode.NEED_TOPOLOGY;
					} else {
						// local topology(for 1 datacenter) is of no use if changecolor map is present 
						if (changeColorMap != null && changeColorMap.get(ky) != null) {
							if (changeColorMap.get(ky).size() > 0){
								if (changeColorMap.get(ky).get(changeColorMap.get(ky).size() - 1).getTopologyTS() > reqDataCenterDataTSMap.get(ky)) {
									// color map is present for this key
									if (debugLevel > 0) {
										Log.debugLogAlways(className, "isNewTopologyReq", "", "", "UI Timestamp is less then latest color time stamp, so need to send to color map");
									}
									return NDSystemStatusCode.NEED_COLOR_MAP;
								}
							}
							
						}
					}
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "isNewTopologyReq", "", "", "Exception - ", e);
		}
		
		return NDSystemStatusCode.IGNORE_MSG;
	}

	public synchronized static String getReplayCustomerData(String replayTime) {
		
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getReplayCustomerData", "", "", "Method called, Object File Time = "+replayTime);				
			}
			String response = "";			
			CustomerDataContainer customerDataContainer = (CustomerDataContainer) EntityFileUtils.readEntityObject(replayTime, "Topology");
			response = EntityUtils.getGsonData(debugLevel, customerDataContainer);
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "getReplayCustomerData", "", "", "Method called, Object Response = "+response);				
			}
			return response;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getReplayCustomerData", "", "", "", e);
		}
		return "";
	}
	
	public synchronized static String getCustomerData(LinkedHashMap<EntityDataKey,Long> reqDataCenterMap)
	{
		String topologyecenterInJson;
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getCustomerData","","","Method Called. reqDataCenterMap = "+reqDataCenterMap);
			}
			
			topologyecenterInJson = "";
			byte responseCode = isNewTopologyReq(reqDataCenterMap);
			
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getCustomerData","","","Response Code  = "+responseCode);
			}
			
			if (NDSystemStatusCode.NEED_TOPOLOGY == responseCode) {
				topologyecenterInJson = getLatestTopology();
			} else if (NDSystemStatusCode.NEED_COLOR_MAP == responseCode) {
				// need to merge first
				topologyecenterInJson = getLatestChageColorMap(reqDataCenterMap);
			}
			
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "getCustomerData","","","topologyInJson = "+topologyecenterInJson);
			}
			
			if (!topologyecenterInJson.trim().equals("")) {
				return topologyecenterInJson;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getCustomerData","","", "Exception - ", e);
		}
		
		// The fallback writes into the shared customerData outside any inner lock; the class lock
		// held by this synchronized method is what serializes it with the other writers.
		customerData.setEntityDataCenterMap(new LinkedHashMap<EntityDataKey, EntityDataCenter>());
		setAlertsCounterInCustomerData();
		customerDataContainer.addCustomerData(customerDataKey, customerData);
		topologyecenterInJson = EntityUtils.getGsonData(debugLevel, customerDataContainer);
		return topologyecenterInJson;
	}
	
	private static void setAlertsCounterInCustomerData() {

		// Copies the summed totals into customerData, reading the keys 3 and 2 that
		// getAllCentersCounters writes.
		try {
			Log.debugLog(className, "setAlertsCounterInCustomerData","","","method called");

			HashMap<Byte,HashMap<Byte,Integer>> allCounterMap = getAllCentersCounters();
			HashMap<Byte,Integer> capAlertMap = allCounterMap.get(CAPACITY_ALERT);
			HashMap<Byte,Integer> bavAlertMap = allCounterMap.get(BEHAVIOUR_ALERT);
			customerData.setCapCriAlertCounter(capAlertMap.get((byte) 3));
			customerData.setCapMajorAlertCounter(capAlertMap.get((byte) 2));
			customerData.setBavCriAlertCounter(bavAlertMap.get((byte) 3));
			customerData.setBavMajorAlertCounter((bavAlertMap.get((byte) 2)));
		} catch (Exception e) {
			Log.stackTraceLog(className, "setAlertsCounterInCustomerData", "", "", "Exception caught in updating alert counters in custormer data object", e);
		}
	}
	
	public static void setDebugLevel() {
	 
		 try {
			 String strdebugLevel = Config.getValue("netstorm.executivedashboard.ndpublic.debugLevel");
			 if (strdebugLevel != null && !strdebugLevel.equals("")) {
				 debugLevel = Integer.parseInt(strdebugLevel);
			 }
			 Log.debugLogAlways(className, "setDebugLevel", "", "", "debugLevel in config.ini = "+debugLevel);
		 } catch (Exception e) {
			 Log.stackTraceLog(className, "setDebugLevel","","","Exception - ",e);
		 }
	}
	
	private static void setMaxChangeColorTopologySize() {
		
		// A missing value keeps the default of 10; a value outside the byte range fails to parse
		// and is logged, also keeping the default.
		try {
			String maxNumOfColorTopology = Config.getValue("netstorm.executivedashboard.changecolor.size");
			if (maxNumOfColorTopology == null || maxNumOfColorTopology.length() == 0) {
				Log.errorLog(className, "setMaxChangeColorTopologySize", "", "", "netstorm.executivedashboard.changecolor.size is not given.");
				return;
			}
			
			MAX_SIZE = Byte.parseByte(maxNumOfColorTopology);
			Log.debugLogAlways(className, "setMaxChangeColorTopologySize", "", "", "MAX_SIZE = " + MAX_SIZE);
		} catch (Exception e) {
			Log.errorLog(className, "setMaxChangeColorTopologySize", "", "", "Exception - " + e);
		}
	}
	
	private static void setMaxAlertHistorySize() {
		
		// A missing or non-numeric value keeps the default of 100.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "setMaxAlertHistorySize", "", "", "MAX_AlERT_HISTORY_SIZE = " + MAX_ALERT_HISTORY_SIZE);
			}
			String maxAlertHistorySize = Config.getValue("netstorm.executivedashboard.alertHistory.size");
			if (maxAlertHistorySize == null || maxAlertHistorySize.length() == 0) {
				Log.errorLog(className, "setMaxAlertHistorySize", "", "", "netstorm.executivedashboard.alertHistory.size is not given.");
				return;
			}
			MAX_ALERT_HISTORY_SIZE = Integer.parseInt(maxAlertHistorySize);
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "setMaxAlertHistorySize", "", "", "MAX_AlERT_HISTORY_SIZE = " + MAX_ALERT_HISTORY_SIZE);
			}
		} catch (Exception e) {
			Log.errorLog(className, "setMaxAlertHistorySize", "", "", "Exception - " + e);
		}
	}
	
	public static StringBuffer addAlertDetailLine(StringBuffer alertsDetailsData,ActiveAlerts activeAlerts,String entityLevel) {
		// Appends one alert as a pipe-separated line ending in a newline, in the order severity,
		// entity level, message, vector, generated value, time, rule name, rule id, tier, server,
		// instance, threshold, baseline; returns the same buffer so calls can be chained.
		alertsDetailsData.append(activeAlerts.getSeverity()).append("|");
		alertsDetailsData.append(entityLevel).append("|");
		alertsDetailsData.append(activeAlerts.getAlertMsg()).append("|");
		alertsDetailsData.append(activeAlerts.getVectorName()).append("|");
		alertsDetailsData.append(activeAlerts.getAlertGenValue()).append("|");
		alertsDetailsData.append(activeAlerts.getAlertTime()).append("|");
		alertsDetailsData.append(activeAlerts.getRuleName()).append("|");
		alertsDetailsData.append(activeAlerts.getRuleId()).append("|");
		alertsDetailsData.append(activeAlerts.getTier()).append("|");
		alertsDetailsData.append(activeAlerts.getServer()).append("|");
		alertsDetailsData.append(activeAlerts.getInstance()).append("|");
		alertsDetailsData.append(activeAlerts.getThresholdValue()).append("|");
		alertsDetailsData.append(activeAlerts.getBaselineName()).append("\n");
		return alertsDetailsData;
	}
	
	public static AlertTableDataDto.AlertData addAlertDataDetails(ActiveAlerts activeAlerts,String entityLevel,AlertTableDataDto alertTableDataDto) {
		// AlertData is an inner class, so it is created through the given DTO; numbers are turned
		// into strings, and the result is not added to the DTO, which the callers do themselves.
		AlertTableDataDto.AlertData alertdataDtoData = alertTableDataDto.new AlertData();
		alertdataDtoData.setSeverity(activeAlerts.getSeverity() + "");
		alertdataDtoData.setDcname(entityLevel);
		alertdataDtoData.setAlertMsg(activeAlerts.getAlertMsg());
		alertdataDtoData.setVectorName(activeAlerts.getVectorName());
		alertdataDtoData.setAlertGenValue(activeAlerts.getAlertGenValue() + "");
		alertdataDtoData.setAlertTime(activeAlerts.getAlertTime());
		alertdataDtoData.setRuleName(activeAlerts.getRuleName());
		alertdataDtoData.setRuleId(activeAlerts.getRuleId());
		alertdataDtoData.setTier(activeAlerts.getTier());
		alertdataDtoData.setServer(activeAlerts.getServer());
		alertdataDtoData.setInstance(activeAlerts.getInstance());
		alertdataDtoData.setThresholdValue(activeAlerts.getThresholdValue() + " ");
		alertdataDtoData.setBaselineName(activeAlerts.getBaselineName());
		return alertdataDtoData;
	}

	
	public static String getAlertsDetailsPerState(String severity, String replayTimestamp, byte alertType) {
		// Lists alerts of one type across all data centers from the live or the replay map.
		// "Total" selects any nonzero severity, "Critical" selects 3, and any other string selects
		// nonzero non-3, i.e. major. Live counters come from counterMap; replay counters are
		// recounted over both types in the file map. Returns an empty string when the replay file
		// is missing or on an exception.
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getAlertsDetailsPerState", "", "", "Method called, Saverity Argument : " + severity);
			}
			boolean isReplay = false;
			int capCrit = 0, capMaj = 0, behCrit = 0, behMaj = 0;
			// A non-null replayTimestamp selects replay mode.
			if (replayTimestamp != null) {
				isReplay = true;
			}
			LinkedHashMap<EntityDataKey, LinkedHashMap<Byte,ArrayList<ActiveAlerts>>> alertsMap;
			AlertTableDataDto alertTableDataDto = new AlertTableDataDto();
			if (!isReplay) {
				alertsMap = currentAlerts;
			}
			else {
				if (debugLevel > 0) {
					Log.debugLogAlways(className, "getAlertsDetailsPerState", "", "", "Getting alerts data in replay mode");
				}
				alertsMap = (LinkedHashMap<EntityDataKey, LinkedHashMap<Byte,ArrayList<ActiveAlerts>>>) EntityFileUtils.readEntityObject(replayTimestamp,"Alert");
				if (alertsMap == null) {
					Log.errorLog(className, "getAlertsDetailsPerState", "", "", "Alerts Map object is not stored in disk for time = " + replayTimestamp);
					return "";
				}
			}
			
			// The class is locked before the map, the same order addNDClientDataDTO uses when it
			// reaches addOrUpdateAlerts under the class lock.
			synchronized (TopologyDataConsumer.class) {
			synchronized (alertsMap) {
				if (alertsMap == null) {
					Log.debugLogAlways(className, "getAlertsDetailsPerState", "", "", "No Alert are available on ND Public");
					return "";
				}
				Set<EntityDataKey> liveEntities = alertsMap.keySet();
				//first write counter
				HashMap<Byte,HashMap<Byte,Integer>> allCenterCounter = getAllCentersCounters();
				if (!isReplay)
				{
					alertTableDataDto.setCapacityCritical(allCenterCounter.get(CAPACITY_ALERT).get((byte) 3));
					alertTableDataDto.setCapacityMajor(allCenterCounter.get(CAPACITY_ALERT).get((byte) 2));
					alertTableDataDto.setBehaviourCritical(allCenterCounter.get(BEHAVIOUR_ALERT).get((byte) 3));
					alertTableDataDto.setBehaviourMajor(allCenterCounter.get(BEHAVIOUR_ALERT).get((byte) 2));
				}
				ArrayList<ActiveAlerts> capLiveAlerts = null;
				ArrayList<ActiveAlerts> behLiveAlerts = null;
				Iterator<EntityDataKey> itr = liveEntities.iterator();
				ArrayList<AlertTableDataDto.AlertData> alertdata = new ArrayList<>();
				while (itr.hasNext()) {
					EntityDataKey key = itr.next();
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "getAlertsDetailsPerState", "", "", "Itrating alert for data center : " + key);
					}
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "getAlertsDetailsPerState", "", "", "Required Alert Details for " + severity);
					}
					
					if (alertsMap.get(key) == null){
						continue;
					}
					capLiveAlerts =  alertsMap.get(key).get(CAPACITY_ALERT);
					behLiveAlerts =  alertsMap.get(key).get(BEHAVIOUR_ALERT);
					
					//check is capacity alert is required
					if (capLiveAlerts != null) {
						for (ActiveAlerts oneCapAlert : capLiveAlerts)
						{
							if (debugLevel > 1) {
								Log.debugLogAlways(className, "getAlertsDetailsPerState","","", "Capacity Alert: Vector Name = "+ oneCapAlert.getVectorName()+", Saverity = "+oneCapAlert.getSeverity());
							}
							// Counting runs for both types whatever alertType is, so the replay
							// totals cover capacity and behaviour alike.
							if (oneCapAlert.getCurrentSeverityInByte() == 3) {
								capCrit++;
							} else if (oneCapAlert.getCurrentSeverityInByte() != 3
									&& oneCapAlert.getCurrentSeverityInByte() != 0) {
								capMaj++;
							}
							
							if (alertType == CAPACITY_ALERT)
							{
								if (severity.equalsIgnoreCase("Total")) {
									if (oneCapAlert.getCurrentSeverityInByte() != 0)
									{
										alertdata.add(addAlertDataDetails(oneCapAlert, key.getEntityLevel(), alertTableDataDto));
									}
								} else if (severity.equalsIgnoreCase("Critical")) {
									if (oneCapAlert.getCurrentSeverityInByte() == 3)
									{
										alertdata.add(addAlertDataDetails(oneCapAlert, key.getEntityLevel(), alertTableDataDto));
									}
								} else if (oneCapAlert.getCurrentSeverityInByte() != 3
										&& oneCapAlert.getCurrentSeverityInByte() != 0
										&& oneCapAlert.getCurrentSeverityInByte() != 0) { // major alert
									alertdata.add(addAlertDataDetails(oneCapAlert, key.getEntityLevel(), alertTableDataDto));
								}
							}
						}
						// The same accumulating list is set each time, so the final DTO holds the
						// selected alerts from every data center.
						alertTableDataDto.setAlertdata(alertdata);
					}
					//check is behaviour alert is required
					if (behLiveAlerts != null)
					{
						for (ActiveAlerts oneBehAlert : behLiveAlerts)
						{
							if (debugLevel > 1) {
								Log.debugLogAlways(className, "getAlertsDetailsPerState","","","Behaviour Alert: Vector Name = "+oneBehAlert.getVectorName()+", Saverity = "+oneBehAlert.getSeverity());
							}
							if (oneBehAlert.getCurrentSeverityInByte() == 3) {
								behCrit++;
							} else if (oneBehAlert.getCurrentSeverityInByte() != 3
									&& oneBehAlert.getCurrentSeverityInByte() != 0) {
								behMaj++;
							}
							
							if (alertType == BEHAVIOUR_ALERT)
							{
								if (severity.equalsIgnoreCase("Total")) {
									if (oneBehAlert.getCurrentSeverityInByte() != 0)
									{
										alertdata.add(addAlertDataDetails(oneBehAlert, key.getEntityLevel(), alertTableDataDto));
									}
								} else if (severity.equalsIgnoreCase("Critical")) {
									if (oneBehAlert.getCurrentSeverityInByte() == 3) {
										alertdata.add(addAlertDataDetails(oneBehAlert, key.getEntityLevel(), alertTableDataDto));
									}
								} else if (oneBehAlert.getCurrentSeverityInByte() != 3
										&& oneBehAlert.getCurrentSeverityInByte() != 0
										&& oneBehAlert.getCurrentSeverityInByte() != 0) { // major alert
									alertdata.add(addAlertDataDetails(oneBehAlert, key.getEntityLevel(), alertTableDataDto));
								}
							}
						}
						alertTableDataDto.setAlertdata(alertdata);
					}
				}
			}
			}
			if (isReplay) {
				alertTableDataDto.setCapacityCritical(capCrit);
				alertTableDataDto.setCapacityMajor(capMaj);
				alertTableDataDto.setBehaviourCritical(behCrit);
				alertTableDataDto.setBehaviourMajor(behMaj);
			}

			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getAlertsDetailsPerState", "", "", "Sending Alert Details : \n " + alertTableDataDto);
			}
			Gson gson = new Gson();
			return gson.toJson(alertTableDataDto);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getAlertsDetailsPerState", "", "", "Caught Exception in getting alerts details", e);
		}
		return "";
	}
	
	public static synchronized String getAlertsDetailsPerVector(String entityLevel, String ruleId, String vectorName, byte alertType) {

		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getAlertsDetailsPerVector", "", "", "Method called, Saverity Argument : dataCenterName =" + entityLevel + " , Vector = " + vectorName + " , Rule Id = " + ruleId + ", alertType = " + alertType);
			}
			
			StringBuffer buffer = new StringBuffer();
			vectorName = vectorName.trim();
			ruleId = ruleId.trim();
			entityLevel = entityLevel.trim();
			AlertTableDataDto alertTableDataDto = new AlertTableDataDto();
			synchronized (alertHistoryMap) {
				if (alertHistoryMap == null) {
					Log.debugLogAlways(className, "getAlertsDetailsPerVector", "", "", "No Alert are available on ND Public");
				}
				Set<EntityDataKey> liveEntities = alertHistoryMap.keySet();
				//first write counter
				HashMap<Byte,HashMap<Byte,Integer>> allCenterCounter = getAllCentersCounters();
				alertTableDataDto.setCapacityCritical(allCenterCounter.get(CAPACITY_ALERT).get((byte) 3));
				alertTableDataDto.setCapacityMajor(allCenterCounter.get(CAPACITY_ALERT).get((byte) 2));
				alertTableDataDto.setBehaviourCritical(allCenterCounter.get(BEHAVIOUR_ALERT).get((byte) 3));
				alertTableDataDto.setBehaviourMajor(allCenterCounter.get(BEHAVIOUR_ALERT).get((byte) 2));
				ArrayList<ActiveAlerts> alertsHistory = null;
				Iterator<EntityDataKey> itr = liveEntities.iterator();
				ArrayList<AlertTableDataDto.AlertData> alertdata = new ArrayList<>();
				while (itr.hasNext()) {
					EntityDataKey key = itr.next();
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "getAlertsDetailsPerVector", "", "", "Itrating alert for data center : " + key);
					}
					if (debugLevel > 0) {
						Log.debugLogAlways(className, "getAlertsDetailsPerVector", "", "", "Required Alert Details for Vector = "+ vectorName + " , Rule ID = " + ruleId);
					}
					
					if (alertHistoryMap.get(key) == null) {
						return "";
					}
					// History lists are created for both types together, so a data center present
					// here has a list for either type.
					alertsHistory = alertHistoryMap.get(key).get(alertType);
					for (ActiveAlerts alernHistory : alertsHistory)
					{
						if (debugLevel > 1) {
							Log.debugLogAlways(className, "getAlertsDetailsPerVector","","", "Alert: Vector Name = "+ alernHistory.getVectorName()+", Saverity = "+alernHistory.getSeverity());
						}
						if (alernHistory.getVectorName().trim().equals(vectorName) && alernHistory.getRuleId().trim().equals(ruleId) && key.getEntityLevel().trim().equals(entityLevel)) {
							alertdata.add(addAlertDataDetails(alernHistory, key.getEntityLevel(), alertTableDataDto));
						}
					}
					alertTableDataDto.setAlertdata(alertdata);
					
				}
			}

			if (buffer.length() > 0) {
				buffer.setLength(buffer.length() - 1);
			}
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getAlertsDetailsPerVector", "", "", "Sending Alert Details : \n " + buffer);
			}
			
			Gson gson = new Gson();
			return gson.toJson(alertTableDataDto);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getAlertsDetailsPerVector", "", "", "Caught Exception in getting alerts details", e);
		}
		return "";
	}
	
	public static LinkedHashMap<EntityDataKey, Long> getChangeColorMapTS() {
	    // Returns the live map, not a copy; callers see later updates, and any change they make
	    // affects the continuity check in addNDClientDataDTO.
	    return changeColorMapTS;
	}
	
	public static void writeChangedTopologyIntoFile(String fileName)
	{
		// Builds its own container instead of the shared customerData, holding the live topology
		// map and the current summed counters, and writes it with the "Topology" tag;
		// addNDClientDataDTO writes the alerts map to the same file name right after.
		CustomerData customerData = new CustomerData();
		String customerName = EntityUtils.getCustomerName();
		CustomerDataContainer customerDataContainer = new CustomerDataContainer();
		EntityDataKey customerDataEntityDataKey = new EntityDataKey(customerName, "Customer");
		customerData.setCustomerName(customerName);
		customerData.setEntityDataCenterMap(topology);
		
		HashMap<Byte, HashMap<Byte, Integer>> allCenterCounter = getAllCentersCounters();
		HashMap<Byte, Integer> capCoun = allCenterCounter.get(CAPACITY_ALERT);
		HashMap<Byte, Integer> bavCoun = allCenterCounter.get(BEHAVIOUR_ALERT);
		
		customerData.setCapCriAlertCounter(capCoun.get((byte) 3));
		customerData.setCapMajorAlertCounter(capCoun.get((byte) 2));
		customerData.setBavCriAlertCounter(bavCoun.get((byte) 3));
		customerData.setBavMajorAlertCounter(bavCoun.get((byte) 2));
		customerDataContainer.addCustomerData(customerDataEntityDataKey, customerData);
		EntityFileUtils.writeEntityObject(customerDataContainer, fileName,"Topology");
	}
}
