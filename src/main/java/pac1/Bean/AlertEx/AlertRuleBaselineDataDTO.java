package pac1.Bean.AlertEx;

import java.util.HashMap;

/**
 * The baseline data of a rule as the dashboard shows it: tables (a header row and rows of
 * values) of the current day (CD), the previous days (PD) and the baseline (BD), the baseline's
 * name and trend type, and for multi-condition rules the data per vector; with the outcome
 * (status, message).
 */
public class AlertRuleBaselineDataDTO
{
  private int ruleId;
  private String behaviorBaselineName;
  private byte baselineTrendType;
  private String[] cdHeader;
  private Object[][] cdSum;
  private Object[][] cdCount;
  private String[] pdHeader;
  private Object[][] pdSum;
  private Object[][] pdCount;
  private String[] bdHeader;
  private Object[][] bdAvg;
  private Object[][] bdCount;
  private HashMap<String, Object> baselineDataMap = new HashMap<String, Object>();
  private int status;
  private String msg;

  public int getRuleId() { return ruleId; }
  public void setRuleId(int ruleId) { this.ruleId = ruleId; }
  public String getBehaviorBaselineName() { return behaviorBaselineName; }
  public void setBehaviorBaselineName(String behaviorBaselineName) { this.behaviorBaselineName = behaviorBaselineName; }
  public byte getBaselineTrendType() { return baselineTrendType; }
  public void setBaselineTrendType(byte baselineTrendType) { this.baselineTrendType = baselineTrendType; }
  public String[] getCdHeader() { return cdHeader; }
  public void setCdHeader(String[] cdHeader) { this.cdHeader = cdHeader; }
  public Object[][] getCdSum() { return cdSum; }
  public void setCdSum(Object[][] cdSum) { this.cdSum = cdSum; }
  public Object[][] getCdCount() { return cdCount; }
  public void setCdCount(Object[][] cdCount) { this.cdCount = cdCount; }
  public String[] getPdHeader() { return pdHeader; }
  public void setPdHeader(String[] pdHeader) { this.pdHeader = pdHeader; }
  public Object[][] getPdSum() { return pdSum; }
  public void setPdSum(Object[][] pdSum) { this.pdSum = pdSum; }
  public Object[][] getPdCount() { return pdCount; }
  public void setPdCount(Object[][] pdCount) { this.pdCount = pdCount; }
  public String[] getBdHeader() { return bdHeader; }
  public void setBdHeader(String[] bdHeader) { this.bdHeader = bdHeader; }
  public Object[][] getBdAvg() { return bdAvg; }
  public void setBdAvg(Object[][] bdAvg) { this.bdAvg = bdAvg; }
  public Object[][] getBdCount() { return bdCount; }
  public void setBdCount(Object[][] bdCount) { this.bdCount = bdCount; }
  public HashMap<String, Object> getBaselineDataMap() { return baselineDataMap; }
  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }
  public String getMsg() { return msg; }
  public void setMsg(String msg) { this.msg = msg; }
}
