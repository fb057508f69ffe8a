/*
 * Queues alert mails and sends them one at a time from a worker thread, using JavaMail. The
 * constructor stores the controller info and, when given a setting, builds one shared MimeMessage
 * through setSmtpProperty. Producers call addAlertMailToQueue, which wakes run. run peeks at the
 * head mail, hands it to sendMail and only then removes it. The queue list and this object's
 * monitor are shared between producers and the worker. The single message is reused for every
 * mail, with its recipients, subject and body overwritten on each send. Test run, interval and
 * product mode come from setters and are read whenever a subject or body is built.
 */
package pac1.Bean.AlertEx.mailApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Log;
import pac1.Bean.Scenario;
import pac1.Bean.rptUtilsBean;

public class SendAlertExMail implements Runnable {

	/**
	 * Source tag passed to every Log call in the instance methods; the static sendTestMail repeats
	 * the same literal.
	 */
	private String className = "SendAlertMail";
	
	Properties mailProperties;
	
 	/**
 	 * FIFO queue of AlertExMailInfo objects. Inside this class it is appended at the end and read
 	 * and removed at index 0, always through synchronized methods.
 	 */
 	public List alertMailList = new ArrayList();
 	/**
 	 * Filled by setIDCName from the constructor and printed on the IDC line of every body.
 	 */
 	private String idcName = null;
 	private String timeZone;
 	/**
 	 * Shown as the test run number in the body for some product modes, and passed to Scenario when
 	 * the vector separator is read.
 	 */
 	private int testrunOrSession;
 	/**
 	 * Printed in the body as the moving average window, in seconds.
 	 */
 	private int alertInterval;
 	/**
 	 * Built by setSmtpProperty and shared by every send. sendMail overwrites its recipients,
 	 * subject and content, so sends must not overlap; run keeps them apart by handling one mail at
 	 * a time.
 	 */
 	private Message message;
 	private String productMode = null;				//	NS,NO,NDE etc
	
 	/**
 	 * Separator used to split vector names; setVectorSeparator replaces it from the scenario's
 	 * HIERARCHICAL_VIEW values.
 	 */
 	private String vectorSeperator = ">";
	/**
	 * Value 1 selects the separator configured in the scenario; any other value selects "_".
	 */
	private int hierarchicalMode = 0;
	
	private AlertSetting alertSetting;
 	
	/**
	 * The controller info is read first, so idcName is set even when alertSetting is null. In that
	 * case message stays null until setSmtpProperty is called later.
	 */
	public SendAlertExMail(AlertSetting alertSetting) {
		
		setIDCName();
		
		if (alertSetting != null)
			setSmtpProperty(alertSetting);
	}
	
	/**
	 * Stores the setting, then builds the shared message only when host, sender, recipient and,
	 * with authentication on, password all pass the checks below. An early return keeps the
	 * previous message, which is null on the first call.
	 */
	public void setSmtpProperty(AlertSetting alertSetting) {
	try{
		if (AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className, "setSmtpPropertyToSendAlertMail", "", "", "Method Called");
		
			
		this.alertSetting = alertSetting;
		
		String serverName = alertSetting.getSMTPHost();
		int port = alertSetting.getSMTPPort();
		String sender =  alertSetting.getUserAuthenticate();
		// A null password becomes an empty string, so the check below treats it the same as a
		// missing password.
		String password = alertSetting.getPwdAuthenticate() == null ? "" : new String(alertSetting.getPwdAuthenticate());
		String toAddress = alertSetting.getEmailTo();
		String replyTo = "";
		
		if(AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "setSmtpPropertyToSendAlertMail","","","Setting mail property" +
 					"serverName = " + serverName + "port = " + port +
 					"sender = " +sender +
					"toAddress = " +toAddress + 
					"replyTo = "+replyTo);
		
		if(serverName.equals("") || serverName == null)
 			return;
 		
 		if(sender.equals("") || sender == null)
 			return;
 		
 		if(alertSetting.isAuthenticateOn() && (password.equals("") || password == null))
 			return;
 		
 		if(toAddress.equals("") || toAddress == null)
 			return;
 		
 		// The private overload also reads the authentication and secure-connection choices from
 		// this.alertSetting, which is assigned above.
 		setSmtpProperty(serverName, port, sender, password, toAddress, replyTo);
		}catch(Exception e){
 	 		Log.stackTraceLog(className, "setSmtpPropertyToSendAlertMail", "" , "", "Exception in getting mail setting - " , e);
 	 	}
	}
	
 	/**
 	 * Builds fresh session properties and replaces the shared message. On an exception it only
 	 * logs, and message keeps whatever was assigned before the failure.
 	 */
 	private void setSmtpProperty(String serverName, int port, 
			String sender, String password, String toAddress, String replyTo){
 	 	
 	 	if(AlertSetting.alertDebugLevel > 2)
 	 		Log.debugLogAlways(className, "setSmtpProperty", "", "", "method called");
 	 	
 	 	try {
 	 		Properties props = new Properties();
 	 		props.put("mail.smtp.host", serverName);
 	 		props.put("mail.smtp.socketFactory.port", port);
 			props.put("mail.smtp.auth",alertSetting.isAuthenticateOn());
 	 		props.put("mail.smtp.localhost", serverName);
 	 		
 	 		// Secure type 2 turns on implicit SSL, 0 enables STARTTLS and 1 sets STARTTLS as
 	 		// required. Any other type adds no secure-connection property.
 	 		if(alertSetting.isUseSecureCon()){
 	 			if ( alertSetting.getUseSecureConType() == 2)
 	 				props.put("mail.smtp.ssl.enable", "true");
 	 			else if(alertSetting.getUseSecureConType() == 0)
 	 				props.put("mail.smtp.starttls.enable","true");
 	 			else if(alertSetting.getUseSecureConType() == 1)
 	 	 	 		props.put("mail.smtp.starttls.required","true");
 	 		}
 	 		
 	 		props.put("mail.smtp.port", port);
 	 		
 	 		// A new session is created on each call. The authenticator captures sender and
 	 		// password, and JavaMail asks it for credentials only when mail.smtp.auth is true.
 	 		Session session = Session.getInstance(props,
 	 				new javax.mail.Authenticator() {
 	 					protected PasswordAuthentication getPasswordAuthentication() 
 	 					{
 	 						return new PasswordAuthentication(sender, password);
 	 					}
 	 				});
 	 		message = new MimeMessage(session);
 	 		message.setFrom(new InternetAddress(sender));
 	 		
 	 		// Default recipients from the setting. sendMail replaces them with each queued mail's
 	 		// own address.
 	 		message.setRecipients(Message.RecipientType.TO,InternetAddress.parse(toAddress));
 	 	}catch(Exception e){
 	 		Log.stackTraceLog(className, "setSmtpProperty", "" , "", "Exception - " , e);
 	 	}
 	}
 	
 	/**
 	 * notify wakes the worker blocked in waitForAlert. It can be called here only because the
 	 * method holds this object's monitor, the same one wait uses.
 	 */
 	public synchronized void addAlertMailToQueue(AlertExMailInfo alertMailInfo) {
 		
		if (AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "addAlertMailToQueue", "", "", "method called. Mail Obj = " + alertMailInfo);

 		alertMailList.add(alertMailInfo);
 		notify();
 	}

 	/**
 	 * run calls this only after getNextAlertMailFromQueue returned a mail, so the list is not
 	 * empty at that point.
 	 */
 	public synchronized void removeMailFromQueue() {
		
		if (AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "removeMailFromQueue", "", "", "method called.");

 		alertMailList.remove(0);
 	}

 	/**
 	 * Peeks without removing, so the head stays queued while it is being sent. Returns null when
 	 * the queue is empty.
 	 */
 	public synchronized Object getNextAlertMailFromQueue() {
		
		if (AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "getNextAlertMailFromQueue", "", "", "method called.");

 		if (alertMailList.size() != 0 && alertMailList != null)
 			return alertMailList.get(0);

 		return null;
 	}

 	/**
 	 * Worker loop: it waits while the queue is empty, otherwise sends the head and then removes
 	 * it.
 	 */
 	public void run() {
		
		if (AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "run", "", "", "method called.");

 		try {
 			while (true) {

 				// The check and the wait take the lock separately. waitForAlert checks the size
 				// again under its own lock before waiting.
 				if (getNextAlertMailFromQueue() == null) {

 					/** Waiting for Alert */
 					if (AlertSetting.alertDebugLevel > 2)
 						Log.debugLogAlways(className, "run",
 								"", "", "Queue is Empty. Waiting for Alert mail...");

 					waitForAlert();

 				} else {
					if (AlertSetting.alertDebugLevel > 2)
						Log.debugLogAlways(className, "run",
 								"", "", "Sending Mail...");

 					// The head is peeked again rather than reused. The boolean result is ignored,
 					// so the head is removed whether or not the send succeeded, and failed mails
 					// are not retried.
 					if (sendMail((AlertExMailInfo) getNextAlertMailFromQueue())) {}

					if (AlertSetting.alertDebugLevel > 2)
 						Log.debugLogAlways(className, "run",
 								"", "", "Mail Sent");


					/** Removing mail from queue */
 					removeMailFromQueue();
 				}

 			}
 		} catch (Exception ex) {
 			// Any exception that escapes a single step ends the loop, and the worker thread
 			// returns.
 			Log.stackTraceLog(className, "run", "", "", "Exception - ", ex);
 		}
 	}

	/**
	 * Blocks until addAlertMailToQueue calls notify, unless the queue already holds a mail. An interrupt is logged and the method
	 * returns, so run checks the queue again.
	 */
	public synchronized void waitForAlert() {
		if (AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "waitForAlert", "", "", "method called. Waiting for alert...");

		try {
 			// The size is tested under the lock that addAlertMailToQueue uses for notify, so a
 			// mail added after run's check is seen here and not missed.
 			if (alertMailList.size() <= 0)
 				wait();
 		} catch (Exception e) {
 			Log.stackTraceLog(className, "waitForAlert", "", "", "Exception - ", e);
 		}
 	}

 	/**
 	 * Fills the shared message with this mail's recipients, subject and HTML body, then sends it.
 	 * Returns true on success; any failure is logged and returns false.
 	 */
 	public boolean sendMail(AlertExMailInfo alertMailInfo) {
		if (AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "sendMail", "", "", "method called. Object " + alertMailInfo);

 		try {
 			if(message == null)
 				Log.debugLogAlways(className, "sendMail", "", "", "NNNUUUUUUUUUUUULLLLLLLL ");
 			
 			// InternetAddress.parse accepts a comma-separated list, so one queued mail can go to
 			// several addresses.
 			message.setRecipients(Message.RecipientType.TO,
 					InternetAddress.parse(alertMailInfo.getSendToMail()));
 			message.setSubject(createSubjectOfMail(alertMailInfo));

 			String body = createTextOfMail(alertMailInfo);

 			if (AlertSetting.alertDebugLevel > 2)
 				Log.debugLogAlways(className, "sendMail","","","Body " + body);

 			// Sent as HTML because createTextOfMail builds the body from bold, line-break and
 			// non-breaking-space tags.
 			message.setContent(body, "text/html");

 			// Transport.send saves the message changes and opens its own connection through the
 			// message's session on each call.
 			Transport.send(message);

 			return true;
 		} catch (Exception e) {
 			Log.stackTraceLog(className, "sendMail", "" ,"","Exception - " , e);
 			return false;
 		}
 	}

 	/**
 	 * The subject is the alert message up to its last underscore. When that is empty, blank or
 	 * "-", a fallback is built from product mode, alert type, group, graph and severity; for
 	 * example, the message "-_7" yields "-", which selects the fallback.
 	 */
 	private String createSubjectOfMail(AlertExMailInfo alertMailInfo) {

		if (AlertSetting.alertDebugLevel > 2)
 			Log.debugLogAlways(className, "createSubjectOfMail", "", "", "method called.");

		/** Checking subject line for alert mail */
 		String subjectLine = getSubjectOrMessage( alertMailInfo.getAlertMessage() );
 		
 		if(
 				subjectLine.trim().equals("-") ||
 				subjectLine.trim().equals("") || 
 				subjectLine.length() <= 0)
 			subjectLine =  productMode + " " + alertMailInfo.getAlertType() + " Alert "
 			+  " For " + alertMailInfo.getGroupName() + "-" + alertMailInfo.getGraphName() + "-" + alertMailInfo.getSeverity();

 		if (AlertSetting.alertDebugLevel > 2)
 			Log.debugLogAlways(className, "createSubjectOfMail", "", "", "Subject line = " + subjectLine);

 		return subjectLine;
 	}

 	private String createTextOfMail( AlertExMailInfo alertMailInfo ) {

 		if (AlertSetting.alertDebugLevel > 2)
 			Log.debugLogAlways(className, "createTextOfMail", "", "", "method called. alertMailInfo = " + alertMailInfo);

 		String group = alertMailInfo.getGroupName();
 		String graph = alertMailInfo.getGraphName();
 		String vectorNameForMail = alertMailInfo.getVectorName();
 		alertMailInfo.getMetaData();
 		
 		// Cuts the vector name and the two characters before it from the end of the name. For
 		// example, group "Cpu, T1" with vector "T1" has its match at 5, so the result is
 		// substring(0, 3), which is "Cpu". A match at index 0 is left as is.
 		if (group.lastIndexOf( alertMailInfo.getVectorName() ) > 0)
 			group = group.substring(0, group.lastIndexOf(vectorNameForMail) - 2);

 		if (graph.lastIndexOf( vectorNameForMail) > 0)
 			graph = graph.substring(0, graph.lastIndexOf(vectorNameForMail) - 2);
 		
		/** Checking subject line for alert mail */
 		String subjectLine = getSubjectOrMessage( alertMailInfo.getAlertMessage() );
 		
 		try {
 			
 			if (AlertSetting.alertDebugLevel > 1)
 				Log.debugLogAlways(className, "createTextOfMail", "", ""
 						,"group = " + group + ", graph = " + graph);
 			
 			String mailText = "<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
 			"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + productMode +
		    " Alert Details</b><br>";
 			mailText = mailText + "<b>------------------------------------------------------------" +
 			"---------------------------</b><br>";
 			mailText = mailText + "<b>IDC : </b>" + idcName + "<br>";
 			// Only modes "NS" and "NS>NO" get the test run line. productMode must be set before
 			// this runs: a null mode throws here, and the catch returns null.
 			if(productMode.equals("NS") || productMode.equals("NS>NO"))
 				mailText = mailText + "<b> Testrun Number : </b>" + testrunOrSession + "<br><br>";
 			mailText = mailText + "<b>Rule Name : </b>" + alertMailInfo.getRuleName() + "<br>";
 			mailText = mailText + "<b>Alert Message : </b>" + subjectLine + "<br>";
 			mailText = mailText + "<b>Alert Time : </b>" + alertMailInfo.getAlertTime() + "<br>";
 			mailText = mailText + "<b>Severity : </b>" + alertMailInfo.getSeverity() + "<br>";
 			mailText = mailText + "<b>Metric Name : </b>" + group + "&nbsp; - " + graph + "<br>";
 			mailText = mailText + "<b>Tier : </b>" + alertMailInfo.getTier() + "<br>";
 			mailText = mailText + "<b>Server : </b>" + alertMailInfo.getServer() + "<br>";
 			mailText = mailText + "<b>Instance : </b>" + alertMailInfo.getInstance() + "<br>";
 			mailText = mailText + "<b>Alert Value : </b>" + alertMailInfo.getAlertValue() + "<br><br>";
 			mailText = mailText + "<b>Included Data Points : </b>" + alertMailInfo.getSampleDataPoints() + "<br>";
 			mailText = mailText + "<b>Moving Average Time Window : </b> " + alertInterval + "<b>&nbsp;</b> Seconds<br>";
 			mailText = mailText + "<b>Time Range : </b>From " + alertMailInfo.getTimeRange() + "<br>";

 			mailText = mailText + "<b>Thresholds </b><br>";
 			// A threshold equal to "NA" is left out, but the Thresholds heading is always written.
 			mailText = mailText + (alertMailInfo.getCriticalThreshold().equals("NA")?"":
 				"<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Critical : </b>" +
 				alertMailInfo.getCriticalThreshold() + "<br>");

 			mailText = mailText + (alertMailInfo.getMajorThreshold().equals("NA")?"":
 				"<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Major : </b>" +
 				alertMailInfo.getMajorThreshold() + "<br>");

 			mailText = mailText + (alertMailInfo.getMinorThreshold().equals("NA")?"":
 				"<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Minor : </b>" +
 				alertMailInfo.getMinorThreshold() + "<br>");
 			mailText = mailText + "<b>------------------------------------------------------------" +
 			"---------------------------</b><br>";
 			
 			if(AlertSetting.alertDebugLevel > 1)
 				Log.debugLogAlways(className, "createTextOfMail", "", "", "Mail Text " + mailText);

 			return mailText;
 		} catch (Exception e) {
 			Log.stackTraceLog(className, "createTextOfMail", "" ,"","Exception - " , e);
 			return null;
 		}
 	}
 	
 	/**
 	 * Returns the text before the last underscore. "High CPU_3" gives "High CPU", a message with
 	 * no underscore is returned whole, and "_3" gives "".
 	 */
 	private String getSubjectOrMessage( String alertMessage ) {
 		
 		String subjectLine = "";
 		int startIndex = alertMessage.lastIndexOf("_");
 		if (startIndex >= 0)
 			subjectLine = alertMessage.substring(0, startIndex);
 		else
 			subjectLine = alertMessage;
 		
 		return subjectLine;
 	}
 	
 	/**
 	 * Pairs each metaData label, split on ">", with the vector part at the same position. For
 	 * example, metaData "Tier>Server" with vector "T1>S1" gives "<b> Tier : </b>T1&nbsp; <b>
 	 * Server : </b> &nbsp;S1". Labels are matched only when the vector has no more parts than
 	 * metaData has labels.
 	 */
 	private String getTierAndServer(String vectorName, String metaData) {

 	    // The scenario is read again on every call, so the separator follows the current
 	    // testrunOrSession.
 	    setVectorSeparator();
 		if (AlertSetting.alertDebugLevel > 2)
 	        Log.debugLogAlways(className, "getTierAndServer", "", "", 
					"vectorName = " + vectorName + ", metaData = " + metaData  + " vectorSeperator = " + vectorSeperator);
 		
 		String tierAndServerName = "";
 		String[] MetaDataArray = null;
 		String[] vectorNameArray = null;
 		
 		// Labels are paired only when the vector name is present and not "NA", and the metadata is
 		// present and not "NA", empty or "-". Otherwise dash placeholders are used.
 		if( (vectorName != null && !vectorName.equals("NA")) && 
 			(metaData != null && !metaData.equals("NA") &&
 			!metaData.equals("") && !metaData.trim().equals("-")) ){

 			// Metadata labels are always split on ">", while the vector uses the separator chosen
 			// by the scenario.
 			MetaDataArray = rptUtilsBean.strToArrayData( metaData, ">" );
 			vectorNameArray = rptUtilsBean.strToArrayData( vectorName, vectorSeperator );

 			if( vectorNameArray != null && vectorNameArray.length > 0 ) {
 				
 				if (AlertSetting.alertDebugLevel > 2)
 					Log.debugLogAlways(className, "getTierAndServer", "", "", 
 							"metaData = " + metaData + "vectorSeperator = " + vectorSeperator);
 				
 				// A Tier label starts the text over, so anything built for a Server label earlier
 				// in the list is replaced.
 				for ( int i=0; i<MetaDataArray.length; i++ ) {
 					if ( vectorNameArray.length <= MetaDataArray.length ) {
 						if ( MetaDataArray[i].equalsIgnoreCase("Tier") )
 							tierAndServerName = "<b> Tier : </b>" + vectorNameArray[i];
 						else if ( MetaDataArray[i].equalsIgnoreCase("Server") && i < vectorNameArray.length ) {
 							tierAndServerName = tierAndServerName + "&nbsp; <b> Server : </b> &nbsp;" + vectorNameArray[i];
 						}
 					}
 				}	
 			}
 		} else {
 			if (AlertSetting.alertDebugLevel > 2)
				Log.debugLogAlways(className, "getTierAndServer", "", "", 
 					"metaData = " + metaData + ". So creating tierServerText...");
 			tierAndServerName = "<b> Tier : </b> - &nbsp; <b> Server : </b> &nbsp; -" ;
 		}
	    if (AlertSetting.alertDebugLevel > 2)
 	        Log.debugLogAlways(className, "getTierAndServer", "", "", "tierServerText =  " + tierAndServerName );
 		return tierAndServerName;
 	}
 	
 	/**
 	 * Reads the hierarchical view mode from the scenario and picks the vector separator for it.
 	 */
 	private void setVectorSeparator() {
 		try {
 			String[] hierarchicalValues = Scenario.getKeywordValues("HIERARCHICAL_VIEW", testrunOrSession);
 			
 			if (hierarchicalValues != null) {
 				if (hierarchicalValues.length != 0) {
 					hierarchicalMode = Integer.parseInt(hierarchicalValues[0]);
 					
 					if (hierarchicalMode == 1) {
 						if (hierarchicalValues.length > 2)
 							vectorSeperator = hierarchicalValues[2];
 						else
 							vectorSeperator = ">";
 					} else {
 						vectorSeperator = "_";
 					}
 				}
 			} else {
 				Log.errorLog(className, "setVectorSeparator", "", "", 
 						"Unable to get value of hierarchical tree mode value from Scenario file");
 			}
 		} catch (Exception e) {
 			hierarchicalMode = 0;
 			vectorSeperator = "_";
 			Log.stackTraceLog(className, "setVectorSeparator", "", "", "Exception : ", e);
 		}
 	}
 	
 	/**
 	 * Sends a test mail to check the mail settings.
 	 */
 	public static boolean sendTestMail(AlertSetting alertSetting, String testMailTo){
 	 		
 	 		if (AlertSetting.alertDebugLevel > 2)
 	 			Log.debugLogAlways("SendAlertMail", "sendTestMail", "", "", "sending mail to check settings");
 	 		
 	 		try{
 	 			String serverName =  alertSetting.getSMTPHost() ;
 	 			String port = Integer.toString(alertSetting.getSMTPPort());
 	 			final String sender =  alertSetting.getUserAuthenticate();
 	 			final String password =  alertSetting.getPwdAuthenticate() == null ? "" : new String(alertSetting.getPwdAuthenticate());
 	 		
 	 	 		Properties props = new Properties();
 	 			props.put("mail.smtp.user", sender);
 	 			props.setProperty("mail.smtp.host", serverName);
 	 			props.put("mail.smtp.auth", alertSetting.isAuthenticateOn());
 	 			props.put("mail.smtp.localhost", serverName);
 	 			// JavaMail reads this timeout in milliseconds.
 	 			props.put("mail.smtp.connectiontimeout", 50000);
 	 			
 	 	 		if (AlertSetting.alertDebugLevel > 2)
 					props.put("mail.debug", "true");
 	 			
 	 			if (AlertSetting.alertDebugLevel > 2)
 	 				Log.debugLogAlways("SendAlertMail", "sendTestMail", "", "", 
 	 						"serverName = " + serverName + ", port = " + port + ", sender = " + sender +
 	 						", sendTo = " + testMailTo +  ", Is Authenticate = " + alertSetting.isAuthenticateOn() +
 	 						", Is UseSecureCon = "  + alertSetting.isUseSecureCon() );
 	 			
 	 			if(alertSetting.isUseSecureCon()){
 	 				
 	 				if (AlertSetting.alertDebugLevel > 2)
 	 	 				Log.debugLogAlways("SendAlertMail", "sendTestMail", "", "", 
 	 	 						" secureConType = " + alertSetting.getUseSecureConType());
 	 				
 	 				if (alertSetting.getUseSecureConType() == 2)
 	 					props.put("mail.smtp.ssl.enable", "true");
 	 				else if(alertSetting.getUseSecureConType() == 0)
 	 					props.put("mail.smtp.starttls.enable","true");
 	 				else if(alertSetting.getUseSecureConType() == 1)
 	 		    	 			props.put("mail.smtp.starttls.required","true");
 	 			}
 	 					
 	 			props.put("mail.smtp.port",port);
 	 			
 	 			Session session = Session.getInstance(props,
 	 	 				new javax.mail.Authenticator() {
 	 	 					protected PasswordAuthentication getPasswordAuthentication() 
 	 	 					{
 	 	 						return new PasswordAuthentication(sender, password);
 	 	 					}
 	 	 				});
 	 			
 	 			if (AlertSetting.alertDebugLevel > 2)
 					session.setDebug(true);
 	 			
 	 			
 	 			// -- Create a new message --
 	 			MimeMessage msg = new MimeMessage(session);

 	 			// -- Set the FROM and TO fields --
 	 			msg.setFrom(new InternetAddress(sender));
 	 			msg.setRecipients(Message.RecipientType.TO,
 	 					InternetAddress.parse(testMailTo));

 	 			msg.setSubject("Test Mail!");
 	 			msg.setText("This is Test Mail!");

 		        	// With authentication on, it connects explicitly with host, port, sender and
 		        	// password. saveChanges is called because sendMessage, unlike Transport.send,
 		        	// does not call it. The finally block closes the connection even when the send
 		        	// fails.
 		        	if(alertSetting.isAuthenticateOn()){
 		        		
 		        		if (AlertSetting.alertDebugLevel > 2)
 	 	 				Log.debugLogAlways("SendAlertMail", "sendTestMail", "", "", 
 	 	 						"Authentication is ON..");
 		        		
 		            		Transport transport = session.getTransport("smtp");
 		            		//connect to Mail Server  
 		            		
 		            		if (AlertSetting.alertDebugLevel > 2)
 		            			Log.debugLogAlways("SendAlertMail", "sendTestMail", "", "", 
 	 	 						"Server name = " + serverName + ", Port = " + alertSetting.getSMTPPort() + ", sender = " + sender);
 		            		
 		            		transport.connect(serverName, alertSetting.getSMTPPort(), sender, password);  
 		            		try {
 		            		msg.saveChanges();
 		            		transport.sendMessage(msg, msg.getAllRecipients());  
 		            		} finally {
 		            		transport.close();  
 		            		}
 		    		}     
 	 		        else{
 	 		        	Transport.send(msg);
 	 		        }
 	 		}catch(Exception e){
 	 			Log.stackTraceLog("SendAlertMail", "sendTestMail", "" ,"","Test Mail Sending Failed" , e);
 	 			return false;
 	 		}
 	 	return true;
 	}

 	public void setIDCName() {

 		idcName = rptUtilsBean.getControllerSpecificInfo();
 		
 	}
 	
 	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
				
	}

 	/**
 	 * Changes only the number used in bodies and scenario lookups. The queue and the shared
 	 * message are left as they are.
 	 */
 	public void setupForNewTestRun(int testrunOrSession) {
 		
		this.testrunOrSession = testrunOrSession;
	}

 	public void setAlertInterval(int alertInterval) {
		this.alertInterval = alertInterval;		
	}
 	
 	public void setProductMode(String productMode) {
		this.productMode = productMode;		
	}

	public AlertSetting getAlertSetting() {
		return alertSetting;
	}

	/**
	 * Replaces only the reference. The shared message keeps the values it was built with until
	 * setSmtpProperty runs again.
	 */
	public void setAlertSetting(AlertSetting alertSetting) {
		this.alertSetting = alertSetting;
	}


}
