/*
 * Turns one row of an exception report, given as a string array plus a map from column header to
 * array index, into a flat object of exception fields. The constructor looks up each field by
 * header name and falls back to "-", or -1 for the three numeric ids, when the header is absent,
 * so any subset of columns is accepted. Three values are reshaped on the way in. The timestamp
 * becomes both a shifted millisecond value and formatted text, the message has character
 * references turned back into characters by encodeHTMLStr, and an empty or "-1" backend id becomes
 * "-".
 */
package pac1.Bean;

import java.util.HashMap;
import java.util.TimeZone;

public class ExceptionReportDto {
	private	int		appId;
	private	int		tierId;
	private	int		serverId;
	private	String	causeId;
	private	String	stackTraceID;
	private	String	timeStamp;
	private	String	flowPathInstance;
	private	String	exceptionClassId;
	private	String	messageId;
	private	String	appName;
	private	String	tierName;
	private	String	startTime;
	private	String	serverName;
	private	String	lineNumber;
	private	String	message;
	private	String	exceptionClassName;
	private	String	throwingClassId;
	private	String	throwingClassName;
	private	String	throwingMethodName;
	private	String	stackTrace;
	private	String	cause;
	private	String	throwingMethodId;
	private String backendId;
	/**
	 * @return the backendId
	 */
	public String getBackendId() {
		return backendId;
	}
	/**
	 * @param backendId the backendId to set
	 */
	public void setBackendId(String backendId) {
		this.backendId = backendId;
	}
	/**
	 * Epoch milliseconds from the TimeStamp column plus the default zone's raw offset, or 0 when
	 * that column is absent.
	 */
	private long	startTimeInMS;
	/**
	 * A present header must map to an index inside data, or ArrayIndexOutOfBoundsException is
	 * thrown. Text columns are copied as they stand, with no trimming.
	 */
	public ExceptionReportDto(String[] data, HashMap<String, Integer> columnMap){
		
		timeStamp = columnMap.get("TimeStamp")==null?"-":data[columnMap.get("TimeStamp")];
        // Must run before the next step, because timeStamp is then replaced by formatted text that
        // Long.parseLong could not read. The raw offset leaves out daylight saving, so with a zone
        // at +19800000 ms a stamp of 1000 gives 19801000.
        startTimeInMS = timeStamp.equals("-") ? 0 : Long.parseLong(timeStamp) + TimeZone.getDefault().getRawOffset();
		if(!timeStamp.equals("-")){
			// The stored timeStamp becomes text in the pattern MM/dd/yy HH:mm:ss in the default
			// zone; when the header is absent, "-" is kept.
			timeStamp	= 	ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(timeStamp), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		}
		flowPathInstance 	   = columnMap.get("FlowPathInstance")==null?"-":data[columnMap.get("FlowPathInstance")];
		// Numeric ids default to -1 when the header is absent; a present but non-numeric or empty
		// cell throws NumberFormatException.
		tierId      		   = columnMap.get("TierId")==null?-1:Integer.parseInt(data[columnMap.get("TierId")]);
		tierName      		   = columnMap.get("TierName")==null?"-":data[columnMap.get("TierName")];
		serverId      		   = columnMap.get("ServerId")==null?-1:Integer.parseInt(data[columnMap.get("ServerId")]);
		serverName    		   = columnMap.get("ServerName")==null?"-":data[columnMap.get("ServerName")];
		appId         		   = columnMap.get("AppId")==null?-1:Integer.parseInt(data[columnMap.get("AppId")]);
		appName       		   = columnMap.get("AppName")==null?"-":data[columnMap.get("AppName")];
		exceptionClassId       = columnMap.get("ExceptionClassId")==null?"-":data[columnMap.get("ExceptionClassId")];
		exceptionClassName     = columnMap.get("ExceptionClassName")==null?"-":data[columnMap.get("ExceptionClassName")];
		messageId   		   = columnMap.get("MessageId")==null?"-":data[columnMap.get("MessageId")];
		// The "-" default passes through the decoding unchanged, since it holds no references.
		message 			   = encodeHTMLStr(columnMap.get("Message")==null?"-":data[columnMap.get("Message")]);
		throwingClassId 	   = columnMap.get("ThrowingClassId")==null?"-":data[columnMap.get("ThrowingClassId")];
		throwingClassName      = columnMap.get("ThrowingClassName")==null?"-":data[columnMap.get("ThrowingClassName")];
		throwingMethodId       = columnMap.get("ThrowingMethodId")==null?"-":data[columnMap.get("ThrowingMethodId")];
		throwingMethodName     = columnMap.get("ThrowingMethodName")==null?"-":data[columnMap.get("ThrowingMethodName")];
		lineNumber  		   = columnMap.get("LineNumber")==null?"-":data[columnMap.get("LineNumber")];
		stackTraceID     	   = columnMap.get("StackTraceId")==null?"-":data[columnMap.get("StackTraceId")];
		stackTrace 			   = columnMap.get("StackTrace")==null?"-":data[columnMap.get("StackTrace")];
		causeId 	    	   = columnMap.get("CauseId")==null?"-":data[columnMap.get("CauseId")];
		cause        		   = columnMap.get("Cause")==null?"-":data[columnMap.get("Cause")];
		// This column is looked up under the key backend_id, and the key must match exactly.
		backendId = columnMap.get("backend_id")==null?"-":data[columnMap.get("backend_id")];
		// Both an empty cell and "-1" are shown as "-", the same marker as a missing column.
		backendId = ((backendId.equals("")) || (backendId.equals("-1")))?"-":backendId;
	}
	// Decodes the HTML character references used in stored messages back to plain characters
	private String encodeHTMLStr(String 	str){
        String encodedStr = "";
        // Null or empty input returns "" rather than null.
        if(str!=null && !str.equals("")){
            // replaceAll takes regex patterns, but none of these targets holds a metacharacter, so
            // each matches literally; the replacement "\\\\" yields one backslash. The "&#11" and
            // "&#12" removals must stay after the &#123; to &#126; replacements, or "&#12" would
            // strip their prefixes and leave "3;" and the like behind.
            encodedStr = str.toString().replaceAll("&#044;", ",").replaceAll("&#58;", ":").replaceAll("&#46;", ".").replaceAll("&#010", "\n")
                                      .replaceAll("&#039;", "'").replaceAll("&#034;", "\"").replaceAll("&#092;", "\\\\")
                                      .replaceAll("&#124;", "|").replaceAll("&#123;", "{").replaceAll("&#125;", "}")
                                      .replaceAll("&#126;", "~").replaceAll("&#11", "").replaceAll("&#12", "");
        }
        
        return encodedStr;
}
	
}
