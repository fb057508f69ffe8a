/*
 * Tracks metadata for test runs while the web application runs. On context start it creates an LRU
 * cache of per-run metadata and starts a thread that runs a config command to set the NDE mode
 * flag. Static helpers fetch error code name lists per object type from an external command, once
 * per type, and convert between names and their list positions. Test run logs are parsed into a
 * start-time map ordered latest first. getTestRunOnBasisOfStartTime searches that map to turn a
 * timestamp into a test run number, reloading the logs when the timestamp falls after the matching
 * run's end.
 */
package pac1.Bean;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class NDMetaData implements ServletContextListener {

    static String className = "NDMetaData";
    /**
     * Stays null until contextInitialized runs; until then the get in addTestRunEntryIntoMap
     * throws, which that method catches before returning null.
     */
    public static ConcurrentLruCache<Integer, NDTestRunMetaData> testRunDataMetaDataMap = null;
    /**
     * Volatile because the startup thread writes it while request threads may read it; it reads
     * false until that thread finishes.
     */
    public static volatile boolean isNDEMode = false;
    /**
     * These four lists are filled lazily by getVectorBasedOnObject, and null means not yet
     * queried; the position of a name in its list is used as its numeric error code.
     */
    public static Vector<String> urlErrorList = null;
    public static Vector<String> pageErrorList = null;
    public static Vector<String> sessionErrorList = null;
    public static Vector<String> transactionErrorList = null;

    /**
     * Field positions within each test log record, counted after the line has been split on the |
     * separator.
     */
    private final static int TEST_RUN_NUMBER = 2;
    private final static int TEST_START_TIME = 5;
    private final static int TEST_DURATION = 6;

    // Keyed by test start time, latest start time first
    public static SortedMap<Long, TestLogsDto> testLogsMap = Collections
            .synchronizedSortedMap(new TreeMap<Long, TestLogsDto>(new Comparator<Long>() {
                public int compare(Long o1, Long o2) {
                    return o2.compareTo(o1);
                }
            }));

    public void contextDestroyed(ServletContextEvent arg0) {
    }

    public void contextInitialized(ServletContextEvent arg0) {
        System.out.println(
                "........... NDTestRunMetaData object Initialized and Start Thread for Getting Machine Config...............");
        // Holds metadata for up to ten test runs.
        testRunDataMetaDataMap = new ConcurrentLruCache<>(10);

        // The config command runs off the startup thread so context initialization does not wait
        // for the external process.
        Thread getNetDiagnosticController = new Thread(new Runnable() {
            public void run() {
                isNDEMode = getControllerType();
            }
        });
        getNetDiagnosticController.start();
    }

    private boolean getControllerType() {
        Log.debugLogAlways(className, "getControllerType", "", "", "getControllerType method starts ....");
        CmdExec cmdExecObj = new CmdExec();
        // Only the first output line is examined; NDE mode is on only when that line, trimmed, is
        // exactly NDE.
        Vector output = cmdExecObj.getResultByCommand("nsi_show_config", "-t", 0, "netstorm", null);
        if (output.elementAt(0).toString().trim().equals("NDE"))
            isNDEMode = true;
        else
            isNDEMode = false;
        return isNDEMode;
    }

    /**
     * Get-or-create: returns the cached entry for the run, or builds and caches a new one; returns
     * null if any exception is thrown.
     */
    public static NDTestRunMetaData addTestRunEntryIntoMap(int testRunNumber) {
        try {
            if (testRunDataMetaDataMap.get(testRunNumber) == null) {
                NDTestRunMetaData testRunMetaDataObj = new NDTestRunMetaData(testRunNumber);
                testRunDataMetaDataMap.put(testRunNumber, testRunMetaDataObj);
                return testRunMetaDataObj;
            } else
                return testRunDataMetaDataMap.get(testRunNumber);
        } catch (Exception e) {
            Log.stackTraceLog(className, "addTestRunEntryIntoMap", "", "",
                    "Exception in addTestRunEntryIntoMap - ", e);
            e.printStackTrace();
        }
        return null;
    }

    public static Vector getNetstormErrorCodes(int objectType) {
        Log.debugLog(className, "getNetstormErrorCodes", "", "", "Method called.");
        try {
            String command = "nsu_get_errors";
            String arg1 = objectType + "";

            Vector output = new Vector();
            CmdExec cmd = new CmdExec();
            // When the command reports failure, the partly filled output is dropped, so callers
            // always get a Vector and never null.
            boolean ret = cmd.getResultByCommand(output, command, arg1, 0, "netstorm", null);

            if (ret)
                return output;
            else
                return new Vector();
        } catch (Exception e) {
            Log.stackTraceLog(className, "getNetstormErrorCodes", "", "", "Exception - ", e);
            return new Vector();
        }
    }

    /**
     * Type 1 is page, 2 transaction, 3 session, and any other value, including 0 and negatives, is
     * URL. Because getNetstormErrorCodes never returns null, an empty result is cached too and
     * that type is not queried again.
     */
    public static Vector getVectorBasedOnObject(int type) {
        if (type == 1) {
            if (pageErrorList == null) {
                Log.debugLogAlways(className, "getNetstormErrorCodes", "", "",
                        "Querying page error codes , objectType = " + type);
                pageErrorList = getNetstormErrorCodes(type);
            }
            return pageErrorList;
        } else if (type == 2) {
            if (transactionErrorList == null) {
                Log.debugLogAlways(className, "getNetstormErrorCodes", "", "",
                        "Querying Transaction error codes , objectType = " + type);
                transactionErrorList = getNetstormErrorCodes(type);
            }
            return transactionErrorList;
        } else if (type == 3) {
            if (sessionErrorList == null) {
                Log.debugLogAlways(className, "getNetstormErrorCodes", "", "",
                        "Querying Session error codes , objectType = " + type);
                sessionErrorList = getNetstormErrorCodes(type);
            }
            return sessionErrorList;
        } else {
            if (urlErrorList == null) {
                Log.debugLogAlways(className, "getNetstormErrorCodes", "", "",
                        "Querying URL error codes , objectType = " + type);
                urlErrorList = getNetstormErrorCodes(type);
            }
            return urlErrorList;
        }
    }

    public static int getErrorCode(String errCode, int objectType) {
        Log.debugLog(className, "getErrorCode", "", "", "Method called. objectType = " + objectType + " , errCodeName = "
                + errCode);

        // Values above 3 become 0, which picks the URL list, the same list the final else branch
        // already picks.
        if (objectType > 3)
            objectType = 0;

        Vector vector = getVectorBasedOnObject(objectType);

        // Matching uses equals, so errCode must equal a stored entry exactly; for example, the
        // second name in the page list yields 1, and an unknown name yields -1.
        int index = vector.indexOf(errCode);
        if (index != -1) {
            return index;
        } else
            return -1;
    }

    /**
     * Reverse of getErrorCode. An empty list, or an index outside the list, which makes get throw
     * into the catch, gives NA.
     */
    public static String getErrorCodeName(int index, int objectType) {
        Log.debugLog(className, "getErrorCodeName", "", "", "Method called. objectType = " + objectType + " , index = "
                + index);

        if (objectType > 3)
            objectType = 0;

        Vector vector = getVectorBasedOnObject(objectType);

        try {
            if (vector != null && vector.size() > 0)
                return vector.get(index).toString();
            return "NA";
        } catch (Exception e) {
            Log.stackTraceLog(className, "getErrorCodeName", "", "", "Exception - ", e);
            return "NA";
        }
    }

    public static void getTestRunLogs() {
        try {
            String os = System.getProperty("os.name").trim().toLowerCase();
            Vector output = new Vector();
            // On Windows the records come from a local file; on Linux they come from
            // nsu_show_test_logs. On any other OS the output stays empty and testLogsMap is left
            // unchanged.
            if (os.startsWith("win"))
                output = rptUtilsBean.readFileInVector("C:/Users/user/Desktop/testingFile.txt");
            else if (os.contains("inux")) {
                CmdExec cmdExecObj = new CmdExec();
                boolean queryStatus = cmdExecObj.getResultByCommand(output, "nsu_show_test_logs",
                        "-r -T ND", 0, "netstorm", null);
                Log.debugLog(className, "getCommandOutput", "", "", "queryStatus : " + queryStatus);
            }
            if (output != null && output.size() > 0) {
                // first line is the header
                output.remove(0);
                // Each remaining line becomes a field array split on |, indexed by the TEST_
                // constants.
                String[][] records = rptUtilsBean.getRecFlds(output, "", "", "|");
                getSetTestRunInfomation(records);
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "getCommandOutput", "", "", "Exception occured - ", e);
        }
    }

    /**
     * Clearing and refilling happen under the map's own lock, so the snapshot taken in
     * getTestRunOnBasisOfStartTime sees either the old contents or the complete new set. If one
     * record fails to parse, the map keeps only the records added before it.
     */
    private static synchronized void getSetTestRunInfomation(String[][] records) {
        try {
            synchronized (testLogsMap) {
            testLogsMap.clear();
            for (String[] record : records) {
                // The pattern has two spaces between date and time and is read in the server's
                // default time zone.
                long date = ExecutionDateTime.convertFormattedDateToMilliscond(record[TEST_START_TIME],
                        "MM/dd/yy  HH:mm:ss", TimeZone.getDefault());
                long duration = ExecutionDateTime.convertFormattedTimeToMillisecond(record[TEST_DURATION], ":");
                int testRunNumber = Integer.parseInt(record[TEST_RUN_NUMBER]);

                TestLogsDto testLogsObj = new TestLogsDto();
                testLogsObj.setTestRun(testRunNumber);
                testLogsObj.setTestDuration(duration);
                // End time is start plus duration; a run starting at T with a duration of 5400000
                // ms ends at T + 5400000.
                testLogsObj.setTestEndTime(date + duration);

                // Two records with the same start time share a key, so the later one replaces the
                // earlier.
                testLogsMap.put(date, testLogsObj);
            }
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "getSetTestRunInfomation", "", "", "Exception occured - ", e);
        }
    }

    /**
     * Only the first entry, latest first, that started at or before userStartTime is considered,
     * because every branch inside the if returns. It is accepted if userStartTime is within its
     * end time, or if checkStartTimeOnly is set. Otherwise the logs are reloaded and the search is
     * repeated once with checkStartTimeOnly true. Example: runs starting at 1000 (ending 5000) and
     * 8000, with userStartTime 6000: 8000 is skipped, 1000 matches on start but ends at 5000, so
     * after a reload the retry returns the run that started at 1000. userEndTime is not read.
     */
    public static int getTestRunOnBasisOfStartTime(long userStartTime, long userEndTime, boolean checkStartTimeOnly) {
        long startTimeStamp = System.currentTimeMillis();
        try {
            // First use loads the logs; if loading yields nothing, the map stays empty, every
            // later call loads again, and the result is -1.
            if (testLogsMap.size() == 0) {
                Log.debugLogAlways(className, "getTestRunOnBasisOfStartTime", "", "", "Updating for first time ...");
                getTestRunLogs();
            }

            // Entries are ordered latest first, so the first test started at or before userStartTime is the match
            SortedMap<Long, TestLogsDto> snapshot;
            synchronized (testLogsMap) {
                // new TreeMap built from a SortedMap keeps its comparator, so the copy keeps the
                // latest-first order and can be walked without holding the lock.
                snapshot = new TreeMap<Long, TestLogsDto>(testLogsMap);
            }
            for (Map.Entry entry : snapshot.entrySet()) {
                long testStartTime = (Long) entry.getKey();
                if (userStartTime >= testStartTime) {
                    TestLogsDto testLogsDtoObj = (TestLogsDto) entry.getValue();
                    if (userStartTime <= testLogsDtoObj.getTestEndTime()) {
                        long endTimeStamp = System.currentTimeMillis();
                        Log.debugLog(className, "getTestRunOnBasisOfStartTime", "", "", " Actual Time Take In ms = "
                                + (endTimeStamp - startTimeStamp) + " ms,  Test Run=" + testLogsDtoObj.getTestRun());
                        return testLogsDtoObj.getTestRun();
                    }

                    if (checkStartTimeOnly) {
                        Log.debugLog(className, "getTestRunOnBasisOfStartTime", "", "",
                                " Test is running , hence check only start time - userStartTime : " + userStartTime
                                        + " ,testStartTime : " + testStartTime);
                        long endTimeStamp = System.currentTimeMillis();
                        Log.debugLog(className, "getTestRunOnBasisOfStartTime", "", "", " Actual Time Take In ms = "
                                + (endTimeStamp - startTimeStamp) + " ms  , Test Run= " + testLogsDtoObj.getTestRun());
                        return testLogsDtoObj.getTestRun();
                    }

                    Log.debugLog(className, "getTestRunOnBasisOfStartTime", "", "",
                            "Warning : Didn't find any Test Run .. Reload Testrun Information ");
                    getTestRunLogs();
                    // Passing true stops the retry from reloading again, so there is at most one
                    // reload per call.
                    int testRun = getTestRunOnBasisOfStartTime(userStartTime, userEndTime, true);
                    long endTimeStamp = System.currentTimeMillis();
                    Log.debugLog(className, "getTestRunOnBasisOfStartTime", "", "", " Actual Time Take In ms = "
                            + (endTimeStamp - startTimeStamp) + " ms , Test Run= " + testRun);
                    return testRun;
                }
            }
            // No test started at or before userStartTime.
            return -1;

        } catch (Exception e) {
            Log.stackTraceLog(className, "getTestRunOnBasisOfStartAndEndTime", "", "",
                    "Exception occured - ", e);
            return -1;
        }
    }
}
