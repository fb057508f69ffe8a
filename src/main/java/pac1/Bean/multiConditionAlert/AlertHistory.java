/*
 * Keeps a bounded list of AlertExInfo snapshots with the oldest first, whose size limit is read
 * once from configuration when the object is constructed.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;
import java.util.ArrayList;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.Config;
import pac1.Bean.Log;

public class AlertHistory implements Serializable
{
	private static final long serialVersionUID = 223597113252473400L;
	private ArrayList<AlertExInfo> arrAlertInfo = new ArrayList<AlertExInfo>();
	/**
	 * Limit on stored snapshots; it stays 10 when the config key is missing, empty or not an
	 * integer, because setHistorySize returns or catches before assigning.
	 */
	private  int MAX_SIZE = 10;
	private  String className = "AlertHistory";

	public AlertHistory()
	{
		Log.debugLogAlways(className, "AlertHistory", "", "", "Default Constructor Called.");
		setHistorySize();
	}

	public ArrayList<AlertExInfo> getArrAlertInfo() 
	{
		return arrAlertInfo;
	}

	private void setHistorySize()
	{
		try
		{
			String size = Config.getValue("netstorm.executivedashboard.changecolor.size");
			if(size == null || size.length() == 0)
			{
				Log.errorLog(className, "setHistorySize", "", "", "netstorm.executivedashboard.changecolor.size is not given.");
				return;
			}

			MAX_SIZE = Integer.parseInt(size);
			Log.debugLogAlways(className, "setHistorySize", "", "", "MAX_SIZE = " + MAX_SIZE);
		}
		catch(Exception e)
		{
			Log.errorLog(className, "setHistorySize", "", "", "Exception - " + e);
		}
	}

	public void setArrAlertInfo(ArrayList<AlertExInfo> arrAlertInfo) 
	{
		this.arrAlertInfo = arrAlertInfo;
	}	

	/**
	 * Appends at the end and, once the list has reached the limit, first drops the oldest entry at
	 * index 0. Example: with limit 3 and entries A, B, C, adding D leaves B, C, D. Exceptions are
	 * logged, not thrown.
	 */
	public void addAlert(AlertExInfo alrtExInfo)
	{
		try
		{
			if (AlertSetting.alertDebugLevel > 0)
			{
				Log.debugLogAlways(className, "addAlert", "", "", "Adding info = " + alrtExInfo);
			}
			
			if(arrAlertInfo.size() == MAX_SIZE)
			{
				arrAlertInfo.remove(0);
			}
			
			arrAlertInfo.add(alrtExInfo);
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "addAlert", "", "", "Exception - ", e);
		}
	}
}
