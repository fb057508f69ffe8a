package pac1.Bean;

/**
 * A request for the time-based data of a test run's window, as GraphTimeWindowUtils makes it from
 * a graph time key: the test run, the window (start and end time in epoch ms as strings, "NA" when
 * not given) with its request type, phase, granularity and rtg interval, the graphs to read and the
 * derived graphs to compute (null for none). GraphTimeWindowUtils.getTBTRDByGraphTimeRequestHandler
 * reads the data.
 */
public class GraphTimeRequestHandler
{
  private int testRun;
  private String startTime;
  private String endTime;
  private String phaseName = "NA";
  private int granularity;
  private int interval;
  private GraphUniqueKeyDTO[] arrActiveGraphUniqueKeyDTO;
  private DerivedDataDTO derivedDataDTO;
  private TestRunDataType testRunDataTypeObj;

  public GraphTimeRequestHandler(int testRun, TestRunDataType testRunDataTypeObj, int interval, GraphUniqueKeyDTO[] arrActiveGraphUniqueKeyDTO, DerivedDataDTO derivedDataDTO)
  {
    this.testRun = testRun;
    this.testRunDataTypeObj = testRunDataTypeObj;
    this.startTime = testRunDataTypeObj.getStartDateTime();
    this.endTime = testRunDataTypeObj.getEndDateTime();
    this.granularity = testRunDataTypeObj.getGranularity();
    this.interval = interval;
    this.arrActiveGraphUniqueKeyDTO = arrActiveGraphUniqueKeyDTO;
    this.derivedDataDTO = derivedDataDTO;
  }

  public int getTestRun()
  {
    return testRun;
  }

  public String getStartTime()
  {
    return startTime;
  }

  public void setStartTime(String startTime)
  {
    this.startTime = startTime;
  }

  public String getEndTime()
  {
    return endTime;
  }

  public void setEndTime(String endTime)
  {
    this.endTime = endTime;
  }

  public String getPhaseName()
  {
    return phaseName;
  }

  public int getGranularity()
  {
    return granularity;
  }

  public void setGranularity(int granularity)
  {
    this.granularity = granularity;
  }

  public int getInterval()
  {
    return interval;
  }

  public GraphUniqueKeyDTO[] getArrActiveGraphUniqueKeyDTO()
  {
    return arrActiveGraphUniqueKeyDTO;
  }

  public DerivedDataDTO getDerivedDataDTO()
  {
    return derivedDataDTO;
  }

  public TestRunDataType getTestRunDataTypeObj()
  {
    return testRunDataTypeObj;
  }

  public void setTestRunDataTypeObj(TestRunDataType testRunDataTypeObj)
  {
    this.testRunDataTypeObj = testRunDataTypeObj;
  }

  @Override
  public String toString()
  {
    return "testRun = " + testRun + ", start = " + startTime + ", end = " + endTime + ", granularity = " + granularity + ", interval = " + interval + ", type = "
        + testRunDataTypeObj;
  }
}
