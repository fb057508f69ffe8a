package pac1.Bean;

import java.util.HashMap;

/**
 * Per-tier counts of active alerts, as kept by an alert observer (EDStoreActiveAlert,
 * EDStoreActiveMultiConditionAlert). Each value holds the counts of severity 3, 2 and 1.
 */
public interface ActiveAlert
{
  HashMap<String, Integer[]> getInfraStrAlertMapClone();

  HashMap<String, Integer[]> getBtAlertMapClone();
}
