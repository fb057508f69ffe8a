/*
 * The four values are set once by the constructor and have no setters.
 */
package pac1.Bean;

/**
 * A server of the topology (a line "serverName|serverDisplayName|serverId|tierId" of
 * Server.conf).
 */
public class NDServerDTO
{
  private String tierId;
  private String serverId;
  private String serverDisplayName;
  private String serverName;

  /**
   * Arguments come tierId first, the reverse of the Server.conf column order.
   */
  public NDServerDTO(String tierId, String serverId, String serverDisplayName, String serverName)
  {
    this.tierId = tierId;
    this.serverId = serverId;
    this.serverDisplayName = serverDisplayName;
    this.serverName = serverName;
  }

  public String getTierId()
  {
    return tierId;
  }

  public String getServerDisplayName()
  {
    return serverDisplayName;
  }

  public String getServerName()
  {
    return serverName;
  }
}
