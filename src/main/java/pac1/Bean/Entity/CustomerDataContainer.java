package pac1.Bean.Entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The customers' data keyed by the customer's EntityDataKey; this is what is written as JSON to
 * the dashboard and stored for replay.
 */
public class CustomerDataContainer implements Serializable {
    private static final long serialVersionUID = 1L;
    private LinkedHashMap<EntityDataKey, CustomerData> customerDataMap = new LinkedHashMap<EntityDataKey, CustomerData>();

    public void addCustomerData(EntityDataKey customerDataKey, CustomerData customerData) {
        customerDataMap.put(customerDataKey, customerData);
    }
}
