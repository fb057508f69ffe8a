package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")

public class RestResource
{
  public static HashMap<String, String> errorCodeMap = null;
  TakeThreadDumpProcessor thrddump = null;
  String userName = "appuser";

  @Context
  private UriInfo info; //request URI, used to read the query parameters

    @GET
    @Path("/migrateHeapDumpList")
    @Produces(MediaType.TEXT_PLAIN)
    public String migrateHeapDumpList() 
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
       String testRun  = queryParams.getFirst("testRun");
       String tierName = queryParams.getFirst("tierName");
       String server   = queryParams.getFirst("server");
       String vecArrForGraph = queryParams.getFirst("vecArrForGraph");
    
       Set<String> set = new HashSet<String>();
       String graphName = "";
      String serverName = "";
      // server may be given as "name(alias)"
      if(validateField(server) && server.indexOf("(") != -1){
        serverName = server.substring(server.indexOf("(") + 1, server.indexOf(")"));
        server = server.substring(0, server.indexOf("("));
      }
      // collect "tier>server" pairs of the selected graphs, skipping overall ones
      if(validateField(vecArrForGraph)){
        String graphArr[] = vecArrForGraph.split(",");
        for(int k = 0; k < graphArr.length; k++){
          try{
            String afterFirst = graphArr[k].substring(graphArr[k].indexOf("-") + 1, graphArr[k].length());
            String afterSecond = afterFirst.substring(afterFirst.indexOf("-") + 1);
            String tierServer = afterSecond.substring(0, afterSecond.lastIndexOf(">"));
            if(tierServer.toLowerCase().indexOf("overall") == -1)
              set.add(tierServer);
          }catch(Exception e){
            e.printStackTrace();
          }
        }
      }
      BufferedReader br = null;
      String sCurrentLine = "";
      String row[];
      String row1[];
      Vector inVec = new Vector();
      String headerFile = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location";
      HashMap heapDumpListHeaderMap = new HashMap();
      ArrayList heapDumpList = new ArrayList();
       
      String heapDumpFilePath = Config.getWorkPath() + "/logs/TR" + testRun + "/hd/heapDumpInfo.log";
      if(null == thrddump)
        thrddump = new TakeThreadDumpProcessor();
          
      try
      {
        br = new BufferedReader(new FileReader(heapDumpFilePath));
        int lineNo = 0;
  
        while ((sCurrentLine = br.readLine()) != null)
        {
                if(lineNo == 0){
                  if(validateHeader(sCurrentLine, 14)){
                    // header of an older format: rewrite it with the current header
                    thrddump.updateAndRemoveLine(testRun,"tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location","0");
                    sCurrentLine = headerFile;
                  }
                  lineNo++;
                }
                inVec.add(sCurrentLine);
        }
  
        br.close();
        
        row = inVec.get(0).toString().split("\\|", -1);      // read header line
        int i = 0;
        // Construct Hash map of header data.
        for(String value : row){
          heapDumpListHeaderMap.put(value, i);
          i++;
        }
           
        for (int j =1;j<inVec.size();j++) {
                                 if (!(inVec.get(j)).toString().trim().equals("")) {
                                         row1 = inVec.get(j).toString().split("\\|", -1);
                                         if (row1[13].trim().equals("AppServer")) {
                                            if (row1[9].trim().startsWith("\\/")) {
                                                 row1[13] = row1[9];
                                                 row1[9] = "-";
                                            }
                                            else 
                                                 row1[13] = "-";
                                         } 
                                        else if (row1[13].trim().equals("NDE") || row1[13].trim().equals("Both"))
                                                 row1[13] = "-";
      
                    if (row1[13].trim().equals("-") && row1[9].trim().equals("-")) {  
                         thrddump.updateAndRemoveLine(testRun, "", j+"");
                    } else {
                    String line = row1[0] + "|" + row1[1] + "|" + row1[2] + "|" + row1[3] + "|" + row1[4] + "|" + row1[5] + "|" + row1[6] + "|" + row1[7] + "|" + row1[8] + "|" + row1[9] + "|" + row1[10] + "|" + row1[11] + "|" + row1[12] + "|" + row1[13];
                    String result = thrddump.updateAndRemoveLine(testRun, line, j+"");
                    System.out.println("result "+ result);
                      if(validateField(vecArrForGraph)){
                            for(String tmp : set){
                            try{
                              String serverGraphName = tmp;
                              String serverGraphNameArr[] = serverGraphName.split(">");
                              tierName = serverGraphNameArr[0].trim();
                              server = serverGraphNameArr[1].trim();
                              if(row1[0].trim().equals(tierName)  && (row1[1].trim().equals(server.trim()) || row1[1].trim().equals(serverName.trim()) ))
                                heapDumpList.add(new HeapDumpInfoDTO(row1,heapDumpListHeaderMap,j));
                            }catch(Exception e){
                              e.printStackTrace();
                            }
                      }
                    }else{
                       if(row1[0].trim().equals(tierName)  && (row1[1].trim().equals(server.trim()) || row1[1].trim().equals(serverName.trim()) ))
                           heapDumpList.add(new HeapDumpInfoDTO(row1,heapDumpListHeaderMap,j));
                    }
                  }
          }
      }
   
        HashMap heapDumpListMap = new HashMap();
        heapDumpListMap.put("heapDumpList",heapDumpList);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson.toJson(heapDumpListMap);
      }catch (Exception e)
      {       
    	  Log.stackTraceLog("RestResource", "mergeHeapDumpList", "", "","FileNotFound- ",e);          
          return "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
      }finally
      {
            try
            {
              if(br != null)
                br.close();
            }
            catch (IOException ex)
            {
            
            }
      }
    }
    
    @GET
    @Path("/iphealth")
    @Produces(MediaType.TEXT_PLAIN)

    public String getIPData()
    {
      String iPHealthData = "{}";
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String protocol = queryParams.getFirst("protocol");
      String serverIP = queryParams.getFirst("serverIP");
      String port = queryParams.getFirst("port");
      String datacenter = queryParams.getFirst("dcName");
      String testRun = queryParams.getFirst("testRun");
      String graphTime = queryParams.getFirst("strGraphKey");
      String SpecialCaseName = queryParams.getFirst("specialDay");     
      String offSet = queryParams.getFirst("offSet");
      String limit = queryParams.getFirst("limit");
      String sesLoginName = queryParams.getFirst("sesLoginName");
      String critical = (queryParams.getFirst("critical"));
      String major = (queryParams.getFirst("major"));
      String btName = queryParams.getFirst("btName");
      String health = queryParams.getFirst("health");
      double responseTime  = Double.parseDouble(queryParams.getFirst("rt"));
      byte responseTimeThresholds = Byte.parseByte(queryParams.getFirst("rtt"));
      double tpsData       = Double.parseDouble(queryParams.getFirst("tps"));
      byte tpsThresholds  = Byte.parseByte(queryParams.getFirst("tpst"));
      double errorSession  = Double.parseDouble(queryParams.getFirst("es"));
      byte errorSessionThresholds = Byte.parseByte(queryParams.getFirst("est"));
      Boolean isCompare = Boolean.parseBoolean(queryParams.getFirst("isCompare")) ;
      String cGraphTime = queryParams.getFirst("strCGraphKey");
      String displayGraphTime  = queryParams.getFirst("graphTime");
      Boolean isNonZeroIP  = Boolean.parseBoolean(queryParams.getFirst("nonZeroIP"));
      String partition = queryParams.getFirst("isAll");
      String flowmapName = queryParams.getFirst("flowmapName");
      String backendActualName = queryParams.getFirst("backendActualName");
      String btTier = queryParams.getFirst("btCategory");
      String vecName = queryParams.getFirst("vecName");
      String heatIndx = queryParams.getFirst("lastIndex");
      String callFromIP = queryParams.getFirst("getData");
      Boolean isIncDisBT = Boolean.parseBoolean(queryParams.getFirst("isIncDisGraph"));
      Boolean isOldName  = Boolean.parseBoolean(queryParams.getFirst("isPrevious"));

      String mode = "netstorm";
      String custData = "";
      DrillDownReportQuery dprobj = null;
      boolean isRelative = true;
      Date cal = new Date();
      custData = Config.getIntValue("customDataOptions", ""); 
      String serverType = "DashboardServer";  
      if(Config.getValue("IServerIP") != null || Config.getValue("IServerPort") != null)
            serverType = "IntegratedServer";
     
      DrillDownExecuteQuery ddrExecQueryObj = new DrillDownExecuteQuery(testRun, mode, dprobj);
      TimeZone tz = TimeZone.getDefault();
      try
      {
        int systemTimeZoneOffset = (int)ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
        LinkedHashMap eventDays = Event_Days.setEventDays(cal.getYear() + 1900);
        
        String timeLabel = GraphTimeWindowUtils.getGraphTimeLabel(graphTime,SpecialCaseName);
        iPHealthData = ddrExecQueryObj.getIPData(protocol, serverIP, port, serverType, datacenter, testRun, graphTime, offSet, limit, sesLoginName, vecName, btTier, heatIndx, isOldName, isRelative, critical, major, btName, health, responseTime,responseTimeThresholds,tpsData,tpsThresholds,errorSession ,errorSessionThresholds, isCompare, cGraphTime, displayGraphTime, isNonZeroIP, partition, flowmapName,backendActualName, isIncDisBT);

        String testRunJSON = new Gson().toJson(eventDays);
        return iPHealthData + "%%%" + systemTimeZoneOffset + "%%%" + testRunJSON + "%%%" + timeLabel + "%%%" + custData + "%%%" + tz.getID();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        
        return e.getMessage();
      }
    }
    
    @POST
    @Path("/iphealth")
    @Produces(MediaType.TEXT_PLAIN)
    public String getIPData(HashMap<String,String> jsonMap)
    {
      String iPHealthData = "{}";

      String protocol = jsonMap.get("protocol");
      String serverIP = jsonMap.get("serverIP");
      String port = jsonMap.get("port");
      String datacenter = jsonMap.get("dcName");
      String testRun = jsonMap.get("testRun");
      String graphTime = jsonMap.get("strGraphKey");
      String SpecialCaseName = jsonMap.get("specialDay");     
      String offSet = jsonMap.get("offSet");
      String limit = jsonMap.get("limit");
      String sesLoginName = jsonMap.get("sesLoginName");
      String critical = jsonMap.get("critical");
      String major = jsonMap.get("major");
      String btName = jsonMap.get("btName");
      String health = jsonMap.get("health");
      double responseTime  = Double.parseDouble(jsonMap.get("rt"));
      byte responseTimeThresholds = Byte.parseByte(jsonMap.get("rtt"));
      double tpsData       = Double.parseDouble(jsonMap.get("tps"));
      byte tpsThresholds  = Byte.parseByte(jsonMap.get("tpst"));
      double errorSession  = Double.parseDouble(jsonMap.get("es"));
      byte errorSessionThresholds = Byte.parseByte(jsonMap.get("est"));
      Boolean isCompare = Boolean.parseBoolean(jsonMap.get("isCompare")) ;
      String cGraphTime = jsonMap.get("strCGraphKey");
      String displayGraphTime  = jsonMap.get("graphTime");
      Boolean isNonZeroIP  = Boolean.parseBoolean(jsonMap.get("nonZeroIP"));
      String partition = jsonMap.get("isAll");
      String flowmapName = jsonMap.get("flowmapName");
      String backendActualName = jsonMap.get("backendActualName");
      String btTier = jsonMap.get("btCategory");
      String vecName = jsonMap.get("vecName");
      String heatIndx = jsonMap.get("lastIndex");
      String callFromIP = jsonMap.get("getData");
      Boolean isIncDisBT = Boolean.parseBoolean(jsonMap.get("isIncDisGraph"));
      Boolean isOldName  = Boolean.parseBoolean(jsonMap.get("isPrevious"));

      String mode = "netstorm";
      String custData = "";
      DrillDownReportQuery dprobj = null;
      boolean isRelative = true;
      Date cal = new Date();
      custData = Config.getIntValue("customDataOptions", "");       
      String serverType = "DashboardServer";  
      if(Config.getValue("IServerIP") != null || Config.getValue("IServerPort") != null)
            serverType = "IntegratedServer"; 
     
      DrillDownExecuteQuery ddrExecQueryObj = new DrillDownExecuteQuery(testRun, mode, dprobj);
    
      TimeZone tz = TimeZone.getDefault();
      try
      {
        int systemTimeZoneOffset = (int)ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
        LinkedHashMap eventDays = Event_Days.setEventDays(cal.getYear() + 1900);
        
        String timeLabel = GraphTimeWindowUtils.getGraphTimeLabel(graphTime,SpecialCaseName);
        iPHealthData = ddrExecQueryObj.getIPData(protocol, serverIP, port, serverType, datacenter, testRun, graphTime, offSet, limit, sesLoginName, vecName, btTier, heatIndx, isOldName, isRelative, critical, major, btName, health, responseTime,responseTimeThresholds,tpsData,tpsThresholds,errorSession ,errorSessionThresholds, isCompare, cGraphTime, displayGraphTime, isNonZeroIP, partition, flowmapName,backendActualName, isIncDisBT);

        String testRunJSON = new Gson().toJson(eventDays);
        return iPHealthData + "%%%" + systemTimeZoneOffset + "%%%" + testRunJSON + "%%%" + timeLabel + "%%%" + custData + "%%%" + tz.getID();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        
        return e.getMessage();
      }
    }
    
    
    @GET
    @Path("/getGraphKey")
    @Produces(MediaType.TEXT_PLAIN)

    public String getGraphKey()
    {
      String result = "{}";
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String graphTime = queryParams.getFirst("graphTime");
      String startDateStr = queryParams.getFirst("startTime");
      String endDateStr = queryParams.getFirst("endTime");
      Date startTime = null, endTime = null;
      
      System.out.println("startDate========>"+startDateStr +"<========endDate=====>"+endDateStr);
      if(( !startDateStr.equals("") && !endDateStr.equals("")) || (!startDateStr.equals(null) && !endDateStr.equals(""))){
         startTime               = new Date(startDateStr);
         endTime                 = new Date(endDateStr);
      }
      
      String calGraphType =  GraphTimeWindowUtils.getTBTRDGraphTimeKey(graphTime, startTime, endTime);
      result = new Gson().toJson(calGraphType);
      
      return result;
    }
    

         @GET
         @Path("/pageSummary")
         @Produces({MediaType.TEXT_PLAIN})
         public String getSummary()
         {
         Log.debugLog("RestResource", "Page Summary Case ", ""
                             ,"",
                                     " get Data From DB ... ");
           MultivaluedMap<String, String> queryParams = info.getQueryParameters();
           String testRun = queryParams.getFirst("testRun");
           String startTime = queryParams.getFirst("startTime");
           String endTime = queryParams.getFirst("endTime");
           String object = queryParams.getFirst("object");
           String status = queryParams.getFirst("status");
           String field = queryParams.getFirst("field");
           String rows = queryParams.getFirst("limit");
           String offset = queryParams.getFirst("offset");
           String showCount = queryParams.getFirst("showCount");
           String strPage = queryParams.getFirst("pageName");
           String strPageIdx = queryParams.getFirst("pageIndex");
           String groupByStatus = queryParams.getFirst("summaryByStatusFlag");
           String groupBySession = queryParams.getFirst("summaryToSessionSummaryFlag");
           String startTimeInDateFormat = "";
           String endTimeInDateFormat = "";
           System.out.println("summaryByStatusFlag = " + groupByStatus + " , summaryToSessionSummaryFlag = " + groupBySession);
           String strCmd = "nsi_db_get_obj_data";
           String strCmdArgs = "";
           if (validateField(testRun))
             strCmdArgs = strCmdArgs + " --testrun " + testRun;
          if (validateField(startTime)) {
             strCmdArgs = strCmdArgs + " --abs_starttime " + startTime;
             startTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
           }
           if (validateField(endTime)) {
             strCmdArgs = strCmdArgs + " --abs_endtime " + endTime;
             endTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
           }
           if (validateField(strPage))
             strCmdArgs = strCmdArgs + " --page " + strPage;
           if (validateField(strPageIdx))
             strCmdArgs = strCmdArgs + " --pageidx " + strPageIdx;
           strCmdArgs = strCmdArgs + " --object " + object + " --status " + status + " --fields " + field;
           if ((groupByStatus.equals("true")) && (groupBySession.equals("false")))
             strCmdArgs = strCmdArgs + " --group status";
           else if ((groupBySession.equals("true")) && (groupByStatus.equals("false")))
             strCmdArgs = strCmdArgs + " --group session";
           else if ((groupBySession.equals("true")) && (groupByStatus.equals("true"))) {
             strCmdArgs = strCmdArgs + " --group status,session";
           }
           System.out.println("strCmdArgs = " + strCmdArgs);
           Log.debugLog("RestResource", "getSummaryData", "", "", 
             "strCmdArgs are = " + strCmdArgs);
           int i = 0;
           int Idx = 0;
           Vector vecRes = new Vector();
           Vector vcount=new Vector();
           CmdExec cmdExec = new CmdExec();
           HashMap stateCountryMap = new HashMap();
           String errStr = "";
            String countStr="";
           ArrayList statsList = new ArrayList();
           try
           {
              if(showCount.equals("false")){
                 if (null == this.errorCodeMap) {
                   this.errorCodeMap = setErrorCodeMap();
                 }
                  System.out.println("errorcode hashmap  page summary ===  " + this.errorCodeMap);
                  boolean rsltFlag1 = cmdExec.getResultByCommand(vecRes, strCmd, strCmdArgs + " --limit " + rows + " --offset " + offset, 0, this.userName, null);
                  Log.debugLog("RestResource", "executing nsi_db_get_obj_data query","","", " boolean result Flag  = " + rsltFlag1);
                  System.out.println("rsltFlag = " + rsltFlag1);

                  if (!rsltFlag1) {
                    for (i = 0; i < vecRes.size(); i++) {
                     errStr = errStr.concat(vecRes.get(i).toString().trim().replace("'", "\"") + "\\n");
                }

                  return "{\"Status\":\"" + errStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
                }


                if (null == vecRes)
                  {
                    Log.errorLog("RestResource", "executed nsi_db_get_obj_data", "", "","No results from query. Where command args are = : " +  strCmdArgs);
                    return "{\"Status\":\"No results from query\",\"totalCount\":\"0\",\"data\":\"\"}";
                  }
                  HashMap<String, Integer> headerHashMap = new HashMap();
                  String[] headers = vecRes.get(0).toString().split("\\|");

                  for (Idx = 0; Idx < headers.length; Idx++) {
                    headerHashMap.put(headers[Idx], Idx);
                    System.out.println(" hashmap headers = " + headerHashMap);
                  }

                  for (i = 1; i < vecRes.size(); i++) {
                    String[] row = vecRes.get(i).toString().split("\\|", -1);
                    statsList.add(new PageSummaryDTO(row, headerHashMap, groupByStatus, groupBySession, this.errorCodeMap));
                  }

                  stateCountryMap.put("data", statsList);
                stateCountryMap.put("startTimeInDateFormat", startTimeInDateFormat);
                stateCountryMap.put("endTimeInDateFormat", endTimeInDateFormat);
                return new Gson().toJson(stateCountryMap);
              }
              else{
                  
                   
                     boolean rsltFlag1 = cmdExec.getResultByCommand(vcount, strCmd, strCmdArgs+" --get_count 1", 0, this.userName, null);
                     Log.debugLog("RestResource", "executing nsi_db_get_obj_data count query","","", " boolean count Flag  = " + rsltFlag1);
                     System.out.println("countFlag = " + rsltFlag1);
                     
                     if (!rsltFlag1) {
                       for (i = 0; i < vcount.size(); i++) {
                         countStr = countStr.concat(vcount.get(i).toString().trim().replace("'", "\"") + "\\n");
                       }
                       
                       return "{\"Status\":\"" + countStr + "\",\"totalCount\":\"0\",\"data\":\"\"}";
                     }
                     if(null!=vcount  && vcount.size()>1){
                      countStr= vcount.get(1).toString();
                  }
                  stateCountryMap.put("count",countStr);
                  String jsonaData = new Gson().toJson(stateCountryMap);
                  System.out.println("jsonaData for count of NS Page Report = " + jsonaData);
                  return jsonaData;
              }
           }
          catch (Exception e)
           {
             Log.stackTraceLog("RestResource", "getPageSummaryData", "", "", 
               "Exception - ", e);
             return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
           }
         }

}
