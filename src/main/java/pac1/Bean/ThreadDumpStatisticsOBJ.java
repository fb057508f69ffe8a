package pac1.Bean;

import java.util.ArrayList;

/**
 * One thread id across several thread dumps: its name and native id, and its state and stack
 * trace in each dump, in file order.
 */
public class ThreadDumpStatisticsOBJ {
	private String threadId;
	private String threadName;
	private String nativeId;
	private ArrayList threadStateList = new ArrayList();
	private ArrayList stackTraceList = new ArrayList();

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}
	public void setNativeId(String nativeId) {
		this.nativeId = nativeId;
	}
	public ArrayList getThreadStateList() {
		return threadStateList;
	}
	public void setThreadStateList(ArrayList threadStateList) {
		this.threadStateList = threadStateList;
	}
	public ArrayList getstackTraceList() {
		return stackTraceList;
	}
	public void setStackTraceList(ArrayList stackTraceList) {
		this.stackTraceList = stackTraceList;
	}
}
