/*
 * Holds one parsed gdf group as a serializable value, with defaults of "", -1 and false until they
 * are set; groupId has no setter, so only the six-argument constructor can change it.
 */
package pac1.Bean.GraphName;

import java.io.Serializable;

/**
 * One Group line of a gdf: Group|name|id|vector or scalar|number of graphs|number of vectors|
 * hierarchical component|metrics name|description (see GraphNameUtils.createGroupInfoBean).
 */
public class GroupInfoBean implements Serializable {

	/**
	 * A fixed id keeps serialized objects readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -3121507316472520167L;

	private String groupName = "";
	/**
	 * Stays -1 when the no-argument constructor is used.
	 */
	private int groupId = -1;
	/**
	 * True for a vector group, false for a scalar one.
	 */
	private boolean groupTypeVector = false;
	private String hierarchicalComponent = "";
	private String metricsName = "";
	private String groupDescription = "";

	/** A group whose fields the caller sets. */
	public GroupInfoBean() {
	}

	/**
	 * Stores the values as given, without checks, so null strings replace the "" defaults.
	 */
	public GroupInfoBean(String groupName, int groupId, boolean groupTypeVector, String hierarchicalComponent, String metricsName, String groupDescription) {
		this.groupName = groupName;
		this.groupId = groupId;
		this.groupTypeVector = groupTypeVector;
		this.hierarchicalComponent = hierarchicalComponent;
		this.metricsName = metricsName;
		this.groupDescription = groupDescription;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupId() {
		return groupId;
	}

	public boolean isGroupTypeVector() {
		return groupTypeVector;
	}

	public String getHierarchicalComponent() {
		return hierarchicalComponent;
	}

	public String getMetricsName() {
		return metricsName;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupTypeVector(boolean groupTypeVector) {
		this.groupTypeVector = groupTypeVector;
	}

	public void setHierarchicalComponent(String hierarchicalComponent) {
		this.hierarchicalComponent = hierarchicalComponent;
	}

	public void setMetricsName(String metricsName) {
		this.metricsName = metricsName;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	@Override
	public String toString() {
		// Leaves out the component, metrics name and description, e.g. "GroupName = G1, GroupId =
		// 5, Vector = true".
		return "GroupName = " + groupName + ", GroupId = " + groupId + ", Vector = " + groupTypeVector;
	}
}
