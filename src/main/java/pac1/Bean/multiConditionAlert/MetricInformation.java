package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;

/**
 * The id and name of a condition's group or graph (read with the rules from alertRules.json).
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class MetricInformation implements Serializable
{
  private static final long serialVersionUID = 1L;

  private int id = -1;
  private String name;

  public MetricInformation copyMetricInformation()
  {
    MetricInformation obj = new MetricInformation();
    obj.id = id;
    obj.name = name;
    return obj;
  }

  public int getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }
}
