package pac1.Bean;

/**
 * Totals of the repeated calls of one method in a method calling tree: how many calls, and their
 * total, least and greatest wall time and their total cpu and self time (ms). A time that is not
 * a number ("-", "NA") counts as 0.
 */
public class RepeatDataParams
{
	int count;
	double totalWallTime;
	double minWallTime;
	double maxWallTime;
	double totalCpuTime;
	double totalSelfTime;

	// Starts the totals from the first call m; with first false the totals start empty
	public RepeatDataParams(MethodCallingTreeDTO m, boolean first)
	{
		if (first)
			updateDataCounters(m);
	}

	// Adds one more call m to the totals
	public RepeatDataParams updateDataCounters(MethodCallingTreeDTO m)
	{
		double wallTime = toDouble(m.getWallTime());
		if (count == 0 || wallTime < minWallTime)
			minWallTime = wallTime;
		if (count == 0 || wallTime > maxWallTime)
			maxWallTime = wallTime;
		totalWallTime += wallTime;
		totalCpuTime += toDouble(m.getCpuTime());
		totalSelfTime += toDouble(m.getSelfTime());
		count++;
		return this;
	}

	private static double toDouble(String value)
	{
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
