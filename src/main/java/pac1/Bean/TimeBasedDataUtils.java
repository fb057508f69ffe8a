package pac1.Bean;

import pac1.Bean.GraphName.GraphNames;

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

	/** The smallest of the first count values that have a value; NaN when none has. */
	public static double getMinValueFromArray(double[] values, int count) {
		double min = Double.NaN;
		for (int i = 0; i < count; i++)
			if (!Double.isNaN(values[i]) && !(values[i] >= min))
				min = values[i];
		return min;
	}

	/** The largest of the first count values that have a value; NaN when none has. */
	public static double getMaxValueFromArray(double[] values, int count) {
		double max = Double.NaN;
		for (int i = 0; i < count; i++)
			if (!Double.isNaN(values[i]) && !(values[i] <= max))
				max = values[i];
		return max;
	}

	public static long getSumOfArrayElements(long[] values, int count) {
		long sum = 0;
		for (int i = 0; i < count; i++)
			sum += values[i];
		return sum;
	}

	/** The sum of the first count values that have a value. */
	public static double getSumOfDoubleArrayElements(double[] values, int count) {
		double sum = 0;
		for (int i = 0; i < count; i++)
			if (!isEmptyORNaNSample(values[i]))
				sum += values[i];
		return sum;
	}

	/** The sum of average times count of the first count samples, those without a value left out. */
	public static double getAvgSum(double[] averages, long[] counts, int count) {
		double sum = 0;
		for (int i = 0; i < count; i++)
			if (!isEmptyORNaNSample(averages[i]))
				sum += averages[i] * counts[i];
		return sum;
	}

	/** The sum of the squared differences of the first count values (those with a value) from avg. */
	public static double getAvgSumSqrForDerived(double[] values, double avg, int count) {
		double sum = 0;
		for (int i = 0; i < count; i++)
			if (!isEmptyORNaNSample(values[i]))
				sum += (values[i] - avg) * (values[i] - avg);
		return sum;
	}

	/** Stores on dto its data index in the test run's samples with its graph's formula and data type. */
	public static void setGraphDataFormulaAndDataTypeIndex(GraphNames graphNames, GraphUniqueKeyDTO dto, int graphDataIndex) {
		dto.setGraphDataIndex(graphDataIndex, graphNames.getGraphFormula(dto.getGroupId(), dto.getGraphId()),
				graphNames.getDataTypeNum(dto.getGroupId(), dto.getGraphId()));
	}

	/** The value rounded half up to the decimals, without grouping (2.345 with 2 gives "2.35"; NaN gives "NaN"). */
	public static String formatValue(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		return new java.math.BigDecimal(Double.toString(value)).setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	public static String formatValue(long value, int decimals) {
		return formatValue((double) value, decimals);
	}
}
