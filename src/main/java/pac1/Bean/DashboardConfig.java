package pac1.Bean;

/**
 * The dashboard server's settings for aggregate and transposed rtg data, read from
 * NS_WDIR/webapps/sys/dashboardConfig.properties (see DashboardConfigProperties):
 * aggregateSampleInterval (comma list of aggregate resolutions in hours, such as 1,6,24),
 * transposedWriteAllowed and replaceAggRTGsFromTransRTG (true or false).
 */
public class DashboardConfig {

	public String[] getAggSampleIntevalArr() {
		return rptUtilsBean.strToArrayData(DashboardConfigProperties.getKeyWordValue("aggregateSampleInterval", "1"), ",");
	}

	/** Whether the tools may write transposed copies of the rtg data. */
	public boolean isTransposedWriteAllowed() {
		return Boolean.parseBoolean(DashboardConfigProperties.getKeyWordValue("transposedWriteAllowed", "false"));
	}

	/** Whether the transposed aggregate rtg files replace the aggregate ones. */
	public boolean isReplaceAggRTGsFromTransRTG() {
		return Boolean.parseBoolean(DashboardConfigProperties.getKeyWordValue("replaceAggRTGsFromTransRTG", "false"));
	}
}
