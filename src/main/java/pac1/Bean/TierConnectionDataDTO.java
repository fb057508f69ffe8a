/*
 * Holds a tier name, "NA" by default, and an insertion-ordered map from string keys to
 * OneToOneTierData. The constructor creates the map empty, so the getter returns a non-null map
 * until a setter replaces it.
 */
package pac1.Bean;

import java.util.LinkedHashMap;

public class TierConnectionDataDTO {
  private String tierName = "NA";
  private LinkedHashMap<String, OneToOneTierData> hmTierConnection;
  
  public TierConnectionDataDTO()
  {
    hmTierConnection = new LinkedHashMap<>();
  }
  
  public String getTierName() 
  {
    return tierName;
  }
  
  public void setTierName(String tierName) 
  {
    this.tierName = tierName;
  }
  
  public LinkedHashMap<String, OneToOneTierData> getHmTierConnection() 
  {
    return hmTierConnection;
  }
  
  public void setHmTierConnection(LinkedHashMap<String, OneToOneTierData> hmTierConnection) 
  {
    this.hmTierConnection = hmTierConnection;
  }
}
