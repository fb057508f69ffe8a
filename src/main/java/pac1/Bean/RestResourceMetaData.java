/*
 * Answers a metadata lookup as JSON. It checks the request's testRun, limit and offset, then picks
 * by type either an external command or a templated TSDB query and runs it. Each returned line,
 * except the first, is parsed into a name map and serialized with Gson. Three types skip that
 * path: integrationPoint and customDataOptions return at once, and businessTransactionCount
 * returns the raw result. Failures come back as a JSON object with a Status text and empty data.
 */
package pac1.Bean;

import WelreRex.jdbc.MibeLixExecuteQuery;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.MultivaluedMap;

import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

public class RestResourceMetaData {
	
  /**
   * Every command and query runs as this user, read from config key nd.ddr.user with appuser as
   * the default.
   */
  private String userName = "appuser";
  
	public RestResourceMetaData() {
	  userName = Config.getIntValue("nd.ddr.user", "appuser");
	}
	
	public String getMetaDataJSON(MultivaluedMap<String, String> pathParams, String type) {
		
		String testRun = pathParams.getFirst("testRun");
		String limit = pathParams.getFirst("limit");
		String offset = pathParams.getFirst("offset");
		
		// These values are joined into command arguments, so each must be absent or an optional
		// minus followed by digits; "12a" returns invalid parameter.
		if(!isOptionalNumber(testRun) || !isOptionalNumber(limit) || !isOptionalNumber(offset))
		  return "{\"Status\":\"invalid parameter\",\"data\":\"\"}";
		
		String mCommand = "";
		String mArgs = "";
		String user = userName;
		CmdExec cm = new CmdExec();
		Vector outV = new Vector();
		// Selects the parse mode below: ":" by default, the regex "\\|" for pipe-separated lines,
		// or the marker "errorcodes", which splits on dashes.
		String delimiter = ":";
		String queryName = "";
		// Set to 1 to route the request through the VTStart templates instead of CmdExec.
		int isTSDBRequest = 0;
		
		LinkedHashMap nameMap = new LinkedHashMap<String, String>();
	
		if(type.equals("tier"))
		{
			mCommand = "ndi_db_get_tsa_metadata";		
			mArgs = " --testrun " + testRun + " " +" --object 13" ;
		}
		else if(type.equals("server"))
		{
			mCommand = "ndi_db_get_tsa_metadata";		
			mArgs = " --testrun " + testRun + " " +" --object 12" ;
		}
		else if(type.equals("app"))
		{
			mCommand = "ndi_db_get_tsa_metadata";		
			mArgs = " --testrun " + testRun + " " +" --object 11" ;
		}
		else if(type.equals("errorcodes"))
		{
			mCommand = "nsu_get_errors";		
			mArgs = " 0 1 0 1";
			delimiter = "errorcodes";
		}
		else if(type.equals("exceptionclassname"))
		{
			mCommand = "ndi_db_get_exception_metadata";		
			mArgs = " --testrun " + testRun + " " +" --object 32" ;//32 -> classname
		}
		else if(type.equals("exceptionthrowingclassname"))
		{
			mCommand = "ndi_db_get_exception_metadata";		
			mArgs = " --testrun " + testRun + " --object 33" ;//33 -> throwing classname
		}
		else if(type.equals("exceptionthrowingmethodname"))
		{
			mCommand = "ndi_db_get_exception_metadata";		
			mArgs = " --testrun " + testRun + " --object 34" ;//34 -> throwing methodname
		}
		else if(type.equals("exceptionmsg"))
		{
			mCommand = "ndi_db_get_exception_metadata";		
			mArgs = " --testrun " + testRun + " --object 35 --limit 1000 --offset 0" ;//35 -> exception msg and limit - 1000, offset - 0
		}
		else if(type.equals("exceptioncause"))
		{
			mCommand = "ndi_db_get_exception_metadata";		
			mArgs = " --testrun " + testRun + " --object 37" ;//37 -> exception cause
		}
		else if(type.equals("page"))
		{
			mCommand = "nsi_db_get_obj_name_ids";		
			mArgs = " --testrun " + testRun + " --object 1" ;
		}
		else if(type.equals("transaction"))
		{
			mCommand = "nsi_db_get_obj_name_ids";		
			mArgs = " --testrun " + testRun + " --object 2" ;
		}
		else if(type.equals("script"))
		{
			mCommand = "nsi_db_get_obj_name_ids";		
			mArgs = " --testrun " + testRun + " --object 3" ;
		}
		else if(type.equals("url"))
		{
			queryName = "DDRMetaData";		
			isTSDBRequest = 1;
			delimiter = "\\|";
			mArgs = " --testrun " + testRun + " --metadata_type url --limit 1000 --offset 0" ;
		}
		else if(type.equals("location"))
		{
			mCommand = "nsi_db_get_user_profile_data";		
			mArgs = " --testrun " + testRun + " --type location";
			delimiter = "\\|";
		}
		else if(type.equals("access"))
		{
			mCommand = "nsi_db_get_user_profile_data";		
			mArgs = " --testrun " + testRun + " --type access";
			delimiter = "\\|";
		}
		else if(type.equals("browser"))
		{
			mCommand = "nsi_db_get_user_profile_data";		
			mArgs = " --testrun " + testRun + " --type browser";
			delimiter = "\\|";
		}
		else if(type.equals("integrationPoint"))
		{
			// This branch parses testRun as an int, so it must be present.
			if(testRun == null)
			  return "{\"Status\":\"invalid parameter\",\"data\":\"\"}";
			MibeLixExecuteQuery transactionTrace = new MibeLixExecuteQuery(testRun);
			ConcurrentHashMap integPointNames = transactionTrace.getIntegrationPoint(Integer.parseInt(testRun));
			
			 Gson gsonp = new Gson();
			 String json = gsonp.toJson(integPointNames);
			 
			 return json;
		}
		else if(type.equals("customDataOptions"))
		{
		  return Config.getIntValue("customDataOptions", "NA");
		}
		else if(type.equals("businessTransaction"))
		{
			isTSDBRequest = 1;
      queryName = "DDRMetaData";	
      // Paging comes from the request here, unlike the url case, which fixes limit 1000 and offset
      // 0.
      mArgs = " --testrun " + testRun + " --limit " + limit + " --offset " + offset + " --metadata_type BT";
      delimiter = "\\|";
		}
    else if(type.equals("businessTransactionCount"))
    {
      isTSDBRequest = 1;
      queryName = "DDRMetaData"; 
      mArgs = " --testrun " + testRun + " --metadata_type BTCount";
    }
		//Query through VTStart using the jdbq templates
		if(isTSDBRequest == 1){
		  String templatesInfoPath = VTQueryUtils.getWorkPath()
              + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
		  outV = ((new VTStart(user)).getQueryDataInVector(mArgs, queryName, templatesInfoPath, "dataQuery")).getResult();
		  // The count result is not name/id lines, so the vector is serialized as is.
		  if(type.equals("businessTransactionCount")){
		    Gson gsonp = new Gson();
        return gsonp.toJson(outV);
		  }
		}
		//For DB Call
		else{
		  // CmdExec fills outV with the command's output lines; a false return ends the request
		  // with an error status.
		  boolean cmd = cm.getResultByCommand(outV, mCommand, mArgs, 0, user, null);
	    if (!cmd)
	      return "{\"Status\":\"error in query execution\",\"data\":\"\"}";
		}
	  
	  if(outV == null)
		  return "{\"Status\":\"no data from query\",\"data\":\"\"}";

	  // Starting at index 1 keeps the first output line out of the map.
	  for (int i = 1; i < outV.size(); i++) {
		  	String lineDet = outV.get(i).toString();
	    if(delimiter.equals(":"))
	  	{
	  	  // A limit of 2 lets the name keep its own colons: "5:Tier:A" gives key "Tier:A" and
	  	  // value "5".
	  	  String[] vect = lineDet.split(":", 2);
	  	  nameMap.put(vect[1], vect[0]);
	  	}
	    else if(delimiter.equals("\\|"))
	    {
	      String[] vect = lineDet.split("\\|");
	      
	      // Business transaction and url rows map column 1 to column 0; the location, access and
	      // browser rows map column 2 to column 1, so "a|b|c" gives key "c" and value "b".
	      if(type.equals("businessTransaction") || type.equals("url"))
	  	    nameMap.put(vect[1], vect[0]);
	  	  else
	  	    nameMap.put(vect[2], vect[1]);
	    }
	    else if (delimiter.equals("errorcodes"))
	    {
	      // Splits on every dash, but only the first two pieces are used: "12 - Timeout" gives key
	      // "12" and value "Timeout".
	      String[] vect = lineDet.split("-");
	      String key = vect[0];
	      String value = vect[1];
	  	  nameMap.put(key.trim(), value.trim());
	    }
		}
	  Gson gson = new Gson();
	  // The LinkedHashMap keeps output order; a repeated key keeps its first position but takes
	  // the later value.
	  return gson.toJson(nameMap);
	}
	
	private static boolean isOptionalNumber(String value) {
	  // matches tests the whole string, so "-7" passes while "" and "7.5" fail.
	  return value == null || value.matches("-?\\d+");
	}
}
