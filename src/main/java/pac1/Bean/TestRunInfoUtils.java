package pac1.Bean;

import java.io.File;
import java.util.HashMap;

/** The test runs of the work directory (NS_WDIR/logs/TR<n>) with their phases (TestRunPhaseInfo). */
public class TestRunInfoUtils {

	/** Per test run number (as text) its information, read on each call. */
	public HashMap<String, TestRunInfo> getTestRunInfo() {
		HashMap<String, TestRunInfo> testRunInfoMap = new HashMap<String, TestRunInfo>();
		File[] runDirs = new File(Config.getWorkPath() + "/logs").listFiles();
		if (runDirs == null)
			return testRunInfoMap;
		for (File runDir : runDirs) {
			if (!runDir.isDirectory() || !runDir.getName().matches("TR\\d+"))
				continue;
			int testRun = Integer.parseInt(runDir.getName().substring(2));
			TestRunPhaseInfo phaseInfo = new TestRunPhaseInfo(testRun, Scenario.getScenarioName(testRun), -1L);
			testRunInfoMap.put(testRun + "", new TestRunInfo(testRun + "", phaseInfo.getPhaseInfo()));
		}
		return testRunInfoMap;
	}
}
