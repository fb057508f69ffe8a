package pac1.Bean.Reporting;

/** A table report's request: the test run and the group whose data it shows. */
public class TemplateReportDTO {
	private String trNumber;
	private String groupID;

	public TemplateReportDTO(String trNumber, String groupID) {
		this.trNumber = trNumber;
		this.groupID = groupID;
	}

	public String getTrNumber() {
		return trNumber;
	}

	public String getGroupID() {
		return groupID;
	}
}
