package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import jdbq.velocity.VTArgsModel;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource 
{

   String userName="appuser";
   @Context 
   private UriInfo info;
   
   @POST 
   @Path("/seqDiagram")
   @Produces(MediaType.TEXT_PLAIN)
   public String getSeqDiagramData(String data, @QueryParam("cmdArgs") String cmdArgs, @QueryParam("ndeIPAddr")String ndeIPAddr,  
      @QueryParam("ndeTomcatPort") String ndeTomcatPort, @QueryParam("filterGreaterThan")int filterGreaterThan, @QueryParam("filterTop") int filterTop,   
      @QueryParam("imageName") String imageName, @QueryParam("highLightWallTime") int highLightWallTime, @QueryParam("classWidth") int classWidth, 
      @QueryParam("filters") String filters, @QueryParam("testRun") String testRun, @QueryParam("ignoreFilterCallOuts") String ignoreFilterCallOuts,
      @QueryParam("selectedNegativeMethod") String selectedNegativeMethod) throws ParseException 
   {   
    String startDate = "";
    String endDate = "";
    Log.debugLogAlways("RestResource", "getSeqDiagramData", "", "", "getSeqDiagramData CASE STARTED ....cmdargs " + cmdArgs + " ndeIPAddr " + ndeIPAddr + " ndeTomcatPort " + ndeTomcatPort + " filterGreaterThan " + filterGreaterThan + " filterTop " + filterTop + " imageName " + imageName + " highLightWallTime " + highLightWallTime + " classWidth " + classWidth + " filters " + filters + ", ");

    if (!data.equals("")) 
    {
      try 
      {
        JSONObject json = (JSONObject) new JSONParser().parse(data);
        
        cmdArgs = json.get("cmdArgs").toString();
        imageName = json.get("imageName").toString();
        filterGreaterThan = Integer.parseInt((json.get("filterGreaterThan")).toString())-1;//Reduced by one.
        classWidth = Integer.parseInt((json.get("classWidth")).toString());
        highLightWallTime = Integer.parseInt((json.get("highLightWallTime")).toString());
        filterTop = Integer.parseInt((json.get("filterTop")).toString());
        filters = json.get("filters").toString();
        testRun = json.get("testRun").toString();
        ignoreFilterCallOuts = json.get("ignoreFilterCallOuts").toString();
        selectedNegativeMethod = json.get("selectedNegativeMethod").toString();
        String hsStartTime = json.get("startTimeINMS").toString();
        String hsEndTime = json.get("endTimeINMS").toString();

        if(validateField(hsStartTime)) 
        {
          startDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(hsStartTime),"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }  
        if(validateField(hsEndTime)) 
        {
          endDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(hsEndTime),"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }  
            
      } catch (Exception e) {
        System.out.println("Exception ----- " + e);
      }
    }  
    String[][] fp_trans_rslt_arr = null;

    Vector res_vec_fp=new Vector();
    
    String commandName="ndi_db_get_fp_data";
    boolean bolRsltFlag = new CmdExec().getResultByCommand(res_vec_fp, commandName, cmdArgs, 0, userName, null);
    Log.debugLog("RestResource", "executing ndi_get_fp_data","","", "Checking Commnad executed successfully or not. bolRsltFlag= "+bolRsltFlag);
    if(!bolRsltFlag)
    {
      Log.debugLog("RestResource", "getSeqDiagramData", "", "", "getMCT case for error case....cmdargs " + cmdArgs);
      String statusMsg="";
      for(int i=0;i<res_vec_fp.size();i++)
	      statusMsg=statusMsg.concat(res_vec_fp.get(i).toString().trim().replace("'", "\"")+"\\n");  
      
      String returnStr="{\"Status\":\""+statusMsg+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      return returnStr;    
    }
    int max_length_fp = rptUtilsBean.split((res_vec_fp.get(0).toString()),"|").length;  
    fp_trans_rslt_arr = new String[res_vec_fp.size()][max_length_fp] ;
    try 
    {
      for(int j1=0; j1 < res_vec_fp.size(); j1++)
      {
          fp_trans_rslt_arr[j1] = res_vec_fp.get(j1).toString().split("\\|",-1).clone();
      }
    }
    catch (Exception e)
    {
      Log.stackTraceLog("RestResource","ndi_get_fp_data","","", "Exception - ",e);
    }
    NDGenerateSequenceDiagram ndGenerateSequenceDiagram=new NDGenerateSequenceDiagram(testRun);
       ndGenerateSequenceDiagram.setFilterTop(filterTop);  
       ndGenerateSequenceDiagram.setFilterGreaterThan(filterGreaterThan);
       ndGenerateSequenceDiagram.setHightlightWallTime(highLightWallTime);
       ndGenerateSequenceDiagram.setWidthOfBox(classWidth);
       StringBuffer sbPckgsFromFlowpath = new StringBuffer();

      HashMap<String, Object> hsmap = new HashMap<String,Object>();
      String[] filtersValue = null;
      String[] selectedNegativeMethodValue = null;
      if(validateField(filters) || validateField(selectedNegativeMethod)){
        if(validateField(filters)){
          filtersValue= filters.split(",");
          hsmap.put("filters", filtersValue);
        }
        if(validateField(selectedNegativeMethod))
          selectedNegativeMethodValue = selectedNegativeMethod.split(",");
        fp_trans_rslt_arr = ndGenerateSequenceDiagram.getArrayBasedOnFilterOnlyIfPckg(fp_trans_rslt_arr, filtersValue, sbPckgsFromFlowpath, selectedNegativeMethodValue);
      }  
      ndGenerateSequenceDiagram.createSequenceDiagram(fp_trans_rslt_arr,imageName, sbPckgsFromFlowpath, ignoreFilterCallOuts);
      
      try
      {
         if(sbPckgsFromFlowpath.length()>0)
          {
            Log.debugLog("RestResource", "executing ndi_get_fp_data","","", "msg length is greater than 0 hence returning.."+sbPckgsFromFlowpath.toString());
            hsmap.put("errorMsg", sbPckgsFromFlowpath.toString()); 
          }
          else
          {
            Log.debugLog("RestResource", "executing ndi_get_fp_data","","", "returning image name with ip and port..");
            String imagePath = "/common/"+imageName;
            String xyz = info.getRequestUri().getScheme();  
            if(ndeIPAddr != null && ndeTomcatPort != null)
            {
              imagePath = xyz+"://"+ndeIPAddr+":"+ndeTomcatPort+imagePath;
            }
            hsmap.put("img", imagePath); 
          }

          hsmap.put("filterForTop", filterTop); 
          hsmap.put("filterGreaterThan", filterGreaterThan); 
          hsmap.put("highLightWallTime", highLightWallTime);
          hsmap.put("classWidth", classWidth);
          hsmap.put("startTimeInDateFormat", startDate);
          hsmap.put("endTimeInDateFormat", endDate); 
          hsmap.put("coordinates", ndGenerateSequenceDiagram.getCoordinatesArrayList());
          hsmap.put("uniqueMethods", ndGenerateSequenceDiagram.getUniqueSignatureForFilter(fp_trans_rslt_arr)); 
          Gson gson = new GsonBuilder().create();
          return gson.toJson(hsmap);
      }
      catch (Exception e)
      {
        Log.stackTraceLog("RestResource","ndi_db_get_fp_data ","","", "Exception - ",e);
        return "[]";   
      }  
  }
   
  @GET 
  @Path("/hotSpotData")
  @Produces(MediaType.TEXT_PLAIN) 
  public String getThreadHotspotData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String paginationStr, @QueryParam("fpStartTime") String fpStartTime,
                       @QueryParam("fpEndTime") String fpEndTime,   @Context HttpServletRequest httpRequest, @QueryParam("flowpathInstance") String flowpathInstance) 
  {
    long start = System.currentTimeMillis();
    String requestURL = httpRequest.getRequestURL().toString();
    String requestParams = httpRequest.getQueryString();
    if(requestParams.indexOf("resetAllConfigParams") != -1) //Reset cached configuration values.
    {
      DrillDownConfig.destroy();
    }
    DrillDownConfig.init(); //Initialize DrillDownConfig Values.
    DrillDownLogger.logDebugLog("RestResource", "getThreadHotspotData", "", "", "Rest Call Occured for fetching hotspots. Requested URL : "+requestURL + " , Requested URL's Parameters : "+requestParams); 
    DrillDownLogger.logDebugLog("RestResource", "getThreadHotspotData", "", "", "All Configured keywords from config.ini are : " + DrillDownConfig.showAllConfigParams()); 
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String commandName = "ndi_db_get_thread_hotspot_data";
    String templateName = "";
    String templateDir = "";
    if (null != cmdArgs && !cmdArgs.equals("undefined") && cmdArgs.equals("fromED")) {
      // Build the command arguments from the request parameters.
      String tierName = (String) queryParams.getFirst("tierName");
      String serverName = (String) queryParams.getFirst("serverName");
      String appName = (String) queryParams.getFirst("appName");
      String testRun = (String) queryParams.getFirst("testRun");
      String tierId = "";
      String serverId = "";
      String appId = "";
      DrillDownExecuteQuery ddq = new DrillDownExecuteQuery(testRun, "", null);
        if (validateField(tierName)) {
          String[] tierNameArr = tierName.split(",");
          for (int i = 0; i < tierNameArr.length; i++) {

            if (!tierId.equals("")) {
              tierId += "," + ddq.getFlowpathMetaDataMappedIds("13", tierNameArr[i], "", "");
            } else {
              tierId = ddq.getFlowpathMetaDataMappedIds("13", tierNameArr[i], "", "");
            }
          }
          if (validateField(serverName)) {
            serverId = ddq.getFlowpathMetaDataMappedIds("12", tierName.trim(), serverName.trim(), appName.trim());
          }
          if (validateField(appName)) {
            appId = ddq.getFlowpathMetaDataMappedIds("11", tierName.trim(), serverName.trim(), appName.trim());
          }
        }
      
        cmdArgs = " --testrun " + testRun + " --tierid " + tierId + " --abs_startTime " + (String)queryParams.getFirst("strStartTime") + " --abs_endTime " + (String)queryParams.getFirst("strEndTime") + "";
          if (validateField(serverName) && validateField(appName)) {
            cmdArgs += " --serverid " + serverId + " --appid " + appId + "";
          }
    }
    templateName = (String) queryParams.getFirst("templateName");
    templateDir = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    if(validateField(templateName) && validateField(templateDir)){
      Vector colNames = new Vector();
      Vector rowData = new Vector();
      HashMap<String, Object> hsmap = new HashMap<String,Object>();
      VTStart vtstart = new VTStart(userName);
      VTArgsModel vtArgsModel = vtstart.getQueryDataInVector(cmdArgs + paginationStr, templateName, templateDir);
      rowData = vtArgsModel.getResult();
      
      List<ThreadHotSpotDTO> threadHotspotDataList = new ArrayList<ThreadHotSpotDTO>();
      try 
      {
        for (int i = 1; i < rowData.size(); i++) //First row is header.
          { 
            String[] values = rowData.get(i).toString().split("\\|");
            ThreadHotSpotDTO threadHotSpotDTO = new ThreadHotSpotDTO(values, i);
            threadHotspotDataList.add(threadHotSpotDTO);
        }
        String numOfRows = "0";
        hsmap.put("totalCount", vtArgsModel.getCount()); 
        hsmap.put("data", threadHotspotDataList); 
        String responseJson = new Gson().toJson(hsmap);   
        DrillDownLogger.logDebugLog("RestResource", "getThreadHotspotData", "", "", "Rest Call Completed for fetching hotspots. Total Time Taken : " + (System.currentTimeMillis() - start) + " ms."  + '\n' + "Response JSON is : "  + responseJson + "\n"); 
        return responseJson;
      }
      catch (Exception e)
      {
        Log.stackTraceLog("RestResource","getThreadHotspotData","","", "Exception - ",e);
        return "[]";   
      } 
    } else {
      Vector res_vec=new Vector();
      Vector res_vec_count=new Vector();
      HashMap<String, Object> hsmap = new HashMap<String,Object>();
      
      String[][] fp_trans_rslt_arr = null;
      CmdExec cmdExecObj = new CmdExec();
      boolean bolRsltFlag = false;
      boolean bolCntRsltFlag = false;
      int count = 0;
      if(flowpathInstance.equals("NA"))
      {
        bolCntRsltFlag = cmdExecObj.getResultByCommand(res_vec_count, commandName, cmdArgs+" --get_count 1", 0, userName, null);
        cmdArgs += cmdArgs +paginationStr;
      }
      bolRsltFlag = cmdExecObj.getResultByCommand(res_vec, commandName, cmdArgs, 0, userName, null);
      Log.debugLog("RestResource", "executing ndi_db_get_thread_hotspot_data","","", "Checking Commnad executed successfully or not. bolRsltFlag = "+bolRsltFlag);
      if(!bolRsltFlag && !bolCntRsltFlag  || !bolRsltFlag)
      {
        Log.debugLog("RestResource", "getThreadHotspotData", "", "", "getMCT case for error case....cmdargs " + cmdArgs);
        String statusMsg="";
        if(!bolRsltFlag)
        {
          for(int i=0;i<res_vec.size();i++)
             statusMsg=statusMsg.concat(res_vec.get(i).toString().trim().replace("'", "\"")+"\\n");
          String returnStr="{\"Status\":\""+statusMsg+"\",\"totalCount\":\"0\",\"data\":\"\"}";
          return returnStr;        
        }
        for(int i=0;i<res_vec_count.size();i++)
             statusMsg=statusMsg.concat(res_vec_count.get(i).toString().trim().replace("'", "\"")+"\\n");
          String returnStr="{\"Status\":\""+statusMsg+"\",\"totalCount\":\"0\",\"data\":\"\"}";
          return returnStr;      
      }
      List<ThreadHotSpotDTO> threadHotspotDataList = new ArrayList<ThreadHotSpotDTO>();
      try 
      {
        for (int i = 1; i < res_vec.size(); i++) //First row is header.
          { 
            String[] values = res_vec.get(i).toString().split("\\|");
            ThreadHotSpotDTO threadHotSpotDTO = new ThreadHotSpotDTO(values, i);
              if(validateField(flowpathInstance) && validateField(fpStartTime) && validateField(fpEndTime)) //keep only hotspots overlapping the flowpath time range
              {
                Long hotspotEndTime = Long.decode(threadHotSpotDTO.getHsTimeInMs())+threadHotSpotDTO.getHotSpotDuration();
                if(Long.parseLong(fpEndTime)>=Long.parseLong(threadHotSpotDTO.getHsTimeInMs()) && Long.parseLong(fpStartTime)<=hotspotEndTime )
                  threadHotspotDataList.add(threadHotSpotDTO);
              }
              else
                threadHotspotDataList.add(threadHotSpotDTO);
        }
        String numOfRows = "0";
        if(res_vec_count != null && res_vec_count.size()>1)
          numOfRows = res_vec_count.get(1).toString(); // Count is the row after the header.
        hsmap.put("totalCount", numOfRows); 
        hsmap.put("data", threadHotspotDataList); 
        return new Gson().toJson(hsmap);        
      }
      catch (Exception e)
      {
        Log.stackTraceLog("RestResource","ndi_db_get_thread_hotspot_data ","","", "Exception - ",e);
        return "[]";   
      }  
    }
  }
   
  @GET 
  @Path("/hotspotMergeData")
  @Produces(MediaType.TEXT_PLAIN) 
  public String getMergeThreadHotspotData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("hsStartTime") String hsStartTime, @QueryParam("hsDuration") String hsDuration, @Context HttpServletRequest httpRequest, 
                                          @QueryParam("agentType") String agentType, @QueryParam("appName") String appName, @QueryParam("TESTRUN") String testRun) 
  {
      String originalCmdArgs = cmdArgs;
      try 
      {
          if (!agentType.equals("nodejs")) {
              EDChangeIcon obj = new EDChangeIcon(Integer.parseInt(testRun), 0);
              HashMap<String, String> instanceType = obj.getInstanceTypeMap();
              if (null != instanceType && instanceType.containsKey(appName)) {
                  String temp = instanceType.get(appName);
                  agentType = temp.toLowerCase();
              }
          }
      } catch (Exception e) {
          agentType = "NA";
          Log.stackTraceLog("RestResource", "ndi_db_get_thread_hotspot_thread_dump", "", "", "AgentName Exception - ", e);
      }
      try 
      {
          long start = System.currentTimeMillis();
          String requestURL = httpRequest.getRequestURL().toString();
          String requestParams = httpRequest.getQueryString();
          if (requestParams.indexOf("resetAllConfigParams") != -1) //Reset cached configuration values.
          {
              DrillDownConfig.destroy();
          }
          DrillDownConfig.init(); //Initialize DrillDownConfig Values.
          DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "Rest Call Occured for fetching hotspot stack trace. Requested URL : " + requestURL + " , Requested URL's Parameters : " + requestParams);
          DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "All Configured keywords from config.ini are : " + DrillDownConfig.showAllConfigParams());
          String templateName = "";
          String templateDir = "";

          templateName = (String) info.getQueryParameters().getFirst("templateName");
          templateDir = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
          if (validateField(templateName) && validateField(templateDir)) 
          {
              String[][] table_Rows = null;
              // root node
              HotspotTreeNode root = new HotspotTreeNode("root");
              Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData CASE STARTED ....cmdargs " + cmdArgs);
              String[] stTime = hsStartTime.split(",");
              String[] duration = hsDuration.split(",");
              Vector fin_rec = new Vector();
              Vector res_vec = new Vector();
              VTStart vtstart = new VTStart(userName);
              for (int k = 0; k < stTime.length; k++) 
              {
                  String startTime = stTime[k];
                  String stDuration = duration[k];
                  Long hotspotStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  Long endTime = hotspotStartTime + Long.decode(stDuration);
                  Long CheckStartTime = hotspotStartTime - 5 * 60 * 1000L;
                  Long CheckEndTime = endTime + 5 * 60 * 1000L;                    
                  String CheckStartTime1 = CheckStartTime + "";
                  String CheckEndTime1 = CheckEndTime + "";               
                  cmdArgs = originalCmdArgs + " --abs_startTime " + CheckStartTime1 + " --abs_endTime " + CheckEndTime1;
                  VTArgsModel vtArgsModel = vtstart.getQueryDataInVector(cmdArgs, templateName, templateDir);
                  Vector rowData = vtArgsModel.getResult();
                  if (null == rowData) {
                      Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs " + cmdArgs);
                      String statusMsg = "";
                      for (int i = 0; i < rowData.size(); i++) {
                          statusMsg = statusMsg.concat(rowData.get(i).toString().trim().replace("'", "\"") + "\\n");
                      }
                      String returnStr = "{\"Status\":\"" + statusMsg + "\",\"data\":[]}";
                      return returnStr;
                  }
                  mergeTree(root, rowData.get(1).toString(), hotspotStartTime + "", duration[k]);
              }
              getParsedData(root, 0, fin_rec);

              // Convert vector to String[][] array
              int j1 = 0;
              table_Rows = new String[fin_rec.size()][11];
              while (j1 < fin_rec.size()) 
              {
                  table_Rows[j1] = (String[]) fin_rec.get(j1);
                  j1++;
              }
              Log.debugLog("RestResource", "executed ndi_db_get_thread_hotspot_thread_dump", "", "", "Returning Array of Length : " + table_Rows.length);
              String responseJson = new Gson().toJson(table_Rows);
              DrillDownLogger.logDebugLog("RestResource", "getMergeThreadHotspotData", "", "", "Rest Call Completed for fetching hotspot stack trace. Total Time Taken : " + (System.currentTimeMillis() - start) + " ms." + '\n' + "Response JSON is : " + responseJson + "\n");
              return responseJson;
          } 
          else 
          {
              String[][] table_Rows = null;
              // root node
              HotspotTreeNode root = new HotspotTreeNode("root");
              String[][] table_Rows_Var = null;
              // root node of variable stack
              HotspotTreeNode root_Var = new HotspotTreeNode("root");
              Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData CASE STARTED ....cmdargs " + cmdArgs);
              String commandName = "ndi_db_get_thread_hotspot_thread_dump";
              String[] stTime = hsStartTime.split(",");
              String[] duration = hsDuration.split(",");
              Vector fin_rec = new Vector();
              Vector fin_rec_var = new Vector();   
              CmdExec cmdExecObj = new CmdExec();
              for (int k = 0; k < stTime.length; k++) 
              {
                  String startTime = stTime[k];
                  String stDuration = duration[k];
                  String startTime1 = stTime[k];
                  String duration1 = duration[k];
                  Long hotspotStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  Long startTimeMs = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  Long endTime = startTimeMs + Long.decode(stDuration);
                  Long CheckStartTime = startTimeMs - 5 * 60 * 1000L;
                  Long CheckEndTime = endTime + 5 * 60 * 1000L;  
                  String CheckStartTime1 = CheckStartTime + "";
                  String CheckEndTime1 = CheckEndTime + "";  
                  if (agentType.equals("nodejs")) 
                  {
                      cmdArgs = originalCmdArgs + " --abs_startTime " + startTimeMs + " --abs_endTime " + endTime;
                      if (0L != hotspotStartTime) 
                          {
                          cmdArgs += " --hotspotStartTimestamp " + hotspotStartTime;
                      }
                      if (validateField(duration1)) 
                      {
                          cmdArgs += " --hotspotDuration " + duration1;
                      }
                  } 
                  else 
                  {
                      cmdArgs = originalCmdArgs + " --abs_startTime " + CheckStartTime1 + " --abs_endTime " + CheckEndTime1;
                      if (0L != hotspotStartTime) 
                      {
                          cmdArgs += " --hotspotStartTimestamp " + hotspotStartTime;
                      }
                      if (validateField(hsDuration)) {
                          cmdArgs += " --hotspotDuration " + duration1;
                      }
                  }
                  Vector res_vec = new Vector();
                  boolean bolRsltFlag = cmdExecObj.getResultByCommand(res_vec, commandName, cmdArgs, 0, userName, null);
                  Log.debugLog("RestResource", "execute_nsi_db_get_flowpath_thread_dump_data", "", "", "Checking Commnad executed successfully or not. = " + bolRsltFlag);
                  if (!bolRsltFlag) 
                  {
                      Log.debugLog("RestResource", "getMergeThreadHotspotData", "", "", "getMergeThreadHotspotData for error case hence returning ....cmdargs " + cmdArgs);
                      String statusMsg = "";
                      for (int i = 0; i < res_vec.size(); i++) {
                          statusMsg = statusMsg.concat(res_vec.get(i).toString().trim().replace("'", "\"") + "\\n");
                      }
                      String returnStr = "{\"Status\":\"" + statusMsg + "\",\"data\":[]}";
                      return returnStr;
                  }
                  StringBuilder sb = new StringBuilder();
                  String getErrString = "";
                  filterNDMethods(res_vec.get(1).toString(), sb);
                  String filteredSignature = sb.toString();
                  filteredSignature = filteredSignature.substring(0, filteredSignature.length() - 1);
                  String[] tmpArray = filteredSignature.split("@");
                  String hotSpotSignature1 = tmpArray[0];
                  String varSignatureAndValue = "";
                  if (tmpArray.length > 1) 
                  {
                      varSignatureAndValue = tmpArray[1];
                      String varSigaArr[] = varSignatureAndValue.split("&");
                      for (int x = varSigaArr.length - 1; x >= 0; x--) 
                      {
                          String varArray[] = varSigaArr[x].split("#");
                          try 
                          {
                              addVariableStack(root_Var, varArray[1], varArray[0], "0");
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                  }
                mergeTree(root, hotSpotSignature1, startTimeMs + "", duration[k]);
              }
              getParsedData(root, 0, fin_rec);
              getParsedData(root_Var, Integer.parseInt(((String[]) fin_rec.get(fin_rec.size() - 1))[4]), fin_rec_var);
              // Convert vectors to String[][] arrays
              int j1 = 0;
              table_Rows_Var = new String[fin_rec_var.size()][11];
              while (j1 < fin_rec_var.size()) 
              {
                  table_Rows_Var[j1] = (String[]) fin_rec_var.get(j1);
                  j1++;
              }
              j1 = 0;
              table_Rows = new String[fin_rec.size()][11];
              while (j1 < fin_rec.size()) 
              {
                  table_Rows[j1] = (String[]) fin_rec.get(j1);
                  j1++;
              }
              Log.debugLog("RestResource", "executed ndi_db_get_thread_hotspot_thread_dump", "", "", "Returning Array of Length : " + table_Rows.length);
              Gson gson = new Gson();
              HashMap<String, Object> hsmap = new HashMap<String, Object>();
              hsmap.put("mainStackTrace", table_Rows);
              hsmap.put("variableStackTrace", table_Rows_Var);
              String response = gson.toJson(hsmap);
              return response;
        }
      }
      catch (Exception e)
      {
        Log.stackTraceLog("RestResource","ndi_db_get_thread_hotspot_thread_dump","","", "Exception - ",e);
        return "[]";   
      }  
  }
   
}
