/*
 * Expands a regular-expression vector pattern into graph keys. getMatchingGraphs walks the group
 * ids of the supplied GraphNames, restricted to one group unless groupId is -1. For each group it
 * hands that group's vector names to getGraphListByMatchingPattern, which builds a
 * GraphUniqueKeyDTO for each matching vector and graph id. Failures are printed and become null
 * rather than being thrown, so callers must check for null.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pac1.Bean.GraphName.GraphNames;

public class ExtendedKPIUtils {
	
	/**
	 * With groupId -1 every group in the group-graph map is searched, and groups with no vectors
	 * or no matches are skipped. Otherwise only the entry equal to groupId is used, and its result
	 * is returned at once. A groupId absent from the map yields an empty list, and any exception
	 * yields null.
	 */
	public static ArrayList<GraphUniqueKeyDTO> getMatchingGraphs(GraphNames g, int groupId,int graphId, String vectorName) {
		try {
			ArrayList<GraphUniqueKeyDTO> graphDTOList = new ArrayList<GraphUniqueKeyDTO> ();
			for (Map.Entry<Integer, ?> entry : g.getGroupGraphMap().entrySet()) {
				if(groupId != -1) {
					if(groupId == entry.getKey()) {
						String[] v = g.getVectorNamesArrByGroupId(groupId);
						ArrayList<GraphUniqueKeyDTO> vectorNamesList = getGraphListByMatchingPattern(groupId,graphId,v,g,vectorName);
						// Only in the single-group branch does a null result end the search with
						// null.
						if(vectorNamesList == null) {
							System.out.println("No matching vectors found for group Id = "+groupId + " based on provided vector pattern = "+vectorName);
							return null;
						}
						return vectorNamesList;
					}else {
						continue;
					}
				}
				// Reached only when groupId is -1, so each group's own key is used.
				String[] v = g.getVectorNamesArrByGroupId(entry.getKey());
				ArrayList<GraphUniqueKeyDTO> vectorNamesList = getGraphListByMatchingPattern(entry.getKey(),graphId,v,g,vectorName);
				if(vectorNamesList == null) {
					System.out.println("No matching vectors found for group Id = "+entry.getKey() + " based on provided vector pattern = "+vectorName);
					continue;
				}
				System.out.println("Available Graphs based on vector pattern = "+graphDTOList.size()+" in group = "+entry.getKey()+ " with vector Pattern = "+vectorName);
				graphDTOList.addAll(vectorNamesList);
				
			}
			return graphDTOList;
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * vectorName must match a whole vector name, so Tier1>.* matches Tier1>Server1 but not
	 * XTier1>Server1. A null or empty vectorList, a group without graph ids or a bad pattern gives
	 * null. Having no matches gives an empty list.
	 */
	public static ArrayList<GraphUniqueKeyDTO> getGraphListByMatchingPattern(int groupId,int graphId,String[] vectorList, GraphNames g, String vectorName) {
		try {
			if(vectorList == null || vectorList.length == 0) {
				System.out.println("Vector List is null for group Id = "+groupId);
				return null;
			}
			
			Pattern p = Pattern.compile(vectorName);
			ArrayList<GraphUniqueKeyDTO> graphDTOList = new ArrayList<GraphUniqueKeyDTO>();
			
			
			// A positive graphId pins every key to that graph; zero or a negative value expands
			// over all graph ids of the group.
			if(graphId > 0) {
				for(int i=0; i<vectorList.length; i++) {
					Matcher m = p.matcher(vectorList[i]);
					if(m.matches()) {
						graphDTOList.add(new GraphUniqueKeyDTO(groupId,graphId,vectorList[i],null));
					}
				}
				return graphDTOList;
			}
			short[] graphIds = g.getGraphIdArrayByGroupId(groupId);
			
			if(graphIds == null) {
				System.out.println("Unable to find graph Ids based on group Id = "+groupId);
				return null;
			}
			
			// Keys are ordered vector first: matching vectors v1 and v2 with graph ids 5 and 7
			// give (v1,5), (v1,7), (v2,5), (v2,7).
			for(int j=0; j<vectorList.length; j++) {
				Matcher m = p.matcher(vectorList[j]);
				if(m.matches()) {
					for(int i=0; i<graphIds.length; i++) {
						graphDTOList.add(new GraphUniqueKeyDTO(groupId,graphIds[i],vectorList[j],null));
					}
				}
			}
			
			return graphDTOList;
		}catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Only forwards to the cell, so a null cell throws.
	 */
	public static int getDerivedGraphNumberUsingHashCode(DBStatsCellInfo cell) {
		
		return cell.getHashCodeForGraphName();
	}
	
	public static String getDerivedGraphName(DBStatsCellInfo cell) {
		
		return cell.getDerivedGraphName();
	}

}
