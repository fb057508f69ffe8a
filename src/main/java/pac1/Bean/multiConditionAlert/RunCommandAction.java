/*
 * Describes a run-script alert action: the script name and whether it runs on the server are
 * persisted, while commandType and commandName are transient and kept out of JSON. getCommand
 * builds the command text only when commandType is 7, by passing a StringBuilder to
 * AlertUtility.formatRunScriptCommandForAlert; any other type gives an empty string.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.ActiveAlerts;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Log;

@JsonIgnoreProperties({ "commandType", "commandName" })
public class RunCommandAction implements Serializable {

	private static final long serialVersionUID = 6840752854775286609L;
	private static String className = "RunCommandAction";
	// Starts at 7, but Java deserialization leaves transient fields at 0, so a deserialized action
	// returns an empty command until setCommandType restores 7.
	private transient byte commandType	= 7;
	private transient byte commandName	= 0;
	private String scriptName;
	private boolean runOnServer;

	// Copies the transient fields as well, so a copy keeps the current commandType and
	// commandName.
	public RunCommandAction copyRunCommandAction() {
		RunCommandAction runCommandAction = new RunCommandAction();

		runCommandAction.commandName = commandName;
		runCommandAction.commandType = commandType;
		runCommandAction.runOnServer = runOnServer;
		runCommandAction.scriptName = scriptName;

		return runCommandAction;
	}

	public byte getCommandType() {
		return commandType;
	}

	public void setCommandType(byte commandType) {
		this.commandType = commandType;
	}

	public byte getCommandName() {
		return commandName;
	}

	public void setCommandName(byte commandName) {
		this.commandName = commandName;
	}
	public String getScriptName() {
		return scriptName;
	}
	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}
	public boolean getRunOnServer() {
		return runOnServer;
	}
	public void setRunOnServer(boolean runOnServer) {
		this.runOnServer = runOnServer;
	}

	public String getCommand(ActiveAlerts activeAlertObj, AlertSetting settingObj, String listEmailRecipients) {

		// Logs the inputs only when the alert debug level is above 1.
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "getCommand","","","Method called. commandType = " + commandType + ", activeAlertObj = " + activeAlertObj +   ", listEmailRecipients = " + listEmailRecipients);
		}
		StringBuilder stringBuilder = new StringBuilder();

		// run script command type
		if (commandType == 7) {
			AlertUtility.formatRunScriptCommandForAlert(activeAlertObj, settingObj, stringBuilder, listEmailRecipients, scriptName);
		} 
		// Empty whenever commandType is not 7, since nothing else writes to the builder.
		return stringBuilder.toString();
	}


	public static void main(String arg[]) {
		RunCommandAction commandActionObj = new RunCommandAction();
		// Type 3 skips the run-script branch, so this prints "commandAction = " followed by an
		// empty string.
		commandActionObj.setCommandType((byte) 3);
		commandActionObj.setCommandName((byte) 1);

		System.out.println( "commandAction = " + commandActionObj.getCommand(new ActiveAlerts(),new AlertSetting(),""));
	}

	@Override
	public String toString() {
		return "RunCommandAction [commandType=" + commandType + ", scriptName=" + scriptName + ", runOnServer="
				+ runOnServer + "]";
	}
}
