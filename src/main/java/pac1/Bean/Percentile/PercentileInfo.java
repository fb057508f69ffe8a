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
}
