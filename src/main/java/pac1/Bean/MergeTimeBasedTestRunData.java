package pac1.Bean;

/**
 * Merges the graphs of one test run's time-based data read for the same window into another.
 */
public class MergeTimeBasedTestRunData
{
  private static String className = "MergeTimeBasedTestRunData";

  /**
   * Adds to dest the samples (with their statistics) of each graph of src that dest does not
   * hold, when both have the same samples; dest is returned. The mode is only logged.
   */
  public static TimeBasedTestRunData getCombinedTBTRD(int mode, TimeBasedTestRunData src, TimeBasedTestRunData dest)
  {
    if(src == null || dest == null || src.getDataItemCount() != dest.getDataItemCount())
    {
      Log.errorLog(className, "getCombinedTBTRD", "", "", "Cannot merge, mode = " + mode + ", samples differ or data is null.");
      return dest;
    }
    for(GraphUniqueKeyDTO key : src.getArrGraphUniqueKeyDTO())
    {
      if(dest.isGraphExistInMemory(key))
        continue;
      TimeBasedDTO timeBasedDTO = src.getTimeBasedDTO(key);
      dest.putSampleData(key, timeBasedDTO.getArrGraphSamplesData());
      if(timeBasedDTO.getArrCountData() != null)
      {
        double[] count = new double[timeBasedDTO.getArrCountData().length];
        for(int i = 0; i < count.length; i++)
          count[i] = timeBasedDTO.getArrCountData()[i];
        dest.putSampleStats(key, timeBasedDTO.getArrMinData(), timeBasedDTO.getArrMaxData(), count, timeBasedDTO.getArrSumSqrData());
      }
    }
    return dest;
  }
}
