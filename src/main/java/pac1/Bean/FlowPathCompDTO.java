/*
 * Holds one flowpath record as strings for report output, filled from a split data row through a
 * header map that gives each column name's index in that row. The first constructor reads a single
 * flowpath row and turns its relative start time into formatted text and an absolute millisecond
 * value, and scales its CPU time. The second reads aggregated object-info rows, where the key
 * string decides which column groups are read. An absent column becomes "NA" or "-", and several
 * fields also turn a literal "null" cell into "-". Callers then read the values through the
 * getters and setters.
 */
package pac1.Bean;

import java.util.HashMap;
import java.util.TimeZone;

public class FlowPathCompDTO
{
  private String tierName ;
  private String tierId;
  private String serverName;
  private String serverId ;
  private String appName ;
  private String appId;
  private String urlName;
  private String urlIndex;
  private String flowpathInstance ;
  private String prevFlowpathInstance;
  private String startTime;
  private String fpDuration;
  private String methodsCount ;
  private String urlQueryParamStr ;
  private String statusCode;
  private String callOutCount;
  private String threadId ;
  private String btCatagory ;
  private String correlationId;
  private String btCpuTime ;
  
private String flowpathCount;
private String min;
private String max ;
private String average;
private String vmr ;
private String flowpathSignature;
private String fpSignatureCount;
private String fpCount;

private String exceptionclassname ;
private String exceptionclassid ;
private String exceptionthrowingclassname ;
private String exceptionthrowingclassid;
private String exceptionthrowingmethodname ;
private String exceptionthrowingmethodid ;
private String exceptionmessage ;
private String exceptionmessageid ;
private String exceptioncause ;
private String exceptioncauseid ;

private String page;
private String transaction;
private String session;
private String pageIndex;
private String generatorName;
private String startTimeInMs;

  /**
   * Set by both constructors from the caller's id argument, not from the row.
   */
  private int id;
  private String orderId;
  private String storeId;
  private String terminalId;
  
  /**
   * Used only as the source name passed to Log.errorLog in the two catch blocks.
   */
  private final transient String className = "FlowPathCompDTO";
  
 
  private String totalError ;
  private String nvSessionId;
  private String ndSessionId;
  private String nvPageId;
  private String dbCallCounts;
  /**
   * Unlike the string fields these default to 0 when the column is absent, and a non-numeric cell
   * throws NumberFormatException.
   */
  private int coherenceCallOut;
  private int jmsCallOut;
  
  private String threadName;
  private String waitTime;
  private String syncTime;
  private String iotime;
  private String suspensiontime;
  private String Instance_Type;
  private String QTimeInMS;
  
  private String flowpathtype;
  
  // Builds a flowpath row; columns missing from the header fall back to defaults
  public FlowPathCompDTO(String fpData[], HashMap<String,Integer> header, int id)
  { 
    try{
    
      // Fields up to BTCategory default to "NA" when their column is absent. From Correlation Id
      // on, the placeholder is "-".
      tierName = (header.get("TierName") == null)? "NA":fpData[header.get("TierName")];
      tierId = (header.get("Tierid") == null) ? "NA" : fpData[header.get("Tierid")];
      serverName = (header.get("ServerName") == null)? "NA":fpData[header.get("ServerName")];
      serverId = (header.get("Serverid") == null)? "NA":fpData[header.get("Serverid")];
      appName = (header.get("AppName") == null)? "NA":fpData[header.get("AppName")];
      appId = (header.get("Appid") == null)? "NA":fpData[header.get("Appid")];
      urlName = (header.get("URLName") == null)? "NA":fpData[header.get("URLName")];
      urlIndex = (header.get("URLIndex") == null)? "NA":fpData[header.get("URLIndex")];
      flowpathInstance = (header.get("FlowPathInstance") == null)? "NA":fpData[header.get("FlowPathInstance")]; 
      prevFlowpathInstance = (header.get("PreviousFlowPathInstance") == null)? "NA":fpData[header.get("PreviousFlowPathInstance")];
      startTime = (header.get("StartTime") == null)? "NA":fpData[header.get("StartTime")];
      // Start time is relative to the test run start
      if(!startTime.equals("NA"))
        startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime) + RestResourceProcessor.trStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      fpDuration = (header.get("FPDuration") == null)? "NA":fpData[header.get("FPDuration")];
      methodsCount = (header.get("Methodscount") == null)? "NA":fpData[header.get("Methodscount")];
      urlQueryParamStr = (header.get("URLQueryParmStr") == null)? "NA":fpData[header.get("URLQueryParmStr")];
      statusCode= (header.get("StatusCode") == null)? "NA":fpData[header.get("StatusCode")] ; 
      callOutCount = (header.get("CallOutCount") == null)? "NA":fpData[header.get("CallOutCount")];
      threadId = (header.get("ThreadID") == null)? "NA":fpData[header.get("ThreadID")];
      btCatagory = (header.get("BTCategory") == null)? "NA":fpData[header.get("BTCategory")];
      correlationId = (header.get("Correlation Id") == null || fpData[header.get("Correlation Id")].equals("null") || fpData[header.get("Correlation Id")] == null) ? "-" : fpData[header.get("Correlation Id")];
      btCpuTime = (header.get("BTCpuTime") == null)? "-":fpData[header.get("BTCpuTime")];
      totalError = (header.get("TotalError") == null)? "-":fpData[header.get("TotalError")];
      // Nested ternary: an absent column gives "-", a cell holding the text "null" also gives "-",
      // and any other cell is kept as is.
      orderId = (header.get("orderId") == null) ? "-" : (fpData[header.get("orderId")].equals("null"))?"-": fpData[header.get("orderId")];
      storeId = (header.get("StoreId") == null) ? "-" : (fpData[header.get("StoreId")].equals("null"))?"-":fpData[header.get("StoreId")];
      terminalId = (header.get("TerminalId") == null) ? "-" : (fpData[header.get("TerminalId")].equals("null"))?"-":fpData[header.get("TerminalId")];
      
      // CPU time is scaled down by 10^6 and kept to three decimals
      if(!btCpuTime.equals("") && !btCpuTime.equals("0") && !btCpuTime.equals("-")){
        // Example: "2500000" becomes 2.5 before rounding to three decimals. The values "", "0" and
        // "-" skip the conversion, so a row without the column keeps "-".
        btCpuTime = rptUtilsBean.convertTodecimal(Double.parseDouble(btCpuTime) / (1000*1000), 3);
      }
      // StartTime is read again here because startTime already holds formatted text. The result is
      // the absolute value as a decimal string, e.g. "5000" gives T+5000. An absent column gives
      // "-" here, while startTime holds "NA".
      startTimeInMs = (header.get("StartTime") == null)? "-":fpData[header.get("StartTime")];
      if (!startTimeInMs.equals("-"))
      {
        startTimeInMs =  Long.parseLong(startTimeInMs) + RestResourceProcessor.trStartTime + "";
      }
      setStartTimeInMs(startTimeInMs);
      this.id = id;
      nvSessionId = (header.get("NVSessionId") == null) ? "-" : (fpData[header.get("NVSessionId")].equals("null"))?"-":fpData[header.get("NVSessionId")];
      ndSessionId = (header.get("NDSessionId") == null) ? "-" : (fpData[header.get("NDSessionId")].equals("null"))?"-":fpData[header.get("NDSessionId")];
      nvPageId = (header.get("NVPageId") == null) ? "-" : (fpData[header.get("NVPageId")].equals("null"))?"-":fpData[header.get("NVPageId")];
      dbCallCounts = (header.get("DBCallCounts") == null) ? "-" : fpData[header.get("DBCallCounts")];
      // Both counts go through Integer.parseInt, so an empty cell or "null" throws and leaves
      // every later field unset.
      coherenceCallOut = (header.get("CoherenceCount") == null) ? 0 : Integer.parseInt(fpData[header.get("CoherenceCount")]);
      jmsCallOut = (header.get("JMSCallCount") == null) ? 0 : Integer.parseInt(fpData[header.get("JMSCallCount")]);
      
      threadName = (header.get("ThreadName") == null)? "-":fpData[header.get("ThreadName")];
      // The four timing fields share one rule: an absent column or a "null" cell gives "-".
      waitTime = (header.get("WaitTime") == null || fpData[header.get("WaitTime")].equals("null")) ? "-" : fpData[header.get("WaitTime")];
      syncTime = (header.get("SyncTime") == null || fpData[header.get("SyncTime")].equals("null")) ? "-" : fpData[header.get("SyncTime")];
      iotime = (header.get("IOTime") == null || fpData[header.get("IOTime")].equals("null")) ? "-" : fpData[header.get("IOTime")];
      suspensiontime = (header.get("SuspensionTime") == null || fpData[header.get("SuspensionTime")].equals("null")) ? "-" : fpData[header.get("SuspensionTime")];
      
      Instance_Type = (header.get("Instance_Type") == null)? "-":(fpData[header.get("Instance_Type")].equals("null"))? "-" : fpData[header.get("Instance_Type")];
     
      QTimeInMS = (header.get("qtimeinms") == null)? "-":(fpData[header.get("qtimeinms")].equals("null"))? "-" : fpData[header.get("qtimeinms")];
           
      flowpathtype = (header.get("flowpathtype") == null)? "-":(fpData[header.get("flowpathtype")].equals("null"))? "-" : fpData[header.get("flowpathtype")];
     }catch(Exception e){
      Log.errorLog(className,"FlowPathCompDTO","","","Error in FlowpathDTO" + e);      
      e.printStackTrace();
      
    }
    
  }

  // For object info rows; keyUsed selects which column groups are read
  public FlowPathCompDTO(String fpObjInfoData[], HashMap<String,Integer> header,String keyUsed, int id)
  {
    try{
     
      // Exactly one pair is filled: Count and FlowpathSignature when the key mentions a signature,
      // otherwise FPSignatureCount and FPCount. The other pair stays null.
      if(keyUsed.indexOf("flowpathsignature") != -1){
        flowpathCount = (header.get("Count") == null)? "NA":fpObjInfoData[header.get("Count")];
        flowpathSignature = (header.get("FlowpathSignature")== null)? "NA":fpObjInfoData[header.get("FlowpathSignature")]; 
      }
      else {
        fpSignatureCount = (header.get("FPSignatureCount") == null)? "NA":fpObjInfoData[header.get("FPSignatureCount")];
        fpCount = (header.get("FPCount") == null)? "NA":fpObjInfoData[header.get("FPCount")];
      }
      if(keyUsed.indexOf("url") != -1){
        urlName = (header.get("URLName") == null)? "NA":fpObjInfoData[header.get("URLName")];
        urlIndex = (header.get("URLIndex") == null)? "NA":fpObjInfoData[header.get("URLIndex")];
      }
      if(keyUsed.indexOf("page") != -1){
        page = (header.get("PageName") == null)? "NA":fpObjInfoData[header.get("PageName")];
        pageIndex = (header.get("PageIndex") == null)? "NA":fpObjInfoData[header.get("PageIndex")];
      }
      if(keyUsed.indexOf("session") != -1){
        session = (header.get("SessionName") == null)? "NA":fpObjInfoData[header.get("SessionName")];
      }
      if(keyUsed.indexOf("transaction") != -1){
        transaction = (header.get("TransactionName") == null)? "NA":fpObjInfoData[header.get("TransactionName")];
      }
      if(keyUsed.indexOf("tier") != -1){
        tierName = (header.get("TierName") == null)? "NA":fpObjInfoData[header.get("TierName")];
        tierId = (header.get("Tierid") == null)? "NA":fpObjInfoData[header.get("Tierid")];
      }
      if(keyUsed.indexOf("server") != -1){
        serverName =(header.get("ServerName") == null)? "NA":fpObjInfoData[header.get("ServerName")] ;
        serverId = (header.get("Serverid") == null)? "NA":fpObjInfoData[header.get("Serverid")];
      }
      if(keyUsed.indexOf("app") != -1){
        appName = (header.get("AppName") == null)? "NA":fpObjInfoData[header.get("AppName")];
        appId = (header.get("Appid") == null)? "NA":fpObjInfoData[header.get("Appid")];
      }
      // The exception groups are chosen by separate substrings. "excthrowingclass" and
      // "excthrowingmethod" do not contain "excclass", so each group must be named on its own.
      if(keyUsed.indexOf("excclass") != -1){
        exceptionclassname = (header.get("exceptionclassname") == null)? "NA":fpObjInfoData[header.get("exceptionclassname")];
        exceptionclassid = (header.get("exceptionclassid") == null)? "NA":fpObjInfoData[header.get("exceptionclassid")];
      }
      if(keyUsed.indexOf("excthrowingclass") !=-1){
        exceptionthrowingclassname = (header.get("exceptionthrowingclassname") == null)? "NA":fpObjInfoData[header.get("exceptionthrowingclassname")];
        exceptionthrowingclassid = (header.get("exceptionthrowingclassid") == null)? "NA":fpObjInfoData[header.get("exceptionthrowingclassid")];
      }
      if(keyUsed.indexOf("excthrowingmethod") !=-1){
        exceptionthrowingmethodname = (header.get("exceptionthrowingmethodname") == null)? "NA":fpObjInfoData[header.get("exceptionthrowingmethodname")];
        exceptionthrowingmethodid = (header.get("exceptionthrowingmethodid") == null)? "NA":fpObjInfoData[header.get("exceptionthrowingmethodid")];
      }
      if(keyUsed.indexOf("excmessage") != -1){
        exceptionmessage = (header.get("exceptionmessage") == null)? "NA":fpObjInfoData[header.get("exceptionmessage")];
        exceptionmessageid = (header.get("exceptionmessageid") == null)? "NA":fpObjInfoData[header.get("exceptionmessageid")];
      }
      if(keyUsed.indexOf("exccause") != -1){
        exceptioncause = (header.get("exceptioncause") == null)? "NA":fpObjInfoData[header.get("exceptioncause")];
        exceptioncauseid = (header.get("exceptioncauseid") == null)? "NA":fpObjInfoData[header.get("exceptioncauseid")];
      }
      if(keyUsed.indexOf("generator") != -1){
        generatorName = (header.get("GeneratorName") == null)? "NA":fpObjInfoData[header.get("GeneratorName")];
      }
      if(keyUsed.indexOf("btcategory") != -1){
        btCatagory = (header.get("BTCategory") == null)? "NA":fpObjInfoData[header.get("BTCategory")];
      }
      
      // The statistics are read whatever keyUsed says. average comes from AvgFPDuration and vmr
      // from Variance, and an absent column gives "NA".
      min = (header.get("Min") == null)? "NA":fpObjInfoData[header.get("Min")] ;
      max = (header.get("Max") == null)? "NA":fpObjInfoData[header.get("Max")];
      average = (header.get("AvgFPDuration") == null)? "NA":fpObjInfoData[header.get("AvgFPDuration")] ;
      vmr = (header.get("Variance") == null)? "NA":fpObjInfoData[header.get("Variance")] ;
      
      this.id = id;
      
      // threadName defaults to "NA" here but to "-" in the row constructor. The timing fields use
      // "-" in both.
      threadName = (header.get("ThreadName") == null)? "NA":fpObjInfoData[header.get("ThreadName")];
      waitTime = (header.get("WaitTime") == null || fpObjInfoData[header.get("WaitTime")].equals("null")) ? "-" : fpObjInfoData[header.get("WaitTime")];
      syncTime = (header.get("SyncTime") == null || fpObjInfoData[header.get("SyncTime")].equals("null")) ? "-" : fpObjInfoData[header.get("SyncTime")];
      iotime = (header.get("IOTime") == null || fpObjInfoData[header.get("IOTime")].equals("null")) ? "-" : fpObjInfoData[header.get("IOTime")];
      suspensiontime = (header.get("SuspensionTime") == null || fpObjInfoData[header.get("SuspensionTime")].equals("null")) ? "-" : fpObjInfoData[header.get("SuspensionTime")];   
       
      }catch(Exception e){
      // As in the row constructor, the failure is only logged. Fields after the failing column
      // remain null.
      Log.errorLog(className,"FlowPathCompDTO","","","Error in FlowpathDTO" + e);      
      e.printStackTrace();
    }
  }
  /**
   * Holds the flowpathtype cell, or "-" when the column is absent or holds "null". The aggregate
   * constructor leaves it null.
   */
  public String getflowpathtype() {
        return flowpathtype;
    }
  
  public void setflowpathtype(String flowpathtype) {
        this.flowpathtype = flowpathtype;
    }
  
  /**
   * Filled from the lowercase "qtimeinms" header key, which differs in case from this field's
   * name.
   */
  public String getQTimeInMS() {
    
        return QTimeInMS;
    }
  
  public void setQTimeInMS(String QTimeInMS) {
       this.QTimeInMS = QTimeInMS;
    }
  /**
   * Holds the Instance_Type column, with "-" for an absent column or a "null" cell.
   */
  public String getInstanceType() {
      
         return Instance_Type;
     }
   
   public void setInstanceType(String Instance_Type) {
        this.Instance_Type = Instance_Type;
     }
   public String getWaitTime() {
    
    return waitTime;
}

public void setWaitTime(String waitTime) {
  this.waitTime = waitTime;
}
  public String getSyncTime() {
    
      return syncTime;
   }
 
  public void setSyncTime(String syncTime) {
     this.syncTime = syncTime;
  }
  public String getIOTime() {
    
    return iotime;
 }

public void setIOTime(String iotime) {
   this.iotime = iotime;
}

public String getSuspensionTime() {
  
  return suspensiontime;
}

public void setSuspensionTime(String suspensiontime) {
  this.suspensiontime = suspensiontime;
}
  public String getTierName()
  {
  	return tierName;
  }
  public void setTierName(String name){
  	this.tierName = name;
  }
  public String getTierId()
  {
  	return tierId;
  }
  public void setTierId(String id){
  	this.tierId = id;
  }
  public String getServerName()
  {
  	return serverName;
  }
  public void setServerName(String name){
  	this.serverName = name;
  }
  public String getServerId()
  {
  	return serverId;
  }
  public void setServerId(String id){
  	this.serverId = id;
  }
  public String getAppName()
  {
  	return appName;
  }
  public void setAppName(String name){
  	this.appName = name;
  }
  public String getAppId()
  {
  	return appId;
  }
  public void setAppId(String id){
  	this.appId = id;
  }
  
  public String getUrlName()
  {
  	return urlName;
  }
  public void setUrlName(String name){
    this.urlName = name;
  }
  
  public String getUrlIndex()
  {
    return urlIndex;
  }
  public void setUrlIndex(String index){
    this.urlIndex = index;
  }
  public String getFlowpathInstance()
  {
    return flowpathInstance;
  }
  public void setFlowpathInstance(String flowpathInstance){
    this.flowpathInstance = flowpathInstance;
  }
  public String getPrevFlowpathInstance(){
    return prevFlowpathInstance;
  }
  
  public void setPrevFlowpathInstance(String flowpath_int){
    this.prevFlowpathInstance = flowpath_int;
  }
  /**
   * After the row constructor, this holds formatted date-time text or "NA", not a number. Use
   * getStartTimeInMs for arithmetic.
   */
  public String getStartTime(){
    return startTime;
  }
  public void setStartTime(String startTime){
    this.startTime = startTime;
  }
  public String getFpDuration(){
    return fpDuration;
  }
  public void setFpDuration(String duration){
    this.fpDuration = duration;
  }
  public String getMethodsCount(){
    return methodsCount;
  }
  public void setMethodsCount(String methodCount){
    this.methodsCount = methodCount;
  }
  public String getUrlQueryParamStr(){
    return urlQueryParamStr;
  }
  public void setUrlQueryParamStr(String urlQueryParamStr){
    this.urlQueryParamStr = urlQueryParamStr;
  }
  public String getStatusCode(){
    return statusCode;
  }
  public void setStatusCode(String statusCode){
    this.statusCode = statusCode; 
  }
  public String getCallOutCount() {
    return callOutCount;
  }
  public void setCallOutCount(String callOutCount) {
    this.callOutCount = callOutCount;
  }
  public String getThreadId(){
    return threadId;
  }
  public void setThreadId(String threadId){
    this.threadId = threadId;
  }
  /**
   * Read from BTCategory by both constructors. The aggregate one reads it only when keyUsed
   * contains "btcategory".
   */
  public String getBtCatagory() {
    return btCatagory;
  }
  public void setBtCatagory(String btCatagory) {
    this.btCatagory = btCatagory;
  }
  /**
   * Holds "-" when the column is absent or the cell is "null".
   */
  public String getCorrelationId() {
    return correlationId;
  }
  public void setCorrelationId(String correlationId) {
    this.correlationId = correlationId;
  }
  /**
   * Holds the scaled three-decimal value, the raw cell when it was "" or "0", or "-" when the
   * column is absent.
   */
  public String getBtCpuTime() {
    return btCpuTime;
  }
  public void setBtCpuTime(String btCpuTime) {
    this.btCpuTime = btCpuTime;
  }

  /**
   * Absolute start as a millisecond string (relative cell plus trStartTime), or "-". The aggregate
   * constructor never sets it.
   */
  public String getStartTimeInMs()
  {
    return startTimeInMs;
  }
  public void setStartTimeInMs(String startTimeInMs)
  {
    this.startTimeInMs = startTimeInMs;
  }
}
