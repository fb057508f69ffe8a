package pac1.Bean;

import java.util.Arrays;

/**
 * Percentiles of a sample.
 */
public class PercentileBean
{
  /**
   * The 0th to 100th percentiles of the first count values of data (101 values, index = percentile),
   * by the nearest-rank method. All zero when count is 0.
   */
  public double[] getPercentile(double[] data, int count)
  {
    double[] result = new double[101];
    if (count <= 0)
      return result;
    double[] sorted = Arrays.copyOf(data, count);
    Arrays.sort(sorted);
    for (int p = 0; p <= 100; p++)
    {
      int rank = (int) Math.ceil(p / 100.0 * count);
      result[p] = sorted[Math.max(rank, 1) - 1];
    }
    return result;
  }
}
