package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the heap dump list, as RestResource reads it from the header line and the
 * heap dump list file lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * id is the row number in the list.
 */
public class HeapDumpInfoDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public HeapDumpInfoDTO(String[] record, HashMap index, int id)
  {
    super(record, index);
    put("id", String.valueOf(id));
  }

}
