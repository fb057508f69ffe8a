/*
 * Identifies baseline data by group ID, graph ID, vector and baseline name, and works as a hash
 * key and as a sort key; it is also Serializable. equals and hashCode cover all four fields and
 * allow nulls. compareTo orders keys by a joined string form, with null-aware tie-breaks.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

public class MovingBaselineDataKey implements Serializable,Comparable<MovingBaselineDataKey>{
	private static final long serialVersionUID = 852741963852741852L;
	private int groupId = -1;
	private int graphId = -1;
	private String vector = null;
	private String baselineName = null;
	
	public int getGroupId() {
		return groupId;
	}
	public int getGraphId() {
		return graphId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setGraphId(int graphId) {
		this.graphId = graphId;
	}
	public void setVector(String vector){
		this.vector = vector;
	}
	
	public String getVector(){
			return vector;
	}
	
	public void setBaselineName(String baselineName) {
		this.baselineName = baselineName;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result	+ ((baselineName == null) ? 0 : baselineName.hashCode());
		result = prime * result + groupId;
		result = prime * result + graphId;
		result = prime * result + ((vector == null) ? 0 : vector.hashCode());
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
		MovingBaselineDataKey other = (MovingBaselineDataKey) obj;
		if (baselineName == null) {
			if (other.baselineName != null)
				return false;
		} else if (!baselineName.equals(other.baselineName))
			return false;
		if (groupId != other.groupId)
			return false;
		if (graphId != other.graphId)
			return false;
		if (vector == null) {
			if (other.vector != null)
				return false;
		} else if (!vector.equals(other.vector))
			return false;
		return true;
	}
	
	/**
	 * Joins the fields with underscores, e.g. group 1, graph 2, vector "v" and baseline "b" give
	 * "1_2_v_b"; a null field becomes "null".
	 */
	private String getStringKey() {
		StringBuffer key = new StringBuffer();
		key.append(groupId).append("_").append(graphId).append("_").append(vector)
		.append("_").append(baselineName);

		return key.toString();
	}
	
	@Override
	public String toString() {
		return "MovingBaselineDataKey [groupId=" + groupId + ", graphId="
				+ graphId + ", vector=" + vector + ", baselineName="
				+ baselineName + "]";
	}
	@Override
	public int compareTo(MovingBaselineDataKey o) {
		// The order is textual, not numeric: group 10 sorts before group 2 because "1" precedes
		// "2".
		int result = getStringKey().compareTo(o.getStringKey());
		// Different fields can yield the same string. Vector "a_b" with baseline "c" and vector
		// "a" with baseline "b_c" both end in "_a_b_c", and a null vector matches the vector
		// "null". Comparing the fields themselves keeps keys that differ in vector or baseline
		// name from comparing as 0.
		if (result == 0)
			result = compareNullable(vector, o.vector);
		if (result == 0)
			result = compareNullable(baselineName, o.baselineName);
		return result;
	}
	
	private static int compareNullable(String a, String b) {
		// A null sorts before any non-null string, and two nulls compare equal.
		if (a == null)
			return (b == null) ? 0 : -1;
		if (b == null)
			return 1;
		return a.compareTo(b);
	}
}
