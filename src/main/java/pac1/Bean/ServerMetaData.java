package pac1.Bean;

import java.util.HashMap;

/**
 * A server of a tier: its id and the ids of its app instances by name.
 */
public class ServerMetaData
{
  private int serverId;
  private HashMap<String, Integer> instanceHashMap = new HashMap<String, Integer>();

  public void setServerId(int serverId)
  {
    this.serverId = serverId;
  }

  public HashMap<String, Integer> getInstanceHashMap()
  {
    return instanceHashMap;
  }
}
