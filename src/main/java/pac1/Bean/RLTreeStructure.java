/*
 * Builds a nested RunlogicBlockNodeDTO tree from a serialized run-logic tree stored under
 * NS_WDIR/logs, with an expected page-view value attached to each node. getRunlogicTreeJson drives
 * the build. It first reads .tree.path into two-way id/flow-path maps and fills the per-flow
 * page-list cache, then computes a session rate and runs newFlowPathPVS and calculatePVS to get a
 * PV map keyed by node id. Finally assignId walks the tree and converts it. Each caller catches
 * and logs its own exceptions, so a failure leaves a partly built tree rather than throwing. The
 * shared nodeID counter starts at 0 and is only ever incremented, so a second build on the same
 * instance continues numbering where the first stopped.
 */
package pac1.Bean;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class RLTreeStructure {
  /**
   * Tag passed to every Log call so entries can be traced to this class.
   */
  private static String className = "RLTreeStructure";
  
  /**
   * Running id handed out in walk order; the first converted child gets 1, while the root DTO
   * built in getRunlogicTreeJson never receives an id.
   */
  private int nodeID = 0;
  /**
   * Path relative to NS_WDIR/logs; parseTreePathAndCreateHashMap may rewrite it before the
   * .runlogic.obj file is located with it.
   */
  private String scriptPath = "";
  /**
   * Picks which ScriptFlowUtils constructor flag and getPageListFromFlow overload
   * addPageNameToFlowFromList uses.
   */
  private boolean isFromTR = false;
  
  /**
   * Kept as text and parsed in calculateSessionRateFromScenario; for FIX_SESSION_RATE it is the
   * per-minute session rate itself.
   */
  private String users = "0";
  private String scenarioType = "FIX_SESSION_RATE";	
  /**
   * Divisor for the non-fixed scenario rate; because the dividend is a double, zero yields
   * Infinity or NaN rather than an exception.
   */
  private int sessionPacingTime = 120;

  /**
   * Cache of flow name to page list; entries may hold null, and containsKey still counts them, so
   * a null list is never fetched again.
   */
  private HashMap<String, Vector> pageNameBasedOnFlow = new HashMap<String, Vector>();
  /**
   * Filled from .tree.path lines; a repeated id or path keeps the value from the later line.
   */
  private HashMap<Integer, String> mapIdFlowPathHashMap = new HashMap<Integer, String>();
  private HashMap<String, Integer> mapFlowPathIdHashMap = new HashMap<String, Integer>();
  /**
   * Stays null until getRunlogicTreeJson assigns it, which is why the tree walk checks it before
   * each lookup.
   */
  private LinkedHashMap<Integer, Double> pageBasedPVs;

  public RLTreeStructure(String scriptPath, boolean isFromTR, String users,
    String scenarioType, int sessionPacingTime) {
    Log.debugLogAlways(className, "RLTreeStructure", "", "", " Constructor Called. scriptPath - " + scriptPath + ", users - " + users + ", scenarioType - " 
      + scenarioType + ", sessionPacingTime - " + sessionPacingTime);
    this.scriptPath = scriptPath;
    this.isFromTR = isFromTR;
    this.users = users;
    this.scenarioType = scenarioType;
    this.sessionPacingTime = sessionPacingTime;
  }

  /**
   * normalize() resolves ".." before the prefix test, so a path such as logs/../x fails;
   * Path.startsWith compares whole name elements, so a sibling directory like logs2 also fails.
   */
  private static boolean isInsideLogsDir(File file) {
    Path base = new File(System.getProperty("NS_WDIR") + "/logs").toPath().toAbsolutePath().normalize();
    Path target = file.toPath().toAbsolutePath().normalize();
    return target.startsWith(base);
  }

  /**
   * Maps a block type to its image file name, with CONDITION and IF sharing one image; an unknown
   * type is returned unchanged, and null throws into assignId's catch.
   */
  private String getBlockTypeIcon(String blockType) {
    Log.debugLogAlways(className, "getBlockTypeIcon", "", "", "BlockType - " + blockType);
    if(blockType.equals("NS_CTRLBLOCK_SEQUENCE")){
      return "runlogic-seq.png";
    }else if(blockType.equals("NS_CTRLBLOCK_COUNT")){
        return "runlogic-count.png";
    }else if(blockType.equals("NS_CTRLBLOCK_WEIGHT")){
        return "runlogic-weight.png";
    }else if(blockType.equals("NS_CTRLBLOCK_PERCENT")){
        return "runlogic-percentage.png";
    }else if(blockType.equals("NS_CTRLBLOCK_DOWHILE")){
        return "runlogic-do-while.png";
    }else if(blockType.equals("NS_CTRLBLOCK_WHILE")){
        return "runlogic-while.png";
    }else if(blockType.equals("NS_CTRLBLOCK_SWITCH")){
        return "runlogic-switch.png";
    }else if(blockType.equals("NS_CTRLBLOCK_CONDITION")){
        return "runlogic-condition.png";
    }
    else if(blockType.equals("NS_CTRLBLOCK_ABANDON")){
        return "runlogic-abondon.png";
    }
    else if(blockType.equals("NS_CTRLBLOCK_IF")){
        return "runlogic-condition.png";
    }
    return blockType;
  }
  
  /**
   * Pre-order walk that copies each child into a DTO and numbers it with the shared counter. For a
   * root with children A (a block holding flows F1, F2) and flow B, the ids are A=1, F1=2, F2=3,
   * B=4. If F1 has two pages, they take 3 and 4 and F2 becomes 5. One try covers the whole loop,
   * so an exception drops the remaining siblings at that level but keeps those already added.
   */
  private void assignId(RLTreeNodeBase rootNode, RunlogicBlockNodeDTO nodeDTO, boolean addPageNames){
    Log.debugLogAlways(className, "assignId", "", "", "Method called.");
    try{
      int childCount = rootNode.getChildCount();
      
      // Only nodes with children are styled as blocks here; a childless root gets neither block
      // nor flow styling.
      if(childCount > 0){
        nodeDTO.setExpandedIcon("fa-folder-open");
        nodeDTO.setCollapsedIcon("fa-folder");
        nodeDTO.setBlockImage(getBlockTypeIcon(rootNode.getBlockType()));
        nodeDTO.setExpanded(true);
        nodeDTO.setNodeType("block");
        nodeDTO.getStyleClass().add("runlogic-tree-block-node");
        nodeDTO.getStyleClassOrig().add("runlogic-tree-block-node");
        nodeDTO.setThresholdClass("runlogic-tree-block-node-threshold");
      }
      
      for(int i = 0; i < childCount; i++){
        nodeID++;
        RunlogicBlockNodeDTO childDTO = new RunlogicBlockNodeDTO();
        RLTreeNodeBase child = (RLTreeNodeBase)rootNode.getChildAt(i);
        childDTO.setData(child.getUserObject().toString());
        childDTO.setLabel(child.getUserObject().toString());
        childDTO.setNodeId(nodeID);
        if(pageBasedPVs != null){
          // The PV value is looked up with the freshly incremented counter, so the walk order
          // decides which value each node receives.
          childDTO.setExpectedPvs(pageBasedPVs.get(nodeID));
        }
        nodeDTO.getChildren().add(childDTO);
        
        // Recursing before the next sibling increments the counter is what makes the numbering
        // pre-order.
        if(child.getChildCount() > 0){
          this.assignId(child, childDTO, addPageNames);
        }else{
          childDTO.getStyleClass().add("runlogic-tree-flow-node");
          childDTO.getStyleClassOrig().add("runlogic-tree-flow-node");
          childDTO.setThresholdClass("runlogic-tree-flow-node-threshold");
          childDTO.setBlockImage("runlogic-flownode.png");
          childDTO.setNodeType("flow");

          if(addPageNames){
            // Flows are matched to page lists by the node's getName(), not by its displayed label.
            addPageNameToFlowFromList(childDTO, child.getName());
          }
        }
      }
    }catch(Exception e){
      Log.stackTraceLog(className, "assignId", "", "", "Execption - ", e);
    }
  }
  
  /**
   * Uses the cache first; on a miss it loads the flow's page list through ScriptFlowUtils, stores
   * it (null included) and attaches the pages.
   */
  private void addPageNameToFlowFromList(RunlogicBlockNodeDTO nodeDTO, String flowName){
    Log.debugLogAlways(className, "addPageNameToFlowFromList", "", "", "Method called. flowName - " + flowName);
    try{
      if(pageNameBasedOnFlow.containsKey(flowName)){
        createDtoAndAddToFlow(nodeDTO, pageNameBasedOnFlow.get(flowName));
      }else{
        StringBuffer netStormErrorMessageBuffer = new StringBuffer();
        Vector pageList = null;
        
        // The two modes use different getPageListFromFlow overloads; the non-TR one passes false
        // as a second argument.
        if(isFromTR){
          ScriptFlowUtils scnUtilsObj = new ScriptFlowUtils(scriptPath, true, netStormErrorMessageBuffer);
          pageList = scnUtilsObj.getPageListFromFlow(flowName);
        }else{
          // scriptPath names the script as project/subproject/script
          ScriptFlowUtils scnUtilsObj = new ScriptFlowUtils(scriptPath, false, netStormErrorMessageBuffer);
          pageList = scnUtilsObj.getPageListFromFlow(flowName, false);
        }
        pageNameBasedOnFlow.put(flowName, pageList);
        createDtoAndAddToFlow(nodeDTO, pageList);
      }
    }catch(Exception e){
      Log.stackTraceLog(className, "addPageNameToFlowFromList", "", "", "Execption - ", e);
    }
  }
  
  /**
   * Appends one page node per list entry, in list order, each taking the next counter value after
   * its flow. The flow is set collapsed before the loop, so a null list still collapses it; the
   * resulting exception is then caught and the flow gets no pages.
   */
  private void createDtoAndAddToFlow(RunlogicBlockNodeDTO nodeDTO, Vector pageList){
    Log.debugLogAlways(className, "createDtoAndAddToFlow", "", "", "Method called.");
    try{
      nodeDTO.setExpanded(false);
      String pageName = "";
      new ArrayList<String>();
      
      for(int j = 0; j < pageList.size(); j++){
        nodeID++;
        RunlogicBlockNodeDTO pageDTO = new RunlogicBlockNodeDTO();
        pageName = pageList.get(j).toString();
        pageDTO.setData(pageName);
        pageDTO.setLabel(pageName);
        pageDTO.setNodeId(nodeID);
        pageDTO.setNodeType("page");
        
        pageDTO.setBlockImage("runlogic-pagenode.png");
        pageDTO.getStyleClass().add("runlogic-tree-page-node");
        pageDTO.getStyleClassOrig().add("runlogic-tree-page-node");
        pageDTO.setThresholdClass("runlogic-tree-page-node-threshold");
        if(pageBasedPVs != null){
          pageDTO.setExpectedPvs(pageBasedPVs.get(nodeID));
        }
        nodeDTO.getChildren().add(pageDTO);
      }
    }catch(Exception e){
      Log.stackTraceLog(className, "createDtoAndAddToFlow", "", "", "Execption - ", e);
    }
  }
  
  /**
   * CSS-class variant of the block icon mapping; an unknown type returns the type itself, and null
   * is caught and yields the sequence-block default.
   */
  private String getBlockTypeIcon1(String blockType){
    Log.debugLogAlways(className, "getBlockTypeIcon1", "", "", "Method called. blockType - " + blockType);
    String blockIcon = "icon runlogic-seq-block";
    try{
    if(blockType.equals("NS_CTRLBLOCK_SEQUENCE")){
      blockIcon = "icon runlogic-seq-block";
    }else if(blockType.equals("NS_CTRLBLOCK_COUNT")){
        blockIcon = "icon runlogic-block-count";
    }else if(blockType.equals("NS_CTRLBLOCK_WEIGHT")){
        blockIcon = "icon runlogic-weight";
    }else if(blockType.equals("NS_CTRLBLOCK_PERCENT")){
        blockIcon = "icon runlogic-percentage";
    }else if(blockType.equals("NS_CTRLBLOCK_DOWHILE")){
        blockIcon = "icon runlogic-do-while";
    }else if(blockType.equals("NS_CTRLBLOCK_WHILE")){
        blockIcon = "icon runlogic-while";
    }else if(blockType.equals("NS_CTRLBLOCK_SWITCH")){
        blockIcon = "icon runlogic-switch";
    }else if(blockType.equals("NS_CTRLBLOCK_CONDITION")){
        blockIcon = "icon runlogic-condition";
    }else if(blockType.equals("NS_CTRLBLOCK_IF")){
        blockIcon = "icon runlogic-condition";
    }else if(blockType.equals("NS_CTRLBLOCK_ABANDON")){
      blockIcon = "icon runlogic-abondon";
    }else{
      return blockType;
    }
    }catch(Exception e){
      Log.stackTraceLog(className, "getBlockTypeIcon1", "", "", "Execption - ", e);
    } 
    return blockIcon;
  }
  
  /**
   * Recursively visits every DTO that has children, depth first, without changing or returning
   * anything.
   */
  private void iterateDTO(RunlogicBlockNodeDTO rootDTO){
    try{
      RunlogicBlockNodeDTO dto;
      int childCount = rootDTO.getChildren().size();
      
      if(childCount > 0){
        for(int i = 0; i < childCount; i++){
          dto = rootDTO.getChildren().get(i);
          
          if(dto.getChildren().size() > 0){
            iterateDTO(dto);
          }
        }
      }
    }catch(Exception e){
      Log.stackTraceLog(className, "iterateDTO", "", "", "Execption - ", e);
    }
  }
  
  /**
   * Rebuilds a script path using the project/subproject entry in scripts.list. For
   * "TR123/scripts/s", projName is "TR123/scripts"; a list line "p/sp/s" matches on its third
   * segment, and the result is "TR123/scripts/p/sp/s/". testRun is only logged.
   */
  private String getProjNSubProject(String strScriptPath, String testRun, String scName){
    Log.debugLogAlways(className, "getProjNSubProject", "", "", "Method called. strScriptPath - " + strScriptPath + 
      ", testRun - " + testRun + ", scriptName - " + scName);
    String projName = "", subProjName = "", retScpPath = "";
    
    try{
      // If "/"+scName is absent, lastIndexOf gives -1 and substring throws; the catch then returns
      // "" because retScpPath is still empty.
      projName = strScriptPath.substring(0, strScriptPath.lastIndexOf("/"+scName));
      String path = System.getProperty("NS_WDIR") + "/logs/" + projName + 
        "/" + "scripts.list";
      File scListFile = new File(path);
      
      // Each early return hands back the input path unchanged, so the caller keeps its current
      // scriptPath.
      if(!isInsideLogsDir(scListFile)){
        Log.debugLogAlways(className, "getProjNSubProject", "", "", "Path is outside the logs directory - " + path);
        return strScriptPath;
      }
            
      if(!scListFile.exists()){
        Log.debugLogAlways(className, "getProjNSubProject", "", "", "The required file is not available - " + path);
        return strScriptPath;
      }
      
      String strLine = "";
      
      try(BufferedReader br = new BufferedReader(new FileReader(scListFile))){
        while((strLine = br.readLine()) != null){
          // Echoes every scanned line to standard output in addition to the logs.
          System.out.println("line  - "+strLine);
          
          String[] segments = strLine.split("/");
          // Only lines with at least three segments can match, and only the third segment is
          // compared with the script name.
          if(segments.length > 2 && segments[2].equals(scName)){
            subProjName = strLine + "/";
            break;
          }
        }
      }
      
      // subProjName is set only on a match, so an empty value means no line matched.
      if(subProjName.isEmpty()){
        Log.debugLogAlways(className, "getProjNSubProject", "", "", "Script not found in scripts list - " + path);
        return strScriptPath;
      }
      
      String[] spScriptName = strScriptPath.split("/");
      for(int i = 0; i < spScriptName.length; i++){
        // Copies segments up to the first "scripts" segment and replaces everything after it with
        // the matched list entry.
        if(!spScriptName[i].trim().equals("scripts")){
          retScpPath += spScriptName[i] + "/";
        }else{
          if(retScpPath.endsWith("/")){
            retScpPath += "scripts/" + subProjName;
          }else{
            retScpPath += "/scripts/" + subProjName;
          }
          break;
        }
      }
      
      Log.debugLogAlways(className, "getProjNSubProject", "", "", "Returning script path - " + retScpPath);
    }catch(Exception e){
      Log.stackTraceLog(className, "getProjNSubProject", "", "", "Execption - ", e);
    }
    return retScpPath;
  }

  /**
   * Resolves the final scriptPath and loads .tree.path into both id maps. Any failure is caught
   * and logged, leaving whatever was stored so far.
   */
  private void parseTreePathAndCreateHashMap(){
    Log.debugLogAlways(className, "parseTreePathAndCreateHashMap", "", "", "Method called.");
    try{
      String   line;
      String[] spScriptName = scriptPath.split("/");
      // The first path segment is the test run; "TR123" becomes "123" for the partition lookup.
      String   splitTestRun = spScriptName[0];
      
      if(splitTestRun.contains("TR"))
        splitTestRun = splitTestRun.substring(2);
      
      String scriptReadPath = System.getProperty("NS_WDIR")+"/logs/"+spScriptName[0]+"/"+"scripts";
      File scriptReadPathFolder = new File(scriptReadPath);
      
      // Scripts are not directly under the test run, so insert the current partition into the path
      if(!scriptReadPathFolder.exists()){
        // parseInt fails on a non-numeric run, which ends the whole method through the catch with
        // both maps empty.
        String cppName = (new PartitionInfoUtils()).getCurrentPartitionNameByTestRunNumber(Integer.parseInt(splitTestRun.trim()));
        String str = "";
        for(int i = 0; i < spScriptName.length; i++){
          if(i == 0){
            // "TR123/scripts/s" becomes "TR123/<partition>/scripts/s/", trailing slash included.
            str = spScriptName[0]+ "/" +cppName+ "/";
          }else{
            str += spScriptName[i]+"/";
          }
        }
        scriptPath = str;
        Log.debugLogAlways(className, "parseTreePathAndCreateHashMap", "", "", "new script path - " + scriptPath);
      }
      
      // The index checks below still use the original segments, even when scriptPath was rewritten
      // above; a path with fewer than two segments throws here.
      String scriptName = spScriptName[spScriptName.length-1];
      
      // Only a script sitting directly under "scripts" whose .tree.path is missing gets the
      // project/subproject lookup.
      if(spScriptName[spScriptName.length-2].equals("scripts")){
        String strTestRun = "TR"+splitTestRun;
        String path = System.getProperty("NS_WDIR") + "/logs/" + scriptPath + "/.tree.path";
        File treePathFile = new File(path);
        
        if(!treePathFile.exists()){
          scriptPath = getProjNSubProject(scriptPath, strTestRun, scriptName);
        }
      }
      
      String strTreePathFileName = System.getProperty("NS_WDIR") + "/logs/" + scriptPath + "/.tree.path";
      Log.debugLogAlways(className, "parseTreePathAndCreateHashMap", "", "", "the original tree path - " + strTreePathFileName);
      File scriptFlowTreeFileObj = new File(strTreePathFileName);
      
      // Checked after every rewrite so that the final path is the one tested.
      if(!isInsideLogsDir(scriptFlowTreeFileObj)){
        Log.debugLogAlways(className, "parseTreePathAndCreateHashMap", "", "", "Path is outside the logs directory - " + strTreePathFileName);
        return;
      }
      
      if(!scriptFlowTreeFileObj.exists()){
        return;
      }

      File file = new File(strTreePathFileName);
      try(BufferedReader bufferedReader = new BufferedReader(new FileReader(file))){
        // Each line is "<id>:<flow path>"
        while ((line = bufferedReader.readLine()) != null) {
          // Limit 2 keeps colons inside the flow path: "5:a:b" gives id 5 and path "a:b". A line
          // with no colon or a non-numeric id throws, which stops reading but keeps the earlier
          // lines.
          String[] o = line.split(":",2);
          int    id   = Integer.parseInt(o[0]);
          String path = o[1];
          mapIdFlowPathHashMap.put(id, path);
          mapFlowPathIdHashMap.put(path, id);
        }
      }
    }catch(Exception e){
      Log.stackTraceLog(className, "parseTreePathAndCreateHashMap", "", "", "Execption - ", e);
    }
  }
  
  /**
   * Pre-fills the page-list cache for every used flow so the tree walk hits the cache. It always
   * uses the true constructor flag, whatever isFromTR says.
   */
  private void getUsedFlowAndFindPageName(){
    Log.debugLogAlways(className, "getUsedFlowAndFindPageName", "", "", "Method called.");
    try{
      StringBuffer netStormErrorMessageBuffer = new StringBuffer();
      Log.debugLogAlways(className,"getUsedFlowAndFindPageName", "", "","sciptpath for ScriptUtils ->" + scriptPath);
      ScriptFlowUtils scnUtilsObj = new ScriptFlowUtils(scriptPath, true, netStormErrorMessageBuffer);    
      Vector flowListUsed = scnUtilsObj.getFlowListUsed();
      
      for (int index = 0; index < flowListUsed.size(); index++) { //Trim the string
        // Names are trimmed before being used as cache keys, so lookups by node name must match
        // the trimmed form.
        String flowName = ((String)flowListUsed.get(index)).trim();
        Vector pageList431 = scnUtilsObj.getPageListFromFlow(flowName, false);

        if(pageList431 == null) {
          Log.debugLogAlways(className,"getUsedFlowAndFindPageName", "", "","Getting null pageList of FlowName - " + flowName);
        } else {
          Log.debugLogAlways(className,"getUsedFlowAndFindPageName", "", "","FlowName - " + flowName + ", pageList size - " + pageList431.size());
        }
        pageNameBasedOnFlow.put(flowName, pageList431);
      }
    }catch(Exception e){
      Log.stackTraceLog(className, "getUsedFlowAndFindPageName", "", "", "Execption - ", e);
    }
  }
  
  /**
   * Steps must run in this order: the maps and cache feed the rate and PV calculations, and
   * pageBasedPVs must be set before assignId reads it. Any failure returns the root as built so
   * far, possibly empty.
   */
  public RunlogicBlockNodeDTO getRunlogicTreeJson(boolean addPageNames){
    Log.debugLogAlways(className, "getRunlogicTreeJson", "", "", "Method called.");
    RunlogicBlockNodeDTO rootDTO = new RunlogicBlockNodeDTO();
    try{
      parseTreePathAndCreateHashMap();
      getUsedFlowAndFindPageName();
      // A missing file throws from FileInputStream and is caught below, returning the empty root.
      File file = new File(System.getProperty("NS_WDIR")+"/logs/"+scriptPath+"/.runlogic.obj");
      if(!isInsideLogsDir(file)){
        Log.debugLogAlways(className, "getRunlogicTreeJson", "", "", "Path is outside the logs directory - " + file.getPath());
        return rootDTO;
      }
      RLTreeNodeBase node;
      try(ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))){
        node = (RLTreeNodeBase) ois.readObject();
      }
      // The stored object is a wrapper; its first child is the real run-logic root converted into
      // rootDTO.
      RLTreeNodeBase child = (RLTreeNodeBase) node.getChildAt(0);
      
      rootDTO.setData(child.getUserObject().toString());
      rootDTO.setLabel(child.getUserObject().toString());
      double sessionRate = calculateSessionRateFromScenario(child);
      // The rate is per minute, so FIX_SESSION_RATE with users "120" gives the root 2.0 per
      // second.
      rootDTO.setExpectedPvs(sessionRate/60); // here set the pvs of sessionrate/sec
      
      newFlowPathPVS newFlowPathPVSObj = new newFlowPathPVS(pageNameBasedOnFlow, mapFlowPathIdHashMap);
      // Runs first because calculatePVS consumes its effectiveSessionRateMap and
      // pageListBasedOnFlow results.
      newFlowPathPVSObj.getpageCountFromBlock(child, 1.0);
      //calculate pvs
      calculatePVS calculatePVSObj = new calculatePVS(newFlowPathPVSObj.effectiveSessionRateMap, newFlowPathPVSObj.pageListBasedOnFlow, mapFlowPathIdHashMap);
      // calculatePVS receives the per-minute rate, unlike the root's per-second value above.
      calculatePVSObj.setSessionRateToMultiply(sessionRate);
      calculatePVSObj.getpageCountFromBlock(child, 1.0);
      this.pageBasedPVs = calculatePVSObj.getPvsBasedOnId();
      
      assignId(child, rootDTO, addPageNames);
    }catch(Exception e){
      Log.stackTraceLog(className, "getRunlogicTreeJson", "", "", "Execption - ", e);
    }
    return rootDTO;
  }
  
  /**
   * For FIX_SESSION_RATE, users is the rate. Otherwise the rate is users divided by pacing, times
   * 60; for example 50 users with pacing 120 give 25.0. maxPage is only logged. Unparsable users
   * are caught and give 0.0.
   */
  private double calculateSessionRateFromScenario(RLTreeNodeBase rootNode){
    Log.debugLogAlways(className, "calculateSessionRateFromScenario", "", "", "Method called.");
    double rate = 0.0;
    try{
    if(scenarioType.equals("FIX_SESSION_RATE")){
      rate = Double.parseDouble(users.trim());
    }else{
      int maxPage = (new LongestFlowCount(pageNameBasedOnFlow)).getpageCountFromBlock(rootNode);
      Log.debugLogAlways(className, "calculateSessionRateFromScenario", "", "", "The max page count - " + maxPage);
      double scenUsrNo = Double.parseDouble(users);
      double lowerLimit = 2,higherLimit = 2.5;
      rate = (scenUsrNo/sessionPacingTime)*60;
      Log.debugLogAlways(className, "calculateSessionRateFromScenario", "", "", "sess rate - " + rate + 
        ", sessionPacingTime - " + sessionPacingTime);
    }
    }catch(Exception e){
      Log.stackTraceLog(className, "calculateSessionRateFromScenario", "", "", "Execption - ", e);
    }
    return rate;
  }
  
  /**
   * Standalone run: loads a run-logic object from a fixed local path, converts it with page names,
   * and prints the Gson JSON. No PV map is built, so expected PVs stay unset, and page lists are
   * looked up with an empty scriptPath.
   */
  public static void main(String[] args){
    try{
      RLTreeStructure rlt = new RLTreeStructure("", true, "0", "FIX_SESSION_RATE", 120);
      File file = new File("/home/example/work/MYSTUDY/testJavaProg/RunLogicTest/.runlogic.obj");
      ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
      RLTreeNodeBase node = (RLTreeNodeBase) ois.readObject();
      RunlogicBlockNodeDTO rootDTO = new RunlogicBlockNodeDTO();
      RLTreeNodeBase child = (RLTreeNodeBase) node.getChildAt(0);
      rootDTO.setData(child.getUserObject().toString());
      rootDTO.setLabel(child.getUserObject().toString());
      
      rlt.assignId(child, rootDTO, true);
      rlt.iterateDTO(rootDTO);
      Gson gson = new Gson();
      String json = gson.toJson(rootDTO);
      System.out.println(json);
    }catch(Exception e){
      Log.stackTraceLog(className, "main", "", "", "Execption - ", e);
    }
  }
}
