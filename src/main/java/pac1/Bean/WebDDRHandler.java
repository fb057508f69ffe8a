/*
 * Serves drill-down data over HTTP GET under /webddr, returning plain text that is mostly JSON.
 * The metadata endpoint reads from a file cache first and rebuilds from the database only on a
 * miss or a forced refresh. The callout and flowpath endpoints hand their query parameters to
 * RestResourceProcessor or RestResourceHandler. Several endpoints first call
 * DrillDownConfig.destroy when the query string contains resetAllConfigParams, and always call
 * init afterwards. The SQL-index endpoint runs an external flowpath command, reads sequence blobs
 * from log files (plain or gzip) and maps the matching backend id to a name. The injected UriInfo
 * is the shared per-request source of query parameters.
 */
package pac1.Bean;

import WelreRex.jdbc.MibeLixExecuteQuery;
import WelreRex.operationBean.MibeLix_2;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/webddr")
public class WebDDRHandler {
  
  private TreeMap<String, String> inputCmdMap;
  /**
   * Tag passed as the class name to the debug and stack-trace logs.
   */
  private static final String className = "WebDDRHandler";
  
  @Context
  private UriInfo info;

  /**
   * Cache entry 151, keyed by the path variable, is used only when flag is 0. Any other flag value
   * rebuilds the data from the database and rewrites the cache. The result is the metadata JSON
   * plus a "key" entry holding {"keymetadata":1} when config enableMetadata is "1", else 0.
   */
  @GET
  @Path("fetchAllMetaData/{var}")
  @Produces({"text/plain"})
  public String getMetadataOfAll(@QueryParam("flag") int fetchAll,@Context HttpServletRequest request, @PathParam("var") String requestType) {
    boolean enable_metadata_cached_api = false;
    int metadataExpiryTime = 15;
    
    if ((Config.getIntValue("enableMetadata", "0")).equals("1"))
      enable_metadata_cached_api =true;

    HashMap<String, Object> map = new HashMap<String, Object>();
    if (enable_metadata_cached_api) {
      map.put("keymetadata", 1);
    }
    else {
      map.put("keymetadata", 0);
    }
    
    String data = null;
    JSONParser parser = null;
    JSONObject jsonObj = new JSONObject();
    JSONObject obj=null;
    
    try
    {
      long startTime = System.currentTimeMillis();
      
     data = CachingManager.getDataFromFile(151 ,metadataExpiryTime,requestType);
  
      parser = new JSONParser();
     
      // A cached body equal to the marker "{stat:fail}" counts as a miss, as does null, so a
      // failed entry is never parsed or served.
      if ((null != data) && (fetchAll == 0) && (!data.equals("{stat:fail}")))
      {
        obj = (JSONObject)parser.parse(data);
        System.out.println("Data fetched from cache....time " + (System.currentTimeMillis() - startTime) + "ms.");
      }
      else
      {
        System.out.println("Data not available in cache, fetching from db.or");
          startTime = System.currentTimeMillis();
          request.getRequestURL().toString();
          String queryString = request.getQueryString();
            // The config is reset only on request, but init runs on every miss, so the drill-down
            // config is loaded before MetadataModel uses it.
            if (queryString != null && queryString.indexOf("resetAllConfigParams") != -1)
          DrillDownConfig.destroy();
          DrillDownConfig.init();
          
          MetadataModel metadata = new MetadataModel();
         
          data = metadata.updateAllTiersServersInstances(requestType,fetchAll);
          
          System.out.println("Data fetched from DB....time " + (System.currentTimeMillis() - startTime) + "ms.");
          
          // Saving under the same id, expiry and requestType lets the next flag=0 call for that
          // type be served from the file.
          CachingManager.saveDataIntoFile(151, data, metadataExpiryTime, requestType);
          obj = (JSONObject)parser.parse(data);
        }


        jsonObj = obj;
        // The flag map is added to the parsed object before Gson serializes it, so cached and
        // fresh replies share one shape.
        jsonObj.put("key", map);
      
        Gson gson  =new Gson();
        return gson.toJson(jsonObj);
    } catch (Exception ex) {
      // Any failure in the cache read, the DB rebuild or JSON parsing ends in the "NA" reply
      // below.
      ex.printStackTrace();
    }
    
      return "NA";
    }

  @SuppressWarnings("unused")
  private String replace(String type2)
  {
    return null;
  }

  /**
   * A path variable of exactly "AGG" selects the aggregated BT and callout JSON, and any other
   * value selects the per-BT JSON. Both pass every query parameter plus cmdArgs and the command
   * name ndi_db_get_flowpath_data.
   */
  @GET
  @Path("BTCalloutInfo/{var}")
  @Produces({"text/plain"})
  public String getCallOutDetailsForBT(@QueryParam("cmdArgs") String btcmdArgs,@Context HttpServletRequest request, @PathParam("var") String requestType)
  {
    try
    {
      long startTime = System.currentTimeMillis();
      String url = request.getRequestURL().toString();
      String queryString = request.getQueryString();
 
String   type = requestType;
      // With no query string this call throws, and the catch below turns that into "NA".
      if (queryString.indexOf("resetAllConfigParams") != -1)
        DrillDownConfig.destroy();
      DrillDownConfig.init();

      DrillDownLogger.logDebugLog(className, "getCallOutDetailsForBT", "", "","Rest Call Occured for fetching Callouts. Requested URL : " + url + 

" , Requested URL's Parameters : " + queryString + " &  All Configured keywords from config.ini are : " + DrillDownConfig.showAllConfigParams());
      MultivaluedMap<String, String> urlParams = info.getQueryParameters();

      RestResourceProcessor restResource = new RestResourceProcessor();

      String CalloutData;
      if (type.equals("AGG")) {
        CalloutData = restResource.getAllBTAndCalloutInfoJSON(urlParams, btcmdArgs, "ndi_db_get_flowpath_data");
      }
      else {
      
        CalloutData = restResource.getIndividualBTAndCalloutInfoJSON(urlParams, btcmdArgs,"ndi_db_get_flowpath_data");
       
      }
      DrillDownLogger.logDebugLog(className, "getCallOutDetailsForBT", "", "","Rest Call Completed for fetching calloutinfo for BT. Total Time Taken : " + (System.currentTimeMillis() - startTime) + " ms.");
      return CalloutData;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "NA";
  }
  
  @GET
  @Path("/ajaxTimeOut")
  @Produces({"text/plain"})
  public String getAjaxTimeOut(String type)
  {
    try
    {
      return Config.getIntValue("netdiagnostics.transactionflow.dctimeout", "60000");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return "NA";
  }
  
  /**
   * Finds the backend id and name for one SQL index. It runs ndi_db_get_flowpath_data, scans each
   * returned row's sequence blob for an event whose fifth field equals sqlIndex, then resolves
   * that backend id to a name through the test run's metadata. The reply is
   * {"backendId":...,"backendName":...}, or a Status JSON with zero count when the command fails.
   */
  @GET
  @Path("/getIPNameForSqlIndex")
  @Produces({ "text/plain" })
  public String getIPNameForSQLInex()
  {
	  
	  MultivaluedMap<String, String> urlParams = info.getQueryParameters();
	 
	    String tierName = urlParams.getFirst("tierName");
	    String tierId = urlParams.getFirst("tierId");
	    String serverName = urlParams.getFirst("serverName");
	    String serverId = urlParams.getFirst("serverId");
	    String appName = urlParams.getFirst("appName");
	    String appId = urlParams.getFirst("appId");
	    String strStartTime = urlParams.getFirst("strStartTime");
	    String strEndTime = urlParams.getFirst("strEndTime");
	    String fpInstance = urlParams.getFirst("fpInstance");
	    String testRun = urlParams.getFirst("testRun");
	    String sqlIndex = urlParams.getFirst("sqlIndex");
	    	    
	    String backendId ="";
	    String query = "";
	     
	    // Each optional argument is appended only when it is not null, "NA", "undefined" or empty.
	    // For example, testRun=1234 and tierId=5 alone give " --testrun 1234 --tierid 5 --status
	    // -2 --thread_fp 0 --get_seqbolb 1 ".
	    if((testRun != null) && (!testRun.equals("NA")) && (!testRun.equals("undefined")) && (!testRun.equals(""))) {
	  	  query = query + " --testrun " + testRun;
	    }
	    
	    if( (tierId != null) && (!tierId.equals("NA")) && (!tierId.equals("undefined")) && (!tierId.equals(""))) {
	  	  query = query + " --tierid " + tierId; 
	    }
	    
	    query = query + " --status -2 --thread_fp 0" ;
	    
	    if((serverId != null) && (!serverId.equals("NA")) && (!serverId.equals("undefined")) && (!serverId.equals(""))){
	  	  query = query + " --serverid " + serverId; 
	    }
	    
	    if( (appId != null) && (!appId.equals("NA")) && (!appId.equals("undefined")) && (!appId.equals(""))){
	  	  query = query + " --appid " + appId;
	    } 
	     
	    if((fpInstance != null) && (!fpInstance.equals("NA")) && (!fpInstance.equals("undefined")) && (!fpInstance.equals(""))){
	  	  query = query + " --fpinstance " + fpInstance; 
	    } 
	     
	    if( (strStartTime != null) && (!strStartTime.equals("NA")) && (!strStartTime.equals("undefined")) && (!strStartTime.equals(""))){
	      query = query + " --abs_starttime " + strStartTime;	
	    } 
	  
	    if( (strEndTime != null) && (!strEndTime.equals("NA")) && (!strEndTime.equals("undefined")) && (!strEndTime.equals(""))){
	      query = query + " --abs_endtime " + strEndTime;	
	    }
	    query = query + " --get_seqbolb 1 ";
	     
		 

		Vector<String> btResultStatsVector = new Vector<String>();  
		CmdExec cmd = new CmdExec(); 
		boolean result = cmd.getResultByCommand(btResultStatsVector, "ndi_db_get_flowpath_data", query+"", 0, "cavisson" , null); 
		String statusmsg = "";
						if (! result)
				for (int i = 0; i < btResultStatsVector.size(); i++) {
				// Both double and single quotes become \" and each line ends with a literal
				// backslash-n, so the command output can sit inside the JSON string of the failure
				// reply.
				statusmsg = statusmsg.concat(btResultStatsVector.get(i).toString().trim().replace("\"", "\\\"").replace("'", "\\\"") + "\\n");
				}
				
				 if(!result){
				  return "{\"Status\":\"" + statusmsg + "\",\"totalCount\":\"" + 0 + "\",\"data\":\"" + "" + "\"}";
				}
				 // Row 0 is the pipe-separated header; the blob column is looked up by name there,
				 // so the data loop starts at row 1.
				 int index =  getSequeceblobindex(btResultStatsVector.get(0).toString(), "flowpathsequenceblob");
				 
				 String seqBlobValue =""  ;
				 String SQLIndexValue="";
				 
				    for(int i = 1 ; i < btResultStatsVector.size(); i++){
				    	try{
						String seqBlobData[] = btResultStatsVector.get(i).toString().split("\\|");
						seqBlobValue = seqBlobData[index].toString();
						// Column 8 of each row is the sqb data file name that the blob's offsets
						// point into.
						String dataFileName = seqBlobData[8].toString();
						if(( seqBlobValue == null ) || ( seqBlobValue.equals("") )){
							continue;
						}
						
						long offset = 0;
						int length = 0;
					
						if(seqBlobValue.startsWith("B")){ //to decompress the file
							String sequenceDetails[] = seqBlobValue.split(":");
							String reportName = sequenceDetails[1];
							offset = Long.parseLong(sequenceDetails[2]);
							length = Integer.parseInt(sequenceDetails[3]);
							String mergedFileName = Config.getWorkPath() + "/logs/TR" + testRun + "/" + reportName + "/nd/sqb/" + dataFileName;
							Log.debugLogAlways(className, "executeQuery", "", "", "File Path for decompress File: " + mergedFileName);
							// After normalization, any path that resolves outside the work path's
							// logs folder (for example through ".." in testRun or the report name)
							// skips the row.
							if (!isWithinFolder(Config.getWorkPath() + "/logs", mergedFileName)) {
								continue;
							}
							seqBlobValue = decompressFile(mergedFileName, offset, length).trim();
						}
						else if(seqBlobValue.startsWith("A")){ //NonCompresed file, 
							String sequenceDetails[] = seqBlobValue.split(":");
							String reportName = sequenceDetails[1];
							offset = Long.parseLong(sequenceDetails[2]);
							length = Integer.parseInt(sequenceDetails[3]);
							String mergedFileName = Config.getWorkPath() + "/logs/TR" + testRun + "/" + reportName + "/nd/sqb/" + dataFileName;
							if (!isWithinFolder(Config.getWorkPath() + "/logs", mergedFileName)) {
								continue;
							}

							seqBlobValue = getDataFromFile(mergedFileName, offset, length);
						}else{
							// For any other prefix, the raw blob text itself is split into events
							// below.
							System.out.println("Can't get seqBlob data due to Invalid seqBlob found, neither compressed format-nor normal format" + seqBlobValue + "flopath : ");
						}
						try{
						String[] vector = seqBlobValue.split("_");
						
						for(int j = 0 ; j < vector.length ; j++){
							// Only events starting with T or E are checked. Each is
							// colon-separated, with field 4 as the SQL index and field 1 as the
							// backend id.
							if(vector[j].startsWith("T") ||  vector[j].startsWith("E")){
								String sqlEventNames = vector[j];
								String sqlEventNamesVector[] = sqlEventNames.split(":");
								// An event with fewer than five fields throws here, and the inner
								// catch abandons the rest of this row's events.
								SQLIndexValue = sqlEventNamesVector[4];
								
								 if(SQLIndexValue.equals(sqlIndex)){
									Log.debugLogAlways(className, "getIPNameForSQLInex", "", "", "sql index from sqb---4th index-- " + sqlEventNamesVector[4]);
									Log.debugLogAlways(className, "getIPNameForSQLInex", "", "", "first index value-- " + sqlEventNamesVector[1]);
									backendId = sqlEventNamesVector[1];
									Log.debugLogAlways(className, "getIPNameForSQLInex", "", "", "backendId= " + backendId);
								    // The break leaves only the event loop, so later rows can
								    // still overwrite backendId and the last matching row wins.
								    // With no match at all, backendId stays "".
								    break;
								}
							
							
							}
						}
					} 
					catch(Exception ex){
						ex.printStackTrace();
						
					}
				 
				
					}catch(Exception ex){ex.printStackTrace();}
			 }
						
						    // testRun must parse as an integer here, because the lookup is keyed
						    // by the numeric run.
						    ConcurrentHashMap<Integer,String> metadataMap = new MibeLixExecuteQuery(testRun).getBackendName( Integer.parseInt(testRun), backendId);
						    Log.debugLogAlways(className, "getIPNameForSQLInex", "", "", "metadataMap is---"+ metadataMap);
						    
						    String backendName_Result = "";
						    HashMap<String, String> finalMap = new HashMap<String, String>();
						    // For "-" the name stays empty. For "" or any other non-numeric id,
						    // parseInt throws and the catch keeps the empty name.
						    if(!"-".equals(backendId)){
						    	try{
							  backendName_Result = metadataMap.get(Integer.parseInt(backendId));}
						    	catch(Exception ex){
								ex.printStackTrace();
							}
							}
						    
						    Log.debugLogAlways(className, "getIPNameForSQLInex", "", "", "backendName-------"+backendName_Result+""); 
						    finalMap.put("backendId", backendId);
						    finalMap.put("backendName", backendName_Result);
						    
						    Gson gson  =new Gson();
						    return gson.toJson(finalMap);
						    
}


	  /**
	   * Opens the file and returns the first gunzipped line of the slice, or "" after logging if
	   * the file cannot be opened or read.
	   */
	  public static String decompressFile(String filePath, long offset, int length){
			try (FileInputStream in = new FileInputStream(filePath)) {
				return shovelCompressedFileToString(in, offset, length);
			}
			catch (Exception ex) {   
				Log.stackTraceLog("WebDDRHandler", "decompressFile", "", "", "Exception in decompress mode- ", ex);
				ex.printStackTrace();
			}
			return "";
		}
	  
	  /**
	   * Same contract as decompressFile but for uncompressed slices, and failures are only logged,
	   * not printed.
	   */
	  public static String getDataFromFile(String filePath, long offset, int length) {
			try (FileInputStream in = new FileInputStream(filePath)) {
				return shovelUnCompressedFileToString(in, offset, length);
			}
			catch (Exception ex) {   
				Log.stackTraceLog("WebDDRHandler", "getDataFromFile", "", "", "Exception in getDataFromFile - ", ex);
			}
			return "";
		}
	  /**
	   * Both paths are made absolute and normalized before comparison. Path.startsWith matches
	   * whole name elements, so /work/logsX is not inside /work/logs. An invalid path string
	   * returns false.
	   */
	  private static boolean isWithinFolder(String baseDir, String filePath) {
			try {
				java.nio.file.Path base = java.nio.file.Paths.get(baseDir).toAbsolutePath().normalize();
				java.nio.file.Path target = java.nio.file.Paths.get(filePath).toAbsolutePath().normalize();
				return target.startsWith(base);
			}
			catch (Exception ex) {
				return false;
			}
		}
	  /**
	   * Makes one skip and one read call into a buffer 50 bytes larger than length, so at most
	   * length bytes are decoded with the platform charset. A read returning 0 or -1 gives "", and
	   * a negative length throws and also gives "".
	   */
	  private static String shovelUnCompressedFileToString(InputStream in ,long offset, int length){
			try{
				byte b[] = new byte[length + 50];
				in.skip(offset);
				int len = in.read(b, 0, length);
				String content = "";
				if(len > 0){
					content =  new String(b, 0, len);
				}

				return content;
			}
			catch(Exception ex){
				Log.stackTraceLog("WebDDRHandler", "shovelInToOut", "", "", "Exception in shovelInToOut - ", ex);
				ex.printStackTrace();
			}
			return "";
		}
	  /**
	   * Returns the position of textToSearch among the header's pipe-separated columns. For
	   * example, "a|flowpathsequenceblob" gives 1, and 37 is returned when the name is absent or
	   * the split fails.
	   */
	  private int getSequeceblobindex(String headerLine,String textToSearch){
			int indexOfseqblob = 37; //Default is 37
			try{
				String[] seqData = headerLine.split("\\|");
				for(int i =0; i < seqData.length ; i++){
					if(seqData[i].equals(textToSearch))
						return i;
				}
			} catch(Exception ex){
				ex.printStackTrace();
			}
			return indexOfseqblob;
			
		}
	  
	  /**
	   * Reads length bytes from offset and gunzips them, returning only the first line of the
	   * decompressed text. It returns null for an empty stream and "" when the bytes are not valid
	   * gzip or reading fails.
	   */
	  private static String shovelCompressedFileToString(InputStream in ,long offset, int length){
		  
		    try {
		    	
		        byte ac[] = new byte[length + 50];
		        in.skip(offset);
		        in.read(ac, 0, length);
		        ByteArrayInputStream zipInputStream = new ByteArrayInputStream(ac);
		        GZIPInputStream gzInputStream = new GZIPInputStream(zipInputStream);
		        String line = "";
		        try (BufferedReader reader = new BufferedReader(new InputStreamReader(gzInputStream))) {
		          line = reader.readLine();
		        }
		        if (line == null)
				return line;
		        // The decompressed line is logged only when the transaction debug level is above
		        // 1.
		        if (MibeLix_2.transactionDebugFlag > 1)
		        {
		          Log.debugLogAlways(line, "shovelCompressedFileToString", "", "", "After decomress file content- " + line);
		        }
		       	      return line;
					        
			}
			catch(Exception ex){
				Log.stackTraceLog("WebDDRHandler", "shovelInToOut", "", "", "Exception in shovelInToOut - ", ex);
				ex.printStackTrace();
			}
			return "";
		  } 
 
	/**
	 * Serves getChildFlowpath by building the test-run metadata and query objects for the run,
	 * then asking RestResourceHandler for the child flowpath JSON. Integer.decode also accepts
	 * forms such as "0x1A". A missing or bad testRun, or any later failure, returns
	 * {"Status":"Exception is coming"}.
	 */
	@GET
	@Path("getChildFlowpath")
	@Produces({"text/plain"})
	public String getCallOutDetailsForBT( @Context HttpServletRequest request, @PathParam("var") String requestType )
	{
	try
	{
	 long startTime = System.currentTimeMillis();
	 String url = request.getRequestURL().toString();
	 String queryString = request.getQueryString();
	
	 String   type = requestType;
	 if (queryString.indexOf("resetAllConfigParams") != -1)
		 DrillDownConfig.destroy();
	 DrillDownConfig.init();
	
	 DrillDownLogger.logDebugLog(className, "getCallOutDetailsForBT", "", "","Rest Call Occured for fetching Callouts. Requested URL : " + url + 
	
	 " , Requested URL's Parameters : " + queryString + " &  All Configured keywords from config.ini are : " + DrillDownConfig.showAllConfigParams());
	 MultivaluedMap<String, String> urlParams = info.getQueryParameters();
	
	 int testRun = Integer.decode(urlParams.getFirst("testRun"));
	 NDTestRunMetaData mtrdata = new NDTestRunMetaData(testRun);
	 MibeLixExecuteQuery ttTraceExeQuery = new MibeLixExecuteQuery(Integer.toString(testRun));
	 String CalloutData = RestResourceHandler.getChildResultJson(urlParams, urlParams.getFirst("testRun"),mtrdata,ttTraceExeQuery);
	 DrillDownLogger.logDebugLog(className, "getCallOutDetailsForBT", "", "","Rest Call Completed for fetching calloutinfo for BT. Total Time Taken : " + (System.currentTimeMillis() - startTime) + " ms.");
	 return CalloutData;
	} catch (Exception ex) {
	  ex.printStackTrace();
	  return  "{\"Status\":\"Exception is coming\"}";	
	
	}
	}
	/**
	 * Returns flowpath details as JSON from RestResourceHandler for the numeric testRun. The
	 * FromAngular filter becomes "" when absent, "undefined" or "NA". Any exception is logged and
	 * yields an empty JSON array.
	 */
	@GET
	@Path("/fpDetailsMCT")
	@Produces("text/plain")
	public String getMCT() {
		try {
			MultivaluedMap params = info.getQueryParameters();
			
			int testrun = Integer.decode((String)params.getFirst("testRun"));
			String filterStr = (String)params.getFirst("FromAngular");
			if((null == filterStr) || (filterStr.equals("undefined"))||(filterStr.equals("NA")))
			{
				filterStr="";
			}
			return RestResourceHandler.getResultJSON(params, testrun ,(new NDTestRunMetaData(testrun)),(new MibeLixExecuteQuery(Integer.toString(testrun))), filterStr);
		}
		catch (Exception e) {
			  Log.stackTraceLog(className, "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", e);
	   }
		return "[]";
	}
  
  @GET
  @Path("/bTRequestType")
  @Produces({"text/plain"})
  public String getbTRequestType(String type)
  {
    try
    {
      return Config.getIntValue("restResourceMethodType", "2");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return "NA";
  }
  
  @GET
  @Path("/msSqlFromDB")
  @Produces({"text/plain"})
  public String getAjaxTimeOut()
  {
    try
    {
      return Config.getIntValue("enableMsSqlIntegration", "0");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return "0";
  }
  
  /**
   * Reads the scheduled thread dump list filtered by test run, tier, server, instance and user. It
   * then takes the tier-to-server and server-to-app maps from the same ScheduleThreadDumpLog
   * instance after that read. All three are returned in one JSON object under tierWithServer,
   * serveWithApp and scheduleList.
   */
  @GET
  @Path("/getScheduleTDList")
  @Produces({"text/plain"})
  public String getScheduledThreadDumpList()
  {
    MultivaluedMap<String, String> urlParams = info.getQueryParameters();
    String testrun = urlParams.getFirst("testRun");
    String userName = urlParams.getFirst("userName");
    String tierName = urlParams.getFirst("tierName");
    String serverName = urlParams.getFirst("serverName");
    String instanceName = urlParams.getFirst("instanceName");
    ScheduleThreadDumpLog schedule_threaddump_list = new ScheduleThreadDumpLog();
    ArrayList<?> scheduleThreadList = schedule_threaddump_list.readScheduleThreadDumpList(testrun, tierName, serverName, instanceName, userName);
    HashMap<?, ?> tierServerMap = schedule_threaddump_list.getTierWithServerMap();
    HashMap<?, ?> srvrAppMap = schedule_threaddump_list.getServerWithAppMap();
    HashMap<String, Object> data = new HashMap<String, Object>();
    data.put("tierWithServer", tierServerMap);
    data.put("serveWithApp", srvrAppMap);
    data.put("scheduleList", scheduleThreadList);
    return new Gson().toJson(data);
  }
	
	

}
