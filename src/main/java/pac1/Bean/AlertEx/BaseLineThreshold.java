package pac1.Bean.AlertEx;

/**
 * When the baseline thresholds next change: the start of the next hour and of the next day, and
 * the index of the current hour. AlertScheduleUtility moves them on.
 */
public class BaseLineThreshold
{
  private long nextHourTimeStamp;
  private long nextDayTimeStamp;
  private int currHourIndex;

  public long getNextHourTimeStamp() { return nextHourTimeStamp; }
  public void setNextHourTimeStamp(long nextHourTimeStamp) { this.nextHourTimeStamp = nextHourTimeStamp; }
  public long getNextDayTimeStamp() { return nextDayTimeStamp; }
  public void setNextDayTimeStamp(long nextDayTimeStamp) { this.nextDayTimeStamp = nextDayTimeStamp; }
  public int getCurrHourIndex() { return currHourIndex; }
  public void setCurrHourIndex(int currHourIndex) { this.currHourIndex = currHourIndex; }

  @Override
  public String toString()
  {
    return "BaseLineThreshold [nextHourTimeStamp=" + nextHourTimeStamp + ", nextDayTimeStamp=" + nextDayTimeStamp
        + ", currHourIndex=" + currHourIndex + "]";
  }
}
