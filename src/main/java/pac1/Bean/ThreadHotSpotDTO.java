package pac1.Bean;

/*
 * One thread hotspot as the hotspot view lists it. RestResource hands in a line of the hotspot
 * query (split at '|') and its row number. The columns in order: hotspot start time (ms), hotspot
 * duration (ms), thread id, thread name, thread state, stack depth; a shorter line leaves the rest
 * as "-".
 */
public class ThreadHotSpotDTO
{
  private int id;
  private String hsTimeInMs;
  private long hotSpotDuration;
  private String threadId;
  private String threadName;
  private String threadState;
  private String stackDepth;

  public ThreadHotSpotDTO(String[] values, int id)
  {
    this.id = id;
    this.hsTimeInMs = column(values, 0);
    this.hotSpotDuration = values.length > 1 ? Long.parseLong(values[1].trim()) : 0;
    this.threadId = column(values, 2);
    this.threadName = column(values, 3);
    this.threadState = column(values, 4);
    this.stackDepth = column(values, 5);
  }

  private static String column(String[] values, int idx)
  {
    return idx < values.length ? values[idx].trim() : "-";
  }

  public String getHsTimeInMs()
  {
    return hsTimeInMs;
  }

  public long getHotSpotDuration()
  {
    return hotSpotDuration;
  }
}
