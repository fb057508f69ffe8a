/*
 * Holds the process-wide policy and action lists in static fields, filled from alertPolicy.json
 * and alertAction.json under the alert work path. The load methods append to these shared lists.
 * The copy methods hand out per-item copies, and removeRuleFromPolicy edits the shared policies in
 * place. Because the state is static, every caller and every AlertPolicy instance sees the same
 * lists.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.AlertConstants;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import pac1.Bean.AlertEx.ExtensionProperty;
import pac1.Bean.Log;

public class AlertPolicy implements Serializable 
{
	private static final long serialVersionUID = 80859362389452885L;
	
	private static ArrayList<PolicyDTO> policyList = new ArrayList<>();
	private static ArrayList<AlertAction> actionList = new ArrayList<>();
	
	
	/**
	 * Returns a new list of per-policy copies in the same order; adding to or removing from the
	 * returned list never changes the static list.
	 */
	public static ArrayList<PolicyDTO> copyPolicyList() {
		
		ArrayList<PolicyDTO> list = new ArrayList<>();
		
		for (PolicyDTO poly:policyList){
			list.add(poly.copyPolicyList());
		}
		
		return list;
	}
	
	/**
	 * Builds a list sized to the current action count, holding copyAlertAction results in the same
	 * order, with the same flags passed to every action.
	 */
	public static ArrayList<AlertAction> copyActionList(boolean isExternal,ArrayList<ExtensionProperty> extensionList) {
		
		ArrayList<AlertAction> list = new ArrayList<>(actionList.size());
		
		for (AlertAction actions:actionList){
			
			list.add(actions.copyAlertAction(isExternal,extensionList));
		}
		
		return list;
	}
	
	public static ArrayList<PolicyDTO> getPolicyList() {
		return policyList;
	}

	/**
	 * Instance method that replaces the static list, so calling it on any instance changes the
	 * list every caller sees.
	 */
	public void setPolicyList(ArrayList<PolicyDTO> policyList) {
		AlertPolicy.policyList = policyList;
	}
	

	public static ArrayList<AlertAction> getActionList() {
		return actionList;
	}

	public static void setActionList(ArrayList<AlertAction> actionList) {
		AlertPolicy.actionList = actionList;
	}
	
	@Override
	public String toString() {
		return "AlertPolicy [policyList=" + policyList + "]";
	}
	
	/**
	 * Does nothing when the file is absent. Otherwise it appends every parsed policy to the
	 * existing list without clearing it, so loading twice leaves each policy in the list twice.
	 */
	public static void loadPolicies(){
		
		String filePath = AlertConstants.ALERT_WORK_PATH+"alertPolicy.json";
		
		File polFile = new File(filePath);
		if (polFile.exists()){
			PolicyDTO[] policyArray = (PolicyDTO[]) AlertUtility.readJsonFileToObject(new PolicyDTO[0], filePath);
			for (int i=0;i<policyArray.length;i++) {
				PolicyDTO policy = policyArray[i];
				policyList.add(policy);
			}
			
			Log.debugLogAlways("AlertPolicy", "loadPolicies", "", "", "policyList= "+policyList);
		}
	}
	
	/**
	 * For each policy with a nonzero rule type, removes only the first rule with the given ID. It
	 * then disables the policy if no rules remain, even when nothing matched. Example: removing 5
	 * from rules [5, 7] leaves [7] and the policy enabled; removing 7 next leaves [] and the
	 * policy disabled.
	 */
	public static void removeRuleFromPolicy(int ruleId){
		
		for (PolicyDTO policy : policyList){
			// rule type 0 policies have no specified rules to remove
			if (policy.getPolicyRuleType() == 0){
				continue;
			}
			for (int j=0;j<policy.getRuleList().size();j++) {
				if(policy.getRuleList().get(j).getRuleID() == ruleId){
					policy.getRuleList().remove(j);
					break;
				}
			}
			
			if(policy.getRuleList().size()<1){
				policy.setEnable(false);
			}
		}
	}
	
	/**
	 * Works like loadPolicies for actions: it appends to the existing actionList, and only when
	 * alertAction.json exists.
	 */
	public static void loadActions(){
		String filePath = AlertConstants.ALERT_WORK_PATH+"alertAction.json";
		File actionFile = new File(filePath);
		
		if (actionFile.exists()){	
			
			AlertAction[] actionArray = (AlertAction[]) AlertUtility.readJsonFileToObject(new AlertAction[0], filePath);
			
			for (int i=0;i<actionArray.length;i++) {
				AlertAction action = actionArray[i];
				actionList.add(action);
			}
			
			Log.debugLogAlways("AlertPolicy", "loadActions", "", "", "actionList= "+actionList);
		}
	}
}
