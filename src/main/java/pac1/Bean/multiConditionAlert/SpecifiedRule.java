package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;

/**
 * A rule that a policy names (read from alertPolicy.json).
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class SpecifiedRule implements Serializable
{
  private static final long serialVersionUID = 1L;

  private int ruleID = -1;

  public int getRuleID()
  {
    return ruleID;
  }
}
