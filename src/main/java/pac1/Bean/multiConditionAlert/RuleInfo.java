package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

/**
 * A rule that reads a moving graph's data; MovingGraphData keeps the list of them.
 */
public class RuleInfo implements Serializable
{
  private static final long serialVersionUID = 1L;
}
