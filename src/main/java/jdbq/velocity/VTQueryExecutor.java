/*
 * Runs a built SQL query over a connection obtained per user from VTConnectionManager.
 * getQueryData executes either the data query or the count query held in the argument model, then
 * writes rows, a count or an error message back into that same model. getQueryRSData runs the data
 * query on a one-thread executor and returns a detached CachedRowSet. The connection, statements
 * and result set are instance fields shared by these methods, cancelQuery and closeDBResources, so
 * one executor instance should run one query at a time.
 */
package jdbq.velocity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import jdbq.velocity.conn.VTConnectionManager;

import pac1.Bean.DrillDownLogger;

public class VTQueryExecutor 
{
  private String className = "VTQueryExecutor";

  /**
   * Kept as fields rather than locals so cancelQuery, called from another thread, can reach the
   * running statement and closeDBResources can release everything in finally.
   */
  private Connection con;
  private ResultSet rs;
  private Statement stmtQuery;
  private Statement stmtCount;
  
  protected boolean isDBQueryExecuting = false;
  private String userName = "dbuser";
  
  public VTQueryExecutor(String userName)
  {
    this.userName = userName;
  }
  
  /**
   * Any queryType other than "dataQuery" runs the count query and sets count and getCountSuccess,
   * while "dataQuery" sets result and success; SQL failures are recorded in the model instead of
   * thrown.
   */
  public VTArgsModel getQueryData(VTArgsModel commandArgument, String queryType) throws InterruptedException, ExecutionException 
  {
    long startTime = System.currentTimeMillis();
    DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "Started query execution using velocity template for  query type --------"+queryType);
    long endTime ;
    String query;
    Vector<String> v = new Vector<String>();
    StringBuilder sb = new StringBuilder();
     
    try 
    {
      // The regex removes lines holding only spaces or tabs, so "SELECT a\n  \nFROM t" becomes
      // "SELECT a\nFROM t".
      if(queryType.equals("dataQuery"))
        query = commandArgument.getQuery().replaceAll("(?m)^[ \t]*\r?\n", "");
      else
        query = commandArgument.getCountQuery().replaceAll("(?m)^[ \t]*\r?\n", "");
    
      DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "Going to Execute Query  &  queryType = "+queryType+"\n  Query: \n"+query);
      try 
      {
        con = VTConnectionManager.getConnection(userName);
      } 
      catch (Exception e) 
      {
        DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "\nException during connection establishment - " + e.getMessage());
        // Wrapping the failure as SQLException sends it to the catch below, so a connection
        // problem ends up as the model's error message.
        throw new SQLException(e.getMessage(), e);
      }

      stmtQuery = con.createStatement();
      
      Object object = stmtQuery.executeQuery(query);
      DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "Query Result object is : "+object);
      if(object instanceof ResultSet)
      {
        DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "Got Query Result and it is an instance of ResultSet.");
        rs = (ResultSet)object;               
        if(queryType.equals("dataQuery"))
        {
          DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "Its DATA QUERY. Now going to convert ResultSet to Vector................");
          v = convertRSToCollection(rs); 
          commandArgument.setResult(v);
          commandArgument.setSuccess(true);
        }   
        else
        {
          DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "Its COUNT QUERY. Now going to convert ResultSet to Vector................");
          // Only the first column of the first row is read; with no rows, JDBC's getInt throws
          // SQLException, which the catch below records.
          rs.next();
          String result = rs.getInt(1)+"";
          commandArgument.setCount(result);
          commandArgument.setGetCountSuccess(true);
          DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "Got Query Result and it is an instance of ResultSet. It's count query . Count Coming from DB = "+result);
        }
      }
      else
      {
        DrillDownLogger.logDebugLog(className, "getQueryData", "", "", " Data Query Execution Failed and it is not instance of ResultSet..............");
        commandArgument.setUsage("Query execution failed. ERROR -"+object);
        commandArgument.setErrorMessage("\nStatus - "+object);
      }
    } 
    catch (SQLException ex)
    {
      DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "\nException - "+ex.getMessage());
      
      commandArgument.setErrorMessage("\nStatus -"+ex.getMessage());
      
      sb.append("\n\n QUERY EXECUTION FAILED :");
      sb.append("\nException - " + ex.getMessage());
    }
    finally 
    {
      isDBQueryExecuting = false;
      // Runs on success and on failure, including unchecked exceptions that leave this method.
      closeDBResources();
    }   
    
    endTime = System.currentTimeMillis();
    
    DrillDownLogger.logDebugLog(className, "getQueryData", "", "", "Completed query execution using velocity template. Total time taken for success case : "+(endTime-startTime)+" ms.");
    return commandArgument;
  }
  
  /**
   * Returns null when the statement yields no ResultSet or anything throws; the rows are copied
   * into a CachedRowSet so they are still readable after closeDBResources closes the connection.
   */
  public ResultSet getQueryRSData(VTArgsModel commandArgument) throws InterruptedException, ExecutionException 
  {
    try 
    {
      con = VTConnectionManager.getConnection(userName);
      stmtQuery = con.createStatement();
      ExecutorService executor = Executors.newFixedThreadPool(1);
      System.out.println("query:\n"+commandArgument.getQuery());
      Future<Object> future = executor.submit(new ExecuteStatement(stmtQuery,commandArgument.getQuery()));
      // shutdown lets the submitted task finish; future.get then blocks this thread until the
      // query returns, and an error inside it comes back as ExecutionException.
      executor.shutdown();
      Object object = future.get();
      if(object instanceof ResultSet)
      {
        System.out.println("getQueryRSData method successfully fetched the resultset.");
        CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
        rowSet.populate((ResultSet)object);
        return rowSet;
      }
      else
        return null;
    } 
    catch (Exception e) 
    {
       e.printStackTrace();
       return null;
    }
    finally
    {
      closeDBResources();
    }
  }
  
  /**
   * Meant to be called from another thread while a query runs; every exception is swallowed, and
   * if stmtQuery is null the NullPointerException also skips cancelling stmtCount.
   */
  public void cancelQuery() 
  {
    try 
    {
      stmtQuery.cancel();
      stmtCount.cancel();
    } 
    catch (Exception e) 
    {
    }
  }

  /**
   * All closes share one try, so if one close throws, the resources after it in this order are
   * left open.
   */
  private void closeDBResources() 
  {
    try
    {
      if(stmtQuery != null)stmtQuery.close();
      if(stmtCount != null)stmtCount.close();
      if(rs != null)rs.close();
      if(con != null)con.close();
    } 
    catch (IllegalAccessError | Exception e)
    { 
    }
  }
    
  /**
   * Produces a header line of column labels, then one line per row, each joined with "|"; columns
   * "id","name" and a row (1, null) give "id|name" and "1|null".
   */
  private Vector<String> convertRSToCollection(ResultSet rs) throws SQLException
  { 
    Vector<String> v = new Vector<String>();
    StringBuilder sb = new StringBuilder();
    
    ResultSetMetaData metaData = rs.getMetaData();
    int columnCount = metaData.getColumnCount();

    DrillDownLogger.logDebugLog(className, "convertRSToCollection", "", "", "Number of Columns in query output :"+columnCount);

    for (int i = 1; i <= columnCount; i++) 
    {
      sb.append(metaData.getColumnLabel(i) + "|");
    }

    String str = sb.toString();
    
    v.add(str.substring(0, str.lastIndexOf("|")));    

    while(rs.next()) 
    {
      StringBuilder sb1 = new StringBuilder();     
      for (int i = 1; i <= columnCount; i++) 
      {
        sb1.append(rs.getString(i) + "|");
      }
      String str1 = sb1.toString();
      v.add(str1.substring(0, str1.lastIndexOf("|")));
    }
    // The size logged includes the header line, so two data rows report 3.
    DrillDownLogger.logDebugLog(className, "convertRSToCollection", "", "", "Number of Rows in query output :"+v.size());
    return v;
  }

  /**
   * Wraps executeQuery as a Callable so getQueryRSData can run it on an executor; the rethrown
   * exception surfaces from future.get wrapped in ExecutionException.
   */
  public class ExecuteStatement implements Callable<Object> 
  {
    Statement stmt;
    String query;
    public ExecuteStatement(Statement stmt, String query) 
    {
      this.stmt = stmt;
      this.query = query;
    }

    @Override
    public Object call() throws Exception 
    {
      try 
      {
        return stmt.executeQuery(query);
      } 
      catch (Exception e)
      {
        throw e;
      }
    }
  } 
}
