package pac1.Bean.AlertEx;

import java.io.Serializable;

/**
 * Data Object to encapsulate for the Data used to filter for various modules to pick the data.
 *
 */
public class AlertSeverityFilter implements Serializable {
    private static final long serialVersionUID = 6840752845353285708L;
    /**
     * Both fields start at -1, meaning no severity has been set yet; the setters accept any int.
     */
    private int severity = -1;
    private int prevSeverity = -1;

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public int getPrevSeverity() {
        return prevSeverity;
    }

    public void setPrevSeverity(int prevSeverity) {
        this.prevSeverity = prevSeverity;
    }

    @Override
    public String toString() {
        return "AlertSeverityFilter [severity=" + severity + ", prevSeverity=" + prevSeverity + "]";
    }
}
