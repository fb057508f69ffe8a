package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;

/**
 * Builds integration point data and IP thread stats for the tiers in extendedTierInfo. The
 * BCI-to-CMON mapping is loaded lazily and cached in bciCMONMapPropObj.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable {

    private static String className = "ExtendedTierInfoJSONGenerator";
    private ExtendedTierInfo extendedTierInfo = null;
    private String bciToCmonIPMapFileName = null;
    private String graphTimeKey = null;
    private String dcName = null;
    private Properties bciCMONMapPropObj = null;
    String storeName;
    String appName;

    /**
     * tierList is split on commas and each name is trimmed. Tiers missing from the extended tier
     * map are logged and skipped. The result is null when timeBasedTestRunData is null or when any
     * exception occurs.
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
                // The end time comes from the absolute timestamp, and the first sample's timestamp
                // is the start. When the absolute timestamp is 0, the last of the getDataItemCount
                // samples is used as the end instead.
                endTimeStamp = (long) timeBasedTestRunData.getAbsTimeStamp();
                startTimeStamp = timeBasedTestRunData.getTimeStampArray()[0];

                if (endTimeStamp == 0) {
                    endTimeStamp = timeBasedTestRunData.getTimeStampArray()[timeBasedTestRunData.getDataItemCount() - 1];
                }

                // For data type 2 the stored start and end strings replace both values. A string
                // that does not parse throws NumberFormatException, which reaches the outer catch
                // and makes the method return null.
                if (timeBasedTestRunData.getTestRunDataTypeObj().getType() == 2) {
                    endTimeStamp = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getEndDateTime());
                    startTimeStamp = Long.parseLong(timeBasedTestRunData.getTestRunDataTypeObj().getStartDateTime());
                }
            }
            intPointDTO.setDcName(dcName);

            intPointDTO.setTiersList(extendedTierInfo.getAllTiersList());
            intPointDTO.setStartTimeStamp(startTimeStamp);
            intPointDTO.setEndTimeStamp(endTimeStamp);
            // Only the first getDataItemCount timestamps are copied, matching the length of each
            // series built below.
            ArrayList arr = new ArrayList<>();
            for (int i = 0; i < timeBasedTestRunData.getDataItemCount(); i++) {
                arr.add(timeBasedTestRunData.getTimeStampArray()[i]);
            }
            intPointDTO.setTsArray(arr);
            intPointDTO.setTimeZone(TimeZone.getDefault().getID());

            // The mapping is loaded once and cached for the life of this object, so edits to the
            // file are not seen later. A missing file leaves an empty Properties, every backend
            // lookup returns null and no IPs are listed. A null file name or a read failure ends
            // in the outer catch and the method returns null.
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
            // An empty entry, as in "a,,b", is looked up as the empty name and is logged as
            // missing.
            String[] arrTiers = tierList.split(",");
            KPIAlertMapProcessor kpiAlertMapProObj = extendedTierInfo.getKpiAlertMapProObj();
            for (int i = 0; i < arrTiers.length; i++) {
                String tierName = arrTiers[i].trim();

                EntityDataKey entityDataKey = getEntityDataKey(tierName, "Tier");

                KPIAlertMapProcessor.KPITierAlert tierAlertObj = null;
                if (kpiAlertMapProObj != null) {
                    tierAlertObj = (KPIAlertMapProcessor.KPITierAlert) kpiAlertMapProObj.getTierAlert().get(entityDataKey);
                }
                ExtendedOneToOneTierInfo extInfo = (ExtendedOneToOneTierInfo) extendedTierInfo.getExtendedTierMap().get(tierName);
                if (extInfo == null) {
                    Log.errorLog(className, "getIntegrationData", "", "", "ExtInfo was null for tierName = " + tierName);
                    continue;
                } else {
                    HashMap mapBackends = extInfo.getBackendTiers();
                    String arrBackendList[] = null;

                    Iterator itr = mapBackends.keySet().iterator();

                    initPropertieFiles();
                    loadPropertieFiles();

                    if (tierAlertObj != null) {
                        tierAlertObj.getTierAlert();
                        tierAlertObj.getServersList();
                        tierAlertObj.getInstancesList();
                        tierAlertObj.getBackendsList();
                    }

                    while (itr.hasNext()) {
                        boolean isIPActive = true;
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

                            // The property value is a comma-separated IP list, so "a,b" adds two
                            // entries. A backend with no mapping keeps an empty IP list and gets
                            // no thread stats in the second pass.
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

                        // Health comes from topology alerts only when the tier has an entry in the
                        // data center map for graphTimeKey; otherwise it is normal. A critical
                        // count takes precedence over a warning count.
                        if (extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey) != null && extendedTierInfo.getTopologyEntityDataCenterMap(graphTimeKey).get(entityDataKey) != null) {
                            if (ModuleDebugLevel.KPILogs > 2) {
                                Log.debugLogAlways(className, "getIntegrationData", "", "", "backEndName  = " + backEndName + ", backendMap = " + backendMap);
                            }
                            EntityDataKey backEndNameKey = new EntityDataKey(backEndName, "Backend");

                            TopologyEntity alertObjBk = (TopologyEntity) tierAlertObj.getBackEndMap().get(backEndNameKey);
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

                        // A backend with no TierBackendInfo is dropped here, after its health and
                        // availability were already worked out, so it never appears in the result.
                        TierBackendInfo tierBackendInfo = (TierBackendInfo) mapBackends.get(backEndName);
                        if (tierBackendInfo == null) {
                            if (ModuleDebugLevel.KPILogs > 0) {
                                Log.errorLog(className, "getIntegrationData", "", "", "tierBackendInfo is null");
                            }
                            continue;
                        }
                        ArrayList tierGraphList = tierBackendInfo.getTierGraphDTOList();
                        // The position j in tierGraphList decides which metric a graph feeds: 0 is
                        // cps, 1 is response, 2 is call count, 4 is total cps from the count
                        // samples and 5 is error eps. Other positions are read but set no field,
                        // so the list order must be kept.
                        for (int j = 0; j < tierGraphList.size(); j++) {
                            TierGraphInfo tierGraphInfo = (TierGraphInfo) tierGraphList.get(j);

                            if (tierGraphInfo != null) {

                                TimeBasedDTO timeBasedDTO = null;
                                DerivedGraphInfo derivedGraphInfo = null;

                                if (tierGraphInfo.isDerivedGraph()) {

                                    // The returned object replaces graphStats, and it is passed
                                    // back in for the next graph, so values from an earlier graph
                                    // stay only until the next lookup fills it.
                                    graphStats = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), graphStats);
                                    derivedGraphInfo = timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber());

                                    if (derivedGraphInfo == null) {
                                        if (ModuleDebugLevel.KPILogs > 0) {
                                            Log.errorLog(className, "getIntegrationData", "", "", "derivedGraphInfo is null");
                                        }
                                        continue;
                                    }

                                } else {
                                    graphStats = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO((GraphUniqueKeyDTO) tierGraphInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
                                    timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO((GraphUniqueKeyDTO) tierGraphInfo.getGraphUniqueKeyDTOList().get(0));
                                    if (timeBasedDTO == null) {
                                        if (ModuleDebugLevel.KPILogs > 0) {
                                            Log.errorLog(className, "getIntegrationData", "", "", "timeBasedDTO coming null for tierGraphInfo = " + timeBasedDTO);
                                        }
                                        continue;
                                    }
                                }

                                // A null graphStats leaves both the metrics and the series of this
                                // graph unset, and the next graph is still processed.
                                if (graphStats == null) {
                                    if (ModuleDebugLevel.KPILogs > 0) {
                                        Log.errorLog(className, "getIntegrationData", "", "", "graphStats coming null for tierGraphInfo = " + tierGraphInfo);
                                    }
                                } else {
                                    // Empty or NaN averages, minimums and maximums are reported as
                                    // 0 rather than left out.
                                    double avg = 0;
                                    if (!TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())) {
                                        avg = graphStats.getAvgData();
                                    }

                                    if (j == 4) {
                                        avg = (double) graphStats.getCount();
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
                                        // Cps, eps and call count keep their min and max
                                        // unrounded, while response rounds all three to 3 places.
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
                                        intgPointData.setCallCount(roundUp(avg, 2));
                                        intgPointData.setCountMin(min);
                                        intgPointData.setCountMax(max);
                                        //if error eps
                                    } else if (j == 5) {
                                        double total = 0;
                                        // epsTotal is the last sample of the error graph, not a
                                        // sum over the samples.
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
                                        // The count samples are summed as a double, for example
                                        // counts 3, 0 and 5 give 8.0. An empty or NaN result is
                                        // reported as 0.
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

                                    // Every series has exactly getDataItemCount points so it lines
                                    // up with tsArray. Empty or NaN samples become 0.0, and the
                                    // data array must hold at least that many entries.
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
                        // indexOf depends on IntegrationData.equals. When an equal row is already
                        // present, the new one is merged into it through group() instead of being
                        // added, so several backends can end up as one row.
                        int index = extRowData.indexOf(intgPointData);
                        if (index != -1) {
                            IntergrationPointDTO.IntegrationData tobeGroupedDTO = ((IntergrationPointDTO.IntegrationData) extRowData.get(index));
                            tobeGroupedDTO.group(intgPointData);
                        } else {
                            extRowData.add(intgPointData);
                        }
                    }
                    // This is updated after every tier, so the final value is the row count across
                    // all tiers, taken after grouping.
                    intPointDTO.setCount(extRowData.size());
                }
            }

            //getting thread stats data for ip's and setting into dto object
            extRowData = intPointDTO.getExtRowData();
            // This second pass runs after all tiers, so the IP lists of grouped rows are complete
            // before thread stats are fetched. isBCINames is true, so the names are used as they
            // are and not looked up in the mapping again.
            for (int i = 0; i < extRowData.size(); i++) {
                IntergrationPointDTO.IntegrationData integrationData = (IntergrationPointDTO.IntegrationData) extRowData.get(i);
                if (integrationData != null && integrationData.getExtendedIPThreadStats() != null && integrationData.getExtendedIPThreadStats().getIpList().size() != 0) {
                    String ipNames = integrationData.getUniqueNames(integrationData.getExtendedIPThreadStats().getIpList());
                    ExtendedIPThreadStats extendedIPThreadStats = genIPThreadStatsJSON(timeBasedTestRunData, ipNames, true, true);
                    extendedIPThreadStats.setIpName(ipNames);
                    ArrayList threadStats = extendedIPThreadStats.getTierThreadStats();
                    double activeThread = 0;
                    double totalThread = 0;
                    // A row's totals are the sums of the per-tier active thread and limit values.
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
     * This JSON form passes isBCINames as false, so each name is mapped through the properties
     * first.
     */
    public String genIPThreadStatsJSON(TimeBasedTestRunData timeBasedTestRunData, String arrIP) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(genIPThreadStatsJSON(timeBasedTestRunData, arrIP, true));
    }

    public ExtendedIPThreadStats genIPThreadStatsJSON(TimeBasedTestRunData timeBasedTestRunData, String arrIP, boolean isCMONName) {
        return genIPThreadStatsJSON(timeBasedTestRunData, arrIP, false, isCMONName);
    }

    /**
     * arrIP is a comma-separated list of names. Failures are only printed, and the stats gathered
     * up to that point are returned, never null.
     */
    public ExtendedIPThreadStats genIPThreadStatsJSON(TimeBasedTestRunData timeBasedTestRunData, String arrIP, boolean isBCINames, boolean isCMONName) {
        ExtendedIPThreadStats extendedIPThreadStats = new ExtendedIPThreadStats();
        try {
            if (extendedTierInfo.getIpThreadInfoMap() == null) {
                Log.errorLog(className, "genIPThreadStatsJSON", "", "", "getIpThreadInfoMap was null...");
                return extendedIPThreadStats;
            }

            String[] arrIPsNames = arrIP.split(",");
            // These two keys are reused for every entry, and only the vector name is reset before
            // each lookup.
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
                // Unless the names are BCI names already, each one is mapped through the
                // properties, and an unmapped name maps to itself. The mapped value may itself be
                // a comma-separated list of CMON names.
                if (!isBCINames) {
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

                    // CMON names with no thread info, or with an empty map, are skipped and are
                    // not added to the IP list.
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

                        // The counters are reset for each tier, so a tier's totals cover only its
                        // own entries.
                        limitCount = 0;
                        activeThreadCount = 0;
                        //iterating each machine/process's limit graph name 
                        for (int k = 0; k < arrNameSC.size(); k++) {

                            graphLimitKeyObj.setVectorName(extendedTierInfo.getGraphNames(), (String) arrNameSC.get(k));
                            graphActiveThreadKeyObj.setVectorName(extendedTierInfo.getGraphNames(), (String) arrNameSC.get(k));

                            ExtendedIPThreadStats.ExtendedIPIndividualThreadStats threadStats = new ExtendedIPThreadStats.ExtendedIPIndividualThreadStats();

                            //setting name of server and instance
                            try {
                                String arrName[] = ((String) arrNameSC.get(k)).split(">");
                                threadStats.setServerName(arrName[1]);
                                threadStats.setInstanceName(arrName[2]);
                            } catch (Exception ex) {
                            }

                            // The same graphStatsObj is filled by both calls, so the limit average
                            // must be read before the active-thread call overwrites it. Each
                            // running total is truncated to int after every addition: averages 2.6
                            // and 2.6 give 2, then 4, not 5.
                            timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphLimitKeyObj, graphStatsObj);
                            limitCount = (int) (limitCount + graphStatsObj.getAvgData());
                            threadStats.setCountLimit((int) graphStatsObj.getAvgData());

                            timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphActiveThreadKeyObj, graphStatsObj);
                            activeThreadCount = (int) (activeThreadCount + graphStatsObj.getAvgData());
                            threadStats.setActiveThread((int) graphStatsObj.getAvgData());
                        }

                        tierThreadStatsItr.setCountLimit(limitCount);
                        tierThreadStatsItr.setActiveThread(activeThreadCount);

                        extendedIPThreadStats.addTierStatsObj(tierThreadStatsItr);
                        tierThreadStatsList.add((ExtendedIPThreadStats.TierThreadStats) DeepCopy.copy(tierThreadStatsItr, "jordan"));
                    }
                    // One list is added per CMON name that has thread info, holding one entry per
                    // tier.
                    extendedIPThreadStats.addIndividualTierThreadStats(tierThreadStatsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extendedIPThreadStats;
    }

    public void setGraphTimeKey(String graphTimeKey) {
        this.graphTimeKey = graphTimeKey;
    }

    public String getGraphTimeKey() {
        return graphTimeKey;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
