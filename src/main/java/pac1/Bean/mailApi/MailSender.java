/*
 * Sends HTML email through an authenticated SMTP server using JavaMail. setSmtpProperty must run
 * first: it builds the session and the single MimeMessage that every later call reuses, with the
 * sender as From and the receiver as TO. setReciepients adds CC addresses to that same message.
 * Each sendMail overload resets TO from the stored receiver, fills in the subject and body, and
 * sends; on failure it logs the exception and returns false instead of throwing.
 */
package pac1.Bean.mailApi;

import java.util.Properties;
import java.util.TimeZone;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;

public class MailSender {
	
  private String className = "MailSender";
  
  Properties mailProperties;
  /**
   * One message object is kept and changed by every call, so CC addresses added earlier stay on
   * all later sends.
   */
  private Message message ;

  private String serverName;
  private String sender;
  private String password;
  private String receiver;
  private String replyTo;
  private int port;

  
  
  /**
   * Any exception, such as an address that cannot be parsed, is logged and not thrown; if it
   * happens on the first call, message stays null and each later call fails inside its own try
   * block.
   */
  public void setSmtpProperty(String serverName,int port, final String sender, final String password, String receiver, String replyTo)
  {
	   this.serverName = serverName;
	   this.port = port;
	   this.sender = sender;
	   this.password = password;
       this.receiver = receiver;
       this.replyTo = replyTo;
	   
	   try {

		        Properties properties = new Properties();
		        properties.put("mail.smtp.host", serverName);
		        // The port is put into the properties as a boxed Integer, the same value for the
		        // socket factory port and the SMTP port.
		        properties.put("mail.smtp.socketFactory.port", port);
		        properties.put("mail.smtp.auth", true);
		        properties.put("mail.smtp.port", port);
		        // Upgrade to TLS before signing in where the server offers STARTTLS.
		        properties.put("mail.smtp.starttls.enable", "true");
		        // The anonymous authenticator captures the final sender and password parameters
		        // and returns them whenever the session asks for credentials.
		        Session session = Session.getInstance(properties, new Authenticator () {
		                                 protected PasswordAuthentication getPasswordAuthentication() {
		                                return new PasswordAuthentication(sender, password);
		                                       }
		                               });
		     
		        message = new MimeMessage(session);
		        message.setFrom(new InternetAddress(sender));
		        // receiver may hold several comma-separated addresses, which InternetAddress.parse
		        // turns into separate TO entries.
		        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receiver));
		  		
	       } 
	   catch (Exception e) 
	   {
		    Log.stackTraceLog(className, "setSmtpProperty", "", "", "Exception - " , e);
	   }
  }
  
  
  
  /**
   * CC addresses accumulate on the shared message: calling this twice keeps both lists, and
   * nothing clears them between sends.
   */
  public void setReciepients( String recipients)
  {
		try
		{
			 message.addRecipients(Message.RecipientType.CC, InternetAddress.parse(recipients));
		}
		catch (Exception e) 
		{
		    Log.stackTraceLog(className, "setReciepients", "", "", "", e);
		}
 }
  
  
  
  /**
   * TO is reapplied from the stored receiver before each send and the body is sent as text/html;
   * true is returned only when Transport.send completes without an exception.
   */
  public boolean sendMail(String subject, String emailText)
	{  
		   try 
		   {  
		        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receiver));
		  		message.setSubject(subject);
		  		message.setContent(emailText, "text/html");
		  		 Transport.send(message);
 			   
		        return true;
		    } 
		    catch (Exception e)
		    {
		         Log.stackTraceLog(className, "sendMail", "", "", "Exception - ", e);
		        return false;
		    }
	} 
  
  /**
   * The file at fileName is attached through a FileDataSource, and the same string is used as the
   * attachment's file name in the mail.
   */
  public boolean sendMail(String subject, String emailText, String fileName)
	{     
		   try 
		   {  
		  		 message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receiver));
		  		 message.setSubject(subject);
		  		 message.setContent(emailText, "text/html");
		  		 MimeBodyPart bodyPart1 = new MimeBodyPart();
		         Multipart multipart = new MimeMultipart();
		         MimeBodyPart textPart = new MimeBodyPart();
		         textPart.setContent(emailText, "text/html");
		         multipart.addBodyPart(textPart);

		         FileDataSource fs = new FileDataSource(fileName);
		         bodyPart1.setDataHandler(new DataHandler(fs));
		         bodyPart1.setFileName(fileName);
		         multipart.addBodyPart(bodyPart1);
		  		 message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receiver));
		  		 message.setContent(multipart);
		  		 Transport.send(message);
		        return true;
		    } 
		    catch (Exception e)
		    {
		         Log.stackTraceLog(className, "sendMail", "", "", "Exception - ", e);
		        return false;
		    }
	} 
  
	   /**
	    * Manual run: configures the sender, adds one CC address, then sends a report mail with a
	    * timestamped body and a file attachment.
	    */
	   public static void main(String[] args)
	   { 
		   MailSender sendMail = new MailSender();
		   System.out.println("iiiiiiiiiiiiiiiiiiiiiii");
			sendMail.setSmtpProperty("smtp.mail.example",587,"sender@mail.example", "PASSWORD" , "sender@mail.example" ,"");
			
			sendMail.setReciepients("cc@mail.example");
			sendMail.sendMail("[Report] Performance Report " , "Performace report generated  at " + ExecutionDateTime.convertDateTimeStampToFormattedString(System.currentTimeMillis(), "MM/dd/yyyy HH:mm:ss", TimeZone.getDefault()), "C:\\home\\netstorm\\work\\webapps\\sys\\.pdfiles\\report_20180501.pdf");
			System.out.println("Finished");
	   }

}
