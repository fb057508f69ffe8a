/*
 * Holds the values that describe one row of HAR file data: naming fields, timing and count
 * metrics, score fields and flags, each behind a plain getter and setter pair. The class has no
 * logic of its own. Every setter stores its argument unchanged and every getter returns the stored
 * value, so what a row contains depends entirely on which setters a caller runs and in what order.
 * Fields never set keep the defaults shown in their declarations. There is no synchronization, so
 * a shared instance has no protection of its own between writer and reader threads.
 */
package pac1.Bean.Har;

/**
 * This class stores a row of har file data.
 */
public class HarFileInfoDTO {

    /**
     * All three flags start false, so a row reports each feature as absent until its setter is
     * called with true.
     */
    private boolean videoFlag = false;
    private boolean fpFlag = false;
    private boolean ttiFlag = false;
    /**
     * Both indexes start at -1 rather than 0, so a caller can tell an unset index from a real
     * first row or run numbered 0.
     */
    private int rowIndex = -1;
    /**
     * Most String fields start as the empty string, so their getters return non-null until a
     * setter is explicitly passed null.
     */
    private String partitionName = "";
    private int testRun = -1;
    private String fileName = "";
    private String pageName = "";
    private String hostName = "";
    private String profileName = "";
    /**
     * Unlike the neighbouring strings, groupName has no initializer, so getGroupName returns null
     * on a fresh row.
     */
    private String groupName;

    private String generatorName = "";
    private String screenSize = "";

    private String browserName = "";
    /**
     * Both date-time fields are null by default and are kept as raw strings, so no format is
     * parsed or checked when they are set.
     */
    private String harFileDateTime;
    private String harFileStartDateTime;
    /**
     * The six timing fields start at -1 so an unset timing can be told apart from a measured 0;
     * for example, a row whose setOnloadTime was never called reports -1.0.
     */
    private double domContentTime = -1;
    private double onloadTime = -1;
    private double pageLoadTime = -1;
    private double startRenderTime = -1;
    private double visuallyCompleteTime = -1;
    private double timeToInteract = -1;
    /**
     * The counts and byte totals start at 0.0 and are held as double even where they count items,
     * so an unset count cannot be told apart from a real zero.
     */
    private double countEntry = 0.0;
    private double totalBrowserCache = 0.0;
    private double countEntryDomContent = 0.0;
    private double countEntryOnLoad = 0.0;
    private double countBrowserCacheDomContent = 0.0;
    private double countBrowserCacheOnLoad = 0.0;
    private double totalByteReceive = 0.0;
    private double totalByteSend = 0.0;
    /**
     * speedIndex defaults to 0.0, unlike the other timing values above that default to -1, so a
     * zero here may mean either unset or measured.
     */
    private double speedIndex = 0.0;
    /**
     * No initializer, so this field is null until setCookiesCavNV is called.
     */
    private String cookiesCavNV;


    private String pageStatus = "";
    /**
     * Both start at -1, the same not-set sentinel used by rowIndex and testRun.
     */
    private int sessionInstance = -1;
    private int childIndex = -1;

    private String deviceInfo = "";

    /**
     * A numeric long, unlike the String date-time fields above, and also -1 when unset.
     */
    private long lhfiledatetime = -1;
    /**
     * The five scores are ints starting at -1, so a score never set reads as -1 and not 0.
     */
    private int perfScore = -1;
    private int pwaScore = -1;
    private int accessScore = -1;
    private int seoScore = -1;
    private int bestPracScore = -1;
    /**
     * These four metrics are doubles that start at -1, matching the not-set convention of the
     * earlier timing fields.
     */
    private double firstCPaint = -1;
    private double firstMPaint = -1;
    private double firstCpuIdle = -1;
    private double inputLatency = -1;
    /**
     * Held as a byte with -1 as its default, so only values from -128 to 127 fit.
     */
    private byte traceMode = -1;


    public byte getTraceMode() {
        return traceMode;
    }

    /**
     * Takes a byte, so a caller holding an int must cast it, and any value outside -128 to 127
     * wraps silently during that cast, for example 200 becomes -56.
     */
    public void setTraceMode(byte traceMode) {
        this.traceMode = traceMode;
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

    public double getFirstCPaint() {
        return firstCPaint;
    }

    public void setFirstCPaint(double firstCPaint) {
        this.firstCPaint = firstCPaint;
    }

    public double getFirstMPaint() {
        return firstMPaint;
    }

    public void setFirstMPaint(double firstMPaint) {
        this.firstMPaint = firstMPaint;
    }

    public double getFirstCpuIdle() {
        return firstCpuIdle;
    }

    public void setFirstCpuIdle(double firstCpuIdle) {
        this.firstCpuIdle = firstCpuIdle;
    }

    public double getInputLatency() {
        return inputLatency;
    }

    public void setInputLatency(double inputLatency) {
        this.inputLatency = inputLatency;
    }

    public int getSessionInstance() {
        return sessionInstance;
    }

    public void setSessionInstance(int sessionInstance) {
        this.sessionInstance = sessionInstance;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getPageStatus() {
        return pageStatus;
    }

    /**
     * No null check is made, so passing null replaces the empty-string default and getPageStatus
     * then returns null.
     */
    public void setPageStatus(String pageStatus) {
        this.pageStatus = pageStatus;
    }


    public boolean isVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
    }

    public boolean isFpFlag() {
        return fpFlag;
    }

    public void setFpFlag(boolean fpFlag) {
        this.fpFlag = fpFlag;
    }

    public boolean isTtiFlag() {
        return ttiFlag;
    }

    public void setTtiFlag(boolean ttiFlag) {
        this.ttiFlag = ttiFlag;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Stores the argument as given; until this is called the field stays null.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBrowserName() {
        return browserName;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }

    public String getHarFileDateTime() {
        return harFileDateTime;
    }

    public void setHarFileDateTime(String harFileDateTime) {
        this.harFileDateTime = harFileDateTime;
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

    public double getCountEntry() {
        return countEntry;
    }

    /**
     * No range check is made, so fractional or negative values are stored as they are.
     */
    public void setCountEntry(double countEntry) {
        this.countEntry = countEntry;
    }

    public double getTotalBrowserCache() {
        return totalBrowserCache;
    }

    public void setTotalBrowserCache(double totalBrowserCache) {
        this.totalBrowserCache = totalBrowserCache;
    }

    public double getCountEntryDomContent() {
        return countEntryDomContent;
    }

    public void setCountEntryDomContent(double countEntryDomContent) {
        this.countEntryDomContent = countEntryDomContent;
    }

    public double getCountEntryOnLoad() {
        return countEntryOnLoad;
    }

    public void setCountEntryOnLoad(double countEntryOnLoad) {
        this.countEntryOnLoad = countEntryOnLoad;
    }

    public double getCountBrowserCacheDomContent() {
        return countBrowserCacheDomContent;
    }

    public void setCountBrowserCacheDomContent(double countBrowserCacheDomContent) {
        this.countBrowserCacheDomContent = countBrowserCacheDomContent;
    }

    public double getCountBrowserCacheOnLoad() {
        return countBrowserCacheOnLoad;
    }

    public void setCountBrowserCacheOnLoad(double countBrowserCacheOnLoad) {
        this.countBrowserCacheOnLoad = countBrowserCacheOnLoad;
    }

    public double getTotalByteReceive() {
        return totalByteReceive;
    }

    public void setTotalByteReceive(double totalByteReceive) {
        this.totalByteReceive = totalByteReceive;
    }

    public double getTotalByteSend() {
        return totalByteSend;
    }

    public void setTotalByteSend(double totalByteSend) {
        this.totalByteSend = totalByteSend;
    }

    public double getSpeedIndex() {
        return speedIndex;
    }

    public void setSpeedIndex(double speedIndex) {
        this.speedIndex = speedIndex;
    }

    public String getCookiesCavNV() {
        return cookiesCavNV;
    }

    public void setCookiesCavNV(String cookiesCavNV) {
        this.cookiesCavNV = cookiesCavNV;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * Any int is accepted; the -1 default remains until this is called.
     */
    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getTestRun() {
        return testRun;
    }

    public void setTestRun(int testRun) {
        this.testRun = testRun;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getGeneratorName() {
        return generatorName;
    }

    public void setGeneratorName(String generatorName) {
        this.generatorName = generatorName;
    }

    public String getHarFileStartDateTime() {
        return harFileStartDateTime;
    }

    /**
     * Stored independently of harFileDateTime, and nothing checks that the two values agree or in
     * which order they fall.
     */
    public void setHarFileStartDateTime(String harFileStartDateTime) {
        this.harFileStartDateTime = harFileStartDateTime;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Stores the given string directly, replacing the empty-string default, null included.
     */
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
