package pac1.Bean.Percentile;

import java.util.ArrayList;
import java.util.Arrays;

import pac1.Bean.DerivedDataDTO;
import pac1.Bean.DerivedGraphReportUtils;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ReportData;
import pac1.Bean.TimeBasedTestRunData;

/**
 * Fills the percentile data map of each request: for every panel it reads the samples of the
 * panel's graphs, and of the graphs its derived expressions use, in the panel's window from the
 * test run's rtg data (ReportData), computes the derived expressions over them, and takes the
 * percentiles of the samples that have a value (nearest rank, PercentileDataUtils).
 */
public class PercentileDataProcessor {
	private static String className = "PercentileDataProcessor";
	private PercentileDataDTO[] arrPercentileDataDTO;

	public PercentileDataProcessor(PercentileDataDTO[] arrPercentileDataDTO) {
		this.arrPercentileDataDTO = arrPercentileDataDTO;
		for (PercentileDataDTO percentileDataDTO : arrPercentileDataDTO) {
			ReportData reportData = new ReportData(percentileDataDTO.getTestRun());
			for (PanelDataInfo panelDataInfo : percentileDataDTO.getRequestedPanelDataList()) {
				ArrayList<GraphUniqueKeyDTO> graphs = (panelDataInfo.getGraphUniqueKeyList() == null) ? new ArrayList<GraphUniqueKeyDTO>()
						: panelDataInfo.getGraphUniqueKeyList();
				ArrayList<String> derivedExpList = (panelDataInfo.getDerivedExpList() == null) ? new ArrayList<String>() : panelDataInfo.getDerivedExpList();
				ArrayList<GraphUniqueKeyDTO> graphsToRead = new ArrayList<GraphUniqueKeyDTO>(graphs);
				for (String derivedExp : derivedExpList)
					graphsToRead.addAll(new DerivedGraphReportUtils().getExpressionGraphNumbers(derivedExp));
				reportData.setDerivedDataDTO(derivedExpList.isEmpty() ? null : getDerivedDataDTO(derivedExpList));
				TimeBasedTestRunData data = reportData.getReqTimeBasedTestRunData(true, panelDataInfo.getStartTime(), panelDataInfo.getEndTime(),
						panelDataInfo.getPhaseName(), -1, 0, false, -1, 9, "netstorm", graphsToRead.toArray(new GraphUniqueKeyDTO[graphsToRead.size()]),
						panelDataInfo.getTestRunDataType());
				for (GraphUniqueKeyDTO graph : graphs)
					putPercentileInfo(percentileDataDTO, panelDataInfo.getDataKey() + "|" + graph.getGraphUniqueKey(), data.getSampleData(graph));
				for (int i = 0; i < derivedExpList.size(); i++) {
					double[] samples = (data.getDerivedDataProcessor() == null) ? null
							: data.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(i).getArrDerivedSampleData();
					putPercentileInfo(percentileDataDTO, panelDataInfo.getDataKey() + "|" + derivedExpList.get(i), samples);
				}
			}
		}
	}

	/** The requests with their percentile data maps filled. */
	public PercentileDataDTO[] getArrPercentileDataDTO() {
		return arrPercentileDataDTO;
	}

	/** The derived expressions as derived graphs numbered by their position. */
	private static DerivedDataDTO getDerivedDataDTO(ArrayList<String> derivedExpList) {
		DerivedDataDTO derivedDataDTO = new DerivedDataDTO();
		int[] numbers = new int[derivedExpList.size()];
		for (int i = 0; i < numbers.length; i++)
			numbers[i] = i;
		derivedDataDTO.setArrDerivedGraphNumber(numbers);
		derivedDataDTO.setArrDerivedGraphName(derivedExpList.toArray(new String[numbers.length]));
		derivedDataDTO.setArrDerivedGraphFormula(derivedExpList.toArray(new String[numbers.length]));
		return derivedDataDTO;
	}

	private static void putPercentileInfo(PercentileDataDTO percentileDataDTO, String key, double[] samples) {
		double[] percentiles = getPercentileData(samples);
		Log.debugLog(className, "PercentileDataProcessor", "", "", "key = " + key + ", median = " + percentiles[50]);
		percentileDataDTO.getPercentileDataMap().put(key, new PercentileInfo(percentiles));
	}

	/** Index p the p-th percentile of the samples with a value (p = 0..100; NaN when there is none). */
	private static double[] getPercentileData(double[] samples) {
		double[] values = (samples == null) ? new double[0] : samples.clone();
		int count = 0;
		for (double value : values)
			if (!Double.isNaN(value))
				values[count++] = value;
		values = Arrays.copyOf(values, count);
		Arrays.sort(values);
		double[] percentiles = PercentileDataUtils.getPercentileData(0, values);
		if (percentiles == null) {
			percentiles = new double[101];
			Arrays.fill(percentiles, Double.NaN);
		}
		return percentiles;
	}
}
