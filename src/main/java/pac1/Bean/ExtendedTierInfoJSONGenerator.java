/*
 * Turns an ExtendedTierInfo topology and a TimeBasedTestRunData sample set into JSON models for a
 * tier flow map and its drill-down views. generateJSON first resolves and loads the tier mapping,
 * group and coordinate property files. It then runs generateBackendData, which builds per-tier
 * call edges and fills a merged-backend map and zeroClsBackEndsMap. Next, generateLayoutData turns
 * tiers, and then that map, into nodes, and finally the time window is stamped. Other entry points
 * build business-transaction tables, chart and donut series, alert lists, related-graph tables,
 * integration-point rows and IP thread stats. Fields such as requestType, storeName, appName,
 * graphTimeKey and dcName are shared settings, so set them before generating.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import org.json.simple.JSONObject;
import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.multiConditionAlert.AlertExInfo;
import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;


public class ExtendedTierInfoJSONGenerator implements Serializable {

    /**
     * Tag passed as the first argument of the Log calls in this class. It is static so the static
     * helpers can log under the same name as the instance methods.
     */
    private static String className = "ExtendedTierInfoJSONGenerator";

    /**
     * The topology and graph model every generator here reads: tier maps, backend maps,
     * business-transaction vectors, alert processors and graph names. Only the constructors assign
     * it, so one instance of this class works on one topology object for its whole life.
     */
    private ExtendedTierInfo extendedTierInfo = null;

    /**
     * Graph-type keys for tier nodes. Both setPvsResCpu overloads and the layout loops dispatch on
     * these exact strings, so a changed value changes which setter runs. They are public static
     * and not final, so any caller can reassign them for every instance at once.
     */
    public static String STR_TIER_NAME = "name";
    public static String STR_ACTUAL_TIER_NAME = "actualTierName";
    public static String STR_TIER_TYPE = "type";
    public static String STR_TIER_PVS = "pvs";
    public static String STR_TIER_RES = "res";
    public static String STR_TIER_CPU = "cpu";
    public static String STR_TIER_COUNT = "count";
    public static String STR_TIER_EXCEPTION = "ExceptionRate";
    public static String STR_TIER_ICON = "icon";
    public static String STR_TIER_CORDINATE = "cordinate";
    public static String STR_SERVERS = "servers";
    public static String STR_INSTANCES = "instances";
    public static String STR_TIERS = "tiers";
    public static String STR_TIER_COLOR_PCT = "tierColorPct";
    public static String STR_SERVER_COLOR_PCT = "serverColorPct";
    public static String STR_INSTANCE_COLOR_PCT = "instanceColorPct";

    public static String STR_BACKEND_NAME = "backEnd";

    /**
     * Chooses the statistic used for rates and times: the text "average" selects GraphStats
     * averages, and any other value selects the last sample. Counts always use the sample count
     * instead. setRequestType ignores null, so the setter never makes this null.
     */
    public String requestType = "average";
    /**
     * Text written into JSON by getCallsData when a backend graph has no stats or no slot.
     */
    public static String DEFAULT_VALUE = "-1";
    /**
     * Numeric placeholder stored in pvs, res, cpu, count and exception rate of nodes that have no
     * sample data to show.
     */
    public static int DEFAULT_BTVALUE = -1;
    /**
     * Set by generateJSON on every call. addBackendsNodeInNodeInfo reads this field instead of
     * taking a parameter, so backend nodes only get availability and data after generateJSON has
     * stored the current sample set here.
     */
    public TimeBasedTestRunData timeBasedTestRunData = null;

    /**
     * Property-file paths resolved by initPropertieFiles or initSaveFlowMapPropFiles.
     * loadPropertieFiles and the lazy BCI-to-CMON load read them, and they stay null until one of
     * the init methods has run.
     */
    private String tierMapFileName = null;
    private String bciToCmonIPMapFileName = null;
    private String tierGroupMapFileName = null;
    private String tierCoordinatesFileName = null;
    private String userName = null;
    private String flowMapName = null;
    /**
     * Key passed unchanged to getTopologyEntityDataCenterMap and getAllExAlerts to pick one
     * topology and alert snapshot. Set it through setGraphTimeKey before generating nodes, donuts,
     * integration rows or alert lists.
     */
    private String graphTimeKey = null;
    /**
     * When true, backend groups whose call rate, rounded to three decimals, is zero are left out
     * of the flow-map call data. Integration-point rows with a zero CPS value are also left out of
     * getIntegrationData.
     */
    private boolean nonZeroIP = true;
    /**
     * When true, loadPropertieFiles leaves the three mapping Properties empty, so every name is
     * shown unmapped. generateJSON then also appends node info for the non-ND tier list after
     * post-processing.
     */
    private boolean isNonNDInfo = false;
    /**
     * Data-center name copied into tier and backend nodes, chart data, integration DTOs and the
     * generateJSON result.
     */
    private String dcName = null;
    /**
     * Maps an actual tier or backend name to its display name, read by getTierMappedName.
     * loadPropertieFiles clears and refills it on every generateJSON call.
     */
    private Properties tierMappingProperites = null;
    /**
     * Maps a tier name to a group name. It is used for node group names, call-data names and
     * backend entry names through getGroupName.
     */
    private Properties tierGroupMappingProperites = null;
    /**
     * Maps an entity name to "x,y" text. It is the first source consulted by
     * getTierCoordinatesFromFile.
     */
    private Properties tierCoordinateProperites = null;
    /**
     * Maps a backend name to a comma list of CMON IP names. getIntegrationData or
     * genIPThreadStatsJSON loads it on first use, and it is never cleared, so later edits of the
     * file are not seen by this instance.
     */
    private Properties bciCMONMapPropObj = null;
    int debugLevel = 0;
    /**
     * For each tier's actual name, lists the backend names whose callCount graph had zero or fewer
     * samples in the latest generateJSON run. It is cleared at the start of generateJSON and
     * filled by getBackendMergedData through generateBackensForTier.
     */
    private HashMap<String,ArrayList<String>> zeroClsBackEndsMap = new HashMap<String, ArrayList<String>>();
    private String arrBackedGraphs[] = {"calls", "resCalls", "callCount", "errors"};
    /**
     * Parallel to arrBTGraphNames: index i gives the color of the scorecard entry named
     * arrBTGraphNames[i], so both arrays must keep the same length and order.
     */
    static String[] arrBTColors = {"#9ADE32", "#FF0000", "#FFA500", "#8E1ACC"};
    /**
     * Scorecard categories in the order of tier graph slots 5 to 8, as read by
     * genTransactionScoreCardJSON and getTotalCount. Reordering this array changes which slot
     * feeds which category.
     */
    static String[] arrBTGraphNames = {"Normal", "VerySlow", "Slow", "Errors"};
    /**
     * When true, the init step reads the flow map's own property folder. Each file that does not
     * exist there falls back to the default folder.
     */
    boolean isSaveFlowMap = false;
    /**
     * Only read when isSaveFlowMap is true: true reads TierMapping from the default folder, and
     * false reads it from the flow map's own folder.
     */
    boolean isMappingShared = true;
    /**
     * When non-null, generateBackendData and generateLayoutData keep only tiers whose "app!tier"
     * prefix equals this value.
     */
    String storeName;
    /**
     * Application key into appTierMap. Its tier list is looked up only when an init method runs
     * after the key is set.
     */
    String appName;
    /**
     * Maps each application to its tier details. Each init call reloads it from
     * GeoMapStoreUtility.
     */
    Map<String, AppTierDetails> appTierMap = null;
    /**
     * Tiers allowed for appName under the store filter. A null or empty list allows every tier of
     * the store. The list is only replaced and never reset, so a value from an earlier init stays
     * when a later lookup finds nothing.
     */
    List<String> appTierList = null;
    /**
     * Stores the settings and resolves file paths right away. appName is still null at this point,
     * so appTierList is only filled by a later init, such as the one inside generateJSON.
     */
    public ExtendedTierInfoJSONGenerator(ExtendedTierInfo extendedTierInfo, String userName, String flowMapName, boolean isSaveFlowMap) {
        this.extendedTierInfo = extendedTierInfo;
        this.userName = userName;
        debugLevel = EDConfig.getDebugLevel();
        this.isSaveFlowMap = isSaveFlowMap;
        this.flowMapName = flowMapName;
        initPropertieFiles();
    }

    /**
     * Same as the four-argument constructor, but also sets whether a saved flow map reads the
     * shared default TierMapping file.
     */
    public ExtendedTierInfoJSONGenerator(ExtendedTierInfo extendedTierInfo, String userName, String flowMapName, boolean isSaveFlowMap,boolean isMappingShared) {
        this.extendedTierInfo = extendedTierInfo;
        this.userName = userName;
        debugLevel = EDConfig.getDebugLevel();
        this.isSaveFlowMap = isSaveFlowMap;
        this.flowMapName = flowMapName;
        this.isMappingShared = isMappingShared;
        initPropertieFiles();
    }

    /**
     * Resolves the four property-file paths and reloads the application tier map. Saved flow maps
     * take their own path and return early. Any exception is logged and leaves the earlier paths
     * in place.
     */
    private void initPropertieFiles() {
        try {
            if (ModuleDebugLevel.KPILogs > 3)
                Log.debugLogAlways(className, "initPropertieFiles", "", "", "Method called.");
            // A saved flow map has its own folder, so its paths are built there instead of under
            // default.
            if (isSaveFlowMap) {
                initSaveFlowMapPropFiles();
                return;
            }
            // All paths sit under the work path's webapps/.flowmaps folder. The BCI-to-CMON
            // mapping file always comes from default, whatever the mode.
            tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";
            tierCoordinatesFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierCoordinates.properties";
            tierGroupMapFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/default/TierGroupMapping.properties";
            bciToCmonIPMapFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/default/BCICMONIPMapping.properties";
            // The tier list is picked only when the map is non-empty, appName is set and the map
            // has an entry for that application.
            appTierMap = GeoMapStoreUtility.retriveAppTierMap(isNonNDInfo);
            if(appTierMap != null && appTierMap.size() > 0 && appName!= null) {
                if(appTierMap.get(appName)!= null)
                appTierList = appTierMap.get(appName).getTierList();
            }
            if (ModuleDebugLevel.KPILogs > 2) {
                Log.debugLogAlways(className, "initPropertieFiles", "", "", "Method initialized with tierCoordinatesFileName = " + tierCoordinatesFileName + ", tierGroupMapFileName = " + tierGroupMapFileName + ", tierMapFileName = " + tierMapFileName);
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "initPropertieFiles", "", "", "Exception = " , e);
        }
    }

    /**
     * Builds per-flow-map paths, then swaps each coordinate or group file that does not exist for
     * the default folder's file of the same name. Example: flow map "m1" without
     * TierCoordinates.properties reads the default TierCoordinates.properties. It still uses m1's
     * own TierGroupMapping.properties if that exists.
     */
    private void initSaveFlowMapPropFiles() {
        try {
            // Shared mapping means every saved flow map reads the default TierMapping file;
            // otherwise the map's own folder is used.
            if(isMappingShared)
            tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";
            else
            tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/" + flowMapName + "/TierMapping.properties";
            tierCoordinatesFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/" + flowMapName + "/TierCoordinates.properties";
            tierGroupMapFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/" + flowMapName + "/TierGroupMapping.properties";
            bciToCmonIPMapFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/default/BCICMONIPMapping.properties";
            appTierMap = GeoMapStoreUtility.retriveAppTierMap(isNonNDInfo);
            if(appTierMap != null && appTierMap.size() > 0 && appName!= null) {
                if(appTierMap.get(appName)!= null)
                appTierList = appTierMap.get(appName).getTierList();
            }
            if (!(new File(tierMapFileName).exists())) {
                if(isMappingShared)
                tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";
                else
                tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/" + flowMapName + "/TierMapping.properties";

            }

            // A missing coordinate file falls back to the default folder's coordinates, so a new
            // flow map still has positions.
            if (!(new File(tierCoordinatesFileName).exists())) {
                tierCoordinatesFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/default/TierCoordinates.properties";
            }
            // A missing group file likewise falls back to the default group mapping.
            if (!(new File(tierGroupMapFileName).exists())) {
                tierGroupMapFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/default/TierGroupMapping.properties";
            }

            if (ModuleDebugLevel.KPILogs > 2) {
                Log.debugLogAlways(className, "initSaveFlowMapPropFiles", "", "", "Method initialized with tierCoordinatesFileName = " + tierCoordinatesFileName + ", tierGroupMapFileName = " + tierGroupMapFileName + ", tierMapFileName = " + tierMapFileName+", isMappingShared = "+isMappingShared);
            }

        } catch (Exception e) {
            Log.stackTraceLog(className, "initSaveFlowMapPropFiles", "", "", "Exception = " , e);
        }
    }


    /**
     * Wrapper that builds the full model and serialises it with convertTOJSONString. It returns
     * null when generation failed with an exception.
     */
    public String generateJSON(TimeBasedTestRunData timeBasedTestRunData) {
        ExtendedTierJSONData data = generateJSON(timeBasedTestRunData,true);
        return (data == null ? null :data.convertTOJSONString());
    }

    /**
     * Runs the whole flow-map build. Paths are resolved and property files reloaded first, so name
     * mapping is current. Backend call data comes next because it fills the merged-backend map and
     * zeroClsBackEndsMap. Only then does the layout pass turn tiers and that map into nodes. Any
     * exception is logged and null is returned.
     */
    public ExtendedTierJSONData generateJSON(TimeBasedTestRunData timeBasedTestRunData,boolean generateNodesInfo) {
        ExtendedTierJSONData nodeLinkArray = new ExtendedTierJSONData();
        try {
            long ts = System.currentTimeMillis();
            this.timeBasedTestRunData = timeBasedTestRunData;
            HashMap<String, ArrayList<TierBackendInfo>> tierBackendInfo = null;
            // Cleared here so zero-call backends from an earlier run do not stay in this one.
            zeroClsBackEndsMap.clear();
            // Re-run on each call so an appName set after construction gets its tier list, and so
            // flow-map settings changed through setters are applied.
            initPropertieFiles();
            loadPropertieFiles();
            // Filled by generateBackendData with joined backend names mapped to their backend
            // infos; generateLayoutData later turns these entries into backend nodes.
            tierBackendInfo = new HashMap<String, ArrayList<TierBackendInfo>>();
            generateBackendData(timeBasedTestRunData, tierBackendInfo, nodeLinkArray);
            if (ModuleDebugLevel.KPILogs > 3) {
                Log.debugLogAlways(className, "generateJSON", "", "", "zeroClsBackEndsMap = " + zeroClsBackEndsMap);
            }
            // Must run after generateBackendData because it reads the map that pass filled.
            generateLayoutData(timeBasedTestRunData, tierBackendInfo, nodeLinkArray);
            // 1. Get time stamp from this time stamp array. and set it in extended tier json data.
            long startTime = 0;
            long endTime = 0;
            int gridDataItemCount = 1;
            if (ModuleDebugLevel.KPILogs > 0) {
                timeBasedTestRunData.logInfo();
            }
            // Example: samples at 1000, 2000 and 3000 with an absolute stamp of 0 give start 1000
            // and end 3000. A non-zero absolute stamp is used as the end as it is. A
            // specified-time run then replaces both with the parsed start and end strings, and a
            // non-numeric string throws into the method's catch.
            if(timeBasedTestRunData!=null && timeBasedTestRunData.getDataItemCount()>0) {
                endTime = (long) timeBasedTestRunData.getAbsTimeStamp();
                startTime = timeBasedTestRunData.getTimeStampArray()[0];
                gridDataItemCount = timeBasedTestRunData.getDataItemCount();
                if(endTime == 0){
                    endTime = timeBasedTestRunData.getTimeStampArray()[gridDataItemCount - 1];
                }
                // type 2 is a custom duration: take its start and end times
                if(timeBasedTestRunData.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME) {
                    endTime = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getEndDateTime());
                    startTime = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getStartDateTime());
                }
                }else if(timeBasedTestRunData!=null){
                           endTime = (long) timeBasedTestRunData.getAbsTimeStamp();
            }else{
                           Log.errorLog(className, "generateJSON", "", "", "Method called. TimeBasedTestRunData is null.");
            }
            // The window and data center are set before post-processing so those steps see the
            // final values.
            nodeLinkArray.setDcName(dcName);
            nodeLinkArray.setStartTimeStamp(startTime);
            nodeLinkArray.setEndTimeStamp(endTime);
            // Post-processing runs once, after all tier nodes, backend nodes and call data have
            // been added.
            nodeLinkArray.postProcessNodeInfo();
            nodeLinkArray.postProcessCallData();
            // Non-ND tiers are appended after post-processing, so those steps do not see them.
            if(isNonNDInfo()) {
                setNonNdTierInfo(nodeLinkArray,timeBasedTestRunData);
            }
            if (ModuleDebugLevel.KPILogs > 0) {
                Log.debugLogAlways(className, "generateJSON", "", "", "Total Time taken = " + (System.currentTimeMillis() - ts));
            }
            return nodeLinkArray;
        } catch (Exception e) {
            Log.stackTraceLog(className, "generateJSON", "", "", "Exception = " , e);
        }
        return null;
    }

    /**
     * Adds one node per tier in the non-ND tier list, each with pvs, res, cpu and count. The tier
     * info comes from the extended map, or else from the system-status map. A tier found in
     * neither map makes the graph-list read throw, and the catch ends the loop for all remaining
     * tiers.
     */
    private void setNonNdTierInfo(ExtendedTierJSONData nodeLinkArray, TimeBasedTestRunData dataobj) {
        try{
            ArrayList<String> tiersList  = extendedTierInfo.getNonNDETiersList();
            if(ModuleDebugLevel.KPILogs > 3)
                Log.debugLogAlways(className,"setNonNdTierInfo","","","Method called for tiersList = "+tiersList);
            for (int i = 0; i < tiersList.size(); i++) {
                String tierName = tiersList.get(i);
                LinkedHashMap<String, ExtendedOneToOneTierInfo> extendedTierInfoMap = extendedTierInfo.getExtendedTierMap();
                NonNDTierNodeInfo nonNDTierNodeInfo = new NonNDTierNodeInfo();
                GraphStats graphStats=new GraphStats();
                // Slots 0 to 2 of the tier graph list feed pvs, res and cpu. Count has no slot of
                // its own and reads slot 1 again below.
                String[] arrGraphType = new String[]{STR_TIER_PVS, STR_TIER_RES, STR_TIER_CPU, STR_TIER_COUNT};
                ExtendedOneToOneTierInfo teirInfo = extendedTierInfoMap.get(tierName);
                // System-status tiers live in a separate map, so that map is the fallback when the
                // extended map lacks the tier.
                if(!extendedTierInfoMap.containsKey(tierName) && extendedTierInfo.getSysStatusTierMap().containsKey(tierName)){
                    teirInfo = extendedTierInfo.getSysStatusTierMap().get(tierName);
                }
                ArrayList<TierGraphInfo> tierGraphList =teirInfo.getTierGraphDTOList();
                for(int j = 0; j < arrGraphType.length; j++) {
                    TierGraphInfo tierGraphInfo= tierGraphList.get(j);
                    if(arrGraphType[j].equals(STR_TIER_COUNT)){
                        tierGraphInfo= tierGraphList.get(1);
                    }
                    // A missing slot yields -1 for that graph type. setPvsResCpu stores it as -1
                    // for pvs and count and as -1.0 for res and cpu.
                    if(tierGraphInfo == null){
                        if(ModuleDebugLevel.KPILogs > 2)
                            Log.errorLog(className,"setNonNdTierInfo","","","setNonNdTierInfo tierName = "+tierName+", graphType = "+arrGraphType[j]+", teirInfo = "+tierGraphInfo);
                        setPvsResCpu(nonNDTierNodeInfo,arrGraphType[j],-1.00);
                    }else{
                        // Derived slots are read by derived graph number. Otherwise slot 0 reads
                        // the tier's BT PVS graph key, and every later slot reads its BT response
                        // graph key.
                        if(j==0){
                            if(tierGraphInfo.isDerivedGraph()) {
                                graphStats = dataobj.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(),graphStats);
                            }else{
                                graphStats = dataobj.getGraphStatByGraphUniqueKeyDTO(teirInfo.getBtPVSGraphDTO(),graphStats);
                            }
                        }else{
                            if(tierGraphInfo.isDerivedGraph()) {
                                graphStats = dataobj.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), graphStats);
                            }else {
                                graphStats = dataobj.getGraphStatByGraphUniqueKeyDTO(teirInfo.getBtResGraphDTO(), graphStats);
                            }
                        }
                        // A null stats result stores 0 rather than the -1 used for a missing slot.
                        if(graphStats==null){
                            setPvsResCpu(nonNDTierNodeInfo,arrGraphType[j],0.00);
                            if(ModuleDebugLevel.KPILogs > 2)
                                Log.errorLog(className,"setNonNdTierInfo","","","setNonNdTierInfo tierName = "+tierName+", graphType = "+arrGraphType[j]+", teirInfo = "+tierGraphInfo+", graphStats = "+graphStats);
                        }else {
                            if (ModuleDebugLevel.KPILogs > 3)
                                Log.debugLogAlways(className, "setNonNdTierInfo", "", "", "setNonNdTierInfo tierName = " + tierName + ", graphType = " + arrGraphType[j] + ", teirInfo = " + tierGraphInfo + ", graphStats avg = " + graphStats.getAvgData() + ", lastSample = " + graphStats.getLastSample());
                            double avg = Double.NaN;
                            // Count uses the number of samples. The other types use the average or
                            // the last sample as requestType decides.
                            if(arrGraphType[j].equals("count")){
                                avg = graphStats.getCount();
                            }else{
                                if(requestType.equals("average"))
                                    avg = graphStats.getAvgData();
                                else
                                    avg =graphStats.getLastSample();
                            }
                            // Empty or NaN samples are shown as 0 so the JSON carries a number.
                            if(TimeBasedDataUtils.isEmptyORNaNSample(avg))
                                avg= 0 ;
                            setPvsResCpu(nonNDTierNodeInfo, arrGraphType[j], avg);
                            // The name is set only once some slot has stats, so a tier whose slots
                            // are all missing is added without a name.
                            nonNDTierNodeInfo.setName(tierName);
                        }
                    }
                }
                // Each listed tier adds exactly one node, even when every value is a placeholder.
                nodeLinkArray.addNonNdTierInfo(nonNDTierNodeInfo);
                }
                    }catch(Exception e){
                        Log.errorLog(className, "setNonNdTierInfo", "", "", "Exception " + e);
                   }
        }

    /**
     * Stores one value by graph type. pvs is rounded to the nearest int, count is truncated, and
     * res and cpu are kept to three decimals with roundUp. Example: value 12.34567 gives res
     * 12.346, while as pvs it gives 12. Unknown graph names set nothing, and exceptions are
     * swallowed.
     */
    private void setPvsResCpu(NonNDTierNodeInfo nonNDTierNodeInfo, String graphName, double value) {
        try{
        if(graphName.equals(STR_TIER_PVS)){
            nonNDTierNodeInfo.setPvs((int) Math.round(value));
        }if(graphName.equals(STR_TIER_COUNT)){
            nonNDTierNodeInfo.setCount((int) value);
        }
        if(graphName.equals(STR_TIER_RES)){
            nonNDTierNodeInfo.setRes(roundUp(value,3));
        }
        if(graphName.equals(STR_TIER_CPU)){
            nonNDTierNodeInfo.setCpu(roundUp(value,3));
        }
        }catch(Exception e){
        }
    } 
	
	/**
	 * 	This function generate the layout data  that is sent to the client.
	 * @param timeBasedTestRunData
	 * @param backTierColorMap
	 * @param extTierJsonData
	 */
	private void generateLayoutData(TimeBasedTestRunData timeBasedTestRunData,HashMap<String, ArrayList<TierBackendInfo>> backTierColorMap,ExtendedTierJSONData extTierJsonData) {
		// Builds one node per extended tier that passes the store filter, then delegates backend
		// nodes to addBackendsNodeInNodeInfo. For each tier it groups backends into integration
		// points and sets counts, availability, alert color percentages, event alerts, icon and
		// coordinates. It then reads five graph slots into pvs, res, cpu, count and exception
		// rate. A failure in the alert block is logged and the node still gets its data, but any
		// other exception stops the whole pass.
		try{
			// Without topology there is nothing to lay out, so the JSON keeps only whatever
			// generateBackendData added.
			if (extendedTierInfo == null) {
				Log.errorLog(className, "generateLayoutData", "", "", "extendedTierInfo was null");
				return;
			}
			HashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = extendedTierInfo.getExtendedTierMap();
			if(extOneToOneMap == null || extOneToOneMap.size() == 0){
				Log.errorLog(className, "generateLayoutData", "", "", "extOneToOneMap coming empty");
				return;
			}
			
			if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null && ModuleDebugLevel.KPILogs > 0)
			Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo getTopologyEntityDataCenterMap = "+extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).keySet());

			Iterator<String> itrTierName=extOneToOneMap.keySet().iterator();
			TierGraphInfo teirInfo = null;
			GraphStats graphStats = null;
			// One stats object is shared by the availability checks and every graph slot of every
			// tier. Each read fills it in place.
			graphStats = new GraphStats();
			
			while(itrTierName.hasNext()){
				String tierName=itrTierName.next();
				if(ModuleDebugLevel.KPILogs > 3)
				Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK TierName Processing = "+tierName);
				String appName="";
				// Store filter example: "Store1!Checkout" splits into app "Store1" and tier
				// "Checkout". A name without "!" gets "!POCApp" appended, so its app part is the
				// whole name and its tier part is "POCApp". The tier is skipped when the app
				// differs from storeName, or when appTierList is non-empty and lacks the tier
				// part.
				if(storeName != null){
					String tempTierName = tierName;
					if(!tempTierName.contains("!"))
						tempTierName = tierName +"!"+"POCApp";
					String [] arrTier=tempTierName.split("!");
					appName=arrTier[0];
					if(!storeName.equals(appName)){
						continue;
					}else if(appTierList != null && appTierList.size() > 0){
						if(appTierList.indexOf(arrTier[1]) < 0){
							continue;
						}
					}
				}
				
				// The info comes from the same map the key was read from.
				ExtendedOneToOneTierInfo teirInfo1=extOneToOneMap.get(tierName);
				HashMap backendTiers=teirInfo1.getBackendTiers();
				Iterator<String> itrBackend=backendTiers.keySet().iterator();
				// Integration points are backends grouped by their mapped display name. Example:
				// backends JDBC_A and JDBC_B both mapped to "DB" give "DB" -> [JDBC_A, JDBC_B].
				HashMap<String, ArrayList<String>> integrationPointMap = new HashMap<String, ArrayList<String>>();
				ArrayList<String> arrBackendsApp=null;
				while(itrBackend.hasNext()){
					String backendName=itrBackend.next();
					String mappedName = getTierMappedName(backendName);
					// A backend whose mapped name is itself a tier, extended or system-status, is
					// a tier-to-tier call and does not count as an integration point.
					if(extOneToOneMap.containsKey(mappedName) || extendedTierInfo.getSysStatusTierMap().containsKey(mappedName)){
						continue;
					}
					if(! integrationPointMap.containsKey(mappedName)){
						arrBackendsApp = new ArrayList<String>();
						arrBackendsApp.add(backendName);
						integrationPointMap.put(mappedName, arrBackendsApp);
					} else{
						arrBackendsApp=integrationPointMap.get(mappedName);							
						arrBackendsApp.add(backendName);
					}
				}


				TierNodeInfo node = new TierNodeInfo();
				String STR_TIER = "Tier";
				String STR_BACKEND = "Backend";
				// Index 0 is the server count and index 1 the instance count. Both stay 0 for
				// tiers in neither map.
				int[] numServer = {0,0};
				if(extendedTierInfo.getExtendedTierMap().containsKey(tierName)){
					
					// Extended tiers take both counts from the business-transaction group.
					numServer = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, tierName);
					int accessLogInstances = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, tierName)[1];
					numServer[1] = accessLogInstances;
				} else if(extendedTierInfo.getSysStatusTierMap().containsKey(tierName)){
					numServer[1] = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.ACCESSLOG_STATS_GROUP_ID, tierName)[1];
				}

				// The group name comes from the group mapping and is null when the tier has no
				// entry. The Properties object exists only after loadPropertieFiles has run.
				node.setGroupName((String) tierGroupMappingProperites.get(tierName));
				node.setActualTierName(tierName);
				node.setDc(dcName);
				// Display name: the mapped name, but for "app!tier" names the tier part after "!"
				// wins.
				node.setName(getTierMappedName(tierName));
				if(tierName.contains("!")){
					String [] arrTierName = tierName.split("!");
					String tempTierName = arrTierName[1];					
					node.setName(tempTierName);
				}
				
				// The type comes from the tier type map, or "Java" when the map or the entry is
				// missing.
				node.setType(getEntityType(tierName, extendedTierInfo.getTierTypeMap()));

				// Server and instance counts set here may be replaced below by the sizes of the
				// alerting server and instance lists.
				node.setServer(numServer[0]);
				node.setSrvCnt(numServer[0]);
				node.setTiers(1);
				node.setInstances(numServer[1]);
				node.setInstanceCnt(numServer[1]);
				node.setEntityType(0);
				
				String isAvailable = "1";
				
				// ExtendedTierInfo decides the availability text. The shared stats object is
				// passed in as scratch space.
				isAvailable = extendedTierInfo.isIPActive(tierName,timeBasedTestRunData,graphStats);
				
				node.setAvailable(isAvailable); 
				
				// The alert block has its own catch, so a failure here still lets the node get
				// event alerts, icon, coordinates and graph data below.
				try{
					EntityDataKey entityTierDataKey = getEntityDataKey(tierName, STR_TIER);
					if(ModuleDebugLevel.KPILogs > 3)
				Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo entityDataKey = "+entityTierDataKey);
					
					if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) == null && ModuleDebugLevel.KPILogs > 1)
						Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo KpiDataGenerator Map OBJ was null.");
			
					// The color objects are attached before they are filled, so a node keeps them
					// even when the alert block throws part way.
					TierNodeInfo.ColorPct tierPct = new TierNodeInfo.ColorPct();
					node.setTierColorPct(tierPct);
					TierNodeInfo.ColorPct servPct = new TierNodeInfo.ColorPct();
					node.setServerColorPct(servPct);
					TierNodeInfo.ColorPct instPct = new TierNodeInfo.ColorPct();
					node.setInstanceColorPct(instPct);
					TierNodeInfo.ColorPct integrationPointPCT = new TierNodeInfo.ColorPct();
					node.setIntegrationPointPCT(integrationPointPCT);
					
					// With KPI alert data for this tier, percentages come from alert entities;
					// otherwise every percentage is zero.
					KPIAlertMapProcessor kpiAlertMapPro = extendedTierInfo.getKpiAlertMapProObj();
					if(kpiAlertMapPro != null && kpiAlertMapPro.getTierAlert().get(entityTierDataKey) != null){
					
						if(ModuleDebugLevel.KPILogs > 3)
							Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo KpiDataGenerator comming something for entityDataKey = "+entityTierDataKey);

							ArrayList<TopologyEntity> listServers = new ArrayList<TopologyEntity>();
							ArrayList<TopologyEntity> listInstances = new ArrayList<TopologyEntity>();
							ArrayList<TopologyEntity> listBackEnds = new ArrayList<TopologyEntity>();
							KPIAlertMapProcessor.KPITierAlert entry1=kpiAlertMapPro.getTierAlert().get(entityTierDataKey);
							listServers = entry1.getServersList();
							listInstances = entry1.getInstancesList();
							listBackEnds =  entry1.getBackendsList();
							
							// The sizes of the alerting entity lists replace the counts from the
							// group lookups.
							node.setServer(listServers.size());
							node.setInstances(listInstances.size());
							
							// getAlertColorPCT returns {green, orange, red, minor counter sum,
							// major counter sum, critical counter sum} for a list.
							int[] serverData = getAlertColorPCT(listServers);
							int[] instanceData = getAlertColorPCT(listInstances);
							TopologyEntity topologyenity = entry1.getTierAlert();
							// The tier's own color becomes a one-hot array in getColorPct order,
							// ignoring case: "G" sets index 0, "Y" index 1 and "R" index 2.
							// Example: a yellow tier gives {0,1,0,0,0,0}; indexes 3 to 5 stay 0.
							int[] tierData={0,0,0,0,0,0};
							
							if(topologyenity != null){
								if(topologyenity.getEntityColor().equalsIgnoreCase("R"))
									tierData[2] = 1;
								else if(topologyenity.getEntityColor().equalsIgnoreCase("Y"))
									tierData[1] = 1;
								else if (topologyenity.getEntityColor().equalsIgnoreCase("G"))
									tierData[0] = 1;
							}
							if(ModuleDebugLevel.KPILogs > 3)
							Log.debugLogAlways(className, "generateLayoutData", "", "", "CHECK ExtendedAlertInfo serverData = "+rptUtilsBean.intArrayToList(serverData)+", instanceData = "+rptUtilsBean.intArrayToList(instanceData)+", Tier = "+tierName+", key = "+entityTierDataKey);
							
							// getColorPct maps the six slots to normal, major, critical,
							// propNormal, propMajor and propCritical in that order.
							getColorPct(tierData, tierPct);
							getColorPct(serverData, servPct);
							getColorPct(instanceData, instPct);
							
							String BackendColor=null;
							int gtColorCount=0, ytColorCount=0, rtColorCount=0, clrCnt1=0;
							// Indexes 3 to 5 are copied from tierData and so are always 0; indexes
							// 0 to 2 are replaced after the loop below.
							int [] backendData={ gtColorCount,ytColorCount,rtColorCount,tierData[3],tierData[4],tierData[5]};
							
							// A multi-backend group is reduced to its worst color, with R above Y
							// above G, and counted once. A single-backend group counts its
							// backend's color. Only Y and R are counted, so green groups add
							// nothing. Example: a group with colors G, Y and none gives Y, so
							// ytColorCount grows by one.
							itrBackend=integrationPointMap.keySet().iterator();
							
							while(itrBackend.hasNext()){
								arrBackendsApp = integrationPointMap.get(itrBackend.next());
								if(arrBackendsApp.size() > 1){
									BackendColor = null;
									Iterator<String> itrBack = arrBackendsApp.iterator();
									while(itrBack.hasNext()){
										String backEndName = itrBack.next();
										String backendColor1 = null;
										TopologyEntity backEntity = entry1.getBackEndMap().get(new EntityDataKey(backEndName,STR_BACKEND));
										if(backEntity != null)
											backendColor1 = backEntity.getEntityColor();
										if(backendColor1 != null){
											// The first backend that has a color seeds the group
											// color.
											if(BackendColor == null){
												BackendColor=backendColor1;
												continue;
											}
											// Red wins over any color already seen.
											if(backendColor1.equals("R")){
												BackendColor=backendColor1;
												continue;
											}
											// Yellow replaces any color except red.
											if(backendColor1.equals("Y") && !BackendColor.equals("R")){
												BackendColor="Y";
												continue;
											}
											if(backendColor1.equals("G") && !BackendColor.equals("R") && !BackendColor.equals("Y")){
												BackendColor="G";
												continue;
											}
								
										}
									}
									// Green groups are not counted, which keeps gtColorCount at 0.
									if(BackendColor != null){
											if(BackendColor.equals("Y"))
												ytColorCount++;
											if(BackendColor.equals("R"))
												rtColorCount++;
								
										}
								}else{
									// Groups of one backend are counted by that backend's own
									// color.
									Iterator<String> itrBack = arrBackendsApp.iterator();
									while(itrBack.hasNext()){
										String backEndName = itrBack.next();
										BackendColor = null;
										TopologyEntity be = entry1.getBackEndMap().get(new EntityDataKey(backEndName,STR_BACKEND));
										if(be != null)
											BackendColor = be.getEntityColor();
										if(BackendColor != null){
											if(BackendColor.equals("Y"))
												ytColorCount++;
											if(BackendColor.equals("R"))
												rtColorCount++;
										}
									}
								}
								// Counts integration points whatever their color, so it ends equal
								// to the number of groups.
								clrCnt1++;
							}
							
							// Green stays 0 because only Y and R are counted above.
							backendData[0]=gtColorCount;
							backendData[1]=ytColorCount;
							backendData[2]=rtColorCount;
							node.setIntegration(clrCnt1);
							getColorPct(backendData, integrationPointPCT);
					}else{
						getColorPct(tierName, tierPct);
						getColorPct(tierName, servPct);
						servPct.setPropNormal(0);
						servPct.setNormal(0);
						getColorPct(tierName, instPct);
						getColorPct(tierName, integrationPointPCT);
						integrationPointPCT.setPropNormal(0);
						integrationPointPCT.setNormal(0);
						node.setIntegration(integrationPointMap.size());
					}
				}catch(Exception e){
					Log.stackTraceLog(className, "generateLayoutData", "", "", "Exception = ", e);
				}
				
				// Event alerts hold the tier's critical, major and minor counters from the
				// topology snapshot, with negatives shown as 0.
				TierNodeInfo.ColorPct eventAlerts = new TierNodeInfo.ColorPct();
				node.setEventAlerts(eventAlerts);
				getEventAlert(tierName, eventAlerts);
				// The icon choice uses the mapped name to decide whether the tier is extended (0),
				// system-status (1) or other (2).
				node.setIcon(getEntityTypeIcon(tierName ,getEntityTypeByEntityName(tierName,getTierMappedName(tierName))));
				// Coordinates come from the coordinate file, then the topology map, then a fixed
				// default; see getTierCoordinatesFromFile.
				node.setCordinate(getTierCordinates(tierName));
				
				// Slots 0 to 4 of the tier graph list feed pvs, res, cpu, count and exception
				// rate. A list shorter than five throws, and the outer catch ends the layout pass.
				if(timeBasedTestRunData !=null && teirInfo1 != null){
					String graphType[] = {STR_TIER_PVS,STR_TIER_RES,STR_TIER_CPU, STR_TIER_COUNT, STR_TIER_EXCEPTION};
					
					ArrayList<TierGraphInfo> arr=teirInfo1.getTierGraphDTOList();
					for(int tier=0;tier < graphType.length;tier++){
					
						teirInfo =arr.get(tier);
						if(teirInfo == null){
							if(ModuleDebugLevel.KPILogs > 2)
								Log.errorLog(className, "generateLayoutData", "", "", "generateLayoutData tierName = "+tierName+", graphType = "+graphType[tier]+", teirInfo = "+teirInfo);
							// A missing slot stores 0 and moves on to the next type.
							setPvsResCpu(node, graphType[tier], 0);
							continue;
						}
						
						// the stats object is filled in place; the returned value is not used here
						if(teirInfo.isDerivedGraph()){
							timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), graphStats);
						}
						else{
							timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(teirInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
						}
						if(graphStats==null){
							setPvsResCpu(node, graphType[tier], 0);
							if(ModuleDebugLevel.KPILogs > 2)
								Log.errorLog(className, "generateLayoutData", "", "", "generateLayoutData tierName = "+tierName+", graphType = "+graphType[tier]+", teirInfo = "+teirInfo+", graphStats = "+graphStats);
							continue;
						}
						
						if(ModuleDebugLevel.KPILogs > 3)
						Log.debugLogAlways(className, "generateLayoutData", "", "", "generateLayoutData tierName = "+tierName+", graphType = "+graphType[tier]+", teirInfo = "+teirInfo+", graphStats avg = "+graphStats.getAvgData()+", lastSample = "+graphStats.getLastSample());
						
						double avgData = Double.NaN;
						// Count uses the number of samples. The other types use the average or the
						// last sample per requestType, with empty or NaN turned into 0.
						if(graphType[tier].equals("count"))
							avgData = graphStats.getCount();
						else if(requestType.equals("average")){
							avgData = graphStats.getAvgData();				
						}else{
							avgData = graphStats.getLastSample();						
						}
						
						if(TimeBasedDataUtils.isEmptyORNaNSample(avgData)){
							avgData = 0;										
						}
					
						if(tier == 0){
							setPvsResCpu(node, graphType[tier], avgData);
						}
						if(tier == 1){								
							setPvsResCpu(node, graphType[tier], avgData);
						}
						if(tier == 2){								
							setPvsResCpu(node, graphType[tier], avgData);
						}
						if(tier == 3){								
							setPvsResCpu(node, graphType[tier], avgData);
						}
						// Exception rate is scaled by 60 and then truncated to int, so an average
						// of 0.25 stores 15.
						if(tier == 4){								
							setPvsResCpu(node, graphType[tier], avgData * 60);
						}
					}
					
					// The scorecard is attached first and then filled in place by
					// genTransactionScoreCardJSON from slots 5 to 8.
					TierNodeInfo.TransactionScorecard node12  = new TierNodeInfo.TransactionScorecard();
					node.setTransactionScorecard(node12);
					genTransactionScoreCardJSON(arr, timeBasedTestRunData,node);
					
					extTierJsonData.addTierNodeInfo(node);
				}else{
					// Without sample data every value is set to -1, but the node is still added
					// with its name, counts and colors.
					if(ModuleDebugLevel.KPILogs > 0)
						Log.errorLog(className, "generateLayoutData", "", "", "timeBasedTestRunData was null so setting");
	
					node.setPvs(DEFAULT_BTVALUE);
					node.setRes(DEFAULT_BTVALUE);
					node.setCpu(DEFAULT_BTVALUE);
					node.setCount(DEFAULT_BTVALUE);
					node.setExceptionRate(DEFAULT_BTVALUE);
	
					extTierJsonData.addTierNodeInfo(node);
				}
			}
			// Backend nodes come last and use the merged-backend map from generateBackendData.
			addBackendsNodeInNodeInfo(extTierJsonData, extendedTierInfo, backTierColorMap);
		}catch(Exception e){
			Log.stackTraceLog(className, "generateLayoutData" ,"","", "Exception = ", e);
		}
	}
	
	/**
	 * Stores one value by graph type. pvs is rounded to the nearest int, count and exception rate
	 * are truncated, and res and cpu are kept unrounded. Example: 2.5 gives pvs 3, while 7.9 gives
	 * count 7. Exceptions are swallowed.
	 */
	private void setPvsResCpu(TierNodeInfo node, String graphType, double avgData){
		try{
			if(graphType.equals(STR_TIER_PVS)){
				node.setPvs((int) Math.round(avgData));
			}
			if(graphType.equals(STR_TIER_COUNT)){
				node.setCount((int)avgData);
			}
			if(graphType.equals(STR_TIER_RES)){
				node.setRes(avgData);
			}
			if(graphType.equals(STR_TIER_CPU)){
				node.setCpu(avgData);
			}
			if(graphType.equals(STR_TIER_EXCEPTION)){
				node.setExceptionRate((int)avgData);
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Fills the node's transaction scorecard. Each category's count becomes a share of the total
	 * over graph slots 5 to 8. Example: counts 80, 5, 10 and 5 give a total of 100 and shares of
	 * 80, 5, 10 and 5 percent. Stalls has no slot and is always built from no stats.
	 */
	public static void genTransactionScoreCardJSON(ArrayList<TierGraphInfo> arr, TimeBasedTestRunData timeBasedTestRunData, TierNodeInfo nodeInfo){
		
		try{
			
			// The total is computed first because every share divides by it.
			long totalCount = getTotalCount(arr,timeBasedTestRunData);
			
			TierNodeInfo.TransactionScorecard node  = nodeInfo.getTransactionScorecard();
			
			// Slot offset: graph list index 5 feeds arrBTGraphNames[0], index 6 the next name, and
			// so on up to index 8.
			int itr=5;
			GraphStats graphStats = new GraphStats();
			
			for(int i=0;i < arrBTGraphNames.length;i++){
				TierGraphInfo temp = arr.get(itr);
				TierNodeInfo.Alerts  arrNodeBean = new TierNodeInfo.Alerts();
		
				// A null slot still yields an entry with its color, count 0 and share 0.
				if(temp == null){
					getTransInfoObject(null,totalCount,arrBTColors[i],arrNodeBean);
					setBTTransCardData(node,arrBTGraphNames[i],arrNodeBean);
				}else{
				
					if(temp.isDerivedGraph())
						graphStats=timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(temp.getDerivedGraphNumber(), graphStats);
					else
						graphStats=timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(temp.getGraphUniqueKeyDTOList().get(0), graphStats);
			
					getTransInfoObject(graphStats,totalCount,arrBTColors[i],arrNodeBean);
					setBTTransCardData(node,arrBTGraphNames[i],arrNodeBean);
				}
				itr++;
			}
			
			// Stalls always has count 0, average 0 and share 0.
			TierNodeInfo.Alerts  arrNodeBean = new TierNodeInfo.Alerts();
			getTransInfoObject(null,totalCount,"#E32525",arrNodeBean);
			setBTTransCardData(node,"Stalls",arrNodeBean);
			
		}catch(Exception e){
			Log.stackTraceLog("ExtendedTierInfoJSONGenerator", "genTransactionScoreCardJSON", "", "", "Exception = ", e);
		}
	}
	
	/**
	 * Picks the scorecard setter by case-insensitive name; an unknown name sets nothing.
	 */
	private static void setBTTransCardData(TierNodeInfo.TransactionScorecard trCard, String name, TierNodeInfo.Alerts alert) {
		try{
			if(name.equalsIgnoreCase("normal"))
				trCard.setNormal(alert);
			if(name.equalsIgnoreCase("veryslow"))
				trCard.setVerySlow(alert);
			if(name.equalsIgnoreCase("slow"))
				trCard.setSlow(alert);
			if(name.equalsIgnoreCase("errors"))
				trCard.setErrors(alert);
			if(name.equalsIgnoreCase("stalls"))
				trCard.setStalls(alert);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sums the sample counts of slots 5 to 8, skipping null slots and null stats. Any exception,
	 * such as a list shorter than nine, returns 0, which then makes every share 0.
	 */
	private static long getTotalCount(ArrayList<TierGraphInfo> arr, TimeBasedTestRunData timeBasedTestRunData) {
		try{
			
			GraphStats graphStats = new GraphStats();
			long totalCount = 0;
			int itr=5;
			for(int i=0;i < arrBTGraphNames.length;i++){
				TierGraphInfo temp  = arr.get(itr);
		
				// itr must advance on this path too, or later categories would read the wrong
				// slot.
				if(temp == null){
					itr++;
					continue;
				}
				
				if(temp.isDerivedGraph())
					graphStats=timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(temp.getDerivedGraphNumber(), graphStats);
				else
					graphStats=timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(temp.getGraphUniqueKeyDTOList().get(0), graphStats);
		
				if(graphStats != null){
					totalCount += graphStats.getCount();
				}
				itr++;
			}
			return totalCount;
		}catch(Exception e){
			Log.stackTraceLog(className, "getTotalCount", "", "", "Exception in calculating total count", e);
			return 0;
		}
		
	}
	
	/**
	 * Fills one scorecard entry. The share is count over total times 100 as a double, and the
	 * average is rounded to a whole number. Example: count 25 of a total of 200 gives 12.5. Null
	 * stats give count 0 and average 0.
	 */
	private static void getTransInfoObject(GraphStats graphStats,long totalCount,String color,TierNodeInfo.Alerts arrNodeBean){
		try{
			long count =0;
			double avg =0;
			if(graphStats != null){
				count = graphStats.getCount();
				avg = graphStats.getAvgData();
			}
			
			arrNodeBean.setColor(color);
			// Double division by zero would give NaN, so a zero total stores a share of 0.
			if(totalCount != 0)
				arrNodeBean.setPercentage(((double)count/(double)totalCount) * 100);
			else
				arrNodeBean.setPercentage(0);
			arrNodeBean.setData(count);
			arrNodeBean.setAvg(Math.round(avg));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Paged table of one category for each comma-separated entity, each a tier name or
     * "tier>server>instance". Rows are split evenly: maxRows over the entity count, rounded, per
     * entity, starting at arrOffset[index]. Only vectors with non-zero category and total counts
     * become rows. The DTO's per-entity arrays must already hold one slot per entity. An unknown
     * tier or a missing vector list returns the rows gathered so far.
     */
    public String genBusinessTransactionJSON(TimeBasedTestRunData tbtrd, TierBusinessTransactionDTO tierBusinessTransactionDTO, String entityName, String type, int offset, int maxRows, int[] arrOffset, ConcurrentHashMap<String, EDTierNodeBTDTO> filterBrowseMap) {
        long curTimeStamp = System.currentTimeMillis();
        try {

            if (ModuleDebugLevel.KPILogs > 1) {
                String message = "Method called entityName = " + entityName + ", reqGraphName = " + type + ", offset = " + offset + ", limit = " + maxRows;
                Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", message);
            }

            if ((tbtrd == null) || (entityName == null)) {
                //We do not have data, so return an empty TierBusinessTransactionDTO.
                return tierBusinessTransactionDTO.toJSONString();
            }

            int totalCount = 0;
            //Calling split to get the array from long string
            String arrBusinessTrans[] = rptUtilsBean.split(entityName, ",");

            for (int index = 0 ; index < arrBusinessTrans.length ; index++) {
                boolean isSingleDimension = false;

                // Takes the text before any comma; after the split above each entry normally has
                // none.
                String btWithoutVec = arrBusinessTrans[index].split(",")[0];

                // No '>' means a tier-level entity. Otherwise the entity must have three parts, or
                // reading parts 1 and 2 throws into the catch.
                if (btWithoutVec.contains(">") == false) {
                    isSingleDimension = true;
                }

                String[] arrEntity = btWithoutVec.split(">");
                String biz_trans_name_out = arrEntity[0];
                // An unknown tier returns the JSON of rows already added for earlier entities.
                if (extendedTierInfo.getBusinessTransactionMap().get(arrEntity[0]) == null) {
                    //Requested business transaction does not exist for a given tier. So return empty TierBusinessTransactionDTO
                    return tierBusinessTransactionDTO.toJSONString();
                }
                ArrayList<String> vectorNameList;
                if (isSingleDimension) {
                    vectorNameList = getVectorList(isSingleDimension, biz_trans_name_out, null, null, filterBrowseMap);
                } else {
                    vectorNameList = getVectorList(isSingleDimension, biz_trans_name_out, arrEntity[1], arrEntity[2], filterBrowseMap);
                }

                if (vectorNameList == null) {
                    //vectorNameList is null, so return an empty TierBusinessTransactionDTO.
                    return tierBusinessTransactionDTO.toJSONString();
                }

                // The type text picks the category graph, ignoring case: slow, veryslow or errors.
                // Any other text uses normal.
                int graphId = ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID;

                if (type.equalsIgnoreCase("slow")) {
                    graphId = ExtendedTierInfo.BUSINESS_SLOW_GRAPHID;
                } else if (type.equalsIgnoreCase("veryslow")) {
                    graphId = ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID;
                } else if (type.equalsIgnoreCase("errors")) {
                    graphId = ExtendedTierInfo.BUSINESS_ERROR_GRAPHID;
                }

                // The keys are built once per entity, and only their vector name changes per row.
                GraphUniqueKeyDTO guKeyTotalCount = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
                GraphUniqueKeyDTO guKey = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, graphId, "", extendedTierInfo.graphNames);
                GraphUniqueKeyDTO guKeyPercentage = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PERCENTAGE_GRAPHID, "", extendedTierInfo.graphNames);

                // Counts vectors with a non-zero category count over the whole list, not just this
                // page, and adds them to the running total.
                int tot = getTotalNonZeroRowsCount(vectorNameList, guKey, tbtrd);
                totalCount += tot;
                tierBusinessTransactionDTO.setCount(totalCount);
                tierBusinessTransactionDTO.getArrCount()[index] = tot;
                tierBusinessTransactionDTO.setBtCategory(type);

                // Example: maxRows 25 over two entities gives Math.round(12.5) = 13 rows each.
                int remainingRowsPerBT = (int) Math.round((double) maxRows / arrBusinessTrans.length);
                int offSet = arrOffset[index];

                // The vector list length lets the client tell whether more pages exist for this
                // entity.
                tierBusinessTransactionDTO.getArrTotalVecListLen()[index] = vectorNameList.size();

                // Add a row for each vector with a non-zero count, starting at the offset
                if (offSet < vectorNameList.size()) {
                    int i;
                    // Zero-count vectors are passed over without using the row budget.
                    for (i = offSet; i < vectorNameList.size() && remainingRowsPerBT > 0; i++) {
                        String vector = vectorNameList.get(i);

                        guKeyTotalCount.setVectorName(extendedTierInfo.graphNames, vector);

                        guKey.setVectorName(extendedTierInfo.graphNames, vector);

                        guKeyPercentage.setVectorName(extendedTierInfo.graphNames, vector);

                        // Vector parts: the first is the tier and the last is the BT name. For
                        // instance-level vectors, parts 1 and 2 are server and instance.
                        String splitVectorPortion[] = vector.split(ExtendedTierInfo.VECTOR_SEPERATOR);

                        TierBusinessTransactionDTO.RowData rowData = new TierBusinessTransactionDTO.RowData();

                        GraphStats graphStats = new GraphStats();
                        // The stats object is filled in place, so the return value is not needed
                        // for this first read.
                        tbtrd.getGraphStatByGraphUniqueKeyDTO(guKey, graphStats);
                        long graphCount = graphStats.getCount();

                        if (graphCount == 0) {
                            continue;
                        } else {
                            // The budget drops before the total-count check, so a vector with zero
                            // total count uses a row slot but adds no row.
                            remainingRowsPerBT--;
                            rowData.setBt(splitVectorPortion[splitVectorPortion.length - 1]);
                            rowData.setCount(graphCount);
                            rowData.setMin(graphStats.getMinData());
                            rowData.setMax(graphStats.getMaxData());
                            rowData.setAvg((TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())) ? 0.0 : graphStats.getAvgData());
                            // The same stats object is refilled with this vector's total-count
                            // graph.
                            graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyTotalCount, graphStats);

                            long totCount = graphStats.getCount();

                            if (totCount != 0) {
                                rowData.setTotalCount(totCount);
                                rowData.setTier(splitVectorPortion[0]);
                                tierBusinessTransactionDTO.addRow(rowData);

                                if (!isSingleDimension) {
                                    rowData.setServer(splitVectorPortion[1]);
                                    rowData.setInstance(splitVectorPortion[2]);
                                }
                            }
                        }
                    }
                    // i is the next vector to read, and the client passes it back as the offset
                    // for the next page. setLastIndex is overwritten per entity, so it ends as the
                    // last entity's index.
                    tierBusinessTransactionDTO.setLastIndex(i);
                    tierBusinessTransactionDTO.getArrLastIndex()[index] = i;
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "genBusinessTransactionJSON", "", "", "Exception = ", e);
        }

        // Elapsed time is logged in whole seconds.
        if (ModuleDebugLevel.KPILogs > 0) {
            String message = "Total Time taken to init ExtendedTierInfoObject = " + ((System.currentTimeMillis() - curTimeStamp) / 1000);
            Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", message);
        }
        return tierBusinessTransactionDTO.toJSONString();
    }

    /**
     * Unpaged version: every vector with non-zero category and total counts becomes a row. Counts
     * are added to the DTO's existing count, so several calls on one DTO accumulate.
     */
    public String genBusinessTransactionJSON(TimeBasedTestRunData tbtrd, TierBusinessTransactionDTO tierBusinessTransactionDTO, String entityName, String type, ConcurrentHashMap<String, EDTierNodeBTDTO> filterBrowseMap) {
        long curTimeStamp = System.currentTimeMillis();
        try {

            if (ModuleDebugLevel.KPILogs > 1) {
                String message = "Method called entityName = " + entityName + ", reqGraphName = " + type;
                Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", message);
            }

            if ((tbtrd == null) || (entityName == null)) {
                //We do not have data, so return an empty TierBusinessTransactionDTO.
                return tierBusinessTransactionDTO.toJSONString();
            }

            //Calling split to get the array from long string
            String arrBusinessTrans[] = rptUtilsBean.split(entityName, ",");

            for (int index = 0 ; index < arrBusinessTrans.length ; index++) {
                boolean isSingleDimension = false;

                String btWithoutVec = arrBusinessTrans[index].split(",")[0];

                if (btWithoutVec.contains(">") == false) {
                    isSingleDimension = true;
                }

                String[] arrEntity = btWithoutVec.split(">");
                String biz_trans_name_out = arrEntity[0];
                if (extendedTierInfo.getBusinessTransactionMap().get(arrEntity[0]) == null) {
                    //Requested business transaction does not exist for a given tier. So return empty TierBusinessTransactionDTO
                    return tierBusinessTransactionDTO.toJSONString();
                }
                ArrayList<String> vectorNameList;
                if (isSingleDimension) {
                    vectorNameList = getVectorList(isSingleDimension, biz_trans_name_out, null, null, filterBrowseMap);
                } else {
                    vectorNameList = getVectorList(isSingleDimension, biz_trans_name_out, arrEntity[1], arrEntity[2], filterBrowseMap);
                }

                if (vectorNameList == null) {
                    //vectorNameList is null, so return an empty TierBusinessTransactionDTO.
                    return tierBusinessTransactionDTO.toJSONString();
                }
                int graphId = ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID;

                if (type.equalsIgnoreCase("slow")) {
                    graphId = ExtendedTierInfo.BUSINESS_SLOW_GRAPHID;
                } else if (type.equalsIgnoreCase("veryslow")) {
                    graphId = ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID;
                } else if (type.equalsIgnoreCase("errors")) {
                    graphId = ExtendedTierInfo.BUSINESS_ERROR_GRAPHID;
                }

                GraphUniqueKeyDTO guKeyTotalCount = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
                GraphUniqueKeyDTO guKey = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, graphId, "", extendedTierInfo.graphNames);
                GraphUniqueKeyDTO guKeyPercentage = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PERCENTAGE_GRAPHID, "", extendedTierInfo.graphNames);

                int tot = getTotalNonZeroRowsCount(vectorNameList, guKey, tbtrd);
                // Adds to the DTO count instead of replacing it, so entities processed in earlier
                // calls stay counted.
                tierBusinessTransactionDTO.setCount(tierBusinessTransactionDTO.getCount() + tot);
                tierBusinessTransactionDTO.getArrCount()[index] = tot;
                tierBusinessTransactionDTO.setBtCategory(type);

                tierBusinessTransactionDTO.getArrTotalVecListLen()[index] = vectorNameList.size();

                // Add a row for each vector with a non-zero count
                for (int i = 0; i < vectorNameList.size(); i++) {
                    // The three keys are pointed at this vector before each read.
                    String vector = vectorNameList.get(i);
                    guKeyTotalCount.setVectorName(extendedTierInfo.graphNames, vector);
                    guKey.setVectorName(extendedTierInfo.graphNames, vector);
                    guKeyPercentage.setVectorName(extendedTierInfo.graphNames, vector);
                    String splitVectorPortion[] = vector.split(ExtendedTierInfo.VECTOR_SEPERATOR);

                    TierBusinessTransactionDTO.RowData rowData = new TierBusinessTransactionDTO.RowData();

                    GraphStats graphStats = new GraphStats();
                    tbtrd.getGraphStatByGraphUniqueKeyDTO(guKey, graphStats);
                    long graphCount = graphStats.getCount();

                    if (graphCount == 0) {
                        continue;
                    } else {
                        rowData.setBt(splitVectorPortion[splitVectorPortion.length - 1]);
                        rowData.setCount(graphCount);
                        rowData.setMin(graphStats.getMinData());
                        rowData.setMax(graphStats.getMaxData());
                        rowData.setAvg((TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())) ? 0.0 : graphStats.getAvgData());
                        graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyTotalCount, graphStats);

                        long totCount = graphStats.getCount();

                        if (totCount != 0) {
                            rowData.setTotalCount(totCount);
                            rowData.setTier(splitVectorPortion[0]);
                            tierBusinessTransactionDTO.addRow(rowData);

                            if (!isSingleDimension) {
                                rowData.setServer(splitVectorPortion[1]);
                                rowData.setInstance(splitVectorPortion[2]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "genBusinessTransactionJSON", "", "", "Exception = ", e);
        }

        if (ModuleDebugLevel.KPILogs > 0) {
            String message = "Total Time taken to init ExtendedTierInfoObject = " + ((System.currentTimeMillis() - curTimeStamp) / 1000);
            Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", message);
        }
        return tierBusinessTransactionDTO.toJSONString();
    }


    /**
     * Builds rows with all four categories for one entity. getVectorList always receives parts 1
     * and 2, so the entity must be "tier>server>instance". A tier-only name throws, and the method
     * returns the empty DTO after postProcess. startIndex picks the first vector and wraps to 0
     * when it is past the end.
     */
    public String genAllBusinessTransactionJSON(TimeBasedTestRunData tbtrd, String entityName, String type, int offset, int maxRows, int startIndex) {
        long curTimeStamp = System.currentTimeMillis();
        TierBusinessTransactionDTO tierBusinessTransactionDTO= new TierBusinessTransactionDTO();

        ArrayList<String> vectorNameList;
        // Data is cleared so that only all-category rows are serialised.
        tierBusinessTransactionDTO.setData(null);

        try {

            if (ModuleDebugLevel.KPILogs > 1) {
                String message = "Method called entityName = " + entityName + ", reqGraphName = " + type + ", offset = " + offset + ", limit = " + maxRows;
                Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", message);
            }

            if ((tbtrd == null) || (entityName == null)) {
                //We do not have data, so return an empty TierBusinessTransactionDTO.
                return tierBusinessTransactionDTO.toJSONString();
            }

            boolean isSingleDimension = false;

            // Only the text before the first comma is used, so this method handles one entity.
            String btWithoutVec = entityName.split(",")[0];

            if (btWithoutVec.contains(">") == false) {
                isSingleDimension = true;
            }

            String[] arrEntity = btWithoutVec.split(">");
            String biz_trans_name_out = arrEntity[0];
            if (extendedTierInfo.getBusinessTransactionMap().get(arrEntity[0]) == null) {
                //Requested business transaction does not exist for a given tier. So return empty TierBusinessTransactionDTO
                return tierBusinessTransactionDTO.toJSONString();
            }

            vectorNameList = getVectorList(isSingleDimension, biz_trans_name_out, arrEntity[1], arrEntity[2], null);

            if (vectorNameList == null) {
                //vectorNameList is null, so return an empty TierBusinessTransactionDTO.
                return tierBusinessTransactionDTO.toJSONString();
            }

            //Normal
            GraphUniqueKeyDTO guKey = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID, "", extendedTierInfo.graphNames);
            //Slow
            GraphUniqueKeyDTO guKeySlow = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_SLOW_GRAPHID, "", extendedTierInfo.graphNames);
            //Very Slow
            GraphUniqueKeyDTO guKeyVSlow = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID, "", extendedTierInfo.graphNames);
            //Error
            GraphUniqueKeyDTO guKeyError = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_GRAPHID, "", extendedTierInfo.graphNames);
            //Total Count
            GraphUniqueKeyDTO guKeyTotalCount = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
            //PVS
            GraphUniqueKeyDTO guKeyPercentage = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "", extendedTierInfo.graphNames);


            // Returns how many vectors have a non-zero total count, and stores the sum of those
            // counts as the DTO total.
            int totalCount = getAllTotalNonZeroRowsCount(vectorNameList, guKeyTotalCount, guKey, guKeySlow, guKeyVSlow, guKeyError, tbtrd, tierBusinessTransactionDTO);

            tierBusinessTransactionDTO.setCount(totalCount);
            tierBusinessTransactionDTO.setBtCategory(type);

            // Add up to maxRows rows for vectors with a non-zero count, starting at the start index
            int remainingRowsPerBT = maxRows;
            int offSet = startIndex;
            // An index past the list, such as one left over from a longer list, restarts at 0.
            if(offSet>=vectorNameList.size()){
                offSet=0;
            }

            int i;
            // Only rows with some non-zero category count use up the budget.
            for (i = offSet; i < vectorNameList.size() && remainingRowsPerBT > 0; i++) {
                String vector = vectorNameList.get(i);

                guKeyTotalCount.setVectorName(extendedTierInfo.graphNames, vector);

                guKey.setVectorName(extendedTierInfo.graphNames, vector);

                guKeySlow.setVectorName(extendedTierInfo.graphNames, vector);

                guKeyVSlow.setVectorName(extendedTierInfo.graphNames, vector);

                guKeyError.setVectorName(extendedTierInfo.graphNames, vector);

                guKeyPercentage.setVectorName(extendedTierInfo.graphNames, vector);

                String splitVectorPortion[] = vector.split(ExtendedTierInfo.VECTOR_SEPERATOR);

                TierBusinessTransactionDTO.AllRowData rowData = new TierBusinessTransactionDTO.AllRowData();
                long countNormal =0,countSlow=0,countVSlow=0,countError=0;
                double avgNormal=0,avgSlow=0, avgVSlow=0,avgError=0;

                GraphStats graphStats = new GraphStats();
                // Each read below refills the same stats object, so counts and averages must be
                // taken before the next read.
                tbtrd.getGraphStatByGraphUniqueKeyDTO(guKey, graphStats);
                countNormal = graphStats.getCount();
                avgNormal=graphStats.getAvgData();

                graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeySlow, graphStats);
                countSlow = graphStats.getCount();
                avgSlow=graphStats.getAvgData();

                graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyVSlow, graphStats);
                countVSlow = graphStats.getCount();
                avgVSlow=graphStats.getAvgData();

                graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyError, graphStats);
                countError = graphStats.getCount();
                avgError=graphStats.getAvgData();

                // Vectors with no normal, slow, very slow or error samples are skipped.
                if (countNormal == 0 && countSlow==0 && countVSlow==0 && countError==0) {
                    continue;
                } else {
                    remainingRowsPerBT--;
                    rowData.setBt(splitVectorPortion[splitVectorPortion.length - 1]);
                    rowData.setNormalCount(countNormal);
                    rowData.setSlowCount(countSlow);
                    rowData.setVslowCount(countVSlow);
                    rowData.setErrorCount(countError);
                    rowData.setNormalAvg((TimeBasedDataUtils.isEmptyORNaNSample(avgNormal)) ? 0.0 : avgNormal);
                    rowData.setSlowAvg((TimeBasedDataUtils.isEmptyORNaNSample(avgSlow)) ? 0.0 : avgSlow);
                    rowData.setVslowAvg((TimeBasedDataUtils.isEmptyORNaNSample(avgVSlow)) ? 0.0 : avgVSlow);
                    rowData.setErrorAvg((TimeBasedDataUtils.isEmptyORNaNSample(avgError)) ? 0.0 : avgError);
                    // Total count and average come from the total-count graph.
                    graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyTotalCount, graphStats);
                    rowData.setTotalCount(graphStats.getCount());
                    rowData.setTotalAvg(graphStats.getAvgData());
                    // TPS is the PVS graph average rounded to a whole number.
                    graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyPercentage, graphStats);
                    rowData.setTotalTPS((int) Math.round(graphStats.getAvgData()));
                    rowData.setTier(splitVectorPortion[0]);
                    tierBusinessTransactionDTO.addAllRowData(rowData);
                }
            }

            // i is the next vector to read, for the next page.
            tierBusinessTransactionDTO.setLastIndex(i);

        } catch (Exception e) {
            Log.stackTraceLog(className, "genBusinessTransactionJSON", "", "", "Exception = ", e);
        }
        // postProcess runs even after an exception, on whatever rows were added.
        tierBusinessTransactionDTO.postProcess();
        if (ModuleDebugLevel.KPILogs > 0) {
            String message = "Total Time taken to init ExtendedTierInfoObject = " + ((System.currentTimeMillis() - curTimeStamp) / 1000);
            Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", message);
        }
        return tierBusinessTransactionDTO.toJSONString();
    }

    /**
     * Writes every graph key of the sample set with its samples to tbtrdDump.txt under the logs
     * folder, then asks the sample set to log itself. The file is truncated on each call. A graph
     * without a TimeBasedDTO throws; try-with-resources still closes the writer and the catch logs
     * the error.
     */
    public void dumpTBTRD(TimeBasedTestRunData tbtrd, ExtendedTierInfo extendedTierInfo) {
        try {
            File tbtrdDump = new File(Config.getWorkPath() + "/webapps/netstorm/logs/tbtrdDump.txt");
            if (!tbtrdDump.exists()) {
                tbtrdDump.createNewFile();
            }

            // false opens the writer in overwrite mode, so each dump replaces the last one.
            try (FileWriter fw = new FileWriter(tbtrdDump, false)) {

            for (int graphIndex = 0; graphIndex < tbtrd.getArrGraphUniqueKeyDTO().length; graphIndex++) {
                //GraphDTO
                GraphUniqueKeyDTO gDto = tbtrd.getArrGraphUniqueKeyDTO()[graphIndex];

                TimeBasedDTO tbDto = tbtrd.getTimeBasedDTO(gDto);

                fw.write("GraphDTO: " + gDto + ", Data: " + rptUtilsBean.doubleArrayToList(tbDto.getArrGraphSamplesData()) + "\n");
            }

            }

            // These log calls run after the file is closed, whether or not the loop wrote
            // anything.
            tbtrd.logInfo();
            tbtrd.logLastAvgGraphSamples();
            tbtrd.logGraphSamples();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.stackTraceLog(className, "dumpTBTRD", "", "", "Exception = ", exception);
        }
    }


    /**
     * Counts vectors whose total-count graph has samples, and stores the sum of those counts as
     * the DTO total. Example: counts 5, 0 and 7 return 2 and store 12. Only the total-count key is
     * read. The key is left on the last vector, so callers set it again per row. On an exception
     * the count so far is returned and no total is stored.
     */
    private int getAllTotalNonZeroRowsCount(ArrayList<String> vectorNameList, GraphUniqueKeyDTO guKeyTotalCount, GraphUniqueKeyDTO guKeyNormal, GraphUniqueKeyDTO guKeySlow, GraphUniqueKeyDTO guKeyVSlow, GraphUniqueKeyDTO guKeyError, TimeBasedTestRunData tbtrd, TierBusinessTransactionDTO tierBusinessTransactionDTO) {
        int totalCountBiz=0;
        int count = 0;
        long totCount= 0;
        try {
            for (int i = 0; i < vectorNameList.size(); i++) {
                String vector = vectorNameList.get(i);
                guKeyTotalCount.setVectorName(extendedTierInfo.graphNames, vector);

                GraphStats graphStats = new GraphStats();
                tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyTotalCount, graphStats);
                totCount = graphStats.getCount();

                if (totCount == 0) {
                    continue;
                }
                else{
                    totalCountBiz += totCount;
                    count++;
                }
            }
            tierBusinessTransactionDTO.setTotalCount(totalCountBiz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }

    /**
     * Same counting as getAllTotalNonZeroRowsCount, reading only its first key. Callers pass their
     * total-count key in that position, so the DTO total is a sum of call counts.
     */
    private int getExtAllTotalNonZeroRowsCount(ArrayList<String> vectorNameList, GraphUniqueKeyDTO guKeyPerc, GraphUniqueKeyDTO guKeyTotalCount, GraphUniqueKeyDTO guKeyTotalTps, TimeBasedTestRunData tbtrd,  TierBusinessTransactionDTO tierBusinessTransactionDTO) {
        int totalCountBiz=0;
        int count = 0;
        long totCount= 0;
        try {
            for (int i = 0; i < vectorNameList.size(); i++) {
                String vector = vectorNameList.get(i);
                guKeyPerc.setVectorName(extendedTierInfo.graphNames, vector);

                GraphStats graphStats = new GraphStats();
                tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyPerc, graphStats);
                totCount = graphStats.getCount();

                if (totCount == 0) {
                    continue;
                }
                else{
                    totalCountBiz += totCount;
                    count++;
                }
            }
            tierBusinessTransactionDTO.setTotalCount(totalCountBiz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }

	/**
	 * Counts vectors for which the given graph key has at least one sample. The key is mutated and
	 * ends on the last vector. An exception stops counting and returns the partial count.
	 */
	private int getTotalNonZeroRowsCount(ArrayList<String> graphNameList,
			GraphUniqueKeyDTO graphUniqueKeyDTO, TimeBasedTestRunData timeBasedTestRunData) {
		int count =0;
		try
		{
			for(int i=0;i<graphNameList.size();i++)
			{
				graphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, graphNameList.get(i));
				GraphStats istats = new GraphStats(); 
				timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO, istats);
				if(istats.getCount()!=0)
					count++;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return count;

	}

	/**
	 * Returns the last sample of a graph. Derived graphs give their last derived sample, with NaN
	 * turned into 0.0. Plain graphs give the last sample of their TimeBasedDTO as it is. Missing
	 * info or any exception gives 0.
	 */
	private double getLastValueFromTimebasedDTO(TimeBasedTestRunData timeBasedTestRunData,GraphUniqueKeyDTO graphUniqueKeyDTO, int derivedGraphNum, boolean isDerivedGraph) 
	{

		double lastValueFromTimebasedDTO = 0;
		TimeBasedDTO timeBasedDTO = null;
		DerivedGraphInfo derivedGraphInfo = null;
		try 
		{
			if(isDerivedGraph)
			{
				derivedGraphInfo = timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNum);
				if(derivedGraphInfo == null)
				{
					if(ModuleDebugLevel.KPILogs > 1)
					{
					Log.debugLogAlways(className, "getLastValueFromTimebasedDTO", "", "", "derivedGraphInfo was null for derivedGraphNum = " + derivedGraphNum);
					}
					return 0;
				}			
				lastValueFromTimebasedDTO = derivedGraphInfo.getLastDerivedSampleData();
				//above last value may be NaN, if this is calculated now
				if(TimeBasedDataUtils.isEmptyORNaNSample(lastValueFromTimebasedDTO))
					lastValueFromTimebasedDTO = 0.0;
			}
			else
			{
				timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(graphUniqueKeyDTO);
				if(timeBasedDTO == null)
				{
					if(ModuleDebugLevel.KPILogs > 1)
					{
					Log.debugLogAlways(className, "getLastValueFromTimebasedDTO", "", "", "timeBasedDTO was null for graphUniqueKeyDTO = " + graphUniqueKeyDTO);
					}
					return 0;
				}
					
				lastValueFromTimebasedDTO = timeBasedDTO.getLastSampleData();
			}
		}
		catch (Exception e) 
		{

			Log.stackTraceLog(className, "getLastValueFromTimebasedDTO", "", "","Excetion = ", e);
			return 0;
		}
		return lastValueFromTimebasedDTO;
	}

	/**
	 * Adds one node per backend display name in the merged-backend map, unless that name already
	 * belongs to an extended tier. Each node gets counts, availability, alert colors and event
	 * counts, icon and coordinates. Names that are neither extended nor system-status tiers get -1
	 * data; others read four graph slots like setNonNdTierInfo. Any exception stops the remaining
	 * backends.
	 */
	private void addBackendsNodeInNodeInfo(ExtendedTierJSONData extendedTierJSONData,ExtendedTierInfo extendedTierInfo 
			,HashMap<String, ArrayList<TierBackendInfo>> displayNameVsBackendArraysMap){

   		try
   		{
   			LinkedHashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = extendedTierInfo.getExtendedTierMap();

   			GraphStats iGraphStats = new GraphStats();

   			if(extOneToOneMap == null || extOneToOneMap.size() == 0)
   			{
   				Log.errorLog(className, "addBackendsNodeInNodeInfo", "", "", "extOneToOneMap coming empty");
   				return;
   			}

   			if(ModuleDebugLevel.KPILogs > 2){
	   			if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null){
				Log.debugLogAlways(className, "addBackendsNodeInNodeInfo", "", "","CHECK ExtendedAlertInfo getTopologyEntityDataCenterMap = "+extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).keySet());
	   			}
   			}
   			
   			ArrayList<String> tierNames = new ArrayList<String>();
   			Iterator<String> itr = (displayNameVsBackendArraysMap.keySet()).iterator();
   			
   			if(ModuleDebugLevel.KPILogs > 2){
   			Log.debugLogAlways(className, "addBackendsNodeInNodeInfo", "", "","CHECK extOneToOneMap coming backends = "+ displayNameVsBackendArraysMap.keySet());
   			}
   			
   			String backend = null;
   			// Map keys are comma-joined backend names, regrouped by the display name of their
   			// first name. Example: keys "JDBC_A,JDBC_B" and "JDBC_C", both mapped to "DB", give
   			// "DB" -> {JDBC_A, JDBC_B, JDBC_C}.
   			HashMap<String,HashSet<String>>displayWithbackendMap=new HashMap<String,HashSet<String>>();
   			while(itr.hasNext()){
   				backend = itr.next();
   				String actalTierName = getTierMappedName(backend);
   				if(!displayWithbackendMap.containsKey(actalTierName))
   				{
   					HashSet<String> actualTiers=new HashSet<String>();
   					String[] backendArray=backend.split(",");
   					for(int i=0;i<backendArray.length;i++)
   					{
   						actualTiers.add(backendArray[i]);
   					}
   					displayWithbackendMap.put(actalTierName, actualTiers);
   				}
   				else
   				{
   					HashSet<String> actualTiers=displayWithbackendMap.get(actalTierName);
   					String[] backendArray=backend.split(",");
   					for(int i=0;i<backendArray.length;i++)
   					{
   						actualTiers.add(backendArray[i]);
   					}
   				}
   			}
   			itr = null;

   			TierNodeInfo nodeInfo = null;
   			Iterator<Map.Entry<String, HashSet<String>>> entryItr = displayWithbackendMap.entrySet().iterator();
   			
  	   			while(entryItr.hasNext()){
   				Map.Entry	pairs = (Map.Entry)entryItr.next();
   				HashSet<String> backendtiers=(HashSet<String>)pairs.getValue();
   				// The set text "[a, b]" becomes "a,b" by removing the brackets and every space, so
   				// names that contain spaces lose them. HashSet order decides the sequence.
   				backend = backendtiers.toString().replace("[","").replace("]","").replaceAll(" ","");
   				String displayName = (String) pairs.getKey();
   			
   			// skip display names that already belong to a tier in the extended tier map
   			if(checkDisplayNameWithTierMapDisplayName(displayName))
   				continue;
   			
  			 // Server and instance counts; a name in neither tier map keeps {0,0}.
  			 int[] counts = {0,0};
   			 // System-status tiers take servers from the system-stats group and instances from the
   			 // access-log group.
   			 if(extendedTierInfo.getSysStatusTierMap().containsKey(displayName))
   				{
   				 counts = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.TIER_SYSTEMSTATS_GROUPID, displayName);
   				 counts[1] = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.ACCESSLOG_STATS_GROUP_ID, displayName)[1];
   				}
   			 else if(extendedTierInfo.getExtendedTierMap().containsKey(displayName))
   				{
    				 // Extended tiers only take an instance count, from the business-transaction
    				 // group.
    				 counts[1] = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, displayName)[1];
   				}
   				nodeInfo = new TierNodeInfo();
   				nodeInfo.setDc(dcName);
   				nodeInfo.setActualTierName(backend);
   				nodeInfo.setName(displayName);
   				nodeInfo.setType(getEntityType(displayName, extendedTierInfo.getTierTypeMap()));
   				// Server and instances are fixed at 1, while the real counts go into srvCnt and
   				// instanceCnt.
   				nodeInfo.setServer(1);
   				nodeInfo.setSrvCnt(counts[0]);
   				nodeInfo.setTiers(1);
   				nodeInfo.setInstances(1);
   				nodeInfo.setInstanceCnt(counts[1]);
   				// Entity type 1 marks a system-status tier and 2 any other backend. A type-2
   				// backend whose names start with "JMS" becomes 3. Only type 2 gets the alert
   				// aggregation below.
   				nodeInfo.setEntityType(extendedTierInfo.getSysStatusTierMap().containsKey(displayName) ? 1 : 2);
   				if(nodeInfo.getEntityType()==2&& backend.startsWith("JMS"))
   				{
   					nodeInfo.setEntityType(3);
   				}
			// Reads the timeBasedTestRunData field, so generateJSON must have set it.
			nodeInfo.setAvailable(extendedTierInfo.isIPActive(backend,timeBasedTestRunData,iGraphStats));
			
			try{
	   			if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) == null){
				Log.debugLogAlways(className, "addBackendsNodeInNodeInfo", "", "","CHECK ExtendedAlertInfo KpiDataGenerator Map OBJ was null.");
	   			}

	   			// The color objects are attached before filling, so a failing alert step still
	   			// leaves the node with them.
	   			TierNodeInfo.ColorPct colorPct = new TierNodeInfo.ColorPct();
				nodeInfo.setTierColorPct(colorPct);
				
				TierNodeInfo.ColorPct serColorPct = new TierNodeInfo.ColorPct();
				nodeInfo.setServerColorPct(serColorPct);
				
				TierNodeInfo.ColorPct instanceColorPct = new TierNodeInfo.ColorPct();
				nodeInfo.setInstanceColorPct(instanceColorPct);
				
				TierNodeInfo.ColorPct intPointsColorPct = new TierNodeInfo.ColorPct();
				nodeInfo.setIntegrationPointPCT(intPointsColorPct);
				
				TierNodeInfo.ColorPct evtColorCnt=new TierNodeInfo.ColorPct();
				nodeInfo.setEventAlerts(evtColorCnt);
				
				HashMap<EntityDataKey, TopologyEntity> backendEDataMap = null;
				if(extendedTierInfo.getKpiAlertMapProObj() == null)
					{backendEDataMap = null;}
				else
					{backendEDataMap = extendedTierInfo.getKpiAlertMapProObj().getBackendEDataCMap();}
				
				// Sums the alert counters of each member backend, ignoring negatives, and derives
				// an integration color that turns critical once any member is red.
				if(nodeInfo.getEntityType() == 2 && backendEDataMap != null)
				{	
					int criticalCnt = 0,minorCnt=0, normalCnt = 0;
					nodeInfo.setIntegration(1);
					String[] backendArray=backend.split(",");
					for(int i=0;i<backendArray.length;i++)
					{
						TopologyEntity entityData = backendEDataMap.get((getEntityDataKey(backendArray[i], "Backend")));

						if(entityData != null)
						{
						criticalCnt+=entityData.getCriticalAlertCounter() < 0 ? 0 : entityData.getCriticalAlertCounter();
						// normalCnt accumulates the major counter and is written to major below;
						// minorCnt accumulates the minor counter and is written to normal.
						normalCnt+=entityData.getMajorAlertCounter() < 0 ? 0 : entityData.getMajorAlertCounter();
						minorCnt+=entityData.getMinorAlertCounter() < 0 ? 0 : entityData.getMinorAlertCounter();

						// Once critical is 1 nothing changes. Red sets critical and yellow sets
						// major. Any other color sets propNormal unless major is already 1, in
						// which case it sets major again. Example: green then yellow leaves
						// propNormal 1 and major 1.
						if(intPointsColorPct.getCritical() != 1)
						{
							if(entityData.getEntityColor().equals("R"))
								intPointsColorPct.setCritical(1);
							else if(!entityData.getEntityColor().equals("Y") && intPointsColorPct.getMajor() != 1)
								intPointsColorPct.setPropNormal(1);
							else
								intPointsColorPct.setMajor(1);
						}
					}
					}
					evtColorCnt.setCritical(criticalCnt);
					evtColorCnt.setMajor(normalCnt);
					evtColorCnt.setNormal(minorCnt);					
				}else{
					// Without alert data, or for types other than 2, all percentages are zero.
					getColorPct(displayName, colorPct);
					getColorPct(displayName, serColorPct);
					serColorPct.setPropNormal(0);serColorPct.setNormal(0);
					getColorPct(displayName, instanceColorPct);
					getColorPct(displayName, intPointsColorPct);
					}
				
				}catch (Exception e) {
					e.printStackTrace();
					Log.stackTraceLog(className, "addBackendsNodeInNodeInfo", "", "","Exception = ", e);
				}
				

				
   				// The icon type is decided by the display name passed as the second argument.
   				nodeInfo.setIcon(getEntityTypeIcon(displayName, getEntityTypeByEntityName(backend,displayName)));
   				// Coordinates are looked up by the first backend name in the joined text.
   				nodeInfo.setCordinate(getTierCordinates(backend));
	   			// Pure backends have no tier graphs, so they get -1 values and are added at once.
	   			if(!extOneToOneMap.containsKey(displayName)&&!extendedTierInfo.getSysStatusTierMap().containsKey(displayName))
	   			{
	   				nodeInfo.setPvs(DEFAULT_BTVALUE);
	   				nodeInfo.setRes(DEFAULT_BTVALUE);
	   				nodeInfo.setCpu(DEFAULT_BTVALUE);
	   				nodeInfo.setCount(DEFAULT_BTVALUE);
	   				nodeInfo.setExceptionRate(DEFAULT_BTVALUE);
	   				extendedTierJSONData.addTierNodeInfo(nodeInfo);
	   				continue;
	   			}
	   			
	   			String[] graphTypeArray = new String[]{STR_TIER_PVS,STR_TIER_RES,STR_TIER_CPU,STR_TIER_COUNT};
	   			
				   	
				// The info comes from the extended map, or else from the system-status map; the
				// check above guarantees one of them has it.
				ExtendedOneToOneTierInfo oneToOneTierInfo = extOneToOneMap.get(displayName);
				if(!extOneToOneMap.containsKey(displayName) && extendedTierInfo.getSysStatusTierMap().containsKey(displayName))
				{
					oneToOneTierInfo = extendedTierInfo.getSysStatusTierMap().get(displayName);
				}
				
				ArrayList<TierGraphInfo> graphsArray = oneToOneTierInfo.getTierGraphDTOList();
	   			for(int i=0;i<graphTypeArray.length;i++)
	   			{
	   				// Slots 0 to 2 feed pvs, res and cpu, and count reads slot 1 again.
	   				TierGraphInfo teirInfo = graphsArray.get(i);
		   			if(graphTypeArray[i].equals(STR_TIER_COUNT))
		   				teirInfo = graphsArray.get(1);
		   			double graphStats = 0.0;
					if(teirInfo == null)
					{
		   				if(ModuleDebugLevel.KPILogs > 2)
		   				{
		   				    Log.errorLog(className, "generateLayoutData", "", "","generateLayoutData tierName = " + displayName+ ", graphType = " + graphTypeArray[i] + ", teirInfo = " + teirInfo);
		   				}
		   				
		   				// A missing slot stores -1, while a null stats result below stores 0.
		   				setPvsResCpu(nodeInfo, graphTypeArray[i], -1);
					}
					else
					{
						// Slot 0 reads the BT PVS key and later slots the BT response key, unless
						// the slot is derived.
						if(i==0)
						{
							if(teirInfo.isDerivedGraph())
								iGraphStats = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), iGraphStats);
							else
							iGraphStats = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(oneToOneTierInfo.getBtPVSGraphDTO(), iGraphStats);
						}
						else
						{
							if(teirInfo.isDerivedGraph())
								iGraphStats = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), iGraphStats);
							else
							iGraphStats = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(oneToOneTierInfo.getBtResGraphDTO(), iGraphStats);
						}
						if(iGraphStats == null)
						{
							graphStats = 0;
							setPvsResCpu(nodeInfo, graphTypeArray[i], graphStats);
				   			if(ModuleDebugLevel.KPILogs > 2)
				   			{
					   				Log.errorLog(className, "generateLayoutData", "", "","generateLayoutData tierName = " + displayName+ ", graphType = " + graphTypeArray[i] + ", teirInfo = " + teirInfo+ ", graphStats = " + iGraphStats);
				   			}
						}
						else
						{
				   			if(ModuleDebugLevel.KPILogs > 3)
				   			{
					   			Log.debugLogAlways(className, "generateLayoutData", "", "", "generateLayoutData tierName = " + displayName + ", graphType = " + graphTypeArray[i] + ", teirInfo = " + teirInfo+ ", graphStats avg = " + iGraphStats.getAvgData() + ", lastSample = " + iGraphStats.getLastSample());
				   			}
							// Count uses the sample count; the other types use the average or last
							// sample per requestType, and empty or NaN become 0.
							graphStats = Double.NaN;
							if(graphTypeArray[i].equals("count"))
								graphStats = iGraphStats.getCount();
							else if(requestType.equals("average"))
								graphStats = iGraphStats.getAvgData();
							else
								graphStats = iGraphStats.getLastSample();
							
							//if empty then assign it with "0.0", as it contain NaN value
							if(TimeBasedDataUtils.isEmptyORNaNSample(graphStats))
								graphStats = 0.0;
							setPvsResCpu(nodeInfo, graphTypeArray[i], graphStats);
						}
					}
	   			}
	   			
	   			// Each display name adds one node, whether or not every slot had data.
	   			extendedTierJSONData.addTierNodeInfo(nodeInfo);
   			}
   			backend = null;
   			itr = null;
   			
   		}catch (Exception e) {
   			Log.stackTraceLog(className, "generateLayoutData", "", "", "Exception = ", e);
   		}
	}
	/**
	 * Builds the lookup key for topology and alert maps; lookups depend on EntityDataKey equality.
	 */
	private EntityDataKey getEntityDataKey(String entityName,String entityType){
		return new EntityDataKey(entityName, entityType);
	}
	/**
	 * Returns true when any extended tier's mapped name equals the first comma part of
	 * displayName, so the backend group would duplicate a tier node. The scan is linear in the
	 * number of tiers, and any exception returns false.
	 */
	private boolean checkDisplayNameWithTierMapDisplayName(String displayName)
	{
		try{
			Iterator<String> itr = (extendedTierInfo.getExtendedTierMap().keySet()).iterator();
			if(displayName.contains(","))
			{
				String[] backendArray=displayName.split(",");
				displayName=backendArray[0];
			}

			while(itr.hasNext()){
		
	 			if(getTierMappedName(itr.next()).equals(displayName))
	 			{
	 				return true;
	 			}
	   		}
		}
		catch(Exception e){
			return false;
		}
		
		return false;
		
	}
	/**
	 * Builds one TierCallData per extended tier that passes the store filter and has backends,
	 * with its backend edges from generateBackensForTier. That call also fills the merged-backend
	 * map and zeroClsBackEndsMap.
	 */
	private void generateBackendData(TimeBasedTestRunData timeBasedTestRunData
			,HashMap<String, ArrayList<TierBackendInfo>> displayNameVsBackendArraysMap,ExtendedTierJSONData extendedTierJSONData) 
	{
		try
		{
			if(extendedTierInfo==null)
			{
				Log.errorLog(className, "generateBackendData", "", "", "extendedTierInfo was null");
				return;
			}

			LinkedHashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = extendedTierInfo.getExtendedTierMap();
			
			if(extOneToOneMap == null || extOneToOneMap.size() == 0)
			{
				Log.errorLog(className, "generateBackendData", "", "", "extOneToOneMap coming empty");
				return;
			}
   		
			Iterator<String> itr = extOneToOneMap.keySet().iterator();
			String tierDisplayName = null;

			while(itr.hasNext())
			{
				tierDisplayName = itr.next();
				if(ModuleDebugLevel.KPILogs > 2)
				{
					Log.debugLogAlways(className, "generateBackendData", "", "","TierName Processing = " + tierDisplayName);
				}
				
   				// Same store and app-tier filter as generateLayoutData, so call data and nodes
   				// cover the same tiers.
   				if(storeName !=null)
				{
					String realDisplayName = tierDisplayName;
					if(!tierDisplayName.contains("!"))
					{
						realDisplayName +="!"+"POCApp";

					}
					String[] storeTierArr = realDisplayName.split("!");
					if(!storeName.equals(storeTierArr[0]))
					{
						continue;
					}
					if(ModuleDebugLevel.KPILogs > 2){
						Log.debugLogAlways(className, "generateBackendData", "", "","storeTierArr[1] = " + storeTierArr[1] + "," + "appTierList= " + appTierList);
					}
					if(appTierList != null && appTierList.size()>0)
					{
						if(appTierList.indexOf(storeTierArr[1]) < 0)
						{
							continue;
						}
					}
					
				}
   				
   				
   				TierCallData tierCallData =  new TierCallData();
       		
       		ExtendedOneToOneTierInfo extendedOneToOneTierInfo = extOneToOneMap.get(tierDisplayName);
       		HashMap<String, TierBackendInfo> backendTierHashMap = extendedOneToOneTierInfo.getBackendTiers();
       		
       		// Tiers without backends are skipped and produce no call data and no merged-backend
       		// entries.
       		if(backendTierHashMap == null || backendTierHashMap.size() == 0)
       			continue;
       		
   			// Call-data name precedence: the mapped name, then a non-empty group id, then the tier
   			// part of "app!tier". Example: "Store1!Checkout" with group "G1" is named "Checkout".
   			String groupId = (String) tierGroupMappingProperites.get(tierDisplayName);

       		tierCallData.setGroupName(groupId);
       		tierCallData.setName(getTierMappedName(tierDisplayName));
       		tierCallData.setActualTierName(tierDisplayName);
   			if(groupId != null && groupId.length()>0){
   				tierCallData.setName(groupId);
   			}
   			if(tierDisplayName.contains("!"))
   			{
   				tierCallData.setName(tierDisplayName.split("!")[1]);
   			}
   			
       		// Fills tierCallData's backend list before the entry is added, and adds to the shared
       		// maps as a side effect.
       		generateBackensForTier(extendedOneToOneTierInfo, timeBasedTestRunData, displayNameVsBackendArraysMap, tierCallData);
       		
       		extendedTierJSONData.addTierCallData(tierCallData);
       }
   		
	
			itr = null;
			tierDisplayName = null;

   		}catch (Exception e) {
   			Log.stackTraceLog(className, "generateBackendData", "", "", "Exception = ", e);
   		}
	}


	/**
	 * Groups a tier's backends by display name, merges each group's graph data into a call entry,
	 * and records the group in the merged-backend map. With nonZeroIP, groups with no calls are
	 * dropped. JMS producer and consumer members are also gathered into the entry's producer and
	 * consumer. Exceptions are printed and end processing for the tier.
	 */
	private void generateBackensForTier(
			ExtendedOneToOneTierInfo extendedOneToOneTierInfo,TimeBasedTestRunData timeBasedTestRunData,
			HashMap<String, ArrayList<TierBackendInfo>> displayNameVsBackendArraysMap,TierCallData tierCallData) {

		// Taken before the try so entries added below land in tierCallData's own list.
		ArrayList<TierCallData.BackEnd> backEndList = tierCallData.getBackEndList();
		
		
       try
       {
           if(extendedOneToOneTierInfo == null)
           	return;
       		
           	HashMap<String, TierBackendInfo> backendTierHashMap = extendedOneToOneTierInfo.getBackendTiers();
           	
           	if(backendTierHashMap == null || backendTierHashMap.size() == 0)
           			return;
           	
           	if(ModuleDebugLevel.KPILogs > 2){
           		Log.debugLogAlways(className, "generateBackensForTier", "", "", "backend tiers = " + backendTierHashMap.keySet());
           	}
	   	
 
	   	// Maps each display name to its backend infos. Each info is tagged with its actual name
	   	// through setAcutalNodeName, which later steps read.
	   	HashMap<String, ArrayList<TierBackendInfo>> displayNameVSbeList = new HashMap<String, ArrayList<TierBackendInfo>>();
	   	
	   	Iterator<String> itr = backendTierHashMap.keySet().iterator();
	   	String nodeName = null;
	   	String actualName = null;
	   	ArrayList<TierBackendInfo> arrayList = null;
       	
	   	while(itr.hasNext())
	   	{
	   		actualName = itr.next();
	   		nodeName = getTierMappedName(actualName);
	   		
       		if(!displayNameVSbeList.containsKey(nodeName))
       		{
       			arrayList = new ArrayList<TierBackendInfo>();
       			TierBackendInfo nowBackendInfo=backendTierHashMap.get(actualName);
       			nowBackendInfo.setAcutalNodeName(actualName);
	   			arrayList.add(nowBackendInfo);
       			
       			displayNameVSbeList.put(nodeName, arrayList);
       		}
	   		else
	   		{
       			arrayList = displayNameVSbeList.get(nodeName);
       			TierBackendInfo nowBackendInfo=backendTierHashMap.get(actualName);
       			nowBackendInfo.setAcutalNodeName(actualName);
	   			arrayList.add(nowBackendInfo);
	   		}
	   	}
	   	
	   	if(ModuleDebugLevel.KPILogs > 2){
	   		Log.debugLogAlways(className, "generateBackensForTier", "", "", "filtered display list backend tiers = " + displayNameVSbeList.keySet());
	   	}
	   	
	   	arrayList = null;
	   	itr = null;
		// The zero-call list for this tier is created once and then shared with
		// getBackendMergedData.
		ArrayList<String>  zeroClsBackendNameTierLists=zeroClsBackEndsMap.get(tierCallData.getActualTierName());
		if(zeroClsBackendNameTierLists==null)
		{
			zeroClsBackendNameTierLists=new ArrayList<String>();
			zeroClsBackEndsMap.put(tierCallData.getActualTierName(), zeroClsBackendNameTierLists);
		}
       itr = displayNameVSbeList.keySet().iterator();
       TierCallData.BackEnd backEnd = null;
		ArrayList<TierCallData.BackEndData> backEndDataList=null;
       while(itr.hasNext())
       {
    	    backEnd =  new TierCallData.BackEnd();
	   		nodeName = itr.next();
	   		
	   		ArrayList<TierBackendInfo> groupList = displayNameVSbeList.get(nodeName);
	   		// The group name comes from the group mapping, or else the display name.
	   		backEnd.setName(getGroupName(nodeName));
	   		// Producer and consumer are attached to the entry only when a JMSP or JMSC member
	   		// exists.
	   		Producer producer = backEnd.getProducer();
	   		if(producer == null){
	   			producer = new Producer();
	   		}
	   		Consumer consumer = backEnd.getConsumer();
	   		if(consumer == null){
	   			consumer = new Consumer();
	   		}
	   		// Joined actual names of the group; this text is the entry's actual tier name and the
	   		// merged-backend map key.
	   		String mergeActualTier = "";
	   		for (int i = 0; i < groupList.size(); i++) 
	   		{

   			TierBackendInfo tierBackendInfo= groupList.get(i);

   			if(tierBackendInfo != null)
   			{
   				// Producer members are joined into a comma list of actual names.
   				if(tierBackendInfo.getAcutalNodeName().startsWith("JMSP"))
   				{
   					if(producer.getActulName() == null)
   					{
   						producer.setActulName(tierBackendInfo.getAcutalNodeName());
   	   					
   					}else
   					{
   						producer.setActulName(producer.getActulName() +","+ tierBackendInfo.getAcutalNodeName());
   					}
   					producer.setName(getGroupName(nodeName));
   				backEnd.setProducer(producer);
   				}
   				// Consumer members are joined the same way.
   				if(tierBackendInfo.getAcutalNodeName().startsWith("JMSC"))
   				{
   					if(consumer.getActualName() == null)
   					{
   						consumer.setActualName(tierBackendInfo.getAcutalNodeName());
   	   					
   					}else
   					{
   						consumer.setActualName(consumer.getActualName() +","+ tierBackendInfo.getAcutalNodeName());
   					}
   					consumer.setName(getGroupName(nodeName));

   				backEnd.setConsumer(consumer);
   				}
   				//Setting Merged Backend with "," rather than setting as a Array of All Backends
   				
   				if(i<(groupList.size()-1))
   					mergeActualTier +=  tierBackendInfo.getAcutalNodeName()+",";
   				else
   					mergeActualTier +=  tierBackendInfo.getAcutalNodeName();
   			}
   				
   		}
	   		if(ModuleDebugLevel.KPILogs > 2){
	   			Log.debugLogAlways(className, "generateBackensForTier", "", "","Got MergedBackEnds = " + mergeActualTier + ", for displayName = " + nodeName);
	   		}
   			//Resetting Merged Backend Array as String with ","
	   		backEnd.setActualTierName(mergeActualTier);
	   		backEndDataList=backEnd.getDataList();
   		
   		TierCallData.BackEndData pvsBackEndData = new TierCallData.BackEndData();
   		

			// First entry: async flag true, zero-call names collected, and producer and consumer
			// totals filled.
			getBackendMergedData(true, groupList, timeBasedTestRunData, pvsBackEndData,zeroClsBackendNameTierLists,producer,consumer);
			
			// The check uses calls rounded to three decimals, so 0.0004 counts as zero. The whole
			// group is then dropped, including from the merged-backend map.
			if(isNonZeroIP()&&pvsBackEndData.calls==0)
			{
				continue;
			}
			
			// Calls are then rounded to a whole number, so 0.4 passes the check but is shown as 0.
			pvsBackEndData.calls = Math.round(pvsBackEndData.calls);
   		backEndDataList.add(pvsBackEndData);
   		
   		// Second entry from the same group with the async flag false. It passes no zero-call list,
   		// producer or consumer.
   		TierCallData.BackEndData resBackEndData = new TierCallData.BackEndData();
   		getBackendMergedData(false, groupList, timeBasedTestRunData, resBackEndData);
   		resBackEndData.calls = Math.round(resBackEndData.calls);
   		backEndDataList.add(resBackEndData);
   		
   		backEndList.add(backEnd);
   		// Keyed by the joined actual names; a group seen from several tiers appends its infos
   		// again.
   		if(!displayNameVsBackendArraysMap.containsKey(mergeActualTier))
   		{
   			displayNameVsBackendArraysMap.put(mergeActualTier, groupList);
   		}
   		else
   		{
   			displayNameVsBackendArraysMap.get(mergeActualTier).addAll(groupList);
   		}

       }
   		
	   	itr = null;
	   	nodeName = null;
	   	arrayList = null;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
       
	}

     
	/**
	 * Returns the group mapping for a name, or the name itself. containsKey tests the raw name,
	 * while get uses the trimmed name.
	 */
	private String getGroupName(String tierName)
	{
		try{
			
		if(tierGroupMappingProperites!=null&& tierGroupMappingProperites.containsKey(tierName))
		{
			return ((String)tierGroupMappingProperites.get(tierName.trim()));
		}
		
		}catch (Exception e) {
			e.printStackTrace();
			
		}
		return tierName;
	}


    private void getBackendMergedData(boolean flag, ArrayList<TierBackendInfo> arrayList, TimeBasedTestRunData timeBasedTestRunData, TierCallData.BackEndData backEndData) {
        this.getBackendMergedData(flag, arrayList, timeBasedTestRunData, backEndData, null, (Producer)null, (Consumer)null);
    }

    /**
     * Merges a backend group's graph data into one BackEndData. Per backend it reads calls,
     * resCalls, callCount, errors and totalErrors by graph name and sums them, weighting response
     * time by call count. Example: A with response 100 and callCount 10, and B with 200 and 30,
     * give 7000 over 40, which is 175. A backend with callCount 0 adds its response time
     * unweighted. A given producer or consumer gets the same sums for JMSP or JMSC members.
     */
    private void getBackendMergedData(boolean flag, ArrayList<TierBackendInfo> arrayList, TimeBasedTestRunData timeBasedTestRunData, TierCallData.BackEndData backEndData, ArrayList<String> arrayList1, Producer producer, Consumer consumer) {
        try {
            String str = "";
            double totCalls = 0.0D;
            double totCallCount = 0.0D;
            double totResTime = 0.0D;
            double totErrosPerSec = 0.0D;
            double totErrors = 0.0D;
            // One stats object is reused, and each read fills it in place.
            GraphStats tmpGraphStats = new GraphStats();
            ArrayList tierGraphInfos = null;
            double calls = 0.0D;
            double callCount = 0.0D;
            double resTime = 0.0D;
            double errorsPerSec = 0.0D;
            double totalErrors = 0.0D;

            for(int i = 0; i < arrayList.size(); ++i) {
                TierBackendInfo backendInfo = arrayList.get(i);
                if (backendInfo != null) {
                    tierGraphInfos = backendInfo.getTierGraphDTOList();
                    // Backends without graph slots add nothing to any total.
                    if (tierGraphInfos != null && tierGraphInfos.size() != 0) {
                        if (i < arrayList.size() - 1) {
                            str = str + backendInfo.getAcutalNodeName() + ",";
                        } else {
                            str = str + backendInfo.getAcutalNodeName();
                        }

                        // Reset per backend so a missing graph counts as 0 instead of the previous
                        // backend's value.
                        calls = 0.0D;
                        callCount = 0.0D;
                        resTime = 0.0D;
                        errorsPerSec = 0.0D;
                        totalErrors = 0.0D;
                        if (ModuleDebugLevel.KPILogs > 3) {
                            Log.debugLogAlways(className, "generateLayoutData", "", "", "Processing backendName = " + backendInfo.getAcutalNodeName());
                        }

                        for(int j = 0; j < tierGraphInfos.size(); ++j) {
                            TierGraphInfo tierGraphInfo = (TierGraphInfo)tierGraphInfos.get(j);
                            if (tierGraphInfo != null && timeBasedTestRunData != null) {
                                double tmpValue = Double.NaN;
                                if (tierGraphInfo.isDerivedGraph()) {
                                    timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), tmpGraphStats);
                                } else {
                                    timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(tierGraphInfo.getGraphUniqueKeyDTOList().get(0), tmpGraphStats);
                                }

                                if (tmpGraphStats == null) {
                                    if (ModuleDebugLevel.KPILogs > 2) {
                                        Log.errorLog(className, "getCallsData", "", "", "graphStats coming null for tierGraphInfo = " + tierGraphInfo);
                                    }
                                } else {
                                    if (tierGraphInfo.getTierGraphName().equals("callCount")) {
                                        tmpValue = tmpGraphStats.getCount();
                                        // A zero callCount records the backend as a zero-call
                                        // backend when a list was passed.
                                        if (tmpValue <= 0.0D && arrayList1 != null) {
                                            arrayList1.add(backendInfo.getAcutalNodeName());
                                        }
                                    } else if (tierGraphInfo.getTierGraphName().equals("totalErrors")) {
                                        tmpValue = tmpGraphStats.getLastSample();
                                    } else if (this.requestType.equals("average")) {
                                        tmpValue = tmpGraphStats.getAvgData();
                                    } else {
                                        tmpValue = tmpGraphStats.getLastSample();
                                    }

                                    // Empty or NaN values count as 0 in every sum.
                                    if (TimeBasedDataUtils.isEmptyORNaNSample(tmpValue)) {
                                        tmpValue = 0.0D;
                                    }

                                    if (tierGraphInfo.getTierGraphName().equals("calls")) {
                                        calls = tmpValue;
                                    } else if (tierGraphInfo.getTierGraphName().equals("resCalls")) {
                                        resTime = tmpValue;
                                    } else if (tierGraphInfo.getTierGraphName().equals("callCount")) {
                                        callCount = tmpValue;
                                    } else if (tierGraphInfo.getTierGraphName().equals("errors")) {
                                        errorsPerSec = tmpValue;
                                    } else if (tierGraphInfo.getTierGraphName().equals("totalErrors")) {
                                        totalErrors = tmpValue;
                                    } else if (ModuleDebugLevel.KPILogs > 1) {
                                        Log.errorLog(className, "getCallsData", "", "", "Unknown derivedGraphName type occured name = " + tierGraphInfo.getDerivedGraphName());
                                    }
                                }
                            }
                        }

                        if (ModuleDebugLevel.KPILogs > 2) {
                            Log.debugLogAlways(className, "generateLayoutData", "", "", "\t\tcalls = " + calls + ", callCount = " + callCount + ", resTime = " + resTime + ", errors = " + errorsPerSec);
                        }

                        Producer.ProducerData pdata;
                        // JMS producer totals build up across members with the same weighting as
                        // the group totals.
                        if (backendInfo.getAcutalNodeName().startsWith("JMSP") && producer != null) {
                            pdata = producer.getData();
                            pdata.setTotalCalls(pdata.getTotalCalls() + calls);
                            pdata.setTotalCallCount(pdata.getTotalCallCount() + callCount);
                            pdata.setTotalErrorsPerSec(pdata.getTotalErrorsPerSec() + errorsPerSec);
                            pdata.setTotalErrors(pdata.getTotalErrors() + totalErrors);
                            if (callCount == 0.0D) {
                                pdata.setTotalResTime(pdata.getTotalResTime() + resTime);
                            } else {
                                pdata.setTotalResTime(pdata.getTotalResTime() + resTime * callCount);
                            }
                        }

                        if (backendInfo.getAcutalNodeName().startsWith("JMSC") && consumer != null) {
                            Consumer.ConsumerData cdata = consumer.getData();
                            cdata.setTotalCalls(cdata.getTotalCalls() + calls);
                            cdata.setTotalCallCount(cdata.getTotalCallCount() + callCount);
                            cdata.setTotalErrorsPerSec(cdata.getTotalErrorsPerSec() + errorsPerSec);
                            cdata.setTotalErrors(cdata.getTotalErrors() + totalErrors);
                            if (callCount == 0.0D) {
                                cdata.setTotalResTime(cdata.getTotalResTime() + resTime);
                            } else {
                                cdata.setTotalResTime(cdata.getTotalResTime() + resTime * callCount);
                            }
                        }

                        totCalls += calls;
                        totCallCount += callCount;
                        totErrosPerSec += errorsPerSec;
                        totErrors += totalErrors;
                        // Response time is weighted by call count so it can be averaged afterwards
                        if (callCount == 0.0D) {
                            totResTime += resTime;
                        } else {
                            totResTime += resTime * callCount;
                        }
                    }
                }
            }

            if (ModuleDebugLevel.KPILogs > 3) {
                Log.debugLogAlways(className, "generateLayoutData", "", "", "*************Total******************");
            }

            // Calls keep three decimals. Response is the weighted average, or the raw sum when no
            // calls were counted. Counts and error figures are truncated to int.
            backEndData.setAsync(flag);
            backEndData.setCalls(roundUp(totCalls, 3));
            if (totCallCount != 0.0D) {
                backEndData.setResCalls(totResTime / totCallCount);
            } else {
                backEndData.setResCalls(totResTime);
            }

            backEndData.setCallCount((int)totCallCount);
            backEndData.setErrors((int)totErrosPerSec);
            backEndData.setTotalErrors((int)totErrors);
            Producer.ProducerData pdata;
            // Producer and consumer response sums are divided by their own call counts here,
            // turning weighted sums into averages.
            if (producer != null) {
                pdata = producer.getData();
                if (pdata.getTotalCallCount() != 0.0D) {
                    pdata.setTotalResTime(pdata.getTotalResTime() / pdata.getTotalCallCount());
                }

                pdata.setTotalErrors((int)pdata.getTotalErrors());
                pdata.setTotalCallCount((int)pdata.getTotalCallCount());
                pdata.setTotalErrorsPerSec((int)pdata.getTotalErrorsPerSec());
                pdata.setTotalCalls(roundUp(pdata.getTotalCalls(), 3));
            }

            Consumer.ConsumerData cdata;
            if (consumer != null) {
                cdata = consumer.getData();
                if (cdata.getTotalCallCount() != 0.0D) {
                    cdata.setTotalResTime(cdata.getTotalResTime() / cdata.getTotalCallCount());
                }

                cdata.setTotalErrors((int)cdata.getTotalErrors());
                cdata.setTotalCallCount((int)cdata.getTotalCallCount());
                cdata.setTotalErrorsPerSec((int)cdata.getTotalErrorsPerSec());
                cdata.setTotalCalls(roundUp(cdata.getTotalCalls(), 3));
            }

            if (ModuleDebugLevel.KPILogs > 3) {
                Log.debugLogAlways(className, "generateLayoutData", "", "", "totalCalls = " + totCalls + ", totalCallCount = " + totCallCount + ", totalResTime = " + totResTime + ", totalErrorsPerSec = " + totErrosPerSec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a JSON object from the first five backend graph slots, keyed calls, resCalls,
     * callCount, errors and totalErrors. Stats are looked up by derived graph number. callCount is
     * formatted with 0 decimals, and the others with 3 decimals and by requestType. A missing slot
     * or missing stats gives DEFAULT_VALUE.
     */
    private JSONObject getCallsData(boolean flag, TierBackendInfo backendInfo, TimeBasedTestRunData timeBasedTestRunData) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (backendInfo == null) {
                return jsonObject;
            }

            String jsonKeys[] = new String[]{"calls", "resCalls", "callCount", "errors", "totalErrors"};
            TierGraphInfo tierGraphInfo = null;
            jsonObject.put("asycn", flag);
            GraphStats graphStats = null;

            for(int i = 0; i < jsonKeys.length; ++i) {
                tierGraphInfo = backendInfo.getTierGraphDTOList().get(i);
                if (tierGraphInfo != null && timeBasedTestRunData != null) {
                    String s = "NaN";
                    graphStats = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber());
                    if (graphStats == null) {
                        jsonObject.put(jsonKeys[i], DEFAULT_VALUE);
                        if (ModuleDebugLevel.KPILogs > 1) {
                            Log.errorLog(className, "getCallsData", "", "", "graphStats coming null for tierGraphInfo = " + tierGraphInfo);
                        }
                    } else {
                        if (flag) {
                            if (tierGraphInfo.getDerivedGraphName().equals("callCount")) {
                                s = TimeBasedDataUtils.formatValue(graphStats.getCount(), 0);
                            } else if (this.requestType.equals("average")) {
                                s = TimeBasedDataUtils.formatValue(graphStats.getAvgData(), 3);
                            } else {
                                s = TimeBasedDataUtils.formatValue(graphStats.getLastSample(), 3);
                            }
                        } else if (tierGraphInfo.getDerivedGraphName().equals("callCount")) {
                            s = TimeBasedDataUtils.formatValue(graphStats.getCount(), 0);
                        } else if (this.requestType.equals("average")) {
                            s = TimeBasedDataUtils.formatValue(graphStats.getAvgData(), 3);
                        } else {
                            s = TimeBasedDataUtils.formatValue(graphStats.getLastSample(), 3);
                        }

                        if (s.equals(Double.NaN)) {
                            jsonObject.put(jsonKeys[i], DEFAULT_VALUE);
                        } else {
                            jsonObject.put(jsonKeys[i], s);
                        }
                    }
                } else {
                    jsonObject.put(jsonKeys[i], DEFAULT_VALUE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Reloads the three mapping Properties from their resolved paths. Existing objects are cleared
     * rather than replaced. Non-ND mode returns with all three empty. A file that does not exist
     * leaves its map empty, so names stay unmapped and coordinates fall back. Exceptions are
     * printed and leave the maps as far as they were filled.
     */
    private void loadPropertieFiles() {
        try {
            if (this.tierMappingProperites == null) {
                this.tierMappingProperites = new Properties();
            } else {
                this.tierMappingProperites.clear();
            }

            if (this.tierGroupMappingProperites == null) {
                this.tierGroupMappingProperites = new Properties();
            } else {
                this.tierGroupMappingProperites.clear();
            }

            if (this.tierCoordinateProperites == null) {
                this.tierCoordinateProperites = new Properties();
            } else {
                this.tierCoordinateProperites.clear();
            }

            // Non-ND mode returns here, after the clearing, so all three maps are empty.
            if (this.isNonNDInfo()) {
                return;
            }

            // Each file is optional and loaded only when it exists, and each stream is closed by
            // try-with-resources.
            File tierMapPropFile = new File(this.tierMapFileName);
            if (tierMapPropFile.exists()) {
                try (FileInputStream fis = new FileInputStream(tierMapPropFile)) {
                    this.tierMappingProperites.load(fis);
                }
            }

            File tierGroupMapPropFile = new File(this.tierGroupMapFileName);
            if (tierGroupMapPropFile.exists()) {
                try (FileInputStream fis = new FileInputStream(tierGroupMapPropFile)) {
                    this.tierGroupMappingProperites.load(fis);
                }
            }

            File tierCoordinatePropFile = new File(this.tierCoordinatesFileName);
            if (tierCoordinatePropFile.exists()) {
                try (FileInputStream fis = new FileInputStream(this.tierCoordinatesFileName)) {
                    this.tierCoordinateProperites.load(fis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets every field of a color object to 0, whatever the tier name.
     */
    public static void getColorPct(String tierName, TierNodeInfo.ColorPct colorPct) {
        colorPct.setCritical(0);
        colorPct.setMajor(0);
        colorPct.setNormal(0);
        colorPct.setPropCritical(0);
        colorPct.setPropMajor(0);
        colorPct.setPropNormal(0);
    }

    /**
     * Copies a six-slot array in the order normal, major, critical, propNormal, propMajor,
     * propCritical; a shorter array throws.
     */
    public static void getColorPct(int[] arr, TierNodeInfo.ColorPct colorPct) {
        colorPct.setNormal(arr[0]);
        colorPct.setMajor(arr[1]);
        colorPct.setCritical(arr[2]);
        colorPct.setPropNormal(arr[3]);
        colorPct.setPropMajor(arr[4]);
        colorPct.setPropCritical(arr[5]);
    }

    /**
     * JSON form with all six fields set to 0, whatever the key.
     */
    public static JSONObject getColorPct(String key) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("critical", 0);
        jsonObject.put("major", 0);
        jsonObject.put("normal", 0);
        jsonObject.put("propNormal", 0);
        jsonObject.put("propMajor", 0);
        jsonObject.put("propCritical", 0);
        return jsonObject;
    }

    /**
     * JSON form: the first three values are rounded and formatted with no decimals, and the prop
     * fields are 0.
     */
    public static JSONObject getColorPct(double[] arr) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("normal", TimeBasedDataUtils.formatValue(Math.round(arr[0]), 0));
        jsonObject.put("major", TimeBasedDataUtils.formatValue(Math.round(arr[1]), 0));
        jsonObject.put("critical", TimeBasedDataUtils.formatValue(Math.round(arr[2]), 0));
        jsonObject.put("propNormal", 0);
        jsonObject.put("propMajor", 0);
        jsonObject.put("propCritical", 0);
        if (ModuleDebugLevel.KPILogs > 3) {
            Log.debugLogAlways("", "generateLayoutData", "", "", "CHECK ExtendedAlertInfo jsonObject = " + jsonObject);
        }

        return jsonObject;
    }

    /**
     * Serialises the chart list with Gson; a null list gives the text "null".
     */
    public String generateChartData(String requiredTierNames, TimeBasedTestRunData timeBasedTestRunData, long sinceTimeStamp) {
        ArrayList tierNode = this.generateChartData(requiredTierNames, timeBasedTestRunData, sinceTimeStamp, true);
        Gson gson = (new GsonBuilder()).create();
        return gson.toJson(tierNode);
    }

    /**
     * Builds time series for up to the first four graph slots of each requested extended tier.
     * Each graph becomes a JSONGraphData holding one series per tier. When indexOf finds an equal
     * entry, the new one is merged into it with group. Empty or NaN samples are shown as 0.
     * Returns null when the tier map or name list is empty, or on any exception.
     */
    public ArrayList<JSONGraphData> generateChartData(String requiredTierNames, TimeBasedTestRunData timeBasedTestRunData, long sinceTimeStamp, boolean isForLayout) {
        long startTime = System.currentTimeMillis();

        try {
            HashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = this.extendedTierInfo.getExtendedTierMap();
            if (extOneToOneMap != null && extOneToOneMap.size() != 0) {
                // Names are split on commas, and names missing from the extended map are ignored.
                String[] tierNamesArr = rptUtilsBean.split(requiredTierNames, ",");
                if (tierNamesArr != null && tierNamesArr.length != 0) {
                    String tierName = null;
                    ExtendedOneToOneTierInfo extTierInfo = null;
                    ArrayList tierGraphInfos = null;

                    // One stats object is shared by every graph and refilled in place.
                    GraphStats tmpGraphStats = new GraphStats();
                    ArrayList<JSONGraphData> jsonDataNodes = new ArrayList();
                    ArrayList<JSONGraphData.Series> seriesList = null;
                    JSONGraphData graphData = null;
                    TierGraphInfo tierGraphInfo = null;
                    ArrayList series = null;
                    JSONGraphData.Series.Data dataPoint = null;
                    JSONGraphData.Series tmpSeries = null;

                    TimeBasedDTO timeBasedDTO = null;
                    DerivedGraphInfo derivedGraphInfo = null;
                    double[] samples = null;

                    for(int i = 0; i < tierNamesArr.length; ++i) {
                        tierName = tierNamesArr[i];
                        if (extOneToOneMap.containsKey(tierName)) {
                            extTierInfo = extOneToOneMap.get(tierName);
                            tierGraphInfos = extTierInfo.getTierGraphDTOList();

                            // Only slots 0 to 3 are charted, and a shorter list ends the loop
                            // early.
                            for(int j = 0; j < tierGraphInfos.size() && j <= 3; ++j) {
                                graphData = new JSONGraphData();
                                tierGraphInfo = (TierGraphInfo)tierGraphInfos.get(j);
                                if (tierGraphInfo == null) {
                                    if (ModuleDebugLevel.KPILogs > 1) {
                                        Log.debugLog(className, "generateChartData", "", "", "tierInfo is null");
                                    }
                                } else {
                                    graphData.setName(tierGraphInfo.getTierGraphName());
                                    graphData.setDcName(this.dcName);
                                    if (timeBasedTestRunData == null) {
                                        Log.errorLog(className, "generateChartData", "", "", "timeBasedTestRunData is null");
                                    } else {
                                        timeBasedDTO = null;
                                        derivedGraphInfo = null;
                                        samples = null;
                                        if (tierGraphInfo.isDerivedGraph()) {
                                            timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), tmpGraphStats);
                                            derivedGraphInfo = timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber());
                                            // A derived graph without info is skipped.
                                            if (derivedGraphInfo == null) {
                                                if (ModuleDebugLevel.KPILogs > 1) {
                                                    Log.errorLog(className, "generateChartData", "", "", "derivedGraphInfo is null");
                                                }
                                                continue;
                                            }
                                        } else {
                                            timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(tierGraphInfo.getGraphUniqueKeyDTOList().get(0), tmpGraphStats);
                                            timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(tierGraphInfo.getGraphUniqueKeyDTOList().get(0));
                                        }

                                        // Samples come from the raw DTO, or else from the derived
                                        // info. A plain graph without a DTO reaches the derived
                                        // branch with null and throws, so the whole request
                                        // returns null.
                                        if (timeBasedDTO != null) {
                                            samples = timeBasedDTO.getArrGraphSamplesData();
                                        } else {
                                            samples = derivedGraphInfo.getArrDerivedSampleData();
                                        }

                                        // Sum is set to the rounded average as well.
                                        if (tmpGraphStats != null) {
                                            graphData.setCount(Math.round(tmpGraphStats.getCount()));
                                            if (!TimeBasedDataUtils.isEmptyORNaNSample(tmpGraphStats.getAvgData())) {
                                                graphData.setAvg(Math.round(tmpGraphStats.getAvgData()));
                                                graphData.setSum(Math.round(tmpGraphStats.getAvgData()));
                                            } else {
                                                graphData.setAvg(0L);
                                            }


                                        }

                                        // The time zone is the JVM default zone's ID.
                                        graphData.setTimeZone(TimeZone.getDefault().getID());
                                        seriesList = graphData.getSeries();
                                        tmpSeries = new JSONGraphData.Series();
                                        tmpSeries.setName(tierName);
                                        tmpSeries.setDcName(this.dcName);
                                        series = tmpSeries.getData();

                                        for(int k = 0; k < timeBasedTestRunData.getDataItemCount(); ++k) {
                                            dataPoint = new JSONGraphData.Series.Data();
                                            // Example: a since-time of 2000 with stamps 1000, 2000
                                            // and 3000 sends only 3000, while 0 sends all three.
                                            if (sinceTimeStamp == 0L) {
                                                dataPoint.setX(timeBasedTestRunData.getTimeStampArray()[k]);
                                                if (!TimeBasedDataUtils.isEmptyORNaNSample(samples[k])) {
                                                    dataPoint.setY(samples[k]);
                                                } else {
                                                    dataPoint.setY(0.0D);
                                                }
                                            } else {
                                                // Only samples newer than the given timestamp are sent
                                                if (sinceTimeStamp >= timeBasedTestRunData.getTimeStampArray()[k]) {
                                                    continue;
                                                }

                                                dataPoint.setX(timeBasedTestRunData.getTimeStampArray()[k]);
                                                if (!TimeBasedDataUtils.isEmptyORNaNSample(samples[k])) {
                                                    dataPoint.setY(samples[k]);
                                                } else {
                                                    dataPoint.setY(0.0D);
                                                }
                                            }

                                            series.add(dataPoint);
                                        }

                                        seriesList.add(tmpSeries);
                                        // Merging by equality lets series of several tiers share
                                        // one graph entry.
                                        int index = jsonDataNodes.indexOf(graphData);
                                        if (index != -1) {
                                            jsonDataNodes.get(index).group(graphData);
                                        } else {
                                            jsonDataNodes.add(graphData);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Post-processing runs on each merged graph after every tier has been added.
                    for(int i = 0; i < jsonDataNodes.size(); ++i) {
                        jsonDataNodes.get(i).postProcess();
                    }

                    return jsonDataNodes;
                }
            } else {
                Log.errorLog(className, "generateChartData", "", "", "extOneToOneMap coming empty");
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (ModuleDebugLevel.KPILogs > 0) {
                Log.debugLogAlways(className, "generateChartData", "", "", "Total Time taken = " + (System.currentTimeMillis() - startTime) / 1000L);
            }
        }

        return null;
    }


    /**
     * Returns the color at index, or an empty string for any out-of-range index.
     */
    public static String getColor(int index) {
        try {
            return ExtendedTierInfo.arrColors[index];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Orders tier names by the average of graph slot 0, highest first, sorting the given array in
     * place and returning it. Names missing from the tier map keep 0.0. Example: values 5, 9 and 1
     * for a, b and c give b, a, c; equal values keep their order, since only strictly smaller
     * values move. On exception the array is returned as far as it was sorted.
     */
    private String[] getOrderdTiersByTPS(String[] oeccalls, TimeBasedTestRunData timeBasedTestRunData) {
        try {
            String tierName = null;
            ExtendedOneToOneTierInfo extTierInfo = null;
            TierGraphInfo tierGraphInfo = null;
            double[] values = new double[oeccalls.length];
            GraphStats tmpGraphStats = new GraphStats();

            int i;
            double value;
            for(i = 0; i < oeccalls.length; ++i) {
                HashMap<String, ExtendedOneToOneTierInfo> oneToOneMap = this.extendedTierInfo.getExtendedTierMap();
                if (oneToOneMap != null && oneToOneMap.size() != 0) {
                    tierName = oeccalls[i];
                    if (oneToOneMap.containsKey(tierName)) {
                        extTierInfo = oneToOneMap.get(tierName);
                        tierGraphInfo = extTierInfo.getTierGraphDTOList().get(0);
                        if (tierGraphInfo.isDerivedGraph()) {
                            timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), tmpGraphStats);
                        } else {
                            timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(tierGraphInfo.getGraphUniqueKeyDTOList().get(0), tmpGraphStats);
                        }

                        // The shared stats object is filled in place for each tier.
                        value = tmpGraphStats.getAvgData();
                        values[i] = value;
                    }
                } else {
                    Log.errorLog(className, "getOrderdTiersByTPS", "", "", "extOneToOneMap coming empty");
                }
            }

            String tmpName = null;
            i = oeccalls.length;

            // Insertion sort of the tier names by average value, highest first
            for(int i1 = 1; i1 < i; ++i1) {
                value = values[i1];
                tmpName = oeccalls[i1];

                int j;
                for(j = i1 - 1; j > -1 && values[j] < value; --j) {
                    values[j + 1] = values[j];
                    oeccalls[j + 1] = oeccalls[j];
                }

                values[j + 1] = value;
                oeccalls[j + 1] = tmpName;
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "getOrderdTiersByTPS", "", "", " error in Orderd by TPS", e);
        }

        return oeccalls;
    }

    /**
     * Serialises the donut list with Gson.
     */
    public String generateDonutWithChartData(String requiredTierNames, TimeBasedTestRunData timeBasedTestRunData) {
        ArrayList tierNode = this.generateDonutWithChartData(requiredTierNames, timeBasedTestRunData, true);
        Gson gson = (new GsonBuilder()).create();
        return gson.toJson(tierNode);
    }
	/**
	 * Per-tier donut payload for Gson: slice pairs such as ["Critical", 20.0] plus the tier's
	 * first graphs.
	 */
	public static class MainDonut {
		ArrayList<JSONGraphData> graphInfo = new ArrayList<JSONGraphData>();
		public ArrayList<JSONGraphData> getGraphInfo() {
			return graphInfo;
		}
		public void setGraphInfo(ArrayList<JSONGraphData> graphInfo) {
			this.graphInfo = graphInfo;
		}
		ArrayList<ArrayList<Object>> donut ;
		public ArrayList<ArrayList<Object>> getDonut() {
			return donut;
		}
		public void setDonut(ArrayList<ArrayList<Object>> donut) {
			this.donut = donut;
		}
		private String name;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
	/**
	 * Builds one donut per requested extended tier, in the TPS order from getOrderdTiersByTPS.
	 * Critical is red servers over servers, major is green plus orange over servers, and normal is
	 * the rest, all in whole percent. Example: 10 servers with 2 red and 3 orange give 20, 30 and
	 * 50. Without topology data normal is 100. Returns null on exception.
	 */
	public ArrayList<MainDonut> generateDonutWithChartData(String tierName, TimeBasedTestRunData timeBasedTestRunData,boolean isAscending) {
		long startTime = System.currentTimeMillis();
		 GraphStats graphStats = new GraphStats();
		 double[] arrGraphSamplesData=null;
			ArrayList<MainDonut> donutList = new ArrayList<MainDonut>();
			try {
				String[] arrTierName = tierName.split(",");
				arrTierName =getOrderdTiersByTPS(arrTierName, timeBasedTestRunData);
				TimeBasedDTO timeBasedDTO = null;
				long[] timeStampArray = null;
				int tierNameArrayIndex=0;
				
				for(tierNameArrayIndex=0;tierNameArrayIndex<arrTierName.length;tierNameArrayIndex++){
					String tierNameTemp=arrTierName[tierNameArrayIndex];
					MainDonut mainDonut = new MainDonut();
					ArrayList<ArrayList<Object>> arrDonutList = new ArrayList<ArrayList<Object>>();
					HashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = extendedTierInfo.getExtendedTierMap();
					if (extOneToOneMap != null && extOneToOneMap.size() !=0) {
						if (extOneToOneMap.containsKey(tierNameTemp)) {
							  ArrayList<Object> arrWarning = new ArrayList<Object>();
							  ArrayList<Object> arrMajor = new ArrayList<Object>();
							  ArrayList<Object> arrCritical = new ArrayList<Object>();
							mainDonut.setName(tierNameTemp);
							double normalDonutValue=0.0, majorDonutValue=0.0,criticalDonutValue=0.0;
							try {
								// The tier's topology entry is looked up in the snapshot chosen by
								// graphTimeKey.
								EntityDataKey edk = getEntityDataKey(tierNameTemp,"Tier");
								if (ModuleDebugLevel.KPILogs > 2)
										Log.debugLogAlways(className,"generateDonutWithChartData", "", "", "ExtendedAlertInfo entityDataKey = "+edk);
								
								if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null && extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(edk) != null)
								{
									if (ModuleDebugLevel.KPILogs > 2)
										Log.debugLogAlways(className,"generateDonutWithChartData", "", "", "ExtendedAlertInfo KpiDataGenerator comming something for entityDataKey = "+edk);
									TopologyEntity topologyEntity = extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(edk);
									ArrayList<TopologyEntity> topEntityList = new ArrayList<TopologyEntity>();
									ArrayList<TopologyEntity> midEntityList = new ArrayList<TopologyEntity>();
									ArrayList<TopologyEntity> backentEntityList = new ArrayList<TopologyEntity>();
									// Splits the tier's topology into level-one, level-two and
									// backend entity lists for the counts below.
									getAlertsEntityList(topologyEntity.getTopologyEntityMap(),topEntityList,midEntityList,backentEntityList);
									
									int[] alertcolorpct = getAlertColorPCT(topEntityList);
									// The server count comes from system stats and the instance
									// count from the business-transaction group; non-empty alert
									// lists replace both.
									int[] serverCountInfo = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.TIER_SYSTEMSTATS_GROUPID, tierNameTemp);
									int businessTxCount [] = extendedTierInfo.getServerAndInstanceCountByGroupIdAndTierName(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, tierNameTemp);
									serverCountInfo[1]=businessTxCount[1];
									if(topEntityList != null && topEntityList.size() >0)
									{
										serverCountInfo[0]=topEntityList.size();
										serverCountInfo[1]=midEntityList.size();
									}
									if(alertcolorpct != null)
									{
										criticalDonutValue = Math.round(((alertcolorpct[2]/(double)serverCountInfo[0] )*100));
										majorDonutValue = Math.round((((alertcolorpct[0]+alertcolorpct[1])/(double)serverCountInfo[0] )*100));
										normalDonutValue = Math.round(100.0 - (criticalDonutValue+majorDonutValue));
									}
									else
										normalDonutValue = 100.0;
								}
								else
								{
									if (ModuleDebugLevel.KPILogs > 2)
										Log.debugLogAlways(className,"generateDonutWithChartData", "", "", "ExtendedAlertInfo KpiDataGenerator comming null for entityDataKey = "+edk);
									normalDonutValue = 100.0;
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// Slice order is fixed: Normal, Major, Critical.
							arrWarning.add("Normal");
							arrWarning.add(normalDonutValue);
							arrMajor.add("Major");
							arrMajor.add(majorDonutValue);
							arrCritical.add("Critical");
							arrCritical.add(criticalDonutValue);
							arrDonutList.add(arrWarning);
							arrDonutList.add(arrMajor);
							arrDonutList.add(arrCritical);
							mainDonut.setDonut(arrDonutList);
							
							ExtendedOneToOneTierInfo extOneToOne = extOneToOneMap.get(tierNameTemp);
							 ArrayList<TierGraphInfo> arrTierGraphInfo = extOneToOne.getTierGraphDTOList();
							 ArrayList<JSONGraphData> graphDaya = mainDonut.getGraphInfo();
							
							 // only the first four tier graphs are shown with the donut
							 for(int i=0; i<4; i++)
							   {
								 JSONGraphData.Series srs = null;
								   JSONGraphData jsonGraphData = new JSONGraphData();
									DerivedGraphInfo derivedGraphInfo=null;
									// Skips missing slots without adding a graph.
									TierGraphInfo tierInfo=arrTierGraphInfo.get(i);
									if(tierInfo!=null)
									{
										jsonGraphData.setName(tierInfo.getTierGraphName());
										
									}
									else
									{
										if (ModuleDebugLevel.KPILogs > 2)
											Log.errorLog(className,"generateDonutWithChartData", "", "", "tierInfo is null");
										continue;
									}
									
									if(timeBasedTestRunData == null)
									{
										Log.errorLog(className,"generateDonutWithChartData", "", "", "timeBasedTestRunData is null");
										continue;
									}
									else
									{
										arrGraphSamplesData = null;
										timeBasedDTO = null;
										timeStampArray = timeBasedTestRunData.getTimeStampArray();
										
										if(tierInfo.isDerivedGraph())
										{
											timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierInfo.getDerivedGraphNumber(), graphStats);
											derivedGraphInfo=timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(tierInfo.getDerivedGraphNumber());
											if(derivedGraphInfo==null) {
												if (ModuleDebugLevel.KPILogs > 2)
													Log.errorLog(className,"generateDonutWithChartData", "", "", "derivedGraphInfo is null");
												continue;
											}
										}
										else
										{
											arrGraphSamplesData = null;
											timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(tierInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
											timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(tierInfo.getGraphUniqueKeyDTOList().get(0));
										}
										// Same sample-source rule as in generateChartData.
										if (timeBasedDTO != null)
											arrGraphSamplesData = timeBasedDTO.getArrGraphSamplesData();
										else
											arrGraphSamplesData=derivedGraphInfo.getArrDerivedSampleData();
									}
									
									if(graphStats == null)
									{
										if (ModuleDebugLevel.KPILogs > 2)
											Log.errorLog(className,"generateDonutWithChartData", "", "", "graphStats is null");
										continue;
									}
									else
									{
										jsonGraphData.setCount(java.lang.Math.round(graphStats.getCount()));
										
										if(TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData()) == false)
											jsonGraphData.setAvg(java.lang.Math.round(graphStats.getAvgData()));
										else
											jsonGraphData.setAvg(0L);
										jsonGraphData.setTimeZone(TimeZone.getDefault().getID());
										ArrayList<JSONGraphData.Series> sl=jsonGraphData.getSeries();
										srs = new JSONGraphData.Series();
										srs.setName(tierNameTemp);
										ArrayList<JSONGraphData.Series.Data> arrData = srs.getData();
										// One point per sample, with empty or NaN samples plotted
										// as 0.
										for(int j=0; j<timeBasedTestRunData.getDataItemCount(); j++)
										{
											JSONGraphData.Series.Data d = new JSONGraphData.Series.Data();
											d.setX(timeStampArray[j]);
											if(TimeBasedDataUtils.isEmptyORNaNSample( arrGraphSamplesData[j]) == false)
												d.setY(arrGraphSamplesData[j]);
											else
												d.setY(0.0);
											arrData.add(d);
									
										}
										sl.add(srs);
										graphDaya.add(jsonGraphData);
									}
							 }
								mainDonut.setGraphInfo(graphDaya);
							  donutList.add(mainDonut);
						}
						}else {
							Log.errorLog(className,"generateDonutWithChartData", "", "", "extOneToOneMap coming empty");
						}
					}
					// The list is returned from inside the try, so the timing log below is reached
					// only after an exception.
					return donutList;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className,"generateDonutWithChartData", "", "", "Total Time taken to init ExtendedTierInfoObject = " + ((System.currentTimeMillis()-startTime)/1000));
			return null;
	}

	/**
	 * Copies the tier's critical, major and minor alert counters from the topology snapshot into
	 * critical, major and normal. Negative counters and a missing entry give 0, and exceptions are
	 * logged.
	 */
	public void getEventAlert(String tierName, TierNodeInfo.ColorPct colorPct) {
		
		if (ModuleDebugLevel.KPILogs > 3) {
		    Log.debugLogAlways(className, "getEventAlert", "", "", "Method called tierName = "+tierName);
		 }
		int criticalCount = 0, majorCount = 0, normalCount = 0;
		try {
				EntityDataKey edk = getEntityDataKey(tierName,"Tier");  
				if (ModuleDebugLevel.KPILogs > 3)
					Log.debugLogAlways(className,"getEventAlert", "", "", "EventAlertInfo entityDataKey = "+edk);
				
				if(extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey)  != null && extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(edk)  != null)
				{
					TopologyEntity topologyEntity = extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(edk);
					if(topologyEntity != null)
					{
						criticalCount=topologyEntity.getCriticalAlertCounter();
						majorCount=topologyEntity.getMajorAlertCounter();
						normalCount=topologyEntity.getMinorAlertCounter();
					}
				}
				else
				{
					if (ModuleDebugLevel.KPILogs > 2)
						Log.debugLogAlways(className,"generateChartData", "", "", "ExtendedAlertInfo KpiDataGenerator comming null for entityDataKey = "+edk);
				}
				
				if(criticalCount < 0)
					criticalCount = 0;
				if(majorCount < 0)
					majorCount = 0;
				if(normalCount < 0)
					normalCount = 0;
				colorPct.setCritical(criticalCount);
				colorPct.setMajor(majorCount);
				colorPct.setNormal(normalCount);
				
		} catch (Exception e) {
			Log.stackTraceLog(className, "getEventAlert", "", "", "Exception in getEventAlert",e);
		}
	}

	/**
	 * Counts orange and red entities and sums their positive critical, major and minor counters.
	 * Result order: {green, orange, red, minor sum, major sum, critical sum}. Example: colors O, R
	 * and R with critical counters 1, 2 and 0 give {0,1,2,0,0,3}. A null or empty list gives all
	 * zeros.
	 */
	public static int[] getAlertColorPCT(ArrayList<TopologyEntity> entityList) {

		String className = "ExtendedTierInfoJSONGenerator";

		if (ModuleDebugLevel.KPILogs > 3) {
			Log.debugLogAlways(className, "getAlertColorPCT", "", "", "Method called");
		}
		int arrColorPCT[] = { 0, 0, 0, 0, 0, 0 };
		try {
			if (entityList == null || entityList.size() == 0) {
				if (ModuleDebugLevel.KPILogs > 2)
					Log.errorLog(className, "getAlertColorPCT", "", "", "entityList was null/zeroSize.");
				return arrColorPCT;
			}

			// green entities are not counted, so arrColorPCT[0] stays 0
			int green = 0;
			int orange = 0;
			int red = 0;
			int criticalCount = 0;
			int majorCount = 0;
			int normalCount = 0;
			TopologyEntity tempTopologyEntity = null;
			for (int i = 0; i < entityList.size(); i++) {
				tempTopologyEntity = entityList.get(i);
				if (tempTopologyEntity != null) {
					if (tempTopologyEntity.getEntityColor().equalsIgnoreCase("O")) {
						orange++;
					}
					if (tempTopologyEntity.getEntityColor().equalsIgnoreCase("R")) {
						red++;
					}
					
					// Only positive counters are summed, so a negative counter adds nothing.
					if(tempTopologyEntity.getCriticalAlertCounter() > 0)
						criticalCount+=tempTopologyEntity.getCriticalAlertCounter();
					if(tempTopologyEntity.getMajorAlertCounter() > 0)
						majorCount+=tempTopologyEntity.getMajorAlertCounter();
					if(tempTopologyEntity.getMinorAlertCounter() > 0)
						normalCount+=tempTopologyEntity.getMinorAlertCounter();
				}
			}

			if (ModuleDebugLevel.KPILogs > 1) {
				Log.debugLogAlways(className, "getAlertColorPCT", "", "", "normal = " + normalCount + ", major = " + majorCount + ", critical = " + criticalCount + ", size = " + entityList.size());
			}

			arrColorPCT[0] = green;
			arrColorPCT[1] = orange;
			arrColorPCT[2] = red;
			
			arrColorPCT[3] = normalCount;
			arrColorPCT[4] = majorCount;
			arrColorPCT[5] = criticalCount;
		} catch (Exception e) {
			Log.errorLog(className, "getAlertColorPCT", "", "", "Error occured while processing alerts informaion.");
		}

		return arrColorPCT;
	}

	/**
	 * Walks three levels of the topology. Level-one entities go to topEntityList, their children
	 * to midEntityList, and grandchildren of type "Backend" to backentEntityList. Entries at level
	 * "Overall" are skipped at each level, and at the first two levels their subtrees are skipped
	 * too.
	 */
	private static void getAlertsEntityList(LinkedHashMap<EntityDataKey, TopologyEntity> childTopology,ArrayList<TopologyEntity> topEntityList,ArrayList<TopologyEntity> midEntityList,ArrayList<TopologyEntity> backentEntityList) {
		try{
			String className="ExtendedTierInfoJSONGenerator";
			if (ModuleDebugLevel.KPILogs > 3) {
				Log.debugLogAlways(className, "getAlertsEntityList", "", "", "Method called");
			}
			if(topEntityList==null)
				topEntityList=new ArrayList<>();
			if(midEntityList==null)
				midEntityList=new ArrayList<>();

		TopologyEntity topoEntity;
		TopologyEntity secondLevelTopoEntity;
		TopologyEntity TierlevelTopoEntity;
		if (childTopology != null && childTopology.size() > 0) {
			for (Map.Entry<EntityDataKey, TopologyEntity> topologyEntry : childTopology.entrySet()) {
				topoEntity = topologyEntry.getValue();
				if (topoEntity.getEntityLevel().equals("Overall")) {
					continue;
				}
				
				topEntityList.add(topoEntity);
			
				for (Map.Entry<EntityDataKey, TopologyEntity> secondLevelEntry : topoEntity.getTopologyEntityMap()
						.entrySet()) {
					secondLevelTopoEntity = secondLevelEntry.getValue();
					if (secondLevelTopoEntity.getEntityLevel().equals("Overall")) {
						continue;
					}

					midEntityList.add(secondLevelTopoEntity);
				
					for (Map.Entry<EntityDataKey, TopologyEntity> tierLEvelEntry : secondLevelTopoEntity
							.getTopologyEntityMap().entrySet()) {

						if (tierLEvelEntry == null) {
							continue;
						}

						TierlevelTopoEntity = tierLEvelEntry.getValue();

						if (TierlevelTopoEntity != null
								&& TierlevelTopoEntity.getEntityType().equals("Backend")) {
							if (TierlevelTopoEntity.getEntityLevel().equals("Overall")) {
								continue;
							}
							
							backentEntityList.add(TierlevelTopoEntity);
						}
					}
				}
			}

		} else {
			Log.errorLog(className, "getAlertsEntityList", "", "",
					"childTopology coming null/zeroSize.");

		}
	}catch(Exception e){
		e.printStackTrace();
	}
	}

	/**
	 * Maps a name to its display name using the part before the first comma. Example: "A,B" with A
	 * mapped to DB returns "DB", and with no mapping returns "A". A null Properties object throws,
	 * and the first part is returned.
	 */
	private String getTierMappedName(String key) {
		 try{

			 if(key.contains(",")){
				 String arrKey[] = key.split(",");
				 key=arrKey[0];
			 }
		   if(tierMappingProperites.containsKey(key) == false)
		    return key;

		   return tierMappingProperites.getProperty(key);

		 }catch(Exception e){
		  e.printStackTrace();
		 }
		return key;
	}
	/**
	 * Returns coordinates text for a name's first comma part: the coordinate file first, then the
	 * topology's entity coordinates, then "120,100". Any exception also gives "120,100".
	 */
	private String getTierCoordinatesFromFile(String key) {
		 try{

			 if(key.contains(",")){
				 String arrKey[] = key.split(",");
				 key=arrKey[0];
			 }
		   if(tierCoordinateProperites.containsKey(key)){
			   return tierCoordinateProperites.getProperty(key);
		   }

		   String coordinates = extendedTierInfo.getEntityCoordinatesMap().get(key);
		   if(coordinates == null){
			   return "120,100";
		   }
		   return coordinates;

		 }catch(Exception e){
		  e.printStackTrace();
		  return "120,100";
		 }
	}
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	/**
	 * Getter and setter for the zero-call filter used by generateBackensForTier and
	 * getIntegrationData.
	 */
	public boolean isNonZeroIP() {
		return nonZeroIP;
	}

	public void setNonZeroIP(boolean nonZeroIP) {
		this.nonZeroIP = nonZeroIP;
	}

	public boolean isNonNDInfo() {
		return isNonNDInfo;
	}

	/**
	 * Switching non-ND mode takes effect at the next init and loadPropertieFiles, which
	 * generateJSON runs.
	 */
	public void setNonNDInfo(boolean isNonNDInfo) {
		this.isNonNDInfo = isNonNDInfo;
	}

	public String getDcName() {
		return dcName;
	}

	/**
	 * Data-center name copied into generated nodes and DTOs; set it before generating.
	 */
	public void setDcName(String dcName) {
		this.dcName = dcName;
	}

	/**
	 * Classifies a name: 0 for an extended tier, 1 for a system-status tier, and 2 for anything
	 * else or on exception. Only the second argument is checked.
	 */
	private int getEntityTypeByEntityName(String serverName, String tierName) {
		try {
			if (extendedTierInfo.getExtendedTierMap().containsKey(tierName)) {
				return 0;
			} else {
				if (extendedTierInfo.getSysStatusTierMap().containsKey(tierName))
					return 1;
				else
					return 2;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
	}

	/**
	 * Chooses an icon file name. A PNG named after the tier in the dashboard images folder wins;
	 * then keyword rules in order: HTTP, RMI, database words, cassandra, then queue or a JMS
	 * prefix; then the type flag. Order matters: "HTTP_DB" gives HTTPDefault.png. HTTP, RMI, DB,
	 * jdbc, postgresql and ADO.NET match case-sensitively, while cassandra, queue and the JMS
	 * prefix ignore case.
	 */
	private String getEntityTypeIcon(String tierName, int flag) {
		String dir = Config.getWorkPath() + "/webapps/dashboard/images/";
		if (new File(dir + tierName + ".png").exists()) {
			return tierName + ".png";
		} else {
			if (tierName.indexOf("HTTP") > -1) {
				return "HTTPDefault.png";
			} else {
				if (tierName.indexOf("RMI") > -1) {
					return "RMIDefault.jpg";
				} else {
					if ((tierName.indexOf("DB") > -1) || (tierName.indexOf("jdbc") > -1)
							|| (tierName.indexOf("postgresql") > -1) || (tierName.indexOf("ADO.NET") > -1))
						return "DB.png";
					else if (tierName.toLowerCase().indexOf("cassandra") > -1)
						return "cassandra.png";
					else {
						if (tierName.toLowerCase().indexOf("queue") > -1
								|| tierName.toUpperCase().startsWith("JMS"))
							return "JMS.png";
						else {
							// Extended tiers ask EDChangeIcon for a type icon, and system-status
							// tiers and other entities get fixed defaults.
							if (flag == 0)
								return EDChangeIcon.getTierIcon(tierName, extendedTierInfo.getTierTypeMap());
							else if (flag == 1)
								return "NonND.png";
							else
								return "Default.png";
						}
					}
				}
			}
		}

	}

	/**
	 * Type text from the tier type map, or "Java" when it is missing.
	 */
	private String getEntityType(String tierName, HashMap<String, String> hmTierType) {
		String entityType = "Java";

		if (hmTierType != null && hmTierType.get(tierName) != null)
			entityType = hmTierType.get(tierName);

		return entityType;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		if (requestType != null)
			this.requestType = requestType;
	}
	
	/**
	 * Parses coordinates text into integers. A part that is not a number stops parsing, leaving
	 * only the parts before it.
	 */
	private ArrayList<Integer> getTierCordinates(String tierName) {
		ArrayList<Integer> xyCordinates = new ArrayList<Integer>(2);
		try {
			String[] tierCordinates = getTierCoordinatesFromFile(tierName).split(",");
			for (int i = 0; i < tierCordinates.length; i++) {
				xyCordinates.add(Integer.parseInt(tierCordinates[i]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xyCordinates;
	}

	/**
	 * Gson wrapper; its first argument is used as the entity key and its second as the alert type.
	 */
	public String getAllAlertDetail(String entityType,String entityName){
		ArrayList<AlertDetails> alertData = getAllAlertDetail(entityType,entityName,true);
		Gson gson = new GsonBuilder().create();

		return gson.toJson(alertData);
	
	}
	
	/**
	 * Lists active alerts of one type for an entity key. A comma list matches alerts whose tier
	 * equals any entry. "tier>server>instance" matches tier, server and an instance prefix, and a
	 * plain name matches the tier. Any alert whose instance contains the requested text also
	 * matches. reqType "Capacity" or "Behavioral" picks the list, and other text gives an empty
	 * list. Returns null when no alert snapshot exists.
	 */
	public ArrayList<AlertDetails> getAllAlertDetail(String extendedKey,String reqType, boolean isActiveSumSeverity)
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "Method called." );				
		}
		
		
		ArrayList arrAlertExDetail = new ArrayList();
		
		AlertExInfo alertExInfo = extendedTierInfo.getAllExAlerts(graphTimeKey);
		
		// No snapshot for the graph time key returns null, not an empty list.
		if (alertExInfo == null)
		{
			if( ModuleDebugLevel.KPILogs > 2 )
			{			
				Log.debugLogAlways( className,"getAllAlertDetail", "", "", "alertExInfo = " + alertExInfo );				
			}
			return null;
		}
		
		
		String reqVectors[]= new String[3];
		String split[]=new String[3];
		boolean isTrue=false;
		
		if (extendedKey.contains(","))
		{
			isTrue= true;
			reqVectors= extendedKey.split(",");
		}
		else if (extendedKey.contains(">"))
		{
			reqVectors = new String[1];
			isTrue = false;
			// A key with '>' needs three parts; fewer throws, and this method has no catch.
			split=extendedKey.split(">");
			reqVectors[0]=split[2];
		}
		else
		{
			isTrue= true;
			reqVectors = new String[1];
			reqVectors[0]=extendedKey;
		}
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "reqVectors = " + reqVectors );				
		}
		
		
		
		// Alerts are collected per requested entry, so an alert matching two entries is listed
		// twice.
		for(int i=0; i<reqVectors.length; i++)
		{
			if (reqType.equals("Capacity"))
			{
				ArrayList<ActiveAlerts> vectorCapacityList = alertExInfo.getActiveCapacityAlerts();
				for (int j=0 ; j<vectorCapacityList.size() ; j++)
				{
					AlertDetails alertDetails = new AlertDetails();
					ActiveAlerts objActiveAlert = vectorCapacityList.get(j);
					byte severity = objActiveAlert.getSeverity();
					
					// For a plain or comma key the split array holds nulls, so only the first and
					// third tests can match.
					if (isTrue && objActiveAlert.getTier().trim().equals(reqVectors[i]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getTier().trim().equals(split[0]) && objActiveAlert.getServer().trim().equals(split[1]) && objActiveAlert.getInstance().trim().startsWith(split[2]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getInstance().trim().contains(reqVectors[i]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
				}
				
			}

			if (reqType.equals("Behavioral"))
			{
				ArrayList<ActiveAlerts> vectorBehaviouralList = alertExInfo.getActiveBehaviouralAlerts();
				for (int j=0 ; j<vectorBehaviouralList.size() ; j++)
				{
					AlertDetails alertDetails = new AlertDetails();
					ActiveAlerts objActiveAlert = vectorBehaviouralList.get(j);
					byte severity = objActiveAlert.getSeverity();
					
					if (isTrue && objActiveAlert.getTier().trim().equals(reqVectors[i]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioral");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getTier().trim().equals(split[0]) && objActiveAlert.getServer().trim().equals(split[1]) && objActiveAlert.getInstance().trim().startsWith(split[2]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioral");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getInstance().trim().contains(reqVectors[i]))
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioral");
						arrAlertExDetail.add(alertDetails);
					}
				}
				
			}
			
		}
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "arrAlertExDetail = " + arrAlertExDetail );				
		}
		
		return arrAlertExDetail;
	}
	
	//Get all filtered alert data as a JSON string
	public String getFilteredAlertDetail(String extendedKey, byte aFilterBy,String reqType)
	{
		// Serialises the filtered list with Gson; a null list gives "null".
		ArrayList arrAlertExDetail = getFilteredAlertDetail(extendedKey,aFilterBy,reqType,true);
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		
		String strAlertDetail= gson.toJson(arrAlertExDetail);
		
		return strAlertDetail;
	}

	/**
	 * Same matching as getAllAlertDetail, with the added rule that severity must equal aFilterBy.
	 * Behavioral alerts are tagged "Behavioural" here.
	 */
	public ArrayList<AlertDetails> getFilteredAlertDetail(String extendedKey,byte aFilterBy, String reqType, boolean isActiveSumSeverity)
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getFilteredAlertDetail", "", "", "Method called." );				
		}
		
		
		ArrayList arrAlertExDetail = new ArrayList();
		
		AlertExInfo alertExInfo = extendedTierInfo.getAllExAlerts(graphTimeKey);
		
		if (alertExInfo == null)
		{
			if( ModuleDebugLevel.KPILogs > 2 )
			{			
				Log.errorLog( className,"getFilteredAlertDetail", "", "", "alertExInfo = " + alertExInfo );				
			}
			return null;
		}
		
		
		String reqVectors[]= new String[3];
		String split[]=new String[3];
		boolean isTrue=false;
		
		if (extendedKey.contains(","))
		{
			isTrue= true;
			reqVectors= extendedKey.split(",");
		}
		else if (extendedKey.contains(">"))
		{
			reqVectors = new String[1];
			isTrue = false;
			split=extendedKey.split(">");
			reqVectors[0]=split[2];
		}
		else
		{
			isTrue= true;
			reqVectors = new String[1];
			reqVectors[0]=extendedKey;
		}
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "reqVectors = " + reqVectors );				
		}
		
		
		for(int i=0; i<reqVectors.length; i++)
		{
			if (reqType.equals("Capacity"))
			{
				ArrayList<ActiveAlerts> vectorCapacityList = alertExInfo.getActiveCapacityAlerts();
				for (int j=0 ; j<vectorCapacityList.size() ; j++)
				{
					AlertDetails alertDetails = new AlertDetails();
					ActiveAlerts objActiveAlert = vectorCapacityList.get(j);
					byte severity = objActiveAlert.getSeverity();
					
					if (isTrue && objActiveAlert.getTier().trim().equals(reqVectors[i]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getTier().trim().equals(split[0]) && objActiveAlert.getServer().trim().equals(split[1]) && objActiveAlert.getInstance().trim().startsWith(split[2]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getInstance().trim().contains(reqVectors[i]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Capacity");
						arrAlertExDetail.add(alertDetails);
					}
				}
				
			}

			if (reqType.equals("Behavioral"))
			{
				ArrayList<ActiveAlerts> vectorBehaviouralList = alertExInfo.getActiveBehaviouralAlerts();
				for (int j=0 ; j<vectorBehaviouralList.size() ; j++)
				{
					AlertDetails alertDetails = new AlertDetails();
					ActiveAlerts objActiveAlert = vectorBehaviouralList.get(j);
					byte severity = objActiveAlert.getSeverity();
					
					if (isTrue && objActiveAlert.getTier().trim().equals(reqVectors[i]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioural");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getTier().trim().equals(split[0]) && objActiveAlert.getServer().trim().equals(split[1]) && objActiveAlert.getInstance().trim().startsWith(split[2]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioural");
						arrAlertExDetail.add(alertDetails);
					}
					else if(objActiveAlert.getInstance().trim().contains(reqVectors[i]) && severity == aFilterBy)
					{
						getAlertDetailsObj(severity, alertDetails, objActiveAlert);
						alertDetails.setType("Behavioural");
						arrAlertExDetail.add(alertDetails);
					}
				}
				
			}
			
		}
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAllAlertDetail", "", "", "arrAlertExDetail = " + arrAlertExDetail );				
		}
		
		return arrAlertExDetail;
	}
	
	/**
	 * Fills an alert row. Severity 3 gives the critical icon, 2 the major and 1 the minor, while 0
	 * or any other value gives the normal icon. Alert and threshold values are stored as text.
	 */
	private AlertDetails getAlertDetailsObj( byte aSeverity, AlertDetails alertDetails, ActiveAlerts objActiveAlert)
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{			
			Log.debugLogAlways( className,"getAlertDetailsObj", "", "", "Method Called." );				
		}
		
		String icon = "normal.png";
		if( aSeverity == 0 )
		{
			icon = "normal.png";
		}
		else
    	if( aSeverity == 3 )
		{
    		icon = "CriticalEvent.png";
		}
		else
    	if( aSeverity == 2 )
		{
    		icon = "MajorEvent.png";
		}
		else
    	if( aSeverity == 1 )
		{
    		icon = "MinorEvent.png";
		}
		
    	alertDetails.setIcon(icon);
    	alertDetails.setRuleName(objActiveAlert.getRuleName());
    	alertDetails.setAlertMessage(objActiveAlert.getAlertMsg());
    	alertDetails.setAlertTime(objActiveAlert.getAlertTime());
    	alertDetails.setTimeAgo(getTimeAgo(objActiveAlert.getAlertTimeLong()));
    	alertDetails.setTier(objActiveAlert.getTier());
    	alertDetails.setServer(objActiveAlert.getServer());    	
    	alertDetails.setInstance(objActiveAlert.getInstance());
    	alertDetails.setAlertValue(objActiveAlert.getAlertGenValue()+"");
    	alertDetails.setThreshold(objActiveAlert.getThresholdValue()+"");
    	
    	return alertDetails;
	}
	
	/**
	 * Formats the time since an alert with ExecutionDateTime, using ':' as the separator. A future
	 * alert time counts as 0. On exception the empty string is returned.
	 */
	private String getTimeAgo(long alertTime)
	{
		String timeSince = "";
		try {
			long currentTime = System.currentTimeMillis();
			currentTime = currentTime - alertTime;
			
			if (currentTime < 0)
			{
				currentTime = 0;
			}
			
			timeSince = ExecutionDateTime.convertTimeToFormattedString(currentTime,":");
		} catch (Exception e) {
			Log.stackTraceLog(className, "setAlertData","","", "Exception in currentTimeAbs", e);
		}
		 
		return timeSince;
			
	}
	
	
	
	/**
	 * This method will return the EDTableData as JSON
	 * @param testRunNum
	 * @param arrGraphUniqueKeyDTO
	 * @param tbData
	 * @param startSample
	 * @param endSample
	 */
	public String getEDRelatedTableData(int testRunNum, ArrayList<GraphUniqueKeyDTO> arrGraphUniqueKeyDTO,
			TimeBasedTestRunData tbData,long startTime, long endTime, int startSample, int endSample )
	{
		// Returns the JSON text of the related-graph data, or null when there is none.
		EDRelatedGraphsData data = getEDRelatedTableData(testRunNum,arrGraphUniqueKeyDTO,tbData,startTime,endTime,startSample, endSample,true);
		return (data == null ? null : data.getJSONObject());
	}
	
	/**
	 * Builds a statistics table row and a time series for each graph key. Table values with empty
	 * or NaN stats become 0 and are rounded. The series keeps samples whose stamp lies in the
	 * window widened by startSample intervals before and endSample intervals after. Example: start
	 * 100000, interval 5000 and startSample 3 give a first stamp of 85000. Returns null for a null
	 * or empty key list or null data.
	 */
	public EDRelatedGraphsData getEDRelatedTableData(int testRunNum, ArrayList<GraphUniqueKeyDTO> arrGraphUniqueKeyDTO,
			TimeBasedTestRunData tbData,long startTime, long endTime, int startSample, int endSample, boolean fitSamples )
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{
			Log.debugLogAlways( className,"getEDRelatedTableData", "", "", "getEDRelatedTableData method called"
					+ " testRunNum= " + testRunNum + " arrGraphUniqueKeyDTO.size = " + arrGraphUniqueKeyDTO.size()
					+ " TimeBasedTestRunData" + tbData);			
		}
		
		if( arrGraphUniqueKeyDTO == null || arrGraphUniqueKeyDTO.size() == 0 || tbData == null)
		{
			return null;			
		}

		//get current time for the duration log
		long currentTime = System.currentTimeMillis();
		
		
		EDRelatedGraphsData relatedGraphData = new EDRelatedGraphsData();
		ArrayList<EDRelatedGraphsData.EDRelatedTableData> edRelatedTableData = new ArrayList<EDRelatedGraphsData.EDRelatedTableData>();
		relatedGraphData.setEdRelatedTableData(edRelatedTableData);
		

		ArrayList<EDRelatedGraphsData.EDRelatedGraphData> edRelatedGraphData = new ArrayList<EDRelatedGraphsData.EDRelatedGraphData>();
		relatedGraphData.setEdRelatedGraphData(edRelatedGraphData);
		
		long tempStartTime = startTime;
		long tempEndTime = endTime;
		
		//widen the window by the given number of samples on each side
		int interval = extendedTierInfo.graphNames.getInterval();
		long sTime = tempStartTime-startSample*interval;
		long eTime = tempEndTime+endSample*interval;
		
		if( ModuleDebugLevel.KPILogs > 3 )
		{
			Log.debugLogAlways( className,"getEDRelatedTableData", "", "", "tempStartTime= " + tempStartTime
					+ " tempEndTime = " + tempEndTime + " interval= " + interval +
					" startSample= " + startSample + " endSample = " + endSample +
					" startTime=" + sTime +  " endTime=" + eTime);			
		}
		
		//set Time zone 
		relatedGraphData.setTimeZone(TimeZone.getDefault().getID());
		relatedGraphData.setStartTime(tempStartTime);
		relatedGraphData.setEndTime(tempEndTime);
		
		//set start time
		relatedGraphData.setStartTime(tempStartTime);
		//set end time
		relatedGraphData.setEndTime(tempEndTime);
		
		for(int i=0;i<arrGraphUniqueKeyDTO.size();i++)
		{
			EDRelatedGraphsData.EDRelatedTableData tableData = new EDRelatedGraphsData.EDRelatedTableData();
			EDRelatedGraphsData.EDRelatedGraphData graphData = new EDRelatedGraphsData.EDRelatedGraphData();
			GraphStats graphStatsObj = new GraphStats();
			// The stats object is filled in place for this key.
			tbData.getGraphStatByGraphUniqueKeyDTO(arrGraphUniqueKeyDTO.get(i),graphStatsObj);
			
			//setGraphUniqueKeyDTO
			tableData.setGraphUniqueKeyDTO(arrGraphUniqueKeyDTO.get(i).getGroupId()+"|"+arrGraphUniqueKeyDTO.get(i).getGraphId()+"|"+arrGraphUniqueKeyDTO.get(i).getVectorName());
			//set graph name
			String graphName = tbData.getGraphNamesObj().getGraphNameByGraphUniqueKeyDTO( arrGraphUniqueKeyDTO.get(i), true );
			// The graph name is resolved by the sample set's own graph names.
			tableData.setGraphName( graphName );
			//set min
			tableData.setMin(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getMinData())?0:graphStatsObj.getMinData());
			//set max
    		tableData.setMax(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getMaxData())?0:graphStatsObj.getMaxData());
    		//set avg
    		tableData.setAvg(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getAvgData())?0:graphStatsObj.getAvgData());
    		//set stddev
    		tableData.setStdev(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getStdDev())?0:graphStatsObj.getStdDev());
    		//set last 
    		tableData.setLast(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getLastSample())?0:graphStatsObj.getLastSample());
    		//set count
    		tableData.setCount(TimeBasedDataUtils.isEmptyORNaNSample(graphStatsObj.getCount())?0:graphStatsObj.getCount());

    		//round the data
    		tableData.roundUp();
    		
    		edRelatedTableData.add(tableData);
    		
    		double[] arrGraphSamplesData = tbData.getTimeBasedDTO(arrGraphUniqueKeyDTO.get(i)).getArrGraphSamplesData(); 
    		
    		long[] tsArray = tbData.getTimeStampArray();
    		
    		int tsCount = tbData.getDataItemCount();
    		
    		ArrayList dataArray = new ArrayList();
    		for (int index=0; index<tsCount; index++)
    		{
    			long ts = tsArray[index];
    			
    			// The window bounds are inclusive on both ends.
    			if (ts>=sTime && ts<=eTime)
    			{
    				ArrayList innerData = new ArrayList();
    				innerData.add(ts);
    				// Samples are rounded to two decimals in the array obtained from the DTO
    				// before being added.
    				arrGraphSamplesData[index] = roundUp(arrGraphSamplesData[index]);
    				innerData.add(TimeBasedDataUtils.isEmptyORNaNSample(arrGraphSamplesData[index])?0:arrGraphSamplesData[index]);
    				
    				dataArray.add(innerData);
    			}
    		}
    		
    		graphData.setData(dataArray);
    		
    		graphData.setName(extendedTierInfo.graphNames.getGraphNameByGraphUniqueKeyDTO(arrGraphUniqueKeyDTO.get(i), true));
    		
    		edRelatedGraphData.add(graphData);
    		
    		// Logged inside the loop, so each line shows the time elapsed since the start.
    		if( ModuleDebugLevel.KPILogs > 0 )
    		{			
    			Log.debugLogAlways( className,"getEDRelatedTableData", "", "", "Total Time Taken to generate related graphs date = " + (System.currentTimeMillis()-currentTime) + " ms." );				
    		}
		}
		
		return relatedGraphData;
		
		
	}
	
	/**
	 * Rounds to two decimals, so 3.14159 gives 3.14. 0 comes back unchanged, and NaN comes back as
	 * 0.0 because Math.round(NaN) is 0.
	 */
	private double roundUp(double aData)
	{
		if(aData==0)
			return aData;
		
		try {
			aData = Math.round(aData*100)/100.0;
       } catch (Exception e) {
           // return original value
	   }
		
		return aData;
	}
	
	/**
	 * Rounds to aRoundUpCount decimals by scaling with 10 to that power. Example: 1.23456 with 3
	 * gives Math.round(1234.56) / 1000 = 1.235. A count of 0 rounds to a whole number, and a
	 * negative count skips the loop and also rounds to a whole number.
	 */
	public static double roundUp(double aData , int aRoundUpCount)
	{
		if(aData==0)
			return aData;
		
		if (aRoundUpCount==0)
		{			
			return Math.round(aData);
		}
		
		try {
			int count =1;
			for (int i=1 ; i<=aRoundUpCount; i++)
			{
				count = count*10;
			}
			
			aData = Math.round(aData*count)/(double)count;
       } catch (Exception e) {
           // return original value
	   }
		
		return aData;
	}

	
	/**
	 * This method will return all tier names, sorted
	 * @return
	 */
	public Object getAllTierName()
	{
		if( ModuleDebugLevel.KPILogs > 3 )
		{
			Log.debugLog( className,"getAllTierName", "", "", "getAllTierName method called" );			
		}
		
		ArrayList<Object> arrTierKey = new ArrayList<Object>();
		
		// TreeSet merges both key sets, removing duplicates and sorting by natural order, which is
		// String order for tier names.
		TreeSet set  = new TreeSet<>();
		
		Set mainSet = extendedTierInfo.getExtendedTierMap().keySet();
		Set otherSet = extendedTierInfo.getSysStatusTierMap().keySet();
		
		for (Object i : mainSet) 
			set.add(i);
		for (Object j : otherSet) 
			set.add(j);
		
		for (Object s : set)
		{
			arrTierKey.add(s);
		}
		
		return arrTierKey;
	}

	/**
	 * Overload without comparison data.
	 */
	public String genBTJSONForAll(TimeBasedTestRunData aTBTestRunData, String aEDFilterValue, String aBTFilterValue, int aRequestType, int aPageSize,
			String aBTProcessedSamples, ConcurrentHashMap<String, EDTierNodeBTDTO> aProcessedBTMap,
			BTHealthDTO aBTHealthDTO, String aBTFilterBy, String aSortBy, double majorDevPct, byte isMinorFilterEnabled, double minorDevPct,
			byte isAvgMsFilterEnabled, double avgMs, byte isCallCountFilterEnabled )
	{
		return genBTJSONForAll(aTBTestRunData, null, aEDFilterValue, aBTFilterValue, aRequestType, aPageSize, aBTProcessedSamples, 
		aProcessedBTMap, aBTHealthDTO, aBTFilterBy, aSortBy, majorDevPct, isMinorFilterEnabled, minorDevPct, isAvgMsFilterEnabled, avgMs, isCallCountFilterEnabled);
	}
	
	/**
	 * Serialises the DTO built by the full overload.
	 */
	public String genBTJSONForAll(TimeBasedTestRunData aTBTestRunData, TimeBasedTestRunData aTBTestRunDataComp, String aEDFilterValue, String aBTFilterValue, int aRequestType, int aPageSize,
			String aBTProcessedSamples, ConcurrentHashMap<String, EDTierNodeBTDTO> aProcessedBTMap,
			BTHealthDTO aBTHealthDTO, String aBTFilterBy, String aSortBy, double majorDevPct, byte isMinorFilterEnabled, double minorDevPct,
			byte isAvgMsFilterEnabled, double avgMs, byte isCallCountFilterEnabled )
	{
		
		return genBTJSONForAll(aTBTestRunData, aTBTestRunDataComp, aEDFilterValue, aBTFilterValue, aRequestType, aPageSize, aBTProcessedSamples, 
				aProcessedBTMap, aBTHealthDTO, aBTFilterBy, aSortBy, majorDevPct, isMinorFilterEnabled, minorDevPct, isAvgMsFilterEnabled, avgMs, isCallCountFilterEnabled, true).toJSONString();
	
	}
	
	
	/**
	 * Entry point for BT tables. aEDFilterValue lists the entities, and aBTFilterValue selects the
	 * mode. "all" builds four-category rows for every vector, "extbt" builds extended rows with
	 * health, sparklines and optional comparison data, and any other text builds the unpaged
	 * single-category table. The time window follows the same rules as generateJSON. Exceptions
	 * are printed and the DTO is returned as built.
	 */
	public TierBusinessTransactionDTO genBTJSONForAll(TimeBasedTestRunData aTBTestRunData, TimeBasedTestRunData aTBTestRunDataComp, String aEDFilterValue, String aBTFilterValue, int aRequestType, int aPageSize,
			String aBTProcessedSamples, ConcurrentHashMap<String, EDTierNodeBTDTO> aProcessedBTMap,
			BTHealthDTO aBTHealthDTO, String aBTFilterBy, String aSortBy, double majorDevPct, byte isMinorFilterEnabled, double minorDevPct,
			byte isAvgMsFilterEnabled, double avgMs, byte isCallCountFilterEnabled, boolean isAllowSeek )
	{
		
		long currentTime = System.currentTimeMillis();
		TierBusinessTransactionDTO returnObj = new TierBusinessTransactionDTO();

        try
        {
			// Per-entity arrays are sized to the entity count before any generator writes into
			// them.
			String[] arrFilterValue = rptUtilsBean.split(aEDFilterValue, ",");
			int[] arrBTCount = new int[arrFilterValue.length];
			returnObj.setArrTotalVecListLen( new int[arrFilterValue.length] );
			
			// Start indexes come from the processed-samples text, or zeros when it is empty; the
			// copy keeps the values before this page moves them.
			int lastIndex[] = getLastIndexArray( aEDFilterValue, aBTProcessedSamples );
			int prevLastIndex[] = Arrays.copyOf( lastIndex, lastIndex.length );
			
			returnObj.setArrLastIndex( lastIndex );
			returnObj.setArrPrevLastIndex( prevLastIndex );
			returnObj.setArrCount( arrBTCount );
	
			
			int tsCount = aPageSize;
			int i = 0;
			long startTime=0;
			long endTime=0;
			
			
			
			if (aTBTestRunData!=null && aTBTestRunData.getDataItemCount()>0)
			{				
				endTime = (long) aTBTestRunData.getAbsTimeStamp();
				startTime = aTBTestRunData.getTimeStampArray()[0];  
				
				
				if (endTime==0)
					endTime =  aTBTestRunData.getTimeStampArray()[aTBTestRunData.getDataItemCount()-1];
				
				if (aTBTestRunData.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME){
					
					endTime = Long.parseLong(aTBTestRunData.getTestRunDataTypeObj().getEndDateTime());
	                startTime = Long.parseLong(aTBTestRunData.getTestRunDataTypeObj().getStartDateTime());
				}
			}
			
			returnObj.setStartTimeStamp(startTime);
			returnObj.setEndTimeStamp(endTime);
			
			
			if(aBTFilterValue.equalsIgnoreCase("all"))
			{
				
	
				returnObj.setAllrowdata(new ArrayList<>());
				genAllBT( aTBTestRunData, returnObj, arrFilterValue, aBTFilterValue);
				returnObj.postProcess();
			}else if(aBTFilterValue.equalsIgnoreCase("extbt")){
				// the health DTO values replace the defaults when a DTO is given
				double errorPct = 50;
				if (aBTHealthDTO!=null)
					errorPct = aBTHealthDTO.getHltCriticalPCT();
				
				
				double slowPct = 10;
				if (aBTHealthDTO!=null)
					slowPct = aBTHealthDTO.getHltMajorPCT();
				
				returnObj.setExtRowData(new ArrayList<>());
				// Timestamp arrays are cut to the data item count so the client gets only filled
				// samples. A null current data set throws into the catch.
				returnObj.setTsArray( getArrayWithSpeSize( aTBTestRunData.arrTimeStamp, aTBTestRunData.getDataItemCount() ));
				
				if (aTBTestRunDataComp != null)
					returnObj.setCtsArray( getArrayWithSpeSize( aTBTestRunDataComp.arrTimeStamp, aTBTestRunDataComp.getDataItemCount() ));
				
				returnObj.setTimeZone( TimeZone.getDefault().getID() );
				
				// Arguments go in by position. errorPct and slowPct become the critical and major
				// thresholds, and aBTFilterBy becomes the BT name search text. aSortBy is the
				// health text. majorDevPct with isMinorFilterEnabled gives the response-time
				// threshold and operator, minorDevPct with isAvgMsFilterEnabled gives calls per
				// second, and avgMs with isCallCountFilterEnabled gives errors per second.
				genExtAllBT( aTBTestRunData, aTBTestRunDataComp, returnObj, arrFilterValue, aBTFilterValue,
						errorPct, slowPct, aProcessedBTMap, aBTFilterBy, aSortBy,
						 majorDevPct, isMinorFilterEnabled,  minorDevPct,
						 isAvgMsFilterEnabled,  avgMs,  isCallCountFilterEnabled);  
				
				returnObj.postProcess();
				
			}else{
				returnObj.setData(new ArrayList<>());
				// The unpaged single-category table uses aBTFilterValue as its category text.
				genBusinessTransactionJSON( aTBTestRunData, returnObj, aEDFilterValue, aBTFilterValue, aProcessedBTMap );
				returnObj.postProcess();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if( ModuleDebugLevel.KPILogs > 0 )
		{
			Log.debugLogAlways( className, "genBTJSONForAll", "", "",
					"Total time taken to process " + (System.currentTimeMillis()-currentTime)   );   
		}
		
		
		return returnObj;
	}
	
	/**
	 * Parses a comma list of start indexes. Empty or null text gives one 0 per entity: "A,B,C"
	 * gives {0,0,0}, and "5,12" gives {5,12}. A parse failure gives the one-slot array {0}.
	 */
	private int[] getLastIndexArray( String vectorString, String aLastIndexArry)
	{
		
		try
		{
			if (aLastIndexArry==null||aLastIndexArry.equals(""))
			{
				String localString = "";
				String[] arrtemp = vectorString.split(",");
				for(int index=0;index<arrtemp.length;index++)
				{
					if(index<arrtemp.length-1)localString += "0"+",";
					else localString += "0";						
				}
				
				aLastIndexArry = localString;
			}
			
			String[] temp = aLastIndexArry.split(",");
			int returnInt[] = new int[temp.length];
			for(int j=0;j<temp.length;j++)
				returnInt[j]=Integer.parseInt(temp[j]);
			
			return returnInt;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return  new int[]{0};
	}

	/**
	 * Paged four-category rows. Each entity gets limit divided by the entity count, rounded,
	 * starting at arrStartIndex[i]. A row needs some non-zero category count. Its percentage is
	 * the row's total count over the DTO total stored for this entity. An unknown tier, a missing
	 * vector list or null data ends the method, keeping earlier rows.
	 */
	public void genAllBT(TimeBasedTestRunData t_itbData, TierBusinessTransactionDTO responseTierAllBT, String[] arrEntityName, String reqGraphName, int limit, int[] arrStartIndex, ConcurrentHashMap<String, EDTierNodeBTDTO> hmTierNodeBT)
	{
		try
		{
			long lStartTime = System.currentTimeMillis();
			
			// Row count at which the requested limit has been reached
			int lastRowCount = (responseTierAllBT.getAllrowdata().size()) + limit;
			
			try
			{

				if (ModuleDebugLevel.KPILogs > 3) 
					Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", "Method called entityName = " +rptUtilsBean.strArrayToStr(arrEntityName, ",") +", reqGraphName = " + reqGraphName + ", limit = " + limit);
				
				String tempEntity;
				String[] arrEntityNames = arrEntityName;
				for(int i=0; i < arrEntityNames.length; i++) {
					tempEntity = arrEntityNames[i];

					if(t_itbData != null && tempEntity != null )
					{  
						boolean isTierLevel = (tempEntity.contains(">")) ? false : true;

						ArrayList<String> arrVecList = null;  
						String[] vals = tempEntity.split(">");
						if( this.extendedTierInfo.getBusinessTransactionMap().get(vals[0]) == null)
						{	
							Log.errorLog(className, "genBusinessTransactionJSON", "", "", "arrVectorList was null for tierName = " + vals[0]);
							return;
						}
						// Only tier name is compulsory rest two argument will be null for Tier level
						else if( isTierLevel ){
							arrVecList = getVectorList(isTierLevel, vals[0], null, null, null);
						}
						else {
							arrVecList = getVectorList(isTierLevel, vals[0], vals[1], vals[2], null);
						}

						if( arrVecList == null ){
							Log.errorLog(className, "genBusinessTransactionJSON", "", "", "arrVectorList was null for tierName = " + vals[0]);
							return;
						}

						GraphUniqueKeyDTO normUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO slowUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_SLOW_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO vSlowUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO errorUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO totalUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO btPVSTotUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "", extendedTierInfo.graphNames);
						
						// Also stores the sum of this entity's call counts as the DTO total used
						// for percentages below.
						int totalCount = getAllTotalNonZeroRowsCount(arrVecList, totalUKDTO, normUKDTO, slowUKDTO, vSlowUKDTO, errorUKDTO, t_itbData, responseTierAllBT );
								
						if(totalCount != 0)
						{
							// The count is added only when it differs from the stored one, so a
							// repeated page for the same entity is not counted twice.
							if(responseTierAllBT.getArrCount()[i] != totalCount )
							{
								responseTierAllBT.setCount(responseTierAllBT.getCount() + totalCount);
								responseTierAllBT.getArrCount()[i] = totalCount;
							}
							
							responseTierAllBT.setBtCategory(reqGraphName);
							
							GraphStats totalGS = null;
							GraphStats normGS = null;
							GraphStats slowGS = null;
							GraphStats vSlowGS = null;
							GraphStats errorGS = null;

							// Example: a limit of 2 over 5 entities rounds to 0, so the block
							// below allows one row per entity and breaks once two rows have been
							// added in this call.
							int limitCount = (int) Math.round((double) limit/arrEntityNames.length);
							
							// Allow at least one row per entity, but stop once the overall limit has been reached
							if(limitCount == 0 && limit > 0) 
							{
								limitCount = 1;
								
								if(responseTierAllBT.getAllrowdata().size() == lastRowCount)
								{
									break;
								}
							}
							
							int startIndex = arrStartIndex[i];
							responseTierAllBT.getArrTotalVecListLen()[i] = arrVecList.size();
							if( startIndex < arrVecList.size() )
							{
								int currIndex = 0;
								
								for(currIndex = startIndex; currIndex < arrVecList.size(); currIndex++)
								{
									// Stop once the per-entity limit is used up
									if(currIndex >= arrVecList.size() || limitCount <= 0)
										break;
									
									String arrVals[]=null;
									String vecName = null;
									vecName = arrVecList.get(currIndex);
									totalUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									normUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									slowUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									vSlowUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									errorUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
									btPVSTotUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);

									arrVals = vecName.split(ExtendedTierInfo.VECTOR_SEPERATOR);

									long normalCount = 0 , slowCount = 0, vslowCount = 0, errorCount = 0, totalCountCurr = 0;
									double normAvg = 0, slowAvg = 0, vslowAvg = 0, errorAvg = 0;

									TierBusinessTransactionDTO.AllRowData rowData = new TierBusinessTransactionDTO.AllRowData();

									// Get Total count
									totalGS = new GraphStats();
									t_itbData.getGraphStatByGraphUniqueKeyDTO(totalUKDTO, totalGS);
									totalCountCurr = totalGS.getCount();
									
									// Each read refills one stats object, so its count and average
									// must be read before the next read.
									normGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(normUKDTO, totalGS);
									normalCount = normGS.getCount();
									normAvg = normGS.getAvgData();
									
									slowGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(slowUKDTO, normGS);
									slowCount = slowGS.getCount();
									slowAvg = slowGS.getAvgData();
									
									vSlowGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(vSlowUKDTO, slowGS);
									vslowCount = vSlowGS.getCount();
									vslowAvg = vSlowGS.getAvgData();
									
									errorGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(errorUKDTO, vSlowGS);
									errorCount = errorGS.getCount();
									errorAvg = errorGS.getAvgData();

									if(normalCount == 0 && slowCount == 0 && vslowCount == 0 && errorCount == 0)
										continue;									
									// Percentage of the entity total: 50 of 200 gives 25.0, kept
									// to two decimals.
									if(responseTierAllBT.getTotalCount() != 0) {
										double oPCT = (double)(totalCountCurr)/responseTierAllBT.getTotalCount() * 100.0;
										rowData.setoPct(roundUp(oPCT, 2) );
									}

									// The budget drops only for rows that are added.
									limitCount--;
									rowData.setBt(arrVals[arrVals.length-1]);

									// Data get from Maps
									rowData.setNormalCount(normalCount);
									rowData.setSlowCount(slowCount);
									rowData.setVslowCount(vslowCount);
									rowData.setErrorCount(errorCount);

									rowData.setNormalAvg(TimeBasedDataUtils.isEmptyORNaNSample(normAvg)?0:normAvg);
									rowData.setSlowAvg(TimeBasedDataUtils.isEmptyORNaNSample(slowAvg)?0:slowAvg);
									rowData.setVslowAvg(TimeBasedDataUtils.isEmptyORNaNSample(vslowAvg)?0:vslowAvg);
									rowData.setErrorAvg(TimeBasedDataUtils.isEmptyORNaNSample(errorAvg)?0:errorAvg);

									// Get Total count
									t_itbData.getGraphStatByGraphUniqueKeyDTO(totalUKDTO, errorGS);

									rowData.setTotalCount(errorGS.getCount());
									rowData.setTotalAvg(errorGS.getAvgData());

									t_itbData.getGraphStatByGraphUniqueKeyDTO(btPVSTotUKDTO, errorGS);
									rowData.setTotalTPS((int)Math.round(errorGS.getAvgData()));

									rowData.setTier(arrVals[0]);

									responseTierAllBT.addAllRowData(rowData);

									// If server and instance are null then we will not set that here
									if( !isTierLevel )
									{
										rowData.setServer(arrVals[1]);
										rowData.setInstance(arrVals[2]);
									}
								}
								// currIndex is where the next page starts for this entity.
								responseTierAllBT.setLastIndex(currIndex);
								responseTierAllBT.getArrLastIndex()[i] = currIndex;
							}
						}
					}
					else
					{
						Log.errorLog(className, "genBusinessTransactionJSON", "", "", "entityName was null for tierName = " + tempEntity);
						return;
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if(ModuleDebugLevel.KPILogs > 0) 
				Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", "Total Time taken to init ExtendedTierInfoObject = " + (System.currentTimeMillis() - lStartTime)/1000);

		}catch(Exception e ){e.printStackTrace();}
	}

	/**
	 * Unpaged four-category rows for every vector of each entity; counts are added to the DTO
	 * count. An unknown tier, a missing vector list or null data ends the method, keeping earlier
	 * rows.
	 */
	public void genAllBT(TimeBasedTestRunData t_itbData, TierBusinessTransactionDTO responseTierAllBT, String[] arrEntityName, String reqGraphName)
	{
		try
		{
			long lStartTime = System.currentTimeMillis();
			try
			{

				if (ModuleDebugLevel.KPILogs > 3) 
					Log.debugLogAlways(className, "genAllBT", "", "", "Method called entityName = " +rptUtilsBean.strArrayToStr(arrEntityName, ",") +", reqGraphName = " + reqGraphName);

				String tempEntity;
				String[] arrEntityNames = arrEntityName;
				for(int i =0; i < arrEntityNames.length; i++) {
					tempEntity = arrEntityNames[i];

					if(t_itbData != null && tempEntity != null )
					{  
						boolean isTierLevel = (tempEntity.contains(">")) ? false : true;

						ArrayList<String> arrVecList = null;  
						String[] vals = tempEntity.split(">");
						if( this.extendedTierInfo.getBusinessTransactionMap().get(vals[0]) == null)
						{	
							Log.errorLog(className, "genAllBT", "", "", "arrVectorList was null for tierName = " + vals[0]);
							return;
						}
						// Only tier name is compulsory rest two argument will be null for Tier level
						else if( isTierLevel ){
							arrVecList = getVectorList(isTierLevel, vals[0], null, null, null);
						}
						else {
							arrVecList = getVectorList(isTierLevel, vals[0], vals[1], vals[2], null);
						}

						if( arrVecList == null ){
							Log.errorLog(className, "genAllBT", "", "", "arrVectorList was null for tierName = " + vals[0]);
							return;
						}

						GraphUniqueKeyDTO normUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO slowUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_SLOW_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO vSlowUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO errorUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO totalUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
						GraphUniqueKeyDTO btPVSTotUKDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "", extendedTierInfo.graphNames);
						
						int totalCount = getAllTotalNonZeroRowsCount(arrVecList, totalUKDTO, normUKDTO, slowUKDTO, vSlowUKDTO, errorUKDTO, t_itbData, responseTierAllBT );
						
						if(totalCount != 0)
						{
							responseTierAllBT.setCount(responseTierAllBT.getCount() + totalCount);
							responseTierAllBT.getArrCount()[i] = totalCount;
							responseTierAllBT.setBtCategory(reqGraphName);
							
							GraphStats totalGS = null;
							GraphStats normGS = null;
							GraphStats slowGS = null;
							GraphStats vSlowGS = null;
							GraphStats errorGS = null;
							
							responseTierAllBT.getArrTotalVecListLen()[i] = arrVecList.size();
							for(int currIndex = 0; currIndex < arrVecList.size(); currIndex++)
							{  
								String arrVals[]=null;
								String vecName = null;
								vecName = arrVecList.get(currIndex);
								totalUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								normUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								slowUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								vSlowUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								errorUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);
								btPVSTotUKDTO.setVectorName(extendedTierInfo.graphNames, vecName);

								arrVals = vecName.split(ExtendedTierInfo.VECTOR_SEPERATOR);

								long normalCount = 0 , slowCount = 0, vslowCount = 0, errorCount = 0, totalCountCurr = 0;
								double normAvg = 0, slowAvg = 0, vslowAvg = 0, errorAvg = 0;

								TierBusinessTransactionDTO.AllRowData rowData = new TierBusinessTransactionDTO.AllRowData();

								// Get Total count
								totalGS = new GraphStats();
								t_itbData.getGraphStatByGraphUniqueKeyDTO(totalUKDTO, totalGS);
								totalCountCurr = totalGS.getCount();
								
								normGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(normUKDTO, totalGS);
								normalCount = normGS.getCount();
								normAvg = normGS.getAvgData();
								
								slowGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(slowUKDTO, normGS);
								slowCount = slowGS.getCount();
								slowAvg = slowGS.getAvgData();
								
								vSlowGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(vSlowUKDTO, slowGS);
								vslowCount = vSlowGS.getCount();
								vslowAvg = vSlowGS.getAvgData();
								
								errorGS = t_itbData.getGraphStatByGraphUniqueKeyDTO(errorUKDTO, vSlowGS);
								errorCount = errorGS.getCount();
								errorAvg = errorGS.getAvgData();

								if(normalCount == 0 && slowCount == 0 && vslowCount == 0 && errorCount == 0)
									continue;									
								// Share of this row's total count in the entity total stored by
								// getAllTotalNonZeroRowsCount, kept to two decimals.
								if(responseTierAllBT.getTotalCount() != 0) {
									double oPCT = (double)(totalCountCurr)/responseTierAllBT.getTotalCount() * 100.0;
									rowData.setoPct(roundUp(oPCT, 2) );
								}

								rowData.setBt(arrVals[arrVals.length-1]);

								// Data get from Maps
								rowData.setNormalCount(normalCount);
								rowData.setSlowCount(slowCount);
								rowData.setVslowCount(vslowCount);
								rowData.setErrorCount(errorCount);

								rowData.setNormalAvg(TimeBasedDataUtils.isEmptyORNaNSample(normAvg)?0:normAvg);
								rowData.setSlowAvg(TimeBasedDataUtils.isEmptyORNaNSample(slowAvg)?0:slowAvg);
								rowData.setVslowAvg(TimeBasedDataUtils.isEmptyORNaNSample(vslowAvg)?0:vslowAvg);
								rowData.setErrorAvg(TimeBasedDataUtils.isEmptyORNaNSample(errorAvg)?0:errorAvg);

								// Get Total count
								t_itbData.getGraphStatByGraphUniqueKeyDTO(totalUKDTO, errorGS);
								
								rowData.setTotalCount(errorGS.getCount());
								rowData.setTotalAvg(errorGS.getAvgData());
								
								t_itbData.getGraphStatByGraphUniqueKeyDTO(btPVSTotUKDTO, errorGS);
								rowData.setTotalTPS((int) Math.round(errorGS.getAvgData()));

								rowData.setTier(arrVals[0]);

								responseTierAllBT.addAllRowData(rowData);
								// If server and instance are null then we will not set that here
								if( !isTierLevel )
								{
									rowData.setServer(arrVals[1]);
									rowData.setInstance(arrVals[2]);
								}
							}
						}
					}
					else
					{
						Log.errorLog(className, "genAllBT", "", "", "entityName was null for tierName = " + tempEntity);
						return;
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if(ModuleDebugLevel.KPILogs > 0) 
				Log.debugLogAlways(className, "genAllBT", "", "", "Total Time taken to init ExtendedTierInfoObject in genAllBT method is = " + (System.currentTimeMillis() - lStartTime));

		}catch(Exception e ){e.printStackTrace();}
	}
	
	/**
	 * Returns the vector names for a tier or an instance. With top-TPS data, names come from the
	 * tier's top list, or from the instance's list keyed by instance name only. Otherwise they
	 * come from the BT map's tier list or its server-to-instance map. An unknown server or
	 * instance returns null, and a tier missing from the top-TPS map throws, so null is returned.
	 */
	private ArrayList<String> getVectorList(boolean isTierLevel, String tier, String server, String instance, ConcurrentHashMap<String, EDTierNodeBTDTO> hmTierNodeBT){
		ArrayList<String> arrVecList =null;
		try
		{	
			// If top TPS data is available, take the vector names from hmTierNodeBT
			if(hmTierNodeBT != null && hmTierNodeBT.size() != 0)
			{
				@SuppressWarnings("rawtypes")
				ArrayList tmp =null;
				if( isTierLevel )
				{
					tmp = hmTierNodeBT.get(tier).getTierTPSTopList();
				}
				else 
				{
					tmp = (ArrayList) hmTierNodeBT.get(tier).getInstanceTPSTopList().get(instance);
				}

				arrVecList = new ArrayList<String>();
				EDTierNodeBTDTO.TierBTTableData tmpdata=null;

				for(int index=0; index < tmp.size(); index++)
				{
					tmpdata = (EDTierNodeBTDTO.TierBTTableData) tmp.get(index);
					arrVecList.add(tmpdata.getVecName());
				}
			}
			else
			{
				if( isTierLevel )
				{
					arrVecList = this.extendedTierInfo.getBusinessTransactionMap().get(tier).getTierVectorList();
				}
				else {
					@SuppressWarnings("unchecked")
					HashMap<String, ArrayList<String>> hmServer = this.extendedTierInfo.getBusinessTransactionMap().get(tier).getServerInstanceList().get(server);
					if( hmServer == null )
					{
						Log.errorLog(className, "genBusinessTransactionJSON", "", "", "arrVecList was null for Server, tierName = "+ tier + ", serverName = " + server + ", instance = " + instance);
						return null;
					}
					else
					{
						if( hmServer.containsKey(instance))
						{
							arrVecList = hmServer.get(instance);
						}
						else
						{
							Log.errorLog(className, "genBusinessTransactionJSON", "", "", "arrVecList was null for Instance, tierName = "+ tier + ", serverName = " + server + ", instance = " + instance);
							return null;
						}
					}
				}
			}

		}catch(Exception e){e.printStackTrace();}
		return arrVecList;
	}

    /**
     * Builds the row data of all business transactions for the given entities and category
     * 
     * @param entityName
     *            - Array - tier names or "tier>server>instance" entries
     * @param reqGraphName
     *            - category name
     */
    public void genExtAllBT(TimeBasedTestRunData currTierInfo, TimeBasedTestRunData compTierInfo,
            TierBusinessTransactionDTO tierBusinessTransactionDTO, String[] entityName, String reqGraphName, int limit,
            int[] arrLastIndex, double hltCriticalPCT, double hltMajorPCT,
            ConcurrentHashMap<String, EDTierNodeBTDTO> tierNodeBTDTOMap,
            String searchStr, String payLoadSize, double callScore, byte callRad, double callsMin, byte callsRad, double maxRes, byte maxResRad) {

        // Paged extended rows. Per entity it counts non-zero vectors, then walks from
        // arrLastIndex[i], adding at most limit over the entity count rows. Each row needs a
        // non-zero total count and must pass filterationOnBTData. There, searchStr is the BT name
        // text and payLoadSize the health text. callScore, callsMin and maxRes, each with its
        // operator byte, filter response time, calls per second and errors per second. Comparison
        // fields are filled when compTierInfo is given.
        try {
            long startTime = System.currentTimeMillis();
            // btCounter counts rows rejected by the filter for the current entity; nonZeroCount is
            // reduced by it afterwards.
            int btCounter = 0, nonZeroCount;
            // Rows count over all entities processed so far
            int totalRowsCount = 0;
            try {

                if (ModuleDebugLevel.KPILogs > 3)
                    Log.debugLogAlways(className, "genExtAllBT", "", "",
                            "Method called entityName = " + rptUtilsBean.strArrayToStr(entityName, ",")
                                    + ", reqGraphName = " + reqGraphName + ", limit = " + limit);

                for (int i = 0; i < entityName.length; i++) {

                    String tierName = entityName[i];

                    // A null data set or entity name returns at once, keeping the rows of earlier
                    // entities.
                    if (currTierInfo == null || tierName == null)
                        return;

                    boolean tierFilter = !tierName.contains(">");

                    ArrayList<String> vectorList = null;
                    String[] serverTierName = null;
                    String tName = null, server = null, instance = null;

                    serverTierName = tierName.split(">");
                    tName = serverTierName[0];

                    if (extendedTierInfo.getBusinessTransactionMap().get(serverTierName[0]) == null)
                        return;

                    if (!tierFilter) {
                        server = serverTierName[1];
                        instance = serverTierName[2];

                    }
                    if (tierFilter) {
                        vectorList = getVectorList(tierFilter, tName, null, null, tierNodeBTDTOMap);
                    } else {
                        vectorList = getVectorList(tierFilter, tName, server, instance, tierNodeBTDTOMap);

                    }

                    if (vectorList == null)
                        return;

                    GraphUniqueKeyDTO graphUniqueKeyDTONormal = new GraphUniqueKeyDTO(
                            ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID, "",
                            extendedTierInfo.graphNames);
                    GraphUniqueKeyDTO graphUniqueKeyDTOSlow = new GraphUniqueKeyDTO(
                            ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_SLOW_GRAPHID, "",
                            extendedTierInfo.graphNames);
                    GraphUniqueKeyDTO graphUniqueKeyDTOVeryslow = new GraphUniqueKeyDTO(
                            ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID, "",
                            extendedTierInfo.graphNames);
                    GraphUniqueKeyDTO graphUniqueKeyDTOERR = new GraphUniqueKeyDTO(
                            ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_SEC_GRAPHID, "",
                            extendedTierInfo.graphNames);
                    GraphUniqueKeyDTO graphUniqueKeyDTOErrorCount = new GraphUniqueKeyDTO(
                            ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_GRAPHID, "",
                            extendedTierInfo.graphNames);
                    GraphUniqueKeyDTO graphUniqueKeyDTOTotalCount = new GraphUniqueKeyDTO(
                            ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "",
                            extendedTierInfo.graphNames);
                    GraphUniqueKeyDTO graphUniqueKeyDTOPerSec = new GraphUniqueKeyDTO(
                            ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "",
                            extendedTierInfo.graphNames);

                    // Counts vectors with a non-zero total count and stores their sum as the DTO
                    // total used for percentages.
                    nonZeroCount = getExtAllTotalNonZeroRowsCount(vectorList, graphUniqueKeyDTOTotalCount,
                            graphUniqueKeyDTOPerSec, graphUniqueKeyDTOERR, currTierInfo, tierBusinessTransactionDTO);
                    if (nonZeroCount == 0)
                        continue;

                    // Group Information
                    double normalAvg = 0, slowAvg = 0, vslowAvg = 0, errorAvg = 0;
                    long normalCount = 0, slowCount = 0, vslowCount = 0, errCount = 0;
                    double btReponseTime = 0, btReponseTimeMax = 0, btReponseTimeMin = 0, callCountPerSec = 0,
                            callCountperSecMax = 0, callCountPerSecMin = 0, errorRate = 0, errorRateMax = 0,
                            errorRateMin = 0;
                    long btCallCount = 0;
                    double cbtReponseTime = 0, cbtReponseTimeMax = 0, cbtReponseTimeMin = 0, ccallCountPerSec = 0,
                            ccallCountperSecMax = 0, ccallCountPerSecMin = 0, cerrorRate = 0, cerrorRateMax = 0,
                            cerrorRateMin = 0;
                    long cbtCallCount = 0;
                    long clcount = 0, cvcount = 0, ccount = 0;

                    tierBusinessTransactionDTO.setHltCriticalPCT(hltCriticalPCT);
                    tierBusinessTransactionDTO.setHltMajorPCT(hltMajorPCT);
                    tierBusinessTransactionDTO.getArrCount()[i] = nonZeroCount;
                    tierBusinessTransactionDTO.setBtCategory(reqGraphName);
                    String btHealth = null;

                    GraphStats graphStats = null;
                    btCounter = 0;
                    // Example: a limit of 50 over 3 entities gives Math.round(16.67) = 17 rows
                    // each.
                    int maxRowsAdded = (int) Math.round(limit / ((double) entityName.length));

                    int startIndex = arrLastIndex[i];
                    tierBusinessTransactionDTO.getArrTotalVecListLen()[i] = vectorList.size();

                    // We will iterate for all the list
                    for (startIndex = startIndex; startIndex < vectorList.size() && maxRowsAdded > 0; startIndex++) {

                        String bussVector = vectorList.get(startIndex);

                        graphUniqueKeyDTONormal.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOSlow.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOVeryslow.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOErrorCount.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOTotalCount.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOERR.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOPerSec.setVectorName(extendedTierInfo.graphNames, bussVector);

                        String[] vec = bussVector.split(ExtendedTierInfo.VECTOR_SEPERATOR);

                        TierBusinessTransactionDTO.ExtRowData rowData = new TierBusinessTransactionDTO.ExtRowData();

                        btReponseTime = btReponseTimeMax = btReponseTimeMin = callCountPerSec = callCountperSecMax = callCountPerSecMin = errorRate = errorRateMax = errorRateMin = 0;
                        btCallCount = 0;
                        cbtReponseTime = 0;
                        cbtReponseTimeMax = 0;
                        cbtReponseTimeMin = 0;

                        ccallCountPerSec = 0;
                        ccallCountperSecMax = 0;
                        ccallCountPerSecMin = 0;

                        cerrorRate = 0;
                        cerrorRateMax = 0;
                        cerrorRateMin = 0;

                        cbtCallCount = 0;

                        graphStats = new GraphStats();
                        // Response time, its minimum and its maximum come from the total-count
                        // graph's statistics.
                        currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOTotalCount, graphStats);

                        btCallCount = graphStats.getCount();
                        btReponseTime = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())
                                ? graphStats.getAvgData()
                                : 0);
                        btReponseTimeMin = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMinData())
                                ? graphStats.getMinData()
                                : 0);
                        btReponseTimeMax = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMaxData())
                                ? graphStats.getMaxData()
                                : 0);

                        currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOPerSec, graphStats);
                        callCountPerSec = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())
                                ? graphStats.getAvgData()
                                : 0);
                        callCountPerSecMin = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMinData())
                                ? graphStats.getMinData()
                                : 0);
                        callCountperSecMax = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMaxData())
                                ? graphStats.getMaxData()
                                : 0);

                        currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOERR, graphStats);
                        errorRate = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())
                                ? graphStats.getAvgData()
                                : 0);
                        errorRateMin = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMinData())
                                ? graphStats.getMinData()
                                : 0);
                        errorRateMax = (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMaxData())
                                ? graphStats.getMaxData()
                                : 0);

                        // Comparison figures are read from the other data set with the same keys,
                        // so both sets must share vector names.
                        if(compTierInfo != null)
                        {
                            graphStats = new GraphStats();
                            compTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOTotalCount, graphStats);

                            cbtCallCount = graphStats.getCount();
                            cbtReponseTime = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())
                                    ? graphStats.getAvgData()
                                    : 0));
                            cbtReponseTimeMin = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMinData())
                                    ? graphStats.getMinData()
                                    : 0));
                            cbtReponseTimeMax = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMaxData())
                                    ? graphStats.getMaxData()
                                    : 0));

                            compTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOPerSec, graphStats);
                            ccallCountPerSec = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())
                                    ? graphStats.getAvgData()
                                    : 0));
                            ccallCountPerSecMin = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMinData())
                                    ? graphStats.getMinData()
                                    : 0));
                            ccallCountperSecMax = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMaxData())
                                    ? graphStats.getMaxData()
                                    : 0));

                            compTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOERR, graphStats);
                            cerrorRate = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())
                                    ? graphStats.getAvgData()
                                    : 0));
                            cerrorRateMin = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMinData())
                                    ? graphStats.getMinData()
                                    : 0));
                            cerrorRateMax = ((!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMaxData())
                                    ? graphStats.getMaxData()
                                    : 0));                          

                        }

                        if (btCallCount == 0)
                            continue; // We will not show the BT with zero occurance

                        // Health uses the normal count, the slow plus very slow count, and the
                        // error count.
                        GraphStats healthStats = new GraphStats();
                        healthStats = currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTONormal, healthStats);
                        clcount = healthStats.getCount();
                        healthStats = currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOSlow, healthStats);
                        cvcount = healthStats.getCount();
                        healthStats = currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOVeryslow, healthStats);
                        cvcount += healthStats.getCount();
                        healthStats = currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOErrorCount, healthStats);
                        ccount = healthStats.getCount();
                        btHealth = getBTHealth(clcount, cvcount, ccount, hltCriticalPCT, hltMajorPCT);

                        // Rejected rows use no row budget.
                        if (!filterationOnBTData(vec[vec.length - 1], btHealth, btReponseTime,
                                callCountPerSec, errorRate, searchStr, payLoadSize, callScore, callRad, callsMin, callsRad, maxRes, maxResRad)) {
                            btCounter++;
                            continue;
                        }

                        // compute the percentage on total
                        if (tierBusinessTransactionDTO.getTotalCount() != 0)
                            rowData.setoPct(roundUp(((double) btCallCount / tierBusinessTransactionDTO.getTotalCount() * 100), 2));

                        graphStats = currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTONormal, graphStats);
                        normalCount = graphStats.getCount();
                        normalAvg = graphStats.getAvgData();

                        graphStats = currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOSlow, graphStats);
                        slowCount = graphStats.getCount();
                        slowAvg = graphStats.getAvgData();

                        graphStats = currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOVeryslow,
                                graphStats);
                        vslowCount = graphStats.getCount();
                        vslowAvg = graphStats.getAvgData();

                        graphStats = currTierInfo.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTOErrorCount,
                                graphStats);
                        errCount = graphStats.getCount();
                        errorAvg = graphStats.getAvgData();

                        maxRowsAdded--;

                        rowData.setBt(vec[vec.length - 1]);

                        rowData.setRes(Math.round(btReponseTime));
                        rowData.setResMin(roundUp(btReponseTimeMin, 3));
                        rowData.setResMax(roundUp(btReponseTimeMax, 3));

                        rowData.setCalls(btCallCount);

                        rowData.setCps(roundUp(callCountPerSec, 3));
                        rowData.setCpsMin(roundUp(callCountPerSecMin, 3));
                        rowData.setCpsMax(roundUp(callCountperSecMax, 3));

                        rowData.setEps(roundUp(errorRate, 2));
                        rowData.setEpsMin(roundUp(errorRateMin, 3));
                        rowData.setEpsMax(roundUp(errorRateMax, 3));

                        if(compTierInfo != null)
                        {
                            rowData.setCompareFlag(true);
                            rowData.setcCalls(cbtCallCount);

                            rowData.setcRes(Math.round(cbtReponseTime));
                            rowData.setcResMin(roundUp(cbtReponseTimeMin, 3));
                            rowData.setcResMax(roundUp(cbtReponseTimeMax, 3));

                            rowData.setcCps(roundUp(ccallCountPerSec, 3));
                            rowData.setcCpsMin(roundUp(ccallCountPerSecMin, 3));
                            rowData.setcCpsMax(roundUp(ccallCountperSecMax, 3));

                            rowData.setcEps(roundUp(cerrorRate, 2));
                            rowData.setcEpsMin(roundUp(cerrorRateMin, 3));
                            rowData.setcEpsMax(roundUp(cerrorRateMax, 3));

                        } 

                        rowData.setHealth(btHealth);

                        rowData.setNormalCount(normalCount);
                        rowData.setNormalAvg(normalAvg);
                        rowData.setSlowCount(slowCount);
                        rowData.setSlowAvg(slowAvg);
                        rowData.setVslowCount(vslowCount);
                        rowData.setVslowAvg(vslowAvg);
                        rowData.setErrorCount(errCount);
                        rowData.setErrorAvg(errorAvg);

                        // Sparklines pass precision 4, which only means "not -1", so
                        // getArrayWithSpeSize rounds each value to two decimals.
                        rowData.setCallData(getArrayWithSpeSize(currTierInfo.getTimeBasedDTO(graphUniqueKeyDTOPerSec)
                                .getArrGraphSamplesData(), currTierInfo.getDataItemCount(), 4));

                        rowData.setErrorData(getArrayWithSpeSize(currTierInfo.getTimeBasedDTO(graphUniqueKeyDTOERR)
                                .getArrGraphSamplesData(), currTierInfo.getDataItemCount(), 4));

                        rowData.setResData(getArrayWithSpeSize(currTierInfo.getTimeBasedDTO(graphUniqueKeyDTOTotalCount)
                                .getArrGraphSamplesData(), currTierInfo.getDataItemCount(), 4));

                        if(compTierInfo != null)
                        {
                            rowData.setcCallData(getArrayWithSpeSize(compTierInfo.getTimeBasedDTO(graphUniqueKeyDTOPerSec)
                                    .getArrGraphSamplesData(), compTierInfo.getDataItemCount(), 4));

                            rowData.setcErrorData(getArrayWithSpeSize(compTierInfo.getTimeBasedDTO(graphUniqueKeyDTOERR)
                                    .getArrGraphSamplesData(), compTierInfo.getDataItemCount(), 4));

                            rowData.setcResData(getArrayWithSpeSize(compTierInfo.getTimeBasedDTO(graphUniqueKeyDTOTotalCount)
                                    .getArrGraphSamplesData(), compTierInfo.getDataItemCount(), 4));

                        }
                        rowData.setTier(vec[0]);
                        if (!tierFilter) {
                            rowData.setServer(vec[1]);
                            rowData.setInstance(vec[2]);
                        }

                        tierBusinessTransactionDTO.addExtAllRowData(rowData);
                    }

                    // Only rows rejected during this walk are subtracted.
                    nonZeroCount -= btCounter;
                    totalRowsCount += nonZeroCount;
                    tierBusinessTransactionDTO.setCount(totalRowsCount);
                    tierBusinessTransactionDTO.getArrCount()[i] = nonZeroCount;

                    // startIndex is where the next page starts for this entity.
                    tierBusinessTransactionDTO.setLastIndex(startIndex);
                    tierBusinessTransactionDTO.getArrLastIndex()[i] = startIndex;

                }
            } catch (Exception e) {
                Log.stackTraceLog(className, "genExtAllBT", "", "", "Exception = ", e);
            }
            if (ModuleDebugLevel.KPILogs > 0)
                Log.debugLogAlways(className, "genExtAllBT", "", "",
                        "Total Time taken to init ExtendedTierInfoObject = "
                                + (System.currentTimeMillis() - startTime) + " ms.");

        } catch (Exception e) {
            Log.stackTraceLog(className, "genExtAllBT", "", "", "Exception = ", e);
        }
    }

    /**
     * Generates the extended rows of all business transactions for each entity and adds them to the given DTO.
     */
    public void genExtAllBT(TimeBasedTestRunData currentData, TimeBasedTestRunData compareTestRunData, TierBusinessTransactionDTO tierBTDTO, String entityName[], String reqGraphName,
            double criticalPct, double majorPct, ConcurrentHashMap<String, EDTierNodeBTDTO> hmExtAllTierServerGraph, String tierFilter, String eventFilter, double btResponseTimeAvg,
            byte resOpr, double btCpsAvg, byte cpsOpr, double btErpsAvg, byte erpsOpr)
    {
        // Unpaged extended rows. Every vector of each entity with a non-zero total count that
        // passes filterationOnBTData becomes a row with stats, health, sparklines and, when
        // compareTestRunData is given, comparison values. The entity count becomes non-zero
        // vectors minus filtered ones. A null data set or entity, an unknown tier or a missing
        // vector list ends the method, keeping earlier rows.
        try
        {
            long curTime = System.currentTimeMillis();

            try
            {
                String methodName = "genExtAllBT";
                if (ModuleDebugLevel.KPILogs > 3)
                    Log.debugLogAlways(className, methodName, "", "", "Method called entityName = " + rptUtilsBean.strArrayToStr(entityName, ",") + ", reqGraphName = " + reqGraphName);

                for (int index = 0; index < entityName.length; index++)
                {
                    String finalEntityName = entityName[index];

                    if (currentData == null)
                    {
                        return;
                    }

                    if (finalEntityName == null)
                    {
                        return;
                    }

                    boolean isEntityNameTier = finalEntityName.contains(">") ? false : true;
                    // entity name is either "tier" or "tier>server>instance"
                    String tierServerInstance = finalEntityName;

                    String ti = tierServerInstance.split(">")[0];

                    if (extendedTierInfo.getBusinessTransactionMap().get(tierServerInstance.split(">")[0]) == null)
                    {
                        return;
                    }

                    ArrayList<String> vectorList = null;
                    if (isEntityNameTier)
                    {
                        vectorList = getVectorList(isEntityNameTier, ti, null, null, hmExtAllTierServerGraph);
                    }
                    else
                    {
                        vectorList = getVectorList(isEntityNameTier, ti, tierServerInstance.split(">")[1], tierServerInstance.split(">")[2], hmExtAllTierServerGraph);
                    }
                    if (vectorList == null)
                    {
                        return;
                    }

                    // creating normal graph object
                    GraphUniqueKeyDTO normalGraphUniqueKeyDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID, "", extendedTierInfo.graphNames);
                    // creating slow graph object
                    GraphUniqueKeyDTO slowGraphUniqueKeyDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_SLOW_GRAPHID, "", extendedTierInfo.graphNames);
                    // creating very slow graph object
                    GraphUniqueKeyDTO veryslowGraphUniqueKeyDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID, "", extendedTierInfo.graphNames);
                    // creating error graph object
                    GraphUniqueKeyDTO errorGraphUniqueKeyDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_GRAPHID, "", extendedTierInfo.graphNames);
                    // creating total count graph object
                    GraphUniqueKeyDTO totalCountGraphUniqueKeyDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
                    // creating pvs graph object
                    GraphUniqueKeyDTO PVSGraphUniqueKeyDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "", extendedTierInfo.graphNames);
                    // creating eps graph object
                    GraphUniqueKeyDTO errorSecGraphUniqueKeyDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_ERROR_SEC_GRAPHID, "", extendedTierInfo.graphNames);

                    // Counts vectors with a non-zero total count and stores their sum as the DTO
                    // total.
                    int count = getExtAllTotalNonZeroRowsCount(vectorList, totalCountGraphUniqueKeyDTO, PVSGraphUniqueKeyDTO, errorSecGraphUniqueKeyDTO, currentData, tierBTDTO);
                    if (count == 0)
                    {
                        continue;
                    }
                    // Counts rows rejected by the filter so they can be taken off the entity
                    // count.
                    int actualExtRowCount = 0;

                    tierBTDTO.setHltCriticalPCT(criticalPct);
                    tierBTDTO.setHltMajorPCT(majorPct);
                    tierBTDTO.getArrCount()[index] = count;
                    tierBTDTO.setBtCategory(reqGraphName);

                    tierBTDTO.getArrTotalVecListLen()[index] = vectorList.size();
                    for (int listIndex = 0; listIndex < vectorList.size(); listIndex++)
                    {
                        normalGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        slowGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        veryslowGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        errorGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        totalCountGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        errorSecGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        PVSGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));

                        String vectorArr[] = vectorList.get(listIndex).split(ExtendedTierInfo.VECTOR_SEPERATOR);
                        TierBusinessTransactionDTO.ExtRowData extRowData = new TierBusinessTransactionDTO.ExtRowData();

                        long normalCount = 0, slowCount = 0, veryslowCount = 0, errorCount = 0;

                        double erpsAvg = 0, cpsAvg = 0;

                        double maxResponseTime = 0.0, minResponseTime = 0.0;
                        double maxCPS = 0.0, minCPS = 0.0;
                        double maxERPS = 0.0, minERPS = 0.0;

                        // comparison
                        long cCount = 0;
                        double cAvgRespTime = 0, cAvgCPS = 0, cAvgERPS = 0;
                        double cMaxResponseTime = 0, cMinResponseTime = 0;
                        double cMaxCPS = 0, cMinCPS = 0;
                        double cMaxERPS = 0, cMinERPS = 0;

                        double bdAvgValue = 0.0;
                        double normalBDAvgValue = 0.0;
                        double slowBDAvgValue = 0.0;
                        double veryslowBDAvgValue = 0.0;
                        double errorBDAvgValue = 0.0;

                        // The total-count graph's statistics give the call count and the
                        // response-time average, minimum and maximum.
                        GraphStats stats = new GraphStats();
                        currentData.getGraphStatByGraphUniqueKeyDTO(totalCountGraphUniqueKeyDTO, stats);
                        long btCount = stats.getCount();
                        bdAvgValue = stats.getAvgData();
                        if (TimeBasedDataUtils.isEmptyORNaNSample(bdAvgValue))
                            bdAvgValue = 0.0;

                        maxResponseTime = stats.getMaxData();

                        minResponseTime = stats.getMinData();
                        if (TimeBasedDataUtils.isEmptyORNaNSample(minResponseTime))
                            minResponseTime = 0.0;

                        if (TimeBasedDataUtils.isEmptyORNaNSample(maxResponseTime))
                            maxResponseTime = 0.0;

                        currentData.getGraphStatByGraphUniqueKeyDTO(PVSGraphUniqueKeyDTO, stats);
                        cpsAvg = stats.getAvgData();
                        if (TimeBasedDataUtils.isEmptyORNaNSample(cpsAvg))
                            cpsAvg = 0.0;

                        minCPS = stats.getMinData();
                        if (TimeBasedDataUtils.isEmptyORNaNSample(minCPS))
                            minCPS = 0.0;

                        maxCPS = stats.getMaxData();
                        if (TimeBasedDataUtils.isEmptyORNaNSample(maxCPS))
                            maxCPS = 0.0;

                        currentData.getGraphStatByGraphUniqueKeyDTO(errorSecGraphUniqueKeyDTO, stats);
                        erpsAvg = stats.getAvgData();
                        if (TimeBasedDataUtils.isEmptyORNaNSample(erpsAvg))
                            erpsAvg = 0.0;

                        minERPS = stats.getMinData();
                        if (TimeBasedDataUtils.isEmptyORNaNSample(minERPS))
                            minERPS = 0.0;

                        maxERPS = stats.getMaxData();
                        if (TimeBasedDataUtils.isEmptyORNaNSample(maxERPS))
                            maxERPS = 0.0;

                        // for compare data
                        if (compareTestRunData != null)
                        {
                            stats = new GraphStats();
                            compareTestRunData.getGraphStatByGraphUniqueKeyDTO(totalCountGraphUniqueKeyDTO, stats);
                            cCount = stats.getCount();
                            cAvgRespTime = stats.getAvgData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cAvgRespTime))
                                cAvgRespTime = 0.0;

                            cMinResponseTime = stats.getMinData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cMinResponseTime))
                                cMinResponseTime = 0.0;

                            cMaxResponseTime = stats.getMaxData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cMaxResponseTime))
                                cMaxResponseTime = 0.0;

                            compareTestRunData.getGraphStatByGraphUniqueKeyDTO(PVSGraphUniqueKeyDTO, stats);
                            cAvgCPS = stats.getAvgData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cAvgCPS))
                                cAvgCPS = 0.0;

                            cMinCPS = stats.getMinData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cMinCPS))
                                cMinCPS = 0.0;

                            cMaxCPS = stats.getMaxData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cMaxCPS))
                                cMaxCPS = 0.0;

                            compareTestRunData.getGraphStatByGraphUniqueKeyDTO(errorSecGraphUniqueKeyDTO, stats);
                            cAvgERPS = stats.getAvgData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cAvgERPS))
                                cAvgERPS = 0.0;

                            cMinERPS = stats.getMinData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cMinERPS))
                                cMinERPS = 0.0;

                            cMaxERPS = stats.getMaxData();
                            if (TimeBasedDataUtils.isEmptyORNaNSample(cMaxERPS))
                                cMaxERPS = 0.0;
                        }

                        // Zero-count vectors were not counted above, so they are skipped without
                        // touching actualExtRowCount.
                        if (btCount != 0)
                        {
                            stats = currentData.getGraphStatByGraphUniqueKeyDTO(normalGraphUniqueKeyDTO, stats);
                            normalCount = stats.getCount();
                            normalBDAvgValue = stats.getAvgData();

                            stats = currentData.getGraphStatByGraphUniqueKeyDTO(slowGraphUniqueKeyDTO, stats);
                            slowCount = stats.getCount();
                            slowBDAvgValue = stats.getAvgData();

                            stats = currentData.getGraphStatByGraphUniqueKeyDTO(veryslowGraphUniqueKeyDTO, stats);
                            veryslowCount = stats.getCount();
                            veryslowBDAvgValue = stats.getAvgData();

                            stats = currentData.getGraphStatByGraphUniqueKeyDTO(errorGraphUniqueKeyDTO, stats);
                            errorCount = stats.getCount();
                            errorBDAvgValue = stats.getAvgData();

                            // Slow and very slow counts are added together as the slow share in
                            // the health check.
                            String btHealth = getBTHealth(normalCount, slowCount + veryslowCount, errorCount, criticalPct, majorPct);
                            String btName = vectorArr[vectorArr.length - 1];

                            boolean isBtAllowed = filterationOnBTData(btName, btHealth, bdAvgValue, cpsAvg, erpsAvg, tierFilter, eventFilter, btResponseTimeAvg, resOpr, btCpsAvg, cpsOpr, btErpsAvg,
                                    erpsOpr);

                            if (!isBtAllowed)
                            {
                                actualExtRowCount++;
                                continue;
                            }

                            if (tierBTDTO.getTotalCount() != 0)
                            {
                                extRowData.setoPct(roundUp((((double) btCount / (double) tierBTDTO.getTotalCount()) * 100), 2));
                            }

                            extRowData.setBt(btName);

                            // Response time is rounded to a whole number, while minimum and
                            // maximum keep three decimals.
                            extRowData.setRes(Math.round(bdAvgValue));
                            extRowData.setResMin(roundUp(minResponseTime, 3));
                            extRowData.setResMax(roundUp(maxResponseTime, 3));
                            extRowData.setCalls(btCount);

                            extRowData.setCps(roundUp(cpsAvg, 3));
                            extRowData.setCpsMin(roundUp(minCPS, 3));
                            extRowData.setCpsMax(roundUp(maxCPS, 3));

                            extRowData.setEps(roundUp(erpsAvg, 2));
                            extRowData.setEpsMin(roundUp(minERPS, 3));
                            extRowData.setEpsMax(roundUp(maxERPS, 3));

                            // compare

                            if (compareTestRunData != null)
                            {
                                extRowData.setCompareFlag(true);

                                extRowData.setcCalls(cCount);

                                extRowData.setcRes(Math.round(cAvgRespTime));
                                extRowData.setcResMin(roundUp(cMinResponseTime, 3));
                                extRowData.setcResMax(roundUp(cMaxResponseTime, 3));

                                extRowData.setcCps(roundUp(cAvgCPS, 3));
                                extRowData.setcCpsMin(roundUp(cMinCPS, 3));
                                extRowData.setcCpsMax(roundUp(cMaxCPS, 3));

                                extRowData.setcEps(roundUp(cAvgERPS, 2));
                                extRowData.setcEpsMin(roundUp(cMinERPS, 3));
                                extRowData.setcEpsMax(roundUp(cMaxERPS, 3));
                            }

                            extRowData.setHealth(btHealth);

                            extRowData.setNormalCount(normalCount);
                            extRowData.setNormalAvg(normalBDAvgValue);

                            extRowData.setSlowCount(slowCount);
                            extRowData.setSlowAvg(slowBDAvgValue);

                            extRowData.setVslowCount(veryslowCount);
                            extRowData.setVslowAvg(veryslowBDAvgValue);

                            extRowData.setErrorCount(errorCount);
                            extRowData.setErrorAvg(errorBDAvgValue);

                            // Sparklines are the full sample series, cut to the data item count
                            // and rounded to two decimals.
                            extRowData.setCallData(getArrayWithSpeSize(currentData.getTimeBasedDTO(PVSGraphUniqueKeyDTO).getArrGraphSamplesData(), currentData.getDataItemCount(), 4));

                            extRowData.setErrorData(getArrayWithSpeSize(currentData.getTimeBasedDTO(errorSecGraphUniqueKeyDTO).getArrGraphSamplesData(), currentData.getDataItemCount(), 4));

                            extRowData.setResData(getArrayWithSpeSize(currentData.getTimeBasedDTO(totalCountGraphUniqueKeyDTO).getArrGraphSamplesData(), currentData.getDataItemCount(), 4));

                            /*
                             * Setting data for cmp case
                             */

                            if (compareTestRunData != null)
                            {
                                extRowData.setcCallData(getArrayWithSpeSize(compareTestRunData.getTimeBasedDTO(PVSGraphUniqueKeyDTO).getArrGraphSamplesData(),
                                        compareTestRunData.getDataItemCount(), 4));

                                extRowData.setcErrorData(getArrayWithSpeSize(compareTestRunData.getTimeBasedDTO(errorSecGraphUniqueKeyDTO).getArrGraphSamplesData(),
                                        compareTestRunData.getDataItemCount(), 4));

                                extRowData.setcResData(getArrayWithSpeSize(compareTestRunData.getTimeBasedDTO(totalCountGraphUniqueKeyDTO).getArrGraphSamplesData(),
                                        compareTestRunData.getDataItemCount(), 4));
                            }

                            extRowData.setTier(vectorArr[0]);

                            if (!isEntityNameTier)
                            {
                                extRowData.setServer(vectorArr[1]);
                                extRowData.setInstance(vectorArr[2]);
                            }

                            tierBTDTO.addExtAllRowData(extRowData);
                        }
                    }

                    // The entity's visible count is added to the running DTO count.
                    tierBTDTO.setCount(tierBTDTO.getCount() + (count - actualExtRowCount));
                    tierBTDTO.getArrCount()[index] = count - actualExtRowCount;
                }
            }
            catch (Exception ex)
            {
                Log.stackTraceLog(className, "genExtAllBT", "", "", "Exception = ", ex);
            }

            long timeTaken = ((System.currentTimeMillis() - curTime));
            if (ModuleDebugLevel.KPILogs > 0)
                Log.debugLogAlways(className, "genExtAllBT", "", "", "Total Time taken to init ExtendedTierInfoObject = " + timeTaken + " ms.");

            return;
        }
        catch (Exception ex)
        {
            Log.stackTraceLog(className, "genExtAllBT", "", "", "Exception = ", ex);
        }
    }

    /**
     * Decides whether a BT row is shown. Text filters check that the BT name contains tierFilter,
     * ignoring case, and that the health contains eventFilter as written; empty text disables
     * them. Numeric filters compare the response time rounded to a whole number, and calls and
     * errors per second rounded to two decimals. Example: operator 0 with threshold 100 rejects a
     * response of 100.4, which formats to 100. Any exception, including a parse failure of the
     * formatted text, lets the row through.
     */
    boolean filterationOnBTData(String btName, String status, double res, double cps, double errPrSec, String tierFilter, String eventFilter, double btRespTimeAvg, byte resOpr, double btCPSAvg,
            byte cpsOpr, double btErpsAvg, byte erpsOpr)
    {
        String methodName = "filterationOnBTData";
        try
        {

            if ((tierFilter.length() > 0) && (btName.toLowerCase().indexOf(tierFilter.toLowerCase()) == -1))
            {
                return false;
            }

            if ((eventFilter.length() > 0) && (status.indexOf(eventFilter) == -1))
            {
                return false;
            }

            // operators: 0 = greater, 1 = less, 2 = equals, -1 = no filter
            if (resOpr != -1)
            {
                // DecimalFormat uses half-even rounding by default, so 12.5 formats to 12 and 13.5
                // to 14.
                DecimalFormat formatter = new DecimalFormat("#.");
                double resTimeFormat = Double.parseDouble(formatter.format(res));

                if (resOpr == 0)
                {
                    if (resTimeFormat <= btRespTimeAvg)
                    {
                        return false;
                    }

                }
                else if (resOpr == 1)
                {
                    if (resTimeFormat >= btRespTimeAvg)
                    {
                        return false;
                    }

                }
                else if (resOpr == 2)
                {
                    if (resTimeFormat != btRespTimeAvg)
                    {
                        return false;
                    }
                }
            }

            if (cpsOpr != -1)
            {
                DecimalFormat formatter = new DecimalFormat("#.##");
                double cpsFormat = Double.parseDouble(formatter.format(cps));

                if (cpsOpr == 0)
                {
                    if (cpsFormat <= btCPSAvg)
                    {
                        return false;
                    }
                }

                else if (cpsOpr == 1)
                {
                    if (cpsFormat >= btCPSAvg)
                    {
                        return false;
                    }
                }

                else if (cpsOpr == 2)
                {

                    if (cpsFormat != btCPSAvg)
                    {
                        return false;
                    }
                }
            }

            // Without an errors-per-second filter the row passes here.
            if (erpsOpr == -1)
            {
                return true;
            }

            DecimalFormat formatter = new DecimalFormat("#.##");
            double erpsFormat = Double.parseDouble(formatter.format(errPrSec));

            if (erpsOpr == 0)
            {
                if (erpsFormat > btErpsAvg)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else if (erpsOpr == 1)
            {
                if (erpsFormat < btErpsAvg)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else if (erpsOpr == 2)
            {
                if (erpsFormat == btErpsAvg)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            return true;
        }
        catch (Exception ex)
        {
            Log.errorLog(className, methodName, "", "", "Exception " + ex);
            return true;
        }

    }

    /**
     * Returns an icon name from the share of slow and error calls. Example: normal 80, slow 18 and
     * errors 2 give 20 percent, which with thresholds 50 and 10 is "major.png". Both thresholds
     * are inclusive, and a zero total is "normal.png".
     */
    private String getBTHealth(double normalCount, double slowCount, double errorCount, double cricticalPCT, double majorPCT)
    {
        try
        {
            double total = normalCount + slowCount + errorCount;
            if (total == 0)
            {
                return "normal.png";
            }

            double chkPct = (slowCount + errorCount) / total * 100;

            if (ModuleDebugLevel.KPILogs > 3)
                Log.debugLogAlways(className, "genExtAllBT", "", "", "total = " + total + ", chkPct = " + chkPct + ", cricticalPCT = " + cricticalPCT + ", majorPCT = " + majorPCT + ", isCric = " + (chkPct >= cricticalPCT)
                        + ", ismajor = " + (chkPct >= majorPCT));

            if (chkPct >= cricticalPCT)
            {
                return "critical.png";
            }
            else if (chkPct >= majorPCT)
            {
                return "major.png";
            }
            return "normal.png";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "normal.png";
    }

    // a precession of -1 keeps the raw sample values, any other value rounds them
    private double[] getArrayWithSpeSize(double[] sampleArr, int size, int precession)
    {
        // The result has size entries, so sampleArr must hold at least that many.
        double[] array = new double[size];
        for (int index = 0; index < array.length; index++)
        {
            // x != x is only true for NaN, which becomes 0.
            if (sampleArr[index] != sampleArr[index])
            {
                array[index] = 0;
            }
            else
            {
                if (precession != -1)
                {
                    array[index] = roundUp(sampleArr[index]);
                }
                else
                {
                    array[index] = sampleArr[index];
                }
            }
        }
        return array;
    }

    /**
     * Copies the first size entries of a long array.
     */
    private long[] getArrayWithSpeSize(long[] sampleArr, int size)
    {
        long[] array = new long[size];
        for (int index = 0; index < array.length; index++)
        {
            if (sampleArr[index] != sampleArr[index])
            {
                array[index] = 0;
            }
            else
            {
                array[index] = sampleArr[index];
            }
        }
        return array;
    }


    /**
     * Returns true when every entity's stored last index has reached its vector list length.
     * Otherwise it returns true only when every current index is at or past its list's end.
     * Exceptions give false.
     */
    private boolean checkTierDTOVecListCount(TierBusinessTransactionDTO tierBTDTO, int[] currLastIndex)
    {
        try
        {
            boolean res1 = true;
            for (int index = 0; index < tierBTDTO.getArrCount().length; index++)
            {
                if (tierBTDTO.getArrTotalVecListLen()[index] > tierBTDTO.getArrLastIndex()[index])
                    res1 = false;
            }

            boolean res2 = true;
            for (int index = 0; index < currLastIndex.length; index++)
            {
                if ((tierBTDTO.getArrTotalVecListLen()[index] - 1) >= currLastIndex[index])
                    res2 = false;
            }

            if (res1)
                return res1;
            else
                return res2;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Gson wrapper for all integration points of the listed tiers, without a backend filter.
     */
    public String getIntegrationData(String reqTierName, TimeBasedTestRunData currentData)
    {
        IntergrationPointDTO intergrationPointDTO = getIntegrationData(reqTierName, currentData, true, null);
        Gson gson = new GsonBuilder().create();
        return gson.toJson(intergrationPointDTO);
    }

    /**
     * Builds integration-point rows for each listed extended tier. Each backend gets health from
     * the tier's KPI alert entry, availability, and an IP list from the BCI-to-CMON file. It also
     * gets stats and sample series from graph slots 0 (calls per second), 1 (response), 2 (call
     * count), 4 (total count) and 5 (errors per second). Equal rows are merged, and IP thread
     * stats are added at the end. Returns null when the data set is null or on exception.
     */
    public IntergrationPointDTO getIntegrationData(String tierList, TimeBasedTestRunData timeBasedTestRunData, boolean historical, String actualBackendName) {

        if (ModuleDebugLevel.KPILogs > 3) {
            Log.debugLogAlways(className, "getIntegrationData", "", "", "Method called tierList = " + tierList + ", tbtrd = " + timeBasedTestRunData + ", actualBackendName = " + actualBackendName);
        }

        try {
            if (timeBasedTestRunData == null) {
                Log.errorLog(className, "getIntegrationData", "", "", "timeBasedTestRunData is null");
                return null;
            }
            HashMap backendMap = new HashMap();
            long endTimeStamp = 0;
            long startTimeStamp = 0;
            IntergrationPointDTO intPointDTO = new IntergrationPointDTO();
            ArrayList extRowData = intPointDTO.getExtRowData();
            //here calculate start and end time using last timestamp value from absTimeStamp
            if (timeBasedTestRunData != null && timeBasedTestRunData.getDataItemCount() > 0) {
                endTimeStamp = (long) timeBasedTestRunData.getAbsTimeStamp();
                startTimeStamp = timeBasedTestRunData.getTimeStampArray()[0];

                if (endTimeStamp == 0) {
                    endTimeStamp = timeBasedTestRunData.getTimeStampArray()[timeBasedTestRunData.getDataItemCount() - 1];
                }

                if (timeBasedTestRunData.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME) {
                    endTimeStamp = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getEndDateTime());
                    startTimeStamp = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getStartDateTime());
                }
            }
            intPointDTO.setDcName(dcName);

            intPointDTO.setTiersList(extendedTierInfo.getAllTiersList());
            intPointDTO.setStartTimeStamp(startTimeStamp);
            intPointDTO.setEndTimeStamp(endTimeStamp);
            // Timestamps are copied up to the data item count as the series x values.
            ArrayList arr = new ArrayList<>();
            for (int i = 0; i < timeBasedTestRunData.getDataItemCount(); i++) {
                arr.add(timeBasedTestRunData.getTimeStampArray()[i]);
            }
            intPointDTO.setTsArray(arr);
            intPointDTO.setTimeZone(TimeZone.getDefault().getID());

            // Loaded once per instance, and later calls reuse it.
            if (bciCMONMapPropObj == null) {
                bciCMONMapPropObj = new Properties();
                File file = new File(bciToCmonIPMapFileName);
                if (file.exists()) {
                    try (FileInputStream fis = new FileInputStream(file)) {
                        bciCMONMapPropObj.load(fis);
                    }
                }
            }

            if (ModuleDebugLevel.KPILogs > 2) {
                Log.debugLogAlways(className, "getIntegrationData", "", "", "derivedGraphInfo is startTimeStamp = " + startTimeStamp + ", endTimeStamp = " + endTimeStamp);
            }
            String[] arrTiers = tierList.split(",");
            KPIAlertMapProcessor kpiAlertMapProObj = extendedTierInfo.getKpiAlertMapProObj();
            for (int i = 0; i < arrTiers.length; i++) {
                String tierName = arrTiers[i].trim();

                EntityDataKey entityDataKey = getEntityDataKey(tierName, "Tier");

                KPIAlertMapProcessor.KPITierAlert tierAlertObj = null;
                if (kpiAlertMapProObj != null) {
                    tierAlertObj = kpiAlertMapProObj.getTierAlert().get(entityDataKey);
                }
                // Only extended tiers have backend maps, so other names are logged and skipped.
                ExtendedOneToOneTierInfo extInfo = extendedTierInfo.getExtendedTierMap().get(tierName);
                if (extInfo == null) {
                    Log.errorLog(className, "getIntegrationData", "", "", "ExtInfo was null for tierName = " + tierName);
                    continue;
                } else {
                    HashMap mapBackends = extInfo.getBackendTiers();
                    String arrBackendList[] = null;

                    Iterator itr = mapBackends.keySet().iterator();

                    // Paths and mapping files are reloaded for each tier in the list, so display
                    // names follow the files as they are now.
                    initPropertieFiles();
                    loadPropertieFiles();

                    if (tierAlertObj != null) {
                        tierAlertObj.getTierAlert();
                        tierAlertObj.getServersList();
                        tierAlertObj.getInstancesList();
                        tierAlertObj.getBackendsList();
                    }

                    while (itr.hasNext()) {
                        String isIPActive = "1";
                        IntergrationPointDTO.IntegrationData intgPointData = new IntergrationPointDTO.IntegrationData();
                        String backEndName = (String) itr.next();
                        //skip other IPs in pie chart if user has opted only for one IP
                        if (actualBackendName != null && !actualBackendName.equals("null") && !actualBackendName.equals("") && !actualBackendName.equals("NA") && !actualBackendName.equals(backEndName)) {
                            if (ModuleDebugLevel.KPILogs > 0) {
                                Log.debugLogAlways(className, "getIntegrationData", "", "", "Skipping backEndName = " + backEndName);
                            }
                            continue;
                        }
                        String displayName = getTierMappedName(backEndName);
                        if (timeBasedTestRunData != null) {
                            //getting ip thread stats data
                            ExtendedIPThreadStats extendedIPThreadStats = new ExtendedIPThreadStats();

                            // Comma list of CMON IP names mapped to this backend; a missing entry
                            // leaves the IP list empty.
                            String arrIps = bciCMONMapPropObj.getProperty(backEndName);
                            if (arrIps != null && arrIps.length() > 0) {
                                arrBackendList = arrIps.split(",");
                                for (int ipIndex = 0; ipIndex < arrBackendList.length; ipIndex++) {
                                    extendedIPThreadStats.getIpList().add(arrBackendList[ipIndex]);
                                }
                            }
                            intgPointData.setExtendedIPThreadStats(extendedIPThreadStats);
                        } else {
                            Log.errorLog(className, "getIntegrationData", "", "", "timeBasedTestRunData is null.");
                        }

                        // Health needs both a topology entry for the tier and an alert entry for
                        // the backend. A critical counter above 0 gives critical, a warning
                        // counter above 0 gives major, and anything else gives normal.
                        if (extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null && extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(entityDataKey) != null) {
                            if (ModuleDebugLevel.KPILogs > 2) {
                                Log.debugLogAlways(className, "getIntegrationData", "", "", "backEndName  = " + backEndName + ", backendMap = " + backendMap);
                            }
                            EntityDataKey backEndNameKey = new EntityDataKey(backEndName, "Backend");

                            TopologyEntity alertObjBk = (tierAlertObj == null) ? null : tierAlertObj.getBackEndMap().get(backEndNameKey);
                            //setting health and alert counts for backend tier
                            if (alertObjBk != null) {
                                if (alertObjBk.getCriticalAlertCounter() > 0) {
                                    intgPointData.setHealth("critical.png");
                                } else if (alertObjBk.getWarningAlertCounter() > 0) {
                                    intgPointData.setHealth("major.png");
                                } else {
                                    intgPointData.setHealth("normal.png");
                                }
                                intgPointData.setCriticalCount(alertObjBk.getCriticalAlertCounter());
                                intgPointData.setMajorCount(alertObjBk.getWarningAlertCounter());

                            } else {
                                intgPointData.setHealth("normal.png");
                            }
                        } else {
                            intgPointData.setHealth("normal.png");
                        }

                        intgPointData.setDiscoverName(backEndName);
                        intgPointData.setDispalyName(displayName);

                        GraphStats graphStats = new GraphStats();

                        if (ModuleDebugLevel.KPILogs > 3) {
                            Log.debugLogAlways(className, "getIntegrationData", "", "", "intPointDTO = " + intgPointData + ", is startTimeStamp = " + startTimeStamp + ", endTimeStamp = " + endTimeStamp);
                        }

                        //setting active status of IP based on its data coming at integration point page plotting
                        isIPActive = extendedTierInfo.isIPActive(backEndName, timeBasedTestRunData, graphStats);
                        intgPointData.setAvailable(isIPActive);

                        // A backend without info adds no row.
                        TierBackendInfo tierBackendInfo = (TierBackendInfo) mapBackends.get(backEndName);
                        if (tierBackendInfo == null) {
                            if (ModuleDebugLevel.KPILogs > 0) {
                                Log.errorLog(className, "getIntegrationData", "", "", "tierBackendInfo is null");
                            }
                            continue;
                        }
                        ArrayList tierGraphList = tierBackendInfo.getTierGraphDTOList();
                        for (int j = 0; j < tierGraphList.size(); j++) {
                            TierGraphInfo tierGraphInfo = (TierGraphInfo) tierGraphList.get(j);

                            if (tierGraphInfo != null) {

                                TimeBasedDTO timeBasedDTO = null;
                                DerivedGraphInfo derivedGraphInfo = null;

                                if (tierGraphInfo.isDerivedGraph()) {

                                    graphStats = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), graphStats);
                                    derivedGraphInfo = timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber());

                                    if (derivedGraphInfo == null) {
                                        if (ModuleDebugLevel.KPILogs > 0) {
                                            Log.errorLog(className, "getIntegrationData", "", "", "derivedGraphInfo is null");
                                        }
                                        continue;
                                    }

                                } else {
                                    graphStats = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(tierGraphInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
                                    timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(tierGraphInfo.getGraphUniqueKeyDTOList().get(0));
                                    if (timeBasedDTO == null) {
                                        if (ModuleDebugLevel.KPILogs > 0) {
                                            Log.errorLog(className, "getIntegrationData", "", "", "timeBasedDTO coming null for tierGraphInfo = " + timeBasedDTO);
                                        }
                                        continue;
                                    }
                                }

                                if (graphStats == null) {
                                    if (ModuleDebugLevel.KPILogs > 0) {
                                        Log.errorLog(className, "getIntegrationData", "", "", "graphStats coming null for tierGraphInfo = " + tierGraphInfo);
                                    }
                                } else {
                                    // The average, with empty or NaN as 0; slot 4 uses the sample
                                    // count instead.
                                    double avg = 0;
                                    if (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())) {
                                        avg = graphStats.getAvgData();
                                    }

                                    if (j == 4) {
                                        avg = graphStats.getCount();
                                    }
                                    if (j == 5) {
                                        if (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())) {
                                            avg = graphStats.getAvgData();
                                        } else {
                                            avg = 0;
                                        }
                                    }

                                    double min = 0;

                                    if (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMinData())) {
                                        min = graphStats.getMinData();
                                    }

                                    double max = 0;

                                    if (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMaxData())) {
                                        max = graphStats.getMaxData();
                                    }
                                    //if cps
                                    if (j == 0) {
                                        intgPointData.setCps(roundUp(avg, 3));
                                        intgPointData.setCpsMin(min);
                                        intgPointData.setCpsMax(max);
                                        
                                        //if res
                                    } else if (j == 1) {
                                        intgPointData.setRes(roundUp(avg, 3));
                                        intgPointData.setResMin(roundUp(min, 3));
                                        intgPointData.setResMax(roundUp(max, 3));
                                        //if callCount
                                    } else if (j == 2) {
                                        // The call count uses the slot-2 average kept to two
                                        // decimals.
                                        intgPointData.setCallCount(roundUp(avg, 2));
                                        intgPointData.setCountMin(min);
                                        intgPointData.setCountMax(max);
                                        //if error eps
                                    } else if (j == 5) {
                                        // The error total is the last sample of slot 5.
                                        double total = 0;
                                        if (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getLastSample())) {
                                            total = graphStats.getLastSample();
                                        }
                                        intgPointData.setEpsTotal(total);
                                        intgPointData.setEps(roundUp(avg, 2));
                                        intgPointData.setEpsMin(min);
                                        intgPointData.setEpsMax(max);
                                    }

                                    double[] data = null;
                                    //getting avg data for graph
                                    if (timeBasedDTO != null) {
                                        data = timeBasedDTO.getArrGraphSamplesData();
                                    } else {
                                        data = derivedGraphInfo.getArrDerivedSampleData();
                                    }

                                    //set total cps as the sum of all count samples
                                    if (j == 4) {
                                        double counter = 0;
                                        long arrCountData[] = timeBasedDTO.getArrCountData();
                                        for (int b = 0; b < arrCountData.length; b++) {
                                            counter = counter + arrCountData[b];
                                        }
                                        if (TimeBasedDataUtils.isEmptyORNaNSample(counter)) {
                                            counter = 0;
                                        }
                                        intgPointData.setTotalCps(roundUp(counter, 2));
                                    }

                                    ArrayList dataList = new ArrayList();
                                    ArrayList arr1 = new ArrayList();

                                    // One value per sample, kept to three decimals, with empty or
                                    // NaN as 0.
                                    for (int k = 0; k < timeBasedTestRunData.getDataItemCount(); k++) {


                                        if (!TimeBasedDataUtils.isEmptyORNaNSample(data[k])) {
                                            dataList.add(roundUp(data[k], 3));
                                        } else {
                                            dataList.add(0.0);
                                        }
                                    }
                                    //if call count graph then set data in call graph
                                    if (j == 0) {
                                        intgPointData.setCallData(dataList);
                                        //if response graph
                                    } else if (j == 1) {
                                        intgPointData.setResData(dataList);
                                        //if error graph error eps
                                    } else if (j == 5) {
                                        intgPointData.setErrorData(dataList);
                                    }
                                }
                            }
                        }

                        //skip IPs that send zero CPS values
                        if (isNonZeroIP() && intgPointData.getCps() == 0) {
                            continue;
                        }
                        // An equal row already in the list absorbs this one through group.
                        int index = extRowData.indexOf(intgPointData);
                        if (index != -1) {
                            IntergrationPointDTO.IntegrationData tobeGroupedDTO = ((IntergrationPointDTO.IntegrationData) extRowData.get(index));
                            tobeGroupedDTO.group(intgPointData);
                        } else {
                            extRowData.add(intgPointData);
                        }
                    }
                    // The count is reset after each tier to the number of rows so far.
                    intPointDTO.setCount(extRowData.size());
                }
            }

            //getting thread stats data for ip's and setting into dto object
            extRowData = intPointDTO.getExtRowData();
            for (int i = 0; i < extRowData.size(); i++) {
                IntergrationPointDTO.IntegrationData integrationData = (IntergrationPointDTO.IntegrationData) extRowData.get(i);
                if (integrationData != null && integrationData.getExtendedIPThreadStats() != null && integrationData.getExtendedIPThreadStats().getIpList().size() != 0) {
                    String ipNames = integrationData.getUniqueNames(integrationData.getExtendedIPThreadStats().getIpList());
                    ExtendedIPThreadStats extendedIPThreadStats = genIPThreadStatsJSON(timeBasedTestRunData, ipNames, true, true);
                    extendedIPThreadStats.setIpName(ipNames);
                    ArrayList threadStats = extendedIPThreadStats.getTierThreadStats();
                    // Active threads and thread limits are summed over every tier that the row's
                    // IPs report.
                    double activeThread = 0;
                    double totalThread = 0;
                    for (int x = 0; x < threadStats.size(); x++) {
                        activeThread = activeThread + ((ExtendedIPThreadStats.TierThreadStats) threadStats.get(x)).getActiveThread();
                        totalThread = totalThread + ((ExtendedIPThreadStats.TierThreadStats) threadStats.get(x)).getCountLimit();
                    }
                    integrationData.setActiveThread(activeThread);
                    integrationData.setTotalThread(totalThread);
                    integrationData.setExtendedIPThreadStats(extendedIPThreadStats);
                }
            }
            intPointDTO.postProcess();
            if (ModuleDebugLevel.KPILogs > 1) {
                Log.debugLogAlways(className, "getIntegrationData", "", "", "intergrationPointDTO = " + intPointDTO);
            }
            return intPointDTO;

        } catch (Exception e) {
            e.printStackTrace();
            Log.stackTraceLog(className, "getIntegrationData", "", "", "Exception: ", e);
        }
        return null;
    }

    /**
     * Turns one entity into {green, yellow, red, minor sum, major sum, critical sum}. Its color
     * sets a single 1, and its positive counters are copied. A null entity gives all zeros.
     */
    private int[] getAlertCount(TopologyEntity alertObj) {
        int redCount = 0, yellowCount = 0, greenCount = 0, minorCount = 0, majorCount = 0, criticalCount = 0;
        try {

            if (alertObj == null) {
                if (ModuleDebugLevel.KPILogs > 0) {
                    Log.errorLog(className, "getAlertColorPCT", "", "", "entityList was null/zeroSize.");
                }
                return new int[]{greenCount, yellowCount, redCount, minorCount, majorCount, criticalCount};
            }

            if (alertObj.getEntityColor().equalsIgnoreCase("R")) {
                redCount++;
            }

            if (alertObj.getEntityColor().equalsIgnoreCase("Y")) {
                yellowCount++;
            }
            if (alertObj.getEntityColor().equalsIgnoreCase("G")) {
                greenCount++;
            }

            if (alertObj.getCriticalAlertCounter() > 0) {
                criticalCount = criticalCount + alertObj.getCriticalAlertCounter();
            }

            if (alertObj.getMajorAlertCounter() > 0) {
                majorCount = majorCount + alertObj.getMajorAlertCounter();
            }

            if (alertObj.getMinorAlertCounter() > 0) {
                minorCount = minorCount + alertObj.getMinorAlertCounter();
            }

            return new int[]{greenCount, yellowCount, redCount, minorCount, majorCount, criticalCount};

        } catch (Exception e) {
            e.printStackTrace();

        }

        return new int[]{0, 0, 0, 0, 0, 0};
    }

    /**
     * Gson wrapper; names are mapped through the BCI-to-CMON file before lookup.
     */
    public String genIPThreadStatsJSON(TimeBasedTestRunData timeBasedTestRunData, String arrIP) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(genIPThreadStatsJSON(timeBasedTestRunData, arrIP, true));
    }

    /**
     * With isBCINames false, each name is replaced by its mapped CMON list when one exists.
     */
    public ExtendedIPThreadStats genIPThreadStatsJSON(TimeBasedTestRunData timeBasedTestRunData, String arrIP, boolean isCMONName) {
        return genIPThreadStatsJSON(timeBasedTestRunData, arrIP, false, isCMONName);
    }

    /**
     * Gathers thread statistics per CMON IP name. Each name, or its mapped comma list, is looked
     * up in the IP thread map, which gives tiers with their vector names. Per tier, the averages
     * of the limit and active-thread graphs are summed over its vectors, truncating each average
     * to int. Example: limits averaging 50.7 and 30.2 give 80. A missing map or an exception
     * returns what was built so far.
     */
    public ExtendedIPThreadStats genIPThreadStatsJSON(TimeBasedTestRunData timeBasedTestRunData, String arrIP, boolean isBCINames, boolean isCMONName) {
        ExtendedIPThreadStats extendedIPThreadStats = new ExtendedIPThreadStats();
        try {
            if (extendedTierInfo.getIpThreadInfoMap() == null) {
                Log.errorLog(className, "genIPThreadStatsJSON", "", "", "getIpThreadInfoMap was null...");
                return extendedIPThreadStats;
            }

            String[] arrIPsNames = arrIP.split(",");
            GraphUniqueKeyDTO graphLimitKeyObj = new GraphUniqueKeyDTO(ExtendedTierInfo.IP_THREAD_STATS_GROUPID, ExtendedTierInfo.IP_THREAD_STATS_TCL, null, null);
            GraphUniqueKeyDTO graphActiveThreadKeyObj = new GraphUniqueKeyDTO(ExtendedTierInfo.IP_THREAD_STATS_GROUPID, ExtendedTierInfo.IP_THREAD_STATS_NAT, null, null);
            GraphStats graphStatsObj = new GraphStats();
            //getting cmondata getter properties
            if (bciCMONMapPropObj == null) {
                bciCMONMapPropObj = new Properties();
                File file = new File(bciToCmonIPMapFileName);
                if (file.exists()) {
                    try (FileInputStream fis = new FileInputStream(file)) {
                        bciCMONMapPropObj.load(fis);
                    }
                }
            }

            int limitCount = 0;
            int activeThreadCount = 0;

            if (ModuleDebugLevel.KPILogs > 0) {
                Log.debugLogAlways(className, "genIPThreadStatsJSON", "", "", "CHECK2: bciToCmonIPMapFileName = " + bciToCmonIPMapFileName + ", bciCMONMapPropObj = " + bciCMONMapPropObj.keySet());
            }
            HashMap tierMap = null;
            for (int i = 0; i < arrIPsNames.length; i++) {
                String arrIPs = arrIPsNames[i];
                if (!isBCINames) {
                    // Unmapped names are used as they are, through getProperty's default argument.
                    arrIPs = bciCMONMapPropObj.getProperty(arrIPsNames[i], arrIPsNames[i]);
                }

                //getting array of ips which are mapped to bci name
                String[] arrIp = arrIPs.split(",");
                //doing action for all ips one by one for its mapped bci name

                if (ModuleDebugLevel.KPILogs > 2) {
                    Log.debugLogAlways(className, "genIPThreadStatsJSON", "", "", "CHECK: Test = " + arrIPs + ", arrIP[i] = " + arrIPsNames[i]);
                }

                for (int j = 0; j < arrIp.length; j++) {
                    ArrayList tierThreadStatsList = new ArrayList();
                    //getting cmon name of ip
                    String cmonName = arrIp[j];
                    //getting tierGraphName-limit naming convention map for each ip
                    tierMap = (HashMap) extendedTierInfo.getIpThreadInfoMap().get(cmonName);

                    if (ModuleDebugLevel.KPILogs > 2) {
                        Log.debugLogAlways(className, "genIPThreadStatsJSON", "", "", "CHECK1:Tier HashMap = " + tierMap + ", arrIP[i] = " + arrIPsNames[i] + ", monitorName = " + cmonName);
                    }

                    // IPs without thread info are skipped and not listed.
                    if (tierMap == null || tierMap.size() == 0) {
                        continue;
                    }

                    //setting list of ips which are fetched from cmon
                    if (!extendedIPThreadStats.getIpList().contains(cmonName)) {
                        extendedIPThreadStats.getIpList().add(cmonName);
                    }

                    //iterating tiers (one tier may include multiple machines/processes)
                    Iterator tierItr = tierMap.entrySet().iterator();
                    Map.Entry tierEntry = null;

                    while (tierItr.hasNext()) {

                        ExtendedIPThreadStats.TierThreadStats tierThreadStatsItr = new ExtendedIPThreadStats.TierThreadStats();
                        tierEntry = (Map.Entry) tierItr.next();

                        //tier name 
                        tierThreadStatsItr.setTierName((String) tierEntry.getKey());

                        //getting graph name-limit naming convention list for each tier
                        ArrayList arrNameSC = (ArrayList) tierEntry.getValue();

                        limitCount = 0;
                        activeThreadCount = 0;
                        //iterating each machine/process's limit graph name 
                        for (int k = 0; k < arrNameSC.size(); k++) {

                            // The two keys are reused, and only their vector name changes per
                            // vector.
                            graphLimitKeyObj.setVectorName(extendedTierInfo.getGraphNames(), (String) arrNameSC.get(k));
                            graphActiveThreadKeyObj.setVectorName(extendedTierInfo.getGraphNames(), (String) arrNameSC.get(k));

                            ExtendedIPThreadStats.ExtendedIPIndividualThreadStats threadStats = new ExtendedIPThreadStats.ExtendedIPIndividualThreadStats();

                            //setting name of server and instance
                            try {
                                // Vectors are "tier>server>instance"; a shorter name leaves server
                                // or instance unset.
                                String arrName[] = ((String) arrNameSC.get(k)).split(">");
                                threadStats.setServerName(arrName[1]);
                                threadStats.setInstanceName(arrName[2]);
                            } catch (Exception ex) {
                            }

                            timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphLimitKeyObj, graphStatsObj);
                            limitCount = (int) (limitCount + graphStatsObj.getAvgData());
                            threadStats.setCountLimit((int) graphStatsObj.getAvgData());

                            timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphActiveThreadKeyObj, graphStatsObj);
                            activeThreadCount = (int) (activeThreadCount + graphStatsObj.getAvgData());
                            threadStats.setActiveThread((int) graphStatsObj.getAvgData());
                        }

                        // Tier totals are stored after all of the tier's vectors have been summed.
                        tierThreadStatsItr.setCountLimit(limitCount);
                        tierThreadStatsItr.setActiveThread(activeThreadCount);

                        extendedIPThreadStats.addTierStatsObj(tierThreadStatsItr);
                        tierThreadStatsList.add((ExtendedIPThreadStats.TierThreadStats) DeepCopy.copy(tierThreadStatsItr, "jordan"));
                    }
                    extendedIPThreadStats.addIndividualTierThreadStats(tierThreadStatsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extendedIPThreadStats;
    }

    /**
     * Selects the topology and alert snapshot used by every lookup; set it before generating.
     */
    public void setGraphTimeKey(String graphTimeKey) {
        this.graphTimeKey = graphTimeKey;
    }

    public String getGraphTimeKey() {
        return graphTimeKey;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * A non-null store name turns on the app and tier filter in generateBackendData and
     * generateLayoutData.
     */
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Takes effect at the next init call, which generateJSON and getIntegrationData make.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }
    }
