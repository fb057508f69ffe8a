package pac1.Bean.AlertEx;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A day of a baseline (read with the baselines from baselineConfig.json): for an event-day
 * baseline the dates of the day and its event day id (-1 for none); for a load baseline the
 * tier (vecNameWithTier), the load metric (a graph, loadType 1, or a derived expression, 2) and
 * its range split into buckets.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialDayConfiguration implements Serializable
{
  private static final long serialVersionUID = 1L;

  private ArrayList<Long> date = new ArrayList<Long>();
  private int eventDayID = -1;
  private String vecNameWithTier = "";
  private String loadMetric = "";
  private byte loadType = AlertConstants.SIMPLE_GRAPH;
  private double minValue;
  private double maxValue;
  private int totalBuckets = 1;

  public ArrayList<Long> getDate() { return date; }
  public int getEventDayID() { return eventDayID; }
  public String getVecNameWithTier() { return vecNameWithTier; }
  public String getLoadMetric() { return loadMetric; }
  public byte getLoadType() { return loadType; }
  public double getMinValue() { return minValue; }
  public double getMaxValue() { return maxValue; }
  public int getTotalBuckets() { return totalBuckets; }
}
