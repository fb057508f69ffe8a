package pac1.Bean.acl.dto;

import java.util.ArrayList;

import pac1.Bean.AuditLog.dto.UserActivityLogs;

/**
 * One signed-in session, keyed by its product key ("user:ip:login time[:mc ip port:MDC]"): held in
 * the servlet context by UserSessionHandler, and built from the audit log by AuditLogProcessor
 * (there with the session's activities). Times are the formatted strings of their writers.
 */
public class UniqueUserInfo {

	private String name = null;
	private String ip = null;
	private String productKey = null;
	private String loginTime = null;
	private String logoutTime = null;
	private String lastAccessTime = null;
	private ArrayList<String> group = null;
	/** Set on a forced logout of a ":MDC" session: it stops counting and is removed on its next request. */
	private boolean markedDel = false;
	private ArrayList<UserActivityLogs> logs = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(String logoutTime) {
		this.logoutTime = logoutTime;
	}

	public String getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(String lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	public ArrayList<String> getGroup() {
		return group;
	}

	public void setGroup(ArrayList<String> group) {
		this.group = group;
	}

	public boolean isMarkedDel() {
		return markedDel;
	}

	public void setMarkedDel(boolean markedDel) {
		this.markedDel = markedDel;
	}

	public ArrayList<UserActivityLogs> getLogs() {
		return logs;
	}

	public void setLogs(ArrayList<UserActivityLogs> logs) {
		this.logs = logs;
	}

	@Override
	public String toString() {
		return "UniqueUserInfo [name=" + name + ", ip=" + ip + ", productKey=" + productKey + ", loginTime=" + loginTime
				+ ", lastAccessTime=" + lastAccessTime + ", group=" + group + ", markedDel=" + markedDel + "]";
	}
}
