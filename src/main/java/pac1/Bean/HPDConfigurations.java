package pac1.Bean;

/**
 * Settings of the HPD (the service simulator) shared by its tools. isRtc is "true" while run time
 * changes are made: the services then use their _rtc.conf files. It is the setting hpdRtc of
 * config.ini ("false" where not set).
 */
public class HPDConfigurations
{
  public static String isRtc = Config.getIntValue("hpdRtc", "false");
}
