/*
 * Holds the settings of one graph or widget in a report template: the graph name and keys, a
 * percentile matrix, a scale value, single and nested lists of graph information, graph and chart
 * type codes, legend and zoom options, chart options, threshold strings, formula type, widget id,
 * layout string and widget type. It has no logic beyond accessors. Defaults mark "unset": ids and
 * type codes use -1, thresholds use "NA", the formula type is "0", and the legend position is
 * "center". The chart options object is created per instance. toString reports only the graph
 * name.
 */
package pac1.Bean.Reports;

import java.util.ArrayList;

import pac1.Bean.GraphUniqueKeyDTO;

public class ReportTemplateGraphInfo {
	private String graphName  =null;
	private GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = null;
	/**
	 * A two-level int array that stays null until set; the setter stores the given array without
	 * copying it.
	 */
	private int[][] arrPercentile = null;
	/**
	 * A byte, so scale values must fit in -128..127; it is 0 until set.
	 */
	private byte scaleValue = 0;
	private ArrayList<GraphInformation> graphInformationList = null;
	
	/**
	 * A nested list kept apart from graphInformationList; no code here keeps the two in step.
	 */
	private ArrayList<ArrayList<GraphInformation>> graphInfoMultiList = null;
	private int graphType = -1;
	private int chartType = -1;
	private boolean showLegendOnWidget = false;
	private String showLegendPosition = "center";
	/**
	 * Built eagerly, so getReportHighChartOptions returns an object on a new instance unless the
	 * setter is given null.
	 */
	private ReportHighchartOptionsDTO reportHighChartOptions = new ReportHighchartOptionsDTO();
	private String [] zoomPercentileIndex = null;
	private boolean isZoomOnPanel = false;
	/**
	 * Stays -1 until set.
	 */
	private int pctOrSlabValue = -1;
	/**
	 * "NA" is the same text the template converter in this package treats as "no threshold" when
	 * it reads template lines.
	 */
	private String minThresold = "NA";
	private String majorThresold = "NA";
	private String criticalThresold = "NA";
	/**
	 * Kept as a string; "0" is also what the converter assigns to normal graphs.
	 */
	private String formulaType = "0";
	private int widgetID = -1;
	private String  layoutObject = null;
    /**
     * New instances count as graph widgets unless setWidgetType changes this.
     */
    private int  widgetType = ReportUtils.GRAPH_TYPE_WIDGET_SECTION;
	public int getGraphType() {
		return graphType;
	}
	public void setGraphType(int graphType) {
		this.graphType = graphType;
	}
	public boolean isShowLegendOnWidget() {
		return showLegendOnWidget;
	}
	public void setShowLegendOnWidget(boolean showLegendOnWidget) {
		this.showLegendOnWidget = showLegendOnWidget;
	}
	public String getShowLegendPosition() {
		return showLegendPosition;
	}
	public void setShowLegendPosition(String showLegendPosition) {
		this.showLegendPosition = showLegendPosition;
	}
	public String getMinThresold() {
		return minThresold;
	}
	public void setMinThresold(String minThresold) {
		this.minThresold = minThresold;
	}
	public String getMajorThresold() {
		return majorThresold;
	}
	public void setMajorThresold(String majorThresold) {
		this.majorThresold = majorThresold;
	}
	public String getCriticalThresold() {
		return criticalThresold;
	}
	public void setCriticalThresold(String criticalThresold) {
		this.criticalThresold = criticalThresold;
	}
	public int getChartType() {
		return chartType;
	}
	public void setChartType(int chartType) {
		this.chartType = chartType;
	}
	public String getGraphName()
	{
		return graphName;
	}
	public void setGraphName(String graphName)
	{
		this.graphName = graphName;
	}
	public int[][] getArrPercentile()
	{
		return arrPercentile;
	}
	/**
	 * Stores the caller's array as is, so the caller and this object share it.
	 */
	public void setArrPercentile(int[][] arrInt)
	{
		this.arrPercentile = arrInt;
	}
	public GraphUniqueKeyDTO[] getArrGraphUniqueKeyDTO()
	{
		return arrGraphUniqueKeyDTO;
	}
	public void setArrGraphUniqueKeyDTO(GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO)
	{
		this.arrGraphUniqueKeyDTO = arrGraphUniqueKeyDTO;
	}
	public ReportHighchartOptionsDTO getReportHighChartOptions() {
		return reportHighChartOptions;
	}
	public void setReportHighChartOptions(ReportHighchartOptionsDTO reportHighChartOptions) {
		this.reportHighChartOptions = reportHighChartOptions;
	}
	/**
	 * Only the graph name appears, so logging this object shows none of the other settings.
	 */
	@Override
	public String toString() {
		return "ReportTemplateGraphInfo [graphName = " + graphName + "]";
	}
	public byte getScaleValue() {
		return scaleValue;
	}
	public void setScaleValue(byte scaleValue) {
		this.scaleValue = scaleValue;
	}
	public ArrayList<GraphInformation> getGraphInformationList() {
		return graphInformationList;
	}
	public void setGraphInformationList(ArrayList<GraphInformation> graphInformationList) {
		this.graphInformationList = graphInformationList;
	}
	public String[] getZoomPercentileIndex() {
		return zoomPercentileIndex;
	}
	public void setZoomPercentileIndex(String[] zoomPercentileIndex) {
		this.zoomPercentileIndex = zoomPercentileIndex;
	}
	public boolean isZoomOnPanel() {
		return isZoomOnPanel;
	}
	/**
	 * The parameter has the same name as the field, so this. is needed for the assignment to reach
	 * the field.
	 */
	public void setZoomOnPanel(boolean isZoomOnPanel) {
		this.isZoomOnPanel = isZoomOnPanel;
	}
	public int getPctOrSlabValue() {
		return pctOrSlabValue;
	}
	public void setPctOrSlabValue(int pctOrSlabValue) {
		this.pctOrSlabValue = pctOrSlabValue;
	}
	 
	public String getFormulaType() {
		return formulaType;
	}
	public void setFormulaType(String formulaType) {
		this.formulaType = formulaType;
	}
	public ArrayList<ArrayList<GraphInformation>> getGraphInfoMultiList() {
		return graphInfoMultiList;
	}

	public void setGraphInfoMultiList(
			ArrayList<ArrayList<GraphInformation>> graphInfoMultiList) {
		this.graphInfoMultiList = graphInfoMultiList;
	}
	public int getWidgetID() {
		return widgetID;
	}
	public void setWidgetID(int widgetID) {
		this.widgetID = widgetID;
	}
	public String getLayoutObject() {
		return this.layoutObject;
	}
	public void setLayoutObject(String layoutObject) {
		this.layoutObject = layoutObject;
	}
	public int getWidgetType() {
		return widgetType;
	}
	public void setWidgetType(int widgetType) {
		this.widgetType = widgetType;
	}
}
