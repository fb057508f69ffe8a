package pac1.Bean;

/**
 * One thread of a thread dump as ThreadDumpParser splits it: the values of its header line, its
 * state and the text of its block (header, state and frames), kept as the stack trace.
 */
public class ThreadDumpParserDTO {
	private String threadName;
	private String threadId;
	private String nativeId;
	private String priority;
	private String threadState;
	private StringBuffer stackTrace;

	public String getThreadName() {
		return threadName;
	}
	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}
	public String getThreadId() {
		return threadId;
	}
	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
	public String getNativeId() {
		return nativeId;
	}
	public void setNativeId(String nativeId) {
		this.nativeId = nativeId;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getThreadState() {
		return threadState;
	}
	public void setThreadState(String threadState) {
		this.threadState = threadState;
	}
	public StringBuffer getStackTrace() {
		return stackTrace;
	}
	/**
	 * The block's text read so far becomes the stack trace.
	 */
	public void setMsgBuff(StringBuffer msgBuff) {
		this.stackTrace = msgBuff;
	}
}
