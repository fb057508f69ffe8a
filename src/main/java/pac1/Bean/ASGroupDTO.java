package pac1.Bean;

import java.util.HashMap;
import java.util.LinkedHashMap;

/*
 * One row of the grouped auto-sensor (thread stack) report, as RestResource reads it from the header line and the
 * command output lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 */
public class ASGroupDTO extends LinkedHashMap<String, String>
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public ASGroupDTO(String[] record, HashMap<String, Integer> index)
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
