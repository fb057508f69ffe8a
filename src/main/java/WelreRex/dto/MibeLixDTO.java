/*
 * Carries one node of a flow path: the tier, server and application it ran in with their ids, its
 * depth and dotted level in the call tree, its timing, status and thread, and the backend it
 * called with its own list of CallOutInfo entries. Most members are plain accessors. The derived
 * values are getParentLevel, which trims the dotted level by one segment, getUniqueAppName, which
 * joins identity and backend fields into an underscore-separated key, and the SortDepth
 * comparator. Everything but the transient sequence blob goes through Java serialization.
 */
package WelreRex.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

import pac1.Bean.Log;

public class MibeLixDTO implements Serializable
{

	private static final long serialVersionUID = 1L;
	private int depth;
	private String level;
	private String tierName;
	private int tierId;
	private String serverName;
	private int serverId;
	private String appName;
	private int appId;
	private String urlName;
	private int urlIndex;
	private String flowPathInstance;
	private String previousFlowPathInstance;
	private String startTime;
	private long fpDuration;
	private int methodscount;
	private String urlQueryParmStr;
	private int statusCode;
	private int threadID;
	private String beginSeqNum;
	private int exceptionCount;
	private int backendType;
	private String backEndName;
	private float backEndDuration;
	private String callOutType;
	private int backendSubType;
	private boolean isAlreadyUsed;
	private int backEndId;
	private int ndeId;
	private int index;
	private String startTimeInMs;
	private String correlationid;
	private String btcputime;
	private String flowpathtype;
	private String instanceTypeTopology;
	/**
	 * Starts as an empty list, so callers can add to getCallOutList without a null check unless
	 * setCallOutList replaces it with null.
	 */
	private ArrayList<CallOutInfo> callOutList = new ArrayList<CallOutInfo>();
	/**
	 * Passed as the class tag to the Log calls.
	 */
	private String className = "MibeLixDTO";
	private BackendCalloutData backendCalloutData;
	/**
	 * Transient, so Java serialization skips it and a deserialized copy holds null here until
	 * setFlowPathSequenceBlob is called again.
	 */
	private transient String flowpathSeqBlob;
	

	public String getFlowPathSequenceBlob()
	{
		return flowpathSeqBlob;
	}

	public void setFlowPathSequenceBlob(String value)
	{
		flowpathSeqBlob = value;
	}
	
	// Parses a call out of the form "subType:count:min:max:cumAvg"
	private BackendCalloutData setCoherenceCallData(String call){
		Log.debugLog(className, "setCoherenceCalls", "", "", "Method Called, backendSubType = " + call);
		BackendCalloutData calloutdata = new BackendCalloutData();
		try{
			String[] calldata = call.split(":");
			// With fewer than five colon-separated parts, a default BackendCalloutData is returned
			// with nothing parsed, and parts beyond the fifth are ignored. For example,
			// "3:10:2:40:12.5" gives subType 3, count 10, min 2, max 40 and cumAvg 12.5, while
			// "3:10" only logs a warning.
			if(calldata.length<5){
				System.out.println("WARNING :  Invalid format :-  "+call);
				Log.debugLogAlways(className, "", "", "", "WARNING :  Invalid format :-  "+call);
				return calloutdata;
			}
			
			// If a parse throws, the fields set before it keep their values and the rest stay
			// default, because the catch still returns the same object. A null call fails at split
			// and is caught the same way.
			calloutdata.backendSubType = Integer.parseInt(calldata[0]);
			calloutdata.count = Integer.parseInt(calldata[1]);
			calloutdata.min = Integer.parseInt(calldata[2]);
			calloutdata.max = Integer.parseInt(calldata[3]);
			calloutdata.cumAvg = Double.parseDouble(calldata[4]);
			
		}catch(Exception e){
			System.out.println("WARNING :  Invalid format in one of call out :-  "+call);
			e.printStackTrace();
			Log.debugLogAlways(className, "", "", "", "WARNING :  Invalid format in one of call out :-  "+call);
		}
		return calloutdata;	
	}
	
	public void setInstanceType(String instanceType)
	{
		this.instanceTypeTopology = instanceType;
	}
	
	public String getInstanceType()
	{
		return instanceTypeTopology;
	}
	
	/**
	 * Orders ascending by depth. Depths 2 and 5 give 2 - 5 = -3, so the depth-2 node sorts first.
	 */
	public static Comparator<MibeLixDTO> SortDepth = new Comparator<MibeLixDTO>()
	{
		public int compare(MibeLixDTO r1, MibeLixDTO r2)
		{
			return r1.getDepth() - r2.getDepth();
		}
	};

	public int getDepth()
	{
		return depth;
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public String getLevel()
	{
		return level;
	}

	public void setLevel(String level)
	{
		this.level = level;
	}

	public String getTierName()
	{
		return tierName;
	}

	public void setTierName(String tierName)
	{
		this.tierName = tierName;
	}

	public int getTierId()
	{
		return tierId;
	}

	public void setTierId(int tierId)
	{
		this.tierId = tierId;
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public int getServerId()
	{
		return serverId;
	}

	public void setServerId(int serverId)
	{
		this.serverId = serverId;
	}

	public String getAppName()
	{
		return appName;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public int getAppId()
	{
		return appId;
	}

	public void setAppId(int appId)
	{
		this.appId = appId;
	}

	public String getUrlName()
	{
		return urlName;
	}

	public void setUrlName(String urlName)
	{
		this.urlName = urlName;
	}

	public String getFlowPathInstance()
	{
		return flowPathInstance;
	}

	public void setFlowPathInstance(String flowPathInstance)
	{
		this.flowPathInstance = flowPathInstance;
	}

	public int getUrlIndex()
	{
		return urlIndex;
	}

	public void setUrlIndex(int urlIndex)
	{
		this.urlIndex = urlIndex;
	}

	public String getPreviousFlowPathInstance()
	{
		return previousFlowPathInstance;
	}

	public void setPreviousFlowPathInstance(String previousFlowPathInstance)
	{
		this.previousFlowPathInstance = previousFlowPathInstance;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public long getFpDuration()
	{
		return fpDuration;
	}

	public void setFpDuration(long fpDuration)
	{
		this.fpDuration = fpDuration;
	}

	public String getUrlQueryParmStr()
	{
		return urlQueryParmStr;
	}

	public void setUrlQueryParmStr(String urlQueryParmStr)
	{
		this.urlQueryParmStr = urlQueryParmStr;
	}

	public int getMethodscount()
	{
		return methodscount;
	}

	public void setMethodscount(int methodscount)
	{
		this.methodscount = methodscount;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public int getThreadID()
	{
		return threadID;
	}

	public void setThreadID(int threadID)
	{
		this.threadID = threadID;
	}

	public String getBeginSeqNum()
	{
		return beginSeqNum;
	}

	public float getBackEndDuration()
	{
		return backEndDuration;
	}

	public void setBackEndDuration(float backEndDuration)
	{
		this.backEndDuration = backEndDuration;
	}

	public String getCallOutType()
	{
		return callOutType;
	}

	public void setCallOutType(String callOutType)
	{
		this.callOutType = callOutType;
	}

	public int getBackendType()
	{
		return backendType;
	}

	public void setBackendType(int backendType)
	{
		this.backendType = backendType;
	}

	public int getBackendSubType()
	{
		return backendSubType;
	}

	public void setBackendSubType(int backendSubType)
	{
		this.backendSubType = backendSubType;
	}

	public String toString()
	{
		// Puts the fields one per line, starting with depth, with empty lines around backEndName.
		// Backend type, the ids from ndeId on, exceptionCount and the call-out list are left out.
		return new StringBuilder().append(" Backend Name : ").append(depth).append("\n").append(level).append("\n").append(tierName).append("\n").append(tierId)
		.append("\n").append(serverName).append("\n").append(serverId).append("\n").append(appName).append("\n").append(appId).append("\n").append(urlName).append("\n")
		.append(urlIndex).append("\n").append(flowPathInstance).append("\n").append(previousFlowPathInstance).append("\n").append(startTime).append("\n").append(fpDuration)
		.append("\n").append(methodscount).append("\n").append(urlQueryParmStr).append("\n").append(statusCode).append("\n").append(threadID).append("\n").append(beginSeqNum).append("\n")
		.append("\n").append(backEndName).append("\n").append("\n").append(backEndDuration).append("\n").append(callOutType).toString();
	}

	public String getParentLevel()
	{
		try
		{
			// Strips the last dotted segment, so "1.2.3" gives "1.2". With no dot, lastIndexOf
			// returns -1 and substring throws, so the catch falls through and the level comes back
			// unchanged. A null level also comes back as is.
			return level.substring(0, level.lastIndexOf("."));
		}
		catch (Exception e) {}
		return level;
	}

	public String getUniqueAppName()
	{
		String btack_call_out_type = getCallOutType();

		// Folds lowercase "c" into "C" so both spellings build the same key. A null call-out type
		// throws here, since nothing catches it.
		if (btack_call_out_type.equals("c"))
			btack_call_out_type = "C";
		// For example, tier T1, server S1, app A1, depth 2, backend type 5, call-out type c and
		// backend id 7 give "T1_S1_A1_2_5_C_7".
		return getTierName() + "_" + getServerName() + "_" + getAppName() + "_" + getDepth() + "_" + getBackendType() + "_" + btack_call_out_type + "_" + getBackEndID();
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
	
	/**
	 * This accessor pair reads and writes the backendCalloutData field, even though the names
	 * differ.
	 */
	public BackendCalloutData getCoherenceCalloutData()
	{
		return backendCalloutData;
	}
	
	public void setCoherenceCalloutData(BackendCalloutData coherenceCalloutData)
	{
		this.backendCalloutData = coherenceCalloutData;
	}

	public boolean isAlreadyUsed()
	{
		return isAlreadyUsed;
	}

	public void setAlreadyUsed(boolean isAlreadyUsed)
	{
		this.isAlreadyUsed = isAlreadyUsed;
	}

	public void setBeginSeqNum(String beginSeqNum)
	{
		this.beginSeqNum = beginSeqNum;
	}
	public ArrayList<CallOutInfo> getCallOutList() {
		// Returns the held list itself rather than a copy, so changes made by callers show up in
		// this object.
		return callOutList;
	}
	public void setCallOutList(ArrayList<CallOutInfo> callOutList) {
		this.callOutList = callOutList;
	}
	public int getNdeId() {
		return ndeId;
	}

	public void setNdeId(int ndeId) {
		this.ndeId = ndeId;
	}
	
	public int getBackEndID()
	{
		return backEndId;
	}
	
	/**
	 * Stores the id that getUniqueAppName appends as the last part of its key.
	 */
	public void setBackEndID(int backEndID)
	{
		this.backEndId = backEndID;
	}
	
	public String getStartTimeInMs()
	{
		return startTimeInMs;
	}
	
	public void setStartTimeInMs(String startTimeInMs)
	{
		this.startTimeInMs = startTimeInMs;
	}
	
	public String getCorrelationid()
	{
		return correlationid;
	}

	public void setCorrelationid(String correlationid)
	{
		this.correlationid = correlationid;
	}
	
	public String getBtcputime()
	{
		return btcputime;
	}

	public void setBtcputime(String btcputime)
	{
		this.btcputime = btcputime;
	}

	public String getFlowpathType()
	{
		return flowpathtype;
	}

	public void setFlowpathType(String Type)
	{
		this.flowpathtype = Type;
	}	
	
	/**
	 * Not part of toString or of the getUniqueAppName key.
	 */
	public int getExceptionCount()
	{
		return exceptionCount;
	}
	
	public void setExceptionCount(int exceptionCount)
	{
		this.exceptionCount = exceptionCount;
	}
}
