package pac1.Bean;

import WelreRex.dto.BackendCalloutData;
import WelreRex.jdbc.MibeLixExecuteQuery;
import WelreRex.operationBean.MibeLix_2;

import com.google.gson.Gson;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/ddr")
public class RestResource {
  String userName = "appuser";

  @GET
  @Path("/serviceMethod")
  @Produces(MediaType.TEXT_PLAIN)
  public String getServiceMethodData(@QueryParam("cmdArgs") String cmdArgs,@QueryParam("pagination") String pagination,@QueryParam("showCount") String showCount){
    Log.debugLog("RestResource", "getServiceMethodData", "", "", "getServiceMethodData CASE STARTED ....cmdargs "+cmdArgs);
    String commandName = "ndi_db_get_service_method_timing";
    HashMap resultMap = new HashMap<>();
    ArrayList dataList = new ArrayList();
    Vector vec = new Vector();
    Vector countVec = new Vector();
    CmdExec cmdExec = new CmdExec();
    int i =0,j=0;
    String error_Str = "";
    String line = "";
    if (showCount.equals("false"))
    {
      if(!cmdExec.getResultByCommand(vec, commandName, cmdArgs+pagination, 0, userName, null))
      {
        for(int p=0;p<vec.size();p++)
          error_Str = error_Str.concat(vec.get(p).toString().trim().replace("'", "\"")+"\\n");
        return "{\"Status\":\""+error_Str+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      try{
          HashMap indexMap = new HashMap<>();
          String[] titles = vec.get(0).toString().split("\\|");
          for(int t=0; t < titles.length; t++){
            indexMap.put(titles[t], t);
          }

          for(i=1;i<vec.size(); i++){
            String[] resultSet = vec.get(i).toString().split("\\|");
            ServiceMethodTimingDTO serviceDTO = new ServiceMethodTimingDTO(resultSet,indexMap);
            dataList.add(serviceDTO);
          }
          resultMap.put("data",dataList);
      }catch(Exception ex){
          Log.stackTraceLog("RestResource", "getFlowpathData", "", "", "Exception - ",ex);
          return "{\"Status\":\""+ex.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    return new Gson().toJson(resultMap);
    }
    else 
    {
      if(!cmdExec.getResultByCommand(countVec, commandName, cmdArgs+" --get_count 1", 0, userName, null))
      {
        for(int p=0;p<countVec.size();p++)
          error_Str = error_Str.concat(countVec.get(p).toString().trim().replace("'", "\"")+"\\n");
        return "{\"Status\":\""+error_Str+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    String totalCount = "0";
      try{
        if (countVec != null && countVec.size() > 1)
          totalCount = countVec.get(1).toString();
          resultMap.put("totalCount",totalCount);
      }catch(Exception ex){
          Log.stackTraceLog("RestResource", "getFlowpathData", "", "", "Exception - ",ex);
          return "{\"Status\":\""+ex.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
    return new Gson().toJson(resultMap);
    }
  }

  @GET
  @Path("/callOutFP")
  @Produces(MediaType.TEXT_PLAIN)
  public String getFPCallout(@QueryParam("cmdArgs") String cmdArgs){
    HashMap resultMap = new HashMap<>();
    ArrayList dataList = new ArrayList();   
    try{
      Log.debugLog("RestResource", "getFPCallout", "", "", "getFPCallout CASE STARTED ....cmdargs "+cmdArgs);
      String commandName = "ndi_db_get_fpi_from_prev_fpi";
      Vector vec = new Vector();
      CmdExec cmdExec = new CmdExec();
      vec = cmdExec.getResultByCommand(commandName, cmdArgs, 0, "svcuser", null);
      if(null != vec)
      {
      HashMap indexMap = new HashMap<>();
      String[] titles = vec.get(0).toString().split("\\|");
        for(int t=0; t < titles.length; t++){
          indexMap.put(titles[t], t);
      }

      for(int i=1;i<vec.size(); i++){
        String[] resultSet = vec.get(i).toString().split("\\|");
        CalloutFpDTO callObj = new CalloutFpDTO(resultSet,indexMap);
        dataList.add(callObj);
      }
      resultMap.put("data",dataList);
      }else{
        Log.debugLog("RestResource", "executed ndi_db_get_url_details_from_fpi", "", "", "No results from query. Where command : "+cmdArgs);
        String error_Str = "";
        for (int i = 0; i < vec.size(); i++)
          error_Str = error_Str.concat(vec.get(i).toString().trim().replace("'", "\"")+"\\n");
        return "{\"Status\":\""+error_Str+"\",\"data\":[]}";
      }
       }catch(Exception ex){
        Log.stackTraceLog("RestResource", "ndi_db_get_service_method_timing", "", "", "Exception - ",ex);
    }
    return new Gson().toJson(resultMap);
  }
  private Object getDataInStringBuff(Vector inVectorObj)
  {
    StringBuffer responseBuff = new StringBuffer();
    for(int idx=0;idx<inVectorObj.size();idx++)
      responseBuff.append(inVectorObj.get(idx).toString()+"<br>");
    return responseBuff;
  }

  public void getParsedData(HotspotTreeNode node,int depth,Vector<String[]> parserArray){
    try{
      depth++;
      Iterator<HotspotTreeNode> iterator = node.getChildren().values().iterator();
      while(iterator.hasNext()){
        HotspotTreeNode child = iterator.next();
        String[] entryDetailArray = new String[8];
        String entryargument="";
        String entryClass="",entryDir="",entrySource="-",entryMethod="";
        String entry = child.getEntry();
        int argumentIndex = entry.indexOf("(");
        int sourceIndex = entry.indexOf(".js:");
        String sourceLineInfo="";

        if(argumentIndex == -1){
          entryMethod = entry;
          if(sourceIndex == -1 && entry.indexOf(":") != -1){
            getParsedData(child,depth,parserArray);
            return;
          }
        }else{
          entryargument = entry.substring(argumentIndex+1,entry.length()-1);
          entryMethod = entry.substring(0,argumentIndex);
          if(entryargument.equals("Native Method")) {
            entrySource = "-";
            entryargument = "-";
          }else{
            int entrySourceIndex = entryargument.indexOf(":");
            if(entrySourceIndex != -1){
              entrySource= entryargument.substring(entrySourceIndex+1,entryargument.length());
              entryargument = entryargument.substring(0,entrySourceIndex);
            }else{
              entrySource = "-";
              if(entryargument.trim().equals(""))
                entryargument = "-";
            }
          }
        }

        int lastDotIndex = entryMethod.lastIndexOf(".");
        if(sourceIndex != -1 && argumentIndex == -1){
          entryDir = entry;
        }else if(sourceIndex != -1 && lastDotIndex == -1){
          entryDir = entry;
        }else if(sourceIndex != -1){
          entryDir = entry;
        }else if(lastDotIndex != -1){
          entryClass = entryMethod.substring(lastDotIndex+1,entryMethod.length());
          entryDir = entryMethod.substring(0,lastDotIndex)+"."+entryClass;
        }else{
          getParsedData(child,depth,parserArray);
          return;
        }
        entryDetailArray[0] = entryDir;
        entryDetailArray[1] =  entryClass;
        entryDetailArray[2] = entrySource;
        entryDetailArray[3] = entryargument;
        entryDetailArray[4] = depth+"";
        entryDetailArray[5] = child.getCounter()+"";
        String startTimeAndDurationList = "";
        for(int i =0 ; i< child.getStartTimeAndDurationList().size(); i++){
          if("".equals(startTimeAndDurationList)){
            startTimeAndDurationList = child.getStartTimeAndDurationList().get(i);
          }else{
            startTimeAndDurationList = startTimeAndDurationList + "|" + child.getStartTimeAndDurationList().get(i);
          }
        }
        entryDetailArray[6] = startTimeAndDurationList;
        entryDetailArray[7] = child.getDuration()+"";
        parserArray.add(entryDetailArray);
        getParsedData(child,depth,parserArray);
      }
    }catch(Exception ex){
      Log.errorLog("RestResource", "getParsedData", "", "", "Exception - "+ex);
      ex.printStackTrace();
    }
  }

  private void addVariableStack(HotspotTreeNode current,String entry,String duration,String startTime){
    String [] address = entry.split("\\|");
    boolean flag = false;
    HotspotTreeNode tempNode = current;
    for(int i =address.length-1 ; i >= 0 ; i--){
      String temp = address[i];
      if (i == address.length-1)
        temp = address[i]+"_"+duration;
      HotspotTreeNode tempsNode = new HotspotTreeNode(temp);
      if(tempsNode.equals(tempNode.getChild(temp))){
        flag = true;
        tempNode = tempNode.getChild(temp);
      }else{
        flag = false;
        break;
      }

    }
    HotspotTreeNode newTempNode = current;
    if(flag == false){
      for(int i = address.length-1 ; i >= 0 ; i--){
        String modentry = address[i];
        if (i == address.length-1)
          modentry = address[i]+"_"+duration;
        HotspotTreeNode tempsNode = new HotspotTreeNode(modentry);
        tempsNode.addStartTimeAndDuration(duration+","+startTime);
        newTempNode.addChild(tempsNode);
        newTempNode = tempsNode;
        newTempNode.setDuration(Long.parseLong(duration));
      }
    }else{//if the node is already present
      newTempNode.incrementCounter();
    }
  }
  private void mergeTree(HotspotTreeNode current,String entry,String timeStamp,String duration){
    HotspotTreeNode rootNode = current;
    String startTime=ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(timeStamp), "MM/dd/yy HH:mm:ss.SSS",ExecutionDateTime.getSystemTimeZone());
    String [] address = entry.split("\\|");
    for(int i = address.length-1 ; i >= 0 ; i--){
      String temp = address[i];
      HotspotTreeNode tempsNode = new HotspotTreeNode(temp);
      if(rootNode.getChild(temp)!=null && tempsNode.equals(rootNode.getChild(temp))){
        HotspotTreeNode tempNode = rootNode.getChild(temp);
        tempNode.incrementCounter();
        tempNode.addStartTimeAndDuration(startTime + "," + duration);
        long presentDuration = rootNode.getTime();
        tempNode.setDuration(Long.parseLong(duration));
      } else {
        tempsNode.addStartTimeAndDuration(startTime + "," + duration);
        rootNode.addChild(tempsNode);
        rootNode.setDuration(Long.parseLong(duration));
      }
    }
  }

  private static void filterNDMethods(String entry,StringBuilder entryBuilder){
    String str[] = entry.split("@");
    //filter entry header
    String frames[] = str[0].split("\\|");
    String temp="";
    StringBuilder builder= new StringBuilder();
    boolean isNDClass = false;
    for(int i = 0; i < frames.length; i++)
    {
        //splits entry header in frames and loop through it to remove frames contain(NDClass)
       builder.append(frames[i]);
       builder.append("|");
       if(frames[i].startsWith("com.cavisson.nd"))
       {
           isNDClass=true;
           builder.setLength(0);
       }
    }
    entry = builder.toString();
    builder = new StringBuilder(entry);
    if(str.length>1&&!isNDClass)
    {
       //filter entry URL
       String url[]=str[1].split("&");
        if(url.length>1)
        {
           builder.append("@");
            for(int i=0;i<url.length;i++)
            {
               String chain[] = url[i].split("#");
                if(chain.length>1)
                {
                   String chainSplit[] = chain[1].split("\\|");
                     //filters chain contain(NDClass) inside url
                   String tempChain="";
                    for(int j = 0; j < chainSplit.length; j++)
                    {
                       tempChain+=chainSplit[j]; 
                       tempChain+="|";
                       if(chainSplit[j].startsWith("com.cavisson.nd"))
                       {
                           tempChain="";
                       }
                    }
                    if(!tempChain.equals(""))
                    {    
                       builder.append(chain[0]+"#");
                       builder.append(tempChain.substring(0, tempChain.length() - 1));
                    }
                    if(i<url.length-1&&!tempChain.equals("")){
                        builder.append("&");
                    }
                }
            }
        // builder already starts with the filtered header
        entry = builder.toString();
        }
    }
    entryBuilder.append(entry);
  }

  @GET
  @Path("/backendNameForHotspot")
  @Produces(MediaType.TEXT_PLAIN)
  public String getBackendData(@QueryParam("testRun") String testRun, @QueryParam("tierId") String tierId, @QueryParam("serverId") String serverId, @QueryParam("appId") String appId, @QueryParam("threadId") String threadId,@QueryParam("startTime") String startTimestamp,@QueryParam("hsDuration") String hsDuration,@QueryParam("flowpathInstance") String flowpathInstance,@QueryParam("strStartTime") String strStartTimestamp,@QueryParam("strEndTime") String strEndTimestamp){
    long timeInMillisecs = ExecutionDateTime.convertFormattedDateToMilliscond(startTimestamp, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    long endTimeInMillisecs = timeInMillisecs + Long.parseLong(hsDuration);
    long absoluteEndTime = endTimeInMillisecs + (15 * 60000);

    String absoluteStartTime=Long.toString(timeInMillisecs);
    String absoluteEndTimeStamp=Long.toString(absoluteEndTime);

    long relTestRun=ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)),"MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    String cmdArgs_str = "";
    double strTimeInMillisecs=0.0f;  
    double strEndTimeInMillisecs=0.0f;
    String instanceIds=""; 
    if (validateField(testRun))
      cmdArgs_str += " --testrun " + testRun;
    if (validateField(tierId))
      cmdArgs_str += " --tierid " + tierId;
    if (validateField(serverId))
      cmdArgs_str += " --serverid " + serverId;
    if (validateField(appId))
      cmdArgs_str += " --appid " + appId;
    if (validateField(threadId))
      cmdArgs_str += " --threadid " + threadId;
    if (validateField(absoluteStartTime))
      cmdArgs_str += " --abs_starttime " + absoluteStartTime;
    if (validateField(absoluteEndTimeStamp))
      cmdArgs_str += " --abs_endtime " + absoluteEndTimeStamp;

    if (validateField(flowpathInstance))
    {    
      cmdArgs_str += " --fpinstance " + flowpathInstance;
      if(validateField(strStartTimestamp))
        strTimeInMillisecs=Double.parseDouble(Long.toString(ExecutionDateTime.convertFormattedDateToMilliscond(strStartTimestamp, "MM/dd/yy HH:mm:ss", TimeZone.getDefault())));
      instanceIds=flowpathInstance;
    }  
    cmdArgs_str +=" --get_seqbolb 1 ";

    boolean statusOk = false;
    String commandName = "ndi_db_get_flowpath_data";

    HashMap result = new HashMap<>();
    Vector vec = new Vector();

    CmdExec cmdExec = new CmdExec();

    statusOk = cmdExec.getResultByCommand(vec, commandName, cmdArgs_str, 0, userName, null);

    ArrayList<BackendHotSpotDTO> backendHotSpotArray = new ArrayList<BackendHotSpotDTO>();
    Set<Integer> backendIds = new HashSet<Integer>();
    Set<Integer> backendIdForCallOut = new HashSet<Integer>();
    ArrayList<Integer> tranIds = new ArrayList<Integer>();
    HashMap<Integer,String> backendNameMap = new HashMap<Integer,String>();
    HashMap<Integer,String> renamebackendNameMap = new HashMap<Integer,String>();
    HashMap<Integer,String> backendSubTypeNameMap = new HashMap<Integer,String>();
    String instanceId=""; 
    String tempBStr="";
    if(!statusOk)
      Log.debugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs "+cmdArgs_str);
    else
    {
      try{
        for(int i=1;i<vec.size(); i++)
        {
          String[] resultSet = vec.get(i).toString().split("\\|");
          double fpStartTime=Double.parseDouble(resultSet[11]);
          double fpStartAbs = fpStartTime + Double.parseDouble(relTestRun + "");
          int ret=Double.compare(fpStartAbs,Double.parseDouble(endTimeInMillisecs+""));
          String fileOffset=resultSet[39]; 
          int backendCallIdx=-1;
          if(ret <= 0)
          {
            instanceIds=instanceIds+","+resultSet[9];
            if(fileOffset != null && !fileOffset.equals(""))
            {
              String compressFileName="";
              String fileContent="";
              int mSgBlkFuncRet=0;
              if(fileOffset.startsWith("B"))
              {
                String[] fileStr=fileOffset.split(":");
                compressFileName = fileStr[1];
                long start = Long.parseLong(fileStr[2]);
                int compressFileLen = Integer.parseInt(fileStr[3]);

                String filename = Config.getWorkPath() + "/logs/TR" + testRun + "/" + compressFileName + "/nd/sqb/" + resultSet[8];
                Log.debugLogAlways("RestResource","executeQuery","","","File Path for decompress File: "+ filename);
                fileOffset = decompressFile(filename, start, compressFileLen);
                fileOffset = fileOffset.trim();               
              } 
              if(fileOffset.startsWith("A"))
              {
                String[] fileStr=fileOffset.split(":");
                compressFileName = fileStr[1];
                long start = Long.parseLong(fileStr[2]);
                int compressFileLen = Integer.parseInt(fileStr[3]);
                String filename = Config.getWorkPath() + "/logs/TR" + testRun + "/" + compressFileName + "/nd/sqb/" + resultSet[8];
                Log.debugLogAlways("RestResource","executeQuery","","","File Path for compress File: "+ filename);
                fileContent = getDataFromFile(filename, start, compressFileLen);  
                fileOffset = fileContent;
              }
              String[] buffer = fileOffset.split("_");

              for(int j = 0; j < buffer.length; j++)
              {
                int idx=0,serviceMethodId=0;double isApp=0.0f;
                String serviceMethodName="";
                double callTime=0.0f;
                if(buffer[j].startsWith("T") || buffer[j].startsWith("E"))
                {
                  BackendHotSpotDTO backendHotSpotDTO = new BackendHotSpotDTO();
                  String temp[] = buffer[j].split(":");
                  if(temp.length >= 6)
                  {
                    callTime = Double.parseDouble(temp[5]);
                  }
                  double abs_Call_StartTime = fpStartAbs + (callTime * 1000);
                  String abs_Call_StartTime_String = ExecutionDateTime.convertDateTimeStampToFormattedString((long)abs_Call_StartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  double endTime=abs_Call_StartTime+Double.parseDouble(temp[2]);
                  double abs_Call_StartTime_backend=abs_Call_StartTime;
                  String modBackendStartTime=ExecutionDateTime.convertDateTimeStampToFormattedString((long)abs_Call_StartTime_backend, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  int ret1=Double.compare(abs_Call_StartTime_backend, Double.parseDouble(endTimeInMillisecs+""));
                  int ret2=Double.compare(endTime, Double.parseDouble(timeInMillisecs+""));
                  if(temp.length<6 || (ret1<=0) && (ret2>=0))
                  {
                    if(Integer.parseInt(temp[4]) != -1)
                      backendIdForCallOut.add(Integer.parseInt(temp[4]));
                    if(Integer.parseInt(temp[1]) != -1)
                      backendIds.add(Integer.parseInt(temp[1]));
                    backendHotSpotDTO.setBackendId(Integer.parseInt(temp[1]));
                    backendHotSpotDTO.setBackendDuration(Float.parseFloat(temp[2]));
                    backendHotSpotDTO.setBackendType(Integer.parseInt(temp[3]));
                    backendHotSpotDTO.setBackendSubType(Integer.parseInt(temp[4]));
                    backendHotSpotDTO.setBackendStartTime(abs_Call_StartTime_String);
                    backendHotSpotDTO.setModifiedBackendStartTime(modBackendStartTime);
                    backendHotSpotDTO.setStarttimeInMs((float)abs_Call_StartTime);
                    backendHotSpotDTO.setFpInstance(resultSet[9]);
                    backendHotSpotDTO.setSeqNumber(temp[0].substring(1));
                    if(buffer[j].startsWith("E"))
                    {
                      if(temp.length >= 9){
                        if(Integer.parseInt(temp[3])==1){
                          backendHotSpotDTO.setNetworkreq(temp[8]);
                          backendHotSpotDTO.setNetworkres(temp[9]);
                        } 
                      }
                    } 
                    if(buffer[j].startsWith("T"))
                    {
                      if(temp.length >=8){
                        if(Integer.parseInt(temp[3])==1){
                          backendHotSpotDTO.setNetworkreq(temp[7]);
                          backendHotSpotDTO.setNetworkres(temp[8]);
                        }
                      } 
                    }

                    if(buffer[j].startsWith("E"))
                    {
                      backendHotSpotDTO.setErrorCount(true);
                    }    
                    backendHotSpotArray.add(backendHotSpotDTO);                   
                  }
                }else if(buffer[j].startsWith("c") || buffer[j].startsWith("C")){
                  String temp[] = buffer[j].split(":");
                  if(temp.length == 6)
                  {
                    callTime = Double.parseDouble(temp[5]);
                  }
                  double abs_InternalCall_StartTime = fpStartAbs + (callTime * 1000);
                  String abs_Call_StartTime_String = ExecutionDateTime.convertDateTimeStampToFormattedString((long)abs_InternalCall_StartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
                  if(backendCallIdx==-1){
                    BackendHotSpotDTO backendHotSpotDTOC= new BackendHotSpotDTO();
                    backendHotSpotDTOC.setBackendId(Integer.parseInt(temp[1]));
                    backendHotSpotDTOC.setBackendDuration(Float.parseFloat(temp[2]));
                    backendHotSpotDTOC.setBackendType(Integer.parseInt(temp[3]));
                    backendHotSpotDTOC.setBackendSubType(Integer.parseInt(temp[4]));
                    backendHotSpotDTOC.setBackendStartTime(abs_Call_StartTime_String);
                    backendHotSpotDTOC.setStarttimeInMs((float)abs_InternalCall_StartTime);
                    backendIds.add(Integer.parseInt(temp[1]));
                    backendCallIdx=backendHotSpotArray.size();
                    ArrayList<BackendCalloutData> buff = new ArrayList<BackendCalloutData>();
                    backendHotSpotDTOC.setCoherenceCallOuts(buff);
                    backendHotSpotArray.add(backendHotSpotDTOC);
                  }
                  else{
                    BackendHotSpotDTO backendHotSpotDTOC=backendHotSpotArray.get(backendCallIdx);
                    ArrayList<BackendCalloutData> coherenceCallout=backendHotSpotDTOC.getCoherenceCallOuts();
                    if(temp.length < 5) {
                      Log.debugLogAlways("RestResource", "", "", "", "WARNING :  Invalid format :-  "+Arrays.toString(temp));
                      coherenceCallout.add(new BackendCalloutData());
                    } else {
                      BackendCalloutData newBcoData;
                      newBcoData = new BackendCalloutData();
                      newBcoData.setBackendSubType(Integer.parseInt(temp[2]));
                      newBcoData.setCount(Integer.parseInt(temp[3]));
                      newBcoData.setMin(Float.parseFloat(temp[4]));
                      newBcoData.setMax(Float.parseFloat(temp[5]));
                      newBcoData.setCumAvg(Double.parseDouble(temp[6]));
                      coherenceCallout.add(newBcoData);
                    }
                  }
                }
              }
            }
          }
        }

      }catch(Exception ex)
      {
        System.out.println("Exception in getting Query Result ---- "+ex);
        ex.printStackTrace(); 
      }
    }
    if(instanceIds.startsWith(","))
      instanceIds=instanceIds.substring(1, instanceIds.length());

    MibeLixExecuteQuery query = new MibeLixExecuteQuery(testRun);
    ConcurrentHashMap<Integer,String> backendNames = query.getBackendName(Integer.parseInt(testRun),backendIds.toString().replace("[", "").replace("]", ""));

    for(int bcid:backendIdForCallOut)
    {
      String temp=query.getBackendSubTypeName(bcid);
      backendSubTypeNameMap.put(bcid,temp);
    }


    for( int backendId:backendIds)
    {
      String temp=backendNames.get(backendId);
      backendNameMap.put(backendId,temp);
      String renamedTemp=MibeLix_2.getNameFromPropertiesFile(temp);
      renamebackendNameMap.put(backendId, renamedTemp);
    }
    result.put("actualBackendNameMap",backendNameMap);
    result.put("renamebackendNameMap",renamebackendNameMap);
    result.put("backendInfoList", backendHotSpotArray);
    result.put("backendSubTypeNameMap",backendSubTypeNameMap);
    result.put("fpInst", instanceIds);
    return new Gson().toJson(result);
  }

  public static String decompressFile (String fileName, long start, int len) 
  {
    String srcData = "";
    try
    {
      FileInputStream fis = new FileInputStream(fileName);      
      srcData = shovelCompressedFileToString(fis, start, len);
    } 
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return srcData;
  }  
}
