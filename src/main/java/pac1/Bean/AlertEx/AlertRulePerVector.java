/*
 * Holds the per-vector state of an alert rule: the graph key and vector name, plus the rule name
 * with its tier, server and instance, each defaulting to "-". It also keeps separate capacity and
 * behavioural active-alert stores, their thread-dump settings, and a parsed derived expression.
 * The class only stores and returns these values through plain accessors and prints them in
 * toString; no method here computes one field from another. References are kept as given, so
 * changes a caller makes to a passed object show through this holder.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;

import pac1.Bean.GraphUniqueKeyDTO;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape, and any field change alters it.
 */
public class AlertRulePerVector implements Serializable{
	
	//Store vector details
	private GraphUniqueKeyDTO graphUniqueKeyDTO = null;
	
	//For thread Dump Capacity rule
	private AlertThreadDumpDTO alertThreadDumpDTOCapacity = null;
	//For thread dump behviour rule
	private AlertThreadDumpDTO alertThreadDumpDTOBehavior = null;
	
	//Vector name
	private String vectorName;
	//Moving index
	private int movingIndex = -1;
	
	//ruleName
	private String ruleName = "";
	//Tier
	private String tier        = "-";
	//Server
	private String server      = "-";
	//Instance
	private String instance    = "-";
	
	//Store for capacity active alerts
	private ActiveAlerts activeAlertsCapacity = null;
	
	//Store for behavioural active alerts
	private ActiveAlerts activeAlertsBehavioural = null;
	
	//Parsed derived expression
	String parsedDerivedExpression;
	
	public GraphUniqueKeyDTO getGraphUniqueKeyDTO() {
		return graphUniqueKeyDTO;
	}
	public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		this.graphUniqueKeyDTO = graphUniqueKeyDTO;
	}
	public String getVectorName() {
		return vectorName;
	}
	public void setVectorName(String vectorName) {
		this.vectorName = vectorName;
	}
	/**
	 * Returns -1 until setMovingIndex is called.
	 */
	public int getMovingIndex() {
		return movingIndex;
	}
	public void setMovingIndex(int movingIndex) {
		this.movingIndex = movingIndex;
	}
	/**
	 * Null until set; capacity and behavioural alerts are kept in separate stores.
	 */
	public ActiveAlerts getActiveAlertsCapacity() {
		return activeAlertsCapacity;
	}
	public void setActiveAlertsCapacity(ActiveAlerts activeAlertsCapacity) {
		this.activeAlertsCapacity = activeAlertsCapacity;
	}
	public ActiveAlerts getActiveAlertsBehavioural() {
		return activeAlertsBehavioural;
	}
	public void setActiveAlertsBehavioural(ActiveAlerts activeAlertsBehavioural) {
		this.activeAlertsBehavioural = activeAlertsBehavioural;
	}
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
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
	/**
	 * @return the alertThreadDumpDTOCapacity
	 */
	public AlertThreadDumpDTO getAlertThreadDumpDTOCapacity() {
		return alertThreadDumpDTOCapacity;
	}
	/**
	 * @param alertThreadDumpDTOCapacity the alertThreadDumpDTOCapacity to set
	 */
	public void setAlertThreadDumpDTOCapacity(
			AlertThreadDumpDTO alertThreadDumpDTOCapacity) {
		this.alertThreadDumpDTOCapacity = alertThreadDumpDTOCapacity;
	}
	public AlertThreadDumpDTO getAlertThreadDumpDTOBehavior() {
		return alertThreadDumpDTOBehavior;
	}
	public void setAlertThreadDumpDTOBehavior(
			AlertThreadDumpDTO alertThreadDumpDTOBehavior) {
		this.alertThreadDumpDTOBehavior = alertThreadDumpDTOBehavior;
	}
	
	
	/**
	 * The field has no access modifier, so classes in this package can also read or write it
	 * without this accessor.
	 */
	public String getParsedDerivedExpression() {
		return parsedDerivedExpression;
	}
	public void setParsedDerivedExpression(String parsedDerivedExpression) {
		this.parsedDerivedExpression = parsedDerivedExpression;
	}
	/**
	 * Nested objects print through their own toString, and unset references print as null.
	 */
	@Override
	public String toString() {
		return "AlertRulePerVector [graphUniqueKeyDTO=" + graphUniqueKeyDTO
				+ ", alertThreadDumpDTOCapacity=" + alertThreadDumpDTOCapacity
				+ ", alertThreadDumpDTOBehavior=" + alertThreadDumpDTOBehavior
				+ ", vectorName=" + vectorName + ", movingIndex=" + movingIndex
				+ ", ruleName=" + ruleName + ", tier=" + tier + ", server="
				+ server + ", instance=" + instance
				+ ", activeAlertsCapacity=" + activeAlertsCapacity
				+ ", activeAlertsBehavioural=" + activeAlertsBehavioural
				+ ", parsedDerivedExpression = " + parsedDerivedExpression +"]";
	}
}
