package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the session failure report, as RestResource reads it from the header line and the
 * command output lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 */
public class SessionFailureDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public SessionFailureDTO(String[] record, HashMap index)
  {
    super(record, index);
  }

}
