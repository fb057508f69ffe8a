/*
 * Copies one page-dump row, given as a string array plus a map from header label to column index,
 * into named string fields. Each field looks up its label in the map and reads that column, or
 * holds "-" when the label is absent. Several labels (RecordedPageUrl, Req, RepBody, Rep,
 * Generator/Controller, absDateTime, flowNameWithoutExtn, projectName, subProjectName) match the
 * header labels that PageDumpParser.getParsedData writes into row 0 of its output. The NDE flag
 * chooses which start-time field is filled, and the parameter substitution text is HTML-escaped.
 */
package pac1.Bean;

import java.util.HashMap;

public class PageDumpDTO {

	private String startTime;
	private String absoluteStartTime;
	private String sessionInstance;
	private String userID;
	private String group;
	private String scriptName;
	private String pageName;
	private String pageDumpURL;
	private String pageStatus;
	private String sessionStatus;
	private String partitionNumber;
	private String traceLevel;
	private String flowName;
	private String parameterSubstitution;
	private String pageInstance;
	private String sessionIndex;
	private String generatorIndex;
	private String groupNumber;
	private String logFileSuffix;
	private String pageResponseTime;
	private String errorCodesMessage;
	private String absStartTimeInDate;
	private String recordedPageUrl;
	private String req;
	private String repBody;
	private String rep;
	private String gC;
	private String absDateTime;
	private String flowNameWithoutExtn;
	private String projectName;
	private String subProjectName;

	/**
	 * Any label present in the map must index inside globalArr, or the array access throws out of
	 * the constructor, since nothing here catches it; the Integer map values are unboxed for
	 * indexing.
	 */
	public PageDumpDTO(String[] globalArr, HashMap<String, Integer> headerIndexMap, boolean isNDE) {
		// Only one of the two start-time fields is set, absoluteStartTime when isNDE is true and
		// startTime otherwise, and the other stays null.
		if(isNDE) {
			this.absoluteStartTime = headerIndexMap.get("Absolute Start Time")==null ? "-" 
					: globalArr[headerIndexMap.get("Absolute Start Time")];
		}else {
			this.startTime = headerIndexMap.get("Start Time")==null ? "-" 
					: globalArr[headerIndexMap.get("Start Time")];
		}	

		// Values are kept as raw strings with no trimming or number parsing, so numeric columns
		// such as page response time stay text.
		this.sessionInstance = headerIndexMap.get("Session Instance")==null ? "-" 
				: globalArr[headerIndexMap.get("Session Instance")];
		this.userID = headerIndexMap.get("User ID")==null ? "-" 
				: globalArr[headerIndexMap.get("User ID")];

		this.group = headerIndexMap.get("Group")==null ? "-" 
				: globalArr[headerIndexMap.get("Group")];

		this.scriptName = headerIndexMap.get("Script Name")==null ? "-" 
				: globalArr[headerIndexMap.get("Script Name")];
		this.pageName = headerIndexMap.get("Page Name")==null ? "-" 
				: globalArr[headerIndexMap.get("Page Name")];
		this.pageDumpURL = headerIndexMap.get("PageDumpURL")==null ? "-" 
				: globalArr[headerIndexMap.get("PageDumpURL")];

		this.pageStatus = headerIndexMap.get("Page Status")==null ? "-" 
				: globalArr[headerIndexMap.get("Page Status")];
			
		this.recordedPageUrl = headerIndexMap.get("RecordedPageUrl")==null ? "-" 
				: globalArr[headerIndexMap.get("RecordedPageUrl")];
		
		this.sessionStatus = headerIndexMap.get("Session Status")==null ? "-" 
				: globalArr[headerIndexMap.get("Session Status")];
		
		this.req = headerIndexMap.get("Req")==null ? "-" 
				: globalArr[headerIndexMap.get("Req")];
		this.repBody = headerIndexMap.get("RepBody")==null ? "-" 
				: globalArr[headerIndexMap.get("RepBody")];
		
		this.rep = headerIndexMap.get("Rep")==null ? "-" 
				: globalArr[headerIndexMap.get("Rep")];
		
		this.traceLevel = headerIndexMap.get("Trace Level")==null ? "-" 
				: globalArr[headerIndexMap.get("Trace Level")];

		this.partitionNumber = headerIndexMap.get("Partition Number")==null ? "-" 
				: globalArr[headerIndexMap.get("Partition Number")];
		this.parameterSubstitution = headerIndexMap.get("Parameter Substitution")==null ? "-" 
				: globalArr[headerIndexMap.get("Parameter Substitution")];
	
		// Escaping runs only on a real column value; the "-" placeholder, whether from a missing
		// label or a cell holding "-", is kept as it is.
		if(!this.parameterSubstitution.equals("-")) {
			this.parameterSubstitution = rptUtilsBean.escapeHTMLWithSpecialChars(this.parameterSubstitution);
		}
		
		this.gC = headerIndexMap.get("Generator/Controller")==null ? "-" 
				: globalArr[headerIndexMap.get("Generator/Controller")];
		
		this.absDateTime = headerIndexMap.get("absDateTime")==null ? "-" 
				: globalArr[headerIndexMap.get("absDateTime")];
		
		this.flowNameWithoutExtn = headerIndexMap.get("flowNameWithoutExtn")==null ? "-" 
				: globalArr[headerIndexMap.get("flowNameWithoutExtn")];
		
		this.pageResponseTime = headerIndexMap.get("Page Response Time")==null ? "-" 
				: globalArr[headerIndexMap.get("Page Response Time")];
		
		this.errorCodesMessage = headerIndexMap.get("Error Codes Message")==null ? "-" 
				: globalArr[headerIndexMap.get("Error Codes Message")];
		
		this.projectName = headerIndexMap.get("projectName")==null ? "-" 
				: globalArr[headerIndexMap.get("projectName")];
		
		this.subProjectName = headerIndexMap.get("subProjectName")==null ? "-" 
				: globalArr[headerIndexMap.get("subProjectName")];

	}
	
	/**
	 * Getters exist for session instance, user ID, error codes message, group, script name and
	 * session status, and all but session instance also have setters that overwrite the value the
	 * constructor read.
	 */
	public String getSessionInstance() {
		return sessionInstance;
	}
	
	public String getUserID() {
		return userID;
	}
	
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	public String getErrorCodesMessage() {
		return errorCodesMessage;
	}
	
	public void setErrorCodesMessage(String errorCodesMessage) {
		this.errorCodesMessage = errorCodesMessage;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public String getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

}
