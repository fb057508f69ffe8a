/*
 * Holds a graph's display name, a BT-tier flag and its list of tier mappings. BTStats.merge looks
 * this up by graph name through TierMap and reads only the derived formula of the first
 * MappedTierInfo in the list.
 */
package pac1.Bean.KPI.dto;

import java.util.ArrayList;

public class MappedGraphsInfo 
{
	/**
	 * The first element's derived formula controls how merged stats combine, so the list must not
	 * be empty when merging.
	 */
	ArrayList<MappedTierInfo> listMappedTierInfo;
	String displayName;
	Boolean isBTTier;
	
	public Boolean getIsBTTier() {
		return isBTTier;
	}

	public void setIsBTTier(Boolean isBTTier) {
		this.isBTTier = isBTTier;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public ArrayList<MappedTierInfo> getListMappedTierInfo() {
		return listMappedTierInfo;
	}

	public void setListMappedTierInfo(ArrayList<MappedTierInfo> listMappedTierInfo) {
		this.listMappedTierInfo = listMappedTierInfo;
	}

	@Override
	public String toString() {
		return "MappedGraphsInfo [listMappedTierInfo=" + listMappedTierInfo
				+ ", displayName=" + displayName + ", isBTTier=" + isBTTier
				+ "]";
	}
	
	
	

}
