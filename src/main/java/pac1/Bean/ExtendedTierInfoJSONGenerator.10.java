package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the per-business-transaction ("extended") rows for one or more entities and stores them,
 * with their counts, in a TierBusinessTransactionDTO.
 */
public class ExtendedTierInfoJSONGenerator implements Serializable
{
    private static String className = "ExtendedTierInfoJSONGenerator";
    private ExtendedTierInfo extendedTierInfo = null;

    /**
     * Generates the extended rows of all business transactions for each entity and adds them to the given DTO.
     */
    public void genExtAllBT(TimeBasedTestRunData currentData, TimeBasedTestRunData compareTestRunData, TierBusinessTransactionDTO tierBTDTO, String entityName[], String reqGraphName,
            double criticalPct, double majorPct, ConcurrentHashMap<String, EDTierNodeBTDTO> hmExtAllTierServerGraph, String tierFilter, String eventFilter, double btResponseTimeAvg,
            byte resOpr, double btCpsAvg, byte cpsOpr, double btErpsAvg, byte erpsOpr)
    {
        try
        {
            long curTime = System.currentTimeMillis();

            try
            {
                String methodName = "genExtAllBT";
                if (ModuleDebugLevel.KPILogs > 3)
                    Log.debugLogAlways(className, methodName, "", "", "Method called entityName = " + rptUtilsBean.strArrayToStr(entityName, ",") + ", reqGraphName = " + reqGraphName);

                // Each entity's position in entityName is also its slot in tierBTDTO.getArrCount()
                // and getArrTotalVecListLen(), so both arrays must be at least entityName.length
                // long.
                for (int index = 0; index < entityName.length; index++)
                {
                    String finalEntityName = entityName[index];

                    // These checks use return, not continue, so a null run or a null name stops
                    // all later entities too. Rows already added for earlier entities stay in
                    // tierBTDTO.
                    if (currentData == null)
                    {
                        return;
                    }

                    if (finalEntityName == null)
                    {
                        return;
                    }

                    // A name without ">" is a tier. Any other name must have at least three
                    // ">"-separated parts, or the split below throws. That exception is caught and
                    // logged, and all remaining entities are abandoned.
                    boolean isEntityNameTier = finalEntityName.contains(">") ? false : true;
                    // entity name is either "tier" or "tier>server>instance"
                    String tierServerInstance = finalEntityName;

                    String ti = tierServerInstance.split(">")[0];

                    // A tier missing from the business transaction map ends the whole method, not
                    // just this entity.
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

                    int count = getExtAllTotalNonZeroRowsCount(vectorList, totalCountGraphUniqueKeyDTO, PVSGraphUniqueKeyDTO, errorSecGraphUniqueKeyDTO, currentData, tierBTDTO);
                    // An entity with no non-zero rows leaves its slots in arrCount and
                    // arrTotalVecListLen unchanged.
                    if (count == 0)
                    {
                        continue;
                    }
                    int actualExtRowCount = 0;

                    tierBTDTO.setHltCriticalPCT(criticalPct);
                    tierBTDTO.setHltMajorPCT(majorPct);
                    // This is provisional. It is overwritten after the loop with count minus the
                    // rows the filter rejected.
                    tierBTDTO.getArrCount()[index] = count;
                    tierBTDTO.setBtCategory(reqGraphName);

                    tierBTDTO.getArrTotalVecListLen()[index] = vectorList.size();
                    // The seven graph keys are created once per entity and retargeted to each
                    // vector here. All of them must be set before any stats are read.
                    for (int listIndex = 0; listIndex < vectorList.size(); listIndex++)
                    {
                        normalGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        slowGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        veryslowGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        errorGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        totalCountGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        errorSecGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));
                        PVSGraphUniqueKeyDTO.setVectorName(extendedTierInfo.graphNames, vectorList.get(listIndex));

                        // The last part is the business transaction name and the first is the
                        // tier. When the entity is not a tier, parts 1 and 2 are the server and
                        // instance.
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

                        // health counts are not collected here, so the health is computed from zero counts
                        double normalHealthCount = 0;
                        double slowHealthCount = 0;
                        double errorHealthCount = 0;

                        GraphStats stats = new GraphStats();
                        // The one GraphStats is refilled by each read. Every value must be copied
                        // out before the next graph is read into it.
                        currentData.getGraphStatByGraphUniqueKeyDTO(totalCountGraphUniqueKeyDTO, stats);
                        long btCount = stats.getCount();
                        // The average and count of the total-count graph serve as the row's
                        // response time and call count. Empty or NaN samples become 0 so the row
                        // never carries NaN.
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

                        // A vector with zero calls adds no row and does not change
                        // actualExtRowCount.
                        if (btCount != 0)
                        {
                            String btHealth = getBTHealth(normalHealthCount, slowHealthCount, errorHealthCount, criticalPct, majorPct);
                            String btName = vectorArr[vectorArr.length - 1];

                            boolean isBtAllowed = filterationOnBTData(btName, btHealth, bdAvgValue, cpsAvg, erpsAvg, tierFilter, eventFilter, btResponseTimeAvg, resOpr, btCpsAvg, cpsOpr, btErpsAvg,
                                    erpsOpr);

                            // Despite its name, actualExtRowCount counts rows rejected by the
                            // filter. For example, count 10 with 3 rejected adds 7 to the DTO's
                            // count.
                            if (!isBtAllowed)
                            {
                                actualExtRowCount++;
                                continue;
                            }

                            // This guards the division. When the DTO total is 0, oPct is never
                            // set. Example: 25 calls out of 200 gives 12.5.
                            if (tierBTDTO.getTotalCount() != 0)
                            {
                                extRowData.setoPct(roundUp((((double) btCount / (double) tierBTDTO.getTotalCount()) * 100), 2));
                            }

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

                            extRowData.setBt(btName);

                            // Math.round gives a whole number with halves rounded up, e.g. 12.5
                            // becomes 13.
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

                            // The series is cut to getDataItemCount() entries, so each sample
                            // array must be at least that long. The 4 only means "not -1", which
                            // makes every value go through roundUp.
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

                            // Server and instance are filled only for tier>server>instance
                            // entities. Tier rows leave them unset.
                            if (!isEntityNameTier)
                            {
                                extRowData.setServer(vectorArr[1]);
                                extRowData.setInstance(vectorArr[2]);
                            }

                            tierBTDTO.addExtAllRowData(extRowData);
                        }
                    }

                    // The DTO count accumulates across all entities processed by this call.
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
     * Returns true to keep a row. Operator bytes: -1 applies no filter, and any value other than
     * 0, 1 or 2 also applies none. Any exception, including a null filter string, keeps the row.
     */
    boolean filterationOnBTData(String btName, String status, double res, double cps, double errPrSec, String tierFilter, String eventFilter, double btRespTimeAvg, byte resOpr, double btCPSAvg,
            byte cpsOpr, double btErpsAvg, byte erpsOpr)
    {
        String methodName = "filterationOnBTData";
        try
        {

            // tierFilter is matched as a case-insensitive substring of the business transaction
            // name, not of the tier.
            if ((tierFilter.length() > 0) && (btName.toLowerCase().indexOf(tierFilter.toLowerCase()) == -1))
            {
                return false;
            }

            // eventFilter is a case-sensitive substring of the health value, which is an image
            // name such as "major.png".
            if ((eventFilter.length() > 0) && (status.indexOf(eventFilter) == -1))
            {
                return false;
            }

            // operators: 0 = greater, 1 = less, 2 = equals, -1 = no filter
            if (resOpr != -1)
            {
                // "#." formats to a whole number using DecimalFormat's default half-even rounding
                // and the default locale. For example, 12.5 gives "12." and 13.5 gives "14.",
                // which parseDouble reads back. Only the row's value is rounded; the threshold is
                // compared as given.
                DecimalFormat formatter = new DecimalFormat("#.");
                double resTimeFormat = Double.parseDouble(formatter.format(res));

                if (resOpr == 0)
                {
                    // The comparisons are strict: with operator 0, a value equal to the threshold
                    // is rejected.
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
                // The value is rounded to two decimals before comparing, e.g. 3.456 becomes 3.46.
                // A locale whose decimal separator is not "." makes parseDouble throw, and the row
                // is then kept.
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

            // The error-rate check comes last, so its result decides the outcome once the earlier
            // checks pass.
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
     * Returns the icon for the share of slow plus error calls. Critical is tested first, so it
     * wins when both thresholds are met, and both bounds are inclusive. Example: 80 normal, 15
     * slow and 5 error give 20%, which with critical 30 and major 10 yields "major.png". A zero
     * total or an exception yields "normal.png".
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
        // The result always has exactly size entries, so longer sources are cut short. A source
        // shorter than size throws.
        double[] array = new double[size];
        for (int index = 0; index < array.length; index++)
        {
            // x != x is true only for NaN. NaN samples become 0.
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
     * Copies the first size values. A source shorter than size throws.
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
     * True when every entity's last index has reached its total vector-list length. Otherwise true
     * when every value in currLastIndex is at least that length. Example: totals {5,3} with last
     * indexes {5,2} fail the first test, and currLastIndex {5,3} passes the second. Any exception
     * gives false.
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
     * Builds the integration DTO through the four-argument overload with true and null, then
     * serializes it with Gson. A null DTO becomes the text "null".
     */
    public String getIntegrationData(String reqTierName, TimeBasedTestRunData currentData)
    {
        IntergrationPointDTO intergrationPointDTO = getIntegrationData(reqTierName, currentData, true, null);
        Gson gson = new GsonBuilder().create();
        String jsonText = gson.toJson(intergrationPointDTO);
        return jsonText;
    }

}
