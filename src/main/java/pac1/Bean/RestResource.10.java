package pac1.Bean;
import WelreRex.jdbc.DBConnectionManager;

import com.google.gson.Gson;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import jdbq.velocity.VTArgsModel;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource {
 
  @Context private UriInfo info;
  String userName = "appuser";
  
  @GET
  @Path("/GroupByCustomDataForAngular")
  @Produces("text/plain")
  public String getGroupByCustomDataFromAngular() {
    Log.debugLog("RestResource", "Custom Data By BT Splitting", "", "", "BT Splitting method called....");
    MultivaluedMap<String, String> multiMap = info.getQueryParameters();
    StringBuilder cmdArgs = new StringBuilder();
    
    String testRun = multiMap.getFirst("testRun");
    String tierName = multiMap.getFirst("tierName");
    String serverName = multiMap.getFirst("serverName");
    String appName = multiMap.getFirst("appName");
    String searchString = multiMap.getFirst("urlName");
    String urlIndex = multiMap.getFirst("urlindex");
    String absStartTime = multiMap.getFirst("abs_startTime");
    String absEndTime = multiMap.getFirst("abs_endTime");
    String customDataOptions = multiMap.getFirst("customDataOptions");
    String limit = multiMap.getFirst("limit");
    String offset = multiMap.getFirst("offset");
    String showCount = multiMap.getFirst("showCount");
    String tierId = "";
    String serverId = "";
    String appId = "";
    
    GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
    String tierServerAppId = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
    
    if(tierServerAppId != null && tierServerAppId.equals("") == false) {
      String[] splitIDs = tierServerAppId.split(":");
       if(splitIDs.length > 0) {
         tierId = splitIDs[0];
         serverId = splitIDs[1];
         appId = splitIDs[2];
       }
    }
    
    validateField(cmdArgs, testRun, " --testrun ");
    validateField(cmdArgs, tierId, " --tierid ");
    validateField(cmdArgs, serverId, " --serverid ");
    validateField(cmdArgs, appId, " --appid ");
    System.out.println("customDataOptions----->"+customDataOptions);
    
    if(customDataOptions.equals("NA")) {    
      System.out.println("Inside if"+(!searchString.equals("AllTransactions")));
      if(!searchString.equals("AllTransactions"))
        validateField(cmdArgs, searchString, " --url ");
    } else {
      System.out.println("Inside else");
      validateField(cmdArgs, urlIndex, " --urlidx ");
    }
    
    validateField(cmdArgs, absStartTime, " --abs_starttime ");
    validateField(cmdArgs, absEndTime, " --abs_endtime ");
    validateField(cmdArgs, customDataOptions, " --custom_data_options ");
    validateField(cmdArgs, limit, " --limit ");
    validateField(cmdArgs, offset, " --offset ");
    cmdArgs.append(" --status -2 ");
    
    System.out.println("Final Command args----***********"+cmdArgs);
    
    //call Query
    String query = "GroupByCustomData";
    String queryPath = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    Vector<String> fieldsVector = new Vector();
    Vector<String> dataVector = new Vector();
    HashMap hm = new HashMap();
    VTStart vts = new VTStart(userName);
    VTArgsModel vta;
    Vector result;
    String[] customOption = new String[0];
    String error_msg = "";
    String countQuery = "0";
    if(customDataOptions.equals("NA") == false){
      customOption = customDataOptions.split(",");
    }
    if(showCount.equals("false")){
      vta = vts.getQueryDataInVector(cmdArgs.toString(), query, queryPath, "dataQuery");
      error_msg = vta.getErrorMessage();
      System.out.println("error Message----"+error_msg);
      result = vta.getResult();
      ArrayList returnResult = new ArrayList();
      try{
        HashMap<String, Integer> headerColIndex = new HashMap<String, Integer>();
        String[] headers =  result.get(0).toString().split("\\|");
        for (int i = 0; i < headers.length; i++) {
          headerColIndex.put(headers[i], i);
        } 
        
        for (int i = 1; i < result.size(); i++) {
          String[] finalValue = result.get(i).toString().split("\\|");
          returnResult.add(new GroupByCustomDataDTO(finalValue, headerColIndex, customOption, i));
        }
        hm.put("data", returnResult);
        return new Gson().toJson(hm);
      } catch (Exception ex) {
        Log.stackTraceLog("RestResource", "getGroupByCustomData", "", "", "Exception - ", ex);
        System.out.println("error Message-1---"+error_msg.trim());
        if(error_msg.contains("Status")){
          return "{\"Status\":\""+error_msg.trim().replace("\"","'").replaceAll("\n","")+"\",\"data\":\"\"}";
        }
        return "[]";
      }
    } else {
      vta = vts.getQueryDataInVector(cmdArgs.toString(), query, queryPath, "countQuery");
      hm.put("totalCount", vta.getCount());
      return new Gson().toJson(hm);
    }
  }
  
  @GET
  @Path("/GroupByCustomData")
  @Produces("text/plain")
  public String getGroupByCustomData(
        @QueryParam("cmdArgs") String cmdArgs,
        @QueryParam("customDataOptions") String customDataOptions,
        @QueryParam("url") String url,
        @QueryParam("showCount") String showCount) {
    //call Query
    String query = "GroupByCustomData";
    String queryPath = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    
    try {
      if(url != null && cmdArgs.indexOf("--urlidx") ==-1 && url.indexOf("/") ==-1) {
         cmdArgs = cmdArgs + " --url " + URLEncoder.encode(url, "UTF-8");
      } else if (url != null && cmdArgs.indexOf("--urlidx") !=-1) {
         cmdArgs = cmdArgs + " --url " + url;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    Vector<String> fieldsVector = new Vector();
    Vector<String> dataVector = new Vector();
    HashMap hm = new HashMap();
    VTStart vts = new VTStart(userName);
    VTArgsModel vta;
    Vector result;
    String[] customOption = new String[0];
    if(validateField(customDataOptions))
      customOption = customDataOptions.split(",");
    String countQuery = "0";
    if(showCount.equals("false")){
      vta = vts.getQueryDataInVector(cmdArgs, query, queryPath, "dataQuery");
      result = vta.getResult();
      ArrayList returnResult = new ArrayList();
      try{
        HashMap<String, Integer> headerColIndex = new HashMap<String, Integer>();
        String[] headers =  result.get(0).toString().split("\\|");
        for (int i = 0; i < headers.length; i++) {
          headerColIndex.put(headers[i], i);
        } 
        
        for (int i = 1; i < result.size(); i++) {
          String[] finalValue = result.get(i).toString().split("\\|");
          returnResult.add(new GroupByCustomDataDTO(finalValue, headerColIndex, customOption, i));
        }
        hm.put("data", returnResult);
        return new Gson().toJson(hm);
      } catch (Exception ex) {
        Log.stackTraceLog("RestResource", "getGroupByCustomData", "", "", "Exception - ", ex);
        return "[]";
      }
    } else {
      vta = vts.getQueryDataInVector(cmdArgs, query, queryPath, "countQuery");
      hm.put("totalCount", vta.getCount());
      return new Gson().toJson(hm);
    }
  }
  
  @GET
  @Path("/httpReport")
  @Produces("text/plain")
  public String getHttpReport(@QueryParam("cmdArgs") String cmdArg) {
    Log.debugLog("RestResource", "getHttpReport", "", "", "method called");
    try {
       MultivaluedMap<String, String> multiMap = info.getQueryParameters();
       HashMap<String, String> headerType = new HashMap<String, String>();
       ResultSet rs = null;
       PreparedStatement stmt = null;
       HashMap<String, Object> finalRes = new HashMap<String, Object>();
       List<Object> allJsonData = new ArrayList<Object>();
       String flowPathInstance = multiMap.getFirst("fpInstance");
       String testrun = multiMap.getFirst("testRun");
       String statusCode = "NA";
       if(flowPathInstance != null && flowPathInstance.equals("") == false) {
         String query = makeQueryForHttpReport(testrun, flowPathInstance);
         Log.debugLog("RestResource", "getHttpReport", "", "", "Query construct = " + query);
         Connection connection = DBConnectionManager.getConnection(userName);
         stmt = connection.prepareStatement(query);
         rs = stmt.executeQuery();
         
         while(rs.next()){
           String SQB =  rs.getString("flowpathsequenceblob");
           String TierName  = rs.getString("TierName");
           String ServerName = rs.getString("ServerName");
           String AppName = rs.getString("AppName");
           String fullUrl = rs.getString("urlqueryparmstr");
           statusCode = rs.getString("statuscode");
           String AppId = rs.getString("AppId");
           if(SQB != null && SQB.equals("") == false) {
             System.out.print("Reading sequence blob for flowpathInstance : " +flowPathInstance+ " sequence blob :  " + SQB);
             String decompressResponse = null; 
             String value = "";
             long offSet = 0;  
             int curInstance = 0;
             String fileNameWithPath = "";
             String nameKeysPair[] = null;
             String nameSplitedValue[] = null;
             // "B" blobs are stored compressed in the sqb file, "A" blobs as plain data
             if(SQB.startsWith("B")){
              try{
                String backendCompFields[] = SQB.split(":");
                String instanceFileName = backendCompFields[1];
                offSet = Long.parseLong(backendCompFields[2]) + Long.parseLong(backendCompFields[3]);
                curInstance = Integer.parseInt(backendCompFields[4]);
                fileNameWithPath = Config.getWorkPath() + "/logs/TR" + testrun + "/"+instanceFileName+"/nd/sqb/"+AppId;
                SQB = decompressFile(fileNameWithPath, offSet, curInstance).trim();
              } catch (Exception e) {
                String errMsg = "Exception with B blob- ";
                Log.stackTraceLog("RestResource", "getHttpReport", "", "", errMsg, e);
              }
            }
            if(SQB.startsWith("A")){
              try {
                String backendCompFields[] = SQB.split(":");
                String instanceFileName = backendCompFields[1];
                offSet = Long.parseLong(backendCompFields[2]) + Long.parseLong(backendCompFields[3]);
                curInstance = Integer.parseInt(backendCompFields[4]);
                fileNameWithPath = Config.getWorkPath() + "/logs/TR" + testrun + "/"+instanceFileName+"/nd/sqb/"+AppId;
                SQB = getDataFromFile(fileNameWithPath, offSet, curInstance+1);
              } catch (Exception e) {
                String errMsg = "Exception with A blob- ";
                Log.stackTraceLog("RestResource", "getHttpReport", "", "", errMsg, e);
              }
            }
            Log.debugLog("RestResource", "getHttpReport", "", "", "Final SQB = " + SQB);
            String[] sqbBuffer = SQB.split("&");
            
            for(String value1 : sqbBuffer) {
               try { 
                 nameSplitedValue = value1.split(":");
                 String sqbKey = nameSplitedValue[0].trim();
                 nameKeysPair = nameSplitedValue[1].trim().split("\\|");
                 for(String value2 : nameKeysPair) {
                     try {
                       String nameAndKey[] = value2.split("=");
                       headerType.put(nameAndKey[0],nameAndKey[1]);
                       allJsonData.add(new HttpReportDTO(headerType, sqbKey, TierName, ServerName, AppName));
                     } catch(Exception ex) {
                         String Error_msg = "header value is not preset for this header";
                         Log.stackTraceLog("RestResource", "getHttpReport", "", Error_msg, "Exception - ", ex);
                      } 
                   }  
               } catch(Exception e){}
            }
           }
         }
       }
       finalRes.put("statusCode", statusCode);
       finalRes.put("data", allJsonData);
       return new Gson().toJson(finalRes);
    } catch (Exception ex) {
      Log.stackTraceLog("RestResource", "getHttpReport", "", "", "Exception - ", ex);
    } 
    return "";
  }
  
  private String makeQueryForHttpReport(String testRun, String flowpathInstance){
    Log.debugLog("RestResource", "makeQueryForHttpReport", "", "", "method called");
    StringBuilder query = new StringBuilder();
    try {
      // both values go into the SQL text, so only numbers are accepted
      if(testRun == null || !testRun.matches("\\d+") || flowpathInstance == null || !flowpathInstance.matches("-?\\d+"))
        return "";
      query.append("select FlowPath_"+testRun+".flowpathsequenceblob,\n");
      query.append("NDTier_"+testRun+".TierName,\n");
      query.append("NDAppServer_"+testRun+".ServerName,\n");
      query.append("NDAppInstance_"+testRun+".AppName,\n");
      query.append("NDAppInstance_"+testRun+".AppId,\n");
      query.append("FlowPath_"+testRun+".urlqueryparmstr,\n");
      query.append("FlowPath_"+testRun+".statuscode\n");
      query.append("from\n");
      query.append("FlowPath_"+testRun+",\n");
      query.append("NDAppInstance_"+testRun+",\n");
      query.append("NDAppServer_"+testRun+",\n");
      query.append("NDTier_"+testRun+"\n");
      query.append("where\n");
      query.append("FlowPath_"+testRun+".flowpathinstance ="+flowpathInstance+"\n");
      query.append("AND FlowPath_"+testRun+".AppIndex = NDAppInstance_"+testRun+" .Appid"+"\n");
      query.append("AND FlowPath_"+testRun+".ServerIndex = NDAppInstance_"+testRun+" .Serverid"+"\n");
      query.append("AND FlowPath_"+testRun+".ServerIndex = NDAppServer_"+testRun+" .Serverid"+"\n");
      query.append("AND FlowPath_"+testRun+".TierIndex = NDAppInstance_"+testRun+" .Tierid"+"\n");
      query.append("AND FlowPath_"+testRun+".TierIndex = NDAppServer_"+testRun+" .Tierid"+"\n");
      query.append("AND FlowPath_"+testRun+".TierIndex = NDTier_"+testRun+" .Tierid"+"\n");
      System.out.println("Constructed Query is : "+query.toString());
      return query.toString();
    }catch(Exception e){
     Log.stackTraceLog("RestResource", "makeQueryForHttpReport", "", "", "Exception - ", e);
    }
    return "";  
  }
  
  @POST
  @Path("/downloadAngularReport")
  @Produces("text/plain")
  public String downloadAngularReport(String data) {
    String filePath = "";
    try {
      filePath = DownloadAngReport.downloadForAngularReport(data);
    } catch (Exception ex) {
    }
    return filePath;
  }

  @POST
  @Path("/downloadAutoSensorReport")
  @Produces("text/plain")
  public String downloadAutoSensorReport(String data) {
    String NativeLogoH = "", dir = "66788999", filePath = "", strRptTitle = "", jsonData = "", renameArray = "", downloadType = "", strSrcFileName = "", secondTableData = "", secondRenameArray = "", thirdTableData = "", varFilterCriteria = "", colOrder = "", colOrder1 = "", thirdRenameArray = "", colOrder2 = "";

    try {
      JSONParser p = new JSONParser();
      JSONObject json = (JSONObject) p.parse(data);
      
      strRptTitle = json.get("strRptTitle").toString();
      jsonData = json.get("jsonData").toString();
      renameArray = json.get("renameArray").toString();
      downloadType = json.get("downloadType").toString();
      strSrcFileName = json.get("strSrcFileName").toString();
      secondTableData = json.get("secondTableData").toString();
      secondRenameArray = json.get("secondRenameArray").toString();
      thirdTableData = json.get("thirdTableData").toString();
      varFilterCriteria = json.get("varFilterCriteria").toString();
      colOrder = json.get("colOrder").toString();
      colOrder1 = json.get("colOrder1").toString();
      thirdRenameArray = json.get("thirdRenameArray").toString();
      colOrder2 = json.get("colOrder2").toString();

      String[][] tableType = null;
      if (thirdTableData.equals("[]"))
        tableType = new String[][] { { "table" }, { "table" } };
      else
        tableType = new String[][] { { "table" }, { "table" }, { "table" } };

      String arrayData1[][] = PDF.get2DArrayFromJSON2(jsonData, renameArray, "", colOrder);

      String arrayData2[][] = PDF.get2DArrayFromJSON2(secondTableData, secondRenameArray, "", colOrder1);
      String arrayData[][] = null;
      if (!thirdTableData.equals("[]")) {
        arrayData = PDF.get2DArrayFromJSON2(thirdTableData, thirdRenameArray, "", colOrder2);
      }
      ArrayList<String [][]> tabList = new ArrayList<String [][]>();
      ArrayList<String []> colorList = new ArrayList<String []>();
      ArrayList<String []> svgData= new ArrayList<String []>();
      
      tabList.add(arrayData1);
      tabList.add(arrayData2);
      if (!thirdTableData.equals("[]")) {
        tabList.add(arrayData);
      }
      String[] colors = new String[1];
      colors[0] = "Filter Criteria :" + varFilterCriteria;
      colorList.add(colors);
      if (downloadType.equals("pdf")) {
        filePath = PDF.generatePDF(strRptTitle, dir, strSrcFileName, tabList, svgData, colorList, tableType,  null, NativeLogoH);
      } else if (downloadType.equals("excel")) {
        filePath = Excel.generateExcel(strRptTitle, "899000", strSrcFileName, tabList, svgData, colorList, tableType, null, NativeLogoH);
      } else if (downloadType.equals("word")) {
        filePath = WordDoc.generateWordDoc(strRptTitle, "888999", strSrcFileName, tabList, svgData, colorList, tableType, null,NativeLogoH);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return filePath;
  }

  @POST
  @Path("/downloadAdvanceExpReport")
  @Produces("text/plain")
  public String downloadAdvanceExpReport(String data) {
    String filePath = "";
    String strRptTitle = "", aggData = "", expData = "", stackTraceData = "", downloadType = "", strSrcFileName = "",
            aggregateTableRenameArray = "", exceptionTableRenameArray = "", stackTraceRenameArray = "", 
            varFilterCriteria = "", dir = "", aggColOrder = "", expColOrder = "", stackTraceColOrder = "", NativeLogoHeight = "";
    dir = "1021";
    try {
      JSONParser p = new JSONParser();
      JSONObject json = (JSONObject) p.parse(data);
      strRptTitle = json.get("strRptTitle").toString();
      downloadType = json.get("downloadType").toString();
      strSrcFileName = json.get("strSrcFileName").toString();
      aggData = json.get("aggData").toString();
      expData = json.get("expData").toString();
      stackTraceData = json.get("stackTraceData").toString();
      aggregateTableRenameArray = json.get("aggregateTableRenameArray").toString();
      exceptionTableRenameArray = json.get("exceptionTableRenameArray").toString();
      stackTraceRenameArray = json.get("stackTraceRenameArray").toString();
      aggColOrder = json.get("aggColOrder").toString();
      expColOrder = json.get("expColOrder").toString();
      stackTraceColOrder = json.get("stackTraceColOrder").toString();
      varFilterCriteria = json.get("varFilterCriteria").toString();

      String[][] aggArrayData = PDF.get2DArrayFromJSON2(aggData, aggregateTableRenameArray, "", aggColOrder);
      String[][] expArrayData = PDF.get2DArrayFromJSON2(expData, exceptionTableRenameArray, "", expColOrder);
      String[][] stackArrayData = PDF.get2DArrayFromJSON2(stackTraceData, stackTraceRenameArray, "", stackTraceColOrder);
      
      ArrayList<String [][]> tabList = new ArrayList<String [][]>();
      ArrayList<String []> colorList = new ArrayList<String []>();
      ArrayList<String []> svgData= new ArrayList<String []>();
      
      tabList.add(aggArrayData);
      tabList.add(expArrayData);
      tabList.add(stackArrayData);
      String[][] tableType =  { { "table" }, { "table" }, { "table" } };
      String[] colors = new String[1];
      colors[0] = "Filter Criteria :" + varFilterCriteria;
      colorList.add(colors);
      if (downloadType.equals("pdf")) {
        filePath = PDF.generatePDF(strRptTitle, dir, strSrcFileName, tabList, svgData , colorList, tableType, null, NativeLogoHeight);
      } else if (downloadType.equals("excel")) {
        filePath = Excel.generateExcel(strRptTitle, "1053", strSrcFileName, tabList, svgData, colorList, tableType, null, NativeLogoHeight);
      } else if (downloadType.equals("word")) {
        filePath = WordDoc.generateWordDoc(strRptTitle, "1089", strSrcFileName, tabList, svgData, colorList, tableType, null, NativeLogoHeight);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return filePath;
  }
  
  /**
   * This Method calls readMethodBody() and returns method body in json format.
   */
  @GET
  @Path("/readMethodBody")
  @Produces("text/plain")
  public String getMethodBody(
        @QueryParam("fqm") String fqm,
        @QueryParam("j_uid") String uid,
        @QueryParam("tierName") String tierName,
        @QueryParam("serverName") String serverName,
        @QueryParam("instanceName") String instanceName,
        @QueryParam("testRun") String testRun) {
  
    HashMap<String, String> result = new HashMap<String, String>();
    String fileName = "", packageName = "", methodName = "", methodBody = "",  uniqueKey = "", startLine = "", endLine = "", cgName = "";
    try {
      Log.debugLog("RestResource", "getMethodBody", "", "", "getMethodBody CASE STARTED ....fqm= " +fqm );
      if(validateField(fqm)) {
        startLine = fqm.substring(fqm.indexOf(":") + 1, fqm.indexOf(")"));
        startLine  = "/*SL:" + startLine + "*/";
        endLine =  fqm.substring(fqm.indexOf(":") + 1, fqm.indexOf(")"));
        endLine  = "/*EL:" + endLine + "*/";
        fileName = fqm.substring(fqm.indexOf("(") + 1, fqm.indexOf(":"));
        packageName = fqm.substring(0, fqm.indexOf("("));
        packageName = packageName.substring(0, packageName.lastIndexOf("."));
        packageName = packageName.substring(0, packageName.lastIndexOf("."));
        methodName = fqm.substring(0, fqm.indexOf("("));
        methodName = methodName.substring(methodName.lastIndexOf(".")+1, methodName.length());
        uniqueKey = fileName.substring(0, fileName.indexOf(".")) + "_" + methodName;
      }

      methodBody = readMethodBody(fqm, uid, tierName, serverName, instanceName, testRun, startLine, endLine, packageName, fileName, methodName);
      Gson gson = new Gson();
      result.put("methodBody", methodBody);
      return gson.toJson(result);

    } catch(Exception e){
        Log.stackTraceLog("RestResource", "getMethodBody", "", "", "Exception - ", e);
        e.printStackTrace();
     }
    return "";
  }
  
}
