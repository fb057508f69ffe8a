/*
 * Builds one session summary row from a split data line, using a map from field name to column
 * index. A field whose name is absent from the map is set to "-".
 */
package pac1.Bean;

import java.util.HashMap;

public class SessionSummaryDTO {
	String scriptName;
	String sessionIndex;
	String status;
	String tried;
	String success;
	String fail;
	String percentFail;
	String min;
	String average;
	String max;
	String median;
	String percent80;
	String percent90;
	String percent95;
	String percent99;
	String statusName;
	

	/**
	 * isSvcMtrc decides which of status and percentFail is filled; the other stays null. For
	 * headerMap {"tried":2} and data ["s","1","40"], tried becomes "40" and every other mapped
	 * field "-".
	 */
	public SessionSummaryDTO(String[] data, HashMap<String, Integer> headerMap, String statusname, boolean isSvcMtrc){
		try{
			this.scriptName = headerMap.get("scriptName") == null ? "-" : data[headerMap.get("scriptName")];
			this.sessionIndex = headerMap.get("sessionIndex") == null ? "-" : data[headerMap.get("sessionIndex")];
			if(isSvcMtrc)
				this.status = headerMap.get("status") == null ? "-" : data[headerMap.get("status")];
			this.tried = headerMap.get("tried") == null ? "-" : data[headerMap.get("tried")];
			this.success = headerMap.get("success") == null ? "-" : data[headerMap.get("success")];
			this.fail = headerMap.get("fail") == null ? "-" : data[headerMap.get("fail")];
			if(!isSvcMtrc)
				this.percentFail = headerMap.get("percentFail") == null ? "-" : data[headerMap.get("percentFail")];
			this.min = headerMap.get("min") == null ? "-" : data[headerMap.get("min")];
			this.average = headerMap.get("average") == null ? "-" : data[headerMap.get("average")];
			this.max = headerMap.get("max") == null ? "-" : data[headerMap.get("max")];
			this.median = headerMap.get("median") == null ? "-" : data[headerMap.get("median")];
			this.percent80 = headerMap.get("percent80") == null ? "-" : data[headerMap.get("percent80")];
			this.percent90 = headerMap.get("percent90") == null ? "-" : data[headerMap.get("percent90")];
			this.percent95 = headerMap.get("percent95") == null ? "-" : data[headerMap.get("percent95")];
			this.percent99 = headerMap.get("percent99") == null ? "-" : data[headerMap.get("percent99")];
			this.statusName = statusname;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Null unless the object was built with isSvcMtrc true or setStatus was called.
	 */
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		return "SessionSummaryDTO [scriptName=" + scriptName + ", sessionIndex=" + sessionIndex + ", status=" + status + ", tried=" + tried + ", success=" + success + ", fail=" + fail + ", percentFail=" + percentFail + ", min=" + min + ", average=" + average + ", max=" + max + ", median=" + median + ", percent80=" + percent80 + ", percent90=" + percent90 + ", percent95=" + percent95 + ", percent99=" + percent99 + "]";
	}	
}
