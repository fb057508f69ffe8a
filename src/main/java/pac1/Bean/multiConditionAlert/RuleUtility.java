/*
 * Resolves hierarchical vector names, whose levels are joined by ">", for alert rules: it matches
 * them against wildcard or per-level patterns, drops vectors flagged as deleted, and builds the
 * option lists and matched paths for tier, server, instance, pool and fifth-level selections.
 * getTierServerInstancePerGroupId must run first for a group, because it rebuilds the shared
 * nested map hMap, the level names in hierarchicalCompon and the tier list in arrVecList.
 * validatePattern then stores one pattern per level in expression and arrPatternList and clears
 * arrVecList. It walks validateExp, checkServerList, checkInstanceList, checkPoolList and
 * checkLevel5, each asking serverList, instanceList, poolList or level5 for the next level and
 * appending matched paths to arrVecList. All of this state is static, so every instance and caller
 * shares it; the other methods are standalone helpers for JSON rule files, load-baseline tier
 * checks, the level separator, and product and run-mode detection.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.AlertConstants;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import pac1.Bean.AlertEx.AlertExRuleManageDTO;
import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphName.GroupGraphInfo;
import pac1.Bean.Log;
import pac1.Bean.Scenario;
import pac1.Bean.rptUtilsBean;

public class RuleUtility implements Serializable
{ 
  /**
   * Used as the class label in every log call in this class.
   */
  private static String className = "RuleUtility";
  private static final long serialVersionUID = 6890778954901871789L;
  /**
   * Built from the same directory and file name that writeRuleInFile builds locally; that static
   * method does not read this field.
   */
  private String narFileName = AlertConstants.ALERT_WORK_PATH + "alertRules.json";

  private AlertExRuleManageDTO alertRuleManageDTO;
  private StringBuffer strBuff = null;
  /**
   * Raw per-level selections stored by validatePattern. The walk falls back to these for "All" or
   * exact-name comparisons at any level whose expression entry is null.
   */
  private static String[] arrPatternList;
  /**
   * Compiled per-level regexes, with index 0 for the tier. An entry is null when validatePattern
   * got a zero flag for that level, which makes the walk compare the literal selection instead.
   */
  private static Pattern[] expression;
  /**
   * Maps each tier to servers, then instances, then pools, with the fifth-level names in the
   * innermost Vector. A null value marks a vector that ended at that level. It is cleared and
   * refilled by getTierServerInstancePerGroupId and read by tierArr, serverList, instanceList,
   * poolList and level5.
   */
  private static HashMap<String, HashMap<String, HashMap<String, HashMap<String, Vector<String>>>>>  hMap = new HashMap<String, HashMap<String, HashMap<String, HashMap<String, Vector<String>>>>>();
  /**
   * Output list that is returned as an array. After getTierServerInstancePerGroupId it holds the
   * tier choices; after validatePattern it holds the matched paths. Both methods start by clearing
   * it.
   */
  private static ArrayList<String> arrVecList = new ArrayList<String>();
  /**
   * Level names from the group metadata split on ">". Its length decides how deep checkServerList,
   * checkPoolList and checkLevel5 walk, and entries 2 to 4 form the "-- Select ... --" labels of
   * the lower lists.
   */
  private static String[] hierarchicalCompon; 
  /**
   * Public and mutable. getVectorListForAdvance and getVectorsForGroupTiers split vector names on
   * it with String.split, so it is read as a regex.
   */
  public static String vectorSeperator = ">";
  
  public RuleUtility() { }

  //setter 
  public void setAlertRuleManageDTO(AlertExRuleManageDTO alertRuleManageDTO) {
    this.alertRuleManageDTO = alertRuleManageDTO;
    // Replaced with an empty buffer each time a DTO is set, so text gathered for one DTO does not
    // carry over to the next.
    strBuff = new StringBuffer();
  }

  /**
   * Creates the rules file when it is missing and passes it to AlertUtility.changeOwnerOfFile.
   * Jackson then overwrites the file with obj as pretty-printed JSON. Any exception, from file
   * creation or from serialization, is logged and turns into false.
   */
  static public boolean writeRuleInFile(Object obj) 
  {
    String fileName = AlertConstants.ALERT_WORK_PATH + "alertRules.json";

    try{
      File file = new File(fileName);
      if (!file.exists())
      {
        file.createNewFile();
        AlertUtility.changeOwnerOfFile(fileName, "cavisson.cavisson");
      }
      ObjectMapper getMapper = new ObjectMapper();
      // NON_NULL leaves null properties out of the output rather than writing them as JSON null.
      getMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
      // Converting object into json 
      getMapper.writerWithDefaultPrettyPrinter().writeValue(file,obj);
      return true;
    }catch(Exception ex){
      Log.stackTraceLog(className, "writeObjectToJsonFile", "", "", "Exception in writing to file: "  + fileName, ex);
      return false;
    }
  }
  
  /**
   * Copies the tier keys of hMap into an array in HashMap iteration order, which is not fixed. An
   * empty map gives an empty array; null is returned only when the copy throws.
   */
  private static String[] tierArr()
  {
    try { 
      String[] tierArr = new String[hMap.size()]; 
      Iterator tierItr = hMap.keySet().iterator();
      int cnt = 0;
      while (tierItr.hasNext())
      { 
        tierArr[cnt] = (String)tierItr.next();
        cnt ++;
      }
      if(AlertSetting.alertDebugLevel > 2)Log.debugLogAlways(className, "tierArr", "", "", "Total Tiers = " + tierArr.length);
      return tierArr; 
    } catch (Exception ex){
     Log.stackTraceLog(className, "tierArr", "", "", "Exception - ", ex);
    }
     return null;
  }
  
  /**
   * Turns the user's wildcard pattern into a regex and returns every vector name of the group that
   * isVectorMachesPattern accepts, in the order getNameOfGroupIndicesByGroupId gives them. An
   * invalid regex, a null pattern or any other exception prints the stack trace and returns null
   * rather than an empty Vector, and getVectorListByGroupGraphID checks for that.
   */
  public static Vector<String> calcDataForTableWrapper(String patternString, int groupID, GraphNames graphNames)
  {
    Vector<String> show = new Vector<String>();
    Pattern pattern;

    try
    {
       if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "calcDataForTable","", "", "Method Called.groupId = " + groupID + ", pattern = " + patternString);
       String arrVectorLevel[] = graphNames.getNameOfGroupIndicesByGroupId(groupID);

       // The rewrites run in this order: "*" to ".*", then "+" to ".+", then "ALL" to ".*". For
       // example, "ALL>S*" becomes ".*>S.*". A ".*" already in the text also has its "*"
       // rewritten, so it turns into "..*".
       if (patternString.contains("*"))
         patternString = patternString.replace("*", ".*");
       if (patternString.contains("+"))
         patternString = patternString.replace("+", ".+");
       if (patternString.contains("ALL"))
         patternString = patternString.replace("ALL", ".*");

       // Compiled once here, but isVectorMachesPattern splits this pattern's source text on ">"
       // and compiles each level on its own.
       pattern = Pattern.compile(patternString);

       for (int i = 0; i < arrVectorLevel.length; i++) 
       {
         String curVectorName = arrVectorLevel[i];

         boolean result = isVectorMachesPattern(curVectorName, pattern);
		
         if(result)
         {
           show.add(curVectorName);
           if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "calcDataForTable", "", "", "vectorName = " + curVectorName +", Show1 =" + show);
         }
       }
    } catch(Exception e) {
      e.printStackTrace();
      return null;
    }
   return show;
  }
  
  /**
   * Returns the non-deleted vectors of the group whose levels match alVectorName, one regex per
   * level, after widening "*" and "+". A missing vector list or group entry gives an empty Vector.
   * An exception is logged and whatever matched so far is returned.
   */
  public static Vector<String> getVectorListForAdvance(ArrayList<String> alVectorName, int groupId, GraphNames graphNames)
  {
    String methodName = "getVectorListForAdvance";
    if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, methodName, "", "", "method called. levelVectorList = " + alVectorName);
    Vector<String> vecFinalVectorName = new Vector<String>();
    boolean isVectorMatched;
    
    try
    {
      for(int i = 0; i < alVectorName.size(); i++)
      {
        String levelVectorName = alVectorName.get(i);
        levelVectorName = levelVectorName.replace("*", ".*");
        levelVectorName = levelVectorName.replace("+", ".+");
        // The widened regex is written back into the caller's list. A second call on the same list
        // widens it again; for example, "*" becomes ".*" and then "..*".
        alVectorName.set(i, levelVectorName);
      }
      
      String[] arrVectorName = graphNames.getVectorNamesArrByGroupId(groupId);
      if(arrVectorName == null)
        return vecFinalVectorName;
      
      GroupGraphInfo groupGraphInfo = graphNames.getGroupGraphMap().get(groupId);
      if(groupGraphInfo == null)
        return vecFinalVectorName;
      
      // Index i of the name array and of the status array must refer to the same vector; a true
      // status drops that vector.
      String[] arrVectorPresentInGDF = getVectorsPresentInGDF(arrVectorName, groupGraphInfo.getGraphNameCommonInfo().getArrVectorStatus());
      
      for(int k=0; k < arrVectorPresentInGDF.length; k++)
      {
        isVectorMatched = true;
        // This splits on the static vectorSeperator field, so changing that field changes how
        // every name here is split.
        String arrVectorLevels[] = arrVectorPresentInGDF[k].split(RuleUtility.vectorSeperator);
        int sizeOfVectorLevel = arrVectorLevels.length;
        sizeOfVectorLevel = sizeOfVectorLevel - 1;
        
        // Levels are compared left to right and stop at the first mismatch. When the vector ends
        // before the patterns do, its last level alone decides and the remaining patterns are
        // ignored. When the vector has more levels than patterns, the extra levels are not
        // checked. For example, patterns [T1, .*] accept both "T1>S1" and "T1>S1>I1>P1".
        for(int i = 0; i < alVectorName.size(); i++)
        {
          if(sizeOfVectorLevel == i)
          {
            isVectorMatched = isVectorMatchesPatternNew(arrVectorLevels[i], Pattern.compile(alVectorName.get(i)));  
            break;
          }
          Pattern pattern = Pattern.compile(alVectorName.get(i));
          boolean result = isVectorMatchesPatternNew(arrVectorLevels[i], pattern);
          if(result == false)
          {
            isVectorMatched = false;
            break;
          }
        }

        if(isVectorMatched == true)
          vecFinalVectorName.add(arrVectorPresentInGDF[k]);
      }
      
    }catch(Exception e){
      Log.stackTraceLog(className, methodName, "", "", "Exception in calculating vector for advance: ", e);
    }
    return vecFinalVectorName;
  }
  
  /**
   * Uses a full-string match, so "T.*" accepts "T1" but not "AT1". A null name or any other
   * exception yields false.
   */
  public static boolean isVectorMatchesPatternNew(String curVectorName, Pattern patternForMatch)
  {
    try
    {
      Matcher matcher = patternForMatch.matcher(curVectorName);
      boolean result = matcher.matches();
      if(result)
        return true;
      else
        return false;
    }catch(Exception e) {
      return false;
    }
  }

  /**
   * Splits the vector and the pattern text on ">" and checks vector level n against pattern level
   * n with a full match, counting the hits. It returns true only when every vector level matched;
   * extra pattern levels are ignored. A vector with more levels than the pattern runs past the
   * pattern array, and the caught exception gives false. For example, "T1>.*>.*" accepts "T1>S1"
   * and "T1>S1>I1" but not "T1>S1>I1>P1".
   */
  public static boolean isVectorMachesPattern(String vectorName, Pattern pattern)
  {
    try 
    {
      if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "isVectorMachesPattern", "", "", "Method Called. vectorName = " + vectorName + ", patternString = " + pattern);

      Pattern pattern1;
      Pattern p = Pattern.compile(">");
      String[] t = p.split(vectorName);

      boolean result = false;
     Matcher matcher = null;
     boolean temp = false;
     String pattr = null; 
     int i = 0, k = 0;
     int matchCount = 0;
     String[] patternParts = pattern.toString().split(">");
     String joinedLevels=null;
     for(int g = 0; g < patternParts.length; g++)
      {
        if(!patternParts[g].equals(">..*"))
        {
          if(joinedLevels==null)
            joinedLevels = patternParts[g];
          else
            joinedLevels = joinedLevels + "~" + patternParts[g];
        }
      }
     String patternLevels[] = joinedLevels.split("~");
     // each vector level is matched against the pattern level at the same position
     for (int i1 = 0; i1 < pattern.toString().toCharArray().length; i1++)
     {
       for (int h1 = 0; h1 < t.length; h1++)
       {
         String m = t[h1];
         // k and i advance together, so this loop runs once per vector level with v equal to h1.
         // The outer loop breaks after its first pass.
         for (int v = k; v < i + 1; v++)
         {
           pattr = patternLevels[v];
           pattern1 = Pattern.compile(pattr);
           matcher = pattern1.matcher(m);
           result = matcher.matches();
           if (result == true)
           {
             temp = true;
             matchCount++;
           }
         }
         k = i + 1;
         i++;
       }
       break;
     }
      // matchCount counts the levels that matched, so any level that failed makes the two counts
      // differ.
      if(t.length != matchCount)
       return false;

      else if(temp == false )
      {
        result = true;
      }
     k = 0;
      return true;
    }catch(Exception e) {
      return false;
    }
  }


  public static Vector<String> calcDataForTable(String patternString, int groupID, GraphNames graphNames)
  {
    return calcDataForTableWrapper(patternString,groupID,graphNames);
  }
  
  /**
   * Stores one selection per hierarchy level and compiles a regex for each level whose arrPattr
   * flag is non-zero. It then walks hMap from the tiers down and returns every matched path as an
   * array. hMap and hierarchicalCompon must already be filled for the same group by
   * getTierServerInstancePerGroupId. A shorter arrPattr, an invalid regex, or a null selection
   * with a non-zero flag throws inside the try; the exception is logged and null is returned.
   */
  public static String[] validatePattern(String[] arrPatternList1, byte[] arrPattr)
  {
    long startTime = System.currentTimeMillis();
    if (AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "validatePattern", "", "", "method called. \n arrPatternList1 = " + arrPatternList1.length +", arrPattr = " +arrPattr.length);
    // Cleared first because the check methods only append; otherwise an earlier tier list or
    // result would be mixed in.
    arrVecList.clear();
    arrPatternList = arrPatternList1;
    expression = new Pattern[arrPatternList.length];    
    String[] arrPatternListTemp = new String[arrPatternList.length];
    
    try
    {
       for (int i = 0; i < arrPatternListTemp.length; i++)
       {
         if(AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "validatePattern", "", "", "arrPatternList = " + arrPatternList[i] +", arrPattr = " +arrPattr[i]);
         if(arrPatternList[i] != null)
           arrPatternListTemp[i] = arrPatternList[i].trim();
       }
      
      for (int i = 0; i < arrPatternList.length; i++)
      {
        // Only "*" is widened here, so "+" and "ALL" keep their plain regex meaning. Trimming
        // applies only to this regex copy, and later literal comparisons use the untrimmed
        // arrPatternList. For example, "App*" with flag 1 compiles as "App.*"; with flag 0 the
        // entry stays null and "App*" must equal a name exactly.
        if (arrPatternListTemp[i] != null) arrPatternListTemp[i] = arrPatternListTemp[i].replace("*", ".*");
        if(arrPattr[i] == 0)
          expression[i] = null;
        else
          expression[i] = Pattern.compile(arrPatternListTemp[i]);
      }
     
      validateExp(); 
      if(AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "validatePattern", "", "", "Total Time Taken = " + (System.currentTimeMillis() - startTime));
      return getTierServerInstanceListByPattern();
    } catch(Exception ex) {
      Log.stackTraceLog(className, "validatePattern", "", "", "Exception - ", ex);
    }
    return null;
  }
  
   /**
    * Picks the tiers that pass level 0 and hands each one to checkServerList. With a regex, a tier
    * must fully match it. Without one, "All" takes every tier and any other value takes only the
    * tier of that exact name; for example, a null expression[0] with selection "T2" passes on only
    * "T2".
    */
   private static void validateExp()
   {
     String[] tierArr = tierArr();
  
      //Getting the Servers from 1st Level
      for(int i = 0; i < tierArr.length; i++)
      {
        if((expression[0] == null || expression[0].matcher(tierArr[i]).matches() == true) && ((expression[0] != null) || arrPatternList[0].equals("All") || tierArr[i].equals(arrPatternList[0])))
          checkServerList(tierArr[i]);
      }
   }
  
  //get the server list(second level) on basis of selected tier(level 1)
  public static String[] serverList(String tier) 
  {
    try {
        if(AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "serverList", "", "", "Selected Tier = " + tier);
        String[] serverArr = null;
        if(tier != null) 
        {
          if(tier.equals("-- Select Tier --"))
          {
            serverArr = new String[1];
            serverArr[0] = "-- Select Server --";
            return serverArr;
          }

          if(tier.equals("All") || tier.equals("Select Pattern"))
          {
            Iterator tierItr = hMap.keySet().iterator();
            Vector<String> finalServer = new Vector<String>();
            while (tierItr.hasNext())
            {
              Iterator serverItr = hMap.get((String)tierItr.next()).keySet().iterator();
              while (serverItr.hasNext())
              {
                String server = (String)serverItr.next();
                if(!finalServer.contains(server))
                  finalServer.add(server);
              } 
            } 
            // cnt counts the "overall" names placed after the three fixed slots. The second loop
            // lowers cnt at each "overall" it skips, so i+cnt+1 puts every other name right after
            // them. For example, [A, overall, B] fills slot 3 with overall, 4 with A and 5 with B.
            int cnt = 0;
             serverArr = new String[finalServer.size() + 3];
             serverArr[cnt] = "-- Select Server --";
             cnt++;
             serverArr[cnt] = "All";
             cnt++;
             serverArr[cnt] = "Select Pattern";
             for(int i = 0; i < finalServer.size(); i++)
             {
               if(finalServer.get(i).equalsIgnoreCase("overall"))
               {
                 cnt++;
                 serverArr[cnt] = finalServer.get(i);
               }  
             }
             for(int i = 0; i < finalServer.size(); i++)
             {
               if(finalServer.get(i).equalsIgnoreCase("overall"))
               {
                 cnt--;
                 continue;
               }  
               serverArr[i+cnt+1] = finalServer.get(i);
             }
            return serverArr;
          }

          HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> server = hMap.get(tier);
          if(server != null) {
            // Same layout as above, but cnt is raised before each name and lowered again for
            // "overall", so cnt is the slot itself. For example, keys [overall, A] fill slot 3
            // with overall and then slot 4 with A.
            serverArr = new String[server.size() + 3];
            Iterator ser = server.keySet().iterator();
            int cnt = 0;
            serverArr[cnt] = "-- Select Server --";
            cnt++;
            serverArr[cnt] = "All";
             cnt++;
             serverArr[cnt] = "Select Pattern";
            while (ser.hasNext())
            {
              String serverInString = (String)ser.next();
              if(serverInString.equalsIgnoreCase("overall"))
              {
                cnt++;
                serverArr[cnt] = serverInString;
              }
            }
            Iterator ser1 = server.keySet().iterator();
            while (ser1.hasNext())
            {
              cnt++;
              String serverInString = (String)ser1.next();
              if(serverInString.equalsIgnoreCase("overall"))
              {
                cnt--;
                continue;
              }
              serverArr[cnt] = serverInString;
            }
            return serverArr;
          }
        }
        return new String[] {};
    } catch (Exception e) {
      Log.stackTraceLog(className, "serverList", "", "", "Exception - ", e);
     return new String[] {};
    }
  } 

  /**
   * Lists the distinct instance keys under the chosen tier and server, in the serverList layout
   * with the label taken from hierarchicalCompon[2]. Either the tier or the server may be "All" or
   * "Select Pattern" to span every key. A null server gives an empty array. This method has no
   * catch, and it needs hierarchicalCompon to hold at least three names.
   */
  public static String[] instanceList(String tier, String server) 
  { 
    if(AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "instanceList", "", "", "Tier = " + tier + ", Server = " + server);
    String[] serverArr = null;
    if (server != null) 
    {
      if(server.equals("-- Select Server --"))
      {
        serverArr = new String[1];
        serverArr[0] = "-- Select " + hierarchicalCompon[2] + " --";
        return serverArr;
      }
      Iterator tierItr = hMap.keySet().iterator();
      Vector<String> finalInstance = new Vector<String>();
      while (tierItr.hasNext())
      {
        String tierKey = (String)tierItr.next();
        // For a named tier the key is replaced on every pass, so that tier is read once per tier
        // key in hMap. The contains check keeps the result free of duplicates. The server below is
        // handled the same way.
        if(!tier.equals("All") && !tier.equals("Select Pattern"))
            tierKey = tier;
        HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> server1 = hMap.get(tierKey);
        if(server1 != null) 
        { 
          Iterator serverItr = server1.keySet().iterator();
          while (serverItr.hasNext())
          {
            String server1ForInstance = (String)serverItr.next();
            if(!server.equals("All") && !server.equals("Select Pattern"))
                server1ForInstance = server;
            HashMap<String, HashMap<String, Vector<String>>> server2 = server1.get(server1ForInstance);
            if(server2 != null) {
              Iterator instanceItr = server2.keySet().iterator();
              while (instanceItr.hasNext())
              {
                String instance = (String)instanceItr.next();
                if(!finalInstance.contains(instance))
                    finalInstance.add(instance);
              }
            }
          }
        }
      }
      int cnt = 0;
       serverArr = new String[finalInstance.size() + 3];
       serverArr[cnt] = "-- Select " + hierarchicalCompon[2] + " --";
       cnt++;
       serverArr[cnt] = "All";
       cnt++;
       serverArr[cnt] = "Select Pattern";
       for(int i = 0; i < finalInstance.size(); i++)
       {
         if(finalInstance.get(i).equalsIgnoreCase("overall"))
         {
           cnt++;
           serverArr[cnt] = finalInstance.get(i);
         }  
       }
       for(int i = 0; i < finalInstance.size(); i++)
       {
         if(finalInstance.get(i).equalsIgnoreCase("overall"))
         {
           cnt--;
           continue;
         }  
         serverArr[i+cnt+1] = finalInstance.get(i);
       }
     
      return serverArr;
    } 
    return new String[] {};
  }
  
  //for getting tier and server list
  public static String[] getTierServerInstancePerGroupId(int groupID, int graphID, GraphNames graphNames)
  {
    try
    {
        // Rebuilds both shared results from scratch for this group: hMap gets the nested tier map,
        // and arrVecList gets the tier choices that are returned. Metadata that is null, "-" or
        // "NA" returns null and leaves both empty. A group with metadata but no vector list logs
        // an error and returns null. An exception is logged and the partly built tier list is
        // still returned.
        hMap.clear();
        arrVecList.clear();
        String metaDataStr = graphNames.getHirarchicalComponentByGroupId(groupID) ;
        if(metaDataStr != null && !(metaDataStr.equals("-")) && !(metaDataStr.equals("NA")))
        {
          // These level names drive the later lookups: instanceList reads three of them, poolList
          // four, and level5 five.
          hierarchicalCompon = metaDataStr.split(">");
          String[] vectorArr = graphNames.getVectorNamesArrByGroupId(groupID);
          if(vectorArr != null){
            // The tier list starts with the three fixed entries, then any "overall" vectors, then
            // each distinct first level in vector order, matching the serverList layout.
            arrVecList.add("-- Select Tier --");
            arrVecList.add("All");
            arrVecList.add("Select Pattern");

            for(String vector:vectorArr){
              if(vector.equalsIgnoreCase("overall"))
                arrVecList.add(vector);
            }
            for(int i = 0; i < vectorArr.length; i++){
              String vector = vectorArr[i];
              if(vector.equalsIgnoreCase("overall"))
                continue;

              // Only the first five levels are indexed, and each shorter depth leaves a null leaf
              // unless a deeper level is already there. Example: "T1>S1>I1" gives
              // {T1={S1={I1=null}}}, and a one-level vector maps a new tier to null.
              String[] arrOfStr = vector.split(">");
              if(!arrVecList.contains(arrOfStr[0])) 
                arrVecList.add(arrOfStr[0]);
              
              HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> hMap1 = null;
              if(arrOfStr.length >= 2){
                if(!hMap.containsKey(arrOfStr[0]))
                  hMap1 = new HashMap<String, HashMap<String, HashMap<String, Vector<String>>>>();
                else
                  hMap1 = hMap.get(arrOfStr[0]);
                HashMap<String, HashMap<String, Vector<String>>> hMap2 = null;
                if(arrOfStr.length >= 3){
                  if(!hMap1.containsKey(arrOfStr[1]))
                    hMap2 = new HashMap<String, HashMap<String, Vector<String>>>();
                  else
                    hMap2 = hMap1.get(arrOfStr[1]);
                  HashMap<String, Vector<String>> hMap3 = null;
                  if(arrOfStr.length >= 4){
                    if(!hMap2.containsKey(arrOfStr[2]))
                      hMap3 = new HashMap<String, Vector<String>>();
                    else
                      hMap3 = hMap2.get(arrOfStr[2]);
                    Vector<String> arrVecTmp = null;

                    if(arrOfStr.length >= 5){
                      if(!hMap3.containsKey(arrOfStr[3]))
                        arrVecTmp = new Vector<String>();
                      else
                        arrVecTmp = hMap3.get(arrOfStr[3]);
                      if(!arrVecTmp.contains(arrOfStr[4]))
                        arrVecTmp.add(arrOfStr[4]);
                    }
                    if(arrVecTmp != null || !hMap3.containsKey(arrOfStr[3]))
                      hMap3.put(arrOfStr[3], arrVecTmp);
                  }
                  if(hMap3 != null || !hMap2.containsKey(arrOfStr[2]))
                    hMap2.put(arrOfStr[2], hMap3);
                }
                if(hMap2 != null || !hMap1.containsKey(arrOfStr[1]))
                  hMap1.put(arrOfStr[1], hMap2);
              }
              // A tier map created in this pass is put into hMap only after its lower levels are
              // filled, because hMap1 starts as a local object.
              if(hMap1 != null || !hMap.containsKey(arrOfStr[0]))
                hMap.put(arrOfStr[0], hMap1);
            }
            if(AlertSetting.alertDebugLevel > 1) 
              Log.debugLogAlways(className, "getTierServerInstancePerGroupId", "", "", "Hash Map for Tier>Server>Instance = " + hMap);
         }
          else
          {
            Log.errorLog(className, "getTierServerInstancePerGroupId", "", "", "May be invalid graph.");
            return null;
          }
        }
        else
        {
          return null;
        }
     
    } catch(Exception ex){
       Log.stackTraceLog(className, "getTierServerInstancePerGroupId", "", "", "Exception - ", ex);
    }
      return getTierServerInstanceListByPattern();
  } 
  
  /**
   * Expands one accepted tier. When the hierarchy has a second level and the tier has servers,
   * each accepted server goes to checkInstanceList; otherwise the tier name alone becomes a
   * result. serverList puts three fixed entries before the servers, so a length above 3 means at
   * least one server.
   */
  private static void checkServerList(String tierName)
  {
    String[] serverList = null;
    if(hierarchicalCompon.length > 1)
    {
      serverList = serverList(tierName);
      if(AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "checkServerList", "", "", "For Tier =  " + tierName + ", Total Server = " + serverList.length);
      if(serverList.length > 3)
      {
        for(int j = 0; j < serverList.length; j++)
        {
          // With a regex, a server must fully match, and the three fixed entries are skipped.
          // Without one, a selection other than "All" or "-- Select Server --" keeps only the
          // server of that exact name, while those two values take every real server. expression
          // and arrPatternList need an entry at index 1 here.
          if((expression[1] == null || expression[1].matcher(serverList[j]).matches() == true) || ((expression[1] == null) && (!arrPatternList[1].equals("All") && !arrPatternList[1].equals("-- Select Server --"))))
          {
            if(expression[1] != null)
            {
              if(serverList[j].equals("All") || serverList[j].equals("Select Pattern") || serverList[j].equals("-- Select Server --"))
                continue;
            }
            else
            {
              if((!arrPatternList[1].equals("All") && !arrPatternList[1].equals("-- Select Server --")))
              {
                if(serverList[j].equals(arrPatternList[1]))
                  checkInstanceList(tierName, serverList[j]);
                continue;
              }
              else if(serverList[j].equals("All") || serverList[j].equals("Select Pattern") || serverList[j].equals("-- Select Server --"))
                continue;
            }
            checkInstanceList(tierName, serverList[j]);
            
          }
        }
      }
      else
      {
        // A tier without servers, or one that maps to null, becomes a result path by itself.
        arrVecList.add(tierName); 
      }
    }
    else
    {
      arrVecList.add(tierName); 
    }
  }
  
  private static String[] getTierServerInstanceListByPattern()
  {
    return rptUtilsBean.convertArrayListToStrArray(arrVecList);
  }

  /**
   * Needs five hierarchy names. The walk is narrowed by Tier, Server, Instance and Pool, each
   * unless it is "All" ("Select Pattern" too, except for Tier).
   */
  public static String[] level5(String Tier, String Server, String Instance, String Pool) 
  {
    // Only "All" widens the tier here. Lower levels are filtered by skipping keys that differ
    // rather than by substituting the key, so each matching map is read once per pass over the
    // tiers.
    try
    {
        String[] levelArray = null;
        if (Pool != null) 
        {
          if(Pool.equals("-- Select " + hierarchicalCompon[3] + " --"))
          {
            levelArray = new String[1];
            levelArray[0] = "-- Select " + hierarchicalCompon[4] + " --";
            return levelArray;
          }
          Iterator tierItr = hMap.keySet().iterator();
          Vector<String> finalLevel5 = new Vector<String>();
          while (tierItr.hasNext())
          {
            String tierKey = (String)tierItr.next();
            if(!Tier.equals("All"))
                tierKey = Tier;
            HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> server1 = hMap.get(tierKey);

            if(server1 != null) 
            { 
              Iterator serverItr = server1.keySet().iterator();
              while (serverItr.hasNext())
              {
                String server3 = (String)serverItr.next();
                if(!Server.equals("All") && !Server.equals("Select Pattern") && !server3.equals(Server))
                  continue;
                HashMap<String, HashMap<String, Vector<String>>> server4 = server1.get(server3);
                if(server4 != null) {
                  Iterator instanceItr = server4.keySet().iterator();
                  while (instanceItr.hasNext())
                  {
                    String instance = (String)instanceItr.next();
                    if(!Instance.equals("All") && !Instance.equals("Select Pattern") && !instance.equals(Instance))
                      continue;
                    HashMap<String, Vector<String>> server5 = server4.get(instance);
                    if(server5 != null) {
                      Iterator poolItr = server5.keySet().iterator();
                      while (poolItr.hasNext())
                      {
                        String pool = (String)poolItr.next();
                        if(!Pool.equals("All") && !Pool.equals("Select Pattern") && !pool.equals(Pool))
                          continue;
                        Vector<String> arrLevelVect = server5.get(pool);
                        if(arrLevelVect != null) {
                          for(int i = 0; i < arrLevelVect.size(); i++)
                          {
                            if(!finalLevel5.contains(arrLevelVect.get(i)))
                                finalLevel5.add(arrLevelVect.get(i));
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          // Same layout as serverList: a placeholder labelled with hierarchicalCompon[4], then
          // "All", "Select Pattern", any "overall" names, and then the rest.
          int cnt = 0;
          levelArray = new String[finalLevel5.size() + 3];
          levelArray[cnt] = "-- Select " + hierarchicalCompon[4] + " --";
          cnt++;
          levelArray[cnt] = "All";
          cnt++;
          levelArray[cnt] = "Select Pattern";
          for(int i = 0; i < finalLevel5.size(); i++)
          {
            if(finalLevel5.get(i).equalsIgnoreCase("overall"))
            {
              cnt++;
              levelArray[cnt] = finalLevel5.get(i);
            }  
          }
          for(int i = 0; i < finalLevel5.size(); i++)
          {
            if(finalLevel5.get(i).equalsIgnoreCase("overall"))
            {
              cnt--;
              continue;
            }  
            levelArray[i+cnt+1] = finalLevel5.get(i);
          }
          
          return levelArray; 
        }
        return new String[] {};
    } catch(Exception ex) {
        Log.stackTraceLog(className, "level5", "", "", "Exception - ", ex); 
    }
    return new String[] {};
  } 
  
 
  /**
   * Lists the distinct pool keys under the chosen tier, server and instance, in the serverList
   * layout labelled with hierarchicalCompon[3]. Each of the three may be a name or "All" or
   * "Select Pattern". A named level replaces the key on every pass, as in instanceList. The
   * instance placeholder maps to the pool placeholder; a null instance or an exception gives an
   * empty array.
   */
  public static String[] poolList(String Tier, String Server, String Instance) 
  { 
    try { 
        if(AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "poolList", "", "", "Tier = " + Tier + ", Server = " + Server + ", Instance = " + Instance);
        String[] levelArray = null;
        if(Instance != null) 
        {        
           if(Instance.equals("-- Select " + hierarchicalCompon[2] + " --"))
           {
              levelArray = new String[1];
              levelArray[0] = "-- Select " + hierarchicalCompon[3] + " --";
              return levelArray;
           }
           Iterator tierItr = hMap.keySet().iterator();
           Vector<String> finalLevel4 = new Vector<String>();
           while (tierItr.hasNext())
           {
             String tierKey = (String)tierItr.next();
              if(!Tier.equals("All") && !Tier.equals("Select Pattern"))
                  tierKey = Tier;
              HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> server1 = hMap.get(tierKey);

              if(server1 != null) 
              { 
                Iterator serverItr = server1.keySet().iterator();
                while (serverItr.hasNext())
                {
                  String server3 = (String)serverItr.next();
                  if(!Server.equals("All") && !Server.equals("Select Pattern"))
                      server3 = Server;
                  HashMap<String, HashMap<String, Vector<String>>> server4 = server1.get(server3);
                  if(server4 != null) {
                    Iterator instanceItr = server4.keySet().iterator();
                    while (instanceItr.hasNext())
                    {
                      String instance = (String)instanceItr.next();
                      if(!Instance.equals("All") && !Instance.equals("Select Pattern"))
                        instance = Instance;
                      HashMap<String, Vector<String>> server5 = server4.get(instance);
                      if(server5 != null) {
                        Iterator poolItr = server5.keySet().iterator();
                        while (poolItr.hasNext())
                        {
                          String pool = (String)poolItr.next();
                          if(!finalLevel4.contains(pool))
                            finalLevel4.add(pool);
                        }
                      }
                    }
                  }
                }
              }
            }
           
            int cnt = 0;
            levelArray = new String[finalLevel4.size() + 3];
            levelArray[cnt] = "-- Select " + hierarchicalCompon[3] + " --";
            cnt++;
            levelArray[cnt] = "All";
            cnt++;
            levelArray[cnt] = "Select Pattern";
            for(int i = 0; i < finalLevel4.size(); i++)
            {
              if(finalLevel4.get(i).equalsIgnoreCase("overall"))
              {
                cnt++;
                levelArray[cnt] = finalLevel4.get(i);
              }  
            }
            for(int i = 0; i < finalLevel4.size(); i++)
            {
              if(finalLevel4.get(i).equalsIgnoreCase("overall"))
              {
                cnt--;
                continue;
              }  
              levelArray[i+cnt+1] = finalLevel4.get(i);
            }
          return levelArray; 
        }
        return new String[] {};
    } catch (Exception e) { 
      Log.stackTraceLog(className, "poolList", "", "", "Exception - ", e);
     return new String[] {}; 
    } 
  } 
  

  /**
   * Turns one accepted pool into results. With five hierarchy levels and at least one fifth-level
   * name, each accepted name adds a five-part path such as "T1>S1>I1>P1>Q1"; otherwise the
   * four-part path is added. Names are accepted as in checkInstanceList: a full regex match that
   * is not a fixed entry, or "All", or an exact name. An exception is logged and ends this pool's
   * expansion.
   */
  private static void checkLevel5(String tier, String server, String instance, String pool)
  {
    String[] level5Arr = null;
    try
    {
        if(hierarchicalCompon.length > 4)
        {
          level5Arr = level5(tier, server, instance, pool); 
          if(level5Arr.length > 3)
          {
            for(int j = 0; j < level5Arr.length; j++)
            {
              if((expression[4] == null || expression[4].matcher(level5Arr[j]).matches() == true))
              {
                if(expression[4] != null)
                {
                  if(level5Arr[j].equals("Select Pattern") || level5Arr[j].equals("All") || level5Arr[j].equals("-- Select " + hierarchicalCompon[4] + " --"))
                    continue;

                  else
                    arrVecList.add(tier+ ">"+ server+ ">"+ instance+ ">"+ pool+ ">"+level5Arr[j]);
                }
                else
                {
                  if(arrPatternList[4].equals("All"))
                  {
                    if(level5Arr[j].equals("Select Pattern") || level5Arr[j].equals("All") || level5Arr[j].equals("-- Select " + hierarchicalCompon[4] + " --"))
                      continue;

                    else
                      arrVecList.add(tier+ ">"+ server+ ">"+ instance+ ">"+ pool+ ">"+level5Arr[j]);
                  }
                  else
                  {
                    if(level5Arr[j].equals(arrPatternList[4]))
                      arrVecList.add(tier+ ">"+ server+ ">"+ instance+ ">"+ pool+ ">"+level5Arr[j]);
                  }
                }
              }
            }
          }
          else
          {
            arrVecList.add(tier+ ">"+ server+ ">"+ instance+ ">"+ pool); 
          }
      }
      else
      {
          arrVecList.add(tier+ ">"+ server+ ">"+ instance+ ">"+ pool); 
      }
    }catch(Exception ex){
       Log.stackTraceLog(className, "checkLevel5", "", "", "Exception - ", ex);
    }
  }
  
  /**
   * Applies the same rules one level up. With four hierarchy levels and at least one pool, each
   * accepted pool goes to checkLevel5; otherwise tier>server>instance is added. An exception is
   * logged and ends this instance's expansion.
   */
  private static void checkPoolList(String tier, String server, String instance)
  {
    String[] poolArr = null;
    try 
    {
        if(hierarchicalCompon.length > 3)
        {
          poolArr = poolList(tier, server, instance); 
          if(poolArr.length > 3)
          {
            for(int j = 0; j < poolArr.length; j++)
            {
              if((expression[3] == null || expression[3].matcher(poolArr[j]).matches() == true))
              {
                if(expression[3] != null)
                {
                   if(poolArr[j].equals("Select Pattern") || poolArr[j].equals("All") || poolArr[j].equals("-- Select " + hierarchicalCompon[3] + " --"))
                     continue;
                   else
                     checkLevel5(tier, server, instance, poolArr[j]);
                }
                else
                {
                  if(arrPatternList[3].equals("All"))
                  {
                    if(poolArr[j].equals("Select Pattern") || poolArr[j].equals("All") || poolArr[j].equals("-- Select " + hierarchicalCompon[3] + " --"))
                      continue;
                    else
                      checkLevel5(tier, server, instance, poolArr[j]);
                  }
                  else
                  {
                    if(poolArr[j].equals(arrPatternList[3]))
                      checkLevel5(tier, server, instance, poolArr[j]);
                  }
                }
              }
            }
          }
          else
          {
            arrVecList.add(tier + ">" + server + ">" + instance); 
          }
      }
      else
      {
        arrVecList.add(tier + ">" + server + ">" + instance); 
      }
    } catch(Exception ex){
       Log.stackTraceLog(className, "checkPoolList", "", "", "Exception - ", ex);
    }
  }
  /**
   * Expands one tier and server. With more than two selections and at least one instance, each
   * accepted instance goes to checkPoolList; otherwise "tier>server" is a result. The depth test
   * counts selections rather than hierarchicalCompon, so two selections stop the walk at servers.
   * Without a regex only "All" takes every instance, and any other value, placeholders included,
   * must equal an instance name exactly.
   */
  private static void checkInstanceList(String tier, String server)
  {
    String[] instanceArr = null;
    if(arrPatternList.length > 2)
    {
      instanceArr = instanceList(tier, server);
      if(AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "checkInstanceList", "", "", "for Tier = " + tier + ", Server = " + server + ", Total Instances = " + instanceArr.length);
      if(instanceArr.length > 3)
      {
        for(int j = 0; j < instanceArr.length; j++)
        {
          if((expression[2] == null || expression[2].matcher(instanceArr[j]).matches() == true))
          {
            if(expression[2] != null)
            {
              if(instanceArr[j].equals("Select Pattern") || instanceArr[j].equals("All") || instanceArr[j].equals("-- Select " + hierarchicalCompon[2] + " --"))
                continue;
              else
                checkPoolList(tier, server, instanceArr[j]);
            }
            else
            {
              if(arrPatternList[2].equals("All"))
              {
                if(instanceArr[j].equals("Select Pattern") || instanceArr[j].equals("All") || instanceArr[j].equals("-- Select " + hierarchicalCompon[2] + " --"))
                  continue;
                else
                  checkPoolList(tier, server, instanceArr[j]);
              }
              else
              {
                if(instanceArr[j].equals(arrPatternList[2]))
                  checkPoolList(tier, server, instanceArr[j]);
              }
            }
          }
        }
      }
      else
      {
        arrVecList.add(tier + ">" + server); 
      }
    }
    else
    {
      arrVecList.add(tier + ">" + server); 
    }
  }
  
   ////for multi tier
  public static boolean isTierAvailableInLoadBaselineTiers(RuleDataDTO alRuleDTO, ConditionDTO alWhenMatchGenDetails, StringBuffer errorInfo, GraphNames graphNames, BaselineContainer baselineContainer)
  {
    // Accepts the rule only when the group has metadata and at least one of its tiers is among the
    // configured load-baseline tiers. It then sets the rule type to 2 and returns true; every
    // rejection appends a message to errorInfo and returns false. For level 1 the tiers come from
    // the condition's ";"-separated vector name in modes 2 and 3 and stay empty in any other mode;
    // other levels use the rule's own tier list.
    long startTime = System.currentTimeMillis();
    int groupID = graphNames.getGroupIdByGroupName(alWhenMatchGenDetails.getGroupInfo().getName());
    String metaDataStr = graphNames.getHirarchicalComponentByGroupId(groupID) ;
    if(metaDataStr != null && !(metaDataStr.equals("-")) && !(metaDataStr.equals("NA")))
    {
      String[] loadBasedConfiguredTiers = baselineContainer.getLoadBaselineTierArr(true);
      if ((loadBasedConfiguredTiers != null) && (loadBasedConfiguredTiers.length != 0))
      {
        ArrayList<String> alTiers = new ArrayList<String>();
        if(alRuleDTO.getLevel() == 1)
        {
          if(alWhenMatchGenDetails.getVectorMode() == 2)
          {
            String[] vectorNames = alWhenMatchGenDetails.getVectorName().split(";");
            for(int i=0; i < vectorNames.length ; i++)
            {
              alTiers.add(vectorNames[i]);
            }
          }
          else if(alWhenMatchGenDetails.getVectorMode() == 3)
          {
            String[] vectorNames = alWhenMatchGenDetails.getVectorName().split(";");
            for(int i=0; i < vectorNames.length ; i++)
            {
              alTiers.add(vectorNames[i]);
            }
          }
        }
        else
        {  
          alTiers = alRuleDTO.getTiers();
        }
      
        if(isRuleTierMatched(loadBasedConfiguredTiers, alWhenMatchGenDetails.getGroupInfo().getId(), alWhenMatchGenDetails.getGraphInfo().getId(), alTiers, alWhenMatchGenDetails.getVectorMode(), graphNames, alRuleDTO.getLevel()))
        {
          // The caller's rule object is changed in place, and only on this success path.
          alRuleDTO.setRuleType((byte) 2);
        }
        else
        {
          errorInfo.append("The Load index based baseline can only be configured for the rules containing Tier in Topology, Please either select a Tier based rule or choose other type of baseline.");
          return false;
        }
       }
      else
      {
        errorInfo.append("Load Base Configuration is not applicable. Please choose other type of baseline.");
        return false;
      }
    }
    else
    {
      errorInfo.append("Rule must have Meta data and first level should be a Tier.");
      return false;
    }
    // The timing is logged only when the rule was accepted, since every failure has already
    // returned.
    if (AlertSetting.alertDebugLevel > 3) Log.debugLogAlways(className, "isTierAvailableInLoadBaselineTiers", "", "", "Total Time take to checkLoadIdxBasedTier = " + (System.currentTimeMillis() - startTime));
    return true;
  }
    
  /**
   * Returns true at the first exact match between a configured tier and a rule tier. Level 1
   * resolves alVectorName through getVectorListByGroupGraphID and compares the first ">" level of
   * each result. Other levels compare each entry whole. A null resolved list throws inside the try
   * and is logged as false; an empty list simply gives false.
   */
  public static boolean isRuleTierMatched(String[] loadBaselineConfigTiers, int groupID, int graphID, ArrayList<String> alVectorName, byte vectorMode, GraphNames graphNames, byte level)
  {
    String methodName = "isRuleTierMatched";
    if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, methodName, "", "", "method called. Size of loadBaselineConfigTiers = " + loadBaselineConfigTiers.length + ", groupId = " + groupID + ", graphID = " + graphID);
    try
    {
      if(level == 1)
      {
        String[] arrVector = getVectorListByGroupGraphID(groupID,graphID,alVectorName,vectorMode, graphNames);
        for (int i = 0 ; i < arrVector.length ; i++)
        {
          // For example, "T1>S1>I1" yields "T1", which must equal a configured tier exactly.
          String ruleConfigTier = (arrVector[i].split(">"))[0];
          for(int j=0 ; j < loadBaselineConfigTiers.length ; j++)
          {
            if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, methodName, "", "", "Load Based Tier = " + loadBaselineConfigTiers[j] + ", Rule Tier = " + ruleConfigTier);
            if(loadBaselineConfigTiers[j].equals(ruleConfigTier))
            {
              return true;
            }
          }
        }
      }
      else
      {
        for(int i=0 ; i < alVectorName.size() ; i++)
        {
          for(int j=0 ; j < loadBaselineConfigTiers.length ; j++)
          {
            if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, methodName, "", "", "Load Based Tier = " + loadBaselineConfigTiers[j] + ", Rule Tier = " + alVectorName);
            if(loadBaselineConfigTiers[j].equals(alVectorName.get(i)))
            {
              return true;
            }
          }
        }
      }
      return false;
    }catch(Exception e){
      Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
      return false;
    }
  }
  
  /**
   * Resolves a rule's vector selection by mode. Mode 1 takes every vector of the group without the
   * deleted-vector filter, mode 3 treats each list entry as one level pattern, and any other mode
   * copies the list as given. graphID is only logged. A null graphNames, no vectors or no pattern
   * match return null, and an exception is logged and returns whatever was already set.
   */
  public static String[] getVectorListByGroupGraphID(int groupId ,int graphID, ArrayList<String> alVectorName, byte vectorMode, GraphNames graphNames)
  {
    if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId","", "", "Method Called. Metric = " + groupId + "." + graphID + "." + vectorMode);
    String[] arrVectorNEW = null;
    try
    {
      if(graphNames == null)
      {
        if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "Graph names object is null, so return null for array list");
        return arrVectorNEW;
      }

      if(vectorMode == 1) 
      {
        if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId","", "", "Vector List For All");
        arrVectorNEW = graphNames.getVectorNamesArrByGroupId(groupId);
        if(arrVectorNEW == null)
        {
          if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "Group Id:" + groupId + ", Graph Id:" + graphID);
          return arrVectorNEW;
        }
        else if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getVectorListByGroupGraphId","", "", "Number of vectors = " + arrVectorNEW.length);
      }
      else if(vectorMode == 3)
      {
        if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getVectorListByGroupGraphId","", "", "alVectorName.size() = " + alVectorName.size());
        String levelStr = "";
        String vectorNEW = null;

        for(int i = 0; i < alVectorName.size(); i++)
        {
          vectorNEW = alVectorName.get(i);
          // For example, ["T1", "*", "ALL"] becomes "T1>.*>.*". calcDataForTable then rewrites
          // each "*" again, so the regex it applies is "T1>..*>..*", which needs at least one
          // character at those levels.
          if(vectorNEW.trim().equals("*") || vectorNEW.trim().equalsIgnoreCase("ALL"))
            vectorNEW = ".*";
          if(i == 0)
            levelStr =  vectorNEW;
          else 
            levelStr = levelStr + ">" + vectorNEW;
        }
        Vector<String> vecStr = calcDataForTable(levelStr,groupId,graphNames);
        if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getVectorListByGroupGraphId","", "", "vecStr = " + vecStr);
        if(vecStr == null || vecStr.size() == 0)
        {
          if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId","", "", "Group Id:" + groupId + ", Graph Id:" + graphID);
          return arrVectorNEW;
        }
        else
        {
          arrVectorNEW = new String[vecStr.size()];

          for(int i = 0; i < vecStr.size(); i++)
            arrVectorNEW[i] = vecStr.get(i);

        }
      }
      else
      {
        if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId","", "", "getting specified vectors");
        arrVectorNEW = new String[alVectorName.size()];

        for (int i = 0; i < alVectorName.size(); i++)
          arrVectorNEW[i] = alVectorName.get(i);
      }
    }catch (Exception e){
      Log.stackTraceLog(className, "getVectorListByGroupGraphId", "", "", "Exception - ", e);
    }
    return arrVectorNEW;
  }
 
  /**
   * Returns the zero-based position of the level named exactly "Tier" in the group metadata, or -1
   * when there is none or the metadata is null. String.split reads the separator as a regex. For
   * example, "Tier>Server>Instance" with ">" gives 0.
   */
  public static int getTierIndexInMetaData(int groupID, GraphNames graphNames, String vectorSeperator)
  {
    String metaData = graphNames.getHirarchicalComponentByGroupId(groupID);
    if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getTierIndexInMetaData", "", "", "Method called. groupId = " + groupID + ", metaData = " + metaData + ", vectorSeperator = "+vectorSeperator);
    int groupTierLevelIndex = -1;

    if(metaData == null){
       Log.debugLogAlways(className, "getTierIndexInMetaData", "", "", "MetaData is comming null so continueing");
       return groupTierLevelIndex;
    }
    String[] metaDataArr = metaData.split(vectorSeperator);
    for(int i = 0; i < metaDataArr.length; i++){
      if(metaDataArr[i].equals("Tier")){
        groupTierLevelIndex = i;
        break;
      }
    }
    return groupTierLevelIndex;
  }
  
  /**
   * Reads the scenario's HIERARCHICAL_VIEW keyword. When its first value is 1 and it has at least
   * three values, the third value is the separator. Every other case keeps ">", including a
   * missing keyword, an empty value list or a non-numeric first value. For example, values ["1",
   * "x", "|"] give "|".
   */
  public static String getVectorSeparator(int scenarioID)
  {
    String vectorSeperator = ">";
    try
    {
      String[] arrHierarchicalKeyValue = Scenario.getKeywordValues("HIERARCHICAL_VIEW", scenarioID);
      if (arrHierarchicalKeyValue != null)
      {
        if ((arrHierarchicalKeyValue.length != 0) && (Integer.parseInt(arrHierarchicalKeyValue[0]) == 1))
        {
          if (arrHierarchicalKeyValue.length > 2)
            vectorSeperator = arrHierarchicalKeyValue[2];
          else
             vectorSeperator = ">";  // Default is >
        }
       }
      else
        Log.errorLog(className, "getVectorSeparator", "", "", "HIERARCHICAL_VIEW keyword is not present in scenario.");
    }catch(Exception e) {
      Log.stackTraceLog(className, "getVectorSeparator", "", "", "Exception : ", e);
    }
    return vectorSeperator;
  }
  
  /**
   * A change of graph type counts as a change by itself. Otherwise only a non-null old expression
   * that differs from the new one counts; for example, an old null with a new "a+b" returns false.
   */
  public static boolean isAnyChangeDerivedExpression(byte oldGraphType, byte newGraphType, String oldDerivedExpression, String newDerivedExpression)
  {
    if(oldGraphType != newGraphType)
    {
      if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "isAnyChangeDerivedExpression", "", "", "Graph type is changed so returning TRUE.");
      return true;
    }
    else if(oldDerivedExpression != null && !(oldDerivedExpression.equals(newDerivedExpression)))
    {
      if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "isAnyChangeDerivedExpression", "", "", "Derived graph expression is changed so returning TRUE.");
      return true;
    }
    return false;
  }
  
  /**
   * Returns true only off Windows, when the configured test run number is a non-negative integer
   * and getProductName reports one of the two accepted names. A non-numeric run number throws, is
   * logged, and gives false.
   */
  public static boolean isNDE_Continuous_Mode()
  {
    try
    {
      if(AlertSetting.alertDebugLevel > 0)
        Log.debugLogAlways(className, "isNDE_Continuous_Mode", "", "", "Method Called.");

      try
      {
        // A failure while reading os.name is swallowed, and the check then continues as if not on
        // Windows.
        if(System.getProperty("os.name").trim().toLowerCase().startsWith("win")) // For Windows
        {
          Log.debugLogAlways(className, "isNDE_Continuous_Mode", "", "", "This Method only executed with Linux/Unix.");
          return false;
        } 
      }catch (Exception e){}

      String indexTestRun = Config.getValue("nde.testRunNum");
      if(indexTestRun != null && !indexTestRun.trim().equals("") && Integer.parseInt(indexTestRun) >= 0)
      {
        // getProductName runs an external command on each call, so this condition may run it
        // twice.
        if(getProductName().trim().equals("NDE") || getProductName().trim().equals("NV"))  // for NDE and NV
        {
          Log.debugLogAlways(className, "isNDE_Continuous_Mode", "", "", "NDE Continuous Mode is detected.");
          return true;
        }else {
          return false;
        }
      }else{
        return false;
      }

   }catch (Exception ex){
      Log.errorLog(className, "isNDE_Continuous_Mode", "", "", "Error in Checking NDE Continuous Mode.");
   }
   return false;
  }
  
  /**
   * Runs the config command through CmdExec and takes the first output line as the product name,
   * keeping the default when there is no output. For one particular product value, the second line
   * replaces it unless that line is empty or "NA". Combined values are folded into the default. An
   * exception, such as a missing second line, is logged and the name read so far is returned.
   */
  public static String getProductName() 
  {
    String productName = "NS";
    Vector vecCmdOut;
    String subProduct = "";

    try {
      CmdExec cmd = new CmdExec();
      vecCmdOut = cmd.getResultByCommand("nsi_show_config", "-s", 0, "cavisson", null);
      if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getProductName", "", "", "vecCmdOut = " + vecCmdOut);
      if(vecCmdOut.size() > 0)
        productName = vecCmdOut.get(0).toString().trim();

      if(productName.equals("NDE")) // in case of NDE, we need to know subproduct
      {
        subProduct = vecCmdOut.get(1).toString().trim();
        if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getProductName", "", "", "subProduct = " + subProduct);
        if(!(subProduct.equals("")) && !(subProduct.equals("NA")))
          productName = subProduct;
      }

      if(productName.trim().equals("NS") || productName.trim().equals("NS+NO") || productName.trim().equals("NS>NO"))
        productName = "NS"; // for NS

      if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getProductName", "", "", "strServerCheck = " + productName);
    } catch(Exception ex){
      Log.stackTraceLog(className, "getProductName", "", "", "Exception - ", ex);  
    }
    return productName;
  }
  
  /**
   * A true status marks a deleted vector, so the group counts as absent only when every entry is
   * true. A null array counts as present. An empty array gives false, because zero deleted equals
   * zero entries.
   */
  public static boolean isGroupPresentInGDF(boolean[] arrVectorStatus)
  {
    int numDeletedVectors = 0;
    if (arrVectorStatus == null)
      return true;

    for (boolean b : arrVectorStatus)
    {
      if (b == true)
        numDeletedVectors++;
    }
    if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "isGroupPresentInGDF", "", "", "numDeletedVectors = " + numDeletedVectors + ", arrVectorStatus length = " + arrVectorStatus.length);
  
    if (numDeletedVectors == arrVectorStatus.length)
      return false;

    return true;
  }
  
  /**
   * Keeps, in order, the names whose status at the same index is false; for example, [A, B, C]
   * with [false, true, false] gives [A, C]. Both arrays must be non-null and the status array at
   * least as long as the names, because nothing here catches the resulting exception.
   */
  public static String[] getVectorsPresentInGDF(String[] arrVectorName, boolean[] arrVectorDeletedStatus)
  {
    if (AlertSetting.alertDebugLevel > 3) Log.debugLogAlways(className, "getVectorsPresentInGDF", "", "","vectorNames = " + Arrays.toString(arrVectorName) + ", arrVectorDeletedStatus = " + Arrays.toString(arrVectorDeletedStatus));
    ArrayList<String> vectorsAftrGDFChange = new ArrayList<String>();
  
    for (int i = 0; i < arrVectorName.length; i++)
    {
      if (arrVectorDeletedStatus[i] == false)
        vectorsAftrGDFChange.add(arrVectorName[i]);
    }
    if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorsPresentInGDF", "","", "vectorsAftrGDFChangeList = " + vectorsAftrGDFChange);
    return vectorsAftrGDFChange.toArray(new String[vectorsAftrGDFChange.size()]);
  }
  
  /**
   * Collects the distinct names at level levelId + 1 of matched, non-deleted vectors, in no fixed
   * order. One-level vectors are skipped, as are vectors with fewer than levelId + 2 levels.
   * selectedPattern is used as a raw regex with no wildcard rewrite.
   */
  public static String[] getArrNextLevelEntity(String selectedPattern, byte levelId, GraphNames alertGraphNames, int groupId) 
  {
    if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getArrNextLevelEntity", "", "", "selectedPattern = " + selectedPattern + ", hierarchyLevel = " + levelId + ", groupId = " + groupId);
    
    GroupGraphInfo groupGraphInfo = alertGraphNames.getGroupGraphMap().get(groupId);
    boolean arrVectorStatus[] = groupGraphInfo.getGraphNameCommonInfo().getArrVectorStatus();
    String[] arrVectorName = alertGraphNames.getNameOfGroupIndicesByGroupId(groupId);
    
    boolean isVectorMached;
    boolean isDeleted;
    Pattern pattern;
    String[] spiltStr = null;
    HashSet<String> levelEntityname = new HashSet<String>();
    
    if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getArrNextLevelEntity", "", "", "arrVectorName = " + Arrays.toString(arrVectorName));
    pattern = Pattern.compile(selectedPattern);
    for (int i = 0; i < arrVectorName.length; i++) 
    {
      isVectorMached = alertGraphNames.isVectorMachesPattern(arrVectorName[i], pattern);
      // Status index i must match name index i; a shorter status array throws here with no catch.
      isDeleted = arrVectorStatus[i];

      if (isVectorMached && !isDeleted)
      {
        spiltStr = arrVectorName[i].split(">");
        // For example, levelId 0 with "T1>S1>I1" adds "S1", while a vector with only "T1" is
        // skipped. The HashSet removes repeats across vectors.
        if(spiltStr.length != 1 && spiltStr.length > levelId + 1)
          levelEntityname.add(spiltStr[levelId + 1]);
      }
    }
    return levelEntityname.toArray(new String[levelEntityname.size()]);
  }
  
  //Check alertConf directory exists, creating it if missing
  public static boolean isAlertConfDirExist()
  {
    if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "isRuleDirExist", "", "", "method called.");
    try{
      // Creates the work directory together with any missing parents. True is returned unless an
      // exception is thrown here, whatever mkdirs reports.
      File file = new File(AlertConstants.ALERT_WORK_PATH);
      if (!file.exists()){
        if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "isRuleDirExist", "", "", "Directory not exist so creating dir.");
        file.mkdirs();
      }
      if (AlertSetting.alertDebugLevel > 0) 
        Log.debugLogAlways(className, "isRuleDirExist", "", "", "Rules Dir Path =  " + AlertConstants.ALERT_WORK_PATH);
      return true;
    }catch (Exception e){
      Log.stackTraceLog(className, "isRuleDirExist", "", "", "Exception - ", e);
    }
    return false;
  }
    
  public static boolean isBehaviorType(byte graphSetting)
  {
    // Setting values 0, 1 and 2 count as behaviour types; every other byte gives false.
    if (graphSetting == 0 || graphSetting == 1 || graphSetting == 2)
      return true;
    else
      return false;
  }
  
  /**
   * Returns the non-deleted vectors of the group whose first level equals one of selectedTiers,
   * with no duplicates and in no fixed order. An unknown group gives an empty array. For example,
   * tiers [T1] keep "T1>S1" and "T1" but not "T10>S1".
   */
  public static String[] getVectorsForGroupTiers(ArrayList<String> selectedTiers, int groupId, GraphNames graphNames){
    if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorsForGroupTiers", "", "", "Method Called. Metric groupId = " + groupId + ", tiers = " + selectedTiers);
    
    Set <String> vectorSet = new HashSet<String>();
    GroupGraphInfo groupGraphInfo = graphNames.getGroupGraphMap().get(groupId);
    if(groupGraphInfo == null)
      return vectorSet.toArray(new String[vectorSet.size()]);
    
    String[] arrVectorName = graphNames.getVectorNamesArrByGroupId(groupId);
    String[] tmpArrVector = getVectorsPresentInGDF(arrVectorName, groupGraphInfo.getGraphNameCommonInfo().getArrVectorStatus());
    if(tmpArrVector == null)
      return vectorSet.toArray(new String[vectorSet.size()]);
      
    if (AlertSetting.alertDebugLevel >  1) Log.debugLogAlways(className, "getVectorsForGroupTiers", "", "", "all vectors: tmpArrVector  = " + Arrays.toString(tmpArrVector));
    for(String vectorName: tmpArrVector){
       String vectorLevels[] = vectorName.split(vectorSeperator);
       for(String tiername : selectedTiers){
        if(vectorLevels[0].equals(tiername)){
          vectorSet.add(vectorName);
          break;
        }
      }
    }
    
    if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorsForGroupTiers", "", "", "vectorSet = " + vectorSet);

    return vectorSet.toArray(new String[vectorSet.size()]);
  }
  
  
   // get vectors for an individual rule
   public static String[] getVectorsForIndividual(int groupId,String[] arrSelectedVector, byte vectorMode, GraphNames graphNames){
    // Resolves the vectors for an individual rule by mode. Mode 0 takes the first selected name as
    // a scalar, mode 1 every non-deleted vector of the group, mode 3 per-level patterns with "all"
    // turned into "*", and any other mode returns the given array itself. Null is returned for a
    // null graphNames, no vectors, an unknown group or no pattern match; an exception is logged
    // and returns whatever was set.
    String methodName = "getVectorListForIndividual";
    if(AlertSetting.alertDebugLevel > 3) Log.debugLogAlways(className, methodName, "", "", "partition name " + graphNames.getPartitionDirName() + ", GDF version = " + graphNames.getGDFVersion() + ", Method Called. Metric groupID = " + groupId + ", vectorMode = " + vectorMode + ", arrSelectedVector = " + Arrays.toString(arrSelectedVector));
    
    String arrVectorNEW[]  = null;
    long startTime = System.currentTimeMillis();

    try{
      if(graphNames == null){
        if(AlertSetting.alertDebugLevel > 0)Log.debugLogAlways(className, methodName, "", "", "Graph names object is null, so return null");
        return arrVectorNEW;
      }

      if(vectorMode == 0){
        if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, methodName, "", "", "Scalar Graph . Vector name = " + arrSelectedVector[0]);
        arrVectorNEW = new String[1];
        arrVectorNEW[0] = arrSelectedVector[0];
      }else if(vectorMode == 1){  // All
        if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, methodName, "", "", "Vector List For All");
        arrVectorNEW = graphNames.getVectorNamesArrByGroupId(groupId);
        
        if(arrVectorNEW == null)
        {
          if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, methodName, "", "", "arrVectorName is null for all indices vectorMode");
          return null;
        }

        GroupGraphInfo groupGraphInfo = graphNames.getGroupGraphMap().get(groupId);
        if(groupGraphInfo == null)
          return null;

        arrVectorNEW = getVectorsPresentInGDF(arrVectorNEW, groupGraphInfo.getGraphNameCommonInfo().getArrVectorStatus());
        if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, methodName, "", "", "Number of vectors = " + arrVectorNEW.length);
      }else if(vectorMode == 3){ // Search
        if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, methodName, "", "", "arrSelectedVector = " + arrSelectedVector.length);
        // A fresh list is built because getVectorListForAdvance rewrites its list in place, so the
        // caller's array stays as it was.
        ArrayList<String> alVectorName = new ArrayList<String>();
        for(int i = 0; i < arrSelectedVector.length; i++){
          String vectorNEW = arrSelectedVector[i];
          if(vectorNEW.toLowerCase().trim().equals("all"))
           vectorNEW = "*"; 
          alVectorName.add(vectorNEW);
        }
        Vector<String> strVector = getVectorListForAdvance(alVectorName, groupId, graphNames);
        if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, methodName, "", "", "strVector = " + strVector);
        if(strVector == null || strVector.size() == 0)
        {
          if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, methodName, "", "", "Vector list for Group Id: " + groupId + " is not available.");
          return null;
        }
        else
        {
          arrVectorNEW = strVector.toArray(new String[strVector.size()]);
        }
      }  
      else
      {
        if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, methodName, "", "", "Getting specified vectors");
        arrVectorNEW = arrSelectedVector;
      }
    
    } catch(Exception ex){
     Log.stackTraceLog(className, methodName, "", "", "Exception - ", ex);
    }
    if(AlertSetting.alertProfilingLogLevel > 1) Log.debugLogAlways(className, methodName, "", "", "Total time taken to getVectorListByGroupGraphId is - " + (System.currentTimeMillis() - startTime) + " ms.");
    return arrVectorNEW;
  }
  
  public static String getRuleLevel(byte level)
  {
    // Level 0 reads as "Tier"; every other value, including negatives, reads as "Individual".
    if(0 == level)
      return "Tier";
    else
      return "Individual";
  }
  
  public static String checkDataPointTypeStr(byte dataPointType)
  {
    // Only 1 maps to "Any"; all other values map to "Last".
    if(dataPointType == 1)
       return "Any";
    else
      return "Last";
  }
  
  /**
   * Appends to vectorList every vector from AlertUtility.getAllVectorList whose first levels match
   * levelVectorList. It returns the largest level count among the matches, or 0 when none match or
   * an exception occurs. Vectors with more levels than the pattern are judged on their prefix, and
   * shorter ones are skipped. alWhenMatchGenDetailsTypes must give one type per pattern level.
   */
  public static int getAllIndicesForMaintenenceTest(String levelVectorList, GraphNames graphNames, Vector<String> vectorList, ArrayList<Byte> alWhenMatchGenDetailsTypes){
    String methodName = "getAllIndicesForMaintenenceTest";
    try{
      int maxLevelDepth = 0;
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, methodName, "", "", "method called. levelVectorList = " + levelVectorList);
      // Only "*" and "+" are widened here, so "ALL" stays literal.
      levelVectorList = levelVectorList.replace("*", ".*");
      levelVectorList = levelVectorList.replace("+", ".+");
      String[] arrLevelVector = levelVectorList.split(">");
      String[] vectorName = AlertUtility.getAllVectorList(graphNames);

      Pattern pattern;
      for (int i = 0  ; i < vectorName.length ; i++)
      {
        String[] splitVector = vectorName[i].trim().split(">");
        boolean result = false;  
        if(splitVector.length >= arrLevelVector.length ){
          for(int j = 0; j < arrLevelVector.length; j++){
            // Type 1 uses find, so the regex may match any part of the level. Other types need the
            // exact name or a ".*" level. For example, "T*>S1" with types [1, 0] accepts
            // "AT1>S1>I1", and that vector makes the depth 3.
            if(alWhenMatchGenDetailsTypes.get(j) == 1)
            {
              pattern = Pattern.compile(arrLevelVector[j]);
              Matcher matcher = pattern.matcher(splitVector[j]);
              result = matcher.find();
            }
            else
            {
              if(arrLevelVector[j].equals(splitVector[j]) || arrLevelVector[j].equals(".*"))
                result = true;
              else
                result = false; 
            }
            if(!result)
              break;
          }

          if(result == true)
          {
            vectorList.add(vectorName[i]);
            int levelLen = splitVector.length;
            if(maxLevelDepth < levelLen) 
              maxLevelDepth = levelLen;
          }
        }
      }
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getAllIndicesForMaintenenceTest", "", "", "vectorList = " + vectorList);
      return maxLevelDepth;
     } catch(Exception e) {
      Log.stackTraceLog(className, methodName, "", "", "Exception----", e);
     }
     return 0;
  
  }

}
