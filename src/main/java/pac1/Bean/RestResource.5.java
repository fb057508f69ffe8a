package pac1.Bean;
import WelreRex.jdbc.MibeLixExecuteQuery;
import WelreRex.operationBean.MibeLix_2;

import com.google.gson.Gson;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource
{
 
  MibeLixExecuteQuery tracingExecuteQuery = null;
  String userName = "svcuser";
  @Context 
  private UriInfo info;
 //==========================================================================
public static String getDataFromFile(String filePath, long offset, int length ){
String out = "";
try {
  return RestResource.shovelUnCompressedFileToString(new FileInputStream(filePath), offset, length);
} catch (Exception e) {
      e.printStackTrace();
	}
	return out;
}

//reads from offset to length and store in byte array and then copy to string and then return.
private static String shovelUnCompressedFileToString(InputStream stream, long offset, int length)
  {
    try {
           byte[] bytesToRead = new byte[length + 50];
	   String finalResult = "";
	   int bytesRead;
	   stream.skip(offset);
	   bytesRead = stream.read(bytesToRead, 0, length);
	   if(bytesRead > 0) finalResult = new String(bytesToRead);
	   //finalResult could contain a part of record(i.e its partial record). length is approx taken.
	   return finalResult;
	   
    }catch (Exception e){e.printStackTrace();}
 
    return "";
  }


private static String shovelCompressedFileToString(InputStream stream, long offset, int length)
  {
    try {
           byte[] bytesToRead = new byte[length + 50];
           stream.skip(offset); 
           stream.read(bytesToRead, 0, length);
	    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytesToRead);
            GZIPInputStream gzipStream = new GZIPInputStream(byteStream);
            BufferedReader in = new BufferedReader(new InputStreamReader(gzipStream));
	    String line = "";
	   
	   if ((line = in.readLine()) == null)
	    {
	      return line;
	    }
	   if(MibeLix_2.transactionDebugFlag > 1)
		Log.debugLogAlways(line, "shovelCompressedFileToString", "", "", "After decomress file content- "+ line);
	   //finalResult could contain a part of record(i.e its partial record). length is approx taken.
	   return line;
   
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


@POST
@Path("/flowpathreportForFPAnalyserEX")

@Produces("text/plain")
public String getFlowpathDataForFPAnalyserEX(HashMap<String, String>FPObj)

{ 

  @SuppressWarnings("unused")
  long start = System.currentTimeMillis();

  String cmdArgs = FPObj.get("cmdArgs");
  String testRun = FPObj.get("testRun");
  String tierName = FPObj.get("btName");
  String pagination = FPObj.get("pagination");
  Long startTime = null;  
  Long endTime = null;
  
  
  
  String filename = FPObj.get("FileName");
  
  
   
  String strStartTime = "";
  String strEndTime = "";
  if((cmdArgs != null) && !cmdArgs.equals("NA") && !cmdArgs.equals("") && !cmdArgs.equals("undefined"))
  {
    filename = tierName + "_"+System.currentTimeMillis() + ".json";
    //store the command arguments as JSON in the copylink directory.
    String strPath = Config.getWorkPath() + "/logs/TR" + testRun + "/nd/copylink/"+filename;
    try {
          File fileToSave = new File(strPath);
          if(!fileToSave.getParentFile().exists())
            fileToSave.getParentFile().mkdirs();   
          // if file doesnt exists, then create it
          if(!fileToSave.exists())
          {
            fileToSave.createNewFile();
          }

          FileWriter fw = new FileWriter(strPath);
          BufferedWriter bw = new BufferedWriter(fw);
          JSONObject inputJsonObject = new JSONObject();

          String jsonstring;
          String[] inputArr = cmdArgs.split("--");
          for (int i = 1; i < inputArr.length; i++) {
            String[] keyVal = inputArr[i].split("\\s+");
            inputJsonObject.put(keyVal[0],keyVal[1]);
          }
          jsonstring = inputJsonObject.toJSONString();
          bw.write(jsonstring);
          bw.close();
          }
   catch(Exception e)
          {
            e.printStackTrace();
          }

   }

  JSONParser parser = new JSONParser();
  
  //here check filename and get command from json file
  if( (filename != null) && !filename.equals("") && !filename.equals("undefined") && !filename.equals("NA"))
  { 
    String strPath = Config.getWorkPath() + "/logs/TR" + testRun + "/nd/copylink/"+filename;
    try{
          //in case there "%2F" in filename
           strPath = strPath.replace("%2F","/");
           System.out.println("FileName2 in Read area" + filename);
           System.out.println("FileName in Read area" + strPath);
     
           FileReader strObj = new FileReader(strPath);
           System.out.println("unxpected error" + strObj);
           JSONObject objects = (JSONObject) parser.parse(strObj);
           
           if(objects.get("testrun") != null)
            cmdArgs = " --testrun " + " "+ objects.get("testrun").toString() +"  ";
           if(objects.get("tierid") != null)
            cmdArgs += " --tierid " + " " + objects.get("tierid") +"  ";
           if(objects.get("fpinstance") != null)
            cmdArgs += " --fpinstance " + objects.get("fpinstance").toString() +"  ";
          if((objects.get("abs_starttime") != null) && !objects.get("abs_starttime").equals("NA"))
            cmdArgs += " --abs_starttime " + objects.get("abs_starttime") +"  ";
           if((objects.get("abs_endtime") != null) && !objects.get("abs_endtime").equals("NA"))
            cmdArgs += " --abs_endtime " + objects.get("abs_endtime") +"  ";
           if(objects.get("status") != null)
            cmdArgs += " --status " +  objects.get("status") +"  ";
            
      
         }
    catch(FileNotFoundException fe) {
          fe.printStackTrace();
         }
    catch (IOException e) {
          e.printStackTrace();
         }
    catch(Exception ps) {
          ps.printStackTrace();
        }
  }
  
  if((FPObj.get("startTime") != null) && !FPObj.get("startTime").equals("NA"))
   startTime = Long.parseLong(FPObj.get("startTime"));
   if((FPObj.get("endTime") != null) && !FPObj.get("endTime").equals("NA"))
      endTime = Long.parseLong(FPObj.get("endTime"));
   
  if((startTime != null) && !startTime.equals("NA"))
   strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  
  if((endTime != null) && !endTime.equals("NA"))
   strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(endTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
   System.out.println("CommandArgs------------>" + cmdArgs + "---\n" + testRun + "--\n" + tierName + "-\n"+pagination+"-\n"+startTime+"-\n"+endTime+"");
  ArrayList<FlowPathCompDTO> flowPathArray = null;
  flowPathArray = new ArrayList<FlowPathCompDTO>();
  DrillDownLogger.logDebugLog("RestResource", "getFlowPathReport", "", "", 
                              "Started. Command Arguments : " + cmdArgs);

  String procName = "ndi_db_get_flowpath_data";
  if(validateField(tierName) && !tierName.equals("AllTransactions"))
  {
    try{
          if(null == tracingExecuteQuery)
          {
            tracingExecuteQuery = new MibeLixExecuteQuery(testRun);
          }
             
          cmdArgs = cmdArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(
          Integer.parseInt(testRun), tierName);
       }
    catch(Exception e){ e.printStackTrace(); }
  }

  Vector<String> ErrorVect = new Vector<String>();
  Vector<String> SuccessVect = new Vector<String>();
  HashMap<String, Object> resultMap = new HashMap<String, Object>();
    
       
    CmdExec cmdExec = new CmdExec();
  System.out.println("*****===" + Scenario.getTestRunStartTime(Integer.parseInt(testRun)));
  RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  boolean success = cmdExec.getResultByCommand(SuccessVect, procName, cmdArgs + pagination, 0, userName, null);
  boolean error = cmdExec.getResultByCommand(ErrorVect, procName, cmdArgs + " --get_count 1", 0, userName, null);
  System.out.println("Vector size------->" + SuccessVect.size());
  if(success && error) {
    try{
          HashMap<String, Integer> columnNameColumnIndex = new HashMap<String, Integer>();
          String [] fistRowOfData =  SuccessVect.get(0).toString().split("\\|");
          int counter = 0;
          for(int index=0 ; index<fistRowOfData.length ; index++)
           columnNameColumnIndex.put(fistRowOfData[index], index);

          for (int index = 1; index < SuccessVect.size(); index++) //start from 2nd row.
           {
                  String [] data =  SuccessVect.get(index).toString().split("\\|", -1);
        
                   FlowPathCompDTO fpCompDTO = null;
                  
                  fpCompDTO = new FlowPathCompDTO(data, columnNameColumnIndex,index);
                  flowPathArray.add(fpCompDTO);
                 } 
                 String strFinalSize = "0"; 
                 if(ErrorVect != null && ErrorVect.size() > 1)
                  strFinalSize = ErrorVect.get(1).toString();

          resultMap.put("totalCount", strFinalSize);
          resultMap.put("data", flowPathArray);
          resultMap.put("strStartTime", strStartTime);
          resultMap.put("strEndTime", strEndTime);
          resultMap.put("fileName", filename);
        }
        catch(Exception e)
        {

        Log.stackTraceLog("RestResource", "getFlowpathData", "", "", "Exception - ", e);
        return "{\"Status\":\""+ e.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

          //no result from the command
          if(null == SuccessVect)
          {
            Log.errorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "",
              "No results from query. Where command : " + cmdArgs);

            return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          String json = "";
          Gson gson = new Gson();
          json = gson.toJson(resultMap);

          System.out.println("Using C Query: End Time in Ms : " + System.currentTimeMillis());
          return json;
      }
  else { 

  Log.debugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs " + cmdArgs);
  String finalError = ""; 
  String strErrorStatus = "";
  if(!success)
  {
      for(int i=0;i<SuccessVect.size();i++) {
        strErrorStatus = SuccessVect.get(i).toString().trim().replace("'", "\"");
        finalError =  finalError.concat(strErrorStatus + "\\n");
      }
    return "{\"Status\":\"" + finalError + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }
  else
  {
      for(int i=0;i<ErrorVect.size();i++) {
        strErrorStatus = ErrorVect.get(i).toString().trim().replace("'", "\"");
        finalError =  finalError.concat(strErrorStatus + "\\n");
       }  
      return "{\"Status\":\"" + finalError + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }

  }
 }

@POST
@Path("/flowpathreportForFPAnalyser")

@Produces("text/plain")
public String getFlowpathDataForFPAnalyser(@FormParam("cmdArgs") String cmdArgs, @FormParam("pagination") String pagination, @QueryParam("testRun") String testRun ,@FormParam("btName") String tierName)
{ 

  @SuppressWarnings("unused")
  long start = System.currentTimeMillis();

  ArrayList<FlowPathCompDTO> flowPathArray = null;
  flowPathArray = new ArrayList<FlowPathCompDTO>();
  DrillDownLogger.logDebugLog("RestResource", "getFlowPathReport", "", "", 
                              "Started. Command Arguments : " + cmdArgs);

  String procName = "ndi_db_get_flowpath_data";
  if(validateField(tierName) && !tierName.equals("AllTransactions"))
  {
    try{
          if(null == tracingExecuteQuery)
          {
            tracingExecuteQuery = new MibeLixExecuteQuery(testRun);
          }
             
          cmdArgs = cmdArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(
          Integer.parseInt(testRun), tierName);
       }
    catch(Exception e){ e.printStackTrace(); }
  }

  Vector<String> ErrorVect = new Vector<String>();
  Vector<String> SuccessVect = new Vector<String>();
  HashMap<String, Object> resultMap = new HashMap<String, Object>();
    
       
    CmdExec cmdExec = new CmdExec();
  RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  boolean success = cmdExec.getResultByCommand(SuccessVect, procName, cmdArgs + pagination, 0, userName, null);
  boolean error = cmdExec.getResultByCommand(ErrorVect, procName, cmdArgs + " --get_count 1", 0, userName, null);
  System.out.println("Vector size------->" + SuccessVect.size());
  if(success && error) {
    try{
          HashMap<String, Integer> columnNameColumnIndex = new HashMap<String, Integer>();
          String [] fistRowOfData =  SuccessVect.get(0).toString().split("\\|");
          int counter = 0;
          for(int index=0 ; index<fistRowOfData.length ; index++)
           columnNameColumnIndex.put(fistRowOfData[index], index);
          
          //Data rows are pipe(|) delimited; the first row holds the column names.
          for (int index = 1; index < SuccessVect.size(); index++) //start from 2nd row.
           {
                  String [] data =  SuccessVect.get(index).toString().split("\\|", -1);
        
                   //populating data to object
                   FlowPathCompDTO fpCompDTO = null;

                  fpCompDTO = new FlowPathCompDTO(data, columnNameColumnIndex,index);
                  flowPathArray.add(fpCompDTO);
                 } 
                 String strFinalSize = "0"; 
                 if(ErrorVect != null && ErrorVect.size() > 1)
                  strFinalSize = ErrorVect.get(1).toString();
                  resultMap.put("totalCount", strFinalSize);
                  resultMap.put("data", flowPathArray);
        }
        catch(Exception e)
        {

        Log.stackTraceLog("RestResource", "getFlowpathData", "", "", "Exception - ", e);
        return "{\"Status\":\""+ e.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

          //no result from the command
          if(null == SuccessVect)
          {
            Log.errorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "",
              "No results from query. Where command : " + cmdArgs);

            return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          String json = "";
          Gson gson = new Gson();
          json = gson.toJson(resultMap);

          System.out.println("Using C Query: End Time in Ms : " + System.currentTimeMillis());
          return json;
      }
  else { 

  Log.debugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs " + cmdArgs);
  String end = ""; 
  String errstatus = "";
  if(!success)
  {
      for(int i=0;i<SuccessVect.size();i++) {
        errstatus = SuccessVect.get(i).toString().trim().replace("'", "\"");
        end =  end.concat(errstatus + "\\n");
      }
    return "{\"Status\":\"" + end + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }
  else
  {
      for(int i=0;i<ErrorVect.size();i++) {
        errstatus = ErrorVect.get(i).toString().trim().replace("'", "\"");
        end =  end.concat(errstatus + "\\n");
       }  
      return "{\"Status\":\"" + end + "\",\"totalCount\":\"0\",\"data\":\"\"}";
  }

  }
 }

@GET
@Path("/flowpathreport")
@Produces("text/plain")
public String getFlowpathData(@QueryParam("cmdArgs") String cmd, @Context HttpServletRequest requestContext)
{
  long start = 0;
  try
  { 
    start = System.currentTimeMillis();
    String requestURL = requestContext.getRequestURL().toString();
    String queryParam = requestContext.getQueryString();
    if(queryParam.indexOf("resetAllConfigParams") != -1)
    {
      DrillDownConfig.destroy();
    }
    DrillDownConfig.init();
    DrillDownLogger.logDebugLog("RestResource", "getFlowpathData", "", "", 
                             "Rest Call Occured for fetching flowpaths. Requested URL : "+requestURL + " , Requested URL's Parameters : "+queryParam);

    DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                             "All Configured keywords from config.ini are : "+DrillDownConfig.showAllConfigParams());    
    MultivaluedMap<String, String> qParams = info.getQueryParameters();
    RestResourceProcessor rScnProc = new RestResourceProcessor();
    
    cmd = rScnProc.getFlowPathReportJSON(qParams, cmd);

    DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                             "Rest Call Completed for fetching flowpaths. Total Time Taken : "+(System.currentTimeMillis()-start)+" ms.");
  }
  catch(Exception e)
  {
    e.printStackTrace();
    cmd = "NA";
  }
  return cmd;
}

@GET
@Path("/flowpathquery")
@Produces("text/plain")
public String getFlowpathQuery()
{
  String returnJson = "";
  
  Log.debugLogAlways("RestResource", "flowpathquery", "", "", "flowpathquery CASE STARTED ....");
  MultivaluedMap<String, String> qParams = info.getQueryParameters();
  
  RestResourceProcessor rScnProc = new RestResourceProcessor();
  
  returnJson = rScnProc.getFlowPathQueryJSON(qParams);

  return returnJson;
}

@GET
@Path("/erroneousflowpath")
@Produces("text/plain")
public String getErroneousflowpath(@QueryParam("flowpathtype") String flowPathType)
{
  String listResult = "";
  if(validateField(flowPathType)) {
  listResult = myResultCalcu(Integer.parseInt(flowPathType));
  }
  return listResult;
}

//returns the 1-based positions of the set bits, lowest bit first, comma separated.
private String myResultCalcu(int number)
{
  String listResult = "";
  String result = "";
  result = Integer.toBinaryString(number);
  System.out.println("Entered number is : "+ number);
  System.out.println("In Binary : "+ result);

  int len = result.length();
  int k = 1;
  int mid = 0;
  while (len != mid)
  {
      char val = result.charAt(len -1);
      if(val == '1')
      {
          listResult += k + ",";
      }
      len--;
      k++;     
  }
  if(!listResult.isEmpty())
    listResult = listResult.substring(0, listResult.length() - 1);
 
  return listResult;
}

@GET
@Path("/flowpathqueryEx")
@Produces("text/plain")
public String getFlowpathQueryEx(@Context HttpServletRequest requestContext)
{
  long start = System.currentTimeMillis();
  String requestURL = requestContext.getRequestURL().toString();
  String queryParam = requestContext.getQueryString();
  if(queryParam.indexOf("resetAllConfigParams") != -1)
  {
    DrillDownConfig.destroy();
  }
  DrillDownConfig.init();
  DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                              "Rest Call Occured for fetching DBQueries. Requested URL : "+requestURL + " , Requested URL's Parameters : "+queryParam);
  DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                              " All Config params are : "+DrillDownConfig.showAllConfigParams());

  String returnJson = "";
  
  MultivaluedMap<String, String> qParams = info.getQueryParameters();
  RestResourceProcessor rScnProc = new RestResourceProcessor();
  returnJson = rScnProc.getFlowPathQueryExJSON(qParams);
  
  DrillDownLogger.logDebugLog("RestResource", "getFlowpathQueryEx", "", "", 
                              "Rest Call Completed for fetching DBQueries. Total Time Taken : "+(System.currentTimeMillis()-start)+" ms.");
  
  return returnJson;
}

}
