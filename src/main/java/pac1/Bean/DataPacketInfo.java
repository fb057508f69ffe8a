package pac1.Bean;

/** Formats of the rtg data packets' files: a partition is named by its start time in this format. */
public class DataPacketInfo {

	public static final String PARTITION_FILE_START_DATE_FORMAT = "yyyyMMddHHmmss";
}
