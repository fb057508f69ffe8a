/*
 * Plain carrier for the part of an active alert that ActiveAlertDataClient.updateAlert copies and
 * hands to each observer. It holds no logic beyond getters, setters and a toString used in debug
 * logging.
 */
package pac1.Bean.AlertEx;

/**
 * ActiveAlertDataDTO.java
 *
 *
 */
public class ActiveAlertDataDTO {

    /**
     * An observer sees these defaults (-1, "-", 0) only for a DTO built outside updateAlert,
     * because updateAlert sets every field.
     */
    private int groupId = -1;
    private int graphId = -1;
    private String vectorName = "-";
    private double alertValue = 0.0;
    /**
     * Severities are kept as bytes, the same type ActiveAlerts uses, so they copy across without
     * conversion.
     */
    private byte currentSeverity = 0;
    private byte previousSeverity = 0;
    /**
     * Both the numeric and the string alert time are carried; alertTime stays null unless it is
     * set.
     */
    private long alertTimeLong = 0;
    private String alertTime;
    /**
     * Defaults to 3, which differs from the default of 1 in ActiveAlerts; a DTO built by
     * updateAlert always takes the alert's own value.
     */
    private byte eventStatus = 3;
    /**
     * Filled from ActiveAlerts.isBusinessHealthGeoMap, not from a field of the same name.
     */
    private boolean businessHealthRule;

    public boolean isBusinessHealthRule() {
        return businessHealthRule;
    }

    public void setBusinessHealthRule(boolean businessHealthRule) {
        this.businessHealthRule = businessHealthRule;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGraphId() {
        return graphId;
    }

    public void setGraphId(int graphId) {
        this.graphId = graphId;
    }

    public String getVectorName() {
        return vectorName;
    }

    public void setVectorName(String vectorName) {
        this.vectorName = vectorName;
    }

    public double getAlertValue() {
        return alertValue;
    }

    public void setAlertValue(double alertValue) {
        this.alertValue = alertValue;
    }

    public byte getCurrentSeverity() {
        return currentSeverity;
    }

    public void setCurrentSeverity(byte currentSeverity) {
        this.currentSeverity = currentSeverity;
    }

    public byte getPreviousSeverity() {
        return previousSeverity;
    }

    public void setPreviousSeverity(byte previousSeverity) {
        this.previousSeverity = previousSeverity;
    }

    public long getAlertTimeLong() {
        return alertTimeLong;
    }

    public void setAlertTimeLong(long alertTimeLong) {
        this.alertTimeLong = alertTimeLong;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public byte getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(byte eventStatus) {
        this.eventStatus = eventStatus;
    }

    @Override
    public String toString() {
        // Printed by ActiveAlertDataClient.notifyAlert when alert debugging is on, so a field
        // added here should also be added to this string to show up in that log.
        return "ActiveAlertDataDTO [groupId=" + groupId + ", graphId=" + graphId + ", vectorName=" + vectorName
                + ", alertValue=" + alertValue + ", currentSeverity=" + currentSeverity + ", previousSeverity="
                + previousSeverity + ", alertTimeLong=" + alertTimeLong + ", alertTime=" + alertTime + ", eventStatus="
                + eventStatus + ", businessHealthRule=" + businessHealthRule + "]";
    }

}
