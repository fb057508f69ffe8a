/*
 * Keeps one shared registry of alert observers, each under a string key, and pushes alert data to
 * them. updateAlert copies selected fields of an ActiveAlerts into a fresh ActiveAlertDataDTO, and
 * notifyAlert hands that one DTO to every registered observer. notifyAlertEnded tells every
 * observer that processing has ended through processEnded. Callers reach the same map through
 * getInstance, so an observer must be registered before updateAlert runs to receive that alert.
 */
package pac1.Bean.AlertEx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import pac1.Bean.Log;

/**
 * ActiveAlertDataClient.java
 * 
 * Holds alert clients and manages their communication.
 * 
 *  
 */
public class ActiveAlertDataClient {

    /**
     * Used as the source name in every log call of this class.
     */
    private final static String className = "ActiveAlertDataClient";
    /**
     * Maps a client key to its observer; the first observer registered under a key wins, and
     * updates go only to entries present here.
     */
    private HashMap<String, ActiveAlertDataObserver> clientLists = new HashMap<>();
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one registry.
     */
    private static volatile ActiveAlertDataClient activeAlertDataClient = new ActiveAlertDataClient();

    /**
     * Private, so the only instance is the one held in activeAlertDataClient.
     */
    private ActiveAlertDataClient() {
    }

    public static ActiveAlertDataClient getInstance() {
        return activeAlertDataClient;
    }

    /**
     * Adds the observer unless the key is null, empty or already mapped to a non-null observer;
     * registering "A" twice keeps the first observer and silently drops the second.
     */
    public void registerClient(String key, ActiveAlertDataObserver alertDataObserver) {

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "register", "", "",
                    "Method called. going to register client with key = " + key);
        }

        // Null and empty keys are rejected before any map access, so they can never be stored.
        if (key == null || key.equals("")) {
            return;
        }

        // Look up first instead of calling put directly, so an existing observer is never
        // replaced.
        final ActiveAlertDataObserver existingAlertDataObserver = clientLists.get(key);
        if (existingAlertDataObserver == null) {
            clientLists.put(key, alertDataObserver);
        }
    }

    /**
     * Removes the observer for key; a null or empty key returns quietly, while an unknown key is
     * logged as an error together with the current keys.
     */
    public void unregisterClient(String key) {

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "unregister", "", "",
                    "Method called. going to register client with key = " + key);
        }
        if (key == null || key.equals("")) {
            return;
        }

        final ActiveAlertDataObserver existingAlertDataObserver = clientLists.get(key);
        if (existingAlertDataObserver != null) {
            clientLists.remove(key);

            Log.debugLogAlways(className, "unregister", "", "",
                    "Client with key = " + key + " unregister successfylly.");

        } else {
            Log.errorLog(className, "unregister", "", "",
                    "Provided key = " + key + " is not present in client list = " + clientLists.keySet());

        }

    }

    /**
     * Copies group, graph, vector, both time forms, value, both severities and event status into a
     * new DTO; alertValue comes from getAlertGenValue and currentSeverity from getSeverity.
     */
    public void updateAlert(ActiveAlerts activeAlert) {

        final ActiveAlertDataDTO activeAlertDataDTO = new ActiveAlertDataDTO();

        activeAlertDataDTO.setGroupId(activeAlert.getGroupId());
        activeAlertDataDTO.setGraphId(activeAlert.getGraphId());
        activeAlertDataDTO.setVectorName(activeAlert.getVectorName());
        activeAlertDataDTO.setAlertTime(activeAlert.getAlertTime());
        activeAlertDataDTO.setAlertTimeLong(activeAlert.getAlertTimeLong());
        activeAlertDataDTO.setAlertValue(activeAlert.getAlertGenValue());
        activeAlertDataDTO.setCurrentSeverity(activeAlert.getSeverity());
        activeAlertDataDTO.setPreviousSeverity(activeAlert.getPreviousSeverity());
        activeAlertDataDTO.setEventStatus(activeAlert.getEventStatus());
        
        // The DTO's businessHealthRule flag carries the alert's businessHealthGeoMap value.
        activeAlertDataDTO.setBusinessHealthRule(activeAlert.isBusinessHealthGeoMap());
        
        // Every observer receives this same DTO instance, so a change one observer makes to it is
        // seen by the observers called after it.
        notifyAlert(activeAlertDataDTO);

    }

    /**
     * Walks the keys in HashMap order, which is not registration order, and skips keys whose
     * observer is null.
     */
    private void notifyAlert(ActiveAlertDataDTO aAlertDataDTO) {

        final Set<String> clientKeySet = clientLists.keySet();
        final Iterator<String> clientKeyIterator = clientKeySet.iterator();

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "notifyAlert", "", "",
                    "activeAlertDataDTO = " + aAlertDataDTO + ", hey set = " + clientLists.keySet());
        }
        while (clientKeyIterator.hasNext()) {
            String clientKey = clientKeyIterator.next();
            ActiveAlertDataObserver alertDataObserver = clientLists.get(clientKey);
            if (alertDataObserver != null) {

                alertDataObserver.updateActiveAlert(aAlertDataDTO);

            }

        }

    }

    /**
     * Calls processEnded on every non-null observer; registrations are kept, so the same observers
     * still receive later updates.
     */
    public void notifyAlertEnded() {

        final Set<String> clientKeySet = clientLists.keySet();
        final Iterator<String> clientKeyIterator = clientKeySet.iterator();

        if (AlertSetting.alertDebugLevel > 0) {
            Log.debugLogAlways(className, "notifyAlertEnded", "", "",
                    "Method called. client keyset = " + clientLists.keySet());
        }
        while (clientKeyIterator.hasNext()) {
            String clientKey = clientKeyIterator.next();
            ActiveAlertDataObserver alertDataObserver = clientLists.get(clientKey);
            if (alertDataObserver != null) {
                alertDataObserver.processEnded();

            }

        }

    }

}
