package pac1.Bean.AuditLog.dto;

import java.util.Comparator;

import pac1.Bean.AuditLog.main.AuditLogProcessor;

/**
 * One line of the audit log: who did what in which module of which session, and when. It is also
 * the comparator that orders a session's activities by time; the times are "MM-dd-yyyy HH:mm"
 * strings, compared year first as AuditLogProcessor compares them.
 */
public class UserActivityLogs implements Comparator<UserActivityLogs> {

	private String activityTime = null;
	private String userName = null;
	private String sessionId = null;
	private String ip = null;
	private String moduleName = null;
	private String activityName = null;

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	@Override
	public int compare(UserActivityLogs first, UserActivityLogs second) {
		return AuditLogProcessor.sortableDate(first.activityTime).compareTo(AuditLogProcessor.sortableDate(second.activityTime));
	}

	@Override
	public String toString() {
		return "UserActivityLogs [activityTime=" + activityTime + ", userName=" + userName + ", sessionId=" + sessionId
				+ ", ip=" + ip + ", moduleName=" + moduleName + ", activityName=" + activityName + "]";
	}
}
