package pac1.Bean;

import java.util.HashMap;

/**
 * One query execution of the DB request report (not grouped): where it ran, in which flowpath,
 * the query and its time. id is the row number. An absent column gives "-".
 */
public class FpQueryBySalDTO
{
  private String tierName;
  private String serverName;
  private String appName;
  private String flowpathInstance;
  private String urlName;
  private String sqlIndex;
  private String sqlQuery;
  private String sqlBeginTimeStamp;
  private String sqlExecTime;
  private String failedCount;
  private int id;

  public FpQueryBySalDTO(String[] values, HashMap<String, Integer> idx, int id)
  {
    tierName = FlowpathGroupQueryDTO.value(values, idx, "tiername");
    serverName = FlowpathGroupQueryDTO.value(values, idx, "servername");
    appName = FlowpathGroupQueryDTO.value(values, idx, "appname");
    flowpathInstance = FlowpathGroupQueryDTO.value(values, idx, "flowpathinstance");
    urlName = FlowpathGroupQueryDTO.value(values, idx, "urlname");
    sqlIndex = FlowpathGroupQueryDTO.value(values, idx, "sqlindex");
    sqlQuery = FlowpathGroupQueryDTO.value(values, idx, "sqlquery");
    sqlBeginTimeStamp = FlowpathGroupQueryDTO.value(values, idx, "sqlbegintimestamp");
    sqlExecTime = FlowpathGroupQueryDTO.value(values, idx, "sqlexectime");
    failedCount = FlowpathGroupQueryDTO.value(values, idx, "FailedQueryCount");
    this.id = id;
  }
}
