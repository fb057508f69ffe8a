/*
 * Command-line tool that merges one page of a C or Java script flow into the page before it. main
 * parses "-s project/subproject/script" and "-p page", checks that the page is in a flow and is
 * not its first page, and records the page before it. It then backs up the flow, index and
 * pagesList files. modifyFlowFile folds the page's ns_web_url call into the previous call as an
 * extra inline URL entry, and a failure there restores the backups and exits. The dump index,
 * header page files, URL info list, pagesList.html and, if present, the run logic are then
 * updated, where a failure is only logged, and the process exits; the fields set by parseOption
 * and isValidArgs (paths, flowName, scriptFlowUtils, backup names) feed every later step, so the
 * call order in main is required.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Vector;

public class MergePageForCType {
	private String className = "MergePageForCType ";
	private String scriptName = "";
	private String projName   = "";
	private String subprojName= "";
	/**
	 * Raw "-s" argument, "project/subproject/script"; also passed whole to
	 * ScriptUrlBean.mergePage.
	 */
	private String ProSubScriptPath = "";
	/**
	 * Holds the subproject directory (work path/webapps/scripts/project/subproject), not the
	 * script; each method appends the script name itself.
	 */
	private String scriptNameWithPath = "";
	private String PAGES_LIST_BAK  = ""; 
	/**
	 * Page to merge, from "-p"; it is folded into destPageName, the page listed just before it.
	 */
	private String newPageName = "newPage";
	private String destPageName= "";

	private boolean isPagesListExist = false;
	private boolean isTreePathExist = false;
	/**
	 * Only checked to be above zero in parseOption; it starts at 1 and no option sets it.
	 */
	private int startEmbURLNum = 1;

	/**
	 * Turned to "on" by "-D"; debugLog prints nothing otherwise.
	 */
	private String debugFlag = "off";	
	private String flowName;
	/**
	 * Built by updateNumEmbedVal from the merged page's arguments, then written by modifyFlowFile
	 * as one inline entry.
	 */
	private String strMainData = "";
	/**
	 * Lines that followed the merged page's own "INLINE_URLS," marker, appended after its
	 * END_INLINE entry.
	 */
	private String dataLine1 = "";
	
	private String FLOW_BAK = "";
	private String INDEX_BAK= "";
	/**
	 * Used only to build the hidden backup file names.
	 */
	private String userName = "netstorm";
	private URL newPageUrl = null;
	String dataLine = "";
	StringBuffer errMsg = new StringBuffer();

	/**
	 * Created in isValidArgs; every flow step reads the script type from it, so isValidArgs must
	 * run before modifyFiles.
	 */
	private ScriptFlowUtils scriptFlowUtils; //work for java and c

	/**
	 * Loads the configuration before any path built from Config.getWorkPath() in
	 * extractScriptProjectSubProject is used.
	 */
	public MergePageForCType() {
		Config.loadConfigFile();
		Config.logFilePrefix = "nsu_merge_page";
	}
	
	/**
	 * Needs at least three "/" segments; with fewer, the array index throws and parseOption's
	 * catch turns that into a false return. Any segments after the third are ignored.
	 */
	public void extractScriptProjectSubProject(String strPath){
		debugLog(className, " extractScriptProjectSubProject ", " ", "", " Method Starts = ");
		String[] arrTemp = strPath.split("/");
		
		projName    = arrTemp[0];
		subprojName = arrTemp[1];
		scriptName  = arrTemp[2];
		scriptNameWithPath = Config.getWorkPath()+"/webapps/scripts"+"/"+projName+"/"+subprojName;
	}
	
	public URL getNewPageUrl() {
		return (newPageUrl);
	}

	public void setNewPageUrl(URL new_val) {
		newPageUrl = new_val;
	}
	
	private boolean isIndexExist = false;
	
	String strScriptPath = Config.getWorkPath()+ "/webapps/scripts/";
	
	StringBuffer erMess = new StringBuffer();
	ScriptFlowUtils sFUtils= new ScriptFlowUtils(erMess);
	
	/**
	 * new File only throws on a null name, so null is returned only in that case.
	 */
	private File openFile(String strFileName) {
		try {
			File f = new File(strFileName);
			return(f);
		} catch (Exception e) {
			e.printStackTrace();
			return(null);
		}
	}
	
	/**
	 * Returns the lines without terminators, or null if the file is missing or reading fails;
	 * callers that index the result then throw.
	 */
	private Vector<String> readFile(String strFileNameWithPath) {
		debugLog(className, "readFile", "", "", "Method called. File name with path = " + strFileNameWithPath);
		try {
			FileInputStream fis = null;
			Vector vInfo = new Vector();
			BufferedReader br = null;
			String strLine = null;
			debugLog(className, "readFile", "", "", " Method called.vector initialized.. ");
			File f = openFile(strFileNameWithPath);
			if (!f.exists()) {
				debugLog(className, "readFile", "", "", "Method called. File not found, filename - " +strFileNameWithPath);
				return(null);
			}
			fis = new FileInputStream(strFileNameWithPath);
			br = new BufferedReader(new InputStreamReader(fis));
			while ((strLine = br.readLine()) != null) {
				vInfo.add(strLine);
			}
			br.close();
			fis.close();
			return(vInfo);
		}catch (Exception e) {
			e.printStackTrace();
			return(null);
		}
		
	}

	/**
	 * Cuts at the last dot, for example "flow1.c" gives "flow1"; a name with no dot is returned
	 * unchanged.
	 */
	private String getFileNameWithoutExtention(String strFileName) {
		int numIndex = strFileName.lastIndexOf(".");
		if((numIndex  == -1)) {
			return(strFileName);
		} else {
			return(strFileName.substring(0, numIndex));
		}
	}
	
	/**
	 * Only the class, method and message are printed; the key and user arguments are not used.
	 */
	public void debugLog(String strClassName, String strMethodName, String strKeyFld, String strUserName, String strMessage) {
		if (!debugFlag.equals("on")) {
			return;
		} else {
			System.out.println(getDateTime() + "|" + strClassName+"|"+strMethodName+"|"+strMessage);
		}
	}

	/**
	 * MONTH is zero-based, hence the +1; HOUR is the 12-hour field and no part is zero-padded, so
	 * 2:05:09 pm on 7 March prints "3/7 2:5:9".
	 */
	private String getDateTime() {
		Calendar cal = Calendar.getInstance();
		return((cal.get(Calendar.MONTH)+1)+ "/" + cal.get(Calendar.DATE)+ " " + cal.get(Calendar.HOUR)+ ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND));
	}

	/**
	 * Never returns: the JVM exits with -1.
	 */
	private void usage(String strMsg) {
		System.out.println("Error: " +strMsg);
		System.out.println("Error: Usage - nsu_merge_page [-s Script Name] [-p Page Name]  [-D to enable debug log]");
		System.exit(-1);
	}

	/**
	 * oVal is an int, so messages show its character code, e.g. 115 for 's'. A repeated option, a
	 * missing argument or one starting with "-" ends the process through usage.
	 */
	private String getAndCheckOptArg(boolean iFlag, int oVal, Getopt gOptions) {
		debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + oVal);
		if (iFlag) {
			usage("Duplicate "+ oVal +" option.");
		}
		String optArg = gOptions.getOptarg();
		if (optArg == null || optArg.startsWith("-")) {
			usage("Invalid option argument - " + optArg + ", for option " + oVal);
		}
		debugLog(className, "getAndCheckOptArg", "", "", "Argument for option "+ oVal +" is " + optArg);
		return(optArg);
	}

	/**
	 * Fills ProSubScriptPath, newPageName and debugFlag, then splits the script path; returns
	 * false only if an exception escapes, as usage exits on its own.
	 */
	private boolean parseOption(String[] strArgument) {
		int oVal;
		boolean pScript = false;
		boolean nPageName = false;
		try {
			// "s:" and "p:" take an argument, "D" is a flag; Getopt reports unknown options as
			// '?'.
			Getopt gOptions = new Getopt(className, strArgument, "s:p:D");
			while ((oVal = gOptions.getopt()) != -1) {
				switch(oVal) {
					case 's':
						ProSubScriptPath  = getAndCheckOptArg(pScript, oVal, gOptions);
						pScript = true;
						break;
					case 'p':
						newPageName = getAndCheckOptArg(nPageName, oVal, gOptions);
						nPageName = true;
						break;
					case 'D':
						debugFlag = "on";
						debugLog(className, "getAndCheckOptArg", "", "","Setting the debug on");
						break;
					case '?':
						debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");
						usage("Invalid option "+oVal+" option.");
						break;
				}
			}
			// Runs before the mandatory-option check, so an empty or short "-s" path already fails
			// here through the exception path.
			extractScriptProjectSubProject(ProSubScriptPath);

			if (!pScript || !nPageName) {
				usage("Mandatory option is missing");
			} else if (startEmbURLNum <= 0) {
				usage("URL index must be more than zero");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return(false);
		}
		return(true);
	}

	/**
	 * Returns the last path component with its extension kept, for example "a/b/flow1.c" gives
	 * "flow1.c".
	 */
	public String fileNameWithoutExtention(String strFileName){
		File f = new File(strFileName);
		return f.getName();
	}

	/**
	 * A failed flow backup exits with -1 because modifyFlowFile's rollback depends on it; index
	 * and pagesList backups are taken only if those files were found, and their failures are only
	 * logged.
	 */
	public void creBakFiles(String strScriptName) {
		debugLog(className, "creBakFiles", "", "", "Method called. Script Name = "+strScriptName);
		try {
			if(!rptUtilsBean.copyToFile(scriptNameWithPath+"/"+strScriptName+"/"+flowName, scriptNameWithPath+"/"+strScriptName+"/"+FLOW_BAK)) {
				debugLog(className, "creBakFiles", "", "", "Error in creating .flow.c.bak file");
				System.out.println("ERROR - page can not be merged due to file permission");
				System.exit(-1);
			}
			if(isIndexExist){
				if(!rptUtilsBean.copyToFile(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"index", scriptNameWithPath+"/"+strScriptName+"/"+INDEX_BAK)) {
					debugLog(className, "creBakFiles", "", "", "Error in creating .index.bak file");
				}
			}
			if(isPagesListExist){
				if(!rptUtilsBean.copyToFile(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"pagesList.html", scriptNameWithPath+"/"+strScriptName+"/"+PAGES_LIST_BAK)){
					debugLog(className, "creBakFiles", "", "", "Error in creating "+PAGES_LIST_BAK);
				}
			}
		} catch(Exception e) {
			System.out.println("Error in creating backup files");
			System.exit(-1);
		}
	}

	/**
	 * Copies all three backups back and deletes them, then ends the process with numExitVal, so it
	 * never returns; copy results are not checked.
	 */
	public void rollback(String strScriptName, int numExitVal) {
		debugLog(className, "rollback", "", "", "Method called. Script Name = "+strScriptName + ", numExitVal = "+numExitVal);
		try {
			rptUtilsBean.copyToFile(scriptNameWithPath+"/"+strScriptName+"/"+FLOW_BAK, scriptNameWithPath+"/"+strScriptName+"/"+flowName);
			rptUtilsBean.copyToFile(scriptNameWithPath+"/"+strScriptName+"/"+INDEX_BAK, scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"index");
			rptUtilsBean.copyToFile(scriptNameWithPath+"/"+strScriptName+"/"+PAGES_LIST_BAK, scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"pagesList.html");
			delBakFile(strScriptName);
			System.exit(numExitVal);
		} catch(Exception e) {
			System.out.println("Error in rollback");
			System.exit(-1);
		}
	}

	/**
	 * Removes the flow, index and pagesList backups. A failed delete is ignored, and the method returns
	 * false only on an exception.
	 */
	public boolean delBakFile(String strScriptName) {
		debugLog(className, "delBakFile", "", "", "Method called. Script Name = "+strScriptName);
		File f = null;
		try {
			f = new File(scriptNameWithPath+"/"+strScriptName+"/"+FLOW_BAK);
			f.delete();
			f = new File(scriptNameWithPath+"/"+strScriptName+"/"+INDEX_BAK);
			f.delete();
			f = new File(scriptNameWithPath+"/"+strScriptName+"/"+PAGES_LIST_BAK);
			f.delete();
			return(true);
		} catch(Exception e) {
			return(false);
		}
	}

	/**
	 * Rewrites the flow so the ns_web_url call of strPageName becomes an inline entry of the call
	 * before it. Returns 0 after writing or -1 on failure, leaving the file untouched then.
	 */
	private int modifyFlowFile(String strScriptName, String strPageName) {
		debugLog(className,  "modifyFlowFile", "", "", "Method Start. Script Name = " + strScriptName + ", Page Name = " + strPageName);
		Vector<String> flowFileVector = new Vector<String>();
		Vector<String> flowNewFileVector = new Vector<String>();
		Vector<String> oneWebPageVector;
		String strLine = "";
		boolean isEndLine = false;
		boolean isLineFound = false;
		String strTempLine = "";
		String scriptType =  scriptFlowUtils.getScriptType();
		String strTranLine = "";
		boolean alreadyAddedEnd = false;
		try {
			flowFileVector = readFile(scriptNameWithPath+"/"+strScriptName+"/"+flowName);
			for(int i = 0; i < flowFileVector.size(); i++) {
				// The merge is done; copy the rest of the file from the line after the merged
				// call's ");".
				if(isLineFound){
					for(int k = i; k< flowFileVector.size(); k++){
						// The first ns_end_transaction after the merge is replaced by strTranLine,
						// the last one met in the dropped gap lines before the merged call.
						if(!alreadyAddedEnd && (flowFileVector.get(k).contains("ns_end_transaction(\"") || flowFileVector.get(k).contains("ns_end_transaction (\""))){
							flowNewFileVector.add(strTranLine+"\n");
							alreadyAddedEnd = true;
						}else {
							flowNewFileVector.add(flowFileVector.get(k).toString()+"\n");
						}
					}
					break;
				}
				oneWebPageVector = new Vector<String>();
				strLine = flowFileVector.get(i).toString();
				// A line with ");" ends a call; this gathers it and the lines after it up to the
				// next ns_web_url line or the final closing brace into oneWebPageVector.
				if(flowFileVector.get(i).contains(");")) {
					isEndLine = true;
					while(isEndLine) {
						strLine = flowFileVector.get(i).toString();
						// Running past the last line here throws, which the catch turns into -1.
						if(!(strLine.contains("ns_web_url (\"") || strLine.contains("ns_web_url(\"")) && !(strLine.contains("}") && i == (flowFileVector.size() - 1))) {
							if(strLine.indexOf("ns_end_transaction")!= -1) {
								strTranLine = strLine;
							}
							oneWebPageVector.add(strLine+"\n");
							i++;
						} else {
							isEndLine = false;
						}
					}
					// For the page being merged, the gap lines (previous ");", think times,
					// transaction calls) are not copied, which leaves the previous call open.
					if(flowFileVector.get(i).contains("ns_web_url (\"" + strPageName + "\",") || flowFileVector.get(i).contains("ns_web_url(\"" + strPageName + "\",")) { 
						strTempLine = "";
						// Up to this point every source line was copied once, so indexes in both
						// vectors match; this walks back over the previous call's body to its
						// ns_web_url line.
						for(int k = flowNewFileVector.size()-1 ; k > 0; k--) {
							strLine = flowNewFileVector.get(k).toString();
							if(flowFileVector.get(k).contains("ns_web_url (\"") || flowFileVector.get(k).contains("ns_web_url(\"")) { 
								break;
							} else {
								strTempLine += strLine;
							}
						}
						// If the previous call has no inline list yet, its last line gets a comma
						// and an "INLINE_URLS" marker line follows.
						if(!strTempLine.contains("INLINE_URLS")) {
							strLine = flowNewFileVector.get(flowNewFileVector.size()-1).trim()+",";
							flowNewFileVector.remove(flowNewFileVector.size()-1);
							int flowNewFileSize = flowNewFileVector.size();
							flowNewFileVector.add(flowNewFileSize, (scriptType.equalsIgnoreCase("java") ? ScriptFlowUtils.appendIndent(8) : ScriptFlowUtils.appendIndent(4))+strLine);
							flowNewFileVector.add("\n");
							flowNewFileVector.add("INLINE_URLS");
						}
						// The returned index is the merged call's ");" line; the outer loop's i++
						// then moves past it.
						i = updateNumEmbedVal(flowNewFileVector, flowFileVector, i);
						if(i < 0) {
							return(-1);
						}
						boolean isTrim = false;
						// Drops trailing blank entries, then gives the last real line a comma and
						// indentation: 4 (C) or 8 (Java) for the marker, 8 or 12 for an existing
						// inline entry.
						for(int k = flowNewFileVector.size()-1 ; k > 0; k--) {
							if(isTrim) {
								break;
							}
							if(flowNewFileVector.get(k).toString().trim().equals("")) {
								flowNewFileVector.remove(k);
							} else {
								strLine = flowNewFileVector.get(k);
								String strBlank = "";
								if (strLine.equals("INLINE_URLS")) {
									strBlank = (scriptType.equalsIgnoreCase("java") ? ScriptFlowUtils.appendIndent(8) : ScriptFlowUtils.appendIndent(4)) + strLine.trim() + ",\n";
								} else {
									strBlank = (scriptType.equalsIgnoreCase("java") ? ScriptFlowUtils.appendIndent(12) : ScriptFlowUtils.appendIndent(8)) + strLine.trim() + ",\n";
								}
								flowNewFileVector.remove(k);
								flowNewFileVector.add(k, strBlank);
								isTrim = true;
							}
						}
						
						// Closes the combined call with the merged page's text and a new ");".
						if(scriptType.equalsIgnoreCase("java")) {
							flowNewFileVector.add(ScriptFlowUtils.appendIndent(12)+strMainData + ScriptFlowUtils.appendIndent(4) + ");" + "\n");
							
						}else {
							flowNewFileVector.add(ScriptFlowUtils.appendIndent(8)+strMainData + ScriptFlowUtils.appendIndent() + ");" + "\n");
						}
						// Makes the next iteration copy the remainder and stop.
						isLineFound = true;
					} else if(flowFileVector.get(i).contains("ns_web_url (\"") || flowFileVector.get(i).contains("ns_web_url(\"")){
						flowNewFileVector.addAll(oneWebPageVector);
						flowNewFileVector.add(flowFileVector.get(i).toString()+"\n");
					} else if(flowFileVector.get(i).contains("}") && i == (flowFileVector.size() - 1)) {
						flowNewFileVector.addAll(oneWebPageVector);
						flowNewFileVector.add(flowFileVector.get(i).toString());
					}
				} else if (!isEndLine) {
					// Lines inside a call, or before the first ");", are copied as they are.
					flowNewFileVector.add(strLine+"\n");
				}
			}
		}catch(Exception e) {
			System.out.println("Error in modifying " + flowName + " file");
			e.printStackTrace();
			return(-1);
		}
		// Runs only if no exception occurred; its return value is not checked.
		scriptFlowUtils.writeToFile(flowNewFileVector, scriptNameWithPath+"/"+strScriptName, flowName);
		return(0);
	}

	/**
	 * Returns 0 when the page file was written, 1 when the writer reports failure, -1 on an
	 * exception.
	 */
	public int modifyPagesListFile(String strScriptName, String strPageName){
		debugLog(className, "modifyPagesListFile", "", "", "path "+ scriptNameWithPath + "/" + strScriptName + "/dump/"+ " flowName "+ getFileNameWithoutExtention(flowName) + " scriptName "+ strScriptName.substring(strScriptName.lastIndexOf("/")+1));
		try{
			// If the script name has no "/", lastIndexOf gives -1 and the whole name is used.
			ScriptPagesHtml pagesHtml = new ScriptPagesHtml(scriptNameWithPath+"/"+strScriptName+"/dump/"+getFileNameWithoutExtention(flowName), strScriptName.substring(strScriptName.lastIndexOf("/")+1));
			boolean isPageWritten;
			// A "Snapshots" directory under the dump selects the other page writer.
			if (!new File (scriptNameWithPath+"/"+strScriptName+"/dump/"+getFileNameWithoutExtention(flowName)+"/"+"Snapshots").exists()) {
				isPageWritten = pagesHtml.writeDataToPage();
			} else {
				isPageWritten = pagesHtml.writeDataToNsBrowserPage();
			}
			
			if(isPageWritten) {
				return(0);
			} else {
				debugLog(className, "modifyPagesListFile", "", "", "dump/Page.html file can not be created");
				return(1);
			}
		}catch(Exception e){
			System.out.println("Error in modifying pagesList.html file");
			System.out.println(e);
			return(-1);
		}
	}
	/**
	 * Drops the first index line whose second field, trimmed, equals the page name. Each
	 * later line whose third field starts with "/" has its leading number decreased by one. For
	 * example, "7,x,/a,.." becomes "6,x,/a,..". Returns 1 if no line matched; nothing is written
	 * then.
	 */
	public int modifyIndexFile(String strPageName){
		debugLog(className, "modifyIndexFile", "", "", "Method Start. ScriptName = "+scriptName + ", strPageName = "+strPageName);
		String line, strTempLine = "";
		String strSearchName = "";
		FileWriter file = null;
		int idx = 0;
		String[] tokens1 = null;
		Vector<String> vIndexContents = new Vector();
		int len = 0;
		try {
			// Reads through the field scriptName rather than a parameter; a line with fewer than
			// three comma fields makes the token indexing throw, giving -1.
			BufferedReader reader = new BufferedReader(new FileReader(scriptNameWithPath+"/"+scriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"index"));
			boolean isPageFound = false;
			while ((line = reader.readLine()) != null) {
				tokens1 = line.split(",");
				if(tokens1.length == 5){ len = 1;}
				// Only the first match is removed; a later line with the same name is kept and
				// renumbered.
				if(!isPageFound && tokens1[1].trim().equals(strPageName)){
					debugLog(className, "modifyIndexFile", "", "", "Page = "+strPageName+" found in line = "+line);
					isPageFound = true;
					debugLog(className, "modifyIndexFile", "", "", "Removing line = "+line);
					continue;
				}else if (isPageFound){
					if(tokens1[2].trim().startsWith("/")){
						int numTemp = Integer.parseInt(tokens1[0]);
						numTemp --;
						debugLog(className, "modifyIndexFile", "", "", "Going to replace = "+numTemp+""+1+"| with = "+numTemp+"| in line  = "+line);
						// replaceFirst treats the old number as a regex; since the number starts
						// the line, its first match is the leading field.
						line = line.replaceFirst(tokens1[0]+"", numTemp+"");
					}
				}
				vIndexContents.addElement(line+"\n");
			}
			reader.close();
			reader = null;
			file = null;
			if(!isPageFound){
				System.out.println("Warning: Page not found in dump/"+getFileNameWithoutExtention(flowName)+"/"+"index");
				return(1);
			}else {
				// The relative name starts with "/", so it joins the script directory as
				// "dump/<flow>/index".
				int retVal = scriptFlowUtils.writeToFile(vIndexContents, scriptNameWithPath+"/"+scriptName, "/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"index");
				return(retVal);
			}
		} catch (FileNotFoundException e) {
			System.out.println("Error in modifying index file - file not found");
			return(-1);
		}catch(Exception e){
			System.out.println("Error in modifying index file");
			System.out.println(e);
			return(-1);
		}
	}

	/**
	 * Finds the 1-based position of the page and shifts the header files; returns 1 if the page is
	 * not found, -1 on failure, 0 on success.
	 */
	public int modifyDumpHeaderFile(String strScriptName, String strPageName){
		debugLog(className, "modifyDumpHeaderFile", "", "", "Method Start. ScriptName = ");
		String line, strTempLine = "";
		FileWriter file = null;
		BufferedWriter bWriter = null;
		int idx = 0;
		int cntrValue = -1;
		try {
			BufferedReader reader = null;
			boolean isPageFound = false;
			// Without Snapshots, the position is the count of page cells in pagesList.html up to
			// and including the one whose text is exactly the page name; for example the third
			// cell gives 3.
			if (!(new File(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"Snapshots").exists())) {
				reader = new BufferedReader(new FileReader(scriptNameWithPath+"/"+scriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"pagesList.html"));
				while ((line = reader.readLine()) != null) {
					if(line.trim().startsWith("<td valign =\" middle\"") && !isPageFound){
						idx++;
						if(line.indexOf(">"+strPageName+"<") != -1){
							debugLog(className, "modifyDumpHeaderFile", "", "", "Page = "+strPageName+" found in line = "+line+", pageCount = "+idx);
							isPageFound = true;
							cntrValue = idx;
						}
					}
				}
				reader.close();
				reader = null;
			} else {
				// With Snapshots, the position comes from url_info.list, where -1 means not found.
				cntrValue = ScriptUrlBean.getIndexOfPageFormUrlInfoList(scriptNameWithPath+"/"+scriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"url_info.list", strPageName);
				if (cntrValue != -1) { isPageFound = true; }
			}
			if(!isPageFound){
				System.out.println("Page not found in header file.");
				return(1);
			}
			// Must run before pagesList.html and the URL info list are updated, as both lookups
			// need the page still listed.
			if(!renamePageFiles(cntrValue, strScriptName)) {
				return(-1);
			}
			return(0);
		} catch (FileNotFoundException e) {
			System.out.println("Error in modifying header file - file not found");
			return(-1);
		}catch(Exception e){
			System.out.println("Error in modifying header file");
			System.out.println(e);
			return(-1);
		}
	}
	
	/**
	 * For index 3 with page_1 to page_4: page_3 is appended to page_2 and deleted, then page_4 is
	 * renamed to page_3.
	 */
	private boolean renamePageFiles(int i_Index, String strScriptName){
		debugLog(className,  "renamePageFiles", "", "", "Method called. index =" + i_Index);
		boolean renameSuccess = false;
		File fPath = new File(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/");
		if(!fPath.exists()){
			System.out.println("Script - '"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"' not exist.");
			return(false);
		}
		
		boolean isHeaderFileDeleted = false;
		
		// page_N is deleted only if its text was appended to page_(N-1).
		if (mergedumpHeaderFile(i_Index, strScriptName)) {
			isHeaderFileDeleted = delIndexPage(i_Index,strScriptName);
		}
		
		if (isHeaderFileDeleted) { debugLog(className, "renamePageFiles", "", "", "header file deleted for index = " + i_Index); }
		
		// len counts every entry left in headers, so any file other than page_1..page_N.txt makes
		// the loop ask for a page past the last and return false.
		int len = fPath.list().length;
		for (int i = i_Index; i <= len; i++) {
			File f = new File(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i+1) + ".txt");
			if(!f.exists()){
				System.out.println("Script - '"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i+1) + ".txt"+"' not exist.");
				return(false);
			}else {
				debugLog(className, "renamePageFiles", "", "", "Going to rename "+ scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i+1) + ".txt" +" by "+scriptNameWithPath+"/"+strScriptName + "/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/" + "headers/"+"page_" + (i) + ".txt");
				renameSuccess = f.renameTo(new File(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i) + ".txt"));
			}
			if (!renameSuccess) {
				debugLog(className, "renamePageFiles", "", "", "File cannot be renamed to "+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i) + ".txt");
				return(false);
			} else {
				debugLog(className, "renamePageFiles", "", "", "File renamed to "+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i) + ".txt");
			}
		}
		// A rename run can succeed and still return false if the append or delete failed.
		return isHeaderFileDeleted;
	}
	
	/**
	 * True only when File.delete reports success; a missing file gives false.
	 */
	private boolean delIndexPage(int i_PageIndex, String strScriptName) {
		debugLog(className,  "delIndexPage", "", "", "Method called.");
		boolean isDelSucess = false;
		File f = new File(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i_PageIndex) + ".txt");
		try {
			if (f.delete()) {isDelSucess = true; }
			return isDelSucess;
		}catch(Exception ex){
			debugLog(className, "genIndexPage", "", "", "Exception in deleting stream for files."+ ex);
			ex.printStackTrace();
		}
		return (false);
	}
		
	// Appends the arguments of the page being merged to strMainData and returns the last line index read
	private int updateNumEmbedVal(Vector<String> flowNewFileVector, Vector<String> flowFileVector, int lineNo) {
		debugLog(className, "updateNumEmbedVal", "at index = ","", "Method called. = "+lineNo);
		try {
			int nextLineNo = 0;
			int bodyLineCount = 1;
			String strEmbURLLine = "";
			boolean isEndOfEmbedded  = false;
			boolean isMultiBlockFound= false;
			boolean isBodyFound = false;
			boolean isItemFound = false;
			boolean inMultipart = false;
			StringBuffer multiPartSb = new StringBuffer();
			StringBuffer itemDataSb = new StringBuffer();
			String scriptType =  scriptFlowUtils.getScriptType();
			String strLine = "";
			// Scans the merged call's lines until the next ns_web_url line or the file end.
			for(int k=lineNo+1; k < flowFileVector.size() && !flowFileVector.get(k).toString().contains("ns_web_url (\"") && !flowFileVector.get(k).toString().contains("ns_web_url(\""); k ++){
				strEmbURLLine = flowFileVector.get(k).toString();
				// The merged page's own inline entries are kept verbatim in dataLine1, up to the
				// line ending in ");".
				if(strEmbURLLine.contains("INLINE_URLS,")) {
					isEndOfEmbedded = true;
					for(nextLineNo = k+1; nextLineNo < flowFileVector.size(); nextLineNo++){
						strEmbURLLine = flowFileVector.get(nextLineNo).toString();
						if(strEmbURLLine.trim().endsWith(");")){
							break;
						}else {
							dataLine1 = dataLine1 + strEmbURLLine+"\n";
						}
					}
					// The loop's k++ lands on the ");" line, which the next branch then stops on.
					k = nextLineNo-1;
				} else {
					// nextLineNo is the previous line read, so the scan stops once the line
					// holding ");" has been taken in.
					if(flowFileVector.get(nextLineNo).toString().contains(");")) {
						break;
					}
					if (!isEndOfEmbedded){
						// Body blocks stay active until the next line ends with "INLINE_URLS," or
						// ");", and keep their line breaks.
						if ((flowFileVector.get(k).toString().contains("BODY") || flowFileVector.get(k).contains("ITEMDATA") || flowFileVector.get(k).contains("MULTIPART_BODY_BEGIN")) || isMultiBlockFound == true) {
							isMultiBlockFound = true;
							isBodyFound = true;
							// The first body line that is not a BEGIN or ITEMDATA marker goes in
							// as it is, after a newline and four spaces.
							if((bodyLineCount == 1) && ((!flowFileVector.get(k).contains("MULTIPART_BODY_BEGIN")) && (!flowFileVector.get(k).contains("ITEMDATA,")) && (!flowFileVector.get(k).trim().startsWith("BODY_BEGIN,")))) {
								strMainData += "\n    "+flowFileVector.get(k);
							} else{
								// An end marker outside a multipart block flushes the collected
								// item lines into strMainData.
								if (((flowFileVector.get(k).contains("ITEMDATA_END")) || (flowFileVector.get(k).trim().startsWith("BODY_END"))) && (inMultipart == false) ) {
									strLine = "\n" + (scriptType.equalsIgnoreCase("c") ? ScriptFlowUtils.appendIndent(8) : ScriptFlowUtils.appendIndent(12));
									itemDataSb.append(strLine +flowFileVector.get(k).trim());
									strMainData += itemDataSb.toString();
									isItemFound = false;
								}else if(((flowFileVector.get(k).toString().contains("ITEMDATA,")) || (flowFileVector.get(k).trim().startsWith("BODY_BEGIN,")) || isItemFound == true) && inMultipart == false) {
									if((flowFileVector.get(k).contains("ITEMDATA,")) || (flowFileVector.get(k).contains("BODY_BEGIN,"))){
										strLine = "\n" + (scriptType.equalsIgnoreCase("c") ? ScriptFlowUtils.appendIndent(8) : ScriptFlowUtils.appendIndent(12));
										itemDataSb.append(strLine +flowFileVector.get(k).trim());
									} else {
										strLine = "\n" + (scriptType.equalsIgnoreCase("c") ? ScriptFlowUtils.appendIndent(12) : ScriptFlowUtils.appendIndent(16));
										itemDataSb.append(strLine +flowFileVector.get(k).trim());
									}
									isItemFound = true;
								}else if(flowFileVector.get(k).contains("MULTIPART_BODY_END")) {
									multiPartSb.append("\n"+flowFileVector.get(k));
									strMainData += multiPartSb.toString();
									inMultipart = false;
								} else if(!flowFileVector.get(k).contains("MULTIPART_BODY_BEGIN") && inMultipart == false) {
									strMainData += "\n"+flowFileVector.get(k).trim();
								}else{
									multiPartSb.append("\n"+flowFileVector.get(k));
									inMultipart = true;
								}
								
							}
							bodyLineCount++;
							// A body block that ends the call gets a closing newline.
							if(flowFileVector.get(k+1).endsWith("INLINE_URLS,") || flowFileVector.get(k+1).endsWith(");")) {
								isMultiBlockFound = false;
								strMainData += "\n";
							}
						} else if(flowFileVector.get(k).toString().trim().startsWith("//")){
							// Comment lines keep their own line.
							strMainData = strMainData + flowFileVector.get(k).toString().trim() + "\n" + (scriptType.equalsIgnoreCase("c") ?ScriptFlowUtils.appendIndent(8) : ScriptFlowUtils.appendIndent(12));
						}else {
							// Plain argument lines are joined with spaces, e.g. "\"URL=x\"," and
							// "\"HEADER=y\"" become "\"URL=x\", \"HEADER=y\" ".
							strMainData = strMainData +flowFileVector.get(k).toString().trim()+ " ";
						}
					}
					nextLineNo = k;
				}
			}
			// With its own inline list, the merged call's main arguments close as "END_INLINE,"
			// and its inline entries follow.
			if(isEndOfEmbedded){
				strMainData += (this.scriptFlowUtils.getScriptType().equalsIgnoreCase("c") ? ScriptFlowUtils.appendIndent(8) : ScriptFlowUtils.appendIndent(12)) + "END_INLINE,"+"\n"+dataLine1;
			} else {
				// Cuts the last three characters, the ");" and the space added after it, e.g.
				// "\"URL=x\" ); " becomes "\"URL=x\" ".
				strMainData = strMainData.substring(0, strMainData.length()-3);
				if(isBodyFound){
					if(this.scriptFlowUtils.getScriptType().equalsIgnoreCase("c")){
						strMainData = strMainData.trim() + ", \n" + ScriptFlowUtils.appendIndent(8) +"END_INLINE"+"\n";
					}else {
						strMainData = strMainData.trim() + ", \n" + ScriptFlowUtils.appendIndent(12) +"END_INLINE"+"\n";
					}
				} else {
					strMainData = strMainData.trim() + ", "+"END_INLINE"+"\n";
				}
			}
			return(nextLineNo);
		}catch(Exception e) {
			e.printStackTrace();
			return(-1);
		}
	}

	/**
	 * Creates scriptFlowUtils, resolves flowName and destPageName, and returns false, with a
	 * message, if the page cannot be merged.
	 */
	public boolean isValidArgs(){
		debugLog(className, " isValidArgs ", " ", " ", " Method Starts. ");
		Vector<String> vlistOfPages = null;
		scriptFlowUtils = new ScriptFlowUtils(projName,subprojName,scriptName,errMsg);
		String scriptType =  scriptFlowUtils.getScriptType();
		flowName = scriptFlowUtils.getFlowNameByPage(scriptName, newPageName, projName+"/"+subprojName);
		if(flowName == null){
			System.out.println("PageName does not exist.");
			return false;
		}
		vlistOfPages = scriptFlowUtils.getPageListFromFlow(scriptName, projName+"/"+subprojName, getFileNameWithoutExtention(flowName),false);
		
		File f = new File(scriptNameWithPath+"/"+scriptName);
		if(!f.exists()){
			System.out.println("Script - '"+scriptName+"' not exist.");
			return(false);
		}else if(flowName == null){
			System.out.println("PageName does not exist.");
			return false;
		}

		// Adds the script type as extension when it is missing, e.g. "flow1" becomes "flow1.c" for
		// a C script.
		if (!flowName.contains("." + scriptType.toLowerCase())) {
			flowName = flowName + "." + scriptType.toLowerCase();
		}
		try{
			debugLog(className, "isValidArgs", "", "", "Flow name = "+flowName +", scriptName = "+scriptName);
			if(!vlistOfPages.contains(newPageName)){
				System.out.println("Page Not Exist In "+ProSubScriptPath+"/"+flowName);
				return(false);
			} else if (vlistOfPages.get(0).toString().equals(newPageName)) {
				System.out.println("Cannot merge first page.\nPlease try to merge another page.");
				return(false);
			} else if(vlistOfPages == null || vlistOfPages.size() <=0) {
				debugLog(className, "isValidArgs", "", "", "Can not get page name(s) for the script - '" + scriptName + "'");
				return(false);
			} else {
				// Index 0 was rejected above, so i1-1 is at least 0; if the name repeats, the last
				// match sets destPageName.
				for(int i1=0; i1<vlistOfPages.size(); i1++){
					if(vlistOfPages.get(i1).equals(newPageName)){
						destPageName = vlistOfPages.get(i1-1);
					}
				}
			}
		} catch(Exception e) {
			System.out.println("Error in getting page name(s) for the script - '" + scriptName + "'");
			debugLog(className, "isValidArgs", "", "", "Error in getting page name(s) for the script - '" + scriptName + "'");
			return(false);
		}
		return(true);
	}

	/**
	 * The names start empty, so this must run before any backup method; with userName "netstorm"
	 * the flow backup is ".netstorm.script.flow.bak" in the script directory.
	 */
	private void createBakFileNames() {
		FLOW_BAK = "." + userName + ".script.flow.bak";
		INDEX_BAK = "." + userName + ".script.index.bak";
		PAGES_LIST_BAK = "." + userName + ".script.pagesList.bak";
	}
	  
	/**
	 * Never returns: it ends through rollback on a flow failure, or with exit 0.
	 */
	public void modifyFiles(String strScriptName, String strPageName) {
		debugLog(className, "modifyFiles", "", "", "Method called. Script Name = " + strScriptName + ", Orignal Page Name = " + strPageName);
		int numExitVal = 0;
		// These checks set the flags that tell creBakFiles which backups to take and which later
		// steps to run.
		if(new File(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"pagesList.html").exists()){
			debugLog(className, "modifyFiles", "", "", "File dump/pagesList.html found");
			isPagesListExist  = true;
		} else {
			isPagesListExist  = false;
		}
		if(new File(scriptNameWithPath+"/"+strScriptName+"/"+".tree.path").exists()){
			debugLog(className, "modifyFiles", "", "", "File .tree.path exist");
			isTreePathExist = true;
		}else {
			isTreePathExist = false;
		}
		if(new File(scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"index").exists()){
			debugLog(className,  "modifyFiles", "", "", "File dump/index found");
			isIndexExist = true;
		} else {
			isIndexExist = false;
		}
		// Removes stale backups before new ones are taken; on success the new backups stay until
		// the next run clears them.
		delBakFile(strScriptName);
		creBakFiles(strScriptName);
		// Only a flow failure is rolled back; the later steps below just log errors.
		if((numExitVal = modifyFlowFile(strScriptName, strPageName)) != 0) {
			rollback(strScriptName, numExitVal);
		}
		if(isIndexExist){
			if((numExitVal = modifyIndexFile(strPageName)) != 0) {
				debugLog(className, "modifyFiles", "", "", "File index can not be modified.");
			}
		}
		if(isPagesListExist){
			// Runs before mergePage and modifyPagesListFile, so the page is still found in
			// url_info.list and pagesList.html.
			if((numExitVal = modifyDumpHeaderFile(strScriptName, strPageName)) != 0) {
			debugLog(className, "modifyDumpHeaderFile", "", "", "File dump/header can not be modified.");
			}
		}
		// The previous page's name is passed as the merge target; anything but "Success" only
		// prints a warning.
		if(ScriptUrlBean.mergePage(getFileNameWithoutExtention(flowName),ProSubScriptPath,strPageName, destPageName).equalsIgnoreCase("Success")){
			System.out.println("Updating UrlInfo.list file in dump file is successful for page = "+strPageName);
		} else {
			System.out.println("Warning: Error in updaing UrlInfo.list file in dump file ");
		}
		if(isPagesListExist){
			if((numExitVal = modifyPagesListFile(strScriptName, strPageName)) != 0) {
				debugLog(className, "modifyFiles", "", "", "File pagesList.html can not be modified.");
			}
		}
		// The run logic file is updated only when the script has a ".tree.path" file.
		if(isTreePathExist){
			new ScriptPageUtility(debugFlag).modifyRunlogicFile(scriptNameWithPath+"/"+strScriptName, strPageName);
		}
		System.out.println("Page " +strPageName+ " have been merged in its previous page in " +strScriptName+ " script");
		System.exit(0);
	}
	
	/**
	 * Appends page_i.txt to page_(i-1).txt, for example i=3 adds page_3 to the end of page_2;
	 * returns false if reading or writing fails.
	 */
	public boolean mergedumpHeaderFile(int i,String strScriptName) {
		String fileName = scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i) + ".txt";
		String fileName1 = scriptNameWithPath+"/"+strScriptName+"/"+"dump"+"/"+getFileNameWithoutExtention(flowName)+"/"+"headers/"+"page_" + (i-1) + ".txt";
		try {
			String content = new String(Files.readAllBytes(Paths.get(fileName)));
			// FileWriter is opened in append mode, so page_(i-1).txt keeps its own text.
			BufferedWriter output = new BufferedWriter(new FileWriter(fileName1, true));
			output.write(content);
			output.close();
			content = null;
			output = null;
			return(true);
		} catch (Exception e) {
			System.out.println("Error in getting dump Header page data '" + fileName + "'");
			debugLog(className, "mergedumpHeaderFile", "", "", "'Error in getting dump Header page data '" + fileName + "'");
			return(false);
		}
	}

	/**
	 * Order matters: options set the paths, backup names must exist before modifyFiles, and
	 * isValidArgs sets flowName, destPageName and scriptFlowUtils.
	 */
	public static void main(String[] args) {
		MergePageForCType mrgePage = new MergePageForCType();
		if (!mrgePage.parseOption(args)) {
			System.exit(-1);
		}
		mrgePage.createBakFileNames();
		String strScriptName = mrgePage.scriptName;
		String strPageName = mrgePage.newPageName;
		if (mrgePage.isValidArgs()) {
			mrgePage.modifyFiles(strScriptName, strPageName);
		} else {
			System.exit(-1);
		}
	}
}
