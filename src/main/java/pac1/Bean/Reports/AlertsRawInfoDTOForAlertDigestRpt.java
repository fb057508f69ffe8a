package pac1.Bean.Reports;

/**
 * One alert of an alert digest report, from the alert history rows of its alert id: the rule,
 * the highest severity (Critical, Major, Minor or Normal) and status (1 active) its rows reached,
 * when it was raised, its message and the vector (tier>server>instance, NA for none) it is for.
 */
public class AlertsRawInfoDTOForAlertDigestRpt {
	private int alertId;
	private String ruleid;
	private String rulename;
	private String severity;
	private int status;
	private String timestamp;
	private String alertmessage;
	private String instance;
	private String vectorName;

	public void setAlertId(int alertId) {
		this.alertId = alertId;
	}

	public String getRuleid() {
		return ruleid;
	}

	public void setRuleid(String ruleid) {
		this.ruleid = ruleid;
	}

	public String getRulename() {
		return rulename;
	}

	public void setRulename(String rulename) {
		this.rulename = rulename;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setAlertmessage(String alertmessage) {
		this.alertmessage = alertmessage;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getVectorName() {
		return vectorName;
	}

	public void setVectorName(String vectorName) {
		this.vectorName = vectorName;
	}
}
