package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the page failure report, as RestResource reads it from the header line and the
 * nsi_db_get_failure_data lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * The failure code of the row (column failureType) is named from the test run's error codes
 * as failureName.
 */
public class PageFailureDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public PageFailureDTO(String[] record, HashMap<String, Integer> index, HashMap<String, String> errorCodeMap)
  {
    super(record, index);
    if(errorCodeMap != null && errorCodeMap.get(get("failureType")) != null)
      put("failureName", errorCodeMap.get(get("failureType")));
  }

  public String getNoOfFailures()
  {
    return value("noOfFailures");
  }

  /* A column the record does not carry reads as "-". */
  private String value(String column)
  {
    String val = get(column);
    return val == null ? "-" : val;
  }
}
