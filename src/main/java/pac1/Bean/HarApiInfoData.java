package pac1.Bean;

import java.util.ArrayList;

/**
 * One API (URL) of a page in the API report of HAR files: where it was called, how often, its
 * average response time and data size, and every response time (sec) seen.
 */
public class HarApiInfoData
{
  private String pageName;
  private String hostName;
  private String screenSize;
  private String apiStr;
  private int apiCount;
  private double respTime;
  private double dataSize;
  private ArrayList<Double> respTimeList;

  public HarApiInfoData(String pageName, String hostName, String screenSize, String apiStr, ArrayList<Double> respTimeList, double dataSize)
  {
    this.pageName = pageName;
    this.hostName = hostName;
    this.screenSize = screenSize;
    this.apiStr = apiStr;
    this.respTimeList = respTimeList;
    this.dataSize = dataSize;
    this.apiCount = respTimeList.size();
    double sum = 0;
    for (Double d : respTimeList)
      sum += d;
    this.respTime = apiCount == 0 ? 0 : sum / apiCount;
  }

  public String getPageName()
  {
    return pageName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getScreenSize()
  {
    return screenSize;
  }

  public String getApiStr()
  {
    return apiStr;
  }

  public int getApiCount()
  {
    return apiCount;
  }

  public double getRespTime()
  {
    return respTime;
  }

  public double getDataSize()
  {
    return dataSize;
  }

  public ArrayList<Double> getRespTimeList()
  {
    return respTimeList;
  }
}
