/*
 * Wraps one row of the URL report in the column map of its ReportRowDTO base and tags it with the
 * report type. The getters read the row's status, min, average, max, median and percentile
 * columns, the timing phases and the failure type. The setters add columns the record does not
 * carry: the error name, averaged values and each timing phase's share, every one under the
 * literal key written in its method.
 */
package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the URL report, as RestResource reads it from the header line and the
 * command output lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 */
public class URLReportDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public URLReportDTO(String[] record, HashMap<String, Integer> index, String reportType)
  {
    super(record, index);
    // String.valueOf turns a null report type into the text "null", so that text, not null, is
    // what gets stored under "reportType".
    put("reportType", String.valueOf(reportType));
  }

  public String getStatus()
  {
    return value("status");
  }

  public String getMin()
  {
    return value("min");
  }

  public String getAverage()
  {
    return value("average");
  }

  public String getMax()
  {
    return value("max");
  }

  public String getMedian()
  {
    return value("median");
  }

  public String getEighty()
  {
    return value("eighty");
  }

  public String getNinety()
  {
    return value("ninety");
  }

  public String getNinetyFive()
  {
    return value("ninetyFive");
  }

  public String getNinetyNine()
  {
    return value("ninetyNine");
  }

  public String getStartTime()
  {
    return value("startTime");
  }

  public String getResponseTime()
  {
    return value("responseTime");
  }

  public String getDnsLookUp()
  {
    return value("dnsLookUp");
  }

  public String getConnectionTime()
  {
    return value("connectionTime");
  }

  public String getSslHandshake()
  {
    return value("sslHandshake");
  }

  public String getRequestSendTime()
  {
    return value("requestSendTime");
  }

  public String getFirstByteReceivedTime()
  {
    return value("firstByteReceivedTime");
  }

  public String getContentDownloadTime()
  {
    return value("contentDownloadTime");
  }

  /**
   * This key is all lower case, "failuretype", unlike the camel-case keys of the other getters, so
   * only a column put under exactly that spelling is found.
   */
  public String getFailuretype()
  {
    return value("failuretype");
  }

  public void setErrorname(String errorname)
  {
    put("errorname", errorname);
  }

  /**
   * The averaged values go under "avg" plus the column name (avgmin, avgstartTime), a key distinct
   * from the row's own "min", so the row keeps both values side by side.
   */
  public void setAvgmin(String avgmin)
  {
    put("avgmin", avgmin);
  }

  public void setAvgaverage(String avgaverage)
  {
    put("avgaverage", avgaverage);
  }

  public void setAvgmax(String avgmax)
  {
    put("avgmax", avgmax);
  }

  public void setAvgmedian(String avgmedian)
  {
    put("avgmedian", avgmedian);
  }

  public void setAvgeighty(String avgeighty)
  {
    put("avgeighty", avgeighty);
  }

  public void setAvgninety(String avgninety)
  {
    put("avgninety", avgninety);
  }

  public void setAvgninetyFive(String avgninetyFive)
  {
    put("avgninetyFive", avgninetyFive);
  }

  public void setAvgninetyNine(String avgninetyNine)
  {
    put("avgninetyNine", avgninetyNine);
  }

  public void setAvgstartTime(String avgstartTime)
  {
    put("avgstartTime", avgstartTime);
  }

  public void setAvgresponseTime(String avgresponseTime)
  {
    put("avgresponseTime", avgresponseTime);
  }

  /**
   * From here the timing phases put Avg as a suffix instead of a prefix, so the averaged DNS
   * lookup is stored under "dnsLookUpAvg".
   */
  public void setDnsLookUpAvg(String dnsLookUpAvg)
  {
    put("dnsLookUpAvg", dnsLookUpAvg);
  }

  public void setConnectionTimeAvg(String connectionTimeAvg)
  {
    put("connectionTimeAvg", connectionTimeAvg);
  }

  public void setSslHandshakeAvg(String sslHandshakeAvg)
  {
    put("sslHandshakeAvg", sslHandshakeAvg);
  }

  public void setRequestSendTimeAvg(String requestSendTimeAvg)
  {
    put("requestSendTimeAvg", requestSendTimeAvg);
  }

  public void setFirstByteReceivedTimeAvg(String firstByteReceivedTimeAvg)
  {
    put("firstByteReceivedTimeAvg", firstByteReceivedTimeAvg);
  }

  public void setContentDownloadTimeAvg(String contentDownloadTimeAvg)
  {
    put("contentDownloadTimeAvg", contentDownloadTimeAvg);
  }

  /**
   * The Pct setters store the share exactly as the caller passes it; nothing is computed here, so
   * the text given is what the row carries.
   */
  public void setDnsLookUpPct(String dnsLookUpPct)
  {
    put("dnsLookUpPct", dnsLookUpPct);
  }

  public void setConnectionTimePct(String connectionTimePct)
  {
    put("connectionTimePct", connectionTimePct);
  }

  public void setSslHandshakePct(String sslHandshakePct)
  {
    put("sslHandshakePct", sslHandshakePct);
  }

  public void setRequestSendTimePct(String requestSendTimePct)
  {
    put("requestSendTimePct", requestSendTimePct);
  }

  public void setFirstByteReceivedTimePct(String firstByteReceivedTimePct)
  {
    put("firstByteReceivedTimePct", firstByteReceivedTimePct);
  }

  public void setContentDownloadTimePct(String contentDownloadTimePct)
  {
    put("contentDownloadTimePct", contentDownloadTimePct);
  }

  /* A column the record does not carry reads as "-". */
  private String value(String column)
  {
    String val = get(column);
    return val == null ? "-" : val;
  }
}
