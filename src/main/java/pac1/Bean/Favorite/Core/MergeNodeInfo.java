package pac1.Bean.Favorite.Core;

import java.io.Serializable;

/**
 * A node of a merged group: its graphs and its type (1 merge group, 2 derived graph, 3 dual
 * axis line, 4 dual axis bar, 5 line stacked).
 */
public class MergeNodeInfo implements Serializable {

	private static final long serialVersionUID = 8121006244420335573L;

	private MergeGraphInfo mergeGraphInfo = null;
	private byte nodeType = 0;

	public MergeGraphInfo getMergeGraphInfo() {
		return mergeGraphInfo;
	}

	public byte getNodeType() {
		return nodeType;
	}

	public void setAllArgs(MergeGraphInfo mergeGraphInfo, byte nodeType) {
		this.mergeGraphInfo = mergeGraphInfo;
		this.nodeType = nodeType;
	}
}
