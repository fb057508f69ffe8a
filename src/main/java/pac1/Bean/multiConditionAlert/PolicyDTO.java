package pac1.Bean.multiConditionAlert;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

//Data Transfer Object
@JsonIgnoreProperties({"eventInfo","actionInfo"})
public class PolicyDTO implements Serializable {

	// Java serialization writes every non-transient field here, including eventInfo and
	// actionInfo, which the class-level annotation keeps out of JSON only.
	private static final long serialVersionUID = 808593623344885L;

	private String name = null;		
	// Stays -1 until setId is called.
	private int id = -1;
	private boolean enable = false;							//IF true POLICY IS ENABLED.
	private boolean onlyForRestAPI;							//IF true POLICY IS CREATED FROM REST API
	private boolean minorToCritical = false;					//GENERATE ALERT WHEN SEVERITY CHANGES FROM MINOR TO CRITICAL
	private boolean minorToMajor = false;						//GENERATE ALERT WHEN SEVERITY CHANGES FROM MINOR TO MAJOR
	private boolean majorToMinor = false;						//GENERATE ALERT WHEN SEVERITY CHANGES FROM MAJOR TO MINOR
	private boolean majorToCritical = false;					//GENERATE ALERT WHEN SEVERITY CHANGES FROM MAJOR TO CRITICAL
	private boolean criticalToMajor = false;					//GENERATE ALERT WHEN SEVERITY CHANGES FROM CRITICAL TO MAJOR
	private boolean criticalToMinor = false;					//GENERATE ALERT WHEN SEVERITY CHANGES FROM CRITICAL TO MINOR
	private boolean forceClear = false;						//FORCE CLEAR THE OPEN ALERT.
	private boolean continuous = false;						//GENERATE AN ALERT, AFTER DEFINED NUMBER OF MINUTES, WHILE ALERT CONDITION IS TRUE
	private boolean endedMinor = false;						//GENERATE ALERT WHEN SEVERITY CHANGES TO MINOR FROM ANY STATE
	private boolean endedMajor = false;						//GENERATE ALERT WHEN SEVERITY CHANGES TO MAJOR FROM ANY STATE
	private boolean endedCritical = false;						//GENERATE ALERT WHEN SEVERITY CHANGES TO CRITICAL FROM ANY STATE
	private boolean startedMinor = false;						//GENERATE A NEW ALERT WHEN SEVERITY CHANGES TO MINOR FROM MINOR TO MAJOR TO CRITICAL
	private boolean startedMajor = false;						//GENERATE A NEW ALERT WHEN SEVERITY CHANGES TO MAJOR FROM MINOR TO MAJOR TO CRITICAL OR MINOR TO MAJOR
	private boolean startedCritical = false;					//GENERATE A NEW ALERT WHEN SEVERITY CHANGES TO CRITICAL FROM MINOR TO MAJOR TO CRITICAL, MINOR TO CRITICAL, MAJOR TO CRITICAL
	private byte alertType = 2;		//TYPE OF ALERT
	private byte policyRuleType = 0;	//RULE TYPE OF THE POLICY
	private ArrayList<SpecifiedRule> ruleList = null;			//SPECIFIES RULE FOR AN ALERT. A RULE IS COMBINATION OF DEVICE, POLLICY, AND SEVERITY
	// Starts as an empty list while ruleList starts null, so a fresh policy can iterate
	// actionIdList directly but must null-check ruleList.
	private ArrayList<Integer> actionIdList = new ArrayList<Integer>();							// MULTIPLE ACTIONS CAN BE SET TO A POLICY. 

	/* policy.customAlertPolicy 	for Custom Alert Condition */
	private transient boolean customAlertPolicy = false;	// Indicates that this policy is a custom alert policy
	// eventInfo and actionInfo are in the class-level JsonIgnoreProperties, so JSON neither writes
	// nor reads them. customAlertPolicy above is the reverse: transient, so Java deserialization
	// leaves it false, but it still appears in JSON through its getter.
	private String eventInfo = null;
	private String actionInfo = null;

	// Shallow copy: ruleList and actionIdList are the same list objects as in this policy, so
	// adding or removing rules or action ids through the copy also changes the source. The
	// transient customAlertPolicy flag is copied here even though Java serialization drops it.
	public PolicyDTO copyPolicyList() {
		PolicyDTO policy = new PolicyDTO();

		policy.actionIdList = actionIdList;
		policy.actionInfo = actionInfo;
		policy.alertType = alertType;
		policy.continuous = continuous;
		policy.criticalToMajor = criticalToMajor;
		policy.criticalToMinor = criticalToMinor;
		policy.customAlertPolicy = customAlertPolicy;
		policy.enable = enable;
		policy.endedCritical = endedCritical;
		policy.endedMajor = endedMajor;
		policy.endedMinor = endedMinor;
		policy.eventInfo = eventInfo;
		policy.forceClear = forceClear;
		policy.id = id;
		policy.majorToCritical = majorToCritical;
		policy.majorToMinor = majorToMinor;
		policy.minorToCritical = minorToCritical;
		policy.minorToMajor = minorToMajor;
		policy.name = name;
		policy.onlyForRestAPI = onlyForRestAPI;
		policy.policyRuleType = policyRuleType;
		policy.ruleList = ruleList;
		policy.startedCritical = startedCritical;
		policy.startedMajor = startedMajor;
		policy.startedMinor = startedMinor;

		return policy;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public boolean isOnlyForRestAPI() {
		return onlyForRestAPI;
	}
	public void setOnlyForRestAPI(boolean onlyForRestAPI) {
		this.onlyForRestAPI = onlyForRestAPI;
	}
	public boolean isMinorToCritical() {
		return minorToCritical;
	}
	public void setMinorToCritical(boolean minorToCritical) {
		this.minorToCritical = minorToCritical;
	}
	public boolean isMinorToMajor() {
		return minorToMajor;
	}
	public void setMinorToMajor(boolean minorToMajor) {
		this.minorToMajor = minorToMajor;
	}
	public boolean isMajorToMinor() {
		return majorToMinor;
	}
	public void setMajorToMinor(boolean majorToMinor) {
		this.majorToMinor = majorToMinor;
	}
	public boolean isMajorToCritical() {
		return majorToCritical;
	}
	public void setMajorToCritical(boolean majorToCritical) {
		this.majorToCritical = majorToCritical;
	}
	public boolean isCriticalToMajor() {
		return criticalToMajor;
	}
	public void setCriticalToMajor(boolean criticalToMajor) {
		this.criticalToMajor = criticalToMajor;
	}
	public boolean isCriticalToMinor() {
		return criticalToMinor;
	}
	public void setCriticalToMinor(boolean criticalToMinor) {
		this.criticalToMinor = criticalToMinor;
	}
	public boolean isForceClear() {
		return forceClear;
	}
	public void setForceClear(boolean forceClear) {
		this.forceClear = forceClear;
	}
	public boolean isContinuous() {
		return continuous;
	}
	public void setContinuous(boolean continuous) {
		this.continuous = continuous;
	}
	public boolean isEndedMinor() {
		return endedMinor;
	}
	public void setEndedMinor(boolean endedMinor) {
		this.endedMinor = endedMinor;
	}
	public boolean isEndedMajor() {
		return endedMajor;
	}
	public void setEndedMajor(boolean endedMajor) {
		this.endedMajor = endedMajor;
	}
	public boolean isEndedCritical() {
		return endedCritical;
	}
	public void setEndedCritical(boolean endedCritical) {
		this.endedCritical = endedCritical;
	}
	public boolean isStartedMinor() {
		return startedMinor;
	}
	public void setStartedMinor(boolean startedMinor) {
		this.startedMinor = startedMinor;
	}
	public boolean isStartedMajor() {
		return startedMajor;
	}
	public void setStartedMajor(boolean startedMajor) {
		this.startedMajor = startedMajor;
	}
	public boolean isStartedCritical() {
		return startedCritical;
	}
	public void setStartedCritical(boolean startedCritical) {
		this.startedCritical = startedCritical;
	}
	public byte getAlertType() {
		return alertType;
	}
	public void setAlertType(byte alertType) {
		this.alertType = alertType;
	}
	public byte getPolicyRuleType() {
		return policyRuleType;
	}
	public void setPolicyRuleType(byte policyRuleType) {
		this.policyRuleType = policyRuleType;
	}
	public ArrayList<SpecifiedRule> getRuleList() {
		return ruleList;
	}
	public void setRuleList(ArrayList<SpecifiedRule> ruleList) {
		this.ruleList = ruleList;
	}
	public ArrayList<Integer> getActionIdList() {
		return actionIdList;
	}
	public void setActionIdList(ArrayList<Integer> actionIdList) {
		this.actionIdList = actionIdList;
	}
	public boolean isCustomAlertPolicy() {
		return customAlertPolicy;
	}
	public void setCustomAlertPolicy(boolean customAlertPolicy) {
		this.customAlertPolicy = customAlertPolicy;
	}
	public String getEventInfo() {
		return eventInfo;
	}
	public void setEventInfo(String eventInfo) {
		this.eventInfo = eventInfo;
	}
	public String getActionInfo() {
		return actionInfo;
	}
	public void setActionInfo(String actionInfo) {
		this.actionInfo = actionInfo;
	}
	// Hash and equality use only name, so two policies with different ids but the same name are
	// equal, and two with null names are equal. With a null name the hash is 31 (31 * 1 + 0).
	// Changing the name of a policy held in a HashSet or used as a HashMap key makes later lookups
	// miss it. Keep hashCode and equals on the same fields.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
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
		PolicyDTO other = (PolicyDTO) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// customAlertPolicy, eventInfo and actionInfo are left out of this text.
		return "PolicyDTO ["
		        +  "name=" + name
				+ ", id=" + id
				+ ", enable=" + enable
				+ ", onlyForRestAPI=" + onlyForRestAPI
				+ ", minorToCritical=" + minorToCritical
				+ ", minorToMajor=" + minorToMajor
				+ ", majorToMinor=" + majorToMinor
				+ ", majorToCritical=" + majorToCritical
				+ ", criticalToMajor=" + criticalToMajor
				+ ", criticalToMinor=" + criticalToMinor
				+ ", forceClear=" + forceClear
				+ ", continuous=" + continuous
				+ ", endedMinor=" + endedMinor
				+ ", endedMajor=" + endedMajor
				+ ", endedCritical=" + endedCritical
				+ ", startedMinor=" + startedMinor
				+ ", startedMajor=" + startedMajor
				+ ", startedCritical=" + startedCritical
				+ ", alertType=" + alertType
				+ ", policyRuleType=" + policyRuleType
				+ ", ruleList=" + ruleList
				+ ", actionIdList=" + actionIdList
				+ "]";
	}
}
