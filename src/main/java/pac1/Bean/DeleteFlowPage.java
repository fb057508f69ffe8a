/*
 * Deletes one named page from a recorded script. It parses the -s, -p, -u and -D options, finds
 * the flow file that holds the page and backs up the flow, index and pages list files. It then
 * rewrites the flow source without the page's API call and the transaction, think-time and comment
 * lines that go with it. After that it updates the dump index, renumbers the header files, updates
 * the URL info list, regenerates pagesList.html and, when a .tree.path file exists, the run logic
 * file. main must call parseOption, createBakFileNames, isValidArgs and modifyFiles in that order,
 * because each reads fields the earlier ones fill. modifyFlowFile and its helpers pass results
 * through the vecBeforePage and vecFileData fields rather than return values.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Calendar;
import java.util.Vector;

class DeleteFlowPage
{
    private String className = "DeleteFlowPage";
    /**
     * Becomes "on" only when -D is parsed, so debugLog calls made before that option is reached
     * print nothing.
     */
    private String debugFlag = "off";
    /**
     * Kept as a field so delBakFile can close a reader that a failed parse step left open.
     */
    BufferedReader br				= null;
    FileOutputStream fos 			= null;
    String strPgName = "";
    String strScriptName = "";
    String origPageName = "";
    
    /**
     * These four are filled by splitting the -s value into its three path segments and by looking
     * up the flow that holds the page.
     */
    String projName     = "";
    String subprojName  = "";
    String flowName     = "";
    String scriptName   = "";
    
    /**
     * Output lines for the file being rewritten; modifyFlowFile and modifyIndexFile each replace
     * it with a new Vector before filling it.
     */
    Vector vecFileData = null;
    /**
     * Flow lines that come before the deleted page's call; removeStartTrans and
     * removeCommentsAndBlankLines trim its tail in place.
     */
    Vector vecBeforePage = null;
    /**
     * Root directory under which every path here is built, by appending the -s value.
     */
    String strScriptPath = Config.getValueWithPath ("sessionPath");
    ScriptFlowUtils scriptFlowUtils;
    /**
     * Backup names relative to the script directory, set by createBakFileNames from the -u value.
     */
    private String FLOW_BAK	= "";
    private String PAGES_LIST_BAK	= "";
    private String INDEX_BAK	= "";
    private String userName = "";
    /**
     * Set by modifyFiles before creBakFiles reads them to decide which backups to make.
     */
    private boolean isPagesListExist = false;
    private boolean isIndexExist = false;
    private boolean isTreePathExist = false;
    
    public DeleteFlowPage ()
    {
        // logFilePrefix is a static field of Config, so this prefix applies to all Config logging
        // in the process.
        Config.loadConfigFile();
        Config.logFilePrefix    = "nsu_delete_page";
    }

  //taking argument with option, that is s for script name,p for pagename, u for user name, D for debug 
    boolean parseOption(String vPrgArgs[]) {    
    	// Getopt spec "s:p:u:D" makes s, p and u take an argument while D takes none. Every
    	// rejection goes through usage, which ends the process, so false comes back only when an
    	// exception is thrown.
    	debugLog (className, "parseOption", "", "", "Method Start.");
        Getopt optc 	= 	 null;
        boolean pgOpt 	= 	false;
        boolean scriptOpt = false;
        boolean userOpt = false;
        try 
        {
            int chOpt = 0;
            /*Parse the options only.*/
            optc = new Getopt(className, vPrgArgs, "s:p:u:D");
            while ((chOpt=optc.getopt()) != -1) 
            { 
                switch(chOpt) 
                { 
                    case 's': 
                    	strScriptName    = getAndCheckOptArg (scriptOpt, chOpt,optc);
                    	scriptOpt = true;
                        break; 
                    case 'p': 
                        origPageName = getAndCheckOptArg (pgOpt, chOpt,optc);
                        pgOpt = true;
                        break; 
                    case 'D':
                    	debugFlag="on";
                    	// Debug output starts with this message, so nothing parsed before -D was
                    	// logged.
                    	debugLog (className, "getAndCheckOptArg", "", "", "Setting the debug on");
                    break;	
                    case 'u': 
                        userName    = getAndCheckOptArg (userOpt, chOpt,optc);
                        userOpt  	= true;
                        debugLog (className, "getAndCheckOptArg", "", "", "Setting the userName = " + userName);
                        break; 
                    case '?': 
                        debugLog (className, "getAndCheckOptArg", "", "", "Invalid option");
                        // chOpt is an int, so the message shows a character code rather than a
                        // letter; '?' prints as 63.
                        usage ("Invalid option " + chOpt + " option.");
                    break;
                } 
            }
            // Checked after the loop, so option order does not matter; -u and -D are optional.
            if (!scriptOpt || !pgOpt)
            	usage ("Mandatory option is missing");
        }
        catch (Exception ex)
        {
             ex.printStackTrace ();
             return false;
        }
        return true;
    }
    
    /**
     * Prints the error and the usage line, then ends the JVM with status -1; callers rely on it
     * never returning.
     */
    private void usage (String strErrMsg)
    {
        System.out.println ("Error: " + strErrMsg);
        System.out.println("Error: Usage - nsu_Delete_page [-s Script Name] [-p Page Name] [-D to enable debug log]");
        System.exit(-1);
    }
    
    /**
     * optGiven is this option's flag from an earlier pass, so a repeated option is refused, and
     * its code is printed as a number, e.g. 115 for 's'. Getopt hands over the next word even when
     * it is another option, as in "-s -p home", so an argument starting with "-" is refused here.
     */
    private String getAndCheckOptArg (boolean optGiven, int chOpt, Getopt optc) {
    	debugLog (className, "getAndCheckOptArg", "", "", "Method called. opt = " + chOpt);
        if (optGiven == true)
            usage ("Duplicate " + chOpt + " option.");
        String optArg = optc.getOptarg();
        if (optArg==null || optArg.startsWith("-")) {
            usage ("Invalid option argument - " + optArg + ", for option " + chOpt);
        }
        debugLog (className, "getAndCheckOptArg", "", "", "Argument for option " + chOpt + " is " + optArg);
        return optArg;
    }
    /**
     * strProjName and strTabName are accepted but not printed.
     */
    public void debugLog (String strClassName, String strMethodName,
            String strProjName, String strTabName, String strMsg) 
    {
        if(!debugFlag.equals("on")) return;
        System.out.println (getDateTime() + "|" + strClassName + "|" + strMethodName + "|" + strMsg );
    }
    
    /**
     * Builds "M/D H:m:s" with the month shifted up from Calendar's zero-based value, HOUR on the
     * 12-hour clock, and no padding, so a minute value of 5 prints as 5, not 05.
     */
    private String getDateTime() {
   	 String strDateTime;
   	 Calendar currDate = Calendar.getInstance();
   	 strDateTime = currDate.get (Calendar.MONTH)+1 + "/" + currDate.get (Calendar.DAY_OF_MONTH) + " " + currDate.get (Calendar.HOUR) + ":" +
   		currDate.get (Calendar.MINUTE) + ":" + currDate.get (Calendar.SECOND);
   	 return strDateTime;
    }
    //extraction the projectname , subproject name, scriptname
    public void extractScriptProjectSubProject(String strProjectName) 
    {
       // Splits on "/" and keeps the first three parts: "proj/sub/script" gives proj, sub and
       // script. Further parts are ignored, and fewer than three throws
       // ArrayIndexOutOfBoundsException, which isValidArgs catches and turns into false.
       debugLog (className, "extractScriptProjectSubProject", "", "", "Method Starts ");
       
       String strTempName[] = strProjectName.split("/");
       projName = strTempName[0];
       subprojName = strTempName[1];
       scriptName = strTempName[2];
    }
    //checking validity argument
    public boolean isValidArgs() 
    {	
    	// Returns true only when the script directory exists, the flow named for the page exists
    	// as a file and that flow yields at least one page. It also creates scriptFlowUtils and
    	// sets flowName, which every later step uses, so it must run before modifyFiles.
    	debugLog (className, "isValidArgs", "", "", "Method Start.");
    	Vector page = null;
        try
        {
        	// Extraction the name
	        extractScriptProjectSubProject(strScriptName);
	        
	        String scriptType = "";
	        StringBuffer c_export_list_sb = null;
	        //generating full path of the script
	        File scriptPath = new File(strScriptPath+"/"+strScriptName);
	        if(!scriptPath.exists()) {
		        System.out.println("Script - '"+ strScriptName +"' does not exist.");
			    return false;
	        }
		        
		    scriptFlowUtils = new ScriptFlowUtils (projName, subprojName, scriptName, "", "", strPgName, c_export_list_sb, false);   
	        scriptType  = scriptFlowUtils.getScriptType();
		    flowName    = scriptFlowUtils.getFlowNameByPage(scriptName, origPageName, projName + "/" + subprojName);
		    
		    // The flow file is the flow name plus the lowercased script type: flow "flow1" and
		    // type "C" give "flow1.c" in the script directory.
		    File flowFile = new File(strScriptPath+"/"+strScriptName+"/"+flowName+"."+scriptType.toLowerCase());
	        if(!flowFile.exists()) {
		        System.out.println("Script - '"+ strScriptName +"' doesnot have the '" + origPageName + "' page.");
			    return false;
	        }
		    page = scriptFlowUtils.getPageListFromFlow (scriptName, projName + "/" + subprojName, flowName, false);
		    if(page == null || page.size() <= 0) {
		    	System.out.println("Can not get page name(s) for the flow - '"+ strScriptName +"'");
				return false;
		    }
		    return true;
        }
        catch (Exception e)
        {
            System.out.println("Error in getting page name(s) for the flow - '"+ strScriptName +"'");
			return false;
        }
    }
    
  //getting name  of the file without extension
    private String getFileNameWithoutExtention (String fileName) {
        // Cuts at the last dot: "flow1.c" gives "flow1" and "a.b.c" gives "a.b"; a name with no
        // dot comes back unchanged.
        int dotPos = fileName.lastIndexOf(".");
        if(dotPos == -1)
        	return fileName;
        return fileName.substring(0, dotPos);
    }
    
    /**
     * Reports a failed close as false, after printing the stack trace, instead of throwing.
     */
    public boolean closeFIS (FileInputStream fis) {
        try {
            fis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
    //adding 0 to the string if length of the string is smaller than 2
    public static String getTwoDigitFmt (String str)
    {
    	// Pads only one digit: "5" becomes "05", while "12" and "123" come back unchanged.
    	if (str.length() >= 2)
    		return str + "";
    	
        str = "0" + str;
        return str;
    }
    /*Parsing of index file and remove the entry of the page which is deleting*/
    public int modifyIndexFile (String strScriptName, String strPageName, String strFlowName)
    {
    	// Reads the index backup that creBakFiles made, not the live dump index, and writes the
    	// result over the live index, so the backup must exist first. Comment, '#', '//' and blank
    	// lines are skipped and so are not written back. Returns 1 and writes nothing when no line
    	// names the page, -1 on any exception, and otherwise writeToFile's result.
    	debugLog (className, "modifyIndexFile", "", "", "Method Start. " + "ScriptName = " + strScriptName + ", strPageName = " + strPageName + " ");
    	try
        {
            String strLine = "";
            vecFileData = new Vector();
            br = new BufferedReader (new FileReader (strScriptPath + "/" + strScriptName + "/" + INDEX_BAK));
            int modify = 0;
            int firstLine = 0;
            while ((strLine = br.readLine()) != null)
            {
             
                if (strLine.startsWith("/*") || strLine.startsWith("#") || strLine.startsWith("//") || strLine.trim().equals(""))
                    continue;
                
                String arrLine[] = strLine.split(",");
                int startLine = 0;
                
                // firstLine only appears in the debug message below.
                if(arrLine.length==5)
                	firstLine =1;
                // Only the first line whose second field equals the page name is dropped. Each
                // data line needs at least two comma-separated fields, or the catch returns -1.
                if (modify == 0 && arrLine[1].trim().equals(strPageName) )
                {
                	debugLog (className, "modifyIndexFile", "", "", "Page = " + strPageName + " found in line = " + strLine);
                	modify = 1;
                	continue;
                }
                if(modify != 0) {
                	debugLog (className, "modifyIndexFile", "", "", "strLine = " + strLine);
                	// Later lines whose third field starts with "/" get their first field lowered
                	// by one, e.g. "7,page3,/a.html" becomes "6,page3,/a.html". Such a line needs
                	// at least three fields and a first field that parses as an int with no
                	// spaces, or the catch returns -1.
                	if (arrLine[2].trim().startsWith("/"))
                	{
	                	startLine = Integer.parseInt(arrLine[0]);
	                	--startLine;
	                	debugLog (className, "modifyIndexFile", "", "", "Going to replace = " + startLine+""+firstLine + "| with = " + startLine + "| in line  = " + strLine);
	                	strLine = strLine.replaceFirst(arrLine[0]+"", startLine+"");
	                	
                	}
                }
                vecFileData.addElement(strLine +"\n");
            }
            br.close();
            br = null;
            // Tested only after the whole file is read, so the reader is closed in both outcomes.
            if (modify == 0)     
            {
            	System.out.println("Warning: Page not found in dump/index file.");
            	return 1;
            }
            return scriptFlowUtils.writeToFile(vecFileData, strScriptPath + "/" + strScriptName + "/dump/" + strFlowName, "index");
        }
        catch (FileNotFoundException e)
        {
        	System.out.println("Error in modifying index file - file not found");
            return -1;
        }
        catch (Exception ex)
        {
        	System.out.println("Error in modifying index file");
        	System.out.println(ex);
            return -1;
        }
    }
    
    //Parsing of header file and rename header file of next pages
    
    public int modifyDumpHeaderFile (String strScriptName, String strPageName)
    {
    	// Finds the page's position in url_info.list and renumbers the header files from there.
    	// modifyFiles calls this before ScriptUrlBean.deletePage updates that list. Returns 1 when
    	// the page is not listed, -1 on exception, and 0 otherwise, even when the renaming fails.
    	debugLog (className, "modifyDumpHeaderFile", "", "", "Method Start.");
        try
        {
            int modify = 0;
           
            File hdrFiles = new File (strScriptPath + "/" + strScriptName + "/dump/" + flowName + "/" + "Snapshots");
            //get the page index from url info list file
            int strPageNo = ScriptUrlBean.getIndexOfPageFormUrlInfoList (strScriptPath + "/" + strScriptName + "/dump/"+ flowName + "/"+ "url_info.list", strPageName);
            debugLog (className, "modifyDumpHeaderFile", "", "", "index = " + strPageNo);
            if (strPageNo != -1) {
            	modify = 1;
            }
            
            if (modify == 0) {
            	System.out.println("Page not found in header file.");
            	return 1;
            }
           
            renamePageFiles (strPageNo,strScriptName);
            return 0;
        }
        catch (Exception ex)
        {
        	System.out.println("Error in modifying header file");
        	System.out.println(ex);
            return -1;
        }
    }    
    
//rename page files 
    private boolean renamePageFiles(int index,String strScriptName)
    {
    	// Deletes the header file at the index and shifts each later page_N.txt down by one
    	// number.
    	debugLog (className, "renamePageFiles", "", "", "Method called. index =" + index);
		boolean result = false;
		//getting the headers directory
		File pageFile = new File (strScriptPath + "/" + strScriptName + "/dump/" +getFileNameWithoutExtention(flowName) +"/headers/");
		if(!pageFile.exists()) {
			System.out.println("Script - '"+ strScriptName +"/dump/"+getFileNameWithoutExtention(flowName) +"/headers/"+"' not exist.");
			return false;
		}     
		
		if(delIndexPage (index,strScriptName)) {
			debugLog (className, "renamePageFiles", "", "", "header file deleted for index = " + index);
		}
			
		// The listing is taken after the delete. With page_1.txt to page_4.txt and index 2,
		// page_2.txt goes, three names remain and the loop runs for temp 2 and 3, renaming page_3
		// to page_2 and page_4 to page_3. When the deleted page was the last, the loop does not
		// run and false is returned.
		String array[] = pageFile.list();
		int pageIndex = array.length;
		int temp;
		File file;
		//rename files of next pages to 1 less with respect to the index
		for(temp = index;temp <= pageIndex;temp++) {
			int move = temp+1;		
			file = new File (strScriptPath + "/" + strScriptName + "/dump/" +getFileNameWithoutExtention(flowName) +"/headers/" +"page_"+move+".txt");
			// The first missing page file stops the shift and returns false, leaving the renames
			// already made in place.
			if(!file.exists()) {
				System.out.println("Script - '"+ strScriptName +"/dump/"+getFileNameWithoutExtention(flowName) +"/headers/"+"page_"+move+".txt"+"' not exist.");
				return false;
			} 
				debugLog (className, "renamePageFiles", "", "", "Going to rename "+ strScriptPath + "/" + strScriptName + "/dump/" +getFileNameWithoutExtention(flowName) +"/headers/" +"page_"+move+".txt"+" by "+
						strScriptPath+"/"+strScriptName+"/dump/"+getFileNameWithoutExtention(flowName) +"/headers/" +"page_"+temp+".txt");
				result = file.renameTo(new File (strScriptPath + "/" + strScriptName + "/dump/" +getFileNameWithoutExtention(flowName) +"/headers/" +"page_"+temp+".txt"));
				if (!result) {
					debugLog (className, "renamePageFiles", "", "", "File cannot be renamed to " +getFileNameWithoutExtention(flowName)+"/headers/"+"page_"+temp+".txt");
					return false;
				}
				debugLog (className, "renamePageFiles", "", "", "File renamed to " +getFileNameWithoutExtention(flowName)+"/headers/"+"page_"+temp+".txt");
			
		}
		return result;
	}  
	
    
//delete file with respect to the page index
    private boolean delIndexPage(int index, String strScriptName) {
		// True only when File.delete removed the file; a missing file gives false without an
		// exception.
		debugLog (className, "delIndexPage", "", "", "Method called.");
		boolean result = false;

		File pageFile = new File(strScriptPath + "/" + strScriptName + "/dump/"
				+ flowName + "/headers/page_" + index
				+ ".txt");

		try {
			if (pageFile.delete()) {
				result = true;
			}
		} catch (Exception ex) {
			debugLog(
					className,
					"genIndexPage",
					"",
					"",
					"Exception in deleting stream for files."
							+ ex);
			ex.printStackTrace();
		}
		return result;
	}
    
    public int modifyPagesListFile (String strScriptName, String strPageName) {
    	
    	// The page name is not used here; ScriptPagesHtml produces the page from the flow's dump
    	// directory. Returns 0 when the writer reports success, 1 when it reports failure and -1
    	// on exception.
    	debugLog (className, "modifyPagesListFile", "", "", "path " + strScriptPath + "/" + strScriptName + "/dump" +" scriptName "+strScriptName);
        try
        {
            debugLog (className, "modifyPagesListFile", "", "", "path "+ strScriptPath  +"scriptName "+strScriptName);
            
			ScriptPagesHtml objPageHtml = new ScriptPagesHtml(strScriptPath + "/" + strScriptName + "/dump/" + flowName,
				strScriptName.substring(strScriptName.lastIndexOf("/") + 1));
			boolean result = true;
				
			File uniqueSnapshotFolder = new File (strScriptPath + File.separator + strScriptName + File.separator + "dump"
					+ File.separator + getFileNameWithoutExtention(flowName) + File.separator + "Snapshots");
			// without a Snapshots folder the plain page list is written, otherwise the NS browser one
			if(!uniqueSnapshotFolder.exists()){
				result = objPageHtml.writeDataToPage();
			}else{
				result = objPageHtml.writeDataToNsBrowserPage();
			}

			if(result)
				return 0;
			else {
				debugLog(className, "modifyPagesListFile", "", "", "dump/Page.html file can not be created");
				return 1;
			}

       }
        catch (Exception ex)
        {
        	System.out.println("Error in modifying pagesList.html file");
        	System.out.println(ex);
            ex.printStackTrace();
            return -1;
        }
    }
    /*Check if the Page information exist, if yes then remove the entry from flow.c file*/
    public int modifyFlowFile (String strScriptName, String strPageName, String strFlowName) 
    {
    	// Splits the flow source into three parts around the page's call. start becomes 1 once the
    	// call is seen, modify stays 1 inside a call that spans lines until one ends with ");",
    	// and delLastLine becomes 1 at the next API line. Earlier lines go to vecBeforePage, lines
    	// up to the next API line go to vecNextPageData, the rest go to vecRemainingData, and the
    	// call's own lines are dropped.
    	debugLog (className, "modifyFlowFile", "", "", "Method Start. " + "strScriptName = " + strScriptName + ", strPageName = " + strPageName);
        String strLine = "";
        int delLastLine = 0;
        vecFileData = new Vector();
        vecBeforePage = new Vector();
        int start = 0;
        int modify = 0;
        // lines between the deleted page and the next API call
        Vector vecNextPageData = new Vector();
        // lines from the next API call onwards
        Vector vecRemainingData = new Vector();
        String scriptType = scriptFlowUtils.getScriptType();
        
        try
        {
        	debugLog (className, "modifyFlowFile", "", "", strScriptPath + "/" + strScriptName + "/" + strFlowName + "." + scriptType.toLowerCase());
            br = new BufferedReader (new FileReader (strScriptPath + "/" + strScriptName + "/" + strFlowName + "." + scriptType.toLowerCase()));
            while ((strLine = br.readLine()) != null)
            {
                // Through modify, a call written as X("home", on one line and "URL=..."); on the
                // next has both lines dropped, with the second ending the call. The test runs on
                // every line, so a later call naming the same page is dropped too.
                if(checkForApiWithPage(strLine ,strPageName) || modify != 0)
                {
                	
                    if(strLine.trim().endsWith(");"))
                    {
                        debugLog (className, "modifyFlowFile", "", "", "strLine end of page = " + strLine);
                        modify = 0;
                        start = 1;
                        continue;
                    }
                    debugLog (className, "modifyFlowFile", "", "", "strLine = " + strLine);
                    modify = 1;
                    start = 1;
                    continue;
                }
                
                if(modify == 0 && start==0)
                {
                	vecBeforePage.add(strLine + "\n");
                	continue;
                }
                else if(modify == 0 && start!=0)
                { 
                    
                	// Once delLastLine is set, every further line goes to vecRemainingData, API
                	// line or not.
                	if(delLastLine == 0 && !checkForApi(strLine))
                	{
                		vecNextPageData.add(strLine + "\n");
                		 debugLog (className, "modifyFlowFile", "", "", "Method Start.");			
	                    continue;
	                    
                	}
                	else
                	{
                		delLastLine = 1;
	                	vecRemainingData.add(strLine + "\n");
                		
                	}
                }
            }
            	// Fills vecFileData with the cleaned before-page and after-page lines, so the
            	// remaining lines appended below follow them. It also runs when the page was not
            	// found, but that result is never written.
            	removeStartEndTransaction(vecNextPageData);
            
            for(int i=0;i<vecRemainingData.size();i++)
            {
            	 vecFileData.add(vecRemainingData.get(i).toString());
            }
            br.close();
            br = null;
            // Returns 1 without writing when the page never matched; modifyFiles passes this to
            // rollback as the exit value.
            if(start == 0)	{
				System.out.println("page not found in flow.c file.");
				return 1;
			}
	        return scriptFlowUtils.writeToFile(vecFileData, strScriptPath + "/" + strScriptName + "/", strFlowName + "." + scriptType.toLowerCase());
        } 
        catch (Exception ex)
        {
        	System.out.println("Error in modifying flow.c file");
        	System.out.println(ex);
        }
        // Reached on any exception, including the RuntimeException from removeStartEndTransaction,
        // so nothing is written.
        return -1;
    }
    
//Delete entries of pages  which are continuous in the file 
    private void removeStartEndTransaction (Vector vecNextPageData) {
    	// Removes from the after-page lines an end transaction whose start is found just before
    	// the page, every think-time line and, under the order rule below, comment lines. It then
    	// trims trailing comments and blanks from vecBeforePage and writes both parts into
    	// vecFileData, dropping blank lines from the after part.
    	debugLog (className, "removeStartEndTransaction", "", "", "Method Start.");
        try
        {
        	debugLog (className, "removeStartEndTransaction", "", "", "vecNextPageData = " + vecNextPageData);
        	int count = vecNextPageData.size();
        	String strEndLine = "";
        	String strLine = "";
        	String strPageNo = "";
        	boolean flag = false;
        	int indexEndTrans = -1;
        	int indexThinkTime = -1;
        	boolean flagStartTrans = false;
        	boolean flagThinkTime = false;
       	
        	// Character positions of the first end-transaction and think-time text in the list's
        	// string form, taken once before any removal; comment lines are judged against them.
        	indexEndTrans = vecNextPageData.toString().indexOf("ns_end_transaction");
        	indexThinkTime = vecNextPageData.toString().indexOf("ns_page_think_time");
        	for(int i=0;i<count;i++) {
        		
        	strLine = vecNextPageData.get(i).toString();
        	
        	if(strLine.contains("ns_end_transaction")) {
        			debugLog (className, "removeStartEndTransaction", "", "", "strLine of end trans = " + strLine);
        			// The transaction name is the text between the first "(" and the first ",";
        			// for ns_end_transaction("T1", X); it is "T1" with its quotes, which matches
        			// ns_start_transaction("T1"); in removeStartTrans. A line with no comma
        			// throws, which ends as -1 from modifyFlowFile.
        			strPageNo = strLine.substring(strLine.indexOf("(")+1,strLine.indexOf(","));
        			debugLog (className, "removeStartEndTransaction", "", "", "endTrans = " + strPageNo);
        			flag = removeStartTrans(strPageNo);
        			// With no matching start the end line stays, and the think-time and comment
        			// checks are skipped for it.
        			if(!flag)
        				continue;
        			else {
        				flagStartTrans = true;
        				vecNextPageData.remove(strLine);
        				// Stepping count and i back keeps the loop on the element that slid into
        				// position i.
        				--count;
        				--i;
        				debugLog (className, "removeStartEndTransaction", "", "", "vecNextPageData = " + vecNextPageData);
        			
        			}	
        	}
        	// Every think-time line is removed, whether or not a transaction was.
        	if(strLine.contains("ns_page_think_time(")) {
    			flagThinkTime = true;
    			strEndLine = strLine;
    			debugLog (className, "removeStartEndTransaction", "", "", "strLine of think time = " + strEndLine);
    			
    			vecNextPageData.remove(strLine);
    			--count;
				--i;
    			
    		}
        	// A comment line goes only when at least one marker exists. Before anything is
        	// removed, any comment qualifies. After a transaction pair is removed, the first think
        	// time must follow the first end transaction; after a think time is removed, it must
        	// precede it; once both are removed, no later comment qualifies.
        	if(strLine.trim().startsWith("//") && (indexEndTrans != -1 || indexThinkTime != -1)
        			&& (indexEndTrans <= indexThinkTime || !flagStartTrans)
        			&& (indexEndTrans >= indexThinkTime || !flagThinkTime)) {
        		vecNextPageData.remove(strLine);
        		--count;
				--i;
        	}
        	
        	}
        	
        	//Removal of comment lines and blank lines after page removal from flow file
        	removeCommentsAndBlankLines(vecBeforePage);
        	
        	 for(int i=0;i<vecBeforePage.size();i++)
             { 
                 vecFileData.add(vecBeforePage.get(i).toString());
             }
             
             for(int i=0;i<vecNextPageData.size();i++)
             {
            	 // Blank lines are dropped from the after-page part only; the remaining part keeps
            	 // its blanks.
            	 if(!vecNextPageData.get(i).toString().trim().equals("")) {
            		 vecFileData.add(vecNextPageData.get(i).toString());
            	 }
             }
          }
          catch(Exception ex)
          {
        	  ex.printStackTrace();
        	  // Rethrown so that modifyFlowFile's catch reports the failure and nothing is
        	  // written.
        	  throw new RuntimeException(ex);
          }
      return;
    }

//Delete all previous unwanted lines
    private boolean removeStartTrans (String startTransPage) {
    	// Scans vecBeforePage from its end down to index 1 for ns_start_transaction(name); with
    	// the given name, so index 0 is never checked. Comment and blank lines passed on the way
    	// are removed even if the search then fails. Any other line holding an API name stops the
    	// search with false, so a start is removed only when no other API call lies between it and
    	// the page. After a removal, trailing comments and blanks are trimmed again.
    	debugLog (className, "removeStartTrans", "", "", "Method starts"); 
    	try {
  
    		String strLine = "";
    	    debugLog (className, "removeStartTrans", "", "", "vecBeforePage.size() = " + vecBeforePage.size());
    		for(int i=vecBeforePage.size()-1;i>0;i--) {
    		strLine = vecBeforePage.get(i).toString();
    		debugLog (className, "removeStartTrans", "", "", "strLine ofdvdg trans = " + strLine);
    		
    		if(strLine.trim().contains("ns_start_transaction("+startTransPage+");")) {
    			debugLog (className, "removeStartTrans", "", "", "strLine of start trans = " + strLine);
    			vecBeforePage.remove(i);
    			removeCommentsAndBlankLines(vecBeforePage);
    			return true;
    		}
    		if(checkForApi(strLine))
    			return false;
    		if(strLine.trim().startsWith("//") ||strLine.trim().equals(""))   		{
    			
    			// Removing at i while counting down leaves the indexes still to visit unchanged.
    			vecBeforePage.remove(i);
    		}
    		}
    		
    		return false;
    	} 
    	catch (Exception ex) {
    		ex.printStackTrace();
    	} 
    	return false;
    }
    
	//Removal of comment lines and blank lines before page removal from flow file
    private void removeCommentsAndBlankLines (Vector vecBeforePage) {
    	// Removes comment and blank lines from the end, stopping at the first other line; index 0
    	// is never removed, even when every line qualifies. Callers pass the vecBeforePage field
    	// itself, so that list changes in place.
    	debugLog (className, "removeCommentsAndBlankLines", "", "", "MethodStarts");
    	try {
    		String strLine = "";
    		int lineCount = vecBeforePage.size();
    		debugLog (className, "removeCommentsAndBlankLines", "", "", "lineCount = " + lineCount);
    		for(int i=lineCount-1;i>0;i--) {
    			strLine = vecBeforePage.get(i).toString();
    			if(strLine.trim().startsWith("//") || strLine.trim().equals("")) {
    				debugLog (className, "removeCommentsAndBlankLines", "", "", "strLine  = " + strLine);
    				vecBeforePage.remove(i);
    				--lineCount;
    			}
    			else 
    				return;
    		}
    		
    		
    	}
    	catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return;
    }
    
    
    /**
     * True when the trimmed line contains any name from ScriptFlowData's API list anywhere in it,
     * false when none does or an exception occurs. Each call creates a new ScriptFlowData to get
     * the list.
     */
    private boolean checkForApi(String strLine) {
    	debugLog (className, "checkForApi", "", "", "Method starts");
    	try {
    	String []nsAapiArray = null;
    	nsAapiArray = new ScriptFlowData().getNsApiList();
    	for(int i=0;i<nsAapiArray.length;i++) {
    		if(strLine.trim().contains(nsAapiArray[i])) {
    			debugLog (className, "checkForApi", "", "", "strLine for api = " + strLine);
    			return true;
    		}
    		else if(i+1 == nsAapiArray.length)
    			return false;
    	}
    		return true;
    		}
    	catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return false;
   
    }
    
    /**
     * Matches only name("page", or name ("page", for a name from the API list. With page home,
     * X("home", and X ("home", match but X( "home", does not, and "home2" does not match because
     * the quote must follow the name.
     */
    private boolean checkForApiWithPage(String strLine,String strPageName) {
    	debugLog (className, "checkForApiWithPage", "", "", "Method Starts strPgName = "+strPageName);
    	try {
    	String []nsAapiArray = null;
    	nsAapiArray = new ScriptFlowData().getNsApiList();
    	for(int i=0;i<nsAapiArray.length;i++) {
    		if(strLine.trim().contains(nsAapiArray[i]+" (\""+strPageName+"\",") || strLine.trim().contains(nsAapiArray[i]+"(\""+strPageName+"\","))
    			{	debugLog (className, "checkForApiWithPage", "", "", "strLine for api with page = " + strLine);
    			return true;
    			}
    		else if(i+1 == nsAapiArray.length)
    			return false;
    	}
    		return true;
    		}
    	catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return false;
   
    }
    //Creating back up of flow.c file , Pagelist.html file and index file
    public void creBakFiles (String strScriptName)
    {
    	// Copies the flow file and, when the existence flags are set, pagesList.html and the index
    	// to the backup names, so modifyFiles must set those flags first. The index copy is the
    	// input modifyIndexFile reads later.
    	String scriptType = scriptFlowUtils.getScriptType();
    	try
	    {
    		// Failing to back up the flow file ends the process with exit value -1 before anything
    		// is changed. Failures of the other backups are only logged.
    		if(rptUtilsBean.copyToFile (strScriptPath+"/"+strScriptName+"/"+flowName+"."+scriptType.toLowerCase(),strScriptPath + "/" + strScriptName + "/" + FLOW_BAK) == false)
	        { 
		    	debugLog (className, "creBakFiles", "", "", "Error in creating flow.c.bak file");
		    	System.out.println ("ERROR - page can not be deleted due to file permission");
		    	System.exit(-1);
	    	}
    		if(isPagesListExist == true) {
	    		if(rptUtilsBean.copyToFile (strScriptPath + "/" + strScriptName + "/dump/" + flowName + "/pagesList.html",strScriptPath + "/" + strScriptName + "/" + PAGES_LIST_BAK) == false)
	            {
		        	debugLog (className, "creBakFiles", "", "", "Error in creating " + PAGES_LIST_BAK );
	            }
    		}        
	    	
    		if(isIndexExist == true) {
		    	if(rptUtilsBean.copyToFile (strScriptPath + "/" + strScriptName + "/dump/" + flowName + "/index",strScriptPath + "/" + strScriptName + "/" + INDEX_BAK) == false)
		        {
		        	debugLog (className, "creBakFiles", "", "", "Error in creating " + INDEX_BAK );
		        }
    		}        
	    }
	    catch (Exception e)
	    {
	    	System.out.println("Error in creating backup files");
	    	System.exit(-1);
	    }
    }
    
    //Rollback to previous status
    public void rollback (String strScriptName, int numExitVal)
    {
    	// Restores only the flow file, since it is called only when modifyFlowFile fails and
    	// before any other file is touched. It then deletes the backups and ends the process with
    	// numExitVal, e.g. 1 when the page was not found.
    	debugLog (className, "rollback", "", "", "Method called. Script Name = " + strScriptName + ", numExitVal = "+ numExitVal);
        try 
        {
	            rptUtilsBean.copyToFile (strScriptPath + "/" + strScriptName + "/" + FLOW_BAK, strScriptPath + "/" + strScriptName + "/"+flowName+"."+scriptFlowUtils.getScriptType().toLowerCase());
	            delBakFile (strScriptName);
	            System.exit (numExitVal);
        }
        catch (Exception e)
        {
        	System.out.println("Error in rollback");
        	System.exit(-1);
        }
    }
    
    //Deleting of back up files
    public boolean delBakFile (String strScriptName)
    {
    	 // Closes the shared reader if a failed read left it open, then deletes the three backups;
    	 // File.delete on a missing file returns false without throwing. Returns false only when
    	 // closing throws.
    	 debugLog (className, "delBakFile", "", "", "Method called. Script Name = " + strScriptName);
    	try
        { 
    		if(br!=null) br.close();           
            new File (strScriptPath + "/" + strScriptName + "/" + FLOW_BAK).delete ();
            new File (strScriptPath + "/" + strScriptName + "/" + PAGES_LIST_BAK).delete ();
            new File (strScriptPath + "/" + strScriptName + "/" + INDEX_BAK).delete ();
        }
        catch (Exception e) 
        {
        	return false;
        }
    	return true;
    }
    
    //Modfying all file with passing script name , page name and flowname
    public void modifyFiles(String strScriptName,String strPageName)
    {
		// Steps run in this order: existence flags, old backups cleared, new backups made, then
		// the flow edit, which alone rolls back and exits on failure. The index, header, URL list,
		// page list and run logic updates follow, and their failures are only logged or printed.
		// Header renumbering reads url_info.list before deletePage updates it.
		debugLog (className, "modifyFiles", "", "", "Method called. Script Name = " + strScriptName + ", Orignal Page Name = "+ strPageName);
		
		int numResult = 0;

		File tempFile = new File (strScriptPath + "/" + strScriptName + "/dump/" + flowName + "/index");
		if(tempFile.exists()) {
			debugLog (className, "modifyFiles", "", "", "File dump/index found");
			isIndexExist = true;
		} else isIndexExist = false;
		tempFile = new File (strScriptPath + "/" + strScriptName + "/dump/"+ getFileNameWithoutExtention(flowName) + "/" + "pagesList.html");
		if(tempFile.exists()) {
			debugLog (className, "modifyFiles", "", "", "File dump/pagesList.html found");
			isPagesListExist = true;
		} else isPagesListExist = false;
		
		tempFile = new File (strScriptPath + "/" + strScriptName + "/" + ".tree.path");
		if(tempFile.exists()) {
			debugLog (className, "modifyFiles", "", "", "File .tree.path exist");
			isTreePathExist = true;
		} else isTreePathExist = false;
		
		// Old backups with the same names are deleted before the new copies are made.
		delBakFile (strScriptName);
		creBakFiles (strScriptName);
		
		/*Modify the c file*/
		numResult = modifyFlowFile (strScriptName, strPageName, flowName);
		if(numResult != 0) {
			rollback (strScriptName, numResult);
		}
		if(isIndexExist == true) {
			/*Modify the index file*/
			numResult = modifyIndexFile (strScriptName, strPageName, flowName);
			if(numResult != 0)
				debugLog (className, "modifyFiles", "", "", "File index can not be modified.");
		}
		
		/*Modify the header file*/
		numResult = modifyDumpHeaderFile (strScriptName,strPageName);
		if (numResult != 0)
			debugLog (className, "modifyDumpHeaderFile", "", "", "File dump/header can not be modified.");
		
		//Modify the URL info list file.	
		String tempStr = ScriptUrlBean.deletePage(getFileNameWithoutExtention(flowName), strScriptName, strPageName);
		// Compared ignoring case; any other value only prints a warning and processing goes on.
		if(tempStr.equalsIgnoreCase("Success"))
			System.out.println("updating UrlInfo.list file in dump file is successful for page = "+ strPageName);
		else
			System.out.println("Warning: Error in updating UrlInfo.list file in dump file ");
			
		if(isPagesListExist == true) {
			/*Modify pagesList.html file*/
			numResult = modifyPagesListFile (strScriptName, strPageName);
			if(numResult != 0)
				debugLog (className, "modifyFiles", "", "", "File pagesList.html can not be modified.");
		}
		
		if(isTreePathExist == true)
			new ScriptPageUtility(debugFlag).modifyRunlogicFile(strScriptPath+"/"+strScriptName, strPageName);
		System.out.println("Page " + strPageName + " have been deleted " + strScriptName + " script");
		// The process ends here with status 0 once every step has run, whatever the steps after
		// the flow edit returned.
		System.exit(0);
    }
    
    void createBakFileNames() {
    	// Backup names include the -u value, so different users get separate backups of the same
    	// script. INDEX_BAK and PAGES_LIST_BAK start with "/dump/" and land in the script's dump
    	// directory, while FLOW_BAK sits in the script directory.
    	debugLog(className, "creBakFiles", "", "", "Method called. Script Name = " + strScriptName);
    	FLOW_BAK	= "."+userName+".script.flow.bak";
		INDEX_BAK	= "/dump/."+userName+".index.bak";
		PAGES_LIST_BAK	= "/dump/."+userName+".pageList.html.bak";
    }
    //main Method
    public static void main(String [] args )
    {   
    //creating of object of the class	
        DeleteFlowPage obj = new DeleteFlowPage();
        
        //calling of parseoption to parse the option
        obj.parseOption(args);
        
        // Must follow parseOption, which sets userName, and precede creBakFiles, which uses these
        // names.
        obj.createBakFileNames ();
        //getting the scriptname
        String strScriptName = obj.strScriptName;
        
       //getting the page name
        String strPageName = obj.origPageName;
        
      //checking the validity of arguments
        if(obj.isValidArgs())
        {
        	// modifyFiles does not return; it ends the process itself.
        	obj.modifyFiles(strScriptName,strPageName);
        }
        else
        System.exit(-1);
    } 
}
