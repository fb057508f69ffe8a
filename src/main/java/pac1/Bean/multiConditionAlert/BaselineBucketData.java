/*
 * Accumulates one baseline bucket: a value field, a count, a min, a max and an indices count.
 * getAverage returns the value field, and getCurrentSum multiplies it by count to rebuild a total.
 * min starts at Double.MAX_VALUE and max at Double.MIN_VALUE, and BaselineTierData treats these as
 * not yet set.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Log;

public class BaselineBucketData implements Serializable {
	private static final String className = "BaselineBucketData";

	private static final long serialVersionUID = 9214778954777777789L;
	private double sum = 0;
	private long count = 0;
	private double min = Double.MAX_VALUE;
	private double max = Double.MIN_VALUE;
	private long indicesCount = 0;

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	/** The sum field, which holds a sum or an average (see getAverage). */
	public double getSumOrAvg() {
		return sum;
	}

	public void setSumOrAvg(double sum) {
		this.sum = sum;
	}

	/**
	 * addSum and addCount accumulate onto the current value, whereas setSum and setCount overwrite
	 * it.
	 */
	public void addSum(double sum) {
		this.sum += sum;
	}

	public void addCount(long count) {
		this.count += count;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public double getAverage() {
		return this.sum;
	}

	/**
	 * With the value field holding an average of 2.5 and count 4, this returns 10.0.
	 */
	public double getCurrentSum() {
		return sum * count;
	}

	public long getIndicesCount() {
		return indicesCount;
	}

	public void addIndicesCount(long indicesCount) {
		this.indicesCount += indicesCount;
	}

	public void setIndicesCount(long indicesCount) {
		this.indicesCount = indicesCount;
	}

	/**
	 * Returns sum, count, min and max to their starting values; indicesCount is kept.
	 */
	public void flush() {
		if (AlertSetting.alertDebugLevel > 2) {
			Log.debugLogAlways(className, "flush", "",
					"",
					"Method called. Before sum = " + sum + ", count = " + count
							+ ", min =" + min + ", max =" + max + ", avg ="
							+ ", avg =" + getAverage());
		}

		sum = 0;
		count = 0;
		min = Double.MAX_VALUE;
		max = Double.MIN_VALUE;

		if (AlertSetting.alertDebugLevel > 2) {
			Log.debugLogAlways(className, "flush", "",
					"",
					"After sum = " + sum + ", count = " + count + ", min ="
							+ min + ", max =" + max + ", avg =" + ", avg ="
							+ getAverage());
		}
	}

	@Override
	public String toString() {
		return "BucketData [avg=" + sum + ", sum = " + sum * count + ", count="
				+ count + ", min=" + min + ", max=" + max + ", indicesCount="
				+ indicesCount + "]";
	}

}
