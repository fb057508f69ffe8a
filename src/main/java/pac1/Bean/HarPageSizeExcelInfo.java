/*
 * Carries one page's size breakdown as plain fields: an int request count, a byte text and a
 * double percentage for each content type, plus totals. Setters store values and getters return
 * them unchanged, with nothing computed or checked here.
 */
package pac1.Bean;

/**
 * Average request count and bytes of one page by content type (HTML, JS, CSS, image, others) with
 * each type's share of the bytes in percent, for the page size report.
 */
public class HarPageSizeExcelInfo {
	/**
	 * Counts start at 0 and bytes at "0", so an unfilled breakdown reads as an empty page rather
	 * than as unset.
	 */
	private int totalCount;
	private String totalByte = "0";
	private int HTMLCount;
	private String HTMLByte = "0";
	/**
	 * Percentages are not derived from the byte fields here; the caller sets them, e.g. 250 HTML
	 * bytes of a 1000-byte total gives 25.0.
	 */
	private double percHTML;
	private int JSCount;
	private String JSByte = "0";
	private double percJS;
	private int CSSCount;
	private String CSSByte = "0";
	private double percCSS;
	private int imageCount;
	private String imageByte = "0";
	private double percImage;
	private int othersCount;
	private String othersByte = "0";
	private double percOthers;

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Nothing checks that totalCount equals the sum of the five type counts.
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalByte() {
		return totalByte;
	}

	public void setTotalByte(String totalByte) {
		this.totalByte = totalByte;
	}

	public int getHTMLCount() {
		return HTMLCount;
	}

	public void setHTMLCount(int HTMLCount) {
		this.HTMLCount = HTMLCount;
	}

	public String getHTMLByte() {
		return HTMLByte;
	}

	public void setHTMLByte(String HTMLByte) {
		this.HTMLByte = HTMLByte;
	}

	public double getPercHTML() {
		return percHTML;
	}

	/**
	 * Stored as given: values are not clamped to 0..100, and the five percentages add up to 100
	 * only if the caller makes them.
	 */
	public void setPercHTML(double percHTML) {
		this.percHTML = percHTML;
	}

	public int getJSCount() {
		return JSCount;
	}

	public void setJSCount(int JSCount) {
		this.JSCount = JSCount;
	}

	public String getJSByte() {
		return JSByte;
	}

	public void setJSByte(String JSByte) {
		this.JSByte = JSByte;
	}

	public double getPercJS() {
		return percJS;
	}

	public void setPercJS(double percJS) {
		this.percJS = percJS;
	}

	public int getCSSCount() {
		return CSSCount;
	}

	public void setCSSCount(int CSSCount) {
		this.CSSCount = CSSCount;
	}

	public String getCSSByte() {
		return CSSByte;
	}

	public void setCSSByte(String CSSByte) {
		this.CSSByte = CSSByte;
	}

	public double getPercCSS() {
		return percCSS;
	}

	public void setPercCSS(double percCSS) {
		this.percCSS = percCSS;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public String getImageByte() {
		return imageByte;
	}

	public void setImageByte(String imageByte) {
		this.imageByte = imageByte;
	}

	public double getPercImage() {
		return percImage;
	}

	public void setPercImage(double percImage) {
		this.percImage = percImage;
	}

	public int getOthersCount() {
		return othersCount;
	}

	public void setOthersCount(int othersCount) {
		this.othersCount = othersCount;
	}

	public String getOthersByte() {
		return othersByte;
	}

	public void setOthersByte(String othersByte) {
		this.othersByte = othersByte;
	}

	public double getPercOthers() {
		return percOthers;
	}

	public void setPercOthers(double percOthers) {
		this.percOthers = percOthers;
	}
}
