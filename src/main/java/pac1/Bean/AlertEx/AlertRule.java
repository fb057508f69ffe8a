package pac1.Bean.AlertEx;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A single-condition alert rule as stored in alertRules.obj: its id, name, the vector it
 * watches, whether it is switched off, and the state it keeps per vector.
 */
public class AlertRule implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** A vector the rule selects, with the way it was selected (a name, a pattern). */
  public static class VectorWithMode implements Serializable
  {
    private static final long serialVersionUID = 1L;

    private String vectorName;

    public VectorWithMode(String vectorName)
    {
      this.vectorName = vectorName;
    }

    public String getVectorName() { return vectorName; }
  }

  private int ruleID;
  private String ruleName;
  private String vectorName;
  private boolean inActive;
  private ArrayList<AlertRulePerVector> alertRulePerVectorList = new ArrayList<AlertRulePerVector>();

  public AlertRule(int ruleID, String ruleName, String vectorName)
  {
    this.ruleID = ruleID;
    this.ruleName = ruleName;
    this.vectorName = vectorName;
  }

  public int getRuleID() { return ruleID; }
  public String getRuleName() { return ruleName; }
  public String getVectorName() { return vectorName; }
  public boolean isInActive() { return inActive; }
  public ArrayList<AlertRulePerVector> getAlertRulePerVectorList() { return alertRulePerVectorList; }

  @Override
  public String toString()
  {
    return ruleID + "|" + ruleName + "|" + vectorName + "|" + (inActive ? "InActive" : "Active");
  }
}
