package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the transaction details report, as RestResource reads it from the header line and the
 * command output lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * pct is the row's share of the total.
 */
public class TransactionDetailsDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public TransactionDetailsDTO(String[] record, HashMap<String, Integer> index, String pct)
  {
    super(record, index);
    put("pct", String.valueOf(pct));
  }

}
