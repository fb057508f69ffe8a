/*
 * Keeps a fixed-size ring buffer of sample values and packet timestamps for one prediction
 * configuration, along with the prediction result (ETA, value, severity, satisfied flag) and the
 * linked active alert. setNumSample must come before init, which sizes both arrays and fills them
 * with NaN and zero. addSample then writes around the ring and reports through dataReadyState when
 * the buffer has filled. Equality and hash code use configId alone, so two objects with the same
 * id match in sets and maps whatever their buffered data.
 */
package pac1.Bean.multiConditionAlert.prediction;

import java.io.Serializable;
import java.util.Arrays;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Log;
import pac1.Bean.AlertEx.ActiveAlerts;

public class PredictionData implements Serializable {
	private static final long	serialVersionUID	= 32353236576868885L;
	private int configId;
	private ActiveAlerts activeAlert = null;
	private double [] arrDataValues = null;
	private long [] arrDataPktTS = null;
	private boolean satisfied = false;
	private byte dataType = 0;
	private short numSample;
	/**
	 * Slot the next sample goes into; once the buffer has filled, it is also the slot of the
	 * oldest sample.
	 */
	private short currentIdx;
	private long predictiveEta;
	private double predictiveValue;
	private byte severity = 0;
	
	/** It will indicate data buffer is full. Means all the slots in current window (one pass) is filled once. */
	private byte dataReadyState = 0;
	
	public void init()
	{
		this.arrDataValues = new double[numSample];
		this.arrDataPktTS = new long[numSample];
		
		resetData();		
	}
	
	/**
	 * Only clears the slots; currentIdx and dataReadyState keep their values, so the next sample
	 * lands where the last one would have gone.
	 */
	public void resetData()
	{
		for(int i = 0; i < this.arrDataValues.length;i++)
		{
			this.arrDataValues[i] = Double.NaN;
			this.arrDataPktTS[i] = 0;
		}
	}
	
	public void addSample(double data, long timeStamp)
	{
		if(AlertSetting.alertDebugLevel > 3)
		{
			Log.debugLogAlways(PredictionData.class.getSimpleName(), "addSample", "", "", "Method called. "
						+ "data = " + data + ", timeStamp = " + timeStamp
						+ ", currentIdx = " + this.currentIdx
						+ ", arrDataValues = " + Arrays.toString(this.arrDataValues)
						+ ", arrDataPktTS = " + Arrays.toString(this.arrDataPktTS));
		}
		
		// Example with numSample 3: the first two samples leave the state at 0, the third wraps
		// currentIdx to 0 and sets the state to 1, and the fourth moves it to 2, where it stays.
		this.arrDataValues[currentIdx] = data;
		this.arrDataPktTS[currentIdx] = timeStamp;
		++currentIdx;
		
		// This check runs before the wrap check, so state 1 holds only from the call that fills
		// the last slot until the next call.
		if(dataReadyState == 1) {
			dataReadyState = 2;
		}
		
		if(currentIdx == numSample)
		{
			if(dataReadyState == 0) {
				dataReadyState = 1;
			}
			currentIdx = 0;
		}
		
		if(AlertSetting.alertDebugLevel > 4)
		{
			Log.debugLogAlways(PredictionData.class.getSimpleName(), "addSample", "", "", "Method end."
						+ ", currentIdx = " + this.currentIdx
						+ ", arrDataValues = " + Arrays.toString(this.arrDataValues)
						+ ", arrDataPktTS = " + Arrays.toString(this.arrDataPktTS));
		}
	}

	public int getConfigId() {
		return configId;
	}

	public void setConfigId(int configId) {
		this.configId = configId;
	}

	public ActiveAlerts getActiveAlert() {
		return activeAlert;
	}

	public void setActiveAlert(ActiveAlerts activeAlert) {
		this.activeAlert = activeAlert;
	}

	public double[] getArrDataValues() {
		return arrDataValues;
	}

	public void setArrDataValues(double[] arrDataValues) {
		this.arrDataValues = arrDataValues;
	}

	public long[] getArrDataPktTS() {
		return arrDataPktTS;
	}

	public void setArrDataPktTS(long[] arrDataPktTS) {
		this.arrDataPktTS = arrDataPktTS;
	}

	public boolean isSatisfied() {
		return satisfied;
	}

	public void setSatisfied(boolean satisfied) {
		this.satisfied = satisfied;
	}

	public byte getDataType() {
		return dataType;
	}

	public void setDataType(byte dataType) {
		this.dataType = dataType;
	}

	public short getNumSample() {
		return numSample;
	}

	public void setNumSample(short numSample) {
		this.numSample = numSample;
	}

	public short getCurrentIdx() {
		return currentIdx;
	}

	public long getPredictiveEta() {
		return predictiveEta;
	}

	public void setPredictiveEta(long predictiveEta) {
		this.predictiveEta = predictiveEta;
	}

	public double getPredictiveValue() {
		return predictiveValue;
	}

	public void setPredictiveValue(double predictiveValue) {
		this.predictiveValue = predictiveValue;
	}

	public byte getSeverity() {
		return severity;
	}

	public void setSeverity(byte severity) {
		this.severity = severity;
	}
	
	/**
	 * Reads the slot at currentIdx, which holds 0 until the buffer has wrapped once, since init
	 * fills the timestamps with 0.
	 */
	public long getStartTSLong() {
		return arrDataPktTS[currentIdx];
	}
	
	public byte getDataReadyState() {
		return dataReadyState;
	}

	/**
	 * Most recent timestamp: the slot before currentIdx, wrapping to numSample - 1 when currentIdx
	 * is 0.
	 */
	public long getEndTSLong() {
		int idx;
		if(currentIdx == 0) {
			idx = this.numSample - 1;
		}
		else {
			idx = currentIdx -1;
		}		
		return arrDataPktTS[idx];
	}

	@Override
	public int hashCode() {
		return configId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PredictionData other = (PredictionData) obj;
		if (configId != other.configId)
			return false;
		return true;
	}

	/**
	 * dataReadyState is left out of this text.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("PredictionData [");
		sb.append("configId=");
		sb.append(configId);
		sb.append(", activeAlert=");
		sb.append(activeAlert);
		sb.append(", arrDataValues=");
		sb.append(Arrays.toString(arrDataValues));
		sb.append(", arrDataPktTS=");
		sb.append(Arrays.toString(arrDataPktTS));
		sb.append(", satisfied=");
		sb.append(satisfied);
		sb.append(", dataType=");
		sb.append(dataType);
		sb.append(", numSample=");
		sb.append(numSample);
		sb.append(", currentIdx=");
		sb.append(currentIdx);
		sb.append(", predictiveEta=");
		sb.append(predictiveEta);
		sb.append(", predictiveValue=");
		sb.append(predictiveValue);
		sb.append(", severity=");
		sb.append(severity);
		sb.append("]");

		return sb.toString();
	}
	
	
	

}
