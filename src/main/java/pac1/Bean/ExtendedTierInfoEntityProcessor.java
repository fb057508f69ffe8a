/*
 * Builds a tree of tier entities from graph-name metadata. For each group id, the level types in
 * the group's hierarchical component are paired with the parts of each vector name, and each part
 * becomes a node keyed by name and type inside its parent's child map. The constructor stores its
 * inputs and runs init at once, so the tree is complete when the object exists. setEntitySeperator
 * runs first in init because every later split and join uses the separator. New Instance nodes,
 * and any new node in the system stats group, get flow path and business transaction graph data;
 * new last-level nodes get call info data.
 */
package pac1.Bean;

import java.util.LinkedHashMap;

import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.GraphName.GraphNames;

public class ExtendedTierInfoEntityProcessor {
  private int debugLevel = 0;
  private String className = "TierInfoEntityProcessor";
  /**
   * Set from the first value of HIERARCHICAL_VIEW; only the value 1 changes the separator.
   */
  private int hierarchicalMode = 0; //0-Normal, 1-Hierarchical
  /**
   * Used for every split and join of names; in hierarchical mode it becomes the third
   * HIERARCHICAL_VIEW value, or stays ">" if there is none.
   */
  private String entitySeperator = ">";
  private GraphNames graphNamesObj = null;

  /**
   * Read in parallel by index i in init, so arrMetaGroupId must be at least as long as arrGroupId
   * once a graph-bearing node is created.
   */
  private int arrGroupId[] = null, arrMetaGroupId[] = null;
  /**
   * Root of the tree; each entity's getTopologyEntityMap holds its children, and insertion order
   * follows the order vector names are met.
   */
  private LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> tierInfoEntityMap =
      new LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity>();
  ExtendedTierInfo extendedTierInfo = null;

  public ExtendedTierInfoEntityProcessor(ExtendedTierInfo extendedTierInfo,
      GraphNames graphNamesObj, int arrGroupId[], int arrMetaGroupId[]) {

    this.graphNamesObj = graphNamesObj;
    this.arrGroupId = arrGroupId;
    this.arrMetaGroupId = arrMetaGroupId;
    this.extendedTierInfo = extendedTierInfo;

    init();
  }

  private void init() {
    try {
      if (ModuleDebugLevel.KPILogs > 0) {
        Log.debugLogAlways(className, "init", "", "", "Method Called. graphNamesObj testNum = " + graphNamesObj.getTestRun());
      }

      long startTime = System.currentTimeMillis();

      setEntitySeperator(graphNamesObj.getTestRun());

      LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> currentTierInfoEntityMap =
          tierInfoEntityMap;
      String metaDataInfo = null;
      String[] hierarchicalLevel = null, vectorNameArr = null;

      int groupId = -1;

      // A null array means every group id known to graphNamesObj is processed.
      if(arrGroupId == null){
        arrGroupId = graphNamesObj.getGroupIdArray();
      }

      if (ModuleDebugLevel.KPILogs > 0) {
        Log.debugLogAlways(className, "init", "", "", "Group Id = "
            + rptUtilsBean.intArrayToList(arrGroupId));
      }

      for (int i = 0; i < arrGroupId.length; i++) {
        groupId = arrGroupId[i];

        metaDataInfo = graphNamesObj.getHirarchicalComponentByGroupId(groupId);

        if (ModuleDebugLevel.KPILogs > 1) {
          Log.debugLogAlways(className, "init", "", "", "groupId = " + groupId
              + ", metaDataInfo = " + metaDataInfo);
        }
        if (metaDataInfo == null || metaDataInfo.trim().equals("NA") || metaDataInfo.trim().equals("") || metaDataInfo.trim().equals("-")) {
          //without metaDataInfo for a group id, no topology or graphs can be built for it
          continue;
        }

        vectorNameArr =  graphNamesObj.getNameOfGroupIndicesByGroupId(groupId);

        if (vectorNameArr == null || vectorNameArr.length == 0) {
          continue;
        }

        // The level types, for example "Tier>Server>Instance" gives {Tier, Server, Instance}.
        hierarchicalLevel = rptUtilsBean.strToArrayData(metaDataInfo, entitySeperator);

        for (int j = 0; j < vectorNameArr.length; j++) {
          // Each vector name walks the tree again from the root.
          currentTierInfoEntityMap = tierInfoEntityMap;

          String element = vectorNameArr[j];//name of node in levels
          String[] elementNameArr = rptUtilsBean.strToArrayData(element, entitySeperator);//separate name with entitySeperator

          // Vector names that start with Overall add nothing; an Overall part deeper in stops the
          // walk at that level.
          if (elementNameArr[0].equals("Overall")) {
            continue;
          }

          for (int levelCnt = 0; levelCnt < hierarchicalLevel.length; levelCnt++) {
            if (levelCnt < elementNameArr.length && elementNameArr[levelCnt].equals("Overall")) {
              break;
            }

            String entityType = hierarchicalLevel[levelCnt];
            // Stays "Unknown" when the vector name has fewer parts than there are levels.
            String entityName = "Unknown";

            //take last part if last word is used in hierarchy
            if (levelCnt == hierarchicalLevel.length - 1 &&
                elementNameArr.length > hierarchicalLevel.length) {
              String expandedEntityName = "";
              int expandedEntityNameIdx = 0;
              for(int k = levelCnt; k < elementNameArr.length; k++){
                if(expandedEntityNameIdx == 0){
                  expandedEntityName = elementNameArr[k];
                }else{
                  expandedEntityName = expandedEntityName + entitySeperator + elementNameArr[k];
                }
                expandedEntityNameIdx++;
              }
              entityName = expandedEntityName;

            }else if(levelCnt < elementNameArr.length){

              entityName = elementNameArr[levelCnt];
            }

            EntityDataKey entityDataKey = new EntityDataKey(entityName, entityType);

            // Shared prefixes merge into one branch, so a node keeps the vector name of the first
            // vector that created it.
            if (currentTierInfoEntityMap.containsKey(entityDataKey)) {
              ExtendedTierInfoEntity existingTierInfoEntity = currentTierInfoEntityMap.get(entityDataKey);
              currentTierInfoEntityMap = existingTierInfoEntity.getTopologyEntityMap();
            } else {
              ExtendedTierInfoEntity newTierInfoEntity = new ExtendedTierInfoEntity(entityName, entityType);
              newTierInfoEntity.setVectorName(element);
              currentTierInfoEntityMap.put(entityDataKey, newTierInfoEntity);

              // Graph data is set up only when the node is first created, never for a reused node.
              if (entityDataKey.getEntityType().equals("Instance") || (groupId ==  ExtendedTierInfo.TIER_SYSTEMSTATS_GROUPID)) {
                String graphName = null;
                String metaInfo[] = null;

                if (graphNamesObj.getHirarchicalComponentByGroupId(groupId) != null) {
                  // Level types for the vector name come from the meta group id at the same index
                  // as the current group.
                  metaInfo = rptUtilsBean.strToArrayData(graphNamesObj.getHirarchicalComponentByGroupId(arrMetaGroupId[i]), entitySeperator);
                } else {
                  metaInfo = hierarchicalLevel;
                }

                String vectorName = getVectorNameByMetaInfo(elementNameArr, metaInfo, element, arrMetaGroupId[i]);

                newTierInfoEntity.initFlowPathGraphDTOS(vectorName, graphName, graphNamesObj);
                // true makes the business transaction name use the element's own parts instead of
                // placeholders.
                newTierInfoEntity.initBusinessTransactionGraphDTOS(
                    getBTOverallVectorName(elementNameArr, metaInfo, graphNamesObj, true),
                    graphName, graphNamesObj);
              }

              // This returns the node just put, so the walk continues into its child map.
              ExtendedTierInfoEntity existingTierInfoEntity = currentTierInfoEntityMap.get(entityDataKey);
              currentTierInfoEntityMap = existingTierInfoEntity.getTopologyEntityMap();


              if(levelCnt == hierarchicalLevel.length - 1){
                //initialize call info graph DTOs only for last level
                newTierInfoEntity.initCallInfoGraphDTOS(element, graphNamesObj);
              }

            }



          } //hierarchicla level Ends
        }
      }

      long endTime = System.currentTimeMillis();

      if (ModuleDebugLevel.KPILogs > 0) {
        Log.debugLogAlways(className, "init", "", "", "Total Time Taken = " +
            (endTime - startTime) / 1000 + " second(s)");
      }

    } catch (Exception e) {
      Log.stackTraceLog(className, "init", "", "", "Exception = ", e);
    }
  }

  /**
   * Joins the first part with the part for each later meta level, or a fixed placeholder when
   * isDetailed is false. If the business transaction graph has no entry for that name, the last
   * part becomes AllTransactions: parts {T1,S1,I1} give "T1>S1>I1", or "T1>S1>AllTransactions". On
   * an exception the partial name built so far is returned.
   */
  private String getBTOverallVectorName(String[] elementNameArr, String[] metaInfo, GraphNames graphNamesObj, boolean isDetailed){
    String vectorName = "";
    int grpId = ExtendedTierInfo.BUSINESS_TRANS_GROUPID;
    int graphId = ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID;

    try {
      vectorName = elementNameArr[0] + entitySeperator;

      for(int k = 1; k < metaInfo.length; k++){
        if(k < (metaInfo.length-1)){
          if(!isDetailed){
            vectorName = vectorName + "Overall" + entitySeperator;
          }else{
            vectorName = vectorName + elementNameArr[k] + entitySeperator;
          }
        }else{//last Part
          if(!isDetailed){
             vectorName = vectorName + "Overal";
          }else{
            vectorName = vectorName + elementNameArr[k];
          }
        }
      }

      if(graphNamesObj.getGraphDataIdxByGrpIdGraphIdVecName(grpId, graphId, vectorName) != -1){
        return vectorName;
      }else{
        // With one meta level the name is "T1>", so this trims to "T1" before appending.
        vectorName = vectorName.substring(0, vectorName.lastIndexOf(entitySeperator));
        vectorName = vectorName + entitySeperator + "AllTransactions";

        return vectorName;
      }

    } catch (Exception e) {
      Log.stackTraceLog(className, "getBTOverallVectorName","","","Exception = ",e);
    }

    return vectorName;
  }

  /**
   * Returns element unchanged if an exception occurs, for example when there are fewer parts than
   * levels before Instance.
   */
  private String getVectorNameByMetaInfo(String[] elementNameArr, String[] metaInfo,
      String element, int arrMetaGroupId) {
    try {
      String vectorName = "";

      // Parts are joined up to and including the Instance level. {T1,S1,I1,x} gives "T1>S1>I1".
      // With no Instance level, the trailing separator is kept.
      for (int i = 0; i < metaInfo.length; i++) {
        if (metaInfo[i].equals("Instance")) {
          vectorName += elementNameArr[i];
          return vectorName;
        } else {
          vectorName += (elementNameArr[i] + entitySeperator);
        }
      }
      return vectorName;

    } catch (Exception e) {
      Log.stackTraceLog(className, "getVectorNameByMetaInfo", "", "",
          "Exception = ", e);
    }

    return element;
  }

  /**
   * A missing or empty keyword leaves mode 0 and ">"; a non-numeric first value throws, is logged,
   * and leaves the defaults.
   */
  private void setEntitySeperator(int testNumber) {
    try {
      if (ModuleDebugLevel.KPILogs > 0) {
        Log.debugLogAlways(className, "setEntitySeperator", "", "",
            "Method Called. testNum = " + testNumber);
      }

      String hirarchicalViewArr[] = Scenario.getKeywordValues("HIERARCHICAL_VIEW", testNumber);

      if (hirarchicalViewArr != null && hirarchicalViewArr.length != 0) {
        hierarchicalMode = Integer.parseInt(hirarchicalViewArr[0]);

        if (hierarchicalMode == 1) {
          if (hirarchicalViewArr.length > 2) {
            entitySeperator = hirarchicalViewArr[2];

          } else {
            entitySeperator = ">";
          }
        }
      }

    } catch (Exception e) {
      Log.stackTraceLog(className, "setEntitySeperator", "", "",
          "Exception - ", e);
    }
  }

  /**
   * Walks the tree depth first; nodes with an empty child map print their four graph DTOs, others
   * only their key before recursing.
   */
  public void printTierInfoMap(LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> tierInfoMap) {
    try{
      System.out.println("KeySet:" + tierInfoMap.keySet());

      for (EntityDataKey key: tierInfoMap.keySet()) {
        System.out.println("Key: " + key);

        ExtendedTierInfoEntity tierInfoValue = tierInfoMap.get(key);
        if (tierInfoValue.getTopologyEntityMap().size()== 0) {
          System.out.println("[[[[[value]]]]]: CallsPerSec -> " + tierInfoValue.getCallPerSecDTO() +
              ", AVG -> " + tierInfoValue.getAvgResDTO() +
              ", CallCount -> " + tierInfoValue.getCountDTO() +
              ", Error -> " + tierInfoValue.getErrorsDTO());
          continue;
        }

        printTierInfoMap(tierInfoValue.getTopologyEntityMap());

      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * The live root map, so callers share the tree with this object.
   */
  public LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> getTierInfoEntityMap() {
    return tierInfoEntityMap;
  }


  /**
   * main method for testing.
   */
  public static void main(String args[]) {
    int testNum = 6138;
    ReportData reportData = new ReportData(testNum);
    GraphNames graphNamesObj = reportData.createGraphNamesObj();
    int pageBy = 4, pageNo = 2;
    int[]  arrGroupId = {10150};
    ExtendedTierInfo extendedTierInfo = new ExtendedTierInfo(testNum);
    // The same array serves as group ids and meta group ids, so meta info is read from the same
    // groups.
    ExtendedTierInfoEntityProcessor tierInfoProcessorObj =
        new ExtendedTierInfoEntityProcessor(extendedTierInfo, graphNamesObj,arrGroupId, arrGroupId);

    tierInfoProcessorObj.printTierInfoMap(tierInfoProcessorObj.tierInfoEntityMap);
  }

}
