/*
 * Holds alert-table data for Gson serialization: four severity counters for capacity and
 * behavioural alerts, plus a list of per-alert rows. The @SerializedName annotations give short
 * JSON keys, such as CC, CM, BC and BM for the counters and dc, am, vec and val for row fields,
 * and any JSON reader must use those keys. Fields without the annotation keep their Java names.
 * Rows are instances of the inner AlertData class, whose fields start with defaults such as '-',
 * '0', '-1' or 'default' until they are set.
 */
package pac1.Bean.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AlertTableDataDto implements Serializable {

    /**
     * The counters are plain ints with no link to alertdata; nothing in this class keeps them
     * equal to the number of rows of each kind.
     */
    @SerializedName("CC")
    private int CapacityCritical;

    @SerializedName("CM")
    private int CapacityMajor;

    @SerializedName("BC")
    private int BehaviourCritical;

    @SerializedName("BM")
    private int BehaviourMajor;

    /**
     * Has no annotation, so Gson writes it under the name 'alertdata'. It stays null until
     * setAlertdata is called, and Gson leaves null fields out of its output by default.
     */
    private ArrayList<AlertData> alertdata;

    /**
     * A non-static inner class, so each row holds a hidden reference to an enclosing
     * AlertTableDataDto and can only be created through one.
     */
    class AlertData implements Serializable {

        private String severity = "0";

        /**
         * Null until set, so Gson leaves the 'dc' key out by default.
         */
        @SerializedName("dc")
        private String dcname = null;

        @SerializedName("am")
        private String alertMsg = "-";

        @SerializedName("vec")
        private String vectorName;

        /**
         * The generated value is kept as text and reads '-1' until set.
         */
        @SerializedName("val")
        private String alertGenValue = "-1";

        @SerializedName("atime")
        private String alertTime;

        @SerializedName("rn")
        private String ruleName;

        @SerializedName("id")
        private String ruleId;

        /**
         * Tier, server and instance have no annotation, so they keep their field names as JSON
         * keys, and each reads '-' until set.
         */
        private String tier = "-";

        private String server = "-";

        private String instance = "-";

        @SerializedName("tval")
        private String thresholdValue;

        /**
         * Reads 'default' until a baseline name is set.
         */
        @SerializedName("bname")
        private String baselineName = "default";

        public String getDcname() {
            return dcname;
        }

        public void setDcname(String dcname) {
            this.dcname = dcname;
        }

        public String getAlertMsg() {
            return alertMsg;
        }

        public void setAlertMsg(String alertMsg) {
            this.alertMsg = alertMsg;
        }

        public String getVectorName() {
            return vectorName;
        }

        public void setVectorName(String vectorName) {
            this.vectorName = vectorName;
        }

        public String getAlertTime() {
            return alertTime;
        }

        public void setAlertTime(String timestamp) {
            this.alertTime = timestamp;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getTier() {
            return tier;
        }

        public void setTier(String tier) {
            this.tier = tier;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getInstance() {
            return instance;
        }

        public void setInstance(String instance) {
            this.instance = instance;
        }

        public String getBaselineName() {
            return baselineName;
        }

        public void setBaselineName(String baselineName) {
            this.baselineName = baselineName;
        }

        public String getSeverity() {
            return severity;
        }

        public void setSeverity(String severity) {
            this.severity = severity;
        }

        public String getAlertGenValue() {
            return alertGenValue;
        }

        public void setAlertGenValue(String alertGenValue) {
            this.alertGenValue = alertGenValue;
        }

        public String getThresholdValue() {
            return thresholdValue;
        }

        public void setThresholdValue(String thresholdValue) {
            this.thresholdValue = thresholdValue;
        }

        /**
         * Lists every row field, for logging.
         */
        @Override
        public String toString() {
            return "AlertData ["
                    + "severity=" + severity
                    + ", dcname=" + dcname
                    + ", alertMsg=" + alertMsg
                    + ", vectorName=" + vectorName
                    + ", alertGenValue=" + alertGenValue
                    + ", alertTime=" + alertTime
                    + ", ruleName=" + ruleName
                    + ", ruleId=" + ruleId
                    + ", tier=" + tier
                    + ", server=" + server
                    + ", instance=" + instance
                    + ", thresholdValue=" + thresholdValue
                    + ", baselineName=" + baselineName
                    + "]";
        }

    }

    public int getCapacityCritical() {
        return CapacityCritical;
    }

    public void setCapacityCritical(int capacityCritical) {
        this.CapacityCritical = capacityCritical;
    }

    public int getCapacityMajor() {
        return CapacityMajor;
    }

    public void setCapacityMajor(int capacityMajor) {
        this.CapacityMajor = capacityMajor;
    }

    public int getBehaviourCritical() {
        return BehaviourCritical;
    }

    public void setBehaviourCritical(int behaviourCritical) {
        this.BehaviourCritical = behaviourCritical;
    }

    public int getBehaviourMajor() {
        return BehaviourMajor;
    }

    public void setBehaviourMajor(int behaviourMajor) {
        this.BehaviourMajor = behaviourMajor;
    }

    public ArrayList<AlertData> getAlertdata() {
        return alertdata;
    }

    public void setAlertdata(ArrayList<AlertData> alertData) {
        this.alertdata = alertData;
    }

    /**
     * Prints only the four counters and leaves out the alertdata rows, so logs of this object
     * never show them.
     */
    @Override
    public String toString() {
        return "AlertTableDataDto ["
                + "CapacityCritical=" + CapacityCritical
                + ", CapacityMajor=" + CapacityMajor
                + ", BehaviourCritical=" + BehaviourCritical
                + ", BehaviourMajor=" + BehaviourMajor
                + "]";
    }

}
