package pac1.Bean;

import java.util.HashMap;
import java.util.LinkedHashMap;

/*
 * One row of the heap dump list, as RestResource reads it from the header line and the
 * heap dump list file lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * id is the row number in the list.
 */
public class HeapDumpInfoDTO extends LinkedHashMap<String, String>
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public HeapDumpInfoDTO(String[] record, HashMap index, int id)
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
    put("id", String.valueOf(id));
  }

}
