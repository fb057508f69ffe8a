/*
 * Carries one set of database KPI statistics, namely requests per minute, active and current
 * connections, read and write latency per operation, and CPU utilization, together with table and
 * group names. Gson's @SerializedName maps short JSON keys onto the descriptive fields, for
 * example "rlatPop" fills readLatencyPerOperation.
 */
package pac1.Bean;

import com.google.gson.annotations.SerializedName;

public class MongoDBStatsDataDto implements KPIStatsDBInfo{

	String tName = null;
	String acTName = null; // Actual table name in db.
	String gName = null;

	/**
	 * Changing a serialized key breaks reading of any JSON written with the old key, because Gson
	 * matches fields by these names.
	 */
	@SerializedName("rpm")
	double requestsPerMin;
	@SerializedName("activeCon")
	double activeConnections;
	@SerializedName("curCon")
	double currentConnections;
	@SerializedName("rlatPop")
	double readLatencyPerOperation;
	@SerializedName("wlatPop")
	double writeLatencyPerOperation;
	@SerializedName("cpu")
	double cpuUtilization;
	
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
	public double getRequestsPerMin() {
		return requestsPerMin;
	}
	public void setRequestsPerMin(double requestsPerMin) {
		this.requestsPerMin = requestsPerMin;
	}
	public double getActiveConnections() {
		return activeConnections;
	}
	public void setActiveConnections(double activeConnections) {
		this.activeConnections = activeConnections;
	}
	public double getCurrentConnections() {
		return currentConnections;
	}
	public void setCurrentConnections(double currentConnections) {
		this.currentConnections = currentConnections;
	}
	public double getReadLatencyPerOperation() {
		return readLatencyPerOperation;
	}
	public void setReadLatencyPerOperation(double readLatencyPerOperation) {
		this.readLatencyPerOperation = readLatencyPerOperation;
	}
	public double getWriteLatencyPerOperation() {
		return writeLatencyPerOperation;
	}
	public void setWriteLatencyPerOperation(double writeLatencyPerOperation) {
		this.writeLatencyPerOperation = writeLatencyPerOperation;
	}
	public double getCpuUtilization() {
		return cpuUtilization;
	}
	public void setCpuUtilization(double cpuUtilization) {
		this.cpuUtilization = cpuUtilization;
	}
}
