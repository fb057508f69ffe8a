/*
 * Static helpers that back report generation, all built on the static workPath read from Config
 * once when the class loads. The template helpers list and read template files under
 * workPath/templates. The getGraphUniqueKeyDTOByRptInfo overloads parse a
 * GROUP/GRAPH/PRIMARYNAME/SECONDARYNAME string and use GraphNames to turn it into
 * GraphUniqueKeyDTO keys; in generator tests getGUKDTO rewrites names onto controller vectors. The
 * remaining helpers match vector names against node patterns, map a granularity key to a
 * TestRunDataType, turn timestamps into JFreeChart Millisecond values relative to the first graph
 * point, and list or delete word and HTML report directories of a test run. Failures are logged
 * and reported as null or false, not thrown.
 */
package pac1.Bean.Reporting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import org.jfree.data.time.Millisecond;

import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.PatternUtils;
import pac1.Bean.Reports.ReportUtils;
import pac1.Bean.Scenario;
import pac1.Bean.TestRunDataType;
import pac1.Bean.TimeBasedDataUtils;
import pac1.Bean.rptUtilsBean;

public class ReportingUtils
{
  /**
   * Class tag passed to every Log call in this class.
   */
  private static String className = "ReportingUtils";

  /**
   * Resolved once at class load. The template path, both report paths and the logs root checked
   * before any deletion are all derived from it, so a change to it affects every later call.
   */
  public static String workPath = Config.getWorkPath();

  public static String TEMPLATE_EX = ".rtpl"; // template extension

  // boolean to know is it is for comparison report or not
  public static boolean bolCmpRpt = false;

  /**
   * Zone ID used by getSystemTimeZoneGMTOffset when the date command gives no usable answer.
   */
  public static String DEFAULT_TIMEZONE_GMT_OFFSET = "GMT-0500";

  // Indices of the values in a single line of the template configuration.

  // Index for Template Name
  public static final byte TEMPLATE_NAME_INDX = 0;
  // Index for Template Descriptiion
  public static final byte TEMPLATE_DESC_INDX = 1;
  // Index for Template Creation Date
  public static final byte TEMPLATE_CREATION_DATE_INDX = 2;
  // Index for Template Modification Date
  public static final byte TEMPLATE_MODIFICATION_DATE_INDX = 3;

  /**
   * No trailing separator is added, so callers append "/" themselves.
   */
  public static String getTemplatePath()
  {
    return workPath + "/templates";
  }




  //Sets the names of all the available templates in the template directory.
  public static void setListOfTemplates(Object templateInfo)
  {
    // Delegates with debug level 0, so only ignored names and exceptions get logged.
    setListOfTemplates((byte)0, templateInfo);
  }
  
  
  public static void setListOfTemplates(byte debugLog, Object templateInfo)
  {
    try
    {
      if(debugLog > 0)
        Log.debugLogAlways(className, "setListOfTemplates", "", "", "Methdo called.");

      TemplateInfo tmplInfo = (TemplateInfo) templateInfo;
      String templateName;
      ArrayList<String> templateList = new ArrayList<String>();

      // File.listFiles returns null when the directory is missing or unreadable; the .length in
      // the loop then throws, the catch logs it and the TemplateInfo list is left as it was.
      File[] templateFiles = new File(getTemplatePath()).listFiles();
      // filter for only the file, not the directory
      temp: for (int i = 0; i < templateFiles.length; i++)
      {
        // Subdirectories are skipped; only regular files can be templates.
        if (templateFiles[i].isFile())
        {
          templateName = templateFiles[i].getName();

          // Names starting with "__" are never offered as templates, even if they carry the
          // template extension.
          if(templateName.startsWith("__"))
          {
            Log.debugLogAlways(className, "setListOfTemplates", "", "", "Ignoring templateName " + templateName);
            continue temp;
          }
          // Only names ending with TemplateInfo.TEMPLATE_EXT are kept, with that extension cut
          // off, so a file named name + TEMPLATE_EXT is listed as name.
          if(templateName.endsWith(TemplateInfo.TEMPLATE_EXT))
          {
            int endIndex = templateName.length() - TemplateInfo.TEMPLATE_EXT.length();
            if (endIndex < 0)
              endIndex = templateName.length();

            templateList.add(templateName.substring(0, endIndex));
          }
        }
      }

      // Natural String order, which is case-sensitive, so upper-case names sort before lower-case
      // ones.
      Collections.sort(templateList);

      // The list is handed over only after the whole scan succeeds, so a failure part way leaves
      // the earlier TemplateInfo contents untouched.
      tmplInfo.setTemplateList(templateList);
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "setListOfTemplates", "", "", "Exception - ", ex);
    }
  }
  
  /**
   * True for any existing path, file or directory. A null path makes the File constructor throw,
   * which is caught and gives false.
   */
  public static boolean isFileAvailable(byte debugLog, String fileWithPath)
  {
    try
    {
      if(debugLog > 0)
        Log.debugLogAlways(className, "isFileAvailable", "", "", "Method Called. fileWithPath = " + fileWithPath);

      File path = new File(fileWithPath);
      if(!path.exists())
      {
        return false;
      }
      return true;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "isFileAvailable", "", "", "Exception - ", ex);
      return false;
    }
  }
  
  /**
   * Returns the trimmed, non-blank, non-comment lines in file order, or null if fewer than three
   * such lines remain or reading fails.
   */
  public static Vector<String> readTemplateFile(byte debugLog, String templateFileName)
  {
    try
    {
      if(debugLog > 0)
        Log.debugLogAlways(className, "readTemplateFile", "", "", "Method called. Template Name = " + templateFileName);

      Vector<String> reportTemplConfigContent = new Vector<String>();
      FileInputStream fstream = null;
      BufferedReader br;
      String strLine;
      String strLineTrim;

      // Open the file templateFileName
      fstream = new FileInputStream(templateFileName);
      br = new BufferedReader(new InputStreamReader(fstream));
      try
      {
        while ((strLine = br.readLine()) != null)
        {
          strLineTrim = strLine.trim();

          // Trimming happens first, so indented "#" lines and lines holding only whitespace are also
          // dropped.
          if(strLineTrim.startsWith("#") || strLineTrim.length() == 0) // If line starts with comment or line is of zero size then ignore it
            continue;
        
          reportTemplConfigContent.add(strLineTrim);
        }
      }
      finally
      {
        br.close(); // close buffer
        fstream.close(); //  close file input
      }

      // The count is taken after filtering; a file with two data lines and many comment lines is
      // rejected.
      if(reportTemplConfigContent.size() < 3) // template must contain at least 3 lines
      {
        Log.errorLog(className, "readTemplateFile", "", "", "Invalid template file. Number of lines in the template file must be >= 3");
        return null;
      }

      return reportTemplConfigContent;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "readTemplateFile", "", "", "Exception - ", ex);
      return null;
    }
  }
  
  /**
   * At most three fraction digits with trailing zeros dropped and no grouping, using the default
   * locale's symbols; 12.34567 gives "12.346" and 5.0 gives "5".
   */
  public static String fmtDouble(double value)
  {
    DecimalFormat formatter = new DecimalFormat("###.###");

    return formatter.format(value);
  }

  // Parses rptInfo and returns the unique graph keys selected by it.
  public static GraphUniqueKeyDTO[] getGraphUniqueKeyDTOByRptInfo(int debugLog, String rptInfo, GraphNames graphNames, boolean needToAddGeneratorMetrics,
                                                                  Vector<String> geneNamesList)
  {
    // Passes scenarioNumber -1, so SHOW_GROUP_DATA is not read and "NA" names stay "NA", and null
    // tierCounts, so only keys of groups without a tier level can be added.
    return getGraphUniqueKeyDTOByRptInfo(debugLog, rptInfo, graphNames, needToAddGeneratorMetrics, geneNamesList, -1, null);
  }

  /**
   * Package-private and not final. Inside this class it is only read, as the test number passed
   * when looking up the vector separator.
   */
  static int testNumber = -1;

  //Parameters : rptInfo contains four keys separated by ':' in the form
  //      GROUP=<ids>:GRAPH=<ids>:PRIMARYNAME=<names>:SECONDARYNAME=<names>
  //  where the values of each key are separated by ','.
  
  //(1) Groups with id 1001 and groups not existing in the test run are skipped.
  //(2) The secondary name is used if it is not "NA", otherwise the primary name.
  //(3) If the name is "All", all indices of the graph are used.
  //(4) If generator names are given, the keys are repeated for each generator.

  public static GraphUniqueKeyDTO[] getGraphUniqueKeyDTOByRptInfo(int debugLog, String rptInfo, GraphNames graphNames,
                                    boolean needToAddGeneratorMetrics, Vector<String> geneNamesList, int scenarioNumber, HashMap<String, Integer> tierCounts)
  {
    try
    {
      if (debugLog > 0)
        Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "Method Called. rptInfo = " + rptInfo +
                             ", isNetCloudTest = " + needToAddGeneratorMetrics + ", NCGeneratorList = " + geneNamesList);
      // SHOW_GROUP_DATA is read from its first value; when greater than 0, a name "NA" is turned
      // into "Overall" below. A non-numeric value throws, and the outer catch makes the whole call
      // return null.
      int showGroupData = 0;
      if (scenarioNumber != -1)
      {
        String[] keywordsArr = Scenario.getKeywordValues("SHOW_GROUP_DATA", scenarioNumber);
        if (keywordsArr != null && keywordsArr.length != 0 &&  !keywordsArr[0].equals(""))
          showGroupData = Integer.parseInt(keywordsArr[0].trim());
      }
      // The keys are taken by position, not by name: the first part is treated as GROUP, then
      // GRAPH, PRIMARYNAME and SECONDARYNAME. Example:
      // "GROUP=10,20:GRAPH=1,2:PRIMARYNAME=All,NA:SECONDARYNAME=NA,a;b".
      String rptInfoKeysArr[] = rptUtilsBean.strToArrayData(rptInfo, ":"); // as our rptInfo contain four key in it. 
                                                                            
      // One row per key part, holding that key's ','-separated values.
      String groupKeyValueArr[][] = new String[rptInfoKeysArr.length][]; // used for storing GROUP, GRAPH, PRIMARYNAME, SECONDARYNAME in seperate array
      
      // For each key take the part after '=' and split its values by ','
      for(int idx=0; idx<groupKeyValueArr.length; idx++)
       groupKeyValueArr[idx] = rptUtilsBean.strToArrayData(rptUtilsBean.strToArrayData(rptInfoKeysArr[idx], "=")[1], ",");
                        
      String groupIdArr[] = null;
      String graphIdArr[] = null;
      String primaryNameArr[] = null;
      String secondaryNameArr[] = null;

      // Copies the rows into four named arrays. If rptInfo has fewer than four parts, the missing
      // arrays stay null and the main loop throws, so the call returns null. Parts beyond the
      // fourth are ignored.
      for (int idx = 0; idx < groupKeyValueArr.length; idx++)
      {
        if (idx == 0)
          groupIdArr = new String[groupKeyValueArr[idx].length];
        else if (idx == 1)
          graphIdArr = new String[groupKeyValueArr[idx].length];
        else if (idx == 2)
          primaryNameArr = new String[groupKeyValueArr[idx].length];
        else if (idx == 3)
          secondaryNameArr = new String[groupKeyValueArr[idx].length];

        for (int idx1 = 0; idx1 < groupKeyValueArr[idx].length; idx1++)
        {
          if (idx == 0)
            groupIdArr[idx1] = groupKeyValueArr[idx][idx1];
          else if (idx == 1)
            graphIdArr[idx1] = groupKeyValueArr[idx][idx1];
          else if (idx == 2)
            primaryNameArr[idx1] = groupKeyValueArr[idx][idx1];
          else if (idx == 3)
            secondaryNameArr[idx1] = groupKeyValueArr[idx][idx1];
        }
      }

      ArrayList<GraphUniqueKeyDTO> graphUniqKeyDTOList = new ArrayList<GraphUniqueKeyDTO>();
      String vSeparator = null;
      // The separator is only needed when names are rewritten for generators; otherwise it stays
      // null and the generator branches below are not reached.
      if (needToAddGeneratorMetrics || geneNamesList != null)
        vSeparator = ReportUtils.getVectorSeperator(testNumber);
      // Columns are paired by index, so GRAPH and both name lists need at least as many entries as
      // GROUP; a shorter list throws and the result for the whole string is null.
      for (int idx = 0; idx < groupIdArr.length; idx++)
      {
        //Get groupId and  graphId from the array respectively..
        int groupId = Integer.parseInt(groupIdArr[idx].trim());
        int graphId = Integer.parseInt(graphIdArr[idx].trim());
        // Group 1001 is always skipped, before the existence check.
        if (groupId == 1001) // ignoring group 1001
          continue;
        // Groups that GraphNames does not know for this test run are dropped without failing the
        // rest.
        if (!graphNames.isGroupIdExist(groupId))
        {
          if (debugLog > 0)
            Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "Group ID = " + groupId +
                                 " does not exist in this testrun so not going to process.");
          continue;
        }
        String name = null;
        String primaryNm= "NA";

        // The secondary name wins unless it is exactly "NA". In the example above, group 10 takes
        // the primary "All" and group 20 takes the secondary "a;b".
        if (!secondaryNameArr[idx].trim().equals("NA"))
          name = secondaryNameArr[idx].trim();
        else
          name = primaryNameArr[idx].trim();

        // The metrics name picks the branch below; "System Metrics" groups always use the names as
        // given, even in generator tests.
        String graphName = graphNames.getMetricsNameByGroupId(groupId);
        
        // A name may list several indices separated by ';', such as "a;b", which gives two keys.
        String nameArr[] = rptUtilsBean.strToArrayData(name, ";");
        
        // Groups whose hierarchy mentions "Tier" are filtered through the tierCounts rule below
        // instead of the plain status check.
        String Instance = graphNames.getHirarchicalComponentByGroupId(groupId);
        int isTierIncluded = 0;
        if(Instance.contains("Tier"))
          isTierIncluded = 1;
        String tierName = "All";
        
        // Exact, case-sensitive "All" expands to every index name that GraphNames has for this
        // group and graph.
        if (name.equals("All")) // if index name is "All", then for each index name in this graph add the object of GraphUniqueKeyDTO
        {
          String indexNameArr[] = graphNames.getNameOfIndicesByGroupIdAndGraphId(groupId, graphId);
          if (indexNameArr != null)
          {
            // && binds before ||, so this reads as "no generator data requested" or "System
            // Metrics".
            if (!needToAddGeneratorMetrics && geneNamesList == null || graphName.equals("System Metrics"))
            {  
              for (int idx1 = 0; idx1 < indexNameArr.length; idx1++)
              {
                tierName = PatternUtils.getTierNameFromInfoLine(groupId, indexNameArr[idx1], graphNames);
                GraphUniqueKeyDTO grpUniqKeyDTO = new GraphUniqueKeyDTO(groupId, graphId, indexNameArr[idx1], graphNames); 
                // A key is added when getVectorStatus is false and the group has no tier level.
                // Otherwise it is added when getVectorStatus is false and tierCounts has "All"
                // above 4, or when the count for its own tier is above 4, whatever its status.
                // With tierCounts {All=3, T1=6}, an index in T1 is added, and one in a tier with
                // no entry is not.
                if(!ReportUtils.getVectorStatus(grpUniqKeyDTO, graphNames) && isTierIncluded == 0)
                  graphUniqKeyDTOList.add(grpUniqKeyDTO);
                else if((!ReportUtils.getVectorStatus(grpUniqKeyDTO, graphNames) && tierCounts != null && tierCounts.get("All") != null &&  tierCounts.get("All") > 4 ) || 
                    (tierCounts != null && tierCounts.get(tierName) != null &&  tierCounts.get(tierName) > 4 ))
                {
                  graphUniqKeyDTOList.add(grpUniqKeyDTO);
                }
              }
            }
            else
            {
              // Generator mode: the index names are rewritten onto controller-level vectors by
              // getGUKDTO.
              getGUKDTO(indexNameArr, graphUniqKeyDTOList,vSeparator,groupId, graphId,graphNames);
            }
          }
        }
        else
        {
          if (!needToAddGeneratorMetrics && geneNamesList == null || graphName.equals("System Metrics"))
          {
            
            for (int idx1 = 0; idx1 < nameArr.length; idx1++)
            {
              String grpNameValue = nameArr[idx1];
              // "NA" in any case becomes "Overall" only when SHOW_GROUP_DATA is above 0; otherwise
              // the key is built with "NA" itself.
              if(grpNameValue.equalsIgnoreCase("NA"))
              {
                if(showGroupData > 0)
                  grpNameValue = "Overall";
              }
              GraphUniqueKeyDTO grpUniqKeyDTO2 = new GraphUniqueKeyDTO(groupId, graphId, grpNameValue, graphNames);
              // The tier is looked up from the name after the "Overall" substitution.
              tierName = PatternUtils.getTierNameFromInfoLine(groupId, grpNameValue, graphNames);
              if(!ReportUtils.getVectorStatus(grpUniqKeyDTO2, graphNames) && isTierIncluded == 0)
                graphUniqKeyDTOList.add(grpUniqKeyDTO2);
              else if((!ReportUtils.getVectorStatus(grpUniqKeyDTO2, graphNames) && tierCounts != null && tierCounts.get("All") != null &&  tierCounts.get("All") > 4 ) || 
                  (tierCounts != null && tierCounts.get(tierName) != null &&  tierCounts.get(tierName) > 4 ))
                {
                graphUniqKeyDTOList.add(grpUniqKeyDTO2);
                }
            }
            
          }
          else
          {
            getGUKDTO(nameArr, graphUniqKeyDTOList,vSeparator,groupId, graphId,graphNames);
          }
        }
      }
      
      if(debugLog > 0)
      Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "tempGraphDTO = "+graphUniqKeyDTOList);
      
        
        // An empty result, for example when every group was skipped, gives null rather than an
        // empty array.
        if(graphUniqKeyDTOList.size() == 0)
          return null;
      
      // Repeat each key for every generator by replacing the second part of the vector name
      if(geneNamesList != null)
      {
        // The size is fixed before the loop, so copies appended during the loop are not expanded
        // again.
        int graphUniqKeyDTOArrListSize = graphUniqKeyDTOList.size();
        for (int k = 0; k < graphUniqKeyDTOArrListSize; k++)
        {
          GraphUniqueKeyDTO grpUniqKeyDTO4 = graphUniqKeyDTOList.get(k);
          // String.split treats vSeparator as a regular expression. A vector name with fewer than
          // two parts makes the index 1 access throw, and the whole call returns null.
          String nameListArr[] = grpUniqKeyDTO4.getVectorName().split(vSeparator);
          
          for(int idx = 0; idx < geneNamesList.size(); idx++)
          {
            String name = "";
            // The second part is replaced by each generator name in turn. With separator ">",
            // "Controller>Overall>Page1" and generator "G1" give "Controller>G1>Page1".
            nameListArr[1] = geneNamesList.get(idx);
            for (int m=0; m < nameListArr.length; m++)
            {
              if(m == nameListArr.length-1)
                name = name + nameListArr[m];
              else
                name = name + nameListArr[m] + vSeparator;
            }
            GraphUniqueKeyDTO grpUniqKeyDTO3 = new GraphUniqueKeyDTO(grpUniqKeyDTO4.getGroupId(), grpUniqKeyDTO4.getGraphId(), name, graphNames);
            // A copy is kept only if GraphNames has a data index for the new vector name; the
            // status check is made on the source key grpUniqKeyDTO4.
            if(graphNames.getGraphDataIdxByGrpIdGraphIdVecName(grpUniqKeyDTO4.getGroupId(), grpUniqKeyDTO4.getGraphId(), name) != -1)
              if(!ReportUtils.getVectorStatus(grpUniqKeyDTO4, graphNames))
                graphUniqKeyDTOList.add(grpUniqKeyDTO3);
          }
        }
        if(debugLog > 0)
          Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "After Adding Generator tempGraphDTO = "+graphUniqKeyDTOList);
      }
      
      
      
      // Duplicates, as judged by GraphUniqueKeyDTO equality, are dropped while keeping first-seen
      // order.
      LinkedHashSet<GraphUniqueKeyDTO> set = new LinkedHashSet<GraphUniqueKeyDTO>(graphUniqKeyDTOList);

      GraphUniqueKeyDTO[] graphDTOUniqArr = new GraphUniqueKeyDTO[set.size()];
      set.toArray(graphDTOUniqArr);
      
      return graphDTOUniqArr;
    }
    catch(Exception ex)
    {
      // Any parse or lookup failure gives null for the whole rptInfo, logged together with the
      // string.
      Log.stackTraceLog(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "due to " + rptInfo + ", Exception - ", ex);
      return null;
    }
  }
  /**
   * Grouped form: one array per GROUP entry, with no generator rewriting and no isGroupIdExist
   * check. Group 1001 adds no entry, so list positions may not match rptInfo positions. Tier
   * counts affect only "All" expansion; explicit names pass on the vector status alone.
   */
  public static ArrayList<GraphUniqueKeyDTO[]> getGraphUniqueKeyDTOByRptInfo(int debugLog, String rptInfo, GraphNames graphNames, int scenarioNumber,
                                                                  HashMap<String, Integer> tierCounts)
  {
    try
    {
      if (debugLog > 0)
        Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "Method Called. rptInfo = " + rptInfo);
      // Same SHOW_GROUP_DATA handling as the other overload: a value above 0 turns "NA" names into
      // "Overall".
      int showGroupData = 0;
      if (scenarioNumber != -1)
      {
        String[] keywordsArr = Scenario.getKeywordValues("SHOW_GROUP_DATA", scenarioNumber);
        if (keywordsArr != null && keywordsArr.length != 0 &&  !keywordsArr[0].equals(""))
          showGroupData = Integer.parseInt(keywordsArr[0].trim());
      }
      ArrayList<GraphUniqueKeyDTO[]> graphDTOMainArrList = new ArrayList<GraphUniqueKeyDTO[]>();
      // Same positional GROUP, GRAPH, PRIMARYNAME, SECONDARYNAME parsing as the other overload,
      // with the same failure on missing keys.
      String rptInfoKeysArr[] = rptUtilsBean.strToArrayData(rptInfo, ":");
                                                                            
      String groupKeyValueArr[][] = new String[rptInfoKeysArr.length][];
      for(int idx=0; idx<groupKeyValueArr.length; idx++)
       groupKeyValueArr[idx] = rptUtilsBean.strToArrayData(rptUtilsBean.strToArrayData(rptInfoKeysArr[idx], "=")[1], ",");

      String groupIdArr[] = null;
      String graphIdArr[] = null;
      String primaryNameArr[] = null;
      String secondaryNameArr[] = null;

      for (int idx = 0; idx < groupKeyValueArr.length; idx++)
      {

          if (idx == 0)
            groupIdArr = new String[groupKeyValueArr[idx].length];
          else if (idx == 1)
            graphIdArr = new String[groupKeyValueArr[idx].length];
          else if (idx == 2)
            primaryNameArr = new String[groupKeyValueArr[idx].length];
          else if (idx == 3)
            secondaryNameArr = new String[groupKeyValueArr[idx].length];
        
        for (int idx1 = 0; idx1 < groupKeyValueArr[idx].length; idx1++)
        {
          if (idx == 0)
            groupIdArr[idx1] = groupKeyValueArr[idx][idx1];
          else if (idx == 1)
            graphIdArr[idx1] = groupKeyValueArr[idx][idx1];
          else if (idx == 2)
            primaryNameArr[idx1] = groupKeyValueArr[idx][idx1];
          else if (idx == 3)
            secondaryNameArr[idx1] = groupKeyValueArr[idx][idx1];
        }
      }

      // One array of GraphUniqueKeyDTO is added for each group of rptInfo
      for (int idx = 0; idx < groupIdArr.length; idx++)
      {
        String name = null;
        String primaryNm= "NA";

        int groupId = Integer.parseInt(groupIdArr[idx].trim());
        int graphId = Integer.parseInt(graphIdArr[idx].trim());
        if (groupId == 1001)
          continue;
        
        if (!secondaryNameArr[idx].trim().equals("NA"))
          name = secondaryNameArr[idx].trim();
        else
          name = primaryNameArr[idx].trim();

        String nameArr[] = rptUtilsBean.strToArrayData(name, ";");
        ArrayList<GraphUniqueKeyDTO> graphUniqKeyDTOArrList = new ArrayList<GraphUniqueKeyDTO>();
        String Instance = graphNames.getHirarchicalComponentByGroupId(groupId);
        int isTierIncluded = 0;
        if(Instance.contains("Tier"))
          isTierIncluded = 1;
        String tierName = "All";
        
        // "All" expansion applies the same tier rule as the other overload.
        if (name.equals("All")) // if index name is "All", then for each index name in this graph add the object of GraphUniqueKeyDTO in graphUniqKeyDTOArrList.
        {
          String indexNameArr[] = graphNames.getNameOfIndicesByGroupIdAndGraphId(groupId, graphId);
          
          if (indexNameArr != null)
          {
            for (int idx1 = 0; idx1 < indexNameArr.length; idx1++)
            {
            
              tierName = PatternUtils.getTierNameFromInfoLine(groupId, indexNameArr[idx1], graphNames);
              GraphUniqueKeyDTO grpUniqKeyDTO = new GraphUniqueKeyDTO(groupId, graphId, indexNameArr[idx1], graphNames); 
              if(!ReportUtils.getVectorStatus(grpUniqKeyDTO, graphNames) && isTierIncluded == 0)
                graphUniqKeyDTOArrList.add(grpUniqKeyDTO);
              else if((!ReportUtils.getVectorStatus(grpUniqKeyDTO, graphNames) && tierCounts != null && tierCounts.get("All") != null &&  tierCounts.get("All") > 4 ) || 
                  (tierCounts != null && tierCounts.get(tierName) != null &&  tierCounts.get(tierName) > 4 ))
              {
                graphUniqKeyDTOArrList.add(grpUniqKeyDTO);
              }
            }
          }
        }
        else
        {
            
            for (int idx1 = 0; idx1 < nameArr.length; idx1++)
            {
              String grpNameValue = nameArr[idx1];
              if(grpNameValue.equalsIgnoreCase("NA"))
              {
                if(showGroupData > 0)
                  grpNameValue = "Overall";
              }
              GraphUniqueKeyDTO grpUniqKeyDTO2 = new GraphUniqueKeyDTO(groupId, graphId, grpNameValue, graphNames);
              // Explicit names are filtered only by getVectorStatus; the tier rule does not apply
              // here.
              if(!ReportUtils.getVectorStatus(grpUniqKeyDTO2, graphNames))
                graphUniqKeyDTOArrList.add(grpUniqKeyDTO2);
            }
        }
        
        if(debugLog > 0)
        Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "tempGraphDTO = "+graphUniqKeyDTOArrList);
        
        // An entry is appended even when every key of the group was filtered out, so each
        // processed group keeps its place.
        graphDTOMainArrList.add(TimeBasedDataUtils.convertArrayListToGraphUniqueKetDTOArray(graphUniqKeyDTOArrList));
        graphUniqKeyDTOArrList.clear();
      }
      
      return graphDTOMainArrList;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "due to " + rptInfo + ", Exception - ", ex);
      // Besides the log entry, the trace is also printed to standard error.
      ex.printStackTrace();
      return null;
    }
  }
  
  /**
   * Maps each index name to a controller-level vector and appends it only if GraphNames has data
   * for it, it is not already in the list, and its vector status is false. The prefix is
   * "Controller"+sep+"Overall" for "Test Metrics" and "Cavisson"+sep+"Controller" otherwise, and
   * parts from the third on are appended. With sep ">", a Test Metrics name "X>G1>Page1" becomes
   * "Controller>Overall>Page1".
   */
  public static void getGUKDTO(String indexNm[],ArrayList<GraphUniqueKeyDTO> graphUniqKeyDTOList, String vSeparator,int groupId,int graphId, GraphNames graphNames)
  {
     try
    {
      for(int k = 0; k<indexNm.length; k++)
      {
        String grpNameArr[] = indexNm[k].split(vSeparator);
       
       
       String metricsName = graphNames.getMetricsNameByGroupId(groupId); 
         // A group without a metrics name ends the call at once, including for the remaining
         // names.
         if(metricsName == null)
           return;
       String vecNm = "";
       if(metricsName.equals("Test Metrics"))
         vecNm = "Controller" + vSeparator + "Overall";
       else
         vecNm = "Cavisson" + vSeparator + "Controller";
         
        // With two or fewer parts the bare prefix is used, unless the name is "NA" or "Overall"
        // and the group's first vector has more than two parts; then that first vector is used as
        // is.
        if(grpNameArr.length > 2)// when vector name have more than 2 index
        {
          
          for (int j = 2; j < grpNameArr.length; j++)
          {
            vecNm = vecNm + vSeparator + grpNameArr[j];
          }
        }
        else
        {
          if(grpNameArr[0].equalsIgnoreCase("NA") || grpNameArr[0].equalsIgnoreCase("Overall"))
          {
            // The try encloses the whole loop, so an empty vector array here, or any other
            // failure, stops processing of all remaining names.
            String vecName[] = graphNames.getVectorNamesArrByGroupId(groupId);
            if(vecName[0].split(vSeparator).length > 2)
              vecNm = vecName[0];
          }
        }
        GraphUniqueKeyDTO grpUniqKeyDTO3 = new GraphUniqueKeyDTO(groupId, graphId, vecNm, graphNames);
        if(graphNames.getGraphDataIdxByGrpIdGraphIdVecName(groupId, graphId, vecNm) != -1)
         if(!graphUniqKeyDTOList.contains(grpUniqKeyDTO3)) // skip duplicate data
            if(!ReportUtils.getVectorStatus(grpUniqKeyDTO3, graphNames))
              graphUniqKeyDTOList.add(grpUniqKeyDTO3);
      }
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getGUKDTO", "", "", "Exception - ", ex);
    }
  }
  

  // If the pattern contains '^', the vector name is matched node by node (nodes separated by '>') before the whole pattern is tried.
  public static boolean isVectorMachesPattern(String vectorName, Pattern vectorNodePattern)
  {
    try
    {
      char strArr[] = vectorNodePattern.toString().toCharArray();
      boolean isStartsWithBrace = false;
      boolean singleRes = false;
      int finalCount = 0;
      int ptvalidcount = 0;
      String split_exp = ">";
      String srExpr;

      // Counts every '^', including one inside a character class, so "[^x]" also turns on
      // node-by-node matching.
      for (int i = 0; i < strArr.length; i++)
      {
        if (strArr[i] == '^')
          ptvalidcount++;
      }

      if (ptvalidcount > 0)
      {
        // The vector is split into nodes on '>'.
        String vstrarr[] = Pattern.compile(split_exp).split(vectorName);
        String gptnarr[] = vectorNodePattern.toString().split(">");
        String joinedPtn = null;
        for (int j = 0; j < strArr.length; j++)
        {
          // "[^" marks a negated pattern, which reverses the outcome below. The j + 1 read is
          // unchecked, so a pattern ending in '[' throws and gives false.
          if (strArr[j] == '[' && strArr[j + 1] == '^')
            isStartsWithBrace = true;
        }
        // Each pattern node is stripped of '[', ']' and '^' and anchored again with '^'. For
        // example, "^Tier1>Srv.*" gives the nodes "^Tier1" and "^Srv.*", and "[^Tier1]>.*" gives
        // "^Tier1" and "^.*".
        for (int i = 0; i < gptnarr.length; i++)
        {
          gptnarr[i] = gptnarr[i].replace("[", "");
          gptnarr[i] = gptnarr[i].replace("]", "");
          gptnarr[i] = gptnarr[i].replace("^", "");
          gptnarr[i] = "^" + gptnarr[i];
          if (gptnarr[i].equals(">..*"))
            continue;
          if (joinedPtn == null)
            joinedPtn = gptnarr[i];
          else
            joinedPtn = joinedPtn + "~" + gptnarr[i];
        }
        // The nodes are joined with '~' and split on '~' again, so a '~' inside a node would split
        // it further.
        String nodePtnArr[] = joinedPtn.split("~");

        int count = 0;
        char array1[] = vectorNodePattern.toString().toCharArray();

        // Match the nodes once the first '^' is found in the pattern
        for (int j = 0; j < array1.length; j++)
        {
          // Only the first '^' matters: the body runs once and then breaks.
          if (array1[j] != '^')
            continue;
          // count becomes i + 1, so the inner loop runs only for k == i and vector node i is
          // tested against pattern node i. A vector with more nodes than the pattern overruns
          // nodePtnArr and gives false. finalCount counts matching nodes, and singleRes keeps the
          // last node's result.
          for (int i = 0; i < vstrarr.length; i++)
          {
            srExpr = vstrarr[i];
            count++;
            for (int k = i; k < count; k++)
            {
              singleRes = Pattern.compile(nodePtnArr[k]).matcher(srExpr).matches();
              if (singleRes)
              {
                finalCount++;
              }
            }
          }
          break;
        }
          // Without "[^", every node must match for a true result and any miss gives false;
          // "^A>B.*" accepts "A>Bx" with finalCount 2 and rejects "A>C" with finalCount 1. With
          // "[^", a full match gives false, while some matches with a miss on the last node give
          // true; any other case falls through to the whole-pattern test.
          if (isStartsWithBrace == false)
          {
            if (finalCount != vstrarr.length)
              return false;
            if (singleRes == true)
              return true;
          }
          else if (finalCount == vstrarr.length)
          {
              if (singleRes == true)
                return false;
          }
          else if (!singleRes)
          {
              if (finalCount > 0)
                return true;
          }
      }

      // Reached when the pattern has no '^' or the node checks left the case open; the whole
      // vector name must match the pattern.
      if (vectorNodePattern.matcher(vectorName).matches())
        return true;
      else
        return false;
    }
    catch(Exception ex)
    {
      // Any exception, such as the node overrun above, is treated as no match and is not logged.
      return false;
    }
  }
  /**
   * Accepted keys: anything starting with "WholeScenario", or a blank key, gives type 0.
   * "SPECIFIED_TIME_<start>_<end>" gives type 2, with the third and fourth '_'-separated fields as
   * start and end. "Last_<n>" gives type 1 with n minutes, so "Last_15" gives minutes 15. Any
   * other key gives null.
   */
  public static TestRunDataType getTestRunDataTypeForGranularityByExistingKey(String key, int testRun, int debugLog)
  {
    try
    {
      // Logs only at debug level 2 or higher.
      if(debugLog > 1)
        Log.debugLogAlways(className, "getTestRunDataTypeForGranularityByExistingKey", "", "", "Method Called for panelDataTypeKey = " + key);

      if (key.trim().startsWith("WholeScenario") || key.trim().equals("")) // If whole scenario data is selected
      {
        if(debugLog > 1)
          Log.debugLogAlways(className, "getTestRunDataTypeForGranularityByExistingKey", "", "", "Whole Scenario key");
        return new TestRunDataType(0, testRun, -1, "NA", "NA", false, false);
      }
      else if (key.trim().startsWith("SPECIFIED_TIME_"))
      {
        // The prefix is checked on the trimmed key but the untrimmed key is split, so leading
        // spaces move the fields.
        String timeStringArr[] = rptUtilsBean.split(key, "_");
        if(debugLog > 1)
          Log.debugLogAlways(className, "getTestRunDataTypeForGranularityByExistingKey", "", "", "StartTime = " + timeStringArr[2] + " EndTime = " + timeStringArr[3]);
        return new TestRunDataType(2, testRun, -1, timeStringArr[2], timeStringArr[3], false, false);
      }
      else if (key.trim().startsWith("Last_"))
      {
        String minuteStringArr[] = rptUtilsBean.split(key, "_");
        if(debugLog > 1)
        {
          Log.debugLogAlways(className, "getTestRunDataTypeForGranularityByExistingKey", "", "", "Apply Granularity with Last " + minuteStringArr[1] + " Minute Data.");
        }
        return new TestRunDataType(1, testRun, Integer.parseInt(minuteStringArr[1].trim()), "NA", "NA",false, false);
      }
    }
    catch(Exception ex)
    {
      // A null key or a non-numeric minute count is logged here and ends in null.
      Log.errorLog(className, "getTestRunDataTypeForGranularityByExistingKey", "", "", "Exception = " + ex);
    }
    
    return null;
  }
  
  /**
   * Runs the date command through getSystemTimeZoneGMTOffset on every call. The elapsed time is
   * used as an epoch instant: timeStamp 90000 with first point 30000 gives the instant 60000 ms
   * after the epoch.
   */
  public static Millisecond getTimeInMillisecondFormat(long timeStamp, long firstGraphPointTime)
  {
    try
    {
      TimeZone localTZ = getSystemTimeZoneGMTOffset();
      long xValue = timeStamp - firstGraphPointTime;

      Calendar localCa = Calendar.getInstance(localTZ);
      localCa.setTimeInMillis(xValue);
      return new Millisecond(localCa.getTime());
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getTimeInMillisecondFormat", "", "", "Exception - ", ex);
      return null;
    }
  }
  
  public static TimeZone getSystemTimeZoneGMTOffset()
  {
    //Get the GMT offset using date command
    try
    {
      CmdExec cme = new CmdExec();
      // Asks the system for its numeric UTC offset, for example "+0530", through CmdExec.
      Vector response = cme.getResultByCommand("date", "+%z #GMT", 1, "netstorm", "root");
      
      // The first response line is appended to "GMT" to build a custom zone ID;
      // TimeZone.getTimeZone returns GMT for an ID it cannot parse. An empty response throws on
      // get(0) and ends in the default zone.
      if(response != null && !response.get(0).toString().contains("ERROR"))
        return(TimeZone.getTimeZone("GMT" + response.get(0).toString()));
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getSystemTimeZoneGMTOffset", "", "", "Exception - ", ex);
    }

    return (TimeZone.getTimeZone(DEFAULT_TIMEZONE_GMT_OFFSET));
  }

  /**
   * Same conversion as the two-argument form, but the caller supplies the zone, so no command is
   * run.
   */
  public static Millisecond getTimeInMillisecondFormat(long timeStamp, long firstGraphPointTime, TimeZone localTZ) 
  {
    try
    {
      long xValue = timeStamp - firstGraphPointTime;

      Calendar localCa = Calendar.getInstance(localTZ);
      localCa.setTimeInMillis(xValue);
      return new org.jfree.data.time.Millisecond(localCa.getTime());
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getTimeInMillisecondFormat", "", "", "Exception - ", ex);
      return null;
    }
  }

  /**
   * Method to get Percentile Number from rptInfo
   * @param : Debug log flag, line information 
   * @return : return 2D array of percentile Number
   */
  public static int[][] getPercentileNumbersByRptInfo(byte debugLog, String rptInfo)
  {
    try
    {
      String[] rptInfoArr = rptUtilsBean.split(rptInfo, ",");
      int percentileNumbersArr[][] = new int[rptInfoArr.length][100];
      for(int idx =0; idx < rptInfoArr.length; idx++)
      {
        String tmpStrArr[] = rptUtilsBean.strToArrayData(rptInfoArr[idx], ";");
        int tmpIntArr[] = new int[tmpStrArr.length];
        for(int idx1 =0; idx1 < tmpStrArr.length; idx1++)
        {
          tmpIntArr[idx1] = Integer.parseInt(tmpStrArr[idx1]);
        }
        percentileNumbersArr[idx] = tmpIntArr;
      }
      return percentileNumbersArr;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getPercentileNumbersByRptInfo", "", "", "Exception - ", ex);
    }
    return null;
  }
  /**
   * Method to get Word Report Path
   * @param : TestRun
   */ 
  public static String getWordReportPath(int testRun) 
  {
    // Word reports are listed with type 0 by getAllReports; the path ends with '/'.
    return workPath + "/webapps/logs/TR" + testRun + "/reports/wordReports/";
  }

  public static String getHtmlReportPath(int testRun) 
  {
    // HTML reports are listed with type 1 by getAllReports.
    return workPath + "/webapps/logs/TR" + testRun + "/reports/htmlReports/";
  }
  
  /**
   * Every subdirectory of the word and HTML report paths of reportDTO's test number becomes one
   * ReportDTO, holding the name, the type (0 word, 1 HTML), the last-modified time as MM/dd/yy
   * HH:mm:ss in the default zone, the owner string "netstorm" and the parent path. A missing
   * directory lists as null and is skipped. The same reportDTO is returned with the reports added.
   */
  public static ReportDTO getAllReports(ReportDTO reportDTO)
  {
    try
    {
      String dirPath = getWordReportPath(reportDTO.getTestNumber());
      File wordReportPath;
      Log.debugLogAlways(className, "getAllReports", "", "", "dirPath = " + dirPath);
      wordReportPath =  new File(dirPath);
      // Only directories count as reports; plain files in the report path are ignored.
      String[] wordReportNames = wordReportPath.list(new FilenameFilter() 
      {
        @Override
        public boolean accept(File current, String name) 
        {
          return new File(current, name).isDirectory();
        }
      });
     
      if(wordReportNames != null)
      {
      for (int i = 0; i < wordReportNames.length; i++) 
      {
        File rptFileName = new File(dirPath, wordReportNames[i]);
        String reportName = rptFileName.getName();
          long lastModificationMilliSecond = rptFileName.lastModified();
          String lastModificationMilliSecond_str = new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(lastModificationMilliSecond);
          reportDTO.addReportDTO(new ReportDTO(reportName, (byte) 0, lastModificationMilliSecond_str, "netstorm", dirPath));
      }
      }
      
      dirPath = getHtmlReportPath(reportDTO.getTestNumber());
      Log.debugLogAlways(className, "getAllReports", "", "", "dirPath = " + dirPath);
      File hrmlFile =  new File(dirPath);
      String[] hmtlReportNames = hrmlFile.list(new FilenameFilter() 
      {
        @Override
        public boolean accept(File current, String name) 
        {
          return new File(current, name).isDirectory();
        }
      });
     
      if(hmtlReportNames != null)
      {
        for(int i = 0; i < hmtlReportNames.length; i++)
        {
          File rptFileName = new File(dirPath, hmtlReportNames[i]);
          String reportName = rptFileName.getName();
          long lastModificationMilliSecond = rptFileName.lastModified(); 
          String lastModificationMilliSecond_Str = new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(lastModificationMilliSecond);
          reportDTO.addReportDTO(new ReportDTO(reportName, (byte) 1, lastModificationMilliSecond_Str, "netstorm", dirPath));
        }
      }
      
      return reportDTO;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "getAllReports", "", "", "Exception - ", ex);
      return null;
    }
  }

  /**
   * Deletes depth-first and ignores failures on children; the result tells only whether dir itself
   * was removed, which fails if any child remained. A plain file has no listing, so it is deleted
   * directly. A missing path gives false.
   */
  public static boolean deleteDirectory(File dir)
    {
       if (dir.exists())
       {
         File[] files = dir.listFiles();

           if(null!=files){
           for(int i = 0; i < files.length; i++)
           {
                if(files[i].isDirectory())
                {
                 deleteDirectory(files[i]);
                }
                else
                {
                  files[i].delete();
                 }
            }
           }
        }
        return(dir.delete());
    }
   
  /**
   * Each path must pass isInReportDirectory; null or outside paths are logged and skipped without
   * stopping the remaining deletions.
   */
  public static void deleteReport(ArrayList<String> reportNameWithPath)
  {
    try
    {
      Log.debugLogAlways(className, "deleteReport", "", "", "reportNameWithPath = " + reportNameWithPath);
      if(reportNameWithPath != null && reportNameWithPath.size() != 0)
      {
        for(int idx = 0; idx < reportNameWithPath.size(); idx++)
        {
          String fullFilePath = reportNameWithPath.get(idx);
          if(fullFilePath == null || !isInReportDirectory(new File(fullFilePath)))
          {
            Log.errorLog(className, "deleteReport", "", "", "filePath = " + fullFilePath + " is not a report directory, not deleting it.");
            continue;
          }
          boolean status = deleteDirectory(new File(fullFilePath));
          Log.debugLogAlways(className, "deleteReport", "", "", "filePath = " + fullFilePath + ", isDeleted = " + status);
        }
      }else
      {
        Log.debugLogAlways(className, "deleteReport", "", "", "reportNameWithPath size may be zero or reportNameWithPath may be null.");
      }
    }catch(Exception ex)
    {
      Log.stackTraceLog(className, "deleteReport", "", "", "Exception -" , ex);
    }
  }

  // Checks that the given path is a report inside a wordReports or htmlReports directory of a test run
  private static boolean isInReportDirectory(File reportDir)
  {
    // Normalizing resolves "." and ".." segments before the checks. Accepted shape:
    // workPath/webapps/logs/<dir>/reports/(wordReports|htmlReports)/<report>. With workPath /w,
    // "/w/webapps/logs/TR5/reports/htmlReports/r1" passes, while
    // "/w/webapps/logs/TR5/reports/htmlReports" fails because its parent is named "reports".
    Path path = reportDir.toPath().toAbsolutePath().normalize();
    Path typeDir = path.getParent();
    if(typeDir == null || typeDir.getFileName() == null)
      return false;
    String typeName = typeDir.getFileName().toString();
    if(!typeName.equals("wordReports") && !typeName.equals("htmlReports"))
      return false;
    Path reportsDir = typeDir.getParent();
    if(reportsDir == null || reportsDir.getFileName() == null || !reportsDir.getFileName().toString().equals("reports"))
      return false;
    Path testRunDir = reportsDir.getParent();
    if(testRunDir == null || testRunDir.getParent() == null)
      return false;
    // The logs root is built the same way as the report paths; the test run directory may have any
    // name directly under it.
    Path logsDir = new File(workPath + "/webapps/logs").toPath().toAbsolutePath().normalize();
    return logsDir.equals(testRunDir.getParent());
  }
  
}
