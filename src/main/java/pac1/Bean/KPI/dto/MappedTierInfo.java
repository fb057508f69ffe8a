/*
 * Describes one tier mapping of a graph: tier name, group and graph ids, a type-conversion formula
 * and a derived formula. BTStats.merge compares the derived formula with the DerivedGraphInfo
 * names.
 */
package pac1.Bean.KPI.dto;

public class MappedTierInfo
{
	String tierName;
	Integer groupId;
	Short graphId;
	String typeConversionFormula;
	/**
	 * Compared with DERIVED_SUM_NAME, DERIVED_AVG_NORMAL_NAME and DERIVED_AVG_NAME; a null value
	 * makes the comparison in BTStats.merge throw.
	 */
	String derivedFormula;
	
	
	public String getDerivedFormula() {
		return derivedFormula;
	}

	public void setDerivedFormula(String derivedFormula) {
		this.derivedFormula = derivedFormula;
	}

	public String getTypeConversionFormula() {
		return typeConversionFormula;
	}

	public void setTypeConversionFormula(String typeConversionFormula) {
		this.typeConversionFormula = typeConversionFormula;
	}

	public String getTierName() {
		return tierName;
	}
	
	public void setTierName(String tierName) {
		this.tierName = tierName;
	}
	
	public Integer getGroupId() {
		return groupId;
	}
	
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	
	public Short getGraphId() {
		return graphId;
	}
	
	public void setGraphId(Short graphId) {
		this.graphId = graphId;
	}

	@Override
	public String toString() {
		return "MappedTierInfo [tierName=" + tierName + ", groupId="
				+ groupId + ", graphId=" + graphId
				+ ", typeConversionFormula=" + typeConversionFormula + "]";
	}
	
}
