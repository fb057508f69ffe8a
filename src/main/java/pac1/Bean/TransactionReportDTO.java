package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the transaction report (summary, failure or time details), as RestResource reads it from the header line and the
 * command output lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * A row made with no record stands before a time-details row and names its object.
 */
public class TransactionReportDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  public TransactionReportDTO()
  {
  }

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public TransactionReportDTO(String[] record, HashMap<String, Integer> index, String report)
  {
    super(record, index);
    put("report", String.valueOf(report));
  }

  public String getStatus()
  {
    return value("status");
  }

  public String getFailureType()
  {
    return value("failureType");
  }

  public String getPagename()
  {
    return value("pagename");
  }

  public void setStatusType(String statusType)
  {
    put("statusType", statusType);
  }

  public void setFailurevalue(String failurevalue)
  {
    put("failurevalue", failurevalue);
  }

  public void setObject(String object)
  {
    put("object", object);
  }

  /* A column the record does not carry reads as "-". */
  private String value(String column)
  {
    String val = get(column);
    return val == null ? "-" : val;
  }
}
