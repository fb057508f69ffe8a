package pac1.Bean.Percentile;

import pac1.Bean.Log;

/** Percentiles of sample values. */
public class PercentileDataUtils {
	private static String className = "PercentileDataUtils";

	/**
	 * The 0th to 100th percentile (nearest rank) of the values, sorted ascending by the caller:
	 * index p holds the p-th percentile. Null when there are no values.
	 */
	public static double[] getPercentileData(int debugLevel, double[] sortedData) {
		if (sortedData == null || sortedData.length == 0) {
			Log.errorLog(className, "getPercentileData", "", "", "No values to take percentiles of.");
			return null;
		}
		int count = sortedData.length;
		double[] percentiles = new double[101];
		for (int p = 0; p <= 100; p++)
			percentiles[p] = sortedData[Math.max(0, (int) Math.ceil(p * count / 100.0) - 1)];
		if (debugLevel > 2)
			Log.debugLogAlways(className, "getPercentileData", "", "", "count = " + count + ", median = " + percentiles[50]);
		return percentiles;
	}
}
