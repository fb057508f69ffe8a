/*
 * Snapshot of alert state: a count summary plus the active capacity and behavioural alerts.
 * copyAlertExInfo builds a new snapshot by sending the summary and each active alert through their
 * own copy methods. reset empties both alert lists in place and sets the six severity counters of
 * the summary to zero.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.ActiveAlerts;

import java.io.Serializable;
import java.util.ArrayList;

import pac1.Bean.Log;

public class AlertExInfo implements Serializable
{
	private static final long serialVersionUID = 6840752854775285708L;

	pac1.Bean.AlertEx.AlertSummary alertSummary = new pac1.Bean.AlertEx.AlertSummary();
	ArrayList<ActiveAlerts> activeCapacityAlerts = new ArrayList<ActiveAlerts>();
	ArrayList<ActiveAlerts> activeBehaviouralAlerts = new ArrayList<ActiveAlerts>();

	public AlertExInfo(){

	}


	/**
	 * Builds a new snapshot whose summary comes from copyAlertSummary and whose two lists hold
	 * copyActiveAlert(isExternal) results in the original order. The new instance's lists start
	 * empty from the field initializers, so empty source lists yield empty, non-null lists in the
	 * copy.
	 */
	public AlertExInfo copyAlertExInfo(boolean isExternal){

		AlertExInfo alertExInfo = new AlertExInfo();
		alertExInfo.alertSummary = this.alertSummary.copyAlertSummary();
		for (ActiveAlerts alert:this.activeCapacityAlerts){
			if (null==alertExInfo.getActiveCapacityAlerts()){
				alertExInfo.setActiveCapacityAlerts(new ArrayList<ActiveAlerts>());
			}
			alertExInfo.getActiveCapacityAlerts().add(alert.copyActiveAlert(isExternal));
		}
		for (ActiveAlerts alert:this.activeBehaviouralAlerts){
			if (null==alertExInfo.getActiveBehaviouralAlerts()){
				alertExInfo.setActiveBehaviouralAlerts(new ArrayList<ActiveAlerts>());
			}
			alertExInfo.getActiveBehaviouralAlerts().add(alert.copyActiveAlert(isExternal));
		}

		return alertExInfo;
	}

	public pac1.Bean.AlertEx.AlertSummary getAlertSummary() {
		return alertSummary;
	}

	public void setAlertSummary(pac1.Bean.AlertEx.AlertSummary alertSummary) {
		this.alertSummary = alertSummary;
	}

	public ArrayList<ActiveAlerts> getActiveCapacityAlerts() {
		return activeCapacityAlerts;
	}

	public void setActiveCapacityAlerts(ArrayList<ActiveAlerts> activeCapacityAlerts) {
		this.activeCapacityAlerts = activeCapacityAlerts;
	}

	public ArrayList<ActiveAlerts> getActiveBehaviouralAlerts() {
		return activeBehaviouralAlerts;
	}

	public void setActiveBehaviouralAlerts(ArrayList<ActiveAlerts> activeBehaviouralAlerts) {
		this.activeBehaviouralAlerts = activeBehaviouralAlerts;
	}

	/**
	 * Clears the existing list objects rather than replacing them, so any reference obtained
	 * earlier from the getters also sees them empty. The summary is likewise changed in place:
	 * critical, major and minor counts for both capacity and behavioural alerts are set to 0.
	 */
	public void reset() {

		Log.debugLogAlways("AlertExInfo", "reset", "", "", "Reseting..");

		activeCapacityAlerts.clear();
		activeBehaviouralAlerts.clear();

		alertSummary.setBehaviouralCriticalCount(0);
		alertSummary.setBehaviouralMajorCount(0);
		alertSummary.setBehaviouralMinorCount(0);
		alertSummary.setCapacityCriticalCount(0);
		alertSummary.setCapacityMajorCount(0);
		alertSummary.setCapacityMinorCount(0);

	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("AlertExInfo [");
		builder.append("alertSummary=").append(alertSummary);
		builder.append(", activeCapacityAlerts=").append(activeCapacityAlerts);
		builder.append(", activeBehaviouralAlerts=").append(activeBehaviouralAlerts);
		builder.append("]");
		return builder.toString();
	}
}
