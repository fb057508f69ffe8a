package pac1.Bean.Percentile;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A percentile request for one test run: its panels, and after PercentileDataProcessor has run,
 * the percentiles per panel data key and graph vector ("dataKey|graph key").
 */
public class PercentileDataDTO {
	private int testRun;
	private ArrayList<PanelDataInfo> requestedPanelDataList;
	private int debugLevel;
	private byte graphType = 0;
	private LinkedHashMap<String, PercentileInfo> percentileDataMap = new LinkedHashMap<String, PercentileInfo>();

	public PercentileDataDTO(int testRun, ArrayList<PanelDataInfo> requestedPanelDataList, int debugLevel) {
		this.testRun = testRun;
		this.requestedPanelDataList = requestedPanelDataList;
		this.debugLevel = debugLevel;
	}

	public int getTestRun() {
		return testRun;
	}

	public ArrayList<PanelDataInfo> getRequestedPanelDataList() {
		return requestedPanelDataList;
	}

	/** 0 for the run's own graphs. */
	public void setGraphType(byte graphType) {
		this.graphType = graphType;
	}

	public LinkedHashMap<String, PercentileInfo> getPercentileDataMap() {
		return percentileDataMap;
	}
}
