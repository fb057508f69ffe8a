/*
 * Builds the HTML body of a check-profile report for one test run and prints it to a writer.
 * addingGraphs first asks the table builders for the transaction, per-vector and scalar tables.
 * While they run, it gathers each run's color counters and the lookups that feed the JSON dataset.
 * It then derives PASS or FAIL from redCounter and the fail criteria, records that status, and
 * assembles a summary block and a dashboard link row. Nothing reaches the writer until every part
 * is built, and output runs in a fixed order: summary, download section, tables, dashboard row.
 */
package pac1.Bean;

import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CheckProfileHTML {

    /**
     * Tag passed as the class name to every log call made here.
     */
    private String className = "CheckProfileHTML";
    /**
     * Threshold for the fail criteria: a run fails only when at least one red mark was counted and
     * the criteria value is strictly greater than this.
     */
    private int failPercentage = 0;
    /**
     * Server address shown in the summary; it must contain "//", because only the text after it is
     * displayed.
     */
    private String ipAddress = null;
    private String testRun;
    private String baselineTestRun;
    private String prevTestRun;
    private String initialTestRun;
    /**
     * Count of red marks; while it stays zero the run is reported as PASS whatever the fail
     * criteria returns.
     */
    private int redCounter = 0;
    /**
     * Compared with "NA" to decide whether the version columns and cells appear in the status
     * table.
     */
    private String warVersion = "";

    private String baseLineWarVersion = "";
    private String releaseVersion = "";

    private String baseLineReleaseVersion = "";
    /**
     * Color counter lists keyed by run number for the current, baseline, previous and initial
     * runs; when two of those run numbers are equal, the later put replaces the earlier list.
     */
    HashMap<String, ArrayList<Integer>> colorValue = new HashMap<String, ArrayList<Integer>>();
    private float failCriteria = 0.0f;
    private int debugLevel = 0;
    private String checkStatus;
    /**
     * Time-based data handed to transactionDetail for the current run, while baseTbtrd serves the
     * baseline run.
     */
    private TimeBasedTestRunData curTbtrd = null;
    private TimeBasedTestRunData baseTbtrd = null;
    /**
     * Reset to empty before each transaction or vector table is built, so every such table starts
     * from the same initial value.
     */
    String str1;

    /**
     * Reset to zero together with str1 before each transaction or vector table.
     */
    int index1 = 0;
    /**
     * Reset together with index just before the scalar table is built, the scalar counterpart of
     * str1 and index1.
     */
    String str;

    int index = 0;

    /**
     * Writes the summary, download section, transaction/vector/scalar tables and the
     * dashboard link of the report to the given writer.
     */
    private boolean addingGraphs(PrintWriter out, ArrayList<String[]> resArrList, HashMap<String, ArrayList<String[]>> arrOfValues, ArrayList<String[]> scalarGroupArray,
                                 ArrayList<String[]> jsonDataSet) {
        // Any exception, such as an unparsable number or an address without "//", is logged and
        // leads to a false return with nothing written to out.
        try {
            if (debugLevel > 0)
                Log.debugLogAlways(className, "addingGraphs", "", "", "method called");
            // One color list per run is shared by every transaction, vector and scalar table, so
            // the counts accumulate across all tables before they are stored in colorValue.
            ArrayList<Integer> colorCurrentArrayList = new ArrayList<Integer>();
            ArrayList<Integer> colorBaseLineArrayList = new ArrayList<Integer>();
            ArrayList<Integer> colorPreviousArrayList = new ArrayList<Integer>();
            ArrayList<Integer> colorInitialArrayList = new ArrayList<Integer>();
            ArrayList<String> jsArrayList = new ArrayList<String>();
            String graphIcon = "/netstorm/images/Graph-icon.png";
            // Sized to the transaction row count; getTransactionTable fills it, and it is then
            // deduplicated and sorted.
            String[] valuesArray = new String[resArrList.size()];
            ArrayList<String> valuesArrayList = new ArrayList<String>();
            HashMap<String, ArrayList<String[]>> allTransactionsLists = new HashMap<String, ArrayList<String[]>>();
            // Sized to the number of scalar groups; filled by getScalarTable and later passed into
            // the JSON dataset.
            String[] secondArg = new String[scalarGroupArray.size()];
            // To add transactions into graph
            Log.debugLogAlways(className, "addingGraph", "", "", "size of transaction array..." + resArrList.size());
            // Opening wrapper around all tables; it is closed only after the scalar table, so
            // every table sits inside it.
            jsArrayList.add("<div id=\"Pane\" class=\"Minimize\" style=\"width:100%;\">");
            HashMap<String, String[]> transactionSubGroupArray = new HashMap<String, String[]>();
            ArrayList<HashMap<String, String[]>> vectorSubGroupArray = new ArrayList<HashMap<String, String[]>>();
            HashMap<String, String> mapForScalarArgToDataset = new HashMap<>();
            // for transactions
            if (resArrList.size() != 0) {
                str1 = "";
                index1 = 0;
                // Also fills valuesArrayList and transactionSubGroupArray, which are passed on
                // unchanged to the JSON builder.
                jsArrayList.addAll(getTransactionTable(valuesArray, valuesArrayList, resArrList, "Transaction Stats", colorCurrentArrayList, colorBaseLineArrayList, colorPreviousArrayList, colorInitialArrayList, transactionSubGroupArray));
                // remove duplicates and sort
                Set<String> hashSet = new TreeSet<>();
                // TreeSet both drops duplicates and sorts, for example {"b","a","b"} becomes
                // {"a","b"}; every slot must be non-null, since TreeSet rejects null and addAll
                // would throw.
                hashSet.addAll(Arrays.asList(valuesArray));
                // Replaced by an array of exactly the unique count, so later code sees no empty
                // trailing slots.
                valuesArray = new String[hashSet.size()];
                int i = 0;
                for (Iterator<String> itr = hashSet.iterator(); itr.hasNext(); ) {
                    valuesArray[i] = itr.next();
                    i++;
                }
            }
            // for all vectors
            if (arrOfValues.size() != 0) {
                Log.debugLogAlways(className, "addingGraph", "", "", "inside arrOfValuesvector check" + resArrList.size());
                Set<Map.Entry<String, ArrayList<String[]>>> arrOfValuesSet = arrOfValues.entrySet();
                Set<Map.Entry<String, ArrayList<String[]>>> allVectors = arrOfValuesSet;
                // Each vector group gets its own node array, node list and subgroup map. The
                // subgroup maps are appended in this loop's order, which follows HashMap iteration
                // and is not fixed.
                for (Map.Entry<String, ArrayList<String[]>> vectorEntry : allVectors) {
                    str1 = "";
                    index1 = 0;
                    String vectorKey = vectorEntry.getKey();
                    String[] forArg1NodesList = new String[vectorEntry.getValue().size()];
                    ArrayList<String> arrayForArg2NodesList = new ArrayList<String>();
                    HashMap<String, String[]> vectorSubGroupArrayForDataSet = new HashMap<String, String[]>();
                    // Uses the vector key as the table title and adds to the same shared color
                    // lists as the transaction table.
                    jsArrayList.addAll(getTransactionTable(forArg1NodesList, arrayForArg2NodesList, vectorEntry.getValue(), vectorKey, colorCurrentArrayList, colorBaseLineArrayList, colorPreviousArrayList, colorInitialArrayList, vectorSubGroupArrayForDataSet));
                    Log.debugLogAlways(className, "in vector", "", "", "vector length" + forArg1NodesList.length);
                    vectorSubGroupArray.add(vectorSubGroupArrayForDataSet);
                    Set<String> hashSet = new TreeSet<>();
                    hashSet.addAll(Arrays.asList(forArg1NodesList));
                    forArg1NodesList = new String[hashSet.size()];
                    int i = 0;
                    for (Iterator<String> itr = hashSet.iterator(); itr.hasNext(); ) {
                        forArg1NodesList[i] = itr.next();
                        i++;
                    }
                    ArrayList<String[]> vectorForArray = new ArrayList<String[]>();
                    String[] forVectorArr2 = new String[arrayForArg2NodesList.size()];
                    for (int j = 0; j < arrayForArg2NodesList.size(); j++) {
                        forVectorArr2[j] = arrayForArg2NodesList.get(j);
                    }
                    // Stored per vector key as a two-element list: index 0 holds the sorted unique
                    // first-argument nodes, and index 1 holds the second-argument values in the
                    // order they were collected.
                    vectorForArray.add(forArg1NodesList);
                    vectorForArray.add(forVectorArr2);
                    allTransactionsLists.put(vectorKey, vectorForArray);
                }
            }
            // for scalar graph
            if (scalarGroupArray.size() != 0) {
                Log.debugLogAlways(className, "addingGraph", "", "", "inside scalar group check" + scalarGroupArray.size());
                str = "";
                index = 0;
                // Fills secondArg and mapForScalarArgToDataset as well as returning the table
                // markup.
                jsArrayList.addAll(getScalarTable(scalarGroupArray, secondArg, colorCurrentArrayList, colorBaseLineArrayList, colorPreviousArrayList, colorInitialArrayList, mapForScalarArgToDataset));
            }
            jsArrayList.add("</div>");
            // Stored only after all tables ran, so each run's list holds the counters from every
            // table.
            colorValue.put(testRun, colorCurrentArrayList);
            colorValue.put(baselineTestRun, colorBaseLineArrayList);
            colorValue.put(prevTestRun, colorPreviousArrayList);
            colorValue.put(initialTestRun, colorInitialArrayList);
            // Gets the deduplicated valuesArray, so each transaction name reaches the JSON once,
            // along with the raw inputs and all lookups built above.
            createJSONForNewReport(jsonDataSet, valuesArray, valuesArrayList, allTransactionsLists, secondArg, resArrList, arrOfValues, scalarGroupArray, transactionSubGroupArray, vectorSubGroupArray, mapForScalarArgToDataset);
            ArrayList<String> statusLine = new ArrayList<String>();
            String statusIcon = "";
            String status = "";
            // For example, redCounter 3 with failCriteria 12.5 and failPercentage 10 gives FAIL,
            // but failCriteria exactly 10 gives PASS, because the comparison is strict.
            failCriteria = getFailCriteria();
            // The icon chosen here repeats the same decision that sets the status text below.
            if (redCounter > 0) {
                if (failCriteria > failPercentage) {
                    statusIcon = "<i class='fa fa-3x fa-times-circle' aria-hidden='true' style='color:red'></i></div>";
                } else {
                    statusIcon = "<i class='fa fa-3x fa-check-circle' aria-hidden='true' style='color:#0ed016'></i></div>";
                }
            } else {
                statusIcon = "<i class='fa fa-3x fa-check-circle' aria-hidden='true' style='color:#0ed016'></i></div>";
            }
            // The plain word is recorded through reportStatus under "TR" plus the run number, such
            // as TR1234 for run 1234, before being replaced by its HTML form.
            if (redCounter > 0) {
                if (failCriteria > failPercentage) {
                    status = "FAIL";
                    reportStatus("TR" + testRun, status);
                    status = "<div class='text-muted'><b style='color:red'>FAIL</b></div>";
                } else {
                    status = "PASS";
                    reportStatus("TR" + testRun, status);
                    status = "<div class='text-muted'><span><b style='color:#0ed016'>PASS</b></div>";
                }
            } else {
                status = "PASS";
                reportStatus("TR" + testRun, status);
                status = "<div class='text-muted'><b style='color:#0ed016'>PASS</b></div>";
            }

            statusLine.add("<div class='colum-head common-width'>");
            statusLine.add("<div title='E dd MM YYYY at hh:mm:ss a zzz'>");
            statusLine.add("<i class=\"green fa fa-3x fa-calendar\"></i>");
            statusLine.add("<span class=\"txet\">");
            java.util.Date dt = new java.util.Date();
            // Formats the current time in the default time zone as the execution end time in the
            // summary.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("E dd MM YYYY 'at' hh:mm:ss a zzz");
            String dateTime = sdf.format(dt);
            statusLine.add("<strong>Execution End Date/Time</strong>" + dateTime);
            statusLine.add("</span>");
            statusLine.add("</div>");
            String connect = "";
            // Maps the three known product codes to display names used in the address label and,
            // lowercased, as the dashboard prodType; any other code leaves both empty.
            if ((TestRunDataType.getProductName()).equals("NDE")) {
                connect = "NetDiagnostics";
            } else if ((TestRunDataType.getProductName()).equals("NS")) {
                connect = "NetStorm";
            } else if ((TestRunDataType.getProductName()).equals("NC")) {
                connect = "NetCloud";
            }
            // Everything after the first "//" is shown; for an address with no "//" the split has
            // no second element, and the exception path is taken.
            String[] ipArray = ipAddress.split("//");
            Log.debugLogAlways(className, "ipAddress", "", "", "ip address=" + ipAddress + "\n" + ipArray[1]);
            statusLine.add("<div>");
            statusLine.add("<i class=\"red fa fa-3x fa-external-link\"></i>");
            statusLine.add("<span class=\"txet\">");
            statusLine.add("<strong>" + connect + " IP: Port</strong>" + ipArray[1]);
            statusLine.add("</span>");
            statusLine.add("</div>");
            int isJenkins = 0;
            boolean isNde;
            // isNde is true only when the configuration holds a non-empty nde.testRunNum; it is
            // passed on in the HTML report link.
            if ((Config.getValue("nde.testRunNum") == null || Config.getValue("nde.testRunNum") == ""))
                isNde =false;
            else
                isNde =true;


            String projDir = "";
            String defProjNam = "default/default/";
            String refId = "NA";
            String checkProfileDestPath = "";
            String checkProfileNameForReport = "";
            String checkProfilePathForRerun = "";

            PartitionInfoUtils partitionInfo = new PartitionInfoUtils();
            // testRun must parse as an int here and again for the duration lookup.
            String startTime = partitionInfo.getTestRunFirstPacketTimeStamp(Integer.parseInt(testRun));
            long duration = partitionInfo.getTestRunDurationByTestRun(Integer.parseInt(testRun), 1);
            // The end time is the first-packet timestamp plus the run duration, and it is used by
            // both the report link and the dashboard link.
            String dateTime1 = ExecutionDateTime.getDateInFormattedString(Long.parseLong(startTime) + duration);
            checkProfileDestPath = getCheckProfileName(checkStatus);
            // Splits at the last "/": "proj/sub/name" gives path "proj/sub/" and name "name",
            // while a value with no "/" gives an empty path and the whole value as name.
            String checkProfilePath1 = checkProfileDestPath.substring(0, checkProfileDestPath.lastIndexOf("/") + 1);
            String checkProfileName1 = checkProfileDestPath.substring(checkProfileDestPath.lastIndexOf("/") + 1, checkProfileDestPath.length());
            // The start time is formatted as MM/dd/yy HH:mm:ss for the links.
            String startDate = ExecutionDateTime.convertDateTimeStampToFormattedString((Long.parseLong(startTime)), "MM/dd/yy HH:mm:ss", null);
            statusLine.add("<div>");
            statusLine.add("<i class=\"orange fa fa-3x fa-file-text-o\"></i>");
            statusLine.add("<span class=\"txet\">");
            statusLine.add("<strong><a style='cursor:pointer' title='HTML Report' href='../analyze/reports/jenkin_html_report.html?&testRun=" + testRun + "&checkProfilePath=" + checkProfileDestPath + "&startDateTime=" + startDate + "&endDateTime=" + dateTime1 + "&isNDE=" + isNde + "' target='_blank'>HTML Report</a></strong>");
            statusLine.add("</span>");
            statusLine.add("</div>");
            statusLine.add("</div>");
            // transactionDetail returns integers separated by "@@"; at least seven fields are
            // needed, as indexes 0 to 6 fill the Completed through TimeOut columns.
            String str = transactionDetail(testRun,curTbtrd);
            String[] infoStr = str.split("@@");
            String[] infoStr1 = new String[infoStr.length];
            for (int j = 0; j < infoStr.length; j++) {
                int val = Integer.parseInt(infoStr[j]);
                // Formats with the default locale's grouping, so 12345 becomes 12,345 in an
                // English locale; a field that is not an int throws and aborts the whole report.
                infoStr1[j] = NumberFormat.getIntegerInstance().format(val);
            }
            statusLine.add("<div class='common-width'>");
            statusLine.add("<table class='table2'>");
            statusLine.add("<tr>");
            statusLine.add("<th>Transaction Status</th>");
            statusLine.add("<td><i class='fa fa-check-circle' aria-hidden='true'></i> Completed</td>");
            statusLine.add("<td><i class='fa fa-check-circle' aria-hidden='true'></i> Success</td>");
            statusLine.add("<td><i class='fa fa fa-yelp' aria-hidden='true'></i> 4xx</td>");
            statusLine.add("<td><i class='fa fa fa-yelp' aria-hidden='true'></i> 5xx</td>");
            statusLine.add("<td><i class='fa fa-cloud-download' aria-hidden='true'></i> ConFail</td>");
            statusLine.add("<td><i class='fa fa-cloud-download' aria-hidden='true'></i> CvFail</td>");
            statusLine.add("<td><i class='fa fa-safari' aria-hidden='true'></i> TimeOut</td>");
            // The header cells and the value cells below use the same two conditions, so every row
            // keeps the header's column count.
            if (warVersion != "NA") {
                statusLine.add("<td><i class='fa fa-server' aria-hidden='true'></i> War Version</td>");
            }
            if (releaseVersion != "NA") {
                statusLine.add("<td><i class='fa fa-server' aria-hidden='true'></i> Release Version</td>");
            }
            statusLine.add("</tr>");
            statusLine.add("<tr>");
            statusLine.add("<th>Current&nbsp;(" + testRun + ")</th>");
            statusLine.add("<td><b>" + infoStr1[0] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[1] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[2] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[3] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[4] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[5] + "</b></td>");
            statusLine.add("<td><b>" + infoStr1[6] + "</b></td>");
            if (warVersion != "NA") {
                statusLine.add("<td><b>" + warVersion + "</b></td>");
            }
            if (releaseVersion != "NA") {
                statusLine.add("<td><b>" + releaseVersion + "</b></td>");
            }
            statusLine.add("</tr>");
            // The baseline row is added only when a baseline run is set, "-1" meaning none. Its
            // version cells follow the current run's version conditions, which keeps the column
            // count aligned.
            if (!baselineTestRun.equals("-1")) {
                String str1 = transactionDetail(baselineTestRun, baseTbtrd);
                String[] infoStr2 = str1.split("@@");
                String[] infoStr3 = new String[infoStr2.length];
                for (int j = 0; j < infoStr2.length; j++) {
                    int val = Integer.parseInt(infoStr2[j]);
                    infoStr3[j] = NumberFormat.getIntegerInstance().format(val);
                }
                statusLine.add("<tr>");
                statusLine.add("<th>Baseline&nbsp;(" + baselineTestRun + ")</th>");
                statusLine.add("<td><b>" + infoStr3[0] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[1] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[2] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[3] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[4] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[5] + "</b></td>");
                statusLine.add("<td><b>" + infoStr3[6] + "</b></td>");
                if (warVersion != "NA") {
                    statusLine.add("<td><b>" + baseLineWarVersion + "</b></td>");
                }
                if (releaseVersion != "NA") {
                    statusLine.add("<td><b>" + baseLineReleaseVersion + "</b></td>");
                }
                statusLine.add("</tr>");
            }
            statusLine.add("</table>");
            statusLine.add("</div>");
            ArrayList<String> downloadLine = new ArrayList<String>();
            downloadLine.add("<table class='table1'>");
            downloadLine.add("<tr style='background: #e6e6e6'>");
            downloadLine.add("<td class='td'><div>Download Report as");
            downloadLine.add("<a onclick=\"clickDownload('PDF');\" title='click to download report' target='_blank'>");
            downloadLine.add("<img src=/netstorm/images/iconPDF.gif border=0></a>");
            downloadLine.add("</div></td>");
            downloadLine.add("<th class='th' style='background:grey'>Full Netstorm Test results:</th>");
            // Spaces become %20 only from here on, so the dashboard link gets the encoded times
            // while the HTML report link built earlier keeps the raw ones.
            startDate = startDate.replace((" "), ("%20"));
            dateTime1 = dateTime1.replace((" "), ("%20"));
            // The same dashboard address appears as both tooltip and target, carrying run number,
            // product code, profile name and path, and the time window.
            downloadLine.add("<td class='td' align=left><a style='cursor:pointer' title='../../ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + connect.toLowerCase() + "&graphInfo=NA&checkProfileName=" + checkProfileName1 + "&projSubProj=" + checkProfilePath1 + "&startDateTime=" + startDate + "&endDateTime=" + dateTime1 + "'  href=../../ProductUI/?requestFrom=jenkins&testRun=" + testRun + "&userName=guest&prodType=" + connect.toLowerCase() + "&graphInfo=NA&checkProfileName=" + checkProfileName1 + "&projSubProj=" + checkProfilePath1 + "&startDateTime=" + startDate + "&endDateTime=" + dateTime1 + " target=\"_blank\">" + "Click here to open Dashboard for test run " + testRun + "</a></td>");
            downloadLine.add("</tr>");
            if (debugLevel > 0)
                Log.debugLogAlways(className, "makeDownloadBtn", "", "", "method called. htmlReportDownload" + out);
            downloadLine.add("</table>");



            // Written in a fixed order: summary block, then the download section from getDownload,
            // then the tables, then the dashboard row.
            for (int j = 0; j < statusLine.size(); j++) {
                out.println(statusLine.get(j));
            }
            ArrayList<String> downloadTable = getDownload();
            for (int j = 0; j < downloadTable.size(); j++) {
                out.println(downloadTable.get(j));
            }
            for (int j = 0; j < jsArrayList.size(); j++) {
                out.println(jsArrayList.get(j));
            }
            for (int j = 0; j < downloadLine.size(); j++) {
                out.println(downloadLine.get(j));
            }

            // Reached only after every list was printed; any earlier failure returns false
            // instead.
            return true;
        } catch (Exception e) {
            Log.stackTraceLog(className, "createHtmlReport", "", "", "Exception", e);
        }
        return false;
    }

}
