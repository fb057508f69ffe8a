/*
 * Builds one ExtendedKPIDataDTO per call from time-based test run data, and the String-returning
 * overload turns it into JSON. The constructor runs init, which resolves three properties paths
 * under Config.getWorkPath(), loads them and builds allowTiersSet; every later generate call reads
 * these properties and the ExtendedTierInfo given at construction. generateJSON stamps the date,
 * fills table 1 from order and revenue graphs when the view config enables it, then fills table 2
 * per allowed tier, three per-tier database stats lists and the common tables T3/T4, each step
 * writing its own part of the same DTO. Two run data objects flow through: tbtrd, the selected
 * range, and todayTBTRD, which is read for current-day values mainly when tbtrd is a
 * last-N-minutes range.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import pac1.Bean.KPI.bean.KpiViewConfig;

public class ExtendedKPIJSONGenerator {
    
    
    /**
     * Tag passed as the first argument of every Log call in this class, so log lines can be
     * filtered by it.
     */
    private String className = "ExtendedKPIJSONGenerator";
    /**
     * Source of the tier maps, the order/revenue graph lists and the per-table stats maps. Set
     * once by the constructor before init runs, because loadAllowTierSet already reads its tier
     * maps.
     */
    private ExtendedTierInfo extendedTierInfo = null;
    /**
     * Full paths built by initPropertieFiles; loadPropertieFiles reads them, so they must be set
     * first.
     */
    private String kpiMapFileName = null;
    private String kpiGroupMapFileName = null;
    private String kpiCertifiedCapacityFileName = null;
    /**
     * Maps a tier name to its display name and also carries the ALLOW_TIERS key. It is read by
     * getTierMappedName and loadAllowTierSet.
     */
    private Properties kpiMappingProperites = null;
    /**
     * Maps the full tier name to a group name. That group name is stored as gName and is also the
     * preferred key for certified capacity.
     */
    private Properties kpiGroupMappingProperites = null;
    /**
     * Keyed by group name, or by mapped tier name when there is no group. Each value is a comma
     * pair: load per VM, then certified capacity.
     */
    private Properties kpiCertifiedCapacityProp = null;

    
    /**
     * Slot keys used by setStatsObj. Their order in generateTable2Data's arrGraphType (pvs, res,
     * cpu) matches indexes 0, 1 and 2 of a tier's graph list.
     */
    public static String STR_TIER_PVS = "pvs";
    public static String STR_TIER_RES = "res";
    public static String STR_TIER_CPU = "cpu";

    
    /**
     * Marker for missing data. setStatsObj fills fresh stats with it, and
     * getLast1HourDataFromTBTRD returns it when no one-hour value can be computed.
     */
    public static double DEFAULT_VALUE = -1;
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000, which fits in int arithmetic before
     * the widening.
     */
    public static long oneHRMS = 60 * 60 * 1000;
    
    /**
     * Tiers that generateTable2Data walks. loadAllowTierSet only adds to it and never clears it,
     * so a second init call keeps the tiers of earlier loads.
     */
    HashSet<String> allowTiersSet = new HashSet<String>();
    /**
     * Property key in the tier mapping file whose value is a comma-separated list of tier names.
     */
    String ALLOW_TIER_KEY = "ALLOW_TIERS" ;
    /**
     * Appears only in a debug message in generateOrderRevenueData.
     */
    String valueType = "avg";
    /**
     * Gates the missing-graph error log in generateOrderRevenueData, which needs a value above 3.
     * At the initial 0 that log stays off.
     */
    int debugLevel = 0;
    
    /**
     * Percentile index copied into the DTO and into every table 2 row. As a byte it can hold
     * values up to 127.
     */
    private byte pctIdx = 90;

    
    /**
     * Loading happens at construction, so the properties files must be in place before the
     * generator is created. Call init again to reload them.
     */
    public ExtendedKPIJSONGenerator(ExtendedTierInfo ext) {
        this.extendedTierInfo = ext;
        init();
    }
    
    /**
     * The order matters: paths must exist before loading, and the mapping properties must be
     * loaded before loadAllowTierSet looks for ALLOW_TIERS in them.
     */
    public void init() {
        this.initPropertieFiles();
        this.loadPropertieFiles();
        this.loadAllowTierSet();
    }
    
    /**
     * Only builds the paths; no file is opened here. Any exception, for example from Config, is
     * printed and leaves the paths null, and the later File constructor then fails inside
     * loadPropertieFiles' catch.
     */
    private void initPropertieFiles() {
        try {

            kpiMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/KPITierMapping.properties";
            kpiGroupMapFileName = Config.getWorkPath() + "/webapps/.flowmaps/default/KPITierGroupMapping.properties";
            kpiCertifiedCapacityFileName = Config.getWorkPath() + "/webapps/sys/kpiCertifiedCapacity.properties";
            if (ModuleDebugLevel.KPILogs > 0) {
                Log.debugLogAlways(className, "initPropertieFiles", "", "", "Method initialized with tierGroupMapFileName = " + kpiGroupMapFileName 
                        + ", tierMapFileName = " + kpiMapFileName);
            }    
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reuses existing Properties objects but clears them first, so a reload drops keys that were
     * removed from the files. A missing file leaves its Properties empty. All three loads share
     * one try, so an exception while reading the first or second file stops the files after it
     * from loading.
     */
    private void loadPropertieFiles() {
        try {
            if (kpiMappingProperites == null) {
                kpiMappingProperites = new Properties();
            }else{
                kpiMappingProperites.clear();
            }
            
            if (kpiGroupMappingProperites == null) {
                kpiGroupMappingProperites = new Properties();
            }else {
                kpiGroupMappingProperites.clear();
            }
            
            if (kpiCertifiedCapacityProp == null) {
                kpiCertifiedCapacityProp = new Properties();
            }else {
                kpiCertifiedCapacityProp.clear();
            }
            
            // The exists check skips a missing file quietly instead of throwing. The
            // try-with-resources block closes each stream even when load fails.
            File mapFileObj = new File(kpiMapFileName);
            if (mapFileObj.exists()) {
                try (FileInputStream mapIn = new FileInputStream(mapFileObj)) {
                    kpiMappingProperites.load(mapIn);
                }
            }
            
            File groupMapFileObj = new File(kpiGroupMapFileName);
            if (groupMapFileObj.exists()) {
                try (FileInputStream groupMapIn = new FileInputStream(groupMapFileObj)) {
                    kpiGroupMappingProperites.load(groupMapIn);
                }
            }
            
            File certifiedCapacityFileObj = new File(kpiCertifiedCapacityFileName);
            if(certifiedCapacityFileObj.exists()) {
                try (FileInputStream certCapIn = new FileInputStream(certifiedCapacityFileObj)) {
                    kpiCertifiedCapacityProp.load(certCapIn);
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without ALLOW_TIERS, every tier known to either ExtendedTierInfo map is allowed. With it,
     * only the listed names are allowed, and those may include names that neither map holds;
     * generateTable2Data logs and skips such tiers.
     */
    private void loadAllowTierSet() {
        try {
            if (kpiMappingProperites.getProperty(ALLOW_TIER_KEY) == null) {//default
                // Taking keys from both maps mirrors generateTable2Data's lookup, which checks the
                // extended map first and the sys status map second.
                allowTiersSet.addAll(extendedTierInfo.getSysStatusTierMap().keySet());
                allowTiersSet.addAll(extendedTierInfo.getExtendedTierMap().keySet());
                if (ModuleDebugLevel.KPILogs > 0) {
    	            Log.debugLogAlways(className, "loadAllowTierSet", "", "", "ALLOW_TIER_KEY was not specified in kpiMappingProperites = " 
    	                    + kpiMapFileName + ", so loaded all provided Tiers = " + allowTiersSet);
             	}
            }else {
                // Each part is trimmed, so "tierA, tierB" gives {"tierA", "tierB"}. Because this
                // is a set, a name listed twice is stored once.
                for (String tier : kpiMappingProperites.getProperty(ALLOW_TIER_KEY).split(",")) {
                    allowTiersSet.add(tier.trim());
                }
                if (ModuleDebugLevel.KPILogs > 1) {
    	            Log.debugLogAlways(className, "loadAllowTierSet", "", "", "allowTiersSet = " + allowTiersSet);
             	}
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload that always passes isRefreshCall as true and returns the DTO's own JSON
     * conversion.
     */
    public String generateJSON(TimeBasedTestRunData tbtrd, TimeBasedTestRunData todayTBTRD, String receivedDateTime,ExtendedGraphicalInfo extendedGraphicalInfo, KpiViewConfig kpiViewConfig ) {
        ExtendedKPIDataDTO extKpiDto = generateJSON(tbtrd, todayTBTRD, receivedDateTime, extendedGraphicalInfo, kpiViewConfig, true);
        return extKpiDto.cnvrtObjToJSONString();
    }
    
    public  ExtendedKPIDataDTO generateJSON(TimeBasedTestRunData tbtrd, TimeBasedTestRunData todayTBTRD, String receiveDateTime, ExtendedGraphicalInfo extendedGraphicalInfo, 
            KpiViewConfig kpiViewConfig, boolean isRefreshCall ) {
        // A fresh DTO per call, so nothing carries over between calls except the generator's
        // loaded properties and allowTiersSet.
        ExtendedKPIDataDTO extKpiDto = new ExtendedKPIDataDTO();
        extKpiDto.setDc(receiveDateTime);
        
        extKpiDto.setPctIdx(pctIdx);
        
        long timeStamp = 0;
        // The absolute time stamp is cast to long. When it is 0, the last entry of the timestamp
        // array is used instead, which requires at least one data item, because index
        // dataItemCount-1 is read outside the try.
        timeStamp = (long)tbtrd.getAbsTimeStamp();
        if(timeStamp == 0L) {
            timeStamp = tbtrd.getTimeStampArray()[tbtrd.getDataItemCount()-1];//use last timeStamp
        }
        
        // The formatted date is set before the try, so it is present even if a later step fails.
        String date = ExecutionDateTime.convertDateTimeStampToFormattedString(timeStamp, "MM/dd/yyyy HH:mm:ss", null);
        extKpiDto.setDate(date);
        
        try {
            // Table 1 needs the application cache's targets and the order divisor, so it is built
            // only when the config is present and enables it. Otherwise T1 is set to null.
            if(kpiViewConfig != null && kpiViewConfig.isEnableOrdRev()) {
                
                long currentTime = 0;
                ApplicationCache apc = ExtendedGraphicalInfo.appCache;
                // The day used for target lookup comes from the first today sample, or from the
                // current time when todayTBTRD has no data.
                long todayTimestamp = (todayTBTRD.getDataItemCount() > 0) ? todayTBTRD.getTimeStampArray()[0] : System.currentTimeMillis() ;
                
                // For a specified-time range, the target day follows the range start, parsed as
                // epoch milliseconds. The literal "NA" maps to 0, and 0 then falls back to tbtrd's
                // first timestamp.
                if (tbtrd.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME ) {
                    todayTimestamp = tbtrd.getTestRunDataTypeObj().getStartDateTime().equals("NA")? 0 : Long.parseLong(tbtrd.getTestRunDataTypeObj().getStartDateTime());
                    if ( 0 == todayTimestamp ){
                        todayTimestamp = tbtrd.getTimeStampArray()[0];
                    }
                }
                
                // Only the day part is kept, so any time within the same day finds the same target
                // list.
                String targetValDate = ExecutionDateTime.convertDateTimeStampToFormattedString(todayTimestamp, "MM/dd/yyyy", null);

                // The target list is indexed positionally by fillProjectedData: entries 0 to 6 for
                // orders and entries 7 onward for revenue. It may be null, in which case
                // projections are skipped.
                ArrayList<String> arrTarget = apc.getTargetValueByDate(targetValDate);
                int orderDevident = extendedGraphicalInfo.getOrderDevident();//order revenue is divided by this value
                
                if (ModuleDebugLevel.KPILogs > 0) {
                    Log.debugLogAlways(className, "generateJSON", "", "", "CHECK: arrTarget = " + arrTarget + ", Target Date = " + targetValDate);
                }
                
                generateTable1Data(tbtrd, todayTBTRD, extKpiDto, arrTarget, orderDevident);
            }else {
                extKpiDto.setT1(null);
            }
             // Each of these steps writes its own fields of extKpiDto and has its own catch. The
             // outer catch only sees exceptions raised outside those, and such an exception skips
             // the remaining steps while the partly filled DTO is still returned.
             generateTable2Data(tbtrd, extKpiDto, todayTBTRD);
             generateRedisStatsData(tbtrd, extKpiDto, todayTBTRD);
             generateMongoDBStatsData(tbtrd, extKpiDto, todayTBTRD);
             generateMySqlDBStatsData(tbtrd, extKpiDto, todayTBTRD);
             generateStatsTypeData(tbtrd, extKpiDto, todayTBTRD);//Akamai and Apigee data
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return extKpiDto;
        
    }
    
    /**
     * The container lists are consumed by position. Lists 0 and 1 fill the orders block and lists
     * 2 onward fill the revenue block, and within each pair the first list supplies last-5-minute
     * values that the second caps. Both blocks get default values first, so columns that no graph
     * fills still hold defaults when findSum runs.
     */
    public void generateTable1Data(TimeBasedTestRunData tbtrd, TimeBasedTestRunData todayTBTRD, ExtendedKPIDataDTO extKpiDto, ArrayList<String> arrTarget, int orderDivded) {
        try {
            ArrayList<ArrayList<GraphUniqueKeyDTO>> arrContainer = extendedTierInfo.orderRevnueDTOList;
            // An empty or null list means no order/revenue graphs were configured. The method
            // returns before creating orders or revenue, leaving T1 as the DTO had it.
            if (arrContainer == null || arrContainer.size() == 0 ) {
                Log.errorLog(className, "generateTable1Data", "", "", "Order revenue list was = " 
                        + arrContainer + ", plz chekc file " + extendedTierInfo.scsKpiFav);
                return;
            }
            ExtendedKPIDataDTO.table1.data ordDto = new ExtendedKPIDataDTO.table1.data(extKpiDto.getT1());
            ordDto.addDefaultValues();
            extKpiDto.getT1().setOrders(ordDto);
            
            ExtendedKPIDataDTO.table1.data revDto = new ExtendedKPIDataDTO.table1.data(extKpiDto.getT1());
            revDto.addDefaultValues();
            extKpiDto.getT1().setRev(revDto);

            // The order is required: index 0 writes l5m into orders before index 1 reads and caps
            // it, and likewise index 2 writes l5m into revenue before index 3.
            for (int i = 0; i < arrContainer.size(); i++) {
                ExtendedKPIDataDTO.table1.data dto;
                if(i <= 1) {
                  dto = extKpiDto.getT1().getOrders();
                }else {
                    dto = extKpiDto.getT1().getRev();
                }
                generateOrderRevenueData(tbtrd, todayTBTRD, arrContainer.get(i), dto, i, arrTarget, orderDivded);
            }
            // Sums run only after every list has written its columns.
            extKpiDto.getT1().getOrders().findSum();
            extKpiDto.getT1().getRev().findSum();
        } catch (Exception e) {
            Log.stackTraceLog(className, "generateTable1Data", "", "", "Exception - ", e);
        }
    }
    

    /**
     * Graph i of the list writes column i+1 of each series in dto; slot 0 is never written here.
     * Lists at idx 0 and 2 only set l5m, while other lists set l1h, cap the l5m already in the
     * same dto, and set today. fillProjectedData runs once after the loop, so an exception inside
     * the loop jumps to the catch and leaves projections unfilled for this list.
     */
    public void generateOrderRevenueData(TimeBasedTestRunData tbtrd, TimeBasedTestRunData todayTBTRD,ArrayList<GraphUniqueKeyDTO> dtoList ,ExtendedKPIDataDTO.table1.data dto, int idx, ArrayList<String> arrTarget, int orderDividedValue) {
        try {
            int dataItemCount = tbtrd.getDataItemCount();
            for (int i = 0; i < dtoList.size(); i++) {
                
                GraphUniqueKeyDTO graphDTO = dtoList.get(i);

                TimeBasedDTO timeBasedDTO = tbtrd.getTimeBasedDTO(graphDTO);
                // A graph missing from tbtrd leaves its column at the default value set in
                // generateTable1Data.
                if (timeBasedDTO == null) {
                    if ( debugLevel > 3 ) {
                        Log.errorLog(className, "generateOrderRevenueData", "", "", "graphDTO = " 
                                + graphDTO + ", timeBasedDTO = " + timeBasedDTO + ", index = " + idx);
                    }
                }else {
                    GraphStats graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(graphDTO);
                    // The last sample, with empty or NaN treated as 0, is what the idx 0 and 2
                    // branch multiplies by 5.
                    double last5MinData = (TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getLastSample())) ? 0 : graphStats.getLastSample();
                    if (ModuleDebugLevel.KPILogs > 2) {
                        Log.debugLogAlways(className, "generateOrderRevenueData", "", "", "value Type = " + valueType + ", for current = " + last5MinData);
                    }
                    // Only the second list of each pair (and any list after index 3) computes hour
                    // and day values. It relies on l5m having been filled by the preceding list at
                    // idx 0 or 2.
                    if ( idx != 0  && idx != 2) {
                        // isToday is true only when both run data objects are the same
                        // non-last-N-minutes object. In that case the hour window for a
                        // specified-time range ends at the last loaded sample, not at the range
                        // end.
                        dto.getL1h().set(i + 1, getLast1HourDataFromTBTRD( tbtrd, graphDTO, isTBTRDSame( tbtrd, todayTBTRD)));
                        try {
                            // A one-hour value of exactly 0 is replaced by the 5-minute value. The
                            // -1 marker is not 0 and is kept. Any exception from the cast or
                            // lookup is swallowed so the cap below still runs.
                            if ((double)dto.getL1h().get(i + 1) == 0.0) {
                                dto.getL1h().set(i + 1, dto.getL5m().get(i+1) );
                            }
                        }catch (Exception e) {}
                        // Caps l5m at l1h so the last 5 minutes never exceed the last hour. For
                        // example l5m 120 and l1h 100 leave both at 100; an l1h of -1 also pulls
                        // l5m down to -1.
                        if(((double)dto.getL5m().get(i + 1) > (double)dto.getL1h().get(i + 1))) {
                            Log.debugLogAlways(className, "generateOrderRevenueData", "", "", "Last 5 Min data = " + dto.getL5m().get(i + 1)
                                + " is greater than Last 1 Hour = " + dto.getL1h().get(i + 1) + ", graphDTO = " + graphDTO);
                            dto.getL5m().set(i + 1, dto.getL1h().get(i + 1));
                        }
                        
                        // For a last-N-minutes range, or when both arguments are the same object,
                        // today is the last sample of todayTBTRD for this graph, empty treated as
                        // 0. continue skips the day-range arithmetic and the debug log below.
                        if (tbtrd.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES || isTBTRDSame(tbtrd, todayTBTRD)) {
                            TimeBasedDTO todayTimeBaseDTO = todayTBTRD.getTimeBasedDTO(graphDTO);
                            int todayDataItemCount = todayTBTRD.getDataItemCount();
                            double todayData = (TimeBasedDataUtils.isEmptyORNaNSample(todayTimeBaseDTO.getLastSampleData())) ? 0 : todayTimeBaseDTO.getLastSampleData();
                            dto.getToday().set(i + 1, todayData);
                            continue;
                        }
                        int daysDataItemCount = tbtrd.getDataItemCount();
                        
                        String startDateTime = tbtrd.getTestRunDataTypeObj().getStartDateTime();
                        String endDateTime = tbtrd.getTestRunDataTypeObj().getEndDateTime();
                        // Start and end come from the test run type as epoch-millisecond strings.
                        // A non-numeric value such as "NA" throws and ends this list through the
                        // method's catch.
                        long startTime = Long.parseLong(startDateTime);
                        long endTime = Long.parseLong(endDateTime);
                        startDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(startTime, "HH:mm:ss", null);
                        endDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(endTime, "HH:mm:ss", null);
                        // Formatting to HH:mm:ss and parsing back drops the date, so start and end
                        // are compared only as times of day against the same-day midnight and
                        // 23:59:59 values computed next.
                        startTime = ExecutionDateTime.convertFormattedDateToMilliscond(startDateTime, "HH:mm:ss", null);
                        endTime = ExecutionDateTime.convertFormattedDateToMilliscond(endDateTime, "HH:mm:ss", null);
                        long dayStartTime = ExecutionDateTime.convertFormattedDateToMilliscond("00:00:00", "HH:mm:ss", null);
                        long dayEndTime = ExecutionDateTime.convertFormattedDateToMilliscond("23:59:59", "HH:mm:ss", null);
                        // Tolerance of 2 * 60 * 1000 = 120,000 ms on each side of the day bounds.
                        long toleranceTime = 2*60*1000;

                        // A range starting within 2 minutes of midnight and ending within 2
                        // minutes of 23:59:59 counts as a whole day, so the last sample of tbtrd
                        // is taken as the day value. For example 00:01:00 to 23:58:30 takes this
                        // branch, while 09:00:00 to 23:59:59 falls to calculateTodaySampleData.
                        if(endTime > (dayEndTime - toleranceTime) && endTime < (dayEndTime + toleranceTime)
                                && startTime > (dayStartTime - toleranceTime) && startTime < (dayStartTime + toleranceTime)) {
                            TimeBasedDTO todayTimeBaseDTO = tbtrd.getTimeBasedDTO(graphDTO);
                            double todayData = (TimeBasedDataUtils.isEmptyORNaNSample(todayTimeBaseDTO.getLastSampleData())) ? 0 : todayTimeBaseDTO.getLastSampleData();
                            dto.getToday().set(i + 1, todayData);
                        }else {
                            // A partial day is totalled from the sample series instead, summing
                            // increments across counter drops.
                            dto.getToday().set(i + 1, calculateTodaySampleData(timeBasedDTO, daysDataItemCount));
                        }
                    }else {
                        // The last sample is multiplied by 5 to give the 5-minute figure; for
                        // example a last sample of 24 gives 120.
                        dto.getL5m().set(i + 1, last5MinData * 5);
                    }
                    if ( ModuleDebugLevel.KPILogs > 2 ) {
                        // This debug line calls getLast1HourDataFromTBTRD again with isToday
                        // false, so at this level the hour value is computed twice and may differ
                        // from the value stored above.
                        Log.debugLogAlways(className, "generateOrderRevenueData", "", "", "DTO = " + graphDTO 
                                + ", i = " + i + ", l5m = " + (last5MinData * 5) + ", last1hr = " + getLast1HourDataFromTBTRD(tbtrd, graphDTO)
                                    + ", today = " + last5MinData);
                    }
                }
            }
            // Projected targets go into pt columns 1 onward. For orders both idx 0 and idx 1 call
            // this, writing the same values twice.
            fillProjectedData(dto, arrTarget, idx, orderDividedValue);
        }catch (Exception e) {
            Log.stackTraceLog(className, "generateOrderRevenueData", "", "", "Exception - ", e);
        }
    }
    
 
    
    /**
     * True only for the very same object (reference comparison, not equals) when neither side is a
     * last-N-minutes range. A null argument, either range being last-N-minutes, or two distinct
     * objects covering identical times all give false.
     */
    public boolean isTBTRDSame(TimeBasedTestRunData tbtrd1, TimeBasedTestRunData tbtrd2) {
        try {
            if (tbtrd1 == null || tbtrd2 == null ) {
                return false;
            }
            if(ModuleDebugLevel.KPILogs > 3) {
                Log.debugLogAlways(className, "isTBTRDSame", "", "", "tbtrd1 HmapKey = " + tbtrd1.getTestRunDataTypeObj().getHMapKey() 
                        + ", tbtrd2 HmapKey = " + tbtrd2.getTestRunDataTypeObj().getHMapKey()
                        + ", startTime1 = " + tbtrd1.getTestRunDataTypeObj().getStartDateTime() + ", endTime1 = " 
                        + tbtrd1.getTestRunDataTypeObj().getEndDateTime() 
                        + ", startTime2 = " + tbtrd2.getTestRunDataTypeObj().getStartDateTime() + ", endTime2 = " + tbtrd2.getTestRunDataTypeObj().getEndDateTime());
            }
            if (tbtrd1.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES || tbtrd2.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES ) {
                return false;
            }
            if (ModuleDebugLevel.KPILogs > 0) {
                Log.debugLogAlways(className, "isTBTRDSame", "", "", "comparison of tbtrd = " + (tbtrd1 == tbtrd2));
            }
            if ( !(tbtrd1 == (tbtrd2)) ) {
                return false;
            }
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Returns the span from the first to the last timestamp; for example stamps 1,000 and
     * 3,601,000 give 3,600,000. Long.MAX_VALUE stands for "no usable span" and is returned for
     * null, no data, a negative span or an exception.
     */
    public long getTBTRDTimeDiff(TimeBasedTestRunData tbtrd) {
        try {
            if (tbtrd == null || tbtrd.getDataItemCount() <= 0) {
                return Long.MAX_VALUE;
            }
            long timeStamp1 = tbtrd.getTimeStampArray()[0];
            long timeStamp2 = tbtrd.getTimeStampArray()[tbtrd.getDataItemCount() - 1];
            long timeD = timeStamp2 - timeStamp1;
            if (timeD < 0) {
                return Long.MAX_VALUE;
            }
            return timeD;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return Long.MAX_VALUE;
    }

    /**
     * Totals a cumulative counter over the samples, including resets. A drop from one sample to
     * the next ends a segment, and the segment's gain (its last value minus its starting value) is
     * added, with later segments starting from 0. Empty or NaN samples count as 0. Any exception,
     * such as dataItemCount 0 reaching index -1, returns 0.
     */
    private double calculateTodaySampleData(TimeBasedDTO timeBasedDTO, int dataItemCount) {
        try {
            if (ModuleDebugLevel.KPILogs > 2) {
                Log.debugLogAlways(className, "calculateTodaySampleData", "", "", "Method called.");
            }
            double data1 = 0;
            double[] arrGraphSamplesData = timeBasedDTO.getArrGraphSamplesData();
            // The starting value is the first sample, or the second when the first is empty and a
            // second exists. If it is still empty it becomes 0.
            double preSampleDat = arrGraphSamplesData[0];
            double sampleData = 0;
            if(TimeBasedDataUtils.isEmptyORNaNSample(preSampleDat) && dataItemCount > 1) {
                preSampleDat = arrGraphSamplesData[1];
            }
            if (TimeBasedDataUtils.isEmptyORNaNSample(preSampleDat)) {
                preSampleDat = 0;
            }
            boolean isSampleExist = false;
            double data2 = 0;
            data1 = 0;
            for(int i = 1; i < dataItemCount; i++) {
                data2 = arrGraphSamplesData[i];
                data1 = arrGraphSamplesData[i-1];
                if (TimeBasedDataUtils.isEmptyORNaNSample(data2)) {
                    data2 = 0;
                }
                if (TimeBasedDataUtils.isEmptyORNaNSample(data1)) {
                    data1 = 0;
                }
                if (ModuleDebugLevel.KPILogs > 2) {
                    Log.debugLogAlways(className, "calculateTodaySampleData", "", "", "lastSample = " + data2
                        + ", prevData " + preSampleDat);
                }
                // A fall from data1 to data2 marks a reset. Trace [10, 20, 30, 5, 15]: the start
                // is 10; at 30 to 5 the sum gains 30 - 10 = 20 and the start becomes 0; after the
                // loop the final 15 - 0 is added, giving 35.
                if(!(data1 <= data2)){
                    sampleData += (data1 - preSampleDat);
                    preSampleDat = 0;
                    isSampleExist = true;
                }
            }
            // Without a reset, the result is last minus start, so [10, 20, 30] gives 20. When last
            // equals start, for example [5, 5, 5], the branch returns the raw last value, 5,
            // rather than 0.
            if(!isSampleExist) {
                if (arrGraphSamplesData[dataItemCount-1] != preSampleDat ) {
                    sampleData = (arrGraphSamplesData[dataItemCount-1] - preSampleDat);
                }else {
                    sampleData = (arrGraphSamplesData[dataItemCount-1]);
                }
            }else {
                // After a reset, data2 holds the final sample (0 if empty) from the last loop pass
                // and is added relative to the current start, which a reset has set to 0.
                sampleData += (data2 - preSampleDat);
            }
            // In the no-reset branch the raw last sample is used without zero substitution, so an
            // empty or NaN last value ends up here and becomes 0.
            if (TimeBasedDataUtils.isEmptyORNaNSample(sampleData)) {
                sampleData = 0;
            }
            if (ModuleDebugLevel.KPILogs > 2) {
                Log.debugLogAlways(className, "calculateTodaySampleData", "", "", "dataItemCount = " + dataItemCount + ", isSampleExist " + isSampleExist 
                    + ", todayData = " + sampleData + ", firstSample = " + arrGraphSamplesData[0] + ", lastSample = " 
                    + arrGraphSamplesData[dataItemCount-1]);
            }
            return sampleData;
        } catch (Exception e) {
            Log.stackTraceLog(className, "calculateTodaySampleData", "", "", "Exception - ", e);
        }
        return 0 ;
    }

    /**
     * Does nothing without targets. Orders read entries 0 to 6 into pt columns 1 to 7, so the list
     * needs at least 14 entries there. Revenue copies every entry from 7 onward into columns 1 and
     * up. A non-numeric entry throws and is caught by the caller's catch.
     */
    private void fillProjectedData(ExtendedKPIDataDTO.table1.data dto, ArrayList<String> arrTarget, int dtoIndex, int decreaseIndex) {
        if(arrTarget == null) {
            return;
        }
        int index = 1;
        if (dtoIndex <=1) {
            for (int j = 0; j <= 6; j++) {
                // An order target of 0 falls back to the matching revenue target divided by the
                // order divisor; for example entry 2 = "0", entry 9 = "5000" and a divisor of 100
                // put 50.0 in column 3. The division is in double, so a divisor of 0 gives
                // Infinity or NaN rather than an exception.
                if(Integer.parseInt(arrTarget.get(j)) == 0) {
                    dto.getPt().set(index, Double.parseDouble(arrTarget.get(j+7))/decreaseIndex);
                }else {
                    dto.getPt().set(index, Double.parseDouble(arrTarget.get(j)));
                }
                index++;
            }
        }else {
            for (int j = 7; j < arrTarget.size(); j++) {
                dto.getPt().set(index, Double.parseDouble(arrTarget.get(j)));
                index++;
            } 
        }
        
    }

    /**
     * Shorthand for the non-today case, where a specified-time window ends at the range end from
     * the key.
     */
    private double getLast1HourDataFromTBTRD(TimeBasedTestRunData tbtrd, GraphUniqueKeyDTO graphUniqueKeyDTO) {
        return getLast1HourDataFromTBTRD(tbtrd, graphUniqueKeyDTO, false);
    }
    
    /**
     * Returns last minus first sample over the final hour of the range. It needs a range of at
     * least one hour; last-N-minutes ranges take N from the key, specified-time ranges take the
     * span from the key, and any other type has duration 0. Shorter ranges, missing graphs and
     * exceptions give DEFAULT_VALUE. If the first sample exceeds the last, a counter drop inside
     * the hour is assumed and the last sample alone is returned.
     */
    private double getLast1HourDataFromTBTRD(TimeBasedTestRunData tbtrd, GraphUniqueKeyDTO graphUniqueKeyDTO, boolean isToday) {
        try {
            if (ModuleDebugLevel.KPILogs > 2) {
                Log.debugLogAlways(className, "getLast1HourDataFromTBTRD", "", "", "Method called isToday = " + isToday);
            }
            long durationInMillis = 0l;
            long endTimeStamp = 0;

            if (tbtrd.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES) {
                 // The second "_"-separated field of the map key is read as minutes; for example a
                 // field of 120 gives 7,200,000 ms, which passes the one-hour check.
                 durationInMillis = (Integer.parseInt(tbtrd.getTestRunDataTypeObj().getHMapKey().split("_")[1].trim()) * 60 * 1000);
            }else if ( tbtrd.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME) {
                String hmapKey = tbtrd.getTestRunDataTypeObj().getHMapKey();
                // The third and fourth key fields are read as epoch-millisecond start and end.
                // With isToday, the end moves to the last loaded timestamp so the hour ends at
                // real data.
                long startTimeStamp = Long.parseLong(hmapKey.split("_")[2].trim());
                endTimeStamp = Long.parseLong(hmapKey.split("_")[3].trim());
                durationInMillis = endTimeStamp - startTimeStamp;
                if (isToday) {
                    endTimeStamp = tbtrd.getTimeStampArray()[tbtrd.getDataItemCount()-1];
                }
            }
            if (ModuleDebugLevel.KPILogs > 0) {
                Log.debugLogAlways(className, "getLast1HourDataFromTBTRD", "", "", "duration = " + durationInMillis + ", endTimeStamp = " + endTimeStamp);
            }
            int startIndex = 0;
            int endIndex = tbtrd.getDataItemCount()-1;
            
            TimeBasedDTO timeBasedDTO = tbtrd.getTimeBasedDTO(graphUniqueKeyDTO);
            if (timeBasedDTO == null || endIndex < 0) {
                Log.errorLog(className, "getLast1HourDataFromTBTRD", "", "", "graphUniqueKeyDTO = " + graphUniqueKeyDTO 
                        + ", dataNotavailable , endIndex = " + endIndex);
                return DEFAULT_VALUE;
            }
            double[] arrGraphSamplesData = timeBasedDTO.getArrGraphSamplesData();
            long last1HrTimestamp = 0;
            //get end timestamp from tbtrd
            if ( endTimeStamp == 0) {
                endTimeStamp = tbtrd.getTimeStampArray()[endIndex];
            }
            long oneHourMillis = 60 * 60 * 1000;
            if ( durationInMillis < oneHourMillis ) {
                return DEFAULT_VALUE;
            }else if ( durationInMillis >= oneHourMillis) {
                // The loop scans back from the newest sample and stops at index 1. If no stamp
                // from index 1 up is at or before end minus one hour, startIndex stays 0, which
                // uses the oldest sample.
                last1HrTimestamp = (endTimeStamp - oneHourMillis);
                long[] timeStampArray = tbtrd.getTimeStampArray();
                for (int i = endIndex; i > startIndex; i--) {
                    if (timeStampArray[i] <= last1HrTimestamp) {
                        startIndex = i;
                        break;
                    }
                }
                if (ModuleDebugLevel.KPILogs > 1) {
                    Log.debugLogAlways(className, "getLast1HourDataFromTBTRD", "", "", "startTimeStamp = " + ExecutionDateTime.convertDateTimeStampToFormattedString(last1HrTimestamp, "MM/dd/yyyy HH:mm:ss", null) 
                            + ", endTimeStamp = " + ExecutionDateTime.convertDateTimeStampToFormattedString(endTimeStamp, "MM/dd/yyyy HH:mm:ss", null) 
                            + ", startIndex = " + startIndex 
                            + ", endIndex = " + endIndex);
                }
            }

            if ( startIndex > endIndex) {
                Log.errorLog(className, "getLast1HourDataFromTBTRD", "", "", "start Index is greater then end index, Start index = " 
                        + startIndex + ", endIndex = " + endIndex);
                return DEFAULT_VALUE;
            }
            double firstSampleData = 0;
            double lastSampleData = 0;
            double sampleData = 0;
            
            if ( tbtrd.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES) {
                GraphStats graphStat = tbtrd.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO);
                // In a last-N-minutes range the end value comes from GraphStats' last sample
                // rather than from the array.
                lastSampleData = graphStat.getLastSample();
            }else {
                lastSampleData = arrGraphSamplesData[endIndex];
            }
            
            firstSampleData = arrGraphSamplesData[startIndex];
            // An empty start sample is replaced by the first non-empty sample after it. If none is
            // found, the empty value stays and the NaN check at the end turns a NaN result into 0.
            if (TimeBasedDataUtils.isEmptyORNaNSample(firstSampleData)) {
                for (int i = startIndex + 1; i <= endIndex; i++) {
                    if (!TimeBasedDataUtils.isEmptyORNaNSample(arrGraphSamplesData[i])) {
                        firstSampleData = arrGraphSamplesData[i];
                        break;
                    }
                }
            }

            if (ModuleDebugLevel.KPILogs > 0) {
                Log.debugLogAlways(className, "getLast1HourDataFromTBTRD", "", "", "getLast1HourDataFromTBTRD startIndex = " + startIndex
                        + ", endIndex = " + endIndex
                        + ", duration = " + durationInMillis 
                        + ", graphUniqueKeyDTO = " + graphUniqueKeyDTO 
                        + ", firstSampleData = " + firstSampleData + ", lastSampleData = " + lastSampleData);
            }
            // For example first 4,000 and last 4,600 give 600, while first 4,000 and last 300 give
            // 300, taking the post-drop value as the hour's count.
            if (firstSampleData > lastSampleData) {
                Log.debugLogAlways(className, "getLast1HourDataFromTBTRD", "", "", "Day Change in last 1 hr. FirstSampleData = " 
                        + firstSampleData + " , last sample data = " + lastSampleData);
                sampleData = lastSampleData;
            }else {
                sampleData = lastSampleData - firstSampleData;
            }
            if (ModuleDebugLevel.KPILogs > 0) {
                Log.debugLogAlways(className, "getLast1HourDataFromTBTRD", "", "", "sampleData = " + sampleData + ", isToday = " + isToday);
            }
            if (TimeBasedDataUtils.isEmptyORNaNSample(sampleData)) {
                sampleData = 0.0;
            }
            return sampleData;
        } catch (Exception e) {
            Log.stackTraceLog(className, "getLast1HourDataFromTBTRD", "", "", "Exception - ", e);
        }
        return DEFAULT_VALUE;
        
    }

    /**
     * Builds one table 2 row per allowed tier with pvs, res and cpu stats taken from graph entries
     * 0, 1 and 2 of the tier's list, then fills certified capacity and calls postProcess once.
     * Every branch for an entry stores a Stats object in its slot, with defaults when data is
     * missing, so getPvs is set before the capacity step. An exception anywhere, such as a graph
     * list shorter than 3, ends the whole table through the catch and skips postProcess.
     */
    public void generateTable2Data(TimeBasedTestRunData tbtrd, ExtendedKPIDataDTO dto, TimeBasedTestRunData todayTBTRD) {
        try {
            if ( extendedTierInfo == null ) {
                Log.errorLog(className, "generateTable2Data", "", "", "extendedTierInfo was null");
                return;
            }
            HashMap<String, ExtendedOneToOneTierInfo> extOneToMap = extendedTierInfo.getExtendedTierMap();
            if ( extOneToMap == null || extOneToMap.size() == 0 ) {
                Log.errorLog(className, "generateTable2Data", "", "", "extOneToOneMap coming empty");
                return;
            }
            if (allowTiersSet == null || allowTiersSet.size() == 0) {
                Log.errorLog(className, "generateTable2Data", "", "", "allowTiersSet coming empty/null");
                return;
            }
            
            ExtendedOneToOneTierInfo tierInfo = null;
            ExtendedOneToOneTierInfo todayTierInfo = null;
            
            // Iteration follows HashSet order, so row order is not fixed.
            for (String tierName : allowTiersSet) {

                if ( ModuleDebugLevel.KPILogs > 3 ) {
                    Log.debugLogAlways(className, "generateTable2Data", "", "", "CHECK TierName Processing = " + tierName);
                }
                todayTierInfo = null;
                // The extended map wins over the sys status map when a tier is in both. A tier in
                // neither is logged and skipped.
                if(extOneToMap.containsKey(tierName)) {
                    tierInfo = extOneToMap.get(tierName);
                }else if (extendedTierInfo.getSysStatusTierMap().containsKey(tierName)) {
                    tierInfo = extendedTierInfo.getSysStatusTierMap().get(tierName);/*for Legacy*/
                }else {
                    Log.errorLog(className, "generateTable2Data", "", "", "TierName Processing = " + tierName + ", not exists in both NDE and NON_NDE.");
                    continue;
                }
                
                ExtendedKPIDataDTO.table2 dto2 = new ExtendedKPIDataDTO.table2();
                dto2.setAcTName(tierName);
                // The display name uses only the part of a comma-joined name before the first
                // comma, while the group lookup uses the full name.
                dto2.settName(getTierMappedName(tierName));
                dto2.setgName(this.kpiGroupMappingProperites.getProperty(tierName));
                dto2.setPctIdx(dto.getPctIdx());
                
                String[] arrGraphType = {STR_TIER_PVS, STR_TIER_RES, STR_TIER_CPU};
                
                ArrayList<TierGraphInfo> teirInfoList = tierInfo.getTierGraphDTOList();
                for (int k = 0; k < arrGraphType.length; k++) {
                    TierGraphInfo teirInfo = teirInfoList.get(k);
                    ExtendedKPIDataDTO.table2.Stats stats = new ExtendedKPIDataDTO.table2.Stats(dto2);
                    // A null graph entry yields default (-1) stats for that slot instead of
                    // skipping the tier.
                    if (teirInfo == null) {
                        setStatsObj(arrGraphType[k], dto2, stats, true);
                        if (ModuleDebugLevel.KPILogs > 0) {
                            Log.errorLog(className, "generateTable2Data", "", "", "generateLayoutData tierName = " 
                                    + tierName + ", graphType = " + arrGraphType[k] + ", teirInfo = " + teirInfo);
                        }
                    }else {
                        GraphStats graphStats = null;
                        double[] sampleData = null;
                        TimeBasedTestRunData tempTbtrd = tbtrd;
                        if (teirInfo.isDerivedGraph()) {
                            // A derived graph whose number the run data's processor does not know
                            // gets default stats, and continue moves to the next graph type.
                            if (tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(teirInfo.getDerivedGraphNumber()) == null) {
                                Log.errorLog(className, "generateTable2Data", "", "", "DerivedInfo null tierName = " 
                                        + tierName + ", isDerived = " + teirInfo.isDerivedGraph() + ", teirInfo = " + teirInfo 
                                        + ", derivedFormula = " + teirInfo.getDerivedFormula() + ", AvailableNumbers = " 
                                        + tbtrd.getDerivedDataProcessor().getDerivedGraphNumbers());
                                Log.errorLog(className, "generateTable2Data", "", "", "DerivedInfo null graphStats = " + graphStats 
                                        + ", isAvailable = " + tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(teirInfo.getDerivedGraphNumber()));
                                setStatsObj(arrGraphType[k], dto2, stats, true);
                                continue;
                            }
                            graphStats = tbtrd.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), graphStats);
                            // The sample array is copied only for pvs (k 0) and res (k 1). For cpu
                            // it stays null, and setArrMax later receives null.
                            if (arrGraphType[k].equals(STR_TIER_PVS) || k == 1) {
                                sampleData = getArrayWithSpeSize(tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(teirInfo.getDerivedGraphNumber()).getArrDerivedSampleData(), tbtrd.getDataItemCount());
                            }
                        }else {
                            if (ModuleDebugLevel.KPILogs > 2) {
                                Log.debugLog(className, "generateTable2Data", "", "", "tier Name = " + tierName + "GraphUniqueKeyDTO = " + teirInfo.getGraphUniqueKeyDTOList().get(0));
                            }
                            // Non-derived entries read only the first graph key in the entry's
                            // list.
                            graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(teirInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
                            if (tbtrd.getTimeBasedDTO(teirInfo.getGraphUniqueKeyDTOList().get(0)) == null) {
                                if (ModuleDebugLevel.KPILogs > 0) {
                                    Log.errorLog(className, "generateTable2Data", "", "", "Normal: teirInfo = " + teirInfo + ", TimeBasedDTO null");
                                }
                                setStatsObj(arrGraphType[k], dto2, stats, true);
                                continue;
                            }else {
                                if (arrGraphType[k].equals(STR_TIER_PVS) || k == 1) {
                                    sampleData = getArrayWithSpeSize(tbtrd.getTimeBasedDTO(teirInfo.getGraphUniqueKeyDTOList().get(0)).getArrGraphSamplesData(), tbtrd.getDataItemCount());
                                }
                            }
                        }
                        if ( graphStats == null) {
                            setStatsObj(arrGraphType[k], dto2, stats, true);
                            Log.errorLog(className, "generateTable2Data", "", "", "generateLayoutData tierName = " 
                                    + tierName + ", graphType = " + arrGraphType[k] + ", teirInfo = " + teirInfo + ", graphStats = " + graphStats);
                        }else {
                            if (ModuleDebugLevel.KPILogs > 3) {
                                Log.debugLog(className, "generateTable2Data", "", "", "tier Name = " + tierName 
                                        + " , graph stats = " + graphStats + " for derived graph number = " + teirInfo.getDerivedGraphNumber());
                            }
                            // Minute and hour values come from the selected range: the last sample
                            // and the average, with empty treated as 0. The count is copied as
                            // well.
                            stats.setMint( (TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getLastSample())) ? 0 : graphStats.getLastSample()); //last sample
                            stats.setHr( (TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getAvgData())) ? 0 : graphStats.getAvgData());//average
                            stats.setCount( (TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getCount())) ? 0 : graphStats.getCount());

                            // For pvs only, the per-graph values divide by the derived vector's
                            // graph count when it is positive; for example mint 900 and count 3
                            // give jpmint 300.
                            if(k == 0) {
                                int derivedGraphLen = tierInfo.getDerivedVecGraphLen();/*number of graphs in the derived vector*/
                                if (derivedGraphLen > 0 ) {
                                    double jpmint = stats.getMint() / derivedGraphLen;
                                    double jphr = stats.getHr() / derivedGraphLen;
                                    stats.setJpmint(jpmint);
                                    stats.setJphr(jphr);
                                }
                            }
                            
                            // For a last-N-minutes range the day max and sample array come from
                            // todayTBTRD instead, while mint and hr stay from tbtrd. If today
                            // lacks the graph, the whole slot is reset to defaults, discarding the
                            // values already set.
                            if (tbtrd.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES) {
                                
                                if (teirInfo.isDerivedGraph()) {
                                    if (todayTBTRD.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(teirInfo.getDerivedGraphNumber()) == null) {
                                        if ( ModuleDebugLevel.KPILogs > 0 ) {
                                            Log.errorLog(className, "generateTable2Data", "", "", "tierName = " 
                                                + tierName + ", isDerived = " + teirInfo.isDerivedGraph() + ", teirInfo = " + teirInfo 
                                                + ", derivedFormula = " + teirInfo.getDerivedFormula() + ", AvailableNumbers = " 
                                                + tbtrd.getDerivedDataProcessor().getDerivedGraphNumbers());
                                            Log.errorLog(className, "generateTable2Data", "", "", "graphStats = " + graphStats
                                                + ", isAvailable = " + tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(teirInfo.getDerivedGraphNumber()));
                                            
                                        }
                                        setStatsObj(arrGraphType[k], dto2, stats, true);
                                        continue;
                                    }
                                    graphStats = todayTBTRD.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), graphStats);
                                    if (arrGraphType[k].equals(STR_TIER_PVS) || k == 1) {
                                        sampleData = getArrayWithSpeSize(todayTBTRD.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(teirInfo.getDerivedGraphNumber()).getArrDerivedSampleData(), todayTBTRD.getDataItemCount());
                                    }
                                }else {
                                    graphStats = todayTBTRD.getGraphStatByGraphUniqueKeyDTO(teirInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
                                    if (todayTBTRD.getTimeBasedDTO(teirInfo.getGraphUniqueKeyDTOList().get(0)) == null) {
                                        if (ModuleDebugLevel.KPILogs > 0) {
                                            Log.errorLog(className, "generateTable2Data", "", "", "Normal todayTBTRD: teirInfo = " + teirInfo + ", TimeBasedDTO null");
                                        }
                                        setStatsObj(arrGraphType[k], dto2, stats, true);
                                        continue;
                                    }else {
                                        if (arrGraphType[k].equals(STR_TIER_PVS) || k == 1) {
                                            sampleData = getArrayWithSpeSize(todayTBTRD.getTimeBasedDTO(teirInfo.getGraphUniqueKeyDTOList().get(0)).getArrGraphSamplesData(), todayTBTRD.getDataItemCount());
                                        }
                                    }
                                }
                                // Records which run data the day max should read, for the cpu
                                // override below.
                                tempTbtrd = todayTBTRD;
                            }
                            if (ModuleDebugLevel.KPILogs > 1) {
                                Log.debugLog(className, "generateTable2Data", "", "", "Day'sMax case, tier Name = " + tierName + "GraphStats Data = " + graphStats);
                            }
                            // For cpu, a tenth graph entry, when present and not null, supplies
                            // the day max through its derived graph number from the same run data
                            // chosen above.
                            if ( k == 2 && teirInfoList.size() > 9 && tempTbtrd != null) {
                                TierGraphInfo graphMaxInfo = teirInfoList.get(9);
                                if ( graphMaxInfo != null ) {
                                    graphStats = tempTbtrd.getGraphStatsForDerivedGraphNumber(graphMaxInfo.getDerivedGraphNumber(), graphStats);
                                }
                            }
                            // The day max is never reported below the current minute value; for
                            // example a max of 80 with mint 95 gives 95. An empty max gives 0.
                            stats.setDmax( (TimeBasedDataUtils.isEmptyORNaNSample(graphStats.getMaxData())) ? 0 : ((graphStats.getMaxData() < stats.getMint())? (stats.getMint()) : graphStats.getMaxData()));
                            if ( ModuleDebugLevel.KPILogs > 2) {
                                Log.debugLog(className, "generateJSON", "", "", "tier name = " + tierName 
                                        + "data = " + Arrays.asList(new double[][] {sampleData }));
                            }
                            // The res slot stores its series as arrRes; pvs and cpu store theirs
                            // as arrMax.
                            if ( k == 1) {
                                stats.setArrRes(sampleData);
                            }else {
                                stats.setArrMax(sampleData);
                            }
                            setStatsObj(arrGraphType[k], dto2, stats, false);
                        }
                    }
                }
                dto.addT2Object(dto2);
                // Certified capacity is looked up by group name when the tier has one, otherwise
                // by display name.
                String key = dto2.getgName() != null ? dto2.getgName() : dto2.gettName();
                String certifedPvsValStr = this.kpiCertifiedCapacityProp.getProperty(key);
                if ( certifedPvsValStr != null) {
                    // For example "250,1200" gives load per VM 250 and certified capacity 1200;
                    // "250" gives 250 and -1; ",1200" gives -1 and 1200 because the first field is
                    // empty.
                    String certifedPvsArr[] = certifedPvsValStr.trim().split(",");
                    /*if vm val is empty */
                    if (certifedPvsArr[0].equals(null) || certifedPvsArr[0].equals(" ") || certifedPvsArr[0].isEmpty()) {
                        dto2.getPvs().setLodPerVM(Double.parseDouble("-1"));
                    } else {
                        dto2.getPvs().setLodPerVM(Double.parseDouble(certifedPvsArr[0]));
                    }
                    /*if cert cap is not available*/
                    if ( certifedPvsArr.length < 2) {
                        dto2.getPvs().setCerCap(Double.parseDouble("-1"));
                        continue;
                    }
                    /* if cert cap is empty */
                    if (certifedPvsArr[1].equals(null) || certifedPvsArr[1].equals(" ") || certifedPvsArr[1].isEmpty()) {
                        dto2.getPvs().setCerCap(Double.parseDouble("-1"));
                    } else {
                        dto2.getPvs().setCerCap(Double.parseDouble(certifedPvsArr[1]));
                    }
                }else {
                    // With no capacity entry only cerCap is set to -1; lodPerVM is left as the
                    // Stats object had it.
                    dto2.getPvs().setCerCap(-1);
                }
            }
            // Runs once after all rows are added, so it sees the complete table 2.
            dto.postProcess();
        } catch (Exception e) {
            e.printStackTrace();
            Log.stackTraceLog(className, "generateJSON", "", "", "Exception - ", e);
        }
    }
    
    /**
     * Builds the Redis DB stats data.
     * @param tbtrd
     * @param dto
     * @param todayTBTRD
     */
    public void generateRedisStatsData(TimeBasedTestRunData tbtrd, ExtendedKPIDataDTO dto, TimeBasedTestRunData todayTBTRD) {
        // Produces one entry per tier key in the map, added to the list before its values are
        // filled, so a tier with no usable cells still appears with unset values. Only
        // derived-graph cells are read, using the average over the range. Non-derived cells and
        // unmatched header names are ignored. An empty or null map sets the list to null.
        try {
            HashMap<String, ArrayList<KPITableCellInfo>> redisHMap = extendedTierInfo.getRedisTblStatsMap();
            ArrayList<KPIStatsDBInfo> redisDtoList = new ArrayList<>();
            if (redisHMap ==  null || redisHMap.size() == 0 ) {
                Log.errorLog(className, "generateRedisStatsData", "", "", "redisTiersStatsMap is empty or null. redisTiersStatsMap = " 
                        + redisHMap);
                dto.setRedisStatsDataDtoList(null);
                return;
            }
            RedisStatsDataDto redisDataObj = null;
            for (String tierName : redisHMap.keySet()) {
                if (ModuleDebugLevel.KPILogs > 3) {
                    Log.debugLogAlways(className, "generateRedisStatsData", "", "", "CHECK TierName Processing = " + tierName);
                }
                redisDataObj =  new RedisStatsDataDto();
                redisDataObj.setAcTName(tierName);
                redisDataObj.settName(getTierMappedName(tierName));
                redisDataObj.setgName(this.kpiGroupMappingProperites.getProperty(tierName)); 
                redisDtoList.add(redisDataObj);
                ArrayList<KPITableCellInfo> kpiTblCellInfoList = redisHMap.get(tierName);
                for (int i = 0; i < kpiTblCellInfoList.size(); i++) {
                    KPITableCellInfo kpiTableCellInfo = kpiTblCellInfoList.get(i);
                    if (kpiTableCellInfo == null ) {
                        if (ModuleDebugLevel.KPILogs > 0) {
                            Log.errorLog(className, "generateRedisStatsData", "", "", "kpiTableCellInfo is null for tierName = " + tierName);
                        }
                        
                    }else {
                        GraphStats stats = null;
                        double data = 0.0;
                        if (kpiTableCellInfo.isDerivedGraph()) {
                            // The derived graph number is computed from the cell through
                            // ExtendedKPIUtils rather than read from the cell, and both the
                            // existence check and the stats use this computed number.
                            int derivedGraphNumber = ExtendedKPIUtils.getDerivedGraphNumberUsingHashCode(kpiTableCellInfo);
                            if (tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNumber) == null) {
                                Log.errorLog(className, "generateRedisStatsData", "", "", "DerivedInfo is null for derivedGraphNumber  = " 
                                        + derivedGraphNumber + " , with tier Name = " + tierName);
                                continue;
                            }
                            stats = tbtrd.getGraphStatsForDerivedGraphNumber(derivedGraphNumber, stats);
                            if (stats == null) {
                                Log.errorLog(className, "generateRedisStatsData", "", "", "graph stats is null for tierName = " + tierName 
                                        + " with derived graph number = " + derivedGraphNumber);
                                continue;
                            }
                            if (ModuleDebugLevel.KPILogs > 3) {
                                Log.debugLog(className, "generateRedisStatsData", "", "", "graph stats for derived Graph number = " + derivedGraphNumber 
                                        + " is = " + stats);
                            }
                            // Each header name selects one field. The same header appearing twice
                            // keeps the later cell's average.
                            data=  (TimeBasedDataUtils.isEmptyORNaNSample(stats.getAvgData())) ? 0.0 : stats.getAvgData();//Avg data
                            if (kpiTableCellInfo.getHeaderName().equals("KEY_SPACE_MISSES_PER_SEC")) {
                                redisDataObj.setKeySpaceMissesPerSec(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("KEY_SPACE_HITS_PER_SEC")) {
                                redisDataObj.setKeySpaceHitsPerSec(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("CONNECTED_CLIENTS")) {
                                redisDataObj.setConnectedClients(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("TOTAL_KEY_SPACES")) {
                                redisDataObj.setTotalKeySpaces(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("CMD_PROCESSED_PER_SEC")) {
                                redisDataObj.setCmdProcessedPerSec(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("DB_OPERATION_PER_SEC")) {
                                redisDataObj.setDbOperationPerSec(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("USED_MEMORY")) {
                                redisDataObj.setUsedMemory(data);
                            }
                        }
                    }
                }
            }
            dto.setRedisStatsDataDtoList(redisDtoList);
        } catch (Exception e) {
            Log.stackTraceLog(className, "generateRedisStatsData", "", "", "Exception occurs while creating redid data", e);
        }
    }

    /**
     * Builds the Apigee and Akamai data: Table3 for Apigee and Table4 for the others (Akamai).
     *      
     * @param tbtrd
     * @param dto
     * @param todayTBTRD
     */
    public void generateStatsTypeData(TimeBasedTestRunData tbtrd,ExtendedKPIDataDTO dto, TimeBasedTestRunData todayTBTRD) {
        if (ModuleDebugLevel.KPILogs > 2) {
            Log.debugLogAlways(className, "generateStatsTypeData", "", "", "method called.");
        }
        HashMap<String, HashMap<String, ArrayList<KPITableCellInfo>>> apigeeTable3HMap = extendedTierInfo.getCommonTblStatsMap();
        try {
            if (apigeeTable3HMap ==  null || apigeeTable3HMap.size() == 0 ) {
                Log.errorLog(className, "generateStatsTypeData", "", "", "statsTypeHMap is empty or null. redisTiersStatsMap = " 
                        + apigeeTable3HMap);
                dto.setT3(null);
                dto.setT4(null);
                return;
            }
            // A new row list is made per table, so rows never mix between tables.
            for (String commonTblName : apigeeTable3HMap.keySet()) {
                ArrayList<ExtendedKPIDataDTO.table2> apigeeTable3DtoList = new ArrayList<>();
                HashMap<String, ArrayList<KPITableCellInfo>> typeTblStatsHMap = apigeeTable3HMap.get(commonTblName);
                Iterator<String> itr = typeTblStatsHMap.keySet().iterator();
                String tierName = "";
                ArrayList<KPITableCellInfo> kpiTblCellInfoList = null;
                while (itr.hasNext()) {
                    tierName = itr.next();
                    kpiTblCellInfoList = typeTblStatsHMap.get(tierName);
                    if (ModuleDebugLevel.KPILogs > 2) {
                        Log.debugLogAlways(className, "generateStatsTypeData", "", "", "tableCellInfo size = " + kpiTblCellInfoList.size());
                    }
                    for (int i = 0; i < kpiTblCellInfoList.size(); i++) {
                        KPITableCellInfo kpiTableCellInfo = kpiTblCellInfoList.get(i);
                        if (kpiTableCellInfo == null ) {
                            if (ModuleDebugLevel.KPILogs > 0) {
                                Log.errorLog(className, "generateStatsTypeData", "", "", "kpiTableCellInfo is null for tierName = " + tierName);
                            }
                            
                        }else {
                            ExtendedKPIDataDTO.table2 table2ObjectList =  new ExtendedKPIDataDTO.table2();
                            table2ObjectList.setAcTName(tierName);
                            table2ObjectList.settName(getTierMappedName(tierName));
                            table2ObjectList.setgName(this.kpiGroupMappingProperites.getProperty(tierName));
                            // The row is added before its stats are filled. A row that later takes
                            // a continue path keeps default pvs stats, and its res and cpu slots
                            // are not set by this loop.
                            apigeeTable3DtoList.add(table2ObjectList);
                            // A non-blank zone is appended to the display name; for example mapped
                            // name "web" with zone "east" becomes "web_east".
                            if (kpiTableCellInfo.getZone() != null && !kpiTableCellInfo.getZone().trim().equals("")) {
                                table2ObjectList.settName( getTierMappedName(tierName) + "_" + kpiTableCellInfo.getZone());
                            }
                            ExtendedKPIDataDTO.table2.Stats stats = new ExtendedKPIDataDTO.table2.Stats(table2ObjectList);
                            GraphStats tierStats = null;
                            double[] sampleData = null;
                            if (kpiTableCellInfo.isDerivedGraph()) {
                                int derivedGraphNumber = ExtendedKPIUtils.getDerivedGraphNumberUsingHashCode(kpiTableCellInfo);
                                if (tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNumber) == null) {
                                    Log.errorLog(className, "generateStatsTypeData", "", "", "DerivedInfo is null for derivedGraphNumber  = " 
                                            + derivedGraphNumber + " , with tier Name = " + tierName);
                                    setStatsObj(STR_TIER_PVS, table2ObjectList, stats, true);
                                    continue;
                                }
                                tierStats = tbtrd.getGraphStatsForDerivedGraphNumber(derivedGraphNumber, tierStats);
                                sampleData = getArrayWithSpeSize(
                                        tbtrd.getDerivedDataProcessor()
                                        .getDerivedGraphInfoByDerivedGraphNumber(kpiTableCellInfo.getDerivedGraphNumber())
                                        .getArrDerivedSampleData(), tbtrd.getDataItemCount());
                                
                            }else {
                                tierStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(kpiTableCellInfo.getGraphUniqueKeyDto(), tierStats);
                                if (tbtrd.getTimeBasedDTO(kpiTableCellInfo.getGraphUniqueKeyDto()) == null) {
                                    if (ModuleDebugLevel.KPILogs > 0) {
                                        Log.errorLog(className, "generateStatsTypeData", "", "", "Normal: teirInfo = " + kpiTableCellInfo + ", TimeBasedDTO null");
                                    }
                                    setStatsObj(STR_TIER_PVS, table2ObjectList, stats, true);
                                    continue;
                                }
                                sampleData = getArrayWithSpeSize(tbtrd.getTimeBasedDTO(kpiTableCellInfo.getGraphUniqueKeyDto()).getArrGraphSamplesData(), tbtrd.getDataItemCount());
                            }
                            
                            if (tierStats == null) {
                                Log.errorLog(className, "generateStatsTypeData", "", "", "graph stats is null for tierName = " 
                                        + tierName);
                                setStatsObj(STR_TIER_PVS, table2ObjectList, stats, true);
                                continue;
                            }
                            if (ModuleDebugLevel.KPILogs > 3) {
                                Log.debugLog(className, "generateStatsTypeData", "", "", "graph stats = " + tierStats);
                            }
                            stats.setMint( (TimeBasedDataUtils.isEmptyORNaNSample(tierStats.getLastSample())) ? 0 : tierStats.getLastSample()); //last sample
                            stats.setHr( (TimeBasedDataUtils.isEmptyORNaNSample(tierStats.getAvgData())) ? 0 : tierStats.getAvgData());//average
                            // As in table 2, a last-N-minutes range takes the day max and sample
                            // array from todayTBTRD while mint and hr stay from tbtrd.
                            if (tbtrd.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES) {
                                if (kpiTableCellInfo.isDerivedGraph()) {
                                    if (todayTBTRD.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(kpiTableCellInfo.getDerivedGraphNumber()) == null) {
                                        if ( ModuleDebugLevel.KPILogs > 0 ) {
                                            Log.errorLog(className, "generateTable2Data", "", "", "tierName = " 
                                                + tierName + ", isDerived = " + kpiTableCellInfo.isDerivedGraph() + ", teirInfo = " + kpiTableCellInfo 
                                                + ", derivedFormula = " + kpiTableCellInfo.getDerivedFromula() + ", AvailableNumbers = " 
                                                + tbtrd.getDerivedDataProcessor().getDerivedGraphNumbers());
                                            Log.errorLog(className, "generateTable2Data", "", "", "graphStats = " + tierStats
                                                + ", isAvailable = " + tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(kpiTableCellInfo.getDerivedGraphNumber()));
                                            
                                        }
                                        setStatsObj(STR_TIER_PVS, table2ObjectList, stats, true);
                                        continue;
                                    }
                                    tierStats = todayTBTRD.getGraphStatsForDerivedGraphNumber(kpiTableCellInfo.getDerivedGraphNumber(), tierStats);
                                    sampleData = getArrayWithSpeSize(todayTBTRD.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(kpiTableCellInfo.getDerivedGraphNumber()).getArrDerivedSampleData(),
                                            todayTBTRD.getDataItemCount());
                                }else {
                                    tierStats = todayTBTRD.getGraphStatByGraphUniqueKeyDTO(kpiTableCellInfo.getGraphUniqueKeyDto(), tierStats);
                                    if (todayTBTRD.getTimeBasedDTO(kpiTableCellInfo.getGraphUniqueKeyDto()) == null) {
                                        if (ModuleDebugLevel.KPILogs > 0) {
                                            Log.errorLog(className, "generateTable2Data", "", "", "Normal todayTBTRD: teirInfo = " + kpiTableCellInfo + ", TimeBasedDTO null");
                                        }
                                        setStatsObj(STR_TIER_PVS, table2ObjectList, stats, true);
                                        continue;
                                    }else {
                                        sampleData = getArrayWithSpeSize( todayTBTRD.getTimeBasedDTO(kpiTableCellInfo.getGraphUniqueKeyDto()).getArrGraphSamplesData(),
                                                todayTBTRD.getDataItemCount());
                                    }
                                }
                            }
                            // Day max is clamped to at least the minute value, with empty treated
                            // as 0.
                            stats.setDmax( (TimeBasedDataUtils.isEmptyORNaNSample(tierStats.getMaxData())) ? 0 : 
                                ((tierStats.getMaxData() < stats.getMint())? (stats.getMint()) : tierStats.getMaxData()));
                            
                            if ( ModuleDebugLevel.KPILogs > 2) {
                                Log.debugLogAlways(className, "generateStatsTypeData", "", "", "Day's max = " + stats.getDmax() + ", last 1 hour = " + stats.getHr() + ", last 2 min" + stats.getMint());
                            }
                            setStatsObj(STR_TIER_PVS, table2ObjectList, stats, false);
                            setStatsObj(STR_TIER_RES, table2ObjectList, new ExtendedKPIDataDTO.table2.Stats(table2ObjectList), true);
                            // stats is already stored as the pvs slot, so setting arrMax after
                            // setStatsObj still reaches the pvs row.
                            stats.setArrMax(sampleData); 
                            setStatsObj(STR_TIER_CPU, table2ObjectList, new ExtendedKPIDataDTO.table2.Stats(table2ObjectList), true);
                        }
                    }
                }
              //Posting Data
                dto.postProcess(apigeeTable3DtoList);
                // A table named with the literal below, in any letter case, becomes T3; every
                // other name becomes T4. With several other tables, each one replaces T4, so only
                // the last in the map's iteration order remains.
                if(commonTblName.equalsIgnoreCase("apigee")){
                    if (ModuleDebugLevel.KPILogs > 2) {
                        Log.debugLogAlways(className, "generateStatsTypeData", "", "", " creating apigee data " + apigeeTable3DtoList);
                    }
                    dto.setT3(apigeeTable3DtoList);
                }else {
                    if (ModuleDebugLevel.KPILogs > 2) {
                        Log.debugLogAlways(className, "generateStatsTypeData", "", "", " creating akamai data " + apigeeTable3DtoList);
                    }
                    dto.setT4(apigeeTable3DtoList);
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "postProcess", "", "", "Exception = ", e);
        }

    }


    /**
     * Builds the MongoDB stats data.
     * @param tbtrd
     * @param dto
     * @param todayTBTRD
     */
    public void generateMongoDBStatsData(TimeBasedTestRunData tbtrd, ExtendedKPIDataDTO dto, TimeBasedTestRunData todayTBTRD) {
        try {
            HashMap<String, ArrayList<KPITableCellInfo>> mongoHMap = extendedTierInfo.getMongoDBTblStatsMap();
            ArrayList<KPIStatsDBInfo> mongoDBDtoList = new ArrayList<>();
            if (mongoHMap ==  null || mongoHMap.size() == 0 ) {
                Log.errorLog(className, "generateMongoDBStatsData", "", "", "mongoDbTblStatsMap is empty or null. redisTiersStatsMap = " 
                        + mongoHMap);
                dto.setMongoDbStatsDataDtoList(null);
                return;
            }
            MongoDBStatsDataDto mongoDBDataObj = null;
            for (String tierName : mongoHMap.keySet()) {
                if (ModuleDebugLevel.KPILogs > 3) {
                    Log.debugLogAlways(className, "generateMongoDBStatsData", "", "", "CHECK TierName Processing = " + tierName);
                }
                mongoDBDataObj =  new MongoDBStatsDataDto();
                mongoDBDataObj.setAcTName(tierName);
                mongoDBDataObj.settName(getTierMappedName(tierName));
                mongoDBDataObj.setgName(this.kpiGroupMappingProperites.getProperty(tierName));
                mongoDBDtoList.add(mongoDBDataObj);
                ArrayList<KPITableCellInfo> kpiTblCellInfoList = mongoHMap.get(tierName);
                for (int i = 0; i < kpiTblCellInfoList.size(); i++) {
                    KPITableCellInfo kpiTableCellInfo = kpiTblCellInfoList.get(i);
                    if (kpiTableCellInfo == null ) {
                        if (ModuleDebugLevel.KPILogs > 0) {
                            Log.errorLog(className, "generateMongoDBStatsData", "", "", "kpiTableCellInfo is null for tierName = " + tierName);
                        }
                        
                    }else {
                        GraphStats stats = null;
                        double data = 0.0;
                        if (kpiTableCellInfo.isDerivedGraph()) {
                            int derivedGraphNumber = ExtendedKPIUtils.getDerivedGraphNumberUsingHashCode(kpiTableCellInfo);
                            if (tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNumber) == null) {
                                Log.errorLog(className, "generateMongoDBStatsData", "", "", "DerivedInfo is null for derivedGraphNumber  = " 
                                        + derivedGraphNumber + " , with tier Name = " + tierName);
                                continue;
                            }
                            stats = tbtrd.getGraphStatsForDerivedGraphNumber(derivedGraphNumber, stats);
                            if (stats == null) {
                                Log.errorLog(className, "generateMongoDBStatsData", "", "", "graph stats is null for tierName = " + tierName 
                                        + " with derived graph number = " + derivedGraphNumber);
                                continue;
                            }
                            if (ModuleDebugLevel.KPILogs > 3) {
                                Log.debugLog(className, "generateMongoDBStatsData", "", "", "graph stats for derived Graph number = " + derivedGraphNumber 
                                        + " is = " + stats);
                            }
                            data=  (TimeBasedDataUtils.isEmptyORNaNSample(stats.getAvgData())) ? 0.0 : stats.getAvgData();//Avg data
                            // Header matching is exact and case-sensitive; a header that matches
                            // none of these leaves the entry's fields untouched.
                            if (kpiTableCellInfo.getHeaderName().equals("REQ_PER_MIN")) {
                                mongoDBDataObj.setRequestsPerMin(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("ACTIVE_CONNECTIONS")) {
                                mongoDBDataObj.setActiveConnections(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("CURRENT_CONNECTIONS")) {
                                mongoDBDataObj.setCurrentConnections(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("READ_LATENCY_PER_OPERATION")) {
                                mongoDBDataObj.setReadLatencyPerOperation(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("WRITE_LATENCY_PER_OPERATION")) {
                                mongoDBDataObj.setWriteLatencyPerOperation(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("CPU_UTILIZATION")) {
                                mongoDBDataObj.setCpuUtilization(data);
                            }
                        }
                    }
                }
            }
            dto.setMongoDbStatsDataDtoList(mongoDBDtoList);
        } catch (Exception e) {
            Log.stackTraceLog(className, "generateMongoDBStatsData", "", "", "Exception occurs while creating redid data", e);
        }

    }
    
    /**
     * Builds the MySQL DB stats data.
     * @param tbtrd
     * @param dto
     * @param todayTBTRD
     */
    public void generateMySqlDBStatsData(TimeBasedTestRunData tbtrd, ExtendedKPIDataDTO dto, TimeBasedTestRunData todayTBTRD) {
        try {
            HashMap<String, ArrayList<KPITableCellInfo>> mysqlHMap = extendedTierInfo.getMySqlTblStatsMap();
            ArrayList<KPIStatsDBInfo> mySqlDtoList = new ArrayList<>();
            if (mysqlHMap ==  null || mysqlHMap.size() == 0 ) {
                Log.errorLog(className, "generateMySqlDBStatsData", "", "", "mySqlDbTblStatsMap is coming empty or null. mySqlDbTblStatsMap = " 
                        + mysqlHMap);
                dto.setMySqlStatsDataDtoList(null);
                return;
            }
            MySqlDBDataStatsDto mySqlDbObj = null;
            for (String tierName : mysqlHMap.keySet()) {
                if (ModuleDebugLevel.KPILogs > 3) {
                    Log.debugLogAlways(className, "generateMySqlDBStatsData", "", "", "CHECK TierName Processing = " + tierName);
                }
                mySqlDbObj =  new MySqlDBDataStatsDto();
                mySqlDbObj.setAcTName(tierName);
                mySqlDbObj.settName(getTierMappedName(tierName));
                mySqlDbObj.setgName(this.kpiGroupMappingProperites.getProperty(tierName)); 
                mySqlDtoList.add(mySqlDbObj);
                ArrayList<KPITableCellInfo> kpiTblCellInfoList = mysqlHMap.get(tierName);
                for (int i = 0; i < kpiTblCellInfoList.size(); i++) {
                    KPITableCellInfo kpiTableCellInfo = kpiTblCellInfoList.get(i);
                    if (kpiTableCellInfo == null ) {
                        if (ModuleDebugLevel.KPILogs > 0) {
                            Log.errorLog(className, "generateMySqlDBStatsData", "", "", "kpiTableCellInfo is null for tierName = " + tierName);
                        }
                        
                    }else {
                        GraphStats stats = null;
                        double data = 0.0;
                        if (kpiTableCellInfo.isDerivedGraph()) {
                            int derivedGraphNumber = ExtendedKPIUtils.getDerivedGraphNumberUsingHashCode(kpiTableCellInfo);
                            if (tbtrd.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNumber) == null) {
                                Log.errorLog(className, "generateMySqlDBStatsData", "", "", "DerivedInfo is null for derivedGraphNumber  = " 
                                        + derivedGraphNumber + " , with tier Name = " + tierName);
                                continue;
                            }
                            stats = tbtrd.getGraphStatsForDerivedGraphNumber(derivedGraphNumber, stats);
                            if (stats == null) {
                                Log.errorLog(className, "generateMySqlDBStatsData", "", "", "graphStats is null for tierName = " 
                                        + tierName + " , with derivedGraphNumber = " + derivedGraphNumber);
                                continue;
                            }
                            if (ModuleDebugLevel.KPILogs > 3) {
                                Log.debugLog(className, "generateMySqlDBStatsData", "", "", "graph stats for derived Graph number = " 
                                        + derivedGraphNumber + " is = " + stats);
                            }
                            data=  (TimeBasedDataUtils.isEmptyORNaNSample(stats.getAvgData())) ? 0.0 : stats.getAvgData();//Avg data
                            // As in the other stats builders, a repeated header keeps the value of
                            // the last matching cell.
                            if (kpiTableCellInfo.getHeaderName().equals("REQ_PER_SEC")) {
                                mySqlDbObj.setRequestsPerSec(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("QUERY_AVG_RUNTIME")) {
                                mySqlDbObj.setQueryAvgRunTime(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("CONNECTIONS_USED_PCT")) {
                                mySqlDbObj.setConnectionUsed(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("MAX_CONNECTIONS")) {
                                mySqlDbObj.setMaxUsedConnections(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("AVAILABLE_MEMORY")) {
                                mySqlDbObj.setAvailMemory(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("CPU_UTILIZATION")) {
                                mySqlDbObj.setCpuUtilization(data);
                            }else if (kpiTableCellInfo.getHeaderName().equals("QUERY_ERROR_PER_SEC")) {
                                mySqlDbObj.setQueryErrorPerSec(data);
                            }
                        }
                    }
                }
            }
            dto.setMySqlStatsDataDtoList(mySqlDtoList);
        } catch (Exception e) {
            Log.stackTraceLog(className, "generateMySqlDBStatsData", "", "", "Exception occurs while creating redid data", e);
        }

    }
    
    
    /**
     * Copies the first dataItemCount entries and replaces NaN (the only value not equal to itself)
     * with 0; for example [1.0, NaN, 3.0] with count 2 gives [1.0, 0.0]. The source must hold at
     * least dataItemCount entries.
     */
    private double[] getArrayWithSpeSize(double[] arrDerivedSampleData, int dataItemCount) {
        double[] newArr = new double[dataItemCount];
        for (int i = 0; i < newArr.length; i++) {
            if (arrDerivedSampleData[i] != arrDerivedSampleData[i]) {
                newArr[i] = 0;
            }else {
                newArr[i] = arrDerivedSampleData[i];
            }
        }
        return newArr;
    }

    /**
     * With isJustCreated, the six shown value fields are set to -1 before storing; other fields
     * such as count and jpmint are not touched. The object then goes into the slot named by
     * graphType. A type matching none of the three keys stores nothing.
     */
    private void setStatsObj(String graphType, ExtendedKPIDataDTO.table2 dto2, ExtendedKPIDataDTO.table2.Stats statsObj, boolean isJustCreated) {
        try {
            if (isJustCreated) {
                statsObj.setHr(DEFAULT_VALUE);
                statsObj.setMint(DEFAULT_VALUE);
                statsObj.setDmax(DEFAULT_VALUE);
                statsObj.setPctl(DEFAULT_VALUE);
                statsObj.setPctl95(DEFAULT_VALUE);
                statsObj.setPctl99(DEFAULT_VALUE);
            }
            if (graphType.equals(STR_TIER_PVS)) {
                dto2.setPvs(statsObj);
            }else if (graphType.equals(STR_TIER_RES)) {
                dto2.setRes(statsObj);
            }else if (graphType.equals(STR_TIER_CPU)) {
                dto2.setCpu(statsObj);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uses the part before the first comma; for example "tierA,tierB" looks up "tierA". A name
     * with no mapping is returned as that first part. A null name throws, the exception is
     * printed, and null is returned.
     */
    private String getTierMappedName(String bIName) {
        try {
            if (bIName.contains(",")) {
                bIName = bIName.split(",")[0];
            }
            if (!kpiMappingProperites.containsKey(bIName) ) {
                return bIName;
            }
            return kpiMappingProperites.getProperty(bIName);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return bIName;
    }

    public byte getPctIdx() {
        return pctIdx;
    }

    /**
     * Changes the index that later generateJSON calls copy into the DTO and its table 2 rows.
     */
    public void setPctIdx(byte pctIdx) {
        this.pctIdx = pctIdx;
    }

}
