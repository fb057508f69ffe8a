package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimeZone;

import org.json.simple.JSONObject;

/**
 * Turns tier and backend graph statistics from TimeBasedTestRunData into JSON or chart objects.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable {
    private static String className = "ExtendedTierInfoJSONGenerator";
    private ExtendedTierInfo extendedTierInfo = null;
    /**
     * "average" selects average values, and any other value selects the last sample. callCount and
     * totalErrors graphs ignore this setting.
     */
    public String requestType = "average";
    /**
     * Written in place of a value when no statistics exist for a graph.
     */
    public static String DEFAULT_VALUE = "-1";
    private String tierMapFileName = null;
    private String tierGroupMapFileName = null;
    private String tierCoordinatesFileName = null;
    private boolean isNonNDInfo = false;
    private String dcName = null;
    private Properties tierMappingProperites = null;
    private Properties tierGroupMappingProperites = null;
    private Properties tierCoordinateProperites = null;


    private void getBackendMergedData(boolean flag, ArrayList<TierBackendInfo> arrayList, TimeBasedTestRunData timeBasedTestRunData, TierCallData.BackEndData backEndData) {
        // This overload collects no zero-call names and updates no producer or consumer totals.
        this.getBackendMergedData(flag, arrayList, timeBasedTestRunData, backEndData, null, (Producer)null, (Consumer)null);
    }

    /**
     * Merges the per-backend graphs into one set of totals in backEndData, and optionally into
     * producer and consumer totals. Null entries and backends without graphs are skipped.
     */
    private void getBackendMergedData(boolean flag, ArrayList<TierBackendInfo> arrayList, TimeBasedTestRunData timeBasedTestRunData, TierCallData.BackEndData backEndData, ArrayList<String> arrayList1, Producer producer, Consumer consumer) {
        try {
            String str = "";
            double totCalls = 0.0D;
            double totCallCount = 0.0D;
            double totResTime = 0.0D;
            double totErrosPerSec = 0.0D;
            double totErrors = 0.0D;
            // A single GraphStats object is refilled for every graph. Its contents always belong
            // to the most recent lookup.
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
                    if (tierGraphInfos != null && tierGraphInfos.size() != 0) {
                        if (i < arrayList.size() - 1) {
                            str = str + backendInfo.getAcutalNodeName() + ",";
                        } else {
                            str = str + backendInfo.getAcutalNodeName();
                        }

                        // Reset for each backend. Without this, a backend lacking one of the five
                        // graphs would carry over the previous backend's value.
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
                                    timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO((GraphUniqueKeyDTO)tierGraphInfo.getGraphUniqueKeyDTOList().get(0), tmpGraphStats);
                                }

                                if (tmpGraphStats == null) {
                                    if (ModuleDebugLevel.KPILogs > 2) {
                                        Log.errorLog(className, "getCallsData", "", "", "graphStats coming null for tierGraphInfo = " + tierGraphInfo);
                                    }
                                } else {
                                    // callCount always uses the sample count and totalErrors
                                    // always uses the last sample. Every other graph follows
                                    // requestType.
                                    if (tierGraphInfo.getTierGraphName().equals("callCount")) {
                                        tmpValue = tmpGraphStats.getCount();
                                        // Backends whose call count is zero or less are recorded
                                        // in the caller's list. A backend with more than one
                                        // callCount graph can be recorded more than once.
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

                                    // Empty or NaN samples count as zero so they cannot turn the
                                    // running totals into NaN.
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
                        // Names starting with "JMSP" also feed the producer totals, and names
                        // starting with "JMSC" feed the consumer totals below. Both still count
                        // toward the overall totals.
                        if (backendInfo.getAcutalNodeName().startsWith("JMSP") && producer != null) {
                            pdata = producer.getData();
                            // These values are added onto the producer's existing totals rather
                            // than replacing them. Passing the same producer to several calls
                            // therefore sums all of them.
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

            backEndData.setAsync(flag);
            backEndData.setCalls(roundUp(totCalls, 3));
            // The overall response time is the call-count-weighted mean when any calls were
            // counted. Example: A has 10 ms over 4 calls and B has 20 ms over 1 call, so (40 + 20)
            // / 5 = 12 ms. If the total count is zero, the plain sum of response times is reported
            // instead.
            if (totCallCount != 0.0D) {
                backEndData.setResCalls(totResTime / totCallCount);
            } else {
                backEndData.setResCalls(totResTime);
            }

            // These casts truncate toward zero. For example, 4.9 errors per second is stored as 4.
            backEndData.setCallCount((int)totCallCount);
            backEndData.setErrors((int)totErrosPerSec);
            backEndData.setTotalErrors((int)totErrors);
            Producer.ProducerData pdata;
            if (producer != null) {
                pdata = producer.getData();
                if (pdata.getTotalCallCount() != 0.0D) {
                    // This turns the producer's weighted response-time sum into a mean. Because it
                    // divides whatever the producer already held, the producer's totals must start
                    // from zero for this call; otherwise an earlier run is mixed in and the result
                    // is divided again.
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

    private JSONObject getCallsData(boolean flag, TierBackendInfo backendInfo, TimeBasedTestRunData timeBasedTestRunData) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (backendInfo == null) {
                return jsonObject;
            }

            String jsonKeys[] = new String[]{"calls", "resCalls", "callCount", "errors", "totalErrors"};
            TierGraphInfo tierGraphInfo = null;
            // The key is spelled "asycn" here, and JSON consumers read it under that spelling.
            jsonObject.put("asycn", flag);
            GraphStats graphStats = null;

            for(int i = 0; i < jsonKeys.length; ++i) {
                // Graph i of the backend is written under key i of jsonKeys, so the list must hold
                // at least five graphs in that order. A shorter list throws, the exception is
                // caught, and the object comes back with only the keys filled so far.
                tierGraphInfo = (TierGraphInfo)backendInfo.getTierGraphDTOList().get(i);
                if (tierGraphInfo != null && timeBasedTestRunData != null) {
                    String s = "NaN";
                    // Every entry is looked up by derived graph number, even for graphs that are
                    // not derived.
                    graphStats = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber());
                    if (graphStats == null) {
                        // When no statistics are available, DEFAULT_VALUE is written under the key
                        // in place of a number.
                        jsonObject.put(jsonKeys[i], DEFAULT_VALUE);
                        if (ModuleDebugLevel.KPILogs > 1) {
                            Log.errorLog(className, "getCallsData", "", "", "graphStats coming null for tierGraphInfo = " + tierGraphInfo);
                        }
                    } else {
                        if (flag) {
                            if (tierGraphInfo.getDerivedGraphName().equals("callCount")) {
                                // callCount is formatted with no decimals. Every other key is
                                // formatted with three decimals, either from the average or from
                                // the last sample depending on requestType.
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

            // The maps are created or cleared before this early return. In non-ND mode they are
            // therefore empty instead of holding stale entries.
            if (this.isNonNDInfo()) {
                return;
            }

            // Outside non-ND mode all three file names must be set. A null name makes the File
            // constructor throw, which skips this file and every later one.
            File tierMapPropFile = new File(this.tierMapFileName);
            // A missing file leaves its map empty without any error.
            if (tierMapPropFile.exists()) {
                this.tierMappingProperites.load(new FileInputStream(tierMapPropFile));
            }

            File tierGroupMapPropFile = new File(this.tierGroupMapFileName);
            if (tierGroupMapPropFile.exists()) {
                this.tierGroupMappingProperites.load(new FileInputStream(tierGroupMapPropFile));
            }

            File tierCoordinatePropFile = new File(this.tierCoordinatesFileName);
            if (tierCoordinatePropFile.exists()) {
                this.tierCoordinateProperites.load(new FileInputStream(this.tierCoordinatesFileName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * tierName is ignored. Every percentage is reset to zero.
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
     * arr needs at least six entries, in the order normal, major, critical, propNormal, propMajor,
     * propCritical. Note that this differs from the setter order in the overload above.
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
     * key is ignored. The result always carries all six fields as zero.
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
     * Only arr[0..2] are read, and they are rounded to whole numbers; for example, 2.5 becomes 3
     * and 2.4 becomes 2. The prop fields are always zero.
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
     * If the list overload returns null, Gson serialises it as the text "null".
     */
    public String generateChartData(String requiredTierNames, TimeBasedTestRunData timeBasedTestRunData, long sinceTimeStamp) {
        ArrayList tierNode = this.generateChartData(requiredTierNames, timeBasedTestRunData, sinceTimeStamp, true);
        Gson gson = (new GsonBuilder()).create();
        String jsonString = gson.toJson(tierNode);
        return jsonString;
    }

    /**
     * Returns null when the tier map is empty, when no tier names are given, or when an exception
     * occurs. Otherwise it returns one entry per distinct graph, with one series per requested
     * tier.
     */
    public ArrayList<JSONGraphData> generateChartData(String requiredTierNames, TimeBasedTestRunData timeBasedTestRunData, long sinceTimeStamp, boolean isForLayout) {
        long startTime = System.currentTimeMillis();

        try {
            HashMap<String, ExtendedOneToOneTierInfo> extOneToOneMap = this.extendedTierInfo.getExtendedTierMap();
            if (extOneToOneMap != null && extOneToOneMap.size() != 0) {
                String[] tierNamesArr = rptUtilsBean.split(requiredTierNames, ",");
                if (tierNamesArr != null && tierNamesArr.length != 0) {
                    String tierName = null;
                    ExtendedOneToOneTierInfo extTierInfo = null;
                    ArrayList tierGraphInfos = null;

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
                            extTierInfo = (ExtendedOneToOneTierInfo)extOneToOneMap.get(tierName);
                            tierGraphInfos = extTierInfo.getTierGraphDTOList();

                            // At most the first four graphs of each tier are charted.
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
                                            if (derivedGraphInfo == null) {
                                                if (ModuleDebugLevel.KPILogs > 1) {
                                                    Log.errorLog(className, "generateChartData", "", "", "derivedGraphInfo is null");
                                                }
                                                // This skips only this graph. The remaining graphs
                                                // of the tier are still processed.
                                                continue;
                                            }
                                        } else {
                                            timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO((GraphUniqueKeyDTO)tierGraphInfo.getGraphUniqueKeyDTOList().get(0), tmpGraphStats);
                                            timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO((GraphUniqueKeyDTO)tierGraphInfo.getGraphUniqueKeyDTOList().get(0));
                                        }

                                        // A non-derived graph takes its samples from its
                                        // TimeBasedDTO, and a derived graph takes them from its
                                        // DerivedGraphInfo.
                                        if (timeBasedDTO != null) {
                                            samples = timeBasedDTO.getArrGraphSamplesData();
                                        } else {
                                            samples = derivedGraphInfo.getArrDerivedSampleData();
                                        }

                                        if (tmpGraphStats != null) {
                                            graphData.setCount(Math.round(tmpGraphStats.getCount()));
                                            if (!TimeBasedDataUtils.isEmptyORNaNSample(tmpGraphStats.getAvgData())) {
                                                graphData.setAvg(Math.round(tmpGraphStats.getAvgData()));
                                                graphData.setSum(Math.round(tmpGraphStats.getAvgData()));
                                            } else {
                                                // When the average is empty or NaN, the average is
                                                // set to zero and the sum is left unset.
                                                graphData.setAvg(0L);
                                            }


                                        }

                                        graphData.setTimeZone(TimeZone.getDefault().getID());
                                        seriesList = graphData.getSeries();
                                        tmpSeries = new JSONGraphData.Series();
                                        tmpSeries.setName(tierName);
                                        tmpSeries.setDcName(this.dcName);
                                        series = tmpSeries.getData();

                                        // Timestamps and samples are indexed together, so the
                                        // samples array must hold at least getDataItemCount()
                                        // entries.
                                        for(int k = 0; k < timeBasedTestRunData.getDataItemCount(); ++k) {
                                            dataPoint = new JSONGraphData.Series.Data();
                                            // A sinceTimeStamp of zero means the full series is
                                            // sent. Empty or NaN samples are sent as zero in both
                                            // branches.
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
                                        // A graph that matches an existing entry under
                                        // JSONGraphData.equals is merged into it with group().
                                        // This is how the same graph from several tiers ends up as
                                        // several series of one chart.
                                        int index = jsonDataNodes.indexOf(graphData);
                                        if (index != -1) {
                                            ((JSONGraphData)jsonDataNodes.get(index)).group(graphData);
                                        } else {
                                            jsonDataNodes.add(graphData);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // postProcess runs once per merged chart, and only after every tier has been
                    // added.
                    for(int i = 0; i < jsonDataNodes.size(); ++i) {
                        ((JSONGraphData)jsonDataNodes.get(i)).postProcess();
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
     * An out-of-range index, or any other failure, returns an empty string instead of throwing.
     */
    public static String getColor(int index) {
        try {
            return ExtendedTierInfo.arrColors[index];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sorts the given array in place and returns that same array. The sort key is the average of
     * each tier's first graph.
     */
    private String[] getOrderdTiersByTPS(String[] oeccalls, TimeBasedTestRunData timeBasedTestRunData) {
        try {
            String tierName = null;
            ExtendedOneToOneTierInfo extTierInfo = null;
            TierGraphInfo tierGraphInfo = null;
            // Tiers missing from the map keep a value of 0.0, so they sort toward the end.
            double[] values = new double[oeccalls.length];
            GraphStats tmpGraphStats = new GraphStats();

            int i;
            double value;
            for(i = 0; i < oeccalls.length; ++i) {
                HashMap<String, ExtendedOneToOneTierInfo> oneToOneMap = this.extendedTierInfo.getExtendedTierMap();
                if (oneToOneMap != null && oneToOneMap.size() != 0) {
                    tierName = oeccalls[i];
                    if (oneToOneMap.containsKey(tierName)) {
                        extTierInfo = (ExtendedOneToOneTierInfo)oneToOneMap.get(tierName);
                        tierGraphInfo = (TierGraphInfo)extTierInfo.getTierGraphDTOList().get(0);
                        if (tierGraphInfo.isDerivedGraph()) {
                            timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), tmpGraphStats);
                        } else {
                            timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO((GraphUniqueKeyDTO)tierGraphInfo.getGraphUniqueKeyDTOList().get(0), tmpGraphStats);
                        }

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
                // The comparison is strict, so tiers with equal values keep their input order.
                // Example: names [A, B, C] with values [5, 9, 5] become [B, A, C].
                for(j = i1 - 1; j > -1 && values[j] < value; --j) {
                    values[j + 1] = values[j];
                    oeccalls[j + 1] = oeccalls[j];
                }

                values[j + 1] = value;
                oeccalls[j + 1] = tmpName;
            }
        } catch (Exception e) {
            // On failure the array is returned partly sorted, or unsorted if the failure happened
            // before sorting began.
            Log.stackTraceLog(className, "getOrderdTiersByTPS", "", "", " error in Orderd by TPS", e);
        }

        return oeccalls;
    }

    /**
     * If the list overload returns null, the result is the text "null".
     */
    public String generateDonutWithChartData(String requiredTierNames, TimeBasedTestRunData timeBasedTestRunData) {
        ArrayList tierNode = this.generateDonutWithChartData(requiredTierNames, timeBasedTestRunData, true);
        Gson gson = (new GsonBuilder()).create();
        String jsonString = gson.toJson(tierNode);
        return jsonString;
    }


}
