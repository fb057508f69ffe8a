/*
 * Carries one data center's payload as a single Serializable object: its topology tree, a second
 * EntityDataCenter holding colour changes, all alerts, new alerts, the data-center name and a
 * topology timestamp. The constructor sets every field at once, and the setters let individual
 * parts be replaced afterwards.
 */
package pac1.Bean.Entity;

import java.io.Serializable;

import pac1.Bean.multiConditionAlert.AlertExInfo;

public class NDClientDataDTO implements Serializable{

    /**
     * The fixed serialVersionUID keeps streams written by one build readable by another, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -3034313780144156753L;
    private EntityDataCenter topology = null;
    private EntityDataCenter colorChangeMap = null;
    private AlertExInfo allAlerts = null;
    private AlertExInfo newAlerts = null;
    private String dataCenterName = "";
    private long topologyTS = 0;
    public NDClientDataDTO(EntityDataCenter topology, EntityDataCenter colorChangeMap, AlertExInfo allAlerts, AlertExInfo newAlerts, String dataCenterName,long topologyTS) {
        this.topology = topology;
        this.colorChangeMap = colorChangeMap;
        this.allAlerts = allAlerts;
        this.newAlerts = newAlerts;
        this.dataCenterName = dataCenterName;
        this.topologyTS = topologyTS;
    }
    
    public AlertExInfo getAllAlerts() {
        return allAlerts;
    }

    public void setAllAlerts(AlertExInfo allAlerts) {
        this.allAlerts = allAlerts;
    }

    public AlertExInfo getNewAlerts() {
        return newAlerts;
    }

    public void setNewAlerts(AlertExInfo newAlerts) {
        this.newAlerts = newAlerts;
    }

    /**
     * Returns topologyTS, the timestamp passed to the constructor. setPrevTS overwrites that same
     * field.
     */
    public long getPrevTS() {
        return topologyTS;
    }

    public void setPrevTS(long prevTS) {
        this.topologyTS = prevTS;
    }

    /**
     * Reads and writes the dataCenterName field, whatever its spelling in the method names.
     */
    public String getDatCenterName() {
        return dataCenterName;
    }

    public void setDatCenterName(String datCenterName) {
        this.dataCenterName = datCenterName;
    }

    public EntityDataCenter getColorChangeMap() {
        return colorChangeMap;
    }

    public void setColorChangeMap(EntityDataCenter colorChangeMap) {
        this.colorChangeMap = colorChangeMap;
    }

    public EntityDataCenter getTopology() {
        return topology;
    }

    public void setTopology(EntityDataCenter topology) {
        this.topology = topology;
    }

    @Override
    public String toString() {
        return "NDClientDataDTO [topology=" + topology + ", colorChangeMap=" + colorChangeMap + ", allAlerts="
                + allAlerts + ", newAlerts=" + newAlerts + ", dataCenterName=" + dataCenterName + ", topologyTS = "+topologyTS+"]";
    }

}
