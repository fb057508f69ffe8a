/*
 * Returns a JSON object holding the "Slow" and "VerySlow" integer thresholds of a test run,
 * starting from 3000 and 5000 and overriding them from a file. The lookup follows a chain: the
 * NET_DIAGNOSTICS_SERVER keyword gives a profile name, that profile's nd.conf gives an
 * ND_BCI_SETTINGS entry, its BTTConfig item names the threshold file, and that file's "All" line
 * supplies both values. A missing link or any exception leaves the values set so far in place.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.simple.JSONObject;

/** This class is used to read the BT thresholds (Slow / VerySlow) of a test run */
public class EDBTThreshold {
	private final String className = "EDBTThreshold";

	public JSONObject getBTThreshold(String testRun) 
	{
		Log.debugLog(className, "getBTThreshold", "", "", "testRun = " + testRun);

		JSONObject obj = new JSONObject();
		obj.put("Slow", 3000);
		obj.put("VerySlow", 5000);

		try
		{
			// A non-numeric testRun makes parseInt throw, and the catch below then returns the
			// defaults. The profile name is read from element 2.
			String keywordVal[] = Scenario.getKeywordValues("NET_DIAGNOSTICS_SERVER", Integer.parseInt(testRun));
			if(keywordVal == null)
				return obj;
			else
			{
				String profile = keywordVal[2];
				String ncs_NDHome = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/nd/conf/ndprof/" + profile;
				String ndbci_SETTINGS = "";
				String BTThresholdPath = "";

				File fl = new File(ncs_NDHome + "/nd.conf");
				if (!fl.exists())
				{
					Log.debugLog(className, "", "", "", "ND Conf file doesn't exists, path : " + fl);
					return obj;
				}

				BufferedReader bReader = new BufferedReader(new FileReader(fl));
				String oneLine;
				String valArr[];
				String valueArr[];

				while ((oneLine = bReader.readLine()) != null)
				{
					if(oneLine.trim().startsWith("ND_BCI_SETTINGS"))
					{
						// Only the last space-separated token is used. "ND_BCI_SETTINGS x
						// a=1;BTTConfig=/p/bt.conf" yields "/p/bt.conf", and a later matching line
						// overrides an earlier one.
						valArr = oneLine.trim().split(" ");
						ndbci_SETTINGS = valArr[valArr.length - 1];
						valueArr = ndbci_SETTINGS.split(";");
						for(int i = 0; i < valueArr.length; i++)
							if(valueArr[i].startsWith("BTTConfig"))
								BTThresholdPath = valueArr[i].split("=")[1];
					}
				}

				File btFl = new File(BTThresholdPath);
				if (btFl.exists())
				{
					BufferedReader btReader = new BufferedReader(new FileReader(BTThresholdPath));
					String btVal = "";

					String btArr[];
					String slowVal;
					String verySlowVal;
					
					while ((oneLine = btReader.readLine()) != null)
					{
						if(oneLine.trim().startsWith("All"))
						{
						    btVal = oneLine;
						    // The pipe is escaped because split takes a regex. "All|2000|4000"
						    // gives Slow 2000 and VerySlow 4000, and a later "All" line overrides
						    // an earlier one. If the third field fails to parse, Slow has already
						    // been updated.
						    btArr = btVal.split("\\|");
							slowVal = btArr[1];
							verySlowVal = btArr[2];
							obj.put("Slow", Integer.parseInt(slowVal));
							obj.put("VerySlow", Integer.parseInt(verySlowVal));
						}
					}

					bReader.close();

				}
				else
					Log.debugLog(className, "", "", "", "BTThreshold file doesn't exists, path : " + btFl);
			}

		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getBTThreshold", "", "", "Exception", e);
		}

		return obj;
	}
}
