/*
 * Holds one alert condition's configuration (metric group and graph, threshold, operator,
 * baseline, vector selection) and the runtime evaluation state kept with it: a per-vector
 * statistics map, a per-vector tracking list, a derived graph list and maintenance counts. Java
 * serialization drops the transient runtime fields. The class annotation keeps four runtime
 * members out of JSON. The two copy methods build a fresh instance with configuration copied and
 * metric info cloned, and one of them also clones the satisfied per-vector entries. Equality uses
 * conditionId alone, so a copy or a reconfigured instance still matches its source.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import pac1.Bean.DerivedGraphInfo;

/**
 * This class contains attributes for Condition definition.
 *
 */
@JsonIgnoreProperties({ "conditionCommonVectorMap", "baselineConfigIdx", "derivedGraphInfoList", "alertConditionPerVectorList"})
public class ConditionDTO implements Serializable {
    // Fixed stream id; if it changes, previously serialized instances fail to deserialize with
    // InvalidClassException.
    private static final long serialVersionUID = 808098313348485L;
    private String name = null;
    private int conditionId = -1;
    private MetricInformation groupInfo = null;
    private MetricInformation graphInfo = null;
    private byte graphType = 1;
    private String derivedExpression = null;
    private byte dataType = 0;
    private byte operator = 3;
    private String baselineName = null;
    private double threshold = -50;
    private byte conditionType = 0;
    private boolean minDiff = false;
    private double minDiffValue = -50;
    private boolean treatedAsTrueForNaN = false;
    private byte vectorMode = 0;
    private String vectorName = null;
    private String metaData = null;

    // Not transient, so Java serialization keeps it, while the class annotation keeps it out of
    // JSON. It is null until a map is set, and resetCondition sets it back to null.
    private TreeMap<String, ConditonCommonVectorData> conditionCommonVectorMap = null;    // key =  vectorName
    // Transient fields skip their initializers on Java deserialization, so a deserialized instance
    // holds null here rather than an empty list; both copy methods also set it to null.
    private transient ArrayList<AlertConditionPerVector> alertConditionPerVectorList=new ArrayList<AlertConditionPerVector>();   // Keeps track of <CPV> of an alert
    // For the same reason, a deserialized instance reads 0 here, not -1.
    private transient short baselineConfigIdx = -1; // -1 is default.
    private transient ArrayList<DerivedGraphInfo> derivedGraphInfoList=null;
    // decNumVectorUnderMaintenance never takes it below zero; although transient, both copy
    // methods carry its value over.
    private transient int numVectorUnderMaintenance = 0; //number of elements 'CPV' which are in maintenance
    // Unlike the counter above it is not transient, so it survives Java serialization.
    private byte conditionMaintenanceState = 0; // current maintenance state

    /**
     * Blank constructor
     */
    public ConditionDTO() {

    }

    // Returns a new instance with all configuration fields, baselineConfigIdx and both maintenance
    // fields copied, graphInfo and groupInfo cloned through copyMetricInformation, and the three
    // runtime collections left null. Both metric infos must be non-null because each is
    // dereferenced. String fields are shared references.
    public ConditionDTO copyConditionDTO() {
        ConditionDTO obj=new ConditionDTO();

        // Null, not empty: getAlertConditionPerVectorList on the copy returns null until a list is
        // set.
        obj.alertConditionPerVectorList=null;
        obj.baselineConfigIdx=baselineConfigIdx;
        obj.baselineName=baselineName;
        obj.conditionCommonVectorMap=null;
        obj.conditionId=conditionId;
        obj.conditionMaintenanceState=conditionMaintenanceState;
        obj.conditionType=conditionType;
        obj.dataType=dataType;
        obj.derivedExpression=derivedExpression;
        obj.derivedGraphInfoList=null;
        obj.graphInfo=getGraphInfo().copyMetricInformation();
        obj.graphType=graphType;
        obj.groupInfo=getGroupInfo().copyMetricInformation();
        obj.metaData=metaData;
        obj.minDiff=minDiff;
        obj.minDiffValue=minDiffValue;
        obj.name=name;
        obj.numVectorUnderMaintenance=numVectorUnderMaintenance;
        obj.operator=operator;
        obj.threshold=threshold;
        obj.treatedAsTrueForNaN=treatedAsTrueForNaN;
        obj.vectorMode=vectorMode;
        obj.vectorName=vectorName;
        return obj;
    }


    // Works like copyConditionDTO but also carries the per-vector map, keeping only entries whose
    // isSatisfied() is true and cloning each value. Example: a map {a: satisfied, b: not} yields a
    // copy holding only a. A null source map stays null, and a map with no satisfied entries gives
    // an empty map.
    public ConditionDTO copyConditionDTOWithCommonVector() {
        ConditionDTO obj=new ConditionDTO();

        obj.alertConditionPerVectorList=null;
        obj.baselineConfigIdx=baselineConfigIdx;
        obj.baselineName=baselineName;

        TreeMap<String, ConditonCommonVectorData> tmpcMap=new TreeMap<String, ConditonCommonVectorData>();
        if(conditionCommonVectorMap!=null){
            for(Map.Entry<String,ConditonCommonVectorData> entry:conditionCommonVectorMap.entrySet()){
                if(entry.getValue().isSatisfied()){
                    // Cloned values carry only the persistent values and vector list; their sample
                    // ring buffer is unset, so initVectorCountStructure has to run before
                    // addVectorCountEachSample on them.
                    tmpcMap.put(entry.getKey(), entry.getValue().copyConditonCommonVectorData());
                }
            }
        }else
            tmpcMap=null;

        obj.conditionCommonVectorMap=tmpcMap;
        obj.conditionId=conditionId;
        obj.conditionMaintenanceState=conditionMaintenanceState;
        obj.conditionType=conditionType;
        obj.dataType=dataType;
        obj.derivedExpression=derivedExpression;
        obj.derivedGraphInfoList=null;
        obj.graphInfo=getGraphInfo().copyMetricInformation();
        obj.graphType=graphType;
        obj.groupInfo=getGroupInfo().copyMetricInformation();
        obj.metaData=metaData;
        obj.minDiff=minDiff;
        obj.minDiffValue=minDiffValue;
        obj.name=name;
        obj.numVectorUnderMaintenance=numVectorUnderMaintenance;
        obj.operator=operator;
        obj.threshold=threshold;
        obj.treatedAsTrueForNaN=treatedAsTrueForNaN;
        obj.vectorMode=vectorMode;
        obj.vectorName=vectorName;
        return obj;
    }

    /**
     * Constructor specified by conditionId.
     *
     * @param conditionId
     */
    public ConditionDTO(int conditionId) {
        this.conditionId = conditionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getConditionId() {
        return conditionId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public MetricInformation getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(MetricInformation groupInfo) {
        this.groupInfo = groupInfo;
    }

    public MetricInformation getGraphInfo() {
        return graphInfo;
    }

    public void setGraphInfo(MetricInformation graphInfo) {
        this.graphInfo = graphInfo;
    }

    public byte getGraphType() {
        return graphType;
    }

    public void setGraphType(byte graphType) {
        this.graphType = graphType;
    }

    public byte getDataType() {
        return dataType;
    }

    public String getDerivedExpression() {
        return derivedExpression;
    }

    public void setDerivedExpression(String derivedExpression) {
        this.derivedExpression = derivedExpression;
    }

    public void setDataType(byte dataType) {
        this.dataType = dataType;
    }

    public byte getOperator() {
        return operator;
    }

    public void setOperator(byte operator) {
        this.operator = operator;
    }

    public String getBaselineName() {
        return baselineName;
    }

    public void setBaselineName(String baselineName) {
        this.baselineName = baselineName;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public byte getConditionType() {
        return conditionType;
    }

    public void setConditionType(byte conditionType) {
        this.conditionType = conditionType;
    }

    public boolean isMinDiff() {
        return minDiff;
    }

    public void setMinDiff(boolean minDiff) {
        this.minDiff = minDiff;
    }

    public double getMinDiffValue() {
        return minDiffValue;
    }

    public void setMinDiffValue(double minDiffValue) {
        this.minDiffValue = minDiffValue;
    }

    public boolean isTreatedAsTrueForNaN() {
        return treatedAsTrueForNaN;
    }

    public void setTreatedAsTrueForNaN(boolean treatedAsTrueForNaN) {
        this.treatedAsTrueForNaN = treatedAsTrueForNaN;
    }

    public byte getVectorMode() {
        return vectorMode;
    }

    public void setVectorMode(byte vectorMode) {
        this.vectorMode = vectorMode;
    }

    public String getVectorName() {
        return vectorName;
    }

    public void setVectorName(String vectorName) {
        this.vectorName = vectorName;
    }

    public short getBaselineConfigIdx() {
        return baselineConfigIdx;
    }

    public void setBaselineConfigIdx(short baselineConfigIdx) {
        this.baselineConfigIdx = baselineConfigIdx;
    }

    // Returns the live map, so caller changes act directly on this condition's state.
    public TreeMap<String, ConditonCommonVectorData> getConditionCommonVectorMap() {
        return conditionCommonVectorMap;
    }

    public void setConditionCommonVectorMap(TreeMap<String, ConditonCommonVectorData> conditionCommonVectorMap) {
        this.conditionCommonVectorMap = conditionCommonVectorMap;
    }

    // Returns the live list, which may be null after copying or deserialization.
    public ArrayList<AlertConditionPerVector> getAlertConditionPerVectorList() {
        return alertConditionPerVectorList;
    }

    public void setAlertConditionPerVectorList(ArrayList<AlertConditionPerVector> alertConditionPerVectorList) {
        this.alertConditionPerVectorList = alertConditionPerVectorList;
    }

    public ArrayList<DerivedGraphInfo> getDerivedGraphInfoList() {
        return derivedGraphInfoList;
    }

    public void setDerivedGraphInfoList(ArrayList<DerivedGraphInfo> derivedGraphInfoList) {
        this.derivedGraphInfoList = derivedGraphInfoList;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void resetNumVectorUnderMaintenance() { this.numVectorUnderMaintenance = 0; }

    public int getNumVectorUnderMaintenance() {
        return numVectorUnderMaintenance;
    }

    public void setNumVectorUnderMaintenance(int numVectorUnderMaintenance) {
        this.numVectorUnderMaintenance = numVectorUnderMaintenance;
    }

    public void incNumVectorUnderMaintenance() {this.numVectorUnderMaintenance++;}
    // Stops at zero, so an extra decrement leaves the count at 0 instead of -1.
    public void decNumVectorUnderMaintenance() {if(this.numVectorUnderMaintenance!=0)this.numVectorUnderMaintenance--;}

    public byte getConditionMaintenanceState() {
        return conditionMaintenanceState;
    }

    public void setConditionMaintenanceState(byte conditionMaintenanceState) {
        this.conditionMaintenanceState = conditionMaintenanceState;
    }


    // Drops runtime evaluation state and keeps configuration. The list is cleared in place when
    // present; copies and deserialized instances hold null there.
    public void resetCondition(){
        // The map is replaced by null, so getConditionCommonVectorMap returns null until a new map
        // is set.
        this.conditionCommonVectorMap=null;
        if(this.alertConditionPerVectorList!=null)
            this.alertConditionPerVectorList.clear();
        this.derivedGraphInfoList=null;
    }
    @Override
    public int hashCode() {
        // All instances return the same value. Hashing therefore stays consistent with the id-only
        // equals even after setConditionId changes the id, but all instances fall into one hash
        // bucket.
        return 22;
    }

    // Id based match
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance never equals a ConditionDTO.
        if (getClass() != obj.getClass())
            return false;
        ConditionDTO other = (ConditionDTO) obj;
        // Only the id is compared: two instances with id 5 but different thresholds or names are
        // equal, so lookups by equals find a condition regardless of its other settings.
        if (conditionId != other.conditionId)
            return false;

        return true;

    }

    @Override
    public String toString() {
        // Leaves out derivedGraphInfoList, numVectorUnderMaintenance and
        // conditionMaintenanceState; the list and map print through their own toString.
        return "ConditionDTO [name=" + name + ", conditionId = " + conditionId + ", groupInfo=" + groupInfo
                + ", graphInfo=" + graphInfo + ", graphType=" + graphType + ", derivedExpression=" + derivedExpression + ", dataType="
                + dataType + ", operator=" + operator + ", baselineName=" + baselineName + ", threshold=" + threshold
                + ", conditionType=" + conditionType + ", minDiff=" + minDiff + ", minDiffValue=" + minDiffValue + ", treatedAsTrueForNaN="
                + treatedAsTrueForNaN + ", vectorMode=" + vectorMode + ", vectorName=" + vectorName + ", baselineConfigIdx=" + baselineConfigIdx
                + ", alertConditionPerVectorList=" + alertConditionPerVectorList + ", conditionCommonVectorMap= "
                + conditionCommonVectorMap  + ", metaData= " + metaData + "]";
    }

}
