/*
 * Holds one page's figures as plain mutable fields that are filled through setters and read back
 * through getters. No method computes, parses or checks anything, so every value comes out exactly
 * as it went in. Numeric measures are Strings, so an unset value and a formatted number are
 * handled the same way. The two linked objects carry the spread and the per-type size breakdown of
 * the same page.
 */
package pac1.Bean;

/**
 * Average figures of one page on one host, built from the HAR records of a test run
 * (HarFilesDataFromDB) and read by the HAR report writers. Times are seconds and sizes bytes, as
 * text; "-1" means not set. envName stays "NA" until a host name is given.
 */
public class HarPageDataInfo {
	/**
	 * An int, unlike the other figures, so its unset value is the number -1 and not the text "-1".
	 */
	private int pageIndex = -1;
	/**
	 * Names start empty rather than null, so string calls on them do not throw before a setter
	 * runs; setting null removes that.
	 */
	private String strPageName = "";
	private String strHostName = "";
	/**
	 * Session count starts at "0", not "-1", so a page with no sessions reads as zero rather than
	 * as unset.
	 */
	private String strSessionCount = "0";
	/**
	 * Scores are stored as given: "87" and "0.87" both pass through unchanged, so the scale is
	 * whatever the caller used.
	 */
	private String strAvgPerfScore = "-1";
	private String strAvgPwaScrore = "-1";
	private String strAvgAccessScore = "-1";
	private String strAvgBestPracScore = "-1";
	private String strAvgSeoScore = "-1";
	private String strAvgFrstCPaint = "-1";
	private String strAvgFrstMpaint = "-1";
	private String strAvgFrstCpuIdle = "-1";
	private String strAvgIptLtncy = "-1";
	private String averageSpeedIndex = "-1";
	private String strAverageTimeToInteract = "-1";
	private String envName = "NA";
	private String groupName = "";
	private String strScreenSize = "";
	/**
	 * Average, minimum and maximum of DOM, onload, page load and render times are separate
	 * strings. Nothing here keeps min <= average <= max, so the caller must set them from the same
	 * records.
	 */
	private String strAverageDOM = "-1";
	private String strAverageOnload = "-1";
	private String strAveragePageLoad = "-1";
	private String minDom = "-1";
	private String minOnload = "-1";
	private String minPageLoad = "-1";
	private String minStartRender = "-1";
	private String minEndRender = "-1";
	private String maxDom = "-1";
	private String maxOnload = "-1";
	private String maxPageLoad = "-1";
	private String maxStartRender = "-1";
	private String maxEndRender = "-1";
	/**
	 * Request counts come in two parallel sets, plain and Browser, each with a total, a DomContent
	 * and an OnLoad variant, and each set independently of the other.
	 */
	private String strAverageReq = "-1";
	private String strAverageReqDomContent = "-1";
	private String strAverageReqOnLoad = "-1";
	private String strBrowserAverageReq = "-1";
	private String strBrowserAverageReqDomContent = "-1";
	private String strBrowserAverageReqOnLoad = "-1";
	private String averageStartRender = "-1";
	private String averageEndRender = "-1";
	/**
	 * Byte figures are text too, so a caller summing them must parse them first and skip "-1",
	 * which would otherwise lower the sum by one.
	 */
	private String strAverageByteRec = "-1";
	private String strAverageByteSent = "-1";
	/**
	 * Null until setHarPageDetailExcelInfo runs, so a reader of the spread must check for null.
	 */
	private HarPageDetailExcelInfo harPageDetailExcelInfo;
	/**
	 * Null until setHarPageSizeExcelInfo runs, like the detail object.
	 */
	private HarPageSizeExcelInfo harPageSizeExcelInfo;

	/**
	 * Stores the index as given; negative or duplicate indexes are not checked here.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getStrPageName() {
		return strPageName;
	}

	/**
	 * Takes the reference as given; null is stored and later returned by getStrPageName.
	 */
	public void setStrPageName(String strPageName) {
		this.strPageName = strPageName;
	}

	public String getStrHostName() {
		return strHostName;
	}

	public void setStrHostName(String strHostName) {
		this.strHostName = strHostName;
	}

	public String getStrSessionCount() {
		return strSessionCount;
	}

	/**
	 * Stored verbatim: after setting "3", getStrSessionCount returns "3", with no conversion to a
	 * number.
	 */
	public void setStrSessionCount(String strSessionCount) {
		this.strSessionCount = strSessionCount;
	}

	public void setStrAvgPerfScore(String strAvgPerfScore) {
		this.strAvgPerfScore = strAvgPerfScore;
	}

	public void setStrAvgPwaScrore(String strAvgPwaScrore) {
		this.strAvgPwaScrore = strAvgPwaScrore;
	}

	public void setStrAvgAccessScore(String strAvgAccessScore) {
		this.strAvgAccessScore = strAvgAccessScore;
	}

	public void setStrAvgBestPracScore(String strAvgBestPracScore) {
		this.strAvgBestPracScore = strAvgBestPracScore;
	}

	public void setStrAvgSeoScore(String strAvgSeoScore) {
		this.strAvgSeoScore = strAvgSeoScore;
	}

	public void setStrAvgFrstCPaint(String strAvgFrstCPaint) {
		this.strAvgFrstCPaint = strAvgFrstCPaint;
	}

	public void setStrAvgFrstMpaint(String strAvgFrstMpaint) {
		this.strAvgFrstMpaint = strAvgFrstMpaint;
	}

	public void setStrAvgFrstCpuIdle(String strAvgFrstCpuIdle) {
		this.strAvgFrstCpuIdle = strAvgFrstCpuIdle;
	}

	public void setStrAvgIptLtncy(String strAvgIptLtncy) {
		this.strAvgIptLtncy = strAvgIptLtncy;
	}

	public String getAverageSpeedIndex() {
		return averageSpeedIndex;
	}

	/**
	 * Replaces the "-1" default; passing "-1" again marks the value as unset.
	 */
	public void setAverageSpeedIndex(String averageSpeedIndex) {
		this.averageSpeedIndex = averageSpeedIndex;
	}

	public String getStrAverageTimeToInteract() {
		return strAverageTimeToInteract;
	}

	public void setStrAverageTimeToInteract(String strAverageTimeToInteract) {
		this.strAverageTimeToInteract = strAverageTimeToInteract;
	}

	public String getEnvName() {
		return envName;
	}

	/**
	 * Overwrites the "NA" default; passing null makes getEnvName return null, not "NA".
	 */
	public void setEnvName(String envName) {
		this.envName = envName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setStrScreenSize(String strScreenSize) {
		this.strScreenSize = strScreenSize;
	}

	public String getStrAverageDOM() {
		return strAverageDOM;
	}

	/**
	 * Each average setter stores its text unchanged, e.g. "1.234" stays "1.234"; any rounding to
	 * report precision is up to the caller.
	 */
	public void setStrAverageDOM(String strAverageDOM) {
		this.strAverageDOM = strAverageDOM;
	}

	public String getStrAverageOnload() {
		return strAverageOnload;
	}

	public void setStrAverageOnload(String strAverageOnload) {
		this.strAverageOnload = strAverageOnload;
	}

	public String getStrAveragePageLoad() {
		return strAveragePageLoad;
	}

	public void setStrAveragePageLoad(String strAveragePageLoad) {
		this.strAveragePageLoad = strAveragePageLoad;
	}

	/**
	 * Min and max setters are independent: setting minDom to "2" and maxDom to "1" is accepted.
	 */
	public void setMinDom(String minDom) {
		this.minDom = minDom;
	}

	public void setMinOnload(String minOnload) {
		this.minOnload = minOnload;
	}

	public void setMinPageLoad(String minPageLoad) {
		this.minPageLoad = minPageLoad;
	}

	public void setMinStartRender(String minStartRender) {
		this.minStartRender = minStartRender;
	}

	public void setMinEndRender(String minEndRender) {
		this.minEndRender = minEndRender;
	}

	public void setMaxDom(String maxDom) {
		this.maxDom = maxDom;
	}

	public void setMaxOnload(String maxOnload) {
		this.maxOnload = maxOnload;
	}

	public void setMaxPageLoad(String maxPageLoad) {
		this.maxPageLoad = maxPageLoad;
	}

	public void setMaxStartRender(String maxStartRender) {
		this.maxStartRender = maxStartRender;
	}

	public void setMaxEndRender(String maxEndRender) {
		this.maxEndRender = maxEndRender;
	}

	public String getStrAverageReq() {
		return strAverageReq;
	}

	/**
	 * Stores the plain request count only; the Browser set is kept apart, so setting one leaves
	 * the other at "-1".
	 */
	public void setStrAverageReq(String strAverageReq) {
		this.strAverageReq = strAverageReq;
	}

	public void setStrAverageReqDomContent(String strAverageReqDomContent) {
		this.strAverageReqDomContent = strAverageReqDomContent;
	}

	public void setStrAverageReqOnLoad(String strAverageReqOnLoad) {
		this.strAverageReqOnLoad = strAverageReqOnLoad;
	}

	public String getStrBrowserAverageReq() {
		return strBrowserAverageReq;
	}

	public void setStrBrowserAverageReq(String strBrowserAverageReq) {
		this.strBrowserAverageReq = strBrowserAverageReq;
	}

	public void setStrBrowserAverageReqDomContent(String strBrowserAverageReqDomContent) {
		this.strBrowserAverageReqDomContent = strBrowserAverageReqDomContent;
	}

	public void setStrBrowserAverageReqOnLoad(String strBrowserAverageReqOnLoad) {
		this.strBrowserAverageReqOnLoad = strBrowserAverageReqOnLoad;
	}

	public String getAverageStartRender() {
		return averageStartRender;
	}

	public void setAverageStartRender(String averageStartRender) {
		this.averageStartRender = averageStartRender;
	}

	public String getAverageEndRender() {
		return averageEndRender;
	}

	public void setAverageEndRender(String averageEndRender) {
		this.averageEndRender = averageEndRender;
	}

	public String getStrAverageByteRec() {
		return strAverageByteRec;
	}

	public void setStrAverageByteRec(String strAverageByteRec) {
		this.strAverageByteRec = strAverageByteRec;
	}

	public String getStrAverageByteSent() {
		return strAverageByteSent;
	}

	public void setStrAverageByteSent(String strAverageByteSent) {
		this.strAverageByteSent = strAverageByteSent;
	}

	/**
	 * Returns the stored object itself, so changes a caller makes to it show through this page.
	 */
	public HarPageDetailExcelInfo getHarPageDetailExcelInfo() {
		return harPageDetailExcelInfo;
	}

	/**
	 * Keeps the reference, not a copy; null clears it.
	 */
	public void setHarPageDetailExcelInfo(HarPageDetailExcelInfo harPageDetailExcelInfo) {
		this.harPageDetailExcelInfo = harPageDetailExcelInfo;
	}

	public HarPageSizeExcelInfo getHarPageSizeExcelInfo() {
		return harPageSizeExcelInfo;
	}

	/**
	 * Keeps the reference, so one size object set on two pages shows the same sizes on both.
	 */
	public void setHarPageSizeExcelInfo(HarPageSizeExcelInfo harPageSizeExcelInfo) {
		this.harPageSizeExcelInfo = harPageSizeExcelInfo;
	}
}
