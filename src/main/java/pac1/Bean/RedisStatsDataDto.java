/*
 * Holds one sample of Redis statistics as a KPIStatsDBInfo: keyspace hit and miss rates, connected
 * clients, total keys, command and database operation rates and used memory, plus three name
 * fields. The SerializedName annotations let Gson map the short JSON keys onto the longer field
 * names when reading and writing.
 */
package pac1.Bean;

import com.google.gson.annotations.SerializedName;

public class RedisStatsDataDto implements KPIStatsDBInfo{
	/**
	 * These three name fields carry no SerializedName, so Gson reads and writes them under their
	 * own field names; they start as null.
	 */
	String tName = null;
	String acTName = null;
	String gName = null;
	/**
	 * A numeric field whose key is absent from the JSON keeps its default of 0.0.
	 */
	@SerializedName("mps")
	double keySpaceMissesPerSec;
	@SerializedName("hps")
	double keySpaceHitsPerSec;
	@SerializedName("cc")
	double connectedClients;
	@SerializedName("totKS")
	double totalKeySpaces;
	@SerializedName("cps")
	double cmdProcessedPerSec;
	@SerializedName("dbOps")
	double dbOperationPerSec;
	@SerializedName("memUse")
	double usedMemory;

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

	public double getKeySpaceMissesPerSec() {
		return keySpaceMissesPerSec;
	}

	public void setKeySpaceMissesPerSec(double keySpaceMissesPerSec) {
		this.keySpaceMissesPerSec = keySpaceMissesPerSec;
	}

	public double getKeySpaceHitsPerSec() {
		return keySpaceHitsPerSec;
	}

	public void setKeySpaceHitsPerSec(double keySpaceHitsPerSec) {
		this.keySpaceHitsPerSec = keySpaceHitsPerSec;
	}

	public double getConnectedClients() {
		return connectedClients;
	}

	public void setConnectedClients(double connectedClients) {
		this.connectedClients = connectedClients;
	}

	public double getTotalKeySpaces() {
		return totalKeySpaces;
	}

	public void setTotalKeySpaces(double totalKeySpaces) {
		this.totalKeySpaces = totalKeySpaces;
	}

	public double getCmdProcessedPerSec() {
		return cmdProcessedPerSec;
	}

	public void setCmdProcessedPerSec(double cmdProcessedPerSec) {
		this.cmdProcessedPerSec = cmdProcessedPerSec;
	}

	public double getDbOperationPerSec() {
		return dbOperationPerSec;
	}

	public void setDbOperationPerSec(double dbOperationPerSec) {
		this.dbOperationPerSec = dbOperationPerSec;
	}

	public double getUsedMemory() {
		return usedMemory;
	}

	public void setUsedMemory(double usedMemory) {
		this.usedMemory = usedMemory;
	}
}
