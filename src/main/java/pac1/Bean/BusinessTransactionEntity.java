/*
 * Groups a tier name with a list of tier entries, a map from string keys to instance lists, and a
 * two-level map from string keys to such maps. The getters return the stored collections
 * themselves, so changes made through them alter this object.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessTransactionEntity {
  
  private String tierName=null;
  private ArrayList<String> tierVectorList = new ArrayList<String>();
  private HashMap<String, ArrayList<String>> instanceVectorList = new HashMap<String, ArrayList<String>>(); 
  private HashMap<String, HashMap<String, ArrayList<String>>> serverVectorList =new HashMap<String, HashMap<String, ArrayList<String>>>();
  
  
  public String getTierName() {
	return tierName;
}

public void setTierName(String tierName) {
	this.tierName = tierName;
}

public ArrayList<String> getTierVectorList() {
	return tierVectorList;
}

public void setTierVectorList(ArrayList<String> tierVectorList) {
	this.tierVectorList = tierVectorList;
}

public HashMap<String, ArrayList<String>> getInstanceVectorList() {
	return instanceVectorList;
}

public void setInstanceVectorList(HashMap<String, ArrayList<String>> instanceVectorList) {
	this.instanceVectorList = instanceVectorList;
}

/**
 * Reads and writes the serverVectorList field despite the accessor name.
 */
public HashMap<String, HashMap<String, ArrayList<String>>> getServerInstanceList() {
	return serverVectorList;
}

public void setServerInstanceList(HashMap<String, HashMap<String, ArrayList<String>>> serverInstanceList) {
	this.serverVectorList = serverInstanceList;
}

/**
 * Prints only the tier list and the instance map; tierName and the nested server map are left out.
 */
@Override
public String toString() {
 return "tierVectorList: "+tierVectorList+" ------ > "+"instanceVectorList: "+instanceVectorList;
}
  
  
}
