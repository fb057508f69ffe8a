package pac1.Bean;

/**
 * Helpers of the drill down queries.
 */
public class DrillDownQueryUtils
{
  // HTML-encodes the characters that would break a quoted command argument or a page
  public static String encodeHTMLEncoding(String value)
  {
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }
}
