/*
 * Models one node of an entity tree. Children sit in an insertion-ordered map keyed by
 * EntityDataKey, and prevTopologyEntity points to the parent. Alert severity changes arrive
 * through updateAlertCounter and updateLevelOneAlertCounter, which adjust counters by adding the
 * current severity and removing the previous one, then derive colour codes.
 * updateLevelOneAlertCounter then pushes the node's colour upward: each ancestor recounts its
 * children's colours against configured percentages and passes its own result on to its parent.
 * Short Gson names keep the JSON compact, and transient fields stay out of both Java and Gson
 * serialization.
 */
package pac1.Bean.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.EDConfig;
import pac1.Bean.Log;

public class TopologyEntity implements Serializable {
    private static final long serialVersionUID = -5692716233669457891L;
    /**
     * Per-instance debug switch used by the update methods. The constructor, addTopologyEntity and
     * reset use the static debugLog instead, which all instances share.
     */
    private transient int debugLevel = 0;
    public static String className = "TopologyEntity";
    public static int debugLog = 0;

    /**
     * The single-letter JSON names are the wire format, so renaming one changes what readers of
     * the JSON receive.
     */
    @SerializedName("l") private String entityLable = null;
    @SerializedName("t") private String entityType = null;
    @SerializedName("cr") private int criticalAlertCounter = 0;
    @SerializedName("cw") private int warningAlertCounter = 0;
    @SerializedName("cn") private int normalAlertCounter = 0;

    @SerializedName("cma") private int majorAlertCounter = 0;
    @SerializedName("cmi") private int minorAlertCounter = 0;
    /**
     * Colour derived in updateAlertCounter: R for critical, O for major, Y for minor, G otherwise.
     */
    @SerializedName("edc") private String entityEDColor = "G"; //ED stands for Executive Dashboard

    @SerializedName("c") private String entityColor = "G";

    @SerializedName("lw") private int levelWarningCounter = 0;
    @SerializedName("lr") private int levelCriticalCounter = 0;
    @SerializedName("ln") private int levelNormalCounter = 0;
    @SerializedName("lc") private String entityLevelColor = "G";
    /**
     * Children that are serialized to JSON. updateColorsBasedOnConfig also requires a child's key
     * to be present here before it recolours anything.
     */
    @SerializedName("m") private LinkedHashMap<EntityDataKey,TopologyEntity> topologyEntityMap = new LinkedHashMap<>();
    /**
     * Parent link used to carry colour changes toward the root. It is transient, so it is lost
     * when the entity is serialized.
     */
    private transient TopologyEntity prevTopologyEntity= null;

    /**
     * When non-empty, this map replaces topologyEntityMap as the set of children counted in
     * updateColorsBasedOnConfig.
     */
    private transient LinkedHashMap<EntityDataKey,TopologyEntity> completeTopologyEntityMap = new LinkedHashMap<>();

    public LinkedHashMap<EntityDataKey, TopologyEntity> getCompleteTopologyEntityMap() {
        return completeTopologyEntityMap;
    }

    public void setCompleteTopologyEntityMap(LinkedHashMap<EntityDataKey, TopologyEntity> completeTopologyEntityMap) {
        this.completeTopologyEntityMap = completeTopologyEntityMap;
    }

    /**
     * put replaces any existing child with the same key. A replaced key keeps its original
     * position in the LinkedHashMap.
     */
    public void addTopologyEntity(EntityDataKey entityDataKey,TopologyEntity topologyEntity){
        try{
            if(debugLog > 0){
                Log.debugLogAlways(className,"addTopologyEntity","","","Method Called. entityDataKey = "+entityDataKey+", topologyEntity = "+topologyEntity);
            }
            topologyEntityMap.put(entityDataKey,topologyEntity);
        } catch(Exception e){
            Log.stackTraceLog(className,"addTopologyEntity","","","Exception - ", e);
        }
    }
    /**
     * Counters start at zero and all colours start at G.
     */
    public TopologyEntity(String entityLable, String entityType) {
        if(debugLog > 0){
            Log.debugLogAlways(className,"TopologyEntity:Constructor","","","entityLevel = " +entityLable+", entityType = " +entityType);
        }
        this.entityLable = entityLable;
        this.entityType = entityType;
    }

	/**
	 * Returns and sets the label field under the Level name.
	 */
	public String getEntityLevel() {
        return entityLable;
    }

    public void setEntityLevel(String entityLable) {
        this.entityLable = entityLable;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public int getCriticalAlertCounter() {
        return criticalAlertCounter;
    }

    public void setCriticalAlertCounter(int criticalAlertCounter) {
        this.criticalAlertCounter = criticalAlertCounter;
    }

    public String getEntityEDColor() {
        return entityEDColor;
    }

    public void setEntityEDColor(String entityEDColor) {
        this.entityEDColor = entityEDColor;
    }

    public int getWarningAlertCounter() {
        return warningAlertCounter;
    }

    public void setWarningAlertCounter(int warningAlertCounter) {
        this.warningAlertCounter = warningAlertCounter;
    }

    public String getEntityColor() {
        return entityColor;
    }

    public void setEntityColor(String entityColor) {
        this.entityColor = entityColor;
    }

    public LinkedHashMap<EntityDataKey, TopologyEntity> getTopologyEntityMap() {
        return topologyEntityMap;
    }

    public void setTopologyEntityMap(LinkedHashMap<EntityDataKey, TopologyEntity> topologyEntityMap) {
        this.topologyEntityMap = topologyEntityMap;
    }

    public int getNormalAlertCounter() {
        return normalAlertCounter;
    }

    public void setNormalAlertCounter(int normalAlertCounter) {
        this.normalAlertCounter = normalAlertCounter;
    }

    public int getLevelWarningCounter() {
        return levelWarningCounter;
    }

    public void setLevelWarningCounter(int levelWarningCounter) {
        this.levelWarningCounter = levelWarningCounter;
    }

    public int getLevelCriticalCounter() {
        return levelCriticalCounter;
    }

    public void setLevelCriticalCounter(int levelCriticalCounter) {
        this.levelCriticalCounter = levelCriticalCounter;
    }

    public int getLevelNormalCounter() {
        return levelNormalCounter;
    }

    public void setLevelNormalCounter(int levelNormalCounter) {
        this.levelNormalCounter = levelNormalCounter;
    }

    public int getMajorAlertCounter() {
        return majorAlertCounter;
    }

    public void setMajorAlertCounter(int majorAlertCounter) {
        this.majorAlertCounter = majorAlertCounter;
    }

    public int getMinorAlertCounter() {
        return minorAlertCounter;
    }

    public void setMinorAlertCounter(int minorAlertCounter) {
        this.minorAlertCounter = minorAlertCounter;
    }



    @Override
    public String toString() {
        return "TopologyEntity [entityLable=" + entityLable + ", entityType=" + entityType
                + ", criticalAlertCounter=" + criticalAlertCounter + ", warningAlertCounter="
                + warningAlertCounter + ", normalAlertCounter=" + normalAlertCounter
                + ", majorAlertCounter=" + majorAlertCounter + ", minorAlertCounter="
                + minorAlertCounter + ", entityColor=" + entityColor + ", levelWarningCounter="
                + levelWarningCounter + ", levelCriticalCounter=" + levelCriticalCounter
                + ", levelNormalCounter=" + levelNormalCounter + ", entityLevelColor="
                + entityLevelColor + ", topologyEntityMap=" + topologyEntityMap
                + " , completeTopologyEntityMap" + completeTopologyEntityMap+"]";
    }

    // Severity bytes: 3 = critical, 2 = major, 0 = normal, others = minor
    public void updateAlertCounter(ActiveAlerts activeAlerts) {
        try {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "advisoryAlertStatus = " + activeAlerts);
            }

            // Any nonzero severity byte other than 3 counts as a warning, and within that 2 is
            // major and anything else is minor. The trailing == 0 test is always true when
            // reached, so every byte is counted once.
            if (activeAlerts.getCurrentSeverityInByte() == 3) {
                criticalAlertCounter += 1;
            } else if (activeAlerts.getCurrentSeverityInByte() != 0) {
                warningAlertCounter += 1;
                if(activeAlerts.getCurrentSeverityInByte() == 2){
                    majorAlertCounter += 1;
                }else {
                    minorAlertCounter += 1;
                }
            } else if (activeAlerts.getCurrentSeverityInByte() == 0) {
                normalAlertCounter += 1;
            }

            // Removes the alert's previous severity, so the counters stay correct only if that
            // severity was counted by an earlier call. For example, a move from 2 to 3 gives
            // critical +1, warning −1 and major −1.
            if (activeAlerts.getPreviousSeverityInByte() == 3) {
                criticalAlertCounter -= 1;
            } else if (activeAlerts.getPreviousSeverityInByte() != 0) {
                warningAlertCounter -= 1;
                if(activeAlerts.getPreviousSeverityInByte() == 2){
                    majorAlertCounter -= 1;
                }else {
                    minorAlertCounter -= 1;
                }
            }else if (activeAlerts.getPreviousSeverityInByte() == 0) {
                normalAlertCounter -= 1;
            }


            // The ED colour comes from the counters after both adjustments. Warnings with neither
            // major nor minor severity do not affect it directly.
            if (criticalAlertCounter > 0) {
                entityEDColor = "R";
            } else if(majorAlertCounter > 0) {
                entityEDColor = "O";
            }else if (minorAlertCounter > 0) {
                entityEDColor = "Y";
            } else {
                entityEDColor = "G";
            }
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "criticalAlertCounter = " + criticalAlertCounter + ", warningAlertCounter = " + warningAlertCounter);
            }
        } catch (Exception e) {
            Log.stackTraceLog(className, "updateAlertCounter", "", "", "Exception - ", e);
        }
    }


    /**
     * A root node has no parent and stops here. Otherwise the parent is asked to recount with this
     * node's colour, label and type.
     */
    public void updateColorsBased() {
        if(prevTopologyEntity == null){
            return;
        }
        prevTopologyEntity.updateColorsBasedOnConfig(entityColor,entityLable,entityType);
    }

    /**
     * Runs on the parent. The arguments identify which child changed and give that child's new
     * colour.
     */
    public void updateColorsBasedOnConfig(String entityColor,String entityLabel,String entityType) {

        LinkedHashMap<EntityDataKey, TopologyEntity> currentTopology = null;
        // The complete map wins whenever it holds any entry, even if topologyEntityMap holds
        // different children.
        if(completeTopologyEntityMap.size() != 0){
            currentTopology = completeTopologyEntityMap;
        }else {
            currentTopology = topologyEntityMap;
        }

        // Returning on an empty map also keeps the percentage divisions below from dividing by
        // zero.
        if(currentTopology.size() == 0) {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "BUG: Here current topology to check should not zero:" + currentTopology);
            }
            return;
        }

        int redCount = 0,greenCount  = 0,yellowCount = 0;
        // The child must be present in topologyEntityMap and in the chosen map. If either check
        // fails, nothing is recoloured and propagation stops at this level.
        EntityDataKey entityDataKey = new EntityDataKey(entityLabel,entityType);
        if(topologyEntityMap.get(entityDataKey) == null) {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "BUG: Here topologyEnitity map doesnot contians key" + topologyEntityMap + ", entity data key " + entityDataKey);
            }
            return;
        }
        if(currentTopology.get(entityDataKey) == null) {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "BUG: Here topologyEnitity map doesnot contians key" + currentTopology + ", entity data key " + entityDataKey);
            }
            return;
        }
        TopologyEntity topologyEntity = currentTopology.get(entityDataKey);

        // The child's colour is stored before counting, so the count below already includes the
        // change.
        topologyEntity.setEntityColor(entityColor);

        // Only R and Y are told apart. Any other colour, including O or G, counts as green.
        for(Map.Entry<EntityDataKey, TopologyEntity> topologyEntityEntry : currentTopology.entrySet()) {
            String entitycolor = topologyEntityEntry.getValue().getEntityColor();
            if(entitycolor.equals("R")){
                redCount = redCount+1;
            }else if(entitycolor.equals("Y")) {
                yellowCount = yellowCount+1;
            }else {
                greenCount = greenCount+1;
            }
        }

        // If the critical percent reaches the configured value mark it Red,
        // else if the major+minor percent reaches the configured value mark it Yellow,
        // else mark it Green.
        int criticalPercent = EDConfig.getIntValue("netstorm.executivedashboard.critical",50);
        // The second arguments, 50 and 20, are the values passed as defaults for the two
        // thresholds.
        int yellowPercent = EDConfig.getIntValue("netstorm.executivedashboard.majorminor",20);
        // The multiplication by 1.0 forces floating-point division. For example, 4 children with 2
        // R, 1 Y and 1 G give 50% critical, which is at least 50, so R. With 1 R, 1 Y and 3 G the
        // critical share is 20%, below 50, and the yellow share is 20%, at least 20, so Y.
        double criticalCurrentPercent = redCount/(greenCount+yellowCount+redCount *1.0)*100;
        double currentYellowPercent = yellowCount/(greenCount*1.0+yellowCount+redCount)*100;
        String tempEntityColor = "G";
        if(criticalCurrentPercent >= criticalPercent) {
            tempEntityColor = "R";
        }else if(currentYellowPercent >= yellowPercent) {
            tempEntityColor = "Y";
        }else {
            tempEntityColor = "G";
        }
        // The level colour acts as a floor. Level R always gives R, level G takes the computed
        // colour, and any other level colour gives the computed colour only if it is R or Y,
        // otherwise Y.
        this.entityColor = tempEntityColor;
        if(entityLevelColor.equals(tempEntityColor)){
            this.entityColor = tempEntityColor;
        }else if(entityLevelColor.equals("R")){
            this.entityColor = "R"; //if level entityColor is R then still it should be R
        }else if(entityLevelColor.equals("G")){
            this.entityColor = tempEntityColor;
        }else{
            if(tempEntityColor.equals("R") || tempEntityColor.equals("Y")){
                this.entityColor = tempEntityColor;
            }else {
                this.entityColor = "Y";
            }
        }

        // Recursion continues up the chain until a node with no parent is reached, so one child
        // change can recolour every ancestor.
        if(prevTopologyEntity != null) {
            prevTopologyEntity.updateColorsBasedOnConfig(this.entityColor,entityLable,this.entityType);
        }
    }

    public TopologyEntity getPrevTopologyEntity() {
        return prevTopologyEntity;
    }

    public void setPrevTopologyEntity(TopologyEntity prevTopologyEntity) {
        this.prevTopologyEntity = prevTopologyEntity;
    }


    /**
     * Keeps separate three-way counters for this node's own alerts and derives entityLevelColor
     * from them, using the same add-current, remove-previous scheme as updateAlertCounter.
     */
    public void updateLevelOneAlertCounter(ActiveAlerts advisoryAlertStatus) {
        try {
            if(debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "advisoryAlertStatus = " + advisoryAlertStatus);
            }
            if (advisoryAlertStatus.getCurrentSeverityInByte() == 3) {
                levelCriticalCounter += 1;
            } else if(advisoryAlertStatus.getCurrentSeverityInByte() != 0) {
                levelWarningCounter += 1;
            }else if (advisoryAlertStatus.getCurrentSeverityInByte() == 0) {
                levelNormalCounter += 1;
            }

            if (advisoryAlertStatus.getPreviousSeverityInByte() == 3) {
                levelCriticalCounter -= 1;
            } else if (advisoryAlertStatus.getPreviousSeverityInByte() != 0) {
                levelWarningCounter -= 1;
            }else if (advisoryAlertStatus.getPreviousSeverityInByte() == 0) {
                levelNormalCounter -= 1;
            }



            // Critical outranks warning, so one critical alert makes the level colour R whatever
            // the warning count.
            if (levelCriticalCounter > 0) {
                entityLevelColor = "R";
            } else if (levelWarningCounter > 0) {
                entityLevelColor = "Y";
            } else {
                entityLevelColor = "G";
            }
            
            
            // An R entity colour is never lowered here, and a G level never changes the entity
            // colour. Otherwise the level colour replaces it, so an R entity stays R even when the
            // level is Y.
            if(entityColor.equals("R")){
                //if color is already red then no need set the color as need to show the lowest level detail.
            }else if(entityLevelColor.equals("G")){
                //if alert level color is green then no need to update the color.
            }else {
                //if color is not red then replace it with levl color.
                entityColor = entityLevelColor;
            }
            
            
            //update the color based on config
            updateColorsBased();
            if(debugLevel > 0) {
                Log.debugLogAlways(className, "updateAlertCounter", "", "", "levelCriticalCounter = " + levelCriticalCounter + ", levelNormalCounter = " + levelNormalCounter);
            }
        }catch (Exception e) {
            Log.stackTraceLog(className, "updateAlertCounter", "", "", "Exception - ", e);
        }
    }

    public String getEntityLevelColor() {
        return entityLevelColor;
    }

    public void setEntityLevelColor(String entityLevelColor) {
        this.entityLevelColor = entityLevelColor;
    }

    /**
     * Clears all counters and sets the three colour codes back to G. The child maps and the parent
     * link are left unchanged.
     */
    public void reset() {
        if (debugLog > 0) {
            Log.debugLogAlways(className, "reset", "", "", "Method Called.");
        }
        warningAlertCounter = 0 ;
        criticalAlertCounter = 0 ;
        normalAlertCounter = 0 ;

        minorAlertCounter = 0;
        majorAlertCounter = 0;

        levelCriticalCounter = 0 ;
        levelWarningCounter = 0 ;
        levelNormalCounter = 0 ;
        entityColor = "G";
        entityLevelColor = "G";
        entityEDColor = "G";

    }
}
