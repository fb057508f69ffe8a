/*
 * Turns HAR and Lighthouse rows fetched through HarFilesDataFromDB into display objects and JSON
 * strings for reports, and builds Excel, PDF or Word exports from table data sent with a request.
 * The detail methods fetch HarFileInfoDB rows and convert each one with harFileReadData or
 * lHFileReadData, using the test run's epoch offset. They then stamp each result with a row index
 * and the test run, and the HAR paths also set video and fp flags. The average, count and query
 * methods mainly forward to HarFilesDataFromDB and serialize the result with JSONUtils. Calls
 * share no state except the debug level each instance reads when it is created.
 */
package pac1.Bean.Har;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONArray;

import pac1.Bean.Config;
import pac1.Bean.Excel;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.HarPageDataInfo;
import pac1.Bean.JSONUtils;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.PDF;
import pac1.Bean.WordDoc;
import pac1.Bean.rptUtilsBean;

public class HarReportsDB
{
  /**
   * Logging threshold read once per instance: above 0 logs method entry, above 1 adds the epoch
   * offset, and above 3 dumps each raw row as JSON.
   */
  private int debugLevel = ModuleDebugLevel.harReportLogs;
  private static final String className = "HarReportsDB";
  
  /**
   * Fetches average page data through harFilesAvgDataFromDB using the same filter arguments and
   * returns it as a JSON string, so filtering rules live entirely in HarFilesDataFromDB.
   */
  public String harFilesAvgDataFromDBInJson(int testRun,long fromDate,long toDate,String profileName,int browserType,String pageName,String groupName)
  {
    ArrayList<HarPageDataInfo> harFileAvgData = harFilesAvgDataFromDB(testRun,fromDate,toDate,profileName, browserType,pageName,groupName);
    String retString= "";
    if(debugLevel > 0)
      Log.debugLog(className,"harFilesAvgDataFromDBInJson","","","Converting harFilesAvgData object to json string.");
    retString = JSONUtils.convertTOJSONString(harFileAvgData);
    return retString;
  }
  
  /**
   * Lighthouse counterpart of harFilesAvgDataFromDBInJson: all filters travel inside the request
   * object rather than as separate arguments.
   */
  public String genLHAvgDataFromDBInJson(HarRequestDTO harRequestDTO)
  {
    ArrayList<HarPageDataInfo> harFileAvgData = new HarFilesDataFromDB().getLightHouseAvgData(harRequestDTO);
    String retString= "";
    if(debugLevel > 0)
      Log.debugLog(className,"genLHAvgDataFromDBInJson","","","Converting harFilesAvgData object to json string.");
    retString = JSONUtils.convertTOJSONString(harFileAvgData);
    return retString;
  }
  
  public ArrayList<HarPageDataInfo> harFilesAvgDataFromDB(int testRun,long fromDate,long toDate,String profileName, int browserType,String pageName,String groupName)
  {
    ArrayList<HarPageDataInfo> harFileAvgData = new ArrayList<>();
    // The empty list created above is replaced by whatever getHarFilesAvgData returns, so callers
    // receive that list exactly as the data layer built it.
    harFileAvgData = new HarFilesDataFromDB().getHarFilesAvgData(testRun,fromDate,toDate,profileName, browserType,pageName,groupName);
    if(debugLevel > 0)
      Log.debugLog(className,"harFilesAvgDataFromDB","","","Get Har Files Average Data.");
    return harFileAvgData;
  }
  
  /**
   * Returns detail rows as JSON; the request parameter isLH picks the Lighthouse conversion, and a
   * missing or non-"true" value means plain HAR rows.
   */
  public String harFilesDataFromDBInJson(HarRequestDTO harRequestDTO)
  {
    boolean isLH = false;
    // Boolean.parseBoolean yields true only for "true" in any letter case, so values such as "1"
    // or "yes" still select HAR data.
    isLH = harRequestDTO.getParameter("isLH") == null ? false : Boolean.parseBoolean(harRequestDTO.getParameter("isLH"));
    ArrayList<HarFileInfoDTO> harFilesdetailData = harFilesDataFromDB(harRequestDTO);
    String retString= "";
    // The HAR list built just above is discarded in this case and replaced by a separate
    // Lighthouse fetch of the same request.
    if(isLH)
      harFilesdetailData = lightHouseFilesDataFromDB(harRequestDTO);
    if(debugLevel > 0)
      Log.debugLog(className,"harFilesDataFromDBInJson","","","Converting harFilesdetailData object to json string.");
    retString = JSONUtils.convertTOJSONString(harFilesdetailData);
    return retString;
  }

  /**
   * Builds HAR detail rows for the report table: only entries whose file name ends in ".har" are
   * kept, and a row that throws is logged and skipped, so one bad record does not lose the rest.
   */
  public ArrayList<HarFileInfoDTO> harFilesDataFromDB(HarRequestDTO harRequestDTO)
  {
    if(debugLevel > 0)
      Log.debugLog(className,"harFilesDataFromDB","","","Get Har Files Detial Report Data.");
    // A missing testRun becomes -1, and that value is also used for the epoch lookup and the
    // snapshot path below; a non-numeric value throws before any row is read.
    int testRun = harRequestDTO.getParameter("testRun") == null ? -1 : Integer.parseInt(harRequestDTO.getParameter("testRun"));
    ArrayList<HarFileInfoDB> harFilesDetailData = new ArrayList<>();
    ArrayList<HarFileInfoDTO> harFilesArrDetail = new ArrayList<>();
    harFilesDetailData = new HarFilesDataFromDB().getHarFilesData(harRequestDTO);

    // Stored times are seconds relative to this per-run epoch, so every timestamp conversion below
    // adds it before formatting.
    long cav_epoch_time = rptUtilsBean.getCavEpochTime(testRun);
    if(debugLevel>1)
      Log.debugLog(className,"harFilesDataFromDB","","","cavEpochTime = "+cav_epoch_time);
    
    for (int i = 0; i < harFilesDetailData.size(); i++) 
    {
      HarFileInfoDB harFileInfoDB = harFilesDetailData.get(i);
      HarFileInfoDTO harFileInfoDTO;
      try
      {
        if(debugLevel>3)
        {
          String logString = JSONUtils.convertTOJSONString(harFileInfoDB);
          Log.debugLog(className,"harFilesDataFromDB","","",(i+1)+". HarFileInfoDB obj Data --> "+logString);
        }
        // The converted DTO must carry the file name before the extension check, because rows are
        // filtered on it.
        harFileInfoDTO = harFileReadData( harFileInfoDB, testRun , cav_epoch_time);
        if(harFileInfoDTO.getFileName().endsWith(".har"))
        {
          String partitionPath = harFileInfoDTO.getPartitionName();
          // Snapshot folder for the row, e.g. test run 1234 with partition 5 gives
          // <work>/webapps/logs/TR1234/5/rbu_logs/snap_shots/, and with an empty partition the
          // partition level is left out.
          String videoFilePath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/" + (partitionPath.equals("") ? "rbu_logs" + "/" +"snap_shots" + "/" : partitionPath + "/" + "rbu_logs" + "/" + "snap_shots" + "/");
          File videoFileFolder = new File(videoFilePath);
          if(videoFileFolder.exists())
          {
            String videoFileSearchStr = harFileInfoDTO.getFileName();
            // Keeps only the text after the last '+', e.g. "x+page_1.har" gives "page_1.har", then
            // "page_1" after the split; with no '+', lastIndexOf returns -1 and the whole name is
            // used.
            String majorFileName = videoFileSearchStr.substring(videoFileSearchStr.lastIndexOf("+") + 1);
            String videoFileName = (majorFileName.split("\\."))[0];
            File[] listOfVideoFile = videoFileFolder.listFiles();
            for(int fileIndex = 0; fileIndex < listOfVideoFile.length; fileIndex++)
            {
              // A substring match is enough, so any snapshot file whose name contains the base
              // name, whatever its extension, marks the row as having video.
              if(listOfVideoFile[fileIndex].getName().indexOf(videoFileName)>-1)
              {
                harFileInfoDTO.setVideoFlag(true);
                break;
              }
            }
          }
          // The row index is the position in the fetched list, counting skipped entries, so
          // indexes can have gaps when some rows are rejected.
          harFileInfoDTO.setRowIndex(i);
          harFileInfoDTO.setTestRun(testRun);
          // The fp flag is set only when the raw row has a non-empty cookie value; a null or empty
          // value leaves the DTO default.
          if(harFileInfoDB.getCookiesCavNV() != null && !harFileInfoDB.getCookiesCavNV().equals("")) 
            harFileInfoDTO.setFpFlag(true);
          harFilesArrDetail.add(harFileInfoDTO);
        }
        else
        {
          Log.debugLog(className,"harFilesDataFromDB","","","Wrong harfile Name entry in DB = "+harFileInfoDTO.getFileName());
        }
        if(debugLevel > 0)
          Log.debugLog(className,"harFilesDataFromDB","","","File Name = "+harFileInfoDTO.getFileName());
      }
      catch (Exception e)
      {
        Log.errorLog(className,"harFilesDataFromDB","","","Method called. Exception"+e);  
        Log.stackTraceLog(className, "harFilesDataFromDB", "", "", "Method called. Exception", e);
      }
    }
   return harFilesArrDetail;
  }
  
  /**
   * Lighthouse variant of harFilesDataFromDB: it uses the same fetch and epoch offset but keeps
   * only ".html" entries and does no video or cookie checks.
   */
  public ArrayList<HarFileInfoDTO> lightHouseFilesDataFromDB(HarRequestDTO harRequestDTO)
  {
    if(debugLevel > 0)
      Log.debugLog(className,"harFilesDataFromDB","","","Get Har Files Detial Report Data.");
    int testRun = harRequestDTO.getParameter("testRun") == null ? -1 : Integer.parseInt(harRequestDTO.getParameter("testRun"));
    ArrayList<HarFileInfoDB> harFilesDetailData = new ArrayList<>();
    ArrayList<HarFileInfoDTO> harFilesArrDetail = new ArrayList<>();
    harFilesDetailData = new HarFilesDataFromDB().getHarFilesData(harRequestDTO);
    
    long cav_epoch_time = rptUtilsBean.getCavEpochTime(testRun);
    if(debugLevel>1)
      Log.debugLog(className,"harFilesDataFromDB","","","cavEpochTime = "+cav_epoch_time);
    
    for (int i = 0; i < harFilesDetailData.size(); i++) 
    {
      HarFileInfoDB harFileInfoDB = harFilesDetailData.get(i);
      HarFileInfoDTO harFileInfoDTO;
      try
      {
        if(debugLevel>3)
        {
          String logString = JSONUtils.convertTOJSONString(harFileInfoDB);
          Log.debugLog(className,"harFilesDataFromDB","","",(i+1)+". HarFileInfoDB obj Data --> "+logString);
        }
        // Conversion goes through lHFileReadData, which reads the Lighthouse file name and time
        // columns instead of the HAR ones.
        harFileInfoDTO = lHFileReadData(harFileInfoDB, testRun , cav_epoch_time);
        if(harFileInfoDTO.getFileName().endsWith(".html"))
        {
          harFileInfoDTO.setRowIndex(i);
          harFileInfoDTO.setTestRun(testRun);
          harFilesArrDetail.add(harFileInfoDTO);
        }
        else
        {
          Log.debugLog(className,"harFilesDataFromDB","","","Wrong harfile Name entry in DB = "+harFileInfoDTO.getFileName());
        }
        if(debugLevel > 0)
          Log.debugLog(className,"harFilesDataFromDB","","","File Name = "+harFileInfoDTO.getFileName());
      }
      catch (Exception e)
      {
        Log.errorLog(className,"harFilesDataFromDB","","","Method called. Exception"+e);  
        Log.stackTraceLog(className, "harFilesDataFromDB", "", "", "Method called. Exception", e);
      }
    }
   return harFilesArrDetail;
  }
  
  /**
   * Copies one Lighthouse row into a DTO. Any exception is printed and the partly filled DTO is
   * still returned, so a caller can get one with a null file name, which its extension check then
   * throws on and logs.
   */
  private HarFileInfoDTO lHFileReadData(HarFileInfoDB harFileInfoDB, int testRun, long cav_epoch_time)
  {
    HarFileInfoDTO harFileInfoDTO = new HarFileInfoDTO();
      try
      {
        if(debugLevel > 0)
          Log.debugLog(className,"lHFileReadData","","","Read lighthouse file data.");
         // Partition ids of zero or below leave the partition name unset.
         if(harFileInfoDB.getPartitionId() > 0)
          harFileInfoDTO.setPartitionName(harFileInfoDB.getPartitionId()+"");
        // The file time plus the run epoch is in seconds and is multiplied by 1000L for
        // milliseconds, e.g. 120 + 1000 gives 1,120,000 ms, formatted in the server's default time
        // zone.
        harFileInfoDTO.setHarFileDateTime(ExecutionDateTime.convertDateTimeStampToFormattedString((harFileInfoDB.getLhfiledatetime()+cav_epoch_time)* 1000L,"MM/dd/yyyy HH:mm:ss", TimeZone.getDefault()));
        harFileInfoDTO.setPageName(harFileInfoDB.getPageName());
        harFileInfoDTO.setHostName(harFileInfoDB.getHostName());
        harFileInfoDTO.setProfileName(harFileInfoDB.getProfileName());
        harFileInfoDTO.setGroupName(harFileInfoDB.getGroupName());
        harFileInfoDTO.setGeneratorName(harFileInfoDB.getGeneratorName());
      
        short browserValue = harFileInfoDB.getBrowserType();
        // Browser codes 0 to 3 map to fixed names, and any other code shows as "-".
        if(browserValue == 0)
          harFileInfoDTO.setBrowserName("Firefox");
        else if(browserValue == 1)
          harFileInfoDTO.setBrowserName("Chrome");
        else if(browserValue == 2)
          harFileInfoDTO.setBrowserName("Safari");
        else if(browserValue == 3)
          harFileInfoDTO.setBrowserName("Internet-explorer");
        else
          harFileInfoDTO.setBrowserName("-");
      
        // A negative score from the database is normalized to -1, so every missing value looks the
        // same to the consumer.
        harFileInfoDTO.setAccessScore(harFileInfoDB.getAccessScore()< 0 ? -1 : harFileInfoDB.getAccessScore());
        harFileInfoDTO.setBestPracScore(harFileInfoDB.getBestPracScore()< 0 ? -1 : harFileInfoDB.getBestPracScore());
        // Paint, idle and latency values are divided by 1000 after a cast to double, e.g. 2500
        // becomes 2.5, and negative inputs become -1.00.
        harFileInfoDTO.setFirstCPaint(harFileInfoDB.getFirstCPaint()<0 ? -1.00 : (double)harFileInfoDB.getFirstCPaint()/1000);
        harFileInfoDTO.setFirstCpuIdle(harFileInfoDB.getFirstCpuIdle()<0 ? -1.00 : (double)harFileInfoDB.getFirstCpuIdle()/1000);
        harFileInfoDTO.setFirstMPaint(harFileInfoDB.getFirstMPaint()<0 ? -1.00 : (double)harFileInfoDB.getFirstMPaint()/1000); 
        harFileInfoDTO.setInputLatency(harFileInfoDB.getInputLatency()<0 ? -1.00 : (double)harFileInfoDB.getInputLatency()/1000);
        harFileInfoDTO.setSeoScore(harFileInfoDB.getSeoScore()<0 ? -1 : harFileInfoDB.getSeoScore());
        harFileInfoDTO.setPerfScore(harFileInfoDB.getPerfScore()<0 ? -1 : harFileInfoDB.getPerfScore());
        harFileInfoDTO.setPwaScore(harFileInfoDB.getPwaScore()<0 ? -1 : harFileInfoDB.getPwaScore());
        harFileInfoDTO.setTimeToInteract(harFileInfoDB.getTimeToInteract()<0 ? -1.00 : harFileInfoDB.getTimeToInteract()/1000);
        harFileInfoDTO.setFileName(harFileInfoDB.getLhFileName());
        // The speed index is copied without the negative check or scaling applied to the other
        // metrics.
        harFileInfoDTO.setSpeedIndex(harFileInfoDB.getSpeedIndex());
      }catch(Exception e){
        e.printStackTrace();
      }
    return harFileInfoDTO;
  }
  
  /**
   * Copies one HAR row into a DTO, formatting both timestamps and normalizing metrics. Unlike
   * lHFileReadData it catches nothing, so exceptions reach the caller's per-row handler.
   */
  private HarFileInfoDTO harFileReadData(HarFileInfoDB harFileInfoDB, int testRun, long cav_epoch_time)
  {
    if(debugLevel > 0)
      Log.debugLog(className,"harFileReadData","","","Read Har file data from harFileInfoDB Object.");
    HarFileInfoDTO harFileInfoDTO = new HarFileInfoDTO();
    if(harFileInfoDB.getPartitionId() > 0)
     harFileInfoDTO.setPartitionName(harFileInfoDB.getPartitionId()+"");
    harFileInfoDTO.setHarFileDateTime(ExecutionDateTime.convertDateTimeStampToFormattedString((harFileInfoDB.getHarFileDateTime()+cav_epoch_time)* 1000L,"MM/dd/yyyy HH:mm:ss", TimeZone.getDefault()));
    // The main URL start time gets the same epoch offset and seconds-to-milliseconds scaling as
    // the file time above.
    harFileInfoDTO.setHarFileStartDateTime(ExecutionDateTime.convertDateTimeStampToFormattedString((harFileInfoDB.getMainURLStartDateTime()+cav_epoch_time)*1000L,"MM/dd/yyyy HH:mm:ss", TimeZone.getDefault()));
    harFileInfoDTO.setPageName(harFileInfoDB.getPageName());
    harFileInfoDTO.setHostName(harFileInfoDB.getHostName());
    harFileInfoDTO.setProfileName(harFileInfoDB.getProfileName());
    harFileInfoDTO.setGroupName(harFileInfoDB.getGroupName());
    harFileInfoDTO.setGeneratorName(harFileInfoDB.getGeneratorName());
    // The screen size is set only when both dimensions are positive, e.g. 1366 and 768 give
    // "1366x768".
    if(harFileInfoDB.getScreenWidth()>0 && harFileInfoDB.getScreenHeight()>0)
      harFileInfoDTO.setScreenSize(harFileInfoDB.getScreenWidth()+"x"+harFileInfoDB.getScreenHeight());
    short browserValue = harFileInfoDB.getBrowserType();
    if(browserValue == 0)
      harFileInfoDTO.setBrowserName("Firefox");
    else if(browserValue == 1)
      harFileInfoDTO.setBrowserName("Chrome");
    else if(browserValue == 2)
      harFileInfoDTO.setBrowserName("Safari");
    else if(browserValue == 3)
      harFileInfoDTO.setBrowserName("Internet-explorer");
    else
      harFileInfoDTO.setBrowserName("-");
    
    // Timing fields are divided by 1000, and negative values are replaced by -1.
    harFileInfoDTO.setDomContentTime(harFileInfoDB.getDomContentTime()< 0 ? -1.00 : harFileInfoDB.getDomContentTime()/1000);
    harFileInfoDTO.setOnloadTime(harFileInfoDB.getOnloadTime()<0 ? -1 : harFileInfoDB.getOnloadTime()/1000);
    harFileInfoDTO.setPageLoadTime(harFileInfoDB.getPageLoadTime()< 0 ? -1.00 : harFileInfoDB.getPageLoadTime()/1000);
    harFileInfoDTO.setStartRenderTime(harFileInfoDB.getStartRenderTime()< 0 ? -1.00 : harFileInfoDB.getStartRenderTime()/1000); 
    harFileInfoDTO.setVisuallyCompleteTime(harFileInfoDB.getVisuallyCompleteTime()< 0 ? -1.00 : harFileInfoDB.getVisuallyCompleteTime()/1000);
    harFileInfoDTO.setTimeToInteract(harFileInfoDB.getTimeToInteract()<0 ? -1.00 : harFileInfoDB.getTimeToInteract()/1000);
    harFileInfoDTO.setCookiesCavNV(harFileInfoDB.getCookiesCavNV());
    harFileInfoDTO.setFileName(harFileInfoDB.getHarFileName());
    harFileInfoDTO.setCountEntry(harFileInfoDB.getReqServerCount());    // req_server_count
    harFileInfoDTO.setSpeedIndex(harFileInfoDB.getSpeedIndex());
    harFileInfoDTO.setCountEntryDomContent(harFileInfoDB.getReqCountBeforeDomContent());
    harFileInfoDTO.setCountEntryOnLoad(harFileInfoDB.getReqCountBeforeOnLoad());
    harFileInfoDTO.setCountBrowserCacheDomContent(harFileInfoDB.getBrowserCachedReqCountBeforeDomContent());
    harFileInfoDTO.setCountBrowserCacheOnLoad(harFileInfoDB.getBrowserCacheReqCountBeforeOnLoad());
    harFileInfoDTO.setTotalBrowserCache(harFileInfoDB.getReqBrowserCacheCount());    // req_browser_cache_count
    harFileInfoDTO.setTotalByteReceive(harFileInfoDB.getBytesReceived());    // bytes_received
    harFileInfoDTO.setTotalByteSend(harFileInfoDB.getBytesSent());    // bytes_sent
    // Status code 33 shows as "CVFail", 0 shows as "Success", and every other code shows as
    // "Fail".
    short pageStatusValue = harFileInfoDB.getPageStatus();
    if(pageStatusValue == 33) 
      harFileInfoDTO.setPageStatus("CVFail");
    else if(pageStatusValue == 0) 
      harFileInfoDTO.setPageStatus("Success");
    else 
      harFileInfoDTO.setPageStatus("Fail");
    harFileInfoDTO.setChildIndex(harFileInfoDB.getChildIndex()); 
    harFileInfoDTO.setSessionInstance(harFileInfoDB.getSessionInstance()); 
    harFileInfoDTO.setDeviceInfo(harFileInfoDB.getDeviceInfo()); 
    harFileInfoDTO.setTraceMode(harFileInfoDB.getTraceMode()); 
    return harFileInfoDTO;
  }

  /**
   * Passes a caller-built query string straight to the data layer and returns its result
   * unchanged; this class only logs the query.
   */
  public String harDataUsingQuery(String query)
  {
    if(debugLevel > 0)
      Log.debugLog(className,"harDataUsingQuery","","","Query = "+query);
    return new HarFilesDataFromDB().harDataUsingQuery(query);
  }
  
  /**
   * Returns per-page averages keyed by string in insertion order; the grouping and key format come
   * from getHarFilesAvgDataForReport.
   */
  public LinkedHashMap<String,HarPageDataInfo> harFilesAvgDataForReportFromDB(int testRun,long fromDate,long toDate,String profileName,int browserType,String pageName, String groupName)
  {
    if(debugLevel > 0)
      Log.debugLog(className,"harFilesAvgDataForReportFromDB","","","Method calling for get data of Harfiles Average Report.");
    return new HarFilesDataFromDB().getHarFilesAvgDataForReport(testRun, fromDate, toDate, profileName, browserType, pageName, groupName);
  }

  /**
   * Paged variant of the detail listing. Rows are kept whatever their extension, and only ".har"
   * rows get the video and fp checks.
   */
  public String getHarFileFilterData(HarRequestDTO harRequestDTO)
  {
    ArrayList<HarFileInfoDTO> harFileListDetail = new ArrayList<>();
    try
    {
      int testRun = harRequestDTO.getParameter("testRun") == null ? -1 : Integer.parseInt(harRequestDTO.getParameter("testRun")) ;
      // The offset defaults to 0 and only shifts row indexes; the paging itself is done by
      // getHarFileFilterData.
      int offset = harRequestDTO.getParameter("offset") == null ? 0 : Integer.parseInt(harRequestDTO.getParameter("offset")) ;
      ArrayList<HarFileInfoDB>  harFileInfoArray = new HarFilesDataFromDB().getHarFileFilterData(harRequestDTO);
      long cav_epoch_time = rptUtilsBean.getCavEpochTime(testRun);
      if(debugLevel>1)
        Log.debugLog(className,"getHarFileFilterData","","","cavEpochTime = "+cav_epoch_time);
      for(int i =0; i < harFileInfoArray.size() ; i++)
      {
        HarFileInfoDB harFileInfoDB = harFileInfoArray.get(i);
        try
        {
         HarFileInfoDTO  harFileInfoDTO = harFileReadData( harFileInfoDB, testRun, cav_epoch_time);
         // The index is global across pages, e.g. offset 50 and loop position 3 give row 53.
         harFileInfoDTO.setRowIndex(offset+i);
         harFileInfoDTO.setTestRun(testRun);
          if(harFileInfoDTO.getFileName().endsWith(".har"))
          {
            String partitionPath = harFileInfoDTO.getPartitionName();
            String videoFilePath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/" + (partitionPath.equals("") ? "rbu_logs" + "/" +"snap_shots" + "/" : partitionPath + "/" + "rbu_logs" + "/" + "snap_shots" + "/");
            File videoFileFolder = new File(videoFilePath);
            if(videoFileFolder.exists())
            {
              String videoFileSearchStr = harFileInfoDTO.getFileName();
              String majorFileName = videoFileSearchStr.substring(videoFileSearchStr.lastIndexOf("+") + 1);
              String videoFileName = (majorFileName.split("\\."))[0];
              File[] listOfVideoFile = videoFileFolder.listFiles();
              for(int fileIndex = 0; fileIndex < listOfVideoFile.length; fileIndex++)
              {
                if(listOfVideoFile[fileIndex].getName().indexOf(videoFileName)>-1)
                {
                  harFileInfoDTO.setVideoFlag(true);
                  break;
                }
              }
            }
                // Unlike harFilesDataFromDB, the fp flag here checks the cookie value already
                // copied into the DTO, and only inside the ".har" branch.
                if(harFileInfoDTO.getCookiesCavNV()!=null && !harFileInfoDTO.getCookiesCavNV().equals(""))
                    harFileInfoDTO.setFpFlag(true);
            }
          harFileListDetail.add(harFileInfoDTO);
        }
        catch(Exception e)
        {
          // A failing row is logged and dropped, and the loop moves on to the next row.
          Log.errorLog(className,"getHarFileFilterData","","","Exception "+e);
        }
      }
    }catch(Exception e)
    {
      // A failure before or around the loop, such as a non-numeric testRun, leaves the list
      // holding only rows added so far, and that list is still serialized.
      Log.errorLog(className,"getHarFileFilterData","","","Exception "+e);
    }
    return JSONUtils.convertTOJSONString(harFileListDetail);
  }

  /**
   * Wraps the total-record count from the data layer as a long, so the caller can work out page
   * counts alongside getHarFileFilterData.
   */
  public long getRecordsFromDB(HarRequestDTO harRequestDTO)
  {
    return Long.valueOf(new HarFilesDataFromDB().getTotalRecords(harRequestDTO));
  }

  /**
   * Builds an export file from tables sent by the client and returns the generator's status, or
   * "NA" when the type is unknown or any step throws.
   */
  public String generateReportForRequestDetail(HarRequestDTO harRequestDTO)
  {
    String returnStatus = "NA";
    try
    {
      if(debugLevel>1)
        Log.debugLog(className, "generateReportForRequestDetail", "", "", "Method Called.");
      if(debugLevel>3)
        Log.debugLog(className, "generateReportForRequestDetail", "", "", "harRequestDTO "+harRequestDTO);
      String reportTitle = harRequestDTO.getParameter("reporttitle");
      String sessionId = harRequestDTO.getParameter("sessionid");
      String reportFileName = harRequestDTO.getParameter("srcfilename");
      String tempArr1 = harRequestDTO.getParameter("arrDataValues");
      String tempArr2 = harRequestDTO.getParameter("renameArray");
      String tempArr3 = harRequestDTO.getParameter("colOrder");
      String OS_NAME = harRequestDTO.getParameter("osname");
      String browserType = harRequestDTO.getParameter("browserType");
      String runTime = harRequestDTO.getParameter("runTime");
      String reportType = harRequestDTO.getParameter("reporttype");
      
      // The three arrays are read in parallel by index: the data, the renamed headers and the
      // column order of each table, so the second and third need at least as many entries as the
      // first or the loop throws.
      JSONArray jArr1 = new JSONArray(tempArr1);
      JSONArray jArr2 = new JSONArray(tempArr2);
      JSONArray jArr3 = new JSONArray(tempArr3);
      ArrayList<String[][]> arrListRecords = new ArrayList<>();
      for(int i=0;i<jArr1.length();i++)
      {
        String[][] obtainArr = null;
        obtainArr = PDF.get2DArrayFromJSON2(jArr1.get(i).toString(), jArr2.get(i).toString(), "", jArr3.get(i).toString());
        arrListRecords.add(obtainArr);
      }
      String[] runTimeInfo = new String[1];
      // An empty browser type drops the browser part of the header line, while a null one throws
      // and the method returns "NA".
      runTimeInfo[0] = browserType.equals("") ? "Run Time : "+runTime :"Run Time : "+runTime+"       "+"Browser Type : "+browserType;
      ArrayList<String[]> arrListAddInfo = new ArrayList<>();
      arrListAddInfo.add(runTimeInfo);
      /* Sometime we added the table title also in the string(table type like reqAnalysis)
       * That's why passing dynamic 2D array for columnalignment*/
      String[][] columnAlignment = new String[][]{
        {"table"},
        {"table"},
        {"table"},
        {"table"},
        {"table"},
        {"table"},
        {"table"}
      };
      // reportType must be exactly "excel", "pdf" or "worddoc"; anything else leaves "NA", and a
      // null type throws and is caught.
      if(reportType.equals("excel"))
        returnStatus = Excel.generateExcel(reportTitle, sessionId, reportFileName, arrListRecords, new ArrayList<String>(), arrListAddInfo, columnAlignment, null,"");
      else if(reportType.equals("pdf"))
        returnStatus = PDF.generatePDF(reportTitle, sessionId, reportFileName, arrListRecords, new ArrayList<String>(), arrListAddInfo, columnAlignment, null,"");
      else if(reportType.equals("worddoc"))
      {
        // The OS name is set before generateWordDoc is called.
        WordDoc.setOSName(OS_NAME);
        returnStatus = WordDoc.generateWordDoc(reportTitle, sessionId, reportFileName, arrListRecords, new ArrayList<String>(), arrListAddInfo, columnAlignment, new String[0],"");
      }
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "generateReportForRequestDetail", "", "", "Method Called. Exception = ", ex);
    }
    return returnStatus;
  }
  
  /**
   * Only creates an instance and does nothing else with it.
   */
  public static void main(String args[])
  {
    HarReportsDB obj = new HarReportsDB();
  }
}
