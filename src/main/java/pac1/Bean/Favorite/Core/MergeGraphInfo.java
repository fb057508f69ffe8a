package pac1.Bean.Favorite.Core;

import java.io.Serializable;

/**
 * The graphs of a merged group and the names of the groups it hangs under.
 */
public class MergeGraphInfo implements Serializable {

	private static final long serialVersionUID = -5310611808262315395L;

	private PanelGraphInfo[] panelGraphInfo = null;
	private String[] arrParentNodes = null;

	public PanelGraphInfo[] getPanelGraphInfoArr() {
		return panelGraphInfo;
	}

	public void setPanelGraphInfo(PanelGraphInfo[] panelGraphInfo) {
		this.panelGraphInfo = panelGraphInfo;
	}

	public void setArrParentNodes(String[] arrParentNodes) {
		this.arrParentNodes = arrParentNodes;
	}
}
