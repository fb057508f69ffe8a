package pac1.Bean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The class is used to renumber the pages in the tree path and runlogic files when pages are merged, deleted or split.
 */
public class ScriptPageUtility {

    /**
     * Maps each old tree-path id to its id after renumbering. Either tree path rewrite fills it
     * and changeRunlogicID reads it. Ids of dropped lines and of split copies get no entry.
     */
    private HashMap<Integer, Integer> newIdBasedOnOldId = new HashMap<Integer, Integer>(); //To keep the new Id based on old id.
    /**
     * getIdOfBlock fills this list. It decides which lines of a page survive a delete and which
     * are left alone by a split. Nothing here clears either collection, so entries stay for the
     * life of the instance.
     */
    private ArrayList<Integer> listOfId = new ArrayList<Integer>(); // To keep the ids of blocks found in the runlogic file.
    private boolean blockIdsRead = false; // True when the last getIdOfBlock call read the whole file.
    private boolean treePathChanged = false; // True when the last tree path rewrite completed.
    private String debugFlag = "off";
    private final String className = "ScriptPageUtility";

    public ScriptPageUtility(String debugFlag) {
        this.debugFlag = debugFlag;
    }

    public void debugLog(String className, String methodName, String serverUid, String scenarioName, String msg) {
        // The check is case-sensitive, so only exactly "on" prints.
        if (!debugFlag.equals("on")) {
            return;
        }
        System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + msg);
    }

    /**
     * Method used to get the date time (month/day hour:minute:second, 12 hours format).
     */
    private String getDateTime() {
        Calendar cal = Calendar.getInstance();
        // Concatenation runs left to right, so the zero-based MONTH plus 1 is added as an int
        // first: March gives 2 + 1 = "3/". HOUR is the 12-hour field with no AM/PM marker, and no
        // field is zero-padded.
        return cal.get(Calendar.MONTH) + 1 + "/" + cal.get(Calendar.DAY_OF_MONTH) + " "
                + cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE) + ":"
                + cal.get(Calendar.SECOND);
    }

    /**
     * Method used to remove the entries of the given page from the tree path, except those whose id is a block id.
     * The id of all the entries after a removed one is decreased accordingly.
     */
    @SuppressWarnings({"unchecked"})
    private void changeTreePathInMergeAndDelete(String pageName, String treePathFile) {
        debugLog(className, "changeTreePathFile ", "", "", "Method called. " + pageName + ", " + treePathFile);
        treePathChanged = false;
        try {
            int writtenPageCount = 0;
            BufferedReader br = new BufferedReader(new FileReader(treePathFile));
            StringBuffer sb = new StringBuffer();
            String strLine = "";
            debugLog(className, "changeTreePathFile ", "", "", "Is file Exists " + new File(treePathFile).exists());
            while ((strLine = br.readLine()) != null) {
                debugLog(className, "changeTreePathFile ", "", "", "line -  " + strLine);
                // Each line is "id:path", with path segments separated by '|' and the page name as
                // the last segment. Only the text between the first and any second ':' is written
                // back. A line without ':' or with a non-numeric id throws. The catch then leaves
                // the file as it was, because the writer is not yet opened.
                String[] strArray = strLine.split(":");
                int idVal = Integer.parseInt(strArray[0]);
                String[] pageArray = strArray[1].split("\\|");
                String pageOfBlock = pageArray[pageArray.length - 1];
                // A line is kept when it belongs to another page or its id is a block id, so only
                // non-block lines of the page are dropped. writtenPageCount counts drops so far,
                // and later ids shift down by that many. Example: 1:a, 2:a|P, 3:b with page P and
                // 2 not a block gives 1:a, 2:b and the map {1→1, 3→2}.
                if (((listOfId.contains(idVal)) && (pageOfBlock.equals(pageName))) || (!pageOfBlock.equals(pageName))) {
                    int writtenId = idVal - writtenPageCount;
                    newIdBasedOnOldId.put(idVal, writtenId);
                    sb.append(writtenId + ":" + strArray[1] + "\n");
                } else {
                    debugLog(className, "changeTreePathFile ", "", "", "Page name found to delete . " + pageName + ", " + writtenPageCount);
                    writtenPageCount++;
                }
            }
            debugLog(className, "changeTreePathFile ", "", "", "Data to write into file " + sb.toString());
            // FileWriter truncates the file here. This works only because the whole content is
            // already held in sb.
            BufferedWriter out = new BufferedWriter(new FileWriter(treePathFile));
            out.write(sb.toString());
            br.close();
            out.close();
            treePathChanged = true;
        } catch (Exception ex) {
            debugLog(className, "changeTreePathFile ", "", "", "Exception during changing file - " + ex);
            System.out.println("Exception is" + ex);
        }
    }

    /**
     * Method used to change the id of all the blocks after the deleted id.
     */
    private void changeRunlogicID(String filePath) {
        debugLog(className, "changeRunlogicID ", "", "", "Method called. " + filePath);
        String iterationPath = filePath + "/runlogic.c";
        String mirrorPath = filePath + "/.mirror.runlogic.c";
        BufferedReader br = null;
        BufferedWriter out = null;
        BufferedWriter mirrorOut = null;
        try {
            debugLog(className, "changeRunlogicID ", "", "", "The files to modify . " + iterationPath + ", " + mirrorPath);
            br = new BufferedReader(new FileReader(iterationPath));
            StringBuffer sb = new StringBuffer();
            String strLine = "";
            while ((strLine = br.readLine()) != null) {
                // Lines starting with '#' after trimming are copied unchanged even if they hold
                // the marker. getIdOfBlock skips them the same way, so both agree on which ids
                // exist.
                if (!strLine.trim().startsWith("#")) {
                    if (strLine.contains("UPDATE_USER_FLOW_COUNT")) {
                        // The id is the text between the first '(' and the first ')'. The text
                        // before '(' and after ')' is kept, and only the id is replaced.
                        int startIndex = strLine.indexOf("(");
                        String startString = strLine.substring(0, startIndex);
                        String idString = strLine.substring(startIndex + 1, strLine.indexOf(")"));
                        debugLog(className, "changeRunlogicID ", "", "", "The line and id value - " + idString);
                        int id = Integer.parseInt(idString);
                        // An id with no map entry is written as "(null)".
                        sb.append(startString + "(" + newIdBasedOnOldId.get(id) + ")" + strLine.substring(strLine.indexOf(")") + 1) + "\n");
                        continue;
                    }
                }
                sb.append(strLine + "\n");
            }
            debugLog(className, "changeRunlogicID ", "", "", "Data to write to file  - " + sb.toString());
            out = new BufferedWriter(new FileWriter(iterationPath));
            out.write(sb.toString());
            //Need to update the .mirror.runlogic.c file also.
            mirrorOut = new BufferedWriter(new FileWriter(mirrorPath));
            mirrorOut.write(sb.toString());

            out.close();
            mirrorOut.close();
            br.close();
        } catch (Exception ex) {
            debugLog(className, "changeRunlogicID ", "", "", "Exception during changing file - " + ex);
            System.out.println("Exception is " + ex);
        } finally {
            closeQuietly(out);
            closeQuietly(mirrorOut);
            closeQuietly(br);
        }
    }

    /**
     * Method used to get the id of block from the runlogic file and will keep it to the array.
     */

    private void getIdOfBlock(String filePath) {
        debugLog(className, "getIdOfBlock ", "", "", "Method called - " + filePath);
        blockIdsRead = false;
        BufferedReader br = null;
        try {
            // A script without runlogic.c (a JAVA script) has no block ids.
            if (!new File(filePath).exists()) {
                blockIdsRead = true;
                return;
            }
            br = new BufferedReader(new FileReader(filePath));
            StringBuffer sb = new StringBuffer();
            String strLine = "";
            while ((strLine = br.readLine()) != null) {
                if (!strLine.trim().startsWith("#")) {
                    if (strLine.contains("UPDATE_USER_FLOW_COUNT")) {
                        int startIndex = strLine.indexOf("(");
                        String idString = strLine.substring(startIndex + 1, strLine.indexOf(")"));
                        debugLog(className, "getIdOfBlock ", "", "", "The id of block and flow  - " + idString);
                        int idInt = Integer.parseInt(idString);
                        listOfId.add(idInt);
                    }
                }
            }
            blockIdsRead = true;
        } catch (Exception ex) {
            debugLog(className, "getIdOfBlock ", "", "", "Exception occurs while reading file  - " + ex);
            System.out.println("Exception is " + ex);
        } finally {
            closeQuietly(br);
        }
    }

    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ex) {
            System.out.println("Exception is " + ex);
        }
    }

    /**
     * Updates the tree path and runlogic files after a page is merged or deleted.
     */
    public void modifyRunlogicFile(String filePath, String pageName) {
        debugLog(className, "modifyRunlogicFile ", "", "", "Method called. " + filePath + ", " + pageName);
        // Order matters here. Block ids must be collected before the tree path is rewritten, and
        // that rewrite fills the map that changeRunlogicID reads.
        getIdOfBlock(filePath + "/runlogic.c");
        if (!blockIdsRead) {
            return;
        }
        changeTreePathInMergeAndDelete(pageName, filePath + "/.tree.path");
        if (!treePathChanged) {
            return;
        }
        changeRunlogicID(filePath);
    }

    /**
     * Updates the tree path and runlogic files after a page is split.
     */
    public void modifySplitRunLogicFile(String filePath, String pageName, String splitPageName) {
        debugLog(className, "modifySplitRunLogicFile ", "", "", "Method called. " + filePath + ", " + pageName);
        // This follows the same order as modifyRunlogicFile.
        getIdOfBlock(filePath + "/runlogic.c");
        if (!blockIdsRead) {
            return;
        }
        changeTreePathForSplit(pageName, filePath + "/.tree.path", splitPageName);
        if (!treePathChanged) {
            return;
        }
        changeRunlogicID(filePath);
    }

    @SuppressWarnings({"unchecked"})
    public void changeTreePathForSplit(String pageName, String treePathFile, String splitPageName) {
        debugLog(className, "appendLineToFile ", "", "", "Method called. " + splitPageName + ", " + pageName);
        treePathChanged = false;
        try {
            int newPageCount = 0;
            BufferedReader br = new BufferedReader(new FileReader(treePathFile));
            StringBuffer sb = new StringBuffer();
            String strLine = "";

            while ((strLine = br.readLine()) != null) {
                String[] strArray = strLine.split(":");
                int idVal = Integer.parseInt(strArray[0]);
                String pageInfo = strArray[1];
                String[] pageArray = pageInfo.split("\\|");
                String pageOfBlock = pageArray[pageArray.length - 1];
                int writtenId = 0;
                if ((!listOfId.contains(idVal)) && (pageOfBlock.equals(pageName))) {
                    writtenId = idVal + newPageCount; // To write the old page name.
                    sb.append(writtenId + ":" + pageInfo + "\n");
                    newPageCount++;
                    // Only the last occurrence of pageName, the page segment, is renamed.
                    int pageIndex = pageInfo.lastIndexOf(pageName);
                    String newPageInfo = pageInfo.substring(0, pageIndex) + splitPageName + pageInfo.substring(pageIndex + pageName.length());
                    writtenId = idVal + newPageCount; //To write the new page name.
                    sb.append(writtenId + ":" + newPageInfo + "\n");
                } else {
                    writtenId = idVal + newPageCount;
                    newIdBasedOnOldId.put(idVal, writtenId);
                    sb.append(writtenId + ":" + pageInfo + "\n");
                }
            }
            debugLog(className, "appendLineToFile ", "", "", "Data to write to file  - " + sb.toString());
            BufferedWriter out = new BufferedWriter(new FileWriter(treePathFile));
            out.write(sb.toString());
            br.close();
            out.close();
            treePathChanged = true;
        } catch (Exception exp) {
            // Failures are only printed. The file is unchanged when reading fails, since the
            // writer opens afterwards.
            System.out.println(exp);
        }

    }
}
