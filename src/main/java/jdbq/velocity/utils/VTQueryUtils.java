package jdbq.velocity.utils;

import jdbq.velocity.VTArgsModel;

import pac1.Bean.Config;

/**
 * Helpers of the template queries.
 */
public class VTQueryUtils
{
  public static String getWorkPath()
  {
    return Config.getWorkPath();
  }

  /**
   * Takes the time window of the query from --abs_starttime and --abs_endtime (milliseconds, any
   * case of the names). A value that is not a number gives no bound on that side.
   */
  public void handleTimeFiltersInQuery(VTArgsModel commandArgument)
  {
    commandArgument.setStartTime(toLong(commandArgument.get("abs_starttime")));
    commandArgument.setEndTime(toLong(commandArgument.get("abs_endtime")));
  }

  private Long toLong(String value)
  {
    try
    {
      return (value == null) ? null : Long.valueOf(value.trim());
    }
    catch(NumberFormatException e)
    {
      return null;
    }
  }
}
