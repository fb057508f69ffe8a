/*
 * Builds store-health data for a geo map from time-based test run data. Each business transaction
 * key of the form store!tier is mapped to the app whose front tier it names. The code then reads
 * KPI graph statistics and active-alert severity counts for that key and assembles StoreInfo and
 * AppInfo lists into a GeoStoreDTO, or returns sets of keys grouped under the data center name.
 * The constructor stores the tier info and run data, picks an active-alert source only for online
 * data that is not SPECIFIED_TIME, and then loads the store-location map and app-tier map once.
 * Every public method reads these fields; alert counts come from a cloned map chosen by alertType,
 * held as arrays indexed critical, major, minor.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StoreHealthStatus {
   /**
    * Tag passed as the first argument of most Log calls in this class, so log lines can be
    * filtered by class.
    */
   private static String className = StoreHealthStatus.class.getSimpleName();
   ExtendedTierInfo extInfo = null;
   TimeBasedTestRunData tbtrd = null;
   
   /**
    * The constructor overwrites this value; bhAlertType selects the business-transaction alert
    * map, and any other value selects the infrastructure alert map in every method that reads
    * alerts.
    */
   byte alertType = bhAlertType;
   /**
    * App name to AppTierDetails, loaded by initConfig; both front-tier lookups scan it linearly,
    * so a null map makes every key be treated as having no app.
    */
   Map<String, AppTierDetails> appTierMap = null;
   /**
    * Store name to location; generateStoreGeoData returns null when this is null or empty, and
    * stores absent from it keep whatever default coordinates StoreInfo has.
    */
   Map<String, GeoMapStoreLocationInfo> storeLoacationInfoMap = null;
   /**
    * Stays null for SPECIFIED_TIME data or offline use; then generateStoreGeoData and
    * generateGoodBadStoreData see no alert map, while the severity-based genStoreTierList and
    * genStoreTierListFromAlertMap return null.
    */
   ActiveAlert activeAlert = null;
   /**
    * Passed to retriveAppTierMap in initConfig, so it must be set before that call.
    */
   boolean isAll;
   /**
    * Copied into DTOs and used as the key of the maps returned by the genStoreTierList methods; a
    * null or empty name is stored under a null key instead.
    */
   String dcName;

   /**
    * Selectors compared with alertType to choose between getBtAlertMapClone and
    * getInfraStrAlertMapClone.
    */
   private static final byte bhAlertType = 0;
   private static final byte infraStrAlertType = 1;
   
   /**
    * Positions in the Integer[] alarm arrays and the values accepted in a parsed severity list,
    * e.g. severity "0" means the critical slot.
    */
   private static final byte alertTypeCritical = 0;
   private static final byte alertTypeMajor = 1;
   private static final byte alertTypeMinor = 2;
   
   /**
    * tbtrd must be non-null here because it is dereferenced before any check; extInfo may be null
    * and is only checked by the generator methods.
    */
   public StoreHealthStatus(ExtendedTierInfo extInfo, TimeBasedTestRunData tbtrd, boolean isOnline, byte alertType, String dcName, boolean isAll) {
      Log.debugLogAlways(className, "StoreHealthStatus", "", "", "method called, isOnline = " + isOnline + ", alertType = " + alertType + ", dcName = " + dcName + ", isAll = " + isAll);
      
      this.extInfo = extInfo;
      this.tbtrd = tbtrd;
      
      this.isAll = isAll;
      this.dcName = dcName;
      
      this.alertType = alertType;
      // Active alerts are only used for online data that is not of type 2
      if(tbtrd.getTestRunDataTypeObj().getType() != TestRunDataType.SPECIFIED_TIME && isOnline) {
         // The setting is read as text with default "1" and parsed, so a non-numeric value throws
         // NumberFormatException from the constructor; 0 selects the single-condition store alert
         // source, any other number the multi-condition one.
         int enableMultiAlert = Integer.parseInt(Config.getIntValue("netstorm.alert.enableMultiConditionAlert", "1"));
         if(enableMultiAlert == 0) {
           activeAlert = EDStoreActiveAlert.getInstance();
         } else {
           activeAlert = EDStoreActiveMultiConditionAlert.getInstance();
         }
         Log.debugLogAlways(className, "StoreHealthStatus", "", "", "enableActiveMultiAlert = " + enableMultiAlert);
      }
      
      Log.debugLogAlways(className, "StoreHealthStatus", "", "", "activeAlert = " + activeAlert);
      
      // Runs last so that isAll is already assigned when the app-tier map is loaded.
      initConfig();
   }
   
   /**
    * Loads both lookup maps once per instance; the generator methods use these snapshots and do
    * not reload them.
    */
   private void initConfig() {
      Log.debugLogAlways(className, "initConfig", "", "", "method called");

      storeLoacationInfoMap = GeoMapStoreUtility.retriveStoreLocationInfoMap();
      appTierMap = GeoMapStoreUtility.retriveAppTierMap(isAll);
   }
   

   /**
    * Returns null if the tier info, run data, extended tier map or store-location map is missing
    * or empty. Otherwise each business transaction whose tier is some app's front tier yields one
    * StoreInfo and one AppInfo. Entries that indexOf finds equal are merged with group(), and both
    * lists are post-processed on the DTO. inputApp null or "All" reads alarms for every key; any
    * other name reads them only for that app's front tier.
    */
   public GeoStoreDTO generateStoreGeoData(String inputApp) {
     if(extInfo == null) {
       Log.errorLog(className, "generateStoreGeoData", "", "", "ExtendedTierInfo is null");
        return null;
     }
     
     // The item-count check also guards the timestamp array reads below, which index element 0 and
     // element count-1.
     if(tbtrd == null || tbtrd.getDataItemCount() <= 0) {
       Log.errorLog(className, "generateStoreGeoData", "", "", "TimeBasedTestRunData is null");
        return null;
     }
     
     LinkedHashMap extendedTierMap = extInfo.getExtendedTierMap();
     if(extendedTierMap == null || extendedTierMap.size() == 0) {
       Log.errorLog(className, "generateStoreGeoData", "", "", "extendedTierMap is null");
        return null;
     }
     
     if(storeLoacationInfoMap == null || storeLoacationInfoMap.size() == 0) {
       Log.errorLog(className, "generateStoreGeoData", "", "", "storeLoacationInfoMap is null");
        return null;
     }
     
     // Keys of this map drive the loop; each one must also be present in extendedTierMap as an
     // ExtendedOneToOneTierInfo, because the cast and call below are unchecked.
     HashMap businessTransactionMap = extInfo.getBusinessTransactionMap();
     
     
     // Maps the original business-transaction key to an Integer[] of critical, major and minor
     // counts; it stays null when activeAlert is null.
     HashMap btAlertMapClone = null;
     if(activeAlert != null) {
        if(alertType == bhAlertType) {
           btAlertMapClone = activeAlert.getBtAlertMapClone();
           Log.debugLogAlways(className, "generateStoreGeoData", "", "", "btAlertMapClone = " + btAlertMapClone);
        } else {
           btAlertMapClone = activeAlert.getInfraStrAlertMapClone();
           Log.debugLogAlways(className, "generateStoreGeoData", "", "", "infraStrAlertMapClone = " + btAlertMapClone);
        }
    } else {
      Log.errorLog(className, "generateStoreGeoData", "", "", "activeAlert alert object is null" + activeAlert); 
    }
     
     // The window defaults from the first sample to the absolute timestamp; for example, samples
     // [1000, 2000, 3000] with an absolute timestamp of 0 give fromTime 1000 and currentTime 3000.
     long currentTime = 0, fromTime = 0;
     currentTime = (long) tbtrd.getAbsTimeStamp();
     fromTime = tbtrd.getTimeStampArray()[0];
     if (currentTime == 0) {
        currentTime = tbtrd.getTimeStampArray()[tbtrd.getDataItemCount() - 1];
     }
     // For SPECIFIED_TIME data both ends come from the type's start and end strings, parsed as
     // long, and override the sample-based values.
     if (tbtrd.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME) {
        currentTime = Long.parseLong(tbtrd.getTestRunDataTypeObj().getEndDateTime());
        fromTime = Long.parseLong(tbtrd.getTestRunDataTypeObj().getStartDateTime());
     }
     
     Iterator mainIterator = businessTransactionMap.keySet().iterator();
     String btName;
     //for each StoreName, we will have a List of tierInfo
      ArrayList<StoreInfo> storeInfoList = new ArrayList<StoreInfo>();
      ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
      
      GeoStoreDTO geoStoreDTO = new GeoStoreDTO();
      geoStoreDTO.setDcName(dcName);
      // Collects every tier name seen, including tiers later skipped because no app has them as
      // front tier.
      Set<String> tierList = new HashSet<String>();
      geoStoreDTO.setTierList(tierList);
      
     while (mainIterator.hasNext()) {
         btName = (String) mainIterator.next();
         String btName_orig = btName;
         // A key without "!" is treated as a store under tier "POCApp", so "S12" becomes
         // "S12!POCApp" and "S12!Checkout" splits to store "S12" and tier "Checkout"; any fields
         // after the second "!" are ignored.
         if(!btName.contains("!")){
            btName = btName + "!" + "POCApp";
         }
         String[] fields = btName.split("!");
         String storeName = fields[0];
         String tierName = fields[1];
         tierList.add(tierName);
         
         if(ModuleDebugLevel.KPILogs > 2)
            Log.debugLogAlways(className, "generateStoreGeoData", "", "", "storeTierName = " + btName_orig);
         //check for app name. based on the frontEnd BT, getting the app name
         String appName = getAppNameBaseOnFrontTier(tierName);
         // Keys whose tier is no app's front tier produce neither StoreInfo nor AppInfo.
         if(appName == null)
            continue;
         
         
         // Lookups use the original key, not the "!POCApp" form, because the maps are keyed by it.
         ArrayList<TierGraphInfo> kpiInfoArrayList = ((ExtendedOneToOneTierInfo)extendedTierMap.get(btName_orig)).getTierGraphDTOList();
         StoreInfo storeInfo = new StoreInfo();
         AppInfo appInfo = new AppInfo();
         
 
         // Reset per key, so this AppInfo carries 1/0 or 0/1 good/bad, or 0/0 when a specific app
         // is requested and this tier is not its front tier; any combining across keys happens in
         // AppInfo.group.
         int goodStore = 0;
         int badStore = 0;
         
         //Set AppInfo fields
         appInfo.setAppName(appName);
         appInfo.setTierName(tierName);
            // One KPI pass fills both objects; the store identity fields are set only afterwards.
            setBtDataInStore(kpiInfoArrayList, appInfo, storeInfo);
            //Set storeInfo fields
            storeInfo.setStoreName(storeName);
            storeInfo.setTierName(tierName);
            storeInfo.setDc(dcName);
          
         // The lookup uses only the store part of the key, so all tiers of one store share its
         // location.
         GeoMapStoreLocationInfo geoMapStoreLocationInfo = storeLoacationInfoMap.get(storeName);
         if(geoMapStoreLocationInfo != null) {
            storeInfo.setLat(geoMapStoreLocationInfo.getLat());
            storeInfo.setLon(geoMapStoreLocationInfo.getLog());
            storeInfo.setCityName(geoMapStoreLocationInfo.getCity());
            storeInfo.setStateName(geoMapStoreLocationInfo.getState());
         }
            
         //check for each alert and increment number of good and bad stores
         
         if(btAlertMapClone != null && btAlertMapClone.size() > 0) {
           if(inputApp != null && !inputApp.equalsIgnoreCase("All")){
             //Here suppose we found some other front host, but that is not selected from appList
             if(isFrontTierOfSpecifiedApp(inputApp, tierName)) {
                Integer[] alarm = (Integer[])btAlertMapClone.get(btName_orig);
                if(ModuleDebugLevel.KPILogs > 2)
                    Log.debugLogAlways(className, "generateStoreGeoData", "", "", "severity = " + Arrays.toString(alarm) + ", storeTierName = " + btName_orig);
                if(alarm != null) {
                   storeInfo.setCritical(alarm[alertTypeCritical]);
                   storeInfo.setMajor(alarm[alertTypeMajor]);
                   storeInfo.setMinor(alarm[alertTypeMinor]);

                   appInfo.setCritical(alarm[alertTypeCritical]);
                   appInfo.setMajor(alarm[alertTypeMajor]);
                   appInfo.setMinor(alarm[alertTypeMinor]);
                   // A present alarm entry with all three counts at 0 still counts as good.
                   if(alarm[alertTypeCritical] == 0 && alarm[alertTypeMajor] == 0 && alarm[alertTypeMinor] == 0) {
                      goodStore++;
                   } else {
                      badStore++;
                   }
                } else {
                   goodStore++;
                }
             }
           }
           
           else {
             // For null or "All" input, alarms are read for every key that reached this point.
             Integer[] alarm = (Integer[])btAlertMapClone.get(btName_orig);
             if(ModuleDebugLevel.KPILogs > 2)
                 Log.debugLogAlways(className, "generateStoreGeoData", "", "", "severity = " + Arrays.toString(alarm) + ", storeTierName = " + btName_orig);
             if(alarm != null) {
               storeInfo.setCritical(alarm[alertTypeCritical]);
               storeInfo.setMajor(alarm[alertTypeMajor]);
               storeInfo.setMinor(alarm[alertTypeMinor]);
               
               appInfo.setCritical(alarm[alertTypeCritical]);
               appInfo.setMajor(alarm[alertTypeMajor]);
               appInfo.setMinor(alarm[alertTypeMinor]);
               if(alarm[alertTypeCritical] == 0 && alarm[alertTypeMajor] == 0 && alarm[alertTypeMinor] == 0) {
                  goodStore++;
               } else {
                 badStore++;
               }
             } else {
              // A key absent from a non-empty alert map is counted good.
              goodStore++;
             }
           }
         } else {
           goodStore++;
         }
          
         appInfo.setBadStore(badStore);
         appInfo.setGoodStore(goodStore);
         
         // Equality is decided by StoreInfo.equals; a match is merged into the existing entry
         // instead of being added again.
         int idx = storeInfoList.indexOf(storeInfo);
         if(idx < 0) {
          storeInfoList.add(storeInfo);
         }
         else {
          StoreInfo existingStoreInfo = storeInfoList.get(idx);
          existingStoreInfo.group(storeInfo);
         }
         
         // Same merge for apps, decided by AppInfo.equals.
         idx = appInfoList.indexOf(appInfo);
         if(idx < 0) {
           appInfoList.add(appInfo);
         } else {
           AppInfo existingAppInfo = appInfoList.get(idx);
           existingAppInfo.group(appInfo);
         }
     }
     geoStoreDTO.setStoreInfoList(storeInfoList);
     // Post-processing runs after the list is attached so it works on the merged entries.
     geoStoreDTO.postProcessStoreInfoList();
     
     geoStoreDTO.setAppTierMap(appTierMap);
     
     geoStoreDTO.setAppInfoList(appInfoList);
     geoStoreDTO.postProcessAppInfoList();
     
     // Both ends of the time window are sent as decimal strings.
     geoStoreDTO.setStartTimeStamp(fromTime + "");
     geoStoreDTO.setEndTimeStamp(currentTime + "");
     
    return geoStoreDTO;
   }
   
   
   
   /**
    * Sums graph counts over consecutive KPI entries, one per stat key name, starting at index 5;
    * with the four names used here the indexes are 5, 6, 7 and 8. Only the array length matters,
    * not the names. Example: counts 90, 5, 3 and 2 give 100. Null entries and null stats are
    * skipped; any exception, such as a list shorter than nine entries, makes the result 0.
    */
   private long getTotlCount(ArrayList<TierGraphInfo> kpiInfoArrayList, String btStatKeyNames[]) {
      long totalCount = 0;
      TierGraphInfo teirInfo;
      // One GraphStats object is reused; each call's return value replaces it, and that value is
      // checked before use.
      GraphStats graphStats = new GraphStats();
      try {
         // counts for the stat keys start at KPI index 5
         int k = 5;

          for(int j = 0; j < btStatKeyNames.length; j++) {
            teirInfo = kpiInfoArrayList.get(k);
            if(teirInfo != null) {
               if (teirInfo.isDerivedGraph())
                  graphStats = tbtrd.getGraphStatsForDerivedGraphNumber(teirInfo.getDerivedGraphNumber(), graphStats);
               else
                  graphStats = tbtrd.getGraphStatByGraphUniqueKeyDTO(teirInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
               if (graphStats != null) {
                  totalCount = totalCount + graphStats.getCount();
               }
            }
            k++;
         }
      } catch(Exception ex) {
        totalCount = 0;
        Log.stackTraceLog(className, "getTotalCount", "", "", "Exception in calculating total count", ex);
      }
      
      return totalCount;
   }
   
   /**
    * True only when the app's front tier equals frontTier exactly (case-sensitive); a missing app
    * or any exception gives false, and exceptions are printed to standard output.
    */
   private boolean isFrontTierOfSpecifiedApp(String appName, String frontTier) {
         boolean ifHost = false;
      try {
         String frontTier_onl = getFrontTierByAppName(appName);
         
         if(frontTier_onl != null && frontTier_onl.equals(frontTier))
            ifHost = true;
         
      } catch(Exception ex) {
         System.out.println("Error in isFrontTierOfSpecifiedApp ");
         System.out.println(ex);
      }
      
      return ifHost;
   }
   
   /**
    * Returns the key of the first appTierMap entry whose front tier equals the name exactly, or
    * null. If several apps share a front tier, the winner depends on the map's iteration order.
    */
   private String getAppNameBaseOnFrontTier(String frontEndTierName) {
      String appName = null;
      if(appTierMap != null) {
         Iterator itr = appTierMap.entrySet().iterator();
         while(itr.hasNext()) {
            Map.Entry<String, AppTierDetails> entry = (Map.Entry<String, AppTierDetails>)itr.next();
            AppTierDetails appTierDetails = entry.getValue();
            if(appTierDetails != null) {
               if(appTierDetails.getFrontTier().equals(frontEndTierName)) {
                  appName = entry.getKey();
                  break;
               }
            }
         }
      }
      
      if(ModuleDebugLevel.KPILogs > 2)
         Log.debugLogAlways(className, "getAppNameBaseOnFrontTier", "", "", "appName = " + appName);
      return appName;
   }
   
   /**
    * Reverse lookup: the front tier of the first entry whose key equals the app name; a null name
    * or unknown app returns null.
    */
   private String getFrontTierByAppName(String inputAppName) {
      String frontTierName = null;
      if(appTierMap != null) {
         Iterator itr = appTierMap.entrySet().iterator();
         while(itr.hasNext()) {
            Map.Entry<String, AppTierDetails> entry = (Map.Entry<String, AppTierDetails>)itr.next();
            AppTierDetails appTierDetails = entry.getValue();
            String appName =  entry.getKey();
            if(appName != null) {
               if(appName.equals(inputAppName)) {
                  frontTierName = appTierDetails.getFrontTier();
                  break;
               }
            }
         }
      }
      
      if(ModuleDebugLevel.KPILogs > 2)
         Log.debugLogAlways(className, "getFrontTierByAppName", "", "", "frontTierName = " + frontTierName);
      return frontTierName;
   }
   
   
   /**
    * Builds per-app KPI and severity data for a single store. It returns null on missing tier
    * info, run data or extended tier map, and otherwise returns a DTO with the store and DC names
    * even when no app matched. inputApp must be non-null whenever appTierMap is loaded, since it
    * is compared directly. Unlike generateStoreGeoData, it fills no good/bad store counts and no
    * StoreInfo.
    */
   public GeoStoreDTO generateAppData(String inputStore, String inputApp) {
      if(ModuleDebugLevel.KPILogs > 1)
         Log.debugLogAlways(className, "generateAppData", "", "", "method called , inputStore = " + inputStore + ", inputApp = " + inputApp);
      
      GeoStoreDTO geoStoreDTO = new GeoStoreDTO();
      geoStoreDTO.setStoreName(inputStore);
      geoStoreDTO.setDcName(dcName);
     if(extInfo == null) {
       Log.errorLog(className, "generateAppData", "", "", "extInfo is null or empty");
        return null;
     }
     
     if(tbtrd == null || tbtrd.getDataItemCount() <= 0) {
       Log.errorLog(className, "generateAppData", "", "", "tbtrd is null or empty");
        return null;
     }
     
     HashMap businessTransactionMap = extInfo.getBusinessTransactionMap();
     LinkedHashMap extendedTierMap = extInfo.getExtendedTierMap();
     if(extendedTierMap == null || extendedTierMap.size() == 0) {
       Log.errorLog(className, "generateAppData", "", "", "extendedTierMap is null or empty");
        return null;
     }
     
     
     
     HashMap btAlertMapClone = null;
     if(activeAlert != null) {
        if(alertType == bhAlertType) {
           btAlertMapClone = activeAlert.getBtAlertMapClone();
        } else {
           btAlertMapClone = activeAlert.getInfraStrAlertMapClone();
        }
    } else {
      Log.errorLog(className, "generateAppData", "", "", "activeAlert alert object is null"); 
    }
     
     //Iterate for all Business Transactions
     ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
     String appName, tierName, storeName;
     
     AppInfo appInfo;
     Iterator tempIterator = businessTransactionMap.keySet().iterator();
     while(tempIterator.hasNext()) {
        String key = (String)tempIterator.next(); 
        if(ModuleDebugLevel.KPILogs > 2)
           Log.debugLogAlways(key, "generateAppData", "", "", "processing for " + key);
         String keyWithOutDecode = key;
         if(!key.contains("!")){
            key = key + "!" + "POCApp";
         }
        String[] fields = key.split("!");
        storeName  = fields[0];
        tierName = fields[1];
        
        // Store names are compared exactly, so "s1" does not match "S1".
        if(!storeName.equals(inputStore))
           continue;

        
        appInfo = new AppInfo();
        if(appTierMap != null) {
           //Here we will get AppName for error and socre
           //for each front tier there will be corresponding appName in appTier MAP
           appName = getAppNameBaseOnFrontTier(tierName);
           // With an app-tier map present, tiers that are no app's front tier are dropped; without
           // one, every tier of the store is reported under "defaultApp".
           if(appName == null)
              continue;
           // Both names are trimmed before comparing, so " Web" matches "Web"; "All" (any case)
           // keeps every app.
           if(!inputApp.equalsIgnoreCase("All") && !inputApp.trim().equals(appName.trim())) {
              if(ModuleDebugLevel.KPILogs > 2)
                 Log.debugLogAlways(keyWithOutDecode, "generateAppData", "", "", "inputApp = " + inputApp + ", appName = " + appName);
              continue;
           }
        } else {
           appName = "defaultApp";
        }
        
        appInfo.setAppName(appName);
        appInfo.setTierName(tierName);
          
        if(btAlertMapClone != null && btAlertMapClone.size() > 0) {
          // Severities are copied only when the key has an entry; otherwise AppInfo keeps its
          // defaults.
          Integer[] alarm = (Integer[])btAlertMapClone.get(keyWithOutDecode);
          if(alarm != null) {
             appInfo.setCritical(alarm[alertTypeCritical]);
             appInfo.setMajor(alarm[alertTypeMajor]);
             appInfo.setMinor(alarm[alertTypeMinor]);
          }
        }
          
        ArrayList<TierGraphInfo> kpiInfoArrayList = ((ExtendedOneToOneTierInfo)extendedTierMap.get(keyWithOutDecode)).getTierGraphDTOList();
        
        
        
        // Passing null for the store makes setBtDataInStore fill only the AppInfo.
        setBtDataInStore(kpiInfoArrayList, appInfo, null);
        
        // Several tiers of one store can map to the same app; equal AppInfo entries are merged
        // through group().
        int idx = appInfoList.indexOf(appInfo);
        if(idx < 0) {
          appInfoList.add(appInfo);
        } else {
          AppInfo existingCriticalErrorInfo = appInfoList.get(idx);
          existingCriticalErrorInfo.group(appInfo);
        }
        
     }
     
     //Now there may be multiple BT of same Appname.. so will group by app name
     if (appInfoList != null && appInfoList.size() != 0) {
        for(int i = 0; i < appInfoList.size(); i++) {
           AppInfo appInfo2 = appInfoList.get(i);
           appInfo2.postProcess();
        }
        geoStoreDTO.setAppInfoList(appInfoList);
     }
     
     return geoStoreDTO;
   }
   
   /**
    * Returns a map from the DC name (or null) to the set of business-transaction keys whose tier
    * matches. For null or "All" that means any app's front tier; otherwise it means the named
    * app's front tier. Matching keys are first written as "app:key1,key2,", then the trailing
    * comma is removed and the part after ':' is split back into a set. Returns null on missing
    * inputs or when nothing matched, because "Web:" splits into a single element.
    */
   public Map<String, Set<String>> genStoreTierList(String appName) {
      if(ModuleDebugLevel.KPILogs > 2)
         Log.debugLogAlways(className, "genStoreTierList", "", "", "method called. input APP = " + appName);
      Map<String, Set<String>> dcNameListMap = null;
      Set<String> tierNameList = null;
      
      try {
      if(extInfo == null) {
         Log.errorLog(className, "genStoreTierList", "", "", "ExtendedTierInfo is null");
         return null;
      }
      
      if(tbtrd == null || tbtrd.getDataItemCount() <= 0) {
         Log.errorLog(className, "genStoreTierList", "", "", "TimeBasedTestRunData is null");
         return null;
      }
      
      LinkedHashMap extendedTierMap = extInfo.getExtendedTierMap();
      if(extendedTierMap == null || extendedTierMap.size() == 0) {
         Log.errorLog(className, "genStoreTierList", "", "", "extendedTierMap is null");
         return null;
      }
      
      HashMap businessTransactionList = extInfo.getBusinessTransactionMap();
      
      Iterator btListIterator = businessTransactionList.keySet().iterator();
      List<String> frontEndTierList = null;
      // For null or "All", the comparison list is every app's front tier; a null or empty list
      // sends keys to the single-app branch below.
      if(appName == null || appName.equalsIgnoreCase("All")) {
         // need to calculate frontend tierList for ALL options
         frontEndTierList = getFronTierListForAll();
      }
      
      StringBuffer sb = new StringBuffer();
      // The prefix only marks where the key list starts; it is removed again by the split on ':'.
      if(appName == null)
         sb.append("All:");
      else
         sb.append(appName + ":");
      
      String storeName, tierName;
      while(btListIterator.hasNext()) {
         String key = (String) btListIterator.next();
         String keyWithOutDecode = key;
         if(!key.contains("!")){
            key = key + "!" + "POCApp";
         }
         String[] keys = key.split("!");
         storeName  = keys[0];
         tierName = keys[1];
         if(ModuleDebugLevel.KPILogs > 2)
            Log.debugLogAlways(className, "genStoreTierList", "", "", "storeTierName = " + keyWithOutDecode + " , frontEndTierList = " + frontEndTierList);
         
         if(frontEndTierList != null && frontEndTierList.size() > 0) {
            // Tier names are compared exactly here, through List.indexOf.
            int ifFrontTier = frontEndTierList.indexOf(tierName);
            if(ifFrontTier > -1) {
               sb.append(keyWithOutDecode);
               sb.append(",");
            }
         } else {
            // Case-insensitive match against the named app's front tier; a null app name or
            // unknown app yields null, so no key is added.
            String availableTierName = getFrontTierByAppName(appName);
            if(availableTierName == null || !availableTierName.equalsIgnoreCase(tierName))
               continue;
            sb.append(keyWithOutDecode);
            sb.append(",");
         }
      }
      
      String groupInfo = sb.toString();
      // Drops the trailing comma; example: "Web:S1!Checkout,S2!Checkout," becomes
      // "Web:S1!Checkout,S2!Checkout".
      if(!groupInfo.equals("")) {
         int index = groupInfo.lastIndexOf(",");
         if(index > -1)
            groupInfo = groupInfo.substring(0, index);
      }
      if(ModuleDebugLevel.KPILogs > 2)
         Log.debugLogAlways(className, "genStoreTierList", "", "", "groupInfodata = " + groupInfo);
      
      if(groupInfo != null && groupInfo.split(":").length > 1) {
         String [] tmpArr = rptUtilsBean.split(groupInfo.split(":")[1],",");
         //TO get unique data
         tierNameList = new HashSet<String> (Arrays.asList(tmpArr));
         dcNameListMap = new HashMap<String, Set<String>>();
         if(ModuleDebugLevel.KPILogs > 3) Log.debugLogAlways(className, "genStoreTierList", "", "", "dcName = " + dcName);
         if(dcName != null && !dcName.equals("")) dcNameListMap.put(dcName, tierNameList);
         else dcNameListMap.put(null, tierNameList);
      } 
      } catch(Exception ex) {
        // On an exception the map built so far is returned, which is null when the failure
        // happened before the map was created.
        Log.stackTraceLog(appName, "genStoreTierList", "", "", "Exception is = ", ex);
      }
      return dcNameListMap;
   }
   
   /**
    * Like genStoreTierList, but keeps only keys with a non-zero alarm count in one of the
    * requested severities. severityType is a comma list of slot numbers, e.g. "0,2" selects keys
    * with critical or minor alerts. Returns null when activeAlert is null, when inputs are
    * missing, or when no key qualified.
    */
   public Map<String, Set<String>> genStoreTierList(String appName, String severityType) {
      if(ModuleDebugLevel.KPILogs > 2)
         Log.debugLogAlways(className, "genStoreTierList", "", "", "method called. input APP = " + appName + " , severity Type = " + severityType);
      Map<String, Set<String>> dcNameListMap = null;
      Set<String> tierNameList = null; 
      try {
      if(extInfo == null) {
         Log.errorLog(className, "genStoreTierList", "", "", "ExtendedTierInfo is null");
         return null;
      }
      
      if(tbtrd == null || tbtrd.getDataItemCount() <= 0) {
         Log.errorLog(className, "genStoreTierList", "", "", "TimeBasedTestRunData is null");
         return null;
      }
      
      LinkedHashMap extendedTierMap = extInfo.getExtendedTierMap();
      if(extendedTierMap == null || extendedTierMap.size() == 0) {
         Log.errorLog(className, "genStoreTierList", "", "", "extendedTierMap is null");
         return null;
      }
      HashMap btAlertMapClone = null;
      if(activeAlert != null) {
         if(alertType == bhAlertType) {
            btAlertMapClone = activeAlert.getBtAlertMapClone();
            Log.debugLogAlways(className, "genStoreTierList", "", "", "btAlertMapClone = " + btAlertMapClone);
         } else {
            btAlertMapClone = activeAlert.getInfraStrAlertMapClone();
            Log.debugLogAlways(className, "genStoreTierList", "", "", "infraStrAlertMapClone = " + btAlertMapClone);
         }
     } else {
       Log.errorLog(className, "genStoreTierList", "", "", "activeAlert alert object is null" + activeAlert); 
       return null;
     }
   
   HashMap businessTransactionMap = extInfo.getBusinessTransactionMap();
   Iterator btIRterator = businessTransactionMap.keySet().iterator();
   
   List<String> frontEndTierList = null;
   String frontTierName = "";
   
   // A specific app compares keys against its one front tier; null or "All" uses the list of every
   // app's front tier.
   if(appName != null && !appName.equalsIgnoreCase("All")) {
      frontTierName = getFrontTierByAppName(appName);
   } else {
      // need to calculate frontend tierList for ALL options
      frontEndTierList = getFronTierListForAll();
   }
   
   String tmpSeverityArr[];
   byte[] alarmSeverityArr = null;
   
   // Example: "0, 2" splits to {"0", " 2"} and parses to bytes [0, 2], since each entry is
   // trimmed.
   if(severityType != null && !severityType.equals("")) {
      tmpSeverityArr = severityType.split(",");
      alarmSeverityArr = strArrayToByteArray(tmpSeverityArr);
   }
   
   StringBuffer bufer = new StringBuffer();
   if(appName == null)
      bufer.append("All" + ":");
   else 
      bufer.append(appName + ":");
   
   while(btIRterator.hasNext()) {
      String key = (String) btIRterator.next();
      String keyWithOutDecode = key;
      if(!key.contains("!")){
         key = key + "!" + "POCApp";
      }
      String keys[] = key.split("!");
      String storeName = keys[0];
      String tierName = keys[1];
      if(ModuleDebugLevel.KPILogs > 2)
         Log.debugLogAlways(className, "genStoreTierList", "", "", "storeTierName = " + keyWithOutDecode + " , severityArr = " + alarmSeverityArr);
      if(btAlertMapClone != null && btAlertMapClone.size() > 0) {
        Integer[] alarm = null;
        // For a named app, the tier must be its front tier by exact match in
        // isFrontTierOfSpecifiedApp and also by the case-insensitive check below.
        if(appName != null && !appName.equalsIgnoreCase("All")) {
           if(isFrontTierOfSpecifiedApp(appName, tierName)) {
              alarm = (Integer[])btAlertMapClone.get(keyWithOutDecode);
              if(ModuleDebugLevel.KPILogs > 2)
                  Log.debugLogAlways(className, "genStoreTierList", "", "", "severity = " + Arrays.toString(alarm) + ", storeTierName = " + keyWithOutDecode);
              if(alarm != null && frontTierName != null && frontTierName.equalsIgnoreCase(tierName)) {
                 // A key is appended once per requested severity whose count is non-zero, so it
                 // can appear twice in the buffer; the HashSet built later keeps it once.
                 for(byte i = 0 ; i < alarmSeverityArr.length; i++ ) {
                    if(alarmSeverityArr[i] == alertTypeCritical && alarm[alertTypeCritical] != 0) {
                       bufer.append(keyWithOutDecode);
                       bufer.append(",");
                    }
                    if(alarmSeverityArr[i] == alertTypeMajor && alarm[alertTypeMajor] != 0) {
                       bufer.append(keyWithOutDecode);
                       bufer.append(",");
                    }
                    if(alarmSeverityArr[i] == alertTypeMinor && alarm[alertTypeMinor] != 0) {
                       bufer.append(keyWithOutDecode);
                       bufer.append(",");
                    }
                 }
              }
           }
        } else {
           if(ModuleDebugLevel.KPILogs > 2)
               Log.debugLogAlways(className, "genStoreTierList", "", "", "storeTierName = " + keyWithOutDecode + " , severityType = " + severityType);
           // For "All", the alarm is read only for tiers in the front-tier list; other keys keep a
           // null alarm and are skipped.
           if(frontEndTierList != null && frontEndTierList.size() > 0 && (frontEndTierList.indexOf(tierName) > -1) && btAlertMapClone != null) {
              alarm = (Integer[])btAlertMapClone.get(keyWithOutDecode);
           }
           
           if(ModuleDebugLevel.KPILogs > 2)
               Log.debugLogAlways(className, "genStoreTierList", "", "", "severity = " + alarm);
           if(alarm != null && frontEndTierList != null && (frontEndTierList.indexOf(tierName) > -1)) {
              for(byte i = 0 ; i < alarmSeverityArr.length; i++ ) {
                 if(alarmSeverityArr[i] == alertTypeCritical && alarm[alertTypeCritical] != 0) {
                    bufer.append(keyWithOutDecode);
                    bufer.append(",");
                 }
                 if(alarmSeverityArr[i] == alertTypeMajor && alarm[alertTypeMajor] != 0) {
                    bufer.append(keyWithOutDecode);
                    bufer.append(",");
                 }
                 if(alarmSeverityArr[i] == alertTypeMinor && alarm[alertTypeMinor] != 0) {
                    bufer.append(keyWithOutDecode);
                    bufer.append(",");
                 }
              }
           }
        }
      }
   }
   
   
   String groupInfo = bufer.toString();
   // Same trailing-comma removal and split back into a set as in the single-argument variant.
   if(!groupInfo.equals("")) {
   int index = groupInfo.lastIndexOf(",");
   if(index > -1)
      groupInfo = groupInfo.substring(0, index);
   }
   if(ModuleDebugLevel.KPILogs > 2)
      Log.debugLogAlways(className, "genStoreTierList", "", "", "groupInfodata = " + groupInfo);
   
   if(groupInfo != null && groupInfo.split(":").length > 1) {
      String [] tmpArr = rptUtilsBean.split(groupInfo.split(":")[1],",");
      //TO get unique 
      tierNameList = new HashSet<String> (Arrays.asList(tmpArr));
      dcNameListMap = new HashMap<String, Set<String>>();
      if(dcName != null && !dcName.equals("")) dcNameListMap.put(dcName, tierNameList);
      else dcNameListMap.put(null, tierNameList);
   } 
   } catch(Exception ex) {
     // Exceptions are printed and the map built so far, possibly null, is returned.
     ex.printStackTrace();
   } 
   
   return dcNameListMap;
   }
   //find good and bad stores
   public GeoStoreDTO generateGoodBadStoreData(String appName, boolean isGoodStore) {
      if(ModuleDebugLevel.KPILogs > 1)
         Log.debugLogAlways(className, "generateGoodBadStoreData", "", "", "method called , inputApp = " + appName + " , isGoodStore = " + isGoodStore);
      GeoStoreDTO geoStoreDTO = new GeoStoreDTO();
     if(extInfo == null) {
       Log.errorLog(className, "generateGoodBadStoreData", "", "", "extInfo is null or empty");
        return null;
     }
     
     if(tbtrd == null || tbtrd.getDataItemCount() <= 0) {
       Log.errorLog(className, "generateGoodBadStoreData", "", "", "tbtrd is null or empty");
        return null;
     }
     
     HashMap businessTransactionMap = extInfo.getBusinessTransactionMap();
     LinkedHashMap extendedTierMap = extInfo.getExtendedTierMap();
     if(extendedTierMap == null || extendedTierMap.size() == 0) {
       Log.errorLog(className, "generateGoodBadStoreData", "", "", "extendedTierMap is null or empty");
        return null;
     }
     
     HashMap btAlertMapClone = null;
     
     // Built inline the same way as getFronTierListForAll, but starts as an empty list, so a
     // missing app-tier map produces the empty-list case below.
     List<String> frontEndTierList = new ArrayList<String>();
     if(appName == null || appName.equalsIgnoreCase("All")) {
        if(appTierMap != null) {
           Iterator itr = appTierMap.entrySet().iterator();
           while(itr.hasNext()) {
              Map.Entry<String,AppTierDetails> entry = (Map.Entry<String, AppTierDetails>) itr.next();
              AppTierDetails appTierDetails = entry.getValue();
              frontEndTierList.add(appTierDetails.getFrontTier());
           }
        }
     }
     
     if(activeAlert != null) {
        if(alertType == bhAlertType) {
           btAlertMapClone = activeAlert.getBtAlertMapClone();
        } else {
           btAlertMapClone = activeAlert.getInfraStrAlertMapClone();
        }
    } else {
      Log.errorLog(className, "generateGoodBadStoreData", "", "", "activeAlert alert object is null"); 
    }
     
     //Iterate for all Business Transactions
     Iterator btListIterator = businessTransactionMap.keySet().iterator();
    
      ArrayList<StoreInfo> storeInfoList = new ArrayList<StoreInfo>();

     while(btListIterator.hasNext()) {
     String key = (String) btListIterator.next();
        String keyWithOutDecode = key;
         if(!key.contains("!")){
            key = key + "!" + "POCApp";
         }

        String[] fields = key.split("!");
        String storeName  = fields[0];
        String tierName = fields[1];
        if(ModuleDebugLevel.KPILogs > 2)
           Log.debugLogAlways(className, "generateGoodBadStoreData", "", "", "storeTierName = " + keyWithOutDecode);
        // Keys whose tier belongs to no app are skipped before any app filtering.
        if(getAppNameBaseOnFrontTier(tierName) == null)
           continue;
        Integer[] severity = null;
        if(appName != null && !appName.equalsIgnoreCase("All")) {
           // The named app's front tier is compared case-insensitively here, while the app lookup
           // itself is exact.
           String frontTier_onl = getFrontTierByAppName(appName);
           if(frontTier_onl == null || !tierName.equalsIgnoreCase(frontTier_onl))
              continue;
           if(tierName.equalsIgnoreCase(frontTier_onl) && btAlertMapClone != null)
              severity = (Integer[])btAlertMapClone.get(keyWithOutDecode);
        } else {
           // With "All" and no front tiers, every key is skipped and logged, and the result holds
           // an empty store list.
           if(frontEndTierList.size() <= 0) {
              Log.errorLog(className, "generateGoodBadStoreData", "", "", "FrontEndTierList is found empty for the selected app is ALL. frontEndTierList = " + frontEndTierList);
              continue;
           }
           int tierIdx = frontEndTierList.indexOf(tierName);
           if(tierIdx == -1) {
              Log.errorLog(className, "generateGoodBadStoreData", "", "", "tierIdx = " + tierIdx);
              continue;
           }
           if(tierIdx > -1 && btAlertMapClone != null)
              severity = (Integer[])btAlertMapClone.get(keyWithOutDecode);
        }
        StoreInfo storeInfo = new StoreInfo();
        if(ModuleDebugLevel.KPILogs > 2)
           Log.debugLogAlways(className, "generateGoodBadStoreData", "", "", "severity = " + Arrays.toString(severity));
        // Bad stores need an alarm with at least one non-zero count; the counts are copied onto
        // the StoreInfo before KPIs are added.
        if(!isGoodStore) {
           if(severity != null && (severity[alertTypeCritical] != 0 || severity[alertTypeMajor] != 0 || severity[alertTypeMinor] !=0)) {
              storeInfo.setCritical(severity[alertTypeCritical]);
              storeInfo.setMajor(severity[alertTypeMajor]);
              storeInfo.setMinor(severity[alertTypeMinor]);
           } else
           continue;
        }
        else {
           // a store with any active alert is not a good store
           if(severity != null && (severity[alertTypeCritical] != 0 || severity[alertTypeMajor] != 0 || severity[alertTypeMinor] != 0))
              continue;
        }
        
        ArrayList<TierGraphInfo> kpiInfoArrayList = ((ExtendedOneToOneTierInfo) extendedTierMap.get(keyWithOutDecode)).getTierGraphDTOList();
        
        // Passing null for the app makes setBtDataInStore fill only the StoreInfo.
        setBtDataInStore(kpiInfoArrayList, null, storeInfo);
        
        //Set storeInfo fields
        storeInfo.setStoreName(storeName);
        storeInfo.setTierName(tierName);
        storeInfo.setDc(dcName);
        
        // Unlike generateStoreGeoData, this method does not check storeLoacationInfoMap for null
        // or emptiness before looking up a store.
        GeoMapStoreLocationInfo geoMapStoreLocationInfo = storeLoacationInfoMap.get(storeName);
        if(geoMapStoreLocationInfo != null) {
           storeInfo.setLat(geoMapStoreLocationInfo.getLat());
           storeInfo.setLon(geoMapStoreLocationInfo.getLog());
           storeInfo.setCityName(geoMapStoreLocationInfo.getCity());
           storeInfo.setStateName(geoMapStoreLocationInfo.getState());
        }
        
        // Multiple tiers of one store that compare equal under StoreInfo.equals are merged with
        // group().
        int idx = storeInfoList.indexOf(storeInfo);
        if(idx < 0) {
           storeInfoList.add(storeInfo);
        } else {
           StoreInfo stInfo = storeInfoList.get(idx);
           stInfo.group(storeInfo);
        }
     }
     geoStoreDTO.setStoreInfoList(storeInfoList);
     
     return geoStoreDTO;
   }
   
   // KPI indexes: 0 TPS, 1 response, 3 count, 8 errors, 11 scan, 12 order
   private void setBtDataInStore(ArrayList<TierGraphInfo> kpiInfoArrayList, AppInfo appInfo, StoreInfo storeInfo) {
      try {
         if(ModuleDebugLevel.KPILogs > 2)
            Log.debugLogAlways(className, "setBtDataInStore", "", "", "method called. appInfo = " + appInfo + " , storeInfo = " + storeInfo);
         
         GraphStats graphStats = new GraphStats();
         
         String btStatKeyNames[] = { "Normal", "VerySlow", "Slow", "Errors" };
         // The total used as the error-rate denominator is the count summed over KPI entries 5 to
         // 8 by getTotlCount.
         long totalCount = getTotlCount(kpiInfoArrayList, btStatKeyNames);
         
         // A list shorter than 13 entries simply stops early, leaving the later KPI fields unset.
         for(int i = 0; i < kpiInfoArrayList.size(); i++) {
            if(i == 0 || i==1 || i==3 || i==8 || i==11 || i==12) {

              TierGraphInfo tierGraphInfo = kpiInfoArrayList.get(i);
               if(tierGraphInfo == null) {
                  Log.errorLog(className, "setBtDataInStore", "", "", "teirInfo is null" + tierGraphInfo);
                  continue;
               }
               // The stats object is passed in for the call to fill; derived graphs are looked up
               // by number, others by their first unique key.
               if (tierGraphInfo.isDerivedGraph())
                  tbtrd.getGraphStatsForDerivedGraphNumber(tierGraphInfo.getDerivedGraphNumber(), graphStats);
               else
                  tbtrd.getGraphStatByGraphUniqueKeyDTO(tierGraphInfo.getGraphUniqueKeyDTOList().get(0), graphStats);
               if(graphStats == null) {
                  Log.errorLog(className, "setBtDataInStore", "", "", "graphStats is null" + graphStats);
                  continue;
               }
               
               if(i==0) {
                 double tmpTPS = graphStats.getAvgData();
                 if(TimeBasedDataUtils.isEmptyORNaNSample(tmpTPS))  tmpTPS = 0D;
                 if(storeInfo != null) storeInfo.setTps(tmpTPS);
                 if(appInfo != null) appInfo.setTps(tmpTPS);
           
               } else if(i==11) {
                  double tmpScan = graphStats.getAvgData();
                  if(TimeBasedDataUtils.isEmptyORNaNSample(tmpScan))  tmpScan = 0D;
                  if (appInfo != null) {
                   // Scan and order averages are scaled by 60 before storing; a NaN sample becomes
                   // 0 and stays 0.
                   appInfo.setScan(tmpScan * 60);
                  }
               } else if(i==12) {
                  double tmpOrder = graphStats.getAvgData();
                  if(TimeBasedDataUtils.isEmptyORNaNSample(tmpOrder))  tmpOrder = 0D;
                  if (appInfo != null) {
                     appInfo.setOrder(tmpOrder * 60);
                  }
               }
               
               else if(i==1) {
                  double tmpRes = graphStats.getAvgData(); 
                  if(TimeBasedDataUtils.isEmptyORNaNSample(tmpRes))  tmpRes = 0D;
                  if(storeInfo != null) storeInfo.setRes(tmpRes);
                  if(appInfo != null) appInfo.setRes(tmpRes);
               } else if(i==3) {
                  // Counts are read as double for the NaN check and then truncated to int when
                  // stored.
                  double count = graphStats.getCount(); 
                  if(TimeBasedDataUtils.isEmptyORNaNSample(count))  count = 0D;
                  if(storeInfo != null) storeInfo.setCount((int)count);
                  if(appInfo != null) appInfo.setCount((int)count);
               } else if(i==8) {
                  double errorCount = graphStats.getCount();
                  if(TimeBasedDataUtils.isEmptyORNaNSample(errorCount))  errorCount = 0D;
                  if(storeInfo != null) {
                     storeInfo.setErrCount((int) errorCount);
                     storeInfo.setTotErrCount(totalCount);
                  }
                  if(appInfo != null) {
                    appInfo.setErrCount((int) errorCount);
                    appInfo.setTotErrCount(totalCount);
                  }
                  //For calculatign error percentage
                  if(totalCount != 0) {
                     if(storeInfo != null) storeInfo.setEps((errorCount/totalCount) *100);
                     if(appInfo != null) appInfo.setEps((errorCount/totalCount) *100);
                     
                  } else {
                     if(storeInfo != null) storeInfo.setEps(0D);
                     if(appInfo != null) appInfo.setEps(0D);
                  }
      
          } else {
             Log.errorLog(className, "setBtDataInStore", "", "", "some different KPI info" + i);
          }
        }
     
      }
      } catch(Exception ex) {
        ex.printStackTrace();
      }
   }
   
   //Front tiers of all apps in the app tier map
   private List<String> getFronTierListForAll() {
      // Returns null when appTierMap is null, and otherwise one entry per app, so a front tier
      // shared by two apps appears twice. Exceptions are printed and the list built so far is
      // returned.
      if(ModuleDebugLevel.KPILogs > 1)
         Log.debugLogAlways(className, "getFronTierListForAll", "", "", "method called.");
      List<String> frontEndTierList = null;
      try {
         if(ModuleDebugLevel.KPILogs > 2)
            Log.debugLogAlways(className, "getFronTierListForAll", "", "", "appTierMap = " + appTierMap);
      if(appTierMap != null) {
         frontEndTierList = new ArrayList<String>();
         Iterator itr = appTierMap.entrySet().iterator();
         while(itr.hasNext()) {
            Map.Entry<String,AppTierDetails> entry = (Map.Entry<String, AppTierDetails>) itr.next();
            AppTierDetails appTierDetails = entry.getValue();
            frontEndTierList.add(appTierDetails.getFrontTier());
         }
      } } catch(Exception ex) {
        ex.printStackTrace();
      }
      if(ModuleDebugLevel.KPILogs > 2)
         Log.debugLogAlways(className, "getFronTierListForAll", "", "", "frontEndTierList = " + frontEndTierList);
      return frontEndTierList;
   }
   
   
  
 
   /**
    * Parses each trimmed entry as a byte; example {" 0", "2"} gives [0, 2]. A null array gives
    * null, and a non-numeric or out-of-range entry throws NumberFormatException to the caller.
    */
   public byte[] strArrayToByteArray(String strArr[]) {
	   byte byteArr[] = null;      
    if(ModuleDebugLevel.KPILogs > 1)
        Log.debugLogAlways(className, "strArrayToByteArray", "", "", "String Arr = " + strArr);
    if(strArr != null) {
	     byteArr = new byte[strArr.length];
       for(int i = 0 ; i < strArr.length ; i++) {
    	    byteArr[i] = Byte.parseByte(strArr[i].trim());
        }
    }
    if(ModuleDebugLevel.KPILogs > 2)
         Log.debugLogAlways(className, "strArrayToByteArray", "", "", "byte Arr = " + byteArr);
      return byteArr;
   }

   /**
    * Joins the set in its iteration order with the delimiter between elements; example {"a", "b"}
    * with "," gives "a,b". An empty set gives "" and a null set gives null.
    */
   public String join(Set<String> s, String delimiter) {
       String str = null;
       if(ModuleDebugLevel.KPILogs > 1)
           Log.debugLogAlways(className, "join", "", "", "set = " + s + "Seperator = " + delimiter );
       if(s != null) {
           StringBuilder buffer = new StringBuilder();
           Iterator i = s.iterator();
           if (i.hasNext()) {
               buffer.append((String) i.next());
           }
           while (i.hasNext()) {
               buffer.append(delimiter).append((String) i.next());
           }

           str = buffer.toString();
       }
       if(ModuleDebugLevel.KPILogs > 2)
           Log.debugLogAlways(className, "join", "", "", "result = " + str );
       return str;
   }


   /**
    * Collects the alert-map keys whose tier matches the app's front tier, or any app's front tier
    * for null or "All". Because the loop walks the alert map rather than the business-transaction
    * map, a key qualifies even when all its counts are zero. It returns a map holding a possibly
    * empty set, and returns null when extInfo or activeAlert is null. The run data is not checked
    * here.
    */
   public Map<String, Set<String>> genStoreTierListFromAlertMap(String appName) {
     Map<String, Set<String>> dcNameListMap = null;
     try {
       if(extInfo == null) {
          Log.errorLog(className, "genStoreTierListFromAlertMap", "", "", "ExtendedTierInfo is null");
          return null;
       }
         if(activeAlert != null) {
            HashMap btAlertMapClone = null;
            if(alertType == bhAlertType) {
               btAlertMapClone = activeAlert.getBtAlertMapClone();
               Log.debugLogAlways(className, "genStoreTierListFromAlertMap", "", "", "btAlertMapClone = " + btAlertMapClone);
            } else {
               btAlertMapClone = activeAlert.getInfraStrAlertMapClone();
               Log.debugLogAlways(className, "genStoreTierListFromAlertMap", "", "", "infraStrAlertMapClone = " + btAlertMapClone);
            }
            
             List<String> frontTierList = null;
             String frontTierName = "";
            
            if(appName != null && !appName.equalsIgnoreCase("All")) {
               frontTierName = getFrontTierByAppName(appName);
            } else {
               frontTierList = getFronTierListForAll();
            }
            
            if(ModuleDebugLevel.KPILogs > 3)
               Log.debugLogAlways(className, "genStoreTierListFromAlertMap", "", "", "frontTierName = " + frontTierName + " , frontEndTierList size = " + (frontTierList != null ? frontTierList.size() : 0) + " , inputApp = " + appName);
            Set<String> tierNameList = new HashSet<String>();
            // The result map exists before the alert map is iterated, so if the chosen alert map
            // is null the exception below is caught and an empty map is returned.
            dcNameListMap = new HashMap<String, Set<String>>();
            String key, storeName;
            Iterator itr = btAlertMapClone.keySet().iterator();
            while(itr.hasNext()) {
               key = (String)itr.next();
               String keyWithOutDecode = key;
               if(!key.contains("!")){
                  key = key + "!" + "POCApp";
               }
               String[] fields = key.split("!");
               storeName = fields[0];
               String tierName = fields[1];
               if(ModuleDebugLevel.KPILogs > 2)
                  Log.debugLogAlways(className, "genStoreTierListFromAlertMap", "", "", "storeTierName = " + keyWithOutDecode);
               // Keys whose tier is no app's front tier are dropped before the app filter.
               String appForSpecifiedTier = getAppNameBaseOnFrontTier(tierName);
               if(appForSpecifiedTier == null)
                  continue;
               // With a front-tier list the match is exact through indexOf; for a named app the
               // front tier is compared case-insensitively.
               if (frontTierList != null && frontTierList.size() > 0) {
                 int ifFrontTier = frontTierList.indexOf(tierName);
                 if(ifFrontTier > -1)
                    tierNameList.add(keyWithOutDecode);
               } else {
                  if(frontTierName != null && frontTierName.equalsIgnoreCase(tierName)) {
                     tierNameList.add(keyWithOutDecode);
                  }
               }
            }
            
            // A null or empty DC name is stored under a null key, matching the other list
            // builders.
            if(dcName != null && !dcName.equals("")) dcNameListMap.put(dcName, tierNameList);
            else dcNameListMap.put(null, tierNameList);

          } else {
            Log.errorLog(className, "genStoreTierListFromAlertMap", "", "", "activeAlert alert object is null" + activeAlert); 
            return null;
          }

     } catch(Exception e) {
       e.printStackTrace();
     }
     
     return dcNameListMap;
   }
   
}
