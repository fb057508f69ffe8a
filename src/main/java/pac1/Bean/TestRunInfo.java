package pac1.Bean;

import java.util.ArrayList;

/** A test run of the work directory with the timings of its phases. */
public class TestRunInfo {
	private String testRun;
	private ArrayList<TestRunPhaseInfo.Phases> phaseNameTimingInfo;

	public TestRunInfo(String testRun, ArrayList<TestRunPhaseInfo.Phases> phaseNameTimingInfo) {
		this.testRun = testRun;
		this.phaseNameTimingInfo = phaseNameTimingInfo;
	}

	public String getTestRun() {
		return testRun;
	}

	public ArrayList<TestRunPhaseInfo.Phases> getPhaseNameTimingInfo() {
		return phaseNameTimingInfo;
	}
}
