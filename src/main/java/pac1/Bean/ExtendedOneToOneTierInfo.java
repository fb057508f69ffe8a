/*
 * Collects the graph keys that describe one tier-to-tier relationship. tierGraphDTOList is a list
 * of 13 slots indexed by caller-chosen ids. addVectorInGraphDTOList creates a TierGraphInfo in a
 * slot on first use and then appends a source vector key to it on every call, so repeated calls
 * with the same ids accumulate vectors in the same slots. initBTGraphs builds the business
 * transaction keys separately, and the remaining members only hold values for callers.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;

import pac1.Bean.GraphName.GraphNames;

public class ExtendedOneToOneTierInfo {
	
	private String acutalNodeName = null;
	
	/** destination entities of a one to one relationship, keyed by name **/
	private HashMap<String, TierBackendInfo> destinationTiers = new HashMap<String, TierBackendInfo>();
	
	/** one to one relationship TierInfo object **/
	ArrayList<TierGraphInfo> tierGraphDTOList = null;
	
	
	/**
	 * Business transaction PVS key for the vector given to initBTGraphs; it stays null until that
	 * runs.
	 */
	GraphUniqueKeyDTO btPVSGraphDTO = null;
	
	GraphUniqueKeyDTO btResGraphDTO = null;

	/**
	 * Stays -1 until a caller sets it.
	 */
	private int derivedVecGraphLen = -1;
	
	/**
	 * Fills the slot list so that get and set by id work immediately.
	 */
	public ExtendedOneToOneTierInfo() {
		try {
			init();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init() {
		try {
			tierGraphDTOList = new ArrayList<TierGraphInfo>(11);
			// Adds 13 null placeholders, so valid slot ids are 0 to 12; any other id throws and is
			// caught in the add method.
			for(int i=0; i<13; i++) {
				tierGraphDTOList.add(null);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void initBTGraphs(String vectorName,GraphNames g) {
		try {
			// Both keys use the business transaction group and the same vector, differing only in
			// graph id.
			btPVSGraphDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_PVS_GRAPHID,vectorName,g);
			btResGraphDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID,vectorName,g);
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the full overload with tierDerivedType true, so slots created here receive a derived
	 * name and number.
	 */
	public void addVectorInGraphDTOList(String srcVectorName,int groupId,int [] graphIds, int [] dvType, String[] tierLevelGraphNames,String[] addStr,GraphNames g,int... id) {
		addVectorInGraphDTOList(srcVectorName, groupId, graphIds, dvType, tierLevelGraphNames, true, null, g, id);
	}
	

	/**
	 * For each position i, id[i] chooses the slot, while graphIds, dvType, tierLevelGraphNames and
	 * addStr are read at i, so those arrays must be at least as long as id. Derived naming happens
	 * only when a slot is first created. Later calls add the vector key and overwrite the derived
	 * flag and tier graph name.
	 */
	public void addVectorInGraphDTOList(String srcVectorName,int groupId,int [] graphIds, int [] dvType, String[] tierLevelGraphNames,boolean tierDerivedType,String[] addStr,GraphNames g,int... id) {
		
		try {
			for(int i=0; i<id.length; i++) {
				
				TierGraphInfo tierVectorDTO = tierGraphDTOList.get(id[i]);
				if(tierVectorDTO == null) {
					tierVectorDTO = new TierGraphInfo(groupId, graphIds[i]);
					tierGraphDTOList.set(id[i], tierVectorDTO);
					if(tierDerivedType == true) {
						tierVectorDTO.setDerivedGraphType(dvType[i]);
						// base node name is the part before the first '>'
						String derivedGraphName = srcVectorName.split(">")[0];
						// For srcVectorName Tier1>Server1, tier graph name Res and type 2, this
						// gives Tier1_Res_2, and its String.hashCode becomes the graph number.
						String derivedName = derivedGraphName+"_"+tierLevelGraphNames[i]+"_"+dvType[i];
						tierVectorDTO.setDerivedGraphName(derivedName);
						tierVectorDTO.setDerivedGraphNumber(derivedName.hashCode());
						
						if(addStr != null) {
							tierVectorDTO.setAddStrToDerivedFrmula(addStr[i]);
						}
						
					}
					
				}
				tierGraphDTOList.get(id[i]).addGraphUniqueKeyDTO(srcVectorName, groupId, graphIds[i],g);
				tierVectorDTO.setDerivedGraph(tierDerivedType);
				tierVectorDTO.setTierGraphName(tierLevelGraphNames[i]);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	public ArrayList<TierGraphInfo> getTierGraphDTOList() {
		return tierGraphDTOList;
	}

	public void setTierGraphDTOList(ArrayList<TierGraphInfo> tierGraphDTOList) {
		this.tierGraphDTOList = tierGraphDTOList;
	}

	public String getAcutalNodeName() {
		return acutalNodeName;
	}

	public void setAcutalNodeName(String acutalNodeName) {
		this.acutalNodeName = acutalNodeName;
	}

	/**
	 * Returns the same map that setDestinationTiers stores.
	 */
	public HashMap<String, TierBackendInfo> getBackendTiers() {
		return destinationTiers;
	}

	public void setDestinationTiers(HashMap<String, TierBackendInfo> destinationTiers) {
		this.destinationTiers = destinationTiers;
	}

	public GraphUniqueKeyDTO getBtPVSGraphDTO() {
		return btPVSGraphDTO;
	}

	public void setBtPVSGraphDTO(GraphUniqueKeyDTO btPVSGraphDTO) {
		this.btPVSGraphDTO = btPVSGraphDTO;
	}

	public GraphUniqueKeyDTO getBtResGraphDTO() {
		return btResGraphDTO;
	}

	public void setBtResGraphDTO(GraphUniqueKeyDTO btResGraphDTO) {
		this.btResGraphDTO = btResGraphDTO;
	}

	public int getDerivedVecGraphLen() {
		return derivedVecGraphLen;
	}

	public void setDerivedVecGraphLen(int derivedVecGraphLen) {
		this.derivedVecGraphLen = derivedVecGraphLen;
	}
	
}
