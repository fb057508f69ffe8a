/*
 * Holds one severity rule of a multi-condition alert: a byte rule operator, a list of ConditionDTO
 * entries and a condition expression, plus runtime state that other code fills through setters.
 * The runtime fields are transient, so Java serialization skips them, and the Jackson annotation
 * also keeps specialCase and maxConditionId out of JSON.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(value = { "alertLevelMap", "specialCase","maxConditionId","alertType" })
public class SeverityDTO implements Serializable{

	private static final long	serialVersionUID		= 55887563448895L;
	private byte ruleOperator = 0;
	private ArrayList<ConditionDTO> conditionList = null;
		
	// Transient, so it is null after Java deserialization, and also after resetSeverity or
	// copySeverityDTO, until a caller sets it again.
	private transient TreeMap<String,TreeMap<String,ArrayList<ConditionData>>> severityAlertMap = null;
	private transient byte specialCase = -1;
	
	private transient int maxConditionId = -1;
	private String firstTierKey = null;
	private String conditionExp = null; 
	// Starts as an empty map, but a copy gets null here, so code that reads the map of a copied
	// object must handle null.
	private transient HashMap<String,Object> expMap = new HashMap<String,Object>(); 
	
	// Builds a new object with the same operator, expression, special case and max condition id,
	// and a new list that holds a copy of each ConditionDTO made by copyConditionDTO; the runtime
	// map, the key and the expression map are left null.
	public SeverityDTO copySeverityDTO()
	{
		SeverityDTO obj = new SeverityDTO();
		obj.conditionExp = conditionExp;
				
		if(conditionList.size() == 0){
			obj.setConditionList(new ArrayList<ConditionDTO>());
		}
		else{
			for (ConditionDTO conditionDTO : conditionList) {
				if(obj.getConditionList() == null){
					obj.setConditionList(new ArrayList<ConditionDTO>());
				}
				
				// Null entries stay null at the same position, so the copied list keeps the size
				// and order of the source.
				if(conditionDTO == null) {
					obj.getConditionList().add(conditionDTO);
					continue;
				}
				
				obj.getConditionList().add(conditionDTO.copyConditionDTO());
			}
		}
		
		obj.expMap = null;
		obj.firstTierKey = null;
		obj.maxConditionId = maxConditionId;
		obj.ruleOperator = ruleOperator;
		obj.severityAlertMap = null;
		obj.specialCase = specialCase;
		
		return obj;
	}

	public byte getRuleOperator() {
		return ruleOperator;
	}

	public void setRuleOperator(byte ruleOperator) {
		this.ruleOperator = ruleOperator;
	}

	public ArrayList<ConditionDTO> getConditionList() {
		return conditionList;
	}

	public void setConditionList(ArrayList<ConditionDTO> conditionList) {
		this.conditionList = conditionList;
	}
	
	public TreeMap<String, TreeMap<String, ArrayList<ConditionData>>> getSeverityAlertMap() {
		return severityAlertMap;
	}

	public void setSeverityAlertMap(
			TreeMap<String, TreeMap<String, ArrayList<ConditionData>>> severityAlertMap) {
		this.severityAlertMap = severityAlertMap;
	}
	
	public byte getSpecialCase() {
		return specialCase;
	}

	public void setSpecialCase(byte specialCase) {
		this.specialCase = specialCase;
	}
	
	

	public int getMaxConditionId() {
		return maxConditionId;
	}

	public void setMaxConditionId(int conditionId) {
		this.maxConditionId = conditionId;
	}
	
	public String getFirstTierKey() {
		return firstTierKey;
	}

	public void setFirstTierKey(String firstTierKey) {
		this.firstTierKey = firstTierKey;
	}
	// Clears only the runtime lookup state; the rule itself, its conditions and expMap stay as
	// they are.
	public void resetSeverity()
	{
		firstTierKey = null;
		severityAlertMap = null;
	}

	public String getConditionExp() {
		return conditionExp;
	}

	public void setConditionExp(String conditionExp) {
		this.conditionExp = conditionExp;
	}

	public HashMap<String, Object> getExpMap() {
		return expMap;
	}

	public void setExpMap(HashMap<String, Object> expMap) {
		this.expMap = expMap;
	}

	@Override
	public String toString() {
		return "SeverityDTO [" +
				"ruleOperator=" + ruleOperator +
				", conditionList=" + conditionList +
				", specialCase = " +specialCase+
				", severityAlertMap=" + severityAlertMap+
				", maxConditionId=" + maxConditionId +
				", firstTierKey=" + firstTierKey +
				", conditionExp=" + conditionExp +
				", expMap=" + expMap + 
			   "]";
	}
	
	
}
