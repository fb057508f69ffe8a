package pac1.Bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Builds the flow map node, link and time range data from extended tier info and time based test
 * run data. It also adds per-tier pvs, res, cpu and count values for non-ND tiers.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable {

    private static String className = "ExtendedTierInfoJSONGenerator";

    private ExtendedTierInfo extendedTierInfo = null;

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
     * Any value other than "average" makes non-ND tier values use the last sample.
     */
    public String requestType = "average";
    public static String DEFAULT_VALUE = "-1";
    public static int DEFAULT_BTVALUE = -1;
    public TimeBasedTestRunData timeBasedTestRunData = null;

    private String tierMapFileName = null;
    private String bciToCmonIPMapFileName = null;
    private String tierGroupMapFileName = null;
    private String tierCoordinatesFileName = null;
    private String userName = null;
    private String flowMapName = null;
    private String graphTimeKey = null;
    private boolean nonZeroIP = true;
    private boolean isNonNDInfo = false;
    private String dcName = null;
    private Properties tierMappingProperites = null;
    private Properties tierGroupMappingProperites = null;
    private Properties tierCoordinateProperites = null;
    private Properties bciCMONMapPropObj = null;
    int debugLevel = 0;
    private HashMap<String,ArrayList<String>> zeroClsBackEndsMap = new HashMap<String, ArrayList<String>>();
    private String arrBackedGraphs[] = {"calls", "resCalls", "callCount", "errors"};
    /**
     * Parallel to arrBTGraphNames: the color at index i belongs to the graph name at index i.
     */
    static String[] arrBTColors = {"#9ADE32", "#FF0000", "#FFA500", "#8E1ACC"};
    static String[] arrBTGraphNames = {"Normal", "VerySlow", "Slow", "Errors"};
    boolean isSaveFlowMap = false;
    boolean isMappingShared = true;
    String storeName;
    String appName;
    Map<String, AppTierDetails> appTierMap = null;
    List<String> appTierList = null;
    public ExtendedTierInfoJSONGenerator(ExtendedTierInfo extendedTierInfo, String userName, String flowMapName, boolean isSaveFlowMap) {
        this.extendedTierInfo = extendedTierInfo;
        this.userName = userName;
        debugLevel = EDConfig.getDebugLevel();
        this.isSaveFlowMap = isSaveFlowMap;
        this.flowMapName = flowMapName;
        initPropertieFiles();
    }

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
     * Save-flow-map mode resolves per-map files. Otherwise every path points to the default flow
     * map folder. Exceptions are logged and the fields keep their previous values.
     */
    private void initPropertieFiles() {
        try {
            if (ModuleDebugLevel.KPILogs > 3)
                Log.debugLogAlways(className, "initPropertieFiles", "", "", "Method called.");
            if (isSaveFlowMap) {
                initSaveFlowMapPropFiles();
                return;
            }
            tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";
            tierCoordinatesFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierCoordinates.properties";
            tierGroupMapFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/default/TierGroupMapping.properties";
            bciToCmonIPMapFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/default/BCICMONIPMapping.properties";
            appTierMap = GeoMapStoreUtility.retriveAppTierMap(isNonNDInfo);
            // appTierList is filled only when appName is non-null and the map has an entry for it.
            // Otherwise it keeps its previous value.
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

    private void initSaveFlowMapPropFiles() {
        try {
            if(isMappingShared)
            tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/TierMapping.properties";
            else
            tierMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/" + flowMapName + "/TierMapping.properties";
            // In save mode, only coordinates and group mapping are per map. The BCI to CMON IP
            // mapping always comes from the default folder.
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

            // A flow map without its own coordinates or group mapping file falls back to the
            // default folder's file.
            if (!(new File(tierCoordinatesFileName).exists())) {
                tierCoordinatesFileName = Config.getWorkPath() + "/webapps" + "/.flowmaps/default/TierCoordinates.properties";
            }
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
     * Returns null when generation fails.
     */
    public String generateJSON(TimeBasedTestRunData timeBasedTestRunData) {
        ExtendedTierJSONData data = generateJSON(timeBasedTestRunData,true);
        return (data == null ? null :data.convertTOJSONString());
    }

    /**
     * Order matters: the per-call backend map is cleared, file paths are re-resolved and
     * properties reloaded before any data is built. Backend data must come before layout data
     * because generateBackendData fills tierBackendInfo and generateLayoutData reads it. Any
     * exception is logged and null is returned.
     */
    public ExtendedTierJSONData generateJSON(TimeBasedTestRunData timeBasedTestRunData,boolean generateNodesInfo) {
        ExtendedTierJSONData nodeLinkArray = new ExtendedTierJSONData();
        try {
            long ts = System.currentTimeMillis();
            this.timeBasedTestRunData = timeBasedTestRunData;
            HashMap<String, ArrayList<TierBackendInfo>> tierBackendInfo = null;
            // Cleared so backends recorded by a previous call are not reported again.
            zeroClsBackEndsMap.clear();
            initPropertieFiles();
            loadPropertieFiles();
            tierBackendInfo = new HashMap<String, ArrayList<TierBackendInfo>>();
            generateBackendData(timeBasedTestRunData, tierBackendInfo, nodeLinkArray);
            if (ModuleDebugLevel.KPILogs > 3) {
                Log.debugLogAlways(className, "generateJSON", "", "", "zeroClsBackEndsMap = " + zeroClsBackEndsMap);
            }
            generateLayoutData(timeBasedTestRunData, tierBackendInfo, nodeLinkArray);
            // 1. Get time stamp from this time stamp array. and set it in extended tier json data.
            long startTime = 0;
            long endTime = 0;
            int gridDataItemCount = 1;
            if (ModuleDebugLevel.KPILogs > 0) {
                timeBasedTestRunData.logInfo();
            }
            // Start is the first sample's timestamp and end is the absolute timestamp. When that
            // is 0, the last sample is used instead, e.g. 5 items take getTimeStampArray()[4].
            if(timeBasedTestRunData!=null && timeBasedTestRunData.getDataItemCount()>0) {
                endTime = (long) timeBasedTestRunData.getAbsTimeStamp();
                startTime = timeBasedTestRunData.getTimeStampArray()[0];
                gridDataItemCount = timeBasedTestRunData.getDataItemCount();
                if(endTime == 0){
                    endTime = timeBasedTestRunData.getTimeStampArray()[gridDataItemCount - 1];
                }
                // type 2 is a custom duration: take its start and end times
                if(timeBasedTestRunData.getTestRunDataTypeObj().getType() == 2) {
                    // Both strings must parse as longs. Otherwise NumberFormatException reaches
                    // the catch and the whole call returns null.
                    endTime = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getEndDateTime());
                    startTime = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getStartDateTime());
                }
                }else if(timeBasedTestRunData!=null){
                           endTime = (long) timeBasedTestRunData.getAbsTimeStamp();
            }else{
                           Log.errorLog(className, "generateJSON", "", "", "Method called. TimeBasedTestRunData is null.");
            }
            nodeLinkArray.setDcName(dcName);
            nodeLinkArray.setStartTimeStamp(startTime);
            nodeLinkArray.setEndTimeStamp(endTime);
            nodeLinkArray.postProcessNodeInfo();
            nodeLinkArray.postProcessCallData();
            // Non-ND tier entries are added only after postProcessNodeInfo and postProcessCallData
            // have run.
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
                // Positions line up with tierGraphList: 0 is pvs, 1 is res and 2 is cpu. Count has
                // no graph of its own and reuses entry 1, reading its sample count.
                String[] arrGraphType = new String[]{STR_TIER_PVS, STR_TIER_RES, STR_TIER_CPU, STR_TIER_COUNT};
                ExtendedOneToOneTierInfo teirInfo = extendedTierInfoMap.get(tierName);
                // A tier missing from the extended tier map falls back to the system status tier
                // map. If it is in neither, teirInfo is null and the resulting exception stops the
                // loop. Tiers already added stay in the result.
                if(!extendedTierInfoMap.containsKey(tierName) && extendedTierInfo.getSysStatusTierMap().containsKey(tierName)){
                    teirInfo = (ExtendedOneToOneTierInfo) extendedTierInfo.getSysStatusTierMap().get(tierName);
                }
                ArrayList<TierGraphInfo> tierGraphList =teirInfo.getTierGraphDTOList();
                for(int j = 0; j < arrGraphType.length; j++) {
                    // get(j) runs before the count override, so the list needs at least four
                    // entries even though index 3 is replaced.
                    TierGraphInfo tierGraphInfo= tierGraphList.get(j);
                    if(arrGraphType[j].equals(STR_TIER_COUNT)){
                        tierGraphInfo= tierGraphList.get(1);
                    }
                    if(tierGraphInfo == null){
                        if(ModuleDebugLevel.KPILogs > 2)
                            Log.errorLog(className,"setNonNdTierInfo","","","setNonNdTierInfo tierName = "+tierName+", graphType = "+arrGraphType[j]+", teirInfo = "+tierGraphInfo);
                        // -1 marks a graph that is not configured for this tier. Missing or empty
                        // statistics are reported as 0 instead.
                        setPvsResCpu(nonNDTierNodeInfo,arrGraphType[j],-1.00);
                    }else{
                        // Index 0 reads the BT PVS graph key and every other index reads the BT
                        // response graph key. Derived graphs are looked up by derived graph number
                        // instead.
                        if(j==0){
                            if(tierGraphInfo.isDerivedGraph()) {
                                // The graphStats object from the previous step is passed in, and
                                // the returned value, possibly null, replaces it.
                                graphStats = nodeLinkArray.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(),graphStats);
                            }else{
                                graphStats = nodeLinkArray.getGraphStatByGraphUniqueKeyDTO(teirInfo.getBtPVSGraphDTO(),graphStats);
                            }
                        }else{
                            if(tierGraphInfo.isDerivedGraph()) {
                                graphStats = nodeLinkArray.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), graphStats);
                            }else {
                                graphStats = nodeLinkArray.getGraphStatByGraphUniqueKeyDTO(teirInfo.getBtResGraphDTO(), graphStats);
                            }
                        }
                        if(graphStats==null){
                            setPvsResCpu(nonNDTierNodeInfo,arrGraphType[j],0.00);
                            if(ModuleDebugLevel.KPILogs > 2)
                                Log.errorLog(className,"setNonNdTierInfo","","","setNonNdTierInfo tierName = "+tierName+", graphType = "+arrGraphType[j]+", teirInfo = "+tierGraphInfo+", graphStats = "+graphStats);
                        }else {
                            if (ModuleDebugLevel.KPILogs > 3)
                                Log.debugLogAlways(className, "setNonNdTierInfo", "", "", "setNonNdTierInfo tierName = " + tierName + ", graphType = " + arrGraphType[j] + ", teirInfo = " + tierGraphInfo + ", graphStats avg = " + graphStats.getAvgData() + ", lastSample = " + graphStats.getLastSample());
                            double avg = Double.NaN;
                            // Count always uses the sample count whatever requestType is.
                            if(arrGraphType[j].equals("count")){
                                avg = graphStats.getCount();
                            }else{
                                // Only the exact string "average" selects the average. Any other
                                // requestType uses the last sample.
                                if(requestType.equals("average"))
                                    avg = graphStats.getAvgData();
                                else
                                    avg =graphStats.getLastSample();
                            }
                            if(TimeBasedDataUtils.isEmptyORNaNSample(avg))
                                avg= 0 ;
                            setPvsResCpu(nonNDTierNodeInfo, arrGraphType[j], avg);
                            // The name is set only once some statistic was found. If every graph
                            // is missing, the node is still added without a name.
                            nonNDTierNodeInfo.setName(tierName);
                        }
                    }
                }
                nodeLinkArray.addNonNdTierInfo(nonNDTierNodeInfo);
                }
                    }catch(Exception e){
                        Log.errorLog(className, "setNonNdTierInfo", "", "", "Exception " + e);
                   }
        }

    /**
     * pvs is rounded to the nearest int (12.6 gives 13), and count is truncated (12.9 gives 12).
     * res and cpu go through roundUp with 3 decimals. Any exception leaves the remaining fields
     * unset without logging.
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
    }
