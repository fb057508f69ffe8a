/*
 * Renders a comparison report as HTML: one row per metric with the current test run's value beside
 * an SLA value and the optional baseline, previous and initial runs. Each value is compared
 * through getColor and shaded with getBackGroundColor, and the table is followed by status panels,
 * transaction counts and action buttons. makeGraphTable fills three string buffers (status and
 * stats panels, the metric table, the button bar) and prints them only at the end, after the
 * check-box script lines, so a failure partway through writes nothing. The run ids, thresholds and
 * flags held in fields decide which columns appear. index and str carry the metric grouping state
 * across calls, and colorValue and trendLinkArray keep per-run colour codes and per-row trend
 * links once rendering finishes.
 */
package pac1.Bean;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The run id fields testRun, baselineTestRun, prevTestRun and initialTestRun must be non-null
 * before makeGraphTable runs, because each is compared with equals. The value "-1" marks an
 * unselected comparison run and hides its column and stats row.
 */
public class CheckProfileHTML {
	/**
	 * Passed as the class label to every Log call in this class.
	 */
	private String className = "CheckProfileHTML";
	/**
	 * Shown here only in the variation legend text: the normal threshold bounds bands A and B, and
	 * the critical threshold bounds bands B and C.
	 */
	private int normalThreshold = -1;
	private int criticalThreshold = -1;
	/**
	 * The percentage that failCriteria must exceed, while redCounter is above zero, for the
	 * overall status to become FAIL; it is also printed in the fail-criteria panel.
	 */
	private int failPercentage = 0;
	private String ipAddress = null;
	/**
	 * Parsed as an int for start-time and partition lookups and prefixed with "TR" for
	 * reportStatus, so it must hold a numeric id.
	 */
	private String testRun;
	private String baselineTestRun;
	private String prevTestRun;
	private String initialTestRun;
	/**
	 * Chooses what the SLA column holds: 0 keeps the row's own element 3, 1 overwrites it with the
	 * previous-run value at element 5, and any other value overwrites it with the baseline value
	 * at element 4. The replaced value then becomes the reference in every getColor call for that
	 * row.
	 */
	private int slValue;
	/**
	 * Read only in the overall status decision; while it is zero the status is PASS whatever
	 * failCriteria holds.
	 */
	private int redCounter = 0;
	/**
	 * When 0, an extra untitled column is added to the header and to every row, and each row's
	 * cell shows its element 2.
	 */
	private int rangeThreshold  = 0;
	/**
	 * Selects the wording of the fail-criteria panel: 0 to 3 each give a fixed label, and any
	 * other value leaves the panel with only its title.
	 */
	private int failValue = 0;
	/**
	 * The value "NA" in warVersion or releaseVersion hides that column in both the current and the
	 * baseline stats rows; the baseline row shows the baseLine fields under the same headers.
	 */
	private String warVersion = "";
	private String baseLineWarVersion = "";
	private String releaseVersion = "";
	private String baseLineReleaseVersion = "";
	/**
	 * Filled at the end of each render, keyed by run id. Unselected runs all share the key "-1",
	 * so the last put among them wins. Only the current run's list has one entry per row; the
	 * others skip NA and negative values, so their positions need not line up with rows.
	 */
	HashMap<String, ArrayList<Integer>> colorValue = new HashMap<String, ArrayList<Integer>>();
	//successCol for Transaction Success column
	private String successCol = " ";
	/**
	 * Overwritten from getFailCriteria after the metric rows are built, and then compared against
	 * failPercentage.
	 */
	private float failCriteria = 0;
	private int debugLevel = 0;
	private String checkStatus;
	/**
	 * Reallocated on every render with one link per input row, in the same order as the row check
	 * boxes, whose value is the row number m.
	 */
	private String[] trendLinkArray;

	//Test run data of the current and baseline test runs
	private TimeBasedTestRunData curTbtrd = null;
	/**
	 * Used only to build the baseline run's transaction stats row; curTbtrd feeds the current
	 * run's row.
	 */
	private TimeBasedTestRunData baseTbtrd = null;
	/**
	 * 0 shows element 6 as the visible metric name on a shaded cell, with the full name as the
	 * tooltip. Any other value hides the full name in a Name<m> cell and shows the name with its
	 * group prefix removed.
	 */
	private int htmlFormatType = 1;
	//Full name of the graph that started the current group
	String str;

	/**
	 * Stays 0 until the first metric has opened a group. It is never reset, so a later call
	 * continues the group kept in str instead of opening a header on its first row.
	 */
	int index = 0;

	/**
	 * Returns true once all HTML is printed, and false after any exception, which is logged;
	 * because every line is buffered first, a false return means nothing reached out. Each row
	 * array needs at least ten elements, and eleven for Transaction rows with a numeric current
	 * value. A short array, a non-numeric value or run id, or too few stats fields all end in that
	 * false path.
	 */
	private boolean makeGraphTable(PrintWriter out, ArrayList <String []> arrGraphData) 
	{
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "makeGraphTable", "", "", "method called");
			ArrayList<String> graphArrayData = new ArrayList<String>();
			ArrayList<Integer> graphValues = new ArrayList<Integer>();

			ArrayList<Integer> baseLineValues = new ArrayList<Integer>();

			ArrayList<Integer> prevValues = new ArrayList<Integer>();

			ArrayList<Integer> initialValues = new ArrayList<Integer>();

			String groupName = "Other";
			String imgPath = "/netstorm/images/Graph-icon.png";

			graphArrayData.add("<tr><td colspan='3' class='td'> <div id='Pane'  class='Minimize'>");
			graphArrayData.add("<table border=1 class='table1 invisible' id='sortTable' cellpadding='5' cellspacing='0' width = 100%>");
			graphArrayData.add("<thead id ='pfh'>");
			graphArrayData.add("<tr>");
			graphArrayData.add("<th class='th td_color' align=\"center\" style='width:10px'><input type = checkbox name = 'chkMain' id='chkMainId' onclick = 'clickCheckMain(this);' value='1' /> </th>");
			graphArrayData.add("<th align=left class='th td_color'  >Metric Under Test</th>");
			// Each run's column header carries that run's start time and, as its tooltip, the
			// run's test case description; a description of "NA" becomes a blank tooltip.
			String testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
			String testCaseDescriptionNew1 = getTestCaseDescription(testRun);
			if(testCaseDescriptionNew1 == "NA") 
			{
				testCaseDescriptionNew1 = " ";
			}
			graphArrayData.add("<th align=right class='th td_color' title='"+ escapeHtml(testCaseDescriptionNew1) +"' >Current&nbsp;("+testRun+" - "+testRunStartTime+")</th>");
			// This blank header pairs with the element 2 cell that each row adds under the same
			// condition, which keeps the header and body column counts equal.
			if(rangeThreshold == 0)
			{
				graphArrayData.add("<th class='th td_color'>&nbsp;</th>");
			}
			graphArrayData.add("<th align=right class='th td_color' >SLA</th>");
			// Comparison columns appear only for runs whose id is not "-1". The row cells below
			// test the same ids, so header and body stay in step.
			if(!baselineTestRun.equals("-1")){
				testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(baselineTestRun));
				String testCaseDescriptionNew2 = getTestCaseDescription(baselineTestRun);
				if(testCaseDescriptionNew2 == "NA") 
				{
					testCaseDescriptionNew2 = " ";
				}
				graphArrayData.add("<th align=right class='th td_color' title= '"+ escapeHtml(testCaseDescriptionNew2)+"'>Baseline&nbsp;("+baselineTestRun+" - "+testRunStartTime+")</th>");
			}
			if(!prevTestRun.equals("-1")){
				testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(prevTestRun));
				String testCaseDescriptionNew3 = getTestCaseDescription(prevTestRun);
				if(testCaseDescriptionNew3 == "NA") 
				{
					testCaseDescriptionNew3 = " ";
				}
				graphArrayData.add("<th align=right class='th td_color' title='"+ escapeHtml(testCaseDescriptionNew3) +"' >Previous&nbsp;("+prevTestRun+" - "+testRunStartTime+")</th>");
			}
			if(!initialTestRun.equals("-1")){
				testRunStartTime = Scenario.getTestRunStartTime(Integer.parseInt(initialTestRun));
				String testCaseDescriptinNew = getTestCaseDescription(initialTestRun);
				if(testCaseDescriptinNew == "NA") 
				{
					testCaseDescriptinNew = " ";
				}
				graphArrayData.add("<th align=right class='th td_color' title= '"+ escapeHtml(testCaseDescriptinNew)+"'>Initial&nbsp;("+initialTestRun+" - "+testRunStartTime+")</th>");
			}      
			graphArrayData.add("<th align=right class='th td_color'>Trend</th>");
			// Any successCol value other than "0", including the default single space, shows the
			// Success % column.
			if(!successCol.equals("0"))
			{
				graphArrayData.add("<th align=right class='th td_color'>Success %</th>");			
			}

			graphArrayData.add("</tr></thead><tbody>");

			trendLinkArray = new String[arrGraphData.size()];

			// Set to 1 when a group header is emitted in this call and never cleared. Rows before
			// the first header of a call therefore get the shaded name cells, and all later rows
			// get the white ones.
			int isFirstGroupThenSecond = 0;
			String graphName = ""; 		
			for (int m = 0; m < arrGraphData.size(); m++)
			{
				graphArrayData.add("<tr>");
				String []  arrMetricValue = arrGraphData.get(m);

				if(arrMetricValue.length > 5 && debugLevel > 1)
					Log.debugLogAlways(className, "makeGraphTable", "", "", "Values for Graph Number = " + m + ", values = " + arrMetricValue[0] + ", " + arrMetricValue[1] + ", " + arrMetricValue[2] + ", " + arrMetricValue[3] + ", " + arrMetricValue[4] + ", " + arrMetricValue[5]);

				String[] arr = arrMetricValue;
				String graphname = arr[0];

				// First metric ever seen. With "- All", the group runs four characters past the
				// last dash, and the short name starts six past it and drops its last character:
				// "Load - All xy" gives group "Load - All" and name "x". With " - ", the split is
				// at the last dash: "Disk - Read" gives "Disk " and " Read". Otherwise the group
				// is "Other" and the name is kept whole.
				if(index == 0)
				{	
					isFirstGroupThenSecond = 1;
					str = graphname;
					if(graphname.contains("- All"))
					{
						groupName = arr[0].substring(0,str.lastIndexOf("-") + 5 );
						graphname = arr[0].substring(str.lastIndexOf("-") + 6, graphname.length()-1);
					}
					else if(graphname.contains(" - ")){
						groupName = arr[0].substring(0,str.lastIndexOf("-") ).toString();
						graphname = arr[0].substring(str.lastIndexOf("-") + 1, graphname.length());
					}
					else
					{
						groupName = "Other";
					}
					graphArrayData.add("<th  colspan='"+arrGraphData.size()+"' style='padding-left:35px' class='td' bgcolor='#C5D9F1' title = '" + escapeHtml(groupName) + "'>" + escapeHtml(groupName) + "</th>");
					// The header row is closed and a new one opened, so the metric's own cells
					// follow on a fresh row.
					graphArrayData.add("</tr><tr>");
					index = 1;
				}
				else
				{
					// For later metrics where both this name and str contain a dash, the text
					// before each last dash is compared after trimming. Equal prefixes mean the
					// same group, so only the short name is cut, using the dash offset found in
					// str.
					if(graphname.contains("-") && str.lastIndexOf("-") != -1){
						if(graphname.substring(0, graphname.lastIndexOf("-")).toString().trim().equals(str.substring(0, str.lastIndexOf("-")).toString().trim()) )
						{
							if(graphname.contains("- All"))
								graphname = arr[0].substring(str.lastIndexOf("-") + 6, graphname.length()-1);
							else if(graphname.contains(" - "))
								graphname = arr[0].substring(str.lastIndexOf("-") + 1, graphname.length());
						}
						else{
							// A different prefix starts a new group: str takes this name, and the
							// same split rules as for the first metric produce the group and its
							// header.
							isFirstGroupThenSecond = 1;
							str = graphname;
							if(graphname.contains("- All"))
							{
								groupName = arr[0].substring(0,str.lastIndexOf("-") + 5 );
								graphname = arr[0].substring(str.lastIndexOf("-") + 6, graphname.length()-1);
							}
							else if(graphname.contains(" - ")){
								groupName = arr[0].substring(0,str.lastIndexOf("-") ).toString();
								graphname = arr[0].substring(str.lastIndexOf("-") + 1, graphname.length());
							}
							else
							{
								groupName = "Other";
							}
							graphArrayData.add("<th  colspan='"+arrGraphData.size()+"' style='padding-left:35px' class='td' bgcolor='#C5D9F1' title = '" + escapeHtml(groupName) + "'>" + escapeHtml(groupName) + "</th>");
							graphArrayData.add("</tr><tr>");
						}
					}
					else if(str.lastIndexOf("-") == -1)
					{
						// str has no dash, so this name becomes str and opens a group and header
						// of its own; isFirstGroupThenSecond is left unchanged on this path.
						str = graphname;
						if(graphname.contains("- All"))
						{
							groupName = arr[0].substring(0,str.lastIndexOf("-") + 5 );
							graphname = arr[0].substring(str.lastIndexOf("-") + 6, graphname.length()-1);
						}
						else if(graphname.contains(" - ")){
							groupName = arr[0].substring(0,str.lastIndexOf("-") ).toString();
							graphname = arr[0].substring(str.lastIndexOf("-") + 1, graphname.length());
						}
						else
						{
							groupName = "Other";
						}
						graphArrayData.add("<th  colspan='"+arrGraphData.size()+"' style='padding-left:35px' class='td' bgcolor='#C5D9F1' title = '" + escapeHtml(groupName) + "'>" + escapeHtml(groupName) + "</th>");
						graphArrayData.add("</tr><tr>");
					}
					else
					{
						// This name has no dash while str has one. An "Other" header is added
						// every time this happens, str is left as it is, and the full name remains
						// the short name.
						groupName = "Other";
						graphArrayData.add("<th  colspan='"+arrGraphData.size()+"' style='padding-left:35px' class='td' bgcolor='#C5D9F1' title = '" + escapeHtml(groupName) + "'>" + escapeHtml(groupName) + "</th>");
						graphArrayData.add("</tr><tr>");
					}
				}

				// The check box value is the row number m, the same index used for trendLinkArray
				// and for the Name<m> cell id.
				graphArrayData.add("<td class='td' align=\"center\" style='width:10px'><input type=checkbox  name=chkRow value='"+ m +"' onclick='changeCheckStatus(this)' /></td>");

				if(htmlFormatType == 0)
				{
					graphArrayData.add("<td  class='td' bgcolor='#C5D9F1'  id = \"Name" + m +  "\"  title = '" + escapeHtml(arrMetricValue[0]) + "'>" + escapeHtml(arrMetricValue[6]) + "</td>");
				}
				else if(isFirstGroupThenSecond == 1)
				{
					graphArrayData.add("<td  class='td' style='display:none' bgcolor='#FFFFF'  id = \"Name" + m +  "\"  title = '" + escapeHtml(arrMetricValue[6]) + "'>" + escapeHtml(arrMetricValue[0]) + "</td>");
					graphArrayData.add("<td  class='td' bgcolor='#FFFFF'    title = '" + escapeHtml(arrMetricValue[6]) + "'>" + escapeHtml(graphname) + "</td>");
				}
				else{
					graphArrayData.add("<td  class='td' bgcolor='#C5D9F1' style='display:none' id = \"Name" + m +  "\"  title = '" + escapeHtml(arrMetricValue[6]) + "'>" + escapeHtml(arrMetricValue[0]) + "</td>");
					graphArrayData.add("<td  class='td' bgcolor='#C5D9F1'    title = '" + escapeHtml(arrMetricValue[6]) + "'>" + escapeHtml(graphname) + "</td>");
				}

				// Set  value respective to slValue.
                if( slValue != 0){
                    if( slValue == 1 ){
                        arrMetricValue[3] = arrMetricValue[5];
                    }
                    else{
                        arrMetricValue[3] = arrMetricValue[4];
                    }
                }

				if(debugLevel > 0)
					Log.debugLogAlways(className, "makeGraphTable", "", "", "arrMetricValue[5] = " + arrMetricValue[5] + ", arrMetricValue[4] = " + arrMetricValue[5] + ", rangeThreshold = " + rangeThreshold);
				// The current value's colour code is computed before its "NA" and negative checks,
				// so graphValues always gets exactly one entry per row.
				int Val = getColor(arrMetricValue[3] ,arrMetricValue[1], arrMetricValue[2],true);
				graphValues.add(Val);

				// A literal "NA" is shown as it is and a negative number is shown as "NA", both
				// without colour. Otherwise, Transaction rows whose element 10 equals "0.0" get a
				// grey cell, and all other rows get the colour derived from Val.
				if(arrMetricValue[1].equals("NA"))
				{
					graphArrayData.add("<td class='td' align=right>" + arrMetricValue[1] + "</td>");
				}	
				else if( Double.parseDouble (arrMetricValue[1]) < 0)
				{
					graphArrayData.add("<td class='td' align=right>NA</td>");
				} 
				else if(arr[6].contains("Transaction") || arr[0].contains("Transaction"))
				{
					if(arr[10].equals("0.0"))
					{
						graphArrayData.add("<td class='td' bgcolor='#A9A9A9' align=right>" + arr[1]+ "</td>");
					}
					else {
						graphArrayData.add("<td class='td' align=right bgcolor='" + getBackGroundColor(Val) + "'>" + arr[1]+ "</td>");
					}
				}
				else{
					graphArrayData.add("<td class='td' align=right bgcolor='" + getBackGroundColor(Val) + "'>" + arrMetricValue[1] + "</td>");
				}
				if(rangeThreshold == 0)
				{
					graphArrayData.add("<td>" + arrMetricValue[2] + "</td>");
				}
				graphArrayData.add("<td class='td' align=right  style='color:#474747'><b>" + arrMetricValue[3] + "</b></td>");
				if(debugLevel > 0)
					Log.debugLogAlways(className, "makeGraphTable", "", "", " if baselin run value not selected arrMetricValue[4]" + arrMetricValue[4]);

				// The baseline, previous and initial cells repeat that pattern against the same
				// reference, element 3. Only numeric, non-negative values are coloured and added
				// to their lists, so those lists can be shorter than the row count.
				if(!baselineTestRun.trim().equals("-1")){
					if(arrMetricValue[4].equals("NA"))
					{
						graphArrayData.add("<td class='td' align=right>" + arrMetricValue[4] + "</td>");
					}
					else 
						if( Double.parseDouble (arrMetricValue[4]) < 0)
						{
							if(debugLevel > 1)
								Log.debugLogAlways(className, "makeGraphTable", "", "", "if baseline value = -1" + arrMetricValue[5]);
							graphArrayData.add("<td class='td' align=right>" + "NA"+ "</td>");
						}
						else
						{
							if(debugLevel > 1)
								Log.debugLogAlways(className, "makeGraphTable", "", "", "baseline test run value" + arrMetricValue[4]);
							Val = getColor(arrMetricValue[3] ,arrMetricValue[4], arrMetricValue[2],true);
							baseLineValues.add(Val);
							graphArrayData.add("<td class='td' bgcolor='" + getBackGroundColor(Val) + "' align=right>" + arrMetricValue[4]+ "</td>");
						}
				}
				if(!prevTestRun.trim().equals("-1")){
					if(arrMetricValue[5].equals("NA"))
					{
						graphArrayData.add("<td align=right class='td'>" + arrMetricValue[5] + "</td>");
					}	
					else
						if( Double.parseDouble (arrMetricValue[5]) < 0)
						{
							graphArrayData.add("<td align=right class='td'>" + "NA"+ "</td>");
						}
						else
						{
							Val = getColor(arrMetricValue[3] ,arrMetricValue[5], arrMetricValue[2],true);
							prevValues.add(Val);
							graphArrayData.add("<td class='td' bgcolor='" + getBackGroundColor(Val) + "' align=right>" + arrMetricValue[5]+ "</td>");
						}
				}
				if (!initialTestRun.trim().equals("-1"))
				{
					if (arrMetricValue[7].equals("NA"))
					{
						graphArrayData.add("<td align=right class='td'>" + arrMetricValue[7] + "</td>");
					}	
					else
						if( Double.parseDouble (arrMetricValue[7]) < 0)
						{
							if(debugLevel > 0)
								Log.debugLogAlways(className, "makeGraphTable", "", "", "if initial value = -1" + arrMetricValue[7]);
							graphArrayData.add("<td class='td' align=right>" + "NA"+ "</td>");
						}
						else
						{
							if(debugLevel > 0)
								Log.debugLogAlways(className, "makeGraphTable", "", "", "initial test run value" + arrMetricValue[7]);
							Val = getColor(arrMetricValue[3] ,arrMetricValue[7], arrMetricValue[2],true);
							initialValues.add(Val);
							// The initial value's code is recorded in initialValues, but its cell
							// is printed without a background colour.
							graphArrayData.add("<td class='td' align=right>" + arrMetricValue[7]+ "</td>");
						}
				}
				// The full name passes through getMetricNameByReplaceSpecialCharacter and
				// getParsedPath to give the link that the trend icon hands to openUrl and that is
				// kept at trendLinkArray[m].
				String link = ScriptUtilsBean.getParsedPath(getMetricNameByReplaceSpecialCharacter(arrMetricValue[0]), false);

				trendLinkArray[m] = link;

				graphArrayData.add("<td  class='td' align=right onClick=openUrl('" +link  + "') style='cursor: pointer;'><img src='" + imgPath + " ' alt='Trend' style='cursor: pointer;'/></td>");


				// The colour and tooltip of the success cell come from element 8, the value shown
				// in the cell, and element 9. A tooltip returned as the text "null" falls back to
				// element 8 itself.
				String trxColorcode = getTransColor(arrMetricValue[8]);
				String successTooltip = getTooltip(arrMetricValue[9], arrMetricValue[8]);

				if(successTooltip.equals("null") || trxColorcode == "#90EE90" )	// When Color code of Trx is Green then its tooltip should not be displayed
				{

					successTooltip = arrMetricValue[8];
				}
				if(!successCol.equals("0"))
				{
					// Only rows whose full name or element 6 mentions Transaction show a success
					// value; every other row shows NA in this column.
					if(arr[6].contains("Transaction") || arr[0].contains("Transaction"))
					{
						graphArrayData.add("<td class='td' align=right bgcolor='" + trxColorcode + "'  title='"+escapeHtml(successTooltip)+"'>" + escapeHtml(arrMetricValue[8])+ "</td>");
					}
					else
					{
						graphArrayData.add("<td class='td' align=right> NA </td>");
					}
				}
				graphArrayData.add("</tr>");			
			}

			// Stored only after every row is processed, so an exception earlier in the method
			// leaves colorValue as the previous call left it.
			colorValue.put(testRun, graphValues);
			colorValue.put(baselineTestRun, baseLineValues);
			colorValue.put(prevTestRun, prevValues);
			colorValue.put(initialTestRun, initialValues);

			graphArrayData.add("</tbody>");

			graphArrayData.add("</table>");
			graphArrayData.add("</div>");
			String statusImage = "";
			ArrayList<String> alertArrayData1 = new ArrayList<String>();
			String reportDownloadStr = "";
			failCriteria = getFailCriteria();
			alertArrayData1.add("<div style='width: 128%;'> ");
			alertArrayData1.add("<div class='col-lg-12 panel_width'>");
			alertArrayData1.add("<div class='panel panel-orange panel-widget'>");
			alertArrayData1.add("<div class='row no-padding'>");
			alertArrayData1.add("<div class='col-lg-12 widget-left'>");
			// FAIL needs both conditions: a red count above zero and failCriteria strictly above
			// failPercentage. For example, redCounter 2 with failCriteria 12.5 and failPercentage
			// 10 fails, while failCriteria exactly 10 passes.
			if(redCounter >0){
				if(failCriteria > failPercentage) {
					statusImage = ("<i class='fa fa-3x fa-times-circle' aria-hidden='true' style='color:red'></i></div>");
				}

				else{	
					statusImage = ("<i class='fa fa-3x fa-check-circle' aria-hidden='true' style='color:#0ed016'></i></div>");
				}
			}

			else{
				statusImage = ("<i class='fa fa-3x fa-check-circle' aria-hidden='true' style='color:#0ed016'></i></div>");
			}
			alertArrayData1.add(statusImage);
			alertArrayData1.add("<div class='col-lg-12 widget-right'style='width:49%;'>");
			alertArrayData1.add("<div class='large'>Overall Status</div>");

			if(redCounter >0){
				if(failCriteria > failPercentage) {
					// reportStatus receives the run id prefixed with "TR" and the same outcome as
					// the icon chosen above, so the two decisions must stay identical.
					reportStatus("TR"+testRun,"FAIL");
					alertArrayData1.add("<div class='text-muted'><b style='color:red'>FAIL</b></div>");
				}
				else{	
					reportStatus("TR"+testRun,"PASS");
					alertArrayData1.add("<div class='text-muted'><span><b style='color:#0ed016'>PASS</b></div>");
				}
			}
			else{
				reportStatus("TR"+testRun,"PASS");
				alertArrayData1.add("<div class='text-muted'><b style='color:#0ed016'>PASS</b></div>");
			}
			alertArrayData1.add("</div></div></div></div>");
			alertArrayData1.add("<div class='col-lg-12 panel_width'style='margin-left:-52px;'>");
			alertArrayData1.add("<div class='panel panel-blue panel-widget'>");
			alertArrayData1.add("<div class='row no-padding'>");
			alertArrayData1.add("<div class='col-lg-12 widget-left'>");
			alertArrayData1.add("<i class='fa fa-3x fa-stack-exchange' aria-hidden='true'></i></div>");	

			alertArrayData1.add("<div class='col-lg-12 widget-right'style='width:55%;'>");
			alertArrayData1.add("<div class='large'>Overall Fail Criteria</div>");

			if (failValue == 0)
			{
				alertArrayData1.add("<div class='text-muted'>" + failPercentage + "% and more are critical </div>");
			}
			else if (failValue == 1)
			{
				alertArrayData1.add("<div class='text-muted'>" + failPercentage + " % &nbsp;&nbsp; (Current Test Value) </div>");
			}
			else if (failValue == 2)
			{
				alertArrayData1.add("<div class='text-muted'>" + failPercentage + " % &nbsp;&nbsp; (Previous Test Value)</div>");
			}
			else if (failValue == 3)
			{
				alertArrayData1.add("<div class='text-muted'>" + failPercentage + " % &nbsp;&nbsp; (Baseline Test Value)</div>");
			}

			alertArrayData1.add("</div></div></div></div>");

			alertArrayData1.add("<div class='col-lg-12 panel_width' title='E dd MM YYYY at hh:mm:ss a zzz'style='margin-left:-5%;'>");
			alertArrayData1.add("<div class='panel panel-teal panel-widget'>");
			alertArrayData1.add("<div class='row no-padding'>");
			alertArrayData1.add("<div class='col-lg-12 widget-left'>");
			alertArrayData1.add("<i class='fa fa-3x fa-calendar' aria-hidden='true'></i></div>");

			alertArrayData1.add("<div class='col-lg-12 widget-right'style='width:59%;'>");
			alertArrayData1.add("<div class='large'>Execution Date/Time</div>");
			// The execution time is the moment of rendering on this server, formatted with the
			// pattern that is repeated in the panel's title attribute.
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("E dd MM yyyy 'at' hh:mm:ss a zzz");
			alertArrayData1.add("<div class='text-muted2'>" + dateFormat.format(date) + "</div>");
			alertArrayData1.add("</div></div></div></div>");

			alertArrayData1.add("<div class='col-lg-12 panel_width'style='margin-left:-4%;'>");
			alertArrayData1.add("<div class='panel panel-red panel-widget'>");
			alertArrayData1.add("<div class='row no-padding'>");
			alertArrayData1.add("<div class='col-lg-12 widget-left'>");
			alertArrayData1.add("<i class='fa fa-3x fa-external-link' aria-hidden='true'></i></div>");

			alertArrayData1.add("<div class='col-lg-12 widget-right'style='width:55%;'>");
			String prodName = "";
			// Maps the product code to a display name used in the IP panel label and, lower-cased,
			// as prodType in the dashboard link; an unknown code leaves the name empty.
			if(TestRunDataType.getProductName().equals("NDE"))	
				prodName = "NetDiagnostics";
			else if(TestRunDataType.getProductName().equals("NS"))				
				prodName = "NetStorm";
			else if(TestRunDataType.getProductName().equals("NC"))				
				prodName = "NetCloud";

			alertArrayData1.add("<div class='large'>" + prodName + " IP: Port</div>");

			alertArrayData1.add("<div class='text-muted'>" + escapeHtml(ipAddress) + "</div>");
			alertArrayData1.add("</div></div></div></div>");

			alertArrayData1.add("</div></td><td class='td'style='width:26%;'>");
			// The variation legend is built from the threshold fields, while the
			// transaction-success bands that follow are fixed text.
			alertArrayData1.add("<div class='col-lg-12 legend_pad'><div class='legend A'style='width:85%;min-width:10%;'>A. Upto "+normalThreshold+"% variation</div>");
			alertArrayData1.add("<div class='legend B'style='width:85%;min-width:20%;'>B. "+normalThreshold+"%-"+criticalThreshold+"% variation</div></div>");
			alertArrayData1.add("<div class='col-lg-12 legend_pad'style='width:88%;min-width:20%;'><div class='legend C'style='width:49%;min-width:20%;margin-left:134px;margin-top:-59px;'>C. Greater than "+criticalThreshold+"% variation</div>");
			alertArrayData1.add("<div class='legend D'style='width:49%;min-width:39%;margin-left:135px;margin-top:2px;'>D. Unexecuted Transactions</div></div>");
			alertArrayData1.add("</td>");



			alertArrayData1.add("<td class='td'>");
			alertArrayData1.add("<div style='color: white;background: #1e4361;margin-left: -1px;border-width: 1px;padding: 6.5px;border-style: solid;border-color: #999999;font-size: 12px;margin-bottom: 6px;padding-left: 100px;'>Transaction Success</div>");
			alertArrayData1.add("<div class='col-lg-12 legend_pad'><div class='legend A' style='min-width:20%;width:37%;margin-left:95px;'>B. 100%</div>");
			alertArrayData1.add("<div class='legend B' style='min-width: 34%;width: 45%;margin-top: -19%;margin-left: 0px;'>A. 50% - 99%</div></div>");
			alertArrayData1.add("<div class='col-lg-12 legend_pad'><div class='legend C' style='width:82%;min-width:20%;margin-left:0%;'>C. Less than 50%</div></div>");
			alertArrayData1.add("</td>");
			alertArrayData1.add("<tr>");
			alertArrayData1.add("<td class='td' colspan='3'>");
			alertArrayData1.add("<table class='table1'>");
			alertArrayData1.add("<tr> <th class='th' id='title' style='background:#1e4361'> Transaction Stats</th>");		  
			// transactionDetail returns "@@"-separated figures that are read by position in the
			// header order above. Fewer than seven fields throws on indexing, and the whole render
			// returns false.
			String  dValues = transactionDetail(testRun, curTbtrd);


			String [] tscValues = dValues.split("@@");
			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-check-circle' aria-hidden='true' style='color:white'></i> Completed </th> ");
			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-check-circle' aria-hidden='true' style='color:white'></i>  Success</th>");

			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'> <i class='fa fa-yelp' aria-hidden='true' style='color:white'></i> 4xx</th>");
			alertArrayData1.add("<th class='th' style=' background:  #72abd8;' ><i class='fa fa-yelp' aria-hidden='true' style='color:white'></i> 5xx</th>");

			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-cloud-download' aria-hidden='true' style='color:white'></i> ConFail</th>");
			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-cloud-download' aria-hidden='true' style='color:white'></i> CVFail</th>");

			alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-safari' aria-hidden='true' style='color:white'></i>  TimeOut</th>");
			if(warVersion != "NA"){
				alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-server' aria-hidden='true' style='color:white'></i> War Version </th>");
			}
			if(releaseVersion != "NA"){alertArrayData1.add("<th class='th' style=' background:  #72abd8;'><i class='fa fa-server' aria-hidden='true' style='color:white'></i> Release Version </th>");}
			alertArrayData1.add("</tr><tr style='color:#474747'><th class='th' id='title' style='background:#1e4361'> Current&nbsp;("+testRun+") </th>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' > " + tscValues[0] +" </b></td> ");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tscValues[1] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >   "+ tscValues[2] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tscValues[3] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tscValues[4] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tscValues[5] +" </b></td>");
			alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tscValues[6] +" </b></td>");
			if(warVersion != "NA"){
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: left' >  "+ escapeHtml(warVersion) +" </b></td>");
			}
			if(releaseVersion != "NA"){alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: left' >  "+ escapeHtml(releaseVersion) +" </b></td>");}

			// The baseline stats row uses baseTbtrd. It adds its version cells only when the
			// current run's version fields are not "NA", so the row keeps the same column count as
			// the header.
			if(!baselineTestRun.equals("-1"))
			{
				String  baseValues = transactionDetail(baselineTestRun, baseTbtrd);
				String [] tsbValues = baseValues.split("@@");

				alertArrayData1.add("</tr><tr style='color:#474747'><th class='th' id='title' style='background:#1e4361'> Baseline&nbsp;("+baselineTestRun+")</th>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' > " + tsbValues[0] +" </b></td> ");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tsbValues[1] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >   "+ tsbValues[2] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tsbValues[3] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style=' float: right' >  "+ tsbValues[4] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tsbValues[5] +" </b></td>");
				alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: right' >  "+ tsbValues[6] +" </b></td>");
				if(warVersion != "NA"){alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: left' >  "+ escapeHtml(baseLineWarVersion) +" </b></td>");}
				if(releaseVersion != "NA"){alertArrayData1.add("<td class='td' style=' background:  #72abd8;'> <b style='float: left' >  "+ escapeHtml(baseLineReleaseVersion) +" </b></td>");}

			}


			String normalImage = "";
			String containerDivPath = "default/default/";

			String criticalImage =  "NA";
			String warningImage =  "";
			String chekURL = "";

			PartitionInfoUtils pu = new PartitionInfoUtils();    

			// The run end time is the first-packet timestamp plus the duration from
			// getTestRunDurationByTestRun, both handled as longs and added directly; a timestamp
			// string that is not numeric throws here.
			String str1 = pu.getTestRunFirstPacketTimeStamp((Integer.parseInt(testRun)));
			long l1 = pu.getTestRunDurationByTestRun((Integer.parseInt(testRun)), 1);

			String dtEndTime = ExecutionDateTime.getDateInFormattedString(Long.parseLong(str1)+l1);			 

			// The check profile name is split at its last slash: "proj/sub/prof" gives project
			// "proj/sub/", keeping the slash, and profileID "prof". With no slash, the project is
			// empty and the whole name is the id.
			String chkProfileName = getCheckProfileName(checkStatus);
			String project = chkProfileName.substring(0, chkProfileName.lastIndexOf("/")+1);
			String profileID = chkProfileName.substring(chkProfileName.lastIndexOf("/")+1, chkProfileName.length());
			String dtStartTime =ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(str1),"MM/dd/yy HH:mm:ss", null);

			alertArrayData1.add("</tr></table></td></tr>");




			ArrayList<String> buttonArrayData1 = new ArrayList<String>();
			buttonArrayData1.add("<tr style='background: #f3f7cc'><td colspan='4' class='td'><table class='table1'>");
			buttonArrayData1.add("<tr style='background: #e6e6e6'>");

			buttonArrayData1.add("<td class='td'><div>Download Report as");
			buttonArrayData1.add("<a onclick=\"clickDownload('PDF');\" title='click to download report' target='_blank'>");
			buttonArrayData1.add("<img src=/netstorm/images/iconPDF.gif border=0></a>");
			
			buttonArrayData1.add("<a onclick=\"clickDownload('Excel');\" title='click to download report' target='_blank'><img src=/netstorm/images/iconExcel.gif border=0></a>");
			buttonArrayData1.add("<a onclick=\"clickDownload('Word');\" title='click to download report' target='_blank'><img src=/netstorm/images/iconWord.gif border=0></a>");

			buttonArrayData1.add("</div></td>");

			buttonArrayData1.add("<th class='th' style='background:grey'>Full Netstorm Test results:</th>");

			// Spaces become %20 so the start and end times can sit in the dashboard query string.
			// Other parameters are appended as they are, and the whole URL is HTML-escaped when
			// placed in the attributes.
			String dtStartTime1 = dtStartTime.replace(" ","%20");
			String dtEndTime1 = dtEndTime.replace(" ","%20");

			String dashboardUrl = "../../ProductUI/?requestFrom=jenkins&testRun="+testRun+"&userName="+"guest"+"&prodType="+prodName.toLowerCase()+"&graphInfo="+"NA"+"&checkProfileName="+ profileID+"&projSubProj="+project+"&startDateTime="+dtStartTime1+"&endDateTime="+dtEndTime1;
			buttonArrayData1.add("<td class='td' align=left><a style='cursor:pointer' title='" + escapeHtml(dashboardUrl) + "'  href='" + escapeHtml(dashboardUrl) + "' target=\"_blank\">" + "Click here to open Dashboard for test run " + testRun + "</a></td>");

			buttonArrayData1.add("<td class='td'><div class='btn_div'>");
			buttonArrayData1.add("<input type = button name = 'clickbtn' onclick='getNames();' value = \"View Selected Trends\" class='btn' style='background-color: #2272A9; color:white'>");
			buttonArrayData1.add("<input type = button name = 'btnClick' onclick='filter();' value = \"Select Test Run for Trend\" class='btn' style='background-color: #2272A9; color:white'>");
			buttonArrayData1.add("</div></td>");
			buttonArrayData1.add("</tr>");
			if(debugLevel > 0)
				Log.debugLogAlways(className, "makeDownloadBtn", "", "", "method called. htmlReportDownload" + out);


			buttonArrayData1.add("</table></td></tr>");
			// Output order is fixed: the status and stats panels, then the check-box script lines,
			// then the metric table, then the buttons. Nothing is printed before this point.
			int arraySize = alertArrayData1.size();
			for(int m=0;m<arraySize;m++)
			{
				out.println((String) alertArrayData1.get(m));
			}
			ArrayList<String> checkBoxFunctions = getFunctionsOfCheckBoxSelection();
			for(int m=0;m<checkBoxFunctions.size();m++)
			{
				out.println((String) checkBoxFunctions.get(m));
			}
			for(int m=0;m<graphArrayData.size();m++)
			{
				out.println((String) graphArrayData.get(m));
			}
			for(int m=0;m<buttonArrayData1.size();m++)
			{
				out.println((String) buttonArrayData1.get(m));
			}
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "makeGraphTable", "", "", "Exception", e);
			return false;
		}
		return true;
	}

	/**
	 * Replaces the five characters that can break HTML text or a quoted attribute with entities,
	 * so "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". The single quote matters because the
	 * attributes here are single-quoted. A null input returns null, which string concatenation
	 * prints as "null".
	 */
	private static String escapeHtml(String s)
	{
		if(s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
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
