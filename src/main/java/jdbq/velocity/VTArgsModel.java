package jdbq.velocity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The arguments of one template query ("--name value" pairs, names in lower case) and its
 * outcome. A template reads an argument as $commandArgument.name (through get), the time window
 * as $commandArgument.startTime / endTime.
 */
public class VTArgsModel
{
  private Map<String, String> args = new LinkedHashMap<String, String>();
  private Long startTime = null;
  private Long endTime = null;
  private String query;
  private String countQuery;
  private Vector<String> result;
  private boolean success = false;
  private String count = "0";
  private boolean getCountSuccess = false;
  private String usage;
  private String errorMessage = "";

  // The value of the argument, or null where it was not given
  public String get(String name)
  {
    return args.get(name.toLowerCase());
  }

  public void put(String name, String value)
  {
    args.put(name.toLowerCase(), value);
  }

  public Long getStartTime()
  {
    return startTime;
  }

  public void setStartTime(Long startTime)
  {
    this.startTime = startTime;
  }

  public Long getEndTime()
  {
    return endTime;
  }

  public void setEndTime(Long endTime)
  {
    this.endTime = endTime;
  }

  public String getQuery()
  {
    return query;
  }

  public void setQuery(String query)
  {
    this.query = query;
  }

  public String getCountQuery()
  {
    return countQuery;
  }

  public void setCountQuery(String countQuery)
  {
    this.countQuery = countQuery;
  }

  // Rows of the data query: the column names first, then one "a|b|c" line per row
  public Vector<String> getResult()
  {
    return result;
  }

  public void setResult(Vector<String> result)
  {
    this.result = result;
  }

  public boolean isSuccess()
  {
    return success;
  }

  public void setSuccess(boolean success)
  {
    this.success = success;
  }

  public String getCount()
  {
    return count;
  }

  public void setCount(String count)
  {
    this.count = count;
  }

  public void setGetCountSuccess(boolean getCountSuccess)
  {
    this.getCountSuccess = getCountSuccess;
  }

  public void setUsage(String usage)
  {
    this.usage = usage;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }
}
