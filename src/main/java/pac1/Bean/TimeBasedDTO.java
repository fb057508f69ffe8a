package pac1.Bean;

/**
 * The samples of one graph vector in a test run's time-based data: one value per sample of the
 * run, oldest first (NaN where the graph had no value), with each sample's min, max, count and
 * sum of squares. Samples are whole packets, so no partly filled sample is pending: the last-
 * sample statistics (getLast...Data) are NaN (count 0).
 */
public class TimeBasedDTO {

	private double[] arrGraphSamplesData = null;
	private double[] arrMinData;
	private double[] arrMaxData;
	private long[] arrCountData;
	private double[] arrSumSqrData;

	/** Samples that are their own statistics: min and max the value, count 1 (0 without a value), sum of squares its square. */
	public TimeBasedDTO(double[] arrGraphSamplesData) {
		this.arrGraphSamplesData = arrGraphSamplesData;
		int num = arrGraphSamplesData.length;
		arrMinData = arrGraphSamplesData.clone();
		arrMaxData = arrGraphSamplesData.clone();
		arrCountData = new long[num];
		arrSumSqrData = new double[num];
		for (int i = 0; i < num; i++) {
			arrCountData[i] = Double.isNaN(arrGraphSamplesData[i]) ? 0 : 1;
			arrSumSqrData[i] = arrGraphSamplesData[i] * arrGraphSamplesData[i];
		}
	}

	public TimeBasedDTO(double[] arrGraphSamplesData, double[] arrMinData, double[] arrMaxData, long[] arrCountData, double[] arrSumSqrData) {
		this.arrGraphSamplesData = arrGraphSamplesData;
		this.arrMinData = arrMinData;
		this.arrMaxData = arrMaxData;
		this.arrCountData = arrCountData;
		this.arrSumSqrData = arrSumSqrData;
	}

	public double[] getArrGraphSamplesData() {
		return arrGraphSamplesData;
	}

	/** The newest sample; NaN when there is none. */
	public double getLastSampleData() {
		return (arrGraphSamplesData.length == 0) ? Double.NaN : arrGraphSamplesData[arrGraphSamplesData.length - 1];
	}

	public double[] getArrMinData() {
		return arrMinData;
	}

	public double[] getArrMaxData() {
		return arrMaxData;
	}

	public long[] getArrCountData() {
		return arrCountData;
	}

	public double[] getArrSumSqrData() {
		return arrSumSqrData;
	}

	public double getLastMinData() {
		return Double.NaN;
	}

	public double getLastMaxData() {
		return Double.NaN;
	}

	public long getLastCountData() {
		return 0;
	}

	public double getLastAvgSampleData() {
		return Double.NaN;
	}

	public double getLastSumSqrData() {
		return Double.NaN;
	}
}
