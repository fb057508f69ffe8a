/*
 * Holds one alert as eleven strings set once by the constructor. No method here changes them
 * afterwards, so a changed alert needs a new object.
 */
package pac1.Bean.Entity;

/**
 * One alert in an entity's tooltip: message, severity, value, time, vector, origin ("Capacity" or
 * "Behavioral"), tier, server, instance, threshold and baseline.
 */
public class EntityToolTipInfo {
    private String alertMsg;
    private String severity;
    private String alertGenValue;
    private String alertTime;
    private String vectorName;
    private String alertType;
    private String tier;
    private String server;
    private String instance;
    private String thresholdValue;
    private String baselineName;

    /**
     * All eleven parameters are Strings, so the compiler cannot catch two swapped arguments.
     * Callers must pass them in the order of the fields.
     */
    public EntityToolTipInfo(String alertMsg, String severity, String alertGenValue, String alertTime, String vectorName, String alertType, String tier, String server, String instance, String thresholdValue, String baselineName) {
        this.alertMsg = alertMsg;
        this.severity = severity;
        this.alertGenValue = alertGenValue;
        this.alertTime = alertTime;
        this.vectorName = vectorName;
        this.alertType = alertType;
        this.tier = tier;
        this.server = server;
        this.instance = instance;
        this.thresholdValue = thresholdValue;
        this.baselineName = baselineName;
    }

    @Override
    public String toString() {
        // For logging; any argument passed as null prints as "null".
        return "EntityToolTipInfo [alertMsg=" + alertMsg + ", severity=" + severity + ", alertGenValue=" + alertGenValue + ", alertTime=" + alertTime + ", vectorName=" + vectorName + ", alertType=" + alertType
                + ", tier=" + tier + ", server=" + server + ", instance=" + instance + ", thresholdValue=" + thresholdValue + ", baselineName=" + baselineName + "]";
    }
}
