/*
 * Reads and rewrites url_info.list, a pipe-separated index in which each row describes one URL of
 * a recorded page. The columns are page name, Main or InLine type, inline id, URL, dump file name,
 * redirection depth, redirect URL, snapshot names and a trailing comment, in the order writeToFile
 * prints as its header. Lookups find the dump file that holds a search text or a given URL, follow
 * redirect chains and collect snapshot names. Page edits split, merge, delete, rename and insert
 * rows: they read the list through readFileInVector without its comment lines and write it back
 * through writeToFile with a fresh header, while appendPage appends rows to another script's list
 * instead. Most methods use scripts/<script>/dump/ under the work path, or its <flow>/
 * subdirectory when a flow name is given, and check built paths with isUnderDir. The static option
 * fields are filled by parseOption and read by main, which runs the rename operation from the
 * command line.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

public class ScriptUrlBean {
    /**
     * Tag passed to every Log call, and the program name handed to Getopt.
     */
    static String className = "ScriptUrlBean";
    /**
     * Set by -o; main acts only when it equals "rename", and it stays "" when -o is absent.
     */
    static String operationName = "";
    /**
     * Set by -s. Most methods take their own scriptName parameter, which shadows this field, so
     * only main reads it.
     */
    static String scriptName = "";
    /**
     * Old page names gathered from every -p in order; entry i is paired with entry i of
     * newPageName when renamePage runs. Values accumulate across calls to parseOption.
     */
    static Vector pageNameToChange= new Vector();
    /**
     * New page names gathered from every -n, positionally matched to pageNameToChange.
     */
    static Vector newPageName= new Vector();
    // redirect URLs currently being followed on this thread
    private static final ThreadLocal<Set<String>> redirectUrlsInProgress = new ThreadLocal<Set<String>>() {
        // Each thread gets its own empty set on its first get(), so redirect lookups on different
        // threads never see each other's URLs.
        protected Set<String> initialValue() {
            return new HashSet<String>();
        }
    };

    /**
     * Finds the rows listed before the first row of pageName whose dump file the external search
     * command reported as containing TextToSearch, and packs the result into a
     * ScriptAutoCorrelationDTO. The DTO holds the nearest matching dump's contents, the script's
     * registrations.spec, parallel lists of dump path, URL and page per match, and a map from page
     * to URL to [dump file, redirection depth]. Failures return the DTO with status false and a
     * message instead of throwing. flow_name "" selects the dump directory without a flow
     * subdirectory.
     */
    public static ScriptAutoCorrelationDTO getDumpFileInfoBySearchingText(String flow_name, String scriptName, String TextToSearch, String pageName) {
        ScriptAutoCorrelationDTO scriptAutoCorrelationDTO = new ScriptAutoCorrelationDTO();
        try {
            Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "Method Started. scriptName = " + scriptName + ", textToSearch = " + TextToSearch + ", pageName = " + pageName+",flow name = "+flow_name);
            StringBuffer matchedDumpFileContent = new StringBuffer();
            ArrayList dumpPathList = new ArrayList();
            ArrayList urlList = new ArrayList();
            ArrayList pageList = new ArrayList();
            LinkedHashMap pageUrlDumpMap = new LinkedHashMap();
            LinkedHashMap urlDumpMap = new LinkedHashMap();
            CmdExec cmdExec = new CmdExec();
            Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "scriptName = " + scriptName);
            int len = 0;
            // Script, text and flow are joined into one argument string for the command. Each
            // output line is later compared verbatim with the dumpFileName field (index 4) of
            // url_info.list rows.
            Vector command_output = cmdExec.getResultByCommand("nsi_get_dump_filelist_bypattern", "-s " + scriptName + " -t " + TextToSearch+" -f " +flow_name, len, "root", "root");
            Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "output size of nsi_get_dump_filelist_bypattern command = " + command_output.size());

            // Success needs at least one output line and a first line that does not start with
            // "Error". Otherwise the else branch concatenates every output line, with no
            // separators, into the error message.
            if (command_output.size() >= 1 && !(command_output.get(0).toString().startsWith("Error"))) {
                boolean flag = false;
                String matchedDumpFilePath = "";
                String dumpDirLegacy =Config.getWorkPath() + "/scripts/" + scriptName + "/dump/";
                String pathInfo = "";
                // A non-empty flow name moves both the list and the later dump reads into
                // dump/<flow>/; the empty name keeps the plain dump directory.
                if(!flow_name.equals("")){
                    pathInfo = flow_name + "/";
                    dumpDirLegacy=Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+pathInfo;
                }
                File dumpDirLegacyFile = new File(dumpDirLegacy + "url_info.list");
                // Both the script directory and the dump directory must normalize to paths under
                // the scripts root, and url_info.list must exist. If any check fails, the caller
                // gets the same "didn't found" message as for a text that matched nothing.
                if (isUnderDir(Config.getWorkPath() + "/scripts/", Config.getWorkPath() + "/scripts/" + scriptName) && isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy) && dumpDirLegacyFile.exists()) {
                    String vecURLInfoList;
                    ArrayList vectorArrayList = new ArrayList();
                    String[] splitArray;
                    BufferedReader reader = null;

                    try {
                        Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "reading url_info.list from dump path = " + dumpDirLegacy + "url_info.list");
                        reader = new BufferedReader(new FileReader(dumpDirLegacy + "url_info.list"));
                        vecURLInfoList = null;
                        // Only rows that come before the first row of pageName are kept; comments
                        // and blank lines are skipped. Reading stops at that row, so the target
                        // page and everything after it are never considered. For rows A1, A2, B1
                        // and pageName B, vectorArrayList holds A1 and A2.
                        while ((vecURLInfoList = reader.readLine()) != null) {
                            if (vecURLInfoList.startsWith("#") || (vecURLInfoList.length() == 0)) {
                                continue;
                            }

                            splitArray = rptUtilsBean.split(vecURLInfoList, "|");
                            Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "page name in file = " + splitArray[0] + ", pagename need to match = " + pageName);

                            if (splitArray[0].equals(pageName)) {
                                break;
                            }

                            vectorArrayList.add(vecURLInfoList);
                        }

                        // Walking the collected rows from last to first visits the rows nearest
                        // the target page first, so matchedDumpFilePath becomes the closest
                        // earlier dump that contains the text. With rows A1 (a.html) and A2
                        // (b.html), and both files reported by the command, matchedDumpFilePath is
                        // b.html while the lists receive b.html and then a.html.
                        for (int i = vectorArrayList.size() - 1; i >= 0; i--) {
                            Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "vecURLInfoList = " + vectorArrayList.get(i).toString());
                            splitArray = rptUtilsBean.split(vectorArrayList.get(i).toString(), "|");

                            for (int k = 0; k < command_output.size(); k++) {
                                Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "dump file name return by command = " + command_output.get(k).toString() + ", dump file name from list = " + splitArray[4]);

                                if (command_output.get(k).toString().equals(splitArray[4])) {
                                    // flag latches after the first match. Later, more distant
                                    // matches still fill the lists and the map but never replace
                                    // matchedDumpFilePath.
                                    if (flag == false) {
                                        matchedDumpFilePath = splitArray[4];
                                        flag = true;
                                    }

                                    Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "Matched Line of vecURLInfoList = " + vectorArrayList.get(i).toString());
                                    Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "Dump path = " + splitArray[4]);
                                    // dumpPathList, urlList and pageList grow together, one entry
                                    // for each equal pair of row and command output line, so
                                    // position i in each list describes the same match. A dump
                                    // name printed twice by the command is added twice.
                                    dumpPathList.add(splitArray[4]);
                                    Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "URL = " + splitArray[4]);
                                    urlList.add(splitArray[3]);
                                    Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "PageName = " + splitArray[4]);
                                    pageList.add(splitArray[0]);

                                    // pageUrlDumpMap maps page name to an inner map of URL to
                                    // [dumpFileName, redirectionDepth], and a URL already present
                                    // keeps its first, nearest entry. urlDumpMap always refers to
                                    // the inner map created for the page added most recently, so a
                                    // later row of an already known page is checked against and
                                    // stored in that map.
                                    if (pageUrlDumpMap.containsKey(splitArray[0])) {
                                        // Page name found. So that page name has URL.
                                        if (urlDumpMap.containsKey(splitArray[3])) {
                                            // URl found. So that URL has Dump.
                                        } else if (urlDumpMap.containsKey(splitArray[3]) == false) {
                                            // URL not found. So URL has dump path now and redirected depth
                                            String[] tempArray = new String[2];
                                            // The pair holds the dump file name and the
                                            // redirectionDepth field (index 6), both as text.
                                            tempArray[0] = splitArray[4];
                                            tempArray[1] = splitArray[6];
                                            urlDumpMap.put(splitArray[3], tempArray);
                                        }
                                    } else if (pageUrlDumpMap.containsKey(splitArray[0]) == false) {
                                        // Url for this page does not found. So added to url found.
                                        urlDumpMap = new LinkedHashMap();
                                        // A fresh inner map is made for each page seen for the
                                        // first time and stays as urlDumpMap for the rows that
                                        // follow.
                                        String[] tempArray = new String[2];
                                        tempArray[0] = splitArray[4];
                                        tempArray[1] = splitArray[6];
                                        urlDumpMap.put(splitArray[3], tempArray);

                                        // Page name not found. So page name added to dumnap along with url and dump info.
                                        pageUrlDumpMap.put(splitArray[0], urlDumpMap);
                                    }
                                }
                            }
                        }

                        StringBuffer dumpFileContent;
                        Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "Method Started. scriptName = " + scriptName +", FlowName = "+flow_name+ ",Matched Dump File Path = " + matchedDumpFilePath);
                        // If nothing matched, matchedDumpFilePath is still empty and the path
                        // names the dump directory itself. readFileAsStringBuffer returns a String
                        // on any read failure, so the cast to StringBuffer then throws
                        // ClassCastException, and the catch below reports "Exception in reading
                        // file.".
                        if (!flow_name.equals("")) {
                            dumpFileContent = (StringBuffer) (readFileAsStringBuffer(Config.getWorkPath() + "/scripts/" + scriptName + "/dump/" + flow_name + "/" +matchedDumpFilePath));
                            Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "Read Dump File Content Of CType Script");
                        }else{
                            dumpFileContent = (StringBuffer) (readFileAsStringBuffer(Config.getWorkPath() + "/scripts/" + scriptName + "/dump/" +matchedDumpFilePath));
                            Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "Read Dump File Content Of Legacy Script");
                        }
                        // registrations.spec is read from the script root whether or not a flow is
                        // given; a failed read reaches the same catch through the cast.
                        StringBuffer specFileContent = (StringBuffer) (readFileAsStringBuffer(Config.getWorkPath() + "/scripts/" + scriptName + "/registrations.spec"));
                        Log.debugLog(className, "getDumpFileInfoBySearchingText", "", "", "Read registrations.spec Content Of Script");

                        // The dump content is copied into a new StringBuffer, so later edits to
                        // the DTO's buffer leave dumpFileContent untouched.
                        scriptAutoCorrelationDTO.setDumpFileContents(new StringBuffer(dumpFileContent));
                        scriptAutoCorrelationDTO.setDumpPathList(dumpPathList);
                        scriptAutoCorrelationDTO.setPageList(pageList);
                        scriptAutoCorrelationDTO.setURLList(urlList);
                        scriptAutoCorrelationDTO.setpageUrlDumpMap(pageUrlDumpMap);
                        scriptAutoCorrelationDTO.setRegistrationSpecContents(specFileContent);
                        scriptAutoCorrelationDTO.setStatus(true);
                        scriptAutoCorrelationDTO.setErrMassage(new StringBuffer(""));
                    } catch (Exception e) {
                        // Lands here on a failure while reading the list, on a row too short for
                        // index 4 or 6, or on a failed file read that breaks the cast. The reader
                        // is still closed by the finally block.
                        Log.stackTraceLog(className, "getDumpFileContentsBySearchingText", "", "", "Exception in reading file = " + dumpDirLegacy + "url_info.list", e);
                        scriptAutoCorrelationDTO.setErrMassage(new StringBuffer("Exception in reading file."));
                        scriptAutoCorrelationDTO.setStatus(false);
                        return scriptAutoCorrelationDTO;
                    } finally {
                        closeQuietly(reader);
                    }
                } else {
                    scriptAutoCorrelationDTO.setErrMassage(new StringBuffer("Error:Searching Text didn't found in any dump file"));
                    scriptAutoCorrelationDTO.setStatus(false);
                    return scriptAutoCorrelationDTO;
                }
            } else {
                // The command printed nothing or started with "Error". Its raw output is echoed to
                // standard output and returned as the error text.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < command_output.size(); i++) {
                    sb.append(command_output.get(i));
                }
                System.out.println(sb);
                scriptAutoCorrelationDTO.setErrMassage(sb);
                scriptAutoCorrelationDTO.setStatus(false);
                return scriptAutoCorrelationDTO;
            }

            // Reached only after the inner try has filled the DTO and set status true.
            return scriptAutoCorrelationDTO;
        } catch (Exception e) {
            // Covers failures outside the inner try, such as the command call or a path check
            // throwing.
            scriptAutoCorrelationDTO.setErrMassage(new StringBuffer("Exception in reading file."));
            scriptAutoCorrelationDTO.setStatus(false);
            return scriptAutoCorrelationDTO;
        }
    }

    /**
     * Form without a flow: delegates with flow_name "", which reads dump/url_info.list directly.
     */
    public static Vector getDumpFileContentsBySearchingText(String scriptName, String TextToSearch, String pageName) {
        return getDumpFileContentsBySearchingText("", scriptName, TextToSearch, pageName);
    }

    /**
     * Runs the same search as getDumpFileInfoBySearchingText but returns a Vector. On success it
     * holds "Success", a ScriptUrlInfo built from the nearest matching row before pageName
     * together with that dump's contents, and a map from page to URL to a list of dump names. On
     * failure it holds a single string beginning with "Error:", and exceptions become
     * "Error:Exception".
     */
    public static Vector getDumpFileContentsBySearchingText(String flow_name, String scriptName, String TextToSearch, String pageName) {
        Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "Method Started. scriptName = " + scriptName + ", textToSearch = " + TextToSearch + ", pageName = " + pageName+",flow name = "+flow_name);
        Vector scriptAutoCorrelationValues = new Vector();

        try {
            StringBuffer matchedDumpFileContent = new StringBuffer();
            ArrayList dumpPathList = new ArrayList();
            LinkedHashMap pageUrlDumpMap = new LinkedHashMap();
            LinkedHashMap urlDumpMap = new LinkedHashMap();
            ScriptUrlInfo scriptUrlInfoObj = new ScriptUrlInfo();
            CmdExec cmdExec = new CmdExec();
            Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "scriptName = " + scriptName);
            int len = 0;
            Vector command_output = cmdExec.getResultByCommand("nsi_get_dump_filelist_bypattern", "-s " + scriptName + " -t " + TextToSearch+" -f " +flow_name, len, "root", "root");
            Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "output size of nsi_get_dump_filelist_bypattern command = " + command_output.size());

            // Any non-empty output is taken as a list of dump file names. No check for a leading
            // "Error" line is made here, so such a line simply matches no row.
            if (command_output.size() >= 1) {
                boolean flag = false;
                BufferedReader reader = null;
                String vecURLInfoList = null;
                String[] splitArray;
                ArrayList vectorArrayList = new ArrayList();
                String matchedDumpFilePath = "";
                String dumpDirLegacy =Config.getWorkPath() + "/scripts/" + scriptName + "/dump/";
                String pathInfo = "";
                if(!flow_name.equals("")){
                    pathInfo = flow_name + "/";
                    dumpDirLegacy=Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+pathInfo;
                }
                File urlfileObject = new File(dumpDirLegacy + "url_info.list");
                // A dump directory outside the scripts root is reported with the same message as a
                // missing url_info.list.
                if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy) || !urlfileObject.exists()) {
                    scriptAutoCorrelationValues.add("Error:url_info.list file not exist");
                    return scriptAutoCorrelationValues;
                }

                try {
                    Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "reading url_info.list from dump path = " + dumpDirLegacy + "url_info.list");
                    reader = new BufferedReader(new FileReader(dumpDirLegacy + "url_info.list"));
                    vecURLInfoList = null;
                    while ((vecURLInfoList = reader.readLine()) != null) {
                        if (vecURLInfoList.startsWith("#") || (vecURLInfoList.length() == 0)) {
                            continue;
                        }

                        splitArray = rptUtilsBean.split(vecURLInfoList, "|");
                        Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "page name in file = " + splitArray[0] + ", pagename need to match = " + pageName);

                        if (splitArray[0].equals(pageName)) {
                            break;
                        }

                        vectorArrayList.add(vecURLInfoList);
                    }
                } catch (Exception e) {
                    // A read failure is only logged. The method goes on with whatever rows were
                    // collected before the failure.
                    Log.stackTraceLog(className, "getDumpFileContentsBySearchingText", "", "", "Exception in reading file = " + dumpDirLegacy + "url_info.list", e);
                } finally {
                    closeQuietly(reader);
                }

                // Rows are walked from the one just before pageName backwards, so the first match
                // is the nearest earlier dump that contains the text.
                for (int i = vectorArrayList.size() - 1; i >= 0; i--) {
                    Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "vecURLInfoList = " + vectorArrayList.get(i).toString());
                    splitArray = rptUtilsBean.split(vectorArrayList.get(i).toString(), "|");

                    for (int k = 0; k < command_output.size(); k++) {
                        Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "dump file name return by command = " + command_output.get(k).toString() + ", dump file name from list = " + splitArray[4]);

                        if (command_output.get(k).toString().equals(splitArray[4])) {
                            Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "Matched Line of vecURLInfoList = " + vectorArrayList.get(i).toString());
                            // Only the first match fills scriptUrlInfoObj. The row needs at least
                            // 27 fields (comments at index 26), and inlineUrlId, redirectionDepth,
                            // bytesRecieved and bodySize must parse as integers; otherwise the
                            // exception ends in "Error:Exception". Field 9 (urlFilePath) is stored
                            // both as the URL file path and as the file path.
                            if (flag == false) {
                                matchedDumpFilePath = splitArray[4];
                                scriptUrlInfoObj.setPageName(splitArray[0]);

                                // urlType "Main" maps to true; any other value, such as "InLine",
                                // maps to false.
                                if(splitArray[1].equals("Main")){
                                    scriptUrlInfoObj.setUrlType(true);
                                }else{
                                    scriptUrlInfoObj.setUrlType(false);
                                }
                                
                                scriptUrlInfoObj.setUrl(splitArray[3]);
                                scriptUrlInfoObj.setRedirectionDepth(Integer.parseInt(splitArray[6]));
                                scriptUrlInfoObj.setInlineUrlId(Integer.parseInt(splitArray[2]));
                                scriptUrlInfoObj.setContentType(splitArray[5]);
                                scriptUrlInfoObj.setRedirectUrl(splitArray[7]);
                                scriptUrlInfoObj.setHost(splitArray[8]);
                                scriptUrlInfoObj.setUrlFilePath(splitArray[9]);
                                scriptUrlInfoObj.setFilePath(splitArray[9]);
                                scriptUrlInfoObj.setRootPath(splitArray[10]);
                                scriptUrlInfoObj.setStatusCode(splitArray[11]);
                                scriptUrlInfoObj.setTime(splitArray[12]);
                                scriptUrlInfoObj.setBytesRecieved(Integer.parseInt(splitArray[13]));
                                scriptUrlInfoObj.setBodySize(Integer.parseInt(splitArray[14]));
                                scriptUrlInfoObj.setMethod(splitArray[15]);
                                scriptUrlInfoObj.setComments(splitArray[26]);

                                flag = true;
                            }

                            // pageUrlDumpMap maps page name to URL to a list of dump file names.
                            // dumpPathList and urlDumpMap always point at the most recently
                            // created list and map. So a repeated URL appends to the list created
                            // last, and rows of a known page are filed under the inner map of the
                            // page added most recently.
                            if (pageUrlDumpMap.containsKey(splitArray[0])) {
                                // Page name found. So that page name has URL.

                                if (urlDumpMap.containsKey(splitArray[3])) {
                                    // URl found. So that URL has Dump.
                                    Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "Dump path = " + splitArray[4]);
                                    // The URL is already mapped, so its dump name goes into
                                    // dumpPathList, the list created most recently.
                                    dumpPathList.add(splitArray[4]);
                                } else if (urlDumpMap.containsKey(splitArray[3]) == false) {
                                    // URL not found. So URL has dump path now.
                                    Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "url = " +splitArray[3]+ "Dump path = " +splitArray[4]);
                                    // A new list is started for a URL not yet in the current inner
                                    // map; later repeats append to this list.
                                    dumpPathList = new ArrayList();
                                    dumpPathList.add(splitArray[4]);
                                    urlDumpMap.put(splitArray[3], dumpPathList);
                                }
                            } else if (pageUrlDumpMap.containsKey(splitArray[0]) == false) {
                                // Page name not found. So add it to map
                                Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "Page Name = " + splitArray[0] + ",Url = " + splitArray[4] + ",Dump Path = " + splitArray[4]);
                                dumpPathList = new ArrayList();
                                dumpPathList.add(splitArray[4]);

                                // Url for this page does not found. So added to url found.
                                urlDumpMap = new LinkedHashMap();
                                urlDumpMap.put(splitArray[3], dumpPathList);

                                // Page name not found. So page name added to dumnap along with url and dump info.
                                pageUrlDumpMap.put(splitArray[0], urlDumpMap);
                            }
                        }
                    }
                }

                // With no match, matchedDumpFilePath is empty and the path is the dump directory.
                // A failed read returns a String, the cast throws, and the outer catch yields
                // "Error:Exception".
                StringBuffer dumpFileContent;
                Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "Method Started. scriptName = " + scriptName +", FlowName = "+flow_name+ ",Matched Dump File Path = " + matchedDumpFilePath);
                if (!(flow_name.equals(""))){
                    dumpFileContent = (StringBuffer) (readFileAsStringBuffer(Config.getWorkPath() + "/scripts/" + scriptName + "/dump/" + flow_name + "/" + matchedDumpFilePath));
                    Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "Read Dump File Content Of CType Script");
                }else{
                    dumpFileContent = (StringBuffer) (readFileAsStringBuffer(Config.getWorkPath() + "/scripts/" + scriptName + "/dump/" + matchedDumpFilePath));
                    Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "Read Dump File Content Of Legacy Script");
                }
                scriptUrlInfoObj.setDumpPath(matchedDumpFilePath);
                scriptUrlInfoObj.setDumpFileContents(dumpFileContent);
                Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "object scriptUrlInfo created");

                // Callers read the result by position: index 0 is the status, 1 the ScriptUrlInfo,
                // 2 pageUrlDumpMap.
                scriptAutoCorrelationValues.add("Success");
                scriptAutoCorrelationValues.add(scriptUrlInfoObj);
                scriptAutoCorrelationValues.add(pageUrlDumpMap);
            } else {
                // Empty command output means no dump file contains the text.
                scriptAutoCorrelationValues.add("Error:Searching Text didn't found in any dump file");
            }

            return scriptAutoCorrelationValues;
        } catch (Exception e) {
            Log.stackTraceLog(className, "getDumpFileContentsBySearchingText", "", "", "Exception = ", e);
            scriptAutoCorrelationValues.add("Error:Exception");
            return scriptAutoCorrelationValues;
        }
    }

    /**
     * Collects every text found between leftBound and rightBound in a file under scripts/, one
     * entry per start marker, and a value may run over several lines. The right bound is the first
     * parameter and the left bound the second. Returns null when either bound is empty, when the
     * path leaves the scripts root, or when reading fails. Example: leftBound id=" and rightBound
     * " on the line a id="42" b yield the entry 42.
     */
    public static ArrayList readFile(String dumpPath, String rightBound, String leftBound) {
        String fileName = Config.getWorkPath() + "/scripts/" + dumpPath;

        int lBound = 0, rBound = 0;
        // One less than the left marker's length, so the substring taken below starts on the
        // marker's last character, and substring(1) later drops exactly that character.
        int lboundLength = leftBound.length() - 1;
        String line = null;
        ArrayList<String> arrList = new ArrayList();
        int flag = 0, lineLength = 0;
        String temStr = "";
        int tempLBound = -1, tempRBound = -1;
        long filePtr = 0;
        String leftBound_tmp = leftBound;
        String rightBound_tmp = rightBound;
        RandomAccessFile rdFile = null;

        try {
            if (leftBound.equals("") || rightBound.equals("")) {
                Log.debugLog(className, "getDumpFileContentsBySearchingText", "", "", "LeftBound Blank or Right Blank");
                return null;
            }

            // dumpPath is relative to the scripts root and may not climb out of it through ..
            // segments.
            if (!isUnderDir(Config.getWorkPath() + "/scripts/", fileName)) {
                return null;
            }

            String content = "";
            // RandomAccessFile.readLine turns each byte into one char, so multibyte characters in
            // the file are not decoded as such.
            rdFile = new RandomAccessFile(fileName, "r");
            // filePtr is always 0 here, so reading starts at the beginning of the file.
            filePtr = 0;

            if (filePtr > rdFile.length()) {
                filePtr = 0;
            }

            rdFile.seek(filePtr);

            while ((line = rdFile.readLine()) != null) {
                // flag 0 means searching for a left marker; 1 means inside a value and waiting for
                // the right marker. Only the first left marker of a line is used. Once a value
                // closes, scanning resumes on the next line, so a second value on the same line is
                // not collected.
                if (flag == 0) {
                    if ((lBound = line.indexOf(leftBound_tmp)) > -1) {
                        flag = 1;
                    }
                }

                if (flag == 1) {
                    // On the marker's own line (temStr empty) the right marker is searched for
                    // after the whole left marker; on continuation lines it is searched for from
                    // column 0.
                    if ((rBound = line.indexOf(rightBound_tmp, temStr.equals("") ? lBound + lboundLength + 1 : 0)) > -1) {
                        if (temStr.equals("")) {
                            // Worked example: line a id="42" b with leftBound id=" (length 4).
                            // lBound is 2 and lboundLength 3; the search starts at 6 and finds the
                            // quote at 8. content is then the quote followed by 42 (indexes 5 to
                            // 8), and substring(1) in the next step leaves 42.
                            content = line.substring(lBound + lboundLength, rBound);
                        } else {
                            content = temStr + line.substring(0, rBound);
                        }

                        arrList.add(content.substring(1, content.length()));
                        // Clearing temStr and flag closes the value, so the next line searches for
                        // a new left marker.
                        temStr = "";
                        flag = 0;
                        tempRBound = -1;
                        tempLBound = -1;
                    } else if (temStr.equals("")) {
                        // No right marker on the marker's line: the rest of the line is kept,
                        // starting with the marker's last character, and the value continues on
                        // the next lines.
                        temStr = line.substring(lBound + lboundLength, line.length());
                        continue;
                    } else {
                        // Lines inside an open value are joined with no line separator between
                        // them.
                        temStr = temStr + line.substring(0, line.length());
                    }
                }
            } // end of while
        } catch (Exception IOe) {
            // Any I/O or index error discards partial results and returns null.
            System.out.println("Error: " + IOe.getMessage());
            arrList = null;
        } finally {
            closeQuietly(rdFile);
        }

        return arrList;
    }

    /**
     * Reads one dump file, named relative to the script's dump directory (or its flow subdirectory
     * when flowName is not empty), as a Vector of lines without comment or blank lines. A missing
     * file or a path outside the scripts root gives a one-element Vector holding an "Error:"
     * string. readFileInVector itself returns null if the read fails.
     */
    public static Vector getDumpFileContentsBySearchingTextByDumpPath(String flowName, String scriptName, String dumpPath) {
        Log.debugLog(className, "getDumpFileContentsBySearchingTextByDumpPath", "", "", "Method Started. scriptName = " + scriptName + ",Dump Path = " + dumpPath);
        Vector arrList = new Vector();

        String dumpPathToCheck = Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+dumpPath;
        if(!flowName.equals(""))
               dumpPathToCheck = Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+flowName+"/"+dumpPath;
        Log.debugLog(className, "getDumpFileContentsBySearchingTextByDumpPath", "", "", "Dump Path = " + dumpPathToCheck);
        File dumpFile = new File(dumpPathToCheck);

        if (isUnderDir(Config.getWorkPath() + "/scripts/", dumpPathToCheck) && dumpFile.exists()) {
            return readFileInVector(dumpPathToCheck,true);
        } else {
            arrList.add("Error:Dump file not exist");
        }

        return arrList;
    }

    /**
     * Form without a flow: delegates with flow_name "", which uses the plain dump directory.
     */
    public static String getDumpFileNameByPageNameAndURLIndex(String scriptName, String pageName, int URLIndex) {
        return getDumpFileNameByPageNameAndURLIndex("", scriptName, pageName, URLIndex);
    }

    /**
     * Returns the dump file name of the URLIndex-th row (counting from 0) of pageName in
     * url_info.list. When that row has a non-zero redirection depth, the name comes from the end
     * of its redirect chain. Returns "" when no row has that index or an exception occurs, and an
     * "Error:" string when the list is missing or outside the scripts root.
     */
    public static String getDumpFileNameByPageNameAndURLIndex(String flow_name, String scriptName, String pageName, int URLIndex) {
        Log.debugLog(className, "getDumpFileNameByPageNameAndURLIndex", "", "", "Method Started. scriptName = " + scriptName + ", pageName = " + pageName + ", url_index = " + URLIndex);
        String dumpFileName = "";
        BufferedReader reader = null;

        try {
        String dumpDirLegacy =Config.getWorkPath() + "/scripts/" + scriptName + "/dump/";
        String pathInfo = "";
        if(!flow_name.equals("")){
            pathInfo = flow_name + "/";
            dumpDirLegacy=Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+pathInfo;
        }
        File dumpDirLegacyFile = new File(dumpDirLegacy + "url_info.list");
        if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy) || !dumpDirLegacyFile.exists()){
            return "Error:url_info.list file not exist";
        }
        String vecURLInfoList;
        String[] splitArray;
            Log.debugLog(className, "getDumpFileNameByPageNameAndURLIndex", "", "", "reading url_info.list from dump path = " + dumpDirLegacy + "url_info.list");
            reader = new BufferedReader(new FileReader(dumpDirLegacy + "url_info.list"));
            vecURLInfoList = null;
            // count starts at -1 so the page's first row is index 0. For rows P|Main|0,
            // P|InLine|1, P|InLine|2 and URLIndex 2, the third row is chosen. The loop keeps
            // reading after a match, but count equals URLIndex only once.
            int index=0, count =-1;
            String tempdumpfile="";
            while ((vecURLInfoList = reader.readLine()) != null) {
                if (vecURLInfoList.startsWith("#") || (vecURLInfoList.length() == 0)) {
                    continue;
                }

                splitArray = rptUtilsBean.split(vecURLInfoList, "|");
                Log.debugLog(className, "getDumpFileNameByPageNameAndURLIndex", "", "", "page name in file = "+splitArray[0]+", pagename need to match = "+pageName);
                if (splitArray[0].equals(pageName)) {
                    count++;
                    if(count==URLIndex){
                        // Depth 0 means the row's own dump is final. Otherwise field 7
                        // (redirectUrl) names the URL whose row holds the next dump, and this
                        // row's dump is the fallback.
                        if (Integer.parseInt(splitArray[6]) == 0) {
                            dumpFileName =  splitArray[4];                       
                        }else
                        {
                            boolean redirected = true;
                            String redirectedUrl =  splitArray[7];
                            dumpFileName = getDumpfileNameForRedirect(dumpDirLegacy+"url_info.list", redirected, redirectedUrl, pageName,splitArray[4]);

                        }

                    }

                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "getDumpFileNameByPageNameAndURLIndex", "", "", "Exception = ", e);
        } finally {
            closeQuietly(reader);
        }

        return dumpFileName;
    }
    /**
     * Scans url_info.list for a row of the same page whose URL (field 3) equals redirectedUrl. A
     * depth 0 row ends the chain and its dump name is returned; a row that redirects again records
     * its dump and recurses on its own redirectUrl. If no row matches, the dumpFile passed in
     * comes back unchanged. Example: with rows P /a (depth 1, redirect /b, dump a.html) and P /b
     * (depth 0, dump b.html), a call with /b returns b.html.
     */
    private static String getDumpfileNameForRedirect(String dumpPath, boolean redirected, String redirectedUrl, String pageNameToMatch, String dumpFile){
        String vecURLInfoList;
        BufferedReader reader = null;
        String[] splitArray;
        String tempDumpFile=dumpFile;
        try {
            reader = new BufferedReader(new FileReader(dumpPath));
            vecURLInfoList = null;
            // URL whose redirect entry is being searched
            String tempRedirUrl=redirectedUrl;
            boolean redirectedFlag = redirected;

            while ((vecURLInfoList = reader.readLine()) != null) {
                if (vecURLInfoList.startsWith("#") || (vecURLInfoList.length() == 0)) {
                    continue;
                }

                splitArray = rptUtilsBean.split(vecURLInfoList, "|");
                // Every call made in this class passes true for redirected, so in practice only
                // the page name and the URL decide a match.
                if(splitArray[0].equals(pageNameToMatch) && (redirectedFlag==true)){

                    if(splitArray[3].equals(tempRedirUrl)){
                        if (Integer.parseInt(splitArray[6]) == 0) {
                            tempDumpFile = splitArray[4];
                            return tempDumpFile;
                        }else{
                             redirectedFlag = true;
                             tempRedirUrl = splitArray[7];
                             tempDumpFile=splitArray[4];
                             // The next URL is put in the thread's in-progress set before
                             // recursing and removed afterwards. If add returns false, that URL is
                             // already being followed higher up the call chain, so the recursion
                             // is skipped. A loop such as /a to /b to /a therefore stops after one
                             // repeated URL instead of recursing without limit.
                             if (redirectUrlsInProgress.get().add(tempRedirUrl)) {
                                 try {
                                     // The scan goes on after the recursive call with tempRedirUrl
                                     // set to the new target, so later rows for that URL are
                                     // examined in this call as well.
                                     tempDumpFile=getDumpfileNameForRedirect(dumpPath, redirectedFlag, tempRedirUrl, pageNameToMatch,tempDumpFile);
                                 } finally {
                                     redirectUrlsInProgress.get().remove(tempRedirUrl);
                                 }
                             }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "getDumpFileNameByPageNameAndURLIndex", "", "", "Exception = ", e);
        } finally {
            closeQuietly(reader);
        }
        // Returns the last dump name recorded, or the one passed in when nothing matched or the
        // read failed.
        return tempDumpFile;
    }

    /**
     * Maps clickAPIName|snapShotClickAction (fields 19 and 18) to the page name for every row
     * whose inlineUrlId is -1, in file order. Returns null when dumppath has no url_info.list or a
     * row cannot be parsed. A key seen twice keeps its first position but takes the later page
     * name.
     */
    public static LinkedHashMap<String,String> getSnapShotInfoInNsBrowserForClickAndScript(String dumppath) {
        LinkedHashMap<String,String> snapShotAfterAction = new LinkedHashMap<String,String>();
        Log.debugLog(className, "getSnapShotInfoInNsBrowserForClickAndScript", "", "", "Method Started. path = " + dumppath);
        try {
            File dumpDirLegacyFile = new File(dumppath + "/url_info.list");
            if (!dumpDirLegacyFile.exists()){
                return null;
            }
            String vecURLInfoList;
            String[] splitArray;
            BufferedReader reader = null;
            Log.debugLog(className, "getSnapShotInfoInNsBrowserForClickAndScript", "", "", "reading url_info.list from dump path = " + dumppath+"/url_info.list");
            reader = new BufferedReader(new FileReader(dumppath + "/url_info.list"));
            vecURLInfoList = null;
            while ((vecURLInfoList = reader.readLine()) != null) {
                if (vecURLInfoList.startsWith("#") || (vecURLInfoList.length() == 0)) {
                    continue;
                }

                splitArray = rptUtilsBean.split(vecURLInfoList, "|");
                Log.debugLog(className, "getSnapShotInfoInNsBrowserForClickAndScript", "", "", "page name in file = "+splitArray[0]);
                // inlineUrlId -1 selects the rows this map is built from; a non-numeric id throws,
                // and the whole method returns null.
                int inlineId = Integer.parseInt(splitArray[2]);
                if(inlineId == -1){
                    snapShotAfterAction.put(splitArray[19]+"|"+splitArray[18], splitArray[0]);
                }
            }
            return snapShotAfterAction;
        } catch (Exception e) {
            Log.stackTraceLog(className, "getSnapShotInfoInNsBrowserForClickAndScript", "", "", "Exception = ", e);
            return null;
        }

    }

    /**
     * Builds a map from page name to [dumpFileName, SnapShotBeforAction, SnapShotAfterAction] for
     * each Main row of url_info.list in dumppath. A redirecting Main row takes its values from the
     * end of its redirect chain, and slots still "NA" are then filled from other rows of the same
     * page. Returns null if the list is missing or anything fails.
     */
    public static LinkedHashMap<String,String[]> getSnapShotInfoInNsBrowser(String dumppath) {
        LinkedHashMap<String,String[]> snapShots = new LinkedHashMap<String,String[]>();
        Log.debugLog(className, "getSnapShotInfoInNsBrowser", "", "", "Method Started. path = " + dumppath);
        BufferedReader reader = null;
        try {
            File dumpDirLegacyFile = new File(dumppath + "/url_info.list");
            if (!dumpDirLegacyFile.exists()){
                return null;
            }
            String vecURLInfoList;
            String[] splitArray;
            Log.debugLog(className, "getSnapShotInfoInNsBrowser", "", "", "reading url_info.list from dump path = " + dumppath+"/url_info.list");
            reader = new BufferedReader(new FileReader(dumppath + "/url_info.list"));
            vecURLInfoList = null;
            // Declared outside the loop, so once a redirecting Main row sets them they keep their
            // values for the Main rows after it.
            boolean redirected = false;
            String redirectedUrl ="";

            while ((vecURLInfoList = reader.readLine()) != null) {
                if (vecURLInfoList.startsWith("#") || (vecURLInfoList.length() == 0)) {
                    continue;
                }

                String[] snapshot = new String[3];
                splitArray = rptUtilsBean.split(vecURLInfoList, "|");
                Log.debugLog(className, "getSnapShotInfoInNsBrowser", "", "", "page name in file = "+splitArray[0]);
                // Only Main rows produce entries; InLine rows are read only by the helper.
                if(splitArray[1].equals("Main")){
                    if (Integer.parseInt(splitArray[6]) == 0) {
                        snapshot[0] = splitArray[4];
                        snapshot[1] = splitArray[16];
                        snapshot[2] = splitArray[17];
                    } else {
                        // The redirect target is made absolute from the row's URL scheme and its
                        // host (fields 3 and 8) so it can be compared with the URL field (index 3)
                        // of later rows.
                        redirected = true;
                        redirectedUrl = splitArray[7];
                        redirectedUrl = changeReleativePathToAbsolute(splitArray[3], splitArray[8], splitArray[7]);
                        snapshot[0] = splitArray[4];
                        snapshot[1] = splitArray[16];
                        snapshot[2] = splitArray[17];
                        // The redirecting row's own values are set first, so they remain if no
                        // target row is found. The helper starts with a minimum inline id of 0.
                        snapshot = getSnapShotInfoForRedirect(dumppath + "/url_info.list", redirected, redirectedUrl, splitArray[0],snapshot, false,0);
                    }

                    // If either snapshot is still "NA", a second pass in fill mode takes values
                    // from the first row of the page that offers a missing snapshot. If a helper
                    // call returned null after an error, dereferencing snapshot here throws, and
                    // the method returns null.
                    if(snapshot[1].equals("NA") || snapshot[2].equals("NA")){
                        Log.debugLog(className, "getSnapShotInfoInNsBrowser", "", "", "page name in file = "+splitArray[0]+", snapshotBeforeAction="+snapshot[1]+", snapshotAfterAction="+snapshot[2]);
                        snapshot = getSnapShotInfoForRedirect(dumppath + "/url_info.list", redirected, redirectedUrl, splitArray[0], snapshot, true, 0);
                    }
                    // A later Main row with the same page name replaces the earlier entry.
                    snapShots.put(splitArray[0], snapshot);
                }
            }
            return snapShots;
        } catch (Exception e) {
            Log.stackTraceLog(className, "getSnapShotInfoInNsBrowser", "", "", "Exception = ", e);
            return null;
        } finally {
            closeQuietly(reader);
        }

    }

    /**
     * Fills the snapshots array in place and returns it. With needSnapshot true, it only fills
     * "NA" slots from rows of pageNameToMatch. Otherwise it follows a redirect chain: it takes a
     * row of the page whose URL equals redirectedUrl and whose inlineUrlId is greater than
     * redirectDepth, and copies in its dump and any non-"NA" snapshots. It stops there if that
     * row's redirection depth is 0 and recurses on the row's redirect target if not. Returns null
     * if reading or parsing fails.
     */
    private static String[] getSnapShotInfoForRedirect(String dumpPath, boolean redirected, String redirectedUrl, String pageNameToMatch, String[] snapshots, boolean needSnapshot, int redirectDepth) {
        String vecURLInfoList;
        BufferedReader reader = null;
        String[] splitArray;
        int currentRedirectDepth = redirectDepth;
        try {
            Log.debugLog(className, "getSnapShotInfoForRedirect", "", "", "reading url_info.list from dump path = " + dumpPath);
            reader = new BufferedReader(new FileReader(dumpPath));
            vecURLInfoList = null;
            // URL whose redirect entry is being searched
            String tempRedirUrl = redirectedUrl;
            boolean redirectedFlag = redirected;

            while ((vecURLInfoList = reader.readLine()) != null) {
                if (vecURLInfoList.startsWith("#") || (vecURLInfoList.length() == 0)) {
                    continue;
                }

                splitArray = rptUtilsBean.split(vecURLInfoList, "|");
                Log.debugLog(className, "getSnapShotInfoForRedirect", "", "", "page name in file = " + splitArray[0]);
                // Fill mode: the first row of the page that supplies at least one missing snapshot
                // ends the search. Rows of the page that supply nothing are skipped and never
                // enter the redirect branch.
                if (needSnapshot) {
                    if (splitArray[0].equals(pageNameToMatch)) {
                        boolean before = false, after = false;
                        Log.debugLog(className, "getSnapShotInfoForRedirect", "", "", "SnapShot not found. So going to find it for page="+splitArray[0]);
                        if (!splitArray[16].equals("NA") && snapshots[1].equals("NA")) {
                            Log.debugLog(className, "getSnapShotInfoForRedirect", "", "", "Before SnapShot found"+splitArray[16]);
                            snapshots[1] = splitArray[16];
                            before = true;
                        }
                        if (!splitArray[17].equals("NA") && snapshots[2].equals("NA")) {
                            Log.debugLog(className, "getSnapShotInfoForRedirect", "", "", "After SnapShot found"+splitArray[17]);
                            snapshots[2] = splitArray[17];
                            after = true;
                        }

                        if (before || after) {
                            return snapshots;
                        }

                        continue;
                    }
                }

                // Only rows with a higher inlineUrlId than the row that redirected here are
                // accepted (0 on the first call, then that row's id), which keeps the walk moving
                // forward through the page's rows.
                if (splitArray[0].equals(pageNameToMatch) && (redirectedFlag == true) && splitArray[3].equals(tempRedirUrl) && (Integer.parseInt(splitArray[2])) > currentRedirectDepth) {

                    if (Integer.parseInt(splitArray[6]) == 0) {
                        snapshots[0] = splitArray[4];

                        if (!splitArray[16].equals("NA")) {
                            snapshots[1] = splitArray[16];
                        }

                        if (!splitArray[17].equals("NA")) {
                            snapshots[2] = splitArray[17];
                        }

                        return snapshots;
                    } else {
                        redirectedFlag = true;
                        tempRedirUrl = splitArray[7];
                        tempRedirUrl = changeReleativePathToAbsolute(splitArray[3], splitArray[8], splitArray[7]);
                        // Values from this intermediate hop are stored before recursing, so they
                        // stand if the next hop is not found.
                        snapshots[0] = splitArray[4];

                        if (!splitArray[16].equals("NA")) {
                            snapshots[1] = splitArray[16];
                        }

                        if (!splitArray[17].equals("NA")) {
                            snapshots[2] = splitArray[17];
                        }

                        // A row that redirects to its own URL would match itself again, so it is
                        // skipped instead of recursed on.
                        if (tempRedirUrl.equals(splitArray[3])) {
                            continue;
                        }

                        // The recursive call rescans the file from the top with this row's
                        // inlineUrlId as the new minimum. Its result replaces snapshots, and this
                        // scan then continues with the new target URL.
                        snapshots = getSnapShotInfoForRedirect(dumpPath, redirectedFlag, tempRedirUrl, splitArray[0], snapshots, false, Integer.parseInt(splitArray[2]));
                    }
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "getSnapShotInfoForRedirect", "", "", "Exception = ", e);
            return null;
        } finally {
            closeQuietly(reader);
        }

        return snapshots;
    }

    private static String changeReleativePathToAbsolute(String splitArray, String host, String urlPath) {
        if (urlPath.startsWith("http://") || urlPath.startsWith("https://")) {
            return urlPath;
        }

        if (splitArray.startsWith("http://")) {
            return "http://" + host + urlPath;
        } else if (splitArray.startsWith("https://")) {
            return "https://" + host + urlPath;
        }
        return urlPath;
    }

    /**
     * Reads a whole text file into a StringBuffer and ends every line with \n, whatever line
     * endings the file used. The return type is Object because a failure returns the String "Error
     * in reading file" instead. Callers that cast the result to StringBuffer get a
     * ClassCastException in that case.
     */
    public static Object readFileAsStringBuffer(String dumpPath) {
        Log.debugLog(className, "readFileAsStringBuffer", "", "Method Started.", "Dump Path = " + dumpPath);
        String dumpFileName=dumpPath;

        // Paths starting with /webapps are taken as relative to the work directory; any other path
        // is used as given.
        if(dumpPath.startsWith("/webapps"))
            dumpFileName = Config.getWorkPath() +"/"+dumpPath;

        StringBuffer objFileContet = new StringBuffer();

        BufferedReader objFile = null;
        try {
            objFile = new BufferedReader(new FileReader(dumpFileName));
            String vecCorrelationIndex = null;

            while ((vecCorrelationIndex = objFile.readLine()) != null) {
                objFileContet.append(vecCorrelationIndex + "\n");
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "readFileAsStringBuffer", "", "", "Exception in reading file = " + dumpFileName, e);
            return "Error in reading file";
        } finally {
            closeQuietly(objFile);
        }

        return objFileContet;
    }

    /**
     * Read a file line by line and return a vector containing all the lines of the file
     * @param FileName
     * @param ignoreComments skip lines starting with '#' and empty lines
     * @return lines of the file, or null if the file is missing or cannot be read
     */
    public static Vector readFileInVector(String FileName,boolean ignoreComments) {
        Log.debugLog ( className, "readFileInVector", "", "" , "Method called. FIle Name = " + FileName );
        try {
            Vector fileDataToReturn = new Vector ();
            // openFile only wraps the name. A missing file is logged and returns null, and callers
            // such as splitPage call size() on the result directly.
            File fileObject = openFile ( FileName );
            if ( !(fileObject.exists()) ) {
                Log.errorLog ( className, "readFileInVector", "", "", "File not found, filename - "+FileName );
                return null;
            }

            FileInputStream inputStream = new FileInputStream ( FileName );
            BufferedReader inputReader = new BufferedReader ( new InputStreamReader ( inputStream ));
            String textLine = null;
            while ( (textLine = inputReader.readLine()) != null ) {
                // Both tests require ignoreComments, so with false every line is kept, including #
                // lines and blank ones.
                if ( ignoreComments && textLine.startsWith("#") || (ignoreComments && textLine.length() == 0)) {
                    //if starts with '#' its a comment so ignore it
                } else {
                    fileDataToReturn.add ( textLine );
                }
            }

            inputReader.close();
            inputStream.close();
            return fileDataToReturn;
        } catch ( Exception exception ) {
            Log.stackTraceLog ( className, "readFileInVector", "", "", "Exception - ", exception );
            return null;
    }
    }

    /**
     * Form without a flow: delegates with flow_name "".
     */
    public static String splitPage(String scriptName, String pageName, String newPageName, int embeddedURLIndex) {
        return splitPage("", scriptName, pageName, newPageName, embeddedURLIndex);
    }

    /**
     * Splits pageName at its inline URL embeddedURLIndex. That row becomes the Main row (id 0) of
     * newPageName, and every later row of pageName becomes an InLine row of newPageName numbered
     * from 1; rows before the split point stay with pageName. Example: P with ids 0, 1, 2, 3 split
     * at 2 into Q gives P 0, P 1, Q Main 0 and Q InLine 1 (the old P 3). The list is rewritten
     * even when nothing matched.
     */
    public static String splitPage(String flow_name, String scriptName, String pageName, String newPageName, int embeddedURLIndex) {
        Log.debugLog(className, "splitPage", "", "", "Method Started. flowName = "+flow_name+", pageName = " + pageName + ", newPageName = " + newPageName + ", embeddedURLIndex = " + embeddedURLIndex);
        String dumpDirLegacy =Config.getWorkPath() + "/scripts/" + scriptName + "/dump/";
        String pathInfo = "";
        if(!flow_name.equals("")){
            pathInfo = flow_name + "/";
            dumpDirLegacy=Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+pathInfo;
        }

        File urlfileObject = new File(dumpDirLegacy + "url_info.list");        
        // Existence is checked before isUnderDir, and both failures return the same message.
        if (!urlfileObject.exists()) {
            return "Error:url_info.list file not exist";
        }

        if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy)) {
            return "Error:url_info.list file not exist";
        }

        try {
            // readFileInVector drops comment and blank lines, and writeToFile writes its own
            // header back, so any other comment lines in the file are lost when it is rewritten.
            Vector vecUrlInfo=readFileInVector(dumpDirLegacy + "url_info.list", true);
            Log.debugLog(className, "splitPage", "", "", "number of lines in url_info.list = " + vecUrlInfo.size());
            String[] strArryInfo;
            Vector modifiedVec = new Vector();
            boolean found=false;
            int embeddedUrlId=1;

            for (int i = 0; i < vecUrlInfo.size(); i++) {
                strArryInfo = rptUtilsBean.split(vecUrlInfo.get(i).toString(), "|");
                Log.debugLog(className, "splitPage", "", "", "page name, embedded url index in file = "+strArryInfo[0]+", "+strArryInfo[2]);

                // The id is compared as text, so a field such as 02 would not match index 2.
                if(strArryInfo[0].equals(pageName) && strArryInfo[2].equals(embeddedURLIndex+"")){
                    String temp=newPageName+"|Main|0";
                    // Fields from the URL (index 3) up to the second-to-last are copied; the last
                    // field, the comments column, is replaced by the split note.
                    for(int j=3;j<strArryInfo.length-1;j++){
                        temp+="|"+strArryInfo[j];
                    }
                    temp+="|This page split from "+pageName+" by nsu_split_page utility";
                    modifiedVec.add(temp);
                    Log.debugLog(className, "splitPage", "", "", "Case 1 added line  = " + temp);
                    found=true;
                }else if(found!=false && pageName.equals(strArryInfo[0])){
                    String temp=newPageName+"|InLine|"+embeddedUrlId;
                    for(int j=3;j<strArryInfo.length;j++){
                        temp+="|"+strArryInfo[j];
                    }
                    modifiedVec.add(temp);
                    embeddedUrlId++;
                    Log.debugLog(className, "splitPage", "", "", "Case 2 added line  = " + temp);
                }else{
                    // Rows of other pages, and rows of pageName before the split point, pass
                    // through unchanged.
                    modifiedVec.add(vecUrlInfo.get(i));
                    Log.debugLog(className, "splitPage", "", "", "Case 3 added line  = " + vecUrlInfo.get(i));
                }
            }

            // The whole list is written back through writeToFile with a fresh header.
            if(!writeToFile(dumpDirLegacy+"url_info.list", modifiedVec))
                return "Error:in wrting file url_info.list";
        } catch (Exception e) {
            Log.stackTraceLog(className, "splitPage", "", "", "Exception in spliting page = ", e);
            return "Error:Exception comes";
        }

        return "Success";
    }

    /**
     * Form without a flow: delegates with flow_name "".
     */
    public static String deletePage(String scriptName, String pageName) {
        return deletePage("", scriptName, pageName);
    }

    /**
     * Removes every row of pageName and rewrites url_info.list. If the page is absent, the file is
     * left untouched, a notice is printed on standard output, and the method returns null rather
     * than an "Error:" string.
     */
    public static String deletePage(String flow_name, String scriptName, String pageName) {
        Log.debugLog(className, "deletePage", "", "", "Method Started. flowName = "+flow_name+", pageName = " + pageName);
        String dumpDirLegacy =Config.getWorkPath() + "/scripts/" + scriptName + "/dump/";
        String pathInfo = "";
        if(!flow_name.equals("")){
            pathInfo = flow_name + "/";
            dumpDirLegacy=Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+pathInfo;
        }
        
        File urlfileObject = new File(dumpDirLegacy + "url_info.list");
        if (!urlfileObject.exists()) {
            return "Error:url_info.list file not exist";
        }

        if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy)) {
            return "Error:url_info.list file not exist";
        }

        try {
            Vector vecUrlInfo=readFileInVector(dumpDirLegacy + "url_info.list",true);
            Log.debugLog(className, "mergePage", "", "", "number of lines in url_info.list = " + vecUrlInfo.size());
            String[] strArryInfo;
            Vector modifiedVec = new Vector();
            boolean found=false;

            for (int i = 0; i < vecUrlInfo.size(); i++) {
                strArryInfo = rptUtilsBean.split(vecUrlInfo.get(i).toString(), "|");
                Log.debugLog(className, "deletePage", "", "", "page name in file = "+strArryInfo[0]);

                if(strArryInfo[0].equals(pageName)){
                    found=true;
                }else{
                    modifiedVec.addElement(vecUrlInfo.get(i).toString());
                }
            }

            // The rewrite happens only when at least one row was removed.
            if (!found) {
                System.out.println(pageName + " not found in url_info.list file");
                return null;
            }
            
            if(!writeToFile(dumpDirLegacy+"url_info.list", modifiedVec))
                return "Error:in wrting file url_info.list";
        } catch (Exception e) {
            Log.stackTraceLog(className, "mergePage", "", "", "Exception in merging page = ", e);
            return "Error:Exception comes";
        }

        return "Success";
    }

    /**
     * Form without a flow: delegates with flow_name "".
     */
    public static String mergePage(String scriptName, String SourcePageName, String destPageName) {
        return mergePage("", scriptName, SourcePageName, destPageName);
    }

    /**
     * Moves all rows of SourcePageName into destPageName as InLine rows placed right after the
     * destination's rows, numbered on from the count of destination rows; the source's Main row
     * becomes InLine too. Example: D with ids 0, 1, 2 and a source with two rows give D InLine 3
     * and D InLine 4 after D's last row. If destPageName is absent, nothing is written. If it
     * equals SourcePageName, all its rows are taken as source, so the destination is reported
     * missing.
     */
    public static String mergePage(String flow_name, String scriptName, String SourcePageName, String destPageName) {
        Log.debugLog(className, "mergePage", "", "", "Method Started. flowName = "+flow_name+", sourcePageName = " + SourcePageName + ", destinationPageName = " + destPageName);
        String dumpDirLegacy =Config.getWorkPath() + "/scripts/" + scriptName + "/dump/";
        String pathInfo = "";
        if(!flow_name.equals("")){
            pathInfo = flow_name + "/";
            dumpDirLegacy=Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+pathInfo;
        }
        
        File urlfileObject = new File(dumpDirLegacy + "url_info.list");
        if (!urlfileObject.exists()) {
            return "Error:url_info.list file not exist";
        }

        if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy)) {
            return "Error:url_info.list file not exist";
        }

        try {
            Vector vecUrlInfo=readFileInVector(dumpDirLegacy + "url_info.list",true);
            Log.debugLog(className, "mergePage", "", "", "number of lines in url_info.list = " + vecUrlInfo.size());
            String[] strArryInfo;
            Vector mergedVec = new Vector();
            Vector modifiedVec = new Vector();
            Vector sourcePageVec = new Vector();
            boolean found=false;
            boolean merge=false;

            for (int i = 0; i < vecUrlInfo.size(); i++) {
                strArryInfo = rptUtilsBean.split(vecUrlInfo.get(i).toString(), "|");
                Log.debugLog(className, "mergePage", "", "", "page name in file = "+strArryInfo[0]);

                // The first pass separates the source page's rows from all other rows, keeping the
                // order of each group.
                if(strArryInfo[0].equals(SourcePageName)){
                    sourcePageVec.add(vecUrlInfo.get(i).toString());
                }else{
                    modifiedVec.add(vecUrlInfo.get(i).toString());
                }
            }

            int inlineUrlId=0;
            // merge is true while walking a run of destination rows; the first other row after
            // such a run triggers the insertion before that row is added. If destination rows
            // appear in separate runs, the source rows are inserted after each run, and their
            // numbering continues from the total number of destination rows seen so far.
            for(int i=0; i<modifiedVec.size(); i++){
                if((rptUtilsBean.split(modifiedVec.get(i).toString(), "|"))[0].equals(destPageName)){
                    mergedVec.add(modifiedVec.get(i));
                    merge=true;
                    found=true;
                    inlineUrlId++;
                    
                }else if(merge){
                    mergedVec=addSourceURLForMerge(sourcePageVec, SourcePageName, destPageName, inlineUrlId, mergedVec);
                    mergedVec.add(modifiedVec.get(i));
                    merge=false;
                }else{
                    mergedVec.add(modifiedVec.get(i));
                }
            }

            // When the destination rows are the last rows of the list, merge is still true here,
            // so the source rows are appended at the end.
            if(merge){
                mergedVec=addSourceURLForMerge(sourcePageVec, SourcePageName, destPageName, inlineUrlId, mergedVec);
                inlineUrlId=0;
            }

            if(!found)
                return "Error:" + destPageName + " not found in url_info.list";

            if(!writeToFile(dumpDirLegacy+"url_info.list", mergedVec))
                return "Error:in wrting file url_info.list";

        } catch (Exception e) {
            Log.stackTraceLog(className, "mergePage", "", "", "Exception in merging page = ", e);
            return "Error:Exception comes";
        }
        return "Success";
    }

    /**
     * Rewrites each source row as an InLine row of destPageName numbered from inlineUrlId. It
     * keeps fields 3 up to the second-to-last and replaces the comments column with a merge note.
     * Rows are appended to modifiedVec itself, which is also returned. inlineUrlId is a copy, so
     * the caller's counter does not advance.
     */
    private static Vector addSourceURLForMerge(Vector sourcePageVec, String sourcePageName, String destPageName, int inlineUrlId, Vector modifiedVec){
        String[] strArryInfo;

        for(int i=0; i<sourcePageVec.size(); i++){
            strArryInfo = rptUtilsBean.split(sourcePageVec.get(i).toString(), "|");
            String temp=destPageName+"|InLine|"+inlineUrlId;
            inlineUrlId++;
            for(int j=3;j<strArryInfo.length-1;j++){
                temp+="|"+strArryInfo[j];
            }
            temp+="|This page merged from "+sourcePageName;
            modifiedVec.add(temp);
        }

        return modifiedVec;
    }

    /**
     * Form without flows: delegates with "" for both the source flow and the destination flow.
     */
    public static String appendPage(String sourceScriptName, String destScriptName, String SourcePageName, String destPageName) {
        return appendPage("", "", sourceScriptName, destScriptName, SourcePageName, destPageName);
    }

    /**
     * Copies every row of SourcePageName from the source script's list to the end of the
     * destination script's list. The rows are renamed to destPageName, keep their other fields and
     * get a new comments column. The source list is not changed, and the destination page need not
     * exist. A source page with no rows appends nothing and still returns "Success".
     */
    public static String appendPage(String flow_name_source, String flow_name_destination, String sourceScriptName, String destScriptName, String SourcePageName, String destPageName) {
        Log.debugLog(className, "appendPage", "", "", "Method Started. sourceFlowName = "+flow_name_source+", destinationFlowName = "+flow_name_destination+", sourceScriptName = "+sourceScriptName+", destinationScriptName = "+destScriptName
                +", sourcePageName = " + SourcePageName + ", destinationPageName = " + destPageName);
        String dumpDirLegacy =Config.getWorkPath() + "/scripts/" + sourceScriptName + "/dump/";
        String pathInfo = "";
        if(!flow_name_source.equals("")){
            pathInfo = flow_name_source + "/";
            dumpDirLegacy=Config.getWorkPath() + "/scripts/" + sourceScriptName + "/dump/"+pathInfo;
        }

        File urlfileObject = new File(dumpDirLegacy + "url_info.list");        
        if (!urlfileObject.exists()) {
            return "Error:url_info.list file not exist in script "+sourceScriptName;
        }

        String dumpDirLegacy_DestinationScript =Config.getWorkPath() + "/scripts/" + destScriptName + "/dump/";
        String pathInfo_destination = "";
        if(!flow_name_destination.equals("")){
            pathInfo_destination = flow_name_destination + "/";
            dumpDirLegacy_DestinationScript=Config.getWorkPath() + "/scripts/" + destScriptName + "/dump/"+pathInfo_destination;
        }

        File destination_urlfileObject = new File(dumpDirLegacy_DestinationScript + "url_info.list");
            if (!destination_urlfileObject.exists()) {
            return "Error:url_info.list file not exist in script "+dumpDirLegacy_DestinationScript + "url_info.list";
        }

        if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy)) {
            return "Error:url_info.list file not exist in script "+sourceScriptName;
        }

        if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy_DestinationScript)) {
            return "Error:url_info.list file not exist in script "+dumpDirLegacy_DestinationScript + "url_info.list";
        }

        try {
            Vector vecUrlInfo=readFileInVector(dumpDirLegacy + "url_info.list",true);
            Log.debugLog(className, "appendPage", "", "", "number of lines in source url_info.list = " + vecUrlInfo.size());
            String[] strArryInfo;
            Vector sourceScriptVec = new Vector();
            String temp="";

            for (int i = 0; i < vecUrlInfo.size(); i++) {
                strArryInfo = rptUtilsBean.split(vecUrlInfo.get(i).toString(), "|");
                Log.debugLog(className, "appendPage", "", "", "page name in file = "+strArryInfo[0]);

                if(strArryInfo[0].equals(SourcePageName)){
                    temp=destPageName;
                    // urlType and inlineUrlId are copied unchanged from the source row; only the
                    // last field is replaced.
                    for (int j=1;j<strArryInfo.length-1; j++) {
                        temp+="|"+strArryInfo[j];
                    }
                    temp+="|This page append from script "+sourceScriptName+" and page name "+SourcePageName;
                    sourceScriptVec.add(temp);
                }
            }

            File dumpVectorFile = new File(dumpDirLegacy_DestinationScript + "url_info.list");
            // FileWriter in append mode keeps the destination's existing content, including its
            // header, and adds the new rows after it.
            PrintWriter out = new PrintWriter ( new FileWriter ( dumpVectorFile, true ));
	    for ( int i = 0; i < sourceScriptVec.size(); i++ ) {
                out.println ( sourceScriptVec.get(i).toString() );
            }

            out.close();
        } catch (Exception e) {
            Log.stackTraceLog(className, "appendPage", "", "", "Exception in merging page = ", e);
            return "Error:Exception comes";
        }

        return "Success";
    }

    /**
     * Form without a flow: delegates with flow_name "".
     */
    public static String renamePage(String scriptName, Vector pageNameToChange, Vector pageNameReplace) {
        return renamePage("", scriptName, pageNameToChange, pageNameReplace);
    }

    /**
     * Renames pages in one pass. Each row whose page name equals entry j of pageNameToChange gets
     * entry j of pageNameReplace, keeps its other fields and receives a rename note in the
     * comments column. Rows of other pages pass through unchanged, and the list is written back
     * through writeToFile.
     */
    public static String renamePage(String flow_name, String scriptName, Vector pageNameToChange, Vector pageNameReplace) {   
        Log.debugLog(className, "renamePage", "", "", "Method Started");
        String dumpDirLegacy =Config.getWorkPath() + "/scripts/" + scriptName + "/dump/";
        String pathInfo = "";
        if(!flow_name.equals("")){
            pathInfo = flow_name + "/";
            dumpDirLegacy=Config.getWorkPath() + "/scripts/" + scriptName + "/dump/"+pathInfo;
        }
        
        File urlfileObject = new File(dumpDirLegacy + "url_info.list");        
        if (!urlfileObject.exists()) {
            return "Error:url_info.list file not exist";
        }

        if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpDirLegacy)) {
            return "Error:url_info.list file not exist";
        }

        try {
            Vector vecUrlInfo = readFileInVector(dumpDirLegacy + "url_info.list",true);
            Log.debugLog(className, "renamePage", "", "", "number of lines in url_info.list = " + vecUrlInfo.size());
            String[] strArryInfo;
            Vector modifiedVec = new Vector();
            String temp="";

            for (int i = 0; i < vecUrlInfo.size(); i++) {
                strArryInfo = rptUtilsBean.split(vecUrlInfo.get(i).toString(), "|");
                temp=vecUrlInfo.get(i).toString();

                // The first matching old name wins and the loop stops, so a renamed row is never
                // renamed again by a later entry. If pageNameReplace has fewer entries than
                // pageNameToChange, a match past its end throws, and the method returns
                // "Error:Exception comes" without writing.
                for (int j = 0; j < pageNameToChange.size(); j++) {
                    if(strArryInfo[0].equals(pageNameToChange.get(j).toString())){
                        temp=pageNameReplace.get(j).toString();
                        for (int k=1;k<strArryInfo.length-1; k++) {
                            temp+="|"+strArryInfo[k];
                        }
                        temp+="|This page renamed from "+pageNameToChange.get(j).toString()+" by nsu_change_page_name utility";
                        break;
                    }
                }
                modifiedVec.add(temp);
                Log.debugLog(className, "renamePage", "", "", "Case 1 added line  = " + temp);
            }
            if(!writeToFile(dumpDirLegacy+"url_info.list", modifiedVec))
                return "Error:in wrting file url_info.list";
        } catch (Exception e) {
            Log.stackTraceLog(className, "renamePage", "", "", "Exception in renamePage = ", e);
            return "Error:Exception comes";
        }   
        return "Success";
    }

    /**
     * Returns the 1-based position of pageName among the Main rows with inlineUrlId 0 in the list
     * at dumpPath. Returns -1 when the page is absent or the file cannot be opened or read.
     * Example: Main rows for A, B and C give B the index 2. A non-numeric id field throws
     * NumberFormatException, which this method does not catch.
     */
    public static int getIndexOfPageFormUrlInfoList(String dumpPath, String pageName){       
        String vecURLInfoList;
        String[] splitArray;
        BufferedReader reader = null;
        int index=0, notFound =-1;
        String tempdumpfile="";
        
        try {
            reader = new BufferedReader(new FileReader(dumpPath));
            vecURLInfoList = null;

            while ((vecURLInfoList = reader.readLine()) != null) {
                if (vecURLInfoList.startsWith("#") || (vecURLInfoList.length() == 0)) {
                    continue;
                }

                splitArray = rptUtilsBean.split(vecURLInfoList, "|");
                Log.debugLog(className, "getIndexOfPageFormUrlInfoList", "", "", "page name in file = "+splitArray[0]+", pagename need to match = "+pageName);

                // Only page-starting rows are counted; InLine rows and Main rows with other ids do
                // not move the index.
                if(Integer.parseInt(splitArray[2])==0 && splitArray[1].equals("Main")){
                    index++;
                    if (splitArray[0].equals(pageName)) {                              
                        Log.debugLog(className, "getIndexOfPageFormUrlInfoList", "", "", "Page = "+pageName+" found in line = "+vecURLInfoList);
                        return index;
                    }
                }
            }
        }catch(FileNotFoundException e){
            Log.stackTraceLog(className, "getIndexOfPageFormUrlInfoList", "", "", "Exception in getting index of page = ", e);
            return notFound;
        }catch(IOException e){
            Log.stackTraceLog(className, "getIndexOfPageFormUrlInfoList", "", "", "Exception in index of page = ", e);
            return notFound;
        }
        return notFound;
    }

    /**
     * Open a file as instance of File class
     * @param fileName
     * @return
     */
    private static boolean isUnderDir(String baseDir, String path) {
        // Both paths are made absolute and normalized, so . and .. segments are resolved before
        // the comparison. Path.startsWith compares whole name elements, so /w/scripts2 does not
        // count as under /w/scripts. Example: /w/scripts/s/../../etc normalizes to /w/etc and is
        // rejected. A path string the file system cannot parse throws InvalidPathException, a
        // RuntimeException, which is reported as false.
        try {
            Path base = new File(baseDir).getAbsoluteFile().toPath().normalize();
            Path target = new File(path).getAbsoluteFile().toPath().normalize();
            return target.startsWith(base);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Closes c and logs an IOException instead of throwing it, so finally blocks can call it
     * without hiding the method's real result; null is ignored for readers that were never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            Log.stackTraceLog(className, "closeQuietly", "", "", "Exception - ", e);
        }
    }

    /**
     * Only wraps the name in a File; nothing is opened or checked on disk. A null name makes new
     * File throw, which yields null.
     */
    private static File openFile ( String fileName ) {
        try {
            return ( new File ( fileName ));
        } catch ( Exception exception ) {
            Log.stackTraceLog ( className, "openFile", "","", "Exception - ", exception );
            return null;
        }
    }

    /**
     * Write contents of vector into a file 
     * @param fileNameWithAbsolutePath
     * @param vectorContainingDataToWrite
     */
    public static boolean writeToFile ( String fileNameWithAbsolutePath, Vector vectorContainingDataToWrite ) {
        Log.debugLog ( className, "writeToFile", "", "" , "Method called. FIle Name = " + fileNameWithAbsolutePath );

        try {
            File dumpDirLegacyFile = new File(fileNameWithAbsolutePath);
            // FileOutputStream truncates the existing file, so the vector must hold every data row
            // that should remain.
            FileOutputStream fos = new FileOutputStream(dumpDirLegacyFile );
            PrintStream ps_File_url_info = new PrintStream( fos );
            // Every rewrite starts with a version line, the column header and a blank line, then
            // writes one element per line through toString.
            ps_File_url_info.println("#version=1.0");
            ps_File_url_info.println("#pageName|urlType|inlineUrlId|Url|dumpFileName|ContentType|redirectionDepth|redirectUrl|UrlHost|urlFilePath|rootPath|statusCode|time(Sec.)|bytesRecieved|bodySize|method|SnapShotBeforAction|SnapShotAfterAction|snapShotClickAction|clickAPIName|future1|future2|future3|future4|future5|future6|comments");
            ps_File_url_info.println("");
            for(int i=0; i<vectorContainingDataToWrite.size(); i++) {
                ps_File_url_info.println(vectorContainingDataToWrite.get(i).toString());
            }

            ps_File_url_info.close();
            fos.close();
            // PrintStream records I/O errors instead of throwing them, so true means the file was
            // opened and closed without an exception.
            return true;
        } catch ( Exception e ) {
            Log.stackTraceLog( className, "writeToFile", "", "", "Exception - ", e );
            return false;
        }
    }

    /**
     * Inserts newText as one row into webapps/scripts/<script>/dump/<flow>/url_info.list and then
     * creates a placeholder dump file for it. A row with inlineUrlId 0 is appended at the end. Any
     * other row goes right after the same page's row with the previous id, and that page's later
     * rows have their ids raised by one. Returns true only when both the rewrite and the file
     * creation succeed.
     */
    public static boolean UpdateDump(String scriptName, String flowName, String newText) {
        Log.debugLog(className, "UpdateDump", "", "", "Method called. scriptName = "+scriptName+", flowName = "+flowName+" , urlInfo = "+newText);
        try{
            String dumpPath=getScriptPath()+scriptName+"/dump/"+flowName+"/url_info.list";
            Vector modifiedVec = new Vector();
            boolean flag = false;
            boolean appendDump=true;

            if (!isUnderDir(getScriptPath(), dumpPath))
                return false;

            File dumpDirLegacyFile = new File(dumpPath);
            if (!dumpDirLegacyFile.exists())
                return false;

            Vector vecUrlInfo = readFileInVector(dumpPath,true);
            if (vecUrlInfo == null)
                return false;

            for(int i=0; i<vecUrlInfo.size(); i++) {
                String temp=vecUrlInfo.get(i).toString();
                if(temp.startsWith("#"))
                    continue;
                String[] updatedStrArry = rptUtilsBean.strToArrayData(newText, "|");
                // newText's inline id is read again for every row. With 0, existing rows pass
                // through unchanged and the new row is appended after the loop.
                if(updatedStrArry[2].equals("0")){
                   modifiedVec.add(vecUrlInfo.get(i).toString());
                }else{
                    appendDump=false;
                    String[] strArryInfo = rptUtilsBean.strToArrayData(vecUrlInfo.get(i).toString(), "|");
                    // Example: page P has ids 0, 1, 2 and newText is P|InLine|2. It is inserted
                    // after P's row 1, and the old P row 2 becomes 3 through modifyInlineId. If no
                    // row of the page has an id one below the new id, the new row is never added.
                    if(strArryInfo[0].equals(updatedStrArry[0]) && (Integer.parseInt(strArryInfo[2])==Integer.parseInt(updatedStrArry[2])-1)){
                        modifiedVec.add(vecUrlInfo.get(i).toString());
                        modifiedVec.add(modifyDumpFilePath(newText));                   
                        flag=true;
                    }else if(flag){
                        modifiedVec.add(modifyInlineId(vecUrlInfo.get(i).toString(), updatedStrArry[0]));
                    }else{
                        modifiedVec.add(vecUrlInfo.get(i).toString());
                    }
                }
            }
            // appendDump is cleared on the first row whenever the new id is not 0, so it stays
            // true only in the id 0 case.
            if(appendDump)
                modifiedVec.add(modifyDumpFilePath(newText));
            // The list is rewritten before createDumpDirAndFile runs. A false from it, for example
            // because the dump file already exists, still leaves the new row in url_info.list.
            if (writeToFile(dumpPath, modifiedVec) && createDumpDirAndFile(scriptName, flowName, newText))
                return true;
            else
                return false;
        }catch (Exception e) {
            Log.stackTraceLog(className, "UpdateDump", "", "", "Exception in writting data from url_info.list file. -", e);
            return false;
        }
    }

    private static String modifyDumpFilePath(String urlInfo){
        Log.debugLog(className, "modifyDumpFilePath", "", "",  "Method called. urlInfo = " + urlInfo);

        String tempStringArry = urlInfo;
        String[] updatedStrArry = rptUtilsBean.strToArrayData(tempStringArry, "|");
        if(updatedStrArry[4].contains("://")){
            updatedStrArry[4]=updatedStrArry[4].substring(updatedStrArry[4].indexOf("://")+3);
            String temp="";
            for(int i=0; i<updatedStrArry.length; i++){
                temp+=updatedStrArry[i]+"|";
            }
            tempStringArry=temp.substring(0,temp.lastIndexOf("|"));
        }

        return tempStringArry;
    }

    /**
     * Raises inlineUrlId (field 2) by one when the row belongs to pageName and returns other rows
     * unchanged. Example: P|InLine|2|... becomes P|InLine|3|.... A non-numeric id throws to the
     * caller.
     */
    private static String modifyInlineId(String line, String pageName) {
        Log.debugLog(className, "modifyInlineId", "", "",  "Method called. urlInfo = " + line+". pageName = "+pageName);

        String tempStringArry = line;
        String[] updatedStrArry = rptUtilsBean.strToArrayData(tempStringArry, "|");
        if(updatedStrArry[0].equals(pageName)){
            int newId=Integer.parseInt(updatedStrArry[2]) + 1;
            updatedStrArry[2]=(new Integer(newId)).toString();
            String temp="";
            for(int i=0; i<updatedStrArry.length; i++){
                temp+=updatedStrArry[i]+"|";
            }
            tempStringArry=temp.substring(0,temp.lastIndexOf("|"));
        }
        return tempStringArry;
    }

    /**
     * Creates the dump file named by newText's dumpFileName field under the flow's dump directory,
     * with a fixed placeholder line and a blank line as its content. Returns false if the field is
     * empty, the path leaves the scripts root, the target already exists or creation fails.
     */
    private static boolean createDumpDirAndFile(String scriptName, String flowName, String newText) {
        Log.debugLog(className, "createDumpDirAndFile", "", "",  "Method called. scriptName = "+scriptName+", flowName = "+flowName+" , urlInfo = "+newText);

        try {
            String[] updatedStrArry = rptUtilsBean.strToArrayData(newText, "|");
            String relativeFilePath="";
            if(updatedStrArry[4].equals(""))
                return false;

            // The scheme is dropped as in modifyDumpFilePath, so the file is created at the same
            // relative path the rewritten row stores.
            if(updatedStrArry[4].contains("://")){
                relativeFilePath=updatedStrArry[4].substring(updatedStrArry[4].indexOf("://")+3);
            }else
                relativeFilePath=updatedStrArry[4];            
            
            String filePath=getScriptPath()+scriptName+"/dump/"+flowName+"/"+relativeFilePath;

            if (!isUnderDir(getScriptPath(), filePath))
                return false;

            File dumpfileObj = new File(filePath);
            // For a value without /, this check applies to the directory that would be created.
            if(dumpfileObj.exists())    //file already exists
                return false;

            String createDir="";
            // A value with / names a file: its parent directories are created and the file itself
            // is written. A value without / names a directory: the whole path is created as a
            // directory, with an index.html placeholder inside. Example: host/a.html gives
            // directory host and file a.html, while host alone gives directory host with
            // host/index.html.
            if(relativeFilePath.contains("/")){
                createDir=filePath.substring(0,filePath.lastIndexOf("/"));
            }else{
                createDir=filePath;
            }
            File dirObject = new File(createDir);
            if(!dirObject.exists()){
                dirObject.mkdirs();
            }

            if(relativeFilePath.contains("/")){
                File createFile = new File(filePath);
                if (createFile.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(createFile);
                    PrintStream ps_File_url_info = new PrintStream( fos );
                    ps_File_url_info.println("This is generated by NetStorm");
                    ps_File_url_info.println("");
                    ps_File_url_info.close();
                    fos.close();
                } else {
                    return false;
                }
            }else{
                File indexFile = new File(createDir+"/index.html");
                if (indexFile.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(indexFile);
                    PrintStream ps_File_url_info = new PrintStream( fos );
                    ps_File_url_info.println("This is generated by NetStorm");
                    ps_File_url_info.println("");
                    ps_File_url_info.close();
                    fos.close();
                } else {
                    return false;
                }
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "updateDump", "", "", "Exception in writting data from url_info.list file. -", ex);
            return false;
        }
        return true;
    }

    /**
     * Parses -o operation, -s script, -p old page names and -n new page names into the static
     * fields; -D is accepted without an argument and has no effect here. -p and -n may be given
     * several times, and each value may be a comma-separated list appended in order. A missing -s,
     * -p or -n, an unknown option, a repeated -o or -s, or an argument starting with - prints
     * usage and ends the process.
     */
    public static boolean parseOption(String[] args) {
        Log.debugLog(className, "parseOption", "", "", "Method Start.");
        boolean operationNameFound = false, scriptNameFound = false, pageNameFound=false, newPageNameFound=false;
        Getopt getOpt = null;
        int opt;

        try {
            // The colon after o, s, p and n makes Getopt require an argument for each of them; D
            // takes none.
            String optionString = "o:s:p:n:D";
            getOpt = new Getopt ( className, args, optionString );

            while ( (opt = getOpt.getopt()) != -1) {
                switch ( opt ) {
                    case 'o':
                        operationName = getAndCheckOptArg (operationNameFound, opt, getOpt);
                        operationNameFound = true;
                    // continue restarts the while loop, so no case falls through into the next
                    // one.
                    continue;

                    case 's':
                        scriptName = getAndCheckOptArg (scriptNameFound, opt, getOpt);
                        scriptNameFound = true;
                    continue;

                    case 'p': {
                        // -p may be repeated, each value a comma separated list
                        String[] tokensOldName = (getAndCheckOptArg (false, opt, getOpt)).split(",");
                        for(int i=0; i<tokensOldName.length;i++)
                            pageNameToChange.add(tokensOldName[i]);
                        pageNameFound = true;
                    }

                    continue;

                    case 'n': {
                        // -n may be repeated, each value a comma separated list
                        String[] tokensNewName = (getAndCheckOptArg (false, opt, getOpt)).split(",");
                        for(int i=0; i<tokensNewName.length;i++)
                            newPageName.add(tokensNewName[i]);
                        newPageNameFound = true;
                    }

                    continue;

                    // usage ends the process, so parsing never goes past an unknown option.
                    case '?':
                        Log.debugLog ( className, "parseOption", "", "", "Unknown argument" );
                        usage( "Unknown argument" );
                    continue;
                }
            }

            // -o is not required; without it operationName stays "" and main does nothing.
            if ( !scriptNameFound || !pageNameFound || !newPageNameFound) {
                usage ( "Mandatory option is missing" );
            }

            return true;
        } catch ( Exception exception ) {
            // Any unexpected exception prints its stack trace and ends the process with status -1
            // through showError.
            exception.printStackTrace();
            Log.debugLog ( className, "parseOption", "", "", "Exception in parsing argument: " + exception );
            showError ( "Exception in parsing argument." );
            return false;
        }
    }

    /**
     * Utility to show error message and exit.
     * @param message
     */
    private static void showError(String message) {
        System.err.println(message);
        System.exit(-1);
    }

    /**
     * Utility to get argument of the option & check if request argument is provided or not.
     * @param alreadyFound
     * @param opt
     * @param getOpt
     * @return
     */
    private static String getAndCheckOptArg ( boolean alreadyFound, int opt, Getopt getOpt ) {
        Log.debugLog ( className, "getAndCheckOptArg", "", "", "Method called. opt = " + opt );
        // The option code is an int, so messages show its numeric value: a second -s reports
        // Duplicate 115 option.
        if ( alreadyFound ) {
            usage( "Duplicate " + opt + " option." );
        }

        String optionValue = getOpt.getOptarg();

        /** check if arg exist and it is not another option (like -h) , exit if it is not valid value. */
        if ( (optionValue == null) || optionValue.startsWith("-") ) {
            usage( "Invalid option argument - " + optionValue + ", for option " + opt);
        }

        Log.debugLog ( className, "getAndCheckOptArg", "", "", "Argument for option " + opt + " is " + optionValue );
        // Surrounding whitespace is trimmed here, before the comma split in parseOption, so spaces
        // around commas stay in the names.
        return optionValue.trim();
    }

    /**
     * Utility method to show usage & exit.
     * @param message
     */
    private static void usage (String message) {
        System.err.println ( "Error: " + message + "\n" );
        System.err.println ("Error: Usage - nsu_change_page_name [ -s scriptName ] [ -p oldPageName_1 -p oldPageName_2,..oldPageName_n ] [ -n newPageName_1 -n newPageName_2,..newPageName_n ]  [-D to enable debug log]");
        System.exit ( -1 );
    }

    private static String getScriptPath() {
        // This root, the work path plus /webapps/scripts/, differs from the work path plus
        // /scripts/ used by most other methods. UpdateDump, createDumpDirAndFile and getURLInfo
        // use this one.
        return ( Config.getWorkPath() + "/webapps/scripts/" );
    }

    /**
     * Returns the rows of url_info.list as a table with 28 columns. Each row's fields sit in their
     * own positions, and column 27 holds the headers file page_N.txt of the Main row the row falls
     * under. The list directly under dump/ is preferred, and dump/<flowName>/ is used only when it
     * is missing; the headers directory follows the same choice. Returns null if neither list
     * exists, the path leaves the root or reading fails.
     */
    public static String[][] getURLInfo( String scriptName, String flowName) {
        Log.debugLog(className, "getURLInfo", "", "", "Method called. sourceScriptName = "+scriptName);
        try{
            //Legacy
            String dumpPath = getScriptPath()+scriptName+"/dump/url_info.list";
            String headerFilePath = getScriptPath()+scriptName+"/dump/headers/";

            File dumpDirLegacyFile = new File(dumpPath);
            if (!dumpDirLegacyFile.exists()) {
                //CType
                dumpPath = getScriptPath()+scriptName+"/dump/"+flowName+"/url_info.list";
                dumpDirLegacyFile = new File(dumpPath);
                headerFilePath = getScriptPath()+scriptName+"/dump/"+flowName+"/headers/";
                if (!dumpDirLegacyFile.exists()){
                    Log.errorLog(className, "getURLInfo", "", "", "url_info.list file does not exist in Legacy as well as C type script");
                    return null;
                }
            }
            if (!isUnderDir(getScriptPath(), dumpPath))
                return null;
            // This read goes through rptUtilsBean.readFileInVector, not this class's method, so
            // which lines are kept is decided there.
            Vector vecUrlInfo = rptUtilsBean.readFileInVector(dumpPath);
            if (vecUrlInfo == null)
                return null;

            // header files are numbered per main page, starting at 1
            int index=1;
            // A row with more than 28 fields throws ArrayIndexOutOfBoundsException, and the method
            // returns null. With exactly 28 fields, the last field is overwritten by the header
            // path.
            String[][] tempList = new String[vecUrlInfo.size()][28];
            String tempHeaderFilePath = "NA";
                for(int i=0; i<vecUrlInfo.size(); i++){
                    String[] strArryInfo = rptUtilsBean.strToArrayData(vecUrlInfo.get(i).toString(), "|");
                    for(int k=0; k<strArryInfo.length; k++){
                        // A field equal to Main, in whatever column, advances the header counter.
                        // Example: rows Main, InLine, Main get page_1.txt, page_1.txt and
                        // page_2.txt, and rows before the first Main get NA.
                        if(strArryInfo[k].equals("Main")) {
                            tempHeaderFilePath=headerFilePath+"page_"+index+".txt";
                            index++;
                        }
                        tempList[i][k]=strArryInfo[k];
                        tempList[i][27]=tempHeaderFilePath;
                    }
                }
            return tempList;
        }catch (Exception e) {
            Log.stackTraceLog(className, "getURLInfo", "", "", "Exception in getting data from url_info.list file. -", e);
            return null;
        }
    }

    /**
     * Form without a flow: delegates with flowName "".
     */
    public StringBuffer getDumpFileContentsFromUrlInfo(String scriptName, String pageName, int embeddedURLIndex){
        return getDumpFileContentsFromUrlInfo(scriptName,"", pageName, embeddedURLIndex);
    }

    /**
     * Reads the dump file of pageName's embeddedURLIndex-th URL, as resolved by
     * getDumpFileNameByPageNameAndURLIndex, which takes the flow first. Returns null when the path
     * leaves the scripts root or any step throws. An empty or error name makes the read fail, the
     * String it returns fails the cast, and the catch returns null.
     */
    public StringBuffer getDumpFileContentsFromUrlInfo(String scriptName,String flowName, String pageName, int embeddedURLIndex){
        try {
        String matchedDumpFile = getDumpFileNameByPageNameAndURLIndex(flowName,scriptName,pageName, embeddedURLIndex);
        System.out.println("value is of matchedDumpFile = " + matchedDumpFile);
        // With flowName "" the path contains dump//, which resolves to the same directory as
        // dump/.
        String dumpFilePath = Config.getWorkPath() + "/scripts/" + scriptName + "/dump/" + flowName+"/"+matchedDumpFile;
        if (!isUnderDir(Config.getWorkPath() + "/scripts/", dumpFilePath))
            return null;
        return (StringBuffer) readFileAsStringBuffer(dumpFilePath);
        } catch (Exception ex) {
            Log.stackTraceLog(className, "getDumpFileNameByPageNameAndURLIndex", "", "", "Exception = ", ex);
            System.out.println("in catch block");
            return null;
        }
    }

    /**
     * Joins the lines of a headers file with the platform line separator, adding it after the last
     * line as well. Returns null when anything throws, including a NullPointerException if the
     * line vector is null.
     */
    public static StringBuffer getURLHeaderInfo(String headerFilePath) {
        Log.debugLog(className, "getURLHeaderInfo", "", "", "Method called. headerFilePath = "+headerFilePath);
        StringBuffer output = null;
        try{
            output = new StringBuffer();
            String path = headerFilePath;
            String newline = System.getProperty("line.separator");
            Vector vecHeaderInfo = rptUtilsBean.readFileInVector(path);
            for(int i=0; i<vecHeaderInfo.size(); i++){
                String line = vecHeaderInfo.get(i).toString()+newline;
                output.append(line);
            }
            return output;
        } catch (Exception e) {
            Log.stackTraceLog(className, "getURLHeaderInfo", "", "", "Exception in reading headers file. -", e);
            return null;
        }
    }
    
    /**
     * Command-line entry point: the options are parsed into the static fields, and then only -o
     * rename does anything. It renames pages in the dump directory, without a flow, of the script
     * given by -s.
     */
    public static void main(String[] args) {
        parseOption(args);
        if(operationName.equals("rename"))
            ScriptUrlBean.renamePage(scriptName, pageNameToChange, newPageName);        
        
    }
}
