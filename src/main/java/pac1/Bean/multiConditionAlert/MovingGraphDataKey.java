/*
 * Hash-map key for a moving-window data set, identified by the time window, the threshold type,
 * and either the graph key or the derived graph's type and formula. Its equals follows the same
 * rules as MovingGraphData.equals, and hashCode combines exactly the fields that equals compares.
 */
package pac1.Bean.multiConditionAlert;

import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.GraphUniqueKeyDTO;

public class MovingGraphDataKey{
	
	/**
	 * Defaults apply only until the constructor runs, except derivedGraphInfo, which is set only
	 * through its setter.
	 */
	private int timeWindow = 300;
	private GraphUniqueKeyDTO graphUniqueKeyDTO = null;
	private byte threshType = -1;
	private DerivedGraphInfo derivedGraphInfo = null;

	/**
	 * Leaves derivedGraphInfo null, so the key matches on graphUniqueKeyDTO until
	 * setDerivedGraphInfo is called.
	 */
	public MovingGraphDataKey(int timeWindow, GraphUniqueKeyDTO graphUniqueKeyDTO, byte threshType){
		this.timeWindow = timeWindow;
		this.graphUniqueKeyDTO = graphUniqueKeyDTO;
		this.threshType = threshType;
	}

	/**
	 * @return the timeWindow
	 */
	public int getTimeWindow() {
		return timeWindow;
	}

	/**
	 * @param timeWindow the timeWindow to set
	 */
	public void setTimeWindow(int timeWindow) {
		this.timeWindow = timeWindow;
	}

	public GraphUniqueKeyDTO getGraphUniqueKeyDTO() {
		return graphUniqueKeyDTO;
	}

	public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		this.graphUniqueKeyDTO = graphUniqueKeyDTO;
	}

	public byte getThreshType() {
		return threshType;
	}

	public void setThreshType(byte threshType) {
		this.threshType = threshType;
	}

	public DerivedGraphInfo getDerivedGraphInfo() {
		return derivedGraphInfo;
	}

	public void setDerivedGraphInfo(DerivedGraphInfo derivedGraphInfo) {
		this.derivedGraphInfo = derivedGraphInfo;
	}

	@Override
	public int hashCode() {
		// Equal keys hash alike because equals compares exactly these fields; changing any of them
		// while the key sits in a hash-based map changes its hash, so the key would no longer be
		// found.
		final int prime = 31;
		int result = 1;
		// derivedGraphInfo type and formula replace graphUniqueKeyDTO in the hash when set;
		// threshType and timeWindow are always part of it.
		if (derivedGraphInfo == null) {
			result = prime * result
				+ ((graphUniqueKeyDTO == null) ? 0 : graphUniqueKeyDTO.hashCode());
		} else {
			result = prime * result + String.valueOf(derivedGraphInfo.getDerivedGraphType()).hashCode();
			result = prime * result + String.valueOf(derivedGraphInfo.getDerivedGraphFormula()).hashCode();
		}
		result = prime * result + threshType;
		result = prime * result + timeWindow;
		return result;
	}

	@Override 
	public boolean equals(Object obj) {
		if(!(obj instanceof MovingGraphDataKey)){
			return false;
		}

		// Derived type and formula are compared as String.valueOf text, matching how hashCode
		// hashes them.
		MovingGraphDataKey mgData = (MovingGraphDataKey)obj;
		// graphUniqueKeyDTO must be non-null when derivedGraphInfo is null, and the other key
		// must then have no derived info either.
		if(derivedGraphInfo == null) {
			if ( mgData.derivedGraphInfo == null
					&& graphUniqueKeyDTO.equals(mgData.graphUniqueKeyDTO)
					&& timeWindow == mgData.timeWindow
					&& threshType == mgData.threshType) {
				return true;
			}
		} else {
			if (mgData.derivedGraphInfo != null) {
				if (String.valueOf(derivedGraphInfo.getDerivedGraphType())
						.equals(String.valueOf(mgData.derivedGraphInfo.getDerivedGraphType()))
						&& String.valueOf(derivedGraphInfo.getDerivedGraphFormula())
						.equals(String.valueOf(mgData.derivedGraphInfo.getDerivedGraphFormula()))
						&& timeWindow == mgData.timeWindow
						&& threshType == mgData.threshType) {
					return true;
				}
			}
		}
		return false;
	} 	

}
