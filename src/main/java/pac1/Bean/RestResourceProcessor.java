package pac1.Bean;

import WelreRex.dto.BackendCalloutData;
import WelreRex.jdbc.MibeLixExecuteQuery;
import WelreRex.operationBean.MibeLix_2;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.ws.rs.core.MultivaluedMap;

import jdbq.velocity.VTArgsModel;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

public class RestResourceProcessor {
  /**
   * Passed as the class tag to most of the log calls below, so log lines from these report methods
   * can be filtered by class.
   */
  private final String className = "RestResourceProcessor";
  /**
   * Test-run start in epoch milliseconds, parsed from the scenario's start-time string in MM/dd/yy
   * HH:mm:ss with the JVM default time zone. Because it is static, every instance and thread
   * shares it. Whichever of the three call-out and flowpath report methods ran last decides its
   * value.
   */
  public static long trStartTime;
  /**
   * Created on the first URL-name lookup from the testRun of that request and then kept for the
   * life of this instance; later requests reuse it as it is and do not rebuild it.
   */
  MibeLixExecuteQuery tracingExecuteQuery = null;
  /**
   * Account name handed to every CmdExec and VTStart query; the constructor replaces this default
   * with the nd.ddr.user configuration value, falling back to "appuser".
   */
  String userName = "appuser";
	
  /**
   * Reads the query user once per instance, so a change to nd.ddr.user is only seen by processors
   * created after it.
   */
  public RestResourceProcessor() {
    userName = Config.getIntValue("nd.ddr.user","appuser");
  }
	/**
	 * Builds call-out filter arguments for the command named by shellBTCallouts. When showCount is
	 * "false" it returns one BTCallOutInfoDTO per result row under "data"; otherwise it returns
	 * only "totalCount". The shellForNDFilters argument is not read here. Any exception during
	 * argument building or querying ends in an error JSON string rather than propagating.
	 */
	public String getAllBTAndCalloutInfoJSON(MultivaluedMap<String, String> multiStrMap, String shellForNDFilters, String shellBTCallouts) {
    // Starts as "NA" and is overwritten by the JSON result or an error string on every path that
    // reaches the final return.
    String status = "NA";
    String methodName = "getAllBTAndCalloutInfoJSON";
    try {
      // Times only the argument-building phase; the data branch resets startTime before querying
      // so the two phases are logged separately.
      long startTime = System.currentTimeMillis(); 
      String commandArgs = "";
      HashMap<String,Object> resultMap = new HashMap<String,Object>();
      String JDBQ_TABLE = "netstorm";
      CmdExec cmdExec = new CmdExec();
      String errorMsg = "";
      
      DrillDownLogger.logDebugLog(className, "getAllBTAndCalloutInfoJSON","", "", " \n\n RESTRESOURCE PROCESSOR Started *************************************************");      
      // The executable name is supplied by the caller, so the same argument building can drive
      // different call-out commands.
      String commandName = shellBTCallouts;
      // Every parameter is read with getFirst, so only the first value of a repeated query
      // parameter counts, and an absent parameter gives null, which the sentinel checks below
      // treat as "not set".
      String tierName = multiStrMap.getFirst("tierName");
      String serverName = multiStrMap.getFirst("serverName");
      String appName = multiStrMap.getFirst("appName");
      String btCategory = multiStrMap.getFirst("btCategory");
      String tierId = multiStrMap.getFirst("tierId");
      String serverId = multiStrMap.getFirst("serverId");
      String appId = multiStrMap.getFirst("appId");
      String flowpathRataQuery = "";
      String correlationId = multiStrMap.getFirst("correlationId");
      String testRun = multiStrMap.getFirst("testRun");
      String isGroupByURL = multiStrMap.getFirst("isGroupByURL");
      String urlName = multiStrMap.getFirst("urlName");
      String threadId = multiStrMap.getFirst("threadId");
      String flowpathSignature = multiStrMap.getFirst("flowpathSignature");
      long startTimeMs = 1;
      // Integer.parseInt(testRun) runs before any validation, so a missing or non-numeric testRun
      // throws NumberFormatException here, and the outer catch turns it into a Status error
      // string.
      trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      String matchText = multiStrMap.getFirst("matchText");
      String resptimeqmode = multiStrMap.getFirst("resptimeqmode");
      String responseTime2 = multiStrMap.getFirst("responseTime2");
      String page  = multiStrMap.getFirst("page");
      String script   = multiStrMap.getFirst("script");
      String transtx   = multiStrMap.getFirst("transtx");
      String transaction  = multiStrMap.getFirst("transaction");
      String location= multiStrMap.getFirst("location");
      String urlIdx  = multiStrMap.getFirst("urlIdx");
      String urlIndex  = multiStrMap.getFirst("urlIndex");
      String access = multiStrMap.getFirst("access");
      String browser = multiStrMap.getFirst("browser");
      String objectType = multiStrMap.getFirst("objectType");

      String minExcCountInFp = multiStrMap.getFirst("minExcCountInFp");
      String responseTime = multiStrMap.getFirst("responseTime");
      String minMethods = multiStrMap.getFirst("minMethods");
      String httpHeaderType = multiStrMap.getFirst("httpHeaderType");
      String httpHeaderName = multiStrMap.getFirst("httpHeaderName");
      String httpOperatorName = multiStrMap.getFirst("httpOperatorName");
      String httpComparisonValue = multiStrMap.getFirst("httpComparisonValue");
      String strGroup = multiStrMap.getFirst("strGroup");
      String strOrder = multiStrMap.getFirst("strOrder");

      String phaseIndex = multiStrMap.getFirst("phaseIndex");
      String exceptionMessageId = multiStrMap.getFirst("exceptionMessageId");
      String exceptionThrowingclassId = multiStrMap.getFirst("exceptionThrowingclassId");
      String exceptionThrowingMethodId = multiStrMap.getFirst("exceptionThrowingMethodId");
      String exceptionCauseId = multiStrMap.getFirst("exceptionCauseId");
      String exceptionClassId = multiStrMap.getFirst("exceptionClassId");
      String exceptionStackTrace = multiStrMap.getFirst("exceptionStackTrace");
      String fpStatusCode = multiStrMap.getFirst("FPstatusCode");
      String urlSearchPattern = multiStrMap.getFirst("urlsearchpattern");

    String urlSearchPatternType    = multiStrMap.getFirst("urlsearchpatterntype");
    String nsUrlIdx = multiStrMap.getFirst("nsUrlIdx");
    String pageIdx = multiStrMap.getFirst("pageIdx");
    String sqlIndex = multiStrMap.getFirst("sqlIndex");


      String limitArgs = "";
      String limit = multiStrMap.getFirst("limit");
      String offset = multiStrMap.getFirst("offset");
      String flowpathEndTime = multiStrMap.getFirst("flowpathEndTime");
      String mode = multiStrMap.getFirst("mode");
      String isFromNV = multiStrMap.getFirst("isFromNV");

      //params added for NV
      String storeId = multiStrMap.getFirst("storeId");
      String terminalId = multiStrMap.getFirst("terminalId");
      String associateId = multiStrMap.getFirst("associateId");
      String http = multiStrMap.getFirst("http");
      String customData= multiStrMap.getFirst("customData");
      String ndSessionId = multiStrMap.getFirst("ndSessionId");
      String nvPageId = multiStrMap.getFirst("nvPageId");
      String urlParam = multiStrMap.getFirst("urlParam");
      String nvSessionId = multiStrMap.getFirst("nvSessionId");
      String checkNVSession = multiStrMap.getFirst("checkNVSession");
			
      String showCount = multiStrMap.getFirst("showCount");
      String testQueryType = "dataQuery";
      String customFlag = multiStrMap.getFirst("customFlag");
      String startTimeInString = "";
      String endTimeInString = "";
      String objectId = "";
      
      String isFromNVtoNDFilterForAngular = multiStrMap.getFirst("NVtoNDFilterForAngular");
      int normalCount = 0;
      int slowCount = 0;
      int veryslowCount = 0; 
      int errorsCount = 0;
      ArrayList<BTCallOutInfoDTO> lstOfBTInfo = new ArrayList<BTCallOutInfoDTO>();

      // Names are resolved to ids only when the request does not come from the NV-to-ND Angular
      // filter and carries no usable tierId. The lookup result is a colon-separated
      // tierId:serverId:appId triple that overwrites any serverId or appId passed in; for example
      // "3:7:12" gives tier 3, server 7 and app 12.
      if(isFromNVtoNDFilterForAngular == null) {
        if(tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA")) {
          GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
          String ids = null;
          String[] idsArray; 
          ids = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
        if(!(ids == null || ids.equals(""))) {
          idsArray = ids.split(":");
          if(idsArray.length > 0) {
            tierId = idsArray[0];
            serverId = idsArray[1];
            appId = idsArray[2];
          } 
        }
      }
      }

      // Every flag is added with a leading space, so the finished string starts with a space; for
      // testRun 1234 and tierId 3 the start of the string is " --testrun 1234 --tierid 3".
      commandArgs = " --testrun " + multiStrMap.getFirst("testRun");
     
      // With no checkNVSession parameter, the nd.netvision.querysession configuration value
      // decides, defaulting to "0"; only "1" lets an NV session id reach the command.
      if(checkNVSession == null)
        checkNVSession = Config.getIntValue("nd.netvision.querysession", "0");

      if(checkNVSession != null && checkNVSession.equals("1"))
      {
        if(! ((nvSessionId  == null) || nvSessionId.equals("") || nvSessionId.equals("NA") || nvSessionId.equals("undefined")))
          commandArgs = commandArgs + " --nvsessionid " + nvSessionId;
      }
      
      // The NV and ND session, page, HTTP, custom-data, store, terminal and associate filters
      // below are added independently, each only when its own value passes the null, empty, "NA"
      // and "undefined" test.
      if(!((ndSessionId  == null) || ndSessionId.equals("") || ndSessionId.equals("NA") || ndSessionId.equals("undefined")))
        commandArgs = commandArgs + " --ndsessionid " + ndSessionId;

      if(!((nvPageId  == null) || nvPageId.equals("") || nvPageId.equals("NA") || nvPageId.equals("undefined")))
        commandArgs = commandArgs + " --nvpageid " + nvPageId;

      if(!((http  == null) || http.equals("") || http.equals("NA") || http.equals("undefined")))
        commandArgs = commandArgs + " --http " + http;

      if(!((customData  == null) || customData.equals("") || customData.equals("NA") || customData.equals("undefined")))
        commandArgs = commandArgs + " --custom_data " + customData;

      if(!((storeId  == null) || storeId.equals("") || storeId.equals("NA") || storeId.equals("undefined")))
        commandArgs = commandArgs + " --storeid " + storeId;

      if(!((terminalId  == null) || terminalId.equals("") || terminalId.equals("NA") || terminalId.equals("undefined")))
        commandArgs = commandArgs + " --terminalid " + terminalId;

      if(!((associateId  == null) || associateId.equals("") || associateId.equals("NA") || associateId.equals("undefined")))
        commandArgs = commandArgs + " --associateid " + associateId;

      // tierId may be the value resolved by the name lookup above rather than the request's own
      // parameter.
      if (tierId != null && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined"))
        commandArgs = commandArgs + " --tierid "+tierId;

      if ((mode != null) && (!mode.equals("")) && (!mode.equals("NA")) && !mode.equals("undefined")) 
        commandArgs = commandArgs + " --correlation_mode "+mode;

      // The "object" parameter and the later objectType parameter both produce --object, so a
      // request carrying both passes the flag twice.
      String currVal = multiStrMap.getFirst("object");
      if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && !currVal.equals("undefined")) 
        commandArgs = commandArgs + " --object "+currVal;

      currVal = multiStrMap.getFirst("statusCode");
      if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && !currVal.equals("undefined"))
        commandArgs = commandArgs + " --status "+currVal;

      // With customFlag "true" the start and end parameters are formatted MM/dd/yy HH:mm:ss
      // strings converted to epoch milliseconds. Otherwise they must already be epoch
      // milliseconds, because Long.parseLong reads them directly and a formatted string there
      // throws.
      if(null != customFlag && (!customFlag.equals("undefined")) && customFlag.equals("true") )
      {
        currVal = multiStrMap.getFirst("strStartTime");
        if((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        { 
            // The formatted echo string is rebuilt from the parsed milliseconds, so the response
            // reports the time exactly as the command received it.
            startTimeMs = ExecutionDateTime.convertFormattedDateToMilliscond(currVal, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            commandArgs = commandArgs + " --abs_starttime "+startTimeMs;
            startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }

        currVal = multiStrMap.getFirst("strEndTime");
        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        {
          // End time is handled like start time but kept in a local, since only the start is held
          // in startTimeMs.
          long timeMs = ExecutionDateTime.convertFormattedDateToMilliscond(currVal, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          commandArgs = commandArgs + " --abs_endtime "+timeMs;
          endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(timeMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
      }
      else
      {
        // In this branch the raw value is forwarded to the command unchanged; only the echo string
        // needs it parsed.
        currVal = multiStrMap.getFirst("strStartTime");

        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined"))) 
        {
          commandArgs = commandArgs + " --abs_starttime "+currVal;
          startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(currVal), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          
        }

        currVal = multiStrMap.getFirst("strEndTime");
        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        {
          commandArgs = commandArgs + " --abs_endtime "+currVal;
          endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(currVal), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());            
        }

      }

      // A category of "ALL" in any letter case means no category filter. When a usable
      // btCategoryId is present it is sent instead of the category name.
      if ((null != btCategory) && !btCategory.equalsIgnoreCase("ALL") && (!btCategory.equals("")) && !btCategory.equals("undefined") && !btCategory.equals("NA")) 
      {
        String btCategoryId = multiStrMap.getFirst("btCategoryId");
        if((null != btCategoryId) && !btCategoryId.equals("") && !btCategoryId.equals("NA") && !btCategoryId.equals("undefined")){
          commandArgs = commandArgs + " --btcategory "+btCategoryId;
        }
        else{
          commandArgs = commandArgs + " --btcategory   "+btCategory;
        }
      }
     
      if ((null != serverId) && !serverId.equals("NA") && (!serverId.equals("")) && !serverId.equals("undefined"))
        commandArgs = commandArgs + " --serverid "+serverId;
     
      if ((null != appId) && (!appId.equals("")) && !appId.equals("NA") && !appId.equals("undefined"))
        commandArgs = commandArgs + " --appid "+appId;
     
      // strOrderBy "error_callout" also adds --error 1 in both query modes, while the --order flag
      // itself is only added for the data query, where showCount is "false".
      if ((null != multiStrMap.getFirst("strOrderBy")) && (!((multiStrMap.getFirst("strOrderBy")).equals(""))) && !((multiStrMap.getFirst("strOrderBy")).equals("NA"))  && !((multiStrMap.getFirst("strOrderBy")).equals("undefined"))) {

        if(((multiStrMap.getFirst("strOrderBy")).equals("error_callout")))
          commandArgs = commandArgs + " --error 1 ";

        if(null != showCount && showCount.equals("false"))
        commandArgs = commandArgs + " --order " + (multiStrMap.getFirst("strOrderBy"));
      } 
		
      // The id is HTML-encoded and wrapped in single quotes so that it reaches the command as one
      // argument.
      if ((null != multiStrMap.getFirst("correlationId")) && (!((multiStrMap.getFirst("correlationId")).equals(""))) && !((multiStrMap.getFirst("correlationId")).equals("NA")) && !((multiStrMap.getFirst("correlationId")).equals("undefined"))) {
        correlationId = DrillDownQueryUtils.encodeHTMLEncoding(multiStrMap.getFirst("correlationId"));
        commandArgs = commandArgs + " --correlation_id '" + correlationId + "'";
      }

      // The thread filter is independent of correlation and grouping, so it combines with them
      // rather than replacing them.
      if ((null != threadId) && (!threadId.equals("")) && (!threadId.equals("NA")) && (!threadId.equals("undefined"))) {
        commandArgs = commandArgs + " --threadid " + threadId;
      }

      // An explicit strGroup is added first; the signature-report and URL options below append
      // further --group flags after it.
      if ((null != strGroup) && (!strGroup.equals("")) && (!strGroup.equals("NA")) && (!strGroup.equals("undefined"))
          ) {
        commandArgs = commandArgs + " --group " + strGroup;
      }

      // flowpathID is read straight from the map each time rather than through a local, with the
      // same sentinel checks as the other filters.
      if ((null != multiStrMap.getFirst("flowpathID")) && (!((multiStrMap.getFirst("flowpathID")).equals(""))) && !((multiStrMap.getFirst("flowpathID")).equals("NA")) && !((multiStrMap.getFirst("flowpathID")).equals("undefined"))) {
        commandArgs = commandArgs + " --fpinstance " + multiStrMap.getFirst("flowpathID");
      }

      String isSignatureReport = multiStrMap.getFirst("isSignatureReport");
      String objectName = multiStrMap.getFirst("objectName");

      // Any usable isSignatureReport value forces grouping by flowpathsignature and records that
      // in strGroup, whatever strGroup held before.
      if ((null != isSignatureReport) && (!isSignatureReport.equals("")) && !isSignatureReport.equals("NA") && !isSignatureReport.equals("undefined")) {
        commandArgs = commandArgs + " --group flowpathsignature" ;
        strGroup = "flowpathsignature" ;
      }

      if ((null != flowpathSignature) && (!flowpathSignature.equals("")) && !flowpathSignature.equals("NA") ) {

        commandArgs = commandArgs + " --signature " + flowpathSignature; 
      }

      if ((null != isGroupByURL) && (!isGroupByURL.equals("NA")) &&   (!isGroupByURL.equals("true")) && (!isGroupByURL.equals("undefined")) && (!isGroupByURL.equals(""))) {
        commandArgs = commandArgs + " --group url" ;
        strGroup = "url" ;
      }

      // The object names flowpath, DBRequest and Exception are not forwarded; any other usable
      // objectName becomes a --trans filter.
      if ((null != objectName) && (!objectName.equals("")) && (!objectName.equals("NA"))
          && (!objectName.equals("undefined")) && !objectName.equals("flowpath") 
          && !objectName.equals("DBRequest") && !objectName.equals("Exception")) {
        commandArgs = commandArgs + " --trans " + objectName;   
      }

      // A responseTime filter always carries --resptimeqmode 1 with it; an explicit resptimeqmode
      // parameter further down adds its own flag as well.
      if ((null != responseTime) && (!responseTime.equals("")) && (!responseTime.equals("NA")) && (!responseTime.equals("undefined"))  ) {
        commandArgs = commandArgs + " --resptimeqmode 1 --responsetime " + responseTime;
      }


      // --min_methods is followed by two spaces; that only matters to anything that splits the
      // string on single spaces.
      if ((null != minMethods) && (!minMethods.equals("")) && (!minMethods.equals("NA")) && (!minMethods.equals("undefined"))) {
        commandArgs = commandArgs + " --min_methods  "  + minMethods;
      }

      if ((null != strOrder) && (!strOrder.equals("")) && (!strOrder.equals("NA")) && (!strOrder.equals("undefined"))
          && showCount.equals("false")) {
        commandArgs = commandArgs + " --order " + strOrder;
      }

      // The HTTP header filter is one colon-joined token type[:name][:operator][:value], each
      // later part added only when usable. For type 1, name Host, operator 2 and value x the flag
      // reads " --httphdr 1:Host:2:x"; an unusable name leaves "1:2:x", so part positions shift.
      if ((null != httpHeaderType) && (!httpHeaderType.equals("")) && (!httpHeaderType.equals("NA")) && (!httpHeaderType.equals("undefined"))
          ) {
        commandArgs = commandArgs + " --httphdr " + httpHeaderType ;
        if ((null != httpHeaderName) && (!httpHeaderName.equals("")) && (!httpHeaderName.equals("NA")) && (!httpHeaderName.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpHeaderName;
        } 
        if ((null != httpOperatorName) && (!httpOperatorName.equals("")) && (!httpOperatorName.equals("NA")) && (!httpOperatorName.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpOperatorName;
        } 
        if ((null != httpComparisonValue) && (!httpComparisonValue.equals("")) && (!httpComparisonValue.equals("NA")) && (!httpComparisonValue.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpComparisonValue;
        } 
      } 

      // The pattern and its type travel as separate flags, each added on its own test, so either
      // can appear without the other.
      if ((null != urlSearchPattern) && (!urlSearchPattern.equals("")) && (!urlSearchPattern.equals("NA")) && (!urlSearchPattern.equals("undefined"))) {
        commandArgs = commandArgs + " --urlsearchpattern "  + urlSearchPattern;
      }

      if ((null != urlSearchPatternType) && (!urlSearchPatternType.equals("")) && (!urlSearchPatternType.equals("NA")) && (!urlSearchPatternType.equals("undefined"))) {
        commandArgs = commandArgs + " --urlsearchpatterntype "  + urlSearchPatternType;
      }

      if ((null != matchText) && (!matchText.equals("")) && (!matchText.equals("NA")) && (!matchText.equals("undefined"))) {
        // The text is wrapped in double quotes so that spaces inside it stay within one argument.
        commandArgs = commandArgs + " --matchtext " + '"' + matchText + '"';
      }

      // This is the second way --resptimeqmode can be set; see the responseTime filter above.
      if ((null != resptimeqmode) && (!resptimeqmode.equals("")) && (!resptimeqmode.equals("NA")) && (!resptimeqmode.equals("undefined"))) {
        commandArgs = commandArgs + " --resptimeqmode " +  resptimeqmode;
      }
      
      if ((null != responseTime2) && (!responseTime2.equals("")) && (!responseTime2.equals("NA")) && (!responseTime2.equals("undefined"))) {
        commandArgs = commandArgs + " --responsetime2 " +  responseTime2;
      }

      // The page, script, transaction, location, access, browser and object filters below follow
      // the same usable-value test and simply append their flag.
      if ((null != page) && (!page.equals("")) && (!page.equals("NA")) && (!page.equals("undefined"))) {
        commandArgs = commandArgs + " --page " +  page;
      }

      if ((null != script) && (!script.equals("")) && (!script.equals("NA")) && (!script.equals("undefined"))) {
        commandArgs = commandArgs + " --script " +  script;
      }

      // transtx and transaction both map to --trans and do not exclude each other.
      if ((null != transtx) && (!transtx.equals("")) && (!transtx.equals("NA")) && (!transtx.equals("undefined"))) {
        commandArgs = commandArgs + " --trans " +  transtx;
      }

      if ((null != transaction) && (!transaction.equals("")) && (!transaction.equals("NA")) && (!transaction.equals("undefined"))) {
        commandArgs = commandArgs + " --trans " +  transaction;
      }

      if ((null != location) && (!location.equals("")) && (!location.equals("NA")) && (!location.equals("undefined"))) {
        commandArgs = commandArgs + " --location " +  location;
      }

      // URL filter precedence is urlIdx, then urlIndex, then a lookup by urlName; a name of
      // "AllTransactions" means no URL filter at all.
      if ((null != urlIdx) && (!urlIdx.equals("")) && (!urlIdx.equals("NA")) && (!urlIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --urlidx " +  urlIdx;
      }else if((null != urlIndex) && (!urlIndex.equals("NA")) && (!urlIndex.equals("undefined")) && (!urlIndex.equals(""))){
        commandArgs = commandArgs + " --urlidx "+ multiStrMap.getFirst("urlIndex");
      }
      else if (null != urlName && (!urlName.equals("")) && (!urlName.equals("NA")) && (!urlName.equals("undefined")) && !urlName.equals("AllTransactions")) {
        // A failed name lookup is only printed, so the command then runs without any URL filter
        // instead of the request failing.
        try {
          if (null == tracingExecuteQuery) {
            tracingExecuteQuery = new MibeLixExecuteQuery(testRun);
          }
          // The index comes from the database for this testRun, through the instance cached in
          // tracingExecuteQuery.
          String urlIndexFromUrlName = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
          commandArgs = commandArgs + " --urlidx " + urlIndexFromUrlName;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Access, browser and objectType are plain pass-through filters.
      if ((null != access) && (!access.equals("")) && (!access.equals("NA")) && (!access.equals("undefined"))) {
        commandArgs = commandArgs + " --access " +  access;
      }

      if ((null != browser) && (!browser.equals("")) && (!browser.equals("NA")) && (!browser.equals("undefined"))) {
        commandArgs = commandArgs + " --browser " +  browser;
      }

      // This --object comes from objectType, separate from the earlier "object" parameter.
      if ((null != objectType) && (!objectType.equals("")) && (!objectType.equals("NA")) && (!objectType.equals("undefined"))) {
        commandArgs = commandArgs + " --object " +  objectType;
      }

      // Exception filters follow: minimum exception count, then message, class, throwing class,
      // throwing method, stack trace and cause ids, each added only when set.
      if ((null != minExcCountInFp) && (!minExcCountInFp.equals("")) && (!minExcCountInFp.equals("NA")) && (!minExcCountInFp.equals("undefined"))) {
        commandArgs = commandArgs + " --min_exceptions " +  minExcCountInFp;
      }

      // phaseIndex maps to --phaseidx.
      if ((null != phaseIndex) && (!phaseIndex.equals("")) && (!phaseIndex.equals("NA")) && (!phaseIndex.equals("undefined"))) {
        commandArgs = commandArgs + " --phaseidx " +  phaseIndex;
      }


      // The order in which these exception flags are appended is fixed here and does not depend on
      // the request.
      if ((null != exceptionMessageId) && (!exceptionMessageId.equals("")) && (!exceptionMessageId.equals("NA")) && (!exceptionMessageId.equals("undefined"))) {
        commandArgs = commandArgs + " --excmsgid " +  exceptionMessageId;
      }

      if ((null != exceptionClassId) && (!exceptionClassId.equals("")) && (!exceptionClassId.equals("NA")) && (!exceptionClassId.equals("undefined"))) {
        commandArgs = commandArgs + " --excclsid " +  exceptionClassId;
      }

      if ((null != exceptionThrowingclassId) && (!exceptionThrowingclassId.equals("")) && (!exceptionThrowingclassId.equals("NA")) && (!exceptionThrowingclassId.equals("undefined"))) {
        commandArgs = commandArgs + " --excthrclsid " +  exceptionThrowingclassId;
      }

      if ((null != exceptionThrowingMethodId) && (!exceptionThrowingMethodId.equals("")) && (!exceptionThrowingMethodId.equals("NA")) && (!exceptionThrowingMethodId.equals("undefined"))) {
        commandArgs = commandArgs + " --excthrmtdid " +  exceptionThrowingMethodId;
      }

      if ((null != exceptionStackTrace) && (!exceptionStackTrace.equals("")) && (!exceptionStackTrace.equals("NA")) && (!exceptionStackTrace.equals("undefined"))) {
        commandArgs = commandArgs + " --excstacktrace " +  exceptionStackTrace;
      }

      if ((null != exceptionCauseId) && (!exceptionCauseId.equals("")) && (!exceptionCauseId.equals("NA")) && (!exceptionCauseId.equals("undefined"))) {
        commandArgs = commandArgs + " --exccauseid " +  exceptionCauseId;
      }


      // Dots in FPstatusCode become commas, so "200.404" is sent as "--status 200,404"; together
      // with statusCode this can give two --status flags.
      if ((null != fpStatusCode) && (!fpStatusCode.equals("")) && (!fpStatusCode.equals("NA")) && (!fpStatusCode.equals("undefined"))) {
        String tempfpstatuscode = fpStatusCode.replace(".", ",");
        commandArgs = commandArgs + " --status " +  tempfpstatuscode;
      }

      // nsUrlIdx and pageIdx are forwarded as they are.
      if ((null != nsUrlIdx) && (!nsUrlIdx.equals("")) && (!nsUrlIdx.equals("NA")) && (!nsUrlIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --nsurlidx " + nsUrlIdx;
      }

      if ((null != pageIdx) && (!pageIdx.equals("")) && (!pageIdx.equals("NA")) && (!pageIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --pageidx " + pageIdx;
      }

      // sqlIndex is forwarded under the flag name --queryIdx in this method.
      if(sqlIndex != null && !sqlIndex.equals("") && !sqlIndex.equals("NA") && !sqlIndex.equals("undefined")) {
        commandArgs = commandArgs + " --queryIdx " + sqlIndex;
      }

      // Paging is applied only when both limit and offset are usable, and it is held apart so the
      // count query can leave it out.
      if ((null != limit) && (!limit.equals("")) && (!limit.equals("NA")) && (!limit.equals("undefined")) && (null != offset) && (!offset.equals("")) && (!offset.equals("NA")) && (!offset.equals("undefined"))) {
        limitArgs = " --limit " + limit + " --offset " + offset;
      }
      // The logged argument string includes limitArgs even though the count branch does not send
      // it.
      long totalTime = System.currentTimeMillis() - startTime;
      DrillDownLogger.logDebugLog(className, methodName,"", "", "CommandArgs creation completed. Command Arguments : " + commandArgs + limitArgs + "  Total time taken : " + (totalTime) + " ms."); 
      
      // Only the exact string "false" selects the data query; any other value, such as "true",
      // runs the count query.
      if(showCount.equals("false")) {

        startTime = System.currentTimeMillis(); 
        DrillDownLogger.logDebugLog(className, methodName,"", "", "Get Callout Info data(DATA QUERY) Starts...........................");  
        try {
          Vector<String> btCallOutInfo = new Vector<>();
          // These two extra flags are added for the data query only, after the argument string has
          // been logged.
          commandArgs = commandArgs + " --get_calloutInfo 1 --thread_fp 2";
          DrillDownLogger.logDebugLog(className, methodName,"", "", "Get Callout Info data(Data Query) fetching from database started using Shell(<-C-query->). ");
          
          // When the command fails, the vector holds its output lines. They are joined with
          // literal "\n" escapes, with double quotes escaped and single quotes turned into escaped
          // double quotes, so the hand-built Status JSON stays parseable.
          if (!cmdExec.getResultByCommand(btCallOutInfo, commandName, commandArgs + limitArgs, 0, userName, null)) {
            for(int row = 0; row < btCallOutInfo.size(); row++){
              errorMsg = errorMsg.concat(btCallOutInfo.get(row).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
            }
            status = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            return status;
          }
          
          if (null == btCallOutInfo)
          {
            Log.errorLog(className, "executed BTCallouts info shell", "", "", "No results from query. Where command : " + commandName + " args : " + commandArgs);
            status = "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            return status;
          }
          
          // first row holds the column names
          String[] info;
          // Maps each column name to its position so each DTO can read fields by name whatever
          // column order the command returns.
          HashMap<String, Integer> indexNameToIndexValueMap = new HashMap<String, Integer>();

          // Row 0 is the header; a command that succeeds but returns no rows makes get(0) throw,
          // and the catch below reports that as a Status error.
          info = btCallOutInfo.get(0).toString().split("\\|");
          int ii = 0;
          while(ii<info.length){
            indexNameToIndexValueMap.put(info[ii], ii);
            ii++;
          }


          // Data rows start at index 1, after the header.
          for(int i = 1; i < btCallOutInfo.size(); i++)
          {
            // The -1 limit keeps trailing empty fields, so "a||" gives three fields rather than
            // one and positions stay aligned with the header.
            info = btCallOutInfo.get(i).toString().split("\\|", -1);
            BTCallOutInfoDTO btCallOutInfoDTO = new BTCallOutInfoDTO(info , indexNameToIndexValueMap);
            lstOfBTInfo.add(btCallOutInfoDTO);
          }

          // The data response carries data, strStartTime and strEndTime; totalCount is only
          // produced by the count branch.
          resultMap.put("data", lstOfBTInfo);
          resultMap.put("strStartTime", startTimeInString);
         
          resultMap.put("strEndTime", endTimeInString);
          
          // A new Gson instance with default settings serializes the map, so fields of
          // BTCallOutInfoDTO appear under their own names.
          Gson gson = new Gson();
          status = gson.toJson(resultMap);

          totalTime = System.currentTimeMillis() - startTime;
          DrillDownLogger.logDebugLog("RestResourceProcessor", "getFlowPathReportJSON","", "", "JSON Creation completed. Total time taken : " + (totalTime) + " ms.");  
        } catch (Exception e) {
          Log.stackTraceLog("RestResourceProcessor",  "getFlowpathData","", "", "Exception - ", e);
          status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return status;
        }
      } else {
        // Count branch: the same filters are sent with --get_count 1 and without limit, offset or
        // the call-out flags.
        DrillDownLogger.logDebugLog(className, methodName,"", "", "BTCallouts info COUNT QUERY case Starts...........................");  
        
        String countQueryType = "countQuery";
        Vector<String> countRows = new Vector<>();
        String countStr = "0";
        try {
          // Failure output is escaped the same way as in the data branch before going into the
          // Status string.
          if (!cmdExec.getResultByCommand(countRows, commandName, commandArgs + " --get_count 1", 0, userName, null)) {
            for(int row = 0; row < countRows.size(); row++){
              errorMsg = errorMsg.concat(countRows.get(row).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
            }
            status = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            return status;
          }
          
          // Row 0 is the header and row 1 the count; with fewer than two rows the count stays "0".
          if (null != countRows && countRows.size() > 1)
            countStr = countRows.get(1).toString();
          
          // The count is sent on as the raw string from the command, not parsed as a number.
          resultMap.put("totalCount", countStr);
          Gson gson = new Gson();
          status = gson.toJson(resultMap);
        } catch (Exception e) {
          e.printStackTrace();
          Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
          status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return status;
        }
      }
    } 
    catch (Exception e) {
      // Reached by exceptions thrown outside the inner query blocks, mainly during parameter
      // parsing and argument building.
      e.printStackTrace();
      status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
    return status;
  }

  /**
   * Builds the same call-out filters as getAllBTAndCalloutInfoJSON and always adds --thread_fp 2.
   * In the data branch it fetches each flowpath's sequence-blob reference, loads the blob from a
   * file and parses its entries into BackendHotSpotDTO objects. These are aggregated per backend
   * id by getAggBackendInfos and returned with name maps and the covered time range; the count
   * branch returns "totalCount" as the other methods do.
   */
  public String getIndividualBTAndCalloutInfoJSON(MultivaluedMap<String, String> multiStrMap, String shellForNDFilters, String shellBTCallouts) {
    String status = "NA";
    String methodName = "getIndividualBTAndCalloutInfoJSON";

    // Set once at the start; the data branch resets it, while the count branch's timing runs from
    // method entry.
    long startTime;

    try
    {
      startTime = System.currentTimeMillis(); 
      String commandArgs = "";

      HashMap<String,Object> resultMap = new HashMap<String,Object>();
      String JDBQ_TABLE = "netstorm";
      CmdExec cmdExec = new CmdExec();

      String errorMsg = "";
      DrillDownLogger.logDebugLog(className, methodName,"", "", " \n\n RESTRESOURCE PROCESSOR Started *************************************************");      
      String commandName = shellBTCallouts;
      /*  Arguments  */
      String tierName = multiStrMap.getFirst("tierName");
      String serverName = multiStrMap.getFirst("serverName");
      String appName = multiStrMap.getFirst("appName");
      String btCategory = multiStrMap.getFirst("btCategory");
      String tierId = multiStrMap.getFirst("tierId");
      String serverId = multiStrMap.getFirst("serverId");
      String appId = multiStrMap.getFirst("appId");
      String flowpathRataQuery = "";
      String correlationId = multiStrMap.getFirst("correlationId");

      String testRun = multiStrMap.getFirst("testRun");
      String isGroupByURL = multiStrMap.getFirst("isGroupByURL");
      String urlName = multiStrMap.getFirst("urlName");
      String threadId = multiStrMap.getFirst("threadId");
      String flowpathSignature = multiStrMap.getFirst("flowpathSignature");
      long startTimeMs = 1;
      // Kept in a local as well as the static field because each flowpath's start offset is later
      // added to this value to get absolute times.
      long runStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      trStartTime = runStartTime;
      // flowpathRange caps how many result rows are parsed; a missing or non-numeric value leaves
      // the cap at 10000.
      String flowpathRange = multiStrMap.getFirst("flowpathRange");
      String matchText = multiStrMap.getFirst("matchText");
      String resptimeqmode = multiStrMap.getFirst("resptimeqmode");
      String responseTime2 = multiStrMap.getFirst("responseTime2");
      String page  = multiStrMap.getFirst("page");
      String script   = multiStrMap.getFirst("script");
      String transtx   = multiStrMap.getFirst("transtx");
      String transaction  = multiStrMap.getFirst("transaction");
      String location= multiStrMap.getFirst("location");
      String urlIdx  = multiStrMap.getFirst("urlIdx");
      String urlIndex  = multiStrMap.getFirst("urlIndex");
      String access = multiStrMap.getFirst("access");
      String browser = multiStrMap.getFirst("browser");
      String objectType = multiStrMap.getFirst("objectType");

      String minExcCountInFp = multiStrMap.getFirst("minExcCountInFp");
      String responseTime = multiStrMap.getFirst("responseTime");
      String minMethods = multiStrMap.getFirst("minMethods");
      String httpHeaderType = multiStrMap.getFirst("httpHeaderType");
      String httpHeaderName = multiStrMap.getFirst("httpHeaderName");
      String httpOperatorName = multiStrMap.getFirst("httpOperatorName");
      String httpComparisonValue = multiStrMap.getFirst("httpComparisonValue");
      String strGroup = multiStrMap.getFirst("strGroup");
      String strOrder = multiStrMap.getFirst("strOrder");

      String phaseIndex = multiStrMap.getFirst("phaseIndex");
      String exceptionMessageId = multiStrMap.getFirst("exceptionMessageId");
      String exceptionThrowingclassId = multiStrMap.getFirst("exceptionThrowingclassId");
      String exceptionThrowingMethodId = multiStrMap.getFirst("exceptionThrowingMethodId");
      String exceptionCauseId = multiStrMap.getFirst("exceptionCauseId");
      String exceptionClassId = multiStrMap.getFirst("exceptionClassId");
      String exceptionStackTrace = multiStrMap.getFirst("exceptionStackTrace");
      String fpStatusCode = multiStrMap.getFirst("FPstatusCode");
      String urlSearchPattern = multiStrMap.getFirst("urlsearchpattern");

      String urlSearchPatternType    = multiStrMap.getFirst("urlsearchpatterntype");
      String nsUrlIdx = multiStrMap.getFirst("nsUrlIdx");
      String pageIdx = multiStrMap.getFirst("pageIdx");
      String sqlIndex = multiStrMap.getFirst("sqlIndex");

      String limitArgs = "";
      String limit = multiStrMap.getFirst("limit");
      String offset = multiStrMap.getFirst("offset");
      String flowpathEndTime = multiStrMap.getFirst("flowpathEndTime");
      String mode = multiStrMap.getFirst("mode");
      String isFromNV = multiStrMap.getFirst("isFromNV");

      //params added for NV
      String storeId = multiStrMap.getFirst("storeId");
      String terminalId = multiStrMap.getFirst("terminalId");
      String associateId = multiStrMap.getFirst("associateId");
      String http = multiStrMap.getFirst("http");
      String customData= multiStrMap.getFirst("customData");
      String ndSessionId = multiStrMap.getFirst("ndSessionId");
      String nvPageId = multiStrMap.getFirst("nvPageId");
      String urlParam = multiStrMap.getFirst("urlParam");
      String nvSessionId = multiStrMap.getFirst("nvSessionId");
      String checkNVSession = multiStrMap.getFirst("checkNVSession");
      String showCount = multiStrMap.getFirst("showCount");
      String testQueryType = "dataQuery";
      String customFlag = multiStrMap.getFirst("customFlag");
      String startTimeInString = "";
      String endTimeInString = "";
      String objectId = "";
      String isFromNVtoNDFilterForAngular = multiStrMap.getFirst("NVtoNDFilterForAngular");
      int normalCount = 0;
      int slowCount = 0;
      int veryslowCount = 0; 
      int errorsCount = 0;
      ArrayList<FlowPathCompDTO> btCatagory = new ArrayList<FlowPathCompDTO>();


      if(isFromNVtoNDFilterForAngular == null) {
        if(tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA")) {
          GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
          String ids = null;
          String[] idsArray; 
          ids = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
        if(!(ids == null || ids.equals(""))) {
          idsArray = ids.split(":");
          if(idsArray.length > 0) {
            tierId = idsArray[0];
            serverId = idsArray[1];
            appId = idsArray[2];
          } 
        }
      }
      }

      // The arguments start the same way as in getAllBTAndCalloutInfoJSON; the differences are
      // --thread_fp 2 for both branches and the blob flag in the data query.
      commandArgs = " --testrun " + multiStrMap.getFirst("testRun");
     
      if(checkNVSession == null)
        checkNVSession = Config.getIntValue("nd.netvision.querysession", "0");

      if(checkNVSession != null && checkNVSession.equals("1"))
      {
        if(! ((nvSessionId  == null) || nvSessionId.equals("") || nvSessionId.equals("NA") || nvSessionId.equals("undefined")))
          commandArgs = commandArgs + " --nvsessionid " + nvSessionId;
      }
      
      if(!((ndSessionId  == null) || ndSessionId.equals("") || ndSessionId.equals("NA") || ndSessionId.equals("undefined")))
        commandArgs = commandArgs + " --ndsessionid " + ndSessionId;

      if(!((nvPageId  == null) || nvPageId.equals("") || nvPageId.equals("NA") || nvPageId.equals("undefined")))
        commandArgs = commandArgs + " --nvpageid " + nvPageId;

      if(!((http  == null) || http.equals("") || http.equals("NA") || http.equals("undefined")))
        commandArgs = commandArgs + " --http " + http;

      if(!((customData  == null) || customData.equals("") || customData.equals("NA") || customData.equals("undefined")))
        commandArgs = commandArgs + " --custom_data " + customData;

      if(!((storeId  == null) || storeId.equals("") || storeId.equals("NA") || storeId.equals("undefined")))
        commandArgs = commandArgs + " --storeid " + storeId;

      if(!((terminalId  == null) || terminalId.equals("") || terminalId.equals("NA") || terminalId.equals("undefined")))
        commandArgs = commandArgs + " --terminalid " + terminalId;

      if(!((associateId  == null) || associateId.equals("") || associateId.equals("NA") || associateId.equals("undefined")))
        commandArgs = commandArgs + " --associateid " + associateId;

      if (tierId != null && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined"))
        commandArgs = commandArgs + " --tierid "+tierId;

      if ((mode != null) && (!mode.equals("")) && (!mode.equals("NA")) && !mode.equals("undefined")) 
      commandArgs = commandArgs + " --correlation_mode "+mode;

      String currVal = multiStrMap.getFirst("object");
      if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && !currVal.equals("undefined")) 
      commandArgs = commandArgs + " --object "+currVal;

      // Added before the status and time filters, so both the data and the count query carry
      // --thread_fp 2.
      commandArgs = commandArgs + " --thread_fp 2 ";

      currVal = multiStrMap.getFirst("statusCode");
      if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && !currVal.equals("undefined"))
        commandArgs = commandArgs + " --status "+currVal;

      // customFlag "true" converts formatted start and end times to epoch milliseconds; otherwise
      // they must already be numeric milliseconds.
      if(null != customFlag && (!customFlag.equals("undefined")) && customFlag.equals("true") )
      {
        currVal = multiStrMap.getFirst("strStartTime");
        if((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        { 
            startTimeMs = ExecutionDateTime.convertFormattedDateToMilliscond(currVal, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            commandArgs = commandArgs + " --abs_starttime "+startTimeMs;
            startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }

        currVal = multiStrMap.getFirst("strEndTime");
        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        {
          long timeMs = ExecutionDateTime.convertFormattedDateToMilliscond(currVal, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          commandArgs = commandArgs + " --abs_endtime "+timeMs;
          endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(timeMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
      }
      else
      {
        currVal = multiStrMap.getFirst("strStartTime");

        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined"))) 
        {
          commandArgs = commandArgs + " --abs_starttime "+currVal;
          startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(currVal), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

        }

        currVal = multiStrMap.getFirst("strEndTime");
        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        {
          commandArgs = commandArgs + " --abs_endtime "+currVal;
          endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(currVal), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());            
        }

      }

      // Category, server, app, order, correlation, thread, group and signature filters below are
      // built exactly as in getAllBTAndCalloutInfoJSON.
      if ((null != btCategory) && !btCategory.equalsIgnoreCase("ALL") && (!btCategory.equals("")) && !btCategory.equals("undefined") && !btCategory.equals("NA")) 
      {
        String btCategoryId = multiStrMap.getFirst("btCategoryId");
        if((null != btCategoryId) && !btCategoryId.equals("") && !btCategoryId.equals("NA") && !btCategoryId.equals("undefined")){
          commandArgs = commandArgs + " --btcategory "+btCategoryId;
        }
        else{
          commandArgs = commandArgs + " --btcategory   "+btCategory;
        }
      }
     
      if ((null != serverId) && !serverId.equals("NA") && (!serverId.equals("")) && !serverId.equals("undefined"))
        commandArgs = commandArgs + " --serverid "+serverId;
     
      if ((null != appId) && (!appId.equals("")) && !appId.equals("NA") && !appId.equals("undefined"))
        commandArgs = commandArgs + " --appid "+appId;
     
      // As in the other report methods, "error_callout" adds --error 1 and the order flag goes
      // only into the data query.
      if ((null != multiStrMap.getFirst("strOrderBy")) && (!((multiStrMap.getFirst("strOrderBy")).equals(""))) && !((multiStrMap.getFirst("strOrderBy")).equals("NA"))  && !((multiStrMap.getFirst("strOrderBy")).equals("undefined"))) {

        if(((multiStrMap.getFirst("strOrderBy")).equals("error_callout")))
          commandArgs = commandArgs + " --error 1 ";

        if(null != showCount && showCount.equals("false"))
        commandArgs = commandArgs + " --order " + (multiStrMap.getFirst("strOrderBy"));
      } 
		
      // The correlation id is HTML-encoded and single-quoted so that it stays one argument.
      if ((null != multiStrMap.getFirst("correlationId")) && (!((multiStrMap.getFirst("correlationId")).equals(""))) && !((multiStrMap.getFirst("correlationId")).equals("NA")) && !((multiStrMap.getFirst("correlationId")).equals("undefined"))) {
        correlationId = DrillDownQueryUtils.encodeHTMLEncoding(multiStrMap.getFirst("correlationId"));
        commandArgs = commandArgs + " --correlation_id '" + correlationId + "'";
      }

      if ((null != threadId) && (!threadId.equals("")) && (!threadId.equals("NA")) && (!threadId.equals("undefined"))) {
        commandArgs = commandArgs + " --threadid " + threadId;
      }

      if ((null != strGroup) && (!strGroup.equals("")) && (!strGroup.equals("NA")) && (!strGroup.equals("undefined"))
          ) {
        commandArgs = commandArgs + " --group " + strGroup;
      }

      if ((null != multiStrMap.getFirst("flowpathID")) && (!((multiStrMap.getFirst("flowpathID")).equals(""))) && !((multiStrMap.getFirst("flowpathID")).equals("NA")) && !((multiStrMap.getFirst("flowpathID")).equals("undefined"))) {
        commandArgs = commandArgs + " --fpinstance " + multiStrMap.getFirst("flowpathID");
      }

      String isSignatureReport = multiStrMap.getFirst("isSignatureReport");
      String objectName = multiStrMap.getFirst("objectName");

      if ((null != isSignatureReport) && (!isSignatureReport.equals("")) && !isSignatureReport.equals("NA") && !isSignatureReport.equals("undefined")) {
        commandArgs = commandArgs + " --group flowpathsignature" ;
        strGroup = "flowpathsignature" ;
      }

      if ((null != flowpathSignature) && (!flowpathSignature.equals("")) && !flowpathSignature.equals("NA") ) {

        commandArgs = commandArgs + " --signature " + flowpathSignature; 
      }

      if ((null != isGroupByURL) && (!isGroupByURL.equals("NA")) &&   (!isGroupByURL.equals("true")) && (!isGroupByURL.equals("undefined")) && (!isGroupByURL.equals(""))) {
        commandArgs = commandArgs + " --group url" ;
        strGroup = "url" ;
      }

      if ((null != objectName) && (!objectName.equals("")) && (!objectName.equals("NA"))
          && (!objectName.equals("undefined")) && !objectName.equals("flowpath") 
          && !objectName.equals("DBRequest") && !objectName.equals("Exception")) {
        commandArgs = commandArgs + " --trans " + objectName;   
      }

      if ((null != responseTime) && (!responseTime.equals("")) && (!responseTime.equals("NA")) && (!responseTime.equals("undefined"))  ) {
        commandArgs = commandArgs + " --resptimeqmode 1 --responsetime " + responseTime;
      }


      if ((null != minMethods) && (!minMethods.equals("")) && (!minMethods.equals("NA")) && (!minMethods.equals("undefined"))) {
        commandArgs = commandArgs + " --min_methods  "  + minMethods;
      }

      if ((null != strOrder) && (!strOrder.equals("")) && (!strOrder.equals("NA")) && (!strOrder.equals("undefined"))
          && showCount.equals("false")) {
        commandArgs = commandArgs + " --order " + strOrder;
      }

      if ((null != httpHeaderType) && (!httpHeaderType.equals("")) && (!httpHeaderType.equals("NA")) && (!httpHeaderType.equals("undefined"))
          ) {
        commandArgs = commandArgs + " --httphdr " + httpHeaderType ;
        if ((null != httpHeaderName) && (!httpHeaderName.equals("")) && (!httpHeaderName.equals("NA")) && (!httpHeaderName.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpHeaderName;
        } 
        if ((null != httpOperatorName) && (!httpOperatorName.equals("")) && (!httpOperatorName.equals("NA")) && (!httpOperatorName.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpOperatorName;
        } 
        if ((null != httpComparisonValue) && (!httpComparisonValue.equals("")) && (!httpComparisonValue.equals("NA")) && (!httpComparisonValue.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpComparisonValue;
        } 
      } 

      if ((null != urlSearchPattern) && (!urlSearchPattern.equals("")) && (!urlSearchPattern.equals("NA")) && (!urlSearchPattern.equals("undefined"))) {
        commandArgs = commandArgs + " --urlsearchpattern "  + urlSearchPattern;
      }

      if ((null != urlSearchPatternType) && (!urlSearchPatternType.equals("")) && (!urlSearchPatternType.equals("NA")) && (!urlSearchPatternType.equals("undefined"))) {
        commandArgs = commandArgs + " --urlsearchpatterntype "  + urlSearchPatternType;
      }

      if ((null != matchText) && (!matchText.equals("")) && (!matchText.equals("NA")) && (!matchText.equals("undefined"))) {
        commandArgs = commandArgs + " --matchtext " + '"' + matchText + '"';
      }

      if ((null != resptimeqmode) && (!resptimeqmode.equals("")) && (!resptimeqmode.equals("NA")) && (!resptimeqmode.equals("undefined"))) {
        commandArgs = commandArgs + " --resptimeqmode " +  resptimeqmode;
      }
      
      if ((null != responseTime2) && (!responseTime2.equals("")) && (!responseTime2.equals("NA")) && (!responseTime2.equals("undefined"))) {
        commandArgs = commandArgs + " --responsetime2 " +  responseTime2;
      }

      if ((null != page) && (!page.equals("")) && (!page.equals("NA")) && (!page.equals("undefined"))) {
        commandArgs = commandArgs + " --page " +  page;
      }

      if ((null != script) && (!script.equals("")) && (!script.equals("NA")) && (!script.equals("undefined"))) {
        commandArgs = commandArgs + " --script " +  script;
      }

      if ((null != transtx) && (!transtx.equals("")) && (!transtx.equals("NA")) && (!transtx.equals("undefined"))) {
        commandArgs = commandArgs + " --trans " +  transtx;
      }

      if ((null != transaction) && (!transaction.equals("")) && (!transaction.equals("NA")) && (!transaction.equals("undefined"))) {
        commandArgs = commandArgs + " --trans " +  transaction;
      }

      if ((null != location) && (!location.equals("")) && (!location.equals("NA")) && (!location.equals("undefined"))) {
        commandArgs = commandArgs + " --location " +  location;
      }

      // URL precedence is urlIdx, then urlIndex, then a database lookup from urlName, which is
      // skipped for "AllTransactions".
      if ((null != urlIdx) && (!urlIdx.equals("")) && (!urlIdx.equals("NA")) && (!urlIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --urlidx " +  urlIdx;
      }else if((null != urlIndex) && (!urlIndex.equals("NA")) && (!urlIndex.equals("undefined")) && (!urlIndex.equals(""))){
        commandArgs = commandArgs + " --urlidx "+ multiStrMap.getFirst("urlIndex");
      }
      else if (null != urlName && (!urlName.equals("")) && (!urlName.equals("NA")) && (!urlName.equals("undefined")) && !urlName.equals("AllTransactions")) {
        try {
          // Uses the shared lazily created query object; a lookup failure is printed and the URL
          // filter is dropped.
          if (null == tracingExecuteQuery) {
            tracingExecuteQuery = new MibeLixExecuteQuery(testRun);
          }
          String urlIndexFromUrlName = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
          commandArgs = commandArgs + " --urlidx " + urlIndexFromUrlName;          
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if ((null != access) && (!access.equals("")) && (!access.equals("NA")) && (!access.equals("undefined"))) {
        commandArgs = commandArgs + " --access " +  access;
      }

      if ((null != browser) && (!browser.equals("")) && (!browser.equals("NA")) && (!browser.equals("undefined"))) {
        commandArgs = commandArgs + " --browser " +  browser;
      }

      if ((null != objectType) && (!objectType.equals("")) && (!objectType.equals("NA")) && (!objectType.equals("undefined"))) {
        commandArgs = commandArgs + " --object " +  objectType;
      }

      if ((null != minExcCountInFp) && (!minExcCountInFp.equals("")) && (!minExcCountInFp.equals("NA")) && (!minExcCountInFp.equals("undefined"))) {
        commandArgs = commandArgs + " --min_exceptions " +  minExcCountInFp;
      }

      if ((null != phaseIndex) && (!phaseIndex.equals("")) && (!phaseIndex.equals("NA")) && (!phaseIndex.equals("undefined"))) {
        commandArgs = commandArgs + " --phaseidx " +  phaseIndex;
      }


      if ((null != exceptionMessageId) && (!exceptionMessageId.equals("")) && (!exceptionMessageId.equals("NA")) && (!exceptionMessageId.equals("undefined"))) {
        commandArgs = commandArgs + " --excmsgid " +  exceptionMessageId;
      }

      if ((null != exceptionClassId) && (!exceptionClassId.equals("")) && (!exceptionClassId.equals("NA")) && (!exceptionClassId.equals("undefined"))) {
        commandArgs = commandArgs + " --excclsid " +  exceptionClassId;
      }

      if ((null != exceptionThrowingclassId) && (!exceptionThrowingclassId.equals("")) && (!exceptionThrowingclassId.equals("NA")) && (!exceptionThrowingclassId.equals("undefined"))) {
        commandArgs = commandArgs + " --excthrclsid " +  exceptionThrowingclassId;
      }

      if ((null != exceptionThrowingMethodId) && (!exceptionThrowingMethodId.equals("")) && (!exceptionThrowingMethodId.equals("NA")) && (!exceptionThrowingMethodId.equals("undefined"))) {
        commandArgs = commandArgs + " --excthrmtdid " +  exceptionThrowingMethodId;
      }

      if ((null != exceptionStackTrace) && (!exceptionStackTrace.equals("")) && (!exceptionStackTrace.equals("NA")) && (!exceptionStackTrace.equals("undefined"))) {
        commandArgs = commandArgs + " --excstacktrace " +  exceptionStackTrace;
      }

      if ((null != exceptionCauseId) && (!exceptionCauseId.equals("")) && (!exceptionCauseId.equals("NA")) && (!exceptionCauseId.equals("undefined"))) {
        commandArgs = commandArgs + " --exccauseid " +  exceptionCauseId;
      }


      // Dots become commas, so "500.503" is sent as "500,503".
      if ((null != fpStatusCode) && (!fpStatusCode.equals("")) && (!fpStatusCode.equals("NA")) && (!fpStatusCode.equals("undefined"))) {
        String tempfpstatuscode = fpStatusCode.replace(".", ",");
        commandArgs = commandArgs + " --status " +  tempfpstatuscode;
      }

      if ((null != nsUrlIdx) && (!nsUrlIdx.equals("")) && (!nsUrlIdx.equals("NA")) && (!nsUrlIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --nsurlidx " + nsUrlIdx;
      }

      if ((null != pageIdx) && (!pageIdx.equals("")) && (!pageIdx.equals("NA")) && (!pageIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --pageidx " + pageIdx;
      }

      if(sqlIndex != null && !sqlIndex.equals("") && !sqlIndex.equals("NA") && !sqlIndex.equals("undefined")) {
        commandArgs = commandArgs + " --queryIdx " + sqlIndex;
      }

      // Paging needs both limit and offset; it is appended to the data query only.
      if ((null != limit) && (!limit.equals("")) && (!limit.equals("NA")) && (!limit.equals("undefined")) && (null != offset) && (!offset.equals("")) && (!offset.equals("NA")) && (!offset.equals("undefined"))) {
        limitArgs = " --limit " + limit + " --offset " + offset;
      }
      long totalTime = System.currentTimeMillis() - startTime;
      DrillDownLogger.logDebugLog(className, "getAllBTAndCalloutInfoJSON","", "", "CommandArgs creation completed. Command Arguments : " + commandArgs + limitArgs + "  Total time taken : " + (totalTime) + " ms."); 
      
      // Receives one entry per T or E blob entry and one root entry per flowpath that has c or C
      // entries.
      ArrayList<BackendHotSpotDTO> totalFlowpathList = new ArrayList<BackendHotSpotDTO>();
      // Ids collected here decide which backend and sub-type names are fetched after parsing; -1
      // values are kept out.
      Set<Integer> backendIdSet = new HashSet<Integer>();
      Set<Integer> backendSubTypeIdSet = new HashSet<Integer>();
      // Keyed by backend id: the raw name from the database, its renamed form, and sub-type names
      // are returned as separate maps.
      HashMap<Integer, String> actualBackendNameMap = new HashMap<Integer, String>();
      HashMap<Integer, String> renameBackendNameMap = new HashMap<Integer, String>();
      HashMap<Integer, String> subTypeBackendNameMap = new HashMap<Integer, String>();
      ArrayList<BTCallOutInfoDTO> lstOfBTInfo = new ArrayList<BTCallOutInfoDTO>();
      HashMap<Integer, String> actualBackendSubTypeNameMap = new HashMap<Integer, String>();
      String newEntryFile = "";

      String commandArgsForQueryCount = commandArgs;
      // Filled from the first and the second-to-last parsed rows, measured from the test-run
      // start; they stay 0 when those rows are skipped or unparsable.
      double rangeStartTime = 0;
      double rangeEndTime = 0;
      // As elsewhere, only "false" selects the data query.
      if(showCount.equals("false")) {

        startTime = System.currentTimeMillis(); 
        DrillDownLogger.logDebugLog(className, methodName,"", "", "Get Callout Info data(DATA QUERY) Starts...........................");  
        try {
          Vector<String> btCallOutInfo = new Vector<>();

          DrillDownLogger.logDebugLog(className, "getAllBTAndCalloutInfoJSON","", "", "Get Callout Info data(Data Query) fetching from database started using Shell(<-C-query->). ");
          
          // --get_seqbolb 1 asks the command to include the sequence-blob reference column; paging
          // applies to this query.
          if (!cmdExec.getResultByCommand(btCallOutInfo, commandName, commandArgs + " --get_seqbolb 1 " + limitArgs, 0, userName, null)) {
            for(int row = 0; row < btCallOutInfo.size(); row++){
              errorMsg = errorMsg.concat(btCallOutInfo.get(row).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
            }
            status = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            return status;
          }
          
          if (null == btCallOutInfo)
          {
            Log.errorLog(className, "executed BTCallouts info shell", "", "", "No results from query. Where command : " + commandName + " args : " + commandArgs);
            status = "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            return status;
          }
          
          String[] sequenceObj = null;

          int actualsize, size, sequeceblobindex;

          // actualsize includes the header row, so for a header and 4 data rows it is 5.
          actualsize = btCallOutInfo.size();
          size = actualsize;
          Object unCompressedString = null;

          // Default cap on parsed rows, overridden by flowpathRange when that parses as an int.
          int maxCalloutCount = 10000;
          try{
          maxCalloutCount = Integer.parseInt(flowpathRange);
           
          }catch(Exception e){}

          // With more rows than the cap, only the first rows up to the cap are parsed, in the
          // order the query returned them, and the skipped amount is printed to standard output.
          if (actualsize > maxCalloutCount) {
            System.out.println("Number of flowpaths are more than " + maxCalloutCount + ", so looking at performance point of view ignoring " + (actualsize-maxCalloutCount) + " number of flowpaths w.r.t order of query output.");
            size = maxCalloutCount;
          }

          String zipFilePath = "";

          // Finds the blob column by header name and falls back to position 37 when the header
          // lacks it.
          sequeceblobindex = getSequeceblobindex(btCallOutInfo.get(0).toString(), "flowpathsequenceblob");

          // Runs i from 1 to size inclusive; the i < actualsize guard skips i == size when no cap
          // applied. With a header and 4 data rows, size is 5, rows 1 to 4 are parsed and i = 5 is
          // skipped.
          for(int i=1;i<=size;i++) {
            try {
            // Any failure while handling one row is caught by the enclosing try, so one bad row
            // does not stop the others.
            if(i < actualsize) {

              // Split without a limit, so trailing empty fields are dropped; positions up to
              // column 12 must be present for this row to parse.
              sequenceObj = btCallOutInfo.get(i).toString().split("\\|");
              // Columns are read by fixed position here, not through a header map: 8 gives the
              // blob file name, 9 the flowpath instance, 11 the start offset and 12 the duration
              // used for the range end.
              String customData1 = sequenceObj[sequeceblobindex].toString();
              String customData2 = sequenceObj[8].toString();
              // fpInstance is copied to every T and E entry of this flowpath, which lets
              // getAggBackendInfos count per flowpath.
              String fpInstance = sequenceObj[9].toString();
              // Absolute start = column 11 + run start; a run start of 1000000 and an offset of
              // 250 give 1000250.
              double flowPathStartTime =  Double.parseDouble(sequenceObj[11]) + Double.parseDouble(runStartTime+"");
                
              // The range starts at the first row's start. It ends at start plus duration of row
              // size-1, so with size 5 the end comes from row 4.
              if(i == 1){
                rangeStartTime = flowPathStartTime;
              }else if(i == size-1){
                rangeEndTime = flowPathStartTime+Double.parseDouble(sequenceObj[12]);
              }

              // index of the root callout entry of this flowpath
              int dtoIndex = -1;
              // Rows without a blob reference are skipped; continue moves on to the next row
              // inside the same loop.
              if(customData1 == null || customData1.equals("")){
                continue;
              }

              // Reset per row so that a previous flowpath's blob content cannot leak into this
              // one.
              unCompressedString = null;
              long blobOffset = 0;
              int lengthForCompressedFile = 0;

              // blob reference format: <B|A>:<dir>:<offset>:<length>, B = gzip compressed, A = plain
              if(customData1.startsWith("B")){
                // For "B:d:100:40" the blob is 40 bytes at byte offset 100 of file
                // <work>/logs/TR<testRun>/d/nd/sqb/<column 8>, gunzipped before parsing.
                String[] str1 = customData1.split(":");
                String dirNameFromBolb = str1[1];
                blobOffset = Long.parseLong(str1[2]);
                lengthForCompressedFile = Integer.parseInt(str1[3]);


                // The file name comes from column 8 of the same row, so blobs of different
                // flowpaths can live in different files.
                zipFilePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + dirNameFromBolb + "/nd/sqb/" + customData2;
                Log.debugLogAlways(className, "executeQuery", "", "","File Path for decompress File: "+zipFilePath);
                unCompressedString = decompressFile(zipFilePath, blobOffset, lengthForCompressedFile);
                // The decompressed text replaces the reference, so the parsing loop below handles
                // both reference kinds the same way; a reference starting with neither letter is
                // parsed as it stands.
                customData1 = unCompressedString.toString().trim();
              }else if(customData1.startsWith("A")){
                // Same layout as the compressed case, but the bytes are returned as text without
                // decompression.
                String[] str1 = customData1.split(":");
                String dirNameFromBolb = str1[1];
                blobOffset = Long.parseLong(str1[2]);
                lengthForCompressedFile = Integer.parseInt(str1[3]);
                // getDataFromFile returns an empty string on any read error, which the parsing
                // loop below then finds no entries in.
                customData1 = getDataFromFile(Config.getWorkPath() + "/logs/TR" + testRun + "/" + dirNameFromBolb + "/nd/sqb/" + customData2, blobOffset , lengthForCompressedFile);	
              }

              try{ 
                // Blob entries are separated by underscores and their fields by colons; entries
                // starting with anything other than T, E, c or C are ignored.
                for (String str : customData1.split("_")) {
                  int cc = 0;
                  int st = 0;
                  double rt = 0;
                  double rs = 0;
                  double netLocalTime=0;

                  // T and E entries each become a standalone backend record. E entries are also
                  // flagged as errors and read their network fields from different positions.
                  if(str.startsWith("T") || str.startsWith("E")) {
                    BackendHotSpotDTO backendHotSpotDTO = null;
                    String[] parts = str.split(":");

                    // When present, field 5 multiplied by 1000 is added to the flowpath start: a
                    // start of 5000 with field 5 of 0.25 gives rs 5250, and a duration field 2 of
                    // 30 then gives rt 5280.
                    if(parts.length >= 6)
                      netLocalTime = Double.parseDouble(parts[5]);

                    //To add layer and normal delay
                    double layer = netLocalTime * 1000;

                    // rs becomes both the formatted start string and the float start stored on the
                    // DTO.
                    rs =  flowPathStartTime + layer;
                    rt = rs + Double.parseDouble(parts[2]);
                  
                    //To convert into date
                    String strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString((long)rs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                    // Field 1 is the backend id and field 4 the sub type; both are stored on the
                    // DTO even when -1, but -1 values are not added to the name-lookup sets.
                    int prtHbtMethodId = Integer.parseInt(parts[1]);
                    st = Integer.parseInt(parts[4]);

                    // Only non -1 sub types reach backendSubTypeIdSet, so only those get a name
                    // lookup later.
                    if(st != -1) {
                      backendSubTypeIdSet.add(st);
                    }

                    if(prtHbtMethodId != -1) {
                      backendIdSet.add(prtHbtMethodId);
                    }

                    // A fresh DTO per entry; several entries for the same backend are combined
                    // later by getAggBackendInfos.
                    backendHotSpotDTO = new BackendHotSpotDTO();
                    backendHotSpotDTO.setBackendId(Integer.parseInt(parts[1]));
                    backendHotSpotDTO.setBackendDuration(Float.parseFloat(parts[2]));
                    backendHotSpotDTO.setBackendType(Integer.parseInt(parts[3]));
                    backendHotSpotDTO.setBackendSubType(st);
                    backendHotSpotDTO.setModifiedBackendStartTime(strStartTime);
                    backendHotSpotDTO.setStarttimeInMs((float)rs);
                    backendHotSpotDTO.setFpInstance(fpInstance);
                    // The sequence number is field 0 without its leading letter, so "T12" is
                    // stored as "12".
                    backendHotSpotDTO.setSeqNumber(parts[0].substring(1));
                    // Network request and response values are read only for backend type 1; E
                    // entries use fields 8 and 9 and need at least 10 fields, while T entries use
                    // fields 7 and 8 and need at least 9.
                    if(str.startsWith("E") && parts.length >= 10) {
                      if(Integer.parseInt(parts[3]) == 1){
                        backendHotSpotDTO.setNetworkreq(parts[8]);
                        backendHotSpotDTO.setNetworkres(parts[9]);
                      }
                    }
                    if(str.startsWith("T") && parts.length >= 9 ) {
                      if(Integer.parseInt(parts[3]) == 1){
                        backendHotSpotDTO.setNetworkreq(parts[7]);
                        backendHotSpotDTO.setNetworkres(parts[8]);
                      }
                    }
                    // Marking E entries lets the output distinguish failing backend calls from
                    // successful ones.
                    if(str.startsWith("E")) {
                      backendHotSpotDTO.setErrorCount(true);
                    }
                   
                    totalFlowpathList.add(backendHotSpotDTO);


                  }
                  //add call out data for previous entry
                  else if(str.startsWith("c") || str.startsWith("C")) {
                    // For these entries field 5 is used only when there are exactly six fields;
                    // shorter or longer entries add no offset.
                    String[] parts = str.split(":");
                    if(parts.length == 6)
                      netLocalTime = Double.parseDouble(parts[5]);

                    //To add layer and normal delay
                    double layer = netLocalTime * 1000;

                    // Start time of this entry, computed the same way as for T and E entries.
                    double currentCalloutStartTime =  flowPathStartTime + layer;
                    // dtoIndex is reset for every row, so the first c or C entry of each flowpath
                    // becomes that flowpath's root record and later ones attach to it.
                    if(dtoIndex == -1) {
                      //Consider This as Root
                      BackendHotSpotDTO backendHotSpotDTO = new BackendHotSpotDTO();
                      backendHotSpotDTO.setBackendId(Integer.parseInt(parts[1]));
                      backendHotSpotDTO.setBackendDuration(Float.parseFloat(parts[2]));
                      backendHotSpotDTO.setBackendType(Integer.parseInt(parts[3]));
                      backendHotSpotDTO.setBackendSubType(Integer.parseInt(parts[4]));
                      backendHotSpotDTO.setStarttimeInMs((float)currentCalloutStartTime);
                      backendIdSet.add(Integer.parseInt(parts[1]));
                      // The root's position in the list is recorded before adding it, so later
                      // entries of this flowpath can fetch it with get(dtoIndex).
                      dtoIndex = totalFlowpathList.size();
                      backendHotSpotDTO.setCoherenceCallOuts(new ArrayList<BackendCalloutData>());
                      totalFlowpathList.add(backendHotSpotDTO);

                    } else {
                      // The list was created when the root was added, so attaching to it needs no
                      // null check while dtoIndex is set.
                      ArrayList<BackendCalloutData> coherenceCallOuts = totalFlowpathList.get(dtoIndex).getCoherenceCallOuts();
                      BackendCalloutData coherenceData = null;
                      //parts[2] backendSubType, parts[3] count, parts[4] min, parts[5] max, parts[6] cumAvg

                      if(parts.length < 7) { //No data 
                        coherenceCallOuts.add(new BackendCalloutData());
                      }
                      else {
                        coherenceData = new BackendCalloutData();
                        coherenceData.setBackendSubType(Integer.parseInt(parts[2]));
                        coherenceData.setCount(Integer.parseInt(parts[3]));
                        coherenceData.setMin(Float.parseFloat(parts[4]));
                        coherenceData.setMax(Float.parseFloat(parts[5]));
                        coherenceData.setCumAvg(Double.parseDouble(parts[6]));
                        coherenceCallOuts.add(coherenceData);
                      }
                    }
                  }

                }

              } catch(Exception e) {
                // A parse error stops the rest of this blob's entries, but entries added before
                // the error stay in the list.
                e.printStackTrace();
              }
            }
            } catch(Exception e) {
              // Catches failures in column access or blob loading for this row, then the loop
              // continues with the next row.
              e.printStackTrace();
            }
          }

        
          // Collapses all parsed entries into one result per backend id.
          HashMap<Integer, BTIPResultDTO> ipInfoHashMap = getAggBackendInfos(totalFlowpathList); 

          // A new query object bound to this request's testRun, separate from the shared
          // tracingExecuteQuery field.
          MibeLixExecuteQuery tracingExecuteQuery1 = new MibeLixExecuteQuery(testRun);

          // Set.toString without its brackets yields a comma-separated id list, so ids {3, 7} are
          // sent as "3, 7".
          ConcurrentHashMap<Integer, String>  bt_info_map = tracingExecuteQuery1.getBackendName(Integer.parseInt(testRun), backendIdSet.toString().replace("[", "").replace("]", ""));

          // Sub-type names are fetched one database call per distinct id.
          Iterator<Integer> it1 = backendSubTypeIdSet.iterator();
          while(it1.hasNext()) {
            int id = it1.next();
            String dbName =  tracingExecuteQuery1.getBackendSubTypeName(id);
            subTypeBackendNameMap.put(id, dbName);
          }
        
          // Each backend id gets its raw name from the bulk lookup map; an id the map lacks is
          // stored with a null name.
          Iterator<Integer> it2 = backendIdSet.iterator();

          while(it2.hasNext()) {
            int id = it2.next();
            String dbName =  bt_info_map.get(id);
            actualBackendNameMap.put(id, dbName);
            // The rename comes from a properties-based mapping applied to the raw name, and is
            // stored next to it.
            String rename = MibeLix_2.getNameFromPropertiesFile(dbName);
            renameBackendNameMap.put(id, rename);
          }
          // The aggregated per-backend results go under "dataObj" rather than "data".
          resultMap.put("dataObj", ipInfoHashMap);
          resultMap.put("actualBackendNameMap", actualBackendNameMap);
          resultMap.put("renamebackendNameMap", renameBackendNameMap);
          resultMap.put("backendSubTypeNameMap", subTypeBackendNameMap); 
          resultMap.put("strStartTime", startTimeInString);
          resultMap.put("strEndTime", endTimeInString);
          // Range bounds are sent as doubles in epoch milliseconds, unlike the formatted
          // strStartTime and strEndTime.
          resultMap.put("rangeStartTime", rangeStartTime);
          resultMap.put("rangeEndTime", rangeEndTime);
          Gson gson = new Gson();
          status = gson.toJson(resultMap);

          long endTime = System.currentTimeMillis();
         
          // Timing for this branch goes to standard output rather than the drill-down log.
          System.out.println("TERMINAL : STOP -> Json creation completed , totalTime :  "+ (endTime - startTime) + "ms");
          
        } catch (Exception e) {
          Log.stackTraceLog("RestResourceProcessor",  "getIndividualBTAndCalloutInfoJSON","", "", "Exception - ", e);
          status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return status;
        }
      } else {
        DrillDownLogger.logDebugLog(className, methodName,"", "", "BTCallouts info COUNT QUERY case Starts...........................");  
        
        String countQueryType = "countQuery";
        // The count query runs without limit or offset and without the blob flag.
        Vector<String> countRows = new Vector<>();
        String countStr = "0";
        try {
          // Failure output is escaped into the Status string as in the data branch.
          if (!cmdExec.getResultByCommand(countRows, commandName, commandArgs + " --get_count 1", 0, userName, null)) {
            for(int row = 0; row < countRows.size(); row++){
              errorMsg = errorMsg.concat(countRows.get(row).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
            }
            status = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            return status;
          }
          
          // Row 1 holds the count; with a missing row the count stays "0".
          if (null != countRows && countRows.size() > 1)
            countStr = countRows.get(1).toString();
          
          resultMap.put("totalCount", countStr);
          Gson gson = new Gson();
          status = gson.toJson(resultMap);
          
          // startTime was not reset in this branch, so the printed time includes argument
          // building.
          totalTime = System.currentTimeMillis() - startTime;
          System.out.println("TERMINAL : STOP -> Json creation completed , totalTime :  "+ (totalTime) + "ms");
          
        } catch (Exception e) {
          Log.stackTraceLog(className, "getAllBTAndCalloutInfoJSON", "", "", "Exception - ", e);
          e.printStackTrace();
          status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return status;
        }
      }


    } 
    catch (Exception e) {
      // Catches failures before either branch, such as a non-numeric testRun or time value.
      e.printStackTrace();
      status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
    return status;
  }

  /**
   * Returns the position of headName in the pipe-separated header, or 37 when it is absent or
   * parsing fails; for "a|b|flowpathsequenceblob" it returns 2.
   */
  private int getSequeceblobindex(String headerString, String headName) {
    // Fallback column used when the header does not name the blob column.
    int defaultindex = 37;
    try {
      // A null header makes split throw, which the catch turns into the fallback index.
      String[] headerArray = headerString.split("\\|");

      // The first exact match wins; the comparison is case-sensitive.
      for (int i = 0; i < headerArray.length; i++) {
        if (headerArray[i].equals(headName)) {
          return i;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached when no column matched or after an exception.
    return defaultindex;

  }

  /**
   * Skips offset bytes and reads up to customData1 bytes in a single read call, decoding them with
   * the platform default charset. It returns an empty string when nothing is read or on an
   * exception; the stream belongs to the caller.
   */
  private static String shovelUnCompressedFileToString(InputStream in, long offset ,int customData1) {

    String line = "";
    try {
      // The buffer has 50 bytes beyond the requested length, but only customData1 bytes are
      // requested.
      byte[] tempCustomData1 = new byte[customData1+50];
      // The return value of skip is not checked, so the read starts wherever skipping actually
      // stopped.
      in.skip(offset);
      // len is the count of bytes actually read, so only those become part of the string.
      int len = in.read(tempCustomData1, 0 ,customData1);
      if (len > 0) {
        line = new String(tempCustomData1, 0, len);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return line;
  }
  /**
   * Reads customData1 bytes at offset, gunzips them through an in-memory stream and returns the
   * first line of the decompressed text. It returns "" when the data is not valid gzip or any
   * other error occurs, and closes the reader it created on the way out.
   */
  private static String shovelCompressedFileToString(InputStream in, long offset ,int customData1) {
    String line = "";
    BufferedReader reader = null;
    try {
      // Bytes beyond those read stay zero; gunzip stops at the end of the gzip member, so they are
      // not decoded.
      byte[] tempCustomData1 = new byte[customData1+50];
      in.skip(offset);
      in.read(tempCustomData1, 0 ,customData1);
      // Decompressing from memory lets the file stream be closed by the caller while the text is
      // parsed here.
      ByteArrayInputStream byt = new ByteArrayInputStream(tempCustomData1);
      GZIPInputStream zin = new GZIPInputStream(byt);
      reader = new BufferedReader(new InputStreamReader(zin));
      // Only the first line is returned; the blob content is expected as one underscore-separated
      // line, so any text after a newline is dropped.
      if ((line = reader.readLine()) != null) {
        if (MibeLix_2.transactionDebugFlag > 1)
          Log.debugLogAlways(line, "shovelCompressedFileToString", "", "", "After decomress file content- " + line);
        return line;
      } else
        return line;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (reader != null)
          reader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Reached after an exception, so callers see an empty string instead of null.
    return "";
  }


  /**
   * Opens the blob file with try-with-resources, so it is closed on every path, and returns the
   * decompressed text or "" when the file cannot be opened or read.
   */
  public static String decompressFile(String path, long offset , int customData1) {
    try (InputStream in = new FileInputStream(path)) {

      return shovelCompressedFileToString(in, offset, customData1);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Plain-text counterpart of decompressFile: returns the raw bytes at offset as a string, or ""
   * on any error, closing the file either way.
   */
  public static String getDataFromFile(String path, long offset , int customData1) {
    try (InputStream in = new FileInputStream(path)) {

      return shovelUnCompressedFileToString(in, offset, customData1);

    }catch(Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * Groups the parsed entries by backend id in IPAggregateDataDTO objects, then computes
   * per-backend min and max response time, call count and network delay across flowpaths, plus
   * averages from the totals. A failure on one backend skips only that backend; an unexpected
   * failure outside that loop returns null.
   */
  private HashMap<Integer,BTIPResultDTO> getAggBackendInfos(ArrayList<BackendHotSpotDTO> backendHotSpotDTOList){
    HashMap<Integer,BTIPResultDTO> ipResultDTOMap = new HashMap<Integer,BTIPResultDTO> ();
    try{
      int btId = -1;
      double duration = 0;
      String fpInstance = null;
      String networkreq;
      String networkres;
      double NetworkDelay = 0.0;
      // Holds one aggregate per backend id; its per-flowpath counters feed the min and max
      // calculation below.
      HashMap<Integer, IPAggregateDataDTO> ipAggregateDataDTOMap = new HashMap<Integer, IPAggregateDataDTO>();
      int size = backendHotSpotDTOList.size();
      System.out.println("TERMINAL : 3 -> Total number of backends are : " + size);
      // Entries are processed in list order; setFreshCounters starts a backend's aggregate and
      // updateCounters adds further entries to it.
      for(int index = 0; index < size; index++){
        BackendHotSpotDTO backendHotSpotDTO = backendHotSpotDTOList.get(index);
        btId = backendHotSpotDTO.getBackendId();
        duration = backendHotSpotDTO.getBackendDuration();
        fpInstance = backendHotSpotDTO.getFpInstance();
        networkreq = backendHotSpotDTO.getNetworkreq();
        networkres = backendHotSpotDTO.getNetworkres();
        NetworkDelay = 0.0;
        try{
          // Delay is request plus response; a null or non-numeric value throws, is logged, and
          // leaves the delay at 0.0 for this entry.
          NetworkDelay = Double.parseDouble(networkreq) + Double.parseDouble(networkres);

        }catch(Exception ex){
          // Entries without network fields are normal, for example non-type-1 backends and c or C
          // roots, so this logs once per such entry.
          Log.stackTraceLog(className, "getAggBackendInfos" ,"", "", "Exception - ", ex);
          
        }
        // The first entry of a backend id creates its aggregate; later ones update it.
        IPAggregateDataDTO ipAggregateDataDTO = ipAggregateDataDTOMap.get(btId);
        if(null == ipAggregateDataDTO) {
          ipAggregateDataDTO = new IPAggregateDataDTO();
          ipAggregateDataDTO.setBackendID(btId + "");
          ipAggregateDataDTO.setFreshCounters(duration, fpInstance, NetworkDelay);
          ipAggregateDataDTOMap.put(btId, ipAggregateDataDTO);
        }
        else{
          // updateCounters receives the flowpath instance so the aggregate can keep counters per
          // flowpath as well as totals.
          ipAggregateDataDTO.updateCounters(duration, fpInstance, NetworkDelay);
          ipAggregateDataDTOMap.put(btId, ipAggregateDataDTO);
        }
      }
        // Second pass: one BTIPResultDTO per backend id, built from that backend's per-flowpath
        // counters.
        Set<Map.Entry<Integer,IPAggregateDataDTO>> entrySet = ipAggregateDataDTOMap.entrySet();
        for(Map.Entry<Integer,IPAggregateDataDTO> entry :entrySet){
          try{
            BTIPResultDTO ipResultDTO = new BTIPResultDTO();

            int key = entry.getKey();
            IPAggregateDataDTO ipAggregateDataDTO = entry.getValue();

            // Minimums start at the largest value so the first flowpath replaces them; a backend
            // with no per-flowpath counters keeps MAX_VALUE as its minimum and 0 as its maximum.
            double overallMinRespTime = Double.MAX_VALUE;
            double overallMaxRespTime = 0;

            // Counts use the int range in the same way as the times above.
            int overallMinCount = Integer.MAX_VALUE;
            int overallMaxCount = 0;


            // Network delay minimum and maximum are taken over per-flowpath totals, not over
            // single calls.
            double overallMinNetworkDelay = Double.MAX_VALUE;
            double overallMaxNetworkDelay = 0;
            double overallAvgNetworkDelay = 0;

            // fpCounters is read directly as a field of the aggregate, keyed by flowpath instance
            // string.
            Set<Map.Entry<String,FPData>> fpCountersSet = ipAggregateDataDTO.fpCounters.entrySet();

            for(Map.Entry<String,FPData> fpCounterSet :fpCountersSet){
              try{
                FPData fPData = fpCounterSet.getValue();
                int ipFPCount = fPData.count;
                double ipFPTime = fPData.time;

                double fpTotalNetworkdelay = fPData.totalNetworkDelay;

                // Times 40, 10 and 25 for three flowpaths give a minimum of 10 and a maximum of
                // 40.
                if(ipFPTime<overallMinRespTime)overallMinRespTime = ipFPTime;
                if(ipFPTime>overallMaxRespTime)overallMaxRespTime =  ipFPTime;

                if(ipFPCount<overallMinCount) overallMinCount = ipFPCount;
                if(ipFPCount>overallMaxCount) overallMaxCount = ipFPCount;

                if(fpTotalNetworkdelay<overallMinNetworkDelay) overallMinNetworkDelay = fpTotalNetworkdelay;
                if(fpTotalNetworkdelay>overallMaxNetworkDelay) overallMaxNetworkDelay = fpTotalNetworkdelay;
              }
              catch(Exception iex)
              {}
            }
            // Min and max count describe how often the backend was called within a single
            // flowpath.
            ipResultDTO.setMaxCount(overallMaxCount);
            ipResultDTO.setMinCount(overallMinCount);
            ipResultDTO.setMinRespTime(overallMinRespTime);
            ipResultDTO.setMaxRespTime(overallMaxRespTime);
            // Average response time is total time over total count; 90 over 3 calls gives 30.
            ipResultDTO.setAvgResponseTime(ipAggregateDataDTO.totalRespTime/ipAggregateDataDTO.totalCount);
            ipResultDTO.setBackendID(key + "");
            ipResultDTO.setTotalCount(ipAggregateDataDTO.totalCount);
            ipResultDTO.setTotalRespTime(ipAggregateDataDTO.totalRespTime);

            ipResultDTO.setTotalNetworkDelay(ipAggregateDataDTO.getToalNetworkDelay());
            ipResultDTO.setMaxNetworkDelay(overallMaxNetworkDelay);
            ipResultDTO.setMinNetworkDelay(overallMinNetworkDelay);
            // Average network delay is likewise the total delay divided by the total call count,
            // not by the flowpath count.
            ipResultDTO.setAverageNetworkDelay(ipAggregateDataDTO.getToalNetworkDelay() / ipAggregateDataDTO.totalCount);
            ipResultDTOMap.put(key, ipResultDTO);
          }catch(Exception e){
            e.printStackTrace();
          }	
        }
      return ipResultDTOMap;
    }catch(Exception e){
      e.printStackTrace();
      // On this path the caller receives null and puts it under "dataObj" as is.
      return null;
    }
  }

  /**
   * Builds flowpath filters and runs either a template query or the shell command, turning rows
   * into FlowPathCompDTO objects. When showCount is "false" it also counts rows per category into
   * normal, slow, veryslow and errors. The shellForNDFilters method argument is not read; the
   * request parameter of the same name picks the command instead.
   */
  public String getFlowPathReportJSON(MultivaluedMap<String, String> multiStrMap, String shellForNDFilters)
  {
    long startTime = System.currentTimeMillis();
    String methodName = "getFlowPathReportJSON";
    DrillDownLogger.logDebugLog(className, methodName,"", "", " \n\n RESTRESOURCE PROCESSOR Started *************************************************");
    // Default command; the request parameter shellForNDFilters equal to "1" switches to
    // ndi_db_get_flowpath_data.
    String commandName = "ndi_db_get_fp_signature_ex";
    String ndFiltersShell = multiStrMap.getFirst("shellForNDFilters");
    if(null != ndFiltersShell && ndFiltersShell.equals("1")) {
      commandName = "ndi_db_get_flowpath_data";
    }
      String status = "NA";
      String errorMsg = "";
      String tierName = multiStrMap.getFirst("tierName");
      String serverName = multiStrMap.getFirst("serverName");
      String appName = multiStrMap.getFirst("appName");
      String btCategory = multiStrMap.getFirst("btCategory");
      String tierId = multiStrMap.getFirst("tierId");
      String serverId = multiStrMap.getFirst("serverId");
      String appId = multiStrMap.getFirst("appId");
      String flowpathRataQuery = "";
      String correlationId = multiStrMap.getFirst("correlationId");

      String testRun = multiStrMap.getFirst("testRun");
      String isGroupByURL = multiStrMap.getFirst("isGroupByURL");
      String urlName = multiStrMap.getFirst("urlName");
      String threadId = multiStrMap.getFirst("threadId");
      String flowpathSignature = multiStrMap.getFirst("flowpathSignature");
      long startTimeMs = 1;
      // As in the call-out methods, a missing or non-numeric testRun throws here; this method has
      // no outer catch, so the exception reaches the caller.
      trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      String matchText = multiStrMap.getFirst("matchText");
      String resptimeqmode = multiStrMap.getFirst("resptimeqmode");
      String responseTime2 = multiStrMap.getFirst("responseTime2");
      String page  = multiStrMap.getFirst("page");
      String script   = multiStrMap.getFirst("script");
      String transtx   = multiStrMap.getFirst("transtx");
      String transaction  = multiStrMap.getFirst("transaction");
      String location= multiStrMap.getFirst("location");
      String urlIdx  = multiStrMap.getFirst("urlIdx");
      String urlIndex  = multiStrMap.getFirst("urlIndex");
      String access = multiStrMap.getFirst("access");
      String browser = multiStrMap.getFirst("browser");
      String objectType = multiStrMap.getFirst("objectType");

      String minExcCountInFp = multiStrMap.getFirst("minExcCountInFp");
      String responseTime = multiStrMap.getFirst("responseTime");
      String minMethods = multiStrMap.getFirst("minMethods");
      String httpHeaderType = multiStrMap.getFirst("httpHeaderType");
      String httpHeaderName = multiStrMap.getFirst("httpHeaderName");
      String httpOperatorName = multiStrMap.getFirst("httpOperatorName");
      String httpComparisonValue = multiStrMap.getFirst("httpComparisonValue");
      String strGroup = multiStrMap.getFirst("strGroup");
      String strOrder = multiStrMap.getFirst("strOrder");

      String phaseIndex = multiStrMap.getFirst("phaseIndex");
      String exceptionMessageId = multiStrMap.getFirst("exceptionMessageId");
      String exceptionThrowingclassId = multiStrMap.getFirst("exceptionThrowingclassId");
      String exceptionThrowingMethodId = multiStrMap.getFirst("exceptionThrowingMethodId");
      String exceptionCauseId = multiStrMap.getFirst("exceptionCauseId");
      String exceptionClassId = multiStrMap.getFirst("exceptionClassId");
      String exceptionStackTrace = multiStrMap.getFirst("exceptionStackTrace");
      String fpStatusCode = multiStrMap.getFirst("FPstatusCode");
      String urlSearchPattern = multiStrMap.getFirst("urlsearchpattern");

      String urlSearchPatternType    = multiStrMap.getFirst("urlsearchpatterntype");
      String nsUrlIdx = multiStrMap.getFirst("nsUrlIdx");
      String pageIdx = multiStrMap.getFirst("pageIdx");
      String sqlIndex = multiStrMap.getFirst("sqlIndex");

      String limitArgs = "";
      String limit = multiStrMap.getFirst("limit");
      String offset = multiStrMap.getFirst("offset");
      String flowpathEndTime = multiStrMap.getFirst("flowpathEndTime");
      String mode = multiStrMap.getFirst("mode");
      String isFromNV = multiStrMap.getFirst("isFromNV");

      //params added for NV
      String storeId = multiStrMap.getFirst("storeId");
      String terminalId = multiStrMap.getFirst("terminalId");
      String associateId = multiStrMap.getFirst("associateId");
      String http = multiStrMap.getFirst("http");
      String customData= multiStrMap.getFirst("customData");
      String ndSessionId = multiStrMap.getFirst("ndSessionId");
      String nvPageId = multiStrMap.getFirst("nvPageId");
      String urlParam = multiStrMap.getFirst("urlParam");
      String nvSessionId = multiStrMap.getFirst("nvSessionId");
      String checkNVSession = multiStrMap.getFirst("checkNVSession");
			
      String showCount = multiStrMap.getFirst("showCount");
      String testQueryType = "dataQuery";
      String customFlag = multiStrMap.getFirst("customFlag");
      String startTimeInString = "";
      String endTimeInString = "";
      String objectId = "";
      
      String isFromNVtoNDFilterForAngular = multiStrMap.getFirst("NVtoNDFilterForAngular");
      int normalCount = 0;
      int slowCount = 0;
      int veryslowCount = 0; 
      int errorsCount = 0;
      HashMap<String,Object> btCategoryCountList = new HashMap<String, Object>();
      ArrayList<HashMap<String,Object>> btCategoryCountArr = new ArrayList<HashMap<String,Object>>();
      ArrayList<FlowPathCompDTO> btCatagory = new ArrayList<FlowPathCompDTO>();

      // The tier, server and app id resolution works exactly as in the call-out methods, including
      // overwriting serverId and appId.
      if(isFromNVtoNDFilterForAngular == null) {
        if(tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA")) {
          GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
          String ids = null;
          String[] idsArray; 
          ids = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
        if(!(ids == null || ids.equals(""))) {
          idsArray = ids.split(":");
          if(idsArray.length > 0) {
            tierId = idsArray[0];
            serverId = idsArray[1];
            appId = idsArray[2];
          } 
        }
      }
      }

      // Flowpath queries start with --thread_fp 0, unlike the call-out queries, which use 2.
      String commandArgs = " --testrun " + multiStrMap.getFirst("testRun");
      commandArgs += " --thread_fp 0" ;

      if(checkNVSession == null)
        checkNVSession = Config.getIntValue("nd.netvision.querysession", "0");

      if(checkNVSession != null && checkNVSession.equals("1"))
      {
        if(! ((nvSessionId  == null) || nvSessionId.equals("") || nvSessionId.equals("NA") || nvSessionId.equals("undefined")))
          commandArgs = commandArgs + " --nvsessionid " + nvSessionId;
      }

      if(!((ndSessionId  == null) || ndSessionId.equals("") || ndSessionId.equals("NA") || ndSessionId.equals("undefined")))
        commandArgs = commandArgs + " --ndsessionid " + ndSessionId;

      if(!((nvPageId  == null) || nvPageId.equals("") || nvPageId.equals("NA") || nvPageId.equals("undefined")))
        commandArgs = commandArgs + " --nvpageid " + nvPageId;

      if(!((http  == null) || http.equals("") || http.equals("NA") || http.equals("undefined")))
        commandArgs = commandArgs + " --http " + http;

      if(!((customData  == null) || customData.equals("") || customData.equals("NA") || customData.equals("undefined")))
        commandArgs = commandArgs + " --custom_data " + customData;

      if(!((storeId  == null) || storeId.equals("") || storeId.equals("NA") || storeId.equals("undefined")))
        commandArgs = commandArgs + " --storeid " + storeId;

      if(!((terminalId  == null) || terminalId.equals("") || terminalId.equals("NA") || terminalId.equals("undefined")))
        commandArgs = commandArgs + " --terminalid " + terminalId;

      if(!((associateId  == null) || associateId.equals("") || associateId.equals("NA") || associateId.equals("undefined")))
        commandArgs = commandArgs + " --associateid " + associateId;

      if (tierId != null && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined"))
        commandArgs = commandArgs + " --tierid "+tierId;

      // Here the literal string "null" is also treated as unset for mode.
      if ((mode != null) && (!mode.equals("")) && (!mode.equals("null")) && (!mode.equals("NA")) && !mode.equals("undefined")) 
      commandArgs = commandArgs + " --correlation_mode "+mode;

      // The current "object" value is printed to standard output before being checked.
      String currVal = multiStrMap.getFirst("object");
      System.out.println("currVal "+currVal);
      if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && !currVal.equals("undefined")) 
      commandArgs = commandArgs + " --object "+currVal;

      currVal = multiStrMap.getFirst("statusCode");
      if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && !currVal.equals("undefined"))
        commandArgs = commandArgs + " --status "+currVal;

      // Same time handling as in the call-out methods: formatted times for customFlag "true",
      // epoch milliseconds otherwise.
      if(null != customFlag && (!customFlag.equals("undefined")) && customFlag.equals("true") )
      {
        currVal = multiStrMap.getFirst("strStartTime");
        if((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        { 
            startTimeMs = ExecutionDateTime.convertFormattedDateToMilliscond(currVal, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            commandArgs = commandArgs + " --abs_starttime "+startTimeMs;
            startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(startTimeMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }

        currVal = multiStrMap.getFirst("strEndTime");
        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        {
          long timeMs = ExecutionDateTime.convertFormattedDateToMilliscond(currVal, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          commandArgs = commandArgs + " --abs_endtime "+timeMs;
          endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(timeMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
      }
      else
      {
        currVal = multiStrMap.getFirst("strStartTime");

        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined"))) 
        {
          commandArgs = commandArgs + " --abs_starttime "+currVal;
          startTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(currVal), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

        }

        currVal = multiStrMap.getFirst("strEndTime");
        if ((null != currVal) && (!currVal.equals("NA")) && (!currVal.equals("")) && (!currVal.equals("undefined")))
        {
          commandArgs = commandArgs + " --abs_endtime "+currVal;
          endTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(currVal), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());            
        }

      }

      // "ALL" in any case skips the category filter; btCategoryId takes precedence over the
      // category name.
      if ((null != btCategory) && !btCategory.equalsIgnoreCase("ALL") && (!btCategory.equals("")) && !btCategory.equals("undefined") && !btCategory.equals("NA")) 
      {
        String btCategoryId = multiStrMap.getFirst("btCategoryId");
        if((null != btCategoryId) && !btCategoryId.equals("") && !btCategoryId.equals("NA") && !btCategoryId.equals("undefined")){
          commandArgs = commandArgs + " --btcategory "+btCategoryId;
        }
        else{
          commandArgs = commandArgs + " --btcategory   "+btCategory;
        }
      }
     
      if ((null != serverId) && !serverId.equals("NA") && (!serverId.equals("")) && !serverId.equals("undefined"))
        commandArgs = commandArgs + " --serverid "+serverId;
     
      if ((null != appId) && (!appId.equals("")) && !appId.equals("NA") && !appId.equals("undefined"))
        commandArgs = commandArgs + " --appid "+appId;
     
      // "error_callout" adds --error 1; ordering is passed only for data queries.
      if ((null != multiStrMap.getFirst("strOrderBy")) && (!((multiStrMap.getFirst("strOrderBy")).equals(""))) && !((multiStrMap.getFirst("strOrderBy")).equals("NA"))  && !((multiStrMap.getFirst("strOrderBy")).equals("undefined"))) {

        if(((multiStrMap.getFirst("strOrderBy")).equals("error_callout")))
          commandArgs = commandArgs + " --error 1 ";

        if(null != showCount && showCount.equals("false"))
        commandArgs = commandArgs + " --order " + (multiStrMap.getFirst("strOrderBy"));
      } 
		
      // Unlike the call-out methods, the id is URL-decoded first, and the result is wrapped in
      // double quotes instead of single quotes.
      if ((null != multiStrMap.getFirst("correlationId")) && (!((multiStrMap.getFirst("correlationId")).equals(""))) && !((multiStrMap.getFirst("correlationId")).equals("NA")) && !((multiStrMap.getFirst("correlationId")).equals("undefined"))) {
        try {
          // A decoding failure is only printed and the undecoded value is encoded and sent
          // instead.
          correlationId = URLDecoder.decode(correlationId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // ">>>" separated ids are encoded one by one and joined with '|'
        String[] tempCorrelationIdList = correlationId.split(">>>");
        String tempUrlString = "";
        String encodingStringName = "";
        for(int index = 0; index < tempCorrelationIdList.length; index++){
          encodingStringName = DrillDownQueryUtils.encodeHTMLEncoding(tempCorrelationIdList[index]);
          tempUrlString += encodingStringName+"|";
        }
        // The loop leaves a trailing "|", which is cut off here, so two ids x and y become "x|y"
        // and one id becomes just its encoded form.
        correlationId = tempUrlString.substring(0, (tempUrlString.length()-1));
        // The joined list is sent as a single double-quoted argument.
        commandArgs = commandArgs + " --correlation_id \"" + correlationId+"\"";
      }


      if ((null != threadId) && (!threadId.equals("")) && (!threadId.equals("NA")) && (!threadId.equals("undefined"))) {
        commandArgs = commandArgs + " --threadid " + threadId;
      }

      if ((null != strGroup) && (!strGroup.equals("")) && (!strGroup.equals("NA")) && (!strGroup.equals("undefined"))
          ) {
        commandArgs = commandArgs + " --group " + strGroup;
      }

      if ((null != multiStrMap.getFirst("flowpathID")) && (!((multiStrMap.getFirst("flowpathID")).equals(""))) && !((multiStrMap.getFirst("flowpathID")).equals("NA")) && !((multiStrMap.getFirst("flowpathID")).equals("undefined"))) {
        commandArgs = commandArgs + " --fpinstance " + multiStrMap.getFirst("flowpathID");
      }

      String isSignatureReport = multiStrMap.getFirst("isSignatureReport");
      String objectName = multiStrMap.getFirst("objectName");

      if ((null != isSignatureReport) && (!isSignatureReport.equals("")) && !isSignatureReport.equals("NA") && !isSignatureReport.equals("undefined")) {
        commandArgs = commandArgs + " --group flowpathsignature" ;
        strGroup = "flowpathsignature" ;
      }

      if ((null != flowpathSignature) && (!flowpathSignature.equals("")) && !flowpathSignature.equals("NA") ) {

        commandArgs = commandArgs + " --signature " + flowpathSignature; 
      }

      if ((null != isGroupByURL) && (!isGroupByURL.equals("NA")) &&   (!isGroupByURL.equals("true")) && (!isGroupByURL.equals("undefined")) && (!isGroupByURL.equals(""))) {
        commandArgs = commandArgs + " --group url" ;
        strGroup = "url" ;
      }

      if ((null != objectName) && (!objectName.equals("")) && (!objectName.equals("NA"))
          && (!objectName.equals("undefined")) && !objectName.equals("flowpath") 
          && !objectName.equals("DBRequest") && !objectName.equals("Exception")) {
        commandArgs = commandArgs + " --trans " + objectName;   
      }

      if ((null != responseTime) && (!responseTime.equals("")) && (!responseTime.equals("NA")) && (!responseTime.equals("undefined"))  ) {
        commandArgs = commandArgs + " --resptimeqmode 1 --responsetime " + responseTime;
      }


      if ((null != minMethods) && (!minMethods.equals("")) && (!minMethods.equals("NA")) && (!minMethods.equals("undefined"))) {
        commandArgs = commandArgs + " --min_methods  "  + minMethods;
      }

      if ((null != strOrder) && (!strOrder.equals("")) && (!strOrder.equals("NA")) && (!strOrder.equals("undefined"))
          && showCount.equals("false")) {
        commandArgs = commandArgs + " --order " + strOrder;
      }

      if ((null != httpHeaderType) && (!httpHeaderType.equals("")) && (!httpHeaderType.equals("NA")) && (!httpHeaderType.equals("undefined"))
          ) {
        commandArgs = commandArgs + " --httphdr " + httpHeaderType ;
        if ((null != httpHeaderName) && (!httpHeaderName.equals("")) && (!httpHeaderName.equals("NA")) && (!httpHeaderName.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpHeaderName;
        } 
        if ((null != httpOperatorName) && (!httpOperatorName.equals("")) && (!httpOperatorName.equals("NA")) && (!httpOperatorName.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpOperatorName;
        } 
        if ((null != httpComparisonValue) && (!httpComparisonValue.equals("")) && (!httpComparisonValue.equals("NA")) && (!httpComparisonValue.equals("undefined"))) {
          commandArgs = commandArgs + ":" + httpComparisonValue;
        } 
      } 

      if ((null != urlSearchPattern) && (!urlSearchPattern.equals("")) && (!urlSearchPattern.equals("NA")) && (!urlSearchPattern.equals("undefined"))) {
        commandArgs = commandArgs + " --urlsearchpattern "  + urlSearchPattern;
      }

      if ((null != urlSearchPatternType) && (!urlSearchPatternType.equals("")) && (!urlSearchPatternType.equals("NA")) && (!urlSearchPatternType.equals("undefined"))) {
        commandArgs = commandArgs + " --urlsearchpatterntype "  + urlSearchPatternType;
      }

      if ((null != matchText) && (!matchText.equals("")) && (!matchText.equals("NA")) && (!matchText.equals("undefined"))) {
        commandArgs = commandArgs + " --matchtext " + '"' + matchText + '"';
      }

      if ((null != resptimeqmode) && (!resptimeqmode.equals("")) && (!resptimeqmode.equals("NA")) && (!resptimeqmode.equals("undefined"))) {
        commandArgs = commandArgs + " --resptimeqmode " +  resptimeqmode;
      }
      
      if ((null != responseTime2) && (!responseTime2.equals("")) && (!responseTime2.equals("NA")) && (!responseTime2.equals("undefined"))) {
        commandArgs = commandArgs + " --responsetime2 " +  responseTime2;
      }

      if ((null != page) && (!page.equals("")) && (!page.equals("NA")) && (!page.equals("undefined"))) {
        commandArgs = commandArgs + " --page " +  page;
      }

      if ((null != script) && (!script.equals("")) && (!script.equals("NA")) && (!script.equals("undefined"))) {
        commandArgs = commandArgs + " --script " +  script;
      }

      if ((null != transtx) && (!transtx.equals("")) && (!transtx.equals("NA")) && (!transtx.equals("undefined"))) {
        commandArgs = commandArgs + " --trans " +  transtx;
      }

      if ((null != transaction) && (!transaction.equals("")) && (!transaction.equals("NA")) && (!transaction.equals("undefined"))) {
        commandArgs = commandArgs + " --trans " +  transaction;
      }

      if ((null != location) && (!location.equals("")) && (!location.equals("NA")) && (!location.equals("undefined"))) {
        commandArgs = commandArgs + " --location " +  location;
      }

      // URL precedence is urlIdx, then urlIndex, then a lookup from urlName unless the name is
      // "AllTransactions".
      if ((null != urlIdx) && (!urlIdx.equals("")) && (!urlIdx.equals("NA")) && (!urlIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --urlidx " +  urlIdx;
      }else if((null != urlIndex) && (!urlIndex.equals("NA")) && (!urlIndex.equals("undefined")) && (!urlIndex.equals(""))){
        commandArgs = commandArgs + " --urlidx "+ multiStrMap.getFirst("urlIndex");
      }
      else if (null != urlName && (!urlName.equals("")) && (!urlName.equals("NA")) && (!urlName.equals("undefined")) && !urlName.equals("AllTransactions")) {
        // The looked-up index is added only when it is not null, empty, "NA", "undefined" or the
        // literal "null", so a failed lookup leaves out the URL filter.
        String urlIndexFromUrlName = "";
        // The checkbox value "true" selects a query-based lookup; anything else uses the
        // name-based lookup of the call-out methods.
        String urlIndexFromUrlNameFlag = multiStrMap.getFirst("checkBoxValForURLIndexFromURLName");
        try {
        	if (null == tracingExecuteQuery) {
            tracingExecuteQuery = new MibeLixExecuteQuery(testRun);
          }
            // getURLIdxFromQuery and getUrlIndexFromUrlName are two different lookups on the same
            // cached query object.
            if((null != urlIndexFromUrlNameFlag) && urlIndexFromUrlNameFlag.equals("true")){
            urlIndexFromUrlName = tracingExecuteQuery.getURLIdxFromQuery(Integer.parseInt(testRun), urlName);
            if((null != urlIndexFromUrlName) && !urlIndexFromUrlName.equals("NA") && !urlIndexFromUrlName.equals("undefined") && !urlIndexFromUrlName.equals("") && !urlIndexFromUrlName.equals("null")){
              commandArgs = commandArgs + " --urlidx " + urlIndexFromUrlName;
            }
          }else{
            // Both lookup routes apply the same result check before adding --urlidx.
            urlIndexFromUrlName = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
            if((null != urlIndexFromUrlName) && !urlIndexFromUrlName.equals("NA") && !urlIndexFromUrlName.equals("undefined") && !urlIndexFromUrlName.equals("") && !urlIndexFromUrlName.equals("null")){
              commandArgs = commandArgs + " --urlidx " + urlIndexFromUrlName;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if ((null != access) && (!access.equals("")) && (!access.equals("NA")) && (!access.equals("undefined"))) {
        commandArgs = commandArgs + " --access " +  access;
      }

      if ((null != browser) && (!browser.equals("")) && (!browser.equals("NA")) && (!browser.equals("undefined"))) {
        commandArgs = commandArgs + " --browser " +  browser;
      }

      if ((null != objectType) && (!objectType.equals("")) && (!objectType.equals("NA")) && (!objectType.equals("undefined"))) {
        commandArgs = commandArgs + " --object " +  objectType;
      }

      if ((null != minExcCountInFp) && (!minExcCountInFp.equals("")) && (!minExcCountInFp.equals("NA")) && (!minExcCountInFp.equals("undefined"))) {
        commandArgs = commandArgs + " --min_exceptions " +  minExcCountInFp;
      }

      if ((null != phaseIndex) && (!phaseIndex.equals("")) && (!phaseIndex.equals("NA")) && (!phaseIndex.equals("undefined"))) {
        commandArgs = commandArgs + " --phaseidx " +  phaseIndex;
      }


      if ((null != exceptionMessageId) && (!exceptionMessageId.equals("")) && (!exceptionMessageId.equals("NA")) && (!exceptionMessageId.equals("undefined"))) {
        commandArgs = commandArgs + " --excmsgid " +  exceptionMessageId;
      }

      if ((null != exceptionClassId) && (!exceptionClassId.equals("")) && (!exceptionClassId.equals("NA")) && (!exceptionClassId.equals("undefined"))) {
        commandArgs = commandArgs + " --excclsid " +  exceptionClassId;
      }

      if ((null != exceptionThrowingclassId) && (!exceptionThrowingclassId.equals("")) && (!exceptionThrowingclassId.equals("NA")) && (!exceptionThrowingclassId.equals("undefined"))) {
        commandArgs = commandArgs + " --excthrclsid " +  exceptionThrowingclassId;
      }

      if ((null != exceptionThrowingMethodId) && (!exceptionThrowingMethodId.equals("")) && (!exceptionThrowingMethodId.equals("NA")) && (!exceptionThrowingMethodId.equals("undefined"))) {
        commandArgs = commandArgs + " --excthrmtdid " +  exceptionThrowingMethodId;
      }

      if ((null != exceptionStackTrace) && (!exceptionStackTrace.equals("")) && (!exceptionStackTrace.equals("NA")) && (!exceptionStackTrace.equals("undefined"))) {
        commandArgs = commandArgs + " --excstacktrace " +  exceptionStackTrace;
      }

      if ((null != exceptionCauseId) && (!exceptionCauseId.equals("")) && (!exceptionCauseId.equals("NA")) && (!exceptionCauseId.equals("undefined"))) {
        commandArgs = commandArgs + " --exccauseid " +  exceptionCauseId;
      }


      if ((null != fpStatusCode) && (!fpStatusCode.equals("")) && (!fpStatusCode.equals("NA")) && (!fpStatusCode.equals("undefined"))) {
        String tempfpstatuscode = fpStatusCode.replace(".", ",");
        commandArgs = commandArgs + " --status " +  tempfpstatuscode;
      }

      if ((null != nsUrlIdx) && (!nsUrlIdx.equals("")) && (!nsUrlIdx.equals("NA")) && (!nsUrlIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --nsurlidx " + nsUrlIdx;
      }

      if ((null != pageIdx) && (!pageIdx.equals("")) && (!pageIdx.equals("NA")) && (!pageIdx.equals("undefined"))) {
        commandArgs = commandArgs + " --pageidx " + pageIdx;
      }

      if(sqlIndex != null && !sqlIndex.equals("") && !sqlIndex.equals("NA") && !sqlIndex.equals("undefined")) {
        commandArgs = commandArgs + " --queryIdx " + sqlIndex;
      }

      // Paging needs both values; the template data query and the shell data query both take it.
      if ((null != limit) && (!limit.equals("")) && (!limit.equals("NA")) && (!limit.equals("undefined")) && (null != offset) && (!offset.equals("")) && (!offset.equals("NA")) && (!offset.equals("undefined"))) {
        limitArgs = " --limit " + limit + " --offset " + offset;
      }
      long totalTime = System.currentTimeMillis() - startTime;
      DrillDownLogger.logDebugLog(className, methodName,"", "", "CommandArgs creation completed. Command Arguments : " + commandArgs + limitArgs + "  Total time taken : " + (totalTime) + " ms."); 
      startTime = System.currentTimeMillis(); 
      
      // Read from configuration with "0" as default; it only affects which template name is used
      // for signature grouping.
      String isVelocity = Config.getIntValue("isVelocity", "0"); 
      // A templateName that is present and not "NA" sends both data and count queries through the
      // template path instead of the shell command.
      String templateName = multiStrMap.getFirst("templateName");
      // Template files are looked up under the work path given by VTQueryUtils.
      String netDiagnosticDir = VTQueryUtils.getWorkPath();
      String templatePath = "";
      HashMap<String,Object> resultMap = new HashMap<String,Object>();
      CmdExec cmdExec = new CmdExec();
      templatePath = netDiagnosticDir + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
      // With isVelocity "1", signature grouping forces the FPSignature template, whichever
      // template the request named.
      if(isVelocity.equals("1") && ("flowpathsignature".equals(strGroup))){ templateName = "FPSignature"; }
      // As in the other methods, only the exact value "false" selects the data query.
      if(showCount.equals("false")) {
        DrillDownLogger.logDebugLog(className, methodName,"", "", "Flowpath data(DATA QUERY) Starts...........................");  
        try {
          Vector<String> flowpathData = new Vector<>();
          // Template route; templatePath is always set above, so templateName alone decides
          // between template and shell here.
          if(null != templateName && (!templateName.equals("NA")) && null != templatePath)
          {
         	 // getTestRunVersion returns "true", "false" or "NA"; the resulting --QTime flag is
         	 // appended only on the template route.
         	 String testRunVersion = getTestRunVersion(testRun);
          if(testRunVersion == "true") {
         	 commandArgs = commandArgs + " --QTime " + "true";
          }
          else {
         	 commandArgs = commandArgs + " --QTime " + "false";
          
          }
          	DrillDownLogger.logDebugLog(className, methodName,"", "", "Flowpath data(DATA QUERY) fetching from database started USING VELOCITY. Where TEMPLATE NAME : " + templateName + " templatePath : " + templatePath);
            // The template query runs as the configured user with the same argument string the
            // shell route would use, including paging.
            VTStart vtStart = new VTStart(userName);
            // testQueryType is "dataQuery", so the result is a vector of rows in the same
            // header-first layout as the shell output.
            VTArgsModel vtArgsModel = vtStart.getQueryDataInVector(commandArgs + limitArgs, templateName, templatePath, testQueryType);
            flowpathData = vtArgsModel.getResult();
          }
          else
          {
            // Shell route: the command's output lines become the rows.
            DrillDownLogger.logDebugLog(className, methodName,"", "", "Flowpath data(Data Query) fetching from database started using Shell(<-C-query->). ");
            System.out.println("value of username for flowpath data" + userName);
            // Command failure output is escaped into the Status string so the hand-built JSON
            // stays parseable.
            if (!cmdExec.getResultByCommand(flowpathData, commandName, commandArgs + limitArgs, 0, userName, null)) {
              for(int row = 0; row < flowpathData.size(); row++){
                errorMsg = errorMsg.concat(flowpathData.get(row).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
              }
              status = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
              return status;
            }
          }
          // On both routes, an empty result makes get(0) below throw, and the catch turns that
          // into a Status error.
          if (null == flowpathData)
          {
            Log.errorLog(className, "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + commandArgs);
            status = "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            return status;
          }
          FlowPathCompDTO flowpathObj;
          Object tempObj = null;
          // Column positions come from the header row so FlowPathCompDTO reads fields by name.
          HashMap<String, Integer> indexNameToIndexValueMap = new HashMap<String, Integer>();

          // first row holds the column names
          String[] info1 = flowpathData.get(0).toString().split("\\|");
          int ii = 0;
          while(ii<info1.length){
            indexNameToIndexValueMap.put(info1[ii], ii);
            ii++;
          }

          // Row index i is passed to the DTO constructor, so each DTO knows its position in the
          // result.
          for(int i = 1; i < flowpathData.size(); i++)
          {
            // The -1 limit keeps trailing empty fields aligned with the header.
            String[] info = flowpathData.get(i).toString().split("\\|", -1);
            // A usable strGroup, including one set by the signature or URL options, picks the
            // grouped constructor.
            if(null != strGroup && (!strGroup.equals("")) && (!strGroup.equals("NA")) && (!strGroup.equals("undefined"))){
              flowpathObj = new FlowPathCompDTO(info, indexNameToIndexValueMap, strGroup, i);
            }else{
              flowpathObj = new FlowPathCompDTO(info, indexNameToIndexValueMap, i);
            }

          // With a usable flowpathEndTime, rows starting after it are left out of "data" but still
          // counted in the category totals below; a non-numeric value makes parseLong throw into
          // the catch.
          if(null != flowpathEndTime && (!flowpathEndTime.equals("")) && (!flowpathEndTime.equals("NA")) && (!flowpathEndTime.equals("undefined"))){
              if(Long.parseLong(flowpathObj.getStartTimeInMs()) <= Long.parseLong(flowpathEndTime)){
                btCatagory.add(flowpathObj);
              }

            }else
            {
              btCatagory.add(flowpathObj);
            }

            // The category string is read from the DTO regardless of whether the row was kept.
            String catagory = flowpathObj.getBtCatagory();

            // Categories are tested with contains in the order 10, 11, 12, 13, and the first match
            // wins, so "110" counts as normal because it contains "10".
            if(null != catagory && (!catagory.equals("")) && (!catagory.equals("NA"))
                && (!catagory.equals("undefined")))
            {
              // Each kept or skipped row increments at most one of the four counters.
              if (catagory.contains("10"))
              {
                normalCount++;
              } else if (catagory.contains("11"))
              {
                slowCount++;

              } else if (catagory.contains("12"))
              {
                veryslowCount++;

              } else if (catagory.contains("13"))
              {
                errorsCount++;
              } 
            }

          }

          // The four counters are returned inside one map wrapped in a single-element list under
          // "btCategoryCount".
          btCategoryCountList.put("normal", normalCount);
          btCategoryCountList.put("slow", slowCount);
          btCategoryCountList.put("veryslow", veryslowCount);
          btCategoryCountList.put("errors", errorsCount);
          // The list always holds exactly this one map.
          btCategoryCountArr.add(btCategoryCountList);
          resultMap.put("data", btCatagory);
          resultMap.put("btCategoryCount", btCategoryCountArr);
          resultMap.put("strStartTime", startTimeInString);
          resultMap.put("strEndTime", endTimeInString);
          Gson gson = new Gson();
          // Gson serializes the DTO list and counters together with the formatted start and end
          // strings.
          status = gson.toJson(resultMap);

          totalTime = System.currentTimeMillis() - startTime;
          DrillDownLogger.logDebugLog("RestResourceProcessor", "getFlowPathReportJSON","", "", "JSON Creation completed. Total time taken : " + (totalTime) + " ms.");  
        } catch (Exception e) {
          Log.stackTraceLog("RestResourceProcessor",  "getFlowpathData","", "", "Exception - ", e);
          status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return status;
        }
      } else {
        // Count branch: template or shell is chosen by templateName, as in the data branch.
        DrillDownLogger.logDebugLog(className, methodName,"", "", "Flowpath COUNT QUERY case Starts...........................");  
        String countQueryType = "countQuery";
        Vector<String> countRows = new Vector<>();
        String countStr = "0";
        try {
          // The template count query gets --QTime too and, unlike the shell count, includes
          // limitArgs.
          if(null != templateName && (!templateName.equals("NA")) && null != templatePath)
          {
            String commandArgs_NA;
            // The version flag is computed again here because this branch does not share the data
            // branch's argument string.
            String testRunVersion = getTestRunVersion(testRun);
            if(testRunVersion == "true") {
           	 commandArgs_NA = commandArgs + " --QTime " + "true";
            }
            else {
          	 commandArgs_NA = commandArgs + " --QTime " + "false";
           
            }
            DrillDownLogger.logDebugLog(className, methodName,"", "", "Flowpath count(COUNT QUERY) fetching from database started USING VELOCITY. Where TEMPLATE NAME : " + templateName + " templatePath : " + templatePath);
            VTStart vtStart = new VTStart(userName);
            // countQueryType makes the template query return only the count, read with getCount.
            VTArgsModel vtArgsModel = vtStart.getQueryDataInVector(commandArgs_NA + limitArgs, templateName, templatePath, countQueryType);
            countStr = vtArgsModel.getCount();
            DrillDownLogger.logDebugLog(className, methodName,"", "", "Flowpath COUNT QUERY case .. Count =" + countStr + "  ........................");  
          }
          else
          {
            DrillDownLogger.logDebugLog(className, methodName,"", "", "Flowpath count(COUNT QUERY) fetching from database started using Shell(<-C-query->).");
            // The shell count query sends --get_count 1 without paging.
            if (!cmdExec.getResultByCommand(countRows, commandName, commandArgs + " --get_count 1", 0, userName, null)) {
              for(int row = 0; row < countRows.size(); row++){
                errorMsg = errorMsg.concat(countRows.get(row).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
              }
              status = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
              return status;
            }
            // Row 1 is the count line; with fewer rows it stays "0".
            if (null != countRows && countRows.size() > 1)
              countStr = countRows.get(1).toString();
          }
          // With a usable flowpathEndTime, totalCount is the size of btCatagory, which only the
          // data branch fills; otherwise it is the query's count string.
          if(null != flowpathEndTime && (!flowpathEndTime.equals("")) && (!flowpathEndTime.equals("NA")) && (!flowpathEndTime.equals("undefined"))){
            resultMap.put("totalCount", btCatagory.size());
          }else
          {
            resultMap.put("totalCount",countStr);
          }
          // Only totalCount is set in this branch's response map.
          Gson gson = new Gson();
          status = gson.toJson(resultMap);
        } catch (Exception e) {
          // Errors in either count route end here and return a Status string.
          Log.stackTraceLog("RestResourceProcessor",  "getFlowpathDataCount","", "", "Exception - ", e);
          status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return status;
        }
      }
    return status;
  }
  /**
   * Builds SQL-timing filters for ndi_db_get_sql_timing and returns FlowpathQueryDTO rows plus a
   * summed queryCount, or only totalCount when showCount is not "false". A non-null frmSysQuery
   * replaces all built arguments with a fixed object-6 query. The template route needs isVelocity
   * "1" and a usable templateName; otherwise the shell command runs.
   */
  public String getFlowPathQueryExJSON(MultivaluedMap<String, String> multiStrMap) {
    long startTime = System.currentTimeMillis(); 
    String methodName = "getFlowPathQueryExJSON";
    DrillDownLogger.logDebugLog(className, methodName,"", "", "cmd args creation started");
    // The command name is fixed; this method has no command-name parameter.
    String commandName = "ndi_db_get_sql_timing";
    String commandArgs = "";
    String urlName = multiStrMap.getFirst("urlName");
    String tierName = multiStrMap.getFirst("tierName");
    String serverName = multiStrMap.getFirst("serverName");
    String appName = multiStrMap.getFirst("appName");

    String strOrderBy = multiStrMap.getFirst("strOrderBy");
    String testRun = multiStrMap.getFirst("testRun");
    String urlIndex = multiStrMap.getFirst("urlIndex");

    String sqlIndex = multiStrMap.getFirst("sqlIndex");
    String tierId = multiStrMap.getFirst("tierId");
    String serverId = multiStrMap.getFirst("serverId");
    String appId = multiStrMap.getFirst("appId");
    String queryType = multiStrMap.getFirst("queryValue");
    String customFlag = multiStrMap.getFirst("customFlag");
    // statusCode is reassigned from the request a few lines below; the empty initial value is
    // never used.
    String statusCode = "";
    String status = "NA";
    String errorMsg = "";

    // Start and end may be converted in place to epoch millisecond strings below, so later code
    // always sees milliseconds.
    String strStartTime = multiStrMap.getFirst("strStartTime");
    String strEndTime = multiStrMap.getFirst("strEndTime");
    statusCode = multiStrMap.getFirst("statusCode");
    String object = multiStrMap.getFirst("object");
    String responseTime = multiStrMap.getFirst("responseTime");
    String minMethods = multiStrMap.getFirst("minMethods");
    String btcategoryId = multiStrMap.getFirst("btcategoryId");
    String httpHeaderType = multiStrMap.getFirst("httpHeaderType");
    String httpHeaderName = multiStrMap.getFirst("httpHeaderName");
    String httpOperatorName = multiStrMap.getFirst("httpOperatorName");
    String httpComparisonValue = multiStrMap.getFirst("httpComparisonValue");
    String fpStatusCode = multiStrMap.getFirst("FPstatusCode");
    String strGroup = multiStrMap.getFirst("strGroup");
    String strOrder = multiStrMap.getFirst("strOrder");
    String matchText = multiStrMap.getFirst("matchText");
    String queryTypeStr = multiStrMap.getFirst("queryTypeStr");
    String queryTimeMode = multiStrMap.getFirst("queryTimeMode");
    String queryTime = multiStrMap.getFirst("queryTime");

    String resptimeqmode = multiStrMap.getFirst("resptimeqmode");
    String responseTime2 = multiStrMap.getFirst("responseTime2");
    String page  = multiStrMap.getFirst("page");
    String script   = multiStrMap.getFirst("script");
    String transtx = multiStrMap.getFirst("transtx");
    String transaction = multiStrMap.getFirst("transaction");
    String location = multiStrMap.getFirst("location");
    String urlIdx = multiStrMap.getFirst("urlIdx");
    String access = multiStrMap.getFirst("access");
    String browser = multiStrMap.getFirst("browser");
    String objectType = multiStrMap.getFirst("objectType");
    String phaseIndex = multiStrMap.getFirst("phaseIndex");
    String flowpathSignature = multiStrMap.getFirst("flowpathSignature");
    String nsUrlIdx = multiStrMap.getFirst("nsUrlIdx");
    String nsUrlIndex = multiStrMap.getFirst("nsUrlIndex");
    String pageIndex = multiStrMap.getFirst("pageIndex");
    String pageIdx = multiStrMap.getFirst("pageIdx");
    String strStartTimeInString = "";
    String strEndTimeInString = "";

    String showCount = multiStrMap.getFirst("showCount");
    String testQueryType = "";
    // Holds one DTO per data row in result order.
    ArrayList<FlowpathQueryDTO> fQueryList = new ArrayList<FlowpathQueryDTO>();


    // Unlike the other report methods, ids are resolved whenever tierId is unusable, with no
    // NV-to-ND check; the lookup overwrites serverId and appId.
    if(tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA")) {
      GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
      String ids = null;
      String[] idsArray; 
      ids = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
      if(!(ids == null || ids.equals(""))) {
        idsArray = ids.split(":");
        if(idsArray.length > 0) {
          tierId = idsArray[0];
          serverId = idsArray[1];
          appId = idsArray[2];
        } 
      }
    }

    // With customFlag "true", formatted start and end strings are replaced by their epoch
    // milliseconds so the shared code below can parse them as numbers.
    if(null != customFlag && (!customFlag.equals("undefined")) && customFlag.equals("true") )
    {
      if((null != strStartTime) && (!strStartTime.equals("NA")) && (!strStartTime.equals("")) && (!strStartTime.equals("undefined")))
      { 
        long newStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        strStartTime = newStartTime + "" ;
      }

      if ((null != strEndTime) && (!strEndTime.equals("NA")) && (!strEndTime.equals("")) && (!strEndTime.equals("undefined")))
      {
        long newEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        strEndTime = newEndTime + "" ;
      } 
    }

    // --testrun is added only when testRun is usable, so an unusable testRun leaves the command
    // without it.
    if ((null != testRun) && (!testRun.equals("")) && (!testRun.equals("NA")) && (!testRun.equals("undefined"))) {
      commandArgs = commandArgs + " --testrun " + testRun;
    }

    if ((null != object) && (!object.equals("")) && (!object.equals("NA")) && (!object.equals("undefined"))) {
      commandArgs = commandArgs + " --object " + object;
    }
    if ((null != tierId) && (!tierId.equals("")) && (!tierId.equals("NA")) && (!tierId.equals("undefined"))) {
      commandArgs = commandArgs + " --tierid " + tierId;
    }

    if ((null != serverId) && (!serverId.equals("")) && (!serverId.equals("NA")) && (!serverId.equals("undefined"))) {
      commandArgs = commandArgs + " --serverid " + serverId;
    }
    if ((null != appId) && (!appId.equals("")) && (!appId.equals("NA")) && (!appId.equals("undefined"))) {
      commandArgs = commandArgs + " --appid " + appId;
    }

    if ((null != statusCode) && (!statusCode.equals("")) && (!statusCode.equals("NA")) && (!statusCode.equals("undefined"))) {
      commandArgs = commandArgs + " --status " + statusCode;
    }

    // queryValue maps to --querytype; a usable queryTypeStr further down adds a second
    // --querytype.
    if ((null != queryType) && (!queryType.equals("NA")) && (!queryType.equals("undefined")) && (!queryType.equals(""))) {
      commandArgs = commandArgs + " --querytype " + queryType;
    }

    // The time must be numeric here, because it is parsed with Long.parseLong for the echo string;
    // a non-numeric value throws out of this method.
    if ((null != strStartTime) && (!strStartTime.equals("NA")) && (!strStartTime.equals("undefined")) && (!strStartTime.equals(""))) {
      commandArgs = commandArgs + " --abs_starttime " + strStartTime;
      strStartTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    if ((null != strEndTime) && (!strEndTime.equals("NA")) && (!strEndTime.equals("undefined")) && (!strEndTime.equals(""))) {
      commandArgs = commandArgs + " --abs_endtime " + strEndTime;
      strEndTimeInString = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    // Unlike the flowpath reports, --responsetime is sent here without --resptimeqmode 1.
    if ((null != responseTime) && (!responseTime.equals("")) && (!responseTime.equals("NA")) && (!responseTime.equals("undefined")))
      commandArgs = commandArgs + " --responsetime "+responseTime;

    if ((null != minMethods) && (!minMethods.equals("")) && (!minMethods.equals("NA")) && (!minMethods.equals("undefined")))
      commandArgs = commandArgs + " --min_methods "+minMethods;

    if ((null != flowpathSignature) && (!flowpathSignature.equals("")) && (!flowpathSignature.equals("NA")) && (!flowpathSignature.equals("undefined")))
      commandArgs = commandArgs + " --signature "+flowpathSignature;

    // This method reads btcategoryId with a lower-case c, a different parameter from btCategoryId
    // in the other methods.
    if ((null != btcategoryId) && (!btcategoryId.equals("")) && (!btcategoryId.equals("NA")) && (!btcategoryId.equals("undefined"))) {

      commandArgs = commandArgs + " --btcategory " + btcategoryId;
    }

    if ((null != strGroup) && (!strGroup.equals("")) && (!strGroup.equals("NA")) && (!strGroup.equals("undefined"))){ 
      commandArgs = commandArgs + " --group " + strGroup;
    }

    // Ordering applies only to the data query.
    if ((null != strOrder) && (!strOrder.equals("")) && (!strOrder.equals("NA")) && (!strOrder.equals("undefined"))
        && showCount.equals("false")){ 
      commandArgs = commandArgs + " --order " + strOrder;
    }

    if ((null != httpHeaderType) && (!httpHeaderType.equals("")) && (!httpHeaderType.equals("NA")) && (!httpHeaderType.equals("undefined")))
    {
      commandArgs = commandArgs + " --httphdr " + httpHeaderType;
      if ((null != httpHeaderName) && (!httpHeaderName.equals("")) && (!httpHeaderName.equals("NA")) && (!httpHeaderName.equals("undefined")))
      {
        commandArgs = commandArgs + ":" + httpHeaderName;
      } 

      if ((null != httpOperatorName) && (!httpOperatorName.equals("")) && (!httpOperatorName.equals("NA")) && (!httpOperatorName.equals("undefined")))
      {
        commandArgs = commandArgs + ":" + httpOperatorName;
      } 
      if ((null != httpComparisonValue) && (!httpComparisonValue.equals("")) && (!httpComparisonValue.equals("NA")) && (!httpComparisonValue.equals("undefined"))) 
      {
        commandArgs = commandArgs + ":" + httpComparisonValue;
      }
    }

    if ((null != matchText) && (!matchText.equals("")) && (!matchText.equals("NA")) && (!matchText.equals("undefined")))
      commandArgs = commandArgs + " --matchtext "+'"'+matchText+'"';

    // Second source for --querytype, added after queryValue's flag if both are set.
    if ((null != queryTypeStr) && (!queryTypeStr.equals("")) && (!queryTypeStr.equals("NA")) && (!queryTypeStr.equals("undefined")))
      commandArgs = commandArgs + " --querytype "+queryTypeStr;

    // Query-time mode and value are sent as two separate flags, each on its own test.
    if ((null != queryTimeMode) && (!queryTimeMode.equals("")) && (!queryTimeMode.equals("NA")) && (!queryTimeMode.equals("undefined")))
      commandArgs = commandArgs + " --querytimemode "+queryTimeMode;

    if ((null != queryTime) && (!queryTime.equals("")) && (!queryTime.equals("NA")) && (!queryTime.equals("undefined")))
      commandArgs = commandArgs + " --querytime "+queryTime;



    if ((null != resptimeqmode) && (!resptimeqmode.equals("")) && (!resptimeqmode.equals("NA")) && (!resptimeqmode.equals("undefined"))) {
      commandArgs = commandArgs + " --resptimeqmode " +  resptimeqmode;
    }

    if ((null != responseTime2) && (!responseTime2.equals("")) && (!responseTime2.equals("NA")) && (!responseTime2.equals("undefined"))) {
      commandArgs = commandArgs + " --responsetime2 " +  responseTime2;
    }

    if ((null != page) && (!page.equals("")) && (!page.equals("NA")) && (!page.equals("undefined"))) {
      commandArgs = commandArgs + " --page " +  page;
    }

    if ((null != script) && (!script.equals("")) && (!script.equals("NA")) && (!script.equals("undefined"))) {
      commandArgs = commandArgs + " --script " +  script;
    }

    // transaction is appended before transtx here, the reverse of the flowpath reports; both map
    // to --trans.
    if ((null != transaction) && (!transaction.equals("")) && (!transaction.equals("NA")) && (!transaction.equals("undefined"))) {
      commandArgs = commandArgs + " --trans " +  transaction;
    }
    if ((null != transtx) && (!transtx.equals("")) && (!transtx.equals("NA")) && (!transtx.equals("undefined"))) {
      commandArgs = commandArgs + " --trans " +  transtx;
    }

    if ((null != location) && (!location.equals("")) && (!location.equals("NA")) && (!location.equals("undefined"))) {
      commandArgs = commandArgs + " --location " +  location;
    }

    if ((null != access) && (!access.equals("")) && (!access.equals("NA")) && (!access.equals("undefined"))) {
      commandArgs = commandArgs + " --access " +  access;
    }

    if ((null != browser) && (!browser.equals("")) && (!browser.equals("NA")) && (!browser.equals("undefined"))) {
      commandArgs = commandArgs + " --browser " +  browser;
    }

    if ((null != objectType) && (!objectType.equals("")) && (!objectType.equals("NA")) && (!objectType.equals("undefined"))) {
      commandArgs = commandArgs + " --object " +  objectType;
    }

    if ((null != phaseIndex) && (!phaseIndex.equals("")) && (!phaseIndex.equals("NA")) && (!phaseIndex.equals("undefined"))) {
      commandArgs = commandArgs + " --phaseidx " +  phaseIndex;
    }

    // Dots become commas, so "200.500" is sent as "200,500".
    if ((null != fpStatusCode) && (!fpStatusCode.equals("")) && (!fpStatusCode.equals("NA")) && (!fpStatusCode.equals("undefined"))) {
      String tempfpstatuscode = fpStatusCode.replace(".", ",");
      commandArgs = commandArgs + " --status " +  tempfpstatuscode;
    }

    // pageIndex takes precedence over pageIdx, and only one --pageidx is sent.
    if((null != pageIndex) && (!pageIndex.equals("")) && (!pageIndex.equals("NA")) && (!pageIndex.equals("undefined"))) {
      commandArgs = commandArgs + " --pageidx " +  pageIndex;
    }
    else if((null != pageIdx) && (!pageIdx.equals("")) && (!pageIdx.equals("NA")) && (!pageIdx.equals("undefined"))) {
      commandArgs = commandArgs + " --pageidx " +  pageIdx;
    }

    // nsUrlIndex likewise takes precedence over nsUrlIdx.
    if((null != nsUrlIndex) && (!nsUrlIndex.equals("")) && (!nsUrlIndex.equals("NA")) && (!nsUrlIndex.equals("undefined"))) {
      commandArgs = commandArgs + " --nsurlidx " +  nsUrlIndex;
    }
    else if((null != nsUrlIdx) && (!nsUrlIdx.equals("")) && (!nsUrlIdx.equals("NA")) && (!nsUrlIdx.equals("undefined"))) {
      commandArgs = commandArgs + " --nsurlidx " +  nsUrlIdx;
    }

    // For data queries, query_count adds --error 1 ahead of its order flag and any other value is
    // sent as the order only; count queries get --error 1 only for query_count.
    if ((null != strOrderBy) && (!strOrderBy.equals("NA")) && (!strOrderBy.equals("undefined")) && (!strOrderBy.equals(""))
        && showCount.equals("false")) {
      if(strOrderBy.equals("query_count")){
        commandArgs = commandArgs + " --error 1 --order " + strOrderBy;
      }else{
        commandArgs = commandArgs + " --order " + multiStrMap.getFirst("strOrderBy");
      }
    }
    else if((null != strOrderBy) && (!strOrderBy.equals("NA")) && (!strOrderBy.equals("undefined")) && (!strOrderBy.equals(""))
        && showCount.equals("true") && strOrderBy.equals("query_count")){
      // The count query never receives --order, only the error flag.
      commandArgs = commandArgs + " --error 1";
    }

    // URL precedence is urlIdx, then urlIndex, then the URL name itself, double-quoted, instead of
    // a database lookup.
    if ((null != urlIdx) && (!urlIdx.equals("")) && (!urlIdx.equals("NA")) && (!urlIdx.equals("undefined"))) {
      commandArgs = commandArgs + " --urlidx " +  urlIdx;
    }else if((null != urlIndex) && (!urlIndex.equals("NA")) && (!urlIndex.equals("undefined")) && (!urlIndex.equals(""))){
      commandArgs = commandArgs + " --urlidx "+ multiStrMap.getFirst("urlIndex");
    }
    else if (null != urlName && (!urlName.equals("")) && (!urlName.equals("NA")) && (!urlName.equals("undefined")) && !urlName.equals("AllTransactions")) {
      // The name travels as --url, a different flag from the index-based --urlidx.
      commandArgs = commandArgs + " --url " + "\""+urlName+"\"";
    }


    // sqlIndex is sent here as --sqlindex, not --queryIdx as in the call-out and flowpath reports.
    if ((null != sqlIndex) && (!sqlIndex.equals("NA")) && (!sqlIndex.equals("undefined")) && (!sqlIndex.equals(""))) {
      commandArgs = commandArgs + " --sqlindex " + multiStrMap.getFirst("sqlIndex");
    }
    // Any non-null frmSysQuery discards every argument built above and keeps only testRun, fixed
    // object, grouping and status values, plus the time window when startTimeND is given.
    String frmSysQuery = multiStrMap.getFirst("frmSysQuery");
    if(null != frmSysQuery)
    {
      String startTimeND = multiStrMap.getFirst("startTimeND");
      String endTimeND = multiStrMap.getFirst("endTimeND");
      // Only startTimeND is checked, so a missing endTimeND puts "null" into the argument string.
      if(null != startTimeND)
        commandArgs = "--testrun " + multiStrMap.getFirst("testRun") + " --object 6 --group query,tier,server,app --status -2 --abs_starttime "+startTimeND+" --abs_endtime "+endTimeND;      
      else
        commandArgs = "--testrun " + multiStrMap.getFirst("testRun") + " --object 6 --group query,tier,server,app --status -2";      
    }
    // Paging is added when both limit and offset are present; unlike elsewhere, "NA" or
    // "undefined" values are not filtered out.
    String limitArgs =  (null == multiStrMap.getFirst("limit") || null == multiStrMap.getFirst("offset")) ? "" : " --limit "+multiStrMap.getFirst("limit")+" --offset "+ multiStrMap.getFirst("offset");
    long totalTime = System.currentTimeMillis() - startTime;
    DrillDownLogger.logDebugLog(className, methodName,"", "", "CommandArgs creation completed. Command Arguments : " + commandArgs + limitArgs);  
    DrillDownLogger.logDebugLog(className, methodName,"", "", "Total time taken : " + (totalTime) + " ms.");  

    // A usable templateName alone is not enough here: isVelocity must also be "1" for the template
    // route.
    String templateName = multiStrMap.getFirst("templateName");
    String netDiagnosticDir = VTQueryUtils.getWorkPath();
    String templatePath = netDiagnosticDir + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    String isVelocity = Config.getIntValue("isVelocity", "0"); 
    Vector<String> flowpathRow = new Vector<>();
    Vector<String> countRows = new Vector<>();
    HashMap<String,Object> resultMap = new HashMap<String,Object>();
    String JDBQ_TABLE = "netstorm";
    CmdExec cmdExec = new CmdExec();
    // Default count row, so the count comes out as "0" when the shell returns no count line.
    String[] countRow = {"0","0","0"};
    int queryCount = 0;
    String dataQueryType = "dataQuery";
    // Only "false" selects the data query.
    if(showCount.equals("false"))
    {
      // Template route requires isVelocity "1" and a templateName that is present and not "NA".
      if(isVelocity.equals("1") && (null != templateName && (!templateName.equals("NA")) && null != templatePath))
      {
        DrillDownLogger.logDebugLog(className, "getFlowPathReportJSON","", "", "DB Query data fetching from database started USING VELOCITY. Where TEMPLATE NAME : "+templateName+ " templatePath : " + templatePath);
        VTStart vtStart = new VTStart(userName);
        VTArgsModel vtArgsModel = vtStart.getQueryDataInVector(commandArgs + limitArgs, templateName, templatePath, dataQueryType);
        flowpathRow = vtArgsModel.getResult();   
      }
      else
      {
        DrillDownLogger.logDebugLog(className, "getFlowPathReportJSON","", "", "DB Query data(Data Query) fetching from database started using Shell(<-C-query->). ");
        // Shell failure output is logged with the arguments and escaped into the Status string.
        if (!cmdExec.getResultByCommand(flowpathRow, commandName, commandArgs + limitArgs, 0, userName, null)) {
          Log.debugLog(className, "getFlowpathData","", "" , "getFlowpathData for error case hence returning ....cmdargs " + commandArgs);
          for(int row = 0; row < flowpathRow.size(); row++){
            errorMsg = errorMsg.concat(flowpathRow.get(row).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
          }
          status = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return status;
        }
      }
      // An empty vector passes this check; the get(0) below then throws and the catch reports it.
      if (null == flowpathRow)
      {
        Log.errorLog(className, "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + commandArgs);
        status = "{\"Status\":\"" + "No result from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        return status;
      }
      try {
        FlowpathQueryDTO flowpathQueryDTObj;
        Object tempObj = null;
        // The header row maps column names to positions for the DTO constructors.
        HashMap<String, Integer> indexNameToIndexValueMap = new HashMap<String, Integer>();
        // first row holds the column names
        String[] info1 = flowpathRow.get(0).toString().split("\\|");
        // Header fields are split without a limit, so the column count equals the number of header
        // names.
        for(int i1=0; i1<info1.length; i1++)
          indexNameToIndexValueMap.put(info1[i1], i1);
        // Data rows start after the header.
        for(int i = 1; i <  flowpathRow.size(); i++)
        {
          // Limiting the split to the header's column count keeps extra pipes inside the last
          // field: with 3 columns, "a|b|c|d" becomes "a", "b" and "c|d".
          String[] info = flowpathRow.get(i).toString().split("\\|", info1.length);
          if(null != strGroup && (!strGroup.equals("")) && (!strGroup.equals("NA")) && (!strGroup.equals("undefined")))
            flowpathQueryDTObj = new FlowpathQueryDTO(info, indexNameToIndexValueMap, strGroup, i);
          else
            flowpathQueryDTObj = new FlowpathQueryDTO(info, indexNameToIndexValueMap, i);

          // queryCount sums the per-row counts, for example 4, 2 and 7 give 13.
          queryCount += flowpathQueryDTObj.getCount();
          fQueryList.add(flowpathQueryDTObj);
   
        }
        // Start and end go out under "startTime" and "endTime" here, not the strStartTime and
        // strEndTime keys of the other reports.
        resultMap.put("data", fQueryList);
        resultMap.put("startTime", strStartTimeInString);
        resultMap.put("endTime", strEndTimeInString);
        resultMap.put("queryCount", queryCount);
        Gson gson = new Gson();
        status = gson.toJson(resultMap);
        
      } catch (Exception e) {
        Log.stackTraceLog(className,  "getDBReqData","", "", "Exception - ", e);
        status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        return status;
      }
    } 
    else {
      // Count branch: template count query with paging, or shell count query without it.
      try {
        String countStr = "0";
        // Same route test as in the data branch.
        if(isVelocity.equals("1") && (null != templateName && (!templateName.equals("NA")) && null != templatePath))
        {
          DrillDownLogger.logDebugLog(className, "getFlowPathReportJSON","", "", "DB Query count(COUNT QUERY) fetching from database started Using VELOCITY. Where TEMPLATE NAME : "+templateName+ " templatePath : " + templatePath);
          VTStart vtStart = new VTStart(userName);
          VTArgsModel vtArgsModel = vtStart.getQueryDataInVector(commandArgs + limitArgs, templateName, templatePath, "countQuery");
          countStr = vtArgsModel.getCount();
          DrillDownLogger.logDebugLog(className, "getFlowPathReportJSON","", "", "DB COUNT QUERY case .. Count =" + countStr + "  ........................");  
        }
        else
        {
          DrillDownLogger.logDebugLog(className, "getFlowPathReportJSON","", "", "DB Query count(COUNT QUERY) fetching from database started using Shell(<-C-query->).");
          // On failure the arguments are logged and the command output escaped into the Status
          // string.
          if (!cmdExec.getResultByCommand(countRows, commandName, commandArgs + " --get_count 1", 0, userName, null)) {
            Log.debugLog(className, "getFlowpathDataCount", "", "" , "getFlowpathData for error case hence returning ....cmdargs " + commandArgs);
            for(int row = 0; row < countRows.size(); row++){
              errorMsg = errorMsg.concat(countRows.get(row).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
            }
            status = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
            return status;
          }
          // The count line is split on pipes and only its first field is used as the total.
          if (null != countRows && countRows.size() > 1)
            countRow = countRows.get(1).toString().split("\\|");
          // With no count line, the default row gives "0".
          countStr = countRow[0];
        }
     
        // The count is sent as the string taken from the first field.
        resultMap.put("totalCount", countStr);
        Gson gson = new Gson();
        status = gson.toJson(resultMap);
      } catch (Exception e) {
        Log.stackTraceLog(className,  "getDBReqDataCount","", "", "Exception - ", e);
        status = "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        return status;
      }
    }
    return status;
  }

  /**
   * Lists database query data from ndi_db_get_query_data for object 6 with status -2, filtered by
   * tier, server, app, SQL index, query type, time mode and time window. It always runs both the
   * data query and the count query before checking either. Rows become FlowpathGroupQueryDTO for
   * the query groupings and FpQueryBySalDTO otherwise, and "{}" is returned when either command
   * fails.
   */
  public String getFlowPathQueryJSON(MultivaluedMap<String, String> multiStrMap) {
    Log.debugLogAlways(className, "getFlowPathQueryJSON","", "", "method started");
    // The command name is fixed here, as in getFlowPathQueryExJSON.
    String commandName = "ndi_db_get_query_data";
    String commandArgs = "";
    String urlName = multiStrMap.getFirst("urlName");
    String tierName = multiStrMap.getFirst("tierName");
    String serverName = multiStrMap.getFirst("serverName");
    String appName = multiStrMap.getFirst("appName");
    String strGroupBy = multiStrMap.getFirst("strGroupBy");
    String strOrderBy = multiStrMap.getFirst("strOrderBy");
    String testRun = multiStrMap.getFirst("testRun");
    String urlIndex = multiStrMap.getFirst("urlIndex");

    String sqlIndex = multiStrMap.getFirst("sqlIndex");
    String tierId = multiStrMap.getFirst("tierId");
    String serverId = multiStrMap.getFirst("serverId");
    String appId = multiStrMap.getFirst("appId");
    String queryType = multiStrMap.getFirst("queryType");
    DrillDownExecuteQuery drillDownExecuteQuery;
    String isFromDashboard =  multiStrMap.getFirst("isFromDashboard");
    String isGroupByURL = multiStrMap.getFirst("isGroupByURL");


    String strStartTime = multiStrMap.getFirst("strStartTime");
    String strEndTime = multiStrMap.getFirst("strEndTime");
    String queryTimeMode = multiStrMap.getFirst("queryTimeMode");
    String queryTime = multiStrMap.getFirst("queryTime");

    // The query object is built for this request's testRun.
    drillDownExecuteQuery = new DrillDownExecuteQuery(testRun, "", null);
    ArrayList<FlowpathGroupQueryDTO> fgQueryList = new ArrayList<FlowpathGroupQueryDTO>();
    ArrayList<FpQueryBySalDTO> fqueryBySAlDTOList = new ArrayList<FpQueryBySalDTO>();


    // The argument string starts without a leading space and always contains the fixed object 6
    // and status -2 filters.
    commandArgs = "--testrun " + multiStrMap.getFirst("testRun") + " --object 6 --status -2"; 

    if ((null != queryTimeMode) && (!queryTimeMode.equals("")) && (!queryTimeMode.equals("NA")) && (!queryTimeMode.equals("undefined")))
      commandArgs = commandArgs + " --querytimemode "+queryTimeMode;

    if ((null != queryTime) && (!queryTime.equals("")) && (!queryTime.equals("NA")) && (!queryTime.equals("undefined")))
      commandArgs = commandArgs + " --querytime "+queryTime;

    if ((null != tierId) && (!tierId.equals("undefined")) && (!tierId.equals("")) && (!tierId.equals("NA")))
      commandArgs = commandArgs + " --tierid " + tierId;

    if ((null != serverId) && (!serverId.equals("undefined")) && (!serverId.equals("")) && (!serverId.equals("NA")))
      commandArgs = commandArgs + " --serverid " + serverId;

    if ((null != appId) && (!appId.equals("undefined")) && (!appId.equals("")) && (!appId.equals("NA")))
      commandArgs = commandArgs + " --appid " + appId;

    if ((null != sqlIndex) && (!sqlIndex.equals("undefined")) && (!sqlIndex.equals("")) && (!sqlIndex.equals("NA")))
      commandArgs = commandArgs + " --sqlindex " + sqlIndex;

    // Grouping by "query", in any letter case, also forces --order count_desc; other groupings are
    // sent without an order.
    if((null != strGroupBy) && (!strGroupBy.equals("NA"))  && (!strGroupBy.equals("undefined")) && (!strGroupBy.equals(""))){
      if(strGroupBy.equalsIgnoreCase("query")){
        commandArgs = commandArgs + " --group "+strGroupBy+" "+"--order"+" "+"count_desc";
      }else{
        commandArgs = commandArgs + " --group " + strGroupBy;
      }
    }

    if ((null != queryType) && (!queryType.equals("NA")) && (!queryType.equals("undefined")) && (!queryType.equals(""))) {
      commandArgs = commandArgs + " --querytype " + queryType;
    }

    if ((null != strStartTime) && (!strStartTime.equals("NA")) && (!strStartTime.equals("undefined")) && (!strStartTime.equals(""))) {
      commandArgs = commandArgs + " --abs_starttime " + strStartTime;
    }

    if ((null != strEndTime) && (!strEndTime.equals("NA")) && (!strEndTime.equals("undefined")) && (!strEndTime.equals(""))) {
      commandArgs = commandArgs + " --abs_endtime " + strEndTime;
    }

    // Paging is applied only to the data query, and only when both limit and offset are present.
    String limitArgs =  (null == multiStrMap.getFirst("limit") || null == multiStrMap.getFirst("offset")) ? "" : " --limit "+multiStrMap.getFirst("limit")+" --offset "+ multiStrMap.getFirst("offset");
    Vector<String> flowpathRow = new Vector<>();
    Vector<String> countRows = new Vector<>();
    HashMap<String,Object> resultMap = new HashMap<String,Object>();
    String JDBQ_TABLE = "netstorm";
    CmdExec cmdExec = new CmdExec();

    boolean flowpathSuccess = false;
    boolean flowpathSuccessCount = false;
    // Both commands run before either result is checked, so a failing data query still costs a
    // count query.
    flowpathSuccess      = cmdExec.getResultByCommand(flowpathRow, commandName, commandArgs + limitArgs, 0, userName, null);
    flowpathSuccessCount = cmdExec.getResultByCommand(countRows, commandName, commandArgs + " --get_count 1", 0, userName, null);
    // If either command fails, the method returns "{}" with no Status message.
    if((!flowpathSuccess) || (!flowpathSuccessCount))
    {
      Log.debugLog(className, "getFlowpathData","", "" , "getFlowpathData for error case hence returning ....cmdargs " + commandArgs);
      return "{}";
    }
    try {
      // Header names map to column positions for the DTO constructors.
      HashMap<String, Integer> indexNameToIndexValueMap = new HashMap<String, Integer>();
      // first row holds the column names
      String[] info1 = flowpathRow.get(0).toString().split("\\|");
      for(int i1=0; i1<info1.length; i1++)
        indexNameToIndexValueMap.put(info1[i1], i1);

      // Data rows follow the header at index 0.
      for(int i = 1; i < flowpathRow.size(); i++)
      {
        // The split limit keeps the field count at the header's column count.
        String[] info = flowpathRow.get(i).toString().split("\\|", info1.length);
        // query, url,query and query,url, in any letter case, select the group DTO; any other
        // grouping, or none, uses FpQueryBySalDTO with the row index.
        if(null != strGroupBy && (strGroupBy.equalsIgnoreCase("query") || strGroupBy.equalsIgnoreCase("url,query") || strGroupBy.equalsIgnoreCase("query,url"))){
          fgQueryList.add(new FlowpathGroupQueryDTO(info, indexNameToIndexValueMap));
        }else{
          fqueryBySAlDTOList.add(new FpQueryBySalDTO(info, indexNameToIndexValueMap, i));
        }
      }
      // Default count row, used when the count command returns no second line.
      String[] countRow = {"0","0","0"};
      if (null != countRows && countRows.size() > 1)
        countRow = countRows.get(1).toString().split("\\|");
      resultMap.put("totalCount", countRow[0]);
      // The same grouping test as above decides which list is returned as "data".
      if(null != strGroupBy && (strGroupBy.equalsIgnoreCase("query") || strGroupBy.equalsIgnoreCase("url,query") || strGroupBy.equalsIgnoreCase("query,url")))
        resultMap.put("data", fgQueryList);
      else
        resultMap.put("data", fqueryBySAlDTOList);
    } catch (Exception e) {
      // After an exception the method still serializes whatever keys were set before it.
      Log.stackTraceLog(className,  "getFlowpathData","", "", "Exception - ", e);
    }
    // This check runs after parsing; a successful command cannot leave the vector null, so it adds
    // nothing to the earlier failure check.
    if (null == flowpathRow)
    {
      Log.errorLog(className, "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + commandArgs);
      return "{}";
    }
    // The response has totalCount and data, or only what was set before an exception.
    return new Gson().toJson(resultMap);

  }
  /**
   * Builds an argument string from URL parameters with the usual usable-value test, without
   * running any query. A strStatusName other than "NA" or "All", together with an object, is
   * translated to a status code that replaces statusCode. The time window comes from startTime and
   * endTime rather than strStartTime and strEndTime.
   */
  public static String getCmdArgsFromUrlParam(MultivaluedMap<String, String> multiStrMap) {
    // A StringBuilder collects the flags; each append starts with a space, so the result begins
    // with one.
    StringBuilder commandString = new StringBuilder();
    String strGroupBy = multiStrMap.getFirst("strGroupBy");
    String testRun = multiStrMap.getFirst("testRun");
    String tierName = multiStrMap.getFirst("tierName");
    String serverName = multiStrMap.getFirst("serverName");
    String appName = multiStrMap.getFirst("appName");
    String strStartTime = multiStrMap.getFirst("strStartTime");
    String strEndTime = multiStrMap.getFirst("strEndTime");
    String object = multiStrMap.getFirst("object");
    String tierId = multiStrMap.getFirst("tierId");
    String serverId = multiStrMap.getFirst("serverId");
    String appId = multiStrMap.getFirst("appId");
    String fields = multiStrMap.getFirst("fields");
    String statusCode = multiStrMap.getFirst("statusCode");
    String limit = multiStrMap.getFirst("limit");
    String offset = multiStrMap.getFirst("offset");
    String startTime = null, endTime = null;
    startTime = multiStrMap.getFirst("startTime");
    endTime = multiStrMap.getFirst("endTime");
    String strStatusName = multiStrMap.getFirst("strStatusName");
    String object_id = multiStrMap.getFirst("objid");
    String group = multiStrMap.getFirst("group");
    String page = multiStrMap.getFirst("pageName");
    String script = multiStrMap.getFirst("scriptName");

    String urltype = multiStrMap.getFirst("urltype");
    String pageidx = multiStrMap.getFirst("pageidx");
    String order = multiStrMap.getFirst("order");
    String location = multiStrMap.getFirst("location");
    String access = multiStrMap.getFirst("access");
    String urlidx = multiStrMap.getFirst("urlidx");
    String resptimeqmode = multiStrMap.getFirst("resptimeqmode");
    String browser = multiStrMap.getFirst("browser");
    String scriptidx = multiStrMap.getFirst("scriptidx");
    String transidx = multiStrMap.getFirst("transidx");
    String transactionName = multiStrMap.getFirst("transactionName");
    DrillDownExecuteQuery drillDownExecuteQuery = new DrillDownExecuteQuery(testRun, "", null);
    

    // The name-to-code translation only runs when both a status name and an object are present;
    // otherwise statusCode is used as given.
    if(null != strStatusName && !strStatusName.equals("NA")){

      // "All" means no status translation, but the original statusCode may still be sent.
      if(null != object && !object.equals("NA") && !strStatusName.equals("All")){
        statusCode = drillDownExecuteQuery.getObjectErrorCodeAndName(object, strStatusName, "ErrorName");
      }
    }

    System.out.println("urlidx" +urlidx);

    // Flags are appended in a fixed order independent of the order of the request parameters.
    if ((null != testRun) && (!testRun.equals("")) && (!testRun.equals("NA")) && (!testRun.equals("undefined"))) {
      commandString.append(" --testrun " + testRun);
    }
    if ((null != object) && (!object.equals("")) && (!object.equals("NA")) && (!object.equals("undefined"))) {
      commandString.append(" --object " + object);
    }
    if ((null != tierId) && (!tierId.equals("")) && (!tierId.equals("NA")) && (!tierId.equals("undefined"))) {
      commandString.append(" --tierid " + tierId);
    }

    if ((null != serverId) && (!serverId.equals("")) && (!serverId.equals("NA")) && (!serverId.equals("undefined"))) {
      commandString.append(" --serverid " + serverId);
    }

    if ((null != appId) && (!appId.equals("")) && (!appId.equals("NA")) && (!appId.equals("undefined"))) {
      commandString.append(" --appid " + appId);
    }

    if ((null != statusCode) && (!statusCode.equals("")) && (!statusCode.equals("NA")) && (!statusCode.equals("undefined"))) {
      commandString.append(" --status " + statusCode);
    }

    if((null != fields) && (!fields.equals("NA"))  && (!fields.equals("undefined")) && (!fields.equals(""))){
      commandString.append(" --fields " + fields);
    }

    // These take raw epoch values from startTime and endTime; no date conversion happens here.
    if ((null != startTime) && (!startTime.equals("NA")) && (!startTime.equals("undefined")) && (!startTime.equals(""))) {
      commandString.append(" --abs_starttime " + startTime);
    }

    if ((null != endTime) && (!endTime.equals("NA")) && (!endTime.equals("undefined")) && (!endTime.equals(""))) {
      commandString.append(" --abs_endtime " + endTime);
    }

    // urlidx is lower-case here and has no fallback to other URL parameters.
    if ((null != urlidx) && (!urlidx.equals("NA")) && (!urlidx.equals("undefined")) && (!urlidx.equals(""))) {
      commandString.append(" --urlidx " + urlidx);
    }

    // strGroupBy and group both produce --group, so a request with both sends two group flags.
    if((null != strGroupBy) && (!strGroupBy.equals("NA"))  && (!strGroupBy.equals("undefined")) && (!strGroupBy.equals(""))){
      commandString.append(" --group " + strGroupBy);
    }

    if((null != object_id) && (!object_id.equals("NA"))  && (!object_id.equals("undefined")) && (!object_id.equals(""))){
      commandString.append(" --object_id " + object_id);
    }

    // group is appended after the object id, separately from strGroupBy.
    if((null != group) && (!group.equals("NA"))  && (!group.equals("undefined")) && (!group.equals(""))){
      commandString.append(" --group " + group);
    }

    if((null != page) && (!page.equals("NA"))  && (!page.equals("undefined")) && (!page.equals(""))){
      commandString.append(" --page " + page);
    }

    if((null != script) && (!script.equals("NA"))  && (!script.equals("undefined")) && (!script.equals(""))){
      commandString.append(" --script " + script);
    }

    if((null != urltype) && (!urltype.equals("NA"))  && (!urltype.equals("undefined")) && (!urltype.equals(""))){
      commandString.append(" --urltype " + urltype);
    }

    if((null != pageidx) && (!pageidx.equals("NA"))  && (!pageidx.equals("undefined")) && (!pageidx.equals(""))){
      commandString.append(" --pageidx " + pageidx);
    }

    if((null != scriptidx) && (!scriptidx.equals("NA"))  && (!scriptidx.equals("undefined")) && (!scriptidx.equals(""))){
      commandString.append(" --scriptidx " + scriptidx);
    }

    if((null != transidx) && (!transidx.equals("NA"))  && (!transidx.equals("undefined")) && (!transidx.equals(""))){
      commandString.append(" --transidx " + transidx);
    }

    if((null != transactionName) && (!transactionName.equals("NA"))  && (!transactionName.equals("undefined")) && (!transactionName.equals(""))){
      commandString.append(" --trans " + transactionName);
    }

    if((null != location) && (!location.equals("NA"))  && (!location.equals("undefined")) && (!location.equals(""))){
      commandString.append(" --location " + location);
    }

    if((null != access) && (!access.equals("NA"))  && (!access.equals("undefined")) && (!access.equals(""))){
      commandString.append(" --access " + access);
    }

    if((null != browser) && (!browser.equals("NA"))  && (!browser.equals("undefined")) && (!browser.equals(""))){
      commandString.append(" --browser " + browser);
    }

    // Returns the assembled flags; limit and offset are read but not part of the result.
    return commandString.toString();
  }

  
  /**
   * Reads the run's current partition from .curPartition, then that partition's version file, and
   * judges the first line starting with the expected prefix. The second space-separated token with
   * its dots removed is decoded as an integer; 4110 or more, or a leading number above 4, gives
   * "true", anything else "false". "NA" comes back when no such line exists or any error occurs;
   * for example "4.1.10" gives 4110 and "true", while "4.1.9" gives 419 and "false".
   */
  public String getTestRunVersion(String testRun)
  {
	  BufferedReader reader = null;  
	  BufferedReader reader1 = null;  
	  FileInputStream fis = null;
	  String line = "";
	  String line1 = "";
	  String test_RunVersion = "";
	  String num_part[]=null;
	  String version_num_part[]=null;
	  String partition_num="";
	  try {
	  // The partition file sits directly under logs/TR<testRun> in the work path.
	  String filepath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + ".curPartition";
	  
	  reader = new BufferedReader(new FileReader(filepath));
	  // Every line is read; a later CurPartitionIdx line replaces the value from an earlier one.
	  while(((line = reader.readLine()) != null)) 
	  {
	           // Only lines starting with CurPartitionIdx matter; other lines in the file are
	           // ignored.
	           if(line.startsWith("CurPartitionIdx")) {
	          	 // The value is everything after the first "=", so "CurPartitionIdx=7" gives "7".
	          	 String num_part2[] = line.split("=",-1);
	          	 partition_num = num_part2[1] ; 
	         }
	  }
	 reader.close();
	  // When no partition line was found, partition_num is empty and the path becomes
	  // logs/TR<testRun>//version.
	  String filepath1 = Config.getWorkPath() + "/logs/TR" + testRun + "/" + partition_num +"/"+"version";
	  reader1 = new BufferedReader(new FileReader(filepath1));
  		// The loop stops at the first matching line, since the method returns from inside it.
  		while ((line1 = reader1.readLine()) != null ) 
  		{
  			    // only the first NetStorm version line decides the result
  			    if(line1.startsWith("NetStorm")){
  			    	 // The version is the second space-separated token; a line without one throws
  			    	 // and the method returns "NA".
  			    	 num_part = line1.split(" ",-1);
  			    	 version_num_part = num_part[1].split("\\.",-1);
  			    	// Dots are removed, so "4.1.10" becomes "4110" for the numeric comparison.
  			    	String test_RunVersion1 = num_part[1].replaceAll("\\.","");
  			    	System.out.println("testRunVersion --"+test_RunVersion1);
    			       // Integer.decode parses the dot-free number; a token with letters throws
    			       // and ends in "NA".
    			       if(!test_RunVersion1.equals("") && (Integer.decode(test_RunVersion1) >= 4110) ){
		              		 test_RunVersion = "true";
    			       } else if(version_num_part != null && (Integer.decode(version_num_part[0])) > 4) {
		              		 test_RunVersion = "true";
    			       } else {
				            	 test_RunVersion = "false";
    			       }
    			       // The finally block closes both readers after this early return.
    			       return test_RunVersion;
  			    }
       }
  		reader1.close();
	   } catch (Exception e) {
		   // Any missing file or parsing error is printed and logged, and the method then returns
		   // "NA".
		   e.printStackTrace();
		   Log.stackTraceLog("RestResourceProcessor", "getTestRun version", "", "", "FileNotFound- ", e);
	   }
       finally {
			// The readers are closed again here whether or not they were closed above; a close
			// failure is only printed.
			try {
				if (reader != null)
					reader.close();
				if (reader1 != null)
					reader1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	   }
	  // "NA" is the result when the version file has no line with the expected prefix or anything
	  // failed.
	  return "NA";
	}
}
