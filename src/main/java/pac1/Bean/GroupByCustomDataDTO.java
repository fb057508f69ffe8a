package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the flowpaths grouped by custom data, as RestResource reads it from the header line and the
 * query lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * customOption holds the custom data names asked for, kept as customOptions; id is the row number.
 */
public class GroupByCustomDataDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public GroupByCustomDataDTO(String[] record, HashMap<String, Integer> index, String[] customOption, int id)
  {
    super(record, index);
    put("customOptions", String.join(",", customOption));
    put("id", String.valueOf(id));
  }

}
