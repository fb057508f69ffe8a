package pac1.Bean;

import java.util.HashMap;

/*
 * One row of the auto-sensor (thread stack) report without grouping, as RestResource reads it from the header line and the
 * command output lines: each column is kept under its header name, so the JSON object of a row
 * carries the columns the query gave.
 * The test run and its start time (ms) come with each row; a row made for a flowpath-to-hotspot
 * view also carries that mode.
 */
public class ASNoGroupingDTO extends ReportRowDTO
{
  private static final long serialVersionUID = 1L;

  /**
   * Takes each column of the record under the column name the index gives it.
   */
  public ASNoGroupingDTO(String[] record, HashMap<String, Integer> index, String testRun, long testRunStartTime)
  {
    super(record, index);
    put("testRun", String.valueOf(testRun));
    put("testRunStartTime", String.valueOf(testRunStartTime));
  }

  public ASNoGroupingDTO(String[] record, HashMap<String, Integer> index, String testRun, long testRunStartTime, String mode)
  {
    this(record, index, testRun, testRunStartTime);
    put("mode", mode);
  }

  public String getThreadState()
  {
    return value("threadState");
  }

  public String getthreadstackdepth()
  {
    return value("threadstackdepth");
  }

  /* A column the record does not carry reads as "-". */
  private String value(String column)
  {
    String val = get(column);
    return val == null ? "-" : val;
  }
}
