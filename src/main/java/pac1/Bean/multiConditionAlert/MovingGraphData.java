/*
 * Keeps a fixed-size circular window of the most recent graph samples for an alert rule. From that
 * window it derives the moving sum, the moving count, the moving average and the window's minimum
 * and maximum. init(int) must size the three parallel buffers (value, count and timestamp) before
 * addSample is called. Each addSample passes the incoming GraphStats through addSampleForCum,
 * overwrites the slot at currIndex, adjusts the running totals by the outgoing slot instead of
 * re-summing, and advances the index. Cumulative graphs of formula 5 or 6 are turned into
 * per-interval rates from the difference with the previous raw value, and their first sample is
 * skipped. Snapshots of the previous average, sum, count, minimum and maximum let callers compare
 * the state before and after the latest sample.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.BaselineUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.TimeBasedDataUtils;

/**
 *
 *
 * @input: Use the current sample to update the data
 * 
 * @output : return the current moving average
 *
 */

public class MovingGraphData implements Serializable{

	private static final long serialVersionUID = 455176124329857621L;

	private static String className = "MovingGraphData";
	private int timeWindow = 300;
	private byte threshType = -1;
	private GraphUniqueKeyDTO graphUniqueKeyDTO = null;
	/**
	 * Length of the three circular buffers and the point at which currIndex wraps back to 0.
	 */
	private int numSamples;
	/**
	 * Slot the next sample is written to; once the buffer has wrapped, this is also the oldest
	 * sample, which is why getStartTimeLong reads it.
	 */
	private int currIndex = 0;
	/**
	 * Value of the latest sample after addSampleForCum has replaced NaN by 0 or turned a
	 * cumulative value into a rate; it is treated as a sum over count, not as an average.
	 */
	private double currValue = 0;
	private double prevValue = -1; /* Value of the previous sample, -1 when not available */
	byte isInvalidSampleForCumulativeGraph = 0; /* 1 when the current sample cannot be used for a cumulative (formula 5/6) graph */
	/**
	 * Running totals over all buffer slots, kept by subtracting the overwritten slot and adding
	 * the new one, so sumOfNSamples / countOfNSamples is the count-weighted moving average.
	 */
	private double sumOfNSamples = 0;
	private long countOfNSamples = 0;
	/**
	 * Value and count of the slot overwritten by the latest addSample, the sample that just left
	 * the window; both are 0 while the buffer is first filling after init(int) or resetMGD.
	 */
	private double outSampleValue = 0;
	private long outSampleCount = 0;
	/**
	 * Moving average before the latest sample; addSample refreshes it only for threshold types
	 * other than 5 and 6, and only once the buffer is full.
	 */
	private double prevMovingAvg = 0;
	/**
	 * Number of window slots with a non-zero count.
	 */
	private int goodSampleCount = 0;
	/**
	 * Number of trailing zero-count samples; any sample with a count resets it to 0.
	 */
	private int lastNANSampleCount = 0;

	/**
	 * Parallel circular buffers indexed by currIndex, holding the value, count and timestamp of
	 * each sample in the window.
	 */
	private double arrLastNSamples[];
	private long arrCountLastNSamples[];
	private long arrSampleTimeStamp[];

	/**
	 * 0 until the first numSamples samples fill the buffer, 1 right after the sample that fills
	 * its last slot, and 2 from the next addSample on.
	 */
	private byte mgdReadyState = 0; // at init time, insufficient data

	private ArrayList<RuleInfo> ruleInfoList = new ArrayList<RuleInfo>();

	private int tierID = -1;

	private DerivedGraphInfo derivedGraphInfo = null;

    /**
     * Smallest and largest per-sample average (value/count) among window slots with a count;
     * Double.MAX_VALUE and -1 mean there is no such sample yet.
     */
    double minValue = Double.MAX_VALUE;
    double maxValue = -1;
    double prevMinValue = Double.MAX_VALUE;
    double prevMaxValue = -1;
    double prevMovingSumValue = 0;
    long prevMovingSumCount = 0;
    /**
     * Counts of the latest sample and of the sample before it.
     */
    long count = 0;
    long prevCount = 0;
    byte fixedMovingUpdated = 0;

	public ArrayList<RuleInfo> getRuleInfoList() {
		return ruleInfoList;
	}

	public int getTierID() {
		return tierID;
	}

	public void setTierID(int tierID) {
		this.tierID = tierID;
	}

	public void addRuleInfoInList(RuleInfo ruleinfo) {
		ruleInfoList.add(ruleinfo);
	}

	/**
	 * Resets only the write position and the current value; buffers and totals are left as they
	 * are, so resetMGD pairs this with initByZero.
	 */
	public void init(){
		currIndex = 0;
		currValue = 0;
	}

	/**
	 * Allocates fresh buffers of the given size; this must run before addSample, initByZero, the
	 * timestamp getters and the min/max scans, which all index these arrays.
	 */
	public void init(int numSamples){
		this.numSamples = numSamples;
		arrLastNSamples = new double[numSamples];
		arrCountLastNSamples = new long[numSamples];
		arrSampleTimeStamp = new long[numSamples];
	}

	/**
	 * Zeroing the counts marks every slot as empty for the min/max scans and for the good-sample
	 * bookkeeping.
	 */
	public void initByZero(){
		Arrays.fill(arrLastNSamples, 0);
		Arrays.fill(arrCountLastNSamples, 0);
		Arrays.fill(arrSampleTimeStamp, 0);
	}

	/**
	 * @return the timeWindow
	 */
	public int getTimeWindow() {
		return timeWindow;
	}

	/**
	 * @param timeWindow the timeWindow to set
	 */
	public void setTimeWindow(int timeWindow) {
		this.timeWindow = timeWindow;
	}

	/**
	 * @return the prevValue
	 */
	public double getPrevValue() {
		return prevValue;
	}

	/**
	 * @param prevValue the prevValue to set
	 */
	public void setPrevValue(double prevValue) {
		this.prevValue = prevValue;
	}

    public GraphUniqueKeyDTO getGraphUniqueKeyDTO() {
	    return graphUniqueKeyDTO;
	}

	public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
	    this.graphUniqueKeyDTO = graphUniqueKeyDTO;
	}

    public int getGoodSampleCount(){
		return goodSampleCount;
    }

	public double getSumUp(){
		return sumOfNSamples;
	}

	public void setSumUp(double sumUp){
		sumOfNSamples = sumUp;
	}

	public int getCurrIndex() {
		return currIndex;
	}

	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
	}

	public double getCurrValue() {
		return currValue;
	}

	public void setCurrValue(double currValue) {
		this.currValue = currValue;
	}

	public double getSumOfNSamples() {
		return sumOfNSamples;
	}

	public void setSumOfNSamples(double sumOfNSamples) {
		this.sumOfNSamples = sumOfNSamples;
	}

	public long getCountOfNSamples() {
		return countOfNSamples;
	}

	public void setCountOfNSamples(long countOfNSamples) {
		this.countOfNSamples = countOfNSamples;
	}

	public int getNumSamples() {
		return numSamples;
	}

	public void setNumSamples(int numSamples) {
		this.numSamples = numSamples;
	}

	public double[] getArrLastNSamples(){
		return arrLastNSamples;
	}

	public void setArrLastNSamples(double[] arrLastNSamples){
		this.arrLastNSamples = arrLastNSamples;
	}

	public long[] getArrCountLastNSamples() {
		return arrCountLastNSamples;
	}

	public void setArrCountLastNSamples(long[] arrCountLastNSamples) {
		this.arrCountLastNSamples = arrCountLastNSamples;
	}

	public long[] getArrSampleTimeStamp() {
		return arrSampleTimeStamp;
	}

	public void setArrSampleTimeStamp(long[] arrSampleTimeStamp) {
		this.arrSampleTimeStamp = arrSampleTimeStamp;
	}

	public byte getMGDReadyState() {
		return mgdReadyState;
	}

	public byte getThreshType() {
		return threshType;
	}

	public void setThreshType(byte threshType) {
		this.threshType = threshType;
	}

	public double getOutSampleValue() {
		return outSampleValue;
	}

	public void setOutSampleValue(double outSampleValue) {
		this.outSampleValue = outSampleValue;
	}

	public long getOutSampleCount() {
		return outSampleCount;
	}

	public void setOutSampleCount(long outSampleCount) {
		this.outSampleCount = outSampleCount;
	}
	
	public double getPrevMovingAvg() {
		return prevMovingAvg;
	}

	/**
	 * For threshold types 5 and 6, addSample takes no snapshots of its own, so this setter and the
	 * other no-argument setPrev setters are how the snapshots get taken.
	 */
	public void setPrevMovingAvg() {
		this.prevMovingAvg = getMovingAvg();
	}

	public DerivedGraphInfo getDerivedGraphInfo() {
		return derivedGraphInfo;
	}

	public void setDerivedGraphInfo(DerivedGraphInfo derivedGraphInfo) {
		this.derivedGraphInfo = derivedGraphInfo;
	}

	public double getMovingSumValue() {
		return sumOfNSamples;
	}

	public long getMovingSumCount() {
		return countOfNSamples;
	}

	public double getPrevMovingSumValue() {
		return prevMovingSumValue;
	}

	public void setPrevMovingSumValue() {
		prevMovingSumValue = getMovingSumValue();
	}

	public long getPrevMovingSumCount() {
		return prevMovingSumCount;
	}

	public void setPrevMovingSumCount() {
		prevMovingSumCount = getMovingSumCount();
	}

	/**
	 * Average of the sample that just left the window, or 0 when that sample had no count.
	 */
	public double getOutSampleAvg(){
		if(outSampleCount > 0){
			return (outSampleValue/outSampleCount);
		} else {
			return 0;
		}
	}

	public double getMinValue() {
		return minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public double getPrevMinValue() {
		return prevMinValue;
	}

	public void setPrevMinValue() {
		prevMinValue = getMinValue();
	}

	public double getPrevMaxValue() {
		return prevMaxValue;
	}

	public void setPrevMaxValue() {
		prevMaxValue = getMaxValue();
	}
	
	/**
	 * 
	 * @return: start time of oldest sample
	 */
	public long getStartTimeLong(){
		// Before the buffer has wrapped, the slot at currIndex may not be written yet and can
		// still hold 0.
		if(threshType == 5)
		{
			//For threshold type 5, fall back to the first slot if the oldest slot is not filled yet.
			if(arrSampleTimeStamp[currIndex] == 0)
			{
				return arrSampleTimeStamp[0];
			}
		}
		return arrSampleTimeStamp[currIndex];
	}
	
	/**
	 * 
	 * @return: total number of NAN/nodata/zero count as part of empty sample from current sample onwards.
	 */
	public int getLastNANSampleCount(){
		return lastNANSampleCount;
	}
	
	/**
	 * 
	 * @return: end time of most recent sample
	 */
	public long getEndTimeLong(){
		int idx;
		// The most recent sample sits one slot behind currIndex, wrapping from 0 to numSamples -
		// 1; for example, with 5 slots and currIndex 0 it reads slot 4.
		if(currIndex == 0){
			idx = numSamples - 1;
		} else {
			idx = currIndex - 1;
		}

		if(AlertSetting.alertDebugLevel > 2){
			Log.debugLogAlways("MovingAverageData", "getEndTimeLong", "", "", "currentIndex = "+ currIndex + " Idx = "+idx);
		}
		
		return arrSampleTimeStamp[idx];
	}

    /**
     *
     * @return:          most recent current sample is NAN
     */
    public boolean isCurrentSampleNAN(){
        // True when the latest sample had no count, including NaN samples and skipped or restarted
        // cumulative samples, because addSampleForCum forces their count to 0.
        if( count < 1 ){
            return true;
        } else {
            return false;
        }
    }

	/**
	 * It is to add a new sample and store its value in right compatible index.
	 * 
	 * @input: new sample value
	 * @output: updating respective data structure for effective calculation for next upcoming samples
	 */
	public void addSample(GraphStats stats){
		double currSampleAvgValue;

		if(AlertSetting.alertDebugLevel > 2){
			Log.debugLogAlways(className, "addSample", "", "", "currIndex = "+ currIndex
					+ ", numSamples = "+ numSamples +", isInvalidSampleForCumulativeGraph="+ isInvalidSampleForCumulativeGraph);
		}
		
		// The timestamp is stored before the cumulative check, so a skipped sample still leaves
		// its time in the slot; the next sample overwrites it, since currIndex does not advance.
		arrSampleTimeStamp[currIndex] = (long)stats.getLastSample();
		prevCount = count;
		count = addSampleForCum(stats);
		// A formula 5/6 sample flagged here only sets or clears the baseline in prevValue;
		// returning leaves the totals, counters and currIndex untouched.
		if(isInvalidSampleForCumulativeGraph ==1){
			Log.debugLogAlways(className, "addSample", "", "","Ignoring first sample for CumeToPs or CumToPM as it not a valid sample for calculating data of these graph types.");
			return;
		}

		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "addSample", "", "", "Before Calculating prevValue = "+ prevValue
					+ ", currValue = " + currValue + ", prevCount = " + prevCount
					+ ", sumOfNSamples = " + sumOfNSamples + ", countOfNSamples = " + countOfNSamples + ", count = "
					+ count + ", currIndex = " + currIndex + ", arrCountLastNSamples[currIndex] = "
					+ arrCountLastNSamples[currIndex] + ", prevMinValue = " + prevMinValue + ", prevMaxValue = "
					+ prevMaxValue + ", prevMovingSumValue = " + prevMovingSumValue + ", prevMovingSumCount = "
					+ prevMovingSumCount);
		}

		// Snapshot of the state before this sample, taken only once the buffer has been filled.
		if(threshType != 5 && threshType != 6 && mgdReadyState > 0){
			prevMovingAvg   = getMovingAvg(); //Calculating prev Moving Avg
			prevMinValue = minValue;
			prevMaxValue = maxValue;
			prevMovingSumValue = sumOfNSamples;
			prevMovingSumCount = countOfNSamples;
		}
		// Replaces the outgoing slot's contribution with the new one; for example, a sum of 50
		// with outgoing 20 and new 35 becomes 65.
		sumOfNSamples = sumOfNSamples - arrLastNSamples[currIndex] + currValue;
		countOfNSamples = countOfNSamples - arrCountLastNSamples[currIndex] + count;
		if(sumOfNSamples < 0){
			//Should not come here, but assigning safe side zero if we get negative sum.
			sumOfNSamples = 0;
		}
		// The outgoing slot is captured here, before it is overwritten below.
		outSampleValue  = arrLastNSamples[currIndex];
		outSampleCount = arrCountLastNSamples[currIndex];

		// The empty-sample run grows with each empty sample; once the window is full, an empty
		// sample pushing out an empty slot leaves the run unchanged because of the decrement
		// below.
		if(count == 0) {
			lastNANSampleCount++;
		}

		if(mgdReadyState>0 && outSampleCount == 0){
			lastNANSampleCount--;
		}

		// goodSampleCount gains one for a counted new sample and loses one when the overwritten
		// slot was counted.
		if(count != 0) {
			goodSampleCount++;
			lastNANSampleCount = 0;
		}

		if(arrCountLastNSamples[currIndex] != 0){
			goodSampleCount--;
		}

		arrLastNSamples[currIndex] = currValue;
		arrCountLastNSamples[currIndex] = count;

		// Per-sample averages; for example, value 30 with count 3 gives 10. A count of 0 gives 0,
		// but the count checks below keep such samples out of the min/max.
		currSampleAvgValue = getAvgValue(currValue, count);

		double outSampleAvgValue = getAvgValue(outSampleValue, outSampleCount);

		if(minValue > currSampleAvgValue && count>0){
			minValue = currSampleAvgValue;
		}

		// If the outgoing sample may have been the minimum, or the outgoing slot was empty, the
		// whole window is rescanned; the new sample is already stored, so it is included.
		if(outSampleAvgValue == minValue || outSampleCount == 0){
			updateMinValue();
		}

		if(maxValue < currSampleAvgValue && count>0) {
			maxValue = currSampleAvgValue;
		}

		if(outSampleAvgValue == maxValue || outSampleCount == 0){
			updateMaxValue();
		}

		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "addSample", "", "", "After Calculating sumOfNSamples = "+ sumOfNSamples + ", countOfNSamples = "
					+ countOfNSamples + ", goodSampleCount = " + goodSampleCount + ", prevValue = "+ prevValue +
					", prevCount = " + prevCount + ", prevMinValue = " + prevMinValue
					+ ", prevMaxValue = " + prevMaxValue + ", prevMovingSumValue = " + prevMovingSumValue
					+ ", prevMovingSumCount = " + prevMovingSumCount + ", minValue = " + minValue
					+ ", maxValue = " + maxValue + ", currSampleAvgValue = " + currSampleAvgValue);
		}

		// Advances and wraps the index; state 1 lasts for exactly one sample, because the 1-to-2
		// check runs before the wrap that sets 1.
		currIndex++;
		if(mgdReadyState == 1){
			mgdReadyState = 2;
		}

		if(currIndex == numSamples){
			if(mgdReadyState == 0){
				mgdReadyState = 1;
			}
			currIndex = 0;
		}
	}

	/**
	 *
	 * @param stats: graph stat of current sample
	 * @return count of current sample
	 */
	public long addSampleForCum(GraphStats stats){
		// For formula 5/6 graphs, stats is written back below with the converted value and count.
		long count = stats.getCount();
		isInvalidSampleForCumulativeGraph = 0;
		// Kept so that non-cumulative graphs can record the previous sample's value in prevValue.
		double tempCurrValue = currValue;
		currValue = stats.getGraphValue();

		if(TimeBasedDataUtils.isEmptyORNaNSample(currValue)){
			if(AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, "addSampleForCum", "", "", "Value of sample is NaN, it is not valid. curr sample value = "+ currValue);
			}
			//Assuming cumulative sample to be 0 for NaN so that result can be added in moving sum
			currValue = 0;
			count = 0;
		}

		// Only non-derived graphs with formula 5 or 6 are converted; derived graphs and other
		// formulas pass the value through unchanged.
		if(derivedGraphInfo == null && (graphUniqueKeyDTO.getGraphFormula() == 5 || graphUniqueKeyDTO.getGraphFormula() == 6)) {
			//update graphstat value to difference if graph formula is Cume to PM /PS.
			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, "addSampleForCum", "", "", "prevValue = " + prevValue);
			}
			// With no baseline yet or an empty sample, a counted value becomes the baseline and
			// the sample is zeroed, while an empty sample clears the baseline; either way the
			// sample is flagged so addSample skips it.
			if (prevValue == -1 || count == 0) {
				if (count != 0) {
					prevValue = currValue;
					currValue = 0;
					count = 0;
				} else {
					prevValue = -1;
				}
				isInvalidSampleForCumulativeGraph = 1;
			} else if (currValue < prevValue) {
				Log.errorLog(className, "addSampleForCum", "", "", "for Formula Type CumTOPM current value " + currValue +
						" is less than previous value " + prevValue + ", so setting previous Value to Zero.");
				prevValue = currValue;
				currValue = 0;
				count = 0;
			} else {
				// Rate from the raw difference; for example, previous 1000 and current 1600 give
				// 600 divided by the per-minute (formula 5) or per-second (formula 6) interval
				// constant. The raw value then becomes the next baseline.
				if (graphUniqueKeyDTO.getGraphFormula() == 5) {
					currValue = ((currValue - prevValue) / ((double) BaselineUtility.PROGRESS_INTERVAL_MINUTE_PM));
				} else if (graphUniqueKeyDTO.getGraphFormula() == 6) {
					currValue = ((currValue - prevValue) / ((double) BaselineUtility.PROGRESS_INTERVAL_SEC_PS));
				}
				prevValue = stats.getGraphValue();
			}
			// The caller sees the converted value and count through the same GraphStats object.
			stats.setGraphValue(currValue);
			stats.setCount(count);
			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, "addSampleForCum", "", "", "After setting graphStat Value = " + currValue + ", count = " + count);
			}
		} else {
		    prevValue = tempCurrValue;
        }
		return count;
	}
	
	/**
	 * It is to reset moving average data with all initial value.
	 * 
	 * @output:  resetting moving average data.
	 */
	public void resetMGD(){
		// The buffer size and arrays are kept, and only their contents and the derived values
		// return to their starting values; prevValue -1 makes a cumulative graph take a new
		// baseline.
		prevValue = -1;
        isInvalidSampleForCumulativeGraph = 0;
		sumOfNSamples = 0;
		countOfNSamples = 0;
		mgdReadyState = 0;
		goodSampleCount = 0;
		prevMovingAvg = 0;
		minValue = Double.MAX_VALUE;
        maxValue = -1;
        prevMinValue = Double.MAX_VALUE;
        prevMaxValue = -1;
        prevMovingSumValue = 0;
        prevMovingSumCount = 0;
        lastNANSampleCount = 0;
        count = 0;
        prevCount = 0;

		init();
		initByZero();
	}
	
	/**
	 * It is to calculate current moving average.
	 * 
	 * @input: current data
	 * @output: current moving average.
	 */
	public double getMovingAvg(){
		//avoid division by zero
		if(countOfNSamples>0){
			// Count-weighted average over the window; for example, sums 30 and 20 with counts 3
			// and 1 give 50 / 4 = 12.5. -1 marks a window with no counted sample.
			return (sumOfNSamples/countOfNSamples);
		}
		return -1;
	}

	/**
	 * Average of a single slot, or 0 when the count is zero or negative.
	 */
	public double getAvgValue(double sum, long count){
		//avoid division by zero
		if(count>0){
			return (sum/count);
		}
		return 0;
	}
	
	public void updateMinValue(){
		// Only slots with a positive count take part; if no slot has one, minValue ends as
		// Double.MAX_VALUE.
		double min = Double.MAX_VALUE;
        double sampleAvg = 0;
        double tMinValue = 0;
		
		for (int i = 0; i < arrLastNSamples.length; i++) {
			sampleAvg = getAvgValue(arrLastNSamples[i],arrCountLastNSamples[i]);
			if((min > sampleAvg || min == Double.MAX_VALUE) && arrCountLastNSamples[i]>0) {
                tMinValue = sampleAvg;
                min = tMinValue;
            }
		}
		
		minValue = min;
	}
	
	public void updateMaxValue(){
		// Double.MIN_VALUE is the smallest positive double, so the equality test lets the first
		// counted slot win even when its average is 0; if no slot has a count, maxValue ends as
		// Double.MIN_VALUE rather than -1.
		double max = Double.MIN_VALUE;
		double sampleAvg = 0;
		double tMaxValue = 0;
		
		for (int i = 0; i < arrLastNSamples.length; i++) {
			sampleAvg = getAvgValue(arrLastNSamples[i],arrCountLastNSamples[i]);
			if((max < sampleAvg || max == Double.MIN_VALUE)  && arrCountLastNSamples[i]>0) {
				tMaxValue = sampleAvg;
				max = tMaxValue;
			}
		}
		
		maxValue = max;
	}
	
	/**
	 * Slot of the latest sample, using the same wrap as getEndTimeLong.
	 */
	public int getPreviousIndex(){
		int idx;
		if(currIndex == 0){
			idx = numSamples - 1;
		} else {
			idx = currIndex - 1;
		}
		return idx;
	}
	
	public double getCurrSampleValue(){
		return getAvgValue(currValue,count);
	}
	
	/**
	 * For formula 5/6 graphs, prevValue holds the raw cumulative baseline rather than a rate.
	 */
	public double getPrevSampleValue(){
		return getAvgValue(prevValue,prevCount);
	}
	
	public long getPrevCount(){
		return prevCount;
	}
	
	public long getCount() {
		return count;
	}

	public byte getFixedMovingUpdated() {
		return fixedMovingUpdated;
	}

	public void setFixedMovingUpdated(byte fixedMovingUpdated) {
		this.fixedMovingUpdated = fixedMovingUpdated;
	}

	/***
	 * For debugging purpose to print values
	 */
	@Override 
	public String toString(){
		StringBuilder st = new StringBuilder();
		st.append("Current Index of Circular Buffer = ").append(currIndex)
				.append(", Current sample Value = ").append(currValue).append(", Sum of ").append(numSamples)
				.append(", samples = ").append(sumOfNSamples).append(", outSampleValue = ").append(outSampleValue)
                .append(", Sum of Counts in ").append(numSamples).append(" samples = ").append(countOfNSamples)
                .append(", prevMovingAvg = ").append(prevMovingAvg).append(", current Moving Average of ")
                .append(numSamples).append(" samples = ").append(getMovingAvg()).append(", TierId = ")
                .append(tierID).append(", fixedMovingUpdated =").append(fixedMovingUpdated);

		if(derivedGraphInfo != null){
			st.append("derived graph type = ").append(derivedGraphInfo.getDerivedGraphType()).append("derived formula = ").append(derivedGraphInfo.getDerivedGraphFormula());
		}

		return st.toString();
	}

	@Override 
	public boolean equals(Object obj) {
		// Identity is the graph key (or the derived type and formula), the time window and the
		// threshold type; buffers and totals are not compared.
		if(!(obj instanceof MovingGraphData)){
			return false;
		}
		
		MovingGraphData mgData = (MovingGraphData)obj;
		// Without derived info, graphUniqueKeyDTO must be non-null, and the other object must have
		// no derived info either.
		if(derivedGraphInfo == null) {
			if ( mgData.derivedGraphInfo == null
					&& graphUniqueKeyDTO.equals(mgData.graphUniqueKeyDTO)
					&& timeWindow == mgData.timeWindow
					&& threshType == mgData.threshType) {
				return true;
			}
		} else {
			if (mgData.derivedGraphInfo != null) {
				if (String.valueOf(derivedGraphInfo.getDerivedGraphType())
						.equals(String.valueOf(mgData.derivedGraphInfo.getDerivedGraphType()))
						&& String.valueOf(derivedGraphInfo.getDerivedGraphFormula())
								.equals(String.valueOf(mgData.derivedGraphInfo.getDerivedGraphFormula()))
						&& timeWindow == mgData.timeWindow && threshType == mgData.threshType) {
					return true;
				}
			}
		}
		return false;
	} 	

}
