package pac1.Bean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the per-business-transaction row data for the extended tier view, comparing a current run
 * against an optional comparison run.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable {
    /**
     * Passed as the class tag in every log call this class makes.
     */
    private static String className = "ExtendedTierInfoJSONGenerator";
    /**
     * Starts as null and must be set before genExtAllBT runs. Otherwise the first map lookup
     * throws, and the exception is only logged.
     */
    private ExtendedTierInfo extendedTierInfo = null;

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

        try {
            long startTime = System.currentTimeMillis();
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

                    // Returns instead of skipping, so a null entry also stops all later entities
                    // from being processed.
                    if (currTierInfo == null || tierName == null)
                        return;

                    // An entry without ">" is a whole tier. With ">" it must hold
                    // tier>server>instance, since indexes 1 and 2 are read below.
                    boolean tierFilter = !tierName.contains(">");

                    ArrayList<String> vectorList = null;
                    String[] serverTierName = null;
                    String tName = null, server = null, instance = null;

                    serverTierName = tierName.split(">");
                    tName = serverTierName[0];

                    // A tier missing from the business transaction map ends the whole method, not
                    // just this entity.
                    if (extendedTierInfo.getBusinessTransactionMap().get(serverTierName[0]) == null)
                        return;

                    if (!tierFilter) {
                        // An entry with fewer than three parts throws here, and the inner catch
                        // then abandons every remaining entity.
                        server = serverTierName[1];
                        instance = serverTierName[2];

                    }
                    if (tierFilter) {
                        vectorList = getVectorList(tierFilter, tName, null, null, tierNodeBTDTOMap);
                    } else {
                        vectorList = getVectorList(tierFilter, tName, server, instance, tierNodeBTDTOMap);

                    }

                    // Returns rather than continues, so later entities get no rows.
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

                    // Entities with no non-zero rows are skipped, and their arrCount and
                    // arrLastIndex slots keep whatever values they had.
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
                    // Provisional value. It is overwritten after the row loop with the count minus
                    // filtered-out rows, so both arrays need at least entityName.length slots.
                    tierBusinessTransactionDTO.getArrCount()[i] = nonZeroCount;
                    tierBusinessTransactionDTO.setBtCategory(reqGraphName);
                    String btHealth = null;

                    GraphStats graphStats = null;
                    // Reset per entity so that only this entity's filtered rows are subtracted
                    // from its count.
                    btCounter = 0;
                    // The row budget is split evenly across entities and rounded. For example,
                    // limit 50 over 3 entities gives round(16.67) = 17 rows each, but limit 1 over
                    // 3 entities gives round(0.33) = 0, so no rows are added.
                    int maxRowsAdded = (int) Math.round(limit / ((double) entityName.length));

                    // Paging resumes from where the previous call stopped for this entity.
                    int startIndex = arrLastIndex[i];
                    tierBusinessTransactionDTO.getArrTotalVecListLen()[i] = vectorList.size();

                    // We will iterate for all the list
                    for (startIndex = startIndex; startIndex < vectorList.size() && maxRowsAdded > 0; startIndex++) {

                        String bussVector = vectorList.get(startIndex);

                        // All seven keys must point at the same vector before any stats lookup, or
                        // the row would mix figures from different transactions.
                        graphUniqueKeyDTONormal.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOSlow.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOVeryslow.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOErrorCount.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOTotalCount.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOERR.setVectorName(extendedTierInfo.graphNames, bussVector);
                        graphUniqueKeyDTOPerSec.setVectorName(extendedTierInfo.graphNames, bussVector);

                        // vec[0] is the tier, vec[1] and vec[2] are server and instance for
                        // non-tier entries, and the last element is the transaction name.
                        // String.split treats the separator as a regular expression.
                        String[] vec = bussVector.split(ExtendedTierInfo.VECTOR_SEPERATOR);

                        TierBusinessTransactionDTO.ExtRowData rowData = new TierBusinessTransactionDTO.ExtRowData();

                        // Reset per row so a row never carries values from the previous
                        // transaction.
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

                        // A fresh object is filled by the total-count lookup. The same object is
                        // then refilled for per-second and error figures, so the count is read
                        // before it gets overwritten.
                        graphStats = new GraphStats();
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

                        // Without a comparison run, every comparison field stays 0 and the row's
                        // compare flag stays unset.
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

                        // Zero-call rows are dropped without counting in btCounter and without
                        // using up the row budget.
                        if (btCallCount == 0)
                            continue; // We will not show the BT with zero occurance

                        btHealth = getBTHealth(clcount, cvcount, ccount, hltCriticalPCT, hltMajorPCT);

                        // Rows rejected by the search and threshold filters are counted in
                        // btCounter and later subtracted from this entity's count. They do not use
                        // up the row budget.
                        if (!filterationOnBTData(vec[vec.length - 1], btHealth, btReponseTime,
                                callCountPerSec, errorRate, searchStr, payLoadSize, callScore, callRad, callsMin, callsRad, maxRes, maxResRad)) {
                            btCounter++;
                            continue;
                        }

                        // compute the percentage on total
                        if (tierBusinessTransactionDTO.getTotalCount() != 0)
                            rowData.setoPct(roundUp(((double) btCallCount / tierBusinessTransactionDTO.getTotalCount() * 100), 2));

                        // These stats use the object returned by the lookup and take count and
                        // average as returned, without the empty/NaN check applied to the figures
                        // above.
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

                        // Only rows that pass every check reduce the budget, and the loop stops
                        // once it reaches 0.
                        maxRowsAdded--;

                        rowData.setBt(vec[vec.length - 1]);

                        // The average response is rounded to a whole number, while min and max
                        // keep 3 decimal places.
                        rowData.setRes(Math.round(btReponseTime));
                        rowData.setResMin(roundUp(btReponseTimeMin, 3));
                        rowData.setResMax(roundUp(btReponseTimeMax, 3));

                        rowData.setCalls(btCallCount);

                        rowData.setCps(roundUp(callCountPerSec, 3));
                        rowData.setCpsMin(roundUp(callCountPerSecMin, 3));
                        rowData.setCpsMax(roundUp(callCountperSecMax, 3));

                        // The error-rate average keeps 2 decimal places, while its min and max
                        // keep 3.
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

                        // The sample series come from the per-second, error and total-count keys,
                        // sized with the current run's data item count.
                        rowData.setCallData(getArrayWithSpeSize(currTierInfo.getTimeBasedDTO(graphUniqueKeyDTOPerSec)
                                .getArrGraphSamplesData(), currTierInfo.getDataItemCount(), 4));

                        rowData.setErrorData(getArrayWithSpeSize(currTierInfo.getTimeBasedDTO(graphUniqueKeyDTOERR)
                                .getArrGraphSamplesData(), currTierInfo.getDataItemCount(), 4));

                        // The response series uses the total-count key, the same key the
                        // response-time stats were read from.
                        rowData.setResData(getArrayWithSpeSize(currTierInfo.getTimeBasedDTO(graphUniqueKeyDTOTotalCount)
                                .getArrGraphSamplesData(), currTierInfo.getDataItemCount(), 4));

                        if(compTierInfo != null)
                        {
                            // Comparison series are sized with the comparison run's own data item
                            // count, which can differ from the current run's.
                            rowData.setcCallData(getArrayWithSpeSize(compTierInfo.getTimeBasedDTO(graphUniqueKeyDTOPerSec)
                                    .getArrGraphSamplesData(), compTierInfo.getDataItemCount(), 4));

                            rowData.setcErrorData(getArrayWithSpeSize(compTierInfo.getTimeBasedDTO(graphUniqueKeyDTOERR)
                                    .getArrGraphSamplesData(), compTierInfo.getDataItemCount(), 4));

                            rowData.setcResData(getArrayWithSpeSize(compTierInfo.getTimeBasedDTO(graphUniqueKeyDTOTotalCount)
                                    .getArrGraphSamplesData(), compTierInfo.getDataItemCount(), 4));

                        }
                        rowData.setTier(vec[0]);
                        // Server and instance are set only for tier>server>instance entries.
                        // Tier-level rows leave them unset.
                        if (!tierFilter) {
                            rowData.setServer(vec[1]);
                            rowData.setInstance(vec[2]);
                        }

                        tierBusinessTransactionDTO.addExtAllRowData(rowData);
                    }

                    // For example, 10 non-zero rows with 3 filtered out gives 7. The running total
                    // over all entities so far is stored as the overall count.
                    nonZeroCount -= btCounter;
                    totalRowsCount += nonZeroCount;
                    tierBusinessTransactionDTO.setCount(totalRowsCount);
                    tierBusinessTransactionDTO.getArrCount()[i] = nonZeroCount;

                    // After the loop, startIndex is the next unread index, saved so the next page
                    // resumes there. setLastIndex ends up holding the last processed entity's
                    // value.
                    tierBusinessTransactionDTO.setLastIndex(startIndex);
                    tierBusinessTransactionDTO.getArrLastIndex()[i] = startIndex;

                }
            } catch (Exception e) {
                // An exception here abandons the remaining entities, but the timing log below
                // still runs.
                Log.stackTraceLog(className, "genExtAllBT", "", "", "Exception = ", e);
            }
            // Reports the elapsed time of the whole call, including calls that ended early through
            // the catch.
            if (ModuleDebugLevel.KPILogs > 0)
                Log.debugLogAlways(className, "genExtAllBT", "", "",
                        "Total Time taken to init ExtendedTierInfoObject = "
                                + (System.currentTimeMillis() - startTime) + " ms.");

        } catch (Exception e) {
            Log.stackTraceLog(className, "genExtAllBT", "", "", "Exception = ", e);
        }
    }

}
