/*
 * Pairs a list of tier names with a map from string keys to MappedGraphsInfo. The constructor
 * creates only the tier list; the graphs map stays null until setHmGraphsInfo is called, and
 * toString prints both.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;

import pac1.Bean.KPI.dto.MappedGraphsInfo;

public class TierMap 
{
  private ArrayList<String> tierList;
  private HashMap<String,MappedGraphsInfo> hmGraphsInfo;
  
  public TierMap()
  {
    tierList = new ArrayList<String>();
  }
  
  public HashMap<String, MappedGraphsInfo> getHmGraphsInfo() {
    return hmGraphsInfo;
  }

  public void setHmGraphsInfo(HashMap<String, MappedGraphsInfo> hmGraphsInfo) {
    this.hmGraphsInfo = hmGraphsInfo;
  }

  public ArrayList<String> getTierList() {
    return tierList;
  }
  
  public void setTierList(ArrayList<String> tierList) {
    this.tierList = tierList;
  }

  @Override
  public String toString() {
    return "TierMap [tierList=" + tierList + ", hmGraphsInfo=" + hmGraphsInfo + "]";
  }
}
