package pac1.Bean.Alert;

import java.io.Serializable;

/**
 * The older alert payload type that NDClientDataDTO.setNewAlerts still takes; it carries no data of
 * its own.
 */
public class AlertInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
