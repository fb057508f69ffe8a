/*
 * Keeps one vector group's statistics for a condition: current and previous values folded by an
 * update method code, a vector total, a satisfied flag, a baseline value and the list of vector
 * names. It also keeps a transient ring buffer of per-sample vector counts.
 * initVectorCountStructure sizes the buffer, and each addVectorCountEachSample call writes the
 * vector list size into the next slot and updates the current and previous count averages from it.
 * A ready state records whether the buffer has wrapped once and then been written again. Only the
 * non-transient fields survive Java serialization and copying.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Log;

/**
 * This Class stores the each vector's statistics value stored in conditionCommonVectorMap of {@link ConditionDTO}.
 *
 */
public class ConditonCommonVectorData implements Serializable {
    private static final long serialVersionUID = 805443213344885L;
    private static String className = "ConditonCommonVectorData";
    private double currentValue = 0;
    private double prevValue = 0;
    private double totalVector = 0;
    private boolean satisfied = false; // for vector under condition
    private double baselineValue = 0;
    private transient byte threshType = -1;
    private transient byte commonVecReadyState = 0; // 0: Init / 1: Valid Values till Now / 2: Valid Values for last N samples
    /**
     * Null until initVectorCountStructure runs, including on copies and deserialized objects.
     */
    private transient long arrLastNSVectorCount[];
    private transient int currIndex = 0;
    private transient int numSamples = 0;
    private transient double prevIndicesCountAvg = 0.0D;
    private transient long prevIndicesCount = 0;
    private transient double currIndicesCountAvg = 0.0D;
    private transient long currIndicesCount = 0;
    private transient byte fixedMovingUpdated = 0;

    private ArrayList<String> vectorList = new ArrayList<String>();

    /**<br> Creates and returns a copy of the values and vector list of this ConditonCommonVectorData Object</br>
     *
     * @return Copy of ConditonCommonVectorData object.
     */
    public ConditonCommonVectorData copyConditonCommonVectorData(){
        // The new object runs its own initializers, so its ring buffer fields start unset
        // (threshType -1, state 0, no array). Only the five values and the vector list are carried
        // over.
        ConditonCommonVectorData obj=new ConditonCommonVectorData();
        obj.currentValue=this.currentValue;
        obj.prevValue=this.prevValue;
        obj.totalVector=this.totalVector;
        obj.satisfied=this.satisfied;
        obj.baselineValue=this.baselineValue;

        ArrayList<String> tmpVectorList=new ArrayList<String>();

        int vlSize=vectorList.size();

        int i;
        for(i=0;i<vlSize;i++)
            tmpVectorList.add(new String(this.vectorList.get(i)));
        obj.vectorList =tmpVectorList;

        return obj;
    }

    /**
     * Initializes the Vector Count Structure
     * @param numSamples: number of sample
     * @param threshType: condition threshold type
     */
    public void initVectorCountStructure(int numSamples, byte threshType) {
        // numSamples must be at least 1, since addVectorCountEachSample writes slot 0. Calling
        // again replaces the array with zeros but keeps currIndex and the ready state.
        this.numSamples = numSamples;
        this.threshType = threshType;
        this.arrLastNSVectorCount = new long[numSamples];
        if (AlertSetting.alertDebugLevel > 3) {
            Log.debugLogAlways(className, "initVectorCountStructure", "", "", "numSamples = " + numSamples + ",threshType = " + threshType + ",currIndex = " + currIndex + ",arrLastNSVectorCount = " + Arrays.toString(arrLastNSVectorCount) + ",fixedMovingUpdated = " + fixedMovingUpdated);
        }
    }

    /**
     * Stores the total number of indices in the sample
     */
    public void addVectorCountEachSample() {

        // The previous count and previous average are taken before the new sample is written, so
        // they describe the buffer as it stood after the last call.
        prevIndicesCount = currIndicesCount;
        // For threshold types 5 and 6 prevIndicesCountAvg is not refreshed here and keeps any
        // value set through its setter.
        if (threshType != 5 && threshType != 6) {
            if(commonVecReadyState > 0) { // update prevIndicesCountAvg only when valid value available
                prevIndicesCountAvg = getMovingAvgIndicesCount();
            }
        }

        // The sample is the current size of vectorList, so the list has to reflect this sample
        // before the call.
        arrLastNSVectorCount[currIndex] = getVectorList().size();//sub index for which common data available
        currIndicesCount = arrLastNSVectorCount[currIndex];

        currIndex++;

        currIndicesCountAvg = getMovingAvgIndicesCount();

        // This is checked before the wrap test, so the state moves from 0 to 1 on the call that
        // fills the last slot and from 1 to 2 on the next call. Example with numSamples 3: calls
        // one and two leave state 0, call three sets state 1 and currIndex 0, and call four sets
        // state 2.
        if (commonVecReadyState == 1) {
            commonVecReadyState = 2; // change state to all N sample
        }
        if (currIndex == numSamples) {
            if (commonVecReadyState == 0) {
                commonVecReadyState = 1; // change state to availabe till now
            }
            currIndex = 0;
        }
        if (AlertSetting.alertDebugLevel > 3)
            Log.debugLogAlways(className, "addVectorCountEachSample", "", "", "currIndex= " + currIndex + ",arrLastNSVectorCount= " + Arrays.toString(arrLastNSVectorCount) + ",currIndicesCountAvg= " + currIndicesCountAvg + ",prevIndicesCountAvg= " + prevIndicesCountAvg);
    }

    /**
     * Returns the slot written by the latest addVectorCountEachSample, stepping back across the
     * wrap: with numSamples 4 and currIndex 0 it gives 3. Before any sample it also gives
     * numSamples-1.
     */
    public int getPreviousIndex(){
        int index = 0;
        if (currIndex == 0) {
            index = numSamples -1;
        }
        else {
            index = currIndex - 1;
        }
        return index;
    }

    /**
     * Calculates and returns the moving average value of indices count
     * @return moving values
     */
    public double getMovingAvgIndicesCount() {
        double sum = 0;
        int currentIndex = 0;
        // threshold type 5 averages only the samples filled so far until the buffer is complete
        if (threshType == 5 && commonVecReadyState == 0)
            currentIndex = currIndex;
        else
            currentIndex = arrLastNSVectorCount.length;

        for (int i = 0; i < currentIndex; i++)
            sum += arrLastNSVectorCount[i];
        // A divisor of 0 (type 5, state 0, no sample yet) makes the double division return NaN.
        return (sum / currentIndex);
    }

    public byte getCommonVecReadyState() {
        return commonVecReadyState;
    }

    public void setCommonVecReadyState(byte commonVecReadyState) {
        this.commonVecReadyState = commonVecReadyState;
    }

    /**
     * Stored as long and returned widened to double.
     */
    public double getPrevIndicesCount() {
        return prevIndicesCount;
    }
    public void setPrevIndicesCount(long prevIndicesCount) {
        this.prevIndicesCount = prevIndicesCount;
    }

    public double getCurrIndicesCount() {
        return currIndicesCount;
    }

    public void setCurrIndicesCount(long currIndicesCount) {
        this.currIndicesCount = currIndicesCount;
    }

    public byte getFixedMovingUpdated() {
        return fixedMovingUpdated;
    }

    public void setFixedMovingUpdated(byte fixedMovingUpdated) {
        this.fixedMovingUpdated = fixedMovingUpdated;
    }

    public double getPrevIndicesCountAvg() {
        return prevIndicesCountAvg;
    }

    public void setPrevIndicesCountAvg(double prevIndicesCountAvg) {
        this.prevIndicesCountAvg = prevIndicesCountAvg;
    }

    public double getCurrIndicesCountAvg() {
        return currIndicesCountAvg;
    }

    public void setCurrIndicesCountAvg(double currIndicesCountAvg) {
        this.currIndicesCountAvg = currIndicesCountAvg;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public double getPrevValue() {
        return prevValue;
    }

    public double getTotalVector() {
        return totalVector;
    }

    /**
     * Codes 0, 1 and 2 add value to the stored value and divide by totalVector: stored 4, value 6
     * and totalVector 2 give 5, and a totalVector of 0 gives 0. Codes 3 and 4 keep the minimum or
     * maximum and treat 0 as no value yet, so a stored 0 is always replaced. Code 5 overwrites,
     * and any other code leaves the value unchanged.
     */
    public void updateCurrentValue(double value, byte UDMethod) {
        if (UDMethod == 0 || UDMethod == 2 || UDMethod == 1) {
            if (totalVector == 0) {
                this.currentValue = 0;
            } else
                this.currentValue = (this.currentValue + value) / totalVector;
        } else if (UDMethod == 3) { // keep the minimum
            if ((this.currentValue > value) || this.currentValue == 0) this.currentValue = value;
        } else if (UDMethod == 4) { // keep the maximum
            if ((this.currentValue < value) || this.currentValue == 0) this.currentValue = value;
        } else if (UDMethod == 5) {
            this.currentValue = value;
        }
    }

    /**
     * Same rules as updateCurrentValue, applied to prevValue.
     */
    public void updatePrevValue(double value, byte UDMethod) {
        if (UDMethod == 0 || UDMethod == 2 || UDMethod == 1) {
            if (totalVector == 0) {
                this.prevValue = 0;
            } else
                this.prevValue = (this.prevValue + value) / totalVector;
        } else if (UDMethod == 3) { // keep the minimum
            if ((this.prevValue > value) || this.prevValue == 0) this.prevValue = value;
        } else if (UDMethod == 4) { // keep the maximum
            if ((this.prevValue < value) || this.prevValue == 0) this.prevValue = value;
        } else if (UDMethod == 5) {
            this.prevValue =value;
        }
    }

    public void setPrevValue(double prevValue) {
        this.prevValue = prevValue;
    }

    /**
     * Grows the divisor used by update codes 0 to 2; values computed earlier are not recomputed.
     */
    public void incTotalVector(int totalVectorCount) {
        this.totalVector += totalVectorCount;
    }

    public void setTotalVector(double totalVector) {
        this.totalVector = totalVector;
    }

    public boolean isSatisfied() {
        return satisfied;
    }

    public void setSatisfied(boolean satisfied) {
        this.satisfied = satisfied;
    }

    public double getBaselineValue() {
        return baselineValue;
    }

    public void setBaselineValue(double baselineValue) {
        this.baselineValue = baselineValue;
    }

    public ArrayList<String> getVectorList() {
        return vectorList;
    }

    public void setVectorList(ArrayList<String> vectorList) {
        this.vectorList = vectorList;
    }

    /**
     * Clears only the five persistent values; the vector list, ring buffer, counts and ready state
     * are kept.
     */
    public void reset() {
        this.currentValue = 0;
        this.prevValue = 0;
        this.totalVector = 0;
        this.satisfied = false; // for vector under condition
        this.baselineValue = 0;
    }

    @Override
    public String toString() {
        // Prints only the persistent fields, not the transient buffer state.
        return "ConditonCommonVectorData [currentValue=" + currentValue + ", prevValue=" + prevValue + ", totalVector="
                + totalVector + ", satisfied=" + satisfied + ", baselineValue=" + baselineValue + ", vectorList=" + vectorList
                + "]";
    }
}
