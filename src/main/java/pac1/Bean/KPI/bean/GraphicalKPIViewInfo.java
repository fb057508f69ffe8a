/*
 * Carries the settings for one graphical KPI view: data centers keyed by string in insertion
 * order, three panel numbers and a string named OrdRevDcs. All of them are read and written
 * through plain getters and setters.
 */
package pac1.Bean.KPI.bean;

import java.util.LinkedHashMap;

public class GraphicalKPIViewInfo  {
	/**
	 * Stays null until setDataCenterMap is called, so callers and toString see null rather than an
	 * empty map.
	 */
	LinkedHashMap<String, DataCenterInfo> dataCenterMap = null;
	/**
	 * Each of the three panel fields starts at -1, and its getter returns -1 until a setter stores
	 * another value.
	 */
	private int orderRevPanel = -1;
	private int plannedPanel = -1;
	private int ordersPanel = -1;
	private String OrdRevDcs = "";
	
	public LinkedHashMap<String, DataCenterInfo> getDataCenterMap() {
		return dataCenterMap;
	}
	public void setDataCenterMap(LinkedHashMap<String, DataCenterInfo> dataCenterMap) {
		this.dataCenterMap = dataCenterMap;
	}
	
	public int getOrderRevPanel() {
		return orderRevPanel;
	}
	public void setOrderRevPanel(int orderRevPanel) {
		this.orderRevPanel = orderRevPanel;
	}

	public int getPlannedPanel() {
		return plannedPanel;
	}
	public void setPlannedPanel(int plannedPanel) {
		this.plannedPanel = plannedPanel;
	}
	public String getOrdRevDcs() {
		return OrdRevDcs;
	}
	public void setOrdRevDcs(String ordRevDcs) {
		OrdRevDcs = ordRevDcs;
	}
	
	public int getOrdersPanel() {
		return ordersPanel;
	}
	public void setOrdersPanel(int ordersPanel) {
		this.ordersPanel = ordersPanel;
	}
	
	@Override
	public String toString() {
		return "GraphicalKPIViewInfo [dataCenterMap=" + dataCenterMap + ", orderRevPanel=" + orderRevPanel
				+ ", plannedPanel=" + plannedPanel + ", OrdRevDcs=" + OrdRevDcs + ", OrdersPannel = " + ordersPanel + "]";
	}
}
