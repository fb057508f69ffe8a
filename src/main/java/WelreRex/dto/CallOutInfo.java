/*
 * Holds the details of one backend call-out: sequence number, backend id, type and subtype,
 * duration, status, resource and error counters. It also holds per-backend callout data keyed by
 * an integer and an untyped list of further call-outs. Every field is read and written through
 * plain accessors, and toString joins six of them into one pipe-separated line.
 */
package WelreRex.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CallOutInfo implements Serializable
{
	private String callOutType;
	private String seqNum;
	private int backendId;
	private float backEndDuration;
	private int backEndType;
	private int backEndSubType;
	private boolean alreadyUsed;
	private HashMap<Integer,BackendCalloutData> mapDBCallouts;
	/**
	 * Raw ArrayList, so element types are not checked at compile time and callers must cast what
	 * they read back.
	 */
	private ArrayList coherenceCallOuts;
	private int errorCount = 0;
	private String statusCODE;
	private int resourceId;
	
	/**
	 * Stays at -1 until setTotalNetworkDelay is called, so an unset delay reads as -1 rather than
	 * 0.
	 */
	private double totalNetworkDelay = -1;
	
	public double getTotalNetworkDelay() {
		return totalNetworkDelay;
	}
	public void setTotalNetworkDelay(double totalNetworkDelay) {
		this.totalNetworkDelay = totalNetworkDelay;
	}
	public int getResourceId() {
		return resourceId;
	}
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
	public String getStatusCODE() {
		return statusCODE;
	}
	public void setStatusCODE(String statusCODE) {
		this.statusCODE = statusCODE;
	}
	public int getErrorCount() {
		return errorCount;
	}
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	public int getBackendId() {
		return backendId;
	}
	public void setBackendId(int backendId) {
		this.backendId = backendId;
	}
	public boolean isAlreadyUsed() {
		return alreadyUsed;
	}
	public void setAlreadyUsed(boolean alreadyUsed) {
		this.alreadyUsed = alreadyUsed;
	}
	public String getcallOutType() {
		return callOutType;
	}
	public void setcallOutType(String callOutType) {
		this.callOutType = callOutType;
	}
	public String getseqNum() {
		return seqNum;
	}
	public void setseqNum(String seqNum) {
		this.seqNum = seqNum;
	}	
	public float getbackEndDuration() {
		return backEndDuration;
	}
	public void setbackEndDuration(float backEndDuration) {
		this.backEndDuration = backEndDuration;
	}
	
	public int getbackEndType() {
		return backEndType;
	}
	public void setbackEndType(int backEndType) {
		this.backEndType = backEndType;
	}
	public int getbackEndSubType() {
		return backEndSubType;
	}
	public void setbackEndSubType(int backEndSubType) {
		this.backEndSubType = backEndSubType;
	}
	
	@Override
	public String toString()
	{
		// The order is seqNum|backendId|duration|callOutType|type|subType. For example, seq "12",
		// id 4, duration 3.5, type "C", 1 and 2 give "12|4|3.5|C|1|2". Null strings print as
		// "null".
		return getseqNum() + "|" + getBackendId() + "|" +getbackEndDuration() + "|" +  getcallOutType() + "|" + getbackEndType() + "|" + getbackEndSubType() + "";
	}
	
	public String getDefaultCallOutInfo() {
		// Returns the same fixed string whatever this object's fields hold.
		return "-1|0|-|-1|-1";
	}
	
	public HashMap<Integer, BackendCalloutData> getMapDBCallouts() {
		return mapDBCallouts;
	}
	public void setMapDBCallouts(HashMap<Integer, BackendCalloutData> mapDBCallouts) {
		this.mapDBCallouts = mapDBCallouts;
	}
	public ArrayList getCoherenceCallOuts() {
		return coherenceCallOuts;
	}
	public void setCoherenceCallOuts(ArrayList coherenceCallOuts) {
		this.coherenceCallOuts = coherenceCallOuts;
	}
}
