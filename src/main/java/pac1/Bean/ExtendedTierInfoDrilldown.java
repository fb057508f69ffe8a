/*
 * Builds drilldown data for a flow map from the topology held in an ExtendedTierInfo. It turns a
 * vector name such as tier>server>instance into call data, node metrics, alert counts, icons,
 * coordinates and chart series. The constructor's init picks the tier-mapping and coordinate
 * property files, and getEntityFlowMapJSON reloads them on each request before any name mapping
 * happens. getEntityFlowMapJSON also stores the split request vector in arrReqVecName, which
 * getNodeInfoData and getTierCoordinatesFromFile read later in the same request. The alert lookups
 * and every output object read graphTimeKey and dcName, so set those through their setters before
 * calling the public builders.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;
import pac1.Bean.KPI.constants.KPIConstants;

public class ExtendedTierInfoDrilldown {

	/**
	 * Tag passed to every Log call made by instance methods; some static helpers use their own
	 * literal tags instead.
	 */
	String className = "ExtendedTierInfoDrilldown";
	/**
	 * Level names indexed by position in a '>'-separated vector: part 0 is a tier, 1 a server, 2
	 * an instance, 3 a backend. Each EntityDataKey built from vector part i takes strMetaInfo[i].
	 * init may replace index 0 with the first hierarchy component from the graph metadata.
	 */
	String[] strMetaInfo = { "Tier", "Server", "Instance", "Backend" };

	/**
	 * Paths chosen by init or initSaveFlowMapPropFiles and read by loadPropertieFiles; if init
	 * fails before assigning them they stay null and the load throws and is caught.
	 */
	private String tierMapFileName = null;
	private String tierCoordinatesFileName = null;

	private String userName = null;
	private String flowMapName = null;
	/**
	 * Key that selects which topology data-center map getAlertInfo and getEventAlert walk; null
	 * until setGraphTimeKey is called.
	 */
	private String graphTimeKey = null;
	/**
	 * Data-center name copied into every node, tier meta info and chart series this class builds;
	 * null unless setDcName is called first.
	 */
	private String dcName = null;
	private boolean isSaveFlowMap = false;

	ExtendedTierInfo extendedTierInfo = null;

	/**
	 * Maps an actual tier or backend name to its display name. It stays null until the first
	 * loadPropertieFiles call, and in that state getTierMappedName returns names unmapped.
	 */
	private Properties tierMappingProperites = null;
	/**
	 * Maps an entity name to an "x,y" string; when null, getTierCoordinatesFromFile throws inside
	 * its try and falls back to "120,100".
	 */
	private Properties tierCoordinateProperites = null;

	/**
	 * "average" makes metric reads use a graph's average; any other value makes them use its last
	 * sample. Count metrics ignore it.
	 */
	String requestType = "average";
	int debugLevel = 0;

	/**
	 * When true, loadPropertieFiles leaves both property sets empty and getEntityFlowMapJSON adds
	 * per-tier non-ND metrics to its result.
	 */
	private boolean isNonNDInfo = false;
	/**
	 * When true, generateBackendsForTier drops any backend whose in-flow call count formats as
	 * "0".
	 */
	private boolean nonZeroIP = true;
	/**
	 * Read only by initSaveFlowMapPropFiles: true keeps the default TierMapping file, false looks
	 * for one under the flow map's first path segment.
	 */
	private boolean isMappingShared = true;

	/**
	 * The last request vector split on '>', for example ["T1","S1","I1"] for "T1>S1>I1"; written
	 * by getEntityFlowMapJSON and read while building nodes and coordinates.
	 */
	String[] arrReqVecName = null;

	/**
	 * Snapshots the container's debug level into this instance and then runs init, which needs
	 * flowMapName, userName and isSaveFlowMap to be assigned first.
	 */
	public ExtendedTierInfoDrilldown(ExtendedTierInfo extendedTierInfo, String userName, String flowMapName,
			boolean isSaveFlowMap) {

		this.extendedTierInfo = extendedTierInfo;
		this.userName = userName;
		this.debugLevel = KPIDataContainer.debugLevel;
		this.isSaveFlowMap = isSaveFlowMap;
		this.flowMapName = flowMapName;
		init();
	}

	/**
	 * Assigns isMappingShared and isNonNDInfo before init, because the save-flow-map path in init
	 * reads isMappingShared to choose the mapping file.
	 */
	public ExtendedTierInfoDrilldown(ExtendedTierInfo extendedTierInfo, String userName, String flowMapName,
			boolean isSaveFlowMap, boolean isMappingShared, boolean isNonNDInfo) {

		this.extendedTierInfo = extendedTierInfo;
		this.userName = userName;
		this.debugLevel = KPIDataContainer.debugLevel;
		this.isSaveFlowMap = isSaveFlowMap;
		this.flowMapName = flowMapName;

		this.isMappingShared = isMappingShared;
		this.isNonNDInfo = isNonNDInfo;

		init();
	}

	/**
	 * Chooses the tier level name and the property file paths. Exceptions are only printed, so on
	 * failure the paths can stay null.
	 */
	private void init() {

		try {
			// By default the tier level name comes from the business-transaction group's
			// hierarchy; when the data comes from access logs the access-log group's hierarchy is
			// used instead.
			String metaDataInfo = extendedTierInfo.graphNames
					.getHirarchicalComponentByGroupId(ExtendedTierInfo.BUSINESS_TRANS_GROUPID);

			if (extendedTierInfo.isDataFromAccessLog) {
				metaDataInfo = extendedTierInfo.graphNames
						.getHirarchicalComponentByGroupId(ExtendedTierInfo.ACCESSLOG_STATS_GROUP_ID);
			}

			// For null, blank, "NA" or "-" metadata the level name keeps its default "Tier" and
			// only an error is logged.
			if (metaDataInfo == null || metaDataInfo.trim().equals("NA") || metaDataInfo.trim().equals("")
					|| metaDataInfo.trim().equals("-")) {
				Log.errorLog(className, "init", "", "", "metaDataInfo is coming blank. metaDataInfo = " + metaDataInfo);
			} else {
				// Only the first hierarchy component is used; it becomes the level of every part-0
				// EntityDataKey built later.
				String strArr[] = rptUtilsBean.strToArrayData(metaDataInfo, ExtendedTierInfo.VECTOR_SEPERATOR);
				strMetaInfo[0] = strArr[0];
			}

			if (this.isSaveFlowMap) {
				initSaveFlowMapPropFiles();
			} else {
				// Without flow-map saving, the mapping file is always the default one. The
				// coordinate file is searched in order: the flow map's folder, then a per-user
				// folder under webapps/webapps, then the default. For flowMapName "fm1" and
				// userName "u" that is .flowmaps/fm1, then webapps/webapps/.flowmaps/fm1/u, then
				// .flowmaps/default.
				tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";

				tierCoordinatesFileName = Config.getWorkPath() + "/webapps/.flowmaps/" + flowMapName
						+ "/TierCoordinates.properties";
				if (!new File(tierCoordinatesFileName).exists()) {
					tierCoordinatesFileName = Config.getWorkPath() + "/webapps/webapps/.flowmaps/" + flowMapName + "/"
							+ userName + "/TierCoordinates.properties";
					if (!new File(tierCoordinatesFileName).exists()) {
						tierCoordinatesFileName = Config.getWorkPath()
								+ "/webapps/.flowmaps/default/TierCoordinates.properties";
					}
				}
				if (ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways(className, "init", "", "",
							"Method initialized with tierCoordinatesFileName = " + tierCoordinatesFileName
									+ ", tierMapFileName = " + tierMapFileName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Path selection used when the flow map is being saved. Here flowMapName may hold a '/' and
	 * its first segment names the parent flow-map folder.
	 */
	private void initSaveFlowMapPropFiles() {
		try {
			tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";
			tierCoordinatesFileName = Config.getWorkPath() + "/webapps/.flowmaps/" + flowMapName
					+ "/TierCoordinates.properties";

			// Falls back from the full flow-map folder to its first segment and then to the
			// default. For "fm1/u" the order is .flowmaps/fm1/u, then .flowmaps/fm1, then
			// .flowmaps/default.
			if (!new File(tierCoordinatesFileName).exists()) {
				String tmpArr[] = flowMapName.split("/");
				tierCoordinatesFileName = Config.getWorkPath() + "/webapps/.flowmaps/" + tmpArr[0]
						+ "/TierCoordinates.properties";
				if (!new File(tierCoordinatesFileName).exists()) {
					tierCoordinatesFileName = Config.getWorkPath()
							+ "/webapps/.flowmaps/default/TierCoordinates.properties";
				}
			}

			// A shared mapping always reads the default TierMapping file. Otherwise the first
			// segment's own mapping file is used when it exists, so the default assigned above is
			// kept only as the fallback.
			if (isMappingShared) {
				tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";
			} else {
				String tmpArr[] = flowMapName.split("/");
				tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/" + tmpArr[0]
						+ "/TierMapping.properties";
				if (!new File(tierMapFileName).exists()) {
					tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";
				}
			}

			if (ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "initSaveFlowMapPropFiles", "", "",
						"Method initialized with tierCoordinatesFileName = " + tierCoordinatesFileName
								+ ", tierMapFileName = " + tierMapFileName + ", isMappingShared " + isMappingShared
								+ ", flowMapName " + flowMapName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the display name for a tier or backend. A comma-joined name is first cut to its
	 * first part, so "DB1,DB2" looks up "DB1" and returns "DB1" when it has no mapping. A null
	 * name throws inside the try and null is returned.
	 */
	private String getTierMappedName(String tierName) {
		String mappedTierName = tierName;
		try {
			if (tierName.contains(",")) {
				tierName = tierName.split(",")[0];
				mappedTierName = tierName;
			}
			if (this.tierMappingProperites != null && tierMappingProperites.containsKey(tierName)) {
				mappedTierName = tierMappingProperites.getProperty(tierName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mappedTierName;

	}

	/**
	 * Reloads both property sets from disk on every call. Existing Properties objects are cleared
	 * rather than replaced, so keys removed from a file also vanish from memory.
	 */
	private void loadPropertieFiles() {
		try {

			if (tierMappingProperites == null) {
				tierMappingProperites = new Properties();
			} else {
				tierMappingProperites.clear();
			}

			if (tierCoordinateProperites == null) {
				tierCoordinateProperites = new Properties();
			} else {
				tierCoordinateProperites.clear();
			}

			// Non-ND mode keeps both sets empty. Names then stay unmapped and coordinates come
			// from the fallbacks in getTierCoordinatesFromFile.
			if(isNonNDInfo) {
				return;
			}

			File f = new File(tierMapFileName);
			if (f.exists()) {
				// Each file is optional; a missing one leaves its set empty, and
				// try-with-resources closes the stream even when load fails.
				try (InputStream in = FileUtils.openInputStream(f)) {
					tierMappingProperites.load(in);
				}
			}
			if (new File(tierCoordinatesFileName).exists()) {
				try (InputStream in = FileUtils.openInputStream(new File(tierCoordinatesFileName))) {
					tierCoordinateProperites.load(in);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serialises the tier list with Gson, so the JSON keys are the field names of TierMetaInfo and
	 * its nested classes (icon, name, dcName, servers, alerts, instances).
	 */
	public String getTierMetaInfoJSON(String tiersList) {
		Gson gson = new GsonBuilder().create();
		ArrayList<TierMetaInfo> tierMetaInfoList = getTierMetaInfoJSON(tiersList, true);

		return gson.toJson(tierMetaInfoList);
	}

	/**
	 * Splits tiersList on commas and builds one TierMetaInfo per name at the tier level. A tier
	 * present in the BT map is read from it; every other tier is read from the non-NDE map.
	 * Because this path never calls loadPropertieFiles, name mapping uses whatever a previous
	 * flow-map request loaded.
	 */
	public ArrayList<TierMetaInfo> getTierMetaInfoJSON(String tiersList, boolean lazy) {
		ArrayList<TierMetaInfo> tierList = new ArrayList<TierMetaInfo>();
		try {
			String strArr[] = tiersList.split(",");
			for (int ii = 0; ii < strArr.length; ii++) {
				String tierEntity = strArr[ii];
				EntityDataKey tierEntityDataKey = new EntityDataKey(tierEntity, strMetaInfo[0]);

				// isNDEEnabledEntity is evaluated here only to build the log text.
				if (ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways(className, "getTierMetaInfoJSON", "", "",
							"TierDrillDown Method called tierEntityDataKey = " + tierEntityDataKey
									+ ", isNDEEnabled = " + isNDEEnabledEntity(tierEntityDataKey));
				}

				if (isBTEnabledEntity(tierEntityDataKey)) {
					tierList.add(getTierMetaInfo(extendedTierInfo.getBtTierInfoMap(), tierEntityDataKey));
				} else {
					tierList.add(getTierMetaInfo(extendedTierInfo.getNonNdeTierInfoMap(), tierEntityDataKey));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tierList;
	}

	/**
	 * Gson-serialised tree of tier, then servers, then instances, with alert counts on servers and
	 * instances.
	 */
	public static class TierMetaInfo {
		String icon = null;
		String name = null;
		String dcName = null;
		ArrayList<ServerMetaInfo> servers = new ArrayList<TierMetaInfo.ServerMetaInfo>();

		/**
		 * Copies this object into the argument and returns it. Despite the parameter name, the
		 * argument is the destination. Each server is deep-copied through its own copyObject; when
		 * servers is null the destination keeps its own list.
		 */
		public TierMetaInfo copyObject(TierMetaInfo src) {
			src.setIcon(this.icon);
			src.setName(this.name);
			src.setDcName(this.dcName);
			if (this.servers != null) {
				ArrayList<ServerMetaInfo> list = new ArrayList<TierMetaInfo.ServerMetaInfo>();
				for (ServerMetaInfo s : this.servers) {
					list.add(s.copyObject(new ServerMetaInfo()));
				}
				src.setServers(list);
			}
			return src;
		}

		/**
		 * Orders servers by name through ServerMetaInfo.compareTo, so every server needs a
		 * non-null name.
		 */
		public void sort() {
			Collections.sort(this.servers);
		}

		public void setDcName(String dcName) {
			this.dcName = dcName;
		}

		public String getDcName(String dcName) {
			return this.dcName;
		}

		/**
		 * One server under a tier: its name, its icon, zeroed alert counts until filled, and its
		 * instances.
		 */
		static class ServerMetaInfo implements Comparable<ServerMetaInfo> {
			String icon = null;
			String name = null;

			AlertMetaInfo alerts = new AlertMetaInfo();

			ArrayList<InstanceMetaInfo> instances = new ArrayList<TierMetaInfo.ServerMetaInfo.InstanceMetaInfo>();

			/**
			 * Copies into the argument and returns it. Alerts and each instance are copied into
			 * new objects, so the copy shares no nested objects with the source.
			 */
			public ServerMetaInfo copyObject(ServerMetaInfo src) {
				src.setIcon(this.icon);
				src.setName(this.name);
				src.setAlerts(this.alerts.copyObject(new AlertMetaInfo()));

				if (this.instances != null) {
					ArrayList<InstanceMetaInfo> list = new ArrayList<TierMetaInfo.ServerMetaInfo.InstanceMetaInfo>();
					for (InstanceMetaInfo s : this.instances) {
						list.add(s.copyObject(new InstanceMetaInfo()));
					}
					src.setInstances(list);
				}
				return src;
			}

			/**
			 * Leaf node for one instance, with its own alert counts.
			 */
			static class InstanceMetaInfo {

				String icon = null;
				String name = null;

				AlertMetaInfo alerts = new AlertMetaInfo();

				/**
				 * Copies icon and name into the argument and gives it a fresh copy of the alert
				 * counts.
				 */
				public InstanceMetaInfo copyObject(InstanceMetaInfo src) {
					src.setIcon(this.icon);
					src.setName(this.name);
					src.setAlerts(this.alerts.copyObject(new AlertMetaInfo()));
					return src;
				}

				public String getIcon() {
					return icon;
				}

				public void setIcon(String icon) {
					this.icon = icon;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public AlertMetaInfo getAlerts() {
					return alerts;
				}

				public void setAlerts(AlertMetaInfo alerts) {
					this.alerts = alerts;
				}

			}

			public String getIcon() {
				return icon;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public AlertMetaInfo getAlerts() {
				return alerts;
			}

			public void setAlerts(AlertMetaInfo alerts) {
				this.alerts = alerts;
			}

			public ArrayList<InstanceMetaInfo> getInstances() {
				return instances;
			}

			public void setInstances(ArrayList<InstanceMetaInfo> instances) {
				this.instances = instances;
			}

			/**
			 * Plain String comparison, so the order is case-sensitive and uppercase names sort
			 * before lowercase ones.
			 */
			@Override
			public int compareTo(ServerMetaInfo other) {
				return this.getName().compareTo(other.getName());
			}
		}

		/**
		 * Six alert counters filled from the JSON that getAlertInfo returns; all default to 0.
		 */
		static class AlertMetaInfo {

			int critical = 0;
			int propNormal = 0;
			int normal = 0;
			int propCritical = 0;
			int propMajor = 0;
			int major = 0;

			/**
			 * Copies all six counters into the argument and returns it.
			 */
			public AlertMetaInfo copyObject(AlertMetaInfo src) {
				src.setCritical(this.critical);
				src.setPropNormal(this.propNormal);
				src.setNormal(this.normal);
				src.setPropCritical(this.propCritical);
				src.setPropMajor(this.propMajor);
				src.setMajor(this.major);
				return src;
			}

			public int getCritical() {
				return critical;
			}

			public void setCritical(int critical) {
				this.critical = critical;
			}

			public int getPropNormal() {
				return propNormal;
			}

			public void setPropNormal(int propNormal) {
				this.propNormal = propNormal;
			}

			public int getNormal() {
				return normal;
			}

			public void setNormal(int normal) {
				this.normal = normal;
			}

			public int getPropCritical() {
				return propCritical;
			}

			public void setPropCritical(int propCritical) {
				this.propCritical = propCritical;
			}

			public int getPropMajor() {
				return propMajor;
			}

			public void setPropMajor(int propMajor) {
				this.propMajor = propMajor;
			}

			public int getMajor() {
				return major;
			}

			public void setMajor(int major) {
				this.major = major;
			}
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public ArrayList<ServerMetaInfo> getServers() {
			return servers;
		}

		public void setServers(ArrayList<ServerMetaInfo> servers) {
			this.servers = servers;
		}

		/**
		 * Prefixes the name with dcName and the delimiter, for example "DC1" + delimiter + "T1".
		 * Each call adds another prefix, and a null dcName becomes the text "null".
		 */
		public void setDCNameInNode() {
			this.name = this.dcName + KPIConstants.DC_NAME_DELIMITER + this.name;
		}

	}

	/**
	 * Builds one tier with its servers and instances from the given map. The key's entity level is
	 * the tier name. A tier that is missing from the map yields a node with a name and icon but no
	 * servers.
	 */
	private TierMetaInfo getTierMetaInfo(HashMap<EntityDataKey, ExtendedTierInfoEntity> extendedTierInfoMap,
			EntityDataKey tierEntityDataKey) {

		TierMetaInfo tierMetaInfo = new TierMetaInfo();

		try {
			if (ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "getTierMetaInfo", "", "",
						"TierDrillDown Method called tierEntityDataKey = " + tierEntityDataKey);
			}

			String tierName = tierEntityDataKey.getEntityLevel();
			tierMetaInfo.setName(tierName);
			tierMetaInfo.setDcName(this.dcName);

			// Type code from getEntityTypeByEntityName, looked up by the mapped name: 0 tier, 1
			// NDE node, 2 instance, 3 JMS queue. Here types 2 and 3 both fall to Default.png.
			int type = getEntityTypeByEntityName(tierName, getTierMappedName(tierName));

			String imgFilePath = Config.getWorkPath() + "/webapps/dashboard/images/";
			// An image file named after the tier wins. Otherwise case-sensitive substring checks
			// apply in order, except the cassandra check which lowercases first. For example
			// "OrderDB" gets DB.png and "HTTPFront" gets HTTPDefault.png before the type is
			// considered.
			if (!new File(imgFilePath + tierName + ".png").exists()) {
				if (tierName.indexOf("HTTP") > -1) {
					tierMetaInfo.setIcon("HTTPDefault.png");
				} else if (tierName.indexOf("RMI") > -1) {
					tierMetaInfo.setIcon("RMIDefault.jpg");
				} else if (tierName.indexOf("DB") > -1 || tierName.indexOf("jdbc") > -1
						|| tierName.indexOf("postgresql") > -1 || tierName.indexOf("ADO.NET") > -1) {
					tierMetaInfo.setIcon("DB.png");
				} else if (tierName.toLowerCase().indexOf("cassandra") > -1) {
					tierMetaInfo.setIcon("cassandra.png");
				} else {

					if (type == 0) {
						tierMetaInfo.setIcon("JavaInstance.png");
					} else if (type == 1) {
						tierMetaInfo.setIcon("NonND.png");
					} else {
						tierMetaInfo.setIcon("Default.png");
					}
				}

			} else {
				tierMetaInfo.setIcon(tierName + ".png");
			}

			// Children of the tier entity are servers, and the children of each server are
			// instances.
			if (extendedTierInfoMap.containsKey(tierEntityDataKey)) {
				ExtendedTierInfoEntity extendedTierInfoEntity = extendedTierInfoMap.get(tierEntityDataKey);
				LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> childMap = extendedTierInfoEntity
						.getTopologyEntityMap();
				for (EntityDataKey childMapKey : childMap.keySet()) {

					ExtendedTierInfoEntity instanceInfoEntity = childMap.get(childMapKey);

					TierMetaInfo.ServerMetaInfo serverInfoEntity = new TierMetaInfo.ServerMetaInfo();
					// Alert counts for the path tier>server. The (int) casts unbox the Integer
					// values that getAlertInfo puts into the JSON.
					JSONObject instanceAlertInfo = getAlertInfo(tierEntityDataKey, childMapKey);

					serverInfoEntity.setName(childMapKey.getEntityLevel());
					// The server icon is the server name plus ".png", with no check that the file
					// exists.
					serverInfoEntity.setIcon(childMapKey.getEntityLevel() + ".png");

					serverInfoEntity.getAlerts().setCritical((int) instanceAlertInfo.get("critical"));
					serverInfoEntity.getAlerts().setMajor((int) instanceAlertInfo.get("major"));
					serverInfoEntity.getAlerts().setNormal((int) instanceAlertInfo.get("normal"));

					serverInfoEntity.getAlerts().setPropCritical((int) instanceAlertInfo.get("propCritical"));
					serverInfoEntity.getAlerts().setPropMajor((int) instanceAlertInfo.get("propMajor"));
					serverInfoEntity.getAlerts().setPropNormal((int) instanceAlertInfo.get("propNormal"));

					for (EntityDataKey key : instanceInfoEntity.getTopologyEntityMap().keySet()) {

						TierMetaInfo.ServerMetaInfo.InstanceMetaInfo instanceODE = new TierMetaInfo.ServerMetaInfo.InstanceMetaInfo();

						instanceODE.setName(key.getEntityLevel());
						// The instance icon is looked up by the full "tier>server>instance" path
						// in the instance type map.
						instanceODE.setIcon(EDChangeIcon.getTierIcon(
								tierName + ">" + childMapKey.getEntityLevel() + ">" + key.getEntityLevel(),
								extendedTierInfo.getInstanceTypeMap()));

						// Alert counts for the three-level path tier>server>instance.
						JSONObject instancePodeAlertInfo = getAlertInfo(tierEntityDataKey, childMapKey, key);

						instanceODE.getAlerts().setCritical((int) instancePodeAlertInfo.get("critical"));
						instanceODE.getAlerts().setMajor((int) instancePodeAlertInfo.get("major"));
						instanceODE.getAlerts().setNormal((int) instancePodeAlertInfo.get("normal"));

						instanceODE.getAlerts().setPropCritical((int) instancePodeAlertInfo.get("propCritical"));
						instanceODE.getAlerts().setPropMajor((int) instancePodeAlertInfo.get("propMajor"));
						instanceODE.getAlerts().setPropNormal((int) instancePodeAlertInfo.get("propNormal"));

						serverInfoEntity.getInstances().add(instanceODE);
					}

					tierMetaInfo.getServers().add(serverInfoEntity);
				}
			} else {
				Log.errorLog(className, "getTierMetaInfo", "", "",
						"TierDrillDown tierEntityDataKey not exists in given MAP.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sorting runs outside the try, so it also applies to a tree left partly built by an
		// exception.
		tierMetaInfo.sort();
		return tierMetaInfo;

	}

	/**
	 * Walks the nested topology map one key per level, for example tier, then server, then
	 * instance, and keeps the entity reached last. If any key is missing, or the map is null or
	 * empty, or the array is null, all six counts are 0. Otherwise the counts come from the alert
	 * colour percentage array computed for that single entity.
	 */
	private JSONObject getAlertInfo(EntityDataKey... entityDataKey) {
		int alertColorArr[] = null;
		JSONObject alertInfo = new JSONObject();
		if (ModuleDebugLevel.KPILogs > 1) {
			Log.debugLogAlways(className, "getAlertInfo", "", "", "TierDrillDown Method called.");
		}
		if (extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null
				&& extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).size() != 0
				&& entityDataKey != null) {
			try {
				LinkedHashMap<EntityDataKey, TopologyEntity> entityDataCenterMap = extendedTierInfo
						.getTopologyEntityDataCenterMap(graphTimeKey);
				TopologyEntity topologyEntity = null;
				for (int i = 0; i < entityDataKey.length; i++) {
					if (ModuleDebugLevel.KPILogs > 2) {
						Log.debugLogAlways(className, "getAlertInfo", "", "",
								"TierDrillDown checking entityDataKey[" + i + "] = " + entityDataKey[i]
										+ ", contains = " + entityDataCenterMap.containsKey(entityDataKey[i]));
					}
					// Each step descends into the matched entity's child map, so key i is looked
					// up among the children of key i-1.
					if (entityDataCenterMap.containsKey(entityDataKey[i])) {
						topologyEntity = entityDataCenterMap.get(entityDataKey[i]);
						entityDataCenterMap = entityDataCenterMap.get(entityDataKey[i]).getTopologyEntityMap();
					} else {
						alertInfo.put("critical", 0);
						alertInfo.put("major", 0);
						alertInfo.put("normal", 0);
						alertInfo.put("propCritical", 0);
						alertInfo.put("propMajor", 0);
						alertInfo.put("propNormal", 0);
						return alertInfo;
					}
				}
				ArrayList<TopologyEntity> alertsEntityList = new ArrayList<TopologyEntity>();
				alertsEntityList.add(topologyEntity);

				if (ModuleDebugLevel.KPILogs > 1) {
					Log.debugLogAlways(className, "getAlertInfo", "", "",
							"topologyEntity = " + topologyEntity.getEntityLevel());
					Log.debugLogAlways(className, "getAlertInfo", "", "", "entityList = " + alertsEntityList);
					Log.debugLogAlways(className, "getAlertInfo", "", "",
							"TierDrillDown got entityList = " + alertsEntityList.size());
				}
				alertColorArr = ExtendedTierInfoJSONGenerator.getAlertColorPCT(alertsEntityList);
				if (ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways(className, "getAlertInfo", "", "",
							"TierDrillDown claculated color PCT = " + rptUtilsBean.intArrayToList(alertColorArr));
				}
				// The colour array is read by position: 0 normal, 1 major, 2 critical, 3
				// propNormal, 4 propMajor, 5 propCritical.
				alertInfo.put("critical", alertColorArr[2]);
				alertInfo.put("major", alertColorArr[1]);
				alertInfo.put("normal", alertColorArr[0]);
				alertInfo.put("propNormal", alertColorArr[3]);
				alertInfo.put("propMajor", alertColorArr[4]);
				alertInfo.put("propCritical", alertColorArr[5]);

			} catch (Exception e) {

				// When an exception is caught here the returned object may hold only some of the
				// keys, or none.
				Log.stackTraceLog(className, "getAlertInfo", "", "", "Exception = ", e);
			}
		} else {
			if (ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "getAlertInfo", "", "",
						"TierDrillDown Method called getTopologyEntityDataCenterMap was empty.");
			}
			alertInfo.put("critical", 0);
			alertInfo.put("major", 0);
			alertInfo.put("normal", 0);
			alertInfo.put("propCritical", 0);
			alertInfo.put("propMajor", 0);
			alertInfo.put("propNormal", 0);
		}
		return alertInfo;
	}

	/**
	 * Flattens two topology levels into separate tier and server lists, skipping every entry whose
	 * level is "Overall" at either level.
	 */
	private static void getAlertsEntityList(LinkedHashMap<EntityDataKey, TopologyEntity> entityDataCenterMap,
			ArrayList<TopologyEntity> tierentityList, ArrayList<TopologyEntity> serverentityList) {
		String logName = "ExtendedTierInfoDrilldown";
		try {
			if (KPIDataContainer.debugLevel > 0) {
				Log.debugLogAlways(logName, "getAlertsEntityList", "", "", "Method called");
			}
			if (tierentityList == null)
				tierentityList = new ArrayList<TopologyEntity>();
			if (serverentityList == null)
				serverentityList = new ArrayList<TopologyEntity>();

			if (entityDataCenterMap != null && entityDataCenterMap.size() > 0) {
				for (Map.Entry<EntityDataKey, TopologyEntity> entry : entityDataCenterMap.entrySet()) {
					TopologyEntity topologyEntity = entry.getValue();
					if (topologyEntity.getEntityLevel().equals("Overall")) {
						continue;
					}
					tierentityList.add(topologyEntity);
					LinkedHashMap<EntityDataKey, TopologyEntity> childTopologyEntity = topologyEntity
							.getTopologyEntityMap();
					for (Map.Entry<EntityDataKey, TopologyEntity> childEntry : childTopologyEntity.entrySet()) {
						TopologyEntity serverTopologyEntity = childEntry.getValue();
						if (serverTopologyEntity.getEntityLevel().equals("Overall")) {
							continue;
						}
						serverentityList.add(serverTopologyEntity);
					}
				}

			} else {
				Log.errorLog(logName, "getAlertsEntityList", "", "",
						"childTopology coming null/zeroSize.");
			}
		} catch (Exception e) {
			Log.stackTraceLog(logName, "getAlertsEntityList", "", "", "Exception = ", e);
		}
		
	}

	/**
	 * Entry point for one drilldown request. It loads the property files, resolves the vector in
	 * the NDE map and then in the BT map, builds call data and node info, and sets the time range.
	 * When the inputs are null or the vector matches neither map, it returns an empty DTO.
	 */
	public ExtendedTierJSONData getEntityFlowMapJSON(String reqVecName, TimeBasedTestRunData timeBasedTestRunData) {
		ExtendedTierJSONData entityFlowMapGraphPortalDTO = new ExtendedTierJSONData();
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "getEntityFlowMapJSON", "", "",
						"FlowMapJSON Method called reqVecName = " + reqVecName);
			}
			if (reqVecName == null || timeBasedTestRunData == null) {
				return entityFlowMapGraphPortalDTO;
			}
			// Must run before any getTierMappedName or coordinate lookup in this request so that
			// both see the current file contents.
			loadPropertieFiles();
			// First Fetch the data On the basis of Vector Name;

			ExtendedTierInfoEntity tierInfoEntity = getTierInfoEntityByVecName(reqVecName);
			boolean isDataFromBt = false;
			// The NDE topology is tried first. The BT map is used only when the NDE walk fails,
			// and the flag routes the BT case to a single node that has no backends.
			if (tierInfoEntity == null) {
				tierInfoEntity = getTierInfoEntityByVecNameFromBT(reqVecName);
				if (tierInfoEntity == null) {
					return entityFlowMapGraphPortalDTO;
				}
				isDataFromBt = true;
			}

			// Stored only after the entity is found; getNodeInfoData and
			// getTierCoordinatesFromFile read it during the calls below.
			arrReqVecName = reqVecName.split(">");

			// Maps each node name to the entities behind it. getCallData and
			// generateBackendsForTier fill it, and getNodeInfoData turns each entry into one node.
			HashMap<String, ArrayList<ExtendedTierInfoEntity>> resultMap = new HashMap<String, ArrayList<ExtendedTierInfoEntity>>();
			entityFlowMapGraphPortalDTO.setName(tierInfoEntity.getEntityName());
			entityFlowMapGraphPortalDTO.setDcName(dcName);
			entityFlowMapGraphPortalDTO.setReqVectorName(reqVecName);
			// BT data becomes a single call entry with an empty backend array, plus one node for
			// the entity itself.
			if (isDataFromBt) {
				ArrayList<ExtendedTierInfoEntity> list = new ArrayList<ExtendedTierInfoEntity>();
				list.add(tierInfoEntity);
				resultMap.put(tierInfoEntity.getEntityName(), list);

				JSONObject tmp = new JSONObject();
				tmp.put(ExtendedTierInfoJSONGenerator.STR_TIER_NAME,
						getTierMappedName(tierInfoEntity.getEntityName()));
				tmp.put(ExtendedTierInfoJSONGenerator.STR_ACTUAL_TIER_NAME, tierInfoEntity.getEntityName());
				tmp.put(ExtendedTierInfoJSONGenerator.STR_BACKEND_NAME, new JSONArray());
				JSONArray arr = new JSONArray();
				arr.add(tmp);
				entityFlowMapGraphPortalDTO.setCallData(arr);
				// The node JSONArray is turned into text and parsed back into an ArrayList so the
				// DTO holds plain collections.
				entityFlowMapGraphPortalDTO.setNodeInfo(
						ExtendedTierInfo.convertStringToObject(getNodeInfoData(timeBasedTestRunData, resultMap).toString(),
								ArrayList.class));
			} else {
				entityFlowMapGraphPortalDTO.setCallData(getCallData(tierInfoEntity, timeBasedTestRunData, resultMap));
				entityFlowMapGraphPortalDTO.setNodeInfo(
						ExtendedTierInfo.convertStringToObject(getNodeInfoData(timeBasedTestRunData, resultMap).toString(),
								ArrayList.class));
			}
			long startTime = 0;
			long testRunEndTime = 0;

			// The range starts at the first sample. It ends at the absolute timestamp, or at the
			// last sample when that timestamp is 0; for samples [1000,2000,3000] with abs 0 the
			// range is 1000 to 3000. A specified-time run replaces both ends with its parsed start
			// and end values.
			if (timeBasedTestRunData != null && timeBasedTestRunData.getDataItemCount() > 0) {
				testRunEndTime = (long) timeBasedTestRunData.getAbsTimeStamp();
				startTime = timeBasedTestRunData.getTimeStampArray()[0];

				if ((long) timeBasedTestRunData.getAbsTimeStamp() == 0) {
					testRunEndTime = timeBasedTestRunData.getTimeStampArray()[timeBasedTestRunData.getDataItemCount()
							- 1];
				}

				if (timeBasedTestRunData.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME) {
					testRunEndTime = Long
							.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getEndDateTime());
					startTime = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getStartDateTime());
				}
			}

			entityFlowMapGraphPortalDTO.setStartTimeStamp(startTime);
			entityFlowMapGraphPortalDTO.setEndTimeStamp(testRunEndTime);

			// Non-ND tier metrics are added last, after the normal node data.
			if (isNonNDInfo) {
				setNonNdTierInfo(entityFlowMapGraphPortalDTO, timeBasedTestRunData);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return entityFlowMapGraphPortalDTO;
	}

	/**
	 * Builds one NonNDTierNodeInfo per non-NDE tier with PVS, response time, CPU and count. A
	 * graph that is absent yields -1 and absent stats yield 0. Every listed tier must be in the
	 * extended or the system-status map; otherwise the exception ends the loop and no list is set.
	 */
	private void setNonNdTierInfo(ExtendedTierJSONData entityFlowMapGraphPortalDTO,
			TimeBasedTestRunData timeBasedTestRunData) {
		try {
			if (ModuleDebugLevel.KPILogs > 1) {
				Log.debugLogAlways(className, "setNonNdTierInfo", "", "",
						"Method called from Integrated Server.");
			}
			ArrayList<String> tiersList = extendedTierInfo.getNonNDETiersList();
			ArrayList<NonNDTierNodeInfo> nonNdTierNodeInfo = new ArrayList<NonNDTierNodeInfo>();

			if (ModuleDebugLevel.KPILogs > 3) {
				Log.debugLogAlways(className, "setNonNdTierInfo", "", "",
						"Method called for tiersList = " + tiersList);
			}
			for (int i = 0; i < tiersList.size(); i++) {
				String tierName = tiersList.get(i);
				LinkedHashMap<String, ExtendedOneToOneTierInfo> tierInfo = extendedTierInfo.getExtendedTierMap();
				NonNDTierNodeInfo nonNDTierNodeInfo = new NonNDTierNodeInfo();
				GraphStats graphStatsTier = new GraphStats();
				String[] graphTypes = { ExtendedTierInfoJSONGenerator.STR_TIER_PVS, ExtendedTierInfoJSONGenerator.STR_TIER_RES,
						ExtendedTierInfoJSONGenerator.STR_TIER_CPU, ExtendedTierInfoJSONGenerator.STR_TIER_COUNT };

				// The extended tier map is tried first, then the system-status map.
				ExtendedOneToOneTierInfo oneToOneTierInfo = tierInfo.get(tierName);
				if (!tierInfo.containsKey(tierName)
						&& extendedTierInfo.getSysStatusTierMap().containsKey(tierName)) {
					oneToOneTierInfo = extendedTierInfo.getSysStatusTierMap().get(tierName);
				}
				ArrayList<TierGraphInfo> tierGraphList = oneToOneTierInfo.getTierGraphDTOList();
				// Graph list positions 0, 1 and 2 hold PVS, response and CPU. Count has no
				// position of its own and reuses the entry at index 1.
				for (int j = 0; j < graphTypes.length; j++) {
					TierGraphInfo teirInfo = tierGraphList.get(j);
					if (graphTypes[j].equals(ExtendedTierInfoJSONGenerator.STR_TIER_COUNT)) {
						teirInfo = tierGraphList.get(1);
					}
					if (teirInfo == null) {
						if (ModuleDebugLevel.KPILogs > 2) {
							Log.errorLog(className, "setNonNdTierInfo", "", "",
									"setNonNdTierInfo tierName = " + tierName + ", graphType = "
											+ graphTypes[j] + ", teirInfo = " + teirInfo);
						}
						setPvsResCpu(nonNDTierNodeInfo, graphTypes[j], -1);
					} else {
						// Derived graphs read their stats by derived number. Non-derived graphs
						// read the tier's BT PVS graph for j 0 and the BT response graph for every
						// other type, whatever the list entry holds. graphStatsTier is passed in
						// so the call can fill and return it.
						if (j == 0) {// PVS
							if (teirInfo.isDerivedGraph()) {
								graphStatsTier = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(
										teirInfo.getDerivedGraphNumber(), graphStatsTier);
							} else {
								graphStatsTier = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(
										oneToOneTierInfo.getBtPVSGraphDTO(), graphStatsTier);
							}
						} else {
							if (teirInfo.isDerivedGraph()) {
								graphStatsTier = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(
										teirInfo.getDerivedGraphNumber(), graphStatsTier);
							} else {
								graphStatsTier = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(
										oneToOneTierInfo.getBtResGraphDTO(), graphStatsTier);
							}
						}
						if (graphStatsTier == null) {
							setPvsResCpu(nonNDTierNodeInfo, graphTypes[j], 0);
							if (ModuleDebugLevel.KPILogs > 2) {
								Log.errorLog(className, "setNonNdTierInfo", "", "",
										"setNonNdTierInfo tierName = " + tierName + ", graphType = "
												+ graphTypes[j] + ", teirInfo = " + teirInfo
												+ ", graphStats = " + graphStatsTier);
							}
						} else {
							if (ModuleDebugLevel.KPILogs > 3) {
								Log.debugLogAlways(className, "setNonNdTierInfo", "", "",
										"setNonNdTierInfo tierName = " + tierName + ", graphType = "
												+ graphTypes[j] + ", teirInfo = " + teirInfo
												+ ", graphStats avg = " + graphStatsTier.getAvgData()
												+ ", lastSample = " + graphStatsTier.getLastSample());
							}
							double metrixValue = Double.NaN;
							// Count reads the sample count. The other types read the average or
							// the last sample, depending on requestType.
							if (graphTypes[j].equals("count")) {
								metrixValue = graphStatsTier.getCount();
							} else {
								if (requestType.equals("average")) {
									metrixValue = graphStatsTier.getAvgData();
								} else {
									metrixValue = graphStatsTier.getLastSample();
								}
							}
							// Empty or NaN values become 0, so a graph with no samples shows 0
							// rather than -1.
							if (TimeBasedDataUtils.isEmptyORNaNSample(metrixValue)) {
								metrixValue = 0;
							} 
							setPvsResCpu(nonNDTierNodeInfo, graphTypes[j], metrixValue);
							// The name is set only when a value is stored, so a tier whose graphs
							// are all absent keeps no name.
							nonNDTierNodeInfo.setName(tierName);
						}
					}

				}
				nonNdTierNodeInfo.add(nonNDTierNodeInfo);
			}
			entityFlowMapGraphPortalDTO.setNonNDTierInfo(nonNdTierNodeInfo);
		} catch (Exception e) {
			Log.errorLog(className, "setNonNdTierInfo", "", "", "Exception " + e);
		}

	}

	/**
	 * Stores one metric by graph type: PVS is rounded to an int (12.6 becomes 13), count is
	 * truncated (12.6 becomes 12), and response and CPU go through roundUp to three places.
	 */
	private void setPvsResCpu(NonNDTierNodeInfo nonNDTierNodeInfo, String graphType, double metrixValue) {
		try {
			if (graphType.equals(ExtendedTierInfoJSONGenerator.STR_TIER_PVS)) {
				nonNDTierNodeInfo.setPvs((int) Math.round(metrixValue));
			}
			if (graphType.equals(ExtendedTierInfoJSONGenerator.STR_TIER_COUNT)) {
				nonNDTierNodeInfo.setCount((int) metrixValue);
			}
			if (graphType.equals(ExtendedTierInfoJSONGenerator.STR_TIER_RES)) {
				nonNDTierNodeInfo.setRes(ExtendedTierInfoJSONGenerator.roundUp(metrixValue, 3));
			}
			if (graphType.equals(ExtendedTierInfoJSONGenerator.STR_TIER_CPU)) {
				nonNDTierNodeInfo.setCpu(ExtendedTierInfoJSONGenerator.roundUp(metrixValue, 3));
			}
		} catch (Exception e) {
			Log.errorLog(graphType, "setPvsResCpu", "", "", "Exception " + e);
		}
	}

	/**
	 * Turns each resultMap entry into one node object with names, type, alerts, icon, coordinates
	 * and metrics. HashMap iteration decides the node order. An exception ends the loop and the
	 * nodes built so far are returned.
	 */
	private JSONArray getNodeInfoData(TimeBasedTestRunData timeBasedTestRunData,
			HashMap<String, ArrayList<ExtendedTierInfoEntity>> resultMap) {
		JSONArray arry = new JSONArray();
		EntityDataKey entityDataKey = null;
		try {

			for (Iterator<String> mapItr = resultMap.keySet().iterator(); mapItr.hasNext();) {
				String entityName = mapItr.next();
				if (ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways(className, "getNodeInfoData", "", "",
							"CHECK TierName Processing = " + entityName);
				}
				ArrayList<ExtendedTierInfoEntity> backEndList = resultMap.get(entityName);
				JSONObject tmpObj = new JSONObject();
				String mappedTierName = getTierMappedName(entityName);
				if (ModuleDebugLevel.KPILogs > 1) {
					Log.debugLogAlways(className, "getNodeInfoData", "", "",
							"entityName = " + entityName + ", mappedTierName = " + mappedTierName + ", list = "
									+ backEndList.size() + ", TierName = "
									+ extendedTierInfo.getExtendedTierMap().entrySet());
				}
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_ACTUAL_TIER_NAME, entityName);
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_NAME, getTierMappedName(entityName));
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_TYPE,
						getEntityType(entityName, extendedTierInfo.getInstanceTypeMap()));
				// Server, tier and instance counts are fixed at 1 for every node.
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_SERVERS, 1);
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIERS, 1);
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_INSTANCES, 1);
				tmpObj.put("entityType", getEntityTypeByEntityName(entityName, mappedTierName));
				tmpObj.put("dc", this.dcName);
				// Alerts come from the list's first entity. An instance-type entity, code 2, is
				// looked up by its own three-part vector. Any other type is looked up at tier
				// level by its mapped name, and all three colour fields share that one result.
				if (backEndList != null && backEndList.size() != 0) {
					ExtendedTierInfoEntity instanceDTO = backEndList.get(0);
					JSONObject alertColorPct = null;
					EntityDataKey[] arrEntityDataKey = null;
					String tmpTierName = null;
					tmpTierName = getTierMappedName(instanceDTO.getEntityName());
					if (getEntityTypeByEntityName(instanceDTO.getEntityName(), tmpTierName) == 2) {
						arrEntityDataKey = getEntityDataKeyByVecName(instanceDTO.getVectorName());
						alertColorPct = getAlertInfo(arrEntityDataKey);
						tmpObj.put("eventAlerts", getEventAlert(arrEntityDataKey));
					} else {
						entityDataKey = new EntityDataKey(tmpTierName, strMetaInfo[0]);
						alertColorPct = getAlertInfo(entityDataKey);
						tmpObj.put("eventAlerts", getEventAlert(entityDataKey));
					}
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_COLOR_PCT, alertColorPct);
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_SERVER_COLOR_PCT, alertColorPct);
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_INSTANCE_COLOR_PCT, alertColorPct);
				} else {
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_COLOR_PCT,
							ExtendedTierInfoJSONGenerator.getColorPct(entityName));
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_SERVER_COLOR_PCT,
							ExtendedTierInfoJSONGenerator.getColorPct(entityName));
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_INSTANCE_COLOR_PCT,
							ExtendedTierInfoJSONGenerator.getColorPct(entityName));
					tmpObj.put("eventAlerts", getEventAlert(new EntityDataKey("", "")));
				}

				// The node named like the last request part gets the instance icon of the first
				// three parts; for "T1>S1>I1" node "I1" uses the icon of "T1>S1>I1". A match on a
				// vector shorter than three parts throws, and the catch returns only the earlier
				// nodes.
				if (entityName.equals(arrReqVecName[arrReqVecName.length - 1])) {
					String vecName = arrReqVecName[0] + ">" + arrReqVecName[1] + ">" + arrReqVecName[2];
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_ICON,
							EDChangeIcon.getInstanceIcon(vecName, extendedTierInfo.getInstanceTypeMap()));
				} else {
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_ICON,
							getEntityTypeIcon(entityName, getEntityTypeByEntityName(entityName, mappedTierName)));
				}
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_CORDINATE, getTierCordinates(entityName));
				if (timeBasedTestRunData != null) {
					// A mapped name found in either tier map reads the tier's own graphs. Any
					// other name has its metrics aggregated over the Instance entities in its
					// list.
					if (extendedTierInfo.getExtendedTierMap().containsKey(mappedTierName)
							|| extendedTierInfo.getSysStatusTierMap().containsKey(mappedTierName)) {
						getTierInfoDataByDisplayName(mappedTierName, timeBasedTestRunData, tmpObj);
					} else {

						double pvs = 0;
						double resTime = 0;
						double cpu = 0;
						double count = 0;
						double exceptions = 0;
						int instances = 0;
						int totalNormalInst = 0;
						int totalVerySlowInst = 0;
						int totalSlowInst = 0;
						int totalErrorInst = 0;
						double tempNormalAvg = 0;
						double tempVerySlowAvg = 0;
						double tempSlowAvg = 0;
						double tempErrorAvg = 0;

						// PVS, exceptions and count are summed over instances. A non-Instance
						// entry sets the sums to NaN, and NaN stays through later additions, so
						// that node reports -1.
						for (int m = 0; m < backEndList.size(); m++) {
							ExtendedTierInfoEntity extendedTierInfoEntity = backEndList.get(m);
							if (extendedTierInfoEntity.getEntityLevel().equals("Instance")) {
								GraphUniqueKeyDTO pvsDTO = extendedTierInfoEntity.getPvsSecDTO();
								GraphUniqueKeyDTO avgDTO = extendedTierInfoEntity.getResponseDTO();
								GraphUniqueKeyDTO countDTO = extendedTierInfoEntity.getTotalCountDTO();
								GraphUniqueKeyDTO exceptionDTO = extendedTierInfoEntity.getExceptionDTO();
								GraphUniqueKeyDTO cpuDTO = extendedTierInfoEntity.getCpuDTO();
								GraphUniqueKeyDTO normalAvgDTO = extendedTierInfoEntity.getNormalDTO();
								GraphUniqueKeyDTO verySlowAvgDTO = extendedTierInfoEntity.getVerySlowDTO();
								GraphUniqueKeyDTO slowAvgDTO = extendedTierInfoEntity.getSlowDTO();
								GraphUniqueKeyDTO errorAvgDTO = extendedTierInfoEntity.getErrorDTO();
								GraphUniqueKeyDTO btPvsDTO = extendedTierInfoEntity.getBtPVSDTO();
								GraphUniqueKeyDTO btTotalCountDTO = extendedTierInfoEntity.getBtTotalCountDTO();
								// fall back to the AllTransactions vector when the instance graph is missing
								if (!timeBasedTestRunData.isGraphExistInMemory(normalAvgDTO)) {
									// The last vector part is replaced, so "T>S>I>Trans" becomes
									// "T>S>I>AllTransactions". setVectorName changes the entity's
									// own DTO objects, so the replacement persists for later
									// requests.
									String groupVectorName = normalAvgDTO.getVectorName();
									groupVectorName = groupVectorName.substring(0, groupVectorName.lastIndexOf('>'))
											+ ">" + "AllTransactions";
									normalAvgDTO.setVectorName(extendedTierInfo.getGraphNames(), groupVectorName);
									verySlowAvgDTO.setVectorName(extendedTierInfo.getGraphNames(), groupVectorName);
									slowAvgDTO.setVectorName(extendedTierInfo.getGraphNames(), groupVectorName);
									errorAvgDTO.setVectorName(extendedTierInfo.getGraphNames(), groupVectorName);
									btPvsDTO.setVectorName(extendedTierInfo.getGraphNames(), groupVectorName);
									btTotalCountDTO.setVectorName(extendedTierInfo.getGraphNames(), groupVectorName);

								}
								// When the BT PVS graph exists, PVS reads it and both response
								// time and count read the BT total-count graph.
								if (timeBasedTestRunData.isGraphExistInMemory(btPvsDTO)) {
									pvsDTO = btPvsDTO;
									avgDTO = btTotalCountDTO;
									countDTO = btTotalCountDTO;
								}
								// getValue returns NaN for a missing graph, which turns the
								// running sum into NaN.
								pvs += getValue(timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(pvsDTO),
										requestType, pvsDTO, timeBasedTestRunData, null);
								resTime += getValue(timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(avgDTO),
										requestType, avgDTO, timeBasedTestRunData, null);
								count += getValue(timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(countDTO),
										requestType, countDTO, timeBasedTestRunData,
										"count");
								exceptions += getValue(
										timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(exceptionDTO), requestType,
										exceptionDTO, timeBasedTestRunData, null);
								cpu += getValue(timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(cpuDTO),
										requestType, cpuDTO, timeBasedTestRunData, null);
								// Each category adds count times average so the later division
								// gives a count-weighted mean. For counts 10 and 30 with averages
								// 100 and 200 the sum is 7000 over 40, giving 175.
								GraphStats normalBtStats = timeBasedTestRunData
										.getGraphStatByGraphUniqueKeyDTO(normalAvgDTO);
								// sum up normal count across instances
								totalNormalInst += normalBtStats.getCount();
								if (!TimeBasedDataUtils.isEmptyORNaNSample(normalBtStats.getAvgData()))
									tempNormalAvg += normalBtStats.getAvgData() * normalBtStats.getCount();

								GraphStats verySlowNormalBtStats = timeBasedTestRunData
										.getGraphStatByGraphUniqueKeyDTO(verySlowAvgDTO);
								// sum up verySlow count across instances
								totalVerySlowInst += verySlowNormalBtStats.getCount();
								if (!TimeBasedDataUtils.isEmptyORNaNSample(verySlowNormalBtStats.getAvgData()))
									tempVerySlowAvg += verySlowNormalBtStats.getAvgData()
											* verySlowNormalBtStats.getCount();

								GraphStats slowNormalBtStats = timeBasedTestRunData
										.getGraphStatByGraphUniqueKeyDTO(slowAvgDTO);
								// sum up slow count across instances
								totalSlowInst += slowNormalBtStats.getCount();
								if (!TimeBasedDataUtils.isEmptyORNaNSample(slowNormalBtStats.getAvgData()))
									tempSlowAvg += slowNormalBtStats.getAvgData()
											* slowNormalBtStats.getCount();

								GraphStats errorNormalBtStats = timeBasedTestRunData
										.getGraphStatByGraphUniqueKeyDTO(errorAvgDTO);
								// sum up error count across instances
								totalErrorInst += errorNormalBtStats.getCount();
								if (!TimeBasedDataUtils.isEmptyORNaNSample(errorNormalBtStats.getAvgData()))
									tempErrorAvg += errorNormalBtStats.getAvgData()
											* errorNormalBtStats.getCount();

								instances++;
							} else {
								pvs = Double.NaN;
								resTime = Double.NaN;
								cpu = Double.NaN;
								count = Double.NaN;
								exceptions = Double.NaN;
							}
						}
						// calculate the avg. for normal type weighted by count
						double normalAvg = tempNormalAvg / totalNormalInst;
						// calculate the avg. for verySlow type weighted by count
						double verySlowAvg = tempVerySlowAvg / totalVerySlowInst;
						// calculate the avg. for slow type weighted by count
						double slowAvg = tempSlowAvg / totalSlowInst;
						// calculate the avg. for error type weighted by count
						double errorAvg = tempErrorAvg / totalErrorInst;
						// Total transactions across the four categories. getTransInfoObject uses
						// it as the percentage base.
						int total = totalNormalInst + totalVerySlowInst + totalSlowInst + totalErrorInst;
						// Response time and CPU become per-instance means; for two instances with
						// 100 and 300 ms the result is 200. When the count sum is exactly 0 they
						// stay as sums.
						if (count != 0) {
							resTime = resTime / instances;
							cpu = cpu / instances;
						}

						// NaN or empty sums are written as the string "-1". Other values are
						// formatted with no decimals, and response time is rounded first.
						tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_PVS, TimeBasedDataUtils.isEmptyORNaNSample(pvs) ? "-1" : TimeBasedDataUtils.formatValue(pvs, 0));
								tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_RES,
										TimeBasedDataUtils.isEmptyORNaNSample(resTime) ? "-1" : TimeBasedDataUtils.formatValue(Math.round(resTime), 0));
								tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_CPU, TimeBasedDataUtils.isEmptyORNaNSample(cpu) ? "-1" : TimeBasedDataUtils.formatValue(cpu, 0));
						tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_COUNT, TimeBasedDataUtils.isEmptyORNaNSample(count) ? "-1" : TimeBasedDataUtils.formatValue(count, 0));
						tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_EXCEPTION,
								TimeBasedDataUtils.isEmptyORNaNSample(exceptions) ? "-1" : TimeBasedDataUtils.formatValue(exceptions, 0));

						// The scorecard is a Gson JsonObject, while the rest of the node uses
						// json-simple.
						JsonObject transObj = new JsonObject();

				         // When a category's count is 0 its weighted average is NaN, and
				         // Math.round in getTransInfoObject turns it into 0.
				         transObj.add("Normal", getTransInfoObject(totalNormalInst, normalAvg,
								total, "#51B500"));
						transObj.add("Slow", getTransInfoObject(totalSlowInst, slowAvg,
								total, "#FAA000"));
						transObj.add("VerySlow", getTransInfoObject(totalVerySlowInst,
								verySlowAvg, total, "#F0DE00"));
						transObj.add("Errors", getTransInfoObject(totalErrorInst, errorAvg,
								total, "#8E1ACC"));

				         // Stalls are always reported with zero count, zero average and zero
				         // percent.
				         transObj.add("Stalls", getTransInfoObject(0, 0, 0, "#E32525"));

						tmpObj.put("TransactionScorecard", transObj);
						
					}
				} else {
					// Without run data every metric gets the generator's default value, and no
					// scorecard is added.
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_PVS, ExtendedTierInfoJSONGenerator.DEFAULT_VALUE);
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_RES, ExtendedTierInfoJSONGenerator.DEFAULT_VALUE);
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_CPU, ExtendedTierInfoJSONGenerator.DEFAULT_VALUE);
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_COUNT, ExtendedTierInfoJSONGenerator.DEFAULT_VALUE);
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_EXCEPTION, ExtendedTierInfoJSONGenerator.DEFAULT_VALUE);
				}
				arry.add(tmpObj);
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "getNodeInfoData", "", "", "Exception = ", e);
		}

		return arry;

	}

	/**
	 * Icon for a node without its own image. It uses the same substring rules as getTierMetaInfo
	 * and adds JMS.png for names containing "queue" or starting with "JMS". Type 0 then takes the
	 * tier type map icon, type 1 NonND.png, and any other type the instance type map icon. Type 3
	 * names start with JMS and so have already taken the JMS branch.
	 */
	private String getEntityTypeIcon(String entityName, int type) {
		String tierIcon = null;
		String imgFilePath = Config.getWorkPath() + "/webapps/dashboard/images/";
		if (!new File(imgFilePath + entityName + ".png").exists()) {
			if (entityName.indexOf("HTTP") > -1)
				tierIcon = "HTTPDefault.png";
			else if (entityName.indexOf("RMI") > -1)
				tierIcon = "RMIDefault.jpg";
			else if (entityName.indexOf("DB") > -1 || entityName.indexOf("jdbc") > -1
					|| entityName.indexOf("postgresql") > -1 || entityName.indexOf("ADO.NET") > -1)
				tierIcon = "DB.png";
			else if (entityName.toLowerCase().indexOf("cassandra") > -1) {
				tierIcon = "cassandra.png";
			} else if ((entityName.toLowerCase().indexOf("queue") > -1 || (entityName.toUpperCase().startsWith("JMS"))))
				tierIcon = "JMS.png";
			else {

				if (type == 0) {
					tierIcon = EDChangeIcon.getTierIcon(entityName, extendedTierInfo.getTierTypeMap());
				} else if (type == 1) {
					tierIcon = "NonND.png";
				} else {
					tierIcon = EDChangeIcon.getInstanceIcon(entityName, extendedTierInfo.getInstanceTypeMap());
				}
			}
		} else {
			tierIcon =entityName + ".png";
		}
		return tierIcon;
	}

	/**
	 * Returns the instance type map's value for the name, or "Java" when the map is null or has no
	 * entry.
	 */
	private String getEntityType(String entityName,HashMap<String, String> instanceTypeMap) {
		String entityType = "Java";
		if(instanceTypeMap != null) {
			if (instanceTypeMap.get(entityName) != null) {
				entityType = instanceTypeMap.get(entityName);
			}
		}

		return entityType;
	}

	/**
	 * Builds tier, server and instance keys from the first three vector parts. A vector with fewer
	 * parts throws, and null is returned; getAlertInfo then treats the null array as no keys and
	 * returns zeros.
	 */
	private EntityDataKey[] getEntityDataKeyByVecName(String vecName) {
		EntityDataKey[] arr = null;
		try {
			arr = new EntityDataKey[3];
			String arrVec[] = vecName.split(ExtendedTierInfo.VECTOR_SEPERATOR);
			for (int i = 0; i < arr.length; i++) {
				arr[i] = new EntityDataKey(arrVec[i], strMetaInfo[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			arr = null;
		}
		return arr;
	}
	
	/**
	 * Scorecard entry for the instance-aggregated path. The percentage has one decimal, so 25 of
	 * 200 gives 12.5, and a total of 0 gives 0.0. Exceptions are swallowed, so the entry may be
	 * partly filled.
	 */
	private static JsonObject getTransInfoObject(int count, double avg, int total, String color) {

		JsonObject obj = new JsonObject();
		try {

			obj.addProperty("color", color);
			if (total != 0) {
				obj.addProperty("percentage", TimeBasedDataUtils.formatValue(((double) count / total) * 100,1));
			} else {
				obj.addProperty("percentage", 0.0);
			}
			
			obj.addProperty("data", count);
			obj.addProperty("avg", TimeBasedDataUtils.formatValue(Math.round(avg), 0));

		} catch (Exception e) {

		}
		return obj;
	}

	/**
	 * Classifies by the mapped name: 0 when it is in the extended tier map, 1 when only in the
	 * system-status map, otherwise 2. The unmapped name turns a 2 into 3 when it starts with
	 * "JMS".
	 */
	private int getEntityTypeByEntityName(String entityName, String mappedTierName) {
		int type = 2;// instance
		try {
			if (extendedTierInfo.getExtendedTierMap().containsKey(mappedTierName)) {
				type = 0; // Tier;
			} else if (extendedTierInfo.getSysStatusTierMap().containsKey(mappedTierName)) {
				type = 1; // NDE Node
			}
			if (type == 2 && entityName.startsWith("JMS")) {
				type = 3;// Queue
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return type;
	}

	/**
	 * Writes PVS, response, CPU, count and exception values for a tier into tmpObj, followed by
	 * its transaction scorecard. The name must be in the extended or the system-status map.
	 */
	private void getTierInfoDataByDisplayName(String displayName,
			TimeBasedTestRunData timeBasedTestRunData, JSONObject tmpObj) {
		try {
			if (ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "getTierInfoDataByDisplayName", "", "",
						"getTierInfoDataBy Method called for backEndMappedName = " + displayName);
			}
			LinkedHashMap<String, ExtendedOneToOneTierInfo> tierInfo = extendedTierInfo.getExtendedTierMap();

			GraphStats graphStats = null;
			String[] graphTypes = { ExtendedTierInfoJSONGenerator.STR_TIER_PVS, ExtendedTierInfoJSONGenerator.STR_TIER_RES,
					ExtendedTierInfoJSONGenerator.STR_TIER_CPU, ExtendedTierInfoJSONGenerator.STR_TIER_COUNT,
					ExtendedTierInfoJSONGenerator.STR_TIER_EXCEPTION };
			ExtendedOneToOneTierInfo oneToOneTierInfo = tierInfo.get(displayName);
			if (!tierInfo.containsKey(displayName)
					&& extendedTierInfo.getSysStatusTierMap().containsKey(displayName)) {
				oneToOneTierInfo = extendedTierInfo.getSysStatusTierMap().get(displayName);
			}
			ArrayList<TierGraphInfo> tierGraphList = oneToOneTierInfo.getTierGraphDTOList();
			for (int j = 0; j < graphTypes.length; j++) {
				TierGraphInfo teirInfo = tierGraphList.get(j);
				// Count again reuses the entry at index 1, so the entry at index 3 is never read,
				// while exceptions use index 4.
				if (graphTypes[j].equals(ExtendedTierInfoJSONGenerator.STR_TIER_COUNT)) {
					teirInfo = tierGraphList.get(1);
				}
				if (teirInfo == null) {
					Log.errorLog(className, "getTierInfoDataByDisplayName", "", "",
							"generateLayoutData tierName = " + displayName + ", graphType = " + graphTypes[j]
									+ ", teirInfo = " + teirInfo);
					// An absent graph entry or absent stats both give the generator's default
					// value for that metric.
					tmpObj.put(graphTypes[j], ExtendedTierInfoJSONGenerator.DEFAULT_VALUE);
				} else {
					graphStats = null;
					if (teirInfo.isDerivedGraph()) {
						graphStats = timeBasedTestRunData
								.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber());
					} else {
						graphStats = timeBasedTestRunData
								.getGraphStatByGraphUniqueKeyDTO(teirInfo.getGraphUniqueKeyDTOList().get(0));
					}
					if (graphStats == null) {
						tmpObj.put(graphTypes[j], ExtendedTierInfoJSONGenerator.DEFAULT_VALUE);
						Log.errorLog(className, "getTierInfoDataByDisplayName", "", "", "generateLayoutData tierName = "
								+ displayName + ", graphType = " + graphTypes[j] + ", teirInfo = " + teirInfo
								+ ", graphStats = " + graphStats);
					} else {
						if (ModuleDebugLevel.KPILogs > 0) {
							Log.debugLogAlways(className, "getTierInfoDataByDisplayName", "", "",
									"generateLayoutData tierName = " + displayName + ", graphType = "
											+ graphTypes[j] + ", teirInfo = " + teirInfo + ", graphStats avg = "
											+ graphStats.getAvgData() + ", lastSample = " + graphStats.getLastSample());
						}
						double metrixValue = Double.NaN;
						if (graphTypes[j].equals("count")) {
							metrixValue = graphStats.getCount();
						} else {
							if (requestType.equals("average")) {
								metrixValue = graphStats.getAvgData();
							} else {
								metrixValue = graphStats.getLastSample();
							}
						}
						if (TimeBasedDataUtils.isEmptyORNaNSample(metrixValue)) {
							metrixValue = 0;
						}
						// Response time, index 1, is rounded before formatting; the other values
						// are formatted as they are.
						if (j == 1) {
							tmpObj.put(graphTypes[j], TimeBasedDataUtils.formatValue(Math.round(metrixValue), 0));
						} else {
							tmpObj.put(graphTypes[j], TimeBasedDataUtils.formatValue(metrixValue, 0));
						}
					}
				}
			}
			tmpObj.put("TransactionScorecard", genTransactionScoreCardJSON(tierGraphList, timeBasedTestRunData));
		} catch (Exception e) {
			Log.stackTraceLog(className, "getTierInfoDataByDisplayName", "", "", "Exception = ", e);
		}

	}

	/**
	 * Builds one scorecard entry per BT graph name, reading the tier graph list from index 5 on,
	 * paired in order with the BT colours. The percentages use the summed count from
	 * getTotalCount. The list needs at least 5 plus the number of names entries; otherwise the
	 * catch returns a partial scorecard without Stalls.
	 */
	public static JSONObject genTransactionScoreCardJSON(ArrayList<TierGraphInfo> tierGraphList,
			TimeBasedTestRunData timeBasedTestRunData) {

		JSONObject transactionScorecard = new JSONObject();
		try {
			int total = getTotalCount(tierGraphList, timeBasedTestRunData);
			// business transaction graphs start at index 5
			int btIndex = 5;
			for (int i = 0; i < ExtendedTierInfoJSONGenerator.arrBTGraphNames.length; i++) {
				TierGraphInfo teirInfo = tierGraphList.get(btIndex);
				if (teirInfo == null) {
					transactionScorecard.put(ExtendedTierInfoJSONGenerator.arrBTGraphNames[i], getTransInfoObject(null, total,
							ExtendedTierInfoJSONGenerator.arrBTColors[i]));
				} else {

					GraphStats graphStats = null;
					if (teirInfo.isDerivedGraph()) {
						graphStats = timeBasedTestRunData
								.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber());
					} else {
						graphStats = timeBasedTestRunData
								.getGraphStatByGraphUniqueKeyDTO(teirInfo.getGraphUniqueKeyDTOList().get(0));
					}
					transactionScorecard.put(ExtendedTierInfoJSONGenerator.arrBTGraphNames[i],
							getTransInfoObject(graphStats, total, ExtendedTierInfoJSONGenerator.arrBTColors[i]));

				}
				btIndex++;
			}
			transactionScorecard.put("Stalls", getTransInfoObject(null, 0, "#E32525"));

		} catch (Exception e) {
			Log.stackTraceLog("ExtendedTierInfoDrillDown", "genTransactionScoreCardJSON", "", "",
					"Exception = ", e);
		}

		return transactionScorecard;
	}

	/**
	 * Scorecard entry from stats. Null stats give count 0 and average 0, and the percentage is
	 * count over total with one decimal.
	 */
	private static JSONObject getTransInfoObject(GraphStats graphStats, int total, String color) {
		JSONObject obj = new JSONObject();
		try {
			String percentage = "0.0";
			long count = 0;
			long avgResTime = 0;
			double avgVal = 0;
			if (graphStats != null) {
				count = graphStats.getCount();
				avgVal = graphStats.getAvgData();
			}
			obj.put("color", color);
			if (total != 0) {
				obj.put("percentage", TimeBasedDataUtils.formatValue(((double) count / total) * 100,1));
			} else {
				obj.put("percentage", 0.0);
			}
			obj.put("data", count);
			obj.put("avg", TimeBasedDataUtils.formatValue(Math.round(avgVal), 0));

		} catch (Exception e) {
			Log.stackTraceLog("ExtendedTierInfoDrillDown", "getTransInfoObject", "", "", "Exception = ", e);
		}
		return obj;
	}

	/**
	 * Sums the counts of every graph from index 5 to the end of the list, skipping null entries
	 * and null stats. Each count is cast to int before being added; counts 10.7 and 5.2 give 15.
	 */
	private static int  getTotalCount(ArrayList<TierGraphInfo> tierGraphList,TimeBasedTestRunData timeBasedTestRunData) {
		int total = 0;
		try {
			GraphStats graphStats = null;
		for (int i = 5 ; i < tierGraphList.size(); i++) {
				TierGraphInfo teirInfo = tierGraphList.get(i);
				if (teirInfo == null) {
					continue;
				} else {

					graphStats = null;
					if (teirInfo.isDerivedGraph()) {
						graphStats = timeBasedTestRunData .getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber());
					} else {
						graphStats = timeBasedTestRunData .getGraphStatByGraphUniqueKeyDTO(teirInfo.getGraphUniqueKeyDTOList().get(0));
					}
					if (graphStats == null) {
						continue;
					}
					total += (int)graphStats.getCount();

				}

			}
		
		}catch(Exception ex) {
			Log.stackTraceLog("ExtendedTierInfoDrillDown", "getTotalCount", "", "", "Exception = ", ex);
		}
		
			return total;
	}

	/**
	 * Splits an "x,y" string into a JSONArray of two strings; the values are not parsed as
	 * numbers.
	 */
	private JSONArray getTierCordinates(String tierName) {
		JSONArray arry = new JSONArray();
		try {
			String tierCoordinates = getTierCoordinatesFromFile(tierName);
			String tierCodinateArry[] = tierCoordinates.split(",");
			for (int i = 0; i < tierCodinateArry.length; i++)
				arry.add(tierCodinateArry[i]);
		} catch (Exception e) {
			Log.stackTraceLog("ExtendedTierInfoDrillDown", "getTierCordinates", "", "", "Exception = ", e);
		}
		return arry;
	}

	/**
	 * Coordinate lookup order: the properties entry for the name, or its first comma part. For the
	 * request's instance part it next tries the coordinates of the request's tier, then the
	 * topology's coordinate map, and finally "200,450". "120,100" is returned only when an
	 * exception occurs first, for example when the properties were never loaded.
	 */
	private String getTierCoordinatesFromFile(String entityName) {
		String tierCordinates = "120,100";
		try {
			if (entityName.contains(",")) {
				entityName = entityName.split(",")[0];
			}
			if (tierCoordinateProperites.containsKey(entityName)) {
				tierCordinates = tierCoordinateProperites.getProperty(entityName);
			} else {
				String temp = null;
				if (arrReqVecName != null && arrReqVecName.length > 2
						&& arrReqVecName[2].equals(entityName)) {
					temp = tierCoordinateProperites.getProperty(arrReqVecName[0]);
					if (temp != null)
						return temp;
				}

				temp = extendedTierInfo.getEntityCoordinatesMap().get(entityName);
				if (temp == null) {
					return "200,450";
				}
				return temp;
			}
		} catch (Exception e) {
			Log.stackTraceLog("ExtendedTierInfoDrillDown", "getTierCoordinatesFromFile", "", "", "Exception = ", e);
		}
		return tierCordinates;
	}

	/**
	 * For an instance request, builds one call entry for the instance and registers it in
	 * resultMap. For any other level, builds one entry per child under the child's unmapped name,
	 * and registers only that child's backends. Each entry lists the backends of that entity,
	 * merged by display name.
	 */
	private JSONArray getCallData(ExtendedTierInfoEntity tierInfoEntity,
			TimeBasedTestRunData timeBasedTestRunData,
			HashMap<String, ArrayList<ExtendedTierInfoEntity>> resultMap) {
		JSONArray arry = new JSONArray();
		try {
			LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> childOneToOneMap = tierInfoEntity
					.getTopologyEntityMap();
			Iterator<EntityDataKey> childMapItr = childOneToOneMap.keySet().iterator();
			JSONObject tmpObj = new JSONObject();
			if (tierInfoEntity.getEntityLevel().equals("Instance")) {
				String entityName = tierInfoEntity.getEntityName();
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_NAME, getTierMappedName(entityName));
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_ACTUAL_TIER_NAME, entityName);
				HashMap<String, ArrayList<ExtendedTierInfoEntity>> mergerdServerData = getMergeBackends(
						tierInfoEntity);
				ArrayList<ExtendedTierInfoEntity> list = new ArrayList<ExtendedTierInfoEntity>();
				list.add(tierInfoEntity);
				resultMap.put(entityName, list);
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_BACKEND_NAME, generateBackendsForTier(mergerdServerData, timeBasedTestRunData, resultMap));
				arry.add(tmpObj);
			} else {
				while (childMapItr.hasNext()) {
					EntityDataKey key = childMapItr.next();
					tmpObj = new JSONObject();
					ExtendedTierInfoEntity instanceInfoDTO = childOneToOneMap.get(key);
					String entityName = key.getEntityLevel();
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_NAME, entityName);
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_ACTUAL_TIER_NAME, entityName);
					HashMap<String, ArrayList<ExtendedTierInfoEntity>> mergerdServerData = getMergeBackends(
							instanceInfoDTO);
					tmpObj.put(ExtendedTierInfoJSONGenerator.STR_BACKEND_NAME, generateBackendsForTier(mergerdServerData, timeBasedTestRunData, resultMap));
					arry.add(tmpObj);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog("ExtendedTierInfoDrillDown", "getCallData", "", "", "Exception = ", e);
		}

		return arry;
	}

	/**
	 * One JSON entry per merged display name, holding the joined actual names, optional JMS
	 * producer and consumer totals, and two data objects. The first data object has the async flag
	 * true and fills the producer and consumer; the second has it false. Each kept backend group
	 * is added to resultMap under its comma-joined actual names.
	 */
	private JSONArray generateBackendsForTier(HashMap<String, ArrayList<ExtendedTierInfoEntity>> mergerdServerData,
			TimeBasedTestRunData timeBasedTestRunData,
			HashMap<String, ArrayList<ExtendedTierInfoEntity>> resultMap) {
		JSONArray arry = new JSONArray();

		try {
			Iterator<String> itr = mergerdServerData.keySet().iterator();
			while (itr.hasNext()) {

				JSONObject tmpObj = new JSONObject();
				String displayName = itr.next();
				ArrayList<ExtendedTierInfoEntity> list = mergerdServerData.get(displayName);
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_TIER_NAME, displayName);
				String actualTierString = "";
				Producer tmpProducer = new Producer();
				Consumer tmpConsumer = new Consumer();
				for (int q = 0; q < list.size(); q++) {
					ExtendedTierInfoEntity entity = list.get(q);
					if (entity != null) {

						// Names starting with JMSP or JMSC are joined into the producer or
						// consumer. The same object is put into the JSON before
						// getBackendMergedData fills its totals, so the JSON holds the filled
						// values.
						if (entity.getActualName().startsWith("JMSP")) {
							if (tmpProducer.getActulName() == null) {
								tmpProducer.setActulName(entity.getActualName());
							} else {
								tmpProducer.setActulName(tmpProducer.getActulName() + "," + entity.getActualName());
							}

							tmpObj.put("producer", tmpProducer);
						} if (entity.getActualName().startsWith("JMSC")) {
							if(tmpConsumer.getActualName()== null) {
								tmpConsumer.setActualName(entity.getActualName());
							}else {
								tmpConsumer.setActualName(tmpConsumer.getActualName() +","+entity.getActualName());
							}
							
							tmpObj.put("consumer", tmpConsumer);
						}
						if (q < list.size() - 1)
							actualTierString += entity.getActualName() + ",";
						else
							actualTierString += entity.getActualName();
					}

				}
				if (ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways(className, "generateBackensForTier", "", "",
							"Got MergedBackEnds = " + actualTierString + ", for displayName = " + displayName);
				}
				tmpObj.put(ExtendedTierInfoJSONGenerator.STR_ACTUAL_TIER_NAME, actualTierString);
				JSONArray data = new JSONArray();
				data.add(getBackendMergedData(true, list, timeBasedTestRunData, tmpProducer, tmpConsumer));
				boolean isValidIP = true;
				// With nonZeroIP set, a group whose in-flow callCount is the string "0" is left
				// out of both the output and resultMap.
				if (isNonZeroIP()) {
					JSONObject obj = (JSONObject) data.get(0);
					Object callCount = obj.get("callCount");
					if (callCount != null && String.valueOf(callCount).equals("0")) {
						isValidIP = false;
					}

				}
				if (isValidIP) {
					data.add(getBackendMergedData(false, list, timeBasedTestRunData, null, null));
					tmpObj.put("data", data);
					arry.add(tmpObj);
					resultMap.put(actualTierString, list);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog("ExtendedTierInfoDrillDown", "generateBackendsForTier", "", "", "Exception = ", e);
		}
		return arry;
	}

	/**
	 * Merges one backend group into calls, resCalls, callCount and errors. Calls, counts and
	 * errors are summed. Response time is weighted by count; for 100 ms at 10 calls and 50 ms at
	 * 30 calls that is 2500 over 40, or 62.5. A missing graph makes a sum NaN, which is written as
	 * -1.
	 */
	private JSONObject getBackendMergedData(boolean isInFlowCalls, ArrayList<ExtendedTierInfoEntity> list,
			TimeBasedTestRunData timeBasedTestRunData, Producer producer, Consumer consumer) {
		JSONObject dataObj = new JSONObject();
		try {

			String actualTierString = "";
			double calls = 0;
			double callsPerSecongGlobal = 0;
			double resTime = 0;
			double resTimeGlobal = 0;
			double errorsPerSec = 0;
			double errorsPerSecFinal = 0;
			double callCount = 0;
			double callCountGlobal = 0;
			for (int i = 0; i < list.size(); i++) {
				ExtendedTierInfoEntity entity = list.get(i);
				if (entity != null) {

					if (i < list.size() - 1)
						actualTierString += entity.getActualName() + ",";
					else
						actualTierString += entity.getActualName();
				} else {
					continue;
				}
				callsPerSecongGlobal = 0;
				resTimeGlobal = 0;
				errorsPerSec = 0;
				callCountGlobal = 0;

				GraphUniqueKeyDTO graphUniqueKeyDTO = entity.getCallPerSecDTO();
				GraphUniqueKeyDTO graphUniqueKeyDTO2 = entity.getAvgResDTO();
				GraphUniqueKeyDTO countDTO = entity.getCountDTO();
				GraphUniqueKeyDTO errorDTO = entity.getErrorsDTO();
				if (debugLevel > 1) {
					Log.debugLogAlways(className, "generateLayoutData", "", "",
							"Processing backendName = " + entity.getActualName() + ", callPerSecDTO = "
									+ graphUniqueKeyDTO + ", avgResDTO = " + graphUniqueKeyDTO2
									+ ", countDTO = " + countDTO);
				}

				callsPerSecongGlobal = getValue(
						timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO), requestType,
						graphUniqueKeyDTO, timeBasedTestRunData, null);
				resTimeGlobal = getValue(timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO2),
						requestType, graphUniqueKeyDTO2, timeBasedTestRunData, null);
				callCountGlobal = getValue(timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(countDTO),
						requestType, countDTO, timeBasedTestRunData, "count");
				errorsPerSec = getValue(timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(errorDTO), requestType,
						errorDTO, timeBasedTestRunData, null);
				// Producer and consumer totals use the same weighting. Only the in-flow call
				// passes them, so the second call leaves them untouched.
				if (entity.getActualName().startsWith("JMSP") && producer != null) {
					Producer.ProducerData data = producer.getData();
					data.setTotalCalls(data.getTotalCalls() + callsPerSecongGlobal);
					data.setTotalCallCount(data.getTotalCallCount() + callCountGlobal);
					data.setTotalErrorsPerSec(data.getTotalErrorsPerSec() + errorsPerSec);
					data.setTotalErrors(data.getTotalErrors() + errorsPerSec);
					if (callCountGlobal == 0) {
						data.setTotalResTime(data.getTotalResTime() + resTimeGlobal);
					} else {
						data.setTotalResTime(data.getTotalResTime() + (resTimeGlobal * callCountGlobal));
					}
				}

				if (entity.getActualName().startsWith("JMSC") && consumer != null) {
					Consumer.ConsumerData data = consumer.getData();
					data.setTotalCalls(data.getTotalCalls() + callsPerSecongGlobal);
					data.setTotalCallCount(data.getTotalCallCount() + callCountGlobal);
					data.setTotalErrorsPerSec(data.getTotalErrorsPerSec() + errorsPerSec);
					data.setTotalErrors(data.getTotalErrors() + errorsPerSec);
					if (callCountGlobal == 0) {
						data.setTotalResTime(data.getTotalResTime() + resTimeGlobal);
					} else {
						data.setTotalResTime(data.getTotalResTime() + (resTimeGlobal * callCountGlobal));
					}
				}

				if (ModuleDebugLevel.KPILogs > 1) {
					Log.debugLogAlways(className, "getBackendMergedData", "", "",
							"\t\tcalls = " + callsPerSecongGlobal + ", callCount = " + callCountGlobal
									+ ", resTime = " + resTimeGlobal + ", errors = " + errorsPerSec);
				}

				calls += callsPerSecongGlobal;
				callCount += callCountGlobal;
				errorsPerSecFinal += errorsPerSec;
				// A backend with no calls adds its raw response time, so the later division by the
				// total count still includes it.
				if (callCountGlobal == 0) {
					resTime += resTimeGlobal;
				} else {
					resTime += (resTimeGlobal * callCountGlobal);
				}
			}

			if (ModuleDebugLevel.KPILogs > 1) {
				Log.debugLogAlways(className, "getBackendMergedData", "", "",
						"*************Total******************");
			}
			dataObj.put("asycn", isInFlowCalls);
			if (TimeBasedDataUtils.isEmptyORNaNSample(calls)) {
				dataObj.put("calls", -1);
			} else {
				dataObj.put("calls", TimeBasedDataUtils.formatValue(Math.round(calls), 0));
			}
			if (TimeBasedDataUtils.isEmptyORNaNSample(resTime)) {
				dataObj.put("resCalls", -1);
			} else {
				if (callCount != 0 && !TimeBasedDataUtils.isEmptyORNaNSample(callCount)) {
					dataObj.put("resCalls", TimeBasedDataUtils.formatValue((resTime / callCount),3));
				} else {
					dataObj.put("resCalls", TimeBasedDataUtils.formatValue(resTime,3));
				}
			}
			if (TimeBasedDataUtils.isEmptyORNaNSample(callCount)) {
				dataObj.put("callCount", -1);
			} else {
				dataObj.put("callCount", TimeBasedDataUtils.formatValue(callCount, 0));
			}
			if (TimeBasedDataUtils.isEmptyORNaNSample(errorsPerSecFinal)) {
				dataObj.put("errors", -1);
			} else {
				dataObj.put("errors", TimeBasedDataUtils.formatValue(Math.round(errorsPerSecFinal), 0));
			}

			// The producer's mean response is cast to int, while the consumer's keeps its
			// fraction. Errors, counts and errors per second are truncated to whole numbers for
			// both.
			if (producer != null) {
				Producer.ProducerData data = producer.getData();
				if (data.getTotalCallCount() != 0) {
					data.setTotalResTime((int) (data.getTotalResTime() / data.getTotalCallCount()));
				}

				data.setTotalErrors((int) data.getTotalErrors());
				data.setTotalCallCount((int) data.getTotalCallCount());
				data.setTotalErrorsPerSec((int) data.getTotalErrorsPerSec());
				data.setTotalCalls(ExtendedTierInfoJSONGenerator.roundUp(data.getTotalCalls(), 3));

			}

			if (consumer != null) {
				Consumer.ConsumerData data = consumer.getData();
				if (data.getTotalCallCount() != 0) {
					data.setTotalResTime((data.getTotalResTime() / data.getTotalCallCount()));
				}
				data.setTotalErrors((int) data.getTotalErrors());
				data.setTotalCallCount((int) data.getTotalCallCount());
				data.setTotalErrorsPerSec((int) data.getTotalErrorsPerSec());
				data.setTotalCalls(ExtendedTierInfoJSONGenerator.roundUp(data.getTotalCalls(), 3));
			}

			if (ModuleDebugLevel.KPILogs > 1) {
				Log.debugLogAlways(className, "getBackendMergedData", "", "",
						"totalCalls = " + calls + ", totalCallCount = " + callCount + ", totalResTime = "
								+ resTime + ", totalErrors = " + errorsPerSecFinal);
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "getBackendMergedData", "", "", "Exception = ", e);
		}
		return dataObj;
	}

	/**
	 * Reads one metric value. It returns NaN when the stats are null or the graph is not in
	 * memory, so callers can tell a missing graph from an empty one, which gives 0. isCount
	 * "count" selects the sample count.
	 */
	private double getValue(GraphStats graphStats, String requestType, GraphUniqueKeyDTO graphUniqueKeyDTO,
			TimeBasedTestRunData timeBasedTestRunData, String isCount) {
		double toReturn = 0;
		try {
			if (graphStats == null || !timeBasedTestRunData.isGraphExistInMemory(graphUniqueKeyDTO)) {
				Log.errorLog(className, "getValue", "", "",
						"DoesN't Exists graphUniqueKeyDTO = " + graphUniqueKeyDTO);
				return Double.NaN;
			}

			if (isCount != null && isCount.equals("count")) {
				toReturn = graphStats.getCount();
			} else {
				if (requestType.equals("average")) {
					toReturn = graphStats.getAvgData();
				} else
					toReturn = graphStats.getLastSample();

			}
			if (TimeBasedDataUtils.isEmptyORNaNSample(toReturn)) {
				toReturn = 0;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getValue", "", "", "Exception = ", e);
		}

		return toReturn;
	}

	/**
	 * Groups an entity's children by mapped display name. With DB1 and DB2 both mapped to
	 * Database, the key Database holds both. Each child's actual name is written onto the shared
	 * entity object itself.
	 */
	private HashMap<String, ArrayList<ExtendedTierInfoEntity>> getMergeBackends(ExtendedTierInfoEntity entity) {
		HashMap<String, ArrayList<ExtendedTierInfoEntity>> tmp = new HashMap<String, ArrayList<ExtendedTierInfoEntity>>();
		try {
			Iterator<EntityDataKey> itr = entity.getTopologyEntityMap().keySet().iterator();
			EntityDataKey entityBackendDataKey = null;
			String backEndName = null;
			while (itr.hasNext()) {
				entityBackendDataKey = itr.next();
				backEndName = entityBackendDataKey.getEntityLevel();

				String mappedBackName = getTierMappedName(backEndName);
				if (!tmp.containsKey(mappedBackName)) {
					ArrayList<ExtendedTierInfoEntity> backEndList = new ArrayList<ExtendedTierInfoEntity>();
					ExtendedTierInfoEntity backEndDto1 = entity.getTopologyEntityMap().get(entityBackendDataKey);
					backEndDto1.setActualName(backEndName);
					backEndList.add(backEndDto1);
					tmp.put(mappedBackName, backEndList);
				} else {
					ArrayList<ExtendedTierInfoEntity> backEndList = tmp.get(mappedBackName);
					ExtendedTierInfoEntity backEndDto = entity.getTopologyEntityMap().get(entityBackendDataKey);
					backEndDto.setActualName(backEndName);
					backEndList.add(backEndDto);
				}

			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getMergeBackends", "", "", "Exception = ", e);
		}

		return tmp;
	}

	/**
	 * Walks the NDE topology one vector part per level. Part i uses level strMetaInfo[i] and
	 * searches the child map of part i-1. For "T1>S1>I1" the result is the I1 entity; any missing
	 * part returns null.
	 */
	private ExtendedTierInfoEntity getTierInfoEntityByVecName(String reqVecName) {
		ExtendedTierInfoEntity tierInfoEntity = null;
		if (ModuleDebugLevel.KPILogs > 0) {
			Log.debugLogAlways(className, "getTierInfoEntityByVecName", "", "",
					"FlowMapJSON Method called reqVecName = " + reqVecName);
		}
		try {
			if (reqVecName == null) {
				return tierInfoEntity;
			}

			String arr[] = reqVecName.split(">");
			EntityDataKey entityDataKey = null;
			HashMap<EntityDataKey, ExtendedTierInfoEntity> topologyMap = extendedTierInfo.getNdeTierInfoMap();
			for (int i = 0; i < arr.length; i++) {
				entityDataKey = new EntityDataKey(arr[i], strMetaInfo[i]);
				if (ModuleDebugLevel.KPILogs > 1) {
					Log.debugLogAlways(className, "getTierInfoEntityByVecName", "", "",
							"FlowMapJSON checking entityDataKey[" + i + "] contains = "
									+ topologyMap.containsKey(entityDataKey) + ", entityDataKey = "
									+ entityDataKey);
				}
				if (!topologyMap.containsKey(entityDataKey)) {
					return null;
				}
				tierInfoEntity = topologyMap.get(entityDataKey);
				topologyMap = tierInfoEntity.getTopologyEntityMap();
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getTierInfoEntityByVecName", "", "", "Exception = ", e);
		}
		return tierInfoEntity;
	}

	/**
	 * Same walk as getTierInfoEntityByVecName, but it starts from the BT tier map.
	 */
	private ExtendedTierInfoEntity getTierInfoEntityByVecNameFromBT(String reqVecName) {
		ExtendedTierInfoEntity tierInfoEntity = null;
		if (ModuleDebugLevel.KPILogs > 0) {
			Log.debugLogAlways(className, "getTierInfoEntityByVecNameFromBT", "", "",
					"FlowMapJSON Method called reqVecName = " + reqVecName);
		}
		try {
			if (reqVecName == null) {
				return tierInfoEntity;
			}

			String arr[] = reqVecName.split(">");
			EntityDataKey entityDataKey = null;
			HashMap<EntityDataKey, ExtendedTierInfoEntity> topologyMap = extendedTierInfo.getBtTierInfoMap();
			for (int i = 0; i < arr.length; i++) {
				entityDataKey = new EntityDataKey(arr[i], strMetaInfo[i]);
				if (ModuleDebugLevel.KPILogs > 1) {
					Log.debugLogAlways(className, "getTierInfoEntityByVecNameFromBT", "", "",
							"FlowMapJSON checking entityDataKey[" + i + "] contains = "
									+ topologyMap.containsKey(entityDataKey) + ", entityDataKey = "
									+ entityDataKey);
				}
				if (!topologyMap.containsKey(entityDataKey)) {
					return null;
				}
				tierInfoEntity = topologyMap.get(entityDataKey);
				topologyMap = tierInfoEntity.getTopologyEntityMap();
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getTierInfoEntityByVecNameFromBT", "", "", "Exception = ", e);
		}
		return tierInfoEntity;
	}

	/**
	 * Gson form of the chart list; when the list is null the output is the JSON null.
	 */
	public String getChartJSONData(String reqVectorName, TimeBasedTestRunData timeBasedTestRunData, long lastUpdateTime) {
		Gson gson = new GsonBuilder().create();
		ArrayList<JSONGraphData> chartData = getChartJSONData(reqVectorName, timeBasedTestRunData, lastUpdateTime, true);
		
		return gson.toJson(chartData);
	}

	
	/**
	 * Builds PVS, RES, CPU and COUNT series for an entity found in the NDE map only. When its BT
	 * PVS graph exists, RES and COUNT both use the BT total-count graph. An entry is null when its
	 * graph is absent, and a missing entity or an exception returns null.
	 */
	public ArrayList<JSONGraphData> getChartJSONData(String reqVectorName, TimeBasedTestRunData timeBasedTestRunData, long lastUpdateTime, boolean listType) {
		try {
			if (ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "getChartJSONData", "", "",
						"DRILLDOWN reqVecName = " + reqVectorName);
			}
			new JSONArray();

			ExtendedTierInfoEntity extendedTierInfoEntity = getTierInfoEntityByVecName(reqVectorName);
			if (extendedTierInfoEntity == null) {
				Log.errorLog(className, "getChartJSONData", "", "",
						"extendedTierInfoEntity coming empty/null.");
				return null;
			}
			JSONGraphData jsonGraphData = new JSONGraphData();
			GraphUniqueKeyDTO pvsDTO = extendedTierInfoEntity.getPvsSecDTO();
			GraphUniqueKeyDTO avgDTO = extendedTierInfoEntity.getResponseDTO();
			GraphUniqueKeyDTO cpuDTO = extendedTierInfoEntity.getCpuDTO();
			GraphUniqueKeyDTO countDTO = extendedTierInfoEntity.getTotalCountDTO();
			GraphUniqueKeyDTO exceptionDTO = extendedTierInfoEntity.getExceptionDTO();

			GraphUniqueKeyDTO btPvsDTO = extendedTierInfoEntity.getBtPVSDTO();
			GraphUniqueKeyDTO btTotalCountDTO = extendedTierInfoEntity.getBtTotalCountDTO();
			if (timeBasedTestRunData.isGraphExistInMemory(btPvsDTO)) {
				pvsDTO = btPvsDTO;
				avgDTO = btTotalCountDTO;
				countDTO = btTotalCountDTO;

			}

			if (ModuleDebugLevel.KPILogs > 3) {
				Log.debugLogAlways(className, "getChartJSONData", "", "",
						"DrillDown Chart pvsDTO = " + pvsDTO + ", avgDTO = " + avgDTO + ", cpuDTO = " + cpuDTO
								+ ", countDTO = " + countDTO + ", exceptionDTO = " + exceptionDTO);
			}
			if (ModuleDebugLevel.KPILogs > 3) {
				Log.debugLogAlways(className, "getChartJSONData", "", "", "PVS = " + pvsDTO);
				Log.debugLogAlways(className, "getChartJSONData", "", "", "avgDTO = " + avgDTO);
				Log.debugLogAlways(className, "getChartJSONData", "", "", "cpuDTO = " + cpuDTO);
				Log.debugLogAlways(className, "getChartJSONData", "", "", "countDTO = " + countDTO);
				Log.debugLogAlways(className, "getChartJSONData", "", "", "exceptionDTO = " + exceptionDTO);
			}
			
			ArrayList<JSONGraphData> toReturn = new ArrayList<JSONGraphData>();
			toReturn.add(getGraphDataByDTO("PVS", timeBasedTestRunData, pvsDTO, reqVectorName, lastUpdateTime));
			toReturn.add(getGraphDataByDTO("RES", timeBasedTestRunData, avgDTO, reqVectorName, lastUpdateTime));
			toReturn.add(getGraphDataByDTO("CPU", timeBasedTestRunData, cpuDTO, reqVectorName, lastUpdateTime));
			toReturn.add(getGraphDataByDTO("COUNT", timeBasedTestRunData, countDTO, reqVectorName, lastUpdateTime));
			return toReturn;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getChartJSONData", "", "", "Exception = ", e);
		}

		return null;
	}

	/**
	 * Walks the topology like getAlertInfo but reports the raw alert counters, with normal taken
	 * from the minor counter. A missing key, a null map or an empty key array gives zeros, and
	 * negative counters are clamped to 0.
	 */
	public JSONObject getEventAlert(EntityDataKey... entityDataKey) {
		// This local name shadows the field, so these logs carry a different tag from the rest of
		// the class.
		String className = "ExtendedTierInfoJSONGenerator";
		if(ModuleDebugLevel.KPILogs > 0) {
			Log.debugLogAlways(className, "getEventAlert", "","","Method called tierName = "+
					entityDataKey);
		}
		JSONObject alertInfoObj = new JSONObject();
		int critical = 0;
		int major = 0;
		int normal = 0;
		try {
			if (extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null
					&& entityDataKey != null) {
				LinkedHashMap<EntityDataKey, TopologyEntity> entityDataCenterMap = extendedTierInfo
						.getTopologyEntityDataCenterMap(graphTimeKey);
				TopologyEntity topologyEntity = null;
				for (int i = 0; i < entityDataKey.length; i++) {
					if (entityDataCenterMap.containsKey(entityDataKey[i])) {
						topologyEntity = entityDataCenterMap.get(entityDataKey[i]);
						entityDataCenterMap = entityDataCenterMap.get(entityDataKey[i]).getTopologyEntityMap();
					} else {
						alertInfoObj.put("critical", 0);
						alertInfoObj.put("major", 0);
						alertInfoObj.put("normal", 0);
						return alertInfoObj;
					}
				}
				if(topologyEntity != null) {
					critical = topologyEntity.getCriticalAlertCounter();
					major = topologyEntity.getMajorAlertCounter();
					normal = topologyEntity.getMinorAlertCounter();
				}
			}else {
				if(ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways(className, "generateChartData", "","","ExtendedAlertInfo "+
							"KpiDataGenerator comming null for entityDataKey = "+ entityDataKey);
				}
				normal = 0;
				
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getEventAlert", "", "", "Exception in getEventAlert", e);
		}
		if (critical < 0)
			critical = 0;
		if (major < 0)
			major = 0;
		if (normal < 0)
			normal = 0;
		alertInfoObj.put("critical", critical);
		alertInfoObj.put("major", major);
		alertInfoObj.put("normal", normal);
		return alertInfoObj;
	}
	
	/**
	 * Builds one chart series with count, rounded average and a "group|graph|vector" key. It
	 * returns null when the run data, its time-based DTO or its stats are absent. Sum is set to
	 * the rounded average only when the average is not empty.
	 */
	private JSONGraphData getGraphDataByDTO(String dtoName, TimeBasedTestRunData timeBasedTestRunData,
			GraphUniqueKeyDTO graphUniqueKeyDTO, String vecName, long lastUpdateTime) {
		JSONGraphData jsonGraphData = new JSONGraphData();

		GraphStats tmpGraphStats = null;

		jsonGraphData.setName(dtoName);
		jsonGraphData.setDcName(dcName); 

		if (timeBasedTestRunData != null) {
			TimeBasedDTO tmpGraphDTO = timeBasedTestRunData.getTimeBasedDTO(graphUniqueKeyDTO);
			if(tmpGraphDTO == null) {
				Log.debugLog(className,"getGraphDataByDTO","","","timeBasedDTO is null");
				return null;
			}
			tmpGraphStats = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO);
			if(tmpGraphStats == null) {
				Log.debugLog(className,"getGraphDataByDTO","","","graphStats is null");
				return null;
			}
			jsonGraphData.setCount(Math.round(tmpGraphStats.getCount()));
			if(!TimeBasedDataUtils.isEmptyORNaNSample(tmpGraphStats.getAvgData())) {
				jsonGraphData.setAvg(Math.round(tmpGraphStats.getAvgData()));
				jsonGraphData.setSum(Math.round(tmpGraphStats.getAvgData()));
			}else {
				jsonGraphData.setAvg(0);
			}

			jsonGraphData.setGraphUniqueKeyDTO(graphUniqueKeyDTO.getGroupId() + "|"
					+ graphUniqueKeyDTO.getGraphId() + "|" + graphUniqueKeyDTO.getVectorName());
			// The JVM's default time zone ID is reported with the series.
			jsonGraphData.setTimeZone(TimeZone.getDefault().getID());

			ArrayList<JSONGraphData.Series> series = jsonGraphData.getSeries();
			JSONGraphData.Series serie = new JSONGraphData.Series();
			serie.setName(vecName);
			serie.setDcName(dcName);
			ArrayList<JSONGraphData.Series.Data> dataArry = serie.getData();
			JSONGraphData.Series.Data datajson = null;
			long timeStamp[] = timeBasedTestRunData.getTimeStampArray();
			double samplevalues[] = tmpGraphDTO.getArrGraphSamplesData();
			// with lastUpdateTime set, only samples newer than it are added
			for (int i = 0; i < timeBasedTestRunData.getDataItemCount(); i++) {
				datajson = new JSONGraphData.Series.Data();
				// A lastUpdateTime of 0 returns every sample; any other value keeps only later
				// timestamps. For timestamps 1000, 2000 and 3000 with lastUpdateTime 2000 only
				// 3000 is kept, and empty samples are plotted as 0.
				if (lastUpdateTime == 0) {
					datajson.setX(timeBasedTestRunData.getTimeStampArray()[i]);
					if (!TimeBasedDataUtils.isEmptyORNaNSample(samplevalues[i])) {
						datajson.setY(samplevalues[i]);
					} else {
						datajson.setY(0);
					}
				} else {
					if (lastUpdateTime < timeBasedTestRunData.getTimeStampArray()[i]) {
						datajson.setX(timeBasedTestRunData.getTimeStampArray()[i]);
						if (!TimeBasedDataUtils.isEmptyORNaNSample(samplevalues[i])) {
							datajson.setY(samplevalues[i]);
						} else {
							datajson.setY(0);
						}
					} else {
						continue;
					}
				}

				dataArry.add(datajson);

			}
			series.add(serie);

		} else {
			Log.debugLog(className, "getGraphDataByDTO", "", "", "timeBasedTestRunData is null");
			return null;
		}
		return jsonGraphData;
	}

	public String getRequestType() {
		return requestType;
	}

	/**
	 * Any value other than "average" makes later reads use the last sample.
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getFlowMapName() {
		return flowMapName;
	}

	public void setFlowMapName(String flowMapName) {
		this.flowMapName = flowMapName;
	}

	public boolean isSaveFlowMap() {
		return isSaveFlowMap;
	}

	public void setSaveFlowMap(boolean isSaveFlowMap) {
		this.isSaveFlowMap = isSaveFlowMap;
	}

	public String getGraphTimeKey() {
		return graphTimeKey;
	}

	/**
	 * Must be set before building node info or tier meta info, since both alert lookups select
	 * their topology map with it.
	 */
	public void setGraphTimeKey(String graphTimeKey) {
		this.graphTimeKey = graphTimeKey;
	}

	public boolean isNonZeroIP() {
		return nonZeroIP;
	}

	/**
	 * Checked by generateBackendsForTier to drop backends whose in-flow call count is zero.
	 */
	public void setNonZeroIP(boolean nonZeroIP) {
		this.nonZeroIP = nonZeroIP;
	}

	/**
	 * True when the key is in the NDE map; an exception during the check also yields true.
	 */
	private boolean isNDEEnabledEntity(EntityDataKey entityDataKey) {
		try {
			if (extendedTierInfo.getNdeTierInfoMap().containsKey(entityDataKey) == false) {
				return false;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "isNDEEnabledEntity", "", "", "Exception = ", e);
		}
		return true;
	}

	/**
	 * True when the key is in the BT map. getTierMetaInfoJSON uses it to choose between the BT and
	 * non-NDE maps, and an exception also yields true.
	 */
	private boolean isBTEnabledEntity(EntityDataKey entityDataKey) {
		try {
			if (extendedTierInfo.getBtTierInfoMap().containsKey(entityDataKey) == false) {
				return false;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "isBTEnabledEntity", "", "", "Exception = ", e);
		}

		return true;
	}

	public String getDcName() {
		return dcName;
	}

	/**
	 * Copied into nodes, tier meta info and chart series, so set it before calling the builders.
	 */
	public void setDcName(String dcName) {
		this.dcName = dcName;
	}

	public static void main(String[] args) {
	}
}
