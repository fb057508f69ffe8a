package pac1.Bean;

/** Helpers for the time-based samples of a test run. */
public class TimeBasedDataUtils {

	/**
	 * True when a sample holds no value: NaN (the graph had no value) or an infinite value from a
	 * division by an empty count.
	 */
	public static boolean isEmptyORNaNSample(double sample) {
		return Double.isNaN(sample) || Double.isInfinite(sample);
	}

	public static GraphUniqueKeyDTO[] convertArrayListToGraphUniqueKetDTOArray(java.util.ArrayList<GraphUniqueKeyDTO> list) {
		return list.toArray(new GraphUniqueKeyDTO[list.size()]);
	}
}
