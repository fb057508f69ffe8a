/*
 * Holds what is known about one access log file: its name, time span as text and as long values,
 * request and bad-line counts, size, server and instance, and a status flag with a comment. Only
 * the file name comes in through the constructor. Every other field starts empty, zero or false
 * until a setter fills it. Instances sort by start time through compareTo, and toString prints
 * most fields on one line.
 */
package pac1.Bean.IALParser;

public class AccessLogFileDTO implements Comparable {
	private String fileName = "";
	private String startTime = "";
	private String endTime = "";
	/**
	 * startTimeInMile is the only field that compareTo reads, so endTimeInMile plays no part in
	 * ordering.
	 */
	private long startTimeInMile = 0;
	private long endTimeInMile = 0;
	private String firstLineJson = "";
	private int badLineCount = 0;
	private String serverName = "";
	private String instanceName = "";
	private int requestCount = 0;
	private String statusComment = "";
	private double fileSize = 0;
	private boolean status = false;
	private String fileNameToShow = "";
	/**
	 * Unlike the other fields, this one has package access, so classes in pac1.Bean.IALParser can
	 * read it directly as well as through its getter. toString leaves it out, and it also leaves
	 * out firstLineJson.
	 */
	String badLinesOfFile = "";

	/**
	 * The file name has no setter, so it stays as given here for the life of the object.
	 */
	public AccessLogFileDTO(String fileName){
		this.fileName = fileName;
	}
	public String getFileName() {
		return fileName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public long getStartTimeInMile() {
		return startTimeInMile;
	}
	public void setStartTimeInMile(long startTimeInMile) {
		this.startTimeInMile = startTimeInMile;
	}
	public long getEndTimeInMile() {
		return endTimeInMile;
	}
	public void setEndTimeInMile(long endTimeInMile) {
		this.endTimeInMile = endTimeInMile;
	}
	public String getFirstLineJson() {
		return firstLineJson;
	}
	public void setFirstLineJson(String firstLineJson) {
		this.firstLineJson = firstLineJson;
	}
	public int getBadLineCount() {
		return badLineCount;
	}
	public void setBadLineCount(int badLineCount) {
		this.badLineCount = badLineCount;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getInstanceName() {
		return instanceName;
	}
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
	public int getRequestCount() {
		return requestCount;
	}
	public void setRequestCount(int requestCount) {
		this.requestCount = requestCount;
	}
	public String getStatusComment() {
		return statusComment;
	}
	public void setStatusComment(String statusComment) {
		this.statusComment = statusComment;
	}
	public double getFileSize() {
		return fileSize;
	}
	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public String getFileNameToShow() {
		return fileNameToShow;
	}
	public void setFileNameToShow(String fileNameToShow) {
		this.fileNameToShow = fileNameToShow;
	}
	public String getBadLinesOfFile() {
		return badLinesOfFile;
	}
	public void setBadLinesOfFile(String badLinesOfFile) {
		this.badLinesOfFile = badLinesOfFile;
	}

	/**
	 * Orders files by startTimeInMile, earliest first, so sorting a list puts the oldest file at
	 * the front. Two files with the same start return 0, whatever their names. The argument is
	 * cast without a check, so comparing with any other type throws ClassCastException.
	 */
	@Override
	public int compareTo(Object o) {
		AccessLogFileDTO temp = (AccessLogFileDTO)o;
		
		if(this.startTimeInMile >  temp.startTimeInMile ){
			return 1;
		}else if (this.startTimeInMile < temp.startTimeInMile ){
			return -1;
		}else{
			return 0;
		}
	}

	@Override
	public String toString() {
		// The size is printed with a kb suffix, so a size of 12.5 appears as fileSize = 12.5 kb.
		return  "fileNameToShow = " + fileNameToShow  +", fileName = " + fileName + ", startTime = " + startTime
				+ ", endTime = " + endTime + ", startTimeInMile = " + startTimeInMile  + ", endTimeInMile = " + endTimeInMile
				+ ", status = " + status + ", statusComment = " + statusComment  +", fileSize = " + fileSize +" kb " + ", requestCount = " + requestCount
				+ ", badLineCount = " + badLineCount + ", serverName = " +  serverName + ", instanceName = " + instanceName;
	}


}
