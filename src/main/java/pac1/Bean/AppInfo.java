package pac1.Bean;

/**
 * The health of one application on the geo map: its front tier, its stores' alerts by severity,
 * how many of its stores are good (no active alert) and bad, and its KPIs (tps, response time,
 * count, errors, error percentage, scans and orders per minute). Gson writes the fields as they
 * are named. Two are equal when the app names are; group adds another's in, postProcess turns
 * the summed response time into the average and the error percentage out of the summed counts.
 */
public class AppInfo extends HealthInfo
{
  private String appName;
  private String tierName;
  private int goodStore;
  private int badStore;
  private double scan;
  private double order;

  public void setAppName(String appName)
  {
    this.appName = appName;
  }

  public String getAppName()
  {
    return appName;
  }

  public void setTierName(String tierName)
  {
    this.tierName = tierName;
  }

  public String getTierName()
  {
    return tierName;
  }

  public void setGoodStore(int goodStore)
  {
    this.goodStore = goodStore;
  }

  public int getGoodStore()
  {
    return goodStore;
  }

  public void setBadStore(int badStore)
  {
    this.badStore = badStore;
  }

  public int getBadStore()
  {
    return badStore;
  }

  public void setScan(double scan)
  {
    this.scan = scan;
  }

  public void setOrder(double order)
  {
    this.order = order;
  }

  /** Adds the other's alerts, good and bad stores, KPIs and counts to this one's. */
  public void group(AppInfo other)
  {
    if(other == null || other == this)
      return;
    goodStore += other.goodStore;
    badStore += other.badStore;
    scan += other.scan;
    order += other.order;
    super.group(other);
  }

  /** Fills dest with this one's fields and returns it. */
  public AppInfo copyObject(AppInfo dest)
  {
    dest.appName = appName;
    dest.tierName = tierName;
    dest.goodStore = goodStore;
    dest.badStore = badStore;
    dest.scan = scan;
    dest.order = order;
    copyTo(dest);
    return dest;
  }

  @Override
  public boolean equals(Object obj)
  {
    return (obj instanceof AppInfo) && java.util.Objects.equals(appName, ((AppInfo) obj).appName);
  }

  @Override
  public int hashCode()
  {
    return java.util.Objects.hashCode(appName);
  }

  @Override
  public String toString()
  {
    return "app = " + appName + ", tier = " + tierName + ", good = " + goodStore + ", bad = " + badStore + ", " + super.toString();
  }
}
