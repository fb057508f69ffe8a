/*
 * A serializable message that carries KPI data of one data center between parts of the program. It
 * holds a data object, a time-based test run data object, derived client data, and the previous
 * and current timestamps. The dataType field is tagged with one of the static codes. Nothing here
 * checks which payload is set for a given type, so receivers must read the field that matches
 * dataType.
 */
package pac1.Bean;

import java.io.Serializable;

public class KPIDataDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private data 					dataObj = null;
	
	public static int DATA_OBJ = 1;
	public static int TBTRD_OBJ = 2;
	public static int RECOVERY_MODE = 3;
	
	private TimeBasedTestRunData 	timeBasedTestRunData = null;
	private String 					dataCenterName = "NA";
	private long 					currTimeStamp = 0;
	private long 					prevTimeStamp = 0;
	/**
	 * Defaults to 1 (DATA_OBJ), but the only constructor always overwrites it.
	 */
	private int 					dataType = 1;
	private KPIClientDerivedData kpiClientDerivedDataObj = null;
	
	public KPIDataDTO(int dataType)
	{
		this.dataType = dataType;
	}
	
	public data getDataObj() {
		return dataObj;
	}

	public void setDataObj(data dataObj) {
		this.dataObj = dataObj;
	}

	public TimeBasedTestRunData getTimeBasedTestRunData() {
		return timeBasedTestRunData;
	}

	public void setTimeBasedTestRunData(TimeBasedTestRunData timeBasedTestRunData) {
		this.timeBasedTestRunData = timeBasedTestRunData;
	}

	public String getDataCenterName() {
		return dataCenterName;
	}

	public void setDataCenterName(String dataCenterName) {
		this.dataCenterName = dataCenterName;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public long getCurrTimeStamp() {
		return currTimeStamp;
	}

	public void setCurrTimeStamp(long currTimeStamp) {
		this.currTimeStamp = currTimeStamp;
	}

	public long getPrevTimeStamp() {
		return prevTimeStamp;
	}

	public void setPrevTimeStamp(long prevTimeStamp) {
		this.prevTimeStamp = prevTimeStamp;
	}

	public KPIClientDerivedData getKpiClientDerivedDataObj() {
		return kpiClientDerivedDataObj;
	}

	public void setKpiClientDerivedDataObj(KPIClientDerivedData kpiClientDerivedDataObj) {
		this.kpiClientDerivedDataObj = kpiClientDerivedDataObj;
	}

	@Override
	public String toString()
	{
		// Prints only the identifying fields; no payload object is included.
		return "DataCenter = " + dataCenterName + ", Previous Time Stamp = " + prevTimeStamp + ", current Time Stamp = " + currTimeStamp + ", dataType = " + dataType;
		 
	}

}
