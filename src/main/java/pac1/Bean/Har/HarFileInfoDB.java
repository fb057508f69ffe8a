/*
 * Holds the metadata of one HAR file record as a mutable bean: identifiers for partition, file,
 * page, host, session and generator, page timings, request counts, byte totals, scores and device
 * details. Every field is private with a plain getter and setter pair that stores or returns the
 * value unchanged, with no validation or derived values. Some fields start at -1 while the rest
 * keep Java's defaults or an empty string, so for some fields an unset value can be told apart
 * from a real zero and for others it cannot.
 */
package pac1.Bean.Har;

public class HarFileInfoDB {
	/**
	 * partitionId, pageIndex and hostId start at -1, so reading -1 means the setter was never
	 * called or was given -1.
	 */
	private long partitionId = -1;
	private String harFileName = "";
	private int pageIndex = -1;
	/**
	 * A short limits hostId to -32768..32767; setHostId takes a short, so an int id must be cast
	 * by the caller and wraps if larger, e.g. 40000 becomes -25536.
	 */
	private short hostId = -1;
	private String pageName = "";
	private String hostName = "";
	private String profileName = "";
	private String groupName = "";
	
	/**
	 * These int fields have no initialiser and read as 0 before being set, so 0 cannot be told
	 * apart from unset.
	 */
	private int sessionIndex;
	private int sessionInstance;
	private int childIndex;
	private int generatorId;
	private String generatorName = "";

	/**
	 * groupNum, browserType and the screen dimensions are short as well; browserType is numeric
	 * here, not one of the browser name strings in HarConstants, and this class keeps no mapping
	 * between the two.
	 */
	private short groupNum;
	private short browserType;
	private short screenHeight;
	private short screenWidth;
	/**
	 * startTime is a long, while the page timings below are doubles that read back as -1 until
	 * set, so fractional timings are kept.
	 */
	private long startTime = -1;
	private double domContentTime = -1;
	private double onloadTime = -1;
	private double pageLoadTime = -1;
	private double startRenderTime = -1;
	private double visuallyCompleteTime = -1;
	private double timeToInteract = -1;
	/**
	 * Request counts start at 0, unlike the timings above.
	 */
	private int reqServerCount;
	private int reqBrowserCacheCount;
	/**
	 * Byte totals are doubles, so very large or fractional values are kept without int overflow.
	 */
	private double bytesReceived = -1;
	private double bytesSent = -1;
	private int speedIndex = -1;
	/**
	 * String fields start as empty strings, but their setters accept null, after which the getter
	 * returns null instead.
	 */
	private String cookiesCavNV = "";
	private long mainURLStartDateTime = -1;
	private long harFileDateTime = -1;
	private int reqCountBeforeDomContent;
	private int reqCountBeforeOnLoad;
	private int reqCountBeforeStartRendering;
	private int browserCachedReqCountBeforeDomContent;
	private int browserCacheReqCountBeforeOnLoad;
	private int browserCacheReqCountBeforeStartRendering;
	/**
	 * pageStatus is a short code starting at -1; HarConstants holds the Success, Fail and CVFail
	 * labels as strings, and this class does not convert between them.
	 */
	private short pageStatus = -1;
	
	private String deviceInfo = "";
	private String lhFileName = "";
	/**
	 * Unlike harFileDateTime, which starts at -1, lhfiledatetime starts at 0, and so do the score
	 * and paint fields that follow.
	 */
	private long lhfiledatetime;
	private int perfScore;
	private int pwaScore;
	private int accessScore;
	private int seoScore;
	private int bestPracScore;
	private int firstCPaint;
	private int firstMPaint;
	private int firstCpuIdle;
	private int inputLatency;
	/**
	 * A byte holds -128..127, so setTraceMode callers must cast from int; -1 is the starting
	 * value.
	 */
	private byte traceMode = -1;
	
	public byte getTraceMode() {
		return traceMode;
	}

	/**
	 * Stores the value as given; no range check is made here or in any other setter of this class.
	 */
	public void setTraceMode(byte traceMode) {
		this.traceMode = traceMode;
	}

	
	
	public String getLhFileName() {
		return lhFileName;
	}

	public void setLhFileName(String lhFileName) {
		this.lhFileName = lhFileName;
	}

	public long getLhfiledatetime() {
		return lhfiledatetime;
	}

	public void setLhfiledatetime(long lhfiledatetime) {
		this.lhfiledatetime = lhfiledatetime;
	}

	public int getPerfScore() {
		return perfScore;
	}

	public void setPerfScore(int perfScore) {
		this.perfScore = perfScore;
	}

	public int getPwaScore() {
		return pwaScore;
	}

	public void setPwaScore(int pwaScore) {
		this.pwaScore = pwaScore;
	}

	public int getAccessScore() {
		return accessScore;
	}

	public void setAccessScore(int accessScore) {
		this.accessScore = accessScore;
	}

	public int getSeoScore() {
		return seoScore;
	}

	public void setSeoScore(int seoScore) {
		this.seoScore = seoScore;
	}

	public int getBestPracScore() {
		return bestPracScore;
	}

	public void setBestPracScore(int bestPracScore) {
		this.bestPracScore = bestPracScore;
	}

	public int getFirstCPaint() {
		return firstCPaint;
	}

	public void setFirstCPaint(int firstCPaint) {
		this.firstCPaint = firstCPaint;
	}

	public int getFirstMPaint() {
		return firstMPaint;
	}

	public void setFirstMPaint(int firstMPaint) {
		this.firstMPaint = firstMPaint;
	}

	public int getFirstCpuIdle() {
		return firstCpuIdle;
	}

	public void setFirstCpuIdle(int firstCpuIdle) {
		this.firstCpuIdle = firstCpuIdle;
	}

	public int getInputLatency() {
		return inputLatency;
	}

	public void setInputLatency(int inputLatency) {
		this.inputLatency = inputLatency;
	}

	public int getSessionInstance() {
		return sessionInstance;
	}

	public void setSessionInstance(int sessionInstance) {
		this.sessionInstance = sessionInstance;
	}

	public short getPageStatus() {
		return pageStatus;
	}

	public void setPageStatus(short pageStatus) {
		this.pageStatus = pageStatus;
	}

	public long getPartitionId() {
		return partitionId;
	}

	/**
	 * Takes a long, matching the field, so partition ids beyond the int range fit.
	 */
	public void setPartitionId(long partitionId) {
		this.partitionId = partitionId;
	}

	public String getHarFileName() {
		return harFileName;
	}

	public void setHarFileName(String harFileName) {
		this.harFileName = harFileName;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getSessionIndex() {
		return sessionIndex;
	}

	public void setSessionIndex(int sessionIndex) {
		this.sessionIndex = sessionIndex;
	}

	public int getChildIndex() {
		return childIndex;
	}

	public void setChildIndex(int childIndex) {
		this.childIndex = childIndex;
	}

	public int getGeneratorId() {
		return generatorId;
	}

	public void setGeneratorId(int generatorId) {
		this.generatorId = generatorId;
	}

	public short getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(short groupNum) {
		this.groupNum = groupNum;
	}

	public short getHostId() {
		return hostId;
	}

	public void setHostId(short hostId) {
		this.hostId = hostId;
	}

	public short getBrowserType() {
		return browserType;
	}

	public void setBrowserType(short browserType) {
		this.browserType = browserType;
	}

	public short getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(short screenHeight) {
		this.screenHeight = screenHeight;
	}

	public short getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Width and height are set separately, so a record can hold one dimension without the other.
	 */
	public void setScreenWidth(short screenWidth) {
		this.screenWidth = screenWidth;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public double getDomContentTime() {
		return domContentTime;
	}

	public void setDomContentTime(double domContentTime) {
		this.domContentTime = domContentTime;
	}

	public double getOnloadTime() {
		return onloadTime;
	}

	public void setOnloadTime(double onloadTime) {
		this.onloadTime = onloadTime;
	}

	public double getPageLoadTime() {
		return pageLoadTime;
	}

	/**
	 * Stores the value unchanged; the other timing fields are set independently, so no ordering
	 * between them is enforced here.
	 */
	public void setPageLoadTime(double pageLoadTime) {
		this.pageLoadTime = pageLoadTime;
	}

	public double getStartRenderTime() {
		return startRenderTime;
	}

	public void setStartRenderTime(double startRenderTime) {
		this.startRenderTime = startRenderTime;
	}

	public double getVisuallyCompleteTime() {
		return visuallyCompleteTime;
	}

	public void setVisuallyCompleteTime(double visuallyCompleteTime) {
		this.visuallyCompleteTime = visuallyCompleteTime;
	}

	public double getTimeToInteract() {
		return timeToInteract;
	}

	public void setTimeToInteract(double timeToInteract) {
		this.timeToInteract = timeToInteract;
	}

	public int getReqServerCount() {
		return reqServerCount;
	}

	public void setReqServerCount(int reqServerCount) {
		this.reqServerCount = reqServerCount;
	}

	public int getReqBrowserCacheCount() {
		return reqBrowserCacheCount;
	}

	public void setReqBrowserCacheCount(int reqBrowserCacheCount) {
		this.reqBrowserCacheCount = reqBrowserCacheCount;
	}

	public double getBytesReceived() {
		return bytesReceived;
	}

	public void setBytesReceived(double bytesReceived) {
		this.bytesReceived = bytesReceived;
	}

	public double getBytesSent() {
		return bytesSent;
	}

	public void setBytesSent(double bytesSent) {
		this.bytesSent = bytesSent;
	}

	public int getSpeedIndex() {
		return speedIndex;
	}

	/**
	 * speedIndex is an int although it starts at -1 like the double timings, so a fractional value
	 * must be converted by the caller before it is set.
	 */
	public void setSpeedIndex(int speedIndex) {
		this.speedIndex = speedIndex;
	}

	public String getCookiesCavNV() {
		return cookiesCavNV;
	}

	public void setCookiesCavNV(String cookiesCavNV) {
		this.cookiesCavNV = cookiesCavNV;
	}

	public long getMainURLStartDateTime() {
		return mainURLStartDateTime;
	}

	public void setMainURLStartDateTime(long mainURLStartDateTime) {
		this.mainURLStartDateTime = mainURLStartDateTime;
	}

	public long getHarFileDateTime() {
		return harFileDateTime;
	}

	/**
	 * harFileDateTime and mainURLStartDateTime are longs set independently of startTime; this
	 * class never derives one from another.
	 */
	public void setHarFileDateTime(long harFileDateTime) {
		this.harFileDateTime = harFileDateTime;
	}

	public int getReqCountBeforeDomContent() {
		return reqCountBeforeDomContent;
	}

	public void setReqCountBeforeDomContent(int reqCountBeforeDomContent) {
		this.reqCountBeforeDomContent = reqCountBeforeDomContent;
	}

	public int getReqCountBeforeOnLoad() {
		return reqCountBeforeOnLoad;
	}

	public void setReqCountBeforeOnLoad(int reqCountBeforeOnLoad) {
		this.reqCountBeforeOnLoad = reqCountBeforeOnLoad;
	}

	public int getReqCountBeforeStartRendering() {
		return reqCountBeforeStartRendering;
	}

	public void setReqCountBeforeStartRendering(int reqCountBeforeStartRendering) {
		this.reqCountBeforeStartRendering = reqCountBeforeStartRendering;
	}

	public int getBrowserCachedReqCountBeforeDomContent() {
		return browserCachedReqCountBeforeDomContent;
	}

	/**
	 * This before-DOM-content cached count uses the name browserCached while its two siblings use
	 * browserCache, so the getter and setter names differ between these three fields.
	 */
	public void setBrowserCachedReqCountBeforeDomContent(
			int browserCachedReqCountBeforeDomContent) {
		this.browserCachedReqCountBeforeDomContent = browserCachedReqCountBeforeDomContent;
	}

	public int getBrowserCacheReqCountBeforeOnLoad() {
		return browserCacheReqCountBeforeOnLoad;
	}

	public void setBrowserCacheReqCountBeforeOnLoad(
			int browserCacheReqCountBeforeOnLoad) {
		this.browserCacheReqCountBeforeOnLoad = browserCacheReqCountBeforeOnLoad;
	}

	public int getBrowserCacheReqCountBeforeStartRendering() {
		return browserCacheReqCountBeforeStartRendering;
	}

	public void setBrowserCacheReqCountBeforeStartRendering(
			int browserCacheReqCountBeforeStartRendering) {
		this.browserCacheReqCountBeforeStartRendering = browserCacheReqCountBeforeStartRendering;
	}

	public String getGeneratorName() {
		return generatorName;
	}

	public void setGeneratorName(String generatorName) {
		// Stored alongside generatorId with no check that the two agree.
		this.generatorName = generatorName;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * Like the other string setters, a null argument is stored as is and replaces the empty
	 * default.
	 */
	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
}
