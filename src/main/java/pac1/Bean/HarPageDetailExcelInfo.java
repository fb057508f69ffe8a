/*
 * Holds a page's distribution statistics as text, in one block of fields per measure. Each block
 * is filled through its setters and returned unchanged by its getters. No method here computes a
 * statistic, parses a number or checks that values agree, so the caller derives every figure from
 * the page's samples. The blocks differ in size: some lack median and 90th percentile fields, and
 * speed index has only the last three statistics.
 */
package pac1.Bean;

/**
 * Spread of one page's HAR figures for the detail report: min, max, median, 90th and 95th
 * percentile, standard deviation and variance-to-mean ratio of each measure, as text. Times are
 * seconds; "-1" means not set.
 */
public class HarPageDetailExcelInfo {
	/**
	 * The DOM block keeps min, max, median, 90th and 95th percentile, standard deviation and VMR.
	 * With samples 1, 2, 3 and 4 s, min is "1", max is "4" and the median is (2 + 3) / 2 = 2.5 by
	 * the usual even-count rule.
	 */
	private String minDom = "-1";
	private String maxDom = "-1";
	private String medianDOM = "-1";
	/**
	 * For 20 sorted samples, the nearest-rank 90th percentile is the 18th value, ceil(0.9 × 20).
	 * Which percentile rule applies is decided by the caller.
	 */
	private String ninetyPercDOM = "-1";
	/**
	 * By nearest rank, the 95th percentile of 20 sorted samples is the 19th value, ceil(0.95 ×
	 * 20).
	 */
	private String ninetyFifthPercDOM = "-1";
	/**
	 * For samples 1, 2, 3 and 4 s the standard deviation is about 1.118 as a population deviation
	 * (variance 1.25), or 1.291 as a sample deviation; which one is stored is up to the caller.
	 */
	private String stdDevDOM = "-1";
	/**
	 * VMR is variance divided by mean: a variance of 1.25 over a mean of 2.5 gives "0.5". With a
	 * mean of 0 the ratio is undefined, and "-1" remains unless the caller sets something.
	 */
	private String vmrDOM = "-1";
	/**
	 * The onload and page load blocks repeat the DOM layout, and setting one block never touches
	 * another.
	 */
	private String minOnload = "-1";
	private String maxOnload = "-1";
	private String medianOnLoad = "-1";
	private String ninetyPercOnLoad = "-1";
	private String ninetyFifthPercOnLoad = "-1";
	private String stdDevOnload = "-1";
	private String vmrOnload = "-1";
	private String minPageload = "-1";
	private String maxPageload = "-1";
	private String medianPageLoad = "-1";
	private String ninetyPercPageLoad = "-1";
	private String ninetyFifthPercPageLoad = "-1";
	private String stdDevPageLoad = "-1";
	private String vmrPageLoad = "-1";
	private String minTimeToInteract = "-1";
	private String maxTimeToInteract = "-1";
	private String medianTimeToInteract = "-1";
	private String ninetyPercTimeToInteract = "-1";
	private String ninetyFifthPercTimeToInteract = "-1";
	private String stdTimeToInteract = "-1";
	private String vmrTimeToInteract = "-1";
	private String minByteRec = "-1";
	private String maxByteRec = "-1";
	private String medianByteRec = "-1";
	private String ninetyPercByteRec = "-1";
	private String ninetyFifthPercByteRec = "-1";
	private String stdDevByteRec = "-1";
	private String vmrByteRec = "-1";
	private String minByteSend = "-1";
	private String maxByteSend = "-1";
	private String medianByteSent = "-1";
	private String ninetyPercByteSent = "-1";
	private String ninetyFifthPercByteSent = "-1";
	private String stdDevByteSent = "-1";
	private String vmrByteSent = "-1";
	/**
	 * Request block statistics are over per-record request counts, so min and max are whole
	 * numbers while the median, deviation and VMR can be fractional; counts 10 and 11 give a
	 * median of 10.5.
	 */
	private String minRequest = "-1";
	private String maxRequest = "-1";
	private String medianAvgReq = "-1";
	private String ninetyPercAvgReq = "-1";
	private String ninetyFifthPercReq = "-1";
	private String stdDevReq = "-1";
	private String vmrReq = "-1";
	/**
	 * The browser request block has only min, max, 95th percentile, standard deviation and VMR,
	 * with no median or 90th percentile field.
	 */
	private String minBrowserRequest = "-1";
	private String maxBrowserRequest = "-1";
	private String ninetyFifthPercbrowser = "-1";
	private String stdDevBrowser = "-1";
	private String vmrBrowser = "-1";
	/**
	 * The start render block has the same five statistics as the browser block.
	 */
	private String minStartRenderTime = "-1";
	private String maxStartRenderTime = "-1";
	private String ninetyFifthPercStartRender = "-1";
	private String stdDevStartRender = "-1";
	private String vmrStartRender = "-1";
	/**
	 * The end render block has the same five statistics as the start render block.
	 */
	private String minEndRenderTime = "-1";
	private String maxEndRenderTime = "-1";
	private String ninetyFifthPercEndRender = "-1";
	private String stdDevEndRender = "-1";
	private String vmrEndRender = "-1";
	/**
	 * Speed index keeps only the 95th percentile, standard deviation and VMR; this class holds no
	 * min, max or median for it.
	 */
	private String ninetyFifthPercSpeedIndex = "-1";
	private String stdSpeedIndex = "-1";
	private String vmrSpeedIndex = "-1";

	public String getMinDom() {
		return minDom;
	}

	/**
	 * Each setter stores its argument as is, so null replaces the "-1" default and the matching
	 * getter then returns null.
	 */
	public void setMinDom(String minDom) {
		this.minDom = minDom;
	}

	public String getMaxDom() {
		return maxDom;
	}

	public void setMaxDom(String maxDom) {
		this.maxDom = maxDom;
	}

	public String getMedianDOM() {
		return medianDOM;
	}

	public void setMedianDOM(String medianDOM) {
		this.medianDOM = medianDOM;
	}

	public String getNinetyPercDOM() {
		return ninetyPercDOM;
	}

	/**
	 * Set independently of the 95th percentile, so nothing keeps 90th <= 95th; the caller must
	 * compute both from the same sorted samples.
	 */
	public void setNinetyPercDOM(String ninetyPercDOM) {
		this.ninetyPercDOM = ninetyPercDOM;
	}

	public String getNinetyFifthPercDOM() {
		return ninetyFifthPercDOM;
	}

	public void setNinetyFifthPercDOM(String ninetyFifthPercDOM) {
		this.ninetyFifthPercDOM = ninetyFifthPercDOM;
	}

	public String getStdDevDOM() {
		return stdDevDOM;
	}

	/**
	 * A standard deviation of "0" means all samples were equal, and the VMR is then 0 as well,
	 * provided the mean is not zero.
	 */
	public void setStdDevDOM(String stdDevDOM) {
		this.stdDevDOM = stdDevDOM;
	}

	public String getVmrDOM() {
		return vmrDOM;
	}

	/**
	 * Stores the ratio text as given; when the mean is 0 the ratio has no value and the caller
	 * decides what to write.
	 */
	public void setVmrDOM(String vmrDOM) {
		this.vmrDOM = vmrDOM;
	}

	public String getMinOnload() {
		return minOnload;
	}

	public void setMinOnload(String minOnload) {
		this.minOnload = minOnload;
	}

	public String getMaxOnload() {
		return maxOnload;
	}

	public void setMaxOnload(String maxOnload) {
		this.maxOnload = maxOnload;
	}

	public String getMedianOnLoad() {
		return medianOnLoad;
	}

	public void setMedianOnLoad(String medianOnLoad) {
		this.medianOnLoad = medianOnLoad;
	}

	public String getNinetyPercOnLoad() {
		return ninetyPercOnLoad;
	}

	public void setNinetyPercOnLoad(String ninetyPercOnLoad) {
		this.ninetyPercOnLoad = ninetyPercOnLoad;
	}

	public String getNinetyFifthPercOnLoad() {
		return ninetyFifthPercOnLoad;
	}

	public void setNinetyFifthPercOnLoad(String ninetyFifthPercOnLoad) {
		this.ninetyFifthPercOnLoad = ninetyFifthPercOnLoad;
	}

	public String getStdDevOnload() {
		return stdDevOnload;
	}

	/**
	 * Onload deviation is stored apart from its VMR, so updating one does not refresh the other.
	 */
	public void setStdDevOnload(String stdDevOnload) {
		this.stdDevOnload = stdDevOnload;
	}

	public String getVmrOnload() {
		return vmrOnload;
	}

	public void setVmrOnload(String vmrOnload) {
		this.vmrOnload = vmrOnload;
	}

	public String getMinPageload() {
		return minPageload;
	}

	public void setMinPageload(String minPageload) {
		this.minPageload = minPageload;
	}

	public String getMaxPageload() {
		return maxPageload;
	}

	public void setMaxPageload(String maxPageload) {
		this.maxPageload = maxPageload;
	}

	public String getMedianPageLoad() {
		return medianPageLoad;
	}

	public void setMedianPageLoad(String medianPageLoad) {
		this.medianPageLoad = medianPageLoad;
	}

	public String getNinetyPercPageLoad() {
		return ninetyPercPageLoad;
	}

	public void setNinetyPercPageLoad(String ninetyPercPageLoad) {
		this.ninetyPercPageLoad = ninetyPercPageLoad;
	}

	public String getNinetyFifthPercPageLoad() {
		return ninetyFifthPercPageLoad;
	}

	public void setNinetyFifthPercPageLoad(String ninetyFifthPercPageLoad) {
		this.ninetyFifthPercPageLoad = ninetyFifthPercPageLoad;
	}

	public String getStdDevPageLoad() {
		return stdDevPageLoad;
	}

	public void setStdDevPageLoad(String stdDevPageLoad) {
		this.stdDevPageLoad = stdDevPageLoad;
	}

	public String getVmrPageLoad() {
		return vmrPageLoad;
	}

	public void setVmrPageLoad(String vmrPageLoad) {
		this.vmrPageLoad = vmrPageLoad;
	}

	public String getMinTimeToInteract() {
		return minTimeToInteract;
	}

	/**
	 * Time-to-interact setters follow the DOM pattern, but the deviation pair is named
	 * setStdTimeToInteract and getStdTimeToInteract.
	 */
	public void setMinTimeToInteract(String minTimeToInteract) {
		this.minTimeToInteract = minTimeToInteract;
	}

	public String getMaxTimeToInteract() {
		return maxTimeToInteract;
	}

	public void setMaxTimeToInteract(String maxTimeToInteract) {
		this.maxTimeToInteract = maxTimeToInteract;
	}

	public String getMedianTimeToInteract() {
		return medianTimeToInteract;
	}

	public void setMedianTimeToInteract(String medianTimeToInteract) {
		this.medianTimeToInteract = medianTimeToInteract;
	}

	public String getNinetyPercTimeToInteract() {
		return ninetyPercTimeToInteract;
	}

	public void setNinetyPercTimeToInteract(String ninetyPercTimeToInteract) {
		this.ninetyPercTimeToInteract = ninetyPercTimeToInteract;
	}

	public String getNinetyFifthPercTimeToInteract() {
		return ninetyFifthPercTimeToInteract;
	}

	public void setNinetyFifthPercTimeToInteract(String ninetyFifthPercTimeToInteract) {
		this.ninetyFifthPercTimeToInteract = ninetyFifthPercTimeToInteract;
	}

	public String getStdTimeToInteract() {
		return stdTimeToInteract;
	}

	public void setStdTimeToInteract(String stdTimeToInteract) {
		this.stdTimeToInteract = stdTimeToInteract;
	}

	public String getVmrTimeToInteract() {
		return vmrTimeToInteract;
	}

	public void setVmrTimeToInteract(String vmrTimeToInteract) {
		this.vmrTimeToInteract = vmrTimeToInteract;
	}

	public String getMinByteRec() {
		return minByteRec;
	}

	/**
	 * Bytes received are stored as the caller formatted them, e.g. "2048" stays "2048"; no unit
	 * conversion happens here.
	 */
	public void setMinByteRec(String minByteRec) {
		this.minByteRec = minByteRec;
	}

	public String getMaxByteRec() {
		return maxByteRec;
	}

	public void setMaxByteRec(String maxByteRec) {
		this.maxByteRec = maxByteRec;
	}

	public String getMedianByteRec() {
		return medianByteRec;
	}

	public void setMedianByteRec(String medianByteRec) {
		this.medianByteRec = medianByteRec;
	}

	public String getNinetyPercByteRec() {
		return ninetyPercByteRec;
	}

	public void setNinetyPercByteRec(String ninetyPercByteRec) {
		this.ninetyPercByteRec = ninetyPercByteRec;
	}

	public String getNinetyFifthPercByteRec() {
		return ninetyFifthPercByteRec;
	}

	public void setNinetyFifthPercByteRec(String ninetyFifthPercByteRec) {
		this.ninetyFifthPercByteRec = ninetyFifthPercByteRec;
	}

	public String getStdDevByteRec() {
		return stdDevByteRec;
	}

	public void setStdDevByteRec(String stdDevByteRec) {
		this.stdDevByteRec = stdDevByteRec;
	}

	public String getVmrByteRec() {
		return vmrByteRec;
	}

	public void setVmrByteRec(String vmrByteRec) {
		this.vmrByteRec = vmrByteRec;
	}

	public String getMinByteSend() {
		return minByteSend;
	}

	/**
	 * Sent-bytes min and max use the ByteSend spelling, while the rest of that block uses
	 * ByteSent.
	 */
	public void setMinByteSend(String minByteSend) {
		this.minByteSend = minByteSend;
	}

	public String getMaxByteSend() {
		return maxByteSend;
	}

	public void setMaxByteSend(String maxByteSend) {
		this.maxByteSend = maxByteSend;
	}

	public String getMedianByteSent() {
		return medianByteSent;
	}

	public void setMedianByteSent(String medianByteSent) {
		this.medianByteSent = medianByteSent;
	}

	public String getNinetyPercByteSent() {
		return ninetyPercByteSent;
	}

	public void setNinetyPercByteSent(String ninetyPercByteSent) {
		this.ninetyPercByteSent = ninetyPercByteSent;
	}

	public String getNinetyFifthPercByteSent() {
		return ninetyFifthPercByteSent;
	}

	public void setNinetyFifthPercByteSent(String ninetyFifthPercByteSent) {
		this.ninetyFifthPercByteSent = ninetyFifthPercByteSent;
	}

	public String getStdDevByteSent() {
		return stdDevByteSent;
	}

	public void setStdDevByteSent(String stdDevByteSent) {
		this.stdDevByteSent = stdDevByteSent;
	}

	public String getVmrByteSent() {
		return vmrByteSent;
	}

	public void setVmrByteSent(String vmrByteSent) {
		this.vmrByteSent = vmrByteSent;
	}

	public String getMinRequest() {
		return minRequest;
	}

	/**
	 * Minimum request count of the page's records: counts 10, 12 and 11 give "10" here and "12"
	 * for maxRequest.
	 */
	public void setMinRequest(String minRequest) {
		this.minRequest = minRequest;
	}

	public String getMaxRequest() {
		return maxRequest;
	}

	public void setMaxRequest(String maxRequest) {
		this.maxRequest = maxRequest;
	}

	public String getMedianAvgReq() {
		return medianAvgReq;
	}

	/**
	 * Median of the counts: 10, 12 and 11 sorted are 10, 11 and 12, so the middle value is 11.
	 */
	public void setMedianAvgReq(String medianAvgReq) {
		this.medianAvgReq = medianAvgReq;
	}

	public String getNinetyPercAvgReq() {
		return ninetyPercAvgReq;
	}

	public void setNinetyPercAvgReq(String ninetyPercAvgReq) {
		this.ninetyPercAvgReq = ninetyPercAvgReq;
	}

	public String getNinetyFifthPercReq() {
		return ninetyFifthPercReq;
	}

	public void setNinetyFifthPercReq(String ninetyFifthPercReq) {
		this.ninetyFifthPercReq = ninetyFifthPercReq;
	}

	public String getStdDevReq() {
		return stdDevReq;
	}

	/**
	 * Counts 10, 12 and 11 have mean 11 and population variance 2/3, so the standard deviation is
	 * about 0.816.
	 */
	public void setStdDevReq(String stdDevReq) {
		this.stdDevReq = stdDevReq;
	}

	public String getVmrReq() {
		return vmrReq;
	}

	/**
	 * With that variance of 0.667 and a mean of 11, the VMR is about 0.061.
	 */
	public void setVmrReq(String vmrReq) {
		this.vmrReq = vmrReq;
	}

	/**
	 * The browser min and max are separate from minRequest and maxRequest, so setting one pair
	 * leaves the other at "-1".
	 */
	public void setMinBrowserRequest(String minBrowserRequest) {
		this.minBrowserRequest = minBrowserRequest;
	}

	public void setMaxBrowserRequest(String maxBrowserRequest) {
		this.maxBrowserRequest = maxBrowserRequest;
	}

	public String getNinetyFifthPercbrowser() {
		return ninetyFifthPercbrowser;
	}

	public void setNinetyFifthPercbrowser(String ninetyFifthPercbrowser) {
		this.ninetyFifthPercbrowser = ninetyFifthPercbrowser;
	}

	public String getStdDevBrowser() {
		return stdDevBrowser;
	}

	public void setStdDevBrowser(String stdDevBrowser) {
		this.stdDevBrowser = stdDevBrowser;
	}

	public String getVmrBrowser() {
		return vmrBrowser;
	}

	public void setVmrBrowser(String vmrBrowser) {
		this.vmrBrowser = vmrBrowser;
	}

	/**
	 * Start render minimum and maximum; nothing checks min <= max, or that either agrees with the
	 * 95th percentile of the same block.
	 */
	public void setMinStartRenderTime(String minStartRenderTime) {
		this.minStartRenderTime = minStartRenderTime;
	}

	public void setMaxStartRenderTime(String maxStartRenderTime) {
		this.maxStartRenderTime = maxStartRenderTime;
	}

	public String getNinetyFifthPercStartRender() {
		return ninetyFifthPercStartRender;
	}

	public void setNinetyFifthPercStartRender(String ninetyFifthPercStartRender) {
		this.ninetyFifthPercStartRender = ninetyFifthPercStartRender;
	}

	public String getStdDevStartRender() {
		return stdDevStartRender;
	}

	public void setStdDevStartRender(String stdDevStartRender) {
		this.stdDevStartRender = stdDevStartRender;
	}

	public String getVmrStartRender() {
		return vmrStartRender;
	}

	public void setVmrStartRender(String vmrStartRender) {
		this.vmrStartRender = vmrStartRender;
	}

	/**
	 * The end render block mirrors the start render block, and nothing ties end values to start
	 * values.
	 */
	public void setMinEndRenderTime(String minEndRenderTime) {
		this.minEndRenderTime = minEndRenderTime;
	}

	public void setMaxEndRenderTime(String maxEndRenderTime) {
		this.maxEndRenderTime = maxEndRenderTime;
	}

	public String getNinetyFifthPercEndRender() {
		return ninetyFifthPercEndRender;
	}

	public void setNinetyFifthPercEndRender(String ninetyFifthPercEndRender) {
		this.ninetyFifthPercEndRender = ninetyFifthPercEndRender;
	}

	public String getStdDevEndRender() {
		return stdDevEndRender;
	}

	public void setStdDevEndRender(String stdDevEndRender) {
		this.stdDevEndRender = stdDevEndRender;
	}

	public String getVmrEndRender() {
		return vmrEndRender;
	}

	public void setVmrEndRender(String vmrEndRender) {
		this.vmrEndRender = vmrEndRender;
	}

	public String getNinetyFifthPercSpeedIndex() {
		return ninetyFifthPercSpeedIndex;
	}

	/**
	 * Speed index statistics are set with no min, max or median beside them in this class.
	 */
	public void setNinetyFifthPercSpeedIndex(String ninetyFifthPercSpeedIndex) {
		this.ninetyFifthPercSpeedIndex = ninetyFifthPercSpeedIndex;
	}

	public String getStdSpeedIndex() {
		return stdSpeedIndex;
	}

	public void setStdSpeedIndex(String stdSpeedIndex) {
		this.stdSpeedIndex = stdSpeedIndex;
	}

	public String getVmrSpeedIndex() {
		return vmrSpeedIndex;
	}

	/**
	 * VMR of speed index: for example, a variance of 400 over a mean of 2000 gives 0.2.
	 */
	public void setVmrSpeedIndex(String vmrSpeedIndex) {
		this.vmrSpeedIndex = vmrSpeedIndex;
	}
}
