/*
 * Builds and keeps the mail session used to send alert mail, along with the sender, host, port,
 * password and product name. All of these live in static fields, so every instance and every
 * static getter see the values from the last setSmtpProperty call that got past validation. The
 * constructor sets the product and controller names; setSmtpProperty then checks an AlertSetting,
 * turns it into JavaMail properties and stores a Session with an authenticator. getSession returns
 * null until a setup succeeds or setSession is called.
 */
package pac1.Bean.multiConditionAlert.mailApi;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.CmdExec;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class SetExMailProperty {
	private String className = SetExMailProperty.class.getSimpleName();
	private static Session session = null;
	private static String productName = null;
	private static String sender = null;
	private static String idcName = "";
	private static boolean isAuthenticate;
	private static String hostName="";
	private static String password ="";
	private static int smtpPort;
	/**
	 * For "NDE", the product name becomes "NetVision SM" when the entry at index 1 of the
	 * nsi_show_config -s result, run as root, starts with "NVSM"; any other name is stored as
	 * given.
	 */
	public SetExMailProperty(String productName)
	{
		if(productName.equals("NDE"))
		{
			CmdExec cmdExec = new CmdExec();
			if(cmdExec.getResultByCommand("nsi_show_config", " -s", 0, null, "root").get(1).toString().startsWith("NVSM"))
				productName="NetVision SM";
		}
		SetExMailProperty.productName = productName;
		SetExMailProperty.idcName = rptUtilsBean.getControllerSpecificInfo();
	}
	public void setSmtpProperty(AlertSetting mail){
		//method logging
		if(AlertSetting.alertDebugLevel > 2)
		{
			Log.debugLogAlways( className,  "setSmtpProperty", "", "", "method called");
		}
		try
		{
			if(mail == null){
				if(AlertSetting.alertDebugLevel > 2)
				{
					Log.debugLogAlways( className,  "setSmtpProperty", "", "", "Mail Object is null");
				}
				return;
			}
			// An invalid setting returns here before any static field changes, so the previous
			// session and sender stay in use.
			final boolean isValidCredential = validateCredential(mail);
			if(!isValidCredential)
			{
				if(AlertSetting.alertDebugLevel > 2)
				{
					Log.debugLogAlways( className,  "setSmtpProperty", "", "", "Credential for mail is empty");
				}
				return;
			}
			isAuthenticate=mail.isAuthenticateOn();
			hostName=mail.getSMTPHost();
			password = mail.getPwdAuthenticate() == null ? "" : new String(  mail.getPwdAuthenticate());
			Properties properties = new Properties();
			properties.setProperty("mail.smtp.host", mail.getSMTPHost());
			properties.put("mail.smtp.user", mail.getUserAuthenticate());
			properties.put("mail.smtp.auth", mail.isAuthenticateOn());
			properties.put("mail.smtp.localhost", mail.getSMTPHost());
			Log.debugLogAlways(className, "setSmtpProperty","","", "serverName = "+mail.getSMTPHost()+", port = "+mail.getSMTPPort()+", sender = "+mail.getUserAuthenticate());
			// Secure connection type 2 turns on SSL, 0 allows STARTTLS and 1 requires it; any
			// other type, or the secure flag being off, adds no TLS property.
			if(mail.isUseSecureCon())
			{
				if(mail.getUseSecureConType() == 2){
					properties.put("mail.smtp.ssl.enable", "true");
				}
				else if(mail.getUseSecureConType() == 0) {
					properties.put("mail.smtp.starttls.enable", "true");
				}
				else if(mail.getUseSecureConType() == 1) {
					properties.put("mail.smtp.starttls.required", "true");
				}
			}
			properties.put("mail.smtp.port", mail.getSMTPPort());
			// User and password are copied into final locals so the anonymous authenticator can
			// capture them for later login requests.
			final String user = mail.getUserAuthenticate();
			final String pwd = mail.getPwdAuthenticate() == null ? "" : new String(mail.getPwdAuthenticate());
			sender = user;
			smtpPort=mail.getSMTPPort();
			session = Session.getInstance(properties, new Authenticator(){
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user,pwd);
				}});
		}catch(Exception e)
		{
			Log.stackTraceLog(className,"setSmtpProperty","","","Exception - ",e);
		}
	}
	
	/**
	 * Validates the SMTP credentials.
	 */
	private boolean validateCredential(AlertSetting mail)
	{
		if(AlertSetting.alertDebugLevel > 2)
		{
			Log.debugLogAlways( className,  "validateCredential", "", "", "method called");
		}
		try
		{
			// Fails when the host or user is null or empty, or when authentication is on and the
			// password is null or empty; with authentication off, an empty password passes. Any
			// exception also counts as invalid.
			if(mail.getSMTPHost() == null || mail.getSMTPHost().equals("") || 
					mail.getUserAuthenticate() == null || mail.getUserAuthenticate().equals("") || 
					(mail.isAuthenticateOn() && 
							(!mail.isAuthenticateOn() || mail.getPwdAuthenticate() == null || mail.getPwdAuthenticate().equals("")))){
				return false;
			}
			return true;
		}catch(Exception e)
		{
			return false;
		}
	}
	public static Session getSession() {
		return session;
	}

	public static String getSender() {
		return sender;
	}
	
	public static String getIdcName() {
		return idcName;
	}
	
	public static String getProductName() {
		return productName;
	}
	public void setSession(Session session) {
		SetExMailProperty.session = session;
	}
	public static boolean isAuthenticate() {
		return  isAuthenticate;
	}
	public static String  getHostName() {
		return  hostName;
	}
	public static String  getPassword() {
		return  password;
	}
	public static int getSmtpPort() {
		return smtpPort;
	}
	
}
