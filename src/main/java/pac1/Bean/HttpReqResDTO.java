package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the HTTP request/response report, as RestResource reads it from the header line and the
 * query lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 */
public class HttpReqResDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public HttpReqResDTO(String[] record, HashMap<String, Integer> index)
  {
    super(record, index);
  }

}
