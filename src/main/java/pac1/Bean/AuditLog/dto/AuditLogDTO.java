/*
 * Carries an audit-log query's results between callers and AuditLogProcessor: the activity list,
 * an error code, an active-user count and the module names. It holds only what the setters put in
 * it.
 */
package pac1.Bean.AuditLog.dto;

import java.util.ArrayList;

public class AuditLogDTO {
	
	/**
	 * Starts null; fillAllUsersActivityLogs replaces a null list with an empty one.
	 */
	private ArrayList<UserActivityLogs> logs 				= null;
	private int 								errorCode 				= 0;
	private int 								numberOfActiveUsers 	= 0;
	/**
	 * Starts null; AuditLogProcessor adds each module it reads only when this list was set
	 * beforehand.
	 */
	private ArrayList<String> 					moduleList 				= null;
	
	public AuditLogDTO() {
		super();
	}

	public ArrayList<UserActivityLogs> getLogs() {
		return logs;
	}

	public void setLogs(ArrayList<UserActivityLogs> logs) {
		this.logs = logs;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getNumberOfActiveUsers() {
		return numberOfActiveUsers;
	}

	public void setNumberOfActiveUsers(int numberOfActiveUsers) {
		this.numberOfActiveUsers = numberOfActiveUsers;
	}
	
	public ArrayList<String> getModuleList() {
		return moduleList;
	}

	public void setModuleList(ArrayList<String> moduleList) {
		this.moduleList = moduleList;
	}

	@Override
	public String toString() {
		return "AuditLogDTO [logs=" + logs + ", errorCode=" + errorCode
				+ ", numberOfActiveUsers=" + numberOfActiveUsers
				+ ", moduleList=" + moduleList + "]";
	}

}
