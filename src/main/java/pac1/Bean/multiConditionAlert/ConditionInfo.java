/*
 * Pairs a condition id with a baseline data tier index, and both fields take part in equality and
 * hashing, so the same id at two tiers gives two distinct keys.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

/**
 * Stores conditionId and its baseline data tier index.
 *
 */
public class ConditionInfo implements Serializable {
	private static final long serialVersionUID = 3456789023456789654L;
	private int conditionId = 0;
	private byte baselineDataTierIndex = 0;


	/**
	 * No no-argument constructor is declared, and the tier index stays 0 until set.
	 */
	public ConditionInfo(int conditionId) {
		super();
		this.conditionId = conditionId;
	}

	public int getConditionId() {
		return conditionId;
	}

	public void setConditionId(int conditionId) {
		this.conditionId = conditionId;
	}

	public byte getBaselineDataTierIndex() {
		return baselineDataTierIndex;
	}

	public void setBaselineDataTierIndex(byte baselineDataTierIndex) {
		this.baselineDataTierIndex = baselineDataTierIndex;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: id 7 and tier 2 give 31*1+2 = 33, then 31*33+7 = 1030.
		result = prime * result + baselineDataTierIndex;
		result = prime * result + conditionId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConditionInfo other = (ConditionInfo) obj;
		if (baselineDataTierIndex != other.baselineDataTierIndex)
			return false;
		if (conditionId != other.conditionId)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ConditionInfo [conditionId=" + conditionId + ", baselineDataTierIndex=" + baselineDataTierIndex + "]";
	}
}
