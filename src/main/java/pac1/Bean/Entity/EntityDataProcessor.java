/*
 * Builds a tree of TopologyEntity nodes from the hierarchical group metadata of a test run's graph
 * names. The constructor stores its inputs and runs init once. init first reads the
 * HIERARCHICAL_VIEW scenario keyword to pick the level separator. Then, for each group with
 * hierarchical metadata, it walks every index name level by level, reusing or creating a node at
 * each level and moving down into that node's child map. Each node is linked to the node above it
 * through setPrevTopologyEntity, and the root map is exposed through getTopologyEntityMap.
 */
package pac1.Bean.Entity;

import java.util.LinkedHashMap;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Log;
import pac1.Bean.Scenario;
import pac1.Bean.rptUtilsBean;

public class EntityDataProcessor {
    public static String className = "EntityDataProcessor";
    private GraphNames graphNamesObj = null;
    private int debugLevel = 0;
    private int profileMode = 0;
    private int hierarchicalMode = 0;
    /**
     * Separator used to split both the metadata and the index names. It stays '>' unless
     * HIERARCHICAL_VIEW is 1.
     */
    private String entitySeperator = ">";
    /**
     * Root level of the tree; each TopologyEntity holds the map for the next level down.
     */
    private LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityMap = new LinkedHashMap<EntityDataKey, TopologyEntity>();

    public String getEntitySeperator() {
        return entitySeperator;
    }

    public LinkedHashMap<EntityDataKey, TopologyEntity> getTopologyEntityMap() {
        return topologyEntityMap;
    }

    /**
     * Replaces the root map outright; the tree built by init stays with the old map.
     */
    public void setTopologyEntityMap(LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityMap) {
        this.topologyEntityMap = topologyEntityMap;
    }

    /**
     * Any exception during setup is logged, not thrown, so the object can exist with a partly
     * built or empty tree.
     */
    public EntityDataProcessor(GraphNames graphNamesObj, int debugLevel, int profileMode) {
        try {
            this.graphNamesObj = graphNamesObj;
            this.profileMode = profileMode;
            this.debugLevel = debugLevel;
            init();
        } catch (Exception e) {
            Log.stackTraceLog(className, "Constructor:EntityDataProcessor", "", "", "Exception - ", e);
        }
    }

    private void init() {
        try {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "init", "", "", "Method Called. graphNamesObj testNum = " + graphNamesObj.getTestRun());
            }

            long t1 = System.currentTimeMillis();
            
            // Must run before the loop, because the metadata and the index names are both split
            // with the separator it sets.
            setEntitySeperator(graphNamesObj.getTestRun());
            
            LinkedHashMap<EntityDataKey, TopologyEntity> hirarchicalMap = this.topologyEntityMap;

            int[] netStormGid = graphNamesObj.getGroupIdArray();

            if (debugLevel > 0) {
                Log.debugLogAlways(className, "init", "", "", "Group Id = " + rptUtilsBean.intArrayToList(netStormGid));
            }

            for (int i = 0; i < netStormGid.length; i++) {
                int groupId = netStormGid[i];

                String metaDataInfo = graphNamesObj.getHirarchicalComponentByGroupId(groupId);
                if (debugLevel > 1) {
                    Log.debugLogAlways(className, "init", "", "", "groupId = " + groupId + ", metaDataInfo = " + metaDataInfo);
                }

                // If metaDataInfo is not null, NA, empty or "-"
                if ((metaDataInfo != null) && (!metaDataInfo.trim().equals("NA")) && (!metaDataInfo.trim().equals("")) && (!metaDataInfo.trim().equals("-"))) { // If hirarchical
                    // Each index name of the group is one path through the tree; groups with no
                    // names are skipped.
                    String[] namesOfGroupIndicesByGroupId = graphNamesObj.getNameOfGroupIndicesByGroupId(groupId);
                    if (namesOfGroupIndicesByGroupId == null || namesOfGroupIndicesByGroupId.length == 0) {
                        continue;
                    }
                    // The metadata's parts are the level labels, and their count fixes the path
                    // depth for every index name in this group.
                    String[] strToArrayData = rptUtilsBean.strToArrayData(metaDataInfo, entitySeperator);

                    String currentComponentName = "Unknown";

                    for (int k = 0; k < namesOfGroupIndicesByGroupId.length; k++) {
                        // Each index name starts again from the root map and with no parent node.
                        hirarchicalMap = this.topologyEntityMap;
                        String namesOfGroupIndicesByGroupIdNew = namesOfGroupIndicesByGroupId[k];
                        String[] namesOfGroupIndicesByGroupIdArray = rptUtilsBean.strToArrayData(namesOfGroupIndicesByGroupIdNew, entitySeperator);

                        TopologyEntity prevEntity = null;
                        for (int j = 0; j < strToArrayData.length; j++) {
                            String componentName = strToArrayData[j];
                            
                            // The last component takes all remaining name parts joined by the separator
                            if(j == (strToArrayData.length-1) && namesOfGroupIndicesByGroupIdArray.length>strToArrayData.length){
                                String lastEntity = "";
                                int cnt = 0;
                                for(int p=j;p<namesOfGroupIndicesByGroupIdArray.length;p++){
                                    if(cnt == 0){
                                        lastEntity = namesOfGroupIndicesByGroupIdArray[p];
                                    }else {
                                        lastEntity = lastEntity + entitySeperator + namesOfGroupIndicesByGroupIdArray[p];
                                    }
                                    cnt++;
                                }
                                currentComponentName = lastEntity;
                            } else {
                                // A name with fewer parts than the metadata gets 'Unknown' at each
                                // missing level. For example, a single part T1 under two labels
                                // yields T1, then Unknown.
                                currentComponentName = "Unknown";
                                if (j < namesOfGroupIndicesByGroupIdArray.length) {
                                    currentComponentName = namesOfGroupIndicesByGroupIdArray[j];
                                }
                            }

                            // The key pairs this level's name with its metadata label.
                            EntityDataKey entityDataKey = new EntityDataKey(currentComponentName, componentName);

                            // An existing node is reused, so index names that share a prefix share
                            // nodes. Its parent link is set again to the node from the level
                            // above.
                            if (hirarchicalMap.containsKey(entityDataKey)) {
                                TopologyEntity currentEntity = hirarchicalMap.get(entityDataKey);
                                currentEntity.setPrevTopologyEntity(prevEntity);
                                prevEntity = currentEntity;

                                hirarchicalMap = hirarchicalMap.get(entityDataKey).getTopologyEntityMap();
                            } else {
                                // New nodes are added in LinkedHashMap order, so children keep the
                                // order in which their index names first appear.
                                TopologyEntity currentEntity = new TopologyEntity(currentComponentName, componentName);
                                hirarchicalMap.put(entityDataKey, currentEntity);
                                currentEntity.setPrevTopologyEntity(prevEntity);
                                prevEntity = currentEntity;

                                hirarchicalMap = hirarchicalMap.get(entityDataKey).getTopologyEntityMap();
                            }

                        }
                    }
                }
            }

            long t2 = System.currentTimeMillis();

            // Time is reported in whole seconds through integer division, so a run under one
            // second logs 0.
            if (profileMode > 0) {
                Log.debugLogAlways(className, "init", "", "", "Total Time Taken = " + ((t2 - t1) / 1000) + " second(s)");
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "init", "", "", "Exception - ", e);
        }
    }

    /**
     * Reads HIERARCHICAL_VIEW for the test run and parses the first value as the mode. Only mode 1
     * changes the separator: to the third value when there is one, otherwise to '>'. A missing
     * keyword leaves the defaults. A first value that is not a number is caught and logged, and
     * the defaults also stay.
     */
    private void setEntitySeperator(int testNum) {
        try {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "setEntitySeperator", "", "", "Method Called. testNum = " + testNum);
            }
            
            String[] keywordValue = Scenario.getKeywordValues("HIERARCHICAL_VIEW", testNum);

            if ((keywordValue == null) || (keywordValue.length == 0)) {
                return;
            }
            hierarchicalMode = Integer.parseInt(keywordValue[0]);
            if (hierarchicalMode == 1) {
                if (keywordValue.length > 2) {
                    entitySeperator = keywordValue[2];
                } else {
                    entitySeperator = ">";
                }
            }

        } catch (Exception e) {
            Log.stackTraceLog(className, "setEntitySeperator", "", "", "Exception - ", e);
        }
    }

}
