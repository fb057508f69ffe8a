/*
 * Serializable record of one generated alert: rule identity, current and previous severity,
 * generated value, thresholds, time fields, tier/server/instance location, load-average fields,
 * mail text and event fields. Most members are plain getters and setters with defaults that mark a
 * value as not yet set. equals defines when two alerts count as the same: graph type 2 alerts
 * match on ruleId and drivedVectors, others on alertID with ruleId "-2" acting as a wildcard, or
 * on ruleId, vectorName and alertID together. hashCode is constant, so hash-based collections find
 * alerts through equals. toString writes the alert as one pipe-separated line of 39 fields in a
 * fixed order.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.IllegalFormatException;

import pac1.Bean.Log;
import pac1.Bean.multiConditionAlert.ConditionDTO;

/** ActiveAlerts.java
 *
 *   This class describes the attributes of Active Alerts i.e. the alerts that are generated
 *
 */
public class ActiveAlerts implements Serializable {

	/**
	 * Fixed so that Java serialization keeps accepting stored instances when compatible changes
	 * are made to the fields.
	 */
	private static final long serialVersionUID = 6840752845575285708L;
	/**
	 * Both start at -1 until a value is recorded; alertGenValue is what toString formats and what
	 * updateAlert sends as the DTO's alertValue.
	 */
	private double prevAlertValue = -1;
	private double alertGenValue = -1;
	private boolean isAlertModified;
	/**
	 * previousSeverity and severity default to 0; both appear in the toString record and are
	 * copied into the DTO.
	 */
	private byte previousSeverity = 0;
	private String ruleId;
	private int testRun;
	private String ruleName;
	private String ruleDesc;
	private String ruleType;
	private byte severity = 0;
	private String alertTime;
	private String alertMsg = "-";
	private String startTime;
	private String endTime;
	private String graphNames;
	private String groupName;
	private String vectorName = "-";
	/**
	 * Printed as field 8 of the toString record.
	 */
	private int graphDataIndex = -1;
	private String baseLineTR = "NA";
	/**
	 * Held as a String, unlike graphDataIndex, and not printed by toString.
	 */
	private String graphDataIndexBaseline = "-1";
	private String baselineName = "default";
	private short baselineIndex = -1;
	private double majorThreshHold;
	private double minorThreshHold;
	private double criticalThreshHold;
	/**
	 * timeWindow defaults to 300 and numSamples to 0; neither is used by equals or toString.
	 */
	private int timeWindow = 300;
	private int numSamples = 0;
	private AlertRulePerVector alertRulePerVector;
	private AlertRulePerVector alertRulePerVectorBehavioural;
	private long alertTimeLong = 0;
	private long checkAlertStatusTime = 0;
	/**
	 * Defaults to "IST" and is printed as field 10 of the toString record.
	 */
	private String timeZone = "IST";
	private String topologyName = "";

	private String metaData = "";
	private String tier = "-";
	private String server = "-";
	private String instance = "-";
	private int actionFlag = 0;
	private double thresholdValue;
	private double loadAvgValue = -1;
	private String loadTierName = "-";
	private int loadGroupId = -1;
	private int loadGraphId = -1;
	/**
	 * Defaults to 1; the value 2 switches equals to matching on ruleId and drivedVectors.
	 */
	private byte graphType = 1;
	/**
	 * Defaults to -1 and is not included in equals or toString.
	 */
	private byte threshType = -1;


	public byte getThreshType() {
		return threshType;
	}

	public void setThreshType(byte threshType) {
		this.threshType = threshType;
	}

	/**
	 * Not used by equals or toString, so two alerts with different keys can still be equal.
	 */
	private long primarykey = -1;
	/**
	 * alertType, eventStatus and the other event bytes start at fixed defaults; alertType and
	 * eventStatus are the last two fields of the toString record.
	 */
	private byte alertType = 2;
	private byte eventType = 0;
	private byte eventStatus = 1;
	private byte eventState = 1;
	private String alertMailSubject = "-";
	private String alertMailMessage = "-";
	/**
	 * -1 until set; part of the identity for alerts whose graphType is not 2, and printed as field
	 * 37 of the toString record.
	 */
	private int alertID = -1;
	private byte alertCondition = -1;
	private int groupId = -1;
	private int graphId = -1;
	/**
	 * Defaults to "NA"; together with ruleId this is the whole identity for graph type 2 alerts.
	 */
	private String drivedVectors="NA";
	private String sourceProtocol="NA";
	private String sourceIP="NA";
	private String sourcePort="NA";

	/**
	 * Copied into the DTO's businessHealthRule by ActiveAlertDataClient.updateAlert.
	 */
	private boolean businessHealthGeoMap;
	// Multi-condition alerts: the value as text, the conditions, expressions and recommendation
	// of the rule, its level and severity level, special case (0 none) and the data points
	// checked.
	private String alertGenValueStr;
	private ArrayList<ConditionDTO> conditionList;
	private String ruleExpression;
	private String derivedExpression;
	private String recommendation;
	private byte level;
	private byte severityLevel;
	private byte specialCase;
	private byte checkDataPointType;
	private double pctCheckDataPoint;

	public boolean isBusinessHealthGeoMap() {
		return businessHealthGeoMap;
	}

	public void setBusinessHealthGeoMap(boolean businessHealthGeoMap) {
		this.businessHealthGeoMap = businessHealthGeoMap;
	}



	public String getAlertMailSubject() {
		return alertMailSubject;
	}

	public void setAlertMailSubject(String alertMailSubject) {
		this.alertMailSubject = alertMailSubject;
	}

	public String getAlertMailMessage() {
		return alertMailMessage;
	}

	public void setAlertMailMessage(String alertMailMessage) {
		this.alertMailMessage = alertMailMessage;
	}

	public String getTopologyName() {
		return topologyName;
	}

	public void setTopologyName(String topologyName) {
		this.topologyName = topologyName;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public long getAlertTimeLong() {
		return alertTimeLong;
	}

	public void setAlertTimeLong(long alertTimeLong) {
		this.alertTimeLong = alertTimeLong;
	}

	public long getCheckAlertStatusTime() {
		return checkAlertStatusTime;
	}

	public void setCheckAlertStatusTime(long checkAlertStatusTime) {
		this.checkAlertStatusTime = checkAlertStatusTime;
	}

	public double getPrevAlertValue() {
		return prevAlertValue;
	}

	public void setPrevAlertValue(double prevAlertValue) {
		this.prevAlertValue = prevAlertValue;
	}

	/**
	 * Returns the same byte as getPreviousSeverity.
	 */
	public byte getPreviousSeverityInByte(){
		return previousSeverity;
	}

	/**
	 * Returns the same byte as getSeverity.
	 */
	public byte getCurrentSeverityInByte(){
		return severity;
	}

	public void setPreviousSeverity(byte previousSeverity) {
		this.previousSeverity = previousSeverity;
	}

	public int getNumSamples() {
		return numSamples;
	}
	public void setNumSamples(int numSamples) {
		this.numSamples = numSamples;
	}
	public AlertRulePerVector getAlertRulePerVector() {
		return alertRulePerVector;
	}
	public void setAlertRulePerVector(AlertRulePerVector alertRulePerVector) {
		this.alertRulePerVector = alertRulePerVector;
	}
	public AlertRulePerVector getAlertRulePerVectorBehavioural() {
		return alertRulePerVectorBehavioural;
	}
	/**
	 * Writes to alertRulePerVectorBehavioural, leaving alertRulePerVector untouched even though
	 * the parameter is named alertRulePerVector.
	 */
	public void setAlertRulePerVectorBehavioural(
			AlertRulePerVector alertRulePerVector) {
		this.alertRulePerVectorBehavioural = alertRulePerVector;
	}
	public int getTimeWindow() {
		return timeWindow;
	}
	public void setTimeWindow(int timeWindow) {
		this.timeWindow = timeWindow;
	}
	public boolean isAlertModified() {
		return isAlertModified;
	}
	public void setAlertModified(boolean isAlertModified) {
		this.isAlertModified = isAlertModified;
	}
	public double getMajorThreshHold() {
		return majorThreshHold;
	}
	public void setMajorThreshHold(double majorThreshHold) {
		this.majorThreshHold = majorThreshHold;
	}
	public double getMinorThreshHold() {
		return minorThreshHold;
	}
	public void setMinorThreshHold(double minorThreshHold) {
		this.minorThreshHold = minorThreshHold;
	}
	public double getCriticalThreshHold() {
		return criticalThreshHold;
	}
	public void setCriticalThreshHold(double criticalThreshHold) {
		this.criticalThreshHold = criticalThreshHold;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGraphNames() {
		return graphNames;
	}
	/**
	 * The single value stored here is printed as field 1 of the toString record.
	 */
	public void setGraphNames(String graphName) {
		this.graphNames = graphName;
	}
	public String getRuleDesc() {
		return ruleDesc;
	}
	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}
	public String getRuleType() {
		return ruleType;
	}
	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}
	public int getGraphDataIndex() {
		return graphDataIndex;
	}
	public void setGraphDataIndex(int graphDataIndex) {
		this.graphDataIndex = graphDataIndex;
	}
	public String getBaseLineTR() {
		return baseLineTR;
	}
	public void setBaseLineTR(String baseLineTR) {
		this.baseLineTR = baseLineTR;
	}
	public String getGraphDataIndexBaseline() {
		return graphDataIndexBaseline;
	}
	public void setGraphDataIndexBaseline(String graphDataIndexBaseline) {
		this.graphDataIndexBaseline = graphDataIndexBaseline;
	}
	public String getRuleId() {
		return ruleId;
	}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public int getTestRun() {
		return testRun;
	}
	public void setTestRun(int testRun) {
		this.testRun = testRun;
	}
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public byte getSeverity() {
		return severity;
	}
	public void setSeverity(byte severity) {
		this.severity = severity;
	}
	public String getAlertTime() {
		return alertTime;
	}
	public void setAlertTime(String alertTime) {
		this.alertTime = alertTime;
	}
	public String getAlertMsg() {
		return this.alertMsg;
	}
	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}
	public String getVectorName() {
		return vectorName;
	}
	public void setVectorName(String vectorName) {
		this.vectorName = vectorName;
	}
	/**
	 * Feeds both toString and the DTO's alertValue.
	 */
	public void setAlertGenValue(double alertGenValue) {
		this.alertGenValue = alertGenValue;
	}
	public double getAlertGenValue(){
		return alertGenValue;
	}

	// Constant hash; matching of alerts is left entirely to equals()
	@Override
	public int hashCode() {
		// A constant stays consistent with equals even for the "-2" wildcard, where equal alerts
		// may differ in ruleId and vectorName, so no field-based hash would satisfy the hashCode
		// contract.
		return 7;

	}

	public String getBaselineName() {
		return baselineName;
	}

	public void setBaselineName(String baselineName) {
		this.baselineName = baselineName;
	}

	public short getBaselineIndex() {
		return baselineIndex;
	}

	public void setBaselineIndex(short baselineIndex) {
		this.baselineIndex = baselineIndex;
	}

	public byte getPreviousSeverity() {
		return previousSeverity;
	}

	public String getMetaData() {
		return metaData;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	public String getTier() {
		return tier;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public int getActionFlag() {
		return actionFlag;
	}

	public void setActionFlag(int actionFlag) {
		this.actionFlag = actionFlag;
	}

	public double getThresholdValue() {
		return thresholdValue;
	}

	public void setThresholdValue(double thresholdValue) {
		this.thresholdValue = thresholdValue;
	}

	public long getPrimarykey() {
		return primarykey;
	}

	public void setPrimarykey(long primarykey) {
		this.primarykey = primarykey;
	}

	public byte getAlertType() {
		return alertType;
	}

	public void setAlertType(byte alertType) {
		this.alertType = alertType;
	}

	public byte getEventType() {
		return eventType;
	}

	public void setEventType(byte eventType) {
		this.eventType = eventType;
	}

	public byte getEventStatus() {
		return eventStatus;
	}

	public void setEventStatus(byte eventStatus) {
		this.eventStatus = eventStatus;
	}

	public byte getEventState() {
		return eventState;
	}

	public void setEventState(byte eventState) {
		this.eventState = eventState;
	}

	/** The multi-condition engine's rule ids are numbers; they are kept in the same text field. */
	public void setRuleId(int ruleId) {
		this.ruleId = String.valueOf(ruleId);
	}

	/** The multi-condition engine counts alert ids in a long. */
	public void setAlertID(long alertID) {
		this.alertID = (int) alertID;
	}

	/**
	 * A separate copy of the alert (deep, through serialization), as handed to a client or
	 * kept as the alert's previous state.
	 */
	public ActiveAlerts copyActiveAlert(boolean isExternal) {
		return (ActiveAlerts) org.apache.commons.lang.SerializationUtils.clone(this);
	}

	public String getAlertGenValueStr() {
		return alertGenValueStr;
	}

	public void setAlertGenValueStr(String alertGenValueStr) {
		this.alertGenValueStr = alertGenValueStr;
	}

	public ArrayList<ConditionDTO> getConditionList() {
		return conditionList;
	}

	public void setConditionList(ArrayList<ConditionDTO> conditionList) {
		this.conditionList = conditionList;
	}

	public String getRuleExpression() {
		return ruleExpression;
	}

	public void setRuleExpression(String ruleExpression) {
		this.ruleExpression = ruleExpression;
	}

	public String getDerivedExpression() {
		return derivedExpression;
	}

	public void setDerivedExpression(String derivedExpression) {
		this.derivedExpression = derivedExpression;
	}

	public String getRecommendation() {
		return recommendation;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public byte getSeverityLevel() {
		return severityLevel;
	}

	public void setSeverityLevel(byte severityLevel) {
		this.severityLevel = severityLevel;
	}

	public byte getSpecialCase() {
		return specialCase;
	}

	public void setSpecialCase(byte specialCase) {
		this.specialCase = specialCase;
	}

	public void setCheckDataPointType(byte checkDataPointType) {
		this.checkDataPointType = checkDataPointType;
	}

	public void setPctCheckDataPoint(double pctCheckDataPoint) {
		this.pctCheckDataPoint = pctCheckDataPoint;
	}

	public void setAlertID(int alertID) {
		this.alertID = alertID;
	}

	public int getAlertID(){
		return alertID;
	}

	public byte getAlertCondition() {
		return alertCondition;
	}

	public void setAlertCondition(byte alertCondition) {
		this.alertCondition = alertCondition;
	}

	public double getLoadAvgValue() {
		return loadAvgValue;
	}

	public void setLoadAvgValue(double loadAvgValue) {
		this.loadAvgValue = loadAvgValue;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGraphId() {
		return graphId;
	}

	public void setGraphId(int graphId) {
		this.graphId = graphId;
	}

	public String getLoadTierName() {
		return loadTierName;
	}

	public void setLoadTierName(String loadTierName) {
		this.loadTierName = loadTierName;
	}

	public int getLoadGroupId() {
		return loadGroupId;
	}

	public void setLoadGroupId(int loadGroupId) {
		this.loadGroupId = loadGroupId;
	}

	public int getLoadGraphId() {
		return loadGraphId;
	}

	public void setLoadGraphId(int loadGraphId) {
		this.loadGraphId = loadGraphId;
	}

	public byte getGraphType() {
		return graphType;
	}

	public void setGraphType(byte graphType) {
		this.graphType = graphType;
	}

	public String getDrivedVectors() {
		return drivedVectors;
	}

	public void setDrivedVectors(String drivedVectors) {
		this.drivedVectors = drivedVectors;
	}

	public String getSourceProtocol() {
		return sourceProtocol;
	}

	public void setSourceProtocol(String sourceProtocol) {
		this.sourceProtocol = sourceProtocol;
	}

	public String getSourceIP() {
		return sourceIP;
	}

	public void setSourceIP(String sourceIP) {
		this.sourceIP = sourceIP;
	}

	public String getSourcePort() {
		return sourcePort;
	}

	public void setSourcePort(String sourcePort) {
		this.sourcePort = sourcePort;
	}

	/**
	 * Compares by graphType group first; the getClass check means an instance of a subclass is
	 * never equal to a plain ActiveAlerts.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ActiveAlerts other = (ActiveAlerts) obj;

		// An alert of graph type 2 never equals one of any other type, whatever their rule ids.
		if((this.graphType == 2 && other.graphType != 2) || (this.graphType != 2 && other.graphType == 2))
		{
			return false;
		}
		else if(this.graphType == 2 && other.graphType == 2)
		{
			// graph type 2 alerts are matched by rule and derived vectors
			if(this.ruleId.equals(other.ruleId) && this.drivedVectors.equals(other.drivedVectors))
				return true;
			// Example: ruleId "5" with drivedVectors "a,b" equals another "5"/"a,b" even if their
			// vector names and alert ids differ.
			return false;
		}
		else
		{
			// rule id "-2" matches on alert id alone
			if((this.ruleId.equals("-2") || other.ruleId.equals("-2")) && (this.alertID==other.alertID))
				return true;
			// Example: "-2"/alertID 3 equals "7"/3 whatever the vectors; without the wildcard,
			// "5"/"v1"/3 equals only "5"/"v1"/3.
			if(this.ruleId.equals(other.ruleId) && this.vectorName.equals(other.vectorName) && this.alertID==other.alertID)
				return true;
			return false;
		}

	}

	/**
	 * "##.###" keeps at most three fraction digits and drops trailing zeros, so 12.34567 prints as
	 * "12.346", 5.0 as "5" and the default -1 as "-1".
	 */
	public String toString(){
		String formattedAlertValue;
		try {
			DecimalFormat formatter = new DecimalFormat("##.###");
			formattedAlertValue = formatter.format(alertGenValue);
		} catch (Exception eException) {
			// Falls back to the plain Double form if DecimalFormat throws, and to an empty value
			// field if that also fails.
			try{
				formattedAlertValue = Double.toString(alertGenValue);
			}catch(IllegalFormatException e){
				Log.errorLog("ActiveAlerts", "toString", "", "", "parse Exception for alertGenValue--stack trace is-"+eException);
				formattedAlertValue = "";
			}
		}
		// Fields 7 and 9 are the literal "NA" and field 11 the literal "-1"; unset strings print
		// as "null" and values are not escaped, so a "|" inside a value adds a field, and
		// inserting a field shifts the position of every later one.
		String toPrint = graphNames + "|" + ruleDesc + "|" +formattedAlertValue+ "|"+ 
				startTime + "|" + endTime + "|" +
				ruleType + "|" + "NA" + "|" +graphDataIndex+ "|" +"NA"+ "|" + 
				timeZone + "|" + "-1" + "|" +previousSeverity+ "|" + severity + "|" + ruleName + "|" + 
				ruleId + "|" + alertMsg + "|" + alertTime + "|" + testRun + "|" + 
				minorThreshHold + "|" + majorThreshHold + "|" + criticalThreshHold + "|" + metaData
				+ "|" + tier + "|" + server + "|" + instance + "|" + actionFlag + "|" + thresholdValue
				+ "|" + loadAvgValue + "|" + loadTierName + "|" + loadGroupId + "|" + loadGraphId + "|"
				+ graphType+"|"+drivedVectors+"|"+sourceProtocol+"|"+sourceIP+"|"+sourcePort+"|"+alertID+"|"+alertType+"|"+eventStatus;
		return toPrint;
	}
}
