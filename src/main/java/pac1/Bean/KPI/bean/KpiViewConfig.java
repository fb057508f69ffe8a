/*
 * Groups the configuration for a KPI view: the list of view entries, data centers, group views,
 * column headers, a list of strings under negativeUser, a loaded zone, and the enableOrdRev flag
 * with its name in ordRevDCName. The class only stores values given through setters. Its
 * collections start as null and are never created here.
 */
package pac1.Bean.KPI.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import pac1.Bean.KPI.dto.KPIColumnDefDTO;

public class KpiViewConfig {
	
	ArrayList<KPIViewInfo> kpiViewInfoList = null;
	LinkedHashMap<String, DataCenterInfo> dataCenterMap = null;
	/**
	 * False by default, with ordRevDCName left empty, until setters change them.
	 */
	private boolean enableOrdRev = false;
	private String ordRevDCName = "";
	ArrayList<KPIGroupDTO> groupView = null;
	/**
	 * A two-level map kept in insertion order. Each outer string key maps to an inner map, and
	 * each inner map goes from string keys to KPIColumnDefDTO column definitions.
	 */
	LinkedHashMap<String, LinkedHashMap<String, KPIColumnDefDTO>> headers = null;
	ArrayList<String> negativeUser = null;
	private String loadedZone = "";
	public ArrayList<KPIViewInfo> getKpiViewInfoList() {
		return kpiViewInfoList;
	}
	public void setKpiViewInfoList(ArrayList<KPIViewInfo> kpiViewInfoList) {
		this.kpiViewInfoList = kpiViewInfoList;
	}
	public LinkedHashMap<String, DataCenterInfo> getDataCenterMap() {
		return dataCenterMap;
	}
	public void setDataCenterMap(LinkedHashMap<String, DataCenterInfo> dataCenterMap) {
		this.dataCenterMap = dataCenterMap;
	}
	
	public boolean isEnableOrdRev() {
		return enableOrdRev;
	}
	public void setEnableOrdRev(boolean enableOrdRev) {
		this.enableOrdRev = enableOrdRev;
	}
	
	public String getOrdRevDCName() {
		return ordRevDCName;
	}
	public void setOrdRevDCName(String ordRevDCName) {
		this.ordRevDCName = ordRevDCName;
	}
	
	public ArrayList<KPIGroupDTO> getGroupView() {
		return groupView;
	}
	public void setGroupView(ArrayList<KPIGroupDTO> groupView) {
		this.groupView = groupView;
	}
	public LinkedHashMap<String, LinkedHashMap<String, KPIColumnDefDTO>> getHeaders() {
		return headers;
	}
	public void setHeaders(LinkedHashMap<String, LinkedHashMap<String, KPIColumnDefDTO>> headers) {
		this.headers = headers;
	}
	
	public ArrayList<String> getNegativeUser() {
		return negativeUser;
	}
	public void setNegativeUser(ArrayList<String> negativeUser) {
		this.negativeUser = negativeUser;
	}
		
	public String getLoadedZone() {
		return loadedZone;
	}
	public void setLoadedZone(String loadedZone) {
		this.loadedZone = loadedZone;
	}
	
	/**
	 * Prints only the flag, the names, negativeUser and loadedZone. It leaves out the view list,
	 * the data-center map, the group view and the headers.
	 */
	@Override
	public String toString() {
		return "KpiViewConfig [enableOrdRev=" + enableOrdRev + ", ordRevDCName=" + ordRevDCName + ", negativeUser=" + negativeUser
				+ ", loadedZone= " + loadedZone + "]";
	}

	
	
}
