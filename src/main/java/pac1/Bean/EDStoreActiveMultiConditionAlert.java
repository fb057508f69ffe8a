/*
 * Keeps running per-tier counts of active alerts by severity, fed by alert events passed to
 * updateActiveAlert on the single instance that registers itself with ActiveAlertDataClient when
 * it is built. Every event updates the infrastructure map, and events flagged as business-health
 * rules also update a second map by the same branch rules. processEnded then takes shallow
 * snapshots of both maps, and the getters hand these out until the next processEnded call. Both
 * mutating methods are synchronized on the instance, so an update and a snapshot never interleave.
 */
package pac1.Bean;

import java.util.Arrays;
import java.util.HashMap;

import pac1.Bean.AlertEx.ActiveAlertDataClient;
import pac1.Bean.AlertEx.ActiveAlertDataDTO;
import pac1.Bean.AlertEx.ActiveAlertDataObserver;

/**
 * Only one instance exists, because the constructor is private and only the static field below
 * calls it, eagerly at class initialization.
 */
public class EDStoreActiveMultiConditionAlert implements ActiveAlertDataObserver,
        ActiveAlert {

    private EDStoreActiveMultiConditionAlert() {
        // A literal is used because className is assigned after alertObserver during static
        // initialization, so it is still null while this constructor runs.
        ActiveAlertDataClient.getInstance().registerClient("EDStoreActiveMultiConditionAlert",this);
    }
   volatile private static EDStoreActiveMultiConditionAlert alertObserver = new EDStoreActiveMultiConditionAlert();
   private static String className = "EDStoreActiveMultiConditionAlert";
    public static EDStoreActiveMultiConditionAlert getInstance() {
        return alertObserver;
    }

    // per tier counts of active alerts: index 0 = severity 3, index 1 = severity 2, index 2 = severity 1
    private HashMap<String,Integer[]> infraStrAlertMap = new HashMap<String,Integer[]>();
    /**
     * Same three-slot layout as infraStrAlertMap, but only touched for events whose
     * isBusinessHealthRule is true.
     */
    private HashMap<String,Integer[]> btAlertMap = new HashMap<String,Integer[]>();
    /**
     * Shallow snapshots set by processEnded; both stay null until it first runs.
     */
    HashMap<String,Integer[]> infraStrAlertMapClone = null;
    HashMap<String,Integer[]> btAlertMapClone = null;

    @Override
    public synchronized void updateActiveAlert(ActiveAlertDataDTO data){
        if(ModuleDebugLevel.KPILogs > 2){
            Log.debugLogAlways(className,"updateActiveAlert","","","updateActiveAlert method called");
        }
            if (data == null) {
                Log.errorLog(className,"updateActiveAlert","","","ActiveAlertDataDTO is null"+data);
                return;
            }

            // The tier key is the text before the first '>' of the vector name, e.g. "T1>S1>I1"
            // gives "T1"; a name without '>' is used whole.
            String tierName = data.getVectorName().split(">")[0];
            Integer[] sevArray = infraStrAlertMap.get(tierName);
            if(ModuleDebugLevel.KPILogs > 3){
                Log.debugLogAlways(className,"updateActiveAlert","","","tierName = "+tierName+", getEventStatus = "+ data.getEventStatus()+", " +
                        "current severity = " + data.getCurrentSeverity() +", previous = "+data.getPreviousSeverity()+",  is BusinessHealth = "+data.isBusinessHealthRule());
            }
            // A tier seen for the first time gets a fresh array counting only the current
            // severity, whatever the event status, so even an ended event starts the tier at one;
            // a severity outside 1..3 stores {0,0,0}.
            if (sevArray == null) {
                Integer[] tempArray = new Integer[]{0, 0, 0};
                if (data.getCurrentSeverity() == 3) {
                    tempArray[0] = tempArray[0] + 1;
                }
                if (data.getCurrentSeverity() == 2) {
                    tempArray[1] = tempArray[1] + 1;
                }
                if (data.getCurrentSeverity() == 1) {
                    tempArray[2] = tempArray[2] + 1;
                }
                if(ModuleDebugLevel.KPILogs > 3) {
                    Log.debugLogAlways(className, "updateActiveAlert", "", "", "In arrayLength - " + Arrays.toString(tempArray));
                }
                infraStrAlertMap.put(tierName, tempArray);
            } else if(data.getEventStatus() == 3 || data.getEventStatus() == 6 || data.getEventStatus() == 7){
                // ended, force cleared or cleared due to rule change
                if (data.getPreviousSeverity() == 3 && sevArray[0] != 0) {
                    // Each bucket of the previous severity drops by one but never below zero; the
                    // current severity is ignored for these statuses.
                    sevArray[0] = sevArray[0] - 1;
                }
                if (data.getPreviousSeverity() == 2 && sevArray[1] != 0) {
                    sevArray[1] = sevArray[1] - 1;
                }
                if (data.getPreviousSeverity() == 1 && sevArray[2] != 0) {
                    sevArray[2] = sevArray[2] - 1;
                }
                if(ModuleDebugLevel.KPILogs > 3) {
                    Log.debugLogAlways(className, "updateActiveAlert", "", "", "Ended || ForceClear || ClearDueToRuleChange  status In arrayLength - " + Arrays.toString(sevArray));
                }
            } else if(data.getEventStatus() == 4 || data.getEventStatus() == 5){
                // upgraded or downgraded
                if (data.getPreviousSeverity() == 3 && sevArray[0] != 0) {
                    // Moves one alert from the previous bucket to the current one; e.g. with
                    // {2,1,0}, previous 2 and current 3 the array becomes {3,0,0}. If the previous
                    // bucket is already zero, only the increment happens.
                    sevArray[0] = sevArray[0] - 1;
                } else if (data.getPreviousSeverity() == 2 && sevArray[1] != 0) {
                    sevArray[1] = sevArray[1] - 1;
                } else if (data.getPreviousSeverity() == 1 && sevArray[2] != 0) {
                    sevArray[2] = sevArray[2] - 1;
                }

                if (data.getCurrentSeverity() == 3) {
                    sevArray[0] = sevArray[0] + 1;
                } else if (data.getCurrentSeverity() == 2) {
                    sevArray[1] = sevArray[1] + 1;
                } else if (data.getCurrentSeverity() == 1) {
                    sevArray[2] = sevArray[2] + 1;
                }
                if(ModuleDebugLevel.KPILogs > 3) {
                    Log.debugLogAlways(className, "updateActiveAlert", "", "", "Upgraded or Downgraded status In arrayLength - " + Arrays.toString(sevArray));
                }
            }else if(data.getEventStatus() == 1 || data.getEventStatus() == 2){
                // started or continues
                if (data.getCurrentSeverity() == 3) {
                    // Adds one to the current severity bucket, and a continues event (status 2)
                    // adds one just as a started event (status 1) does.
                    sevArray[0] = sevArray[0] + 1;
                }
                if (data.getCurrentSeverity() == 2) {
                    sevArray[1] = sevArray[1] + 1;
                }
                if (data.getCurrentSeverity() == 1) {
                    sevArray[2] = sevArray[2] + 1;
                }

                if(ModuleDebugLevel.KPILogs > 3) {
                    Log.debugLogAlways(className, "updateActiveAlert", "", "", "Started || Continues status In arrayLength - " + Arrays.toString(sevArray));
                }
            }else {
                // Any other status changes no count and is logged regardless of the debug level.
                Log.debugLogAlways(className,"","","","for infra stucture alert other than Ended Upgraded and Downgraded alert = "+data.getEventStatus());
            }

            // The business map is updated after the infrastructure map and independently of it, so
            // a business-health event is counted in both maps.
            if(data.isBusinessHealthRule()){
                Integer[] btSevArray = btAlertMap.get(tierName);
                if(btSevArray == null){
                    Integer[] tempArray = new Integer[]{0, 0, 0};
                    if (data.getCurrentSeverity() == 3) {
                        tempArray[0] = tempArray[0] + 1;
                    }
                    if (data.getCurrentSeverity() == 2) {
                        tempArray [1] = tempArray[1] + 1;
                    }
                    if (data.getCurrentSeverity() == 1) {
                        tempArray[2] = tempArray[2] + 1;
                    }
                    btAlertMap.put(tierName, tempArray);
                    if(ModuleDebugLevel.KPILogs > 3) {
                        Log.debugLogAlways(className, "updateActiveAlert", "", "", "Bussiness Health, In arrayLength - " + Arrays.toString(tempArray));
                    }
                }else if(data.getEventStatus() == 3 || data.getEventStatus() == 6 || data.getEventStatus() == 7){
                    if (data.getPreviousSeverity() == 3 && btSevArray[0] != 0) {
                        btSevArray[0] = btSevArray[0] - 1;
                    }
                    if (data.getPreviousSeverity() == 2 && btSevArray[1] != 0) {
                        btSevArray[1] = btSevArray[1] - 1;
                    }
                    if (data.getPreviousSeverity() == 1 && btSevArray[2] != 0) {
                        btSevArray[2] = btSevArray[2] - 1;
                    }
                    if(ModuleDebugLevel.KPILogs > 3) {
                        Log.debugLogAlways(className, "updateActiveAlert", "", "", "Bt Ended || ForceClear || ClearDueToRuleChange status In arrayLength - " + Arrays.toString(btSevArray));
                    }
                }else if(data.getEventStatus() == 4 || data.getEventStatus() == 5){
                    if (data.getPreviousSeverity() == 3 && btSevArray[0] != 0) {
                        btSevArray[0] = btSevArray[0] - 1;
                    } else if (data.getPreviousSeverity() == 2 && btSevArray[1] != 0) {
                        btSevArray[1] = btSevArray[1] - 1;
                    } else if (data.getPreviousSeverity() == 1 && btSevArray[2] != 0) {
                        btSevArray[2] = btSevArray[2] - 1;
                    }

                    if (data.getCurrentSeverity() == 3) {
                        btSevArray[0] = btSevArray[0] + 1;
                    } else if (data.getCurrentSeverity() == 2) {
                        btSevArray[1] = btSevArray[1] + 1;
                    } else if (data.getCurrentSeverity() == 1) {
                        btSevArray[2] = btSevArray[2] + 1;
                    }
                    if(ModuleDebugLevel.KPILogs > 3) {
                        Log.debugLogAlways(className, "updateActiveAlert", "", "", "Bt Upgraded or Downgraded status In arrayLength - " + Arrays.toString(btSevArray));
                    }
                }else if(data.getEventStatus() == 1 || data.getEventStatus() == 2){
                    if (data.getCurrentSeverity() == 3) {
                        btSevArray[0] = btSevArray[0] + 1;
                    }
                    if (data.getCurrentSeverity() == 2) {
                        btSevArray[1] = btSevArray[1] + 1;
                    }
                    if (data.getCurrentSeverity() == 1) {
                        btSevArray[2] = btSevArray[2] + 1;
                    }
                    if(ModuleDebugLevel.KPILogs > 3) {
                        Log.debugLogAlways(className, "updateActiveAlert", "", "", "Bt Started || Continues status In arrayLength - " + Arrays.toString(btSevArray));
                    }
                }else {
                    Log.debugLogAlways(className,"","","","for Business stucture alert other than Ended Upgraded and Downgraded alert = "+data.getEventStatus());
                }

            }
    }

    @Override
    public synchronized void processEnded() {
        if(ModuleDebugLevel.KPILogs > 2){
            Log.debugLogAlways(className,"processEnded","","","processEnded method called, infraStrAlertMap = "+infraStrAlertMap.size()+", btAlertMap = "+btAlertMap.size());
        }
        // HashMap.clone copies the key-to-array mapping but not the Integer[] values, so the
        // snapshot shares arrays with the live map and later updateActiveAlert calls still change
        // its counts; only tiers first added after this call stay out of it.
        infraStrAlertMapClone = (HashMap<String,Integer[]>) infraStrAlertMap.clone();
        btAlertMapClone = (HashMap<String,Integer[]>) btAlertMap.clone();
        if(ModuleDebugLevel.KPILogs > 2){
            Log.debugLogAlways(className,"processEnded","","","" +
                    " infraStrAlertMapClone = "+infraStrAlertMapClone.size()+", btAlertMapClone = "+btAlertMapClone.size());
        }
    }

    @Override
    public HashMap<String, Integer[]> getInfraStrAlertMapClone() {
        // Not synchronized; returns the map from the latest processEnded, or null before the first
        // one.
        return infraStrAlertMapClone;
    }

    @Override
    public HashMap<String, Integer[]> getBtAlertMapClone() {
        // Same rules as getInfraStrAlertMapClone, applied to the business-health snapshot.
        return btAlertMapClone;
    }
}
