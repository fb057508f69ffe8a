/*
 * Holds the graph keys and nested children of one topology entity. Each of the three init methods
 * builds a fixed set of GraphUniqueKeyDTO from one vector name. Between them they create four
 * backend call keys, five tier flow path keys including CPU from the system stats group, and seven
 * business transaction keys, covering all sixteen key fields. Fields stay null until the matching
 * init method or setter runs. Child entities live in topologyEntityMap, which also drives
 * toString.
 */
package pac1.Bean;

import java.util.LinkedHashMap;

import pac1.Bean.Entity.EntityDataKey;
import pac1.Bean.GraphName.GraphNames;

public class ExtendedTierInfoEntity {
	
	/**
	 * Name and level come from the constructor; actualName and vectorName are set only through
	 * setters.
	 */
	private String entityName = null;
	private String entityLevel = null;
	private String actualName = null;
	private String vectorName = null;

	/**
	 * Backend call keys, filled by initCallInfoGraphDTOS.
	 */
	private GraphUniqueKeyDTO callPerSecDTO = null;
	private GraphUniqueKeyDTO avgResDTO = null;
	private GraphUniqueKeyDTO countDTO = null;
	private GraphUniqueKeyDTO errorsDTO = null;
	/**
	 * Tier flow path keys, filled by initFlowPathGraphDTOS.
	 */
	private GraphUniqueKeyDTO pvsSecDTO = null;
	private GraphUniqueKeyDTO totalCountDTO = null;
	private GraphUniqueKeyDTO responseDTO = null;
	private GraphUniqueKeyDTO cpuDTO = null;
	private GraphUniqueKeyDTO exceptionDTO = null;
	/**
	 * Business transaction keys, filled by initBusinessTransactionGraphDTOS; normalDTO through
	 * errorDTO belong to the same set.
	 */
	private GraphUniqueKeyDTO btPVSDTO = null;
	private GraphUniqueKeyDTO btTotalCountDTO = null;
	private GraphUniqueKeyDTO normalDTO = null;
	private GraphUniqueKeyDTO verySlowDTO = null;
	private GraphUniqueKeyDTO slowDTO = null;
	private GraphUniqueKeyDTO percentageDTO = null;
	private GraphUniqueKeyDTO errorDTO = null;
	
	/** setting up details **/
	private GraphUniqueKeyDTO []arrGraphUniqueKeyDTOs = null;
	/**
	 * Insertion order is kept, so iteration and toString list children in the order they were
	 * added. Values are entities of this same class, each with its own map, so the structure can
	 * nest to any depth.
	 */
	private LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> topologyEntityMap = new LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity>();
	
	/**
	 * Starts with an empty child map and all sixteen keys null.
	 */
	public ExtendedTierInfoEntity(String entityName,String entityLevel) {
		this.entityName = entityName;
		this.entityLevel = entityLevel;
	}
	/**
	 * All four keys share the backend call group id and vectorName, differing only in graph id.
	 * Calling again replaces the earlier keys.
	 */
	public void initCallInfoGraphDTOS(String vectorName,GraphNames g) {
		callPerSecDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID,ExtendedTierInfo.ND_BACKEND_CALLS_PER_SEC_GRAPHID,vectorName,g);
		avgResDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID,ExtendedTierInfo.ND_BACKEND_AVG_RES_TIME_GRAPHID,vectorName,g);
		countDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID,ExtendedTierInfo.ND_BACKEND_COUNT_GRAPHID,vectorName,g);
		errorsDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID,ExtendedTierInfo.ND_BACKEND_ERRORS_GRAPHID,vectorName,g);
	}
	public void initFlowPathGraphDTOS(String vectorName,String nodeName,GraphNames g) {
		String backendName = null;
		if(nodeName == null) {
			backendName = vectorName;
		}
		// Four keys use the tier PVS, response and count group, while the CPU key uses the system
		// stats group. All five keys take the same vectorName.
		pvsSecDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.TIER_PVS_RES_COUNT_GROUPID,ExtendedTierInfo.TIER_PVS_GRAPHID,vectorName,g);
		totalCountDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.TIER_PVS_RES_COUNT_GROUPID,ExtendedTierInfo.TIER_COUNT_GRAPHID,vectorName,g);
		responseDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.TIER_PVS_RES_COUNT_GROUPID,ExtendedTierInfo.TIER_RES_GRAPHID,vectorName,g);
		cpuDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.TIER_SYSTEMSTATS_GROUPID,ExtendedTierInfo.TIER_CPUPCT_GRAPHID,vectorName,g);
		exceptionDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.TIER_PVS_RES_COUNT_GROUPID,ExtendedTierInfo.TIER_EXCEPTION_GRAPHID,vectorName,g);
	}
	
	public void initBusinessTransactionGraphDTOS(String vectorName,String nodeName,GraphNames g) {
		// Seven keys in the business transaction group, built from vectorName. btPVSDTO and
		// btTotalCountDTO use the same group and graph ids as
		// ExtendedOneToOneTierInfo.initBTGraphs.
		btPVSDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_PVS_GRAPHID,vectorName,g);
		normalDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_NORMAL_GRAPHID,vectorName,g);
		verySlowDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_VERYSLOW_GRAPHID,vectorName,g);
		slowDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_SLOW_GRAPHID,vectorName,g);
		errorDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_ERROR_GRAPHID,vectorName,g);
		percentageDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_PERCENTAGE_GRAPHID,vectorName,g);
		btTotalCountDTO = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID,ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID,vectorName,g);
	}

	public String getEntityName() {
		return entityName;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	/**
	 * Returns the stored array itself. No init method fills it, so it stays null unless
	 * setArrGraphUniqueKeyDTOs is called.
	 */
	public GraphUniqueKeyDTO[] getArrGraphUniqueKeyDTOs() {
		return arrGraphUniqueKeyDTOs;
	}
	public void setArrGraphUniqueKeyDTOs(GraphUniqueKeyDTO[] arrGraphUniqueKeyDTOs) {
		this.arrGraphUniqueKeyDTOs = arrGraphUniqueKeyDTOs;
	}
	/**
	 * Returns the live map, so adding children through it changes this entity and its toString.
	 */
	public LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> getTopologyEntityMap() {
		return topologyEntityMap;
	}
	/**
	 * toString dereferences this map, so it must not be set to null.
	 */
	public void setTopologyEntityMap(LinkedHashMap<EntityDataKey, ExtendedTierInfoEntity> topologyEntityMap) {
		this.topologyEntityMap = topologyEntityMap;
	}
	public String getEntityLevel() {
		return entityLevel;
	}
	public void setEntityLevel(String entityLevel) {
		this.entityLevel = entityLevel;
	}
	/**
	 * This getter and those below return null for any key whose init method or setter has not run.
	 */
	public GraphUniqueKeyDTO getCallPerSecDTO() {
		return callPerSecDTO;
	}
	public void setCallPerSecDTO(GraphUniqueKeyDTO callPerSecDTO) {
		this.callPerSecDTO = callPerSecDTO;
	}
	public GraphUniqueKeyDTO getAvgResDTO() {
		return avgResDTO;
	}
	public void setAvgResDTO(GraphUniqueKeyDTO avgResDTO) {
		this.avgResDTO = avgResDTO;
	}
	public GraphUniqueKeyDTO getCountDTO() {
		return countDTO;
	}
	public void setCountDTO(GraphUniqueKeyDTO countDTO) {
		this.countDTO = countDTO;
	}
	public GraphUniqueKeyDTO getErrorsDTO() {
		return errorsDTO;
	}
	public void setErrorsDTO(GraphUniqueKeyDTO errorsDTO) {
		this.errorsDTO = errorsDTO;
	}
	public String getActualName() {
		return actualName;
	}
	public void setActualName(String actualName) {
		this.actualName = actualName;
	}
	public GraphUniqueKeyDTO getPvsSecDTO() {
		return pvsSecDTO;
	}
	public void setPvsSecDTO(GraphUniqueKeyDTO pvsSecDTO) {
		this.pvsSecDTO = pvsSecDTO;
	}
	public GraphUniqueKeyDTO getTotalCountDTO() {
		return totalCountDTO;
	}
	public void setTotalCountDTO(GraphUniqueKeyDTO totalCountDTO) {
		this.totalCountDTO = totalCountDTO;
	}
	public GraphUniqueKeyDTO getResponseDTO() {
		return responseDTO;
	}
	public void setResponseDTO(GraphUniqueKeyDTO responseDTO) {
		this.responseDTO = responseDTO;
	}
	public GraphUniqueKeyDTO getCpuDTO() {
		return cpuDTO;
	}
	public void setCpuDTO(GraphUniqueKeyDTO cpuDTO) {
		this.cpuDTO = cpuDTO;
	}
	public GraphUniqueKeyDTO getExceptionDTO() {
		return exceptionDTO;
	}
	public void setExceptionDTO(GraphUniqueKeyDTO exceptionDTO) {
		this.exceptionDTO = exceptionDTO;
	}
	public GraphUniqueKeyDTO getNormalDTO() {
		return normalDTO;
	}
	public void setNormalDTO(GraphUniqueKeyDTO normalDTO) {
		this.normalDTO = normalDTO;
	}
	public GraphUniqueKeyDTO getVerySlowDTO() {
		return verySlowDTO;
	}
	public void setVerySlowDTO(GraphUniqueKeyDTO verySlowDTO) {
		this.verySlowDTO = verySlowDTO;
	}
	public GraphUniqueKeyDTO getSlowDTO() {
		return slowDTO;
	}
	public void setSlowDTO(GraphUniqueKeyDTO slowDTO) {
		this.slowDTO = slowDTO;
	}
	public GraphUniqueKeyDTO getErrorDTO() {
		return errorDTO;
	}
	public void setErrorDTO(GraphUniqueKeyDTO errorDTO) {
		this.errorDTO = errorDTO;
	}
	public GraphUniqueKeyDTO getPercentageDTO() {
		return percentageDTO;
	}
	public void setPercentageDTO(GraphUniqueKeyDTO percentageDTO) {
		this.percentageDTO = percentageDTO;
	}
	public GraphUniqueKeyDTO getBtTotalCountDTO() {
		return btTotalCountDTO;
	}
	public void setBtTotalCountDTO(GraphUniqueKeyDTO btTotalCountDTO) {
		this.btTotalCountDTO = btTotalCountDTO;
	}
	/**
	 * The init methods take their own vectorName argument and neither read nor update this field.
	 */
	public String getVectorName() {
		return vectorName;
	}
	public void setVectorName(String vectorName) {
		this.vectorName = vectorName;
	}
	public GraphUniqueKeyDTO getBtPVSDTO() {
		return btPVSDTO;
	}
	public void setBtPVSDTO(GraphUniqueKeyDTO btPVSDTO) {
		this.btPVSDTO = btPVSDTO;
	}
	/**
	 * Prints only the child map, so nested entities appear through their own toString. This
	 * entity's name, level and graph keys are left out.
	 */
	@Override
	public String toString() {
		return topologyEntityMap.toString();
	}
	

}
