package pac1.Bean.Percentile;

import java.util.ArrayList;

/**
 * The percentile data files of a partition: pctMessage.dat (version 0) and pctMessage.dat.n, with
 * per version the time stamp of its pdf (testrun.pdf[.n].<time stamp>, 0 when the name has none),
 * the file size and the size of one pct packet. Filled by
 * PartitionInfoUtils.getPartitionAvailablePCTVersion.
 */
public class PctPartitionInfo {

	private String pctMessageFilePath;
	private String partitionName;
	private ArrayList<Integer> arrAvailablePCTVersionList = new ArrayList<Integer>();
	private ArrayList<Long> arrPCTVersionTS = new ArrayList<Long>();
	private ArrayList<Long> arrPCTVersionSizeList = new ArrayList<Long>();
	private ArrayList<Long> pctPktSizeList = new ArrayList<Long>();

	public PctPartitionInfo(String pctMessageFilePath, String partitionName) {
		this.pctMessageFilePath = pctMessageFilePath;
		this.partitionName = partitionName;
	}

	/** Adds one version; versions are to be added oldest first. */
	public void addPCTVersion(int version, long timeStamp, long fileSize, long packetSize) {
		arrAvailablePCTVersionList.add(version);
		arrPCTVersionTS.add(timeStamp);
		arrPCTVersionSizeList.add(fileSize);
		pctPktSizeList.add(packetSize);
	}

	public String getPctMessageFilePath() {
		return pctMessageFilePath;
	}

	public String getPartitionName() {
		return partitionName;
	}

	public ArrayList<Integer> getArrAvailablePCTVersionList() {
		return arrAvailablePCTVersionList;
	}

	public ArrayList<Long> getArrPCTVersionTS() {
		return arrPCTVersionTS;
	}

	public ArrayList<Long> getArrPCTVersionSizeList() {
		return arrPCTVersionSizeList;
	}

	public ArrayList<Long> getPctPktSizeList() {
		return pctPktSizeList;
	}
}
