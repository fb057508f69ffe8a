/*
 * Resolves ids recorded for a test run into names and text: backend entity names, URL indexes, SQL
 * query names, exception class names and flowpath sequence blobs. Most lookups first consult the
 * per-test-run entry in NDMetaData.testRunDataMetaDataMap, creating it with addTestRunEntryIntoMap
 * when absent, and query tables suffixed with the test run number for what is missing, writing the
 * rows back into that entry's maps. Every querying method fills the shared fields con,
 * preparedStatement and rs and releases them through closeDBResources in its finally block, so
 * calls on one instance must not overlap. Sequence blobs starting with A or B are pointers into
 * files, read raw or gunzipped by the static file helpers.
 */
package WelreRex.jdbc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.NDMetaData;
import pac1.Bean.NDTestRunMetaData;

/*
  This Class Execute query to retrieve metadata
 */

public class MibeLixExecuteQuery {

  /**
   * Shared JDBC handles reused by every querying method and closed after each call by
   * closeDBResources.
   */
  ResultSet rs = null;
  PreparedStatement preparedStatement = null;
  Connection con = null;
  /**
   * Set from the constructor argument and left at -1 when parsing fails. Used by methods that take
   * no test run argument and for the directory of the sqb files.
   */
  int testRun = -1;
  private  String className = "MibeLixExecuteQuery";
  /**
   * Static, so all instances share the level set by the most recent constructor. Exactly 1 logs
   * method entry, above 1 logs the values found, and above 2 also logs query text.
   */
  private static int transactionDebugFlag = 1;
  /**
   * Static and overwritten by each constructor from the nd.ddr.user setting. It is passed to
   * DBConnectionManager.getConnection, which rebuilds its pool whenever this name changes.
   */
  private static  String userName = "ddruser"; 

  /**
   * The test run id is parsed first. If it or the flag setting fails to parse,
   * transactionDebugFlag falls back to 1 and userName keeps its previous value.
   */
  public MibeLixExecuteQuery(String testRunId)
  {
    try
    {
      testRun = Integer.parseInt(testRunId);
      transactionDebugFlag = Integer.parseInt(Config.getValue("transactionDebugFlag"));
      userName = Config.getIntValue("nd.ddr.user", "ddruser");
    }
    catch (Exception e)
    {
      transactionDebugFlag = 1;
    }
  }

  /**
   * Maps a backend subtype id to a name through the test run's cached metadata. An id of -1 gives
   * "-", and "OTHER" is kept when the lookup throws.
   */
  public String getBackendSubTypeName( int backendSubTypeId)
  {
    String subTypeName = "OTHER";

    if(transactionDebugFlag == 1)
      Log.debugLog(className, "getBackendSubTypeName", "","", "Method called, backEndSubTypeId = "+ backendSubTypeId);

    try
    {
      if (backendSubTypeId == -1)
        return "-";

      NDTestRunMetaData testRunData = NDMetaData.testRunDataMetaDataMap.get(testRun);

      if(testRunData == null)
        testRunData = NDMetaData.addTestRunEntryIntoMap(testRun);

      subTypeName = testRunData.getQueryName(backendSubTypeId);
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className,"getBackendSubTypeName", "", "", "Exception - ",e);
    }

    return subTypeName;
  }

  private void closeDBResources() {
    try {
      if(transactionDebugFlag > 1)
        Log.debugLog(className,"closeDBResources","","","Closing DB Connection Resource.");

      if (preparedStatement != null)
        preparedStatement.close();
      if (rs != null)
        rs.close();

      // The isClosed check keeps a connection that an earlier call already returned to the pool
      // from being closed a second time, since the field is never cleared.
      if (con != null && con.isClosed() == false) 
      { 
        con.close(); 
        Log.debugLog(className, "closeDBResources","","", "DB connection closed: " + con.isClosed()); 
      } 
    }catch(SQLException ex) {
     Log.stackTraceLog(className,"closeDBResources","","","DB Connection Closing Exception - ",ex);
    }
  }

  /**
   * Returns the entity name for one id and reads metadata_<testRun1> only when the id is missing
   * from that test run's entity cache. "-" comes back for id -1, for an id with no row, and when
   * an error occurs before a name is read.
   */
  public String getBackendName(int testRun1 , int backEndNameId, String User1, int index )
  {
    String methodName = "-";
    int test_run = testRun1;

    if(transactionDebugFlag == 1)
      Log.debugLog(className, "getBackendName", "","", "Method Called , entityId = "+ backEndNameId +", "+ " testRun = " + test_run );

    try
    {
      if (backEndNameId == -1)
        return "-";

      NDTestRunMetaData testRunData = NDMetaData.testRunDataMetaDataMap.get(testRun1);

      if(testRunData == null)
        testRunData = NDMetaData.addTestRunEntryIntoMap(testRun1);

      ConcurrentHashMap<Integer, String> entityMap = testRunData.getEntityMap();

      // Only a cache miss opens a connection. If several rows match, each is stored under the same
      // id and the last one read is kept.
      if(entityMap.get(backEndNameId) == null)
      {
        con = DBConnectionManager.getConnection(userName);
        String query = "select entityname from metadata_"+ testRun1+" where metatype =0 and entityid ="+backEndNameId;

        if(transactionDebugFlag > 2)
        {
          System.out.println(" QueryName - " + query);
          Log.debugLog(className, "getBackendName", "","", "entityId = "+ backEndNameId
              +", "+ " testRun = " + testRun1 + " , Query Name - " + query);
        }

        preparedStatement = con.prepareStatement(query);
        rs = preparedStatement.executeQuery();
        while(rs.next() ){
          methodName   = rs.getString("entityname");
          entityMap.put(backEndNameId, methodName);
          testRunData.setEntityMap(entityMap);

          if(transactionDebugFlag > 1)
          {
            System.out.println(" methodName = " + methodName );
            Log.debugLog(className, "getBackendName", "","", "entityId = "+ backEndNameId + ", "
                + " testRun = " + test_run + " , methodName - " + methodName );
          }
        }
      }
      else
      {
        methodName = entityMap.get(backEndNameId);
        if(transactionDebugFlag > 1)
          Log.debugLog(className, "getBackendName", "","", "Getting from cache , entityId = "
              + backEndNameId + ", "+ " testRun = " + test_run + " , methodName - " + methodName);

      }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className,"getBackendName", "", "", "Exception - ",e);
    }
    finally
    {
      closeDBResources();
    }

    return methodName;
  }

  /**
   * Runs the ExceptionClass template query through VTStart with command-line style options. Each
   * result row's fourth field maps to its first three fields joined by underscores, so a row
   * "A|B|C|7" stores key "7" with value "A_B_C". A key seen twice keeps the later row. Any failure
   * returns the entries gathered so far.
   */
  public HashMap<String,String> getExceptionName(String className1,String fpInstance,String tierId,String serviceId,String appId, String seqno,String fpstart_time,String fpend_time)
  {
     HashMap<String, String> methodNames= new HashMap<String, String>();

    try
    {
      int test_run = testRun;

      Log.debugLog(className, "getExceptionName", "","", "Method Called , " + " fpInstance = "+ fpInstance+" , seqNo = " +seqno );
           
    String optArgs = " --testrun " + test_run + " --fpinstance " + fpInstance + " --seqNo " +seqno + " --tierid " +tierId+ " --serverid "+serviceId+" --appid "+appId+" --abs_starttime "+fpstart_time+" --abs_endtime "+fpend_time;
    String queryName = "ExceptionClass";
    String templatePath = VTQueryUtils.getWorkPath() + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";    
    String result = "";
    Vector<String> columns = new Vector<String>();

       Vector data = new VTStart(userName).getQueryDataInVector(optArgs, queryName, templatePath).getResult();
        
        // the first row is skipped; the rest are pipe separated
        for(int c=1;c < data.size();c++)
        {
           // The pipe is escaped because split takes a regular expression. A row with fewer than
           // four fields throws, and the catch then returns the map built up to that row.
           String[] element= data.get(c).toString().split("\\|");
           String defname_exename_methname=element[0]+"_"+element[1]+"_"+element[2];
          methodNames.put(element[3],defname_exename_methname);
         
        }
    }
      
    catch (Exception e)
    {      
      Log.stackTraceLog(className,"getExceptionName", "", "", "getExceptionName Exception = ",e);
    }
     return methodNames;
  }



 /**
  * Reads the flowpath sequence blob for one flowpath instance and replaces a file pointer with the
  * file content. If several rows match, the last row's result is returned. With no row, or when
  * the query fails, the result is the empty string.
  */
 public String getMethodArguments(String testRun1 , String flowpathInstance)
  {
    String sequenceBlob = "";
    try
    {
      Log.debugLog(className,"getMethodArguments---","","","fpInstance = "+ flowpathInstance +", "+ " testRun = " + testRun1 );
      con = DBConnectionManager.getConnection(userName);
      // testRun1 is trimmed and parsed, so only an integer reaches the table name. A non-number
      // throws NumberFormatException, which leaves the empty string.
      String query = "select flowpathsequenceblob,appindex from flowpath_"+ Integer.parseInt(testRun1.trim()) +" where flowpathinstance = ?";
      preparedStatement = con.prepareStatement(query);
      // Types.OTHER binds the string without a fixed SQL type, so PostgreSQL converts it to the
      // column's own type.
      preparedStatement.setObject(1, flowpathInstance, Types.OTHER);
      rs = preparedStatement.executeQuery();
      while(rs.next()){
        sequenceBlob = rs.getString("flowpathsequenceblob");
        String appindex = rs.getString("appindex");
        if(sequenceBlob != null && !sequenceBlob.equals("")){
          String array[]= null;
          String testRunValue = "";
          int baselineFlag = 0; 
          // An A pointer has the form A:<dir>:<a>:<b>:<len>, and reading starts a + b bytes into
          // the sqb file for appindex. For example, A:5:100:20:64 reads 64 raw bytes at offset 120
          // from logs/TR<testRun>/5/nd/sqb/<appindex> under the work path. The TR directory comes
          // from the testRun field, not from testRun1.
          if(sequenceBlob.startsWith("A")){
            array = sequenceBlob.split(":");
            testRunValue = array[1];
            long offSet = Long.parseLong(array[2]) + Long.parseLong(array[3]);
            int len = Integer.parseInt(array[4]);
            sequenceBlob = getDataFromFile(Config.getWorkPath() + "/logs/TR"+testRun+"/"+testRunValue+"/nd/sqb/"+appindex,offSet,len);
          }

          // A B pointer has the same fields but points at gzip data, which decompressFile unpacks.
          // Text read through an A pointer that itself starts with B is followed again. The
          // unpacked line is trimmed.
          if(sequenceBlob.startsWith("B")){
            array = sequenceBlob.split(":");
            testRunValue = array[1];
            long offSet = Long.parseLong(array[2]) + Long.parseLong(array[3]);
            int len = Integer.parseInt(array[4]);
            sequenceBlob = decompressFile(Config.getWorkPath() + "/logs/TR"+testRun+"/"+testRunValue+"/nd/sqb/"+appindex,offSet,len);
            sequenceBlob = sequenceBlob.trim();
          }
        }
      }
    }catch(Exception ex){
      ex.printStackTrace();
    }finally{
      closeDBResources();
    }
      return sequenceBlob;
  }

  /**
   * Resolves A and B pointers the same way as the two-argument overload, but for a blob value the
   * caller already holds, so no database is touched. Null or empty input is returned as given. If
   * pointer parsing throws, the method returns whatever sequenceBlob held at that moment.
   */
  public String getMethodArguments(String testRun1 , String sequenceBlobVal,String appindex)
  {
    String sequenceBlob = null;
    try
    {
      String array[]= null;
      sequenceBlob = sequenceBlobVal;
      Log.debugLog(className,"getMethodArguments---","","","Sequence blob value = "+ sequenceBlob +", "+ " testRun = " + testRun1 );
      if(sequenceBlob != null && !sequenceBlob.equals("")){
        String testRunValue = "";
        int baselineFlag = 0;
        if(sequenceBlob.startsWith("A")){
          array = sequenceBlob.split(":");
          testRunValue = array[1];
          long offSet = Long.parseLong(array[2]) + Long.parseLong(array[3]);
          int len = Integer.parseInt(array[4]);
          sequenceBlob = getDataFromFile(Config.getWorkPath() + "/logs/TR"+testRun+"/"+testRunValue+"/nd/sqb/"+appindex,offSet,len);
        }

        if(sequenceBlob.startsWith("B")){
          array = sequenceBlob.split(":");
          testRunValue = array[1];
          long offSet = Long.parseLong(array[2]) + Long.parseLong(array[3]);
          int len = Integer.parseInt(array[4]);
          sequenceBlob = decompressFile(Config.getWorkPath() + "/logs/TR"+testRun+"/"+testRunValue+"/nd/sqb/"+appindex,offSet,len);
          sequenceBlob = sequenceBlob.trim();
        }
      }
    }catch(Exception ex){
      ex.printStackTrace();
    }
      return sequenceBlob;
  }

  /**
   * A file that cannot be opened gives the empty string, and try-with-resources closes the stream
   * on every path.
   */
  public static String decompressFile(String filePath, long offSet,int len){
        String blobString="";

        try(InputStream input = new FileInputStream(filePath)){
          blobString = shovelCompressedFileToString(input, offSet, len);
        }catch(Exception ex){
          ex.printStackTrace();
        }
        return blobString;
      }



  /* shovelCompressedFileToString
    This method uncompresses the data by accepting offSet and reading the data till the len and returns the uncompressed data to the calling method
     */
  private static String shovelCompressedFileToString(InputStream fis, long skip, int len) {
      try {
        // The buffer is BYTE_ARRAY_SIZE bytes longer than len, so the gzip reader sees at most len
        // file bytes followed by zero bytes.
        byte[] array = new byte[len + TransactionFlowConstants.BYTE_ARRAY_SIZE];
        String sequenceBlob = "";
        fis.skip(skip);
        fis.read(array, 0, len);

        InputStream is = new ByteArrayInputStream(array);
        GZIPInputStream gsi = new GZIPInputStream(is);
        String line = null;
        // Only the first line of the unpacked text is returned. When there is no line, null is
        // returned rather than the empty string.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(gsi))) {
          line = in.readLine();
        }
        if (line != null) {
          if(transactionDebugFlag > 1)
            Log.debugLogAlways(line, "shovelCompressedFileToString","","","After decomress file content- " + line);
          return line;
        }
        return line;
      }catch(ZipException zipEx){
        // data that is not valid gzip gives an empty result
      }catch (Exception e) {
        e.printStackTrace();
      }
      return "";
    }


  /*
  This method reads the uncompressed data of the given length at the given offset of the file*/


  public static String getDataFromFile(String filepath, long offset, int dataLen){
        String query = "";
        // A file that cannot be opened or read leaves the empty string, and try-with-resources
        // closes the stream.
        try(InputStream in = new FileInputStream(filepath)){
          query = shovelUnCompressedFileToString(in, offset, dataLen);
          }catch(Exception ex){
            ex.printStackTrace();
          }

        return query;
      }

  /**
   * Reads at most len bytes after skipping, so the extra BYTE_ARRAY_SIZE bytes stay unused. Only
   * the bytes actually read are decoded with the platform default charset. A short read near the
   * end of the file gives a shorter string, and a read at end of file (-1) gives the empty string.
   */
  private static String shovelUnCompressedFileToString(InputStream fis, long skip, int len) {
    try{
        byte[] array = new byte[len + TransactionFlowConstants.BYTE_ARRAY_SIZE];
        fis.skip(skip);
        int read = fis.read(array, 0, len);
        String query = "";
        if(read > 0)
          query = new String(array, 0, read);

        return query;
    }catch(Exception ex){
        ex.printStackTrace();
        return "";
    }
  }

  /*
  This method returns url id from url name
   */
  public String getURLIdxFromQuery(int testRun1 , String URLName)
  {
    // Queries URLTable_<testRun1> on every call, with no cache. Returns the last urlindex found,
    // or null when no row matches or the query fails.
    String URLIndex=null;

    Log.debugLog(className,"getURLIdxFromQuery", "","", "urlName = "+ URLName +", "+ " testRun = " + testRun1);

    try
    {
      con = DBConnectionManager.getConnection(userName);
      String query = "select urlindex from URLTable_"+ testRun1 +" where urlname = ?";
      preparedStatement = con.prepareStatement(query);
      preparedStatement.setString(1, URLName);

      rs = preparedStatement.executeQuery();

      while(rs.next()){
        URLIndex = rs.getString("urlindex");
      }
      Log.debugLog(className, "getURLIdxFromQuery","","", "urlName = "+ URLName + ",  urlIndex = "+ URLIndex );
    }catch(Exception e)
    {
      Log.errorLog(className, "execute query to get url index fron url name","","", " urlIndex = "+ URLIndex);
    }
    finally
    {
      closeDBResources();
    }
    return URLIndex;
  }
  /*
  This method returns url id from url name
   */
  public String getUrlIndexFromUrlName(int testRun1 , String URLName)
  {
    Log.debugLog(className,"getUrlIndexFromUrlName---","","","urlName = "+ URLName +", "+ " testRun = " + testRun1  );

    String URLIndex=null;
    try
    {
      // An empty name returns "NA" before any lookup, though the finally block still runs
      // closeDBResources.
      if("".equals(URLName))
        return "NA";

        NDTestRunMetaData testRunObj = NDMetaData.testRunDataMetaDataMap.get(testRun1);

        if(testRunObj == null)
          testRunObj = NDMetaData.addTestRunEntryIntoMap(testRun1);

        HashMap<String, Integer> btMap = testRunObj.getBtMap();

        // Concatenating with "" turns a missing map entry into the text "null", which the next
        // check treats as a cache miss. A cached 42 becomes "42".
        URLIndex = btMap.get(URLName) + "";

        // On a miss the table is queried and every matching row is cached. If nothing matches, the
        // string "null" is returned, and any exception gives "NA".
        if((URLIndex == null) || URLIndex.equals("null") )
        {
          con = DBConnectionManager.getConnection(userName);
          String query = "select urlindex from URLTable_"+ testRun1 +" where urlname = ?";

          if(transactionDebugFlag > 2)
            Log.debugLog(className,"getUrlIndexFromUrlName---","","","urlName = "+ URLName +", "+ " testRun = " + testRun1 + " , Query Name - "+ query  );

          preparedStatement = con.prepareStatement(query);
          preparedStatement.setString(1, URLName);
          rs = preparedStatement.executeQuery();
          while(rs.next()){
            // getInt turns an SQL NULL into 0, which is then cached and returned as "0".
            URLIndex = rs.getInt("urlindex") + "";
            btMap.put(URLName ,Integer.parseInt(URLIndex) );
            testRunObj.setBtMap(btMap);

            if(transactionDebugFlag > 1)
              Log.debugLog(className, "getUrlIndexFromUrlName---","","",  "urlName = "+ URLName + ",  urlIndex = "+ URLIndex );
          }
        }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className,"getUrlIndexFromUrlName---","","", "Exception - " , e);
      return "NA";
    }
    finally
    {
      closeDBResources();
    }

    return URLIndex;
  }

  // Returns the cached entity name, loading it when the test run is not cached
  public String getBackendNameOnly(int testRun, String backendNameId)
  {
    String backendName = "NA";
    Log.debugLog(className,"getBackendNameOnly","","","entityId value"+backendNameId);


    try
    {
      
        // Integer.decode accepts decimal, 0x hex and leading-zero octal ids, so "010" looks up 8.
        // A test run with no cache entry throws NullPointerException and leads to the catch. An id
        // absent from an existing entity map returns null without any load.
        backendName = NDMetaData.testRunDataMetaDataMap.get(testRun).getEntityMap().get(Integer.decode(backendNameId));
    
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className,"getBackendNameOnly","","", " Null Pointer Exception while getting backendName", e);
      // Falls back to the batch loader for this one id and reads the name from the map it returns.
      return getBackendName(testRun,backendNameId).get(Integer.decode(backendNameId));
    }

    return backendName;
  }

  // Loads all integration point entity names of the test run
public ConcurrentHashMap<Integer, String> getIntegrationPoint(int testRun)
  {
    if(transactionDebugFlag == 1)
      Log.debugLog(className, "getBackendName", "","", "Method Called ,  testRun = "+ testRun );

    ConcurrentHashMap<Integer, String> entityMap = null;
    try
    {
      NDTestRunMetaData testRunData = NDMetaData.testRunDataMetaDataMap.get(testRun);

      if(testRunData == null)
        testRunData = NDMetaData.addTestRunEntryIntoMap(testRun);

        entityMap = testRunData.getEntityMap();

        con = DBConnectionManager.getConnection(userName);
        // Unlike the batch loader, this queries on every call and loads each metatype 0 entity
        // whose name lacks a parenthesised part, so a name like "run(int)" is skipped. Rows are
        // added to the cached entity map rather than replacing it.
        String query = "select entityname,entityid from metadata_"+ testRun +" where metatype =0 AND  metadata_" + testRun + ".entityname NOT LIKE '%(%)%'";
        
        Log.debugLog(className, "getBackendName", "","", "query - " + query);

          if(transactionDebugFlag > 2)
          {
            Log.debugLog(className, "getBackendName", "","", "  testRun = " + testRun + " , Query Name - " + query);
          }

        preparedStatement = con.prepareStatement(query);
        rs = preparedStatement.executeQuery();

        while(rs.next() ){
          String methodName   = rs.getString("entityname");
          int entityId  = rs.getInt("entityid");

          entityMap.put(entityId, methodName);

          if(transactionDebugFlag > 1)
            Log.debugLog(className, "getBackendName", "","", "  testRun = " + testRun + " , methodName - " + methodName );
        }
        testRunData.setEntityMap(entityMap);
        System.out.print("We are  inside IntegrationPoint metadata>>>>>>>>" + entityMap);
        return entityMap;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className,"getBackendName", "", "", "Exception - ",e);
      // On error, the map is returned with the rows added before the failure, or null if the test
      // run entry was never obtained.
      return entityMap;
    }
    finally
    {
      closeDBResources();
    }
  }


  public ConcurrentHashMap<Integer, String> getBackendName(int testRun, String backendNameId)
  {
    // Batch loader: it takes a comma-separated id list, collects the ids missing from the test
    // run's entity cache and fetches them with one IN query. For example, "3, 7,9" with 7 cached
    // builds missingIds "3,9" and queries entityid in (3,9). The shared cached map is returned
    // whether or not a query ran, or null if the test run entry was never obtained.
    String missingIds = "";

    if(transactionDebugFlag == 1)
      Log.debugLog(className, "getBackendName", "","", "Method Called , entityId = "+ backendNameId +", "+ " testRun = " + testRun );

    ConcurrentHashMap<Integer, String> entityMap = null;

    try
    {
      NDTestRunMetaData testRunData = NDMetaData.testRunDataMetaDataMap.get(testRun);

      if(testRunData == null)
        testRunData = NDMetaData.addTestRunEntryIntoMap(testRun);

      entityMap = testRunData.getEntityMap();

      for (String entityNameId:backendNameId.trim().split(","))
      {
        if("".equals(entityNameId) == false)
        {
          // Each part is trimmed before parsing. An id listed twice is appended twice, which the
          // IN list accepts.
          Integer val = Integer.parseInt(entityNameId.trim());
          if(entityMap.get(val) == null)
            missingIds += val + ",";
        }
      }

      // Drops the comma appended after the last id.
      if(missingIds.trim().length() > 0)
        missingIds = missingIds.substring(0, missingIds.length()-1);


      if(missingIds.trim().length() > 0)
      {
        con = DBConnectionManager.getConnection(userName);
        String query = "select entityname,entityid from metadata_"+ testRun +" where metatype =0 and entityid in (" + missingIds + ")";

        Log.debugLog(className, "getBackendName", "","", "query - " + query);

        if(transactionDebugFlag > 2)
        {
          Log.debugLog(className, "getBackendName", "","", "entityId = "+ missingIds
              +", "+ " testRun = " + testRun + " , Query Name - " + query);
        }

        preparedStatement = con.prepareStatement(query);
        rs = preparedStatement.executeQuery();

        while(rs.next() ){
          String methodName   = rs.getString("entityname");
          int entityId  = rs.getInt("entityid");

          entityMap.put(entityId, methodName);

          if(transactionDebugFlag > 1)
          {
            Log.debugLog(className, "getBackendName", "","", "entityId = "+ missingIds
                + ", "+ " testRun = " + testRun + " , methodName - " + methodName );
          }
        }
        testRunData.setEntityMap(entityMap);
        return entityMap;
      }
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className,"getBackendName", "", "", "Exception - ",e);
    }
    finally
    {
      closeDBResources();
    }

    return entityMap;
  }

  public String getSQLIDString(String sqlIds)
  {
    Log.debugLog(className, "getSQLIDString","","", " Getting Data fot these SQL ID's  : "+sqlIds );

    // For a comma-separated list such as "4,9", passes the whole list to updateSQLMap and fills
    // the map from getQueryName for each id. Gson then writes the integer keys as JSON strings,
    // giving {"4":...,"9":...}. An empty list, a non-numeric id or any other failure yields "{}".
    HashMap<Integer,String> sqlIdQueryNameMap = new HashMap<Integer,String>();

    try
    {
      NDTestRunMetaData testRunData = NDMetaData.addTestRunEntryIntoMap(testRun);

      if(sqlIds.equals("") && testRunData.getSqlMap().size() != 0)
      {
        String missingIds ="";
        if(!sqlIds.equals(""))
        {
          for (String entityId:sqlIds.split(",") )
          {
            int sqlid = Integer.parseInt(entityId);
            if(sqlid > 0) {
              String txt  = testRunData.getSqlMap().get(sqlid);
              if(txt == null) {
                if(!missingIds.equals(""))
                  missingIds += ",";

                missingIds += sqlid;
              }
              else {
                sqlIdQueryNameMap.put(sqlid,txt);
              }
            }
          }
          testRunData.updateSQLMap(missingIds);

          for (String entityId:missingIds.split(",") )
          {
            int sqlid = Integer.parseInt(entityId);
            sqlIdQueryNameMap.put(sqlid,testRunData.getQueryName(sqlid));
          }
        }
      }
      else
      {
        testRunData.updateSQLMap(sqlIds);
        for (String entityId:sqlIds.split(",") )
        {
          sqlIdQueryNameMap.put(Integer.parseInt(entityId),testRunData.getQueryName(Integer.parseInt(entityId)));
        }
      }

      Gson gson= new GsonBuilder().create();
      return gson.toJson(sqlIdQueryNameMap);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return "{}";
  }



/**
 * Performs the same lookup as getSQLIDString but returns the map instead of JSON. An empty list
 * gives an empty map, and a failure returns the entries added before it.
 */
public HashMap<String,String> getSqlIdString(String sqlIds)
  {
    Log.debugLog(className, "getSQLIDString","","", " Getting Data fot these SQL ID's  : "+sqlIds );

    HashMap sqlIdQueryNameMap = new HashMap();

    try
    {
      NDTestRunMetaData testRunData = NDMetaData.addTestRunEntryIntoMap(testRun);

      if(sqlIds.equals("") && testRunData.getSqlMap().size() != 0)
      {
        String missingIds ="";
        if(!sqlIds.equals(""))
        {
          for (String entityId:sqlIds.split(",") )
          {
            int sqlid = Integer.parseInt(entityId);
            if(sqlid > 0) {
              String txt  = testRunData.getSqlMap().get(sqlid);
              if(txt == null) {
                if(!missingIds.equals(""))
                  missingIds += ",";

                missingIds += sqlid;
              }
              else {
                sqlIdQueryNameMap.put(sqlid,txt);
              }
            }
          }
          testRunData.updateSQLMap(missingIds);

          for (String entityId:missingIds.split(",") )
          {
            int sqlid = Integer.parseInt(entityId);
            sqlIdQueryNameMap.put(sqlid,testRunData.getQueryName(sqlid));
          }
        }
      }
      else
      {
        testRunData.updateSQLMap(sqlIds);
        for (String entityId:sqlIds.split(",") )
        {
          sqlIdQueryNameMap.put(Integer.parseInt(entityId),testRunData.getQueryName(Integer.parseInt(entityId)));
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return sqlIdQueryNameMap;
  }

  /**
   * Only constructs an instance for test run 1234, which reads the configuration; no query runs.
   */
  public static void main(String[] args)
  {
    MibeLixExecuteQuery temp = new MibeLixExecuteQuery("1234");
  }
}
