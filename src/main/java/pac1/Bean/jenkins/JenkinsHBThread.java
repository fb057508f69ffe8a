package pac1.Bean.jenkins;

import java.io.ObjectOutputStream;

import pac1.Bean.Log;

/**
 * Keeps the Jenkins connection alive while a test command runs: until the test is marked
 * completed it writes a heart beat line to the Jenkins stream every HEART_BEAT_INTERVAL ms
 * (nothing when there is no stream).
 */
public class JenkinsHBThread extends Thread {
	private static final String className = "JenkinsHBThread";
	static final long HEART_BEAT_INTERVAL = 30000;
	private ObjectOutputStream HBOutObj;
	private String command;
	private volatile boolean testCompleted = false;

	public JenkinsHBThread(ObjectOutputStream HBOutObj, String command) {
		this.HBOutObj = HBOutObj;
		this.command = command;
	}

	public void setTestCompleted(boolean testCompleted) {
		this.testCompleted = testCompleted;
		interrupt();
	}

	@Override
	public void run() {
		while (!testCompleted) {
			try {
				Thread.sleep(HEART_BEAT_INTERVAL);
			} catch (InterruptedException e) {
				continue;
			}
			if (testCompleted || HBOutObj == null)
				continue;
			try {
				synchronized (HBOutObj) {
					HBOutObj.writeObject("HeartBeat: command running = " + command + "\n");
					HBOutObj.flush();
				}
			} catch (Exception e) {
				Log.stackTraceLog(className, "run", "", "", "Exception in sending heart beat", e);
				return;
			}
		}
	}
}
