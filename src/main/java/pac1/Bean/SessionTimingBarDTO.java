/*
 * Holds the timing-bar values for one object in a session, each taken from a split data row at the
 * column index headerMap gives for its field name. A name missing from the map yields "-". The
 * fields come in Pix and Sec pairs for the DNS, connect, SSL, write, first and content phases,
 * plus the name, start, interval, instance and object values.
 */
package pac1.Bean;

import java.util.HashMap;

public class SessionTimingBarDTO {

	String objName = "";
	String startPix = "";
	String intvalPix = "";
	String intvalSec = "";
	String connecPix = "";
	String connectSec = "";
	String sslPix = "";
	String sslSec = "";
	String writePix = "";
	String writeSec = "";
	String firstPix = "";
	String firstSec = "";
	String contentPix = "";
	String contentSec = "";
	String instance = "";
	String object = "";
	String dnsLookupPix = "";
	String dnsLookupSec = "";
	
	/**
	 * Every field is reassigned here, so the "" defaults never survive construction. Nothing is
	 * caught: an index beyond arrData throws out of the constructor, and a null headerMap fails on
	 * the first lookup.
	 */
	public SessionTimingBarDTO(String[] arrData, HashMap<String, Integer> headerMap) {
		
		this.objName = headerMap.get("objName") == null ? "-" : arrData[headerMap.get("objName")];
		this.startPix = headerMap.get("startPix") == null ? "-" : arrData[headerMap.get("startPix")];
		this.intvalPix = headerMap.get("intvalPix") == null ? "-" : arrData[headerMap.get("intvalPix")];
		this.intvalSec = headerMap.get("intvalSec") == null ? "-" : arrData[headerMap.get("intvalSec")];
		// For the connect, SSL, write, first and content fields the mapped index, as text, is also
		// compared with a column label, and a match yields "-" as well.
		this.connecPix = headerMap.get("connecPix") == null || headerMap.get("connecPix").toString().trim().equals("Connect Pix")? "-" : arrData[headerMap.get("connecPix")];
		this.connectSec = headerMap.get("connectSec") == null || headerMap.get("connectSec").toString().trim().equals("Connect Sec")? "-" : arrData[headerMap.get("connectSec")];
		this.sslPix = headerMap.get("sslPix") == null || headerMap.get("sslPix").toString().trim().equals("SSL Pix")? "-" : arrData[headerMap.get("sslPix")];
		this.sslSec = headerMap.get("sslSec") == null || headerMap.get("sslSec").toString().trim().equals("SSL Sec")? "-" : arrData[headerMap.get("sslSec")];
		this.writePix = headerMap.get("writePix") == null || headerMap.get("writePix").toString().trim().equals("Write Pix")? "-" : arrData[headerMap.get("writePix")];
		this.writeSec = headerMap.get("writeSec") == null || headerMap.get("writeSec").toString().trim().equals("Write Sec")? "-" : arrData[headerMap.get("writeSec")];
		this.firstPix = headerMap.get("firstPix") == null || headerMap.get("firstPix").toString().trim().equals("First_pix")? "-" : arrData[headerMap.get("firstPix")];
		this.firstSec = headerMap.get("firstSec") == null || headerMap.get("firstSec").toString().trim().equals("First Sec")? "-" : arrData[headerMap.get("firstSec")];
		this.contentPix = headerMap.get("contentPix") == null || headerMap.get("contentPix").toString().trim().equals("Content Pix")? "-" : arrData[headerMap.get("contentPix")];
		this.contentSec = headerMap.get("contentSec") == null || headerMap.get("contentSec").toString().trim().equals("Content Sec")? "-" : arrData[headerMap.get("contentSec")];
		this.instance = headerMap.get("instance") == null ? "-" : arrData[headerMap.get("instance")];
		this.object = headerMap.get("object") == null ? "-" : arrData[headerMap.get("object")];
		// The DNS fields use only the plain missing-key check.
		this.dnsLookupPix = headerMap.get("dnsLookupPix") == null ? "-" : arrData[headerMap.get("dnsLookupPix")];
		this.dnsLookupSec = headerMap.get("dnsLookupSec") == null ? "-" : arrData[headerMap.get("dnsLookupSec")];
	}
}
