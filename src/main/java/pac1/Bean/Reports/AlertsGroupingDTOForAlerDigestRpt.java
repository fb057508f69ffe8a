/*
 * Collects alert counts for one digest table, broken down by severity, under a header label and
 * value. Rows are kept in a map keyed by string, and each row carries a column value and four
 * counts: normal, minor, major and critical.
 */
package pac1.Bean.Reports;

import java.util.HashMap;

public class AlertsGroupingDTOForAlerDigestRpt {

	private String tableHeaderValue = null;
	private String tableHeader = null;
	private int alertCount = 0;
	/**
	 * Starts as an empty map rather than null, so callers can add rows through the getter without
	 * first calling the setter.
	 */
	private HashMap<String, TableRowsValues> alertGroupingTables = new HashMap<String, TableRowsValues>();

	/**
	 * Non-static inner class: it can only be created through an enclosing instance, as outer.new
	 * TableRowsValues(). All four counts start at 0.
	 */
	public class TableRowsValues {
		
		private String cloumnValue = null;
		private int normal = 0;
		private int minor = 0;
		private int major = 0;
		private int critical = 0;

		public int getNormal() {
			return normal;
		}

		public void setNormal(int Normal) {
			this.normal = Normal;
		}

		public int getMinor() {
			return minor;
		}

		public void setMinor(int Minor) {
			this.minor = Minor;
		}

		public int getMajor() {
			return major;
		}

		public void setMajor(int Major) {
			this.major = Major;
		}

		public int getCritical() {
			return critical;
		}

		public void setCritical(int Critical) {
			this.critical = Critical;
		}

		public String getCloumnValue() {
			return cloumnValue;
		}

		public void setCloumnValue(String cloumnValue) {
			this.cloumnValue = cloumnValue;
		}
	}

	public int getAlertCount() {
		return alertCount;
	}

	public void setAlertCount(int alertCount) {
		this.alertCount = alertCount;
	}

	public HashMap<String, TableRowsValues> getAlertGroupingTables() {
		return alertGroupingTables;
	}

	public void setAlertGroupingTables(HashMap<String, TableRowsValues> alertGroupingTables) {
		this.alertGroupingTables = alertGroupingTables;
	}

	public String getTableHeaderValue() {
		return tableHeaderValue;
	}

	public void setTableHeaderValue(String tableHeaderValue) {
		this.tableHeaderValue = tableHeaderValue;
	}

	public String getTableHeader() {
		return tableHeader;
	}

	public void setTableHeader(String tableHeader) {
		this.tableHeader = tableHeader;
	}
}
