/*
 * Loads an executive dashboard favourite file and a daily target CSV, and exposes their contents
 * as table definitions, tier connection graph keys, derived-graph DTOs and per-day target values.
 * Construction reads the favourite file in two passes: the first builds table infos from
 * TABLE_INFO lines and tier entries from TierConnection lines, and the second hands data lines to
 * the table they belong to. Target rows are cached by date in targetValueHMap. Today's row is kept
 * in arrTargetValue and reloaded once the stored next-midnight timestamp has passed. Methods that
 * touch the target cache are synchronized; the table and tier maps are filled only during
 * construction.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class ExecutiveFavDTO
{
  
  String className = "ExecutiveFavDTO";
  
  /**
   * Table infos keyed by table id. Only the first TABLE_INFO line for an id is kept, and
   * initTableInfoData later routes data lines here by their first column.
   */
  final HashMap<String, ExecutiveDashBoardTableInfo> tableInfoHashMap = new HashMap<String, ExecutiveDashBoardTableInfo>();

  /**
   * Keyed by tier name. Each entry holds its connections by name, in the order each connection
   * first appeared.
   */
  private final HashMap<String, TierConnectionDataDTO> tierConnectionHMap = new HashMap<String, TierConnectionDataDTO>();

  // This arrayList is used for every tableInfo id aaded to hashMap whether table Info data is present
  final ArrayList<String> tableIds = new ArrayList<String>();
  
  /**
   * Today's target values. It stays null until initTargetTableInfo first loads it, and that null
   * is what marks the first load.
   */
  ArrayList<String> arrTargetValue = null;
  
  /**
   * Target rows keyed by the text of the first CSV field. Internal lookups pass dates as
   * MM/dd/yyyy, so rows are found by them only when written in that form.
   */
  HashMap<String, ArrayList<String>> targetValueHMap = new HashMap<String, ArrayList<String>>();

  // Next timestamp after which we read target value
  long nextDayTimeStamp = 0;

  /**
   * The constructors that take no debug argument keep 4, which also turns on the detailed logging
   * guarded by level above 3.
   */
  int debugLevel = 4; 
  String favFileName = "";
  /**
   * Escaped because String.split takes a regular expression, in which a bare pipe would split
   * between every character.
   */
  String seperator = "\\|";
  
  String TIER_STARTS_WITH = "TierConnection";
  /**
   * Field positions in a TierConnection line. Position 0 holds the TierConnection marker itself.
   */
  int TIER_NAME_INDEX = 1;
  int TIER_CON_NAME_INDEX = 2;
  int TIER_GRAPH_NAME_INDEX = 3;
  int TIER_GROUP_ID_INDEX = 4;
  int TIER_GRAPH_ID_INDEX = 5;
  int TIER_GRAPH_DESC_INDEX = 6;

  /**
   * debugLevel is set before either load, so both the favourite file read and the target read log
   * at the requested level.
   */
  public ExecutiveFavDTO(String favFileName, int debugLevel)
  {
    this.favFileName = favFileName;
    this.debugLevel = debugLevel;

    initTableInfo();
    
    initTargetTableInfo();
  }
 
  public ExecutiveFavDTO(String favFileName)
  {
    this.favFileName = favFileName;

    initTableInfo();
    
    initTargetTableInfo();
  }
 
  /**
   * Skips the favourite file, so the table and tier maps stay empty and only the target lookups
   * have data.
   */
  public ExecutiveFavDTO()
  { 
    initTargetTableInfo();
  }
  
  /**
   * Refreshes today's targets if the day has rolled over, then returns a shallow copy so callers
   * cannot change the cached list.
   */
  public synchronized ArrayList<String> getTargetData()
  {
    try
    {
      initTargetTableInfo();
      System.out.println("filenmae = " + favFileName + ", arrTargetValue = " + arrTargetValue);
      return (ArrayList<String>) arrTargetValue.clone();
    }
    catch (Exception ex)
    {
      Log.stackTraceLog(className, "getTargetData", "", "", "Exception- ", ex);
      // Reached when the refresh or the copy throws, for example when today's list is null; the
      // cached reference itself is then returned.
      return arrTargetValue;
    }
  }

  private void initTargetTableInfo()
  {
    try
    { 
      // On the first call, computes the next local midnight (today at 00:00:00.000 plus one day)
      // as the point of the next reload.
      if(arrTargetValue == null)
      {
        //initialize next timestamp 
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, 1);
        
        nextDayTimeStamp = calendar.getTimeInMillis();
        
        if (debugLevel > 0)
          Log.debugLogAlways(className, "targetTableInfo", "", "", 
            "Set nextDayTimeStamp = " + nextDayTimeStamp + ", debugLevel = " + debugLevel);
      }
      else
      {
        if (debugLevel > 0)
          Log.debugLogAlways(className, "targetTableInfo", "", "", 
            "Return if already read CSV file. , debugLevel = " + debugLevel);
        Calendar calendar = Calendar.getInstance();
        //Return if current timestamp is less than next days time stamp
        if(calendar.getTimeInMillis() < nextDayTimeStamp)
          return; 
        
        // Moves the reload point forward by exactly one day (86,400,000 ms). After a gap of
        // several days it still trails the clock, so each later call reloads again until it
        // catches up.
        nextDayTimeStamp += 86400000l;
      }
      
      Date curDate = new Date();
      
      // Formats today with a four-digit year, the same form the range method uses for its lookups.
      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");                                             
      String currentDate = sdf.format(curDate);
      arrTargetValue = getTargetValueByDate(currentDate);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    } 
  }
  
  /**
   * Returns the cached row for the date. On a miss, it reads target.csv, caches every Total row
   * not yet cached and returns the requested one. The result is null when the file has no row for
   * the date, and an empty list when the file is missing or reading fails.
   */
  public synchronized ArrayList<String> getTargetValueByDate(String date)
  {
    try
    {
      Log.debugLogAlways(className, "getTargetValueByDate", "", "",
          "Method Called. date = " + date);

      // On a cache hit the file is not read. A miss rereads the whole file each time.
      if(targetValueHMap.containsKey(date))
        return targetValueHMap.get(date);

      String targetFileName = Config.getWorkPath() + "/webapps/profiles/target.csv";
      if (debugLevel > 0)
        Log.debugLogAlways(className, "getTargetValueByDate", "", "", 
          "Method Called. targetfileName = " + targetFileName + ", debugLevel = " + debugLevel);
      
      File targetFile = new File(targetFileName);

      if (!targetFile.exists()) 
      {
        Log.debugLogAlways(className, "getTargetValueByDate", "", "",
          "Given file = " + targetFileName + " does not exists.");
        // A missing file yields an empty list rather than null, and nothing is cached.
        return new ArrayList();
      }

      BufferedReader bufferedReader = new BufferedReader(new FileReader(targetFile));
      try
      {

      // Read next line
      String line = null;

      
      while ((line = bufferedReader.readLine()) != null) 
      {
        if (line.startsWith("#"))
          continue;

        if (line.length() == 0)
          continue;

        String dayValue[] = line.split(seperator);
        ArrayList<String> currentDayValue = new ArrayList();

        // The first row seen for a date wins. Later rows with the same first field are ignored,
        // including against rows cached on earlier calls.
        if (targetValueHMap.get(dayValue[0]) != null)
          continue;

        // Only rows whose second field is Total are kept. The third field is skipped and values
        // start at the fourth: for example "D|Total|x|10|20" caches ["10", "20"] under "D".
        if (dayValue.length < 2 || !dayValue[1].trim().equals("Total"))
          continue;

        for (int i = 3; i < dayValue.length; i++) {
          currentDayValue.add(dayValue[i]);
        }

        targetValueHMap.put(dayValue[0], currentDayValue);
      }

      // Null when the file holds no Total row for the date.
      return targetValueHMap.get(date);
      }
      finally
      {
        bufferedReader.close();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return new ArrayList<String>();
  }

  /**
   * Handles two cases. If the start day is today, it returns today's targets whatever the end is.
   * For a whole-day range (start at 00:00:00, end at 23:59:59), it returns the per-position sums
   * over every day. Any other range, a malformed start or a failure gives an empty list.
   */
  public ArrayList<String> getTargetValueByDateRange(String startDate, String endDate)
  {
    try
    {
      Log.debugLogAlways(className, "getTargetValueByDateRange", "", "", "Method Called. startDate = " + startDate + ", endDate = " + endDate);
      
      //startDate = MM/dd/yy HH:mm:ss
      String startDateArr[] = rptUtilsBean.split(startDate, " ");
      //endDate   = MM/dd/yy HH:mm:ss
      String endDateArr[] = rptUtilsBean.split(endDate, " ");
      
      // The start must be exactly a date part and a time part separated by one space.
      if(startDateArr == null || startDateArr.length != 2)
      {
        /*This should never come for if dashbaord is placed*/
        return new ArrayList<String>();
      }
      else
      {
        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");                                             
        String currentDate = sdf.format(curDate);
        
        // Today may arrive with a two-digit or a four-digit year; both lead to the same four-digit
        // lookup.
        if(startDateArr[0].equals(currentDate) || startDateArr[0].equals(new SimpleDateFormat("MM/dd/yy").format(curDate)))
        {
          Log.debugLogAlways(className, "getTargetValueByDateRange", "", "", "Going to get Target For Today. Start Date = " + startDateArr[0]);
          return getTargetValueByDate(currentDate);
        }
        
        if(startDateArr[1].equals("00:00:00") && endDateArr[1].equals("23:59:59"))
        {
          Log.debugLogAlways(className, "getTargetValueByDateRange", "", "", 
              "Found Complete Specified Date. Start Date = " + startDate + ", End Date = " + endDate);
          
          ArrayList<Long> totalValue = new ArrayList<Long>(); 
          
          Date startDateOld = new Date(ExecutionDateTime.convertFormattedDateToMilliscond(startDate, "MM/dd/yy HH:mm:ss", null)); 
          Date endDateOld   = new Date(ExecutionDateTime.convertFormattedDateToMilliscond(endDate, "MM/dd/yy HH:mm:ss", null)); 
          
          //Now create calendar with start date
          Calendar cal = Calendar.getInstance();
          // The loop starts at the start day's midnight and steps one day at a time. Because the
          // end is 23:59:59, the end day itself is still included before the calendar passes it.
          cal.setTime(startDateOld);

          //Now create calendar with end date
          Calendar endCal = Calendar.getInstance();
          endCal.setTime(endDateOld);
          
          while(!cal.after(endCal))
          {
            Date time = cal.getTime();
            ArrayList<String> currentDayValue = getTargetValueByDate(new SimpleDateFormat("MM/dd/yyyy").format(time));
            
            // Days with no row (null) add nothing. Sums are positional: days [10, 20] and [5] give
            // [15, 20], and a later day with more values appends its extra positions.
            for (int i= 0; currentDayValue != null && i < currentDayValue.size(); i++)
            { 
              // Values are parsed as long. A non-numeric value throws, and the whole range then
              // falls through to an empty list.
              if(i < totalValue.size())
                totalValue.set(i, (totalValue.get(i) + Long.parseLong(currentDayValue.get(i))));
              else
                totalValue.add(Long.parseLong(currentDayValue.get(i)));
            }
            
            cal.add(Calendar.DATE, 1);
          }
          
          ArrayList<String> returnTotalValue = new ArrayList<String>();
          
          for (int i= 0; i < totalValue.size(); i++)
            returnTotalValue.add( totalValue.get(i) + "");
          
          return returnTotalValue;  
        }
        
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace(); 
    }
    
    return new ArrayList<String>();
  }

  /**
   * Makes two passes over the non-comment lines. The first creates tables and tier entries; the
   * second attaches data lines, which needs every table id registered first.
   */
  private void initTableInfo()
  {
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "initTableInfo", "", "", "Method Called. favFileName = " + favFileName + ", debugLevel = " + debugLevel);

      Vector<String> vecFile = readFile(favFileName);
      // A missing, unreadable or empty file leaves every map empty. The error is logged, but
      // construction continues.
      if (vecFile == null || vecFile.size() == 0)
      {
        Log.errorLog(className, "initTableInfo", "", "", "Error in reading data from the favorite" + favFileName);
        return;
      }

      if (debugLevel > 3)
        Log.debugLogAlways(className, "initTableInfo", "", "", "VecData = " + vecFile);

      for (int index = 0; index < vecFile.size(); index++)
      {
        if (vecFile.get(index).startsWith("TABLE_INFO"))
        {
          ExecutiveDashBoardTableInfo executiveDashBoardTableInfo = new ExecutiveDashBoardTableInfo();
          executiveDashBoardTableInfo.init((vecFile.get(index)));

          // A duplicate table id keeps its first definition and is listed only once in tableIds.
          if (!tableInfoHashMap.containsKey(executiveDashBoardTableInfo.getTableId()))
          {
            tableInfoHashMap.put(executiveDashBoardTableInfo.getTableId(), executiveDashBoardTableInfo);
            tableIds.add(executiveDashBoardTableInfo.getTableId());
          }
        }
        else if (vecFile.get(index).startsWith(TIER_STARTS_WITH)) {
          processTierConnectionLine((vecFile.get(index)));
        }
      }

      if (debugLevel > 3) {
        Log.debugLogAlways(className, "initTableInfo", "", "", "tableIds = " + tableIds);
      }
      
      //sort tableIds 
      Collections.sort(tableIds);

      // Add each data line to the table info it belongs to
      initTableInfoData(vecFile);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Expects at least seven pipe-separated fields. Fewer fields, or a non-numeric group or graph
   * id, throws; the line is then logged and skipped with nothing stored.
   */
  private void processTierConnectionLine(String line)
  {
    try{

      if(debugLevel > 3)
        Log.debugLogAlways(className, "processTierConnectionLine", "", "", "Method Called line = " + line);

      //"TierConnection|Tier Name|ConnectionName|GraphName|GroupId|GraphId|Description";
      String arrLine[] = line.split(seperator);
      
      String tierName = arrLine[TIER_NAME_INDEX];
      String connName = arrLine[TIER_CON_NAME_INDEX];
      String graphName = arrLine[TIER_GRAPH_NAME_INDEX];
      int grpId = Integer.parseInt(arrLine[TIER_GROUP_ID_INDEX].trim());
      int graphId = Integer.parseInt(arrLine[TIER_GRAPH_ID_INDEX].trim());
      String description = arrLine[TIER_GRAPH_DESC_INDEX];
      
      // Covers three cases: a known tier and connection updates the existing entry, a known tier
      // with a new connection adds one, and an unknown tier creates both. Each connection holds
      // one request slot and one response slot, so a later line for the same slot replaces the
      // earlier key.
      if(tierConnectionHMap.containsKey(tierName))
      {
        TierConnectionDataDTO tierConnectionDataDTO = tierConnectionHMap.get(tierName);
        
        if(tierConnectionDataDTO.getHmTierConnection().containsKey(connName))
        {
          OneToOneTierData oneToOneTierData = tierConnectionDataDTO.getHmTierConnection().get(connName);
          setGraphDTOInOneToOneTierData(oneToOneTierData, grpId, graphId, graphName);
        }
        else
        {
          OneToOneTierData oneToOneTierData = new OneToOneTierData();
          setGraphDTOInOneToOneTierData(oneToOneTierData, grpId, graphId, graphName);
          tierConnectionDataDTO.getHmTierConnection().put(connName, oneToOneTierData);          
        }
      }
      else
      {
        TierConnectionDataDTO tierConnectionDataDTO = new TierConnectionDataDTO();
        LinkedHashMap<String, OneToOneTierData> hmOneToOneTierData = new LinkedHashMap<String, OneToOneTierData>();
        OneToOneTierData oneToOneTierData = new OneToOneTierData();
        setGraphDTOInOneToOneTierData(oneToOneTierData, grpId, graphId, graphName);
        hmOneToOneTierData.put(connName, oneToOneTierData);
        
        tierConnectionDataDTO.setTierName(tierName);
        tierConnectionDataDTO.setHmTierConnection(hmOneToOneTierData);
        
        tierConnectionHMap.put(tierName, tierConnectionDataDTO);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace(); 
      Log.errorLog(className, "processTierConnectionLine", "", "", "Exception in processing line = " + line);
    }
    
  }

  /**
   * Builds a graph key only when both ids are zero or more; otherwise null is stored. Graph names
   * starting with Request fill the request-per-second slot, and all other names fill the
   * response-time slot. Returns null if anything throws.
   */
  private OneToOneTierData setGraphDTOInOneToOneTierData(OneToOneTierData oneToOneTierData, int grpId, int graphId, String graphName)
  { 
    try
    {
      GraphUniqueKeyDTO graphUniqueKeyDTO = null;
      
      if(grpId > -1 && graphId > -1)
        graphUniqueKeyDTO = new GraphUniqueKeyDTO(grpId, graphId, "NA", null);
      
      if(graphName.startsWith("Request"))
        oneToOneTierData.setReqestPerSecGraphDTO(graphUniqueKeyDTO);
      else
        oneToOneTierData.setResponseTimeGraphDTO(graphUniqueKeyDTO);      
      
    }
    catch(Exception ex)
    {
      return null;
    }
    return oneToOneTierData;
  }
  
  /**
   * A line needs at least four fields. Its trimmed first field selects the table, and lines whose
   * first field matches no table id are dropped without logging.
   */
  private void initTableInfoData(Vector<String> vecFile)
  {
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "initTableInfoData", "", "", "Method Called.");
      String[] columns; 
      for (int index = 0; index < vecFile.size(); index++)
      {
        columns = vecFile.get(index).split(seperator);

        if (columns.length < 4) {
          Log.debugLogAlways(className, "initTableInfoData", "", "", "comming columns are less than the excepted for line = " + vecFile.get(index) + ", vec len = " + columns.length);
          continue;
        }

        String hostId = columns[0].trim();
        ExecutiveDashBoardTableInfo exeDashBoradTabInfo = tableInfoHashMap.get(hostId);
        if(exeDashBoradTabInfo != null)
          exeDashBoradTabInfo.addTableInfoLine(columns);        
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Returns the lines that are non-empty and do not start with #, in file order. Returns null when
   * the file is missing or reading fails. The finally block closes the reader on every path after
   * it opens, including the early return.
   */
  private Vector<String> readFile(String filePathName)
  {
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "readFile", "", "", "Method Called pathname = " + filePathName);

      File favFile = new File(filePathName);

      if (!favFile.exists()) 
      {
        Log.debugLogAlways(className, "readFile", "", "", "Given file = " + filePathName + " does not exists.");
        return null;
      }

      BufferedReader bufferedReader = new BufferedReader(new FileReader(favFile));
      try
      {

      // Read next line
      String line = null;
      
      Vector<String> vecFile = new Vector<String>();
      
      while ((line = bufferedReader.readLine()) != null) 
      {
        if (line.startsWith("#"))
          continue;

        if (line.length() == 0)
          continue;

        vecFile.add(line);
      }

      return vecFile;
      }
      finally
      {
        bufferedReader.close();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace(); 
    }
    
    return null;
  }
  
  /**
   * Builds one DTO per table and merges them all. Iteration follows HashMap key order, not the
   * sorted tableIds.
   */
  public DerivedDataDTO getDerivedDataDTO()
  {
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "getDerivedDataDTO", "", "", "Method Called.");
      
      Iterator<String> exeDashBoardTabItr = tableInfoHashMap.keySet().iterator();

      ArrayList<DerivedDataDTO> derivedDataDTOArrayList = new ArrayList<DerivedDataDTO>();

      while (exeDashBoardTabItr.hasNext())
      {
        ExecutiveDashBoardTableInfo exeDashBoradTabInfo = tableInfoHashMap.get(exeDashBoardTabItr.next());
        
        derivedDataDTOArrayList.add(getDerivedDataDTO(exeDashBoradTabInfo));
      }

      // It will merge all DTO into one final DTO
      DerivedDataDTO derivedDataDTO = DerivedGraphReportUtils.mergeDerivedDataDTO(0, derivedDataDTOArrayList.toArray(new DerivedDataDTO[derivedDataDTOArrayList.size()]));

      return derivedDataDTO;
    }
    catch (Exception ex)
    {
      ex.printStackTrace(); 
    }
    
    return null;
  }
    
  /**
   * Copies the table's graph names, data keys, data-center names, graph numbers, group ids and
   * graph ids into the DTO's arrays, unboxing the integer lists one element at a time. Returns
   * null on failure.
   */
  public DerivedDataDTO getDerivedDataDTO(ExecutiveDashBoardTableInfo exeDashBoradTabInfo)
  {
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "getDerivedDataDTO", "", "", "Method Called for single table.");
      
      DerivedDataDTO derivedDataDTO = new DerivedDataDTO();
      
      if (debugLevel > 3)
      {
        Log.debugLogAlways(className, "getDerivedDataDTO", "", "", "exeDashBoradTabInfo.getGraphNames() = " + exeDashBoradTabInfo.getGraphNames());
        Log.debugLogAlways(className, "getDerivedDataDTO", "", "", "exeDashBoradTabInfo.getGraphNum = " + exeDashBoradTabInfo.getGraphNumbers());
      }
      
      derivedDataDTO.setArrDerivedGraphName(exeDashBoradTabInfo.getGraphNames().toArray(new String[exeDashBoradTabInfo.getGraphNames().size()]));

      derivedDataDTO.setArrDerivedDataKey(exeDashBoradTabInfo.getDataKeyList().toArray(new String[exeDashBoradTabInfo.getDataKeyList().size()]));

      derivedDataDTO.setArrDerivedDataCenterName(exeDashBoradTabInfo.getDataCenterNamesList().toArray(new String[exeDashBoradTabInfo.getDataCenterNamesList().size()]));
      
      int[] intArray = new int[exeDashBoradTabInfo.getGraphNumbers().size()];

      for (int i = 0; i < intArray.length; i++)
      {
        intArray[i] = exeDashBoradTabInfo.getGraphNumbers().get(i);
      }
      derivedDataDTO.setArrDerivedGraphNumber(intArray);
      
      intArray = new int[exeDashBoradTabInfo.getGroupIdList().size()];

      for (int i = 0; i < intArray.length; i++)
      {
        intArray[i] = exeDashBoradTabInfo.getGroupIdList().get(i);
      }
      derivedDataDTO.setArrDerivedGroupId(intArray);
      
      intArray = new int[exeDashBoradTabInfo.getGraphIdList().size()];

      for (int i = 0; i < intArray.length; i++)
      {
        intArray[i] = exeDashBoradTabInfo.getGraphIdList().get(i);
      }
      derivedDataDTO.setArrDerivedGraphId(intArray);
      
      return derivedDataDTO;
    }
    catch (Exception ex)
    {
      ex.printStackTrace(); 
    }
    
    return null;
  }

  /**
   * @return the tierConnectionHMap
   */
  public HashMap<String, TierConnectionDataDTO> getTierConnectionHMap()
  {
    // Returns the live map, not a copy, so a caller's changes are seen by this object.
    return tierConnectionHMap;
  }

  /**
   * @return the targetValueHMap
   */
  public synchronized HashMap<String, ArrayList<String>> getTargetValueHMap() {
    // Returns the live cache, so callers also see rows that later lookups add.
    return targetValueHMap;
  }
  
  public HashMap<String, ExecutiveDashBoardTableInfo> getTableInfoHashMap()
  {
    return tableInfoHashMap;
  }
  
  /**
   * Manual check: loads a favourite file, then prints today's targets, the target cache, a
   * whole-day range sum and each tier's connection keys. Finally it builds the merged derived DTO.
   */
  public static void main(String[] args)
  {
    ExecutiveFavDTO favDTO = new ExecutiveFavDTO("/home/user/work/webapps/profiles/kpi_gui_data.fav");
    
    System.out.println("TargetValue = " + favDTO.getTargetData());
    System.out.println(favDTO.targetValueHMap);
    
    ArrayList<String> targetValue = favDTO.getTargetValueByDateRange("12/20/14 00:00:00", "12/24/14 23:59:59");
    
    for(int i = 0; i < targetValue.size(); i++)
    {
      System.out.println("Value === " + targetValue.get(i));
    }
    
    System.out.println(favDTO.tierConnectionHMap);
    
    for(String tierName : favDTO.tierConnectionHMap.keySet())
    { 
      System.out.println("***********Tier = " + tierName + "*************");
      TierConnectionDataDTO tierConnectionDataDTO = favDTO.tierConnectionHMap.get(tierName);
      
      for(String connName : tierConnectionDataDTO.getHmTierConnection().keySet())
      {
        System.out.println("ConnName = " + connName);
        OneToOneTierData oneToOneTierData = tierConnectionDataDTO.getHmTierConnection().get(connName);
        System.out.println("Request DTO = " + oneToOneTierData.getReqestPerSecGraphDTO());
        System.out.println("Response DTO = " + oneToOneTierData.getResponseTimeGraphDTO());
        
      }
    }
    
    favDTO.getDerivedDataDTO();
  }

}
