package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource
{
  TakeThreadDumpProcessor thrddump = null;
  FlightRecorderStart frcObj = null;
  String userName = "appuser";
  @Context
  private UriInfo info;

  @GET
  @Path("/updateUserNoteTDLog")
  @Produces(MediaType.TEXT_PLAIN)
  public String updateUserNote()
  { 
    try
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String testRun = queryParams.getFirst("testRun");
      String tierName = queryParams.getFirst("tierName");
      String serverName = queryParams.getFirst("serverName");
      String appName = queryParams.getFirst("appName");  
      String pid = queryParams.getFirst("pid");
      String partition = queryParams.getFirst("partition");
      String startTime= queryParams.getFirst("startTime");
      String endTime = queryParams.getFirst("endTime");
      String timestamp = queryParams.getFirst("timestamp");
      String filePath = queryParams.getFirst("filePath");
      String userName = queryParams.getFirst("userName");
      String userNote = queryParams.getFirst("userNote");
      String index = queryParams.getFirst("index");
      String agentType = queryParams.getFirst("agentType");

      if(null == thrddump)
        thrddump = new TakeThreadDumpProcessor();
  
      return thrddump.updateUserNote(testRun, tierName, serverName, appName, pid, partition, startTime, endTime, timestamp, filePath, userName, userNote, index, agentType);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "Error while updating UserNote."; 
    }
  }
  
  @GET 
  @Path("metadata/{var}") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getMetaData(@PathParam("var") String var)
  {
    try
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      RestResourceMetaData objRestMetaDataBean = new RestResourceMetaData();
      return objRestMetaDataBean.getMetaDataJSON(queryParams, var);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "NA";
  } 
  
  @GET 
  @Path("config/{var}") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getConfigKeywordValues(@PathParam("var") String keywordname)
  {
    String value = "NA";
    try
    {
      if (keywordname.equals("NetDiagnosticsQueryTimeVariance"))
        value = Config.getIntValue(keywordname, "900");
      else
        value = Config.getIntValue(keywordname, "NA");

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return value;
  } 
  
  @GET 
  @Path("/timeHandling") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getTimeInMilliscond()
  {
    HashMap<String, String> hmTimeMap = new HashMap<String, String>();
    String strStartTime = ""; 
    String strEndTime = ""; 
    
    try {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String strStartTimeInFormat = queryParams.getFirst("startTimeInDateFormat");
      String strEndTimeInFormat = queryParams.getFirst("endTimeInDateFormat");  
      
      if (validateField(strStartTimeInFormat))
        strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTimeInFormat, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
      
      if (validateField(strEndTimeInFormat))
        strEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTimeInFormat, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
  
      hmTimeMap.put("strStartTime", strStartTime);
      hmTimeMap.put("strEndTime", strEndTime);
      
      Gson gson = new Gson();
      return gson.toJson(hmTimeMap);
      
    } catch (Exception e)
    {
      e.printStackTrace();
      return "NA";
    }
  }
  
 
  @GET 
  @Path("/nddbprocessstatus") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getNDDBProcessData(@QueryParam("testRun") String testRun)
  {
    System.out.println("inside nddb process function----TR----" + testRun);
    
    String scriptName = "ndi_get_nddbu_csvp_status";
    String strArgs = "-n " + testRun;
    String result = "[]";
    String strError = "";
    Vector <String> resultVector = new Vector();
    String[][] queryResult = null;
    
    boolean commandLineExec = new CmdExec().getResultByCommand(resultVector, scriptName, strArgs, 0, userName, null);

    if (!commandLineExec) {
     
      result = "[]";
      return result;
    }
    
    queryResult = rptUtilsBean.getRecFlds(resultVector, strError, "", "|");
    Gson gson = new Gson(); 
    result = gson.toJson(queryResult);
    return result;
  }
  
  @SuppressWarnings("unchecked")
  @GET
  @Path("/getHeapDumpList")
  @Produces(MediaType.TEXT_PLAIN)
  public String getHeapDumpList()
  {
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String testRun=queryParams.getFirst("testRun");
    String ndProductName = queryParams.getFirst("tierName");
    String  hierarchicalName = queryParams.getFirst("server");
    String vecArrForGraph = queryParams.getFirst("vecArrForGraph");
    String isAllData = queryParams.getFirst("isAllData");

    Set<String> vectorNameList=new HashSet<String>();
    String vNameInfo="";
    String vectorInstaceIdName="";
    
    boolean isVectorField=true;
    if(validateField(isAllData))
      isVectorField=false;
    
    if(validateField(hierarchicalName)&&(isVectorField))
    {
      if(hierarchicalName.indexOf("(")!=-1)
      {
        vectorInstaceIdName=hierarchicalName.substring(hierarchicalName.indexOf("(")+1, hierarchicalName.indexOf(")"));  
        hierarchicalName=hierarchicalName.substring(0, hierarchicalName.indexOf("("));
      }
    }
    if(validateField(vecArrForGraph)&&(isVectorField))
    {
      String[]  vectorFullNameArr = vecArrForGraph.split(",");
      for (int i = 0; i < vectorFullNameArr.length; i++) 
      {
        try
        {
          vNameInfo=vectorFullNameArr[i].substring(vectorFullNameArr[i].indexOf("-")+1,vectorFullNameArr[i].length());
          vNameInfo=vNameInfo.substring(vNameInfo.indexOf("-")+1);
          vNameInfo=vNameInfo.substring(0,vNameInfo.lastIndexOf(">"));
          if(vNameInfo.toLowerCase().indexOf("overall")==-1)
            vectorNameList.add(vNameInfo);
        }  
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    
    
    BufferedReader br = null;
    Vector<String> contents = new Vector<String>();
    String line="";
    String splitBy = "\\|";
    String ts;
    
    HashMap<String,Integer> hear=new HashMap<String,Integer>();
    String[] cols1;
    int col=0;
    ArrayList<HeapDumpInfoDTO> heapDumpList=new ArrayList<HeapDumpInfoDTO>();
    String fullFilePath=Config.getWorkPath() + "/" + "logs" + "/" + "TR" + testRun + "/" + "hd" + "/" + "heapDumpInfo.log";
    
    try
    {
      br = new BufferedReader(new FileReader(fullFilePath));
      int lineno=0;
      while ((line = br.readLine()) != null) 
      {
        if(lineno==0)
        {
          boolean isOldVersion=validateHeader(line,14);
          if(isOldVersion)//Old File Format
          {
            if(null == this.thrddump)
              this.thrddump = new TakeThreadDumpProcessor();
            this.thrddump.updateAndRemoveLine(testRun, "tierName"+"|"+"serverName"+"|"+"instanceName"+"|"+"pid"+"|"+"partition"+ "|"+"startTime" + "|" + "endTime" + "|" + "timestamp"+ "|" + "fileName" + "|" + "filePath" + "|" + "userName" + "|" + "mode" + "|"+"isFrom" + "|"+"location", "0");
            line="tierName"+"|"+"serverName"+"|"+"instanceName"+"|"+"pid"+"|"+"partition"+ "|"+"startTime" + "|" + "endTime" + "|" + "timestamp"+ "|" + "fileName" + "|" + "filePath" + "|" + "userName" + "|" + "mode" + "|"+"isFrom" + "|"+"location";
          }
          lineno++;
        }
        contents.add(line);
      }
      br.close();
      
      ts = contents.get(0).toString();
      cols1 = ts.split(splitBy,-1);
      for (String cols : cols1)
      {
        hear.put(cols, col);
        col++;
      }
  
      String[] cols;
      for(int i=1;i<contents.size();i++)
      {
        if(!contents.get(i).toString().trim().equals("") )
        {
          ts = contents.get(i).toString();
          cols = ts.split(splitBy,-1);
          
          if(validateField(vecArrForGraph)&&(isVectorField))
          {
            Iterator vectorIterator= vectorNameList.iterator();  
            while(vectorIterator.hasNext())
            {
              try
              {
                String vectorName=(String)vectorIterator.next();
                String[] arrInfo=vectorName.split(">");
                ndProductName=arrInfo[0].trim();
                hierarchicalName=arrInfo[1].trim();
                if((cols[0].trim().equals(ndProductName))&&(cols[1].trim().equals(hierarchicalName.trim())||cols[1].trim().equals(vectorInstaceIdName.trim())) )          
                    heapDumpList.add(new HeapDumpInfoDTO(cols,hear,i));
              }
              catch (Exception e) 
              {
                e.printStackTrace();
              }
            }
          }
          else if(isVectorField)
          {
            if((cols[0].trim().equals(ndProductName))&&(cols[1].trim().equals(hierarchicalName.trim())||cols[1].trim().equals(vectorInstaceIdName.trim())) )          
              heapDumpList.add(new HeapDumpInfoDTO(cols,hear,i));
          }
          else
          {
            heapDumpList.add(new HeapDumpInfoDTO(cols,hear,i));
          }
        }
      }
      HashMap<String,Object> storageMap=new HashMap<String,Object>();
      storageMap.put("heapDumpList", heapDumpList);
      Gson gson = new GsonBuilder().create();
      String result = gson.toJson(storageMap);
      return result;
    }
    catch (Exception e) 
    {
      Log.stackTraceLog("RestResource", "getHeapDumpList", "" , "" , "FileNotFound- ",e);
      String extraResult = "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
      return extraResult;
    }
    finally
    {
      try
      {
        if(null != br)
          br.close();
      }
      catch (Exception e) 
      {
        Log.stackTraceLog("RestResource", "getHeapDumpList", "" , "" , "FileNotFound- ",e);
        String extraResult = "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
        return extraResult;
      }  
      
    }
    
    
  }
  
  @GET
  @Path("/downloadHeapFile")
  @Produces(MediaType.TEXT_PLAIN)
  @SuppressWarnings("unused")
  public Response getFile()
  {
    File fileToDnd = null;
    ResponseBuilder rb = null;
    try{
    
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String testRun=queryParams.getFirst("testRun");
      String tierName = queryParams.getFirst("tierName");
      String serverName = queryParams.getFirst("serverName");  
      String instanceName = queryParams.getFirst("instanceName");
      String pid = queryParams.getFirst("pid");
      String partition = queryParams.getFirst("partition");  
      String startTime = queryParams.getFirst("startTime");
      String endTime= queryParams.getFirst("endTime");
      String timestamp = queryParams.getFirst("timestamp"); 
      String fileName = queryParams.getFirst("fileName"); 
      String filePath = queryParams.getFirst("filePath"); 
      String userName = queryParams.getFirst("userName"); 
      String mode = queryParams.getFirst("mode");
      String isFrom = queryParams.getFirst("isFrom");
      String index = queryParams.getFirst("index"); 
      String location = queryParams.getFirst("location");
      
      TakeThreadDumpProcessor obj = null;
      String updatedLine = "";
      String ndcPort="",filename="";
      
      int len=0;
      
      String fullFilePath = "";
      if(!filePath.trim().equals("-"))
        fullFilePath = filePath + "/" + fileName;
      else
        fullFilePath = "/" + fileName;
      
      Log.debugLogAlways("RestResource", "getFile ", "", "", "Method called. The fullFilePath- " + fullFilePath);
      fileToDnd = new File(fullFilePath);
      // file not present locally: ask ndc to download it from the agent
      if(!fileToDnd.isFile())
      {
        System.out.println(fullFilePath + " is not Exist, Send Request to ndc to DownLoad file From Agent");
        Log.debugLogAlways("RestResource", "getFile ", "", "", fullFilePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
        
        String getFileData = "";
        
        if (location.trim().equals("-"))
        {
          getFileData = "File not found and doesn't exist on server";
          return Response.status(Status.NOT_FOUND).entity(getFileData).build();
        }
        
        if(null == obj)
          obj = new TakeThreadDumpProcessor();
        ndcPort = getNDCPort();
        if("1".equals(mode.trim()) && fileName.lastIndexOf(".gz") != -1)
        {
          fileName = fileName.substring(0,fileName.lastIndexOf(".gz"));
        }
          
        String resultFileLoc = obj.downLoadFileFromServer(fileName, testRun, tierName, serverName, instanceName, ndcPort, location, partition, mode, isFrom);
        System.out.println("Result file Path  " + resultFileLoc);
        if (resultFileLoc.trim().startsWith("Error"))
        {
           return Response.status(Status.NOT_FOUND).entity(resultFileLoc).build();
        }
        
        if("1".equals(mode) && fileName.lastIndexOf(".gz") == -1)
        {
          fileName = fileName + ".gz";
        }
        
        updatedLine = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + fileName + "|" + resultFileLoc + "|" + userName + "|" + mode + "|"+ isFrom + "|"+location;
        
        fileToDnd = new File(resultFileLoc + "/" + fileName);
        
        if(fileToDnd.isFile())
        {
          obj.updateAndRemoveLine(testRun, updatedLine, index);
        }
        System.out.println("File Path after Download " + fileToDnd.getAbsolutePath() + " , and updated Line= " + updatedLine);
      }
      rb = Response.ok((Object) fileToDnd);
      rb.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
    }
    catch(Exception e)
    {
      Log.errorLog("RestResource", "getFile ", "", "", "Exception occured while downloading file ..");
      Log.stackTraceLog("RestResource", "getFile ", "", "", "Exception - ", e);
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }

    return rb.build();
  }
  
  @GET
  @Path("/multiDC")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMultiDCData(@QueryParam("testRun") String testRun)
  {
    return getMultiDCInfo(testRun);
  }
  
  @GET
  @Path("/multiDCForSidebar")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMultiDCSideBar(@QueryParam("testRun") String testRun)
  {
    return getMultiDCInfo(testRun);
  }
  
  public String getMultiDCInfo(String strTestRun)
  {
    String multiDCInfo = "NA";
    try
    {
      int testrun = Integer.parseInt(strTestRun);
      multiDCInfo = NDMetaData.addTestRunEntryIntoMap(testrun).getNDEInfos();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    } 
    return multiDCInfo;
  }

  @GET
  @Path("/missionControl")
  @Produces(MediaType.TEXT_PLAIN)
  public String getMissonControl()
  {
    // pidwithapp is given as pid:instanceName
    
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String strPidwithApp=queryParams.getFirst("pidwithapp");
    System.out.println("pidwithApp===="+strPidwithApp);
    String strCmdArgs=queryParams.getFirst("cmdArgs");
    String testRun = queryParams.getFirst("testRun");
    String tierName = queryParams.getFirst("tierName");
    String serverName = queryParams.getFirst("serverName");
    String strUserName=queryParams.getFirst("userName");
    String filePath=queryParams.getFirst("filePath");
    String isND=queryParams.getFirst("isNDCase");
    String operation=queryParams.getFirst("operation");
    String rowData=queryParams.getFirst("rowData");
    String cmp=queryParams.getFirst("isCompress");
    String timeOut=queryParams.getFirst("timeout");
    
    String result = "";
    String pid = "";
    String instanceName = "";
    
    
    if(null == this.frcObj)
    this.frcObj = new FlightRecorderStart();

    String[] pidInfo = strPidwithApp.split(":");
    pid = pidInfo[0];
    instanceName = pidInfo[1];

    if(validateField(strPidwithApp))
    {
      String ndcPort = getNDCPort();
      result =this.frcObj.takeFlightRecording(testRun, tierName, serverName, instanceName, ndcPort, pid, strUserName,filePath, strCmdArgs, operation,isND,rowData,cmp,timeOut);
    }
    return result;
  }
  
  
  @GET
  @Path("/removeHeapDump")
  @Produces(MediaType.TEXT_PLAIN)
  public String removeHeapDump()
  {
    try
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String testRun=queryParams.getFirst("testRun");
      String checkStatus = queryParams.getFirst("removeFile");
      String tierName = queryParams.getFirst("tierName");
      String serverName = queryParams.getFirst("serverName");
      String instanceName = queryParams.getFirst("instanceName");
      String pid = queryParams.getFirst("pid");
      String partition = queryParams.getFirst("partition");
      String startTime = queryParams.getFirst("startTime");
      String endTime = queryParams.getFirst("endTime");
      String timestamp = queryParams.getFirst("timestamp");
      String fileName = queryParams.getFirst("fileName");
      String filePath = queryParams.getFirst("filePath");
      String userName = queryParams.getFirst("userName");
      String operation = queryParams.getFirst("mode");
      String isFrom = queryParams.getFirst("isFrom");
      String index = queryParams.getFirst("index");
      String location = queryParams.getFirst("location");
      String productKey = queryParams.getFirst("productKey");
      
      String result = "";
      String orignalRecord = "";
      
      if(null == thrddump)
        thrddump = new TakeThreadDumpProcessor();

      if("1".equals(operation.trim()) && fileName.lastIndexOf(".gz") != -1)
      {
        fileName = fileName.substring(0,fileName.lastIndexOf(".gz"));
      }
      
      if (location.trim().equals("-"))
      {
        orignalRecord = "";
      }
      else
      {
        orignalRecord = tierName+"|"+serverName+"|"+instanceName+"|"+pid+"|"+partition+ "|"+startTime + "|" + endTime + "|" + timestamp+ "|" + fileName + "|" + "-" + "|" + userName + "|" + operation + "|"+isFrom + "|"+location;  
      }
      
                 
      result = thrddump.updateAndRemoveHeap(testRun, checkStatus, index, orignalRecord, userName, productKey);                       
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return e.getMessage();
    }
  }
  
  
  @GET
  @Path("/takeHeapDump")
  @Produces(MediaType.TEXT_PLAIN)
  public String takeHeapDump(
                              @QueryParam("testRun") String strRunId,
                              @QueryParam("tierName") String tierName,
                              @QueryParam("serverName") String serverName,
                              @QueryParam("instanceName") String instanceName,
                              @QueryParam("startTime") String startTime,
                              @QueryParam("endTime") String endTime,
                              @QueryParam("dumpType") String dumpType,
                              @QueryParam("heapFilePath") String heapFilePath,
                              @QueryParam("processIdWithInstance") String processIdWithInstance,
                              @QueryParam("isFromND") String isFromND,
                              @QueryParam("loginUserName") String loginUserName,
                              @QueryParam("isCompressed") String isCompressed,
                              @QueryParam("downloadFile") String downloadFile,
                              @QueryParam("blockMode") String blockMode, 
                              @QueryParam("forceMode") String forceMode,
                              @QueryParam("timeOut") String timeOut,
                              @QueryParam("vecArrForGraph") String vecArrForGraph,
                              @QueryParam("machineType") String machineType,
                              @QueryParam("agentType") String agentType
                                              )
  {
    String result = "";
    String singleVector="";
    
    if(vecArrForGraph != null &&  !vecArrForGraph.trim().equals("undefined") && !vecArrForGraph.trim().equals(""))
    {
      String vectorFullNameArr[] = null;
      String vectorName="";
      String vNameInfo="";
      String vNameInfoArr[] = null;
      vectorFullNameArr = vecArrForGraph.split(",");
      String mc = "",ms = "";
      Set<String> vName = new HashSet<String>();
      for (int i = 0; i < vectorFullNameArr.length; i++) 
      {
        try
        {
          vNameInfo=vectorFullNameArr[i].substring(vectorFullNameArr[i].indexOf("-")+1 ,vectorFullNameArr[i].length());
          vNameInfo=vNameInfo.substring(vNameInfo.indexOf("-")+1);
          if(vNameInfo.toLowerCase().indexOf("overall")==-1)
            vName.add(vNameInfo);
        }
        catch(Exception e)
        {
          // malformed vector name is skipped
        } 
      }
      
      Iterator vectorIterator= vName.iterator();
      while(vectorIterator.hasNext())
      {
        try
        {
          vectorName=(String)vectorIterator.next();
          vNameInfoArr=vectorName.split(">");
          tierName=vNameInfoArr[0];
          serverName=vNameInfoArr[1];
          instanceName=vNameInfoArr[2];
          singleVector= getThreadDumpData(strRunId, tierName, serverName, instanceName, startTime, endTime, dumpType, heapFilePath, processIdWithInstance, isFromND, loginUserName, isCompressed,downloadFile,timeOut,blockMode,forceMode,"",agentType);
          if(singleVector.indexOf("[\"")!=-1)
          {
            singleVector=singleVector.replace("[\"","");
            singleVector=singleVector.replace("\"]","");
            result+=singleVector+"|";
          }
          else
          {
            result+=singleVector;
          }
          
        }
        catch(Exception e)
        {
          // a failing vector is skipped
        } 
      }
      System.out.println("vectorName == " +vName.toString());
      result="[\""+result+"\"]";
    }
    else
    {
      result = getThreadDumpData(strRunId, tierName, serverName, instanceName, startTime, endTime, dumpType, heapFilePath, processIdWithInstance, isFromND, loginUserName, isCompressed,downloadFile,timeOut,blockMode,forceMode,machineType,agentType);
    }
    return result;
  }

  @GET
  @Path("/removeThreadDumpFile")
  @Produces(MediaType.TEXT_PLAIN)
  public String removeThreadDump()
  {
    System.out.println("********Level.INFO_INT ========");
    try
    {
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      String testRun=queryParams.getFirst("testRun");
      String fullFilePath=queryParams.getFirst("filePath");
      String index=queryParams.getFirst("index");
      String userName=queryParams.getFirst("userName");
      String productKey=queryParams.getFirst("productKey");

      String result = "";
      
      if(null == thrddump)
        thrddump = new TakeThreadDumpProcessor();
      result = thrddump.updateAndRemoveThread(testRun, fullFilePath , index,userName,productKey);
      return result;
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return e.getMessage();
    }  
  }
  
  public boolean validateHeader(String heapHeader,int length)
  {
    boolean isOldVersion = false;
    String splitBy = "\\|";
    String ts = heapHeader;
    String[] cols1 = ts.split(splitBy,-1);
    int lenOfHeader = cols1.length;
    if (lenOfHeader < length)
      isOldVersion = true;
    return isOldVersion;
  }
}
