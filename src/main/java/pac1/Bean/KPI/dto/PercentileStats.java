package pac1.Bean.KPI.dto;

/**
 * One percentile of a business transaction's samples: its index (the percentile) and value.
 */
public class PercentileStats
{
  private int pctIndex;
  private double pctValue;

  public int getPctIndex()
  {
    return pctIndex;
  }

  public void setPctIndex(int pctIndex)
  {
    this.pctIndex = pctIndex;
  }

  public double getPctValue()
  {
    return pctValue;
  }

  public void setPctValue(double pctValue)
  {
    this.pctValue = pctValue;
  }
}
