/*
 * Carries one set of database KPI statistics, namely requests per second, average query run time,
 * query errors per second, connections used, maximum used connections, CPU utilization and
 * available memory, together with table and group names. Gson's @SerializedName maps the short
 * JSON keys onto the descriptive fields, for example "avgRt" fills queryAvgRunTime.
 */
package pac1.Bean;

import com.google.gson.annotations.SerializedName;

public class MySqlDBDataStatsDto implements KPIStatsDBInfo{

	/**
	 * Not annotated, so Gson reads and writes these under their field names.
	 */
	String tName = null;
	String acTName = null; // Actual table name in db.
	String gName = null;
	
	/**
	 * This is a per-second rate, unlike the per-minute rate in the sibling statistics class, even
	 * though both share the same naming pattern.
	 */
	@SerializedName("rps")
	double requestsPerSec;
	@SerializedName("avgRt")
	double queryAvgRunTime;
	@SerializedName("eps")
	double queryErrorPerSec;
	@SerializedName("connUse")
	double connectionUsed;
	@SerializedName("maxCon")
	double maxUsedConnections;
	@SerializedName("cpu")
	double cpuUtilization;
	@SerializedName("availMem")
	double availMemory;

	
	public String gettName() {
		return tName;
	}
	public void settName(String tName) {
		this.tName = tName;
	}
	public String getAcTName() {
		return acTName;
	}
	public void setAcTName(String acTName) {
		this.acTName = acTName;
	}
	public String getgName() {
		return gName;
	}
	public void setgName(String gName) {
		this.gName = gName;
	}
	public double getRequestsPerSec() {
		return requestsPerSec;
	}
	public void setRequestsPerSec(double requestsPerSec) {
		this.requestsPerSec = requestsPerSec;
	}
	public double getQueryAvgRunTime() {
		return queryAvgRunTime;
	}
	public void setQueryAvgRunTime(double queryAvgRunTime) {
		this.queryAvgRunTime = queryAvgRunTime;
	}
	public double getQueryErrorPerSec() {
		return queryErrorPerSec;
	}
	public void setQueryErrorPerSec(double queryErrorPerSec) {
		this.queryErrorPerSec = queryErrorPerSec;
	}
	public double getConnectionUsed() {
		return connectionUsed;
	}
	public void setConnectionUsed(double connectionUsed) {
		this.connectionUsed = connectionUsed;
	}
	public double getMaxUsedConnections() {
		return maxUsedConnections;
	}
	public void setMaxUsedConnections(double maxUsedConnections) {
		this.maxUsedConnections = maxUsedConnections;
	}
	public double getCpuUtilization() {
		return cpuUtilization;
	}
	public void setCpuUtilization(double cpuUtilization) {
		this.cpuUtilization = cpuUtilization;
	}
	public double getAvailMemory() {
		return availMemory;
	}
	public void setAvailMemory(double availMemory) {
		this.availMemory = availMemory;
	}
}
