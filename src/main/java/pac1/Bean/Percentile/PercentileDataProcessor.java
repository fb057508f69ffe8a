package pac1.Bean.Percentile;

import java.util.ArrayList;
import java.util.Arrays;

import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ReportData;
import pac1.Bean.TimeBasedTestRunData;

/**
 * Fills the percentile data map of each request: for every panel it reads the graphs' samples of
 * the panel's window from the test run's rtg data (ReportData) and takes the percentiles of the
 * samples that have a value (nearest rank).
 */
public class PercentileDataProcessor {
	private static String className = "PercentileDataProcessor";

	public PercentileDataProcessor(PercentileDataDTO[] arrPercentileDataDTO) {
		for (PercentileDataDTO percentileDataDTO : arrPercentileDataDTO) {
			ReportData reportData = new ReportData(percentileDataDTO.getTestRun());
			for (PanelDataInfo panelDataInfo : percentileDataDTO.getRequestedPanelDataList()) {
				ArrayList<GraphUniqueKeyDTO> graphs = panelDataInfo.getGraphUniqueKeyList();
				TimeBasedTestRunData data = reportData.getReqTimeBasedTestRunData(true, panelDataInfo.getStartTime(), panelDataInfo.getEndTime(),
						panelDataInfo.getPhaseName(), -1, 0, false, -1, 9, "netstorm", graphs.toArray(new GraphUniqueKeyDTO[graphs.size()]),
						panelDataInfo.getTestRunDataType());
				for (GraphUniqueKeyDTO graph : graphs) {
					double[] percentiles = getPercentileData(data.getSampleData(graph));
					Log.debugLog(className, "PercentileDataProcessor", "", "", "graph = " + graph + ", samples = " + percentiles[0]);
					percentileDataDTO.getPercentileDataMap().put(panelDataInfo.getDataKey() + "|" + graph.getGraphUniqueKey(), new PercentileInfo(percentiles));
				}
			}
		}
	}

	/** Index 0 the number of samples with a value, index p + 1 their p-th percentile (NaN when there is none). */
	private static double[] getPercentileData(double[] samples) {
		double[] values = (samples == null) ? new double[0] : samples.clone();
		int count = 0;
		for (double value : values)
			if (!Double.isNaN(value))
				values[count++] = value;
		values = Arrays.copyOf(values, count);
		Arrays.sort(values);
		double[] percentiles = new double[102];
		percentiles[0] = count;
		for (int p = 0; p <= 100; p++)
			percentiles[p + 1] = (count == 0) ? Double.NaN : values[Math.max(0, (int) Math.ceil(p * count / 100.0) - 1)];
		return percentiles;
	}
}
