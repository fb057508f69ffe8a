package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

/**
 * The SNMP trap settings of an alert action. The action list names none that this program
 * reads, so a copy is a new empty settings object.
 */
public class SNMPSettings implements Serializable
{
  private static final long serialVersionUID = 1L;

  public SNMPSettings copySnmpSettings(boolean isExternal)
  {
    return new SNMPSettings();
  }
}
