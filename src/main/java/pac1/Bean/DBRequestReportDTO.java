/*
 * Builds one row of a database request report from a parsed text record. Each field is looked up
 * by column name, so a record may carry any subset of columns in any order. Missing columns fall
 * back to "-" for text, -1 for most numbers, 0 for the average and "0" for the failed count. The
 * begin and end timestamps are turned from numbers into display strings, and the query type is
 * turned from a numeric code into its name, so the stored values are ready to show.
 */
package pac1.Bean;

import java.util.HashMap;

public class DBRequestReportDTO {
	private String tiername;
	private String servername;
	private int serverid;
	private String appname;
	private int appid;
	private long flowpathinstance;
	private String urlname;
	private String sqlbegintimestamp;
	private String querytype;
	private long sqlexectime;
	private String sqlquery;
	private int ThreadId;
	private String sqlendtimestamp;
	private int sqlindex;
	private int count;
	private int min;
	private int max;
	private double cumsqlexectime;
	private double mincumsqlexectime;
	private double maxcumsqlexectime;
	private double avg;
	/**
	 * Kept as text because the constructor copies it from the record without parsing it.
	 */
	private String failedcount;
	private int tierid;
	/**
	 * Set from the constructor's idx argument; no getter or setter reads or changes it.
	 */
	private int id;

	/**
	 * Constructor used to assign passed parameter values to corresponding variables in bean object
	 * @param record
	 * @param colName_index_mapping
	 * @param querytype_table
	 * @param idx
	 */
	public DBRequestReportDTO(String[] record, HashMap<String, Integer> colName_index_mapping, String[] querytype_table, int idx) {
		// Each lookup calls get twice, once to test for the column and once to fetch its index. A
		// present column whose text is not a valid number throws NumberFormatException. A mapped
		// index beyond the record's length throws ArrayIndexOutOfBoundsException, so the record
		// must be at least as long as the largest mapped index.
		this.tiername = colName_index_mapping.get("tiername") == null ? "-" : record[colName_index_mapping.get("tiername")];
		this.tierid = colName_index_mapping.get("tierid") == null ? -1 : Integer.parseInt(record[colName_index_mapping.get("tierid")]);
		this.servername = colName_index_mapping.get("servername") == null ? "-"
				: record[colName_index_mapping.get("servername")];
		this.serverid = colName_index_mapping.get("serverid") == null ? -1 : Integer.parseInt(record[colName_index_mapping.get("serverid")]);
		this.appname = colName_index_mapping.get("appname") == null ? "-" : record[colName_index_mapping.get("appname")];
		this.appid = colName_index_mapping.get("appid") == null ? -1 : Integer.parseInt(record[colName_index_mapping.get("appid")]);
		this.flowpathinstance = colName_index_mapping.get("flowpathinstance") == null ? -1 : Long.parseLong(record[colName_index_mapping
				.get("flowpathinstance")]);
		this.urlname = colName_index_mapping.get("urlname") == null ? "-" : record[colName_index_mapping.get("urlname")];
		this.sqlbegintimestamp = colName_index_mapping.get("sqlbegintimestamp") == null ? "-" : record[colName_index_mapping
				.get("sqlbegintimestamp")];
		// Only a value other than "-" is parsed as a long and formatted as month/day/two-digit
		// year with 24-hour time in the JVM's default time zone; a missing column or a literal "-"
		// stays "-".
		if (!sqlbegintimestamp.equals("-"))
			sqlbegintimestamp = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(sqlbegintimestamp), "MM/dd/yy HH:mm:ss",
					java.util.TimeZone.getDefault());

		this.sqlendtimestamp = colName_index_mapping.get("sqlendtimestamp") == null ? "-" : record[colName_index_mapping.get("sqlendtimestamp")];
		if (!sqlendtimestamp.equals("-"))
			sqlendtimestamp = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(sqlendtimestamp), "MM/dd/yy HH:mm:ss",
					java.util.TimeZone.getDefault());

		this.querytype = colName_index_mapping.get("querytype") == null ? "-" : record[colName_index_mapping.get("querytype")];
		// The record holds a numeric code that is used as an index into querytype_table, so code 2
		// yields querytype_table[2]; a code outside the table throws
		// ArrayIndexOutOfBoundsException.
		if (!querytype.equals("-"))
			this.querytype = querytype_table[Integer.parseInt(querytype)];
		this.sqlexectime = colName_index_mapping.get("sqlexectime") == null ? -1 : Long.parseLong(record[colName_index_mapping.get("sqlexectime")]);
		this.sqlquery = colName_index_mapping.get("sqlquery") == null ? "-" : record[colName_index_mapping.get("sqlquery")];

		// This key is spelled with a capital T, unlike the other keys, so the column mapping must
		// use exactly that spelling.
		this.ThreadId = colName_index_mapping.get("ThreadId") == null ? -1 : Integer.parseInt(record[colName_index_mapping.get("ThreadId")]);
		this.sqlindex = colName_index_mapping.get("sqlindex") == null ? -1 : Integer.parseInt(record[colName_index_mapping.get("sqlindex")]);
		// These columns are parsed with Integer.parseInt, so a value outside the int range throws
		// NumberFormatException instead of being truncated.
		this.count = colName_index_mapping.get("count") == null ? -1 : Integer.parseInt(record[colName_index_mapping.get("count")]);
		this.min = colName_index_mapping.get("min") == null ? -1 : Integer.parseInt(record[colName_index_mapping.get("min")]);
		this.max = colName_index_mapping.get("max") == null ? -1 : Integer.parseInt(record[colName_index_mapping.get("max")]);

		this.cumsqlexectime = colName_index_mapping.get("cumsqlexectime") == null ? -1 : Double.parseDouble(record[colName_index_mapping
				.get("cumsqlexectime")]);
		this.mincumsqlexectime = colName_index_mapping.get("mincumsqlexectime") == null ? -1 : Double.parseDouble(record[colName_index_mapping
				.get("mincumsqlexectime")]);
		this.maxcumsqlexectime = colName_index_mapping.get("maxcumsqlexectime") == null ? -1 : Double.parseDouble(record[colName_index_mapping
				.get("maxcumsqlexectime")]);
		// Unlike the other numeric fields, a missing average defaults to 0 rather than -1.
		this.avg = colName_index_mapping.get("avg") == null ? 0 : Double.parseDouble(record[colName_index_mapping.get("avg")]);
		// The failed count comes from the FailedQueryCount column, and an empty cell is normalised
		// to "0", so after construction this field is never an empty string.
		this.failedcount = colName_index_mapping.get("FailedQueryCount") == null ? "0" : record[colName_index_mapping.get("FailedQueryCount")];
		this.failedcount = failedcount.equals("") ? "0" : failedcount;
		this.id = idx;

	}

	public String getSqlendtimestamp() {
		return sqlendtimestamp;
	}

	public void setSqlendtimestamp(String sqlendtimestamp) {
		this.sqlendtimestamp = sqlendtimestamp;
	}

	public int getSqlindex() {
		return sqlindex;
	}

	public void setSqlindex(int sqlindex) {
		this.sqlindex = sqlindex;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * The primitive field is boxed on return; the setter unboxes its argument, so passing null
	 * throws NullPointerException.
	 */
	public Double getCumsqlexectime() {
		return cumsqlexectime;
	}

	public void setCumsqlexectime(Double cumsqlexectime) {
		this.cumsqlexectime = cumsqlexectime;
	}

	public double getMincumsqlexectime() {
		return mincumsqlexectime;
	}

	public void setMincumsqlexectime(double mincumsqlexectime) {
		this.mincumsqlexectime = mincumsqlexectime;
	}

	public double getMaxcumsqlexectime() {
		return maxcumsqlexectime;
	}

	public void setMaxcumsqlexectime(double maxcumsqlexectime) {
		this.maxcumsqlexectime = maxcumsqlexectime;
	}

	public double getAvg() {
		return avg;
	}

	public void setAvg(double avg) {
		this.avg = avg;
	}

	public void setFlowpathinstance(long flowpathinstance) {
		this.flowpathinstance = flowpathinstance;
	}

	public void setSqlbegintimestamp(String sqlbegintimestamp) {
		this.sqlbegintimestamp = sqlbegintimestamp;
	}

	public void setSqlexectime(long sqlexectime) {
		this.sqlexectime = sqlexectime;
	}

	public String getTiername() {
		return tiername;
	}

	public void setTiername(String tiername) {
		this.tiername = tiername;
	}

	public int getTierid() {
		return tierid;
	}

	public void setTierid(int tierid) {
		this.tierid = tierid;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public int getServerid() {
		return serverid;
	}

	public void setServerid(int serverid) {
		this.serverid = serverid;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getUrlname() {
		return urlname;
	}

	public void setUrlname(String urlname) {
		this.urlname = urlname;
	}

	public String getQuerytype() {
		return querytype;
	}

	public void setQuerytype(String querytype) {
		this.querytype = querytype;
	}

	public String getSqlquery() {
		return sqlquery;
	}

	public void setSqlquery(String sqlquery) {
		this.sqlquery = sqlquery;
	}

	public int getThreadId() {
		return ThreadId;
	}

	public void setThreadId(int threadId) {
		ThreadId = threadId;
	}

	public long getFlowpathinstance() {
		return flowpathinstance;
	}

	public String getSqlbegintimestamp() {
		return sqlbegintimestamp;
	}

	public long getSqlexectime() {
		return sqlexectime;
	}

	public void setFailedcount(String failedcount) {
		this.failedcount = failedcount;
	}

	public String getFailedcount() {
		return failedcount;
	}

}
