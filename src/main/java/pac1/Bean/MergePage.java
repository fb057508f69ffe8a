/*
 * Merges one page of a recorded script into the page before it by rewriting the script's files on
 * disk. main parses options, builds per-user backup names, then isValidArgs reads script.capture
 * into an ordered page list and checks that the page exists, is not first, and that it and its
 * predecessor are HTTP pages. modifyFiles backs up the files and rewrites script.h, script.c,
 * script.capture and script.detail in that order, restoring backups and exiting on the first
 * nonzero result. The capture step stores the removed request's method, URL, headers and body in
 * fields that the detail step later reads, and every step shares vecFileData and br.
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
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds all state for one merge run; most fields are written by one step and read by a later one,
 * so main drives a single instance once.
 */
class MergePage {

    private String className = "MergePage";
    /**
     * Set to "on" only by the -D option; debugLog prints nothing otherwise.
     */
    private String debugFlag = "off";

    /**
     * Reader of the backup file currently being rewritten, kept in a field so delBakFile can close
     * it when a modify step returns early without closing it.
     */
    BufferedReader br = null;
    FileOutputStream fos = null;

    String strPgName = "";
    String strScriptName = "";
    /**
     * Page given by -p: the page that is removed and folded into its predecessor.
     */
    String origPageName = "";
    /**
     * Name of the last #define seen before the merged page in modifyHFile.
     */
    String strPrevPgName = "";
    /**
     * Output lines, each ending in a newline, of whichever file is being rewritten; every modify
     * method replaces it with a new Vector before reading.
     */
    Vector vecFileData = null;
    /**
     * Header values of the merged page's request, collected from HEADER= lines by
     * delAndExtractPgElement and written back by replacePage.
     */
    Vector vecHeader = null;
    /**
     * strMethod, strUrl, strHost, strProtocol and vecBody are likewise filled from the merged
     * page's capture block and read only by replacePage, so modifyCaptureFile must run before
     * modifyDetailFile.
     */
    String strMethod = "";
    String strUrl = "";
    String strHost = "";
    Vector vecBody = null;
    String strProtocol = "";
    /**
     * NUM_EMBED value of the merged page, read from its capture block and added into the previous
     * page's NUM_EMBED.
     */
    int numCurrNUM_EMBEDVal = 0;
    /**
     * Running brace counts shared by deleteMethod and isMethodOver; reset at the start of each
     * deleteMethod call and accumulated across lines.
     */
    int numOpenBracCount;
    int numCloseBracCount;
    /**
     * Root directory of all scripts, read from Config when the object is created; every path below
     * is built as strScriptPath/scriptName/...
     */
    String strScriptPath = Config.getValueWithPath("sessionPath");
    /**
     * Backup file names, filled by createBakFileNames; the pages-list and index names carry a
     * /dump/ prefix, the others sit directly in the script directory.
     */
    private String CAPTURE_BAK = "";
    private String DETAIL_BAK = "";
    private String H_BAK = "";
    private String C_BAK = "";
    private String PAGES_LIST_BAK = "";
    private String INDEX_BAK = "";
    private String userName = "";
    /**
     * Page just before origPageName in capture order; set by isValidArgs and passed to
     * ScriptUrlBean.mergePage as the merge target.
     */
    private String destPageName = "";
    /**
     * Set by modifyFiles from whether dump/pagesList.html and dump/index exist; these flags gate
     * both the backups and the rewrite steps of those files.
     */
    private boolean isPagesListExist = false;
    private boolean isIndexExist = false;


    /**
     * [-s Script Name] [-p Page Name] [-u User Name] [-D]
     */
    private boolean parseOption(String argV[]) {
        debugLog(className, "parseOption", "", "", "Method Start.");

        try {

            boolean b_s = false, b_p = false, b_u = false;
            int c;

            // Options s, p and u each take an argument, marked by the colon after the letter; D is
            // a bare flag. Options read before -D in the argument list are not logged, since
            // debugging is still off.
            String optstring = "s:p:u:D";
            Getopt opts = new Getopt(className, argV, optstring);

            // Each b_ flag records that its option was seen, so getAndCheckOptArg can reject a
            // repeat.
            while ((c = opts.getopt()) != -1) {
                switch (c) {

                    case 's':
                        strScriptName = getAndCheckOptArg(b_s, c, opts);
                        b_s = true;
                        break;

                    case 'p':
                        origPageName = getAndCheckOptArg(b_p, c, opts);
                        b_p = true;
                        break;

                    case 'u':
                        userName = getAndCheckOptArg(b_u, c, opts);
                        b_u = true;
                        debugLog(className, "getAndCheckOptArg", "", "", "Setting the userName = " + userName);
                        break;

                    case 'D':
                        debugFlag = "on";
                        debugLog(className, "getAndCheckOptArg", "", "", "Setting the debug on");
                        break;

                    // Getopt returns '?' for an unknown option or a missing argument; c is an int,
                    // so the message shows the character code 63. usage exits, so nothing falls
                    // through past this case.
                    case '?':
                        debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");
                        usage("Invalid option " + c + " option.");

                }
            }

            // -u is optional; only -s and -p are required.
            if ((!b_s) || (!b_p)) {
                usage("Mandatory option is missing");
            }

            // Bad input never reaches a false return, because usage calls System.exit; false comes
            // only from an unexpected exception.
            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Prints the message and usage line and ends the process with status -1; callers rely on it
     * never returning.
     */
    private void usage(String msg) {

        System.out.println("Error: " + msg);
        System.out.println("Error: Usage - nsu_merge_page [-s Script Name] [-p Page Name] [-D to enable debug log]");

        System.exit(-1);
    }

    /**
     * Returns the current option's argument, exiting through usage if this option was already seen
     * or if the argument is missing or begins with '-', as when "-s -p" makes "-p" the argument of
     * s. opt is an int, so messages show its character code, such as 115 for 's'.
     */
    private String getAndCheckOptArg(boolean bSet, int opt, Getopt opts) {

        debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + opt);
        if (bSet) {
            usage("Duplicate " + opt + " option.");
        }

        String strOptArg = opts.getOptarg();
        if ((strOptArg == null) || (strOptArg.startsWith("-"))) {
            usage("Invalid option argument - " + strOptArg + ", for option " + opt);
        }

        debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + opt + " is " + strOptArg);

        return strOptArg;
    }

    /**
     * Prints one timestamped line when debugging is on; msg and pageName are accepted but not
     * printed, and the className parameter shadows the field.
     */
    public void debugLog(String className, String methodName, String msg, String pageName, String strLog) {
        if (!debugFlag.equals("on")) {
            return;
        }
        System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + strLog);
    }

    /**
     * MONTH is zero-based, so 1 is added; HOUR is the 12-hour clock field and no part is
     * zero-padded, so 4:05:09 on 7 March prints as 3/7 4:5:9.
     */
    private String getDateTime() {
        Calendar cal = Calendar.getInstance();
        return (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH) +
                " " + cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
    }

    /**
     * Runs every check that must pass before any file is touched, and sets destPageName as a side
     * effect; returns false after printing the reason.
     */
    public boolean isValidArgs() {
        debugLog(className, "isValidArgs", "", "", "Method Start.");
        File fileScriptDir = new File(strScriptPath + "/" + strScriptName);
        if (!fileScriptDir.exists()) {
            System.out.println("Script - '" + strScriptName + "' not exist.");
            return false;
        }

        Vector vec = null;
        try {

            vec = getPageNames(strScriptPath, strScriptName);
            if (vec == null || vec.size() <= 0) {
                return false;
            }

            // Index 0 is rejected here, which also keeps the i - 1 below from reaching -1.
            if (((PageName) vec.get(0)).getPageName().equals(origPageName)) {
                System.out.println("Cannot merge first page.\nPlease try to merge another page.");
                return false;
            }

            // If the name appears more than once, the last match decides destPageName.
            for (int i = 0; i < vec.size(); i++) {

                if (((PageName) vec.get(i)).getPageName().equals(origPageName)) {
                    destPageName = ((PageName) vec.get(i - 1)).getPageName();
                }
            }

        } catch (Exception ex) {
            System.out.println("Error in getting page name(s) for the script - '" + strScriptName + "'");
            return false;
        }

        // Uses the contains overridden in getPageNames, which compares the String with each
        // PageName's name and returns false when the list holds fewer than two pages.
        if (!vec.contains(origPageName.trim())) {
            System.out.println("Given page name(" + origPageName + ") not exist in the script - '" + strScriptName + "'.\n" +
                    "Please specify another page name.");
            return false;
        }

        if (!isValidPageType(vec)) {
            return false;
        }

        return true;

    }


    /**
     * Walks the list keeping the previous entry and, on reaching origPageName, requires both it
     * and its predecessor to have page type 0; a name not in the list gives false. Example with
     * pages A (0), B (1), C (0): merging C fails on its predecessor B, and merging B fails because
     * B itself is type 1.
     */
    private boolean isValidPageType(Vector vec) {
        try {
            PageName pageNameObjPrev = null;
            PageName pageNameObj;

            if (vec.size() < 1) {
                return false;
            }


            for (int i = 0; i < vec.size(); i++) {
                pageNameObj = (PageName) vec.get(i);

                // On the first pass previous and current are the same entry; a match at index 0 is
                // rejected just below.
                if (i == 0) {
                    pageNameObjPrev = pageNameObj;
                }


                if (pageNameObj.getPageName().equals(origPageName)) {

                    if (i == 0) {
                        return false;
                    }

                    // 0 is the HTTP page type
                    if (pageNameObjPrev.getPageType() != 0) {
                        System.out.println("Can be merge only with HTTP type page.\nPlease try to merge another page.");
                        return false;
                    }


                    if (pageNameObj.getPageType() != 0) {
                        System.out.println("Only HTTP type page can be merged.\nPlease try to merge another page.");
                        return false;
                    }

                    return true;
                }

                pageNameObjPrev = pageNameObj;
            }
            return false;
        } catch (Exception ex) {
            System.out.println("Given page name(" + origPageName + ") not exist in the script - '" + strScriptName + "'.\n" +
                    "Please specify another page name.");
            return false;
        }

    }

    /**
     * Reads script.capture into an ordered list of PageName objects: each "case" line starts a
     * page named by the text before its colon, and the first recognized request line after it must
     * name the same page and sets its type. Returns null when the file is missing or any page is
     * malformed.
     */
    public Vector getPageNames(String strPath, String strScriptName) {
        debugLog(className, "getPageNames", "", "", "Method Start. ScriptName = " + strScriptName + ", path = " + strPath);
        // contains is overridden so a page name String can be looked up among PageName objects; it
        // returns false outright when the list has fewer than two entries.
        Vector vec = new Vector() {
            public boolean contains(Object obj) {
                if (size() > 1) {
                    PageName pageName = null;
                    for (int i = 0; i < size(); i++) {
                        pageName = (PageName) get(i);
                        if (pageName.getPageName().equals(obj)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        };

        PageName pageNameObj = null;
        File file = null;
        try {
            file = new File(strPath + "/" +
                    strScriptName + "/" + "script.capture");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (!file.exists()) {
            System.out.println("FIle not found, filename - " + file);
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (Exception ex) {
            ex.printStackTrace();
            closeFIS(fis);
            return null;
        }
        // This local reader shadows the br field and is released by closing fis.
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String strLine = "";
        // True between a case line and its first recognized request line; other lines in between
        // leave it set, so only the first request line after each case is checked.
        boolean isPreviousCase = false;

        try {

            while ((strLine = br.readLine()) != null) {
                strLine = strLine.trim();
                if (strLine.equals("")) {
                    continue;
                }

                if (strLine.startsWith("case")) {
                    debugLog(className, "getPageNames", "", "", "Page line found - " + strLine);
                    isPreviousCase = true;
                    // Example: "case Login:" splits into "case" and "Login:", giving the name
                    // "Login"; "case Login :" puts the colon in a third element, so arr[1] has
                    // none and the method returns null.
                    String[] arr = strLine.split(" ");
                    if (arr.length < 2) {
                        System.out.println("Error in getting the page name invalid case value is given.");
                        return null;
                    }

                    int endIndex = arr[1].indexOf(":");
                    if (endIndex == -1) {
                        System.out.println("Error in getting the page name invalid case value is given.");
                        return null;
                    }
                    String tempPageName = arr[1].trim().substring(0, endIndex);
                    pageNameObj = new PageName();
                    pageNameObj.setPageName(tempPageName);
                    vec.add(pageNameObj);
                } else if (strLine.startsWith("web_url") && isPreviousCase) {
                    isPreviousCase = false;
                    // Type codes: web_url 0, the HTTP type isValidPageType requires, then
                    // smtp_send 1, pop_get 2, pop_stat 3, pop_list 4, ftp_get 5 and dns_query 6.
                    if (!checkPageNameWithMethod(strLine, pageNameObj, "web_url", 0)) {
                        return null;
                    }

                } else if (strLine.startsWith("smtp_send") && isPreviousCase) {
                    isPreviousCase = false;
                    if (!checkPageNameWithMethod(strLine, pageNameObj, "smtp_send",
                            1)) {
                        return null;
                    }

                } else if (strLine.startsWith("pop_get") && isPreviousCase) {
                    isPreviousCase = false;
                    if (!checkPageNameWithMethod(strLine, pageNameObj, "pop_get",
                            2)) {
                        return null;
                    }

                } else if (strLine.startsWith("pop_stat") && isPreviousCase) {
                    isPreviousCase = false;
                    if (!checkPageNameWithMethod(strLine, pageNameObj, "pop_stat",
                            3)) {
                        return null;
                    }

                } else if (strLine.startsWith("pop_list") && isPreviousCase) {
                    isPreviousCase = false;
                    if (!checkPageNameWithMethod(strLine, pageNameObj, "pop_list",
                            4)) {
                        return null;
                    }

                } else if (strLine.startsWith("ftp_get") && isPreviousCase) {
                    isPreviousCase = false;
                    if (!checkPageNameWithMethod(strLine, pageNameObj, "ftp_get",
                            5)) {
                        return null;
                    }

                } else if (strLine.startsWith("dns_query") && isPreviousCase) {
                    isPreviousCase = false;
                    if (!checkPageNameWithMethod(strLine, pageNameObj, "dns_query",
                            6)) {
                        return null;
                    }

                }

            }
            // A page with no recognized request line keeps whatever page type a new PageName
            // starts with.
            closeFIS(fis);
            return vec;

        } catch (Exception ex) {
            ex.printStackTrace();
            closeFIS(fis);
            return null;
        }

    }

    /**
     * Extracts the page name from the request line with PageName.getPageNameFromRegix and, only
     * when it equals the name from the case line, stores numPageType on pageNameObj; a mismatch, a
     * null name or an exception returns false, which makes getPageNames return null.
     */
    private boolean checkPageNameWithMethod(String strLine, PageName pageNameObj,
                                            String strMethod, int numPageType) {
        debugLog(className, "checkPageNameWithMethod", "", "", "Method Called. line = " + strLine +
                ", pageType = " + strMethod);

        try {

            String tempPageName = PageName.getPageNameFromRegix(strLine, strMethod);

            debugLog(className, "getPageNames", "", "", "tempPageName = " + tempPageName + ", pageNameObj.getPageName() = "
                    + pageNameObj.getPageName());
            if (tempPageName == null ||
                    !pageNameObj.getPageName().equals(tempPageName)) {
                debugLog(className, "getPageNames", "", "", "Error in getting page name invalid " + strMethod +
                        " value is given.");
                System.out.println("Error in getting page name invalid " + strMethod + " value is given.");
                return false;
            }

            pageNameObj.setPageType(numPageType);
            return true;

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Closes the stream and reports success; a null stream throws inside the try and yields false
     * with a stack trace.
     */
    public boolean closeFIS(FileInputStream fis) {
        try {
            fis.close();
            return true;
        } catch (Exception es) {
            es.printStackTrace();
            return false;
        }

    }

    /**
     * Left-pads a one-character string with '0': "5" gives "05" while "12" is returned unchanged.
     */
    public static String getTwoDigitFmt(String strToCheck) {
        if (strToCheck.length() >= 2) {
            return strToCheck + "";
        }

        return "0" + strToCheck;
    }

    /**
     * Rewrites script.h from its backup: the page's #define is dropped and every later #define has
     * its number lowered by one, so page numbers stay contiguous. Returns 1 when the page is
     * missing or numbered 0, -1 on read or parse errors, otherwise writeToFile's result.
     */
    public int modifyHFile(String strScriptName, String strPageName) {
        debugLog(className, "modifyHFile", "", "", "Method Start. ScriptName = " + strScriptName +
                ", strPageName = " + strPageName);
        try {

            String strLine = "";
            int numPageNameFile = 0;
            vecFileData = new Vector();
            String strTemp = "";
            String strToreplace = "";
            String strPgDef = "";

            boolean isPageFound = false;

            br = new BufferedReader(new FileReader(
                    strScriptPath + "/" + strScriptName + "/" + H_BAK));
            while ((strLine = br.readLine()) != null) {
                // Reset per line; starts with one space so the rebuilt line keeps a separator, and
                // each token after the number is appended with another space.
                strToreplace = " ";
                if (strLine.trim().startsWith("#define")) {
                    StringTokenizer strTok = new StringTokenizer(strLine);

                    // Only #define, the page name and its number are parsed; a non-numeric number
                    // throws and the method returns -1.
                    if (strTok.countTokens() >= 3) {
                        strPgDef = strTok.nextToken();
                        strTemp = strTok.nextToken();
                        numPageNameFile = Integer.parseInt(strTok.nextToken());
                        while (strTok.hasMoreTokens()) {
                            strToreplace += " " + strTok.nextToken();
                        }
                    } else {
                        vecFileData.addElement(strLine + "\n");
                        continue;
                    }

                    // Example: with "#define Home 0", "#define Login 1" and "#define Cart 2",
                    // merging Login drops its line, copies Home unchanged and writes "#define Cart
                    // 1" followed by the collected tail.
                    if (strTemp.equals(strPageName)) {
                        isPageFound = true;
                        // Number 0 marks the first page, which has nothing before it to merge
                        // into.
                        if (numPageNameFile == 0) {
                            System.out.println("First page cannot be merged.");
                            return 1;
                        }
                    } else if (isPageFound) {
                        vecFileData.addElement(strPgDef + " " + strTemp + " " + (numPageNameFile - 1) + strToreplace + "\n");
                    } else {
                        strPrevPgName = strTemp;
                        vecFileData.addElement(strLine + "\n");
                    }
                } else {
                    vecFileData.addElement(strLine + "\n");
                }

            }
            br.close();
            br = null;

            if (!isPageFound) {
                System.out.println("Page not found in script.h file.");
                return 1;
            }

            // Writes to the live script.h; the backup stays in place for rollback.
            return writeToFile(vecFileData, "script.h");

        } catch (FileNotFoundException ex) {
            System.out.println("Error in modifying script.h file - file not found");
            return -1;
        } catch (Exception ex) {
            System.out.println("Error in modifying script.h file");
            System.out.println(ex);
            return -1;
        }

    }

    /**
     * Rewrites dump/index from its backup: the first entry whose trimmed second comma field equals
     * the page name is dropped, and every later entry whose third field starts with '/' has its
     * leading number lowered by one. Comment and blank lines are skipped and so do not appear in
     * the rewritten file.
     */
    public int modifyIndexFile(String strScriptName, String strPageName) {
        debugLog(className, "modifyIndexFile", "", "", "Method Start. ScriptName = " + strScriptName +
                ", strPageName = " + strPageName);
        try {

            String strTemp = "", line = "";
            int index = 0;
            vecFileData = new Vector();

            br = new BufferedReader(new FileReader(
                    strScriptPath + "/" + strScriptName + "/" + INDEX_BAK));
            boolean isPageFound = false;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("/*") || line.startsWith("#") ||
                        line.startsWith("//") || line.trim().equals("")) {
                    continue;
                }
                // A line without a comma throws on strArr[1], and after the page is found a line
                // with fewer than three fields throws on strArr[2]; both end in the generic catch
                // returning -1.
                String[] strArr = line.split(",");
                boolean is5Parts = false;

                if (strArr.length == 5) {
                    is5Parts = true;
                }

                // The trimmed field must equal the page name; only the first match is removed.
                if (!isPageFound && strArr[1].trim().equals(strPageName)) {
                    debugLog(className, "modifyIndexFile", "", "", "Page = " + strPageName + " found in line = " + line);
                    isPageFound = true;
                    debugLog(className, "modifyIndexFile", "", "", "Removing line = " + vecFileData.get(vecFileData.size() - 1));

                    continue;
                } else if (isPageFound && strArr[2].trim().startsWith("/")) {
                    int num = Integer.parseInt(strArr[0]);
                    int decrNum = num - 1;
                    debugLog(className, "modifyIndexFile", "", "", "Going to replace = " + (decrNum + 1) +
                            "| with = " + decrNum + "| in line  = " + line);
                    // Example: "7,Cart,/cart.html" becomes "6,Cart,/cart.html". replaceFirst takes
                    // strArr[0] as a regular expression and replaces its first occurrence, which
                    // for a plain number is the leading field.
                    line = line.replaceFirst((strArr[0] + ""), (decrNum) + "");
                }

                vecFileData.addElement(line + "\n");
            }

            br.close();
            br = null;

            if (!isPageFound) {
                System.out.println("Warning: Page not found in dump/index file.");
                return 1;
            }

            // The name begins with '/', so the written path contains a doubled slash before
            // dump/index.
            return writeToFile(vecFileData, "/dump/index");
        } catch (FileNotFoundException ex) {
            System.out.println("Error in modifying index file - file not found");
            return -1;
        } catch (Exception ex) {
            System.out.println("Error in modifying index file");
            System.out.println(ex);
            return -1;
        }

    }


    /**
     * Finds the page's 1-based position among the table cells of the pagesList.html backup, then
     * removes that page's header file and renumbers the later ones through renamePageFiles.
     * Returns 0 whenever the page is found, whatever renamePageFiles reports; 1 if not found, -1
     * on read errors.
     */
    public int modifyDumpHeaderFile(String strScriptName, String strPageName) {
        debugLog(className, "modifyDumpHeaderFile", "", "", "Method Start. ScriptName = ");
        try {

            String strTemp = "";
            Vector vec = null;
            int numCount = 0;
            int headerIndex = -1;

            // PAGES_LIST_BAK already starts with /dump/, so no separator is added; this local
            // reader shadows the br field.
            BufferedReader br = new BufferedReader(new FileReader(
                    strScriptPath + "/" + strScriptName + PAGES_LIST_BAK));
            boolean isPageFound = false;

            while ((strTemp = br.readLine()) != null) {

                // Only lines starting with the exact text <td valign =" middle" are counted, and
                // counting stops once the page is found, so the first such cell gives headerIndex
                // 1. The ">name<" test requires the name to be the whole cell text.
                if (strTemp.trim().startsWith("<td valign =\" middle\"") && !isPageFound) {
                    numCount++;
                    if (strTemp.indexOf(">" + strPageName + "<") != -1) {
                        debugLog(className, "modifyDumpHeaderFile", "", "", "Page = " + strPageName + " found in line = " + strTemp);
                        isPageFound = true;
                        headerIndex = numCount;
                    }

                }

            }

            br.close();
            br = null;


            if (!isPageFound) {
                System.out.println("Page not found in header file.");
                return 1;
            }

            // modifyFiles calls this only when dump/index exists, while the file read here is the
            // pagesList backup that creBakFiles writes only when pagesList.html exists.
            renamePageFiles(headerIndex, strScriptName);

            return 0;

        } catch (FileNotFoundException ex) {
            System.out.println("Error in modifying header file - file not found");
            return -1;
        } catch (Exception ex) {
            System.out.println("Error in modifying header file");
            System.out.println(ex);
            return -1;
        }

    }

    /**
     * Regenerates dump/pagesList.html by handing the dump directory and the last path segment of
     * the script name to ScriptPagesHtml; strPageName is only logged. For "grp/shop" the segment
     * is "shop"; with no slash lastIndexOf gives -1, so the whole name is used.
     */
    public int modifyPagesListFile(String strScriptName, String strPageName) {
        debugLog(className, "modifyPagesListFile", "", "", "Method Start. ScriptName = " + strScriptName +
                ", strPageName = " + strPageName);
        debugLog(className, "modifyPagesListFile", "", "", "path " + strScriptPath + "/" + strScriptName + "/dump" +
                " scriptName " + strScriptName.substring(strScriptName.lastIndexOf("/") + 1));
        try {

            ScriptPagesHtml objH = new ScriptPagesHtml(strScriptPath + "/" + strScriptName + "/dump",
                    strScriptName.substring(strScriptName.lastIndexOf("/") + 1));
            if (!objH.writeDataToPage()) {
                debugLog(className, "modifyPagesListFile", "", "", "dump/Page.html file can not be created");
                return 1;
            }
            return 0;

        } catch (Exception ex) {
            System.out.println("Error in modifying pagesList.html file");
            System.out.println(ex);
            return -1;
        }

    }


    /**
     * Deletes headers/page_<index>.txt and shifts each later header down by one: with index 3,
     * page_4.txt becomes page_3.txt, page_5.txt becomes page_4.txt and so on. Returns false if the
     * headers directory is absent, and returns false as soon as the next page_<i+1>.txt is missing
     * or a rename fails.
     */
    private boolean renamePageFiles(int index, String strScriptName) {

        debugLog(className, "renamePageFiles", "", "", "Method called. index =" + index);
        File oldFile = null;
        boolean isRenamed = false;

        File fileScriptDir = new File(strScriptPath + "/" + strScriptName +
                "/dump/" + "/headers/");
        if (!fileScriptDir.exists()) {
            System.out.println("Script - '" + strScriptName + "/dump/" + "/headers/" + "' not exist.");
            return false;
        }

        // Deletion comes first so page_<index>.txt is free to receive page_<index+1>.txt; its
        // result is only logged.
        if (delIndexPage(index, strScriptName)) {
            debugLog(className, "renamePageFiles", "", "", "header file deleted for index = " + index);
        }

        // strArr is the directory listing taken after the deletion and only bounds the loop.
        String[] strArr = fileScriptDir.list();
        int tempIndex = 0;
        // Shift every following header file one index down
        for (int i = index; i <= strArr.length; i++) {
            tempIndex = i + 1;

            oldFile = new File(strScriptPath + "/" + strScriptName + "/dump" +
                    "/headers/page_" + (tempIndex) + ".txt");
            if (!oldFile.exists()) {
                System.out.println("Script - '" + strScriptName + "/dump/" + "/headers/page_" + (tempIndex) + ".txt" + "' not exist.");
                return false;
            }

            debugLog(className, "renamePageFiles", "", "", "Going to rename " +
                    strScriptPath + "/" + strScriptName +
                    "/dump" + "/headers/page_" + (tempIndex) + ".txt" +
                    " by " + strScriptPath + "/" + strScriptName +
                    "/dump" + "/headers/page_" + (i) + ".txt");
            isRenamed = oldFile.renameTo(new File(strScriptPath + "/" + strScriptName +
                    "/dump" + "/headers/page_" + (i) + ".txt"));

            if (!isRenamed) {
                debugLog(className, "renamePageFiles", "", "", "File cannot be renamed to /headers/page_" + i + ".txt");
                return false;
            }
            debugLog(className, "renamePageFiles", "", "", "File renamed to /headers/page_" + i + ".txt");

        }

        return isRenamed;
    }


    /**
     * Removes the header file for one page index and returns whether File.delete succeeded.
     */
    private boolean delIndexPage(int index, String strScriptName) {
        debugLog(className, "delIndexPage", "", "", "Method called.");

        boolean isDeleted = false;
        File headerFile = new File(strScriptPath + "/" + strScriptName +
                "/dump/" + "/headers/page_" + index + ".txt");
        try {
            if (headerFile.delete()) {
                isDeleted = true;
            }
            return isDeleted;
        } catch (Exception ex) {
            debugLog(className, "genIndexPage", "", "", "Exception in deleting stream for files." + ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Rewrites script.c from its backup: pre_page_<name> and check_page_<name> are removed, and
     * the previous page's "return <name>;" line is replaced by the return line from
     * check_page_<name>, so control passes from the previous page straight to the page the merged
     * one led to. Returns 1 if either function is missing, -1 on syntax or read errors.
     */
    public int modifyCFile(String strScriptName, String strPageName) {
        debugLog(className, "modifyCFile", "", "", "Method Start. ScriptName = " + strScriptName +
                ", strPageName = " + strPageName);
        String strTemp = "";
        String returnStatement = "";

        vecFileData = new Vector();

        boolean isPreCbFound = false;
        boolean isCheckCbFound = false;
        int numPrevPageIndex = -1;

        try {

            br = new BufferedReader(new FileReader(
                    strScriptPath + "/" + strScriptName + "/" + C_BAK));

            boolean isNullLine = false;
            while ((strTemp = br.readLine()) != null) {
                // deleteMethod consumes the whole function from br, so none of its lines reach
                // vecFileData.
                if (strTemp.trim().startsWith("int pre_page_" + strPageName + "(")) {
                    isPreCbFound = true;
                    String strMetDel = deleteMethod(br, strTemp, "");

                    if (strMetDel == null) {
                        System.out.println("Syntax error in script.c file");
                        return -1;
                    }

                } else if (strTemp.trim().startsWith("int check_page_" + strPageName + "(")) {
                    isCheckCbFound = true;
                    // With "return", deleteMethod yields the last line of the function starting
                    // with return, untrimmed, so its indentation is kept where it replaces the
                    // earlier line.
                    String strMetDel = deleteMethod(br, strTemp, "return");

                    if (strMetDel == null) {
                        System.out.println("Syntax error in script.c file");
                        return -1;
                    }
                    returnStatement = strMetDel;

                } else {
                    // Collapse consecutive blank lines
                    if (strTemp.trim().equals("")) {
                        // isNullLine is set by a kept blank line and cleared by any non-blank
                        // line, so only blank lines directly after a kept one are dropped.
                        if (isNullLine) {
                            continue;
                        }
                        isNullLine = true;
                    } else {
                        isNullLine = false;
                    }

                    vecFileData.addElement(strTemp + "\n");

                    // Example: if check_page_Home holds "return Login;" and check_page_Login holds
                    // "return Cart;", merging Login puts the second line in place of the first.
                    // Only kept lines are checked, and the last match is recorded.
                    if (strTemp.trim().startsWith("return " + strPageName + ";")) {
                        numPrevPageIndex = vecFileData.size() - 1;
                    }

                }
            }
            br.close();
            br = null;

            if (!isPreCbFound || !isCheckCbFound) {
                System.out.println("pre_page or check_page method not found in script.c file.");
                return 1;
            }

            // Returns -1 here, unlike the 1 for missing functions, so rollback exits with -1.
            if (numPrevPageIndex == -1) {
                System.out.println("Return type of previous page is not found");
                return -1;
            }
            vecFileData.set(numPrevPageIndex, returnStatement + "\n");
            return writeToFile(vecFileData, "script.c");

        } catch (FileNotFoundException ex) {
            System.out.println("Error in modifying script.c file - file not found");
            return -1;
        } catch (Exception ex) {
            System.out.println("Error in modifying script.c file");
            System.out.println(ex);
            return -1;
        }

    }

    /**
     * Reads from br until the braces opened since strLine balance, consuming the rest of a C
     * function, and returns the last line starting with strRetType. With an empty strRetType every
     * line matches, so the result is the closing line. Null means a one-line function, end of
     * input before the braces close, or a required return line not found.
     */
    public String deleteMethod(BufferedReader br, String strLine, String strRetType) {
        debugLog(className, "deleteMethod", "", "", "Method Start.");
        String tempRS = "";
        try {

            numCloseBracCount = 0;
            numOpenBracCount = 0;

            // A function whose signature line already balances, such as "int f() {}", gives null,
            // which the caller reports as a syntax error.
            if (isMethodOver(strLine)) {
                return null;
            }
            while ((strLine = br.readLine()) != null) {

                if (strLine.trim().startsWith(strRetType)) {
                    tempRS = strLine;
                }

                if (isMethodOver(strLine)) {
                    break;
                }
            }

            if (strLine == null) {
                System.out.println("End bracked not found for the method.");
                return null;
            }

            if (!strRetType.equals("") && tempRS.equals("")) {
                System.out.println("Line starting with " + strRetType + " not found.");
                return null;
            }

            return tempRS;
        } catch (Exception ex) {
            System.out.println(ex);
            return null;

        }
    }

    /**
     * Adds this line's braces to the shared counters and reports whether the function has closed.
     * Until a brace appears it returns false, so a signature with the brace on the next line
     * works; afterwards it is over once closing braces reach opening ones, e.g. counts 2 and 2.
     * Braces inside strings or comments are counted too.
     */
    public boolean isMethodOver(String strLine) {
        for (int i = 0; i < strLine.length(); i++) {
            if (strLine.charAt(i) == '{') {
                numOpenBracCount++;
            }
            if (strLine.charAt(i) == '}') {
                numCloseBracCount++;
            }
        }

        if (numCloseBracCount == 0 && numOpenBracCount == 0) {
            return false;
        }

        if (numCloseBracCount >= numOpenBracCount) {
            if (numCloseBracCount > numOpenBracCount) {
                System.out.println("Number of closing brackets are more than opening brackets, ignored");
            }
            return true;
        }

        return false;
    }

    /**
     * Rewrites script.capture from its backup: the block from "case <name>:" through its break is
     * removed, its request data is kept in fields for modifyDetailFile, and the previous block's
     * NUM_EMBED line is rewritten to count the merged page's objects as well.
     */
    public int modifyCaptureFile(String strScriptName, String strPageName) {
        debugLog(className, "modifyCaptureFile", "", "", "Method Start. Script Name = " + strScriptName +
                ", Page Name = " + strPageName);

        vecFileData = new Vector();

        String strTemp = "";
        int numEmbDetVal = 0;
        boolean isPageFound = false;
        int endTagPreviousPage = -1;

        try {

            br = new BufferedReader(new FileReader(
                    strScriptPath + "/" + strScriptName + "/" + CAPTURE_BAK));

            while ((strTemp = br.readLine()) != null) {
                // Exact match after trimming, so "case Login :" with a space before the colon is
                // not found.
                if (strTemp.trim().equals("case " + strPageName + ":")) {

                    isPageFound = true;
                    if (!delAndExtractPgElement(br)) {
                        System.out.println("Error in script.capture file");
                        return -1;
                    }

                    /* Previous page embedded object count from under whose end tag we have make numCurrNUM_EMBEDVal
                     * + numEmbDetVal + 1 addition in order to include all embedded object of current page.
                     * Here 1 - is added for embedded object as each page considered as embedded object and main object.
                     */

                    if (endTagPreviousPage == -1) {
                        System.out.println("Error in script.capture file. NUM_EMBED for previous page not found");
                        return -1;
                    }

                    // Example: previous NUM_EMBED=3 and merged NUM_EMBED=2 give NUM_EMBED=6. The
                    // line is rebuilt with fixed ten-space indentation and ");", dropping any
                    // other text it held.
                    vecFileData.set(endTagPreviousPage, "          NUM_EMBED=" + (numCurrNUM_EMBEDVal + numEmbDetVal + 1) + ");\n");

                    String tempTemp = "";
                    // The line after the removed break is consumed here: kept if it has text,
                    // dropped if blank, which removes the separator left by the deleted block.
                    if ((tempTemp = br.readLine()) != null && !tempTemp.trim().equals("")) {
                        vecFileData.addElement(tempTemp + "\n");
                    }

                } else {
                    vecFileData.addElement(strTemp + "\n");
                    // Each NUM_EMBED line updates numEmbDetVal and endTagPreviousPage, so at the
                    // case line both refer to the nearest preceding block.
                    if (strTemp.trim().startsWith("NUM_EMBED=")) {
                        numEmbDetVal = getNumEmbedVal(strTemp.trim());
                        endTagPreviousPage = vecFileData.size() - 1;
                    }
                }
            }
            br.close();
            br = null;

            if (!isPageFound) {
                System.out.println("Page not found in script.capture file.");
                return 1;
            }

            return writeToFile(vecFileData, "script.capture");
        } catch (FileNotFoundException ex) {
            System.out.println("Error in modifying script.capture file - file not found");
            return -1;
        } catch (Exception ex) {
            System.out.println("Error in modifying script.capture file");
            ex.printStackTrace();
            return -1;
        }

    }

    /**
     * Parses the integer between the first '=' and the first ')': "NUM_EMBED=4);" gives 4. A
     * missing ')' or non-numeric text throws, which callers report through their catch blocks.
     */
    public int getNumEmbedVal(String strValue) {
        return Integer.parseInt(strValue.substring(strValue.indexOf("=") + 1,
                strValue.indexOf(")")).trim());
    }

    /**
     * Consumes one capture block from br up to and including its "break;" line, filling vecHeader,
     * strMethod, the URL fields, vecBody and numCurrNUM_EMBEDVal. Returns false if another case
     * line or end of input comes first, the URL cannot be split, or method, protocol or host is
     * still empty at the break.
     */
    public boolean delAndExtractPgElement(BufferedReader br) {
        debugLog(className, "delAndExtractPgElement", "", "", "Method called.");
        String strLine = "";
        vecHeader = new Vector();
        vecBody = new Vector();
        try {
            while ((strLine = br.readLine()) != null) {
                strLine = strLine.trim();

                // HEADER= and METHOD= values are the text between the first '=' and the last
                // comma; a line without a comma throws and gives false.
                if (strLine.startsWith("HEADER=")) {
                    vecHeader.addElement(
                            strLine.substring(strLine.indexOf("=") + 1, strLine.lastIndexOf(",")));
                }

                if (strLine.startsWith("METHOD=")) {
                    strMethod = strLine.substring(strLine.indexOf("=") + 1,
                            strLine.lastIndexOf(","));
                }

                if (strLine.startsWith("URL=") && !getURLElements(strLine)) {
                    return false;
                }

                // The body runs from BODY= to the line before NUM_EMBED=; later lines are kept
                // untrimmed, and the last body line loses its final character before NUM_EMBED.
                if (strLine.startsWith("BODY=")) {
                    vecBody.addElement(strLine.substring(strLine.indexOf("=") + 1));
                    while ((strLine = br.readLine()) != null) {
                        if (strLine.trim().startsWith("NUM_EMBED=")) {
                            numCurrNUM_EMBEDVal = getNumEmbedVal(strLine);
                            break;
                        }
                        vecBody.addElement(strLine);
                    }
                    String tempStr = (String) vecBody.lastElement();
                    vecBody.set(vecBody.size() - 1, tempStr.substring(0, tempStr.length() - 1));
                }

                // After a body, strLine is the NUM_EMBED line itself, so it is read again here; if
                // input ended inside the body, strLine is null, the trim throws and the catch
                // returns false.
                if (strLine.trim().startsWith("NUM_EMBED=")) {
                    numCurrNUM_EMBEDVal = getNumEmbedVal(strLine);
                }

                if (strLine.trim().equals("break;")) {
                    if (strMethod.equals("") || strProtocol.equals("") || strHost.equals("")) {
                        System.out.println("Error in capture file. Method/Protocol/Host are empty.");
                        return false;
                    }

                    return true;
                }

                if (strLine.trim().startsWith("case ")) {
                    System.out.println("Syntax Error in capture file. Another case found before break");
                    return false;
                }

            }

            System.out.println("Error in capture file. break not found");
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public boolean getURLElements(String strLine) {
        debugLog(className, "getURLElements", "", "", "Method called. strLine = " + strLine);
        try {
            String strFullUrl = strLine.substring(strLine.indexOf("=") + 1, strLine.lastIndexOf(","));
            strProtocol = strFullUrl.substring(0, strFullUrl.indexOf(":"));
            String strHostAndPath = strFullUrl.substring(strFullUrl.indexOf(":") + 3);
            strUrl = strHostAndPath.substring(strHostAndPath.indexOf("/"));
            strHost = strHostAndPath.substring(0, strHostAndPath.indexOf("/"));
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * Rewrites script.detail from its backup: the "--Page <name>" line is dropped and the page's
     * block up to "----" is replaced by one request block built from the captured data, so it
     * joins the section of the page before it. Depends on modifyCaptureFile having filled the
     * request fields.
     */
    public int modifyDetailFile(String strScriptName, String strPageName) {
        debugLog(className, "modifyDetailFile", "", "", "Method called.");

        vecFileData = new Vector();

        String strTemp = "";
        boolean isPageFound = false;

        try {

            br = new BufferedReader(new FileReader(
                    strScriptPath + "/" + strScriptName + "/" + DETAIL_BAK));

            while ((strTemp = br.readLine()) != null) {
                if (strTemp.trim().equals("--Page " + strPageName)) {
                    isPageFound = true;

                    if (!replacePage(br, vecFileData)) {
                        System.out.println("Error in modify page block");
                        return -1;

                    }

                } else {
                    vecFileData.addElement(strTemp + "\n");
                }

            }
            br.close();
            br = null;

            if (!isPageFound) {
                System.out.println("Page not found in script.detail file.");
                return 1;
            }

            return writeToFile(vecFileData, "script.detail");

        } catch (FileNotFoundException ex) {
            System.out.println("Error in modifying script.detail file - file not found");
            return -1;
        } catch (Exception ex) {
            System.out.println("Error in modifying script.detail file");
            System.out.println(ex);
            return -1;
        }
    }

    /**
     * Reads the old block up to its "----" line for cookie and CMP_RAT values, then appends to vec
     * a "----" line with protocol, rates and tokens, the request line, Host, the captured headers,
     * an optional Cookie line, a blank line, the body and a closing "----".
     */
    public boolean replacePage(BufferedReader br, Vector vec) {
        debugLog(className, "replacePage", "", "", "Method called.");
        String strTemp = "";
        String cookie = "";
        int txRat = -1;
        int rxRat = -1;
        String sizeToke = "";
        String javaToke = "";
        String redirToke = "";
        String locationToke = "";
        String postCbTok = "";
        String preCbTok = "";

        try {

            while ((strTemp = br.readLine()) != null) {
                strTemp = strTemp.trim();
                if (strTemp.trim().startsWith("COOKIE=")) {
                    // Each ';' gets "=a" put before it and the final character is removed:
                    // "COOKIE=s1;s2;" gives "s1=a;s2=a".
                    cookie = strTemp.substring(strTemp.indexOf("=") + 1).replaceAll(";", "=a;");
                    cookie = cookie.substring(0, (cookie.length() - 1));
                }

                // The value is tx/rx with optional extra '/' parts, then ';'-separated tokens.
                // Example: "CMP_RAT=10/20;SIZE=500;REDIRECT=YES" gives TX_RAT 10, RX_RAT 20 and
                // the tail " SIZE=500;REDIRECT=Y".
                if (strTemp.trim().startsWith("CMP_RAT=")) {
                    String[] strArr = strTemp.trim()
                            .substring(strTemp.indexOf("=") + 1).split(";");
                    String[] ratArr = strArr[0].split("/");

                    if (strArr.length > 1) {
                        for (int i = 1; i < strArr.length; i++) {
                            if (strArr[i].startsWith("SIZE=")) {
                                sizeToke = " " + strArr[i];
                            } else if (strArr[i].startsWith("REDIRECT=")) {
                                if (!(strArr[i].startsWith("REDIRECT=YES"))) {
                                    System.out.println("Invalid token is present in script.detail file");
                                    return false;
                                }

                                // REDIRECT shares the SIZE text, shortened to REDIRECT=Y.
                                if (sizeToke.trim().equals("")) {
                                    sizeToke = " " + strArr[i].replaceFirst("YES", "Y");
                                } else {
                                    sizeToke += ";" + strArr[i].replaceFirst("YES", "Y");
                                }
                            } else if (strArr[i].startsWith("LOCATION=")) {
                                // LOCATION, POST_CB and PRE_CB may each appear once per block; a
                                // second one fails the whole merge.
                                if (!locationToke.equals("")) {
                                    System.out.println("For any URL only one LOCATION token can be present in script.detail file.");
                                    return false;
                                }
                                locationToke = " " + strArr[i];
                            } else if (strArr[i].startsWith("POST_CB=")) {
                                if (!postCbTok.equals("")) {
                                    System.out.println("For any URL only one POST_CB token can be present in script.detail file.");
                                    return false;
                                }
                                postCbTok = " " + strArr[i];
                            } else if (strArr[i].startsWith("PRE_CB=")) {
                                if (!preCbTok.equals("")) {
                                    System.out.println("For any URL only one PRE_CB token can be present in script.detail file.");
                                    return false;
                                }
                                preCbTok = " " + strArr[i];
                            } else if (!locationToke.equals("")) {
                                locationToke += ";" + strArr[i];
                            }

                        }
                    }
                    // Parts after the second '/' are joined without separators into a trailing "
                    // //" comment: "10/20/x/y" adds " //xy".
                    if (ratArr.length > 2) {
                        for (int i = 2; i < ratArr.length; i++) {
                            javaToke += ratArr[i];
                        }

                        javaToke = " //" + javaToke;
                    }

                    // Non-numeric rates throw and give false; without any CMP_RAT line both rates
                    // are written as -1.
                    txRat = Integer.parseInt(ratArr[0].trim());
                    rxRat = Integer.parseInt(ratArr[1].trim());

                }

                if (strTemp.trim().equals("----")) {
                    break;
                }
            }

            // strTemp is null only when input ended before "----".
            if (strTemp == null) {
                System.out.println("Error in detail file. ---- not found");
                return false;
            }

            // The protocol comes from the capture URL, upper-cased, and the tokens follow in the
            // order size, POST_CB, PRE_CB, location, extra rate parts.
            vec.addElement("---- " + (strProtocol.toUpperCase()) + " TX_RAT:"
                    + txRat + " RX_RAT:" + rxRat + sizeToke + postCbTok + preCbTok + locationToke + javaToke + "\n");
            vec.addElement(strMethod + " " + strUrl + " HTTP/1.1\n");
            vec.addElement("Host: " + strHost + "\n");
            for (int i = 0; i < vecHeader.size(); i++) {
                vec.addElement(vecHeader.elementAt(i) + "\n");
            }

            if (!cookie.equals("")) {
                vec.addElement("Cookie:" + cookie + "\n");
            }

            vec.addElement("\n");

            for (int i = 0; i < vecBody.size(); i++) {
                vec.addElement(vecBody.elementAt(i) + "\n");
            }

            vec.addElement("----\n");

            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }

    }

    /**
     * Overwrites the named file under the script directory with the vector's elements printed in
     * order, each already ending in a newline. The directory comes from the strScriptName field,
     * not from the callers' parameter. Returns 0 on success or -1.
     */
    public int writeToFile(Vector vec, String strFileName) {

        String strToPrint = "";
        String strFileWithPath = "";
        File fHWithPath = null;

        try {

            fos = new FileOutputStream(
                    strScriptPath + "/" + strScriptName + "/" + strFileName);

            PrintStream out1 = new PrintStream(fos);
            for (int i = 0; i < vec.size(); i++) {
                out1.print(vec.elementAt(i));
            }
            out1.close();
            fos.close();
        } catch (Exception ex) {
            System.out.println("Error in writing file " + strFileName);
            System.out.println(ex);
            return -1;
        }
        return 0;
    }

    /**
     * Copies each live file to its per-user backup before anything changes. Failing to back up
     * script.h stops the run with status -1; failures for the other files are only logged, and the
     * dump files are copied only when they exist.
     */
    public void creBakFiles(String strScriptName) {

        try {

            if (!(rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/script.h",
                    strScriptPath + "/" + strScriptName + "/" + H_BAK))) {
                debugLog(className, "creBakFiles", "", "", "Error in creating script.h.bak file");
                System.out.println("ERROR - page can not be merged due to file permission");
                System.exit(-1);
            }

            if (!(rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/script.c",
                    strScriptPath + "/" + strScriptName + "/" + C_BAK))) {
                debugLog(className, "creBakFiles", "", "", "Error in creating script.c.bak file");
            }

            if (!(rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/script.capture",
                    strScriptPath + "/" + strScriptName + "/" + CAPTURE_BAK))) {
                debugLog(className, "creBakFiles", "", "", "Error in creating script.capture.bak file");
            }

            if (!(rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/script.detail",
                    strScriptPath + "/" + strScriptName + "/" + DETAIL_BAK))) {
                debugLog(className, "creBakFiles", "", "", "Error in creating script.detail.bak file");
            }

            if (isPagesListExist && !(rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/dump/pagesList.html",
                    strScriptPath + "/" + strScriptName + "/" + PAGES_LIST_BAK))) {
                debugLog(className, "creBakFiles", "", "", "Error in creating " + PAGES_LIST_BAK);
            }


            if (isIndexExist && !(rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/dump/index",
                    strScriptPath + "/" + strScriptName + "/" + INDEX_BAK))) {
                debugLog(className, "creBakFiles", "", "", "Error in creating " + INDEX_BAK);
            }


        } catch (Exception ex) {
            System.out.println("Error in creating backup files");
            System.exit(-1);
        }

    }

    /**
     * Restores the four core files from their backups, deletes all backups and ends the process
     * with numExitVal, so a missing page exits with 1 and read or syntax errors with -1. The dump
     * files are not restored; modifyFiles reaches them only after all four core steps return 0.
     */
    public void rollback(String strScriptName, int numExitVal) {
        debugLog(className, "rollback", "", "", "Method called. Script Name = " + strScriptName + ", numExitVal = " + numExitVal);
        try {
            rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/" + H_BAK,
                    strScriptPath + "/" + strScriptName + "/script.h");
            rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/" + C_BAK,
                    strScriptPath + "/" + strScriptName + "/script.c");
            rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/" + CAPTURE_BAK,
                    strScriptPath + "/" + strScriptName + "/script.capture");
            rptUtilsBean.copyToFile(strScriptPath + "/" + strScriptName + "/" + DETAIL_BAK,
                    strScriptPath + "/" + strScriptName + "/script.detail");
            delBakFile(strScriptName);
            System.exit(numExitVal);
        } catch (Exception ex) {
            System.out.println("Error in rollback");
            System.exit(-1);
        }
    }


    /**
     * Closes a reader left open by a step that returned early, then deletes all six backups
     * without checking whether each existed. modifyFiles calls it before backing up, to clear
     * leftovers of an earlier run.
     */
    public boolean delBakFile(String strScriptName) {
        debugLog(className, "delBakFile", "", "", "Method called. Script Name = " + strScriptName);
        try {
            if (br != null) {
                br.close();
            }

            new File(strScriptPath + "/" + strScriptName + "/" + DETAIL_BAK).delete();
            new File(strScriptPath + "/" + strScriptName + "/" + CAPTURE_BAK).delete();
            new File(strScriptPath + "/" + strScriptName + "/" + C_BAK).delete();
            new File(strScriptPath + "/" + strScriptName + "/" + H_BAK).delete();
            new File(strScriptPath + "/" + strScriptName + "/" + PAGES_LIST_BAK).delete();
            new File(strScriptPath + "/" + strScriptName + "/" + INDEX_BAK).delete();
            return true;
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Runs the merge in a fixed order: record which dump files exist, refresh backups, then
     * rewrite script.h, script.c, script.capture and script.detail, each ending the process
     * through rollback on a nonzero result. script.h goes first because it rejects page 0; capture
     * precedes detail because detail reads what capture extracted.
     */
    public void modifyFiles(String strScriptName, String strPageName) {

        debugLog(className, "modifyFiles", "", "", "Method called. Script Name = " + strScriptName +
                ", Orignal Page Name = " + strPageName);

        if (new File(strScriptPath + "/" + strScriptName + "/dump/pagesList.html").exists()) {
            debugLog(className, "modifyFiles", "", "", "File dump/pagesList.html found");
            isPagesListExist = true;
        } else {
            isPagesListExist = false;
        }

        if (new File(strScriptPath + "/" + strScriptName + "/dump/index").exists()) {
            debugLog(className, "modifyFiles", "", "", "File dump/index found");
            isIndexExist = true;
        } else {
            isIndexExist = false;
        }


        delBakFile(strScriptName);
        creBakFiles(strScriptName);

        int numExitVal = 0;

        if ((numExitVal = modifyHFile(strScriptName, strPageName)) != 0) {
            rollback(strScriptName, numExitVal);
        }

        if ((numExitVal = modifyCFile(strScriptName, strPageName)) != 0) {
            rollback(strScriptName, numExitVal);
        }

        if ((numExitVal = modifyCaptureFile(strScriptName, strPageName)) != 0) {
            rollback(strScriptName, numExitVal);
        }

        if ((numExitVal = modifyDetailFile(strScriptName, strPageName))
                != 0) {
            rollback(strScriptName, numExitVal);
        }


        // Failures in the dump steps are only logged; they neither roll back nor change the exit
        // status.
        if (isIndexExist) {
            if ((numExitVal = modifyIndexFile(strScriptName, strPageName)) != 0) {
                debugLog(className, "modifyFiles", "", "", "File dump/index can not be modified.");
            }

            if ((numExitVal = modifyDumpHeaderFile(strScriptName, strPageName)) != 0) {
                debugLog(className, "modifyDumpHeaderFile", "", "", "File dump/header can not be modified.");
            }
        }


        if (isPagesListExist) {
            if ((numExitVal = modifyPagesListFile(strScriptName, strPageName)) != 0) {
                debugLog(className, "modifyFiles", "", "", "File dump/pagesList.html can not be modified.");
            }
        }

        // The result string is compared case-insensitively; any value other than Success only
        // prints a warning.
        if ((ScriptUrlBean.mergePage(strScriptName, strPageName, destPageName)).equalsIgnoreCase("Success")) {
            System.out.println("Updating UrlInfo.list file in dump file is successful for page = " + strPageName);
        } else {
            System.out.println("Warning: Error in updaing UrlInfo.list file in dump file ");
        }


        System.out.println("Page " + strPageName + " have been merged in its previous page in " + strScriptName + " script");
        // Exits 0 both after full success and after dump-step warnings.
        System.exit(0);
    }

    /**
     * Backup names start with a dot and include userName, so runs with different -u values use
     * different backups; with user u1, script.h is backed up as .u1.script.h.bak. Must run after
     * parseOption sets userName and before modifyFiles.
     */
    private void createBakFileNames() {
        debugLog(className, "creBakFiles", "", "", "Method called. Script Name = " + strScriptName);

        CAPTURE_BAK = "." + userName + ".script.capture.bak";
        DETAIL_BAK = "." + userName + ".script.detail.bak";
        H_BAK = "." + userName + ".script.h.bak";
        C_BAK = "." + userName + ".script.c.bak";
        PAGES_LIST_BAK = "/dump/." + userName + ".pagesList.html.bak";
        INDEX_BAK = "/dump/." + userName + ".index.bak";
    }

    /**
     * Parses options, names the backups, then validates and merges; usage exits on bad options, so
     * the result of parseOption is not needed. Validation failure exits with -1, and modifyFiles
     * always ends the process itself.
     */
    public static void main(String[] argV) {
        MergePage mergePgObj = new MergePage();

        mergePgObj.parseOption(argV);
        mergePgObj.createBakFileNames();
        String strScriptName = mergePgObj.strScriptName;
        String strPgName = mergePgObj.origPageName;
        if (mergePgObj.isValidArgs()) {
            mergePgObj.modifyFiles(strScriptName, strPgName);
        } else {
            System.exit(-1);
        }
    }


}
