/*
 * Collects public static final String constants: browser names, key names in camel or lower case,
 * two domain labels and three page status labels. As compile-time constants their values are
 * copied into every class that reads them, so changing one requires recompiling those classes too.
 */
package pac1.Bean.Har;

public class HarConstants {

	/**
	 * Values are case-sensitive, and the Internet Explorer one uses a hyphenated form unlike the
	 * other three, so comparisons must match the text exactly.
	 */
	public static final String CHROME_BROWSER = "Chrome";
	public static final String FIREFOX_BROWSER = "Firefox";
	public static final String SAFARI_BROWSER = "Safari";
	public static final String INTERNET_EXPLORER_BROWSER = "Internet-explorer";

	public static final String RBU_LOGS = "rbu_logs";
	public static final String SNAP_SHOTS = "snap_shots";
	public static final String TESTRUN = "testRun";
	public static final String IS_LH = "isLH";
	
	public static final String START_TIME = "startTime";
	public static final String END_TIME = "endTime";
	public static final String PAGENAME = "pageName";
	public static final String PAGEINDEX = "pageIndex";
	public static final String VECTORNAME = "vectorName";

	public static final String HMMETADATA = "hmMetaData";
	public static final String SCREENSIZE = "screenSize";
	
	public static final String QUERY = "query";

	public static final String CONTROLLER = "controller";
	public static final String GENERATOR = "generator";
	/**
	 * SCRIPT holds the value "group", so anything compared against SCRIPT must use that text, not
	 * a word matching the constant's name.
	 */
	public static final String SCRIPT = "group";
	public static final String PAGE = "page";
	public static final String OVERALL = "Overall";
	
	public static final String PATH = "path";
	public static final String REPORTS = "reports";
	public static final String HARP_CSV = "harp_csv";
	public static final String HARP_FILES = "harp_files";
	
	public static final String SESLOGINNAME = "sesLoginName";
	public static final String TIMEPERIOD = "timePeriod";
	public static final String OFFSET = "offset";
	public static final String LIMIT = "limit";
	public static final String SCENARIO_NAME = "scenarioName";
	public static final String HOSTINDEX = "hostIndex";
	public static final String GENERATORID = "generatorId";
	/**
	 * BROWSERTYPE here and BROWSER_TYPE further down hold the same value "browserType", so either
	 * name matches the same key.
	 */
	public static final String BROWSERTYPE = "browserType";
	public static final String PAGELOAD_DESCENDING = "pageLoadDescending";
	public static final String ISNDE = "isNDE";
	public static final String TOTAL_RECORDS = "totalRecords";
	
	/**
	 * These two values contain spaces, unlike the key names around them.
	 */
	public static final String MY_DOMAIN = "My Domain";
	public static final String THIRDPARTY = "Third Party";

	public static final String HAR_FILENAME = "harfilename";
	public static final String REQ_LIMIT = "reqlimit";
	public static final String OSNAME = "osname";
	public static final String REPORT_TYPE = "reporttype";
	public static final String REPORT_TITLE = "reporttitle";
	public static final String SESSIONID = "sessionid";
	public static final String SRCFILENAME = "srcfilename";
	public static final String ARR_DATA_VALUES = "arrDataValues";
	public static final String RENAME_ARRAY = "renameArray";
	/**
	 * SHOW_COL_LIST holds "colOrder", which differs from its name.
	 */
	public static final String SHOW_COL_LIST = "colOrder";
	public static final String BROWSER_TYPE = "browserType";
	public static final String RUNTIME = "runTime";
	public static final String CATEGORY = "category";
	public static final String THRESH1 = "thresh1";
	public static final String THRESH2 = "thresh2";
	public static final String GRAPHNAME = "graphName";
	/**
	 * These three labels are compared as plain strings, so their exact case, such as the capitals
	 * in "CVFail", matters.
	 */
	public static final String PAGE_SUCCESS_STATUS = "Success";
	public static final String PAGE_FAILURE_STATUS = "Fail";
	public static final String PAGE_CVFAIL_STATUS = "CVFail";
	
	public static final String SESSION_INSTANCE = "sessionInstance";
	public static final String NVM_ID = "nvmId";
}
