/*
 * Loads and caches metadata for one diagnostics test run: tier, server and instance ids, SQL text
 * by index, generator ids, URL names and data-center rows. The test-run constructor reads the SQL
 * cache limit from config and creates the maps. It then fills the tier tree and generator map from
 * tables whose names end in the run number, and reads NDE.csv and MultiNDETiers.csv from the run's
 * log directory. Lookups check their map first; for tiers, SQL text and URLs they query on a miss,
 * retry the map, and return -1 or "-" if the key is still absent. Every database method keeps its
 * connection, statement and result set in shared fields and releases them in a finally block.
 */
package pac1.Bean;

import WelreRex.jdbc.DBConnectionManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

public class NDTestRunMetaData
{
  //List of DC publish to nde server, which is provided in NDE.csv file, one line per DC
  static final int INDEX_OF_NDE_DISPLAY_NAME = 0; //  DisplayName |  nde
  /**
   * Column positions within one NDE.csv row, whose layout is displayName, id, IP, Tomcat port,
   * controller, public IP, public port, isCurrent, protocol, test run.
   */
  static final int INDEX_OF_NDE_ID = 1; //            NDEIdentifier
  static final int INDEX_OF_NDE_IP_ADDRESS = 2; //    NDE IP ADDRESS
  static final int INDEX_OF_NDE_TOMCAT_PORT = 3; //   Tomcat port            9922
  static final int INDEX_OF_NDE_CONTROLLER_NAME  = 4; //  Controller Name     Default
  static final int INDEX_OF_NDE_PUBLIC_IP  = 5; //    public ip     | - 
  static final int INDEX_OF_NDE_PUBLIC_PORT = 6; //   public port |   -1
  static final int INDEX_OF_NDE_IS_CURRENT  = 7; //    isCurrent          1 / 0
  static final int INDEX_OF_NDE_PROTOCOL   = 8; //    Protocol      MultiDC
  static final int INDEX_OF_NDE_TESTRUN = 9; // testrun            21
  
  /**
   * One entry per accepted NDE.csv row, in file order; getNDEInfos, getCurrentDCInfos and
   * getDCNameToString all read from this list.
   */
  private ArrayList<NDEProperties> ndePropArr = new ArrayList<NDEProperties>();
  
  private int testRun;
  /**
   * Tier ids read from MultiNDETiers.csv; duplicates are kept as read.
   */
  private ArrayList<Integer> allRemoteTiers = new ArrayList<Integer>();
  private String className = "NDTestRunMetaData";
  
  /**
   * Keyed by tier name; each TierMetaData holds a map from server name to ServerMetaData, which in
   * turn maps app instance name to app id.
   */
  private HashMap<String, TierMetaData> tierMetaDataMap = null;
  private HashMap<String, Integer> btMap;
  private HashMap<String, Integer> generatorMatadataMap = null;
  private ConcurrentLruCache<Integer, String> sqlMap;//cache size is the SQL Limit taken from the netdiagnostics.sqllimit parameter
  private ConcurrentHashMap<Integer,String> entityMap;
  private HashMap<String, String> urlMap;

  /**
   * Shared JDBC handles: each database method overwrites them and closeDBResources closes whatever
   * they hold at the end of that method.
   */
  ResultSet rs = null;
  PreparedStatement preparedStatement = null;
  Connection con;
  private String userName = "nduser";
  /**
   * Static, so every instance built with a test run overwrites it before sizing its own SQL cache.
   */
  static int SQL_LIMIT = 1000;
  
  /**
   * Only resolves the DDR user; no metadata is loaded, and the tier, generator and other map
   * fields keep their initial values until set through the setters.
   */
  public NDTestRunMetaData()
  {
    userName = Config.getIntValue("nd.ddr.user", "nduser");
  }

  /**
   * Order matters here: the limit must be read before the SQL cache is sized, and all maps must
   * exist before the loaders write into them. This constructor does not read nd.ddr.user, so its
   * connections use the field's initial user name.
   */
  public NDTestRunMetaData(int testRun)
  {
    loadDefaultSQLLimitFromConfig();//read SQL Limit from the config
    Log.debugLog(className, "NDTestRunMetaData", "", "", "Constructor called, testRun = " + testRun);
    this.testRun = testRun;
    this.btMap = new HashMap<String, Integer>();
    this.tierMetaDataMap = new HashMap<String, TierMetaData>();
    this.sqlMap = new ConcurrentLruCache<Integer, String>(SQL_LIMIT);
    this.entityMap = new ConcurrentHashMap<Integer, String>();
    generatorMatadataMap = new HashMap<String, Integer>();
    this.urlMap = new HashMap<String, String>();
    loadTSATableData(testRun);
    loadDCAndRemoteTierInfo(testRun);
    loadGeneratorMetadata(testRun);
  }

  public HashMap<String, Integer> getBtMap() {
    return btMap;
  }

  public void setBtMap(HashMap<String, Integer> btMap) {
    this.btMap = btMap;
  }
  
  public boolean isRemoteTier(int currentTierId)
  { 
    // An empty list answers false at once; otherwise contains autoboxes the id, so tier 23 matches
    // a file entry of "23" or " 23 ".
    if(allRemoteTiers.size()<=0)
      return false;
    return allRemoteTiers.contains(currentTierId);
  }
 
  /**
   * Serialises the whole NDE row list with Gson, giving "[]" when no row was accepted.
   */
  public String getNDEInfos()
  {
    Gson gson = new Gson();
        
    return gson.toJson(ndePropArr);
  }
  
  public NDEProperties getCurrentDCInfos()
  {
    // Returns the first row whose isCurrent flag is 1, or null when no row is marked current or
    // the list is empty.
    for(NDEProperties ndeProp : ndePropArr)
    {
      if(ndeProp.isCurrent == 1)
        return ndeProp; 
    }
    return null;
  }
  
  /**
   * Every comma-separated field of every non-blank, non-comment line is parsed as one tier id.
   */
  private void readAndSetRemoteTierInfoFromFile(File file, int testRun) throws IOException
  {
    // The reader is closed in the finally block even when readLine throws; that IOException then
    // reaches the caller.
    BufferedReader br = new BufferedReader(new FileReader(file));
    try {
    String line;
    while ((line = br.readLine()) != null)
    {
      if ((line.length() == 0) || line.startsWith("#"))
      {
        Log.debugLog(className, "readAndSetRemoteTierInfoFromFile called", "", "","\"Ignorable line found. Line\"," + line);
        continue;
      }

      String lineFields[] = line.split(",");
      
      for (String field : lineFields)
      {
        try
        { 
          // A bad field only skips itself: for "23, x, 28" the ids 23 and 28 are added and the
          // failure for x is logged.
          int tierId = Integer.parseInt(field.trim()); 
          allRemoteTiers.add(tierId);
        } catch (Exception ex)
        {
          Log.stackTraceLog(className, "readAndSetRemoteTierInfoFromFile", "", "", " Exception - ", ex);
        }
      }
    }
    } finally {
      br.close();
    }
  }
  
  /**
   * Each non-blank, non-comment line becomes one NDEProperties, which parses the split fields
   * itself.
   */
  private void readAndSetNDEInfoFromFile(File file, int testRun) throws IOException
  {
    BufferedReader br = new BufferedReader(new FileReader(file));
    try {
    String line;
    while ((line = br.readLine()) != null)
    {
      if ((line.length() == 0) || line.startsWith("#"))
      {
        Log.debugLog(className, "readAndSetNDEInfoFromFile called", "", "","\"Ignorable line found. Line\"," + line);
        continue;
      }

      // String.split drops trailing empty strings, so a line like "dc1,1,,,,,,," yields only two
      // fields and is skipped by the check below.
      String lineFields[] = line.split(",");
      
      // Rows with fewer than eight fields are skipped before parsing, so updateAllFields never
      // sees them.
      if(lineFields.length < 8)
      {
        Log.debugLog(className, " Number fields expected : 8, actual fields present in current line : " + lineFields.length, "", "", "Ignorable line found. Line : "+ line);
        continue;
      }
      
      // A parse failure discards only the current row; earlier rows stay in the list and reading
      // continues.
      try
      { 
         NDEProperties props = new NDEProperties();
         props.updateAllFields(lineFields);
         ndePropArr.add(props);
        
      } catch (Exception ex)
      {
        Log.stackTraceLog(className, "readAndSetRemoteTierInfoFromFile", "", "", " Exception - ", ex);
      }
    }
    } finally {
      br.close();
    }
  }
  
  
  /**
   * Both files live under <workPath>/logs/TR<testRun>/nd/csv/. Each file is optional and is read
   * independently, so a missing or unreadable NDE.csv does not stop the tier file from being read.
   */
  private void loadDCAndRemoteTierInfo(int testRun)
  {
    try{
        Log.debugLog(className, "loadDCAndRemoteTierInfo called", "", "", "Going to read NDE.csv file for test - "+ testRun + " where filepath is " + Config.getWorkPath());
        String filePath = Config.getWorkPath()+"/logs/TR"+testRun+"/nd/csv/" ;
        File file = new File(filePath +"NDE.csv");
        if(file.exists()) 
        {
          Log.debugLog(className, "loadDCAndRemoteTierInfo called", "", "", "File is present at path : " + filePath);
          try{
              readAndSetNDEInfoFromFile(file, testRun);
          }catch(Exception ex)
          {
            Log.stackTraceLog(className, "loadDCAndRemoteTierInfo", "", "", " Exception - ", ex);
          }
          // Logs the JSON form of the rows accepted so far, even if reading stopped part way with
          // an exception.
          Log.debugLog(className, "loadDCAndRemoteTierInfo called", "", "", "After parsing NDE Info property are " + getNDEInfos() );
        }
        else
           Log.debugLog(className, "loadDCAndRemoteTierInfo called", "", "", "NDE.csv File is abscent at expected path : " + filePath);
        
        file = new File(filePath +"MultiNDETiers.csv");
        if(file.exists())
        {
          Log.debugLog(className, "loadDCAndRemoteTierInfo called", "", "","MultiNDETiers.csv File is present at path : " + filePath);
          try
          {
            //All the remote tiers separated by comma ex : 23, 25, 28
            readAndSetRemoteTierInfoFromFile(file, testRun);
          }catch(Exception ex)
          {
            Log.stackTraceLog(className, "loadDCAndRemoteTierInfo", "", "", " Exception - ", ex);
          }
          Log.debugLog(className, "loadDCAndRemoteTierInfo called", "", "", "After parsing all remote tiers following are the tiers ..");
          for(int tierId : allRemoteTiers)
          {
            Log.debugLog(className, "loadDCAndRemoteTierInfo called", "", "", " Remote Tier ID  : " + tierId);
          }
        }
        else
          Log.debugLog(className, "loadDCAndRemoteTierInfo called", "", "", "MultiNDETiers.csv File is abscent at expected path : " + filePath);
      
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "loadDCAndRemoteTierInfo", "", "", " Exception - ", ex);
    } 
  }
  
  
  /**
   * Reads netdiagnostics.sqllimit as text and parses it; for example "500" gives a cache of 500
   * entries, while "abc" throws NumberFormatException and the limit falls back to 1000.
   */
  private void loadDefaultSQLLimitFromConfig(){
    try{
      int SQLLIMIT = 1000;
      String mode = Config.getIntValue("netdiagnostics.sqllimit", "1000");
     
      SQL_LIMIT = Integer.parseInt(mode);
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "loadDefaultSQLLimitFromConfig", "", "", " Exception - ", ex);
      SQL_LIMIT = 1000;
      
    }
  }
  
  
  public ConcurrentHashMap<Integer,String> getEntityMap() {
    return entityMap;
  }

  public void setEntityMap(ConcurrentHashMap<Integer,String> entityMap) {
    this.entityMap = entityMap;
  }

  /**
   * Cache-first lookup: a hit returns at once, while a miss loads only that tier's rows and checks
   * again. It returns -1 when the tier has no joined rows or any step throws, since updateTierMap
   * logs its own exceptions.
   */
  public int getTierID(String tierName)
  {
    try{
      Log.debugLog(className, "getTierID", "", "", "Method called, Tiername = "+tierName);
      TierMetaData tierMetaData = tierMetaDataMap.get(tierName);
      
      if(tierMetaData != null)
      {
        return tierMetaData.getTierId();
      }  
      // so go and update
      updateTierMap(tierName);
      tierMetaData = tierMetaDataMap.get(tierName);
      
      if(tierMetaData != null)
      {
        return tierMetaData.getTierId();
      } 
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "getTierID", "", "", "getTierID Exception - ", ex);
    }  
    return -1;
  }
  
  /**
   * Runs the same three-table join as loadTSATableData, but limited by a bound tier name, and
   * merges the result into the existing nested maps.
   */
  private void updateTierMap(String tierName)
  {
    try{
      Log.debugLog(className, "updateTierMap", "", "", "Method called, tierName = " + tierName);
      con = DBConnectionManager.getConnection(userName);
      
      // Table names cannot be bound as parameters, so the run number is concatenated; only the
      // tier name goes through the placeholder.
      String  query = "select ndtier_" + testRun + ".tierid,ndtier_" + testRun + ".tiername,ndappserver_" + testRun + ".serverid,ndappserver_" 
              + testRun + ".servername,ndappinstance_" + testRun + ".appid,ndappinstance_" + testRun + ".appname " +
                "from ndtier_" + testRun + ",ndappinstance_" + testRun + ",ndappserver_" + testRun + " where ndtier_" + testRun + ".tierid = ndappinstance_" + testRun + ".tierid and ndappserver_" 
              + testRun + ".serverid = ndappinstance_" + testRun + ".serverid and tiername = ?";
      preparedStatement = con.prepareStatement(query);
      preparedStatement.setString(1, tierName);
      rs = preparedStatement.executeQuery();
      while (rs.next()) 
      {
        // A tier already in the map keeps the tier id it was first stored with; only servers and
        // instances not yet present are added under it.
        TierMetaData tierMetaData = tierMetaDataMap.get(rs.getString("tiername"));
        if(tierMetaData == null)
        {
          tierMetaData = new TierMetaData();
          tierMetaData.setTierId(rs.getInt("tierid"));
          tierMetaDataMap.put(rs.getString("tiername"), tierMetaData);
        }
        
        ServerMetaData serverMetaData = tierMetaData.getServerHashMap().get(rs.getString("servername"));
        if(serverMetaData == null)
        {
          serverMetaData = new ServerMetaData();
          serverMetaData.setServerId(rs.getInt("serverid"));
          tierMetaData.getServerHashMap().put(rs.getString("servername"), serverMetaData);
        }
        // A repeated app name on the same server replaces the earlier app id.
        serverMetaData.getInstanceHashMap().put(rs.getString("appname"), rs.getInt("appid"));
      } 
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "updateTierMap", "", "", "Exception - ", ex);
    } finally{
      closeDBResources();
    }  
  }
  
  /**
   * Joins display names with commas and no trailing separator; for example, rows dc1 and dc2 give
   * "dc1,dc2", and an empty list gives "".
   */
  public String getDCNameToString()
  {
    String names = "";
    for(int i = 0; i<ndePropArr.size(); i++)
    {
      names += ndePropArr.get(i).getDisplayName();
      if(i < (ndePropArr.size() - 1))
        names += ",";
    }
    return names;
  }
  
  /**
   * Loads the SQL text for one index; with several rows for the index, the last row read wins.
   */
  private void updateSQLMap(int queryId)
  {
    try{  
      Log.debugLog(className, "updateSQLMap", "", "", "Method called, queryName = " + queryId);
      con = DBConnectionManager.getConnection(userName);
      
      String query = "select sqlQuery  from ndsql_" + testRun + " where sqlindex = " + queryId ;
      Log.debugLog(className, "updateSQLMap", "", "", "query - " + query);
      preparedStatement = con.prepareStatement(query);
      rs = preparedStatement.executeQuery();
      while (rs.next()) 
      {
        String queryName = rs.getString("sqlquery");
        sqlMap.put(queryId, queryName);
      } 
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "updateSQLMap", "", "", "Exception - ", ex);
    } finally{
      closeDBResources();
    }  
  }
  
  
  /**
   * Takes a comma list of indexes and loads them all in one query; for example "3, 7,,9" becomes
   * [3, 7, 9] and the query ends in IN (?,?,?).
   */
  public void updateSQLMap(String queryId) 
  {
    try{
      Log.debugLog(className, "updateSQLMap", "", "", "Method called, queryName = " + queryId);
      // The connection is opened before parsing, so when a non-numeric id throws during parsing,
      // the finally block still closes it and nothing is cached.
      con = DBConnectionManager.getConnection(userName);
      ArrayList<Integer> sqlIndexes = new ArrayList<Integer>();
      for (String id : queryId.split(","))
      {
        String trimmedId = id.trim();
        if (trimmedId.length() > 0)
          sqlIndexes.add(Integer.parseInt(trimmedId));
      }
      StringBuilder placeholders = new StringBuilder();
      for (int i = 0; i < sqlIndexes.size(); i++)
      {
        if (i > 0)
          placeholders.append(",");
        placeholders.append("?");
      }
      String query = "SELECT sqlQuery,sqlindex  FROM ndsql_" + testRun + " WHERE sqlindex IN (" + placeholders + ")" ;
      Log.debugLog(className, "updateSQLMap", "", "", "query - " + query);
      preparedStatement = con.prepareStatement(query);
      for (int i = 0; i < sqlIndexes.size(); i++)
        preparedStatement.setInt(i + 1, sqlIndexes.get(i));
      rs = preparedStatement.executeQuery();
      while (rs.next()) 
      {
        String sQuery = rs.getString("sqlquery");
        Integer queryID = rs.getInt("sqlindex");
        sqlMap.put(queryID, sQuery);
      } 
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "updateSQLMap", "", "", "Exception - ", ex);
    } finally{
      closeDBResources();
    }  
  }
  
  
  
  /**
   * Returns cached SQL text, or fetches that single index on a miss and checks the cache again. It
   * gives "-" when the index is not in ndsql_<testRun>, and also when the lookup throws.
   */
  public String getQueryName(int queryID)
  {
    try{
      Log.debugLog(className, "getQueryName", "", "", "Method called, queryID = "+queryID);
      String queryName = sqlMap.get(queryID);// will give query name
      if(queryName != null)
        return queryName;
      // so go and update
      updateSQLMap(queryID);
      queryName = sqlMap.get(queryID); // will give query name
      if(queryName != null)
        return queryName;
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "getQueryName", "", "", "getQueryName Exception - ", ex);
    }  
    return "-";
  }
  //returns the URL name for the id, loading it into the url HashMap when not cached
  public String getURLName(String testRun, String urlId)
  {
    try{    
    Log.debugLog(className, "getURLName", "", "", "Method Called , URL Id = "+urlId);
        String urlName = urlMap.get(urlId);
        if(urlName != null)
          return urlName;
        // so go and update
        updateURLMap(testRun, urlId);
        urlName = urlMap.get(urlId);
        if(urlName != null)
          return urlName;
        }catch(Exception ex)
        {
          Log.stackTraceLog(className, "getURLName", "", "", "getURLName Exception = ", ex);
        }
    return "-";
  }
  
    //getting url names through the ResourceMetadata query; rows after the header are "id|name"
    public void updateURLMap(String testRun, String resourceIdx) 
    {

      // Arguments and template directory for the ResourceMetadata query template, run as the
      // configured DDR user.
      String queryArgs = " --testrun " + testRun  + " --resouceidx " + resourceIdx;
      String queryName = "ResourceMetadata";

      String path = VTQueryUtils.getWorkPath();
      String templatePath = path + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates"; 

      Vector<?> nameVec = new Vector<Object>();
      String userName = Config.getIntValue("nd.ddr.user", "nduser");
      VTStart vt = new VTStart(userName);
      nameVec = vt.getQueryDataInVector(queryArgs, queryName, templatePath).getResult();
      // Row 0 is skipped as the header; a row "12|/home" stores key "12" with value "/home". A row
      // without "|" throws ArrayIndexOutOfBoundsException, which stops the loop and leaves only
      // the rows before it stored.
      for(int row = 1; row < nameVec.size(); row++)
      {
        String [] val = nameVec.get(row).toString().split("\\|");
        urlMap.put(val[0], val[1]);
      }
    }
    
  /**
   * Reads only the entity map; unlike the tier and SQL lookups, a miss triggers no reload and just
   * returns "-".
   */
  public String getMethodName(int methodID)
  {
    try{
      Log.debugLog(className, "getMethodName", "", "", "Method called, methodID = "+methodID);
      String methodName = entityMap.get(methodID);// will give method name
      if(methodName != null)
        return methodName;
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "getMethodName", "", "", "getMethodName Exception - ", ex);
    }  
    return "-";
  }
  
  /**
   * Loads every tier/server/instance combination for the run in one join. Rows link instances to
   * tiers by tierid and to servers by serverid, building the same nested maps as updateTierMap.
   */
  public void loadTSATableData(int testRun)
  {
    try{
      Log.debugLog(className, "loadTierTableData", "", "", "Method called, testRun = "+testRun);
      con = DBConnectionManager.getConnection(userName);
      
      String  query = "select ndtier_" + testRun + ".tierid,ndtier_" + testRun + ".tiername,ndappserver_" + testRun + ".serverid,ndappserver_" 
              + testRun + ".servername,ndappinstance_" + testRun + ".appid,ndappinstance_" + testRun + ".appname " +
                "from ndtier_" + testRun + ",ndappinstance_" + testRun + ",ndappserver_" + testRun + " where ndtier_" + testRun + ".tierid = ndappinstance_" + testRun + ".tierid and ndappserver_" 
              + testRun + ".serverid = ndappinstance_" + testRun + ".serverid";
      
      Log.debugLog(className, "loadTSATableData", "", "", "query - "+query);
      
      preparedStatement = con.prepareStatement(query);
      rs = preparedStatement.executeQuery();
      while (rs.next()) 
      {
        // Rows arrive once per app instance, so tier and server objects are created on first sight
        // and reused for the later rows of the same names.
        TierMetaData tierMetaData = tierMetaDataMap.get(rs.getString("tiername"));
        if(tierMetaData == null)
        {
          tierMetaData = new TierMetaData();
          tierMetaData.setTierId(rs.getInt("tierid"));
          tierMetaDataMap.put(rs.getString("tiername"), tierMetaData);
        }
        ServerMetaData serverMetaData = tierMetaData.getServerHashMap().get(rs.getString("servername"));
        if(serverMetaData == null)
        {
          serverMetaData = new ServerMetaData();
          serverMetaData.setServerId(rs.getInt("serverid"));
          tierMetaData.getServerHashMap().put(rs.getString("servername"), serverMetaData);
        }
        serverMetaData.getInstanceHashMap().put(rs.getString("appname"), rs.getInt("appid"));
      } 
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "loadTierTableData", "", "", "Exception - ", ex);
    }  finally{
      closeDBResources();
    }

  }
  
  /**
   * Bulk-loads every SQL index and its text for the run into the SQL cache; it is not called by
   * the constructor, so by default the cache fills lazily through getQueryName.
   */
  public void loadSQLTableData(int testRun)
  {
    try{
      Log.debugLog(className, "loadSQLTableData", "", "", "Method called, testRun = " + testRun);
      con = DBConnectionManager.getConnection(userName);
      String query = "select sqlindex,sqlquery from ndsql_" + testRun;
      Log.debugLog(className, "loadSQLTableData", "", "", "query - " + query);
      preparedStatement = con.prepareStatement(query);
      rs = preparedStatement.executeQuery();
      while (rs.next()) 
      {
        int sqlIndex = rs.getInt("sqlindex");
        String sqlName = rs.getString("sqlquery");
        sqlMap.put(sqlIndex, sqlName);
      } 
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "loadSQLTableData", "", "", "Exception - ", ex);
    } finally{
      closeDBResources();
    }  

   
  }
  
  /**
   * Closes the shared statement, result set and connection left by the last database method. A
   * SQLException on any close is logged and printed, and the remaining closes are skipped.
   */
  private void closeDBResources()
  {
    try {
        Log.debugLog(className, "closeDBResources", "", "", "Closing DB Connection Resource.");
        if(preparedStatement != null) {
            preparedStatement.close();
        }
        if (rs != null) { // can be null
            rs.close();
        }
        // The connection is closed only if still open; the debug line then reports isClosed, which
        // should read true.
        if(con != null && !con.isClosed()) {
            con.close();
            Log.debugLog(className, "closeDBResources", "", "", " DB connection closed :  " + con.isClosed());
        }
    }catch(SQLException ex){
        Log.stackTraceLog(className, "closeDBResources", "", "", "DB Connection Closing Exception - ", ex);
        ex.printStackTrace();
    }
  }

  public ConcurrentLruCache<Integer, String> getSqlMap() {
    return sqlMap;
  }

  public void setSqlMap(ConcurrentLruCache<Integer, String> sqlMap) {
    this.sqlMap = sqlMap;
  }

  public HashMap<String, TierMetaData> getTierMetaDataMap() {
    return tierMetaDataMap;
  }

  public void setTierMetaDataMap(HashMap<String, TierMetaData> tierMetaDataMap) {
    this.tierMetaDataMap = tierMetaDataMap;
  }
  
  /**
   * Maps each generator name to its id from GeneratorTable_<testRun>; a repeated name keeps the id
   * from the last row read.
   */
  public void loadGeneratorMetadata(int testRun)
  {
    try{
      Log.debugLog(className, "loadGeneratorMetadata", "", "", "Method called, testRun = "+testRun);
      con = DBConnectionManager.getConnection(userName);
      
      String  query = "select generatorname,generatorid from GeneratorTable_" + testRun;
      Log.debugLog(className, "loadGeneratorMetadata", "", "", "query - "+query);
      preparedStatement = con.prepareStatement(query);
      rs = preparedStatement.executeQuery();
      while (rs.next()) 
      {
        int genID = rs.getInt("generatorid");
        String genName = rs.getString("generatorname");
        generatorMatadataMap.put(genName, genID);
      } 
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "loadGeneratorMetadata", "", "", "Exception - ", ex);
    }  finally{
      closeDBResources();
    }
  }
  
  /**
   * An unknown name makes get return null, and unboxing it into the int throws
   * NullPointerException, which is caught so the method returns -1.
   */
  public int getGeneratorId(String generatorName)
  {
    try{
      Log.debugLog(className, "getGeneratorId", "", "", "Method called, queryID = "+generatorName);
      int genID = -1; 
      genID = generatorMatadataMap.get(generatorName);
      return genID;
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "getGeneratorId", "", "", "getGeneratorId Exception - ", ex);
    }  
    return -1;
  }

}
