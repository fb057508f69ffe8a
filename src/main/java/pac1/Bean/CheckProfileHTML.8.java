/*
 * Builds an HTML table of check-rule results, one markup line per list entry, for a check-profile
 * report. getTransactionTable splits each result row's name into a group caption and a transaction
 * or index name. For each unique name and each group it gathers the SLA, benchmark and current
 * values into CheckRuleGraphValues maps, kept in transMetric or vectorMetric across calls. It then
 * writes a three-row heading and one body row per name, with colored cells and a graph-data link
 * built from the test-run times and the check-profile name. Cell colors and link URLs also go back
 * through the caller's lists and map, and toHtmlText escapes text placed in the markup.
 */
package pac1.Bean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CheckProfileHTML {

	private String className = "CheckProfileHTML";
	/**
	 * A value not starting with "http" gets "//" in front before it becomes the base of the links
	 * stored in vectorUrls.
	 */
	private String ipAddress = null;
	private String testRun;
	/**
	 * In baselineTestRun, prevTestRun and initialTestRun, "-1" hides that benchmark column; any
	 * other value is shown as the column heading's tooltip.
	 */
	private String baselineTestRun;
	private String prevTestRun;
	private String initialTestRun;
	/**
	 * Any value except "0" keeps the Success % column, so this default of a single space shows it.
	 */
	private String successCol = " ";
	private String checkStatus;
	/**
	 * Filled only by "Transaction Stats" tables and never cleared here, so it grows with each such
	 * call; rows are read back by index from the start of the list.
	 */
	ArrayList<HashMap<String, CheckRuleGraphValues>> transMetric = new ArrayList<HashMap<String, CheckRuleGraphValues>>();
	/**
	 * Gets the list of per-name value maps from each call.
	 */
	ArrayList<ArrayList<HashMap<String, CheckRuleGraphValues>>> vectorMetric = new ArrayList<ArrayList<HashMap<String, CheckRuleGraphValues>>>();

        // name of the transaction that started the current group
        String str1;
/**
 * Zero only for the first row this instance ever handles; it is not reset per call, so str1
 * carries over from one call to the next.
 */
int index1 = 0;

	/**
	 * Returns the table markup, or null if any step throws; groupNames, the four color lists and
	 * vectorUrls are filled as side results. Every transValues row is read at fixed positions: 0
	 * name, 1 current, 2 operator, 3 SLA, 4 baseline, 5 previous, 6 and 8 success, 7 initial, 10
	 * unexecuted count, 12 condition, 13 prod, 14 stress.
	 */
	public ArrayList<String> getTransactionTable(String[] transactionNames, ArrayList<String> groupNames, ArrayList<String[]> transValues, String value, ArrayList<Integer> currentColors, ArrayList<Integer> baselineColors, ArrayList<Integer> previousColors, ArrayList<Integer> initialColors,HashMap<String,String> vectorUrls) {

		try {

			if(!ipAddress.startsWith("http"))
				ipAddress="//"+ipAddress;

			// Maps the product code reported by TestRunDataType to the name sent as prodType in
			// the link; an unknown code leaves it empty.
			String tsoApp = "";
			if(TestRunDataType.getProductName().equals("NDE")) {
				tsoApp = "NetDiagnostics";
			} else if(TestRunDataType.getProductName().equals("NS")) {
				tsoApp = "NetStorm";
			} else if(TestRunDataType.getProductName().equals("NC")) {
				tsoApp = "NetCloud";
			}
			String startTime ="";
			String endTime = "";
	
			Scenario.getTestRunStartTime(Integer.parseInt(testRun));
			
			String checkProfileValue = getCheckProfileName(checkStatus);
			// The profile value is cut at its last slash, e.g. "p/s/chk" gives projsubProjValue
			// "p/s/" and checkProfileName "chk"; with no slash the first part is empty and the
			// name is the whole value.
			String projsubProjValue = checkProfileValue.substring(0,checkProfileValue.lastIndexOf("/")+1);
			String checkProfileName = checkProfileValue.substring(checkProfileValue.lastIndexOf("/")+1, checkProfileValue.length());

			PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
			String firstPacketTime = partitionInfoUtils.getTestRunFirstPacketTimeStamp(Integer.parseInt(testRun));
			long testRunDuration	= partitionInfoUtils.getTestRunDurationByTestRun(Integer.parseInt(testRun), 1);
			// End time is the first-packet timestamp plus the run duration, both parsed from what
			// PartitionInfoUtils returns, so a non-numeric timestamp throws and the method returns
			// null.
			startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(firstPacketTime), "MM/dd/yy HH:mm:ss", null);
			endTime = ExecutionDateTime.getDateInFormattedString(Long.parseLong(firstPacketTime) + testRunDuration);
			
			// Spaces become %20 because the times go straight into a query string.
			startTime = startTime.replace(" ", "%20");
			endTime = endTime.replace(" ", "%20");
			ArrayList<String> transTable = new ArrayList<>();
			
			ArrayList<HashMap<String, CheckRuleGraphValues>> vectorValuesarr = new ArrayList<>();
			// Arrays for storing group and transaction name
			String allTransgroups[] = new String[transValues.size()];
			String allTransgroupsMetric[] = new String[transValues.size()];
			/*
			 For making new group for ungrouped transactions
			*/
			for (int i = 0; i < transValues.size(); i++) {
				// A new group begins whenever the part before the last dash differs from that of
				// str1; rows in the same group get an empty groupName, and the later filter drops
				// them.
				String transValue[] = transValues.get(i);
				String vector = transValue[0];
				// For a condition such as "Percentile(Login,95)", the text after the comma up to
				// ")" gives metricValue "95", which later labels the group "…(95th)".
				String metric = transValue[12];
				String metricValue = "";
				if(metric.startsWith("Percentile")){
					String _tmp = metric.split(",")[1];
					metricValue =_tmp.split("\\)")[0];
				}
                                
                                String groupName = "";
                                if(index1==0){
                                str1 = vector;
                                if(vector.contains("- All")){
                                   // For "Time - All(Login)" the last dash is at 5, so groupName
                                   // is "Time - All" (up to index 10) and vector is "Login", from
                                   // index 11 with the final ")" dropped.
                                   groupName = vector.substring(0,str1.lastIndexOf("-")+5);
                                   vector = vector.substring(str1.lastIndexOf("-")+6,vector.length()-1); 
                                }else if(vector.contains(" - ")){
                                    // For "Time - Login" the dash is at 5, so groupName is "Time "
                                    // and vector is " Login"; the spaces are kept.
                                    groupName = vector.substring(0,str1.lastIndexOf("-"));
                                    vector = vector.substring(str1.lastIndexOf("-")+1,vector.length());
                                }else{
                                    groupName = vector;
                                }
                                index1 ++;
                                }else{
                                // check against the group of the last transaction name
                                if(vector.contains("-") && str1.lastIndexOf("-")!=-1){
                                    // Prefixes are compared after trimming, so extra spaces around
                                    // the dash do not start a new group.
                                    if(!vector.substring(0,vector.lastIndexOf("-")).toString().trim().equals(str1.substring(0,str1.lastIndexOf("-")).toString().trim())){
                                        
                                         str1 = vector; 
                                         if(vector.contains("- All")){
                                           groupName = vector.substring(0,str1.lastIndexOf("-")+5);
                                           vector = vector.substring(str1.lastIndexOf("-")+6,vector.length()-1);  
                                        }else if(vector.contains(" - ")){
                                           groupName = vector.substring(0,str1.lastIndexOf("-"));
                                           vector = vector.substring(str1.lastIndexOf("-")+1,vector.length());
                                        }else{
                                           groupName = vector;
                                        }
                                    }else{
                                          // Same group: the name is cut at str1's dash position,
                                          // since both share the prefix before the last dash.
                                          if(vector.contains("- All")){
                                           vector = vector.substring(str1.lastIndexOf("-")+6,vector.length()-1); 
                                        }else if(vector.contains(" - ")){
                                           vector = vector.substring(str1.lastIndexOf("-")+1,vector.length());
                                        }   
                                    }
                                }else{

                                    // The previous group name had no dash, so this dashed name
                                    // starts a new group; otherwise the dashless name is its own
                                    // group.
                                    if(str1.lastIndexOf("-")==-1){
                                          str1 = vector;  
                                          if(vector.contains("- All")){
                                             groupName = vector.substring(0,str1.lastIndexOf("-")+5);
                                             vector = vector.substring(str1.lastIndexOf("-")+6,vector.length()-1); 
                                         }else if(vector.contains(" - ")){
                                             groupName = vector.substring(0,str1.lastIndexOf("-"));
                                             vector = vector.substring(str1.lastIndexOf("-")+1,vector.length());
                                         }else{
                                            groupName = vector;
                                         }  
                                    }else{  
                                       groupName = vector;
                                    }
                                }
                                }
				transactionNames[i] = vector;
				// The percentile suffix goes only into allTransgroupsMetric, which keys the value
				// maps and headings, while allTransgroups keeps the bare group name.
				if(metricValue.equals(""))
					allTransgroupsMetric[i] = groupName;
				else
					allTransgroupsMetric[i] = groupName+"(" + metricValue.trim() + "th)";
				allTransgroups[i] = groupName;
			}
			ArrayList<String> _transValues = new ArrayList<>();
			int valueCount =0;
			for (int i = 0; i < allTransgroups.length; i++) {				
				// Only rows that started a group have a non-empty name, so groupNames and
				// _transValues grow in step with one entry per group.
				if(!allTransgroups[i].equals("")){	
					groupNames.add(allTransgroups[i]);
				    _transValues.add(allTransgroupsMetric[i]);
				    valueCount++;
				}
			}
			// remove repeated elements in transaction array
			Set<String> uniqueNames= new TreeSet<>();
			// The TreeSet drops duplicate names and sorts them in string order, which fixes the
			// order of the body rows.
			uniqueNames.addAll(Arrays.asList(transactionNames));
			String[] transactionNamesArray = new String[uniqueNames.size()];
			int i=0;
			for (Iterator<String> iterator = uniqueNames.iterator(); iterator.hasNext();) {
				transactionNamesArray[i] = iterator.next();
				i++;
			}
			Log.debugLogAlways(className, "getTransaction atble", "", "", "transvector size in table method"+transactionNamesArray.length);
			//For creating a table with Corresponding vector values
			for (int j = 0; j < transactionNamesArray.length; j++) {
				String vector = transactionNamesArray[j];
				HashMap<String, CheckRuleGraphValues> vectorValues = new HashMap<String, CheckRuleGraphValues>();
				String transTotal = "";
				//get values corresponding to 1 vector
				for (int z = 0; z < groupNames.size(); z++) {
					// z indexes groupNames and _transValues alike, because both were filled
					// together above.
					String metric = _transValues.get(z);
					HashMap<String, String> metricMap = new HashMap<String, String>();
					CheckRuleGraphValues graphValues = new CheckRuleGraphValues();
					for (int m = 0; m < transValues.size(); m++) {
						String transValue[] = transValues.get(m);
						Log.debugLogAlways(className, "makeGraph", "", "", "transValue[0]"+transValue[0]+"metric"+ metric+"vectorName"+vector+"transValue[12]"+ transValue[12]);
						// The name inside the last parentheses of field 0, e.g. "Login" from "Time
						// - All(Login)", must equal this row's name for the row to feed this
						// group.
						String groupName =transValue[0].substring(transValue[0].lastIndexOf("(")+1, transValue[0].lastIndexOf(")"));
						if(transValue[0].contains(metric) && groupName.equals(vector)){
							// Values are copied as strings; "-1" or "0.0" for Prod and Stress is
							// stored as "-", which later hides those columns.
							metricMap.put("SLA", transValue[3]);// 3-SLA
							metricMap.put("Current", transValue[1]);// 1-Current
							metricMap.put("operator", transValue[2]);// 2-operator
							metricMap.put("Unexe_Transaction", transValue[10]);
							metricMap.put("condition", transValue[12]);
							// 13-Prod
							if(!"-1".equals(transValue[13]) && !"0.0".equals(transValue[13])){
								metricMap.put("Prod", transValue[13]);
							}else{
								metricMap.put("Prod", "-");
							}
							// 14-Stress
							if(!"-1".equals(transValue[14]) && !"0.0".equals(transValue[14])){
								metricMap.put("Stress", transValue[14]);
							}else{
								metricMap.put("Stress", "-");
							}
							metricMap.put("BaseLine TR", transValue[4]);// 4-BaseLine
							Log.debugLogAlways(className, "getTransaction", "", "", "baseline value"+transValue[4]);
							metricMap.put("Previous TR", transValue[5]);// 5-Previous TR
							metricMap.put("Initial TR", transValue[7]);// 7-Initial TR
							// 6-Success
							if (transValue[6].contains("Transaction") || transValue[0].contains("Transaction")) {
								// Success % is taken only when field 6 or field 0 mentions
								// "Transaction"; otherwise the cell shows NA.
								metricMap.put("Success %", transValue[8]);
							} else {
								metricMap.put("Success %", "NA");
							}
							// transTotal is the string formed for transaction
							// names used in GGV
							String tempTrans[] = transValue[12].split("\\(")[1].split("\\)");
							String _tempTrans[]=tempTrans[0].trim().split("\\,");
							if(_tempTrans.length>1){
								tempTrans[0]=_tempTrans[0];
							}
							if (!transTotal.equals("")) {
								transTotal = transTotal + ",";
							}
							transTotal = transTotal + tempTrans[0];
						}
						// Runs on every inner pass, matched or not, always with this group's
						// metricMap.
						graphValues.setGraphValues(metricMap);
					}
					vectorValues.put(metric, graphValues);
				}
				// for combination GGV
				CheckRuleGraphValues totalValue = new CheckRuleGraphValues();
				// The joined names are stored under the reserved key "GGV" next to the group keys.
				HashMap<String, String> transTotalGgv = new HashMap<>();
				transTotalGgv.put("GGV", transTotal);
				totalValue.setGraphValues(transTotalGgv);
				vectorValues.put("GGV", totalValue);
				//to track different transaction table 
				if(value.equals("Transaction Stats")){
					// Only transMetric survives the call, so a Transaction Stats table reads its
					// rows from that field.
					transMetric.add(vectorValues);
				}else{
					vectorValuesarr.add(vectorValues);
				}
			}
			
			HashMap<String, CheckRuleGraphValues> vectorValues_temp = new HashMap<String, CheckRuleGraphValues>();
			// The first name's maps decide which optional benchmark columns every group shows.
			if(value.equals("Transaction Stats")){
				vectorValues_temp = transMetric.get(0);
			}else{
				vectorValues_temp = vectorValuesarr.get(0);
			}
					
			// Maps each group key to its ordered list of benchmark column names; the heading rows
			// and the body all iterate this same unchanged map, so their column order matches.
			HashMap<String, ArrayList<String>> metricTableHeadingArray = new HashMap<>();
			// creating heading with metric
			for (int i1 = 0; i1 < groupNames.size(); i1++) {
				ArrayList<String> metricTable = new ArrayList<>();
				int countSpan=0;
				String metric = _transValues.get(i1);

				metricTable.add("SLA");
				HashMap<String, String> testbugReset = vectorValues_temp.get(groupNames.get(i1)).getGraphValues();
				// Prod and Stress columns appear only when the first name has a real value for
				// that group.
				if (!testbugReset.get("Prod").equals("-") && !testbugReset.get("Prod").equals("0.0")) {
					metricTable.add("Prod");
					countSpan++;
				}
				if (!testbugReset.get("Stress").equals("-") && !testbugReset.get("Stress").equals("0.0")) {
					metricTable.add("Stress");
					countSpan++;
				}
				if (!baselineTestRun.equals("-1")) {
					metricTable.add("BaseLine TR");
					countSpan++;
				}
				if (!prevTestRun.equals("-1")) {
					metricTable.add("Previous TR");
					countSpan++;
				}
				if (!initialTestRun.equals("-1")) {
					metricTable.add("Initial TR");
					countSpan++;
				}
				if (!successCol.equals("0")) {
					metricTable.add("Success %");
					countSpan++;
				}
					// Key is the metric label, which may carry a percentile suffix.
					metricTableHeadingArray.put(metric,metricTable);
			}
			// heading starts
			// add table heading with metric
			transTable.add("<div class=\"caption\" >"+toHtmlText(value)+"</div>");
			transTable.add("<div class=\"responsive-table\">");
			transTable.add("<table class=\"custom-table\">");
			transTable.add("<thead>");
			transTable.add("<tr>");
			if(value.equals("Transaction Stats")){
				transTable.add("<th rowspan=\"3\">Transaction Name</th>");
			}else{
				transTable.add("<th rowspan=\"3\">Indices</th>");
			}
		
		
			for (Map.Entry<String, ArrayList<String>> mapinner : metricTableHeadingArray.entrySet()) {

				// Each group header spans its benchmark columns plus one for Current.
				transTable.add("<th colspan=" + (mapinner.getValue().size() + 1) + ">" + toHtmlText(mapinner.getKey()) + "</th>");

			}
			
			transTable.add("<th rowspan=\"3\" class=\"action\">Action</th>");
			transTable.add("</tr>");
			// creating second heading with Benchmark and Current
			transTable.add("<tr>");
			for (Map.Entry<String, ArrayList<String>> mapinner : metricTableHeadingArray.entrySet()) {
				// Second heading row: Benchmark spans the group's optional columns, and Current
				// spans down through the third row.
				transTable.add("<th colspan=" + mapinner.getValue().size() + ">Benchmark</th>");
				transTable.add("<th rowspan=\"2\">Current</th>");
			}
			
			transTable.add("</tr>");
			
			
			// creating third heading with Baseline,Previous,Initial,Success%
			transTable.add("<tr>");
			for (Map.Entry<String, ArrayList<String>> mapinner : metricTableHeadingArray.entrySet()) {
				ArrayList<String> tableHeading = mapinner.getValue();
				for (int i1 = 0; i1 < tableHeading.size(); i1++) {
					if (!baselineTestRun.equals("-1")  && tableHeading.get(i1).equals("BaseLine TR")) {
						// Benchmark headings show their test-run number as a tooltip.
						transTable.add("<th title= ' (" + baselineTestRun + ")'>" + tableHeading.get(i1) + "</th>");
					} else if (!prevTestRun.equals("-1")  && tableHeading.get(i1).equals("Previous TR")) {
						transTable.add("<th title= ' (" + prevTestRun + ")'>" + tableHeading.get(i1) + "</th>");
					} else if (!initialTestRun.equals("-1") && tableHeading.get(i1).equals("Initial TR")) {
						transTable.add("<th title= ' (" + initialTestRun + ")'>" + tableHeading.get(i1) + "</th>");
					} else {
						 transTable.add("<th>" + tableHeading.get(i1) + "</th>");
					}
				}
			}
		
			transTable.add("</tr>");
			// heading ends
			transTable.add("</thead>");
			
			// values starts
			transTable.add("<tbody>");
			transTable.add("<tr>");
			// One body row per unique name, in the same order used to build the value maps, so
			// index j finds this name's maps.
			for (int j = 0; j < transactionNamesArray.length; j++) {
				String vector = transactionNamesArray[j];
				transTable.add("<td>" + toHtmlText(vector) + "</td>");
				HashMap<String, CheckRuleGraphValues> vectorValues_temp1 = new HashMap<String, CheckRuleGraphValues>();
				if(value.equals("Transaction Stats")){
					vectorValues_temp1 = transMetric.get(j);
				}else{
					vectorValues_temp1 = vectorValuesarr.get(j);
				}
				 
				for (Map.Entry<String, ArrayList<String>> mapinner : metricTableHeadingArray.entrySet()) {
					String metricAgroup = mapinner.getKey();
					ArrayList<String> tableHeading = mapinner.getValue();
					
					for (int i1 = 0; i1 < tableHeading.size(); i1++) {
												
						// Scans the entries for the current group's key; the cell is taken from
						// the column named in the heading list.
						for (Map.Entry<String, CheckRuleGraphValues> mapinner1 : vectorValues_temp1.entrySet()) {
							
							if (metricAgroup.equals(mapinner1.getKey())) {
								HashMap<String, String> ddd = mapinner1.getValue().getGraphValues();
								String checkValue = ddd.get(tableHeading.get(i1));
								Log.debugLogAlways(className, "getTransaction", "", "", "cols.get(j)"+ tableHeading.get(i1));
								Log.debugLogAlways(className, "getTransaction", "", "", "baselinrtr"+ baselineTestRun);
								if (!baselineTestRun.trim().equals("-1") && tableHeading.get(i1).equals("BaseLine TR")) {
									Log.debugLogAlways(className, "getTransaction", "", "", "value of baseline"+ checkValue);
									// For benchmark columns, "NA" passes through, a negative
									// number shows NA, and any other value is colored against the
									// SLA; a non-numeric value throws and ends the method with
									// null.
									if (checkValue.equals("NA")) {
										transTable.add("<td class='td' align=right>" + checkValue + "</td>");
									}else if (Double.parseDouble(checkValue) < 0) {
										transTable.add("<td class='td' align=right>NA</td>");
									} else {
										// getColor compares the SLA and this benchmark value with
										// the row's operator; the result is added to the matching
										// color list and turned into the cell's background color.
										int color = getColor(ddd.get("SLA"), ddd.get("BaseLine TR"),ddd.get("operator"), true);
										baselineColors.add(color);
										transTable.add("<td class='td' bgcolor='" +getBackGroundColor(color)+ "' align=right>"+ checkValue + "</td>");
									}
								} else if (!prevTestRun.trim().equals("-1") && tableHeading.get(i1).equals("Previous TR")) {
									if (checkValue.equals("NA")) {
										transTable.add("<td align=right class='td'>" + checkValue + "</td>");
									} else if (Double.parseDouble(checkValue) < 0) {
										transTable.add("<td align=right class='td'>NA</td>");
									} else {
										int color = getColor(ddd.get("SLA"), ddd.get("Previous TR"),ddd.get("operator"), true);
										previousColors.add(color);
										transTable.add("<td class='td' bgcolor='" +getBackGroundColor(color)+ "' align=right>" + checkValue + "</td>");
									}
								} else if (!initialTestRun.trim().equals("-1") && tableHeading.get(i1).equals("Initial TR")) {
									if (checkValue.equals("NA")) {
										transTable.add("<td align=right class='td'>" + checkValue + "</td>");
									} else if (Double.parseDouble(checkValue) < 0) {
										transTable.add("<td class='td' align=right>NA</td>");
									} else {
										int color = getColor(ddd.get("SLA"), ddd.get("Initial TR"),ddd.get("operator"), true);
										initialColors.add(color);
										transTable.add("<td class='td' align=right>" + checkValue + "</td>");
									}
								}
								else {
									 transTable.add("<td>" + toHtmlText(checkValue) + "</td>");
								}
								
							} 
						}
					}
					
					// Current is always the last cell of a group, after its benchmark cells.
					HashMap<String, String> results = vectorValues_temp1.get(metricAgroup).getGraphValues();
					//SLA & CurrentValue Start//////////////
					String currentValue = results.get("Current");
					int color = getColor(results.get("SLA"), currentValue,results.get("operator"), true);
					currentColors.add(color);
					// The color is recorded in currentColors before these checks, so even NA and
					// negative cells add an entry.
					if (currentValue.equals("NA")) {
						transTable.add("<td align=right>" + currentValue + "</td>");
					}else if (Double.parseDouble(currentValue) < 0) {
						transTable.add("<td  align=right>NA</td>");
					}else{
						// An unexecuted count of "0.0" paints the cell grey instead of the SLA
						// color.
						if (results.get("Unexe_Transaction").equals("0.0")){
							transTable.add("<td  bgcolor='#A9A9A9' align=right>" + currentValue + "</td>");	
						}else{
							transTable.add("<td class='td' align=right bgcolor='" +getBackGroundColor(color)+ "'>" + currentValue + "</td>");
						}
					}
					//SLA and CurrentValue End//////////////
					
				}
				
			//GGV Link
				transTable.add("<td>");
				String transTotal = "";
				HashMap<String, CheckRuleGraphValues> vectorValues_temp2 = new HashMap<String, CheckRuleGraphValues>();
				if(value.equals("Transaction Stats")){
					vectorValues_temp2 = transMetric.get(j);
				}else{
					vectorValues_temp2 = vectorValuesarr.get(j);
				}
				
				HashMap<String, CheckRuleGraphValues> transNameInner= vectorValues_temp2;
				// The joined transaction names saved under "GGV" for this row become graphInfo.
				transTotal = transNameInner.get("GGV").getGraphValues().get("GGV");
				//TSOLink Start
				Log.debugLogAlways(className, "getTransaction", "", "", "ipaddress"+ipAddress);
				// The absolute link, built from ipAddress and unescaped values, goes only into
				// vectorUrls; the anchor below uses a relative path with escaped values.
				String link = ipAddress+"/ProductUI/?requestFrom=jenkins&testRun="
						+ testRun + "&userName=guest"
						+ "&prodType="+tsoApp.toLowerCase()+"&graphInfo="
						+ transTotal + "&checkProfileName=" + checkProfileName
						+ "&projsubProj=" + projsubProjValue + "&startDateTime="+ startTime
						+ "&endDateTime=" + endTime
						+ "";
				transTable.add("<a href=\"../../ProductUI/?requestFrom=jenkins&testRun="
						+ toHtmlText(testRun) + "&userName=guest"
						+ "&prodType="+tsoApp.toLowerCase()+"&graphInfo="
						+ toHtmlText(transTotal) + "&checkProfileName=" + toHtmlText(checkProfileName)
						+ "&projsubProj=" + toHtmlText(projsubProjValue) + "&startDateTime="+ toHtmlText(startTime)
						+ "&endDateTime=" + toHtmlText(endTime)
						+ "\" title=\"Show Graph Data\" class=\"link-btn\" target=\"_blank\"><i class=\"fa fa-bar-chart\"></i></a>");
				
				//TSO link End 
				transTable.add("</td>");
				transTable.add("</tr>");
				// Keyed by name, so a repeated name in a later call replaces the earlier URL.
				vectorUrls.put(vector,link);
			}
			// values end
			transTable.add("</tbody>");
			transTable.add("</table>");
			transTable.add("</div>");
			if(!value.equals("Transcation Stats")){
			vectorMetric.add(vectorValuesarr);
			}
			return transTable;
		} catch (Exception e) {
			// Any failure is logged and falls through to return null, so callers must handle a
			// null table.
			Log.stackTraceLog(className, "makeGraph", "", "", "Exception" , e);
		}
		return null;
	}

	int index = 0;

	/**
	 * Escapes &, <, >, double and single quotes so that text can sit in element content or a
	 * quoted attribute.
	 */
	private static String toHtmlText(String text) {
		// A null argument becomes the text "null" rather than throwing.
		String s = String.valueOf(text);
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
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
}
