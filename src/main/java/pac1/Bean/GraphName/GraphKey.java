/*
 * Acts as a composite map key built from a byte id and an int index; equals and hashCode both use
 * exactly those two fields, so any two keys holding the same pair find the same map entry.
 */
package pac1.Bean.GraphName;

import java.io.Serializable;

import pac1.Bean.Log;

public class GraphKey implements Serializable {
	private static final long serialVersionUID = -6547368039982210842L;
	private final String className = "GraphKey";
	private byte graphId;
	private int vectorNameIdx;

	public GraphKey(byte grpId, int vectorIdx) {
		this.graphId = grpId;
		this.vectorNameIdx = vectorIdx;
	}

	public GraphKey() {
	};

	/**
	 * Example: graphId 2 and vectorNameIdx 5 give 31*1+2 = 33, then 31*33+5 = 1028.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + graphId;
		result = prime * result + vectorNameIdx;
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}

		// Comparing runtime classes means an instance of a subclass never equals a plain GraphKey.
		if (getClass() != obj.getClass()) {
			return false;
		}

		GraphKey other = (GraphKey) obj;
		if (graphId != other.graphId) {
			return false;
		}

		if (vectorNameIdx != other.vectorNameIdx) {
			return false;
		}

		return true;
	}

	public GraphKey getClone() {
		try {
			GraphKey cloneGraphKey = new GraphKey();
			cloneGraphKey.graphId = this.graphId;
			cloneGraphKey.vectorNameIdx = this.vectorNameIdx;
			return cloneGraphKey;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getClone", "", "", "Exception - ", e);
		}
		return null;
	}

	@Override
	public String toString() {
		return "GraphKey [graphId=" + graphId + ", vectorNameIdx=" + vectorNameIdx + "]";
	}

}
