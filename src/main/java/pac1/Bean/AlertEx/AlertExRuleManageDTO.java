package pac1.Bean.AlertEx;

import java.util.ArrayList;

/**
 * A request of the dashboard to manage the alert rules or baselines, and its answer: the rule or
 * baseline sent, the user and file it came from, the tier asked about, and back the outcome
 * (status, message), the rules, the baselines, the tiers and the baseline data.
 */
public class AlertExRuleManageDTO
{
  /** The rule of the request and the rules after it. */
  public static class RuleDTO
  {
    private AlertRule alertRule;
    private ArrayList<AlertRule> arrAlertRules;

    public AlertRule getAlertRule() { return alertRule; }
    public void setAlertRule(AlertRule alertRule) { this.alertRule = alertRule; }
    public ArrayList<AlertRule> getArrAlertRules() { return arrAlertRules; }
    public void setArrAlertRules(ArrayList<AlertRule> arrAlertRules) { this.arrAlertRules = arrAlertRules; }
  }

  /** The baseline of the request, the indexes of the baselines it names, and the baselines after it. */
  public static class BaselineDTO
  {
    private BaselineConfig baselineConfig;
    private int[] baselineIndex = new int[0];
    private ArrayList<BaselineConfig> arrBaselineConfig;

    public BaselineConfig getBaselineConfig() { return baselineConfig; }
    public void setBaselineConfig(BaselineConfig baselineConfig) { this.baselineConfig = baselineConfig; }
    public int[] getBaselineIndex() { return baselineIndex; }
    public void setBaselineIndex(int[] baselineIndex) { this.baselineIndex = baselineIndex; }
    public ArrayList<BaselineConfig> getArrBaselineConfig() { return arrBaselineConfig; }
    public void setArrBaselineConfig(ArrayList<BaselineConfig> arrBaselineConfig) { this.arrBaselineConfig = arrBaselineConfig; }
  }

  private RuleDTO ruleDTO = new RuleDTO();
  private BaselineDTO baselineDTO = new BaselineDTO();
  private AlertRuleBaselineDataDTO alertRuleBaselineDataDTO;
  private String userName = "";
  private String alertFileNameWithPath = "";
  private String tierName;
  private ArrayList<String> ruleTiers;
  private String[] loadBaselineTiers;
  private boolean status;
  private StringBuffer messageBuffer = new StringBuffer();

  public RuleDTO getRuleDTO() { return ruleDTO; }
  public BaselineDTO getBaselineDTO() { return baselineDTO; }
  public AlertRuleBaselineDataDTO getAlertRuleBaselineDataDTO() { return alertRuleBaselineDataDTO; }
  public void setAlertRuleBaselineDataDTO(AlertRuleBaselineDataDTO alertRuleBaselineDataDTO) { this.alertRuleBaselineDataDTO = alertRuleBaselineDataDTO; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getAlertFileNameWithPath() { return alertFileNameWithPath; }
  public String getTierName() { return tierName; }
  public void setTierName(String tierName) { this.tierName = tierName; }
  public ArrayList<String> getRuleTiers() { return ruleTiers; }
  public void setRuleTiers(ArrayList<String> ruleTiers) { this.ruleTiers = ruleTiers; }
  public String[] getLoadBaselineTiers() { return loadBaselineTiers; }
  public void setLoadBaselineTiers(String[] loadBaselineTiers) { this.loadBaselineTiers = loadBaselineTiers; }
  public boolean isStatus() { return status; }
  public void setStatus(boolean status) { this.status = status; }
  public StringBuffer getMessageBuffer() { return messageBuffer; }
  public void setMessageBuffer(StringBuffer messageBuffer) { this.messageBuffer = messageBuffer; }
}
