package pac1.Bean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Properties;

import pac1.Bean.KPI.constants.KPIConstants;

/**
 * The integration points (backends) of tiers as the executive dashboard's integration health
 * shows them: one IntegrationData row per backend (by display name) with its health, alert counts,
 * calls, cps, response time and errors with their samples and its IP thread stats; the window
 * (start and end time stamp), data center and time zone. As ExtendedTierJSONData, group adds the
 * data of another data center (time stamps and data centers joined with commas) and
 * setDCNameInNode puts the data center in front of the rows' names. Gson writes the fields.
 */
public class IntergrationPointDTO
{
  private int count;
  private String dcName;
  private String endTimeStamp = "0";
  private String startTimeStamp = "0";
  private ArrayList<String> tiersList;
  private String timeZone;
  private ArrayList<Object> tsArray = new ArrayList<Object>();
  private ArrayList<Object> extRowData = new ArrayList<Object>();

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setDcName(String dcName)
  {
    this.dcName = dcName;
  }

  public void setEndTimeStamp(long endTimeStamp)
  {
    this.endTimeStamp = endTimeStamp + "";
  }

  public void setStartTimeStamp(long startTimeStamp)
  {
    this.startTimeStamp = startTimeStamp + "";
  }

  public void setTiersList(ArrayList<String> tiersList)
  {
    this.tiersList = tiersList;
  }

  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
  }

  public void setTsArray(ArrayList<Object> tsArray)
  {
    this.tsArray = tsArray;
  }

  public ArrayList<Object> getExtRowData()
  {
    return extRowData;
  }
  private int grpCnt = 1;

  /**
   * Adds the other's rows: an equal row (same display name) absorbs it through group. With copy
   * false the time stamps and data centers are joined with commas.
   */
  public void group(IntergrationPointDTO other, boolean copy)
  {
    if(other == null || other == this)
      return;
    if(!copy)
    {
      startTimeStamp = startTimeStamp + "," + other.startTimeStamp;
      endTimeStamp = endTimeStamp + "," + other.endTimeStamp;
      dcName = dcName + "," + other.dcName;
      grpCnt++;
    }
    for(Object row : other.extRowData)
    {
      int index = extRowData.indexOf(row);
      if(index == -1)
        extRowData.add(row);
      else
        ((IntegrationData) extRowData.get(index)).group((IntegrationData) row);
    }
  }

  /** Puts the data center in front of each row's backend name, or the name the properties give it. */
  public void setDCNameInNode(Properties properties)
  {
    for(Object row : extRowData)
    {
      IntegrationData integrationData = (IntegrationData) row;
      String actualName = dcName + KPIConstants.DC_NAME_DELIMITER + integrationData.discoverName;
      integrationData.discoverName = actualName;
      integrationData.dispalyName = (properties != null && properties.containsKey(actualName)) ? properties.getProperty(actualName) : dcName + KPIConstants.DC_NAME_DELIMITER + integrationData.dispalyName;
    }
  }

  /** Once the rows are in: their number is the count. */
  public void postProcess()
  {
    count = extRowData.size();
  }

  /** Fills dest with this one's fields (the row list copied, the rows shared) and returns it. */
  public IntergrationPointDTO copyObject(IntergrationPointDTO dest)
  {
    dest.count = count;
    dest.dcName = dcName;
    dest.startTimeStamp = startTimeStamp;
    dest.endTimeStamp = endTimeStamp;
    dest.tiersList = (tiersList == null) ? null : new ArrayList<String>(tiersList);
    dest.timeZone = timeZone;
    dest.tsArray = (tsArray == null) ? null : new ArrayList<Object>(tsArray);
    dest.extRowData = new ArrayList<Object>(extRowData);
    dest.grpCnt = grpCnt;
    return dest;
  }

  public static class IntegrationData
  {
    private double activeThread;
    private String available;
    private double callCount;
    private ArrayList<Object> callData = new ArrayList<Object>();
    private double countMax;
    private double countMin;
    private double cps;
    private double cpsMax;
    private double cpsMin;
    private int criticalCount;
    private String discoverName;
    private String dispalyName;
    private double eps;
    private double epsMax;
    private double epsMin;
    private double epsTotal;
    private ArrayList<Object> errorData = new ArrayList<Object>();
    private ExtendedIPThreadStats extendedIPThreadStats;
    private String health;
    private int majorCount;
    private double res;
    private ArrayList<Object> resData = new ArrayList<Object>();
    private double resMax;
    private double resMin;
    private double totalCps;
    private double totalThread;

    public void setActiveThread(double activeThread)
    {
      this.activeThread = activeThread;
    }

    public void setAvailable(String available)
    {
      this.available = available;
    }

    public void setCallCount(double callCount)
    {
      this.callCount = callCount;
    }

    public void setCallData(ArrayList<Object> callData)
    {
      this.callData = callData;
    }

    public void setCountMax(double countMax)
    {
      this.countMax = countMax;
    }

    public void setCountMin(double countMin)
    {
      this.countMin = countMin;
    }

    public double getCps()
    {
      return cps;
    }

    public void setCps(double cps)
    {
      this.cps = cps;
    }

    public void setCpsMax(double cpsMax)
    {
      this.cpsMax = cpsMax;
    }

    public void setCpsMin(double cpsMin)
    {
      this.cpsMin = cpsMin;
    }

    public void setCriticalCount(int criticalCount)
    {
      this.criticalCount = criticalCount;
    }

    public void setDiscoverName(String discoverName)
    {
      this.discoverName = discoverName;
    }

    public void setDispalyName(String dispalyName)
    {
      this.dispalyName = dispalyName;
    }

    public void setEps(double eps)
    {
      this.eps = eps;
    }

    public void setEpsMax(double epsMax)
    {
      this.epsMax = epsMax;
    }

    public void setEpsMin(double epsMin)
    {
      this.epsMin = epsMin;
    }

    public void setEpsTotal(double epsTotal)
    {
      this.epsTotal = epsTotal;
    }

    public void setErrorData(ArrayList<Object> errorData)
    {
      this.errorData = errorData;
    }

    public ExtendedIPThreadStats getExtendedIPThreadStats()
    {
      return extendedIPThreadStats;
    }

    public void setExtendedIPThreadStats(ExtendedIPThreadStats extendedIPThreadStats)
    {
      this.extendedIPThreadStats = extendedIPThreadStats;
    }

    public void setHealth(String health)
    {
      this.health = health;
    }

    public void setMajorCount(int majorCount)
    {
      this.majorCount = majorCount;
    }

    public void setRes(double res)
    {
      this.res = res;
    }

    public void setResData(ArrayList<Object> resData)
    {
      this.resData = resData;
    }

    public void setResMax(double resMax)
    {
      this.resMax = resMax;
    }

    public void setResMin(double resMin)
    {
      this.resMin = resMin;
    }

    public void setTotalCps(double totalCps)
    {
      this.totalCps = totalCps;
    }

    public void setTotalThread(double totalThread)
    {
      this.totalThread = totalThread;
    }

    /**
     * Adds another backend shown under the same name: calls, cps, errors and alerts are added,
     * the response time is weighted by calls, the extremes kept, the worse health and the IPs of
     * both taken.
     */
    public void group(IntegrationData other)
    {
      if(other == null || other == this)
        return;
      double calls = callCount + other.callCount;
      res = (calls == 0) ? (res + other.res) / 2 : (res * callCount + other.res * other.callCount) / calls;
      callCount = calls;
      cps += other.cps;
      totalCps += other.totalCps;
      eps += other.eps;
      epsTotal += other.epsTotal;
      cpsMax = Math.max(cpsMax, other.cpsMax);
      cpsMin = Math.min(cpsMin, other.cpsMin);
      epsMax = Math.max(epsMax, other.epsMax);
      epsMin = Math.min(epsMin, other.epsMin);
      resMax = Math.max(resMax, other.resMax);
      resMin = Math.min(resMin, other.resMin);
      countMax = Math.max(countMax, other.countMax);
      countMin = Math.min(countMin, other.countMin);
      criticalCount += other.criticalCount;
      majorCount += other.majorCount;
      if("1".equals(other.available))
        available = other.available;
      if(healthRank(other.health) > healthRank(health))
        health = other.health;
      if(extendedIPThreadStats == null)
        extendedIPThreadStats = other.extendedIPThreadStats;
      else if(other.extendedIPThreadStats != null)
        extendedIPThreadStats.getIpList().addAll(other.extendedIPThreadStats.getIpList());
    }

    private static int healthRank(String health)
    {
      return (health == null) ? 0 : health.startsWith("critical") ? 2 : health.startsWith("major") ? 1 : 0;
    }

    /** The names once each, in their order, joined with commas. */
    public String getUniqueNames(ArrayList<String> names)
    {
      return String.join(",", new LinkedHashSet<String>(names));
    }

    @Override
    public boolean equals(Object obj)
    {
      return (obj instanceof IntegrationData) && java.util.Objects.equals(dispalyName, ((IntegrationData) obj).dispalyName);
    }

    @Override
    public int hashCode()
    {
      return java.util.Objects.hashCode(dispalyName);
    }
  }
}
