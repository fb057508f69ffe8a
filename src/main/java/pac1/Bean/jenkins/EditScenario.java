/*
 * Resolves a scenario configuration file from a JSON request, rewrites selected directive lines in
 * it with values from that request, and optionally updates SLA thresholds in a check profile and
 * the baseline test run of a test case. Each public entry point first runs setScenarioAsVector,
 * which calls getScenarioPath to build and validate the file path and then loads the scenario
 * lines into vecOrigScenario. In test mode "T", getScenarioPath also fills checkProfile and
 * testCaseDirPath, and the later check profile and baseline steps rely on those fields. Every
 * rewritten file has its original lines written to a "_copy" sibling first, is then overwritten
 * line by line, and then has its owner changed with chown. Failures come back as a false or null
 * return plus a message appended to the caller's errBuff.
 */
package pac1.Bean.jenkins;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.Log;

/**
 * Instance state carries over between calls: the path, lines and check profile found by one call
 * stay in the fields until the next resolution overwrites them.
 */
public class EditScenario {
	public static final String className="EditScenario";
	/**
	 * Lines of the scenario file as last read by setScenarioAsVector, without line terminators;
	 * null until a read succeeds.
	 */
	private Vector<String> vecOrigScenario = null;
	/**
	 * Scenario path last computed by getScenarioPath; null when resolution failed.
	 */
	private String scenarioPath = null;
	/**
	 * Test case directory found in test mode "T"; it stays "" otherwise, and
	 * updateScenarioAndCheckProfileSlA uses "" to skip the baseline update.
	 */
	private String testCaseDirPath = "";
	/**
	 * Check profile file name taken from the CHECK_STATUS line of check_status_using_profile;
	 * public, so a caller may also set it before requesting SLA changes.
	 */
	public String checkProfile;

	/**
	 * Loads the scenario file named by the request into vecOrigScenario, replacing any earlier
	 * content, and returns false with errBuff filled when the path cannot be resolved, the file is
	 * missing or is a directory, or reading throws.
	 */
	public boolean setScenarioAsVector(JSONObject jsonObject, StringBuffer errBuff) {
		Log.debugLogAlways(className, "setScenarioAsVector", "", "", "method started.");
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			// get input
			String testMode = (String)jsonObject.get(JenkinsUtilities.JSONKeys.TESTMODE.getValue());
			String cProfile = (String)jsonObject.get(JenkinsUtilities.JSONKeys.SCENARIO.getValue());
			String userName = (String)jsonObject.get(JenkinsUtilities.JSONKeys.USERNAME.getValue());
			
			// get scenario path
			scenarioPath = getScenarioPath(testMode, (String)jsonObject.get(JenkinsUtilities.JSONKeys.PROJECT.getValue()),
					(String)jsonObject.get(JenkinsUtilities.JSONKeys.SUBPROJECT.getValue()), cProfile, errBuff);
			// getScenarioPath has already appended its own reason to errBuff, so nothing more is
			// added here.
			if (scenarioPath == null)
				return false;
			
			File fileScenario = new File(scenarioPath);
			if (!fileScenario.exists() || fileScenario.isDirectory()) {
				errBuff.append("Scenario file (" +  fileScenario + ")does not exist.");
				Log.errorLog(className, "setScenarioAsVector", "", "", "Scenario file (" +  fileScenario + ")does not exist.");
				return false;
			}
			else {
				fileReader = new FileReader(fileScenario);
				bufferedReader = new BufferedReader(fileReader);
				vecOrigScenario = new Vector<String>();
	
				String line = null;
				while ((line = bufferedReader.readLine()) != null)
					vecOrigScenario.add(line);
	
				bufferedReader.close();
				fileReader.close();
			}
		}
		catch (Exception e) {
			errBuff.append("Caught Exception in reading scenario");
			Log.stackTraceLog(className, "setScenarioAsVector", "", "", "Caught Exception in reading scenario ", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Rewrites the scenario from the request keys VUSERS, DURATION, SERVER_HOST, TNAME and
	 * RAMP_UP, writes it back, and then applies SLA_CHANGES and BASELINE_TR. Missing keys leave
	 * their lines unchanged, and lines not matched by any rule are copied as they are.
	 */
	public boolean updateScenarioAndCheckProfileSlA(JSONObject jsonObject, StringBuffer errBuff) {
		Log.debugLogAlways(className, "updateScenarioAndCheckProfileSlA", "", "", "method started.");
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			if (!setScenarioAsVector(jsonObject, errBuff))
				return false;
			
			Vector<String> vecNewScenario = new Vector<String>();
			// A first pass sets this flag when VUSERS is given and any line starts with
			// "PROF_PCT_MODE PCT". The second pass then rewrites only the NUM_USERS line for the
			// user count and leaves SGRP lines alone; without the flag, each SGRP line is edited
			// instead.
			int isPCTUsage = 0;
			
			if (null == vecOrigScenario)
				return false;
			
			for (int i = 0; i < vecOrigScenario.size(); i++) {
				String currentLine = vecOrigScenario.get(i);
				if(jsonObject.get("VUSERS") != null && currentLine.startsWith("PROF_PCT_MODE PCT")){
					isPCTUsage=1;
				}				
			}
			for (int i = 0; i < vecOrigScenario.size(); i++) {
				String currentLine = vecOrigScenario.get(i);
				String vuserValue=null;
				
				if(jsonObject.get("VUSERS") != null){
					vuserValue = (String)jsonObject.get("VUSERS");
					
					if(isPCTUsage != 0){
						// In this mode the whole NUM_USERS line is replaced; for example VUSERS
						// "50" gives "NUM_USERS 50".
						if(currentLine.startsWith("NUM_USERS")){
							vuserValue = (String)jsonObject.get("VUSERS");
							vecNewScenario.add("NUM_USERS "+vuserValue);
							continue;
						}	
					}else if(currentLine.startsWith("SGRP")) {
						// Field 7 of a space-split SGRP line holds the user count. For example
						// "SGRP g a b c d e 10 x" with VUSERS "25" becomes "SGRP g a b c d e 25
						// x". Lines with 8 or fewer fields are re-joined unchanged. Because split
						// drops trailing empty tokens, trailing spaces are lost in the re-join.
						String[] lineArr = currentLine.split(" ");
						if (lineArr.length > 7) {
							lineArr[7] = vuserValue;
						}
						
						String lineTemp = "";
						for (int x=0; x < lineArr.length; x++) {
							if (x == 0)
								lineTemp = lineArr[x];
							else
								lineTemp = lineTemp + " " + lineArr[x];
						}
						vecNewScenario.add(lineTemp);
						continue;
					}
				}
					
				// Only a "SCHEDULE ALL" line that contains DURATION reaches this branch, and field
				// 5 receives the new value. Since the branch is an if/else, such a line never
				// reaches the SERVER_HOST, TNAME or RAMP_UP rules.
				if(jsonObject.get("DURATION") != null && currentLine.startsWith("SCHEDULE ALL") && currentLine.contains("DURATION")) {
					String[] lineArr = currentLine.split(" ");
					String scheduleValue = (String)jsonObject.get("DURATION");
					if (lineArr.length > 5) {
						lineArr[5] = scheduleValue;
					}
					String lineTemp = "";
					for (int x=0; x < lineArr.length; x++) {
						if (x == 0)
							lineTemp = lineArr[x];
						else
							lineTemp = lineTemp + " " + lineArr[x];
					}
					vecNewScenario.add(lineTemp);
				}	
				else {
					// When SERVER_HOST is given and the line has more than 3 fields, the line is
					// rebuilt and the loop moves on. Shorter SERVER_HOST lines fall through and
					// are copied unchanged.
					if(jsonObject.get("SERVER_HOST") != null) {
						String serverHostValue = (String)jsonObject.get("SERVER_HOST");
						if (currentLine.startsWith("SERVER_HOST")) {
							String[] lineArr = currentLine.split(" ");
							// The value may hold several hosts separated by commas, and each host
							// is emitted followed by the line's field 3.
							String[] tempArr = serverHostValue.split(",");
							String lineTemp = null;
							if (lineArr.length > 3) {
								if (tempArr.length > 1) {
									// Several hosts: "SERVER_HOST x old y" with value "a,b"
									// becomes "SERVER_HOST x a y b y", and any fields after index
									// 3 are dropped.
									lineTemp = lineArr[0]+" "+lineArr[1];
									for (int x=0; x < tempArr.length; x++) {
										lineTemp = lineTemp+ " " + tempArr[x] + " " + lineArr[3];
									}
								}
								else {
									// Single host: only field 2 is replaced, so "SERVER_HOST x old
									// y" with value "a" becomes "SERVER_HOST x a y".
									lineArr[2] = serverHostValue;
									for (int x=0; x < lineArr.length; x++) {
										if (x == 0)
											lineTemp = lineArr[x];
										else
											lineTemp = lineTemp + " " + lineArr[x];
									}
								}
								vecNewScenario.add(lineTemp);
								continue;
							}
						}	
					}
					// The whole TNAME line is replaced by "TNAME " followed by the requested
					// value.
					if(jsonObject.get("TNAME") != null && currentLine.startsWith("TNAME")) {
						String scheduleValue = (String)jsonObject.get("TNAME");
						vecNewScenario.add("TNAME "+scheduleValue);
					}
					else if (jsonObject.get("RAMP_UP") != null && currentLine.startsWith("SCHEDULE ALL") && currentLine.contains("RAMP_UP ALL RATE")) {
						// RAMP_UP looks like "5_MIN". The number goes to field 6, and the unit
						// MIN, SEC or HR becomes M, S or H in field 7. Both fields change only
						// when the line has more than 8 fields; an unknown unit leaves field 7 as
						// it was.
						String[] lineArr = currentLine.split(" ");
						String[] tempArr = ((String)jsonObject.get("RAMP_UP")).split("_");
						if (tempArr.length > 1 && lineArr.length > 8) {
							lineArr[6] = tempArr[0];
							if (tempArr[1].equals("MIN"))
								lineArr[7] = "M";
							else if (tempArr[1].equals("SEC"))
								lineArr[7] = "S";
							else if (tempArr[1].equals("HR"))
								lineArr[7] = "H";
						}
						String lineTemp = "";
						for (int x=0; x < lineArr.length; x++) {
							if (x == 0)
								lineTemp = lineArr[x];
							else
								lineTemp = lineTemp + " " + lineArr[x];
						}
							
						vecNewScenario.add(lineTemp);
					}
					else {
						vecNewScenario.add(currentLine);
					}
				}
			}
			
			// create back up of original scenario
			createBkpScen(scenarioPath, vecOrigScenario);
			
			// write new scenario into original scenario file
			fileWriter = new FileWriter(scenarioPath);
			// Every line is written with "\n", so the original line endings are not kept. The
			// backup was written just before this, so the original lines survive this overwrite.
			bufferedWriter = new BufferedWriter(fileWriter);
			Iterator<String> iterator = vecNewScenario.iterator();
			while (iterator.hasNext()) {
				String writingLine = iterator.next();
				bufferedWriter.write(writingLine+"\n"); 
			}
			bufferedWriter.close();
			fileWriter.close();
			
			// The owner change runs after the writer is closed, so it applies to the finished
			// file; its result is not checked.
			ChangeOwnerOfFile(scenarioPath, "netstorm");
			
			// if slaChanges object found then update check profile
			if (jsonObject.get("SLA_CHANGES") != null) {
				// This check happens after the scenario has already been rewritten, so a false
				// return here leaves the new scenario on disk.
				if (checkProfile == null || checkProfile.trim().equals("")) {
					errBuff.append("Check profile is not found, so not able to update SLA values");
					Log.errorLog(className, "updateScenarioAndCheckProfileSlA", "", "", "Check profile is not found, so not able to update SLA values");
					return false;
				}
				
				if (!updateCheckProfile(jsonObject, errBuff))
					return false;
			}
			// The baseline step runs only when a test case directory was resolved, which happens
			// in test mode "T".
			if (jsonObject.get("BASELINE_TR") != null && !jsonObject.get("BASELINE_TR").equals(0) && !jsonObject.get("BASELINE_TR").equals("-1") && !getTestCaseDirPath().equals("")) 
			{
				Log.debugLog(className, "updateScenarioAndCheckProfileSlA", "", "", "update the baseline test run.");
				// updateBaselineTR returns nothing, so failure is detected by errBuff having grown
				// during the call.
				int errLen = errBuff.length();
				updateBaselineTR( jsonObject, errBuff);	
				if (errBuff.length() > errLen)
					return false;
			}
		}
		catch (Exception e) {
			errBuff.append("Caught Exception in updating scenario");
			Log.stackTraceLog(className, "updateScenarioAndCheckProfileSlA", "", "", "Caught Exception in updating scenario ", e);
			return false;
		}
		return true;
	}

	/**
	 * Applies the rule-name-to-threshold pairs from SLA_CHANGES to the check profile file named by
	 * checkProfile under the work path's checkprofile directory, then writes a backup and
	 * overwrites the file.
	 */
	public boolean updateCheckProfile(JSONObject jsonObject, StringBuffer errBuff) {
		
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		
		try {
			Log.debugLog(className, "updateCheckProfile", "", "", "method called");
			// SLA_CHANGES is an array of objects, and all their keys are merged into one map. A
			// key that appears twice keeps the value from the later object.
			JSONArray jsonArray = (JSONArray)jsonObject.get("SLA_CHANGES");
			HashMap<String, String> hmSLAValues = new HashMap<String, String>();
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject obj = (JSONObject)jsonArray.get(i);
				for (String key : (Set<String>) obj.keySet()) {
					hmSLAValues.put(key, (String)obj.get(key));
				}
			}
			Log.debugLog(className, "updateCheckProfile", "", "", "Following Rule need to be updated with respective SLA value : " + hmSLAValues);
			if (hmSLAValues.size() == 0) {
				errBuff.append("No SLA Rules are find in request");
				Log.errorLog(className, "updateCheckProfile", "", "", "No SLA Rules are find in request");
				return false;
			}
			String chkProfile = Config.getWorkPath() + "/checkprofile/" + checkProfile;
			// The resolved file must lie strictly inside the checkprofile directory after
			// canonicalisation, so a name containing ".." that leads out of it is refused.
			if (!isInsideDir(Config.getWorkPath() + "/checkprofile", chkProfile)) {
				errBuff.append("Check rule file is not valid : " + checkProfile);
				Log.errorLog(className, "updateCheckProfile", "", "", "Check rule file is not valid : " + checkProfile);
				return false;
			}
			File fileCP = new File(chkProfile);
			if (!fileCP.exists()) {
				errBuff.append("Unable to find the check rule file : " + fileCP);
				Log.errorLog(className, "updateCheckProfile", "", "", "Unable to find the check rule file : " + fileCP);
				return false;
			}
			
			fileReader = new FileReader(fileCP);
			bufferedReader = new BufferedReader(fileReader);
			Vector<String> vecOrigCheckProfile = new Vector<String>();
			Vector<String> vecNewCheckProfile = new Vector<String>();

			String line = "";
			while ((line = bufferedReader.readLine()) != null) 
				vecOrigCheckProfile.add(line);
	
			bufferedReader.close();
			fileReader.close();
			
			// The first four lines are copied verbatim and never matched against rules; a file
			// with four or fewer lines is written back unchanged.
			for (int i = 0; i < vecOrigCheckProfile.size() && i < 4; i++)
				vecNewCheckProfile.add(vecOrigCheckProfile.get(i));
			if (vecOrigCheckProfile.size() > 4) {
				for (int i=4; i<vecOrigCheckProfile.size(); i++) {
					line = vecOrigCheckProfile.get(i);
					// Rule lines are "|"-separated, and field 2 is the rule name looked up in the
					// map.
					String[] lineArr = line.split("\\|");
					if (lineArr.length > 2 && hmSLAValues.containsKey(lineArr[2])) {
						if (lineArr.length > 4) {
							// Field 4 is split on spaces, and its last token is replaced only when
							// there are at least 3 tokens. For example "x y 100" with the value
							// "250" becomes "x y 250".
							String[] thresholdArr = lineArr[4].split(" ");
							if (thresholdArr.length > 2) {
								// Matched lines are re-joined with "|". Because split drops
								// trailing empty fields, a trailing "|" on a matched line is lost;
								// unmatched lines are written exactly as read.
								thresholdArr[(thresholdArr.length - 1)] = hmSLAValues.get(lineArr[2]);
							} 
							String threshold = "";
							for (int x=0; x < thresholdArr.length; x++) {
								if (x == 0) 
									threshold = thresholdArr[x];
								else
									threshold = threshold + " " + thresholdArr[x];
							}
							lineArr[4] = threshold;
						}
					
						String lineTemp = "";
						for (int x=0; x < lineArr.length; x++) {
							if (x == 0)
								lineTemp = lineArr[x];
							else
								lineTemp = lineTemp + "|" + lineArr[x];
						}
						vecNewCheckProfile.add(lineTemp);
					}
					else {
						vecNewCheckProfile.add(line);
					}
				}
			}
			
			// create back up of original check profile
			createBkpScen(chkProfile, vecOrigCheckProfile);
			
			// write new check profile into original check profile file
			fileWriter = new FileWriter(chkProfile);
			// The backup of the original lines is written before this overwrite, in the same way
			// as for the scenario.
			bufferedWriter = new BufferedWriter(fileWriter);
			Iterator<String> iterator = vecNewCheckProfile.iterator();
			while (iterator.hasNext()) {
				String writingLine = iterator.next();
				bufferedWriter.write(writingLine+"\n"); 
			}
			bufferedWriter.close();
			fileWriter.close();
			
			ChangeOwnerOfFile(chkProfile, "netstorm");
		}
		catch (Exception e) {
			errBuff.append("Caught error in update check profile");
			Log.stackTraceLog(className, "updateCheckProfile", "", "", "Caught Exception in update check profile", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Writes vecLines beside cpPath with "_copy" inserted before the last ".cprof", or else before
	 * the last ".conf". For example "/w/scenarios/p/s/t.conf" gives
	 * "/w/scenarios/p/s/t_copy.conf". It returns the backup path, or null when writing fails.
	 */
	public String createBkpScen(String cpPath, Vector<String> vecLines) {
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			Log.debugLog(className, "createBkpScen", "", "", "method called");
			String bkpFileName = null;
			// When the path contains neither extension, the substring call throws, the catch logs
			// it, and null is returned.
			if (cpPath.lastIndexOf(".cprof") != -1)
				bkpFileName = cpPath.substring(0, cpPath.lastIndexOf(".cprof")) + "_copy" + ".cprof"; 
			else
				bkpFileName = cpPath.substring(0, cpPath.lastIndexOf(".conf")) + "_copy" + ".conf"; 
				
			Log.debugLog(className, "createBkpScen", "", "", "Back up scenario file name = " + bkpFileName);
			File fileBKS = new File(bkpFileName);
			
			fileWriter = new FileWriter(fileBKS);
			bufferedWriter = new BufferedWriter(fileWriter);
			Iterator<String> iterator = vecLines.iterator();
			while (iterator.hasNext()) {
				String writingLine = iterator.next();
				bufferedWriter.write(writingLine+"\n"); 
			}
			bufferedWriter.close();
			fileWriter.close();
			ChangeOwnerOfFile(bkpFileName, "netstorm");
			return bkpFileName;
		}
		catch (Exception e) {
			Log.stackTraceLog(className, "createBkpScen", "", "", "Caught Exception in creating backup of " + cpPath, e);
			return null;
		}
	}
	
	/**
	 * Runs cmd through CmdExec and picks one value from its "|"-separated output lines; returns
	 * null on an ERROR result or when nothing matches.
	 */
	private String getCmdResult(String cmd, String userName, String launchId, String tName) {
		Log.debugLogAlways(className, "getCmdResult", "", "", "method started.");
		String[] lineArr = null;
		CmdExec cmdExec = new CmdExec();
		Vector<String> result = cmdExec.getResultByCommand(cmd, userName, 0, launchId, null);
		// Only the last output line is checked for an ERROR prefix.
		if (result.size() > 0 && result.lastElement().startsWith("ERROR")) {
			Log.debugLogAlways(className, "getCmdResult", "", "", "Error in getting scenario path of test suite: " + result);
			return null;
		}
		// Output of one line or less yields null, so the first line is never used as data on its
		// own.
		if (result.size() > 1) {
			for (int i = 0; i < result.size(); i++) {
				// For "testsuit", the first field of the second output line is returned at once,
				// on the first pass of the loop.
				if (tName.equals("testsuit")){
					lineArr = result.get(1).trim().split("\\|");
					Log.debugLogAlways(className, "getCmdResult", "", "", "Case Name is going to set : " + lineArr[0]);
					return lineArr[0];
				}
				else {
					// For other names, each line whose field 2 equals tName returns its field 3. A
					// line with fewer than 4 fields throws an index exception, which this method
					// does not catch.
					lineArr = result.get(i).trim().split("\\|");
					if (tName.equals(lineArr[2])) {
						Log.debugLogAlways(className, "getCmdResult", "", "", "Senario path for test case: " + tName + "is: " + lineArr[3]);
						return lineArr[3];
					}
				}
			} 
		}
		return null;
	}

	/**
	 * Builds the scenario file path under the work path and checks that it stays inside the
	 * scenarios directory. In test mode "T" the path is found indirectly, through the test suite
	 * and then its test case; in other modes it comes straight from the arguments.
	 */
	public String getScenarioPath(String testMode, String userName, String lounchId, String cProfile, StringBuffer errBuff) {
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			Log.debugLog(className, "getScenarioPath", "", "", "method called, Test Mode = " + testMode + 
					", project = " + userName + ", subProject = " + lounchId + ", profile = " + cProfile);
			String path = null;
			// testMode must not be null; a null value throws, the catch appends a message with the
			// inputs, and null is returned.
			if (testMode.equals("T")) {
				String profile = null;
				String scenarioName = null;
				// ".conf" is appended only when cProfile does not already end with it, so "suite"
				// and "suite.conf" resolve to the same file.
				if(!cProfile.endsWith(".conf"))
					profile = Config.getWorkPath() + "/testsuites/" + userName + "/" + lounchId + "/" + cProfile  + ".conf";
				else
					profile = Config.getWorkPath() + "/testsuites/" + userName + "/" + lounchId + "/" + cProfile ;
				if (!isInsideDir(Config.getWorkPath() + "/testsuites", profile)) {
					errBuff.append("Test Suite (" +  profile + ") is not valid");
					Log.errorLog(className, "getScenarioPath", "", "", "Test Suite (" +  profile + ") is not valid");
					return null;
				}
				File fileTP = new File(profile);
				if (!fileTP.exists()) {
					errBuff.append("Test Suite (" +  profile + ") is not exist");
					Log.errorLog(className, "getScenarioPath", "", "", "Test Suite (" +  profile + ") is not exist");
					return null;
				}
				
				fileReader = new FileReader(fileTP);
				bufferedReader = new BufferedReader(fileReader);
				String testCaseName = "";
				String line = "";
				// Only the first TEST_CASE_NAME line is used, and its second space-separated token
				// is the test case name.
				while ((line = bufferedReader.readLine()) != null) { 
					if (line.startsWith("TEST_CASE_NAME")) {
						String[] lineArr = line.split(" ");
						if (lineArr.length > 1)
							testCaseName = lineArr[1];
						bufferedReader.close();
						fileReader.close();
						break;
					}
				}
				bufferedReader.close();
		 		fileReader.close();
				if (testCaseName.trim().equals("")) {
					errBuff.append("Test Case is not found for Test Suite - " + profile);
					Log.errorLog(className, "getScenarioPath", "", "", "Test Case is not found for Test Suite - " + profile);
					return null;
				}
				
				Log.debugLog(className, "getScenarioPath", "", "", "Test Case = " + testCaseName);
				String testCaseDir = Config.getWorkPath() + "/testcases/" + userName + "/" + lounchId + "/" + testCaseName;
				if (!isInsideDir(Config.getWorkPath() + "/testcases", testCaseDir)) {
					errBuff.append("Test Case (" + testCaseDir + ") is not valid");
					Log.errorLog(className, "getScenarioPath", "", "", "Test Case (" + testCaseDir + ") is not valid");
					return null;
				}
				// The directory is stored before it is checked to be a directory, so
				// testCaseDirPath is set even when the later scenario lookup fails.
				setTestCaseDirPath(testCaseDir);
				File fileTCPath = new File(testCaseDir);
				// Every ".conf" file in the test case directory is scanned for SCENARIO_NAME. When
				// several have one, the file listed last wins, and listFiles gives no fixed order.
				if(fileTCPath.isDirectory()){
					File[] listOfFiles = fileTCPath.listFiles();
					for (int i = 0; i < listOfFiles.length; i++) {
						if(listOfFiles[i].getName().endsWith(".conf")){
							fileReader = new FileReader(listOfFiles[i]);
							bufferedReader = new BufferedReader(fileReader);
							line = "";
							while ((line = bufferedReader.readLine()) != null) {
								if (line.startsWith("SCENARIO_NAME")) {
									String[] lineArr = line.split(" ");
									if (lineArr.length > 1) {
										scenarioName = lineArr[1];
										bufferedReader.close();
										fileReader.close();
										break;
									}
								}
							}
							bufferedReader.close();
					 		fileReader.close();
						}
						// The check profile name comes from the first CHECK_STATUS line that has a
						// second token, in the file named check_status_using_profile, matched
						// without regard to case.
						if(listOfFiles[i].getName().equalsIgnoreCase("check_status_using_profile")){
							fileReader = new FileReader(listOfFiles[i]);
					 		bufferedReader = new BufferedReader(fileReader);
					 		line = "";
							while ((line = bufferedReader.readLine()) != null) {
								if (line.startsWith("CHECK_STATUS")) {
									String[] lineArr = line.split(" ");
									if (lineArr.length > 1) {
										checkProfile = lineArr[1];
										Log.debugLog(className, "getScenarioPath", "", "", "Check Profile = " + checkProfile);
										bufferedReader.close();
										fileReader.close();
										break;
									}
								}
							}
							bufferedReader.close();
					 		fileReader.close();
						}
					}
				}
				if (scenarioName == null || scenarioName.equals("")) {
					errBuff.append("Test Case is not found for Test Suite - " + profile);
					Log.errorLog(className, "getScenarioPath", "", "", "Test Case is not found for Test Suite - " + profile);
					return null;
				}
				// In mode "T" the scenario name is joined directly under the scenarios directory,
				// without the project and subproject levels used in the other branch.
				scenarioName = Config.getWorkPath() + "/scenarios/" + scenarioName + ".conf";
				path = scenarioName;
			}else{
				if(!cProfile.endsWith(".conf"))
					path = Config.getWorkPath() + "/scenarios/" + userName + "/" + lounchId + "/" + cProfile + ".conf";
				else
					path = Config.getWorkPath() + "/scenarios/" + userName + "/" + lounchId + "/" + cProfile ;
			}
			// Both modes pass through this containment check, so a scenario name or profile that
			// escapes the scenarios directory yields null.
			if (!isInsideDir(Config.getWorkPath() + "/scenarios", path)) {
				errBuff.append("Scenario file (" + path + ") is not valid");
				Log.errorLog(className, "getScenarioPath", "", "", "Scenario file (" + path + ") is not valid");
				return null;
			}
			Log.debugLog(className, "getScenarioPath", "", "", "Scenario Path is " + path);
			return path;
		}
		catch (Exception e) {
			errBuff.append("Error in fetching scenario file, Test Mode = " + testMode + 
					", project = " + userName + ", subProject = " + lounchId + ", profile = " + cProfile);
			Log.stackTraceLog(className, "getScenarioPath", "", "", "Caught exceptioh in fetching scenario file, Test Mode = " + testMode + 
					", project = " + userName + ", subProject = " + lounchId + ", profile = " + cProfile, e);
			return null;
		}
	}
	
	/**
	 * Puts the hosts of the first SERVER_HOST line into the request object under ENV_NAME as a
	 * JSON array. It returns false when there is no such line or on an exception, and an exception
	 * adds nothing to errBuff.
	 */
	public boolean getEnvName(JSONObject jsonObject, StringBuffer errBuff) {
		try {
			Log.debugLog(className, "getEnvName", "", "", "method called with JSON request - " + jsonObject.toString());
			if (!setScenarioAsVector(jsonObject, errBuff))
				return false;
			
			if (null == vecOrigScenario)
				return false;
			
			Log.debugLog(className, "getEnvName", "", "", "vector created of screnario file.");
			for (int i = 0; i < vecOrigScenario.size(); i++) {
				String line = vecOrigScenario.get(i);
				if (line.startsWith("SERVER_HOST")) {
					// Splitting on " -" separates the hosts. "SERVER_HOST x h1 -h2 -h3" gives
					// "SERVER_HOST x h1", "h2" and "h3", so ENV_NAME becomes ["h1","h2","h3"].
					String[] lineArr = line.split(" -");
					JSONArray jsonArray = new JSONArray();
					Log.debugLog(className, "getEnvName", "", "", "Server Host length -" + lineArr.length);
					for (int x=0; x < lineArr.length; x++) {
						if (x == 0) {
							String[] tempArr = lineArr[x].split(" ");
							Log.debugLog(className, "getEnvName", "", "", "Server Host temp length -" + tempArr.length);
							if (tempArr.length > 2 ) {
								jsonArray.add(tempArr[2].trim());
							}
						}
						else {
							jsonArray.add(lineArr[x].trim());
						}
					}
					jsonObject.put("ENV_NAME", jsonArray);
					Log.debugLog(className, "getEnvName", "", "", "Server Host name getting as - " + jsonArray.toString());
					return true;
				}
			}
		}
		catch (Exception exception) {
			Log.stackTraceLog(className, "getEnvName", "", "", "Exception = ", exception);
		}
		return false;
	}
	
	/**
	 * Compares canonical paths, which resolves "." and ".." and symbolic links, so the result
	 * depends on the file system state at call time.
	 */
	private static boolean isInsideDir(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The separator is appended so that a sibling such as "/w/scenarios2/a" does not match the
		// base "/w/scenarios", and the base directory itself is not counted as inside.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
	
	/**
	 * Runs chown with the fixed owner and group "netstorm.netstorm" and waits for it; returns true
	 * only on exit status 0, and false on a non-zero status or an exception.
	 */
	private boolean ChangeOwnerOfFile(String filePath, String userName) {
		try {
			Log.debugLog(className, "ChangeOwnerOfFile", "", "", "method called");
			Process p =  Runtime.getRuntime().exec(new String[] {"chown", "netstorm.netstorm", filePath});
			if (p.waitFor() != 0) 
				return false;
			else
				return true;
		}
		catch (Exception exception) {
			Log.stackTraceLog(className, "ChangeOwnerOfFile", "", "", "Exception = ", exception);
		}
		return false;
	}
	
	public static void main(String[] args) {
	}
	
	public String getTestCaseDirPath() {
		return testCaseDirPath;
	}

	public void setTestCaseDirPath(String testCaseDirPath) {
		this.testCaseDirPath = testCaseDirPath;
	}
	
	/**
	 * Rewrites check_status_using_profile in testCaseDirPath so that every BASELINE_TESTRUN line
	 * carries the requested run, and appends one line when none exists. It reports failure only by
	 * appending to errBuff.
	 */
	public void updateBaselineTR(JSONObject jsonObject, StringBuffer errBuff) {
		try {
			Log.debugLogAlways(className, "updateBaselineTR", "", "", "Json Object from response = " + jsonObject.toString());
			String baseLineValue = "-1";
			// String.valueOf accepts both numeric and string JSON values; a request value of "0"
			// is stored as "-1".
			String baselineTR =  String.valueOf(jsonObject.get("BASELINE_TR"));
			String dirPath = getTestCaseDirPath();
			Log.debugLogAlways(className, "updateBaselineTR", "", "", "directory path  = " + dirPath);
			File check_Status_Profile = new File(dirPath + "/check_status_using_profile");
			FileReader fileReader = null;
			BufferedReader bufferedReader = null;
			String line = "";
			boolean flag = false;
			Vector<String> vecforTR = new Vector<String>();
			if (baselineTR.equals("0"))
				baselineTR = baseLineValue;
			
			// A missing profile file throws here, and the catch below turns that into an errBuff
			// message.
			fileReader = new FileReader(check_Status_Profile);
			bufferedReader = new BufferedReader(fileReader);
			while ((line = bufferedReader.readLine()) != null) {
				Log.debugLogAlways(className, "updateBaselineTR", "", "", "line = " + line);
				if (line.startsWith("BASELINE_TESTRUN")) {
					vecforTR.add("BASELINE_TESTRUN " + baselineTR);
					flag = true;
				}
				else {
					vecforTR.add(line);
				}
			}
			
			// The added line goes at the end of the file when no BASELINE_TESTRUN line was
			// present.
			if (!flag) {
				vecforTR.add("BASELINE_TESTRUN " + baselineTR);
				
			}
			bufferedReader.close();
	 		fileReader.close();
			
	 		Log.debugLogAlways(className, "updateBaselineTR", "", "", "vecforTR = " + vecforTR.toString());
	 		
			// The file is overwritten in place with "\n" line endings, and no backup copy is made.
			FileWriter fileWriter = new FileWriter(dirPath + "/check_status_using_profile");
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			
			for (Iterator itr = vecforTR.iterator() ; itr.hasNext();) {
				String dataLine = (String)itr.next(); 
				Log.debugLogAlways(className, "updateBaselineTR", "", "", "dataLine = " + dataLine);
				bufferedWriter.write(dataLine+"\n"); 
			}
			
			bufferedWriter.close();
			fileWriter.close();
	 		ChangeOwnerOfFile(dirPath + "/check_status_using_profile", "netstorm");
			
		}
		catch(Exception exception) {
			errBuff.append("Caught error in update baseline test run");
			Log.errorLog(className, "updateBaselineTR", "", "", "Exception - " + exception);
		}
	}

}
