package pac1.Bean.multiConditionAlert;

import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.GraphUniqueKeyDTO;

/**
 * Lookup key that uses the same equality as MovingGraphData: graph key, time window and threshold
 * type, or derived type and formula when derived info is set.
 */
public class MovingGraphDataKey{
	
	private int timeWindow = 300;
	private GraphUniqueKeyDTO graphUniqueKeyDTO = null;
	private byte threshType = -1;
	private DerivedGraphInfo derivedGraphInfo = null;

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
		final int prime = 31;
		int result = 1;
		// derivedGraphInfo is not part of the hash; only graphUniqueKeyDTO, threshType and
		// timeWindow are.
		result = prime * result
				+ ((graphUniqueKeyDTO == null) ? 0 : graphUniqueKeyDTO.hashCode());
		result = prime * result + threshType;
		result = prime * result + timeWindow;
		return result;
	}

	@Override 
	public boolean equals(Object obj) {
		if(!(obj instanceof MovingGraphDataKey)){
			return false;
		}

		MovingGraphDataKey mgData = (MovingGraphDataKey)obj;
		// graphUniqueKeyDTO must be non-null when derivedGraphInfo is null, and the other key's
		// derived info is then ignored.
		if(derivedGraphInfo == null) {
			if ( graphUniqueKeyDTO.equals(mgData.graphUniqueKeyDTO)
					&& timeWindow == mgData.timeWindow
					&& threshType == mgData.threshType) {
				return true;
			}
		} else {
			if (mgData.derivedGraphInfo != null) {
				if ((derivedGraphInfo.getDerivedGraphType() + "" + derivedGraphInfo.getDerivedGraphFormula()
						+ "" + timeWindow + "" + threshType)
						.equals(mgData.derivedGraphInfo.getDerivedGraphType() + ""
								+ mgData.derivedGraphInfo.getDerivedGraphFormula()
								+ "" + mgData.timeWindow + "" + mgData.threshType)) {
					return true;
				}
			}
		}
		return false;
	} 	

}
