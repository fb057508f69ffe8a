package pac1.Bean.Reports;

/**
 * Kinds of report. A stats report takes its images from the test run's stats report folder.
 */
public class ReportUtils
{
  public static final int STATS_REPORT = 3;
}
