package pac1.Bean;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr") 
public class RestResource
{
  public static  HashMap<String, String> errorCodeMap =  null;
  String userName = "cavisson";
  @Context
  private UriInfo info;

  @GET
  @Path("/sessionInstance")
  @Produces("text/plain")
  public String getSessionInstanceData()
  {
      Vector vtIndexVectorList = new Vector();
      Vector vtCount = new Vector();
      HashMap hmIndex = new HashMap();
      HashMap sessionInstanceMap = new HashMap();
      List sessionInstanceList = new ArrayList();
      MultivaluedMap params = this.info.getQueryParameters();
      String strCommandName = "nsi_db_get_obj_instance_data";
      StringBuilder sbCommandParms = new StringBuilder();

      String strTestRun = (String)params.getFirst("testRun");
      String strStartTime = (String)params.getFirst("startTime");
      String strEndTime = (String)params.getFirst("endTime");
      String strVectorName = (String)params.getFirst("vectorName");
      String strVectorMetaData = (String)params.getFirst("vectorMetaData");
      String strGroupId = (String)params.getFirst("groupId");
      String strGroupName = (String)params.getFirst("groupName");
      String strGraphId = (String)params.getFirst("graphId");
      String strGraphName = (String)params.getFirst("graphName");
      String strGraphTimeKey = (String)params.getFirst("graphTimeKey");
      String strWANEnv = (String)params.getFirst("wanEnv");
      String strScriptName = (String)params.getFirst("scriptName");
      String strStatus = (String)params.getFirst("strStatus");
      String strlimit = (String)params.getFirst("limit");
      String strOffSet = (String)params.getFirst("offset");
      String strShowCount = (String)params.getFirst("showCount");
      String strStartSUm = "";
      String strEndSum = "";

      validateField(sbCommandParms, strTestRun, " --testrun");
      sbCommandParms.append(" --object 3");

      if(validateField(strStatus))
        sbCommandParms.append(" --status " + strStatus);
      else
      {
        //default status when none is given
        sbCommandParms.append(" --status -2");
      }

      validateField(sbCommandParms, strStartTime, " --abs_starttime");
      validateField(sbCommandParms, strEndTime, " --abs_endtime");
      validateField(sbCommandParms, strScriptName, " --script");

      if(validateField(strWANEnv) || strWANEnv.trim().equals("NA"))
        sbCommandParms.append(" --wanenv " + strWANEnv);

      if (validateField(strStartTime))
        strStartSUm = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        strEndSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      CmdExec cmdExec = new CmdExec();

      boolean bolRsltFlagCount = true;
      if(validateField(strShowCount))
        bolRsltFlagCount = cmdExec.getResultByCommand(vtCount, strCommandName, sbCommandParms.toString() + " --get_count 1", 0, userName, null);

      validateField(sbCommandParms, strlimit, " --limit");
      validateField(sbCommandParms, strOffSet, " --offset");

      boolean bolRsltFlag = cmdExec.getResultByCommand(vtIndexVectorList, strCommandName, sbCommandParms.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_obj_instance_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
      if (bolRsltFlag && bolRsltFlagCount)
      {
        try
        {
          String sessionIndexVectorArray[] = "scriptName|location|access|browser|userid|sessionid|childindex|starttime|absstarttime|duration|status".split("\\|", -1);
          int i = 0;
          for(String index: sessionIndexVectorArray)
          {
            hmIndex.put(index, i);
            i++;
          }
          for (int j = 1; j < vtIndexVectorList.size(); j++)
          {
            String sessionIndexVectorArray1[] = vtIndexVectorList.get(j).toString().split("\\|");
            sessionInstanceList.add(new SessionInstanceDTO(sessionIndexVectorArray1, hmIndex));
          }
          String totalCount = "0";
          if(vtCount != null && vtCount.size() > 1) 
            totalCount = vtCount.get(1).toString();

          if(validateField(strShowCount))
            sessionInstanceMap.put("count", totalCount);
          sessionInstanceMap.put("data", sessionInstanceList);
        }
        catch(Exception exp)
        {
          Log.stackTraceLog("RestResource", "getInstanceData", "", "", "Exception - ", exp);
          String str = "{\"Status\":" + "\"" + exp.getLocalizedMessage()  + "\"" +",\"totalCount\":\"0\",\"data\":[]" + "}";
          return str;
        }
      }
      else
      {
        Log.debugLog("RestResource", "getSessionInstanceData", "", "", "getSessionInstanceData for error case hence returning ....cmdargs " + sbCommandParms);
        String strOutPut = "";

        if(!bolRsltFlag){
          for(int i = 0; i<vtIndexVectorList.size(); i++){
            strOutPut = strOutPut.concat(vtIndexVectorList.get(i).toString().trim().replace("'","\"") + "\\n");
          }
          String str = "{\"Status\":" + "\"" + strOutPut  + "\"" +",\"totalCount\":\"0\",\"data\":\"\"" + "}";
          return str;
        }
        if(validateField(strShowCount))
        {
          for(int i = 0; i<vtCount.size(); i++){
            strOutPut = strOutPut.concat(vtCount.get(i).toString().trim().replace("'","\"") + "\\n");
          }
          String str = "{\"Status\":" + "\"" + strOutPut  + "\"" + ",\"totalCount\":\"0\",\"data\":\"\"" + "}";
          return str;
        }
      }
      sessionInstanceMap.put("strStartTime", strStartSUm);
      sessionInstanceMap.put("strEndTime", strEndSum);
      String strResponse = new Gson().toJson(sessionInstanceMap);
      return strResponse;
  }

  @GET
  @Path("/sessionFailure")
  @Produces("text/plain")
  public String getSessionFailureData()
  {
      Vector vtIndexVectorList = new Vector();
      HashMap hmIndex = new HashMap();
      HashMap sessionFailureMap = new HashMap();
      List sessionFailureDTOList = new ArrayList();

      MultivaluedMap params = this.info.getQueryParameters();
      String strCommandName = "nsi_db_get_failure_data";
      StringBuilder sbCommandParms = new StringBuilder();

      String strTestRun = (String)params.getFirst("testRun");
      String strStartTime = (String)params.getFirst("startTime");
      String strEndTime = (String)params.getFirst("endTime");
      String strObjType = (String)params.getFirst("objectType");
      String strStatus = (String)params.getFirst("status");
      String strScriptName = (String)params.getFirst("scriptName");
      String strObjId = (String)params.getFirst("objectId");
      String strStartSum = "";
      String strEndSum = "";
      validateField(sbCommandParms, strTestRun, " --testrun");
      validateField(sbCommandParms, strStartTime, " --abs_starttime");
      validateField(sbCommandParms, strEndTime, " --abs_endtime");
      validateField(sbCommandParms, strObjType, " --object");
      validateField(sbCommandParms, strStatus, " --status");
      validateField(sbCommandParms, strScriptName, " --script");
      validateField(sbCommandParms, strObjId, " --object_id");

      if (validateField(strStartTime))
        strStartSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        strEndSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      CmdExec cmdExec = new CmdExec();
      boolean bolRsltFlag = cmdExec.getResultByCommand(vtIndexVectorList, strCommandName, sbCommandParms.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_failure_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
      if(!bolRsltFlag)
      {
        Log.debugLog("RestResource", "getSessionFailure", "", "", "getSessionFailure for error case hence returning ....cmdargs " + sbCommandParms);
        String strOutPut = "";
        for(int i = 0; i<vtIndexVectorList.size(); i++)
        {
          strOutPut = strOutPut.concat(vtIndexVectorList.get(i).toString().trim().replace("'","\"") + "\\n");
        }
        String str = "{\"Status\":" + "\"" + strOutPut  + "\"" +",\"data\":[]" + "}";
        return str;
      }      
      try
      {
        if(errorCodeMap == null){
          setErrorCodeMap();
        }

        String sessionFailureVectorList[] = "failureType|numberOfFailure|status|scriptName".split("\\|", -1);
        int i = 0;
        for(String index: sessionFailureVectorList)
        {
          hmIndex.put(index, i);
          i++;
        }

        for (int j = 1; j < vtIndexVectorList.size(); j++)
        {
         String sessionFailureList_temp[] = vtIndexVectorList.get(j).toString().split("\\|");

         String sessionFailureObj[] = new String[4];
         sessionFailureObj[0] = sessionFailureList_temp[0];
         sessionFailureObj[1] = sessionFailureList_temp[1];
         System.out.println("length ="+sessionFailureObj.length);
         if(errorCodeMap != null){
           sessionFailureObj[2] = errorCodeMap.get(sessionFailureObj[0].trim());
         }
         sessionFailureObj[3] = strScriptName;
         sessionFailureDTOList.add(new SessionFailureDTO(sessionFailureObj, hmIndex));
         System.out.println("sessionFailureDTOList size"+sessionFailureDTOList.size());
        }
        sessionFailureMap.put("data", sessionFailureDTOList);
      }
      catch(Exception exp)
      {
        Log.stackTraceLog("RestResource", "getSessionfailure", "", "", "Exception - ", exp);
        String str = "{\"Status\":" + "\"" + exp.getLocalizedMessage()  + "\"" +",\"data\":[]" + "}";
        return str;
      }
      sessionFailureMap.put("starStartTime", strStartSum);
      sessionFailureMap.put("strEndTime", strEndSum);
      String strResponse = new Gson().toJson(sessionFailureMap);
      return strResponse;

  }

    public HashMap<String, String> setErrorCodeMap()
    {
      System.out.println("   inside setErrorCodeMap -------");
      if (errorCodeMap == null)
      {
        errorCodeMap = new HashMap<String, String>();
        String strCmdName = "nsu_get_errors";
        String strFlag = " 0 1 0 1";
        Vector vtOutputLines = new Vector();

        CmdExec cmdExec = new CmdExec();
        boolean bolRetVal = cmdExec.getResultByCommand(vtOutputLines, strCmdName, strFlag, 0, userName, null);
        if(!bolRetVal){
          errorCodeMap = null;
          return errorCodeMap;
        }
        for (int i = 0; i < vtOutputLines.size(); i++)
        {
          String strOutputLines[] = vtOutputLines.get(i).toString().split("-");
          String strkey = strOutputLines[0];
          String strValue = strOutputLines[1];
          errorCodeMap.put(strkey.trim(), strValue.trim());
        }
        errorCodeMap.put("32", "UrlErr");
        errorCodeMap.put("33", "CVFail");
        errorCodeMap.put("34", "UnCompFail");
        errorCodeMap.put("35", "SizeTooSmall");
        errorCodeMap.put("36", "SizeTooBig");

        return errorCodeMap;
      }
      
      return errorCodeMap;
    }

    @GET
    @Path("/sessionDetail")
    @Produces("text/plain")
    public String getSessionDetailData()
    {
      Vector<String> vtSessionDetailVectorList = new Vector<String>();
      Vector<String> vtThinkTimeVectorList = new Vector<String>();
      HashMap sessionDetailMap = new HashMap();
      HashMap hmIndex = new HashMap();
      List sessionDetailDTOList = new ArrayList();
      MultivaluedMap params = info.getQueryParameters();
      String strCommandName1 = "nsi_db_get_tx_sess_data"; 
      String strCommandName2 = "nsi_db_get_think_time_data"; 
      StringBuilder sbCommandParms = new StringBuilder();
     
      String strTestRun = (String)params.getFirst("testRun");
      String strStartTime = (String)params.getFirst("startTime");
      String strEndTime = (String)params.getFirst("endTime");
      String strObjectType = (String)params.getFirst("objectType");
      String strStatus = (String)params.getFirst("status");
      String strScriptName = (String)params.getFirst("scriptName");
      String strStartSum = "";
      String strEndSum = "";
      validateField(sbCommandParms, strTestRun, " --testrun");
      validateField(sbCommandParms, strStartTime, " --abs_starttime");
      validateField(sbCommandParms, strEndTime, " --abs_endtime");
      validateField(sbCommandParms, strObjectType, " --object");
      validateField(sbCommandParms, strStatus, " --status");
      validateField(sbCommandParms, strScriptName, " --script");

      if (validateField(strStartTime))
        strStartSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        strEndSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      CmdExec cmdExec = new CmdExec();
      boolean bolRsltFlag1 = cmdExec.getResultByCommand(vtSessionDetailVectorList, strCommandName1, sbCommandParms.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_tx_sess_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag1);

      boolean bolRsltFlag2 = cmdExec.getResultByCommand(vtThinkTimeVectorList, strCommandName2, sbCommandParms.toString(), 0, userName, null);
      Log.debugLog("RestResource", "executing nsi_db_get_think_time_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag2);

      if(bolRsltFlag1 && bolRsltFlag2){
        try
        {
          String strSessionDetailVectorArray[] = "pageName|pageIndex|total|avgPageResp|".split("\\|");
          int i = 0;
          for(String index: strSessionDetailVectorArray)
          {
            hmIndex.put(index, i);
            i++;
          }

          String strThinkTime = "";

          if(vtThinkTimeVectorList != null && vtThinkTimeVectorList.size() > 1) 
            strThinkTime = vtThinkTimeVectorList.get(1).toString().split("\\|")[0];

          int intTotal = 0;

          for(int j = 1; j < vtSessionDetailVectorList.size(); j++){
            intTotal +=  Integer.parseInt(vtSessionDetailVectorList.get(j).toString().split("\\|")[3]);
          }
          intTotal += Integer.parseInt(strThinkTime);
          String strpct = rptUtilsBean.calPct(strThinkTime, intTotal +"");
          System.out.println("Total for pct "+ intTotal);

          for (int j = 1; j < vtSessionDetailVectorList.size(); j++){
          String strSessionDetailRow[] = vtSessionDetailVectorList.get(j).toString().split("\\|");     
            String strPct = rptUtilsBean.calPct(strSessionDetailRow[3], intTotal +"");   
            SessionDetailDTO sessionDetailDTO = new SessionDetailDTO(strSessionDetailRow, hmIndex, strPct );
            sessionDetailDTOList.add(sessionDetailDTO);
          }
          sessionDetailMap.put("data", sessionDetailDTOList);
        
          sessionDetailMap.put("thinkTime", strThinkTime);
          sessionDetailMap.put("percentThink", strpct);

        }catch(Exception exp){
          Log.stackTraceLog("RestResource", "getSessionfailure", "", "", "Exception - ", exp);
          String str = "{\"Status\":" + "\"" + exp.getLocalizedMessage()  + "\"" +",\"thinkTime\":\"0\",\"data\":[]" + "}";
          return str;
        }
      }
      else { 
        Log.debugLog("RestResource", "getSessionDetailData", "", "", "getSessionDetailData for error case hence returning ....cmdargs " + sbCommandParms);
        String strOutPut = "";

        if(!bolRsltFlag1){
          for(int i = 0; i<vtSessionDetailVectorList.size(); i++){
            strOutPut = strOutPut.concat(vtSessionDetailVectorList.get(i).toString().trim().replace("'","\"") + "\\n");
          }
          String str = "{\"Status\":" + "\"" + strOutPut  + "\"" +",\"data\":\"\"" + "}";
          return str;
        }
        if(!bolRsltFlag2){
          for(int i = 0; i<vtThinkTimeVectorList.size(); i++){
            strOutPut = strOutPut.concat(vtThinkTimeVectorList.get(i).toString().trim().replace("'","\"") + "\\n");
          }
          String str = "{\"Status\":" + "\"" + strOutPut  + "\"" +",\"data\":\"\"" + "}";
          return str;
        }
      }
      sessionDetailMap.put("strStartTime", strStartSum);
      sessionDetailMap.put("strEndTime", strEndSum);
      String strResponse = new Gson().toJson(sessionDetailMap);

      return strResponse;
    }

    @GET
    @Path("/nsUserSessionReport")
    @Produces("text/plain")
    public String getnsUserSessionsReport()
    {
      MultivaluedMap params = info.getQueryParameters();
      String strCmdName = "nsi_db_get_user_session_data";
      String strTestRun = (String)params.getFirst("testRun");
      String strObject = (String)params.getFirst("object");
      String strStartTime = (String)params.getFirst("startTime");
      String strEndTime = (String)params.getFirst("endTime");
      String strChild = (String)params.getFirst("child");
      String strUser = (String)params.getFirst("user");
      String strScript = (String)params.getFirst("script");
      String strPage = (String)params.getFirst("page");
      String strUrlidx = (String)params.getFirst("urlidx");
      String strlimit = (String)params.getFirst("limit");
      String strOffSet = (String)params.getFirst("offset");
      String strLocation = (String) params.getFirst("location");
      String strAccess = (String) params.getFirst("access");
      String strTrans = (String) params.getFirst("trans");
      String strShowCount = (String) params.getFirst("showCount");
      String strWANEnv = (String) params.getFirst("wanenv");
      StringBuilder sbCmdNSUserSession = new StringBuilder();
      String strStartSum = "";
      String strEndSum = "";
      validateField(sbCmdNSUserSession, strTestRun, " --testrun ");
      validateField(sbCmdNSUserSession, strObject, " --object ");
      validateField(sbCmdNSUserSession, strStartTime, " --abs_starttime ");
      validateField(sbCmdNSUserSession, strEndTime, " --abs_endtime ");
      validateField(sbCmdNSUserSession, strUrlidx, " --urlidx ");
      validateField(sbCmdNSUserSession, strChild, " --child ");
      validateField(sbCmdNSUserSession, strUser, " --user ");
      validateField(sbCmdNSUserSession, strScript, " --script ");
      validateField(sbCmdNSUserSession, strPage, " --page ");
      validateField(sbCmdNSUserSession, strlimit, " --limit ");
      validateField(sbCmdNSUserSession, strOffSet, " --offset ");
      validateField(sbCmdNSUserSession, strLocation, " --location ");
      validateField(sbCmdNSUserSession, strAccess, " --access ");
      validateField(sbCmdNSUserSession, strTrans, " --trans ");

      if((null != strWANEnv) && (!strWANEnv.equals("undefined")) && (!strWANEnv.equals(""))){  
       sbCmdNSUserSession.append(" --wanenv "+ strWANEnv); 
      }

      if (validateField(strStartTime))
        strStartSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if (validateField(strEndTime))
        strEndSum = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      Vector vtNSUserSession = new Vector();
      List userSessionsList = new ArrayList();

      CmdExec cmdExec = new CmdExec();
      HashMap userSessionMap = new HashMap();
      if(strShowCount.equals("false")) 
      {
        boolean bolRsltFlag = cmdExec.getResultByCommand(vtNSUserSession, strCmdName, sbCmdNSUserSession.toString(), 0, userName, null);
        String userSessionString = "";
        if(!bolRsltFlag){
          for(int i = 0; i<vtNSUserSession.size(); i++){
            userSessionString = userSessionString.concat(vtNSUserSession.get(i).toString().trim().replace("'","\"") + "\\n");
          }

          String str = "{\"Status\":" + "\"" +   userSessionString  + "\"" +",\"data\":\"\"" + "}";
          return str;
        }
        HashMap hmIndex = new HashMap();
        try
        {
          String arrToArr[] = vtNSUserSession.get(0).toString().split("\\|");
          if(errorCodeMap == null){
            setErrorCodeMap();
          }
          System.out.println("headers" + arrToArr.toString());
          for(int i = 0; i < arrToArr.length; i++)
          {
            hmIndex.put(arrToArr[i], i);
          }
          for (int i = 1; i < vtNSUserSession.size(); i++)
          {
            String arrUserSession[] = vtNSUserSession.get(i).toString().split("\\|");
            String errorString = "";
            if(errorCodeMap != null)
              errorString = errorCodeMap.get(arrUserSession[9]);
            UserSessionsDTO userSessionDTO = new UserSessionsDTO(arrUserSession, hmIndex, errorString);
            userSessionsList.add(userSessionDTO);
          }
        }catch(Exception e){
          e.printStackTrace();
        }

        userSessionMap.put("data", userSessionsList);
        userSessionMap.put("strStartTime", strStartSum);
        userSessionMap.put("strEndTime", strEndSum);
        String str = new Gson().toJson(userSessionMap);
        return str;
      }
      else 
      {
        Vector vtCount = new Vector();
        String countResult = "";
        String count = "0";
        try
        {
          boolean bolRsltFlag1 = cmdExec.getResultByCommand(vtCount, strCmdName, sbCmdNSUserSession + " --get_count 1", 0, userName, null);
          if(!bolRsltFlag1){
            for(int i = 0; i<vtCount.size(); i++){
              countResult = countResult.concat(vtCount.get(i).toString().trim().replace("'","\"") + "\\n");
            }
            String str = "{\"Status\":" + "\"" +   countResult  + "\"" +",\"totalCount\":\"0\",\"data\":\"\"" + "}";
            return str;
          }

          if(vtCount != null && vtCount.size() > 1) 
            count = vtCount.get(1).toString();

          userSessionMap.put("totalCount", count);
          String str = new Gson().toJson(userSessionMap);
          return str;
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        } 
        return "[]";
      }
    }
}
