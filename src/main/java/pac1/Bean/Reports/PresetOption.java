/*
 * Turns a report time preset such as "Last 4 Hours", "Yesterday", "This Month", "Total Run" or a
 * test run phase name into a start and end date-time for a test run; it also lists a run's saved
 * reports and builds table rows for a graph group. calculateStartEndDateTime is the entry point
 * for the time window. It fills formattedDate, endDate, presetEndDate and testRunStartDateTime,
 * which the time getters and setTestRunStartEndTimeInElapsedFormat read afterwards, so it must run
 * first on the same instance. getReportsSummaryInfo walks a run's report folders and returns one
 * '|'-separated line per report, newest first. calcDataForTableReport turns a wildcard pattern
 * into a regex, filters the group's vectors with isVectorMachesPattern and tier limits, and keeps
 * the matches as JSON rows in patternJSONArrayForReports. All results live in instance fields, so
 * each call overwrites what the previous one left.
 */
package pac1.Bean.Reports;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphName.GroupGraphInfo;
import pac1.Bean.Log;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.ReportData;
import pac1.Bean.Reporting.TemplateReportDTO;
import pac1.Bean.Scenario;
import pac1.Bean.TestRunDataType;
import pac1.Bean.TestRunPhaseInfo;
import pac1.Bean.rptUtilsBean;

public class PresetOption
{
	/**
	 * Rows built by calcDataForTableReport, one JSON object per matched vector with one property
	 * per hierarchy level; it stays null until that method succeeds.
	 */
	private JsonArray patternJSONArrayForReports;
	String className = "PresetOption";
	String workPath = Config.getWorkPath();
	/**
	 * Shared string state for the time window. testRunStartDateTime holds the window start in
	 * "MM/dd/yy HH:mm:ss" form, and testDuration holds the run duration as text so that
	 * Long.parseLong can read it back.
	 */
	String presetValue, testRunStartDateTime, testRunEndDateTimeAfterPreset, testRunStartTimeInElapsedFormat, testRunEndTimeInElapsedFormat, testDuration;
	/**
	 * presetValueInMillis is the length of the chosen window, set per preset branch;
	 * testRunDurationInMillis is only set on the non-phase path of calculateStartEndDateTime and
	 * is read by getTimeInMillis for "Total Run" and "Custom".
	 */
	long presetValueInMillis, testRunDurationInMillis;
	String productType;
	/**
	 * Created only in calculateStartEndDateTime; getTestRunEndTime and
	 * setTestRunStartTimeAfterPreset use it and fail with a NullPointerException if that method
	 * has not run yet.
	 */
	DateFormat formattedDate;
	/**
	 * presetEndDate holds the start of the window despite its name, endDate holds the end, and
	 * tempCal keeps a copy of "now" so a window length can be taken from it.
	 */
	Calendar presetEndDate, endDate, tempCal;
	/**
	 * Graph metadata handed in by the four-argument calcDataForTableReport; once set it stays and
	 * is reused by later calls instead of building a new GraphNames.
	 */
	private GraphNames graphNamesObj=null;

	public JsonArray getPatternJSONArrayForReports() 
	{
		return patternJSONArrayForReports;
	}

	public void setPatternJSONArrayForReports(JsonArray patternJSONArrayForReports) 
	{
		this.patternJSONArrayForReports = patternJSONArrayForReports;
	}

	public String getTestRunDuration()
	{
		return testDuration;
	}

	/**
	 * Asks PartitionInfoUtils for the run's duration under the run's partition type and keeps it
	 * as text; the rest of the class parses it back as milliseconds.
	 */
	public void setTestRunDuration(int testRunNumber)
	{
		PartitionInfoUtils partitionInfoUtils = new PartitionInfoUtils();
		testDuration=partitionInfoUtils.getTestRunDurationByTestRun(testRunNumber, TestRunDataType.getTestRunPartitionType(testRunNumber))+"";
	}

	/**
	 * Builds the two display strings "<date> <elapsed offset> <full timestamp>" for the run start
	 * and end. It needs calculateStartEndDateTime to have set formattedDate, endDate and
	 * testRunStartDateTime. The end offset is always the full run duration. The start offset is
	 * duration minus preset length, clamped to 0 when the preset covers the whole run. For
	 * example, a 7,200,000 ms run with "Last 1 Hour" (3,600,000 ms) gives a start offset of
	 * 3,600,000, while "Last 4 Hours" gives 0.
	 */
	public void setTestRunStartEndTimeInElapsedFormat(int testRunNumber,String presetValue)
	{
		try 
		{
			setTestRunDuration(testRunNumber);
			long timeInMillis = getTimeInMillis(presetValue,testRunNumber);
			long presetRuntestRunDurationInMillis=Long.parseLong(getTestRunDuration());
			setPresetValue(presetValue);
			String startPresetPoint=getPresetValue();
			// Only the date part before the first space is kept; the full timestamps are appended
			// again at the end of each string.
			String tRStartDate=getTestRunStartTime().split(" ")[0];
			String tREndDate =getTestRunEndTime().split(" ")[0];
			long difference = presetRuntestRunDurationInMillis-timeInMillis;

			if(timeInMillis>=presetRuntestRunDurationInMillis)
			{
				testRunEndTimeInElapsedFormat=tREndDate+" "+ExecutionDateTime.getTimeInFormattedString(presetRuntestRunDurationInMillis)+" "+getTestRunEndTime();
				testRunStartTimeInElapsedFormat=tRStartDate+" "+ExecutionDateTime.getTimeInFormattedString(0L)+" "+getTestRunStartTime();
			}
			else
			{
				testRunEndTimeInElapsedFormat=tREndDate+" "+ExecutionDateTime.getTimeInFormattedString(presetRuntestRunDurationInMillis)+" "+getTestRunEndTime();
				testRunStartTimeInElapsedFormat=tRStartDate+" "+ExecutionDateTime.getTimeInFormattedString(difference)+" "+getTestRunStartTime();
			}

		} 
		catch (Exception e) 
		{
			// Any failure, such as a non-numeric duration or missing start time, is printed and
			// leaves the two elapsed-format fields unchanged.
			e.printStackTrace();
		}

	}

	public String getTestRunEndTimeInElapsedFormat()
	{
		return testRunEndTimeInElapsedFormat;
	}


	public String getTestRunStartTimeInElapsedFormat()
	{
		return testRunStartTimeInElapsedFormat;
	}

	/**
	 * Formats endDate with the same "MM/dd/yy HH:mm:ss" pattern used for the start time, so both
	 * ends compare as the same text format.
	 */
	public String getTestRunEndTime() 
	{
		return formattedDate.format(endDate.getTime());
	}


	/**
	 * Stores the given calendar's time as the window start; calculateStartEndDateTime calls it
	 * with presetEndDate, which at that point holds the start, not the end.
	 */
	public void setTestRunStartTimeAfterPreset (Calendar cal)
	{
		this.testRunStartDateTime = formattedDate.format(cal.getTime());
	}

	public String getTestRunStartTime ()
	{
		return testRunStartDateTime;	
	}


	public void setPresetValue(String presetValue)
	{
		this.presetValue = presetValue;
	}

	public String getProductType() 
	{
		return productType;
	}

	public void setProductType(String productType)
	{
		this.productType = productType;
	}

	public String getPresetValue()
	{
		return presetValue;
	}

	/**
	 * Adds the lengths of January through the current month and subtracts today's day of month,
	 * using the Gregorian leap-year rule for February. On 10 March of a non-leap year it returns
	 * 31+28+31-10 = 80. The "This Year" branch turns this count into milliseconds.
	 */
	public int getNumberOfDays()
	{
		Calendar cal = Calendar.getInstance();
		int month=cal.get(Calendar.MONTH);
		int year=cal.get(Calendar.YEAR);
		int day=cal.get(Calendar.DATE);
		boolean isLeapYear = (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0));
		// Month lengths indexed by Calendar.MONTH, which is 0-based, so index 0 is January.
		int[] days = new int[] { 31, isLeapYear ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int totalDays=0;
		while(month>=0)
		{
			totalDays=totalDays+days[month];
			month--;
		}
		totalDays=totalDays-day;
		return totalDays;    
	}

	/**
	 * Works out the window for a preset and stores it in testRunStartDateTime, endDate and
	 * presetEndDate. A preset whose name matches a phase of the run, ignoring spaces and case,
	 * wins: the window is the run start plus the phase's start and end offsets, and the method
	 * returns early without calling setPresetValue. Otherwise the run's end is taken as start plus
	 * duration, and each named preset overwrites the start and end relative to the current clock
	 * or the run end. Exceptions are logged and leave whatever fields were already set.
	 */
	public void calculateStartEndDateTime(String presetValue, String trNumber, String isMultiDimension)
	{
		try {
			formattedDate = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
			TestRunPhaseInfo trPhase = new TestRunPhaseInfo(Integer.parseInt(trNumber),Scenario.getScenarioName(Integer.parseInt(trNumber)),0L);
			ArrayList<TestRunPhaseInfo.Phases> phaseList = trPhase.getPhaseInfo();
			boolean phaseFlag = false;
			if(phaseList!=null)
			{
				for(int i = 0; i < phaseList.size(); i++)
				{
					// Spaces are stripped from both sides, so a preset "Ramp Up" matches a phase
					// named "RampUp" and the reverse.
					boolean condition = (phaseList.get(i).getphaseName().replace(" ","").equalsIgnoreCase(presetValue.replace(" ",""))); 
					if(condition)
					{ 
						String tRStratTime = Scenario.getTestRunStartTime(Integer.parseInt(trNumber));
						// Phase start and end times are offsets from the run start, so they are
						// added to the run start in epoch milliseconds.
						long startTime = ExecutionDateTime.convertFormattedDateToMilliscond(tRStratTime, "MM/dd/yy HH:mm:ss", null)+(rptUtilsBean.convStrToMilliSec(phaseList.get(i).getstartTime()));
						Date startDate = new Date(startTime);
						Calendar cal=Calendar.getInstance();
						cal.setTime(startDate);
						setTestRunStartTimeAfterPreset(cal);
						long endTime = ExecutionDateTime.convertFormattedDateToMilliscond(tRStratTime, "MM/dd/yy HH:mm:ss", null)+(rptUtilsBean.convStrToMilliSec(phaseList.get(i).getendTime()));
						// Replaces the text just written by setTestRunStartTimeAfterPreset with
						// the same instant formatted by ExecutionDateTime in the same pattern.
						testRunStartDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(startTime, "MM/dd/yy HH:mm:ss", null);
						Date phaseEndDate = new Date(endTime);
						endDate=Calendar.getInstance();
						endDate.setTime(phaseEndDate);
						phaseFlag = true;
						break;

					}
				}
			}
			if(phaseFlag)
			{
				// Skips the final setTestRunStartTimeAfterPreset(presetEndDate) and setPresetValue
				// calls below, since presetEndDate is not set on this path.
				return;
			}
			else
			{
				testRunStartDateTime = Scenario.getTestRunStartTime(Integer.parseInt(trNumber));


				setTestRunDuration(Integer.parseInt(trNumber));
				testDuration=getTestRunDuration();
				// Reads the field through its getter; a caller can set the product type
				// beforehand, and when none was set "ND" is assumed. "ND" decides how "Custom" and
				// hour presets are handled.
				productType = getProductType();
				if(productType==null)
				{
					productType = "ND";
				}

				testRunDurationInMillis = Long.parseLong(testDuration);
				String timeInText =  ExecutionDateTime.getTimeInFormattedString(testRunDurationInMillis);
				// The code reads the formatted duration as three colon-separated fields for hours,
				// minutes and seconds, and adds them to the run start. Hours above 23 roll over
				// into further days because Calendar.add normalises the field.
				String[] format = timeInText.split(":");
				endDate = Calendar.getInstance();
				endDate.setTime(formattedDate.parse(testRunStartDateTime));
				int hours = Integer.parseInt(format[0]);
				int mins = Integer.parseInt(format[1]);
				int secs = Integer.parseInt(format[2]);
				endDate.add(Calendar.HOUR_OF_DAY, hours);
				endDate.add(Calendar.MINUTE, mins);
				endDate.add(Calendar.SECOND, secs);
				// The run end is cloned so the preset branches can move the window start without
				// changing endDate.
				presetEndDate=(Calendar) endDate.clone();

				// check the last options preset has been selected 
				if(presetValue.contains("Last") && (!presetValue.equals("Last Month")) && (!presetValue.equals("Last Year")) && (!presetValue.equals("Last Week")))
					setStartEndDateTime(presetEndDate, presetValue, isMultiDimension , productType);
				// check for Today option (and Custom for ND)
				else if (presetValue.equals("Today") || ((presetValue.equals("Custom") && productType.startsWith("ND"))))
				{
					// "Today" and ND "Custom" run from local midnight today to the current moment;
					// the milliseconds field of presetEndDate is not cleared.
					Date date = new Date();
					presetEndDate.setTime(date);
					presetEndDate.set(Calendar.HOUR_OF_DAY, 0);
					presetEndDate.set(Calendar.MINUTE, 0);
					presetEndDate.set(Calendar.SECOND, 0);
					endDate.setTime(date);

				}
				else if(presetValue.equals("Yesterday"))
				{
					// Window runs from yesterday 00:00:00 to yesterday 23:59:59. The end is built
					// from "now" moved back one day.
					Date date = new Date();
					this.presetEndDate.setTime(date);
					presetEndDate.add(Calendar.DATE,-1);
					presetEndDate.set(Calendar.HOUR_OF_DAY, 0);
					presetEndDate.set(Calendar.MINUTE, 0);
					presetEndDate.set(Calendar.SECOND, 0);
					int date2 = presetEndDate.get(Calendar.DATE);
					endDate.setTime(date);
					endDate.add(Calendar.DATE, -1);
					endDate.set(Calendar.HOUR_OF_DAY, 23);
					endDate.set(Calendar.MINUTE, 59);
					endDate.set(Calendar.SECOND, 59);
				}
				else if (presetValue.equals("Last Month"))
				{
					Date date = new Date();
					this.presetEndDate.setTime(date);
					// The copy of "now" is taken before presetEndDate moves, so
					// presetValueInMillis below is the time from the window start to now.
					tempCal =(Calendar) presetEndDate.clone();
					// Goes back one month, then to day 1 at midnight. If today is the 31st and the
					// earlier month is shorter, add clamps the day first, and day 1 is set
					// afterwards anyway.
					presetEndDate.add(Calendar.MONTH, -1);
					presetEndDate.set(Calendar.DATE, 1);
					presetEndDate.set(Calendar.HOUR_OF_DAY, 0);
					presetEndDate.set(Calendar.MINUTE, 0);
					presetEndDate.set(Calendar.SECOND, 0);
					Calendar cal1 = tempCal;
					Calendar cal2 = presetEndDate;
					presetValueInMillis=cal1.getTimeInMillis()-cal2.getTimeInMillis();
					int previousMonth = presetEndDate.get(Calendar.MONTH);
					// Last day of the previous month read from the moved calendar, for example 29
					// when that month is February of a leap year.
					int  lastDate= presetEndDate.getActualMaximum(Calendar.DATE);
					int previousYear = presetEndDate.get(Calendar.YEAR);
					endDate.setTime(date);
					// The date is set before month and year; Calendar resolves all the fields
					// together on the next read, so the end becomes the previous month's last day
					// at 23:59:59.
					endDate.set(Calendar.DATE, lastDate);
					endDate.set(Calendar.MONTH, previousMonth);
					endDate.set(Calendar.YEAR, previousYear);
					endDate.set(Calendar.HOUR_OF_DAY, 23);
					endDate.set(Calendar.MINUTE, 59);
					endDate.set(Calendar.SECOND, 59);
				}
				else if (presetValue.equals("Last Year"))
				{
					Date date = new Date();
					this.presetEndDate.setTime(date);
					tempCal =(Calendar) presetEndDate.clone();
					// Window is the whole previous calendar year, 1 January 00:00:00 through 31
					// December 23:59:59.
					presetEndDate.add(Calendar.YEAR, -1);
					presetEndDate.set(Calendar.DATE, 1);
					presetEndDate.set(Calendar.MONTH, 0);
					presetEndDate.set(Calendar.HOUR_OF_DAY, 0);
					presetEndDate.set(Calendar.MINUTE, 0);
					presetEndDate.set(Calendar.SECOND, 0);
					Calendar cal1 = tempCal;
					Calendar cal2 = presetEndDate;
					presetValueInMillis=cal1.getTimeInMillis()-cal2.getTimeInMillis();
					int previousYear = presetEndDate.get(Calendar.YEAR);	

					endDate.setTime(date);
					endDate.set(Calendar.MONTH, 11);
					endDate.set(Calendar.DATE, 31);
					endDate.set(Calendar.YEAR, previousYear);
					endDate.set(Calendar.HOUR_OF_DAY, 23);
					endDate.set(Calendar.MINUTE, 59);
					endDate.set(Calendar.SECOND, 59);
				}
				else if (presetValue.equals("Last Week"))
				{
					Date date = new Date();
					this.presetEndDate.setTime(date);
					tempCal =(Calendar) presetEndDate.clone();
					// DAY_OF_WEEK minus the locale's first day gives how far today is into the
					// current week. With Sunday first and today Wednesday, 4-1 = 3, so stepping
					// back 3+7 = 10 days reaches the Sunday of the previous week.
					int day = presetEndDate.get(Calendar.DAY_OF_WEEK);
					int firstDay = presetEndDate.getFirstDayOfWeek();
					int countFromStartDay = (day-firstDay+7)%7;
					presetEndDate.add(Calendar.DATE, -countFromStartDay-7);
					presetEndDate.set(Calendar.HOUR_OF_DAY, 0);
					presetEndDate.set(Calendar.MINUTE, 0);
					presetEndDate.set(Calendar.SECOND, 0);
					Calendar cal1 = tempCal;
					Calendar cal2 = presetEndDate;
					presetValueInMillis=cal1.getTimeInMillis()-cal2.getTimeInMillis();
					int lastDate = presetEndDate.get(Calendar.DATE);
					endDate.setTime(date);
					endDate.add(Calendar.DATE, -countFromStartDay-7);
					// The end is six days after that week's first day at 23:59:59, so the window
					// covers seven full days. Calendar normalises a day number that runs past the
					// month's end into the next month.
					endDate.set(Calendar.DATE, lastDate+6);
					endDate.set(Calendar.HOUR_OF_DAY, 23);
					endDate.set(Calendar.MINUTE, 59);
					endDate.set(Calendar.SECOND, 59);

				}
				else if (presetValue.equals("This Week"))
				{

					Date date = new Date();
					this.presetEndDate.setTime(date);
					tempCal =(Calendar) presetEndDate.clone();
					int firstDay = presetEndDate.getFirstDayOfWeek();
					// Moves to the locale's first day of the current week, at midnight; the end
					// stays at the current moment.
					presetEndDate.set(Calendar.DAY_OF_WEEK, firstDay);
					presetEndDate.set(Calendar.HOUR_OF_DAY, 0);
					presetEndDate.set(Calendar.MINUTE, 0);
					presetEndDate.set(Calendar.SECOND, 0);
					Calendar cal1 = tempCal;
					Calendar cal2 = presetEndDate;
					presetValueInMillis=cal1.getTimeInMillis()-cal2.getTimeInMillis();
					endDate.setTime(date);
				}
				else if (presetValue.equals("This Month"))
				{
					Date date = new Date();
					this.presetEndDate.setTime(date);
					presetEndDate.set(Calendar.DATE, 1);
					presetEndDate.set(Calendar.HOUR_OF_DAY, 0);
					presetEndDate.set(Calendar.MINUTE, 0);
					presetEndDate.set(Calendar.SECOND, 0);
					Calendar cal1= Calendar.getInstance();
					// Window length counts whole days of the month plus today's clock time. On the
					// 3rd at 10:00:00 that is 3 × 86,400,000 + 36,000,000 = 295,200,000 ms. The
					// hour, minute and second terms are int products, and the largest, 23 ×
					// 3,600,000, fits in an int.
					presetValueInMillis=(cal1.get(Calendar.DAY_OF_MONTH)*24*60*60*1000L)+(cal1.get(Calendar.HOUR_OF_DAY)*60*60*1000)+(cal1.get(Calendar.MINUTE)*60*1000)+(cal1.get(Calendar.SECOND)*1000);
					endDate.setTime(date);
				}
				else if (presetValue.equals("This Year"))
				{
					Date date = new Date();
					this.presetEndDate.setTime(date);
					presetEndDate.set(Calendar.MONTH, 0);
					presetEndDate.set(Calendar.DATE, 1);
					presetEndDate.set(Calendar.HOUR_OF_DAY, 0);
					presetEndDate.set(Calendar.MINUTE, 0);
					presetEndDate.set(Calendar.SECOND, 0);
					Calendar cal1= Calendar.getInstance();
					// Uses getNumberOfDays for the day part instead of DAY_OF_YEAR, plus the
					// current clock time in milliseconds.
					presetValueInMillis=(getNumberOfDays()*24*60*60*1000L)+(cal1.get(Calendar.HOUR_OF_DAY)*60*60*1000)+(cal1.get(Calendar.MINUTE)*60*1000)+(cal1.get(Calendar.SECOND)*1000);
					endDate.setTime(date);
				}
				else if ((presetValue.equals("Total Run")) || ((presetValue.equals("Custom") && !productType.startsWith("ND"))))
				{
					// Long.MAX_VALUE makes the check below always true, so the whole run is kept
					// and the start is only reformatted through formattedDate.
					presetValueInMillis=Long.MAX_VALUE;
					if(presetValueInMillis>=testRunDurationInMillis)
					{
						Date startDate = formattedDate.parse(testRunStartDateTime);
						Calendar cal=Calendar.getInstance();
						cal.setTime(startDate);
						setTestRunStartTimeAfterPreset(cal);
					}
				}

			}

			// Every branch except "Total Run" and non-ND "Custom" leaves the window start in
			// presetEndDate, which is copied into testRunStartDateTime here.
			if(!((presetValue.equals("Total Run")) || (presetValue.equals("Custom") && !productType.startsWith("ND"))))
				setTestRunStartTimeAfterPreset(presetEndDate);
			setPresetValue(presetValue);
		} catch (Exception e) {
			Log.stackTraceLog(className,"","", "" , "Exception - ",e);
		}
	}

	/**
	 * Returns the preset's length in milliseconds. "Total Run" and "Custom" return
	 * testRunDurationInMillis, which is 0 until calculateStartEndDateTime has taken its non-phase
	 * path. Values with fewer than three words are looked up as phase names; a match returns the
	 * phase length and also overwrites testDuration with the phase end time in milliseconds as
	 * text, and no match returns the span from presetEndDate to endDate set by
	 * calculateStartEndDateTime. Longer values are read as "<word> <number> <unit>": "Last 4 Hours" gives 4 × 3,600,000
	 * = 14,400,000.
	 */
	public long getTimeInMillis(String presetValue,int trNumber)//Convert presetValue value into millis
	{
		long timeIn=0;
		if(!(presetValue.equals("Total Run") || presetValue.equals("Custom")))
		{
			String[] split = presetValue.split(" ");
			if(split.length<3) {                // short values may name a test run phase
				TestRunPhaseInfo trPhase = new TestRunPhaseInfo(trNumber,Scenario.getScenarioName(trNumber),0L);
				ArrayList<TestRunPhaseInfo.Phases> phaseList = trPhase.getPhaseInfo();
				for(int i = 0; i < phaseList.size(); i++)
				{
					boolean condition = (phaseList.get(i).getphaseName().replace(" ","").equalsIgnoreCase(presetValue.replace(" ","")));
					if(condition)
					{								
						long startTimeOfTheSelectedPhase= rptUtilsBean.convStrToMilliSec(phaseList.get(i).getstartTime());
						long endTimeOfSelectedPhase= rptUtilsBean.convStrToMilliSec(phaseList.get(i).getendTime());
						testDuration=String.valueOf(endTimeOfSelectedPhase);
						return endTimeOfSelectedPhase-startTimeOfTheSelectedPhase;
					}
				}
				return endDate.getTimeInMillis()-presetEndDate.getTimeInMillis();
			}
			// Values with three or more words are read as "<word> <number> <unit>".
			int valueOfPreset = Integer.parseInt(split[1]);
			String unitOfPreset = split[2];
			// Units are matched with contains, so singular and plural ("Hour", "Hours") both work;
			// an unknown unit leaves the result 0.
			if(unitOfPreset.contains("Hour"))
			{
				timeIn=valueOfPreset*60*60*1000L;
			}
			else if(unitOfPreset.contains("Week"))
			{
				timeIn=valueOfPreset*7*24*60*60*1000L;
			}
			else if(unitOfPreset.contains("Day"))
			{
				timeIn=valueOfPreset*24*60*60*1000L;
			}
			else if(unitOfPreset.contains("Month"))
			{
				// Span of the n whole months before the current one, as in setStartEndDateTime.
				Calendar monthCal = setTimeForOption(Calendar.getInstance());
				monthCal.set(Calendar.DATE, 1);
				long monthEnd = monthCal.getTimeInMillis();
				monthCal.add(Calendar.MONTH, -valueOfPreset);
				timeIn=monthEnd-monthCal.getTimeInMillis();
			}
		}
		else
		{
			timeIn=testRunDurationInMillis;
		}
		return timeIn;
	}

	/**
	 * Handles the "Last <n> <unit>" presets. temp is presetEndDate, a clone of the run end, and
	 * becomes the window start, while endDate becomes the window end. The unit is matched with
	 * contains in the order Hour, Week, Day, Month, Year. A unit that matches none of them leaves
	 * both calendars unchanged.
	 */
	private void setStartEndDateTime(Calendar temp,String presetValue,String isMultiDimension , String productType)
	{
		//set the start and end date time according to the preset selected  = presetValue
		String[] split = presetValue.split(" ");
		int valueOfPreset = Integer.parseInt(split[1]);
		String unitOfPreset = split[2];
		Log.debugLogAlways("","","" , "" , "setStartEndDateTime method called");
		Log.debugLogAlways("","","" , "" , "value of the preset is "+ valueOfPreset + "unitOfPreset is " + unitOfPreset);
		if(unitOfPreset.contains("Hour"))
		{
			// For ND products or multidimensional reports the hour window is counted back from
			// now. Otherwise it is counted back from the run end still held in temp; for example,
			// a run ending at 12:00 with "Last 4 Hours" starts at 08:00.
			if(productType.startsWith("ND") || isMultiDimension.equals("true"))
			{
				Date date = new Date();
				temp.setTime(date);
				endDate.setTime(date);
			}
			temp.add(Calendar.HOUR_OF_DAY, -valueOfPreset);
			presetValueInMillis=valueOfPreset*60*60*1000L;

		}
		else if(unitOfPreset.contains("Week"))
		{
			Date date = new Date();
			temp.setTime(date);
			int day = temp.get(Calendar.DAY_OF_WEEK);
			int firstDay = temp.getFirstDayOfWeek();
			int countFromStartDay = (day-firstDay+7)%7;
			// Goes back to the first day of the current week, then n more weeks, at midnight. On a
			// Wednesday with Sunday first, "Last 2 Weeks" moves back 3 + 14 = 17 days.
			temp.add(Calendar.DATE, -countFromStartDay-(7*valueOfPreset));			
			temp.set(Calendar.HOUR_OF_DAY, 0);
			temp.set(Calendar.MINUTE, 0);
			temp.set(Calendar.SECOND, 0);
			endDate.setTime(date);
			// The end is the day before the current week's first day, at 23:59:59, so the current
			// partial week is left out.
			endDate.set(Calendar.DAY_OF_WEEK, Calendar.getInstance().getFirstDayOfWeek());	
			endDate.add(Calendar.DATE, -1);
			endDate.set(Calendar.HOUR_OF_DAY, 23);
			endDate.set(Calendar.MINUTE, 59);
			endDate.set(Calendar.SECOND, 59);

		}
		else if (unitOfPreset.contains("Day"))
		{

			Date date = new Date();
			temp.setTime(date);
			temp.set(Calendar.HOUR_OF_DAY, 0);
			temp.set(Calendar.MINUTE, 0);
			temp.set(Calendar.SECOND, 0);
			endDate.setTime(date);
			// Multidimensional day windows end at the current moment; others end at yesterday
			// 23:59:59, so today is left out.
			if(isMultiDimension.equals("true"))
			{	
				temp.add(Calendar.DATE, -valueOfPreset);	
			}
			else
			{
				temp.add(Calendar.DATE, -valueOfPreset);
				endDate.add(Calendar.DATE, -1);
				endDate.set(Calendar.HOUR_OF_DAY, 23);
				endDate.set(Calendar.MINUTE, 59);
				endDate.set(Calendar.SECOND, 59);
			}
		}
		else if (unitOfPreset.contains("Month"))
		{

			Date date = new Date();
			temp.setTime(date);
			// Starts on day 1 of the month n months back and ends on the last day of the previous
			// month, so the current month is left out.
			temp.add(Calendar.MONTH, -valueOfPreset);
			temp.set(Calendar.DATE, 1);
			temp.set(Calendar.HOUR_OF_DAY, 0);
			temp.set(Calendar.MINUTE, 0);
			temp.set(Calendar.SECOND, 0);
			endDate.setTime(date);
			endDate.add(Calendar.MONTH,-1);
			endDate.set(Calendar.DATE, endDate.getActualMaximum(Calendar.DATE));
			endDate.set(Calendar.HOUR_OF_DAY, 23);
			endDate.set(Calendar.MINUTE, 59);
			endDate.set(Calendar.SECOND, 59);
		}

		else if (unitOfPreset.contains("Year"))
		{
			Date date = new Date();
			temp.setTime(date);
			// Starts on 1 January n years back and ends on 31 December of the previous year.
			temp.add(Calendar.YEAR, -valueOfPreset);
			temp.set(Calendar.DATE, 1);
			temp.set(Calendar.MONTH, 0);
			temp.set(Calendar.HOUR_OF_DAY, 0);
			temp.set(Calendar.MINUTE, 0);
			temp.set(Calendar.SECOND, 0);
			endDate.setTime(date);
			endDate.add(Calendar.YEAR,-1);
			endDate.set(Calendar.MONTH, 11);
			endDate.set(Calendar.DATE, 31);
			endDate.set(Calendar.HOUR_OF_DAY, 23);
			endDate.set(Calendar.MINUTE, 59);
			endDate.set(Calendar.SECOND, 59);
		}



	}

	/**
	 * Absolute difference in whole days, truncated, so the argument order does not matter and 36
	 * hours gives 1.
	 */
	public long daysBetween(Calendar startDate, Calendar endDate) 
	{
		long end = endDate.getTimeInMillis();
		long start = startDate.getTimeInMillis();
		return TimeUnit.MILLISECONDS.toDays(Math.abs(end - start));
	}

	/**
	 * Moves the given calendar back to the start of a named preset and returns the same object,
	 * since setTimeForOption changes its argument in place. Hour presets keep the clock time; the
	 * others first truncate to midnight. An unknown preset returns the calendar unchanged.
	 */
	private Calendar getUpdatedCalendar(Calendar calendar,String preset)
	{
		try {
			if (preset.equals("Last 1 Hour"))
			{
				calendar.add(Calendar.HOUR, -1);
			}
			else if (preset.equals("Last 2 Hours"))
			{
				calendar.add(Calendar.HOUR, -2);
			}
			else if (preset.equals("Last 4 Hours"))
			{
				calendar.add(Calendar.HOUR, -4);
			}
			else if (preset.equals("Last 6 Hours"))
			{
				calendar.add(Calendar.HOUR, -6);
			}
			else if (preset.equals("Last 12 Hours"))
			{
				calendar.add(Calendar.HOUR, -12);
			}
			else if (preset.equals("Last 24 Hours"))
			{
				calendar.add(Calendar.HOUR, -24);
			}
			else if(preset.equals("Today"))
			{
				calendar = setTimeForOption(calendar);
			}
			else if(preset.equals("Yesterday"))
			{
				calendar= setTimeForOption(calendar);
				calendar.add(Calendar.DAY_OF_MONTH, -1);
			}
			else if(preset.equals("Last 7 Days"))
			{
				calendar=setTimeForOption(calendar);
				calendar.add(Calendar.DAY_OF_MONTH, -7);
			}
			else if(preset.equals("Last 30 Days"))
			{
				calendar=setTimeForOption(calendar);	
				calendar.add(Calendar.DAY_OF_MONTH, -30);
			}
			else if(preset.equals("Last 90 Days"))
			{
				calendar=setTimeForOption(calendar);	
				calendar.add(Calendar.DAY_OF_YEAR, -90);
			}
			else if(preset.equals("This Week"))
			{	
				calendar=setTimeForOption(calendar);
				// DAY_OF_WEEK 1 is Calendar.SUNDAY, so these week presets start on Sunday whatever
				// the locale's first day of the week is.
				calendar.set(Calendar.DAY_OF_WEEK,1);
			}
			else if(preset.equals("Last Week"))
			{
				calendar=setTimeForOption(calendar);
				calendar.add(Calendar.WEEK_OF_MONTH, -1);
				calendar.set(Calendar.DAY_OF_WEEK,1);	
			}
			else if(preset.equals("Last 2 Weeks"))
			{
				calendar=setTimeForOption(calendar);	
				calendar.add(Calendar.WEEK_OF_MONTH, -2);
				calendar.set(Calendar.DAY_OF_WEEK,1);	

			}
			else if(preset.equals("Last 3 Weeks"))
			{
				calendar=setTimeForOption(calendar);	
				calendar.add(Calendar.WEEK_OF_MONTH, -3);	
				calendar.set(Calendar.DAY_OF_WEEK,1);	
			}
			else if(preset.equals("Last 4 Weeks"))
			{
				calendar=setTimeForOption(calendar);
				calendar.add(Calendar.WEEK_OF_MONTH, -4);
				calendar.set(Calendar.DAY_OF_WEEK,1);	

			}
			else if(preset.equals("This Month"))
			{
				calendar=setTimeForOption(calendar);
				calendar.set(Calendar.DAY_OF_MONTH, 1);	
			}
			else if(preset.equals("Last Month"))
			{
				calendar=setTimeForOption(calendar);
				calendar.add(Calendar.MONTH, -1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);	
			}
			else if(preset.equals("Last 2 Months"))
			{
				calendar=setTimeForOption(calendar);		
				// Day 1 is set before subtracting months; this gives the same result as the
				// reverse order, because both end on day 1.
				calendar.set(Calendar.DAY_OF_MONTH, 1);	
				calendar.add(Calendar.MONTH, -2);
			}
			else if(preset.equals("Last 3 Months"))
			{
				calendar=setTimeForOption(calendar);		
				calendar.set(Calendar.DAY_OF_MONTH, 1);	
				calendar.add(Calendar.MONTH, -3);
			}
			else if(preset.equals("Last 6 Months"))
			{
				calendar=setTimeForOption(calendar);		
				calendar.set(Calendar.DAY_OF_MONTH, 1);	
				calendar.add(Calendar.MONTH, -6);
			}
			else if(preset.equals("This Year"))
			{
				calendar=setTimeForOption(calendar);		
				calendar.set(Calendar.DAY_OF_YEAR, 1);	
			}
			else if(preset.equals("Last Year"))
			{
				calendar=setTimeForOption(calendar);		
				calendar.add(Calendar.YEAR, -1);
				calendar.set(Calendar.MONTH,0);
				calendar.set(Calendar.DAY_OF_MONTH, 1);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return calendar;
	}

	/**
	 * Formats startDate in its own time zone with a four-digit year, "MM/dd/yyyy HH:mm:ss". The
	 * preset argument is only logged, and an empty string is returned when formatting fails.
	 */
	public String applyGraphTimeWithCurrentData(String PresetOption, Calendar startDate)
	{

		try {
			Log.debugLogAlways(className,"applyGraphTimeWithCurrentData","","","applyGraphTime = " + PresetOption);
			return ExecutionDateTime.convertDateTimeStampToFormattedString(startDate.getTimeInMillis(), "MM/dd/yyyy HH:mm:ss", startDate.getTimeZone());
		} catch (Exception e) {
			Log.stackTraceLog(className,"applyGraphTimeWithCurrentData","","","Exception = ",e);
		}
		return "";
	}

	/**
	 * Truncates to midnight, milliseconds included, and returns the same calendar instance for
	 * chaining.
	 */
	public Calendar setTimeForOption(Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal; 
	}
	/**
	 * This method will be used to get reports Info
	 * @param testRunNumber
	 * @param isMultidimension
	 * @return list of reports information.
	 */
	public ArrayList<String> getReportsSummaryInfo(int testRunNumber, boolean isMultidimension) 
	{
		try 
		{
			// Returns an empty list when the reports directory does not exist, and null when any
			// exception occurs, including one thrown while sorting.
			ArrayList<String> allReportInfo = new ArrayList<String>();
			String reportsPath = getReportSPath(testRunNumber, isMultidimension);
			File[] folderlist = (new File(reportsPath)).listFiles();
			if(folderlist ==null)
				return allReportInfo;
			for(int i=0; i<folderlist.length;i++)
			{
				String folderName = folderlist[i].getName();
				// Only these subfolder names are scanned, compared case-insensitively; any other
				// folder under the reports directory is ignored.
				if( folderName.equalsIgnoreCase("compareReports") || folderName.equalsIgnoreCase("htmlReports") || folderName.equalsIgnoreCase("wordReports") 
						|| folderName.equalsIgnoreCase("excelReports") || folderName.equalsIgnoreCase("hierarchicalReports") || folderName.equalsIgnoreCase("statsReports")
						|| folderName.equalsIgnoreCase("compareHTMLReports") || folderName.equalsIgnoreCase("compareWORDReports") ||  folderName.equalsIgnoreCase("summaryReports")
						|| folderName.equalsIgnoreCase("alertDigestReports") || folderName.equalsIgnoreCase("customPdfReport")
						)  
				{
					File folder = new File(folderlist[i]+ "");
					File[] reportlist = folder.listFiles();
					// Each entry in a report folder is one report; its first info.log line is used
					// when present.
					for (int j = 0; j < reportlist.length; j++)
					{
						String fileName = reportlist[j].getName();
						String fileData = "";
						File reportInfoFile = new File(reportlist[j]+"/info.log");
						if(!reportInfoFile.exists())
						{
							String reportTypeTag = "Compare";
							// For folder names containing lowercase "html", only entries ending in
							// ".html" get a placeholder line; the others are skipped. Names such
							// as "compareHTMLReports" do not contain lowercase "html", so every
							// one of their entries passes.
							if(!folderName.contains("html")|| fileName.endsWith(".html"))
							{
								// Later checks override earlier ones, so the last match wins; a
								// folder matching none, such as "alertDigestReports", keeps the
								// default "Compare" tag.
								if(folderName.contains("html"))
									reportTypeTag = "Html";
								if(folderName.contains("word"))
									reportTypeTag = "Word";
								if(folderName.contains("comapre"))
									reportTypeTag = "Compare";
								if(folderName.contains("generate"))
									reportTypeTag = "Generate";
								if(folderName.contains("excel"))
									reportTypeTag = "Excel";
								if(folderName.contains("hierarchical"))
									reportTypeTag = "Hierarchical";
								if(folderName.contains("stats"))
									reportTypeTag = "Stats";
								if(folderName.contains("compareHTMLReports"))
									reportTypeTag = "compareHTMLReports";
								if(folderName.contains("compareWORDReports"))
									reportTypeTag = "compareWORDReports";
								if(folderName.contains("summaryReports"))
									reportTypeTag = "Summary";
								if(folderName.toLowerCase().contains("custompdf"))
									reportTypeTag = "customPdfReport";
								// Placeholder with '-' in the remaining fields. Its date field
								// fails validateDateTime, so it sorts after every dated report.
								fileData = reportTypeTag + "|" + fileName + "|-|-|-";
							}
							else
								continue;
						}
						else
						{
							FileInputStream fis=new FileInputStream(reportInfoFile);
							BufferedReader br=new BufferedReader(new InputStreamReader(fis));  
							// Only the first line is kept; an empty file makes readLine return
							// null, and that report is skipped below.
							fileData=br.readLine();
							br.close();
							fis.close();
						}
						if(fileData!=null)
							allReportInfo.add(fileData);
					}
				}
			}
			// Sorts newest first by the date in field 4 of each line. Every line therefore needs
			// at least five '|'-separated fields, or the comparator throws and the method returns
			// null.
			Collections.sort(allReportInfo, new Comparator<String>() 
			{
				@Override
				public int compare(String o1, String o2) {
					long date1 = getAndConvertDateTimeToMillis(o1);
					long date2 = getAndConvertDateTimeToMillis(o2);
					int result = 0;
					if (date2 > date1) {
						result = 1;
					} else if (date2 < date1) {
						result = -1;
					}
					return result;
				}
			});
			return allReportInfo;

		} catch (Exception e) {
			Log.stackTraceLog(className, "getReportsSummaryInfo", "","" , "Exception - ",e);
			return null;
		}

	}


	/**
	 * Reads field 4 as "MM/dd/yy HH:mm:ss". A field that is not in date-and-time shape gives
	 * Long.MIN_VALUE, so that entry sorts last in the descending order above.
	 */
	public long getAndConvertDateTimeToMillis(String fileData) {

		long millis = -1;
		long countMillis = 0;
		String[] fileArr = fileData.split("\\|");
		String dateTime = fileArr[4];
		String reportName = fileArr[1];
		String datetimeformat = "MM/dd/yy HH:mm:ss";
		if(validateDateTime(dateTime))
		{
			countMillis = ExecutionDateTime.convertFormattedDateToMilliscond(dateTime, datetimeformat, null);
		}
		else
		{
			countMillis = Long.MIN_VALUE;
		}	
		return countMillis;
	}

	/**
	 * Checks only the shape, not real values: exactly one space, with a '/' before it and a ':'
	 * after it. "-" returns false.
	 */
	public boolean validateDateTime(String dateTime)
	{
		boolean result = false;
		String[] dateTimeArr = dateTime.split(" ");
		if(dateTimeArr.length == 2)
		{
			String date = dateTimeArr[0];
			String time = dateTimeArr[1];
			if(date.contains("/") && time.contains(":"))
			{
				result = true;
			}

		}
		return result;
	}

	/**
	 * Wraps one split summary line and orders entries by the date in field 3, oldest first:
	 * compareTo returns 1 when this entry is later than the other.
	 */
	public class SortedReportSummary implements Comparable<SortedReportSummary>
	{

		private String[] summaryArray = null;

		public String[] getSummaryArray() {
			return summaryArray;
		}


		public void setSummaryArray(String[] summaryArray) {
			this.summaryArray = summaryArray;
		}


		@Override
		public int compareTo(SortedReportSummary summary)
		{
			String [] summaryArr = summary.getSummaryArray();
			long startT = ExecutionDateTime.convertFormattedDateToMilliscond(this.summaryArray[3], "MM/dd/yy HH:mm:ss", null);
			long endT = ExecutionDateTime.convertFormattedDateToMilliscond(summaryArr[3], "MM/dd/yy HH:mm:ss", null);
			if(endT < startT)
				return 1;
			else if(endT <= startT)
				return 0;
			else
				return -1;
		}

	}

	/**
	 * 
	 * @param testRunNumber
	 * @param isMultidimension
	 * @return path of the reports directory of the test run
	 */
	private String getReportSPath(int testRunNumber, boolean isMultidimension) {
		// Multidimensional reports live in a sibling "reportsMD" folder under the same test run
		// directory inside the work path.
		try {
			String reportsPath = workPath + "/webapps/logs/TR" + testRunNumber + "/" + "reports";
			if(isMultidimension)
				reportsPath = workPath + "/webapps/logs/TR" + testRunNumber + "/" + "reportsMD";
			System.out.println("reportsPath = " + reportsPath + "   " + isMultidimension);
			return reportsPath;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getReportSPath", "","" , "Exception - ",e);
			return null;
		}
	}

	/**
	 * Stores the supplied GraphNames in the field before delegating, so this call and any later
	 * three-argument calls on this instance use it instead of building one from ReportData.
	 */
	public boolean calcDataForTableReport(String patternString, TemplateReportDTO templateReportDTO, GraphNames graphNamesobj, HashMap<String, Integer> tierNoRanges) 
	{
		this.graphNamesObj= graphNamesobj;
		return calcDataForTableReport(patternString, templateReportDTO, tierNoRanges);
	}

	/**
	 * 
	 * @param patternString
	 * @param templateReportDTO
	 * @param tierNoRanges
	 * This method will create pattern Json array from GroupGraphInfo.java object's Map.
	 */
	public boolean calcDataForTableReport(String patternString, TemplateReportDTO templateReportDTO, HashMap<String, Integer> tierNoRanges) 
	{
		// Converts the user pattern to a regex: "*" becomes ".*", "+" becomes ".+" and "ALL"
		// becomes ".*", in that order, so "Tier1>*" becomes "Tier1>.*". Each vector of the group
		// whose status flag is false, that passes the tier check and that matches level by level
		// becomes a row. The rows replace patternJSONArrayForReports. An invalid regex or any
		// other exception returns false and leaves the previous rows in place.
		try 
		{
			Log.debugLogAlways(className,"calcDataForTable","","","Method Called." + " Pattern = " + patternString + "     " + tierNoRanges);
			String trNumber = templateReportDTO.getTrNumber();
			String groupID = templateReportDTO.getGroupID();
			ReportData reportDataObj = new ReportData(Integer.parseInt(trNumber));
			GraphNames graphNames = null;
			if (graphNamesObj == null)
			{
				graphNames=reportDataObj.createGraphNamesObj();
			}
			else
			{
				graphNames=graphNamesObj;
			}
			int selectedGroup = Integer.parseInt(groupID);
			String[] groupVectorIndices=graphNames.getNameOfGroupIndicesByGroupId(selectedGroup);
			String hirarchicalComponent = graphNames.getHirarchicalComponentByGroupId(selectedGroup);
			boolean isTierHierarchy = false;
			// A group counts as tier-based when its hierarchy text contains "Tier"; only such
			// groups are subject to the tierNoRanges limits below.
			if(hirarchicalComponent.contains("Tier"))
			{
				isTierHierarchy= true;
			}

			String[] hirarchicalComponentArr = hirarchicalComponent.split(">");
			if(patternString.contains("*"))
			{
				patternString = patternString.replace("*", ".*");
			}
			if(patternString.contains("+"))
			{
				patternString = patternString.replace("+", ".+");
			}
			if (patternString.contains("ALL"))
			{
				patternString = patternString.replace("ALL", ".*");
			}
			Pattern matchingString = Pattern.compile(patternString);
			JsonArray matchedPatternVectors_jsonArr = new JsonArray();
			// The status flags are indexed in parallel with groupVectorIndices, so both must
			// describe the same vectors in the same order.
			boolean[] arrVectorStatus = graphNames.getGroupGraphMap().get(selectedGroup).getGraphNameCommonInfo().getArrVectorStatus();
			for(int i = 0; i< groupVectorIndices.length; i++)
			{
				// Skip vectors flagged in the vector status array
				Log.debugLogAlways(className,"getDerivedGraph","","","arrCheckIndicesExistOrNot : " + arrVectorStatus[i] + ", Vector name : " + groupVectorIndices[i]);
				if(!arrVectorStatus[i])
				{
					String vectorName = groupVectorIndices[i];
					String tierName = getTierNameFromInfoLine(selectedGroup, vectorName, graphNames);
					boolean to_be_added_flag = false;

					// In a tier hierarchy a vector is kept only when the "All" entry or its own
					// tier's entry in tierNoRanges is above 4. With a null map, no vector of a
					// tier hierarchy passes.
					if(tierNoRanges != null && ((tierNoRanges.get("All") != null && tierNoRanges.get("All") > 4) || 
							(tierNoRanges.get(tierName)!= null && tierNoRanges.get(tierName) > 4)))
					{
						to_be_added_flag = true;
					}
					if(!isTierHierarchy)
					{
						to_be_added_flag = true;
					}


					if(isVectorMachesPattern(vectorName, matchingString) && to_be_added_flag) 
					{
						// Matched vector pattern 
						String[] vectorNameArr = vectorName.split(">");
						String[] vectorNameArrAfterAdjustingTierNo = null;
						boolean tobeAddedInTableFlag = false;
						// Short vectors are padded with "NA" up to the hierarchy depth. Hierarchy
						// "Tier>Server>Instance" with vector "T1>S1" gives {Tier:T1, Server:S1,
						// Instance:NA}. A vector with more levels keeps only the first levels, as
						// many as the hierarchy has.
						if(vectorNameArr.length < hirarchicalComponentArr.length)
						{
							int counter1 = 0;
							vectorNameArrAfterAdjustingTierNo = new String[hirarchicalComponentArr.length];
							for(int n=0; n<vectorNameArr.length; n++ )
							{
								vectorNameArrAfterAdjustingTierNo[counter1] = vectorNameArr[n] ;
								counter1 ++ ;
							}
							int numOfNA = hirarchicalComponentArr.length - vectorNameArr.length ;
							for (int j=0; j<numOfNA; j++)
							{
								vectorNameArrAfterAdjustingTierNo[counter1] = "NA" ;
								counter1 ++ ;
							}
							tobeAddedInTableFlag = true;
						}
						else
						{
							vectorNameArrAfterAdjustingTierNo = vectorName.split(">");
							tobeAddedInTableFlag = true;
						}
						if(tobeAddedInTableFlag)
						{
							JsonObject orgVectorPair = new JsonObject();
							for(int k = 0; k < hirarchicalComponentArr.length; k++)
							{			
								orgVectorPair.addProperty(hirarchicalComponentArr[k], vectorNameArrAfterAdjustingTierNo[k]);
							}
							matchedPatternVectors_jsonArr.add(orgVectorPair.getAsJsonObject());
						}
					}
				}
			}
			// No match is only logged; an empty array is still stored and the method still returns
			// true.
			if(matchedPatternVectors_jsonArr.size() == 0)
			{
				Log.errorLog(className, "showEntityInTable", "", "", "Selected pattern does not exist in the selected group.");
			}
			setPatternJSONArrayForReports(matchedPatternVectors_jsonArr);
			Log.debugLogAlways(className,"calcDataForTable","","","*************** PRINTING MATCHED PATTERN VECTORS JSON ***************"
					+ "\n"+matchedPatternVectors_jsonArr);
			return true;
		} catch (Exception e) {
			Log.errorLog(className, "calcDataForTable", "", "", "Pattern is not correct.");
			return false;
		}

	}

	/**
	 * Splits the vector and the regex on ">" and fully matches each vector level against the
	 * pattern level at the same position. The inner loop runs only for j equal to i. All levels
	 * must match, so "T1>.*" accepts "T1>S1" and "T1" but rejects "T1>S1>I1". A vector with more
	 * levels than the pattern runs past the pattern array, and the exception is caught and returns
	 * false.
	 */
	public boolean isVectorMachesPattern (String vectorName, Pattern matchingString) 
	{
		try 
		{
			Log.debugLogAlways(className,"isVectorMachesPattern","","","Method Called." + " vectorName = " + vectorName + ", patternString = " + matchingString);

			boolean result = false;
			int counter = 0;
			Pattern sep = Pattern.compile(">");
			String[] vectorNameArr = sep.split(vectorName);
			// Join the pattern levels with '~', leaving out '>..*' parts
			String patternStringVal = null;
			String[] tempArr = matchingString.toString().split(">");
			for(int i=0 ; i< tempArr.length; i++)
			{
				if(!tempArr[i].equals(">..*"))
				{
					if (patternStringVal == null)
					{
						patternStringVal = tempArr[i];
					}
					else
					{
						patternStringVal = patternStringVal + "~" +tempArr[i];
					}
				}
			}
			// The pattern levels are joined with '~' and then split on '~' again, so a '~' inside
			// a pattern level would split that level in two.
			String[] matchingStringArr = patternStringVal.split("~");
			int endVal = 0;
			Pattern matchingStringIndependentOfIndices = null;
			if(0 < matchingString.toString().toCharArray().length)
			{
				// Each vector level is matched against the pattern level at the same position
				for(int i = 0; i < vectorNameArr.length; i++)
				{
					String toCheckAvailabilityOfPattern = vectorNameArr[i];
					endVal++;
					for (int j= i; j< endVal; j++)
					{
						matchingStringIndependentOfIndices = Pattern.compile(matchingStringArr[j]);
						result=matchingStringIndependentOfIndices.matcher(toCheckAvailabilityOfPattern).matches();
						if (result)
						{
							counter++;
						}
					}
				}
			}
			if (counter != vectorNameArr.length)
			{
				return false;
			}
			return true;
		} catch (Exception e) 
		{
			Log.stackTraceLog(className, "isVectorMachesPattern", "", "", "Exception - ", e);
			return false;
		}

	}

	/**
	 * Returns the trimmed vector level at the last position of "Tier" in the group's hierarchy.
	 * Hierarchy "Server>Tier" with vector "S1>T2" gives "T2". When the level counts differ, or no
	 * level is named "Tier", the first level is used, so vector "S1" gives "S1". Returns null when
	 * the group has no hierarchy or an exception occurs.
	 */
	public static String getTierNameFromInfoLine(int grpId,String infoLine, GraphNames graphNames) 
	{
		String tierName=null;
		try{
			String hierarchicalComponent=graphNames.getHirarchicalComponentByGroupId(grpId);
			if(hierarchicalComponent==null)
			{
				return null;
			}			
			String infoArr[]=infoLine.split(">");
			String arr[]=hierarchicalComponent.split(">");
			int k=0;
			for(int i=0;i<arr.length;i++)
			{
				if(arr[i].equals("Tier"))
				{
					k=i;
					
				}
			}

			if(arr.length!=infoArr.length)
			{
				k=0;
			}

			tierName=infoArr[k].trim();
		}catch (Exception e) {
			Log.stackTraceLog("PresetOptions","","", "isFavoriteEligibleToAddOrUpdate", "Exception :-",e);
		}
		return tierName;
	}
}
