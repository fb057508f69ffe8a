/*
 * Builds the graphical KPI dashboard payload. createJSONFORGraphicalKPI walks the panels of a
 * favorite, turns each panel's graphs into KPIGraphSeries of (timestamp, value) points, and stores
 * the resulting panel list in exGraphicalKPIObj, which getJSONData serializes. Panels 0, 1, 9 and
 * 10 get their own handling: hourly actual versus planned revenue, one running Orders or Revenue
 * total with dial thresholds, today's channel data, and a projected revenue chart. Other panels
 * copy samples either in full or only after fromTime. Derived graphs, including META> names that
 * combine one graph type across tiers, are resolved by getDerivedGraphInfo, and orderInfo and
 * revenueInfo carry dial state from initOrdersRevenueObj back to the panel 1 code.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TimeZone;

import pac1.Bean.Favorite.Core.DerivedInfo;
import pac1.Bean.Favorite.Core.FavoriteDTO;
import pac1.Bean.Favorite.Core.PanelGraphInfo;
import pac1.Bean.Favorite.Core.PanelInfo;

/**
 * Each instance holds one ExtendedGraphicalKPI result plus the dial info objects, so repeated
 * calls on the same instance set the header fields of that one result again.
 */
public class ExGraphicalKPIJSONGen {	
	private String className ="ExGraphicalKPIJSONGen";
	/**
	 * Receives the output of createJSONFORGraphicalKPI or fillDummyData; getJSONData serializes
	 * whatever it holds at the moment of the call.
	 */
	ExtendedGraphicalKPI exGraphicalKPIObj = new ExtendedGraphicalKPI ();
	/**
	 * Compared with 2 at the start of createJSONFORGraphicalKPI; at 0 the method-entry debug line
	 * is not written.
	 */
	private int debugLevel	= 0 ;
	/**
	 * Dial info for Orders (type 1) and Revenue (type 2). initOrdersRevenueObj assigns them and
	 * the panel 1 code reads their thresholds right after; each stays null until that method has
	 * run for its type.
	 */
	OrderRevenueDialGraphInfo orderInfo = null;
	OrderRevenueDialGraphInfo revenueInfo = null;
	ExtendedTierInfo exTierInfo = null;
 
	/**
	 * This method sets data to ExtendedGraphicalKPI.
	 * @param exTierInfo				ExtendedTierInfo object, it contains tier information for the graphs.
	 * @param tbTrdObj					TimeBasedTestRunData object, it contains last N minute data of the graph. 
	 * @param todayRunData				TBTRD object for showing today graph data.
	 * @param fromTime					fromTime is previous data sent time.
	 * @param sampleAvgCount			sample average count of previous data sent
	 * @param dataCenterName			Multiple Data Center Name
	 * @param graphAxis					Graph Axis
	 * @param serverDriver				KPIProjectedGraphProcessor object for the projected graph.
	 * @param todayStartTimeStamp		Start timestamp of today.
	 */
	public void createJSONFORGraphicalKPI(ExtendedTierInfo exTierInfo, TimeBasedTestRunData tbTrdObj,
			TimeBasedTestRunData todayRunData,long fromTime ,int sampleAvgCount , String dataCenterName , int graphAxis ,
			KPIProjectedGraphProcessor serverDriver, long todayStartTimeStamp ) {

	    try{
	    	if (debugLevel > 2)
				Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "method called");
	    	
	    	// The favorite supplies the panels and, for each panel, the graphs to plot. Without it
	    	// nothing is built, and exGraphicalKPIObj keeps whatever it held before.
	    	FavoriteDTO graphicalKPIFavObj = exTierInfo.getCompareFavDTO();
	    	
	    	if(graphicalKPIFavObj == null){
	    		Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Favorite is not available for Graphical KPI. graphicalKPIFavObj = "+graphicalKPIFavObj);
				return ;
			}
	    	
	    	TimeBasedTestRunData tbTrdObject = tbTrdObj;
	    	// Requiring at least one sample here keeps the getDataItemCount()-1 indexes further
	    	// down in range.
	    	if(tbTrdObject == null || tbTrdObject.getDataItemCount() ==0){
	    		Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "graphicalKPIFavObj = "+graphicalKPIFavObj
	    				+" , TBTRD dataItemCount = "+(tbTrdObject == null ? "NA" : String.valueOf(tbTrdObject.getDataItemCount())) + " Or TBTRD is null");
	    		return ;
	    	}
	    	
			PanelInfo[] arrPanelInfo = graphicalKPIFavObj.getArrPanelInfo();
			
			if (arrPanelInfo == null) {
				Log.errorLog(className, "createJSONFORGraphicalKPI", "", "", "Panel information is not present in Favorite for Graphical KPI.");
				return;
			}
			
			// Header fields go in before any panel work, so they are set even if a later step
			// throws.
			exGraphicalKPIObj.setAvgCount(tbTrdObject.getAvgCount());
			exGraphicalKPIObj.setDataCenterName(dataCenterName);
			exGraphicalKPIObj.setSampleCount(tbTrdObject .getDataItemCount());
			exGraphicalKPIObj.setTimeZone(TimeZone.getDefault().getID());
			
			long lastTimeStamp=0 ;
			
			// The absolute timestamp is preferred for the reported last sample time; when it is 0,
			// the last entry of the timestamp array is used instead.
			lastTimeStamp = (long) tbTrdObject .getAbsTimeStamp() ;
			
			if(lastTimeStamp==0)
				lastTimeStamp = tbTrdObject .getTimeStampArray()[tbTrdObject .getDataItemCount()-1];

			exGraphicalKPIObj.setStrLastSampleTime(ExecutionDateTime.convertDateTimeStampToFormattedString(lastTimeStamp, "MM/dd/yyyy HH:mm:ss", null));
			exGraphicalKPIObj.setLastSampleTime(lastTimeStamp);	
			
			// lastGraphSampleTime always comes from the timestamp array, so it can differ from
			// lastSampleTime when an absolute timestamp is present.
			long lastSampleTime = tbTrdObject .getTimeStampArray()[tbTrdObject .getDataItemCount()-1];
			
			exGraphicalKPIObj.setLastGraphSampleTime(lastSampleTime);
			
			// The cut-off is four minutes (240000 ms) before today's start. With today starting at
			// 00:00:00, a last sample at 23:55 the day before falls under the 23:56 cut-off and
			// gives false, while one at 23:57 gives true.
			if (lastTimeStamp < (todayStartTimeStamp - (1000 * 60 * 4))) {
				// data is of previous day that why we are setting IsDayChange : false 
				exGraphicalKPIObj.setDayChange(false);
			} else {
				exGraphicalKPIObj.setDayChange(true);
			}
			
			exGraphicalKPIObj.setSampleCount(tbTrdObject .getDataItemCount());
			
			// Every loop pass that completes adds exactly one PanelGraph, placeholders included,
			// so a list position matches the panel number.
			ArrayList<ExtendedGraphicalKPI.PanelGraph> panelGraphList = new ArrayList<ExtendedGraphicalKPI.PanelGraph>();
			
			//Panel Graph
			for(int i =0 ; i < arrPanelInfo.length ;i++ ){
				ExtendedGraphicalKPI.PanelGraph panelGraphObj = new ExtendedGraphicalKPI. PanelGraph();
				
				// A null panel, or a panel whose graph list is null, still gets an empty
				// PanelGraph with panelNo left at its default, so the later panels keep their
				// positions.
				if(arrPanelInfo[i] == null){
					Log.errorLog(className, "createJSONFORGraphicalKPI", "", "", "Graph information is not available for panel number " + i);
					panelGraphList.add(panelGraphObj);
					continue;
				}
				
				PanelGraphInfo[] panelcompareGraphInfoArr = arrPanelInfo[i].getArrPanelGraphInfo();
				
				if(panelcompareGraphInfoArr == null){
					Log.errorLog(className,"generateDTO", "", "", "Compare graph information is null for panel = "+i);
					panelGraphList.add(panelGraphObj);
					continue;
				}else {
					//panelNo is set for distinguishing graph at client side
					panelGraphObj.setPanelNo((byte) i);
					
					//Panel caption for Actual Vs Planned Revenue (first) graph 
					if(i == 0)
						panelGraphObj.setPanelCaption("Actual Vs Planned Revenue");
					//Panel caption for Orders And Revenue/Min (second) graph
					else if(i==1)
						panelGraphObj.setPanelCaption("Orders And Revenue/Min");
					
					else if(i==9)	
						panelGraphObj.setPanelCaption("Today's Revenue By Channel");
					else {
						
						// Other panels take the caption stored in the favorite. Derived graphs
						// further down may replace any of these captions.
						panelGraphObj.setPanelCaption(arrPanelInfo[i].getPanelCaption());
					}

					//Today's Revenue Panel=9 uses today's run data unless the test run type is 2
					TimeBasedTestRunData previousRunData = todayRunData;
					// previousRunData is the data source for every series of this panel. The
					// Actual Revenue and Planned Revenue series of panel 0 read todayRunData
					// directly, whatever is chosen here.
					if(i==9 && tbTrdObject .getTestRunDataTypeObj().getType() != TestRunDataType.SPECIFIED_TIME) {
						previousRunData=todayRunData;
					}
					else
						previousRunData=tbTrdObject;
					
			
					if(i == 10){ //10 id for ProjectedGraph
						GraphUniqueKeyDTO[] objArr=new GraphUniqueKeyDTO[1];    //By default only one Projected Graph		
						
						// Only the first graph of panel 10 is used. Its key becomes the revenue
						// graph handed to the processor, initializeValue runs once the key is set,
						// and genProjectedGraphJSONData then reads the processor's DTO.
						objArr[0]=panelcompareGraphInfoArr[0].getNormalGraphInfo().getGraphUniqueKeyDTO(null); 
						
						serverDriver.getKpiProjectedGraphDTO().setRevenueGraphs(objArr);
						serverDriver.initializeValue();
						 
						genProjectedGraphJSONData(serverDriver,fromTime,panelGraphObj);
						
						panelGraphList.add(panelGraphObj);
					}else{
						// Each graph of the panel becomes one KPIGraphSeries. An exception in one
						// graph is logged and drops only that series, and the panel is still added
						// after the loop.
						for(int j =0 ; j < panelcompareGraphInfoArr.length;j++ ){
							try {
								DerivedInfo derivedInfo = panelcompareGraphInfoArr[j].getDerivedInfo();
								
								KPIGraphSeries kPIGraphSeriesObj = new KPIGraphSeries();
								// for today's order panel graph name and legend are same to get x and y axis use only legend
								String nameDer="";
								String legendDer = "";
								
								//if derivedInfo not found then handle normal graph processing
								if(derivedInfo != null ){
									// getDerivedGraphInfo also sets the legend on
									// kPIGraphSeriesObj for META graphs, which is why the series
									// object is passed in before it is filled.
									DerivedGraphInfo objDerGraphInfo = getDerivedGraphInfo(previousRunData,derivedInfo,exTierInfo,kPIGraphSeriesObj,i); 
									
									if (objDerGraphInfo == null) {
										Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "data not available for derivedGraph Number = " + derivedInfo.getDerivedNumber());
									} else {
										
										if (ModuleDebugLevel.KPILogs > 1) {
											for (int k = 0; k < panelcompareGraphInfoArr.length; k++) {
												Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "objDerGraphInfo = " + objDerGraphInfo.getGroupId() + "." + objDerGraphInfo.getGraphId() + "." + objDerGraphInfo.getDerivedGraphFormula());
											}
										}
										nameDer = objDerGraphInfo.getDerivedGraphName();
										legendDer = objDerGraphInfo.getDerivedGraphName();
										
										if (ModuleDebugLevel.KPILogs > 1)
											Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "NameDer = " + nameDer + "legendDer = " + legendDer);
										
										// Each resolved derived series overwrites the panel
										// caption, so on a panel with several derived graphs the
										// caption of the last one that resolves is shown.
										panelGraphObj.setPanelCaption(objDerGraphInfo.getDerivedGraphName());
										// The series is named after the data center. The legend is
										// set here only for non-META graphs, because
										// getDerivedGraphInfo has already set the legend for META
										// graphs.
										kPIGraphSeriesObj.setName(dataCenterName);
										
										if(!derivedInfo.getDerivedGraphName().startsWith("META>"))
											kPIGraphSeriesObj.setLegend(objDerGraphInfo.getDerivedGraphName()); //legends for all other graphs
										
										kPIGraphSeriesObj.setXAxis(graphAxis);
										
										int startingSampleIndex = 0;
										double firstSample=0;
										
										// The first sample's clock time and value decide below
										// whether index 0 is dropped. A NaN or empty first value
										// counts as 0.
										String firstSampleDate = ExecutionDateTime.convertDateTimeStampToFormattedString(previousRunData.arrTimeStamp[0], "HH:mm:ss", null);
										
										if (!TimeBasedDataUtils.isEmptyORNaNSample(objDerGraphInfo.getArrDerivedSampleData()[0]))
											firstSample = objDerGraphInfo.getArrDerivedSampleData()[0];
										
										long avgCount = previousRunData.getAvgCount();
										// The first branch sends every sample and runs only when
										// fromTime is 0 and the caller's sampleAvgCount differs
										// from the data's averaging count. The second branch keeps
										// only timestamps later than fromTime.
										if (fromTime == 0 && sampleAvgCount != avgCount) {
											
											// Example: data starting exactly at 00:00:00 with a
											// first value of 0 (or NaN) starts at index 1, which
											// drops that leading zero point.
											if (firstSampleDate.trim().equals("00:00:00") && firstSample == 0 )
												startingSampleIndex =1;
											
											for (int k = startingSampleIndex; k < previousRunData.getDataItemCount(); k++) {
												
												if (ModuleDebugLevel.KPILogs > 1)
													Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", " " + objDerGraphInfo.getArrDerivedSampleData()[k] + ", ");
												
												KPISeriesData kPISeriesDataObj = new KPISeriesData();
												
												// In the derived path, NaN or empty samples are left
												// out of the series instead of being plotted as 0.
												if (TimeBasedDataUtils.isEmptyORNaNSample(objDerGraphInfo.getArrDerivedSampleData()[k]))
													continue;
												
												// An infinite sample is replaced by the nearest
												// earlier finite sample, or by 0 when there is none.
												// Example: [5, 7, Inf] plots 7 at index 2, and [Inf,
												// Inf] plots 0 for both.
												if (Double.isInfinite(objDerGraphInfo.getArrDerivedSampleData()[k])) {
													if (k != 0) {
														for (int m = k - 1; m >= 0; m--) {
															if (!Double.isInfinite(objDerGraphInfo.getArrDerivedSampleData()[m])) {
																kPISeriesDataObj.setY(objDerGraphInfo.getArrDerivedSampleData()[m]);
																break;
															}
															if (m == 0)
																kPISeriesDataObj.setY(0);
														}
													} else {
														kPISeriesDataObj.setY(0);
													}
												} else {
													kPISeriesDataObj.setY(objDerGraphInfo.getArrDerivedSampleData()[k]);
												}
												
												kPISeriesDataObj.setX(previousRunData.arrTimeStamp[k]);
												kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
											}
										} else {
											
											int startIndex = 0;
											
											// For panel 9 the start index is the first drop in the
											// series (see checkStartSanple), but the midnight-zero
											// check on the next lines replaces it with 1 when it
											// applies.
											if (i == 9)
												startIndex = checkStartSanple(objDerGraphInfo.getArrDerivedSampleData());
											
											if (firstSampleDate.trim().equals("00:00:00") && firstSample == 0)
												startIndex =1;
											
											for (int k = startIndex; k < previousRunData.getDataItemCount(); k++) {
												if (ModuleDebugLevel.KPILogs > 1)
													Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "else " + objDerGraphInfo.getArrDerivedSampleData()[k] + ", ");
												
												KPISeriesData kPISeriesDataObj = new KPISeriesData();
												// Only samples newer than fromTime are sent, so each
												// call after the first adds just the new tail of the
												// data.
												if (fromTime < previousRunData.getTimeStampArray()[k]) {
													
													if (TimeBasedDataUtils.isEmptyORNaNSample(objDerGraphInfo.getArrDerivedSampleData()[k]))
														continue;
													
													if (Double.isInfinite(objDerGraphInfo.getArrDerivedSampleData()[k])) {
														if (k != 0) {
															for (int m = k - 1; m >= 0; m--) {
																if (!Double.isInfinite(objDerGraphInfo.getArrDerivedSampleData()[m])) {
																	kPISeriesDataObj.setY(objDerGraphInfo.getArrDerivedSampleData()[m]);
																	break;
																}
																if (m == 0)
																	kPISeriesDataObj.setY(0);
															}
														} else {
															kPISeriesDataObj.setY(0);
														}
													} else {
														kPISeriesDataObj.setY(objDerGraphInfo.getArrDerivedSampleData()[k]);
													}
													kPISeriesDataObj.setX(previousRunData.arrTimeStamp[k]);
													kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
												}
											}
										}
										panelGraphObj.getGraphSeries().add(kPIGraphSeriesObj);
									}
								}else{
									// A non-derived graph: its key is resolved against the run's
									// graph names, and its samples come from the matching
									// TimeBasedDTO.
									GraphUniqueKeyDTO normalGraphUniKeyDTOObj = panelcompareGraphInfoArr[j].getNormalGraphInfo().getGraphUniqueKeyDTO(previousRunData.getGraphNamesObj());
									TimeBasedDTO tbTrdDTO = previousRunData.getTimeBasedDTO(normalGraphUniKeyDTOObj);
								 
									
									//Legend is of graph name after splitting with >
									String strGraphName = previousRunData.getGraphNamesObj().getGraphNameByGraphUniqueKeyDTO(normalGraphUniKeyDTOObj, true);
									previousRunData.getGraphNamesObj().getGraphDataIndexByGraphUniqueKeyDTO(normalGraphUniKeyDTOObj);
									
									String legend = strGraphName;
									
									// The legend keeps only the last '>' segment, so a name ending
									// in '>Total Revenue' gives 'Total Revenue'. A name of 'NA' is
									// kept unchanged.
									if(!strGraphName.equals("NA")) {
										String[] legendSplitValue = rptUtilsBean.split(strGraphName, ">");
										if(legendSplitValue != null && legendSplitValue.length != 0)
											legend = legendSplitValue[legendSplitValue.length-1];
									}
									
						    		if(ModuleDebugLevel.KPILogs > 0)
						    			Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Legend = " + legend + ", Graph = " + normalGraphUniKeyDTOObj + "\n graphName = " + strGraphName + ", graphAxis = " + graphAxis +", i = "+i);

									//to avoid (k of 1) kind of words in Graph Name
									String strgraphNameSplitValue[] = strGraphName.split(" ");
									
									//Orders, Orders/Min, Revenue/Min Name 
									if(i==1){
										// On panel 1 the series name must come out exactly as
										// 'Revenue/Min' or 'Orders/Min' for the dial handling
										// further down to add a point; any other name leaves that
										// series empty.
										if(strGraphName.contains("Revenue"))
											strGraphName = "Revenue/Min";
										else if(strGraphName.contains("Orders"))
											strGraphName = "Orders/Min";
									}else{
										
										// Other panels take the second space-separated word of the
										// name: 'Total Orders' gives 'Orders/Min', 'Avg Hits/Sec'
										// gives 'Hits', and a one-word name is left unchanged.
										if(strgraphNameSplitValue.length > 1) {
											if(strgraphNameSplitValue[1].contains("Revenue"))
												strGraphName = "Revenue/Min";
											else if(strgraphNameSplitValue[1].contains("Orders"))
												strGraphName = "Orders/Min";
											else if(strgraphNameSplitValue[1].contains("/"))
												strGraphName = strgraphNameSplitValue[1].split("/")[0];
											else
												strGraphName = strgraphNameSplitValue[1];
										}		
									
									}
									
									// The name and legend set here may be replaced below, for
									// example with 'Actual Revenue' or 'Planned Revenue' on panel
									// 0.
									kPIGraphSeriesObj.setName(strGraphName);
									kPIGraphSeriesObj.setLegend(legend);
									kPIGraphSeriesObj.setXAxis(graphAxis);
									
									//Actual  data of Revenue
									if(i==0 && legend.contains("Total Revenue")){
										if(ModuleDebugLevel.KPILogs > 0)
											Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Adding Actual Revenue data, normalGraphUniKeyDTOObj = "+normalGraphUniKeyDTOObj+ ", TBTRD type = "+ tbTrdObj.getTestRunDataTypeObj().getType());
										// The Actual Revenue series is chosen by its legend text
										// and always reads todayRunData, not previousRunData.
										TimeBasedTestRunData previousDayRunDataObj = todayRunData;
										TimeBasedDTO previousTimeBasedDTO = previousDayRunDataObj.getTimeBasedDTO(normalGraphUniKeyDTOObj);
										int dataItemCount = previousDayRunDataObj.getDataItemCount();
										
										double[] dataForTesting=null;
										
										//when KPI logs level is > 3 then we will take data from data file
										if(ModuleDebugLevel.KPILogs > 3) dataForTesting = readDataFile();
										
										double[] arrGraphSampldata = previousTimeBasedDTO.getArrGraphSamplesData();
										
										//If file exist then data from file is used instead of data from server
										if(dataForTesting != null ) {	
											arrGraphSampldata = dataForTesting;
											if(ModuleDebugLevel.KPILogs > 1)
												Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "We are getting data sample data from data file. data count - "+dataForTesting.length);
										}
										
										long[] arrTimestampData = previousDayRunDataObj.getTimeStampArray();

										// Hour buckets start from the first timestamp, not from
										// clock hours. With the first sample at 09:10, the buckets
										// close at 10:10, 11:10 and so on.
										long nextHourTimestamp = arrTimestampData[0] + (60*60*1000);
										double hourSampleData = 0;
										double actualData = 0;
										boolean isMinuteData = false;
										double oldValue = 0;

										// The graph is read as a running total. At each bucket
										// boundary the point is the current value minus the value
										// at the previous boundary: cumulative 100 at the first
										// boundary and 250 at the second give points of 100 and
										// 150.
										for(int k = 0; k < dataItemCount; k++) {
											// A boundary has to match a sample timestamp exactly.
											// Because nextHourTimestamp moves forward only on a
											// match, a missing boundary sample stops all later
											// hourly points.
											if(arrTimestampData[k] == nextHourTimestamp) {
												//add old data
												KPISeriesData seriesData = new KPISeriesData();

												double value = arrGraphSampldata[k];

												if(TimeBasedDataUtils.isEmptyORNaNSample(value)) {
													Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Sample value is NaN when getting revenue data for Hour, Time Period = "+ExecutionDateTime.convertDateTimeStampToFormattedString(arrTimestampData[k], "MM/dd/yyyy HH:mm:ss", null)+", then set previous valid data = "+oldValue);
													// A NaN or empty boundary value falls back to the
													// last valid sample seen, so the hour's point is
													// built from real data instead of NaN.
													value = oldValue;
												}

												actualData = value - hourSampleData; //for hourly basis
												isMinuteData = false;
												hourSampleData = value;

												seriesData.setY(actualData);
												seriesData.setX(nextHourTimestamp);

												kPIGraphSeriesObj.getData().add(seriesData);
												nextHourTimestamp = nextHourTimestamp + (60*60*1000);
												
												if(ModuleDebugLevel.KPILogs > 1)
													Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Added Actual Revenue data. Hourlywise --> arrTimestamp["+k+"] = "+arrTimestampData[k]+", value = "+value+", actualData = "+actualData+", nextHourTimestamp = "+nextHourTimestamp+", hourSampleData = "+hourSampleData);

											} else if(k == (dataItemCount - 1)) { //for minutes basis 
												// When the final sample is not itself a boundary, it
												// gives a partial point for the current hour: the
												// graph's last sample minus the last boundary value,
												// plotted at the next boundary time.
												KPISeriesData seriesData = new KPISeriesData();

												double value = previousDayRunDataObj.getGraphStatByGraphUniqueKeyDTO(normalGraphUniKeyDTOObj).getLastSample();

												if(TimeBasedDataUtils.isEmptyORNaNSample(value)) {
													Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Sample value is NaN when getting revenue data for Mintue, Time Period = "+ExecutionDateTime.convertDateTimeStampToFormattedString(arrTimestampData[k], "MM/dd/yyyy HH:mm:ss", null)+", then set previous valid data = "+oldValue);
													value = oldValue;
												}
												
												actualData = value - hourSampleData;
												seriesData.setY(actualData);
												seriesData.setX(nextHourTimestamp);

												kPIGraphSeriesObj.getData().add(seriesData);
												isMinuteData = true;

												if(ModuleDebugLevel.KPILogs > 1)
													Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Added Actual Revenue data. Minuteswise --> arrTimestamp["+k+"] = "+arrTimestampData[k]+", value = "+value+", actualData = "+actualData+", nextHourTimestamp = "+nextHourTimestamp+", hourSampleData = "+hourSampleData);
											}
											
											// oldValue is updated only after the checks above, so
											// the fallback at index k uses only samples before k.
											if(!TimeBasedDataUtils.isEmptyORNaNSample(arrGraphSampldata[k]))
												oldValue = arrGraphSampldata[k];
										}

										//for test run type 2 all data is sent as hours
										if(tbTrdObj.getTestRunDataTypeObj().getType() == TestRunDataType.SPECIFIED_TIME) {
											isMinuteData = false;
											if(ModuleDebugLevel.KPILogs > 0)
												Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Setting isMinuteData is false");
										}

										// isMinuteData is true only when the final loop pass took
										// the partial-hour branch, and it is never true for
										// SPECIFIED_TIME runs.
										kPIGraphSeriesObj.setMinuteData(isMinuteData);
										kPIGraphSeriesObj.setName("Actual Revenue");
										if(ModuleDebugLevel.KPILogs > 0)
							    			Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Added Actual Revenue data. Today TBTRD Data count = "+dataItemCount);

									}else if(i==0){ //Planed Data for Revenue
										// Any panel 0 series whose legend lacks 'Total Revenue' is
										// built as the planned targets for the day of the data,
										// not from its own samples.
										TimeBasedTestRunData previousDayRunDataObj = todayRunData;

										// This is the index of the last sample, used when the end
										// date time is not a positive number.
										int dataItemCount = previousDayRunDataObj.getDataItemCount() - 1;
										String testRunDate = previousDayRunDataObj.getTestRunDataTypeObj().getEndDateTime();

										long timestamp = 0;

										//if endDateTime is not a valid timestamp then take lastTimestamp-10 
										if(PartitionInfoUtils.isNumeric(testRunDate) && Long.parseLong(testRunDate) > 0)
											timestamp = Long.parseLong(testRunDate) - 10;
										else
											timestamp = previousDayRunDataObj.arrTimeStamp[dataItemCount] - 10;

										// The date found here selects both the caption and the
										// target map in appCache. An end time of exactly 00:00:00
										// minus 10 ms formats as the previous date.
										String previousDate = ExecutionDateTime.convertDateTimeStampToFormattedString(timestamp, "MM/dd/yyyy", null );
										String todaysDate = ExecutionDateTime.convertDateTimeStampToFormattedString(System.currentTimeMillis(), "MM/dd/yyyy", null );

										if(previousDate.equals(todaysDate))
											panelGraphObj.setPanelCaption("Actual Vs Planned Revenue (Today's)");
										else
											panelGraphObj.setPanelCaption("Actual Vs Planned Revenue ("+previousDate+")");

										LinkedHashMap<Long, Double> arrTargetValue = ExtendedGraphicalInfo.appCache.getArrTargetValue(previousDate);
										
										if(ModuleDebugLevel.KPILogs > 0)
							    			Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Adding Planned Revenue data = "+arrTargetValue+", TBTRD Type = "+tbTrdObj.getTestRunDataTypeObj().getType()+", dayStartDate = "+previousDate+", todayDate = "+todaysDate);

										Set<Long> arrTargetKey = arrTargetValue.keySet();
										double oldRevenue = 0;

										// Targets are stored as running totals keyed by timestamp.
										// Each point is the increase over the previous key, except
										// while the previous value is 0, when the value itself is
										// used. Example: 100, 250, 400 give 100, 150, 150.
										for (Long key : arrTargetKey) {

											double value = arrTargetValue.get(key);
											KPISeriesData seriesData = new KPISeriesData();
											seriesData.setX(key.longValue()); //x axis set - timestamp

											if(oldRevenue == 0)
												seriesData.setY(value);	
											else {
												double actualValue = value - oldRevenue;

												seriesData.setY(actualValue); 
											}

											kPIGraphSeriesObj.getData().add(seriesData);
											oldRevenue = value;
										}
											
										//Checking for Target Value is Empty the default values would be 0. 					
										if(arrTargetValue.size() == 0){
											if(ModuleDebugLevel.KPILogs > 0)
								    			Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "Adding Planned Revenue data is not available. Then set zero values");
											
											// Without targets, 24 zero points are added at hourly
											// steps from 01:00 of that date through 00:00 of the
											// next day.
											long time = ExecutionDateTime.convertFormattedDateToMilliscond(previousDate + " 01:00:00", "MM/dd/yyyy HH:mm:ss", null);

											for(int k=1; k<=24; k++) {
												KPISeriesData seriesData = new KPISeriesData();
												seriesData.setX(time); //x axis set - timestamp
												seriesData.setY(0); 
												time = time + (60*60*1000);
												kPIGraphSeriesObj.getData().add(seriesData);
											}
										}
										
										kPIGraphSeriesObj.setName("Planned Revenue");
									}
									else if(i==1){
										// lastSampleValue starts as the raw last sample and is
										// replaced by the computed total for the Revenue/Min and
										// Orders/Min series. Any other series name on this panel
										// gets no point.
										double lastSampleValue = 0;
										
										if(previousRunData.getDataItemCount() > 0)
											lastSampleValue = tbTrdDTO.getArrGraphSamplesData()[previousRunData.getDataItemCount() -1];
										
										String dateFromGraphTimeKey = GraphTimeWindowUtils.getStartDateFromGraphTimeKey(previousRunData.getTestRunDataTypeObj().getHMapKey(), false);
										
										if(strGraphName.equals("Revenue/Min")) {
											// Order matters here: the total is computed and added
											// as the series' only point, then the dial info is
											// created or widened to cover it, and only after that
											// are its thresholds copied into the series.
											lastSampleValue = setOrdersRevenueLastSampleVal((byte) 2, kPIGraphSeriesObj, exTierInfo, previousRunData, tbTrdDTO);
											initOrdersRevenueObj(dateFromGraphTimeKey, previousRunData.getTestRunDataTypeObj().getHMapKey(), lastSampleValue, (byte) 2);
											kPIGraphSeriesObj.setyValue(revenueInfo.getYellowValue()+"");
											kPIGraphSeriesObj.setgValue(revenueInfo.getGreenValue()+"");
											kPIGraphSeriesObj.setrValue(revenueInfo.getRedValue()+"");
										} else if(strGraphName.equals("Orders/Min")) {
											lastSampleValue = setOrdersRevenueLastSampleVal((byte) 1, kPIGraphSeriesObj, exTierInfo, previousRunData, tbTrdDTO);
											initOrdersRevenueObj(dateFromGraphTimeKey, previousRunData.getTestRunDataTypeObj().getHMapKey(), lastSampleValue, (byte) 1);
											kPIGraphSeriesObj.setyValue(orderInfo.getYellowValue()+"");
											kPIGraphSeriesObj.setgValue(orderInfo.getGreenValue()+"");
											kPIGraphSeriesObj.setrValue(orderInfo.getRedValue()+"");
										}
										
										if(ModuleDebugLevel.KPILogs > 1)
											Log.debugLogAlways(className, "createJSONFORGraphicalKPI", "", "", "graphName = "+strGraphName+", OrderObject: " + orderInfo + ", RevObj: " + revenueInfo+", lastValue = "+lastSampleValue);
									}else {
										
										// Generic panels: x is always the sample timestamp, and
										// the same full or incremental rule as the derived path
										// applies.
										long avgCount = previousRunData.getAvgCount();
										
										if(fromTime == 0 && sampleAvgCount != avgCount)	{
											for(int k =0 ;k < previousRunData .getDataItemCount();k++){
												KPISeriesData kPISeriesDataObj = new KPISeriesData();
												kPISeriesDataObj.setX(previousRunData .arrTimeStamp[k]);
												
												// Here NaN or empty samples are plotted as 0, unlike
												// the derived path, which leaves them out.
												if(TimeBasedDataUtils.isEmptyORNaNSample(tbTrdDTO.getArrGraphSamplesData()[k]))
													kPISeriesDataObj.setY(0);
												else if(Double.isInfinite(tbTrdDTO.getArrGraphSamplesData()[k])) {
													if(k != 0) {
														for(int m = k-1; m >=0 ; m--) {
															if(!Double.isInfinite(tbTrdDTO.getArrGraphSamplesData()[m])) {
																kPISeriesDataObj.setY(tbTrdDTO.getArrGraphSamplesData()[m]);
																break;
															}
															if(m == 0)
																kPISeriesDataObj.setY(0);
														}
													}else {
														kPISeriesDataObj.setY(0);
													}
												}
												else
													kPISeriesDataObj.setY(tbTrdDTO.getArrGraphSamplesData()[k]);
												kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
											}
										} else {
											
											int startingSampleIndex = 0;
											// For panel 9, samples before the first drop are
											// skipped. There is no midnight-zero override in this
											// path.
											if (i == 9)
												startingSampleIndex = checkStartSanple(tbTrdDTO.getArrGraphSamplesData());
											
											for(int k =startingSampleIndex ;k < previousRunData .getDataItemCount();k++){
												KPISeriesData kPISeriesDataObj = new KPISeriesData();
												if(fromTime < previousRunData.getTimeStampArray()[k]){
													kPISeriesDataObj.setX(previousRunData .arrTimeStamp[k]);
													
													if(TimeBasedDataUtils.isEmptyORNaNSample(tbTrdDTO.getArrGraphSamplesData()[k]))
														kPISeriesDataObj.setY(0);
													else if(Double.isInfinite(tbTrdDTO.getArrGraphSamplesData()[k])) {
														if(k != 0) {
															for(int m = k-1; m >=0 ; m--) {
																if(!Double.isInfinite(tbTrdDTO.getArrGraphSamplesData()[m])) {
																	kPISeriesDataObj.setY(tbTrdDTO.getArrGraphSamplesData()[m]);
																	break;
																}
																if(m == 0)
																	kPISeriesDataObj.setY(0);
															}
														}else {
															kPISeriesDataObj.setY(0);
														}
													}
													else
														kPISeriesDataObj.setY(tbTrdDTO.getArrGraphSamplesData()[k]);
													kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
												}
											}
										}
									}
									// Every series that reaches this point is added, even one left
									// without any data points.
									panelGraphObj.getGraphSeries().add(kPIGraphSeriesObj);
								}
								
							} catch (Exception e) {
								Log.stackTraceLog(className, "createJSONFORGraphicalKPI", "", "", "exception - ", e);
							}
						}
						panelGraphList.add(panelGraphObj);
					}
				}
			}
		
			// Reached only when no exception escaped the panel loop. If one did, the header fields
			// above are already updated while the previous panel list stays in place.
			exGraphicalKPIObj.setGraphSeries(panelGraphList);
		}catch (Exception e) {
			Log.stackTraceLog(className,"createJSONFORGraphicalKPI","","","Exception", e);
		} 
    
	}

	/**
	 * This method reads test data from file data.txt in the work path when kpi logs are set to > 3
	 * @return	data samples from file
	 */
	private double[] readDataFile() {
		
		double[] dataSamples = null;
		
		try {
			// Reads one number per line from data.txt in the work directory. A line that fails to
			// parse becomes NaN, so positions in the array still line up with sample indexes.
			String path = Config.getWorkPath() + "/"+"data.txt";

			File file = new File(path);
			
			if(ModuleDebugLevel.KPILogs > 1)
				Log.debugLogAlways(className, "readDataFile", "", "", "Reading data file from "+path+", FileExist = "+file.exists());
			
			// A missing file or a read failure returns null, and the caller then keeps the server
			// samples.
			if (file.exists()) {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				try {
				String currentLine = null;
				
				ArrayList<Double> data = new ArrayList<Double>();
				
				while ((currentLine = reader.readLine()) != null) {
					try {
						data.add(Double.parseDouble(currentLine));
					} catch (Exception e) {
						data.add(Double.NaN);
					}
				}
				
				dataSamples = new double[data.size()];
				
				for(int i = 0; i < dataSamples.length; i++) {
					dataSamples[i] = data.get(i);
				}
				} finally {
					// Closing in finally releases the reader even when a line read throws.
					reader.close();
				}
				
			}
		} catch (Exception e) {
			Log.errorLog(className, "readDataFile", "", "Read data file", "Exception " + e);
		}
		return dataSamples;
	}
	
	/**
	 * This method checks start index for today's revenue approximation by channel 
	 * @param dataSamples	Today's  all data samples 
	 * @return	index of the first sample that is lower than its previous sample, otherwise 0
	 */
	private int checkStartSanple(double[] dataSamples) {
		
		// Example: [5, 8, 3, 6] returns 2, where 8 falls to 3. A series that never falls, or has
		// fewer than two values, returns 0, so all samples are kept.
		int totalSamples = dataSamples.length;
		
		for(int k=1; k < totalSamples; k++) {
			if(dataSamples[k-1] > dataSamples[k])
				return k;
		}
		return 0;
	}
	
	/**
	 * This method calculate total order / revenue
	 * @param dataSamples	Today's  all data samples 
	 * @param dataItemCount	Data samples count
	 * @return	total order / revenue
	 */
	private double calculateTotalOrderRevenue(double[] dataSamples,int dataItemCount) {
		
		if(ModuleDebugLevel.KPILogs > 2)
			Log.debugLogAlways(className, "calculateTotalOrderRevenue", "", "", "Method called.");
		
		// Treats the samples as a counter that can reset. Each drop closes a segment and adds its
		// gain, and the gain of the last segment is added at the end.
		double todayData=0;
		// The baseline is the first sample, or the second when the first is NaN or empty (with
		// more than one sample) or is infinite.
		double prevData=dataSamples[0];
		
		if(TimeBasedDataUtils.isEmptyORNaNSample(prevData) && dataItemCount > 1) {
			prevData=dataSamples[1];
		} else if(Double.isInfinite(prevData)) {
			prevData=dataSamples[1];
		}
			
		double lastSample = 0;
		boolean isSampleExist=false;
		
		// Example: [10, 20, 30, 5, 15] drops at index 3, which adds 30 - 10 = 20 and resets the
		// baseline to 0; the end then adds 15 - 0, for a total of 35.
		for(int i = 1; i < dataItemCount; i++) {

			double lastSample1 = dataSamples[i];
			double prevData1= dataSamples[i - 1];
			
			if(TimeBasedDataUtils.isEmptyORNaNSample(lastSample1) || Double.isInfinite(lastSample1))
				lastSample1 = 0;
			
			if(TimeBasedDataUtils.isEmptyORNaNSample(prevData1) || Double.isInfinite(prevData1))
				prevData1 = 0;
			
			if(ModuleDebugLevel.KPILogs > 2)
				Log.debugLogAlways(className, "calculateTotalOrderRevenue", "", "", "lastSample = "+lastSample1+", prevData "+prevData);

			lastSample = lastSample1;
			
			// After the first drop the baseline is 0, so each later drop adds the full value just
			// before it.
			if(prevData1 > lastSample1) {
				//If sample is dropped during that time add difference till last sample
				todayData = todayData + (prevData1-prevData);
				isSampleExist = true;
				prevData = 0;
			}
		}
		//If no sample is dropped add diff of last sample - first sample   
		
		double todayValue = 0;
		
		// Without a drop the result is last minus first, so [10, 20, 30] gives 20. When the last
		// value equals the baseline, that value itself is returned instead of 0, so [10, 10] gives
		// 10.
		if(!isSampleExist) {
			if(dataSamples[dataItemCount-1]!=prevData)
				todayValue=dataSamples[dataItemCount-1]-prevData;
			else 
				todayValue=dataSamples[dataItemCount-1];
		}else
			todayValue=todayData+(lastSample-prevData);
		
		// A NaN result, such as one from a NaN last sample in the no-drop case, is returned as 0.
		if(TimeBasedDataUtils.isEmptyORNaNSample(todayValue)) {
			todayValue = 0;
		}
		
		if(ModuleDebugLevel.KPILogs > 2)
			Log.debugLogAlways(className, "calculateTotalOrderRevenue", "", "", "dataItemCount = "+dataItemCount+", isSampleExist "+isSampleExist+", todayData = "+todayValue+", firstSample = "+dataSamples[0]+", lastSample = "+dataSamples[dataItemCount-1]);
		
		return todayValue;
	}

	/**
	 * This method is used for setting Orders/Revenue Minute and Revenue Counter graphs are displayed in panel 2.
	 * @param type						type for Orders (1) or Revenue (2)
	 * @param kPIGraphSeriesObj			KPIGraphSeries object.
	 * @param exTierInfo				ExtendedTierInfo object
	 * @param previousRunData			TimeBasedTestRunData object
	 * @param normalGraphDTO			TimeBasedDTO object used for the last sample on error
	 */
	public double setOrdersRevenueLastSampleVal(byte type , KPIGraphSeries kPIGraphSeriesObj , ExtendedTierInfo exTierInfo , TimeBasedTestRunData previousRunData, TimeBasedDTO normalGraphDTO) {
		try {
			// orderRevnueDTOList holds lists of graph keys by position: index 1 holds the Orders
			// keys and index 3 the Revenue keys, and all keys of the chosen type are summed into
			// one total.
			ArrayList orderRevnueDTOList = exTierInfo.orderRevnueDTOList;
			ArrayList<GraphUniqueKeyDTO> graphDTOList = null;
			
			if(type == 1)
				graphDTOList = (ArrayList<GraphUniqueKeyDTO>) orderRevnueDTOList.get(1);
			else
				graphDTOList = (ArrayList<GraphUniqueKeyDTO>) orderRevnueDTOList.get(3);
			
			// One GraphStats object is reused. It is passed to getGraphStatByGraphUniqueKeyDTO for
			// each key, and its last sample is read right after that call.
			GraphStats graphStat = new GraphStats();
			double total = 0;
			for(int i = 0; i < graphDTOList.size(); i++) {
				previousRunData.getGraphStatByGraphUniqueKeyDTO(graphDTOList.get(i), graphStat);

				TimeBasedDTO normalGraphDTO1 = previousRunData.getTimeBasedDTO(graphDTOList.get(i));
				
				// For last-N-minute data, the total is simply the sum of each graph's last sample.
				if(previousRunData.getTestRunDataTypeObj().getType() == TestRunDataType.LAST_N_MINUTES) {
					total = total + graphStat.getLastSample();

					if(ModuleDebugLevel.KPILogs > 0)
						Log.debugLog(className, "setOrdersRevenueLastSampleVal", "Sum value for total Order/Revenue in Last N Minutes", "", "graphDTOList.get("+i+") = "+graphDTOList.get(i) + ", Last Sample = "+graphStat.getLastSample() + ", total = "+total);
				}else {
					// For other run types, the start and end date times must parse as long
					// timestamps; a parse failure ends in the catch below.
					String startDateTimeStamp = previousRunData.getTestRunDataTypeObj().getStartDateTime();
					String endDateTimeStamp = previousRunData.getTestRunDataTypeObj().getEndDateTime();

					long getStartDateTimeStamp = Long.parseLong(startDateTimeStamp);
					long getEndDateTimeStamp = Long.parseLong(endDateTimeStamp);

					String startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(getStartDateTimeStamp, "HH:mm:ss", null);
					String endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(getEndDateTimeStamp, "HH:mm:ss", null);

					// Both times are reduced to a time of day so they can be compared with
					// 00:00:00 and 23:59:59 on the same date basis.
					long milliStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "HH:mm:ss", null);
					long milliEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(endTime, "HH:mm:ss", null);

					long milliStartScheduledTime = ExecutionDateTime.convertFormattedDateToMilliscond("00:00:00", "HH:mm:ss", null);
					long milliEndScheduledTime = ExecutionDateTime.convertFormattedDateToMilliscond("23:59:59", "HH:mm:ss", null);

					//2 min tolerance around 00:00:00 start time and 23:59:59 end time
					boolean case1 = milliEndTime > (milliEndScheduledTime-120000) && milliEndTime < (milliEndScheduledTime+120000) && milliStartTime > (milliStartScheduledTime-120000) && milliStartTime < (milliStartScheduledTime+120000);

					// Example: a window from 00:01:30 to 23:58:30 falls inside the 120000 ms
					// tolerance and uses the last sample. A window starting at 06:00 uses
					// calculateTotalOrderRevenue over that graph's samples.
					if(case1)
						total = total + graphStat.getLastSample();
					else
						total = total + calculateTotalOrderRevenue(normalGraphDTO1.getArrGraphSamplesData(), previousRunData.getDataItemCount());

					if(ModuleDebugLevel.KPILogs > 0)
						Log.debugLogAlways(className, "setOrdersRevenueLastSampleVal", "Sum value for total Order/Revenue in Specified Time", "", "graphDTOList.get("+i+") = "+graphDTOList.get(i) + ", Last Sample = "+graphStat.getLastSample() + ", total = "+total+", condition = "+case1);
				}
			}

			// One point at the last timestamp carries the rounded total; Math.round turns 1234.6
			// into 1235.
			KPISeriesData kPISeriesDataObj = new KPISeriesData();
			kPISeriesDataObj.setX(previousRunData.arrTimeStamp[previousRunData.getDataItemCount()-1]);

			Log.debugLogAlways(className, "setOrdersRevenueLastSampleVal", "", "", "graphDTOList.size() = "+graphDTOList.size()+", total = "+total+", type = "+type +", total = "+total);

			double round = Math.round(total);
			kPISeriesDataObj.setY(round);

			kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
			return round;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On any exception no point is added, and the raw last sample of normalGraphDTO is
		// returned so the caller can still size the dial.
		return normalGraphDTO.getArrGraphSamplesData()[previousRunData.getDataItemCount() -1];
	}
	
	/**
	 * This method crates JSON data for Today's Projected Revenue Graph.
	 * @param serverDriverForProjectedGraphField 	KPIProjectedGraphProcessor object.
	 * @param fromTime								from time is previous graph data send time, need to send only new data from server.
	 * @param paneLGraphObj							PanelGraph object for adding the graph series.
	 */
	private void genProjectedGraphJSONData(KPIProjectedGraphProcessor serverDriverForProjectedGraphField ,long fromTime , ExtendedGraphicalKPI.PanelGraph paneLGraphObj ){
		
		// Reads the DTO that the processor filled in initializeValue; its maps are printed to
		// standard output before the series are built.
		KPIProjectedGraphDTO kpiProjectedGraphDTO = serverDriverForProjectedGraphField.kpiProjectedGraphDTO;
		
		System.out.println("Planned Data = "+kpiProjectedGraphDTO.getPlannedData());
		System.out.println("Projected Data = "+kpiProjectedGraphDTO.getProjectedData());
		System.out.println("Projected Last Year Data = "+kpiProjectedGraphDTO.getLastYearData());
		System.out.println("Hour Data = "+kpiProjectedGraphDTO.getHourData());
		System.out.println("Marker = "+kpiProjectedGraphDTO.getMarker());
		
		try {
			// Builds three series in order, Planned, Current and Projected, all on x axis 0.
			paneLGraphObj.setPanelCaption("Today's Revenue Projection");

			// Planned starts at today's start with 0, followed by one point per planned key in map
			// order. NaN or empty values become 0.
			KPIGraphSeries kPIGraphSeriesObj = new KPIGraphSeries();
			kPIGraphSeriesObj.setName("Planned");
			kPIGraphSeriesObj.setXAxis(0);
			KPISeriesData kPISeriesDataObj = new KPISeriesData();
			kPISeriesDataObj.setX(GraphTimeWindowUtils.getTodayStartTimeStamp());
			kPISeriesDataObj.setY(0);
			kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
			
			LinkedHashMap<Long, Double> planedData = kpiProjectedGraphDTO.getPlannedData();
			if(planedData.size() != 0){
				Iterator<Long> itr = planedData.keySet().iterator();
				while (itr.hasNext()) {
					kPISeriesDataObj = new KPISeriesData();
					long key = itr.next();
					kPISeriesDataObj.setX(key);
					if(!TimeBasedDataUtils.isEmptyORNaNSample(planedData.get(key)))
						kPISeriesDataObj.setY(planedData.get(key));
					else
						kPISeriesDataObj.setY(0);
					
					kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
				}
			}
			
			paneLGraphObj.getGraphSeries().add(kPIGraphSeriesObj);
			
			// Current also starts at today's start with 0 and then follows the hourly data in map
			// order.
			kPIGraphSeriesObj = new KPIGraphSeries();
			kPIGraphSeriesObj.setName("Current");
			kPIGraphSeriesObj.setXAxis(0);
			
			kPISeriesDataObj = new KPISeriesData();
			kPISeriesDataObj.setX(GraphTimeWindowUtils.getTodayStartTimeStamp());
			kPISeriesDataObj.setY(0);
			kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
			
			LinkedHashMap<Long, Double> hourData = kpiProjectedGraphDTO.getHourData();
			if(hourData.size() != 0){
				Iterator<Long> itr1 = hourData.keySet().iterator();
				while (itr1.hasNext()) {
					kPISeriesDataObj = new KPISeriesData();
					long key = itr1.next();
					kPISeriesDataObj.setX(key);
					if(!TimeBasedDataUtils.isEmptyORNaNSample(hourData.get(key)))
						kPISeriesDataObj.setY(hourData.get(key));
					else
						kPISeriesDataObj.setY(0);
					kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
				}
			}
			
			// A non-zero marker adds a final Current point at the marker time, with lastSixMinData
			// as its value.
			if(kpiProjectedGraphDTO.getMarker()!=0){
				kPISeriesDataObj = new KPISeriesData();
				kPISeriesDataObj.setY(kpiProjectedGraphDTO.getLastSixMinData());
				kPISeriesDataObj.setX(kpiProjectedGraphDTO.getMarker());
				kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
			} 
			
			paneLGraphObj.getGraphSeries().add(kPIGraphSeriesObj);
			
			kPIGraphSeriesObj = new KPIGraphSeries();
			kPIGraphSeriesObj.setName("Projected");
			kPIGraphSeriesObj.setXAxis(0);
			
			// Projected points follow the anchor chosen below, in map order, with NaN or empty
			// values set to 0.
			LinkedHashMap<Long, Double> projectedData = kpiProjectedGraphDTO.getProjectedData();
			
			//Start with the marker point, or with today's start if neither marker nor hour data is there
			if (kpiProjectedGraphDTO.getMarker() != 0) {
				//when marker value is found
				kPISeriesDataObj = new KPISeriesData();
				// Starting Projected at the same marker point makes it continue from the end of
				// Current.
				kPISeriesDataObj.setY(kpiProjectedGraphDTO.getLastSixMinData());
				kPISeriesDataObj.setX(kpiProjectedGraphDTO.getMarker());
				kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
			}else if (kpiProjectedGraphDTO.getHourData().size() == 0 && kpiProjectedGraphDTO.getMarker() == 0) {

				// When there is hour data but no marker, neither branch runs, and Projected begins
				// at its first key with no anchor point.
				kPISeriesDataObj = new KPISeriesData();
				kPISeriesDataObj.setY(0);
				kPISeriesDataObj.setX(GraphTimeWindowUtils.getTodayStartTimeStamp());
				kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
			}
			
			if(projectedData.size() != 0){
				Iterator<Long> itr2 = projectedData.keySet().iterator();
				while (itr2.hasNext()) {
					kPISeriesDataObj = new KPISeriesData();
					long key = itr2.next();
					kPISeriesDataObj.setX(key);
					if(!TimeBasedDataUtils.isEmptyORNaNSample(projectedData.get(key)))
						kPISeriesDataObj.setY(projectedData.get(key));
					else
						kPISeriesDataObj.setY(0);
					
					kPIGraphSeriesObj.getData().add(kPISeriesDataObj);
				}
			}
			
			paneLGraphObj.getGraphSeries().add(kPIGraphSeriesObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method get Meta Graphs Units and thier value.
	 * @param runData					TimeBasedTestRunData object for fetching Graph data.
	 * @param derivedInfo				DerivedInfo object, it contains Derived graph information.
	 * @param tierInfo					ExtendedTierInfo object, it contains TierInfo for Different graphs
	 * @param kPIGraphSeriesObj			KPIGraphSeries object for setting panel graph series.
	 * @param panelNo					Panel number
	 * @return							DerivedGraphInfo object.
	 */
	public DerivedGraphInfo getDerivedGraphInfo(TimeBasedTestRunData runData, DerivedInfo derivedInfo, ExtendedTierInfo tierInfo, KPIGraphSeries kPIGraphSeriesObj, int panelNo){
		// A new DerivedGraphInfo is filled only for META names; other names are replaced by the
		// lookup result at the end.
		DerivedGraphInfo derGraphObj = new DerivedGraphInfo();
		
		try {
			String derivedGraphName = derivedInfo.getDerivedGraphName();
			
			Log.debugLogAlways(className, "getDerivedGraphInfo", "", "", "method called. DerivedGraphName = " + derivedGraphName + ", Group Desc = " + derivedInfo.getDerivedGraphDesc() + ", Graph Desc = " + derivedInfo.getDerivedGraphName() + ", Formula = " + derivedInfo.getDerivedFormula());
			
			//Meta Revenue, Orders, CPU etc. processing
			if(derivedGraphName.startsWith("META>")){
				
				// The last four '>' fields are read from the end. Example:
				// 'META>Checkout>Latency>RES>T1,T2' gives tiers 'T1,T2', type 'RES', legend
				// 'Latency' and caption 'Checkout'. With fewer fields an index exception makes the
				// method return null.
				String[] META_Enties = derivedGraphName.split(">");
				
				String strTiers = META_Enties[META_Enties.length -1];
				String graphName = META_Enties[META_Enties.length -2];
				String legend = META_Enties[META_Enties.length -3];
				String panelCaption = META_Enties[META_Enties.length -4];
				// Panels 4 and 7 get a fixed response-time caption. On other panels, caption
				// 'Checkout' with type 'RES' becomes 'Checkout (RES)'.
				if(panelNo==4 || panelNo==7){
					derGraphObj.setDerivedGraphName(panelCaption + " Response Time ( ms )");
				}else{
					derGraphObj.setDerivedGraphName(panelCaption + " ("+ graphName+")");
				}
				
				Log.debugLogAlways(className, "getDerivedGraphInfo", "", "", "Processing strTiers = " + strTiers + ", graphType = " + graphName + ", legend = " + legend + ", panelCaption = " + panelCaption);

				String[] allTiers = null;
				
				if(META_Enties!=null)
					allTiers = strTiers.split(",");

				// The graph type selects a slot in each tier's graph list: PVS 0, RES 1, CPU 2,
				// COUNT 3, and anything else 4.
				int graphIndex = getGraphIndexByTierName(graphName);
				// The array is sized to the run's sample count, so each tier's sample array must
				// have at least that many entries.
				double[] sumSamples = new double[runData.getDataItemCount()];

				int count=0;
				
				for(int i = 0; i < allTiers.length; i++) {
					try {
						String selectedTier = allTiers[i];
						
						// Tiers missing from the map, or with no graph in the slot, are skipped
						// and not counted in the average.
						ExtendedOneToOneTierInfo objExtndOneToOnetierInfo	= tierInfo.getExtendedTierMap().get(selectedTier);

						if (objExtndOneToOnetierInfo == null) {
							Log.errorLog(className, "getDerivedGraphInfo", "", "", "extendedOneToOneTierInfo is null for the tier = " + selectedTier);
							continue;
						}
						
						if(ModuleDebugLevel.KPILogs > 1)
							Log.debugLogAlways(className, "getDerivedGraphInfo", "", "", "TierName = " + selectedTier);
												
						TierGraphInfo tgi = objExtndOneToOnetierInfo.getTierGraphDTOList().get(graphIndex);
						
						if (tgi == null) {
							Log.errorLog(className, "getDerivedGraphInfo", "", "", "tierInfo is null for tierName = " + selectedTier + ", graphType = " + graphName + ", legend = " + legend + ", panelCaption = " + panelCaption);
							continue;
						}
						
						TimeBasedDTO tbDTO = null;
						DerivedGraphInfo objTierDerived = null;
					
						//If the tier graph is itself a derived graph then its derived samples are used
						if(tgi.isDerivedGraph()) {
							objTierDerived = runData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(tgi.getDerivedGraphNumber());
							
							if (objTierDerived == null) {
								Log.debugLog(className, "getDerivedGraphInfo", "", "", "derivedGraphInfo is null");
								continue;
							}
						} else {
							tbDTO = runData.getTimeBasedDTO(tgi.getGraphUniqueKeyDTOList().get(0));
						}
						
						// Exactly one of tbDTO and objTierDerived is set at this point, so the
						// tier's samples come from whichever one is present.
						double[] arrGraphSampldata = tbDTO != null ? tbDTO.getArrGraphSamplesData() : objTierDerived.getArrDerivedSampleData();
						
						for(int j = 0; j < sumSamples.length; j++) {
							// A NaN or empty sample in any tier makes that summed slot NaN.
							if (TimeBasedDataUtils.isEmptyORNaNSample(arrGraphSampldata[j])) {
								sumSamples[j] = sumSamples[j] + Double.NaN;
								continue;
							}
							if (Double.isInfinite(arrGraphSampldata[j])) {
								//use the previous finite sample in place of an infinite one
								if(j != 0) {
									// If every earlier sample is infinite, nothing is added for
									// this tier at position j.
									for(int k = j-1; k >=0 ; k--) {
										if(Double.isInfinite(arrGraphSampldata[k]))
											continue;
										sumSamples[j] = sumSamples[j] + arrGraphSampldata[k];
										break;
									}
								}else
									sumSamples[j] = sumSamples[j] + 0;
							} else {
								sumSamples[j] = sumSamples[j] + arrGraphSampldata[j];
							}
						}
						// count includes only tiers whose samples were actually added, and the
						// average below divides by it.
						count++;
					} catch (Exception e) {
						Log.stackTraceLog(className, "getDerivedGraphInfo", "", "", "exception - ", e);
					}
				}
				
				// PVS (index 0) stays a sum across tiers, while every other type becomes the mean.
				// Example: two tiers with 100 and 300 give 200 for RES but 400 for PVS.
				if(graphIndex > 0) {
					for(int i = 0; i < sumSamples.length; i++) {
						if(count == 0) continue;
						sumSamples[i] = sumSamples[i] / count;
					}
				}
				
				derGraphObj.setArrDerivedSampleData(sumSamples);
				kPIGraphSeriesObj.setLegend(legend);
				Log.debugLog(className, "getDerivedGraphInfo", "", "", " Index = "+graphIndex+", count = "+count+", DerivedGraphName = "+derGraphObj.getDerivedGraphName());
				
			} else
				derGraphObj = runData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derivedInfo.getDerivedNumber());
		} catch (Exception e) {
			Log.stackTraceLog(className, "getDerivedGraphInfo", "", "", "exception - ", e);
			// Any exception gives null, which makes the caller skip this series.
			derGraphObj = null;
		}
		return derGraphObj;
	}
	
	/**
	 * This method is get Tier Name from which we will get Index number of that graph
	 * @param strTierName				String Tier Name 
	 * @return							Index for specific graph name
	 */
	private int getGraphIndexByTierName(String strTierName){
		// Matching ignores case. Unknown types fall to 4, which getDerivedGraphInfo averages the
		// same way as RES, CPU and COUNT.
		int index = 4;
		if(strTierName.equalsIgnoreCase("PVS"))
			index = 0;
		else if (strTierName.equalsIgnoreCase("RES"))
			index = 1;
		else if (strTierName.equalsIgnoreCase("CPU"))
			index = 2;
		else if (strTierName.equalsIgnoreCase("COUNT"))
			index = 3;
		
		return index;
	}
	
	
	
	/**
	 * This method saves Revenue and Order informations.
	 * @param date
	 * @param tbTrdDataTypeKey
	 * @param lastSampleVal
	 * @param type
	 */
	public void initOrdersRevenueObj(String date, String tbTrdDataTypeKey, double lastSampleVal, byte type ){
		try {
			Log.debugLogAlways(className, "initOrdersRevenueObj", "", "", "CHECK: method called"
					+ " date = "+date+", tbtrdKey = "+tbTrdDataTypeKey+", lastValue = "+lastSampleVal+", type = "+type+", is0 = "+(type == 0)+", is1 = "+(type == 1)
					+", orderInfo = "+orderInfo+", revInfo = "+revenueInfo);

			// Keys starting with 'last_' (in any case) reuse the dial info cached in appCache and
			// store it back, so a range widened below carries over to later calls. Other keys
			// build a fresh object each time and leave the cache untouched.
			if(tbTrdDataTypeKey.toLowerCase().startsWith("last_")) {
				if(type == 1) {

					orderInfo = ExtendedGraphicalInfo.appCache.getOrderInfo();

					if(orderInfo == null)
						orderInfo = new OrderRevenueDialGraphInfo(type, EDConfig.debugLevel, ExtendedGraphicalInfo.appCache, date);

					ExtendedGraphicalInfo.appCache.setOrderInfo(orderInfo);

				} else if(type == 2) {
					revenueInfo = ExtendedGraphicalInfo.appCache.getRevenueInfo();

					if(revenueInfo == null)
						revenueInfo = new OrderRevenueDialGraphInfo(type, EDConfig.debugLevel, ExtendedGraphicalInfo.appCache, date);

					ExtendedGraphicalInfo.appCache.setRevenueInfo(revenueInfo);
				}	
			} else {
				if(type == 1) {
					// A type other than 1 or 2 creates nothing, and both fields keep their
					// previous values.
					orderInfo = new OrderRevenueDialGraphInfo(type, EDConfig.debugLevel, ExtendedGraphicalInfo.appCache, date);

				} else if(type == 2) {
					revenueInfo = new OrderRevenueDialGraphInfo(type, EDConfig.debugLevel, ExtendedGraphicalInfo.appCache, date);
				}
			}

			// Each loop below keeps calling chkAndUpdateDialRange until the green value reaches
			// lastSampleVal, and ends only once that call has raised it far enough.
			Log.debugLogAlways(className, "initOrdersRevenueObj", "", "", "CHECK: orderInfo = "+orderInfo+", revInfo = "+revenueInfo);
			//Update MAXIMUM range for dail 
			while(type == 1 && orderInfo.getGreenValue() < lastSampleVal) {
				orderInfo.chkAndUpdateDialRange(EDConfig.ordersDivident, lastSampleVal);
			}

			while(type == 2 && revenueInfo.getGreenValue() < lastSampleVal) {
				revenueInfo.chkAndUpdateDialRange(EDConfig.ordersDivident, lastSampleVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method used for testing JSON data.
	 * @param args		String args
	 */
	public static void main(String[] args) {
		// Only constructs an instance; nothing is generated or printed.
		new ExGraphicalKPIJSONGen();
	}
	/**
	 * Fills the result with fixed values so that getJSONData can be exercised without any test run
	 * data.
	 */
	public void fillDummyData(){
		exGraphicalKPIObj.setAvgCount(2);
		exGraphicalKPIObj.setSampleCount(5);
		exGraphicalKPIObj.setTimeZone(TimeZone.getDefault().getID());
		exGraphicalKPIObj.setLastSampleTime(23456789);
		exGraphicalKPIObj.setGraphSeries(graphSeries());
	}
	
	private ArrayList<ExtendedGraphicalKPI.PanelGraph> graphSeries(){
		ArrayList<ExtendedGraphicalKPI.PanelGraph> arrayList = new ArrayList<ExtendedGraphicalKPI.PanelGraph>();
		// Ten panels, each with one series of 20 points where x = j and y = j + 1, from (0, 1)
		// through (19, 20).
		for(int i =0; i < 10 ; i++){
			ExtendedGraphicalKPI.PanelGraph panelGraph = new ExtendedGraphicalKPI.PanelGraph();
			panelGraph.setPanelNo((byte) i);
			panelGraph.setPanelCaption("Hello");
			KPIGraphSeries  kPIGraphSeries = new KPIGraphSeries();
			kPIGraphSeries.setName("GraphName");
			kPIGraphSeries.setLegend("Legands");
			for(int j =0 ; j < 20 ; j++){
				KPISeriesData kPISeriesData = new KPISeriesData();
				kPISeriesData.setX(j);
				kPISeriesData.setY(j+1);
				kPIGraphSeries.getData().add(kPISeriesData);
			}
			panelGraph.getGraphSeries().add(kPIGraphSeries);
			arrayList.add(panelGraph);
		}
		return arrayList;
	}
	/**
	 * @return	JSON string of the graphical KPI data
	 */
	public String getJSONData(){
		// Serializes exGraphicalKPIObj as it stands, so call it after createJSONFORGraphicalKPI or
		// fillDummyData; otherwise it reflects the object as constructed.
		return exGraphicalKPIObj.toJSONString();
	}
}
