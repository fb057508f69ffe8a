package pac1.Bean;

/**
 * A tier of the topology (a line "tierName|tierId" of Tier.conf), with the user's permission on
 * it where access control applies.
 */
public class NDTierDTO
{
  private String tierId;
  private String tierName;
  private int permission;

  public NDTierDTO(String tierId, String tierName)
  {
    this.tierId = tierId;
    this.tierName = tierName;
  }

  public NDTierDTO(String tierId, String tierName, int permission)
  {
    this(tierId, tierName);
    this.permission = permission;
  }

  public String getTierId()
  {
    return tierId;
  }

  public String getTierName()
  {
    return tierName;
  }

  public int getPermission()
  {
    return permission;
  }
}
