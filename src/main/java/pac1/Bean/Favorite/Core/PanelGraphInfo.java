/*
 * Holds one panel graph, either a derived graph or a normal graph of the test run, with a flag
 * telling which. The flag and the two references are set independently, so callers keep the flag
 * matching the info they fill.
 */
package pac1.Bean.Favorite.Core;

import java.io.Serializable;

/**
 * One graph of a panel: a normal graph of the test run or a derived graph.
 */
public class PanelGraphInfo implements Serializable {

	private static final long serialVersionUID = 6312734593095372853L;

	/**
	 * False by default, so an entry whose flag was never set reads as a normal graph.
	 */
	private boolean derivedGraph = false;
	private DerivedInfo derivedInfo = null;
	private NormalGraphInfo normalGraphInfo = null;

	public boolean isDerivedGraph() {
		return derivedGraph;
	}

	public void setDerivedGraph(boolean derivedGraph) {
		this.derivedGraph = derivedGraph;
	}

	public DerivedInfo getDerivedInfo() {
		return derivedInfo;
	}

	public void setDerivedInfo(DerivedInfo derivedInfo) {
		this.derivedInfo = derivedInfo;
	}

	public NormalGraphInfo getNormalGraphInfo() {
		return normalGraphInfo;
	}

	public void setNormalGraphInfo(NormalGraphInfo normalGraphInfo) {
		this.normalGraphInfo = normalGraphInfo;
	}
}
