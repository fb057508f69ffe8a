package pac1.Bean;
import WelreRex.jdbc.MibeLixExecuteQuery;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

/* This class has REST APIs to handle Flowmap related requests.
 */
@Path("/ddr")
public class RestResource
{
  private TreeMap<String,String> inputCmdMap;
  private static String methodBodyStr="";

  @Context
  private UriInfo info;
  private static String strDirectory = "";
  String userName = "appuser";

  private synchronized String readMethodBody(String strTracerName, String strAryName, String Tier, String Server, String Instance, String thirdPartyTraceID, String strRespTime, String strThreadStartTime,  String strContent , String strControllerCls, String strControllerMethod) {
      String strData[], strDir = "";
      StringBuilder sb = new StringBuilder();
      StringBuilder sbMarker= new StringBuilder();
      String methodBodyStr = "";
      Log.debugLog("RestResource", "readMethodBody", "", "", "SL Number and EL Number= ="+strRespTime+"-----"+strThreadStartTime);
      try{
          strContent = strContent.replace(".", "/");
          String fileName = strAryName.substring(0,strAryName.lastIndexOf("_"));
          methodBodyStr = handleDecompilingJar(strTracerName, fileName, strAryName, Tier, Server, Instance, strContent, strControllerCls,thirdPartyTraceID);
          if(methodBodyStr.equalsIgnoreCase("OK")) {
             methodBodyStr = "Unable to parse method content.";
          }
          try{
            strDir = Config.getWorkPath() + "/logs/TR" + thirdPartyTraceID + "/.netdiagnostics/" + strAryName + "/" + strContent + "/" + strControllerCls;
            if(fileName.endsWith(".war"))
             strDir = Config.getWorkPath() + "/logs/TR" + thirdPartyTraceID + "/.netdiagnostics/" + strAryName + "/WEB-INF/classes/"+ strContent + "/" + strControllerCls;
            Log.debugLog("RestResource", "readMethodBody", "", "", "strDir is =" + strDir);
          } catch (Exception e) {
			  Log.stackTraceLog("", "readMethodBody", "", "", "Exception as strDir not found- ", e);
              methodBodyStr = "Something went wrong while fetching method content.";
              e.printStackTrace();
          }
         BufferedReader br = null;
         try {
           br = new BufferedReader(new FileReader(strDir));
          } catch (FileNotFoundException ex) {
		      Log.stackTraceLog("", "readMethodBody", "", "", "FileNotFound- ", ex);
             return methodBodyStr;
          }
         String line = "";
         while ((line = br.readLine()) != null) {
             String formattedLine = line;
       
             if (line.contains(strRespTime) || line.contains(strThreadStartTime)) {
                formattedLine = "<mark>" + line + "</mark>";
             }
             line = removeLineNumber(formattedLine);
             sb.append(line);
             sb.append('\n');
           // Collect the declaration lines of the requested method
           if ((line.trim().startsWith("public") || line.trim().startsWith("private") || line.trim().startsWith("protected") || line.trim().startsWith("void")) && (line.indexOf(" " + strControllerMethod + "(") != -1 || line.indexOf(" " + strControllerMethod + " (") != -1 || line.indexOf(" " + strControllerMethod + "  (") != -1)) {
              sbMarker.append(line);
              sbMarker.append("|");
          }
         }
         String content = sb.toString();
         String textToHighlights = sbMarker.toString();
         if ("".equals(textToHighlights) || null == textToHighlights) {
             methodBodyStr = "";
         } else {
             int noOfOpening = 0;
             int noOfClosing = 0;
             strData = textToHighlights.split("\\|");
             for (String str : strData) {
               String tmpData = content.substring(content.indexOf(str), content.length());
               int pos = 0;
               // Find the brace closing the method body
               for (int x = 0; x < tmpData.length(); x++) {
                 if (tmpData.charAt(x) == '{') {
                     noOfOpening += 1;
                 }
                 if (tmpData.charAt(x) == '}') {
                   noOfClosing += 1;
                   if (noOfClosing == noOfOpening) {
                     pos = x;
                     break;
                 }
                }
              }
              methodBodyStr = tmpData.substring(0, pos+1).replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("&lt;mark&gt;", "<mark>").replaceAll("&lt;/mark&gt;", "</mark>");
          }
       }

      this.methodBodyStr = methodBodyStr.trim();

      return methodBodyStr.trim();
  } catch (Exception e) {
    Log.stackTraceLog("", "getMethodBody", "", "", "Exception - ", e);
    e.printStackTrace();
  }
  return methodBodyStr;
}
  
  private String removeLineNumber(String line) {
    int start = -1, end = -1;
    try {
        if ((start = line.indexOf("/*")) == -1)
        	return line;
        if ((end = line.indexOf("*/")) == -1)
        	 return line;
        if ((start != -1) && (end != -1)) {
            String subLine = line.substring(start,end+2);
            line = line.replace(subLine, "");
        }
    } catch (Exception e) {
      Log.stackTraceLog("RestResource", "removeLineNumber", "", "", "Exception - ", e);
      e.printStackTrace();
    }
    return line;
}
   
 public synchronized String handleDecompilingJar(String strTracerName, String strAryName, String fullFileName, String strTier, String strServer, String strInstance, String strContent,  String strControllerCls, String thirdPartyTraceID) {
    Log.debugLog("RestResource", "handleDecomilingJar", "", "", "method called");
    String javaFilePathStr, uidPathStr, jarPathstr;
    String result = "OK";
    boolean bolRsltFlag;
    String decompilerSetting = Config.getIntValue("decompilerSetting", "2");
    Vector vecOut;
  
    DecompilerJarFile objJW = new DecompilerJarFile();
     
    String str = strControllerCls.substring(0, strControllerCls.lastIndexOf(".")); //to remove .class from strContrCls

    String strDirName = Config.getWorkPath() + "/logs/TR" + thirdPartyTraceID + "/.netdiagnostics/" + fullFileName + "/" + strContent + "/" + str;
    
    if(strAryName.endsWith(".war"))
      strDirName = Config.getWorkPath() + "/logs/TR" + thirdPartyTraceID + "/.netdiagnostics/" + fullFileName + "/WEB-INF/classes/" + strContent + "/" + str;

    strDirectory = strDirName;

    javaFilePathStr = strDirName + ".java" ;
    uidPathStr = Config.getWorkPath() + "/logs/" + "TR" + thirdPartyTraceID + "/.netdiagnostics/" + fullFileName;
    jarPathstr = Config.getWorkPath() + "/.netdiagnostics/JAR/" + fullFileName + "/" + "*";
    String jarPath = Config.getWorkPath() + "/.netdiagnostics/JAR/" + fullFileName + "/" + strAryName;  
    Log.debugLog("RestResource", "handleDecomilingJar", "", "", "javaFilePathStr =" + strDirName + " ,uidPathStr= " + uidPathStr + " ,jarPathstr=" + jarPathstr + " ,jarPath= " + jarPath);

    File jarFile = new File(jarPath);
    File javaFile = new File(javaFilePathStr);
    File uidDir = new File(uidPathStr);

    try{
    
    if(javaFile.isFile()) return result;
    
    System.out.println("Java file not exist.... going to decomile class file.....");
    Log.debugLog("RestResource", "handleDecomilingJar", "", "", "Java file not exist,going to decomile class file.");
    if(new File(strDirName + ".class").isFile()){  //Class file exists, so no need to call the extractor script.
      System.out.println("Class file exis.. so decomplie it......");
      Log.debugLog("RestResource", "handleDecomilingJar", "", "", "Class file found so going to decompile the .class file");
      if (Integer.parseInt(decompilerSetting) > 1 ) {
        DecompilerJarFile.decompileClassUsingProcyon(strDirName + ".class", strDirName + ".java");
        
        return "Decompiling successfull.";
      }
      else
      {
        objJW.decompileClassUsingCFR(strDirName + ".class", uidPathStr);
      
        return "Decompiling successfull.";
      }
    }
      
    if(uidDir.exists()) {
      return result;
    }

      //First check if jar exist. If exist, go to shell, if not, send message to NDC:
      if(!jarFile.isFile())
      {
        Log.debugLog("RestResource", "handleDecomilingJar", "", "", "Checking for JARS in .netdiagnostics/JAR folder , not present in that folder ,going to request for jar to NDC");
        result = getJarFromNDC(strTier, strServer, strInstance, fullFileName);
        Log.debugLog("RestResource", "handleDecomilingJar", "", "", "Message return from NDC is = " + result);
        if(!result.equals("OK"))
          return result;
      }
      
      //Call jarExtractor.sh to extract the class from the jar
      Log.debugLog("RestResource", "handleDecomilingJar", "", "", "If jar present in .netdiagonstics/JAR folder then run the shell jarExtractor");
        String strCmd = "jarExtractor.sh";
        String strCmdArgs = uidDir + " " + jarPathstr + " " + uidPathStr;
        vecOut = new Vector();
        bolRsltFlag = new CmdExec().getResultByCommand(vecOut, strCmd, strCmdArgs, 0, userName, null);
        Log.debugLog("RestResource", "handleDecomilingJar", "", "", "shell jarExtractor.sh arguments ="+strCmdArgs+" -- after excuting command bool value ="+bolRsltFlag);
      System.out.println("Shell argument ="+strCmdArgs+" Bolean return = "+bolRsltFlag);
      if(bolRsltFlag)
      {
        Log.debugLog("RestResource", "handleDecomilingJar", "", "", "shell jarExtractor.sh execute sucessfully..Class found , Now going to Decomipile the class file");
         if (Integer.parseInt(decompilerSetting) > 1 ) {
            DecompilerJarFile.decompileClassUsingProcyon(strDirName + ".class", strDirName + ".java");
          } else {
            objJW.decompileClassUsingCFR(strDirName + ".class", uidPathStr);
          }
      }
      else
      {
        Log.debugLog("RestResource", "Extracting jar", "", "", "extracting jar for error case hence returning ....cmdargs "+strCmdArgs);
        result = "jarExtractor.sh not found.";
        return result;
      }
   
 } catch(Exception e) {
    Log.stackTraceLog("RestResource", "handleDecompilingJar", "", "", "Exception - ", e);
    e.printStackTrace();
 }
    
    return result;

 }
 
 
 public String getJarFromNDC(String strTier, String strServer, String strInstance, String thirdPartyTraceID) {

    Log.debugLog("RestResource", "getJarFromNDC", "", "", "getJarFromNDC method called...");
    try {  
      String strRsltFlag = "OK";
      String strIp = "127.0.0.1";
      String strCmdArg;
      String strPort = "7892";
      String strNDCPort = getNDCPort();
      if (strNDCPort.indexOf(":") != -1) {
        if (!strNDCPort.startsWith(":") && !strNDCPort.endsWith(":")) {
          String[] strIpPort = strNDCPort.split(":");
          strIp = strIpPort[0];
          strPort = strIpPort[1];
        } else
          strPort = strNDCPort.replaceAll(":", "");
      } else {
        strPort = strNDCPort;
      }
      String strCmd = "ndi_send_msg_ex";
      Vector vecOut = new Vector();
      strCmdArg = " " + strIp + " " + strPort + " "+"\"" + "nd_control_req:action=send_jarContent;UID=" + thirdPartyTraceID + ";";
      if(validateField(strTier)){
          strCmdArg = strCmdArg + "Tier=" + strTier + ";";
        }else{
          strCmdArg = strCmdArg + "Tier=ALL;";
        }

      if(validateField(strServer)){
        strCmdArg = strCmdArg + "Server=" + strServer + ";";
      }else{
        strCmdArg = strCmdArg + "Server=ALL;";
      }

      if(validateField(strInstance)){
          strCmdArg = strCmdArg + "Instance=" + strInstance + ";" ;
        }else{
          strCmdArg = strCmdArg + "Instance=ALL;";
        }
      strCmdArg = strCmdArg + "\n" + "\"";
      System.out.println("strCmdArgs --- " + strCmdArg);

      Log.debugLog("RestResource", "getJarFromNDC", "", "", "strCmdArgs is = " + strCmdArg);

      boolean bolRsltFlag = new CmdExec().getResultByCommand(vecOut, strCmd, strCmdArg, 0, userName, null);
      System.out.println("bolRsltFlag in ndc control msg: " + bolRsltFlag + " and vecoOut= " + vecOut.toString());
      try {
          if (!bolRsltFlag) {
            strRsltFlag = "Error: Unable to execute command 'ndi_send_msg_ex'";
          }
          if (vecOut.toString().contains("ERROR") || vecOut.toString().contains("Error")
              || vecOut.toString().contains("Connection closed by NDCollector") || vecOut.toString().contains("Error")) {

            strRsltFlag = "Unable to fetch source code due to " + vecOut.toString()
                .substring(vecOut.toString().lastIndexOf(";") + 1, vecOut.toString().length() - 1);
            strRsltFlag = strRsltFlag.replaceAll("=", "-");
          }
          return strRsltFlag;
      } catch (Exception e) {
        Log.stackTraceLog("RestResource", "getJarFromNDC", "", "", "Exception - ", e);
        e.printStackTrace();
        return "Error: Unable to execute command 'ndi_send_msg_ex'";
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "Error: Unable to execute command 'ndi_send_msg_ex'";
    }
 
 }
 
 public String getNDCPort() {
     Log.debugLog("RestResource", "getNDCPort", "", "", "getNDCPort method called...");
    String port = "";
    File file = new File(Config.getWorkPath() + "/ndc/conf" + "/" + "ndc.conf");
    FileInputStream fis = null;
    BufferedInputStream bis = null;
    DataInputStream dis = null;
    try {
      fis = new FileInputStream(file);
      bis = new BufferedInputStream(fis);
      dis = new DataInputStream(bis);
      while (dis.available() != 0) {
        String str = dis.readLine();
        if (!str.contains("#")) {
          if (str.toString().trim().startsWith("PORT")) {
            String[] keyVal = str.toString().trim().split(" ");
            port = keyVal[1];
               Log.debugLog("RestResource", "getNDCPort", "", "", "NDC PORT IS = " + port);
          }
        }
      }
    } catch (IOException e) {
      Log.stackTraceLog("RestResource", "getNDCPort", "", "", "Exception - ", e);
      e.printStackTrace();
    } finally {
      try {
        fis.close();
        bis.close();
        dis.close();
      } catch (IOException e) {
        Log.stackTraceLog("RestResource", "getNDCPort", "", "", "Exception - ", e);
        e.printStackTrace();
      }

    }

    return port;
  }
 
  @POST
  @Path("/getVariableAndArguments")
  @Produces("text/plain")
  public String getVariableAndArguments(String stackTrace) {
     HashMap map = null;
     String jsonString = "";
    Log.debugLog("RestResource", "getVariableAndArguments", "", "", "getVariableAndArguments CASE STARTED ....stackTrace= " + stackTrace);
    try {
       map = new GetLocalClassMethodArgsVal().getValues(stackTrace, methodBodyStr);
       jsonString = new GsonBuilder().create().toJson(map);
       return jsonString;
    } catch (Exception e) {
      Log.stackTraceLog("RestResource", "getVariableAndArguments", "", "", "Exception - ", e);
      e.printStackTrace();
    }
    return "";
  }
  
 
 @GET
  @Path("/TrxFlowMapData/{var1}")
  @Produces("text/plain")
  public String getTrxFlowmapDataInfo(@PathParam("var1") String repID)
  {
    
   MultivaluedMap <String, String> queryParams = info.getQueryParameters();
   int reportID = 41;
   String bitMapCompress = queryParams.getFirst("isCompress");
   long stTime = System.currentTimeMillis();
   long endTime = 0;
   String trxKeyForCaching = "";
   generateMapOfInputs(queryParams);
   trxKeyForCaching =  CachingManager.getKeyForCaching(inputCmdMap);
   System.out.println("Generated AGG_TRX key : "+trxKeyForCaching+" hashcode "+trxKeyForCaching.hashCode());
   //41 -> plain text.
   //42 -> compressed
   reportID =((null != bitMapCompress && bitMapCompress.equals("1"))?42:41);
   System.out.println("reportID "+reportID);

   String trxFlowMapData = CachingManager.getDataFromFile(trxKeyForCaching.hashCode(), reportID, repID);
   if(null != trxFlowMapData) {
     endTime = System.currentTimeMillis();
     System.out.println("Data fetched from cache for AGG_TRX_MODEL....time " + (endTime - stTime) + "ms.");
     return trxFlowMapData;
   }

   System.out.println("Data not available in cache for AGG_TRX_MODEL, fetching from db.");
   String testRun = queryParams.getFirst("testRun");
   String strIsMdc = queryParams.getFirst("isMDC");
   String strIsSDC = queryParams.getFirst("isSDC");

   if(null == strIsSDC) {
     strIsSDC = "0";
   }

   String  strRootFPsForMDC = queryParams.getFirst("rootFPsForMDC");
   if (null != strIsMdc) {
     if(!strIsMdc.equals("1")) {
       strIsMdc = "0";
     }
   }
     
   String bt      = queryParams.getFirst("btName");
   String dt      = queryParams.getFirst("strStartTime");
   String dtend   = queryParams.getFirst("strEndTime");

   try
   {
     System.out.println("inside Alert Data");

     long shellStTime = System.currentTimeMillis();
     StringBuilder sb = new StringBuilder();
     String tierId = queryParams.getFirst("tierId");
     String serverId = queryParams.getFirst("serverId");
     String appID = queryParams.getFirst("appId");
     String urlIdx = queryParams.getFirst("urlIndex");
     String strStartTime = queryParams.getFirst("start");
     String strEndTime = queryParams.getFirst("end");
     String ignoreNoSQLFlowpaths = queryParams.getFirst("refresh");

     // if a BT name is given but no url index, get the url index from MibeLixExecuteQuery
     if(validateField(bt) && !validateField(urlIdx))
     {
        MibeLixExecuteQuery tr = new MibeLixExecuteQuery(testRun);
        urlIdx = tr.getUrlIndexFromUrlName(Integer.parseInt(testRun),bt);
     }

     //tier, server, appID, method idx, Time
     validateField(sb, testRun, " --testrun ");
     validateField(sb, tierId, " --tierid ");
     validateField(sb, serverId, " --serverid ");
     validateField(sb, appID, " --appid ");
     validateField(sb, urlIdx, " --urlidx ");
     validateField(sb, dt, " --abs_starttime ");
     validateField(sb, dtend, " --abs_endtime ");
     sb.append(" --status -2 ");
     sb.append(" --thread_fp 2 ");

     String shellName = "ndi_db_get_flowpath_data";
     endTime = System.currentTimeMillis();

     System.out.println("Totsl time taken yet : " + (endTime - shellStTime) + "ms. and Collecting all flowpaths ****Executing Shell -> " + shellName + " " + sb.toString());
     Vector sysOut1 = new Vector();
     CmdExec cmdExec = new CmdExec();
     boolean shellStatus = true;
     RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)),"MM/dd/yy HH:mm:ss",TimeZone.getDefault());
  
     String username = "appuser";
     if(strIsSDC.equals("1")) {
         shellStatus = cmdExec.getResultByCommand(sysOut1, shellName, sb.toString(), 0, username, null);
     }      
      endTime = System.currentTimeMillis();
      System.out.println("Flowpaths collected. Count -->" + sysOut1.size() + " time taken : " + (endTime - shellStTime) + "ms.");
      
      TrxFlowmapDataInfo trxFlowMap = new TrxFlowmapDataInfo();
      int start = Integer.decode(strStartTime);
      int end = Integer.decode(strEndTime);
      boolean refresh = ((ignoreNoSQLFlowpaths.equals("1"))?true:false);
       trxFlowMapData = trxFlowMap.getAggModelOfTrxFlow((this.info.getBaseUri()).toString(), sysOut1, testRun, bt, start, end, trxKeyForCaching.hashCode(), refresh, dt, dtend, strIsMdc, strRootFPsForMDC);
      String responseArray[] = trxFlowMapData.split("%%%");
      trxFlowMapData = responseArray[0];
      if((responseArray.length > 1) && (strIsSDC.equals("1"))) {
       System.out.println("Getting data from remote connected datacenters.");
       trxFlowMapData = "["+trxFlowMapData; 
       trxFlowMapData = trxFlowMapData + handleMDCChildrens(responseArray[1], this.info.getRequestUri().toString(),repID) + "]"; 
      }
      
      if(reportID == 42)
      {
        bitMapCompress = LZString.compressToEncodedURIComponent(trxFlowMapData);
        CachingManager.saveDataIntoFile(trxKeyForCaching.hashCode(), bitMapCompress, reportID, repID);
        endTime = System.currentTimeMillis();
        System.out.println("All processing completed, AGG_TRX_MODEL....time " + (endTime - stTime) + "ms.");
        return bitMapCompress;
      }

      CachingManager.saveDataIntoFile(trxKeyForCaching.hashCode(), trxFlowMapData, 41, repID);
    }
    catch(Exception ex)
      {
        ex.printStackTrace();
      }

      endTime = System.currentTimeMillis();
      System.out.println("All processing completed, AGG_TRX_MODEL....time " + (endTime - stTime) + "ms.");
      return trxFlowMapData;
  }
  
  private  HashMap<String,String[]> getMapFromDCInfo(String data){
    HashMap<String,String[]> tmpMap = new HashMap<String,String[]>();
    String mapArray[] = data.split("\\{\"");
    for(String s: mapArray) {

        try {
            s= s.replaceAll("\"","").replaceAll("\\}","").trim();
            String lineArr[] = s.split(",");
            if(lineArr.length < 3) {
              continue;
            }
            String dcName = lineArr[7].toString().split(":")[1].toString();

            if(!dcName.equals("1")) {
              String tmpLine[] = new String[6];
              tmpLine[0] = lineArr[2].toString().split(":")[1].toString();
              tmpLine[1] = lineArr[3].toString().split(":")[1].toString();
              tmpLine[2] = lineArr[8].toString().split(":")[1].toString();
              tmpLine[3] = lineArr[7].toString().split(":")[1].toString();
              tmpLine[4] = lineArr[1].toString().split(":")[1].toString();
              tmpLine[5] = lineArr[0].toString().split(":")[1].toString();
              tmpMap.put(tmpLine[0], tmpLine); 
              System.out.println(" Is current DC "+dcName+" line "+s);
            }
        } 
        catch(Exception ex) {
          ex.printStackTrace();
        }
    }
    return tmpMap;
  }

  private String callURL(String url, String dcName) throws Exception {
    String defaultData = "DEFAULT";

    URL obj = new URL(url);
      HttpURLConnection con = (HttpURLConnection) obj.openConnection();

      // optional default is GET
      con.setRequestMethod("GET");

      int responseCode = con.getResponseCode();
      System.out.println("Status code : " + responseCode);

      if(responseCode == 200) {
      System.out.println("Status code "+responseCode);
      BufferedReader in = new BufferedReader(
              new InputStreamReader(con.getInputStream()));
      String inputLine;
      StringBuffer response = new StringBuffer();

      while ((inputLine = in.readLine()) != null) {
        response.append(inputLine);
      }
      defaultData = response.toString();
      System.out.println("response : " + defaultData);
      
      in.close();
      con.disconnect();
    } else {
      defaultData = "{\"HTTP Request Fail for "+dcName+"\"}";
    }
      return defaultData;
  }

}// end
