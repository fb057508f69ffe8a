package pac1.Bean;

/**
 * Static helpers for derived graph formulas, as favorites and reports call them; the splitting
 * is DerivedGraphReportUtils' own.
 */
public class DerivedData {

	/** The operands of the formula (graphs as group.graph.[vector] and numbers); null when it cannot be split. */
	public static String[] getTokens(String derivedFormula) {
		return new DerivedGraphReportUtils().getTokens(derivedFormula);
	}

	/** group.graph.vector split into its three parts (the vector may hold dots). */
	public static String[] convertStringToStrinArray(String graphKey) {
		return new DerivedGraphReportUtils().getStringArray(graphKey);
	}
}
