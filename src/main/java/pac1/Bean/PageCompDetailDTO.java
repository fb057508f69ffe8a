package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the page component detail report, as RestResource reads it from the header line and the
 * command output lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 */
public class PageCompDetailDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public PageCompDetailDTO(String[] record, HashMap<String, Integer> index)
  {
    super(record, index);
  }

  public String getAvgDownloadTime()
  {
    return value("avgDownloadTime");
  }

  /** The share (%) of the row's download time in the page's. */
  public void setPageRespTimePercent(double pageRespTimePercent)
  {
    put("pageRespTimePercent", String.valueOf(pageRespTimePercent));
  }

  /* A column the record does not carry reads as "-". */
  private String value(String column)
  {
    String val = get(column);
    return val == null ? "-" : val;
  }
}
