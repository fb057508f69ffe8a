package pac1.Bean;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds business-transaction JSON from time-based test-run data. Every JSON method reads
 * extendedTierInfo, so it must be set before they run.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable {
    private static String className = "ExtendedTierInfoJSONGenerator";
    private ExtendedTierInfo extendedTierInfo = null;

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

                // Keeps only the text before the first comma of the entry.
                String btWithoutVec = arrBusinessTrans[index].split(",")[0];

                if (btWithoutVec.contains(">") == false) {
                    isSingleDimension = true;
                }

                // An entry is either "bt" or "bt>x>y". In the second form arrEntity[1] and
                // arrEntity[2] are read, so fewer than three parts throws
                // ArrayIndexOutOfBoundsException, which the outer catch logs before returning what
                // was built so far.
                String[] arrEntity = btWithoutVec.split(">");
                String biz_trans_name_out = arrEntity[0];
                // One unknown business transaction ends the whole request; rows already added for
                // earlier entries are still in the returned JSON.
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

                // Any type other than slow, veryslow or errors, matched ignoring case, reads the
                // normal graph; a null type throws and is caught below.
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

                // tot counts vectors with a non-zero value in the chosen graph. totalCount is the
                // running sum over entries, and setCount is called each pass so a later abort
                // still leaves the sum so far.
                int tot = getTotalNonZeroRowsCount(vectorNameList, guKey, tbtrd);
                totalCount += tot;
                tierBusinessTransactionDTO.setCount(totalCount);
                // arrCount, arrTotalVecListLen and arrLastIndex are indexed by entry position, so
                // the caller must size them to at least the number of entries in entityName;
                // arrOffset is read the same way.
                tierBusinessTransactionDTO.getArrCount()[index] = tot;
                tierBusinessTransactionDTO.setBtCategory(type);

                // The row budget for each business transaction is maxRows split evenly and rounded
                // half up, so the pages together can exceed maxRows. With maxRows 10 and 3 entries
                // each gets round(3.33) = 3; with maxRows 5 and 2 entries each gets round(2.5) =
                // 3, six rows in all.
                int remainingRowsPerBT = (int) Math.round((double) maxRows / arrBusinessTrans.length);
                int offSet = (int) arrOffset[index];

                tierBusinessTransactionDTO.getArrTotalVecListLen()[index] = vectorNameList.size();

                // Add a row for each vector with a non-zero count, starting at the offset
                if (offSet < vectorNameList.size()) {
                    int i;
                    // Stops when the list ends or the budget is spent. Vectors with a zero count
                    // are skipped without using the budget, so i ends one past the last vector
                    // looked at, which is where the next page for this entry starts.
                    for (i = offSet; i < vectorNameList.size() && remainingRowsPerBT > 0; i++) {
                        String vector = vectorNameList.get(i);

                        // The keys are reused across vectors, so each must be pointed at the
                        // current vector before its lookup.
                        guKeyTotalCount.setVectorName(extendedTierInfo.graphNames, vector);

                        guKey.setVectorName(extendedTierInfo.graphNames, vector);

                        guKeyPercentage.setVectorName(extendedTierInfo.graphNames, vector);

                        // The vector's first part is the tier and its last part the business
                        // transaction; in the "bt>x>y" form parts 1 and 2 are read as server and
                        // instance.
                        String splitVectorPortion[] = vector.split(ExtendedTierInfo.VECTOR_SEPERATOR);

                        TierBusinessTransactionDTO.RowData rowData = new TierBusinessTransactionDTO.RowData();

                        GraphStats graphStats = new GraphStats();
                        // The first lookup fills the passed GraphStats; later lookups use the
                        // returned object.
                        tbtrd.getGraphStatByGraphUniqueKeyDTO(guKey, graphStats);
                        long graphCount = graphStats.getCount();

                        if (graphCount == 0) {
                            continue;
                        } else {
                            remainingRowsPerBT--;
                            rowData.setBt(splitVectorPortion[splitVectorPortion.length - 1]);
                            rowData.setCount(graphCount);
                            rowData.setMin(graphStats.getMinData());
                            rowData.setMax(graphStats.getMaxData());
                            // Empty or NaN averages are sent as 0.0 so the JSON always carries a
                            // number.
                            rowData.setAvg((TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())) ? 0.0 : graphStats.getAvgData());
                            graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyTotalCount, graphStats);

                            long totCount = graphStats.getCount();

                            // A row is added only when the total-count graph also has samples. The
                            // budget was already reduced above, so a vector dropped here still
                            // counts against remainingRowsPerBT.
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
                    // The stopping index is stored per entry so the caller can pass it back in
                    // arrOffset on the next request; setLastIndex keeps only the value of the last
                    // entry processed.
                    tierBusinessTransactionDTO.setLastIndex(i);
                    tierBusinessTransactionDTO.getArrLastIndex()[index] = i;
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "genBusinessTransactionJSON", "", "", "Exception = ", e);
        }

        if (ModuleDebugLevel.KPILogs > 0) {
            // Elapsed milliseconds divided by 1000 in integer arithmetic, so 2500 ms logs as 2 and
            // anything under a second as 0.
            String message = "Total Time taken to init ExtendedTierInfoObject = " + ((System.currentTimeMillis() - curTimeStamp) / 1000);
            Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", message);
        }
        return tierBusinessTransactionDTO.toJSONString();
    }

    /**
     * Unpaged form: every vector with a non-zero count in the chosen graph becomes a row.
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
                // Adds to the count already on the DTO, so a DTO reused across calls keeps
                // growing.
                tierBusinessTransactionDTO.setCount(tierBusinessTransactionDTO.getCount() + tot);
                tierBusinessTransactionDTO.getArrCount()[index] = tot;
                tierBusinessTransactionDTO.setBtCategory(type);

                tierBusinessTransactionDTO.getArrTotalVecListLen()[index] = vectorNameList.size();

                // Add a row for each vector with a non-zero count
                for (int i = 0; i < vectorNameList.size(); i++) {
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
     * Paged view of one entity with normal, slow, very slow and error figures per row. Paging uses
     * startIndex and maxRows; offset is only written to the log.
     */
    public String genAllBusinessTransactionJSON(TimeBasedTestRunData tbtrd, String entityName, String type, int offset, int maxRows, int startIndex) {
        long curTimeStamp = System.currentTimeMillis();
        TierBusinessTransactionDTO tierBusinessTransactionDTO= new TierBusinessTransactionDTO();

        ArrayList<String> vectorNameList;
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

            // Always reads arrEntity[1] and arrEntity[2], so entityName must have the "bt>x>y"
            // form here; a single-part name throws and the DTO comes back without rows.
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


            // Returns how many vectors have a non-zero total count; the helper also stores the
            // summed total on the DTO.
            int totalCount = getAllTotalNonZeroRowsCount(vectorNameList, guKeyTotalCount, guKey, guKeySlow, guKeyVSlow, guKeyError, tbtrd, tierBusinessTransactionDTO);

            tierBusinessTransactionDTO.setCount(totalCount);
            tierBusinessTransactionDTO.setBtCategory(type);

            // Add up to maxRows rows for vectors with a non-zero count, starting at the start index
            int remainingRowsPerBT = maxRows;
            int offSet = startIndex;
            // A start index past the end restarts from the first vector instead of returning an
            // empty page.
            if(offSet>=vectorNameList.size()){
                offSet=0;
            }

            int i;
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

                // A vector is listed when any of the four category graphs has samples, while the
                // count from getAllTotalNonZeroRowsCount is based on the total-count graph, so the
                // two can differ.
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
                    graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyTotalCount, graphStats);
                    rowData.setTotalCount(graphStats.getCount());
                    rowData.setTotalAvg(graphStats.getAvgData());
                    graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(guKeyPercentage, graphStats);
                    // TPS is the average of the PVS graph rounded to the nearest int, so 12.5
                    // gives 13.
                    rowData.setTotalTPS((int) Math.round(graphStats.getAvgData()));
                    rowData.setTier(splitVectorPortion[0]);
                    tierBusinessTransactionDTO.addAllRowData(rowData);
                }
            }

            // Index to pass as startIndex for the next page.
            tierBusinessTransactionDTO.setLastIndex(i);

        } catch (Exception e) {
            Log.stackTraceLog(className, "genBusinessTransactionJSON", "", "", "Exception = ", e);
        }
        // postProcess also runs after a caught exception, but not on the early returns inside the
        // try.
        tierBusinessTransactionDTO.postProcess();
        if (ModuleDebugLevel.KPILogs > 0) {
            String message = "Total Time taken to init ExtendedTierInfoObject = " + ((System.currentTimeMillis() - curTimeStamp) / 1000);
            Log.debugLogAlways(className, "genBusinessTransactionJSON", "", "", message);
        }
        return tierBusinessTransactionDTO.toJSONString();
    }

    /**
     * Writes every graph key with its samples to tbtrdDump.txt under the work path, replacing the
     * previous contents, then has tbtrd log its own state. Failures are printed and logged, not
     * thrown.
     */
    public void dumpTBTRD(TimeBasedTestRunData tbtrd, ExtendedTierInfo extendedTierInfo) {
        try {
            File tbtrdDump = new File(Config.getWorkPath() + "/webapps/netstorm/logs/tbtrdDump.txt");
            if (!tbtrdDump.exists()) {
                tbtrdDump.createNewFile();
            }

            FileWriter fw = new FileWriter(tbtrdDump, false);

            for (int graphIndex = 0; graphIndex < tbtrd.getArrGraphUniqueKeyDTO().length; graphIndex++) {
                //GraphDTO
                GraphUniqueKeyDTO gDto = tbtrd.getArrGraphUniqueKeyDTO()[graphIndex];

                TimeBasedDTO tbDto = tbtrd.getTimeBasedDTO(gDto);

                fw.write("GraphDTO: " + gDto + ", Data: " + rptUtilsBean.doubleArrayToList(tbDto.getArrGraphSamplesData()) + "\n");
            }

            fw.close();

            tbtrd.logInfo();
            tbtrd.logLastAvgGraphSamples();
            tbtrd.logGraphSamples();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.stackTraceLog(className, "dumpTBTRD", "", "", "Exception = ", exception);
        }
    }


    /**
     * Counts vectors whose total-count graph is non-zero and stores their summed counts on the DTO
     * as its total. The compound += narrows each long count to int, so sums past Integer.MAX_VALUE
     * wrap. Exceptions are printed and the count reached so far is returned.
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
            tierBusinessTransactionDTO.setTotalCount((int) totalCountBiz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }

    /**
     * Same as getAllTotalNonZeroRowsCount but keyed on the percentage graph; only guKeyPerc is
     * read.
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
            tierBusinessTransactionDTO.setTotalCount((int) totalCountBiz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }

}
