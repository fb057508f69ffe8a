package pac1.Bean.AlertEx;

import pac1.Bean.multiConditionAlert.AlertAction;
import pac1.Bean.multiConditionAlert.AlertPolicy;
import pac1.Bean.multiConditionAlert.PolicyDTO;

/**
 * One action taken for an alert (a mail or an SMS sent), as AlertActionLogger writes it: the
 * test run, alert, rule, vector, policy and action.
 */
public class ActionLoggerDTO
{
  private int testRun;
  private String alertTime;
  private int alertID;
  private String ruleName;
  private String vectorName;
  private byte severity;
  private String policyName = "-";
  private String actionName = "-";
  private byte actionType;

  /** Fills the entry for an alert of the single-condition rules (AlertPolicy holds no name). */
  public void fillActionLoggerDTO(ActiveAlerts alert, AlertPolicy policy, AlertAction action, String vectorName)
  {
    fillAlert(alert, vectorName);
    if (action != null)
    {
      actionName = action.getName();
      actionType = action.getActionType();
    }
  }

  /** Fills the entry for an alert of the multi-condition rules. */
  public void fillActionLoggerDTOMultiCondition(ActiveAlerts alert, PolicyDTO policy, Byte actionType, String vectorName)
  {
    fillAlert(alert, vectorName);
    if (policy != null)
      policyName = policy.getName();
    this.actionType = actionType;
  }

  private void fillAlert(ActiveAlerts alert, String vectorName)
  {
    testRun = alert.getTestRun();
    alertTime = alert.getAlertTime();
    alertID = alert.getAlertID();
    ruleName = alert.getRuleName();
    severity = alert.getSeverity();
    this.vectorName = vectorName;
  }

  public int getTestRun() { return testRun; }

  /** The fields joined with '|', in the order of the log line. */
  @Override
  public String toString()
  {
    return alertTime + "|" + alertID + "|" + ruleName + "|" + vectorName + "|" + severity + "|" + policyName + "|"
        + actionName + "|" + actionType;
  }
}
