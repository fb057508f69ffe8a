/*
 * Deletes one page from a recorded script directory by rewriting the script's files in place,
 * driven from the command line with -s script, -p page, optional -u user and -D debug. main parses
 * the options, builds per-user backup file names and validates the request. Validation reads
 * script.capture into PageName objects, and a page may be deleted only if both it and the page
 * before it are type 0 (web_url). modifyFiles then backs up the files and rewrites script.h,
 * script.c, script.capture and script.detail in that order, restoring all four from the backups
 * and exiting on the first nonzero result. After that the optional dump/index, dump/headers and
 * dump/pagesList.html are updated; failures there are only logged. The modify steps share the
 * reader br, the buffer vecFileData and the bracket counters, so they must run one at a time.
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
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

class DeletePage {
    private String className = "DeletePage";
    /**
     * Set to "on" by -D. Because options are parsed in order, debugLog calls made before -D is
     * reached print nothing.
     */
    private String debugFlag = "off"; 
    /**
     * Reader shared by the modify methods; each sets it to null after closing, and delBakFile
     * closes whatever is still open.
     */
    BufferedReader br = null;
    FileOutputStream fos = null;
    
    String strScriptName = "";
    String strPageName = "";
    /**
     * Set by modifyHFile to the last #define name seen before the deleted page.
     */
    String strPrevPgName = "";
    /**
     * Output buffer that each modify method replaces with a new Vector, fills with lines ending in
     * "\n", and hands to writeToFile.
     */
    Vector vecFileData = null;
    String strMethod = "";
    String strUrl = "";
    String strHost = "";
    String strProtocol = "";
    
    ScriptFlowUtils scriptFlowUtils = new ScriptFlowUtils();
    
    /**
     * Running brace counts used by isMethodOver across calls; deleteMethod resets both to zero
     * before scanning each function.
     */
    int numOpenBracCount;
    int numCloseBracCount;
    /**
     * Base directory whose subdirectories are the scripts; every path below is built as
     * strScriptPath + "/" + script name.
     */
    String strScriptPath = Config.getValueWithPath("sessionPath");;
    /**
     * The six backup names stay empty until createBakFileNames fills them from userName, so that
     * call must come before any backup or modify step.
     */
    private String CAPTURE_BAK = "";
    private String DETAIL_BAK = "";
    private String H_BAK = "";
    private String C_BAK = "";
    private String PAGES_LIST_BAK = "";
    private String INDEX_BAK = "";
    private String userName = "";
    /**
     * Set by modifyFiles before backups are made; they decide whether the dump files are backed up
     * and modified.
     */
    private boolean isPagesListExist = false;
    private boolean isIndexExist = false;
   
    public DeletePage() {
        // Load the configurations.
        Config.loadConfigFile();
        // Set the log file name.
        Config.logFilePrefix = "nsu_delete_page";
    }

    /**
     * Reads options into fields; -s and -p are required, -u is optional, and any duplicate,
     * missing value or unknown option ends the process through usage with exit code -1.
     */
    private boolean parseOption(String[] args) {
        debugLog(className, "parseOption", "",  "", "Method Start.");
        try {
            boolean sName = false;
            boolean pName = false;
            boolean userNameFlag = false;
            // In the option string a trailing colon means the option takes a value, so s, p and u
            // need one and D takes none.
            Getopt g = new Getopt(className, args, "s:p:u:D");
            int c;
            while ((c = g.getopt()) != -1) {
                switch(c) {
                case 's' :
                    strScriptName = getAndCheckOptArg(sName, c, g);
                    sName = true;
                    break;
                case 'p' :
                    strPageName = getAndCheckOptArg(pName, c, g);
                    pName = true;
                    break;
                case 'u' :
                    userName = getAndCheckOptArg(userNameFlag, c, g);
                    userNameFlag = true;
                    debugLog(className, "getAndCheckOptArg",  "", "", "Setting the userName = "+userName);
                    break;
                case 'D':
                    debugFlag = "on";
                    debugLog(className, "getAndCheckOptArg",  "", "", "Setting the debug on");
                    break;
                // Getopt returns '?' for an unknown option or one missing its value; usage exits,
                // so the break after it is never reached.
                case '?':
                    debugLog(className, "getAndCheckOptArg",  "", "", "Invalid option");
                    usage("Invalid option "+ c +" option.");
                    break;
                }
            }
            // Checked only after every option is read, so an absent -s or -p is reported once.
            if(!sName || !pName) {
                usage("Mandatory option is missing");
            }
            return true;
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private void usage(String msg) {
        System.out.println("Error: "+msg);
        System.out.println("Error: "+"Usage - nsu_delete_page [-s Script Name] [-p Page Name] [-D to enable debug log]");
        System.exit(-1);
    }
    
    /**
     * The val flag tells whether the option was already seen, and a second occurrence exits. A
     * value that is null or starts with "-" also exits, so "-s -p x" is rejected instead of taking
     * "-p" as the script name.
     */
    private String getAndCheckOptArg(boolean val, int opt, Getopt g) {
        debugLog(className, "getAndCheckOptArg",  "", "", "Method called. opt = "+opt);
        if(val) { 
            usage( "Duplicate "+ opt +" option.");
        }
        String optArg = g.getOptarg();
        if(optArg == null || optArg.startsWith("-"))
            usage( "Invalid option argument - "+ optArg +", for option " + opt);
        debugLog(className, "getAndCheckOptArg",  "", "", "Argument for option "+opt+" is "+optArg);
        return optArg;
    }

    /**
     * Prints only when debugFlag is "on"; output goes to standard out as
     * time|class|method|message.
     */
    public void debugLog(String className, String methodName, String userName, String extra1, String message) {
        if(!debugFlag.equals("on")){
            return;
        }
        System.out.println(getDateTime()+"|"+className+"|"+methodName+"|"+message);
    }
    
    private String getDateTime() { 
        Calendar currCal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1; HOUR is the 12-hour field with no AM/PM
        // and nothing is zero-padded, so 14:05:09 on 3 March gives "3/3 2:5:9".
        return currCal.get(Calendar.MONTH)+1+"/"+currCal.get(Calendar.DAY_OF_MONTH)+" "+
               currCal.get(Calendar.HOUR)+":"+currCal.get(Calendar.MINUTE)+":"+currCal.get(Calendar.SECOND);
    }
    
    /**
     * Returns true only when the script directory exists, the page name passes isValidPageName,
     * script.capture yields at least one page, the page is among them and isValidPageType accepts
     * it. Every failure prints its own message.
     */
    public boolean isValidArgs() {
        debugLog(className, "isValidArgs", "", "", "Method Start.");
        if(!new File(strScriptPath+"/"+strScriptName).exists()){
            System.out.println("Script - '"+strScriptName+"' not exist.");
            return false;
        }
        if(!ScriptFlowUtils.isValidPageName(this.strPageName)) {
            return false;
        }
        Vector pageNames = null;
        try {
            pageNames = getPageNames(strScriptPath, strScriptName);
            if(pageNames == null || pageNames.size() <= 0) {
                System.out.println("Can not get page name(s) for the script - '"+strScriptName+"'");
                return false;
            }
        } catch(Exception e) {
            System.out.println("Error in getting page name(s) for the script - '"+strScriptName+"'");
            return false;
        }
        // contains is the override in getPageNames, which compares by page name and always returns
        // false when the list holds one page or none, so a script's only page is reported as not
        // existing.
        if(!pageNames.contains(strPageName.trim())) {
            System.out.println("Given page name("+strPageName+") not exist in the script - '"+strScriptName+"'.\n"+
                               "Please specify another page name.");
            return false;
        } else {
            if(!isValidPageType(pageNames)) {
                return false;
            } else {
                return true;
            }
        } 
    }
    
    
    /**
        This method  is used to check the type of the page to be delete.
        Page can be delete only when it is a http page and it's previous page is also http page.
     */
    private boolean isValidPageType(Vector pageNames) {
        try {
            PageName previousPage = null;
            PageName currentPage = null;
            // The list is walked in capture-file order, with previousPage trailing one step behind
            // currentPage.
            if(pageNames.size() < 1) return false;
            for(int i=0; i < pageNames.size(); i++) {
                currentPage = (PageName)pageNames.get(i);
                // For index 0 previousPage is set to the page itself, so no page before the first
                // one is ever looked at.
                if(i == 0) {
                    previousPage = currentPage;
                }
                if(currentPage.getPageName().equals(this.strPageName)) {
                    // The first page in the list is accepted without checking its type.
                    if(i == 0) {
                        return true;
                    } else if(previousPage.getPageType() != 0) {
                        System.out.println("Can be delete only with HTTP type page.\n"+
                                       "Please try to delete another page.");
                        return false;
                    } else if(currentPage.getPageType() != 0) {
                        System.out.println("Only HTTP type page can be deleted.\n"+
                                       "Please try to delete another page.");
                        return false;
                    } else {
                        return true;
                    }
                }
                // Moved forward only after the comparison, so when the target matches,
                // previousPage still holds the page before it.
                previousPage = currentPage;
            }
            // Reached when no page has the exact name; the earlier contains check used the trimmed
            // name while this loop uses strPageName as given.
            return false;
        } catch(Exception e) {
            System.out.println("Given page name("+strPageName+") not exist in the script - '"+strScriptName+"'.\n"+
                                "Please specify another page name.");
            return false;
        }
    }
    
    /**
     * Parses <strPath>/<strScriptName>/script.capture into PageName objects in file order. It
     * returns null if the file is missing, a case line is malformed, a page's first call names
     * another page, or reading fails.
     */
    public Vector getPageNames(String strPath, String strScriptName) {
        debugLog(className, "getPageNames", "", "", "Method Start. ScriptName = "+this.strScriptName+", path = "+strPath);
        Vector vecPages = new Vector(){
            public boolean contains(Object val) {
                // Matches elements by PageName.getPageName against the given value instead of by
                // object equality, so callers can search with a plain String.
                if(this.size() > 1) {
                    for(int i=0; i < this.size(); i++) {
                        PageName pageNameObj=(PageName)this.get(i);
                        if(pageNameObj.getPageName().equals(val)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return false;
                }
            }
        };
        
        File fCaptureFile = null;
        
        try {
            fCaptureFile = new File(strPath +"/"+ strScriptName +"/"+ "script.capture");
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
        
        // A missing capture file returns null, which isValidArgs reports as no page names.
        if (!fCaptureFile.exists()) {
            System.out.println("FIle not found, filename - "+fCaptureFile);
            return null;
        }
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(fCaptureFile); 
        } catch(Exception e) {
            e.printStackTrace();
            // fin is still null here because the constructor threw; closeFIS catches the resulting
            // exception and only prints it.
            closeFIS(fin);
            return null;
        }
        BufferedReader br=new BufferedReader(new InputStreamReader(fin));
         
        String strLine = "";
         
        try {
            String strCurrPageName = null;
            boolean pageTypeFlag = false;
            PageName pageNameObj = null;
            while((strLine=br.readLine())!=null) {
                strLine = strLine.trim();
                if(strLine.equals("")) continue;
                if(strLine.startsWith("case")) {
                    debugLog(className, "getPageNames", "", "", "Page line found - "+strLine);
                    // Split on single spaces, so "case page_b:" gives "page_b:" in values[1]; with
                    // two spaces values[1] is empty, has no colon, and the method returns null.
                    String values[] = strLine.split(" ");
                    if(values.length < 2) {
                        System.out.println("Error in getting the page name invalid case value is given.");
                        return null;
                    }
                    int colonIndex = values[1].indexOf(":");
                    if(colonIndex == -1) {
                        System.out.println("Error in getting the page name invalid case value is given.");
                        return null;
                    }
                    // Keeps the text before the first colon, so "page_b:" becomes "page_b".
                    strCurrPageName = values[1].trim().substring(0, colonIndex);
                    pageNameObj = new PageName();
                    pageNameObj.setPageName(strCurrPageName);
                    // Arms the call checks below so that only the first recognised call after this
                    // case line sets the page's type.
                    pageTypeFlag = true;
                    vecPages.add(pageNameObj);
                } else if(strLine.startsWith("web_url") && pageTypeFlag) {
                    pageTypeFlag = false;
                    if(!checkPageNameWithMethod(strLine, pageNameObj, "web_url", 0)){
                        return null;
                    }
                } else if(strLine.startsWith("smtp_send") && pageTypeFlag) {
                    pageTypeFlag = false;
                    if(!checkPageNameWithMethod(strLine, pageNameObj, "smtp_send", 1)){
                        return null;
                    }
                } else if(strLine.startsWith("pop_get") && pageTypeFlag) {
                    pageTypeFlag = false;
                    if(!checkPageNameWithMethod(strLine, pageNameObj, "pop_get", 2)){
                        return null;
                    }
                } else if(strLine.startsWith("pop_stat") && pageTypeFlag) {
                    pageTypeFlag = false;
                    if(!checkPageNameWithMethod(strLine, pageNameObj, "pop_stat", 3)){
                        return null;
                    }                 
                } else if(strLine.startsWith("pop_list") && pageTypeFlag) {
                    pageTypeFlag = false;
                    if(!checkPageNameWithMethod(strLine, pageNameObj, "pop_list", 4)){
                        return null;
                    }                 
                } else if(strLine.startsWith("ftp_get") && pageTypeFlag) {
                    pageTypeFlag = false;
                    if(!checkPageNameWithMethod(strLine, pageNameObj, "ftp_get", 5)){
                        return null;
                    }                 
                } else if(strLine.startsWith("dns_query") && pageTypeFlag) {
                    pageTypeFlag = false;
                    if(!checkPageNameWithMethod(strLine, pageNameObj, "dns_query", 6)){
                        return null;
                    }                 
                }
            }
            // Only the FileInputStream is closed; closing it also releases what br reads from.
            closeFIS(fin);
        } catch(Exception e) {
            e.printStackTrace();
            closeFIS(fin);
            return null;
        }
        return vecPages;
    }

    
    private boolean checkPageNameWithMethod(String strLine, PageName pageNameObj, String strMName, int pageType) {
        debugLog(className, "checkPageNameWithMethod", "", "", "Method Called. line = "+strLine+", pageType = "+strMName);
        try {
            // The page name in the call line comes from PageName.getPageNameFromRegix for the
            // given call name and must equal the name taken from the case line.
            String tempPageName = PageName.getPageNameFromRegix(strLine, strMName);
            debugLog(className, "getPageNames", "", "", "tempPageName = "+tempPageName+", pageNameObj.getPageName() = "+pageNameObj.getPageName());
            // A null or different name makes getPageNames return null, so one inconsistent page
            // makes the whole script fail validation.
            if(tempPageName == null || !pageNameObj.getPageName().equals(tempPageName)) {
                debugLog(className, "getPageNames", "", "", "Error in getting page name invalid "+strMName+" value is given.");
                System.out.println("Error in getting page name invalid "+strMName+" value is given.");
                return false;
            }
            pageNameObj.setPageType(pageType);
        } catch(Exception e) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns false instead of throwing when closing fails, including when fin is null.
     */
    public boolean closeFIS(FileInputStream fin) {
        try {
            fin.close();
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Prefixes a zero only when the string is shorter than two characters, so "7" becomes "07"
     * while "12" and "123" come back unchanged.
     */
    public static String getTwoDigitFmt(String s) {
        if(s.length() >= 2) {
            s += "";
        } else {
            s = "0"+s;
        }
        return s;
    }

    /**
       Method is used to remove the page's #define from the script.h file
       and renumber the pages that follow it.
    */
    public int modifyHFile(String scriptName, String strPageName) {
        // Reads the backup copy, not script.h itself, and writes the result over script.h;
        // vecFileData receives every line except the page's #define.
        debugLog(className, "modifyHFile", "", "", "Method Start. ScriptName = "+scriptName+", strPageName = "+strPageName);
        try {
            String line = "";
            int index = 0;
            vecFileData = new Vector(); 
            boolean flag = false;
            String defineStr = "";
            String tPageName = "";
            String tByHash = "";
            String tPageVal = "";
          
            br = new BufferedReader(new FileReader(strScriptPath+"/"+scriptName+"/"+H_BAK));
        
            while((line=br.readLine())!=null)
            {
                // Reset for each line, so trailing tokens from one #define never leak into the
                // next.
                tByHash = " ";
                if((line.trim()).startsWith("#define"))
                {
                    StringTokenizer st = new StringTokenizer(line);
                    // Only #define lines with at least three tokens update name, value and
                    // trailing text; the third token must be an integer, or parseInt throws and
                    // the method returns -1.
                    if (st.countTokens()>=3)
                    {
                        defineStr = st.nextToken();
                        tPageName = st.nextToken();
                        tPageVal = st.nextToken();
                        // Everything after the value, such as a comment, is collected with a
                        // leading space so it can be appended when the line is rebuilt.
                        index = Integer.parseInt(tPageVal);
                        while (st.hasMoreTokens())
                        tByHash += " "+st.nextToken();
                    }
                
                    // The matching #define is dropped, and every #define after it is renumbered.
                    if ( tPageName.equals(strPageName)) {
                        flag = true;
                        continue;
                    }
                    // Before the match, lines are kept verbatim.
                    if ( flag == false) {
                        strPrevPgName = tPageName;
                        vecFileData.addElement(line+"\n");
                        continue;
                    }
                    else
                    {
                        // After the match each value goes down by one: deleting page_b from
                        // "page_b 2" and "page_c 3" rewrites the second as "#define page_c 2".
                        // Spacing is rebuilt from tokens, so original alignment is not kept.
                        line = defineStr+" "+tPageName + " " + (index - 1) + tByHash;
                        vecFileData.addElement(line+"\n");
                        continue;
                    }
                }
                vecFileData.addElement(line+"\n");
            }
        
            br.close();
            br = null;
            // Returns 1 when the page has no #define; modifyFiles treats any nonzero result as
            // failure and rolls back.
            if(!flag) {
                System.out.println("Page not found in script.h file.");
                return 1;
            }
            return scriptFlowUtils.writeToFile(vecFileData, strScriptPath+"/"+scriptName+"/", "script.h");
    
        } catch (FileNotFoundException e) {
            System.out.println("Error in modifying script.h file - file not found");
            return -1;
        } catch (Exception e) {
            System.out.println("Error in modifying script.h file");
            System.out.println(e);
            return -1;
        }
    }
    
    /**
     * Rewrites dump/index from its backup without the deleted page's entry, decrementing the
     * number in the first field of later entries whose third field starts with "/". Returns 1 if
     * the page is not found and -1 on error.
     */
    public int modifyIndexFile(String scriptName, String strPageName) {
        debugLog(className, "modifyIndexFile", "", "", "Method Start. ScriptName = "+scriptName+", strPageName = "+strPageName);
        try {
        
            String line = "";
            String tByDots = "";
            int index = 0;
            
            vecFileData = new Vector(); 
            br = new BufferedReader(new FileReader(strScriptPath+"/"+scriptName+"/"+INDEX_BAK));
            
            boolean flag = false;
        
            while((line=br.readLine())!=null)
            {
                // Comment and blank lines are skipped before the copy step, so they are not
                // written to the new index file.
                if(line.startsWith("/*") || line.startsWith("#") || line.startsWith("//")){
                    continue;
                }
                if(line.trim().equals("")){
                    continue;
                }
            
                // Lines are comma-separated, and tokens[1] and tokens[2] are indexed directly, so
                // a line with fewer fields throws and the method returns -1.
                String tokens[] = line.split(",");
                int i = 0;
                if(tokens.length == 5) {
                    i = 1;
                }
                if(!flag){
                    // The first entry whose trimmed second field equals the page name is
                    // dropped, and later entries are never dropped.
                    if (tokens[1].trim().equals(strPageName)) {
                        
                        debugLog(className, "modifyIndexFile", "", "", "Page = "+strPageName+" found in line = "+line);
                        
                        flag = true;
                        continue;
                    }
                } else {
                // Only entries after the deleted one, and only those whose third field starts with
                // "/", are renumbered.
                if(tokens[2].trim().startsWith("/")) {
                    
                    index = Integer.parseInt(tokens[0]);
                    index--;
                    debugLog(className, "modifyIndexFile", "", "", "Going to replace = "+index+1+"| with = "+index+"| in line  = "+line);
                    // replaceFirst treats tokens[0] as a regular expression and replaces its first
                    // occurrence in the line, so "5,page_c,/x" becomes "4,page_c,/x".
                    line = line.replaceFirst(tokens[0]+"", index+"");
                }
                }
                vecFileData.addElement(line+"\n");
            }
        
            br.close();
            br = null;
            
            if(!flag) {
                System.out.println("Warning: Page not found in dump/index file.");
                return 1;
            }
            // The leading "/" in the name gives a doubled slash in the joined path, which the file
            // system treats as a single one.
            return scriptFlowUtils.writeToFile(vecFileData, strScriptPath+"/"+scriptName+"/", "/dump/index");
            
        } catch (FileNotFoundException e) {
            System.out.println("Error in modifying index file - file not found");
            return -1;
        } catch (Exception e) {
            System.out.println("Error in modifying index file");
            System.out.println(e);
            return -1;
        }
    }

    /**
     * Finds the page's position in the pagesList.html backup and then renumbers the header files.
     * It returns 0 whether or not the renaming succeeds, 1 if the page is not listed, and -1 if
     * the backup cannot be read.
     */
    public int modifyDumpHeaderFile(String scriptName, String strPageName) {
        debugLog(className, "modifyDumpHeaderFile", "", "", "Method Start. ScriptName = ");
        try {
        
            String line = "";
            BufferedReader br1 = null;
            int index = 0;
            int tempIndex = -1;
            boolean flag = false;
        
            // PAGES_LIST_BAK already starts with "/dump/", so no separator is added here; the
            // backup exists only if pagesList.html was present when backups were made.
            br1 = new BufferedReader(new FileReader(strScriptPath+"/"+scriptName+PAGES_LIST_BAK));
            while((line=br1.readLine())!=null)
            {
                // Each table cell line with this exact prefix counts as one page row, in page
                // order.
                if(line.trim().startsWith("<td valign =\" middle\""))
                {
                    if(flag == false)
                    {
                        // Counting stops once the page is found, so tempIndex is its 1-based row:
                        // the third matching row gives 3.
                        index++;
                        if ( line.indexOf(">"+strPageName+"<") != -1)
                        {
                            debugLog(className, "modifyDumpHeaderFile", "", "", "Page = "+strPageName+" found in line = "+line);
                            flag = true;
                            tempIndex = index;
                        }
                    }
                }
            }
        
            br1.close();
            br1=null;
            if(!flag) {
                System.out.println("Page not found in header file.");
                return 1;
            }
            // The boolean from renamePageFiles is not checked, so a failed rename still returns 0.
            renamePageFiles(tempIndex, scriptName);
    
    
        } catch (FileNotFoundException e) {
            System.out.println("Error in modifying header file - file not found");
            return -1;
        } catch (Exception e) {
            System.out.println("Error in modifying header file");
            System.out.println(e);
            return -1;
        }
    
        return 0;
    }

    // Deletes the header file of the page and shifts the following header files down by one.
    private boolean renamePageFiles(int index, String sName){
        debugLog(className, "renamePageFiles", "", "", "Method called. index ="+index);
        boolean renameStatus = false;
        // The headers directory must exist; files in it are named page_<n>.txt with n starting at
        // the page's row number from pagesList.
        File fList = new File(strScriptPath+"/"+sName+"/dump/"+"/headers/");
        if(!fList.exists()) {
            System.out.println("Script - '"+sName+"/dump/"+"/headers/"+"' not exist.");
            return false;
        }
        // Deletes page_<index>.txt first, so the file list below counts the remaining files.
        if(delIndexPage(index, sName)) {
            debugLog(className, "renamePageFiles", "", "", "header file deleted for index = "+index);
        }
        // fileList.length is the count after deletion. With page_1 to page_4 and index 2, three
        // files remain and the loop runs for i = 2 and 3.
        String fileList[] = fList.list();
        for(int i=index; i <= fileList.length; i++) {
            // Renames page_(i+1).txt to page_i.txt, moving each later file down one. With index 2
            // that moves page_3 to page_2 and page_4 to page_3, and the first missing source file
            // stops the loop with false.
            File fRenameFrm = new File(strScriptPath+"/"+sName+"/dump"+"/headers/page_"+(i+1)+".txt");
            if(!fRenameFrm.exists()) {
                System.out.println("Script - '"+sName+"/dump/"+"/headers/page_"+(i+1)+".txt"+"' not exist.");
                return false;
            }
            debugLog(className, "renamePageFiles", "", "", "Going to rename "+strScriptPath+"/"+sName+"/dump"+"/headers/page_"+(i+1)+".txt"+" by "+ 
                                                      strScriptPath+"/"+sName+"/dump"+"/headers/page_"+i+".txt");
            renameStatus = fRenameFrm.renameTo(new File(strScriptPath+"/"+sName+"/dump"+"/headers/page_"+i+".txt"));
            if(renameStatus){
                debugLog(className, "renamePageFiles", "", "", "File renamed to /headers/page_"+i+".txt");
            } else {
            debugLog(className, "renamePageFiles", "", "", "File cannot be renamed to /headers/page_"+i+".txt");
                return false;
            }
        }
        // When the deleted file was the last one, the loop never runs and false is returned.
        return renameStatus;
    }
    
    private boolean delIndexPage(int index, String sName) {
        debugLog(className, "delIndexPage", "", "", "Method called.");
        boolean statusDelete = false;
        // The file deleted is page_<index>.txt under dump/headers; the doubled slash in the path
        // is harmless.
        File fCmdTobeDeleted = new File(strScriptPath+"/"+sName+"/dump/"+"/headers/page_"+index+".txt");
        try {
            if(fCmdTobeDeleted.delete())
                statusDelete = true;
        } catch(Exception e) {
            debugLog(className, "genIndexPage", "", "", "Exception in deleting stream for files."+e);
            e.printStackTrace();
            return false;
        }
        return statusDelete;
    }

    /**
     * Regenerates dump/pagesList.html through ScriptPagesHtml instead of editing it line by line.
     * It returns 0 on success, 1 if writing fails and -1 on an exception.
     */
    public int modifyPagesListFile(String scriptName, String strPageName) {
        debugLog(className, "modifyPagesListFile", "", "", "path "+strScriptPath+"/"+scriptName+"/dump"+" scriptName "+scriptName.substring(scriptName.lastIndexOf("/")+1));
        try {
            // Only the part of the script name after its last "/" is passed as the name; the dump
            // directory uses the full script path.
            ScriptPagesHtml scriptPageHTML = new ScriptPagesHtml(strScriptPath+"/"+scriptName+"/dump", scriptName.substring(scriptName.lastIndexOf("/")+1));
            boolean status=scriptPageHTML.writeDataToPage();
            
            if(status) {
                return 0;
            }
            else{
                debugLog(className, "modifyPagesListFile", "", "", "dump/Page.html file can not be created");
                return 1;
            }
        } catch (Exception e) {
            System.out.println("Error in modifying pagesList.html file");
            System.out.println(e);
            return -1;
        }
    }

    /**
     * Rebuilds script.c from its backup without the page's pre_page_ and check_page_ functions.
     * The line "return <page>;" is replaced with the return line found inside the deleted
     * check_page_ function, so the code that returned the deleted page now returns whatever the
     * deleted page returned.
     */
    public int modifyCFile(String scriptName, String strPageName) {
        debugLog(className, "modifyCFile", "", "", "Method Start. ScriptName = "+scriptName+", strPageName = "+strPageName);
        String line = "";
        vecFileData = new Vector();
        
        boolean flag = false;
        boolean flag1 = false;
        String retName = "";
        int ind=-1;        
        
        try  
        {   br = new BufferedReader(new FileReader(strScriptPath +"/"+ scriptName +"/"+ C_BAK));
            boolean prevLineBlank=false;
        
            while ((line = br.readLine()) != null)   
            {
                // The header line and every line through the matching closing brace are consumed
                // by deleteMethod, so none of them reach vecFileData.
                if (line.trim().startsWith("int pre_page_"+strPageName+"("))    
                {
                    flag = true;
                    // A null result means the braces did not balance, for example when a one-line
                    // body like "{}" already closes on the header line, and the method returns -1.
                    if (deleteMethod(br, line, "") == null)
                    {
                        System.out.println("Syntax error in script.c file");
                        return -1;
                    }
                }
                else if (line.trim().startsWith("int check_page_"+strPageName+"("))    
                {
                    flag1 = true;
                    // The "return" argument makes deleteMethod keep the last line in the body that
                    // starts with "return", including its indentation.
                    if ((retName = deleteMethod(br, line, "return")) == null)
                    {
                        System.out.println("Syntax error in script.c file");
                        return -1;
                    } 
                }
                else
                {
                    // prevLineBlank is cleared only when a blank line is dropped, so after a kept
                    // blank line the next blank line is dropped even if code lines come between
                    // them.
                    if (line.trim().equals(""))
                    {
                        if (prevLineBlank) {
                            prevLineBlank=false;
                            continue;
                        }
                        prevLineBlank=true;
                    }
                    vecFileData.addElement(line+"\n");
                    // ind ends up at the last such line in the output, since later matches
                    // overwrite earlier ones.
                    if (line.trim().startsWith("return "+strPageName+";"))
                        ind = vecFileData.size()-1;
                }
            }   
            br.close();
            br = null;
            // Both functions must have been found; a missing one returns 1, and a missing "return
            // <page>;" line returns -1.
            if (flag == true && flag1 == true)
            {
                if (ind == -1)
                {
                    System.out.println("Return type of previous page is not found");
                    return -1;
                }
                // The whole line is replaced, so "    return page_b;" becomes the saved line from
                // check_page_, such as "    return page_c;", with that line's indentation.
                vecFileData.set(ind, retName+"\n");
                return scriptFlowUtils.writeToFile(vecFileData, strScriptPath+"/"+scriptName, "script.c");
            }
            System.out.println("pre_page or check_page method not found in script.c file.");
            return 1;
        
        } catch (FileNotFoundException e) {
            System.out.println("Error in modifying script.c file - file not found");
            return -1;
        } catch (Exception e) {
            System.out.println("Error in modifying script.c file");
            System.out.println(e);
            return -1;
        }
    }

    /**
     * Consumes lines from br up to the line that balances the braces opened at or after the header
     * line. When strInput is not empty it returns the last body line starting with strInput, and
     * it returns null if the braces never balance, the header line alone balances them, or no such
     * line is found.
     */
    public String deleteMethod(BufferedReader br, String line, String strInput)  
    {
        debugLog(className, "deleteMethod", "", "", "Method Start.");
        String strReturnType = "";
        /* Reset the bracket counters before checking, so counts left over
           from a previous method do not affect this one.
         */
        try {
            // Both counters are fields shared with isMethodOver, which only adds to them.
            numCloseBracCount = 0;
            numOpenBracCount = 0;
            // A header with no braces counts as unfinished; one whose braces already balance is
            // treated as an error.
            if (isMethodOver(line))
                return null;
            while((line = br.readLine()) != null)  
            {
                // With an empty strInput every line matches, so the non-null result is just the
                // last line read and only signals success.
                if (line.trim().startsWith(strInput))
                    strReturnType = line;
                if (isMethodOver(line))
                    break;
            }
            // Running out of lines before the braces balance means the function has no end.
            if (line == null)
            {
                System.out.println("End bracked not found for the method.");
                return null;
            }
            if (!strInput.equals("") && strReturnType.equals(""))
            {
                System.out.println("Line starting with "+strInput+" not found.");
                return null;
            }
            return strReturnType;
        } catch(Exception e){
            System.out.println(e);
            return null;
        }
    }
    
    /**
     * Adds this line's braces to the running counts and reports whether the function has closed.
     * While no brace has been seen it returns false; after that it is true once closing braces are
     * at least as many as opening ones, so "{", "x;", "}" is over at the third line.
     */
    public boolean isMethodOver(String line)
    {
        for (int i=0; i < line.length(); i++)
        {
            if (line.charAt(i)=='{')
                numOpenBracCount++;
            if (line.charAt(i)=='}')
                numCloseBracCount++;
        }
        if (numCloseBracCount==0 && numOpenBracCount==0)
            return false;
        // An excess of closing braces still counts as over, after a warning.
        if (numCloseBracCount >= numOpenBracCount)
        {
            if (numCloseBracCount > numOpenBracCount)
            {
                System.out.println("Number of closing brackets are more than opening brackets, ignored");
            }
            return true;
        }
        else
            return false;
    }


    /**
       Method is used to feed the data in capture file without page 
       which we want to delete.
    */
    public int modifyCaptureFile(String scriptName, String strPageName) {
        // Reads the script.capture backup and keeps every line except the page's case block, from
        // its "case <page>:" line through the first "break;" after it.
        debugLog(className, "modifyCaptureFile", "", "", "Method Start. Script Name = "+scriptName+", Page Name = "+strPageName);
        vecFileData = new Vector();
        String line = "";
        boolean flag = false;
        boolean isPageFound = false;
        try
        {
            br = new BufferedReader(new FileReader(strScriptPath+"/"+scriptName+"/"+CAPTURE_BAK));
            while((line = br.readLine()) != null)  
            {
                // Matched on the trimmed line with exactly one space and the colon, the same form
                // getPageNames parses.
                if (line.trim().equals("case "+strPageName + ":")) {
                    flag = true;
                    isPageFound = true;
                    continue;
                }
                
                if(flag == true)
                {
                    // The break line itself is dropped as well, because the continue below still
                    // runs for it.
                    if(line.trim().equals("break;"))
                    {
                        flag = false;
                    }
                    // A new case inside the block means the page has no break before the next
                    // page, and the method returns -1 without writing.
                    if(line.trim().startsWith("case ")){
                       System.out.println("Syntax Error in capture file. Another case found before break");
                       return -1;
                    }
                    continue;
                }
            
                //Add each line of "script.capture" in vector except page
                vecFileData.addElement(line+"\n");
            }
            br.close();
            br = null;
        
            if(!isPageFound) {
                System.out.println(strPageName+" not found in script.capture file");
                return 1;
            }
            // Returns 1 when the case line was never seen, which makes modifyFiles roll back.
            return scriptFlowUtils.writeToFile(vecFileData, strScriptPath+"/"+scriptName+"/", "script.capture");
    
        } catch(Exception e) {
            System.out.println("Error in modifying script.capture file");
            e.printStackTrace();
            return -1;
        }
    }
    /**
       Method is used to feed the data in detail file without page 
       which we want to delete.
    */
    public int modifyDetailFile(String scriptName, String strPageName) {
        // Reads the script.detail backup and drops the section that starts at the trimmed line
        // "--Page <page>" and runs up to the next line containing "--Page ". A fixed marker line
        // is written where the section was.
        debugLog(className, "modifyDetailFile", "", "", "Method called.");
        vecFileData = new Vector();
        String line = "";
        boolean flag = false;
        boolean isPageFound = false;
            
        try {
        
            br = new BufferedReader(new FileReader(strScriptPath+"/"+scriptName+"/"+DETAIL_BAK));
            while((line = br.readLine()) != null)  
            {
                if(line.trim().equals("--Page "+strPageName)) {
                    isPageFound = true;
                    flag = true;
                    // The marker replaces the "--Page" header of the removed section, so the
                    // content before it stays marked as ended.
                    vecFileData.addElement("// End -- added by nsu_page_split command"+"\n");
                    continue;
                }
                if(flag == true){
                    // The next page's header is kept and ends the skipping; if the deleted page is
                    // the last section, everything to the end of the file is dropped.
                    if(line.trim().contains("--Page ")) {
                        vecFileData.addElement(line+"\n");
                        flag = false;
                    }
                    continue;
                }
        
                //Add each line of "script.detail" in vector except page
                vecFileData.addElement(line+"\n");
            }
            br.close();
            br = null;
            if(!isPageFound) {
                System.out.println("Page not found in script.detail file.");
                return 1;
            }
            return scriptFlowUtils.writeToFile(vecFileData, strScriptPath+"/"+scriptName+"/", "script.detail");
    
        } catch (FileNotFoundException e) {
            System.out.println("Error in modifying script.detail file - file not found");
            return -1;
        } catch (Exception e) {
            System.out.println("Error in modifying script.detail file");
            System.out.println(e);
            return -1;
        }
    }

    //Create backup files at same place where actual files are residing.
    public void creBakFiles(String strScriptPath1) {
        try
        {
            // A failed script.h backup stops the program before anything is modified, exiting with
            // -1 after printing the error.
            if (!rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/script.h", strScriptPath+"/"+strScriptPath1+"/"+H_BAK)) {
                debugLog(className, "creBakFiles", "", "", "Error in creating script.h.bak file");
                System.out.println("ERROR - page can not be deleted due to file permission");
                System.exit(-1);
            }
        
            // Failed backups of the other files are only logged, and processing continues.
            if (!rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/script.c", strScriptPath+"/"+strScriptPath1+"/"+C_BAK)) {
                debugLog(className, "creBakFiles", "", "", "Error in creating script.c.bak file");
            }
            
            if (!rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/script.capture", strScriptPath+"/"+strScriptPath1+"/"+CAPTURE_BAK)) {
                debugLog(className, "creBakFiles", "", "", "Error in creating script.capture.bak file");
            }
                    
            if (!rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/script.detail", strScriptPath+"/"+strScriptPath1+"/"+DETAIL_BAK)) {
                debugLog(className, "creBakFiles", "", "", "Error in creating script.detail.bak file");
            }
            
                // The dump backups are made only for files that modifyFiles found, so these flags
                // must be set before this call.
                if(isPagesListExist) {
                    if (!rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/dump/pagesList.html", strScriptPath+"/"+strScriptPath1+"/"+PAGES_LIST_BAK)) {
                        debugLog(className, "creBakFiles", "", "", "Error in creating "+PAGES_LIST_BAK);
                    }
                }
                if(isIndexExist) {
                    if (!rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/dump/index", strScriptPath+"/"+strScriptPath1+"/"+INDEX_BAK)) {
                        debugLog(className, "creBakFiles", "", "", "Error in creating "+INDEX_BAK);
                    }
                } 
        } catch (Exception e) {
            System.out.println("Error in creating backup files");
            System.exit(-1);
        }
    }
    /**
     * Copies the four main backups over script.h, script.c, script.capture and script.detail,
     * deletes all backups and exits with numExitVal. A page-not-found result of 1 therefore exits
     * with 1, and other failures with -1.
     */
    public void rollback(String strScriptPath1, int numExitVal) {
        debugLog(className, "rollback", "", "", "Method called. Script Name = "+strScriptPath1+", numExitVal = "+numExitVal);
        try
        {
            // The dump files are not restored here; they are changed only after the last step that
            // can roll back.
            rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/"+H_BAK, strScriptPath+"/"+strScriptPath1+"/script.h");
            rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/"+C_BAK, strScriptPath+"/"+strScriptPath1+"/script.c");
            rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/"+CAPTURE_BAK, strScriptPath+"/"+strScriptPath1+"/script.capture");
            rptUtilsBean.copyToFile(strScriptPath+"/"+strScriptPath1+"/"+DETAIL_BAK, strScriptPath+"/"+strScriptPath1+"/script.detail");
            delBakFile(strScriptPath1);
            
            // Never returns, so the modify step after a failed one does not run.
            System.exit(numExitVal);

            
        } catch(Exception e) {
            System.out.println("Error in rollback");
            System.exit(-1);
        }
    }
    /**
     * Closes any open shared reader, then deletes all six backup files. It returns true whether or
     * not each delete succeeded, and false only if an exception is thrown.
     */
    public boolean delBakFile(String strScriptPath1) {
        debugLog(className, "delBakFile", "", "", "Method called. Script Name = "+strScriptPath1);
        try
        {
            // Closing br first releases any backup still being read by an interrupted modify step.
            if(br!=null) br.close();
            File fCmdTobeDeleted = new File(strScriptPath+"/"+strScriptPath1+"/"+DETAIL_BAK);
            boolean statusDeleteDetail = fCmdTobeDeleted.delete();       
            fCmdTobeDeleted = new File(strScriptPath+"/"+strScriptPath1+"/"+CAPTURE_BAK);
            boolean statusDeleteCapture = fCmdTobeDeleted.delete();
            fCmdTobeDeleted = new File(strScriptPath+"/"+strScriptPath1+"/"+C_BAK);
            boolean statusDeleteC = fCmdTobeDeleted.delete();
            fCmdTobeDeleted = new File(strScriptPath+"/"+strScriptPath1+"/"+H_BAK);
            boolean statusDeleteH = fCmdTobeDeleted.delete();
            fCmdTobeDeleted = new File(strScriptPath+"/"+strScriptPath1+"/"+PAGES_LIST_BAK);
            boolean statusDeletePagesList = fCmdTobeDeleted.delete();
            fCmdTobeDeleted = new File(strScriptPath+"/"+strScriptPath1+"/"+INDEX_BAK);
            boolean statusDeleteIndex = fCmdTobeDeleted.delete();
            return true;
            
        } catch(Exception e) {
            return false;
        }
        
    }
    
    /**
     * Runs the deletion in a fixed order: detect dump files, refresh backups, change the four main
     * files with rollback on any nonzero result, update UrlInfo.list, then the optional dump
     * files. It always ends the process.
     */
    public void modifyFiles(String strScriptPath1, String strPageName1) {
        debugLog(className, "modifyFiles", "", "", "Method called. Script Name = "+strScriptPath1+", Orignal Page Name = "+strPageName1);
        // Existence is checked before backups are made, because creBakFiles and the dump steps
        // depend on these flags.
        if(new File(strScriptPath+"/"+strScriptPath1+"/"+"dump/pagesList.html").exists()) {
            debugLog(className, "modifyFiles", "", "", "File dump/pagesList.html found");
            this.isPagesListExist=true;
        } else {
            isPagesListExist=false;
        }
        if(new File(strScriptPath+"/"+strScriptPath1+"/"+"dump/index").exists()) {
            debugLog(className, "modifyFiles", "", "", "File dump/index found");
            this.isIndexExist=true;
        } else {
            isIndexExist=false;
        }
     /* Remove previous backup files  */
        int numExitVal = 0;
        
        // Stale backups from an earlier run are removed first; after a successful run the backups
        // remain on disk until the next run removes them here.
        delBakFile(strScriptPath1);
        // Every modify step reads these backups, so they must exist before the first one runs.
        creBakFiles(strScriptPath1);
        
     /* Modify script.h file */
        if((numExitVal = this.modifyHFile(strScriptPath1, strPageName1)) != 0) {
            rollback(strScriptPath1, numExitVal);
        }
                 
    /* Modify script.c file  */
        if((numExitVal = this.modifyCFile(strScriptPath1, strPageName1)) != 0) {
            rollback(strScriptPath1, numExitVal);
        }
            
    /* Modify script.capture file */
        if((numExitVal = this.modifyCaptureFile(strScriptPath1, strPageName1)) != 0) {
            rollback(strScriptPath1, numExitVal);
        }       
            
    /* Modify script.detail file */
        if((numExitVal = this.modifyDetailFile(strScriptPath1, strPageName1)) != 0) {
            rollback(strScriptPath1, numExitVal);
        }
        // Handled by ScriptUrlBean.deletePage; any result other than "Success" is only a warning
        // and does not roll back.
        if(ScriptUrlBean.deletePage(strScriptPath1, strPageName1).equalsIgnoreCase("Success")) {
            System.out.println("Updating UrlInfo.list file in dump file is successful for page = "+strPageName1);
        } else {
            System.out.println("Warning: Error in updaing UrlInfo.list file in dump file ");
        }
    /* Modify dump/index and dump header files */
        if(isIndexExist) {
                // Failures from here on are only logged, because rollback covers only the four
                // main files.
                if((numExitVal = this.modifyIndexFile(strScriptPath1, strPageName1)) != 0) {
                    debugLog(className, "modifyFiles", "", "", "File dump/index can not be modified.");
                }
                if((numExitVal = this.modifyDumpHeaderFile(strScriptPath1, strPageName1)) != 0) {
                    debugLog(className, "modifyDumpHeaderFile", "", "", "File dump/header can not be modified.");
                }
        }   
    /* Modify dump/pagesList.html file */
        if(isPagesListExist) {
            if((numExitVal = this.modifyPagesListFile(strScriptPath1, strPageName1)) != 0) {
                debugLog(className, "modifyFiles", "", "", "File dump/pagesList.html can not be modified.");
            }
        }    
        
        // Reached only when the four main files were all rewritten; the dump steps may still have
        // failed.
        System.out.println("Page "+strPageName1+" have been deleted in its previous page in "+strScriptPath1+" script");
        //Exit code 0 for success
        System.exit(0);
    }
    /**
     * Builds hidden backup names that include the -u user name, so different users editing the
     * same script keep separate backups. Without -u the names start with two dots.
     */
    private void createBakFileNames(){
        debugLog(className, "creBakFiles", "", "", "Method called. Script Name = "+strScriptName);
        // With user u1 this gives ".u1.script.capture.bak" beside script.capture.
        this.CAPTURE_BAK ="."+userName+"."+"script.capture"+".bak";
        this.DETAIL_BAK = "."+userName+"."+"script.detail"+".bak";
        this.H_BAK = "."+userName+"."+"script.h"+".bak";
        this.C_BAK = "."+userName+"."+"script.c"+".bak";
        // The dump backups carry a "/dump/" prefix because their originals sit in the script's
        // dump directory.
        this.PAGES_LIST_BAK = "/dump/"+"."+userName+".pagesList.html"+".bak";
        this.INDEX_BAK = "/dump/"+"."+userName+".index"+".bak";
    }
    /**
     * The calls must run in this order: options fill the names, createBakFileNames needs userName,
     * and validation needs the script and page names.
     */
    public static void main(String args[]) {
        DeletePage deletePgObj = new DeletePage();
        // The return value is not checked; any option error has already ended the process through
        // usage.
        deletePgObj.parseOption(args);
        deletePgObj.createBakFileNames();
        String strScriptPath1 = deletePgObj.strScriptName;
        String strPageName1 = deletePgObj.strPageName;
        // modifyFiles always ends the process itself, so main returns only through System.exit.
        if(deletePgObj.isValidArgs()) {
            deletePgObj.modifyFiles(strScriptPath1, strPageName1);
        } else {
            System.exit(-1);
        }
        
    }
}
