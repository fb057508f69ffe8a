package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the flight recording list, as RestResource reads it from the header line and the
 * jfrDumpInfo.log lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * id is the row number in the list.
 */
public class JFRInfoDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public JFRInfoDTO(String[] record, HashMap<String, Integer> index, int id)
  {
    super(record, index);
    put("id", String.valueOf(id));
  }

}
