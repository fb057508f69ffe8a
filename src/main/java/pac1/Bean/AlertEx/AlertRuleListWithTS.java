package pac1.Bean.AlertEx;

import java.util.ArrayList;

/**
 * The rules whose baseline data is read from the same start time.
 */
public class AlertRuleListWithTS
{
  private long startTS;
  private ArrayList<Integer> ruleIDList = new ArrayList<Integer>();

  public long getStartTS() { return startTS; }
  public void setStartTS(long startTS) { this.startTS = startTS; }
  public ArrayList<Integer> getRuleIDList() { return ruleIDList; }
}
