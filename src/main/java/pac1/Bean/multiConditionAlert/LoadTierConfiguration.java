package pac1.Bean.multiConditionAlert;

import java.util.ArrayList;

import pac1.Bean.DerivedGraphInfo;

/**
 * Vectors of one load tier together with its limits, interval and bucket count.
 */
public class LoadTierConfiguration 
{
	/**
	 * Null until setAlLoadPerVector is called. The getter hands out this same list.
	 */
	private ArrayList<LoadPerVector> alLoadPerVector;
	
	private double minUpperLimit = 0.0;
	
	private double interval;
	   
	/**
	 * Number of rules using this configuration. decRuleRefCount does not stop at zero.
	 */
	private int numRuleRefCount = 0;
	
	private double maxLimit = 0;
	
	private int totalBucket = 0;
	
	private ArrayList<DerivedGraphInfo> derivedGraphInfoList = null;
	
	private double minLimit = 0;
	
	/**
	 * @return the minLimit
	 */
	public double getMinLimit() {
		return minLimit;
	}

	/**
	 * @param minLimit the minLimit to set
	 */
	public void setMinLimit(double minLimit) {
		this.minLimit = minLimit;
	}

	/**
	 * @return the derivedGraphInfoList
	 */
	public ArrayList<DerivedGraphInfo> getDerivedGraphInfoList() {
		return derivedGraphInfoList;
	}

	/**
	 * @param derivedGraphInfoList the derivedGraphInfoList to set
	 */
	public void setDerivedGraphInfoList(
			ArrayList<DerivedGraphInfo> derivedGraphInfoList) {
		this.derivedGraphInfoList = derivedGraphInfoList;
	}

	/**
	 * @return the totalBucket
	 */
	public int getTotalBucket() {
		return totalBucket;
	}

	/**
	 * @param totalBucket the totalBucket to set
	 */
	public void setTotalBucket(int totalBucket) {
		this.totalBucket = totalBucket;
	}

	/**
	 * @return the maxLimit
	 */
	public double getMaxLimit() {
		return maxLimit;
	}

	/**
	 * @param maxLimit the maxLimit to set
	 */
	public void setMaxLimit(double maxLimit) {
		this.maxLimit = maxLimit;
	}

	/**
	 * @return the numRuleRefCount
	 */
	public int getNumRuleRefCount() {
		return numRuleRefCount;
	}
	
	public void incRuleRefCount(){
		numRuleRefCount++;
	}
	
	
	public void decRuleRefCount(){
		numRuleRefCount--;
	}
	
	/**
	 * Clears only the rule count. The limits, interval, bucket count and lists stay as they are.
	 */
	public void reset(){
		numRuleRefCount = 0;
	}
	
	/**
	 * @return the alLoadPerVector
	 */
	public ArrayList<LoadPerVector> getAlLoadPerVector() {
		return alLoadPerVector;
	}
	/**
	 * @param alLoadPerVector the alLoadPerVector to set
	 */
	public void setAlLoadPerVector(ArrayList<LoadPerVector> alLoadPerVector) {
		this.alLoadPerVector = alLoadPerVector;
	}
	/**
	 * @return the minUpperLimit
	 */
	public double getMinUpperLimit() {
		return minUpperLimit;
	}
	/**
	 * @param minUpperLimit the minUpperLimit to set
	 */
	public void setMinUpperLimit(double minUpperLimit) {
		this.minUpperLimit = minUpperLimit;
	}
	/**
	 * @return the interval
	 */
	public double getInterval() {
		return interval;
	}
	/**
	 * @param interval the interval to set
	 */
	public void setInterval(double interval) {
		this.interval = interval;
	}
	
	/**
	 * The output leaves out maxLimit, minLimit, totalBucket and the derived graph list.
	 */
	@Override
	public String toString() {
		return "LoadTierConfiguration [alLoadPerVector=" + alLoadPerVector
				+ ", minUpperLimit=" + minUpperLimit + ", interval="
				+ interval + ", numRuleRefCount=" + numRuleRefCount + "]";
	}
}
