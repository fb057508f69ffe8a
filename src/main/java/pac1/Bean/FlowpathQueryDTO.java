/*
 * Holds one row of SQL query statistics, built from a row of string column values plus a map from
 * column name to position in that row. The first constructor reads every known column. The second
 * reads the page, transaction, session, query type, BT category, tier, server, app and URL columns
 * only when the group string asks for them, and always reads the SQL and numeric columns. An
 * absent column gets a default: "-" for text, -1 for the cumulative times and avg, 0 for count and
 * "0" for failed count. Any exception is logged and leaves a partly filled object.
 */
package pac1.Bean;

import java.util.HashMap;

public class FlowpathQueryDTO
{
  /**
   * The "-" default matters for the grouped constructor: when the group string skips tier, server
   * or app, the name keeps "-" while the matching id stays null.
   */
  private String tierName = "-";
  private String tierId;
  private String serverName = "-";
  private String serverId;
  private String appName = "-";
  private String appId;
  private String flowpathInstance;
  private String urlName; 
  private String sqlbegintimeStamp;
  private String queryType;
  private String sqlExectime;
  private String sqlQuery;
  private String threadId;
  /**
   * Parsed with Double.parseDouble; -1 when the column is absent from idx.
   */
  private double mincumsqlexectime;
  private double maxcumsqlexectime;
  private String sqlIndex;
  private int count;
  private String min;
  private String max;
  private double avg;
  private String urlIndex;
  private String pagename;
  private String transactionname;
  private String sessionname;
  private String querytype;
  private String BTCategory;
  /**
   * Kept as text; a missing column or an empty cell both end up as "0".
   */
  private String failedcount;
 // For debugging purpose
  private transient final String className = "FlowpathQueryDTO";
  
 /**
  * Assigned last in both constructors, so it stays 0 if any earlier parse throws.
  */
 private int id;
	
  /**
   * idx keys are lower-case column names except "FailedQueryCount"; a key that is missing selects
   * the default, otherwise values[idx.get(key)] is used. Example: idx {"count"->3}, values[3] =
   * "12" gives count 12.
   */
  public FlowpathQueryDTO(String[] values, HashMap<String, Integer> idx , int id)
  {
    try
    {
      this.tierName = (idx.get("tiername") == null)? "-": values[idx.get("tiername").intValue()];
      this.tierId = (idx.get("tierid") == null) ? "-" : values[idx.get("tierid").intValue()];
      this.serverName = (idx.get("servername") == null) ? "-" : values[idx.get("servername").intValue()]; 
      this.serverId = (idx.get("serverid") == null) ? "-" : values[idx.get("serverid").intValue()];
      this.appName = (idx.get("appname") == null) ? "-" : values[idx.get("appname").intValue()];
      this.appId =  (idx.get("appid") == null)? "-": values[idx.get("appid").intValue()];
      // A non-numeric cell throws NumberFormatException here; the catch below logs it, and every
      // field assigned after this line keeps its declared default.
      this.mincumsqlexectime = (idx.get("mincumsqlexectime") == null) ? -1 : Double.parseDouble(values[idx.get("mincumsqlexectime").intValue()]);
      this.maxcumsqlexectime = (idx.get("maxcumsqlexectime") == null) ? -1 : Double.parseDouble(values[idx.get("maxcumsqlexectime").intValue()]);
      this.sqlIndex = (idx.get("sqlindex")== null) ? "-" : values[idx.get("sqlindex").intValue()];
      this.sqlQuery = (idx.get("sqlquery")== null) ? "-" : values[idx.get("sqlquery").intValue()];
      this.count = (idx.get("count")== null) ? 0 : Integer.parseInt(values[idx.get("count").intValue()]);
      this.min = (idx.get("min")== null) ? "-" : values[idx.get("min").intValue()];
      this.max = (idx.get("max") == null) ? "-" : values[idx.get("max").intValue()];
      this.avg = (idx.get("avg") == null) ? -1 : Double.parseDouble(values[idx.get("avg").intValue()]);
      this.urlName = (idx.get("urlname")== null) ? "-" : values[idx.get("urlname").intValue()];
      this.urlIndex = (idx.get("urlindex")== null) ? "-" : values[idx.get("urlindex").intValue()];
      
      this.failedcount = (idx.get("FailedQueryCount")== null) ? "0" : values[idx.get("FailedQueryCount").intValue()];
      // Normalises an empty cell to "0" so callers always get a numeric string.
      this.failedcount = (this.failedcount.equals("")) ? "0" : this.failedcount; 
      
      this.id = id;
    }
    catch(Exception e)
    {
      // The constructor still returns normally, so callers receive a partly filled object rather
      // than an exception.
      Log.stackTraceLog(className, "FlowPathQueryDTO", "", "", "Error in FlowpathDTO", e);
    }
  }
  
  // Fills only the columns belonging to the groups named in group
  public FlowpathQueryDTO(String[] values, HashMap<String, Integer> idx ,String group,int id)
  {
    try
    {
      // Groups are matched by substring, so one string can select several; for example
      // "tier_server" fills both the tier and the server pairs.
      if(group.indexOf("page")!=-1)
        this.pagename = (idx.get("pagename")== null) ? "-" : values[idx.get("pagename").intValue()];
      
      if(group.indexOf("transaction")!=-1)
        this.transactionname = (idx.get("transactionname")== null) ? "-" : values[idx.get("transactionname").intValue()];
      
      if(group.indexOf("session")!=-1)
        this.sessionname = (idx.get("sessionname")== null) ? "-" : values[idx.get("sessionname").intValue()];
      
      if(group.indexOf("query_type")!=-1)
        this.querytype = (idx.get("querytype")== null) ? "-" : values[idx.get("querytype").intValue()];
      
      // This column key is mixed case, unlike the other keys.
      if(group.indexOf("btcategory")!=-1)
        this.BTCategory = (idx.get("BTCategory")== null) ? "-" : values[idx.get("BTCategory").intValue()];
      
      if(group.indexOf("tier")!=-1)
      {  
        this.tierName = (idx.get("tiername") == null)? "-": values[idx.get("tiername").intValue()];
        this.tierId = (idx.get("tierid") == null) ? "-" : values[idx.get("tierid").intValue()];
      }
      if(group.indexOf("server")!=-1)
      {  
        this.serverName = (idx.get("servername") == null) ? "-" : values[idx.get("servername").intValue()]; 
        this.serverId = (idx.get("serverid") == null) ? "-" : values[idx.get("serverid").intValue()];
      }
      if(group.indexOf("app")!=-1)
      {  
        this.appName = (idx.get("appname") == null) ? "-" : values[idx.get("appname").intValue()];
        this.appId =  (idx.get("appid") == null)? "-": values[idx.get("appid").intValue()];
      }
      // The SQL index and text are read whatever the group string says.
      this.sqlIndex = (idx.get("sqlindex")== null) ? "-" : values[idx.get("sqlindex").intValue()];
      this.sqlQuery = (idx.get("sqlquery")== null) ? "-" : values[idx.get("sqlquery").intValue()];
      
      if(group.indexOf("url")!=-1)
      {  
        this.urlName = (idx.get("urlname")== null) ? "-" : values[idx.get("urlname").intValue()];
        this.urlIndex = (idx.get("urlindex")== null) ? "-" : values[idx.get("urlindex").intValue()];
      }
      
      // The numeric statistics are also filled unconditionally, with the same defaults and parse
      // rules as the first constructor.
      this.mincumsqlexectime = (idx.get("mincumsqlexectime") == null) ? -1 : Double.parseDouble(values[idx.get("mincumsqlexectime").intValue()]);
      this.maxcumsqlexectime = (idx.get("maxcumsqlexectime") == null) ? -1 : Double.parseDouble(values[idx.get("maxcumsqlexectime").intValue()]);
      this.count = (idx.get("count")== null) ? 0 : Integer.parseInt(values[idx.get("count").intValue()]);
      this.min = (idx.get("min")== null) ? "-" : values[idx.get("min").intValue()];
      this.max = (idx.get("max") == null) ? "-" : values[idx.get("max").intValue()];
      this.avg = (idx.get("avg") == null) ? -1 : Double.parseDouble(values[idx.get("avg").intValue()]);
      
      this.failedcount = (idx.get("FailedQueryCount")== null) ? "0" : values[idx.get("FailedQueryCount").intValue()];
      this.failedcount = (this.failedcount.equals("")) ? "0" : this.failedcount; 

      // As in the first constructor, this is reached only if no parse above threw.
      this.id = id;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "FlowPathQueryDTO", "", "", "Error in FlowpathDTO", e);
    }
  }
  
  public String getTierName() {
    return tierName;
  }

  public void setTierName(String tierName) {
    this.tierName = tierName;
  }

  public String getTierId() {
    return tierId;
  }

  public void setTierId(String tierId) {
    this.tierId = tierId;
  }

  public String getServerName() {
    return serverName;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getServerId() {
    return serverId;
  }

  public void setServerId(String serverId) {
    this.serverId = serverId;
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getFlowpathInstance() {
    return flowpathInstance;
  }

  public void setFlowpathInstance(String flowpathInstance) {
    this.flowpathInstance = flowpathInstance;
  }

  public String getUrlName() {
    return urlName;
  }

  public void setUrlName(String urlName) {
    this.urlName = urlName;
  }

  public String getSqlbegintimeStamp() {
    return sqlbegintimeStamp;
  }

  public void setSqlbegintimeStamp(String sqlbegintimeStamp) {
    this.sqlbegintimeStamp = sqlbegintimeStamp;
  }

  public String getQueryType() {
    return queryType;
  }

  public void setQueryType(String queryType) {
    this.queryType = queryType;
  }

  public String getSqlExectime() {
    return sqlExectime;
  }

  public void setSqlExectime(String sqlExectime) {
    this.sqlExectime = sqlExectime;
  }

  public String getSqlQuery() {
    return sqlQuery;
  }

  public void setSqlQuery(String sqlQuery) {
    this.sqlQuery = sqlQuery;
  }

  public String getThreadId() {
    return threadId;
  }

  public void setThreadId(String threadId) {
    this.threadId = threadId;
  }

  /**
   * Returns the fixed label used in log calls, not data from the row.
   */
  public String getClassName() {
    return className;
  }
  public void setFailedcount(String failedcount) {
    this.failedcount = failedcount;
  }
  public String getFailedcount () {
    return failedcount;
  }
  /**
   * 0 when the row had no count column or parsing failed before it.
   */
  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
