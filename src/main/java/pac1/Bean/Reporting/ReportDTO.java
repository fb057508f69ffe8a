package pac1.Bean.Reporting;

import java.util.ArrayList;

/**
 * A test run's reports: the run's object holds the list of its reports, each with its name, type
 * (0 Word, 1 HTML), last-modified time, owner and the directory it is in.
 */
public class ReportDTO {
	private int testNumber = -1;
	private String reportName;
	private byte reportType;
	private String lastModified;
	private String owner;
	private String reportPath;
	private ArrayList<ReportDTO> reportList = new ArrayList<ReportDTO>();

	public ReportDTO(int testNumber) {
		this.testNumber = testNumber;
	}

	public ReportDTO(String reportName, byte reportType, String lastModified, String owner, String reportPath) {
		this.reportName = reportName;
		this.reportType = reportType;
		this.lastModified = lastModified;
		this.owner = owner;
		this.reportPath = reportPath;
	}

	public int getTestNumber() {
		return testNumber;
	}

	public void addReportDTO(ReportDTO reportDTO) {
		reportList.add(reportDTO);
	}

	public ArrayList<ReportDTO> getReportList() {
		return reportList;
	}

	@Override
	public String toString() {
		return reportName + "|" + reportType + "|" + lastModified + "|" + owner + "|" + reportPath;
	}
}
