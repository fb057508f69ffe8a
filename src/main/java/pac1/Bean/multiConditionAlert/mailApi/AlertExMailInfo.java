/*
 * Builds and sends an alert notification for a list of active alerts, either as an HTML mail or as
 * a short SMS text sent as a mail through the same session, and runs as a Runnable so sending can
 * happen off the caller's thread. A caller first fills the alert list, recipients, subject
 * template, pre and post text, action object and policy through setters, then runs it. run calls
 * sendMail, which builds the subject and body and hands the message to JavaMail using session and
 * SMTP settings read from SetExMailProperty. Building the mail subject picks the highest-severity
 * alert, stores its index and fills placeholders in the pre and post text, and the body builder
 * later reads all three, so the subject must be built before the body. Alerts written into the
 * body or SMS add ActionLoggerDTO entries to a list that run logs once the send succeeds.
 */
package pac1.Bean.multiConditionAlert.mailApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.mail.Message;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import pac1.Bean.AlertEx.ActionLoggerDTO;
import pac1.Bean.AlertEx.AlertActionLogger;
import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.multiConditionAlert.AlertAction;
import pac1.Bean.multiConditionAlert.AlertUtility;
import pac1.Bean.multiConditionAlert.ConditionDTO;
import pac1.Bean.multiConditionAlert.ConditonCommonVectorData;
import pac1.Bean.multiConditionAlert.PolicyDTO;
import pac1.Bean.multiConditionAlert.RuleUtility;

public class AlertExMailInfo implements Runnable
{
  /**
   * Tag passed to each Log call here as the class name.
   */
  private String className = "AlertExMailInfo";
  
  /**
   * Alerts to report. The subject builder returns null and the body builder returns a bare page
   * when this is null or empty; the SMS builder returns null.
   */
  private ArrayList<ActiveAlerts> arrActiveAlerts;
  /**
   * Index into arrActiveAlerts of the highest-severity alert. It is set by
   * getHighestSeverityAlerts during subject creation and read again at the end of createTextOfMail
   * to pick the alert whose graphs get links. It is 0 until a subject is built.
   */
  private int highestSeverityAlertIdx = 0;
  
	/**
	 * This field and the plain alert fields below are kept for callers and toString. The
	 * exceptions are the three thresholds, which createMailCommonInfo sets and reads. The subject,
	 * body and SMS builders read their data from the ActiveAlerts entries instead.
	 */
	private String value;    
	private String ruleName = null;
	private String alertMessage = null;
	private String severity = null;
	private String includedDataPoints;
	private String timeRange = null;
	
	private String alertTime;
	/**
	 * These hold skipZeroDecimal output, so "NA" stands for a threshold value of -1.
	 * createMailCommonInfo writes them from the first alert and leaves out the threshold rows
	 * whose value is NA.
	 */
	private String criticalThreshold;
	private String majorThreshold;
	private String minorThreshold;
	
	private String groupName;
	private String graphName;
	private String vectorName;
	private String metaData;
	private String alertType;
	private String tier;
	private String server;
	private String instance;
	/**
	 * Recipient list in the form accepted by InternetAddress.parse, such as comma-separated
	 * addresses; it is put into the TO field.
	 */
	private String sendToMail;
	/**
	 * Custom subject template. When it is non-empty it replaces the generated subject, and
	 * replaceSpecialText fills its $ placeholders with values from the highest-severity alert.
	 */
	private String mailSubject = "";
	private int testrunOrSession; 
	private byte actionType;  //1-Email, 2-SMS
	
	private int alertInterval;
	
	/**
	 * Text shown above and below the alert tables in the mail body. Both must be non-null before a
	 * mail body or a custom subject is built, because their trimmed length is tested. When a
	 * custom subject is used, createSubjectOfMail rewrites both in place, filling their
	 * placeholders with HTML-escaped values.
	 */
	private String preText;
	private String postText;
	
	/**
	 * The first entry of its action type list picks the log wording in run and is stored in every
	 * ActionLoggerDTO built here. It must therefore be set, with a non-empty type list, before
	 * sending.
	 */
	private AlertAction actionObj;
	/**
	 * Handed to ActionLoggerDTO.fillActionLoggerDTOMultiCondition together with each logged alert.
	 */
	private PolicyDTO policyDTO;
	
	
	public String getPreText() 
	{
		return preText;
	}
	
	public void setPreText(String preText) 
	{
		this.preText = preText;
	}
	
	public String getPostText() 
	{
		return postText;
	}
	
	public void setPostText(String postText) 
	{
		this.postText = postText;
	}
	
	public byte getActionType() 
	{
		return actionType;
	}
	
	public void setActionType(byte actionType)
	{
		this.actionType = actionType;
	}
	
	public ArrayList<ActiveAlerts> getArrActiveAlerts() 
	{
		return arrActiveAlerts;
	}
	
	public void setArrActiveAlerts(ArrayList<ActiveAlerts> arrActiveAlerts)
	{
		this.arrActiveAlerts = arrActiveAlerts;
	}
	
	/**
	 * Only the id and the action type are set here. The alert list, recipients, texts and action
	 * object come through setters before run or sendMail is called.
	 */
	public AlertExMailInfo(int testrunOrSession, byte actionType)
	{
		this.testrunOrSession = testrunOrSession;
		this.actionType = actionType;
	}
	
	public int getAlertInterval()
	{
		return alertInterval;
	}
	
	public void setAlertInterval(int alertInterval) 
	{
		this.alertInterval = alertInterval;
	}
	
	public String getSendToMail() 
	{
		return sendToMail;
	}
	
	public void setSendToMail(String sendToMail)
	{
		this.sendToMail = sendToMail;
	}
	
	public String getMailSubject() 
	{
		return mailSubject;
	}
	
	public void setMailSubject(String mailSubject) 
	{
		this.mailSubject = mailSubject;
	}
	
	public String getGroupName() 
	{
		return groupName;
	}
	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}
	public String getGraphName()
	{
		return graphName;
	}
	public void setGraphName(String graphName)
	{
		this.graphName = graphName;
	}
	public String getVectorName() 
	{
		return vectorName;
	}
	public void setVectorName(String vectorName)
	{
		this.vectorName = vectorName;
	}
	public String getMetaData() 
	{
		return metaData;
	}
	public void setMetaData(String metaData) 
	{
		this.metaData = metaData;
	}
	/**
	 * Backed by the field named value.
	 */
	public String getAlertValue() 
	{
		return value;
	}
	public void setAlertValue(String value) 
	{
		this.value = value;
	}
	public String getRuleName() 
	{
		return ruleName;
	}
	public void setRuleName(String ruleName)
	{
		this.ruleName = ruleName;
	}
	public String getAlertMessage() 
	{
		return alertMessage;
	}
	public void setAlertMessage(String alertMessage) 
	{
		this.alertMessage = alertMessage;
	}
	public String getSeverity() 
	{
		return severity;
	}
	public void setSeverity(String severity)
	{
		this.severity = severity;
	}
	/**
	 * Backed by the includedDataPoints field, which toString prints under that name.
	 */
	public String getSampleDataPoints() 
	{
		return includedDataPoints;
	}
	public void setSampleDataPoints(String includedDataPoints) 
	{
		this.includedDataPoints = includedDataPoints;
	}
	public String getTimeRange() 
	{
		return timeRange;
	}
	public void setTimeRange(String timeRange)
	{
		this.timeRange = timeRange;
	}
	public String getAlertTime()
	{
		return alertTime;
	}
	public void setAlertTime(String alertTime) 
	{
		this.alertTime = alertTime;
	}
	public String getCriticalThreshold() 
	{
		return criticalThreshold;
	}
	public void setCriticalThreshold(String criticalThreshold) 
	{
		this.criticalThreshold = criticalThreshold;
	}
	
	public String getMajorThreshold() 
	{
		return majorThreshold;
	}
	
	public void setMajorThreshold(String majorThreshold) 
	{
		this.majorThreshold = majorThreshold;
	}
	
	public String getMinorThreshold() 
	{
		return minorThreshold;
	}
	
	public void setMinorThreshold(String minorThreshold)
	{
		this.minorThreshold = minorThreshold;
	}
	
	public String getAlertType() 
	{
		return alertType;
	}
	
	public void setAlertType(String alertType)
	{
		this.alertType = alertType;
	}
	
	public String getTier() 
	{
		return tier;
	}

	public void setTier(String tier)
	{
		this.tier = tier;
	}

	public String getServer() 
	{
		return server;
	}
	
	public void setServer(String server)
	{
		this.server = server;
	}

	public String getInstance()
	{
		return instance;
	}
	
	public void setInstance(String instance)
	{
		this.instance = instance;
	}

	/**
	 * Sends with the configured action type and, once sendMail succeeds, logs every collected
	 * entry. Exceptions are logged and not rethrown.
	 */
	public  void run()
	{
	   
	  // Prints the plain fields through toString, and only when the debug level is above 2.
	  if(AlertSetting.alertDebugLevel > 2)
	    Log.debugLogAlways(className, "run", "", "", "method called." + this.toString());

    // The body or SMS builder fills this list with entries for the alerts it writes. Entries are
    // logged only after the send succeeds, so a failed send logs nothing even though the list may
    // already be filled.
    ArrayList<ActionLoggerDTO> actionLoggerList = new ArrayList<ActionLoggerDTO>();
    
  	try 
    {
      // A false result covers a missing session, an SMS with no alerts and any exception caught
      // inside sendMail. Each of these ends the run without action logging.
      if(!sendMail(actionType, actionLoggerList))
        return;
      
      if(AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "run", "", "", "Mail Sent Successfully");
    
      for(int i = 0; i < actionLoggerList.size(); i++) {
    	  // The wording follows the first action type in actionObj, not the actionType field that
    	  // was passed to sendMail.
    	  if(actionObj.getActionTypeList().get(0).byteValue() == 1)
    		  AlertActionLogger.logAlertAction(actionLoggerList.get(i), "Mail Sent Successfully.");
    	  else
    		  AlertActionLogger.logAlertAction(actionLoggerList.get(i), "SMS Sent Successfully.");
      }
    } 
	  catch (Exception e) 
    {
	    // Any exception raised here, including one from logging an entry, is recorded with its
	    // stack trace and ends the run without rethrowing.
	    Log.stackTraceLog(className, "run",  "", "", "Exception - ",e);
    }
	}
	
	/**
	 * Returns true once the message has been handed to the transport. actionType 1 builds the HTML
	 * mail and 2 builds the SMS text; any other value sends an empty body and sets no subject.
	 * Both kinds go as a one-part multipart message. actionLoggerList is filled while the body is
	 * built, before sending, so entries can be added even when sending then fails.
	 */
	public boolean sendMail(byte actionType, ArrayList<ActionLoggerDTO> actionLoggerList)
	{
		if(AlertSetting.alertDebugLevel > 2)
		Log.debugLogAlways(className, "sendMail", "", "", "Method called. Going to create MimeMessage object");
		MimeMultipart mpRoot;
    MimeBodyPart mpbody;

		try
		{
			// Without a session nothing can be sent, so the method returns false before any body
			// is built or any log entry is added.
			if(SetExMailProperty.getSession() == null)
			{
				if(AlertSetting.alertDebugLevel > 2)
			    Log.debugLogAlways(className, "sendMail", "", "", "Session object is null so not able to send mail");
				return false;
			}
			// Content id made from a per-instance sequence number and the current time. It is
			// handed on to the header builder.
			String partId = getContentId();
			String body = "";
			
			MimeMessage message = new MimeMessage(SetExMailProperty.getSession());
			// The sender address also serves as the SMTP user name in the authenticated branch
			// below.
			message.setFrom(new InternetAddress(SetExMailProperty.getSender()));
			message.setRecipients(Message.RecipientType.TO,InternetAddress.parse(sendToMail));
			 
			if(actionType == 1)
			{
			// The subject must be built before the body. createSubjectOfMail sets
			// highestSeverityAlertIdx and fills the placeholders in preText and postText, and
			// createTextOfMail reads all three.
			message.setSubject(createSubjectOfMail());
			body = createTextOfMail(partId, actionLoggerList);
			}
			else if(actionType == 2)
			{
				message.setSubject(createSubjectOfSMS());
				body = createTextOfSMS(actionLoggerList);
				// createTextOfSMS returns null only when there are no alerts, and then no message
				// is sent.
				if(body == null)
				{
					Log.debugLogAlways(className, "sendMail", "", "", "ALERT_ACTION_SMS Body "+body);
					return false;
				}
			}
			
			mpRoot = new MimeMultipart();
			
			mpbody = new MimeBodyPart();
			// Both the mail body and the SMS text are sent as a single text/html part.
			mpbody.setContent(body, "text/html");
			mpRoot.addBodyPart(mpbody);
			
			if(AlertSetting.alertDebugLevel > 2)
				Log.debugLogAlways(className, "sendMail", "", "", "Body "+body);
			
			message.setContent(mpRoot);
			
			// With authentication on, an explicit SMTP transport is connected using host, port,
			// sender and password. Otherwise the static Transport.send uses the session's own
			// settings.
			if(SetExMailProperty.isAuthenticate())
			{
        Log.debugLogAlways(className, "sendMail", "", "", "Going to create transport object and send mail.");
			  Transport transport = SetExMailProperty.getSession().getTransport("smtp");
			  transport.connect(SetExMailProperty.getHostName(), SetExMailProperty.getSmtpPort(), SetExMailProperty.getSender(), SetExMailProperty.getPassword());
			  try
			  {
			    // saveChanges updates the message headers before sendMessage, a step that
			    // Transport.send performs by itself. The finally block closes the connection even
			    // when sending throws.
			    message.saveChanges();
			    transport.sendMessage(message, message.getAllRecipients());
			  }
			  finally
			  {
			    transport.close();
			  }
			}
			else
				Transport.send(message);
			
			return true;
		}
		catch (Exception e)
		{
			// Address, messaging and connection failures all end here and are reported to run as
			// false.
			Log.stackTraceLog(className, "sendMail", "", "", "Exception - ",e);
		}
		return false;
	}	
	
	/**
	 * Example: the eighth call on one instance returns "7." followed by the current time in
	 * milliseconds.
	 */
	private String getContentId()
  {
		if(AlertSetting.alertDebugLevel > 2)
		  Log.debugLogAlways(className, "getContentId", "", "", "Method called. Going to ContentId");
    
    int i = getSeq();
    return i+"."+System.currentTimeMillis();
  }
      
  int seq = 0;
  /**
   * Synchronized, so concurrent callers on one instance get distinct numbers. The value cycles
   * from 0 to 99999; when seq is 100000 the result is 0 again.
   */
  private synchronized int getSeq()
  {
    return seq++%100000;
  }
	
  /**
   * Returns null when there are no alerts. Otherwise it takes the highest-severity alert. With a
   * custom subject it fills that subject's placeholders and, as a side effect, those in preText
   * and postText. Without one it composes the subject from the severity label, product name, rule
   * kind, and the group and graph names of the first condition.
   */
  private String createSubjectOfMail()
  {
	  if(AlertSetting.alertDebugLevel > 2)
	    Log.debugLogAlways(className, "createSubjectOfMail", "", "", "method called.");
	  
	  String strSubj = null;
	  if(strSubj == null)
	  {
	    if(arrActiveAlerts == null || arrActiveAlerts.size() == 0)
	    {
	    	if(AlertSetting.alertDebugLevel > 2)
	    	Log.debugLogAlways(className, "createSubjectOfMail", "", "", "arrActiveAlerts may be comming null or its size is 0");
	    }
	    else
	    {
	    StringBuilder strBuff;
	    ConditionDTO conditionDTO;
	    
      // This call also records highestSeverityAlertIdx, which createTextOfMail reads later for the
      // graph links.
      ActiveAlerts activeAlerts = getHighestSeverityAlerts(); 
      
      String customMailSubj = getMailSubject();
      
      if(AlertSetting.alertDebugLevel > 3)
      	Log.debugLogAlways(className, "createSubjectOfMail", "", "", ", activeAlerts= " + activeAlerts + ", customMailSubj= " + customMailSubj);
	    
      if(customMailSubj != null && !customMailSubj.equals(""))
	     {
        strSubj = customMailSubj;
        strBuff = new StringBuilder();
        // Joins each condition's description with ", " into the text that replaces
        // $CONDITION_INFO. For example, two conditions described as A and B give "A, B".
        if(activeAlerts.getConditionList() != null && activeAlerts.getConditionList().size() > 0)
        {
          for(int i = 0; i < activeAlerts.getConditionList().size(); i++)
          {
            conditionDTO = activeAlerts.getConditionList().get(i);
            if(i ==0)
            	strBuff.append(AlertUtility.createConditionInfo(conditionDTO));
            else
            	strBuff.append(", ").append(AlertUtility.createConditionInfo(conditionDTO));
          }
        }
        
        // The subject gets plain values. Pre and post text get HTML-escaped values because they
        // are placed in the HTML body.
        strSubj = replaceSpecialText(strSubj, activeAlerts, strBuff).toString();
        
        // preText is overwritten, so any later call works on text whose placeholders are already
        // filled.
        if(preText.trim().length() > 0)
        {
        	preText = replaceSpecialText(preText, activeAlerts, strBuff, true).toString(); 
        }
        
        if(postText.trim().length() > 0)
        {
        	postText = replaceSpecialText(postText, activeAlerts, strBuff, true).toString();
        }
	     }
	     else
	     {
	    	 strBuff = new StringBuilder();
	        // Example: with the severity label "Critical", product "NS", alert type 0, and first
	        // condition group "G" and graph "H", the subject is "Critical: NS  Capacity  Alert For
	        // G-H". The doubled spaces come from the padded labels.
	        strBuff.append(AlertUtility.getAlertSeverity(activeAlerts.getSeverity()).trim()).append(": ").append(""+ SetExMailProperty.getProductName()).append(" ");
	        
	        // Rule id "-3" is worded as a prediction alert, and the alert type is then not used.
	        if("-3".equals(activeAlerts.getRuleId()))
        		strBuff.append("Prediction Alert");
	        else{
	        			if(activeAlerts.getAlertType() == 0)
                  strBuff.append(" Capacity ");
            else if(activeAlerts.getAlertType() == 1)
                  strBuff.append(" Behavior ");
            else
                  strBuff.append(" All ");

	          	strBuff.append(" Alert");
	        }
	       
	       // Rule id "-2" drops " For ", but the group and graph names are still appended when
	       // conditions exist.
	       if(!"-2".equals(activeAlerts.getRuleId()))
	       strBuff.append(" For ");
	       
	       // Only the first condition names the subject. Without conditions, the subject ends
	       // after the alert kind.
	       if(activeAlerts.getConditionList() != null && activeAlerts.getConditionList().size() > 0)
         {
           conditionDTO = activeAlerts.getConditionList().get(0);
           strBuff.append(conditionDTO.getGroupInfo().getName()).append("-").append(conditionDTO.getGraphInfo().getName());
         }
	        strSubj = strBuff.toString();
	     }
	    }
    } 
	  
	  if(AlertSetting.alertDebugLevel > 2)
    Log.debugLogAlways(className, "createSubjectOfMail", "", "", "Mail Subject = "+ strSubj);
     
    return strSubj;
  }
  
  /**
   * Plain-text form used for the subject, in which values are not HTML-escaped.
   */
  private StringBuilder replaceSpecialText(String pasteText, ActiveAlerts activeAlerts, StringBuilder strBuff)
  {
    return replaceSpecialText(pasteText, activeAlerts, strBuff, false);
  }
  
  /**
   * Replaces each supported $ placeholder in pasteText with a value from the given alert, building
   * a new string for each replaceAll. $CONDITION_INFO gets the joined condition text, or nothing
   * when that text is empty. $INDICES gets the derived expression when it is longer than one
   * character, and the vector name otherwise. Example: "$SEVERITY on $INDICES" for vector "cpu"
   * with no derived expression gives the severity label followed by " on cpu".
   */
  private StringBuilder replaceSpecialText(String pasteText, ActiveAlerts activeAlerts, StringBuilder strBuff, boolean html)
  {
	  StringBuilder resultStr;
	  if(strBuff.length() > 0)
	    resultStr = new StringBuilder(pasteText.replaceAll("\\$CONDITION_INFO", markupText(strBuff.toString(), html)));
	  else
		  resultStr = new StringBuilder(pasteText.replaceAll("\\$CONDITION_INFO", ""));
	   
    if(activeAlerts.getDerivedExpression() != null && activeAlerts.getDerivedExpression().length() > 1)
      resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$INDICES", markupText(activeAlerts.getDerivedExpression(), html)));
    else
    	resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$INDICES", markupText(activeAlerts.getVectorName(), html)));
     
    resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$SEVERITY", AlertUtility.getAlertSeverity(activeAlerts.getSeverity())));
    resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$ALERT_MSG", markupText(activeAlerts.getAlertMsg(), html)));
    resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$PRODUCT_NAME", markupText(SetExMailProperty.getProductName(), html)));  
    resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$RULE_NAME", markupText(activeAlerts.getRuleName(), html)));
    resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$ALERT_VALUE", markupText(activeAlerts.getAlertGenValueStr(), html)));
    
    // $ALERT_TYPE uses the same padded wording as the generated subject, for example " Capacity "
    // for type 0, and "Prediction" for rule id -3.
    if("-3".equals(activeAlerts.getRuleId()))
    {
    	resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$ALERT_TYPE", "Prediction"));
    }
    else
    {
    	if(activeAlerts.getAlertType() == 0)
    		resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$ALERT_TYPE", " Capacity "));
    	else if(activeAlerts.getAlertType() == 1)
    		resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$ALERT_TYPE", " Behavior "));
    	else
    		resultStr = new StringBuilder(resultStr.toString().replaceAll("\\$ALERT_TYPE", " All "));
    }
	  
	  return resultStr;
  }
  
  /**
   * With html set to true the text is escaped first, so "a<b" becomes "a&lt;b"; with false it
   * passes unchanged. A null value stays null.
   */
  private String markupText(String text, boolean html)
  {
    String value = html ? escapeHtml(text) : text;
    // Literal replacement text for replaceAll, so '$' and '\' in a value are kept as they are.
    return value == null ? null : java.util.regex.Matcher.quoteReplacement(value);
  }
  
  /**
   * null stays null. Example: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
   */
  private static String escapeHtml(Object value)
  {
    if(value == null)
      return null;
    // Any object is accepted and its toString is escaped, so plain numbers pass through unchanged.
    String text = value.toString();
    StringBuilder out = new StringBuilder(text.length());
    for(int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch(c)
      {
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '&': out.append("&amp;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }
  
  /**
   * Returns the first alert with the largest severity and stores its index. Severities [1, 2, 3,
   * 1] stop at index 2, since reaching severity 3 ends the scan. Ties keep the earlier alert, and
   * if every severity is 0 or less, index 0 is used. The list must be non-empty.
   */
  private ActiveAlerts getHighestSeverityAlerts()
  {
	  ActiveAlerts activeAlerts = null;
    byte severity = 0;
    // Reset so that an index from an earlier call cannot carry over into this one.
    highestSeverityAlertIdx = 0;
    
    for(int i = 0; i < arrActiveAlerts.size(); i++) 
    {
       if(arrActiveAlerts.get(i).getSeverity() > severity)
       {
       	severity = arrActiveAlerts.get(i).getSeverity();
       	highestSeverityAlertIdx = i;
       }
       
       if(severity == 3)//if highest severity is critical then no need to get severity of all other alerts
    	   break;
    }
    
    activeAlerts = arrActiveAlerts.get(highestSeverityAlertIdx);
    return activeAlerts;
  }
  
  private String createSubjectOfSMS()
  {
	  if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "createSubjectOfSMS", "", "", "method called.");
      
    // The SMS subject is a fixed word; the SMS content is carried in the body.
    return "Alert";
  }
 
  /**
   * Formats a number for display. -1 becomes "NA". A value whose decimal digits are all zero uses
   * the pattern ##,### with no decimals, and any other value uses ##,###.###. For example, 1200.0
   * takes the first pattern and 12.5 the second. A formatting exception is logged and also yields
   * "NA".
   */
  private String skipZeroDecimal(double dVal)
  {
	  try
	  {
		  if(dVal == -1)
        return "NA";
    
  		String strVal = dVal + "";
  		// Scans the characters after the point in the Double.toString text: "12.0" has only zeros
  		// there, while "12.05" does not.
  		int decPot = strVal.indexOf(".");
  		boolean nonZeroFound = false;
  		for(int i = decPot+1 ;i < strVal.length(); i++)
  		{
  			if(strVal.charAt(i) != '0')
  			{
  				nonZeroFound = true;
  				break;
  			}
  		}
  
  		if(nonZeroFound)
      {
  		 	if(AlertSetting.alertDebugLevel > 2)
  		 	   Log.debugLogAlways(className, "skipZeroDecimal", "", "", "Decimal part is not all zero. So converting to 3 decimal part.");
        return AlertUtility.getFormatedString(dVal, "##,###.###");
      }
  		else
  		{
  			if(AlertSetting.alertDebugLevel > 2)
  		 	   Log.debugLogAlways(className, "skipZeroDecimal", "", "", "Decimal part is all zero. Skipping Zero");
			  return AlertUtility.getFormatedString(dVal, "##,###");
		  }
    }
    catch(Exception e)
    {
    	Log.stackTraceLog(className, "skipZeroDecimal", "", "", "Exception - ", e);
    }
	  return "NA";
	}
  
  /**
   * Builds the HTML mail body: optional pre text, a header table from the first alert, tables of
   * alert rows grouped by rule kind, optional post text and links to saved graph views. Rows
   * collect in StringBuilders held in two ordered maps and are appended after the loop, so tables
   * keep the order in which their keys were first seen. Each alert that reaches the end of the
   * loop adds one ActionLoggerDTO. It relies on createSubjectOfMail having run first, for
   * highestSeverityAlertIdx and the filled pre and post text.
   */
  private String createTextOfMail(String partId, ArrayList<ActionLoggerDTO> actionLoggerList)
  {
	  if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "createTextOfMail", "", "", "method called. " );
    
    StringBuilder sb = new StringBuilder();

    // The style classes defined here format the cells of the rows built below.
    sb.append("<html><head><style>table{border-collapse: collapse} th,td{border: 1px solid #928f8f;} body{ font-family: Verdana, Geneva, Tahoma, sans-serif;} .padding_4{padding:4px;} .tDCenter{padding:4px;text-align:center} .tDR8{padding:4px;text-align:right} .tDLeft{padding:4px;text-align:left} .tHLeft{font-size:12px; text-align: left; padding:4px;}</style></head>");
    sb.append("<body>");
    
    if(preText.trim().length() > 0)
    {
    	sb.append("<div style='padding-right:20px; padding-left:20px;'>");
    	sb.append("<table width='100%' align='center' style='background:#ddeaf5;padding-left:20px;padding-right:20px; font-size:15px; text-align: left;padding:12px; color:#000'>");
    	sb.append("<tr><td>");
    	sb.append(preText);
    	sb.append("</td></tr></table><br>");
    }
    
    // With no alerts the body holds only the head, the pre text and an open body tag, and nothing
    // is added to actionLoggerList.
    if(arrActiveAlerts == null || arrActiveAlerts.size() == 0)
    {
    	if(AlertSetting.alertDebugLevel > 2)
    	Log.debugLogAlways(className, "createTextOfMail", "", "", "arrActiveAlerts may be comming null or its size is 0");
      return sb.toString();
    }
    
    int absoluteRuleId;
    ActiveAlerts activeAlerts;
    // Tables of tier level rules, keyed by condition id (-2 for severity level 2)
    LinkedHashMap<Integer, StringBuilder> tempMap = null;
    // Tables of the other rules, keyed by severity (-2 for no data) and then by condition id
    LinkedHashMap<Byte, LinkedHashMap<Integer, StringBuilder>> severityStringMap = null;
    LinkedHashMap<Integer, StringBuilder> conditionIdFlagStrBuffMap = null;
    StringBuilder tempStrBuff = null;
    StringBuilder headerStrBuff;
    boolean noDataGenerated;
    String alertValue;
    ConditonCommonVectorData conditonCommonVectorData;
    String rowBgColor;
    
    // Counts of alerts already processed for each severity. Combined with the per-alert row
    // counters below, they shift the zebra colours so that consecutive alerts of the same severity
    // start on different colours.
    int criticalCount = 0;
    int majorCount = 0;
    int minorCount = 0;
    
    // Shared across alerts. No-data rows, and rows of alerts whose severity lies outside 1 to 3,
    // reuse whichever colour was set last.
    String bgColor = "#ddeaf5";
    
    for(int j = 0; j < arrActiveAlerts.size(); j++) 
    {
       activeAlerts = arrActiveAlerts.get(j);
       noDataGenerated = false;
       // A non-numeric rule id makes parseInt throw; sendMail catches the exception and reports a
       // failed send.
       absoluteRuleId = (activeAlerts.getRuleId() == null) ? 0 : Integer.parseInt(activeAlerts.getRuleId()); // a rule id not set is 0
       
       // The header table, and the div it leaves open, are written once from the first alert; the
       // div is closed after the alert tables.
       if(j == 0)
    	 	createMailCommonInfo(sb, activeAlerts, partId);
       
       alertValue = skipZeroDecimal(activeAlerts.getAlertGenValue());
       // An alert value of -20 means the alert was generated for missing data
       if(activeAlerts.getAlertGenValue() == -20)
       {
       	alertValue = "No Data";
       	noDataGenerated = true;
       }
        		 	
       // Level 0 alerts whose severity level is not 3 go to the tier tables in tempMap. All other
       // alerts go to the severity tables. In both branches, rule id -2 without conditions is
       // written inline instead.
       if(activeAlerts.getLevel() == 0 && activeAlerts.getSeverityLevel() != 3)
       {
           // Because && binds first, this is false only for rule id -2 with no condition list.
           if((absoluteRuleId != -2) || (absoluteRuleId == -2) && (activeAlerts.getConditionList() != null))
           {
              if(tempMap == null)
                 tempMap = new LinkedHashMap<Integer, StringBuilder>();
                  
            if(activeAlerts.getSeverityLevel() == 2) 
            {
            	// All alerts with severity level 2 share one table stored under key -2.
            	tempStrBuff = tempMap.get(-2);
              boolean duplicateEntry;
           		  
             LinkedHashMap<String, String> vectorNameVal = new LinkedHashMap<String, String>();
             // The alert value string is read as comma-separated name:value pairs. For example,
             // "cpu: 90, mem:70" gives cpu mapped to 90 and mem to 70. A piece without ':' throws
             // an index exception, which sendMail catches.
             String[] vectorNameValArry = activeAlerts.getAlertGenValueStr().split(",");
            
             for(int x = 0; x < vectorNameValArry.length; x++)
             	vectorNameVal.put(vectorNameValArry[x].split(":")[0].trim(),vectorNameValArry[x].split(":")[1].trim());
             	
              if(tempStrBuff == null)
              {
                 tempStrBuff = new StringBuilder();
                 tempMap.put(-2, tempStrBuff);
                 
                 tempStrBuff.append("<table style='padding:2px;padding-right:2px;border:1px solid #928f8f;' width='100%'><tr><td><table style='padding:2px;font-size:12px;' width='100%'><tr style='background:#365c8c; color:#fff; padding:6px;'>");
                 tempStrBuff.append("<td class='tDCenter'> Indices </td><td class='tDCenter'>Conditon Name </td> <td class='tDCenter'> Conditon Value </td> <td class='tDCenter'> Operator </td> <td class='tDCenter'> Threshold Value </td></tr>");                        
	            }    
                
	          int z = 0;
	            	
	           // Only conditions named in the alert value are listed for the tier
             for(ConditionDTO condDTO:activeAlerts.getConditionList())
             {
	             duplicateEntry = false;
	             if(vectorNameVal.get(condDTO.getName()) == null)
	               duplicateEntry = true;
	
                if(duplicateEntry)
	               continue;
                
                // z counts only the rows actually written, so skipped conditions do not break the
                // colour pattern. It restarts at #ddeaf5 for each alert.
                if(z % 2 == 0)
	                 rowBgColor = "#ddeaf5";
                else
	                 rowBgColor = "#fdfdfd";
                
                tempStrBuff.append("<tr style='background:"+rowBgColor+";font-size:12px;'>");
	              tempStrBuff.append("<td class='padding_4'>").append(escapeHtml(activeAlerts.getTier())).append("</td>");
	              tempStrBuff.append("<td class='padding_4'>").append(escapeHtml(condDTO.getName())).append("</td><td class='tDR8'>").append(escapeHtml(vectorNameVal.get(condDTO.getName()))).append("</td>");  
	              tempStrBuff.append("<td class='padding_4'>").append(AlertUtility.getAlertOperatorStr(condDTO.getOperator())).append("</td><td class='tDR8'>").append(condDTO.getThreshold()).append("</td>");
	              tempStrBuff.append("</tr>");
	              
	              z++;
               }  
	     		}
	     		else
	     		{
	     		if(activeAlerts.getConditionList() != null)
	     		{
	     			// For this threshold type only the part of the alert value before '-' is shown
	     			if(activeAlerts.getThreshType() == 4 && activeAlerts.getSeverity() != 0)
	    	   	{
	    	   		alertValue = activeAlerts.getAlertGenValueStr().split("-")[0].trim();
	     			}
			    for(ConditionDTO condDTO:activeAlerts.getConditionList())
			    {
			    	if(condDTO == null)
			    		continue;
			    	
			      // One table per condition id, shared by the alerts in this branch that carry the
			      // same condition id, so their rows collect under one heading.
			      tempStrBuff = tempMap.get(condDTO.getConditionId());
			    			    	
		        if(tempStrBuff == null)
		        {
		          tempStrBuff = new StringBuilder();
		          tempMap.put(condDTO.getConditionId(), tempStrBuff);
		          
		          tempStrBuff.append("<div style='background:#0a0a0a; color:#fff;padding:4px; text-align: left;font-family: sans-serif; font-size:14px'>");
		          tempStrBuff.append(escapeHtml(AlertUtility.createConditionInfo(condDTO))).append("</div>");
		                    
		          tempStrBuff.append("<table style='padding:2px;border:1px solid #928f8f;' width='100%'><tr><td><table style='font-size:12px;padding:2px;padding-right:2px' width='100%'><tr style='background:#365c8c; color:#fff; padding:6px;'>");
		          tempStrBuff.append("<td class='tDCenter'> Indices </td><td class='tDCenter'> Condition Value </td><td class='tDCenter'> Baseline Value </td> <td class='tDCenter'> Severity </td><td class='tDCenter'> Alert Value </td>");
		            
		        }
            
		        // The heading is created before this test, so a condition without a vector map can
		        // leave a table with no rows.
		        if(condDTO.getConditionCommonVectorMap() == null)
                continue;
               
            Iterator it = condDTO.getConditionCommonVectorMap().entrySet().iterator();
            
            int x = 0;
            
            while(it.hasNext())
            {
              Map.Entry pairs = (Map.Entry)it.next();
              
             	// Only vectors of this alert's tier are listed. With tier "T1", the keys "T1" and
             	// "T1>S1" match, but "T10>S1" does not, because the '>' must follow the tier
             	// directly.
             	if(!((String)pairs.getKey()).startsWith(activeAlerts.getTier() + ">") && !((String)pairs.getKey()).equals(activeAlerts.getTier()) )
               	continue;
             		
              conditonCommonVectorData = (ConditonCommonVectorData)pairs.getValue();
                
              // Vectors whose condition was not met are left out.
              if(!conditonCommonVectorData.isSatisfied())
                continue;
                   		  
              // Row colours restart for each condition of each alert.
              if(x % 2 == 0)
                rowBgColor = "#ddeaf5";
              else
              	rowBgColor = "#fdfdfd";
                	  
              tempStrBuff.append("<tr style='background:"+rowBgColor+"; font-size:12px;'><td class='padding_4'>").append(escapeHtml((String)pairs.getKey()));
              tempStrBuff.append("</td><td class='tDR8'>").append(skipZeroDecimal(conditonCommonVectorData.getCurrentValue()));
              tempStrBuff.append("</td><td class='tDR8'>").append(skipZeroDecimal(conditonCommonVectorData.getPrevValue()));
              tempStrBuff.append("</td><td class='padding_4'>").append(AlertUtility.getAlertSeverity(activeAlerts.getSeverity()));   
              tempStrBuff.append("</td><td class='tDR8'>").append(escapeHtml(alertValue));
              tempStrBuff.append("</td>");
              
              
              tempStrBuff.append("</tr>");
                 
              x++;
          	}
         }
	     	}
             }
           }
           else
           {
            // Reached for rule id -2 without conditions. The one-row table goes straight into the
            // body, and continue skips the severity counters and the action log entry for this
            // alert.
            if("-2".equals(activeAlerts.getRuleId())) 
 	         {
 	               sb.append("<table style='padding:2px;border:1px solid #928f8f;' width='100%'><tr><td><table style='padding:2px;padding-right:2px;font-size:12px;' width='100%'><tr style='background:#365c8c; color:#fff; padding:6px;'>");
 	          		 sb.append(" <td class='tDCenter'> Indices </td><td class='tDCenter'> Alert Value </td><td class='tDCenter'> Severity </td></tr>");

 	               sb.append("<tr style='background:#ddeaf5;font-size:12px;'>");
 	               sb.append("<td class='padding_4'>").append(escapeHtml(activeAlerts.getVectorName())).append("</td>");
 	               sb.append("<td class='tDR8'>").append(escapeHtml(activeAlerts.getAlertGenValueStr())).append("</td>");
 	               sb.append("<td class='padding_4'>").append(AlertUtility.getAlertSeverity(activeAlerts.getSeverity())).append("</td>");
 	               sb.append("</tr></table></table>");
 	               continue;
 	        }
           }
       }
       else
       {
        // The same inline table as in the tier branch for rule id -2 without conditions, with the
        // same skipping of counting and logging.
        if((absoluteRuleId == -2) && (activeAlerts.getConditionList() == null)) 
 	      {
 	           sb.append("<table style='padding:2px;border:1px solid #928f8f;' width='100%'><tr><td><table style='padding:2px;padding-right:2px;font-size:12px;' width='100%'><tr style='background:#365c8c; color:#fff; padding:6px;'>");
 	         	 sb.append(" <td class='tDCenter'> Indices </td><td class='tDCenter'> Alert Value </td><td class='tDCenter'> Severity </td></tr>");

 	            sb.append("<tr style='background:#ddeaf5;font-size:12px;'>");
 	            sb.append("<td class='padding_4'>").append(escapeHtml(activeAlerts.getVectorName())).append("</td>");
 	            sb.append("<td class='tDR8'>").append(escapeHtml(activeAlerts.getAlertGenValueStr())).append("</td>");
 	            sb.append("<td class='padding_4'>").append(AlertUtility.getAlertSeverity(activeAlerts.getSeverity())).append("</td>");
 	            sb.append("</tr></table></table>");
 	            continue;
 	     }
 	     else
 	     {
        // Tables are grouped first by severity, with no-data alerts placed under key -2 whatever
        // their severity, and then by condition id within each group.
        if(severityStringMap == null)
          severityStringMap = new LinkedHashMap<Byte, LinkedHashMap<Integer, StringBuilder>>();
        
        conditionIdFlagStrBuffMap = null;
        if(noDataGenerated)
         	conditionIdFlagStrBuffMap = severityStringMap.get((byte)-2);
        else
         	conditionIdFlagStrBuffMap = severityStringMap.get(activeAlerts.getSeverity());
        
        // headerStrBuff stays null unless this alert opens a new severity group, so each group
        // header is built once.
        headerStrBuff = null;
         if(conditionIdFlagStrBuffMap == null)
         {
         	conditionIdFlagStrBuffMap = new LinkedHashMap<Integer, StringBuilder>();
         	
         	if(noDataGenerated)
         		severityStringMap.put((byte)-2, conditionIdFlagStrBuffMap);
         	else
         	  severityStringMap.put(activeAlerts.getSeverity(), conditionIdFlagStrBuffMap);
         	  
          headerStrBuff = new StringBuilder(); 
          headerStrBuff.append("<div style='background:#0a0a0a; color:#fff;padding:4px;text-align: left;font-family: sans-serif; font-size:14px'> Severity : ");
          headerStrBuff.append(AlertUtility.getAlertSeverity(activeAlerts.getSeverity()));
          // A no-data group lists only vector names under an Indices column, and its header shows
          // the no-data text as the alert value.
          if(noDataGenerated){
	            headerStrBuff.append(" Alerts generated with alert value ").append(alertValue).append("</div>");
	            headerStrBuff.append("<table style='padding:2px;border:1px solid #928f8f;' width='100%'><tr><td><table style='padding:2px;padding-right:2px;font-size:12px;' width='100%'><tr style='background:#365c8c; color:#fff; padding:6px;'>");
	            headerStrBuff.append("<td class='tDCenter'> Indices </td></tr>");
	          }
	          else{
		          headerStrBuff.append(" with condition expression ").append(escapeHtml(activeAlerts.getRuleExpression())).append("</div>");
		          
		          // Special case 0 gets a five-column table: indices, condition name, value,
		          // operator and threshold.
		          if(activeAlerts.getSpecialCase() == 0)
		          {			
			          headerStrBuff.append("<table style='padding:2px;border:1px solid #928f8f;' width='100%'><tr><td><table style='padding:2px;padding-right:2px;border:1px solid #928f8f;font-size:12px;' width='100%'><tr style='background:#081f3c; color:#fff; padding:6px;'>");
			          headerStrBuff.append(" <td style='padding:4px; text-align: left;' colspan = 5>").append(" Special case ");
			          headerStrBuff.append("</td></tr>");
			          
			          headerStrBuff.append("<tr style='background:#365c8c; color:#fff; padding:6px;'>");
		            headerStrBuff.append("<td class='tDCenter'> Indices </td><td class='tDCenter'>Conditon Name </td> <td class='tDCenter'> Conditon Value </td> <td class='tDCenter'> Operator </td> <td class='tDCenter'> Threshold Value </td></tr>");
		          }
	          }  
       }
                 
       // No-data rows go into one table under key -2 inside the -2 group. The header is present
       // when that table is first made, because the first no-data alert creates both the group and
       // the table.
       if(noDataGenerated)
       {
       	tempStrBuff = conditionIdFlagStrBuffMap.get(-2);
       	if(tempStrBuff == null)
        {
        	tempStrBuff = new StringBuilder(); 
        	conditionIdFlagStrBuffMap.put(-2, tempStrBuff);
          tempStrBuff.append(headerStrBuff.toString());
        }
        
	      tempStrBuff.append("<tr style='background:").append(bgColor).append("; font-size:12px;'><td class='padding_4'>").append(escapeHtml(activeAlerts.getVectorName())).append("</td>");
        tempStrBuff.append("</tr>");  
       }
       else if(activeAlerts.getSpecialCase() == 0)
       {
       	// Rows for all conditions of this alert go into one table keyed by the id of its first
       	// condition.
       	tempStrBuff = conditionIdFlagStrBuffMap.get(activeAlerts.getConditionList().get(0).getConditionId());
       	if(tempStrBuff == null)
        {
        	tempStrBuff = new StringBuilder(); 
        	conditionIdFlagStrBuffMap.put(activeAlerts.getConditionList().get(0).getConditionId(), tempStrBuff);
        }
        
        // The header is added only by the alert that opened the severity group; a table reused by
        // a later alert gets no second header.
        if(headerStrBuff != null)
        	tempStrBuff.append(headerStrBuff.toString());
        
        int x = 0;
        // Every satisfied vector of each condition becomes a row with the condition name, current
        // value, operator and threshold.
        for(ConditionDTO condDTO:activeAlerts.getConditionList())
        {
			    if(condDTO.getConditionCommonVectorMap() == null)
			      continue;
			                  
	        Iterator it = condDTO.getConditionCommonVectorMap().entrySet().iterator();
           
	        while(it.hasNext())
	        {
	           Map.Entry pairs = (Map.Entry)it.next();
	           
	           conditonCommonVectorData = (ConditonCommonVectorData)pairs.getValue();    
	           if(!conditonCommonVectorData.isSatisfied())
	             continue;
	             
	           if(x % 2 == 0)
	         		rowBgColor = "#ddeaf5";
	           else
	           	rowBgColor = "#fdfdfd";
	           tempStrBuff.append("<tr style='background:").append(rowBgColor).append(";font-size:12px;'><td class='padding_4'>").append(escapeHtml((String)pairs.getKey()));
	           tempStrBuff.append("</td><td class='padding_4'>").append(escapeHtml(condDTO.getName()));
	           tempStrBuff.append("</td><td class='tDR8'>").append(skipZeroDecimal(conditonCommonVectorData.getCurrentValue()));
	           tempStrBuff.append("</td><td class='padding_4'>").append(AlertUtility.getAlertOperatorStr(condDTO.getOperator())).append("</td><td class='tDR8'>").append(condDTO.getThreshold());
	           tempStrBuff.append("</td></tr>");
	        }
	        x++;
        }
       }
        else
        {
        	// Row counters for this alert, one per severity; only the counter matching the alert's
        	// severity advances.
        	int redColor = 0;
          int orangeColor = 0;
          int yellowColor = 0;
          
          // The severity header and the outer table are added only to the first new condition table
          boolean needToStartTable = false;
       	  // Each condition gets its own table within the severity group, keyed by condition id,
       	  // which holds the rows for this alert's vector.
       	  for(ConditionDTO condDTO:activeAlerts.getConditionList())
       	  {
       	  	tempStrBuff = conditionIdFlagStrBuffMap.get(condDTO.getConditionId());
       		  if(tempStrBuff == null)
       		  {
       		     tempStrBuff = new StringBuilder(); 
               conditionIdFlagStrBuffMap.put(condDTO.getConditionId(), tempStrBuff);
              
               // needToStartTable keeps the group header and the outer table to the first new
               // table, even when the alert has several new conditions.
               if (headerStrBuff != null && needToStartTable == false)
               {
                	 tempStrBuff.append(headerStrBuff.toString());
                	 tempStrBuff.append("<table style='padding:2px;border:1px solid #928f8f;' width='100%'><tr><td>");
                	 needToStartTable = true;
               }
   							 
               // Operators 0 to 5 get an additional baseline column
   							 if(condDTO.getOperator() != 5 && condDTO.getOperator() != 2  
	      		  			&& condDTO.getOperator() != 3 && condDTO.getOperator() != 0 
	      		  			&& condDTO.getOperator() != 4 && condDTO.getOperator() != 1 )
	      		  			tempStrBuff.append("<table style='padding:2px;padding-right:2px;font-size:12px;' width='100%'><tr style='background:#081f3c; color:#fff; padding:6px;'> <td style='padding:4px; text-align: left;' colspan = 2>");
	  		  			else
	  		  				tempStrBuff.append("<table style='font-size:12px;padding:2px;padding-right:2px' width='100%'><tr style='background:#081f3c; color:#fff; padding:6px;'> <td style='padding:4px; text-align: left;' colspan = 3>");
  		  			
  		  			tempStrBuff.append(escapeHtml(AlertUtility.createConditionInfo(condDTO)));
  		  			
  		  			tempStrBuff.append("</td></tr>");
  		  			 
  		  			tempStrBuff.append("<tr style='background:#365c8c; color:#fff; padding:6px;'>");
  		  			
  		  			if(condDTO.getOperator() == 5 || condDTO.getOperator() == 2  
	    		    || condDTO.getOperator() == 3 || condDTO.getOperator() == 0
	    		    || condDTO.getOperator() == 4 || condDTO.getOperator() == 1 
	  		  			) 
		          {
		            tempStrBuff.append(" <td class='tDCenter'> Indices </td> <td class='tDCenter'> Condition Value </td> <td class='tDCenter'> Baseline Value </td>");
		          }
		          else
		          {
		            // Prediction rules (id -3) label the second column as a prediction; other
		            // operators show the condition value alone.
		            if("-3".equals(activeAlerts.getRuleId()))
		            {
		            	tempStrBuff.append("<td class='tDCenter'> Indices </td> <td class='tDCenter'> Prediction </td>");
		            }	
		            else
                  tempStrBuff.append("<td class='tDCenter'> Indices </td> <td class='tDCenter'> Condition Value </td>");
		          }
            }
            
            // The table heading has already been written, so it stays even when the condition has
            // no vector map or no satisfied entry for this alert's vector.
            if(condDTO.getConditionCommonVectorMap() == null)
            {
            	continue;
            }
            
            // Only the entry for this alert's own vector is shown, whereas the special-case branch
            // lists every satisfied vector.
            conditonCommonVectorData = condDTO.getConditionCommonVectorMap().get(activeAlerts.getVectorName());
            
            if(conditonCommonVectorData == null || !conditonCommonVectorData.isSatisfied())   
            {
            	continue;
            }
            
            //zebra color code
      		  if(activeAlerts.getSeverity() == 3)
      		  {
      		  	// Example: for the first critical alert (criticalCount 0), the first row (redColor
      		  	// 0) gets #ddeaf5 and the next gets #fdfdfd. For the second critical alert
      		  	// (criticalCount 1), the first row gets #fdfdfd, so neighbouring alerts alternate.
      		  	if( (criticalCount%2) == (redColor % 2))
      		  	{
      		  	 bgColor = "#ddeaf5";
      		  	}
	            else
	            {
	            	bgColor = "#fdfdfd";
	            }
                redColor++;
            } 
            else if(activeAlerts.getSeverity() == 2)
            {
	      		  if ( (majorCount%2) == (orangeColor % 2))
	      		  {
	      		  	bgColor = "#ddeaf5";
	            }
	            else
	            	bgColor = "#fdfdfd";
	            orangeColor++;
            }
            else if(activeAlerts.getSeverity() == 1)
            {
	            if ( (minorCount%2) == (yellowColor % 2))
	            {
	            	bgColor = "#ddeaf5";
	            }
	            else
	            	bgColor = "#fdfdfd";
	            yellowColor++;
            } 
            
				// Operators 0 to 5 show the current and previous values, with the previous value
				// filling the Baseline column.
				if(condDTO.getOperator() == 5 || condDTO.getOperator() == 2 
	      		  			|| condDTO.getOperator() == 3 || condDTO.getOperator() == 0
	      		  			|| condDTO.getOperator() == 4 || condDTO.getOperator() == 1)
            {
            	tempStrBuff.append("<tr style='background:"+bgColor+" ;font-size:12px;'><td class='padding_4'>").append(escapeHtml(activeAlerts.getVectorName())).append("</td>");
            	
	              tempStrBuff.append("<td class='tDR8'>").append(skipZeroDecimal(conditonCommonVectorData.getCurrentValue()));
	              tempStrBuff.append("</td><td class='tDR8'>").append(skipZeroDecimal(conditonCommonVectorData.getPrevValue())).append("</td>");
	              tempStrBuff.append("</tr>"); 												
            }
          	else
            {
     				  	if("-3".equals(activeAlerts.getRuleId()))
     				  	{
     				  			// Example: a threshold printed as 80, condition type 0 and a
     				  			// current value of 15 read "Predicted value 80% can reach after 15
     				  			// Minute(s)". Here the current value is shown as a number of
     				  			// minutes.
     				  			tempStrBuff.append("<tr style='background:"+bgColor+" ;font-size:12px;'><td class='padding_4'>").append(escapeHtml(activeAlerts.getVectorName())).append("</td><td class='tDR8'>").append("Predicted value ").append(condDTO.getThreshold());
     				  			if(condDTO.getConditionType() == 0)
     				  				tempStrBuff.append("%");
     				  			
     				  				tempStrBuff.append(" can reach after ").append(skipZeroDecimal(conditonCommonVectorData.getCurrentValue())).append(" Minute(s)").append("</td></tr>");
     				  	}	
     				  	else
     				  	{
     				  		tempStrBuff.append("<tr style='background:"+bgColor+" ;font-size:12px;'><td class='padding_4'>").append(escapeHtml(activeAlerts.getVectorName())).append("</td><td class='tDR8'>").append(skipZeroDecimal(conditonCommonVectorData.getCurrentValue())).append("</td></tr>");
     				  	}
            }
          }
        }
      }
       }
      
      // Counted after the rows, so the next alert of the same severity starts on the other colour.
      if(activeAlerts.getSeverity() == 3)
      	criticalCount++;
      else if(activeAlerts.getSeverity() == 2)
      	majorCount++;
      else if(activeAlerts.getSeverity() == 1)
      	minorCount++;
      
      // Each alert that reaches this point adds a log entry typed by the first action type of
      // actionObj.
      ActionLoggerDTO actionLoggerDTO = new ActionLoggerDTO();
      actionLoggerDTO.fillActionLoggerDTOMultiCondition(activeAlerts, policyDTO, actionObj.getActionTypeList().get(0), activeAlerts.getVectorName());
      actionLoggerList.add(actionLoggerDTO);
    }
    
		// When any alert filled tempMap, only its tables are written, and tables held in
		// severityStringMap are not added to the body. Otherwise the severity groups are written
		// in first-seen order.
		if(tempMap == null)
    {
      if(severityStringMap != null)
      {
        for(Map.Entry<Byte, LinkedHashMap<Integer, StringBuilder>> me : severityStringMap.entrySet())
        {
          Iterator it = (me.getValue()).entrySet().iterator();           
          while(it.hasNext())
          {
             Map.Entry entry = (Map.Entry)it.next();
             tempStrBuff = (StringBuilder)entry.getValue();
             // Each table is closed after its rows, and each severity group then closes the outer
             // table opened by its header.
             sb.append(tempStrBuff);
             sb.append("</table>");
          }
          sb.append("</tr></td></table>");
        }
      }
    }
    else
    {
      Iterator it = tempMap.entrySet().iterator();      
      while(it.hasNext())
      {
        Map.Entry entry = (Map.Entry)it.next();
        tempStrBuff = (StringBuilder)entry.getValue();
        sb.append(tempStrBuff);
        // Each tier table is closed together with the outer table its heading opened.
        sb.append("</table></tr></td></table>");
      }
    }
   
    // Closes the div left open by createMailCommonInfo.
    sb.append("</div><br>");
    
    // postText may already hold filled placeholders from createSubjectOfMail.
    if(postText.trim().length() > 0)
    {
    	sb.append("<table style='padding-right:20px; padding-left:20px;' width='100%' align='center'>");
    	sb.append("<tr><td><div style='background:#ddeaf5;font-size:15px; text-align: left;color:#000'>");
    	sb.append(postText);
    	sb.append("</div></td></tr></table>");
    }
   
    // Uses the index stored by createSubjectOfMail, so the links come from the highest-severity
    // alert.
    activeAlerts = arrActiveAlerts.get(highestSeverityAlertIdx);
    
    if(activeAlerts.getConditionList() != null)
    {
    	// A HashSet drops duplicate names when conditions share a group, so the order of the links
    	// is not fixed.
    	Set<String> groupFavNameList = new HashSet<String>();
    	for(ConditionDTO tempConditionDTO : activeAlerts.getConditionList())
    	{
    		// Groups for which getAlertFavName returns null get no link.
    		String groupFavName = AlertUtility.getAlertFavName(tempConditionDTO.getGroupInfo().getId() + "");
    		if(groupFavName != null)
    			groupFavNameList.add(groupFavName);
    	}
    	String ipPort = Config.getValue("netstorm.alert.mailLinkIPPort");
    	
  		Log.debugLogAlways(className, "createTextOfMail", "", "", "groupFavNameList = " +groupFavNameList + "ipPort = " + ipPort);
    	if(ipPort.length() != 0) // links are added only when the IP and port are configured
    	{
   	  	sb.append("<table style='padding-right:20px; padding-left:20px;' width='100%' align='center'>");
    	  sb.append("<tr><td>");
    	  Iterator<String> iterator =  groupFavNameList.iterator();
      	while (iterator.hasNext())
      	{
      		sb.append("<div style='background:#ddeaf5;font-size:15px; text-align: left;color:#000'>");
        	// Each link carries the test run, the saved-view name, and the alert's start and end
        	// times as query parameters; the whole link is HTML-escaped when written.
        	String link = "http://"+ipPort+"/ProductUI?requestFrom=Alert&testRun="+activeAlerts.getTestRun()+"&favNameWithRelPath="+iterator.next()+"&startDateTime="+activeAlerts.getStartTime()+"&endDateTime="+activeAlerts.getEndTime(); 
          sb.append("<a href='"+escapeHtml(link)+"'>"+escapeHtml(link)+"</a></div>");
      	}
      	sb.append("</td></tr></table>");
      }
    }
    
    sb.append("</div></body></html>");
               
    return sb.toString(); 
  }
    
    
  /**
   * Writes the top of the mail body for one alert: a title bar with the subject, then rows for
   * IDC, rule, message, description, recommendation and time, followed by data points, time
   * window, range, expression and thresholds depending on the rule id and level. It first stores
   * the three thresholds in this object's fields and leaves a div open that createTextOfMail
   * closes.
   */
  private void createMailCommonInfo(StringBuilder sb, ActiveAlerts activeAlerts, String partId)
  {
  	// Each threshold goes through skipZeroDecimal, so a value of -1 is stored as "NA" and its row
  	// is later left out.
  	setCriticalThreshold(skipZeroDecimal(activeAlerts.getCriticalThreshHold()));
  	setMinorThreshold(skipZeroDecimal(activeAlerts.getMinorThreshHold()));
  	setMajorThreshold(skipZeroDecimal(activeAlerts.getMajorThreshHold()));
    
    byte timeType = activeAlerts.getThreshType();
    int logicType = 0;
    
    String timeWindow = "";
    String windowType = "";
    
    // The threshold type picks the window label and how the window length in seconds is written
    // out. Other types leave both the label and the length empty.
    switch(timeType)
    {
    	case 2:
      		windowType = "Moving window after a gap";
      		// Example: 93784 seconds gives 1563 minutes and 4 seconds; 1563 minutes becomes 26
      		// hours and 3 minutes, and 26 hours becomes 1 day and 2 hours. The result is "1
      		// Day(s)2 Hour(s)3 Minute(s)4 Second(s)", with no separators between the parts.
      		logicType = activeAlerts.getTimeWindow()/60;
        	int second = activeAlerts.getTimeWindow()%60;
        	int hour = 0;
        	int day = 0;
        	if(logicType>=60)
        	{
        		hour = logicType/60;
        		logicType = logicType%60;
        	}
        	if(hour>=24)
        	{
        		day = hour/24;
        		hour = hour%24;
        	}	 
        	if(day>0)
        		timeWindow = timeWindow + day+" Day(s)";
        	if(hour>0)
        		timeWindow = timeWindow + hour+" Hour(s)";
        	if(logicType>0)
        		timeWindow = timeWindow + logicType+" Minute(s)";
        	if(second>0)
        		timeWindow = timeWindow + second+" Second(s)";
        	break;
        case 1:
        	windowType = "Moving window on every sample";
        	// Example: 150 seconds gives "2 Minute(s) 30 Second(s)". Unlike type 2, the minutes
        	// are not split into hours or days.
        	logicType = activeAlerts.getTimeWindow()/60;
      		second = activeAlerts.getTimeWindow()%60;
      		if(logicType>0)
        	timeWindow = timeWindow + logicType+" Minute(s) " ;
        	if(second>0)
        	timeWindow = timeWindow + second+" Second(s)";
        	break;
       case 4:
          windowType = "Moving window individually";
          // Written out the same way as type 1.
          logicType = activeAlerts.getTimeWindow()/60;
      		second = activeAlerts.getTimeWindow()%60;
      		if(logicType>0)
        	timeWindow = timeWindow + logicType+" Minute(s) " ;
      		if(second>0)
      		timeWindow = timeWindow + second+" Second(s)";
      		break;
    }
    	   
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "createTextOfMail", "", "", "Vector Name = " + activeAlerts.getVectorName());	    
    sb.append("<table style='margin-right:20px;background:#0a0a0a;padding:5px;' width='100%'>");
     
    sb.append("<tr><td style='border: 1px solid #000;'><img width='200px;' src='http://www.vendor.example/images/logo/logo.png'/></td>");
    // createSubjectOfMail runs again here, so the title repeats the mail subject, and the pre and
    // post text placeholders are filled a second time on text that is already filled.
    sb.append("<td style='font-family: sans-serif;border: 1px solid #000; font-size:14px; color:#fff;'><b>").append(escapeHtml(createSubjectOfMail())).append("</b></td></tr>");
    sb.append("</table>");
    sb.append("<table style='padding:2px;border:1px solid #928f8f;' width='100%'><tr><td><table style='padding:2px;padding-right:2px;font-size:12px;' width='100%'>");
    
     sb.append("<tr style='background:#ddeaf5;'><th class='tHLeft' style='width:30%;'>IDC </th><td style='font-size:12px; padding:4px;'>").append(SetExMailProperty.getIdcName()).append("</td></tr>");
    // The testrun row is added only for the two product names checked here.
    if((SetExMailProperty.getProductName().equals("NS") || SetExMailProperty.getProductName().equals("NS>NO")))
       sb.append("<tr style='background:#fdfdfd;'><th class='tHLeft' style='width:30%;'> Testrun Number </th><td style='font-size:12px; padding:4px;'>").append(activeAlerts.getTestRun()).append("</td></tr>");	
    
     sb.append("<tr style='background:#fdfdfd;'><th class='tHLeft' style='width:30%;'>Rule Name </th> <td style='font-size:12px; padding:4px;'>").append(escapeHtml(activeAlerts.getRuleName())).append("</td></tr>");
    // Prediction rules (id -3) show no rule level.
    if(!"-3".equals(activeAlerts.getRuleId()))
     sb.append("<tr style='background:#ddeaf5;'><th class='tHLeft' style='width:30%;'>Rule Level </th> <td style='font-size:12px; padding:4px;'>").append(RuleUtility.getRuleLevel(activeAlerts.getLevel())).append("</td></tr>");
     sb.append("<tr style='background:#fdfdfd;'><th class='tHLeft' style='width:30%;'>Alert Message  </th><td style='font-size:12px; padding:4px;'>").append(escapeHtml(activeAlerts.getAlertMsg())).append("</td></tr>");
     sb.append("<tr style='background:#ddeaf5;'><th class='tHLeft' style='width:30%;'>Alert Description  </th><td style='font-size:12px; padding:4px;'>").append(escapeHtml(activeAlerts.getRuleDesc())).append("</td></tr>");
     sb.append("<tr style='background:#fdfdfd;'><th class='tHLeft' style='width:30%;'>Alert Recommendation  </th><td style='font-size:12px; padding:4px;'>").append(escapeHtml(activeAlerts.getRecommendation())).append("</td></tr>");
     sb.append("<tr style='background:#ddeaf5;'><th class='tHLeft' style='width:30%;'>Alert Time  </th><td style='font-size:12px; padding:4px;'>").append(activeAlerts.getAlertTime()).append("</td></tr>");
    // Rule id -2 skips the data points, window, time range, expression and threshold rows.
    if(!"-2".equals(activeAlerts.getRuleId()))
    {
    	if("-3".equals(activeAlerts.getRuleId()))
        sb.append("<tr style='background:#fdfdfd;'><th class='tHLeft' style='width:30%;'>Number of data points used for prediction </th><td style='font-size:12px; padding:4px;'>").append(activeAlerts.getNumSamples()).append("</td></tr>");
      else
        sb.append("<tr style='background:#fdfdfd;'><th class='tHLeft' style='width:30%;'>Included Data Points  </th><td style='font-size:12px; padding:4px;'>").append(activeAlerts.getNumSamples()).append("</td></tr>");
        
      // Prediction rules skip the window row; the time range row still follows.
      if(!"-3".equals(activeAlerts.getRuleId()))
      {
        sb.append("<tr style='background:#ddeaf5;'><th class='tHLeft' style='width:30%;'> ").append(windowType).append("</th><td style='font-size:12px; padding:4px;'>").append(timeWindow).append("</td></tr>");
      }
         sb.append("<tr style='background:#fdfdfd;'><th class='tHLeft' style='width:30%;'>Time Range </th><td style='font-size:12px; padding:4px;'> From ").append(activeAlerts.getStartTime()).append(" to ").append(activeAlerts.getEndTime()).append("</td></tr>");
      // Only level 0 rules show the condition expression and the severity level.
      if (activeAlerts.getLevel() == 0)
      {  
         sb.append("<tr style='background:#ddeaf5;'><th class='tHLeft' style='width:30%;'>Condition Expression </th><td style='font-size:12px; padding:4px;'>").append(escapeHtml(activeAlerts.getRuleExpression())).append("</td></tr>");
         sb.append("<tr style='background:#fdfdfd;'><th class='tHLeft' style='width:30%;'>Severity Level </th><td style='font-size:12px; padding:4px;'>").append(AlertUtility.getTierSeverityLevelStr(activeAlerts.getSeverityLevel())).append("</td></tr>");
         // Threshold rows appear for severity levels 0 and 1, and each is left out when its value
         // is NA.
         if(activeAlerts.getSeverityLevel() == 0 || activeAlerts.getSeverityLevel() == 1)
         {  
     	      sb.append("<tr style='background:#ddeaf5;'><th class='tHLeft' style='width:30%;'>Thresholds </th><td></td></tr>");
        	    sb.append(getCriticalThreshold().equals("NA") ? "" :"<tr style='background:#fdfdfd; padding-left:30px;'><th style='font-size:12px; padding:4px; width:30%;'> Critical  </th><td style='font-size:12px; padding:4px;'>" + getCriticalThreshold() + "</td></tr>");
              sb.append(getMajorThreshold().equals("NA") ? "" :"<tr style='background:#ddeaf5; padding-left:30px;'><th style='font-size:12px; padding:4px; width:30%;'> Major </th><td style='font-size:12px; padding:4px;'>" + getMajorThreshold() + "</td></tr>");
              sb.append(getMinorThreshold().equals("NA") ? "" :"<tr style='background:#fdfdfd; padding-left:30px;'><th style='font-size:12px; padding:4px; width:30%;'> Minor </th><td style='font-size:12px; padding:4px;'>" + getMinorThreshold() + "</td></tr>");
         }
      }
    }
    // The trailing open div is closed by createTextOfMail after the alert tables.
    sb.append("</table></tr></td></table>").append("<div>");
  }
    
  
    /**
     * Builds a short text from the highest-severity alert: the IDC name, a severity word, the
     * alert value, and the tier or vector with the alert message, cut to 160 characters. It
     * returns null when there are no alerts. It adds one ActionLoggerDTO, for the chosen alert, to
     * actionLoggerList.
     */
    private String createTextOfSMS(ArrayList<ActionLoggerDTO> actionLoggerList) 
    {
    	if(AlertSetting.alertDebugLevel > 2)
    	Log.debugLogAlways(className, "createTextOfSMS", "", "", "method called. " );
	    
    	ActiveAlerts activeAlerts;
    	int severityIdx = 0;
    	String tier = "";
    
    	if(arrActiveAlerts == null || arrActiveAlerts.size() == 0)
    	{
    		if(AlertSetting.alertDebugLevel > 2)
    			Log.debugLogAlways(className, "createTextOfSMS", "", "", "arrActiveAlerts may be comming null or its size is 0");
      		return null;
    	}
    
    	// Uses the same rule as getHighestSeverityAlerts: the first largest severity, stopping at
    	// 3. It does not touch highestSeverityAlertIdx.
    	byte highestSeverity = 0;
    	for(int j = 0; j <  arrActiveAlerts.size(); j++)
    	{
    		activeAlerts = arrActiveAlerts.get(j);
    		if(activeAlerts.getSeverity() > highestSeverity)
    		 {
    			highestSeverity = activeAlerts.getSeverity();
    			severityIdx = j;
    		}
    		
			if(highestSeverity == 3)
			    break;
    	}
    
    	activeAlerts = arrActiveAlerts.get(severityIdx);
    
    	// A severity of 0, or any value outside 1 to 3, reads "Normal".
    	String severity = "Normal";
    
    	if(activeAlerts.getSeverity() == 1)
    		severity = "Minor";
    	else if(activeAlerts.getSeverity() == 2)
    		severity = "Major";
    	else if(activeAlerts.getSeverity() == 3)
            severity = "Critical";
    
    	// Alerts with a non-zero level show the vector name in place of the tier.
    	if(activeAlerts.getLevel() != 0)
    		tier = activeAlerts.getVectorName();
    	else
    		tier = activeAlerts.getTier();
    
  	// Example: IDC "X", severity 2, alert value 42.0 and tier "T1" with message "High CPU" give
  	// four lines: "IDC: X", "Msg: Major", "Alert_Value: 42" and "T1-High CPU".
  	String smsText = "IDC: "+ SetExMailProperty.getIdcName()+"\n"	+
  	                  "Msg: "+severity+"\n" 
  	                 +"Alert_Value: "+skipZeroDecimal(activeAlerts.getAlertGenValue())+"\n" 
  	                 +tier+"-"+activeAlerts.getAlertMsg();
    
	  // SMS text is limited to 160 characters
	  StringBuilder st = new StringBuilder();
	  // Characters are copied up to index 159, so a 200-character text keeps its first 160 and a
	  // shorter text is kept whole.
	  for(int i = 0; i < smsText.length(); i++)
    {
		st.append(smsText.toCharArray()[i]);
		
		if(i == 159)
	    break;
	  }
    
    if(AlertSetting.alertDebugLevel > 2)
	    	Log.debugLogAlways(className, "createTextOfSMS","", "", "smsTextToSend = " + st  + "");

    ActionLoggerDTO actionLoggerDTO = new ActionLoggerDTO();
    actionLoggerDTO.fillActionLoggerDTOMultiCondition(activeAlerts, policyDTO, actionObj.getActionTypeList().get(0), activeAlerts.getVectorName());
    actionLoggerList.add(actionLoggerDTO);
	  return st.toString(); 
    }
    
    
    private String getSubjectOrMessage(String str)
    {
      String subject = "";
        
      int index = str.lastIndexOf("_");
      if(index >= 0)
	     str = str.substring(0, str.lastIndexOf("_"));
	  
      return str;
    }
    
    public AlertAction getActionObj() {
		return actionObj;
	}
	public void setActionObj(AlertAction actionObj) {
		this.actionObj = actionObj;
	}
    	

	public PolicyDTO getAlertPolicy() {
		return policyDTO;
	}
	
	public void setAlertPolicy(PolicyDTO policyDTO) {
		this.policyDTO = policyDTO;
	}

	/**
	 * Lists the plain alert fields but not the alert list or the action settings; run logs this
	 * text when the debug level is above 2.
	 */
	public String toString() {
		return "AlertExMailInfo [value=" + value + ", ruleName=" + ruleName
				+ ", alertMessage=" + alertMessage + ", severity=" + severity
				+ ", includedDataPoints=" + includedDataPoints + ", timeRange="
				+ timeRange + ", alertTime=" + alertTime + ", criticalThreshold="
				+ criticalThreshold + ", majorThreshold=" + majorThreshold
				+ ", minorThreshold=" + minorThreshold + ", groupName="
				+ groupName + ", graphName=" + graphName + ", vectorName="
				+ vectorName + ", metaData=" + metaData + ", alertType="
				+ alertType + ", tier=" + tier + ", server=" + server
				+ ", instance=" + instance + "]";
	}
	
	/**
	 * Console driver that reads the action type, product, SMTP settings, credentials and receiver,
	 * builds one alert with an empty vector name, and calls sendMail directly. Because run is
	 * bypassed, no action log entries are written. Numeric answers are read with parseByte and
	 * parseInt, so a non-numeric answer ends it with an exception.
	 */
	public static void main(String args[])
	{
		Scanner scanner = new Scanner(System.in);
		System.out.println("Enter Action Type. For mail enter 1 and for SMS enter 2");
		byte actionType = Byte.parseByte(scanner.nextLine());
		
		System.out.println("Enter Product Type.");
		String productType = scanner.nextLine();
		
		System.out.println("Enter 1 to enable authentication and 0 to disable authentication");
		int authenticate = Integer.parseInt(scanner.nextLine());
		
		System.out.println("Enter 1 to enable Security and 0 to disable authentication");
		int secure = Integer.parseInt(scanner.nextLine());
		System.out.println("Enter 0 for TLS_IF_AVAIL, 1 for TLS and 2 for SSL");
		byte secureT = Byte.parseByte(scanner.nextLine());
		System.out.println("Enter host name.");
		String host = scanner.nextLine();
		System.out.println("Enter port name.");
		int port = Integer.parseInt(scanner.nextLine());
		System.out.println("Enter senders mail id.");
		String sender = scanner.nextLine();
		System.out.println("Enter senders mail password");
		String pass = scanner.nextLine();
		System.out.println("Enter receiver mail id.");
		String receiver = scanner.nextLine();
		
		AlertExMailInfo mailInfo1  = new AlertExMailInfo(111,actionType);
		mailInfo1.setGroupName("");
		mailInfo1.setGraphName("");
		
		ArrayList<ActiveAlerts> arrActiveAlerts = new ArrayList<ActiveAlerts>();
		ActiveAlerts activeAlert = new ActiveAlerts();
		activeAlert.setVectorName("");
		arrActiveAlerts.add(activeAlert);
		
		mailInfo1.setArrActiveAlerts(arrActiveAlerts);
		
		// The SMTP settings are gathered in an AlertSetting and passed to
		// SetExMailProperty.setSmtpProperty before sendMail is called.
		AlertSetting alert = new AlertSetting();
		if(authenticate == 1)
		alert.setAuthenticateOn(true);
		if(secure == 1)
		alert.setUseSecureCon(true);
		alert.setUseSecureConType(secureT);
		alert.setSMTPHost(host);
		alert.setSMTPPort(port);
		alert.setUserAuthenticate(sender);
		alert.setPwdAuthenticate(pass.toCharArray());
		alert.setEmailTo(receiver);
		
		mailInfo1.setMailSubject("Testing Mail");
		// Empty pre and post text are set because the body builder calls trim on both.
		mailInfo1.setPreText("");
		mailInfo1.setPostText("");
		mailInfo1.setSendToMail(receiver);
		// the mail body logs the action of the mail, so the mail needs one of the type entered
		AlertAction action = new AlertAction();
		action.getActionTypeList().add(actionType);
		mailInfo1.setActionObj(action);
		
		SetExMailProperty mailinfoSMTPProperty = new SetExMailProperty(productType);
		mailinfoSMTPProperty.setSmtpProperty(alert);
		
		// The logger list is discarded and only success is reported; nothing is printed when
		// sendMail returns false.
		boolean result = mailInfo1.sendMail(actionType,new ArrayList<ActionLoggerDTO>());
		if(result)
		{
			System.out.println("Mail sent successfully.");
		}
	}
}
