/*
 * Keeps one tier-info response with one field per kind of request, so that partial responses for
 * the same request can be combined into one. The request type string picks the field: null or
 * empty means the tier flow map in extTierJSONData, and each KPIConstants value or geo string
 * names another field. group merges a second instance's field into this one, setDCNameInNode hands
 * the name-to-number Properties maps to that field, postProcess finishes it, and
 * getResponseByRequestType returns it. copyObject copies the whole set into another instance. Each
 * of these methods except copyObject and getResponseByRequestType catches any exception and logs
 * it, so a call that fails can leave its field partly updated.
 */
package pac1.Bean.KPI.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

import pac1.Bean.AlertDetails;
import pac1.Bean.EDRelatedGraphsData;
import pac1.Bean.EDTierNodeBTJSONData;
import pac1.Bean.ExtendedTierInfoDrilldown;
import pac1.Bean.ExtendedTierInfoJSONGenerator;
import pac1.Bean.ExtendedTierJSONData;
import pac1.Bean.GeoStoreDTO;
import pac1.Bean.IntergrationPointDTO;
import pac1.Bean.JSONGraphData;
import pac1.Bean.KPI.bean.TierInfoUtils;
import pac1.Bean.KPI.constants.KPIConstants;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.TierBusinessTransactionDTO;

/**
 * JAXB can marshal an instance as a root element, using the public getter/setter pairs below.
 */
@XmlRootElement
public class TierInfoDataDTO implements Serializable{
	
	/**
	 * Tier flow data used when the request type is null or empty.
	 */
	ExtendedTierJSONData extTierJSONData=null;
	String saveConfigColor=null;
	/**
	 * Instance drill-down rows for SERVER_INSTANCES; group takes the first non-empty list it sees
	 * and never merges.
	 */
	ArrayList<ExtendedTierInfoDrilldown.TierMetaInfo> tierMetaInfo = null;
	
	ExtendedTierJSONData instanceFlowMap=null;
	IntergrationPointDTO integrationData=null;
	TierBusinessTransactionDTO tierBT=null;
	ArrayList<JSONGraphData> chartJSONData = null;
	ArrayList<ExtendedTierInfoJSONGenerator.MainDonut> donutChartData = null;
	ArrayList<AlertDetails> alertDetail = null; 
	EDRelatedGraphsData edRelatedTableData = null;
	/**
	 * Typed as Object and only read back for TIER_LIST in getResponseByRequestType; group never
	 * assigns it, so it is set only through setTierList or copyObject.
	 */
	Object tierList=null;
	EDTierNodeBTJSONData btTableData=null;
	EDRelatedGraphsData correlateData=null;
	GeoStoreDTO geoStoreDTO=null;
	/**
	 * trNum and dcName are only copied by copyObject and exposed by their accessors; nothing else
	 * in this class reads them.
	 */
	String trNum=null;
	String dcName=null;
	
	public TierInfoDataDTO(){	}
	
	/**
	 * Writes this object's non-null fields into newObj, leaving newObj's other fields as they
	 * were. Most parts are copied through their own copyObject into fresh instances.
	 * donutChartData, tierList and btTableData are handed over as the same references, so changing
	 * them through either object changes both.
	 */
	public void copyObject(TierInfoDataDTO newObj){
		
		if(this.extTierJSONData!=null){
			newObj.setExtTierJSONData(this.extTierJSONData.copyObject(new ExtendedTierJSONData()));
		}
		if(this.geoStoreDTO!=null){
			newObj.setGeoStoreDTO(this.geoStoreDTO.copyObject(new GeoStoreDTO()));
		}
		
		if(this.saveConfigColor!=null){
			newObj.setSaveConfigColor(this.saveConfigColor);
		}
		
		// Builds a new list and copies each element, so newObj owns both the list and its entries.
		if(this.tierMetaInfo!=null){
			ArrayList<ExtendedTierInfoDrilldown.TierMetaInfo> newarr= new ArrayList<ExtendedTierInfoDrilldown.TierMetaInfo>();
			for (ExtendedTierInfoDrilldown.TierMetaInfo tierInfo : tierMetaInfo) {
				newarr.add(tierInfo.copyObject(new ExtendedTierInfoDrilldown.TierMetaInfo()));
			}
			newObj.setTierMetaInfo(newarr);
		}
		
		if(this.instanceFlowMap!=null){
			newObj.setInstanceFlowMap(this.instanceFlowMap.copyObject(new ExtendedTierJSONData()));
		}
		
		if(this.integrationData!=null){
			newObj.setIntegrationData(this.integrationData.copyObject(new IntergrationPointDTO()));
		}
		
		if(this.tierBT!=null){
			newObj.setTierBT(this.tierBT.copyObject(new TierBusinessTransactionDTO()));
		}
		
		if(this.chartJSONData!=null){
			ArrayList<JSONGraphData> newarr= new ArrayList<JSONGraphData>();
			for (JSONGraphData jsonGraphData : chartJSONData) {
				newarr.add(jsonGraphData.copyObject(new JSONGraphData()));
			}
			newObj.setChartJSONData(newarr);
		}
		// Only the list reference is set here, so both objects share one donut list.
		if(this.donutChartData!=null){
			newObj.setDonutChartData(donutChartData);
		}
		
		if(this.alertDetail!=null){
			ArrayList<AlertDetails> newarr= new ArrayList<AlertDetails>();
			for (AlertDetails jsonGraphData : alertDetail) {
				newarr.add(jsonGraphData.copyObject(new AlertDetails()));
			}
			newObj.setAlertDetail(newarr);
		}
		
		if(this.edRelatedTableData !=null) {
			newObj.setEdRelatedTableData(this.edRelatedTableData.copyObject(new EDRelatedGraphsData()));
		}
		if(this.tierList !=null) {
			newObj.setTierList(this.tierList);
		}
		
		if(this.btTableData !=null) {
			newObj.setBtTableData(this.btTableData);
		}
		
		if(this.correlateData !=null) {
			newObj.setCorrelateData(this.correlateData.copyObject(new EDRelatedGraphsData()));
		}
		
		if(this.trNum!=null){
			newObj.setTRNum(trNum);
		}
		
		if(this.dcName!=null){
			newObj.setDCName(dcName);
		}
	}
	
	/**
	 * Same as the seven-argument group with alertGrp false, which is the usual merge of another
	 * response.
	 */
	public void group(TierInfoDataDTO resObj,Properties serverSystemNameToTrNumberMap,Properties btNameToTrNumberMap,Properties instanceNameToTrNumberMap, String requestType,String subType){
		group(resObj,serverSystemNameToTrNumberMap,btNameToTrNumberMap,instanceNameToTrNumberMap, requestType,subType,false);
	}
	/**
	 * Merges resObj's field for requestType into this one. Each type follows its own rule. Some
	 * keep the first value they get and ignore later ones. Others delegate to the part's own group
	 * method. For chart and geo data, alertGrp replaces the held value with resObj's. For flow
	 * maps, alertGrp regroups the held value and ignores resObj.
	 */
	public void group(TierInfoDataDTO resObj,Properties serverSystemNameToTrNumberMap,Properties btNameToTrNumberMap,Properties instanceNameToTrNumberMap, String requestType,String subType,boolean alertGrp){
		try{
			
			// Runs only when KPILogs is above 1. The log text builds resObj's response with a null
			// subType, so for BT it shows tierBT, not integration data.
			if(ModuleDebugLevel.KPILogs>1)
			Log.debugLogAlways("TierInfoDataDTO", "group",  "" ,"", "ReqType = "+requestType+", reqObj = "+resObj.getResponseByRequestType(requestType,null)+
					", extTierJSONData = "+extTierJSONData+", request = "+requestType+", isGroupItself = "+alertGrp);
			// A null type and an empty string both land here; the last two tests check the same
			// thing.
			if(requestType==null || requestType.length()==0 || requestType.equals("")){
				
				// With alertGrp set, the data already held is regrouped into a fresh object and
				// resObj is not read.
				if(alertGrp){ // regroup the data already held
					ExtendedTierJSONData tmp = new ExtendedTierJSONData();
					tmp.group(extTierJSONData, alertGrp);
					extTierJSONData=tmp;
				}
				else if(extTierJSONData==null){
					// The first response is adopted by reference, not copied, and later responses
					// are merged into it.
					extTierJSONData=   resObj.getExtTierJSONData();
				}
				else{
					extTierJSONData.group(resObj.getExtTierJSONData(), alertGrp);
				}
			}
			else if(requestType.equals(KPIConstants.SERVER_INSTANCES)){//instanceDrillDown table has no need to group now
				
				if(tierMetaInfo==null|| tierMetaInfo.size()==0){
					tierMetaInfo=resObj.getTierMetaInfo();
				}
				
			}else if(requestType.equals(KPIConstants.BT)){

				// Only the "intHealth" subtype merges integration points. Any other subtype keeps
				// the first tierBT and ignores later ones.
				if(subType!=null && subType.equals("intHealth")) {
					if(integrationData==null){
						integrationData=resObj.getIntegrationData();
					}
					else{
						integrationData.group(resObj.getIntegrationData(),alertGrp);
					}
				}
				else{
					if(tierBT==null){
						tierBT=resObj.getTierBT();
					}
				}
				
			}else if(requestType.equals(KPIConstants.CHART_DATA)){
				// An empty or missing list, or alertGrp, takes resObj's charts as they are.
				// Otherwise TierInfoUtils combines the two lists. For example, with a held list of
				// 0 charts and resObj holding 3, the result is resObj's 3.
				if(chartJSONData==null || chartJSONData.size()==0 || alertGrp){
					chartJSONData=resObj.getChartJSONData();
				}
				else{
					chartJSONData = TierInfoUtils.groupTierInfoChartData(chartJSONData,resObj.getChartJSONData());
				}
				
			}else if(requestType.equals(KPIConstants.DONUT_CHART_DATA)){
				if(donutChartData==null || donutChartData.size()==0){
					donutChartData=resObj.getDonutChartData();
				}
				
			}else if(requestType.equals(KPIConstants.ALERT_DETAIL)){
				if(alertDetail==null || alertDetail.size()==0){
					alertDetail=resObj.getAlertDetail();
				}
				
			}else if(requestType.equals(KPIConstants.ED_RELATED_TABLEDATA)){
				// Replaced when nothing is held yet, or when either inner list exists but is
				// empty. An inner list that is null does not by itself cause a replacement.
				if(edRelatedTableData ==null || (edRelatedTableData.getEdRelatedGraphData()!=null && 
						edRelatedTableData.getEdRelatedGraphData().size()==0) || (edRelatedTableData.getEdRelatedTableData()!=null && edRelatedTableData.getEdRelatedTableData().size()==0)){
					edRelatedTableData=resObj.getEdRelatedTableData();
				}
				
			}else if(requestType.equals(KPIConstants.BT_TABLE_DATA)){
				// Takes resObj's table when nothing is held or the node list is empty; otherwise
				// the tables are grouped.
				if(btTableData ==null || btTableData.getEdTierNodeList().size()==0){
					btTableData=resObj.getBtTableData();
				}
				else{
					btTableData.group(resObj.getBtTableData(),alertGrp);
				}
				
			}else if(requestType.equals(KPIConstants.CORRELATE_DATA)){
				if(correlateData==null){
					correlateData = resObj.getCorrelateData();
				} 
				
			}else if(requestType.equals(KPIConstants.INSTANCE_FLOWMAP)){
				if(alertGrp){
					ExtendedTierJSONData tmp = new ExtendedTierJSONData();
					tmp.group(instanceFlowMap, alertGrp);
					instanceFlowMap=tmp;
				}
				else if(instanceFlowMap==null){
					instanceFlowMap=   resObj.getInstanceFlowMap();
				}
				else{
					instanceFlowMap.group(resObj.getInstanceFlowMap(), alertGrp);
				}
			}
			
			else if(requestType.equals("geoMap")||requestType.equals("goodBadStrInfo")
					||requestType.equals("geoMapStoreList")){
				// The three geo request types share geoStoreDTO. alertGrp or an empty field takes
				// resObj's store data, and otherwise it is merged.
				if(geoStoreDTO==null||alertGrp){
					geoStoreDTO=resObj.getGeoStoreDTO();
				}
				else{
					geoStoreDTO.group(resObj.getGeoStoreDTO());
				}
			}
			
			
		}catch (Exception e) {
			Log.stackTraceLog("TierInfoDataDTO", "group", "", "", "Exception", e);
		}
	}
	
	/**
	 * Finishes the field for requestType after grouping. Only the empty type, BT with "intHealth",
	 * CHART_DATA, BT_TABLE_DATA and "geoMap" do any work; every other type returns without
	 * changes. Failures are logged.
	 */
	public void postProcess(String requestType,String subType){
		try{
			if(requestType==null || requestType.length()==0 || requestType.equals("")){
				if(extTierJSONData==null){
					return ;
				}
				// Node info is processed before call data on the same flow object.
				extTierJSONData.postProcessNodeInfo();
				extTierJSONData.postProcessCallData();
			}
			else if(requestType.equals(KPIConstants.SERVER_INSTANCES)){
				
			}else if(requestType.equals(KPIConstants.BT)){
				if(subType!=null && subType.equals("intHealth")){
					integrationData.postProcess();
				}
				
				
			}else if(requestType.equals(KPIConstants.CHART_DATA)){
				if(chartJSONData==null){
					return ;
				}
				// Each chart is post-processed in place; the list itself is not replaced.
				for (int i = 0; i < chartJSONData.size(); i++) {
					chartJSONData.get(i).postProcess();
				}
				
			}else if(requestType.equals(KPIConstants.DONUT_CHART_DATA)){
				
			}else if(requestType.equals(KPIConstants.ALERT_DETAIL)){
				
			}else if(requestType.equals(KPIConstants.ED_RELATED_TABLEDATA)){
				
			}else if(requestType.equals(KPIConstants.BT_TABLE_DATA)){
				btTableData.postProcess();
				
			}else if(requestType.equals(KPIConstants.CORRELATE_DATA)){
				
			}else if(requestType.equals(KPIConstants.INSTANCE_FLOWMAP)){
				
			}else if(requestType.equals("geoMap")){
				// Only "geoMap" is post-processed here; "goodBadStrInfo" and "geoMapStoreList"
				// skip this step even though group fills the same field for them.
				if(geoStoreDTO==null){
					return ;
				}
				geoStoreDTO.postProcessStoreInfoList();
				geoStoreDTO.postProcessAppInfoList();
			}
			
			
		}catch (Exception e) {
			Log.stackTraceLog("TierInfoDataDTO", "postProcess", "", "", "Exception", e);
		}
	}

	/**
	 * Passes the name-to-number maps to the field chosen by requestType. The empty type uses all
	 * three maps, BT with "intHealth" uses only the server map, BT_TABLE_DATA uses the server and
	 * BT maps, and INSTANCE_FLOWMAP uses the server and instance maps. SERVER_INSTANCES and the
	 * remaining types change nothing.
	 */
	public void setDCNameInNode(Properties serverSystemNameToTrNumberMap, Properties btNameToTrNumberMap, Properties instanceNameToTrNumberMap,
			String requestType, String subType) {
		try{
		if(requestType==null || requestType.length()==0 || requestType.equals("")){
			extTierJSONData.setDCNameInNode(serverSystemNameToTrNumberMap,btNameToTrNumberMap,instanceNameToTrNumberMap);
		}
		else if(requestType.equals(KPIConstants.SERVER_INSTANCES)){
			if(tierMetaInfo==null){
				return ;
			}

		}else if(requestType.equals(KPIConstants.BT)){
			if(subType!=null && subType.equals("intHealth")){
				integrationData.setDCNameInNode(serverSystemNameToTrNumberMap);
			}
		}else if(requestType.equals(KPIConstants.CHART_DATA)){
			
		}else if(requestType.equals(KPIConstants.DONUT_CHART_DATA)){
			
		}else if(requestType.equals(KPIConstants.ALERT_DETAIL)){
			
		}else if(requestType.equals(KPIConstants.ED_RELATED_TABLEDATA)){
			
		}else if(requestType.equals(KPIConstants.BT_TABLE_DATA)){
			btTableData.setDCNameInNodeInfo(serverSystemNameToTrNumberMap, btNameToTrNumberMap);
			
		}else if(requestType.equals(KPIConstants.CORRELATE_DATA)){
			
		}else if(requestType.equals(KPIConstants.INSTANCE_FLOWMAP)){
			// instanceFlowMap is passed both as the receiver and as the data argument.
			instanceFlowMap.setDCNameInNodeForInstance(instanceFlowMap,serverSystemNameToTrNumberMap, instanceNameToTrNumberMap);
		}
	}catch (Exception e) {
		Log.stackTraceLog("TierInfoDataDTO", "setDCNameInNode", "", "", "Exception", e);
	}
	
		
	}

	public EDRelatedGraphsData getCorrelateData() {
		return correlateData;
	}

	public void setCorrelateData(EDRelatedGraphsData correlateData) {
		this.correlateData = correlateData;
	}

	public EDTierNodeBTJSONData getBtTableData() {
		return btTableData;
	}

	public void setBtTableData(EDTierNodeBTJSONData btTableData) {
		this.btTableData = btTableData;
	}

	

	public Object getTierList() {
		return tierList;
	}

	public void setTierList(Object tierList) {
		this.tierList = tierList;
	}

	public EDRelatedGraphsData getEdRelatedTableData() {
		return edRelatedTableData;
	}

	public void setEdRelatedTableData(EDRelatedGraphsData edRelatedTableData) {
		this.edRelatedTableData = edRelatedTableData;
	}

	

	public ArrayList<AlertDetails> getAlertDetail() {
		return alertDetail;
	}

	public void setAlertDetail(ArrayList<AlertDetails> alertDetail) {
		this.alertDetail = alertDetail;
	}

	public ArrayList<ExtendedTierInfoJSONGenerator.MainDonut> getDonutChartData() {
		return donutChartData;
	}

	public void setDonutChartData(ArrayList<ExtendedTierInfoJSONGenerator.MainDonut> donutChartData) {
		this.donutChartData = donutChartData;
	}

	public ArrayList<JSONGraphData> getChartJSONData() {
		return chartJSONData;
	}

	public void setChartJSONData(ArrayList<JSONGraphData> chartJSONData) {
		this.chartJSONData = chartJSONData;
	}

	public TierBusinessTransactionDTO getTierBT() {
		return tierBT;
	}

	public void setTierBT(TierBusinessTransactionDTO tierBT) {
		this.tierBT = tierBT;
	}

	public IntergrationPointDTO getIntegrationData() {
		return integrationData;
	}

	public void setIntegrationData(IntergrationPointDTO integrationData) {
		this.integrationData = integrationData;
	}

	public ExtendedTierJSONData getInstanceFlowMap() {
		return instanceFlowMap;
	}

	public void setInstanceFlowMap(ExtendedTierJSONData instanceFlowMap) {
		this.instanceFlowMap = instanceFlowMap;
	}

	public ArrayList<ExtendedTierInfoDrilldown.TierMetaInfo> getTierMetaInfo() {
		return tierMetaInfo;
	}

	public void setTierMetaInfo(ArrayList<ExtendedTierInfoDrilldown.TierMetaInfo> tierMetaInfo) {
		this.tierMetaInfo = tierMetaInfo;
	}

	public String getSaveConfigColor() {
		return saveConfigColor;
	}

	public void setSaveConfigColor(String saveConfigColor) {
		this.saveConfigColor = saveConfigColor;
	}
	public ExtendedTierJSONData getExtTierJSONData() {
		return extTierJSONData;
	}
	public void setExtTierJSONData(ExtendedTierJSONData extTierJSONData) {
		this.extTierJSONData = extTierJSONData;
	}
	/**
	 * Returns the field that matches requestType, using the same selection as group. TIER_LIST is
	 * handled only here. Types with no match, such as the geo types, get a String instead of null:
	 * "geoMap" returns "Not HandledgeoMap".
	 */
	public Object getResponseByRequestType(String requestType, String subType) {

		if(requestType==null || requestType.length()==0 || requestType.equals("")){
			return extTierJSONData;
		}
		else if(requestType.equals(KPIConstants.SERVER_INSTANCES)){
			return tierMetaInfo;
		}else if(requestType.equals(KPIConstants.BT)){
			
			if(subType!=null && subType.equals("intHealth")){
				return integrationData;
			}else{
				return tierBT;
			}
		}else if(requestType.equals(KPIConstants.CHART_DATA)){
			return chartJSONData;
		}else if(requestType.equals(KPIConstants.DONUT_CHART_DATA)){
			return donutChartData;
		}else if(requestType.equals(KPIConstants.ALERT_DETAIL)){
			return alertDetail;
		}else if(requestType.equals(KPIConstants.ED_RELATED_TABLEDATA)){
			return edRelatedTableData;
		}else if(requestType.equals(KPIConstants.BT_TABLE_DATA)){
			return btTableData;
		}else if(requestType.equals(KPIConstants.CORRELATE_DATA)){
			return correlateData;
		}else if(requestType.equals(KPIConstants.INSTANCE_FLOWMAP)){
			return instanceFlowMap;
		}else if(requestType.equals(KPIConstants.TIER_LIST)){
			return tierList;
		}
		return "Not Handled"+requestType ;
	}

	public String getTRNum() {
		return trNum;
	}

	public void setTRNum(String trNum) {
		this.trNum = trNum;
	}

	public String getDCName() {
		return dcName;
	}

	public void setDCName(String dcName) {
		this.dcName = dcName;
	}
	public GeoStoreDTO getGeoStoreDTO() {
		return geoStoreDTO;
	}
	public void setGeoStoreDTO(GeoStoreDTO geoStoreDTO) {
		this.geoStoreDTO = geoStoreDTO;
	}
	
}
