package pac1.Bean;

/**
 * The samples of one graph vector in a test run's time-based data: one value per sample of the
 * run, oldest first (NaN where the graph had no value).
 */
public class TimeBasedDTO {

	private double[] arrGraphSamplesData = null;

	public TimeBasedDTO(double[] arrGraphSamplesData) {
		this.arrGraphSamplesData = arrGraphSamplesData;
	}

	public double[] getArrGraphSamplesData() {
		return arrGraphSamplesData;
	}

	/** The newest sample; NaN when there is none. */
	public double getLastSampleData() {
		return (arrGraphSamplesData.length == 0) ? Double.NaN : arrGraphSamplesData[arrGraphSamplesData.length - 1];
	}
}
