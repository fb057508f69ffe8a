package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the WebLogic thread report, as RestResource reads it from the header line and the
 * nsi_get_wl_thread_details lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 */
public class WeblogicDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public WeblogicDTO(String[] record, HashMap<String, Integer> index)
  {
    super(record, index);
  }

  public String getThreadState()
  {
    return value("threadState");
  }

  /* A column the record does not carry reads as "-". */
  private String value(String column)
  {
    String val = get(column);
    return val == null ? "-" : val;
  }
}
