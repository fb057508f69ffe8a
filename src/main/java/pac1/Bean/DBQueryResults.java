/*
 * Holds the statistics of one database query, either as raw figures loaded through setAllProp or
 * as percentage changes between two runs through setPctProp. Every field starts at -9999, so a
 * value that was never set can be told apart from a real zero.
 */
package pac1.Bean;

/************************************************
 * Bean Object to Store Data of an Individual DB Query
 ***********************************************/
public class DBQueryResults {
	private int sqlIdx = -9999;
	private long minCount = -9999, maxCount = -9999;
	private double counts = -9999, errCounts = -9999, minTime = -9999, maxTime = -9999, avg = -9999, cumTime = -9999;
	private String query = "-9999";

	public int getSqlIdx() {
		return sqlIdx;
	}

	public void setSqlIdx(int pos) {
		this.sqlIdx = pos;
	}

	public double getCounts() {
		return counts;
	}

	/**
	 * The count setters take a long and widen it into the double field.
	 */
	public void setCounts(long counts) {
		this.counts = counts;
	}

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

	public double getErrCounts() {
		return errCounts;
	}

	public void setErrCounts(long errCounts) {
		this.errCounts = errCounts;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public double getMinTime() {
		return minTime;
	}

	public void setMinTime(double minTime) {
		this.minTime = minTime;
	}

	public double getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(double maxTime) {
		this.maxTime = maxTime;
	}

	public double getAvg() {
		return avg;
	}

	public void setAvg(double avg) {
		this.avg = avg;
	}

	public double getCumTime() {
		return cumTime;
	}

	public void setCumTime(double cumTime) {
		this.cumTime = cumTime;
	}

	public void setAllProp(int sqlIdx, double counts, long minCount, long maxCount, double errCounts, String query2, double minTime,
			double maxTime, double avg, double cumTime) {
		this.sqlIdx = sqlIdx;
		this.counts = counts;
		this.minCount = minCount;
		this.maxCount = maxCount;
		this.errCounts = errCounts;
		this.query = query2;
		this.minTime = minTime;
		this.maxTime = maxTime;
		this.avg = avg;
		this.cumTime = cumTime;

	}

	/**
	 * Counts, error counts, average and cumulative time each become (new - old) / old * 100, or 0
	 * when the old value is 0, which avoids dividing by zero; for example an old average of 50 and
	 * a new one of 75 give 50. The index and query come from the old run. The other new-run
	 * arguments are ignored, and the min and max counts and times keep whatever they held before.
	 */
	public void setPctProp(int oldsqlIdx, double oldcounts, long oldminCount, long oldmaxCount, double olderrCounts, String oldquery,
			double oldminTime, double oldmaxTime, double oldavg, double oldcumTime, int newsqlIdx, double newcounts, long newminCount,
			long newmaxCount, double newerrCounts, String newquery, double newminTime, double newmaxTime, double newavg,
			double newcumTime) {

		this.sqlIdx = oldsqlIdx;
		this.query = oldquery;
		this.counts = oldcounts == 0 ? 0 : ((newcounts - oldcounts) / oldcounts) * 100;
		this.errCounts = olderrCounts == 0 ? 0 : ((newerrCounts - olderrCounts) / olderrCounts) * 100;
		this.avg = oldavg == 0 ? 0 : ((newavg - oldavg) / oldavg) * 100;
		this.cumTime = oldcumTime == 0 ? 0 : ((newcumTime - oldcumTime) / oldcumTime) * 100;

	}
}
