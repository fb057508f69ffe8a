package pac1.Bean;

/**
 * Calls of one backend within one flowpath: how many, their total time and their total network
 * delay (ms).
 */
public class FPData
{
  int count;
  double time;
  double totalNetworkDelay;

  public FPData(double time, double networkDelay)
  {
    this.count = 1;
    this.time = time;
    this.totalNetworkDelay = networkDelay;
  }

  public void add(double time, double networkDelay)
  {
    count++;
    this.time += time;
    this.totalNetworkDelay += networkDelay;
  }
}
