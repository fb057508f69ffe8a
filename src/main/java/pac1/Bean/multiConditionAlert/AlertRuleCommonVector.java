/*
 * Holds the per-timeslot severity state of an alert rule. It keeps three byte arrays (critical,
 * major, minor), all sized by init, and three MovingAdvanceSeverityInfo holders for value strings
 * and the condition expression. It also keeps three counters and a data-ready flag. init must run
 * before updateArrSeverity or getOldSeverityOnIndex, which index the arrays directly, while reset
 * and resetWithSeverity check for unallocated arrays. Callers raise and lower the counters
 * themselves, since no method here ties a counter to the array contents, and the ActiveAlerts
 * object is only stored and returned.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.ActiveAlerts;

import java.util.Arrays;

public class AlertRuleCommonVector {
	
	private ActiveAlerts activeAlert = null;
	private byte[] arrMovingCritical = null;
	private byte[] arrMovingMajor = null;
	private byte[] arrMovingMinor = null;
	private MovingAdvanceSeverityInfo[] arrMovingAdvanceSevInfo = null;
	/**
	 * Starts at 0 and becomes 2 the first time updateArrSeverity writes the last timeslot index;
	 * reset puts it back to 0.
	 */
	private byte dataReadyState = 0;
	private int criticalCount = 0;
	private int majorCount = 0;
	private int minorCount = 0;
	
	public ActiveAlerts getActiveAlert() {
		return activeAlert;
	}
	public void setActiveAlert(ActiveAlerts activeAlert) {
		this.activeAlert = activeAlert;
	} 
	
	public byte getDataReadyState() {
		return this.dataReadyState;
	}
	
	public int getCriticalCount() {
		return this.criticalCount;
	}
	
	public int getMajorCount() {
		return this.majorCount;
	}

	public int getMinorCount() {
		return this.minorCount;
	}
	
	public void incCriticalCount() {
		this.criticalCount++;
	}

	public void incMajorCount() {
		this.majorCount++;
	} 

	public void incMinorCount() {
		this.minorCount++;
	} 
	
	/**
	 * Each counter drops by one only when above zero, so it is floored at zero; the single-counter
	 * dec methods below keep the same floor.
	 */
	public void decAllSeverityCount() {
		if (this.criticalCount > 0) {
			this.criticalCount--;
		}
		if (this.majorCount > 0) {
			this.majorCount--;
		}
		if (this.minorCount > 0) {
			this.minorCount--;
		}
	}
	
	public void decMajMinorCounter() {
		if (this.majorCount > 0) {
			this.majorCount--;
		}
		
		if (this.minorCount > 0) {
			this.minorCount--;
		}
	}
	
	public void decCriticalCounter() {
		if (this.criticalCount > 0) {
			this.criticalCount--;
		}

	}
	
	public void decMajorCounter() {
		if (this.majorCount > 0) {
			this.majorCount--;
		}

	}
	
	public void decMinorCounter() {
		if (this.minorCount > 0) {
			this.minorCount--;
		}

	}
	
	public void resetAllSeverityCounter() {
		this.criticalCount = 0;
		this.majorCount = 0;
		this.minorCount = 0;
	}
	
	public void resetCriticalCounter() {
		this.criticalCount = 0;
	}
	
	public void resetMajorCounter() {
		this.majorCount = 0;
	}

	public void resetMinorCounter() {
		this.minorCount = 0;
	} 
	
	/**
	 * Severity 3 reads the critical array, 2 the major array, and any other value the minor array;
	 * index must lie within the size given to init.
	 */
	public byte getOldSeverityOnIndex(byte severity,int index) {
		byte oldSeverity;
		
		if (severity == 3) {
			oldSeverity = this.arrMovingCritical[index];
		}
		else if (severity == 2) {
			oldSeverity = this.arrMovingMajor[index];
		}
		else {
			oldSeverity = this.arrMovingMinor[index];
		}
		
		return oldSeverity;
	}
	
	/**
	 * Codes here are 3 critical, 2 major and 1 minor, and the matching info holder is taken from
	 * position 0, 1 or 2. Any other code writes nothing but can still mark the data ready.
	 */
	public void updateArrSeverity(byte severity, byte alertNSeverity,int index, String alertValueStr,String conditionExpression) {
		
		if (severity == 3) {
			this.arrMovingCritical[index] = alertNSeverity;
			setMovingSevInfo(this.arrMovingAdvanceSevInfo[0],alertValueStr,conditionExpression,index); //0 for Critical Severity
		}
		else if (severity == 2) {
			this.arrMovingMajor[index] = alertNSeverity;
			setMovingSevInfo(this.arrMovingAdvanceSevInfo[1],alertValueStr,conditionExpression,index); //1 for Major Severity
		}
		else if (severity == 1){
			this.arrMovingMinor[index] = alertNSeverity;
			setMovingSevInfo(this.arrMovingAdvanceSevInfo[2],alertValueStr,conditionExpression,index); //2 for Minor Severity
		}
		
		// With init(60), writing index 59 flips the state from 0 to 2 once; only reset clears it
		// again.
		if (index == (this.arrMovingCritical.length - 1) && this.dataReadyState == 0) {
			this.dataReadyState = 2;
		}
		
	}
	
	private void setMovingSevInfo(MovingAdvanceSeverityInfo movingAdvanceSeverityInfo,
			String alertValueStr, String conditionExpression,int index) {
		
		movingAdvanceSeverityInfo.setAlertValueStr(alertValueStr, index);
		movingAdvanceSeverityInfo.setConditionExpression(conditionExpression);
		
	}
	
	/**
	 * Counters, ready state, arrays and info holders return to their starting values, and the
	 * arrays are reused rather than reallocated.
	 */
	public void reset() {
		this.resetAllSeverityCounter();
		this.dataReadyState = 0;
		this.initByZero();
		
	}
	
	private void initByZero() {
	
		if (this.arrMovingCritical != null) {
			Arrays.fill(this.arrMovingCritical, (byte)0);
			Arrays.fill(this.arrMovingMajor, (byte)0);
			Arrays.fill(this.arrMovingMinor, (byte)0);
			for (int i = 0;i < arrMovingAdvanceSevInfo.length;i++) {
				this.arrMovingAdvanceSevInfo[i].reset();
			}
		}
		
	}
	
	/**
	 * Uses 0 for critical, 1 for major and 2 for minor, unlike the 3/2/1 codes of
	 * updateArrSeverity, and the same value picks the info holder. Any other value changes
	 * nothing.
	 */
	public void resetWithSeverity(byte severity) {
		if (severity == 0) {
			if (this.arrMovingCritical != null) {
				Arrays.fill(this.arrMovingCritical, (byte)0);
			}
			this.criticalCount = 0;
			if (this.arrMovingAdvanceSevInfo != null) {
				this.arrMovingAdvanceSevInfo[severity].reset();
			}
		}
		else if (severity == 1) {
			if (this.arrMovingMajor != null) {
				Arrays.fill(this.arrMovingMajor,(byte)0);
			}
			this.majorCount = 0;
			if (this.arrMovingAdvanceSevInfo != null) {
				this.arrMovingAdvanceSevInfo[severity].reset();
			}
		}
		else if (severity == 2) {
			if (this.arrMovingMinor != null) {
				Arrays.fill(this.arrMovingMinor,(byte)0);
			}
			this.minorCount = 0;
			if (this.arrMovingAdvanceSevInfo != null) {
				this.arrMovingAdvanceSevInfo[severity].reset();
			}
		}
	}
	
	/**
	 * Allocates zeroed arrays of nTimeslotCount slots and three fresh info holders, replacing any
	 * earlier ones; counters and ready state are left as they are.
	 */
	public void init(int nTimeslotCount) {
		arrMovingCritical = new byte[nTimeslotCount];
		arrMovingMajor = new byte[nTimeslotCount];
		arrMovingMinor = new byte[nTimeslotCount];
		arrMovingAdvanceSevInfo = new MovingAdvanceSeverityInfo[3];
		for (int i = 0;i < arrMovingAdvanceSevInfo.length;i++) {
			arrMovingAdvanceSevInfo[i] = new MovingAdvanceSeverityInfo();
			this.arrMovingAdvanceSevInfo[i].init(nTimeslotCount);
		}
	}
	
	

	public MovingAdvanceSeverityInfo[] getArrMovingAdvanceSevInfo() {
		return arrMovingAdvanceSevInfo;
	}
	@Override
	public String toString() {
		return "AlertRuleCommonVector [arrMovingCritical="
				+ Arrays.toString(arrMovingCritical) + ", arrMovingMajor="
				+ Arrays.toString(arrMovingMajor) + ", arrMovingMinor="
				+ Arrays.toString(arrMovingMinor)
				+ ", arrMovingAdvanceSevInfo = "
				+ Arrays.toString(arrMovingAdvanceSevInfo)
				+ ", dataReadyState=" + dataReadyState + ", criticalCount="
				+ criticalCount + ", majorCount=" + majorCount
				+ ", minorCount=" + minorCount + ", activeAlert=" + activeAlert
				+ "]";
	}
	
	 
 

}
