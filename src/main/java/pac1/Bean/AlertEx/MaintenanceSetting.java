package pac1.Bean.AlertEx;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A maintenance (bad time) window of the alert settings, during which no baseline samples are
 * taken. scheduleType 6 is a custom range (startTimeLong to endTimeLong); the others repeat on a
 * day given by month, week and day, from fromHour to toHour.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaintenanceSetting implements Serializable
{
  private static final long serialVersionUID = 1L;

  private byte scheduleType;
  private byte month;
  private byte week;
  private byte day;
  private byte fromHour;
  private byte toHour;
  private String startTime;
  private long startTimeLong;
  private long endTimeLong;
  private byte deleteStatus;
  private String schTypeStr;
  private String schStr;

  public byte getScheduleType() { return scheduleType; }
  public byte getMonth() { return month; }
  public byte getWeek() { return week; }
  public byte getDay() { return day; }
  public byte getFromHour() { return fromHour; }
  public byte getToHour() { return toHour; }
  public String getStartTime() { return startTime; }
  public long getStartTimeLong() { return startTimeLong; }
  public long getEndTimeLong() { return endTimeLong; }
  public byte getDeleteStatus() { return deleteStatus; }
  public void setSchTypeStr(String schTypeStr) { this.schTypeStr = schTypeStr; }
  public void setSchStr(String schStr) { this.schStr = schStr; }
}
