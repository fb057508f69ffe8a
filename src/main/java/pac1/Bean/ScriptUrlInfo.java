package pac1.Bean;

/**
 * One URL of a recorded script, as held in a line of dump/<flow>/url_info.list.
 * The line has 27 fields split by "|": 0 page name, 1 Main or Inline, 2 inline id, 3 url,
 * 4 dump file, 5 content type, 6 redirection depth, 7 redirect url, 8 host, 9 url file path,
 * 10 root path, 11 status code, 12 time, 13 bytes received, 14 body size, 15 method,
 * 16 and 17 snapshot files, 20 line number, 26 comments; fields not known are "NA".
 */
public class ScriptUrlInfo
{
	private String pageName = "NA";
	private boolean urlType = true; // true for the main url of a page, false for an inline url
	private String url = "NA";
	private String method = "NA";
	private String host = "NA";
	private int inlineUrlId = 0;
	private String rootPath = "NA";
	private String dumpPath = "NA";
	private String urlFilePath = "NA";
	private String filePath = "NA";
	private int redirectionDepth = 0;
	private String redirectUrl = "NA";
	private String recordedUrl = "NA";
	private String contentType = "NA";
	private String statusCode = "NA";
	private String time = "NA";
	private int bytesRecieved = 0;
	private int bodySize = 0;
	private String comments = "NA";
	private StringBuffer dumpFileContents = null;

	public void setPageName(String pageName) { this.pageName = pageName; }
	public String getPageName() { return pageName; }
	public void setUrlType(boolean urlType) { this.urlType = urlType; }
	public void setUrl(String url) { this.url = url; }
	public void setMethod(String method) { this.method = method; }
	public void setHost(String host) { this.host = host; }
	public String getHost() { return host; }
	public void setInlineUrlId(int inlineUrlId) { this.inlineUrlId = inlineUrlId; }
	public void setRootPath(String rootPath) { this.rootPath = rootPath; }
	public String getRootPath() { return rootPath; }
	public void setDumpPath(String dumpPath) { this.dumpPath = dumpPath; }
	public void setUrlFilePath(String urlFilePath) { this.urlFilePath = urlFilePath; }
	public String getUrlFilePath() { return urlFilePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
	public void setRedirectionDepth(int redirectionDepth) { this.redirectionDepth = redirectionDepth; }
	public int getRedirectionDepth() { return redirectionDepth; }
	public void setRedirectUrl(String redirectUrl) { this.redirectUrl = redirectUrl; }
	public void setRecordedUrl(String recordedUrl) { this.recordedUrl = recordedUrl; }
	public String getRecordedUrl() { return recordedUrl; }
	public void setContentType(String contentType) { this.contentType = contentType; }
	public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
	public void setTime(String time) { this.time = time; }
	public void setBytesRecieved(int bytesRecieved) { this.bytesRecieved = bytesRecieved; }
	public void setBodySize(int bodySize) { this.bodySize = bodySize; }
	public void setComments(String comments) { this.comments = comments; }
	public void setDumpFileContents(StringBuffer dumpFileContents) { this.dumpFileContents = dumpFileContents; }

	/** The url_info.list line of this url; lineNo is its position in the file (0 when only logged). */
	public String toString(int lineNo)
	{
		String[] fields = new String[27];
		java.util.Arrays.fill(fields, "NA");
		fields[0] = pageName;
		fields[1] = urlType ? "Main" : "Inline";
		fields[2] = "" + inlineUrlId;
		fields[3] = url;
		fields[4] = dumpPath;
		fields[5] = contentType;
		fields[6] = "" + redirectionDepth;
		fields[7] = redirectUrl;
		fields[8] = host;
		fields[9] = urlFilePath;
		fields[10] = rootPath;
		fields[11] = statusCode;
		fields[12] = time;
		fields[13] = "" + bytesRecieved;
		fields[14] = "" + bodySize;
		fields[15] = method;
		fields[20] = "" + lineNo;
		fields[26] = comments;
		StringBuffer line = new StringBuffer(fields[0]);
		for(int i = 1; i < fields.length; i++)
			line.append("|").append(fields[i]);
		return line.toString();
	}
}
