package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the user sessions report, as RestResource reads it from the header line and the
 * command output lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * errorString holds the error names of the session.
 */
public class UserSessionsDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public UserSessionsDTO(String[] record, HashMap index, String errorString)
  {
    super(record, index);
    put("errorString", String.valueOf(errorString));
  }

}
