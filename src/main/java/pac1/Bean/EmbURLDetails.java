package pac1.Bean;

import java.util.ArrayList;

/**
 * One embedded URL of a page in a legacy script.detail file: its control line
 * ("----CMP_RAT=<tx>/<rx>;REDIRECT=..;POST_CB=..;PRE_CB=..;LOCATION=..") and the request lines
 * that follow it (request line, Host, Cookie, other headers, then the body after a blank line).
 */
public class EmbURLDetails
{
  private String className = "EmbURLDetails";
  private String debugFlag = "off";

  public String tx_RAT = "0";
  public String rx_RAT = "0";
  public boolean redirectFlag = false;
  public String redirectOp = "";
  public boolean postCBFlag = false;
  public String postCB = "";
  public boolean preCBFlag = false;
  public String preCB = "";
  public boolean locationFlag = false;
  public String location = "";

  public String reguestType = "GET";
  public String protocolType = "http";
  public String embdURL = "";
  public String host = "";
  public boolean cookieFlag = false;
  public ArrayList arrListCookieName = new ArrayList();
  public ArrayList arrListHdr = new ArrayList();
  public ArrayList arrListBody = new ArrayList();

  public EmbURLDetails(String debugFlag)
  {
    this.debugFlag = debugFlag;
  }

  private void debugLog(String methodName, String msg)
  {
    if(debugFlag.equals("on"))
      Log.debugLog(className, methodName, "", "", msg);
  }

  /** Reads the options of the control line; unknown options are skipped. */
  public void init(String controlLine)
  {
    debugLog("init", "Control line = " + controlLine);
    String options = controlLine.trim();
    while(options.startsWith("-"))
      options = options.substring(1);
    String[] arrOptions = strToArrayData(options, ";");
    for(int i = 0; i < arrOptions.length; i++)
    {
      int idx = arrOptions[i].indexOf("=");
      if(idx == -1)
        continue;
      String key = arrOptions[i].substring(0, idx).trim();
      String value = arrOptions[i].substring(idx + 1).trim();
      if(key.equals("CMP_RAT"))
      {
        String[] arrRat = strToArrayData(value, "/");
        tx_RAT = arrRat[0];
        if(arrRat.length > 1)
          rx_RAT = arrRat[1];
      }
      else if(key.equals("REDIRECT"))
      {
        redirectFlag = true;
        redirectOp = value;
      }
      else if(key.equals("POST_CB"))
      {
        postCBFlag = true;
        postCB = value;
      }
      else if(key.equals("PRE_CB"))
      {
        preCBFlag = true;
        preCB = value;
      }
      else if(key.equals("LOCATION"))
      {
        locationFlag = true;
        location = value;
      }
    }
  }

  /** Request line such as "GET /a/b.gif HTTP/1.1": method, path and protocol (http or https). */
  public void setReqTypeAndEmbURLInfo(String strLine)
  {
    String[] arr = strToArrayData(strLine.trim(), " ");
    reguestType = arr[0];
    if(arr.length > 1)
      embdURL = arr[1];
    if(arr.length > 2 && arr[2].toUpperCase().startsWith("HTTPS"))
      protocolType = "https";
    else
      protocolType = "http";
  }

  /** "Host: www.a.com:8080" */
  public void setHostInfo(String strLine)
  {
    host = strLine.substring(strLine.indexOf(":") + 1).trim();
  }

  /** "Cookie: a=1; b=2" keeps the cookie names a and b. */
  public void setCookieInfo(String strLine)
  {
    String[] arrCookies = strToArrayData(strLine.substring(strLine.indexOf(":") + 1), ";");
    for(int i = 0; i < arrCookies.length; i++)
    {
      String name = arrCookies[i].trim();
      if(name.indexOf("=") != -1)
        name = name.substring(0, name.indexOf("=")).trim();
      if(name.length() > 0)
      {
        arrListCookieName.add(name);
        cookieFlag = true;
      }
    }
  }

  public void setHdrInfo(String strLine)
  {
    arrListHdr.add(strLine.trim());
  }

  public void setBodyInfo(String strLine)
  {
    arrListBody.add(strLine.trim());
  }

  /** Splits str at every sep, as rptUtilsBean.strToArrayData does. */
  public String[] strToArrayData(String str, String sep)
  {
    return rptUtilsBean.strToArrayData(str, sep);
  }
}
