/*
 * Keeps a per-test-run, pipe-delimited table of scheduled thread-dump jobs at <work
 * path>/logs/TR<testRun>/td/td_schedule.conf, whose first line is the HEADER column list.
 * createschduleThreadDumpLog appends one row per DTO. readScheduleThreadDumpList parses the rows
 * back into DTOs and rebuilds the tier-to-server and tier_server-to-instance maps.
 * updateScheduledThreadDump overwrites one row, using the index that the read stored in the DTO.
 * The three file methods are synchronized on the instance, so only callers sharing one object are
 * serialized.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

public class ScheduleThreadDumpLog
{
  /**
   * Column order matches the order in which both row builders write fields; it is written only
   * into a newly created file.
   */
  public final String HEADER = "tierName|serverName|instanceName|agentType|pid|userName|SchdueleStartTime|ScheduleEndDateTime|interval|count|isNDcase|iscompressed|Status|CompletionStatus";

  public HashMap<String, ArrayList<String>> getTierWithServerMap() {
    return tierWithServerMap;
  }

  public void setTierWithServerMap(HashMap<String, ArrayList<String>> tierWithServerMap) {
    this.tierWithServerMap = tierWithServerMap;
  }

  public HashMap<String, ArrayList<String>> getServerWithAppMap() {
    return serverWithAppMap;
  }

  public void setServerWithAppMap(HashMap<String, ArrayList<String>> serverWithAppMap) {
    this.serverWithAppMap = serverWithAppMap;
  }

  /**
   * Null until readScheduleThreadDumpList runs, which replaces both with fresh maps on every call;
   * they cover every row in the file, not only the rows that pass the filters.
   */
  HashMap<String, ArrayList<String>> tierWithServerMap = null;
  HashMap<String, ArrayList<String>> serverWithAppMap = null;

  /**
   * Appends one newline-terminated row, creating the td directory and file if missing; the count
   * column comes from getCount. IO errors are logged rather than thrown, and the writer is closed
   * in finally.
   */
  public synchronized void createschduleThreadDumpLog(ScheduleThreadDumpDTO objth)
  {
    String line = "";
    String scheduleThreadDumpFilePath = null;
    String scheduleThreadDumpFileDir = null;
    FileWriter fw = null;
    boolean firstLine=false;
    try
    {
    	scheduleThreadDumpFileDir = Config.getWorkPath() + "/logs/TR" + objth.getTestRun() + "/td";
    	scheduleThreadDumpFilePath= scheduleThreadDumpFileDir +"/"+ "td_schedule.conf";
    	File dir = new File(scheduleThreadDumpFileDir);
    	if (!dir.exists())
    	{
    		boolean result = dir.mkdirs();
    		if (result)
    			Log.debugLog("ScheduleThreadDumpLog", "appendScheduleThreadDumpFile", "", "", "Directories created successfully");
    	}
    	
    	line = objth.getTierName() + "|" + objth.getServerName() + "|" + objth.getInstanceName() + "|" + objth.getAgentType() + "|";
    	line = line + objth.getProcessId() + "|";
    	line = line + objth.getUserName() + "|";
    	line = line + objth.getScheduleStartTime() + "|";
    	line = line + objth.getScheduleEndTime() + "|";
    	line = line + objth.getInterval() + "|";
    	line = line + objth.getCount() + "|";
    	line = line + objth.getIsNDCase() + "|";
    	line = line + objth.getIsCompressed() + "|";
    	line = line + objth.getStatus() + "|";
    	line = line + objth.getCompletionStatus() + "\n";
      
    	File targetFile = new File(scheduleThreadDumpFilePath);
    	if (!targetFile.exists())
    	{
    		targetFile.createNewFile();
    		firstLine = true;
    	}
    	fw = new FileWriter(targetFile.getAbsoluteFile(), true);

    	if (firstLine)
    	{
    		fw.write(HEADER);
    		fw.write("\n");
    	}

    	fw.write(line);
    	fw.flush();
    }
    catch (IOException e)
    {
    	Log.stackTraceLog("ScheduleThreadDump", "appendScheduleThreadDumpFile", "", "", "", e);
    }
    finally
    {
    	try
        {
    		if (fw != null)
    			fw.close();
    	} 
    	catch (IOException e) 
    	{
    		Log.stackTraceLog("ScheduleThreadDump", "appendInThreadDumpLogFile", "", "", "", e);
    	}
    } 
  }
  /**
   * Keeps rows whose tier, server and instance each pass getSplittedValues against the matching
   * selection; valueSelected is not read. A missing file, or an empty one (get(0) throws), is
   * caught and logged, and an empty list is returned.
   */
  public synchronized ArrayList <ScheduleThreadDumpDTO> readScheduleThreadDumpList(String testrun, String tierSelected, String serverSelected, String appSelected,String valueSelected)
  {
    BufferedReader br = null;
    Vector<String> fVect = null;
    HashMap<String, Integer> flLocMap = new HashMap<String, Integer>();
    ArrayList<ScheduleThreadDumpDTO> listST=new ArrayList<ScheduleThreadDumpDTO>();
    String filePath = null;
    tierWithServerMap = new HashMap<String, ArrayList<String>>();
    serverWithAppMap = new HashMap<String, ArrayList<String>>();
    
    filePath = Config.getWorkPath() + "/logs/TR" + testrun + "/td/td_schedule.conf";
    try
    {
      fVect = new Vector<String>();
      br = new BufferedReader(new FileReader(filePath));
      int i = 0;
      String[] nameArr = null;
      String line = "";

      while ((line = br.readLine()) != null )
      {
    	  fVect.add(line);
      }
      br.close();
      // Maps each header name to its column position, e.g. tierName to 0 and pid to 4; the DTO
      // constructor uses these positions to pick its fields.
      nameArr = fVect.get(0).toString().split("\\|" ,-1);

      for (String object : nameArr)
        flLocMap.put(object, i++);

      // Blank lines are skipped but still counted, so i equals the row's position in the file,
      // which updateScheduledThreadDump later passes to list.set.
      for ( i = 1; i < fVect.size(); i++)
      {
        if (!fVect.get(i).toString().trim().equals(""))
        {
          nameArr = fVect.get(i).toString().split("\\|",-1);
          
          String tierName = nameArr[0];
          String serverName = nameArr[1];
          String instname = nameArr[2];
          ArrayList<String> serverList = tierWithServerMap.get(tierName);
          ArrayList<String> appList = serverWithAppMap.get(tierName + "_" + serverName);

          if (serverList == null)
          {
            serverList = new ArrayList<String>();
            serverList.add(serverName);
          }  
          else if (!serverList.contains(serverName))
          {
            serverList.add(serverName);
          }
          
          tierWithServerMap.put(tierName, serverList);
          
          if (appList == null)
          {
            appList = new ArrayList<String>();
            appList.add(instname);
          }  
          else if (!appList.contains(instname))
          {
            appList.add(instname);
          }
          
          serverWithAppMap.put(tierName + "_" + serverName, appList);

          boolean isTierPresent =  getSplittedValues(tierName, tierSelected);
          boolean isServerPresent =  getSplittedValues(serverName, serverSelected);
		  boolean isInstancePresent =  getSplittedValues(instname, appSelected);
          
		  if (isTierPresent && isServerPresent && isInstancePresent)
            listST.add(new ScheduleThreadDumpDTO(nameArr, flLocMap, i));

        }
      }
    }  
    catch (Exception e)
    {
      Log.stackTraceLog( "ScheduleThreadDump", "View ScheduleThreadDump", "", "", "FileNotFound- ", e);
    }
    return listST;
  }
  
   /**
    * Rebuilds the row from the DTO, replaces the line at objth.getIndex(), and rewrites the whole
    * file; index 0 would overwrite the header. The count column here comes from getScheduledCount.
    * No newline is added because writeLines puts a separator after each line. Any failure,
    * including an index out of range, prints the trace and returns false.
    */
   public synchronized boolean  updateScheduledThreadDump(ScheduleThreadDumpDTO objth,String testRun)
  {
     try{
    
      String filePath = null;     // td_schedule.conf file path
      String scheduleThreadDumpFileDir = null;
      File scheduleFile = null;
      List<String> list = null;
      String line = "";
      scheduleThreadDumpFileDir = Config.getWorkPath() + "/logs/TR" + testRun + "/td";
      filePath = scheduleThreadDumpFileDir +"/"+  "td_schedule.conf";   
      
      scheduleFile = new File(filePath);
      list = FileUtils.readLines(scheduleFile);
      line = objth.getTierName() + "|" + objth.getServerName() + "|" + objth.getInstanceName() + "|" + objth.getAgentType() + "|";
      line = line + objth.getProcessId() + "|";
      line = line + objth.getUserName() + "|";
      line = line + objth.getScheduleStartTime() + "|";
      line = line + objth.getScheduleEndTime() + "|";
      line = line + objth.getInterval() + "|";
      line = line + objth.getScheduledCount() + "|";
      line = line + objth.getIsNDCase() + "|";
      line = line + objth.getIsCompressed() + "|";
      line = line + objth.getStatus() + "|";
      line = line + objth.getCompletionStatus();
      
      int indexValue=objth.getIndex();
       list.set(indexValue, line);  
       FileUtils.writeLines(scheduleFile, list);
       return true;
     }catch(Exception e)
    {
      e.printStackTrace();
    }
  
    return false;
  }

  /**
   * True when the filter is unset (see validateField) or when value exactly equals one of its
   * comma-separated entries, with no trimming. For example, "S2" against "S1,S2" gives true, but
   * against "S1, S2" gives false because the entry is " S2".
   */
  public boolean getSplittedValues(String value, String splitValue)
  {
    boolean isPresent = false;
          
    if(!validateField(splitValue))
      return true;
    
    String splittedValues[] = splitValue.split(",");

    for (int i = 0; i < splittedValues.length; i++)
    {
      if (value.equals(splittedValues[i])) //if found we will break here only
      {
        isPresent = true;
        break;
      }
    }
    
    if (isPresent)
      return true;
      
    return false;
  }
  
  /**
   * Treats null, the literal "null", and, after trimming, "undefined", "NA", "", "NaN" and "-" as
   * no value, so such a filter matches every row.
   */
  private boolean validateField(String value){
  	if(value == null)
          return false;
  	else if(value.equals("null"))
  		return false;
  	else if(value.trim().equals("undefined"))
  		return false;
  	else if(value.trim().equals("NA"))
  		return false;
  	else if(value.trim().equals(""))
  		return false;
  	else if(value.trim().equals("NaN"))
  		return false;
  	else if(value.trim().equals("-"))
  		return false;
  	
  return true;
  }
}
