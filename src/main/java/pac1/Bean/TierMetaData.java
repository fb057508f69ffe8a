package pac1.Bean;

import java.util.HashMap;

/**
 * A tier of a test run: its id and its servers by name.
 */
public class TierMetaData
{
  private int tierId;
  private HashMap<String, ServerMetaData> serverHashMap = new HashMap<String, ServerMetaData>();

  public int getTierId()
  {
    return tierId;
  }

  public void setTierId(int tierId)
  {
    this.tierId = tierId;
  }

  public HashMap<String, ServerMetaData> getServerHashMap()
  {
    return serverHashMap;
  }
}
