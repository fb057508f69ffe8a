/*
 * Carries the settings and state of one scheduled thread dump between the servlet, the executor
 * and the log. Objects are built either empty and filled by setters or from one parsed log row
 * with a map from column names to positions, where an absent column gives "-" for text or 0 for
 * numbers. The count field is static, so all instances share one counter, and the servlet uses it
 * to number new schedules.
 */
package pac1.Bean;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Thread Dump information.
 *
 */
public class ScheduleThreadDumpDTO {
	/**
	 * Static: getCount and setCount read and write this one class-wide value, not a per-object
	 * field, and nothing here synchronizes it.
	 */
	private static int count = 0;
	private int index;
	private String testRun;
	private String tierName;
	private String serverName;
	private String instanceName;
	private long scheduleStartTime;
	/**
	 * The formatted start and end strings are set only by the row constructor;
	 * setScheduleStartTime and setScheduleEndTime leave them unchanged.
	 */
	private String scheduleSTInDate;
	private long scheduleEndTime;
	private String scheduleETInDate;
	private String Status;
	private String userName;
	private String isNDCase;
	private long interval;
	/**
	 * The number of runs after which the executor writes the final completion status.
	 */
	private int scheduleCount;
	private String processId;
	private String isCompressed;
	private String agentType;
	private String completionStatus;
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		// this.count still refers to the static field, so the call affects every instance.
		this.count = count;
	}

	

	public String getTestRun() {
		return testRun;
	}

	public void setTestRun(String testRun) {
		this.testRun = testRun;
	}

	public String getCompletionStatus() {
		return completionStatus;
	}

	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}

	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public String getIsCompressed() {
		return isCompressed;
	}

	public void setIsCompressed(String isCompressed) {
		this.isCompressed = isCompressed;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public int getScheduledCount() {
		return scheduleCount;
	}

	public void setScheduledCount(int scheduleCount) {
		this.scheduleCount = scheduleCount;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public String getIsNDCase() {
		return isNDCase;
	}

	public void setIsNDCase(String isNDCase) {
		this.isNDCase = isNDCase;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Package-private, used by the servlet, which fills every field through setters.
	 */
	ScheduleThreadDumpDTO(){

	}

	/**
	 * records is one row of fields, indexMap gives each column's position by name, and i becomes
	 * the index; keys are looked up exactly as written, including spellings such as
	 * "SchdueleStartTime", "isNDcase" and "iscompressed".
	 */
	public ScheduleThreadDumpDTO(String[] records, HashMap<String, Integer> indexMap, int i){
		this.index = i;
		this.tierName = (indexMap.get("tierName") == null) ? "-" : records[indexMap.get("tierName")];
		this.testRun = (indexMap.get("testRun") == null) ? "-" : records[indexMap.get("testRun")];
		this.serverName = (indexMap.get("serverName") == null) ? "-" : records[indexMap.get("serverName")];
		this.instanceName = (indexMap.get("instanceName") == null) ? "-" : records[indexMap.get("instanceName")];
		// A missing column gives 0, which is still formatted on the next line; a present but
		// non-numeric value throws NumberFormatException.
		this.scheduleStartTime = (indexMap.get("SchdueleStartTime") == null) ? 0 : Long.parseLong(records[indexMap.get("SchdueleStartTime")]);
		this.scheduleSTInDate = ExecutionDateTime.convertDateTimeStampToFormattedString(scheduleStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		this.scheduleEndTime =  (indexMap.get("ScheduleEndDateTime") == null) ? 0 : Long.parseLong(records[indexMap.get("ScheduleEndDateTime")]);
		this.scheduleETInDate = ExecutionDateTime.convertDateTimeStampToFormattedString(scheduleEndTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		this.Status = (indexMap.get("Status") == null) ? "-" : records[indexMap.get("Status")];
		this.userName = (indexMap.get("userName") == null) ? "-" : records[indexMap.get("userName")];
		this.isNDCase = (indexMap.get("isNDcase") == null) ? "-" :records[indexMap.get("isNDcase")];
		this.interval = (indexMap.get("interval")  == null) ? 0 : Long.parseLong(records[indexMap.get("interval")]);
		// The "count" column fills scheduleCount, not the shared static counter.
		this.scheduleCount = (indexMap.get("count")  == null) ? 0 : Integer.parseInt(records[indexMap.get("count")]);
		this.processId = (indexMap.get("pid") == null) ? "-" : records[indexMap.get("pid")];
		this.isCompressed = (indexMap.get("iscompressed") ==  null) ? "-": records[indexMap.get("iscompressed")];
		this.agentType = (indexMap.get("agentType") == null) ? "-" : records[indexMap.get("agentType")];
		this.completionStatus = (indexMap.get("CompletionStatus") == null) ? "-" : records[indexMap.get("CompletionStatus")];
	}

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}

	public String getTierName() {
		return tierName;
	}
	public void setTierName(String tierName) {
		this.tierName = tierName;
	}

	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}


	public String getInstanceName() {
		return instanceName;
	}
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public long getScheduleStartTime() {
		return scheduleStartTime;
	}

	public void setScheduleStartTime(long scheduleStartTime) {
		this.scheduleStartTime = scheduleStartTime;
	}

	public long getScheduleEndTime() {
		return scheduleEndTime;
	}

	public void setScheduleEndTime(long scheduleEndTime) {
		this.scheduleEndTime = scheduleEndTime;
	}

	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		this.Status = status;
	}

}
