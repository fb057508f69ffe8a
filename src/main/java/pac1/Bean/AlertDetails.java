package pac1.Bean;

/**
 * One active alert of a tier as the executive dashboard lists it: its type, rule, tier, server,
 * instance, message, value, threshold, time (and how long ago) and the icon of its severity.
 * Gson writes the fields as they are named.
 */
public class AlertDetails
{
  private String alertMessage;
  private String alertTime;
  private String alertValue;
  private String icon;
  private String instance;
  private String ruleName;
  private String server;
  private String threshold;
  private String tier;
  private String timeAgo;
  private String type;

  public void setAlertMessage(String alertMessage)
  {
    this.alertMessage = alertMessage;
  }

  public void setAlertTime(String alertTime)
  {
    this.alertTime = alertTime;
  }

  public void setAlertValue(String alertValue)
  {
    this.alertValue = alertValue;
  }

  public void setIcon(String icon)
  {
    this.icon = icon;
  }

  public void setInstance(String instance)
  {
    this.instance = instance;
  }

  public void setRuleName(String ruleName)
  {
    this.ruleName = ruleName;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public void setThreshold(String threshold)
  {
    this.threshold = threshold;
  }

  public void setTier(String tier)
  {
    this.tier = tier;
  }

  public void setTimeAgo(String timeAgo)
  {
    this.timeAgo = timeAgo;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  /** Fills dest with this alert's fields and returns it. */
  public AlertDetails copyObject(AlertDetails dest)
  {
    dest.alertMessage = alertMessage;
    dest.alertTime = alertTime;
    dest.alertValue = alertValue;
    dest.icon = icon;
    dest.instance = instance;
    dest.ruleName = ruleName;
    dest.server = server;
    dest.threshold = threshold;
    dest.tier = tier;
    dest.timeAgo = timeAgo;
    dest.type = type;
    return dest;
  }
}
