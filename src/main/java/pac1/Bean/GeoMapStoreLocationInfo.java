package pac1.Bean;

/**
 * Where a store is on the geo map: its name, latitude and longitude (as the store list gives
 * them), city, state, region and data center. Kept as JSON by GeoMapStoreUtility.
 */
public class GeoMapStoreLocationInfo
{
  private String storeName;
  private String lat;
  private String log;
  private String city;
  private String state;
  private String region;
  private String dcName;

  public GeoMapStoreLocationInfo(String storeName, String lat, String log, String city, String state, String region, String dcName)
  {
    this.storeName = storeName;
    this.lat = lat;
    this.log = log;
    this.city = city;
    this.state = state;
    this.region = region;
    this.dcName = dcName;
  }

  public String getStoreName()
  {
    return storeName;
  }

  public String getLat()
  {
    return lat;
  }

  /** The longitude. */
  public String getLog()
  {
    return log;
  }

  public String getCity()
  {
    return city;
  }

  public String getState()
  {
    return state;
  }

  public String getRegion()
  {
    return region;
  }

  public String getDcName()
  {
    return dcName;
  }
}
