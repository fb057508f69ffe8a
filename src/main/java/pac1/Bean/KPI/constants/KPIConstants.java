/*
 * Gathers the string keys and fixed values shared across the KPI code. These include names for
 * test runs, graphs, tiers, data centers, cache and debug switches and applied time periods, plus
 * a group of keys for the geographic map view.
 */
package pac1.Bean.KPI.constants;

/** Common Keys and Constants class **/
public class KPIConstants {
	/**
	 * The fields from here down to APPLIED_EVENT_DAY are static but not final. Any code may
	 * reassign them at run time, and every later reader then sees the new value.
	 */
	public static String GRAPH_TIME_KEY="GRAPH_KEY";
	public static String TR_NUM = "reqTestRunNum";
	public static String RESOLUTION = "resolution";
	public static String USERNAME = "sessLoginName";
	public static String GRAPH_VALUE_TYPE = "valueType";
	public static String FLOWMAP_NAME = "flowMapName";
	public static String REQUEST_TYPE = "requestType";
	public static String SAVE_CONFIG_COLOR = "saveConfigColor";
	public static String CRITICAL_VALUE = "criticalValue";
	public static String MAJORMINOR_VALUE = "majorMinorValue";
	public static String TIER_NAME = "tierName";
	public static String REQ_VEC_NAME = "reqVecName";
	public static String NON_ZERO_IP = "nonZeroIP";
	public static String GLOBAL_RENAMING = "globalRenaming";
	public static String SERVER_INSTANCES = "serverInstance";
	public static String INSTANCE_FLOWMAP = "instanceFlowMap";
	public static String BT = "BT";
	public static String BT_CATAGORY = "btCategory";
	public static String CHART_DATA = "chartData";
	public static String ALERT_DETAIL = "getAlertDetail";
	public static String DONUT_CHART_DATA = "donutChartData";
	public static String ED_RELATED_TABLEDATA = "edRelatedTableData";
	public static String TIER_LIST = "getTierList";
	public static String BT_TABLE_DATA = "BTTableData";
	public static String CORRELATE_DATA = "getCorrelateData";
	public static String LAST_SAMPLE_TIME="LAST_SAMPLE_TIME";
	public static String AVG_COUNT="AVG_COUNT";
	public static String GRAPH_AXIS = "graphAxis";
	public static String DC_NAME = "dcName";
	public static String IS_ALL = "isAll";
	public static String CALL_BACK = "callback";
	public static String SERVER_TYPE = "serverType";
	public static String DC_NAME_DELIMITER = ".";
	/**
	 * CHK_TIER_NAME and TIER_NAME both hold tierName, so the two names refer to the same key.
	 */
	public static String CHK_TIER_NAME ="tierName";
	public static String TABS  ="tabs";
	public static String FILTER_KEYS = "filterKeys";
	/**
	 * SAVE_CONFIG_COLOR_MSG is message text shown after saving, not a key like the fields around
	 * it.
	 */
	public static String SAVE_CONFIG_COLOR_MSG = "Saved Sucessfully...";
	/**
	 * CACHE_ENABLE is the text 1, not a number, so it has to be compared with string equality.
	 */
	public static String CACHE_ENABLE = "1";
	public static String IS_ENABLE_CACHE = "enableCache";
	public static String IS_CLEAR_CACHE = "clearCache";
	public static String EDCONFIG_DEBUGLEVEL = "EDConfigDebug";
	public static String EDCONFIG_LOAD =  "EDConfigLoad";
	public static String ISONLINE =  "isonline";
	public static String GROUPID = "groupid";
	public static String GRAPHID =  "graphid";
	public static String DERIVED_NUMBER = "derivednumber";
	public static String MODULE_DEBUG_LEVEL =  "moduledebuglevel";
	public static String INC_DISCONTINOUS_GRAPH = "isIncDisGraph";
	public static String APPLIED_TIME_PERIOD = "appliedTimePeriodStr";
	public static String APPLIED_START_TIME = "appliedStartTime";
	public static String APPLIED_END_TIME = "appliedEndTime";
	public static String APPLIED_EVENT_DAY = "appliedEventDay";
	
	//New String for GEoMap
	public static final String GEO_MAP_ALERT_TYPE = "storeAlertType";
	/**
	 * This field, the one just above it and the rest below it are static final compile-time
	 * constants. Java copies such values into the classes that use them, so changing one needs
	 * those classes rebuilt.
	 */
	public static final String STORE_NAME = "storeName";
	public static final String APP_NAME = "appName";
	public static final String GEO_MAP = "geoMap";
	public static final String GOOD_STORE = "isGoodStore";
	public static final String ALERT_SEVERITY_TYPE = "alertSevType";
}
