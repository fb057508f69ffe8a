package pac1.Bean;

import java.util.HashMap;

/**
 * One flight recording as listed by nsi_flight_recorder_int -o show: a line of '|' separated
 * fields under the header RecordingId|Name|Status|Duration|FileSize|Location.
 */
public class FlightRecorderInfoDTO {
	private String recordingId;
	private String name;
	private String status;
	private String duration;
	private String fileSize;
	private String location;

	/**
	 * Each field takes the element at the index of its header name; a name missing from the header
	 * gives "-".
	 */
	public FlightRecorderInfoDTO(String[] dataArr, HashMap<String, Integer> headerMap) {
		this.recordingId = getField(dataArr, headerMap, "RecordingId");
		this.name = getField(dataArr, headerMap, "Name");
		this.status = getField(dataArr, headerMap, "Status");
		this.duration = getField(dataArr, headerMap, "Duration");
		this.fileSize = getField(dataArr, headerMap, "FileSize");
		this.location = getField(dataArr, headerMap, "Location");
	}

	private static String getField(String[] dataArr, HashMap<String, Integer> headerMap, String key) {
		Integer index = headerMap.get(key);
		return index == null ? "-" : dataArr[index];
	}

	public String getFileSize() {
		return fileSize;
	}
}
