package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the options of one report and derives the elapsed start/end window from them; elapsed
 * values stay "NA" until absoluteToElapsed succeeds.
 */
class RptOptions implements Serializable {
  private String className = "RptOptions";
  String rptDesc = "";
  String graphViewType = "";
  String graphType = "";
  String granularity = "0";
  String updatedOptions = "";
  /**
   * Debug logging happens only when this is above 0.
   */
  byte reportDebugLevel = 0; //0 = No trace

  String xAxisTimeFormat = ""; // Elapsed vs. Absolute Time Format for X Axis
  String timeOption = ""; // Option for X Axis timings range
  String timeSelectionFormat = "";// (Option for Specified Time) Elapsed vs. Absolute Format
  String startDate = "NA", startTime = "NA", endDate = "NA", endTime = "NA"; // Start and end dates/times used in case of specified time
  boolean overrideRptOptions = false; // Set when the options are overridden
  String testRunStartDate = "";
  long testRunTotalTime = 0;
  
  
  String elapsedStartTime = "NA", elapsedEndTime = "NA";
  
   //Hold Instance Of RptGenUsingRtpl
  private RptGenUsingRtpl rptGenUsingRtpl = null;
  
  /**
   * Created lazily by getTestRunInfoObject.
   */
  TestRunInfoUtils  testRunInfoUtils  = null;

 
  
  @Override 
  public String toString()
  {
    return "rptDesc = " + rptDesc + ", graphViewType = " + graphViewType + ", graphType = " + graphType + ", granularity = " + granularity + ","
         + "xAxisTimeFormat = " + xAxisTimeFormat + ", timeOption = " + timeOption + ", timeSelectionFormat = " + timeSelectionFormat + ", startDate = " + startDate + ", startTime = " + startTime + ", endDate = " + endDate + ", endTime = " + endTime
         + ", testRunStartDateTime = " + testRunStartDate
         + ", testRunTotalTime = " + testRunTotalTime
         + ", testDuration = " + testRunTotalTime
         + ", elapsedStartTime = " + elapsedStartTime
         + ", elapsedEndTime = " + elapsedEndTime;
           
  }

  RptOptions()
  {}
  
  public RptOptions(RptGenUsingRtpl rptGenUsingRtpl)
  {
    this.rptGenUsingRtpl = rptGenUsingRtpl;
  }
  
  /**
   * With flag "0", only the run start date and total time are stored. Any other flag loads seven
   * pipe-separated time options from index 0 and sets overrideRptOptions, so later calls to
   * setRptOptions(String[]) keep these time options.
   */
  public boolean setRptOptions(String optionsFlag, String updatedOptions, String testRunStartDate, long testRunTotalTime)
  {
    this.testRunStartDate = testRunStartDate;
    this.testRunTotalTime = testRunTotalTime;
    
    if(optionsFlag.equals("0"))//If Option Flag is "0" then do nothing simply Return True
      return true;
    else  
    {    
      overrideRptOptions = true;
      
      this.updatedOptions = updatedOptions;
      
      setOptions(0, rptUtilsBean.strToArrayData(updatedOptions, "|")); 
      
      
      return absoluteToElapsed();
    }  
  }

  
  
  //Set All Option Properties
  public boolean setRptOptions(String[] optionsArray)//description, view type, graph option, granularity_options
  {
    rptDesc = optionsArray[0];
    graphViewType = optionsArray[1];
    graphType = optionsArray[2];
    granularity = optionsArray[3];
    
    // Once overridden, only the first four fields are taken from the array, and the window already
    // computed stays in place.
    if(overrideRptOptions)//If it is true
      return true;
    else
    { 
      // The array needs at least 11 entries (indices 0 to 10). A shorter one throws here, and this
      // method does not catch it.
      setOptions(4, optionsArray);//Pass from where we start previous 4 is taken for rptDesc, viewType, Option, granularity
      
      return absoluteToElapsed();
    }
  }
  
  /**
   * Reads seven consecutive entries: x-axis format, time option, selection format, start date,
   * start time, end date, end time.
   */
  private void setOptions(int startIndex, String[] optionsArray)
  {
    int i = startIndex;//Assign
    
    xAxisTimeFormat = optionsArray[i++];
    timeOption = optionsArray[i++];
    timeSelectionFormat = optionsArray[i++];
    
    startDate = optionsArray[i++];
    startTime = optionsArray[i++];
    endDate = optionsArray[i++];
    endTime = optionsArray[i++];
  }
  
  /*This Method Set the Report Option for Continuous Graph*/
  public boolean setRptOptionForContinuous(String[] optionsArray)//description, view type, graph option, granularity_options
  {
    
    // Unlike setRptOptions, this ignores overrideRptOptions, and any exception, such as a short
    // array, returns false.
    try
    {
      rptDesc = optionsArray[0];
      graphViewType = optionsArray[1];
      graphType = optionsArray[2];
      granularity = optionsArray[3];
            
      setOptions(4, optionsArray);//Pass from where we start previous 4 is taken for rptDesc, viewType, Option, granularity
      
      return absoluteToElapsed();
    }
    catch(Exception ex)
    {
      return false;
    }
  }
  
  /*This method is used for getting the object of TestRunInfoUtils*/
  private void getTestRunInfoObject()
  {
      // A failed construction leaves the field null. The Run Phase Only branch then fails inside
      // absoluteToElapsed, and its catch returns false.
      try
      {  
        if(testRunInfoUtils == null)  
          testRunInfoUtils = new TestRunInfoUtils();
      }
      catch(Exception ex)
      {
          
      }
  }
  
  public String optionsString()
  {
    return "Override Rpt Options = " + overrideRptOptions + 
            ", XAxis Time Format = " + xAxisTimeFormat + 
            ", Time Option = " + timeOption + 
            ", Time Selection Format = " + timeSelectionFormat + 
            ", Start Date = " + startDate + ", Start Time = " + startTime + 
            ", End Date = " + endDate + ", End Time = " + endTime;
  }
 
  public String rptString()
  {
    return  "Report Description = " + rptDesc +   
            ", Graph View Type = " + graphViewType + 
            ", Graph Type = " + graphType + 
            ", Granularity = " + granularity +   ", " + optionsString();
  }
  
 //Here we will convert Absolute Start End Date to Elapsed Time
//Here we take the start date and date time of the test run
 //And check with selected date and time
 private boolean absoluteToElapsed()
 {
   String methodName = "absoluteToElapsed";
   if(reportDebugLevel > 0)
   Log.reportDebugLog(className, methodName, "", "", "Method called. testRunStartDate = " + testRunStartDate);
   
   
   long testTime = 0;//Test Run Total Time
   long testRunEndTime = 0;
   
   try
   {
     // The reset means a rejected range, or a time option other than the two handled, leaves "NA"
     // rather than a window from an earlier call.
     elapsedStartTime = elapsedEndTime = "NA";//Init
     //Convert TestRun Start Date in millis
     long testRunStartTime = rptUtilsBean.convertDateToMilliSec(testRunStartDate);
     
    if(reportDebugLevel > 0) Log.reportDebugLog(className, methodName, "", "", "testRunStartTime = " + testRunStartTime + ", timeOption = " + timeOption + ", timeSelectionFormat = " + timeSelectionFormat);

    if(timeOption.equals("Specified Time"))
    {  
      if(timeSelectionFormat.equals("Elapsed"))//Elapsed(In case of this only elapsed time is come no need to convert it)
      {
        if(reportDebugLevel > 0) Log.reportDebugLog(className, methodName, "", "", "Checking if elapsed time specified is within the test run time range. startTime = " + startTime + ", endTime = " + endTime);

        long inputstartTime = rptUtilsBean.convStrToMilliSec(startTime);
        long inputEndTime = rptUtilsBean.convStrToMilliSec(endTime);
          
          if(reportDebugLevel > 0) Log.reportDebugLog(className, methodName, "", "", "testRunTotalTime = " + testRunTotalTime + ", inputstartTime = " + inputstartTime);

          // The elapsed start may equal the total time but not exceed it. With a total of 3600000,
          // a start of 5400000 returns false, while 3600000 passes. The end time is not checked.
          if(testRunTotalTime < inputstartTime)//Check for User Input is greater then the Test run End Time
          {
            if(reportDebugLevel > 0)
            Log.reportDebugLog(className, methodName, "", "", "Error: Elapsed Start Time (" + startTime + ") is less than test run total run time (" + rptUtilsBean.convMilliSecToStr(testRunTotalTime) + ").");
            
            rptGenUsingRtpl.reportStatusLog(rptGenUsingRtpl.reportSetName, rptGenUsingRtpl.numTestRun, methodName, "", "", "Error: Elapsed Start Time (" + startTime + ") is less than test run total run time (" + rptUtilsBean.convMilliSecToStr(testRunTotalTime) + ").");
            return false;
          }
          else
          {
            elapsedStartTime = startTime;//ElapsedTime
            elapsedEndTime = endTime;
          
          }
         

        }//Elapsed
        else//Absolute Case
        {
          if(reportDebugLevel > 0) Log.reportDebugLog(className, methodName, "", "", "Checking if absolute time specified is withing the test run time range");        

          long inputstartTime = rptUtilsBean.convertDateToMilliSec(startDate + " " + startTime);
          long inputEndTime = rptUtilsBean.convertDateToMilliSec(endDate + " " + endTime);
          
          
          if(reportDebugLevel > 0) Log.reportDebugLog(className, methodName, "", "", "Absolute Start Date/Time (" + startDate + " " + startTime + ", testRun = " + rptGenUsingRtpl.numTestRun);
          
          // For runs with a partition type above 0, the absolute epoch millis are stored as they
          // stand and the range checks are skipped.
          if(TestRunDataType.getTestRunPartitionType(rptGenUsingRtpl.numTestRun) > 0)
          {
            elapsedStartTime = inputstartTime + "";
            elapsedEndTime = inputEndTime + "";
            if(reportDebugLevel > 0)Log.reportDebugLog(className, methodName, "", "", "Process absoluteToElapsed sucessfully.");
            return true;
          }
          
          long checkElapsedStartTime = 0;
          // A start before the run start is clamped to elapsed 0.
          if(inputstartTime < testRunStartTime)//Start before the test run start, so the test run start is used
          {
            if(reportDebugLevel > 0)
            Log.reportDebugLog(className, methodName, "", "", "Warning: Absolute Start Date/Time (" + startDate + " " + startTime + ") is < test run start date/time (" + testRunStartTime + "). Using test run start date/time as start date/time for report generation.");
            
            rptGenUsingRtpl.reportStatusLog(rptGenUsingRtpl.reportSetName, rptGenUsingRtpl.numTestRun, methodName, "", "", "Warning: Absolute Start Date/Time (" + startDate + " " + startTime + ") is < test run start date/time (" + testRunStartTime + "). Using test run start date/time as start date/time for report generation.");
            checkElapsedStartTime = 0;
          }
          else
          {
            // For example, a run start of 1000000 and an input of 1600000 give 600000 ms elapsed.
            checkElapsedStartTime = inputstartTime - testRunStartTime;
          }  
          
          // A start at or after the end of the run cannot be placed, so it is rejected.
          if(checkElapsedStartTime >= testRunTotalTime)
          {
            if(reportDebugLevel > 0)
            Log.reportDebugLog(className, methodName, "", "", "Error: Absolute Start Date/Time (" + startDate + " " + startTime + ") is >= test run end date/time.");
           
            rptGenUsingRtpl.reportStatusLog(rptGenUsingRtpl.reportSetName, rptGenUsingRtpl.numTestRun, methodName, "", "", "Error: Absolute Start Date/Time (" + startDate + " " + startTime + ") is >= test run end date/time.");
            
            return false;
          }   
          
          if(inputEndTime - testRunStartTime > testRunTotalTime) //Only a warning is logged here
         {
            if(reportDebugLevel > 0)
            Log.reportDebugLog(className, methodName, "", "", "Error: Absolute End Date/Time (" + endDate + " " + endTime + ") is >= test run end date/time.");
             
            rptGenUsingRtpl.reportStatusLog(rptGenUsingRtpl.reportSetName, rptGenUsingRtpl.numTestRun, methodName, "", "", "Warning: Absolute End Date/Time (" + endDate + " " + endTime + ") is > test run end date/time. Using test run end date/time as end date/time for report generation.");
              
          }

        elapsedStartTime = rptUtilsBean.convMilliSecToStr(checkElapsedStartTime);//Absolute Start in Elapsed Time
        // The end is taken relative to the run start: an input of 4600000 with a run start of
        // 1000000 gives 3600000.
        elapsedEndTime = rptUtilsBean.convMilliSecToStr(inputEndTime - testRunStartTime);//Absolute End in Elapsed Time
      }
    }
     
    else if(timeOption.equals("Run Phase Only"))//In this case we will take only the Duration phase of the test run
    {
      if(reportDebugLevel > 0)
      Log.reportDebugLog(className, methodName, "", "", "timeOption = " + timeOption + "rptGenTestRUn = " + rptGenUsingRtpl.numTestRun);
      
     //Here checking for if testRunInfo obj is null,if yes then create the obj
     getTestRunInfoObject(); //For Getting the Object
     
    String phaseStartTime = "NA", phaseEndTime = "NA";
    
    HashMap testRunInfoMap = testRunInfoUtils.getTestRunInfo();
    Iterator testRunInfoIter = testRunInfoMap.keySet().iterator();

     String key = null;
    TestRunInfo testRunInfo = null;
    TestRunPhaseInfo.Phases phases = null;
    // Stops at the first entry whose trimmed test run matches. Within it, the last phase named
    // "Duration..." wins, and with no such phase both times stay "NA".
    while(testRunInfoIter.hasNext())
    {
      key = (String)testRunInfoIter.next();
      testRunInfo = (TestRunInfo)testRunInfoMap.get(key);
      if(testRunInfo == null)
      { 
       
        
      }
      else if(testRunInfo.getTestRun().trim().equals(rptGenUsingRtpl.testRun))
      {  
          ArrayList<TestRunPhaseInfo.Phases> phaseNameTimingInfoList = testRunInfo.getPhaseNameTimingInfo();
          
          if (phaseNameTimingInfoList != null)
          {
            
            for(int i=0; i<phaseNameTimingInfoList.size(); i++)
            {

              phases = phaseNameTimingInfoList.get(i);
              if(reportDebugLevel > 0)
              Log.reportDebugLog(className, methodName, "", "", "timeOption = " + timeOption + "rptGenTestRUn = " + rptGenUsingRtpl.testRun + ", TestRIn = "+ testRunInfo.getTestRun() +  ", phases.getphaseName() = " + phases.getphaseName());
            
              if(phases.getphaseName().startsWith("Duration"))
              {
                phaseStartTime = phases.getstartTime();
                phaseEndTime = phases.getendTime();
              }  
              
            }
          }  
          break;
      }  
    }
    
    // Partitioned runs turn the phase offsets into absolute millis, for example 1000000 + 60000 =
    // 1060000. Other runs keep the phase strings as they are.
    if(TestRunDataType.getTestRunPartitionType(rptGenUsingRtpl.numTestRun) > 0)
    {
      long inputstartTime = rptUtilsBean.convStrToMilliSec(phaseStartTime);
      long inputEndTime = rptUtilsBean.convStrToMilliSec(phaseEndTime);
      elapsedStartTime = (testRunStartTime + inputstartTime) + "";
      elapsedEndTime = (testRunStartTime + inputEndTime) + "";
    }  
    else
    {
      elapsedStartTime = phaseStartTime;
      elapsedEndTime = phaseEndTime;
    }

   }
   if(reportDebugLevel > 0)
   Log.reportDebugLog(className, methodName, "", "", "Elapsed Start/End Time = " + elapsedStartTime + "/" + elapsedEndTime + ", testRunNum = " + rptGenUsingRtpl.testRun);
    return true;
   }
  catch(Exception ex)
  {
    if(reportDebugLevel > 0)
    Log.reportDebugLog(className, methodName, "", "", "Exception - " + ex);
    return false;
  }
  
 }
 
}
