package pac1.Bean.Reports;

import pac1.Bean.GraphUniqueKeyDTO;

/**
 * What a cell of an Excel report template receives: a header value (DATA_TYPE: user name,
 * current date and time, report time period, aggregation or view), or a graph's data for the
 * bookmark (time window) of valueIndex in the dc: a graph vector, or a derived expression (with
 * its derived graph number), the statistic (type of data: 0 value, 1 Min, 2 Max, 3 Avg, 5 Sum),
 * the graph type (0 normal, 1 percentile, 2 slab, 3 derived, 4 derived percentile) with its
 * percentile and the decimal places to show.
 */
public class ExcelReportDataDTO {
	public static final byte GRAPH_DATA = 0;
	public static final byte USER_NAME = 1;
	public static final byte CURRENT_DATE_TIME = 2;
	public static final byte REPROT_TIME_PERIOD = 3;
	public static final byte AGGRIGATE_OVER = 4;
	public static final byte VIEW_BY = 5;

	private byte DATA_TYPE = GRAPH_DATA;
	private String dc;
	private int valueIndex;
	private GraphUniqueKeyDTO graphUniqueKeyDTO;
	private String derivedExp;
	private int derivedGraphNum = -1;
	private byte typeOfData;
	private byte graphType;
	private int percentileNumber;
	private byte decimalPlace;

	public byte getDATA_TYPE() {
		return DATA_TYPE;
	}

	public void setDATA_TYPE(byte dATA_TYPE) {
		DATA_TYPE = dATA_TYPE;
	}

	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}

	public int getValueIndex() {
		return valueIndex;
	}

	public void setValueIndex(int valueIndex) {
		this.valueIndex = valueIndex;
	}

	public GraphUniqueKeyDTO getGraphUniqueKeyDTO() {
		return graphUniqueKeyDTO;
	}

	public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		this.graphUniqueKeyDTO = graphUniqueKeyDTO;
	}

	public String getDerivedExp() {
		return derivedExp;
	}

	public void setDerivedExp(String derivedExp) {
		this.derivedExp = derivedExp;
	}

	public int getDerivedGraphNum() {
		return derivedGraphNum;
	}

	public void setDerivedGraphNum(int derivedGraphNum) {
		this.derivedGraphNum = derivedGraphNum;
	}

	public byte getTypeOfData() {
		return typeOfData;
	}

	public void setTypeOfData(byte typeOfData) {
		this.typeOfData = typeOfData;
	}

	public byte getGraphType() {
		return graphType;
	}

	public void setGraphType(byte graphType) {
		this.graphType = graphType;
	}

	public int getPercentileNumber() {
		return percentileNumber;
	}

	public void setPercentileNumber(int percentileNumber) {
		this.percentileNumber = percentileNumber;
	}

	public byte getDecimalPlace() {
		return decimalPlace;
	}

	public void setDecimalPlace(byte decimalPlace) {
		this.decimalPlace = decimalPlace;
	}

	@Override
	public String toString() {
		return "DataType = " + DATA_TYPE + ", DC = " + dc + ", ValueIndex = " + valueIndex + ", Graph = " + graphUniqueKeyDTO + ", DerivedExp = " + derivedExp
				+ ", DerivedGraphNum = " + derivedGraphNum + ", TypeOfData = " + typeOfData + ", GraphType = " + graphType + ", Percentile = " + percentileNumber;
	}
}
