/*
 * Holds a two-way mapping between vector names and integer indexes, with one LinkedHashMap per
 * direction so both lookups are direct. The maps are not linked: each add method writes one side
 * only, and applyDiff calls both with the same pair to keep them consistent. It implements
 * Serializable, and both maps hold only serializable types.
 */
package pac1.Bean.GraphName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import pac1.Bean.Log;

public class GraphVectorNameMapping implements Serializable {
	
	private static final long serialVersionUID = 7478917235656385672L;
	
	/**
	 * A get for an unknown name returns null, which applyDiff treats as not yet mapped.
	 */
	private LinkedHashMap<String, Integer> vectorMappingIndxMap = new LinkedHashMap<String, Integer>(16000); // Key = Vector Name , Value = index
	
	/*
	 * Key = vector name index
	 * value = vector name
	 */
	private LinkedHashMap<Integer, String> vectorMappingMap = new LinkedHashMap<Integer, String>(16000); // key = index ,value = Vector Name
	
	private static String className = "GraphVectorNameMapping";
	
	
	public GraphVectorNameMapping() {
	}

	/**
	 * Returns the live map, so callers' puts change this object; applyDiff reads its last key in
	 * insertion order to choose the next free index.
	 */
	public LinkedHashMap<Integer, String> getVectorMappingMap() {
		return vectorMappingMap;
	}

	public void setVectorMappingMap(LinkedHashMap<Integer, String> vectorMappingMap) {
		this.vectorMappingMap = vectorMappingMap;
	}

	public LinkedHashMap<String, Integer> getVectorMappingIndxMap() {
		return vectorMappingIndxMap;
	}

	public void setVectorMappingIndxMap(LinkedHashMap<String, Integer> vectorMappingIndxMap) {
		this.vectorMappingIndxMap = vectorMappingIndxMap;
	}
	
	/**
	 * Add Index with Name in vectorMappingMap HashMap
	 * @param idx
	 * @param vectorName
	 */
	public void addVectorNameIdx(Integer idx, String vectorName) {
		// Replaces any name already at idx and leaves vectorMappingIndxMap untouched.
		vectorMappingMap.put(idx, vectorName);
	}
	
	/**
	 * Add Name with Index in vectorMappingIndxMap HashMap
	 * @param vectorName
	 * @param idx
	 */
	public void addVectorName(String vectorName, Integer idx) {
		// Replaces any index already held for vectorName and leaves vectorMappingMap untouched.
		vectorMappingIndxMap.put(vectorName, idx);
	}
	
	/**
	 * Builds new maps with the same entries in the same order, so later puts on the clone do not
	 * reach this object; the strings and Integers themselves are immutable and shared. A null map
	 * stays null in the clone, and any exception yields null.
	 */
	public GraphVectorNameMapping getClone () {
    	try {
    		GraphVectorNameMapping graphVectorNameMapping = new GraphVectorNameMapping();
    		
    		if (vectorMappingIndxMap != null) {
    			Iterator<Map.Entry<String, Integer>> iterator = vectorMappingIndxMap.entrySet().iterator();
    			LinkedHashMap<String, Integer> hmVectorMappingIndxMap = new LinkedHashMap<String, Integer>(vectorMappingIndxMap.size());
    			
    			while (iterator.hasNext()) {
    				Map.Entry<String, Integer> entry = iterator.next();
    				
    				hmVectorMappingIndxMap.put(entry.getKey(), entry.getValue());
    			}
    			graphVectorNameMapping.setVectorMappingIndxMap(hmVectorMappingIndxMap);
    		} else {
    			graphVectorNameMapping.setVectorMappingIndxMap(null);
    		}
    		if (vectorMappingMap != null) {
    			Iterator<Map.Entry<Integer, String>> iterator = vectorMappingMap.entrySet().iterator();
    			LinkedHashMap<Integer, String> hmVectorMappingMap = new LinkedHashMap<Integer, String>(vectorMappingMap.size());
    			
    			while (iterator.hasNext()) {
    				Map.Entry<Integer, String> entry = iterator.next();
    				
    				hmVectorMappingMap.put(entry.getKey(), entry.getValue());
    			}
    			graphVectorNameMapping.setVectorMappingMap(hmVectorMappingMap);
    		} else {
    			graphVectorNameMapping.setVectorMappingMap(null);
    		}
    		return graphVectorNameMapping;
    	} catch (Exception e) {
    		Log.errorLog(className, "getClone", "", "", "Exception - " + e);
    	}
    	return null;
    }
}
