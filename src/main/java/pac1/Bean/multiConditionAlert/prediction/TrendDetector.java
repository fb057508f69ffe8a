package pac1.Bean.multiConditionAlert.prediction;

import java.util.Arrays;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Log;

public class TrendDetector {
	
	/** 
	 * @param dataValues : getting values from matrix
	 * @param startIdx : pointed to next oldest position , this value will be -1 from 
	 * 			actual samples processed.
	 * @param targetVal : target to achieve
	 * @param decay : decaying factor
	 */
	public Trend getTrend(double[] dataValues, short startIdx, double targetVal, double decay, int samplePeriod,long samplingTS)
	{
		// startIdx is the next write slot, so the newest sample is one before it. When startIdx is
		// 0 that is the last slot.
		short currentIdx = (short)(startIdx - 1);
		
		// A decay of 1 makes the weight 0 after the first step, so only the newest pair of samples
		// counts.
		if(decay == 0.0d) {
			decay = 1.0d;
		}
		
		if (currentIdx < 0) {
			currentIdx = (short) (dataValues.length - 1);
		}
		
		Trend trend = getTrend(dataValues,currentIdx, decay);
		
		double data = dataValues[currentIdx];
		
		// NaN test. An empty newest slot gives no trend.
		if (data != data) {
			trend.setTrend(false);
			trend.setETA(Math.round((float) (Integer.MAX_VALUE * (samplePeriod/60.0d))));
			return trend;
		}
		
		double eta = 0.0d;
		long finalEta = Integer.MAX_VALUE;

		// Find ETA. Worst case is that there should be no -ve value here
		try {
			// Double division never throws. A zero slope gives infinity or NaN, and NaN and
			// negative results become Integer.MAX_VALUE below.
			eta = (targetVal - data) / trend.slope;
		} catch (Exception e) {
			eta = Integer.MAX_VALUE;
		}
		
		if(eta < 0.0d || eta != eta) {
			eta = Integer.MAX_VALUE;
		}
		
		// samplePeriod/60.0d converts the sample period to minutes and keeps the fraction.
		// Example: 90 gives 1.5, and 30 gives 0.5.
		finalEta = Math.round(eta * (samplePeriod/60.0d));
		trend.setETA(Math.round(finalEta));
		
		if (AlertSetting.alertDebugLevel > 3) {
			Log.debugLogAlways("TrendDetector", "getTrend", "", "",
					"currentIndex = " + currentIdx + ", targetVal = " + targetVal + ", data = " + Arrays.toString(dataValues)
							+ ", ETA = " + eta);
		}
				
		// A trend is reported only when the slope moves the value toward the target.
		if (data < targetVal && trend.slope > 0) {
			trend.setTrend(true);
		} else if (data > targetVal && trend.slope < 0) {
			trend.setTrend(true);
		} else if (finalEta < 0) {
			trend.setTrend(false);
		}else {
			trend.setTrend(false);
		}
	
		return trend;
	}
	
	/**
	 * Weighted mean change over samples two slots apart, walking back from startIdx. The weight
	 * starts at the array length and shrinks by a factor of (1 - 1/decay) each step. Example:
	 * length 10 and decay 2 give weights 10, 5, 2.5. The loop stops when the weight reaches 0 or
	 * it returns near the start.
	 */
	public Trend getTrend(double[] data,short startIdx, double decay)
	{
		int currentIdx = startIdx;
		double yDiff = 0.0d;
		double numSum = 0.0d;
		double diffWeight = data.length;
		int nextStartIdx = currentIdx + 1;
		if(nextStartIdx == data.length) {
			nextStartIdx = 0;
		}
		
		int countData = 0;
		// Exponential decay, walking backwards through the circular buffer
		do
		{	
			// finding previous value as we are considering 2 value changes
			int prevIdx = currentIdx - 2;
			if (prevIdx < 0)
			{
				prevIdx = data.length + prevIdx;
			}
			
			// Skip NaN values
			if (data[prevIdx] != data[prevIdx] || data[currentIdx] != data[currentIdx]) {
				// do nothing
			} else {
				yDiff = data[currentIdx] - data[prevIdx];

				numSum += yDiff * diffWeight;
				// The divisor adds twice the weight, truncated to int, because each difference
				// spans two samples.
				countData += (int) (2 * diffWeight);
			}	
			
			diffWeight = diffWeight - (diffWeight / decay);
					
			if(diffWeight <= 0.0000d)
			{
				break;
			}
			currentIdx -= 2;
			if(currentIdx < 0)
			{
				currentIdx = data.length + currentIdx;
			}
		}while(currentIdx != nextStartIdx && currentIdx != startIdx);
		double trend;
		try {
			// When every pair is NaN, countData is 0, so 0/0 gives NaN and the slope becomes 0
			// below.
			trend = numSum / (double) countData;
		} catch (Exception e) {
			trend = Double.MAX_VALUE;
		}
		
		// Worst case is that there should not be NaN value here.
		if(trend != trend) {
			return new Trend(0.0d);
		}
		
		return new Trend(trend);
	}
}
