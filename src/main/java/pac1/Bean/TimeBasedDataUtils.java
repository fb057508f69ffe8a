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

	/** Stores on dto its data index in the test run's samples with its graph's formula and data type. */
	public static void setGraphDataFormulaAndDataTypeIndex(GraphNames graphNames, GraphUniqueKeyDTO dto, int graphDataIndex) {
		dto.setGraphDataIndex(graphDataIndex, graphNames.getGraphFormula(dto.getGroupId(), dto.getGraphId()),
				graphNames.getDataTypeNum(dto.getGroupId(), dto.getGraphId()));
	}
}
