/*
 * Links a transaction name, the tier it maps to and a graph name with that graph's BTStats.
 * Equality and hashing use only the three names, so two entries with different stats count as the
 * same key. merge folds another entry's stats into this one's through BTStats.merge, using a
 * TierMap.
 */
package pac1.Bean.KPI.dto;

import pac1.Bean.Log;
import pac1.Bean.TierMap;

public class TransInfo {

	private static String className = "TransInfo";
	String transName=null;
	String mappedTierName;
	String graphName=null;
	/**
	 * Not part of equals or hashCode, so changing the stats does not move an entry in a hash-based
	 * collection.
	 */
	BTStats graphStats=null;
	
	public String getTransName() {
		return transName;
	}
	public void setTransName(String transName) {
		this.transName = transName;
	}
	public String getMappedTierName() {
		return mappedTierName;
	}
	public void setMappedTierName(String mappedTierName) {
		this.mappedTierName = mappedTierName;
	}
	public String getGraphName() {
		return graphName;
	}
	public void setGraphName(String graphName) {
		this.graphName = graphName;
	}
	public BTStats getGraphStats() {
		return graphStats;
	}
	public void setGraphStats(BTStats graphStats) {
		this.graphStats = graphStats;
	}
	
	/**
	 * Merges oldObj's stats into this object's graphStats. Any exception, including one from a
	 * null graphStats, is logged and not thrown.
	 */
	public void merge(TransInfo oldObj,TierMap tierMap){
		try{
			graphStats.merge(oldObj.graphStats, tierMap);
			
		}catch (Exception e) {
			Log.stackTraceLog(className, "merge", "", "", "Exception :", e);
		}
	}
	
	/**
	 * Compares the three names, treating two nulls as equal. The exact-class test means an
	 * instance of a subclass never equals a plain TransInfo.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TransInfo other = (TransInfo) obj;
		if (graphName == null) {
			if (other.graphName != null)
				return false;
		} else if (!graphName.equals(other.graphName))
			return false;
		if (mappedTierName == null) {
			if (other.mappedTierName != null)
				return false;
		} else if (!mappedTierName.equals(other.mappedTierName))
			return false;
		if (transName == null) {
			if (other.transName != null)
				return false;
		} else if (!transName.equals(other.transName))
			return false;
		return true;
	}

	/**
	 * Combines the same three names as equals, with 31 as the multiplier and 0 for a null name, so
	 * objects that are equal get the same hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((graphName == null) ? 0 : graphName.hashCode());
		result = prime * result + ((mappedTierName == null) ? 0 : mappedTierName.hashCode());
		result = prime * result + ((transName == null) ? 0 : transName.hashCode());
		return result;
	}
	
	
}
