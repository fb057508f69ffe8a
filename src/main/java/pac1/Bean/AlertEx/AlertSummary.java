/*
 * Keeps six alert counts, one for each pair of category (behavioural or capacity) and severity
 * (critical, major or minor). copyAlertSummary returns a new summary with the same counts.
 * setAlertCounts writes this summary's counts into another summary. Neither method changes this
 * instance.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;

import pac1.Bean.Log;

public class AlertSummary implements Serializable
{

	private static final long serialVersionUID = 6857752845575285708L;
	/**
	 * All counts start at zero, so a new summary reports no alerts in any category or severity.
	 */
	private int behaviouralCriticalCount = 0;
	private int behaviouralMajorCount = 0;
	private int behaviouralMinorCount = 0;
	private int capacityCriticalCount = 0;
	private int capacityMajorCount = 0;
	private int capacityMinorCount = 0;
	
	public AlertSummary() {
		
	}
	
	/**
	 * Builds a separate summary, so later setter calls on either object leave the other's counts
	 * unchanged.
	 */
	public AlertSummary copyAlertSummary() {
		AlertSummary summary = new AlertSummary();
		summary.behaviouralCriticalCount = behaviouralCriticalCount;
		summary.behaviouralMajorCount = behaviouralMajorCount;
		summary.behaviouralMinorCount = behaviouralMinorCount ;
		summary.capacityCriticalCount = capacityCriticalCount;
		summary.capacityMajorCount = capacityMajorCount;
		summary.capacityMinorCount = capacityMinorCount;
		return summary;
	}
	
	public int getBehaviouralCriticalCount()
	{
		return behaviouralCriticalCount;
	}
	public void setBehaviouralCriticalCount(int behaviouralCriticalCount)
	{
		this.behaviouralCriticalCount = behaviouralCriticalCount;
	}
	public int getBehaviouralMajorCount()
	{
		return behaviouralMajorCount;
	}
	public void setBehaviouralMajorCount(int behaviouralMajorCount)
	{
		this.behaviouralMajorCount = behaviouralMajorCount;
	}
	public int getBehaviouralMinorCount()
	{
		return behaviouralMinorCount;
	}
	public void setBehaviouralMinorCount(int behaviouralMinorCount)
	{
		this.behaviouralMinorCount = behaviouralMinorCount;
	}
	public int getCapacityCriticalCount()
	{
		return capacityCriticalCount;
	}
	public void setCapacityCriticalCount(int capacityCriticalCount)
	{
		this.capacityCriticalCount = capacityCriticalCount;
	}
	public int getCapacityMajorCount()
	{
		return capacityMajorCount;
	}
	public void setCapacityMajorCount(int capacityMajorCount)
	{
		this.capacityMajorCount = capacityMajorCount;
	}
	public int getCapacityMinorCount()
	{
		return capacityMinorCount;
	}
	public void setCapacityMinorCount(int capacityMinorCount)
	{
		this.capacityMinorCount = capacityMinorCount;
	}

	/**
	 * Writes this summary's six counts into ami and overwrites whatever ami held; this object
	 * itself is not changed.
	 */
	public void setAlertCounts(AlertSummary ami)
	{
		// A null target is logged as an error and nothing is copied.
		if(ami == null)
		{
			Log.errorLog("AlertMetaInfo", "setAlertMetaInfo", "", "", "ami is null so returning...");
			return;
		}
		ami.behaviouralCriticalCount = behaviouralCriticalCount;
		ami.behaviouralMajorCount = behaviouralMajorCount;
		ami.behaviouralMinorCount = behaviouralMinorCount ;
		ami.capacityCriticalCount = capacityCriticalCount;
		ami.capacityMajorCount = capacityMajorCount;
		ami.capacityMinorCount = capacityMinorCount;
		
	}

	@Override
	public String toString()
	{
		// Lists all six counts as name=value pairs, in field order, inside square brackets.
		return "AlertSummary [behaviouralCriticalCount=" + behaviouralCriticalCount + ", behaviouralMajorCount=" + behaviouralMajorCount
				+ ", behaviouralMinorCount=" + behaviouralMinorCount + ", capacityCriticalCount=" + capacityCriticalCount + ", capacityMajorCount=" + capacityMajorCount + ", capacityMinorCount="
				+ capacityMinorCount + "]";
	}

}
