package pac1.Bean.multiConditionAlert;

/**
 * The Class MGDProcessedInfoKey.
 */
public class MGDProcessedInfoKey{

	/** The group id. */
	private int groupId = -1;
	
	/** The graph id. */
	private int graphId = -1;
	
	/** The mgd vector. */
	private String mgdVector = null;
	
	/** The mbd vector. */
	private String mbdVector = null;
	
	/** The baseline name. */
	private String baselineName = null;

	/**
	 * Gets the group id.
	 *
	 * @return the group id
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * Sets the group id.
	 *
	 * @param groupId the new group id
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * Gets the graph id.
	 *
	 * @return the graph id
	 */
	public int getGraphId() {
		return graphId;
	}

	/**
	 * Sets the graph id.
	 *
	 * @param graphId the new graph id
	 */
	public void setGraphId(int graphId) {
		this.graphId = graphId;
	}

	/**
	 * Gets the mgd vector.
	 *
	 * @return the mgd vector
	 */
	public String getMgdVector() {
		return mgdVector;
	}

	/**
	 * Sets the mgd vector.
	 *
	 * @param mgdVector the new mgd vector
	 */
	public void setMgdVector(String mgdVector) {
		this.mgdVector = mgdVector;
	}

	/**
	 * Gets the mbd vector.
	 *
	 * @return the mbd vector
	 */
	public String getMbdVector() {
		return mbdVector;
	}

	/**
	 * Sets the mbd vector.
	 *
	 * @param mbdVector the new mbd vector
	 */
	public void setMbdVector(String mbdVector) {
		this.mbdVector = mbdVector;
	}

	/**
	 * Gets the baseline name.
	 *
	 * @return the baseline name
	 */
	public String getBaselineName() {
		return baselineName;
	}

	/**
	 * Sets the baseline name.
	 *
	 * @param baselineName the new baseline name
	 */
	public void setBaselineName(String baselineName) {
		this.baselineName = baselineName;
	}

	/**
	 * Every key hashes to 5. This keeps equal keys with equal hashes whatever fields change, but a
	 * hash map then tells keys apart only through equals.
	 */
	@Override
	public int hashCode() {
		return 5;
	}

	/**
	 * All five fields must match. A null field equals only another null in the same field.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MGDProcessedInfoKey other = (MGDProcessedInfoKey) obj;
		if (baselineName == null) {
			if (other.baselineName != null)
				return false;
		} else if (!baselineName.equals(other.baselineName))
			return false;
		// IDs default to -1 and vectors to null, so unset keys with the same baseline name compare
		// equal.
		if (graphId != other.graphId)
			return false;
		if (groupId != other.groupId)
			return false;
		if (mbdVector == null) {
			if (other.mbdVector != null)
				return false;
		} else if (!mbdVector.equals(other.mbdVector))
			return false;
		if (mgdVector == null) {
			if (other.mgdVector != null)
				return false;
		} else if (!mgdVector.equals(other.mgdVector))
			return false;
		return true;
	}
	
	
	@Override
	public String toString() {
		return "MGDProcessedInfoKey [groupId=" + groupId + ", graphId="
				+ graphId + ", mgdVector=" + mgdVector + ", mbdVector="
				+ mbdVector + ", baselineName=" + baselineName + "]";
	}

	
}
