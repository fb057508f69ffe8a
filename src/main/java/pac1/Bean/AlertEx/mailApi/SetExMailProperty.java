/*
 * Holds one process-wide JavaMail session, plus the SMTP values it was built from, in static
 * fields read through static getters. The constructor sets the product label and the controller
 * info. setSmtpProperty validates a setting and, only if it passes, stores host, password, auth
 * flag, sender and port and replaces the session. Because every field except className is static,
 * each new instance or call overwrites what earlier ones set. getSession returns null until a
 * setting has passed validation or setSession has been called.
 */
package pac1.Bean.AlertEx.mailApi;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.CmdExec;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class SetExMailProperty {
 	 private String className = "SetExMailProperty";
 	 private static Session session = null;
 	 private static String productName = null;
 	 private static String sender = null;
 	 private static String idcName = "";
 	 private static boolean isAuthenticate;
 	 private static String hostName = "";
 	 private static String password = "";
 	 private static int smtpPort;
  	 
 	 public SetExMailProperty(String product) {
 		 
 		 /** For NDE, the product is shown as NetVision SM when the configured mode starts with NVSM. */
 		 if (product.equals("NDE")) {
 			
 			// The command's result is read at index 1, so it must return at least two entries;
 			// otherwise get(1) throws out of the constructor.
 			String TempResult = new CmdExec().getResultByCommand("nsi_show_config", " -s" , 0, null, "root" ).get(1).toString();
 			if (TempResult.startsWith("NVSM")) {
 				product = "NetVision SM";
 			}
 		 }
 		 
		 productName = product; 
 		 idcName =  rptUtilsBean.getControllerSpecificInfo ();
       	 
 	 }
 	 	 
 	 public void setSmtpProperty( AlertSetting mailObj ) {
 			 		 
 		 if (AlertSetting.alertDebugLevel > 2)
 			 Log.debugLogAlways(className, "setSmtpProperty", "", "", "method called");
 		
 		try{		 
			 if(mailObj == null) {
				 
				 if (AlertSetting.alertDebugLevel > 2)
					 Log.debugLogAlways(className, "setSmtpProperty", "", "", "Mail Object is null");
				 return;
			 }
				 
			 // When validation fails, all static values keep what an earlier successful call
			 // stored.
			 if(!validateCredential(mailObj)){
				 
				 if (AlertSetting.alertDebugLevel > 2)
					 Log.debugLogAlways(className, "setSmtpProperty", "", "", "Credential for mail is empty");
				 return;
			 }
			 
			 isAuthenticate = mailObj.isAuthenticateOn();
			 hostName = mailObj.getSMTPHost();
			 password = mailObj.getPwdAuthenticate() == null ? "" : new String(mailObj.getPwdAuthenticate());
			 
 			 Properties properties = new Properties();
 			 
 			 properties.setProperty("mail.smtp.host",mailObj.getSMTPHost());
 			 properties.put("mail.smtp.user", mailObj.getUserAuthenticate());
 			 properties.put("mail.smtp.auth",mailObj.isAuthenticateOn());
 			 properties.put("mail.smtp.localhost", mailObj.getSMTPHost());
 			
 			// This call logs at every debug level, unlike the guarded ones.
 			Log.debugLogAlways(className, "setSmtpProperty", "", "",
 					"serverName = " + mailObj.getSMTPHost() + ", port = " + mailObj.getSMTPPort() + ", sender = " + mailObj.getUserAuthenticate());
 			
			// Type 2 enables implicit SSL, 0 enables STARTTLS and 1 sets STARTTLS as required.
			// Other types add nothing.
			if(mailObj.isUseSecureCon()){
				if ( mailObj.getUseSecureConType() == 2)
					properties.put("mail.smtp.ssl.enable", "true");
				else if(mailObj.getUseSecureConType() == 0)
					properties.put("mail.smtp.starttls.enable","true");
				else if(mailObj.getUseSecureConType() == 1)
					properties.put("mail.smtp.starttls.required","true");
			}
			
		    properties.put("mail.smtp.port", mailObj.getSMTPPort());
		    
 			final String user = mailObj.getUserAuthenticate();
 			final String pwd = mailObj.getPwdAuthenticate() == null ? "" : new String(mailObj.getPwdAuthenticate());
 			sender = user;
 			smtpPort = mailObj.getSMTPPort();
 			
 			// The new session replaces the static one for every caller of getSession. The
 			// authenticator captures user and pwd as they were at this call.
 			session = Session.getInstance(properties,
 			new Authenticator() {
 					protected PasswordAuthentication getPasswordAuthentication() {
 							return new PasswordAuthentication(user, pwd);
 					}
 				}
 			);		   
 		 }catch(Exception e){
 			 Log.stackTraceLog(className, "setSmtpProperty", "", "", "Exception - ", e);
 		 }
 	 }
 	 
 	 /**
 	  * Returns false for a null or empty host or user, or when authentication is on and the
 	  * password is null or empty. Any exception while checking also gives false.
 	  */
 	 private boolean validateCredential(AlertSetting mailObj){
 		 
 		if(AlertSetting.alertDebugLevel > 2)
 			Log.debugLogAlways(className, "validateCredential", "", "", "method called");
 		 
 		 try{
 			 if(mailObj.getSMTPHost() == null || mailObj.getSMTPHost().equals(""))
 				 return false;
 			 
 			 if(mailObj.getUserAuthenticate() == null || mailObj.getUserAuthenticate().equals(""))
 				 return false;
 			 
 			 if(mailObj.isAuthenticateOn() && 
 					 (!mailObj.isAuthenticateOn() 
 							 || mailObj.getPwdAuthenticate() == null || mailObj.getPwdAuthenticate().equals("")))
 				 return false;
 			 
 			return true; 
  		 }catch(Exception e){ return false; }
 	 }
  	 
 	 public static Session getSession(){
 		 return session;
 	 }
 	 
 	 public static String getSender(){
 		 return sender;
 	 }
 	 
 	 public static String getIdcName(){
 		 return idcName;
 	 }
 	 	 
 	 public static String getProductName(){
 		 return productName;
 	 }

 	 /**
 	  * An instance method, but it writes the static session that every caller shares.
 	  */
 	 public void setSession(Session session) {
		SetExMailProperty.session = session;
	}

 	 public static boolean isAuthenticate() {
 		 return isAuthenticate;
 	 }

 	 public static String getHostName() {
 		 return hostName;
 	 }
 	 
 	 public static String getPassword() {
 		 return password;
 	 }
 	 
 	 public static int getSmtpPort() {
 		 return smtpPort;
 	 }
}
