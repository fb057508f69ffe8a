/*
 * Keeps live counts of active alerts per tier, split by severity. ActiveAlertDataClient receives
 * the single instance as an observer when the class loads. Each updateActiveAlert call adjusts a
 * three-slot counter for the tier taken from the alert's vector name. It always updates the
 * all-alerts map, and it also updates a second map when the alert comes from a business health
 * rule. processEnded snapshots both maps, and the two getters return those snapshots, which stay
 * null until processEnded has run once.
 */
package pac1.Bean;

import java.util.Arrays;
import java.util.HashMap;

import pac1.Bean.AlertEx.ActiveAlertDataClient;
import pac1.Bean.AlertEx.ActiveAlertDataDTO;
import pac1.Bean.AlertEx.ActiveAlertDataObserver;

public class EDStoreActiveAlert implements ActiveAlertDataObserver,ActiveAlert {


    /**
     * Created eagerly with the class, so the constructor's registration runs once, at class load;
     * getInstance always returns this one object.
     */
    private static volatile EDStoreActiveAlert alertObserver = new EDStoreActiveAlert();
    private static String className = EDStoreActiveAlert.class.getSimpleName();

    public static EDStoreActiveAlert getInstance(){
        return alertObserver;
    }

    private EDStoreActiveAlert() {

        ActiveAlertDataClient.getInstance().registerClient(EDStoreActiveAlert.class.getSimpleName(),this);
    }

    /**
     * Maps tier name to counts, indexed as [0] severity 3, [1] severity 2 and [2] severity 1.
     * Every alert updates this map.
     */
    private HashMap<String, Integer[]> infraStrAlertMap = new HashMap<>();

    /**
     * Same layout, but updated only for alerts flagged as business health rules.
     */
    private HashMap<String, Integer[]> btAlertMap = new HashMap<>();

    /**
     * Snapshots taken by processEnded. HashMap.clone is shallow, so the Integer arrays are shared
     * with the live maps. Later updates to an existing tier's counts show through a snapshot, but
     * tiers added after it do not.
     */
    HashMap<String, Integer[]> infraStrAlertMapClone = null;
    HashMap<String, Integer[]> btAlertMapClone = null;
    /**
     * Synchronized, as is processEnded, so a snapshot is not taken while this method is changing a
     * map.
     */
    @Override
    public synchronized void updateActiveAlert(ActiveAlertDataDTO activeAlertDataDTO) {

       if(ModuleDebugLevel.KPILogs >2){
        Log.debugLogAlways(className,"updateActiveAlert","","","updateActiveAlert method called");
       }
        if (activeAlertDataDTO==null){
            Log.errorLog(className,"updateActiveAlert","","","ActiveAlertDataDTO is null" + activeAlertDataDTO);
            return;
        }

        // The tier is the text before the first '>' in the vector name, so "TierA>Server1>Inst"
        // counts under "TierA". A name with no '>' is used whole.
        String tierName = activeAlertDataDTO.getVectorName().split(">")[0];
        Integer counts[] = infraStrAlertMap.get(tierName);


        if(ModuleDebugLevel.KPILogs > 3)
            Log.debugLogAlways(className,"updateActiveAlert","","","tierName = " + tierName + ", getEventStatus = " + activeAlertDataDTO.getEventStatus() + ", current severity = " + activeAlertDataDTO.getCurrentSeverity() + ", previous = " + activeAlertDataDTO.getPreviousSeverity() + ",  is BusinessHealth = " + activeAlertDataDTO.isBusinessHealthRule());

        // A tier's first alert seeds its counter from the current severity alone, whatever the
        // event status. A severity outside 1 to 3 stores all zeros.
        if (counts==null){ //means first occurrence
            Integer arrayLength[] = new Integer[]{0,0,0};

            if(activeAlertDataDTO.getCurrentSeverity()==3){
                arrayLength[0] = arrayLength[0]+1;
            }
            if(activeAlertDataDTO.getCurrentSeverity()==2) {
                arrayLength[1] = arrayLength[1]+1;
            }
            if(activeAlertDataDTO.getCurrentSeverity()==1) {
                arrayLength[2] = arrayLength[2]+1;
            }

            if(ModuleDebugLevel.KPILogs > 3)
                Log.debugLogAlways(className,"updateActiveAlert","","","In arrayLength - " + Arrays.toString(arrayLength));

            infraStrAlertMap.put(tierName,arrayLength);

        }else{

            //Counts
           // 3, 6, 7: ended, force clear, clear due to rule change
           if(activeAlertDataDTO.getEventStatus()==3 || activeAlertDataDTO.getEventStatus()==6 || activeAlertDataDTO.getEventStatus()==7){
                // Clearing statuses remove one from the slot of the previous severity. A slot
                // already at 0 stays at 0, so counts never go negative.
                if(activeAlertDataDTO.getPreviousSeverity()==3 && counts[0]!=0){
                    counts[0] = counts[0]-1;
                }
               if(activeAlertDataDTO.getPreviousSeverity()==2 && counts[1]!=0){
                   counts[1] = counts[1]-1;
               }
               if(activeAlertDataDTO.getPreviousSeverity()==1 && counts[2]!=0){
                   counts[2] = counts[2]-1;
               }

               if(ModuleDebugLevel.KPILogs > 3)
                   Log.debugLogAlways(className,"updateActiveAlert","","","Ended || ForceClear || ClearDueToRuleChange  status In arrayLength - " + Arrays.toString(counts));

            // 1, 2: started, continues
            }else if(activeAlertDataDTO.getEventStatus()==1 || activeAlertDataDTO.getEventStatus()==2){
               // Both statuses add one to the slot of the current severity and take nothing away.
               if(activeAlertDataDTO.getCurrentSeverity()==3){
                   counts[0] = counts[0]+1;
               }
               if(activeAlertDataDTO.getCurrentSeverity()==2) {
                   counts[1] = counts[1]+1;
               }
               if(activeAlertDataDTO.getCurrentSeverity()==1) {
                   counts[2] = counts[2]+1;
               }

               if(ModuleDebugLevel.KPILogs > 3)
                   Log.debugLogAlways(className,"updateActiveAlert","","","Started || Continues status In arrayLength - " + Arrays.toString(counts));

           // 4, 5: upgraded, downgraded
           }else if(activeAlertDataDTO.getEventStatus()==4 || activeAlertDataDTO.getEventStatus()==5){
               // Moves one alert between slots: it first decrements the previous severity's slot,
               // floored at 0, then increments the current one. Example: counts [1,2,0] with
               // status 4, previous 2 and current 3 give [2,1,0].
               if(activeAlertDataDTO.getPreviousSeverity()==3 && counts[0]!=0){
                   counts[0] = counts[0]-1;
               }else if(activeAlertDataDTO.getPreviousSeverity()==2 && counts[1]!=0){
                   counts[1] = counts[1]-1;
               }else{
                  if(activeAlertDataDTO.getPreviousSeverity()==1 && counts[2]!=0) {
                       counts[2] = counts[2] - 1;
                   }
               }
               if(activeAlertDataDTO.getCurrentSeverity()==3){
                   counts[0] = counts[0]+1;
               }
               else if(activeAlertDataDTO.getCurrentSeverity()==2){
                   counts[1] = counts[1]+1;
               }else if(activeAlertDataDTO.getCurrentSeverity()==1) {
                   counts[2] = counts[2]+1;
               }

               if(ModuleDebugLevel.KPILogs > 3)
                   Log.debugLogAlways(className,"updateActiveAlert","","","Upgraded or Downgraded status In arrayLength - " + Arrays.toString(counts));

           }else{
               // Any other status is logged without a debug-level check and leaves the counts
               // unchanged.
               Log.debugLogAlways(className,"","","","for infra stucture alert other than Ended " +
                       "Upgraded and Downgraded alert = " + activeAlertDataDTO.getEventStatus());
           }
        }

        // Business health alerts go through the same seeding and status rules again on btAlertMap,
        // so such an alert is counted in both maps under the same tier.
        if(activeAlertDataDTO.isBusinessHealthRule()){

            Integer btcounts[] = btAlertMap.get(tierName);
            if (btcounts==null){ //means first occurrence
                Integer arrayLength[] = new Integer[]{0,0,0};

                if(activeAlertDataDTO.getCurrentSeverity()==3){
                    arrayLength[0] = arrayLength[0]+1;
                }
                if(activeAlertDataDTO.getCurrentSeverity()==2) {
                    arrayLength[1] = arrayLength[1]+1;
                }
                if(activeAlertDataDTO.getCurrentSeverity()==1) {
                    arrayLength[2] = arrayLength[2]+1;
                }
                 btAlertMap.put(tierName,arrayLength);


                 if(ModuleDebugLevel.KPILogs > 3)
                     Log.debugLogAlways(className,"updateActiveAlert","","","Bussiness Health, In arrayLength - " + Arrays.toString(arrayLength));


            }else{

                //Counts
                if(activeAlertDataDTO.getEventStatus()==3 || activeAlertDataDTO.getEventStatus()==6 || activeAlertDataDTO.getEventStatus()==7){
                    // As in the first map, the array taken from the map is changed in place, so no
                    // put follows. A snapshot that shares this array sees the change too.
                    if(activeAlertDataDTO.getPreviousSeverity()==3 && btcounts[0]!=0){
                        btcounts[0] = btcounts[0]-1;
                    }
                    if(activeAlertDataDTO.getPreviousSeverity()==2 && btcounts[1]!=0){
                        btcounts[1] = btcounts[1]-1;
                    }
                    if(activeAlertDataDTO.getPreviousSeverity()==1 && btcounts[2]!=0){
                        btcounts[2] = btcounts[2]-1;
                    }


                    if(ModuleDebugLevel.KPILogs > 3)
                        Log.debugLogAlways(className,"updateActiveAlert","","","Bt Ended || ForceClear || ClearDueToRuleChange status In arrayLength - " + Arrays.toString(btcounts));

                }else if(activeAlertDataDTO.getEventStatus()==1 || activeAlertDataDTO.getEventStatus()==2){
                    if(activeAlertDataDTO.getCurrentSeverity()==3){
                        btcounts[0] = btcounts[0]+1;
                    }
                    if(activeAlertDataDTO.getCurrentSeverity()==2) {
                        btcounts[1] = btcounts[1]+1;
                    }
                    if(activeAlertDataDTO.getCurrentSeverity()==1) {
                        btcounts[2] = btcounts[2]+1;
                    }


                    if(ModuleDebugLevel.KPILogs > 3)
                        Log.debugLogAlways(className,"updateActiveAlert","","","Bt Started || Continues status In arrayLength - " + Arrays.toString(btcounts));

                }else if(activeAlertDataDTO.getEventStatus()==4 || activeAlertDataDTO.getEventStatus()==5){
                    if(activeAlertDataDTO.getPreviousSeverity()==3 && btcounts[0]!=0){
                        btcounts[0] = btcounts[0]-1;
                    }else if(activeAlertDataDTO.getPreviousSeverity()==2 && btcounts[1]!=0){
                        btcounts[1] = btcounts[1]-1;
                    }else{
                      if(activeAlertDataDTO.getPreviousSeverity()==1 && btcounts[2]!=0) {
                            btcounts[2] = btcounts[2] - 1;
                        }
                    }

                    if(activeAlertDataDTO.getCurrentSeverity()==3){
                        btcounts[0] = btcounts[0]+1;
                    }
                    else if(activeAlertDataDTO.getCurrentSeverity()==2){
                        btcounts[1] = btcounts[1]+1;
                    }else if(activeAlertDataDTO.getCurrentSeverity()==1) {
                        btcounts[2] = btcounts[2]+1;
                    }

                    if(ModuleDebugLevel.KPILogs > 3)
                        Log.debugLogAlways(className,"updateActiveAlert","","","Bt Upgraded or Downgraded status In arrayLength - " + Arrays.toString(btcounts));

                }else{
                    Log.debugLogAlways(className,"","","","for Business stucture alert other than Ended " +
                            "Upgraded and Downgraded alert = " + activeAlertDataDTO.getEventStatus());
                }


            }
        }
    }





    /**
     * Replaces both snapshots with fresh shallow clones of the live maps; each call discards the
     * previous snapshots.
     */
    @Override
    public synchronized void processEnded() {
        if(ModuleDebugLevel.KPILogs > 2)
            Log.debugLogAlways(className,"processEnded","","","processEnded method called, infraStrAlertMap = " + infraStrAlertMap.size() + ", btAlertMap = " + btAlertMap.size());
        infraStrAlertMapClone = (HashMap<String, Integer[]>)infraStrAlertMap.clone();
        btAlertMapClone = (HashMap<String, Integer[]>)btAlertMap.clone();

        if(ModuleDebugLevel.KPILogs > 2)
            Log.debugLogAlways(className,"processEnded","","","" + " infraStrAlertMapClone = " + infraStrAlertMapClone.size() + ", btAlertMapClone = " + btAlertMapClone.size());
    }



    /**
     * Returns the last snapshot without locking; the value is null until processEnded first runs.
     */
    @Override
    public HashMap<String, Integer[]> getInfraStrAlertMapClone() {
        return infraStrAlertMapClone;
    }

    @Override
    public HashMap<String, Integer[]> getBtAlertMapClone() {
        return btAlertMapClone;
    }
}
