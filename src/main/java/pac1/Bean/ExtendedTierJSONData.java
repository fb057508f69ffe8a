/*
 * Holds the tier data of one data center for a time range (start and end stamps, tier nodes, tier
 * call data and non-ND nodes) and turns it into JSON with Gson. group folds in another instance,
 * either taking it over (copy mode) or appending it (comma-joined stamps and names, with list
 * entries merged by equality through the add methods). setDCNameInNode and
 * setDCNameInNodeForInstance then build data-center-prefixed lookup keys, resolve display names,
 * group names and coordinates from Properties, and copy metrics from a non-ND entry whose name
 * matches. Most methods catch every exception, print it and carry on, so a failure can leave an
 * object partly updated.
 */
package pac1.Bean;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Properties;
import java.util.TimeZone;

import pac1.Bean.KPI.constants.KPIConstants;

public class ExtendedTierJSONData {

	/**
	 * Stamps are kept as text so that a non-copy group can append to them: "0" grouped with an end
	 * stamp of 200 becomes "0,200".
	 */
	String startTimeStamp = "0";
	String endTimeStamp = "0";
	/**
	 * Counts the instances merged in; this instance counts as 1 and each non-copy group adds one.
	 */
	int grpCnt = 1;
	String dcName;
	ArrayList<TierNodeInfo> nodeInfo = null;
	ArrayList<TierCallData> callData = null;
	/**
	 * Set from the JVM default zone; there is no setter, and Gson writes it out with the other
	 * fields.
	 */
	String timeZone = TimeZone.getDefault().getID();
	String reqVectorName = null;
	String name = null;
	ArrayList<NonNDTierNodeInfo> nonNDTierInfo = null;
	
	/**
	 * Fills the given target and returns it. Each nested element is copied into a fresh instance
	 * by its own copyObject, so the target shares no elements with this object. A null list here
	 * leaves the target's list as it was. reqVectorName, name and timeZone are not carried over.
	 * Long.parseLong needs each stamp to hold a single number.
	 */
	public ExtendedTierJSONData copyObject(ExtendedTierJSONData jsonObject){
		
		jsonObject.setStartTimeStamp(Long.parseLong(startTimeStamp));
		jsonObject.setEndTimeStamp(Long.parseLong(endTimeStamp));
		jsonObject.setGrpCnt(grpCnt);
		jsonObject.setDcName(dcName);
		
		if(nodeInfo != null){
			ArrayList<TierNodeInfo> list = new ArrayList<>();
			for(TierNodeInfo tierNodeObj : nodeInfo){
				list.add(tierNodeObj.copyObject(new TierNodeInfo()));
			}
			jsonObject.setNodeInfo(list);
		}
		if(callData != null){
			ArrayList<TierCallData> list = new ArrayList<>();
			for(TierCallData tierCallDataObj : callData){
				list.add(tierCallDataObj.copyObject(new TierCallData()));
			}
			jsonObject.setCallData(list);
		}
		if(nonNDTierInfo != null){
			ArrayList<NonNDTierNodeInfo> list = new ArrayList<>();
			for(NonNDTierNodeInfo nonNDTierObj : nonNDTierInfo){
				list.add(nonNDTierObj.copyObject(new NonNDTierNodeInfo()));
			}
			jsonObject.setNonNDTierInfo(list);
		}
		return jsonObject;
	}
	
	/**
	 * In copy mode, replaces this object's stamps, names and lists with the incoming ones.
	 * Otherwise, appends the incoming stamps and dcName after a comma and merges its entries into
	 * the existing lists. The incoming nonNDTierInfo is never merged.
	 */
	public void group(ExtendedTierJSONData extendedTierJSONData,boolean copy) {
		
		try {
			if(!copy){
				this.startTimeStamp = this.startTimeStamp + "," + extendedTierJSONData.getStartTimeStamp();
				this.endTimeStamp = this.endTimeStamp + "," + extendedTierJSONData.getEndTimeStamp();
				this.dcName = this.dcName + "," + extendedTierJSONData.getDcName() ;
				this.grpCnt ++;
			}else{
				this.startTimeStamp = extendedTierJSONData.getStartTimeStamp();
				this.endTimeStamp = extendedTierJSONData.getEndTimeStamp();
				this.reqVectorName = extendedTierJSONData.getReqVectorName();
				this.name = extendedTierJSONData.getName();
				this.dcName = extendedTierJSONData.getDcName() ;
				// After a copy-mode group, the non-ND list starts empty again.
				this.nonNDTierInfo = new ArrayList<NonNDTierNodeInfo>();
			}
			// Builds new lists from the incoming entries, merging entries that are equal under
			// equals. The stored elements are the incoming objects themselves, so both instances
			// share them.
			if(copy){
				// Tier Node
				ArrayList<TierNodeInfo> tierNodeList = new ArrayList<>();
				int index = -1;
				for(int i=0;i<extendedTierJSONData.getNodeInfo().size();i++){
					index = tierNodeList.indexOf(extendedTierJSONData.getNodeInfo().get(i));
					if(index == -1 ){
						tierNodeList.add(extendedTierJSONData.getNodeInfo().get(i));
					}else{
						tierNodeList.get(index).group(extendedTierJSONData.getNodeInfo().get(i));
					}
				}
				this.nodeInfo = tierNodeList;
				
				// Call Node
				index = -1;
				ArrayList<TierCallData> callDataList = new ArrayList<>();
				for(int i=0;i<extendedTierJSONData.getCallData().size();i++){
					index = callDataList.indexOf(extendedTierJSONData.getCallData().get(i));
					if(index == -1 ){
						// Only the first call-data entry seen for each key gets backENDSelfGrp,
						// and it gets it before any later duplicate is grouped into it.
						extendedTierJSONData.getCallData().get(i).backENDSelfGrp();
						callDataList.add(extendedTierJSONData.getCallData().get(i));
					}else{
						callDataList.get(index).group(extendedTierJSONData.getCallData().get(i));
					}
				}
				this.callData = callDataList;
				// Copy mode stops here, so the merge loops below run only when appending.
				return;
			}
			
			// Tier Node 
			ArrayList<TierNodeInfo> incomingNodeList = extendedTierJSONData.getNodeInfo();
			for(int i=0;i<incomingNodeList.size();i++){
				this.addTierNodeInfo(incomingNodeList.get(i));
			}
			
			// Call Node
			ArrayList<TierCallData> incomingCallDataList = extendedTierJSONData.getCallData();
			for(int i=0;i<incomingCallDataList.size();i++){
				this.addTierCallData(incomingCallDataList.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The lists start empty, not null; the setters can still replace them with null.
	 */
	public ExtendedTierJSONData() {
		nodeInfo = new ArrayList<TierNodeInfo>();
		callData = new ArrayList<TierCallData>();
		nonNDTierInfo = new ArrayList<NonNDTierNodeInfo>();
	}	

	/**
	 * Returns false only when an exception is caught. indexOf compares with the element's equals.
	 */
	public boolean addTierNodeInfo(TierNodeInfo tierNodeInfo){
		
		try {
			int index = nodeInfo.indexOf(tierNodeInfo);
			if(index == -1){
				nodeInfo.add(tierNodeInfo);
			}else{
				 nodeInfo.get(index).group(tierNodeInfo);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public boolean addTierCallData(TierCallData tierCallData){
		
		try {
			int index = callData.indexOf(tierCallData);
			if(index == -1){
				callData.add(tierCallData);
			}else{
				 callData.get(index).group(tierCallData);
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Unlike the node and call-data adds, a duplicate is dropped here rather than grouped into the
	 * existing entry.
	 */
	public boolean addNonNdTierInfo(NonNDTierNodeInfo nonNdTierNodeInfo){
		
		try {
			if(nonNDTierInfo.indexOf(nonNdTierNodeInfo) == -1){
				nonNDTierInfo.add(nonNdTierNodeInfo);
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	
	/**
	 * Each node is post-processed before it is rounded, so rounding acts on the processed values.
	 */
	public void postProcessNodeInfo() {

		try {

			if ((nodeInfo == null) || (nodeInfo.size() == 0)) {
				return;
			}
			for (int i = 0; i < nodeInfo.size(); i++) {
				nodeInfo.get(i).postProcess();
				nodeInfo.get(i).roundOffValues();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void postProcessCallData() {

		try {

			if ((callData == null) || (callData.size() == 0)) {
				return;
			}
			for (int i = 0; i < callData.size(); i++) {
				callData.get(i).postProcess();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Changes this object in place and is not idempotent. A second call prefixes again: tier "T1"
	 * in "DC1" becomes DC1+delimiter+T1, and then DC1+delimiter+DC1+delimiter+T1.
	 */
	public void setDCNameInNode(Properties properties, Properties tierCompProp, Properties tierCoordNodeProp) {

		try {
			
			ExtendedTierJSONData extendedTierJSONData = this;
			
			ArrayList<TierNodeInfo> nodes = extendedTierJSONData.getNodeInfo();
			ArrayList<NonNDTierNodeInfo> nonNodes = extendedTierJSONData.getNonNDTierInfo();
			String dcName = extendedTierJSONData.getDcName();
			TierNodeInfo nodeInfo;
			TierCallData callNodeInfo;
			
			int index = -1;
			for (int i = 0; i < nodes.size(); i++) {

				nodeInfo = nodes.get(i);
				nodeInfo.setActualTierName(dcName + KPIConstants.DC_NAME_DELIMITER + nodeInfo.getActualTierName());
				// Read after the prefix is applied, so every Properties lookup below uses the
				// prefixed key.
				String actualNodeName = nodeInfo.getActualTierName();
				if (properties.containsKey(actualNodeName))
					nodeInfo.setName(properties.getProperty(actualNodeName));
				else
					nodeInfo.setName(dcName + KPIConstants.DC_NAME_DELIMITER + nodeInfo.getName());
				if(tierCoordNodeProp.containsKey(actualNodeName)){
					ArrayList <Integer> list = new ArrayList<>();
					// Expects the value "x,y", for example "120,45", which gives [120, 45]. A
					// value with fewer than two parts, or a part that is not an integer, throws
					// and ends the whole method.
					String [] cord = tierCoordNodeProp.getProperty(actualNodeName).split(",");
					list.add(Integer.parseInt(cord[0]));
					list.add(Integer.parseInt(cord[1]));
					nodeInfo.setCordinate(list);
				}
				
				// The match uses the name just resolved above, so a non-ND entry must carry the
				// display name, not the raw tier name.
				index = getNonNDENodeIndex(nonNodes, nodeInfo.getName());
				if (index != -1) {
					NonNDTierNodeInfo nonTierObj = nonNodes.get(index);
					nodeInfo.setPvs((int) nonTierObj.getPvs());
					nodeInfo.setRes(nonTierObj.getRes());
					nodeInfo.setCpu(nonTierObj.getCpu());
					nodeInfo.setCount((int)nonTierObj.getCount());
					nodeInfo.setEntityType(1);
				}
				if(tierCompProp.containsKey(actualNodeName)){
					nodeInfo.setGroupName(tierCompProp.getProperty(actualNodeName));
				}
			}

			// Reads the field directly, which is the same list that getCallData returns.
			for (int i = 0; i < callData.size(); i++) {

				callNodeInfo = callData.get(i);
				callNodeInfo.setActualTierName(dcName + KPIConstants.DC_NAME_DELIMITER + callNodeInfo.getActualTierName());

				if (properties.containsKey(callNodeInfo.getActualTierName())) {
					callNodeInfo.setName(properties.getProperty(callNodeInfo.getActualTierName()));
				} else {
					callNodeInfo.setName(dcName + KPIConstants.DC_NAME_DELIMITER + callNodeInfo.getName());
				}
				// A group name replaces the display name chosen just above.
				if(tierCompProp.containsKey(callNodeInfo.getActualTierName())){
					callNodeInfo.setGroupName(tierCompProp.getProperty(callNodeInfo.getActualTierName()));
					callNodeInfo.setName(callNodeInfo.getGroupName());
				}

				// Back ends get the same prefix and name lookup, but no group name or coordinates.
				ArrayList<TierCallData.BackEnd> listOfBackEnd = callNodeInfo.getBackEndList();

				for (int j = 0; j < listOfBackEnd.size(); j++) {

					TierCallData.BackEnd backendObj = listOfBackEnd.get(j);

					backendObj.setActualTierName(dcName + KPIConstants.DC_NAME_DELIMITER + backendObj.getActualTierName());

					if (properties.containsKey(backendObj.getActualTierName())) {
						backendObj.setName(properties.getProperty(backendObj.getActualTierName()));
					} else {
						backendObj.setName(dcName + KPIConstants.DC_NAME_DELIMITER + backendObj.getName());
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works on the given instance, not on this one. Unlike setDCNameInNode, it leaves actual tier
	 * names unchanged, builds the prefixed key only for lookups, and keeps the current name when
	 * no property matches.
	 */
	public void setDCNameInNodeForInstance(ExtendedTierJSONData extendedTierJSONData, Properties properties, Properties tierCoordNodeProp) {

		try {
			

			ArrayList<TierNodeInfo> nodes = extendedTierJSONData.getNodeInfo();
			ArrayList<NonNDTierNodeInfo> nonNodes = extendedTierJSONData.getNonNDTierInfo();
			String dcName = extendedTierJSONData.getDcName();
			TierNodeInfo nodeInfo;
			TierCallData callNodeInfo;

			int index = -1;
			for (int i = 0; i < nodes.size(); i++) {

				nodeInfo = nodes.get(i);
				String actualNodeName =  dcName + KPIConstants.DC_NAME_DELIMITER + nodeInfo.getActualTierName();
				if (properties.containsKey(actualNodeName))
					nodeInfo.setName(properties.getProperty(actualNodeName));
				
				if(tierCoordNodeProp.containsKey(actualNodeName)){
					ArrayList <Integer> list = new ArrayList<>();
					String [] cord = tierCoordNodeProp.getProperty(actualNodeName).split(",");
					list.add(Integer.parseInt(cord[0]));
					list.add(Integer.parseInt(cord[1]));
					nodeInfo.setCordinate(list);
				}
				// For the node matching this data's name, coordinates come from the first segment
				// of reqVectorName, for example "A" from "A>B". These override any coordinates set
				// above. If that key has no property, the coordinates are left as they are.
				if(nodeInfo.getActualTierName().equals(extendedTierJSONData.getName())
						&& tierCoordNodeProp.containsKey(dcName + KPIConstants.DC_NAME_DELIMITER + extendedTierJSONData.getReqVectorName().split(">")[0])){
					String reqNodeName = extendedTierJSONData.getReqVectorName().split(">")[0];
					String [] cord = tierCoordNodeProp.getProperty(dcName + KPIConstants.DC_NAME_DELIMITER + reqNodeName).split(",");
					ArrayList <Integer> list = new ArrayList<>();
					list.add(Integer.parseInt(cord[0]));
					list.add(Integer.parseInt(cord[1]));
					nodeInfo.setCordinate(list);
				}

				// As in setDCNameInNode, the match uses the name after the property lookup.
				index = getNonNDENodeIndex(nonNodes, nodeInfo.getName());
				if (index != -1) {
					NonNDTierNodeInfo nonTierObj = nonNodes.get(index);
					nodeInfo.setPvs((int) nonTierObj.getPvs());
					nodeInfo.setRes(nonTierObj.getRes());
					nodeInfo.setCpu(nonTierObj.getCpu());
					nodeInfo.setCount((int)nonTierObj.getCount());
					nodeInfo.setEntityType(1);
				}
			}

			ArrayList<TierCallData> callDataList = extendedTierJSONData.getCallData();
			for (int i = 0; i < callDataList.size(); i++) {

				callNodeInfo = callDataList.get(i);
				String actualNodeName =  dcName + KPIConstants.DC_NAME_DELIMITER + callNodeInfo.getActualTierName();
				if (properties.containsKey(actualNodeName))
					callNodeInfo.setName(properties.getProperty(actualNodeName));
				
				ArrayList<TierCallData.BackEnd> listOfBackEnd = callNodeInfo.getBackEndList();

				for (int j = 0; j < listOfBackEnd.size(); j++) {

					TierCallData.BackEnd backendObj = listOfBackEnd.get(j);

					actualNodeName =  dcName + KPIConstants.DC_NAME_DELIMITER + backendObj.getActualTierName();
					if (properties.containsKey(actualNodeName))
						backendObj.setName(properties.getProperty(actualNodeName));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the index of the first entry whose name equals the given name, or -1. It also
	 * returns -1 for a null or empty list and, because the exception is caught, for a null name.
	 */
	public int getNonNDENodeIndex(ArrayList<NonNDTierNodeInfo> nonNodes, String currentNodename) {

		try {

			if ((nonNodes == null) || (nonNodes.size() == 0)) {
				return -1;
			}
			for (int i = 0; i < nonNodes.size(); i++) {

				NonNDTierNodeInfo nonTierObj = nonNodes.get(i);

				if (currentNodename.equals(nonTierObj.getName())) {
					return i;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Gson writes every non-transient field, including grpCnt and timeZone. Returns null if
	 * serialization throws.
	 */
	public String convertTOJSONString() {

		try {
			GsonBuilder gsonBuilder = new GsonBuilder();
			return gsonBuilder.create().toJson(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getStartTimeStamp() {
		return startTimeStamp;
	}

	/**
	 * Stores the decimal text (123000 becomes "123000"), which replaces any comma-joined list
	 * built by group.
	 */
	public void setStartTimeStamp(long startTimeStamp) {
		this.startTimeStamp = startTimeStamp +"";
	}

	public String getEndTimeStamp() {
		return endTimeStamp;
	}

	public void setEndTimeStamp(long endTimeStamp) {
		this.endTimeStamp = endTimeStamp + "";
	}

	public String getDcName() {
		return dcName;
	}

	public String getReqVectorName() {
		return reqVectorName;
	}

	public void setReqVectorName(String reqVectorName) {
		this.reqVectorName = reqVectorName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDcName(String dcName) {
		this.dcName = dcName;
	}

	public ArrayList<TierNodeInfo> getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(ArrayList<TierNodeInfo> nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public ArrayList<TierCallData> getCallData() {
		return callData;
	}

	public void setCallData(ArrayList<TierCallData> callData) {
		this.callData = callData;
	}
	
	public ArrayList<NonNDTierNodeInfo> getNonNDTierInfo() {
		return nonNDTierInfo;
	}

	/**
	 * A null here makes later calls to addNonNdTierInfo fail and return false, and makes the
	 * non-ND lookups return -1.
	 */
	public void setNonNDTierInfo(ArrayList<NonNDTierNodeInfo> nonNDTierNodeInfo) {
		this.nonNDTierInfo = nonNDTierNodeInfo;
	}

	public int getGrpCnt() {
		return grpCnt;
	}

	public void setGrpCnt(int grpCnt) {
		this.grpCnt = grpCnt;
	}
}
