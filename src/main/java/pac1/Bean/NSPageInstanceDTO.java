/*
 * Builds one page-instance record from a row of already split fields, using a map from column name
 * to column position to pick each value. A column name missing from the map gives "NA". Location
 * and access are filled only when the flag is exactly "false"; otherwise they stay null.
 */
package pac1.Bean;

import java.util.HashMap;

public class NSPageInstanceDTO {
    /**
     * Transient, so it is left out of Java serialization; it only tags the log line.
     */
    private final transient String className = "NSPageInstanceDTO";
    private String pageName;
    private String scriptName;
    private String location;
    private String access;
    private String userId;
    private String sessionId;
    private String startTime;
    private String respTime;
    private String status;
    private String childIndex;
    private String pageInstance;

    public NSPageInstanceDTO(String[] cvsRecord, HashMap<String, Integer> indexMap, String pagesummaryToInstFlag) {

        Log.debugLog(className, "call Page Instance DTO", "", "", " pagesummaryToInstFlag = " + pagesummaryToInstFlag);

        try {

            // A name that is in the map but points past the end of the row throws here, and the
            // catch below handles it.
            this.pageName = (indexMap.get("Page Name") == null) ? "NA" : cvsRecord[indexMap.get("Page Name")];
            this.scriptName = (indexMap.get("Script Name") == null) ? "NA" : cvsRecord[indexMap.get("Script Name")];
            this.userId = (indexMap.get("User Id") == null) ? "NA" : cvsRecord[indexMap.get("User Id")];
            this.sessionId = (indexMap.get("Session Id") == null) ? "NA" : cvsRecord[indexMap.get("Session Id")];
            this.startTime = (indexMap.get("Start Time") == null) ? "NA" : cvsRecord[indexMap.get("Start Time")];
            this.respTime = (indexMap.get("Response Time") == null) ? "NA" : cvsRecord[indexMap.get("Response Time")];
            this.status = (indexMap.get("Status Name") == null) ? "NA" : cvsRecord[indexMap.get("Status Name")];
            this.childIndex = (indexMap.get("Child Index") == null) ? "NA" : cvsRecord[indexMap.get("Child Index")];
            this.pageInstance = (indexMap.get("Page Instance") == null) ? "NA" : cvsRecord[indexMap.get("Page Instance")];
            // Location and access are only read when not converting from page summary
            if (pagesummaryToInstFlag.equals("false")) {
                // For any flag other than "false", including "true" or "False", this branch is
                // skipped.
                this.location = (indexMap.get("Location") == null) ? "NA" : cvsRecord[indexMap.get("Location")];
                this.access = (indexMap.get("Access") == null) ? "NA" : cvsRecord[indexMap.get("Access")];

            }

        } catch (Exception e) {
            // Failures are only printed. Fields set before the failure keep their values and later
            // ones stay null. For example, if "User Id" maps to 8 in a 5-field row, pageName and
            // scriptName are set but the rest stay null.
            e.printStackTrace();
        }
    }

}
