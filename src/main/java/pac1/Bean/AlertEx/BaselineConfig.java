package pac1.Bean.AlertEx;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;

import pac1.Bean.Log;

/**
 * A baseline of the alert rules, as stored in baselineConfig.json (a JSON array) under the alert
 * work directory. trendType: 0 one value for all hours, 1 one value per hour, 2 per hour and day
 * of the week (the special days after the 7 week days), 3 per hour on the special (event) days
 * only, 4 load based. timePeriod: 0 the last lastNumDays days, 1 (SPECIFIED_TIME_RANGE_PERIOD)
 * from startDateTimeSTR to endDateTimeSTR. The day type and hour in use and how many rules use
 * the baseline are kept while the program runs.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaselineConfig implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String BASELINE_FILE = "baselineConfig.json";

  private String baselineName = "";
  private byte trendType;
  private byte timePeriod;
  private short lastNumDays = 7;
  private long startDateTimeSTR;
  private long endDateTimeSTR;
  private ArrayList<SpecialDayConfiguration> arrSpecialDayConfigurationList = new ArrayList<SpecialDayConfiguration>();

  private transient int ruleRefCount;
  private transient short curDayType = -1;
  private transient byte curHour;

  /** The baselines of the file, in its order; none when it is missing or unreadable. */
  public static ArrayList<BaselineConfig> readAlertBaselinesFromFile(String filePath)
  {
    ArrayList<BaselineConfig> list = new ArrayList<BaselineConfig>();
    try
    {
      File file = new File(filePath);
      if (file.exists())
        list.addAll(Arrays.asList(new ObjectMapper().readValue(file, BaselineConfig[].class)));
    }
    catch (Exception e)
    {
      Log.errorLog("BaselineConfig", "readAlertBaselinesFromFile", "", "", "Cannot read " + filePath + ": " + e);
    }
    return list;
  }

  /**
   * Saves the baseline in the baseline file of the alert work directory, in place of the one of
   * the same name or after the others, and notes it in history.
   */
  public static boolean writeAlertBaseline(BaselineConfig baselineConfig, StringBuffer history)
  {
    String filePath = AlertConstants.ALERT_WORK_PATH + BASELINE_FILE;
    try
    {
      ArrayList<BaselineConfig> list = new ArrayList<BaselineConfig>();
      if (new File(filePath).exists())
        list.addAll(Arrays.asList(new ObjectMapper().readValue(new File(filePath), BaselineConfig[].class)));
      int i = 0;
      while (i < list.size() && !list.get(i).baselineName.equals(baselineConfig.baselineName))
        i++;
      if (i < list.size())
        list.set(i, baselineConfig);
      else
        list.add(baselineConfig);
      new File(AlertConstants.ALERT_WORK_PATH).mkdirs();
      new ObjectMapper().writerWithDefaultPrettyPrinter().writeValue(new File(filePath), list);
      history.append("Baseline '").append(baselineConfig.baselineName).append("' saved.");
      return true;
    }
    catch (Exception e)
    {
      Log.errorLog("BaselineConfig", "writeAlertBaseline", "", "", "Cannot write " + filePath + ": " + e);
      return false;
    }
  }

  /**
   * Sets the day type of the day of cal: trend type 2 the day of the week (0 Sunday) or 7 plus
   * the special day it is, trend type 3 the special day it is or -1 on another day, else 0.
   */
  public void setCurDayType(Calendar cal)
  {
    int specialDay = getSpecialDayIndex(cal);
    if (trendType == 2)
      curDayType = (short) (specialDay >= 0 ? 7 + specialDay : cal.get(Calendar.DAY_OF_WEEK) - 1);
    else if (trendType == 3)
      curDayType = (short) specialDay;
    else
      curDayType = 0;
  }

  /** On a new day: sets the day type of that day. */
  public void onDayChange2(Calendar cal)
  {
    setCurDayType(cal);
  }

  private int getSpecialDayIndex(Calendar cal)
  {
    String day = BaselineUtility.getEventDate(cal.getTimeInMillis());
    for (int i = 0; i < arrSpecialDayConfigurationList.size(); i++)
      for (Long date : arrSpecialDayConfigurationList.get(i).getDate())
        if (BaselineUtility.getEventDate(date).equals(day))
          return i;
    return -1;
  }

  public String getBaselineName() { return baselineName; }
  public void setBaselineName(String baselineName) { this.baselineName = baselineName; }
  public byte getTrendType() { return trendType; }
  public byte getTimePeriod() { return timePeriod; }
  public short getLastNumDays() { return lastNumDays; }
  public void setLastNumDays(short lastNumDays) { this.lastNumDays = lastNumDays; }
  public long getStartDateTimeSTR() { return startDateTimeSTR; }
  public long getEndDateTimeSTR() { return endDateTimeSTR; }
  public ArrayList<SpecialDayConfiguration> getArrSpecialDayConfigurationList() { return arrSpecialDayConfigurationList; }
  public int getRuleRefCount() { return ruleRefCount; }
  public void setRuleRefCount(int ruleRefCount) { this.ruleRefCount = ruleRefCount; }
  public void incRuleRefCount() { ruleRefCount++; }
  public void decRuleRefCount() { if (ruleRefCount > 0) ruleRefCount--; }
  public void resetRuleRefCount() { ruleRefCount = 0; }
  public short getCurDayType() { return curDayType; }
  /** The day type whose baseline values apply now. */
  public short getCurBDType() { return curDayType; }
  public byte getCurHour() { return curHour; }
  public void setCurHour(byte curHour) { this.curHour = curHour; }

  @Override
  public String toString()
  {
    return "BaselineConfig [baselineName=" + baselineName + ", trendType=" + trendType + ", timePeriod=" + timePeriod
        + ", lastNumDays=" + lastNumDays + ", startDateTimeSTR=" + startDateTimeSTR + ", endDateTimeSTR=" + endDateTimeSTR
        + ", specialDays=" + arrSpecialDayConfigurationList.size() + ", curDayType=" + curDayType + ", curHour=" + curHour + "]";
  }
}
