/*
 * Holds one row of the session timing table. Most fields are read from a split data row at the
 * column index headerTMap gives for their name, with "-" when the name is absent; dnsLookup and
 * pageName come straight from the caller.
 */
package pac1.Bean;

import java.util.HashMap;

public class SessionTimingTableDTO {
	String objName = "";
	String status = "";
	String httpCode = "";
	String connReused = "";
	String sslReused = "";
	String startTime = "";
	String totalTime = "";
	String connectTime = "";
	String sslTime = "";
	String reqTime = "";
	String firstByte = "";
	String contentDownload = "";
	String totalBytes = "";
	String flowpath = "";
	String fpSignature = "";
	String instance = "";
	String object = "";
	String dnsLookup = "";
	String pageName = "";
	
	/**
	 * Each field is assigned here, so the "" defaults never remain. Nothing is caught: an index
	 * past the end of arrTData throws out of the constructor. For headerTMap {"status":1} and
	 * arrTData ["a","200"], status is "200" and the other row fields are "-".
	 */
	public SessionTimingTableDTO(String[] arrTData, HashMap<String, Integer> headerTMap, String dnsLookup, String pageName) {
		this.objName = headerTMap.get("objName") == null ? "-" : arrTData[headerTMap.get("objName")];
		this.status = headerTMap.get("status") == null ? "-" : arrTData[headerTMap.get("status")];
		this.httpCode = headerTMap.get("httpCode") == null ? "-" : arrTData[headerTMap.get("httpCode")];
		this.connReused = headerTMap.get("connReused") == null ? "-" : arrTData[headerTMap.get("connReused")];
		this.sslReused = headerTMap.get("sslReused") == null ? "-" : arrTData[headerTMap.get("sslReused")];
		this.startTime = headerTMap.get("startTime") == null ? "-" : arrTData[headerTMap.get("startTime")];
		this.totalTime = headerTMap.get("totalTime") == null ? "-" : arrTData[headerTMap.get("totalTime")];
		this.connectTime = headerTMap.get("connectTime") == null ? "-" : arrTData[headerTMap.get("connectTime")];
		this.sslTime = headerTMap.get("sslTime") == null ? "-" : arrTData[headerTMap.get("sslTime")];
		this.reqTime = headerTMap.get("reqTime") == null ? "-" : arrTData[headerTMap.get("reqTime")];
		this.firstByte = headerTMap.get("firstByte") == null ? "-" : arrTData[headerTMap.get("firstByte")];
		this.contentDownload = headerTMap.get("contentDownload") == null ? "-" : arrTData[headerTMap.get("contentDownload")];
		this.totalBytes = headerTMap.get("totalBytes") == null ? "-" : arrTData[headerTMap.get("totalBytes")];
		this.flowpath = headerTMap.get("flowpath") == null ? "-" : arrTData[headerTMap.get("flowpath")];
		this.fpSignature = headerTMap.get("fpSignature") == null ? "-" : arrTData[headerTMap.get("fpSignature")];
		this.instance = headerTMap.get("instance") == null ? "-" : arrTData[headerTMap.get("instance")];
		this.object = headerTMap.get("object") == null ? "-" : arrTData[headerTMap.get("object")];
		// These two are stored as given, without the "-" fallback, so a null argument stays null.
		this.dnsLookup = dnsLookup;
		this.pageName = pageName;
	}
	
}
