/*
 * Holds the mail server and SMS settings as Jackson maps them. Every field is bound directly,
 * whatever its visibility, and unknown JSON keys are ignored. Keys the JSON lacks keep the field
 * defaults, such as port 25 and secConn "NA". Only pwd can be changed after reading.
 */
package pac1.Bean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The mail server and SMS settings, as read from webapps/sys/cavMailSms.json.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MailSmsConfigDTO
{
  private String host = "";
  private int port = 25;
  private boolean authReq;
  private boolean secAuth;
  /** "NA", "TLS, if Available", "TLS" or "SSL". */
  private String secConn = "NA";
  private String user = "";
  private String pwd = "";
  /**
   * Starts empty rather than null when the JSON has no sms key.
   */
  private ArrayList<String> sms = new ArrayList<String>();
  private byte smsCType;

  public String getHost() { return host; }
  public int getPort() { return port; }
  public boolean isAuthReq() { return authReq; }
  public boolean isSecAuth() { return secAuth; }
  public String getSecConn() { return secConn; }
  public String getUser() { return user; }
  public String getPwd() { return pwd; }
  public void setPwd(String pwd) { this.pwd = pwd; }
  public ArrayList<String> getSms() { return sms; }
  public byte getSmsCType() { return smsCType; }

  @Override
  public String toString()
  {
    // The password is left out of this text.
    return "MailSmsConfigDTO [host=" + host + ", port=" + port + ", authReq=" + authReq + ", secAuth=" + secAuth
        + ", secConn=" + secConn + ", user=" + user + ", sms=" + sms + ", smsCType=" + smsCType + "]";
  }
}
