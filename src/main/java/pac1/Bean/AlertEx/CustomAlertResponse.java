/*
 * Mutable response record for a custom alert request: a status code, error and info messages, and
 * the rule, alert, severity, group, vector and graph it concerns. All fields are set and read
 * through plain accessors, and toString lists every field except message.
 */
package pac1.Bean.AlertEx;

public class CustomAlertResponse
{
	/**
	 * Starts at 400 and keeps that value until a caller sets another code.
	 */
	private int statusCode = 400;
	/**
	 * Starts empty; getErrorMessage returns this same buffer, so text a caller appends shows up in
	 * later calls and in toString.
	 */
	private StringBuffer errorMessage = new StringBuffer();
	private String message;
	
	private String ruleID;
	private String ruleName;
	private int alertID;
	private double alertVal;
	/**
	 * prevSeverity and severity are bytes that hold whatever codes callers pass in; this class
	 * does not check them.
	 */
	private byte prevSeverity;
	private byte severity;
	private String groupName;
	private String vecName;
	private String graphName;

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public StringBuffer getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(StringBuffer errorMessage)
	{
		// Replaces the whole buffer; passing null makes toString print "errorMessage=null".
		this.errorMessage = errorMessage;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getRuleID()
	{
		return ruleID;
	}

	public void setRuleID(String ruleID)
	{
		this.ruleID = ruleID;
	}

	public String getRuleName()
	{
		return ruleName;
	}

	public void setRuleName(String ruleName)
	{
		this.ruleName = ruleName;
	}

	public int getAlertID()
	{
		return alertID;
	}

	public void setAlertID(int alertID)
	{
		this.alertID = alertID;
	}

	public double getAlertVal()
	{
		return alertVal;
	}

	public void setAlertVal(double alertVal)
	{
		this.alertVal = alertVal;
	}

	public byte getPrevSeverity()
	{
		return prevSeverity;
	}

	public void setPrevSeverity(byte prevSeverity)
	{
		this.prevSeverity = prevSeverity;
	}

	public byte getSeverity()
	{
		return severity;
	}

	public void setSeverity(byte severity)
	{
		this.severity = severity;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public String getVecName()
	{
		return vecName;
	}

	public void setVecName(String vecName)
	{
		this.vecName = vecName;
	}

	public String getGraphName()
	{
		return graphName;
	}

	public void setGraphName(String graphName)
	{
		this.graphName = graphName;
	}

	@Override
	public String toString()
	{
		return "CustomAlertResponse [statusCode=" + statusCode + ", errorMessage=" + errorMessage + ", ruleID=" + ruleID + ", ruleName=" + ruleName + ", alertID=" + alertID + ", alertVal=" + alertVal
						+ ", prevSeverity=" + prevSeverity + ", severity=" + severity + ", groupName=" + groupName + ", vecName=" + vecName + ", graphName=" + graphName + "]";
	}
}
