package pac1.Bean;

/**
 * What StoreInfo and AppInfo hold alike on the geo map: active alerts by severity and the KPIs
 * (tps, response time, count, errors and error percentage). group adds another's in;
 * postProcess then turns the summed response time into the average and gives the error
 * percentage of the summed counts.
 */
public class HealthInfo
{
  private int critical;
  private int major;
  private int minor;
  private double tps;
  private double res;
  private double eps;
  private int count;
  private int errCount;
  private long totErrCount;
  /** The entries grouped into this one (itself included). */
  private transient int numGrouped = 1;

  public void setCritical(int critical)
  {
    this.critical = critical;
  }

  public int getCritical()
  {
    return critical;
  }

  public void setMajor(int major)
  {
    this.major = major;
  }

  public int getMajor()
  {
    return major;
  }

  public void setMinor(int minor)
  {
    this.minor = minor;
  }

  public int getMinor()
  {
    return minor;
  }

  public void setTps(double tps)
  {
    this.tps = tps;
  }

  public double getTps()
  {
    return tps;
  }

  public void setRes(double res)
  {
    this.res = res;
  }

  public double getRes()
  {
    return res;
  }

  public void setEps(double eps)
  {
    this.eps = eps;
  }

  public double getEps()
  {
    return eps;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public int getCount()
  {
    return count;
  }

  public void setErrCount(int errCount)
  {
    this.errCount = errCount;
  }

  public void setTotErrCount(long totErrCount)
  {
    this.totErrCount = totErrCount;
  }

  protected void group(HealthInfo other)
  {
    critical += other.critical;
    major += other.major;
    minor += other.minor;
    tps += other.tps;
    res += other.res;
    count += other.count;
    errCount += other.errCount;
    totErrCount += other.totErrCount;
    numGrouped += other.numGrouped;
  }

  /** After grouping: the average response time and the error percentage of the summed counts. */
  public void postProcess()
  {
    if(numGrouped > 1)
    {
      res = res / numGrouped;
      eps = (totErrCount == 0) ? 0 : ((double) errCount / totErrCount) * 100;
      numGrouped = 1;
    }
  }

  protected void copyTo(HealthInfo dest)
  {
    dest.critical = critical;
    dest.major = major;
    dest.minor = minor;
    dest.tps = tps;
    dest.res = res;
    dest.eps = eps;
    dest.count = count;
    dest.errCount = errCount;
    dest.totErrCount = totErrCount;
    dest.numGrouped = numGrouped;
  }

  @Override
  public String toString()
  {
    return "critical = " + critical + ", major = " + major + ", minor = " + minor + ", tps = " + tps + ", res = " + res + ", count = " + count + ", eps = " + eps;
  }
}
