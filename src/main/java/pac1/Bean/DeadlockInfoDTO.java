package pac1.Bean;

public class DeadlockInfoDTO {
	private String threadName;
	private String waitingObject;
	private String lockedObject;
	private String lockedheldBy;
	
	/**
	 * @return the lockedheldBy
	 */
	public String getLockedheldBy() {
		return lockedheldBy;
	}

	/**
	 * @param lockedheldBy the lockedheldBy to set
	 */
	public void setLockedheldBy(String lockedheldBy) {
		this.lockedheldBy = lockedheldBy;
	}
	
	/**
	 * @return the threadName
	 */
	public String getThreadName() {
		return threadName;
	}
	/**
	 * @param threadName the threadName to set
	 */
	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}
	/**
	 * @return the waitingObject
	 */
	public String getWaitingObject() {
		return waitingObject;
	}
	/**
	 * @param waitingObject the waitingObject to set
	 */
	public void setWaitingObject(String waitingObject) {
		this.waitingObject = waitingObject;
	}
	/**
	 * @return the lockedObject
	 */
	public String getLockedObject() {
		return lockedObject;
	}
	/**
	 * @param lockedObject the lockedObject to set
	 */
	public void setLockedObject(String lockedObject) {
		this.lockedObject = lockedObject;
	}
	
}
