/*
 * Merges one list of chart data into another.
 */
package pac1.Bean.KPI.bean;

import java.util.ArrayList;

import pac1.Bean.JSONGraphData;

public class TierInfoUtils {

	/**
	 * Each updated entry that indexOf finds in originalList by equals is merged into the existing
	 * entry with group. Entries that are not found are appended. originalList is changed in place
	 * and returned, or null is returned after any exception.
	 */
	public static ArrayList<JSONGraphData> groupTierInfoChartData(ArrayList<JSONGraphData> originalList,
			ArrayList<JSONGraphData> updatedList) {
		try {

			int updatedIndex = -1;
			
			for(int i = 0 ; i< updatedList.size(); i++){
				updatedIndex = originalList.indexOf(updatedList.get(i));
				
				if (updatedIndex == -1) {
					originalList.add(updatedList.get(i));
				} else {
					originalList.get(updatedIndex).group(updatedList.get(i));
				}
			}	
			return originalList;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
