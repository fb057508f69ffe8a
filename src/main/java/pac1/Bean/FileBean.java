package pac1.Bean;

/** Text helpers for values shown in the correlation GUI. */
public class FileBean
{
  /** Writes &, <, >, " and ' as HTML entities; null gives "". */
  public static String escapeHTML(String str)
  {
    if(str == null)
      return "";
    return rptUtilsBean.escapeHTML(str);
  }
}
