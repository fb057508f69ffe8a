/*
 * Describes one merged group of a favorite as a serializable bean. numOfGraphs and nodeType are
 * stored exactly as their setters give them and are not derived from or checked against the node
 * array.
 */
package pac1.Bean.Favorite.Core;

import java.io.Serializable;

/**
 * A merged group of a favorite (graphs of several groups shown together): its name,
 * description, id, node type, number of graphs and its nodes.
 */
public class MergeInfo implements Serializable {

	private static final long serialVersionUID = -1629484283738815449L;

	/**
	 * Empty strings by default, so the getters return "" rather than null before any set.
	 */
	private String mergeGroupName = "";
	private String mergeGroupDesc = "";
	/**
	 * Stays -1 until an id is set.
	 */
	private int mergeGroupId = -1;
	private byte nodeType = 0;
	private int numOfGraphs = 0;
	private MergeNodeInfo[] arrMergeNodeInfo = null;

	public String getMergeGroupName() {
		return mergeGroupName;
	}

	public void setMergeGroupName(String mergeGroupName) {
		this.mergeGroupName = mergeGroupName;
	}

	public String getMergeGroupDesc() {
		return mergeGroupDesc;
	}

	public void setMergeGroupDesc(String mergeGroupDesc) {
		this.mergeGroupDesc = mergeGroupDesc;
	}

	public int getMergeGroupId() {
		return mergeGroupId;
	}

	public void setMergeGroupId(int mergeGroupId) {
		this.mergeGroupId = mergeGroupId;
	}

	public void setNodeType(byte nodeType) {
		this.nodeType = nodeType;
	}

	public void setNumOfGraphs(int numOfGraphs) {
		this.numOfGraphs = numOfGraphs;
	}

	/**
	 * Returns the stored array itself, so changes to its elements change this group.
	 */
	public MergeNodeInfo[] getArrMergeNodeInfo() {
		return arrMergeNodeInfo;
	}

	public void setArrMergeNodeInfo(MergeNodeInfo[] arrMergeNodeInfo) {
		this.arrMergeNodeInfo = arrMergeNodeInfo;
	}
}
