package pac1.Bean.GraphName;

import java.io.Serializable;

/**
 * Everything a gdf says about one group: its group bean, its graph beans in gdf order and the
 * graph ids, vector ids and data offsets kept in GraphNameCommonInfo.
 */
public class GroupGraphInfo implements Serializable {

	private static final long serialVersionUID = 7707005914734093164L;

	private GroupInfoBean groupInfoBean = null;
	private GraphInfoBean[] graphInfoBeanArr = null;
	private GraphNameCommonInfo graphNameCommonInfo = null;

	/** A group whose beans the caller sets. */
	public GroupGraphInfo() {
	}

	public GroupGraphInfo(GroupInfoBean groupInfoBean, GraphInfoBean[] graphInfoBeanArr, GraphNameCommonInfo graphNameCommonInfo) {
		this.groupInfoBean = groupInfoBean;
		this.graphInfoBeanArr = graphInfoBeanArr;
		this.graphNameCommonInfo = graphNameCommonInfo;
	}

	/**
	 * The beans are immutable and shared; the graph bean array and the common info (with its
	 * arrays and index map) are copied.
	 */
	public GroupGraphInfo getCloneGroupGraphInfoObj() {
		GraphInfoBean[] cloneArr = null;
		if (graphInfoBeanArr != null)
			cloneArr = graphInfoBeanArr.clone();
		GraphNameCommonInfo cloneCommonInfo = null;
		if (graphNameCommonInfo != null)
			cloneCommonInfo = graphNameCommonInfo.getCloneGraphNameCommonInfo();
		return new GroupGraphInfo(groupInfoBean, cloneArr, cloneCommonInfo);
	}

	public GroupInfoBean getGroupInfoBean() {
		return groupInfoBean;
	}

	public void setGroupInfoBean(GroupInfoBean groupInfoBean) {
		this.groupInfoBean = groupInfoBean;
	}

	public GraphInfoBean[] getGraphInfoBeanArr() {
		return graphInfoBeanArr;
	}

	public void setGraphInfoBeanArr(GraphInfoBean[] graphInfoBeanArr) {
		this.graphInfoBeanArr = graphInfoBeanArr;
	}

	public GraphNameCommonInfo getGraphNameCommonInfo() {
		return graphNameCommonInfo;
	}

	public void setGraphNameCommonInfo(GraphNameCommonInfo graphNameCommonInfo) {
		this.graphNameCommonInfo = graphNameCommonInfo;
	}
}
