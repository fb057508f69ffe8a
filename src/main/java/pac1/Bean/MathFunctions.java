package pac1.Bean;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Statistics helpers.
 */
public class MathFunctions
{
  /** Two decimals at most, no grouping: its text parses back as a double. */
  public static final DecimalFormat df = new DecimalFormat("#.##");

  /**
   * Variance and standard deviation (population) of the values, as {variance, stdDev}, each
   * rounded to 3 decimals; {0.000, 0.000} for no values.
   */
  public static ArrayList calVarianceAndStdDev(double[] values)
  {
    ArrayList<String> result = new ArrayList<String>();
    double mean = 0;
    for (double v : values)
      mean += v;
    mean = values.length == 0 ? 0 : mean / values.length;
    double variance = 0;
    for (double v : values)
      variance += (v - mean) * (v - mean);
    variance = values.length == 0 ? 0 : variance / values.length;
    result.add(rptUtilsBean.convertTodecimal(variance, 3));
    result.add(rptUtilsBean.convertTodecimal(Math.sqrt(variance), 3));
    return result;
  }
}
