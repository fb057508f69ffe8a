package pac1.Bean;

import java.io.File;
import java.util.ArrayList;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/** Draws the time charts of report panels as JPEG images. */
public class ReportGenerate {
	private static String className = "ReportGenerate";
	private static final int CHART_WIDTH = 800;
	private static final int CHART_HEIGHT = 400;

	/**
	 * A line chart titled reportGraphName with one series per graph: the graph's value at each
	 * time stamp (epoch ms); values past the last time stamp (such as an average) and samples
	 * without a value (NaN) are left out.
	 */
	public void createDataSetForReports(ArrayList<String> graphNameList, ArrayList<ArrayList<Double>> graphDataSetList, ArrayList<Long> arrTimeStamp,
			String reportGraphName, String fileNameImage) throws Exception {
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		for (int i = 0; i < graphNameList.size(); i++) {
			// series keys must differ: a repeated name gets its position
			String name = graphNameList.get(i);
			TimeSeries series = new TimeSeries((dataset.getSeries(name) == null) ? name : name + " (" + (i + 1) + ")");
			ArrayList<Double> data = graphDataSetList.get(i);
			for (int k = 0; k < arrTimeStamp.size() && k < data.size(); k++)
				if (data.get(k) != null && !Double.isNaN(data.get(k)))
					series.addOrUpdate(new Millisecond(new java.util.Date(arrTimeStamp.get(k))), data.get(k));
			dataset.addSeries(series);
		}
		JFreeChart chart = ChartFactory.createTimeSeriesChart(reportGraphName, "Time", "Value", dataset, true, false, false);
		Log.debugLog(className, "createDataSetForReports", "", "", "Series = " + graphNameList.size() + ", image = " + fileNameImage);
		ChartUtils.saveChartAsJPEG(new File(fileNameImage), chart, CHART_WIDTH, CHART_HEIGHT);
	}
}
