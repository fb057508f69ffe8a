/*
 * Carries an int index and a boolean flag as a serializable value, with accessors and a copy
 * method that returns a new, independent instance.
 */
package pac1.Bean.GraphName;

import java.io.Serializable;

import pac1.Bean.Log;

public class GraphInfo implements Serializable {
	private static final long serialVersionUID = -3155346759553553597L;
	private final String className = "GraphInfo";

	/**
	 * Stays -1 only when the no-argument constructor is used; the two-argument constructor always
	 * overwrites it.
	 */
	private int graphDataIndex = -1;
	private boolean vectorStatus;

	public GraphInfo(int graphDataIndex, boolean vectorStatus) {
		this.graphDataIndex = graphDataIndex;
		this.vectorStatus = vectorStatus;
	}

	public int getGraphDataIndex() {
		return graphDataIndex;
	}

	public void setGraphDataIndex(int graphDataIndex) {
		this.graphDataIndex = graphDataIndex;
	}

	public boolean getVectorStatus() {
		return vectorStatus;
	}

	public void setVectorStatus(boolean vectorStatus) {
		this.vectorStatus = vectorStatus;
	}

	public GraphInfo() {
	}

	/**
	 * Builds the copy through the no-argument constructor and the setters; both fields are
	 * primitives, so later changes to the copy never reach this object.
	 */
	public GraphInfo getClone() {
		try {
			GraphInfo cloneGdInsta = new GraphInfo();
			cloneGdInsta.setGraphDataIndex(this.graphDataIndex);
			cloneGdInsta.setVectorStatus(this.vectorStatus);
			return cloneGdInsta;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getCloneVector", "", "", "Exception - ", e);
		}
		return null;
	}

	@Override
	public String toString() {
		return "GraphInfo [graphDataIndex=" + graphDataIndex + ", vectorStatus=" + vectorStatus + "]";
	}
}
