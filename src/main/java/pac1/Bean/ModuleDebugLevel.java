/*
 * Keeps process-wide debug switches as static ints, one per module, read from
 * moduleDebugLevel.properties in the work directory's webapps/sys folder. It also makes sure the
 * log folders and files exist. init resets every switch to its default, then loads the file, then
 * creates anything missing, so a missing or unreadable file leaves the defaults in place. The work
 * directory is resolved once and cached, and every value stays visible to all callers until the
 * next init.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class ModuleDebugLevel {

    /**
     * Used as the class label in every log call made here.
     */
    static String className = "ModuleDebugLevel";

    /**
     * Every path below is relative to the work directory and is joined to it by plain
     * concatenation, so each one starts with a slash.
     */
    public static String DASHBOARD_SERVER_LOGGER_FILE_PATH =  "/webapps/netstorm/logs/.serverActionLogs/";
    public static String ALERT_LOGGER_FILE_PATH =  "/webapps/netstorm/logs/";
    public static String ACCESS_CONTROL_LOGGER_FILE_PATH = "/webapps/netstorm/logs/.serverActionLogs/";
    public static String PRODUCT_UI_LOGGER_FILE_PATH = "/webapps/ProductUI/logs/";
    public static String AUDIT_LOGGER_FILE_PATH = "/.productLogs/.auditLogs/";
    public static String AGGREGATE_LOGGER_FILE_PATH = "/webapps/netstorm/logs/.serverActionLogs/.aggregateDataLogs/";

    public static String DASHBOARD_SERVER_LOGGER_FILE_NAME = ".dashboardserverlog.csv";
    public static String ALERT_LOGGER_FILE_NAME = "extensions.log";
    public static String ACCESS_CONTROL_LOGGER_FILE_NAME = ".accessControlLogs.csv";
    public static String PRODUCT_UI_LOGGER_FILE_NAME = "productlog.csv";
    public static String AUDIT_LOGGER_FILE_NAME = ".auditLog";
    public static String AGGREGATE_LOGGER_FILE_NAME = ".aggregateLog.csv";

    /**
     * Replaced only after the file is found to exist, so a missing file leaves the previous
     * Properties object in place.
     */
    public static Properties ModuleDebugLevelProp = null;
    /**
     * Cache for getWorkPath. Once it is non-null, the lookup is never repeated.
     */
    static String workPath = null;

    /**
     * 0 is the default for each switch and is restored by init before every reload.
     */
    public static int dashbordDataUpdateLog = 0;
    public static int cacheLog = 0;
    public static int testRunDataLog = 0;
    public static int dashbordClientRequestLog = 0;
    public static int KPILogs = 0;
    public static int graphNamesLogs = 0;
    public static int webDashboardLogs = 0;
    public static int reportLogs = 0;
    public static int commonLogs = 0;
    public static int favoriteLogs = 0;
    public static int harReportLogs = 0;
    public static int profileMode = 0;
    public static int transposeLogs = 0;
    public static int gdfUpdateLogs = 0;
    public static int rbuReportLogs = 0;
    public static int jenkinsLogs = 0;
    public static int configUILogs = 0;
    /**
     * The only switch that defaults to -1. It keeps that value when its key is absent or the file
     * is missing.
     */
    public static int txSuccessNotBySuccessPerSec = -1;
    public static int msSqlLogs = 0;

    /**
     * The resets come first so that keys removed from the file fall back to their defaults instead
     * of keeping their old values.
     */
    public static void init(){
        dashbordDataUpdateLog = 0;
        cacheLog = 0;
        testRunDataLog = 0;
        dashbordClientRequestLog = 0;
        KPILogs = 0;
        graphNamesLogs = 0;
        webDashboardLogs = 0;
        reportLogs = 0;
        commonLogs = 0;
        favoriteLogs = 0;
        harReportLogs = 0;
        profileMode = 0;
        transposeLogs = 0;
        gdfUpdateLogs = 0;
        rbuReportLogs = 0;
        jenkinsLogs = 0;
        configUILogs = 0;
        txSuccessNotBySuccessPerSec = -1;
        msSqlLogs = 0;

        // Loading runs before folder creation, so a file-system failure there cannot prevent the
        // switches from being read.
        loadModuleDebugLevelProertiesFile();
        checkAndCreateLoggerFolderAndFile();
    }

    /**
     * Creates the three log directories and then six empty log files when they are absent.
     * Existing files are left untouched.
     */
    private static void checkAndCreateLoggerFolderAndFile() {
        try {
            // This local variable hides the static cache and takes its value from
            // Config.getWorkPath, not from this class's getWorkPath.
            String workPath = Config.getWorkPath();
            File dir = new File(workPath+PRODUCT_UI_LOGGER_FILE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // mkdirs on this nested path also creates its parent folders, which hold the
            // dashboard, alert and access-control files created below.
            File dir2 = new File(workPath+AGGREGATE_LOGGER_FILE_PATH);
            if (!dir2.exists()) {
                dir2.mkdirs();
            }

            File dir3 = new File(workPath+AUDIT_LOGGER_FILE_PATH);
            if (!dir3.exists()) {
                dir3.mkdirs();
            }

            // createNewFile throws if the parent folder is absent. The catch then skips every
            // later file in this method.
            File dashboardServerLogFile = new File(workPath+DASHBOARD_SERVER_LOGGER_FILE_PATH+DASHBOARD_SERVER_LOGGER_FILE_NAME);
            if (!dashboardServerLogFile.exists()) {
                dashboardServerLogFile.createNewFile();
            }
            File alertLogFile = new File(workPath+ALERT_LOGGER_FILE_PATH+ALERT_LOGGER_FILE_NAME);
            if (!alertLogFile.exists()) {
                alertLogFile.createNewFile();
            }
            File accessControlLogFile = new File(workPath+ACCESS_CONTROL_LOGGER_FILE_PATH+ACCESS_CONTROL_LOGGER_FILE_NAME);
            if (!accessControlLogFile.exists()) {
                accessControlLogFile.createNewFile();
            }
            File aggregateLogFile = new File(workPath+AGGREGATE_LOGGER_FILE_PATH+AGGREGATE_LOGGER_FILE_NAME);
            if (!aggregateLogFile.exists()) {
                aggregateLogFile.createNewFile();
            }

            File auditLogFile = new File(workPath+AUDIT_LOGGER_FILE_PATH+AUDIT_LOGGER_FILE_NAME);
            if (!auditLogFile.exists()) {
                auditLogFile.createNewFile();
            }

            File productUILogFile = new File(workPath+PRODUCT_UI_LOGGER_FILE_PATH+PRODUCT_UI_LOGGER_FILE_NAME);
            if (!productUILogFile.exists()) {
                productUILogFile.createNewFile();
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "loadModuleDebugLevelProertiesFile", "", "", "exception", ex);
        }
    }

    /**
     * Resolution order: the cached value, then the NS_WDIR system property, then the NS_WDIR
     * environment variable, then a fixed default chosen by operating system. Each result is stored
     * in the static field.
     */
    public static String getWorkPath() {
        try {
            if (workPath != null)
                return workPath;

            // This is read before the lookups. If os.name is absent, trim throws and the catch
            // returns the field, which is still null at that point.
            String OS = System.getProperty("os.name").trim().toLowerCase();

            // A system property set here takes precedence over the environment variable and is
            // returned at the end of the method.
            workPath = System.getProperty("NS_WDIR");
            if (workPath == null) {
                workPath = System.getenv("NS_WDIR");
                if (workPath != null)
                    return workPath;
                else {
                    // The OS name is lowercased first, so any name starting with "Win" selects the
                    // drive-letter default.
                    if (OS.startsWith("win")) {
                        workPath = "C:/home/netstorm/work";
                        return workPath;
                    } else {
                        workPath = "/home/netstorm/work";
                        return workPath;
                    }
                }
            }
            return workPath;
        } catch (Exception ex) {
            return workPath;
        }
    }

    /**
     * The logged value comes from Config.getWorkPath, but the returned folder is built from this
     * class's getWorkPath.
     */
    public static String pathToSys() {
        Log.debugLogAlways(className, "pathToSys", "", "", "pathToSys = " + Config.getWorkPath());
        return getWorkPath() + "/webapps/sys/";
    }

    /**
     * Loads every known key as an integer after trimming, for example "cacheLog= 2 " sets cacheLog
     * to 2. Keys absent from the file keep whatever value init set.
     */
    public static void loadModuleDebugLevelProertiesFile(){

        try{
            Log.debugLogAlways(className, "loadModuleDebugLevelProertiesFile", "", "", "method called");
            String propertyFilePath = pathToSys() + "moduleDebugLevel.properties";
            Log.debugLogAlways(className, "loadModuleDebugLevelProertiesFile", "", "", "propertyFilePath = " + propertyFilePath);
            File file = new File(propertyFilePath);

            // A missing file is logged and the method returns, so the switches keep their
            // defaults.
            if (!file.exists()) {
                Log.errorLog(className, "loadModuleDebugLevelProertiesFile", "", "", "property File Not available on following path = " + propertyFilePath);
                return ;
            }

            ModuleDebugLevelProp    = new Properties();
            InputStream inStream    = new FileInputStream(propertyFilePath);
            // The finally block closes the stream even if load throws, and the outer catch then
            // logs that exception.
            try {
                ModuleDebugLevelProp.load(inStream);
            } finally {
                inStream.close();
            }

            // The size check catches an empty or comment-only file. Nothing is parsed in that case
            // and the switches stay at their defaults.
            if(ModuleDebugLevelProp == null || ModuleDebugLevelProp.size() == 0) {
                Log.errorLog(className, "loadModuleDebugLevelProertiesFile", "", "", "Status File is not vaild on path = " + propertyFilePath + ". Need manually delete file from this path to generate again.");
                return ;
            }

            // A value that is not an integer throws NumberFormatException, which jumps to the
            // outer catch. Switches checked later in this sequence then keep their defaults.
            if((ModuleDebugLevelProp.containsKey("dashbordDataUpdateLog")) && ( ModuleDebugLevelProp.getProperty("dashbordDataUpdateLog") != null))
                dashbordDataUpdateLog = Integer.parseInt(ModuleDebugLevelProp.getProperty("dashbordDataUpdateLog").trim());
            if(ModuleDebugLevelProp.containsKey("cacheLog") && ( ModuleDebugLevelProp.getProperty("cacheLog") != null))
                cacheLog = Integer.parseInt(ModuleDebugLevelProp.getProperty("cacheLog").trim());
            if(ModuleDebugLevelProp.containsKey("testRunDataLog") && ( ModuleDebugLevelProp.getProperty("testRunDataLog") != null))
                testRunDataLog = Integer.parseInt(ModuleDebugLevelProp.getProperty("testRunDataLog").trim());
            if(ModuleDebugLevelProp.containsKey("dashbordClientRequestLog") && ( ModuleDebugLevelProp.getProperty("dashbordClientRequestLog") != null))
                dashbordClientRequestLog = Integer.parseInt(ModuleDebugLevelProp.getProperty("dashbordClientRequestLog").trim());
            if(ModuleDebugLevelProp.containsKey("KPILogs") && ( ModuleDebugLevelProp.getProperty("KPILogs") != null))
                KPILogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("KPILogs").trim());
            if(ModuleDebugLevelProp.containsKey("graphNamesLogs") && ( ModuleDebugLevelProp.getProperty("graphNamesLogs") != null))
                graphNamesLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("graphNamesLogs").trim());
            if(ModuleDebugLevelProp.containsKey("webDashboardLogs") && ( ModuleDebugLevelProp.getProperty("webDashboardLogs") != null))
                webDashboardLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("webDashboardLogs").trim());
            if(ModuleDebugLevelProp.containsKey("reportLogs") && ( ModuleDebugLevelProp.getProperty("reportLogs") != null))
                reportLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("reportLogs").trim());
            if(ModuleDebugLevelProp.containsKey("commonLogs") && ( ModuleDebugLevelProp.getProperty("commonLogs") != null))
                commonLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("commonLogs").trim());
            if(ModuleDebugLevelProp.containsKey("favoriteLogs") && ( ModuleDebugLevelProp.getProperty("favoriteLogs") != null))
                favoriteLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("favoriteLogs").trim());
            if(ModuleDebugLevelProp.containsKey("harReportLogs") && ( ModuleDebugLevelProp.getProperty("harReportLogs") != null))
                harReportLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("harReportLogs").trim());
            if(ModuleDebugLevelProp.containsKey("profileMode") && ( ModuleDebugLevelProp.getProperty("profileMode") != null))
                profileMode = Integer.parseInt(ModuleDebugLevelProp.getProperty("profileMode").trim());
            if(ModuleDebugLevelProp.containsKey("transposeLogs") && ( ModuleDebugLevelProp.getProperty("transposeLogs") != null))
                transposeLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("transposeLogs").trim());
            if(ModuleDebugLevelProp.containsKey("gdfUpdateLogs") && ( ModuleDebugLevelProp.getProperty("gdfUpdateLogs") != null))
                gdfUpdateLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("gdfUpdateLogs").trim());
            if(ModuleDebugLevelProp.containsKey("rbuReportLogs") && ( ModuleDebugLevelProp.getProperty("rbuReportLogs") != null))
                rbuReportLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("rbuReportLogs").trim());
            // Parsed whenever the key is present, so a file value replaces the -1 default.
            if(ModuleDebugLevelProp.containsKey("txSuccessNotBySuccessPerSec") && ( ModuleDebugLevelProp.getProperty("txSuccessNotBySuccessPerSec") != null))
                txSuccessNotBySuccessPerSec = Integer.parseInt(ModuleDebugLevelProp.getProperty("txSuccessNotBySuccessPerSec").trim());
            if(ModuleDebugLevelProp.containsKey("jenkinsLogs") && ( ModuleDebugLevelProp.getProperty("jenkinsLogs") != null))
                jenkinsLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("jenkinsLogs").trim());
            if(ModuleDebugLevelProp.containsKey("configUILogs") && ( ModuleDebugLevelProp.getProperty("configUILogs") != null))
                configUILogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("configUILogs").trim());
            if(ModuleDebugLevelProp.containsKey("msSqlLogs") && ( ModuleDebugLevelProp.getProperty("msSqlLogs") != null))
                msSqlLogs = Integer.parseInt(ModuleDebugLevelProp.getProperty("msSqlLogs").trim());

            // Reports only a subset of the switches, not all of them.
            Log.debugLogAlways(className, "loadModuleDebugLevelProertiesFile", "", "", "dashboarddataupdateLogs = "+dashbordDataUpdateLog+" , cache = log"+cacheLog+" , testRunData = "+testRunDataLog+" , dashboardClientRequestlogs = "+dashbordClientRequestLog+" kpilog = "+KPILogs+" , graphNamelogs = "+graphNamesLogs+" , webDashboardLogs = "+webDashboardLogs+",txSuccessNotBySuccessPerSec = "+txSuccessNotBySuccessPerSec+", configUILogs"+configUILogs);
        }
        catch(Exception ex){
            Log.stackTraceLog(className, "loadModuleDebugLevelProertiesFile", "", "", "exception", ex);
        }
    }

}
