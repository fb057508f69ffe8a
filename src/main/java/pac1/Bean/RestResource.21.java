package pac1.Bean;
import WelreRex.jdbc.DBConnectionManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

@Path("/ddr") 
public class RestResource {
    
  TakeThreadDumpProcessor thrddump=null;
  FlightRecorderStart frcObj= null;
 String userName="appuser";
  
  @Context
  private UriInfo info;
  
  @GET  
  @Path("/getJFRList")
  @Produces(MediaType.TEXT_PLAIN )
  public String getJFRInfoList()
  {
    MultivaluedMap<String,String> map = info.getQueryParameters();
    String testRun = map.getFirst("testRun");
    String tierName = map.getFirst("tierName");
    String server = map.getFirst("server");
    String isAllData=map.getFirst("isAllData");
     String server_name=""; 
     // A server given as "name(alias)" is split into its name and alias
     if(!validateField(isAllData)){
         if(server.indexOf("(")!=-1){
        server_name = server.substring(server.indexOf("(")+1, server.indexOf(")"));
        server = server.substring(0, server.indexOf("("));
       }
     }
    
   BufferedReader br = null;
   Vector<String>jfrData=new Vector<String>();
   HashMap<String,Integer>jfrlogs=new HashMap<String,Integer>();
   ArrayList<JFRInfoDTO>result =new ArrayList<JFRInfoDTO>();
   String path=Config.getWorkPath()+"/logs"+"/TR"+testRun+"/jfr/jfrDumpInfo.log";
    try {
          br = new BufferedReader(new FileReader(path));
          String line = null;
          String jfrListString=null;
          boolean isFirstLine = true;
          
          while ((line = br.readLine()) != null) {
              if(isFirstLine){
                   boolean isFile=validateHeader(line,10);
                   if(isFile){
                    if(null==frcObj){
                      frcObj= new FlightRecorderStart();
                    }
                    String newHeader="tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location";
                    frcObj.updateAndRemoveLine(testRun,newHeader,"0");
                    line=newHeader;
                    }
                 isFirstLine = false;
                  }
              jfrData.add(line);
              
          }
        br.close();
          
          String[] header = jfrData.get(0).toString().split("\\|",-1);
          int index=0;
          for(String jfrlog:header){
              jfrlogs.put(jfrlog, index);
              index = index + 1;  
          }
          int i=1;
          while(i<jfrData.size()){
              if(!jfrData.get(i).toString().trim().equals("")){
                 jfrListString = jfrData.get(i).toString();
                 String[] jfrListArr = jfrListString.split("\\|",-1);
                 if(!validateField(isAllData)){
                 if(jfrListArr[0].trim().equals(tierName) && (jfrListArr[1].trim().equals(server.trim())||jfrListArr[1].trim().equals(server_name.trim()))){
                 result.add(new JFRInfoDTO(jfrListArr,jfrlogs,i));
                 }}else
                  result.add(new JFRInfoDTO(jfrListArr,jfrlogs,i));
              }
              i +=1;
              
           
          }
         HashMap resultMap = new HashMap(); 
   resultMap.put("jfrList", result);
   GsonBuilder builder = new GsonBuilder();
   Gson gson = builder.create(); 
   return gson.toJson(resultMap);
      
        
    } catch (Exception e) {
        Log.stackTraceLog("RestResource", "getJFRInfoList", "", "","FileNotFound- ",e);
        
        return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
    }
    finally{
      try{
        if(br==null){
            return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
      }
        br.close();
      }catch(IOException exception){
          return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
      }
      
    }
    
   
    
  }

  @GET  
  @Path("/downloadJFRFile")
  @Produces(MediaType.TEXT_PLAIN)
  public Response downloadJFR(){
      Response.ResponseBuilder respon=null;
    File file =null;
    String fileName="";
    try{
    MultivaluedMap<String,String> map = info.getQueryParameters();
    String testRun=map.getFirst("testRun");
    String tierName=map.getFirst("tierName");
    String serverName=map.getFirst("serverName");
    String instanceIndex=map.getFirst("instanceName");
    String pId=map.getFirst("pid");
    String partition=map.getFirst("partition");
    String timestamp=map.getFirst("timestamp");
    String filePath=map.getFirst("filePath");
    String agentUserName=map.getFirst("userName");
    String mode=map.getFirst("mode");
    String isFrom=map.getFirst("isFrom");
    String index=map.getFirst("index");
    String tmpLoc=map.getFirst("location");
    System.out.println("Download request ");
    String fullFilePath="",updatedLine="";
    fullFilePath=filePath;
    Log.debugLogAlways("RestResource", "downloadJFR ", "","","Method called. The fullFilePath- "+fullFilePath);
    if(filePath.lastIndexOf("/")!=-1){
      fileName=filePath.substring(filePath.lastIndexOf("/")+1);
    }
    File newFile=new File(fullFilePath);
    
    if(!tmpLoc.equals("-")){
        if(!isRecordedLocation(testRun,filePath,tmpLoc)){
          return Response.status(Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
        }
        fullFilePath=tmpLoc+"/"+fileName;
        file =new File(fullFilePath);
    }else  {
        Log.debugLogAlways("RestResource", "downloadJFR ", "","",fullFilePath+" , is not Exist, Send Request to ndc to DownLoad file From Agent");
        
        if(fullFilePath.trim().equals("-")){
          return Response.status(Status.NOT_FOUND).entity("File not found and doesn't exist on server").build(); 
        }
        String ndcPort=getNDCPort();
          if(null==thrddump){
            thrddump= new TakeThreadDumpProcessor();
          }
         String resultPath = thrddump.downLoadFileFromServer(fileName,testRun,tierName,serverName,instanceIndex,ndcPort,filePath.substring(0,filePath.lastIndexOf("/")),partition,mode,isFrom);
         Log.debugLogAlways("RestResource", "downloadJFR ", "","","Method called. Result file path is- "+resultPath);
         if(resultPath.trim().startsWith("Error")){
        return Response.status(Status.NOT_FOUND).entity(resultPath).build();
        }else{
              updatedLine = tierName+"|"+serverName+"|"+instanceIndex+"|"+pId+"|"+partition+"|"+timestamp+"|"+filePath+"|"+agentUserName+"|"+mode+"|"+isFrom+"|"+resultPath;
             file =new File(resultPath+"/"+fileName);
              if(null==frcObj){
                frcObj= new FlightRecorderStart();
              }
              if(file.exists())
              frcObj.updateAndRemoveLine(testRun,updatedLine,index);
              Log.debugLogAlways("RestResource", "downloadJFR ", "","","Method called. File Path after Download"+file.getAbsolutePath());
        }
        
    }
        
    if(!file.isFile()){
      return Response.status(Status.NOT_FOUND).entity("No such file at "+file.getAbsolutePath()).build();
    }
    else{
      respon = Response.ok(file);
      String downloadedFileName = fileName;
      respon.header("Content-Disposition", "attachment; filename=\"" +downloadedFileName+ "\"");
      }
    }catch(Exception e){
      Log.errorLog("RestResource", "downloadJFR ", "","","Exception occured while downloading file ..");
      Log.stackTraceLog("RestResource", "downloadJFR ", "","", "Exception - ",e);
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    return respon.build();

  } 
  
  
  private boolean isRecordedLocation(String testRun, String filePath, String location)
  {
    if(testRun == null || filePath == null || location == null){
      return false;
    }
    String path=Config.getWorkPath()+"/logs"+"/TR"+testRun+"/jfr/jfrDumpInfo.log";
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader(path));
      String line = reader.readLine();
      if(line == null){
        return false;
      }
      String[] header = line.split("\\|",-1);
      int pathIdx = -1, locIdx = -1;
      for(int j=0;j<header.length;j++){
        if(header[j].trim().equals("filePath"))
          pathIdx = j;
        else if(header[j].trim().equals("location"))
          locIdx = j;
      }
      if(pathIdx == -1 || locIdx == -1){
        return false;
      }
      while((line = reader.readLine()) != null){
        String[] fields = line.split("\\|",-1);
        if(fields.length > Math.max(pathIdx, locIdx) && fields[pathIdx].trim().equals(filePath.trim()) && fields[locIdx].trim().equals(location.trim())){
          return true;
        }
      }
    } catch (IOException e) {
      return false;
    } finally {
      try {
        if(reader != null)
          reader.close();
      } catch (IOException e) {
      }
    }
    return false;
  }
  
  @GET
  @Path("/resTimeAlertData") 
  @Produces(MediaType.TEXT_PLAIN)
  public String resTimeAlertFlowpathData()
  {
    System.out.println("inside Alert Data");
    System.currentTimeMillis();
    MultivaluedMap<String,String> map = info.getQueryParameters();
    StringBuilder sb= new StringBuilder();
    validateField(sb ,map.getFirst("testRun"), " --testrun ");
    validateField(sb ,map.getFirst("tierId"), " --tierid ");
    validateField(sb ,map.getFirst("serverId"), " --serverid ");
    validateField(sb ,map.getFirst("appId"), " --appid ");
    validateField(sb ,map.getFirst("urlIndex"), " --urlidx ");
    validateField(sb ,map.getFirst("strStartTime"), " --abs_starttime ");
    validateField(sb ,map.getFirst("strEndTime"), " --abs_endtime ");
    
    sb.append(" --status -2 ");
    
    System.out.println("Final Command args----***********"+sb);
    Vector vectFlwPathData= new Vector();
    String productName = "netstorm";
    CmdExec cmdExec=new CmdExec();
    String command="ndi_db_get_flowpath_data";
    
    RestResourceProcessor.trStartTime=ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(map.getFirst("testRun"))), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    cmdExec.getResultByCommand(vectFlwPathData,command,sb.toString(),0,productName,null);
      System.out.println("Vector size------->"+vectFlwPathData.size());
     String[] flwPathStrings= new String[vectFlwPathData.size()];
     flwPathStrings= (String[])vectFlwPathData.toArray(flwPathStrings);
     System.out.println(flwPathStrings[0]);
     System.out.println(flwPathStrings[flwPathStrings.length-1]);
    return "";
  }
  
  @GET  
  @Path("/getAgent")
  @Produces(MediaType.TEXT_PLAIN )
  public String getAgentType(@QueryParam("testRun") String testRun,@QueryParam("tierId") String tierId,
                             @QueryParam("serverId") String serverId,@QueryParam("appId") String appId)
  {
   ResultSet rs=null;
   String query="",agentType="";
  
    try {
      // All values are numeric ids; parsing them keeps other text out of the query
      query="select instance_type from ndappInstance_"+Long.parseLong(testRun.trim())+" where tierid = "+Long.parseLong(tierId.trim())+" and serverid = "+Long.parseLong(serverId.trim())+
              " and appid = "+Long.parseLong(appId.trim());
      Log.debugLogAlways("RestResource", "getAgentType ", "","","Method called. query is :  "+query);
      PreparedStatement ps = DBConnectionManager.getConnection(userName).prepareStatement(query);
      rs=ps.executeQuery();
      while(rs.next()){
        agentType=rs.getString("instance_type");
      }
    } catch (Exception e) {
       Log.stackTraceLog("RestResource", "get Agent Type ... ", "","","Exception - ",e);
    }
      
    return agentType;
   }
  
  @GET  
  @Path("/removeJFR")
  @Produces(MediaType.TEXT_PLAIN )
  public String removeJFR()
  {
    try{
    MultivaluedMap<String,String> map = info.getQueryParameters();
    String updatedLine="";
    String testRun=map.getFirst("testRun");
    String removeType=map.getFirst("removeFile");
    String tierName=map.getFirst("tierName");
    String serverName=map.getFirst("serverName");
    String instanceIndex=map.getFirst("instanceName");
    String pId=map.getFirst("pid");
    String partition=map.getFirst("partition");
    String timestamp=map.getFirst("timestamp");
    String filePath=map.getFirst("filePath");    
    String agentUserName=map.getFirst("userName");
    String mode=map.getFirst("mode");
    String isFrom=map.getFirst("isFrom");
    String index=map.getFirst("index");
    String tmpLoc=map.getFirst("location");
    String productKey=map.getFirst("productKey");
    String resultPath="";
    updatedLine = tierName+"|"+serverName+"|"+instanceIndex+"|"+pId+"|"+partition+"|"+timestamp+"|"+filePath+"|"+agentUserName+"|"+mode+"|"+isFrom+"|"+"-";
    Log.debugLogAlways("RestResource", "removeJFR ", "","","Method called. The updatedLine- "+updatedLine);
    
    if(null==frcObj){
        frcObj= new FlightRecorderStart();
      }
   return frcObj.updateAndRemoveJFR(testRun,removeType,index,updatedLine,agentUserName,productKey);
    }catch(Exception e)
    {
     e.printStackTrace();
     return e.getMessage();
    }
  }
  
    @GET
    @Path("/getTestRunMode")
    @Produces(MediaType.TEXT_PLAIN)
    public String getTestRunMode(@QueryParam("testRun")
    String testRun) {
        try {

            if (getNDKeyValue(testRun)) {
                return "true";
            } else {
                return "false";
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "false";
    }
  
  @GET
  @Path("/getTimeStamp") 
  @Produces(MediaType.TEXT_PLAIN)
  public String getTimeStampForDDR(@QueryParam("graphTimeKey") String graphTimeKey,@QueryParam("testRun") String testRun){
      System.out.println("inside getTimeStamp");
      String jsonData="";
      try{
      HashMap hm = new HashMap();
       ReportData reportData = new ReportData(Integer.parseInt(testRun));
       String trStartTime = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
       long testRunStartTimeMillisecs=0;
       long testRunEndTimeMillisecs=0;
       long trStartTimeMillisecs = ExecutionDateTime.convertFormattedDateToMilliscond(trStartTime, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
       
       long trDuration=reportData.getTestRunDuration();
       long trEndTimeMillisecs = trStartTimeMillisecs+trDuration;
      if(graphTimeKey.startsWith("Whole")){
        Log.debugLog("RestResource", "getTimeStampForDDR", "", "", " Whole Scenario ...  graphTimeKey = "+graphTimeKey);
        testRunStartTimeMillisecs=trStartTimeMillisecs;
        testRunEndTimeMillisecs=trEndTimeMillisecs;
      
      }else {
            Log.debugLog("RestResource", "getTimeStampForDDR", "", "", " LastNMinutes .... graphTimeKey = "+graphTimeKey);
            long timeInMilliseconds = Integer.parseInt(graphTimeKey)*60*1000;
            if(trDuration>=timeInMilliseconds){
                testRunStartTimeMillisecs = trEndTimeMillisecs-timeInMilliseconds;
                testRunEndTimeMillisecs = trEndTimeMillisecs;
                
            }else{
                testRunStartTimeMillisecs=trStartTimeMillisecs;
                testRunEndTimeMillisecs=trEndTimeMillisecs;
                
            
            }
    
      }       
      String testRunStartDate = ExecutionDateTime.convertDateTimeStampToFormattedString(testRunStartTimeMillisecs, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
      String testRunEndDate = ExecutionDateTime.convertDateTimeStampToFormattedString(testRunEndTimeMillisecs, "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());

        hm.put("ddrStartTime", String.valueOf(testRunStartTimeMillisecs));
        hm.put("ddrEndTime", String.valueOf(testRunEndTimeMillisecs));
        hm.put("trDuration",String.valueOf(trDuration));
        hm.put("ddrStartTimeInDateFormat", testRunStartDate);
        hm.put("ddrEndTimeInDateFormat", testRunEndDate);
        System.out.println("hm---"+hm);        
        
        GsonBuilder  builder = new GsonBuilder();
        Gson gson = builder.create();
       return gson.toJson(hm);
      }catch(Exception e){
      Log.stackTraceLog("RestResource", "getTransactionFlowQueryData", "", "", "Exception - ",e);
        jsonData = "[]";
      }
      return jsonData;
    }
  
  @GET  
  @Path("/getTestRunStatus")
  @Produces(MediaType.TEXT_PLAIN )
  public String getTestRunStatus(@QueryParam("testRun") String testRun){
      Log.debugLog("RestResource", "getTestRunStatus", "", "", "Method Called ...");
      String cmdName = "nsu_show_netstorm";
      int trNumber = 0;
      Vector vtr= new Vector(); 
      CmdExec cmdExec= new CmdExec();
      HashMap hm = new HashMap();
      ArrayList<TRInfoDTO> dataList=new ArrayList<TRInfoDTO>();
      String jsonData="";
      try{
      if(cmdExec.getResultByCommand(vtr,cmdName,"",trNumber,userName,null) && vtr.size() >= 2){
          HashMap<String,Integer>columnHashMap=new HashMap<String,Integer>();
          String[] header = vtr.get(0).toString().replaceAll("\\s+", " ").split(" ");
            for(int j=0;j<header.length;j++)
              columnHashMap.put(header[j], j);
            for(int i=1; i<vtr.size(); i++){
                String[] tabData = vtr.get(i).toString().replaceAll("\\s+", " ").split(" ");
                TRInfoDTO trInfoDTO= new TRInfoDTO(tabData,columnHashMap);
                if(trInfoDTO.getTrNo().equals(testRun))
                {
                    dataList.add(trInfoDTO);
                }
            }
      }
      }catch(Exception e){
          e.printStackTrace();
      }
      hm.put("data", dataList);
     jsonData= new Gson().toJson(hm);
      return jsonData;
  }
}
