/*
 * Copies named pages from one script's flow file into a chosen flow of another script, optionally
 * renaming them, then brings the matching dump data across. main parses the options, builds backup
 * file names, and validates that the source pages exist and the new names are free. modifyFiles
 * then backs up the destination flow and index, rewrites the flow, copies request body files,
 * creates dumps and url info entries, and updates the index or header files and the pages list.
 * Instance fields carry all shared state: the parsed paths, two page name vectors paired by
 * position, a page-to-flow-utility map, collected index lines and body files, and one reader
 * reused by the file-reading methods. isValidArgs must run before modifyFiles, because it builds
 * the map and the destination utility object that every later step uses.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

/**
 * Holds all state for a single run of the tool; many error paths end the process through
 * System.exit instead of returning to the caller.
 */
public class AppendPageForCType {
	private String className = "AppendPageForCType";
	/**
	 * Set to "on" only by the -D option; debugLog prints nothing otherwise.
	 */
	private String debugFlag = "off";
	/**
	 * Reader shared by the file-reading methods; several of them close whatever it holds before
	 * opening a new file, and delBakFile closes it at the end of a run.
	 */
	BufferedReader br = null;

	/**
	 * Both paths have the form project/subproject/script and are resolved under strScriptPath.
	 */
	private String destiProSubScriptPath = "";
	private String srcProSubScriptPath = "";
	private String scriptName = "";
	private String projName = "";
	private String subprojName = "";

	private String destiscriptName = "";
	private String destiprojName = "";
	private String destisubprojName = "";
	
	private String destiFlowName = "";
	private String pgurl = "";
	/**
	 * Starts at zero; modifyIndexFile adds one per existing index line and one per appended page,
	 * and genIndexPage names the header file after it. For example, 10 existing lines and two
	 * pages give 11 and 12.
	 */
	private int pageNum = 0;
	/**
	 * HTTP method written into the generated header files; it holds whichever METHOD value
	 * getPageDataToAppend read last, or GET if none was read.
	 */
	private String Method = "GET";
	/**
	 * Both flags are recorded by modifyFiles before anything is changed, and they choose which
	 * dump files get updated.
	 */
	private boolean isIndexExist = false;
	private boolean isPagesListExist = false;
	String strScriptPath = "";

	Vector<String> vecStartDetail;
	Vector<String> vecEndDetail;
	/**
	 * One index line per appended page, in -p order, each ending in "\n"; modifyIndexFile reads
	 * entry j for page j, so it relies on one matching line per page.
	 */
	Vector<String> vecIndexData = new Vector<String>();
	/**
	 * Entry i of the original names pairs with entry i of the new names; without -n both fields
	 * point to the same vector.
	 */
	Vector<String> vecOrigPageName = new Vector<String>();
	Vector<String> vecDestiPageName = new Vector<String>();
	Vector<String> srcFlowList;
	Vector<String> destiFlowList;
	Vector<String> dataLine;
	/**
	 * Set by createBakFileNames and used by creBakFiles, rollback and delBakFile.
	 */
	private String FLOW_BAK = "";
	String urlStr = "";

	private String INDEX_BAK = "";
	private String userName = "netstorm";

	String pageName = "";
	String newPageName = "";

	StringBuffer errMsg = new StringBuffer();
	Vector<String> vecPages = new Vector<String>();
	/**
	 * Lines of the destination flow being rebuilt by appendPageToFlowFile, each ending in a line
	 * break, and written back by validateAndModifyScript.
	 */
	Vector<String> vecFileData;
	ScriptFlowUtils destiScriptFlowUtils = null;
	/**
	 * Source page name mapped to a ScriptFlowUtils built for that page; isValidArgs fills it and
	 * later steps read each page's flow name from it.
	 */
	private HashMap<String, Object> hashMapForFlowName = new HashMap<String, Object>();
	/**
	 * Body file paths, relative to the script root, found while scanning page lines; copyBodyFiles
	 * copies them after the flow is written.
	 */
	private ArrayList<String> bodyFileList = new ArrayList<String>();
	

	/**
	 * Loads the configuration first, because the script root is derived from the configured work
	 * path plus /webapps/scripts.
	 */
	public AppendPageForCType() {
		Config.loadConfigFile();
		Config.logFilePrefix = "nsu_append_page";
		String workPath = Config.getWorkPath();
		strScriptPath = workPath + "/webapps/scripts";
	}

	/**
	 * Splits a project/subproject/script path into its three source fields; for example
	 * "p1/s1/login" gives p1, s1 and login. Fewer than three parts throws
	 * ArrayIndexOutOfBoundsException, and parts beyond the third are ignored.
	 */
	public void extractScriptProjectSubProject(String strScriptName) {
		debugLog(className, "exctractScriptProjectSubProject", "", "",
				"Method Starts = " + strScriptName);

		String[] val = strScriptName.split("/");
		projName = val[0];
		subprojName = val[1];
		scriptName = val[2];
	}

	/**
	 * Same split as the source version, but it fills the destination fields used by the writing
	 * methods.
	 */
	public void extractdestiScriptProjectSubProject(String strScriptName) {
		debugLog(className, "extractdestiScriptProjectSubProject", "", "",
				"Method Starts = " + strScriptName);

		String[] val = strScriptName.split("/");
		destiprojName = val[0];
		destisubprojName = val[1];
		destiscriptName = val[2];
	}

	/**
	 * Options with a colon in the getopt spec take an argument, and -D is a plain flag. -s, -d, -F
	 * and at least one -p are mandatory. Errors found here exit through usage, so false is
	 * returned only when an exception escapes.
	 */
	private boolean parseOption(String args[]) {
		debugLog(className, "parseOption", "", "", "Method Start.");

		try {
			boolean isSrcPassed = false, isPgNmPassed = false, isUserPassed = false, isdestiPassed = false, isNewPageNmPassed = false, isdestiFlowPassed = false;
			Getopt getopt = null;
			int ch = -1;

			getopt = new Getopt(className, args, "s:p:u:d:F:n:D");

			while ((ch = getopt.getopt()) != -1) {

				switch (ch) {
				case 's':
					// Passing the seen flag makes a second -s exit through usage; the same pattern
					// guards -u, -d and -F.
					srcProSubScriptPath = getAndCheckOptArg(isSrcPassed, ch,
							getopt);
					isSrcPassed = true;
					break;

				case 'p':
					// -p may be given several times, one per page
					String pagename = getAndCheckOptArg(false, ch,
							getopt);
					vecOrigPageName.add(pagename);
					isPgNmPassed = true;
					break;

				case 'u':
					userName = getAndCheckOptArg(isUserPassed, ch,
							getopt);
					isUserPassed = true;
					debugLog(className, "getAndCheckOptArg", "", "",
							"Setting the userName = " + userName);
					break;

				case 'n':
					// -n may be given several times, one per page
					String newPageName = getAndCheckOptArg(false, ch, getopt);
					// A new name given twice would make two appended pages collide, so the process
					// exits at once.
					if (vecDestiPageName.contains(newPageName)) {
						System.out.println("Page name - '" + newPageName	+ "' already given as new page");
						System.exit(-1);
					}
					vecDestiPageName.add(newPageName);
					isNewPageNmPassed = true;
					break;
				case 'd':
					destiProSubScriptPath = getAndCheckOptArg(isdestiPassed, ch,getopt);
					isdestiPassed = true;
					break;

				case 'F':
					destiFlowName = getAndCheckOptArg(isdestiFlowPassed, ch,getopt);
					isdestiFlowPassed = true;
					break;
				case 'D':
					debugFlag = "on";
					debugLog(className, "getAndCheckOptArg", "", "",
							"Setting the debug on");
					break;

				// Getopt returns '?' for an unknown option or a missing argument; because ch is an
				// int, the message shows its numeric code, such as 63.
				case '?':
					debugLog(className, "getAndCheckOptArg", "", "",
							"Invalid option");
					usage("Invalid option " + ch + " option.");
					break;
				}

			}

			if (!isSrcPassed || !isPgNmPassed
					|| !isdestiPassed || !isdestiFlowPassed) {
				usage("Mandatory option is missing");
			}
			// -n option does not passed then we need to consider page name as new page name
			if(!isNewPageNmPassed) {
				// The new names become the same vector object, so each page keeps its original
				// name in the destination.
				vecDestiPageName = vecOrigPageName;
			}else {
				// Names are paired by position, so the counts must match; for example, -p a -p b
				// -n c exits here.
				if(vecOrigPageName.size() != vecDestiPageName.size()){
					usage("Give new page name for all page(s)");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private void usage(String msg) {
		System.out.println("Error: " + msg);
		System.out.println("Error: Usage - nsu_append_page [-s Source Script Name] [-d Destination Script Name] [-F Destination Flow Name] [-p Page Name(s)] [-n New Page Name] [-D to enable debug log] ");
		System.exit(-1);
	}

	/**
	 * Exits if the option was already seen, or if its argument is missing or starts with "-". The
	 * dash check catches a following option taken as the value: "-s -d x" yields "-d" for -s and
	 * stops.
	 */
	private String getAndCheckOptArg(boolean isOpArgPass, int ch,
			Getopt getopt) {
		String optArg = null;
		debugLog(className, "getAndCheckOptArg", "", "",
				"Method called. opt = " + ch);
		if (isOpArgPass) {
			usage("Duplicate " + ch + " option.");
		}

		optArg = getopt.getOptarg();

		if (optArg == null || optArg.startsWith("-")) {
			usage("Invalid option argument - " + optArg + ", for option " + ch);
		}
		debugLog(className, "getAndCheckOptArg", "", "",
				"Argument for option " + ch + " is " + optArg);

		return optArg;
	}

	/**
	 * The scriptName and pageName parameters are accepted but not printed.
	 */
	private void debugLog(String className, String methodName,
			String scriptName, String pageName, String Message) {
		if (debugFlag.equals("on"))
			System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + Message);
	}

	/**
	 * The month is shifted to one-based, HOUR is the 12-hour field, and no zero padding is
	 * applied, so 2:05:09 PM on 7 March prints "3/7 2:5:9".
	 */
	private String getDateTime() {
		Calendar cal = Calendar.getInstance();
		String dateTime = (cal.get(Calendar.MONTH) + 1) + "/"
				+ cal.get(Calendar.DATE) + " " + cal.get(Calendar.HOUR) + ":"
				+ cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
		return dateTime;
	}

	/**
	 * Checks the source first, then the destination, and returns at the first failure. Along the
	 * way it builds the page map and destiScriptFlowUtils, which modifyFiles and everything below
	 * it depend on.
	 */
	public boolean isValidArgs() {
		debugLog(className, "isValidArgs", "", "", "Method Start.");
		Vector allPageList = null;
		ScriptFlowUtils utils = null;
		extractScriptProjectSubProject(srcProSubScriptPath);
		utils = new ScriptFlowUtils(projName,subprojName, scriptName, errMsg);
		allPageList = utils.getAllPageList();
		// The map is built here, before the existence checks, so it is ready for the page checks
		// and for every later lookup by page name.
		createHashMapForFlowName();
			
		// To check given script exist or not in case of relative path
		if (!new File(strScriptPath + "/" + srcProSubScriptPath).exists()) {
			System.out.println("Script - '" + srcProSubScriptPath + "' not exist.");
			return false;
		}
		// To check given page name(s) exist or not
		if (!checkPageNamesInSourceScript(allPageList, srcProSubScriptPath)) {
			return false;
		}

		extractdestiScriptProjectSubProject(destiProSubScriptPath);
		// getting all flows in given script, to check whether given flow exists or not
		destiScriptFlowUtils = new ScriptFlowUtils(destiprojName, destisubprojName,
				destiscriptName, destiFlowName, "", "", errMsg, false);

		Vector allFlowList = destiScriptFlowUtils.getAllFlowList();

		// getting all pages from given script.
		allPageList = destiScriptFlowUtils.getAllPageList();

		// To check given destination script exist or not in case of relative path
		if (!new File(strScriptPath + "/" + destiProSubScriptPath).exists()) {
			System.out.println("Script - '" + destiProSubScriptPath + "' not exist.");
			return false;
		} else if (allFlowList != null && allFlowList.size() > 0) {
			if (allFlowList.contains(destiFlowName)) {
				if (!checkPagesInDestiScript(allPageList, destiProSubScriptPath)) {
					return false;
				}
			} else {
				System.out.println("Can not get Flow name(s) for the script - '"+ destiProSubScriptPath + "'");
				return false;
			}
		} else {
			System.out.println("Can not get Flow name(s) for the script - '" + destiProSubScriptPath + "'");
			return false;
		}
		return true;
	}

	// Maps each source page name to the flow utility object of that page
	private HashMap createHashMapForFlowName(){
		for (int i = 0; i < vecOrigPageName.size(); i++) {
			ScriptFlowUtils srcUtils = new ScriptFlowUtils(projName,subprojName, scriptName, "", "",vecOrigPageName.get(i).toString(),errMsg, false);
			hashMapForFlowName.put(vecOrigPageName.get(i).toString(), srcUtils);
		}
		return hashMapForFlowName;
	}
	
	/**
	 * A null or empty page list fails. Each requested name is trimmed before lookup, and the first
	 * one that is missing stops the check.
	 */
	private boolean checkPageNamesInSourceScript(Vector<String> pageNames,String script) {
		try {
			if (pageNames == null || pageNames.size() <= 0) {
				System.out.println("Can not get page name(s) for the script - '" + script + "'");
				return false;
			}
		} catch (Exception e) {
			System.out.println("Error in getting page name(s) for the script - '"+ script + "'");
			return false;
		}

		for (int i = 0; i < vecOrigPageName.size(); i++) {
			if (!pageNames.contains(vecOrigPageName.get(i).toString().trim())) {
				System.out.println("Given page name (" + vecOrigPageName.get(i) + ") not exist in the script - '" + script + "'."+ "\nPlease specify another page name.");
				return false;
			}
		}
		return true;
	}
	
	/*
	 * Description: checks that the new page names are valid and do not already
	 * exist in the destination script. Input parameters: page list and script
	 * used in messages. Return Values: true or false
	 */
	private boolean checkPagesInDestiScript(Vector<String> pageNames, String script) {
		try {
			if (pageNames == null) {
				System.out.println("Can not get page name(s) for the destination script - '" + script + "'");
				return false;
			}
		} catch (Exception e) {
			System.out.println("Error in getting page name(s) for the script - '" + script + "'");
			return false;
		}

		for (int i = 0; i < vecDestiPageName.size(); i++) {
			newPageName = vecDestiPageName.get(i).toString().trim();
			if (!ScriptFlowUtils.isValidPageName(newPageName)){
				return false;
			}
			if (pageNames.contains(vecDestiPageName.get(i).toString().trim())) {
				System.out.println("Given page name("+ vecDestiPageName.get(i).toString().trim()+ ") already exist in the script - '"+ script + "'.\nPlease specify another page name.");
				return false;
			}
		}
		return true;
	}

	/*
	 * Description: getting page lines from source script flow file. Input
	 * parameters: page, script name. Return Values: lines of the page
	 */
	private Vector getPageDataToAppend(String pageName, String scriptName) {
		dataLine = new Vector();
		String tmp = "";
		String tmpNS = "";
		String strLine = "";
		debugLog(className, "getPageDataToAppend", "", "",
				"Method Start. Script Name = " + scriptName);

		try {
				ScriptFlowUtils srcUtils = (ScriptFlowUtils)hashMapForFlowName.get(pageName);
				String flowName = srcUtils.getFlowNameByPage();
				String pageFilePath = strScriptPath + "/" + scriptName+"/"+flowName+"."+destiScriptFlowUtils.getScriptType().toLowerCase();
				File pageFile = new File(pageFilePath);

				// A missing file leaves dataLine empty, and the caller's dataLine.get(0) will then
				// throw.
				if (!pageFile.exists()) {
					debugLog(className, "getPageDataToAppend", "", "",
							"file not found. Script Name = " + scriptName);
					System.out.println("file not exist");
				} else {
					if (br != null)
						br.close();
					br = new BufferedReader(new FileReader(pageFile));
					while ((strLine = br.readLine()) != null) {
						String pageLine = strLine;
						if(!pageLine.trim().equals("")){
								String strTmpNS = "";
								ScriptFlowData scriptFlowData = new ScriptFlowData();
								String[] nsApiList = scriptFlowData.getNsApiList();
								
								for (int j = 0; j <nsApiList.length; j++) {
									strTmpNS = nsApiList[j];
									// The closing quote after the name stops "home" from matching
									// a page called "home2".
									if(pageLine.contains(strTmpNS+" (\""+pageName+"\"") || pageLine.contains(strTmpNS+"(\""+pageName+"\"")){
										dataLine.add(pageLine);
										// collect the page lines until the next API call or the closing ");"
										while ((strLine = br.readLine()) != null) {
											 if(strLine.trim().equals("")){
												 continue;
											 }
											if(strLine.contains("ns_web_url (") 
													|| strLine.contains("ns_smtp_send (") 
													|| strLine.contains("ns_pop_get (")
													|| strLine.contains("ns_pop_stat (")
													|| strLine.contains("ns_pop_list (")
													|| strLine.contains("ns_ftp_get (")
													|| strLine.contains("ns_dns_query (")
													|| strLine.contains(");"))
											break;

											else if(strLine.trim().replace("\"", "").startsWith("METHOD")) {
												this.setMethod(strLine.split("=")[1].replace("\"", "").replace(",", "").trim());
												dataLine.add(strLine);
											} else {
												dataLine.add(strLine);	
											}
											// The body file path runs from "http_request_body"
											// through the end of ".body". A line missing either
											// marker throws, and the catch below then returns the
											// lines gathered so far.
											if(strLine.trim().startsWith("\"$CAVINCLUDE")) {
												String bodyFile = strLine.substring(strLine.indexOf("http_request_body"), strLine.indexOf(".body")+5);
												bodyFileList.add(bodyFile);
												Log.debugLog(className, "getPageDataToAppend", "", "", "The body file in the page - " + bodyFile);
											}
										}
									}
								}
								
						}
					}
				}

		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Error: " + e.getMessage());
		}

		return dataLine;
	}

	/**
	 * Reads the source dump index of the page's flow and adds each line whose second comma field
	 * equals the page name to vecIndexData, with a line break appended. That side effect is what
	 * callers depend on.
	 */
	private Vector getPageDataForIndex(String pageName, String scriptName) {
		String tmp = "";
		String tmpNS = "";
		int indexLine = 0;
		String strLine = "";
		debugLog(className, "getPageDataForIndex", "", "",
				"Method Start. Script Name = " + scriptName);

		try {
				ScriptFlowUtils destiUtils = (ScriptFlowUtils)hashMapForFlowName.get(pageName);
				String flowName = destiUtils.getFlowNameByPage();
				String indexFilePath = strScriptPath + "/" + scriptName+"/"+"dump/"+flowName+"/"+"index";
				File pageFile = new File(indexFilePath);

				if (!pageFile.exists()) {
					debugLog(className, "getPageDataForIndex", "", "",
							"file not found. Script Name = " + scriptName);
					System.out.println("index file not exist");
				} else {
					if (br != null)
						br.close();
					br = new BufferedReader(new FileReader(pageFile));
					while ((strLine = br.readLine()) != null) {							
						String[] strArr = strLine.split(",");
						if (strArr.length == 5)
							indexLine = 1;
						// A line with no comma throws here, and the catch ends the scan.
						if (strArr[1].equals(pageName)) {
							vecIndexData.add(strLine + "\n");
						}
					}
				}

		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Error: " + e.getMessage());
		}

		return dataLine;
	}

	/*
	 * Description: appends the pages to the destination flow and writes the
	 * flow file back. Return Values: status of writing the flow file, -1 on error
	 */
	private int validateAndModifyScript(String scriptName) {
		debugLog(className, "validateAndModifyScript", "", "",
				" method called. Script Name = " + scriptName);
		try {
			extractdestiScriptProjectSubProject(scriptName);
			destiFlowList = destiScriptFlowUtils.getAllFlowList();
			if (!destiFlowList.contains(destiFlowName)) {
				debugLog(className, "validateAndModifyScript", "", "",
						"flow file not found." + destiFlowList
								+ " Script Name = " + scriptName);
				return -1;
			}
			appendPageToFlowFile(destiFlowName, scriptName);
			return destiScriptFlowUtils.writeToFile(vecFileData, strScriptPath + "/" + scriptName, destiFlowName + "."+ destiScriptFlowUtils.getScriptType().toLowerCase());
		} catch (Exception e) {
			System.out.println("Error in getting page name(s) for the script - '" + scriptName + "'");
			return -1;
		}
	}

	/*
	 * Description: reads the destination flow file, removes its closing lines,
	 * appends the pages of the source script and closes the flow again.
	 * Input parameters: flow name, script name. Return Values: vecFileData
	 */
	private Vector<String> appendPageToFlowFile(String flowName, String scriptName) {
		String strLine = "";
		String scriptType = "";
		vecFileData = new Vector<String>();
		dataLine = new Vector();
		
		scriptType = destiScriptFlowUtils.getScriptType();
			
		try {
			File flowFile = new File(strScriptPath + "/"+ scriptName + "/"+ flowName+"."+scriptType.toLowerCase());
			if (flowFile.exists()) {
				debugLog(className, "appendPageToFlowFile", "", "",	"Method Start.destiFlowName = " + flowName);
				br = new BufferedReader(new FileReader(flowFile));

				// Put whole flow file to vector vecFileData
				while ((strLine = br.readLine()) != null) {
					// readLine strips line breaks, so each line gets one back before it is stored.
					vecFileData.add(strLine + "\n");
				}

				//to remove last bracket(}), so that we can add page before last bracket.
				if (scriptType.equalsIgnoreCase("c"))
					vecFileData.remove(vecFileData.size() - 1);
				else {
					vecFileData.remove(vecFileData.size() - 1);
					vecFileData.remove(vecFileData.size() - 1);
					vecFileData.remove(vecFileData.size() - 1);
				}

				// getPageDataToAppend and getPageDataForIndex run in page order, so vecIndexData
				// and bodyFileList fill in the same order as the -p names.
				for (int i = 0; i < vecOrigPageName.size(); i++) {
					pageName = vecOrigPageName.get(i);
					newPageName = vecDestiPageName.get(i);
					dataLine = getPageDataToAppend(pageName, srcProSubScriptPath);
					debugLog(className, "appendPageToFlowFile", "", "", "Appending data to index file ");
					getPageDataForIndex(pageName, srcProSubScriptPath);

					if (vecOrigPageName.size() == 0) {
						if (scriptType.equalsIgnoreCase("c"))
							vecFileData.add("\n}");
						else {
							vecFileData.add("\n"
								+ ScriptFlowUtils.appendIndent(4)
								+ "return status;\n"
								+ ScriptFlowUtils.appendIndent() + "}\n" + "}");
						}
					} else {
						// adding newPageName instead of pageName, For ex:
						// ns_web_url("page1") now added as ns_web_url("page2")
						vecFileData.add(dataLine.get(0).toString().replaceFirst("\"" + pageName + "\"", "\"" + newPageName + "\""));
						for (int i1 = 1; i1 < dataLine.size(); i1++) {
							vecFileData.add("\n"+dataLine.get(i1).toString());
						}
						// The ");" indent follows the script type: the default indent for C, four
						// levels otherwise.
						vecFileData.add("\n"+((scriptType.equalsIgnoreCase("c")) ? ScriptFlowUtils.appendIndent(): ScriptFlowUtils.appendIndent(4))+ ");");
					}

					// A zero think-time call is placed after every appended page.
					if (scriptType.equalsIgnoreCase("c"))
						vecFileData.add("\n\n"+ ScriptFlowUtils.appendIndent()+ "ns_page_think_time(0);" + "\n\n");
						else
							vecFileData.add("\n\n"+ ScriptFlowUtils.appendIndent(4)+ "status = nsApi.ns_page_think_time(0);" + "\n\n");

				}

				if (scriptType.equalsIgnoreCase("c")) {
					vecFileData.add("}\n");
				} else {
					vecFileData.add(ScriptFlowUtils.appendIndent(4)+ "return status;\n"+ ScriptFlowUtils.appendIndent()+ "}\n" + "}\n");
				}
			} else {
				System.out.println("destination flow does not exist." + strScriptPath + "/" + scriptName + "/" + flowName + ".c");
			}
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
			// Rethrowing lets validateAndModifyScript's catch turn the failure into -1, which
			// triggers rollback.
			throw new RuntimeException(e);
		}

		return vecFileData;
	}

	// Create backup files of the destination flow file and its dump index file
	private void creBakFiles() {
		try {
				// making backup of flow file
				if (!rptUtilsBean.copyToFile(strScriptPath + "/"
						+ destiProSubScriptPath + "/" + destiFlowName + "."
						+ destiScriptFlowUtils.getScriptType().toLowerCase(),
						strScriptPath + "/" + destiProSubScriptPath + "/"
								+ FLOW_BAK)) {
					debugLog(className, "creBakFiles", "", "",
							"Error in creating " + strScriptPath + "/"
									+ destiProSubScriptPath + "/" + destiFlowName
									+ ".bak file");
					System.out.println("ERROR - page can not be appended due to file permission");
					System.exit(-1);
				}
				// Backup for Index file
				if (!rptUtilsBean.copyToFile(strScriptPath
						+ "/"
						+ destiProSubScriptPath
						+ "/dump/"
						+ destiFlowName
						+ "/"
						+ "index", strScriptPath + "/" + destiProSubScriptPath
						+ "/" + INDEX_BAK)) {
					debugLog(className, "creBakFiles", "", "",
							"Error in creating index.bak file");
				}
		} catch (Exception e) {
			System.out.println("Error in creating backup files");
			System.exit(-1);
		}
	}

	// Backup file names are built from the user name
	private void createBakFileNames() {
		// For user "abc" this gives ".abc.script.flow.bak". main calls it after parseOption so
		// that -u takes effect before any backup is made.
		FLOW_BAK = "." + userName + ".script.flow.bak";
		INDEX_BAK = "." + userName + ".script.index.bak";
	}
	
	/*
	 * Description: roll back if any error occurs. Input parameters: exit value
	 * used when exiting after rollback.
	 */
	public void rollback(int numExitVal) {
		debugLog(className, "rollback", "", "", "Method called. Script Name with proj/SubProj = " + srcProSubScriptPath
				+ ", numExitVal = " + numExitVal);
		try {
			rptUtilsBean.copyToFile(strScriptPath + "/"
					+ destiProSubScriptPath + "/" + FLOW_BAK, strScriptPath
					+ "/" + destiProSubScriptPath + "/" + destiFlowName + "."
					+ destiScriptFlowUtils.getScriptType().toLowerCase());
			delBakFile();
			System.exit(numExitVal);
		} catch (Exception e) {
			System.out.println("Error in rollback");
			System.exit(-1);
		}
	}

	/*
	 * Description: closes the reader and deletes the backup files.
	 * Return Values: true, or false on error
	 */
	public boolean delBakFile() {
		debugLog(className, "delBakFile", "", "", "Method called.");
		try {
			if (br != null)
				br.close();
			// delete flow
			new File(strScriptPath + "/" + destiProSubScriptPath + "/" + FLOW_BAK).delete();
			// delete index file backup
			new File(strScriptPath + "/" + destiProSubScriptPath + "/"	+ INDEX_BAK).delete();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * Description: appends the pages to the destination flow, then copies body
	 * files, creates the dumps and updates url_info.list, index or header files
	 * and pagesList.html of the destination script.
	 */
	private void modifyFiles() {
		debugLog(className, "modifyFiles", "", "", "Method called.");

		// to check index file is exist or not before append page
		if (new File(strScriptPath + "/" + destiProSubScriptPath	+ "/dump/" + destiFlowName + "/" + "index").exists()) {
			debugLog(className, "modifyFiles", "", "",
					"File dump/flow/index found");
			isIndexExist = true;
		} else {
			isIndexExist = false;
		}

		// to check Pages.html is exist or not before append page
		if (new File(strScriptPath + "/" + destiProSubScriptPath
				+ "/dump/" + destiFlowName + "/" + "pagesList.html").exists()) {
			debugLog(className, "modifyFiles", "", "",
					"File dump/pagesList.html found");
			isPagesListExist = true;
		} else {
			isPagesListExist = false;
		}
		// delete bakup file of script documents
		delBakFile();

		// create bakup file of script documents
		creBakFiles();

		int status = 0;
		// Any non-zero status rolls back the flow file, and rollback itself exits the process.
		if ((status = validateAndModifyScript(destiProSubScriptPath)) != 0) {
			rollback(status);
			System.exit(0); 
		}

		//after append destination flow file copy resource files from src script root path
		copyBodyFiles();
		/**
		 * First create dump directories for append page and then update UrlInfo.List
		 */
		if (createDumpsForAppend())
			System.out.println("Dumps for append pages are createted successfully");
		
		// Each page is handed over with its source flow and both names. Only a result equal to
		// "Success", ignoring case, counts, and a failure is just a warning. The new entries in
		// url_info.list are needed later by createHeaderFile.
		for (int i = 0; i < vecOrigPageName.size(); i++) {
			if (ScriptUrlBean.appendPage(((ScriptFlowUtils) hashMapForFlowName.get(vecOrigPageName.get(i).toString())).getFlowNameByPage(),
					destiFlowName,srcProSubScriptPath, 
					destiProSubScriptPath,
					vecOrigPageName.get(i).toString(),vecDestiPageName.get(i).toString()).equalsIgnoreCase("Success")) {
				System.out.println("Updating UrlInfo.list file in dump file is successful for page = "+ vecOrigPageName.get(i).toString());
			} else {
				System.out.println("Warning: Error in updaing UrlInfo.list file in dump file ");
			}
		}

		// when index file is exist
		if (isIndexExist) {
			// according to additional page we need to add url in index file also.
			if ((status = modifyIndexFile()) != 0) {
				debugLog(className, "modifyFiles", "", "", "File dump/flow/index can not be modified.");
			}
		} else {
			// When index file is not present, Then dump/"Flow"/headers/page_"Index".txt These type of file are exist.
			// So we need to copy these files for the appended pages
			if ((status = createHeaderFile()) != 0) {
				debugLog(className, "modifyFiles", "", "",	"File dump/flow/headers can not be modified.");
			}
		}

		if (isPagesListExist) {
			if ((status = modifyPagesListFile()) != 0)
				debugLog(className, "modifyFiles", "", "", "File dump/flow/index can not be modified.");
		}

		// Later steps only log or warn on failure, so a run that reaches this point removes the
		// backups and exits with status 0.
		delBakFile();
		System.out.println("Page(s) of script " + srcProSubScriptPath + " have been appended in script - " + destiProSubScriptPath);
		System.exit(0);
	}

	/*
	 * Description: appends index entries of the appended pages, with new page
	 * numbers and names, to the destination dump index file and generates
	 * their header pages. Return Values: status of writing, 1 or -1 on error
	 */
	public int modifyIndexFile() {
		debugLog(className, "modifyIndexFile", "", "",
				"Method Start. ScriptName = " + scriptName);

		try {
			String strLine = "";
			String url = null;
			Vector vec1 = new Vector();
			// vector for index file
			Vector vec3 = new Vector();
			int index = 0;
			boolean pageFound = false;

			if (br != null)
				br.close();
			br = new BufferedReader(new FileReader(strScriptPath
					+ "/" + destiProSubScriptPath + "/dump/" + destiFlowName
					+ "/" + "index"));

			while ((strLine = br.readLine()) != null) {
				if (strLine.split(",").length == 5)
					index = 1;
				vec3.add(strLine + "\n");
				pageNum += 1;
			}

			pageFound = true;
			for (int j = 0; j < vecOrigPageName.size(); j++) {
				// Now page's data into is appended in index file. With
				// increased pagenum.
				pageNum += 1;

				String tmp = vecIndexData.get(j).toString();
				String[] strArr = tmp.split(",");

				// fields after the page name are joined again because the URL may contain commas
				String str1 = "";
				for (int k = 2; k < strArr.length; k++) {
					str1 = str1 + ","+ strArr[k];
				}
				vec3.addElement(pageNum + "," + vecDestiPageName.get(j)
						+ str1);

				// Strips the trailing line break, turns the URL fields into a URL and writes the
				// header stub for that page number.
				if (genIndexPage(pageNum, pagelistUrl(tmp.substring(0, tmp.indexOf("\n"))))) {
					System.out.println("indexfile in headers are updated");
				}
			}
			br.close();

			if (pageFound == false) {
				System.out.println("Warning: Page not found in /dump/"+ destiFlowName + "/" + "index");
				return 1;
			} else {
				for (int i = 0; i < vec1.size(); i++) {
					String pageDetails = vec1.get(i).toString();
					String[] strArr = pageDetails.split(",");
					String actionName = strArr[2];
					if (actionName.trim().startsWith("/")) {
						pageDetails = pageDetails.replaceFirst(strArr[0] + "",pageNum + "");
					}
					pageNum++;
					vec3.add(pageDetails);
				}
			}

			String lasttr = vec3.get(vec3.size() - 1).toString();
			url = pagelistUrl(lasttr.substring(0, lasttr.indexOf("\n")));

			// The rebuilt index replaces the file; the return value is writeToFile's status.
			return destiScriptFlowUtils.writeToFile(vec3, strScriptPath + "/" + destiProSubScriptPath + "/dump"+ "/" + destiFlowName, "/"+ "index");

		} catch (java.io.FileNotFoundException ee) {
			System.out.println("Error in modifying index file - file not found");
			return -1;
		} catch (Exception ee) {
			ee.printStackTrace();
			System.out.println("Error in modifying index file");
			System.out.println(ee);
			return -1;
		}
	}

	/**
	 * For each page, copies headers/page_N.txt from the source dump, where N is the page's index
	 * in the source url_info.list. The target is headers/page_M.txt in the destination dump, where
	 * M is the new name's index in the destination url_info.list. That list must already contain
	 * the new name. The first failure returns -1 and skips the remaining pages.
	 */
	public int createHeaderFile() {
		debugLog(className, "createHeaderFile", "", "",
				"Method Start. ScriptName = " + scriptName);
		int i = 0;

		try {
			//We need to copy page_'indexNum'.txt to /dump/'NewFlowName'/headers/page_'indexNum'.txt. 
			//Ex. /dump/url2_dynamic_0/headers/page_17.txt to /dump/url2_dynamic_1/headers/page_17.txt 
			for (i = 0; i < vecOrigPageName.size(); i++) {
				
				//Copying page_(indexNumber).txt file from input src script. 
				ScriptFlowUtils srcUtils = (ScriptFlowUtils) hashMapForFlowName.get(vecOrigPageName.get(i).toString());
				String srcFlowName = srcUtils.getFlowNameByPage();
				int index = ScriptUrlBean.getIndexOfPageFormUrlInfoList(strScriptPath+"/"+srcProSubScriptPath+"/dump/"+srcFlowName+"/"+"url_info.list", vecOrigPageName.get(i).toString());
				String origHeaderFilePath = strScriptPath+"/"+srcProSubScriptPath+"/dump/"+srcFlowName+"/headers/page_"+index+".txt";
				new File(strScriptPath+"/"+srcProSubScriptPath+"/dump/"+destiFlowName+"/headers/");
				//Copying page_(indexNumber).txt file to destination script.
				index = ScriptUrlBean.getIndexOfPageFormUrlInfoList(strScriptPath+"/"+destiProSubScriptPath+"/dump/"+destiFlowName+"/"+"url_info.list", vecDestiPageName.get(i).toString());
				String destiHeaderFile = strScriptPath + "/" + destiProSubScriptPath+"/dump/"+destiFlowName+"/headers/"+"page_"+index+".txt";
				File file = new File(destiHeaderFile);
				//Delete an existing file to replace with with new one.
				if(file.exists()) file.delete();
				Files.copy(Paths.get(origHeaderFilePath), Paths.get(destiHeaderFile)); 
			}
			return 0;
		} catch (Exception ee) {
			ee.printStackTrace();
			System.out.println("Error in creating header file");
			System.out.println(ee);
			return -1;
		}
	}

	/**
	 * Fields 0 to 4 of an index line are fixed; everything from field 5 on is joined back with
	 * commas, because the URL may contain commas. For "3,home,/a,GET,200,h/x,y" the text "h/x,y"
	 * is passed to rptUtilsBean.encode. Fewer than five fields throws.
	 */
	public String pagelistUrl(String strLine) {
		String webUrl = "";
		String[] strArr1 = strLine.split(",");

		String pagel = strArr1[0];
		String urlKey_Id = strArr1[1];
		String actionName = strArr1[2];
		String methodName = strArr1[3];
		String statusCode = strArr1[4];
		for (int i1 = 5; i1 < strArr1.length; i1++) {
			if (i1 == 5)
				webUrl += strArr1[i1];
			else
				// adding extra token in url, if any(e.g '/xyz,abc,efg/jjkjj')
				webUrl += "," + strArr1[i1];
		}
		webUrl = rptUtilsBean.encode(webUrl);
		return webUrl;

	}

	/**
	 * The host is the text before the first "/", and the rest becomes the request path; for
	 * "h.com/p?q" it writes "GET /p?q" and "Host: h.com". It returns false if the file or stream
	 * cannot be created. An existing file is truncated and rewritten.
	 */
	private boolean genIndexPage(int pageNum, String strLine) {
		String hostName = strLine.split("/")[0];
		String subStr = strLine.substring(hostName.length(), strLine.length());

		debugLog(className, "genIndexPage", "", "", "Method called.");
		FileOutputStream fileStream = null;
		File file = null;
		boolean status = false;

		file = new File(strScriptPath + "/" + destiProSubScriptPath + "/"+ "dump" + "/" + destiFlowName + "/"+ "headers/page_" + pageNum + ".txt");

		try {
			file.createNewFile();
		} catch (IOException ie) {
			debugLog(className, "genIndexPage", "", "",	"Exception in creating stream for files." + ie);
			ie.printStackTrace();
			return false;
		}
		try {
			debugLog(className, "genIndexPage", "", "",	"creating output stream for files.");
			fileStream = new FileOutputStream(file);
			status = true;
		} catch (FileNotFoundException fnf) {
			debugLog(className, "genIndexPage", "", "",	"Exception in creating stream for files." + fnf);
			return false;
		}

		PrintStream ps = new PrintStream(fileStream);

			ps.print("--Request"+ "\n");
			ps.print(getMethod() + subStr + "\n");
			ps.print("Host: " + hostName + "\r\n");
			ps.print("--Response" + "\n");
			ps.print("Response is not applicable, as this is generated by nsu_append_page." + "\n");
			ps.close();
			
		return status;
	}

	/**
	 * This method is used to create the dumps for append page
	 * @return true if dumps of all pages are created
	 */
	private boolean createDumpsForAppend(){
		for (int i = 0; i < vecOrigPageName.size(); i++) {
			if(ScriptUtilsBean.createDumpsForAppendPage(((ScriptFlowUtils)hashMapForFlowName.get(vecOrigPageName.get(i).toString())).getFlowNameByPage(), destiFlowName,srcProSubScriptPath, 
					destiProSubScriptPath,
					vecOrigPageName.get(i).toString(),vecDestiPageName.get(i).toString()).equalsIgnoreCase("Success")){
				debugLog(className, "creDumpsForAppend", "", "", "Successfully created dump file for page = "+ vecDestiPageName.get(i).toString());
			}else{
				debugLog(className, "creDumpsForAppend", "", "", "Error in creating dump file for page = "+ vecDestiPageName.get(i).toString());
				return false;
			}
		}
		return true;
	}
	/*
	 * Description: when any thing is modified in the document Then we need to
	 * update page.html file. that is nothing but a link to page details
	 * Return Values: 0 on success, 1 if not written, -1 on error
	 */
	public int modifyPagesListFile() {
		debugLog(className, "modifyPagesListFile", "", "", "path "+ strScriptPath + "/" + destiProSubScriptPath+ "/" + "dump" + "/" + " flowName " + destiFlowName+ " scriptName "+ destiProSubScriptPath.substring(destiProSubScriptPath.lastIndexOf("/") + 1));
		// modifying page.list file
		try {
			// adding data to dump page.html file
			ScriptPagesHtml htmlUtils = new ScriptPagesHtml(strScriptPath + "/"+ destiProSubScriptPath + "/" + "dump" + "/"	+ destiFlowName,destiProSubScriptPath.substring(destiProSubScriptPath.lastIndexOf("/") + 1));
			boolean flag = false;

				File dumpsnaps = new File(strScriptPath + "/" + destiProSubScriptPath + "/" + "dump" + "/"	+ destiFlowName + "/" + "Snapshots");
				if (!dumpsnaps.exists()) {
					flag = htmlUtils.writeDataToPage();
				} else {
					flag = htmlUtils.writeDataToNsBrowserPage();
				}
			

			if (flag)
				return 0;
			else {
				debugLog(className, "modifyPagesListFile", "", "",	"dump/Page.html file can not be created");
				return 1;
			}
		} catch (Exception ee) {
			System.out.println("Error in modifying pagesList.html file");
			System.out.println(ee);
			return -1;
		}
	}

	/**
	 * Each body file is copied to the same relative path under the destination script.
	 * FileUtils.copyFile creates missing parent directories, and a failed file is reported without
	 * stopping the others.
	 */
	public void copyBodyFiles(){
		Log.debugLog(className, "copyBodyFiles", "", "", "CopyBodyFiles method called");
		if(bodyFileList.size() > 0){	
			for(int i=0;i<bodyFileList.size();i++){
				String file_name = bodyFileList.get(i);
				Log.debugLog(className, "copyBodyFiles", "", "", "Body file to be copied is - " + file_name);	
				try {
		            File srcFile = new File(strScriptPath + "/" + srcProSubScriptPath + "/" + file_name);
		            File destFile = new File(strScriptPath + "/" + destiProSubScriptPath + "/" + file_name);
		            FileUtils.copyFile(srcFile, destFile);
				} catch (Exception e) {
					System.out.println("Exception occurs during copy the file" + e);
				}
			}
		} 
	}
	
	/**
	 * The order matters: options first, then backup names (which need -u), then validation (which
	 * builds the utility objects), and only then the file changes.
	 */
	public static void main(String args[]) {

		AppendPageForCType page = new AppendPageForCType();

		page.parseOption(args);
		page.createBakFileNames();
		if (page.isValidArgs()) {
			page.modifyFiles();
		} else {
			System.exit(-1);
		}
	}
	
	public String getMethod() {
		return Method;
	}

	/**
	 * Called with the METHOD value parsed from page lines; the last call wins for all generated
	 * headers.
	 */
	public void setMethod(String method) {
		Method = method;
	}
}
