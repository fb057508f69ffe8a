package pac1.Bean;

import java.util.ArrayList;

/**
 * A correlation request as its caller hands it to EDRelatedGraphsData.genCorrelatedJSON: whether
 * the correlation succeeded (and why not), the window (start and end time in epoch ms as strings),
 * the run's time-based data and the graphs found related, in order.
 */
public class CorrelationRequestDTO
{
  private boolean successful;
  private String errorMsg;
  private String startTime;
  private String endTime;
  private TimeBasedTestRunData timeBasedTestRunDataObj;
  private ArrayList<GraphUniqueKeyDTO> arrProcessedGraphDTOList;

  public CorrelationRequestDTO(boolean successful, String errorMsg, String startTime, String endTime, TimeBasedTestRunData timeBasedTestRunDataObj,
      ArrayList<GraphUniqueKeyDTO> arrProcessedGraphDTOList)
  {
    this.successful = successful;
    this.errorMsg = errorMsg;
    this.startTime = startTime;
    this.endTime = endTime;
    this.timeBasedTestRunDataObj = timeBasedTestRunDataObj;
    this.arrProcessedGraphDTOList = arrProcessedGraphDTOList;
  }

  public boolean isSuccessful()
  {
    return successful;
  }

  public String getErrorMsg()
  {
    return errorMsg;
  }

  public String getStartTime()
  {
    return startTime;
  }

  public String getEndTime()
  {
    return endTime;
  }

  public TimeBasedTestRunData getTimeBasedTestRunDataObj()
  {
    return timeBasedTestRunDataObj;
  }

  public ArrayList<GraphUniqueKeyDTO> getArrProcessedGraphDTOList()
  {
    return arrProcessedGraphDTOList;
  }
}
