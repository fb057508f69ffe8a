/*
 * Groups the LoadPerVector entries of one tier with the limits, interval and bucket count set for
 * them, plus a count of rules that use this configuration. Every field is set and read through
 * plain accessors. Both lists are stored and returned by reference, so callers share and change
 * the same list objects.
 */
package pac1.Bean.AlertEx;

import java.util.ArrayList;

import pac1.Bean.DerivedGraphInfo;

public class LoadTierConfiguration {
	
	/**
	 * Null until setAlLoadPerVector is called; after that the getter returns that same list.
	 */
	private ArrayList<LoadPerVector> alLoadPerVector;
	private double minUpperLimit = 0.0;
	private double interval;
 
	/**
	 * incRuleRefCount and decRuleRefCount change this by one per call, with no bound on either
	 * side.
	 */
	private int numRuleRefCount = 0;
	private double maxLimit = 0.0;
	private int totalBucket = 0;
	
	
	private ArrayList<DerivedGraphInfo> derivedGraphInfoList = null;
	private double minLimit = 0.0;
	
	
	public double getMinLimit() {
		return minLimit;
	}
	public void setMinLimit(double minLimit) {
		this.minLimit = minLimit;
	}
	
	public ArrayList<DerivedGraphInfo> getDerivedGraphInfoList() {
		return derivedGraphInfoList;
	}
	public void setDerivedGraphInfoList(ArrayList<DerivedGraphInfo> derivedGraphInfoList) {
		this.derivedGraphInfoList = derivedGraphInfoList;
	}
	
	public int getTotalBucket() {
		return totalBucket;
	}
	public void setTotalBucket(int totalBucket) {
		this.totalBucket = totalBucket;
	}
	public double getMaxLimit() {
		return maxLimit;
	}
	public void setMaxLimit(double maxLimit) {
		this.maxLimit = maxLimit;
	}
	public int getNumRuleRefCount() {
		return numRuleRefCount;
	}
	public void incRuleRefCount() {
		this.numRuleRefCount++;
	}
	public void decRuleRefCount() {
		this.numRuleRefCount--;
	}
	public ArrayList<LoadPerVector> getAlLoadPerVector() {
		return alLoadPerVector;
	}
	public void setAlLoadPerVector(ArrayList<LoadPerVector> alLoadPerVector) {
		this.alLoadPerVector = alLoadPerVector;
	}
	public double getMinUpperLimit() {
		return minUpperLimit;
	}
	public void setMinUpperLimit(double minUpperLimit) {
		this.minUpperLimit = minUpperLimit;
	}
	public double getInterval() {
		return interval;
	}
	public void setInterval(double interval) {
		this.interval = interval;
	}
	
	@Override
	public String toString() {
		// Prints only the vector list, minUpperLimit, interval and numRuleRefCount; maxLimit,
		// minLimit, totalBucket and the derived graph list are left out.
		return "LoadTierConfiguration [alLoadPerVector=" + alLoadPerVector + ", minUpperLimit=" + minUpperLimit + ", interval=" + interval + ", numRuleRefCount=" + numRuleRefCount + "]";
	}
}
