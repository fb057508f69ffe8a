/*
 * Wraps the request parameters in a multivalued map, together with a KPIDataDTO and a byte tab id.
 */
package pac1.Bean.KPI.bean;

import javax.ws.rs.core.MultivaluedMap;

import pac1.Bean.KPIDataDTO;

/** Request parameter container class **/
public class KPIRequestDTO {

	MultivaluedMap<String, String> paramHashMap = null;
	KPIDataDTO kpiDataDTO = null;
	/**
	 * Holds -1 until setReqTab stores a tab id.
	 */
	byte reqTab = -1;

	/**
	 * Returns only the first value stored under the key. Returns null when no map has been set, or
	 * when the key has no value.
	 */
	public String getParameter(String string) {
		if(paramHashMap == null) {
			return null;
		}
		return paramHashMap.getFirst(string);
	}

	public MultivaluedMap<String, String> getParamHashMap() {
		return paramHashMap;
	}

	public void setParamHashMap(MultivaluedMap<String, String> paramHashMap) {
		this.paramHashMap = paramHashMap;
	}

	public KPIDataDTO getKpiDataDTO() {
		return kpiDataDTO;
	}

	public void setKpiDataDTO(KPIDataDTO kpiDataDTO) {
		this.kpiDataDTO = kpiDataDTO;
	}
	
	public byte getReqTab() {
		return reqTab;
	}
	
	public void setReqTab(byte tabId) {
		this.reqTab = tabId;
	}
	
	/**
	 * Prints only the parameter map and leaves out kpiDataDTO and reqTab.
	 */
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("paramHashMap = "+paramHashMap);
		return strBuffer.toString();
	}
}
