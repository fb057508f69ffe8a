/*
 * Holds a report template as plain data: template details such as name, owner, test run, dates and
 * filter settings, plus an array of report sets, each carrying its own array of graph entries.
 * Nothing is computed or checked; each field is read and written through a plain getter and setter
 * pair. Both nested types are non-static inner classes, so a report set is created from a
 * TemplateJsonDTO instance and a graph entry from a TemplateReportSet instance. Dates, filter
 * values and thresholds are kept as strings exactly as given.
 */
package pac1.Bean.Reports;

import java.io.Serializable;

public class TemplateJsonDTO implements Serializable {
/**
 * Fixed version id: Java serialization reads a stream written by this class only while this value
 * stays the same, so change it only when old serialized templates should be rejected.
 */
private static final long serialVersionUID = -8899630419805272995L;


	/**
	 * One report set within the template: display choices (data type, chart type, formula type,
	 * scaling), optional percentile and threshold strings, and the graphs it holds. Being a
	 * non-static inner class, it is created as template.new TemplateReportSet().
	 */
	public class TemplateReportSet implements Serializable {
        private String reportSetName = null;
        private int dataType=0;
        private int chartType=0;
        /**
         * Defaults to the string "0", unlike the numeric fields beside it, so callers must compare
         * it as text rather than as a number.
         */
        private String formulaType="0";
        private String percentileSelected = null;
        private String basedOn = null;
        private String min = null;
        private String major = null;
        private String critical = null;
		/**
		 * Stored as a byte, so a caller holding an int must narrow it to the range -128 to 127
		 * before calling setScaling.
		 */
		private byte scaling =0;
		/**
		 * Null until set; the getter and setter pass the array reference through without copying
		 * it.
		 */
		private ReportSetGraphInfo[] reportSetGraphInfo=null;
		
	   public String getReportSetName() {
			return reportSetName;
		}
		public void setReportSetName(String reportSetName) {
			this.reportSetName = reportSetName;
		}
		public int getDataType() {
			return dataType;
		}
		public void setDataType(int dataType) {
			this.dataType = dataType;
		}
		public int getChartType() {
			return chartType;
		}
		public void setChartType(int chartType) {
			this.chartType = chartType;
		}
		public String getFormulaType() {
			return formulaType;
		}
		public void setFormulaType(String formulaType) {
			this.formulaType = formulaType;
		}
		public String getPercentileSelected() {
			return percentileSelected;
		}
		public void setPercentileSelected(String percentileSelected) {
			this.percentileSelected = percentileSelected;
		}
		public String getBasedOn() {
			return basedOn;
		}
		public void setBasedOn(String basedOn) {
			this.basedOn = basedOn;
		}
		public String getMin() {
			return min;
		}
		public void setMin(String min) {
			this.min = min;
		}
		public String getMajor() {
			return major;
		}
		public void setMajor(String major) {
			this.major = major;
		}
		public String getCritical() {
			return critical;
		}
		public void setCritical(String critical) {
			this.critical = critical;
		}
		public ReportSetGraphInfo[] getReportSetGraphInfo() {
			return reportSetGraphInfo;
		}
		public void setReportSetGraphInfo(ReportSetGraphInfo[] reportSetGraphInfo) {
			this.reportSetGraphInfo = reportSetGraphInfo;
		}

		public byte getScaling() {
		return scaling;
	}
public void setScaling(byte scaling) {
	this.scaling = scaling;
}


	/**
	 * Holds identifiers for one graph (group id, graph id, graph name, vector name) alongside a
	 * derived flag and fields for a derived formula and name. Being an inner class of
	 * TemplateReportSet, it is created as reportSet.new ReportSetGraphInfo().
	 */
	public class ReportSetGraphInfo implements Serializable {
		private boolean derived = false;
	    private boolean isGraphTypeVector = false;
	    /**
	     * Group and graph ids start at -1, so a -1 read back means the matching setter was never
	     * called.
	     */
	    private int groupId = -1; 
	    private String graphName = null;
	    private int graphId = -1;
	    private String vecName = null;
	    
	    /**
	     * Both formulas are stored as given strings; nothing in this class parses or checks them.
	     */
	    private String parsedFormula = null;
	    private String derivedFormula = null;
	    private String derivedName = null;
		public boolean isDerived() {
			return derived;
		}
		public void setDerived(boolean derived) {
			this.derived = derived;
		}
		public boolean isGraphTypeVector() {
			return isGraphTypeVector;
		}
		public void setGraphTypeVector(boolean isGraphTypeVector) {
			this.isGraphTypeVector = isGraphTypeVector;
		}
		public int getGroupId() {
			return groupId;
		}
		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}
		public String getGraphName() {
			return graphName;
		}
		public void setGraphName(String graphName) {
			this.graphName = graphName;
		}
		public int getGraphId() {
			return graphId;
		}
		public void setGraphId(int graphId) {
			this.graphId = graphId;
		}
		public String getVecName() {
			return vecName;
		}
		public void setVecName(String vecName) {
			this.vecName = vecName;
		}
		public String getParsedFormula() {
			return parsedFormula;
		}
		public void setParsedFormula(String parsedFormula) {
			this.parsedFormula = parsedFormula;
		}
		public String getDerivedFormula() {
			return derivedFormula;
		}
		public void setDerivedFormula(String derivedFormula) {
			this.derivedFormula = derivedFormula;
		}
		public String getDerivedName() {
			return derivedName;
		}
		public void setDerivedName(String derivedName) {
			this.derivedName = derivedName;
		}
	}
	}
	
	private String description = null;
	private String templateName = null;
    private String creationDate = null;
    private String modifiedDate = null;
    /**
     * Starts with a non-null default owner, so getOwner returns that value unless setOwner
     * replaced it, possibly with null.
     */
    private String owner = "netstorm";
    private String testRun = null;
    /**
     * Bean accessors expose this field as the property "converted" (isConverted and setConverted),
     * while the field name itself keeps the is prefix.
     */
    private boolean isConverted = false;
    private String filterValue = null;
    private String filterValueOperator = null;
    private String filterValueFrom = null;
    private String filterValueTo = null;
    private String filterValueBy = null;
	private String filterValueCriteria = null;
    
	/**
	 * Null until set, so readers must handle a template with no report sets; the getter returns
	 * the stored array itself, so changes to its elements show in this object.
	 */
	private TemplateReportSet[] reportSetArray = null;


	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	public String getModifiedDate() {
		return modifiedDate;
	}
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getTestRun() {
		return testRun;
	}
	public void setTestRun(String testRun) {
		this.testRun = testRun;
	}
	public boolean isConverted() {
		return isConverted;
	}
	public void setConverted(boolean isConverted) {
		this.isConverted = isConverted;
	}
	public String getFilterValue() {
		return filterValue;
	}
	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}
	public String getFilterValueOperator() {
		return filterValueOperator;
	}
	public void setFilterValueOperator(String filterValueOperator) {
		this.filterValueOperator = filterValueOperator;
	}
	public String getFilterValueFrom() {
		return filterValueFrom;
	}
	public void setFilterValueFrom(String filterValueFrom) {
		this.filterValueFrom = filterValueFrom;
	}
	public String getFilterValueTo() {
		return filterValueTo;
	}
	public void setFilterValueTo(String filterValueTo) {
		this.filterValueTo = filterValueTo;
	}
	public String getFilterValueBy() {
		return filterValueBy;
	}
	public void setFilterValueBy(String filterValueBy) {
		this.filterValueBy = filterValueBy;
	}
	public String getFilterValueCriteria() {
		return filterValueCriteria;
	}
	public void setFilterValueCriteria(String filterValueCriteria) {
		this.filterValueCriteria = filterValueCriteria;
	}
	public TemplateReportSet[] getReportSetArray() {
		return reportSetArray;
	}
	public void setReportSetArray(TemplateReportSet[] reportSetArray) {
		this.reportSetArray = reportSetArray;
	}
		
}
