/*
 * Per-tier store of baseline buckets in three shapes: one current-day row, pdCount per-day rows
 * and baselineCount baseline rows, each arrSize buckets long. init allocates every bucket, and
 * either init or the array setters must run before any indexed method. Current-day methods
 * accumulate: counts, sums and indices counts add up, min only falls and max only rises. Per-day
 * and baseline methods overwrite. The single-argument setTierBDMin and setTierBDMax fold all
 * per-day rows into baseline row 0.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;
import java.util.Arrays;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Log;

public class BaselineTierData implements Serializable {
	public static final String className = "BaselineTierData";

	private static final long serialVersionUID = 6890778914777777789L;

	private BaselineBucketData[] arrCurrDayData = null; 
	private BaselineBucketData[][] arrPerDayData = null; 
	private BaselineBucketData[][] arrBaselineData = null;

	private String tierName = null;
	
	/**
	 * Replaces all three arrays with new empty buckets and drops any earlier data. Example:
	 * init(7, 1, 24) gives 7 per-day rows and 1 baseline row of 24 buckets, plus 24 current-day
	 * buckets.
	 */
	public void init(short pdCount, short baselineCount, short arrSize) {
		String methodName = "init";
		
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, methodName, "",
					"", "method called.");
		}
		
		arrCurrDayData = new BaselineBucketData[arrSize];
		arrPerDayData = new BaselineBucketData[pdCount][arrSize];
		arrBaselineData = new BaselineBucketData[baselineCount][arrSize];

		for (int i = 0; i < pdCount; i++) {
			for (int j = 0; j < arrSize; j++) {
				arrPerDayData[i][j] = new BaselineBucketData();
			}
		}

		for (int i = 0; i < baselineCount; i++) {
			for (int j = 0; j < arrSize; j++) {
				arrBaselineData[i][j] = new BaselineBucketData();
			}
		}

		for (int i = 0; i < arrSize; i++) {
			arrCurrDayData[i] = new BaselineBucketData();
		}
		
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, methodName, "",
					"", "method end.");
		}
	}

	public void setArrCurrDayData(BaselineBucketData[] arrCurrDayData) {
		this.arrCurrDayData = arrCurrDayData;
	}

	public void setArrPerDayData(BaselineBucketData[][] arrPerDayData) {
		this.arrPerDayData = arrPerDayData;
	}

	public void setArrBaselineData(BaselineBucketData[][] arrBaselineData) {
		this.arrBaselineData = arrBaselineData;
	}

	/**
	 * Stores into the bucket's value field as given, so the caller decides whether it holds a sum
	 * or an average.
	 */
	public void setTierPDData(int index1, int index2, double d) {
		arrPerDayData[index1][index2].setSum(d);
	}

	public void setTierBDData(int index1, int index2, double d) {
		arrBaselineData[index1][index2].setSum(d);
	}

	public void setTierPDCount(int index1, int index2, long l) {
		arrPerDayData[index1][index2].setCount(l);
	}

	public void setTierBDCount(int index1, int index2, long l) {
		arrBaselineData[index1][index2].setCount(l);
	}

	/**
	 * Adds to the current-day count instead of replacing it, despite the set prefix;
	 * clearTierCDData zeroes it.
	 */
	public void setTierCDCount(int index, long l) {
		arrCurrDayData[index].addCount(l);
	}

	public void setTierPDIndicesCount(int index1, int index2, long l) {
		arrPerDayData[index1][index2].setIndicesCount(l);
	}

	public void setTierBDIndicesCount(int index1, int index2, long l) {
		arrBaselineData[index1][index2].setIndicesCount(l);
	}

	public void setTierCDIndicesCount(int index2, long l) {
		arrCurrDayData[index2].addIndicesCount(l);
	}

	/**
	 * Returns the bucket to its empty state, including the min and max sentinels, and keeps the
	 * same object.
	 */
	public void clearTierCDData(int index) {
		arrCurrDayData[index].setSum(0);
		arrCurrDayData[index].setCount(0);
		arrCurrDayData[index].setIndicesCount(0);
		arrCurrDayData[index].setMin(Double.MAX_VALUE);
		arrCurrDayData[index].setMax(Double.MIN_VALUE);
	}

	public void setTierCDSum(int index, double d) {
		arrCurrDayData[index].addSum(d);
	}

	/**
	 * Accumulates into baseline row 0 only.
	 */
	public void addTierBDCount(int index, long l) {
		arrBaselineData[0][index].addCount(l);
	}

	public void addTierBDSum(int index, double d) {
		arrBaselineData[0][index].addSum(d);
	}

	public BaselineBucketData[] getArrCurrDayData() {
		return arrCurrDayData;
	}

	public BaselineBucketData[][] getArrPerDayData() {
		return arrPerDayData;
	}

	public BaselineBucketData[][] getArrBaselineData() {
		return arrBaselineData;
	}

	/**
	 * Stores in baseline row 0 the smallest min at this index across all per-day rows. If every
	 * row still holds the Double.MAX_VALUE sentinel, the baseline min is left unchanged. Example:
	 * per-day mins 5.0, MAX_VALUE and 3.0 give 3.0.
	 */
	public void setTierBDMin(int index) {
		double tmax = Double.MAX_VALUE;
		for (BaselineBucketData i[] : arrPerDayData) {
			if (tmax > i[index].getMin())
				tmax = i[index].getMin();
		}
		
		if (tmax != Double.MAX_VALUE) {
			arrBaselineData[0][index].setMin(tmax);
		}
	}

	public void setTierBDMin(int i, int index, double min) {
		arrBaselineData[i][index].setMin(min);
	}

	public void setTierPDMin(int i, int index, double min) {
		arrPerDayData[i][index].setMin(min);
	}

	/**
	 * Only lowers the stored min, so any value below the current one, including the MAX_VALUE
	 * start, replaces it.
	 */
	public void setTierCDMin(int index, double min) {
		if (arrCurrDayData[index].getMin() > min)
			arrCurrDayData[index].setMin(min);
	}

	/**
	 * Skips per-day rows still at the Double.MIN_VALUE sentinel and writes the largest remaining
	 * max to baseline row 0. If no row qualifies, nothing is written. Example: maxes MIN_VALUE,
	 * 4.0 and 9.0 give 9.0.
	 */
	public void setTierBDMax(int index) {
		double tmax = Double.MIN_VALUE;
		boolean found = false;
		for (BaselineBucketData i[] : arrPerDayData) {
			double m = i[index].getMax();
			if (m != Double.MIN_VALUE && (!found || tmax < m)) {
				tmax = m;
				found = true;
			}
		}
		if (found) {
			arrBaselineData[0][index].setMax(tmax);
		}
	}

	public void setTierBDMax(int i, int index, double max) {
		arrBaselineData[i][index].setMax(max);
	}

	public void setTierPDMax(int i, int index, double max) {
		arrPerDayData[i][index].setMax(max);
	}

	/**
	 * Replaces the max when the new value is larger or the bucket still holds the MIN_VALUE
	 * sentinel. The second test lets a negative first value such as -5.0 be stored even though it
	 * is below MIN_VALUE.
	 */
	public void setTierCDMax(int index, double max) {
		if (arrCurrDayData[index].getMax() < max
				|| arrCurrDayData[index].getMax() == Double.MIN_VALUE) {
			arrCurrDayData[index].setMax(max);
		}
	}

	public String getTierName() {
		return tierName;
	}

	public void setTierName(String tierName) {
		this.tierName = tierName;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BaselineTierData [arrCurrDayData=");
		builder.append(Arrays.toString(arrCurrDayData));
		builder.append(", arrPerDayData=");
		for (int i = 0; i < arrPerDayData.length; i++) {
			builder.append(Arrays.toString(arrPerDayData[i]));
		}
		builder.append(", arrBaselineData=");
		for (int i = 0; i < arrBaselineData.length; i++) {
			builder.append(Arrays.toString(arrBaselineData[i]));
		}
		builder.append(", tierName=");
		builder.append(tierName);
		builder.append("]");
		return builder.toString();
	}

}
