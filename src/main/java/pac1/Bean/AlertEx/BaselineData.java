package pac1.Bean.AlertEx;

import pac1.Bean.GraphStats;
import pac1.Bean.multiConditionAlert.BaselineTierData;
import pac1.Bean.multiConditionAlert.MovingBaselineData;

/**
 * The baseline data of a single-condition rule: the per-hour data of the current day, the
 * previous days and the baseline, kept by MovingBaselineData for one tier (or one per load tier),
 * in the calls that the rules' BaselineContainer makes. It remembers the trend type given to
 * init, which its samples need.
 */
public class BaselineData extends MovingBaselineData
{
  private static final long serialVersionUID = 1L;

  private byte trendType;

  public void init(short numDays, byte trendType, short sizeSD)
  {
    this.trendType = trendType;
    init((short) 1, numDays, trendType, sizeSD);
  }

  public short getBaselineIdx()
  {
    return getBaselineConfigIdx();
  }

  public void setBaselineIdx(short baselineIdx)
  {
    setBaselineConfigIdx(baselineIdx);
  }

  public void initLoadBasedArrayData(short tierIdx, short numDays, short numBuckets, String tierName)
  {
    initLoadBasedBTD(tierIdx, numDays, numBuckets, tierName);
  }

  /**
   * Adds a sample to the bucket of the first tier; enableArrivals 1 keeps the sample's own min
   * and max, otherwise both are its average. dayIndex -1 is a sample of the current day.
   */
  public void addSample(GraphStats graphStats, byte bucketIndex, byte enableArrivals, byte isCallFromBadTime, int dayIndex)
  {
    addSample(enableArrivals == 1, graphStats, trendType, bucketIndex, (byte) 0, isCallFromBadTime, dayIndex, (byte) 0);
  }

  /** Adds a load tier after the others. */
  public void addNewTierInBaselineTierData(String tierName, int ruleId, short totalBucket, short numDays)
  {
    BaselineTierData[] tiers = getArrBaselineTierData();
    addNewTierInBaselineTierData(tierName, totalBucket, numDays, (byte) (tiers == null ? 0 : tiers.length));
  }

  /**
   * Brings saved data into the per-tier form. This form keeps the current-day, per-day and
   * baseline data in the tiers already, so there is nothing to move.
   */
  public void moveCDPDBDInBaselineTierData()
  {
  }

  public String toStringDumpData(byte debugLevel)
  {
    return toString();
  }

  public String toStringDumpDataForTool(int mode)
  {
    return toString();
  }
}
