/*
 * Holds the running state for one graph vector, named by a GraphUniqueKeyDTO. It keeps a sum
 * (currValue) and a sample count (currCount), which the add methods increase, and a load metric
 * value where -1.0 means unset. It also keeps a previous value, a mode byte and a reference count
 * that moves up or down by one per call. equals and hashCode depend on the key alone, so the
 * counters can change without changing equality.
 */
package pac1.Bean.AlertEx;

import java.util.Objects;

import pac1.Bean.GraphUniqueKeyDTO;

public class LoadPerVector {

	public static final String className = "LoadPerVector";
	
	// -1.0 when no value is set
	private double loadMetricValue = -1.0;
	
	/**
	 * Identity key: equals and hashCode read its group id, graph id and vector name. When it is
	 * null, the instance equals only others whose key is also null.
	 */
	private GraphUniqueKeyDTO graphUniqueDTO = null;
	
	// value and count will be placed here.
	private double currValue = 0.0;
	/**
	 * Sample count that goes with currValue. addCurrCount raises it by the given amount, and
	 * resetWithDefaultValues sets it back to 0.
	 */
	private long currCount = 0;
	
	// Dynamically increased and decreased based upon number of rule attached.
	private int refCount = 0; 
	
	/**
	 * Stored and returned as given; this class reads it only in toString.
	 */
	private byte metricMode = 0;
	
	/**
	 * Starts at -1.0, and resetWithDefaultValues does not touch it, so it keeps its value across a
	 * reset.
	 */
	private double prevValue = -1.0;

	public double getLoadMetricValue() {
		return loadMetricValue;
	}

	public void setLoadMetricValue(double loadMetricValue) {
		this.loadMetricValue = loadMetricValue;
	}

	public GraphUniqueKeyDTO getGraphUniqueDTO() {
		return graphUniqueDTO;
	}

	public void setGraphUniqueDTO(GraphUniqueKeyDTO graphUniqueDTO) {
		this.graphUniqueDTO = graphUniqueDTO;
	}

	public double getCurrValue() {
		return currValue;
	}

	public void setCurrValue(double currValue) {
		this.currValue = currValue;
	}
	
	public void addCurrValue(double val) {
		this.currValue = this.currValue + val;
	}

	public long getCurrCount() {
		return currCount;
	}

	public void setCurrCount(long currCount) {
		this.currCount = currCount;
	}
	
	public void addCurrCount(long val) {
		this.currCount = this.currCount + val;
	}

	public int getRefCount() {
		return refCount;
	}
	
	public void addRefCount() {
		this.refCount++;
	}

	/**
	 * Nothing bounds the count: more decRefCount calls than addRefCount calls leave it below zero.
	 */
	public void decRefCount() {
		this.refCount--;
	}

	public byte getMetricMode() {
		return metricMode;
	}

	public void setMetricMode(byte metricMode) {
		this.metricMode = metricMode;
	}

	// Resets value, count and load metric value to their defaults.
	public void resetWithDefaultValues() {
		// refCount, metricMode, prevValue and the key keep their values through this reset.
		this.currValue = 0.0;
		this.currCount = 0;
		this.loadMetricValue = -1.0;
	}

	public double getPrevValue() {
		return prevValue;
	}

	public void setPrevValue(double prevValue) {
		this.prevValue = prevValue;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LoadPerVector other = (LoadPerVector) obj;
		if (graphUniqueDTO == null) {
			if (other.graphUniqueDTO != null)
				return false;
			return true;
		} else if (!graphUniqueDTO.equals(other.graphUniqueDTO))
			return false;
		
		int grpId = this.graphUniqueDTO.getGroupId(); 
		short graphId = this.graphUniqueDTO.getGraphId();
		String vecName = this.graphUniqueDTO.getVectorName();
		
		int grpId_o = other.graphUniqueDTO.getGroupId(); 
		short graphId_o = other.graphUniqueDTO.getGraphId();
		String vecName_o = other.graphUniqueDTO.getVectorName();
		
		// True only when group id, graph id and vector name all match. For example, group 5, graph
		// 2, "cpu" against group 5, graph 3, "cpu" fails at the graph id.
		return (grpId == grpId_o) ? (graphId == graphId_o) ? vecName.equals(vecName_o) :  false : false;
	}

	@Override
	public int hashCode() {
		if (graphUniqueDTO == null)
			return 0;
		// Hashes the same three key fields that equals compares, so equal instances get equal
		// hashes; a null key hashes to 0.
		return Objects.hash(graphUniqueDTO.getGroupId(), graphUniqueDTO.getGraphId(), graphUniqueDTO.getVectorName());
	}

	@Override
	public String toString() {
		return "LoadPerVector [loadMetricValue=" + loadMetricValue + ", graphUniqueDTO=" + graphUniqueDTO + ", currValue=" + currValue
				+ ", currCount=" + currCount + ", refCount=" + refCount + ", metricMode=" + metricMode + ", prevValue= " + prevValue + "]";
	}

}
