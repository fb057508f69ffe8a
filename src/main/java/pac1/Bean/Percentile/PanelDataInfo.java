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
	private String startTime = "NA";
	private String endTime = "NA";
	private String dataKey;
	private String phaseName = "NA";
	private ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList = new ArrayList<GraphUniqueKeyDTO>();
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
}
