/*
 * Drives the full query flow from a raw argument string: parse it into a VTArgsModel, adjust time
 * filters, render the named template into SQL, then execute it. getQueryDataInVector returns the
 * filled model, and for a count query it also derives a COUNT(*) query by wrapping the rendered
 * one. getQueryDataInRS follows the same steps but returns a disconnected ResultSet. The userName
 * given at construction selects the database connection used by VTQueryExecutor.
 */
package jdbq.velocity;

import java.sql.ResultSet;

import jdbq.velocity.utils.VTQueryUtils;

import pac1.Bean.DrillDownLogger;

public class VTStart 
{
  private String userName = "dbuser";
  
  public VTStart(){}
  
  public VTStart(String userName)
  {
    this.userName = userName;
  }
  
  private static String className = "VTStart";
  /**
   * Public and remembered between calls: the four-argument overload overwrites it, and later
   * three-argument calls on the same instance reuse that value.
   */
  public String queryType = "dataQuery";
  
  public VTArgsModel getQueryDataInVector(String commandArguments, String queryTemplateName, String templatePath, String queryType) 
  {
    this.queryType = queryType;
    return getQueryDataInVector(commandArguments, queryTemplateName, templatePath);
  }
  
  public VTArgsModel getQueryDataInVector(String commandArguments, String queryTemplateName, String templatePath)
  {
    long startTime = System.currentTimeMillis();

    DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "Started for executing template : "+queryTemplateName);

    VTQueryConstructor queryConstructor = new VTQueryConstructor();
    String commandArgs = "";
    String msg = "";
        
    VTArgsModel commandArgument = new VTArgsModel();    
    try 
    {
      VTArgsParser parser = new VTArgsParser(); 
      VTQueryUtils queryUtils = new VTQueryUtils();
      // The query type travels to the parser as an extra option, for example "... --querytype
      // countQuery".
      commandArgs = commandArguments + " --querytype "+queryType;
      long stime = System.currentTimeMillis();
      DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "Started parsing all commandArguments : "+commandArgs);
      commandArgument = parser.parseArguments(commandArgs);      
      DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "Completed argument parsing and total time taken for success case : "+(System.currentTimeMillis()-stime)+" ms.");
      
      // Must run before constructQuery because the template reads the model's time filter values.
      queryUtils.handleTimeFiltersInQuery(commandArgument);
      
      stime = System.currentTimeMillis();
      DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "Started parsing all commandArguments : "+commandArgs);
      String query = queryConstructor.constructQuery(commandArgument,queryTemplateName,templatePath);
      DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "Completed Query Construction. Total time taken in Making Query String : "+(System.currentTimeMillis()-stime)+" ms.");
      
      // The rendered query is stored even for count queries; the executor chooses getQuery or
      // getCountQuery by queryType.
      commandArgument.setQuery(query);
      
      if(queryType.equals("countQuery"))
      {
        DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "queryType = 'countQuery' and going to Make COUNT QUERY.......");
        // Cuts at the last "LIMIT" (case-sensitive), dropping anything after it, so "SELECT a FROM
        // t LIMIT 50" is counted as a subquery over "SELECT a FROM t ".
        if(query.lastIndexOf("LIMIT")!= -1)query = query.substring(0, query.lastIndexOf("LIMIT"));
        String strCountQuery = "SELECT \nCOUNT(*) AS \"Rows\" \nFROM (\n"+query+"\n) AS \"TOTAL\" ";
        commandArgument.setCountQuery(strCountQuery);
      }
      stime = System.currentTimeMillis();
      DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "Starting Excecution of Query here QueryType ="+queryType);
      commandArgument = new VTQueryExecutor(userName).getQueryData(commandArgument,queryType);
      
      DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "Completed Query Execution and total time taken for success case : "+(System.currentTimeMillis()-stime)+" ms.");
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog(className, "getQueryDataInVector", "", "", "Completed with exception while executing template : "+queryTemplateName, ex);
      DrillDownLogger.logDebugLog(className, "getQueryDataInVector", "", "", "Total time taken for exception case : "+(System.currentTimeMillis()-startTime)+" ms.");
    }
    return commandArgument;    
  }
  
  /**
   * Unlike getQueryDataInVector, no --querytype option is appended here; it returns null when any
   * step fails.
   */
  public ResultSet getQueryDataInRS(String commandArguments, String queryTemplateName, String templatePath)
  {
    VTQueryConstructor queryConstructor = new VTQueryConstructor();
    VTArgsParser parser = new VTArgsParser(); 
    VTQueryUtils queryUtils = new VTQueryUtils();
    
    try 
    {
      VTArgsModel commandArgument = parser.parseArguments(commandArguments);   

      queryUtils.handleTimeFiltersInQuery(commandArgument);
      commandArgument.setQuery(queryConstructor.constructQuery(commandArgument,queryTemplateName,templatePath));
      return new VTQueryExecutor(userName).getQueryRSData(commandArgument);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }
}
