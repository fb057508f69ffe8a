/*
 * Sends alert mails through each mail class to an SMTP server on this machine and reads back what
 * arrives. start launches the server on a free port with a listener that accepts every recipient
 * and parses each delivered message into received. It then writes the shipped cavMailSms.json into
 * the work directory with that port, so settings() and every sender reach this server. The server
 * and received are shared by all tests, so each test notes the count before sending, and waitFor
 * polls for the new messages. commandAfterEhlo plays a submission server by hand to capture the
 * command a sender gives after EHLO.
 */
package pac1.Bean.AlertEx.mailApi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.apache.commons.io.IOUtils;
import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.server.SMTPServer;

import pac1.Bean.Config;
import pac1.Bean.AlertEx.ActionLoggerDTO;
import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.mailApi.AlertMailInfo;
import pac1.Bean.mailApi.SendAlertMail;

/** Alert mails sent to an SMTP server on this machine, named by the work directory's cavMailSms.json. */
class AlertMailTest
{
  /**
   * Started once for the whole class in start and stopped after all tests in stop.
   */
  static SMTPServer smtp;
  /**
   * Messages arrive on the server's threads while tests read, hence the copy-on-write list. It
   * only grows, so each test indexes from its own before count.
   */
  static final List<MimeMessage> received = new CopyOnWriteArrayList<MimeMessage>();

  @BeforeAll
  static void start() throws Exception
  {
    smtp = SMTPServer.port(0).simpleMessageListener(new SimpleMessageListener() {
      public boolean accept(String from, String recipient) { return true; }

      public void deliver(String from, String recipient, java.io.InputStream data) throws java.io.IOException
      {
        try
        {
          // Reads the whole delivery stream into bytes and parses it as one MIME message in an
          // empty session.
          received.add(new MimeMessage(Session.getInstance(new Properties()), new java.io.ByteArrayInputStream(IOUtils.toByteArray(data))));
        }
        catch (javax.mail.MessagingException e)
        {
          // A parse failure is wrapped in the IOException that deliver is allowed to throw.
          throw new java.io.IOException(e);
        }
      }
    }).build();
    smtp.start();
    File sys = new File(Config.getWorkPath() + "/webapps/sys");
    sys.mkdirs();
    // the shipped settings, with the port of this server
    String shipped = new String(Files.readAllBytes(new File("src/main/work/webapps/sys/cavMailSms.json").toPath()), "UTF-8");
    // Only the exact text "port":25, is replaced. If the shipped file wrote the port any other
    // way, the settings would keep port 25, and the port check in the first test would fail.
    Files.write(new File(sys, "cavMailSms.json").toPath(), shipped.replace("\"port\":25,", "\"port\":" + smtp.getPortAllocated() + ",").getBytes("UTF-8"));
  }

  @AfterAll
  static void stop()
  {
    smtp.stop();
  }

  static boolean waitFor(int count) throws InterruptedException
  {
    // Polls at most 50 times, 100 ms apart, so it waits about five seconds at most, then reports
    // whether the count was reached.
    for (int i = 0; i < 50 && received.size() < count; i++)
      Thread.sleep(100);
    return received.size() >= count;
  }

  static String body(MimeMessage message) throws Exception
  {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    // writeTo emits the headers and the encoded body, so checks on the result see the raw MIME
    // text.
    message.writeTo(out);
    return out.toString("UTF-8");
  }

  static AlertSetting settings()
  {
    AlertSetting setting = new AlertSetting();
    setting.readAlertMailSMSConfFromJson();
    return setting;
  }

  static AlertExMailInfo senderInfo(int id)
  {
    AlertExMailInfo info = new AlertExMailInfo(id, (byte) 1);
    info.setAlertMessage("disk above 95");
    info.setGroupName("Disk");
    info.setGraphName("Used");
    info.setVectorName("T1>S1");
    // Only the critical level has a threshold. Major and minor are NA.
    info.setCriticalThreshold("95");
    info.setMajorThreshold("NA");
    info.setMinorThreshold("NA");
    info.setSendToMail("ops@localhost");
    return info;
  }

  static ActiveAlerts alert()
  {
    ActiveAlerts alert = new ActiveAlerts();
    alert.setRuleName("CpuHigh");
    alert.setVectorName("T1>S1>I1");
    alert.setMetaData("Tier>Server>Instance");
    alert.setGroupName("System");
    alert.setGraphNames("CPU");
    alert.setSeverity((byte) 3);
    alert.setAlertMsg("cpu above 90");
    alert.setRuleId(4);
    return alert;
  }

  @Test
  void singleConditionAlertMailReachesTheServer() throws Exception
  {
    int before = received.size();
    AlertSetting setting = settings();
    // Confirms the port replacement took effect before anything is sent.
    assertEquals(smtp.getPortAllocated(), setting.getSMTPPort());
    // The properties are set from the settings before sendMail, which takes no host or port of its
    // own.
    new SetExMailProperty("NS").setSmtpProperty(setting);

    AlertExMailInfo mail = new AlertExMailInfo(2101, (byte) 1);
    ArrayList<ActiveAlerts> alerts = new ArrayList<ActiveAlerts>();
    alerts.add(alert());
    mail.setArrActiveAlerts(alerts);
    // The subject is a template, and the check below looks for the rule name in the body.
    mail.setMailSubject("Alert $RULE_NAME");
    mail.setPreText("");
    mail.setPostText("");
    mail.setSendToMail("ops@localhost");
    assertTrue(mail.sendMail((byte) 1, new ArrayList<ActionLoggerDTO>()));

    assertTrue(waitFor(before + 1));
    MimeMessage mail1 = received.get(before);
    assertEquals("ops@localhost", mail1.getAllRecipients()[0].toString());
    assertTrue(body(mail1).contains("CpuHigh"));
    // the activation implementation that wrote it is the build's own, which the war carries
    assertEquals(javax.activation.DataHandler.class.getProtectionDomain().getCodeSource().getLocation(),
        Class.forName("com.sun.activation.registries.LogSupport").getProtectionDomain().getCodeSource().getLocation());
  }

  @Test
  void subjectTemplateKeepsADollarSignOfTheAlert() throws Exception
  {
    new SetExMailProperty("NS").setSmtpProperty(settings());
    AlertExMailInfo mail = new AlertExMailInfo(2105, (byte) 1);
    ActiveAlerts alert = alert();
    // The alert's own message contains a dollar sign, and the subject is only its placeholder. The
    // subject must carry that text unchanged, $5 included.
    alert.setAlertMsg("cost above $5");
    mail.setArrActiveAlerts(new ArrayList<ActiveAlerts>(java.util.Collections.singletonList(alert)));
    mail.setMailSubject("$ALERT_MSG");
    mail.setPreText("");
    mail.setPostText("");
    mail.setSendToMail("ops@localhost");
    int before = received.size();
    assertTrue(mail.sendMail((byte) 1, new ArrayList<ActionLoggerDTO>()));
    assertTrue(waitFor(before + 1));
    assertEquals("cost above $5", received.get(before).getSubject());
  }

  @Test
  void mailOfTheAlertExSenderReachesTheServer() throws Exception
  {
    AlertSetting setting = settings();
    setting.setEmailTo("ops@localhost");
    SendAlertExMail sender = new SendAlertExMail(setting);
    sender.setProductMode("NS");
    AlertExMailInfo info = senderInfo(2103);
    int before = received.size();
    assertTrue(sender.sendMail(info));
    assertTrue(waitFor(before + 1));
    assertTrue(body(received.get(before)).contains("disk above 95"));
  }

  @Test
  void multiConditionAlertMailReachesTheServer() throws Exception
  {
    new pac1.Bean.multiConditionAlert.mailApi.SetExMailProperty("NS").setSmtpProperty(settings());
    pac1.Bean.multiConditionAlert.mailApi.AlertExMailInfo mail = new pac1.Bean.multiConditionAlert.mailApi.AlertExMailInfo(2102, (byte) 1);
    ArrayList<ActiveAlerts> alerts = new ArrayList<ActiveAlerts>();
    alerts.add(alert());
    mail.setArrActiveAlerts(alerts);
    // The multi-condition mail also needs an action object and a policy set before sendMail.
    pac1.Bean.multiConditionAlert.AlertAction action = new pac1.Bean.multiConditionAlert.AlertAction();
    action.getActionTypeList().add((byte) 1);
    mail.setActionObj(action);
    mail.setAlertPolicy(new pac1.Bean.multiConditionAlert.PolicyDTO());
    mail.setMailSubject("Alert");
    mail.setPreText("");
    mail.setPostText("");
    mail.setSendToMail("ops@localhost");
    int before = received.size();
    assertTrue(mail.sendMail((byte) 1, new ArrayList<ActionLoggerDTO>()));
    assertTrue(waitFor(before + 1));
  }

  @Test
  void mailWithoutAPasswordIsSentWhenAuthenticationIsOff() throws Exception
  {
    AlertSetting setting = settings();
    // The password is cleared to null, and every sender below must still deliver.
    setting.setPwdAuthenticate(null);
    pac1.Bean.multiConditionAlert.mailApi.SetExMailProperty property = new pac1.Bean.multiConditionAlert.mailApi.SetExMailProperty("NS");
    // Dropping any session set before lets setSmtpProperty work from these settings.
    property.setSession(null);
    property.setSmtpProperty(setting);
    pac1.Bean.multiConditionAlert.mailApi.AlertExMailInfo mail = new pac1.Bean.multiConditionAlert.mailApi.AlertExMailInfo(2106, (byte) 1);
    mail.setArrActiveAlerts(new ArrayList<ActiveAlerts>(java.util.Collections.singletonList(alert())));
    pac1.Bean.multiConditionAlert.AlertAction action = new pac1.Bean.multiConditionAlert.AlertAction();
    action.getActionTypeList().add((byte) 1);
    mail.setActionObj(action);
    mail.setAlertPolicy(new pac1.Bean.multiConditionAlert.PolicyDTO());
    mail.setMailSubject("Alert");
    mail.setPreText("");
    mail.setPostText("");
    mail.setSendToMail("ops@localhost");
    int before = received.size();
    assertTrue(mail.sendMail((byte) 1, new ArrayList<ActionLoggerDTO>()));
    assertTrue(waitFor(before + 1));

    SetExMailProperty alertExProperty = new SetExMailProperty("NS");
    alertExProperty.setSession(null);
    alertExProperty.setSmtpProperty(setting);
    AlertExMailInfo alertExMail = new AlertExMailInfo(2107, (byte) 1);
    alertExMail.setArrActiveAlerts(new ArrayList<ActiveAlerts>(java.util.Collections.singletonList(alert())));
    alertExMail.setMailSubject("Alert");
    alertExMail.setPreText("");
    alertExMail.setPostText("");
    alertExMail.setSendToMail("ops@localhost");
    assertTrue(alertExMail.sendMail((byte) 1, new ArrayList<ActionLoggerDTO>()));
    assertTrue(waitFor(before + 2));

    setting.setEmailTo("ops@localhost");
    SendAlertExMail sender = new SendAlertExMail(setting);
    sender.setProductMode("NS");
    AlertExMailInfo info = senderInfo(2108);
    assertTrue(sender.sendMail(info));
    // The test mail is the fourth message. The password then becomes an empty array instead of
    // null, and a fifth is sent, so five new messages are awaited.
    assertTrue(SendAlertExMail.sendTestMail(setting, "ops@localhost"));
    setting.setPwdAuthenticate(new char[0]);
    sender = new SendAlertExMail(setting);
    sender.setProductMode("NS");
    assertTrue(sender.sendMail(info));
    assertTrue(waitFor(before + 5));
  }

  @Test
  void alertMailOfTheQueueReachesTheServer() throws Exception
  {
    AlertMailInfo info = new AlertMailInfo();
    info.setRuleName("DiskFull");
    info.setSeverity("Critical");
    info.setAlertMessage("disk above 95");
    info.setGroupName("Disk");
    info.setVectorName("T1>S1");
    int before = received.size();
    AlertSetting setting = settings();
    SendAlertMail sender = new SendAlertMail(0);
    sender.setMailSendingStatus(true);
    // Host and port come from the shipped settings. The password and recipient are given directly.
    sender.setSmtpProperty(setting.getSMTPHost(), setting.getSMTPPort(), setting.getUserAuthenticate(), "secret", "ops@localhost", "NA");
    assertTrue(sender.sendMail(info));
    assertTrue(waitFor(before + 1));
    assertTrue(body(received.get(before)).contains("DiskFull"));
  }

  @Test
  void reportMailWithAnAttachmentKeepsItsText(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception
  {
    // The attachment is written to the temporary directory. The check is that the HTML text still
    // reaches the body alongside it.
    File report = dir.resolve("report.txt").toFile();
    Files.write(report.toPath(), "attached".getBytes("UTF-8"));
    AlertSetting setting = settings();
    pac1.Bean.mailApi.MailSender sender = new pac1.Bean.mailApi.MailSender();
    sender.setSmtpProperty(setting.getSMTPHost(), setting.getSMTPPort(), setting.getUserAuthenticate(), "secret", "ops@localhost", "");
    int before = received.size();
    assertTrue(sender.sendMail("Report", "<b>report text</b>", report.getPath()));
    assertTrue(waitFor(before + 1));
    assertTrue(body(received.get(before)).contains("report text"));
  }

  /** The command a sender gives after EHLO to a submission server that offers STARTTLS and AUTH. */
  static String commandAfterEhlo(java.util.function.IntConsumer send) throws Exception
  {
    List<String> commands = new CopyOnWriteArrayList<String>();
    // Listens on loopback with a backlog of one, for the single sender under test.
    try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()))
    {
      // The thread speaks just enough SMTP: a greeting, the client's EHLO, a reply offering
      // STARTTLS and AUTH, then the next command.
      Thread submission = new Thread(() -> {
        try (java.net.Socket client = server.accept())
        {
          java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream(), "US-ASCII"));
          java.io.Writer out = new java.io.OutputStreamWriter(client.getOutputStream(), "US-ASCII");
          out.write("220 localhost ESMTP\r\n");
          out.flush();
          commands.add(in.readLine());
          out.write("250-localhost\r\n250-STARTTLS\r\n250 AUTH PLAIN LOGIN\r\n");
          out.flush();
          commands.add(in.readLine());
        }
        catch (java.io.IOException e)
        {
        }
      });
      submission.start();
      // send runs on this thread and returns once the sender gives up on the closed connection.
      // join then waits up to five seconds for the reader thread.
      send.accept(server.getLocalPort());
      submission.join(5000);
    }
    // I/O errors in the thread are ignored. If fewer than two commands were read, get(1) throws
    // and the test fails.
    return commands.get(1);
  }

  @Test
  void reportMailStartsTlsBeforeSigningInWhereTheServerOffersIt() throws Exception
  {
    // Both senders must answer an offer of STARTTLS with STARTTLS, not with AUTH.
    assertEquals("STARTTLS", commandAfterEhlo(port -> {
      pac1.Bean.mailApi.MailSender sender = new pac1.Bean.mailApi.MailSender();
      sender.setSmtpProperty("127.0.0.1", port, "alerts@localhost", "secret", "ops@localhost", "");
      sender.sendMail("Report", "report text");
    }));
    assertEquals("STARTTLS", commandAfterEhlo(port -> {
      SendAlertMail sender = new SendAlertMail(0);
      sender.setMailSendingStatus(true);
      sender.setSmtpProperty("127.0.0.1", port, "alerts@localhost", "secret", "ops@localhost", "NA");
      AlertMailInfo info = new AlertMailInfo();
      info.setRuleName("DiskFull");
      sender.sendMail(info);
    }));
  }

  @Test
  void mailThatMustUseStartTlsIsNotSentToAServerWithoutIt() throws Exception
  {
    AlertSetting setting = settings();
    // Secure type 1 demands STARTTLS, which the local server is not set up to offer. Neither the
    // test mail nor the alert mail may be sent, and nothing arrives.
    setting.setUseSecureCon(true);
    setting.setUseSecureConType((byte) 1);
    int before = received.size();
    assertFalse(SendAlertExMail.sendTestMail(setting, "ops@localhost"));
    new SetExMailProperty("NS").setSmtpProperty(setting);
    AlertExMailInfo mail = new AlertExMailInfo(2104, (byte) 1);
    mail.setArrActiveAlerts(new ArrayList<ActiveAlerts>(java.util.Collections.singletonList(alert())));
    mail.setMailSubject("Alert");
    mail.setPreText("");
    mail.setPostText("");
    mail.setSendToMail("ops@localhost");
    assertFalse(mail.sendMail((byte) 1, new ArrayList<ActionLoggerDTO>()));
    assertEquals(before, received.size());
    // Resets the sender's properties from unchanged settings, so tests that run after this one
    // send normally.
    new SetExMailProperty("NS").setSmtpProperty(settings());
  }

  @Test
  void testMailOfTheSettingsReachesTheServer() throws Exception
  {
    int before = received.size();
    assertTrue(SendAlertExMail.sendTestMail(settings(), "ops@localhost"));
    assertTrue(waitFor(before + 1));
    assertEquals("Test Mail!", received.get(before).getSubject());

    // An empty recipient makes sendTestMail return false.
    assertFalse(SendAlertExMail.sendTestMail(settings(), ""));
  }
}
