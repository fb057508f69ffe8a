package pac1.Bean;

/**
 * The statistics of one graph vector in one sample, as a packet reader fills them: the graph
 * value (for time graphs the sum, average times count), min, max, count, sum of squares and the
 * last sample (the average).
 */
public class GraphStats {

	private double graphValue = Double.NaN;
	private double minData = Double.NaN;
	private double maxData = Double.NaN;
	private long count = 0;
	private double sumSquare = Double.NaN;
	private double lastSample = Double.NaN;
	private double avgData = Double.NaN;
	private double stdDev = Double.NaN;
	/** The gdf data type of the graph (-1 for a derived graph) and its name, where a report sets them. */
	private int graphDataType = -1;
	private String graphName = null;

	public double getGraphValue() {
		return graphValue;
	}

	public void setGraphValue(double graphValue) {
		this.graphValue = graphValue;
	}

	public double getMinData() {
		return minData;
	}

	public void setMinData(double minData) {
		this.minData = minData;
	}

	public double getMaxData() {
		return maxData;
	}

	public void setMaxData(double maxData) {
		this.maxData = maxData;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public double getSumSquare() {
		return sumSquare;
	}

	public void setSumSquare(double sumSquare) {
		this.sumSquare = sumSquare;
	}

	public double getLastSample() {
		return lastSample;
	}

	public void setLastSample(double lastSample) {
		this.lastSample = lastSample;
	}

	public double getAvgData() {
		return avgData;
	}

	public void setAvgData(double avgData) {
		this.avgData = avgData;
	}

	public double getStdDev() {
		return stdDev;
	}

	public void setStdDev(double stdDev) {
		this.stdDev = stdDev;
	}

	@Override
	public String toString() {
		return "GraphValue = " + graphValue + ", Min = " + minData + ", Max = " + maxData + ", Count = " + count + ", SumSquare = " + sumSquare
				+ ", LastSample = " + lastSample;
	}

	/**
	 * Statistics over the samples that have a value: min, max, average, standard deviation,
	 * count, sum, sum of squares and the last sample. All are NaN (count 0) when there are none.
	 */
	public static GraphStats of(double[] samples) {
		GraphStats graphStats = new GraphStats();
		if (samples == null)
			return graphStats;
		double min = Double.NaN, max = Double.NaN, sum = 0, sumSquare = 0;
		long count = 0;
		for (double sample : samples) {
			if (Double.isNaN(sample))
				continue;
			min = (count == 0) ? sample : Math.min(min, sample);
			max = (count == 0) ? sample : Math.max(max, sample);
			sum += sample;
			sumSquare += sample * sample;
			count++;
			graphStats.setLastSample(sample);
		}
		if (count == 0)
			return graphStats;
		double avg = sum / count;
		graphStats.setMinData(min);
		graphStats.setMaxData(max);
		graphStats.setAvgData(avg);
		graphStats.setGraphValue(sum);
		graphStats.setCount(count);
		graphStats.setSumSquare(sumSquare);
		graphStats.setStdDev(Math.sqrt(Math.max(0, sumSquare / count - avg * avg)));
		return graphStats;
	}

	public int getGraphDataType() {
		return graphDataType;
	}

	public void setGraphDataType(int graphDataType) {
		this.graphDataType = graphDataType;
	}

	public String getGraphName() {
		return graphName;
	}

	public void setGraphName(String graphName) {
		this.graphName = graphName;
	}
}
