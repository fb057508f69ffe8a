package pac1.Bean;

import com.google.gson.Gson;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource {
	public static  HashMap<String, String> errorCodeMap = null;
	
  String userName = "appuser";
  
  private @Context UriInfo info;
  
  private void validateField(StringBuilder strCmdArgsWL, String fieldValue, String fieldName) 
  {
  	if(null == fieldValue)
		return;
	
  	if(fieldValue.equals(""))
		return;
	
  	if(fieldValue.equals("undefined"))
		return ;

  	if(fieldValue.trim().equals("NA"))
		return;
  	if(fieldValue.trim().equalsIgnoreCase("Overall"))
		return;  
  	
  	if(fieldValue.trim().equals("NaN"))
		return;  
  	
  	strCmdArgsWL.append( fieldName+  " "  + fieldValue);
  	
  }

	private boolean validateField(String value) 
	{
		if(null == value)
			return false;

		if(value.equals("null"))
			return false;

		if(value.trim().equals("undefined"))
			return false;

		if(value.trim().equals("NA"))
		return false;

		if(value.trim().equals(""))
			return false;
	                                                                                
		if(value.trim().equals("NaN"))
			return false;

  	if(value.trim().equals("-"))
		return false; 
		return true;
	}

	@GET
	@Path("/nsUrlReport")
	@Produces(MediaType.TEXT_PLAIN)
  public String getnsUrlReport()
  {
		MultivaluedMap<String, String> quertParams = info.getQueryParameters();
		String subcommand_name="";
		String reportType = quertParams.getFirst("reportType");
		String pagination=" --limit "+quertParams.getFirst("limit")+" --offset "+quertParams.getFirst("offset");
		System.out.println("pagination"+pagination);
    String showCount = quertParams.getFirst("showCount");
    
    String strCmdArgs = RestResourceProcessor.getCmdArgsFromUrlParam(quertParams);
    
    
    System.out.println("reportType"+reportType);
    if(reportType.equals("summary"))
    	subcommand_name="nsi_db_get_obj_data";
    else if( reportType.equals("instance")){
    	subcommand_name="nsi_db_get_obj_instance_data";
    }
    else if( reportType.equals("urldetails")){
    	subcommand_name="nsi_db_get_url_comp_data";
    }
    else if( reportType.equals("failure")){
    	subcommand_name="nsi_db_get_failure_data";
    }
    
    Vector data = new Vector();
    ArrayList<URLReportDTO> arrList = new ArrayList<URLReportDTO>();
    CmdExec eachCommandExe = new CmdExec();
    HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
    HashMap<String, Object> outputHashMap = new HashMap<String, Object>();
    
    
    if(showCount.equals("false")){
        eachCommandExe.getResultByCommand(data, subcommand_name, strCmdArgs.toString()+pagination, 0, userName, null);
   	 
       String[] headers = data.get(0).toString().split("\\|");
       System.out.println("headers"+headers);
       for(int i = 0; i < headers.length; i++)
       {
      	 columnIndex.put(headers[i],i);
       }
           

     
       for(int i=1; i< data.size(); i++)
       {
      	 String [] eachLine = data.get(i).toString().split("\\|");
      	 URLReportDTO urlObj = new URLReportDTO(eachLine,columnIndex,reportType);
      	 
      	 
      	 if(reportType.equalsIgnoreCase("summary"))
      	 {
      		 String errmsg = "";
      		 String statusVal = urlObj.getStatus();
      		 if(!statusVal.equals("-"))
	        	{
	        		if (errorCodeMap == null)	
	        			setErrorCodeMap();	
	        		if(errorCodeMap != null)
	        			urlObj.setErrorname(errorCodeMap.get(statusVal));
	        	}
      		 
      		 String minVal = urlObj.getMin();
      		 String avgVal = urlObj.getAverage();
      		 String maxVal = urlObj.getMax();
      		 
      		 String medianVal = urlObj.getMedian();
      		 String eightyVal = urlObj.getEighty();
      		 String ninetyVal = urlObj.getNinety();
      		 String ninetyFiveVal = urlObj.getNinetyFive();
      		 String ninetyNineVal = urlObj.getNinetyNine();
      		 
      		 
      		if(!minVal.equals("-"))
      			urlObj.setAvgmin(rptUtilsBean.timeInMilliSecToString(minVal,0.0));
      		if(!avgVal.equals("-"))
      			urlObj.setAvgaverage(rptUtilsBean.timeInMilliSecToString(avgVal,0.0));
      		if(!maxVal.equals("-"))
      			urlObj.setAvgmax(rptUtilsBean.timeInMilliSecToString(maxVal,0.0));
      		if(!medianVal.equals("-"))
      			urlObj.setAvgmedian(rptUtilsBean.timeInMilliSecToString(medianVal,0.0));
      		if(!eightyVal.equals("-"))
      			urlObj.setAvgeighty(rptUtilsBean.timeInMilliSecToString(eightyVal,0.0));
      		if(!ninetyVal.equals("-"))
      			urlObj.setAvgninety(rptUtilsBean.timeInMilliSecToString(ninetyVal,0.0));
      		if(!ninetyFiveVal.equals("-"))
      			urlObj.setAvgninetyFive(rptUtilsBean.timeInMilliSecToString(ninetyFiveVal,0.0));
      		if(!ninetyNineVal.equals("-"))
      			urlObj.setAvgninetyNine(rptUtilsBean.timeInMilliSecToString(ninetyNineVal,0.0));
      	 }
      	 if(reportType.equalsIgnoreCase("instance"))
      	 {
		 String avgstartTimeVal = urlObj.getStartTime();
		 String avgresponseTimeVal = urlObj.getResponseTime();
      		if(!avgstartTimeVal.equals("-"))
      			urlObj.setAvgstartTime(rptUtilsBean.timeInMilliSecToString(avgstartTimeVal,0.0));
      		if(!avgresponseTimeVal.equals("-"))
      			urlObj.setAvgresponseTime(rptUtilsBean.timeInMilliSecToString(avgresponseTimeVal,0.0));

      	 }
      	 if(reportType.equalsIgnoreCase("urldetails"))
      	 {
      		String dnsLookUpTime = urlObj.getDnsLookUp();
      		String connectionTime = urlObj.getConnectionTime();
      		String sslHandshakeTime = urlObj.getSslHandshake();
      		String requestSendTime = urlObj.getRequestSendTime();
      		String firstByteReceivedTime = urlObj.getFirstByteReceivedTime();
      		String contentDownloadTime = urlObj.getContentDownloadTime();
      		int totalContTime = 0;
      		if(!dnsLookUpTime.equals("-"))
      		{
      		  totalContTime  = totalContTime + Integer.parseInt(dnsLookUpTime);
      			urlObj.setDnsLookUpAvg(rptUtilsBean.timeInMilliSecToString(dnsLookUpTime,0.0));
      		}
      			
      		if(!connectionTime.equals("-"))
      		{
      			 totalContTime  = totalContTime + Integer.parseInt(connectionTime);
      			urlObj.setConnectionTimeAvg(rptUtilsBean.timeInMilliSecToString(connectionTime,0.0));
      		}
      		if(!sslHandshakeTime.equals("-"))
      		{
      			 totalContTime  =totalContTime + Integer.parseInt(sslHandshakeTime);
      			urlObj.setSslHandshakeAvg(rptUtilsBean.timeInMilliSecToString(sslHandshakeTime,0.0));
      		}
      		if(!requestSendTime.equals("-"))
      		{
      			totalContTime  = totalContTime + Integer.parseInt(requestSendTime);
      			urlObj.setRequestSendTimeAvg(rptUtilsBean.timeInMilliSecToString(requestSendTime,0.0));
      		}
      		if(!firstByteReceivedTime.equals("-"))
      		{
      			totalContTime = totalContTime + Integer.parseInt(firstByteReceivedTime);
      			urlObj.setFirstByteReceivedTimeAvg(rptUtilsBean.timeInMilliSecToString(firstByteReceivedTime,0.0));
      		}
      		if(!contentDownloadTime.equals("-"))
      		{
      			totalContTime = totalContTime + Integer.parseInt(contentDownloadTime);
      			urlObj.setContentDownloadTimeAvg(rptUtilsBean.timeInMilliSecToString(contentDownloadTime,0.0));
      		}

      		urlObj.setDnsLookUpPct(rptUtilsBean.calPct(urlObj.getDnsLookUp(),totalContTime+""));
      		urlObj.setConnectionTimePct(rptUtilsBean.calPct(urlObj.getConnectionTime(),totalContTime+""));
      		urlObj.setSslHandshakePct(rptUtilsBean.calPct(urlObj.getSslHandshake(),totalContTime+""));
      		urlObj.setRequestSendTimePct(rptUtilsBean.calPct(urlObj.getRequestSendTime(),totalContTime+""));
      		urlObj.setFirstByteReceivedTimePct(rptUtilsBean.calPct(urlObj.getFirstByteReceivedTime(),totalContTime+""));
      		urlObj.setContentDownloadTimePct(rptUtilsBean.calPct(urlObj.getContentDownloadTime(),totalContTime+""));
      	 }
      	 if(reportType.equalsIgnoreCase("failure")) {
         	 if (errorCodeMap == null)
    				 setErrorCodeMap();
    			 String errmsg = "";
    			 if(errorCodeMap != null){
    				 String failuretype = urlObj.getFailuretype();
    				 urlObj.setErrorname( errorCodeMap.get(failuretype));
    			 }
    		 }
      		arrList.add(urlObj);
       }
       String starttime = "";
       String endtime = "";
       String start_time = quertParams.getFirst("startTime");
       String end_time = quertParams.getFirst("endTime");
       if(validateField(start_time)){
       	starttime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(start_time), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
       }
       if(validateField(end_time)){
       endtime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(end_time), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

       }
      outputHashMap.put("starttime", starttime);
      outputHashMap.put("endtime", endtime);
      outputHashMap.put("data", arrList);
      
  
      return new Gson().toJson(outputHashMap);

    }

    		
    Vector countData = new Vector();
    StringBuilder status = new StringBuilder();
    String totalCount = "0";
    try{
		boolean isExecuted = eachCommandExe.getResultByCommand(countData, subcommand_name, strCmdArgs +" --get_count 1", 0, userName, null);
    
     if(isExecuted == false)
    {
      for(int i = 0; i < countData.size(); i++)
      {
        status.append(countData.get(i).toString().trim().replace("'","\"")).append("\\n");
      }
      return "{\"Status\":\"" + status.toString() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    }
    if(countData!=null && countData.size()>1)
    {
      totalCount = countData.get(1).toString();
      
    }
    
    outputHashMap.put("totalCount", totalCount);
    
    }catch (Exception e) {
    	e.printStackTrace();
	}

    return new Gson().toJson(outputHashMap);
  }
	@GET /* nsi_get_wl_thread_details command use to get thread data for weblogic agent*/ 
  @Path("/weblogicReport")
  @Produces(MediaType.TEXT_PLAIN)
  public String getWeblogicData() {
	MultivaluedMap<String, String> queryParams = info.getQueryParameters();
	String subcommand_name = "nsi_get_wl_thread_details";

  	StringBuilder strCmdArgsWL = new StringBuilder();

	  String  testRun= queryParams.getFirst("testRun");
	  String tierName= queryParams.getFirst("tierName");
	  String serverName = queryParams.getFirst("serverName");
	  String instName = queryParams.getFirst("appName");

	  String strStartTime = queryParams.getFirst("strStartTime");
	  String strEndTime = queryParams.getFirst("strEndTime");
  
            int intCountS = 0;
          int intCountI = 0;
          int interCountR = 0;
          int intCountAc = 0;
          int intCountH = 0;
          int intCountT = 0;
          int interCount = 0;
	  
	  validateField(strCmdArgsWL, instName, " --instance");
	  
	  System.out.println("Final strCmdArgs in weblogic is----  "+strCmdArgsWL);
	  ArrayList<WeblogicDTO> arrList = new ArrayList<WeblogicDTO>();
	  ArrayList countRow = new ArrayList<WeblogicDTO>();
	    HashMap wlCount = new HashMap<String, Integer>();
	    Vector vecRow = new Vector();
	  
	  String fields[][] =  null;
	  CmdExec cm = new CmdExec();
	  boolean bolRsltFlag = cm.getResultByCommand(vecRow,subcommand_name,strCmdArgsWL.toString(), 0, userName, null);
	  Log.debugLog("RestResource", "executing nsi_get_wl_thread_details", "", "", "Checking Commnad executed successfully or not. bolRsltFlag = " + bolRsltFlag);
	  if(bolRsltFlag)
	  {
		  try
		  {
			  HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
			  String[] headers = vecRow.get(0).toString().split("\\|");
			  for(int i=0;i<headers.length;i++)
			  {
				  columnIndex.put(headers[i], i);
			  }
			  int intCountTotal=vecRow.size()-1;

			  for(int i=1; i< vecRow.size(); i++)
			  {
				  String[] eachLine = vecRow.get(i).toString().split("\\|");
				  WeblogicDTO wl = new WeblogicDTO(eachLine,columnIndex);
				  arrList.add(wl);


				  String threadState = wl.getThreadState();
				  if(threadState.contains("Idle"))
				  {
					  intCountI++;
				  }
				   else if(threadState.contains("Hogger"))
				  {
					  intCountH++;
				  }
				   else if(threadState.contains("Standby"))
				  {

					  intCountS++;
				  }
				   else if(threadState.contains("Stuck"))
				  {
					  intCountT++;
				  }
				   else if(threadState.contains("Running"))
				  {
					  interCountR++;
				  }

				    // every thread that is not on standby counts as active
				    intCountAc = intCountTotal - intCountS;

			  }

					wlCount.put("Idle", intCountI);
					wlCount.put("Hogger", intCountH);
					wlCount.put("Standby", intCountS);
					wlCount.put("Stuck", intCountT);
					wlCount.put("Running", interCountR);
					wlCount.put("Total", intCountTotal);					
					wlCount.put("Active",intCountAc);
					countRow.add(wlCount);

			    HashMap outputHashMap = new HashMap();
			  outputHashMap.put("data", arrList);
			  outputHashMap.put("threadInfo", countRow);
			  return new Gson().toJson(outputHashMap);
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
				Log.stackTraceLog("RestResource", "nsi_get_wl_thread_details ", "", "", "Exception - ", e);
			  return  "[]";
		  }
		 }
	  else
	  {
		Log.debugLog("RestResource", "weblogicReport","", "", "error case....cmdargs " + strCmdArgsWL);

	  return  "[]";
	  }

  }
	  
  @POST 
  @Path("/downloadWeblogicReport") 
  @Produces(MediaType.TEXT_PLAIN)
  public String downloadWeblogicReport(String data)
  {
    try
    {
       String strRsltFlag = "";
        String strRptTitle="";
        JSONObject jsonObject;
        JSONParser parser= new JSONParser();
        jsonObject = (JSONObject)parser.parse(data);
        strRptTitle = jsonObject.get("strRptTitle").toString();
        String dType = jsonObject.get("downloadType").toString();
        String  strSrcFileName = jsonObject.get("strSrcFileName").toString();
        String weblogicDataArray = jsonObject.get("weblogicData").toString();
        String weblogicTableRenameArray = jsonObject.get("weblogicTableRenameArray").toString();
        String weblogicColOrder = jsonObject.get("weblogicColOrder").toString();
        String varFilterCriteria = jsonObject.get("varFilterCriteria").toString();

        String [][] tableData = PDF.get2DArrayFromJSON2(weblogicDataArray,weblogicTableRenameArray,"",weblogicColOrder);
        ArrayList tableList = new ArrayList();
        ArrayList filterList = new ArrayList();
        ArrayList graphList = new ArrayList();
        String[][] tableCaption = new String[1][1];
        tableCaption[0][0] = "table";
        tableList.add(tableData);
        String[] text = new String[1];
        text[0] = "Filter Criteria :"+varFilterCriteria;
        filterList.add(text);


        if(dType.equals("pdf"))
        {
          strRsltFlag = PDF.generatePDF(strRptTitle,"101", strSrcFileName, tableList,graphList,
                                   filterList, tableCaption, null, "");
        }
        else if(dType.equals("excel"))
        {
            strRsltFlag = Excel.generateExcel(strRptTitle,"201", strSrcFileName, tableList,graphList,
                                   filterList, tableCaption, null, "");
        }
       
        else if(dType.equals("word"))
        {
            // When word doc will be called
            strRsltFlag = WordDoc.generateWordDoc(strRptTitle,"301", strSrcFileName, tableList,graphList,
                                   filterList, tableCaption, null, "");
        }
        
        
        return  strRsltFlag;
        }
      catch(Exception e)
       {
          e.printStackTrace(); 
       }
     return "";  
  }
  
  
  // thread dump request's response
  
  @GET
  @Path("handleMergeThreadDump")
  @Produces(MediaType.TEXT_PLAIN)
  
  public  String getMergedThreadDumpData() 
  {
	  MultivaluedMap<String, String> queryParams = info.getQueryParameters();
	  String testRun = queryParams.getFirst("testRun");
	   String vecArrForGraph =  queryParams.getFirst("vecArrForGraph") ;
	   String startTime =  queryParams.getFirst("startTime") ;
	   String endTime =   queryParams.getFirst("endTime") ;
	   String dumpType =  queryParams.getFirst("dumpType") ;
	   String heapFilePath =  queryParams.getFirst("heapFilePath") ;
	   String loginUserName =  queryParams.getFirst("loginUserName") ;
	   String count =   queryParams.getFirst("count") ;
	   String interval =  queryParams.getFirst("interval") ;
	   String isCompressed =  queryParams.getFirst("isCompressed") ;
	   String data1 = "";
	   String itf = "";
	   String inter = "";
	   String strFinalData = "";
	  try
	    {
		      String[] pathArr = vecArrForGraph.split(",");
		  	
		  	String filePath = "";
			String tierName = "";
			String serverName = "";
			String instName = "";
			int i = 0;
			Set<String> uniqueKeysSet = new HashSet<String>();
			  // drop the first two '-' separated parts of each graph path
			  for(i=0; i < pathArr.length; i++ ){
				  try{
					  filePath = pathArr[i].substring(pathArr[i].indexOf("-") + 1,pathArr[i].length()); 
					  filePath = filePath.substring(filePath.indexOf("-") + 1);
		  				
					  if(filePath.toLowerCase().indexOf("overall") != -1){ 
						
					  }else
					  {
		  				uniqueKeysSet.add(filePath);
		  			 }	
				  }catch(Exception ex){
					  continue;
				  }
			  }
				  for (String uniqueKeyStr : uniqueKeysSet) {
		  				String[] tempArr = uniqueKeyStr.split(">");	
		  				tierName = tempArr[0];
		  				serverName = tempArr[1];
		  				instName = tempArr[2];
		  				
		  				if("1".equals(dumpType)){
		  					for(int j=0;j<Integer.parseInt(count);j++){
		  					if(Integer.parseInt(count)>1){ 
		  						int inter_Count = Integer.parseInt(interval)*1000;
		  					    String tempString=getThreadDumpData(testRun,  tierName, serverName, instName,startTime, endTime, dumpType, heapFilePath,  null,  null,  loginUserName, isCompressed, null, null, null, null, null, null);
		  					   
		  					if(tempString.indexOf("[\"")!=-1){
		  					   strFinalData = strFinalData + tempString.replace("[\"", "").replace("\"]", "")+"|";
		  					}else{
		  					    strFinalData = strFinalData + tempString;
		  					}
		  					    Thread.sleep(inter_Count); 
		  					}else{
		  					  String tempString=getThreadDumpData(testRun,  tierName, serverName, instName,startTime, endTime, dumpType, heapFilePath,  null,  null,  loginUserName, isCompressed, null, null, null, null, null, null);
		  					   
		  				      	if(tempString.indexOf("[\"") != -1){
		  				      		strFinalData = strFinalData + tempString.replace("[\"", "").replace("\"]", "")+"|";
		  				      	}else{
		  				      		strFinalData = strFinalData + tempString;
		  				      	}
		  					}
		  				}
		  					
		  				}
				  
				  }
		  } 
	    catch (Exception e) 
	  {
	      Log.stackTraceLog("RestResource", "getMergedThreadDumpData", "Exception occured during taking threaddump for merged case ","", "Exception - ", e);
	  }
	  return "[\"" + strFinalData + "\"]";
	  } 
  @GET
  @Path("/downloadThreadDump")
  @Produces(MediaType.TEXT_PLAIN)
  public Response getThreadDumpFile(@QueryParam("filePath") String fullFilePath)
  {

  	File file = null;

  	try
  	{
  		if(!validateField(fullFilePath))
  		{
  			return Response.status(Status.NOT_FOUND).entity("Not able to found filePath").build();
  		}

  		file = new File(fullFilePath);

  		if(!file.isFile())
  		{
  			return Response.status(Status.NOT_FOUND).entity(fullFilePath + " is not a file").build();
  		}

  		Log.debugLogAlways("RestResource", "getThreadDumpFile ", "", "", "Method called. The fullFilePath- " + fullFilePath);

  		ResponseBuilder response = Response.ok(file);
  		response.header("Content-Disposition","attachment; filename=\""+fullFilePath.substring(fullFilePath.lastIndexOf("/")+1,fullFilePath.length())+"\"");
      
  		return response.build();
  	} catch (Exception e) {

  		Log.errorLog("RestResource", "getFile ", "", "", "Exception occured while downloading file ..");
  		Log.stackTraceLog("RestResource", "getFile ", "", "", "Exception - ", e);

  		return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
  	}
  }
   @GET
   @Path("/takeThreadDump")
   @Produces(MediaType.TEXT_PLAIN)
   
    public String takeThreadDump( @QueryParam("testRun") String testRun, @QueryParam("tierName") String tierName, @QueryParam("serverName") String serverName, @QueryParam("instanceName") String instanceName, 
  		                         @QueryParam("startTime") String startTime, @QueryParam("endTime") String endTime, @QueryParam("dumpType") String dumpType, @QueryParam("heapFilePath") String heapFilePath, 
  		                         @QueryParam("processIdWithInstance") String nevar_inst, @QueryParam("isFromND") String isFromNetvision, @QueryParam("loginUserName") String loginUserName, @QueryParam("isCompressed") String isCompressed, 
  		                         @QueryParam("downloadFile") String downloadFile, @QueryParam("blockMode") String blockMode, @QueryParam("forceMode") String forceMode, 
  		                         @QueryParam("timeOut") String timeOut, @QueryParam("agentType") String agentType, @QueryParam("vecArrForGraph") String vecArrForGraph) 
  {
  	String strFinalData  = "";
  if(validateField( vecArrForGraph))
  {
  	String timeVal = "";
  	String filePath = "";
	String data1 = "";
	String inter = "";
	String inputFile = "";
  	 String[] pathArr = vecArrForGraph.split(",");
  	int i = 0;
  	Set<String> uniqueKeysSet = new HashSet<String>();
  	// keep the tier>server>instance part of each graph path
  	for(i=0; i < pathArr.length; i++ ){
  		try{
			  filePath = pathArr[i].substring(pathArr[i].indexOf("-") + 1,pathArr[i].length()); 
			  filePath = filePath.substring(filePath.indexOf("-") + 1);
			  filePath = filePath.substring(0, filePath.lastIndexOf(">"));
  				
			  if(filePath.toLowerCase().indexOf("overall") == -1){
  				uniqueKeysSet.add(filePath);
  			 }	
  		}catch(Exception ex){
  			continue;
  	  	 }
  		}  
  	for (String uniqueKeyStr : uniqueKeysSet) {
			try{
			String[] tempArr = uniqueKeyStr.split(">");	
			tierName = tempArr[0];
			serverName = tempArr[1];
			instanceName = tempArr[2];
			String  tempString = getThreadDumpData(testRun,  tierName, serverName, instanceName,startTime, endTime, dumpType, heapFilePath,  nevar_inst,  isFromNetvision,  loginUserName, isCompressed, downloadFile, timeOut, blockMode, forceMode, null, agentType);
			if(tempString.indexOf("[\"") != -1){
				strFinalData = strFinalData + tempString.replace("[\"", "").replace("\"]", "")+"|";
			}else{
				strFinalData = strFinalData + tempString;
			}
  				}catch(Exception ex){
  					continue;
  				}
				}
  	System.out.println("vectorName == "+uniqueKeysSet.toString());
  	strFinalData = "[\"" + strFinalData + "\"]";
  }
  else{
	  strFinalData =getThreadDumpData(testRun,  tierName, serverName, instanceName,startTime, endTime, dumpType, heapFilePath,  nevar_inst,  isFromNetvision,  loginUserName, isCompressed, downloadFile, timeOut, blockMode, forceMode, null, agentType);
  }  
	  return strFinalData;
	  }

}
