/*
 * Queues alert notifications and mails them one at a time from a background thread. Producers call
 * addAlertMailToQueue, which appends the alert and calls notify. run loops forever: it waits on
 * this object's monitor while the queue is empty or sending is off, and otherwise sends the head
 * entry and removes it whether or not the send worked. The alert_email configuration value read in
 * the constructor turns sending on or off. setSmtpProperty must build the shared message before
 * any send, and the subject and HTML body combine the AlertMailInfo with per-run settings such as
 * product mode, IDC name, session number and interval.
 */
package pac1.Bean.mailApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.Scenario;
import pac1.Bean.rptUtilsBean;

public class SendAlertMail implements Runnable
{
	private String className = "SendAlertMail";

	Properties mailProperties;


	/**
	 * Checked both by run, which idles while this is false, and by sendMail, which then returns
	 * false at once.
	 */
	private boolean mailSendingStatus;

	/**
	 * Index 0 is the next mail to send; entries are appended at the end and taken from the front.
	 */
	public List alertMailList = new ArrayList();

	private String idcName = null;

	private String timeZone;
	/**
	 * Session or test run number; it is printed in the mail body and used to look up
	 * HIERARCHICAL_VIEW for this session.
	 */
	private int testrunOrSession;
	
	private int alertInterval;

	private Message message;

	private String productMode = null;

	/**
	 * Used to split vector names into levels; setVectorSeparator sets it again before every mail
	 * body is built.
	 */
	private String vectorSeperator = ">";

	/**
	 * Values above 2 log every method call; values above 1 also log the trimmed group and graph
	 * while the body is built.
	 */
	private int alertMailDebugLevel = 1;

	/**
	 * Taken from the first HIERARCHICAL_VIEW value: 1 selects the configured separator or '>', and
	 * any other value selects '_'.
	 */
	private int hierarchicalMode = 0;
	
	/**
	 * The IDC name and the sending flag are set at construction; setMailSendingStatus can change
	 * the flag later.
	 */
	public SendAlertMail(int alertMailDebugLevel)
	{
		this.alertMailDebugLevel = alertMailDebugLevel;
		if(alertMailDebugLevel > 2)
		    Log.debugLogAlways(className, "setMailDebugLevel", "", "", " alertMailDebugLevel = " + alertMailDebugLevel);
		setIDCName();
		
		//check is alert mail is on
		readAlertMailFlag();
	}


	private void readAlertMailFlag() 
	{

  	  String mailSendTempFlag = Config.getValue("netstorm.execution.alert_email");
  
		if(alertMailDebugLevel > 2)
		     Log.debugLogAlways(className, "readAlertMailFlag", "", "", "mailSendTempFlag = " + mailSendTempFlag);
  
		// Only the value 'on', compared ignoring case, turns sending on; any other value turns it
		// off.
		if (mailSendTempFlag.equalsIgnoreCase("on")){
		setMailSendingStatus(true);
		}
		else{
		  	 setMailSendingStatus(false);
			 Log.debugLogAlways(className, "readAlertMailFlag", "", "", "netstorm.execution.alert_email keyword is off.");
		}
	}


	public void setMailSendingStatus(boolean status){
	 mailSendingStatus = status;
	}

	
	/**
	 * Unlike MailSender, reply-to is read here as a comma-separated list. Failures are logged, not
	 * thrown; if one happens before the message is created, every later sendMail returns false.
	 */
	public void setSmtpProperty(String serverName,int port, final String sender, final String password, String receiver, String replyTo)
	{
		if(alertMailDebugLevel > 2)
			Log.debugLogAlways(className, "setSmtpProperty", "", "", "method called");
		
		try
		{
		    String replyToText = replyTo;

		    Properties properties = new Properties();
		    properties.put("mail.smtp.host", serverName);
		    properties.put("mail.smtp.socketFactory.port", port);
		    properties.put("mail.smtp.auth", "true");
		    properties.put("mail.smtp.port", port);
		    // Upgrade to TLS before signing in where the server offers STARTTLS.
		    properties.put("mail.smtp.starttls.enable", "true");
		    
		    Session session = Session.getInstance(properties, new Authenticator () {
		                                protected PasswordAuthentication getPasswordAuthentication() {
		                                return new PasswordAuthentication(sender, password);
		                                      }
		                         });
		     
		    message = new MimeMessage(session);
		    message.setFrom(new InternetAddress(sender));
		    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receiver));
			
		    // Reply-to addresses are only parsed when a real value is configured
		    if( ! replyToText.trim().equals("") && ! replyToText.trim().equalsIgnoreCase("NA"))
 		   {
			    // Each comma-separated piece becomes its own address, so 'a@x,b@y' gives two
			    // reply-to entries.
			    String[] replyToText1 = replyToText.split(",");
			    Address[] replyToInternetAddress = new Address[replyToText1.length];
				 
			    for(int i = 0 ; i < replyToText1.length ; i++)
					  replyToInternetAddress[i] = new InternetAddress(replyToText1[i]);
	           
				  message.setReplyTo(replyToInternetAddress);
 		   }
		}
	
		catch (Exception e)
		{
			Log.stackTraceLog(className, "setSmtpProperty", "", "", "Exception - " , e);
		}
	}


	// Adds an alert mail to the queue and wakes up the sending thread
	public synchronized void addAlertMailToQueue(AlertMailInfo alertMailInfo)
	{
		if(alertMailDebugLevel > 2)
		    Log.debugLogAlways(className, "addAlertMailToQueue", "", "", "method called.");

		// notify wakes the run thread if it is blocked in waitForAlert, which waits on this same
		// instance.
		alertMailList.add(alertMailInfo);
		notify();
	}


	// This method will be called by SendAlertMail thread after a mail is sent
	public synchronized void removeMailFromQueue()
	{
		if(alertMailDebugLevel > 2)
		    Log.debugLogAlways(className, "removeMailFromQueue", "", "", "method called.");

		// Throws if the list is empty; run calls it only after checking that the list is not empty
		// and after sending the head entry.
		alertMailList.remove(0);
	}


	public synchronized Object getNextAlertMailFromQueue()
	{
		if(alertMailDebugLevel > 2)
		    Log.debugLogAlways(className, "getNextAlertMailFromQueue", "", "", "method called.");

		// Returns null on an empty queue, so callers must check the size before casting and
		// sending.
		if(alertMailList.size() == 0 || alertMailList == null){
			return null;
		}
		return (AlertMailInfo)alertMailList.get(0);
	}


	// This runs as a thread
	public void run()
	{
		if(alertMailDebugLevel > 2)
		    Log.debugLogAlways(className, "run", "", "", "method called.");

		try
		{
			// This loop never ends on its own; an exception that escapes the loop body is logged
			// below, and the thread then stops.
			while (true)
			{
			    if(alertMailDebugLevel > 2)
			        Log.debugLogAlways(className, "run", "", "", "mailSendingStatus= " + mailSendingStatus);
			    
				// With sending off, queued mails stay in the queue, and the thread waits until it
				// is notified by a later add.
				if (alertMailList == null || (alertMailList != null && alertMailList.size() <= 0) || mailSendingStatus == false){
					if(alertMailDebugLevel > 2)
						Log.debugLogAlways(className, "run", "", "", "Queue is Empty. Waiting for Alert mail...");
					waitForAlert();
				}else{
					if(alertMailDebugLevel > 2)
						Log.debugLogAlways(className, "run", "", "", "Sending Mail...");
					boolean mailSent = sendMail((AlertMailInfo)getNextAlertMailFromQueue());
					// Check how to do the retry in case of mail failure
					if (mailSent){}
					// The head entry is removed whether the send worked or not, so a failed mail
					// is dropped and not retried.
					removeMailFromQueue();
				}
			}
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "run", "", "", "Exception - " , e);
		}
	}


	public synchronized void waitForAlert()
	{
		if(alertMailDebugLevel > 2)
		    Log.debugLogAlways(className, "waitForAlert", "", "", "method called. Waiting for alert...");
		try
		{
			// Returns on a notify from addAlertMailToQueue, or spuriously; run then checks its
			// conditions again. A mail added since run's unlocked check is not waited for.
			if (alertMailList.size() <= 0 || mailSendingStatus == false)
				wait();
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "waitForAlert", "", "", "Exception - ", e);
		}
	}


	public boolean sendMail(AlertMailInfo alertMailInfo)
	{
	    if(alertMailDebugLevel > 2)
	        Log.debugLogAlways(className, "sendMail", "", "", "method called.");

		try
		{

			// When sending is off the message is left unchanged and false is returned.
			if (!mailSendingStatus){
		        return false;
			}else{
				// Subject and content on the shared message are overwritten for each alert; the
				// recipients and reply-to stay as setSmtpProperty set them.
				message.setSubject(createSubjectOfMail(alertMailInfo));
				message.setContent(createTextOfMail(alertMailInfo), "text/html");
				Transport.send(message);;
				return true;
		    }

		}
		catch (Exception e){

			Log.stackTraceLog(className, "sendMail", "", "", "Exception - ", e);
			return false;
		}
	}


	private String createSubjectOfMail(AlertMailInfo alertMailInfo)
	{
    	if(alertMailDebugLevel > 2)
    	    Log.debugLogAlways(className, "createSubjectOfMail", "", "", "method called.");
		// For example, mode X, IDC Y and severity Major give 'Product - X(Y)  Severity - Major
		// Alert - ' followed by the alert message.
		return "Product - "+ productMode + "(" + idcName +")"  + "  Severity - " + alertMailInfo.getSeverity() + "  Alert - " + alertMailInfo.getAlertMessage();
	}


	private String createTextOfMail(AlertMailInfo alertMailInfo)
	{
	    if(alertMailDebugLevel > 2)
	        Log.debugLogAlways(className, "createTextOfMail", "", "", "method called. alertMailInfo = "+alertMailInfo);

		String group = alertMailInfo.getGroupName();
		String graph = alertMailInfo.getGraphName();
		String vector_name = alertMailInfo.getVectorName();
		String meta_data = alertMailInfo.getMetaData();
		// When the vector name appears after position 0, the text is cut two characters before its
		// last occurrence: group 'Disk__sda' with vector 'sda' has index 6, so substring(0,4)
		// gives 'Disk'. A null name throws here, outside the try, and sendMail then returns false.
		if(group.lastIndexOf(alertMailInfo.getVectorName()) >0)
		{
			group = group.substring(0,group.lastIndexOf(vector_name)-2);
		}

		if(graph.lastIndexOf(vector_name) >0)
		{
			graph = graph.substring(0,graph.lastIndexOf(vector_name)-2);
		}
		String regularVectorAlertName = null;
		String alertMessage = alertMailInfo.getAlertMessage();
		// Drops everything from the last underscore on, so 'HighCPU_Critical' is shown as
		// 'HighCPU'; a message without '_' is used whole.
		int status = alertMessage.lastIndexOf("_"); 
		if( status >= 0){
		   regularVectorAlertName = alertMessage.substring(0,status);
		 } else
            regularVectorAlertName = alertMessage;
		
		try
		{
		    if(alertMailDebugLevel > 1)
		        Log.debugLogAlways(className, "createTextOfMail", "", "", "group = " + group + ", graph = "+graph);
			String startingText = "<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + productMode + " Alert Details</b><br>";
    		    startingText = startingText + "<b>---------------------------------------------------------------------------------------</b><br>";
    		    startingText = startingText + "<b>IDC : </b>" + idcName +"<br>";
    		    startingText = startingText + "<b>Session Number : </b>" +testrunOrSession +"<br><br>";
    		    startingText = startingText + "<b>Rule Name : </b>" + alertMailInfo.getRuleName() +"<br>";
    		    startingText = startingText + "<b>Alert Message : </b>"+regularVectorAlertName+"<br>";
    		    startingText = startingText + "<b>Alert Time : </b>" +alertMailInfo.getAlertTime()+"<br>";
    		    startingText = startingText + "<b>Severity : </b>" + alertMailInfo.getSeverity() +"<br>";
    		    startingText = startingText + "<b>Metric Name : </b>" + group + "&nbsp; - " + graph + "<br>";
    	      // getTierAndServer also refreshes the vector separator from the scenario for the
    	      // current session.
    	      startingText = startingText + "<b>Vector : </b>" + getTierAndServer(vector_name, meta_data)+"<br>";
    		    startingText = startingText + "<b>Alert Value : </b>"+alertMailInfo.getAlertValue()+"<br><br>";
    		    startingText = startingText + "<b>Included Data Points : </b>" + alertMailInfo.getSampleDataPoints()+"<br>";
    		    startingText = startingText + "<b>Moving Average Time Window : </b> "+ alertInterval + "<b>&nbsp;</b> Seconds<br>";
    		    startingText = startingText + "<b>Time Range : </b>From " + alertMailInfo.getTimeRange()+"<br>";
    		    startingText = startingText + "<b>Thresholds </b><br>";
    		    startingText = startingText + "<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Critical : </b>" + alertMailInfo.getCriticalThreshold()+"<br>";
    		    startingText = startingText + "<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Major : </b>" + alertMailInfo.getMajorThreshold()+"<br>";
    		    startingText = startingText + "<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Minor : </b>" + alertMailInfo.getMinorThreshold()+"<br>";
    		    startingText = startingText + "<b>---------------------------------------------------------------------------------------</b><br>";
			return startingText;
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "createTextOfMail", "", "", "Exception - ", e);
			return null;
		}
	}


	/**
	 * Pairs the vector levels with the metadata labels by position, with the metadata split on '>'
	 * and the vector split on the current separator. For example, metadata 'Tier>Server' and
	 * vector 'T1>S1' give tier T1 and server S1. Levels are used only when the vector has no more
	 * levels than the metadata; otherwise an empty string is returned.
	 */
	private String getTierAndServer(String vecName, String metaData)
	{
	  setVectorSeparator(); 
	  if(alertMailDebugLevel > 2)
		Log.debugLogAlways(className, "getTierAndServer", "", "", "vectorName = " + vecName + ", metaData = "+metaData + " vectorSeperator = "+vectorSeperator);
		String tierServerName = "";
    	// Placeholder dashes are used when there is no vector or no usable metadata.
    	if(vecName == null || vecName.equals("NA") || metaData == null || metaData.equals("") || metaData.equals("NA") || metaData.trim().equals("-")) 
    	{
		  if(alertMailDebugLevel > 2)
			Log.debugLogAlways(className, "getTierAndServer", "", "", "metaData = " + metaData + ". So creating tierServerText...");
			
    		tierServerName = "<b> Tier : </b> - &nbsp; <b> Server : </b> &nbsp; -";
    	}
    	else
    	{
	    	String metaArray[]= (rptUtilsBean.strToArrayData(metaData,">"));
	    	
	    	String vectorArray[]= (rptUtilsBean.strToArrayData(vecName,vectorSeperator));
	    	
	   	    if( vectorArray != null  && vectorArray.length > 0 ){
	    	
	    		if(alertMailDebugLevel > 2)
	    			Log.debugLogAlways(className, "getTierAndServer", "", "", "metaData = " + metaData + "vectorSeperator = "+vectorSeperator); 
	    		for (int i = 0 ;i< metaArray.length;i++)
	    		{
    		       if( vectorArray.length <= metaArray.length )
	              {
	    			if(metaArray[i].equalsIgnoreCase("Tier")){
	    				// The Tier entry replaces the whole text, so a Server label that comes
	    				// before Tier in the metadata is overwritten.
	    				if ( i < vectorArray.length)
	    				tierServerName = "<b> Tier : </b>" +vectorArray[i]  ;
	    			}else  if (metaArray[i].equalsIgnoreCase("Server")){
	    				if ( i < vectorArray.length)
	    			        tierServerName = tierServerName + "&nbsp; <b> Server : </b> &nbsp;" +vectorArray[i] ;
	    			 }
	              }
	    		}  	
	    	 }
    	}	
    	if(alertMailDebugLevel > 2)
    	    Log.debugLogAlways(className, "getTierAndServer", "", "", "tierServerText =  " + tierServerName);
    	return tierServerName;
    }

	/**
	 * Reads HIERARCHICAL_VIEW for the current session. A first value of 1 uses the third value as
	 * the separator if there is one, and '>' otherwise. Any other number gives '_', and an empty
	 * array keeps the previous separator. A first value that is not a number goes to the catch,
	 * which sets mode 0 and '_'.
	 */
	private void setVectorSeparator()
	{
	   try
	    {
		   String keyWordValues[] = Scenario.getKeywordValues("HIERARCHICAL_VIEW", testrunOrSession);
		if( keyWordValues != null )
		{
		  if(keyWordValues.length != 0){
		    hierarchicalMode = Integer.parseInt(keyWordValues[0]);
		    if(hierarchicalMode == 1)
		    {  
		    	if(keyWordValues.length > 2)
		    		vectorSeperator = keyWordValues[2];
		    	else
		    		vectorSeperator = ">"; 
		    }  
		  else
		      vectorSeperator = "_";
	    }
		}
		else
		  Log.errorLog(className, "setVectorSeparator", "", "", "Unable to get value of hierarchical tree mode value from Scenario file");  
	}catch(Exception e){
  	   hierarchicalMode = 0;
  	   vectorSeperator = "_";
	  Log.stackTraceLog(className, "setVectorSeparator", "", "", "Exception : ", e);
	}
 }
	
	public void setIDCName()
	{
		idcName = rptUtilsBean.getControllerSpecificInfo();
    }

	public void setTimeZone(String timeZone)
	{
		this.timeZone = timeZone;
	}

	/**
	 * Sets the session number shown in the mail body and used for the HIERARCHICAL_VIEW lookup, so
	 * call it before alerts for a new run are sent.
	 */
	public void setupForNewTestRun(int testRun)
	{
		testrunOrSession = testRun;
	}

	/**
	 * This number of seconds is printed in the body's moving-average time window line.
	 */
	public void setAlertInterval(int alert_interval){
		alertInterval = alert_interval;
     }

	public void setProductMode(String mode){
		productMode = mode;
	}
}
