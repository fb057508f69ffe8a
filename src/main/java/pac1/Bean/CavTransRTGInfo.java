/*
 * Carries read positions from the code that scans a transposed rtg file to the code that reads
 * samples from it. Every value starts at 0, or null for the partition name, and changes only
 * through its plain setter. Nothing here checks that a start offset lies before its end, or that
 * the sample count matches the time-stamp window, so the code that fills the fields must keep them
 * consistent.
 */
package pac1.Bean;

import java.io.Serializable;

/**
 * Read positions in a transposed rtg file (see CavTransposeFileProcessor): the byte offsets of the
 * current sample in the header blocks (opcode, test run, sequence number, time stamp) and the
 * sample window, for one partition and gdf version.
 */
public class CavTransRTGInfo implements Serializable {

	/**
	 * Fixed, so that saved positions still read back with this class as long as the fields keep
	 * their names and types.
	 */
	private static final long serialVersionUID = 2871564125095318870L;

	/**
	 * Start and end offsets come in pairs for each header block. Both are 0 until set, and that
	 * cannot be told apart from a real offset of 0.
	 */
	private int startIndexOfOpCode = 0;
	private int endIndexOfOpCode = 0;
	private int startIndexOfSeqNum = 0;
	private int endIndexOfSeqNum = 0;
	private int startIndexOfTR = 0;
	private int endIndexOfTR = 0;
	private int startIndexofTS = 0;
	private int endIndexOfTs = 0;
	private int startTSIndexOFTransRTG = 0;
	private int endTSIndexOFTransRTG = 0;
	/**
	 * Stored as given, not computed from the time-stamp indexes, so updating the window without
	 * also updating this count leaves the two out of step.
	 */
	private int numOfSamplesInTransRTG = 0;
	private int startIndexOfTransRTG = 0;
	/**
	 * Null until set; toString then prints the word null.
	 */
	private String partitionName = null;
	private int gdfFileVersion = 0;

	public int getStartIndexOfOpCode() {
		return startIndexOfOpCode;
	}

	public void setStartIndexOfOpCode(int startIndexOfOpCode) {
		this.startIndexOfOpCode = startIndexOfOpCode;
	}

	public int getEndIndexOfOpCode() {
		return endIndexOfOpCode;
	}

	public void setEndIndexOfOpCode(int endIndexOfOpCode) {
		this.endIndexOfOpCode = endIndexOfOpCode;
	}

	public int getStartIndexOfSeqNum() {
		return startIndexOfSeqNum;
	}

	public void setStartIndexOfSeqNum(int startIndexOfSeqNum) {
		this.startIndexOfSeqNum = startIndexOfSeqNum;
	}

	public int getEndIndexOfSeqNum() {
		return endIndexOfSeqNum;
	}

	public void setEndIndexOfSeqNum(int endIndexOfSeqNum) {
		this.endIndexOfSeqNum = endIndexOfSeqNum;
	}

	public int getStartIndexOfTR() {
		return startIndexOfTR;
	}

	public void setStartIndexOfTR(int startIndexOfTR) {
		this.startIndexOfTR = startIndexOfTR;
	}

	public int getEndIndexOfTR() {
		return endIndexOfTR;
	}

	public void setEndIndexOfTR(int endIndexOfTR) {
		this.endIndexOfTR = endIndexOfTR;
	}

	public int getStartIndexofTS() {
		return startIndexofTS;
	}

	public void setStartIndexofTS(int startIndexofTS) {
		this.startIndexofTS = startIndexofTS;
	}

	public int getEndIndexOfTs() {
		return endIndexOfTs;
	}

	public void setEndIndexOfTs(int endIndexOfTs) {
		this.endIndexOfTs = endIndexOfTs;
	}

	public int getStartTSIndexOFTransRTG() {
		return startTSIndexOFTransRTG;
	}

	public void setStartTSIndexOFTransRTG(int startTSIndexOFTransRTG) {
		this.startTSIndexOFTransRTG = startTSIndexOFTransRTG;
	}

	public int getEndTSIndexOFTransRTG() {
		return endTSIndexOFTransRTG;
	}

	public void setEndTSIndexOFTransRTG(int endTSIndexOFTransRTG) {
		this.endTSIndexOFTransRTG = endTSIndexOFTransRTG;
	}

	public int getNumOfSamplesInTransRTG() {
		return numOfSamplesInTransRTG;
	}

	public void setNumOfSamplesInTransRTG(int numOfSamplesInTransRTG) {
		this.numOfSamplesInTransRTG = numOfSamplesInTransRTG;
	}

	public int getStartIndexOfTransRTG() {
		return startIndexOfTransRTG;
	}

	public void setStartIndexOfTransRTG(int startIndexOfTransRTG) {
		this.startIndexOfTransRTG = startIndexOfTransRTG;
	}

	public String getPartitionName() {
		return partitionName;
	}

	public void setPartitionName(String partitionName) {
		this.partitionName = partitionName;
	}

	public int getGdfFileVersion() {
		return gdfFileVersion;
	}

	public void setGdfFileVersion(int gdfFileVersion) {
		this.gdfFileVersion = gdfFileVersion;
	}

	/**
	 * Prints only the partition, gdf version, sample count, start of the transposed data and the
	 * time-stamp offsets. The opcode, test run and sequence number offsets and the time-stamp
	 * index window are left out.
	 */
	@Override
	public String toString() {
		return "Partition = " + partitionName + ", GdfVersion = " + gdfFileVersion + ", Samples = " + numOfSamplesInTransRTG + ", StartIndexOfTransRTG = " + startIndexOfTransRTG
				+ ", StartIndexofTS = " + startIndexofTS + ", EndIndexOfTs = " + endIndexOfTs;
	}
}
