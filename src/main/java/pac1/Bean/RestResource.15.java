package pac1.Bean;
import WelreRex.jdbc.DBConnectionManager;
import WelreRex.jdbc.MibeLixExecuteQuery;

import com.google.gson.Gson;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource
{
  @Context             // Taking UriInfo object to get access to query parameters, path parameters, etc.
  private UriInfo info;
  NDTestRunMetaData ndTRMetaData = null;
  MibeLixExecuteQuery tracingExecuteQuery = null;
  String userName = "appuser";

  @GET
  @Path("/methodTimingReport")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMethodTimingReportData()
  {
    MultivaluedMap<String, String> qps = info.getQueryParameters();
    String commandwithCmdArgs = "ndi_get_entity_time_ex";
    String urlIndex = "";
    String tierId, serverId, appId, appName, tierName, serverName;
    long totalDuration = 0;
    double percentage = 0;
    boolean bolResultFlag;
    ArrayList<MethodTimingDto> dtoList = new ArrayList<MethodTimingDto>();
    Vector<StringBuilder> vecRowData = new Vector<StringBuilder>();
    CmdExec cmdExec = new CmdExec();
    StringBuilder strCmdArgs = new StringBuilder();

    String testRun = qps.getFirst("testRun");
    tierName = qps.getFirst("tierName");
    serverName = qps.getFirst("serverName");
    appName = qps.getFirst("appName");
    String strStartTime = qps.getFirst("strStartTime");
    String strEndTime = qps.getFirst("strEndTime");
    tierId = qps.getFirst("tierId");
    serverId = qps.getFirst("serverId");
    appId = qps.getFirst("appId");
    String type = qps.getFirst("type");
    String entity = qps.getFirst("entity");
    String urlName = qps.getFirst("urlName");
    String urlIndexFromName = "";

    String flowpathInstance = qps.getFirst("flowpathInstance");
    urlIndex = qps.getFirst("urlIndex");
    String btCategory = qps.getFirst("btCatagory");
    String limitMethodTiming = qps.getFirst("limit");
    String offsetMethodTiming = qps.getFirst("offset");
    String fpsignature = qps.getFirst("fpSignature");

    String customFlag = qps.getFirst("customFlag");
    String duration = qps.getFirst("Duration");
    String startTimeInDF = qps.getFirst("startTimeinDF");

    String nsUrlIdx = qps.getFirst("nsUrlIdx");
    String page = qps.getFirst("page");
    String script = qps.getFirst("script");
    String trans = qps.getFirst("transaction");
    String location = qps.getFirst("location");
    String access = qps.getFirst("access");
    String browser = qps.getFirst("browser");
    String min_methods = qps.getFirst("min_methods");

    if (!validateField(tierId))
    {
      String tsaId = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
      if ((tsaId != null) && (!tsaId.equals("")))
      {
        String[] ids = tsaId.split(":");
        if (ids.length > 0)
        {
          tierId = ids[0];
          serverId = ids[1];
          appId = ids[2];
        }
      }
    }

    if (tracingExecuteQuery == null)
      tracingExecuteQuery = new MibeLixExecuteQuery(testRun);

    if (validateField(urlName))
    {
      if (!urlName.trim().equals("AllTransactions"))
        urlIndexFromName = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
    }

    if (validateField(customFlag) && (customFlag.equals("true")))
    {
      if (validateField(strStartTime))
        strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
      if (validateField(strEndTime))
        strEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
    }

    if (validateField(startTimeInDF) && validateField(duration))
    {
      strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeInDF, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
      strEndTime = Long.decode(strStartTime) + Long.decode(duration) + "";
    }

    validateField(strCmdArgs, testRun, " --testrun ");
    validateField(strCmdArgs, tierId, " --tierid ");
    validateField(strCmdArgs, serverId, " --serverid ");
    validateField(strCmdArgs, appId, " --appid ");
    validateField(strCmdArgs, urlIndex, " --urlidx ");
    validateField(strCmdArgs, btCategory, " --btcategory ");
    validateField(strCmdArgs, strStartTime, " --abs_starttime ");
    validateField(strCmdArgs, strEndTime, " --abs_endtime ");
    validateField(strCmdArgs, urlIndexFromName, " --urlidx ");
    validateField(strCmdArgs, entity, " --entity ");
    validateField(strCmdArgs, fpsignature, " --signature ");
    validateField(strCmdArgs, min_methods, " --min_methods ");
    validateField(strCmdArgs, limitMethodTiming, " --limit ");
    validateField(strCmdArgs, offsetMethodTiming, " --offset ");
   
    if (validateField(flowpathInstance))
    {
      validateField(strCmdArgs, flowpathInstance, " --fpinstance ");
    }

    else
    {
      validateField(strCmdArgs, nsUrlIdx, " --nsurlidx ");
      validateField(strCmdArgs, page, " --page ");
      validateField(strCmdArgs, script, " --script ");
      validateField(strCmdArgs, trans, " --trans ");
    }
    
    validateField(strCmdArgs, location, " --location ");
    validateField(strCmdArgs, access, " --access ");
    validateField(strCmdArgs, browser, " --browser ");
    strCmdArgs.append(" --status -2 ");

    System.out.println("Final strCmdArgs in method timing angular report is----  " + strCmdArgs);

    bolResultFlag = cmdExec.getResultByCommand(vecRowData, commandwithCmdArgs, strCmdArgs.toString(), 0, userName, null);

    Log.debugLog("RestResource", "executing ndi_get_entity_time_ex", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolResultFlag);

    if (validateField(strStartTime))
      strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    if (validateField(strEndTime))
      strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    if (!bolResultFlag)
    {
      Log.debugLog("RestResource", "getMethodTimingData", "", "", "getMethodTimingData for error case hence returning ....cmdargs " + strCmdArgs);
      String errMsg = "";

      for (int i = 0; i < vecRowData.size(); i++)
        errMsg = errMsg.concat(vecRowData.get(i).toString().trim().replace("'", "\"") + "\\n");

      return "{\"Status\":\"" + errMsg + "\",\"data\":[],\"strStartTime\":\"" + strStartTime + "\",\"strEndTime\":\"" + strEndTime + "\"}";
    }

    try
    {
      // first row is the header line, data rows follow
      for (int i = 1; i < vecRowData.size(); i++)
      {
        String[] arrRowData = vecRowData.get(i).toString().split("\\|");
        MethodTimingDto dto = new MethodTimingDto(arrRowData, type);
        totalDuration = totalDuration + dto.getST();
        dtoList.add(dto);
      }

      for (int i = 0; i < dtoList.size(); i++)
      {
        try
        {
          percentage = Double.parseDouble(MathFunctions.df.format(((dtoList.get(i).getST()) * 100.00) / totalDuration));
          dtoList.get(i).setPercentage(percentage);
        }

        catch (Exception e)
        {
          System.out.println(" Total duration is zero hence exception....");
        } // end catch
      } // end for
    } // end try

    catch (Exception e)
    {
      Log.stackTraceLog("RestResource", "getMethodTimingData", "", "", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }

    HashMap<String, Object> jsonObjs = new HashMap<String, Object>();
    Gson e = new Gson();
    jsonObjs.put("data", dtoList);
    jsonObjs.put("strStartTime", strStartTime);
    jsonObjs.put("strEndTime", strEndTime);
    return e.toJson(jsonObjs);
  }

  @GET
  @Path("/serviceMethodTiming")
  @Produces(MediaType.TEXT_PLAIN)
  public String getServiceMethodTiming()
  {
    MultivaluedMap<String, String> qps = info.getQueryParameters();
    
    String commandwithCmdArgs = "ndi_db_get_service_method_timing";
    HashMap<String, Object> jsonObjs = new HashMap<String, Object>();
    ArrayList<ServiceMethodTimingDTO> serviceMethodTimingDTO = new ArrayList<ServiceMethodTimingDTO>();
    Vector<StringBuilder> vecRowData = new Vector<StringBuilder>();
    Vector<StringBuilder> vecCount = new Vector<StringBuilder>();
    String tierId, serverId, appId, tierName, serverName, appName;

    StringBuilder testRunCmdArgs = new StringBuilder();

    String testRun = qps.getFirst("testRun");
    tierName = qps.getFirst("tierName");
    serverName = qps.getFirst("serverName");
    appName = qps.getFirst("appName");
    tierId = qps.getFirst("tierId");
    serverId = qps.getFirst("serverId");
    appId = qps.getFirst("appId");
    String methodId = qps.getFirst("methodId");
    String fpInstance = qps.getFirst("fpInstance");
    String urlName = qps.getFirst("urlName");
    String urlIndex = qps.getFirst("urlIndex");
    String startTime = qps.getFirst("absStartTime");
    String endTime = qps.getFirst("absEndtime");
    String limitServiceMethod = qps.getFirst("limit");
    String offsetServiceMethod = qps.getFirst("offset");
    String customFlag = qps.getFirst("customFlag");
    String duration = qps.getFirst("Duration");
    String startTimeInDF = qps.getFirst("startTimeinDF");
    
    if(!validateField(tierId)   &&  !validateField(serverId)     &&     !validateField(appId))
    {
      String tsaId = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
      if ((tsaId != null) && (!tsaId.equals("")))
      {
        String[] ids = tsaId.split(":");
        if (ids.length > 0)
        {
          tierId = ids[0];
          serverId = ids[1];
          appId = ids[2];
        }
      }
    }
    
    if (validateField(customFlag) && (customFlag.equals("true")))
    {
      if (validateField(startTime))
        startTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
      if (validateField(endTime))
        endTime = ExecutionDateTime.convertFormattedDateToMilliscond(endTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) +"";
    }
    
    if (validateField(startTimeInDF) && validateField(duration))
    { 
        startTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeInDF, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
        endTime = Long.decode(startTime) + Long.decode(duration) + "";
    }
    
    validateField(testRunCmdArgs, testRun, " --testrun");
    validateField(testRunCmdArgs, tierId, " --tierid");
    validateField(testRunCmdArgs, serverId, " --serverid");
    validateField(testRunCmdArgs, appId, " --appid");
    validateField(testRunCmdArgs, methodId, " --methodid");
    validateField(testRunCmdArgs, fpInstance, " --fpinstance");
    validateField(testRunCmdArgs, urlIndex, " --urlidx");
    validateField(testRunCmdArgs, startTime, " --abs_starttime");
    validateField(testRunCmdArgs, endTime, " --abs_endtime");
    StringBuilder createCountQry = new StringBuilder(testRunCmdArgs);
    validateField(testRunCmdArgs, limitServiceMethod, " --limit");
    validateField(testRunCmdArgs, offsetServiceMethod, " --offset");

    if (validateField(startTime))
      startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    if (validateField(endTime))
      endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    CmdExec cmdExec = new CmdExec();
    boolean bolData = cmdExec.getResultByCommand(vecRowData, commandwithCmdArgs, testRunCmdArgs.toString(), 0, userName, null);
    boolean bolCount = cmdExec.getResultByCommand(vecCount, commandwithCmdArgs, createCountQry.toString() + " --get_count 1", 0, userName, null);
    
    if (!bolData || !bolCount)
    {
      String errMsg = "";
      if (bolData == false)
        for (int i = 0; i < vecRowData.size(); i++)
          errMsg = errMsg.concat(vecRowData.get(i).toString().trim().replace("'", "\"") + "\\n");
      else
        for (int i = 0; i < vecCount.size(); i++)
          errMsg = errMsg.concat(vecCount.get(i).toString().trim().replace("'", "\"") + "\\n");
      
        return "{\"Status\":\"" + errMsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }

    try {
      // get the line of headers
      HashMap<String, Integer> columnMap = new HashMap<String, Integer>();
      String[] headers = vecRowData.get(0).toString().split("\\|");
      for (int i = 0; i < headers.length; i++)
        columnMap.put(headers[i], i);
     
      for (int i = 1; i < vecRowData.size(); i++) 
      {
        String[] customTransactionDetail = vecRowData.get(i).toString().split("\\|");
        ServiceMethodTimingDTO serviceMTO = new ServiceMethodTimingDTO(customTransactionDetail, columnMap);
        serviceMethodTimingDTO.add(serviceMTO);
      }
      String count="0";
      if((vecCount != null) && (vecCount.size() > 1))
        count = vecCount.get(1).toString();
      
      jsonObjs.put("totalCount", count);
      jsonObjs.put("data", serviceMethodTimingDTO);
      jsonObjs.put("strStartTime", startTime);
      jsonObjs.put("strEndTime", endTime);
    }
    catch (Exception e) {
      Log.stackTraceLog("RestResource", "ndi_db_get_service_method_timing", "", "", "Exception - ", e);
    }
    Gson e = new Gson();
    return e.toJson(jsonObjs);
  }

  @GET
  @Path("/getNDEinfoForFlowmap")
  @Produces(MediaType.TEXT_PLAIN)
  public String getNDEinfoForFlowmap()
  {
    MultivaluedMap<String, String> qps = info.getQueryParameters();
    int testRun = Integer.decode(qps.getFirst("testRun"));
    
    if (ndTRMetaData == null)
      ndTRMetaData = new NDTestRunMetaData(testRun);
    
    return ndTRMetaData.getNDEInfos();
  }

  private String getDCInfo(String testRun)
  {
    if (ndTRMetaData == null)
      ndTRMetaData = new NDTestRunMetaData(Integer.decode(testRun));
    
    return ndTRMetaData.getNDEInfos();
  }

  private String getThreadState(String threadState)
  {
    String threadName = "";
    if (null != threadState)
    {
    switch (threadState)
    {
    case "6":
      threadName = "BLOCKED";
      break;
    case "7":
      threadName = "RUNNABLE";
      break;
    case "8":
      threadName = "TIMED_WAITING";
      break;
    case "9":
      threadName = "WAITING";
      break;
    case "10":
      threadName = "TERMINATED";
      break;
    default:
      threadName = "NA";
      break;

    }
    }
    return threadName;
  }

  @GET
  @Path("/httpReportNew")
  @Produces(MediaType.TEXT_PLAIN)
  public String getHttpReportNew(@QueryParam("cmdArgs") String cmdArgs)
  {

    HashMap<String, Object> httpReport = new HashMap<String, Object>();
    HashMap<String, String> httpInfoData = new HashMap<String, String>();
    HashMap<String, String> reqData = new HashMap<String, String>();
    HashMap<String, String> respData = new HashMap<String, String>();
    HashMap<String, String> customData = new HashMap<String, String>();
    HashMap<String, String> sessionData = new HashMap<String, String>();
    HashMap<String, String> conditionData = new HashMap<String, String>();

    HashMap<String, String> reqDownloadData = new HashMap<String, String>();
    HashMap<String, String> respDownloadData = new HashMap<String, String>();
    HashMap<String, String> customDownloadData = new HashMap<String, String>();
    HashMap<String, String> sessionDownloadData = new HashMap<String, String>();
    HashMap<String, String> conditionDownloadData = new HashMap<String, String>();

    Log.debugLog("RestResource", "getHttpReport", "", "", "method called");

    try
    {
      MultivaluedMap<String, String> qps = info.getQueryParameters();

      HashMap<String, String> data = new HashMap<String, String>();
      ArrayList<Object> httpInfo = new ArrayList<Object>();
      ArrayList<Object> reqHeaders = new ArrayList<Object>();
      ArrayList<Object> respHeaders = new ArrayList<Object>();
      ArrayList<Object> customHeaders = new ArrayList<Object>();
      ArrayList<Object> sessionHeaders = new ArrayList<Object>();
      ArrayList<Object> conditionHeaders = new ArrayList<Object>();

      String blob = null;
      HashMap<String, Object> allHttpData = new HashMap<String, Object>();

      String fpInstance = qps.getFirst("fpInstance");
      String testRun = qps.getFirst("testRun");
      String tierName = qps.getFirst("tierName");
      String serverName = qps.getFirst("serverName");
      String appName = qps.getFirst("appName");
      String statusCode = qps.getFirst("statusCode");
      String strStartTime = qps.getFirst("strStartTime");
      String strEndTime = qps.getFirst("strEndTime");

      String startTimeformatted = "";
      String endTimeFormatted = "";
      if (validateField(strStartTime))
        startTimeformatted = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        endTimeFormatted = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      if ((fpInstance != null) && (!fpInstance.equals("")))
      {
        String makeQuery = makeQueryForHttpReport(testRun, fpInstance);

        Log.debugLog("RestResource", "getHttpReport", "", "", "Query construct = " + makeQuery);

        Connection con = DBConnectionManager.getConnection(userName);
        PreparedStatement stmt = con.prepareStatement(makeQuery);
        ResultSet set = stmt.executeQuery();
        while (set.next())
        {
          blob = set.getString("flowpathsequenceblob");
          tierName = set.getString("tierName");
          serverName = set.getString("serverName");
          appName = set.getString("appName");
          set.getString("urlqueryparmstr");
          if (statusCode.equals("undefined"))
            statusCode = set.getString("statuscode");
          String AppId = set.getString("AppId");

          if ((blob != null) && (!blob.equals("")))
          {
            System.out.print("Reading sequence blob for flowpathInstance : " + fpInstance + " sequence blob :  " + blob);

            // "B" blobs point to compressed data in the sequence blob file
            if (blob.startsWith("B"))
            {
              try
              {
                String[] arrArguments = blob.split(":");

                String fileName = arrArguments[1];
                long offset = Long.parseLong(arrArguments[2]) + Long.parseLong(arrArguments[3]);
                int Size = Integer.parseInt(arrArguments[4]);

                blob = decompressFile(Config.getWorkPath() + "/logs/TR" + testRun + "/" + fileName + "/nd/sqb/" + AppId, offset, Size).trim();
              }

              catch (Exception e)
              {
                Log.stackTraceLog("RestResource", "getHttpReport", "", "", "Exception with B blob- ", e);
              }
            }

            // "A" blobs point to plain data in the sequence blob file
            if (blob.startsWith("A"))
            {
              try
              {
                String[] arrArguments = blob.split(":");

                String fileName = arrArguments[1];
                long offset = Long.parseLong(arrArguments[2]) + Long.parseLong(arrArguments[3]);
                int blobSize = Integer.parseInt(arrArguments[4]);
                int Size = blobSize + 1;

                blob = getDataFromFile(Config.getWorkPath() + "/logs/TR" + testRun + "/" + fileName + "/nd/sqb/" + AppId, offset, Size);
              }

              catch (Exception e)
              {
                Log.stackTraceLog("RestResource", "getHttpReport", "", "", "Exception with A blob- ", e);
              }
            }

            Log.debugLog("RestResource", "getHttpReport", "", "", "Final SQB = " + blob);

            String info[] = blob.split("&");
            for (String s : info)
            {
              try
              {
                String[] arrData = s.split(":");
                String objType = arrData[0].trim();
                String[] objData = arrData[1].trim().split("\\|");

                for (String detail : objData)
                {
                  try
                  {
                    String[] keyValue = detail.split("=");
                    data.put(keyValue[0], keyValue[1]);
                    HttpReportDTO httpReportDTO = new HttpReportDTO(data, objType, tierName, serverName, appName);

                    if ((httpReportDTO.getHTTPObjType()).equals("0"))
                    {
                      reqData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      reqDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                    if ((httpReportDTO.getHTTPObjType()).equals("1"))
                    {
                      respData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      respDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                    if ((httpReportDTO.getHTTPObjType()).equals("2"))
                    {
                      customData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      customDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                    if ((httpReportDTO.getHTTPObjType()).equals("3"))
                    {
                      sessionData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      sessionDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                    if (httpReportDTO.getHTTPHeaderName().startsWith("$"))
                    {
                      conditionData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderValue());
                      conditionDownloadData.put(httpReportDTO.getHTTPHeaderName(), httpReportDTO.getHTTPHeaderName());
                    }
                  }
                  catch (Exception e)
                  {
                    Log.stackTraceLog("RestResource", "getHttpReport", "", "header value is not preset for this header", "Exception - ", e);
                  }
                }
              }
              catch (Exception e)
              {
              }
            }
          }
        }
        con.close();
      }

      httpInfoData.put("TierName", tierName);
      httpInfoData.put("ServerName", serverName);
      httpInfoData.put("AppName", appName);
      httpInfoData.put("StatusCode", statusCode);

      if (httpInfoData.size() == 0)
        httpInfoData.put("Http Info", "No Records Found");
      if (reqData.size() == 0)
      {
        reqData.put("Request Headers", "No Records Found");
        reqDownloadData.put("Request Headers", "Request Headers");
      }
      if (respData.size() == 0)
      {
        respData.put("Response Headers", "No Records Found");
        respDownloadData.put("Response Headers", "Response Headers");
      }
      if (customData.size() == 0)
      {
        customData.put("Custom Data", "No Records Found");
        customDownloadData.put("Custom Data", "Custom Data");
      }
      if (sessionData.size() == 0)
      {
        sessionData.put("Session Data", "No Records Found");
        sessionDownloadData.put("Session Data", "Session Data");
      }
      if (conditionData.size() == 0)
      {
        conditionData.put("Condition Data", "No Records Found");
        conditionDownloadData.put("Condition Data", "Condition Data");
      }

      httpInfo.add(httpInfoData);
      reqHeaders.add(reqData);
      respHeaders.add(respData);
      customHeaders.add(customData);
      sessionHeaders.add(sessionData);
      conditionHeaders.add(conditionData);

      allHttpData.put("httpInfo", httpInfo);
      allHttpData.put("reqData", reqHeaders);
      allHttpData.put("respData", respHeaders);
      allHttpData.put("deriveData", customHeaders);
      allHttpData.put("sessionData", sessionHeaders);
      allHttpData.put("conditionData", conditionHeaders);
      allHttpData.put("reqDownloadData", reqDownloadData);
      allHttpData.put("respDownloadData", respDownloadData);
      allHttpData.put("derivedDownloadData", customDownloadData);
      allHttpData.put("sessionDownloadData", sessionDownloadData);
      allHttpData.put("conditionDownloadData", conditionDownloadData);
      allHttpData.put("strStartTime", startTimeformatted);
      allHttpData.put("strEndTime", endTimeFormatted);
      Gson e = new Gson();
      return e.toJson(allHttpData);
    }

    catch (Exception e)
    {
      Log.stackTraceLog("RestResource", "getHttpReport", "", "", "Exception - ", e);
      return "";
    }
  }
}
