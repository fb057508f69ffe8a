/*
 * Keeps a rolling baseline of sampled values for each tier over a cycle of day slots, and updates
 * it as samples arrive and as days change. Each tier's BaselineTierData holds current-day buckets
 * (CD), per-day history (PD) indexed by day slot, and baseline buckets (BD) indexed by day type.
 * pdDayType records which day type each slot was counted under. addSample fills the CD buckets, or
 * writes a sample dated on an earlier day straight into PD and BD. onDayChange takes the expiring
 * slot out of BD, adds the finished day in, and stores it as that slot's PD. The arrays must be
 * built through init, initBTD or initLoadBasedArray with initLoadBasedBTD before samples arrive,
 * and getBaselineAvg reads the result.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;
import java.util.Arrays;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.GraphStats;
import pac1.Bean.Log;
import pac1.Bean.TimeBasedDataUtils;

public class MovingBaselineData implements Serializable{
	private static String className="MovingBaselineData";
	private static final long serialVersionUID = 6890778954777777789l;
	private boolean isBDInActive;
	/**
	 * Transient, so after deserialization this field, conditionRefCount, isCurrDayTypeSet and
	 * numVectorUnderMaintenance come back as zero or false, while the day slots, tier data and
	 * maintenanceState are restored.
	 */
	private transient long nextDayTime;
	private transient long conditionRefCount;
	/**
	 * One entry per day slot, giving the day type that slot's PD data was counted under.
	 * onDayChange reads it to find which BD row to subtract from when a slot is reused, and the
	 * min/max rescans group slots by it. It stays null until init, initBTD or initLoadBasedArray
	 * allocates it.
	 */
	private short[] pdDayType;		//PD means per Day data 
	/**
	 * Slot the current day will be saved into. onDayChange increments it after saving a day, so it
	 * can sit at numDays until the next onDayChange or incCurDayIdx wraps it to 0.
	 */
	private short curDayIdx; 
	private short baselineConfigIdx;
	private long lastSampleTS;
	private transient boolean isCurrDayTypeSet;
	/**
	 * Set once curDayIdx has wrapped to 0, meaning every slot holds a saved day; reset clears it.
	 */
	private boolean cycleComplete;
	/**
	 * Indexed by load tier index. Entries become null after removeBaselineTierData, and the loops
	 * in this class skip them.
	 */
	private BaselineTierData[] arrBaselineTierData;
	private transient int numVectorUnderMaintenance;
	private byte maintenanceState;

	/**
	 * baselineConfigIdx starts at -1, while curDayIdx, lastSampleTS and pdDayType keep their
	 * defaults, so an init method must run before samples or day changes are fed in.
	 */
	public MovingBaselineData(){
		this.isBDInActive = false;
		nextDayTime = 0;
		conditionRefCount = 0;
		baselineConfigIdx = -1;
		isCurrDayTypeSet = false;
		cycleComplete = false;
		arrBaselineTierData = null;
		numVectorUnderMaintenance = 0;
		maintenanceState = 0;
	}
	
	public long getConditionRefCount() {
		return conditionRefCount;
	}
	public void incConditionRefCount() {
		this.conditionRefCount++;
	}
	public void setConditionRefCount(long conditionRefCount) {
		this.conditionRefCount = conditionRefCount;
	}
	/**
	 * Stops at zero, so extra releases can't drive the count negative.
	 */
	public void decConditionRefCount() {
		if(conditionRefCount > 0)
			this.conditionRefCount--;
	}

	public boolean isBDInActive() {
		return isBDInActive;
	}

	public void setBDInActive(boolean isBDInActive) {
		this.isBDInActive = isBDInActive;
	}

	public long getNextDayTime() {
		return nextDayTime;
	}
	public void setNextDayTime(long nextDayTime) {
		this.nextDayTime = nextDayTime;
	}

	public short getCurDayIdx() {
		return curDayIdx;
	}
	public void setCurDayIdx(short i) {
		this.curDayIdx = i;
	}
	
	public short getBaselineConfigIdx() {
		return baselineConfigIdx;
	}
	public void setBaselineConfigIdx(short baselineConfigIdx) {
		this.baselineConfigIdx = baselineConfigIdx;
	}
	
	public long getLastSampleTS() {
		return lastSampleTS;
	}
	public void setLastSampleTS(long lastSampleTS) {
		this.lastSampleTS = lastSampleTS;
	}
	
	public boolean isCurrDayTypeSet() {
		return isCurrDayTypeSet;
	}
	public void setCurrDayTypeSet(boolean isCurrDayTypeSet) {
		this.isCurrDayTypeSet = isCurrDayTypeSet;
	}

	public boolean isCycleComplete() {
		return cycleComplete;
	}
	public void setCycleComplete(boolean cycleComplete) {
		this.cycleComplete = cycleComplete;
	}
	
	/**
	 * Returns the live array rather than a copy, so a caller's writes change the day types used by
	 * the day-change and min/max logic here.
	 */
	public short[] getPdDayType() {
		return pdDayType;
	}
	
	public void setArrBaselineTierData(BaselineTierData[] arrBaselineTierData) {
		this.arrBaselineTierData = arrBaselineTierData;
	}

	public BaselineTierData[] getArrBaselineTierData() {
		return arrBaselineTierData;
	}

	/**
	 * The argument is stored as a value in the slot given by the field curDayIdx; despite sharing
	 * that field's name, it is never used as an index.
	 */
	public void setDayType(short curDayIdx) {
		this.pdDayType[this.curDayIdx] = curDayIdx;
	}

	public int getNumVectorUnderMaintenance() {
		return numVectorUnderMaintenance;
	}
	public void incNumVectorUnderMaintenance() {
		this.numVectorUnderMaintenance++;
	}
	public void setNumVectorUnderMaintenance(int numVectorUnderMaintenance) {
		this.numVectorUnderMaintenance = numVectorUnderMaintenance;
	}
	
	public byte getMaintenanceState() {
		return maintenanceState;
	}

	public void setMaintenanceState(byte maintenanceState) {
		this.maintenanceState = maintenanceState;
	}

	/**
	 * Builds numTiers tiers of the same shape. Each initBTD call reallocates pdDayType to the day
	 * count chosen there, so any day types stored earlier are replaced with zeros.
	 */
	public void init(short numTiers, short numDays, byte trendType, short sizeSD) {
		this.arrBaselineTierData = new BaselineTierData[numTiers];
				
		for(int i=0;i<arrBaselineTierData.length;i++) {
				initBTD(i, arrBaselineTierData[i], numDays, trendType, sizeSD);
		}
	}
	
	/**
	 * Chooses the BD shape from trendType: 0 gives 1 season of 1 bucket, 1 gives 1 season of 24
	 * buckets, 3 gives sizeSD seasons over sizeSD day slots, and any other value gives 7 seasons
	 * (plus sizeSD when positive) of 24 buckets. For example trendType 2 with sizeSD 2 gives 9
	 * seasons by 24 hours over numDays slots. The new tier is stored at tierIdx.
	 */
	public void initBTD(int tierIdx, BaselineTierData btd, short numDays, byte trendType, short sizeSD){
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,"initBTD","","","numDays = " + numDays + ", trendType = " + trendType + ", sizeSD = " + sizeSD);

		int numHours = 24;
		short numSeason = 7;
		if(sizeSD > 0 ){
			numSeason += sizeSD;
		}

		if(trendType == 0 || trendType == 1){
			numSeason=1;
			if(trendType == 0){
				numHours = 1;
			}
		}

		// Overrides the sizeSD addition above, so for trend type 3 a sizeSD of 5 gives 5 seasons
		// and 5 slots, not 12 seasons.
		if(trendType == 3){
			numSeason = sizeSD;
			numDays = sizeSD;
		}
		BaselineTierData baselineTierData = new BaselineTierData();
		baselineTierData.init(numDays, numSeason, (short)numHours);
		// Sized by the final day count, so it matches the tier's PD slots even when trend type 3
		// replaced numDays.
		this.pdDayType = new short[numDays];
		this.arrBaselineTierData[tierIdx] = baselineTierData;

		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,"initBTD","","","method end");
	}

	/**
	 * Allocates an empty tier array for load-based baselines. The tiers are then filled one at a
	 * time by initLoadBasedBTD, which needs this array to exist.
	 */
	public void initLoadBasedArray(short numDays, int numTier){
		this.arrBaselineTierData = new BaselineTierData[numTier];
		this.pdDayType = new short[numDays];
	}
	
	/**
	 * Creates one load-based tier with a single season and numBuckets buckets over numDays slots,
	 * stored at tierIdx. tierIdx must lie inside the array built by initLoadBasedArray.
	 */
	public void initLoadBasedBTD(short tierIdx, short numDays, short numBuckets, String tierName){
		String methodName = "initLoadBasedBTD";
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,methodName,"","","Method called. Number of Days = " + numDays + ", tierIdx = " + tierIdx 
					+ ", numBucket = " + numBuckets + ", tierName = " + tierName);
		this.arrBaselineTierData[tierIdx] = new BaselineTierData();
		this.arrBaselineTierData[tierIdx].init(numDays, (short) 1, numBuckets);
		this.arrBaselineTierData[tierIdx].setTierName(tierName);

		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,methodName,"","","method end. Final BaselineTier Object = " + this.arrBaselineTierData[tierIdx]);	
	}

	/**
	 * For each live tier with CD data, adds every bucket's CD count and sum to BD bucket j through
	 * addTierBDCount and addTierBDSum, refreshes that bucket's BD min and max, then clears the CD
	 * bucket so the next sample starts empty. A failing bucket is logged and the loop goes on to
	 * the next one.
	 */
	public void onNewSample(){
		String methodName = "onNewSample";

		if(arrBaselineTierData == null){
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,methodName,"","","BaselineTier Data is null. So returning.");
			return;
		}
		
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,methodName,"","","Total Number of Tiers = " + arrBaselineTierData.length);

		for(int i=0; i<arrBaselineTierData.length; i++){
			// removed tiers are left as null
			if(arrBaselineTierData[i] == null){
				continue;
			}

			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,methodName,"","","Tier Index = " + i + ", Tier Name = " + arrBaselineTierData[i].getTierName());
			
			// A tier without CD buckets has nothing to carry over, so it is skipped rather than
			// failing the whole pass.
			if(arrBaselineTierData[i].getArrCurrDayData() == null){
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className,methodName,"","","Baseline Tier Data, CD data is not available.");
				continue;
			}

			for(int j=0; j<arrBaselineTierData[i].getArrCurrDayData().length; j++){
				try{
					if(AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className,methodName,"","","Baseline Tier Data["+i+"] = " + arrBaselineTierData[i] + "\n at Interval = " + j);
					arrBaselineTierData[i].addTierBDCount(j, arrBaselineTierData[i].getArrCurrDayData()[j].getCount());
					arrBaselineTierData[i].addTierBDSum(j, arrBaselineTierData[i].getArrCurrDayData()[j].getSum());
					arrBaselineTierData[i].setTierBDMin(j);
					arrBaselineTierData[i].setTierBDMax(j);
					arrBaselineTierData[i].clearTierCDData(j);
				} catch(Exception ex){
					Log.stackTraceLog(className,methodName,"","","Exception - ",ex);
				}
			}
		}
	}

	/**
	 * Closes the current day. For each bucket it takes the PD data about to be overwritten in slot
	 * curDayIdx out of the BD row of oldDayType, and adds the finished CD data to the BD row of
	 * currDayType. It then saves CD as the slot's PD and clears CD. Last, it records the slot's
	 * day type, recomputes BD min and max, and advances curDayIdx.
	 */
	public void onDayChange(int numDays, short currDayType, byte trendType){	
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,"onDayChange","","","method called. \n Current Day Index =  " + this.curDayIdx 
					+ ", Total Number of Days = " + numDays + ", current Day Type = " + currDayType);

		if(arrBaselineTierData == null){
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,"onDayChange","","","For Load Based Baseline Data, No Tier Data is available. so returning.");
			return;
		}
		
		// curDayIdx reaches numDays after the last slot was filled. Wrapping here, before any slot
		// is read, makes this call reuse slot 0 and marks that every slot now holds a day.
		if(curDayIdx == numDays){
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,"onDayChange","","","Cycle of total number of days has been complete so setting Day Index to Zero.");
			this.cycleComplete = true;
			curDayIdx = 0;
		}

		short oldDayType = 0;
		short newDayType = currDayType;

		// Only trend types 2 and 3 look up the type the reused slot was stored under; for other
		// trends oldDayType stays 0.
		if(trendType == 2 || trendType == 3){
			oldDayType = this.pdDayType[curDayIdx];
		}

		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,"onDayChange","","","Trend Type = " + trendType + ", Old Day Type = " + oldDayType + ", Current Day Type = " + newDayType);
		
		// Stays false when no tier has CD data. The slot's day type and curDayIdx are then left
		// unchanged, so the same slot is used again next time.
		boolean anyTierUpdated = false;
		for(int i=0; i<this.arrBaselineTierData.length; i++){
			if(arrBaselineTierData[i] == null){
				continue;
			}

			if(arrBaselineTierData[i].getArrCurrDayData() == null){
				continue;
			}

			anyTierUpdated = true;

			for(int j=0;j<arrBaselineTierData[i].getArrCurrDayData().length; j++){
				try{
					// Removal step, worked: a BD average of 10 over count 4, with the reused slot
					// holding sum 20 over count 2, gives count 2 and average (10*4 - 20)/2 = 10.
					// The BD sum field is treated as an average and multiplied back by its count
					// before the slot's raw sum is subtracted.
					long oldCount = arrBaselineTierData[i].getArrBaselineData()[oldDayType][j].getCount();
					long oldIndicesCount = arrBaselineTierData[i].getArrBaselineData()[oldDayType][j].getIndicesCount();
					if(AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className,"onDayChange","","","Old BD Count by old Day type= " + oldCount);
					long newCount = oldCount - arrBaselineTierData[i].getArrPerDayData()[curDayIdx][j].getCount();
					long newIndicesCount = oldIndicesCount - arrBaselineTierData[i].getArrPerDayData()[curDayIdx][j].getIndicesCount();
					if(AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className,"onDayChange","","","New Count = " + newCount);
					arrBaselineTierData[i].setTierBDCount(oldDayType, j, newCount);
					arrBaselineTierData[i].setTierBDIndicesCount(oldDayType, j, newIndicesCount);
					if(AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className,"onDayChange","","","Old Baseline Data = " + arrBaselineTierData[i].getArrBaselineData()[oldDayType][j].getSum() + ", Old PD Data = " + arrBaselineTierData[i].getArrPerDayData()[curDayIdx][j].getSum());
					// A zero count after removal means the row has no data left, so the average is
					// set to 0 instead of dividing by zero.
					if(newCount != 0)
						arrBaselineTierData[i].setTierBDData(oldDayType, j, ((arrBaselineTierData[i].getArrBaselineData()[oldDayType][j].getSum() * oldCount) 
								- arrBaselineTierData[i].getArrPerDayData()[curDayIdx][j].getSum())/newCount);
					else
						arrBaselineTierData[i].setTierBDData(oldDayType, j, 0);
					
					if(AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className,"onDayChange","","","Baseline Data by oldDayType = " + arrBaselineTierData[i].getArrBaselineData()[oldDayType][j].getSum());
					
					// Read after the removal above, so when oldDayType equals newDayType the
					// addition starts from the reduced count and average. Worked: count 2 with
					// average 10, plus CD sum 30 over count 3, gives count 5 and average (10*2 +
					// 30)/5 = 10.
					long prevCount = arrBaselineTierData[i].getArrBaselineData()[newDayType][j].getCount();
					long prevIndicesCount = arrBaselineTierData[i].getArrBaselineData()[newDayType][j].getIndicesCount();
					if(AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className,"onDayChange","","","Previous BD Count by current Day type= " + prevCount);
					long newBDCount = prevCount + arrBaselineTierData[i].getArrCurrDayData()[j].getCount();
					long newBDIndicesCount = prevIndicesCount + arrBaselineTierData[i].getArrCurrDayData()[j].getIndicesCount();
					if(AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className,"onDayChange","","","Before updation Baseline Data = " + arrBaselineTierData[i].getArrBaselineData()[newDayType][j] +
							", Current Day Data = " + arrBaselineTierData[i].getArrCurrDayData()[j] + ", New BD Count = " + newBDCount);
					arrBaselineTierData[i].setTierBDCount(newDayType, j, newBDCount);
					arrBaselineTierData[i].setTierBDIndicesCount(newDayType, j, newBDIndicesCount);
					if(newBDCount != 0)
						arrBaselineTierData[i].setTierBDData(newDayType ,j, ((arrBaselineTierData[i].getArrBaselineData()[newDayType][j].getSum() * prevCount) 
								+ arrBaselineTierData[i].getArrCurrDayData()[j].getSum())/newBDCount);
					else
						arrBaselineTierData[i].setTierBDData(newDayType, j, 0);
					// The finished day replaces the slot's PD data only after the old values were
					// subtracted above. Doing this earlier would subtract the new day from the
					// baseline instead of the expiring one.
					arrBaselineTierData[i].setTierPDData(curDayIdx, j, arrBaselineTierData[i].getArrCurrDayData()[j].getSum());
					arrBaselineTierData[i].setTierPDCount(curDayIdx, j, arrBaselineTierData[i].getArrCurrDayData()[j].getCount());
					arrBaselineTierData[i].setTierPDIndicesCount(curDayIdx, j, arrBaselineTierData[i].getArrCurrDayData()[j].getIndicesCount());
					arrBaselineTierData[i].setTierPDMin(curDayIdx, j, arrBaselineTierData[i].getArrCurrDayData()[j].getMin());
					arrBaselineTierData[i].setTierPDMax(curDayIdx, j, arrBaselineTierData[i].getArrCurrDayData()[j].getMax());

					if(AlertSetting.alertDebugLevel > 0)
						Log.debugLogAlways(className,"onDayChange","","","After updation BaselineData[" + newDayType + "]["+j+"] = "  +arrBaselineTierData[i].getArrBaselineData()[newDayType][j]);
					// Clearing CD last leaves each bucket empty for the next day's samples.
					arrBaselineTierData[i].clearTierCDData(j);
				} catch (Exception ex){
					Log.stackTraceLog(className,"onDayChange","","","Exception - ",ex);
				}
			}
		}
		
		if(anyTierUpdated){
			// Stored before the min/max rescan so that the new day's slot is grouped with
			// currDayType there.
			this.pdDayType[curDayIdx] = currDayType;

			updateMinMaxInBDOnDayChange(currDayType, oldDayType, trendType, numDays);

			// Can leave curDayIdx equal to numDays; the wrap then happens at the start of the next
			// call.
			this.curDayIdx++;
		}
	}

	/**
	 * Rebuilds BD min and max per bucket from the PD slots. For trend types 2 and 3 it scans only
	 * slots whose stored type equals currDayType or oldDayType, and writes each result to that
	 * type's row. For any other trend it scans the first numDays slots and writes to currDayType.
	 */
	private void updateMinMaxInBDOnDayChange(short currDayType, short oldDayType, byte trendType, int numDays) {
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,"updateMinMaxInBDOnDayChange","","","method called. currentDayType= " + currDayType);

		for(int i=0; i<this.arrBaselineTierData.length; i++){
			if(arrBaselineTierData[i] == null){									
				continue;
			}
			
			if(arrBaselineTierData[i].getArrCurrDayData() == null){
				continue;
			}
			
			for(int j=0; j<arrBaselineTierData[i].getArrCurrDayData().length; j++){
				if(AlertSetting.alertDebugLevel > 1)
					Log.debugLogAlways(className,"updateMinMaxInBDOnDayChange","","","Before updation BD min= " + arrBaselineTierData[i].getArrBaselineData()[currDayType][j].getMin() +
							", BD max= " + arrBaselineTierData[i].getArrBaselineData()[currDayType][j].getMax());
				
				if(trendType == 2 || trendType == 3){
					// The sentinels mean no slot seen yet, and the equality checks below let the
					// first matching slot seed each result. If no slot has the type, the sentinel
					// values themselves are written.
					double minValueInBD = Double.MAX_VALUE;
					double maxValueInBD = Double.MIN_VALUE;
					double minValueInBDOld = Double.MAX_VALUE;
					double maxValueInBDOld = Double.MIN_VALUE;
					for(int x=0; x < pdDayType.length; x++){
						if(AlertSetting.alertDebugLevel > 3)
							Log.debugLogAlways(className,"updateMinMaxInBDOnDayChange","","","On setting min & max currentDayType = " + currDayType + ", pdDayType["+x+"]= " + pdDayType[x]);

						if(pdDayType[x] == currDayType){
							double minValueInPD = arrBaselineTierData[i].getArrPerDayData()[x][j].getMin();
							double maxValueInPD = arrBaselineTierData[i].getArrPerDayData()[x][j].getMax();
							if(AlertSetting.alertDebugLevel > 3)
								Log.debugLogAlways(className,"updateMinMaxInBDOnDayChange","","","minValueInPD= "+ minValueInPD + ", maxValueInPD = " + maxValueInPD + ", minValueInBD= " + minValueInBD + ", maxValueInBD = " + maxValueInBD);
							if(minValueInPD < minValueInBD || minValueInBD == Double.MAX_VALUE){
								minValueInBD = minValueInPD;
							}
	
							if(maxValueInPD > maxValueInBD || maxValueInBD == Double.MIN_VALUE){	
								maxValueInBD = maxValueInPD;
							}
						}

						// A separate if, not else-if: when both types are equal, one slot feeds
						// both results, and the two writes below store the same values.
						if(pdDayType[x] == oldDayType){
							double minValueInPD = arrBaselineTierData[i].getArrPerDayData()[x][j].getMin();
							double maxValueInPD = arrBaselineTierData[i].getArrPerDayData()[x][j].getMax();
							if(AlertSetting.alertDebugLevel > 3)
								Log.debugLogAlways(className,"updateMinMaxInBDOnDayChange","","","minValueInPD= "+ minValueInPD + ", maxValueInPD = " + maxValueInPD + ", minValueInBD= " + minValueInBD + ", maxValueInBD = " + maxValueInBD);
							if(minValueInPD < minValueInBDOld || minValueInBDOld == Double.MAX_VALUE){
								minValueInBDOld = minValueInPD;
							}
	
							if(maxValueInPD > maxValueInBDOld || maxValueInBDOld == Double.MIN_VALUE){
								maxValueInBDOld = maxValueInPD;
							}
						}
					}
					arrBaselineTierData[i].setTierBDMin(currDayType, j, minValueInBD);
					arrBaselineTierData[i].setTierBDMax(currDayType, j, maxValueInBD);
					
					arrBaselineTierData[i].setTierBDMin(oldDayType, j, minValueInBDOld);
					arrBaselineTierData[i].setTierBDMax(oldDayType, j, maxValueInBDOld);	
				}else{
					double minValueInBD = Double.MAX_VALUE;
					double maxValueInBD = Double.MIN_VALUE;
					// numDays must not exceed the number of PD slots, or the lookup throws; this
					// method has no catch of its own.
					for(int x=0; x<numDays;x++){
						double minValueInPD = arrBaselineTierData[i].getArrPerDayData()[x][j].getMin();
						double maxValueInPD = arrBaselineTierData[i].getArrPerDayData()[x][j].getMax();
						if(AlertSetting.alertDebugLevel > 3)
							Log.debugLogAlways(className,"updateMinMaxInBDOnDayChange","","","minValueInPD= "+ minValueInPD + ", maxValueInPD = " + maxValueInPD + ", minValueInBD= " + minValueInBD + ", maxValueInBD = " + maxValueInBD);
						if(minValueInPD < minValueInBD || minValueInBD == Double.MAX_VALUE){
							minValueInBD = minValueInPD;
						}
	
						if(maxValueInPD > maxValueInBD || maxValueInBD == Double.MIN_VALUE){
							maxValueInBD = maxValueInPD;
						}
					}
					arrBaselineTierData[i].setTierBDMin(currDayType, j, minValueInBD);
					arrBaselineTierData[i].setTierBDMax(currDayType, j, maxValueInBD);
				}
				
				if(AlertSetting.alertDebugLevel > 1)
					Log.debugLogAlways(className,"updateMinMaxInBDOnDayChange","","","After updation For In DayType BD min= " + arrBaselineTierData[i].getArrBaselineData()[currDayType][j].getMin() +
							", BD max= " + arrBaselineTierData[i].getArrBaselineData()[currDayType][j].getMax() +
							"and Out DayType BD min= " + arrBaselineTierData[i].getArrBaselineData()[oldDayType][j].getMin() +
							", BD max= " + arrBaselineTierData[i].getArrBaselineData()[oldDayType][j].getMax());
			}
		}
	}

	/**
	 * Routes one GraphStats sample into tier loadTierIdx at bucketIndex. The sample is treated as
	 * current-day data when dayIndex is -1, or when its last-sample date equals today's date by
	 * AlertUtility.getDateTS. Otherwise it is filed into day slot dayIndex through
	 * addBDPDSumCountForBadTime. Any exception is logged and not rethrown.
	 */
	public void addSample(boolean useMinMax, GraphStats graphStats, byte trendType, byte bucketIndex, byte loadTierIdx, byte isCallFromBadTime, int dayIndex, byte countIndices){
		try{
			long tillDate = AlertUtility.getDateTS((long)graphStats.getLastSample());
			long pmtoday= AlertUtility.getDateTS(System.currentTimeMillis());
			boolean isCurrDayByDate = tillDate == pmtoday ? true : false;

			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,"addSample","","","Method called. bucketIndex = " + bucketIndex + ", loadTierIdx = " + loadTierIdx + ", isCallFromBadTime = " + isCallFromBadTime + ", dayIndex = " + dayIndex + ", curDayIdx = " + curDayIdx + ", isCurrDayByDate = " + isCurrDayByDate);

			double value = graphStats.getGraphValue();
			// A negative index is rejected before the array is read. An index past the end throws
			// and ends in the catch below.
			if(loadTierIdx < 0 || this.arrBaselineTierData[loadTierIdx] == null){
				Log.errorLog(className,"addSample","","","Either Tier Index is -1 or Tier Data is not Present for Tier Index = " + loadTierIdx);
				return;
			}

			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,"addSample","","","currHour = " + bucketIndex + ", Before BaselineBucketData = " + arrBaselineTierData[loadTierIdx].getArrCurrDayData()[bucketIndex].toString() + ", Current Value = " + value + ", Current Count = " + graphStats.getCount());

			// An empty or NaN value becomes 0 with count 0, so the sample adds no weight and skips
			// the min/max update below.
			if(TimeBasedDataUtils.isEmptyORNaNSample(value)) {
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className,"addSample","","","Value of sample is NaN, it is not valid. curr sample value = " + value);
				value = 0;
				graphStats.setCount(0);
			}

			// a sample of an earlier day goes straight into the per day and baseline data
			if(dayIndex != -1 && !isCurrDayByDate) {
				addBDPDSumCountForBadTime(trendType, loadTierIdx, dayIndex, bucketIndex, value, graphStats.getCount(), graphStats.getMinData(), graphStats.getMaxData(), countIndices);
			} else {

				arrBaselineTierData[loadTierIdx].setTierCDSum(bucketIndex, value);
				arrBaselineTierData[loadTierIdx].setTierCDCount(bucketIndex, graphStats.getCount());

				// When countIndices is 0, the bucket's indices count is set to 1; any other value
				// leaves it as it was.
				if(countIndices == 0){
					arrBaselineTierData[loadTierIdx].setTierCDIndicesCount(bucketIndex,1);
				}

				// With useMinMax the sample's own min and max are used. Otherwise both become the
				// per-count average: a value of 50 with count 5 sets min and max to 10.
				if(graphStats.getCount() > 0){
					if(useMinMax){
						arrBaselineTierData[loadTierIdx].setTierCDMin(bucketIndex, graphStats.getMinData());
						arrBaselineTierData[loadTierIdx].setTierCDMax(bucketIndex, graphStats.getMaxData());
					} else {
						double avgValue = value/graphStats.getCount();
						arrBaselineTierData[loadTierIdx].setTierCDMin(bucketIndex, avgValue);
						arrBaselineTierData[loadTierIdx].setTierCDMax(bucketIndex, avgValue);
					}
				}
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className,"addSample","","","After setting BaselineBucketData for CD = " + arrBaselineTierData[loadTierIdx].getArrCurrDayData()[bucketIndex].toString() + 
							"\n Method End.");
			}
		} catch(Exception ex){
			Log.stackTraceLog(className,"addSample","","","Exception - ",ex);
		}
	}

	/**
	 * Adds a sample of an earlier day to the per day (PD) data of that day
	 * and to the baseline (BD) data of its day type.
	 */
	private void addBDPDSumCountForBadTime(byte trendType, byte loadTierIdx, int dayIndex, byte intervalIdx, double value, long count, double minValue, double maxValue, byte countIndices){
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,"addBDPDSumCountForBadTime","","","method called. loadTierIdx= " + loadTierIdx + ","
					+ "dayIndex= " + dayIndex + ",interval= " + intervalIdx 
					+",currValue= " + value + ",currCount= " + count 
					+",min= " + minValue + ",max= " + maxValue); 
		// A sample with no count leaves the PD and BD sums, counts and ranges untouched; only the
		// indices counts further down can still change.
		if(count > 0){
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className,"addBDPDSumCountForBadTime","","","Before PDData = " + arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx]);
				
				// PD min and max only widen, so a late sample never narrows the day's range.
				double min = arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx].getMin();
				double max = arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx].getMax();
				if(min > minValue){
					arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx].setMin(minValue);
				}
				if(max < maxValue){
					arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx].setMax(maxValue);
				}
				
				// Added rather than set, since the slot may already hold other samples from that
				// day.
				arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx].addSum(value);
				arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx].addCount(count);
				
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className,"addBDPDSumCountForBadTime","","","After PDData = " + arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx]);
				// new BD = (BD * BD count + value) / (BD count + count)
				double newBDValue = ((arrBaselineTierData[loadTierIdx].getArrBaselineData()[pdDayType[dayIndex]][intervalIdx].getSum()*
					arrBaselineTierData[loadTierIdx].getArrBaselineData()[pdDayType[dayIndex]][intervalIdx].getCount()) + value) /
						(arrBaselineTierData[loadTierIdx].getArrBaselineData()[pdDayType[dayIndex]][intervalIdx].getCount() + count);
				// Worked: a BD average of 10 over count 4, plus value 30 with count 2, gives (40 +
				// 30)/6 ≈ 11.67.
				arrBaselineTierData[loadTierIdx].setTierBDData(pdDayType[dayIndex], intervalIdx, newBDValue);
				// Raised only after the new average is stored, because the formula above needs the
				// old count.
				arrBaselineTierData[loadTierIdx].getArrBaselineData()[pdDayType[dayIndex]][intervalIdx].addCount(count);
	
				// For trend types 2 and 3, min and max are rebuilt from every slot sharing
				// dayIndex's day type, so the range reflects that type alone.
				if(trendType == 2 || trendType == 3){
					double minBD = Double.MAX_VALUE;
					double maxBD = Double.MIN_VALUE;
					for(int pd = 0;pd<pdDayType.length;pd++){
						if(pdDayType[pd] == pdDayType[dayIndex]){
							if(minBD > arrBaselineTierData[loadTierIdx].getArrPerDayData()[pd][intervalIdx].getMin()){
								minBD = arrBaselineTierData[loadTierIdx].getArrPerDayData()[pd][intervalIdx].getMin();
							}
							if(maxBD < arrBaselineTierData[loadTierIdx].getArrPerDayData()[pd][intervalIdx].getMax() || maxBD == Double.MIN_VALUE){
								maxBD = arrBaselineTierData[loadTierIdx].getArrPerDayData()[pd][intervalIdx].getMax();
							}
						}
					}
					arrBaselineTierData[loadTierIdx].setTierBDMin(pdDayType[dayIndex], intervalIdx, minBD);
					arrBaselineTierData[loadTierIdx].setTierBDMax(pdDayType[dayIndex], intervalIdx, maxBD);
				}else{
					arrBaselineTierData[loadTierIdx].setTierBDMin(intervalIdx);
					arrBaselineTierData[loadTierIdx].setTierBDMax(intervalIdx);
				}
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className,"addBDPDSumCountForBadTime","","","Atlast BD is = " + arrBaselineTierData[loadTierIdx].getArrBaselineData()[pdDayType[dayIndex]][intervalIdx]);
			}
			
			// Runs even when count is 0, so a sample with no data still adds one index to both the
			// PD slot and its BD row when countIndices is 0.
			if(countIndices == 0){
				arrBaselineTierData[loadTierIdx].getArrPerDayData()[dayIndex][intervalIdx].addIndicesCount(1);
				arrBaselineTierData[loadTierIdx].getArrBaselineData()[pdDayType[dayIndex]][intervalIdx].addIndicesCount(1);
			}
			
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,"addBDPDSumCountForBadTime","","","method end. ");
	}

	/**
	 * Reads one statistic of BD bucket hour in row curDayType: 1 gives the count, 2 the current
	 * sum, 3 the min, 4 the max, 5 the indices count, and any other type the average. Returns -1
	 * when the tier slot is null or when a lookup throws, such as on an out-of-range index.
	 */
	public double getBaselineAvg(short curDayType, byte hour, byte baselineDataType, byte loadTierIdx) {
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className,"getBaselineAvg","","","Method called. Current Day Type = " + curDayType + ", Current Hour = " + hour + ", baselineDataType = " + baselineDataType + ", loadTierIdx = " + loadTierIdx);

		try{
			if(this.arrBaselineTierData[loadTierIdx] == null) {
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className,"getBaselineAvg","","","Baseline Tier Data at index " + loadTierIdx + " is null so returning -1 ");
				return -1;
			}
			
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,"getBaselineAvg","","","Baseline Data["+curDayType+"]["+hour+"]' -> " +  this.arrBaselineTierData[loadTierIdx].getArrBaselineData()[curDayType][hour]);
			
			switch(baselineDataType) {
			case 1 :
				return this.arrBaselineTierData[loadTierIdx].getArrBaselineData()[curDayType][hour].getCount();
			case 2 :
				return this.arrBaselineTierData[loadTierIdx].getArrBaselineData()[curDayType][hour].getCurrentSum();
			case 3 :
				return this.arrBaselineTierData[loadTierIdx].getArrBaselineData()[curDayType][hour].getMin();
			case 4 :
				return this.arrBaselineTierData[loadTierIdx].getArrBaselineData()[curDayType][hour].getMax();
			case 5 :
				return this.arrBaselineTierData[loadTierIdx].getArrBaselineData()[curDayType][hour].getIndicesCount();
			default:
				return this.arrBaselineTierData[loadTierIdx].getArrBaselineData()[curDayType][hour].getAverage();
			}
		} catch(Exception e){
			Log.stackTraceLog(className,"getBaselineAvg","","","Exception - ", e);
		}
		return -1;
	}

	/**
	 * Advances the day slot without touching baseline data. Unlike onDayChange, one call either
	 * wraps or increments, so a call at numDays lands on 0, not 1.
	 */
	public void incCurDayIdx(int numDays) {
		if(curDayIdx == numDays){
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,"onDayChange","","","Cycle of total number of days has been complete so setting Day Index to Zero.");
			this.cycleComplete = true;
			curDayIdx = 0;
		} else
			curDayIdx++;
	}

	private void removeNullTier() {
		String methodName = "removeNullTier";

		try {
			int newLength = 0;

			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,methodName,"","","Before Total Number of Tiers = " + arrBaselineTierData.length);

			for(int i=0; i<arrBaselineTierData.length; i++){
				if(arrBaselineTierData[i] != null){
					newLength ++;
				}
			}

			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,methodName,"","","New Tier Length = " + newLength);

			if(newLength == arrBaselineTierData.length){
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className,methodName,"","","No NULL Tiers is present so don't need to do anything so returning.");
				return;
			}

			BaselineTierData[] newArrBaselineTierData = new BaselineTierData[newLength];
			int newIdx = 0;
			for(int i=0; i<arrBaselineTierData.length; i++){
				if(arrBaselineTierData[i] != null){
					newArrBaselineTierData[newIdx] = arrBaselineTierData[i];
					newIdx ++;
				}
			}

			arrBaselineTierData = newArrBaselineTierData;

			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className,methodName,"","","All NULL Tiers are removed from Baseline Tier Array. New Array Length = " + arrBaselineTierData.length + ", To be Copied Data Length = " + newArrBaselineTierData.length);

		} catch(Exception ex){
			Log.stackTraceLog(className,methodName,"","","Exception - ",ex);
		}
	}

	/**
	 * Nulls only the first tier with a matching name and leaves the slot empty, so other tiers
	 * keep their indices.
	 */
	public void removeBaselineTierData(String tierName){
		for(int i=0; i < arrBaselineTierData.length; i++){
			if(arrBaselineTierData[i] == null)
				continue;

			if(arrBaselineTierData[i].getTierName().equals(tierName)){
				if(AlertSetting.alertDebugLevel > 1)
					Log.debugLogAlways(className,"deleteBaselineTierData","","","Tier matched so going to cleare the reference.");
				arrBaselineTierData[i] = null;
				break;
			}
		}
	}

	/**
	 * Inserts a fresh single-season tier at newLoadTierIdx and shifts that index and later tiers
	 * up by one: inserting at 1 into [A, B] gives [A, new, B]. newLoadTierIdx must lie between 0
	 * and the old length, or the copy throws. An index saved earlier for a shifted tier now names
	 * the tier before it.
	 */
	public void addNewTierInBaselineTierData(String tierName, short totalBucket, short numDay, byte newLoadTierIdx) {
		int newArrLength = arrBaselineTierData.length+1;
		if(AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className,"addNewTierInBaselineTierData","","","tierName = " + tierName + ", totalBucket = " + totalBucket + ", numDay = " + numDay 
					+ ", loadTierIdx = " + newLoadTierIdx + ", Befor Coppy arrBaselineTierData = " + Arrays.toString(arrBaselineTierData));

		BaselineTierData[] newArrBaselineTierData = new BaselineTierData[newArrLength];
		BaselineTierData newBaselineTierData = new BaselineTierData();
		newBaselineTierData.init(numDay, (short)1, totalBucket);
		newBaselineTierData.setTierName(tierName);
		newArrBaselineTierData[newLoadTierIdx] = newBaselineTierData;

		for(int i=0; i < newArrLength; i++){
			if(i < newLoadTierIdx)
				newArrBaselineTierData[i] = this.arrBaselineTierData[i];
			else if(i == newLoadTierIdx)
				newArrBaselineTierData[i] = newBaselineTierData;
			else if(i > newLoadTierIdx)
				newArrBaselineTierData[i] = this.arrBaselineTierData[i-1];
		}

		this.arrBaselineTierData = newArrBaselineTierData;

		if(AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className,"addNewTierInBaselineTierData","","","After Coppy arrBaselineTierData = " + Arrays.toString(arrBaselineTierData));
	}

	/**
	 * Keeps scanning after a match, so it returns the last index whose tier name matches, or -1
	 * when none does; null slots are skipped.
	 */
	public int getBaselineTierDataIdx(String tierName) {
		int index = -1;
		for(int i=0; i<arrBaselineTierData.length; i++){
			if(arrBaselineTierData[i] != null && arrBaselineTierData[i].getTierName().equals(tierName)){
				index = i;
			}
		}
		if(AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className,"getBaselineTierDataIdx","","","Baseline Tier Data Index = " + index);
		return index;
	}

	public void resetConditionRefCount() {
		this.conditionRefCount = 0;
	}

	/**
	 * Clears day tracking so a new cycle starts at slot 0 with every day type 0. It keeps the tier
	 * data, baselineConfigIdx, the inactive flag and the reference count. pdDayType must already
	 * be allocated.
	 */
	public void reset() {
		this.nextDayTime = 0;
	
		for(int i=0;i<pdDayType.length;i++){
			this.pdDayType[i] = 0;
		}
		this.curDayIdx = 0;
		this.lastSampleTS = 0;
		this.isCurrDayTypeSet = false;
		this.cycleComplete = false;
	}

	/**
	 * Labels itself BaselineData and leaves out numVectorUnderMaintenance and maintenanceState.
	 */
	@Override
	public String toString() {
		return "BaselineData [isBDInActive=" + isBDInActive + ", nextDayTime=" + nextDayTime + 
				", conditionRefCount= " + conditionRefCount + ", pdDayType=" + Arrays.toString(pdDayType) + ", curDayIdx=" + curDayIdx 
				+ ", baselineConfigIdx=" + baselineConfigIdx + ", lastSampleTS=" + lastSampleTS + ", isCurrDayTypeSet=" + isCurrDayTypeSet 
				+ ", cycleComplete=" + cycleComplete + ", arrBaselineTierData=" + Arrays.toString(arrBaselineTierData) + "]";
	}
}
