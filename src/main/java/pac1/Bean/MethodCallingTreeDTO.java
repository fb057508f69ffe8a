/*
 * Holds one row of a method calling tree, built from a tokenized record in which a map gives each
 * named column's index in the token array. The parsing constructor reads each column and puts
 * "NA", "-", -1 or 0.0 in place of absent columns and sentinel values. It formats the start time
 * and builds a display class string, showMethodColor, from callout prefixes, the timeStamp, a
 * wall-time threshold, an async marker and the exit type, with later steps overwriting earlier
 * ones. A RepeatDataParams object, created or shared through getRepeatObj and setRepeatObj, is
 * attached to the row alongside a public repeat count.
 */
package pac1.Bean;

import java.util.HashMap;
import java.util.TimeZone;

public class MethodCallingTreeDTO {
	
	 String lineNumber; 
	 String methodName;  
	 String wallTime;
	 /**
	  * Set to -1 when the row has no level column. Otherwise it is parsed with Integer.parseInt,
	  * so a non-integer token aborts the rest of the constructor.
	  */
	 int level;
	 String fqm;
	 String methodId;
	 String pageName;
	 /**
	  * Kept as a primitive double but exposed through boxed Double accessors. It is 0.0 when the
	  * column is absent, and a value of -9 is also turned into 0.0, with the row marked
	  * "unInstrumented".
	  */
	 double timeStamp;
	 String className;
	 String methodArgument;
	 String subType;
	 String pacName;
	 String cpuTime;
	 String tierName;
	 String serverName;
	 String appName;
	 String threadId;
	 String threadName;
	 String startTime;
	 String api;
	 String seqNo;
	 String waitTime;	
	 String syncTime;	
	 String ioTime;
	 String suspensionTime;
	 String instanceType;
	 String percentage;
	 String asyncCall;
	 String queueTime;
	 String selfTime;
	 String keyLine;
     /**
      * The parsing constructor never sets this, so it stays 0 until a caller assigns it; toString
      * reports it.
      */
     public int repeatedMethodCount;
     /**
      * setRepeatObj(MethodCallingTreeDTO) copies only this reference, so the same RepeatDataParams
      * object can then serve several rows.
      */
     RepeatDataParams repeatObj;
     String sourceNetwork;
     String destNetwork;
       
	public String getSourceNetwork() {
		return sourceNetwork;
	}
	public void setSourceNetwork(String sourceNetwork) {
		this.sourceNetwork = sourceNetwork;
	}
	public String getDestNetwork() {
		return destNetwork;
	}
	public void setDestNetwork(String destNetwork) {
		this.destNetwork = destNetwork;
	}
	public String getShowMethodColor() {
		return showMethodColor;
	}
	public void setShowMethodColor(String showMethodColor) {
		this.showMethodColor = showMethodColor;
	}
	
	public String getEventIdLight() {
		return eventIdLight;
	}
	public void setEventIdLight(String eventIdLight) {
		this.eventIdLight = eventIdLight;
	}
	public String getEventIdDark() {
		return eventIdDark;
	}
	public void setEventIdDark(String eventIdDark) {
		this.eventIdDark = eventIdDark;
	}
	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	/**
	 * The parsing constructor sets this to the negation of isNotCalloutType(methodName). It stays
	 * false for rows built with the no-argument constructor.
	 */
	transient boolean calloutType=false;
     /**
      * Starts empty and may hold several comma-joined class names, e.g.
      * "httpOrthreadCallout,highlightWallTime". Later steps of the constructor can replace it
      * outright.
      */
     String showMethodColor="";
		private String eventIdLight;
		private String eventIdDark;
		/**
		 * Filled from the method_exit_type column, where "3" and "4" switch showMethodColor to
		 * "eventIdLight" or "eventIdDark". It stays null if the constructor fails before reaching
		 * it.
		 */
		private transient String eventId;
	
	public String getLineNumber() {
		return lineNumber;
	}
	public RepeatDataParams getRepeatObj() {
		return repeatObj;
	}
	public void setRepeatObj(RepeatDataParams repeatObj) {
		this.repeatObj = repeatObj;
	}
	public void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}
	public String getWallTime() {
		return wallTime;
	}
	public void setWallTime(String wallTime) {
		this.wallTime = wallTime;
	}
	public String getFqm() {
		return fqm;
	}
	public void setFqm(String fqm) {
		this.fqm = fqm;
	}
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	/**
	 * Autoboxes the primitive field, so the result is never null.
	 */
	public Double getTimeStamp() {
		return timeStamp;
	}
	/**
	 * Unboxes its argument, so passing null throws NullPointerException.
	 */
	public void setTimeStamp(Double timeStamp) {
		this.timeStamp = timeStamp;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getMethodArgument() {
		return methodArgument;
	}
	public void setMethodArgument(String methodArgument) {
		this.methodArgument = methodArgument;
	}
	public String getSubType() {
		return subType;
	}
	public void setSubType(String subType) {
		this.subType = subType;
	}
	public String getPacName() {
		return pacName;
	}
	public void setPacName(String pacName) {
		this.pacName = pacName;
	}
	public String getCpuTime() {
		return cpuTime;
	}
	public void setCpuTime(String cpuTime) {
		this.cpuTime = cpuTime;
	}
	public String getTierName() {
		return tierName;
	}
	public void setTierName(String tierName) {
		this.tierName = tierName;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getThreadId() {
		return threadId;
	}
	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
	public String getThreadName() {
		return threadName;
	}
	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getApi() {
		return api;
	}
	public void setApi(String api) {
		this.api = api;
	}
	public String getSeqNo() {
		return seqNo;
	}
	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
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
	public String getIoTime() {
		return ioTime;
	}
	public void setIoTime(String ioTime) {
		this.ioTime = ioTime;
	}
	public String getSuspensionTime() {
		return suspensionTime;
	}
	public void setSuspensionTime(String suspensionTime) {
		this.suspensionTime = suspensionTime;
	}
	public String getInstanceType() {
		return instanceType;
	}
	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}
	public String getPercentage() {
		return percentage;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public String getAsyncCall() {
		return asyncCall;
	}
	public void setAsyncCall(String asyncCall) {
		this.asyncCall = asyncCall;
	}
	public String getQueueTime() {
		return queueTime;
	}
	public void setQueueTime(String queueTime) {
		this.queueTime = queueTime;
	}
	public String getSelfTime() {
		return selfTime;
	}
	public void setSelfTime(String selfTime) {
		this.selfTime = selfTime;
	}
	public int getRepeatedMethodCount() {
		return repeatedMethodCount;
	}
	public void setRepeatedMethodCount(int repeatedMethodCount) {
		this.repeatedMethodCount = repeatedMethodCount;
	}	
    public boolean getCalloutType() {
		return calloutType;
	}
	public void setCalloutType(boolean b) {
		this.calloutType = b;
	}
	public void setKeyLine(String keyLine) {
		this.keyLine=keyLine;
	}
	public String getKeyLine() {
		
		return keyLine;
	}
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * Copies the reference, not the object: both rows then point at the same RepeatDataParams, or
	 * both at null. A null argument throws NullPointerException.
	 */
	public void setRepeatObj(MethodCallingTreeDTO MB) {
		this.repeatObj = MB.repeatObj;
	}
	/**
	 * Leaves every String field null except showMethodColor, which is "", and leaves level and
	 * timeStamp at zero.
	 */
	public MethodCallingTreeDTO() {
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public String getMethodId() {
		return methodId;
	}
	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}
	
	/**
	 * With assign true, replaces repeatObj with a new RepeatDataParams built from m and returns
	 * it. With assign false, passes m to the existing repeatObj's updateDataCounters and returns
	 * that call's result. repeatObj must therefore already be non-null, from an earlier assign
	 * call or a setter.
	 */
	public RepeatDataParams getRepeatObj(MethodCallingTreeDTO m,boolean assign) {
		if (assign) {
			this.repeatObj = new RepeatDataParams(m, true);
			return repeatObj;
		} else {
			return repeatObj.updateDataCounters(m);
		}
	}
	
	/**
	 * Each key in methodNameMap names a column and maps to its index in methodCalltokens.
	 * lineNumber is lNo plus one, so 0 gives "1". An index beyond the token array or an
	 * unparseable number throws, is caught at the end and logged, and leaves every field after the
	 * failing one at its default.
	 */
	public MethodCallingTreeDTO(String[] methodCalltokens, HashMap<String, Integer> methodNameMap ,String threshholdTime,int lNo) {
		try{
			lineNumber=(lNo+1)+"";
			methodName = methodNameMap.get("methodName") == null ? "NA" : methodCalltokens[methodNameMap.get("methodName")];
			// Set first from the method-name prefix. The timeStamp, threshold, async and exit-type
			// steps below may append to it or replace it, and the last matching step wins.
			showMethodColor=colorCallouts(methodName);
			// Only the exact text "-1.0" counts as absent here, whereas the other time columns
			// test for "-1".
			wallTime=methodNameMap.get("wallTime") == null || methodCalltokens[methodNameMap.get("wallTime")].equals("-1.0") ? "-" :  methodCalltokens[methodNameMap.get("wallTime")];
			level=methodNameMap.get("level") == null ? -1 :  Integer.parseInt(methodCalltokens[methodNameMap.get("level")]);
			fqm=methodNameMap.get("fqm") == null ? "NA" : methodCalltokens[methodNameMap.get("fqm")];
			methodId=methodNameMap.get("methodId") == null ? "NA" :  methodCalltokens[methodNameMap.get("methodId")];
			pageName=methodNameMap.get("pageName") == null ? "NA" :  methodCalltokens[methodNameMap.get("pageName")];
			timeStamp= methodNameMap.get("timeStamp") == null ? 0.0 :  Double.parseDouble(methodCalltokens[methodNameMap.get("timeStamp")]);
			// This case clears the value to 0.0 and overrides the callout colour chosen above.
			if(timeStamp==-9){
				timeStamp=0.0;
				showMethodColor="unInstrumented";
			}
			calloutType= !isNotCalloutType(methodName);

			className=methodNameMap.get("className") == null ? "NA" : methodCalltokens[methodNameMap.get("className")];
			methodArgument=methodNameMap.get("methodArgument") == null ? "NA" : methodCalltokens[methodNameMap.get("methodArgument")];
			subType=methodNameMap.get("subType") == null ? "NA" : methodCalltokens[methodNameMap.get("subType")];
			pacName=methodNameMap.get("pacName") == null ? "NA" : methodCalltokens[methodNameMap.get("pacName")];
			cpuTime=methodNameMap.get("cpuTime") == null || methodCalltokens[methodNameMap.get("cpuTime")].equals("-1") ? "-" :  methodCalltokens[methodNameMap.get("cpuTime")];
			tierName=methodNameMap.get("tierName") == null ? "NA" : methodCalltokens[methodNameMap.get("tierName")];
			serverName= methodNameMap.get("serverName") == null ? "NA" : methodCalltokens[methodNameMap.get("serverName")];
			appName= methodNameMap.get("appName") == null ? "NA" : methodCalltokens[methodNameMap.get("appName")] ;
            threadId= methodNameMap.get("threadId") == null || methodCalltokens[methodNameMap.get("threadId")].equals("-1") ? "-" : methodCalltokens[methodNameMap.get("threadId")] ;
			threadName= methodNameMap.get("threadName") == null || methodCalltokens[methodNameMap.get("threadName")].equals("-1") ? "-" : methodCalltokens[methodNameMap.get("threadName")];
			startTime= methodNameMap.get("startTime") == null ? "NA" : methodCalltokens[methodNameMap.get("startTime")];
			// An empty string, or "NA" from a missing column, skips formatting. Any other value
			// must parse as a long. A failure goes to the outer catch, and every later field
			// stays unset.
			if(!"".equals(startTime) && !"NA".equals(startTime)){
			startTime=ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime),
			        "MM/dd/yy HH:mm:ss:SS", TimeZone.getDefault());
			}
			api=methodNameMap.get("api") == null ? "NA" : methodCalltokens[methodNameMap.get("api")];
			seqNo=methodNameMap.get("seqNo") == null ? "NA" : methodCalltokens[methodNameMap.get("seqNo")];
			waitTime=methodNameMap.get("waitTime") == null || methodCalltokens[methodNameMap.get("waitTime")].equals("-1") ? "-" :  methodCalltokens[methodNameMap.get("waitTime")];
			syncTime=methodNameMap.get("syncTime") == null || methodCalltokens[methodNameMap.get("syncTime")].equals("-1") ? "-" :  methodCalltokens[methodNameMap.get("syncTime")];
			ioTime=methodNameMap.get("ioTime") == null || methodCalltokens[methodNameMap.get("ioTime")].equals("-1") ? "-" :  methodCalltokens[methodNameMap.get("ioTime")];
			suspensionTime=methodNameMap.get("suspensionTime") == null || methodCalltokens[methodNameMap.get("suspensionTime")].equals("-1") ? "-" :  methodCalltokens[methodNameMap.get("suspensionTime")];
			instanceType=methodNameMap.get("instanceType") == null ? "NA" : methodCalltokens[methodNameMap.get("instanceType")];
			percentage=methodNameMap.get("percentage") == null ? "NA" : methodCalltokens[methodNameMap.get("percentage")];
			selfTime=methodNameMap.get("selfTime") == null ? "NA" : methodCalltokens[methodNameMap.get("selfTime")];
			queueTime=methodNameMap.get("queueTime") == null ? "NA" : methodCalltokens[methodNameMap.get("queueTime")];
			eventId=methodNameMap.get("method_exit_type")==null ? "NA" : methodCalltokens[methodNameMap.get("method_exit_type")];
			// If wallTime is "-" or either value is not numeric, parseDouble throws. asyncCall
			// then keeps any value already read, or becomes "" and is later shown as "-".
			try {
				asyncCall=methodNameMap.get("asyncCall") == null ? "NA" : methodCalltokens[methodNameMap.get("asyncCall")];
				// Example: wallTime "250" with threshold "200" turns "httpOrthreadCallout" into
				// "httpOrthreadCallout,highlightWallTime". With no callout colour, the result is
				// ",highlightWallTime".
				if(Double.parseDouble(wallTime)>=Double.parseDouble(threshholdTime)){
					showMethodColor+=","+"highlightWallTime";
				}
			} catch (Exception e) {
				if(asyncCall == null){
					asyncCall="";
				}
			}
			// A thread id of "0" is shown as "-", just like an absent or "-1" id.
			if(threadId.equals("0")){
				threadId="-";
			}
			// Example: asyncCall "1:42" on method "foo" makes methodName "foo(Async Id:42)", sets
			// asyncCall to "Async Invocation" and replaces the colour with "asynCall", dropping
			// any highlight. A bare "1" has no second token, so the index throws and the outer
			// catch leaves the network fields unset.
			if(asyncCall.startsWith("1")){
				String[] splitHash = asyncCall.split(":");
				methodName = methodName + "(Async Id:" + splitHash[1] + ")";
				asyncCall="Async Invocation";
				showMethodColor="asynCall";
			}
			else{
				// Covers "NA", "" and any value not starting with "1".
				asyncCall="-";
			}
			// These keys are capitalised ("SourceNetwork", "DestNetwork"), unlike the other column
			// keys, and "-1" again becomes "-".
			sourceNetwork= methodNameMap.get("SourceNetwork") == null || methodCalltokens[methodNameMap.get("SourceNetwork")].equals("-1") ? "-" :  methodCalltokens[methodNameMap.get("SourceNetwork")];
			destNetwork= methodNameMap.get("DestNetwork") == null || methodCalltokens[methodNameMap.get("DestNetwork")].equals("-1") ? "-" :  methodCalltokens[methodNameMap.get("DestNetwork")];
			// Checked last, so exit types "3" and "4" override every earlier colour, including
			// "asynCall".
			if(eventId.equals("3")){
				showMethodColor="eventIdLight";
			}
			if(eventId.equals("4")){
				showMethodColor="eventIdDark";
			}
			
		}catch(Exception e){
			// className may still be null here if the failure happened before that column was
			// read.
			Log.debugLog(className, "MethodCallingTreeDTO", "", "", "method calling tree DTO Parsing Error ");
		}
	}
	
	/**
	 * Returns "httpOrthreadCallout" for HTTP and asynchronous-thread calls, "restCallout" for the
	 * other listed prefixes, and "" otherwise. Its list differs from isNotCalloutType: MEMCACHE
	 * and Cassandra calls get no colour, "ADO.NET" matches without " Call ", and "Async Id" must
	 * be a prefix here but may appear anywhere there.
	 */
	private String colorCallouts(String method) {
		String color="";
		if (method.startsWith("HTTP Call") || method.startsWith("Asynchronous Thread Call")) { 
			color="httpOrthreadCallout";
		} else if (method.startsWith("JMS Call")|| method.startsWith("JDBC Call")
				|| method.startsWith("ADO.NET")|| method.startsWith("Mongo DB Call ") ||method.startsWith("Redis Call")
				|| method.startsWith("Exception :")|| method.startsWith("Async Id")) {
			color="restCallout";
		}
				
		return color;
		
	} 
	
	@Override
	public String toString() {
	   
		// Summarizes only timeStamp, level, methodName and repeatedMethodCount.
		return "TimeStamp "+timeStamp+", Level "+level+", method Name----"+methodName+"-repeatedMethd acount----"+repeatedMethodCount;
	}
	
	/**
	 * Returns false for names that start with any listed callout prefix or contain "Async Id"
	 * anywhere, and true otherwise. A null name throws NullPointerException. Trailing spaces in
	 * some prefixes are part of the match, so "Cassandra Call" without a following space does not
	 * count.
	 */
	boolean isNotCalloutType(String methodName) {
		if(methodName.startsWith("HTTP Call")){
			return false;
		}
		if(methodName.startsWith("MEMCACHE Call ")){
			return false;
		}
		if(methodName.startsWith("JDBC Call")){
			return false;
		}
		if(methodName.startsWith("Cassandra Call ")){
			return false;
		}
		if(methodName.startsWith("Mongo DB Call ")){
			return false;
		}
		if(methodName.startsWith("ADO.NET Call ")){
			return false;
		}
		if(methodName.startsWith("Redis Call")){
			return false;
		}
		if(methodName.startsWith("JMS Call")){
			return false;
		}
		if(methodName.startsWith("Asynchronous Thread Call")){
			return false;
		}
		if(methodName.startsWith("Exception :")){
			return false;
		}
		// Uses indexOf rather than startsWith, so it also matches a name carrying the "(Async
		// Id:...)" suffix that the constructor appends.
		if(methodName.indexOf("Async Id") != -1){
			return false;
		}
		return true;
	}
}
