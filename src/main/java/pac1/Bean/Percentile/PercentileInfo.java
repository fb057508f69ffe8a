package pac1.Bean.Percentile;

/**
 * The percentiles of one graph vector in a time window: index 0 holds the number of samples they
 * were taken from, index p + 1 the p-th percentile (p = 0..100).
 */
public class PercentileInfo {
	private double[] arrPercentileData;

	public PercentileInfo(double[] arrPercentileData) {
		this.arrPercentileData = arrPercentileData;
	}

	public double[] getArrPercentileData() {
		return arrPercentileData;
	}

	/** What each entry of the data is: Count, then the percentiles 0 to 100. */
	public String[] getArrSlabInfo() {
		String[] labels = new String[arrPercentileData.length];
		for (int i = 0; i < labels.length; i++)
			labels[i] = (i == 0) ? "Count" : String.valueOf(i - 1);
		return labels;
	}
}
