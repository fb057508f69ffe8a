package pac1.Bean;

import java.util.HashMap;

/**
 * Calls of one backend (integration point) over many flowpaths: totals over all calls, and the
 * calls of each flowpath (by flowpath instance) in fpCounters.
 */
public class IPAggregateDataDTO
{
  private String backendID;
  long totalCount;
  double totalRespTime;
  private double totalNetworkDelay;
  HashMap<String, FPData> fpCounters = new HashMap<String, FPData>();

  public void setBackendID(String backendID)
  {
    this.backendID = backendID;
  }

  // Starts the counters with the first call
  public void setFreshCounters(double duration, String fpInstance, double networkDelay)
  {
    totalCount = 0;
    totalRespTime = 0;
    totalNetworkDelay = 0;
    fpCounters.clear();
    updateCounters(duration, fpInstance, networkDelay);
  }

  // Adds one call of the flowpath fpInstance
  public void updateCounters(double duration, String fpInstance, double networkDelay)
  {
    totalCount++;
    totalRespTime += duration;
    totalNetworkDelay += networkDelay;
    FPData fpData = fpCounters.get(fpInstance);
    if(fpData == null)
      fpCounters.put(fpInstance, new FPData(duration, networkDelay));
    else
      fpData.add(duration, networkDelay);
  }

  public double getToalNetworkDelay()
  {
    return totalNetworkDelay;
  }
}
