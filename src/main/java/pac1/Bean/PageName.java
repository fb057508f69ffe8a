package pac1.Bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A page of a legacy script.capture: its name (from the "case <name>:" line) and the type of its
 * request (0 web_url, 1 smtp_send, 2 pop_get, 3 pop_stat, 4 pop_list, 5 ftp_get, 6 dns_query).
 */
public class PageName
{
  private String pageName = "";
  private int pageType = 0;

  public String getPageName() { return pageName; }
  public void setPageName(String pageName) { this.pageName = pageName; }
  public int getPageType() { return pageType; }
  public void setPageType(int pageType) { this.pageType = pageType; }

  /**
   * The page name of a request line such as web_url (Login, or web_url ("Login", "URL=..."): the
   * name, quoted or not, right after "<method> (" and before a ',' or ')'. The name starts with a
   * letter and holds up to 64 letters, digits or '_'. Null when the line is no such call of method.
   */
  public static String getPageNameFromRegix(String strLine, String method)
  {
    Matcher m = Pattern.compile("^\\s*" + Pattern.quote(method) + "\\s*\\(\\s*\"?\\s*([a-zA-Z][a-zA-Z0-9_]{0,63})\\s*\"?\\s*(,|\\)|$)").matcher(strLine);
    if(!m.find())
      return null;
    return m.group(1);
  }
}
