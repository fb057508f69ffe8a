/*
 * Serializable bundle of the parameters for an Excel derived-data export. These cover the test run
 * number, a start/end time window as strings, a phase, the derived-data definition, graph keys,
 * panel info, report duration, view-by settings and a privilege map. The single constructor sets
 * most fields, so their field initialisers never take effect. timeBasedTestRunData,
 * arrPercentileDataDTO and parsedFormula are not constructor arguments and keep their initial
 * values until their setters run. As with any Serializable class, serialising an instance fails
 * with NotSerializableException if a referenced non-null field object is not itself serializable.
 */
package pac1.Bean.Reports;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import pac1.Bean.DerivedDataDTO;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Percentile.PanelDataInfo;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.TimeBasedTestRunData;

public class ExcelDerivedDataRequestDTO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialised instances readable after compatible
	 * class changes, as long as this value is not altered.
	 */
	private static final long serialVersionUID = 7261378055106011177L;
	private int testNum = -1;
	private String startTime = null;
	private String lastTime = null;
	/**
	 * The "NA" default and the -1 values below are always overwritten, because the only
	 * constructor assigns these fields.
	 */
	private String phaseName = "NA";
	private DerivedDataDTO derivedDataDTO = null;
	/**
	 * Not a constructor argument: stays null until setTimeBasedTestRunData is called.
	 */
	private TimeBasedTestRunData timeBasedTestRunData = null;
	private ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOs = null;
	private PanelDataInfo panelDataInfo = null;
	/**
	 * Not a constructor argument: stays null until setArrPercentileDataDTO is called.
	 */
	private PercentileDataDTO[] arrPercentileDataDTO = null;
	private int reportDuration = -1;
	private boolean isElapsed = false;
	private boolean isAggTimePeriod = true;
	private String viewBy = null;
	private int viewByValue = -1;
	/**
	 * Starts as an empty, non-null map that the constructor leaves alone, so getParsedFormula
	 * returns a usable map even if setParsedFormula is never called.
	 */
	private HashMap<String, String> parsedFormula = new HashMap<String, String>();
	private boolean isDiscontinued = false;
	/**
	 * Stored by reference from the constructor, so changes the caller makes to the map afterwards
	 * are visible through getPrivilages.
	 */
	private HashMap<String, Integer> privilages = null;

	public ExcelDerivedDataRequestDTO(int testNum, String startTime, String lastTime, String phaseName,
			DerivedDataDTO derivedDataDTO, ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOs, PanelDataInfo panelDataInfo,
			int reportDuration, boolean isElapsed, boolean isAggTimePeriod, String viewBy, int viewByValue,
			boolean isDiscontinued, HashMap<String, Integer> privilages) {
		this.testNum = testNum;
		this.startTime = startTime;
		this.lastTime = lastTime;
		this.phaseName = phaseName;
		this.derivedDataDTO = derivedDataDTO;
		this.graphUniqueKeyDTOs = graphUniqueKeyDTOs;
		// Goes through the setter, which only assigns the field, so the result is the same as a
		// direct assignment.
		setPanelDataInfo(panelDataInfo);
		this.reportDuration = reportDuration;
		this.isElapsed = isElapsed;
		this.isAggTimePeriod = isAggTimePeriod;
		this.viewBy = viewBy;
		this.viewByValue = viewByValue;
		this.isDiscontinued = isDiscontinued;
		this.privilages = privilages;
	}

	public int getTestNum() {
		return testNum;
	}

	public void setTestNum(int testNum) {
		this.testNum = testNum;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public DerivedDataDTO getDerivedDataDTO() {
		return derivedDataDTO;
	}

	public void setDerivedDataDTO(DerivedDataDTO derivedDataDTO) {
		this.derivedDataDTO = derivedDataDTO;
	}

	public String getPhaseName() {
		return phaseName;
	}

	public void setPhaseName(String phaseName) {
		this.phaseName = phaseName;
	}

	public int getReportDuration() {
		return reportDuration;
	}

	public void setReportDuration(int reportDuration) {
		this.reportDuration = reportDuration;
	}

	public TimeBasedTestRunData getTimeBasedTestRunData() {
		return timeBasedTestRunData;
	}

	public void setTimeBasedTestRunData(TimeBasedTestRunData timeBasedTestRunData) {
		this.timeBasedTestRunData = timeBasedTestRunData;
	}

	/**
	 * Under JavaBeans naming, this getter and setElapsed expose the property as "elapsed", not
	 * "isElapsed"; the same applies to aggTimePeriod and discontinued below.
	 */
	public boolean isElapsed() {
		return isElapsed;
	}

	public void setElapsed(boolean isElapsed) {
		this.isElapsed = isElapsed;
	}

	public boolean isAggTimePeriod() {
		return isAggTimePeriod;
	}

	public void setAggTimePeriod(boolean isAggTimePeriod) {
		this.isAggTimePeriod = isAggTimePeriod;
	}

	public String getViewBy() {
		return viewBy;
	}

	public void setViewBy(String viewBy) {
		this.viewBy = viewBy;
	}

	public int getViewByValue() {
		return viewByValue;
	}

	public void setViewByValue(int viewByValue) {
		this.viewByValue = viewByValue;
	}

	public ArrayList<GraphUniqueKeyDTO> getGraphUniqueKeyDTOs() {
		return graphUniqueKeyDTOs;
	}

	public void setGraphUniqueKeyDTOs(ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOs) {
		this.graphUniqueKeyDTOs = graphUniqueKeyDTOs;
	}

	public PanelDataInfo getPanelDataInfo() {
		return panelDataInfo;
	}

	public void setPanelDataInfo(PanelDataInfo panelDataInfo) {
		this.panelDataInfo = panelDataInfo;
	}

	public PercentileDataDTO[] getArrPercentileDataDTO() {
		return arrPercentileDataDTO;
	}

	public void setArrPercentileDataDTO(PercentileDataDTO[] arrPercentileDataDTO) {
		this.arrPercentileDataDTO = arrPercentileDataDTO;
	}

	public HashMap<String, String> getParsedFormula() {
		return parsedFormula;
	}

	public void setParsedFormula(HashMap<String, String> parsedFormula) {
		this.parsedFormula = parsedFormula;
	}
	
	public boolean isDiscontinued() {
		return isDiscontinued;
	}

	public void setDiscontinued(boolean isDiscontinued) {
		this.isDiscontinued = isDiscontinued;
	}

	public HashMap<String, Integer> getPrivilages() {
		return privilages;
	}

	public void setPrivilages(HashMap<String, Integer> privilages) {
		this.privilages = privilages;
	}

}
