/*
 * Serializable record of one alert's state: rule info, value, severity, times and test run. Two
 * records are equal when their alert rules share rule ID and vector name. toString flattens the
 * rule, value, times, graph key, time zone and test run into one pipe-separated line.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;
import java.text.DecimalFormat;

public class AlertStatus implements Serializable {


	private static final long serialVersionUID = 6840752854775285708L;
	
	private AlertRuleInfo alertRuleInfo = null;
	private String alertGenValue = "0";
	private double value = 0;
	private String testRun;
	private String metaData = null;
	private byte severityType = 0;
	private String alertTime;
	private String startTime;
	private String endTime;
	private String baseLineTR = "NA";
	private boolean isAlertModified;
	private int numSamples = 0;
	
	private String previousSeverity = null;
	private String prevAlertValue = null;
	private byte currentSeverityInByte;
	private byte previousSeverityInByte;
	
	private long alertTimeLong = 0;
	private long endTimeLong = 0;
	private double alertValue = 0.0;
	
	private String timeZone = "IST";

	private String topologyName = "";
	
	@Override
	public int hashCode()
	{
		// The hash is constant, so equal records always hash alike and all records share one
		// bucket.
		return 7;
	}


	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AlertStatus other = (AlertStatus) obj;
		// Assumes alertRuleInfo and its rule are set on both records; the rule ID is compared with
		// == and the vector name with equals.
		if (alertRuleInfo.getAlertRule().getRuleID() == other.alertRuleInfo.getAlertRule().getRuleID() 
				&& alertRuleInfo.getAlertRule().getVectorName().equals(other.alertRuleInfo.getAlertRule().getVectorName()))
				return true;
		
		return false;
	}


	@Override
	public String toString()
	{
		String val = null;
		try
		{
			// The "##.###" pattern keeps at most three decimals, so 12.34567 becomes "12.346".
			val = new DecimalFormat("##.###").format(value);			
		}
		catch(Exception e)
		{
			val = value+"";
		}

		return alertRuleInfo.getAlertRule().toString() + "|" + val + "|" + startTime + "|" + endTime + "|" + alertRuleInfo.getGraphUniqueKeyDTO().toString() + "|" + timeZone + "|" + alertTime + "|" + testRun + "|" + endTimeLong;
	}

}
