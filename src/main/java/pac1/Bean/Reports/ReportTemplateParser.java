/*
 * Turns a report template, or a widget's JSON list of report sets, into a ReportTemplateDTO whose
 * report sets carry resolved graph keys, derived-graph data and percentile panel data. The
 * expected order is: construct, call setPrivilages (plus setReportSetArray and
 * setSkipedVectorMappingFile where needed), then readtemplateFile, then
 * parseListOfReportTemplateGraphInfo, then setAndGetPercentileData. readtemplateFile fills
 * per-report-set settings and keeps the raw report sets in reportSetArray, which the parse step
 * walks in parallel to resolve graph keys and derived expressions. For compare reports an optional
 * vector mapping links current vector names to older ones, and the percentile step adds lookups
 * for those older names. Errors are logged and swallowed in each method rather than thrown.
 */
package pac1.Bean.Reports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pac1.Bean.DerivedDataDTO;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.PatternUtils;
import pac1.Bean.Percentile.PanelDataInfo;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Percentile.PercentileDataProcessor;
import pac1.Bean.ReportTemplate;
import pac1.Bean.Scenario;
import pac1.Bean.TestRunDataType;
import pac1.Bean.VectorMappingDTO;
import pac1.Bean.rptUtilsBean;

public class ReportTemplateParser {
	
	public static String className = "ReportTemplateParser";
	private String templateName = null;
	private ReportTemplateDTO reportTemplateDTO = new ReportTemplateDTO();
	
	/**
	 * Derived graph numbers, names and formulas are always appended together, so index i of each
	 * list describes the same derived graph. These lists are never cleared, so they accumulate
	 * across every parse call on this instance.
	 */
	private ArrayList<String> derivedGraphNames = new ArrayList<String>(1000);
	private ArrayList<String> derivedGraphFormulas = new ArrayList<String>(1000);
	private ArrayList<Integer> derivedGraphNumbers = new ArrayList<Integer>(1000);
	
	/**
	 * Decides how readtemplateFile gets report sets. TEMPLATE_GRAPH_REPORT loads them from the
	 * named template; any other value rebuilds them from reportSetArray.
	 */
	private byte reportOptions = -1;
	private byte debugLevel = -1;
	private int testRunNum = -1;
	private boolean isForFavoriteReport = false;
	private boolean isSummaryReport = false;
	/**
	 * JSON text of the widget's report sets, kept by readtemplateFile when reportSetInfo marks a
	 * widget call. It stays empty otherwise, and an empty value makes the parse step skip the
	 * widget path.
	 */
	private String reportSetJSONList = "";
	private Vector<String> reportSetInfo = null;
	private String globalChartType = null;
	
	/**
	 * Map from tier name, or the key "All", to a privilege level. On the widget path a level of 4
	 * or less for a tier graph drops the whole report set. Must be set through setPrivilages
	 * before parsing, because the widget path reads it without a null check.
	 */
	private HashMap<String, Integer> privilages = null;
	/**
	 * Raw report sets in template order. The parse step indexes this array with the same index it
	 * uses for the report template graph info list.
	 */
	private TemplateJsonDTO.TemplateReportSet[] reportSetArray = null;
	private TemplateJsonDTO templateJsonDto = null;
	
	private ArrayList<VectorMappingDTO> vectorMappingList = null;
	/**
	 * Maps a current vector name, derived graph number or derived formula to its older counterpart
	 * from the vector mapping file. The percentile step uses it to add a lookup for the older name
	 * as well.
	 */
	private HashMap<String,String> vectorMappingWithOriginalVector = null;
	/**
	 * True by default, so every vector mapping branch is off until
	 * setSkipedVectorMappingFile(false) is called.
	 */
	private boolean isSkipedVectorMappingFile = true;


	
	
	/**
	 * Only stores the settings and resets vector mapping state; no template is read until
	 * readtemplateFile is called.
	 */
	public ReportTemplateParser(byte debugLevel, String templateName, Vector<String> reportSetInfo, byte reportOptions, String globalChartType, int testRunNum){
		
		if(debugLevel > 0){
			Log.debugLogAlways(className, "ReportTemplateParser", "", "", "constructor called.");
		}
		if(debugLevel > 1){
			Log.debugLogAlways(className, "ReportTemplateParser : Constructor", "", "", "templateName = "+templateName 
					+", reportOptions = "+reportOptions);
		}
		this.debugLevel = debugLevel; 
		this.templateName = templateName; 
		this.reportOptions = reportOptions; 
		this.testRunNum = testRunNum;
		this.reportSetInfo = reportSetInfo;
		this.globalChartType = globalChartType;
		vectorMappingList = null;
		vectorMappingWithOriginalVector = new HashMap<String, String>();
		isSkipedVectorMappingFile = true;

		if(debugLevel > 0){
			Log.debugLogAlways(className, "ReportTemplateParser : Constructor", "", "", "constructor ends.");
		}
	}	
	
	
	/**
	 * Loads report set settings into reportTemplateDTO. Any exception is logged and the DTO is
	 * left as far as it got.
	 */
	public void readtemplateFile(){
		
		try{

			if(debugLevel > 0){
				Log.debugLogAlways(className, "readtemplateFile", "", "", "templateName = "+templateName);
				
			}
			
			long startTime = System.currentTimeMillis();
			//Read the template.
			if(reportOptions == ReportUtils.TEMPLATE_GRAPH_REPORT){
				// Template graph reports read the named template directly, and
				// fillReportTemplateDTO also copies its name, dates and filter settings.
				templateJsonDto = TemplateUtils.getTemplateReports(templateName, "-1");
				fillReportTemplateDTO();
			}
			// A widget call passes exactly two entries, the marker "isFromWidget" and the JSON
			// list. The JSON is only stored here and is parsed later by
			// parseListOfReportTemplateGraphInfo with isFromWidgets set.
			if (reportSetInfo != null && reportSetInfo.size() == 2
					&& reportSetInfo.get(0).equalsIgnoreCase("isFromWidget")) {
				reportSetJSONList = reportSetInfo.get(1);

			} else if (reportOptions != ReportUtils.TEMPLATE_GRAPH_REPORT) {
				// The report set list is rebuilt from reportSetArray alone. It must already be
				// set through setReportSetArray; otherwise
				// fillReportTemplateDTO logs an error and returns without changes.
				this.templateJsonDto = new TemplateJsonDTO();
				templateJsonDto.setReportSetArray(reportSetArray);
				fillReportTemplateDTO();

			}
			// Integer division: for example 1500 ms is logged as 1 sec.
			long totalTime = System.currentTimeMillis() - startTime;
			if(debugLevel > 0){
				Log.debugLogAlways(className, "readtemplateFile", "", "", "Total time taken to read and parse template = "
									+ templateName + ", is = " + (totalTime / 1000) + " secs");
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, "readtemplateFile", "", "" , "Exception - " , e);
		}
		
	}
	/**
	 * Replaces all six filter settings together, nulls included, but only when filterValue is
	 * non-null. Call it after readtemplateFile, because for template graph reports
	 * fillReportTemplateDTO copies the template's filters over these fields.
	 */
	public void overrideFiltersValues(String filterValue, String filterValueOperator,String filterValueFrom, String filterValueTo, String filterValueBy, String filterValueCriteria){
		
		try {
			
			if(debugLevel > 0){
				Log.debugLogAlways(className, "overrideFiltersValues", "", "", "Method called with filterValue    "+filterValue);
			}
			
			if(filterValue != null){
				
				reportTemplateDTO.setFilterValue(filterValue);
				reportTemplateDTO.setFilterValueOperator(filterValueOperator);
				reportTemplateDTO.setFilterValueFrom(filterValueFrom);
				reportTemplateDTO.setFilterValueTo(filterValueTo);
				reportTemplateDTO.setFilterValueBy(filterValueBy);
				reportTemplateDTO.setFilterValueCriteria(filterValueCriteria);
			}
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "overrideFiltersValues", "" , "" , "Exception - " , e);
		}
	}

	/**
	 * Builds the report sets straight from the widget JSON, skipping the template arrays. Each
	 * report set object gives chart settings and a "totalGraphs" array whose entries are either
	 * derived formulas or "group-graph-vector" keys. Results replace the graph info list, derived
	 * data and full key list on reportTemplateDTO. An exception anywhere leaves all three
	 * unchanged.
	 */
	private void fillReportTemplateDTOFromWidgets(GraphNames tGraphNames, String reportSetJSONList) {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "fillReportTemplateDTOFromWidgets", "", "",
						"reportSetJSONList = " + reportSetJSONList);
			}
			JSONParser parser = new JSONParser();
			JSONArray objArray = (JSONArray) parser.parse(reportSetJSONList);
			ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList = new ArrayList<>();
			ReportDerivedExpParser derExpParser = new ReportDerivedExpParser(debugLevel);
			ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOList = new ArrayList<GraphUniqueKeyDTO>();

			for (int i = 0; i < objArray.size(); i++) {
				if (objArray.get(i) != null) {
					JSONObject reportSetObj = (JSONObject) objArray.get(i);
					JSONArray totalGraphArray = (JSONArray) reportSetObj.get("totalGraphs");
					ReportTemplateGraphInfo reportTemplateGraphInfo = new ReportTemplateGraphInfo();
					// Concatenating with "" turns a missing key into the text "null" instead of
					// throwing, so setters always get a string.
					reportTemplateGraphInfo.setGraphName(reportSetObj.get("reportSetName") + "");
					if(reportSetObj.get("pctOrSlabValue")!=null){
						reportTemplateGraphInfo.setPctOrSlabValue(Integer.parseInt(reportSetObj.get("pctOrSlabValue")+""));	
					}
					String chartType = reportSetObj.get("chartViewtype")+"";
					// One chartViewtype string gives both the data kind, such as normal or
					// percentile, and the chart type.
					reportTemplateGraphInfo.setGraphType(ReportUtils.getGraphType(chartType));
					reportTemplateGraphInfo.setChartType(ReportUtils.getChartType(chartType));
					reportTemplateGraphInfo.setShowLegendOnWidget(Boolean.parseBoolean(reportSetObj.get("showLegendOnWidget")+""));
					reportTemplateGraphInfo.setShowLegendPosition(reportSetObj.get("showLegendPosition")+"");
					reportTemplateGraphInfo.setZoomOnPanel(Boolean.parseBoolean(reportSetObj.get("isPanelZoom")+""));
					reportTemplateGraphInfo.setScaleValue((byte)0);
					if(reportTemplateGraphInfo.getGraphType() == ReportUtils.NORAMAL_GRAPH){
						
					}
					if(reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH){
						String pnPiVal = reportSetObj.get("arrPercentileValue")+"";
						// Every graph in the set gets the same percentile list. The 100-slot row
						// made here is replaced by the parsed array, so each row's length equals
						// the number of values. For example, "50;90;95" gives {50, 90, 95} for
						// every row.
						int[][] arrayPercentile = new int[totalGraphArray.size()][100];
						for(int j = 0;j<totalGraphArray.size();j++){
							String[] values = rptUtilsBean.strToArrayData(pnPiVal, ";");
							int[] ithList = new int[values.length];
							for (int k = 0; k < values.length; k++) {
								ithList[k] = Integer.parseInt(values[k]);
							}
							arrayPercentile[j] = ithList;
						}
						if(reportSetObj.get("zoomedPercentile")!= null){
							reportTemplateGraphInfo.setZoomPercentileIndex(rptUtilsBean.split(""+reportSetObj.get("zoomedPercentile"), ","));
						}
						reportTemplateGraphInfo.setArrPercentile(arrayPercentile);
					}

					ArrayList<GraphInformation> graphInfoList = new ArrayList<>();
					GraphInformation graphInfoObj = null;
					boolean isDerived = false;
					boolean nonPrivileged = false;
					for (int j = 0; j < totalGraphArray.size(); j++) {

						JSONObject graphObj = (JSONObject) totalGraphArray.get(j);
						if (!graphObj.isEmpty()) {
							// The key is read as "isDervied". A missing key gives "null", which
							// parseBoolean treats as false, so the graph is handled as a plain
							// graph.
							isDerived = Boolean.parseBoolean(graphObj.get("isDervied") + "");
							graphInfoObj = new GraphInformation();
							GraphUniqueKeyDTO graphUniqueKeyDTO = null;
							if (isDerived) {
								// Only the first entry of each parser result list is used, so each
								// widget formula is treated as one derived graph. The returned
								// formula is then resolved to the graph keys it uses.
								String formula = derExpParser.parseDerivedExp(graphObj.get("formula") + "", tGraphNames, true);

								graphInfoObj.setDerived(true);
								graphInfoObj.setDerGraphFormula(derExpParser.getDerGraphFormula().get(0));

								// When the parser only produced the generic name "Derived Graph",
								// the widget's own derivedGraphName is used instead.
								if (derExpParser.getDerGraphName().get(0).equalsIgnoreCase("Derived Graph")) {
									graphInfoObj.setDerGraphName(graphObj.get("derivedGraphName") + "");
								} else {
									graphInfoObj.setDerGraphName(derExpParser.getDerGraphName().get(0));
								}
								graphInfoObj.setDerGraphNum(derExpParser.getDerGraphNum().get(0));

								derivedGraphNumbers.add(graphInfoObj.getDerGraphNum());
								derivedGraphNames.add(graphInfoObj.getDerGraphName());
								derivedGraphFormulas.add(graphInfoObj.getDerGraphFormula());

								ArrayList<GraphUniqueKeyDTO> derivedGraphUniqueKeyDTOList = ReportUtils
										.getExpressionGraphNumbers(formula, tGraphNames, privilages);
								// With no resolvable keys, the graph is skipped before it is added
								// to graphInfoList. Its derived name, number and formula were
								// already appended to the derived lists above.
								if (derivedGraphUniqueKeyDTOList == null || derivedGraphUniqueKeyDTOList.size() == 0) {
									Log.errorLog(className, "fillReportTemplateDTOFromWidgets", "", "",
											"graphUniqueKeyDTOList are null for reportSet "
													+ reportTemplateGraphInfo.getGraphName());
									continue;
								}
								GraphUniqueKeyDTO[] derivedGraphUniqueKeyDTO = derivedGraphUniqueKeyDTOList
										.toArray(new GraphUniqueKeyDTO[derivedGraphUniqueKeyDTOList.size()]);
								// This is overwritten for each graph, so the report set ends up
								// holding the keys of its last resolved graph.
								// graphUniqueKeyDTOList collects the keys of all graphs.
								reportTemplateGraphInfo.setArrGraphUniqueKeyDTO(derivedGraphUniqueKeyDTO);
								for (int k = 0; k < derivedGraphUniqueKeyDTO.length; k++) {
									graphUniqueKeyDTOList.add(derivedGraphUniqueKeyDTO[k]);
								}
							} else {
								// gGV holds group id, graph id and vector, joined by "-".
								String ggv = graphObj.get("gGV") + "";
								String[] group_graphIdVector = rptUtilsBean.split(ggv, "-");
								int groupId = Integer.parseInt(group_graphIdVector[0]);
								short graphId = Short.parseShort(group_graphIdVector[1]);
								String statType = graphObj.get("graphStatType") + "";
								byte graphStatType = 0;
								if (statType != null && !statType.equals("null")) {
									graphStatType = Byte.parseByte(statType);
								}
								// The vector is cut out by length rather than taken from the
								// split, so hyphens inside it survive. For example, "10-5-A-B"
								// gives group 10, graph 5 and vector "A-B".
								String vectorName = ggv.substring((group_graphIdVector[0] + "-"
										+ group_graphIdVector[1] + "-").length());
								graphUniqueKeyDTO = new GraphUniqueKeyDTO(groupId, graphId, vectorName, graphStatType, tGraphNames);

								// A group with no hierarchical component is logged and only this
								// graph is skipped.
								String hierarchicalComp = tGraphNames.getHirarchicalComponentByGroupId(groupId);
								if (hierarchicalComp == null) {
									Log.errorLog(className, "fillReportTemplateDTOFromWidgets", "", "",
											" hierarchicalComp are null for group id " + groupId + "  , in reportSet  "
													+ reportTemplateGraphInfo.getGraphName() + "  ,graphName "
													+ tGraphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, true));
									continue;
								}
								if (hierarchicalComp.contains("Tier")) {
									String tierName = PatternUtils.getTierNameFromInfoLine(groupId, vectorName,
											tGraphNames);
									// Tier graphs are checked against both the "All" level and the
									// tier's own level. A value of 4 or less at either one ends
									// the graph loop and marks the set as restricted.
									if ((privilages.get("All") != null && privilages.get("All") <= 4)
											 || (privilages.get(tierName) != null
													 && privilages.get(tierName) <= 4)) {

										nonPrivileged = true;
										break;
									}
								}
								graphInfoObj.setDerived(false);
								graphInfoObj.setGraphUniqueKeyDTO(graphUniqueKeyDTO);
								reportTemplateGraphInfo.setArrGraphUniqueKeyDTO(new GraphUniqueKeyDTO[]{graphUniqueKeyDTO});
								graphUniqueKeyDTOList.add(graphUniqueKeyDTO);
							}
							if (graphInfoObj != null) {
								graphInfoList.add(graphInfoObj);
							}
						}
					}
					// A restricted tier drops the entire report set, including any graphs already
					// collected for it.
					if (nonPrivileged) {
						Log.errorLog(className, "fillReportTemplateDTOFromWidgets", "", "",
								"some tier is restricted for reportSet " + reportTemplateGraphInfo.getGraphName());
						continue;
					}
					if (graphInfoList != null && graphInfoList.size() > 0) {
						reportTemplateGraphInfo.setGraphInformationList(graphInfoList);
					}
					reportTemplateGraphInfoList.add(reportTemplateGraphInfo);
				}
			}
			reportTemplateDTO.setReportTemplateGraphInfoList(reportTemplateGraphInfoList);
			DerivedDataDTO derivedDataDTO = createDerivedDataDTO();
			reportTemplateDTO.setDerivedDataDTO(derivedDataDTO);
			reportTemplateDTO.setAllGraphUniqueKeyDTOList(graphUniqueKeyDTOList);
		} catch (Exception e) {
			Log.stackTraceLog(className, "fillReportTemplateDTOFromwidgets", "", "", "Exception - ", e);
		}
	}

	

	/**
	 * Copies per-report-set settings from templateJsonDto into new ReportTemplateGraphInfo
	 * entries, one per non-null report set and in order. Template name, dates and filters are
	 * copied only for template graph reports. At the end the raw array is stored with
	 * setReportSetArray, because parseListOfReportTemplateGraphInfo reads the report sets from
	 * there.
	 */
	private void fillReportTemplateDTO(){
		
		try {
			
			if(debugLevel > 0){
				Log.debugLogAlways(className, "fillReportTemplateDTO", "", "", "");
			}
			
			ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList = new ArrayList<>();
			if(reportOptions == ReportUtils.TEMPLATE_GRAPH_REPORT){
				reportTemplateDTO.setTemplateName(templateJsonDto.getTemplateName());
				reportTemplateDTO.setTemplateDesc(templateJsonDto.getDescription());
				reportTemplateDTO.setTemplateCreationDate(templateJsonDto.getCreationDate());
				reportTemplateDTO.setTemplateModifiedDate(templateJsonDto.getModifiedDate());
				
				reportTemplateDTO.setFilterValue(templateJsonDto.getFilterValue());
				reportTemplateDTO.setFilterValueOperator(templateJsonDto.getFilterValueOperator());
				reportTemplateDTO.setFilterValueFrom(templateJsonDto.getFilterValueFrom());
				reportTemplateDTO.setFilterValueTo(templateJsonDto.getFilterValueTo());
				reportTemplateDTO.setFilterValueBy(templateJsonDto.getFilterValueBy());
				reportTemplateDTO.setFilterValueCriteria(templateJsonDto.getFilterValueCriteria());
			}
			TemplateJsonDTO.TemplateReportSet[] arrTemplateReportSet = templateJsonDto.getReportSetArray();
			// With no report sets nothing is replaced, so the DTO keeps any earlier graph info
			// list.
			if(arrTemplateReportSet == null || arrTemplateReportSet.length == 0){
				Log.errorLog(className, "fillParsedTemplateInformation", "", "", "template not having reportset , template name is  "+templateName);
				return;
			}
			for(int k = 0; k < arrTemplateReportSet.length; k++){ 
				
				TemplateJsonDTO.TemplateReportSet templateReportSet = arrTemplateReportSet[k];
				
				// A null report set is skipped. That leaves the graph info list shorter than the
				// raw array, while the parse step pairs the two by index.
				if(templateReportSet == null){
					Log.errorLog(className, "fillParsedTemplateInformation", "", "", "report set number  "+k+"  is not vaild in template  "+templateName);
					continue;
				}
				ReportTemplateGraphInfo reportTemplateGraphInfo = new ReportTemplateGraphInfo();
				reportTemplateGraphInfo.setGraphName(templateReportSet.getReportSetName());
				reportTemplateGraphInfo.setGraphType(templateReportSet.getDataType());
				// A non-empty global chart type overrides each report set's own chart type.
				if(globalChartType != null && !globalChartType.equalsIgnoreCase("")){
					reportTemplateGraphInfo.setChartType(ReportUtils.getChartType(globalChartType));
				}else{
					reportTemplateGraphInfo.setChartType(templateReportSet.getChartType());
				}
				reportTemplateGraphInfo.setFormulaType(templateReportSet.getFormulaType());
				if(templateReportSet.getMin() != null){
					reportTemplateGraphInfo.setMinThresold(templateReportSet.getMin());
				}
				if(templateReportSet.getMajor() != null){
					reportTemplateGraphInfo.setMajorThresold(templateReportSet.getMajor());
				}
				if(templateReportSet.getCritical() != null){
					reportTemplateGraphInfo.setCriticalThresold(templateReportSet.getCritical());
				}
				reportTemplateGraphInfo.setScaleValue(templateReportSet.getScaling());
				if(templateReportSet.getBasedOn() != null){
					// basedOn is the percentile or slab value as text and must parse as an int.
					reportTemplateGraphInfo.setPctOrSlabValue(Integer.parseInt(templateReportSet.getBasedOn()));	
				}
				if(templateReportSet.getDataType() == ReportUtils.PERCENTILE_GRAPH){
					
					String listofPercentile = templateReportSet.getPercentileSelected();
					// The comma list is turned into a semicolon list and split again for each
					// graph. For example, "50, 90" becomes "50; 90", and trimming gives {50, 90}
					// for each graph in the set.
					String[] perArr = rptUtilsBean.split(listofPercentile, ",");
					listofPercentile = rptUtilsBean.strArrayToStr(perArr, ";");
					
					if(debugLevel > 1){
						Log.debugLogAlways(className, "fillReportTemplateDTO", "", "", "percentile array  "+listofPercentile+"   for reportset    "+templateReportSet.getReportSetName());
					}
					
					int[][] arrayPercentile = new int[templateReportSet.getReportSetGraphInfo().length][100];
					
					for(int j = 0;j<templateReportSet.getReportSetGraphInfo().length;j++){
						String[] values = rptUtilsBean.strToArrayData(listofPercentile, ";");
						int[] ithList = new int[values.length];
						for (int k1 = 0; k1 < values.length; k1++) {
							ithList[k1] = Integer.parseInt(values[k1].trim());
						}
						arrayPercentile[j] = ithList;
					}
					reportTemplateGraphInfo.setArrPercentile(arrayPercentile);
				}
				reportTemplateGraphInfoList.add(reportTemplateGraphInfo);
			}
			reportTemplateDTO.setReportTemplateGraphInfoList(reportTemplateGraphInfoList);
			
			setReportSetArray(templateJsonDto.getReportSetArray());
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "fillReportTemplateDTO", "", "" , "Exception = " , e);
		}
	}

	
	/**
	 * Resolves each report set's graphs into GraphInformation entries and graph keys, fills
	 * derived data, and fills the full key list on reportTemplateDTO. Requires readtemplateFile
	 * first, since it pairs reportTemplateDTO's graph info list with reportSetArray by index. A
	 * widget call with stored JSON is delegated to fillReportTemplateDTOFromWidgets, and none of
	 * the steps below run.
	 */
	public void parseListOfReportTemplateGraphInfo(GraphNames graphNames, boolean isNetCloudTest, Vector<String> tierList, int reportFormat, boolean isFromWidgets){
		try {
			
			if(debugLevel > 0){
				Log.debugLogAlways(className, "parseListOfReportTemplateGraphInfo", "", "", "method called. isNetCloudTest = "+isNetCloudTest);
			}
			if (isFromWidgets && !reportSetJSONList.isEmpty()) {
				fillReportTemplateDTOFromWidgets(graphNames, reportSetJSONList);
				return;
			}
			ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList = reportTemplateDTO.getReportTemplateGraphInfoList();
			
			// The mapping file is loaded once, only for compare reports with mapping enabled and
			// nothing loaded yet.
			if (reportFormat == ReportUtils.COMPARE_REPORT && !isSkipedVectorMappingFile && ((vectorMappingList == null || vectorMappingList.size() == 0))) {
				vectorMappingList = ReportUtils.getVectorNameFromMappedFile("VectorMapping.dat");
			}
			
			if(reportTemplateGraphInfoList == null){
				Log.errorLog(className, "parseListOfReportTemplateGraphInfo", "", "templateInfo is null ", "  " + templateName);
			}
			TemplateJsonDTO.TemplateReportSet[] arrTemplateReportSet = getReportSetArray();
			
			// One parser instance is reused for every derived expression in all report sets.
			ReportDerivedExpParser derExpParser = null;
			derExpParser = new ReportDerivedExpParser(debugLevel);
			derExpParser.setPrivilages(privilages);
			
			// The summary flag is kept on the instance because setAndGetPercentileData also treats
			// summary report sets after index 14 as percentile data.
			if(reportFormat == ReportUtils.SUMMARY_REPORT){
				isSummaryReport = true;
			}
			// The first SHOW_GROUP_DATA value picks the fallback pattern for summary reports: 1
			// adds an extra "Overall>" level to the vector, and anything else, including a missing
			// value, leaves it out.
			String[] keywordValues = Scenario.getKeywordValues("SHOW_GROUP_DATA", testRunNum);
			int caviValue = 0;
			if (keywordValues != null && keywordValues.length != 0 && !keywordValues[0].equals("")){
				caviValue = Integer.parseInt(keywordValues[0].trim());
			}
			
			for(int i=0; i<reportTemplateGraphInfoList.size(); i++){
				
				ReportTemplateGraphInfo reportTemplateGraphInfo = reportTemplateGraphInfoList.get(i);
				if(reportTemplateGraphInfo == null)
					Log.errorLog(className, "parseListOfReportTemplateGraphInfo", "", "reportTemplateGraphInfo is null ", "  " + templateName);
				else{
					
					ArrayList<GraphInformation> graphInfoList = new ArrayList<>();
					// Index i is shared with the graph info list, which relies on
					// fillReportTemplateDTO having added one entry per report set in the same
					// order.
					TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo[] arrayReportSetGraphInfo = arrTemplateReportSet[i].getReportSetGraphInfo();
					ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOList = new ArrayList<>();

					ArrayList<ArrayList<GraphInformation>> graphInfoMultiList = new ArrayList<ArrayList<GraphInformation>>();
					
					if(debugLevel > 1){
						Log.debugLogAlways(className, "parseListOfReportTemplateGraphInfo", "", "", "for report set = "+reportTemplateGraphInfo.getGraphName());
					}
					
					for(int j=0;j<arrayReportSetGraphInfo.length;j++){
						
						TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo reportSetGraphInfo = arrayReportSetGraphInfo[j];
						if(reportSetGraphInfo.isDerived()){
							
							boolean isVectorMappingFileRequired = false;
							String derExpression = reportSetGraphInfo.getParsedFormula().trim();
							String[] originalDerOldVectorList = null;
							
							//Check for old deprecated name in Derived Expression
							if(!isSkipedVectorMappingFile && vectorMappingList != null && vectorMappingList.size() > 0 && reportFormat == ReportUtils.COMPARE_REPORT && derExpression.contains("PATTERN")) {
								isVectorMappingFileRequired = true;
								
								// The vector is the text after the first "#", trimmed and with "]"
								// removed. For example, "...#Tier1>ALL]" gives "Tier1>ALL".
								String oldVectorName = derExpression.substring(derExpression.indexOf("#")+1).trim().replace("]", "");
								
								String groupId = "-1";
								// The group id is the text before the first "." of either the
								// piece after the first "_", or the whole expression when there is
								// no "_" after position 0. For example, "x_10.3..." gives "10".
								if(derExpression.indexOf("_") > 0) {
									groupId = rptUtilsBean.split(rptUtilsBean.split(derExpression, "_")[1], ".")[0];
								}else {
									groupId = rptUtilsBean.split(derExpression, ".")[0];
								}
								String vectorName = rptUtilsBean.getVectorNameFromVectorMapping(vectorMappingList, Integer.parseInt(groupId), oldVectorName);
								
								// When the mapping gives a different name, the expression is
								// rewritten with the mapped name and parsed first. Each resulting
								// graph's key is kept in originalDerOldVectorList at the same
								// index.
								if(!vectorName.equalsIgnoreCase(oldVectorName)){
									
									//Now Check the same Derived exp inside new vector mapping dat file 
									String newDerivedExpression = derExpression.replace(oldVectorName, vectorName);
									derExpParser.parseDerivedExp(newDerivedExpression, graphNames, false);
									
									originalDerOldVectorList = new String[derExpParser.derGraphNum.size()];
									for (int n = 0; n < derExpParser.derGraphNum.size(); n++) {
										
										// Check If it is percentile or slab report, then put derGraphFormula not derGraphNum as a key inside vectorMappingWithOriginalVector
										if (reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH
												|| reportTemplateGraphInfo.getGraphType() == ReportUtils.SLABCOUNT_GRAPH) {

											originalDerOldVectorList[n] = derExpParser.derGraphFormula.get(n);
										}else {
											originalDerOldVectorList[n] = derExpParser.derGraphNum.get(n)+"";
										}	
										
										derivedGraphNumbers.add(derExpParser.derGraphNum.get(n));
										derivedGraphNames.add(derExpParser.derGraphName.get(n));
										derivedGraphFormulas.add(derExpParser.derGraphFormula.get(n));
										
										ArrayList<GraphUniqueKeyDTO> derGraphUniqueKeyDTOList = ReportUtils
												.getExpressionGraphNumbers(derExpParser.derGraphFormula.get(n),
														graphNames);
										if (derGraphUniqueKeyDTOList != null) {
											for (int k = 0; k < derGraphUniqueKeyDTOList.size(); k++) {
												graphUniqueKeyDTOList.add(derGraphUniqueKeyDTOList.get(k));
											}
										}
									}
								}
							}
							
							// The template's own expression is parsed next, and its results are
							// what the report set actually shows.
							derExpParser.parseDerivedExp(derExpression, graphNames, false);
							
							for(int n=0;n<derExpParser.derGraphNum.size(); n++){
								
								GraphInformation graphInfoObj = new GraphInformation();
								
								graphInfoObj.setDerived(true);
								graphInfoObj.setDerGraphFormula(derExpParser.derGraphFormula.get(n));
								// A single derived graph takes the name given in the template,
								// while several graphs from one expression keep the parser's
								// names.
								if(derExpParser.derGraphNum.size() == 1){
									graphInfoObj.setDerGraphName(reportSetGraphInfo.getDerivedName());
								}else{
									graphInfoObj.setDerGraphName(derExpParser.derGraphName.get(n));
								}
								graphInfoObj.setDerGraphNum(derExpParser.derGraphNum.get(n));
								graphInfoList.add(graphInfoObj);
								
								derivedGraphNumbers.add(derExpParser.derGraphNum.get(n));
								if(derExpParser.derGraphNum.size() == 1){
									derivedGraphNames.add(reportSetGraphInfo.getDerivedName());
								}else{
									derivedGraphNames.add(derExpParser.derGraphName.get(n));
								}
								derivedGraphFormulas.add(derExpParser.derGraphFormula.get(n));
								
								ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOArrList = ReportUtils.getExpressionGraphNumbers(derExpParser.derGraphFormula.get(n), graphNames);
								if(graphUniqueKeyDTOArrList == null){
									Log.errorLog(className, "parseListOfReportTemplateGraphInfo", "", "", "graphUniqueKeyDTOList are null for reportSet "+reportTemplateGraphInfo.getGraphName());
								}else{
									// Pairs each graph of the template expression with the
									// same-index graph of the mapped expression. The key comes
									// from the template's graph and the value from the mapped
									// graph, and the n bound guards against the two parses giving
									// different counts.
									if(isVectorMappingFileRequired && originalDerOldVectorList != null && originalDerOldVectorList.length > 0 && n < originalDerOldVectorList.length){
										if(reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH || reportTemplateGraphInfo.getGraphType() == ReportUtils.SLABCOUNT_GRAPH) {
											vectorMappingWithOriginalVector.put(derExpParser.derGraphFormula.get(n),originalDerOldVectorList[n]);
										}else {
											vectorMappingWithOriginalVector.put(derExpParser.derGraphNum.get(n)+"", originalDerOldVectorList[n]);
										}
									}
									
									for (int k = 0; k < graphUniqueKeyDTOArrList.size(); k++) {
										graphUniqueKeyDTOList.add(graphUniqueKeyDTOArrList.get(k));
									}
								}
								
							}
						}else{

							String vectorName = reportSetGraphInfo.getVecName();
							
							// A blank or "undefined" vector is treated as "NA".
							if(vectorName == null || vectorName.equalsIgnoreCase("") || vectorName.equalsIgnoreCase("undefined")){
								vectorName = "NA";
							}
							String group_Id = reportSetGraphInfo.getGroupId()+"";
							String graphId = reportSetGraphInfo.getGraphId()+"";
							
							if(reportFormat == ReportUtils.SUMMARY_REPORT){
								
								// For summary report sets at indexes 0 through 11 and 14, a vector
								// whose text does not appear in the group's vector name list falls
								// back to "NA". The check is a substring search on the list's
								// printed form.
								if((i<=7 || i==14 || (i>=8 && i<=11)) && Arrays.toString(graphNames.getVectorNamesArrByGroupId(Integer.parseInt(group_Id))).indexOf(vectorName) == -1){
									vectorName = "NA";
								}
								
								// If group 25 is missing, the graph is replaced by group 110,
								// graph 1, with an overall pattern vector. Setting j to the last
								// index makes this the final pass of the inner loop, so any later
								// graphs of the report set are skipped.
								if(group_Id.equalsIgnoreCase("25") && !graphNames.isGroupIdExist(25)){
									Log.debugLogAlways(className, "parseListOfReportTemplateGraphInfo", "", "", "HTTP response code group id is changed from 25 to 110 .");
									if(isNetCloudTest){
										if(caviValue == 1){
											vectorName = "PATTERN # " + "Controller>Overall>Overall>ALL";
										}else{
											vectorName = "PATTERN # " + "Controller>Overall>ALL";
										}
									}else{
										if(caviValue == 1){
											vectorName = "PATTERN # " + "Overall>ALL";
										}else{
											vectorName = "PATTERN # " + "ALL";
										}
									}
									group_Id = 110 + "";
									graphId = 1 + "";
									
									j = arrayReportSetGraphInfo.length -1;
								}
							}
							String[] group_graphId = {group_Id,graphId,vectorName};
							// Pattern vectors are expanded against the available vectors, and the
							// commas in the result become semicolons before the keys are resolved.
							String convertedVectorName = TemplateUtils.parseVectorInCaseOfPattern(group_graphId, graphNames, debugLevel);
							convertedVectorName = convertedVectorName.replaceAll(",", ";");
							group_graphId[2] = convertedVectorName;
							
							String[] formulaTypes = rptUtilsBean.split(reportTemplateGraphInfo.getFormulaType(), ",");

							GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = TemplateUtils.getGraphUniqueKeyDTOByRptInfo(debugLevel, group_graphId, graphNames, testRunNum, privilages, isNetCloudTest, tierList, formulaTypes);
							// A graph with no resolved keys is skipped entirely, including its
							// multilayout entry.
							if(arrGraphUniqueKeyDTO == null){
								Log.errorLog(className, "parseListOfReportTemplateGraphInfo", "", "", "graphUniqueKeyDTOList are null for reportSet "+reportTemplateGraphInfo.getGraphName());
								continue;
							}
							//Check for vector name changes using the vector mapping file and update the same in vector lookup.
							if(!isSkipedVectorMappingFile && vectorMappingList != null && vectorMappingList.size() > 0 && reportFormat == ReportUtils.COMPARE_REPORT){
								// The template's raw vector name is passed, not the "NA" or
								// fallback value, so the mapping is looked up by the name the
								// template stored.
								mappedVectorFromVectorMapppingFile(reportSetGraphInfo.getVecName(), Integer.parseInt(group_Id), reportSetGraphInfo.getGraphId()+"" , graphNames, arrGraphUniqueKeyDTO , isNetCloudTest, tierList, formulaTypes);
							}
							
							if(arrGraphUniqueKeyDTO != null && arrGraphUniqueKeyDTO.length > 0){
								graphInfoList = getGraphInformationList(graphInfoList, arrGraphUniqueKeyDTO);
							}
							for (int m = 0; m < arrGraphUniqueKeyDTO.length; m++) {
								graphUniqueKeyDTOList.add(arrGraphUniqueKeyDTO[m]);
							}
							
							// Multilayout charts also keep one GraphInformation list per template
							// graph, so each graph can be laid out separately.
							if(reportTemplateGraphInfo.getChartType() == ReportUtils.MULTILAYOUT_CHART){

								ArrayList<GraphInformation> graphInfoListMulti = getGraphInformationListForMultilayout(arrGraphUniqueKeyDTO);
								graphInfoMultiList.add(graphInfoListMulti);
							}
						}
						reportTemplateGraphInfo.setGraphInformationList(graphInfoList);
					}
					reportTemplateGraphInfo.setGraphInfoMultiList(graphInfoMultiList);
					// Holds the keys of every graph in the set, plain and derived, in the order
					// they were resolved.
					reportTemplateGraphInfo.setArrGraphUniqueKeyDTO(graphUniqueKeyDTOList.toArray(new GraphUniqueKeyDTO[graphUniqueKeyDTOList.size()]));
				}
			}
			
			DerivedDataDTO derivedDataDTO = createDerivedDataDTO();
			reportTemplateDTO.setDerivedDataDTO(derivedDataDTO);
			// processGraphUniqueKeyDTOs leaves out percentile and slab sets for most report
			// formats, because those are fetched through the percentile panel data instead.
			ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOList = processGraphUniqueKeyDTOs(reportFormat);
			reportTemplateDTO.setAllGraphUniqueKeyDTOList(graphUniqueKeyDTOList);
		} catch (Exception e) {
			Log.stackTraceLog(className, "parseTemplate", "", "" , "Exception - " , e);
		}
	}
	
	/**
	 * Appends one GraphInformation per key to the list passed in and returns that same list. A
	 * null key still gets an entry, so positions keep matching the key array.
	 */
	private ArrayList<GraphInformation> getGraphInformationList(ArrayList<GraphInformation> graphInfoList,
															   GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO){
		if(debugLevel > 0){
			Log.debugLogAlways(className, "getGraphInformationList", "", "", "arrGraphUniqueKeyDTO = "+arrGraphUniqueKeyDTO.length);
		}
		for(int n=0;n<arrGraphUniqueKeyDTO.length;n++){
			
			GraphInformation graphInfoObj = new GraphInformation();
			
			if(arrGraphUniqueKeyDTO[n] != null)
				graphInfoObj.setGraphUniqueKeyDTO(arrGraphUniqueKeyDTO[n]);
			graphInfoList.add(graphInfoObj);
		}
		return graphInfoList;
	}
	
	/**
	 * Like getGraphInformationList, but always into a new list, giving one list per template graph
	 * for multilayout charts.
	 */
	private ArrayList<GraphInformation> getGraphInformationListForMultilayout(
			GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO) {
		if (debugLevel > 0) {
			Log.debugLogAlways(className, "getGraphInformationListForMultilayout", "", "",
					"arrGraphUniqueKeyDTO = " + arrGraphUniqueKeyDTO.length);
		}
		ArrayList<GraphInformation> graphInfoList = new ArrayList<GraphInformation>();
		for (int n = 0; n < arrGraphUniqueKeyDTO.length; n++) {

			GraphInformation graphInfoObj = new GraphInformation();

			if (arrGraphUniqueKeyDTO[n] != null)
				graphInfoObj.setGraphUniqueKeyDTO(arrGraphUniqueKeyDTO[n]);
			graphInfoList.add(graphInfoObj);
		}
		return graphInfoList;
	}

	/**
	 * Swaps in the favorite report's DTO before gathering percentile data, so the panel data is
	 * built from that DTO's report sets.
	 */
	public PercentileDataDTO[] setAndGetPercentileDataForFavorite(GraphNames graphNames, int temp_TR_number, TestRunDataType testRunDataType
																  , ArrayList<String> controllerList, ReportTemplateDTO updatedReportTemplateDTO){
		
		reportTemplateDTO = updatedReportTemplateDTO;
		isForFavoriteReport = true;
		return setAndGetPercentileData(graphNames, temp_TR_number, testRunDataType, controllerList);
	}
	
	/**
	 * Builds the panel data for percentile, slab count and late summary report sets. Sets of one
	 * data kind are merged into a single PanelDataInfo per panel key, and the processed
	 * PercentileDataDTO array is returned and also stored on reportTemplateDTO. Requires
	 * parseListOfReportTemplateGraphInfo first. Returns null on any exception.
	 */
	public PercentileDataDTO[] setAndGetPercentileData(GraphNames graphNames, int testRunNum, TestRunDataType trDataType
													 , ArrayList<String> controllerList){
		
		try {
			
			if(debugLevel > 1){
				Log.debugLogAlways(className, "setAndGetPercentileData", "", "", "testRunNum = "+testRunNum);
			}
			
			long startTime = System.currentTimeMillis();
			ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList = reportTemplateDTO.getReportTemplateGraphInfoList();
			HashMap<Byte, PanelDataInfo> panelDataInfoMap = null;
			
			String testRunStartTime = Scenario.getTestRunStartTime(testRunNum)+"";
			// The test run start time is split, and the first two pieces are rejoined with a space
			// so they fit the "MM/dd/yy HH:mm:ss" pattern in the system time zone.
			String[] arrStartTimes = rptUtilsBean.split(testRunStartTime, "\t \t\b");
			TimeZone testzone = ExecutionDateTime.getSystemTimeZone();
			long milliSecond = ExecutionDateTime.convertFormattedDateToMilliscond(arrStartTimes[0]+" "+arrStartTimes[1], "MM/dd/yy HH:mm:ss", testzone);
			
			panelDataInfoMap = new HashMap<Byte, PanelDataInfo>();
			
			for(int i=0; i<reportTemplateGraphInfoList.size(); i++){
				ReportTemplateGraphInfo reportTemplateGraphInfo = reportTemplateGraphInfoList.get(i);
				ArrayList<GraphInformation> graphInfoList = reportTemplateGraphInfo.getGraphInformationList();
				
				if(graphInfoList == null || graphInfoList.size() == 0){
					continue;
				}
				
				// Summary report sets after index 14 are gathered here even when their own type is
				// not percentile or slab.
				if(reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH || 
										reportTemplateGraphInfo.getGraphType() == ReportUtils.SLABCOUNT_GRAPH || 
										(isSummaryReport && i > 14)){
					
					GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = reportTemplateGraphInfo.getArrGraphUniqueKeyDTO();
					
					ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList = new ArrayList<>();
					ArrayList<String> derivedExpList = null;
					// tierList gets one "CONTROLLER" entry for each key or derived expression
					// added, keeping it parallel to what PanelDataInfo receives.
					ArrayList<String> tierList = new ArrayList<>();
					
					if(controllerList != null){
						for(int j=0; j < arrGraphUniqueKeyDTO.length; j++){
							String tierName = "CONTROLLER";
							GraphUniqueKeyDTO graphUniqueKeyDTO = arrGraphUniqueKeyDTO[j];
							
							graphUniqueKeyList.add(graphUniqueKeyDTO);
							tierList.add(tierName);
							
							// For each controller a copy of the key is added with the second
							// vector segment replaced. For example, "T>S>I" with controller "C1"
							// gives "T>C1>I", "A>B" gives "A>C1", and a one-segment vector stays
							// unchanged.
							String vectorArray[] = graphUniqueKeyDTO.getVectorName().split(">");
							
							for (int j2 = 0; j2 < controllerList.size(); j2++) {
								String temp ="";
								
								for(int i1=0; i1 < vectorArray.length ; i1++){
									if(i1 == 1 && i1!=vectorArray.length -1){
										temp = temp + controllerList.get(j2) + ">";
									}else if(i1 == 1 && i1==vectorArray.length -1){
										temp = temp + controllerList.get(j2);
									}else if(i1 == vectorArray.length -1){
										temp =  temp + vectorArray[i1];
									}else{
										temp =temp + vectorArray[i1] + ">";
									}
								}
								graphUniqueKeyDTO = new GraphUniqueKeyDTO(graphUniqueKeyDTO.getGroupId(),graphUniqueKeyDTO.getGraphId(),temp,graphNames);
								graphUniqueKeyList.add(graphUniqueKeyDTO);
								tierList.add(tierName);
							}
						}
						if(debugLevel > 0){
							Log.debugLogAlways(className, "setAndGetPercentileData", "", "", "graphUniqueKeyList = "+graphUniqueKeyList);
						}
						
					}else{
						
						if(arrGraphUniqueKeyDTO != null && arrGraphUniqueKeyDTO.length > 0){
							for(int n=0; n < arrGraphUniqueKeyDTO.length; n++){
								String tierName = "CONTROLLER";
								graphUniqueKeyList.add(arrGraphUniqueKeyDTO[n]);
								tierList.add(tierName);
							}
						}
						
						if(graphInfoList != null && graphInfoList.size() > 0){
							derivedExpList = new ArrayList<String>();
							for(int j=0; j < graphInfoList.size(); j++){
								GraphInformation graphInfoObj = graphInfoList.get(j);
								
								// Derived graphs contribute their formula, plus the older mapped
								// formula when one exists, instead of a graph key.
								if(graphInfoObj.isDerived()){
									
									derivedExpList.add(graphInfoObj.getDerGraphFormula());
									tierList.add("CONTROLLER");
									
									//Add old deprecated Derived Expression for Vector lookup on Report Panel
									if(!isSkipedVectorMappingFile && vectorMappingWithOriginalVector.size() > 0 && vectorMappingWithOriginalVector.containsKey(graphInfoObj.getDerGraphFormula())) {
										derivedExpList.add(vectorMappingWithOriginalVector.get(graphInfoObj.getDerGraphFormula()));
										tierList.add("CONTROLLER");
									}
									
									continue;
								}
								// Keys already added from the report set's key array are not added
								// twice.
								if(!graphUniqueKeyList.contains(graphInfoObj.getGraphUniqueKeyDTO())){
									graphUniqueKeyList.add(graphInfoObj.getGraphUniqueKeyDTO());
									tierList.add("CONTROLLER");
								}
								
								//Add old deprecated vector for Vector lookup on Report Panel
								if(!isSkipedVectorMappingFile && vectorMappingWithOriginalVector.size() > 0 && vectorMappingWithOriginalVector.containsKey(graphInfoObj.getGraphUniqueKeyDTO().getVectorName())) {
									String oldVector = vectorMappingWithOriginalVector.get(graphInfoObj.getGraphUniqueKeyDTO().getVectorName());
									short grapghId = graphInfoObj.getGraphUniqueKeyDTO().getGraphId();
									int groupId = graphInfoObj.getGraphUniqueKeyDTO().getGroupId();
									byte statusType = graphInfoObj.getGraphUniqueKeyDTO().getGraphStatsType();
									
									graphUniqueKeyList.add(new GraphUniqueKeyDTO(groupId, Short.parseShort(grapghId+""), oldVector, statusType, graphNames));
									tierList.add("CONTROLLER");
								}
							}
						}
					}

					String fromRange = trDataType.getStartDateTime();
					String toRange = trDataType.getEndDateTime();
					String hMapDataKey = trDataType.getHMapKey();
					String tableName = trDataType.getPhaseName();
					// Panel data key: 0 for percentile data, 1 otherwise.
					byte graphType = 1;
					if(reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH || (isSummaryReport && i > 14)){
						graphType = 0;
					}
					
					// The first report set of a panel key creates its PanelDataInfo. Later sets
					// are merged into it.
					if(panelDataInfoMap.get(graphType) == null){
						PanelDataInfo panelDataInfo = panelDataInfoMap.get(graphType);
						if(panelDataInfo == null){
							panelDataInfo = new PanelDataInfo(debugLevel);
						}
						panelDataInfo.setAllParams(graphUniqueKeyList, derivedExpList, fromRange, toRange, tableName
													 , trDataType, hMapDataKey, tierList, milliSecond);
						
						panelDataInfoMap.put(graphType, panelDataInfo);
					}else{
							
						PanelDataInfo panelDataInfo = panelDataInfoMap.get(graphType);
						
						// Only one branch runs. A stored panel with no derived list takes this
						// set's derived list, and in that case this set's keys are not added;
						// otherwise missing keys are set, or both lists are appended.
						if(panelDataInfo.getDerivedExpList() == null && derivedExpList != null){
							panelDataInfo.setDerivedExpList(derivedExpList);
						}else if(panelDataInfo.getGraphUniqueKeyList() == null && graphUniqueKeyList != null){
							panelDataInfo.setGraphUniqueKeyList(graphUniqueKeyList);
						}else{
							if(graphUniqueKeyList != null){
								panelDataInfo.addGraphUniqueKeyDTO(graphUniqueKeyList);
							}
							if(derivedExpList != null){
								panelDataInfo.addDerivedExpList(derivedExpList);
							}
						}
						
						panelDataInfoMap.put(graphType, panelDataInfo);
					}
				}
			}
			
			PercentileDataDTO[] arrPercentileDataDTO = processPercentileDataDTOs(testRunNum, panelDataInfoMap);
			
			long endTime = System.currentTimeMillis();
			if(debugLevel > 1){
				Log.debugLogAlways(className, "setAndGetPercentileData", "", "", "Total time taken to get and set percentile data is = "
																					+(endTime - startTime)+" ms ,"+((endTime - startTime)/1000)+" secs." );
			}
			if(isForFavoriteReport){
				setReportTemplateDTO(reportTemplateDTO);
			}
			return arrPercentileDataDTO;
		} catch (Exception e) {
			Log.stackTraceLog(className, "setAndGetPercentileData", "", "", "Exception - ", e);
			return null;
		}
	}
	
	
	/**
	 * Wraps each panel key's PanelDataInfo in its own PercentileDataDTO, at most two since keys
	 * are 0 and 1, and lets PercentileDataProcessor fill them. The result is stored on
	 * reportTemplateDTO and returned. A null or empty map gives null.
	 */
	private PercentileDataDTO[] processPercentileDataDTOs(int testRunNum, HashMap<Byte, PanelDataInfo> paneldataInfoMap){
		
		try {
			
			if(debugLevel > 0){
				Log.debugLogAlways(className, "processPercentileDataDTOs", "", "", "method called.");
			}
			
			if(paneldataInfoMap == null || paneldataInfoMap.size() == 0){
				Log.errorLog(className, "processPercentileDataDTOs", "", "", "paneldataInfoMap is null.");
				return null;
			}
			
			PercentileDataDTO[] arrPercentileDataDTO = new PercentileDataDTO[paneldataInfoMap.size()];
			
			byte i = 0;
			for(Map.Entry<Byte, PanelDataInfo> entry : paneldataInfoMap.entrySet()){
				byte graphType = entry.getKey();
				PanelDataInfo panelDataInfo = entry.getValue();
				ArrayList<PanelDataInfo> panelDataInfoList = new ArrayList<>();
				panelDataInfoList.add(panelDataInfo);
				
				PercentileDataDTO percentileDataDTO = new PercentileDataDTO(testRunNum, panelDataInfoList, debugLevel);
				percentileDataDTO.setGraphType(graphType);
				
				arrPercentileDataDTO[i] = percentileDataDTO;
				i++;
			}
			
			PercentileDataProcessor percentileDataProcessor = new PercentileDataProcessor(arrPercentileDataDTO);
			reportTemplateDTO.setArrPercentileDataDTO(percentileDataProcessor.getArrPercentileDataDTO());
			
			return percentileDataProcessor.getArrPercentileDataDTO();
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "processPercentileDataDTOs", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Copies the three parallel derived lists into arrays. Because the lists are never cleared,
	 * the result holds every derived graph collected so far on this instance.
	 */
	private DerivedDataDTO createDerivedDataDTO(){
		
		try {
			
			if(debugLevel > 0){
				Log.debugLogAlways(className, "createDerivedDataDTO", "", "", "Creating DerivedDataDTO ...");
			}
			
			int[] arrDerivedGraphNumber = new int[derivedGraphNumbers.size()];
			String[] arrDerivedGraphNames = new String[derivedGraphNames.size()];
			String[] arrDerivedGraphFormulas = new String[derivedGraphFormulas.size()];
			
			for(int i=0;i<arrDerivedGraphFormulas.length;i++){
				arrDerivedGraphNumber[i] = derivedGraphNumbers.get(i);
				arrDerivedGraphNames[i] = derivedGraphNames.get(i);
				arrDerivedGraphFormulas[i] = derivedGraphFormulas.get(i);
			}
			
			DerivedDataDTO derivedDataDTO = new DerivedDataDTO();
			derivedDataDTO.setArrDerivedGraphFormula(arrDerivedGraphFormulas);
			derivedDataDTO.setArrDerivedGraphName(arrDerivedGraphNames);
			derivedDataDTO.setArrDerivedGraphNumber(arrDerivedGraphNumber);
			
			return derivedDataDTO;
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "createDerivedDataDTO", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Collects every report set's keys in order for the DTO's full key list. Percentile and slab
	 * sets are included only for hierarchical and summary reports.
	 */
	private ArrayList<GraphUniqueKeyDTO> processGraphUniqueKeyDTOs(int reportFormat){
		
		try {
			
			if(debugLevel > 0){
				Log.debugLogAlways(className, "processGraphUniqueKeyDTOs", "", "", "method called.");
			}
			ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOList = new ArrayList<>();
			
			ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList = reportTemplateDTO.getReportTemplateGraphInfoList();
			
			for(int i=0; i<reportTemplateGraphInfoList.size(); i++){
				ReportTemplateGraphInfo reportTemplateGraphInfo = reportTemplateGraphInfoList.get(i);
				int graphType = reportTemplateGraphInfo.getGraphType();
				
				if((graphType == ReportUtils.SLABCOUNT_GRAPH || graphType == ReportUtils.PERCENTILE_GRAPH)
						 && (reportFormat != ReportUtils.HIERARCHICAL_REPORT && reportFormat != ReportUtils.SUMMARY_REPORT)){
					continue;
				}
				
				GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = reportTemplateGraphInfo.getArrGraphUniqueKeyDTO();
				if(arrGraphUniqueKeyDTO != null){
					
					for(int j=0; j<arrGraphUniqueKeyDTO.length; j++){
						graphUniqueKeyDTOList.add(arrGraphUniqueKeyDTO[j]);
					}
				}
			}
			
			return graphUniqueKeyDTOList;
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "processGraphUniqueKeyDTOs", "", "", "Exception - ", e);
			return null;
		}
	}
	
	/**
	 * Fills vectorMappingWithOriginalVector for one template graph in one of three ways. An exact
	 * mapping file match resolves keys for the mapped name and pairs them with
	 * arrGraphUniqueKeyDTO by position. Otherwise a wildcard match does the same with the regex
	 * result. Otherwise each already resolved key's vector is looked up on its own.
	 */
	public void mappedVectorFromVectorMapppingFile(String vectorName, int groupID, String graphId, GraphNames graphNames, GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO, boolean isNetCloudTest, Vector<String> tierList, String[] formulaTypes){
		
		try {
			String oldVectorName = vectorName;
			// A pattern vector is compared without its prefix. For example, "PATTERN # Tier>ALL"
			// gives "Tier>ALL", and the prefix is put back before resolving.
			if(vectorName.contains("PATTERN")) {
				oldVectorName = vectorName.substring(vectorName.indexOf("#")+1).trim();
			}
			if(debugLevel > 1){
				Log.debugLogAlways(className, "mappedVectorFromVectorMapppingFile", "", "", " with vec name"+oldVectorName);
			}
			String tempVectorName = rptUtilsBean.getVectorNameFromVectorMapping(vectorMappingList , groupID, oldVectorName);
			String group_Id = groupID+"";
			String graph_Id = graphId;
			if(!tempVectorName.equalsIgnoreCase(oldVectorName)){
				if(debugLevel > 2){
					Log.debugLogAlways(className, "mappedVectorFromVectorMapppingFile", "", "", "vecname is same as report set graph in vecmapping file");
				}
				
				if(vectorName.contains("PATTERN")) {
					tempVectorName = "PATTERN # " + tempVectorName;
				}
				
				String[] group_graphId = {group_Id,graph_Id,tempVectorName};
				String convertedVectorName = TemplateUtils.parseVectorInCaseOfPattern(group_graphId, graphNames, debugLevel);

				convertedVectorName = convertedVectorName.replaceAll(",", ";");
				group_graphId[2] = convertedVectorName;
				
				GraphUniqueKeyDTO[] arrGraphUniqueKeyDTOForPattern = TemplateUtils.getGraphUniqueKeyDTOByRptInfo(debugLevel, group_graphId, graphNames, testRunNum, privilages, isNetCloudTest, tierList, formulaTypes);
				
				mappVectorWithMappingFile(arrGraphUniqueKeyDTO, arrGraphUniqueKeyDTOForPattern);
			}else{
				
				tempVectorName = getVectorNameFromVectorMappingWithRegex(vectorMappingList, groupID, oldVectorName);
				
				if(!tempVectorName.equalsIgnoreCase(oldVectorName)){
					
					if(debugLevel > 2){
						Log.debugLogAlways(className, "mappedVectorFromVectorMapppingFile", "", "", "vecname is matched with regex  in vecmapping file");
					}
					
					// Vector-type groups need the matched name reshaped by createModifiedList
					// before keys can be resolved.
					if(graphNames.isGroupTypeVector(groupID)){
						tempVectorName = ReportTemplate.createModifiedList(tempVectorName, graphNames, groupID, "", debugLevel);
					}
					String[] group_graphId = {group_Id,graph_Id,tempVectorName.replaceAll(",", ";")};
					GraphUniqueKeyDTO[] arrGraphUniqueKeyDTOForPattern = TemplateUtils.getGraphUniqueKeyDTOByRptInfo(debugLevel, group_graphId, graphNames, testRunNum, privilages, isNetCloudTest, tierList, formulaTypes);
					
					mappVectorWithMappingFile(arrGraphUniqueKeyDTO, arrGraphUniqueKeyDTOForPattern);
				}else{
					if(debugLevel > 2){
						Log.debugLogAlways(className, "mappedVectorFromVectorMapppingFile", "", "", "condition matched." );
					}
					for(int i=0;i<arrGraphUniqueKeyDTO.length;i++){

						String vecName = arrGraphUniqueKeyDTO[i].getVectorName();
						// Keys whose vector already has an entry keep it, and only vectors that
						// the mapping actually renames are added.
						if(vectorMappingWithOriginalVector.containsKey(vecName)){
							continue;
						}
						String matchedVec = rptUtilsBean.getVectorNameFromVectorMapping(vectorMappingList , arrGraphUniqueKeyDTO[i].getGroupId(), arrGraphUniqueKeyDTO[i].getVectorName());
						if(debugLevel > 2){
							Log.debugLogAlways(className, "parseListOfReportTemplateGraphInfo", "", "", " with vec name"+arrGraphUniqueKeyDTO[i].getVectorName()+",matchedVector="+matchedVec);
						}
						if(!matchedVec.equalsIgnoreCase(vecName)){
							vectorMappingWithOriginalVector.put(vecName, matchedVec);
						}
					}
					
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "mappedVectorFromVectorMapppingFile", "", "", "Exception - ", e);
		}
		
	}
	
	/**
	 * Returns the mapped name for the first mapping whose wildcard form matches vec_Name, or
	 * vec_Name when nothing matches or on error. Mappings with group -1 on either side apply to
	 * any group; others must match group_ID on the matching side.
	 */
	public String getVectorNameFromVectorMappingWithRegex(ArrayList<VectorMappingDTO> vectorMapList, int group_ID,
			String vec_Name) {
		try {
			
			Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = "+group_ID+", vecName = "+vec_Name);
			
			if (vectorMapList == null || vectorMapList.size() == 0) {
				return vec_Name;
			} else {
				for (int i = 0; i < vectorMapList.size(); i++) {
					VectorMappingDTO mapping = vectorMapList.get(i);
					String oldVecName = mapping.getOldVectorName();
					int oldGroup_ID = mapping.getOldGroupId();
					int newGroup_ID = mapping.getNewGroupId();
					String newVecName = mapping.getNewVectorName();
					
					// "*" and "+" are replaced before "ALL" and "All", because doing it the other
					// way round would turn the new ".*" into "..*". For example, "Tier*>ALL"
					// becomes "Tier.*>.*".
					String oldVecNameReg = oldVecName.replace("*", ".*").replace("+", ".+").replace("ALL", ".*").replace("All", ".*");
					String newVecNameReg = newVecName.replace("*", ".*").replace("+", ".+").replace("ALL", ".*").replace("All", ".*");
					
					if((oldGroup_ID == -1 || newGroup_ID == -1) && Pattern.compile(oldVecNameReg).matcher(vec_Name).matches()) {
						
						Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = "+group_ID+", vecName = "+vec_Name+", found vector name = "+newVecName);
						return newVecName;
						
					}else if((oldGroup_ID == - 1 || newGroup_ID == - 1) && Pattern.compile(newVecNameReg).matcher(vec_Name).matches()) {
						
						Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = "+group_ID+", vecName = "+vec_Name+", found vector name = "+oldVecName);
						return vec_Name;
						
					}else if(group_ID == oldGroup_ID && Pattern.compile(oldVecNameReg).matcher(vec_Name).matches()){
						
						Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = "+group_ID+", vecName = "+vec_Name+", found vector name = "+newVecName);
						return newVecName;
						
					} else if(group_ID == newGroup_ID && Pattern.compile(newVecNameReg).matcher(vec_Name).matches()) {
						
						Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = "+group_ID+", vecName = "+vec_Name+", found vector name = "+oldVecName);
						return oldVecName;
					}
				}
				
				Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = "+group_ID+", vecName = "+vec_Name+", Not found vector and returning = "+vec_Name);
				return vec_Name;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Exception - ",
					e);
			return vec_Name;
		}
	}
	
	/**
	 * Pairs the two arrays by index: each key's vector maps to the vector at the same position of
	 * the second array. Extra entries in either array are ignored, and a null array is logged by
	 * the catch.
	 */
	private void mappVectorWithMappingFile(GraphUniqueKeyDTO[] arrgraphUniqueKeyDTO,
			   GraphUniqueKeyDTO[] arrGraphUniqueKeyDTOForOldVector){
		
		try {
			
			if(debugLevel > 0){
				Log.debugLogAlways(className, "mappVectorWithMappingFile", "", "", "method called with "+arrgraphUniqueKeyDTO.length+","+arrGraphUniqueKeyDTOForOldVector.length);
			}
			
			for(int i=0; i<arrgraphUniqueKeyDTO.length; i++){
				if(i<arrGraphUniqueKeyDTOForOldVector.length){
					vectorMappingWithOriginalVector.put(arrgraphUniqueKeyDTO[i].getVectorName(), arrGraphUniqueKeyDTOForOldVector[i].getVectorName());
				}
			}
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "", "" , "mappVectorWithMappingFile", "Exception - " , e);
		}
	
	}

	public ReportTemplateDTO getReportTemplateDTO() {
		return reportTemplateDTO;
	}

	public void setReportTemplateDTO(ReportTemplateDTO reportTemplateDTO) {
		this.reportTemplateDTO = reportTemplateDTO;
	}

	public byte getReportOptions() {
		return reportOptions;
	}

	public void setReportOptions(byte reportOptions) {
		this.reportOptions = reportOptions;
	}

	public HashMap<String, Integer> getPrivilages() {
		return privilages;
	}

	public void setPrivilages(HashMap<String, Integer> privilages) {
		this.privilages = privilages;
	}

	public TemplateJsonDTO.TemplateReportSet[] getReportSetArray() {
		return reportSetArray;
	}

	public void setReportSetArray(TemplateJsonDTO.TemplateReportSet[] reportSetArray) {
		this.reportSetArray = reportSetArray;
	}
	
	public HashMap<String, String> getVectorMappingWithOriginalVector(){
		return vectorMappingWithOriginalVector;
	}
	
	public void setSkipedVectorMappingFile(boolean isVectorMappingSkipped) {
		this.isSkipedVectorMappingFile = isVectorMappingSkipped;
	}
	
}
