/*
 * Holds one configured alert action: its action type codes, mail and SMS recipients, message
 * texts, and optional SNMP, extension, thread dump, TCP dump and run-command settings.
 * copyAlertAction builds a new instance field by field and hands each nested settings object to
 * that object's own copy method. The static helpers translate between an extension's internal name
 * and its display name, using a list of ExtensionProperty entries. equals and hashCode rest on the
 * name alone.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.AlertTcpDumpDTO;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import pac1.Bean.AlertEx.ExtensionProperty;

/**
 * Jackson skips these three properties both when writing and when reading JSON, so values set
 * through their setters never appear in Jackson-produced output.
 */
@JsonIgnoreProperties(value = {"actionTypes", "policyNameStr", "forSingleVector"})
public class AlertAction implements Serializable 
{
	private static final long serialVersionUID = 4242872342349700253L;
	
	private String name=null;
	private int id = -1;
	// getActionType always reads index 0, and copyAlertAction reads it when isExternal is true, so
	// the list needs at least one code before either runs; the capacity of 3 only sizes the
	// initial array.
	private ArrayList<Byte> actionTypeList = new ArrayList<>(3);
	private String emailReceiver ="";
	private String txtMailSubject ="";
	private String preText ="";
	private String postText ="";
	private String smsReceiver ="";
	private SNMPSettings snmpSettings =null;
	private String extensionName =null;
	private AlertThreadDumpDTO alertThreadDumpDTO =null;
	private AlertTcpDumpDTO alertTcpDumpDTO =null;
	private RunCommandAction runCommandAction = null;
	
	private boolean forSingleVector = true;

	private ArrayList<Integer> policyIdList	= null;
	private String actionTypes =null;
	private String policyNameStr = null;
	
	
	// Returns a new action. Strings and primitives are assigned directly. The TCP dump, thread
	// dump, run-command and SNMP settings each go through their own copy method when present, and
	// a null stays null. actionTypeList and policyIdList are the same list objects as this one's,
	// so changing either list through one action also changes it for the other. For external
	// copies with action type 10, extensionName becomes its display name, or "-" when
	// extensionList has no match.
	public AlertAction copyAlertAction(boolean isExternal,ArrayList<ExtensionProperty> extensionList){
		
		AlertAction action = new AlertAction();
		action.actionTypeList=actionTypeList;
		action.actionTypes = actionTypes;
		if (null==alertTcpDumpDTO){
			action.alertTcpDumpDTO = alertTcpDumpDTO;
		} else {
			action.alertTcpDumpDTO = alertTcpDumpDTO.copyAlertTcpDumpDTO();
		}
		
		if (null == alertThreadDumpDTO){
			action.alertThreadDumpDTO = alertThreadDumpDTO;
		} else {
			action.alertThreadDumpDTO = alertThreadDumpDTO.copyAlertThreadDumpDTO();
		}
		
		action.emailReceiver = emailReceiver;
		
		// action type 10 is an extension action; external copies show its display name
		if(isExternal && actionTypeList.get(0).byteValue() == 10 ){
			
			action.extensionName = getDisplayNameOfExt(extensionName , extensionList);
			
		}else{
			action.extensionName = extensionName;
		}
		
		action.forSingleVector = forSingleVector;
		action.id = id;
		action.name = name;
		action.policyIdList = policyIdList;
		action.policyNameStr = policyNameStr;
		action.postText = postText;
		action.preText = preText;
		if(null == runCommandAction){
			action.runCommandAction = runCommandAction;
		}else{
		  action.runCommandAction = runCommandAction.copyRunCommandAction();
		}
		action.smsReceiver = smsReceiver;
		
		if(null == snmpSettings){
			action.snmpSettings = snmpSettings;
		}else{
		  action.snmpSettings = snmpSettings.copySnmpSettings(isExternal);
		}
		action.txtMailSubject = txtMailSubject;
		
		return action;
		
	}
	
	
	// Scans extensionList in order and returns the display name of the first entry whose internal
	// name equals extName; returns "-" when nothing matches, including for an empty list. Example:
	// with entries (ext1, Disk Check) and (ext2, Ping), extName ext2 gives Ping and ext3 gives
	// "-".
	public static String getDisplayNameOfExt(String extName,ArrayList<ExtensionProperty> extensionList){
		
		for (ExtensionProperty ext:extensionList){
			if (ext.getExtName().equals(extName)){
				return ext.getDisplayName();
			}
		}
		
		return "-";
		
	}
	
	// Reverse lookup of getDisplayNameOfExt: the first entry whose display name equals displayName
	// yields its internal name, otherwise "-". If two extensions share a display name, the earlier
	// one in the list wins.
	public static String getExtNameOfDisplay(String displayName,ArrayList<ExtensionProperty> extensionList){
		
		for (ExtensionProperty ext:extensionList){
			if (ext.getDisplayName().equals(displayName)){
				return ext.getExtName();
			}
		}
		
		return "-";
		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** The first action type of the list (1 mail, 2 SMS, ...), as the single-condition alerts use it. */
	public byte getActionType() {
		return actionTypeList.get(0);
	}

	public ArrayList<Byte> getActionTypeList() {
		return actionTypeList;
	}

	public void setActionTypeList(ArrayList<Byte> actionTypeList) {
		this.actionTypeList = actionTypeList;
	}

	public String getEmailReceiver() {
		return emailReceiver;
	}

	public void setEmailReceiver(String emailReceiver) {
		this.emailReceiver = emailReceiver;
	}

	public String getTxtMailSubject() {
		return txtMailSubject;
	}

	public void setTxtMailSubject(String txtMailSubject) {
		this.txtMailSubject = txtMailSubject;
	}

	public String getPreText() {
		return preText;
	}

	public void setPreText(String preText) {
		this.preText = preText;
	}

	public String getPostText() {
		return postText;
	}

	public void setPostText(String postText) {
		this.postText = postText;
	}

	public String getSmsReceiver() {
		return smsReceiver;
	}

	public void setSmsReceiver(String smsReceiver) {
		this.smsReceiver = smsReceiver;
	}

	public SNMPSettings getSnmpSettings() {
		return snmpSettings;
	}

	public void setSnmpSettings(SNMPSettings snmpSettings) {
		this.snmpSettings = snmpSettings;
	}

	public String getExtensionName() {
		return extensionName;
	}

	public void setExtensionName(String extensionName) {
		this.extensionName = extensionName;
	}

	public AlertThreadDumpDTO getAlertThreadDumpDTO() {
		return alertThreadDumpDTO;
	}

	public void setAlertThreadDumpDTO(AlertThreadDumpDTO alertThreadDumpDTO) {
		this.alertThreadDumpDTO = alertThreadDumpDTO;
	}

	public AlertTcpDumpDTO getAlertTcpDumpDTO() {
		return alertTcpDumpDTO;
	}

	public void setAlertTcpDumpDTO(AlertTcpDumpDTO alertTcpDumpDTO) {
		this.alertTcpDumpDTO = alertTcpDumpDTO;
	}

	public RunCommandAction getRunCommandAction() {
		return runCommandAction;
	}

	public void setRunCommandAction(RunCommandAction runCommandAction) {
		this.runCommandAction = runCommandAction;
	}

	public boolean isForSingleVector() {
		return forSingleVector;
	}

	public void setForSingleVector(boolean forSingleVector) {
		this.forSingleVector = forSingleVector;
	}

	public String getActionTypes() {
		return actionTypes;
	}
	public void setActionTypes(String actionTypes) {
		this.actionTypes = actionTypes;
	}

	public ArrayList<Integer> getPolicyIdList() {
		return policyIdList;
	}

	public void setPolicyIdList(ArrayList<Integer> policyIdList) {
		this.policyIdList = policyIdList;
	}
	public String getPolicyNameStr() {
		return policyNameStr;
	}
	public void setPolicyNameStr(String policyNameStr) {
		this.policyNameStr = policyNameStr;
	}

	// Hashes only name, to stay consistent with equals; a null name gives 31 * 1 + 0 = 31.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	// Two actions are equal when their names are equal or both null, whatever their id, types or
	// settings. So actions sharing a name collapse into one entry in hash-based collections and
	// match each other in list lookups such as contains or remove.
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AlertAction other = (AlertAction) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
	// Returns the display names in the same order as extensionList; an empty input gives an empty
	// list.
	public static ArrayList<String> getDisplayList(ArrayList<ExtensionProperty> extensionList){
		ArrayList<String> displayList = new ArrayList<>(extensionList.size());
		for (ExtensionProperty ext:extensionList){
			displayList.add(ext.getDisplayName());
		}
		return displayList;
	}
	@Override
	public String toString() {
		return "AlertAction [name=" + name + ", id=" + id + ", actionTypeList=" + actionTypeList + ", emailReceiver="
				+ emailReceiver + ", txtMailSubject=" + txtMailSubject + ", preText=" + preText + ", postText="
				+ postText + ", smsReceiver=" + smsReceiver + ", snmpSettings=" + snmpSettings + ", extensionName="
				+ extensionName + ", alertThreadDumpDTO=" + alertThreadDumpDTO + ", alertTcpDumpDTO=" + alertTcpDumpDTO
				+ ", runCommandAction=" + runCommandAction + ", forSingleVector=" + forSingleVector
				+ ", actionTypes=" + actionTypes + ", policyNameStr=" + policyNameStr + ",policyIdList= "
						+ policyIdList + "]";
	}

}
