package pac1.Bean;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/ddr")
public class RestResource {
  String userName = "appuser";
  
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @GET
  @Path("/exceptionAggReport")
  @Produces(MediaType.TEXT_PLAIN)
  public String getExceptionAggReport(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination) {
    Log.debugLog("RestResource", "exceptionAggReport", "", "", "aggregate exception CASE STARTED ....");

    final String queryName = "ndi_db_get_exception_data";
    final HashMap<String, Object> returnMap = new HashMap<>();
    final ArrayList<ExceptionAggReportDTO> reportDTOs = new ArrayList<>();
    Vector<String> reportDataTableVector = new Vector<String>();
    Vector<String> reportDataTableVectorForCount = new Vector<String>();
    CmdExec cmdExec = new CmdExec();
    boolean res = false;
    res = cmdExec.getResultByCommand(reportDataTableVector, queryName, cmdArgs+pagination, 0, userName, null);
    
    boolean res1 = cmdExec.getResultByCommand(reportDataTableVectorForCount, queryName, cmdArgs + " --get_count 1", 0, userName, null);
    if (res && res1) {
      try {

        HashMap<String, Integer> columnIndexHashMap = new HashMap<String, Integer>();
        String[] columnNameArray = reportDataTableVector.get(0).toString().split("\\|");
        for (int i = 0; i < columnNameArray.length; i++) {
          columnIndexHashMap.put(columnNameArray[i], i);
        }

        for (int rowIdx = 1; rowIdx < reportDataTableVector.size(); rowIdx++) {
          String[] dataArray = reportDataTableVector.get(rowIdx).toString().split("\\|");
          reportDTOs.add(new ExceptionAggReportDTO(dataArray, columnIndexHashMap));
        }

        String[] countArray = {"0","0","0"};//default when no count row is returned
        if((reportDataTableVectorForCount != null) && (reportDataTableVectorForCount.size() > 1))
          countArray = reportDataTableVectorForCount.get(1).toString().split("\\|");
        
        returnMap.put("totalCount", countArray[0]);
        returnMap.put("data", reportDTOs);
      } catch (Exception e) {
        Log.stackTraceLog("RestResource", "exceptionAggReport", "", "", "Exception - ", e);
      }
      return (new Gson()).toJson(returnMap);
    } else {
      Log.debugLog("RestResource", "exceptionAggReport", "", "", "exceptionAggReport for error case hence returning ....cmdargs " + cmdArgs);
      String status = "";
      if (!res) {
        for (int rowIdx = 0; rowIdx < reportDataTableVector.size(); rowIdx++) {
          status = status.concat(reportDataTableVector.get(rowIdx).toString().trim().replace("'", "\"") 
                  + "\\n");
        }
        return "{\"Status\":\""+ status +"\",\"totalCount\":\"0\",\"data\":\"\"}";
      } else {
        for (int rowIdx = 0; rowIdx < reportDataTableVectorForCount.size(); rowIdx++) {
          status = status.concat(reportDataTableVectorForCount.get(rowIdx).toString().trim().replace("'", "\"") 
                  + "\\n");
        }
        return "{\"Status\":\""+ status +"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    }
  }
  
  @SuppressWarnings({ "rawtypes", "unchecked", "unused" })
  @GET
  @Path("/compareMethods")
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedJSONForMethods(@QueryParam("cmdArgs") String cmdArgs) {
    try {
      Log.debugLog("RestResource", "getComparedJSon", "", "","Comparison of methods started....cmdargs " + cmdArgs);
      
      String queryName = "ndi_get_entity_time_ex";
      Vector reportDataTableVector = new Vector();
      CmdExec cmdExec = new CmdExec();

      String[] queries = cmdArgs.split(",%%%,");
      int queryLen = queries.length;

      NDCompareReportProcessor obj = new NDCompareReportProcessor();
      obj.setNumOfQueries(queryLen);

      for (int i = 0; i < queryLen; i++) {
        String currQuery = queries[i];
        // currQuery = testrun(0),startdate(1),starttime(2),enddate(3),endtime(4),selectedRadio(5),
        // tierName(6),serverName(7),ndAppName(8)
        String[] currQueryArray = currQuery.split(",", -1);
        String currQueryCmd = "";
        String testrun = "", startdate = "", enddate = "", starttime = "", endtime = "", selectedRadio = "";
        String tierName = "", serverName = "", ndAppName = "";

        try {
          testrun = currQueryArray[0];
        } catch (Exception e) {
          testrun = "NA";
        }
        try {
          tierName = currQueryArray[6];
          if (tierName.contains("$")) {
            tierName = tierName.replace("$", ",");
          }
        } catch (Exception e) {
          tierName = "NA";
        }
        try {
          serverName = currQueryArray[7];
          if (serverName.contains("$")) {
            serverName = serverName.replace("$", ",");
          }
        } catch (Exception e) {
          serverName = "NA";
        }
        try {
          ndAppName = currQueryArray[8];
          if (ndAppName.contains("$")) {
            ndAppName = ndAppName.replace("$", ",");
          }
        } catch (Exception e) {
          ndAppName = "NA";
        }
        try {
          if ((currQueryArray[1].equals("")) || (currQueryArray[2].equals(""))) {
            startdate = "";
          } else {
            startdate = currQueryArray[1] + " " + currQueryArray[2];
          }
        } catch (Exception e) {
          startdate = "NA";
        }
        try {
          if ((currQueryArray[3].equals("")) || (currQueryArray[4].equals(""))) {
            enddate = "";
          } else {
            enddate = currQueryArray[3] + " " + currQueryArray[4];
          }
        } catch (Exception e) {
          enddate = "NA";
        }
        try {
          selectedRadio = currQueryArray[5].toString().trim();
          if (selectedRadio.contains("$")) {
            selectedRadio = selectedRadio.replace("$", ",");
          }
        } catch (Exception e) {
          selectedRadio = "NA";
        }
        
        if (validateField(testrun)) {
          currQueryCmd += " --testrun " + testrun;
        }
        if (validateField(tierName)) {
          currQueryCmd += " --tierid " + tierName;
        }
        if (validateField(serverName)) {
          currQueryCmd += " --serverid " + serverName;
        }
        if (validateField(ndAppName)) {
          currQueryCmd += " --appid " + ndAppName;
        }
        if (validateField(startdate)) {
          String startDateInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(startdate, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone())+"";
          currQueryCmd += " --abs_starttime "+startDateInMillis;
        }
        if (validateField(enddate)) {
          String endDateInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(enddate, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone())+"";
          currQueryCmd += " --abs_endtime "+endDateInMillis;
        }
        if ((validateField(selectedRadio)) && (!selectedRadio.equalsIgnoreCase("addBT"))) {
          currQueryCmd += " --urlidx " + selectedRadio;
         }
        
        currQueryCmd += " --entity 0";
        
        Log.debugLog("RestResource", "getComparedJSon", "", "","Created query commad for query index : "+ i +" command : "+ currQueryCmd);
        System.out.println("currQueryCmd in Compare MT ---- " + currQueryCmd);
        
        cmdExec.getResultByCommand(reportDataTableVector, queryName, currQueryCmd, 0, userName, null);
        obj.processQueryResult(reportDataTableVector, (byte) 1, i, 0);

        reportDataTableVector.clear();
      }
      return obj.getCompareResultJSON();
    }catch (Exception e) {
      Log.stackTraceLog("RestResource", "getComparedJSONForMethods", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
  
  @SuppressWarnings({ "rawtypes", "unchecked" })
  @GET
  @Path("/compareQueries")
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedJSONForQueries(@QueryParam("cmdArgs") String cmdArgs) {
    try {
      Log.debugLog("RestResource", "getComparedJSon", "", "","Comparison of queries started....cmdargs " + cmdArgs);
      String queryName = "ndi_db_get_sql_timing";
      Vector reportDataTableVector = new Vector();
      CmdExec cmdExec = new CmdExec();
      
      String[] queries = cmdArgs.split(",%%%,");
      int queryLen = queries.length;
      
      NDCompareReportProcessor obj = new NDCompareReportProcessor();
      obj.setNumOfQueries(queryLen);
      
      for (int i = 0; i < queryLen; i++) {
        String currQuery = queries[i];
        //currQuery = testrun(0),startdate(1),starttime(2),enddate(3),endtime(4),selectedRadio(5), tierName(6),serverName(7),ndAppName(8)
        
        String[] currQueryArray = currQuery.split(",");
        String currQueryCmd = "";
        int urlIdxFromNDC = 0;
        String testrun = "", startdate = "", enddate = "", starttime = "", endtime = "", selectedRadio = "";
        String tierName = "", serverName = "", ndAppName = "";
        
        try {
          testrun = currQueryArray[0];
        } catch (Exception e) {
          testrun = "NA";
        }
        try {
          tierName = currQueryArray[6];
          if(tierName.contains("$")){
            tierName = tierName.replace("$", ",");
          }
        } catch (Exception e) {
          tierName = "NA";
        }
        try {
          serverName = currQueryArray[7];
          if(serverName.contains("$")){
            serverName = serverName.replace("$", ",");
          }
        } catch (Exception e) {
          serverName = "NA";
        }
        try {
          ndAppName = currQueryArray[8];
          if(ndAppName.contains("$")){
            ndAppName = ndAppName.replace("$", ",");
          }
        } catch (Exception e) {
          ndAppName = "NA";
        }
        try {
          if ((currQueryArray[1].equals("")) || (currQueryArray[2].equals(""))) {
            startdate = "";
          } else {
            startdate = currQueryArray[1] + " " + currQueryArray[2];
          }
        } catch (Exception e) {
          startdate = "NA";
        }
        try {
          if ((currQueryArray[3].equals("")) || (currQueryArray[4].equals(""))) {
            enddate = "";
          } else {
            enddate = currQueryArray[3] + " " + currQueryArray[4];
          }
        } catch (Exception e) {
          enddate = "NA";
        }
        
        try {
          selectedRadio = currQueryArray[5].toString().trim();
          if(selectedRadio.contains("$")){
            selectedRadio = selectedRadio.replace("$", ",");
          }
        } catch (Exception e) {
          selectedRadio = "NA";
        }
        
        if (validateField(testrun)) {
          currQueryCmd += " --testrun " + testrun;
        }
        if (validateField(tierName)) {
          currQueryCmd += " --tierid " + tierName;
        }
        if (validateField(serverName)) {
          currQueryCmd += " --serverid " + serverName;
        }
        if (validateField(ndAppName)) {
          currQueryCmd += " --appid " + ndAppName;
        }
        if (validateField(startdate)) {
          String startDateInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(startdate, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone())+"";
          currQueryCmd += " --abs_starttime "+startDateInMillis;
        }
        if (validateField(enddate)) {
          String endDateInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(enddate, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone())+"";
          currQueryCmd += " --abs_endtime "+endDateInMillis;
        }
        if ((validateField(selectedRadio)) && (!selectedRadio.equalsIgnoreCase("addBT"))){
          currQueryCmd += " --urlidx " + selectedRadio;
          urlIdxFromNDC = 2;
         }
        
        Log.debugLog("RestResource", "getComparedJSon", "", "","Created query commad for query index : "+ i +" command : "+ currQueryCmd);
        
        cmdExec.getResultByCommand(reportDataTableVector, queryName, currQueryCmd, 0, userName, null);
        obj.processQueryResult(reportDataTableVector, (byte) 2, i, urlIdxFromNDC);
        
        reportDataTableVector.clear();
      }
      return obj.getCompareResultJSONForDB();
    }catch (Exception e) {
      Log.stackTraceLog("RestResource", "getComparedJSONForQueries", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }

  @Path("/downloadReport")
  @POST
  @Produces(MediaType.TEXT_PLAIN)
  public String getDownloadReport(@FormParam("varFilterCriteria") String varFilterCriteria, 
                                  @FormParam("downloadType") String downloadType, 
                                  @FormParam("strSessionId") String strSessionId,
                                  @FormParam("strSrcFileName") String strSrcFileName,
                                  @FormParam("strRptTitle") String strRptTitle,
                                  @FormParam("jsonData") String jsonData, 
                                  @FormParam("renameArray") String renameArray, 
                                  @FormParam("colOrder") String colOrder, 
                                  @FormParam("strOperName") String strOperName,
                                  @FormParam("strHtmlFileName") String strHtmlFileName,
                                  @FormParam("testRun") String testRun,
                                  @FormParam("arrDataValues3json") String arrDataValues3json,
                                  @FormParam("isNDMode") String isNDMode) {
    
    Log.debugLog("RestResource","getDownloadReport","","","download report is started....Download Type: "+ downloadType);
    String linkURL = "";
    if((strOperName != null) && (strOperName.equals("SeqDiag"))){
      ExportMethodCallToHTML exportMethodCallToHTML = new ExportMethodCallToHTML();
      if (downloadType.equals("HTML")) {
        boolean resultHTML = false;
        
        exportMethodCallToHTML.setTestRun(testRun);
        if (!varFilterCriteria.equals("")) {
          exportMethodCallToHTML.setFilterCriteria(varFilterCriteria);
        }

        try{arrDataValues3json =  LZString.decompressFromEncodedURIComponent(arrDataValues3json);}catch (Exception exception) {System.out.println("exception while uncompressing ------" + exception);}
        
        
        String[] tempArr = arrDataValues3json.substring(2, arrDataValues3json.length() - 2).replaceAll("\"", "").split("\\],\\[");
        String[][] arrDataValues3 = new String[tempArr.length][12];
        for (int i = 0; i < arrDataValues3.length; i++) {
          arrDataValues3[i] = tempArr[i].split(",");
          arrDataValues3[i][0] = arrDataValues3[i][0].replace("%2C",",");
        }
        
        try {
          resultHTML = exportMethodCallToHTML.exportMethodCallToHTML(arrDataValues3, null, strHtmlFileName, isNDMode);
        } catch (Exception e) {
          System.out.println("Exception in NDSequenceDiagram.jsp - " + e);
        }
        if(resultHTML)
          linkURL = strHtmlFileName;
      }
    } else{
      try{jsonData = LZString.decompressFromEncodedURIComponent(jsonData);}catch (Exception exception) {System.out.println("exception while uncompressing ------" + exception);}
      
      String varFilterCriteriaArray[] = new String[1];
      varFilterCriteriaArray[0] = varFilterCriteria;

      String strSrc[][] = PDF.get2DArrayFromJSON2(jsonData, renameArray, "", colOrder);
      ArrayList<Object> srcTableData = new ArrayList<Object>();
      srcTableData.add(strSrc);
      ArrayList<String[]> strFilterCriteria = new ArrayList<String[]>();
      strFilterCriteria.add(varFilterCriteriaArray);
      if (downloadType.equals("pdf")) {

        String text = "";
        String page_setup = "";
        int column = strSrc[0].length;
        String tablewiseColAlignment = "";
        String row_child = null;
        String[][] textArray = null;
        int textDirection = 0;

        String graphImgFlagArray = "";
        String orientationArray = "";

         linkURL = PDF.generatePDF(strRptTitle, strSessionId, strSrcFileName, varFilterCriteriaArray, text, strSrc,column, page_setup, row_child, tablewiseColAlignment, textArray,textDirection, graphImgFlagArray, orientationArray);
  
      } else if (downloadType.equals("excel")) {
        String strOperName2[] = {""};
        String strTableTitleArray[][] = { { "" }, { "table" } };
        ArrayList<String[]> ArylonArrayRecord = new ArrayList<String[]>();
    
    
          
        linkURL = Excel.generateExcel(strRptTitle, strSessionId, strSrcFileName, srcTableData,ArylonArrayRecord, strFilterCriteria,strTableTitleArray, strOperName2, "");
  
      } else if (downloadType.equals("word")) {
        String text = "";
        String page_setup = "";
        int column = strSrc[0].length;
        String tablewiseColAlignment = "";
        String row_child = null;
        String[][] textArray = null;
        int textDirection = 0;
  
        String graphImgFlagArray = "";
        String orientationArray = "";
          linkURL = WordDoc.generateWordDoc(strRptTitle, strSessionId, strSrcFileName, varFilterCriteriaArray, text,
                                       strSrc, column, page_setup, row_child, tablewiseColAlignment,
                                       textArray, textDirection, graphImgFlagArray, orientationArray);
  
      } else if (downloadType.equals("csv")) {
        String text = "";
        String page_setup = "";
        int column = strSrc[0].length;
        String tablewiseColAlignment = "";
        String row_child = null;
        String[][] textArray = null;
        int textDirection = 0;
  
        String graphImgFlagArray = "";
        String orientationArray = "";
          linkURL = GenerateCSV.generateCSVDoc(strRptTitle, strSessionId, strSrcFileName, varFilterCriteriaArray, text, strSrc, column, page_setup, row_child,
                                          tablewiseColAlignment, textArray, textDirection, graphImgFlagArray, orientationArray);
  
      }
    }

    return linkURL;
  }
  
  @SuppressWarnings({ "rawtypes", "unchecked", "unused" })
  @GET
  @Path("/compareFPMethods")
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedJSONForFPMethods(@QueryParam("cmdArgs") String cmdArgs) {
    try {
      Log.debugLog("RestResource", "getComparedJSONForFPMethods", "", "","Comparison of fp methods started....cmdargs " + cmdArgs);
      
      String queryName = "ndi_get_entity_time_ex";
      Vector reportDataTableVector = new Vector();
      CmdExec cmdExec = new CmdExec();

      String[] queries = cmdArgs.split(",%%%,");
      int queryLen = queries.length;

      NDCompareReportProcessor obj = new NDCompareReportProcessor();
      obj.setNumOfQueries(queryLen);

      for (int i = 0; i < queryLen; i++) {
        String currQuery = queries[i];
        // currQuery = testrun(0),startdate(1),enddate(2),url(3),tierName(4),serverName(5),
        // ndAppName(6),fpInstanceName(7)
        String[] currQueryArray = currQuery.split(",", -1);
        String currQueryCmd = "";
        String testrun = "", startdate = "", enddate = "", starttime = "", endtime = "", selectedRadio = "";
        String tierName = "", serverName = "", ndAppName = "", fpName = "", fpInstanceName = "", url = "";

        try {
          testrun = currQueryArray[0];
        } catch (Exception e) {
          testrun = "NA";
        }
        try {
          startdate = currQueryArray[1];
        } catch (Exception e) {
          startdate = "NA";
        }
        try {
          enddate = currQueryArray[2];
        } catch (Exception e) {
          enddate = "NA";
        }
        try {
          tierName = currQueryArray[4];
          if (tierName.contains("$")) {
            tierName = tierName.replace("$", ",");
          }
        } catch (Exception e) {
          tierName = "NA";
        }
        try {
          serverName = currQueryArray[5];
          if (serverName.contains("$")) {
            serverName = serverName.replace("$", ",");
          }
        } catch (Exception e) {
          serverName = "NA";
        }
        try {
          ndAppName = currQueryArray[6];
          if (ndAppName.contains("$")) {
            ndAppName = ndAppName.replace("$", ",");
          }
        } catch (Exception e) {
          ndAppName = "NA";
        }
        try {
          url = currQueryArray[3].toString().trim();
          if (url.contains("$")) {
            url = url.replace("$", ",");
          }
        } catch (Exception e) {
          url = "NA";
        }
        try {
          fpInstanceName = currQueryArray[7];
        } catch (Exception e) {
          fpInstanceName = "NA";
        }
        
        if (validateField(testrun)) {
          currQueryCmd += " --testrun " + testrun;
        }
        if (validateField(tierName)) {
          currQueryCmd += " --tierid " + tierName;
        }
        if (validateField(serverName)) {
          currQueryCmd += " --serverid " + serverName;
        }
        if (validateField(ndAppName)) {
          currQueryCmd += " --appid " + ndAppName;
        }
        if (validateField(startdate)) {
          currQueryCmd += " --abs_starttime " + startdate;
        }
        if (validateField(enddate)) {
          currQueryCmd += " --abs_endtime " + enddate;
        }
        if ((validateField(url)) && (!url.equalsIgnoreCase("addBT"))) {
          currQueryCmd += " --urlidx " + url;
        }
        if ((validateField(fpInstanceName)) && (!fpInstanceName.equalsIgnoreCase("addBT"))) {
        currQueryCmd += " --fpinstance " + fpInstanceName;
          }
        
        currQueryCmd += " --entity 0";
        
        Log.debugLog("RestResource", "getComparedJSon", "", "","Created query commad for query index : "+ i +" command : "+ currQueryCmd);
        System.out.println("currQueryCmd in Compare MT ---- " + currQueryCmd);
        
        cmdExec.getResultByCommand(reportDataTableVector, queryName, currQueryCmd, 0, userName, null);
        obj.processQueryResult(reportDataTableVector, (byte) 1, i, 0);

        reportDataTableVector.clear();
      }
      return obj.getCompareResultJSON();
    }catch (Exception e) {
      Log.stackTraceLog("RestResource", "getComparedJSONForMethods", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
  
  @SuppressWarnings({ "rawtypes", "unchecked" })
  @GET
  @Path("/compareFPQueries")
  @Produces(MediaType.TEXT_PLAIN)
  public String getComparedFPJSONForQueries(@QueryParam("cmdArgs") String cmdArgs) {
    try {
      Log.debugLog("RestResource", "getComparedFPJSONForQueries", "", "","Comparison of fp queries started....cmdargs " + cmdArgs);
      String queryName = "ndi_db_get_sql_timing";
      Vector reportDataTableVector = new Vector();
      CmdExec cmdExec = new CmdExec();
      
      String[] queries = cmdArgs.split(",%%%,");
      int queryLen = queries.length;
      
      NDCompareReportProcessor obj = new NDCompareReportProcessor();
      obj.setNumOfQueries(queryLen);
      
      for (int i = 0; i < queryLen; i++) {
        String currQuery = queries[i];
        //currQuery = testrun(0),startdate(1),enddate(2),url(3),tierName(4),serverName(5), ndAppName(6) ,fpInstanceName(7)
        
        String[] currQueryArray = currQuery.split(",");
        String currQueryCmd = "";
        int urlIdxFromNDC = 0;
        String testrun = "", startdate = "", enddate = "", url = "", fpName = "", fpInstanceName = "";
        String tierName = "", serverName = "", ndAppName = "";
        
        try {
          testrun = currQueryArray[0];
        } catch (Exception e) {
          testrun = "NA";
        }
        try {
          startdate = currQueryArray[1];
        } catch (Exception e) {
          startdate = "NA";
        }
        try {
          enddate = currQueryArray[2];
        } catch (Exception e) {
          enddate = "NA";
        }
        try {
          tierName = currQueryArray[4];
          if (tierName.contains("$")) {
            tierName = tierName.replace("$", ",");
          }
        } catch (Exception e) {
          tierName = "NA";
        }
        try {
          serverName = currQueryArray[5];
          if (serverName.contains("$")) {
            serverName = serverName.replace("$", ",");
          }
        } catch (Exception e) {
          serverName = "NA";
        }
        try {
          ndAppName = currQueryArray[6];
          if (ndAppName.contains("$")) {
            ndAppName = ndAppName.replace("$", ",");
          }
        } catch (Exception e) {
          ndAppName = "NA";
        }
        try {
          url = currQueryArray[3].toString().trim();
          if (url.contains("$")) {
            url = url.replace("$", ",");
          }
        } catch (Exception e) {
          url = "NA";
        }
        try {
          fpInstanceName = currQueryArray[7];
        } catch (Exception e) {
          fpInstanceName = "NA";
        }
        
        if (validateField(testrun)) {
          currQueryCmd += " --testrun " + testrun;
        }
        if (validateField(tierName)) {
          currQueryCmd += " --tierid " + tierName;
        }
        if (validateField(serverName)) {
          currQueryCmd += " --serverid " + serverName;
        }
        if (validateField(ndAppName)) {
          currQueryCmd += " --appid " + ndAppName;
        }
        if (validateField(startdate)) {
          currQueryCmd += " --abs_starttime " + startdate;
        }
        if (validateField(enddate)) {
          currQueryCmd += " --abs_endtime " + enddate;
        }
        if ((validateField(url)) && (!url.equalsIgnoreCase("addBT"))) {
          currQueryCmd += " --urlidx " + url;
          urlIdxFromNDC = 2;
        }
        if ((validateField(fpInstanceName)) && (!fpInstanceName.equalsIgnoreCase("addBT"))) {
         currQueryCmd += " --fpinstance " + fpInstanceName;
           }
        
        Log.debugLog("RestResource", "getComparedJSon", "", "","Created query commad for query index : "+ i +" command : "+ currQueryCmd);
        
        cmdExec.getResultByCommand(reportDataTableVector, queryName, currQueryCmd, 0, userName, null);
        obj.processQueryResult(reportDataTableVector, (byte) 2, i, urlIdxFromNDC);
        
        reportDataTableVector.clear();
      }
      return obj.getCompareResultJSONForDB();
    }catch (Exception e) {
      Log.stackTraceLog("RestResource", "getComparedJSONForQueries", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }
}
