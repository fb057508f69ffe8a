/*
 * A plain data holder for one saved report template: its name, description, creation and modified
 * dates as strings, a set of filter strings, a layout id and column count, derived data, graph
 * keys, per-graph settings and percentile data. Each getter returns the stored reference as is,
 * and each setter replaces it without checks, so callers share any list or array they pass in or
 * read out. Fields start as null or -1, except the graph key list, which starts as an empty list.
 */
package pac1.Bean.Reports;

import java.util.ArrayList;

import pac1.Bean.DerivedDataDTO;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Percentile.PercentileDataDTO;

/* 
 * contains templateName,templateDesc,templateCreationDate,templateModifiedDate, 
 * gives the derivedDataDTO and  allGraphUniqueKeyDTOList of the selected reportTemplate
 */
public class ReportTemplateDTO {
	public static String className ="ReportTemplateDTO";
	
	/**
	 * Dates are kept as opaque strings; nothing here parses them or checks their format.
	 */
	private String templateName = null;
	private String templateDesc = null;
	private String templateCreationDate = null;
	private String templateModifiedDate = null;
	/**
	 * The six filter fields are stored independently; no code here checks that an operator, range
	 * bounds and criteria are set together.
	 */
	private String filterValue = null;
	private String filterValueOperator = null;
	private String filterValueFrom = null;
	private String filterValueTo = null;
	private String filterValueBy = null;
	private String filterValueCriteria = null;
	/**
	 * Stays -1 until setLayoutID is called, so -1 can be read as "no layout chosen".
	 */
	private int layoutID = -1;
	/**
	 * Also -1 until set.
	 */
	private int totalCol = -1;
	private DerivedDataDTO derivedDataDTO = null;
	/**
	 * Unlike the other reference fields, this list exists on a fresh object, so its getter returns
	 * an empty list rather than null until a setter stores something else (null included).
	 */
	private ArrayList<GraphUniqueKeyDTO> allGraphUniqueKeyDTOList = new ArrayList<GraphUniqueKeyDTO>();
	/**
	 * Starts as null, so callers must check before iterating.
	 */
	private ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList = null;
	private PercentileDataDTO[] arrPercentileDataDTO = null;
	
	public String getTemplateName()
	{
		return templateName;
	}
	public void setTemplateName(String templateName)
	{
		this.templateName = templateName;
	}
	public String getTemplateDesc()
	{
		return templateDesc;
	}
	public void setTemplateDesc(String templateDesc)
	{
		this.templateDesc = templateDesc;
	}
	public String getTemplateCreationDate() {
		return templateCreationDate;
	}
	public void setTemplateCreationDate(String templateCreationDate)
	{
		this.templateCreationDate = templateCreationDate;
	}
	public String getTemplateModifiedDate(){
		return templateModifiedDate;
	}
	public void setTemplateModifiedDate(String templateModifiedDate)
	{
		this.templateModifiedDate = templateModifiedDate;
	}
	public DerivedDataDTO getDerivedDataDTO()
	{
			return derivedDataDTO;
	}
	public void setDerivedDataDTO(DerivedDataDTO derivedDataDTO) 
	{
		this.derivedDataDTO = derivedDataDTO;
	}

	/**
	 * Returns the live list, so adding to the result changes this template's state.
	 */
	public ArrayList<GraphUniqueKeyDTO> getAllGraphUniqueKeyDTOList()
	{
		return allGraphUniqueKeyDTOList;
	}

	/**
	 * Stores the caller's list itself; later changes the caller makes to it show up here.
	 */
	public void setAllGraphUniqueKeyDTOList(ArrayList<GraphUniqueKeyDTO> allGraphUniqueKeyDTOList) 
	{
		this.allGraphUniqueKeyDTOList = allGraphUniqueKeyDTOList;
	}

	public PercentileDataDTO[] getArrPercentileDataDTO() 
	{
		return arrPercentileDataDTO;
	}

	public void setArrPercentileDataDTO(
			PercentileDataDTO[] arrPercentileDataDTO)
	{
		this.arrPercentileDataDTO = arrPercentileDataDTO;
	}

	public String getFilterValue()
	{
		return filterValue;
	}

	public void setFilterValue(String filterValue) 
	{
		this.filterValue = filterValue;
	}

	public String getFilterValueOperator()
	{
		return filterValueOperator;
	}

	public void setFilterValueOperator(String filterValueOperator) 
	{
		this.filterValueOperator = filterValueOperator;
	}

	public String getFilterValueFrom() 
	{
		return filterValueFrom;
	}

	public void setFilterValueFrom(String filterValueFrom) 
	{
		this.filterValueFrom = filterValueFrom;
	}

	public String getFilterValueTo() 
	{
		return filterValueTo;
	}

	public void setFilterValueTo(String filterValueTo) 
	{
		this.filterValueTo = filterValueTo;
	}

	public String getFilterValueBy() 
	{
		return filterValueBy;
	}

	public void setFilterValueBy(String filterValueBy) 
	{
		this.filterValueBy = filterValueBy;
	}

	public String getFilterValueCriteria() 
	{
		return filterValueCriteria;
	}

	public void setFilterValueCriteria(String filterValueCriteria) 
	{
		this.filterValueCriteria = filterValueCriteria;
	}
	
	public int getLayoutID(){
		return layoutID;
	}
	public void setLayoutID(int layoutID) {
		this.layoutID =layoutID;
	}
	public int getTotalCol(){
		return totalCol;
	}
	public void setTotalCol(int totalCol) {
		this.totalCol =totalCol;
	}
	
	public ArrayList<ReportTemplateGraphInfo> getReportTemplateGraphInfoList() {
		return reportTemplateGraphInfoList;
	}

	/**
	 * Keeps the caller's list reference rather than copying it.
	 */
	public void setReportTemplateGraphInfoList(
			ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList) {
		this.reportTemplateGraphInfoList = reportTemplateGraphInfoList; 
	}
}
