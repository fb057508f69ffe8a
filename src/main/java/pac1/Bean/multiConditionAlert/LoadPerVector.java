package pac1.Bean.multiConditionAlert;

import java.util.Objects;

import pac1.Bean.GraphUniqueKeyDTO;

/**
 * Running load totals for one vector, identified by graphUniqueDTO.
 */
public class LoadPerVector 
{
	public final static String className = "LoadPerVector";
	//Metric value (load value) against which the vector needs to be ploted.
	private double loadMetricValue = -1;
	//Unique key of the the vector.
	private GraphUniqueKeyDTO graphUniqueDTO = null;
	//current total load value for the given vector.
	private double currValue = 0; 
	//current total number of mo belongs to given vector
	private long currCount = 0;
	
	/**
	 * Number of users of this vector. decRefCount does not stop at zero.
	 */
	private int refCount = 0;
	
	private byte metricMode = 0;
	//previous total load value for the given vector.
	private double prevValue = -1; 
	
	/**
	 * @return the loadMetricValue
	 */
	public double getLoadMetricValue() 
	{
		return loadMetricValue;
	}
	/**
	 * @param loadMetricValue the loadMetricValue to set
	 */
	public void setLoadMetricValue(double loadMetricValue) 
	{
		this.loadMetricValue = loadMetricValue;
	}
	/**
	 * @return the graphUniqueDTO
	 */
	public GraphUniqueKeyDTO getGraphUniqueDTO() {
		return graphUniqueDTO;
	}
	/**
	 * @param graphUniqueDTO the graphUniqueDTO to set
	 */
	public void setGraphUniqueDTO(GraphUniqueKeyDTO graphUniqueDTO) {
		this.graphUniqueDTO = graphUniqueDTO;
	}
	/**
	 * @return the currValue
	 */
	public double getCurrValue() {
		return currValue;
	}
	/**
	 * @param currValue the currValue to set
	 */
	public void setCurrValue(double currValue) {
		this.currValue = currValue;
	}
	/**
	 * @param val the value to add to currValue
	 */
	public void addCurrValue(double val) 
	{
		this.currValue += val;
	}
	
	/**
	 * @return the count
	 */
	public long getCurrCount() {
		return currCount;
	}
	/**
	 * @param count the count to set
	 */
	public void setCurrCount(long count) {
		this.currCount = count;
	}
	
	/**
	 * @param val the value to add to currCount
	 */
	public void addCurrCount(long val) 
	{
		this.currCount += val;
	}
	
	/**
	 * @return the refCount
	 */
	public int getRefCount() {
		return refCount;
	}
	
	public void addRefCount(){
		this.refCount++;
	}
	
	public void decRefCount(){
		this.refCount--;
	}
	
	/**
	 * Clears the users and the current totals. graphUniqueDTO, metricMode and prevValue are kept.
	 */
	public void reset(){
		refCount = 0;
		resetWithDefaultValues();
	}
	
	/**
	 * @return the metricMode
	 */
	public byte getMetricMode() {
		return metricMode;
	}
	/**
	 * @param metricMode the metricMode to set
	 */
	public void setMetricMode(byte metricMode) {
		this.metricMode = metricMode;
	}
	
	/**
	 * Restores currValue, currCount and loadMetricValue to their initial values. prevValue and
	 * refCount are left as they are.
	 */
	public void resetWithDefaultValues(){
	    currValue = 0; 
		currCount = 0;
		loadMetricValue = -1;
	}
	/**
	 * @return the prevValue
	 */
	public double getPrevValue() {
		return prevValue;
	}
	/**
	 * @param prevValue the prevValue to set
	 */
	public void setPrevValue(double prevValue) {
		this.prevValue = prevValue;
	}
	
	
	/**
	 * Equality depends only on the vector identity, never on the load values or counts.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LoadPerVector other = (LoadPerVector) obj;
		
		// Two instances with null DTOs are equal. A null DTO against a non-null one is not.
		if (graphUniqueDTO == null) {
			return other.graphUniqueDTO == null;
		} else if (!graphUniqueDTO.equals(other.graphUniqueDTO))
			return false;
		
		// After the DTOs compare equal, group ID, graph ID and vector name are compared again. The
		// vector name must be non-null here.
		int gid1 = graphUniqueDTO.getGroupId();
		short gpId1 = graphUniqueDTO.getGraphId();
		String vector1 = graphUniqueDTO.getVectorName();
		
		int gid2 = other.graphUniqueDTO.getGroupId();
		short gpId2 = other.graphUniqueDTO.getGraphId();
		String vector2 = other.graphUniqueDTO.getVectorName();
		
		if(gid1 == gid2){
			if(gpId1 == gpId2)
			{
				if(vector1.equals(vector2))
					return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	/** Hashes the same vector identity that equals compares. */
	@Override
	public int hashCode() {
		if (graphUniqueDTO == null)
			return 0;
		return Objects.hash(graphUniqueDTO.getGroupId(), graphUniqueDTO.getGraphId(), graphUniqueDTO.getVectorName());
	}

	@Override
	public String toString() {
		return "LoadPerVector [loadMetricValue=" + loadMetricValue
				+ ", graphUniqueDTO=" + graphUniqueDTO + ", currValue="
				+ currValue + ", currCount=" + currCount + ", refCount="
				+ refCount + ", metricMode=" + metricMode + ", prevValue= "
				+ prevValue + "]";
	}
}
