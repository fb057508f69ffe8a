package pac1.Bean.Percentile;

/**
 * The percentiles of one graph vector in a time window: index p holds the p-th percentile
 * (p = 0..100).
 */
public class PercentileInfo {
	private double[] arrPercentileData;

	public PercentileInfo(double[] arrPercentileData) {
		this.arrPercentileData = arrPercentileData;
	}

	public double[] getArrPercentileData() {
		return arrPercentileData;
	}

	/** What each entry of the data is: the percentiles 0 to 100. */
	public String[] getArrSlabInfo() {
		String[] labels = new String[arrPercentileData.length];
		for (int i = 0; i < labels.length; i++)
			labels[i] = String.valueOf(i);
		return labels;
	}
}
