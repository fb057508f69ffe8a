package pac1.Bean;

import java.util.LinkedHashMap;

import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;
import pac1.Bean.multiConditionAlert.AlertExInfo;

/**
 * The topology with its alerts as they stood in a specified time window; ExtendedTierInfo keeps
 * one per graph time key and answers with it for that window instead of the live ones.
 */
public class KPIAlertDTO {
    private LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityDataCenterMap = null;
    private AlertExInfo allExAlerts = null;

    public KPIAlertDTO(LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityDataCenterMap, AlertExInfo allExAlerts) {
        this.topologyEntityDataCenterMap = topologyEntityDataCenterMap;
        this.allExAlerts = allExAlerts;
    }

    public LinkedHashMap<EntityDataKey, TopologyEntity> getTopologyEntityDataCenterMap() {
        return topologyEntityDataCenterMap;
    }

    public AlertExInfo getAllExAlerts() {
        return allExAlerts;
    }
}
