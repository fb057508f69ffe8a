package pac1.Bean;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Holds one flowpath row, taken from split column values through a map of column name to index.
 */
public class CalloutFpDTO {
	private String flowpathInstance;
	private String methodCount;
	private String tierId;
	private String tierName;
	private String serverId;
	private String serverName;
	private String appId;
	private String appName;
	private String urlIndex;
	private String startTime;
	private String endTime;
	
	//Constructor
	public CalloutFpDTO(String[] values, HashMap<String, Integer> fpMetaDataIndexes){
		// A column name missing from the map gives "-". A present index must be within values, or
		// ArrayIndexOutOfBoundsException leaves the constructor. Map keys are matched exactly,
		// case included.
		this.flowpathInstance = fpMetaDataIndexes.get("fpinstance")==null?"-":values[fpMetaDataIndexes.get("fpinstance")];
		this.methodCount = fpMetaDataIndexes.get("method_count")==null?"-":values[fpMetaDataIndexes.get("method_count")];
		this.tierId = fpMetaDataIndexes.get("TierId")==null?"-":values[fpMetaDataIndexes.get("TierId")];
		this.tierName = fpMetaDataIndexes.get("TierName")==null?"-":values[fpMetaDataIndexes.get("TierName")];
		this.serverId = fpMetaDataIndexes.get("Serverid")==null?"-":values[fpMetaDataIndexes.get("Serverid")];
		this.serverName = fpMetaDataIndexes.get("ServerName")==null?"-":values[fpMetaDataIndexes.get("ServerName")];
		this.appId = fpMetaDataIndexes.get("Appid")==null?"-":values[fpMetaDataIndexes.get("Appid")];
		this.appName = fpMetaDataIndexes.get("AppName")==null?"-":values[fpMetaDataIndexes.get("AppName")];
		this.urlIndex = fpMetaDataIndexes.get("URLIndex")==null?"-":values[fpMetaDataIndexes.get("URLIndex")];
		this.startTime = fpMetaDataIndexes.get("StartTime")==null?"-":values[fpMetaDataIndexes.get("StartTime")];
		this.endTime = fpMetaDataIndexes.get("EndTime")==null?"-":values[fpMetaDataIndexes.get("EndTime")];
		
		// Only "NA" skips conversion. Otherwise the value is parsed as a long offset, added to
		// RestResourceProcessor.trStartTime and formatted in the default time zone. A "-" from a
		// missing column or any non-numeric text throws NumberFormatException. For example, offset
		// 1500 with trStartTime 1700000000000 formats 1700000001500.
		if(!startTime.equals("NA"))
			this.startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime)+RestResourceProcessor.trStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		if(!endTime.equals("NA"))
			this.endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime)+RestResourceProcessor.trStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
	}

	/**
	 * @param flowpathInstance the flowpathInstance to set
	 */
	public void setFlowpathInstance(String flowpathInstance) {
		this.flowpathInstance = flowpathInstance;
	}

	/**
	 * @return the flowpathInstance
	 */
	public String getFlowpathInstance() {
		return flowpathInstance;
	}

	/**
	 * @param methodCount the methodCount to set
	 */
	public void setMethodCount(String methodCount) {
		this.methodCount = methodCount;
	}

	/**
	 * @return the methodCount
	 */
	public String getMethodCount() {
		return methodCount;
	}

	/**
	 * @param tierId the tierId to set
	 */
	public void setTierId(String tierId) {
		this.tierId = tierId;
	}

	/**
	 * @return the tierId
	 */
	public String getTierId() {
		return tierId;
	}

	/**
	 * @param serverId the serverId to set
	 */
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * @return the serverId
	 */
	public String getServerId() {
		return serverId;
	}

	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * @param tierName the tierName to set
	 */
	public void setTierName(String tierName) {
		this.tierName = tierName;
	}

	/**
	 * @return the tierName
	 */
	public String getTierName() {
		return tierName;
	}

	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @param serverName the serverName to set
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * @return the serverName
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		// The value is stored as given, with no offset added and no formatting, unlike in the
		// constructor.
		this.startTime = startTime;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}
}
