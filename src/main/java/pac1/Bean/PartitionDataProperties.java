package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rtg/gdf file versions of one partition (0 for rtgMessage.dat and testrun.gdf, n for
 * rtgMessage.dat.n and testrun.gdf.n), oldest first, with the size of each version's rtg file.
 */
public class PartitionDataProperties implements Serializable {

	private static final long serialVersionUID = -6245113560227440146L;

	private String partitionName = "";
	private ArrayList<Integer> arrPartitionSequenceFileList = new ArrayList<Integer>();
	private ArrayList<Long> arrPartitionSequenceFileSizeList = new ArrayList<Long>();
	/** Per version, the time stamp its gdf carries in its name (testrun.gdf.<version>.<time stamp>); 0 when none. */
	private ArrayList<Long> arrAvailableGDFTimeStampList = new ArrayList<Long>();

	public String getPartitionName() {
		return partitionName;
	}

	public void setPartitionName(String partitionName) {
		this.partitionName = partitionName;
	}

	public ArrayList<Integer> getArrPartitionSequenceFileList() {
		return arrPartitionSequenceFileList;
	}

	public void setArrPartitionSequenceFileList(ArrayList<Integer> arrPartitionSequenceFileList) {
		this.arrPartitionSequenceFileList = arrPartitionSequenceFileList;
	}

	public ArrayList<Long> getArrPartitionSequenceFileSizeList() {
		return arrPartitionSequenceFileSizeList;
	}

	public void setArrPartitionSequenceFileSizeList(ArrayList<Long> arrPartitionSequenceFileSizeList) {
		this.arrPartitionSequenceFileSizeList = arrPartitionSequenceFileSizeList;
	}

	public ArrayList<Long> getAvailableGDFTimeStampList() {
		return arrAvailableGDFTimeStampList;
	}

	public void setAvailableGDFTimeStampList(ArrayList<Long> arrAvailableGDFTimeStampList) {
		this.arrAvailableGDFTimeStampList = arrAvailableGDFTimeStampList;
	}

	@Override
	public String toString() {
		return "Partition = " + partitionName + ", Versions = " + arrPartitionSequenceFileList + ", Sizes = " + arrPartitionSequenceFileSizeList;
	}
}
