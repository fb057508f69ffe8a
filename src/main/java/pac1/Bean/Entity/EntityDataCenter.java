/*
 * Represents one data center's topology and its status colour, 'G', 'Y' or 'R', for both Gson and
 * Java serialization. The colour is set in two ways. updateAlertCounter adjusts running critical
 * and warning counts from each alert's severity change, while updateDataCenter recomputes the
 * colour from the share of red and yellow entities in the topology map, so whichever runs last
 * decides it. The counters and debugLevel are transient: Gson does not write them, and Java
 * deserialization brings them back as zero.
 */
package pac1.Bean.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.EDConfig;
import pac1.Bean.Log;

public class EntityDataCenter implements Serializable {

    private static final long serialVersionUID = 8670552768830044169L;
    private transient int debugLevel = 0;
    public static String className = "EntityDataCenter";

    @SerializedName("ts")
    private long topologyTS = 0;

    /**
     * Running counts of alerts that are currently critical or at another non-zero severity. They
     * stay accurate only if every change for this data center passes through updateAlertCounter.
     */
    private transient int criticalAlertCounter = 0;
    private transient int warningAlertCounter = 0;

    /**
     * Starts green; the two update methods overwrite it.
     */
    @SerializedName("c")
    private String dataCenterColor = "G";

    @SerializedName("l")
    private String dataCenterName = null;

    /**
     * Separator between the levels of a vector name, written under the key 'seperator'.
     */
    @SerializedName("seperator")
    private String vectorSeperator = ">";

    @SerializedName("t")
    private String entityType = "Data Center";

    @SerializedName("isNew")
    private boolean isNewTopology = false;

    public void setNewTopology(boolean isNewTopology) {
        this.isNewTopology = isNewTopology;
    }

    public boolean isNewTopology() {
        return isNewTopology;
    }

    public String getVectorSeperator() {
        return vectorSeperator;
    }

    public void setVectorSeperator(String vectorSeperator) {
        this.vectorSeperator = vectorSeperator;
    }

    public EntityDataCenter(String dataCenterName) {
        this.dataCenterName = dataCenterName;
    }

    public String getDataCenterName() {
        return dataCenterName;
    }

    public void setDataCenterName(String dataCenterName) {
        this.dataCenterName = dataCenterName;
    }

    /**
     * Root of this data center's entity tree. LinkedHashMap keeps insertion order, which is the
     * order updateDataCenter and toString walk the entities.
     */
    @SerializedName("m")
    private LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityDataCenterMap = new LinkedHashMap<EntityDataKey, TopologyEntity>();

    public LinkedHashMap<EntityDataKey, TopologyEntity> getTopologyEntityDataCenterMap() {
        return topologyEntityDataCenterMap;
    }

    public void setTopologyEntityDataCenterMap(LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityDataCenterMap) {
        this.topologyEntityDataCenterMap = topologyEntityDataCenterMap;
    }

    public String getDataCenterColor() {
        return dataCenterColor;
    }

    public void setDataCenterColor(String dataCenterColor) {
        this.dataCenterColor = dataCenterColor;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public long getTopologyTS() {
        return topologyTS;
    }

    public void setTopologyTS(long topologyTS) {
        this.topologyTS = topologyTS;
    }

    /**
     * This Method Update Alert Counter with Current Alert Status Changes
     *
     * @param advisoryAlertStatus advisoryAlertStatus
     */
    public void updateAlertCounter(ActiveAlerts advisoryAlertStatus) {
        // A null alert throws on the first severity read and is caught below, leaving the counters
        // and colour unchanged.
        try {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "advisoryAlertStatus = " + advisoryAlertStatus);
            }

            // A negative count means more previous severities were taken off than current ones
            // were added. It is only logged, and processing carries on.
            if ((criticalAlertCounter < 0) || (warningAlertCounter < 0)) {
                Log.errorLog(className, "updateAlertCounter", "", "", "criticalAlertCounter = " + criticalAlertCounter + ", warningAlertCounter = " + warningAlertCounter);
            }

            // Severity 3 counts as critical and any other non-zero value as a warning, while 0
            // adds nothing. The new severity is added and the previous one taken off, so an alert
            // going from 3 to 2 gives critical -1 and warning +1.
            if (advisoryAlertStatus.getCurrentSeverityInByte() == 3) {
                criticalAlertCounter++;
            } else if (advisoryAlertStatus.getCurrentSeverityInByte() != 0) {
                warningAlertCounter++;
            }

            if (advisoryAlertStatus.getPreviousSeverityInByte() == 3) {
                criticalAlertCounter--;
            } else if (advisoryAlertStatus.getPreviousSeverityInByte() != 0) {
                warningAlertCounter--;
            }

            // Critical wins: any critical alert makes the centre red, whatever the warning count.
            if (criticalAlertCounter > 0) {
                dataCenterColor = "R";
            } else if (warningAlertCounter > 0) {
                dataCenterColor = "Y";
            } else {
                dataCenterColor = "G";
            }

            if (debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "criticalAlertCounter = " + criticalAlertCounter + ", warningAlertCounter = " + warningAlertCounter);
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "updateAlertCounter", "", "", "Exception - ", e);
        }
    }

    /**
     * Recolours from the entity map alone and ignores the alert counters. Each entity's colour
     * counts as red, yellow, or green for anything else. Red at or above the critical percentage
     * wins, otherwise yellow at or above the major/minor percentage. Example with 50 and 20: ten
     * entities with 3 red and 2 yellow give 30% red and 20% yellow, so the result is 'Y'.
     */
    public void updateDataCenter() {
        int red = 0;
        int green = 0;
        int yellow = 0;

        for (Map.Entry<EntityDataKey, TopologyEntity> entry : topologyEntityDataCenterMap.entrySet()) {
            TopologyEntity entity = entry.getValue();

            String entityColor = entity.getEntityColor();

            if (entityColor.equals("R")) {
                red++;
            } else if (entityColor.equals("Y")) {
                yellow++;
            } else {
                green++;
            }

        }

        // Thresholds are percentages read from EDConfig, with 50 and 20 as the default arguments.
        int critical = EDConfig.getIntValue("netstorm.executivedashboard.critical", 50);
        int majorMinor = EDConfig.getIntValue("netstorm.executivedashboard.majorminor", 20);

        // With an empty map every ratio is 0/0, which is NaN in double arithmetic. NaN fails both
        // comparisons below, so the colour becomes 'G'.
        double red_P = ((double) red / (double) (green + yellow + red)) * 100;
        double green_P = ((double) green / (double) (green + yellow + red)) * 100;
        double orange_P = ((double) yellow / (double) (green + yellow + red)) * 100;

        String dataCenterColor = "";
        if (red_P >= critical) {
            dataCenterColor = "R";
        } else if (orange_P >= majorMinor) {
            dataCenterColor = "Y";
        } else {
            dataCenterColor = "G";
        }

        this.dataCenterColor = dataCenterColor;

    }

    /**
     * Includes the whole entity map, so the output grows with the topology.
     */
    @Override
    public String toString() {
        return "EntityDataCenter ["
                + "topologyTS=" + topologyTS
                + ", dataCenterColor=" + dataCenterColor
                + ", dataCenterName=" + dataCenterName
                + ", vectorSeperator=" + vectorSeperator
                + ", entityType=" + entityType
                + ", isNewTopology=" + isNewTopology
                + ", topologyEntityDataCenterMap=" + topologyEntityDataCenterMap
                + "]";
    }

    /**
     * Empties the map in place, so anyone holding it from getTopologyEntityDataCenterMap sees it
     * cleared. The colour, timestamp and counters are left unchanged.
     */
    public void clearTopology() {
        try {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "clearTopology", "", "", "Method Called.");
            }
            this.getTopologyEntityDataCenterMap().clear();
        } catch (Exception e) {
            Log.stackTraceLog(className, "clearTopology", "", "", "Exception - ", e);
        }
    }
}
