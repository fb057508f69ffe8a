/*
 * Stores alert rules in a serialised rule file and resolves the vector names of monitored groups
 * for rule selection. Instance methods report each file change through the message, status and
 * rule list of the DTO given to setAlertRuleManageDTO, which must run first. Static methods share
 * a tree that getTierServerInstancePerGroupId builds from a group's '>'-split vector names.
 * serverList, instanceList, poolList and level5 read that tree to list the choices at each level,
 * and validatePattern walks it through checkServerList, checkInstanceList, checkPoolList and
 * checkLevel5 to collect matching names. Other helpers match patterns to names, compare old and
 * new rule settings, and detect product and run mode.
 */
package pac1.Bean.AlertEx;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphName.GroupGraphInfo;
import pac1.Bean.Log;
import pac1.Bean.Scenario;
import pac1.Bean.rptUtilsBean;

public class RuleUtility implements Serializable {

  /**
   * Tag passed as the class name to every log call.
   */
  private static String className = "RuleUtility";
  private static final long serialVersionUID = 6890778954901871789L;
  /**
   * Rule file under the alert work directory. addRule appends to it, writeRuleInFile replaces its
   * whole content, and isRuleDirExist creates the directory that holds it.
   */
  private String narFileName = AlertConstants.ALERT_WORK_PATH + "alertRules.obj"; // Name of file where rules are stored.
  /**
   * Receives the outcome of each rule operation: the message buffer, the status flag and the rule
   * list with nulls removed.
   */
  private AlertExRuleManageDTO alertRuleManageDTO;
  /**
   * Created in setAlertRuleManageDTO and reused for every message. The methods that write messages
   * therefore fail with a null buffer unless that setter has run first.
   */
  private StringBuffer strBuff = null;
  /**
   * Set by writeRuleInFile and editRule when the rule file could not be rewritten.
   */
  private transient boolean ruleWriteFailed = false;
  /**
   * Per-level selections given to validatePattern, with index 0 for the first level. The check
   * methods read them to tell 'All' apart from an exact name.
   */
  private static String arrPatternList[];
  /**
   * Compiled pattern for each level, or null where validatePattern got a mode byte of 0. A null
   * entry lets the plain selection in arrPatternList decide which names are kept at that level.
   */
  private static Pattern expression[];

  /**
   * Static tree built by getTierServerInstancePerGroupId: first-level name to second-level name to
   * third to fourth, ending in a list of fifth-level names. A key that only shorter vectors reach
   * maps to null. Because it is static, every instance shares it and each build replaces its
   * contents.
   */
  private static HashMap<String, HashMap<String, HashMap<String, HashMap<String, Vector<String>>>>> hMap = new HashMap<String, HashMap<String, HashMap<String, HashMap<String, Vector<String>>>>>();
 
  /**
   * Result list of the last getTierServerInstancePerGroupId or validatePattern call. Each of those
   * calls clears it at the start and returns it as an array at the end.
   */
  private static ArrayList<String> arrVecList = new ArrayList<String>();
  /**
   * Level names taken from the group's hierarchical component string, split on '>'. Entries 2 to 4
   * supply the '-- Select X --' placeholder labels for the lower levels.
   */
  private static String hierarchicalCompon[];
 
  /**
   * Separator used by getVectorLists and getAllIndicesForMaintenenceTest. String.split treats it
   * as a regular expression, which works for '>'.
   */
  public static String vectorSeperator=">";

  /**
   * Also creates a fresh message buffer, so it must be called before any rule method that reports
   * through the DTO.
   */
  public void setAlertRuleManageDTO(AlertExRuleManageDTO alertRuleManageDTO) {
    this.alertRuleManageDTO = alertRuleManageDTO;
    strBuff = new StringBuffer();
  }

  /**
   * Appends the DTO's current rule to the rule file; the array argument is not what gets written.
   * Afterwards the array, with nulls removed, becomes the DTO's rule list. On any exception the
   * status is false and the rule list is set to null.
   */
  public void addRule(AlertRule arrAlertRules[]) {
    FileOutputStream objFOStream = null;
    AlertObjectOutputStream objOString = null;
    if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "addRule", "", "", "method called. Going to add rules.");
    
    try {      
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "addRule", "", "", "Rule file Name = " + narFileName);

      File objFile = new File(narFileName);
      // Append mode keeps the earlier rules, so each call adds one more serialised object to the
      // end of the file.
      objFOStream = new FileOutputStream(objFile, true);  // Appends true is passed
      objOString = new AlertObjectOutputStream(objFOStream);

      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "addRule", "", "", "Rule : " + alertRuleManageDTO.getRuleDTO().getAlertRule());
      
      objOString.writeObject(alertRuleManageDTO.getRuleDTO().getAlertRule());
      // reset clears the stream's record of objects already written. A later write then serialises
      // its object in full instead of as a back reference.
      objOString.reset();

      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "addRule", "", "", "Rule is added succefully");

      objOString.flush();
      objOString.close();
      objFOStream.flush();
      objFOStream.close();

      // The buffer is emptied before each message so that only the latest outcome is reported.
      strBuff.setLength(0);
      strBuff.append("Rule is added successfully");
      alertRuleManageDTO.getRuleDTO().setArrAlertRules(getRules(arrAlertRules)); //set arrAlertRules
      alertRuleManageDTO.setMessageBuffer(strBuff);
      alertRuleManageDTO.setStatus(true);

      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "addRule", "", "", "method end.");
    } catch (Exception e) {
      strBuff.setLength(0);
      strBuff.append("Problem occured while adding rule");
      alertRuleManageDTO.setMessageBuffer(strBuff);
      alertRuleManageDTO.setStatus(false);
      alertRuleManageDTO.getRuleDTO().setArrAlertRules(null);
      closeStream(objOString);
      closeStream(objFOStream);
      Log.errorLog(className, "addRule", "", "", "Exception = " + e);
    }
  }

  // Checks the existence of the rule directory and creates it if it does not exist.
  public static boolean isRuleDirExist() {
    if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "isRuleDirExist", "", "", "method called.");
    
    try {
      // Missing parent directories are created along with the directory itself. The method returns
      // true whenever no exception occurs, whether or not the directory existed before.
      File ruleDir = new File(AlertConstants.ALERT_WORK_PATH);
      
      if(!ruleDir.exists()){
        if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "isRuleDirExist", "", "", "Directory not exist so creating dir.");
        
        ruleDir.mkdirs();
      }
      
      if(AlertSetting.alertDebugLevel > 0) 
        Log.debugLogAlways(className, "isRuleDirExist", "", "", "Rules Dir Path =  " + AlertConstants.ALERT_WORK_PATH + "\n method called.");
      
      return true;
    } catch(Exception e) {
      Log.stackTraceLog(className,"isRuleDirExist", "", "", "Exception - ", e);
      return false;
    }
  }

  private static void closeStream(Closeable stream) {
    if (stream == null) return;
    try {
      stream.close();
    } catch (Exception e) {
      Log.stackTraceLog(className, "closeStream", "", "", "Exception - ", e);
    }
  }

  /*
   * This method will write each rule in the rule file after deleting the existing file.
   */
  public void writeRuleInFile(AlertRule arrAlertRules[]) {
    FileOutputStream objFOStream = null;
    AlertObjectOutputStream objOString = null;
    ruleWriteFailed = false;
    try {
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "writeRuleInFile", "", "", "method called. Going to add rules.");

      // Deleting and recreating the file makes the array the file's whole content. Rules are
      // written in array order and null entries are skipped. Exceptions are logged here and not
      // rethrown.
      File objFile = new File(narFileName);

      if(objFile.exists()) objFile.delete();
      objFile.createNewFile();

      objFOStream = new FileOutputStream(objFile, true);  // Appends true is passed
      objOString = new AlertObjectOutputStream(objFOStream);

      for(int i = 0; i < arrAlertRules.length; i++){
        if (AlertSetting.alertDebugLevel > 3) Log.debugLogAlways(className, "writeRuleInFile", "", "", "Rule : " + arrAlertRules[i]);
        
        if(arrAlertRules[i] != null) {
          objOString.writeObject(arrAlertRules[i]);
          objOString.reset();
        }
      }

      objOString.flush();
      objOString.close();
      objFOStream.flush();
      objFOStream.close();

      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "writeRuleInFile", "", "", "method end.");
    } catch (Exception e) {
      ruleWriteFailed = true;
      closeStream(objOString);
      closeStream(objFOStream);
      Log.stackTraceLog(className, "writeRuleInFile", "", "", "Exception - ", e);
    }
  }

 /* This method is called from updatedRules function.
  * This method will take the array of the rules and write content of the array into the
  * rule file after deleting existing file. 
  */
  public void editRule(AlertRule arrAlertRules[]) {
    if (AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "editRule", "", "", "method called.");
    
    try {
      // A null array is reported as a failed update and the file is left untouched. An empty array
      // goes on to the rewrite and leaves an empty rule file.
      if(arrAlertRules == null) {
        if (AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "editRule", "", "", "No rule is available.");
        
        strBuff.setLength(0);
        strBuff.append("Problem occured while updating rule.");
        alertRuleManageDTO.setMessageBuffer(strBuff);
        alertRuleManageDTO.setStatus(false);
        ruleWriteFailed = true;
        return;
      }
      
      if (AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "editRule", "", "", "Total Number of rules - " + arrAlertRules.length);

      writeRuleInFile(arrAlertRules);
      if (ruleWriteFailed) throw new Exception("Rules are not written in rule file.");

      strBuff.setLength(0);
      strBuff.append("Rule is edited successfully");
      alertRuleManageDTO.setMessageBuffer(strBuff);

      alertRuleManageDTO.getRuleDTO().setArrAlertRules(getRules(arrAlertRules)); //set arrAlertRules
      alertRuleManageDTO.setStatus(true);

      if (AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "editRule", "", "", "method end.");
    } catch (Exception e) {
      strBuff.setLength(0);
      strBuff.append("Problem occured while updating rule.");
      alertRuleManageDTO.setMessageBuffer(strBuff);
      alertRuleManageDTO.setStatus(false);
      ruleWriteFailed = true;
      Log.stackTraceLog(className, "editRule", "", "", "Exception - ", e);
    }
  }

  /**
   * Delegates the file rewrite to editRule. If that succeeds, it replaces the message and status
   * that editRule set with its own and stores the array, nulls removed, as the rule list.
   */
  public void updatedRules(AlertRule arrAlertRules[]) {
    if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "updatedRules", "", "", "Method called.");
    
    try {
      editRule(arrAlertRules);
      if (ruleWriteFailed) return;

      strBuff.setLength(0);
      strBuff.append("Rule is updated successfully");
      alertRuleManageDTO.setMessageBuffer(strBuff);
      alertRuleManageDTO.setStatus(true);

      alertRuleManageDTO.getRuleDTO().setArrAlertRules(getRules(arrAlertRules)); //set arrAlertRules
      
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "updatedRules", "", "", "Method end.");
    } catch (Exception e) {
      strBuff.setLength(0);
      strBuff.append("Problem occured while updating rule.");
      alertRuleManageDTO.setMessageBuffer(strBuff);
      alertRuleManageDTO.setStatus(false);
      Log.stackTraceLog(className, "updatedRules", "", "", "Exception - ", e);
    }
  }

  /**
   * Copies the non-null rules into a new list, keeping array order. A null array raises inside the
   * try, so after logging an empty list is returned.
   */
  public ArrayList<AlertRule> getRules(AlertRule arrAlertRules[]) {
    if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getRules", "", "", "Method called.");
    
    ArrayList<AlertRule> rules = new ArrayList<AlertRule>();
    
    try {
      for (int i = 0; i < arrAlertRules.length; i++) {
        if (arrAlertRules[i] != null) {
          if (AlertSetting.alertDebugLevel > 1)
            Log.debugLogAlways(className, "getRules", "", "", "Rule[" + i + "] = " + arrAlertRules[i]);
          
          rules.add(arrAlertRules[i]);
        }
      }
      
      if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getRules", "", "", "Method end.");
    } catch (Exception e) {
      Log.stackTraceLog(className, "getRules", "", "", "Exception - ", e);
    }
    
    return rules;
  }

  /**
   * Returns the first-level keys of hMap in the map's iteration order, which HashMap does not fix.
   * Returns null if an exception occurs.
   */
  private static String[] tierArr() {
    try{
      String tierArr[] = new String[hMap.size()];
      Iterator<String> it = hMap.keySet().iterator();

      int count = 0;
      while (it.hasNext()) {
        tierArr[count] = it.next();
        count++;
      }
      
      if (AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "tierArr", "", "", "Total Tiers = " + tierArr.length);

      return tierArr;
    } catch (Exception e) {
      Log.stackTraceLog(className,"tierArr","","", "Exception - " ,e);
      return null;
    }
  }

  // Get only vector for the table.
  public static Vector<String> calcDataForTableWrapper(String pattern, int groupId, GraphNames graphNames) {
    // Turns a wildcard pattern into a regular expression and keeps each name of the group whose
    // every level matches, using isVectorMachesPattern. Returns null if the pattern fails to
    // compile or another exception occurs, and an empty vector when nothing matches.
    Vector<String> result = new Vector<String>();
    
    try {
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "calcDataForTable", "", "", "Method Called." + "groupId = "+groupId+", pattern = " + pattern);
      
      String arrVectorName[] = graphNames.getNameOfGroupIndicesByGroupId(groupId);
      
      // The replacements run in this order: '*' becomes '.*', then '+' becomes '.+', then 'ALL'
      // becomes '.*'. Example: 'T1>*' becomes 'T1>.*', and 'ALL>S1' becomes '.*>S1'.
      if (pattern.contains("*"))pattern = pattern.replace("*", ".*");
      
      if (pattern.contains("+"))pattern = pattern.replace("+", ".+");
      
      if (pattern.contains("ALL"))pattern = pattern.replace("ALL", ".*");
      
      Pattern patternFormat = Pattern.compile(pattern);
      
      for (int i = 0; i < arrVectorName.length; i++) {
        String vectorName = arrVectorName[i];
        boolean isMached = isVectorMachesPattern(vectorName, patternFormat);
        
        if (isMached) {
          result.add(vectorName);
          
          if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "calcDataForTable", "", "", "vectorName = " + vectorName + ", Show1 =" + result);
        }
      }
      
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return null;
  }

  /***
   * Returns the vector names of the group whose levels match the given per level patterns.
   * @param alPattern patterns, one per hierarchy level
   * @param groupID
   * @param graphname
   * @return matching vector names
   */
  public static Vector<String> getVectorLists(ArrayList<String> alPattern, int groupID, GraphNames graphname)
  {
    // Checks each vector level by level against the pattern list and stops at the vector's last
    // level. A vector with fewer levels than patterns is judged only on its own levels, and one
    // with more levels only on the first ones. Exceptions are printed and the names matched so far
    // are returned.
    String methodName = "getVectorLists";
    
    Vector<String> vecStr = new Vector<String>();
    
    try
    {
      // Rewrites the caller's list in place, so after this call the list holds regular expressions
      // ('*' to '.*', '+' to '.+') instead of the original selections.
      for (int i=0; i < alPattern.size(); i++)
      {
        String pattern = alPattern.get(i);
        pattern = pattern.replace("*", ".*");
        pattern = pattern.replace("+", ".+");
        
        alPattern.set(i, pattern);
      }
        String arrVectorName[] = graphname.getVectorNamesArrByGroupId(groupID);
        if(arrVectorName !=null)
        {
          for(int i = 0; i < arrVectorName.length; i++)
          {
            boolean isMached = true;
            String vector = arrVectorName[i];
            // Example: patterns ['T.*', 'S1'] and vector 'T1>S1>I1' give vals of length 3. T1 and
            // S1 both match and the loop ends after two patterns, so the vector is kept. Vector
            // 'T2>S9' fails at level 1 and is dropped.
            String vals[] = vector.split(vectorSeperator);
            int lastElement = vals.length - 1;
            
            for (int j = 0; j < alPattern.size(); j++)
            {
              String strPattern = "";
              // At the vector's last level the result of this comparison is final, whatever
              // patterns remain in the list.
              if(lastElement == j)
              {
                strPattern = alPattern.get(j);
                isMached = isVectorMachesPatternNew(vals[j], Pattern.compile(strPattern));
                break;
              }
              else
              {
                strPattern = alPattern.get(j);
                Pattern patternFormat = Pattern.compile(strPattern);
                isMached = isVectorMachesPatternNew(vals[j], patternFormat);
                if(isMached == false)
                break;
              }
            }
            if(isMached)
            {
              vecStr.add(arrVectorName[i]);
            }
          }
        }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return vecStr;
  }
  /**
   * Matches one level against a compiled pattern as a whole string. Any exception, such as a null
   * name, yields false.
   */
  public static boolean isVectorMachesPatternNew(String vectorName, Pattern patternString)
  {
    try
    {
      if(patternString.matcher(vectorName).matches())
      {
        return true;
      }
    }
    catch(Exception e)
    {
      return false;
    }
    return false;
  }
  /**
   * Splits the vector on '>' and the pattern's text on '>', then counts the vector levels that
   * match the pattern level at the same position. Returns true only when every vector level
   * matched. Example: pattern 'T.*>S1' with 'T1>S1' counts 2 of 2 and gives true; with 'T1>S2' it
   * counts 1 of 2 and gives false; with 'T1' it counts 1 of 1 and gives true. A vector with more
   * levels than the pattern runs past the pattern array and returns false from the catch.
   */
  public static boolean isVectorMachesPattern(String vectorName, Pattern patternString) {
    try {
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "isVectorMachesPattern", "", "", "Method Called. vectorName = " + vectorName + ", patternString = " + patternString);
      
      boolean isValid = false;
      boolean isNotMatched = true;
      String tierDupArr[] = null;
      Pattern pattern = Pattern.compile(">");
      String patternSplitArr[] = pattern.split(vectorName);
      String newpatternSplitArr[] = patternString.toString().split(">");
      String newStr = null;
      
      // The pattern levels are joined with '~' and split again below, which gives one regular
      // expression per level.
      for (int i = 0; i < newpatternSplitArr.length; i++) {
        if (!newpatternSplitArr[i].equals(">..*")) {
          if (newStr == null) newStr = newpatternSplitArr[i];
          else newStr = newStr + "~" + newpatternSplitArr[i];
        }
      }
      
      tierDupArr = newStr.split("~");
      Pattern patternFormat = null;
      
      int matchcount = 0;
      boolean dummy = false;
      int j = 0;
      if (j < patternString.toString().toCharArray().length) {
        int start = 0;
        // Each vector level is matched against the pattern of the same level.
        for (int i = 0; i < patternSplitArr.length; i++) {
          String vectorNameArray = patternSplitArr[i];
          start = j;
          // start and j advance together, so the inner loop visits exactly one pattern level for
          // each vector level.
          j = j + 1;
          for (int is = start; is < j; is++) {
            patternFormat = Pattern.compile(tierDupArr[is]);
            dummy = patternFormat.matcher(vectorNameArray).matches();
            if (dummy) {
              matchcount = matchcount + 1;
            }
          }
        }
        
      }
      
      if(matchcount != patternSplitArr.length) return false;
      
      if (dummy == false) return true;
      else return true;
    } catch (Exception e) {
      return false;
    }
  }

  // Get the vectors lists and tiersLists.
  public static Vector<String> calcDataForTable(String selectedPattern, int groupId, GraphNames graphNames) {
    // Gives the same result as calcDataForTableWrapper, including null on a pattern that fails to
    // compile.
    return calcDataForTableWrapper(selectedPattern, groupId, graphNames);
  }

  // This method will set the tier and other information.
  public static String[] validatePattern(String arrPatternList1[], byte[] arrPattr) {
    
    // Sets the per-level selections and compiled patterns, then walks hMap through validateExp and
    // returns the collected names. hMap and hierarchicalCompon must already hold the group's tree
    // from getTierServerInstancePerGroupId. arrPattr must be at least as long as the pattern list.
    // Returns null on any exception.
    long startTime = System.currentTimeMillis();
    
    if (AlertSetting.alertDebugLevel > 2)
      Log.debugLogAlways(className, "validatePattern", "", "", "method called. \n arrPatternList1 = " + arrPatternList1.length + ", arrPattr = " + arrPattr.length);
    
    String [] totalPatterns;
    String actualPattern;
    arrVecList.clear();
    arrPatternList = arrPatternList1;
    expression = new Pattern[arrPatternList.length];
    
    try {
      totalPatterns = new String[arrPatternList.length];
      
      // Null selections stay null; all others are trimmed before use.
      for (int i1 = 0; i1 < totalPatterns.length; i1++) {
        if (AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "validatePattern", "", "", "arrPatternList = " + arrPatternList[i1] + ", arrPattr = " + arrPattr[i1]);
        
        if (arrPatternList[i1] != null) {
          actualPattern = arrPatternList[i1].trim();
          totalPatterns[i1] = actualPattern;
        }
      }
      
      for (int i1 = 0; i1 < arrPatternList.length; i1++) {
        // Example: 'Server*' becomes the expression 'Server.*'. A level whose mode byte is 0 gets
        // no expression, so its plain selection, such as 'All' or an exact name, decides instead.
        if (totalPatterns[i1] != null)
          totalPatterns[i1] = totalPatterns[i1].replace("*", ".*");
          
        if (arrPattr[i1] == 0)//0 means ALL_INDICES/CURRENT_LEVEL_ALL_INDICES
          expression[i1] = null;
        else {
          expression[i1] = Pattern.compile(totalPatterns[i1]);
        }
      }
      // Fills arrVecList, which was cleared above, so the returned array holds only this call's
      // matches.
      validateExp();
      
      if (AlertSetting.alertDebugLevel > 2) {
        long endTime = System.currentTimeMillis();
        Log.debugLogAlways(className, "validatePattern", "", "", "Total Time Taken = " + (endTime - startTime));
      }
      
      return getTierServerInstanceListByPattern();
    } catch (Exception e) {
      Log.stackTraceLog(className,"validatePattern","","", "Exception - " ,e);
      return null;
    }
  }

  /**
   * Keeps a tier in two cases: its level has an expression that fully matches the tier name, or
   * its level has no expression and the selection is 'All' or equals the tier name.
   * checkServerList then expands each kept tier.
   */
  private static void validateExp() {
    String tierList[] = tierArr();// this will store total tiers from the map
    
    for (int i = 0; i < tierList.length; i++) {
      if ((expression[0] == null || expression[0].matcher(tierList[i]).matches()) && //0-Current Level All Indices
          (expression[0] != null || arrPatternList[0].equals("All") || tierList[i].equals(arrPatternList[0]))) {
        checkServerList(tierList[i]);
      }
    }
  }

  // Get the vectors lists and tiersLists.
  public static String[] serverList(String tier) {
    // Builds the choices for the second level: three fixed entries, then any 'overall' names, then
    // the rest in map order. For 'All' or 'Select Pattern', names are gathered from every tier
    // without duplicates. A null tier, or one not in hMap, gives an empty array.
    try
    {
      if (AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "serverList", "", "", "Selected Tier = " + tier);
      
      String srrServer[] = null;
      
      if (tier != null) {
        if (tier.equals("-- Select Tier --")) {
          srrServer = new String[1];
          srrServer[0] = "-- Select Server --";
          return srrServer;
        }
        
        if (tier.equals("All") || tier.equals("Select Pattern")) {
          Iterator<String> it = hMap.keySet().iterator();
          Iterator<String> itServer;
          Vector<String> vecArr = new Vector<String>();
          int count = 0;
          
          while (it.hasNext()) {
            String tierName = it.next();
            HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> mapServer = hMap.get(tierName);
            itServer = mapServer.keySet().iterator();
            
            while (itServer.hasNext()) {
              String instnaceName = itServer.next();
              if(!vecArr.contains(instnaceName)){
              vecArr.add(instnaceName);
              }
            }
          }
          // Example: names [A, overall, B] give six slots. The first loop puts overall at index 3
          // and leaves count at 3. The second loop writes A at 0+3+1 = 4, steps count back to 2 on
          // overall, and writes B at 2+2+1 = 5. Result: '-- Select Server --', 'All', 'Select
          // Pattern', overall, A, B.
          srrServer = new String[vecArr.size() + 3];
          srrServer[count] = "-- Select Server --";
          count = count + 1;
          srrServer[count] = "All";
          count = count + 1;
          srrServer[count] = "Select Pattern";
          for (int i = 0; i < vecArr.size(); i++) {
            if (vecArr.get(i).equalsIgnoreCase("overall")) {
              count = count + 1;
              srrServer[count] = vecArr.get(i);
            }
          }
          for (int i = 0; i < vecArr.size(); i++) {
            if (vecArr.get(i).equalsIgnoreCase("overall")) {
              count = count - 1;
              continue;
            }
            srrServer[i + count + 1] = vecArr.get(i);
          }
          return srrServer;
        }
        HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> mapServer = hMap.get(tier);
        if (mapServer != null) {
          // Here count moves with every key and steps back on the 'overall' key. The other keys
          // therefore fill the slots after the 'overall' entries, in iteration order.
          srrServer = new String[mapServer.size() + 3];
          int count = 0;
          Iterator<String> itServer = mapServer.keySet().iterator();
          srrServer[count] = "-- Select Server --";
          count = count + 1;
          srrServer[count] = "All";
          count = count + 1;
          srrServer[count] = "Select Pattern";
          while (itServer.hasNext()) {
            String instnaceName = itServer.next();
            if (instnaceName.equalsIgnoreCase("overall")) {
              count = count + 1;
              srrServer[count] = instnaceName;
            }
          }
          itServer = mapServer.keySet().iterator();
          while (itServer.hasNext()) {
            count = count + 1;
            String instnaceName = itServer.next();
            if (instnaceName.equalsIgnoreCase("overall")) {
              count = count - 1;
              continue;
            }
            srrServer[count] = instnaceName;
          }
          return srrServer;
        }
      }
      return new String[0];
    } catch (Exception e) {
      Log.stackTraceLog(className,"serverList","","", "Exception - " ,e);
      return new String[0];
    }
  }

  /**
   * Lists the distinct third-level names under the given tier and server, with the same three
   * leading entries and 'overall' first as serverList. 'All' or 'Select Pattern' for tier or
   * server widens the search to every key at that level; any other value is looked up directly.
   * hierarchicalCompon needs at least three entries for the label.
   */
  public static String[] instanceList(String tier, String server) {
    if (AlertSetting.alertDebugLevel > 2) Log.debugLogAlways(className, "instanceList", "", "", "Tier = " + tier + ", Server = " + server);
    
    String srrCPU[] = null;

    if (server != null) {
      if (server.equals("-- Select Server --")) {
        srrCPU = new String[1];
        srrCPU[0] = "-- Select " + hierarchicalCompon[2] + " --";
        return srrCPU;
      }

      Iterator<String> it = hMap.keySet().iterator();
      Iterator<String> itTier;
      Vector<String> vecCPU = new Vector<String>();
      int count = 0;
      
      while (it.hasNext()) {
        String tierNameDup = it.next();
        
        // With a named tier, the outer loop still runs once per tier key but looks up the same
        // tier each time. The contains check keeps the result free of duplicates.
        if (!tier.equals("All") && !tier.equals("Select Pattern"))
          tierNameDup = tier;

        HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> mapTier = hMap.get(tierNameDup);

        if (mapTier != null) {
          itTier = mapTier.keySet().iterator();
          HashMap<String, HashMap<String, Vector<String>>> mapCPU;
          
          while (itTier.hasNext()) {
            String serverNameDup1 = itTier.next();

            if (!server.equals("All") && !server.equals("Select Pattern"))
              serverNameDup1 = server;
            
            mapCPU = mapTier.get(serverNameDup1);

            if (mapCPU != null) {
              Iterator<String> itCPU = mapCPU.keySet().iterator();

              while (itCPU.hasNext()) {
                String cpuName = itCPU.next();
                if (!vecCPU.contains(cpuName)) vecCPU.add(cpuName);
              }
            }
          }
        }
      }
      // Same layout as serverList: the label, 'All', 'Select Pattern', the 'overall' names, then
      // the rest.
      srrCPU = new String[vecCPU.size() + 3];
      srrCPU[count] = "-- Select " + hierarchicalCompon[2] + " --";
      count = count + 1;
      srrCPU[count] = "All";
      count = count + 1;
      srrCPU[count] = "Select Pattern";
      for (int i = 0; i < vecCPU.size(); i++) {
        if (vecCPU.get(i).equalsIgnoreCase("overall")) {
          count = count + 1;
          srrCPU[count] = vecCPU.get(i);
        }
      }
      for (int i = 0; i < vecCPU.size(); i++) {
        if (vecCPU.get(i).equalsIgnoreCase("overall")) {
          count = count - 1;
          continue;
        }
        srrCPU[i+count+1] = vecCPU.get(i);
      }
      return srrCPU;
    } 
    return new String[0];
  }

  /**
   * Rebuilds hMap and arrVecList from the group's vector names and returns the first-level
   * choices. Returns null, with both left cleared, when the group has no hierarchy ('-' or 'NA')
   * or no vector names. The result starts with '-- Select Tier --', 'All' and 'Select Pattern',
   * then any 'overall' entries, then each distinct first level in vector order.
   */
  public static String[] getTierServerInstancePerGroupId(int groupId, int graphId, GraphNames graphNames)
  {
    try
    {
      hMap.clear();
      arrVecList.clear();
      String hierarchicalComp = graphNames.getHirarchicalComponentByGroupId(groupId);
      if(hierarchicalComp.equals("-") || hierarchicalComp.equals("NA"))
      {
        return null;
      }
      // Stored for the level labels used by instanceList, poolList and level5, and for the depth
      // checks in the check methods.
      hierarchicalCompon = hierarchicalComp.split(">");
      String arrVectorName[] = graphNames.getVectorNamesArrByGroupId(groupId);
      if(arrVectorName == null)
      {
        Log.errorLog(className, "getTierServerInstancePerGroupId", "", "", "May be invalid graph.");
        return null;
      }
      arrVecList.add("-- Select Tier --");
      arrVecList.add("All");
      arrVecList.add("Select Pattern");

      for (String vectorName : arrVectorName) {
        if (vectorName.equalsIgnoreCase("overall")) {
          arrVecList.add(vectorName);
        }
      }
      // Example: 'T1>S1>I1' adds T1 to the list and sets hMap T1 -> S1 -> I1 -> null.
      // 'T1>S1>I1>P1>X1' adds X1 to the vector stored under T1, S1, I1, P1. Existing maps are
      // reused, so vectors that share leading levels merge into one branch.
      for (int i = 0; i < arrVectorName.length; i++) {
        String instnaceName = arrVectorName[i];
        if(instnaceName.equalsIgnoreCase("overall"))
        {
          continue;
        }
        String instance[] = instnaceName.split(">");
        if(!arrVecList.contains(instance[0]))
        {
          arrVecList.add(instance[0]);
        }
        HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> mapCPU = null;
        // Each nested level is created only when the vector reaches it, and a shorter vector
        // stores null at its last key unless a deeper level is already there. This is why the
        // readers test each map for null.
        if(instance.length >= 2)
        {
          if(!hMap.containsKey(instance[0]))
          {
            mapCPU = new HashMap<String, HashMap<String, HashMap<String, Vector<String>>>>();
          }
          else
          {
            mapCPU = hMap.get(instance[0]);
          }
          HashMap<String, HashMap<String, Vector<String>>> mapCPU1 = null;
          if(instance.length >= 3)
          {
            if(!mapCPU.containsKey(instance[1]))
            {
              mapCPU1 = new HashMap<String, HashMap<String, Vector<String>>>();
            }
            else
            {
              mapCPU1 = mapCPU.get(instance[1]);
            }
            
            HashMap<String, Vector<String>> mapCPU2 = null;
            if(instance.length >= 4)
            {
              if(!mapCPU1.containsKey(instance[2]))
              {
                mapCPU2 = new HashMap<String, Vector<String>>();
              }
              else
              {
                mapCPU2 = mapCPU1.get(instance[2]);
              }
              
              Vector<String> vecCPU1 = null;
              if(instance.length >= 5)
              {
                if(!mapCPU2.containsKey(instance[3]))
                {
                  vecCPU1 = new Vector<String>();
                }
                else
                {
                  vecCPU1 = mapCPU2.get(instance[3]);
                }
                if(!vecCPU1.contains(instance[4]))
                {
                  vecCPU1.add(instance[4]);
                }
              }
              if (vecCPU1 != null || !mapCPU2.containsKey(instance[3])) mapCPU2.put(instance[3], vecCPU1);
            }
            if (mapCPU2 != null || !mapCPU1.containsKey(instance[2])) mapCPU1.put(instance[2], mapCPU2);
          }
          if (mapCPU1 != null || !mapCPU.containsKey(instance[1])) mapCPU.put(instance[1], mapCPU1);
        }
        // A one-level vector leaves a new tier mapped to null.
        if (mapCPU != null || !hMap.containsKey(instance[0])) hMap.put(instance[0], mapCPU);
      }
      
      if(AlertSetting.alertDebugLevel > 1) 
        Log.debugLogAlways(className, "getTierServerInstancePerGroupId", "", "", "Hash Map for Tier>Server>Instance = " + hMap);
    } 
    catch(Exception e) 
    {
      Log.stackTraceLog(className,"getTierServerInstancePerGroupId", "", "", "Exception - ", e);
    }
    // This also runs after an exception, so the list may hold only the names collected up to the
    // failure.
    return getTierServerInstanceListByPattern();
  }
  
  /**
   * Expands one tier. With more than one hierarchy level, each real second-level name that passes
   * the level's filter goes on to checkInstanceList. With only one level, or when the tier has no
   * second-level names beyond the three fixed entries, the tier alone is added.
   */
  private static void checkServerList(String tier) {
    // Find the servers of the tier when the hierarchy has more than one level
    if (hierarchicalCompon.length > 1) {
      String srrServer[] = serverList(tier);
      
      if (AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "checkServerList", "", "", "For Tier =  " + tier + ", Total Server = " + srrServer.length);
      
      // A length above 3 means at least one real name follows the three fixed entries.
      if (srrServer.length > 3) {
        for (int j = 0; j < srrServer.length; j++) {
          // Three cases. With an expression, every matching real name is kept. With no expression
          // and a specific selection, only the name equal to that selection is kept. With 'All' or
          // the placeholder as selection, every real name is kept.
          if (expression[1] == null || expression[1].matcher(srrServer[j]).matches()) {
            if (expression[1] != null) {
              if (!srrServer[j].equals("All") && 
                  !srrServer[j].equals("Select Pattern") && 
                  !srrServer[j].equals("-- Select Server --")) {
                checkInstanceList(tier, srrServer[j]);
              }
            } else if (!arrPatternList[1].equals("All") && !arrPatternList[1].equals("-- Select Server --")) {
              if (srrServer[j].equals(arrPatternList[1]))
                checkInstanceList(tier, srrServer[j]);
            } else if (!srrServer[j].equals("All") && 
                !srrServer[j].equals("Select Pattern") && 
                !srrServer[j].equals("-- Select Server --")) {
              checkInstanceList(tier, srrServer[j]);
            }
          }
        }
      } else {
        arrVecList.add(tier);
      }
    } else {
      arrVecList.add(tier);
    }
  }

  private static String[] getTierServerInstanceListByPattern() {
    return rptUtilsBean.convertArrayListToStrArray(arrVecList);
  }
  
  // Returns the entries of the fifth hierarchy level.
  public static String[] level5(String tier, String server, String pool, String instance) {
    // Gathers the distinct fifth-level names for the tier, or for all tiers when tier is 'All'.
    // server, pool and instance narrow the search unless they are 'All' or 'Select Pattern', and
    // instance also serves to detect the fourth level's placeholder. hierarchicalCompon needs at
    // least five entries.
    try {
      String srrCpu2[] = null;
      
      if (instance != null) {
        if (instance.equals("-- Select " + hierarchicalCompon[3] + " --")) {
          srrCpu2 = new String[1];
          srrCpu2[0] = "-- Select " + hierarchicalCompon[4] + " --";
          return srrCpu2;
        }
        
        Iterator<String> it = hMap.keySet().iterator();
        Iterator<String> itTier;
        Vector<String> vecServer = new Vector<String>();
        
        int count = 0;
        while (it.hasNext()) {
          String tierNameDup = it.next();
          
          if (!tier.equals("All"))
            tierNameDup = tier;
          
          HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> mapTier = hMap.get(tierNameDup);
          
          if (mapTier != null) {
            itTier = mapTier.keySet().iterator();
            
            HashMap<String, HashMap<String, Vector<String>>> mapCPU;
            while (itTier.hasNext()) {
              String serverNameDup1 = itTier.next();
              
              mapCPU = mapTier.get(serverNameDup1);
              
              if (mapCPU != null) {
                Iterator<String> itCPU = mapCPU.keySet().iterator();
                
                if (!server.equals("All") && !server.equals("Select Pattern") && !serverNameDup1.equals(server)) continue;
                HashMap<String, Vector<String>> mapPool;
                while (itCPU.hasNext()) {
                  String cpuNameDup1 = itCPU.next();
                  if (!pool.equals("All") && !pool.equals("Select Pattern") && !cpuNameDup1.equals(pool)) continue;
                  mapPool = mapCPU.get(cpuNameDup1);
                  
                  if (mapPool != null) {
                    Iterator<String> itPool = mapPool.keySet().iterator();
                    
                    Vector<String> vecCPU1;
                    while (itPool.hasNext()) {
                      String poolNameDup1 = itPool.next();
                      if (!instance.equals("All") && !instance.equals("Select Pattern") && !poolNameDup1.equals(instance)) continue;
                      vecCPU1 = mapPool.get(poolNameDup1);
                      
                      if (vecCPU1 != null) {
                        for (int i = 0; i < vecCPU1.size(); i++) {
                          if (!vecServer.contains(vecCPU1.get(i))) vecServer.add(vecCPU1.get(i));
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Same layout as serverList; the label uses the fifth level's name.
        srrCpu2 = new String[vecServer.size() + 3];
        srrCpu2[count] = "-- Select " + hierarchicalCompon[4] + " --";
        count = count + 1;
        srrCpu2[count] = "All";
        count = count + 1;
        srrCpu2[count] = "Select Pattern";
        for (int i = 0; i < vecServer.size(); i++) {
          if (vecServer.get(i).equalsIgnoreCase("overall")) {
            count = count + 1;
            srrCpu2[count] = vecServer.get(i);
          }
        }
        for (int i = 0; i < vecServer.size(); i++) {
          if (vecServer.get(i).equalsIgnoreCase("overall")) {
            count = count - 1;
            continue;
          }
          srrCpu2[i + count + 1] = vecServer.get(i);
        }
        return srrCpu2;
      }
      return new String[0];
    } catch (Exception e) {
      Log.stackTraceLog(className,"level5","","", "Exception - " ,e);
      return new String[0];
    }
  }
  
  /**
   * Lists the distinct fourth-level names under the given tier, server and third-level name. Each
   * of the three widens to all keys at its level when it is 'All' or 'Select Pattern'. When
   * instance is the third level's placeholder, only the fourth level's placeholder is returned. A
   * null instance or any exception gives an empty array.
   */
  public static String[] poolList(String tier, String server, String instance) {
    try
    {
      if (AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "poolList", "", "", "Tier = " + tier + ", Server = " + server + ", Instance = " + instance);
  
      String srrPool1[] = null;
  
      if (instance != null) {
        if (instance.equals("-- Select " + hierarchicalCompon[2] + " --")) {
          srrPool1 = new String[1];
          srrPool1[0] = "-- Select " + hierarchicalCompon[3] + " --";
          return srrPool1;
        }
        
        Iterator<String> it = hMap.keySet().iterator();
        Iterator<String> itTier;
        Vector<String> vecPool1 = new Vector<String>();
        int count = 0;
        
        while (it.hasNext()) {
          String tierNameDup = it.next();
         
          if (!tier.equals("All") && !tier.equals("Select Pattern"))
            tierNameDup = tier;
  
          HashMap<String, HashMap<String, HashMap<String, Vector<String>>>> mapTier = hMap.get(tierNameDup);
          
          if (mapTier != null) {
            itTier = mapTier.keySet().iterator();
            
            HashMap<String, HashMap<String, Vector<String>>> mapCPU;
            
            while (itTier.hasNext()) {
              String serverNameDup1 = itTier.next();
              
              if (!server.equals("All") && !server.equals("Select Pattern"))
                serverNameDup1 = server;
              
              mapCPU = mapTier.get(serverNameDup1);
              
              if (mapCPU != null) {
                Iterator<String> itCPU = mapCPU.keySet().iterator();
                HashMap<String, Vector<String>> mapPool;
                
                while (itCPU.hasNext()) {
                  String cpuNameDup1 = itCPU.next();
                  
                 if (!instance.equals("All") && !instance.equals("Select Pattern")) 
                    cpuNameDup1 = instance;
                  
                  mapPool = mapCPU.get(cpuNameDup1);
                  
                  if (mapPool != null) {
                    Iterator<String> itPool = mapPool.keySet().iterator();
                    while (itPool.hasNext()) {
                      String poolName = itPool.next();
                      if (!vecPool1.contains(poolName))
                        vecPool1.add(poolName);
                    }
                  }
                }
              }
            }
          }
        }
        srrPool1 = new String[vecPool1.size() + 3];
        srrPool1[count] = "-- Select " + hierarchicalCompon[3] + " --";
        count = count + 1;
        srrPool1[count] = "All";
        count = count + 1;
        srrPool1[count] = "Select Pattern";
        for (int i = 0; i < vecPool1.size(); i++) {
          if (vecPool1.get(i).equalsIgnoreCase("overall")) {
            count = count + 1;
            srrPool1[count] = vecPool1.get(i);
          }
        }
        for (int i = 0; i < vecPool1.size(); i++) {
          if (vecPool1.get(i).equalsIgnoreCase("overall")) {
            count = count - 1;
            continue;
          }
          srrPool1[i+count+1] = vecPool1.get(i);
        }
        
        return srrPool1;
      }
      return new String[0];
    } catch (Exception e) {
      Log.stackTraceLog(className,"poolList","","", "Exception - " ,e);
      return new String[0];
    }
  }
  
  // Match the fifth level entries and add the resulting vector names
  private static void checkLevel5(String tier, String server, String pool,String instance)
  {
    // Appends the full names for one fourth-level entry. With a fifth level present and real
    // fifth-level names found, each name that passes expression[4] is joined below the four given
    // parts. Otherwise the four parts alone are added. Parts are joined in argument order.
    try
    {
      if (hierarchicalCompon.length > 4) {
        String srrCPU2[] = level5(tier, server, pool, instance);
  
        if (srrCPU2.length > 3) {
          for (int j = 0; j < srrCPU2.length; j++) {
            if (expression[4] == null || expression[4].matcher(srrCPU2[j]).matches()) {
              if (expression[4] != null) {//not All
                if (!srrCPU2[j].equals("Select Pattern") && !srrCPU2[j].equals("All") && !srrCPU2[j].equals("-- Select " + hierarchicalCompon[4] + " --"))
                  arrVecList.add(tier + ">" + server + ">" + pool + ">" + instance + ">" + srrCPU2[j]);
              } else if (arrPatternList[4].equals("All")) {//All
                if(!srrCPU2[j].equals("Select Pattern") && !srrCPU2[j].equals("All") && !srrCPU2[j].equals("-- Select " + hierarchicalCompon[4] + " --"))
                  arrVecList.add(tier + ">" + server + ">" + pool + ">" + instance + ">" + srrCPU2[j]);
              } else {//Select Pattern
                if (srrCPU2[j].equals(arrPatternList[4])) {
                  arrVecList.add(tier + ">" + server + ">" + pool + ">" + instance + ">" + srrCPU2[j]);
                }
              }
            }
          }
        } else {
          arrVecList.add(tier + ">" + server + ">" + pool + ">" + instance);
        }
      } else {
        arrVecList.add(tier + ">" + server + ">" + pool + ">" + instance);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "checkLevel5", "", "", "Exception - ", e);
    }
  }
  
  /**
   * Expands one third-level name into its fourth-level names using expression[3] and
   * arrPatternList[3], following the same three cases as checkServerList. Each chosen name goes to
   * checkLevel5. Without a fourth level, or with no real fourth-level names,
   * 'tier>server>instance' is added.
   */
  private static void checkPoolList(String tier, String server, String instance) {
    try {
      if (hierarchicalCompon.length > 3) {
        String srrPool[] = poolList(tier, server, instance);
  
        if (srrPool.length > 3) {
          for (int j = 0; j < srrPool.length; j++) {
            if (expression[3] == null || expression[3].matcher(srrPool[j]).matches()) {
              if (expression[3] != null) {//not All
                if (!srrPool[j].equals("Select Pattern") && !srrPool[j].equals("All") && !srrPool[j].equals("-- Select " + hierarchicalCompon[3] + " --")) {
                  // Arguments are passed as tier, server, third-level name, fourth-level name,
                  // which is the order in which checkLevel5 joins them.
                  checkLevel5(tier, server, instance, srrPool[j]);
                }
              } else if (arrPatternList[3].equals("All")) {//All
                if(!srrPool[j].equals("Select Pattern") && !srrPool[j].equals("All") && !srrPool[j].equals("-- Select " + hierarchicalCompon[3] + " --")) {
                  checkLevel5(tier, server, instance, srrPool[j]);
                }
              } else {//Select Pattern
                if (srrPool[j].equals(arrPatternList[3])) {
                  checkLevel5(tier, server, instance, srrPool[j]);
                }
              }
            }
          }
        } else {
          arrVecList.add(tier + ">" + server + ">" + instance);
        }
      } else {
        arrVecList.add(tier + ">" + server + ">" + instance);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "checkPoolList", "", "", "Exception - ", e);
    }
  }

  /**
   * Expands one second-level name into third-level names. Depth here is judged by the number of
   * selections passed to validatePattern, not by hierarchicalCompon. Each chosen name goes to
   * checkPoolList; otherwise 'tier>server' is added.
   */
  private static void checkInstanceList(String tier, String server) {
    // Match the instances of the server and descend to the next level
    if (arrPatternList.length > 2) {
      String srrCPU[] = instanceList(tier, server);
      
      if (AlertSetting.alertDebugLevel > 2)
        Log.debugLogAlways(className, "checkInstanceList", "", "", "for Tier = " + tier + ", Server = " + server + ", Total Instances = " + srrCPU.length);
      
      if (srrCPU.length > 3) {
        for (int j = 0; j < srrCPU.length; j++) {
          if (expression[2] == null || expression[2].matcher(srrCPU[j]).matches()) {
            if (expression[2] != null) {//not All
              if (!srrCPU[j].equals("Select Pattern") && 
                  !srrCPU[j].equals("All") &&
                  !srrCPU[j].equals("-- Select " + hierarchicalCompon[2] + " --")) {
                checkPoolList(tier, server, srrCPU[j]);
              }
            } else if (arrPatternList[2].equals("All")) {//All
              if(!srrCPU[j].equals("Select Pattern") && 
                  !srrCPU[j].equals("All") &&
                  !srrCPU[j].equals("-- Select " + hierarchicalCompon[2] + " --")) {
                checkPoolList(tier, server, srrCPU[j]);
              }
            } else {//Select Pattern
              if (srrCPU[j].equals(arrPatternList[2])) {
                checkPoolList(tier, server, srrCPU[j]);
              }
            }
          }
        }
      } else {
        arrVecList.add(tier + ">" + server);
      }
    } else {
      arrVecList.add(tier + ">" + server);
    }
  }
  
  /**
   * Returns true when the first level of any vector selected for the metric equals one of the
   * given tiers. Vectors come from getVectorListByGroupGraphID, and a null vector list ends in the
   * catch and returns false. Example: tiers ['T1'] with vector 'T1>S1' give true.
   */
  public static boolean isRuleTierMatched(String loadBaselineConfigTiers[], int groupId, int graphID,ArrayList<String> alVectorName,byte vectorMode,GraphNames graphNames) {
    String methodName = "isRuleTierMatched";
    if (AlertSetting.alertDebugLevel > 1)
      Log.debugLogAlways(className, methodName, "", "", "method called. Size of loadBaselineConfigTiers = " + loadBaselineConfigTiers.length + ", groupId = " + groupId + ", graphID = " + graphID);
    
    try {
      String[] vectorList = getVectorListByGroupGraphID(groupId, graphID, alVectorName, vectorMode, graphNames);
       
      for (int is = 0; is < vectorList.length; is++) {
        String tierName1[] = vectorList[is].split(">");
        
        for (int i = 0; i < loadBaselineConfigTiers.length; i++) {
          // To check tier in Load Based Baseline
          if (AlertSetting.alertDebugLevel > 1) 
            Log.debugLogAlways(className, methodName, "", "", "Load Based Tier = " + loadBaselineConfigTiers[i] + ", Rule Tier = " + tierName1[0]);
          
          if (loadBaselineConfigTiers[i].equals(tierName1[0])) 
            return true;
        }
      }
      return false; //if not matched
    } catch (Exception e) {
      Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
      return false;
    }
  }

  /**
   * Resolves the vector names a rule refers to, by mode. Mode 1 takes every vector of the group.
   * Mode 3 joins the per-level selections into one pattern and matches it. Any other mode copies
   * the given names as they are. Returns null when graphNames is null, the group has no vectors,
   * or no vector matches the pattern.
   */
  public static String[] getVectorListByGroupGraphID(int groupID, int graphID, ArrayList<String> alVectorName, byte vectorMode, GraphNames graphNames) {
    if (AlertSetting.alertDebugLevel > 1)
      Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "Method Called. Metric = " + groupID + "." + graphID + "." + vectorMode);
    
    int numVectors = 0;

    String[] vectorName = null;
    
    try{
      if (graphNames == null) {
        if (AlertSetting.alertDebugLevel > 0) 
          Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "Graph names object is null, so return null for array list");
        
        return null;
      }
        
      if (vectorMode == 1) { // all indices
        if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "Vector List For All");
        
        vectorName = graphNames.getVectorNamesArrByGroupId(groupID);
        if(vectorName != null) {
          numVectors = vectorName.length;
        }
        else
        {
          if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "Group Id:" + groupID + ", Graph Id:" + graphID);
          return null;
        }
        
        if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "Number of vectors = " + numVectors);
        return vectorName;
        
      } else if (vectorMode != 3) { // not advanced indices
        if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "getting specified vectors");
        
        vectorName = new String[alVectorName.size()];

        for (int i = 0; i < alVectorName.size(); i++) vectorName[i] = alVectorName.get(i);
      } else {
        if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "alVectorName.size() = " + alVectorName.size());
        
        String selectedPattern = "";

        for (int i = 0; i < alVectorName.size(); i++) {
          String curLevelVectorName = alVectorName.get(i);
          // Example: selections ['T1', '*', 'ALL'] become 'T1>.*>.*'. Any other wildcards are left
          // for calcDataForTableWrapper to convert.
          if(curLevelVectorName.trim().equals("*")||curLevelVectorName.trim().equals("ALL"))curLevelVectorName  = ".*";
          
          if (i == 0) selectedPattern = curLevelVectorName;
          else selectedPattern = selectedPattern + ">" + curLevelVectorName;
        }

        Vector<String> vecStr = calcDataForTable(selectedPattern, groupID, graphNames);
        
        if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "vecStr = " + vecStr);

        if(vecStr == null || vecStr.size() == 0){
          if (AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "getVectorListByGroupGraphId", "", "", "Group Id:" + groupID + ", Graph Id:" + graphID);
          return null;
        }
        else {
          vectorName = new String[vecStr.size()];

          for (int i = 0; i < vecStr.size(); i++) {
            vectorName[i] = vecStr.get(i);
          }
        }
      }
    } catch(Exception e) {
      // After an exception the method returns whatever vectorName held at that point.
      Log.stackTraceLog(className,"getVectorListByGroupGraphId", "", "", "Exception - ", e);
    }
    
    return vectorName;
  }
  
  /**
   * Finds the position of the level named 'Tier' in the group's hierarchy string. Returns -1 if
   * there is no such level or no hierarchy string. The separator is a regular expression to split.
   * Example: 'Tier>Server>Instance' split on '>' gives 0.
   */
  public static int getTierIndexInMetaData(int groupID, GraphNames graphNames, String vectorSeperator) {
    String metaData = graphNames.getHirarchicalComponentByGroupId(groupID);
    
    if (AlertSetting.alertDebugLevel > 1) 
      Log.debugLogAlways(className, "getTierIndexInMetaData", "", "", "Method called. groupId = " + groupID + ", metaData = " + metaData + ", vectorSeperator = " + vectorSeperator);
    
    int tierIndex = -1;
    
    if(metaData == null) {
      Log.debugLogAlways(className, "getTierIndexInMetaData", "", "", "MetaData is comming null so continueing");
      return tierIndex;
    }

    String metaDataArr[] = metaData.split(vectorSeperator);
    
    for(int i = 0; i < metaDataArr.length; i++) {
      if(metaDataArr[i].equals("Tier")) {
        tierIndex = i;
        break;
      }
    }
    
    return tierIndex;
  }
  
  /**
   * Reads the HIERARCHICAL_VIEW keyword for the group. Returns its third value when the first
   * value is 1 and at least three values exist; in every other case returns '>'. Example: values
   * ['1', 'x', '|'] give '|', and values ['0', 'x', '|'] give '>'. A non-numeric first value ends
   * in the catch and returns '>'.
   */
  public static String getVectorSeparator(int groupId){
    String sep = ">";

    try{
      String arrHierarchyCompo[] = Scenario.getKeywordValues("HIERARCHICAL_VIEW", groupId);
      // keyword->HIERARCHICAL_VIEW,isHierarchicalView,vector_view,vector_separator 
      if(arrHierarchyCompo != null){
        if( (arrHierarchyCompo.length == 0) ||  ((arrHierarchyCompo.length > 0) && (Integer.parseInt(arrHierarchyCompo[0]) == 1)) ){
          if(arrHierarchyCompo.length > 2){
            sep = arrHierarchyCompo[2]; // (arrHierarchyCompo[2] is HierarchyVectorSeparator)
          }else{
            sep = ">";
          }
        }
      }else{
        Log.errorLog(className, "getVectorSeparator", "", "", "HIERARCHICAL_VIEW keyword is not present in scenario.");
      }
    }catch(Exception e){
      Log.stackTraceLog(className,"getVectorSeparator","", "", "Exception : ", e);
    }

    return sep; 
  }
  
  /**
   * Decides whether a rule's vector selection changed. A mode change always counts. In mode 3 the
   * selections are joined with '>' and compared as strings, so their order matters. In mode 2 only
   * new names absent from the old list count, so a new list that is a subset of the old one is
   * treated as unchanged. Other modes return false.
   */
  public static boolean isAnyChangeInVector(ArrayList<AlertRule.VectorWithMode> arrOldVectorName, ArrayList<AlertRule.VectorWithMode> arrNewVectorName, byte oldVectorMode, byte newVectorMode) {
    if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "isAnyChangeInVector", "", "", "Method called.");
  
    if(oldVectorMode != newVectorMode) {
      if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "isAnyChangeInVector", "", "", "Vector mode is different so returning true.");
      return true; 
    }
    
    boolean isNotMatched = false;
  
    if(newVectorMode == 3) { // ADVANCED_INDICES
      if(AlertSetting.alertDebugLevel > 1) 
        Log.debugLogAlways(className, "isAnyChangeInVector", "", "", "ADVANCED_INDICES");
  
      String oldPattern = "";
      String newPattern = "";
  
      for(int is = 0; is < arrOldVectorName.size(); is++) {
          if(is == 0)
            oldPattern = arrOldVectorName.get(is).getVectorName();
          else
            oldPattern += ">" + arrOldVectorName.get(is).getVectorName();
      }

      for(int is = 0; is < arrNewVectorName.size(); is++) {
        if(is == 0)
          newPattern = arrNewVectorName.get(is).getVectorName();
        else
          newPattern += ">" + arrNewVectorName.get(is).getVectorName();
      }
      
      if(AlertSetting.alertDebugLevel > 1) 
        Log.debugLogAlways(className, "isAnyChangeInVector", "", "", " oldPattern = " + oldPattern + ", newPattern = " + newPattern);
      //if both pattern are not same then return true;
      if(!oldPattern.equals(newPattern)) return true;
    } else if(newVectorMode == 2) { // SPECIFIED_INDICES
      if(AlertSetting.alertDebugLevel > 1) 
        Log.debugLogAlways(className, "isAnyChangeInVector", "", "", "SPECIFIED_INDICES");
  
      ArrayList<String> arrOldVectorName1 = new ArrayList<String>();
  
      for(int is = 0; is < arrOldVectorName.size(); is++) {
        arrOldVectorName1.add(arrOldVectorName.get(is).getVectorName());
      }
  
      for(int is = 0; is < arrNewVectorName.size(); is++) {
        if(!arrOldVectorName1.contains(arrNewVectorName.get(is).getVectorName())) {
          isNotMatched = true;
          break;
        }
      }
  
      if(AlertSetting.alertDebugLevel > 1) 
        Log.debugLogAlways(className, "isAnyChangeInVector", "", "", "SPECIFIED_INDICES  isNotMatched = " + isNotMatched + ", arrOldVectorName = " + arrOldVectorName1);
  
      //if a new vector is not in the old list then return true;
      if(isNotMatched) return true;
    }
    return false;
  }
  
  /**
   * True when the graph type changed, or when an old expression exists and differs from the new
   * one. With a null old expression, only the type is compared.
   */
  public static boolean isAnyChangeDerivedExpression(byte graphOldType, byte graphNewType, String oldExpn, String newExpn){
    if(graphOldType != graphNewType){
      if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "isAnyChangeDerivedExpression", "", "", "Graph type is changed so returning TRUE.");
      return true;
    }
  
    if(oldExpn != null){
      if(!oldExpn.equals(newExpn)){
        if(AlertSetting.alertDebugLevel > 1) Log.debugLogAlways(className, "isAnyChangeDerivedExpression", "", "", "Derived graph expression is changed so returning TRUE.");
        return true;
      }
    }
    return false;
  }
  
  
  /**
   * True only when three checks pass: the system is not Windows, nde.testRunNum holds a
   * non-negative integer, and getProductName gives NDE or NV. A non-numeric value ends in the
   * outer catch and returns false. getProductName runs its command again for each comparison.
   */
  public static boolean isNDE_Continuous_Mode()
  {
    try {
      if (AlertSetting.alertDebugLevel > 0) {
        Log.debugLogAlways(className, "isNDE_Continuous_Mode", "", "", "Method Called.");
      }
      try {
        // A failure to read the OS name is ignored and the remaining checks go on.
        String osName = System.getProperty("os.name");
        if (osName.trim().toLowerCase().startsWith("win")) {
          Log.debugLogAlways(className, "isNDE_Continuous_Mode", "", "", "This Method only executed with Linux/Unix.");
          return false;
        }
      } catch (Exception e) {
      }

      String testRunNum = Config.getValue("nde.testRunNum");
      if ((testRunNum == null) || (testRunNum.trim().equals("")))
        return false;
      else if (Integer.parseInt(testRunNum) < 0)
        return false;

      if ((!getProductName().trim().equals("NDE")) && (!getProductName().trim().equals("NV"))) {
        return false;
      } 

      Log.debugLogAlways(className, "isNDE_Continuous_Mode", "", "", "NDE Continuous Mode is detected.");
      return true;
    } catch (Exception e) {
      Log.errorLog(className, "isNDE_Continuous_Mode", "", "", "Error in Checking NDE Continuous Mode.");
    }return false;
  }

  /**
   * Runs nsi_show_config -s through CmdExec and takes the first output line as the product,
   * defaulting to 'NS'. When that line is 'NDE', a second line other than empty or 'NA' replaces
   * it. 'NS', 'NS+NO' and 'NS>NO' all become 'NS'. Example: output ['NDE', 'NV'] gives 'NV'.
   * Output ['NDE'] alone fails on reading line two and returns 'NDE' from the catch.
   */
  public static String getProductName()
  {
    String productName = "NS";

    try {
      String cmd = "nsi_show_config"; 

      Vector vecCmdOut = new CmdExec().getResultByCommand(cmd, "-s", 0, "svcuser", null);
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getProductName", "", "", "vecCmdOut = " + vecCmdOut);
      
      if (vecCmdOut.size() > 0) {
        productName = vecCmdOut.get(0).toString().trim();//first value
      }
      if (productName.equals("NDE")) {
        String subProduct = vecCmdOut.get(1).toString().trim();//second value
        
        if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getProductName", "", "", "subProduct = " + subProduct);
        if ((!subProduct.equals("")) && (!subProduct.equals("NA")))
          productName = subProduct;
      }

      if ((productName.trim().equals("NS")) || (productName.trim().equals("NS+NO")) || (productName.trim().equals("NS>NO")))
        productName = "NS";
      
      if (AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getProductName", "", "", "strServerCheck = " + productName);
    } catch (Exception e) {
      Log.stackTraceLog(className, "getProductName", "", "", "Exception - ", e);
    }
    return productName;
  }

  /**
   * Each true entry marks a deleted vector, and the group counts as present unless every entry is
   * true. A null array counts as present and an empty one as absent, since 0 equals its length.
   * Example: [true, false] gives true; [true, true] gives false.
   */
  public static boolean isGroupPresentInGDF(boolean arrVectorStatus[])
  {
    int numDeletedVectors = 0;

    if (arrVectorStatus == null)
      return true;

    for (boolean curGroup : arrVectorStatus) {
      if (curGroup == true) {
        numDeletedVectors++;
      }
    }

    if (AlertSetting.alertDebugLevel > 0) {
      Log.debugLogAlways(className, "isGroupPresentInGDF", "", "", "numDeletedVectors = " + numDeletedVectors + ", arrVectorStatus length = " + arrVectorStatus.length);
    }
    if (numDeletedVectors == arrVectorStatus.length)
      return false;

    return true;
  }

  /**
   * Returns only those vector names whose status does not mark them as deleted.
   * @param arrVectorName
   * @param arrVectorStatus
   * @return vector names still present
   */
  public static String[] getVectorsPresentInGDF(String[] arrVectorName, boolean arrVectorStatus[])
  {
    // The two arrays are parallel: entry i of the status array decides entry i of the names. A
    // status array shorter than the names raises an index exception.
    ArrayList<String> vectorsAftrGDFChangeList = new ArrayList<String>();
    int vectorsLength = arrVectorName.length;

    for (int is = 0; is < vectorsLength; is++) {
      if (arrVectorStatus[is] == false) {
        vectorsAftrGDFChangeList.add(arrVectorName[is]);
      }

    }

    if (AlertSetting.alertDebugLevel > 1)
      Log.debugLogAlways(className, "getVectorsPresentInGDF", "", "", "vectorsAftrGDFChangeList = " + vectorsAftrGDFChangeList);

    return vectorsAftrGDFChangeList.toArray(new String[vectorsAftrGDFChangeList.size()]);
  }

  /**
   * Returns the distinct entities of the next hierarchy level for vectors matching the selected pattern.
   * @param selectedPattern
   * @param hierarchyLevel
   * @param graphname
   * @param groupId
   * @return next level entity names
   */
  public static String[] getArrNextLevelEntity(String selectedPattern, byte hierarchyLevel, GraphNames graphname, int groupId)
  {
    // Uses the group's status array, so deleted vectors are skipped. The pattern is compiled as
    // given, without wildcard conversion, and matched through GraphNames.isVectorMachesPattern.
    if(AlertSetting.alertDebugLevel > 1){
      Log.debugLogAlways(className, "getArrNextLevelEntity", "", "", "selectedPattern = " + selectedPattern + ", hierarchyLevel = " + hierarchyLevel + ", groupId = " + groupId);
    }

    boolean arrVectorStatus[] = graphname.getGroupGraphMap().get(groupId).getGraphNameCommonInfo().getArrVectorStatus();
    String arrVectorName[] = graphname.getNameOfGroupIndicesByGroupId(groupId);

    HashSet<String> hsTemp = new HashSet<String>();

    if(AlertSetting.alertDebugLevel > 1){
      Log.debugLogAlways(className, "getArrNextLevelEntity", "", "", "arrVectorName = "+Arrays.toString(arrVectorName));
    }

    //now convert selected pattern into compile
    Pattern patternFormat = Pattern.compile(selectedPattern);

    for(int is = 0; is < arrVectorName.length; is++){
      boolean isMached = graphname.isVectorMachesPattern(arrVectorName[is], patternFormat);
      boolean vectorStatus = arrVectorStatus[is];

      if(isMached && vectorStatus == false){
        // Example: hierarchyLevel 0 and vector 'T1>S1>I1' add 'S1'. One-level vectors are skipped,
        // as are vectors with no level after hierarchyLevel.
        // The set drops duplicates, and the order of the returned array is not fixed.
        String arrvector[] = arrVectorName[is].split(">");
        if(arrvector.length == 1 || arrvector.length <= hierarchyLevel + 1)continue;
        hsTemp.add(arrvector[hierarchyLevel + 1]);
      }
    }

    return hsTemp.toArray(new String[hsTemp.size()]);
  }

  /**
   * Converts wildcards ('*' to '.*', '+' to '.+'), then appends to the caller's vectorList every
   * name from AlertUtility.getAllVectorList that contains a match anywhere, because find is used
   * rather than a whole-string match. Returns the largest number of levels among the added names,
   * or 0 if none. Example: pattern 'T1' adds 'T1>S1' and 'XT1', giving 2.
   */
  public static int getAllIndicesForMaintenenceTest(String levelVectorList, GraphNames graphname,Vector<String> vectorList)
  {
    String methodName = "getAllIndicesForMaintenenceTest";
    
    int maxIndex = 0;
    
    if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, methodName, "", "", "method called. levelVectorList = " + levelVectorList);
    
    levelVectorList = levelVectorList.replace("*", ".*");
    levelVectorList = levelVectorList.replace("+", ".+");
    
    //now convert selected pattern into compile
    Pattern patternFormat = Pattern.compile(levelVectorList);
    
    String allVectorList[] = AlertUtility.getAllVectorList(graphname);
    
    for(int is = 0; is < allVectorList.length; is++){
      String indicesAll = allVectorList[is];
      if(patternFormat.matcher(indicesAll).find()){
        vectorList.add(indicesAll);
        
        int length = indicesAll.trim().split(vectorSeperator).length;
        if(maxIndex < length)
          maxIndex = length;
      }
    }
    
    if(AlertSetting.alertDebugLevel > 0) Log.debugLogAlways(className, "getAllIndicesForMaintenenceTest", "", "", "vectorList = " + vectorList);
    
    return maxIndex;
    
  }
}
