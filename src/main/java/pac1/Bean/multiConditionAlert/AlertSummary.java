/*
 * Serializable holder of six alert counts, split into behavioural and capacity groups, each with
 * critical, major and minor levels. Counts are set one at a time through the setters, or all six
 * are copied into another instance by setAlertCounts; no method here increments them.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

import pac1.Bean.Log;

public class AlertSummary implements Serializable {

	private static final long serialVersionUID = 6857752845575285708L;

	private int behaviouralCriticalCount = 0;
	private int behaviouralMajorCount = 0;
	private int behaviouralMinorCount = 0;
	private int capacityCriticalCount = 0;
	private int capacityMajorCount = 0;
	private int capacityMinorCount = 0;

	public int getBehaviouralCriticalCount() {
		return behaviouralCriticalCount;
	}

	public void setBehaviouralCriticalCount(int behaviouralCriticalCount) {
		this.behaviouralCriticalCount = behaviouralCriticalCount;
	}

	public int getBehaviouralMajorCount() {
		return behaviouralMajorCount;
	}

	public void setBehaviouralMajorCount(int behaviouralMajorCount) {
		this.behaviouralMajorCount = behaviouralMajorCount;
	}

	public int getBehaviouralMinorCount() {
		return behaviouralMinorCount;
	}

	public void setBehaviouralMinorCount(int behaviouralMinorCount) {
		this.behaviouralMinorCount = behaviouralMinorCount;
	}

	public int getCapacityCriticalCount() {
		return capacityCriticalCount;
	}

	public void setCapacityCriticalCount(int capacityCriticalCount) {
		this.capacityCriticalCount = capacityCriticalCount;
	}

	public int getCapacityMajorCount() {
		return capacityMajorCount;
	}

	public void setCapacityMajorCount(int capacityMajorCount) {
		this.capacityMajorCount = capacityMajorCount;
	}

	public int getCapacityMinorCount() {
		return capacityMinorCount;
	}

	public void setCapacityMinorCount(int capacityMinorCount) {
		this.capacityMinorCount = capacityMinorCount;
	}

	/**
	 * Copies from this object into the argument, not the other way. A null argument is logged as
	 * an error and nothing is copied. Example: if this object holds capacityMajorCount 4, ami ends
	 * with 4 whatever it held before.
	 */
	public void setAlertCounts(AlertSummary ami) {

		if (ami == null) {
			Log.errorLog("AlertMetaInfo", "setAlertMetaInfo", "", "",
					"ami is null so returning...");
			return;
		}

		// The target's private fields are written directly, which Java allows within the same
		// class.
		ami.behaviouralCriticalCount = this.behaviouralCriticalCount;
		ami.behaviouralMajorCount = this.behaviouralMajorCount;
		ami.behaviouralMinorCount = this.behaviouralMinorCount;
		ami.capacityCriticalCount = this.capacityCriticalCount;
		ami.capacityMajorCount = this.capacityMajorCount;
		ami.capacityMinorCount = this.capacityMinorCount;
	}

	@Override
	public String toString() {
		return "AlertSummary [behaviouralCriticalCount="
				+ behaviouralCriticalCount + ", behaviouralMajorCount="
				+ behaviouralMajorCount + ", behaviouralMinorCount="
				+ behaviouralMinorCount + ", capacityCriticalCount="
				+ capacityCriticalCount + ", capacityMajorCount="
				+ capacityMajorCount + ", capacityMinorCount="
				+ capacityMinorCount + "]";
	}

}
