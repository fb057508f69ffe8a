/*
 * Turns page-dump rows, whose row 0 holds header labels, into 24-column rows for display:
 * getParsedData adds a recorded page URL, request and response .dat file names, a
 * generator/controller name, a formatted date and project and subproject parts, then
 * setOtherValues copies and cleans the other columns. Recorded URLs are cached per test run and
 * session instance in two parallel lists that persist across calls. The lists, scriptFlowPageMap,
 * hmapWithGenIdAsKey and testRun must be set before getParsedData runs.
 */
package pac1.Bean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class PageDumpParser {
	
	/**
	 * Parallel lists: position n here holds a key testRun_sessionInstance and position n in
	 * pageDumpRecordedURLList holds its URL. If either is null, getParsedData fails and returns
	 * null.
	 */
	private ArrayList<String>  pageDumpDetailsList = null;//testRun_sessionInstance
	private ArrayList<String>  pageDumpRecordedURLList = null;//RecordedPageUrl
	
	private boolean isNDEMode = false ;
	
	public void setNDEMode(boolean isNDEMode) {
		this.isNDEMode = isNDEMode;
	}

	public boolean isNDEMode() {
		return isNDEMode;
	}

	/**
	 * Maps input column 16 to the generator/controller name in output column 17; an unknown key
	 * gives null there.
	 */
	private HashMap<String, String> hmapWithGenIdAsKey = null;

	private static final String className = "PageDumpParser";

	private String testRun="NA";
	
	public String getTestRun() {
		return testRun;
	}

	public void setTestRun(String testRun) {
		this.testRun = testRun;
	}
	
	
	public void setScriptFlowPageMap(ScriptFlowPageMap scriptFlowPageMap) {
		this.scriptFlowPageMap = scriptFlowPageMap;
	}
	
	
	public ScriptFlowPageMap getScriptFlowPageMap() {
		return scriptFlowPageMap;
	}

	private ScriptFlowPageMap scriptFlowPageMap = null;
	
	
	public void setPageDumpDetailsList(ArrayList<String> pageDumpDetailsList) {
		this.pageDumpDetailsList = pageDumpDetailsList;
	}

	public ArrayList<String> getPageDumpDetailsList() {
		return pageDumpDetailsList;
	}
	
	public void setPageDumpRecordedURLList(ArrayList<String> pageDumpRecordedURLList) {
		this.pageDumpRecordedURLList = pageDumpRecordedURLList;
	}

	public ArrayList<String> getPageDumpRecordedURLList() {
		return pageDumpRecordedURLList;
	}


	public void setHmapWithGenIdAsKey(HashMap<String, String> hmapWithGenIdAsKey) {
		this.hmapWithGenIdAsKey = hmapWithGenIdAsKey;
	}

	public HashMap<String, String> getHmapWithGenIdAsKey() {
		return hmapWithGenIdAsKey;
	}

	
	public String[][] getParsedData(String[][] strArr2d){
		String functionName = "getParsedData";
		Log.debugLog(className,functionName,"","" ,"Method started");
		String[][] strArr2d1 = null;
		String[] projectSubProjectScriptArr = null;
		String recordedUrl;
		try {
			// Needs at least 19 columns, checked on row 0 only; null input gives null.
			if(strArr2d == null || strArr2d[0].length <= 18){
				return strArr2d1;
			} 

			strArr2d1 = new String[strArr2d.length][24];//net 19 current +5 new extra
			for (int gCounter = 0; gCounter < strArr2d.length; gCounter++) {

				if (gCounter != 0) {
					String projectSubProjectScript = strArr2d[gCounter][5];
					// With three or more parts, "proj/sub/login" gives project "proj" and
					// subproject "sub" and rewrites the caller's column 5 to "login"; a shorter
					// value such as "login" gives "NA" for both and keeps the script.
					projectSubProjectScriptArr = projectSubProjectScript.split("/");
					Log.debugLog(className, functionName, "", "","projectSubProjectScript ="+ projectSubProjectScript);
					if(projectSubProjectScriptArr.length > 2 ) {
						strArr2d1[gCounter][22] = projectSubProjectScriptArr[0]; //project
						strArr2d1[gCounter][23] = projectSubProjectScriptArr[1]; //sub project
						strArr2d[gCounter][5] = projectSubProjectScriptArr[2];//script
					}else {
						strArr2d1[gCounter][22] = "NA"; //project
						strArr2d1[gCounter][23] = "NA"; //sub project
					}

					Log.debugLog(className, functionName, "", "" , " scriptName In PageDumpParser = " + strArr2d[gCounter][5]);

					String flowName ="";
					// Keeps the text before the first dot, so "flow1.c" gives "flow1".
					flowName=strArr2d[gCounter][12].split("\\.")[0];// removing extension
					strArr2d1[gCounter][19]=flowName;

					// The URL is looked up once per session instance (column 7) and reused for
					// later rows with that key, whatever their page. A lookup that throws or finds
					// nothing stores "PageMissMatch"; a found URL is stored URL-encoded in UTF-8.
					if(!pageDumpDetailsList.contains(testRun+"_"+strArr2d[gCounter][7])) {
						//iteration only one time. for each iteration value will store in Array
						ScriptUrlInfo urlInfo = null;
						try {
							urlInfo = scriptFlowPageMap.getUrlInfoForPage(strArr2d[gCounter][5], strArr2d1[gCounter][19], strArr2d[gCounter][6]);
						} catch (Exception e) {
							Log.stackTraceLog(className,"getUrlInfoForPage","","", "Exception in get Sscript URL info ("+strArr2d[gCounter][5]+", "+strArr2d1[gCounter][19]+", "+strArr2d[gCounter][6]+")from Map",e );
						}
						pageDumpDetailsList.add(testRun+"_"+strArr2d[gCounter][7]);
						if(urlInfo!=null){
							recordedUrl = URLEncoder.encode(urlInfo.getRecordedUrl(),"UTF-8");
						}else{
							recordedUrl = "PageMissMatch";
						}
						pageDumpRecordedURLList.add(recordedUrl);
					}else {
						int indexOfSession = pageDumpDetailsList.indexOf(testRun+"_"+strArr2d[gCounter][7]);
						recordedUrl = pageDumpRecordedURLList.get(indexOfSession);
					}

					
					// A non-numeric column 1 throws NumberFormatException and makes the whole call
					// return null.
					String dateInDate = rptUtilsBean.setDateFormat("MM/dd/yy HH:mm:ss",Long.parseLong(strArr2d[gCounter][1]));
					
					// In NDE mode column 0 gets the formatted date and column 18 stays null;
					// otherwise column 0 keeps the start time and column 18 gets the date.
					if(isNDEMode) {
						strArr2d1[gCounter][0] = dateInDate;//for NDE we don't have Start Time
					}else {
						strArr2d1[gCounter][0] = strArr2d[gCounter][0];//start time
						strArr2d1[gCounter][18] = dateInDate; //absDateTime
					}						
					
					try {
						strArr2d1[gCounter][17] = hmapWithGenIdAsKey.get(strArr2d[gCounter][16]); //Gen - Controller
					} catch (Exception e) {
						Log.stackTraceLog(className, "getParsedDetails", "", "","Exception in Accessing Array (column 16)", e);
					}
					String urlDat1 ="";
					// With "abc" in column 18 the request file is "url_req_abc.dat"; if that
					// column is missing, urlDat1 stays empty and the names lose their suffix.
					try {
						urlDat1 = strArr2d[gCounter][18]+".dat";
					} catch (Exception e) {
						Log.stackTraceLog(className, "getParsedDetails", "","", "Exception in Accessing Array (column 18)", e);
					}

					
					strArr2d1[gCounter][9] = recordedUrl;//recorded Url
					
					//logic for creating url for .dat file
					if(!strArr2d[gCounter][8].trim().equals("ConFail")){
						strArr2d1[gCounter][11] = "url_req_"+urlDat1;
					}else {
						strArr2d1[gCounter][11] = "NA";
					}

					// A non-numeric column 11 counts as 1, and 1 makes both response columns "NA";
					// for "2048" with "abc" in column 18 and no ConFail they become
					// "url_rep_body_abc.dat" and "url_rep_abc.dat".
					String fileSize = "1";
					long fileSize1 = 1;
					try {
						fileSize = strArr2d[gCounter][11];
						fileSize1 =	Integer.parseInt(fileSize) ;
					} catch (NumberFormatException nfe) {
						fileSize1 = 1L;
					}

					if(fileSize1 == 1L){
						strArr2d1[gCounter][12] = "NA"; //RepBody
						strArr2d1[gCounter][13] = "NA";//Rep
					}else {
						if(!strArr2d[gCounter][8].trim().equals("ConFail")){
							strArr2d1[gCounter][12] = "url_rep_body_"+urlDat1;
							strArr2d1[gCounter][13] = "url_rep_"+urlDat1;
						}else {
							strArr2d1[gCounter][12] = "NA";
							strArr2d1[gCounter][13] = "NA";
						}
					}
				}else {
					if(isNDEMode) {
						strArr2d1[gCounter][0] = "Absolute Start Time  ";
					}else {
						strArr2d1[gCounter][0] = "Start Time  ";
					}
					strArr2d1[gCounter][9] = "RecordedPageUrl";
					strArr2d1[gCounter][11] = "Req";
					strArr2d1[gCounter][12] = "RepBody";
					strArr2d1[gCounter][13] = "Rep";
					strArr2d1[gCounter][17] = "Generator/Controller";
					strArr2d1[gCounter][18] = "absDateTime";
					strArr2d1[gCounter][19] = "flowNameWithoutExtn";
					strArr2d1[gCounter][22] = "projectName";
					strArr2d1[gCounter][23] = "subProjectName";
				}

				// Also runs for row 0, so its other labels are copied the same way.
				setOtherValues(strArr2d1, strArr2d, gCounter);
			}// end for loop (for gCounters)
			return strArr2d1;

		} catch (Exception e) {
			Log.stackTraceLog(className, "getParsedDetails", "","", "Exception in parsing data", e);
			return null;
		}
	}
	
	
	/**
	 * The first argument is the output being filled and the second the input rows: output 1 takes
	 * input 2, outputs 4 and 5 both take input 5, 14 takes 11, 16 takes 10, and 15 takes input 13
	 * decoded and HTML-escaped. Runs after getParsedData writes output column 9, since the cleanup
	 * below rewrites that column.
	 */
	private void setOtherValues(String[][] strArr2d, String[][] strArr2d1, int i) {
		String functionName = "setOtherValues";
		Log.debugLog(className, functionName, "", "", "Method Started");
		strArr2d[i][1] = strArr2d1[i][2];//sessionId
		strArr2d[i][2] = strArr2d1[i][3];//userID
		strArr2d[i][3] = strArr2d1[i][4];//groupName
		strArr2d[i][4] = strArr2d1[i][5];//scriptName
		strArr2d[i][5] = strArr2d1[i][5];//scriptName
		strArr2d[i][6] = strArr2d1[i][6];//pageName
		strArr2d[i][7] = strArr2d1[i][7];//sessionInstance
		strArr2d[i][8] = strArr2d1[i][8];//pageStatus
		strArr2d[i][10] = strArr2d1[i][9];//pageDumpURL
		strArr2d[i][14] = strArr2d1[i][11];//sessionStatus
		strArr2d[i][16] = strArr2d1[i][10];//groupId
		strArr2d[i][15] = rptUtilsBean.escapeHTML(replaceSpecialCharacters(strArr2d1[i][13]));//parameter Substitution
		
		strArr2d[i][4] = rptUtilsBean.replaceSpecialCharacter(strArr2d[i][4]);
		strArr2d[i][5] = rptUtilsBean.replaceSpecialCharacter(strArr2d[i][5]);
		strArr2d[i][6] = rptUtilsBean.replaceSpecialCharacter(strArr2d[i][6]);
		strArr2d[i][7] = rptUtilsBean.replaceSpecialCharacter(strArr2d[i][7]);
		strArr2d[i][9] = rptUtilsBean.replaceSpecialCharacter(strArr2d[i][9]);

		// Input rows may have only 19 or 20 columns, so a missing source column gives "NA".
		if(strArr2d1[i].length >= 20) {
			strArr2d[i][20] = strArr2d1[i][19];	//flowNameWithoutExtn		
		}else {
			strArr2d[i][20] = "NA";	//flowNameWithoutExtn		
		}
		if(strArr2d1[i].length >= 21) {
			strArr2d[i][21] = strArr2d1[i][20];//partitionJsonFiles		
		}else {
			strArr2d[i][21] = "NA";	//partitionJsonFiles	
		}
	}
	
	
	
	/**
	 * Replaces each "$Cav_%XX" token with its character, so "a$Cav_%2Cb" becomes "a,b". The tokens
	 * for %0D and %09 become a backslash followed by r or t, two characters, not a real carriage
	 * return or tab; a null str throws.
	 */
	private String replaceSpecialCharacters(String str){

		Log.debugLog(className, "replaceSpecialCharacters", "","", "Method Started"+str);
		
		str = str
		.replaceAll("\\$Cav_%0D", "\\\\r")
		.replaceAll("\\$Cav_%2C", ",")
		.replaceAll("\\$Cav_%09", "\\\\t")
		.replaceAll("\\$Cav_%7C", "|")
		.replaceAll("\\$Cav_%22", "\"")
		.replaceAll("\\$Cav_%26", "&")
		.replaceAll("\\$Cav_%3C", "<")
		.replaceAll("\\$Cav_%3E", ">");
		
		return str;
	}

	
	/**
	 * True only when field 4 of the summary, split on "|", trims to "Available_New". An empty
	 * summary or any exception inside the try gives false; a non-numeric testRun throws to the
	 * caller, since that parse sits before the try.
	 */
	public static boolean getPageDumpFormat(String testRun) {
		
		String functionName = "getPageDumpFormat";
		Log.debugLog(PageDumpParser.class.getSimpleName(), functionName, "","", "Method Started for testRun "+testRun);
			
		String testRunSummary = TestRunDataUtils.getTestRunSummary_Top(Integer.parseInt(testRun));
		try {
			if(testRunSummary!=null && !testRunSummary.equals("")){
				String[] strArr = rptUtilsBean.strToArrayData(testRunSummary, "|");
				if(strArr!=null && strArr[4].trim().equals("Available_New")) {
					return true;
				}else {
					return false;
				}
			}else {
				return false;
			}
			
		} catch (Exception e) {
			return false;
		}
	}

}
