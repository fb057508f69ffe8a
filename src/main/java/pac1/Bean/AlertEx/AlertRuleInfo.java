package pac1.Bean.AlertEx;

import java.io.Serializable;

import pac1.Bean.GraphUniqueKeyDTO;

/**
 * A rule together with the graph (group, graph and vector) it watches, as an AlertStatus holds it.
 */
public class AlertRuleInfo implements Serializable
{
  private static final long serialVersionUID = 1L;

  private AlertRule alertRule;
  private GraphUniqueKeyDTO graphUniqueKeyDTO;

  public AlertRuleInfo(AlertRule alertRule, GraphUniqueKeyDTO graphUniqueKeyDTO)
  {
    this.alertRule = alertRule;
    this.graphUniqueKeyDTO = graphUniqueKeyDTO;
  }

  public AlertRule getAlertRule() { return alertRule; }
  public GraphUniqueKeyDTO getGraphUniqueKeyDTO() { return graphUniqueKeyDTO; }
}
