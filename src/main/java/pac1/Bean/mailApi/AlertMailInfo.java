/*
 * Plain holder of an alert's mail fields, all kept as text. Each field has one getter and one
 * setter, with no checks or conversions.
 */
package pac1.Bean.mailApi;

/**
 * An alert to mail, as SendAlertMail puts it in the subject and body: the rule, the graph and
 * vector, severity, message, time, value, the data points and time range it covers, and the
 * thresholds. The alert engine that queues it fills it in.
 */
public class AlertMailInfo
{
  /**
   * Every field starts as the empty string, so a field that is never set reads as "" rather than
   * null. A getter returns null only after its setter was given null.
   */
  private String ruleName = "";
  private String groupName = "";
  private String graphName = "";
  private String vectorName = "";
  private String metaData = "";
  private String severity = "";
  private String alertMessage = "";
  /**
   * Alert time and value are stored as the strings the filler supplies. Nothing here parses or
   * formats them.
   */
  private String alertTime = "";
  private String alertValue = "";
  /**
   * Data points and time range are likewise opaque strings, with no count or range checks.
   */
  private String sampleDataPoints = "";
  private String timeRange = "";
  /**
   * The three thresholds are independent strings. Nothing here orders them, compares them or
   * requires any to be set.
   */
  private String criticalThreshold = "";
  private String majorThreshold = "";
  private String minorThreshold = "";

  /**
   * Setters store the given reference as is. Since strings are immutable, no copy is needed.
   */
  public String getRuleName() { return ruleName; }
  public void setRuleName(String ruleName) { this.ruleName = ruleName; }
  public String getGroupName() { return groupName; }
  public void setGroupName(String groupName) { this.groupName = groupName; }
  public String getGraphName() { return graphName; }
  public void setGraphName(String graphName) { this.graphName = graphName; }
  public String getVectorName() { return vectorName; }
  public void setVectorName(String vectorName) { this.vectorName = vectorName; }
  public String getMetaData() { return metaData; }
  public void setMetaData(String metaData) { this.metaData = metaData; }
  public String getSeverity() { return severity; }
  public void setSeverity(String severity) { this.severity = severity; }
  public String getAlertMessage() { return alertMessage; }
  public void setAlertMessage(String alertMessage) { this.alertMessage = alertMessage; }
  public String getAlertTime() { return alertTime; }
  public void setAlertTime(String alertTime) { this.alertTime = alertTime; }
  public String getAlertValue() { return alertValue; }
  public void setAlertValue(String alertValue) { this.alertValue = alertValue; }
  public String getSampleDataPoints() { return sampleDataPoints; }
  public void setSampleDataPoints(String sampleDataPoints) { this.sampleDataPoints = sampleDataPoints; }
  public String getTimeRange() { return timeRange; }
  public void setTimeRange(String timeRange) { this.timeRange = timeRange; }
  public String getCriticalThreshold() { return criticalThreshold; }
  public void setCriticalThreshold(String criticalThreshold) { this.criticalThreshold = criticalThreshold; }
  public String getMajorThreshold() { return majorThreshold; }
  public void setMajorThreshold(String majorThreshold) { this.majorThreshold = majorThreshold; }
  public String getMinorThreshold() { return minorThreshold; }
  public void setMinorThreshold(String minorThreshold) { this.minorThreshold = minorThreshold; }
}
