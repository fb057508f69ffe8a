/*
 * Collects data-center configs in a LinkedHashMap, so toString lists them in the order they were
 * added.
 */
package pac1.Bean.Entity;

import java.util.LinkedHashMap;

/**
 * The data centers of datacenter.conf keyed by name, in file order.
 */
public class EntityDataCenterConfigDTO {
    private LinkedHashMap<String, EntityDataCenterConfig> entityDataCenterConfigMap = new LinkedHashMap<String, EntityDataCenterConfig>();

    /**
     * A second config with the same name replaces the first but keeps the first one's place in the
     * order.
     */
    public void addEntityDataCenterConfig(String dataCenterName, EntityDataCenterConfig entityDataCenterConfig) {
        entityDataCenterConfigMap.put(dataCenterName, entityDataCenterConfig);
    }

    @Override
    public String toString() {
        return "EntityDataCenterConfigDTO " + entityDataCenterConfigMap;
    }
}
