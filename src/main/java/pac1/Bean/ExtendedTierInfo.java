package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pac1.Bean.multiConditionAlert.AlertExInfo;
import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.Entity.TopologyEntity;
import pac1.Bean.Favorite.Core.DerivedInfo;
import pac1.Bean.Favorite.Core.FavoriteDTO;
import pac1.Bean.Favorite.Core.PanelGraphInfo;
import pac1.Bean.Favorite.Core.PanelInfo;
import pac1.Bean.Favorite.Utils.FavoriteUtils;
import pac1.Bean.GraphName.GraphNames;

/**
 * An instance is fully built by its constructor, and everything after that reads the maps built
 * there or the cached arrays derived from them. The setters replace single fields without
 * rebuilding anything that was derived from them, so replacing graphNames does not refresh
 * extendedTierMap, sysStatusTierMap or the two cached outputs.
 */
public class ExtendedTierInfo {
	/**
	 * Static, so each new instance overwrites it in init from the config key
	 * netstorm.executivedashboard.pvsthreshold, parsed as a double with -1 as the default; every
	 * instance then sees the value read by the most recently built one.
	 */
	public static double pvsThreshold = -1;
	/**
	 * Set once in the constructor before init runs. It picks whether PVS, RES and COUNT come from
	 * the access-log group or from business transaction graphs, and it gates the access-log groups
	 * in createNONNDETierInfoMap and chkGetAllGraphDTOFromTiersAndBackends.
	 */
	boolean isDataFromAccessLog = false;
	/**
	 * Static and replaced by initTopology in every constructor, so getTierTypeMap returns the map
	 * of the most recently built instance, whichever instance it is called on.
	 */
	private static HashMap<String, String> tierTypeMap = null;
	private HashMap<String, String> instanceTypeMap = null;

	/**
	 * Tier name to its graphs and backends. Insertion order is kept, and it sets the angle each
	 * tier gets in getPositionForTier and the order of derived graphs in
	 * checkAndGetDerivedDataDTO. The find methods create it on first use.
	 */
	private LinkedHashMap<String, ExtendedOneToOneTierInfo> extendedTierMap = null;
	/**
	 * Tier name to graphs taken from the stats groups in createNONNDETierInfoMap; a tier may also
	 * be a key of extendedTierMap, and initNONNDETiersList lists only the keys that are not.
	 */
	private LinkedHashMap<String, ExtendedOneToOneTierInfo> sysStatusTierMap = null;
	/**
	 * The three entity maps are filled by initEntityInfo from separate
	 * ExtendedTierInfoEntityProcessor runs over the backend-call group, the business transaction
	 * group and the two system stats groups; setCPUVectorNameInNDETierInfoMap then links the first
	 * to the third.
	 */
	private HashMap<EntityDataKey, ExtendedTierInfoEntity> ndeTierInfoMap = null;
	private HashMap<EntityDataKey, ExtendedTierInfoEntity> btTierInfoMap = null;
	private HashMap<EntityDataKey, ExtendedTierInfoEntity> nonNdeTierInfoMap = null;
	private HashMap<String, String> tierVectorMappingDat = null;
	private HashMap<String, String> entityCoordinatesMap = null;
	/**
	 * Group id to its vector names, in the order GraphNames returns them, for the four groups
	 * listed in initGroupSortedVecotrs; a group that does not exist gets no entry.
	 */
	private HashMap<Integer, ArrayList<String>> groupSortedVectorsMap = null;
	/**
	 * Tier name to its business transaction vectors. Its key set drives every findTierUsing
	 * method, so a tier with no business transaction vectors never gets an entry from those
	 * methods.
	 */
	private HashMap<String, BusinessTransactionEntity> businessTransactionMap = null;
	/**
	 * Cache for chkGetAllGraphDTOFromTiersAndBackends; once it is set, later calls skip the
	 * rebuild and return a deep copy of it.
	 */
	private GraphUniqueKeyDTO[] allGraphDTOForTiersAndBackends = null;
	/**
	 * Cache for checkAndGetDerivedDataDTO, set on its first call even when that call ends early.
	 */
	private DerivedDataDTO derivedDataDTO = null;
	/**
	 * Created lazily by getChartJSONData on its first call and reused afterwards.
	 */
	private ExtendedTierInfoJSONGenerator jsonGenerator = null;

	/**
	 * Group and graph ids used to look vectors up in GraphNames. They are static and not final:
	 * initSystemStatusGraphInfo and initAccessLogStateExtended overwrite TIER_SYSTEMSTATS_GROUPID,
	 * TIER_CPUPCT_GRAPHID and ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID from config in every
	 * constructor.
	 */
	public static int ACCESSLOG_STATS_GROUP_ID = 10134;
	public static int ACCESSLOG_PVS_GRAPH_ID = 1;
	public static int ACCESSLOG_RES_GRAPH_ID = 2;
	public static int ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID = 10584;
	public static int ACCESSLOG_STATS_EXTENDED_V5_PVS_GRAPH_ID = 1;
	public static int ACCESSLOG_STATS_EXTENDED_V5_RES_GRAPH_ID = 2;

	public static int ND_BACKEND_CALL_GROUP_ID = 10242;
	public static int ND_BACKEND_TOTAL_CALLS_GRAPHID = 3;
	public static int ND_BACKEND_CALLS_PER_SEC_GRAPHID = 2;
	public static int ND_BACKEND_AVG_RES_TIME_GRAPHID = 3;
	public static int ND_BACKEND_COUNT_GRAPHID = 3;
	public static int ND_BACKEND_ERRORS_GRAPHID = 5;
	public static int ND_BACKEND_TOTAL_ERRORS_GRAPHID = 4;
	/**
	 * Next free derived graph number. Each constructor resets it to 280001, and generateDTO
	 * numbers the favorite's derived graphs from it and stores the next free number back. Example:
	 * three derived graphs get 280001, 280002 and 280003, and the field ends at 280004.
	 */
	public static int DERIVED_GRAPH_INDEX = 280001;

	public static int TIER_PVS_RES_COUNT_GROUPID = 10150;
	public static int TIER_SYSTEMSTATS_GROUPID = 10108;
	public static int TIER_PVS_GRAPHID = 2;
	public static int TIER_RES_GRAPHID = 3;
	public static int TIER_COUNT_GRAPHID = 3;
	public static int TIER_EXCEPTION_GRAPHID = 21;
	public static int TIER_CPUPCT_GRAPHID = 18;
	private static int TIER_WIN_SYSTEMSTATS_GROUPID = 10033;
	private static int TIER_WIN_CPUPCT_GRAPHID = 8;
	private static int TIER_CONTAINER_GROUPID = 10489;
	private static int TIER_CONTAINER_CPUPCT_GRAPHID = 19;
	public static int TIER_ENDICA_GROUPID = 10074;
	public static int TIER_ENDICA_PVS_GRAPHID = 1;
	public static int TIER_ENDICA_RES_GRAPHID = 5;
	public static int TIER_ENDICA_COUNT_GRAPHID = 5;
	public static int TIER_OFFERGRID_GROUPID_PVS = 20018;
	public static int TIER_OFFERGRID_GROUPID_RESPONSE = 20017;
	public static int TIER_OFFERGIRD_PVS_GRAPHID = 1;
	public static int TIER_OFFERGRID_RES_GRAPHID = 1;
	public static int TIER_OFFERGRID_COUNT_GRAPHID = 1;
	public static int TIER_ATG_DB_GROUPID = 10131;
	public static int TIER_ATG_DB_PVS_GRAPHID = 29;
	public static int TIER_ATG_DB_RES_GRAPHID = 35;
	public static int TIER_ATG_DB_COUNT_GRAPHID = 35;
	private static int TIER_ATG_DB_ACTIVITY_GROUPID = 10410;
	private static int TIER_ATG_DB_ACTIVITY_PVS_GRAPHID = 9;
	public static int TIER_TYPEAHEAD_GROUPID = 20074;
	public static int TIER_TYPEAHEAD_PVS_GRAPHID = 1;
	public static int TIER_TYPEAHEAD_RES_GRAPHID = 5; 

	/**
	 * Derived-type codes. Each derived-type array built in init and createNONNDETierInfoMap pairs
	 * by index with a graph-id array, a derived-name array and, where given, a formula-suffix
	 * array.
	 */
	public static int DERIVED_SUM_TYPE = 3, DERIVED_MIN_TYPE = 0, DERIVED_MAX_TYPE = 1, DERIVED_AVG_TYPE = 9, DERIVED_COUNT_TYPE = 5, DERIVED_NORMAL_TYPE = 8;
	public static int BUSINESS_TRANS_GROUPID = 10245;
	public static int BUSINESS_PVS_GRAPHID = 1;
	public static int BUSINESS_TOTALCOUNT_GRAPHID = 2;
	public static int BUSINESS_ERROR_SEC_GRAPHID = 4;
	public static int BUSINESS_NORMAL_GRAPHID = 5;
	public static int BUSINESS_SLOW_GRAPHID = 6;
	public static int BUSINESS_VERYSLOW_GRAPHID = 7;
	public static int BUSINESS_ERROR_GRAPHID = 8;
	public static int BUSINESS_PERCENTAGE_GRAPHID = 9;

	public static int IP_GROUPID = 10270;
	public static int IP_ACESS_GRAPHID = 1;
	public static int IP_THREAD_STATS_GROUPID = 10281;
	public static int IP_THREAD_STATS_TCL = 1;
	public static int IP_THREAD_STATS_NAT = 2;

	public static int REDIS_KEYSPACE_GROUPID = 10306;
	public static int REDIS_CONN_CLIENTS_GROUPID = 10305;
	public static int REDIS_CMD_PROC_GROUPID = 10303;
	public static int REDIS_DB_OP_GROUPID = 10467;
	public static int REDIS_MEM_GROUPID = 10304;

	public static int MONGO_DB_GROUPID = 10449;

	public static int MYSQL_REQ_QUERY_STATS_GROUPID = 10349;
	public static int MYSQL_CONN_GROUPID = 10351;

	public static int APIGEE_GROUPID = 10770;
	public static int AKAMAI_GROUPID = 10770;
	
	/**
	 * Filled once, when the class is loaded, from the ids as they are at that moment, so later
	 * config overrides of TIER_SYSTEMSTATS_GROUPID or ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID do not
	 * change its entries.
	 */
	public static Integer[] edGroupArr = new Integer[] { ACCESSLOG_STATS_GROUP_ID, ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID,ND_BACKEND_CALL_GROUP_ID, TIER_PVS_RES_COUNT_GROUPID, TIER_SYSTEMSTATS_GROUPID,
			TIER_WIN_SYSTEMSTATS_GROUPID, TIER_CONTAINER_GROUPID, TIER_ENDICA_GROUPID, TIER_OFFERGRID_GROUPID_PVS, TIER_OFFERGRID_GROUPID_RESPONSE, TIER_ATG_DB_GROUPID,
			TIER_ATG_DB_ACTIVITY_GROUPID, TIER_TYPEAHEAD_GROUPID, BUSINESS_TRANS_GROUPID, IP_THREAD_STATS_GROUPID, REDIS_KEYSPACE_GROUPID,
			REDIS_CONN_CLIENTS_GROUPID, REDIS_CMD_PROC_GROUPID, REDIS_DB_OP_GROUPID, REDIS_MEM_GROUPID, MONGO_DB_GROUPID , MYSQL_REQ_QUERY_STATS_GROUPID, MYSQL_CONN_GROUPID, APIGEE_GROUPID, AKAMAI_GROUPID };
	
	public static String[] arrColors = new String[] { "#7BB6FF", "#A7B41E", "#DF3D82", "#6B609A", "#EB3DEE", "#4BA614", "#FFA443", "#E13552", "#ECECEA", "#404040", "#6DBDD6", "#FFE658", "#B71427", "#118C4E", "#FF9009", "#C2C2C2", "#E5E696", "#FFFF88", "#F3FAB6", "#C1E1A6", "#ECECEA" };
	int testRunNum = 11127;
	int debugLevel = 0;
	/**
	 * Level separator in vector names; "T1>S1>I1" splits into tier T1, server S1 and instance I1.
	 * String.split reads it as a regex, but ">" has no special meaning there.
	 */
	public static String VECTOR_SEPERATOR = ">";
	public String className = "ExtendedTierInfo";
	public GraphNames graphNames = null;
	public String logFileName = "/tmp/tierInfoLog.log";
	/**
	 * Both flags are static and re-read from config in init. enableDerivedGraphs equal to 0 clears
	 * the derived flag passed with every graph that is added, and makes cached calls of
	 * checkAndGetDerivedDataDTO return null.
	 */
	public static byte profileDebug = 1;
	public static byte enableDerivedGraphs = 1;
	/**
	 * Read by initOrderRevDTOList; each Break-separated block of its lines becomes one list in
	 * orderRevnueDTOList.
	 */
	public String scsKpiFav = Config.getWorkPath() + "/webapps/dashboard/profiles/SCS_kpi_data.fav";
	/**
	 * Live topology returned for null or "Last..." time keys. setTopologyEntityDataCenterMap
	 * replaces it and passes it on to kpiAlertMapProObj.
	 */
	LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityDataCenterMap = new LinkedHashMap<EntityDataKey, TopologyEntity>();
	/**
	 * Returned by getAllExAlerts for null or "Last..." time keys; other keys are looked up in
	 * hmSpecifiedTimeAlerts.
	 */
	AlertExInfo allExAlerts = null;
	/**
	 * Loaded into edConfigObj only when loadEDConfigPropFile is called; no constructor loads it.
	 */
	String edConfigFileName = Config.getWorkPath() + "/webapps/sys/edConfig.ini";
	Properties edConfigObj = new Properties();
	/**
	 * One graph-key list per block of the SCS favorite file. chkGetAllGraphDTOFromTiersAndBackends
	 * adds every key in it to the graphs it returns.
	 */
	ArrayList<ArrayList<GraphUniqueKeyDTO>> orderRevnueDTOList = new ArrayList<ArrayList<GraphUniqueKeyDTO>>();

	/**
	 * Stays null when the IP group does not exist, and isIPActive then answers "-1" for every
	 * name.
	 */
	HashSet<String> ipList = null;
	/**
	 * Set from the Compare_KPI favorite and completed by generateDTO; its graph keys and derived
	 * graphs are appended to both cached outputs.
	 */
	private FavoriteDTO compareFavDTO = null;
	/**
	 * Created on the first setTopologyEntityDataCenterMap call and updated on later ones.
	 */
	KPIAlertMapProcessor kpiAlertMapProObj = null;
	/**
	 * Alert snapshots keyed by graph time key, consulted for keys that do not start with "Last".
	 */
	HashMap<String, KPIAlertDTO> hmSpecifiedTimeAlerts = new HashMap<String, KPIAlertDTO>();
	/**
	 * Tiers present in sysStatusTierMap but not in extendedTierMap, computed once after init.
	 */
	ArrayList<String> nonNDETiersList = new ArrayList<String>();

	/**
	 * IP name to tier name to full vector names; genIPInfoMap fills one map from the backend-call
	 * group and the other from the thread-stats group.
	 */
	HashMap<String, HashMap<String, ArrayList<String>>> ipInfoMap = new HashMap<String, HashMap<String, ArrayList<String>>>();
	HashMap<String, HashMap<String, ArrayList<String>>> ipThreadInfoMap = new HashMap<String, HashMap<String, ArrayList<String>>>();

	/**
	 * One TierGraphInfo per table cell, for each of the four JSON files; checkAndGetDerivedDataDTO
	 * and chkGetAllGraphDTOFromTiersAndBackends gather their graphs.
	 */
	private ArrayList<TierGraphInfo> redisStatsList = null;
	private ArrayList<TierGraphInfo> mongoDBStatsList = null;
	private ArrayList<TierGraphInfo> mySqlDBStatsList = null;
	private ArrayList<TierGraphInfo> commonTblStatsList = null;

	/**
	 * Tier name to the table cells of that tier for each file; for the common file the per-tier
	 * maps are further keyed by the type keys of its root object.
	 */
	private HashMap<String, ArrayList<KPITableCellInfo>> redisTblStatsMap = null;
	private HashMap<String, ArrayList<KPITableCellInfo>> mongoDBTblStatsMap = null;
	private HashMap<String, ArrayList<KPITableCellInfo>> mySqlTblStatsMap = null;
	private HashMap<String, HashMap<String, ArrayList<KPITableCellInfo>>> commonTblStatsMap = null;
	private HashMap<String, ArrayList<KPITableCellInfo>> commonTierInfoMap = null;

	/**
	 * Each file is optional; a missing file only logs an error and leaves its list and map null.
	 */
	private String REDIS_JSON_FILE_PATH = Config.getWorkPath() + "/webapps/sys/KPI/redisTableInfo.json";
	private String MONGO_DB_JSON_FILE_PATH = Config.getWorkPath() + "/webapps/sys/KPI/mongoDbTableInfo.json";
	private String MYSQL_JSON_FILE_PATH = Config.getWorkPath() + "/webapps/sys/KPI/mySqlTableInfo.json";
	private String COMMON_JSON_FILE_PATH = Config.getWorkPath() + "/webapps/sys/KPI/commonTableInfo.json";

	/**
	 * Codes passed to createDataForKPIDBStats to choose which list and map a file's cells go into.
	 */
	private byte REDIS_STATS_TYPE = 0;
	private byte MONGO_DB_STATS_TYPE = 1;
	private byte MYSQL_STATS_TYPE = 2;
	private byte COMMON_STATS_TYPE = 3;

	public ExtendedTierInfo(int testRunNum) {
		long startTime = System.currentTimeMillis();

		this.testRunNum = testRunNum;
		// Restarts derived numbering before init, where generateDTO hands numbers out, so a new
		// instance numbers its favorite from 280001 again; other live instances share this static
		// counter.
		ExtendedTierInfo.DERIVED_GRAPH_INDEX = 280001;
		// Must be read before init, because init branches on it.
		this.isDataFromAccessLog = isDataFromAccessLog();
		debugLevel = ModuleDebugLevel.KPILogs;
		// Nearly every later step reads graphNames or the maps that init builds; if init fails
		// early they stay null, and the later steps log and swallow the resulting exceptions.
		init();
		initEntityInfo();
		initOrderRevDTOList();
		initNONNDETiersList();
		initIPInfoMap();
		initTopology();
		initDBStats();

		if (ModuleDebugLevel.KPILogs > 1)
			Log.debugLogAlways(className, "ExtendedTierInfo Constructor Called", "", "", "ExtendedTierInfo obj initiliazed with profileDebug = " + profileDebug
					+ ", enableDerivedGraphs = " + enableDerivedGraphs + ", ModuleDebugLevel.KPILogs = " + ModuleDebugLevel.KPILogs + ", testRunNum = " + testRunNum);
		// This constructor logs whole seconds, using integer division, while the other one logs
		// milliseconds.
		if (ModuleDebugLevel.KPILogs > 1)
			Log.debugLogAlways(className, "ExtendedTierInfo Constructor Called", "", "", "Total Time taken to init ExtendedTierInfoObject = "
					+ (System.currentTimeMillis() - startTime) / 1000);

	}

	/**
	 * Same steps as the other constructor, except init builds a GraphNames itself only when
	 * graphNamesObj is null.
	 */
	public ExtendedTierInfo(int testRunNum, GraphNames graphNamesObj) {
		long startTime = System.currentTimeMillis();
		this.testRunNum = testRunNum;
		this.graphNames = graphNamesObj;
		ExtendedTierInfo.DERIVED_GRAPH_INDEX = 280001;
		this.isDataFromAccessLog = isDataFromAccessLog();
		debugLevel = ModuleDebugLevel.KPILogs;
		init();
		initEntityInfo();
		initOrderRevDTOList();
		initNONNDETiersList();
		initIPInfoMap();
		initTopology();
		initDBStats();

		if (ModuleDebugLevel.KPILogs > 1)
			Log.debugLogAlways(className, "ExtendedTierInfo Constructor Called With GraphNames Object", "", "", "ExtendedTierInfo obj initiliazed with profileDebug = " + profileDebug
					+ ", enableDerivedGraphs = " + enableDerivedGraphs + ", testRunNum = " + testRunNum);

		if (ModuleDebugLevel.KPILogs > 1)
			Log.debugLogAlways(className, "ExtendedTierInfo Constructor Called With GraphNames Object", "", "", "Total Time taken = " + (System.currentTimeMillis() - startTime));

	}

	/**
	 * Only a config value that parses to exactly 1 gives true. Example: "1" gives true, "2" or "0"
	 * give false, and a non-numeric value throws, is logged and gives false.
	 */
	private boolean isDataFromAccessLog() {
		try {
			String isAccessLogVar = Config.getIntValue("netstorm.executivedashboard.enabledatafromaccesslog", "0");
			int isFromAccessLog = Integer.parseInt(isAccessLogVar);
			if (ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "isDataFromAccessLog", "", "", "netstorm.executivedashboard.enabledatafromaccesslog = " + isFromAccessLog);
			}
			if (isFromAccessLog != 1)
				return false;
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "isDataFromAccessLog", "", "", "Exception", e);
		}
		return false;
	}

	/**
	 * The steps run in one try, so an exception in any of them stops every later step. Only the
	 * maps already filled survive, and the constructor goes on to its next init method.
	 */
	private void init() {
		try {

			if (graphNames == null) {
				graphNames = createGraphNamesObj();
			}

			// A non-numeric config value throws here, before any tier has been found.
			pvsThreshold = Double.parseDouble(Config.getIntValue("netstorm.executivedashboard.pvsthreshold", "-1"));
			// The favorite must be read and numbered after DERIVED_GRAPH_INDEX is reset and after
			// graphNames exists, because generateDTO resolves the favorite's normal graphs through
			// graphNames.
			readKPIFavrits(new String[] { "Compare_KPI" });
			compareFavDTO = generateDTO(compareFavDTO);

			profileDebug = (byte) Integer.parseInt(Config.getIntValue("netstorm.execution.profileMode", "1"));
			enableDerivedGraphs = (byte) Integer.parseInt(Config.getIntValue("netstorm.dashboard.KPIClient.enableDerivedGraphs", "1"));

			// The configured system-stats group and graph ids must be in place before findTiers
			// and createNONNDETierInfoMap read them.
			initSystemStatusGraphInfo();// read config value for systemstats group id and graphid
			initAccessLogStateExtended();
			initGroupSortedVecotrs(graphNames);// key groupId, value sorted vector Name Array
			// businessTransactionMap must be filled before the findTierUsing calls below, since
			// they loop over its keys.
			initBusinessTransactionMap(graphNames);// get all business transaction related data
			if (ModuleDebugLevel.KPILogs > 3)
				Log.debugLog(className, "init", "", "", "isDataFromAccessLog = " + isDataFromAccessLog);

			if (isDataFromAccessLog) {
				// Despite its name the array holds graph ids of the access-log group. Index by
				// index: the PVS graph is summed as "PVS" into slot 0, and the RES graph is
				// averaged as "RES" into slot 1 with "*1000" appended to its formula and counted
				// as "COUNT" into slot 3.
				int[] groupIdArr = new int[] { ACCESSLOG_PVS_GRAPH_ID, ACCESSLOG_RES_GRAPH_ID, ACCESSLOG_RES_GRAPH_ID };
				int[] derivedTypeArr = new int[] { DERIVED_SUM_TYPE, DERIVED_AVG_TYPE, DERIVED_COUNT_TYPE };
				String[] derivedNameArr = { "PVS", "RES", "COUNT" };
				String[] derivedStrToAddInFormula = new String[] { null, "*1000", null };
				findTierUsingAccessLog(graphNames, groupIdArr, derivedTypeArr, derivedNameArr, derivedStrToAddInFormula, 0, 1, 3);

				// Exclusively for Instance ID, to display Instance ID Config Value on the basis of Instance Count
				int[] groupIdArrayForInst = new int[] { ACCESSLOG_PVS_GRAPH_ID };
				// Averages the PVS graph over the tier's instance-level AllTransactions vectors
				// into slot 10.
				int[] derivedTypeArrForInst = new int[] { DERIVED_AVG_TYPE };
				String[] derivedNameArrForInst = { "PVS_Instance" };
				findTierUsingBTForInstance(graphNames, groupIdArrayForInst, derivedTypeArrForInst, derivedNameArrForInst, null, 10);
			} else {
				// Business transaction path: PVS summed into slot 0, total count averaged into
				// slot 1 as "RES" and counted into slot 3, and errors per second averaged into
				// slot 4. The slot numbers match the labels printTierInfoMap prints: 0 PVS, 1 RES,
				// 2 CPU, 3 COUNT, 4 exception rate, 9 CPU max.
				int[] groupIdArr = new int[] { BUSINESS_PVS_GRAPHID, BUSINESS_TOTALCOUNT_GRAPHID, BUSINESS_TOTALCOUNT_GRAPHID, BUSINESS_ERROR_SEC_GRAPHID };
				int[] derivedTypeArr = new int[] { DERIVED_SUM_TYPE, DERIVED_AVG_TYPE, DERIVED_COUNT_TYPE, DERIVED_AVG_TYPE };
				String[] derivedNameArr = { "PVS", "RES", "COUNT", "ExceptionRate" };
				findTierUsingBT(graphNames, groupIdArr, derivedTypeArr, derivedNameArr, 0, 1, 3, 4);

				// Exclusively for Instance ID, to display Instance ID Config Value on the basis of Instance Count
				int[] groupIdArrayForInst = new int[] { BUSINESS_PVS_GRAPHID };
				int[] derivedTypeArrForInst = new int[] { DERIVED_AVG_TYPE };
				String[] derivedNameArrForInst = { "PVS_Instance" };
				findTierUsingBTForInstance(graphNames, groupIdArrayForInst, derivedTypeArrForInst, derivedNameArrForInst, null, 10);
			}

			// Runs on both paths: the Normal, VerySlow, Slow and Errors graphs are summed into
			// slots 5 to 8 in the order listed, so the VerySlow graph lands in slot 6 and the Slow
			// graph in slot 7.
			int[] groupIdArr = new int[] { BUSINESS_NORMAL_GRAPHID, BUSINESS_VERYSLOW_GRAPHID, BUSINESS_SLOW_GRAPHID, BUSINESS_ERROR_GRAPHID };
			int[] derivedTypeArr = new int[] { DERIVED_SUM_TYPE, DERIVED_SUM_TYPE, DERIVED_SUM_TYPE, DERIVED_SUM_TYPE };
			String[] derivedNameArr = { "Normal", "VerySlow", "Slow", "Errors" };
			findTierUsingBT(graphNames, groupIdArr, derivedTypeArr, derivedNameArr, 5, 6, 7, 8);

			// for scan and orders
			int[] btGraphIdArr = new int[] { BUSINESS_PVS_GRAPHID, BUSINESS_PVS_GRAPHID };
			int[] btDerivedTypeArr = new int[] { DERIVED_SUM_TYPE, DERIVED_SUM_TYPE };
			String[] btDerivedNameArr = { "scan", "orders" };
			String[] btVectorNameArr = { "addItemForSales", "finalizeOrder" };
			// Slot 11 sums the vector ending in addItemForSales as "scan", and slot 12 sums the
			// vector ending in finalizeOrder as "orders".
			findTierUsingBTForGraph(graphNames, btGraphIdArr, btDerivedTypeArr, btDerivedNameArr, btVectorNameArr, 11, 12);

			//CPU, System - Windows System - Container(K8S)
			int[][] graphID = new int[][] { { TIER_CPUPCT_GRAPHID, TIER_CPUPCT_GRAPHID }, { TIER_WIN_CPUPCT_GRAPHID, TIER_WIN_CPUPCT_GRAPHID }, { TIER_CONTAINER_CPUPCT_GRAPHID, TIER_CONTAINER_CPUPCT_GRAPHID } };
			// Each row of graphID pairs with one group id in the findTiers call, and each row
			// lists the CPU graph twice: once averaged into slot 2 and once as a max into slot 9.
			// With isNewFormulaExceptSec false, findTiers only adds CPU to tiers that already
			// exist.
			int[] derivedTypes = new int[] { DERIVED_AVG_TYPE, DERIVED_MAX_TYPE };
			String derivedName[] = { "CPU", "CPU" };
			findTiers(graphNames, new int[] { TIER_SYSTEMSTATS_GROUPID, TIER_WIN_SYSTEMSTATS_GROUPID, TIER_CONTAINER_GROUPID }, graphID, derivedTypes, derivedName, (String[][]) null, 0, false, 2, 9);

			//Backend
			int backendGroupId = ND_BACKEND_CALL_GROUP_ID;
			// With createTier false, backends attach only to tiers already found above; their
			// graphs go into slots 0 to 5 of each backend.
			findBackends(graphNames, new int[] { backendGroupId }, false, 0, 1, 2, 3, 4, 5);

			// Must follow the tier and backend steps, because several groups are taken only for
			// tiers not yet in extendedTierMap, and the coordinates computed next need every tier
			// and backend in place.
			createNONNDETierInfoMap();

			// Create coordinates for tiers and backends
			entityCoordinatesMap = getPositionForTier(extendedTierMap);
			initIPlist();

		} catch (Exception e) {
			Log.stackTraceLog(className, "init", "", "", "Exception = ", e);
		}
	}

	/**
	 * Runs after init; each instance replaces the static tierTypeMap.
	 */
	private void initTopology() {
		EDChangeIcon obj = new EDChangeIcon(testRunNum, ModuleDebugLevel.KPILogs);
		obj.setTierInstanceTypeMap();
		instanceTypeMap = obj.getInstanceTypeMap();
		tierTypeMap = obj.getTierTypeMap();
	}

	/**
	 * Adds the IP group's vector names to ipList; a second call adds to the same set.
	 */
	private void initIPlist() {
		try {
			if (!graphNames.isGroupIdExist(IP_GROUPID))
				return;
			String[] ipArr = graphNames.getVectorNamesArrByGroupId(IP_GROUPID);
			if (ipList == null)
				ipList = new HashSet<String>();
			ipList.addAll(Arrays.asList(ipArr));
		} catch (Exception e) {
			Log.stackTraceLog(className, "initIPlist", "", "", "Exception ", e);
		}
	}

	/**
	 * Answers with a string: "-1" when the IP list is missing, the name is unknown or the lookup
	 * fails, "1" when the latest sample of the IP access graph is exactly 1, and "0" for any other
	 * sample. The sample is read from the caller's graphStats object after the lookup call.
	 */
	public String isIPActive(String ipName, TimeBasedTestRunData timeBasedTestRunDataObj, GraphStats graphStats) {
		try {
			if (ipList == null)
				return "-1";
			if (!ipList.contains(ipName))
				return "-1";
			GraphUniqueKeyDTO gukdto = new GraphUniqueKeyDTO(IP_GROUPID, IP_ACESS_GRAPHID, ipName, graphNames);

			timeBasedTestRunDataObj.getGraphStatByGraphUniqueKeyDTO(gukdto, graphStats);

			if (graphStats.getLastSample() != 1)
				return "0";
			return "1";
		} catch (Exception e) {
			Log.stackTraceLog(className, "isIPActive", "", "", "Exception", e);
		}
		return "-1";
	}

	/**
	 * Each file is handled by its own call, which catches its own failures, so a bad file does not
	 * stop the others from loading.
	 */
	private void initDBStats() {
		Log.debugLogAlways(className, "initDBStats", "", "", "Method called.");
		try {
			createAndReadJSONFileForDBInfo(REDIS_JSON_FILE_PATH, REDIS_STATS_TYPE);// for redis db stats
			createAndReadJSONFileForDBInfo(MONGO_DB_JSON_FILE_PATH, MONGO_DB_STATS_TYPE);// for MongoDb stats
			createAndReadJSONFileForDBInfo(MYSQL_JSON_FILE_PATH, MYSQL_STATS_TYPE);// for MySql Db stats
			createAndReadJSONFileForDBInfo(COMMON_JSON_FILE_PATH, COMMON_STATS_TYPE);// for common table stats
		} catch (Exception e) {
			Log.stackTraceLog(className, "initDBStats", "", "", "Exception", e);
		}
	}

	/**
	 * Builds the GraphNames of this test run through ReportData; init calls it only when no
	 * GraphNames was passed in.
	 */
	public GraphNames createGraphNamesObj() {
		ReportData report = new ReportData(testRunNum);
		return report.createGraphNamesObj();
	}

	/**
	 * Config values override the static ids, and the current values are the defaults. Example:
	 * with no config set, TIER_SYSTEMSTATS_GROUPID stays 10108 and TIER_CPUPCT_GRAPHID stays 18. A
	 * non-numeric value throws before either field is written, so both keep their old values.
	 */
	private void initSystemStatusGraphInfo() {
		try {
			String groupId = Config.getIntValue("netstorm.execution.kpiSysStatusGroupID", TIER_SYSTEMSTATS_GROUPID + "");
			String graphId = Config.getIntValue("netstorm.execution.kpiSysStatusGraphID", TIER_CPUPCT_GRAPHID + "");
			int sysstatGrpId = Integer.parseInt(groupId);
			int sysstatGrpIdGrphId = Integer.parseInt(graphId);
			this.TIER_SYSTEMSTATS_GROUPID = sysstatGrpId;
			this.TIER_CPUPCT_GRAPHID = sysstatGrpIdGrphId;
			if (ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "initSystemStatusGraphInfo", "", "", "TIER_SYSTEMSTATS_GROUPID = " + this.TIER_SYSTEMSTATS_GROUPID + ", TIER_CPUPCT_GRAPHID = " + this.TIER_CPUPCT_GRAPHID);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "initSystemStatusGraphInfo", "", "", "Exception", e);
		}
	}

	/**
	 * Same override pattern for the extended access-log group id; a non-numeric config value
	 * leaves the old id in place.
	 */
	private void initAccessLogStateExtended() {
		try {
			String accesslogStateExtendedGroupID = Config.getIntValue("netstorm.execution.kpiAccessLogStateExtendedGroupID", ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID + "");
			this.ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID = Integer.parseInt(accesslogStateExtendedGroupID);
			if (ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "initSystemStatusGraphInfo", "", "", "ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID = " + this.ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "initSystemStatusGraphInfo", "", "", "Exception", e);
		}
	}

	/**
	 * Stores each existing group's vector names once; groups that are missing or return no names
	 * are skipped.
	 */
	private void initGroupSortedVecotrs(GraphNames graphNames) {
		try {
			int[] grpIdArr = new int[] { ND_BACKEND_CALL_GROUP_ID, TIER_PVS_RES_COUNT_GROUPID, BUSINESS_TRANS_GROUPID, TIER_ENDICA_GROUPID };
			groupSortedVectorsMap = new HashMap<Integer, ArrayList<String>>();
			for (int i = 0; i < grpIdArr.length; i++) {
				if (!graphNames.isGroupIdExist(grpIdArr[i]))
					continue;
				if (!graphNames.isGroupIdExist(grpIdArr[i]))
					continue;
				String[] arrIndeces = graphNames.getNameOfGroupIndicesByGroupId(grpIdArr[i]);
				if (arrIndeces == null) {
					Log.errorLog(className, "initSystemStatusGraphInfo", "", "", "arrIndeces was null for groupId = " + grpIdArr[i]);
					continue;
				}

				if (!groupSortedVectorsMap.containsKey(grpIdArr[i])) {
					ArrayList<String> sortedVectorList = new ArrayList(Arrays.asList(arrIndeces));// add sorted vector names in a arraylist
					groupSortedVectorsMap.put(grpIdArr[i], sortedVectorList);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "initGroupSortedVecotrs", "", "", "Exception", e);
		}
	}

	/**
	 * Groups business transaction vectors by tier after sorting them with the BT comparator.
	 * Levels are read as 0 tier, 1 server, 2 instance. Vectors whose last level contains
	 * AllTransactions are skipped. Level 1 "Overall" puts the vector in the tier list; anything
	 * else goes under its instance and under server then instance. Example: "T1>S1>I1>Login" is
	 * added to instanceVectorList["I1"] and serverInstanceList["S1"]["I1"]. A vector with fewer
	 * than three levels throws, which is caught and ends the loop.
	 */
	private void initBusinessTransactionMap(GraphNames graphNames) {
		try {

			if (businessTransactionMap == null)
				businessTransactionMap = new HashMap<String, BusinessTransactionEntity>();
			if (!graphNames.isGroupIdExist(BUSINESS_TRANS_GROUPID))
				return;
			String[] arrIndeces = graphNames.getNameOfGroupIndicesByGroupId(BUSINESS_TRANS_GROUPID);
			Arrays.sort(arrIndeces, ExtendedTierInfoUtils.getOrderByBTComparator());
			String hierarchicalString = graphNames.getHirarchicalComponentByGroupId(BUSINESS_TRANS_GROUPID);
			if (hierarchicalString == null)
				return;
			int instanceIndex = 1;
			for (int i = 0; i < arrIndeces.length; i++) {
				String[] vecArray = arrIndeces[i].split(VECTOR_SEPERATOR);
				if (vecArray[vecArray.length - 1].contains("AllTransactions"))
					continue;
				boolean isTierOverallFlag = false;
				if (vecArray[1].equals("Overall"))
					isTierOverallFlag = true;
				String tierName = vecArray[0];
				String instance = vecArray[2];
				String server = vecArray[1];
				if (!businessTransactionMap.containsKey(tierName)) {
					BusinessTransactionEntity businessTransactionEntityObj = new BusinessTransactionEntity();
					businessTransactionEntityObj.setTierName(tierName);
					if (isTierOverallFlag)
						businessTransactionEntityObj.getTierVectorList().add(arrIndeces[i]);
					else {
						ArrayList<String> instanceList = new ArrayList<String>();
						instanceList.add(arrIndeces[i]);
						businessTransactionEntityObj.getInstanceVectorList().put(instance, instanceList);

						HashMap<String, ArrayList<String>> serverMap = new HashMap<String, ArrayList<String>>();
						ArrayList<String> serverList = new ArrayList<String>();
						serverList.add(arrIndeces[i]);
						serverMap.put(instance, serverList);
						businessTransactionEntityObj.getServerInstanceList().put(server, serverMap);
					}
					businessTransactionMap.put(tierName, businessTransactionEntityObj);
				} else {
					BusinessTransactionEntity businessTransactionEntityObj = businessTransactionMap.get(tierName);
					if (isTierOverallFlag) {
						businessTransactionEntityObj.getTierVectorList().add(arrIndeces[i]);
					} else {
						if (!businessTransactionEntityObj.getInstanceVectorList().containsKey(instance)) {
							// new instance name
							ArrayList<String> vectorNameList = new ArrayList<String>();
							vectorNameList.add(arrIndeces[i]);
							businessTransactionEntityObj.getInstanceVectorList().put(instance, vectorNameList);
						} else {
							ArrayList<String> vectorNameList = businessTransactionEntityObj.getInstanceVectorList().get(instance);
							vectorNameList.add(arrIndeces[i]);
						}
						// server list for each server
						if (!businessTransactionEntityObj.getServerInstanceList().containsKey(server)) {
							// new instance name for server
							HashMap<String, ArrayList<String>> serverInstanceMap = new HashMap<String, ArrayList<String>>();
							ArrayList<String> serverInstnaceVector = new ArrayList<String>();
							serverInstnaceVector.add(arrIndeces[i]);
							serverInstanceMap.put(instance, serverInstnaceVector);
							businessTransactionEntityObj.getServerInstanceList().put(server, serverInstanceMap);
						} else {
							HashMap<String, ArrayList<String>> serverInstanceMap = businessTransactionEntityObj.getServerInstanceList().get(server);
							if (!serverInstanceMap.containsKey(instance)) {
								// new instance name
								ArrayList<String> vectorNameList = new ArrayList<String>();
								vectorNameList.add(arrIndeces[i]);
								serverInstanceMap.put(instance, vectorNameList);
							} else {
								ArrayList<String> vectorNameList = serverInstanceMap.get(instance);
								vectorNameList.add(arrIndeces[i]);
							}
						}

					}
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "initBusinessTransactionMap", "", "", "Exception", e);
		}
	}

	/**
	 * Each processor run is limited to the given group ids, and its result is copied into a new
	 * HashMap. The CPU link at the end needs both the backend-call and the system-stats maps.
	 */
	private void initEntityInfo() {
		try {
			ExtendedTierInfoEntityProcessor processorObj = new ExtendedTierInfoEntityProcessor(this, graphNames, new int[] { BUSINESS_TRANS_GROUPID }, new int[] { BUSINESS_TRANS_GROUPID });
			btTierInfoMap = new HashMap<EntityDataKey, ExtendedTierInfoEntity>(processorObj.getTierInfoEntityMap());
			processorObj = new ExtendedTierInfoEntityProcessor(this, graphNames, new int[] { ND_BACKEND_CALL_GROUP_ID }, new int[] { ND_BACKEND_CALL_GROUP_ID });
			ndeTierInfoMap = new HashMap<EntityDataKey, ExtendedTierInfoEntity>(processorObj.getTierInfoEntityMap());
			processorObj = new ExtendedTierInfoEntityProcessor(this, graphNames, new int[] { TIER_SYSTEMSTATS_GROUPID, TIER_WIN_SYSTEMSTATS_GROUPID }, new int[] { TIER_SYSTEMSTATS_GROUPID, TIER_WIN_SYSTEMSTATS_GROUPID });
			nonNdeTierInfoMap = new HashMap<EntityDataKey, ExtendedTierInfoEntity>(processorObj.getTierInfoEntityMap());
			setCPUVectorNameInNDETierInfoMap();
		} catch (Exception e) {
			Log.stackTraceLog(className, "initEntityInfo", "", "", "Exception", e);
		}
	}

	/**
	 * Reads the SCS favorite line by line: "#" lines and empty lines are skipped, "End" stops
	 * reading, and "Break" closes the current list and starts a new one. Any other line keeps its
	 * last "|" field, split on "." into group, graph and vector. Example: "a|5.2.[T1>S1]" gives
	 * group 5, graph 2, vector "T1>S1". A list still open at End or at the end of the file is not
	 * stored.
	 */
	public void initOrderRevDTOList() {
		if (ModuleDebugLevel.KPILogs > 0)
			Log.debugLogAlways(className, "initOrderRevDTOList", "", "", "scsKpiFav = " + scsKpiFav);

		ArrayList<GraphUniqueKeyDTO> graphsList = new ArrayList<GraphUniqueKeyDTO>();// graph list
		try {
			File file = new File(scsKpiFav);
			if (!file.exists()) {
				Log.errorLog(className, "initOrderRevDTOList", "", "", "SCS_kpi_data.fav file does not exists" + scsKpiFav);
				return;
			}
			String line = null;
			String[] vectTokens;// split by |
			String vectName;// last token
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			while ((line = br.readLine()) != null) {
				if (line.startsWith("#") || line.equals("/n")||line.length()==0)
					continue;
				if (line.startsWith("End"))
					break;
				if (line.startsWith("Break")) {
					orderRevnueDTOList.add(graphsList);// add arraylist into orderrevenueList
					graphsList = new ArrayList<GraphUniqueKeyDTO>();// start a new list
					continue;
				}
				vectTokens = line.split("\\|");
				vectName = vectTokens[vectTokens.length - 1];
				String[] finalTokens = vectName.split("\\.");
				vectName = "";
				// A third field without "[" leaves the vector name empty.
				if (finalTokens[2].contains("[")) {// get vector name
					vectName = finalTokens[2].replace("[", "");
					vectName = vectName.replace("]", "");
				}
				GraphUniqueKeyDTO gukDTO = new GraphUniqueKeyDTO(Integer.parseInt(finalTokens[0]), Integer.parseInt(finalTokens[1]), vectName, null);
				graphsList.add(gukDTO);
			}
			}
			if (ModuleDebugLevel.KPILogs > 2)
				Log.debugLogAlways(className, "initOrderRevDTOList", "", "", "Find graphsList = " + orderRevnueDTOList + ", from file = " + file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: sysStatusTierMap keys {A, B} and extendedTierMap keys {B, C} give [A]. If either
	 * map is null the exception is caught and the list stays as it was.
	 */
	private void initNONNDETiersList() {
		try {
			nonNDETiersList.addAll(sysStatusTierMap.keySet());
			nonNDETiersList.removeAll(extendedTierMap.keySet());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Union of both tier maps' keys; the HashSet drops duplicates and any order. Returns null when
	 * either map is null.
	 */
	public ArrayList<String> getAllTiersList() {
		try {
			HashSet<String> allTierList = new HashSet<String>();
			allTierList.addAll(sysStatusTierMap.keySet());
			allTierList.addAll(extendedTierMap.keySet());
			return new ArrayList<String>(allTierList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * For each backend-call entity that also has a system-stats entity under the same key, each
	 * system-stats child level is taken as a server name, cut at its first ">". The NDE child
	 * keyed (server, "Server") is found, and the CPU key of each of its children is renamed to
	 * "<entity level>><server>". Example: entity level T1 and server H1 give "T1>H1". Any
	 * exception is swallowed.
	 */
	private void setCPUVectorNameInNDETierInfoMap() {
		try {
			if (ndeTierInfoMap == null)
				return;

			for (EntityDataKey nDEntityDataKey : ndeTierInfoMap.keySet()) {
				if (nDEntityDataKey == null)
					continue;
				ExtendedTierInfoEntity nDEntityObj = ndeTierInfoMap.get(nDEntityDataKey);
				if (nDEntityObj == null)
					continue;

				ExtendedTierInfoEntity nonNDentiryObj = nonNdeTierInfoMap.get(nDEntityDataKey);
				if (nonNDentiryObj == null || nonNDentiryObj.getTopologyEntityMap().size() == 0)
					continue;
				LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> nDEntityObjtopology = null;
				for (EntityDataKey nonNdeEntityDataKey : nonNDentiryObj.getTopologyEntityMap().keySet()) {
					String server = nonNdeEntityDataKey.getEntityLevel();
					EntityDataKey ndeInstanceKey = null;
					if (server.contains(">"))
						ndeInstanceKey = new EntityDataKey(server.split(">")[0].trim(), "Server");
					else
						ndeInstanceKey = new EntityDataKey(server, "Server");

					if (ModuleDebugLevel.KPILogs > 1)
						Log.debugLogAlways(className, "findTiers", "", "", "Server = " + server + ", ndeInstanceKey = " + ndeInstanceKey);

					if (!nDEntityObj.getTopologyEntityMap().containsKey(ndeInstanceKey))
						continue;
					nDEntityObjtopology = nDEntityObj.getTopologyEntityMap().get(ndeInstanceKey).getTopologyEntityMap();

					if (nDEntityObjtopology == null || nDEntityObjtopology.size() == 0)
						continue;

					for (EntityDataKey key : nDEntityObjtopology.keySet()) {
						if (!nDEntityObjtopology.containsKey(key))
							continue;
						ExtendedTierInfoEntity entity = nDEntityObjtopology.get(key);
						GraphUniqueKeyDTO dto = entity.getCpuDTO();
						if (dto == null)
							continue;
						dto.setVectorName(graphNames, nDEntityDataKey.getEntityLevel() + ">" + server);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Find tiers based on group id.
	 * @param groupId
	 *            : on the basis of which tier to find.
	 * @param graphNameObj
	 *            : all graph names
	 * @param dataTypes
	 *            : key indeces from for array for derived name, derived no
	 * @return HashMap<String, ExtendedOneToOneTierInfo>: Tiers and their derived graph no and derived name
	 */
	private HashMap<String, ExtendedOneToOneTierInfo> findTiers(GraphNames graphNameObj, int[] groupId, int[][] graphIdArr, int[] derivedTypeArr, String[] derivedNameArr, String[][] derivedStrToAddInFormula,
			int indexForProperties, boolean isNewFormulaExceptSec, int... dataTypes) {
		// Both maps are created even when graphNameObj is null and the method returns at once.
		if (extendedTierMap == null)
			extendedTierMap = new LinkedHashMap<String, ExtendedOneToOneTierInfo>();
		if (sysStatusTierMap == null)
			sysStatusTierMap = new LinkedHashMap<String, ExtendedOneToOneTierInfo>();

		try {
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "findTiers", "", "", "Method called groupId = " + groupId + ", graphNameObj = " + graphNameObj);
			if (graphNameObj == null)
				return null;

			// graphIdArr, and derivedStrToAddInFormula when it is not null, must hold one row per
			// entry of groupId, since row j is used for group j.
			for (int j = 0; j < groupId.length; j++) {
				if (!graphNameObj.isGroupIdExist(groupId[j])) {
					Log.errorLog(className, "findTiers", "", "", "groupId = " + groupId[j] + ", does not exists.");
					continue;
				}
				if (!graphNameObj.isGroupTypeVector((groupId[j])) || !graphNameObj.isGroupIdExist((groupId[j])))
					continue;

				// The container group is matched by a name variation. A tier key A_B_C matches a
				// vector whose level 0 is X_Y_Z when A_C equals X_Z and levels 2 and 3 both start
				// with B. Example: key app_east_1 matches app_west_1>..>east-node>east-pod. This
				// branch only adds to existing tiers. Keys with fewer than three underscore parts
				// are skipped. Level-0 names need three underscore parts and vectors need four
				// levels; otherwise the index error is caught and the search ends.
				if (groupId[j] == TIER_CONTAINER_GROUPID) {
					for (String key : extendedTierMap.keySet()) {
						String tierName = key.trim();
						if (tierName.equals("Overall"))
							continue;
						String[] arr1 = tierName.split("_");
						if (arr1.length < 3)
							continue;
						String tierNameVariation = arr1[0] + "_" + arr1[2];
						String clusterName = arr1[1];

						String[] arrIndeces = graphNameObj.getNameOfGroupIndicesByGroupId(TIER_CONTAINER_GROUPID);
						for (int i = 0; i < arrIndeces.length; i++) {
							String[] vectorNameArr = arrIndeces[i].split(VECTOR_SEPERATOR);
							String tierName1 = vectorNameArr[0].trim();
							if (tierName1.equals("Overall"))
								continue;

							boolean includeCPUDerived = enableDerivedGraphs == 0 ? false : true;
							String[] arr2 = tierName1.split("_");
							tierName1 = arr2[0] + "_" + arr2[2];
							String hostName = vectorNameArr[2];
							if (tierNameVariation.equals(tierName1) && hostName.startsWith(clusterName) && vectorNameArr[3].startsWith(clusterName)) {
								extendedTierMap.get(key).addVectorInGraphDTOList(arrIndeces[i], groupId[j], graphIdArr[j], derivedTypeArr, derivedNameArr,
										includeCPUDerived, derivedStrToAddInFormula == null ? null : derivedStrToAddInFormula[j], graphNameObj, dataTypes);
							}
						}
					}
				} else {
					String[] arrIndeces = graphNameObj.getNameOfGroupIndicesByGroupId(groupId[j]);
					if (arrIndeces == null || arrIndeces.length == 0)
						continue;

					for (int i = 0; i < arrIndeces.length; i++) {
						String vectorName = arrIndeces[i];
						String[] arr = vectorName.split(VECTOR_SEPERATOR);
						String tierName = arr[0].trim();
						if (tierName.equals("Overall"))
							continue;

						// skip the Windows CPU_Total vector
						if (groupId[j] == TIER_WIN_SYSTEMSTATS_GROUPID && arr[arr.length - 1].equals("CPU_Total"))
							continue;
						// Derived flags follow enableDerivedGraphs, so 0 turns every derived graph
						// added here into a plain one.
						boolean isNewFormula = enableDerivedGraphs == 0 ? false : true;
						if (!extendedTierMap.containsKey(tierName)) {
							// New tiers are created only when isNewFormulaExceptSec is true; a new
							// tier then also gets its business transaction overall graphs.
							// Otherwise a vector of an unknown tier is dropped.
							if (isNewFormulaExceptSec) {
								ExtendedOneToOneTierInfo extendedOneToOneTierInfo = null;
								extendedOneToOneTierInfo = new ExtendedOneToOneTierInfo();
								extendedOneToOneTierInfo.addVectorInGraphDTOList(arrIndeces[i], groupId[j], graphIdArr[j], derivedTypeArr, derivedNameArr, isNewFormula,
										derivedStrToAddInFormula == null ? null : derivedStrToAddInFormula[j], graphNameObj, dataTypes);
								String btHier = graphNameObj.getHirarchicalComponentByGroupId(BUSINESS_TRANS_GROUPID);
								if (btHier != null) {
									String btOverallName = getBTOverallVectorName(arr, btHier.split(VECTOR_SEPERATOR), graphNameObj);
									extendedOneToOneTierInfo.initBTGraphs(btOverallName, graphNameObj);
								}
								extendedTierMap.put(tierName, extendedOneToOneTierInfo);
							}
						} else {
							extendedTierMap.get(tierName).addVectorInGraphDTOList(arrIndeces[i], groupId[j], graphIdArr[j], derivedTypeArr, derivedNameArr, isNewFormula,
									derivedStrToAddInFormula == null ? null : derivedStrToAddInFormula[j], graphNameObj, dataTypes);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the shared field itself, which init ignores.
		return extendedTierMap;
	}

	/**
	 * For each business transaction tier, adds the access-log vectors whose level 0 is that tier
	 * and that have at least four levels, taking those whose level 3 is "overall" in any case. One
	 * special-cased tier name takes its level-3 "kiosk" vector instead. Vectors are added with the
	 * derived flag always true. A tier is stored even when nothing matched, but when the
	 * access-log group has no vectors the loop continues before storing, so no new entry is made.
	 */
	private void findTierUsingAccessLog(GraphNames graphNameObj, int[] groupIdArr, int[] derivedTypeArr, String[] derivedNameArr, String[] derivedStrToAddInFormula, int... dataTypes) {
		try {
			if (ModuleDebugLevel.KPILogs > 1)
				Log.debugLog(className, "findTierUsingAccessLog", "", "", "Method called");

			if (extendedTierMap == null) {
				extendedTierMap = new LinkedHashMap<String, ExtendedOneToOneTierInfo>();
			}
			for (String tierName : businessTransactionMap.keySet()) {
				ExtendedOneToOneTierInfo extendedOneToOneTierInfoObj = extendedTierMap.get(tierName);
				if (extendedOneToOneTierInfoObj == null)
					extendedOneToOneTierInfoObj = new ExtendedOneToOneTierInfo();
				String[] arrIndeces = graphNameObj.getNameOfGroupIndicesByGroupId(ACCESSLOG_STATS_GROUP_ID);
				if (arrIndeces == null || arrIndeces.length == 0)
					continue;

				for (int i = 0; i < arrIndeces.length; i++) {
					String[] arr = arrIndeces[i].split(VECTOR_SEPERATOR);
					if (!arr[0].equals(tierName))
						continue;
					if (arr.length <=3)
						continue;
					if(!arr[0].equals("ATG-OPEN-API-KIOSK") && arr[3].equalsIgnoreCase("overall") || 
							arr[0].equals("ATG-OPEN-API-KIOSK") && arr[3].equalsIgnoreCase("kiosk"))// Cheking if it is overall
						extendedOneToOneTierInfoObj.addVectorInGraphDTOList(arrIndeces[i], ACCESSLOG_STATS_GROUP_ID, groupIdArr, derivedTypeArr, derivedNameArr, true,
								derivedStrToAddInFormula == null ? null : derivedStrToAddInFormula, graphNameObj, dataTypes);
				}
				extendedTierMap.put(tierName, extendedOneToOneTierInfoObj);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "findTierUsingAccessLog", "", "", "Exception", e);
		}
	}

	/**
	 * For each business transaction tier, builds that tier's overall vector name from the group
	 * hierarchy and adds the requested graphs of it. If the group has no hierarchy string the
	 * split throws, which is caught and ends the loop for every remaining tier.
	 */
	private void findTierUsingBT(GraphNames graphNameObj, int[] groupIdArr, int[] derivedTypeArr, String[] derivedNameArr, int... dataTypes) {
		try {
			if (extendedTierMap == null) {
				extendedTierMap = new LinkedHashMap<String, ExtendedOneToOneTierInfo>();
			}

			for (String tierName : businessTransactionMap.keySet()) {
				ExtendedOneToOneTierInfo extendedOneToOneTierInfoObj = extendedTierMap.get(tierName);
				if (extendedOneToOneTierInfoObj == null)
					extendedOneToOneTierInfoObj = new ExtendedOneToOneTierInfo();
				String btHier = graphNameObj.getHirarchicalComponentByGroupId(BUSINESS_TRANS_GROUPID);
				String[] arr = btHier.split(VECTOR_SEPERATOR);
				// Level 0 of the hierarchy is replaced with the tier, so the array already serves
				// as both arguments of getBTOverallVectorName.
				arr[0] = tierName;
				String btOverallName = getBTOverallVectorName(arr, arr, graphNameObj);

				extendedOneToOneTierInfoObj.addVectorInGraphDTOList(btOverallName, BUSINESS_TRANS_GROUPID, groupIdArr, derivedTypeArr, derivedNameArr, false, null, graphNameObj, dataTypes);
				// count the instance-level AllTransactions vectors of the tier
				if (contains(groupIdArr, BUSINESS_PVS_GRAPHID)) {
					// A vector such as "T1>S1>I1>AllTransactions" fits this pattern, while
					// "T1>Overall>Overall>AllTransactions" does not, because the lookahead rejects
					// Overall right after the tier. The count of matches is stored on the tier.
					String derivedRegEx = tierName + VECTOR_SEPERATOR + "(?!Overall" + VECTOR_SEPERATOR + ").*" + VECTOR_SEPERATOR + "(?!Overall" + VECTOR_SEPERATOR + ").*" + VECTOR_SEPERATOR + "AllTransactions";
					ArrayList<GraphUniqueKeyDTO> arrGraphUniqueKeyDto = ExtendedKPIUtils.getMatchingGraphs(graphNames, BUSINESS_TRANS_GROUPID, BUSINESS_PVS_GRAPHID, derivedRegEx);
					System.out.println("arrGraphUniqueKeyDto size = " + arrGraphUniqueKeyDto.size() + " , tierName = " + tierName);
					extendedOneToOneTierInfoObj.setDerivedVecGraphLen(arrGraphUniqueKeyDto.size());
				}
				extendedTierMap.put(tierName, extendedOneToOneTierInfoObj);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when any element equals key; an empty array gives false.
	 */
	public static boolean contains(final int[] arr, final int key) {
		return Arrays.stream(arr).anyMatch(i -> i == key);
	}

	/**
	 * creating bt graph for scan and orders, that contains addItemForSales = scan & finalizeOrder = orders 
	 *
	 */
	private void findTierUsingBTForGraph(GraphNames graphNameObj, int[] groupIdArr, int[] derivedTypeArr, String[] derivedNameArr, String[] vectSuffixes, int... dataTypes) {
		// Each vector suffix pairs by index with a derived name and a slot, so vectSuffixes,
		// derivedNameArr and dataTypes must have the same length.
		try {
			// The full graph-id and derived-type arrays go with every suffix, but each call gets a
			// one-element name array and one slot. Example: suffix finalizeOrder with a four-level
			// hierarchy reads "T1>Overall>Overall>finalizeOrder" into slot 12 as "orders".
			if (extendedTierMap == null)
				extendedTierMap = new LinkedHashMap<String, ExtendedOneToOneTierInfo>();

			for (String tierName : businessTransactionMap.keySet()) {
				ExtendedOneToOneTierInfo extendedOneToOneTierInfoObj = extendedTierMap.get(tierName);
				if (extendedOneToOneTierInfoObj == null) {
					extendedOneToOneTierInfoObj = new ExtendedOneToOneTierInfo();
				}
				String btHier = graphNameObj.getHirarchicalComponentByGroupId(BUSINESS_TRANS_GROUPID);
				String[] arr = btHier.split(VECTOR_SEPERATOR);
				arr[0] = tierName;
				for(int i = 0; i < vectSuffixes.length; i++) {
					String[] derivedNameArrLocal = new String[1];
					derivedNameArrLocal[0] = derivedNameArr[i];
					String btOverallName = getBTVectorName(arr, arr, graphNameObj, vectSuffixes[i]);
					extendedOneToOneTierInfoObj.addVectorInGraphDTOList(btOverallName, BUSINESS_TRANS_GROUPID, groupIdArr, derivedTypeArr, derivedNameArrLocal, false, null, graphNameObj, new int[] { dataTypes[i] });
				}
				extendedTierMap.put(tierName, extendedOneToOneTierInfoObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Exclusively for Instance ID, to display Instance ID Config Value on the basis of Instance Count
	private void findTierUsingBTForInstance(GraphNames graphNameObj, int[] groupIdArr, int[] derivedTypeArr, String[] derivedNameArr, String[] derivedStrToAddInFormula, int... dataTypes) {
		// For each business transaction tier, adds every vector of that tier with more than three
		// levels that ends in AllTransactions and whose level 1 is not "overall" in any case,
		// always as a derived graph. Example: "T1>S1>I1>AllTransactions" is added and
		// "T1>Overall>Overall>AllTransactions" is not.
		try {
			if (ModuleDebugLevel.KPILogs > 1)
				Log.debugLog(className, "findTierUsingBTForInstance", "", "", "Method called");

			if (extendedTierMap == null) {
				extendedTierMap = new LinkedHashMap<String, ExtendedOneToOneTierInfo>();
			}
			for (String tierName : businessTransactionMap.keySet()) {
				ExtendedOneToOneTierInfo extendedOneToOneTierInfoObj = extendedTierMap.get(tierName);
				if (extendedOneToOneTierInfoObj == null)
					extendedOneToOneTierInfoObj = new ExtendedOneToOneTierInfo();
				String[] arrIndeces = graphNameObj.getNameOfGroupIndicesByGroupId(BUSINESS_TRANS_GROUPID);
				if (arrIndeces == null || arrIndeces.length == 0)
					continue;

				for (int i = 0; i < arrIndeces.length; i++) {
					String[] arr = arrIndeces[i].split(VECTOR_SEPERATOR);
					if (!arr[0].equals(tierName))
						continue;
					if (arr.length <= 3)
						continue;
					if (arr[arr.length - 1].equals("AllTransactions")) {
						if (!arr[1].equalsIgnoreCase("overall"))// Cheking if it is overall
							extendedOneToOneTierInfoObj.addVectorInGraphDTOList(arrIndeces[i], BUSINESS_TRANS_GROUPID, groupIdArr, derivedTypeArr, derivedNameArr, true, derivedStrToAddInFormula, graphNameObj,
									dataTypes);
					}
				}
				extendedTierMap.put(tierName, extendedOneToOneTierInfoObj);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "findTierUsingBTForInstance", "", "", "Exception", e);
		}
	}

	/**
	 * Builds "<tier>>Overall>...>Overall" with one Overall for each hierarchy level after the
	 * first. If that name has no index for the Normal graph, the last Overall is swapped for
	 * AllTransactions. Example: a four-level hierarchy and tier T1 give
	 * "T1>Overall>Overall>Overall" or, when that is absent, "T1>Overall>Overall>AllTransactions".
	 * On an exception the partly built name is returned.
	 */
	private String getBTOverallVectorName(String[] vectNameParts, String[] hierarchyArr, GraphNames graphNameObj) {
		String btOverallName = "";
		try {
			btOverallName = vectNameParts[0] + ">";
			for (int i = 1; i < hierarchyArr.length; i++) {
				if (i < hierarchyArr.length - 1)
					btOverallName += "Overall>";
				else
					btOverallName += "Overall";
			}
			// checking if vector name is present in graph names or not and if not send AllTransactions vector

			int vectorIndex = graphNameObj.getGraphDataIdxByGrpIdGraphIdVecName(BUSINESS_TRANS_GROUPID, BUSINESS_NORMAL_GRAPHID, btOverallName);
			if (vectorIndex == -1) {
				btOverallName = btOverallName.substring(0, btOverallName.lastIndexOf('>'));// REMOVE LAST OVERALL FOR AllTransactions
				btOverallName += ">" + "AllTransactions";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return btOverallName;
	}

	/*
	 * create a bt name that contains last token as "aggName"
	 */
	private String getBTVectorName(String[] vectNameParts, String[] hierarchyArr, GraphNames graphNameObj, String aggName) {
		// Same shape as the overall name, but the last level is aggName and no existence check is
		// made. A one-level hierarchy yields just "<tier>>".
		String btVectorName = "";
		try {
			btVectorName = vectNameParts[0] + ">";
			for (int i = 1; i < hierarchyArr.length; i++) {
				if (i < hierarchyArr.length - 1)
					btVectorName += "Overall>";
				else
					btVectorName += aggName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return btVectorName;
	}

	/**
	 * True when every element from startIndex up to the second-to-last equals matchStr and the
	 * last element is matchStr or AllTransactions; a startIndex past the end gives true. Example:
	 * ["T","Overall","Overall","AllTransactions"] with "Overall" from 1 gives true.
	 */
	private boolean isArrayHasSameData(String[] arr, String matchStr, int startIndex) {
		try {
			for (int i = startIndex; i < arr.length; i++) {
				if (i == arr.length - 1) {
					return arr[arr.length - 1].equals("AllTransactions") || arr[i].equals(matchStr);
				} else if (!arr[i].equals(matchStr))
					return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Fills sysStatusTierMap from a fixed list of stats groups, each with its own vector filter,
	 * graphs, derived types and slots. Some groups skip tiers already in extendedTierMap, and
	 * others are added for every tier.
	 */
	private void createNONNDETierInfoMap() {
		if (sysStatusTierMap == null)
			sysStatusTierMap = new LinkedHashMap<String, ExtendedOneToOneTierInfo>();
		try {
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "createNONNDETierInfoMap", "", "", "Method called");
			if (graphNames == null)
				return;
			GraphNames graphNameObj = graphNames;

			int[] groupIdArr = new int[] { TIER_OFFERGRID_GROUPID_PVS, TIER_OFFERGRID_GROUPID_RESPONSE, ACCESSLOG_STATS_GROUP_ID, ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID, TIER_CONTAINER_GROUPID,
					TIER_SYSTEMSTATS_GROUPID, TIER_WIN_SYSTEMSTATS_GROUPID, TIER_ENDICA_GROUPID, TIER_ATG_DB_GROUPID, TIER_ATG_DB_ACTIVITY_GROUPID, TIER_TYPEAHEAD_GROUPID };

			// FOR ALL TYPE GRAPH LIKE /sec,count and response time
			int[] rps_PVS_AccessLogStats = new int[] { ACCESSLOG_PVS_GRAPH_ID, ACCESSLOG_RES_GRAPH_ID };
			// Graph-id arrays pair by index with the derived-type and derived-name arrays below,
			// and each call's trailing ints are the slots they fill.
			int[] rps_PVS_AccessLogStats2 = new int[] { ACCESSLOG_PVS_GRAPH_ID };
			int[] rps_PVS_sysStat = new int[] { TIER_CPUPCT_GRAPHID, TIER_CPUPCT_GRAPHID };
			int[] rps_PVS_sysStatWin = new int[] { TIER_WIN_CPUPCT_GRAPHID, TIER_WIN_CPUPCT_GRAPHID };
			int[] rps_PVS_CONT = new int[] { TIER_CONTAINER_CPUPCT_GRAPHID, TIER_CONTAINER_CPUPCT_GRAPHID };
			int[] rps_PVS_AccessLogStatsV5 = new int[] { ACCESSLOG_STATS_EXTENDED_V5_PVS_GRAPH_ID, ACCESSLOG_STATS_EXTENDED_V5_RES_GRAPH_ID };
			int[] rps_PVS_Endica = new int[] { TIER_ENDICA_PVS_GRAPHID, TIER_ENDICA_RES_GRAPHID };
			int[] rps_PVS_atgDB = new int[] { TIER_ATG_DB_RES_GRAPHID };
			int[] rps_PVS_atgDBActivity = new int[] { TIER_ATG_DB_ACTIVITY_PVS_GRAPHID };
			int[] rps_PVS_atgDBActivity_Instance = new int[] { TIER_ATG_DB_ACTIVITY_PVS_GRAPHID };
			int[] rps_PVS_typeAhead = new int[] { TIER_TYPEAHEAD_PVS_GRAPHID, TIER_TYPEAHEAD_RES_GRAPHID };
			int[] rps_PVS_offerGrid = new int[] { TIER_OFFERGIRD_PVS_GRAPHID };

			String[] rpsPVS_derivedNameArr = new String[] { "PVS" };
			String[] rpsPVS_derivedNameArr_Instance = new String[] { "PVS_Instance" };
			int[] rpsPVS_sum_derivedTypeArr = new int[] { DERIVED_SUM_TYPE };
			int[] rpsPVS_avg_derivedTypeArr = new int[] { DERIVED_AVG_TYPE };

			// for offer grid response
			int[] res_offerGrid = new int[] { TIER_OFFERGIRD_PVS_GRAPHID };
			String[] res_derivedNameArr_offerGrid = { "RES" };
			int[] res_derivedTypeArr = new int[] { DERIVED_AVG_TYPE };

			// pvs and response
			int[] pvs_res_derivedTypeArr = new int[] { DERIVED_SUM_TYPE, DERIVED_AVG_TYPE };
			int[] pvs_res_derivedTypeArr_Instance = new int[] { DERIVED_AVG_TYPE };
			String[] pvs_res_deriveArr = new String[] { "PVS", "RES" };
			String[] pvs_res_derivedNameArr_Instance = new String[] { "PVS_Instance" };

			// for Endica
			int[] endica_boh = new int[] { DERIVED_NORMAL_TYPE, DERIVED_NORMAL_TYPE };
			String[] endica_derivedString = new String[] { "PVS", "RES" };
			// Endica PVS is divided by 60 and its RES gets "/n_*1000", both as normal-type derived
			// graphs.
			String[] endicaDerivedStrToAddInFormula = new String[] { "/60", "/n_*1000" };

			// for atgDB
			int[] atgDB_avg_derivedTypeArr = new int[] { DERIVED_AVG_TYPE };
			int[] atgDBActivityPVS_derivedTypeArr = new int[] { DERIVED_SUM_TYPE };
			int[] atgDBActivityRES_derivedTypeArr = new int[] { DERIVED_AVG_TYPE };
			String[] res_rpsPVS_derivedNameArr = { "RES" };
			String[] pvs_rpsPVS_derivedNameArr = { "PVS" };
			String[] pvs_rpsPVS_derivedNameArr_atgDB = { "PVS_Instance" };

			// for Typeahead
			int[] typeaheadNdeTypeArr = new int[] { DERIVED_NORMAL_TYPE, DERIVED_AVG_TYPE };
			String[] typeAheadDerivedNameArr = { "PVS", "RES" };
			String[] typeAheadDerivedStrToAddInFormula = new String[] { "/60", null };

			// system stat
			int[] derivedTypeArr = new int[] { DERIVED_AVG_TYPE, DERIVED_MAX_TYPE };
			// Here the max CPU is named CPU_MAX, while findTiers names both CPU graphs "CPU".
			String[] derivedName = new String[] { "CPU", "CPU_MAX" };

			// Slots used per group: 0 PVS, 1 RES, 2 and 9 CPU average and max, 10 PVS per
			// instance. Typeahead takes only vectors whose level 2 starts with "overall" in any
			// case, for tiers not in extendedTierMap, with PVS divided by 60 and RES averaged.
			for (int j = 0; j < groupIdArr.length; j++) {

				if (!graphNameObj.isGroupIdExist(groupIdArr[j])) {
					Log.errorLog(className, "createNONNDETierInfoMap", "", "", "groupId = " + groupIdArr[j] + ", does not exists.");
					continue;
				}
				if (!graphNameObj.isGroupTypeVector((groupIdArr[j])) || !graphNameObj.isGroupIdExist((groupIdArr[j])))
					continue;

				String[] arrIndeces = graphNameObj.getNameOfGroupIndicesByGroupId(groupIdArr[j]);
				if (arrIndeces == null || arrIndeces.length == 0)
					continue;

				for (int i = 0; i < arrIndeces.length; i++) {
					String vectorName = arrIndeces[i];
					String[] arr = vectorName.split(VECTOR_SEPERATOR);
					String tierName = arr[0];
					if (tierName.equals("Overall"))
						continue;

					// Access-log vectors count only when the access-log flag is set, the vector
					// has four or more levels with level 3 exactly "Overall", and the tier was not
					// already found from access-log data in init.
					if (isDataFromAccessLog && groupIdArr[j] == ACCESSLOG_STATS_GROUP_ID) {
						if (arr.length >= 4 && arr[3].equals("Overall") && !extendedTierMap.containsKey(tierName)) {
							addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_AccessLogStats, pvs_res_derivedTypeArr, pvs_res_deriveArr, 0, 1);
							addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_AccessLogStats2, pvs_res_derivedTypeArr_Instance, pvs_res_derivedNameArr_Instance, 10);
						}
					} else if (isDataFromAccessLog && groupIdArr[j] == ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID) {
						// Cluster-prefixed tiers take only vectors whose level 2 starts with
						// "ingress" and whose last level is overall in any case; other tiers take
						// any vector ending in overall. This group does not check extendedTierMap.
						if (arr[0].startsWith("Cluster_gke")) {
							if (arr[2].startsWith("ingress") && (arr[arr.length -1].equalsIgnoreCase("OverAll"))) {
								addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_AccessLogStatsV5, pvs_res_derivedTypeArr, pvs_res_deriveArr, 0, 1);
								addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_AccessLogStats2, pvs_res_derivedTypeArr_Instance, pvs_res_derivedNameArr_Instance, 10);
							}
						} else {
							if (arr[arr.length -1].equalsIgnoreCase("OverAll")) {
								addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_AccessLogStatsV5, pvs_res_derivedTypeArr, pvs_res_deriveArr, 0, 1);
								addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_AccessLogStats2, pvs_res_derivedTypeArr_Instance, pvs_res_derivedNameArr_Instance, 10);
							}
						}
					} else if (groupIdArr[j] == TIER_ENDICA_GROUPID) {// Pvs and Res
						// Endica vectors count when level 2 starts with "Overall" and the tier is
						// not in extendedTierMap.
						if (arr[2].startsWith("Overall") && !extendedTierMap.containsKey(tierName))
							addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_Endica, endica_boh, endica_derivedString, endicaDerivedStrToAddInFormula, 0, 1);
					} else if (groupIdArr[j] == TIER_OFFERGRID_GROUPID_PVS) {
						// Every offer-grid vector is added, with no check against extendedTierMap:
						// PVS summed into slot 0 and averaged into slot 10.
						addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_offerGrid, rpsPVS_sum_derivedTypeArr, rpsPVS_derivedNameArr, 0);
						addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_offerGrid, rpsPVS_avg_derivedTypeArr, rpsPVS_derivedNameArr_Instance, 10);
					} else if (groupIdArr[j] == TIER_OFFERGRID_GROUPID_RESPONSE) {
						addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], res_offerGrid, res_derivedTypeArr, res_derivedNameArr_offerGrid, 1);
					} else if (groupIdArr[j] == TIER_ATG_DB_GROUPID) {// ATG DB Instance
						// ATG DB response goes into slot 1, only for tiers not in extendedTierMap.
						if (!extendedTierMap.containsKey(tierName)) {
							addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_atgDB, atgDB_avg_derivedTypeArr, res_rpsPVS_derivedNameArr, 1);
						}
					} else if (groupIdArr[j] == TIER_ATG_DB_ACTIVITY_GROUPID) {// ATG DB Activity
						// ATG DB activity adds summed PVS to slot 0 and averaged PVS to slot 10,
						// only for tiers not in extendedTierMap.
						if (!extendedTierMap.containsKey(tierName)) {
							addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_atgDBActivity, atgDBActivityPVS_derivedTypeArr, pvs_rpsPVS_derivedNameArr, 0);// PVS
							addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_atgDBActivity_Instance, atgDBActivityRES_derivedTypeArr, pvs_rpsPVS_derivedNameArr_atgDB, 10);// PVS per instance
						}// end ATG
					} else if (groupIdArr[j] == TIER_TYPEAHEAD_GROUPID) {
						// Derived Type Normal PVS , Avg For RES
						if (arr[2].toLowerCase().startsWith("overall") && !extendedTierMap.containsKey(tierName))
							addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_typeAhead, typeaheadNdeTypeArr, typeAheadDerivedNameArr, typeAheadDerivedStrToAddInFormula, 0, 1);
					} else if (groupIdArr[j] == TIER_SYSTEMSTATS_GROUPID) {
						addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_sysStat, derivedTypeArr, derivedName, 2, 9);// CPU
					} else if (groupIdArr[j] == TIER_WIN_SYSTEMSTATS_GROUPID) {
						// Only vectors containing _Total are taken here, the reverse of findTiers,
						// which skips CPU_Total vectors of the same group.
						if (vectorName.indexOf("_Total") != -1) {
							addSysStatusMetricsInMap(tierName, arrIndeces[i], groupIdArr[j], rps_PVS_sysStatWin, derivedTypeArr, derivedName, 2, 9);// CPU
						}
					} else if (groupIdArr[j] == TIER_CONTAINER_GROUPID) {
						// Each listed name A_B_C matches a container vector whose level 0 X_Y_Z
						// has A_C equal to X_Z and whose levels 2 and 3 start with "ingress". The
						// CPU graphs are stored under the listed name, not under the vector's own
						// tier. Example: listed "P_Q_R" matches level 0 "P_S_R".
						String[] clsName = new String[] { "Cluster_gke_USC1", "Cluster_gke_USE1" };

						for (int cluster = 0; cluster < clsName.length; cluster++) {

							String[] arr1 = clsName[cluster].split("_");
							String tierName1 = arr1[0] + "_" + arr1[2];
							String clusterName1 = "ingress";
							String[] vectorNameArr = arrIndeces[i].split(VECTOR_SEPERATOR);
							String[] arr2 = vectorNameArr[0].trim().split("_");
							tierName = arr2[0] + "_" + arr2[2];

							if (tierName1.equals(tierName) && vectorNameArr[2].startsWith(clusterName1) && vectorNameArr[3].startsWith(clusterName1))
								addSysStatusMetricsInMap(clsName[cluster], arrIndeces[i], groupIdArr[j], rps_PVS_CONT, derivedTypeArr, derivedName, 2, 9);// Cluster
						}
					}
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "createNONNDETierInfoMap", "", "", "Exception = ", e);
		}
	}

	/**
	 * Same as the other overload, with no formula suffixes.
	 */
	private void addSysStatusMetricsInMap(String tierName, String vectorName, int groupId, int[] rpsPVSArr, int[] rpsPVSDerivedTypes, String[] rpsPVSDerivedNames, int... dataTypes) {
		addSysStatusMetricsInMap(tierName, vectorName, groupId, rpsPVSArr, rpsPVSDerivedTypes, rpsPVSDerivedNames, null, dataTypes);
	}

	/**
	 * Creates the tier's entry the first time it is seen and adds to it after that; the derived
	 * flag follows enableDerivedGraphs.
	 */
	private void addSysStatusMetricsInMap(String tierName, String vectorName, int groupId, int[] rpsPVSArr, int[] rpsPVSDerivedTypes, String[] rpsPVSDerivedNames, String[] divStrInFormula,
			int... dataTypes) {
		try {
			boolean includeDerived = enableDerivedGraphs == 0 ? false : true;
			if (!sysStatusTierMap.containsKey(tierName)) {
				ExtendedOneToOneTierInfo extendedOneToOneTierInfo = new ExtendedOneToOneTierInfo();
				extendedOneToOneTierInfo.addVectorInGraphDTOList(vectorName, groupId, rpsPVSArr, rpsPVSDerivedTypes, rpsPVSDerivedNames, includeDerived, divStrInFormula, graphNames, dataTypes);
				sysStatusTierMap.put(tierName, extendedOneToOneTierInfo);
			} else {
				ExtendedOneToOneTierInfo extendedOneToOneTierInfo = sysStatusTierMap.get(tierName);
				extendedOneToOneTierInfo.addVectorInGraphDTOList(vectorName, groupId, rpsPVSArr, rpsPVSDerivedTypes, rpsPVSDerivedNames, includeDerived, divStrInFormula, graphNames, dataTypes);
			}
		} catch (Exception e) {
			Log.stackTraceLog(vectorName, "addSysStatusMetricsInMap", "", "", "Exception = ", e);
		}
	}

	/**
	 * Adds each backend of an existing tier from vectors that pass filterBackendVectors, taking
	 * the last level as the backend name and skipping "Overall". Example: "T1>Overall>Overall>DB1"
	 * adds DB1's graphs under tier T1, creating its TierBackendInfo on first sight and adding to
	 * it after that.
	 */
	private HashMap<String, ExtendedOneToOneTierInfo> findBackends(GraphNames graphNameObj, int[] groupIdArr, boolean createTier, int... dataTypes) {
		if (extendedTierMap == null)
			extendedTierMap = new LinkedHashMap<String, ExtendedOneToOneTierInfo>();
		try {
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "findBackends", "", "", "Method called groupId = " + groupIdArr + ", graphNameObj = " + graphNameObj);
			if (graphNameObj == null)
				return null;

			for (int j = 0; j < groupIdArr.length; j++) {
				if (!graphNameObj.isGroupIdExist(groupIdArr[j])) {
					Log.errorLog(className, "findBackends", "", "", "groupId = " + groupIdArr[j] + ", does not exists.");
					continue;
				}
				if (!graphNameObj.isGroupTypeVector((groupIdArr[j])) || !graphNameObj.isGroupIdExist((groupIdArr[j])))
					continue;

				String[] arrIndeces = graphNameObj.getNameOfGroupIndicesByGroupId(groupIdArr[j]);
				String[] hierArr = null;
				if (graphNameObj.getHirarchicalComponentByGroupId(groupIdArr[j]) != null)
					hierArr = graphNameObj.getHirarchicalComponentByGroupId(groupIdArr[j]).split(VECTOR_SEPERATOR);
				if (arrIndeces == null || arrIndeces.length == 0)
					continue;

				for (int i = 0; i < arrIndeces.length; i++) {
					String vectorName = arrIndeces[i];

					String[] arr = vectorName.split(VECTOR_SEPERATOR);
					String tierName = arr[0].trim();

					if (!filterBackendVectors(arr, hierArr))
						continue;

					String backendName = arr[arr.length - 1];
					if (backendName.trim().equals("Overall"))
						continue;

					// Tiers missing from extendedTierMap are considered only when createTier is
					// true; init passes false.
					if (!extendedTierMap.containsKey(tierName)) {
						if (createTier) {
							ExtendedOneToOneTierInfo extendedOneToOneTierInfoObj = null;
							extendedOneToOneTierInfoObj = new ExtendedOneToOneTierInfo();
							extendedOneToOneTierInfoObj.setAcutalNodeName(tierName);
							HashMap<String, TierBackendInfo> backendTierinfoMap = new HashMap<String, TierBackendInfo>();
							TierBackendInfo tierBackendInfo = new TierBackendInfo();
							tierBackendInfo.addVectorInGraphDTOList(arrIndeces[i], graphNameObj, dataTypes);
							backendTierinfoMap.put(backendName, tierBackendInfo);
							extendedTierMap.put(tierName, extendedOneToOneTierInfoObj);
						}
					} else {
						ExtendedOneToOneTierInfo extendedOneToOneTierInfoObj = extendedTierMap.get(tierName);
						HashMap<String, TierBackendInfo> backendSvrMap = extendedOneToOneTierInfoObj.getBackendTiers();
						if (backendSvrMap.containsKey(backendName)) {
							TierBackendInfo backendSvrObj = backendSvrMap.get(backendName);
							backendSvrObj.addVectorInGraphDTOList(arrIndeces[i], graphNameObj, dataTypes);
						} else {
							TierBackendInfo backendSvrObj = new TierBackendInfo();
							backendSvrObj.setAcutalNodeName(backendName);
							backendSvrObj.addVectorInGraphDTOList(arrIndeces[i], graphNameObj, dataTypes);
							backendSvrMap.put(backendName, backendSvrObj);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "findBackends", "", "", "Exception = ", e);
		}
		return extendedTierMap;
	}

	/**
	 * This function checks if one of hierarchiclater is server or instance. if it is it checks a value. The condition is Overall should always comes in server and instance
	 * @param arr
	 * @param hierArr
	 * @return
	 */
	private boolean filterBackendVectors(String[] arr, String[] hierArr) {
		try {
			if (arr == null)
				return false;

			// Finds the server and instance levels by their names in the hierarchy, matched in any
			// case, or uses levels 1 and 2 when there is no hierarchy; both must be exactly
			// "Overall". Example: hierarchy Tier>Server>Instance>Backend accepts
			// "T1>Overall>Overall>DB1" and rejects "T1>S1>Overall>DB1". A hierarchy with neither
			// level name rejects every vector, and a vector shorter than the hierarchy throws,
			// which the catch turns into true.
			boolean isServerFilterOk = false;
			boolean isInstanceFilterOk = false;
			if (hierArr != null) {
				for (int i = 0; i < hierArr.length; i++) {
					if (hierArr[i].equalsIgnoreCase("server") && arr[i].equals("Overall"))
						isServerFilterOk = true;
					if (hierArr[i].equalsIgnoreCase("instance") && arr[i].equals("Overall"))
						isInstanceFilterOk = true;
				}
			} else {
				if (arr.length < 3)
					return false;
				if (arr[1].equals("Overall"))
					isServerFilterOk = true;
				if (arr[2].equals("Overall"))
					isInstanceFilterOk = true;
			}

			if (!isServerFilterOk || !isInstanceFilterOk)
				return false;

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "filterBackendVectors", "", "", "Exception = ", e);
		}
		return true;
	}

	/**
	 * Reads key=value lines into a fresh map with both sides trimmed; a missing file gives an
	 * empty map, and a line without "=" throws, which is silently caught and keeps the lines read
	 * so far.
	 */
	private HashMap<String, String> readTierVectorMappingDatFile() {
		try {
			tierVectorMappingDat = new HashMap<String, String>();
			File file = new File("/home/devuser/Desktop/TierVectorMapping.dat");
			if (!file.exists())
				return tierVectorMappingDat;

			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				String[] lineArr = line.split("=");
				tierVectorMappingDat.put(lineArr[0].trim(), lineArr[1].trim());
			}
		} catch (Exception e) {
		}
		return tierVectorMappingDat;
	}

	/**
	 * Reads tier graphs by fixed slot (0 PVS, 1 RES, 2 CPU, 9 CPU max, 3 COUNT, 4 exception rate)
	 * and prints the non-derived graphs from slot 5 on. Backends are read from slots 0 to 2. A
	 * tier whose list has fewer than ten entries throws, which is caught, so nothing is written to
	 * the file. The file is overwritten.
	 */
	public void printTierInfoMap(LinkedHashMap<String, ExtendedOneToOneTierInfo> extendedTierMap, File file) {
		try {
			Iterator<String> it = extendedTierMap.keySet().iterator();
			StringBuffer strBuff = new StringBuffer();
			for (String key : extendedTierMap.keySet()) {
				strBuff.append("Tier = " + key);
				strBuff.append("\n");
				ExtendedOneToOneTierInfo extendedOneToOneTierInfo = extendedTierMap.get(key);
				ArrayList<TierGraphInfo> list = extendedOneToOneTierInfo.getTierGraphDTOList();
				TierGraphInfo pvsDTO = list.get(0);
				strBuff.append("PVS:");
				strBuff.append("\n");
				if (pvsDTO != null) {
					strBuff.append("\t\t" + "GraphNum = " + pvsDTO.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + pvsDTO.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: " + pvsDTO.getDerivedFormula()
							+ "\n" + "\t" + "AddToFormula: " + pvsDTO.getAddStrToDerivedFrmula());
				} else {
					strBuff.append("\t\tObject was null");
				}
				strBuff.append("\n");
				TierGraphInfo resDTO = list.get(1);
				strBuff.append("RES:");
				strBuff.append("\n");
				if (resDTO != null) {
					strBuff.append("\t\t" + "GraphNum = " + resDTO.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + resDTO.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: " + resDTO.getDerivedFormula()
							+ "\n" + "\t" + "AddToFormula: " + resDTO.getAddStrToDerivedFrmula());
				} else {
					strBuff.append("\t\tObject was null");
				}
				strBuff.append("\n");
				TierGraphInfo cpuDTO = list.get(2);
				strBuff.append("CPU:");
				strBuff.append("\n");
				if (cpuDTO != null) {
					strBuff.append("\t\t" + "GraphNum = " + cpuDTO.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + cpuDTO.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: "
							+ cpuDTO.getDerivedFormula() + "\n" + "\t" + "AddToFormula: " + cpuDTO.getAddStrToDerivedFrmula());
				} else {
					strBuff.append("\t\tObject was null");
				}
				strBuff.append("\n");

				TierGraphInfo cpuMAXDTO = list.get(9);
				strBuff.append("CPU MAX:");
				strBuff.append("\n");
				if (cpuMAXDTO != null) {
					strBuff.append("\t\t" + "GraphNum = " + cpuMAXDTO.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + cpuMAXDTO.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: "
							+ cpuMAXDTO.getDerivedFormula() + "\n" + "\t" + "AddToFormula: " + cpuMAXDTO.getAddStrToDerivedFrmula());
				} else {
					strBuff.append("\t\tObject was null");
				}
				strBuff.append("\n");
				TierGraphInfo countDTO = list.get(3);
				strBuff.append("COUNT:");
				strBuff.append("\n");
				if (countDTO != null) {
					strBuff.append("\t\t" + "GraphNum = " + countDTO.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + countDTO.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: "
							+ countDTO.getDerivedFormula() + "\n" + "\t" + "AddToFormula: " + countDTO.getAddStrToDerivedFrmula());
				} else {
					strBuff.append("\t\tObject was null");
				}
				strBuff.append("\n");
				TierGraphInfo exceptionRateDTO = list.get(4);
				strBuff.append("EXCEPTIONRATE:");
				strBuff.append("\n");
				if (exceptionRateDTO != null) {
					strBuff.append("\t\t" + "GraphNum = " + exceptionRateDTO.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + exceptionRateDTO.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: "
							+ exceptionRateDTO.getDerivedFormula() + "\n" + "\t" + "AddToFormula: " + exceptionRateDTO.getAddStrToDerivedFrmula());
				} else {
					strBuff.append("\t\tObject was null");
				}
				strBuff.append("\n");
				for (int i = 5; i < list.size(); i++) {
					if (list.get(i) != null && !list.get(i).isDerivedGraph()) {
						strBuff.append("\n");
						strBuff.append("NON_DERIVED_GRAPH " + "i = " + i);
						strBuff.append("\n");
						strBuff.append("GraphsList: " + list.get(i).getGraphUniqueKeyDTOList());
						strBuff.append("\n");
					}
				}
			}
			strBuff.append("\n\n" + "******************BackEndInfor***********************");
			strBuff.append("\n");
			// Reuses the iterator made before the first loop, which is valid because the map is
			// not changed in between.
			while (it.hasNext()) {
				String key = it.next();
				strBuff.append("Tier = " + key);
				strBuff.append("\n");

				ExtendedOneToOneTierInfo extendedOneToOneTierInfo = extendedTierMap.get(key);
				strBuff.append("Backends");
				strBuff.append("\n");
				HashMap<String, TierBackendInfo> backendSvrInfoList = extendedOneToOneTierInfo.getBackendTiers();
				Iterator<String> svrIt = backendSvrInfoList.keySet().iterator();
				while (svrIt.hasNext()) {
					String svrKey = svrIt.next();

					TierBackendInfo tierBackendInfo = backendSvrInfoList.get(svrKey);
					ArrayList<TierGraphInfo> list = tierBackendInfo.getTierGraphDTOList();
					TierGraphInfo callsInfo = list.get(0);
					strBuff.append("\t" + " Name:" + svrKey);
					strBuff.append("\n");
					strBuff.append("CALLS/SEC:");
					strBuff.append("\n");
					strBuff.append("\t\t" + "GraphNum = " + callsInfo.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + callsInfo.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: "
							+ callsInfo.getDerivedFormula() + "\n" + "\t" + "AddToFormula: " + callsInfo.getAddStrToDerivedFrmula());
					strBuff.append("\n");
					TierGraphInfo avgResTimeInfo = list.get(1);
					strBuff.append("AVG RES TIME:");
					strBuff.append("\n");
					strBuff.append("\t\t" + "GraphNum = " + avgResTimeInfo.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + avgResTimeInfo.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: "
							+ avgResTimeInfo.getDerivedFormula() + "\n" + "\t" + "AddToFormula: " + avgResTimeInfo.getAddStrToDerivedFrmula());
					strBuff.append("\n");
					TierGraphInfo countInfo = list.get(2);
					strBuff.append("COUNT:");
					if (countInfo != null) {
						strBuff.append("\n");
						strBuff.append("\t\t" + "GraphNum = " + countInfo.getDerivedGraphNumber() + "\n" + "\t\t" + "GraphName = " + countInfo.getDerivedGraphName() + "\n" + "\t\t" + "FORMULA: "
								+ countInfo.getDerivedFormula() + "\n" + "\t" + "AddToFormula: " + countInfo.getAddStrToDerivedFrmula());
					} else
						strBuff.append("\t\tObject was null.");
					strBuff.append("\n");
				}
			}
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "printTierInfoMap", "", "", "OutPut: " + strBuff.toString());
			FileWriter fileWriter = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(fileWriter);
			bw.write(strBuff.toString());
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects, once, every graph key to request: chosen graphs of each fixed group, the KPI table
	 * graphs, the SCS favorite lists, then the compare favorite's keys. The HashSet removes
	 * duplicates as far as GraphUniqueKeyDTO equality allows, and its order is not kept. Returns
	 * null when extendedTierMap is null.
	 */
	public GraphUniqueKeyDTO[] chkGetAllGraphDTOFromTiersAndBackends() {
		GraphUniqueKeyDTO[] allArrGraph = null;
		ArrayList<Integer> graphList;
		try {
			if (allGraphDTOForTiersAndBackends != null) {
				// Callers always get a deep copy, so changes they make never reach the cache.
				allArrGraph = getDeepCopyofDTO(allGraphDTOForTiersAndBackends);
				return allArrGraph;
			}
			if (extendedTierMap == null) {
				Log.errorLog(className, "chkGetAllGraphDTOFromTiersAndBackends", "", "", "extendedTierInfo was null");
				return allGraphDTOForTiersAndBackends;
			}
			HashSet<GraphUniqueKeyDTO> gukdtoList = new HashSet<GraphUniqueKeyDTO>();

			graphList = new ArrayList<Integer>();
			// For Backend.
			graphList.add(ND_BACKEND_TOTAL_CALLS_GRAPHID);
			graphList.add(ND_BACKEND_CALLS_PER_SEC_GRAPHID);
			graphList.add(ND_BACKEND_AVG_RES_TIME_GRAPHID);
			graphList.add(ND_BACKEND_ERRORS_GRAPHID);
			graphList.add(ND_BACKEND_TOTAL_ERRORS_GRAPHID);

			// Backend call graphs
			ArrayList<GraphUniqueKeyDTO> cpuArrDTO = getGraphUniqueKeyDTOByGroupId(ND_BACKEND_CALL_GROUP_ID, graphList);
			if (cpuArrDTO != null)
				gukdtoList.addAll(cpuArrDTO);
			graphList.clear();

			// System Stats Graphs
			graphList.add(TIER_CPUPCT_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> arrDTO = getGraphUniqueKeyDTOByGroupId(TIER_SYSTEMSTATS_GROUPID, graphList);
			if (arrDTO != null)
				gukdtoList.addAll(arrDTO);
			graphList.clear();
			// ============================for CLUSTER ==============================
			graphList.add(TIER_CONTAINER_CPUPCT_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> arrDTO3 = getGraphUniqueKeyDTOByGroupId(TIER_CONTAINER_GROUPID, graphList);
			if (arrDTO3 != null)
				gukdtoList.addAll(arrDTO3);

			// Access Graphs
			if (isDataFromAccessLog) {
				graphList.clear();
				graphList.add(ACCESSLOG_STATS_EXTENDED_V5_PVS_GRAPH_ID);
				graphList.add(ACCESSLOG_STATS_EXTENDED_V5_RES_GRAPH_ID);
				ArrayList<GraphUniqueKeyDTO> arrDTO4 = getGraphUniqueKeyDTOByGroupId(ACCESSLOG_STATS_EXTENDED_V5_GROUP_ID, graphList);
				if (arrDTO4 != null)
					gukdtoList.addAll(arrDTO4);
			}

			// Windows CPU
			graphList.clear();
			graphList.add(TIER_WIN_CPUPCT_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> arrDTO2 = getGraphUniqueKeyDTOByGroupId(TIER_WIN_SYSTEMSTATS_GROUPID, graphList);
			if (arrDTO2 != null)
				gukdtoList.addAll(arrDTO2);
			graphList.clear();

			if (isDataFromAccessLog) {
				graphList.add(ACCESSLOG_PVS_GRAPH_ID);
				graphList.add(ACCESSLOG_RES_GRAPH_ID);
				ArrayList<GraphUniqueKeyDTO> arrDTO5 = getGraphUniqueKeyDTOByGroupId(ACCESSLOG_STATS_GROUP_ID, graphList);
				if (arrDTO5 != null)
					gukdtoList.addAll(arrDTO5);
			}

			graphList.clear(); // endica
			graphList.add(TIER_ENDICA_PVS_GRAPHID);
			graphList.add(TIER_ENDICA_RES_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> arrayListDTO = getGraphUniqueKeyDTOByGroupId(TIER_ENDICA_GROUPID, graphList);
			if(arrayListDTO != null )
			gukdtoList.addAll(arrayListDTO);// Endica DTO

			graphList.clear();
			graphList.add(TIER_TYPEAHEAD_PVS_GRAPHID);
			graphList.add(TIER_TYPEAHEAD_RES_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> arrDTO8 = getGraphUniqueKeyDTOByGroupId(TIER_TYPEAHEAD_GROUPID, graphList);
			if (arrDTO8 != null)
				gukdtoList.addAll(arrDTO8);// type ahead

			// for offer grid PVS
			graphList.clear();
			graphList.add(TIER_OFFERGIRD_PVS_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> arrDTO9 = getGraphUniqueKeyDTOByGroupId(TIER_OFFERGRID_GROUPID_PVS, graphList);
			if (arrDTO9 != null)
				gukdtoList.addAll(arrDTO9);

			// for offer grid Response
			graphList.clear();
			graphList.add(TIER_OFFERGRID_RES_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> arrDTO10 = getGraphUniqueKeyDTOByGroupId(TIER_OFFERGRID_GROUPID_RESPONSE, graphList);
			if (arrDTO10 != null)
				gukdtoList.addAll(arrDTO10);

			// atgDB responsse
			graphList.clear();
			graphList.add(TIER_ATG_DB_RES_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> atgDB_Res_arrDTO11 = getGraphUniqueKeyDTOByGroupId(TIER_ATG_DB_GROUPID, graphList);
			if (atgDB_Res_arrDTO11 != null)
				gukdtoList.addAll(atgDB_Res_arrDTO11);

			// atgDB Activity
			graphList.clear();
			graphList.add(TIER_ATG_DB_ACTIVITY_PVS_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> atgDB_Activity_arrDTO11 = getGraphUniqueKeyDTOByGroupId(TIER_ATG_DB_ACTIVITY_GROUPID, graphList);
			if (atgDB_Activity_arrDTO11 != null)
				gukdtoList.addAll(atgDB_Activity_arrDTO11);

			// For IP
			graphList.clear();
			graphList.add(IP_ACESS_GRAPHID);
			ArrayList<GraphUniqueKeyDTO> arrDTO6 = getGraphUniqueKeyDTOByGroupId(IP_GROUPID, graphList);
			if (arrDTO6 != null)
				gukdtoList.addAll(arrDTO6);

			// For IP_THREAD Stats
			graphList.clear();
			// An empty graph list means every graph of the group, so all thread-stats graphs are
			// included.
			ArrayList<GraphUniqueKeyDTO> arrDTO7 = getGraphUniqueKeyDTOByGroupId(IP_THREAD_STATS_GROUPID, graphList);
			if (arrDTO7 != null)
				gukdtoList.addAll(arrDTO7);

			// for BT
			graphList.clear();
			graphList.add(BUSINESS_PVS_GRAPHID);
			graphList.add(BUSINESS_TOTALCOUNT_GRAPHID);
			graphList.add(BUSINESS_NORMAL_GRAPHID);
			graphList.add(BUSINESS_SLOW_GRAPHID);
			graphList.add(BUSINESS_VERYSLOW_GRAPHID);
			graphList.add(BUSINESS_ERROR_GRAPHID);
			graphList.add(BUSINESS_ERROR_SEC_GRAPHID);
			arrayListDTO = getGraphUniqueKeyDTOByGroupId(BUSINESS_TRANS_GROUPID, graphList);
			if (arrayListDTO != null)
				gukdtoList.addAll(arrayListDTO);// BT DTO

			// for REDIS KPI TABLES
			if (redisStatsList != null) {
				for (int i = 0; i < redisStatsList.size(); i++) {
					arrayListDTO = redisStatsList.get(i).getGraphUniqueKeyDTOList();
					if (arrayListDTO != null)
						gukdtoList.addAll(arrayListDTO);// REDIS DTO
				}
			}

			// for MongoDB KPI TABLES
			if (mongoDBStatsList != null) {
				for (int i = 0; i < mongoDBStatsList.size(); i++) {
					arrayListDTO = mongoDBStatsList.get(i).getGraphUniqueKeyDTOList();
					if (arrayListDTO != null)
						gukdtoList.addAll(arrayListDTO);// MongoDB DTO
				}
			}

			// for Mysql KPI TABLES
			if (mySqlDBStatsList != null) {
				for (int i = 0; i < mySqlDBStatsList.size(); i++) {
					arrayListDTO = mySqlDBStatsList.get(i).getGraphUniqueKeyDTOList();
					if (arrayListDTO != null)
						gukdtoList.addAll(arrayListDTO);// MySql DTO
				}
			}

			if (commonTblStatsList != null) {
				for (int i = 0; i < commonTblStatsList.size(); i++) {
					arrayListDTO = commonTblStatsList.get(i).getGraphUniqueKeyDTOList();
					if (arrayListDTO != null)
						gukdtoList.addAll(arrayListDTO);
				}
			}

			if (ModuleDebugLevel.KPILogs > 2)
				Log.debugLog(className, "chkGetAllGraphDTOFromTiersAndBackends", "", "", "graph DTO = " + arrayListDTO.size());
			if ((orderRevnueDTOList != null) && (orderRevnueDTOList.size() > 0)) {
				for (int j = 0; j < orderRevnueDTOList.size(); j++)
					gukdtoList.addAll(orderRevnueDTOList.get(j));// for order reven DTO list
			}
			allGraphDTOForTiersAndBackends = gukdtoList.toArray(new GraphUniqueKeyDTO[gukdtoList.size()]);
			if (compareFavDTO != null && compareFavDTO.getArrGraphDTO() != null) {
				// The favorite's keys are appended after the duplicate removal, so they may repeat
				// keys already present.
				allGraphDTOForTiersAndBackends = Arrays.copyOf(allGraphDTOForTiersAndBackends, allGraphDTOForTiersAndBackends.length + compareFavDTO.getArrGraphDTO().length);
				System.arraycopy(compareFavDTO.getArrGraphDTO(), 0, allGraphDTOForTiersAndBackends, allGraphDTOForTiersAndBackends.length - compareFavDTO.getArrGraphDTO().length, compareFavDTO
						.getArrGraphDTO().length);
			}

			// Data indexes are reset before the array is cached.
			inValidateGraphDataIdx(allGraphDTOForTiersAndBackends);
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "chkGetAllGraphDTOFromTiersAndBackends", "", "", "Total Number of graphs going to activate = " + allGraphDTOForTiersAndBackends.length);

		} catch (Exception e) {
			Log.stackTraceLog(className, "chkGetAllGraphDTOFromTiersAndBackends", "", "", "Exception = ", e);
		}
		return getDeepCopyofDTO(allGraphDTOForTiersAndBackends);
	}

	/**
	 * When the deep copy fails, the same array is returned with its indexes reset, not a copy.
	 */
	private GraphUniqueKeyDTO[] getDeepCopyofDTO(GraphUniqueKeyDTO[] DTOs) {
		try {
			return (GraphUniqueKeyDTO[]) DeepCopy.copy(DTOs, "originalDTO", ModuleDebugLevel.KPILogs);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getDeepCopyofDTO", "", "", "Exception - ", e);
		}
		inValidateGraphDataIdx(DTOs);
		return DTOs;
	}

	/**
	 * Sets every entry's data index and both byte fields to -1; a null array or entry throws,
	 * which is logged and ends the loop.
	 */
	private void inValidateGraphDataIdx(GraphUniqueKeyDTO[] DTOs) {
		try {
			for (int i = 0; i < DTOs.length; i++) {
				DTOs[i].setGraphDataIndex(-1, (byte) -1, (byte) -1);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "inValidateGraphDataIdx", "", "", "Exception = ", e);
		}
	}

	/**
	 * Makes one key per vector and graph id of the group, keeping only graph ids in graphIdList,
	 * or all of them when the list is null or empty. Example: two vectors, graph ids [1, 2, 5] and
	 * list [1, 5] give four keys. Business transaction vectors are kept only when levels 1 and 2
	 * are overall and the last level contains AllTransactions. Returns null for a missing group or
	 * on any error.
	 */
	private ArrayList<GraphUniqueKeyDTO> getGraphUniqueKeyDTOByGroupId(int groupId, ArrayList<Integer> graphIdList) {
		ArrayList<GraphUniqueKeyDTO> arrayListDTO = null;
		try {
			if (ModuleDebugLevel.KPILogs > 1)
				Log.debugLog(className, "getGraphUniqueKeyDTOByGroupId", "", "", "method called. groupId = " + groupId + " , is group exist = " + graphNames.isGroupIdExist(groupId));

			if (!graphNames.isGroupIdExist(groupId)) {
				return arrayListDTO;
			}
			short[] graphIdArr = graphNames.getGraphIdArrayByGroupId(groupId);
			String[] arrIndeces = graphNames.getNameOfGroupIndicesByGroupId(groupId);

			arrayListDTO = new ArrayList<GraphUniqueKeyDTO>();
			for (int i = 0; i < arrIndeces.length; i++) {
				if (groupId == BUSINESS_TRANS_GROUPID) {
					String[] vecArray = arrIndeces[i].split(VECTOR_SEPERATOR);
					int len = vecArray.length;

					if (!(vecArray[1].equalsIgnoreCase("overall") && vecArray[2].equalsIgnoreCase("overall") && vecArray[len - 1].contains("AllTransactions")))// Business Transaction Start with tier>overall>overall
						continue;
				}
				for (int j = 0; j < graphIdArr.length; j++) {
					if (graphIdList == null || graphIdList.size() == 0 || graphIdList.contains((int) graphIdArr[j])) {
						GraphUniqueKeyDTO graphUniqueKeyDTO = new GraphUniqueKeyDTO(groupId, graphIdArr[j], arrIndeces[i], graphNames);
						arrayListDTO.add(graphUniqueKeyDTO);
						if (ModuleDebugLevel.KPILogs > 3)
							Log.debugLog(className, "getGraphUniqueKeyDTOByGroupId", "", "", "group id = " + groupId + " , graph id = " + graphIdArr[j] + " , vector Name = " + arrIndeces[i]);
					}
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphUniqueKeyDTOByGroupId", "", "", "Exception = ", e);
			return null;
		}
		return arrayListDTO;
	}

	/**
	 * Builds, once, aligned lists of derived graph names, numbers, types, formula suffixes and
	 * source graphs from tiers, each tier's backends, sysStatusTierMap and the four KPI tables, in
	 * that order. The favorite's formulas, names and numbers are then appended. Later calls return
	 * the cached result, or null when enableDerivedGraphs is 0.
	 */
	public DerivedDataDTO checkAndGetDerivedDataDTO() {
		try {
			if (derivedDataDTO != null) {
				if (enableDerivedGraphs == 0)
					return null;
				return derivedDataDTO;
			}

			String[] derivedNames = null;
			int[] derivedGraphNumbers = null;
			String[] derivedGraphFormulas = null;
			// The DTO is cached before any work, so an early return or exception leaves a partial
			// result that later calls reuse.
			derivedDataDTO = new DerivedDataDTO();
			derivedDataDTO.setArrDerivedGraphName(derivedNames);
			derivedDataDTO.setArrDerivedGraphNumber(derivedGraphNumbers);
			derivedDataDTO.setArrDerivedGraphFormula(derivedGraphFormulas);
			ArrayList<String> arrayListDerivedGraphFormlula = new ArrayList<String>();
			ArrayList<String> arrayListDerivedGraphNames = new ArrayList<String>();
			ArrayList<Integer> arrayListDerivedGraphNumber = new ArrayList<Integer>();
			ArrayList<Integer> arrayListDerivedGraphType = new ArrayList<Integer>();
			ArrayList<String> arrayListDerivedGraphAddedFormula = new ArrayList<String>();
			ArrayList<ArrayList<GraphUniqueKeyDTO>> arrayListDerivedGraphs = new ArrayList<ArrayList<GraphUniqueKeyDTO>>();

			if (extendedTierMap == null) {
				Log.errorLog(className, "checkAndGetDerivedDataDTO", "", "", "extendedTierInfo was null");
				return derivedDataDTO;
			}
			Iterator<String> iterator = extendedTierMap.keySet().iterator();
			Iterator<String> backtierIterator = null;
			String tierName = null;
			while (iterator.hasNext()) {
				tierName = iterator.next();
				if (ModuleDebugLevel.KPILogs > 3)
					Log.debugLog(className, "checkAndGetDerivedDataDTO", "", "", "tierName in ExtendedTierMap Tier = " + tierName);
				ExtendedOneToOneTierInfo extendedOneToOneTierInfo = extendedTierMap.get(tierName);
				if (extendedOneToOneTierInfo == null) {
					if (ModuleDebugLevel.KPILogs > 1)
						Log.errorLog(className, "checkAndGetDerivedDataDTO", "", "", "extendedOneToOneTierInfo is null for tier Name = " + tierName);
					continue;
				}

				ArrayList<TierGraphInfo> tierGraphDTOList = extendedOneToOneTierInfo.getTierGraphDTOList();

				setDerivedDataOnUpdate(tierGraphDTOList, arrayListDerivedGraphNames, arrayListDerivedGraphNumber, arrayListDerivedGraphType, arrayListDerivedGraphAddedFormula,
						arrayListDerivedGraphs, arrayListDerivedGraphFormlula);
				HashMap<String, TierBackendInfo> backendSvrInfo = extendedOneToOneTierInfo.getBackendTiers();
				backtierIterator = backendSvrInfo.keySet().iterator();
				String backTierName = null;

				while (backtierIterator.hasNext()) {
					backTierName = backtierIterator.next();
					TierBackendInfo tierBackendInfo = backendSvrInfo.get(backTierName);// get backend object
					ArrayList<TierGraphInfo> tiergraphdto = tierBackendInfo.getTierGraphDTOList();// get backend graph info
					setDerivedDataOnUpdate(tiergraphdto, arrayListDerivedGraphNames, arrayListDerivedGraphNumber, arrayListDerivedGraphType, arrayListDerivedGraphAddedFormula, arrayListDerivedGraphs,
							arrayListDerivedGraphFormlula);
				}
			}

			// system status graphs
			iterator = getSysStatusTierMap().keySet().iterator();
			while (iterator.hasNext()) {
				tierName = iterator.next();
				ExtendedOneToOneTierInfo extendedOneToOneTierInfo = getSysStatusTierMap().get(tierName);
				ArrayList<TierGraphInfo> tierGraphDTOList = extendedOneToOneTierInfo.getTierGraphDTOList();
				setDerivedDataOnUpdate(tierGraphDTOList, arrayListDerivedGraphNames, arrayListDerivedGraphNumber, arrayListDerivedGraphType, arrayListDerivedGraphAddedFormula, arrayListDerivedGraphs,
						arrayListDerivedGraphFormlula);
			}

			// for REDIS KPI Table Stats
			if (redisStatsList != null)
				setDerivedDataOnUpdate(redisStatsList, arrayListDerivedGraphNames, arrayListDerivedGraphNumber, arrayListDerivedGraphType, arrayListDerivedGraphAddedFormula, arrayListDerivedGraphs,
						arrayListDerivedGraphFormlula);

			// for MONGODB KPI Table Stats
			if (mongoDBStatsList != null)
				setDerivedDataOnUpdate(mongoDBStatsList, arrayListDerivedGraphNames, arrayListDerivedGraphNumber, arrayListDerivedGraphType, arrayListDerivedGraphAddedFormula, arrayListDerivedGraphs,
						arrayListDerivedGraphFormlula);

			// for MySql KPI Table Stats
			if (mySqlDBStatsList != null)
				setDerivedDataOnUpdate(mySqlDBStatsList, arrayListDerivedGraphNames, arrayListDerivedGraphNumber, arrayListDerivedGraphType, arrayListDerivedGraphAddedFormula, arrayListDerivedGraphs,
						arrayListDerivedGraphFormlula);

			if (commonTblStatsList != null)
				setDerivedDataOnUpdate(commonTblStatsList, arrayListDerivedGraphNames, arrayListDerivedGraphNumber, arrayListDerivedGraphType, arrayListDerivedGraphAddedFormula, arrayListDerivedGraphs,
						arrayListDerivedGraphFormlula);

			derivedNames = arrayListDerivedGraphNames.toArray(new String[arrayListDerivedGraphNames.size()]);
			derivedGraphFormulas = arrayListDerivedGraphFormlula.toArray(new String[arrayListDerivedGraphFormlula.size()]);

			derivedGraphNumbers = new int[arrayListDerivedGraphNumber.size()];
			// The formula list got one entry for every number, so its length bounds the number
			// array too.
			for (int index = 0; index < derivedGraphFormulas.length; index++) {
				derivedGraphNumbers[index] = arrayListDerivedGraphNumber.get(index);
			}

			if (derivedDataDTO == null)
				derivedDataDTO = new DerivedDataDTO();

			int[] arrDerivedGraphNumber = null, arrayDerivedGraphNumberFav = new int[0];

			if (compareFavDTO != null && compareFavDTO.getDerivedDataDTO() != null) {
				// append derived graph formulas of the favorite
				int lenOfFavFormula = compareFavDTO.getDerivedDataDTO().getArrDerivedGraphFormula().length;
				derivedGraphFormulas = Arrays.copyOf(derivedGraphFormulas, derivedGraphFormulas.length + lenOfFavFormula);
				System.arraycopy(compareFavDTO.getDerivedDataDTO().getArrDerivedGraphFormula(), 0, derivedGraphFormulas, derivedGraphFormulas.length - lenOfFavFormula,
						lenOfFavFormula);

				// append derived graph names of the favorite
				int lenOfFavName = compareFavDTO.getDerivedDataDTO().getArrDerivedGraphName().length;
				derivedNames = Arrays.copyOf(derivedNames, derivedNames.length + lenOfFavName);
				System.arraycopy(compareFavDTO.getDerivedDataDTO().getArrDerivedGraphName(), 0, derivedNames, derivedNames.length - lenOfFavName, lenOfFavName);

				// for derived graph Numbers
				if (arrayDerivedGraphNumberFav == null)
					arrayDerivedGraphNumberFav = new int[0];
				// This array starts empty and is never filled, so arrDerivedGraphNumber ends up
				// holding just the favorite's numbers. Example: 5 tier numbers and 2 favorite
				// numbers give 7 numbers with the favorite's last.
				int fLen = arrayDerivedGraphNumberFav.length;
				int[] favGraphNumbers = compareFavDTO.getDerivedDataDTO().getArrDerivedGraphNumber();
				arrDerivedGraphNumber = new int[fLen + favGraphNumbers.length];

				for (int k = 0, l = 0; k < arrDerivedGraphNumber.length; k++) {
					if (k < fLen)
						arrDerivedGraphNumber[k] = arrayDerivedGraphNumberFav[k];
					else {
						arrDerivedGraphNumber[k] = favGraphNumbers[l];
						l++;
					}
				}

			} else {// if fav dto is null
				arrDerivedGraphNumber = arrayDerivedGraphNumberFav;
			}

			int initialLen = derivedGraphNumbers.length;

			int[] finalGraphNumber = new int[initialLen + arrDerivedGraphNumber.length];

			for (int k = 0, l = 0; k < finalGraphNumber.length; k++) {
				if (k < initialLen)
					finalGraphNumber[k] = derivedGraphNumbers[k];
				else {
					finalGraphNumber[k] = arrDerivedGraphNumber[l];
					l++;
				}
			}

			derivedDataDTO.setArrDerivedGraphFormula(derivedGraphFormulas);
			derivedDataDTO.setArrDerivedGraphName(derivedNames);
			derivedDataDTO.setArrDerivedGraphNumber(finalGraphNumber);

			// These three lists get no favorite entries, so they match only the leading entries of
			// the name, number and formula arrays.
			derivedDataDTO.setDerivedGraphAddedformulaList(arrayListDerivedGraphAddedFormula);
			derivedDataDTO.setDerivedGraphTypeList(arrayListDerivedGraphType);
			derivedDataDTO.setDerivedGraphList(arrayListDerivedGraphs);
		} catch (Exception e) {
			Log.stackTraceLog(className, "checkAndGetDerivedDataDTO", "", "", "Exception = ", e);
		}
		return derivedDataDTO;
	}

	/**
	 * Each derived TierGraphInfo adds one entry to all six lists so they stay aligned by index;
	 * null entries and non-derived entries are skipped. The formula entry is always null, and
	 * formula text travels in the suffix list.
	 */
	private void setDerivedDataOnUpdate(ArrayList<TierGraphInfo> tierGraphDTOList, ArrayList<String> arrayListDerivedGraphNames, ArrayList<Integer> arrayListDerivedGraphNumber,
			ArrayList<Integer> arrayListDerivedGraphType, ArrayList<String> arrayListDerivedGraphAddedFormula, ArrayList<ArrayList<GraphUniqueKeyDTO>> arrayListDerivedGraphs,
			ArrayList<String> arrayListDerivedGraphFormlula) {
		try {
			for (int i = 0; i < tierGraphDTOList.size(); i++) {
				TierGraphInfo tierGraphInfo = tierGraphDTOList.get(i);
				if (tierGraphInfo == null || !tierGraphInfo.isDerivedGraph())
					continue;

				arrayListDerivedGraphNames.add(tierGraphInfo.getDerivedGraphName());// derived graph name
				arrayListDerivedGraphNumber.add(tierGraphInfo.getDerivedGraphNumber());// derived Number
				arrayListDerivedGraphType.add(tierGraphInfo.getDerivedGraphType());// derived graph type
				arrayListDerivedGraphAddedFormula.add(tierGraphInfo.getAddStrToDerivedFrmula());// added formule string
				arrayListDerivedGraphs.add(tierGraphInfo.getGraphUniqueKeyDTOList());// derived graph list
				arrayListDerivedGraphFormlula.add(null);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "setDerivedDataOnUpdate", "", "", "Exception is ", e);
		}
	}

	public LinkedHashMap<String, ExtendedOneToOneTierInfo> getExtendedTierMap() {
		return extendedTierMap;
	}

	public void setExtendedTierMap(LinkedHashMap<String, ExtendedOneToOneTierInfo> extendedTierMap) {
		this.extendedTierMap = extendedTierMap;
	}

	public HashMap<String, String> getTierTypeMap() {
		return tierTypeMap;
	}

	public HashMap<String, String> getInstanceTypeMap() {
		return instanceTypeMap;
	}

	/**
	 * Builds a KPI table JSON for the given data through ExtendedKPIJSONGenerator and prints it to
	 * standard output.
	 */
	public void testKPITable(TimeBasedTestRunData timeBasedTestRunDataObj) {
		try {
			ExtendedKPIJSONGenerator generator = new ExtendedKPIJSONGenerator(this);
			ExtendedGraphicalInfo graphicalInfoObj = new ExtendedGraphicalInfo();
			System.out.println("KPITable data --------: " + generator.generateJSON(timeBasedTestRunDataObj, timeBasedTestRunDataObj, "MAR", graphicalInfoObj, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Properties tierMappingProp = null;
	Properties tierGroupingProp = null;
	Properties tierCordinateProp = new Properties();
	String flowmap = "default";

	/**
	 * Loads the two property files of the current flowmap folder; a missing file leaves its field
	 * null.
	 */
	void initProp() {
		try {
			String fileName;
			File file;
			fileName = Config.getWorkPath() + "/webapps/.flowmapsAll/" + flowmap + "/TierMapping.properties";
			file = new File(fileName);
			if (file.exists()) {
				tierMappingProp = new Properties();
				try (FileInputStream in = new FileInputStream(file)) {
					tierMappingProp.load(in);
				}
			}

			fileName = Config.getWorkPath() + "/webapps/.flowmapsAll/" + flowmap + "/TierGroupMapping.properties";
			file = new File(fileName);
			if (file.exists()) {
				tierGroupingProp = new Properties();
				try (FileInputStream in = new FileInputStream(file)) {
					tierGroupingProp.load(in);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "initProp", "", "", "Exception", e);
		}
	}

	/**
	 * Manual harness: it builds the derived definitions and graph keys before asking ReportData
	 * for time-based data, since both are passed into that request.
	 */
	public void testWithData() {
		try {

			ReportData rptDataObj = new ReportData(222333);
			System.out.println("Creating Graph Names objec...");
			GraphNames graphNames = rptDataObj.createGraphNamesObj();
			this.graphNames = graphNames;
			System.out.println("Creating deriveddata dto");

			DerivedDataDTO derivedDataDTO = checkAndGetDerivedDataDTO();
			System.out.println("Creating graph DTOs");
			GraphUniqueKeyDTO[] nonDerivedDataDto = chkGetAllGraphDTOFromTiersAndBackends();

			rptDataObj.setDerivedDataDTO(derivedDataDTO);// FOR derived DTO
			System.out.println("Creating TBTRD Plz wait...");
			long startTime = System.currentTimeMillis();
			TimeBasedTestRunData timeBasedTestRunDataObj = rptDataObj.getReqTimeBasedTestRunData(true, "NA", "NA", "NA", 3600, 2, true, 120000, 9,
					"netstorm", nonDerivedDataDto, new TestRunDataType(0, -1, 3600, "NA", "NA", false, false));
			System.out.println("*****************TBTRD CREATED***********************" + (System.currentTimeMillis() - startTime));

			if (timeBasedTestRunDataObj == null) {
				System.out.println("**********ERROR in Creating TBTRD*********");
				return;
			} else
				System.out.println("TBTRD created sucessfully.");
			timeBasedTestRunDataObj.logInfo();

			timeBasedTestRunDataObj.setGraphNamesObj(graphNames);
			System.out.println("timeBasedTestRunData data item count = " + timeBasedTestRunDataObj.getDataItemCount());

			DerivedDataProcessor ddp = timeBasedTestRunDataObj.getDerivedDataProcessor();

			ExtendedTierInfoJSONGenerator generator = new ExtendedTierInfoJSONGenerator(this, null, "default", true, false);
			generator.setNonNDInfo(false);// true for nonNdTiers
			generator.setNonZeroIP(false);

			System.out.println("***********************************************");

			new ExtendedTierInfoDrilldown(this, null, "JMS", true);
			String chain = "Store31.14729!AppTier31.1471";

			chain = "Store30.394!AppTier30.391,Store30.402!AppTier30.401,Store30.407!AppTier30.401,Store30.373!AppTier30.371,Store30.378!AppTier30.371,Store30.404!AppTier30.401,Store30.396!AppTier30.391,Store30.376!AppTier30.371,Store30.301!AppTier30.301,Store30.375!AppTier30.371,Store30.391!AppTier30.391,Store30.405!AppTier30.401,Store30.304!AppTier30.301,Store30.308!AppTier30.301,Store30.398!AppTier30.391,Store30.306!AppTier30.301,Store30.408!AppTier30.401,Store30.372!AppTier30.371,Store30.307!AppTier30.301,Store30.393!AppTier30.391,Store30.302!AppTier30.301,Store30.374!AppTier30.371,Store30.377!AppTier30.371,Store30.403!AppTier30.401,Store30.406!AppTier30.401,Store30.6!Nsecom30.6,Store30.395!AppTier30.391,Store30.397!AppTier30.391,Store30.303!AppTier30.301,Store30.305!AppTier30.301,Store30.401!AppTier30.401,Store30.392!AppTier30.391,Store30.371!AppTier30.371";
			String dataItemType = "All";
			int breachType = 0;
			int breachWinCnt = 66;
			String regExTierFilter = "";

			timeBasedTestRunDataObj.getTestRunDataTypeObj().getHMapKey();
			System.exit(0);
			System.out.println("ChartData -----: " + generator.generateChartData(chain, timeBasedTestRunDataObj, 0));
			System.out.println("DoNutChartData-----: " + generator.generateDonutWithChartData(chain, timeBasedTestRunDataObj));
			System.out.println("ChartData -----: " + generator.generateChartData(chain, timeBasedTestRunDataObj, 0));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses JSON into the given class with Gson; any parse error is printed and null is returned.
	 */
	public static <T> T convertStringToObject(String gsonStr, Class<T> classOfT) {
		try {
			GsonBuilder builder = new GsonBuilder();
			builder.serializeSpecialFloatingPointValues();
			Gson gson = builder.create();
			return gson.fromJson(gsonStr, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Plain Gson rejects NaN and infinite doubles with an exception, which is caught here and
	 * turns into null.
	 */
	public String convertTOJSONString(Object object) {
		try {
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			return gson.toJson(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Passes a null graph time key on to the next overload.
	 */
	public String getTiersJSONData(TimeBasedTestRunData timeBasedTestRunDataObj, String userName, String requestType, String flowmapName, boolean isSave) {
		return getTiersJSONData(timeBasedTestRunDataObj, userName, requestType, flowmapName, isSave, null);
	}

	/**
	 * Defaults both the non-NDE and the non-zero-IP flags to true.
	 */
	public String getTiersJSONData(TimeBasedTestRunData timeBasedTestRunDataObj, String userName, String requestType, String flowmapName, boolean isSave, String graphTimeKey) {
		return getTiersJSONData(timeBasedTestRunDataObj, userName, requestType, flowmapName, isSave, graphTimeKey, true, true);
	}

	/**
	 * A new generator is made for every call, configured with all the request values, and its JSON
	 * is returned; any error gives null.
	 */
	public String getTiersJSONData(TimeBasedTestRunData timeBasedTestRunDataObj, String userName, String requestType, String flowmapName, boolean isSave, String graphTimeKey, boolean isNonNDE,
			boolean isNonZeroIP) {
		try {
			ExtendedTierInfoJSONGenerator generator = new ExtendedTierInfoJSONGenerator(this, userName, flowmapName, isSave, isNonNDE);
			generator.setUserName(userName);
			generator.setRequestType(requestType);
			generator.setFlowMapName(flowmapName);
			generator.setSaveFlowMap(isSave);
			generator.setGraphTimeKey(graphTimeKey);
			generator.setNonZeroIP(isNonZeroIP);
			return generator.generateJSON(timeBasedTestRunDataObj);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getTiersJSONData", "", "", "Exception", e);
		}
		return null;
	}

	/**
	 * The generator is created on the first call with that call's user name and reused afterwards,
	 * so only the flowmap name and save flag are updated by later calls; errors are swallowed and
	 * give null.
	 */
	public String getChartJSONData(String tierName, TimeBasedTestRunData timeBasedTestRunDataObj, String userName, String flowmapName, boolean isSave, long startIndex) {
		try {
			if (jsonGenerator == null)
				jsonGenerator = new ExtendedTierInfoJSONGenerator(this, userName, flowmapName, isSave);
			jsonGenerator.setFlowMapName(flowmapName);
			jsonGenerator.setSaveFlowMap(isSave);
			return jsonGenerator.generateChartData(tierName, timeBasedTestRunDataObj, startIndex);
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Pairs derived graph numbers and formulas by index and logs each with its stats average, or
	 * with null stats.
	 */
	private void printDerivedGraphInfo(TimeBasedTestRunData timeBasedTestRunDataObj) {
		try {
			DerivedDataProcessor derivedDataProcessor = timeBasedTestRunDataObj.getDerivedDataProcessor();
			if (derivedDataProcessor == null) {
				Log.errorLog(className, "printDerivedGraphInfo", "", "", "derivedDataProcessor was null");
				return;
			}
			ArrayList<Integer> derivedGrpNumList = derivedDataProcessor.getDerivedGraphNumbers();
			for (int index = 0; index < derivedGrpNumList.size(); index++) {
				int derivedGrpNum = derivedGrpNumList.get(index);
				String expression = derivedDataProcessor.getDerivedGraphFormula().get(index);
				if (ModuleDebugLevel.KPILogs > 0)
					Log.debugLogAlways(className, "printDerivedGraphInfo", "", "", "i = " + index + ", num = " + derivedGrpNum + ", fromula = " + expression);
				GraphStats gs = timeBasedTestRunDataObj.getGraphStatsForDerivedGraphNumber(derivedGrpNum);
				DerivedGraphInfo dgi = derivedDataProcessor.getDerivedGraphInfoByDerivedGraphNumber(derivedGrpNum);
				if (gs == null)
					Log.debugLogAlways(className, "printDerivedGraphInfo", "", "", "DerivedGraphName = " + dgi.getDerivedGraphName() + ", DerivedNum = " + derivedGrpNum + ", grahGraphStats = " + gs);
				else
					Log.debugLogAlways(className, "printDerivedGraphInfo", "", "", "DerivedGraphName = " + dgi.getDerivedGraphName() + ",DerivedNum = " + derivedGrpNum + ", grahGraphStats = " + gs + ", Avg = "
							+ gs.getAvgData());

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Graph keys and derived definitions are built first, because the time handler for the last
	 * hour takes both.
	 */
	public static void testJSP() {
		try {
			final int testRunNum = 11127;
			String graphTimeKey = "Last_1_hour";
			ExtendedTierInfo extendedTierInfoObj = new ExtendedTierInfo(testRunNum, null);
			int tr = Integer.parseInt(testRunNum + "");

			GraphUniqueKeyDTO[] arrGraphUniqueDTO = extendedTierInfoObj.chkGetAllGraphDTOFromTiersAndBackends();
			DerivedDataDTO derivedDataDTO = extendedTierInfoObj.checkAndGetDerivedDataDTO();

			GraphTimeRequestHandler graphTimeRequestHandler = GraphTimeWindowUtils.getGraphTimeRequestHandlerByGraphTimeKey(graphTimeKey, tr,
					"auto", extendedTierInfoObj.graphNames.getInterval(), arrGraphUniqueDTO, derivedDataDTO);
			System.out.println("graphTimeRequestHandler = " + graphTimeRequestHandler);
			TimeBasedTestRunData timeBasedTestRunDataObj = GraphTimeWindowUtils.getTBTRDByGraphTimeRequestHandler(graphTimeRequestHandler);
			System.out.println("timeBasedTestRunDataObj = " + timeBasedTestRunDataObj);
			timeBasedTestRunDataObj.logInfo();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts distinct level-1 names into element 0 and distinct level-2 names into element 1 for
	 * the tier's vectors, skipping any vector with "Overall" among its first three levels.
	 * Example: "T1>A>X", "T1>A>Y" and "T1>B>X" give [2, 2]. Two-level vectors add to element 0
	 * only. Missing GraphNames gives {1, 1}, no vectors gives {0, 0}, and an error gives null.
	 */
	public int[] getServerAndInstanceCountByGroupIdAndTierName(int groupId, String tierName) {
		int[] countArr = null;
		try {
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "getServerAndInstanceCountByGroupId", "", "", "Group Id = " + groupId + ", tierName = " + tierName);
			if (graphNames == null)
				return new int[] { 1, 1 };

			String[] vectorArr = graphNames.getNameOfGroupIndicesByGroupId(groupId);
			countArr = new int[2];
			if (vectorArr == null)
				return countArr;
			ArrayList<String> instanceList = new ArrayList<String>();
			ArrayList<String> serverList = new ArrayList<String>();
			for (int i = 0; i < vectorArr.length; i++) {
				String[] arr = rptUtilsBean.split(vectorArr[i], ">");
				if (arr.length < 2)
					continue;
				if (arr.length == 2) {
					if (arr[0].equals("Overall") || arr[1].equals("Overall"))
						continue;
				} else {
					if (arr[0].equals("Overall") || arr[1].equals("Overall") || arr[2].equals("Overall"))
						continue;
				}
				if (!arr[0].equals(tierName))
					continue;

				if (!instanceList.contains(arr[1]))
					instanceList.add(arr[1]);
				if (arr.length > 2 && !serverList.contains(arr[2]))
					serverList.add(arr[2]);
			}
			countArr[0] = instanceList.size();
			countArr[1] = serverList.size();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return countArr;
	}

	/**
	 * Loads into the existing Properties, so keys from an earlier load stay unless the file
	 * overrides them.
	 */
	public void loadEDConfigPropFile() {
		try {
			try (FileInputStream in = new FileInputStream(edConfigFileName)) {
				edConfigObj.load(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Calculate polar coordinate for tiers
	public HashMap<String, String> getPositionForTier(HashMap<String, ExtendedOneToOneTierInfo> tierMap) {
		// Places tiers on an ellipse around (230, 430), with radii 75 across and 150 down,
		// stepping 360/n degrees from straight down. Example: two tiers give (230, 580) and (230,
		// 280); a quarter turn gives about (305, 430). Backends of all tiers are merged by name,
		// so same-named backends share one point and may overwrite a tier's point.
		HashMap<String, TierBackendInfo> HMPolarBackend = new HashMap<String, TierBackendInfo>();
		HashMap<String, String> HMCoordinates = new HashMap<String, String>();
		Iterator<String> it = tierMap.keySet().iterator();

		// Object an ellipse
		int width = 500;
		int height = 1000;
		int tierCordiWidth = (int) (width / 4 - width * 0.1);// used to calculate point between ellipse and center.
		int tierCoordHeight = (int) (height / 4 - height * 0.1);
		int origCordWidth = (width / 2) - 20;
		int origCodrHeight = (height / 2) - 70;
		float cordAngle = 0;
		float scaleFactor = (float) (360.0 / tierMap.size());
		int tx, ty;
		while (it.hasNext()) {
			String key = it.next();
			HMPolarBackend.putAll(tierMap.get(key).getBackendTiers());
			double radianAngle = cordAngle * Math.PI / 180.0;
			tx = (int) (origCordWidth + tierCordiWidth * Math.sin(radianAngle));
			ty = (int) (origCodrHeight + tierCoordHeight * Math.cos(radianAngle));
			HMCoordinates.put(key, tx + "," + ty);
			cordAngle = cordAngle + scaleFactor;
		}
		getPositionForBackEnd(HMPolarBackend, HMCoordinates);
		return HMCoordinates;
	}

	/**
	 * Backends go on a larger ellipse around (220, 400) with radii 200 and 400, starting at (220,
	 * 800). HashMap order sets which backend gets which angle.
	 */
	private void getPositionForBackEnd(HashMap<String, TierBackendInfo> HMPolarBackend, HashMap<String, String> HMCoordinates) {
		int width = 500;
		int height = 1000;
		int backCordiWidth = (int) (width / 2 - width * 0.10);
		int backCoordHeight = (int) (height / 2 - height * 0.10);
		int origCordWidth = backCordiWidth + 20;
		int origCodrHeight = backCoordHeight;
		float cordAngle = 0;
		float scaleFactor = (float) (360.0 / HMPolarBackend.size());
		int tx, ty;
		Iterator<String> it = HMPolarBackend.keySet().iterator();

		while (it.hasNext()) {
			String key = it.next();
			double radianAngle = cordAngle * Math.PI / 180.0;
			tx = (int) (origCordWidth + backCordiWidth * Math.sin(radianAngle));
			ty = (int) (origCodrHeight + backCoordHeight * Math.cos(radianAngle));
			HMCoordinates.put(key, tx + "," + ty);
			cordAngle = cordAngle + scaleFactor;

		}
	}

	/**
	 * Alternative layout stored as "y,x": tiers step x by 60 from 100 and alternate y between 220
	 * and 250. Backends fan out around angle pi, alternately below and above, by pi/4, or 2pi/n
	 * for six or more. Example: the first two backends of the first tier give "401,44" and
	 * "69,44". A name already placed keeps its first point.
	 */
	public HashMap<String, String> getPosition(HashMap<String, ExtendedOneToOneTierInfo> tierMap) {
		HashMap<String, String> HMCoordinates = new HashMap<String, String>();
		Iterator<String> it = tierMap.keySet().iterator();
		int ellipseWidth = 470;
		int x = 100;
		int y = ellipseWidth / 2;
		int inc = 60;
		int control = 0;
		while (it.hasNext()) {
			int ty = 0;
			int tx = 0;
			double angleStart = Math.PI;
			double angleEnd = Math.PI;
			double factor = Math.PI / 4;
			String key = it.next();
			ExtendedOneToOneTierInfo extendedOneToOneTierInfo = tierMap.get(key);

			if (control == 1)
				HMCoordinates.put(key, (y + 15) + "," + x);
			else
				HMCoordinates.put(key, (y - 15) + "," + x);
			control = control == 0 ? 1 : 0;

			HashMap<String, TierBackendInfo> hmbackendTiers = extendedOneToOneTierInfo.getBackendTiers();
			Iterator<String> bckTierIt = hmbackendTiers.keySet().iterator();
			int backendSize = hmbackendTiers.size();
			if (backendSize < 6) {
				factor = Math.PI / 4;
			} else {
				factor = (2 * Math.PI) / backendSize;
			}
			int count = 0;
			while (bckTierIt.hasNext()) {
				String backendKey = bckTierIt.next();
				if (count % 2 != 0) {
					angleEnd += factor;
					tx = (int) (80.0 * Math.cos(angleEnd)) + x;
					ty = (int) ((ellipseWidth / 2) * Math.sin(angleEnd)) + y;

				} else if (count % 2 == 0) {
					angleStart -= factor;
					tx = (int) (80.0 * Math.cos(angleStart)) + x;
					ty = (int) ((ellipseWidth / 2) * Math.sin(angleStart)) + y;
				}
				if (!HMCoordinates.containsKey(backendKey))
					HMCoordinates.put(backendKey, ty + "," + tx);
				count++;
			}
			x = x + inc;
		}
		return HMCoordinates;
	}

	/**
	 * Joins the business transaction and backend-call vector names, keeping duplicates; returns
	 * null on error.
	 */
	public ArrayList<String> getNDEnabledVecList() {
		ArrayList<String> NDEnabledVecList = null;
		try {
			NDEnabledVecList = new ArrayList<String>();
			String[] arr = graphNames.getVectorNamesArrByGroupId(BUSINESS_TRANS_GROUPID);
			if (arr != null)
				NDEnabledVecList.addAll(Arrays.asList(arr));

			String[] arrIndeces = graphNames.getVectorNamesArrByGroupId(ND_BACKEND_CALL_GROUP_ID);
			if (arrIndeces != null)
				NDEnabledVecList.addAll(Arrays.asList(arrIndeces));
		} catch (Exception e) {
			Log.stackTraceLog(className, "getNDEnabledVecList", "", "", "not able to get vector list", e);
			return null;
		}
		return NDEnabledVecList;
	}

	public HashMap<String, String> getEntityCoordinatesMap() {
		return entityCoordinatesMap;
	}

	public void setEntityCoordinatesMap(HashMap<String, String> entityCoordinatesMap) {
		this.entityCoordinatesMap = entityCoordinatesMap;
	}

	public LinkedHashMap<String, ExtendedOneToOneTierInfo> getSysStatusTierMap() {
		return sysStatusTierMap;
	}

	public void setSysStatusTierMap(LinkedHashMap<String, ExtendedOneToOneTierInfo> sysStatusTierMap) {
		this.sysStatusTierMap = sysStatusTierMap;
	}

	public LinkedHashMap<EntityDataKey, TopologyEntity> getTopologyEntityDataCenterMap() {
		return topologyEntityDataCenterMap;
	}

	/**
	 * Null or "Last..." keys give the live map; other keys give the stored snapshot's map, or null
	 * when there is none.
	 */
	public LinkedHashMap<EntityDataKey, TopologyEntity> getTopologyEntityDataCenterMap(String graphTimeKey) {
		if (ModuleDebugLevel.KPILogs > 0)
			Log.debugLogAlways(className, "getAllExAlerts", "", "", "Method called. graphTimeKey = " + graphTimeKey);
		try {
			if (graphTimeKey == null) {
				if (ModuleDebugLevel.KPILogs > 1)
					Log.errorLog(className, "getTopologyEntityDataCenterMap", "", "", "graphTimeKey is null");
				return getTopologyEntityDataCenterMap();
			} else if (graphTimeKey.startsWith("Last")) {
				return getTopologyEntityDataCenterMap();
			} else {
				if (!hmSpecifiedTimeAlerts.containsKey(graphTimeKey))
					return null;
				return hmSpecifiedTimeAlerts.get(graphTimeKey).getTopologyEntityDataCenterMap();
			}
		} catch (Exception ex) {
			Log.errorLog(className, "getTopologyEntityDataCenterMap", "", "", "Exception - " + ex);
		}
		return null;
	}

	/**
	 * The map is stored before the processor is created or updated.
	 */
	public void setTopologyEntityDataCenterMap(LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityDataCenterMap) {
		if (ModuleDebugLevel.KPILogs > 2)
			Log.debugLogAlways(className, "setTopologyEntityDataCenterMap", "", "", "topologyEntityDataCenterMap = " + topologyEntityDataCenterMap);
		this.topologyEntityDataCenterMap = topologyEntityDataCenterMap;
		if (kpiAlertMapProObj == null)
			kpiAlertMapProObj = new KPIAlertMapProcessor(this);
		else
			kpiAlertMapProObj.update(topologyEntityDataCenterMap);
	}

	public HashMap<EntityDataKey, ExtendedTierInfoEntity> getNdeTierInfoMap() {
		return ndeTierInfoMap;
	}

	public void setNdeTierInfoMap(HashMap<EntityDataKey, ExtendedTierInfoEntity> ndeTierInfoMap) {
		this.ndeTierInfoMap = ndeTierInfoMap;
	}

	public HashMap<EntityDataKey, ExtendedTierInfoEntity> getNonNdeTierInfoMap() {
		return nonNdeTierInfoMap;
	}

	public void setNonNdeTierInfoMap(HashMap<EntityDataKey, ExtendedTierInfoEntity> nonNdeTierInfoMap) {
		this.nonNdeTierInfoMap = nonNdeTierInfoMap;
	}

	public HashMap<Integer, ArrayList<String>> getGroupSortedVectorsMap() {
		return groupSortedVectorsMap;
	}

	public void setGroupSortedVectorsMap(HashMap<Integer, ArrayList<String>> groupSortedVectorsMap) {
		this.groupSortedVectorsMap = groupSortedVectorsMap;
	}

	public HashMap<String, BusinessTransactionEntity> getBusinessTransactionMap() {
		return businessTransactionMap;
	}

	public void setBusinessTransactionMap(HashMap<String, BusinessTransactionEntity> businessTransactionMap) {
		this.businessTransactionMap = businessTransactionMap;
	}

	public ExtendedTierInfoJSONGenerator getJsonGenerator() {
		return jsonGenerator;
	}

	public void setJsonGenerator(ExtendedTierInfoJSONGenerator jsonGenerator) {
		this.jsonGenerator = jsonGenerator;
	}

	public AlertExInfo getAllExAlerts() {
		return allExAlerts;
	}

	/**
	 * Same key rules as getTopologyEntityDataCenterMap, returning alert info instead.
	 */
	public AlertExInfo getAllExAlerts(String graphTimeKey) {
		if (ModuleDebugLevel.KPILogs > 0)
			Log.debugLogAlways(className, "getAllExAlerts", "", "", "Method called. graphTimeKey = " + graphTimeKey);
		try {
			if (graphTimeKey == null) {
				Log.errorLog(className, "getAllExAlerts", "", "", "Method Called. graphTimeKey is null");
				return getAllExAlerts();
			} else if (graphTimeKey.startsWith("Last")) {
				return getAllExAlerts();
			} else {
				if (!hmSpecifiedTimeAlerts.containsKey(graphTimeKey))
					return null;
				return hmSpecifiedTimeAlerts.get(graphTimeKey).getAllExAlerts();
			}
		} catch (Exception ex) {
			Log.errorLog(className, "getTopologyEntityDataCenterMap", "", "", "Exception - " + ex);
		}
		return null;
	}

	public void setAllExAlerts(AlertExInfo allExAlerts) {
		this.allExAlerts = allExAlerts;
	}

	public int getTestRunNum() {
		return testRunNum;
	}

	public void setTestRunNum(int testRunNum) {
		this.testRunNum = testRunNum;
	}

	public GraphNames getGraphNames() {
		return graphNames;
	}

	public void setGraphNames(GraphNames graphNames) {
		this.graphNames = graphNames;
	}

	public String getEdConfigFileName() {
		return edConfigFileName;
	}

	public void setEdConfigFileName(String edConfigFileName) {
		this.edConfigFileName = edConfigFileName;
	}

	public Properties getEdConfigObj() {
		return edConfigObj;
	}

	public void setEdConfigObj(Properties edConfigObj) {
		this.edConfigObj = edConfigObj;
	}

	public FavoriteDTO getCompareFavDTO() {
		return compareFavDTO;
	}

	public void setCompareFavDTO(FavoriteDTO compareFavDTO) {
		this.compareFavDTO = compareFavDTO;
	}

	public HashMap<String, KPIAlertDTO> getHmSpecifiedTimeAlerts() {
		return hmSpecifiedTimeAlerts;
	}

	public void setHmSpecifiedTimeAlerts(HashMap<String, KPIAlertDTO> hmSpecifiedTimeAlerts) {
		this.hmSpecifiedTimeAlerts = hmSpecifiedTimeAlerts;
	}

	public HashMap<EntityDataKey, ExtendedTierInfoEntity> getBtTierInfoMap() {
		return btTierInfoMap;
	}

	public void setBtTierInfoMap(HashMap<EntityDataKey, ExtendedTierInfoEntity> btTierInfoMap) {
		this.btTierInfoMap = btTierInfoMap;
	}

	private void testTierDrillDownInfo(TimeBasedTestRunData timeBasedTestRunDataObj) {
		try {
			ExtendedTierInfoDrilldown drilldownTier = new ExtendedTierInfoDrilldown(this, null, null, false);
			drilldownTier.setNonZeroIP(false);

			System.out.println("EntityFlowMap: " + convertTOJSONString(drilldownTier.getEntityFlowMapJSON("production-webstoreui-prod>production-blue-webstoreui-prod-lp9l>Instance6", timeBasedTestRunDataObj)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a file named Compare_KPI has an effect; missing files are skipped.
	 */
	public void readKPIFavrits(String[] kpiFavArr) {
		try {
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "readKPIFavrits", "", "", "Method called.");
			String favorite_path = Config.getWorkPath() + "/webapps/.favorites/KPI/";
			for (int index = 0; index < kpiFavArr.length; index++) {
				File favFile = new File(favorite_path + kpiFavArr[index] + ".fav");
				if (!favFile.exists()) {
					if (ModuleDebugLevel.KPILogs > 0)
						Log.debugLogAlways(className, "readKPIFavrits", "", "", "Favorite name = " + kpiFavArr[index] + ".fav is not present at Path" + favorite_path);
					continue;
				}
				String favName = rptUtilsBean.split(favFile.getName(), ".")[0];
				String favFileAbsPath = favFile.getAbsolutePath();
				if (favName.equals("Compare_KPI")) {
					compareFavDTO = FavoriteUtils.deSerializeFavorite(favFileAbsPath, (byte) 1, (byte) 1);
				}
			}
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "readKPIFavrits", "", "", "compareFavDTO = " + compareFavDTO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mutates and returns the given favorite. Each derived graph takes the next number from
	 * DERIVED_GRAPH_INDEX, which is also written into its DerivedInfo; each normal graph becomes a
	 * key. Keys used inside the formulas are appended. Example: derived A, normal G and derived B
	 * starting at 280001 give A 280001, B 280002, index 280003, and keys [G plus formula keys].
	 * Returns null for a null favorite or missing panels.
	 */
	public FavoriteDTO generateDTO(FavoriteDTO compareFavDTO) {
		try {
			if(compareFavDTO == null)
				return null;
			
			ArrayList<String> derivedFormulaList = new ArrayList<>();
			ArrayList<String> derivedGraphNameList = new ArrayList<>();
			
			ArrayList<Integer> derivedGraphNumberList = new ArrayList<>();
			int derivedGraphNumber = ExtendedTierInfo.DERIVED_GRAPH_INDEX; // next free derived graph number
			
			ArrayList<GraphUniqueKeyDTO> graphunukeyList = new ArrayList<GraphUniqueKeyDTO>();
			GraphUniqueKeyDTO graphunuDTO = null;
			DerivedDataDTO derivedDataDTOFromFav = new DerivedDataDTO();
			GraphUniqueKeyDTO[] arrayOfGraphUniqueKeyDTO = null;

			PanelInfo[] arrPanelInfo = compareFavDTO.getArrPanelInfo();
			if (arrPanelInfo == null) {
				Log.errorLog(className, "generateDTO", "", "", "Compare graph information is not present in favirote. FavDTO = " + compareFavDTO);
				return null;
			}

			for (int index = 0; index < arrPanelInfo.length; index++) {
				if (arrPanelInfo[index] == null) {
					Log.errorLog(className, "generateDTO", "", "", "Compare graph information is not present for panel = " + index + ", FavDTO = " + compareFavDTO);
					continue;
				}
				PanelGraphInfo[] arrPanelGraphInfo = arrPanelInfo[index].getArrPanelGraphInfo();
				if (arrPanelGraphInfo == null) {
					Log.errorLog(className, "generateDTO", "", "", "Compare graph information is null for panel = " + index);
					continue;
				}

				for (int j = 0; j < arrPanelGraphInfo.length; j++) {
					DerivedInfo derivedInfo = arrPanelGraphInfo[j].getDerivedInfo();
					if (derivedInfo != null) {
						derivedFormulaList.add(derivedInfo.getDerivedFormula());
						derivedGraphNameList.add(derivedInfo.getDerivedGraphName());
						derivedInfo.setDerivedNumber(derivedGraphNumber);
						derivedGraphNumberList.add(derivedGraphNumber);
						derivedGraphNumber++;
						DERIVED_GRAPH_INDEX = derivedGraphNumber;
					} else {
						graphunuDTO = arrPanelGraphInfo[j].getNormalGraphInfo().getGraphUniqueKeyDTO(graphNames);
						graphunukeyList.add(graphunuDTO);
					}
				}
			}
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "generateDTO", "", "", "No.of derived Formula = " + derivedFormulaList.size() + " ,No.of derived graphs = " + derivedGraphNameList.size()
						+ ",Derived Graph no. arraylist size =" + derivedGraphNumberList.size());
			if (ModuleDebugLevel.KPILogs > 1)
				Log.debugLogAlways(className, "generateDTO", "", "", "Derived Formula = " + derivedFormulaList + " ,Derived graphs = " + derivedGraphNameList + "Derived Graph no. ="
						+ derivedGraphNumberList);
			int[] derivedGraphNumberArray = new int[derivedGraphNumberList.size()];// converting array list to array
			for (int i = 0; i < derivedGraphNumberArray.length; i++)
				derivedGraphNumberArray[i] = derivedGraphNumberList.get(i);

			derivedDataDTOFromFav.setArrDerivedGraphFormula(derivedFormulaList.toArray(new String[derivedFormulaList.size()]));
			derivedDataDTOFromFav.setArrDerivedGraphName(derivedGraphNameList.toArray(new String[derivedGraphNameList.size()]));
			derivedDataDTOFromFav.setArrDerivedGraphNumber(derivedGraphNumberArray);
			compareFavDTO.setDerivedDataDTO(derivedDataDTOFromFav);

			arrayOfGraphUniqueKeyDTO = getUniqueGraphNumbersFromExpressionList(derivedFormulaList.toArray(new String[derivedFormulaList.size()]));
			if (arrayOfGraphUniqueKeyDTO != null) {
				for (int i = 0; i < arrayOfGraphUniqueKeyDTO.length; i++) {
					graphunukeyList.add(arrayOfGraphUniqueKeyDTO[i]);
				}
			}
			compareFavDTO.setArrGraphDTO(graphunukeyList.toArray(new GraphUniqueKeyDTO[graphunukeyList.size()]));
		} catch (Exception e) {
			Log.stackTraceLog(className, "generateDTO", "", "", "Exception = ", e);
		}
		return compareFavDTO;
	}

	/**
	 * Merges keys from every formula, dropping repeats by equals; returns null for an empty input,
	 * for no keys, or on error.
	 */
	public GraphUniqueKeyDTO[] getUniqueGraphNumbersFromExpressionList(String[] derivedExpList) {
		try {
			if (ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "getUniqueGraphNumbersFromExpressionList", "", "", "Method Called.");
			if (derivedExpList == null || derivedExpList.length == 0) {
				if (ModuleDebugLevel.KPILogs > 0)
					Log.debugLogAlways(className, "getUniqueGraphNumbersFromExpressionList", "", "", "Derived Expression List must not be null.");
				return null;
			}
			ArrayList<GraphUniqueKeyDTO> graphList = new ArrayList<GraphUniqueKeyDTO>();
			ArrayList<GraphUniqueKeyDTO> arr = null;
			for (int i = 0; i < derivedExpList.length; i++) {
				arr = getExpressionGraphNumbers(derivedExpList[i]);
				for (int j = 0; j < arr.size(); j++) {
					GraphUniqueKeyDTO dto = arr.get(j);
					if (!graphList.contains(dto))
						graphList.add(dto);
				}
			}
			if (graphList.size() == 0)
				return null;
			return graphList.toArray(new GraphUniqueKeyDTO[graphList.size()]);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getUniqueGraphNumbersFromExpressionList", "", "", "Exception -", e);
		}
		return null;
	}

	/**
	 * Each parsable token yields group, graph and vector; the group name is cleaned by
	 * replaceDerivedFunName and brackets are dropped from the vector. Empty groups are skipped,
	 * and a non-numeric id throws, which ends the loop and keeps the keys found so far.
	 */
	public ArrayList<GraphUniqueKeyDTO> getExpressionGraphNumbers(String derivedGraphExpression) {
		if (ModuleDebugLevel.KPILogs > 1)
			Log.debugLogAlways(className, "getExpressionGraphNumbers", "", "", "derivedGraphExpression = " + derivedGraphExpression);
		ArrayList<GraphUniqueKeyDTO> arr = new ArrayList<GraphUniqueKeyDTO>();
		try {
			DerivedDataProcessor derivedDataProcessor = new DerivedDataProcessor();
			String[] tokens = derivedDataProcessor.getTokens(derivedGraphExpression);
			String token = null;
			for (int i = 0; i < tokens.length; i++) {
				token = tokens[i];
				String[] processedTokenArr = derivedDataProcessor.getStringArray(token);
				if (processedTokenArr == null) {
					Log.debugLogAlways(className, "getExpressionGraphNumbers", "", "", "Error in Parsing Expression Token = " + token);
				} else {
					String groupId = ParseDerivedExp.replaceDerivedFunName(processedTokenArr[0].trim());
					String graphId = processedTokenArr[1].trim();
					String vectorName = processedTokenArr[2].trim();
					vectorName = vectorName.replace("[", "");
					vectorName = vectorName.replace("]", "");
					if (ModuleDebugLevel.KPILogs > 0)
						Log.debugLogAlways(className, "getExpressionGraphNumbers", "", "", "groupId = " + groupId + ", graphId = " + graphId + ", vector Name = " + vectorName);
					if (groupId == null || groupId.trim().equals(""))
						continue;
					GraphUniqueKeyDTO graphUniqueKeyDTO = new GraphUniqueKeyDTO(Integer.parseInt(groupId), Integer.parseInt(graphId), vectorName, null);
					arr.add(graphUniqueKeyDTO);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getExpressionGraphNumbers", "", "", "Exception - ", e);
		}
		return arr;
	}

	/**
	 * Both maps are replaced, never merged, on each call.
	 */
	public void initIPInfoMap() {
		try {
			ipInfoMap = new HashMap<>();
			ipThreadInfoMap = new HashMap<>();
			genIPInfoMap(ND_BACKEND_CALL_GROUP_ID, graphNames, ipInfoMap);
			genIPInfoMap(IP_THREAD_STATS_GROUPID, graphNames, ipThreadInfoMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to create maps at the server side so as tp process infromation faster on the client.
	 * @param groupId
	 * @param graphNames
	 * @param ipInfoMap
	 */
	public void genIPInfoMap(int groupId, GraphNames graphNames, HashMap<String, HashMap<String, ArrayList<String>>> ipInfoMap) {
		// Maps last level to tier to full vector names for the given group, filling the map passed
		// in. Example: "T1>S1>I1>H1" adds itself to map["H1"]["T1"]. Single-level vectors are
		// skipped.
		try {
			if (!graphNames.isGroupIdExist(groupId)) {
				Log.errorLog(className, "genIPInfoMap", "", "", "groupId = " + groupId + ", does not exists.");
				return;
			}
			if (!graphNames.isGroupTypeVector(groupId))
				return;
			String[] arrIndeces = graphNames.getNameOfGroupIndicesByGroupId(groupId);
			if (arrIndeces == null || arrIndeces.length == 0)
				return;
			String[] arr = null;
			String tierName = null;
			String ipName = null;
			for (int i = 0; i < arrIndeces.length; i++) {
				arr = arrIndeces[i].split(">");
				if (arr.length < 2)
					continue;

				tierName = arr[0];
				ipName = arr[arr.length - 1];

				if (ipInfoMap.containsKey(ipName)) {
					HashMap<String, ArrayList<String>> tmpMap = ipInfoMap.get(ipName);
					if (tmpMap.containsKey(tierName)) {
						ArrayList<String> arrayList = tmpMap.get(tierName);
						arrayList.add(arrIndeces[i]);
					} else {
						ArrayList<String> arrayList = new ArrayList<String>();
						arrayList.add(arrIndeces[i]);
						tmpMap.put(tierName, arrayList);
					}
				} else {
					HashMap<String, ArrayList<String>> tmpMap = new HashMap<String, ArrayList<String>>();
					ArrayList<String> arrayList = new ArrayList<String>();
					arrayList.add(arrIndeces[i]);
					tmpMap.put(tierName, arrayList);
					ipInfoMap.put(ipName, tmpMap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A root array is one table; a root object maps each type key to its own array of tables.
	 */
	private void createAndReadJSONFileForDBInfo(String filePath, byte dbStatsType) {
		Log.debugLogAlways(className, "createAndReadJSONFileForDBInfo", "", "", "method called. filePath = " + filePath + " , statsType = " + dbStatsType);
		try {
			JSONArray mainDataObj = null;
			File file = new File(filePath);
			if (!file.exists()) {
				Log.errorLog(className, "createAndReadJSONFileForDBInfo", "", "", "filePath = " + filePath + " doesn't exist for statsType = " + dbStatsType);
				return;
			}
			JSONParser parser = new JSONParser();
			Object obj;
			try (FileReader reader = new FileReader(new File(filePath))) {
				obj = parser.parse(reader);
			}
			if (obj instanceof JSONArray) {
				mainDataObj = (JSONArray) obj;
				createDataForKPIDBStats(mainDataObj, dbStatsType);
			} else {
				JSONObject jsonObj = (JSONObject) obj;
				createDataForKPIDBStats(jsonObj, dbStatsType);
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "createAndReadJSONFileForDBInfo", "", "", "Exception", e);
		}
	}

	/**
	 * For COMMON_STATS_TYPE each key resets commonTierInfoMap, so each type gets its own tier map.
	 * For other types the list is reset per key, so only the last key's cells remain.
	 */
	private void createDataForKPIDBStats(JSONObject mainDataObj, byte dbStatsType) {
		try {
			if (mainDataObj == null)
				Log.errorLog(className, "createDataForKPIDBStats", "", "", "mainDataObj is null for statsType = " + dbStatsType);
			Iterator<String> iterator = mainDataObj.keySet().iterator();
			commonTblStatsMap = new HashMap<String, HashMap<String, ArrayList<KPITableCellInfo>>>();
			while (iterator.hasNext()) {
				String type = iterator.next();
				if (ModuleDebugLevel.KPILogs > 2)
					Log.debugLogAlways(className, "createAndReadJSONFileForDBInfo", "", "", "KpiDataType = " + type);
				JSONArray value = (JSONArray) mainDataObj.get(type);
				createDataForKPIDBStats(value, dbStatsType);
				HashMap<String, ArrayList<KPITableCellInfo>> commonTierInfoMap = getCommonTierInfoMap();
				commonTblStatsMap.put(type, commonTierInfoMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each element maps "Tier" to a name and every other key to a cell parsed by Gson. Non-derived
	 * cells get a graph key; derived cells get a hash-based number and graphs matching their
	 * pattern. Every cell is added to the type's list, but it reaches the per-tier map only when
	 * "Tier" is set. An empty input returns before anything is reset.
	 */
	private void createDataForKPIDBStats(JSONArray mainDataStatsList, byte dbStatsType) {
		Log.debugLogAlways(className, "createDataForKPIDBStats", "", "", "method called. dbStatsType = " + dbStatsType);
		try {
			if (mainDataStatsList == null || mainDataStatsList.size() == 0) {
				Log.errorLog(className, "createDataForKPIDBStats", "", "", "mainDataStatsList = " + mainDataStatsList + " , dbStatsType = " + dbStatsType);
				return;
			}
			JSONObject mainDataStatsObj;
			if (dbStatsType == REDIS_STATS_TYPE) {
				redisStatsList = new ArrayList<TierGraphInfo>();
				redisTblStatsMap = new HashMap<String, ArrayList<KPITableCellInfo>>();
			} else if (dbStatsType == MONGO_DB_STATS_TYPE) {
				mongoDBStatsList = new ArrayList<TierGraphInfo>();
				mongoDBTblStatsMap = new HashMap<String, ArrayList<KPITableCellInfo>>();
			} else if (dbStatsType == MYSQL_STATS_TYPE) {
				mySqlDBStatsList = new ArrayList<TierGraphInfo>();
				mySqlTblStatsMap = new HashMap<String, ArrayList<KPITableCellInfo>>();
			} else if (dbStatsType == COMMON_STATS_TYPE) {
				// The common list is created only once, so it grows across all type keys.
				if (commonTblStatsList == null)
					commonTblStatsList = new ArrayList<TierGraphInfo>();
				commonTierInfoMap = new HashMap<String, ArrayList<KPITableCellInfo>>();
			}

			for (int i = 0; i < mainDataStatsList.size(); i++) {
				mainDataStatsObj = (JSONObject) mainDataStatsList.get(i);
				if (ModuleDebugLevel.KPILogs > 2)
					Log.debugLogAlways(className, "createDataForKPIDBStats", "", "", "Key set is = " + mainDataStatsObj.keySet());
				Iterator<String> keyIt = mainDataStatsObj.keySet().iterator();
				Gson gson = new Gson();
				ArrayList<KPITableCellInfo> arrCellInfoList = new ArrayList<KPITableCellInfo>();
				String tierName = null;
				String graphKey = null;
				JSONObject value = null;
				KPITableCellInfo kpiCellInfoObj = null;
				TierGraphInfo tierGraphInfoObj = null;
				if (mainDataStatsObj.get("Tier") != null) {
					tierName = mainDataStatsObj.get("Tier").toString();
				} else if (ModuleDebugLevel.KPILogs > 2)
					Log.debugLogAlways(className, "createDataForKPIDBStats", "", "", "tierName = " + tierName);
				while (keyIt.hasNext()) {
					graphKey = keyIt.next();
					if (graphKey.equalsIgnoreCase("Tier"))
						continue;
					value = (JSONObject) mainDataStatsObj.get(graphKey);
					if (value == null) {
						Log.errorLog(className, "createDataForKPIDBStats", "", "", "maindata is null for the key = " + graphKey);
						continue;
					}
					kpiCellInfoObj = gson.fromJson(value.toJSONString(), KPITableCellInfo.class);
					tierGraphInfoObj = new TierGraphInfo(kpiCellInfoObj.getGroupID(), kpiCellInfoObj.getGraphID(), kpiCellInfoObj.isDerivedGraph());
					kpiCellInfoObj.setHeaderName(graphKey);
					kpiCellInfoObj.setTierName(tierName);
					if (!kpiCellInfoObj.isDerivedGraph())
						kpiCellInfoObj.setGraphUniqueKeyDto(new GraphUniqueKeyDTO(kpiCellInfoObj.getGroupID(), kpiCellInfoObj.getGraphID(), kpiCellInfoObj.getVectorName(), graphNames));
					else
						kpiCellInfoObj.setDerivedGraphNumber(ExtendedKPIUtils.getDerivedGraphNumberUsingHashCode(kpiCellInfoObj));

					arrCellInfoList.add(kpiCellInfoObj);
					if (kpiCellInfoObj.isDerivedGraph()) {
						tierGraphInfoObj.setDerivedGraphType(kpiCellInfoObj.getDerivedGraphType());
						tierGraphInfoObj.setDerivedGraphNumber(kpiCellInfoObj.getDerivedGraphNumber());
						tierGraphInfoObj.setDerivedGraphName(ExtendedKPIUtils.getDerivedGraphName(kpiCellInfoObj));
						tierGraphInfoObj.setAddStrToDerivedFrmula(kpiCellInfoObj.getDerivedFromula());
						tierGraphInfoObj.setGraphUniqueKeyDTOList(ExtendedKPIUtils.getMatchingGraphs(graphNames, kpiCellInfoObj.getGroupID(), kpiCellInfoObj.getGraphID(),
								kpiCellInfoObj.getDerivedVecPattern()));
					} else
						tierGraphInfoObj.addGraphUniqueKeyDTO(kpiCellInfoObj.getVectorName(), graphNames);

					tierGraphInfoObj.setTierGraphName(kpiCellInfoObj.getTierGraphName());
					if (dbStatsType == REDIS_STATS_TYPE) {
						redisStatsList.add(tierGraphInfoObj);
					} else if (dbStatsType == MONGO_DB_STATS_TYPE) {
						mongoDBStatsList.add(tierGraphInfoObj);
					} else if (dbStatsType == MYSQL_STATS_TYPE) {
						mySqlDBStatsList.add(tierGraphInfoObj);
					} else if (dbStatsType == COMMON_STATS_TYPE) {
						commonTblStatsList.add(tierGraphInfoObj);
					}
				}
				if (dbStatsType == REDIS_STATS_TYPE && tierName != null)
					redisTblStatsMap.put(tierName, arrCellInfoList);

				else if (dbStatsType == MONGO_DB_STATS_TYPE && tierName != null)
					mongoDBTblStatsMap.put(tierName, arrCellInfoList);

				else if (dbStatsType == MYSQL_STATS_TYPE && tierName != null)
					mySqlTblStatsMap.put(tierName, arrCellInfoList);

				else if (dbStatsType == COMMON_STATS_TYPE && tierName != null)
					commonTierInfoMap.put(tierName, arrCellInfoList);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "createDataForKPIDBStats", "", "", "Exception", e);
		}
	}

	public HashMap<String, ArrayList<KPITableCellInfo>> getRedisTblStatsMap() {
		return redisTblStatsMap;
	}

	public void setRedisTblStatsMap(HashMap<String, ArrayList<KPITableCellInfo>> redisTblStatsMap) {
		this.redisTblStatsMap = redisTblStatsMap;
	}

	public HashMap<String, ArrayList<KPITableCellInfo>> getMongoDBTblStatsMap() {
		return mongoDBTblStatsMap;
	}

	public void setMongoDBTblStatsMap(HashMap<String, ArrayList<KPITableCellInfo>> mongoDBTblStatsMap) {
		this.mongoDBTblStatsMap = mongoDBTblStatsMap;
	}

	public HashMap<String, ArrayList<KPITableCellInfo>> getMySqlTblStatsMap() {
		return mySqlTblStatsMap;
	}

	public void setMySqlTblStatsMap(HashMap<String, ArrayList<KPITableCellInfo>> mySqlTblStatsMap) {
		this.mySqlTblStatsMap = mySqlTblStatsMap;
	}

	public ArrayList<TierGraphInfo> getCommonTblStatsList() {
		return commonTblStatsList;
	}

	public void setCommonTblStatsList(ArrayList<TierGraphInfo> commonTblStatsList) {
		this.commonTblStatsList = commonTblStatsList;
	}

	public HashMap<String, HashMap<String, ArrayList<KPITableCellInfo>>> getCommonTblStatsMap() {
		return commonTblStatsMap;
	}

	public void setCommonTblStatsMap(HashMap<String, HashMap<String, ArrayList<KPITableCellInfo>>> commonTblStatsMap) {
		this.commonTblStatsMap = commonTblStatsMap;
	}

	private HashMap<String, ArrayList<KPITableCellInfo>> getCommonTierInfoMap() {
		return commonTierInfoMap;
	}

	public KPIAlertMapProcessor getKpiAlertMapProObj() {
		return kpiAlertMapProObj;
	}

	public void setKpiAlertMapProObj(KPIAlertMapProcessor kpiAlertMapProObj) {
		this.kpiAlertMapProObj = kpiAlertMapProObj;
	}

	public ArrayList<String> getNonNDETiersList() {
		return nonNDETiersList;
	}

	public void setNonNDETiersList(ArrayList<String> nonNDETiersList) {
		this.nonNDETiersList = nonNDETiersList;
	}

	public HashMap<String, HashMap<String, ArrayList<String>>> getIpInfoMap() {
		return ipInfoMap;
	}

	public void setIpInfoMap(HashMap<String, HashMap<String, ArrayList<String>>> ipInfoMap) {
		this.ipInfoMap = ipInfoMap;
	}

	public HashMap<String, HashMap<String, ArrayList<String>>> getIpThreadInfoMap() {
		return ipThreadInfoMap;
	}

	public void setIpThreadInfoMap(HashMap<String, HashMap<String, ArrayList<String>>> ipThreadInfoMap) {
		this.ipThreadInfoMap = ipThreadInfoMap;
	}

	public ArrayList<TierGraphInfo> getRedisStatsList() {
		return redisStatsList;
	}

	public void setRedisStatsList(ArrayList<TierGraphInfo> redisStatsList) {
		this.redisStatsList = redisStatsList;
	}

	public ArrayList<TierGraphInfo> getMongoDBStatsList() {
		return mongoDBStatsList;
	}

	public void setMongoDBStatsList(ArrayList<TierGraphInfo> mongoDBStatsList) {
		this.mongoDBStatsList = mongoDBStatsList;
	}

	public ArrayList<TierGraphInfo> getMySqlDBStatsList() {
		return mySqlDBStatsList;
	}

	public void setMySqlDBStatsList(ArrayList<TierGraphInfo> mySqlDBStatsList) {
		this.mySqlDBStatsList = mySqlDBStatsList;
	}

	/**
	 * Builds an instance for a fixed test run and, with mode fixed at 1, runs testWithData.
	 */
	public static void main(String[] args) {
		int testRunNumber = 11127;
		testRunNumber = 889911;
		int testRunNumberAlt = 222333;
		int mode = 1;

		ExtendedTierInfo extendedTierInfo = new ExtendedTierInfo(testRunNumberAlt, null);

		if (mode == 1) {
			extendedTierInfo.testWithData();
		} else {
			extendedTierInfo.printTierInfoMap(extendedTierInfo.getExtendedTierMap(), null);
		}
	}
}
