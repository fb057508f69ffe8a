/*
 * Holds one customer's name, its data centers and four alert counters as a serializable value.
 * Each field is replaced only through its own setter, and nothing here computes a counter. Until
 * set, the name is null, the map is empty and every counter is 0.
 */
package pac1.Bean.Entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The customer's view sent to a dashboard: its data centers' topologies and the critical and major
 * counts of its capacity and behavioural alerts.
 */
public class CustomerData implements Serializable {
    /**
     * A fixed ID keeps objects already written by Java serialization readable after compatible
     * changes to the fields.
     */
    private static final long serialVersionUID = 1L;
    private String customerName = null;
    /**
     * Insertion order is kept, so data centers stay in the order they were put in.
     */
    private LinkedHashMap<EntityDataKey, EntityDataCenter> entityDataCenterMap = new LinkedHashMap<EntityDataKey, EntityDataCenter>();
    private Integer capCriAlertCounter = 0;
    private Integer capMajorAlertCounter = 0;
    private Integer bavCriAlertCounter = 0;
    private Integer bavMajorAlertCounter = 0;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * The caller's map is stored as given, not copied.
     */
    public void setEntityDataCenterMap(LinkedHashMap<EntityDataKey, EntityDataCenter> entityDataCenterMap) {
        this.entityDataCenterMap = entityDataCenterMap;
    }

    public void setCapCriAlertCounter(Integer capCriAlertCounter) {
        this.capCriAlertCounter = capCriAlertCounter;
    }

    public void setCapMajorAlertCounter(Integer capMajorAlertCounter) {
        this.capMajorAlertCounter = capMajorAlertCounter;
    }

    public void setBavCriAlertCounter(Integer bavCriAlertCounter) {
        this.bavCriAlertCounter = bavCriAlertCounter;
    }

    public void setBavMajorAlertCounter(Integer bavMajorAlertCounter) {
        this.bavMajorAlertCounter = bavMajorAlertCounter;
    }
}
