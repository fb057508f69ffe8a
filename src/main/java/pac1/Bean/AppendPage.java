/*
 * Copies one or more pages of a source script into a destination script under the session path,
 * run as a command-line tool. main parses the options, builds per-user hidden backup names and
 * validates both scripts and the page names. modifyFiles then backs up the destination files and
 * rewrites script.h, script.capture, script.c and script.detail in that order, restoring from the
 * backups and exiting if any of them fails. These steps share one output buffer, vecFileData, and
 * modifyCaptureFile must run before modifyCFile and modifyIndexFile because it collects the
 * destination's page names, the copied pages' URLs and their request method. Index, page-list,
 * dump and UrlInfo.list updates follow, and a failure there is only printed or logged.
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

/**
 * Holds the whole append run as instance state: options from parseOption, backup names from
 * createBakFileNames, and buffers filled by one modify step and read by the next; every path ends
 * the JVM through System.exit.
 */
class AppendPage {
    private String className = "AppendPage";
    private String debugFlag = "off";
    /**
     * Reader of the backup file currently being rewritten; each modify method sets it to null
     * after closing it, so a non-null value left by a failed step is closed by delBakFile.
     */
    BufferedReader br = null;
    FileOutputStream fos=null;
    String srcScriptName = "";
    String destiScriptName = "";
	/**
	 * Page names given with -p, in command-line order; position i is paired with position i of
	 * vecDestiPageName in every copy step.
	 */
	Vector<String> vecOrigPageName = new Vector<String>() ;
	/**
	 * New names given with -n; when none are given, parseOption makes this the same Vector object
	 * as vecOrigPageName.
	 */
	Vector<String> vecDestiPageName = new Vector<String>() ;
	/**
	 * Page names found on request lines (web_url, smtp_send, ...) of the destination capture file
	 * by modifyCaptureFile; only the last entry is read, by modifyCFile, to find where the copied
	 * pages are linked in.
	 */
	Vector<String> vecSrcPageNames = new Vector<String>();
    
    /**
     * Shared output buffer: each modify method replaces it with a new Vector, the append helpers
     * add lines to it, and writeToFile writes it out; every element already ends with a newline.
     */
    Vector <String> vecFileData = null;
    /**
     * URLs of the copied pages, filled by appendPageToCaptureFile and read by modifyIndexFile in
     * the same order.
     */
    Vector <URL> vecIndexData = null;
    /**
     * New and original page name of each URL in vecIndexData, at the same position.
     */
    Vector <String> vecIndexDestiPageName = null;
    Vector <String> vecIndexOrigPageName = null;
    /**
     * Brace counters shared by isMethodOver; the counts build up across calls, so the
     * set*MethodToCFile methods reset both to zero before scanning each function.
     */
    int numOpenBracCount, numCloseBracCount;
    /**
     * Base directory of all scripts; every path below is this plus the script name plus a file
     * name.
     */
    String strScriptPath = Config.getValueWithPath("sessionPath");

    /**
     * Backup file names, empty until createBakFileNames fills them from userName; they must be set
     * before modifyFiles runs.
     */
    private String CAPTURE_BAK = "";
    private String DETAIL_BAK = "";
    private String H_BAK = "";
    private String C_BAK = "";
    private String INDEX_BAK = "";
    private String PAGELIST_BAK = "";
    /**
     * Number of data rows in the destination index before the append; set by modifyIndexFile.
     */
    private int appendUrlIndex;
    /**
     * Default for -u; it becomes part of every backup name.
     */
    private String userName = "netstorm";

    private boolean isIndexExist = false;
    private boolean isPageListExist = false;
    /**
     * Request method taken from the last METHOD= line seen by appendPageToCaptureFile and used for
     * every header file modifyIndexFile writes; defaults to GET.
     */
    private String Method = "GET";

    /**
     * File names inside a script directory; each is copied to a backup before it is rewritten.
     */
    private static final String C_FILE = "script.c";
    private static final String CAPTURE_FILE ="script.capture";
    private static final String DETAIL_FILE = "script.detail" ;
    private static final String H_FILE = "script.h" ;    
    
    AppendPage(){
    	Config.loadConfigFile();        
    	Config.logFilePrefix = "nsu_append_page";
    }
    
    /**
     * Reads options with getopt: -s, -d and -u take one argument and may appear once, -p and -n
     * take one argument and may repeat, and -D turns on debug output. Any usage error ends the
     * process through usage, so true only means parsing finished; the catch returns false.
     */
    public boolean parseOption(String[] args) {
    	debugLog(className, "parseOption", "", "", "Method Start.");
    	try{
			int ch;
			int pageNameFound = 0;
			int newPageNameFound = 0; 
			boolean isSourceFound = false;
			boolean isDestiFound = false;
			boolean isUserFound = false;
			String strPgName = null;
			String strNewPgName = null;
			// In the option string a colon after a letter means that option takes an argument; D
			// takes none.
			Getopt g = new Getopt (className, args, "s:p:u:d:n:D");
			while ((ch = g.getopt()) != -1)
			{
				switch (ch){
					case 's':
						srcScriptName =  getAndCheckOptArg(isSourceFound, ch, g);
						isSourceFound = true;
						break;
					case 'u':
						userName =  getAndCheckOptArg(isUserFound, ch, g);
						isUserFound = true;
						debugLog(className,"getAndCheckOptArg","","","Setting the userName = " + userName);
						break;
					case 'p':
						// Passing false skips the duplicate check so -p can repeat; each
						// occurrence adds one page in order.
						strPgName  = getAndCheckOptArg(false, ch, g);
						vecOrigPageName.add(strPgName);
						pageNameFound = 1;
						break;
					case 'd':
						destiScriptName = getAndCheckOptArg(isDestiFound, ch, g);
						isDestiFound = true;
						break;
					case 'n':
						strNewPgName = getAndCheckOptArg(false, ch, g);
						// A repeated new name would give two copied pages the same name, so the
						// run ends with status -1.
						if(vecDestiPageName.contains(strNewPgName)) {
							System.out.println("Page name - '" + strNewPgName + "' already given as new page");
							System.exit(-1);
						}
						vecDestiPageName.add(strNewPgName );
						newPageNameFound = 1;
						break;
					case 'D':
				        debugFlag = "on";
				        debugLog(className,"getAndCheckOptArg","","","Setting the debug on");
				        break;
					// getopt returns '?' for an unknown option or a missing argument; usage then
					// exits.
					case '?':
				        debugLog(className,"getAndCheckOptArg","","","Invalid option");
						usage("Invalid option " + ch + " option.");
						break; 
						    
				}
			}				
			
			// -s, -d and at least one -p must all be present.
			if (!isSourceFound || (pageNameFound == 0) || !isDestiFound) {
				usage("Mandatory option is missing");
			}
			// Without new names the appended pages keep their original names
			if(newPageNameFound == 0) {
			   // The assignment shares one Vector, so both fields refer to the same list, and
			   // checkPagesInDestiScript then checks the original names against the destination.
			   vecDestiPageName=vecOrigPageName;
			}
			else if(vecOrigPageName.size()!= vecDestiPageName.size() ){
			  usage("Give new page name for all page(s)");
			}		
			return true;
    	}catch(Exception ex){ex.printStackTrace();}
    	return false;
    }

    /**
     * Prints the message and the synopsis, then ends the process with status -1; callers rely on
     * it never returning.
     */
    private void usage(String msg){
    	System.out.println("Error: " + msg);
    	System.out.println("Error: Usage -  nsu_append_page  [-s Source Script Name] [-d Destination Script Name] [-p Page Name(s)] [-n New Page Name] [-D to enable debug log]");
    	System.exit(-1);
    }
    
    /**
     * Returns the argument of the current option and exits through usage when the option was
     * already seen (isFound) or the argument is missing or starts with '-'. For example, '-s -d'
     * would take -d as the argument of -s and is rejected. ch is concatenated as an int, so
     * messages show its character code, e.g. 115 for s.
     */
    private String getAndCheckOptArg(boolean isFound, int ch, Getopt g) {
    	String strOptArg = null;
    	debugLog(className,"getAndCheckOptArg","","","Method called. opt = " + ch);
    	if (isFound)  {
    		usage("Duplicate " + ch + " option.");
    	}      
    	strOptArg = g.getOptarg();
    	if (strOptArg == null ||strOptArg.startsWith("-")) {
    		usage("Invalid option argument - " + strOptArg + ", for option " + ch);
    	} 
    	debugLog(className,"getAndCheckOptArg","","","Argument for option " + ch + " is " + strOptArg);
    	return strOptArg;
    }
    
    /**
     * Prints only when -D has set debugFlag; testRun and lineNo are accepted but not printed.
     */
    public void debugLog(String className, String methodName, String testRun, String lineNo, String message){
        if (!debugFlag.equals("on")) return;
    	System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + message);
    }

    private String getDateTime(){
		Calendar c = Calendar.getInstance();
	    // Calendar.MONTH is zero-based, hence the +1. HOUR is the 12-hour field and no part is
	    // zero-padded, so 2:05:09 PM on 7 March prints as 3/7 2:5:9.
	    return (c.get(Calendar.MONTH)+1) +  "/"  + c.get(Calendar.DAY_OF_MONTH) +  " " + c.get(Calendar.HOUR) +  ":" + c.get(Calendar.MINUTE)+ ":" + c.get(Calendar.SECOND);
    }
     
   /**
    * Checks in order and stops at the first failure after printing why: the scripts differ, both
    * directories exist, every -p page is in the source, and every new name is valid and free in
    * the destination.
    */
   public boolean isValidArgs(){
    	debugLog(className, "isValidArgs", "","", "Method Start.");
    	if(srcScriptName.equals(destiScriptName)){
			System.out.println("source Script And Destination script can not be same");
			return false;    		
    	}
    	// Each script is a directory under strScriptPath.
    	if(!(new File(strScriptPath + "/" + srcScriptName).exists())){
			System.out.println("Script - '" + srcScriptName + "' not exist.");
    		return false;
    	}
    	if(!(new File(strScriptPath + "/" + destiScriptName).exists())){
			System.out.println("Script - '" + destiScriptName + "' not exist.");
    		return false;
    	}
    	if(checkPageNamesInSourceScript() == false){
    		return false;
    	}
    	if(checkPagesInDestiScript() == false){
    		return false;
    	}
        return true;
    }
    
    /**
     * Returns true only when every -p name, trimmed, is among the case labels read from the source
     * script.capture; a missing or unreadable capture file counts as failure.
     */
    private boolean checkPageNamesInSourceScript() {
    	Vector vecPageNames = null;
	    try{
	    	vecPageNames = getPageNames(strScriptPath, srcScriptName);
			if ( vecPageNames == null || vecPageNames.size() <= 0) {
			 System.out.println("Can not get page name(s) for the script - '" + srcScriptName + "'");
 				return false;
 			}			 
		}catch(Exception ex){
		  System.out.println("Error in getting page name(s) for the script - '" + srcScriptName + "'");
 			return false;
 		}
		for (int i = 0; i<vecOrigPageName.size(); i++) {
			
			if(!vecPageNames.contains(vecOrigPageName.get(i).toString().trim())){
				System.out.println("Given page name (" + vecOrigPageName.get(i) + ") not exist in the script - '" + srcScriptName + "'.\nPlease specify another page name.");
		 		return false;
			}
		} 		
 		return true;
     }
    
	// Validates the new page names against the destination script
    private boolean checkPagesInDestiScript() {
      // Page names already in the destination, read the same way as the source names.
      Vector vecDestiPageNames = null;
       	
   	    try{
   	    	vecDestiPageNames = getPageNames(strScriptPath, destiScriptName);
   			if ( vecDestiPageNames == null || vecDestiPageNames.size() <= 0) {
   			 System.out.println("Can not get page name(s) for the script - '" + destiScriptName + "'");
    				return false;
    			}			 
   		}catch(Exception ex){
   		  System.out.println("Error in getting page name(s) for the script - '" + destiScriptName + "'");
    			return false;
    		}
		
		for( int i = 0; i<vecDestiPageName.size();i++){
			// Each new name must pass ScriptFlowUtils.isValidPageName; the printed message gives
			// the limit as 32 characters.
			if(!(ScriptFlowUtils.isValidPageName(vecDestiPageName.get(i).toString()))) {
				System.out.println("Given new page name is not valid name.Give another name and it should be maximum upto 32 characters.");
    			return false;
			}
		}
		
		for( int i = 0; i<vecDestiPageName.size();i++){
			// A new name equal to an existing destination page is rejected, so page names stay
			// unique in the destination.
			if(vecDestiPageNames.contains(vecDestiPageName.get(i).toString().trim())){
				System.out.println("Given page name("+ vecDestiPageName.get(i).toString().trim()+ ") already exist in the script - '" + destiScriptName + "'.\nPlease specify another page name.");
				return false;
			}
		}
       
		return true;
	}
    
    /**
     * Collects page names from the case labels of scriptName's script.capture. For each trimmed
     * line starting with case, it takes the second space-separated token up to its first colon, so
     * 'case Login:' gives Login. Returns null when the file is missing or a case line has no such
     * token or colon; the debug line prints srcScriptName whatever scriptName is.
     */
    public Vector getPageNames(String path, String scriptName){
        debugLog(className, "getPageNames", "", "", "Method Start. ScriptName = " + srcScriptName + ", path = " + path);
        Vector vecPageName = new Vector();
        FileInputStream fis = null;
        File f = null;
        try{
        	// new File does not touch the disk, so existence is tested separately below.
        	f = new File(path + "/" + scriptName + "/" + CAPTURE_FILE);
        }catch(Exception ex){
        	ex.printStackTrace();
        	return null;
        }
        if(!f.exists()){
    		System.out.println("FIle not found, filename - " + f);
    		return null;    			
    	}
        try{
        	fis = new FileInputStream(f);
        }catch(Exception ex){
    		ex.printStackTrace();
			closeFIS(fis);
    		return null;    			
    	}
        
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String strReadLine;
        String strLine = "";
        try{
            while ((strReadLine = br.readLine()) != null) {
            	strLine = strReadLine.trim();
            	if(strLine.equals(""))continue;
            	if(strLine.startsWith("case")) {
            		debugLog(className, "getPageNames", "", "", "Page line found - " + f);
            		// The split is on single spaces, so with two spaces after case the second
            		// token is empty, has no colon, and the method returns null.
            		String[] arrStr = strLine.split(" ");
            		if(arrStr.length < 2) {
            			System.out.println("Error in getting the page name invalid case value is given.");
            			closeFIS(fis);
            			return null;
            		}
        			int index = arrStr[1].indexOf(":");
        			if(index == -1){
            			System.out.println("Error in getting the page name invalid case value is given.");
            			closeFIS(fis);
            			return null;
        			}
        			vecPageName.add(arrStr[1].trim().substring(0, index));
            	}
            }
        	closeFIS(fis);
            return vecPageName;
        }catch(Exception ex){
			ex.printStackTrace();
			closeFIS(fis);
			return null;
		}
     }

    /**
     * Closes the stream and returns false after printing the trace if close throws; a null stream
     * also ends up in the catch.
     */
    public boolean closeFIS(FileInputStream fis){
    	try{
    		fis.close();
    		return true;
    	}catch(Exception ex){
    		ex.printStackTrace();
    		return false;
    	}
    }
    /**
     * Rebuilds script.h from its backup and adds one #define per new page, numbered on from the
     * count of existing #define lines. With three #define lines, new pages A and B get 3 and 4.
     * Returns writeToFile's status, or -1 when the backup cannot be read.
     */
    public int modifyHFile(){
    	debugLog(className, "modifyHFile", "" ,"", "Method Start. ScriptName = " + srcScriptName + ", destiScript = " + destiScriptName);
        try{
        	String line = "";
            vecFileData = new Vector();
        	br = new BufferedReader(new FileReader(strScriptPath + "/" + destiScriptName + "/" + H_BAK));
        	int lineCount = 0;
        	while((line = br.readLine()) != null)
        	{
        		if (line.trim().startsWith("#define"))
        		{
        			lineCount++;
        		}
        		vecFileData.addElement(line + "\n");
              }
        	for(int i = 0; i < vecDestiPageName.size(); i++) {        	
        		vecFileData.addElement("#define " + vecDestiPageName.get(i).toString() + " " + lineCount + "\n");
        		lineCount++;
        	}
        	br.close();
        	br = null;
        	return writeToFile(vecFileData, H_FILE);
        }catch(FileNotFoundException e){
    		System.out.println("Error in modifying script.h file - file not found");
    		return -1;
    	}catch(Exception e){
    		System.out.println("Error in modifying script.h file");
    		System.out.println(e);
    		return -1;
    	}
    }
    
    /**
     * Rewrites script.c from its backup and splices copied functions in after the check_page
     * function of the last page in vecSrcPageNames. The first return after that function's start
     * is replaced by a return of the first new page plus a closing brace, and then
     * appendMethodsToCFile adds each copied pre_page and check_page function. For pages A and B
     * renamed X and Y, the old last page returns X, X returns Y and Y returns -1.
     */
    public int modifyCFile(){
    	debugLog(className, "modifyCFile", "","", "Method Start.");
    	String line = "";
        vecFileData = new Vector();
        boolean isPageFound = false, isBraceCloseRequired = false;
        	try{
        		br = new BufferedReader(new FileReader(strScriptPath + "/" + destiScriptName + "/" + C_BAK));
	 			while((line = br.readLine()) != null)
		        {
	 				String strLine = line.trim();
	 				// get(size-1) throws when no page name was collected, and the general
	 				// catch then returns -1.
	 				if(strLine.indexOf("check_page_" + vecSrcPageNames.get(vecSrcPageNames.size()  - 1) + "(") != -1) {
	 					isPageFound = true;
	 				}
	 				if (isPageFound && strLine.startsWith("return")) {
		        		String nextPgName = vecDestiPageName.get(0).toString();
	        			vecFileData.addElement("      return " + nextPgName + ";" + "\n" + "}" + "\n\n");												        			            			
	        			for(int i =0; i <vecOrigPageName.size(); i++){
	        				String nextPageName = "";
    	        			// Each copied check_page function returns the next new page; the last
    	        			// returns -1.
    	        			if(i != vecOrigPageName.size()-1){
    	        				nextPageName = vecDestiPageName.get(i+1).toString();
    	        			}else{
    	        				nextPageName = "-1";
    	        			}
    	        			if(appendMethodsToCFile(vecOrigPageName.get(i).toString(), nextPageName, vecDestiPageName.get(i).toString()) == false) {
    	        				return -1;
    	        			}
    	        		}
    	        		// Clearing the flag keeps later return lines from triggering a second
    	        		// splice.
    	        		isPageFound = false;
    	        		isBraceCloseRequired = true;
    	        		continue;
	 				}
	 				// Skips the original closing brace of the old last page's function, since a
	 				// brace was already written with the new return.
	 				if(isBraceCloseRequired && line.trim().startsWith("}")){
	 					isBraceCloseRequired = false;
	 					continue;
	 				}
        			vecFileData.addElement(line + "\n"); 
		        }        		
	        	br.close();
	        	br = null;
	        	return writeToFile(vecFileData, C_FILE);
        	}catch(FileNotFoundException e){
        		System.out.println("Error in modifying script.c file - file not found");
        		return -1;
        	}catch(Exception e){
        		System.out.println("Error in modifying script.c file");
        		System.out.println(e);
        		return -1;
        	}
     }

    /**
     * True when the first token starting with pre_page_ is exactly pre_page_<page> or begins with
     * pre_page_<page>(. A token for a different page ends the search with false, so
     * pre_page_Login2 does not match Login.
     */
    private boolean checkPrePageInCFile(String strLine, String pageName) {
    	String[] strTempData = rptUtilsBean.strToArrayData(strLine, " ");
    	for(int i =0; i < strTempData.length; i++) {
    		if(strTempData[i].startsWith("pre_page_")) {
    			if(strTempData[i].equals("pre_page_" + pageName) || strTempData[i].startsWith("pre_page_" + pageName + "(")) {
    				return true;
    			}
    			return false;
    		}
    	}
    	return false;
    }

    /**
     * Same token test as checkPrePageInCFile, for check_page_ names.
     */
    private boolean checkCheckPageInCFile(String strLine, String pageName) {
    	String[] strTempData = rptUtilsBean.strToArrayData(strLine, " ");
    	for(int i =0; i < strTempData.length; i++) {
    		if(strTempData[i].startsWith("check_page_")) {
    			if(strTempData[i].equals("check_page_" + pageName) || strTempData[i].startsWith("check_page_" + pageName + "(")) {
    				return true;
    			}
    			return false;
    		}
    	}
    	return false;
    }
    
    /**
     * Scans the source script.c and copies the pre_page and check_page functions of strPgName into
     * vecFileData under newPageName, with the check function returning nextPgName. The set*
     * helpers read from this same reader, so scanning resumes after each copied function. Both
     * functions must be found, otherwise false is returned.
     */
    private boolean appendMethodsToCFile(String strPgName, String nextPgName, String newPageName) {
    	debugLog(className, "appendMethodsToCFile", "", "", "Method Start. strPgName = " + strPgName  + ", nextPgName = " +
    	          nextPgName);
    	  String line = "";
    	  boolean isPrePageFound = false;
    	  boolean isCheckPageFound = false;
    	  try{
    		  BufferedReader br = new BufferedReader(new FileReader(strScriptPath + "/" + srcScriptName + "/" + C_FILE));
    		  while((line = br.readLine()) != null) {
    			  if(checkPrePageInCFile(line, strPgName)) {
    				  isPrePageFound = true;
    				  if(setPrePageMethodToCFile(br, strPgName, newPageName, line) == false) {
    					  return false;
    				  }
    			  }else if(checkCheckPageInCFile(line, strPgName)) {
    				  isCheckPageFound = true;
    				  if(setCheckPageMethodToCFile(br, strPgName, newPageName, nextPgName , line) == false) {
    					  return false;
    				  }
    			  }
    		  }
    		  br.close();
    		  br = null;
    		  if (!(isPrePageFound && isCheckPageFound)){
    			  System.out.println("pre_page or check_page method not found in script.c file.");
    			  return false;
    		  }
    		  return true; 
          }catch(FileNotFoundException e){
        	  System.out.println("Error in modifying script.c file - file not found");
        	  return false;
          }catch(Exception e){
        	  System.out.println("Error in modifying script.c file");
        	  System.out.println(e);
        	  return false;
          }
       }
   
     /**
      * Appends to vecFileData the section of pageName from the source script.detail: its header,
      * with --Page pageName replaced by --Page newPageName, and every following line up to the
      * next --Page header, except lines starting with //. Returns false when no header matches.
      */
     private boolean appendPageToDetailFile(String pageName, String newPageName) {
    	 debugLog(className, "appendPageToDetailFile", "", "", "Method Start. pageName = " + pageName + ", newPageName = " +
    	          newPageName);
    	 String line = "";
         boolean isPageDetailFound = false;
         try{
 	    	BufferedReader br = new BufferedReader(new FileReader(strScriptPath + "/" + srcScriptName + "/" + DETAIL_FILE));
 	      while((line = br.readLine()) != null){
 	    	  // The next page header ends the detail of the copied page
 	    	  if(isPageDetailFound && line.trim().startsWith("--Page ")) { 
 	    		  break;
 	    	  }
 	    	  if(line.trim().startsWith("//")) continue;
 	    	  // This copy comes before the header test, so the header line itself is added only
 	    	  // once, by the branch below.
 	    	  if (isPageDetailFound) vecFileData.addElement(line + "\n");                 
 	    	  if(checkPageInDetail(line, pageName)){
 	    		  isPageDetailFound = true;
                  line = rptUtilsBean.replace(line, "--Page " + pageName, "--Page " + newPageName);       		
                  vecFileData.addElement(line + "\n");                 
 	    	  }
 	      }
 	      br.close();
 	      br = null;
 	      if (!isPageDetailFound) {
 	    	  System.out.println("Error in getting page - " + pageName + " not found in script.detail file of script - "  + srcScriptName);
 	    	  return false;
 	      }
 	      return true;
         }catch(FileNotFoundException e){
       		System.out.println("Error in modifying script.detail file - file not found");
       		return false;
       	}catch(Exception e){
       		System.out.println("Error in modifying script.detail file");
       		System.out.println(e);
       		return false;
       	}
     }
    
    /**
     * Finds the --Page token and tests the token after it: true when it equals pageName, or when
     * it starts with pageName followed by '/', so for Login the token Login/x gives true. A
     * missing next token throws, and the catch turns that into false.
     */
    private boolean checkPageInDetail(String strLine, String pageName){
    	try{
        	String[] arrTmp = rptUtilsBean.strToArrayData(strLine," ");
        	for(int i =0; i <arrTmp.length; i++){
        		if(arrTmp[i].equals("--Page")){
        			if(!arrTmp[i+1].equals(pageName)){
        				if(arrTmp[i+1].startsWith(pageName + "/")){
        					return true;
        				}else{
         					return false;
        				}
        			}
        			return true;
        		}
        	}
        	return false;
    	}catch(Exception ex){return false;}
     }

     private boolean checkPageInCapture(String strLine, String pageName){
    	try{
        	String[] arrTmp = rptUtilsBean.strToArrayData(strLine," ");
        	for(int i =0; i <arrTmp.length; i++){
        		if(arrTmp[i].equals("case")){
        			if((!arrTmp[i+1].equals(pageName)) && (!arrTmp[i+1].equals(pageName + ":"))){
        				if(arrTmp[i+1].charAt((pageName + ":").length()) == '/'){
        					return true;
        				}else{
         					return false;
        				}
        			}
        			return true;
        		}
        	}
        	return false;
    	}catch(Exception ex){return false;}
     }
    	
	   
     /**
      * Copies the case block of pageName from the source script.capture into vecFileData under
      * newPageName, stopping at the next case or default: line. Inside the block it renames the
      * pre_page_ and check_page_ calls and the page name on request lines, and drops // lines. It
      * also records one URL per server line in vecIndexData and updates Method from METHOD= lines.
      * Returns true only when the block was found and ended by such a line.
      */
     private boolean appendPageToCaptureFile(String pageName, String newPageName) {
    	   debugLog(className, "appendPageToCaptureFile", "", "", "Method Start. pageName = " + pageName + ", newPageName = " + newPageName);
    	   String line = "";
           boolean isPageFound = false;
           boolean isDefaultFound = false;
           try{
 	    	 BufferedReader br = new BufferedReader(new FileReader(strScriptPath + "/" + srcScriptName + "/" + CAPTURE_FILE));
 	    	 while((line = br.readLine()) != null) {
 	    		 if(checkPageInCapture(line, pageName)){
                     isPageFound = true;
                     line = rptUtilsBean.replace(line, "case " + pageName + ":", "case " + newPageName + ":");
                     vecFileData.addElement(line + "\n");                    
 	    		 }else if(isPageFound){
 	    			 
 	    			if(line.trim().indexOf("pre_page_" + pageName + "(") != -1){
				   line = rptUtilsBean.replace(line, "pre_page_" + pageName + "(", "pre_page_" + newPageName + "(");
                    vecFileData.addElement(line + "\n"); 
				}else if(line.trim().indexOf("check_page_" + pageName + "(") != -1){
         		          line =  rptUtilsBean.replace(line, "check_page_" + pageName + "(", "check_page_" + newPageName + "(");
                               vecFileData.addElement(line + "\n");
				}else if(line.trim().startsWith("web_url") || line.trim().startsWith("smtp_send") || line.trim().startsWith("pop_get") || line.trim().startsWith("pop_stat") || line.trim().startsWith("pop_list") || line.trim().startsWith("ftp_get") || line.trim().startsWith("dns_query")){
                    			line = rptUtilsBean.replace(line, pageName, newPageName);
                    			vecFileData.addElement(line + "\n");
				}else if(line.trim().startsWith("case ") || line.trim().startsWith("default:")){
                    			isDefaultFound = true;
		       		        break;
		       		}else if(line.trim().startsWith("//")){
			       		 continue;
				}else{ 
                                                     String strLineTmp = line.trim();
                                                        if (strLineTmp.startsWith("URL=") || strLineTmp.startsWith("SMTP_SERVER=") || strLineTmp.startsWith("POP_SERVER=") || strLineTmp.startsWith("FTP_SERVER=") || strLineTmp.startsWith("DNS_SERVER_IP=")){
                                                        debugLog(className, "appendPageToCaptureFile", "", "", "Method Start. adding data to the vector = " + line);
                                                        // URLs are added in the order they are met;
                                                        // modifyIndexFile pairs position j of vecIndexData
                                                        // with position j of the page-name lists filled here.
                                                        URL urlObj = ScriptUtilsBean.setUrlObjFromCapture(strLineTmp, newPageName);
                                                        vecIndexData.add(urlObj);
                                                        vecIndexDestiPageName.add(newPageName);
                                                        vecIndexOrigPageName.add(pageName);
                                                     }
                                                          if(strLineTmp.startsWith("METHOD="))
                                                        setMethod(strLineTmp.substring(strLineTmp.indexOf("=")+1, strLineTmp.length()-1));
                    			vecFileData.addElement(line + "\n");
				}
 	    		 }
 	    	 }
             br.close();
             br = null;
 	    	 if (!(isPageFound && isDefaultFound)) return false; 
 	    	 return true;
           }catch(FileNotFoundException e){
         		System.out.println("Error in modifying script.capture file - file not found");
         		return false;
           }catch(Exception e){
         		System.out.println("Error in modifying script.capture file");
          		System.out.println(e);
         		return false;
           }
      }    

    /**
     * Copies one pre_page function whose header is strLine. The header is renamed to int
     * pre_page_<new>(, then lines are copied from br until the brace counts show the function
     * closed, followed by a blank line. Returns false when the header line already closes the
     * function, when the file ends first, or on any exception.
     */
    public boolean setPrePageMethodToCFile(BufferedReader br, String strPgName, String newPageName, String strLine){
    	debugLog(className, "setPrePageMethodToCFile", "", "","Method Start. strPgName = " + strPgName + ", newPageName = " + newPageName + ", strLine = " + strLine);
    	try{
    		numCloseBracCount = 0;
    		numOpenBracCount = 0;
    		boolean isPreMethodOver = false;
    		if(isMethodOver(strLine)){
    			return false;
    		}else{
                strLine = rptUtilsBean.replace(strLine, "int pre_page_" + strPgName + "(", "int pre_page_" + newPageName + "(");
        		vecFileData.addElement(strLine + "\n");
    		}
    		while((strLine = br.readLine()) != null){
                vecFileData.addElement(strLine + "\n");                 
                if(isMethodOver(strLine)){
                    vecFileData.addElement("\n");
                	isPreMethodOver = true;
                	break;
                }
    		}
    		if(isPreMethodOver){ 
    			return true;
    		}else{
    			return false;
    		}
    	}catch(Exception e){return false;}    	
    }

   
    /**
     * Copies one check_page function like setPrePageMethodToCFile, but replaces every line
     * starting with return by a return of nextPgName. For the last page (-1) no blank line is
     * added after the function.
     */
    private boolean setCheckPageMethodToCFile(BufferedReader br, String strPgName, String newPageName, String nextPgName, String strLine){
    		debugLog(className, "setCheckPageMethodToCFile", "", "", "Method Start. strPgName = " + strPgName + ", newPageName = " + newPageName + ", nextPage = " + nextPgName + ", strLine = " + strLine);
    			try{
            		numCloseBracCount = 0;
            		numOpenBracCount = 0;
            		boolean isCheckPageMethodOver = false;
    			if(isMethodOver(strLine)){
    					return false;
    			}else{
                        strLine = rptUtilsBean.replace(strLine, "int check_page_" + strPgName + "(", "int check_page_" + newPageName + "(");
                        vecFileData.addElement(strLine + "\n");                    
    			}
    			while((strLine = br.readLine()) != null){
                    if(strLine.trim().startsWith("return")){
                        vecFileData.addElement("   return " + nextPgName + ";" + "\n");                    			
                    }else{
                        vecFileData.addElement(strLine + "\n");                    			
                    }
                    if(isMethodOver(strLine)){
                    	if (!nextPgName.equals("-1")) vecFileData.addElement("\n");
                    	isCheckPageMethodOver = true;
                    	break;
                    }
    			}
                if(isCheckPageMethodOver){ 
                    	return true;
                }else{
                    	return false;
                }
    	}catch(Exception e){return false;}
    }

    /**
     * Adds the braces on strLine to the shared counters and returns true once at least one brace
     * has been seen and the closings reach the openings. Lines {, if(x){, }, } give counts 1/0,
     * 2/0, 2/1 and 2/2, so only the last returns true. Braces inside strings or comments are
     * counted too.
     */
    public boolean isMethodOver(String strLine){
    	debugLog(className, "isMethodOver", "", "", "Method Start., strLine = " + strLine);
       	for( int i = 0; i < strLine.length(); i++){
           if( strLine.charAt(i) == '{'){
        	   numOpenBracCount++;
           }
             if( strLine.charAt(i) == '}'){
            	 numCloseBracCount++;
             }
       	}
       	if((numOpenBracCount == 0) && (numCloseBracCount == 0)){
         return false;
       	}else{
            if(numCloseBracCount >= numOpenBracCount){
                	if(numCloseBracCount > numOpenBracCount){
                		System.out.println("Number of closing brackets are more than opening brackets, ignored");
                	}
            	return true;
            }else{
            	return false;
            }
       	}
    }
    
    /**
     * Rebuilds script.capture from its backup and inserts every copied page block just before the
     * default: line, so the new case labels sit among the existing ones. It also fills
     * vecIndexData and vecSrcPageNames for later steps. A backup without a default: line gets no
     * copied pages.
     */
    public int modifyCaptureFile(){
    	debugLog(className, "modifyCaptureFile", "", "", "Method Start. Script Name = " + srcScriptName);
	    // Reset here rather than in modifyIndexFile, because the URL list is built during this
	    // step.
	    vecFileData = new Vector();
	    vecIndexData = new Vector();
	    vecIndexDestiPageName = new Vector<String>();
	    vecIndexOrigPageName = new Vector<String>();
        String line = "";
        String pageName = "";
        try{
        	br = new BufferedReader(new FileReader(strScriptPath + "/" + destiScriptName + "/" + CAPTURE_BAK));
        	while((line = br.readLine()) != null)
	  	        {
	  	        	if(line.trim().startsWith("default:"))
	  	        	{
  	        		    for(int j = 0; j < vecOrigPageName.size(); j++) {
	  	        			appendPageToCaptureFile(vecOrigPageName.get(j).toString(), vecDestiPageName.get(j).toString());
	  	        		}
	  	        		vecFileData.addElement(line+"\n");
	  	        	} 
	  	        	else {
	  	        		vecFileData.addElement(line+"\n");
	  	        	}
	  	        	// Runs for every backup line but not for the inserted blocks, so only the
	  	        	// destination's own page names are collected, of every request type.
	  	        	for (String api : new String[] {"web_url", "smtp_send", "pop_get", "pop_stat", "pop_list", "ftp_get", "dns_query"}) {
	  	        		pageName = PageName.getPageNameFromRegix(line.trim(), api);
	  	        		if (pageName !=null) vecSrcPageNames.add(pageName);
	  	        	}
		         }
        	br.close();
        	br = null;
        	return writeToFile(vecFileData, CAPTURE_FILE);
        }catch(FileNotFoundException e){
        		System.out.println("Error in modifying script.capture file - file not found");
        		return -1;
        	}catch(Exception e){
        		System.out.println("Error in modifying script.capture file");
       			e.printStackTrace();
        		return -1;
        	}
    }

    /**
     * Copies the destination detail backup, then appends each copied page's section in -p order; a
     * page missing from the source detail file gives -1, which triggers rollback.
     */
    public int modifyDetailFile(){    
    	debugLog(className, "modifyDetailFile", "", "", "Method called.");
        vecFileData = new Vector();        
        String line = "";    
        try{
          br = new BufferedReader(new FileReader(strScriptPath + "/" + destiScriptName + "/" + DETAIL_BAK));
          while((line = br.readLine()) != null){
        	  vecFileData.addElement(line + "\n");
          }
          for (int j =0; j<vecOrigPageName.size(); j++ ) {
	              if (appendPageToDetailFile(vecOrigPageName.get(j).toString(), vecDestiPageName.get(j).toString()) == false) return -1;		  
            	}
          br.close();
          br = null;
          return writeToFile(vecFileData, DETAIL_FILE);
        }catch(FileNotFoundException e){
        	System.out.println("Error in modifying script.detail file - file not found");
        	return -1;
        }catch(Exception e){
        	System.out.println("Error in modifying script.detail file");
        	System.out.println(e);
        	return -1;
        }
    }

    /**
     * Regenerates dump/pagesList.html through ScriptPagesHtml, passing the dump directory and the
     * last path segment of the destination name (the whole name when it has no /). Returns 0 on
     * success, 1 when the page was not written and -1 on an exception.
     */
    public int modifyPageListFile(){
    	debugLog(className, "modifyPagesListFile", "", "", "path " + strScriptPath + "/" + destiScriptName + "/dump"
    			+ " scriptName " + destiScriptName.substring(destiScriptName.lastIndexOf("/")+1));
        try{
	       ScriptPagesHtml sph=new ScriptPagesHtml(strScriptPath + "/" + destiScriptName + "/dump", destiScriptName.substring(destiScriptName.lastIndexOf("/")+1));
               
               if(sph.writeDataToPage()){
         			return 0;
               }else{
   	     		        debugLog(className, "modifyPagesListFile", "","", "dump/Page.html file can not be created");
        	                return 1;
	       }
        }catch(Exception e){
               	System.out.println("Error in modifying pagesList.html file");
               	System.out.println(e);
        	return -1;
         }
     }


    /**
     * Finds the first line in vecData that starts with the td tag and contains >oldPage<, and
     * rebuilds it as the text before ')>oldPage followed by ')>newPage</a></td>. When nothing
     * matches, the last line scanned is returned, or an empty string for an empty vector.
     */
    public String getUrl(Vector vecData, String oldPage, String  newPage){
    	String line = "";
        for(int i = 0; i < vecData.size(); i++){
        	line = vecData.get(i).toString();
        	if(line.trim().startsWith("<td valign =\" middle\"") && line.indexOf(">"+ oldPage + "<") != -1  ){
        		line = line.substring(0, line.indexOf("')>" + oldPage)) + "')>" + newPage + "</a></td>";
        		break;
        	}
        }
    	return line;
    }
    /**
     * Rebuilds dump/index from its backup, dropping comment and blank lines, and adds one row for
     * each URL collected by modifyCaptureFile, numbered after the existing rows. With four data
     * rows, the first new row is 5 and its headers go to dump/headers/page_5.txt. If any existing
     * row has five comma-separated fields, isGPR is passed as true for every new row.
     */
    public int modifyIndexFile() {
    	debugLog(className, "modifyIndexFile", "", "" , "Method Start. ScriptName = " + destiScriptName);
    	try{
    		String line = "";
            boolean isGPR = false;
            int fileRowCnt =0;
            vecFileData = new Vector();  
            br = new BufferedReader(new FileReader(strScriptPath + "/" + destiScriptName + "/" + INDEX_BAK));
            while((line = br.readLine()) != null) {
            	if(line.startsWith("/*") || line.startsWith("#") || line.startsWith("//") || line.trim().equals("")) continue;
            	fileRowCnt ++;
            	String[] arrLine = line.split(",");
            	if (arrLine.length == 5) {isGPR = true;}
            	vecFileData.addElement(line + "\n");
           }
            appendUrlIndex = fileRowCnt;
	    for (int j =0; j<vecIndexData.size(); j++) {	
	    	fileRowCnt++;
                // Position j of vecIndexData supplies the URL for the new and old page recorded at j.
                vecFileData.addElement(ScriptUtilsBean.getIndexStrFromUrl(vecIndexData.get(j), fileRowCnt, vecIndexDestiPageName.get(j), isGPR,srcScriptName,vecIndexOrigPageName.get(j),0,"") + "\n");
		      // Writes the header file of the appended page
		      ScriptUtilsBean.genIndexPage(strScriptPath + "/" + destiScriptName + "/dump" + "/" + "headers/page_" + fileRowCnt + ".txt",getMethod(), getDumpFileUrl(vecIndexData.get(j)));
		
        	}
        	br.close();
        	br = null;
        	// The leading slash gives a double slash in the path, which the file system treats as
        	// one.
        	return writeToFile(vecFileData, "/dump/index");
     	}catch(FileNotFoundException e){
        	System.out.println("Error in modifying index file - file not found");
        	return -1;
     	}catch(Exception e){
        	System.out.println("Error in modifying index file");
        	System.out.println(e);
		e.printStackTrace();
        	return -1;
     	}
    }
    
    public String getDumpFileUrl(URL objUrl){
	int port = objUrl.getPort();
        String tempUrl = objUrl.getPath().substring(0, objUrl.getPath().lastIndexOf("/")+1);
        String dumpFileUrl = objUrl.getHost();
	if(port != -1){
		dumpFileUrl = dumpFileUrl + ":" + port;
	}
	dumpFileUrl = dumpFileUrl + objUrl.getFile();
	return dumpFileUrl;
    }
    
    /**
     * Writes each element's toString into the named file under the destination script and replaces
     * its contents; the elements already end with newlines. Returns 0 or -1.
     */
    public int writeToFile(Vector vecData, String fileName){
       debugLog(className, "writeToFile", "", "", "Method called..");
       try
       {
             fos=new FileOutputStream(strScriptPath + "/" + destiScriptName + "/"+fileName);
             PrintStream ps=new PrintStream(fos);
             for (int i=0; i<vecData.size(); i++)
             {
                 ps.print(vecData.elementAt(i));
             }
             ps.close();
             fos.close();
             return 0;
         } catch (Exception e)
         {
             System.out.println("Error in writing file " + fileName);
             System.out.println(e);
             return -1;
         }
     }
            
    /**
     * Asks ScriptUtilsBean to create dumps for each appended page and stops at the first result
     * other than Success (compared ignoring case).
     */
    private boolean createDumpsForAppend(){
             for (int  p=0; p<vecOrigPageName.size(); p++) {
		      if(!ScriptUtilsBean.createDumpsForAppendPage("", "", srcScriptName, destiScriptName, vecOrigPageName.get(p).toString(), vecDestiPageName.get(p).toString()).equalsIgnoreCase("Success")){
         		  debugLog(className, "creDumpsForAppend","","","Error in creating dump file for page = "+ vecDestiPageName.get(p).toString());
       			  return false;
		     }
              	debugLog(className, "creDumpsForAppend","","","Successfully created dump file for page = "+ vecDestiPageName.get(p).toString());
              }
             return true;
     }

    /**
     * Copies the destination's script.h, script.c, script.capture, script.detail, dump/index and
     * dump/pagesList.html to their backups before anything is changed. Only a failed script.h copy
     * stops the run, with status -1; the other failures are only logged.
     */
    public void creBakFiles(){
    	 try{
             	boolean success;
                success = rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/" + H_FILE, strScriptPath + "/" + destiScriptName + "/" + H_BAK);
            	if (!success) {
		             debugLog(className, "creBakFiles", "", "", "Error in creating script.h.bak file");
		             System.out.println("ERROR - page can not be appended due to file permission");
		             System.exit(-1);
            	} 
                success = rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/" + C_FILE, strScriptPath + "/" + destiScriptName + "/" + C_BAK);
            	if (!success) {
		             debugLog(className, "creBakFiles", "", "", "Error in creating script.c.bak file");
            	}
                success = rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/" + CAPTURE_FILE, strScriptPath + "/" + destiScriptName + "/" + CAPTURE_BAK);
            	if (!success) {
            		debugLog(className, "creBakFiles", "", "", "Error in creating script.capture.bak file");
            	}
                success = rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/" + DETAIL_FILE, strScriptPath + "/" +	destiScriptName + "/" + DETAIL_BAK);
            	if (!success) {
            		debugLog(className, "creBakFiles", "", "", "Error in creating script.detail.bak file");
            	}
	            success = rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/dump/index", strScriptPath + "/" + destiScriptName + "/" + INDEX_BAK );
            	if (!success )
 			{
 				debugLog(className, "creBakFiles", "", "", "Error in creating index.bak file");
 			} 
	            success = rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/dump/pagesList.html", strScriptPath + "/" + destiScriptName + "/" + PAGELIST_BAK );
            	if (!success) {
            		debugLog(className, "creBakFiles", "", "", "Error in creating pagesList.html.bak file");
            	}
              }catch(Exception ex){
            	  System.out.println("Error in creating backup files");
            	  System.exit(-1);
              }
    }
    
    /**
     * Copies script.h, script.c, script.capture and script.detail back from their backups, deletes
     * all backups and ends the process with numExitVal; dump/index and pagesList.html are not
     * restored here.
     */
    public void rollback(int numExitVal){
    	debugLog(className, "rollback", "", "", "Method called. Script Name = " + srcScriptName + ", numExitVal = " + numExitVal);
    	try{
                rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/" + H_BAK, strScriptPath + "/" + destiScriptName + "/" + H_FILE);
                rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/" + C_BAK, strScriptPath + "/" + destiScriptName + "/" + C_FILE);
                rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/" + CAPTURE_BAK, strScriptPath + "/" + destiScriptName + "/" + CAPTURE_FILE);
                rptUtilsBean.copyToFile(strScriptPath + "/" + destiScriptName + "/" + DETAIL_BAK, strScriptPath + "/" + destiScriptName + "/" + DETAIL_FILE);
		        delBakFile();
                System.exit(numExitVal);
    	}catch(Exception ex){
    		System.out.println("Error in rollback");
    		System.exit(-1);
    	}
    }       
    
    /**
     * Closes any reader left open by a failed step and deletes all six backups. File.delete
     * returns false without throwing for a missing file, so this is also used to clear stale
     * backups before new ones are made.
     */
    public boolean delBakFile(){
    	debugLog(className, "delBakFile", "", "", "Method called.");
    	try{
	    	if(br != null)br.close();
                (new File(strScriptPath + "/" + destiScriptName + "/" + DETAIL_BAK)).delete();
                (new File(strScriptPath + "/" + destiScriptName + "/" + CAPTURE_BAK)).delete();
                (new File(strScriptPath + "/" + destiScriptName + "/" + C_BAK)).delete();
                (new File(strScriptPath + "/" + destiScriptName + "/" + H_BAK)).delete();
                (new File(strScriptPath + "/" + destiScriptName + "/" + INDEX_BAK)).delete();
                (new File(strScriptPath + "/" + destiScriptName + "/" + PAGELIST_BAK)).delete();
	    	return true;
    	}catch(Exception ex){return false;}
    }

    /**
     * Runs the append: records whether the optional dump files exist, replaces the backups, then
     * rewrites script.h, script.capture, script.c and script.detail in that fixed order. rollback
     * exits the process, so a failed step never reaches the next one. Later steps only log or
     * print on failure and never roll back, and the run ends with exit status 0 with the backup
     * files still in place.
     */
    public void modifyFiles(){
    	debugLog(className, "rollback", "", "", "Method called.");
    	if((new File(strScriptPath + "/" + destiScriptName + "/dump/index")).exists()){
    	    debugLog(className, "modifyFiles", "", "", "File dump/index found");
    		isIndexExist = true;
    	}else{
    		isIndexExist = false;
    	}
    	if((new File(strScriptPath + "/" + destiScriptName + "/dump/pagesList.html")).exists()){
    	    debugLog(className, "modifyFiles", "", "", "File dump/pagesList.html found");
    		isPageListExist = true;
    	}else{
    		isPageListExist = false;
    	}
    	delBakFile();
    	creBakFiles();
    	int rc = 0;
    	if((rc = modifyHFile()) != 0) {
    		rollback(rc);
    	}
    	if((rc = modifyCaptureFile()) != 0){
    		rollback(rc);
    	}
    	if((rc = modifyCFile()) != 0){
    		rollback(rc);
    	}
    	if((rc = modifyDetailFile()) != 0){
    		rollback(rc);
    	}
    	if(isIndexExist){
    		if((rc = modifyIndexFile()) != 0){
        	    debugLog(className, "modifyFiles", "", "", "File dump/index can not be modified.");
        	}
    	}
    	if(isPageListExist){
    		if((rc = modifyPageListFile()) != 0){
        	    debugLog(className, "modifyFiles", "", "", "File dump/pagesList.html can not be modified.");
        	}
    	}
    	
    	if(createDumpsForAppend()){System.out.println("Dumps for append pages are createted successfully");}	

    	// Add the UrlInfo.list entries of the appended pages to the dump
    	for(int p=0; p<vecOrigPageName.size(); p++){
	        	if(ScriptUrlBean.appendPage(srcScriptName, destiScriptName,vecOrigPageName.get(p).toString(),vecDestiPageName.get(p).toString()).equalsIgnoreCase("Success")){
             			System.out.println("Updating UrlInfo.list file in dump file is successful for page = "+ vecOrigPageName.get(p).toString());
        		}else{
             			System.out.println("Warning: Error in updaing UrlInfo.list file in dump file ");
                }
    		}
            System.out.println("Page(s) of script " + srcScriptName + " have been appended in script - " + destiScriptName);
    	System.exit(0);
    	
    }

    /**
     * Backup names are hidden dot files tagged with the user, e.g. .netstorm.script.c.bak for the
     * default user, and the index and page-list backups go under dump. This must run after
     * parseOption has read -u.
     */
    private void createBakFileNames(){
    	debugLog(className, "createBakFileNames", "", "", "Method called. Script Name = " + srcScriptName);
        CAPTURE_BAK = "." + userName + "." + CAPTURE_FILE + ".bak";
        DETAIL_BAK = "." + userName + "." + DETAIL_FILE + ".bak";
        H_BAK = "." + userName + "." + H_FILE + ".bak";
        C_BAK = "." + userName + "." + C_FILE + ".bak";
        INDEX_BAK = "/dump/." + userName + ".index.bak";
        PAGELIST_BAK  = "/dump/." + userName + ".pagesList.html.bak";
    }

    /**
     * The order matters: options first, then backup names built from -u, then validation, then the
     * file changes.
     */
    public static void main(String[] args) {
    	AppendPage obj = new AppendPage();
    	obj.parseOption(args);
    	obj.createBakFileNames();
    	if (obj.isValidArgs()) {
    		obj.modifyFiles();
    	}else{
    		System.exit(-1);
    	}
    }

    /**
     * Request method used for the header files written by modifyIndexFile.
     */
    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }
    
}
