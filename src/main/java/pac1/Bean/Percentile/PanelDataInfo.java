/*
 * Holds one panel's percentile request, filled either field by field through the setters or all at
 * once by setAllParams. PercentileDataProcessor then reads it: it takes the samples of the graph
 * list, and of the graphs the derived expressions use, in the start-to-end window, and keys each
 * result by the data key. The add methods append to the graph and derived lists, creating a list
 * when it is null.
 */
package pac1.Bean.Percentile;

import java.util.ArrayList;

import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.TestRunDataType;

/**
 * One panel's request for percentile data: its graphs, the time window (epoch ms as strings),
 * the phase, the data key of the window and the test run's start time stamp.
 */
public class PanelDataInfo {
	private int debugLevel;
	/**
	 * Stays NA until set. ReportData turns it into a window bound only when it is numeric and the
	 * run data type is SPECIFIED_TIME.
	 */
	private String startTime = "NA";
	private String endTime = "NA";
	/**
	 * Prefix of every key this panel's results get in the percentile map, as "dataKey|graph key"
	 * or "dataKey|formula".
	 */
	private String dataKey;
	private String phaseName = "NA";
	private ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList = new ArrayList<GraphUniqueKeyDTO>();
	/** Derived graph formulas whose percentiles the panel wants too; null when none. */
	private ArrayList<String> derivedExpList = null;
	private ArrayList<Object> uniqueKey = new ArrayList<Object>();
	private TestRunDataType testRunDataType;
	private long testRunStartTimeStamp;

	public PanelDataInfo(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public String getPhaseName() {
		return phaseName;
	}

	public void setPhaseName(String phaseName) {
		this.phaseName = phaseName;
	}

	public ArrayList<GraphUniqueKeyDTO> getGraphUniqueKeyList() {
		return graphUniqueKeyList;
	}

	public void setGraphUniqueKeyList(ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList) {
		this.graphUniqueKeyList = graphUniqueKeyList;
	}

	/** The data sources of the panel (CONTROLLER for the controller's own data). */
	public void setUniqueKey(ArrayList<Object> uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	public TestRunDataType getTestRunDataType() {
		return testRunDataType;
	}

	public void setTestRunDataType(TestRunDataType testRunDataType) {
		this.testRunDataType = testRunDataType;
	}

	public void setTestRunStartTimeStamp(long testRunStartTimeStamp) {
		this.testRunStartTimeStamp = testRunStartTimeStamp;
	}

	/** Sets the whole request at once. */
	public void setAllParams(ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList, ArrayList<String> derivedExpList, String startTime, String endTime,
			String phaseName, TestRunDataType testRunDataType, String dataKey, ArrayList<String> uniqueKeyList, long testRunStartTimeStamp) {
		this.graphUniqueKeyList = graphUniqueKeyList;
		this.derivedExpList = derivedExpList;
		this.startTime = startTime;
		this.endTime = endTime;
		this.phaseName = phaseName;
		this.testRunDataType = testRunDataType;
		this.dataKey = dataKey;
		// Copies the string list into a new Object list, so later changes to the caller's list do
		// not reach this panel; a null list throws here.
		this.uniqueKey = new ArrayList<Object>(uniqueKeyList);
		this.testRunStartTimeStamp = testRunStartTimeStamp;
	}

	public ArrayList<String> getDerivedExpList() {
		return derivedExpList;
	}

	public void setDerivedExpList(ArrayList<String> derivedExpList) {
		this.derivedExpList = derivedExpList;
	}

	public void addGraphUniqueKeyDTO(ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList) {
		// A null list, set through setGraphUniqueKeyList or setAllParams, is replaced by an empty
		// one before appending.
		if (this.graphUniqueKeyList == null)
			this.graphUniqueKeyList = new ArrayList<GraphUniqueKeyDTO>();
		this.graphUniqueKeyList.addAll(graphUniqueKeyList);
	}

	public void addDerivedExpList(ArrayList<String> derivedExpList) {
		if (this.derivedExpList == null)
			this.derivedExpList = new ArrayList<String>();
		this.derivedExpList.addAll(derivedExpList);
	}
}
