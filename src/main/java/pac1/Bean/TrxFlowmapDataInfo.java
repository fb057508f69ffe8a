/*
 * Builds JSON flow maps of transaction flowpaths for a test run. It joins flowpath rows from
 * per-test-run database tables with tier, server, app and URL names, and with callout records read
 * from sequence blob files on disk. getAggModelOfTrxFlow takes a header-plus-rows vector, derives
 * the sorted root ids, pages a slice of them into an IN list, then queries those flowpaths and
 * their children, groups them by parent id and caches the JSON by request key.
 * getTrxFlowmapDataInfo walks each row instead, decoding its blob into backend hotspot records and
 * running one query per row. Both query builders read instance fields (absStartTime, absEndTime,
 * childFlowpathStr or childFlowpath) that must be set before makeQuery runs, and both queries go
 * through the shared statement, con and rs fields released by closeDBResources.
 */
package pac1.Bean;

import WelreRex.dto.BackendCalloutData;
import WelreRex.jdbc.DBConnectionManager;
import WelreRex.jdbc.MibeLixExecuteQuery;
import WelreRex.operationBean.MibeLix_2;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Instances hold per-call state: the time window, the selected ids, the topology maps and the JDBC
 * handles. The static maps, resultMap and cav_epoch_diff are shared by every instance. Each call
 * overwrites the instance fields, so two concurrent calls on one instance would share and
 * overwrite the same window, ids and connection.
 */
public class TrxFlowmapDataInfo 
{
  private final String className = "RestResource";
  /**
   * JSON results keyed by the caller's count value, each stored with its "%%%" and id-list suffix.
   * The map is static, so every instance reads from it, and a refresh call from any instance
   * replaces it.
   */
  public static  ConcurrentHashMap<Integer, String> resultMap=new ConcurrentHashMap<Integer, String>();
  /**
   * Tier id to tier name, filled from columns 4 and 0 of each query row and sent as "tiers". It is
   * cleared before every query in getAggModelOfTrxFlow, so it only names tiers fetched by that
   * call.
   */
  public  ConcurrentHashMap<Integer, String> topologyMap_Tier = new ConcurrentHashMap<Integer, String>();
  /**
   * URL index to URL name, taken from columns 7 and 3 of each query row and sent to the client as
   * "bts".
   */
  public  ConcurrentHashMap<Integer, String> btIDNameMap = new ConcurrentHashMap<Integer, String>();
  /**
   * Server id to server name, taken from columns 5 and 1 of each query row and sent as "srvrs".
   */
  public  ConcurrentHashMap<Integer, String> topologyMap_Server = new ConcurrentHashMap<Integer, String>();
  /**
   * App instance id to app name, taken from columns 6 and 2 of each query row and sent as "insts".
   */
  public  ConcurrentHashMap<Integer, String> topologyMap_Instance = new ConcurrentHashMap<Integer, String>();
  //flowpath data rows by flowpath instance, per "testrun_bt" key
  public static TreeMap<String,TreeMap<String, String[]>> tr_bt_allFPDataMap=new TreeMap<String,TreeMap<String,String[]>>();
  /**
   * Number of vector entries, header included, last used to build the maps for each key. A
   * different size on a later call discards the stored maps so they are rebuilt. Unlike the other
   * two maps, this one is not cleared when a new key is built.
   */
  public static TreeMap<String,Integer> tr_bt_allFPDataSizeMap=new TreeMap<String,Integer>();
  /**
   * Per key, the sorted ids that act as roots: a row's own instance when its previous instance is
   * "0", otherwise its previous instance. The set orders the ids as strings, and that order
   * decides which ids fall on each page.
   */
  public static TreeMap<String,TreeSet<String>> tr_bt_allRootFps=new  TreeMap<String,TreeSet<String>>();
  /**
   * Widening applied on each side of the time window, in the units left after absStartTime is
   * divided by 1000 and the epoch difference is subtracted; the worked value is in makeQuery.
   */
  public long tolerance=300;
  
  /**
   * Reassigned to a new list on each getCalloutsInfo call and returned from it, so each flowpath
   * object receives its own list rather than a shared one.
   */
  ArrayList<CallOutsDTO> resultCallouts;
  /**
   * Static offset subtracted from both window bounds. findCavEpocTime sets it before each query is
   * built, and every instance shares it.
   */
  public static long cav_epoch_diff;

  /**
   * -1 marks a bound as unset, and makeQuery adds time filters only for a bound that is not -1.
   * The values persist across calls on the same instance until overwritten.
   */
  public long absStartTime = -1;
  public long absEndTime = -1;
  /**
   * Set from testRunNum at the start of getAggModelOfTrxFlow and used by getCalloutsInfo to build
   * blob file paths and by the backend name lookup.
   */
  public String testRun;
  /**
   * Single flowpath id placed into the WHERE clause by makeQuery(String). getTrxFlowmapDataInfo
   * chooses it anew for each input row.
   */
  public long childFlowpath;
  /**
   * Comma-separated id list inserted directly into both IN clauses of makeQuery(String, boolean)
   * and appended to the returned string after "%%%". It is "0" when no root falls in the requested
   * range.
   */
  public String childFlowpathStr;
  public String flowpathsequenceblob;
  
  /**
   * Backend ids collected from callout entries while blobs are parsed. It is cleared at the start
   * of getAggModelOfTrxFlow and passed as a comma list to getBackendName; duplicates collapse and
   * ids sort as strings.
   */
  TreeSet<String> uniqueBackendIDs = new TreeSet<String>();
  
  /**
   * Epoch difference per test run number, written by checkAndSetCavEpocTime after the file is
   * read.
   */
  public ConcurrentHashMap<Integer, Long> testRunCavEpocDiffColl = new ConcurrentHashMap<Integer, Long>();
  
  /**
   * JDBC handles shared by both query paths. closeDBResources closes all three, and each path
   * closes the previous set before or after opening its own connection.
   */
  Statement statement;
  Connection con;
  ResultSet rs;
  /**
   * Static, so constructing any instance resets it for all instances from the "nd.ddr.user"
   * setting, falling back to "dbuser".
   */
  private static String userName = "dbuser";
  /**
   * Set from the test run start time at the start of getTrxFlowmapDataInfo; being static, the last
   * call's value is seen by all instances.
   */
  public static long trStartTime;
  
  public TrxFlowmapDataInfo()
  {
    userName = Config.getIntValue("nd.ddr.user", "dbuser");
  }
  
  /**
   * Returns JSON for one page of root flowpaths followed by "%%%" and the selected id list, or
   * "Error" with the same suffix on failure. The vector's first entry is a "|" separated header
   * and the later entries are rows in that layout. start and end pick the page from the sorted
   * root ids, count keys the result cache, and refresh clears that cache. With type_of_fl "1", fps
   * supplies the id list instead of the page.
   */
  public String getAggModelOfTrxFlow(String cri, Vector<String> vecTrFlowpathData, String testRunNum, String btName, int start, int end,int count,boolean refresh,String startTs,String endTs, String type_of_fl, String fps) 
  {
    String retStr = "Error";
    uniqueBackendIDs.clear();

    testRun = testRunNum;

    long startTime = System.currentTimeMillis();
    
    // Ties cached rows and roots to both the test run and the BT name, e.g. run "15" and BT
    // "checkout" give "15_checkout".
    String mapKey=testRun+"_"+btName;
    TreeMap<String, String[]> fpDataMap=tr_bt_allFPDataMap.get(mapKey);
    TreeSet<String> rootFlowpathSet=tr_bt_allRootFps.get(mapKey);
    int size=vecTrFlowpathData.size();
    
    // Stored maps are reused only when the vector has the same length as when they were built. For
    // example, maps built from 101 entries are dropped when 120 are passed now, and are rebuilt
    // below.
    Integer prevSize=tr_bt_allFPDataSizeMap.get(mapKey);
    if(null!=prevSize)
    	if(prevSize.intValue()!=size)
    	{
    		fpDataMap=null;
    		rootFlowpathSet=null;
    	}
    
    try 
    {
      System.out.println("getAggModelOfTrxFlow called. size : "+vecTrFlowpathData.size()+" bt "+btName+" start "+start+" end "+end+" key "+count+"refresh "+refresh+" testrun "+testRunNum);
      // A refresh starts fresh topology maps and a fresh result cache, and forces the rows to be
      // re-indexed even when the size matches.
      if(refresh)
      {
        resultMap=null;
        btIDNameMap=null;
        btIDNameMap = new ConcurrentHashMap<Integer, String>();
        topologyMap_Tier=null;
        topologyMap_Tier = new ConcurrentHashMap<Integer, String>();
        topologyMap_Server=null;
        topologyMap_Server = new ConcurrentHashMap<Integer, String>();
        topologyMap_Instance=null;
        topologyMap_Instance = new ConcurrentHashMap<Integer, String>();
        resultMap = new ConcurrentHashMap<Integer, String>();

        fpDataMap=null;
    	rootFlowpathSet=null;
      }
      else//check for already processed data
      {
        // Without refresh, a result stored at the end of an earlier call for this count is
        // returned at once with no database work. It already carries its "%%%" suffix, and since
        // resultMap is static it may have been built by another instance.
        String retStrKey = resultMap.get(count);
        if(null != retStrKey)
          return retStrKey;
      }
      
      int fpDataMapSize=null==fpDataMap?0:fpDataMap.size();
  	  int rootSetSize=null==rootFlowpathSet?0:rootFlowpathSet.size();
      
      // Re-indexing happens for the first page, or when either stored structure is missing or
      // empty; with an empty vector this block is skipped entirely.
      if(size>0 && (start==0 || fpDataMapSize==0 || rootSetSize==0))//case first time start==0
	  {
          System.out.println("CASE - start : "+start);
          // The first entry is the header; each column name maps to its position, so the lookups
          // below work whatever the column order.
          String[] headerData=vecTrFlowpathData.get(0).toString().split("\\|");
          HashMap<String, Integer> flowpathFixedColwithColIndx = new HashMap<String, Integer>();
          for(int idx=0;idx<headerData.length;idx++)
        	  flowpathFixedColwithColIndx.put(headerData[idx], idx);
          
          // Both static maps are emptied before storing, so only the current key's rows and roots
          // remain in them.
          tr_bt_allFPDataMap.clear();
          tr_bt_allRootFps.clear();
          
          TreeMap<String, String[]> localFPDataMap=new TreeMap<String, String[]>();
          rootFlowpathSet=new TreeSet<String>();
          
          for(int i = 1; i < vecTrFlowpathData.size(); i++) 
          {
            try
            {
              // The -1 limit keeps trailing empty columns so header positions stay aligned. A row
              // with fewer columns than the header fails on lookup and is skipped by the catch
              // below.
              String dataVal[] = vecTrFlowpathData.get(i).split("\\|", -1);
        
              // When the header lacks this column every row gets "NA", so all rows overwrite one
              // map entry.
              String flowpathInstance = flowpathFixedColwithColIndx.get("FlowPathInstance") !=null ?dataVal[flowpathFixedColwithColIndx.get("FlowPathInstance")]: "NA";
              String prevFlInst = flowpathFixedColwithColIndx.get("PreviousFlowPathInstance") != null?dataVal[flowpathFixedColwithColIndx.get("PreviousFlowPathInstance")]:"NA";

              localFPDataMap.put(flowpathInstance, dataVal);
            
              // Rows whose previous instance is "0" add themselves and child rows add their
              // parent. For example, rows 10 (prev 0), 11 (prev 10) and 12 (prev 20) give the set
              // {10, 20}.
              if(prevFlInst.equals("0"))
            	rootFlowpathSet.add(flowpathInstance);
              else
            	rootFlowpathSet.add(prevFlInst);
            }catch(Exception ex){
        	  ex.printStackTrace();
            }
          }
          
          tr_bt_allRootFps.put(mapKey, rootFlowpathSet);
          tr_bt_allFPDataMap.put(mapKey, localFPDataMap);
          tr_bt_allFPDataSizeMap.put(mapKey, size);
	  }
      System.out.println("Initial collecting of info done : " +(System.currentTimeMillis()-startTime)+"ms.");
      
      //if request come from first case entry and childFlowpaths selected, ignore root flowpaths as it is
      //selected flowpaths go into the query, so only a list of numbers is accepted
      if(type_of_fl.equals("1") && fps!=null && fps.matches("[0-9,\\s-]+"))
      {  
         // The list reaches the SQL IN clause unchanged, so the condition above admits it only
         // when it consists of digits, commas, whitespace and '-'; any other fps falls through to
         // the computed page of roots.
         this.childFlowpathStr=fps;
      }else//case, user come for first time 
      {
    	//find all root flowpaths on which we will query for get all relative childs
    	getAllRootFPs(rootFlowpathSet, start, end);
      }
      
      // From here childFlowpathStr holds the ids for the query, either the caller's list or the
      // page built by getAllRootFPs.
      System.out.println("RootFP string made in "+(System.currentTimeMillis()-startTime)+"ms.");

      System.out.println("getting children for "+this.childFlowpathStr );

      // validateField rejects "0", "NA", "" and similar values. Such values leave absStartTime and
      // absEndTime as an earlier call set them, which is initially -1, meaning no time filter.
      if(validateField(startTs) && validateField(endTs))
      {
        absStartTime = Long.parseLong(startTs);
        absEndTime = Long.parseLong(endTs);
      }
      //clearing memory of map before going for db, old data is of no use
      topologyMap_Instance.clear();
      topologyMap_Server.clear();
      topologyMap_Tier.clear();
      btIDNameMap.clear();

      //Query call to get data of all flowpaths which are, or are children of, the selected flowpaths
      String flowpathQry = makeQuery(testRunNum, true);
      System.out.println("Query : "+flowpathQry);
      System.out.println("Query creation completed and time taken till now : "+(System.currentTimeMillis()-startTime)+"ms.");
      
      // The connection is opened per call and released by closeDBResources in the finally block.
      con = DBConnectionManager.getConnection(userName);
      statement = con.createStatement();

      System.out.println("Query execution in progress...");
      
      rs = statement.executeQuery(flowpathQry);
      StringBuilder sbrs = new StringBuilder();
      
      int resultColumnCount = rs.getMetaData().getColumnCount();
      
      System.out.println("Query execution completed Time taken till now : "+(System.currentTimeMillis()-startTime)+"ms.");
      
      System.out.println("Conversion of data to Result data started.");
      
      //<parentflowpathinstance, arraylist<TRxFlowmapFlowpathInfo>> format
      TreeMap<String, ArrayList<TRxFlowmapFlowpathInfo>> flowpathChildrensColl = new TreeMap<String, ArrayList<TRxFlowmapFlowpathInfo>>();
      // Every fetched row indexed by its own instance id, used to pick out the selected roots
      // after the loop.
      TreeMap<String, TRxFlowmapFlowpathInfo> flowpathInstanceWithObjColl = new TreeMap<String, TRxFlowmapFlowpathInfo>();
      
      TRxFlowmapFlowpathInfo flowpathObj = null;
      ArrayList<TRxFlowmapFlowpathInfo> fpChilds;
      
      //Processing rs data rows
      int fpCounter = 0; 
      while(rs.next()) 
      {
        fpCounter++;
        // Columns are appended to the shared buffer, which is reset at the end of each row so rows
        // do not run together. A null column becomes the text "null", which fails the numeric
        // parses below and leaves those fields unset.
        for(int i=1; i<= resultColumnCount; i++)	
        {
          sbrs.append(rs.getString(i)+"|");
        }
        // Drops the trailing "|" and splits with -1 so empty last columns keep their slots.
        // Indexes follow the select order of makeQuery(String, boolean): 0-3 names; 4-7 tier,
        // server, app and URL ids; 8 instance; 9 previous instance; 10 start; 11 duration; 16
        // begin sequence; 17 blob; 18 correlation id; 19 CPU time; 21 exceptions; 22 callouts.
        String[] tmpFPRow = sbrs.toString().substring(0,sbrs.toString().lastIndexOf("|")).split("\\|", -1);
        
        flowpathObj = new TRxFlowmapFlowpathInfo();
        //flowpathInstance 
        flowpathObj.F = tmpFPRow[8];
        //previousFPInstance
        flowpathObj.pF = tmpFPRow[9];

        //correlation id, jpf instance is its last ':' separated part
        String tmpjpfIns = tmpFPRow[18];
        // Requires at least two characters and a ':'; for example "a:b:77" yields "77".
        if(null != tmpjpfIns && ((tmpjpfIns.length() > 1) && (tmpjpfIns.indexOf(':') > -1)))
        {
          try
          {
            String[] tmpArr = tmpjpfIns.split(":");
            flowpathObj.jpF = tmpArr[tmpArr.length - 1] ;
          } 
          catch (Exception ex) 
          {
          }
        }

        //Tier-id
        try
        {
          // Each id/name pair is recorded only when the id parses. Integer.decode also accepts hex
          // forms such as "0x1F", and a failure leaves the field unset and the map unchanged.
          flowpathObj.tI = Integer.decode(tmpFPRow[4]);
          topologyMap_Tier.put(flowpathObj.tI, tmpFPRow[0]);
        } 
        catch(Exception err) 
        {
        }

        //server-id
        try
        {
          flowpathObj.sI = Integer.decode(tmpFPRow[5]);
          topologyMap_Server.put(flowpathObj.sI, tmpFPRow[1]);
        } 
        catch(Exception err) 
        {
        }

        //app-id
        try
        {
          flowpathObj.aI = Integer.decode(tmpFPRow[6]);
          topologyMap_Instance.put(flowpathObj.aI, tmpFPRow[2]);
        } 
        catch(Exception err) 
        {
        }

        //url index with url name
        try
        {
          flowpathObj.btI = Integer.decode(tmpFPRow[7]);
          btIDNameMap.put(flowpathObj.btI, tmpFPRow[3]);
        } 
        catch(Exception err) 
        {
        }

        //begin-timestamp
        flowpathObj.sT = tmpFPRow[10];

        //duration
        try
        {
          flowpathObj.D = Double.parseDouble(tmpFPRow[11]);
        } 
        catch(Exception err) 
        {
        }

       //bt cpu time
       try
       {
         flowpathObj.C = Double.parseDouble(tmpFPRow[19]);
       } 
       catch(Exception err) 
       {
       }
       
       //begin sequence number
       flowpathObj.sN = tmpFPRow[16];
       
       try
       {
         //exception count
         flowpathObj.E = Integer.decode(tmpFPRow[21]);
       } 
       catch(Exception err) 
       {
       }
       
       try
       {
         //callout count
          flowpathObj.ipc = Integer.decode(tmpFPRow[22]);
         
       } 
       catch(Exception err) 
       {
       }

       //processing callout
       if(flowpathObj.ipc > 0)
       {
         try
         {
    		// Blobs are read from disk only for rows whose column 22 parsed to a positive count;
    		// column 17 holds the blob descriptor, and the app id selects the file.
    		flowpathObj.ips = getCalloutInfoFromSeqBlob(tmpFPRow[17], flowpathObj.aI);
          } 
          catch (Exception ex) 
          {
          }
        }
        
        // A root goes only into the instance map, while a child also goes into its parent's list.
        // Re-putting the list below stores the same object again.
        if(flowpathObj.pF.equals("0"))//rootFlowpath
          flowpathInstanceWithObjColl.put(flowpathObj.F, flowpathObj);
        else
        {
        fpChilds = flowpathChildrensColl.get(flowpathObj.pF);
        
        if(null == fpChilds)
         fpChilds = new ArrayList<TRxFlowmapFlowpathInfo>();
  
        flowpathInstanceWithObjColl.put(flowpathObj.F, flowpathObj);
        
        fpChilds.add(flowpathObj);
        
        //map has parent flowpathInstance along with its childs objects(in list)
        flowpathChildrensColl.put(flowpathObj.pF, fpChilds);
        }
        
        //clear buffer for next data
        sbrs.setLength(0);
      } //while loop for getting each row of flowpath
      
      System.out.println("Total number of flowpaths found for selected parentFlowpaths : "+fpCounter);
      System.out.println("Conversion of data to Result data completed successfully and till now Time taken : "+(System.currentTimeMillis()-startTime)+"ms.");
      System.out.println("collecting metadata for all unique inetgration points...");
      
      ConcurrentHashMap<Integer, String> iPsMapColl = new ConcurrentHashMap<Integer, String>();
      
      //getting backend info
      MibeLixExecuteQuery ttQueryObj = new MibeLixExecuteQuery(testRun);
      // The sorted set prints as "[3, 7]", which is stripped to "3, 7" for the lookup; an empty
      // set yields "".
      iPsMapColl = ttQueryObj.getBackendName(Integer.parseInt(testRun), uniqueBackendIDs.toString().replace("[","").replace("]",""));
      
      System.out.println("collecting metadata for all unique inetgration points completed..."+(System.currentTimeMillis()-startTime)+"ms.");
      System.out.println("Result json creation started...");

      ArrayList<TRxFlowmapFlowpathInfo> rootFlowpathClasses = new ArrayList<TRxFlowmapFlowpathInfo>();
      
      //fetching RootFlowpath objects(clases) from all flowpathObj
      String[] allRoots = this.childFlowpathStr.split(",");
      
      
      // Only ids that came back from the query are added to the roots list, so an id filtered out
      // by the time window is absent from "data" while still listed under "RFS".
      System.out.println("Getting rootFlowpath objects... "+childFlowpathStr+" length : "+allRoots.length);
      for(String flowpathInstance : allRoots)
      {
        flowpathObj = flowpathInstanceWithObjColl.get(flowpathInstance);
      
        if(null != flowpathObj)
          rootFlowpathClasses.add(flowpathObj);
      }
        
      // "0" is free as a key because rows whose previous instance is "0" never enter this map, so
      // the client reads the roots as the children of "0".
      flowpathChildrensColl.put("0", rootFlowpathClasses);
      HashMap <String, Object> resultMapColl = new HashMap<String, Object>();
      resultMapColl.put("data", flowpathChildrensColl);
      
      resultMapColl.put("CRI", cri);
      
      //sending all selected rootFlowpath instances to client
      resultMapColl.put("RFS", allRoots);
      
      resultMapColl.put("ips", iPsMapColl);
      resultMapColl.put("tiers", topologyMap_Tier);
      resultMapColl.put("srvrs", topologyMap_Server);
      resultMapColl.put("insts", topologyMap_Instance);
      resultMapColl.put("bts", btIDNameMap);
      
      //converting result map to json for sending to client
      retStr = new Gson().toJson(resultMapColl);
      
      //cache value for next retrieval
      resultMap.put(count, retStr+"%%%"+childFlowpathStr);
      System.out.println("JSON created successfully and till now Time taken : "+(System.currentTimeMillis()-startTime)+"ms.");
     } catch (Exception ex) {
       ex.printStackTrace();
     } finally {
    	// Runs on both success and failure, so the connection opened above is released even when
    	// parsing or JSON building throws.
    	closeDBResources();
     }
     return retStr+"%%%"+childFlowpathStr;
   }
   
   /**
    * Sets childFlowpathStr to the ids at positions start to end-1 of the sorted set, joined by
    * commas. end is clamped to the set size, and an empty set or empty range gives "0". Example:
    * the set {"1000","205","31"} in string order, with start 1 and end 5, clamps end to 3 and
    * gives "205,31".
    */
   private void getAllRootFPs(TreeSet<String> rootFlowpathSet, int start, int end) 
   {
    if(rootFlowpathSet.size() == 0)
    {
      childFlowpathStr = "0";
      return;
    }
      
    Object[] rootFPArr=rootFlowpathSet.toArray();
    //if end index is out of bond as per size, then get size as end
    if(rootFPArr.length < end)
      end=rootFPArr.length;
    
    System.out.println("Total number of root flowpaths ==> "+(rootFPArr.length));
    
    String tmpStr = "";
    for(int idx=start; idx<end; idx++)
      tmpStr = tmpStr+rootFPArr[idx]+",";
    
    if(tmpStr.length() == 0)
      this.childFlowpathStr = "0";
    else
      this.childFlowpathStr = tmpStr.substring(0, tmpStr.length()-1);
   }
   
   /**
    * Chooses the reader by the descriptor's first character: 'A' is read as plain data and 'B' as
    * compressed, through getCalloutsInfo. Null, empty or any other prefix gives null, and so does
    * an exception.
    */
   private ArrayList<CallOutsDTO> getCalloutInfoFromSeqBlob(final String flowpathSeqBlob, int aIdx) 
   {
     try
     {
       if(null == flowpathSeqBlob)
         return null;
       
       final int seqBlobLen = flowpathSeqBlob.length() ;
    	   
       if(seqBlobLen == 0)
         return null;
         
        switch (flowpathSeqBlob.charAt(0)) 
        {
          case 'A':
              return getCalloutsInfo(flowpathSeqBlob, aIdx, false);
          case 'B':
              return getCalloutsInfo(flowpathSeqBlob, aIdx, true);
          default:
        	  return null;
        }
     } catch (Exception ex) {
    	 ex.printStackTrace();
     }
     return null;
  }
  
  
  //Parsing the blob to get the Callouts info
  private ArrayList<CallOutsDTO> getCalloutsInfo(String flowpathSeqBlob, int aIdx, boolean isBlobCompressed) 
  {
    // The descriptor is "tag:node:offset:length". The offset goes through Long.decode, so hex is
    // allowed, and an unparsable offset or length returns null. The referenced slice is split into
    // "_" separated entries, and each entry tagged 'T', 'C' or 'E' becomes one callout.
    try
    {
      resultCallouts = new ArrayList<CallOutsDTO>();
      
      long fpStartTS = -1;
      int backendSeqIdx = -1;
      
      String[] blobCategaryArr = flowpathSeqBlob.split(":");
      String nodeName = blobCategaryArr[1];
      long offset = -1;
      
      try 
      {
    	  offset =Long.decode(blobCategaryArr[2]);
      } catch (Exception e) {
          return null; // Exception in parsing the offset...
      }

      int dataLen = -1;
      try 
      {
    	dataLen = Integer.parseInt(blobCategaryArr[3]);
      } catch (Exception e) {
        return null;   // Exception in parsing the data length..
      }
      
      // The file is chosen per node and per app id, so rows of one app instance share a file, and
      // offset and length select this row's slice.
      final String localPathToDecompressFile = Config.getWorkPath() + CachingManager.PATH_PREFIX + testRun + "/" + nodeName + "/nd/sqb/" + aIdx;
      final String seqBlob = (isBlobCompressed ? decompressFile(localPathToDecompressFile, offset, dataLen).trim() // if blob is compreessed
                                               :getDataFromFile(localPathToDecompressFile, offset, dataLen));// if blob is not compressed
      
      // Example entry "T5:42:12.5:2:7" gives fields 0 to 4 as "T5", 42, 12.5, 2 and 7 for setSn,
      // setI, setD, setT and setSt.
      final String[] seqBlobCategaryArr = seqBlob.split("_");
  
      for(String backendRawData : seqBlobCategaryArr)
      {
        try 
        {
           // An empty entry throws here and is skipped by the inner catch, as is any entry whose
           // numeric fields fail to parse.
           final char tag = backendRawData.charAt(0);
           final String[] data = backendRawData.split(":");
           final int backendInfoLen = data.length;
           CallOutsDTO backendInfo = new CallOutsDTO();
           // With four or fewer fields the object keeps its initial values, but it is still added
           // below if its tag matches.
           if (backendInfoLen > 4) {
               // Add only if info exist otherwise it may be error case.
             backendInfo.setSn(data[0]);
             backendInfo.setI((long)Long.decode(data[1]));
             // The id is recorded before the later fields are parsed, so it can reach the name
             // lookup even when the entry itself is dropped.
             uniqueBackendIDs.add(data[1]);
             backendInfo.setD(Double.parseDouble(data[2]));
             backendInfo.setT((int)Integer.decode(data[3]));
             backendInfo.setSt((int)Integer.decode(data[4]));
           }

           // Entries with other tags are ignored, and each accepted tag stores its own fixed
           // category code.
           switch(tag) 
           {
             case 'T':
               backendInfo.setCt(100);
               resultCallouts.add(backendInfo);
               break;
             case 'C':
               backendInfo.setCt(400);
               resultCallouts.add(backendInfo);
               break;
             case 'E':
               backendInfo.setCt(500);
               resultCallouts.add(backendInfo);
               break;
             default:
               break;
        	}
        } catch (Exception ex) {
        	System.out.println("Error while fetching callout info from seqBlob" + backendRawData);
        }
      }
    }catch(Exception ex){
    	ex.printStackTrace();
    }
    return resultCallouts;
  }
  
  /**
   * Builds the query for getAggModelOfTrxFlow: flowpaths whose own or previous instance is in
   * childFlowpathStr, joined with the run's URL, app instance, server and tier tables and ordered
   * by begin sequence number. It throws IllegalArgumentException when testRun is not all digits,
   * since the value is concatenated into table names.
   */
  private String makeQuery(String testRun, boolean isTxFlowMap)
  { 
      
      Log.debugLog(className, "makeQuery", "", "", "makeQuery called");
      
      //test run number is part of the table names, so only digits are accepted
      if(testRun == null || !testRun.matches("\\d+"))
        throw new IllegalArgumentException("Invalid test run number : " + testRun);
      
      // Must run first, because the window conversion below subtracts cav_epoch_diff.
      findCavEpocTime(testRun);
      //find end time
      long endTime = 0;
      long startTime = 0;
      String where = "";
      
      // Bounds are converted only when both are set and end is after start. For example,
      // absStartTime 5000000 and absEndTime 9000000 with cav_epoch_diff 1000 give startTime
      // 5000-1000-300 = 3700 and endTime 9000-1000+300 = 8300. If either check fails, both stay 0,
      // yet the filters below still use them for any bound that is not -1.
      if(absStartTime != -1)
      {
        if(absEndTime != -1)
        {
          if(absEndTime > absStartTime)
          {
            startTime = (absStartTime / 1000) - cav_epoch_diff - tolerance;
            System.out.println("startTime for query : "+startTime);
            endTime = (absEndTime / 1000) - cav_epoch_diff + tolerance;
            where = " where timestamp >= "+startTime +" AND  timestamp <= "+endTime;             
            System.out.println("endTime for query : "+endTime);
          }
        }
      }
                      
      StringBuilder query = new StringBuilder();
  
      query.append("select NDTier_" + testRun + ".TierName as \"TierName\",\n");
      query.append("NDAppServer_" + testRun + ".ServerName as \"ServerName\",\n");
      query.append(" NDAppInstance_" + testRun + ".AppName as \"AppName\",\n");
      query.append("URLTable_" + testRun + ".UrlName as \"URLName\",\n");
      query.append("inn.*,\n");
      query.append("NDAppInstance_" + testRun + ".instance_type as \"InstanceType\"\n");
      query.append("FROM\n");
      query.append("URLTable_" + testRun + ", NDAppInstance_" + testRun + ", NDAppServer_" + testRun + ", NDTier_" + testRun + "\n");
      query.append(",(SELECT\n");
      query.append("FlowPath_" + testRun + ".Tierindex as \"Tierid\",\n");
      query.append("FlowPath_" + testRun + ".Serverindex as \"Serverid\",\n");
      query.append("FlowPath_" + testRun + ".Appindex as \"Appid\",\n");
      query.append("FlowPath_" + testRun + ".URLIndex as \"URLIndex\",\n");
      query.append("FlowPath_" + testRun + ".FlowPathInstance as \"FlowPathInstance\",\n");			
      query.append("FlowPath_" + testRun + ".PrevFlowpathInstance as \"PreviousFlowPathInstance\",\n");
      query.append("(FlowPath_" + testRun + ".FlowPathBeginTimeStamp) as \"StartTime\",\n");
      query.append("FlowPath_" + testRun + ".responsetime as \"FPDuration\",\n");
      query.append("FlowPath_" + testRun + ".methodscount as \"Methodscount\",\n");
      query.append("FlowPath_" + testRun + ".URLQueryParmStr as \"URLQueryParmStr\",\n");
      query.append("FlowPath_" + testRun + ".StatusCode as \"StatusCode\",\n");
      query.append("FlowPath_" + testRun + ".FlowPathSegmentTier as \"ThreadID\",\n");
      query.append("FlowPath_" + testRun + ".BeginSeqNum as \"BeginSeqNum\",\n");
      query.append("FlowPath_" + testRun + ".FlowPathSequenceBlob as \"FlowPathSequenceBlob\",\n");
      query.append("FlowPath_" + testRun + ".correlationid as \"correlationid\",\n");
      query.append("FlowPath_" + testRun + ".btcputime as \"btcputime\",\n");
      query.append("FlowPath_" + testRun + ".flowpathtype as \"flowpathtype\",\n");
      query.append("FlowPath_" + testRun + ".exceptioncount as \"Exceptions\",\n");			
      query.append("FlowPath_" + testRun + ".calloutcount as \"Callouts\",\n");
      query.append("FlowPath_" + testRun + ".totalerror as \"ErrorCallouts\",\n");
      query.append("FlowPath_" + testRun + ".dbcallcounts as \"DBCalls\",\n");
      query.append("FlowPath_" + testRun + ".httpcalloutcount as \"HTTPCalls\",\n");
      query.append("FlowPath_" + testRun + ".jmscallcount as \"JMSCalls\",\n");
      query.append("FlowPath_" + testRun + ".coherencecount as \"CoherenceCalls\" \n");
      query.append("FROM\n");
      query.append("FlowPath_" + testRun + "\n");
      query.append("WHERE\n");
      // Both IN lists receive the same ids, so the selected flowpaths and their direct children
      // come back together.
      query.append("(FlowPath_" + testRun + ".PrevFlowpathInstance IN (" + childFlowpathStr + ")\n");
      query.append("OR  FlowPath_" + testRun + ".FlowpathInstance IN (" + childFlowpathStr + "))\n");
      
      if(absStartTime != -1)
      {
        // Both conditions bound the end timestamp by the converted startTime; the next block does
        // the same with endTime.
        query.append("AND  (FlowPath_" + testRun + ".FlowPathInstance, FlowPath_" + testRun + ".flowpathendtimestamp) >= (FlowPath_" +
                                       testRun + ".FlowPathInstance, " + startTime + ")\n");
        query.append("AND  FlowPath_" + testRun + ".flowpathendtimestamp >= " + startTime + "\n");
      }
      if(absEndTime != -1)
      {
        query.append("AND  (FlowPath_" + testRun + ".FlowPathInstance, FlowPath_" + testRun + ".flowpathendtimestamp) <= (FlowPath_" +
                                       testRun + ".FlowPathInstance, " + endTime + ")\n");
        query.append("AND  FlowPath_" + testRun + ".flowpathendtimestamp <= " + endTime + "\n");
      }
      
      query.append("ORDER BY\n");
      // The inner select is aliased inn, and the outer WHERE joins on its quoted column names, so
      // a row without matching URL, app instance, server and tier entries is left out.
      query.append("BeginSeqNum) AS inn \n"); 
      query.append("WHERE\n");
      query.append("inn.\"URLIndex\" = URLTable_" + testRun + ".UrlIndex\n");
      query.append("AND  inn.\"Appid\" = NDAppInstance_" + testRun + ".Appid\n");
      query.append("AND  inn.\"Serverid\" = NDAppInstance_" + testRun + ".Serverid\n");
      query.append("AND  inn.\"Serverid\" = NDAppServer_" + testRun + ".Serverid\n");	
      query.append("AND  inn.\"Tierid\" = NDAppInstance_" + testRun + ".Tierid\n");
      query.append("AND  inn.\"Tierid\" = NDAppServer_" + testRun + ".Tierid\n");
      query.append("AND  inn.\"Tierid\" = NDTier_" + testRun + ".Tierid\n");

      System.out.println("Query construction is done");
      return query.toString();
  }
  
  
  /**
   * Builds JSON with keys flowpathInfo, backendInfo, renamebackendMap, backendSubTypeNameMap and
   * btName from a header-plus-rows vector. For each row it decodes the row's sequence blob into
   * backend hotspot records, then runs one query for the flowpath and its children. Returns ""
   * when anything outside the per-blob catch fails.
   */
  public String getTrxFlowmapDataInfo(Vector<String> v,String testRunNum, String btname){

		  LinkedHashMap<String, ArrayList<TRxFlowmapFlowpathInfo>> flowpathChildrensColl = new LinkedHashMap<String, ArrayList<TRxFlowmapFlowpathInfo>>();
			LinkedHashMap<String,ArrayList<BackendHotSpotDTO>> backendInfoMap =new LinkedHashMap<String, ArrayList<BackendHotSpotDTO>>();
	    LinkedHashMap<String, ArrayList<TRxFlowmapFlowpathInfo>> flowpathInfoMap = new LinkedHashMap<String, ArrayList<TRxFlowmapFlowpathInfo>>();
			  String retStr="";
			  
			    try{
			      System.out.println("Vector size------->"+v.size());

			      String testRun = testRunNum;
			      // Parsed from the scenario's test run start text with the pattern "MM/dd/yy
			      // HH:mm:ss" in the default time zone.
			      trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
									 
					  String vals[] = v.toArray(new String[v.size()]);
				      // vals[0] is the header; an empty vector throws here and the call returns
				      // "".
				      System.out.println(vals[0]);
				      System.out.println(vals[vals.length-1]);
				      
				      String startTime = "";
				      String endTime = "";
				      String fpInstance = "";
				      String prevFlInst = "";
				      
				      String flowpathIdx = "";
				      int btreadHashCode = -1;


				     ArrayList<BackendHotSpotDTO> backendHotSpotList = new ArrayList<BackendHotSpotDTO>();
				     
					  Set<Integer> backendIdSet = new HashSet<Integer>();
					  Set<Integer> backendSubTypeSet = new HashSet<Integer>();
				      HashMap<Integer, String> renamebackendMap = new HashMap<Integer, String>();
				      HashMap<Integer, String> backendNameMap = new HashMap<Integer, String>();
				      HashMap<Integer, String> backendSubTypeNameMap = new HashMap<Integer, String>();
				      ArrayList<String> allFps =new ArrayList<String>();
					  HashMap<String, Integer> flowpathFixedColwithColIndx = new HashMap<String, Integer>();
				      String headerData[]=v.get(0).toString().split("\\|");
					  
				      
					  for(int idx=0;idx<headerData.length;idx++)
						  flowpathFixedColwithColIndx.put(headerData[idx], idx);
					  
					  ArrayList<String>  dataToPlot=new ArrayList<String>();
					  HashMap<Integer,BackendCalloutData> javaClientCoherenceQueryMap=null;
					  
					  ArrayList<TRxFlowmapFlowpathInfo> flowmapFPInfColl = new ArrayList<TRxFlowmapFlowpathInfo>();
					  
					  for(int looper=1;looper<v.size();looper++){
						  System.out.println("inside the ouput loop");
						  String dataVal[] = v.get(looper).toString().split("\\|", -1);
						  
						  // A start of "-" stays "-" and the row sets no new window, so the
						  // previous row's window remains. Otherwise
						  // RestResourceProcessor.trStartTime is added, e.g. "250" plus 1000000
						  // gives "1000250".
						  startTime = flowpathFixedColwithColIndx.get("StartTime") ==null ? "NA":dataVal[flowpathFixedColwithColIndx.get("StartTime")] ;
						  if(!startTime.equals("-")){
						   startTime = Long.parseLong(startTime) + RestResourceProcessor.trStartTime + "";
						  }
						  String duration = flowpathFixedColwithColIndx.get("FPDuration") ==null ? "NA": dataVal[flowpathFixedColwithColIndx.get("FPDuration")] ;
						  // End is start plus duration, e.g. 1000250 + 40 = 1000290; both then
						  // become the window for this row's query.
						  endTime = startTime.equals("-") ? "-" : (Long.parseLong(startTime) + Long.parseLong(duration)) + "";
						  if(!startTime.equals("-") && validateField(startTime) && validateField(endTime)){
						    absStartTime = Long.parseLong(startTime);
						    absEndTime = Long.parseLong(endTime);
						  }
						  fpInstance = flowpathFixedColwithColIndx.get("FlowPathInstance") ==null ? "NA": dataVal[flowpathFixedColwithColIndx.get("FlowPathInstance")] ;
						  prevFlInst = flowpathFixedColwithColIndx.get("PreviousFlowPathInstance")==null ?"NA": dataVal[flowpathFixedColwithColIndx.get("PreviousFlowPathInstance")]  ;

						  // A valid previous instance marks a child row, so the query centres on
						  // its parent; otherwise it centres on the row itself. Since "0" counts
						  // as invalid, a root queries itself.
						  if(validateField(prevFlInst))
						    childFlowpath = Long.parseLong(prevFlInst);
						  else
						    childFlowpath = Long.parseLong(fpInstance);    

						  String getDataToPlot=v.get(looper).toString();
						  // Column 8 is taken by position, unlike the header lookups above, and
						  // names the sqb file read below.
						  flowpathIdx = dataVal[8].toString();
		    		// Base time for callout starts is column 11 plus trStartTime; each entry's
		    		// field 5, multiplied by 1000, is added to it.
		    		double dataRecievedAtServer = Double.parseDouble(dataVal[11]) + Double.parseDouble(trStartTime + "");

		    		// The header name is lowercase here. If the column is absent the value is
		    		// "NA", which matches neither prefix below and is only logged.
		    		flowpathsequenceblob = flowpathFixedColwithColIndx.get("flowpathsequenceblob")==null ? "NA":dataVal[flowpathFixedColwithColIndx.get("flowpathsequenceblob")]  ;
		    	
		    		int j=-1;
		    		if(flowpathsequenceblob != null && !flowpathsequenceblob.equals("")){
		    			String tmp = null;
		    			String seqBlob = "";
		    			long offset = 0;
		    			int dataLen = 0;
		    			// 'B' blobs are gunzipped and trimmed, while 'A' blobs are read as is;
		    			// both read length bytes at offset from the flowpath's file under the
		    			// run's logs directory. Here the offset uses Long.parseLong, so hex forms
		    			// are rejected.
		    			if(flowpathsequenceblob.startsWith("B"))
		    			{
		    				String[] blobCategaryArr = flowpathsequenceblob.split(":");
		    				String nodeName = blobCategaryArr[1];
		    				offset =Long.parseLong(blobCategaryArr[2]);
		    				dataLen = Integer.parseInt(blobCategaryArr[3]);
		    				String localPathToDecompressFile = Config.getWorkPath() + "/logs/TR" + testRun + "/" + nodeName + "/nd/sqb/" + flowpathIdx;
		    				Log.debugLogAlways(className, "executeQuery", "", "", "File Path for decompress File: "+localPathToDecompressFile);
		    				flowpathsequenceblob = decompressFile(localPathToDecompressFile, offset, dataLen).trim();
		    			}
		    			else if(flowpathsequenceblob.startsWith("A"))
		    			{
		    				String[] blobCategaryArr = flowpathsequenceblob.split(":");
		    				String nodeName = blobCategaryArr[1];
		    				offset =Long.parseLong(blobCategaryArr[2]);
		    				dataLen = Integer.parseInt(blobCategaryArr[3]);
		    				flowpathsequenceblob = getDataFromFile(Config.getWorkPath() + "/logs/TR" + testRun + "/" + nodeName + "/nd/sqb/" + flowpathIdx, offset, dataLen);
		    			}
		    			else 
		    			{
		    				System.out.println("Can't get seqBlob data due to Invalid seqBlob found, neither compressed format-nor normal format"+flowpathsequenceblob+"flopath : "+fpInstance);
		    			}
		    			try 
		    			{
		    				String[] seqBlobCategaryArr = null;
		    				seqBlobCategaryArr = flowpathsequenceblob.split("_");
		    				for(String aBlobCategary : seqBlobCategaryArr)
		    				{            
		    					int seqNo = 0;
		    					int backendId = 0;
		    					double backendReqSentTime = 0;
		    					double callOutInfo_EndTime = 0;
		    					double delta = 0;
		    					// 'T' and 'E' entries become one hotspot record each, and 'E' also
		    					// sets the error flag. Example: "T3:42:12.5:2:7:0.004" with base
		    					// 1000000 gives sent time 1000004, end 1000016.5, backend 42, type
		    					// 2, subtype 7 and sequence "3". Without a sixth field the delta
		    					// is 0.
		    					if(aBlobCategary.startsWith("T") || aBlobCategary.startsWith("E"))
		    					{
		    					
		    						BackendHotSpotDTO backendHotSpotDTO=new BackendHotSpotDTO();
		    						String aCallOutData = aBlobCategary;
		    						String[] splits = aCallOutData.split(":");
		    						if(splits.length >= 6)
		    							delta = Double.parseDouble(splits[5]);
		    						backendReqSentTime = dataRecievedAtServer+ (delta * 1000);
		    						callOutInfo_EndTime = backendReqSentTime + Double.parseDouble(splits[2]); // 3rd column                      
		    						String byteCodeInst = ExecutionDateTime.convertDateTimeStampToFormattedString((long)backendReqSentTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
		    						backendId = Integer.parseInt(splits[1]);
		    						int backendSubType = Integer.parseInt(splits[4]);
		    						{
		    							// Ids and subtypes of -1 are kept out of the lookup sets
		    							// but are still recorded on the hotspot.
		    							if(backendSubType != -1)
		    								backendSubTypeSet.add(backendSubType);
		    							
		    							if(backendId != -1)
		    								backendIdSet.add(backendId);

		    							backendHotSpotDTO.setBackendId(backendId);
		    							backendHotSpotDTO.setBackendDuration(Float.parseFloat(splits[2]));
		    							backendHotSpotDTO.setBackendType(Integer.parseInt(splits[3]));
		    							backendHotSpotDTO.setBackendSubType(backendSubType);
		    							backendHotSpotDTO.setModifiedBackendStartTime(byteCodeInst);            
		    							backendHotSpotDTO.setStarttimeInMs((float)backendReqSentTime);

		    							backendHotSpotDTO.setFpInstance(fpInstance);
		    							
		    							backendHotSpotDTO.setSeqNumber(splits[0].substring(1));
		    							if(aBlobCategary.startsWith("E"))
		    								backendHotSpotDTO.setErrorCount(true);

		    							// Records are grouped per flowpath instance in the order
		    							// their entries appear.
		    							ArrayList<BackendHotSpotDTO> backendHotSpotColl = backendInfoMap.get(fpInstance);
	    								if(null == backendHotSpotColl)
	    								{
	    									backendHotSpotColl = new ArrayList<BackendHotSpotDTO>();
	    									backendHotSpotColl.add(backendHotSpotDTO);
	    									backendInfoMap.put(fpInstance, backendHotSpotColl);
	    								}
	    								else
	    								{
	    									backendHotSpotColl.add(backendHotSpotDTO);
	    									backendInfoMap.put(fpInstance, backendHotSpotColl);
	    								}

		    							backendHotSpotList.add(backendHotSpotDTO); 
		    						}

		    					}
		    					
		    					else if(aBlobCategary.startsWith("c") || aBlobCategary.startsWith("C") )
		    					{
		    						String aCallOutData = aBlobCategary;
		    						String[] splits = aCallOutData.split(":");
		    						if(splits.length == 6)
		    							delta = Double.parseDouble(splits[5]);

		    						backendReqSentTime = dataRecievedAtServer + (delta * 1000);
		    						// j holds the index of this row's first 'c' or 'C' record in
		    						// backendHotSpotList. The first such entry becomes a hotspot
		    						// with an empty callout list, and every later one in the same
		    						// blob adds to that list. j is declared per row, so each blob
		    						// starts a new group.
		    						if (j == -1)
		    						{
		    							BackendHotSpotDTO backendHotSpotDTO=new BackendHotSpotDTO();
		    							backendHotSpotDTO.setBackendId(Integer.parseInt(splits[1])); //2nd column
		    							backendHotSpotDTO.setBackendDuration(Float.parseFloat(splits[2])); //3rd
		    							backendHotSpotDTO.setBackendType(Integer.parseInt(splits[3])); // 4th
		    							backendHotSpotDTO.setBackendSubType(Integer.parseInt(splits[4])); // 5th
		    							backendHotSpotDTO.setStarttimeInMs((float)backendReqSentTime);
		    							backendIdSet.add(Integer.parseInt(splits[1]));
		    							
		    							j = backendHotSpotList.size();
		    							ArrayList<BackendCalloutData> backendCalloutDataColl=new ArrayList<BackendCalloutData>();
		    							backendHotSpotDTO.setCoherenceCallOuts(backendCalloutDataColl);
		    							ArrayList<BackendHotSpotDTO> backendHotSpotColl = backendInfoMap.get(fpInstance);
	    								if(null == backendHotSpotColl)
	    								{
	    									backendHotSpotColl = new ArrayList<BackendHotSpotDTO>();
	    									backendHotSpotColl.add(backendHotSpotDTO);
	    									backendInfoMap.put(fpInstance, backendHotSpotColl);
	    								}
	    								else
	    								{
	    									backendHotSpotColl.add(backendHotSpotDTO);
	    									backendInfoMap.put(fpInstance, backendHotSpotColl);
	    								}
		    							backendHotSpotList.add(backendHotSpotDTO);
		    						} 
		    						else 
		    						{
		    							ArrayList<BackendCalloutData> backendCalloutData = backendHotSpotList.get(j).getCoherenceCallOuts();
		    							// An entry with fewer than seven fields still adds an
		    							// empty BackendCalloutData, so the list gets one item per
		    							// later entry; full entries map fields 2 to 6.
		    							if(splits.length < 7)
		    							{
		    								BackendCalloutData tempBackendCalloutData = new BackendCalloutData();
		    								backendCalloutData.add(tempBackendCalloutData);
		    							}
		    							else
		    							{
		    								BackendCalloutData tempBackendCalloutData = new BackendCalloutData();
		    								tempBackendCalloutData.setBackendSubType(Integer.parseInt(splits[2]));
		    								tempBackendCalloutData.setCount(Integer.parseInt(splits[3]));
		    								tempBackendCalloutData.setMin(Float.parseFloat(splits[4]));
		    								tempBackendCalloutData.setMax(Float.parseFloat(splits[5]));
		    								tempBackendCalloutData.setCumAvg(Double.parseDouble(splits[6]));
		    								backendCalloutData.add(tempBackendCalloutData);
		    							}
		    						}
		    					}
		    				}
		    			} catch(Exception e){
		    				// The catch sits outside the entry loop, so one failing entry ends
		    				// parsing of the rest of this blob, while records added before it
		    				// stay.
		    				e.printStackTrace();
		    			}
		    		} else 
		    		System.out.println("current flowpath seqBlob is not found, so ignoring. fp : "+fpInstance);
		    		
		    		
		    		// this part of code is to make fetch query
		    		String query2=makeQuery(testRun);
		    		
		    		// query2 comes from childFlowpath and this row's window; an invalid testRun
		    		// throws and ends the whole call.
		    		Log.debugLog(className, "executeQuery", "", "", "makeQuery is called ....."+query2);
		    	
		    		// Releases the previous row's connection before opening a new one, since each
		    		// row gets its own connection.
		    		closeDBResources();
		    		con = DBConnectionManager.getConnection(userName);
		    		statement = con.createStatement();
		    		rs = statement.executeQuery(query2);
		    		StringBuilder sbrs = new StringBuilder();
		    		int resultColumnCount = 0;
		    		resultColumnCount = rs.getMetaData().getColumnCount();
		    		while(rs.next()) 
		    		{
		    			for(int i=1; i<= resultColumnCount; i++)	
		    			{
		    				sbrs.append(rs.getString(i)+"|");
		    			}
		    			// Rows are stored as "|" joined text and split again below; the column
		    			// order matches the other query up to index 22.
		    			dataToPlot.add(sbrs.toString().substring(0,sbrs.toString().lastIndexOf("|")));//trim last "|" from last column and add data to datatoplot with | seperator
		    			sbrs.setLength(0);
		    		}
		    		
					System.out.println("length======="+dataToPlot.size());
					for(int i=0;i<dataToPlot.size();i++){
						
						String dataVal1[] = dataToPlot.get(i).toString().split("\\|", -1);

		            TRxFlowmapFlowpathInfo flowpathObj = new TRxFlowmapFlowpathInfo();
		            flowpathObj.F = dataVal1[8];//fpInstance
		            flowpathObj.pF = dataVal1[9];//prevFlowpathInstance

		            //correlation id, jpf instance is its last ':' separated part
		            String tmpjpfIns = dataVal1[18];
		            if(null != tmpjpfIns && ((tmpjpfIns.length() > 1) && (tmpjpfIns.indexOf(':') > -1)))
		            {
		              try
		              {
		                String[] tmpArr = tmpjpfIns.split(":");
		                flowpathObj.jpF = tmpArr[tmpArr.length - 1] ;
		              } 
		              catch (Exception ex) 
		              {
		              }
		            }
				      
				      // These parses have no catch, so one bad value ends the whole call through
				      // the outer catch, which returns "".
				      flowpathObj.tI = Integer.decode(dataVal1[4]);

				      flowpathObj.sI = Integer.decode(dataVal1[5]);

				      flowpathObj.aI = Integer.decode(dataVal1[6]);

				      flowpathObj.btI = Integer.decode(dataVal1[7]);

				       flowpathObj.sT = dataVal1[10];

				      flowpathObj.D = Double.parseDouble(dataVal1[11]);

				        //bt cpu time
				        flowpathObj.C = Double.parseDouble(dataVal1[19]);
				        //begin sequence number
				        flowpathObj.sN = dataVal1[16];
				        
				        try 
				        {
				          //exceptions
				          flowpathObj.E = Integer.decode(dataVal1[21]);
				        } catch(Exception ex) { }

				        try
				        {
				          flowpathObj.ipc = Integer.decode(dataVal1[22]);

				        } catch(Exception ex) { }


							flowmapFPInfColl.add(flowpathObj);
							
							
					}
					// Each input row's fetched flowpaths are stored under its own instance id, and
					// rows sharing an id overwrite the earlier list. A fresh list and a cleared
					// buffer then ready the next row.
					flowpathInfoMap.put(fpInstance,flowmapFPInfColl);
					flowmapFPInfColl = new ArrayList<TRxFlowmapFlowpathInfo>();
					System.out.println("loop Count=="+looper);
					dataToPlot.clear();
			  }
					System.out.println("length of data--"+backendInfoMap.size()+"---"+flowpathInfoMap.size());
					MibeLixExecuteQuery ttQueryObj = new MibeLixExecuteQuery(testRun);
			      	ConcurrentHashMap<Integer, String> iPsMapColl = new ConcurrentHashMap<Integer, String>();
					  // Backend names for all ids seen across rows, passed as a comma list such as
					  // "3, 42".
					  iPsMapColl = ttQueryObj.getBackendName(Integer.parseInt(testRun), backendIdSet.toString().replace("[","").replace("]",""));

					  for (int subType : backendSubTypeSet)
					  {
					  	String backendSubTypeName = ttQueryObj.getBackendSubTypeName(subType);
						backendSubTypeNameMap.put(subType, backendSubTypeName);
					  }

					  // Each id maps to its looked-up name and to the name
					  // MibeLix_2.getNameFromPropertiesFile returns for it.
					  for(int id:backendIdSet)
					  {
					  	String backendName = iPsMapColl.get(id);
						backendNameMap.put(id, backendName);
						String newName = MibeLix_2.getNameFromPropertiesFile(backendName);
						renamebackendMap.put(id, newName);
					  }

					  
					  HashMap<String, Object> resultMaptemp = null;
					  
					  resultMaptemp = new HashMap<String, Object>();
					  
					  resultMaptemp.put("flowpathInfo", flowpathInfoMap);
					  resultMaptemp.put("backendInfo", backendInfoMap);
					  resultMaptemp.put("renamebackendMap", renamebackendMap);
					  resultMaptemp.put("backendSubTypeNameMap", backendSubTypeNameMap);
					  resultMaptemp.put("btName", btname);
					  retStr = new Gson().toJson(resultMaptemp);
		 }catch(Exception e){
			 e.printStackTrace();
		 }finally {
			   closeDBResources();
			 }
		return retStr;
	}
  
   /**
    * Treats null, "null" and, after trimming, "undefined", "NA", "", "NaN" and "0" as missing.
    * Only the "null" check is untrimmed, so " null " passes; "00" and "-" also pass.
    */
   public boolean validateField(String param)
   {
    if(param == null)
      return false;
    else if(param.equals("null"))
      return false;
    else if(param.trim().equals("undefined"))
      return false; 
    else if(param.trim().equals("NA"))
      return false; 
    else if(param.trim().equals(""))
      return false; 
    else if(param.trim().equals("NaN"))
      return false; 
    else if(param.trim().equals("0"))
      return false; 
    else
        return true; 
    }  
   
   /**
    * Opens the file, skips to position and gunzips up to datalength bytes, returning the first
    * line. On any failure it returns "", and try-with-resources closes the file either way.
    */
   public static String decompressFile(String filepath, long position, int datalength) 
   { 
     try (FileInputStream fis = new FileInputStream(filepath))
     { 
       return shovelCompressedFileToString(fis, position, datalength); 
     }catch (Exception ex){	 
    	 ex.printStackTrace();
     }
     return "";
   } 

   /**
    * Like decompressFile, but returns the bytes read as text without decompression, and "" on
    * failure.
    */
   public static String getDataFromFile(String filepath, long position, int datalength) 
   { 
     try (FileInputStream fis = new FileInputStream(filepath))
     { 
       return shovelUnCompressedFileToString(fis, position, datalength); 
     }catch (Exception ex){
    	 ex.printStackTrace();
     }
     return "";
   } 
       
   private static String shovelCompressedFileToString(InputStream is, long skip, int datalength) 
   {
     try
     {
       // The buffer holds datalength bytes plus 50 more that stay zero after the read.
       byte[] buf = new byte[datalength+50];
       String ret = "";
       is.skip(skip);
       is.read(buf, 0, datalength);
       ByteArrayInputStream bis = new ByteArrayInputStream(buf);	
       GZIPInputStream gis = new GZIPInputStream(bis); 
       String line = ""; 
       // Only the first line of the decompressed text is read, so callers see data up to the first
       // line break.
       try (BufferedReader br = new BufferedReader(new InputStreamReader(gis))) {
         line = br.readLine();
       }
       // A null line, from gzip content with no text, is returned as null rather than "".
       if(line == null){return line;}
       
       // Logged only when the debug flag is above 1.
       if(MibeLix_2.transactionDebugFlag > 1){
         Log.debugLogAlways(line, "shovelCompressedFileToString", "", "", "After decomress file content- "+line); 
       }
       return line;
     } 
     catch (Exception ex) { ex.printStackTrace();} 
     return "";
   }
   
   private static String shovelUnCompressedFileToString(InputStream is, long skip, int datalength) 
   {
     try
     {
       byte[] buf = new byte[datalength+50];
       String unCompressed = ""; 
       is.skip(skip);
       int readByts = is.read(buf, 0, datalength);
       // The text uses the platform default charset; a read of 0 or -1 bytes gives "".
       if(readByts > 0)
         unCompressed = new String(buf, 0, readByts);
       return unCompressed;
     }catch (Exception ex) {
    	 ex.printStackTrace();
    }
    return "";
  }
    
  /**
   * Closes the statement, result set and connection in that order; the connection is closed only
   * when still open. The fields keep their references, and under JDBC closing an already closed
   * statement or result set has no effect. An SQLException from one close skips the rest and is
   * logged.
   */
  private void closeDBResources()
  {
    try 
    {
      Log.debugLog(className, "closeDBResources", "", "", "Closing DB Connection Resource.");
      if (statement != null)
        statement.close();
      if(rs != null)
        rs.close();
      if(con != null && !con.isClosed())
      {
        con.close();
        Log.debugLog(className, "closeDBResources", "", "", " DB connection closed : "+con.isClosed());
      }
    } catch (SQLException e) {
      Log.stackTraceLog(className, "closeDBResources", "", "", "DB Connection Closing Exception - ", e);
    }
  }

  /**
   * Per-flowpath variant: selects flowpath childFlowpath and its direct children, and counts
   * exceptions per flowpath from the run's exceptions table through a left join, so flowpaths
   * without exceptions get a null count. It applies the same digit check on testRun.
   */
  public String makeQuery(String testRun)
  { 
    
    Log.debugLog(className, "makeQuery", "", "", "makeQuery called");
    
    //test run number is part of the table names, so only digits are accepted
    if(testRun == null || !testRun.matches("\\d+"))
      throw new IllegalArgumentException("Invalid test run number : " + testRun);
    
    findCavEpocTime(testRun);
    //find end time
    long endTime = 0;
    long startTime = 0;
    String where = "";
    
    if(absStartTime != -1)
    {
      if(absEndTime != -1)
      {
        if(absEndTime > absStartTime)
        {
          startTime = (absStartTime / 1000) - cav_epoch_diff - tolerance;
          endTime = (absEndTime / 1000) - cav_epoch_diff + tolerance;
          where = " where timestamp >= "+startTime +" AND  timestamp <= "+endTime;             
        }
      }
    }
    
                             
    StringBuilder query = new StringBuilder();
    query.append("select NDTier_" + testRun + ".TierName as \"TierName\",\n");
    query.append("NDAppServer_" + testRun + ".ServerName as \"ServerName\",\n");
    query.append(" NDAppInstance_" + testRun + ".AppName as \"AppName\",\n");
    query.append("URLTable_" + testRun + ".UrlName as \"URLName\",\n");
    query.append("inn.*,\n");
    query.append("NDAppInstance_" + testRun + ".instance_type as \"InstanceType\"\n");
    query.append("FROM\n");
    query.append("URLTable_" + testRun + ", NDAppInstance_" + testRun + ", NDAppServer_" + testRun + ", NDTier_" + testRun + "\n");
    query.append(",(SELECT\n");
    query.append("FlowPath_" + testRun + ".Tierindex as \"Tierid\",\n");
    query.append("FlowPath_" + testRun + ".Serverindex as \"Serverid\",\n");
    query.append("FlowPath_" + testRun + ".Appindex as \"Appid\",\n");
    query.append("FlowPath_" + testRun + ".URLIndex as \"URLIndex\",\n");
    query.append("FlowPath_" + testRun + ".FlowPathInstance as \"FlowPathInstance\",\n");			
    query.append("FlowPath_" + testRun + ".PrevFlowpathInstance as \"PreviousFlowPathInstance\",\n");
    query.append("(FlowPath_" + testRun + ".FlowPathBeginTimeStamp) as \"StartTime\",\n");
    query.append("FlowPath_" + testRun + ".responsetime as \"FPDuration\",\n");
    query.append("FlowPath_" + testRun + ".methodscount as \"Methodscount\",\n");
    query.append("FlowPath_" + testRun + ".URLQueryParmStr as \"URLQueryParmStr\",\n");
    query.append("FlowPath_" + testRun + ".StatusCode as \"StatusCode\",\n");
    query.append("FlowPath_" + testRun + ".FlowPathSegmentTier as \"ThreadID\",\n");
    query.append("FlowPath_" + testRun + ".BeginSeqNum as \"BeginSeqNum\",\n");
    query.append("FlowPath_" + testRun + ".FlowPathSequenceBlob as \"FlowPathSequenceBlob\",\n");
    query.append("FlowPath_" + testRun + ".correlationid as \"correlationid\",\n");
    query.append("FlowPath_" + testRun + ".btcputime as \"btcputime\",\n");
    query.append("FlowPath_" + testRun + ".flowpathtype as \"flowpathtype\",\n");
    query.append("INQ.\"exceptionCount\" as \"exceptionCount\",\n");
    query.append("FlowPath_" + testRun + ".calloutcount as \"Callouts\" \n");
    query.append("FROM\n");
    // The where text limits the counted exceptions to the window when one was converted above,
    // e.g. " where timestamp >= 3700 AND  timestamp <= 8300"; otherwise it is empty and all
    // exceptions count.
    query.append("FlowPath_" + testRun + " left join (select flowpathinstance, count(*) as \"exceptionCount\"   from ndexceptions_"+testRun+ where +" group by flowpathinstance) as INQ on "+
                 " FlowPath_" + testRun + ".flowpathinstance = INQ.flowpathinstance\n"+
                 "WHERE\n");
    // childFlowpath is a long, so only a number reaches this clause.
    query.append("(FlowPath_" + testRun + ".PrevFlowpathInstance = " + childFlowpath + "\n");
    query.append("OR  FlowPath_" + testRun + ".FlowpathInstance = " + childFlowpath + ")\n");
  
    if(absStartTime != -1)
    {
      query.append("AND  (FlowPath_" + testRun + ".FlowPathInstance, FlowPath_" + testRun + ".flowpathendtimestamp) >= (FlowPath_" +
                    testRun + ".FlowPathInstance, " + startTime + ")\n");
      query.append("AND  FlowPath_" + testRun + ".flowpathendtimestamp >= " + startTime + "\n");
    }
    if(absEndTime != -1)
    {
      query.append("AND  (FlowPath_" + testRun + ".FlowPathInstance, FlowPath_" + testRun + ".flowpathendtimestamp) <= (FlowPath_" +
                    testRun + ".FlowPathInstance, " + endTime + ")\n");
      query.append("AND  FlowPath_" + testRun + ".flowpathendtimestamp <= " + endTime + "\n");
    }
    query.append("ORDER BY\n");
    query.append("BeginSeqNum) AS inn \n"); 
    query.append("WHERE\n");
    query.append("inn.\"URLIndex\" = URLTable_" + testRun + ".UrlIndex\n");
    query.append("AND  inn.\"Appid\" = NDAppInstance_" + testRun + ".Appid\n");
    query.append("AND  inn.\"Serverid\" = NDAppInstance_" + testRun + ".Serverid\n");
    query.append("AND  inn.\"Serverid\" = NDAppServer_" + testRun + ".Serverid\n");	
    query.append("AND  inn.\"Tierid\" = NDAppInstance_" + testRun + ".Tierid\n");
    query.append("AND  inn.\"Tierid\" = NDAppServer_" + testRun + ".Tierid\n");
    query.append("AND  inn.\"Tierid\" = NDTier_" + testRun + ".Tierid\n");

    System.out.println("Query construction is done");
    return query.toString();
  }
  
  /**
   * Method to find the epoch time difference for the test run.
   * Uses the value from testRunCavEpocDiffColl when present, otherwise reads it.
   */
  private void findCavEpocTime(String testRun)
  {
    // Either branch updates cav_epoch_diff before any window is computed.
    Long cavEpochDiff = testRunCavEpocDiffColl.get(testRun);
    if(null == cavEpochDiff)
      cav_epoch_diff = checkAndSetCavEpocTime(testRun);
    else
      cav_epoch_diff = cavEpochDiff;
  }
  
  /**
   * Method for getting the epoch time difference the first time and storing it in a collection by test run.
   * 
   * Returns the epoch difference from the test run's epoch difference file if present,
   * otherwise the default value.
  */
  private long checkAndSetCavEpocTime(String testRun) 
  {
    Long CavEpochDiff = testRunCavEpocDiffColl.get(testRun);
    BufferedReader br = null;
    try 
    {
      if(null == CavEpochDiff)
      {
        // Each non-comment line is parsed and the last line wins. A comment line sets the fixed
        // fallback, so a trailing comment overrides an earlier value, and a missing file or bad
        // number also yields the fallback through the catch.
        String inputFile = Config.getWorkPath() + "/logs/TR" + testRun + "/.cav_epoch.diff";
        String sCurrentLine = "";
        File cavEpocFile = new File(inputFile);
        br = new BufferedReader(new FileReader(cavEpocFile));
        
        while ((sCurrentLine = br.readLine()) != null) 
        {
          if(!sCurrentLine.trim().startsWith("#"))
            cav_epoch_diff = Long.parseLong(sCurrentLine);
          else
            cav_epoch_diff = 1388534400L;
        }
      }
      else
      {
        cav_epoch_diff = CavEpochDiff.longValue();
        return cav_epoch_diff;
      }
    } catch (Exception ex) {
      cav_epoch_diff = 1388534400L;
      Log.stackTraceLog(className, "executeQuery", "", "", "Exception - ", ex);
    }finally {
      try 
      {
        if (br != null)
          br.close();
      }catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    
    // Stored under the integer run number after the file has been read or the fallback chosen.
    testRunCavEpocDiffColl.put(Integer.parseInt(testRun), cav_epoch_diff);
    return cav_epoch_diff;
   }
}
