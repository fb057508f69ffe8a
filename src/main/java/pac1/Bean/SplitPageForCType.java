/*
 * Splits one page of a recorded script's flow file into two pages: the original main URL keeps the
 * embedded URLs before a chosen 1-based index, and the embedded URL at that index becomes the main
 * URL of a new page, which carries any embedded URLs after it. main parses the options, builds
 * per-user backup names, checks the script and page names, then calls modifyFiles, which backs up
 * the flow, index and pagesList files and rewrites the flow file before updating the dump index,
 * URL info list, header files, pagesList.html, embedded URLs of the dump and, if present, the run
 * logic file. The methods share state through instance fields: the project, sub-project and script
 * names from the script path, the flow name, and text buffers that createEmbURL2MainURLInFlowFile
 * fills and modifyFlowFile reads. A failed flow rewrite restores the backups and exits with -1;
 * failures in later steps are only logged or printed as warnings, and the run ends with exit
 * status 0.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Vector;

public class SplitPageForCType {
	/**
	 * Used as the class tag in debug lines and as the program name given to Getopt.
	 */
	private String className = "SplitPageForCType";

	/**
	 * Relative "project/subproject/script" path from -s; extractScriptProjectSubProject splits it
	 * into the three name fields.
	 */
	private String ProSubScriptPath = "";
	private String projName = "";
	private String subprojName = "";
	/**
	 * Name of the page to split, from -o.
	 */
	private String strPgName = " ";
	/**
	 * Flow that holds the page; modifyFiles sets it, and the later steps use it to build paths
	 * under dump/.
	 */
	private String flowName = " ";
	/**
	 * Name for the new page, from -p.
	 */
	private String newPageName = "";
	private String scriptName = "";
	private BufferedReader br = null;
	/**
	 * 1-based number of the embedded URL that becomes the new page's main URL, from -i;
	 * parseOption rejects values below 1.
	 */
	private int startEmbURLNum = 0;
	/**
	 * Set to "on" only by -D; debugLog prints nothing otherwise.
	 */
	private String debugFlag = "off";
	/**
	 * Backup file names stay empty until createBakFileNames runs, so main calls it before any
	 * backup is made or read.
	 */
	private String FLOW_BAK = "";
	private String INDEX_BAK = "";
	private String PAGES_LIST_BAK = "";
	/**
	 * Used only to build the backup file names; -u replaces this default.
	 */
	private String userName = "netstorm";
	/**
	 * Set from the URL= argument of the split embedded URL in modifyFlowFile; modifyIndexFile and
	 * getRequestLine read it afterwards.
	 */
	private URL newPageUrl = null;
	private int indent = 4;
	/**
	 * Collects the main URL text that stays on the original page, filled by
	 * createEmbURL2MainURLInFlowFile.
	 */
	String dataLine = "";
	String Url = null;
	private String strScriptPath = "";
	/**
	 * Raw lines of the embedded URLs that come after the chosen one; they become the INLINE_URLS
	 * of the new page.
	 */
	String splitPgEmbedUrl = "";
	/**
	 * Argument text of the chosen embedded URL, later split on the quote-comma separator into its
	 * arguments.
	 */
	String spiltEmbedUrl = "";
	/**
	 * Buffers for ITEMDATA/BODY_BEGIN blocks, multipart blocks and BODY arguments of the chosen
	 * embedded URL. They are never cleared, so one instance handles one split.
	 */
	StringBuffer nameValuePairBuffer = new StringBuffer();
	StringBuffer multiPartStrBuf = new StringBuffer();
	StringBuffer bodyBuffer = new StringBuffer();
	StringBuffer errMsg = new StringBuffer();
	Vector vecEmbeddedURL = new Vector();
	/**
	 * Replaced by the METHOD= argument of the chosen embedded URL, if it has one.
	 */
	private String method = "GET";
	private String requestType = "";
	/**
	 * Set in modifyFiles when .tree.path exists; at the end it decides whether the run logic file
	 * is updated.
	 */
	private boolean isTreePathExist = false;

	private ScriptFlowUtils scriptFlowUtils = null;

	/**
	 * Loads the configuration here so strScriptPath is ready before options are parsed or
	 * validated.
	 */
	public SplitPageForCType() {
		getAndSetScriptPath();
	}

	/**
	 * Loads the configuration and sets the scripts directory path.
	 */
	private void getAndSetScriptPath() {
		Config.loadConfigFile();

		Config.logFilePrefix = "nsu_split_page";

		String rootPath = Config.getWorkPath();
		// Every script path in this class is resolved against this directory.
		strScriptPath = rootPath + "/webapps/scripts";

	}

	/**
	 * @return the newPageUrl
	 */
	public URL getNewPageUrl() {
		return newPageUrl;
	}

	/**
	 * @param newPageUrl
	 *            the newPageUrl to set
	 */
	public void setNewPageUrl(URL newPageUrl) {
		this.newPageUrl = newPageUrl;
	}

	/**
	 * This method returns the object of File for the given name.
	 * 
	 * @param full File name with abspath.
	 * @return the File object, or null on error.
	 */

	private File openFile(String strfileName) {
		try {
			// A File object only holds the path; a null name makes the constructor throw
			// NullPointerException, and this method returns null for it.
			return new File(strfileName);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * This method reads the file line by line.
	 * 
	 * @param filename, full File name with abspath.
	 * @return the lines of the file, or null if the file is not found or on error.
	 */

	private Vector<String> readFile(String fileNameWithPath) {
		debugLog(className, "readFile", "", "", "Method called. FIle name with path = "
				+ fileNameWithPath);

		try {
			String strLine = "";
			Vector<String> vecFileData = new Vector<String>();
			// A missing file gives null rather than an empty Vector, so callers must handle both.
			if (openFile(fileNameWithPath).exists()) {

				FileInputStream fstrorg = new FileInputStream(fileNameWithPath);
				BufferedReader brorg = new BufferedReader(new InputStreamReader(
						fstrorg));

				// readLine drops line terminators; the writers in this class add "\n" back.
				while ((strLine = brorg.readLine()) != null) {
					vecFileData.add(strLine);
				}

				brorg.close();
				fstrorg.close();
			} else {
				debugLog(className, "readFile", "", "", "Method called. FIle not found, filename - "
						+ fileNameWithPath);
				return null;
			}

			return vecFileData;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/*****************************************************************************
	 * Function Name : debugLog
	 * @param Args className
	 * @param Args methodName
	 * @param Args fileName
	 * @param Args lineName
	 * @param Args debug
	 * Synopsis : it logs the debugging message.
	 *************************************************************************/

	public void debugLog(String className, String methodName, String fileName,
			String lineName, String debugMsg) {
		if (!debugFlag.equals("on"))
			return;
		System.out.println(getDateTime() + "|" + className + "|" + methodName
				+ "|" + debugMsg);
	}

	private String getDateTime() {
		Calendar calTheTime = Calendar.getInstance();
		String strReturn = "";
		// Builds "month/day hour:minute:second" with no zero padding. MONTH is zero-based, so 1 is
		// added, and HOUR is the 12-hour field: 14:05:09 on 7 March prints as "3/7 2:5:9".
		strReturn = (calTheTime.get(calTheTime.MONTH) + 1) + "/"
				+ calTheTime.get(calTheTime.DAY_OF_MONTH) + " "
				+ calTheTime.get(calTheTime.HOUR) + ":"
				+ calTheTime.get(calTheTime.MINUTE) + ":"
				+ calTheTime.get(calTheTime.SECOND);

		return strReturn;
	}

	/**
	 * Prints the message and usage text, then ends the process with -1; callers never get control
	 * back.
	 */
	private void usage(String output) {
		System.out.println("Error: " + output);
		System.out
				.println("Error: Usage - nsu_split_page [-s Script Name] [-o Original Page Name] [-p New Page Name] [-i Start Embeded URL number] [-D to enable debug log]");
		System.exit(-1);
	}

	/**
	 * b_type is true when the option was already seen, which makes it a duplicate. i_opt is an
	 * int, so messages show the character code: 's' prints as 115.
	 */
	private String getAndCheckOptArg(boolean b_type, int i_opt, Getopt g) {
		debugLog(className, "getAndCheckOptArg", "", "",
				"Method called. opt = " + i_opt);
		if (b_type) {
			usage("Duplicate " + i_opt + " option.");
		}
		String l_opt_arg = g.getOptarg();
		// The empty then-branch accepts any argument that is non-null and does not start with '-'.
		// For example "-i -2" is rejected here before the numeric check.
		if ((l_opt_arg != null) && !l_opt_arg.startsWith("-"))
			;
		else {
			usage("Invalid option argument - " + l_opt_arg + ", for option "
					+ i_opt);
		}

		debugLog(className, "getAndCheckOptArg", "", "", "Argument for option "
				+ i_opt + " is " + l_opt_arg);
		return l_opt_arg;
	}

	private boolean parseOption(String args[]) {
		try {
			boolean scriptSet = false;
			boolean originalSet = false;
			boolean newSet = false;
			boolean startSet = false;
			String l_opt_arg = null;
			int l_opt;
			boolean userSet = false;
			// s, o, p, i and u take an argument, and D is a flag.
			Getopt g = new Getopt(className, args, "s:o:p:i:u:D");

			while ((l_opt = g.getopt()) != -1) {
				switch (l_opt) {
				case 's':
					l_opt_arg = getAndCheckOptArg(scriptSet, l_opt, g);
					scriptSet = true;
					ProSubScriptPath = l_opt_arg;
					break;

				case 'u':
					l_opt_arg = getAndCheckOptArg(userSet, l_opt, g);
					userSet = true;
					userName = l_opt_arg;
					debugLog(className, "getAndCheckOptArg", "", "",
							"Setting the userName = " + userName);
					break;

				case 'o':
					l_opt_arg = getAndCheckOptArg(originalSet, l_opt, g);
					originalSet = true;
					strPgName = l_opt_arg;
					break;

				case 'p':
					l_opt_arg = getAndCheckOptArg(newSet, l_opt, g);
					newSet = true;
					newPageName = l_opt_arg;
					break;

				case 'i':
					l_opt_arg = getAndCheckOptArg(startSet, l_opt, g);
					startSet = true;
					// A non-numeric value throws NumberFormatException; the catch below returns
					// false, and main then exits with -1.
					startEmbURLNum = Integer.parseInt(l_opt_arg);
					break;

				case 'D':
					debugFlag = "on";
					debugLog(className, "getAndCheckOptArg", "", "",
							"Setting the debug on");
					break;

				// When getopt() returns ’?’, it means user has not supplied
				// mandatory argument for the corresponding option or
				// user specified character in option string, which was not
				// specified during initialization of getopt()
				case '?':
					debugLog(className, "getAndCheckOptArg", "", "",
							"Invalid option");
					// l_opt is '?' here, so the message shows 63.
					usage("Invalid option " + l_opt + " option.");
					break;

				default:
					break;
				}
			}

			// Check the mandatory parameters
			if (!scriptSet || !originalSet || !newSet || !startSet) {
				usage("Mandatory option is missing");
			}

			// Start URL index should be more than zero
			if ((startEmbURLNum <= 0)) {
				usage("URL index must be more than zero");
			}

		} catch (Exception ex) {
			// Catch any runtime exception and return false
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * This method checks for validity of script name and page name
	 * 
	 * @return boolean 
	 */
	public boolean isValidArgs() {

		// Checked under the scripts directory, for example <work>/webapps/scripts/proj/sub/script.
		if (!new File(strScriptPath + "/" + ProSubScriptPath).exists()) {
			System.out.println("Script - '" + ProSubScriptPath + "' not exist.");
			return false;
		}

		Vector vecPageNamesList = null;

		try {
			// A path with fewer than three segments throws inside extractScriptProjectSubProject
			// and ends in the catch below.
			extractScriptProjectSubProject(ProSubScriptPath);
			scriptFlowUtils = new ScriptFlowUtils(projName, subprojName,
					scriptName, "", "", strPgName, errMsg, false);
			vecPageNamesList = scriptFlowUtils.getAllPageList();

			if ((vecPageNamesList == null) || (vecPageNamesList.size() <= 0)) {
				System.out
						.println("Can not get page name(s) for the script - '"
								+ scriptName + "'");
				return false;
			} else {
				// The page being split must be one of the script's pages.
				if (!vecPageNamesList.contains(strPgName)) {
					System.out
							.println("Can not get page name(s) for the script - '"
									+ scriptName + "'");
					return false;
				}
			}
		} catch (Exception ex) {
			System.out
					.println("Error in getting page name(s) for the script - '"
							+ scriptName + "'");
			return false;
		}

		if (!ScriptFlowUtils.isValidPageName(newPageName)) {
			System.out
					.println("Given new page name is not valid name.Give another name and it should be maximum upto 32 characters.");
			return false;
		}

		// The duplicate check trims the new name, but the untrimmed name is the one written to the
		// files.
		if (vecPageNamesList.contains(newPageName.trim())) {
			System.out.println("Given new page name(" + newPageName
					+ ") already exist in the script - " + scriptName
					+ ".\nPlease specify another page name.");
			return false;
		}

		return true;
	}

	/**
	 * Method Name : extractScriptProjectSubProject()
	 * @param Args path, project/sub-project/script path of the script
	 * Synopsis : fills project name, sub-project name and script name from the path
	 */

	public void extractScriptProjectSubProject(String path) {
		debugLog(className, "extractScriptProjectSubProject", "", "",
				"Method Starts = ");
		String[] splitArray = null;
		// For "proj/sub/script" the three fields become proj, sub and script. Extra segments are
		// ignored, and fewer than three throw ArrayIndexOutOfBoundsException to the caller.
		splitArray = path.split("/");

		projName = splitArray[0];
		subprojName = splitArray[1];
		scriptName = splitArray[2];
	}

	/******************************************************************************************************************
	 * Method Name : creBakFiles()
	 * @param Args path, scriptName, absoluate path of script 
	 * Synopsis : it creates 3 back up files e.g backup of main file(flow file)
	 *                    backup of index file, backup of pageslist.html file.
	 *******************************************************************************************************************/

	public void creBakFiles(String strScriptName, String path) {
		debugLog(className, "creBakFiles", "", "",
				"Method called. Script Name = " + strScriptName);
		try {
			StringBuffer err = new StringBuffer();
			extractScriptProjectSubProject(strScriptName);
			// This local ScriptFlowUtils is separate from the field created in isValidArgs.
			ScriptFlowUtils scriptFlowUtils = new ScriptFlowUtils(projName,
					subprojName, scriptName, "", "", strPgName, err, false);
			String scriptType = scriptFlowUtils.getScriptType();
			String strFlowName = scriptFlowUtils.getFlowNameByPage();
			// The flow file name is the flow name plus the lowercase script type. For flow "main"
			// and type "C", main.c is copied to FLOW_BAK in the script directory.
			boolean bol = rptUtilsBean.copyToFile(path + "/"
					+ strScriptName + "/" + strFlowName + "."
					+ scriptType.toLowerCase(), path + "/"
					+ strScriptName + "/" + FLOW_BAK);
			// Only a failed flow backup stops the run, because modifyFlowFile reads that backup.
			// It exits with status -1. A failed index or pagesList backup is only logged.
			if (!bol) {
				debugLog(className, "creBakFiles", "", "",
						"Error in creating" + strFlowName + ".bak file");
				System.out
						.println("ERROR - page cannot be splitted due to file permission");
				System.exit(-1);
			}

			// Copies the dump index of the flow to INDEX_BAK; modifyIndexFile later reads this
			// copy.
			bol = rptUtilsBean.copyToFile(path + "/"
					+ strScriptName + "/dump/" + strFlowName + "/index",
					path + "/" + strScriptName
							+ "/" + INDEX_BAK);
			if (!bol) {
				debugLog(className, "creBakFiles", "", "",
						"Error in creating .pagesList.html.bak file");
			}

			// pagesList.html is copied to PAGES_LIST_BAK, which modifyDumpHeaderFile reads when
			// there is no Snapshots directory.
			bol = rptUtilsBean.copyToFile((path + "/" + strScriptName + "/dump/"
					+ strFlowName + "/pagesList.html"), path + "/" + strScriptName + "/" + PAGES_LIST_BAK);

			if (!bol) {
				debugLog(className, "creBakFiles", "", "",
						"Error in creating .pagesList.html.bak file");
			}
		} catch (Exception e) {
			// Any exception while building the names or paths ends the process with -1.
			System.out.println("Error in creating backup files");
			System.exit(-1);
		}
	}

	/********************************************************************************************************************
	 * Method Name : rollback()
	 * @param Args numExitVal
	 * Synopsis : rollback the changes in case of failure.
	 *******************************************************************************************************************/

	public void rollback(int numExitVal) {
		debugLog(className, "rollback", "", "", "Method called. Script Name = "
				+ ProSubScriptPath + ", numExitVal = " + numExitVal);
		try {
			// Finds the flow name again from the original page, then copies the three backups over
			// the live files. The flow backup always goes to a .c file, and numExitVal is only
			// logged.
			String strFlowName = new ScriptFlowUtils(projName, subprojName,
					scriptName, "", "", strPgName, errMsg, false).getFlowNameByPage();
			// Paths are built from strScriptPath and ProSubScriptPath, which in main are the same
			// values passed to creBakFiles.
			rptUtilsBean.copyToFile(strScriptPath + "/" + ProSubScriptPath
					+ "/" + FLOW_BAK, strScriptPath + "/"
					+ ProSubScriptPath + "/" + strFlowName + ".c");
			rptUtilsBean.copyToFile(strScriptPath + "/" + ProSubScriptPath
					+ "/" + INDEX_BAK, strScriptPath + "/"
					+ ProSubScriptPath + "/dump/"
					+ strFlowName + "/index");
			rptUtilsBean.copyToFile(strScriptPath + "/" + ProSubScriptPath
					+ "/" + PAGES_LIST_BAK, strScriptPath + "/"
					+ ProSubScriptPath + "/dump/"
					+ strFlowName + "/pagesList.html");
		} catch (Exception e) {
			System.out.println("Error in rollback");
			System.exit(-1);
		}
	}

	/*******************************************************************************************************************
	 * Method Name : delBakFile()
	 * @param args strScriptName, absolutepath of script
	 * Synopsis : it deletes the flow back up file
	 ******************************************************************************************************************/

	public boolean delBakFile(String strScriptName, String strPath) {
		debugLog(className, "delBakFile", "", "",
				"Method called. Script Name = " + strScriptName);

		try {
			// Removes any flow backup left from an earlier run before new backups are made. The
			// delete result is not checked, so this returns true unless an exception is thrown.
			File f = new File(strPath + "/" + strScriptName
					+ "/" + FLOW_BAK);
			f.delete();
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/*******************************************************************************************************************
	 * Method Name : modifyFiles()
	 * @param Args strScriptName, strPath, pagename of page; absolute path of script
	 * Synopsis : modify flow file, index file, pageslist.html etc files
	 *******************************************************************************************************************/

	public void modifyFiles(String strScriptName, String strPath,
			String strPageName) {
		debugLog(className, "modifyFiles", "", "", "Method called. Script Name = "
				+ strScriptName + ",  pageName = " + strPageName);
		// flowName must be set here first, because modifyIndexFile, modifyDumpHeaderFile,
		// modifyPagesListFile and renamePageFiles all build paths from it.
		extractScriptProjectSubProject(strScriptName);
		flowName = new ScriptFlowUtils(projName, subprojName, scriptName, "", "",
				strPageName, errMsg, false).getFlowNameByPage();
		
		int result = 0;
		delBakFile(strScriptName, strPath);

		// Backups are made before the flow is rewritten, because modifyFlowFile and
		// modifyIndexFile read the backup copies rather than the live files.
		creBakFiles(strScriptName, strPath);

		result = modifyFlowFile(strScriptName, strPageName, strPath);
		// Only a failed flow rewrite is fatal: the backups are restored and the process exits with
		// -1.
		if (result != 0) {
			rollback(result);
			System.exit(-1);
		}
		
		File indexFile = new File(strPath + "/" + strScriptName
				+ "/dump/" + flowName + "/index");
		
		// If Index file found then only modify the file.
		if (indexFile.exists()) {
			debugLog(className, "modifyFiles", "", "", "File dump/"
					+ flowName + "/index found");
			// cal modify index file
			result = modifyIndexFile(strScriptName, strPath, strPageName);

			if (result != 0) {
				debugLog(className, "modifyFiles", "", "", "File dump/"
						+ flowName
						+ "/index can not be modified.");
			}
		} else {
			debugLog(className, "modifyFiles", "", "", "File dump/"
					+ flowName
					+ "/index can not be found.");
		}

		File treePath = new File(strPath + "/" + strScriptName + "/.tree.path");
		if (treePath.exists()) {
			debugLog(className, "modifyFiles", "", "", "File .tree.path exist");
			isTreePathExist = true;
		} else {
			isTreePathExist = false;
		}

		// Only a result equal to "Success", ignoring case, counts as success; anything else prints
		// a warning and the run continues.
		String isSuccess = ScriptUrlBean.splitPage(flowName, strScriptName, strPageName, newPageName, startEmbURLNum);

		if (isSuccess.equalsIgnoreCase("Success")) {
			System.out
					.println("Updating UrlInfo.list file in dump file is successful.");
		} else {
			System.out
					.println("Warning: Error in updaing UrlInfo.list file in dump file");
		}

		File pagesHTML = new File(strPath + "/" + strScriptName
				+ "/dump/" + flowName + "/pagesList.html");
		// The header and pagesList steps run only when pagesList.html exists, and each one
		// overwrites result.
		if (pagesHTML.exists()) {

			// cal to modify header file
			result = modifyDumpHeaderFile(strScriptName, strPageName);
			if (result != 0) {
				debugLog(className, "modifyDumpHeaderFile", "", "",
						"File dump/header can not be modified.");
			}

			// cal modify pagesList.html file
			result = modifyPagesListFile();

			if (result != 0) {
				debugLog(className, "modifyFiles", "", "", "File dump/"
						+ flowName
						+ "/pagesList.html can not be modified.");
			}
		} else {
			debugLog(className, "modifyFiles", "", "", "File dump/"
					+ flowName
					+ "/pagesList.html can not be found.");
		}
		// The dump file name, host and root path come from static fields of ScriptUtilsBean.
		String dumpFileName = rptUtilsBean.decode(ScriptUtilsBean.dumpFileName);
		String HOSTNAME = ScriptUtilsBean.getParsedPath(ScriptUtilsBean.hostName, true);
		String rootPath = ScriptUtilsBean.rootPath;
		
		
		debugLog(className, "modifyFiles", "", "", "HOSTNAME " + HOSTNAME
				+ ", dumpFileName " + dumpFileName + ", rootPath " + rootPath);
		ScriptParseMainFile scriptParseMainFile = new ScriptParseMainFile(strPath + "/" + strScriptName + "/dump/" + flowName, dumpFileName, HOSTNAME, "", rootPath);
		
		/*
		 * Now finally update the urls of all embedded urls in main url
		 * dump file
		 */
		if (!scriptParseMainFile.updateUrlOfEmbeddedUrlsOfMainURLDumpFile()) {
			System.out
					.println("Warning: Error in updaing embedded urls in dump file "
							+ dumpFileName);
		}
		
		if (isTreePathExist) {
			ScriptPageUtility scriptPageUtility = new ScriptPageUtility(
					debugFlag);
			scriptPageUtility.modifySplitRunLogicFile(strPath + "/" + strScriptName,
					strPageName, newPageName);
		}

		// result holds the value of the last step that ran; the success line is skipped only when
		// it is -1, and the exit status is 0 either way.
		if (result != -1) {
			System.out.println("Page(s) of script " + strScriptName
					+ " have been splited .");
		}
		System.exit(0);
	}

	/*******************************************************************************************************************
	 * Method Name : modifyFlowFile()
	 * @param args scriptName, strPageName, dirPath
	 * Synopsis : it modifies the flow file in order to split the page according to given page name and embedded url number 
	 *******************************************************************************************************************/

	public int modifyFlowFile(String strScriptName, String strPageName,
			String strPath) {
		Vector vecFlowData = new Vector();
		int flag = 0;
		String strFlowName = " ";
		String strLine = null;
		int countEmbeddedUrlFromFlowFile = -1;
		try {
			extractScriptProjectSubProject(strScriptName);
			ScriptFlowUtils scriptFlowUtils = new ScriptFlowUtils(projName, subprojName,
					scriptName, "", "", strPageName, errMsg, false);
			strFlowName = scriptFlowUtils.getFlowNameByPage();
			String scriptType = scriptFlowUtils.getScriptType();

			// Built from the backup copy, so the output reflects the flow as it was before this
			// run.
			Vector<String> vecOldFlowData = readFile(strPath + "/" + strScriptName + "/"
					+ FLOW_BAK);

			// For example, if the page has three embedded URLs and -i is 4, the count 3 is below
			// 4, so -1 is returned and modifyFiles rolls back.
			countEmbeddedUrlFromFlowFile = countEmbeddedUrlFromFlowFile(
					vecOldFlowData, strPageName);
			if ((countEmbeddedUrlFromFlowFile < startEmbURLNum)
					|| (countEmbeddedUrlFromFlowFile == 0)) {
				System.out.println("Page " + strPageName
						+ " does not have given specific embedded Url. Please select any other URL/Page.");
				return -1;
			}
			// Copy the flow file lines, splitting the given page where it is found
			for (int i = 0; i < vecOldFlowData.size(); i++) {

				// Each old line is copied first, so the page's own ns_web_url line stays in place
				// as the original page's call.
				strLine = vecOldFlowData.get(i).toString();

				vecFlowData.add(strLine + "\n");
				// The page call is matched with or without a space before the parenthesis.
				if (strLine.contains("ns_web_url (\"" + strPageName + "\",")
						|| strLine.contains("ns_web_url(\"" + strPageName
								+ "\",")) {
					flag = 1;
					// The helper reads the page's body and returns the index of the last line it
					// read. The loop continues from there, so those lines are not copied again.
					i = createEmbURL2MainURLInFlowFile(vecFlowData, vecOldFlowData,
							i, scriptType);
					
					// With -i 1 the main URL keeps no embedded URLs: the helper replaced
					// INLINE_URLS with ");", and cutting at the last comma drops that comma and
					// the ");" so the closing line is added below.
					if (startEmbURLNum == 1) {
						vecFlowData.add(dataLine.substring(0,
								dataLine.lastIndexOf(","))
								+ "\n");

						// Script type "c" gets plain calls with the default indent; other types
						// get nsApi calls assigned to status with indent 4.
						if(scriptType.equalsIgnoreCase("c") ){
							vecFlowData.add(ScriptFlowUtils.appendIndent() + ");"
									+ "\n");
							vecFlowData.add("\n" + ScriptFlowUtils.appendIndent()
									+ "ns_page_think_time(0);" + "\n");
						} else{
							vecFlowData.add(ScriptFlowUtils.appendIndent(4) + ");"
									+ "\n");
							vecFlowData.add("\n" + ScriptFlowUtils.appendIndent(4)
									+ "status = nsApi.ns_page_think_time(0);" + "\n");
						}
					} else {
						// For -i above 1, dataLine already ends with the END_INLINE of the
						// embedded URL just before the chosen one, with its comma removed, so only
						// the closing ");" is needed.
						vecFlowData.add(dataLine + "\n");
						
						// This branch checks for "java", so any type other than java gets the
						// plain C form here.
						if(scriptType.equalsIgnoreCase("java")){
							vecFlowData.add(ScriptFlowUtils.appendIndent(4) + ");"
									+ "\n");
							vecFlowData.add("\n" + ScriptFlowUtils.appendIndent(4)
									+ "status = nsApi.ns_page_think_time(0);" + "\n");
						} else{
							vecFlowData.add(ScriptFlowUtils.appendIndent() + ");"
									+ "\n");
							vecFlowData.add("\n" + ScriptFlowUtils.appendIndent()
									+ "ns_page_think_time(0);" + "\n");
						}
					}

					// Opens the new page's call; the chosen embedded URL's arguments follow.
					if(scriptType.equalsIgnoreCase("c") ){
						vecFlowData.add("\n" + ScriptFlowUtils.appendIndent()
								+ "ns_web_url(\"" + newPageName + "\"," + "\n");
					} else{
						vecFlowData.add("\n" + ScriptFlowUtils.appendIndent(4)
								+ "status = nsApi.ns_web_url(\"" + newPageName + "\"," + "\n");
					}
					String[] tempURL = spiltEmbedUrl.trim().split("\",");
					for (int j = 0; j < tempURL.length - 1; j++) {
						if (tempURL[j].contains("URL=")) {
							// Takes the text after the first '=' as the URL. A value that is not
							// an absolute URL throws MalformedURLException, and the catch below
							// returns -1.
							Url = tempURL[j].substring(
									tempURL[j].indexOf("=") + 1,
									tempURL[j].length());
							setNewPageUrl(new URL(Url));
						}
						if (tempURL[j].contains("METHOD=")) {
							method = tempURL[j].substring(
									tempURL[j].indexOf("=") + 1,
									tempURL[j].length());
						}
						// The last argument of the last URL gets no trailing comma
						if (startEmbURLNum == countEmbeddedUrlFromFlowFile
								&& j == tempURL.length - 2
								&& nameValuePairBuffer.toString().equals("")
								&& multiPartStrBuf.toString().equals("")) {
							vecFlowData.add((scriptType.equalsIgnoreCase("java")? 
										ScriptFlowUtils.appendIndent(indent * 2):
										ScriptFlowUtils.appendIndent(indent))
										+ tempURL[j].trim() + "\"" + "\n");
						} else {
							vecFlowData.add((scriptType.equalsIgnoreCase("java")? 
										ScriptFlowUtils.appendIndent(indent * 2):
										ScriptFlowUtils.appendIndent(indent))
										+ tempURL[j].trim() + "\"," + "\n");
						}
					}
					
					// Each buffer gets a trailing comma unless the chosen URL was the page's last
					// embedded URL, because in that case nothing follows it in the argument list.
					if (!nameValuePairBuffer.toString().equals("")) {
						if (startEmbURLNum == countEmbeddedUrlFromFlowFile) {
							
							vecFlowData.add(nameValuePairBuffer.toString()
									+ "\n");
						} else {
							
							vecFlowData.add(nameValuePairBuffer.toString()
									+ ",\n");
						}
					}
					if (!bodyBuffer.toString().equals("")) {
						if (startEmbURLNum == countEmbeddedUrlFromFlowFile) {
							vecFlowData.add(bodyBuffer.toString() + "\n");
						} else {
							vecFlowData.add(bodyBuffer.toString() + ","
									+ "\n");
						}
					}
					if (!multiPartStrBuf.toString().equals("")) {

						if (startEmbURLNum == countEmbeddedUrlFromFlowFile) {
							vecFlowData.add(multiPartStrBuf.toString()
									+ "\n");
						} else {
							vecFlowData.add(multiPartStrBuf.toString()
									+ "," + "\n");
						}
					}
					// If the chosen URL was the last one, the helper put only the closing ");"
					// line into splitPgEmbedUrl, so this takes the else branch and just closes the
					// call. Otherwise the new page gets INLINE_URLS and the remaining inline
					// lines, which end with the original ");".
					if (!splitPgEmbedUrl.equals(null)
							&& !splitPgEmbedUrl.trim().equals(");")
							&& !splitPgEmbedUrl.equals("")) {
						vecFlowData.add((scriptType.equalsIgnoreCase("java")? 
								ScriptFlowUtils.appendIndent(indent * 2):
									ScriptFlowUtils.appendIndent(indent))
									+ "INLINE_URLS," + "\n");
						vecFlowData.add(splitPgEmbedUrl);
					} else {
						vecFlowData.add((scriptType.equalsIgnoreCase("java")? 
								ScriptFlowUtils.appendIndent(4):
									ScriptFlowUtils.appendIndent())
								+ ");" + "\n");
					}
					// A helper failure is detected only after its output was appended, but -1 is
					// returned before anything is written.
					if (i == -1) {
						return -1;
					}
				}
			}
			if (flag == 0) {
				System.out.println("Page not found in " + strFlowName
						+ "file.");
				return -1;
			} else {
				// Adds the extension only if the flow name does not already contain it; the value
				// returned by writeToFile becomes this method's result.
				if(!strFlowName.contains("."+scriptType.toLowerCase())){
					strFlowName = strFlowName+"."+scriptType.toLowerCase();
				}
				return scriptFlowUtils.writeToFile( vecFlowData,
						strPath + "/" + strScriptName, strFlowName);
			}

		} catch (Exception e) {
			System.out.println("Error in modifying " + strFlowName + "file");
			e.printStackTrace();
			return -1;
		}

	}

	/**
	 * Counts END_INLINE lines between the page's ns_web_url line and the next ns_web_url line. For
	 * a page whose three embedded URLs each end with END_INLINE, it returns 3.
	 */
	private int countEmbeddedUrlFromFlowFile(Vector<String> vecFlowData,
			String strPageName) {
		int countEmbURL = 0;
		int j = 0, k = 0;
		for (j = 0; j < vecFlowData.size(); j++) {

			// The closing quote right after the name means a longer page name that starts with the
			// same text does not match.
			if (vecFlowData
					.get(j)
					.toString()
					.trim()
					.contains("ns_web_url (\"" + strPageName + "\"")
					|| vecFlowData.get(j).toString().trim()
							.contains("ns_web_url(\"" + strPageName + "\"")) {
				for (k = j + 1; k < vecFlowData.size()
						&& !vecFlowData.get(k).toString().trim()
								.contains("ns_web_url (\"")
						&& !vecFlowData.get(k).toString().trim()
								.contains("ns_web_url(\""); k++) {

					if (vecFlowData.get(k).toString().trim()
							.contains("END_INLINE"))
						countEmbURL++;
				}
			}
		}
		return countEmbURL;
	}

	/*******************************************************************************************************************
	 * Method Name : modifyIndexFile()
	 * @param Args scriptName, absolute directory path of script, strPageName
	 * Synopsis : modify index file
	 *****************************************************************************************************************/
	public int modifyIndexFile(String strScriptName, String dirPath,
			String strPageName) {
		debugLog(className, "modifyIndexFile", "", "", "Method Start. ScriptName = "
				+ strScriptName + ", strPageName = " + strPageName);
		try {
			String urlStr = "", str = "";
			boolean isNSApiSixField = false;
			String[] arr = null;
			Vector outFile = new Vector();
			// Reads the index backup, so page numbers are taken from the state before this run.
			BufferedReader br = new BufferedReader(new FileReader(dirPath + "/"
					+ strScriptName + "/" + INDEX_BAK));
			int flag = 0;
			while ((str = br.readLine()) != null) {
				// Fields are comma-separated: field 0 is a number, field 1 a page name, and field
				// 2 is checked for a leading '/'.
				arr = str.split(",");
				// Once any line has five fields, the flag stays true for the rest of the file and
				// is passed to every later getIndexStrFromUrl call.
				if (arr.length == 5) {
					isNSApiSixField = true;
				}
				// Only the first line for the page counts. It is kept, and a line for the new page
				// with the next number is built from newPageUrl and inserted after it.
				if (flag == 0 && arr[1].trim().equals(strPageName)) {
					debugLog(className, "modifyIndexFile", "", "", "Page = "
							+ strPageName + " found in line = " + str);
					flag = 1;
					outFile.addElement(str + "\n");
					int intValue = Integer.parseInt(arr[0]);
					urlStr = ScriptUtilsBean.getIndexStrFromUrl(getNewPageUrl(), intValue + 1,
							newPageName, isNSApiSixField,
							strScriptName, strPageName, startEmbURLNum, flowName);
					outFile.addElement(urlStr + "\n");

				} else if (flag != 0) {
					// Lines after the insert whose third field starts with '/' get their number
					// increased by one, so "7,Login,/login,..." becomes "8,Login,/login,...".
					// replaceFirst changes the first match of the old number, which is the leading
					// field.
					if (arr[2].trim().startsWith("/")) {
						int intValue = Integer.parseInt(arr[0]);
						intValue = intValue + 1;
						debugLog(className, "modifyIndexFile", "", "", "Going to replace = "
								+ intValue + 1 + "| with = " + intValue
								+ "| in line  = " + str);

						str = str.replaceFirst(arr[0] + "", intValue + "");
					}
					outFile.addElement(str + "\n");
				} else {
					outFile.addElement(str + "\n");
				}
			}
			br.close();
			// Returns 1 if the page is absent, -1 on exceptions, and the writeToFile status
			// otherwise; modifyFiles only logs a non-zero value.
			if (flag == 0) {
				System.out.println("Page " + strPageName
						+ " not found in index file.");
				return 1;
			} else {
				ScriptFlowUtils flowUtils = new ScriptFlowUtils(new StringBuffer());
				return flowUtils.writeToFile(outFile, dirPath + "/" + strScriptName,
						"/dump/" + flowName + "/index");
			}

		} catch (FileNotFoundException e) {
			System.out.println("Error in modifying index file - file not found");
			return -1;
		} catch (Exception e) {
			System.out.println("Error in modifying index file");
			e.printStackTrace();
			return -1;
		}
	}

	/*******************************************************************************************************************
	 * Method Name : modifyDumpHeaderFile()
	 * @param Args scriptName, strPageName
	 * Synopsis : finds the page index and renames the dump header files from it
	 ******************************************************************************************************************/

	public int modifyDumpHeaderFile(String strScriptName, String strPageName) {
		debugLog(className, "modifyDumpHeaderFile", "", "", "Method Start. ScriptName = ");
		try {
			String str = "";
			int index = 1;
			int intCreateIndex = -1;
			boolean flag = false;
			// Without a Snapshots directory the page position comes from rows of the pagesList
			// backup; with one, it comes from url_info.list.
			if (!(new File(strScriptPath + "/" + strScriptName + "/dump/"
					+ flowName + "/" + "Snapshots").exists())) {
				BufferedReader br = new BufferedReader(new FileReader(
						strScriptPath + "/" + strScriptName
								+ "/" + PAGES_LIST_BAK));
				while ((str = br.readLine()) != null) {
					// index starts at 1 and grows on every row until the page is found, so it ends
					// at the row position plus 1. For a page in the third row, index is 4, which
					// is the header slot for the new page.
					if (str.trim().startsWith("<td valign =\" middle\"")) {
						if (flag == false) {
							index = index + 1;
							if (str.indexOf(">" + strPageName + "<") != -1) {
								debugLog(className, "modifyDumpHeaderFile", "", "", "Page = "
										+ strPageName
										+ " found in line = " + str);
								flag = true;
								intCreateIndex = index;
							}
						}
					}
				}
				br.close();
			} else {
				intCreateIndex = ScriptUrlBean.getIndexOfPageFormUrlInfoList(strScriptPath
						+ "/" + strScriptName + "/dump/" + flowName + "/"
						+ "url_info.list", strPageName);
				if (intCreateIndex != -1) {
					// The index from url_info.list is turned into the new page's slot the same
					// way, by adding 1.
					index = intCreateIndex + 1;
					flag = true;
				}
			}
			if (flag == false) {
				System.out.println("Page not found in header file.");
				return 1;
			} else {
				// Returns 0 if the header files were shifted and split, otherwise -1.
				return renamePageFiles(index) ? 0 : -1;
			}

		} catch (FileNotFoundException e) {
			System.out.println("Error in modifying header file - file not found");
			return -1;
		} catch (Exception e) {
			System.out.println("Error in modifying header file");
			System.out.println(e);
			return -1;
		}
	}

	/*******************************************************************************************************************
	 * Method Name : modifyPagesListFile()
	 * @param no parms
	 * Synopsis : modify pageslist.html file 
	 *******************************************************************************************************************/

	public int modifyPagesListFile() {
		debugLog(className, "modifyPagesListFile", "", "", "Method Start. ScriptName = ");
		debugLog(className, "modifyPagesListFile", "", "", "path " + strScriptPath + "/"
				+ ProSubScriptPath + "/dump/" + flowName + " scriptName "
				+ ProSubScriptPath);
		try {
			boolean res = false;
			// Regenerates the whole pagesList page from the dump directory rather than editing the
			// backup.
			ScriptPagesHtml scriptPagesHtml = new ScriptPagesHtml(strScriptPath + "/"
					+ ProSubScriptPath + "/dump/" + flowName,
					ProSubScriptPath);

			// Without a Snapshots directory the plain page writer is used, otherwise the browser
			// variant; returns 0, 1 if writing fails, or -1 on an exception.
			if (!(new File(strScriptPath + "/" + ProSubScriptPath + "/dump/"
					+ flowName + "/" + "Snapshots").exists())) {
				res = scriptPagesHtml.writeDataToPage();
			} else {
				res = scriptPagesHtml.writeDataToNsBrowserPage();
			}
			if (res) {
				return 0;
			} else {
				debugLog(className, "modifyPagesListFile", "", "",
						"dump/Page.html file can not be created");
				return 1;
			}

		} catch (Exception e) {
			System.out.println("Error in modifying pagesList.html file");
			System.out.println(e);
			return -1;
		}
	}

	private boolean renamePageFiles(int index) {
		debugLog(className, "renamePageFiles", "", "", "Method called. index " + index);
		boolean flag = false;
		File folder = new File(strScriptPath + "/" + ProSubScriptPath
				+ "/dump/" + flowName + "/headers/");
		if (!folder.exists()) {
			System.out.println("Script - '" + ProSubScriptPath + "/dump/"
					+ flowName + "/headers/" + "' not exist.");
			return false;
		} else {
			// The entry count in headers/ is used as the highest page number. Each page_i.txt from
			// that number down to index must exist, or the method stops with false.
			int totalPages = folder.list().length;
			// Renames run from the top down so no file overwrites one not yet moved. With 5 files
			// and index 3, page_5 becomes page_6, then 4 becomes 5, then 3 becomes 4, leaving slot
			// 3 for genIndexPage.
			for (int i = totalPages; i >= index; i--) {
				File f = new File(strScriptPath + "/" + ProSubScriptPath
						+ "/dump/" + flowName + "/headers/" + "page_" + i
						+ ".txt");
				if (!f.exists()) {
					System.out.println("Script - '" + ProSubScriptPath
							+ "/dump/" + flowName + "/headers/" + "page_" + i
							+ ".txt" + "' not exist.");
					return false;
				} else {
					int newIndex = i + 1;
					debugLog(className, "renamePageFiles", "", "", "Going to rename "
							+ strScriptPath + "/"
							+ ProSubScriptPath + "/dump/"
							+ flowName + "/headers/" + "page_" + i + ".txt"
							+ " by " + strScriptPath + "/"
							+ ProSubScriptPath + "/dump/"
							+ flowName + "/headers/" + "page_" + newIndex
							+ ".txt");
					flag = f.renameTo(new File(strScriptPath + "/"
							+ ProSubScriptPath + "/dump/" + flowName
							+ "/headers/" + "page_" + newIndex + ".txt"));
					if (!flag) {
						debugLog(className, "renamePageFiles", "", "", "File cannot be renamed to /headers/page_"
								+ newIndex + ".txt");
						return false;
					} else {
						debugLog(className, "renamePageFiles", "", "", "File renamed to /headers/page_"
								+ newIndex + ".txt");
					}
				}
			}
			if (genIndexPage(index)) {
				debugLog(className, "renamePageFiles", "", "", "header file generated for index = "
						+ index);
				return true;
			} else {
				return false;
			}

		}

	}

	private boolean genIndexPage(int index) {
		try {
			// page_(index-1) is the original page's header file, and page_index is the freed slot
			// for the new page.
			File prefileheader = new File(strScriptPath + "/"
					+ ProSubScriptPath + "/dump/" + flowName + "/headers/"
					+ "page_" + (index - 1) + ".txt");
			File curfileheader = new File(strScriptPath + "/"
					+ ProSubScriptPath + "/dump/" + flowName + "/headers/"
					+ "page_" + index + ".txt");
			StringBuilder newdata = new StringBuilder();
			StringBuilder curdata = new StringBuilder();
			String strLine = null;
			FileOutputStream fout = null;
			PrintStream pOut = null;
			if (!prefileheader.exists()) // if previous to embeded file is not
			// exist
			{
				System.out.println(prefileheader.getName()
						+ "does not exist.");
				return false;
			}
			BufferedReader breader = new BufferedReader(new FileReader(
					prefileheader));
			// Counting starts at -1, so the first "--Request" block, the main URL, is 0 and the
			// k-th embedded URL is k. With -i 2, blocks 0 and 1 stay in the previous file and
			// blocks 2 onward move to the new one; lines before the first block also stay.
			int i = -1;
			while ((strLine = breader.readLine()) != null) {
				if (strLine.startsWith("--Request")) {
					i = i + 1;
				}
				if (startEmbURLNum > i) {
					newdata.append(strLine + "\n");
				} else {
					curdata.append(strLine + "\n");
				}

			}
			breader.close();

			/* write previous data information in preivious header_file */
			fout = new FileOutputStream(prefileheader);
			pOut = new PrintStream(fout);
			pOut.print(newdata.toString());
			pOut.close();
			fout.close();

			// write cur url information in cur file.

			if (!curfileheader.exists()) {
				curfileheader.createNewFile();
			}
			fout = new FileOutputStream(curfileheader);
			pOut = new PrintStream(fout);
			pOut.print(curdata.toString());

			pOut.close();
			fout.close();
			return true;
		} catch (Exception e) {
			debugLog(className, "genIndexPage", "", "", "Exception in copying previous data"
					+ e);
			System.out.println("Error in creating new Header page file.");
			return false;
		}

	}

	/**
	 * This method returns
	 * Http method + " " + Url Path + " " + Http version
	 */
	public String getRequestLine() {
		String requestLine = "";
		String Method = getMethod();

		String fileName = this.getNewPageUrl().getFile();
		requestLine = Method + " " + fileName + " HTTP/1.1";

		return requestLine;
	}

	/*******************************************************************************************************************
	 * Method Name : createEmbURL2MainURLInFlowFile()
	 * @param Args arrFlowData, arrOldFlowData, index, scripttype
	 * Synopsis : reads the page starting at index; collects the main url up to the given embedded url in dataLine,
	 *            the given embedded url in spiltEmbedUrl and the body buffers, and the following embedded urls
	 *            in splitPgEmbedUrl. Returns the index of the last line read, or -1 on error.
	 ******************************************************************************************************************/

	private int createEmbURL2MainURLInFlowFile(Vector<String> arrFlowData,
			Vector<String> arrOldFlowData, int index, String scriptType) {
		debugLog(className, "createEmbURL2MainURLInFlowFile", "", "", "Method called. index"
				+ index);
		try {
			// i is the return value; it ends as the index of the line where the embedded URL scan
			// stopped.
			int i = 0;

			boolean blnBlockCmnt = false;
			boolean blnBody = false;
			boolean blnItemData = false;
			boolean blnMultiPart = false;

			String str = "";
			new ScriptFlowUtils();
			// Number of the embedded URL being read, starting at 1 and moved forward at each
			// END_INLINE of the current block.
			int numInlineCount = 1;
			boolean blnEmbEnd = false;

			// Scans from the line after the page's ns_web_url and returns as soon as the next main
			// URL starts.
			for (int j = index + 1; j < arrOldFlowData.size(); j++) {
				if (arrOldFlowData.get(j).toString().contains("ns_web_url (\"")
						|| arrOldFlowData.get(j).toString()
								.contains("ns_web_url(\"")) {
					// Next main url reached
					return i;
				}

				// Until INLINE_URLS is seen, lines are main URL arguments for dataLine. With -i 1
				// the INLINE_URLS line is turned into ");" because the main URL keeps no embedded
				// URLs.
				if (!blnEmbEnd) {
					if (startEmbURLNum == 1) {
						if (arrOldFlowData.get(j).toString()
								.contains("INLINE_URLS,")) {

							dataLine += ScriptFlowUtils.appendIndent() + arrOldFlowData.get(j).toString()
									.trim().replace("INLINE_URLS,", ");");
						} else {

							dataLine += arrOldFlowData.get(j).toString() + "\n";
						}
					} else {
						dataLine += arrOldFlowData.get(j).toString() + "\n";
					}
				}
				// The inner loop reads the embedded URLs and stops at the ");" line that closes
				// the call; the outer loop then only looks for the next main URL.
				if (arrOldFlowData.get(j).toString().contains("INLINE_URLS,")) {
					blnEmbEnd = true;
					for (i = j + 1; i < arrOldFlowData.size(); i++) {
						str = arrOldFlowData.get(i).toString();

						// Embedded URLs before the chosen one stay in the main URL. The END_INLINE
						// of the one just before it loses its comma, making it the last argument.
						// With -i 3, URLs 1 and 2 are copied, and URL 2's END_INLINE is cut
						// because 2 + 1 equals 3.
						if (numInlineCount < startEmbURLNum) {

							if (!str.contains("END_INLINE,")
									&& !str.contains("END_INLINE")) {
								dataLine += str + "\n";
							} else {

								if ((numInlineCount + 1) == startEmbURLNum) {
									if (str.contains("END_INLINE,")) {
										str = str.substring(0,
												str.lastIndexOf(","));
										dataLine += str;
									} else {
										dataLine += str + "\n";
									}
								} else {
									dataLine += str + "\n";
								}
								numInlineCount++;
							}
						} else if (numInlineCount == startEmbURLNum) {
							// In the chosen URL, line comments and blank lines are dropped, except
							// blank lines inside a multipart body.
							if ((str.trim().startsWith("//") || str.trim().equals(
									""))
									&& !blnMultiPart) {
								continue;
							}
							if (str.trim().startsWith("/*")) {
								blnBlockCmnt = true;
								continue;
							}
							if (blnBlockCmnt && !(str.trim().endsWith("*/"))) {
								continue;
							} else if (blnBlockCmnt
									&& str.trim().endsWith("*/")) {
								blnBlockCmnt = false;
								continue;
							}
							// A URL line that also holds END_INLINE finishes the chosen URL in one
							// line.
							if (str.contains("\"URL")
									&& (str.contains("END_INLINE,") || str
											.contains("END_INLINE"))) {
								spiltEmbedUrl += str;
								numInlineCount++;
							} else if (str.contains("\"BODY")
									|| str.contains("\"Body")) {
								blnBody = true;
								str = str.substring(0, str.lastIndexOf(","));
								bodyBuffer.append((scriptType.equalsIgnoreCase("java")? 
										ScriptFlowUtils.appendIndent(8):
											ScriptFlowUtils.appendIndent(4))
										+ str.trim());
							} else if (str.contains("MULTIPART_BODY_END")) {
								str = str.substring(0, str.indexOf(","));
								multiPartStrBuf.append(str);
								blnMultiPart = false;
							} else if (str.contains("MULTIPART_BODY_BEGIN")
									|| blnMultiPart) {
								multiPartStrBuf.append(str + "\n");
								blnMultiPart = true;
							} else if (str.contains("ITEMDATA_END,") || str
									.contains("BODY_END,")) {
								str = str.substring(0, str.indexOf(","));
								nameValuePairBuffer.append((scriptType.equalsIgnoreCase("java")? 
													ScriptFlowUtils.appendIndent(2*4):
														ScriptFlowUtils.appendIndent(4))
										+ str.trim());
								blnItemData = false;
							} else if ((str.contains("ITEMDATA,") || str
									.contains("BODY_BEGIN,"))
									|| blnItemData) {

								if ((str.contains("ITEMDATA,") || str
										.contains("BODY_BEGIN,"))) {
									nameValuePairBuffer.append((scriptType.equalsIgnoreCase("java")?
														ScriptFlowUtils.appendIndent(2 * 4):
															ScriptFlowUtils.appendIndent(4) )
											+ str.trim() + "\n");
								} else {
									nameValuePairBuffer.append((scriptType.equalsIgnoreCase("java")?
											ScriptFlowUtils.appendIndent(3 * 4):
												ScriptFlowUtils.appendIndent(2 * 4))
											+ str.trim() + "\n");
								}
								blnItemData = true;
							} else if (blnBody && !str.trim().equals("END_INLINE,") &&
									 !str.trim().equals("END_INLINE")) {
								blnBody = true;
								bodyBuffer.append(str + "\n");
							} else if (blnBody && (str.trim().equals("END_INLINE,") || str.trim().equals("END_INLINE"))) {
								blnBody = false;
								spiltEmbedUrl = spiltEmbedUrl + "\n" + str;
								numInlineCount++;
							} else if (str.contains("END_INLINE,")
									&& str.contains("END_INLINE")) {
								spiltEmbedUrl = spiltEmbedUrl + str.trim();
								numInlineCount++;
							} else if (!str.contains("\"BODY")
									&& !str.contains("ITEMDATA,")
									&& !str.contains("END_INLINE,")
									&& !str.contains("END_INLINE")) {
								spiltEmbedUrl = spiltEmbedUrl + str.trim();
							}
						} else if (numInlineCount > startEmbURLNum) {
							System.out.println("the countemburl and startemburl is = " + numInlineCount + "  " + startEmbURLNum);
							splitPgEmbedUrl = splitPgEmbedUrl + str + "\n";
						}
						// The ");" line closes the page's call and ends the embedded URL scan.
						if (str.trim().equals(");")) {
							break;
						}
					}

				}
			}

			return i;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * This method closes the file stream.
	 * 
	 * @param fs
	 * @return true if the stream is closed successfully else returns false.
	 */

	public boolean closeFIS(FileInputStream fs) {
		try {
			// Returns false instead of throwing if closing fails.
			fs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	private void createBakFileNames() {
		// With the default user "netstorm" the flow backup becomes ".netstorm.script.flow.bak" in
		// the script directory, so each -u user has separate backup names.
		FLOW_BAK = "." + userName + ".script.flow.bak";
		INDEX_BAK = "." + userName + ".script.index.bak";
		PAGES_LIST_BAK = "." + userName + ".script.pageList.bak";
	}

	public static void main(String[] args) {
		SplitPageForCType obj = new SplitPageForCType();
		// The order matters: options fill the fields, the backup names depend on userName, and
		// validation sets the names used by modifyFiles, which ends the process itself.
		if (!obj.parseOption(args)) {
			System.exit(-1);
		}
		obj.createBakFileNames();

		if (obj.isValidArgs()) {
			obj.modifyFiles(obj.ProSubScriptPath, obj.strScriptPath,
					obj.strPgName);
		} else {
			System.exit(-1);
		}

	}

	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @param method
	 *            the method to set
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * @return the requestType
	 */
	public String getRequestType() {
		return requestType;
	}

	/**
	 * @param requestType
	 *            the requestType to set
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

}
