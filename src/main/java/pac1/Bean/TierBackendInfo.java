/*
 * Sets up a fixed list of six backend-call graph descriptors and adds metric-path keys to chosen
 * descriptors by their position. The constructor runs init, which fills the list in this order:
 * calls (0), resCalls (1), callCount (2), errors (3), totalCalls (4) and totalErrors (5).
 * addVectorInGraphDTOList relies on these positions, so any change to the order or the count in
 * init changes which graph each caller's index reaches.
 */
package pac1.Bean;

import java.util.ArrayList;

import pac1.Bean.GraphName.GraphNames;

public class TierBackendInfo {

	/**
	 * Stays null until setAcutalNodeName is called; nothing in this class sets it otherwise.
	 */
	private String acutalNodeName = null; 
	private ArrayList<TierGraphInfo> tierGraphDTOList = null;
	
	public TierBackendInfo() {
		init();

	}
	
	private void init()  {
		try {
			// The capacity of 3 is only a starting size, and the list grows to hold all six
			// entries.
			tierGraphDTOList = new ArrayList< TierGraphInfo >( 3 );
			
			//Metric Path ND_BACKEND_CALL_GROUP , Calls per Sec
			//groupId & graph id is static
			TierGraphInfo tempTierGraphInfoForCalls		= new TierGraphInfo ( ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID, ExtendedTierInfo.ND_BACKEND_CALLS_PER_SEC_GRAPHID);
			// All six descriptors are marked as not derived and share the same group id; only the
			// graph id and the name differ.
			tempTierGraphInfoForCalls.setDerivedGraph	( false);
			tempTierGraphInfoForCalls.setTierGraphName	( "calls");

			tierGraphDTOList.add 		( tempTierGraphInfoForCalls);

			//Metric Path ND_BACKEND_CALL_GROUP , Res Time
			//groupId & graph id is static
			TierGraphInfo tempTierGraphInfoForOthers	= new TierGraphInfo(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID, ExtendedTierInfo.ND_BACKEND_AVG_RES_TIME_GRAPHID);
			tempTierGraphInfoForOthers.setDerivedGraph	( false);
			tempTierGraphInfoForOthers.setTierGraphName	( "resCalls");

			tierGraphDTOList.add 		( tempTierGraphInfoForOthers);

			//Metric Path ND_BACKEND_CALL_GROUP , count
			//groupId & graph id is static
			tempTierGraphInfoForOthers	= new TierGraphInfo(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID, ExtendedTierInfo.ND_BACKEND_COUNT_GRAPHID);
			tempTierGraphInfoForOthers.setDerivedGraph	( false);
			tempTierGraphInfoForOthers.setTierGraphName	( "callCount");

			tierGraphDTOList.add 		( tempTierGraphInfoForOthers);
			//Metric Path ND_BACKEND_CALL_GROUP , errors
			//groupId & graph id is static
			tempTierGraphInfoForOthers	= new TierGraphInfo(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID, ExtendedTierInfo.ND_BACKEND_ERRORS_GRAPHID);
			tempTierGraphInfoForOthers.setDerivedGraph	( false);
			tempTierGraphInfoForOthers.setTierGraphName	( "errors");

			tierGraphDTOList.add 		( tempTierGraphInfoForOthers);
			//Metric Path ND_BACKEND_CALL_GROUP , total calls
			//groupId & graph id is static
			tempTierGraphInfoForOthers	= new TierGraphInfo(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID, ExtendedTierInfo.ND_BACKEND_TOTAL_CALLS_GRAPHID);
			tempTierGraphInfoForOthers.setDerivedGraph	( false);
			tempTierGraphInfoForOthers.setTierGraphName	( "totalCalls");

			tierGraphDTOList.add 		( tempTierGraphInfoForOthers);
			//Metric Path ND_BACKEND_CALL_GROUP , total errors
			//groupId & graph id is static
			tempTierGraphInfoForOthers	= new TierGraphInfo(ExtendedTierInfo.ND_BACKEND_CALL_GROUP_ID, ExtendedTierInfo.ND_BACKEND_TOTAL_ERRORS_GRAPHID);
			tempTierGraphInfoForOthers.setDerivedGraph	( false);
			tempTierGraphInfoForOthers.setTierGraphName	( "totalErrors");

			tierGraphDTOList.add 		( tempTierGraphInfoForOthers);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each value in list is a position in tierGraphDTOList, and the same metric path and graph
	 * name are added to each chosen descriptor. For example, passing 0 and 3 adds the key to the
	 * calls and errors graphs. An empty list adds nothing.
	 */
	public void addVectorInGraphDTOList (String metricPath, GraphNames graphNameEnum, int... list) {
		
		try {
				for (int tempInt = 0; tempInt < list.length; tempInt++) {
					
					tierGraphDTOList.get( list[tempInt] ) .addGraphUniqueKeyDTO (metricPath, graphNameEnum);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public String getAcutalNodeName() {
		return acutalNodeName;
	}
	public void setAcutalNodeName(String acutalNodeName) {
		this.acutalNodeName = acutalNodeName;
	}
	public ArrayList<TierGraphInfo> getTierGraphDTOList() {
		return tierGraphDTOList;
	}
	/**
	 * Replacing the list changes what the indices passed to addVectorInGraphDTOList refer to, so
	 * the new list must keep the same order to keep their meaning.
	 */
	public void setTierGraphDTOList(ArrayList<TierGraphInfo> tierGraphDTOList) {
		this.tierGraphDTOList = tierGraphDTOList;
	}
}
