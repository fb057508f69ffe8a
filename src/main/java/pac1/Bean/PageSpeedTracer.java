/*
 * Reads a JSON file whose top level is an array of rule objects with score, format and children,
 * and turns each into a list of score, page URL text and an HTML fragment of child details, the
 * fragment filled only for scores below 100. The lists come back sorted by ascending score, using
 * a bubble sort that reorders an index array alongside the scores. Failures are logged and give
 * empty text, null or the unsorted list.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class PageSpeedTracer {
	static String className = "PageSpeedTracer";
    /**
     * Joins lines with the system line separator, adding one after the last line as well. Any
     * failure, including a missing file, is logged and returns "" instead of throwing.
     */
    public static String readFile( String file ) throws IOException {
    	try {
    		Log.debugLog(className, "readFile","","","Method Called.");
		try (BufferedReader reader = new BufferedReader( new FileReader (file))) {
		String         line = null;
		StringBuilder  stringBuilder = new StringBuilder();
		String         ls = System.getProperty("line.separator");

		while( ( line = reader.readLine() ) != null ) {
			stringBuilder.append( line );
		    stringBuilder.append( ls );
		}
		return stringBuilder.toString();
		}
    	} catch (Exception e) {
    		Log.errorLog(className, "readFile","","","Error in reading file - "+file);
			return "";
		}
		
      }
    
   
 	public static  ArrayList parseProfilesJson(String file_path) 
 	{
 		try {
 			Log.debugLog(className, "parseProfilesJson","","","Method Called. jsonFilePath = "+file_path);
			JSONObject rsp;
		    
		    String jsonFile = readFile(file_path);
		 
		    JSONParser parser = new JSONParser();
		    ArrayList<List<Object>> mainList = new ArrayList<List<Object>>();
		
			JSONArray msg = (JSONArray) parser.parse(jsonFile);
			
			int mainLegPercent = 0;
			String pageName =  "";
			String flowReqID = "";
						
			for (int i=0; i < msg.size(); i++) {
				String childrenValue = "";	
				String pageURL = "";
				List<Object> list = new ArrayList<Object>();
				
				rsp = (JSONObject) msg.get(i);
				
				// A missing score or one that is not a whole number, such as "87.5", throws and
				// the whole parse returns null.
				int scoreValue = Integer.parseInt(rsp.get("score").toString());
				
				
				JSONArray format = (JSONArray) rsp.get("format");
				
				// Only the value of the last format entry is kept as the page URL.
				for (int j = 0; j < format.size(); j++) {
					JSONObject formatObject = (JSONObject) format.get(j);
					pageURL = formatObject.get("value").toString(); 
				}
				
		
				if(scoreValue<100) {
					JSONArray children = (JSONArray) rsp.get("children");
					
					for (int j = 0; j < children.size(); j++) {
					
						JSONObject childrenObj = (JSONObject) children.get(j);
						JSONArray children1 = (JSONArray) childrenObj.get("children");
						JSONArray format1 = (JSONArray) childrenObj.get("format");
						
						// Each value is escaped and preceded by a line break.
						for (int k = 0; k < format1.size(); k++) {
							JSONObject formatObject = (JSONObject) format1.get(k);
							String value = formatObject.get("value").toString(); 
							childrenValue = childrenValue + "<br/>" + escapeMarkup(value);					
						}	
						
						 for (int k = 0; k < children1.size(); k++) {
				         JSONObject childrenObject = (JSONObject) children1.get(k);
							
							JSONArray format2 = (JSONArray) childrenObject.get("format");
				            for (int l = 0; l < format2.size(); l++) {
								JSONObject formatObject = (JSONObject) format2.get(l);
								String value = formatObject.get("value").toString(); 
								String status = "";
								String prefix = "";
								// A value starting with "Minifying" gets a "<br/>" prefix, which
								// counts against the length limit below.
								if(value.startsWith("Minifying")) {
									prefix = "<br/>";
								}
								
								
								if(value.startsWith("http:")||value.startsWith("https:")){
									
									// Long URLs show their first 80 characters plus "..." as link
									// text while title and href keep the full escaped URL; no
									// leading break is added when the text so far ends with
									// "Minifying".
									if(value.length()>80) {
										status =  value.substring(0,80);
										status =  status + "...";
									}
									else {status = value;}
									String escapedValue = escapeMarkup(value);
									String escapedStatus = escapeMarkup(status);
									if(childrenValue.trim().endsWith("Minifying")){
						
										value = "*&nbsp;&nbsp;" + "<a target = \'_blank\' title = \'"+ escapedValue + "\' href = \'" + escapedValue+"\'>"+escapedStatus+"</a>";
									}
									else  {
										value = "<br/>*&nbsp;&nbsp;" + "<a target = \'_blank\' title = \'"+ escapedValue + "\' href = \'" + escapedValue+"\'>"+escapedStatus+"</a>";
									}
							} else {
									// Truncation comes before escaping, so escaped text can exceed
									// the limit; a 90-character "Minifying" line keeps its first
									// 75 characters plus "...".
									int limit = 80 - prefix.length();
									if (value.length() > limit) {
										value = value.substring(0,limit);
										value = value + "...";
									}
									value = prefix + escapeMarkup(value);
								}
							
				
								childrenValue = childrenValue +value; 
							}
				            
						 }	
					}
					 
				} 
				
				// Element 0 must stay the score, since getSortedData reads it for sorting.
				list.add(scoreValue);
				list.add(pageURL);
				list.add(childrenValue);
				
				mainList.add(list);
			}
			
			return getSortedData(mainList);
 		} catch (Exception e) {
 			Log.errorLog(className, "parseProfilesJson","","","Exception in parsing file - "+ e);
			return null;
			
		}
 	}
 	
   
    /**
     * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b".
     */
    private static String escapeMarkup(String text) {
    	StringBuilder sb = new StringBuilder(text.length());
    	for (int i = 0; i < text.length(); i++) {
    		char c = text.charAt(i);
    		switch (c) {
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
 	
    /**
     * Strict greater-than keeps equal scores in their original order, and each pass shrinks the
     * range by one because the largest value settles at the end. For scores [90, 40, 70] and index
     * [0, 1, 2], the first pass gives [40, 70, 90] and [1, 2, 0], and the second makes no swap and
     * ends. arr is sorted in place as well.
     */
    private static int[] getSortedIndex( int[] arr, int[] index) {
		 try {
			 int n = arr.length;
			 boolean swapped = true;

			 int i , j = 0, tmp, idx_tmp;
			 while (swapped) {
			     swapped = false;
			     j++;
			     for (i = 0; i < n - j; i++) {
			         if (arr[i] > arr[i + 1]) {
			         	tmp = arr[i];
			             arr[i] = arr[i + 1];
			             arr[i + 1] = tmp;
			             swapped = true;

			             idx_tmp = index[i];
			             index[i] = index[i + 1];
			             index[i + 1] = idx_tmp;
			         }
			     }
			 }
			 return index;
		 } catch (Exception e) {
			 Log.errorLog(className, "getSortedIndex","","","Error in sorting data - "+e);
			 return index;
		 } 
	 }
	 
    /**
     * Reads each list's first element as an int score; any failure returns mainList unsorted.
     */
    private static ArrayList getSortedData(ArrayList mainList){
    	try {
    		ArrayList sortedList = new ArrayList();
    		int[] arr = new int[mainList.size()];
			int[] index = new int[mainList.size()];
			for (int i=0; i<mainList.size(); i++) {
				arr[i] = Integer.parseInt(((ArrayList)mainList.get(i)).get(0).toString());
				index[i] = i;
			}
			
			index = getSortedIndex(arr, index);
			
			for (int i=0; i<index.length; i++) {
				sortedList.add(mainList.get(index[i]));
			}
			return sortedList;
    	} catch (Exception e) {
			Log.errorLog(className, "getSortedData","","","Error in sorting the data - "+e);
			return mainList;
    	}
    }
    
    
	/**
	 * Runs the parser on a fixed sample path and prints the sorted list, or null if parsing
	 * failed.
	 */
	public static void main(String[] args) {
		
		PageSpeedTracer pgSpT = new PageSpeedTracer();	
		ArrayList pageSpeedList = parseProfilesJson("H:\\PageSpeed\\P_Tier1Page.www.shop.example+2013-01-13+17-21-11.har");
		System.out.println(pageSpeedList);
	}
		
}
