package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * The phases of a test run (ramp up, stabilize, duration, ramp down ...) with their start and end
 * as offsets from the run start (HH:MM:SS), read from the run's phase file
 * NS_WDIR/logs/TR<num>/phase_times.dat: one phase a line, "name|start|end"; lines starting with #
 * are comments. A run without the file has no phases.
 */
public class TestRunPhaseInfo {
	private static String className = "TestRunPhaseInfo";
	private ArrayList<Phases> phaseInfo = new ArrayList<Phases>();

	/** One phase of the run. */
	public class Phases {
		private String phaseName;
		private String startTime;
		private String endTime;

		public Phases(String phaseName, String startTime, String endTime) {
			this.phaseName = phaseName;
			this.startTime = startTime;
			this.endTime = endTime;
		}

		public String getphaseName() {
			return phaseName;
		}

		public String getstartTime() {
			return startTime;
		}

		public String getendTime() {
			return endTime;
		}
	}

	/** Reads the phases of the run; the scenario name and the time stamp only go to the log. */
	public TestRunPhaseInfo(int testRun, String scenarioName, long timeStamp) {
		File phaseFile = new File(Config.getWorkPath() + "/logs/TR" + testRun + "/phase_times.dat");
		Log.debugLog(className, "TestRunPhaseInfo", "", "", "testRun = " + testRun + ", scenario = " + scenarioName + ", timeStamp = " + timeStamp);
		if (!phaseFile.isFile())
			return;
		try (BufferedReader reader = new BufferedReader(new FileReader(phaseFile))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split("\\|");
				if (line.trim().isEmpty() || line.startsWith("#") || fields.length < 3)
					continue;
				phaseInfo.add(new Phases(fields[0].trim(), fields[1].trim(), fields[2].trim()));
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "TestRunPhaseInfo", "", "", "Exception in reading " + phaseFile, e);
		}
	}

	public ArrayList<Phases> getPhaseInfo() {
		return phaseInfo;
	}
}
