/*
 * Carries the settings of one alert rule, such as severity thresholds, time window, tier and
 * pattern selection, a per-severity list, NaN handling and message texts, together with transient
 * runtime state: sync time, sample counts, per-vector maps and the time of the last continuous
 * check. Java serialization writes only the non-transient fields, and the Jackson annotation keeps
 * a further set of properties out of JSON. copyRuleDataDTO builds a new rule from this one field
 * by field, and toString renders most fields, runtime ones included, for logging.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.ActiveAlerts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson leaves these properties out of the JSON it writes and skips them when reading;
 * conditionExp and conditionInfo are not transient, so Java serialization still carries them even
 * though JSON does not.
 */
@JsonIgnoreProperties({ "conditionExp", "conditionInfo", "alertLevelMap","naNDataVectorMap","syncTime","reqGoodSample","reqNumSample","ruleType","alertType"})
public class RuleDataDTO implements Serializable {
	
	// Java deserialization rejects a stream written under a different value with
	// InvalidClassException, so changing this makes previously serialized rules unreadable.
	private static final long serialVersionUID = 808876213344885L;
	
	private boolean enable									= true;
	private int ruleId 										= -1;
	private String name 									= null;
	private byte threshType 								= 1;
	private int timeWindow 									= 300;
	private boolean businessHealthGeoMap 					= false;
	private byte fixedWindowTimeType 						= 0;
	private boolean checkStatus 							= true;
	private long checkStatusTime 							= 1800000L;
	private boolean syncEnable 								= true;
	private byte checkDataPtType 							= 0;
	private double pctCheckDataPoint 						= 100;
	
	private byte level 										= 0;
	private ArrayList<String> tiers 						= null;
	// May stay null; when present, copyRuleDataDTO copies it element by element instead of sharing
	// the list object.
	private ArrayList<SeverityDTO> severityList 			= null;
	private byte vectorMode 								= 0;
	private String pattern 									= null;
	private byte severityLevel 								= 0;
	private byte severity 									= 3;
	private boolean generateAlertForNaN 					= false;
	private byte nanSeverity 								= 3;
	private double criticalThreshold 						= -1.0;
	private double majorThreshold 							= -1.0;
	private double minorThreshold 							= -1.0;
	private String ruleDescription 							= null;
	private String message 									= null;
	private String recommendation 							= null;
	
	//No need to persist into file
	private transient long 	syncTime						= -1L;
	// Transient fields are not written by Java serialization, and field initializers do not run on
	// deserialization, so a deserialized rule has syncTime 0 rather than -1 and null maps until
	// they are set again.
	private transient int 	reqGoodSample					= 0;
	private transient int 	reqNumSample					= 0;
	// Keyed by string with one ActiveAlerts value per key; null on a new rule until
	// setNaNDataVectorMap assigns a map.
	private transient HashMap<String, ActiveAlerts> naNDataVectorMap 		= null;
	
	/* for Custom Alert Condition */ 
	private String conditionExp 									= null;
	private String conditionInfo 									= null;
	private transient long lastChkContinuousAlertTime 				= 0;	// time at which last time alert condition was evaluated
	// A TreeMap, so iteration visits keys in natural String order; null until setAlertLevelMap
	// assigns a map.
	private transient TreeMap<String,AlertRuleCommonVector> alertLevelMap = null;
    private transient byte ruleType									= 0;
    // Starts at 1 on a newly constructed rule, but a deserialized rule has 0 here because the
    // initializer is skipped for transient fields; ruleType is 0 either way.
    private transient byte alertType								= 1;
	
	// Runtime maps alertLevelMap and naNDataVectorMap are set to null rather than shared, and
	// lastChkContinuousAlertTime is left at 0. severityList gets new element copies, but tiers is
	// the same list object as in this rule unless level is 0 and vectorMode is non-zero.
	public RuleDataDTO copyRuleDataDTO() {
		// Only the order of level and vectorMode matters below: both must be assigned before the
		// tiers check reads them back from the copy.
		RuleDataDTO ruleDataDTO = new RuleDataDTO();

		ruleDataDTO.alertLevelMap = null;
		ruleDataDTO.alertType = alertType;
		ruleDataDTO.businessHealthGeoMap = businessHealthGeoMap;
		ruleDataDTO.checkDataPtType = checkDataPtType;
		ruleDataDTO.checkStatus = checkStatus;
		ruleDataDTO.checkStatusTime = checkStatusTime;
		ruleDataDTO.conditionExp = conditionExp;
		ruleDataDTO.conditionInfo = conditionInfo;
		ruleDataDTO.criticalThreshold = criticalThreshold;
		ruleDataDTO.enable = enable;
		ruleDataDTO.fixedWindowTimeType = fixedWindowTimeType;
		ruleDataDTO.generateAlertForNaN = generateAlertForNaN;
		ruleDataDTO.level = level;
		ruleDataDTO.vectorMode = vectorMode;
		ruleDataDTO.majorThreshold = majorThreshold;
		ruleDataDTO.message = message;
		ruleDataDTO.minorThreshold = minorThreshold;
		ruleDataDTO.name = name;
		ruleDataDTO.naNDataVectorMap = null;
		ruleDataDTO.nanSeverity = nanSeverity;
		ruleDataDTO.pattern = pattern;
		ruleDataDTO.pctCheckDataPoint = pctCheckDataPoint;
		ruleDataDTO.recommendation = recommendation;
		// Unlike the runtime maps, the transient sample counts, syncTime, ruleType and alertType
		// are carried over to the copy.
		ruleDataDTO.reqGoodSample = reqGoodSample;
		ruleDataDTO.reqNumSample = reqNumSample;
		ruleDataDTO.ruleDescription = ruleDescription;
		ruleDataDTO.ruleId = ruleId;
		ruleDataDTO.ruleType = ruleType;
		ruleDataDTO.severity = severity;
		ruleDataDTO.severityLevel = severityLevel;
		// The copy's list is created only inside the loop, so a null or an empty severityList both
		// leave the copy with a null list; for example an empty list here gives getSeverityList()
		// == null on the copy.
		if(severityList != null) {
			for(SeverityDTO severityDTO : severityList) {
				if(ruleDataDTO.getSeverityList() == null) {
					ruleDataDTO.setSeverityList(new ArrayList<SeverityDTO>());
				}
				// Elements keep the order they have in this rule's list.
				ruleDataDTO.getSeverityList().add(severityDTO.copySeverityDTO());
			}
		}
		ruleDataDTO.syncEnable = syncEnable;
		ruleDataDTO.syncTime = syncTime;
		ruleDataDTO.threshType = threshType;
		// A null tiers stays null in the copy unless the branch below replaces it.
		ruleDataDTO.tiers = tiers;
		
		// When level is 0 and vectorMode is non-zero, the copy gets its own new list holding the
		// single entry "Select Pattern".
		if(ruleDataDTO.getLevel() == 0 && ruleDataDTO.getVectorMode()!= 0){
			// Example: level 0, vectorMode 1 and tiers [A, B] give the copy [Select Pattern],
			// while this rule keeps [A, B].
			ruleDataDTO.tiers = new ArrayList<String>();
			ruleDataDTO.getTiers().add("Select Pattern");
		}
		ruleDataDTO.timeWindow = timeWindow;
		return ruleDataDTO;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public int getRuleId() {
		return ruleId;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getThreshType() {
		return threshType;
	}

	public void setThreshType(byte threshType) {
		this.threshType = threshType;
	}

	public int getTimeWindow() {
		return timeWindow;
	}

	public void setTimeWindow(int timeWindow) {
		this.timeWindow = timeWindow;
	}

	public boolean isBusinessHealthGeoMap() {
		return businessHealthGeoMap;
	}

	public void setBusinessHealthGeoMap(boolean businessHealthGeoMap) {
		this.businessHealthGeoMap = businessHealthGeoMap;
	}

	public byte getFixedWindowTimeType() {
		return fixedWindowTimeType;
	}

	public void setFixedWindowTimeType(byte fixedWindowTimeType) {
		this.fixedWindowTimeType = fixedWindowTimeType;
	}

	public boolean isCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(boolean checkStatus) {
		this.checkStatus = checkStatus;
	}

	public long getCheckStatusTime() {
		return checkStatusTime;
	}

	public void setCheckStatusTime(long checkStatusTime) {
		this.checkStatusTime = checkStatusTime;
	}

	public boolean isSyncEnable() {
		return syncEnable;
	}

	public void setSyncEnable(boolean syncEnable) {
		this.syncEnable = syncEnable;
	}

	// Returns -1 on a new rule until setSyncTime is called, and 0 on a rule restored by Java
	// deserialization.
	public long getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(long syncTime) {
		this.syncTime = syncTime;
	}

	public byte getCheckDataPtType() {
		return checkDataPtType;
	}

	public void setCheckDataPtType(byte checkDataPtType) {
		this.checkDataPtType = checkDataPtType;
	}

	public double getPctCheckDataPoint() {
		return pctCheckDataPoint;
	}

	public void setPctCheckDataPoint(double pctCheckDataPoint) {
		this.pctCheckDataPoint = pctCheckDataPoint;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	// Returns the live list, not a copy, so changes made through it also reach any copy holding
	// the same list object.
	public ArrayList<String> getTiers() {
		return tiers;
	}

	public void setTiers(ArrayList<String> tiers) {
		this.tiers = tiers;
	}

	public ArrayList<SeverityDTO> getSeverityList() {
		return severityList;
	}

	public void setSeverityList(ArrayList<SeverityDTO> severityList) {
		this.severityList = severityList;
	}

	public byte getVectorMode() {
		return vectorMode;
	}

	public void setVectorMode(byte vectorMode) {
		this.vectorMode = vectorMode;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public byte getSeverityLevel() {
		return severityLevel;
	}

	public void setSeverityLevel(byte severityLevel) {
		this.severityLevel = severityLevel;
	}

	public byte getSeverity() {
		return severity;
	}

	public void setSeverity(byte severity) {
		this.severity = severity;
	}

	public boolean isGenerateAlertForNaN() {
		return generateAlertForNaN;
	}

	public void setGenerateAlertForNaN(boolean generateAlertForNaN) {
		this.generateAlertForNaN = generateAlertForNaN;
	}

	public byte getNanSeverity() {
		return nanSeverity;
	}

	public void setNanSeverity(byte nanSeverity) {
		this.nanSeverity = nanSeverity;
	}

	// Returns the live map, or null on a new or deserialized rule until the setter assigns one.
	public HashMap<String, ActiveAlerts> getNaNDataVectorMap() {
		return naNDataVectorMap;
	}

	public void setNaNDataVectorMap(HashMap<String, ActiveAlerts> naNDataVectorMap) {
		this.naNDataVectorMap = naNDataVectorMap;
	}

	public double getCriticalThreshold() {
		return criticalThreshold;
	}

	public void setCriticalThreshold(double criticalThreshold) {
		this.criticalThreshold = criticalThreshold;
	}

	public double getMajorThreshold() {
		return majorThreshold;
	}

	public void setMajorThreshold(double majorThreshold) {
		this.majorThreshold = majorThreshold;
	}

	public double getMinorThreshold() {
		return minorThreshold;
	}

	public void setMinorThreshold(double minorThreshold) {
		this.minorThreshold = minorThreshold;
	}

	public String getRuleDescription() {
		return ruleDescription;
	}

	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRecommendation() {
		return recommendation;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	public int getReqGoodSample() {
		return reqGoodSample;
	}

	public void setReqGoodSample(int reqGoodSample) {
		this.reqGoodSample = reqGoodSample;
	}

	public int getReqNumSample() {
		return reqNumSample;
	}

	public void setReqNumSample(int reqNumSample) {
		this.reqNumSample = reqNumSample;
	}

	public String getConditionExp() {
		return conditionExp;
	}

	public void setConditionExp(String conditionExp) {
		this.conditionExp = conditionExp;
	}

	public String getConditionInfo() {
		return conditionInfo;
	}

	public void setConditionInfo(String conditionInfo) {
		this.conditionInfo = conditionInfo;
	}

	public TreeMap<String, AlertRuleCommonVector> getAlertLevelMap() {
		return alertLevelMap;
	}

	public void setAlertLevelMap(TreeMap<String, AlertRuleCommonVector> alertLevelMap) {
		this.alertLevelMap = alertLevelMap;
	}

	public byte getRuleType() {
		return ruleType;
	}

	public void setRuleType(byte ruleType) {
		this.ruleType = ruleType;
	}

	public byte getAlertType() {
		return alertType;
	}

	public void setAlertType(byte alertType) {
		this.alertType = alertType;
	}

	public long getLastChkContinuousAlertTime() {
		return lastChkContinuousAlertTime;
	}

	public void setLastChkContinuousAlertTime(long lastChkContinuousAlertTime) {
		this.lastChkContinuousAlertTime = lastChkContinuousAlertTime;
	}

	// Includes the transient runtime fields and both maps but leaves out vectorMode, pattern and
	// conditionInfo; severityList and alertLevelMap are rendered through their own toString.
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("RuleDataDTO[");
		stringBuilder.append("enable= ").append(enable);
		stringBuilder.append(", ruleId= ").append(ruleId);
		stringBuilder.append(", name= ").append(name);
		stringBuilder.append(", threshType= ").append(threshType);
		stringBuilder.append(", timeWindow= ").append(timeWindow);
		stringBuilder.append(", businessHealthGeoMap= ").append(businessHealthGeoMap);
		stringBuilder.append(", fixedWindowTimeType= ").append(fixedWindowTimeType);
		stringBuilder.append(", checkStatus= ").append(checkStatus);
		stringBuilder.append(", checkStatusTime= ").append(checkStatusTime);
		stringBuilder.append(", syncEnable= ").append(syncEnable);
		stringBuilder.append(", checkDataPtType= ").append(checkDataPtType);
		stringBuilder.append(", pctCheckDataPoint= ").append(pctCheckDataPoint);
		stringBuilder.append(", level= ").append(level);
		stringBuilder.append(", tiers= ").append(tiers);
		stringBuilder.append(", reqNumSample= ").append(reqNumSample);
		stringBuilder.append(", ruleType= ").append(ruleType);
		stringBuilder.append(",alertType= ").append(alertType);
		stringBuilder.append(", severityLevel= ").append(severityLevel);
		stringBuilder.append(", severity= ").append(severity);
		stringBuilder.append(", generateAlertForNaN= ").append(generateAlertForNaN);
		stringBuilder.append(", nanSeverity= ").append(nanSeverity);
		stringBuilder.append(", naNDataVectorMap= ").append(naNDataVectorMap);
		stringBuilder.append(", criticalThreshold= ").append(criticalThreshold);
		stringBuilder.append(", majorThreshold= ").append(majorThreshold);
		stringBuilder.append(", minorThreshold= ").append(minorThreshold);
		stringBuilder.append(", ruleDescription= ").append(ruleDescription);
		stringBuilder.append(", message= ").append(message);
		stringBuilder.append(", recommendation= ").append(recommendation);
		stringBuilder.append(", syncTime= ").append(syncTime);
		stringBuilder.append(", reqGoodSample= ").append(reqGoodSample);
		// The leading newlines put severityList and alertLevelMap at the start of lines of their
		// own, so the result spans three lines.
		stringBuilder.append("\n severityList= ").append(severityList);
		stringBuilder.append("\n alertLevelMap= ").append(alertLevelMap);
		stringBuilder.append(", conditionExp= ").append(conditionExp);
		stringBuilder.append(", lastChkContinuousAlertTime= ").append(lastChkContinuousAlertTime);
		stringBuilder.append("]");

		return stringBuilder.toString();
	}
}
