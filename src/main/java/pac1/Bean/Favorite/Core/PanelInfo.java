package pac1.Bean.Favorite.Core;

import java.io.Serializable;

/**
 * One panel of a favorite: its type (such as 2 for derived graphs, 17 to 20 for dials and
 * meters, with their scale in dialMeterExp), caption, time (dataKey; null for the whole scenario),
 * resolution, scaling and the graphs it shows.
 */
public class PanelInfo implements Serializable {

	private static final long serialVersionUID = -2204838532468573521L;

	private byte panelType = 0;
	private String panelCaption = "";
	private int numOfGraphsOnAPanel = 0;
	private String dialMeterExp = null;
	private String dataKey = null;
	private String resolution = null;
	private byte scaling = 0;
	private byte scalingBySelectedGraph = 0;
	private String xAxisLabel = null;
	private PanelGraphInfo[] arrPanelGraphInfo = null;

	public byte getPanelType() {
		return panelType;
	}

	public void setPanelType(byte panelType) {
		this.panelType = panelType;
	}

	public String getPanelCaption() {
		return panelCaption;
	}

	public void setPanelCaption(String panelCaption) {
		this.panelCaption = panelCaption;
	}

	public int getNumOfGraphsOnAPanel() {
		return numOfGraphsOnAPanel;
	}

	public void setNumOfGraphsOnAPanel(int numOfGraphsOnAPanel) {
		this.numOfGraphsOnAPanel = numOfGraphsOnAPanel;
	}

	public void setDialMeterExp(String dialMeterExp) {
		this.dialMeterExp = dialMeterExp;
	}

	public String getDataKey() {
		return dataKey;
	}

	public String getResolution() {
		return resolution;
	}

	public byte getScaling() {
		return scaling;
	}

	public byte getScalingBySelectedGraph() {
		return scalingBySelectedGraph;
	}

	public String getxAxisLabel() {
		return xAxisLabel;
	}

	public PanelGraphInfo[] getArrPanelGraphInfo() {
		return arrPanelGraphInfo;
	}

	public void setArrPanelGraphInfo(PanelGraphInfo[] arrPanelGraphInfo) {
		this.arrPanelGraphInfo = arrPanelGraphInfo;
	}
}
