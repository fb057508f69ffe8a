/*
 * Keeps in memory the lines of a threshold file and the target.csv lines whose date falls in a
 * window around today, and writes edits back to both files. The constructor and reset load both
 * files. readTarget splits target lines into window lines and the non-window lines after the first
 * window line, and records line marks that writeTarget later uses to rebuild the file. Today's
 * per-time sums are cached in two maps keyed by epoch milliseconds. The Total lines are copied
 * into the map returned by getTargetValueHMap.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class ApplicationCache extends ExecutiveFavDTO
{
  private String className = "ApplicationCache";
  /**
   * When this file is missing, thresholdVector stays empty and writeThreshold writes nothing.
   */
  private String thresholdFileName = Config.getWorkPath() + "/webapps/sys/EDSpecifiedThreshold";
  private String orderRevenueFileName = Config.getWorkPath() + "/webapps/profiles/target.csv"; 
  /**
   * One entry per line of the threshold file, trimmed, including blank and # lines, so
   * writeThreshold can rewrite the file in its original order.
   */
  private Vector <String> thresholdVector = null;
  /**
   * Trimmed target.csv lines whose first |-field is a window date; field 1 is an HH:mm:ss time or
   * the word Total.
   */
  private Vector <String> orderRevenueVector = null;
  /**
   * Trimmed non-window lines found after the first window line, plus lines added by
   * appendNewTarget; writeTarget puts them back into the rebuilt file.
   */
  private Vector <String> endOrderRevenueVector = null;
  private ArrayList <String> arrLstDate = new ArrayList <String>() ; 
  /**
   * For currTargetDate, the sum of fields 10 onward of each non-Total line, keyed by that line's
   * date and time in epoch milliseconds.
   */
  private LinkedHashMap <Long, Double> arrCurrTargetValue = new LinkedHashMap <Long, Double>();
  /**
   * Same keys as arrCurrTargetValue, but each value sums fields 3 to 9.
   */
  private LinkedHashMap <Long, Double> arrCurrTargetOrderValue = new LinkedHashMap <Long, Double>();
  /**
   * The MM/dd/yyyy date the two cached maps were built for; the getters use the cache only while
   * this still equals today.
   */
  private String currTargetDate = null;
  /**
   * These are 1-based line numbers in target.csv: the first window line, and the first non-window
   * line after it. 0 means unset. Each readTarget clears them, then assigns each only while it is
   * still 0.
   */
  private int StartMark = 0 , endMark = 0; 
  /**
   * This class only ever sets it to true, on each reload or change of target data; clearing it is
   * left to callers of setUpdateTargetFlag.
   */
  boolean updateTargetFlag = false;
  
  OrderRevenueDialGraphInfo orderInfo = null;
  OrderRevenueDialGraphInfo revenueInfo = null;
  
  public boolean isUpdateTargetFlag() {
    return updateTargetFlag;
  }
  public void setUpdateTargetFlag(boolean updateTargetFlag) {
    this.updateTargetFlag = updateTargetFlag;
  }
  public Vector<String> getThresholdVector() {
    return thresholdVector;
  }
  public void setThresholdVector(Vector<String> thresholdVector) {
    this.thresholdVector = thresholdVector;
  }
  public Vector<String> getOrderRevenueVector() {
    return orderRevenueVector;
  }
  public void setOrderRevenueVector(Vector<String> orderRevenueVector) {
    this.orderRevenueVector = orderRevenueVector;
  }
  /**
   * The threshold file is loaded before the targets; readTarget also fills today's cached maps.
   */
  public ApplicationCache()
  {
    readThreshold();
    readTarget();
  }


  private synchronized void readThreshold ()
  {
    Log.debugLog(className, "readThreshold", "", "", "readThreshold is called");
    try
    {
      // A fresh vector is assigned before the existence check, so a missing file leaves an empty
      // vector, not the previous contents.
      thresholdVector = new Vector <String>();

      File file = new File(thresholdFileName);
      if(!file.exists())
      {
        Log.debugLog(className, "readThreshold", "", "", "EDSpecifiedThreshold file does not exists");
        return;
      }

      BufferedReader br = new BufferedReader(new FileReader(file));
      String line = null;
      String lineTrim = null;
      while((line = br.readLine()) != null)
      {
        lineTrim = line.trim();

        thresholdVector.add(lineTrim);
      }
      br.close();

    }catch(Exception ex)
    {
      Log.debugLog(className, "readThreshold", "", "", "Exception in reading EDSpecifiedThreshold");
    }
  }

  private synchronized void  readTarget()
  {
    Log.debugLog(className, "readTarget", "", "", "readTarget method is called");
    try
    {
      // Both vectors and both marks are reset first so a reload never mixes with older data; a
      // missing file leaves them empty and 0.
      orderRevenueVector = new Vector <String>();
      endOrderRevenueVector = new Vector <String>();
      StartMark = 0;
      endMark = 0;
      
      File file = new File(orderRevenueFileName);
      if(!file.exists())
      {
        Log.debugLog(className, "readTarget", "", "", "target.csv file does not exists");
        return;
      }
      BufferedReader br = new BufferedReader(new FileReader(file));
      String line = null;
      String lineTrim = null;
      int markLineNo = 0;
      boolean startProcess = false;
      while( (line = br.readLine()) != null)
      {
        markLineNo++;
        lineTrim = line.trim();
       
        // Non-window lines before the first window line go into neither vector, because
        // writeTarget copies them straight from the file.
        if(checkAddable(lineTrim))
        {
          startProcess = true;
          if(StartMark == 0)
            StartMark = markLineNo;
          orderRevenueVector.add(lineTrim);

        }else
        {
          if(startProcess == true)
          {  
           if(endMark == 0)
             endMark  = markLineNo;
            endOrderRevenueVector.add(lineTrim);
            
          }
        }
      }
      br.close();
      // With no non-window line after the window, endMark becomes the line count, which is 0 for
      // an empty file.
      if(endMark == 0)
        endMark  = markLineNo;
      
      // The memory map and today's caches are built from orderRevenueVector, so they must come
      // after the read loop has filled it.
      updateTargetFlag = true;
      updateOrderRevMemoryData(null,false);
      arrCurrTargetValue = readprojectData(currTargetDate = getCurrentYearDate());
      arrCurrTargetOrderValue = readprojectDataForOrders(getCurrentYearDate());
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "readTarget", "", "", "Exception in reading target.csv", ex);
    }

  }

  /**
   * Returns true when the trimmed first |-field equals one of the window dates, so Total lines of
   * window dates count too, while # lines and blanks do not. The date list is rebuilt on each
   * call, so the window follows the clock.
   */
  private boolean checkAddable(String lineTrim)
  {
    Log.debugLog(className ,"checkAddable", "", "", "checkAddable is called");
    boolean flag = false;
    arrLstDate = setDateArrayList();
    String arrDateData[] = lineTrim.split("\\|");

    for(int i = 0;i<arrLstDate.size();i++)
    {
      if(arrDateData[0].trim().equals(arrLstDate.get(i)))
      {
        flag = true;
        break;
      }
    }
    return flag;

  }

  //Dates from 7 days before to 14 days after today

  private ArrayList <String> setDateArrayList()
  {
    ArrayList <String> arrLstDate = new ArrayList <String>();

    // The 22 offsets each use a fresh Calendar at the current time, producing MM/dd/yyyy strings
    // in the same form as field 0 of target.csv.
    for(int i = -7 ;i<=14;i++)
    {
      Calendar c = Calendar.getInstance();
      c.add(Calendar.DATE, i);
      Date d = c.getTime();
      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
      String currDate = sdf.format(d);

      arrLstDate.add(currDate);

    }
    return arrLstDate;
  }
  
  /**
   * Reloads both files first, then empties the shared projected-graph lists, nulls the dial infos
   * held by ExtendedGraphicalInfo.appCache and lets the processor initialize its values again.
   */
  public void reset()
  {
    readThreshold();
    readTarget();
    
    ExtendedGraphicalInfo.kpiProjectedGraphDTO.getHourData().clear();
    ExtendedGraphicalInfo.kpiProjectedGraphDTO.getPlannedData().clear();
    ExtendedGraphicalInfo.kpiProjectedGraphDTO.getProjectedData().clear();
    ExtendedGraphicalInfo.kpiProjectedGraphDTO.getLastYearData().clear();
    ExtendedGraphicalInfo.kpiProjectedGraphDTO.getDeletedProjected().clear();
    
    ExtendedGraphicalInfo.appCache.setOrderInfo(null);
    ExtendedGraphicalInfo.appCache.setRevenueInfo(null);
    
    ExtendedGraphicalInfo.kpiProjectedGraphProcessor.initializeValue();
  }
  
  /**
   * Takes entries separated by &&, each with at least two |-fields; a stored line is replaced by
   * the whole entry when its first two fields equal the entry's. Blank and # lines are skipped,
   * and entries matching no line are not added. An entry without | throws on strArr[1]; the error
   * is logged and the vector is still written back.
   */
  public synchronized void updateThreshold(String threshold)
  {
    Log.debugLog(className, "updateThreshold", "", "", "updateThreshold method is called");
    try
    {
      String[] keyVal = threshold.split("&&");

      String[] keyFlag = new String[keyVal.length];

      for(int i = 0;i < keyVal.length; i++)
      {
        String[] strArr = keyVal[i].split("\\|");

        keyFlag[i] = strArr[0] +"|"+ strArr[1];
      }

      for(int i =0;i < thresholdVector.size(); i++)
      {
        String vec = thresholdVector.get(i).trim();
        if(vec == null || vec.length() == 0|| (vec.startsWith("#")))
          continue;

        for(int j = 0;j< keyFlag.length; j++)
        {
          // Adding | to both sides keeps prefixes apart: key A|1 matches A|1|x but not A|10|x.
          // When two entries match one line, the later entry wins.
          if((vec + "|").startsWith(keyFlag[j].trim() + "|"))
            thresholdVector.set(i, keyVal[j]);
        }
      }
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "updateThreshold", "", "", "Exception in updateThreshold", ex);
    }
    writeThreshold();
  }

  /**
   * Walks backwards so that removing index i leaves the indexes still to visit unchanged.
   */
  public synchronized void deleteTarget(String dateToBeDeleted)
  {
    Log.debugLog(className , "deleteTarget", "", "", "deleteTarget method is called");
    try
    {
      String vec = null;
      for(int i = orderRevenueVector.size()-1; i>=0; i--)
      {
        vec = orderRevenueVector.get(i).trim();
        if(vec.startsWith("#") || vec.length() == 0)
          continue;
        
        // Matching is by prefix, so a full MM/dd/yyyy argument removes both that date's time lines
        // and its Total line.
        if(vec.startsWith(dateToBeDeleted))
        {
          orderRevenueVector.remove(i);
        }
      }
      // The caches are rebuilt after the removals, so a deleted date of today disappears from them
      // at once.
      arrCurrTargetValue = readprojectData(currTargetDate = getCurrentYearDate());
      arrCurrTargetOrderValue = readprojectDataForOrders(getCurrentYearDate());
      // The date's entry is removed from the memory map first, and comes back only if a Total line
      // for it is still in the vector.
      updateOrderRevMemoryData(dateToBeDeleted,true);
      updateTargetFlag = true;
      
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "deleteTarget", "", "", "Exception in deleting target", ex);
    }
    writeTarget();
  }

  /**
   * Returns an empty map when there are no window lines and null if any line fails to parse.
   * Example: a matching line with 12 fields sums fields 10 and 11, and one with 10 or fewer fields
   * gives 0. A repeated time keeps its first position but takes the last sum.
   */
  private synchronized LinkedHashMap <Long, Double> readprojectData(String dateString)
  {
    Log.debugLog(className, "readprojectData", "", "", "Method called. Date = "+dateString);
    LinkedHashMap <Long, Double> hMap = new LinkedHashMap <Long, Double>();
    try
    {
      String vec = null;
      String[] str = null;
      double totalVal = 0;
      long d = 0;
      
      if(orderRevenueVector == null || orderRevenueVector.size() == 0)
        return hMap;
      
      for(int i = 0 ;i< orderRevenueVector.size(); i++)
      {
        vec = orderRevenueVector.get(i);
        
        if(vec.startsWith("#") || vec.length() == 0)
          continue;
        
        str = vec.split("\\|");
        totalVal = 0;
        if(str[0].equals(dateString) && (!str[1].trim().equals("Total")))
        {
          d = ExecutionDateTime.convertFormattedDateToMilliscond(str[0]+" "+str[1], "MM/dd/yyyy HH:mm:ss", null);

          for(int j=10 ; j < str.length ; j++)
          {
            totalVal += Double.parseDouble(str[j]);
          }

          hMap.put(d,totalVal);
        }
      }
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "readprojectData", "", "", "Exception in reading projected data", ex);
      hMap = null;
    }
    return hMap ;
  }

  /**
   * Same walk as readprojectData, but sums the seven fields 3 to 9, so a matching line with fewer
   * than 10 fields throws and the whole result becomes null.
   */
  private synchronized LinkedHashMap <Long, Double> readprojectDataForOrders(String dateString)
  {
    Log.debugLog(className, "readprojectDataForOrders", "", "", "Method called. Date = "+dateString);
    LinkedHashMap <Long, Double> hMap = new LinkedHashMap <Long, Double>();

    try
    {
      String vec = null;
      String[] str = null;
      double totalVal = 0;
      long d = 0;
      if(orderRevenueVector == null || orderRevenueVector.size() == 0)
        return hMap;

      for(int i = 0 ;i< orderRevenueVector.size(); i++)
      {
        vec = orderRevenueVector.get(i);
        if(vec.startsWith("#") || vec.length() == 0)
          continue;
        str = vec.split("\\|");
        totalVal = 0;
        if(str[0].equals(dateString) && (!str[1].trim().equals("Total")))
        {
          d = ExecutionDateTime.convertFormattedDateToMilliscond(str[0]+" "+str[1], "MM/dd/yyyy HH:mm:ss", null);

          for(int j=3 ; j < 10 ; j++)
          {
            totalVal += Double.parseDouble(str[j]);
          }

          hMap.put(d,totalVal);
        }
      }
    }catch(Exception ex)
    {
      ex.printStackTrace();
      Log.stackTraceLog(className, "readprojectDataForOrders", "", "", "Exception in reading projected data", ex);
      hMap = null;
    }
    Log.debugLog(className, "readprojectDataForOrders", "", "", "projected data created = "+hMap);
    
    
    return hMap ;
  }

  /**
   * Overwrites the file with the vector, one line per entry, and only when the file already
   * exists; this method never creates it.
   */
  private synchronized void writeThreshold()
  {
    Log.debugLog(className, "writeThreshold", "", "", "writeThreshold method is called");
    BufferedWriter bw = null;
    try {
    
      File file = new File(thresholdFileName);

      if(!file.exists())
      {
        Log.debugLog(className, "writeThreshold", "", "", "Threshold file does not esixts");
        return;
      }
      bw = new BufferedWriter(new FileWriter(file));

      for(int i = 0 ;i < thresholdVector.size(); i++)
      {
        bw.write(thresholdVector.get(i));
        bw.newLine();
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "writeThreshold", "", "", "Exception in writing threshhold", e);
  
    }finally {
           
      try {
        if (bw != null) {
          bw.flush();
          bw.close();
        }
      } catch (Exception e) {
        Log.stackTraceLog(className, "writeThreshold", "", "", "Exception in final block of writeThreshold", e);
      }
    }

  }

  /**
   * Expects at least two &&-separated entries and tests the date in field 0 of the second one.
   * Inside the window, the lines join orderRevenueVector, the file is rebuilt, and the caches and
   * memory map refresh. Outside it, the lines are appended to the end of the file unchanged.
   */
  public synchronized void writeNewTarget(String kpiTarget)
  {
    Log.debugLog(className, "writeNewTarget", "", "", "writeNewTarget method is called");
    String[] keyVal = kpiTarget.split("&&");
    String[] datesplit = keyVal[1].split("\\|");
    
    ArrayList <String> arrLstDate = setDateArrayList();
    
    if(arrLstDate.contains(datesplit[0]))
    {
      
      updateTargetVector(keyVal);
      updateTargetFlag = true;
    
      arrCurrTargetValue = readprojectData(currTargetDate = getCurrentYearDate());
      arrCurrTargetOrderValue = readprojectDataForOrders(getCurrentYearDate());
      updateOrderRevMemoryData(null,false);
    }else
    {
     appendNewTarget(keyVal);
     
    }
  }

  private synchronized void updateTargetVector(String[] keyVal)
  {
    for(int i = 0 ;i < keyVal.length; i++)
    {
      orderRevenueVector.add(keyVal[i]);
    }
    // Plain string order suffices here because writeTarget sorts again by date and time before
    // writing.
    Collections.sort(orderRevenueVector);
    writeTarget();
  }

 

  /**
   * FileWriter in append mode creates a missing file. Recording the lines in endOrderRevenueVector
   * lets a later writeTarget keep them once, since with StartMark 0 it skips file lines already in
   * that vector.
   */
  private synchronized void appendNewTarget(String[] keyVal)
  {
    Log.debugLog(className, "appendNewTarget", "", "", "appendNewTarget method is called");
    
    BufferedWriter bw = null;
    File file;
    
    try {
      file = new File(orderRevenueFileName);
     bw  = new BufferedWriter(new FileWriter(file, true));
     
     for(int i=0; i<keyVal.length;i++)
     {
       bw.append(keyVal[i]);
       bw.newLine();
       endOrderRevenueVector.add(keyVal[i]);
     }
      
    } catch (Exception e) {
      
      Log.stackTraceLog(className, "appendNewTarget", "", "", "Exception in appennding  target value",e)  ;
            
    }finally{
      try {
        if (bw != null) {
          bw.flush();
          bw.close();
        }
      } catch (Exception e) {
        Log.stackTraceLog(className, "appendNewTarget", "", "", "Exception in final block of appendNewTarget", e);
      }
    }
   
  }

  /**
   * Rebuilds target.csv from the kept leading lines plus both vectors, sorted by time, and then
   * replaces the whole file. Sorting runs before the writer opens, so a non-# line without |
   * throws on strarr[1] and leaves the file unchanged.
   */
  public synchronized void writeTarget()
  {
    Log.debugLog(className, "writeTarget", "", "", "writeTarget is called");
    
    Vector <String> vecAll = new Vector <String>();
    BufferedWriter bwriter = null;
    File file = null;
    String line = null;
    int lineNo =0;
    BufferedReader br = null;
    try 
    {
      
       file = new File(orderRevenueFileName);
       if(!file.exists())
       {
         Log.debugLog(className, "writeTarget", "", "", "target.csv file does not exists");
       }
       // A missing file is read as empty, and the writer below creates it.
       br = new BufferedReader(file.exists() ? new FileReader(file) : new StringReader("")); 
       
      // Keep the lines before the first target line of the current date window
      while((line = br.readLine()) != null)
      {
        lineNo++;
        // The StartMark line is dropped and reading stops there, because orderRevenueVector holds
        // that line and the rest. When StartMark is 0 the loop never breaks, and every existing
        // line outside the date window that appendNewTarget did not add is kept.
        if(lineNo!=StartMark && !(StartMark == 0 && (checkAddable(line.trim()) || endOrderRevenueVector.contains(line.trim()))))
          vecAll.add(line);
        if(lineNo==StartMark)
        {
          break;
        }
      }
      br.close();
     
      // Lines from StartMark on come back only through the two vectors, in their trimmed form.
      vecAll.addAll(orderRevenueVector);
      vecAll.addAll(endOrderRevenueVector);
      
      Collections.sort(vecAll, new Comparator <Object>()
       {
      @Override
      public int compare(Object o1, Object o2)
      {
        String str1 = (String) o1;
        String str2 = (String) o2;
        // Comment and blank lines come before all other lines, in their own order, and a Total
        // line comes after the other lines of its date, so that any three lines compare
        // consistently. Only the sign of the result matters.
        boolean plain1 = str1.startsWith("#") || str1.length() == 0, plain2 = str2.startsWith("#") || str2.length() == 0;
        if(plain1 || plain2)
          return (plain1 == plain2) ? 0 : (plain1 ? -100 : 100);
        
        String[] strarr1 = str1.split("\\|");
        String[] strarr2 = str2.split("\\|");
        
        boolean total1 = strarr1[1].trim().equals("Total"), total2 = strarr2[1].trim().equals("Total");
        
        str1 = strarr1[0] +" "+(total1 ? "23:59:59" : strarr1[1]);
        str2 = strarr2[0] +" "+(total2 ? "23:59:59" : strarr2[1]);
        
        
        // Example: on one date, a 10:00:00 line sorts before the Total line, which is read as
        // 23:59:59. A line at 23:59:59 ties with it, and Boolean.compare then puts the Total line
        // last.
        long d1 = ExecutionDateTime.convertFormattedDateToMilliscond(str1, "MM/dd/yyyy HH:mm:ss", null);
        long d2 = ExecutionDateTime.convertFormattedDateToMilliscond(str2, "MM/dd/yyyy HH:mm:ss", null);
        if(d1 > d2)
          return 100;
        else if(d1 < d2)
          return -100;
        else 
          return Boolean.compare(total1, total2);
      }
      });
      // Opening FileWriter without append truncates the file before the sorted lines are written.
      bwriter = new BufferedWriter(new FileWriter(file));

      for(int i = 0 ;i < vecAll.size(); i++)
      {
        bwriter.write(vecAll.get(i));  
        bwriter.newLine();
      }
    }catch(Exception e)
    {
      Log.stackTraceLog(className, "writeTarget", "", "", "Exception in writing target.csv", e);
    }finally
    {
      try {
        if(bwriter != null)
        {
          bwriter.flush();
          bwriter.close();
        }
      } catch (Exception e)
      {
        Log.debugLog(className, "writeTarget", "", "", "Exception in finally block of writeTarget");
      }     
      
    }
  }

  /**
   * Both checks are needed: after midnight currTargetDate still holds the previous day, so a
   * request for the new day is recomputed instead of served stale. Other dates are always
   * recomputed, and only window dates can yield entries.
   */
  public LinkedHashMap <Long, Double> getArrTargetValue(String date)
  {
    if(date.equals(getCurrentYearDate()) && date.equals(currTargetDate))
      return arrCurrTargetValue;
    
    return readprojectData(date);
    
  }
  
  public LinkedHashMap <Long, Double> getArrTargetOrdersValue(String date)
  {
    if(date.equals(getCurrentYearDate()) && date.equals(currTargetDate))
      return arrCurrTargetOrderValue;
    
    return readprojectDataForOrders(date);
  }

  
  /**
   * Returns the cache as it stands, with no check that it still belongs to today.
   */
  public synchronized LinkedHashMap <Long, Double> getArrCurrTargetValue()
  {
    return arrCurrTargetValue;
  }
  
  
  
  /**
   * Formats the current time in the default time zone as MM/dd/yyyy, the form used in field 0 of
   * target lines.
   */
  private synchronized String getCurrentYearDate()
  {
    Log.debugLog(className, "getCurrentYearDate", "", "", "Method Called");
    
    Calendar c = Calendar.getInstance();
    
    Date d = c.getTime();
    
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    
    return sdf.format(d);
  }
  
  /**
   * Merges the window's Total lines into the map from getTargetValueHMap, keyed by date, with
   * fields 3 onward as trimmed strings. Existing lists are cleared and refilled in place, so
   * anyone holding a list sees the new values. Dates that leave the window are not removed here.
   */
  private synchronized void updateOrderRevMemoryData(String dateToBeDeleted,boolean delFlag)
  {
    Log.debugLog(className, "updateOrderRevMemoryData", "", "", "updateOrderRevMemoryData method is called");
    try
    {
      HashMap <String,ArrayList<String>> hMap =  getTargetValueHMap();
      if(hMap ==  null)
        return;
      if( delFlag == true)
      {
        if(hMap.containsKey(dateToBeDeleted))
          hMap.remove(dateToBeDeleted);
      }
      Vector <String> vec = getOrderRevenueVector();
      
      if( vec == null || vec.size()== 0)
        return;
      
      for(int i = 0 ; i<vec.size() ; i++)
      {
        String arrStr[] = vec.get(i).split("\\|");
      
        // Only Total lines carry the per-date values kept in memory
        if(arrStr[1].trim().equals("Total"))
        {
          ArrayList <String> arrGraphVal = new ArrayList <String>();
          String key = arrStr[0].trim();
          
          for(int j= 3 ; j< arrStr.length ; j++)
          {
            arrGraphVal.add(arrStr[j].trim());
          }
          if(hMap.containsKey(key))
          {
            hMap.get(key).clear();
            hMap.get(key).addAll(arrGraphVal);
          }else
          {
            hMap.put(key,arrGraphVal);
          }
          
        }
      }
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "updateOrderRevMemoryData", "", "", "Exception in updateOrderRevMemoryData", ex);
    }
    
  }
  public OrderRevenueDialGraphInfo getOrderInfo() {
    return orderInfo;
  }
  public void setOrderInfo(OrderRevenueDialGraphInfo orderInfo) {
    this.orderInfo = orderInfo;
  }
  public OrderRevenueDialGraphInfo getRevenueInfo() {
    return revenueInfo;
  }
  public void setRevenueInfo(OrderRevenueDialGraphInfo revenueInfo) {
    this.revenueInfo = revenueInfo;
  }
  /**
   * Loads both files and prints the window lines and both marks.
   */
  public static void main( String[] arg )
  {
    ApplicationCache obj = new ApplicationCache();
   
    System.out.println(obj.getOrderRevenueVector());
    
    System.out.println("markLineNO = "+obj.StartMark);
    System.out.println("endMarkNO="+obj.endMark);
    System.out.println(obj.getOrderRevenueVector());
  }
}
