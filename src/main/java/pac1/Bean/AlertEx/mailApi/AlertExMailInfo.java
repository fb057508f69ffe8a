/*
 * Builds one alert notification for a list of active alerts and sends it through JavaMail, either
 * as an HTML mail or as a short text message that still travels as mail. The caller fills the
 * instance through setters (recipient, alerts, pre and post text, action object, policy) and then
 * calls run, which hands the stored action type to sendMail. sendMail takes the session, sender
 * and SMTP details from SetExMailProperty, builds the subject and body, then sends either over an
 * explicitly connected transport or through Transport.send. Building the body also fills a list of
 * ActionLoggerDTO entries, which run logs once sendMail succeeds. main is a console harness that
 * sets up the SMTP settings and sends one test message.
 */
package pac1.Bean.AlertEx.mailApi;

import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;

import javax.mail.Message;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import pac1.Bean.AlertEx.ActionLoggerDTO;
import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.multiConditionAlert.AlertAction;
import pac1.Bean.AlertEx.AlertActionLogger;
import pac1.Bean.multiConditionAlert.AlertPolicy;
import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.AlertEx.AlertUtility;
import pac1.Bean.AlertEx.RuleUtility;
import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

/**
 * Holds per-send state such as highestSeverityAlertIdx in plain fields with no locking, so each
 * notification needs its own instance rather than one instance run on several threads at once.
 */
public class AlertExMailInfo implements Runnable{
  private String className = AlertExMailInfo.class.getSimpleName();
  /**
   * The order of this list matters: the first entry supplies the thresholds, time window, header
   * text and column layout of the mail, and row shading alternates by position.
   */
  private ArrayList<ActiveAlerts> arrActiveAlerts ;
  /**
   * Index in arrActiveAlerts of the top-severity alert, written by getHighestSeverityAlerts and
   * read by createTextOfMail for the link; it stays 0 when the subject comes straight from
   * alertsubject, because that path never scans.
   */
  private int highestSeverityAlertIdx = 0;

  /**
   * Descriptive alert strings exposed through getters and setters and printed by toString; when
   * sending, only alertsubject is read, and the three threshold strings are overwritten from the
   * first alert while the mail body is built.
   */
  private String value		= null;
  private String ruleName = null;
  private String alertsubject = null;
  private String alertMessage = null;
  private String severity		= null;
  private String includedDataPoints	= null;
  private String timeRange  = null;
  private String	alertTime  = null;
  private String criticalThreshold	= null;
  private String	majorThreshold = null;
  private String	minorThreshold = null;
  private String	groupName = null;
  private String	graphName = null;
  private String	vectorName = null;
  private String	metaData   = null;
  private String alertType		 = null;
  private String tier			   = null;
  private String server		   = null;
  private String instance		 = null;

  /**
   * Passed to InternetAddress.parse, so it may hold several comma-separated addresses.
   */
  private String sendToMail		= null;
  /**
   * Subject template, used only when alertsubject is unset; an empty value selects the built-in
   * subject, otherwise the $ placeholders are replaced.
   */
  private String mailSubject	= "";
  
  private int testrunOrSession;
  private byte actionType;
  private int alertInterval;
  /**
   * HTML fragments placed before and after the alert tables; createTextOfMail calls length() on
   * both, so they must be non-null, even if empty, before a mail is built.
   */
  private String  preText, postText;
  /**
   * Its own getActionType picks the wording logged in run, and it is copied into every
   * ActionLoggerDTO, so it must be set before run.
   */
  private AlertAction actionObj;
  /**
   * Copied into every ActionLoggerDTO along with the alert and action.
   */
  private AlertPolicy alertPolicy;
  
  public String getPreText() {
    return preText;
  }

  public void setPreText(String preText) {
    this.preText = preText;
  }

  public String getPostText() {
    return postText;
  }

  public void setPostText(String postText) {
    this.postText = postText;
  }

  public byte getActionType() {
    return actionType;
  }

  public void setActionType(byte actionType) {
    this.actionType = actionType;
  }

  public ArrayList<ActiveAlerts> getArrActiveAlerts() {
    return arrActiveAlerts;
  }

  public void setArrActiveAlerts(ArrayList<ActiveAlerts> arrActiveAlerts) {
    this.arrActiveAlerts = arrActiveAlerts;
  }

  /**
   * Fixes only the session number and the action type; everything sendMail reads must be supplied
   * through the setters before run.
   */
  public AlertExMailInfo(int testrunOrSession, byte actionType) {
    this.testrunOrSession = testrunOrSession;
    this.actionType = actionType;
  }
  
  public int getAlertInterval() {
    return alertInterval;
  }

  public void setAlertInterval(int alertInterval) {
    this.alertInterval = alertInterval;
  }

  public String getSendToMail() {
    return sendToMail;
  }

  public void setSendToMail(String sendToMail) {
    this.sendToMail = sendToMail;
  }

  public String getMailSubject() {
    return mailSubject;
  }

  public void setMailSubject(String mailSubject) {
    this.mailSubject = mailSubject;
  }

  public String getGroupName() {
    return groupName;
  }
  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }
  public String getGraphName() {
    return graphName;
  }
  public void setGraphName(String graphName) {
    this.graphName = graphName;
  }
  public String getVectorName() {
    return vectorName;
  }
  public void setVectorName(String vectorName) {
    this.vectorName = vectorName;
  }
  public String getMetaData() {
    return metaData;
  }
  public void setMetaData(String metaData) {
    this.metaData = metaData;
  }

  //It is setter and getter of string of value
  public String getAlertValue() {
    return value;
  }
  public void setAlertValue(String value) {
    this.value = value;
  }
  //It is setter and getter of string of alert Name
  public String getRuleName() {
    return ruleName;
  }
  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }
  // It is setter and getter of string of alert Message
  public String getAlertMessage() {
    return alertMessage;
  }
  public void setAlertMessage(String alertMessage) {
    this.alertMessage = alertMessage;
  }
  
  // It is setter and getter of string of alert Subject
  public String getAlertSubject() {
    return alertsubject;
  }
  public void setAlertSubject(String alertsubject) {
    this.alertsubject = alertsubject;
  }
  //It is setter and getter of string of severity
  public String getSeverity() {
    return severity;
  }
  public void setSeverity(String severity) {
    this.severity = severity;
  }
  //It is setter and getter of string of included Data Points
  public String getSampleDataPoints() {
    return includedDataPoints;
  }
  public void setSampleDataPoints(String includedDataPoints) {
    this.includedDataPoints = includedDataPoints;
  }
  //It is setter and getter of string of time Range
  public String getTimeRange() {
    return timeRange;
  }
  public void setTimeRange(String timeRange) {
    this.timeRange = timeRange;
  }
  //It is setter and getter of string of alert time
  public String getAlertTime() {
    return alertTime;
  }
  public void setAlertTime(String alertTime) {
    this.alertTime = alertTime;
  }
  //It is setter and getter of string of criticalThreshold
  public String getCriticalThreshold() {
    return criticalThreshold;
  }
  public void setCriticalThreshold(String criticalThreshold) {
    this.criticalThreshold = criticalThreshold;
  }
  //It is setter and getter of string of majorThreshold
  public String getMajorThreshold() {
    return majorThreshold;
  }
  public void setMajorThreshold(String majorThreshold) {
    this.majorThreshold = majorThreshold;
  }
  // It is setter and getter of string of minorThreshold
  public String getMinorThreshold() {
    return minorThreshold;
  }
  public void setMinorThreshold(String minorThreshold) {
    this.minorThreshold = minorThreshold;
  }
  // It is setter and getter of string of alert type
  public String getAlertType() {
    return alertType;
  }
  public void setAlertType(String alertType) {
    this.alertType = alertType;
  }
  // It is setter and getter of string of tier
  public String getTier() {
    return tier;
  }
  public void setTier(String tier) {
    this.tier = tier;
  }
  
  // It is setter and getter of string of server
  public String getServer() {
    return server;
  }
  public void setServer(String server) {
    this.server = server;
  }
  
  // It is setter and getter of string of instance
  public String getInstance() {
    return instance;
  }
  public void setInstance(String instance) {
    this.instance = instance;
  }
  
  public AlertAction getActionObj() {
    return actionObj;
  }

  public void setActionObj(AlertAction actionObj) {
    this.actionObj = actionObj;
  }

  public AlertPolicy getAlertPolicy() {
    return alertPolicy;
  }

  public void setAlertPolicy(AlertPolicy alertPolicy) {
    this.alertPolicy = alertPolicy;
  }

  @Override
  public void run() {
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "run", "", "", "method called." + toString());
    
    // Empty list that the mail or SMS body builder fills with one entry per reported alert before
    // the message is handed to the transport.
    ArrayList<ActionLoggerDTO> actionDto = new ArrayList<>();
      try
      {
        if(!sendMail(actionType, actionDto))
          return;
        if(AlertSetting.alertDebugLevel > 2)
          Log.debugLogAlways(className, "run", "", "", "Mail Sent Successfully");
        for(int index = 0; index < actionDto.size(); index++) {
          // Action type 1 on the action object gives the mail wording; every other value gives the
          // SMS wording.
          if(this.actionObj.getActionType() == 1)
            AlertActionLogger.logAlertAction(actionDto.get(index), "Mail Sent Successfully.");
          else
            AlertActionLogger.logAlertAction(actionDto.get(index), "SMS Sent Successfully.");
         }
      }
      catch(Exception e)
      {
        // sendMail catches its own exceptions, so only failures in the debug or logging calls
        // reach this point, for example a null actionObj.
        Log.stackTraceLog(className, "run", "", "", "Exception - ", e);
      }
      finally
      {
        actionDto = null;
      }
  }
  
  public boolean sendMail(byte actionType, ArrayList<ActionLoggerDTO> actionLoggerDto)
  {
    String text   = "";
    MimeMessage mimeMessage ;

    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "sendMail", "", "", "Method called. Going to create MimeMessage object");
    try
    {
      // The session exists only after SetExMailProperty.setSmtpProperty has run, as main shows;
      // without it nothing can be sent.
      if(SetExMailProperty.getSession() == null) 
      {
        if(AlertSetting.alertDebugLevel > 2)
          Log.debugLogAlways(className, "sendMail", "", "", "Session object is null so not able to send mail");
        return false;
      }
      
      // Sequence number and current milliseconds joined by a dot, e.g. sequence 7 gives
      // "7.<millis>", handed to the mail body builder.
      String contentId = getContentId();
      mimeMessage = new MimeMessage(SetExMailProperty.getSession());
      mimeMessage.setFrom(new InternetAddress(SetExMailProperty.getSender()));
      mimeMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(sendToMail));
      // 1 = mail action, 2 = SMS action
      if(actionType == 1)
      {
        mimeMessage.setSubject(createSubjectOfMail());
        // Besides returning the HTML, this adds one log entry per alert to actionLoggerDto.
        text = createTextOfMail(contentId, actionLoggerDto);
      }
      else if(actionType == 2)
      {
        mimeMessage.setSubject(createSubjectOfSMS());
        text = createTextOfSMS(actionLoggerDto);
        // null here means the alert list was null or empty, so the SMS is abandoned before
        // anything is sent.
        if(text == null) {
          Log.debugLogAlways(className, "sendMail", "", "", "ALERT_ACTION_SMS Body " + text); 
          return false;
        }
      }
      
      MimeBodyPart messageBodyPart = new MimeBodyPart();
      // Mail and SMS text alike go out as one text/html part inside a multipart.
      messageBodyPart.setContent(text, "text/html");
      
      MimeMultipart multipart = new MimeMultipart();
      multipart.addBodyPart(messageBodyPart);

      if(AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "sendMail", "", "", "Body " + text);
      
      mimeMessage.setContent(multipart);
      
      // With authentication on, an SMTP transport is connected explicitly with host, port, sender
      // and password; otherwise the static Transport.send relies on the session's own settings.
      if(SetExMailProperty.isAuthenticate())
      {   
        Log.debugLogAlways(className, "sendMail", "", "", "Going to create transport object and send mail.");   
        Transport transport = SetExMailProperty.getSession().getTransport("smtp");      
        transport.connect(SetExMailProperty.getHostName(), SetExMailProperty.getSmtpPort(), SetExMailProperty.getSender(), SetExMailProperty.getPassword()); 
        try
        {
          // Transport.send calls saveChanges by itself, but sendMessage on a connected transport
          // does not, so the headers must be brought up to date here first.
          mimeMessage.saveChanges();
          transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
        }
        finally
        {
          transport.close();
        }
      }
      else
        Transport.send(mimeMessage);   
      return true ;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "sendMail", "", "", "Exception - ",e);
      return false;
    }
  }
  
  private String getContentId() {
    // Gives a sequence-plus-time string; the counter keeps two calls within the same millisecond
    // apart.
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "getContentId", "", "", "Method called. Going to ContentId");

    return getSeq() + "." + System.currentTimeMillis();
  }

  /**
   * Per-instance counter read only through the synchronized getSeq.
   */
  int seq = 0;
  private synchronized int getSeq()
  {
    // Returns the value before the increment, reduced modulo 100000, so ids cycle 0, 1, … 99999,
    // 0.
    return seq++ % 100000;
  }
  
  private String createSubjectOfMail()
  {
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "createSubjectOfMail", "", "", "method called.");

    String subjectOfMail = getAlertSubject();
    // "-" or a value of only spaces counts as no subject.
    if(subjectOfMail == null || subjectOfMail.trim().equals("-") || subjectOfMail.trim().equals("") || subjectOfMail.length() <= 0)
    {
      if(arrActiveAlerts == null || arrActiveAlerts.size() == 0)
      {
        if(AlertSetting.alertDebugLevel > 2)
          Log.debugLogAlways(className, "createSubjectOfMail", "", "", "arrActiveAlerts may be comming null or its size is 0");
      }
      else   
      {
        ActiveAlerts activeAlert;
        // Side effect: this also sets highestSeverityAlertIdx, which createTextOfMail later uses
        // for the link.
        activeAlert = getHighestSeverityAlerts();        
        subjectOfMail  = getMailSubject();

        if(subjectOfMail == null || subjectOfMail.equals(""))
        {
          // Built-in form: severity name, product name, type word (0 Capacity, 1 Behavior,
          // anything else All) and "Alert"; because the type words carry their own spaces, the
          // result contains double spaces.
          subjectOfMail = AlertUtility.getAlertSeverity(activeAlert.getSeverity())
              + ": " + SetExMailProperty.getProductName() + " "
              + ((activeAlert.getAlertType() == 0) ? " Capacity " : ((activeAlert.getAlertType() == 1) ? " Behavior " : " All "))
              + " Alert"; 
          
          // A rule id of "-2" leaves off the group-graph suffix, just as the body leaves off the
          // detail rows for that id.
          if(!"-2".equals(activeAlert.getRuleId())) {
            subjectOfMail = subjectOfMail.concat(" For "+ activeAlert.getGroupName() + "-" + activeAlert.getGraphNames());
          } 
        }
        else
        {
          // The patterns are regular expressions, hence the escaped $. Each placeholder is
          // replaced everywhere it appears, and -1 values come out as "NA" through
          // skipZeroDecimal, e.g. "$SEVERITY on $TIER" with tier T1 becomes "<severity name> on
          // T1".
          subjectOfMail = subjectOfMail.replaceAll("\\$METRIC_GRAPH", toReplacement(activeAlert.getGraphNames()))
                                       .replaceAll("\\$METRIC_GROUP", toReplacement(activeAlert.getGroupName()))
                                       .replaceAll("\\$TIER", toReplacement(activeAlert.getTier()))
                                       .replaceAll("\\$SERVER", toReplacement(activeAlert.getServer()))
                                       .replaceAll("\\$INSTANCE", toReplacement(activeAlert.getInstance()))
                                       .replaceAll("\\$INDICES_LEVEL_1", toReplacement(activeAlert.getTier()))
                                       .replaceAll("\\$INDICES_LEVEL_2", toReplacement(activeAlert.getServer()))
                                       .replaceAll("\\$INDICES_LEVEL_3", toReplacement(activeAlert.getInstance()))
                                       .replaceAll("\\$SEVERITY", toReplacement(AlertUtility.getAlertSeverity(activeAlert.getSeverity())))
                                       .replaceAll("\\$ALERT_MSG", toReplacement(activeAlert.getAlertMsg()))
                                       .replaceAll("\\$PRODUCT_NAME", toReplacement(SetExMailProperty.getProductName()))
                                       .replaceAll("\\$RULE_NAME", toReplacement(activeAlert.getRuleName()))
                                       .replaceAll("\\$ALERT_VALUE", toReplacement(skipZeroDecimal(activeAlert.getAlertGenValue())))
                                       .replaceAll("\\$THRESH_VALUE", toReplacement(skipZeroDecimal(activeAlert.getThresholdValue())))
                                       .replaceAll("\\$ALERT_TYPE", ((activeAlert.getAlertType() == 0) ? " Capacity " : ((activeAlert.getAlertType() == 1) ? " Behavior " : " All ")));  
        }
      } 
    }

    // Logged at every debug level, unlike most messages in this class.
    Log.debugLogAlways(className, "createSubjectOfMail", "", "", "Subject line = " + subjectOfMail);

    return subjectOfMail;
  }
  
  // Literal replacement text for replaceAll; null becomes empty.
  private String toReplacement(String value)
  {
    return value == null ? "" : Matcher.quoteReplacement(value);
  }

  //Find out the alert with the highest severity and remember its index
  private ActiveAlerts getHighestSeverityAlerts()
  {
    int size 				  = arrActiveAlerts.size();
    byte maxPosition	  = 0;
    highestSeverityAlertIdx = 0;
    for(int i = 0 ; i < size ; i++)
    {
      ActiveAlerts alerts = arrActiveAlerts.get(i);
      if(alerts.getSeverity() > maxPosition)
      {
        maxPosition = alerts.getSeverity(); 
        highestSeverityAlertIdx = i;
      }
      if(maxPosition == 3) // if is equals to 3 then critical thresh hold found so stop
        break;
    }
    return arrActiveAlerts.get(highestSeverityAlertIdx);
  }

  private String createSubjectOfSMS()
  {
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "createSubjectOfSMS", "", "", "method called.");

    return "Alert";  
  }
  
  private String skipZeroDecimal(double value)
  {
    String retStr;
    try
    {
      if(value == -1)
        return "NA";

      String valueStr = value + "";
      int index = valueStr.indexOf(".");
      boolean isAllZeroAfterDecimal   = false;
      for(int i = (index + 1); i < valueStr.length(); i++)
        if(valueStr.charAt(i) != '0')
        {
          isAllZeroAfterDecimal = true;
          break;
        }
      
      if(isAllZeroAfterDecimal == true)
      {
        if(AlertSetting.alertDebugLevel > 2)
          Log.debugLogAlways(className, "skipZeroDecimal", "", "", "Decimal part is not all zero. So converting to 3 decimal part.");
        retStr = AlertUtility.getFormatedString(value, "##,###.###");
      }
      else
      {
        if(AlertSetting.alertDebugLevel > 2)
          Log.debugLogAlways(className, "skipZeroDecimal", "", "", "Decimal part is all zero. Skipping Zero");
        retStr = AlertUtility.getFormatedString(value, "##,###");
      }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "skipZeroDecimal", "", "", "Exception - ", e);
      retStr = "NA";
    }
    
    return retStr;
  }
  
  private String createTextOfMail(String contentId, ArrayList<ActionLoggerDTO>actionLoggerDto)
  {
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "createTextOfMail", "", "", "method called. ");

    StringBuilder stringBuilder = new StringBuilder();
    
    stringBuilder.append("<html><head>"+
            "<style>"+
            "table{border-collapse: collapse} th,td{border: 1px solid #928f8f;} "+
            "body{ font-family: Verdana, Geneva, Tahoma, sans-serif;}"+
            "</style></head>"+
            "<body>");

    // preText must be non-null; an empty string skips the banner.
    if(preText.length() != 0) {
      stringBuilder.append("<div style='padding-right:20px; padding-left:20px;'>")
      .append("<table width='100%' align='center' style='background:#ddeaf5;"
          + "padding-left:20px;padding-right:20px; font-size:15px; text-align: left;"
          + "padding:12px; color:#000'><tr><td>"+ preText + "</td></tr></table><br>");
    }

    if(arrActiveAlerts == null || arrActiveAlerts.size() == 0) {
      if(AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "createTextOfMail", "", "", "arrActiveAlerts may be comming null or its size is 0");
    }
    else
    {
      ActiveAlerts activeAlert;
      byte timeWindItype;
      String minuteValue 		= "";
      String secondValue 		= "";
      String dayValue		= "";
      String hrValue 		= "";
      String timeWinVal 		= "";
      String winType			= "";
      int minute				= 0 ;
      int second				= 0 ;
      int hr					= 0 ;
      int day					= 0;
      String groupName;
      String graphName;
      String[] metaData = null;
      String var;
      for(int i = 0; i < arrActiveAlerts.size(); i++)
      {
        activeAlert = arrActiveAlerts.get(i);  
        // Only the first alert sets the thresholds, time window, header and column layout; the
        // later alerts add rows under those same headers.
        if(i == 0)
        {
          // Stores the formatted values in the instance fields; a threshold of -1 becomes "NA",
          // which hides its row further down.
          setCriticalThreshold(skipZeroDecimal(activeAlert.getCriticalThreshHold()));
          setMinorThreshold(skipZeroDecimal(activeAlert.getMinorThreshHold()));
          setMajorThreshold(skipZeroDecimal(activeAlert.getMajorThreshHold()));

          // This method fetch all time window info from object and paste in String
          timeWindItype= activeAlert.getThreshType();
          // threshType picks the label, and getTimeWindow, in seconds, is formatted to match it.
          switch(timeWindItype) {
          case 0:
            winType = "Average Time Window";
            // Raw seconds, e.g. 90 gives "90 Seconds".
            timeWinVal                = activeAlert.getTimeWindow() + " Seconds";
            break;
          case 1:
            winType = "Moving Average Time Window";
            // Minutes and seconds, each printed only when non-zero, e.g. 90 gives "1 Minute(s) 30
            // Second(s)" and 60 gives "1 Minute(s) ".
            minute    = activeAlert.getTimeWindow() / 60;
            second    = activeAlert.getTimeWindow() % 60;
            if(minute > 0)
              minuteValue          = minuteValue + minute + " Minute(s) ";
            if(second > 0)
              secondValue          = secondValue + second + " Second(s)";
            
            timeWinVal               = timeWinVal + minuteValue + secondValue;
            break;
          case 2:
            winType = "Fixed Time Window";
            // Carries over into hours and days, with no separators between the parts: 90061 s is
            // 1501 min 1 s, which is 25 h 1 min, which is 1 day 1 h, printed as "1 Day(s)1
            // Hour(s)1 Minute(s)1 Second(s)".
            minute    = activeAlert.getTimeWindow() / 60;
            second    = activeAlert.getTimeWindow() % 60;
            if(minute >= 60) {
              hr     = minute / 60;
              minute = minute % 60;
            }
            if(hr >= 24) {
              day    = (hr / 24);
              hr     = hr % 24;
            }
            if(day > 0)
            {
              dayValue              = dayValue + day + " Day(s)";
              timeWinVal            = timeWinVal + dayValue;
            }
            if(hr > 0)
            {
              hrValue               = hrValue + hr + " Hour(s)";
              timeWinVal            = timeWinVal + hrValue;
            }
            if(minute > 0)
            {
              minuteValue           = minuteValue + minute + " Minute(s)";
              timeWinVal            = timeWinVal + minuteValue;
            }
            if(second > 0)
            {
              secondValue           = secondValue + second + " Second(s)";
              timeWinVal            = timeWinVal + secondValue;
            }
            break;
          case 3:
            winType = "Moving All";
            // Same minute-and-second format as the moving average window.
            minute		=	activeAlert.getTimeWindow() / 60;
            second   	= activeAlert.getTimeWindow() % 60;
            if(minute > 0)
              minuteValue             = minuteValue + minute + " Minute(s) ";
            if(second > 0)
              secondValue             = secondValue + second + " Second(s)";
            
            timeWinVal                = timeWinVal + minuteValue + secondValue;
            break;
          case 4:
            winType = "Moving Advance";
            minute		=	activeAlert.getTimeWindow() / 60;
            second  	= activeAlert.getTimeWindow() % 60;
            if(minute > 0)
              minuteValue             = minuteValue + minute + " Minute(s) ";
            if(second > 0)
              secondValue             = secondValue + second + " Second(s)";
            
            timeWinVal                = timeWinVal + minuteValue + secondValue;
            break;
          // An unknown type leaves both the label and the value empty, so that row shows no text.
          default:
            winType = "";
          }

          // Working copies of the names; for non-derived graphs the trailing vector name is
          // stripped from them below.
          groupName = activeAlert.getGroupName();
          graphName  = activeAlert.getGraphNames();
          if(AlertSetting.alertDebugLevel > 2)
            Log.debugLogAlways(className, "createTextOfMail", "", "", "activeAlert.getVectorName() = " + activeAlert.getVectorName());
          
          // if graphType == 2 means it is a driven vector graph
          if(activeAlert.getGraphType() != 2) { 
            // Cuts off the vector name and the two separator characters before it, e.g. "Grp>>vec"
            // with vector "vec" becomes "Grp"; a name in which the vector name occurs only at
            // index 0 is left unchanged.
            if(groupName.lastIndexOf(activeAlert.getVectorName()) > 0)
              groupName = groupName.substring(0, groupName.lastIndexOf(activeAlert.getVectorName()) - 2);    // Removing vectorname and its separator
            if(graphName.lastIndexOf(activeAlert.getVectorName()) > 0)
              graphName = graphName.substring(0, graphName.lastIndexOf(activeAlert.getVectorName()) - 2);
          }

          // The header shows createSubjectOfMail again, recomputed rather than taken from the
          // message subject.
          stringBuilder.append("<table style='background:#0a0a0a;padding:5px;' width='100%'>"
              + "<tr><td style='border: 1px solid #000;'>"
              + "<img width='200px;' src='http://www.vendor.example/wp-content/themes/onetone/"
              + "images/logo/vendor_logo.png'/></td>"
              + "<td style='font-family: sans-serif; font-size:14px; width:100%; color:#fff;'>"
              + "<b>"+ createSubjectOfMail() + "</b>"
              + "</td></tr></table>");
          
          stringBuilder.append("<table style='padding:2px;border:1px solid #928f8f;' width='100%'>"
              + "<tr><td>"
              + "<table width='100%' style='font-size:12px;padding:2px;padding-right:2px;'>");

          stringBuilder.append("<tr style='background:#ddeaf5;'><th style='font-size:12px; " 
                    + "text-align: left; padding:4px; width:30%;'>IDC </th><td style='font-size:12px; "
                    + "padding:4px;'>" + SetExMailProperty.getIdcName() + "</td></tr>");

          // The test-run row appears only for the two product names compared here.
          if(SetExMailProperty.getProductName().equals("NS") || SetExMailProperty.getProductName().equals("NS>NO"))
          {
            stringBuilder.append("<tr style='background:#fdfdfd;'><th style='font-size:12px; " 
                   + "text-align: left; padding:4px; width:30%;'> Testrun Number </th>" 
                   + "<td style='font-size:12px; padding:4px;'>" + activeAlert.getTestRun() + "</td></tr>");
          } 

          stringBuilder.append("<tr style='background:#fdfdfd;'><th style='font-size:12px;" 
                    + " text-align: left; padding:4px; width:30%;'>Rule Name </th>"
                    + " <td style='font-size:12px; padding:4px;'>"+ activeAlert.getRuleName() + "</td></tr>");                    

          stringBuilder.append("<tr style='background:#ddeaf5;'><th style='font-size:12px; " 
                    + "text-align: left; padding:4px; width:30%;'>Alert Message  </th><td style='"
                    + "font-size:12px; padding:4px;'>"+ activeAlert.getAlertMailMessage() + "</td></tr>");

          stringBuilder.append("<tr style='background:#fdfdfd;'><th style='font-size:12px; " 
                    + "text-align: left; padding:4px; width:30%;'>Alert Time  </th><td style='"
                    + "font-size:12px; padding:4px;'>" + activeAlert.getAlertTime() + "</td></tr>");


          // A rule id of "-2" leaves out data points, time window, time range, condition and
          // thresholds, and later the metric-name header too.
          if(!"-2".equals(activeAlert.getRuleId())){

            stringBuilder.append("<tr style='background:#ddeaf5;'><th style='font-size:12px; "
                      + "text-align: left; padding:4px; width:30%;'>Included Data Points  </th>"
                      + "<td style='font-size:12px; padding:4px;'>" + activeAlert.getNumSamples()
                      + "</td></tr>");

            stringBuilder.append("<tr style='background:#fdfdfd;'><th style='font-size:12px; text-align: left; "
                      + "padding:4px; width:30%;'> " + winType + " </th>"
                      + "<td style='font-size:12px; padding:4px;'>" + timeWinVal + "</td></tr>");

            stringBuilder.append("<tr style='background:#ddeaf5;'><th style='font-size:12px; "
                      + "text-align: left; padding:4px; width:30%;'>Time Range </th><td style='font-size:12px; "
                      + "padding:4px;'> From " + activeAlert.getStartTime() + " to " + activeAlert.getEndTime()
                      + "</td></tr>");

            stringBuilder.append("<tr style='background:#fdfdfd;'><th style='font-size:12px; text-align: left; padding:4px; width:30%;'>"
                    + "Condition </th><td style='font-size:12px; padding:4px;'>"
                    + AlertUtility.getAlertOperator(activeAlert.getAlertType(), activeAlert.getAlertCondition()) + "</td></tr>");

            // Condition 5 drops only the "Thresholds" heading; each threshold row below still
            // appears unless its value is "NA".
            if(activeAlert.getAlertCondition() != 5) {
              stringBuilder.append("<tr style='background:#ddeaf5;'><th style='font-size:12px; text-align: left; padding:4px; width:30%;'>"
                      + "Thresholds </th>" + "<td></td></tr>");
            }

            // Each row is left out when its threshold was -1 or could not be formatted, since both
            // cases give "NA".
            stringBuilder.append(getCriticalThreshold().equals("NA") ? "" : "<tr style='background:#fdfdfd; padding-left:30px; width:30%;'><th style='font-size:12px; "
                    + "padding:4px;'> Critical  </th>" + "<td style='font-size:12px; padding:4px;'>" + getCriticalThreshold() + "</td></tr>");
            stringBuilder.append(getMajorThreshold().equals("NA") ? "" : "<tr style='background:#ddeaf5;padding-left:30px; "
                    + "width:30%;'><th style='font-size:12px; padding:4px;'> Major "
                    + "</th><td style='font-size:12px; padding:4px;'>" + getMajorThreshold() + "</td></tr>");
            stringBuilder.append(getMinorThreshold().equals("NA") ? "" : "<tr style='background:#fdfdfd; padding-left:30px; width:30%;'>"
                    + "<th style='font-size:12px; padding:4px;'> Minor </th><td style='font-size:12px; padding:4px;'>" 
                    + getMinorThreshold() + "</td></tr>");

          }
          stringBuilder.append("</table>"
                    + "</tr>"
                    + "</td>"
                    + "</table>");

          stringBuilder.append("<div>"
                    + "<table style='padding:2px;border:1px solid #928f8f;' width='100%'>"
                    + "<tr><td><table style='width:100%; font-size:12px;'>"
                    + "<tr style='background:#0a0a0a; color:#fff; padding:6px;'>"
                    );

          if(!"-2".equals(activeAlert.getRuleId())){

            stringBuilder.append("<th style='padding:4px; text-align: left;' colspan = 6>Metric Name : "
                      + groupName + "&nbsp; - " + graphName + "</th>"
                      + "<tr style='background:#365c8c; color:#fff; padding:6px;'>");
          }


          // Column headers come from the first alert's metadata split on ">". Three or more parts
          // give three headers, with the rest joined into the third, e.g. "Tier>Server>Inst>Sub"
          // gives Tier, Server and "Inst>Sub". Two parts give two headers. One part other than "-"
          // or "NA" gives one header. Otherwise "Indices" is used when the instance is not "NA".
          // Derived graphs, type 2, get a single "Vectors" header.
          if(activeAlert.getGraphType() != 2) // This is added for driven type 2 vector
          {
            metaData = rptUtilsBean.strToArrayData(activeAlert.getMetaData(),">");
            // If array size is more than 2 that means tier server instance all are exists
            if(metaData.length > 2)
            {
              String tempStr = metaData[2];
              for(int i1 = 3; i1 < metaData.length; i1++)
                tempStr += ">" + metaData[i1];
              
              stringBuilder.append("<th style='padding:4px;'>" + metaData[0] + "</th><th style='padding:4px;'>" + metaData[1]+ "</th>"
                        + "<th style='padding:4px;'>" + tempStr + "</th>");
            }
            else if(metaData.length == 2) { //This is for tier and server exists
              stringBuilder.append("<th style='padding:4px;'>"
                        + metaData[0] + "</th><th style='padding:4px;'>" + metaData[1] + "</th>");
            } 
            else if(!metaData[0].equals("-") && !metaData[0].equals("NA")) // This is for tier exists
            {
              stringBuilder.append("<th style='padding:4px;'>" + metaData[0] + "</th>");
            }
            else if(!activeAlert.getInstance().equals("NA"))  //This is for tier server not exists. Indices exists
            {
              stringBuilder.append("<th style='padding:4px;'>Indices</th>");
            }
          }
          else
            stringBuilder.append("<th style='padding:4px;'>Vectors</th>");

          stringBuilder.append("<th style='padding:4px;'> Severity </th>"
                    + "<th style='padding:4px;'> Alert Value </th>");

          // The Load Value column appears only for alert type 1 on this baseline; the same test on
          // each row keeps cells and headers aligned.
          if(activeAlert.getAlertType() == 1 && activeAlert.getBaselineName().equals("Load Index Based Baseline"))
          {
            stringBuilder.append("<th style='padding:4px;'> Load Value </th>");
          }
          
          stringBuilder.append("</tr>");
        } // End of for i == 0

        // Severity codes 1, 2 and 3 map to names; any other code reads as "Normal".
        var = activeAlert.getSeverity() == 1 ? "Minor" :  activeAlert.getSeverity() == 2 ? "Major" :
              activeAlert.getSeverity() == 3 ? "Critical" : "Normal";
        if(i%2 == 0)
          stringBuilder.append("<tr style='background:#ddeaf5;font-size:12px;'>");
        else
          stringBuilder.append("<tr style='background:#fdfdfd; font-size:12px;'>");

          // "NA" parts are shown as "-" in the cells.
          String tierValue = activeAlert.getTier();
          if(tierValue.equals("NA"))
            tierValue = "-";

          String serverValue = activeAlert.getServer();
          if(serverValue.equals("NA"))
            serverValue = "-";

          String instanceV = activeAlert.getInstance();
          if(instanceV.equals("NA"))
            instanceV = "-";
          
          // The cell layout follows the metaData split from the first alert, so the cells line up
          // with its headers, while the values come from the current alert; in the one-part case
          // with neither condition true, no cell is added, matching the missing header.
          if(activeAlert.getGraphType() != 2 && metaData != null) { // This is added for driven type 2 vector
            if(metaData.length == 2)
            {
              stringBuilder.append("<td style='padding:4px;'>" + tierValue + "</td>"
                                 + "<td style='padding:4px;'>" + serverValue + "</td>");
            }
            else if(metaData.length == 1)
            {
              if(!metaData[0].equals("-") && !metaData[0].equals("NA")) // This is for tier exists
              {
                stringBuilder.append("<td style='padding:4px;'>" + tierValue + "</td>");
              }
              else if(!instanceV.equals("-"))  //This is for tier server not exists. Indices exists
              {
                stringBuilder.append("<td style='padding:4px;'>" + instanceV + "</td>");
              }
            }
            else
            {
              stringBuilder.append("<td style='padding:4px;'>" + tierValue + "</td>"
                                 + "<td style='padding:4px;'>" + serverValue + "</td>"
                                 + "<td style='padding:4px;'>" + instanceV + "</td>"); 
            }
          }
          else
          {
            stringBuilder.append("<td style='padding:4px;'>" + activeAlert.getDrivedVectors() + "</td>");
          }

          double alertGenValue = activeAlert.getAlertGenValue();
          // skipZeroDecimal already turns -1 into "NA"; -20.0 is replaced below with "No Data".
          String strAlertVal = skipZeroDecimal(activeAlert.getAlertGenValue());

          if (alertGenValue == -20.0)
            strAlertVal = "No Data";

          stringBuilder.append("<td style='padding:4px;'>" + var + "</td>"
              + "<td style='text-align: right;padding:8px;'>" + strAlertVal + "</td>");

          if(activeAlert.getAlertType() == 1 && activeAlert.getBaselineName().equals("Load Index Based Baseline"))
          {
            stringBuilder.append("<td style='text-align: right;padding:8px;'>" + skipZeroDecimal(activeAlert.getLoadAvgValue()) + "</td>");
          }
          stringBuilder.append("</tr>");  
          // One log entry for each alert row in the mail.
          ActionLoggerDTO actionLoggerDTO = new ActionLoggerDTO();
          actionLoggerDTO.fillActionLoggerDTO(activeAlert,alertPolicy, actionObj, activeAlert.getVectorName());
          actionLoggerDto.add(actionLoggerDTO);
        }

      stringBuilder.append("</table></div></td></tr></table><br>"
                          + "<table style='padding-right:20px; padding-left:20px;' width='100%' align='center'>"
                          + "<tr><td>");

      // postText must be non-null as well; an empty string adds nothing.
      if(postText.length() != 0) {
        stringBuilder.append("<div style='background:#ddeaf5;font-size:15px; text-align: left;color:#000'>"
            + postText + "</div>");
     }

      // Uses highestSeverityAlertIdx from the subject step. The link is added only when a
      // favourite name is found and the configured address is non-empty. It carries the test run,
      // the favourite path and the start and end times of that alert as query values.
      String groupFavName = AlertUtility.getAlertFavName(arrActiveAlerts.get(highestSeverityAlertIdx).getGroupId() + "");
      String ipPort = Config.getValue("netstorm.alert.mailLinkIPPort");
      
      Log.debugLogAlways(className, "createTextOfMail", "", "", "groupFavName = " + groupFavName + "ipPort = " + ipPort);
      if(groupFavName != null && ipPort.length() != 0 )
      {
        stringBuilder.append("<div style='background:#ddeaf5;font-size:15px; text-align: left;color:#000'>");
        String urlLink;
        urlLink = "http://"+ipPort+"/ProductUI?requestFrom=Alert&testRun=" 
                   +arrActiveAlerts.get(highestSeverityAlertIdx).getTestRun()
                   +"&favNameWithRelPath="+ groupFavName 
                   +"&startDateTime="+arrActiveAlerts.get(highestSeverityAlertIdx).getStartTime()
                   +"&endDateTime="+arrActiveAlerts.get(highestSeverityAlertIdx).getEndTime();
        stringBuilder.append("<a href='" + urlLink + "'>" +
                     urlLink + "</a></div>");
      }
    // The closing tags are appended only in the branch that had alerts.
    stringBuilder.append("</td></tr></table></div></body></html>");
    }
    return stringBuilder.toString();
  }

  private String createTextOfSMS(ArrayList<ActionLoggerDTO>actionLoggerDto)
  {
    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "createTextOfSMS", "", "", "method called. ");
    
    ActionLoggerDTO actionLoggerDTO = null; 	  
    ActiveAlerts activeAlert;
    byte maxPosition	 = 0;
    int index        = 0;
    String var;
    String[] metaData;
    String smsText   = "";
    String smsTextToSend = "";

    if(arrActiveAlerts == null || arrActiveAlerts.size() == 0) {
      if(AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "createTextOfSMS", "", "", "arrActiveAlerts may be comming null or its size is 0");
      return null;
    }
    
    ActiveAlerts alertObj;
    for(int i = 0; i < arrActiveAlerts.size(); i++) {
      alertObj = arrActiveAlerts.get(i);
      
      if(alertObj.getSeverity() > maxPosition) {
        maxPosition = alertObj.getSeverity(); 
        index = i;
      }
      if(maxPosition == 3)
        break;
    }
    
    activeAlert = arrActiveAlerts.get(index);
    var = activeAlert.getSeverity() == 1 ? "Minor" :  activeAlert.getSeverity() == 2 ? "Major" :
          activeAlert.getSeverity() == 3 ? "Critical" : "Normal";

    // The metadata labels decide which location lines appear: "-" entries are skipped, and only
    // labels exactly "Tier", "Server" or "Instance" add a line, keyed by their first letter, e.g.
    // "T: t1\nS: s1". The Tier line has no newline of its own because the header below ends with
    // one.
    metaData = rptUtilsBean.strToArrayData(activeAlert.getMetaData(), RuleUtility.vectorSeperator);
    if(metaData.length != 0 && !metaData.equals("-")) {
      for(int i = 0; i < metaData.length; i++)
      {
        if(metaData[i].equals("-"))
          continue;

        if(metaData[i].equals("Tier"))
          smsText = smsText + metaData[i].charAt(0) + ": " + activeAlert.getTier();
        else if(metaData[i].equals("Server"))
          smsText = smsText + "\n" + metaData[i].charAt(0) + ": " + activeAlert.getServer();
        else if(metaData[i].equals("Instance"))
          smsText = smsText + "\n" + metaData[i].charAt(0) + ": " + activeAlert.getInstance();
      }
    }
    
    // Example: "IDC: X\nMsg: Major-High CPU\nAlert_Value: 95.5\nT: t1".
    smsText = "IDC: " + SetExMailProperty.getIdcName() + "\nMsg: " + var + "-" + activeAlert.getAlertMailMessage() +
              "\nAlert_Value: " + skipZeroDecimal(activeAlert.getAlertGenValue()) + "\n" + smsText;
    // SMS text is limited to 160 characters
    for(int i = 0; i < smsText.length(); i++) {
      smsTextToSend = smsTextToSend + smsText.toCharArray()[i];
      if(i == 159)
        break;
    }

    if(AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "createTextOfSMS", "", "", " smsTextToSend = " + smsTextToSend + "");
    
    // The SMS reports one alert only, so exactly one entry is logged.
    actionLoggerDTO = new ActionLoggerDTO();
    actionLoggerDTO.fillActionLoggerDTO(activeAlert, alertPolicy, actionObj, activeAlert.getVectorName());
    actionLoggerDto.add(actionLoggerDTO); 

    return smsTextToSend; 
  }

  private String getSubjectOrMessage(String msg)
  {
    String lastMsg = "";
    int lastIndexVal;

    lastIndexVal = msg.lastIndexOf("_");
    if(lastIndexVal >= 0)
      lastMsg = msg.substring(0, lastIndexVal);
    else
      lastMsg = msg;

    return lastMsg;
  }

  
  @Override
  public String toString() {
    return "AlertExMailInfo [value=" + value + ", ruleName=" + ruleName + ", alertMessage=" + alertMessage
        + ", severity=" + severity + ", includedDataPoints=" + includedDataPoints + ", timeRange=" + timeRange
        + ", alertTime=" + alertTime + ", criticalThreshold=" + criticalThreshold + ", majorThreshold="
        + majorThreshold + ", minorThreshold=" + minorThreshold + ", groupName=" + groupName + ", graphName="
        + graphName + ", vectorName=" + vectorName + ", metaData=" + metaData + ", alertType=" + alertType
        + ", tier=" + tier + ", server=" + server + ", instance=" + instance + "]";
  }

  
  public static void main(String[] args) {
    
    Scanner in = new Scanner(System.in);
    System.out.println("Enter Action Type. For mail enter 1 and for SMS enter 2");
    byte actionType = Byte.parseByte(in.nextLine());
    System.out.println("Enter Product Type.");
    String productId = in.nextLine();
    System.out.println("Enter 1 to enable authentication and 0 to disable authentication");
    int authenticateEnable = Integer.parseInt(in.nextLine());
    System.out.println("Enter 1 to enable Security and 0 to disable authentication");
    int encryptionEnable = Integer.parseInt(in.nextLine());
    System.out.println("Enter 0 for TLS_IF_AVAIL, 1 for TLS and 2 for SSL");
    byte encryptionProtocol = Byte.parseByte(in.nextLine());
    System.out.println("Enter host name.");
    String hostName    = in.nextLine();
    System.out.println("Enter port name.");
    int portNo = Integer.parseInt(in.nextLine());
    System.out.println("Enter senders mail id.");
    String senderMailId = in.nextLine();
    System.out.println("Enter senders mail password");
    String senderPass = in.nextLine();
    System.out.println("Enter receiver mail id.");
    String receiverId = in.nextLine();
    
    
    AlertExMailInfo alertObj = new AlertExMailInfo(111, actionType);
    alertObj.setGroupName("");
    alertObj.setGraphName("");
    ArrayList<ActiveAlerts> arrActiveAlert = new ArrayList<ActiveAlerts>();
    ActiveAlerts activeAlert = new ActiveAlerts();

    activeAlert.setGroupName("");
    activeAlert.setGraphNames("");
    activeAlert.setVectorName("");
    // Metadata "-" splits into one part equal to "-", so the tier column is left out of the
    // metrics table.
    activeAlert.setMetaData("-");
    arrActiveAlert.add(activeAlert);
    alertObj.setArrActiveAlerts(arrActiveAlert);
    AlertSetting alertSetObj = new AlertSetting();
    if(authenticateEnable == 1)
      alertSetObj.setAuthenticateOn(true);
    
    if(encryptionEnable == 1)
      alertSetObj.setUseSecureCon(true);
    
    alertSetObj.setUseSecureConType(encryptionProtocol);
    alertSetObj.setSMTPHost(hostName);
    alertSetObj.setSMTPPort(portNo);
    
    alertSetObj.setUserAuthenticate(senderMailId);
    alertSetObj.setPwdAuthenticate(senderPass.toCharArray());
    alertSetObj.setEmailTo(receiverId);

    // alertsubject stays null, so this template is used, and with no placeholders it stays
    // "Testing Mail".
    alertObj.setMailSubject("Testing Mail");
    // Empty rather than null, because createTextOfMail calls length() on both texts.
    alertObj.setPreText("");
    alertObj.setPostText("");
    alertObj.setSendToMail(receiverId);
    // Must run before sendMail, which returns false when SetExMailProperty has no session yet.
    SetExMailProperty setMailProperty = new SetExMailProperty(productId);
    setMailProperty.setSmtpProperty(alertSetObj);
    
    boolean isMailSent = false;
    ArrayList<ActionLoggerDTO> actionLogDto = new ArrayList<ActionLoggerDTO>();
    isMailSent = alertObj.sendMail(actionType, actionLogDto) != true ? false : true ; 
    // Only success is reported; sendMail has already logged any failure itself.
    if(isMailSent)
      System.out.println("Mail sent successfully.");
    
  }
}
