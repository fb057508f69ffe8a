package pac1.Bean;

import java.util.HashMap;

/**
 * One row of the DB request report grouped by query (and URL): the query and its call
 * statistics. idx maps a column name (lower case but FailedQueryCount) to its position in values;
 * an absent column gives "-".
 */
public class FlowpathGroupQueryDTO
{
  private String sqlIndex;
  private String sqlQuery;
  private String urlName;
  private String count;
  private String min;
  private String max;
  private String avg;
  private String failedCount;

  public FlowpathGroupQueryDTO(String[] values, HashMap<String, Integer> idx)
  {
    sqlIndex = value(values, idx, "sqlindex");
    sqlQuery = value(values, idx, "sqlquery");
    urlName = value(values, idx, "urlname");
    count = value(values, idx, "count");
    min = value(values, idx, "min");
    max = value(values, idx, "max");
    avg = value(values, idx, "avg");
    failedCount = value(values, idx, "FailedQueryCount");
  }

  static String value(String[] values, HashMap<String, Integer> idx, String column)
  {
    Integer index = idx.get(column);
    return (index == null || index >= values.length) ? "-" : values[index];
  }
}
