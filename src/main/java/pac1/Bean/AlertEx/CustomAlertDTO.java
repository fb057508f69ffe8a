/*
 * Carries one incoming alert as plain fields with no logic of its own: nothing is parsed, checked
 * or derived here, so a number, time or severity stays exactly as its sender wrote it until a
 * reader converts it. Every field has a getter, but only severity, message, value, rule name and
 * trNum have setters. Those five are the only ones other code can rewrite in place before passing
 * the alert on; the rest keep what the instance was built or deserialized with.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;
import java.util.ArrayList;

import pac1.Bean.multiConditionAlert.ConditionDTO;

/**
 * An alert raised outside the rules (by another server or a user), as it comes in JSON: every
 * value is text, which AlertGenerator parses into an active alert.
 */
public class CustomAlertDTO implements Serializable
{
  /**
   * Fixed, so that a serialized alert still reads back after fields are added, as long as the
   * existing ones keep their names and types.
   */
  private static final long serialVersionUID = 1L;

  private String alertId;
  private String alertType;
  private String alertSeverity;
  private String alertMessage;
  /**
   * The alert time is stored in two text forms, each on its own; this class never derives one from
   * the other, so they agree only if the sender made them agree.
   */
  private String alertTime;
  private String alertTimeLong;
  private String alertValue;
  private String alertValueStr;
  private String prevAlertValue;
  private String prevSeverity;
  /**
   * The thresholds are text like the rest, and an absent one stays null, so a caller must check
   * for null before parsing it as a number.
   */
  private String criticalThreshold;
  private String majorThreshold;
  private String minorThreshold;
  private String thresholdValue;
  private String threshType;
  private String ruleName;
  private String ruleDesc;
  private String ruleLevel;
  private String ruleExpression;
  private String derivedExpression;
  private String recommendation;
  private String eventState;
  private String eventType;
  private String status;
  private String startTime;
  private String endTime;
  private String numSamples;
  private String timeWindow;
  private String timeZone;
  private String topologyName;
  private String tier;
  private String server;
  private String instance;
  private String vectorName;
  private String trNum;
  private String sourceProtocol;
  private String sourceIP;
  private String sourcePort;
  /**
   * The only field that is not text; it is never initialised here, so it stays null unless the
   * instance was filled with a list.
   */
  private ArrayList<ConditionDTO> conditionList;

  public String getAlertId() { return alertId; }
  public String getAlertType() { return alertType; }
  public String getAlertSeverity() { return alertSeverity; }
  public void setAlertSeverity(String alertSeverity) { this.alertSeverity = alertSeverity; }
  public String getAlertMessage() { return alertMessage; }
  public void setAlertMessage(String alertMessage) { this.alertMessage = alertMessage; }
  public String getAlertTime() { return alertTime; }
  public String getAlertTimeLong() { return alertTimeLong; }
  public String getAlertValue() { return alertValue; }
  public void setAlertValue(String alertValue) { this.alertValue = alertValue; }
  public String getAlertValueStr() { return alertValueStr; }
  public String getPrevAlertValue() { return prevAlertValue; }
  public String getPrevSeverity() { return prevSeverity; }
  public String getCriticalThreshold() { return criticalThreshold; }
  public String getMajorThreshold() { return majorThreshold; }
  public String getMinorThreshold() { return minorThreshold; }
  public String getThresholdValue() { return thresholdValue; }
  public String getThreshType() { return threshType; }
  public String getRuleName() { return ruleName; }
  public void setRuleName(String ruleName) { this.ruleName = ruleName; }
  public String getRuleDesc() { return ruleDesc; }
  public String getRuleLevel() { return ruleLevel; }
  public String getRuleExpression() { return ruleExpression; }
  public String getDerivedExpression() { return derivedExpression; }
  public String getRecommendation() { return recommendation; }
  public String getEventState() { return eventState; }
  public String getEventType() { return eventType; }
  public String getStatus() { return status; }
  public String getStartTime() { return startTime; }
  public String getEndTime() { return endTime; }
  public String getNumSamples() { return numSamples; }
  public String getTimeWindow() { return timeWindow; }
  public String getTimeZone() { return timeZone; }
  public String getTopologyName() { return topologyName; }
  public String getTier() { return tier; }
  public String getServer() { return server; }
  public String getInstance() { return instance; }
  public String getVectorName() { return vectorName; }
  public String getTrNum() { return trNum; }
  public void setTrNum(String trNum) { this.trNum = trNum; }
  public String getSourceProtocol() { return sourceProtocol; }
  public String getSourceIP() { return sourceIP; }
  public String getSourcePort() { return sourcePort; }
  /**
   * Hands out the stored list itself, so any change a caller makes to it shows up in this alert.
   */
  public ArrayList<ConditionDTO> getConditionList() { return conditionList; }
}
