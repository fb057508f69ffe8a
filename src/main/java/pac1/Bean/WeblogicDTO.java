package pac1.Bean;

import java.util.HashMap;
import java.util.LinkedHashMap;

/*
 * One row of the WebLogic thread report, as RestResource reads it from the header line and the
 * nsi_get_wl_thread_details lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 */
public class WeblogicDTO extends LinkedHashMap<String, String>
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public WeblogicDTO(String[] record, HashMap<String, Integer> index)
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

  public String getThreadState()
  {
    return value("threadState");
  }

  /* A column the record does not carry reads as "-". */
  private String value(String column)
  {
    String val = get(column);
    return val == null ? "-" : val;
  }
}
