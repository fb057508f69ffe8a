/*
 * Identifies one parsed set of graph definitions by test run, partition and gdf version, so it can
 * serve as a hash map key; equals and hashCode compare the same three fields.
 */
package pac1.Bean.Percentile;

/**
 * Key of a parsed GraphNames object: test run, partition and gdf version.
 */
public class GraphNamesObjKey {

	private int testRun;
	private String partitionName;
	private String gdfVersion;

	public GraphNamesObjKey(int testRun, String partitionName, String gdfVersion) {
		this.testRun = testRun;
		this.partitionName = partitionName;
		this.gdfVersion = gdfVersion;
	}

	/**
	 * Nulls go through String.valueOf, so a null partition or version hashes and compares like the
	 * text "null" instead of throwing.
	 */
	@Override
	public int hashCode() {
		return (31 * (31 * testRun + String.valueOf(partitionName).hashCode())) + String.valueOf(gdfVersion).hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GraphNamesObjKey))
			return false;
		GraphNamesObjKey other = (GraphNamesObjKey) obj;
		return testRun == other.testRun && String.valueOf(partitionName).equals(String.valueOf(other.partitionName))
				&& String.valueOf(gdfVersion).equals(String.valueOf(other.gdfVersion));
	}

	@Override
	public String toString() {
		return "TR" + testRun + "/" + partitionName + "/" + gdfVersion;
	}
}
