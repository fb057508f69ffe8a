/*
 * Holds one row of an exception summary, keeping every value as the text found in the row, so no
 * cell is parsed. The full constructor copies class, message, cause, throwing-site, count and
 * tier, server, app, transaction, page, session and URL columns by header name. It uses "NA" for
 * an absent header, except for Message and Cause, which get "-". The three-argument constructor
 * fills only the exception class, throwing class and throwing method names and takes the exception
 * count from the caller instead of the row.
 */
package pac1.Bean;

import java.util.HashMap;

public class ExceptionSummaryReportDTO {
	
	private String exceptionclassid;
	private String ExceptionClassName;
	private String exceptionmessageid;
	private String Message;
	private String exceptioncauseid;
	private String Cause;
	private String StackTraceCount;
	private String ExceptionCount;
	private String TierName;
	private String Tierid;
	private String ServerName;
	private String Serverid;
	private String AppName;
	private String Appid;
	private String TransactionName;
	private String TransactionIndex;
	private String PageName;
	private String PageIndex;
	private String SessionName;
	private String SessionIndex;
	private String URLName;
	private String URLIndex;
	private String FlowPathSignature;
	private String exceptionthrowingclassid;
	private String ThrowingClassName;
	private String exceptionthrowingmethodid ;
	private String ThrowingMethodName;
	
	
	/**
	 * Header lookup in the HashMap is exact and case-sensitive, and the keys mix forms such as
	 * "exceptionclassid", "ExceptionClassName" and "Tierid", so headers must be spelled exactly
	 * this way. A mapped index beyond data throws ArrayIndexOutOfBoundsException.
	 */
	public ExceptionSummaryReportDTO(String[] data, HashMap<String,Integer> columnMap) {
	exceptionclassid=columnMap.get("exceptionclassid")==null?"NA":data[columnMap.get("exceptionclassid")];
	ExceptionClassName=columnMap.get("ExceptionClassName")==null?"NA":data[columnMap.get("ExceptionClassName")];
	exceptionmessageid=columnMap.get("exceptionmessageid")==null?"NA":data[columnMap.get("exceptionmessageid")];
	Message=columnMap.get("Message")==null?"-":data[columnMap.get("Message")];
	exceptioncauseid=columnMap.get("exceptioncauseid")==null?"NA":data[columnMap.get("exceptioncauseid")];
	Cause=columnMap.get("Cause")==null?"-":data[columnMap.get("Cause")];
	exceptionthrowingclassid=columnMap.get("exceptionthrowingclassid")==null?"NA":data[columnMap.get("exceptionthrowingclassid")];
	ThrowingClassName=columnMap.get("ThrowingClassName")==null?"NA":data[columnMap.get("ThrowingClassName")];
	exceptionthrowingmethodid =columnMap.get("exceptionthrowingmethodid")==null?"NA":data[columnMap.get("exceptionthrowingmethodid")];
	ThrowingMethodName=columnMap.get("ThrowingMethodName")==null?"NA":data[columnMap.get("ThrowingMethodName")];
	// Counts stay as text, and a missing column gives "NA" rather than zero, so a reader must not
	// assume the value is numeric.
	StackTraceCount=columnMap.get("StackTraceCount")==null?"NA":data[columnMap.get("StackTraceCount")];
	ExceptionCount=columnMap.get("ExceptionCount")==null?"NA":data[columnMap.get("ExceptionCount")];
	Cause=columnMap.get("Cause")==null?"-":data[columnMap.get("Cause")];
	FlowPathSignature=columnMap.get("FlowPathSignature")==null?"NA":data[columnMap.get("FlowPathSignature")];
	//additional details
	TierName=columnMap.get("TierName")==null?"NA":data[columnMap.get("TierName")];
	Tierid=columnMap.get("Tierid")==null?"NA":data[columnMap.get("Tierid")];
	ServerName=columnMap.get("ServerName")==null?"NA":data[columnMap.get("ServerName")];
	Serverid=columnMap.get("Serverid")==null?"NA":data[columnMap.get("Serverid")];
	AppName=columnMap.get("AppName")==null?"NA":data[columnMap.get("AppName")];
	 Appid=columnMap.get("Appid")==null?"NA":data[columnMap.get("Appid")];
	TransactionName=columnMap.get("TransactionName")==null?"NA":data[columnMap.get("TransactionName")];
	TransactionIndex=columnMap.get("TransactionIndex")==null?"NA":data[columnMap.get("TransactionIndex")];
	PageName=columnMap.get("PageName")==null?"NA":data[columnMap.get("PageName")];
	PageIndex=columnMap.get("PageIndex")==null?"NA":data[columnMap.get("PageIndex")];
	SessionName=columnMap.get("SessionName")==null?"NA":data[columnMap.get("SessionName")];
	SessionIndex=columnMap.get("SessionIndex")==null?"NA":data[columnMap.get("SessionIndex")];
	URLName=columnMap.get("URLName")==null?"NA":data[columnMap.get("URLName")];
	URLIndex=columnMap.get("URLIndex")==null?"NA":data[columnMap.get("URLIndex")];
			
	}
	
	

	/**
	 * Every field not set here stays null, not "NA", so a reader of such an object must handle
	 * null. A count of 7 is stored as "7".
	 */
	public ExceptionSummaryReportDTO(String[] data, HashMap<String,Integer> columnMap,int ExcCount) {
		ExceptionClassName=columnMap.get("ExceptionClassName")==null?"NA":data[columnMap.get("ExceptionClassName")];
		ThrowingClassName=columnMap.get("ThrowingClassName")==null?"NA":data[columnMap.get("ThrowingClassName")];
		ThrowingMethodName=columnMap.get("ThrowingMethodName")==null?"NA":data[columnMap.get("ThrowingMethodName")];
		// Integer.toString keeps the sign, so a negative count is stored as, for example, "-3".
		ExceptionCount= Integer.toString(ExcCount);
	}

	public String getExceptionCount() {
		return ExceptionCount;
	}

	/**
	 * Takes an int but stores decimal text, so setExceptionCount(12) makes getExceptionCount()
	 * return "12".
	 */
	public void setExceptionCount(int ExcCount) {
		ExceptionCount = Integer.toString(ExcCount);
	}
	
	


}
