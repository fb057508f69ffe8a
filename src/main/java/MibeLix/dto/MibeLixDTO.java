/*
 * Holds one record built from a row of string fields, where "-" marks a missing value. The
 * constructor converts the numeric columns, using -1 for missing ids and 0 for missing counts and
 * durations. It also decodes a colon-separated backend subtype into CoherenceCalloutData when the
 * subtype is not an integer or the callout type is "c". getParentLevel and getUniqueAppName derive
 * underscore-joined keys from the dotted level and the identity fields, and DepthComparator orders
 * records by depth.
 */
package MibeLix.dto;

import MibeLix.operationBean.TransactionIndividualInfo;

import java.io.Serializable;

import pac1.Bean.Log;

//This is JavaBean class

public class MibeLixDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Read by DepthComparator and part of the getUniqueAppName key.
     */
    private int depth;
    /**
     * Dotted path such as "1.2.3"; getParentLevel strips its last segment.
     */
    private String level;
    private String tierName;
    private int tierId;
    private String serverName;
    private int serverId;
    private String appName;
    private int appId;
    private String urlName;
    private int urlIndex;
    private long flowPathInstance;
    private long previousFlowPathInstance;
    private String startTime;
    private long fpDuration;
    private int methodscount;
    private String urlQueryParmStr;
    private int statusCode;
    private int threadID;
    /**
     * Kept as the raw string with no setter, so only the constructor assigns it.
     */
    private String beginSeqNum;

    private int backendType;
    private String backEndName;
    private float backEndDuration;
    private String callOutType;
    private String backendSubType;
    /**
     * Not set by the constructor, so it stays 0 until setIndex is called.
     */
    private int index;
    
    private String className = "MibeLixDTO";
    
    /**
     * Stays null when the subtype passes TransactionIndividualInfo.isInteger and the callout type
     * is not "c"; otherwise it holds whatever setCoherenceCallData managed to parse.
     */
    private CoherenceCalloutData coherenceCalloutData;

    public MibeLixDTO(String depth, String level, String tierName, String tierId, String serverName,
            String serverId, String appName, String appId, String urlName, String urlIndex,
            String flowPathInstance, String previousFlowPathInstance, String startTime, String fpDuration,
            String methodscount, String urlQueryParmStr, String statusCode, String threadId, String beginSeqNum,
            String backEndName, String backEndDuration, String callOutType, String backendType, String backendSubType)
    {

        // No "-" fallback here: a non-numeric depth throws NumberFormatException and the object is
        // not built.
        this.depth = Integer.parseInt(depth);
        this.level = level;
        this.tierName = tierName;
        // Missing ids become -1, which keeps them apart from a real id of 0; serverId, appId,
        // urlIndex, threadID and backendType follow the same rule.
        this.tierId = tierId.equals("-") ? -1 : Integer.parseInt(tierId);
        this.serverName = serverName;
        this.serverId = serverId.equals("-") ? -1 : Integer.parseInt(serverId);
        this.appName = appName;
        this.appId = appId.equals("-") ? -1 : Integer.parseInt(appId);
        this.urlName = urlName;
        this.urlIndex = urlIndex.equals("-") ? -1 : Integer.parseInt(urlIndex);
        this.flowPathInstance = flowPathInstance.equals("-") ? 0 : Long.parseLong(flowPathInstance);
        this.previousFlowPathInstance = previousFlowPathInstance.equals("-") ? 0 : Long.parseLong(previousFlowPathInstance);

        this.startTime = startTime;
        // Both "-" and "-1" map to 0; any other value goes through Integer.parseInt and must fit
        // an int.
        this.fpDuration = fpDuration.equals("-") ? 0 : fpDuration.equals("-1") ? 0 : Integer.parseInt(fpDuration);
        this.methodscount = methodscount.equals("-") ? 0 : Integer.parseInt(methodscount);
        this.urlQueryParmStr = urlQueryParmStr;
        this.statusCode = statusCode.equals("-") ? 0 : Integer.parseInt(statusCode);
        this.threadID = threadId.equals("-") ? -1 : Integer.parseInt(threadId);
        this.beginSeqNum = beginSeqNum;
        this.backendType = backendType.equals("-") ? -1 : Integer.parseInt(backendType);
        this.backEndName = backEndName.equals("-1") ? "-1" : backEndName;
        // Same "-"/"-1" to 0 rule; other values go through Long.parseLong, so "12.5" throws and
        // only whole numbers are accepted before widening to float.
        this.backEndDuration = backEndDuration.equals("-") ? 0.0f : backEndDuration.equals("-1") ? 0.0f : Long.parseLong(backEndDuration);
        this.callOutType = callOutType;
        
        // Every branch stores the subtype string unchanged; the branches differ only in whether it
        // is also parsed as call data.
        if(TransactionIndividualInfo.isInteger(backendSubType))
        {
          this.backendSubType = backendSubType;
          
          // An integer subtype is decoded only for callout type "c"; callOutType must be non-null
          // here, or equals throws.
          if(this.callOutType.equals("c"))
            coherenceCalloutData=setCoherenceCallData(backendSubType);
        }
        else
        {
          this.backendSubType = backendSubType;
          // A subtype that isInteger rejects is always decoded, whatever the callout type; for
          // example, "3:10:2:40:12.5" gives subtype 3, count 10, min 2, max 40 and cumAvg 12.5.
          coherenceCalloutData=setCoherenceCallData(backendSubType);
        }
        
    }
    
    /**
     * Parses call data in the form subType:count:min:max:cumAvg
     */
    private CoherenceCalloutData setCoherenceCallData(String backendSubType)
    {
      Log.debugLog(className, "setCoherenceCalls", "", "", "Method Called, backendSubType = " + backendSubType);
      
      // Created before parsing and returned on every path, so callers get an object even when the
      // input is malformed.
      CoherenceCalloutData coherenceData = new CoherenceCalloutData();
      
      try
      {
        String [] coherecneCall = backendSubType.split(":");
        
        // Fewer than five parts, such as a bare "3", returns the object without parsing; parts
        // beyond the fifth are ignored.
        if(coherecneCall.length<5)
        {
          System.out.println("WARNING :  Invalid format :-  " + backendSubType);
          Log.debugLogAlways(className, "", "", "", "WARNING :  Invalid format :-  " + backendSubType);
          return coherenceData;
        }
        
        // Fields are filled in order, so "3:x:2:40:1.0" sets subtype 3 and leaves the later fields
        // unset when the catch runs.
        coherenceData.backendSubType = Integer.parseInt(coherecneCall[0]);
        coherenceData.count = Integer.parseInt(coherecneCall[1]);
        coherenceData.min = Integer.parseInt(coherecneCall[2]);
        coherenceData.max = Integer.parseInt(coherecneCall[3]);
        coherenceData.cumAvg = Double.parseDouble(coherecneCall[4]);
 
      }catch(Exception ex)
      {
        // Any parse failure is logged and swallowed, and the partly filled object is still
        // returned.
        System.out.println("WARNING :  Invalid format in one of call out :-  " + backendSubType);
        ex.printStackTrace();
        Log.debugLogAlways(className, "", "", "", "WARNING :  Invalid format in one of call out :-  " + backendSubType);
      }
      
      return coherenceData;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public int getTierId() {
        return tierId;
    }

    public void setTierId(int tierId) {
        this.tierId = tierId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public long getFlowPathInstance() {
        return flowPathInstance;
    }

    /**
     * The int parameter is widened into the long field, so this setter only stores int-range
     * values; setPreviousFlowPathInstance and setFpDuration work the same way.
     */
    public void setFlowPathInstance(int flowPathInstance) {
        this.flowPathInstance = flowPathInstance;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public long getPreviousFlowPathInstance() {
        return previousFlowPathInstance;
    }

    public void setPreviousFlowPathInstance(int previousFlowPathInstance) {
        this.previousFlowPathInstance = previousFlowPathInstance;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getFpDuration() {
        return fpDuration;
    }

    public void setFpDuration(int fpDuration) {
        this.fpDuration = fpDuration;
    }

    public String getUrlQueryParmStr() {
        return urlQueryParmStr;
    }

    public void setUrlQueryParmStr(String urlQueryParmStr) {
        this.urlQueryParmStr = urlQueryParmStr;
    }

    public int getMethodscount() {
        return methodscount;
    }

    public void setMethodscount(int methodscount) {
        this.methodscount = methodscount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getThreadID() {
        return threadID;
    }

    public void setThreadID(int threadID) {
        this.threadID = threadID;
    }

    public String getBeginSeqNum() {
        return beginSeqNum;
    }

    public String getBackEndName() {
        return backEndName;
    }

    public void setBackEndName(String backEndName) {
        this.backEndName = backEndName;
    }

    public float getBackEndDuration() {
        return backEndDuration;
    }

    public void setBackEndDuration(float backEndDuration) {
        this.backEndDuration = backEndDuration;
    }

    public String getCallOutType() {
        return callOutType;
    }

    public void setCallOutType(String callOutType) {
        this.callOutType = callOutType;
    }

    public int getBackendType() {
        return backendType;
    }

    public void setBackendType(int backendType) {
        this.backendType = backendType;
    }

    public String getBackendSubType() {
        return backendSubType;
    }

    public void setBackendSubType(String backendSubType) {
        this.backendSubType = backendSubType;
    }

    @Override
    public String toString() {
        // Joins the fields one per line; backendType, backendSubType, index and the coherence data
        // are left out.
        return " Backend Name" + " : " + depth + "\n" + level + "\n" + tierName + "\n" + tierId + "\n" + serverName + "\n" + serverId + "\n" + appName + "\n" + appId + "\n" + urlName + "\n"
                + urlIndex + "\n" + flowPathInstance + "\n" + previousFlowPathInstance + "\n" + startTime + "\n" + fpDuration + "\n" + methodscount + "\n" + urlQueryParmStr
                + "\n" + statusCode + "\n" + threadID + "\n" + beginSeqNum + "\n"
                    + "\n" + backEndName + "\n"
                    + "\n" + backEndDuration + "\n" + callOutType;
    }

    public String getParentLevel() {
        try {
            // Drops the last dotted segment and turns the remaining dots into underscores, so
            // "1.2.3" gives "1_2".
            return level.substring(0, level.lastIndexOf(".")).replace(".", "_");
        }
        catch (Exception ex) {
        }
        // Reached when level has no dot, because lastIndexOf returns -1 and substring throws; "4"
        // is returned as "4".
        return level.replace(".", "_");
    }

    public String getUniqueAppName() {
        String tempCallOutType = getCallOutType();
        // Lowercase "c" is folded to "C", so both spellings give the same key; other types pass
        // through unchanged, and a null callOutType throws.
        if (tempCallOutType.equals("c"))
            tempCallOutType = "C";

        // For example, tier T1, server S1, app A, depth 2, backend type 5, callout "c" and backend
        // name db give "T1_S1_A_2_5_C_db".
        return getTierName() + "_" + getServerName() + "_" + getAppName() + "_" + getDepth() + "_" + getBackendType() + "_" + tempCallOutType+"_"+getBackEndName();
    }
    
    public int getIndex() {
      return index;
    }
    
    public void setIndex(int index) {
      this.index = index;
    }
    
    public CoherenceCalloutData  getCoherenceCalloutData()
    {
      return coherenceCalloutData;
    }
    
    public void setCoherenceCalloutData(CoherenceCalloutData coherenceCalloutData)
    {
      this.coherenceCalloutData = coherenceCalloutData;
    }

}
