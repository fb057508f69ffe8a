package pac1.Bean.dashboard.data.tool;

/**
 * A vector line of a gdf that was added at run time (its data index lies beyond the running
 * index), kept to be placed after the in-sequence lines; ordered by that data index.
 */
public class CavTestrunGDFLineVectorInfo implements Comparable<CavTestrunGDFLineVectorInfo> {

	private int graphDataIdx = -1;
	private int bytesFactorForGroup = 0;
	private int lineNumber = -1;
	private String vecGDFLine = null;
	private String[] arrGDFLine = null;
	private int extraAddedBytesFactor = 0;

	public int getGraphDataIdx() {
		return graphDataIdx;
	}

	public void setGraphDataIdx(int graphDataIdx) {
		this.graphDataIdx = graphDataIdx;
	}

	/** Bytes the vector's group takes in the rewritten packet. */
	public int getBytesFactorForGroup() {
		return bytesFactorForGroup;
	}

	public void setBytesFactorForGroup(int bytesFactorForGroup) {
		this.bytesFactorForGroup = bytesFactorForGroup;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String getVecGDFLine() {
		return vecGDFLine;
	}

	public void setVecGDFLine(String vecGDFLine) {
		this.vecGDFLine = vecGDFLine;
	}

	public String[] getArrGDFLine() {
		return arrGDFLine;
	}

	public void setArrGDFLine(String[] arrGDFLine) {
		this.arrGDFLine = arrGDFLine;
	}

	/** Bytes the rewrite adds to the vector's group. */
	public int getExtraAddedBytesFactor() {
		return extraAddedBytesFactor;
	}

	public void setExtraAddedBytesFactor(int extraAddedBytesFactor) {
		this.extraAddedBytesFactor = extraAddedBytesFactor;
	}

	@Override
	public int compareTo(CavTestrunGDFLineVectorInfo other) {
		return Integer.compare(graphDataIdx, other.graphDataIdx);
	}
}
