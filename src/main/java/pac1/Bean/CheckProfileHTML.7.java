/*
 * Turns a list of metric rows, each a String array of current, SLA, baseline, previous and initial
 * values plus labels, into two report views. getJsonInfo groups the rows by transaction and metric
 * name into a nested JSON object whose values carry inline color tags and optional drill-down
 * links. getScalarTable renders the same kind of rows as HTML table fragments, one list entry per
 * tag or cell, and fills caller-supplied lists, an array and a map with per-row colors, short
 * names and graph links. Both read run ids, thresholds and display flags from the instance fields,
 * and both overwrite a row's SLA entry in place when slValue is nonzero, so the order of calls on
 * a shared row list matters. getScalarTable also keeps metric-grouping state in the index and str
 * fields across rows and across calls, and any exception in either method is passed to
 * Log.stackTraceLog and turned into a null return.
 */
package pac1.Bean;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Row layout both methods rely on: [0] full metric label ending in a parenthesised vector, [1]
 * current value, [2] operator, [3] SLA, [4] baseline, [5] previous, [6] descriptor checked for
 * "Transaction", [7] initial, [8] transaction status, [9] tooltip source, [10] compared with
 * "0.0", [11] a '>'-separated path or "All", [12] graph label with parenthesised ids, [13] Prod,
 * [14] Stress; a row with fewer than 15 entries throws and the method returns null.
 */
public class CheckProfileHTML
{
	/**
	 * Tag passed as the first argument to every Log call in this class.
	 */
	private String className = "CheckProfileHTML";
	/**
	 * Host prefix for drill-down and graph links; it must be non-null before getScalarTable runs,
	 * which adds "//" to it when it lacks an http scheme.
	 */
	private String ipAddress = null;
	/**
	 * Current run id, copied verbatim into every link; getScalarTable parses it as an int, so a
	 * non-numeric value makes that method return null.
	 */
	private String testRun;
	/**
	 * Comparison run ids; "-1" means no such run and hides its column in getScalarTable, and any
	 * other value must parse as an int wherever its row value is used.
	 */
	private String baselineTestRun;
	private String prevTestRun;
	private String initialTestRun;
        /**
         * SLA source switch: 0 keeps row[3], 1 replaces it with the previous value row[5], any
         * other value replaces it with the baseline row[4].
         */
        private int slValue ; 
        /**
         * When 0 the row's operator row[2] is emitted under "Operator" in the JSON; any other
         * value emits "NA".
         */
        private int rangeThreshold = 0;
        /**
         * The value "0" (after trim in getJsonInfo, compared exactly in getScalarTable) turns off
         * the success data: JSON gets "-1" and "NA" entries and the table drops the Success %
         * column; the default single space keeps it on.
         */
        private String successCol = " ";
        /**
         * Extra logging in getScalarTable: above 0 logs the SLA inputs and initial values, above 1
         * also baseline values.
         */
        private int debugLevel = 0;
        /**
         * Passed to getCheckProfileName to get the slash-separated path that getScalarTable splits
         * into projSubProj and checkProfName.
         */
        private String checkStatus;
        /**
         * Only the value 1 lets getJsonInfo attach a drill-down link to a cell.
         */
        private int linkForTransaction = 0;
        /**
         * Inserted verbatim as strStartTime and strEndTime in drill-down links.
         */
        private String curStartTime = "NA"; 
        private String curEndTime = "NA";

          /**
           * Stays 0 until getScalarTable handles its first row, then only grows, so on later calls
           * on the same instance the first row is compared with the group left in str by the
           * previous call.
           */
          int index =0 ;
	/**
	 * Builds {MetricName: [...], Metric Info: {transaction: [{metric: cell}]}, vector List: [...],
	 * link: {transaction: metricGroup value}}. For each transaction and each metric name it scans
	 * every row, so cost is transactions × metrics × rows; a row matches when row[0] contains the
	 * metric name and the text inside its last parentheses equals the transaction. When several
	 * rows match, each rewrites the same cell object, so later rows win.
	 */
	public JSONObject getJsonInfo( String[ ] arrTransactions, ArrayList<String> arrMetricName, ArrayList<String[ ]> allResponseDataList, 
		String prodName, String browserContext,
		String div1, String div2, String div3, String div4, String appName, String tierName,
		HashMap < String, String > metricGroup){ 
		try{

		JSONObject graphJSONData = new JSONObject();
                JSONArray transVectors = new JSONArray();
                JSONArray metricNames = new JSONArray();
                JSONObject transInfo = new JSONObject();
				JSONArray metricArrays = null;
                
                // Metric names keep the caller's order; the same list drives the per-transaction
                // loop below.
                for(int i=0; i < arrMetricName.size(); i++) {
                        metricNames.add(arrMetricName.get(i));
                }

		JSONObject linkDetails = new JSONObject();
		Log.debugLogAlways(className,  "getJsonInfo", "", "", "transVector length" + arrTransactions.length);		

		for(int i=0; i < arrTransactions.length; i++) {
			String transactionName = arrTransactions[i];
			JSONObject valueInfo = new JSONObject();
			// A fresh array per transaction, holding a single object that maps each metric name to
			// its cell.
			metricArrays = new JSONArray();
			for(int x=0; x < arrMetricName.size(); x++) {
				String metricname = arrMetricName.get(x);
				JSONObject jobject = new JSONObject();
				JSONArray guageLabelValues = new JSONArray();
				for(int j=0; j < allResponseDataList.size(); j++) {
					String[] arrMetricValue = allResponseDataList.get(j);
					// The vector is the text between the last "(" and the last ")": "Hits (Login)"
					// gives "Login". It is taken before the name test, so every row needs a ")"
					// after its "(" in row[0] or substring throws and the whole method returns
					// null.
					int startIndex2 = arrMetricValue[0].lastIndexOf("(");
					String getVectorValue = arrMetricValue[0].substring(startIndex2+1,arrMetricValue[0].lastIndexOf(")"));
					// contains is a substring test, so a metric name that is part of a longer name
					// also matches that other metric's rows.
					if(!arrMetricValue[0].contains(metricname) ) {
						continue;
					}
					if(getVectorValue.equals(transactionName)) {

						// Color of the current value from SLA row[3], current row[1] and operator
						// row[2]; it uses the SLA as it stood before the slValue switch further
						// down.
						int color = getColor(arrMetricValue[3],arrMetricValue[1], arrMetricValue[2], false);
						
						// A missing or negative current value becomes "NA" and no link key is set;
						// a value that is neither "NA" nor a number throws in parseDouble.
						if(arrMetricValue[1].equals("NA")) {
							jobject.put("Value","NA");
						} else if (Double.parseDouble(arrMetricValue[1]) < 0 ) {
							jobject.put("Value", "NA");
						} else if((!arrMetricValue[6].contains("Business Transactions")) && (!arrMetricValue[0].contains("Business Transactions"))) {
							if(arrMetricValue[6].contains("Transaction") && arrMetricValue[0].contains("Transaction")) {
								if((!arrMetricValue[6].contains("Business Transactions")) || (!arrMetricValue[0].contains("Business Transactions")) ) {
								// When row[10] is "0.0" the value gets the fixed tag "#A9A9A9"
								// instead of its computed color, and no link.
								if (arrMetricValue[10].equals("0.0")) {
                                                        	// Cell values carry their color inline, as in
                                                        	// "12.5(BG_COLOR-#A9A9A9)"; the baseline, initial
                                                        	// and previous values below use "(BGCOLOR-...)"
                                                        	// without the underscore, so readers must handle
                                                        	// both.
                                                        	jobject.put("Value",arrMetricValue[1] + "(BG_COLOR-#A9A9A9" + ")");
								jobject.put("link","NA");
                                                	} else {
								jobject.put("Value",arrMetricValue[1] + "(BG_COLOR-"+getBackGroundColor(color)+ ")");
							// A drill-down link is added only when the computed background is
							// "#FF5A49", linkForTransaction is 1 and row[11] is a path rather than
							// "All".
							if((getBackGroundColor(color).equals("#FF5A49")) && (linkForTransaction == 1) && (!arrMetricValue[11].equals("All"))) {
								// row[11] is split at '>': "TierA > Flow > Login" yields tier
								// "TierA" (before the first '>') and transaction "Login" (after
								// the last); a path without '>' makes indexOf return -1 and
								// substring throw.
								String tier = arrMetricValue[11].substring(0,arrMetricValue[11].indexOf(">")).trim();
								String tx = arrMetricValue[11].substring(arrMetricValue[11].lastIndexOf(">")+1).trim();
										jobject.put("link",browserContext +""+ipAddress+"/netdiagnostics/integration.jsp?testRun="+testRun+"&strOprName=drilldownfromED&WAN_ENV=0&strStartTime="+curStartTime+
										"&strEndTime="+curEndTime+"&sesLoginName=netstorm&sessGroupName=netstorm&sessUserType=Engineers&tierName="+tier+
										"&openFileName=flowpath&urlName="+tx+"");
							} else {
								jobject.put("link", "NA");
							}
						}
						}
                                                } else {
				// Rows where only one of row[6] and row[0] mentions "Transaction" get a colored
				// value and never a link.
				Log.debugLogAlways(className,  "createJSONReport", "", "", "method called. outer else link" );
									jobject.put("Value", arrMetricValue[1] + "(BG_COLOR-"+getBackGroundColor(color)+ ")");
									jobject.put("link", "NA");
								}
							} else {
								// Business Transactions rows skip the row[10] check and use the
								// same link rule as the transaction branch.
								jobject.put("Value", arrMetricValue[1] + "(BG_COLOR-"+getBackGroundColor(color)+ ")");
								if((getBackGroundColor(color).equals("#FF5A49")) && (linkForTransaction == 1) && !arrMetricValue[11].equals("All")) {
								String tier = arrMetricValue[11].substring(0,arrMetricValue[11].indexOf(">")).trim();
								String tx = arrMetricValue[11].substring(arrMetricValue[11].lastIndexOf(">")+1).trim();
										String s1 =	browserContext +""+ipAddress+"/netdiagnostics/integration.jsp?testRun="+testRun+"&strOprName=drilldownfromED&WAN_ENV=0&strStartTime="+curStartTime+
										"&strEndTime="+curEndTime+"&sesLoginName=netstorm&sessGroupName=netstorm&sessUserType=Engineers&tierName="+tier.trim()+
										"&openFileName=flowpath&urlName="+tx;
								
								jobject.put("link", s1);
								Log.debugLogAlways(className,  "createJSONReport", "", "", "method called. link url -- " + s1 );
							} else {
								jobject.put("link", "NA");
							}
								}
                                                    
                                                        // A tooltip of the literal text "null", or a status
                                                        // color of "#90EE90", falls back to the raw status
                                                        // row[8].
                                                        String toolTipInfo = getTooltip(arrMetricValue[9],arrMetricValue[8]);
                                                        String transdiffcolor = getTransColor(arrMetricValue[8]);
                                                        if(toolTipInfo.equals("null") || transdiffcolor=="#90EE90") {
                                                         toolTipInfo = arrMetricValue[8];
                                                        }
                                                        // Status fields are set for every matched row,
                                                        // including those whose value became "NA" above.
                                                        if(successCol.trim().equals("0")) {
                                                                jobject.put("Transaction Status", "-1");
			    	        		        jobject.put("Transaction BGcolor", "NA");
								jobject.put("Transaction Tooltip", "NA");
                                                        } else if((arrMetricValue[6].contains("Transaction")) || (arrMetricValue[0].contains("Transaction"))) {
				                                        jobject.put("Transaction Status", arrMetricValue[8]);
							                jobject.put("Transaction BGcolor", transdiffcolor);
							                jobject.put("Transaction Tooltip", toolTipInfo);
					                                                            
                                                       } else {
							      jobject.put("Transaction Status", "NA");
							      jobject.put("Transaction BGcolor", "NA");
							      jobject.put("Transaction Tooltip", "NA");
							                         
					       }
					              if(rangeThreshold == 0) {
							     jobject.put("Operator", arrMetricValue[2]);				
					              } else {
							     jobject.put("Operator", "NA");
					       }
                                              // Overwrites row[3] in the caller's list, since get
                                              // returns the stored array; the baseline, initial
                                              // and previous colors below and any later use of the
                                              // same list see the substituted SLA. Example:
                                              // slValue 1 with row[5] "40" makes the SLA "40".
                                              if(slValue != 0) {
			                                    	 if(slValue == 1){
				                                    	 arrMetricValue[3] = arrMetricValue[5];
			                                         } else {
				                                     arrMetricValue[3] = arrMetricValue[4];
			                                         }
                                               }

					      // Written after the switch, so the SLA shows the substituted value.
					      jobject.put("SLA", arrMetricValue[3]);
					      // Baseline, initial and previous follow one pattern: "NA" or negative
					      // gives "NA", otherwise the value with its own color tag computed
					      // against the SLA. Their keys end in a space, which readers must match
					      // exactly.
					      if(arrMetricValue[4].equals("NA")) {
					      	jobject.put("Baseline Value ", "NA" );
					      } else if(Double.parseDouble(arrMetricValue[4]) < 0) {
							jobject.put("Baseline Value ", "NA" );
					      } else {
							int color1 = getColor(arrMetricValue[3],arrMetricValue[4], arrMetricValue[2], false);
							jobject.put("Baseline Value ", arrMetricValue[4] + "(BGCOLOR-"+getBackGroundColor(color1)+ ")" );

							// This lookup parses baselineTestRun as an int, so a non-numeric id
							// throws whenever a row has a non-negative baseline, and the method
							// returns null.
							String bline = Scenario.getTestRunStartTime(Integer.parseInt(baselineTestRun));
							String base=getTestCaseDescription(baselineTestRun);
                                              }
					       if(arrMetricValue[7].equals("NA")) {
					    	jobject.put("Initial Value ", "NA" );
					       } else if(Double.parseDouble(arrMetricValue[7]) < 0) {
							jobject.put("Initial Value ", "NA" );
					       } else {
							int color1 = getColor(arrMetricValue[3],arrMetricValue[7], arrMetricValue[2], false);
					    	jobject.put("Initial Value ", arrMetricValue[7]+ "(BGCOLOR-"+getBackGroundColor(color1)+ ")" );
							// Same parse rule, here for initialTestRun.
							String iline = Scenario.getTestRunStartTime(Integer.parseInt(initialTestRun));
							String init=getTestCaseDescription(initialTestRun);  
                                              }
					    if(arrMetricValue[5].equals("NA")) { // 5 is previous value
						jobject.put("Prev Test Value ", "NA" );
					    } else if(Double.parseDouble(arrMetricValue[5]) < 0)  {
							jobject.put("Prev Test Value ", "NA" );
					    } else {
							int color1 = getColor(arrMetricValue[3],arrMetricValue[5], arrMetricValue[2], false);
							jobject.put("Prev Test Value ", arrMetricValue[5]+ "(BGCOLOR-"+getBackGroundColor(color1)+ ")");
							// Same parse rule, here for prevTestRun.
							String prev = Scenario.getTestRunStartTime(Integer.parseInt(prevTestRun));
							String pre=getTestCaseDescription(prevTestRun);
                              }
				// Prod and Stress are copied raw from row[13] and row[14], with no NA or color
				// handling.
				jobject.put("Prod", arrMetricValue[13]);
				jobject.put("Stress", arrMetricValue[14]);
						guageLabelValues.add(jobject);
					}
				}
				// Stored even when no row matched, giving an empty object for that metric.
				valueInfo.put(metricname,jobject);
			}
				metricArrays.add(valueInfo);
				transInfo.put(transactionName,metricArrays);
				// vector List repeats the transaction names in input order, duplicates included,
				// while Metric Info keeps one entry per name, the last one built.
				transVectors.add(arrTransactions[i]);
				Log.debugLogAlways(className,  "getjsoninfo", "", "", "transVectors" + arrTransactions[i]);
					// A transaction missing from metricGroup gets a null link value.
					String temp = (String) metricGroup.get(transactionName);
					linkDetails.put(transactionName, temp);
			}
				Log.debugLogAlways(className,  "getjsoninfo", "", "", "transVectors length" + transVectors.size());
                      graphJSONData.put("MetricName", metricNames);
                      graphJSONData.put("Metric Info", transInfo);
		      graphJSONData.put("vector List", transVectors);
		      graphJSONData.put("link", linkDetails);
			return graphJSONData;
		} catch (Exception ex) {
			// Any exception, including parse and index errors from malformed rows, ends the whole
			// build: the partial result is dropped and null returned.
			Log.stackTraceLog(className,  "getJsonInfo", "", "", "Exception", ex);
			return null;
		}
	}

	/**
	 * Returns HTML fragments for a table with one row per input row, in list order. It also fills
	 * the caller's containers: arrMetricNames[i] gets row i's short name, allColors gets one
	 * current-value color per row, and the baseline, previous and initial lists get entries only
	 * for rows with a numeric non-negative value, so their positions need not line up with rows.
	 * linkMap maps each short name to an absolute graph link.
	 */
	public ArrayList<String>getScalarTable(ArrayList<String[ ]> allResponseDataList, 
			String[] arrMetricNames, ArrayList<Integer> allColors,ArrayList<Integer> allBaselineColors,ArrayList<Integer> allPrevColors,ArrayList<Integer> allInitialColors,
			HashMap<String, String> linkMap) {
		try {
                	// A null ipAddress throws here and the method returns null. A host without an
                	// http scheme gets "//" so the absolute link is scheme-relative; the field
                	// itself is changed for later calls too.
                	if(!ipAddress.startsWith("http")) {
					ipAddress="//"+ipAddress;
		        }
			
                                        String productName = "";
									// Three product codes map to display names that go,
									// lowercased, into prodType; any other code leaves prodType
									// empty.
									if (TestRunDataType.getProductName().equals("NDE")) {
										productName = "NetDiagnostics";
									} else if (TestRunDataType.getProductName().equals("NS")) {
										productName = "NetStorm";
									} else if (TestRunDataType.getProductName().equals("NC")) {
										productName = "NetCloud";
									} 

                                        String checkProfName = "";
                                        String projSubProj = "";
                                        // This call parses testRun as an int, so a non-numeric run
                                        // id ends the method here with null.
                                        Scenario.getTestRunStartTime(Integer.parseInt(testRun));
                                        String temp = "";
                                        String defaultProjSubProj = "default/default/";
                                        String defaultCheckName = "NA";
										// The profile path is split at its last '/':
										// "proj/sub/check" gives projSubProj "proj/sub/" and
										// checkProfName "check"; with no '/' projSubProj is empty
										// and the whole text is the name. A null result throws.
										String temp1 = getCheckProfileName(checkStatus);
                                                        projSubProj = temp1.substring(0, temp1.lastIndexOf("/")+1);
                                                        checkProfName = temp1.substring(temp1.lastIndexOf("/")+1,temp1.length());
                                      
										PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();

                                             // The start timestamp comes back as text and must
                                             // parse as a long; the end is start plus duration, so
                                             // both must be in the same unit.
                                             String startTS = partitionInfoUtils.getTestRunFirstPacketTimeStamp(Integer.parseInt(testRun));
                                             long duration = partitionInfoUtils.getTestRunDurationByTestRun(Integer.parseInt(testRun), 1);
                                             
											String starttime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTS), "MM/dd/yy HH:mm:ss" , null);
                                                      
                                            String endtime = ExecutionDateTime.getDateInFormattedString(Long.parseLong(startTS) + duration);
                                            // Spaces between date and time become %20 so the
                                            // values can sit in the link query.
                                            starttime = starttime.replace(" ", "%20");
                                            endtime = endtime.replace(" ", "%20");	

				ArrayList<String> scalardata = new ArrayList<String>();
             	scalardata.add("<div class=\"caption\">Other Metrics</div>");
			 scalardata.add("<div class=\"responsive-table\">");
			 scalardata.add("<table class=\"custom-table\">");
			 scalardata.add("<thead>");
			  scalardata.add("<tr>");
			  scalardata.add("<th>Metric Name</th>");
			 scalardata.add("<th>SLA</th>");

                                // A Prod or Stress header appears when at least one row has a
                                // value other than "-" or "0.0"; each row's own cell uses the same
                                // test.
                                int prodCount=0, stressCount=0;
                                for(int m=0; m<allResponseDataList.size(); m++) {
                                        String[] metricValues= allResponseDataList.get(m);
                                        if (!metricValues[13].equals("-") && !metricValues[13].equals("0.0")) {
                                                prodCount++;
                                        }
                                        if (!metricValues[14].equals("-") && !metricValues[14].equals("0.0")) {
                                                stressCount++;
                                        }
                                }

                                if (prodCount > 0) {
                                        scalardata.add("<th>Prod</th>");
                                }
                                if (stressCount > 0) {
                                        scalardata.add("<th>Stress</th>");
                                }
					// Each comparison column is shown only when its run id is not "-1"; the header
					// tooltip holds the run id followed by its start time in parentheses, and the
					// id must parse as an int.
					if(!baselineTestRun.equals("-1")) {
						String baseStartTime=  Scenario.getTestRunStartTime(Integer.parseInt(baselineTestRun));
						String pre=getTestCaseDescription(baselineTestRun);
							if(pre=="NA") {
								pre=" ";
							}
							scalardata.add("<th align=right title= '"+baselineTestRun+"("+baseStartTime + ")'>Baseline TR</th>");
					}
					if(!prevTestRun.equals("-1")) {
							String prevStartTime=  Scenario.getTestRunStartTime(Integer.parseInt(prevTestRun));
							String pre=getTestCaseDescription(prevTestRun);
								if(pre=="NA") {
									pre=" ";
								}
								scalardata.add("<th align=right title='"+ prevTestRun+"(" + prevStartTime + ")' >Previous TR</th>");
					}
					if(!initialTestRun.equals("-1")) {
							String initialStartTime=  Scenario.getTestRunStartTime(Integer.parseInt(initialTestRun));
							String init=getTestCaseDescription(initialTestRun);
								if(init=="NA") {
									init=" ";
								}
								scalardata.add("<th align=right title= '"+initialTestRun +"("+initialStartTime+ ")'>Initial TR</th>");

					}
					scalardata.add("<th>Current</th>");
                                   // The Success % column is present unless successCol is exactly
                                   // "0"; each row adds its cell under the same test.
                                   if(!successCol.equals("0")) {
					scalardata.add("<th align=right class='th td_color'>Success %</th>");
					}
					scalardata.add("<th>Action</th>");
				 scalardata.add("</tr>");
				 scalardata.add("</thead>");
				 scalardata.add("<tbody>");

				// countColor picks the name cell's background: 1 gives '#FFFFF', any other value
				// '#C5D9F1'. It is set to 1 whenever a row opens a new group.
				int countColor = 0;
				String toolTipInfo = "";
				String[] arrMetricValue = null;
				int value = 0;
				
				String domainName = "" ; 
          			String metricName="";
				for(value=0;value < allResponseDataList.size(); value ++) {
					
                                  scalardata.add("<tr>");
				arrMetricValue = allResponseDataList.get(value);
				 // metricName is cut down to its short form below; the full label stays in row[0].
				 metricName= arrMetricValue[0];
				
				// rows of the same metric group share a color; the group name is the part before the last "-"
				if(index==0) {
					// The first row handled by this instance opens a group. With "- All": "Web -
					// All Hits)" gives domain "Web - All" (up to four characters past the last
					// '-') and name "Hits" (from six past the '-' up to before the last
					// character). With " - ": "Web - Hits" gives domain "Web " and name " Hits";
					// otherwise the domain is "Other".
					countColor = 1;
 	                    		  str = metricName;
					if(metricName.contains("- All")) {  
                                                domainName = metricName.substring(0, str.lastIndexOf("-") + 5);
                                                metricName = metricName.substring(str.lastIndexOf("-") + 6, metricName.length() - 1);
                                        } else if(metricName.contains(" - ")) {
                                                domainName = metricName.substring(0, str.lastIndexOf("-"));
                                                metricName = metricName.substring(str.lastIndexOf("-") + 1, metricName.length());
                                        } else {
                                                domainName = "Other";
                                        }
					 index++;

				} else if(metricName.contains("-") && str.lastIndexOf("-") != -1 ) {
                                        // A row continues the group when its text before the last
                                        // '-', trimmed, equals that of str, the label that opened
                                        // the group; its short name is then cut using offsets
                                        // taken from str, and domainName keeps its earlier value.
                                        if(metricName.substring(0,metricName.lastIndexOf("-")).toString().trim().equals(str.substring(0,str.lastIndexOf("-")).toString().trim())) {
                                                if(metricName.contains("- All")) {
                                                metricName = metricName.substring(str.lastIndexOf("-") + 6, metricName.length() - 1);
                                                } else if(metricName.contains(" - ")) {
                                                metricName = metricName.substring(str.lastIndexOf("-") + 1, metricName.length());
                                        }
                                } else {
                                        // A different prefix opens a new group: the row replaces
                                        // str and gets the same parsing as the first row.
                                        countColor = 1;
                                                str = metricName;
                                        if(metricName.contains("- All")) {
                                        domainName = metricName.substring(0, str.lastIndexOf("-") + 5);
                                        metricName = metricName.substring(str.lastIndexOf("-") + 6, metricName.length() - 1);
                                } else if(metricName.contains(" - ")) {
                                        domainName = metricName.substring(0, str.lastIndexOf("-"));
                                        metricName = metricName.substring(str.lastIndexOf("-") + 1, metricName.length());
                                } else {
                                        domainName = "Other";
                                }
                                }
                                	} else if(str.lastIndexOf("-") == -1) {
                                        // Reached when the previous group label str has no '-':
                                        // the row becomes the new str and is parsed as a group
                                        // opener, but countColor keeps its value.
                                        str = metricName;
                                        if(metricName.contains("- All")) {
                                        domainName = metricName.substring(0, str.lastIndexOf("-") + 5);
                                        metricName = metricName.substring(str.lastIndexOf("-") + 6, metricName.length() - 1);
                                } else if(metricName.contains(" - ")) {
                                        domainName = metricName.substring(0, str.lastIndexOf("-"));
                                        metricName = metricName.substring(str.lastIndexOf("-") + 1, metricName.length());
                                } else {
                                        domainName = "Other";
                                }
                                } else {
					// Remaining case: the row has no '-' while str has one, so the row keeps its
					// full label and is shown under "Other" without changing str.
					domainName = "Other";
				}
			
				// arrMetricNames needs at least as many slots as there are rows; a shorter array
				// throws and the method returns null.
				arrMetricNames[value]= metricName;
				if(countColor==1) {
			 scalardata.add("<td  class='td' bgcolor='#FFFFF'    title = '"+escapeHtml(arrMetricValue[6])+"'>"+escapeHtml(metricName)+"</td>");
				 } else {
			scalardata.add("<td  class='td' bgcolor='#C5D9F1'    title = '"+escapeHtml(arrMetricValue[6])+"'>"+escapeHtml(metricName)+"</td>");

				 }		   

                                   // Same in-place SLA switch as in getJsonInfo, but done before
                                   // the color is computed, so here the current value's color uses
                                   // the substituted SLA; a row already switched by getJsonInfo is
                                   // switched again from the same source, giving the same result.
                                   if(slValue != 0) {
                                        if(slValue == 1){
                                                arrMetricValue[3] = arrMetricValue[5];
                                        } else {
                                                arrMetricValue[3] = arrMetricValue[4];
                                        }
                                } 

               			if(debugLevel > 0) {
                                        Log.debugLogAlways(className,  "makeGraphTable", "", "", "arrMetricValue[5] = " + arrMetricValue[5] +  ", arrMetricValue[4] = " + arrMetricValue[4] + ", rangeThreshold = " + rangeThreshold);
                                }
				// The last argument is true here and false in getJsonInfo.
				int color1 = getColor(arrMetricValue[3],arrMetricValue[1], arrMetricValue[2], true);
                            	allColors.add(color1);
            				scalardata.add("<td class='td' align=right  style='color:#474747'><b>"+ escapeHtml(arrMetricValue[3]) + "</b></td>");
                                        if((!arrMetricValue[13].equals("-") && !arrMetricValue[13].equals("0.0"))) {
					    System.out.println("inside prod check");
                                              scalardata.add("<td class='td' align=right>"+ escapeHtml(arrMetricValue[13]) + "</td>");
                                        }
                                         if(( !arrMetricValue[14].equals("-")  && !arrMetricValue[14].equals("0.0"))) {
					     System.out.println("inside stress check");
                                              scalardata.add("<td class='td' align=right>"+ escapeHtml(arrMetricValue[14]) + "</td>");
                                        }

						// Cells follow the header order: Prod, Stress, Baseline, Previous,
						// Initial, Current, Success %, Action.
						if(!baselineTestRun.trim().equals("-1")) {
		    System.out.println("inside baseline check");
         				 // An "NA" baseline is printed as is, a negative one as "NA"; only
         				 // non-negative numbers get a colored cell and an allBaselineColors entry,
         				 // and any other text throws in parseDouble.
         				 if(arrMetricValue[4].equals("NA")) {
                                        scalardata.add("<td class='td' align=right>"+ arrMetricValue[4] + "</td>");             
                              } else if(Double.parseDouble(arrMetricValue[4]) < 0) {
				      	      if(debugLevel > 1) {
                                                Log.debugLogAlways(className,  "makeGraphTable", "", "", "if baseline value = -1" + arrMetricValue[4] );
                                              }
                                              scalardata.add("<td class='td' align=right>"+ "NA" + "</td>");

                              } else {
                                              if(debugLevel > 1) {
                                                Log.debugLogAlways(className,  "makeGraphTable", "", "", "baseline test run value" +  arrMetricValue[4]);
                                              }
                                              int color2 = getColor(arrMetricValue[3],arrMetricValue[4], arrMetricValue[2], true);
                                              allBaselineColors.add(color2);
               scalardata.add("<td class='td' bgcolor='"+ getBackGroundColor(color2) +"' align=right>"+ arrMetricValue[4] + "</td>");
                              }

                            }
                         if(!prevTestRun.trim().equals("-1")) {
					     System.out.println("inside previous check");
                                 // Previous values follow the same rule, feeding allPrevColors.
                                 if(arrMetricValue[5].equals("NA")) { // previous value is at index = 5;
                                        scalardata.add("<td align=right class='td'>"+ arrMetricValue[5] + "</td>");
                                 } else if(Double.parseDouble(arrMetricValue[5]) < 0) {
                                        scalardata.add("<td align=right class='td'>"+ "NA"+ "</td>");
                                 } else {
                         int color3 = getColor(arrMetricValue[3],arrMetricValue[5], arrMetricValue[2], true);
                          allPrevColors.add(color3);
                               scalardata.add("<td class='td' bgcolor='"+getBackGroundColor(color3) +"' align=right>"+ arrMetricValue[5]+ "</td>");
	            		}
                         } 
					if(!initialTestRun.trim().equals("-1")) {
		     System.out.println("inside initial test");
				// Initial values follow the same rule; their color goes into allInitialColors
				// while the cell itself is printed without a background.
				if(arrMetricValue[7].equals("NA")) {
                                        scalardata.add("<td align=right class='td'>"+ arrMetricValue[7] + "</td>");
				} else if(Double.parseDouble(arrMetricValue[7]) < 0) {
                                	      if(debugLevel > 0) {
                                                Log.debugLogAlways(className,  "makeGraphTable", "", "", "if initial value = -1" + arrMetricValue[7]);
                                              }
                                              scalardata.add("<td class='td' align=right>"+ "NA" + "</td>");

                                } else {
                        		   if(debugLevel > 0) {
                        			        Log.debugLogAlways(className,  "makeGraphTable", "", "", "initial test run value" +  arrMetricValue[7]);
                			           }
                                                  int color5 = getColor(arrMetricValue[3],arrMetricValue[7], arrMetricValue[2], true);
                                                  allInitialColors.add(color5);
               scalardata.add("<td class='td' align=right>"+ arrMetricValue[7] + "</td>");
				}
				}
  // Current value: "NA" as is, negative as "NA", rows without "Transaction" in row[6] or row[0]
  // colored by color1, and transaction rows colored by color1 unless row[10] is "0.0", which
  // forces "#A9A9A9".
  if(arrMetricValue[1].equals("NA")) {
                                                                        System.out.println("inside curent check");
                                        scalardata.add("<td class='td' align=right>"+ arrMetricValue[1] + "</td>");
					} else {
					System.out.println("inside current of else");
                                        if(Double.parseDouble(arrMetricValue[1]) < 0)  {
                                               scalardata.add("<td class='td' align=right>"+ "NA" + "</td>");
                                        } else if ((!arrMetricValue[6].contains("Transaction")) && (!arrMetricValue[0].contains("Transaction"))) {
                                        	scalardata.add("<td class='td' align=right bgcolor='"+ getBackGroundColor(color1) +"'" + ">"+ arrMetricValue[1] + "</td>");
                                } else {
                                        if(arrMetricValue[10].equals("0.0")) {
                          scalardata.add("<td class='td' bgcolor='#A9A9A9' align=right>"+ arrMetricValue[1] + "</td>");
                                        } else {
                         scalardata.add("<td class='td' align=right bgcolor='"+ getBackGroundColor(color1) +"'" + ">"+ arrMetricValue[1] + "</td>");
                                        }
                                        }
                                        }
                                    // Same tooltip fallback as in getJsonInfo: the text "null" or
                                    // the status color "#90EE90" shows the raw status.
                                    String transdiffcolor = getTransColor(arrMetricValue[8]);
                                    toolTipInfo = getTooltip(arrMetricValue[9],arrMetricValue[8]);
					if(toolTipInfo.equals("null") || transdiffcolor=="#90EE90") {
					toolTipInfo = arrMetricValue[8];
					}

                                  if(!successCol.equals("0")) {
					  System.out.println("inside successcol check");
                        	// Only transaction rows show the status row[8], with its color as
                        	// background and the tooltip; the others show NA.
                        	if ((!arrMetricValue[6].contains("Transaction")) && (!arrMetricValue[0].contains("Transaction"))) {
scalardata.add("<td class='td' align=right> NA </td>");
                                } else {
                              scalardata.add("<td class='td' align=right bgcolor='"+ transdiffcolor +"'  title='"+escapeHtml(toolTipInfo) + "'>"+ escapeHtml(arrMetricValue[8]) + "</td>");
                            	}

           			}

			 String graphView="";
			 // The graph id is read from row[12]: the text after the first '(' up to the next ')',
			 // and from a comma-separated list only the first item is kept, so "Hits(g1,g2)" gives
			 // "g1". A row[12] without '(' throws and the method returns null.
			 String graphView1[]= arrMetricValue[12].split("\\(");
                         graphView1 = graphView1[1].split("\\)");
                         String[] graphViewC = graphView1[0].trim().split("\\,");
                         if (graphViewC.length > 1) {
                                        graphView1[0] = graphViewC[0];
                         }
			 graphView = graphView1[0];

			// Absolute link for linkMap, built from ipAddress; the cell's href uses the same query
			// under a relative path, HTML-escaped so each '&' becomes "&amp;" inside the
			// attribute.
			String metricLink = ipAddress + "/ProductUI/?requestFrom=jenkins&testRun="+testRun+"&userName=guest&prodType="+productName.toLowerCase()+"&graphInfo="+graphView+"&checkProfileName="+checkProfName+"&projsubProj="+projSubProj+"&startDateTime="+starttime+"&endDateTime="+endtime+"";
						scalardata.add("<td>");
			scalardata.add("<a href=\"" + escapeHtml("../../ProductUI/?requestFrom=jenkins&testRun="+testRun+"&userName=guest&prodType="+productName.toLowerCase()+"&graphInfo="+graphView+"&checkProfileName="+checkProfName+"&projsubProj="+projSubProj+"&startDateTime="+starttime+"&endDateTime="+endtime) + "\" title=\"Show Graph Data\" class=\"link-btn\" target=\"_blank\"><i class=\"fa fa-bar-chart\"></i></a>");
			scalardata.add("</td>");
				  scalardata.add("</tr>");
					// Keyed by the short name, so two rows with the same short name leave only the
					// last row's link.
					linkMap.put(metricName, metricLink);
                                }
                          scalardata.add("</tbody>");
                         scalardata.add("</table>");
			scalardata.add("</div>");
                        scalardata.add("</div>"); 

			return scalardata;
			} catch (Exception ex){
			// On any failure the fragments built so far are dropped and null returned, while the
			// caller's lists, array and map keep whatever was added before the failure.
			Log.stackTraceLog(className, "scalarMetric", "", "","Exception",ex);
			return null;
			}

			}

	int index1 = 0;
	/**
	 * Full label of the row that opened the current metric group in getScalarTable; as a field it
	 * carries over between calls together with index.
	 */
	String str;

	/**
	 * Replaces the five characters & < > " ' with entities and copies the rest unchanged: "a<b &
	 * 'c'" becomes "a&lt;b &amp; &#39;c&#39;". Null gives null, which string concatenation at the
	 * call sites then prints as "null".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
