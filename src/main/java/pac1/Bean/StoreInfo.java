package pac1.Bean;

/**
 * The health of one store (a business transaction of a store's tier) on the geo map: where it is,
 * its active alerts by severity and its KPIs (tps, response time, count, errors and error
 * percentage). Gson writes the fields as they are named. Two are equal when store and tier are;
 * group adds another's alerts and KPIs in, postProcess turns the summed response time into the
 * average and the error percentage out of the summed counts.
 */
public class StoreInfo extends HealthInfo
{
  private String storeName;
  private String tierName;
  private String dc;
  private String lat;
  private String lon;
  private String cityName;
  private String stateName;

  public void setStoreName(String storeName)
  {
    this.storeName = storeName;
  }

  public String getStoreName()
  {
    return storeName;
  }

  public void setTierName(String tierName)
  {
    this.tierName = tierName;
  }

  public String getTierName()
  {
    return tierName;
  }

  public void setDc(String dc)
  {
    this.dc = dc;
  }

  public String getDc()
  {
    return dc;
  }

  public void setLat(String lat)
  {
    this.lat = lat;
  }

  public void setLon(String lon)
  {
    this.lon = lon;
  }

  public void setCityName(String cityName)
  {
    this.cityName = cityName;
  }

  public void setStateName(String stateName)
  {
    this.stateName = stateName;
  }

  /** Adds the other's alerts, tps, response time and counts to this one's. */
  public void group(StoreInfo other)
  {
    if(other == null || other == this)
      return;
    super.group(other);
  }

  /** Fills dest with this one's fields and returns it. */
  public StoreInfo copyObject(StoreInfo dest)
  {
    dest.storeName = storeName;
    dest.tierName = tierName;
    dest.dc = dc;
    dest.lat = lat;
    dest.lon = lon;
    dest.cityName = cityName;
    dest.stateName = stateName;
    copyTo(dest);
    return dest;
  }

  @Override
  public boolean equals(Object obj)
  {
    if(!(obj instanceof StoreInfo))
      return false;
    StoreInfo other = (StoreInfo) obj;
    return java.util.Objects.equals(storeName, other.storeName) && java.util.Objects.equals(tierName, other.tierName);
  }

  @Override
  public int hashCode()
  {
    return java.util.Objects.hash(storeName, tierName);
  }

  @Override
  public String toString()
  {
    return "store = " + storeName + ", tier = " + tierName + ", dc = " + dc + ", " + super.toString();
  }
}
