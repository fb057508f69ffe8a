package pac1.Bean.AlertEx;

import pac1.Bean.Config;

/**
 * Paths and codes shared by the alert engine (AlertEx and multiConditionAlert).
 */
public class AlertConstants
{
  /** Directory of the alert settings, rules, policies, actions and baselines, ending with a separator. */
  public static final String ALERT_WORK_PATH = Config.getWorkPath() + "/webapps/sys/alert/";

  /** Directory of the alert files shipped by default (baselineConfig.json), ending with a separator. */
  public static final String VENDOR_DEFAULT_ALERT_WORK_PATH = Config.getWorkPath() + "/webapps/sys/alert/default/";

  /** Test-run directory, without its number. */
  public static final String TEST_RUN_PATH = Config.getWorkPath() + "/webapps/logs/TR";

  /** Baseline time period: a specified time range (the other being the last N days). */
  public static final byte SPECIFIED_TIME_RANGE_PERIOD = 1;

  /** Load metric type of a special day: a simple graph (2 is a derived expression). */
  public static final byte SIMPLE_GRAPH = 1;
}
