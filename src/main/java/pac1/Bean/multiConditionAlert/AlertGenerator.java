/*
 * Turns rule evaluation results into ActiveAlerts records and keeps an AlertExInfo's active
 * capacity and behavioural alert lists, and their summary counters, in step. generateAlert is the
 * main path. calculateSeverity, plus the per-sample counters of calculateSeverityMovingAdvance for
 * threshold type 4, writes the severity and thresholdValue fields. A new alert is then filled by
 * setActiveAlert, or an existing one goes through updateActiveAlert. generateAlertForNaN raises or
 * ends a no-data alert, and generateCustomAlert builds an alert straight from a CustomAlertDTO of
 * strings. Because severity and thresholdValue are written by one step and read by the next, the
 * severity calculation must run before setActiveAlert, and interleaved calls on one instance would
 * mix their severities.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.CustomAlertDTO;
import pac1.Bean.AlertEx.ActiveAlerts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;

import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;

public class AlertGenerator
{
	/**
	 * Class name passed as the source tag to every Log call.
	 */
	private static String className = "AlertGenerator";
	private int alertDebugLevel = 0;
	/**
	 * Stamped on every alert by setActiveAlert and used as the key when AlertUtility.saveAlertID
	 * stores the ID counter.
	 */
	private int testRunNum = -1;
	/**
	 * Severity of the current evaluation: 1 minor, 2 major, 3 critical, and 0 for no alert, which
	 * ends an open one. It is written by calculateSeverity, calculateSeverityMovingAdvance or
	 * setSeverity and copied onto the alert by setActiveAlert, so it carries state from one call
	 * into the next.
	 */
	private byte severity = 0;
	/**
	 * Threshold at which the current severity was reached, set together with the severity and
	 * copied to the alert by setActiveAlert. Multi-level rules set it to -1, and level-0 readings
	 * below every threshold set it to 0.
	 */
	private double thresholdValue;
	/**
	 * Next ID to hand out. Each new alert takes the current value and then the counter advances,
	 * so the value passed to AlertUtility.saveAlertID is the next unused ID.
	 */
	private long alertID = 0;
	
	public AlertGenerator(int testRunNum, int alertDebugLevel)
	{
		if (AlertSetting.alertDebugLevel > 1 )
			Log.debugLogAlways(className, "AlertGenerator", "", "", "Consturctor called");
		this.alertDebugLevel = alertDebugLevel;
		this.testRunNum = testRunNum;
	}

	public int getAlertDebugLevel()
	{
		return alertDebugLevel;
	}

	public void setAlertDebugLevel(int alertDebugLevel)
	{
		this.alertDebugLevel = alertDebugLevel;
	}

	public byte getSeverity()
	{
		return severity;
	}

	public void setSeverity(byte severity)
	{
		this.severity = severity;
	}

	public long getAlertID()
	{
		return alertID;
	}

	public void setAlertID(long alertID)
	{
		this.alertID = alertID;
	}

	public void setTestRunNum(int testRunNum)
	{
		this.testRunNum = testRunNum;
	}

	/**
	 * Stamps the alert with alertTime as both its numeric alert time and its status-check time. It
	 * reuses the alert's already formatted end-time string as the alert-time string, so the text
	 * and the number describe the same instant. Any exception is logged, and the placeholder
	 * string is returned instead.
	 */
	private String getAlertTime(ActiveAlerts alert, long alertTime)
	{
		String alertTimeStr = null;
		long start = System.currentTimeMillis();
		try
		{
			if (AlertSetting.alertDebugLevel > 3)
			{
				Log.debugLog(className, "getAlertTime",
						"", "", "Method Called.");
			}

			alert.setAlertTimeLong(alertTime);
			alert.setCheckAlertStatusTime(alert.getAlertTimeLong());
			// Reads the end time instead of formatting alertTime again, so setEndTime must already
			// have run; setActiveAlert keeps that order.
			alertTimeStr = alert.getEndTime();
			alert.setAlertTime(alertTimeStr);
			long end = System.currentTimeMillis();
			if (AlertSetting.alertDebugLevel > 1)
			{
				Log.debugLogAlways(className, "getAlertTime", "", "",
					"Total time taken to calculate alert Time = " + (end-start)+ "(ms)");
			}
		}
		catch (Exception e)
		{
			Log.errorLog(className, "getAlertTime", "", "",
					"Exception - " + e);
			alertTimeStr = "00/00/00 00:00:00";
		}
		return alertTimeStr;
	}
	
	/**
	 * Builds an alert from the DTO, gives it the next ID and files it by type. Type 0 goes to the
	 * capacity list and type 1 to the behavioural list. Any other type is returned, and its ID
	 * saved, without entering either list or counter.
	 */
	public ActiveAlerts generateCustomAlert(pac1.Bean.AlertEx.CustomAlertDTO customAlertDTO, AlertExInfo alertExinfo)
	{
		if (AlertSetting.alertDebugLevel > 1 )
			Log.debugLogAlways(className, "generateCustomAlert","","", " Method called.");
		
		ActiveAlerts userDefinedAlert = new ActiveAlerts();
		
		// A DTO that fails to parse returns null before an ID is taken, so failed input never uses
		// up an ID.
		if(!setCustomActiveAlert(userDefinedAlert, customAlertDTO))
			return null;
		userDefinedAlert.setAlertID(alertID);
		alertID++;
		
		// The list and counter chosen here must match: capacity alerts feed
		// updateCapacityAlertCounter and behavioural alerts feed updateBehaviorAlertCounter.
		if(userDefinedAlert.getAlertType() == 0)
		{
			alertExinfo.getActiveCapacityAlerts().add(userDefinedAlert);
			AlertUtility.updateCapacityAlertCounter(userDefinedAlert.getSeverity(), userDefinedAlert.getPreviousSeverity(),
					alertExinfo.getAlertSummary(),
					userDefinedAlert.getEventStatus());
		}
		else if(userDefinedAlert.getAlertType() == 1)
		{
			alertExinfo.getActiveBehaviouralAlerts().add(userDefinedAlert);
			AlertUtility.updateBehaviorAlertCounter(userDefinedAlert.getSeverity(), userDefinedAlert.getPreviousSeverity(),
					alertExinfo.getAlertSummary(),
					userDefinedAlert.getEventStatus());
				
	
		}
		// Saves the counter after the increment, so the stored value is the next free ID.
		AlertUtility.saveAlertID(testRunNum, alertID);
		return userDefinedAlert;
	}
	
	
	/**
	 * Copies the DTO's string fields onto the alert, parsing numbers and filling blanks with
	 * defaults. Texts default to "-", tier, server and instance to "NA", level to 2, time fields
	 * to the current time, and source fields to AlertUtility's values. Branches that write back
	 * the alert's own value leave that field as it was. The rule ID is always -2.
	 */
	public boolean setCustomActiveAlert(ActiveAlerts userDefinedAlert, pac1.Bean.AlertEx.CustomAlertDTO customAlertDTO)
	
	{
		// A single try covers all the assignments. A parse failure part-way through is logged and
		// gives false, so generateCustomAlert does not file the partly filled alert.
		try
		{
			// No default here: Integer.parseInt throws NumberFormatException on null, empty or
			// non-numeric text, and the catch turns that into false.
			userDefinedAlert.setTestRun(Integer.parseInt(customAlertDTO.getTrNum()));
			
			if(customAlertDTO.getRuleLevel() == null || customAlertDTO.getRuleLevel().length() == 0)
				userDefinedAlert.setLevel(((byte) 2));
			else 
				userDefinedAlert.setLevel(Byte.parseByte(customAlertDTO.getRuleLevel()));
			
			if(customAlertDTO.getRuleDesc() == null || customAlertDTO.getRuleDesc().length() == 0)
				userDefinedAlert.setRuleDesc("-");
			else
				userDefinedAlert.setRuleDesc(customAlertDTO.getRuleDesc());
		
			if(customAlertDTO.getRecommendation() == null || customAlertDTO.getRecommendation().length() == 0)
				userDefinedAlert.setRecommendation("-");
			else
				userDefinedAlert.setRecommendation(customAlertDTO.getRecommendation());
			
			if(customAlertDTO.getAlertMessage() == null || customAlertDTO.getAlertMessage().length() == 0)
				userDefinedAlert.setAlertMsg("-");
			else 
				userDefinedAlert.setAlertMsg(customAlertDTO.getAlertMessage());
			
			if(customAlertDTO.getThresholdValue() == null || customAlertDTO.getThresholdValue().length() == 0)
				userDefinedAlert.setThresholdValue(userDefinedAlert.getThresholdValue());
			else 
				userDefinedAlert.setThresholdValue(Double.parseDouble(customAlertDTO.getThresholdValue()));
			
			// Runs before the alert value is set in the next step. A blank previous value
			// therefore takes the value the alert held on entry, not the DTO's new alert value.
			if(customAlertDTO.getPrevAlertValue() == null || customAlertDTO.getPrevAlertValue().length() == 0)
				userDefinedAlert.setPrevAlertValue(userDefinedAlert.getAlertGenValue());
			else
				userDefinedAlert.setPrevAlertValue(Double.parseDouble(customAlertDTO.getPrevAlertValue()));
				
			if(customAlertDTO.getAlertValue() == null || customAlertDTO.getAlertValue().length() == 0)
				userDefinedAlert.setAlertGenValue(userDefinedAlert.getAlertGenValue());
			else
				userDefinedAlert.setAlertGenValue(Double.parseDouble(customAlertDTO.getAlertValue()));
			
			if(customAlertDTO.getAlertValueStr() == null || customAlertDTO.getAlertValueStr().length() == 0)
				userDefinedAlert.setAlertGenValueStr("-");
			else 
				userDefinedAlert.setAlertGenValueStr(customAlertDTO.getAlertValueStr());
			
			// Likewise runs before the new severity is set, so a blank previous severity copies
			// the severity the alert held on entry.
			if(customAlertDTO.getPrevSeverity() == null || customAlertDTO.getPrevSeverity().length() == 0)
				userDefinedAlert.setPreviousSeverity(userDefinedAlert.getSeverity());
			else 
				userDefinedAlert.setPreviousSeverity(Byte.parseByte(customAlertDTO.getPrevSeverity()));
			
			// Severity has no blank default. Byte.parseByte also rejects values outside -128..127,
			// so text such as "300" fails the whole fill.
			userDefinedAlert.setSeverity(Byte.parseByte(customAlertDTO.getAlertSeverity()));
			
			if(customAlertDTO.getConditionList() == null || customAlertDTO.getConditionList().size() == 0)
				userDefinedAlert.setConditionList(userDefinedAlert.getConditionList());
			else 
				userDefinedAlert.setConditionList(customAlertDTO.getConditionList());
			
			if(customAlertDTO.getRuleExpression() == null || customAlertDTO.getRuleExpression().length() == 0)
				userDefinedAlert.setRuleExpression("-");
			else
				userDefinedAlert.setRuleExpression(customAlertDTO.getRuleExpression());
		
			if(customAlertDTO.getDerivedExpression() == null || customAlertDTO.getDerivedExpression().length() == 0)
				userDefinedAlert.setDerivedExpression("-");
			else
				userDefinedAlert.setDerivedExpression(customAlertDTO.getDerivedExpression());
			
			if(customAlertDTO.getEventState() == null || customAlertDTO.getEventState().length() == 0)
			{
				userDefinedAlert.setEventState(userDefinedAlert.getEventState());
			}
			else 
			{
				userDefinedAlert.setEventState(Byte.parseByte(customAlertDTO.getEventState()));
			}
			
			userDefinedAlert.setEventStatus(Byte.parseByte(customAlertDTO.getStatus()));
			
			// The if/else pairs here have no braces. The inner if/else belongs to the blank-DTO
			// case, and the final else takes the DTO's name. An alert with no name anywhere gets
			// "Custom Rule".
			if(customAlertDTO.getRuleName() == null || customAlertDTO.getRuleName().length() == 0)
				if(userDefinedAlert.getRuleName() == null || userDefinedAlert.getRuleName().length() == 0)
					userDefinedAlert.setRuleName("Custom Rule");
				else
					userDefinedAlert.setRuleName(userDefinedAlert.getRuleName());
			else
				userDefinedAlert.setRuleName(customAlertDTO.getRuleName());
			
			// Every custom alert gets the fixed rule ID -2, whatever the DTO holds.
			userDefinedAlert.setRuleId(-2);
			
			if(customAlertDTO.getTier() == null || customAlertDTO.getTier().length() == 0)
				if(userDefinedAlert.getTier() == null || userDefinedAlert.getTier().length() == 0)
					userDefinedAlert.setTier("NA");
				else
					userDefinedAlert.setTier(userDefinedAlert.getTier());
			else
				userDefinedAlert.setTier(customAlertDTO.getTier());
			
			
			if(customAlertDTO.getServer() == null || customAlertDTO.getServer().length() == 0)
				if(userDefinedAlert.getServer() == null || userDefinedAlert.getServer().length() == 0)
					userDefinedAlert.setServer("NA");
				else
					userDefinedAlert.setServer(userDefinedAlert.getServer());
			else
				userDefinedAlert.setServer(customAlertDTO.getServer());
			
			if(customAlertDTO.getInstance() == null || customAlertDTO.getInstance().length() == 0)
				if(userDefinedAlert.getInstance() == null || userDefinedAlert.getInstance().length() == 0)
					userDefinedAlert.setInstance("NA");
				else
					userDefinedAlert.setInstance(userDefinedAlert.getInstance());
			else
				userDefinedAlert.setInstance(customAlertDTO.getInstance());
			
			// One clock reading serves the alert, start and end time strings and the numeric alert
			// time, so defaulted times agree with each other.
			Long millis  = System.currentTimeMillis();
			String formattedTime = ExecutionDateTime.convertDateTimeStampToFormattedString(millis, "MM/dd/yy HH:mm:ss", null);
	
			if(customAlertDTO.getAlertTime() == null || customAlertDTO.getAlertTime().length() == 0)
				userDefinedAlert.setAlertTime(formattedTime);
			else
				userDefinedAlert.setAlertTime(customAlertDTO.getAlertTime());
			
			if(customAlertDTO.getAlertTimeLong() == null || customAlertDTO.getAlertTimeLong().length() == 0)
				userDefinedAlert.setAlertTimeLong(millis);
			else
				userDefinedAlert.setAlertTimeLong(Long.parseLong(customAlertDTO.getAlertTimeLong()));
			
			if(customAlertDTO.getStartTime() == null || customAlertDTO.getStartTime().length() == 0)
				userDefinedAlert.setStartTime(formattedTime);
			else
				userDefinedAlert.setStartTime(customAlertDTO.getStartTime());
			
			if(customAlertDTO.getEndTime() == null || customAlertDTO.getEndTime().length() == 0)
				userDefinedAlert.setEndTime(formattedTime);
			else
				userDefinedAlert.setEndTime(customAlertDTO.getEndTime());
			
			if(customAlertDTO.getVectorName() == null || customAlertDTO.getVectorName().length() == 0)
				userDefinedAlert.setVectorName(userDefinedAlert.getVectorName());
			else
				userDefinedAlert.setVectorName(customAlertDTO.getVectorName());
			
			if(customAlertDTO.getThreshType() == null || customAlertDTO.getThreshType().length() == 0)
				userDefinedAlert.setThreshType(userDefinedAlert.getThreshType());
			else
				userDefinedAlert.setThreshType(Byte.parseByte(customAlertDTO.getThreshType()));
			
			if(customAlertDTO.getAlertType() == null || customAlertDTO.getAlertType().length() == 0)
				userDefinedAlert.setAlertType(userDefinedAlert.getAlertType());
			else
				userDefinedAlert.setAlertType(Byte.parseByte(customAlertDTO.getAlertType()));
			 
			
			
			// These four fields have no blank default either. Double.parseDouble(null) throws
			// NullPointerException, which the catch also turns into false.
			userDefinedAlert.setEventType(Byte.parseByte(customAlertDTO.getEventType()));
			userDefinedAlert.setMinorThreshHold(Double.parseDouble(customAlertDTO.getMinorThreshold()));
			userDefinedAlert.setMajorThreshHold(Double.parseDouble(customAlertDTO.getMajorThreshold()));
			userDefinedAlert.setCriticalThreshHold(Double.parseDouble(customAlertDTO.getCriticalThreshold()));
			
			if(customAlertDTO.getTimeWindow() == null || customAlertDTO.getTimeWindow().length() == 0)
				userDefinedAlert.setTimeWindow(userDefinedAlert.getTimeWindow());
			else
				userDefinedAlert.setTimeWindow(Integer.parseInt(customAlertDTO.getTimeWindow()));
	
			if(customAlertDTO.getNumSamples() == null || customAlertDTO.getNumSamples().length() == 0)
				userDefinedAlert.setNumSamples(userDefinedAlert.getNumSamples());
			else
				userDefinedAlert.setNumSamples(Integer.parseInt(customAlertDTO.getNumSamples()));
			
			
			// Only null falls back to the JVM default zone ID; an empty string is kept as given.
			if(customAlertDTO.getTimeZone() == null)
				userDefinedAlert.setTimeZone(TimeZone.getDefault().getID());
			else
				userDefinedAlert.setTimeZone(customAlertDTO.getTimeZone());
			
			if(customAlertDTO.getTopologyName() == null || customAlertDTO.getTopologyName().length() == 0)
				userDefinedAlert.setTopologyName("-");
			else
				userDefinedAlert.setTopologyName(customAlertDTO.getTopologyName());
			
			
			
			
			if(AlertSetting.alertDebugLevel > 2)
			{
				Log.debugLog(className, "setCustomActiveAlert", "", "",
					"sourceProtocol = " + customAlertDTO.getSourceProtocol()
					+ ", SourceIP = " + customAlertDTO.getSourceIP()
					+ ", SourcePort=" + customAlertDTO.getSourcePort());
			}
			// Unlike the earlier fields, blank here also covers whitespace-only text because
			// trim() runs before the length check. Such values fall back to AlertUtility's source
			// settings.
			userDefinedAlert.setSourceProtocol(customAlertDTO.getSourceProtocol());
			if (userDefinedAlert.getSourceProtocol() == null
					|| userDefinedAlert.getSourceProtocol().trim().length() == 0)
			{
				userDefinedAlert.setSourceProtocol(AlertUtility.getSourceProtocol());
			}
			
			userDefinedAlert.setSourceIP(customAlertDTO.getSourceIP());
			if (userDefinedAlert.getSourceIP() == null
					|| userDefinedAlert.getSourceIP().trim().length() == 0)
			{
				userDefinedAlert.setSourceIP(AlertUtility.getSourceIP());
			}
			userDefinedAlert.setSourcePort(customAlertDTO.getSourcePort());
			if (userDefinedAlert.getSourcePort() == null
					|| userDefinedAlert.getSourcePort().trim().length() == 0)
			{
				userDefinedAlert.setSourcePort(AlertUtility.getSourcePort());
			}

			if(AlertSetting.alertDebugLevel > 2)
			{
				Log.debugLog(className, "setCustomActiveAlert", "", "",
						"After setting active alert Info = " + userDefinedAlert
						+ ", Vector Name = " + userDefinedAlert.getVectorName());
			}

		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "setCustomActiveAlert", "","", "Exception in setting active alert object",e);
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * If there is no alert existing for nan data, then it will create new alert, otherwise it ends the existing alert
	 * with severity = 0 and removes it from active alert list.
	 * @param alertExInfo
	 * @param vectorName
	 * @param activeAlert
	 * @param ruleDataDTO
	 * @param progressInterval progress interval in milliseconds
	 * @return ActiveAlerts
	 */
	public ActiveAlerts generateAlertForNaN( AlertExInfo alertExInfo,
			String vectorName, ActiveAlerts activeAlert,
			RuleDataDTO ruleDataDTO, long progressInterval)
	{
		if (AlertSetting.alertDebugLevel > 1 )
			Log.debugLogAlways(className, "generateAlertForNaN","","", "Method called. naNDataVector = " + vectorName
					+ ", progressIntervalInMilli = " + progressInterval);
		
		try
		{
			// The time window is in seconds. For example, 300 s with a 10000 ms progress interval
			// gives 300000 ms and 300000/10000 = 30 samples. A zero progress interval throws
			// ArithmeticException in the long division; it is logged and the alert is returned as
			// it was.
			long timeWindowMilli = ruleDataDTO.getTimeWindow()*1000;
			int numSamples = (int) (timeWindowMilli/progressInterval);
			// -20 marks a no-data value. setActiveAlert shows it as threshold -2, and
			// setInfoForDerivedAndEndAlert skips the satisfied-condition lists for it.
			double val = -20;
			long currentTime = System.currentTimeMillis();
			long startTime = currentTime - timeWindowMilli;
			long endTime = currentTime;
			if(activeAlert == null)
			{
				activeAlert = new ActiveAlerts(); 
				// The NaN severity goes through the shared field because setActiveAlert copies
				// this.severity onto the alert.
				setSeverity(ruleDataDTO.getNanSeverity());
				// Uses special case -1, alert type 0 and an empty expression. "No Data" becomes
				// the alert's value text when the NaN severity is nonzero.
				setActiveAlert((byte)-1, (byte)0, activeAlert, ruleDataDTO, vectorName, "", val, startTime, endTime, numSamples, null, "No Data");
				StringBuilder alertMessage = new StringBuilder("Alert for no data available");
				// The rule message is appended only when setActiveAlert found one, since "-" is
				// its placeholder for none. For example, rule message "CPU" gives "Alert for no
				// data available: CPU".
				if (activeAlert.getAlertMsg().equals("-") == false)
				{
					alertMessage.append(": ").append(activeAlert.getAlertMsg());
				}
				activeAlert.setAlertMsg(alertMessage.toString());
				activeAlert.setAlertID(alertID);
				alertID++;
				// No event status is set on this path, so the counter update sees whatever status
				// a new ActiveAlerts starts with.
				AlertUtility.updateCapacityAlertCounter(activeAlert.getSeverity(),
						activeAlert.getPreviousSeverity()
						,alertExInfo.getAlertSummary(),  activeAlert.getEventStatus());
				
				
				// No-data alerts always go to the capacity list, matching the alert type 0 given
				// to setActiveAlert.
				alertExInfo.getActiveCapacityAlerts().add(activeAlert);
				if (AlertSetting.alertDebugLevel > 1 )
					Log.debugLogAlways(className, "generateAlertForNaN","","",
							"capcityALertList = " + alertExInfo.getActiveCapacityAlerts());
				AlertUtility.saveAlertID(testRunNum, alertID);
			}
			else
			{
				// An alert already exists, so it is refreshed and then ended.
				activeAlert.setAlertModified(true);
				setSeverity(ruleDataDTO.getNanSeverity());
				setActiveAlert((byte)-1, (byte)0, activeAlert, ruleDataDTO, vectorName, "", val,
				startTime, endTime, numSamples, null, "No Data");
				
				// setActiveAlert has just copied the NaN severity onto the alert. The previous
				// severity recorded here is therefore that NaN severity, and the end message names
				// it.
				activeAlert.setPreviousSeverity(activeAlert.getSeverity());
				activeAlert.setSeverity(
						(byte) 0);
				// Status 3, threshold -1 and state 2 are the same ending values updateActiveAlert
				// uses. The alert then leaves the capacity list, and the counters see severity 0.
				activeAlert.setEventStatus((byte) 3);
				activeAlert.setThresholdValue(-1);
				// The text is "Ended ", then AlertUtility's name for the previous severity, then "
				// Alert - " and the refreshed message.
				activeAlert.setAlertMsg("Ended " + AlertUtility.getAlertSeverity(activeAlert.getPreviousSeverity())+ " Alert - " + activeAlert.getAlertMsg());
				activeAlert.setEventState((byte)2);
				alertExInfo.getActiveCapacityAlerts().remove(activeAlert);
				AlertUtility.updateCapacityAlertCounter(activeAlert.getSeverity(),
						activeAlert.getPreviousSeverity(),alertExInfo.getAlertSummary(), 
						activeAlert.getEventStatus());
				
			}
		}
		catch(Exception ex)
		{
			Log.stackTraceLog(className, "generateAlertForNaN", "", "", "Exception- ", ex);
			
		}
		// Returns the new alert or the ended one; after an exception, whatever had been built or
		// passed in.
		return activeAlert;
	}

	/**
	 * Evaluates one vector's result for a rule and creates, updates or ends its alert. It returns
	 * null when there is nothing to report: a level-0 rule at severity 0 with no open alert, or a
	 * multi-level rule where a lower severity still tracks the vector. currentSeverity is the
	 * index of the severity slot being evaluated: 0 critical, 1 major, 2 minor.
	 */
	public ActiveAlerts generateAlert(byte specialCase, byte alertType,  RuleDataDTO ruleDataDTO , String vectorName,
			String ruleExpression, long startTime, long endTime, int numSamples, int mgdCurIndex,
			int noOfValidVectors, int vectorCount, double alertValue,
			ActiveAlerts activeAlert,AlertExInfo alertExInfo, int currentSeverity, Set<Integer> satisfiedConditions,
			String alertValueStr)
	{
		if (AlertSetting.alertDebugLevel > 1 )
			Log.debugLogAlways(className, "generateAlert", "", "", "method called");
		double val = 0;
		// Sets severity and thresholdValue and returns the value to report; for threshold type 4
		// the block below recalculates both.
		val = calculateSeverity(ruleDataDTO, vectorName, noOfValidVectors, vectorCount,
				alertValue, currentSeverity );

		if (AlertSetting.alertDebugLevel > 1 )
			Log.debugLogAlways(className, "generateAlert", "", "",
				"Calculated severity= " + severity + ", alertValue= "
					+ val);
		// Threshold type 4 judges severity over stored samples. The vector's AlertRuleCommonVector
		// keeps per-level counts and, for each slot mgdCurIndex, the value text and expression
		// that produced it.
		if(ruleDataDTO.getThreshType() == 4)
		{
			// The vector must be present in the rule's alert-level map, because the moving-advance
			// steps dereference this entry.
			AlertRuleCommonVector alertRuleCommonVector =  ruleDataDTO.getAlertLevelMap().get(vectorName);
			alertValueStr = calculateSeverityMovingAdvance(ruleDataDTO, noOfValidVectors,
					vectorCount, alertRuleCommonVector, getSeverity(),
					currentSeverity, mgdCurIndex, alertValueStr, ruleExpression);
			// The array slot is 3 minus the severity: critical text and expression live at index
			// 0, major at 1 and minor at 2.
			if (severity == 3)
			{
				alertValueStr = alertRuleCommonVector
						.getArrMovingAdvanceSevInfo()[0]
						.getAlertValueStr(mgdCurIndex);
				ruleExpression = alertRuleCommonVector
						.getArrMovingAdvanceSevInfo()[0].getConditionExpression();
			}
			else if (severity == 2)
			{
				alertValueStr = alertRuleCommonVector
						.getArrMovingAdvanceSevInfo()[1]
						.getAlertValueStr(mgdCurIndex);
				ruleExpression = alertRuleCommonVector
						.getArrMovingAdvanceSevInfo()[1].getConditionExpression();
			}
			else if (severity == 1)
			{
				alertValueStr = alertRuleCommonVector
						.getArrMovingAdvanceSevInfo()[2]
						.getAlertValueStr(mgdCurIndex);
				ruleExpression = alertRuleCommonVector
						.getArrMovingAdvanceSevInfo()[2].getConditionExpression();
			}
			else if(severity == 0 && ruleDataDTO.getLevel() == 0)
			{
				// With no alert from the moving samples, a level-0 rule reports the plain current
				// reading. For example, 3 valid of 4 vectors gives 75.0 for severity level 0, or 3
				// for severity level 1.
				if(ruleDataDTO.getSeverityLevel() == 0)
				{
					val = ((double) noOfValidVectors/vectorCount)*100;
				}
				else if(ruleDataDTO.getSeverityLevel() == 1)
				{
					val = noOfValidVectors;
				}
			}
		}
		else 
		{
			// Prefixes the computed value to the text: the skipZeroDecimal form of val, then " -
			// ", then the caller's text.
			if(ruleDataDTO.getLevel() == 0 && (ruleDataDTO.getSeverityLevel() == 0
					|| ruleDataDTO.getSeverityLevel() == 1)
					&& (ruleDataDTO.getThreshType() != 4 ))
			{
				alertValueStr = AlertUtility.skipZeroDecimal(val) + " - "
						+ alertValueStr;
			}
		}

		// A level-0 rule with nothing to raise and no open alert stops here.
		if(ruleDataDTO.getLevel() == 0 && getSeverity() == 0 && activeAlert == null)
			return null;

		// For multi-level rules, when this slot raised nothing or the type-4 path is in use, a
		// lower severity slot may still own this vector.
		if(ruleDataDTO.getLevel() == 1 && (getSeverity() == 0
				|| ruleDataDTO.getThreshType() == 4))
		{
			boolean isNextSeverityAvailable = false;
			// Slots after currentSeverity hold the lower severities. Evaluating critical (0)
			// checks major (1) and minor (2), while evaluating minor (2) checks none. Lookups are
			// by index into the severity list, and a null slot is skipped.
			for(int nextSeverityIndex = currentSeverity+1; nextSeverityIndex < 3; nextSeverityIndex++)
			{
				SeverityDTO severityDTO = ruleDataDTO.getSeverityList().get(nextSeverityIndex);
				if(severityDTO != null && severityDTO.getSeverityAlertMap() != null
						&& severityDTO.getSeverityAlertMap().get(vectorName) != null)
				{
					isNextSeverityAvailable = true;
					break;
				}
			}

			if (AlertSetting.alertDebugLevel > 1 )
				Log.debugLogAlways(className, "generateAlert", "", "",
						"isNextSeverityAvailable = " + isNextSeverityAvailable);

			// A lower severity that still tracks this vector keeps responsibility, so nothing is
			// raised or ended from here and the passed-in alert is left untouched.
			if(isNextSeverityAvailable)
				return null;

			if(getSeverity() == 0 && activeAlert == null)
				return null;
		}
		
		if(activeAlert == null)
		{
			activeAlert = new ActiveAlerts(); 
			setActiveAlert(specialCase, alertType, activeAlert, ruleDataDTO, vectorName, ruleExpression, val,startTime,endTime,numSamples,
					satisfiedConditions, alertValueStr);
			// Status 1 is set only for new alerts. updateActiveAlert uses 3 for ended, 4 for
			// severity up and 5 for severity down.
			activeAlert.setEventStatus((byte) 1);
			activeAlert.setAlertID(alertID);
			alertID++;
			if (AlertSetting.alertDebugLevel > 1 )
				Log.debugLogAlways(className, "generateAlert", "", "",
					"After setting new activeAlert = " + activeAlert);
			
			// Type 0 is filed as capacity and every other type as behavioural, whereas
			// generateCustomAlert files only types 0 and 1.
			if(activeAlert.getAlertType() == 0)
			{
				alertExInfo.getActiveCapacityAlerts().add(activeAlert);
				AlertUtility.updateCapacityAlertCounter(activeAlert.getSeverity(),
						activeAlert.getPreviousSeverity()
						,alertExInfo.getAlertSummary(), 
						activeAlert.getEventStatus());
			}
			else
			{
				alertExInfo.getActiveBehaviouralAlerts().add(activeAlert);
				AlertUtility.updateBehaviorAlertCounter(activeAlert.getSeverity(),
						activeAlert.getPreviousSeverity()
						,alertExInfo.getAlertSummary(), 
						activeAlert.getEventStatus());
			}
			AlertUtility.saveAlertID(testRunNum, alertID);
		}
		else
		{
		
			// The existing alert keeps its ID; only its severity-driven fields and list entry
			// change.
			updateActiveAlert(activeAlert,alertExInfo, specialCase, alertType, ruleDataDTO, vectorName, ruleExpression, val, startTime, endTime, numSamples,
					satisfiedConditions, alertValueStr);
		}
		
		return activeAlert;
	}


	/**
	 * Moves an open alert to the newly calculated severity. An unchanged severity only clears the
	 * modified flag and leaves times, values and text as they were. A change refills the alert. It
	 * then either ends it (severity 0: status 3, state 2, removed from its list) or restates it
	 * (status 4 if severity rose, 5 if it fell, state 1).
	 */
	private void updateActiveAlert(ActiveAlerts activeAlert,AlertExInfo alertExInfo, byte specialCase, byte alertType,
			RuleDataDTO ruleDataDTO, String vectorName, String ruleExpression,
			double val, long startTime, long endTime, int numSamples, Set<Integer> satisfiedConditions,
			String alertValueStr)
	{
		// Snapshot taken before any change, so the old severity and alert value survive
		// setActiveAlert overwriting them.
		ActiveAlerts oldAlert = activeAlert.copyActiveAlert(true);
		
		if (AlertSetting.alertDebugLevel > 1 )
			Log.debugLogAlways(className, "updateActiveAlert", "", "",
				"Current severity= " + severity + ", old severity="
					+ oldAlert.getSeverity());
		
		if(oldAlert.getSeverity() == getSeverity())
		{
			activeAlert.setAlertModified(false);
		}
		else
		{
			try
			{
				setActiveAlert(specialCase,  alertType, activeAlert, ruleDataDTO, vectorName, ruleExpression,val,startTime,endTime,numSamples,satisfiedConditions, alertValueStr);
				// Restores history from the snapshot. For example, critical 3 dropping to major 2
				// records previous severity 3 and the old alert value, and gets status 5.
				activeAlert.setPreviousSeverity(oldAlert.getSeverity());
				activeAlert.setPrevAlertValue(oldAlert.getAlertGenValue());
				
				if (AlertSetting.alertDebugLevel > 1 )
					Log.debugLogAlways(className, "updateActiveAlert", "", "",
						"After setting updated activeAlert = " + activeAlert);
				if(getSeverity() == 0)
				{
					activeAlert.setEventStatus((byte) 3);
					activeAlert.setThresholdValue(-1);
					activeAlert.setEventState((byte)2);
					if(activeAlert.getAlertType() == 0)
					{
						// The ending branch removes the live object, while the update branch below
						// removes by the snapshot.
						alertExInfo.getActiveCapacityAlerts().remove(activeAlert);
						AlertUtility.updateCapacityAlertCounter(activeAlert.getSeverity(),
								activeAlert.getPreviousSeverity()
								,alertExInfo.getAlertSummary(),  
								activeAlert.getEventStatus());
					}
					else
					{
						alertExInfo.getActiveBehaviouralAlerts().remove(activeAlert);
						AlertUtility.updateBehaviorAlertCounter(activeAlert.getSeverity(),
								activeAlert.getPreviousSeverity()
								,alertExInfo.getAlertSummary(),  
								activeAlert.getEventStatus());
					}
				}
				else
				{
					if(oldAlert.getSeverity() < getSeverity())
						activeAlert.setEventStatus((byte) 4);
					else
						activeAlert.setEventStatus((byte) 5);
					activeAlert.setEventState((byte)1);
					
					if(activeAlert.getAlertType() == 0)
					{
						Log.debugLogAlways(className, "updateActiveAlert","","",
								"Before removing capacity list size = " + alertExInfo.getActiveCapacityAlerts().size());
						// List.remove matches by equals, so the entry removed is the one equal to
						// the snapshot. Finding the stored alert relies on ActiveAlerts.equals.
						// The updated object is then appended to the end of the list.
						alertExInfo.getActiveCapacityAlerts().remove(oldAlert);
						Log.debugLogAlways(className, "updateActiveAlert","","",
								"After removing capacity list size = " + alertExInfo.getActiveCapacityAlerts().size());
						alertExInfo.getActiveCapacityAlerts().add(activeAlert);
						Log.debugLogAlways(className, "updateActiveAlert","","",
								"After adding capacity list size = " + alertExInfo.getActiveCapacityAlerts().size());
						AlertUtility.updateCapacityAlertCounter(activeAlert.getSeverity(),
								activeAlert.getPreviousSeverity()
								,alertExInfo.getAlertSummary(), 
								activeAlert.getEventStatus());
					}
					else
					{
						alertExInfo.getActiveBehaviouralAlerts().remove(oldAlert);
						alertExInfo.getActiveBehaviouralAlerts().add(activeAlert);
						AlertUtility.updateBehaviorAlertCounter(activeAlert.getSeverity(),
								activeAlert.getPreviousSeverity()
								,alertExInfo.getAlertSummary(), 
								activeAlert.getEventStatus());
				
					}
				}
			}
			catch(Exception ex)
			{
				// The exception is only logged, so the alert may be left partly refilled and the
				// lists unchanged.
				Log.stackTraceLog(className, "updateActiveAlert", "","", "Exception in updatin alert - ", ex);
			}
		}
	}
	
	/**
	 * Records the current sample in the per-level counters, then sets severity from them. The
	 * highest level whose count has reached the rule's required sample count wins, and nothing is
	 * raised until the data-ready state is at least 1. For example, required 3 with counts
	 * critical 1, major 3 and minor 5 gives severity 2. The value text is returned as given, and
	 * the caller replaces it from the chosen slot.
	 */
	private String calculateSeverityMovingAdvance(RuleDataDTO ruleDataDTO,
			int noOfValidVector, int vectorCount,
			AlertRuleCommonVector alertRuleCommonVector, byte severity,
			int cureentSeverity, int mgdCurIndex, String alertValueStr, String expression)
	{
		updateCountPerLevel(ruleDataDTO, noOfValidVector, vectorCount, alertRuleCommonVector,
				mgdCurIndex,severity, cureentSeverity, alertValueStr, expression);
		
		if(alertRuleCommonVector.getDataReadyState() >= 1)
		{
			if(alertRuleCommonVector.getCriticalCount() >= ruleDataDTO.getReqNumSample())
			{
				this.setSeverity((byte) 3);
			}
			else if(alertRuleCommonVector.getMajorCount() >= ruleDataDTO.getReqNumSample())
			{
				this.setSeverity((byte) 2);
			}
			else if(alertRuleCommonVector.getMinorCount() >= ruleDataDTO.getReqNumSample())
			{
				this.setSeverity((byte) 1);
			}
			else 
			{
				this.setSeverity((byte) 0);
			}
		}
		else
		{
			this.setSeverity((byte) 0);
		}
		// Threshold-based severity levels also record the threshold of the chosen level. Otherwise
		// thresholdValue keeps what calculateSeverity or updateCountPerLevel set.
		if((ruleDataDTO.getSeverityLevel() == 1
				||ruleDataDTO.getSeverityLevel() == 0) && this.getSeverity() > 0) 
		{
			if(this.getSeverity() == 3)
				thresholdValue = ruleDataDTO.getCriticalThreshold();
			else if(this.getSeverity() == 2)
				thresholdValue = ruleDataDTO.getMajorThreshold();
			else if(this.getSeverity() == 1)
				thresholdValue = ruleDataDTO.getMinorThreshold();
		}
		
		if (AlertSetting.alertDebugLevel > 1 )
		{
			Log.debugLogAlways(className, "calculateSeverityMovingAdvance", "", "",
				"Method end. generated alert severity = " + this.severity
					+ ", alertValStr = " + alertValueStr);
		}
		return alertValueStr;
	}


	/**
	 * Maps a slot index to a severity level: 0 to 3, 1 to 2, 2 to 1, anything else to 0. For
	 * level-0 rules with severity level 2 or 3 the slot does not matter, and the rule's own
	 * severity mgdSeverity is returned.
	 */
	private byte getSeverityByIndex(int severityIndex, byte level,
			byte mgdSeverity, byte severityLevel, byte severity)
	{
		byte sev = (byte) 0;
		if(severityIndex == 0)
		{
			sev = (byte)3;
		}
		else if(severityIndex == 1)
		{
			sev=(byte)2;
		}
		else if(severityIndex == 2)
		{
			sev=(byte)1;
		}

		if(level == 0 && (severityLevel == 2 
				|| severityLevel == 3) )
		{
			sev = mgdSeverity;
		}
		return sev;
	}


	/**
	 * Sets severity and thresholdValue for one reading and returns the value to report. Level-0
	 * rules with severity level 0 or 1 compare a percentage or count of valid vectors with the
	 * thresholds. Severity levels 2 and 3 take the rule's fixed severity, with alertValue as the
	 * value. Multi-level rules take the severity from the slot index and threshold -1.
	 */
	private double calculateSeverity(RuleDataDTO ruleDataDTO, String vectorName,
		double noOfValidVector, double vectorCount, double alertValue,
		int severityIndex)
	{
		if (AlertSetting.alertDebugLevel > 1 )
		{
			Log.debugLogAlways(className, "calculateSeverity", "", "",
				"method called. validVectorCount= " + noOfValidVector
					+ ", totalVectorCount= " + vectorCount
					+ ", alertValue= " + alertValue);
		}
		double val =0;

		if(ruleDataDTO.getLevel() == 0)
		{
			// Threshold type 4 matches neither branch, so val stays 0 and severity keeps its
			// previous value; generateAlert recomputes both in its moving-advance path.
			if((ruleDataDTO.getSeverityLevel() == 0
					|| ruleDataDTO.getSeverityLevel() == 1)
					&& (ruleDataDTO.getThreshType() != 4 ))
			{
				// Uses double division, so 3 valid of 4 gives 75.0. A zero vectorCount gives NaN
				// for 0/0, which passes no threshold, or Infinity otherwise, which passes any
				// configured threshold.
				if(ruleDataDTO.getSeverityLevel() == 0)
					val = (noOfValidVector/vectorCount)*100;
				else if(ruleDataDTO.getSeverityLevel() == 1)
					val = noOfValidVector;

				// A threshold of -1 or below means that level is not configured. Critical is
				// tested first, so with critical 80, major 70 and a value of 75 the result is
				// severity 2 with threshold 70.
				if(ruleDataDTO.getCriticalThreshold() > -1
						&& val >= ruleDataDTO.getCriticalThreshold())
				{
					this.setSeverity((byte) 3);
					thresholdValue = ruleDataDTO.getCriticalThreshold();
				}
				else if(ruleDataDTO.getMajorThreshold() > -1
						&& val >= ruleDataDTO.getMajorThreshold())
				{
					this.setSeverity((byte) 2);
					thresholdValue = ruleDataDTO.getMajorThreshold();
				}
				else if(ruleDataDTO.getMinorThreshold() > -1
						&& val >= ruleDataDTO.getMinorThreshold())
				{
					this.setSeverity((byte) 1);
					thresholdValue = ruleDataDTO.getMinorThreshold();
				}
				else
				{
					this.setSeverity((byte) 0);
					this.thresholdValue = 0.0;
				}
			}
			else if(ruleDataDTO.getSeverityLevel() == 2
					|| ruleDataDTO.getSeverityLevel() == 3)
			{
				val = alertValue;

				// An alert value of -50 resets the severity to normal.
				if(alertValue == -50)
				{
					this.setSeverity((byte)0);
				}
				else 
				{
					this.setSeverity(ruleDataDTO.getSeverity());
				}
			}
		} 
		else 
		{
			// Slot index 0, 1 or 2 maps to critical, major or minor; any other index clears the
			// severity.
			if(severityIndex == 0)
			{
				this.setSeverity((byte) 3);
			}
			else if(severityIndex == 1)
			{
				this.setSeverity((byte) 2);
			}
			else if(severityIndex == 2)
			{
				this.setSeverity((byte) 1);
			}
			else
			{
				this.setSeverity((byte) 0);
			}
			
			// An alert value of -50 resets the severity to normal.
			if(alertValue == -50)
			{
				this.setSeverity((byte)0);
			}
			val = alertValue;
			thresholdValue = -1;
		}
		return val;
	}
	

	/**
	 * Fills an alert from the rule and the current evaluation. It sets the rule fields, times
	 * formatted as MM/dd/yy HH:mm:ss, the expression, condition details, and this generator's
	 * severity and thresholdValue. It serves both new alerts and refreshes of open ones.
	 */
	public void setActiveAlert(byte specialCase, byte alertType, ActiveAlerts activeAlert,RuleDataDTO ruleDataDTO, String vectorName,
		String expression, double value, long startTime, long endTime, int numSamples, Set<Integer> satisfiedConditions,
		String alertValueStr)
	{
		activeAlert.setLevel(ruleDataDTO.getLevel());
		activeAlert.setRuleId(ruleDataDTO.getRuleId());
		activeAlert.setSpecialCase(specialCase);
		activeAlert.setRuleName(ruleDataDTO.getName());
		activeAlert.setThreshType(ruleDataDTO.getThreshType());
		if(activeAlert.getThreshType() == 4)
		{
			activeAlert.setCheckDataPointType(ruleDataDTO.getCheckDataPtType());
			activeAlert.setPctCheckDataPoint(ruleDataDTO.getPctCheckDataPoint());
		}
		
		if(ruleDataDTO.getMessage() == null || ruleDataDTO.getMessage().length() == 0)
			activeAlert.setAlertMsg("-");
		else
			activeAlert.setAlertMsg(ruleDataDTO.getMessage());
		
		if(ruleDataDTO.getRuleDescription() == null || ruleDataDTO.getRuleDescription().length() == 0)
			activeAlert.setRuleDesc("-");
		else
			activeAlert.setRuleDesc(ruleDataDTO.getRuleDescription());
		
		if(ruleDataDTO.getRecommendation() == null || ruleDataDTO.getRecommendation().length() == 0)
			activeAlert.setRecommendation("-");
		else
			activeAlert.setRecommendation(ruleDataDTO.getRecommendation());
		
		activeAlert.setStartTime(ExecutionDateTime.convertDateTimeStampToFormattedString(startTime, 
				"MM/dd/yy HH:mm:ss", null));
		activeAlert.setEndTime(ExecutionDateTime.convertDateTimeStampToFormattedString(endTime,
				"MM/dd/yy HH:mm:ss", null));
		activeAlert.setNumSamples(numSamples);
		activeAlert.setTimeWindow(ruleDataDTO.getTimeWindow());
		
		if(expression == null || expression.length() == 0)
			activeAlert.setRuleExpression("-");
		else
			activeAlert.setRuleExpression(expression); 
		

		// Runs before the alert's severity is overwritten below. On an ending alert it can
		// therefore still read the old severity and refresh that level's condition values.
		setInfoForDerivedAndEndAlert(activeAlert,ruleDataDTO, satisfiedConditions, value, specialCase, vectorName, alertValueStr);
		
		activeAlert.setVectorName(vectorName);
		activeAlert.setSeverity(severity);
		activeAlert.setSeverityLevel(ruleDataDTO.getSeverityLevel());
		// The generated value and its text change here only while the alert is active. An ending
		// alert keeps the values that raised it, unless setInfoForDerivedAndEndAlert has just set
		// them.
		if (activeAlert.getSeverity() != 0)
		{
			activeAlert.setAlertGenValue(value);
			activeAlert.setAlertGenValueStr(alertValueStr);
		}
		// -20 is generateAlertForNaN's no-data value and is shown as threshold -2.
		if(value == -20)
			activeAlert.setThresholdValue(-2);
		else 
			activeAlert.setThresholdValue(thresholdValue);
		activeAlert.setEventType((byte) 0);
		activeAlert.setAlertType(alertType);
		activeAlert.setAlertModified( true);
		// Must follow setEndTime, because getAlertTime copies the formatted end time into the
		// alert time.
		getAlertTime(activeAlert, endTime);
		activeAlert.setTimeZone(TimeZone.getDefault().getID());
		activeAlert.setTestRun(testRunNum);
		
		// Source fields always come from AlertUtility here, whereas custom alerts keep the DTO's
		// non-blank values.
		activeAlert.setSourceProtocol(AlertUtility.getSourceProtocol());
		activeAlert.setSourceIP(AlertUtility.getSourceIP() );
		activeAlert.setSourcePort(AlertUtility.getSourcePort());
		
		activeAlert.setBusinessHealthGeoMap(
				ruleDataDTO.isBusinessHealthGeoMap());
		if(AlertSetting.alertDebugLevel > 2)
		{
			Log.debugLogAlways(className, "setActiveAlert", "", "",
				"isBusinessHealthGeoMap = "
					+ activeAlert.isBusinessHealthGeoMap());
		}
	}
	
	/**
	 * Copies each condition whose ID is in satisfiedConditions into satisfiedConditionList. When
	 * derivedExpression is given, it also appends a comma-separated list of the vectors involved.
	 * A derived condition (graph type 2) is named "$DERIVED_" plus its expression. Plain vectors
	 * are listed only when specialCase is 0, while a lone derived condition is listed in any case.
	 * Returns true if any listed condition is derived.
	 */
	private boolean getSatisfiedConditionList(Set<Integer> satisfiedConditions,
			ArrayList<ConditionDTO> satisfiedConditionList,
			ArrayList<ConditionDTO> conditionList, byte specialCase, StringBuilder derivedExpression)
	{
		boolean isConditionIsDerived = false;
		// A null list returns false and adds nothing. A null satisfiedConditions would throw on
		// the first condition.
		if(conditionList == null)
		{
			return isConditionIsDerived;
		}

		// LinkedHashMap keeps first-seen order and drops repeated names, so two conditions on one
		// vector list it once.
		Map<String, Integer> vectorList = new LinkedHashMap<String, Integer>(conditionList.size());
		
		if (AlertSetting.alertDebugLevel > 2 )
		{
			Log.debugLogAlways(className, "getSatisfiedConditionList", "", "",
					"satisfiedConditionIdSet = " + satisfiedConditions);
		}
		for(ConditionDTO conditionDTO : conditionList)
		{
			if(satisfiedConditions.contains(conditionDTO.getConditionId()))
			{
				satisfiedConditionList.add(conditionDTO.copyConditionDTOWithCommonVector());
				if(conditionDTO.getGraphType() == 2 && conditionList.size() == 1)
				{
					isConditionIsDerived = true;
					vectorList.put("$DERIVED_"+conditionDTO.getDerivedExpression(), 0);
				}
				else if(specialCase == 0)
				{
					if(conditionDTO.getGraphType() == 2)
					{
						isConditionIsDerived = true;
						vectorList.put("$DERIVED_"+conditionDTO.getDerivedExpression(), 0);
					}
					else
						vectorList.put(conditionDTO.getVectorName(), 0);
				}
			}
		}
		
		// For example, satisfied conditions on vector "T1" and a derived "a+b" with specialCase 0
		// build "T1,$DERIVED_a+b".
		if(derivedExpression != null)
		{
			for (Entry<String, Integer> vector : vectorList.entrySet())
			{
				if(derivedExpression.length() == 0)
				{
					derivedExpression.append(vector.getKey());
				}
				else
				{
					derivedExpression.append(",").append(vector.getKey());
				}
			}
		}
		return isConditionIsDerived;
	}


	/**
	 * Updates one level's sample counter for slot mgdCurIndex; oldSeverity names the level being
	 * counted. The slot's earlier contribution to that level is taken back first and the new
	 * result added, so re-evaluating a slot replaces its contribution rather than adding to it. A
	 * miss (severity 0) with check-data-point type 0 also resets that level's counter.
	 * updateArrSeverity then stores the slot's new severity, text and expression.
	 */
	private void updateCountMovingAdvance( RuleDataDTO ruleDataDTO,
			AlertRuleCommonVector alertRuleCommonVector, int mgdCurIndex,
			byte severity, byte oldSeverity,String alertValueStr, String expression)
	{
		byte oldSevOnIndex = alertRuleCommonVector.getOldSeverityOnIndex(oldSeverity, mgdCurIndex);

		if (AlertSetting.alertDebugLevel > 1 )
		{
			Log.debugLogAlways(className, "updateCountMovingAdvance", "", "",
					"method called. oldSeverity = " + oldSevOnIndex
					+ ", ruleSeverity = " + oldSeverity +
					", calculatedSeverity = " + severity
					+ ", mgdCurIndex = " + mgdCurIndex
					+ ", \nalertRuleCommonVector = " + alertRuleCommonVector);
		}
		// For example, if the slot had counted as critical and the new reading is not critical,
		// the critical counter drops by one and, with check-data-point type 0, is then reset.
		if(oldSevOnIndex > 0)
		{
			if(oldSeverity == 3)
				alertRuleCommonVector.decCriticalCounter();
			else if(oldSeverity == 2)
				alertRuleCommonVector.decMajorCounter();
			else if(oldSeverity == 1)
				alertRuleCommonVector.decMinorCounter();
		}

		if(severity == 0)
		{
			if(oldSeverity == 3)
			{
				if(ruleDataDTO.getCheckDataPtType() == 0)
					alertRuleCommonVector.resetCriticalCounter();
			}
			else if(oldSeverity == 2)
			{
				if(ruleDataDTO.getCheckDataPtType() == 0)
					alertRuleCommonVector.resetMajorCounter();
			}
			else if(oldSeverity == 1)
			{
				if(ruleDataDTO.getCheckDataPtType() == 0)
					alertRuleCommonVector.resetMinorCounter();
			}
		}
		else if(severity == 3)
		{
			alertRuleCommonVector.incCriticalCount();
		}
		else if(severity == 2)
		{
			alertRuleCommonVector.incMajorCount();
		}
		else if(severity == 1)
		{
			alertRuleCommonVector.incMinorCount();
		}
		alertRuleCommonVector.updateArrSeverity(oldSeverity,
				severity, mgdCurIndex, alertValueStr, expression);
		
		if (AlertSetting.alertDebugLevel > 1 )
		{
			Log.debugLogAlways(className, "updateCountMovingAdvance", "", "",
					"Method end. After updating alertRuleCommonVector = " + alertRuleCommonVector);
		}
	}
	
	
	/**
	 * Feeds the current sample to the moving counters. For level-0 rules with severity level 0 or
	 * 1, each of the three levels is updated on its own. A value above the critical threshold
	 * therefore also counts for major and minor, which is why calculateSeverityMovingAdvance tests
	 * critical first. Other rules update only the level of the slot being evaluated.
	 */
	private void updateCountPerLevel( RuleDataDTO ruleDataDTO, double noOfValidVector,
		double vectorCount, AlertRuleCommonVector alertRuleCommonVector,
		int mgdCurIndex, byte severity, int cureentSeverity,
		String alertValueStr, String expression)
	{
		if (AlertSetting.alertDebugLevel > 2 )
		{
			Log.debugLogAlways(className, "updateCountPerLevel", "", "",
				"Method called. mgdCurIndex = " + mgdCurIndex);
		}
		if(ruleDataDTO.getLevel() == 0 && (ruleDataDTO.getSeverityLevel() == 0
				|| ruleDataDTO.getSeverityLevel() == 1) )
		{
			double val = 0;
			if(ruleDataDTO.getSeverityLevel() == 0)
				val = (noOfValidVector/vectorCount)*100;
			else if(ruleDataDTO.getSeverityLevel() == 1)
				val = noOfValidVector;
			// Text stored with each hit: the value, " - ", then the caller's text. Misses store
			// empty text and an empty expression.
			String alertValueWithPercentage = AlertUtility.skipZeroDecimal(val) + " - "
					+ alertValueStr;
			boolean isSatisfiedAny = false;
			// For example, thresholds 80, 70 and 60 with a value of 75 record a miss for critical
			// and hits for major and minor.
			if(ruleDataDTO.getCriticalThreshold() > -1 && val >= ruleDataDTO.getCriticalThreshold())
			{
				updateCountMovingAdvance(ruleDataDTO, alertRuleCommonVector, mgdCurIndex,(byte) 3,(byte) 3, 
						alertValueWithPercentage, expression);
				isSatisfiedAny = true;
			}
			else
			{
				updateCountMovingAdvance(ruleDataDTO, alertRuleCommonVector, mgdCurIndex,(byte) 0,(byte) 3, 
						"", "");
			}
			if(ruleDataDTO.getMajorThreshold() > -1 && val >= ruleDataDTO.getMajorThreshold())
			{
				updateCountMovingAdvance(ruleDataDTO, alertRuleCommonVector, mgdCurIndex,(byte) 2,(byte) 2, 
						alertValueWithPercentage, expression);
				isSatisfiedAny = true;
			}
			else
			{
				updateCountMovingAdvance(ruleDataDTO, alertRuleCommonVector, mgdCurIndex,(byte) 0,(byte) 2, 
						"", "");
			}
			if(ruleDataDTO.getMinorThreshold() > -1 && val >= ruleDataDTO.getMinorThreshold())
			{
				updateCountMovingAdvance(ruleDataDTO, alertRuleCommonVector, mgdCurIndex,(byte) 1,(byte) 1, 
						alertValueWithPercentage, expression);
				isSatisfiedAny = true;
			}
			else
			{
				updateCountMovingAdvance(ruleDataDTO, alertRuleCommonVector, mgdCurIndex,(byte) 0,(byte) 1, 
						"", "");
			}
			Log.debugLogAlways(className, "updateCountPerLevel", "", "",
					"isSatisfiedAny = " + isSatisfiedAny);
			// With no level hit, the threshold is set to 0.
			if(!isSatisfiedAny)
			{
				this.thresholdValue = 0;
			}
		}
		else
		{
			// getSeverityByIndex turns the slot index into the level whose counter this sample
			// updates.
			updateCountMovingAdvance(ruleDataDTO, alertRuleCommonVector, mgdCurIndex, 
					severity,getSeverityByIndex(cureentSeverity,ruleDataDTO.getLevel() , 
							ruleDataDTO.getSeverity(), ruleDataDTO.getSeverityLevel() ,severity), 
					alertValueStr, expression);
		}

	}


	/**
	 * Fills condition details and tier, server and instance on an alert. It reads this.severity
	 * for the new state and the alert's own severity for the old one. A nonzero severity with a
	 * real value stores that level's satisfied conditions. Severity 0 copies the latest current
	 * and previous values into the conditions the alert already holds, so an ended alert shows the
	 * values that cleared it. isTier carries the vector name.
	 */
	private void setInfoForDerivedAndEndAlert( ActiveAlerts activeAlert,
		RuleDataDTO ruleDataDTO, Set<Integer> satisfiedConditions, double value, byte specialCase,
		String isTier, String alertValueStr)
	{	
		boolean isConditionIsDerived = false;
		
		// Skipped for the no-data value -20, which has no satisfied conditions.
		if(severity != 0 && value != -20)
		{
			if(ruleDataDTO.getLevel() == 0)
			{
				// Level-0 rules keep all conditions in slot 0 and record the three thresholds;
				// passing a null builder means no derived expression is built.
				ArrayList<ConditionDTO> satisfiedConditionList = new ArrayList<ConditionDTO>();

				isConditionIsDerived = getSatisfiedConditionList(satisfiedConditions,
						satisfiedConditionList, 
						ruleDataDTO.getSeverityList().get(0).getConditionList(),
						specialCase, null);

				activeAlert.setConditionList(satisfiedConditionList);
				activeAlert.setCriticalThreshHold(ruleDataDTO.getCriticalThreshold());
				activeAlert.setMajorThreshHold(ruleDataDTO.getMajorThreshold());
				activeAlert.setMinorThreshHold(ruleDataDTO.getMinorThreshold());
			}
			else
			{
				StringBuilder derivedExprList = new StringBuilder();
				ArrayList<ConditionDTO> satisfiedConditionList = new ArrayList<>();
				// The slot is 3 minus the severity: critical conditions are in list 0, major in 1
				// and minor in 2.
				if(severity == 3)
				{
					isConditionIsDerived = getSatisfiedConditionList(satisfiedConditions,
							satisfiedConditionList, 
							ruleDataDTO.getSeverityList().get(0).getConditionList(),
							specialCase, derivedExprList);

					activeAlert.setConditionList(satisfiedConditionList);
					activeAlert.setDerivedExpression(derivedExprList.toString());
				}
				else if(severity == 2)
				{
					isConditionIsDerived = getSatisfiedConditionList(satisfiedConditions,
							satisfiedConditionList, 
							ruleDataDTO.getSeverityList().get(1).getConditionList(),
							specialCase, derivedExprList);

					activeAlert.setConditionList(satisfiedConditionList);
					activeAlert.setDerivedExpression(derivedExprList.toString());
				}
				else if(severity == 1)
				{
					isConditionIsDerived = getSatisfiedConditionList(satisfiedConditions,
							satisfiedConditionList, 
							ruleDataDTO.getSeverityList().get(2).getConditionList(),
							specialCase, derivedExprList);

					activeAlert.setConditionList(satisfiedConditionList);
					activeAlert.setDerivedExpression(derivedExprList.toString());
				}
			}

		}
		else if(severity == 0)
		{
			ArrayList<ConditionDTO> activeAlertConditionList = activeAlert.getConditionList();
			// Level-0 rules with severity level 0 or 1 refresh only vectors of the alert's tier,
			// and severity level 2 only refreshes the value text. Every other case takes the
			// per-level branches below, chosen by the alert's old severity.
			if(ruleDataDTO.getLevel() == 0 && ruleDataDTO.getSeverityLevel() != 3)
			{
				if(ruleDataDTO.getSeverityLevel() != 2)
				{
					// Copy current and previous values for the vectors belonging to the alert's tier
					for(ConditionDTO conditionDTO : ruleDataDTO.getSeverityList().get(0).getConditionList())
					{
						int index = -2;
						for (Entry<String, ConditonCommonVectorData> conditionCommonVector : conditionDTO.
								getConditionCommonVectorMap().entrySet())
						{
							String conditionCommonVectorName = conditionCommonVector.getKey();
							int matchState = 0;
							// A vector belongs to the tier when its name equals the tier or starts
							// with the tier followed by ">".
							if(!conditionCommonVectorName.startsWith(activeAlert.getTier() + ">")
									&& !conditionCommonVectorName.equals(activeAlert.getTier()))
							{
								if(matchState == 1)
									matchState = 2;
							}
							else
							{
								// The condition is looked up by equals once per condition. If the
								// alert does not hold it, index stays -1 and every vector of that
								// condition is skipped.
								if(index == -2)
									index = activeAlertConditionList.indexOf(conditionDTO);
								if(index == -1)
									continue;

								ConditonCommonVectorData conditonCommonVectorData = 
										activeAlertConditionList.get(index).getConditionCommonVectorMap().
											get(conditionCommonVectorName);
								conditonCommonVectorData.setCurrentValue(conditionDTO.
										getConditionCommonVectorMap().get(conditionCommonVectorName).getCurrentValue());
								conditonCommonVectorData.setPrevValue(conditionDTO.
										getConditionCommonVectorMap().get(conditionCommonVectorName).getPrevValue());
								matchState = 1;
							}
							if(matchState == 2)
								break;
						}
					}
					// The ending alert gets the clearing value; its text changes only for
					// threshold type 4.
					activeAlert.setAlertGenValue(value);
					if(activeAlert.getThreshType() == 4)
						activeAlert.setAlertGenValueStr(alertValueStr);
				}
				else
				{
					activeAlert.setAlertGenValueStr(alertValueStr);
				}
			}
			else if(activeAlert.getSeverity() == 3)
			{
				for(ConditionDTO conditionDTO : ruleDataDTO.getSeverityList().get(0).getConditionList())
				{
					int index = activeAlertConditionList.indexOf(conditionDTO);
					if(index == -1)
						continue;

					
					// specialCase 0 refreshes every vector of the condition. Other cases refresh
					// only the alert's own vector, which must be present in both maps.
					if(specialCase == 0)
					{
						for (Entry<String, ConditonCommonVectorData> conditionCommonVector : activeAlertConditionList.get(index).
								getConditionCommonVectorMap().entrySet())
						{
							String conditionCommonVectorName = conditionCommonVector.getKey();
							ConditonCommonVectorData conditonCommonVectorData = 
									activeAlertConditionList.get(index).getConditionCommonVectorMap().
										get(conditionCommonVectorName);
							conditonCommonVectorData.setCurrentValue(conditionDTO.
									getConditionCommonVectorMap().get(conditionCommonVectorName).getCurrentValue());
							conditonCommonVectorData.setPrevValue(conditionDTO.
									getConditionCommonVectorMap().get(conditionCommonVectorName).getPrevValue());
						}
					}
					else
					{
						ConditonCommonVectorData conditonCommonVectorData = 
								activeAlertConditionList.get(index).getConditionCommonVectorMap().
									get(activeAlert.getVectorName());
						conditonCommonVectorData.setCurrentValue(conditionDTO.
								getConditionCommonVectorMap().get(activeAlert.getVectorName()).
								getCurrentValue());
						conditonCommonVectorData.setPrevValue(conditionDTO.
								getConditionCommonVectorMap().get(activeAlert.getVectorName()).
								getPrevValue());
					}
				}
			}
			else if(activeAlert.getSeverity() == 2)
			{
				// Same refresh for a major alert, using severity list slot 1.
				for(ConditionDTO conditionDTO : ruleDataDTO.getSeverityList().get(1).getConditionList())
				{
					int index = activeAlertConditionList.indexOf(conditionDTO);
					if(index == -1)
						continue;
					
					if(specialCase == 0)
					{
						for (Entry<String, ConditonCommonVectorData> conditionCommonVector : activeAlertConditionList.get(index).
								getConditionCommonVectorMap().entrySet())
						{
							String conditionCommonVectorName = conditionCommonVector.getKey();
							ConditonCommonVectorData conditonCommonVectorData = 
									activeAlertConditionList.get(index).getConditionCommonVectorMap().
										get(conditionCommonVectorName);
							conditonCommonVectorData.setCurrentValue(conditionDTO.
									getConditionCommonVectorMap().get(conditionCommonVectorName).getCurrentValue());
							conditonCommonVectorData.setPrevValue(conditionDTO.
									getConditionCommonVectorMap().get(conditionCommonVectorName).getPrevValue());
						}
					}
					else
					{
						ConditonCommonVectorData conditonCommonVectorData = 
								activeAlertConditionList.get(index).getConditionCommonVectorMap().
									get(activeAlert.getVectorName());
						conditonCommonVectorData.setCurrentValue(conditionDTO.
								getConditionCommonVectorMap().get(activeAlert.getVectorName()).
								getCurrentValue());
						conditonCommonVectorData.setPrevValue(conditionDTO.
								getConditionCommonVectorMap().get(activeAlert.getVectorName()).
								getPrevValue());
					}
				}
			}
			else if(activeAlert.getSeverity() == 1)
			{
				// Same refresh for a minor alert, using severity list slot 2.
				for(ConditionDTO conditionDTO : ruleDataDTO.getSeverityList().get(2).getConditionList())
				{
					int index = activeAlertConditionList.indexOf(conditionDTO);
					if(index == -1)
						continue;
					
					if(specialCase == 0)
					{
						for (Entry<String, ConditonCommonVectorData> conditionCommonVector : activeAlertConditionList.get(index).
								getConditionCommonVectorMap().entrySet())
						{
							String conditionCommonVectorName = conditionCommonVector.getKey();
							ConditonCommonVectorData conditonCommonVectorData = 
									activeAlertConditionList.get(index).getConditionCommonVectorMap().
										get(conditionCommonVectorName);
							conditonCommonVectorData.setCurrentValue(conditionDTO.
									getConditionCommonVectorMap().get(conditionCommonVectorName).getCurrentValue());
							conditonCommonVectorData.setPrevValue(conditionDTO.
									getConditionCommonVectorMap().get(conditionCommonVectorName).getPrevValue());
						}
					}
					else
					{
						ConditonCommonVectorData conditonCommonVectorData = 
								activeAlertConditionList.get(index).getConditionCommonVectorMap().
									get(activeAlert.getVectorName());
						conditonCommonVectorData.setCurrentValue(conditionDTO.
								getConditionCommonVectorMap().get(activeAlert.getVectorName()).
								getCurrentValue());
						conditonCommonVectorData.setPrevValue(conditionDTO.
								getConditionCommonVectorMap().get(activeAlert.getVectorName()).
								getPrevValue());
					}
				}
			}
		}
		
		// Level 0 takes the vector name as the tier and leaves server and instance as they were.
		if(ruleDataDTO.getLevel() == 0)	
		{
			activeAlert.setTier(isTier);//In single level, vector name is tier name.
		}
		else if(isConditionIsDerived == false)
		{
			// Multi-level vectors that are not derived are split into tier, server and instance,
			// while derived ones keep their previous values. String.split reads the separator as a
			// regular expression.
			String[] vectorSplit = isTier.split(RuleUtility.vectorSeperator);
			int count = vectorSplit.length;
			if(count > 0)
			{
				activeAlert.setTier(vectorSplit[0]);
			}
			if(count > 1)
			{
				activeAlert.setServer(vectorSplit[1]);
			}
			// Parts from the third on are joined back with the separator, so an instance name that
			// contains it stays whole. For example, parts T, S, I, J give tier T, server S and
			// instance I, separator, J.
			if(count > 2)
			{
				StringBuilder instance = new StringBuilder();
				for(int i = 2; i < count; i++)
				{
					if(i == 2)
					{
						instance.append(vectorSplit[i]);
					}
					else
					{
						instance.append(RuleUtility.vectorSeperator).append(vectorSplit[i]);
					}
				}
				activeAlert.setInstance(instance.toString());
			}
		}
	}
}
