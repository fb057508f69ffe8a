package pac1.Bean.multiConditionAlert;

/**
 * The state of one condition of an alert for one vector; ConditionDTO keeps a list of them
 * while the alert runs and clears it on reset.
 */
public class AlertConditionPerVector
{
}
