/*
 * Holds one table of an alert digest report: its header label and value, its alert count, and a
 * list of severity rows. The rows are TableRowsValues from AlertsGroupingDTOForAlerDigestRpt,
 * which keeps them in a map rather than a list.
 */
package pac1.Bean.Reports;

import java.util.List;

public class AlertDigestOneTableDTO {

	private String tableHeaderValue = null;
	private String tableHeader = null;
	private int alertCount = 0;
	/**
	 * Null until set. TableRowsValues is a non-static inner class, so each row was created through
	 * an AlertsGroupingDTOForAlerDigestRpt instance.
	 */
	private List<AlertsGroupingDTOForAlerDigestRpt.TableRowsValues> alertGroupingTables = null;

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

	public int getAlertCount() {
		return alertCount;
	}

	public void setAlertCount(int alertCount) {
		this.alertCount = alertCount;
	}

	public List<AlertsGroupingDTOForAlerDigestRpt.TableRowsValues> getAlertGroupingTables() {
		return alertGroupingTables;
	}

	public void setAlertGroupingTables(List<AlertsGroupingDTOForAlerDigestRpt.TableRowsValues> alertGroupingTables) {
		this.alertGroupingTables = alertGroupingTables;
	}

}
