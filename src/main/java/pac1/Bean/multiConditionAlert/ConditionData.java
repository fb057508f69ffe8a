/*
 * Pairs a condition id with a set of moving graph data indices; equality and hashing use the id
 * alone, so set contents never affect lookups.
 */
package pac1.Bean.multiConditionAlert;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a condition id with the set of moving graph data indices linked to it.
 *
 */
public class ConditionData {
    private int conditionID = -1;
    /**
     * Initial capacity 10 with load factor 0.5 lets the table grow once it is half full; an index
     * added twice is stored once.
     */
    private Set<Integer> movingIndexSet = new HashSet<Integer>(10, (float)0.5);

    public int getConditionID() {
        return conditionID;
    }
    public void setConditionID(int conditionID) {
        this.conditionID = conditionID;
    }

    public Set<Integer> getMovingIndexSet() {
        return movingIndexSet;
    }
    public void setMGDIdx(int movingGraphDataIdx) {
        this.movingIndexSet.add(movingGraphDataIdx);
    }
    public void removeMGDIdx(int mgdIdx){
        // The int is boxed and removed as a value, not as a position; an absent index leaves the
        // set unchanged.
        movingIndexSet.remove(mgdIdx);
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + conditionID;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ConditionData other = (ConditionData) obj;
        if (conditionID != other.conditionID)
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "ConditionData [conditionID=" + conditionID + ", movingIndexSet=" + movingIndexSet + "]";
    }
}
