/*
 * Plain holder of per-backend aggregates: call counts, response times and network delays, each
 * with a minimum, maximum and total, plus averages for response time and network delay. Nothing is
 * derived here, so callers must set the averages themselves.
 */
package pac1.Bean;

public class BTIPResultDTO {
/**
 * Starts as "-1" until a backend ID is set.
 */
String backendID="-1";

public String getBackendID() {
	return backendID;
}

public void setBackendID(String backendID) {
	this.backendID = backendID;
}

/**
 * The fields are spread between the accessors; Java lets methods use fields declared further down
 * the class.
 */
long minCount=0;

public long getMinCount() {
	return minCount;
}

public void setMinCount(long minCount) {
	this.minCount = minCount;
}

public long getMaxCount() {
	return maxCount;
}

public void setMaxCount(long maxCount) {
	this.maxCount = maxCount;
}

public long getTotalCount() {
	return totalCount;
}

public void setTotalCount(long totalCount) {
	this.totalCount = totalCount;
}

public double getMinRespTime() {
	return minRespTime;
}

public void setMinRespTime(double minRespTime) {
	this.minRespTime = minRespTime;
}

public double getMaxRespTime() {
	return maxRespTime;
}

public void setMaxRespTime(double maxRespTime) {
	this.maxRespTime = maxRespTime;
}

public double getAvgResponseTime() {
	return avgResponseTime;
}

public void setAvgResponseTime(double avgResponseTime) {
	this.avgResponseTime = avgResponseTime;
}

public double getTotalRespTime() {
	return totalRespTime;
}

public void setTotalRespTime(double totalRespTime) {
	this.totalRespTime = totalRespTime;
}

/**
 * Counts and response times start at an explicit 0, while the network delay fields below rely on
 * the double default of 0.0.
 */
long maxCount=0;
long totalCount=0;

double minRespTime=0;

double maxRespTime=0;
double avgResponseTime=0;
double totalRespTime=0;

double minNetworkDelay;
double maxNetworkDelay;
double totalNetworkDelay;
double AverageNetworkDelay;

public double getMinNetworkDelay() {
	return minNetworkDelay;
}

public void setMinNetworkDelay(double minNetworkDelay) {
	this.minNetworkDelay = minNetworkDelay;
}

public double getMaxNetworkDelay() {
	return maxNetworkDelay;
}

public void setMaxNetworkDelay(double maxNetworkDelay) {
	this.maxNetworkDelay = maxNetworkDelay;
}

public double getTotalNetworkDelay() {
	return totalNetworkDelay;
}

public void setTotalNetworkDelay(double totalNetworkDelay) {
	this.totalNetworkDelay = totalNetworkDelay;
}

public double getAverageNetworkDelay() {
	return AverageNetworkDelay;
}

public void setAverageNetworkDelay(double averageNetworkDelay) {
	AverageNetworkDelay = averageNetworkDelay;
}



}
