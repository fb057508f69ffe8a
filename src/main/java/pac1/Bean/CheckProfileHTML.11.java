/*
 * Builds a transaction summary for a test run and reads a check profile name from a testcase file.
 * transactionDetail runs a log command to get the run's duration. It then looks up graph
 * statistics in the given TimeBasedTestRunData and joins seven counts into one "@@"-separated
 * string. getJSONReportData returns the text of the shared JSON object.
 */
package pac1.Bean;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import org.json.simple.JSONObject;

import pac1.Bean.jenkins.JenkinsUtilities;

public class CheckProfileHTML
{
	private String className = "CheckProfileHTML";
	JSONObject reportJSONObj = new JSONObject();
	private int debugLevel = 0;
	/**
	 * These group and graph ids, paired with a vector name ("NA" or a failure type), form the
	 * GraphUniqueKeyDTO keys looked up in transactionDetail.
	 */
	private static int GROUP_ID_FOR_TRANSFAILURE = 10;
	private static int GROUP_ID_FOR_TRANSACTION = 6;
	private static int GRAPH_ID_FOR_COMPLETE = 5;
	private static int GRAPH_ID_FOR_SUCCESS = 6;
	private static int GRAPH_ID_FOR_FAILURE = 1;
	private static int GRAPH_ID_FOR_FAILURE_XX = 2;


	/**
	 * Always returns seven values in fixed order: complete, success, 4xx, 5xx, connection
	 * failures, CV failures, timeouts. If an exception stops the lookups, values already set stay
	 * and the rest remain "0".
	 */
	private String transactionDetail(String testRun, TimeBasedTestRunData tbtrdObj)
	{

		String complete, success, t4xx, t5xx, consfail, cvfail, totalTimeOut;

		complete = "0";
		success = "0";
		t4xx = "0";
		t5xx = "0";
		consfail = "0";
		cvfail = "0";
		totalTimeOut = "0";

		try
		{
			long minutes = 0;
			long second = 0;
			double time = 0;
			double timeOutAvg = 0;
			long timeInMillisecond = 0;
			double cvAvg = 0;
			double conAvg = 0;
			String cmdname = "nsu_show_test_logs";
			String sparam1 = " -t " + testRun + " -r  -l ";

			Vector cmdOphelp = new CmdExec().getResultByCommand(cmdname, sparam1, 0, "admin", "root");
			if (cmdOphelp.size() > 0)
			{
				String lastLine = ((String) cmdOphelp.lastElement());
				if (lastLine.startsWith(("ERROR")))
				{
					Log.errorLog(className, "transactionDetail", "", "", "Error in executing command: " + cmdOphelp);
				}
				else
				{
					// Starting at 1 skips the first output line. Each parsed line overwrites time,
					// so the last valid row sets the duration.
					for (int i = 1; i < cmdOphelp.size(); i++)
					{
						ArrayList tokens = null;
						tokens = JenkinsUtilities.getTokens(cmdOphelp.get(i).toString(), "|");


						// Field 6 holds the formatted duration, so a row needs at least 8 "|"
						// tokens.
						if ((tokens != null) && (tokens.size() >= 8))
						{
							timeInMillisecond = ExecutionDateTime.convertFormattedTimeToMillisecond((String) tokens.get(6), ":");
							minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillisecond);
							// For example, 125000 ms gives minutes 2 and second 5, so time is
							// 2.05.
							second = TimeUnit.MILLISECONDS.toSeconds(timeInMillisecond - (minutes * 60 * 1000));
							// duration as minutes with the seconds as hundredths
							time = (minutes + (second * 0.01));
							if (debugLevel > 0)
								Log.debugLogAlways(className, "transactionDetail", "", "", "minutes = " + minutes + ", second = " + second + ", timeValue = " + time);
						}
						else
						{

							Log.errorLog(className, "transactionDetail", "", "", "Error in parsing data line " + cmdname);
						}
					}
				}

			}

			GraphUniqueKeyDTO uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSACTION, GRAPH_ID_FOR_COMPLETE, "NA", tbtrdObj.getGraphNamesObj());
			GraphStats gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);

			// Complete, success, 4xx and 5xx use the last sample truncated to a long, not a
			// computed estimate.
			complete = ((long) gsobj.getLastSample()) + "";
			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSACTION, GRAPH_ID_FOR_SUCCESS, "NA", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);

			success = ((long) gsobj.getLastSample()) + "";

			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE, "ConFail", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			conAvg = gsobj.getAvgData();
			// Failure counts are estimated as duration times average. With time 2.05 and an
			// average of 4.0 the count is 8.2, truncated to 8. If no duration row was parsed, time
			// stays 0 and so do these counts.
			consfail = ((long) (time * conAvg)) + "";


			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE, "CVFail", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			cvAvg = gsobj.getAvgData();
			cvfail = ((long) (time * cvAvg)) + "";


			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE, "T.O", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			timeOutAvg = gsobj.getAvgData();
			totalTimeOut = ((long) (time * timeOutAvg)) + "";



			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE_XX, "4xx", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			t4xx = ((long) gsobj.getLastSample()) + "";

			uniqueKeyObj = new GraphUniqueKeyDTO(GROUP_ID_FOR_TRANSFAILURE, GRAPH_ID_FOR_FAILURE_XX, "5xx", tbtrdObj.getGraphNamesObj());
			gsobj = tbtrdObj.getGraphStatByGraphUniqueKeyDTO(uniqueKeyObj);
			t5xx = ((long) gsobj.getLastSample()) + "";


			if (debugLevel > 0)
				Log.debugLogAlways(className, "transactionDetail", "", "", "conAvg = " + conAvg + ",cvAvg = " + cvAvg + ", timeOutAvg = " + timeOutAvg);


			if (debugLevel > 0)
				Log.debugLogAlways(className, "transactionDetail", "", "", "complete = " + complete + ", success = " + success + ", t4xx = " + t4xx + ", t5xx = " + t5xx + ", conFail = " + consfail + ", cvFail = " + cvfail + ", totalTimeOut = " + totalTimeOut);

		}
		catch (Exception ex)
		{
			Log.errorLog(className, "transactionDetail", "", "", "Exception - " + ex);
		}
		return complete + "@@" + success + "@@" + t4xx + "@@" + t5xx + "@@" + consfail + "@@" + cvfail + "@@" + totalTimeOut;
	}

	public String getCheckProfileName(String checkProfileFile)
	{
		String checkProfileName = "";
		// The path is the work path plus "/testcases/" plus the given file name. The reader closes
		// even when parsing throws.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(Config.getWorkPath() + "/testcases/" + checkProfileFile))))
		{
			String line = null;
			String[] token = null;

			while ((line = br.readLine()) != null)
			{
				line = line.trim();

				// Each matching line overwrites the name, so the last "CHECK_STATUS " line in the
				// file wins.
				if (line.startsWith(("CHECK_STATUS ")))
				{
					// Splitting on a single space means two spaces after the keyword leave
					// token[1] empty.
					token = line.split(" ");
					checkProfileName = token[1];
				}
			}
		}
		catch (Exception e)
		{
			// A missing file or a line with nothing after the keyword both end here and return "".
			// A file with no matching line also returns "".
			Log.errorLog(className, "getCheckProfileName", "", "", "Exception in getting check profile name" + e);
			return "";
		}

		return checkProfileName;

	}

	/**
	 * Returns the JSON text of reportJSONObj as it stands when called.
	 */
	public String getJSONReportData()
	{
		return reportJSONObj.toString();
	}
}
