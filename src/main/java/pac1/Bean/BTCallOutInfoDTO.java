/*
 * Builds one row of call-out statistics from a query result row and keeps every value as a String.
 * The column map gives each named column's index in queryValues, so the order of the columns does
 * not matter.
 */
package pac1.Bean;

import java.util.HashMap;

public class BTCallOutInfoDTO { 
    
    private String url;
    private String urlID;
    private String fpCount;
    private String fpSignatureCount;
    private String min;
    private String max;
    private String avgDur;
    private String variance;
    private String minCalloutCount;
    private String maxCalloutCount;
    private String totalCalloutCount;
    private String minHttpCalloutCount;
    private String maxHttpCalloutCount;
    private String totalHttpCalloutCount;
    private String minDBCalloutCount;
    private String maxDBCalloutCount;
    private String totalDBCalloutCount;
    
     
    /**
     * Each field looks up its column name in colMap: a missing name gives "NA", otherwise the
     * value at that index is taken. For colMap {URLName=0, Min=2} and row ["a","b","5"], url is
     * "a", min is "5" and every other field is "NA".
     */
    public BTCallOutInfoDTO (String[] queryValues, HashMap<String, Integer> colMap) {  
        try {
            url = (colMap.get("URLName")==null?"NA":queryValues[colMap.get("URLName")]);
            urlID = (colMap.get("URLIndex")==null?"NA":queryValues[colMap.get("URLIndex")]);
            fpCount = (colMap.get("FPCount")==null?"NA":queryValues[colMap.get("FPCount")]);
            fpSignatureCount = (colMap.get("FPSignatureCount")==null?"NA":queryValues[colMap.get("FPSignatureCount")]);
            min = (colMap.get("Min")==null?"NA":queryValues[colMap.get("Min")]);
            max = (colMap.get("Max")==null?"NA":queryValues[colMap.get("Max")]);
            avgDur = (colMap.get("AvgFPDuration")==null?"NA":queryValues[colMap.get("AvgFPDuration")]);
            variance = (colMap.get("Variance")==null?"NA":queryValues[colMap.get("Variance")]);
            minCalloutCount = (colMap.get("MinCalloutCount")==null?"NA":queryValues[colMap.get("MinCalloutCount")]);
            maxCalloutCount = (colMap.get("MaxCalloutCount")==null?"NA":queryValues[colMap.get("MaxCalloutCount")]);
            totalCalloutCount = (colMap.get("TotalCalloutCount")==null?"NA":queryValues[colMap.get("TotalCalloutCount")]);
            minHttpCalloutCount = (colMap.get("MinHTTPCalloutCount")==null?"NA":queryValues[colMap.get("MinHTTPCalloutCount")]);
            maxHttpCalloutCount = (colMap.get("MaxHTTPCalloutCount")==null?"NA":queryValues[colMap.get("MaxHTTPCalloutCount")]);
            totalHttpCalloutCount = (colMap.get("TotalHTTPCalloutCount")==null?"NA":queryValues[colMap.get("TotalHTTPCalloutCount")]);
            minDBCalloutCount = (colMap.get("MinDBCallCounts")==null?"NA":queryValues[colMap.get("MinDBCallCounts")]);
            maxDBCalloutCount = (colMap.get("MaxDBCallCounts")==null?"NA":queryValues[colMap.get("MaxDBCallCounts")]);
            totalDBCalloutCount = (colMap.get("TotalDBCallCounts")==null?"NA":queryValues[colMap.get("TotalDBCallCounts")]);
             
        } catch (Exception ex) {
            ex.printStackTrace();
        }
          
    }



      
}
