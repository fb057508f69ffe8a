package pac1.Bean.multiConditionAlert.prediction;

/**
 * The trend TrendDetector finds in a metric's samples: the weighted slope per sample, whether
 * the value moves toward the target, and the time (ETA, minutes) until it reaches it.
 */
public class Trend
{
  public double slope;
  private boolean trend;
  private int eta;

  public Trend(double slope)
  {
    this.slope = slope;
  }

  public boolean isTrend()
  {
    return trend;
  }

  public void setTrend(boolean trend)
  {
    this.trend = trend;
  }

  public int getETA()
  {
    return eta;
  }

  public void setETA(int eta)
  {
    this.eta = eta;
  }
}
