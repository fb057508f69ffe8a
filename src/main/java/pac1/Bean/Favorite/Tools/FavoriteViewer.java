/*
 * Reads a serialized favorite file and prints a plain-text summary of it to standard output in
 * three sections: common settings, one line per panel, and the merge groups. writeFavFileToText
 * deserializes the file, hands the common, panel and merge parts to their builders in that order,
 * and joins their text. The builders pass values to each other through static fields.
 * getCommonInfo sets the panel count that bounds getPanelInfo's loop, and getPanelInfo and
 * getMergeInfo each set the graph count that getNormalGraphInfo reads, so the order of calls
 * matters. Each builder catches its own exceptions, logs them and returns an empty string, so a
 * failure blanks only its own part.
 */
package pac1.Bean.Favorite.Tools;

import pac1.Bean.Favorite.Core.CommonInfo;
import pac1.Bean.Favorite.Core.DerivedInfo;
import pac1.Bean.Favorite.Core.FavoriteDTO;
import pac1.Bean.Favorite.Core.MergeGraphInfo;
import pac1.Bean.Favorite.Core.MergeInfo;
import pac1.Bean.Favorite.Core.MergeNodeInfo;
import pac1.Bean.Favorite.Core.NormalGraphInfo;
import pac1.Bean.Favorite.Core.PanelGraphInfo;
import pac1.Bean.Favorite.Core.PanelInfo;
import pac1.Bean.Favorite.Utils.FavoriteKeywords;
import pac1.Bean.Favorite.Utils.FavoriteUtils;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;

public class FavoriteViewer implements FavoriteKeywords {

  public static String className = "FavoriteViewer";
  /**
   * Set by writeFavFileToText on each run and read by getCommonInfo for the favorite's name, so
   * getCommonInfo only works after a deserialization has stored it.
   */
  static FavoriteDTO favoriteDTO = null;
  String favFileWithPath = null;
  static String favSummary = "";
  /**
   * Number of visible panels, set by getCommonInfo; getPanelInfo loops this many times over the
   * panel array without checking the array's length.
   */
  static byte numPanel = (byte) 0;
  /**
   * Only the constructor changes this; at -1 or 0 the start-of-method debug logs in every builder
   * stay off.
   */
  static byte debugLevel = -1;
  /**
   * Holds the current panel's graph count while panels are built, and the current group's count
   * while merge groups are built; getNormalGraphInfo prints it and uses it to choose its ID
   * format.
   */
  static int numOfGraphOnAPanel = 0;
  static byte panelType = -1;
  static short numOfDerivedGroups = -1;
  static short numOfMergeGroups = -1;
  static final String derivedInfoStr = " GroupName:|GroupDesc:|GroupID:|GraphName:|GraphDesc:|GraphID:|GroupNUM:|Formula:|ColorIndex";
  /**
   * Built by writeFavFileToText; getMergeInfo builds its text in a local of the same name, which
   * hides this field inside that method.
   */
  static String mergeInfoStr = "";

  /**
   * Stores the level in the static field, so it changes logging for every later static call.
   */
  public FavoriteViewer(String favFileWithPath, byte debugLevel) {
    FavoriteViewer.debugLevel = debugLevel;
  }


  /**
   * Prints nothing when deserialization gives null, when the common info is null or when the panel
   * array is null; in each of those cases it only logs and returns.
   */
  public static void writeFavFileToText(String favFileWithPath) {

    try {

      if (debugLevel > 0)
        Log.debugLogAlways(className, "writeFavFileToText", "", "", "Start method. ," + "favFileWithPath: " + favFileWithPath);

      CommonInfo commonInfo = null;

      PanelInfo[] arrPanelInfo = null;

      MergeInfo[] arrMergeInfo = null;

      // Kept in the static field because getCommonInfo reads the favorite name from it rather than
      // from its argument.
      favoriteDTO = FavoriteUtils.deSerializeFavorite(favFileWithPath, debugLevel, (byte) 0);

      if (favoriteDTO == null) {
        Log.debugLogAlways(className, "FavoriteViewer() Contructor: ", "", "Method ", "FavoriteDTO: " + favoriteDTO);
        return;
      }

      // Only a null common part or a null panel array stops the output; a null merge array does
      // not.
      commonInfo = favoriteDTO.getCommonInfo();
      arrPanelInfo = favoriteDTO.getArrPanelInfo();
      arrMergeInfo = favoriteDTO.getArrMergeInfo();

      if (commonInfo == null) {
        Log.debugLogAlways(className, "writeFavToTextArea: ", "", "Method ", "CommonInfo: " + commonInfo);
        return;
      }

      favSummary = "CommonInfo:\n";
      // Must run before getPanelInfo, because it sets numPanel, which bounds the panel loop.
      favSummary = favSummary + getCommonInfo(commonInfo) + "\n";
      favSummary = favSummary + "\n";

      if (arrPanelInfo == null) {
        Log.debugLogAlways(className, "writeFavToTextArea: ", "", "Method ", "ArrPanelInfo: " + arrPanelInfo);
        return;
      }

      favSummary = favSummary + "PanelInfo: " + "\n" + "\n";
      favSummary = favSummary + getPanelInfo(arrPanelInfo, arrMergeInfo);

      if (arrMergeInfo == null) {
        Log.debugLogAlways(className, "getPanelInfo: ", "Method ", "", "ArrMergeInfo: " + arrMergeInfo);
      }

      // A null merge array is logged above but not returned on; getMergeInfo then throws on its
      // length, catches that and returns an empty string, so this section prints as just its
      // header.
      mergeInfoStr = "MergeInfo: \n";
      mergeInfoStr = mergeInfoStr + getMergeInfo(arrMergeInfo);

      favSummary = favSummary + "\n" + mergeInfoStr;

      System.out.println(favSummary);
    } catch (Exception ex) {

      Log.stackTraceLog(className, "writeFavToTextArea", "End. ", "", "Exception - ", ex);
    }
  }

  /**
   * Returns an empty string if any getter throws, including when commonInfo or the favorite name
   * is null.
   */
  private static String getCommonInfo(CommonInfo commonInfo) {

    try {

      if (debugLevel > 0)
        Log.debugLogAlways(className, "getCommonInfo", "", "", "Start method. ," + "CommonInfo: " + commonInfo);

      String commonIfnoStr = "";

      if (commonInfo == null) {
        Log.debugLogAlways(className, "getCommonInfo : ", "Method ", "", "CommonInfo: " + commonInfo);
      }

      String userName = commonInfo.getUserName();

      String favoriteName = favoriteDTO.getFavoriteName();
      // Strips every slash and then cuts at the first .egp; for example "/dir/name.egp" becomes
      // "dirname.egp" and then "dirname".
      if (favoriteName.contains("/")) {

        favoriteName = favoriteName.replaceAll("/", "");

      }
      if (favoriteName.contains(".egp")) {

        int extensionIndex = favoriteName.indexOf(".egp");
        favoriteName = favoriteName.substring(0, extensionIndex);

      }

      String favoriteDesc = commonInfo.getFavoriteDesc();
      // These three counts go into static fields; numPanel in particular drives getPanelInfo's
      // loop.
      numPanel = commonInfo.getNumOfVisiblePanels();
      byte numOfRows = commonInfo.getNumOfRows();
      byte numOfColumns = commonInfo.getNumOfColumns();
      numOfDerivedGroups = commonInfo.getNumOfDerivedGroups();
      numOfMergeGroups = commonInfo.getNumOfMergeGroups();
      int bcLevel = commonInfo.getBreadCrumbsLevel();
      // This local hides the static debugLevel, so DEBUG_LEVEL shows the level stored in the
      // favorite, not the viewer's own.
      byte debugLevel = commonInfo.getDebugLevel();
      byte profileMode = commonInfo.getProfileMode();

      commonIfnoStr = commonIfnoStr + "\n UPDATED_BY = " + userName + "\n";
      commonIfnoStr = commonIfnoStr + " FAVORITE_NAME = " + favoriteName + "\n";
      commonIfnoStr = commonIfnoStr + " FAVORITE_DESCRIPTION = " + favoriteDesc + "\n";
      commonIfnoStr = commonIfnoStr + " PROFILE_MODE = " + profileMode + "\n";
      commonIfnoStr = commonIfnoStr + " NUMBER_OF_VISIBLE_PANELS = " + numPanel + "\n";
      commonIfnoStr = commonIfnoStr + " NUMBER_OF_ROWS = " + numOfRows + "\n";
      commonIfnoStr = commonIfnoStr + " NUMBER_OF_COLUMNS = " + numOfColumns + "\n";
      commonIfnoStr = commonIfnoStr + " NUMBER_OF_DERIVED_GROUP = " + numOfDerivedGroups + "\n";
      commonIfnoStr = commonIfnoStr + " NUMBER_OF_MERGE_GROUPS = " + numOfMergeGroups + "\n";
      commonIfnoStr = commonIfnoStr + " DEBUG_LEVEL = " + debugLevel + "\n";
      commonIfnoStr = commonIfnoStr + " BREADCRUMBS_LEVEL = " + bcLevel + "\n";

      return commonIfnoStr;
    } catch (Exception ex) {

      Log.stackTraceLog(className, "getCommonInfo", "", "", "Exception - ", ex);
    }

    return "";
  }

  /**
   * Builds one line per panel for the first numPanel entries; if the array is shorter than
   * numPanel, the index error is caught and the whole panel section comes back empty.
   */
  private static String getPanelInfo(PanelInfo[] arrPanelInfo, MergeInfo[] arrMergeInfo) {

    try {

      if (debugLevel > 0)
        Log.debugLogAlways(className, "getPanelInfo", "", "", "Start method. ," + "PanelInfo[]: " + arrPanelInfo);

      if (arrPanelInfo == null) {
        Log.debugLogAlways(className, "getPanelInfo : ", "Method ", "", "PanelInfo[]: " + arrPanelInfo);
      }

      String panelInfoStr = "";

      PanelGraphInfo[] arrPanelGraphInfo = null;

      String dataKey = "", resolution = "", xAxisLabel = "";
      byte scaling = -1;
      byte scalingBySelectedGraph = -1;

      for (byte i = 0; i < numPanel; i++) {

        dataKey = arrPanelInfo[i].getDataKey();

        // A panel with no data key is printed as covering the whole scenario.
        if (dataKey == null) {
          dataKey = "Whole Scenario";
        }

        // Stored in the shared field so that getNormalGraphInfo, reached below through
        // getPanelGraphInfo, formats this panel's IDs.
        numOfGraphOnAPanel = arrPanelInfo[i].getNumOfGraphsOnAPanel();
        panelType = arrPanelInfo[i].getPanelType();
        resolution = arrPanelInfo[i].getResolution();
        scaling = arrPanelInfo[i].getScaling();
        scalingBySelectedGraph = arrPanelInfo[i].getScalingBySelectedGraph();
        xAxisLabel = arrPanelInfo[i].getxAxisLabel();

        arrPanelGraphInfo = arrPanelInfo[i].getArrPanelGraphInfo();
        // Returning here keeps the lines of earlier panels but drops this panel and every later
        // one.
        if (arrPanelGraphInfo == null) {
          Log.debugLogAlways(className, "getPanelInfo : ", "", "", "ArrPanelGraphInfo: " + arrPanelGraphInfo);
          return panelInfoStr;
        }

        String panelShowIndex = "";
        String panelTypeShowIndex = "";

        // Single-digit values get a trailing space so the columns line up
        if (i < 10) {
          panelShowIndex = "";
          panelShowIndex = panelShowIndex + i + " ";
        } else {
          panelShowIndex = "" + i;
        }

        // Negative types also take this branch, so -1 prints as "-1 ".
        if (panelType < 10) {
          panelTypeShowIndex = "";
          panelTypeShowIndex = panelTypeShowIndex + panelType + " ";
        } else {
          panelTypeShowIndex = "" + panelType;
        }
        // For panel 3 of type 2 the line starts " PANEL | 3  | 2  | ", followed by the graph text,
        // data key, both scaling values, axis label and resolution.
        panelInfoStr = panelInfoStr + " PANEL" + " | " + panelShowIndex + " | " + panelTypeShowIndex + " | " + getPanelGraphInfo(i, arrPanelGraphInfo) + " | " + "GraphTiime: " + dataKey + " | " + " Scaling: " + scaling + " | " + " ScalingBySelectedGraph: " + scalingBySelectedGraph + " | " + " XAxisLabel: " + xAxisLabel + " | " + " Resolution: " + resolution + " | " + "\n";
      }

      return panelInfoStr;
    } catch (Exception ex) {

      Log.stackTraceLog(className, "getPanelInfo", "", "", "Exception - ", ex);
    }

    return "";
  }

  /**
   * Returns null only for a null array, which getPanelInfo does not pass since it checks first;
   * other failures give an empty string.
   */
  private static String getPanelGraphInfo(byte panelID, PanelGraphInfo[] arrPanelGraphInfos) {

    try {

      if (debugLevel > 0)
        Log.debugLogAlways(className, "getPanelGraphInfo", "", "", "Start method. ," + "PanelGraphInfo[]: " + arrPanelGraphInfos);

      String panelGraphInfoStr = "";

      if (arrPanelGraphInfos == null) {
        Log.debugLogAlways(className, "getPanelGraphInfo : ", "Method ", "", "ArrPanelGraphInfo: " + arrPanelGraphInfos);
        return null;
      }

      int len = arrPanelGraphInfos.length;

      // The derived graphs of the panel one after another; its normal graphs share one text, put
      // where the first of them stands
      boolean normalGraphsAdded = false;
      for (byte i = 0; i < len; i++) {

        // The branch is chosen by the isDerivedGraph flag, while getNormalGraphInfo picks entries
        // by whether they carry normal info with a key, not by this flag.
        boolean isDerived = arrPanelGraphInfos[i].isDerivedGraph();
        DerivedInfo derivedInfo = arrPanelGraphInfos[i].getDerivedInfo();
        NormalGraphInfo normalGraphInfo = arrPanelGraphInfos[i].getNormalGraphInfo();

        String infoStr = "";

        if (isDerived) {
          if (derivedInfo == null) {
            Log.debugLogAlways(className, "getPanelGraphInfo : ", "Method ", "isDerived: ", isDerived + "DerivedInfo: " + derivedInfo);
            continue;
          }
          boolean isMerge = false;
          infoStr = getDerivedInfo(derivedInfo, isMerge);

        } else {
          if (normalGraphInfo == null) {

            Log.debugLogAlways(className, "getPanelGraphInfo : ", "Method ", "isDerived: ", isDerived + "NormalGraphInfo: " + normalGraphInfo);
            continue;
          }

          // The normal text already covers all normal graphs in the array, so later normal entries
          // would only repeat it.
          if (normalGraphsAdded)
            continue;
          normalGraphsAdded = true;
          boolean isMerge = false;
          infoStr = getNormalGraphInfo(arrPanelGraphInfos, isMerge);
        }
        // Parts are joined with ", " only after the first non-empty text; a derived graph D
        // followed by two normal graphs with block N gives "D, N".
        panelGraphInfoStr = panelGraphInfoStr.isEmpty() ? infoStr : panelGraphInfoStr + ", " + infoStr;

      }
     
      return panelGraphInfoStr;
    } catch (Exception ex) {

      Log.stackTraceLog(className, "getPanelGraphInfo", "", "", "Exception - ", ex);
    }

    return "";
  }

  /**
   * With isMerge false the text starts with the name of the last included graph; with isMerge true
   * the name and its separator are left out.
   */
  private static String getNormalGraphInfo(PanelGraphInfo[] arrPanelGraphInfos, boolean isMerge) {
    
    try {

      if (debugLevel > 0)
        Log.debugLogAlways(className, "getNormalGraphInfo", "", "", "Start method. ," + "PanelGraphInfo[]: " + arrPanelGraphInfos);

      String groupID = "";
      String graphID = "", graphName = "";
      String vectorName = "";
      String graphNameGeneratorid = "";
      // graphNameGeneratorid and testNumbers are never filled in, so the GenName and TestNum
      // fields always print empty.
      String testNumbers = "";

      String normalGraphInfoStr = "";

      // Each normal graph adds its own IDs; derived graphs are passed over. For more than one
      // graph the IDs are appended with a comma each; for example, graphs 10.1 and 10.2 give
      // "10,10," and "1,2,". For exactly one graph the bare IDs are used.
      for (int i = 0; i < arrPanelGraphInfos.length; i++) {

        NormalGraphInfo normalGraphInfo = arrPanelGraphInfos[i].getNormalGraphInfo();
        GraphUniqueKeyDTO graphUniqueKeyDTO = (normalGraphInfo == null) ? null : normalGraphInfo.getGraphUniqueKeyDTO(null);
        if (graphUniqueKeyDTO == null) {
          Log.debugLogAlways(className, "getNormalGraphInfo", "getNormalGraphInfo", "", " normalGraphInfo or its graphUniqueKeyDTO is null.. ");
          continue;
        }
        graphName = normalGraphInfo.getGraphName();
        String _groupID = String.valueOf(graphUniqueKeyDTO.getGroupId());
        String _grapID = String.valueOf(graphUniqueKeyDTO.getGraphId());
        String _vectorName = graphUniqueKeyDTO.getVectorName();

        // A count of 0 also takes the list branch; with a count of exactly 1, each included graph
        // overwrites the previous one, so the last one's IDs are shown.
        if (numOfGraphOnAPanel != 1) {

          groupID = groupID + _groupID + ",";
          graphID = graphID + _grapID + ",";
          vectorName = vectorName + _vectorName + ",";
        } else {
          groupID = _groupID;
          graphID = _grapID;
          vectorName = _vectorName;
        }
      }

      if (isMerge) {
        normalGraphInfoStr = numOfGraphOnAPanel + " |" + "GrpID= " + groupID + " :GrphID= " + graphID + " :VecName=" + vectorName + " :GenName=" + graphNameGeneratorid + " :TestNum=" + testNumbers;

      } else {
        // For graph CPU with count 2, group 10, graphs 1 and 2 and vectors v1 and v2, this gives
        // "CPU | 2 |GrpID= 10,10, :GrphID= 1,2, :VecName=v1,v2, :GenName= :TestNum=".
        normalGraphInfoStr = graphName + " | " + numOfGraphOnAPanel + " |" + "GrpID= " + groupID + " :GrphID= " + graphID + " :VecName=" + vectorName + " :GenName=" + graphNameGeneratorid + " :TestNum=" + testNumbers;
      }

      return normalGraphInfoStr;
    } catch (Exception ex) {

      Log.stackTraceLog(className, "getNormalGraphInfo", "", "", "Exception - ", ex);
    }

    return "";
  }

  /**
   * A null derivedInfo is logged and then fails on the first getter, which the catch turns into an
   * empty string.
   */
  private static String getDerivedInfo(DerivedInfo derivedInfo, boolean isMerge) {

    try {

      if (debugLevel > 0)
        Log.debugLogAlways(className, "getDerivedInfo", "", "", "Start method. ," + "DerivedInfo: " + derivedInfo);

      if (derivedInfo == null) {
        Log.debugLogAlways(className, "getDerivedInfo", "", "", " Method. ,DerivedInfo: " + derivedInfo);

      }
      int derivedGroupNum = -1;
      String derivedGroupName = "NA", derivedGroupDesc = "NA";
      int derivedGroupID = -1;
      String derivedGraphName = "NA", derivedGraphDesc = "NA";
      int derivedGraphID = -1;
      String derivedFormula = "NA";
      int colorIndex = -1;

      String derivedInfoStr = "";

      if (!isMerge) {

        derivedGroupName = derivedInfo.getDerivedGroupName();
        derivedGraphName = derivedInfo.getDerivedGraphName();
        derivedGraphDesc = derivedInfo.getDerivedGraphDesc();
        derivedGroupNum = derivedInfo.getDerivedNumber();
        derivedFormula = derivedInfo.getDerivedFormula();
        colorIndex = derivedInfo.getColorIndex();

        // Five fields for a panel: group name, derived number, graph name, formula and color
        // index.
        derivedInfoStr = derivedGroupName + "|" + derivedGroupNum + "|" + derivedGraphName + "|" + derivedFormula + "|" + colorIndex;
      } else {

        derivedGroupNum = derivedInfo.getDerivedNumber();
        derivedGroupName = derivedInfo.getDerivedGroupName();
        derivedGroupDesc = derivedInfo.getDerivedGroupDesc();
        derivedGroupID = derivedInfo.getDerivedGroupID();
        derivedGraphName = derivedInfo.getDerivedGraphName();
        derivedGraphDesc = derivedInfo.getDerivedGraphDesc();
        derivedGraphID = derivedInfo.getDerivedGraphId();
        derivedFormula = derivedInfo.getDerivedFormula();
        colorIndex = derivedInfo.getColorIndex();

        derivedInfo.getColor();
        String pattern = derivedInfo.getPattern();

        // Ten fields for a merge group, with the pattern placed just before the color index.
        derivedInfoStr = derivedGroupName + "|" + derivedGroupDesc + "|" + derivedGroupID + "|" + derivedGraphName + "|" + derivedGraphDesc + "|" + derivedGraphID + "|" + derivedGroupNum + "|" + derivedFormula + "|" + pattern + "|" + colorIndex;
      }
 
      return derivedInfoStr;
    } catch (Exception ex) {

      Log.stackTraceLog(className, "getDerivedInfo", "", "", "Exception - ", ex);
    }

    return "";
  }

  /**
   * Only the first node of each merge group is read; an empty node array throws, and the catch
   * returns an empty string, losing the whole merge section.
   */
  private static String getMergeInfo(MergeInfo[] arrMergeInfo) {
   
    try {

      if (debugLevel > 0)
        Log.debugLogAlways(className, "getMergeInfo", "", "", "Start method. ," + "MergeInfo: " + arrMergeInfo);

      if (arrMergeInfo == null) {
        Log.debugLogAlways(className, "getMergeInfo", "", "", " Method. ,MergeInfo: " + arrMergeInfo);
      }

      MergeNodeInfo[] arrMergeNodeInfo = null;
      MergeGraphInfo mergeGraphInfo = null;
      PanelGraphInfo[] arrPanelGraphInfos = null;
      DerivedInfo derivedInfo = null;
      String mergeGroupName = "";
      String mergeGroupDesc = "";
      int mergeGroupID = -1;

      String mergeInfoStr = "";
      String graphInfoStr = "", derivedGraphInfoStr = "";

      boolean isDerived = false;

      NormalGraphInfo normalGraphInfo = null;

      for (int i = 0; i < arrMergeInfo.length; i++) {

        mergeGroupName = arrMergeInfo[i].getMergeGroupName();
        mergeGroupDesc = arrMergeInfo[i].getMergeGroupDesc();
        mergeGroupID = arrMergeInfo[i].getMergeGroupId();
        arrMergeNodeInfo = arrMergeInfo[i].getArrMergeNodeInfo();
        graphInfoStr = "";

        mergeGraphInfo = arrMergeNodeInfo[0].getMergeGraphInfo();
        byte nodeType = arrMergeNodeInfo[0].getNodeType();

        // A null graph array skips the group entirely, so it gets no line at all.
        arrPanelGraphInfos = mergeGraphInfo.getPanelGraphInfoArr();
        if (arrPanelGraphInfos == null) {
          Log.debugLogAlways(className, "getMergeInfo", "", "", " Method. ,arrPanelGraphInfos is null ");
          continue;
        }

        // This overwrites the shared count with the size of the merge node's graph array, which
        // getNormalGraphInfo then uses in its output.
        numOfGraphOnAPanel = arrPanelGraphInfos.length;

        // Each derived entry appends its own line at once, so a group's derived lines come before
        // its group line.
        for (int j = 0; j < arrPanelGraphInfos.length; j++) {

          derivedInfo = arrPanelGraphInfos[j].getDerivedInfo();
          normalGraphInfo = arrPanelGraphInfos[j].getNormalGraphInfo();

          if (derivedInfo != null) {

            isDerived = true;
            derivedGraphInfoStr = "\n DERIVED_GRAPH" + "  | " + nodeType + " |" + getDerivedInfo(derivedInfo, true);
            mergeInfoStr = mergeInfoStr + derivedGraphInfoStr;

          } else {

            isDerived = false;

            // Every normal entry recomputes the same text over the whole array, so the result is
            // the same as one call.
            if (normalGraphInfo == null) {

              Log.debugLogAlways(className, "getMergeInfo", "", "", " Method. ," + "MergeInfo: " + normalGraphInfo);

            } else {
              // graphInfoStr is reset for each group, so a group with no normal graph has
              // empty graph text.
              graphInfoStr = getNormalGraphInfo(arrPanelGraphInfos, true);
            }

          }
        }

        // Node types 5, 4 and 3 always get a line, even with empty graph text; in every label here
        // and in DERIVED_GRAPH, the label plus its padding spans 15 characters before the bar, so
        // the columns line up.
        if (nodeType == 5) {

          mergeInfoStr = mergeInfoStr + "\n LINE_STACKED" + "   | " + nodeType + " | " + mergeGroupName + " | " + mergeGroupDesc + " | " + mergeGroupID + " | " + graphInfoStr;
        } else if (nodeType == 4) {

          mergeInfoStr = mergeInfoStr + "\n DUAL_AXIS_BAR" + "  | " + nodeType + " | " + mergeGroupName + " | " + mergeGroupDesc + " | " + mergeGroupID + " | " + graphInfoStr;
        } else if (nodeType == 3) {

          mergeInfoStr = mergeInfoStr + "\n DUAL_AXIS_LINE" + " | " + nodeType + " | " + mergeGroupName + " | " + mergeGroupDesc + " | " + mergeGroupID + " | " + graphInfoStr;
        } else {
         
          // graphInfoStr is empty when the node has no normal graph, and such a node gets no
          // MERGE_GROUP line.
          if(!graphInfoStr.isEmpty())
          {    
          mergeInfoStr = mergeInfoStr + "\n MERGE_GROUP" + "    | " + nodeType + " | " + mergeGroupName + " | " + mergeGroupDesc + " | " + mergeGroupID + " | " + graphInfoStr;
          }

        }

      }

      return mergeInfoStr;
    } catch (Exception ex) {

      Log.stackTraceLog(className, "getMergeInfo", "", "", "Exception - ", ex);
    }

    return "";
  }

  /**
   * Runs the viewer on one fixed path without calling the constructor, so debugLevel stays at -1
   * and the start-of-method logs are off.
   */
  public static void main(String[] args) {

    String fav = "/home/appuser/work/webapps/.favorites/aaaaaaaaaaaa.fav";
    writeFavFileToText(fav);

  }

}
