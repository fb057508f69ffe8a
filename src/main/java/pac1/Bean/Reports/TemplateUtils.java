/*
 * Manages report templates stored as JSON files in the templatesJSON directory under the work
 * path, and turns their report entries into graph keys for a test run. The listing methods scan
 * that directory, split system templates (names starting with an underscore) from user ones and
 * sort by modified date. Save, delete and single-template reads resolve names through
 * getTemplateFile, which confines them to that directory, and coordinate through one shared
 * read-write lock. getTemplateReports loads a file through Gson into a TemplateJsonDTO and, for a
 * real test run, resolves graph names and derived formulas; the report-set edits load with test
 * run "-1", change the DTO, then write it back with saveTemplateJson.
 * getGraphUniqueKeyDTOByRptInfo and parseVectorInCaseOfPattern expand a report entry's group,
 * graph and vector fields into GraphUniqueKeyDTO objects or filter strings, using a GraphNames
 * object.
 */
package pac1.Bean.Reports;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.ArrayUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.ParseDerivedExp;
import pac1.Bean.PatternUtils;
import pac1.Bean.ReportData;
import pac1.Bean.ReportTemplate;
import pac1.Bean.Reporting.ReportingUtils;
import pac1.Bean.Reports.TemplateJsonDTO.TemplateReportSet;
import pac1.Bean.Reports.TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo;
import pac1.Bean.Scenario;
import pac1.Bean.rptUtilsBean;

/**
 * Holds only static members, so all callers in the process share the same directory path and lock.
 */
public class TemplateUtils 
{

  /**
   * Passed as the class tag to every Log call below.
   */
  public static String className = "TemplateUtils"; //TemplateUtils
  /**
   * Logging gate taken from the report-logs module level: above 0 logs method entry, above 1 also
   * logs per-graph detail in getTemplateReports.
   */
  private static byte debugLevel =(byte) ModuleDebugLevel.reportLogs;
  /**
   * Read once when the class loads; later changes to the configured work path are not picked up.
   */
  private static String workPath = Config.getWorkPath();
  /**
   * Base directory for every template file; each template is stored as this path plus "/" plus the
   * template name plus ".json".
   */
  public static String newTemplatePath = workPath + "/templatesJSON";
  
  /**
   * Writers (save and delete) take the write lock and getTemplateReports takes the read lock; the
   * two directory-listing methods read without it.
   */
  private static ReentrantReadWriteLock rwlock = new ReentrantReadWriteLock();
  //**************************************************************************************************
  //{SYSTEM_METRIC:[{Name:"",Description:"",CreationDate:"",ModDate:"",ModDate_milisecond:"",Owner:"",reports:[]},{}], USER_DEFINED_METRIC:[...]}
  
  public static JSONObject infoOfAllAvailableTemplates()
  {
    // Returned even if an exception occurs part way, in which case it may lack one or both metric
    // keys.
    JSONObject mainJObj = new JSONObject();

    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "infoOfAllAvailableTemplates", "", "", "method called. ");

      // Same directory as newTemplatePath.
      String templatesPath = workPath + "/templatesJSON";

      //template directory
      File directory = new File(templatesPath);

      //filter .json template files from the directory
      File[] getListOfFiles = directory.listFiles(new FilenameFilter() {
        // Case-sensitive suffix test, so a file named "Sales.JSON" is not listed.
        public boolean accept(File f, String name) {
          if (name.endsWith(".json")) {
            return true;
          }
          else
            return false;
          }
      });

      // listFiles gives null when the directory is missing; the length access then throws and the
      // outer catch returns the empty mainJObj.
      int file_count = getListOfFiles.length;

      //The system file name starts with '_' means a system define file 
      //so take the system define files at the front of the array
      for (int i = 0; i < file_count; i++)
        for (int j = i + 1; j < file_count; j++)
          if (!getListOfFiles[i].getName().startsWith("_") && getListOfFiles[j].getName().startsWith("_")) {
            // This pairwise swap moves every underscore-prefixed file ahead of the others, e.g.
            // [b.json, _a.json] becomes [_a.json, b.json]; order within each group can change, but
            // sortJSONArray sets the final order anyway.
            File temp = getListOfFiles[j];
            getListOfFiles[j] = getListOfFiles[i];
            getListOfFiles[i] = temp;
          }

      JSONArray jsonArraySystem = new JSONArray();
      JSONArray jsonArrayNonSystem = new JSONArray();

      //read each template file and add required parameters in main file
      for (int i = 0; i < file_count; i++)
      {
        // A fresh parser per file keeps no state between templates.
        JSONParser oldJsonParser= new JSONParser();
        Object obj = null;

        if (debugLevel > 0)
          Log.debugLogAlways(className, "infoOfAllAvailableTemplates", "", "", "going to read template file.   " + getListOfFiles[i]);

        FileReader fileReader = new FileReader(getListOfFiles[i]);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        // Only used to detect a zero-length file, since readLine returns null only at end of
        // stream; a file holding just blank lines passes and then fails in the parse below.
        String firstLine = bufferedReader.readLine();
        bufferedReader.close();
        // if file is empty
        if (firstLine == null)
        {
          Log.errorLog(className, "infoOfAllAvailableTemplates", "", "", getListOfFiles[i] + "   is  empty file. ");
          continue;
        }

        try
        {
          // The first reader is already closed, so a new one is opened; a parse failure skips just
          // this file instead of the whole scan.
          FileReader parseReader = new FileReader(getListOfFiles[i]);
          try
          {
            obj = oldJsonParser.parse(parseReader);
          }
          finally
          {
            parseReader.close();
          }
        }
        catch(Exception e)
        {
          Log.stackTraceLog(className, "infoOfAllAvailableTemplates", "", "", "Exception in parsing template - " + getListOfFiles[i], e);
          continue;
        }

        if (obj == null)
        {
          Log.errorLog(className, "infoOfAllAvailableTemplates", "", "", "  error in parsing template    " + getListOfFiles[i]); 
          continue;
        }

        // The template must have a JSON object at top level; any other shape throws here, outside
        // the inner try, and ends the whole scan in the outer catch.
        JSONObject oldJsonObject = (JSONObject) obj;

        //create an array of reportSet present in the template 
        JSONArray reportSet = (JSONArray) oldJsonObject.get("reportSetArray");

        JSONObject jsonObject = new JSONObject();

        JSONArray reportSetName = new JSONArray();

        if(reportSet == null || reportSet.size() == 0)
        {
          Log.errorLog(className, "infoOfAllAvailableTemplates", "", "", "template don't have any reportset. " + getListOfFiles[i]);
          continue;
        }

        // Each entry must be a JSON object; the names keep the order the template stores its
        // report sets in.
        for (int j = 0; j < reportSet.size(); j++)
          reportSetName.add(((JSONObject) reportSet.get(j)).get("reportSetName"));

        //It contains the time in millisecond since January 1, 1970, 00:00:00 GMT represented by this date. It will help in sorting 
        long modDate_milisecond  = ExecutionDateTime.convertFormattedDateToMilliscond(oldJsonObject.get("modifiedDate")+"", "MM/dd/yy HH:mm:ss", null);

        jsonObject.put("Name", oldJsonObject.get("templateName"));
        jsonObject.put("Description", oldJsonObject.get("description"));
        jsonObject.put("CreationDate", oldJsonObject.get("creationDate"));
        jsonObject.put("ModDate", oldJsonObject.get("modifiedDate"));
        // Stored for the client only; sortJSONArray re-parses the ModDate string instead of using
        // this number.
        jsonObject.put("ModDate_milisecond", modDate_milisecond);
        jsonObject.put("Owner", oldJsonObject.get("owner"));
        jsonObject.put("reports", reportSetName);

        // Same underscore rule as the swap above decides the output bucket.
        if(getListOfFiles[i].getName().startsWith("_"))
          jsonArraySystem.add(jsonObject);
        else
          jsonArrayNonSystem.add(jsonObject);
      }

      //sort array of template so that latest one come first
      mainJObj.put("SYSTEM_METRIC", sortJSONArray(jsonArraySystem));
      // Both buckets go through the same newest-first sort.
      mainJObj.put("USER_DEFINED_METRIC", sortJSONArray(jsonArrayNonSystem));
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "infoOfAllAvailableTemplates", "", "", "Exception - ", e);
    }

    return mainJObj;
  }

  //method to sort the JSONArray
  public static JSONArray sortJSONArray(JSONArray jsonArrayData)
  {
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "sortJSONArray", "", "", "method called. ");

      //create list
      List<JSONObject> jsonList = new ArrayList<JSONObject>();
      // Copied into a typed list so Collections.sort can be used; elements must be JSONObjects or
      // the cast throws.
      for (int i = 0; i < jsonArrayData.size(); i++)
      {
        jsonList.add((JSONObject) jsonArrayData.get(i));
      }

      //sort list by 'ModDate' data, latest first
      Collections.sort(jsonList, new Comparator<JSONObject>() {

        // Orders newest first: with diff1 = 1000 and diff2 = 2000 it returns 1, so j2 is placed
        // before j1.
        public int compare(JSONObject j1, JSONObject j2)
        {
          Object value1 = j1.get("ModDate");
          Object value2 = j2.get("ModDate");

          //convert modify date into milisecond
          long diff1 = ExecutionDateTime.convertFormattedDateToMilliscond((String) value1, "MM/dd/yy HH:mm:ss", null);
          long diff2 = ExecutionDateTime.convertFormattedDateToMilliscond((String) value2, "MM/dd/yy HH:mm:ss", null);

          // Equal dates return 0, and because Collections.sort is stable such entries keep their
          // scan order.
          int toReturn = 0;
          //compare two milisecond value
          if (diff2 > diff1)
            toReturn = 1;
          else if (diff2 < diff1)
            toReturn = -1;

          return toReturn;
        }
      });

      // Rebuilt as a JSONArray so callers can put it straight into the result object.
      JSONArray jsonArray = new JSONArray();
      for (int i = 0; i < jsonList.size(); i++)
        jsonArray.add(jsonList.get(i));

      return jsonArray;
    }
    catch (Exception e)
    {
      // On any failure, such as a ModDate that is not a String, the original unsorted array is
      // returned.
      Log.stackTraceLog(className, "infoOfAllAvailableTemplates", "", "", "Exception - ", e);
      return jsonArrayData;
    }

  }


  //method to create fresh template json
  public static boolean saveTemplateJson(TemplateJsonDTO templaceJSONDTO, String jsonFileName)
  {
    FileWriter oldTemplateFile;
    // Taken before any file work so no reader sees a half-written file; released in the finally on
    // every path.
    rwlock.writeLock().lock();
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "saveTemplateJson", "", "", "method called." + newTemplatePath + "/" + jsonFileName + ".json" );

      TemplateJsonConverterTool.createNewDir();

      // Throws IOException for a name that resolves outside the template directory, which ends in
      // the catch and returns false.
      File f = getTemplateFile(jsonFileName);
      if(f.exists())
      {
        // Only the delete status is logged; the FileWriter below truncates or creates the file
        // either way.
        boolean isDeleteTemplate = f.delete(); 
        Log.debugLogAlways(className, "saveTemplateJson", "", "", "template filr " + jsonFileName + ".json exists hence first deleting it status for it " + isDeleteTemplate);
      }

      oldTemplateFile = new FileWriter(newTemplatePath + "/" + jsonFileName + ".json");
      // Serializes the whole DTO as indented JSON straight into the writer.
      new GsonBuilder().setPrettyPrinting().create().toJson(templaceJSONDTO, oldTemplateFile);

      // Permissions are set on the path before the data is flushed and the writer closed.
      rptUtilsBean.changeFilePerm(TemplateUtils.newTemplatePath + "/" + jsonFileName + ".json", "appuser", "appuser", "777"); 

      oldTemplateFile.flush();
      oldTemplateFile.close();

      return true;
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "saveTemplateJson", "", "", "Exception - ", e);
      return false;
    }
    finally
    {
      rwlock.writeLock().unlock();
    }
  }

  //method to delete template json
  public static boolean deletTemplateJson(String jsonFileName)
  {
    // Same write lock as saveTemplateJson, so a delete cannot interleave with a save or a read.
    rwlock.writeLock().lock();
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "deletTemplateJson", "", "", "file = " + jsonFileName);

      File f = getTemplateFile(jsonFileName);
      // A missing file is treated as already deleted and reported as success.
      if(!f.exists())
      {
        Log.debugLogAlways(className, "deleteTemplate", "", "", "file = " + jsonFileName + " does not exist.");
        return true;
      }

      // Whether the delete succeeded does not change the result; the method returns true after it.
      f.delete();

    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "saveTemplateJson", "", "", "Exception - ", e);
      return false;
    }
    finally
    {
      rwlock.writeLock().unlock();
    }

    return true;
  }

  //method to get template data into TemplateJsonDTO object
  public static TemplateJsonDTO getTemplateReports(String fileName, String testRun)
  {

    if (debugLevel > 0)
      Log.debugLogAlways(className, "getTemplateReports", "", "", "Template Name = " + fileName + " testRun= " +testRun);

    JSONParser newjsonParser = new JSONParser();
    // Taken after the debug log; the finally releases it on the early return and on the exception
    // path too.
    rwlock.readLock().lock();
    
    try 
    {     
      
      // Name validation happens here, before any file is opened.
      String templatePath = getTemplateFile(fileName).getPath();
       
      FileReader templateReader = new FileReader(templatePath);
      JSONObject newJsonObject;
      try
      {
        // Closed in the inner finally so a parse error does not leave the file open; the outer
        // catch then returns null.
        newJsonObject = (JSONObject) newjsonParser.parse(templateReader);
      }
      finally
      {
        templateReader.close();
      }
      
      //Gson is converting data into class object
      TemplateJsonDTO templateJsonDTO = TemplateUtils.getClassObject(newJsonObject.toJSONString());
      
      boolean isConverted = templateJsonDTO.isConverted();
      
      if (debugLevel > 1)
        Log.debugLogAlways(className, "getTemplateReports", "", "", "Template Name = " + fileName + " testRun= " +testRun + "  ,isConverted= " +isConverted );
      
      //return as it is if template is not converted or no test run is given
      if(!isConverted || testRun.equalsIgnoreCase("-1"))
        return templateJsonDTO;
      
      TemplateReportSet[] jSONTemplateReportSet = templateJsonDTO.getReportSetArray();
      
      // Graph names come from the given test run, so resolved names reflect what that run
      // recorded.
      GraphNames graphNames = new ReportData(Integer.parseInt(testRun)).createGraphNamesObj(); 
       
      for (int i =0; i < jSONTemplateReportSet.length; i++)
      {
        TemplateReportSet reportSet = jSONTemplateReportSet[i];
        
        if(debugLevel > 1)
        Log.debugLogAlways(className, "getTemplateReports", "", "", "reportSet Name = " +reportSet.getReportSetName() );
        
        ReportSetGraphInfo[] reportSetGraphInfo = reportSet.getReportSetGraphInfo();   
                
        // Entries are changed in place, so the array set back below already holds the updates.
        for(int j = 0; j < reportSetGraphInfo.length; j++)
        {
          ReportSetGraphInfo reportSetGraphRptObject = reportSetGraphInfo[j];
         
          //if derived formula is null then normal otherwise derived
          if(reportSetGraphRptObject.getParsedFormula() == null)
          {
            // Looks up the graph with vector "All" using the entry's group and graph ids.
            GraphUniqueKeyDTO graphKeyDTO = new GraphUniqueKeyDTO(reportSetGraphRptObject.getGroupId(), reportSetGraphRptObject.getGraphId(), "All", graphNames);
            String graphName = graphNames.getGraphNameByGraphUniqueKeyDTO(graphKeyDTO, false);
            
            if(debugLevel > 1)
            Log.debugLogAlways(className, "getTemplateReports", "", "", "graphName    " + graphName);
            
            // An unresolved graph keeps whatever name the template had; it is not removed.
            if(graphName == null || graphName.equalsIgnoreCase(""))
              continue;
            
            reportSetGraphRptObject.setGraphName(graphName);
          }
          else
          {
            // Expands the stored partially encoded expression into the full form for this run's
            // graph names.
            String finalDerivedString = ParseDerivedExp.replaceExpFromPartialEncodedToFullExp(reportSetGraphRptObject.getParsedFormula(), graphNames);
            if(debugLevel > 1)
            Log.debugLogAlways(className, "getTemplateReports", "", "", "finalDerivedString    " + finalDerivedString);
            
            // Empty, null or "ERROR" results leave the stored derived formula untouched.
            if(finalDerivedString == null || finalDerivedString.equalsIgnoreCase("")|| finalDerivedString.equalsIgnoreCase("ERROR"))
              continue;

            reportSetGraphRptObject.setDerivedFormula(finalDerivedString);      
          }          
        }
        
        // Sets back the same array object, whose elements were already updated.
        reportSet.setReportSetGraphInfo(reportSetGraphInfo);        
      }
      
      templateJsonDTO.setReportSetArray(jSONTemplateReportSet);
      
      return templateJsonDTO;
    } 
    catch (Exception e) 
    {
      Log.stackTraceLog(className, "getTemplateReports", "", "", "Exception - ", e);
      // Null signals failure; callers that dereference it end in their own catch blocks.
      return null;
    }
    finally
    {
      rwlock.readLock().unlock();
      
    }
  }

  //method to delete report set from template
  public static boolean deletReportSetFromTemplate(String templateName, String reportSetName)
  {
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "deletReportSetFromTemplate", "", "", "Template Name = " + templateName + "   ,report set name   =  " + reportSetName);

      int position = 0;
      
      // Loaded with "-1" so no graph resolution is done; the read lock is released before
      // saveTemplateJson takes the write lock.
      TemplateJsonDTO templateJsonDTO = TemplateUtils.getTemplateReports(templateName,"-1");
      // With a single report set the whole file is deleted, whatever name is passed.
      TemplateReportSet[] reportSetArray = templateJsonDTO.getReportSetArray();
      
      //if there is only 1 reportSet present then simply delete the template
      if(reportSetArray.length == 1)
        return TemplateUtils.deletTemplateJson(templateName);
      
      // The match is case-sensitive and only the first match is removed; if nothing matches, the
      // template is saved back unchanged.
      for(int i = 0 ; i < reportSetArray.length ; i++)
      {
        if( reportSetArray[i].getReportSetName().equals(reportSetName) )
        {
          // ArrayUtils.remove returns a new array one shorter, e.g. [A, B, C] with i = 1 gives [A,
          // C].
          templateJsonDTO.setReportSetArray((TemplateReportSet[]) ArrayUtils.remove(reportSetArray, i));
          break;
        }
      }
      
      //save the template without the removed report set
      boolean nextVersionSaveReportSetStat = TemplateUtils.saveTemplateJson(templateJsonDTO, templateName);
      
      return nextVersionSaveReportSetStat;
      
      
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "deletReportSetFromTemplate", "", "", "Exception - ", ex);
      return false;
    }
  }

  //*************************************************************************************************
  // Get all templates from the templates directory 
  // Return list of all template name.
  
  public static ArrayList<String> getAllAvailableTemplatesNameList()
  {
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "getAllAvailableTemplatesNameList", "", "", "Method Called ");

      // Reads the directory without taking rwlock.
      File tempDir = new File(newTemplatePath);

      // Null means the directory is missing, whereas an existing empty directory gives an empty
      // list.
      if (!tempDir.exists())
        return null;

      String listofFiles[] = tempDir.list();
      ArrayList<String> tempNameList = new ArrayList<String>();

      for(int i = 0; i < listofFiles.length; i++)
      {
        // A substring test, not a suffix test, so any name containing ".json" is considered.
        if(listofFiles[i].contains(".json"))
        {
          // Drops the last five characters, e.g. "Sales.json" becomes "Sales".
          String temp = listofFiles[i].substring(0, listofFiles[i].length() - 5);
          // Names starting with "__" or "." are hidden; single-underscore system templates are
          // still listed.
          if(!listofFiles[i].startsWith("__") && !listofFiles[i].startsWith("."))
            tempNameList.add(temp);
        }
      }

      // Natural String order, so uppercase names sort before lowercase ones.
      Collections.sort(tempNameList);

      return tempNameList;

    }
    catch (Exception ex)
    {
      Log.stackTraceLog(className, "getTemplatesName", "", "", "Exception - ", ex);
      return null;
    }
  }
  
  //*************************************************************************************************
  /*
   * This method will save in template.
   * If report set name is NA the whole template is saved under the new name,
   * otherwise the report set is renamed and appended to the new template.
   */
  public static boolean saveAsTemplateAction(String currentTemplateName, String currentReportSetName, String newTemplateName, String newReportSetName)
  {
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "saveAsTemplateAction", "", "", "Method Called ");


      TemplateJsonDTO tempTemplateJsonObj;
      // Loads the source template raw; a null result throws below and the method returns false.
      tempTemplateJsonObj = TemplateUtils.getTemplateReports(currentTemplateName, "-1");
      
      Calendar cal = Calendar.getInstance();
      cal.setTime(new Date());
      String dateFormat = "MM/dd/yy HH:mm:ss"; 
      // Uses the same pattern that the listing and sorting code parses, so the new ModDate sorts
      // correctly.
      String currentDateAndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(cal.getTimeInMillis(), dateFormat,null);

      // "NA" (any case) copies the whole source template under the new name; the source file is
      // not touched.
      if(currentReportSetName.equalsIgnoreCase("NA"))
      {
        tempTemplateJsonObj.setModifiedDate(currentDateAndTime);
        tempTemplateJsonObj.setTemplateName(newTemplateName);
        boolean currentTemplaeSaveStat = TemplateUtils.saveTemplateJson(tempTemplateJsonObj, newTemplateName);
        
        return currentTemplaeSaveStat;
      }
      
      // The target template must already exist, since its report sets are extended here.
      TemplateJsonDTO tempTemplateJsonObjNew = TemplateUtils.getTemplateReports(newTemplateName, "-1");
      tempTemplateJsonObjNew.setModifiedDate(currentDateAndTime);
      
      // One slot larger so the copied report set can go in the last position.
      TemplateReportSet[] tempSet = new TemplateReportSet[tempTemplateJsonObjNew.getReportSetArray().length + 1];
      TemplateReportSet[] finalArr = tempTemplateJsonObj.getReportSetArray();
      
      for(int i =0; i < tempTemplateJsonObjNew.getReportSetArray().length; i++)
      {
        tempSet[i] = tempTemplateJsonObjNew.getReportSetArray()[i];
      }
      
      for(int i = 0;i < finalArr.length; i++)
      {
        TemplateReportSet tempReportSet = finalArr[i];
        // Case-insensitive match; the rename changes only the in-memory copy, and the source file
        // is not rewritten.
        if(tempReportSet.getReportSetName().equalsIgnoreCase(currentReportSetName))
        {
          tempReportSet.setReportSetName(newReportSetName);
          tempSet[tempSet.length - 1] = tempReportSet;
          break;
        }
      }
      
      tempTemplateJsonObjNew.setReportSetArray(tempSet);
      // Saves the target template with its existing sets plus the renamed one at the end.
      return TemplateUtils.saveTemplateJson(tempTemplateJsonObjNew, newTemplateName);
      

    }
    catch (Exception ex)
    {
      Log.stackTraceLog(className, "saveAsTemplateAction", "", "", "Exception - ", ex);
      return false;
    }
  }
  
  //*************************************************************************************************
  // Parse the data in case of pattern.
  
  public static String parseVectorInCaseOfPattern(String[] parseArr, GraphNames graphNamesObj, byte debugLevel )
  {
    // Stays empty only until parseArr[2] is read; on exception the raw parseArr[2] is returned
    // instead.
    String vectorName = "";
    try
    {
      if (debugLevel > 0)
        Log.debugLogAlways(className, "checkTemplateForPattern", "", "", "Values = " + Arrays.toString(parseArr));
      
      // parseArr holds the group id at index 0 and the vector name at index 2; the debugLevel
      // parameter hides the class field here.
      int groupId = Integer.parseInt(parseArr[0]);
      vectorName = parseArr[2];
      
      boolean  isVectorNameHavePattern =false;
      
      // Case-sensitive prefixes: "PATTERN", "ALL" and "All" mark a pattern, while "all" does not
      // pass this test.
      if(vectorName.startsWith("PATTERN") ||
         vectorName.startsWith("ALL")||
         vectorName.startsWith("All"))
        isVectorNameHavePattern = true; 
      
      //making All to ALL as its by default ALL.
      if (vectorName.equalsIgnoreCase("all"))
        vectorName = vectorName.toUpperCase();
      
      // Non-pattern names fall through and are returned unchanged.
      if(isVectorNameHavePattern)
      {
        String filterCond = vectorName;
        
        // Takes the text after the first '#', e.g. "PATTERN#cpu*" gives "cpu*"; with no '#',
        // indexOf gives -1 and the whole name is kept.
        if (vectorName.contains("PATTERN"))
          filterCond = vectorName.substring(vectorName.indexOf("#") + 1).trim();
        
        // Names that only start with "ALL", such as "ALLOC", or groups that are not vector-type,
        // return the filter text without expansion.
        if(! graphNamesObj.isGroupTypeVector(groupId) || 
            (!vectorName.contains("PATTERN") && !vectorName.equalsIgnoreCase("all")))
          return filterCond;        
        
        // Only a vector group with a real PATTERN or all request reaches this expansion into a
        // list of vectors.
        String modifyList = ReportTemplate.createModifiedList(filterCond, graphNamesObj, groupId, "", debugLevel);
  
        vectorName = modifyList;
      }
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "parseVectorInCaseOfPattern", "", "", "Exception - ", ex);
      return parseArr[2];
    }
    
    return vectorName;
  }
  
  //*************************************************************************************************
  public static  GraphUniqueKeyDTO[] getGraphUniqueKeyDTOByRptInfo(int debugLevel, String[] reportInfoArray, GraphNames graphNamesObj, int targetRunId, HashMap<String, Integer> grpInstMap, boolean isPDFType, Vector<String> selectedVector, String[] tierLevels)
  {
    // Collects keys in insertion order; duplicates are removed at the end.
    ArrayList<GraphUniqueKeyDTO> tempGraphDTO = new ArrayList<GraphUniqueKeyDTO>();
    try
    {
      if(debugLevel > 0)
        Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "Method Called.  ");
      
      // Stays 0 without a test run or keyword, so "NA" instances are kept as "NA".
      int showGroupData = 0;

      if(targetRunId != -1)
      {
        // Reads the SHOW_GROUP_DATA scenario keyword for the run; an empty first value leaves the
        // default.
        String[] keyVal = Scenario.getKeywordValues("SHOW_GROUP_DATA", targetRunId);
        if(keyVal != null && keyVal.length != 0 && !keyVal[0].equals(""))
          showGroupData = Integer.parseInt(keyVal[0].trim()); 
      }
      
      // reportInfoArray holds the group id, graph id and a ";"-separated instance list, in that
      // order.
      int groupId = Integer.parseInt(reportInfoArray[0]);
      int GraphId = Integer.parseInt(reportInfoArray[1]);
      String instOfGraph = reportInfoArray[2];

      String vectorSeparator = null;
      // The separator is fetched only for the PDF and selected-vector paths, which are the only
      // ones that use it.
      if (isPDFType || selectedVector != null)
        vectorSeparator = ReportUtils.getVectorSeperator(targetRunId);  

      // Group 1001 always yields an empty array, not null.
      if (groupId == 1001)
        return new GraphUniqueKeyDTO[0]; 

      // A group absent from this run also yields an empty array; null is kept for "no graph found"
      // below.
      if(!graphNamesObj.isGroupIdExist(groupId))
      {
        if(debugLevel > 0)
          Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "Group ID = " + groupId + " does not exist in this testrun so not going to process.");
        
        return new GraphUniqueKeyDTO[0]; 
      }

      // Both branches trim, so later comparisons see the value without surrounding spaces.
      if (!instOfGraph.trim().equals("NA"))
        instOfGraph = instOfGraph.trim(); 
      else 
        instOfGraph = instOfGraph.trim(); 


      // A group named "System Metrics" always takes the per-vector loops below, even for PDF or
      // selected-vector requests.
      String gName = graphNamesObj.getMetricsNameByGroupId(groupId);
      // E.g. "web1;web2" becomes ["web1", "web2"].
      String[] instance = rptUtilsBean.strToArrayData(instOfGraph, ";");

      //Get hierarchical component by group id, this check if hirarchical_component start with "Tier" then match the tier name with regular pattern 
      String strHirarchicalComponent = graphNamesObj.getHirarchicalComponentByGroupId(groupId);
      boolean hasHirarchicalComponentStartsWithTier = false;
      // Any hierarchy containing "Tier" switches to the instance-count rule below.
      if(strHirarchicalComponent.contains("Tier"))
      {
        hasHirarchicalComponentStartsWithTier = true;
      } 

      // Exact, case-sensitive match; "ALL" or "all" are treated as a literal instance name.
      if (instOfGraph.equals("All"))
      {
        String[] nameOfIndicesArray = graphNamesObj.getNameOfIndicesByGroupIdAndGraphId(groupId, GraphId);
        if (nameOfIndicesArray != null)
        {
          // Plain requests and System Metrics build keys here; PDF or selected-vector requests are
          // delegated to ReportingUtils.getGUKDTO.
          if((!isPDFType && selectedVector == null) || gName.equals("System Metrics"))
          {
            for (int nItr = 0; nItr < nameOfIndicesArray.length; nItr++)
            {
              // Tier name used to look up that tier's instance count in grpInstMap.
              String tierName = PatternUtils.getTierNameFromInfoLine(groupId, nameOfIndicesArray[nItr], graphNamesObj);
              GraphUniqueKeyDTO val = null;
              // Declared outside the level loop, so a null or "null" level reuses the previous
              // one, e.g. {"2", null} gives levels 2 and 2; an empty tierLevels adds nothing.
              byte p_level = 0;
              for (int lIter = 0;lIter < tierLevels.length; lIter++)
              {
                if(tierLevels[lIter] != null && !tierLevels[lIter].equals("null"))
                  p_level = Byte.parseByte(tierLevels[lIter]);

                val = new GraphUniqueKeyDTO(groupId, Short.parseShort(GraphId + ""), nameOfIndicesArray[nItr], p_level, graphNamesObj);
                // Without a Tier hierarchy a key is added when getVectorStatus is false; with one,
                // it needs a false status and an "All" count above 4, or its own tier count above
                // 4 whatever the status.
                if(!ReportUtils.getVectorStatus(val, graphNamesObj) && !hasHirarchicalComponentStartsWithTier)
                {
                  tempGraphDTO.add(val);
                }
                else if ((!ReportUtils.getVectorStatus(val, graphNamesObj) && grpInstMap != null && grpInstMap.get("All") != null && grpInstMap.get("All") > 4)
                    || (grpInstMap != null && grpInstMap.get(tierName) != null && grpInstMap.get(tierName) > 4))
                {
                  //hierarchical_component starts with Tier, add only if instance count is more than 4
                  tempGraphDTO.add(val);
                }
              }
            }
          }
          else
            ReportingUtils.getGUKDTO(nameOfIndicesArray, tempGraphDTO, vectorSeparator, groupId, GraphId, graphNamesObj);
        }
      } 
      else if((!isPDFType && selectedVector == null) || gName.equals("System Metrics"))
      {
        // Explicit instance list; same level loop and add rule as the "All" branch.
        for (int i = 0; i < instance.length; i++)
        {
          String vectName = instance[i];
          // With group data enabled, "NA" maps to the "Overall" vector.
          if (vectName.equalsIgnoreCase("NA") && (showGroupData > 0)) {
            vectName = "Overall";
          }

          GraphUniqueKeyDTO val = null;
          byte p_level = 0;
          for (int lIter = 0;lIter < tierLevels.length; lIter++)
          {
            if(tierLevels[lIter] != null && !tierLevels[lIter].equals("null"))
              p_level = Byte.parseByte(tierLevels[lIter]);

            val = new GraphUniqueKeyDTO(groupId, Short.parseShort(GraphId + ""), vectName, p_level, graphNamesObj);  
            // Computed per level from the same vector name, so it is the same on every pass.
            String tierName = PatternUtils.getTierNameFromInfoLine(groupId, vectName, graphNamesObj);
            if(!ReportUtils.getVectorStatus(val, graphNamesObj) && !hasHirarchicalComponentStartsWithTier)
            {
              tempGraphDTO.add(val);
            }
            else if ((!ReportUtils.getVectorStatus(val, graphNamesObj) && grpInstMap != null && grpInstMap.get("All") != null && grpInstMap.get("All") > 4)
                || (grpInstMap != null && grpInstMap.get(tierName) != null && grpInstMap.get(tierName) > 4))
            {
              //hierarchical_component starts with Tier, add only if instance count is more than 4
              tempGraphDTO.add(val);
            }
          }
        }
      }
      else
        ReportingUtils.getGUKDTO(instance, tempGraphDTO, vectorSeparator, groupId, GraphId, graphNamesObj);
      
      if(debugLevel > 0)
        Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "tempGraphDTO = " + tempGraphDTO);

      //no graph found
      if (tempGraphDTO.size() == 0)
        return null;
      
      if(selectedVector != null)
      {
        // Length fixed beforehand so keys appended in this loop are not expanded again.
        int graphDTOLen = tempGraphDTO.size();
        for(int i = 0; i < graphDTOLen; i++)
        {
          GraphUniqueKeyDTO gKeyDTO = tempGraphDTO.get(i);

          // split treats the separator as a regular expression; the name needs at least two parts
          // or the assignment below throws and the method returns null.
          String[] gName_splitted = gKeyDTO.getVectorName().split(vectorSeparator);

          for (int j = 0; j < selectedVector.size(); j++)
          {
            String tempVectName = ""; 

            // Replaces the second part, e.g. with separator ">", "T1>G1>S1" and selected "G2"
            // gives "T1>G2>S1".
            gName_splitted[1] = selectedVector.get(j);

            for (int k = 0; k < gName_splitted.length; k++)
            {
              if(k == gName_splitted.length - 1)
                tempVectName += gName_splitted[k];
              else
                tempVectName += gName_splitted[k] + vectorSeparator ; 
            }

            GraphUniqueKeyDTO temp = new GraphUniqueKeyDTO(gKeyDTO.getGroupId(), gKeyDTO.getGraphId(), tempVectName, graphNamesObj);

            // Only vectors that have a data index in this run are added.
            if(graphNamesObj.getGraphDataIdxByGrpIdGraphIdVecName(gKeyDTO.getGroupId(), gKeyDTO.getGraphId(), tempVectName) != -1)
            {
              // The status checked is the original key's, not the new one's.
              if(!ReportUtils.getVectorStatus(gKeyDTO, graphNamesObj)) 
                tempGraphDTO.add(temp);
            }
          }
        }
        if(debugLevel > 0)
          Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "After Adding Generator tempGraphDTO = " + tempGraphDTO);
      }
      
      // Drops duplicates as defined by GraphUniqueKeyDTO equality while keeping first-seen order.
      LinkedHashSet<GraphUniqueKeyDTO> gdSet = new LinkedHashSet<GraphUniqueKeyDTO>(tempGraphDTO);
      GraphUniqueKeyDTO[] valArr = new GraphUniqueKeyDTO[gdSet.size()];
      gdSet.toArray(valArr);
      return valArr;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "Exception - ", ex);
      // Any failure, including bad numbers in reportInfoArray, returns null like the no-graph
      // case.
      return null;
    }
  }

  //returns the template json file for the given name, which must lie inside the template directory
  private static File getTemplateFile(String jsonFileName) throws IOException
  {
    // Canonical form resolves "..", "." and symbolic links so the comparison below uses real
    // paths.
    File baseDir = new File(newTemplatePath).getCanonicalFile();
    File f = new File(newTemplatePath + "/" + jsonFileName + ".json");
    File canonicalFile = f.getCanonicalFile();
    // Rejects names whose file resolves outside the template directory or to the directory itself,
    // e.g. "../x" or a path that climbs out through "..".
    if (canonicalFile.equals(baseDir) || !canonicalFile.toPath().startsWith(baseDir.toPath()))
      throw new IOException("Invalid template name: " + jsonFileName);
    return f;
  }

  /**
   * Maps a template JSON string onto TemplateJsonDTO; pretty printing affects only Gson output,
   * not this read.
   */
  public static TemplateJsonDTO getClassObject(String jsonObj)
  {
    return new GsonBuilder().setPrettyPrinting().create().fromJson(jsonObj, TemplateJsonDTO.class);
  }
}
