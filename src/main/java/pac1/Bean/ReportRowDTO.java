package pac1.Bean;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * One row of a report that RestResource reads from a header line and the command or query output
 * lines: each column is kept under its header name, so the JSON object of a row carries the
 * columns the query gave. The report rows of RestResource extend it.
 */
public class ReportRowDTO extends LinkedHashMap<String, String>
{
  private static final long serialVersionUID = 1L;

  public ReportRowDTO()
  {
  }

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public ReportRowDTO(String[] record, Map index)
  {
    String[] columns = new String[record.length];
    for(Object column : index.keySet())
    {
      int idx = (Integer)index.get(column);
      if(idx < record.length)
        columns[idx] = column.toString();
    }
    for(int i = 0; i < columns.length; i++)
    {
      if(columns[i] != null)
        put(columns[i], record[i]);
    }
  }
}
