package pac1.Bean;

import java.util.HashMap;

/** Time-based data of a test run handed to a client, keyed by request (LAST_DAY, Last_10_Minutes). */
public class TimeBasedDataDTO {

	private HashMap<String, TimeBasedTestRunData> hmTimeBasedDataMap = new HashMap<String, TimeBasedTestRunData>();

	public HashMap<String, TimeBasedTestRunData> getHmTimeBasedDataMap() {
		return hmTimeBasedDataMap;
	}
}
