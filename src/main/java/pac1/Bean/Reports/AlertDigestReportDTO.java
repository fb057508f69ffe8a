/*
 * Top-level container for one alert digest report. It holds descriptive fields, all stored as
 * strings, and the per-table AlertDigestOneTableDTO list. Every field starts null, and getters
 * return exactly what was set, with no defaults or conversion.
 */
package pac1.Bean.Reports;

import java.util.List;

public class AlertDigestReportDTO {

	private String reportName = null;
	/**
	 * Kept as a String here, while AlertDigestOneTableDTO holds its count as an int.
	 */
	private String alertCount = null;
	private String groupingSource = null;
	private String presetName = null;
	private String appliedTime = null;
	private String testRunNumber = null;
	private String drillDownLink = null;

	/**
	 * The getter returns the stored list itself, so callers that change it change this report's
	 * tables.
	 */
	private List<AlertDigestOneTableDTO> alertDigestGroupingDTO = null;

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getAlertCount() {
		return alertCount;
	}

	public void setAlertCount(String alertCount) {
		this.alertCount = alertCount;
	}

	public String getGroupingSource() {
		return groupingSource;
	}

	public void setGroupingSource(String groupingSource) {
		this.groupingSource = groupingSource;
	}

	public String getPresetName() {
		return presetName;
	}

	public void setPresetName(String presetName) {
		this.presetName = presetName;
	}

	public String getAppliedTime() {
		return appliedTime;
	}

	public void setAppliedTime(String appliedTime) {
		this.appliedTime = appliedTime;
	}

	public String getTestRunNumber() {
		return testRunNumber;
	}

	public void setTestRunNumber(String testRunNumber) {
		this.testRunNumber = testRunNumber;
	}

	public List<AlertDigestOneTableDTO> getAlertDigestGroupingDTO() {
		return alertDigestGroupingDTO;
	}

	public void setAlertDigestGroupingDTO(List<AlertDigestOneTableDTO> alertDigestGroupingDTO) {
		this.alertDigestGroupingDTO = alertDigestGroupingDTO;
	}

	public String getDrillDownLink() {
		return drillDownLink;
	}

	public void setDrillDownLink(String drillDownLink) {
		this.drillDownLink = drillDownLink;
	}

}
