/*
 * Builds parts of an HTML test-suite report. getColor parses a metric value and the value it is
 * checked against, and getColorIndex turns the pair into a color index using percentage
 * thresholds. Each color index it returns is tallied in shared per-color counters. getFailCriteria
 * and getExitStaus read those counters or the per-run lists in colorValue, so they give meaningful
 * results only after coloring has run. Other methods emit the script and HTML for download and
 * row-selection controls, and read or write per-run files under the work path's logs/TR directory.
 */
package pac1.Bean;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckProfileHTML
{
	private String className = "CheckProfileHTML";
	/**
	 * Percentages of the measured value, not absolute limits. With the default of -1,
	 * getThresHoldValue(200, -1, true) gives 198 and the lower side gives 202, so the two bounds
	 * swap.
	 */
	private int normalThreshold = -1;
	private int criticalThreshold = -1;
	/**
	 * When true, getHtmlLink returns the error text instead of the report path.
	 */
	private boolean exitStatus = false;
	/**
	 * Percentage of all colored metrics that must be red for getExitStaus to return 1.
	 */
	private int failPercentage = 0;
	private String ipAddress = null;
	private String testRun;
	private String baselineTestRun;
	private String prevTestRun;
	/**
	 * Per-color tallies filled by getColorIndex and summed by getFailCriteria and getExitStaus;
	 * nothing shown here resets them.
	 */
	private int redCounter = 0;
	private int yellowCounter = 0;
	private int greenCounter = 0;
	private int greyCounter = 0;
	/**
	 * Zero selects operator comparison in getColorIndex; any other value selects the symmetric
	 * range comparison.
	 */
	private int rangeThreshold = 0;
	/**
	 * Selects the source for getFailCriteria: 0 uses the counters, 1 uses testRun's list, 2 uses
	 * prevTestRun's list and 3 uses baselineTestRun's list. Any other value yields 0.
	 */
	private int failValue = 0;
	/**
	 * Each of these characters is replaced by an underscore in
	 * getMetricNameByReplaceSpecialCharacter.
	 */
	private String[] invalidChar =   {" ", "(", ")", "%", "/", "-", "," , "[", "]", "{", "}"};
    /**
     * Maps a test run number to the color indices of its metrics; getFailCriteria counts entries
     * equal to 2 as red.
     */
    HashMap<String, ArrayList<Integer>> colorValue = new HashMap<String, ArrayList<Integer>>();
    /**
     * Above 0 enables the method-level debug logs; above 1 also enables the threshold and operator
     * logs in getColorIndex.
     */
    private int debugLevel = 0;
	/**
	 * Written unescaped into the query string of the filter page opened by the generated filter()
	 * script.
	 */
	private String checkStatus;
	
	/**
	 * A null or blank forTooltip falls back to transValue, so the tooltip is never taken from
	 * whitespace only.
	 */
	private String getTooltip(String forTooltip, String transValue)
    {
    	if(debugLevel > 0)
    		Log.debugLogAlways(className, "getTooltip", "", "", "forTooltip ="+ forTooltip +", transValue =" +transValue);
		String tooltip = "";
		if(forTooltip != null && !forTooltip.trim().equals(""))
			tooltip = forTooltip;
		else
			tooltip = transValue;
		if(debugLevel > 0)
    		Log.debugLogAlways(className, "getTooltip", "", "", "tooltip ="+ tooltip);
		return tooltip;
    }
	
	/**
	 * Below 50 returns the same color as index 2 in getBackGroundColor, 50 up to but not including
	 * 100 returns index 1's color, and 100 or more returns index 0's color. Unparsable input
	 * throws to the caller because there is no catch here.
	 */
	private String getTransColor(String transValueFail) {
		if(debugLevel > 0)
    		Log.debugLogAlways(className, "getTransColor", "", "", "transValueFail = "+transValueFail);
		Double red = Double.parseDouble(transValueFail);
		String colorTrans = "";
		if(red < 50)
        {
          colorTrans = "#FF5A49";
        }
        else if (red >= 50 && red < 100)
        {
          colorTrans = "#FFFF70";
        }
        else
        {
          colorTrans = "#90EE90"; 
        }
		if(debugLevel > 0)
    		Log.debugLogAlways(className, "getTransColor", "", "", "colorTrans = "+colorTrans);
		return colorTrans;
	}
	
	/**
	 * Returns the red share as a whole-number percentage held in a float. Any exception, such as a
	 * zero total or a run missing from colorValue, is logged and 0 is returned.
	 */
	private float getFailCriteria() {
	  float failCriteria = 0;
	  try
	  {
	    int redValue = 0;
	    int totalValue = redCounter + yellowCounter + greenCounter + greyCounter;
	    // The arithmetic is integer division before widening, so 3 red out of 8 gives 300 / 8 =
	    // 37, not 37.5.
	    if (failValue == 0)
	      failCriteria = (redCounter * 100/ totalValue);
	    else if(failValue == 1)
	    {
	      totalValue = 0;
	      // The list for testRun must exist; a missing key makes colorList null, and the loop
	      // throws into the catch.
	      ArrayList<Integer> colorList = colorValue.get(testRun);
	      for(int i = 0; i < colorList.size(); i++)
	      {
	        if(colorList.get(i) == 2)
	          ++redValue;
	        else
	          ++totalValue;
	      }
	      // Every non-red entry counts toward the denominator, so a list of [2, 0, 1, 2] gives 2 *
	      // 100 / 4 = 50.
	      failCriteria = (redValue * 100 / (totalValue+redValue));
	    }
	    else if(failValue == 2)
	    {
          redValue = 0;
	      totalValue = 0;
	      ArrayList<Integer> colorList = colorValue.get(prevTestRun);
	      for(int i = 0; i < colorList.size(); i++)
          {
            if(colorList.get(i) == 2)
              ++redValue;
            else
              ++totalValue;
          }
          failCriteria = (redValue * 100 / (totalValue+redValue));
	    }
	    else if(failValue == 3)
        {
          redValue = 0;
          totalValue = 0;
          ArrayList<Integer> colorList = colorValue.get(baselineTestRun);
          for(int i = 0; i < colorList.size(); i++)
          {
            if(colorList.get(i) == 2)
              ++redValue;
            else
              ++totalValue;
          }
          failCriteria = (redValue * 100 / (totalValue+redValue));
        }
	    if(debugLevel > 0)
    		Log.debugLogAlways(className, "getFailCriteria", "", "", "failPercentage = "+failPercentage+", redCounter = "+redCounter+", yellowCounter = "+yellowCounter+", greenCounter = "+greenCounter+", greyCounter = "+ greyCounter+", failCriteria = "+ failCriteria +",redCount value = "+redValue+", totalCount value = "+ totalValue);
	}
	  catch(Exception e)
      { 
	    Log.stackTraceLog(className, "getFailCriteria", "", "", "Exception in getting fail criteria", e); 
      }
	  return failCriteria;
	}
	
	/**
	 * Runs one rptUtilsBean.replace call per character in invalidChar, always substituting an
	 * underscore, in array order.
	 */
	private String getMetricNameByReplaceSpecialCharacter(String metricName) {
    if(debugLevel > 0) 
        Log.debugLogAlways(className, "getMetricNameByReplaceSpecialCharacter", "", "" , ",metricName ="+ metricName);
    for (int i = 0; i < invalidChar.length; ++i)
    {
      metricName = rptUtilsBean.replace(metricName, invalidChar[i], "_");
    }
    return metricName;
	}
	
	// Return value: returns 0 if green
	// Return value: returns 1 if yellow
	// Return value: returns 2 if red
	// Return value: returns 3 if grey
	// Return value: returns 4 if dark green
	private int getColorIndex(Double value, Double compareValue, boolean compareOnBasisOfOperator, String oper , boolean isForMain)
	{   
		if(debugLevel > 0) 
	    Log.debugLogAlways(className, "getColorIndex", "", "" , "value = "+value+", compareValue = "+compareValue+", compareOnBasisOfOperator = "+compareOnBasisOfOperator+", oper = "+oper);
    	try
    	{
    		// These locals shadow the fields. They hold bounds derived from value, not from
    		// compareValue. The fields keep the raw percentages, and the range branch below reads
    		// those fields directly.
    		Double criticalThreshold = 0.0;
    		Double normalThreshold = 0.0;
    		// For "<" and "<=" the bounds lie below value. Every other operator, including the
    		// range mode, gets bounds above value.
    		if(oper.trim().equals("<") ||oper.trim().equals("<="))
    		{
    			criticalThreshold = getThresHoldValue(value, this.criticalThreshold, false);
    			normalThreshold = getThresHoldValue(value, this.normalThreshold, false);
    			if(debugLevel > 1)
    		    Log.debugLogAlways(className, "getColorIndex", "", "" , "normalThreshold= "+this.normalThreshold +"criticalThreshold=  "+this.criticalThreshold);
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "warningThreshold= "+getThresHoldValue(value, this.normalThreshold, false));
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "redCriticalThreshold= "+getThresHoldValue(value, this.criticalThreshold, false));
    		}    		
    		else
    		{
    			criticalThreshold = getThresHoldValue(value, this.criticalThreshold, true);
    			normalThreshold = getThresHoldValue(value, this.normalThreshold, true);
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "normalThreshold= "+this.normalThreshold +"criticalThreshold=  "+this.criticalThreshold);
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "warningThreshold"+getThresHoldValue(value, this.normalThreshold, true));
    			if(debugLevel > 1)
        		    Log.debugLogAlways(className, "getColorIndex", "", "" , "redCriticalThreshold"+getThresHoldValue(value, this.criticalThreshold, true));
    			
    		}
    		
    		// Operator mode: value is the measured figure and compareValue is graded against
    		// bounds around it. Within the "<" branch, counters change only when isForMain is
    		// true.
    		if(compareOnBasisOfOperator)
    		{
	      	if(oper.trim().equals("<"))
	      	{
	      		if(debugLevel > 1)
	    		    Log.debugLogAlways(className, "getColorIndex", "", "" , " , oper = "+oper);
	      		// A measured value of zero is graded grey (3) before any comparison.
	      		if(value == 0)
	      		{
	      			if(isForMain)
	      				++greyCounter;
	      			return 3;
	      		}	      		
	      		if(value < compareValue)
	      		{
	      			if(isForMain)
	      				++redCounter;
	      			return 2;
	      		}
	      		else if(value > compareValue && compareValue>= normalThreshold)
	      		{
	      			if(isForMain)
	      				++greenCounter;
	      			return 0;
	      		}
	      		else if(compareValue < normalThreshold && compareValue>= criticalThreshold)
	      		{
	      			if(isForMain)
	      				++yellowCounter;
	      			return 1;
	      		}
	      		else if(compareValue < criticalThreshold)
	      		{
	      			if(isForMain)
	      				++redCounter;
	      			return 2;
	      		}
	      		return 2;
	      	}
	      	else if(oper.trim().equals("<="))
	      	{
	      		if(debugLevel > 1)
	    		    Log.debugLogAlways(className, "getColorIndex", "", "" , " , oper = "+oper);
	      		if(value == 0)
	      		{
	      			++greyCounter;
	      			return 3;
	      		}
	      		if(value < compareValue)
	      		{
	      			++redCounter;
	      			return 2;
	      		}
	      		else if(value >= compareValue && compareValue >= normalThreshold)
	      		{
	      			++greenCounter;
	      			return 0;
	      		}
	      		else if(compareValue < normalThreshold && compareValue >= criticalThreshold)
	      		{
	      			++yellowCounter;
	      			return 1;
	      		}
	      		else if(compareValue < criticalThreshold)
	      		{
	      			++redCounter;
	      			return 2;
	      		}
	      		return 2;
	      	}
	      	else if(oper.trim().equals(">"))
	      	{
	      		if(debugLevel > 1)
	    		    Log.debugLogAlways(className, "getColorIndex", "", "" , " , oper = "+oper);
	      		if(value == 0)
	      		{
	      			++greyCounter;
	      			return 3;
	      		}
	      		// Example: with value 100, normal 10 and critical 20, the upper bounds are 110 and
	      		// 120. A compareValue of 105 is green, 115 is yellow and 130 is red. A
	      		// compareValue below value is red at once.
	      		if(value > compareValue)
	      		{
	      			++redCounter;
	      			return 2;
	      		}
	      		else if(value < compareValue && compareValue <=normalThreshold)
	      		{
	      			++greenCounter;
	      			return 0;
	      		}
	      		else if(compareValue > normalThreshold && compareValue <= criticalThreshold)
	      		{
	      			++yellowCounter;
	      			return 1;
	      		}
	      		else if(compareValue > criticalThreshold)
	      		{
	      			++redCounter;
	      			return 2;
	      		}
	      		return 2;
	      	}
	      	else if(oper.trim().equals("=="))
			{
	      		// Double.compare tests exact equality. These two operators never produce grey, so
	      		// a zero value is graded like any other.
	      		if(Double.compare(value, compareValue) == 0)
				{
	    			++greenCounter;
					return 0;
				}
				else
				{
				  ++redCounter;
				  return 2;
				}
			}
	      	else if(oper.trim().equals("!="))
			{
	      		if(debugLevel > 1)
	    		    Log.debugLogAlways(className, "getColorIndex", "", "" , " , value of value = "+value+" , value of compare value = "+compareValue);
				if(Double.compare(value, compareValue) == 0)
				{
				  ++redCounter;
					return 2;
				}
				else
				{
				  ++greenCounter;
					return 0;
				}
			}
	      // Any other operator string lands here. The test is the same as ">" except that value
	      // equal to compareValue is green when it is within the normal bound.
	      if(value == 0)
	      {
	    	  ++greyCounter;
	    	  return 3;
	      }
	      if(value > compareValue)
	      {
        	++redCounter;
	    	return 2;
	      }
	      else if(value <= compareValue && compareValue <= normalThreshold)
	      {
	    	++greenCounter;
			return 0;
	      }
	      else if(compareValue > normalThreshold && compareValue <= criticalThreshold)
	      {
	    	++yellowCounter;
	    	return 1;
	      }
	      else if(compareValue > criticalThreshold)
	      {
	    	++redCounter;
	    	return 2;
	      }
	      return 2;
    		}
	        else
	        {
	        	// Range mode: with value 100, normal 10 and critical 20, compareValue from 90 to
	        	// 110 is green. Values from 80 up to 90, or above 110 up to 120, are yellow. Below
	        	// 80 returns 4, and above 120 is red.
	        	if(getThresHoldValue(value, this.normalThreshold, false) <= compareValue && compareValue <= getThresHoldValue(value, this.normalThreshold, true))
	        	{
		        	++greenCounter;
	    			return 0;
	        	}
	        	else if((compareValue >= getThresHoldValue(value, this.criticalThreshold, false) && compareValue < getThresHoldValue(value, this.normalThreshold, false)) ||(compareValue <= getThresHoldValue(value, this.criticalThreshold, true) && compareValue > getThresHoldValue(value, this.normalThreshold, true)))
	        	{	        		
	        		if(debugLevel > 1)
		        	    Log.debugLogAlways(className, "getColorIndex", "", "" , "for -ve critical ="+getThresHoldValue(value, this.criticalThreshold, false)+",normal for -ve  ="+getThresHoldValue(value, this.normalThreshold, false)+",critical +ve = "+ getThresHoldValue(value, this.criticalThreshold, true) + ", +ve normal ="+getThresHoldValue(value, this.normalThreshold, true));
	        		++yellowCounter;
	        		return 1;
	        	}
	        	else if(getThresHoldValue(value, this.criticalThreshold, false) > compareValue)
	        	{
	        		// Index 4 is still tallied as green, so it does not add to the fail counts.
	        		++greenCounter;
		        	return 4;
	        	}
	        	++redCounter;
	        	return 2;
    		} 
	    }
	    catch(Exception e)
	    {
	    	// A null oper also ends here, through the trim calls, and yields red without touching
	    	// any counter.
	    	Log.stackTraceLog(className, "getColorIndex", "", "", "Exception - ", e);
	    	return 2; // red is the default
	    }
	}
	
	/**
	 * Example: a value of 200 with a threshold of 10 gives 220 on the upper side and 180 on the
	 * lower side. For a negative value the two sides trade places.
	 */
	private Double getThresHoldValue(Double value, int threshHold, boolean isForCorrectSide)
	{
    	if(isForCorrectSide) // upper side: add the percentage
		{
    		return value + ((value * threshHold)/100);
		}
    	else
		{
    		return value - ((value * threshHold)/100);
		}		
	}
	
	/**
	 * Maps the indices documented above getColorIndex to cell colors; unknown indices fall through
	 * to the red color.
	 */
	private String getBackGroundColor(int colorIndex) {
	  if(colorIndex == 0)
      {
        return "#90EE90";
      }
    else if (colorIndex == 1)
      {
        return "#FFFF70";
      }
    else if (colorIndex == 3)
      {
        return "#D9D9D9";
      }
    else if (colorIndex == 4)
      {
        return "#008000";
      }
    else  // 2 (red) and any other index
      {
        return "#FF5A49";
      }
	}  
	
	// Return value: returns 0 if green
	// Return value: returns 1 if yellow
	// Return value: returns 2 if red
	private int getColor(String value, String compareValue, String oper, boolean isForMain)
	  {
      try
      {
        if(debugLevel > 0)
          Log.debugLogAlways(className, "getColor", "", "" , "Method Called, value = "+value+", compareValue = "+compareValue +", rangeThreshold = "+ rangeThreshold+", oper = "+oper);
      
      // Both strings must parse as numbers. A failure skips getColorIndex, so no counter moves.
      Double currentValue = Double.parseDouble(value);
      Double comparedValue = Double.parseDouble(compareValue);
      
      int result = 0;
      // rangeThreshold only chooses the mode; the percentages themselves come from normalThreshold
      // and criticalThreshold.
      if(rangeThreshold == 0)
    	  result = getColorIndex(currentValue, comparedValue, true, oper ,isForMain);
      else	  
    	  result = getColorIndex(currentValue, comparedValue, false, oper ,isForMain);
      
      if(debugLevel > 0)
        Log.debugLogAlways(className, "getColor", "", "" ,"Method End, result"+result);
      
      return result;
      } catch (Exception e)
        {    
          Log.stackTraceLog(className, "getColor", "", "", "Exception - ", e);
        }
      // Reached only after an exception, so a parse failure shows as green (0).
      return 0;
	  }	  
	
	  /**
	   * Writes three links that call the page's clickDownload function with PDF, Excel or Word.
	   * One of the script blocks from getDownload or getFunctionsOfCheckBoxSelection must be on
	   * the same page. Returns false only if a write throws, for example on a null writer.
	   */
	  private boolean makeDownloadBtn(PrintWriter htmlReportDownload)
	    {
	    	if(debugLevel > 0)
	    		Log.debugLogAlways(className, "makeDownloadBtn", "", "", "method called. htmlReportDownload"+ htmlReportDownload);
	        try
	        {
		        htmlReportDownload.println("<div>Download Report as");
		        htmlReportDownload.println("<a onclick=\"clickDownload('PDF');\" title='click to download report' target='_blank'>");
		        htmlReportDownload.println("<img src=/netstorm/images/iconPDF.gif border=0></a>");
		        htmlReportDownload.println("<a onclick=\"clickDownload('Excel');\" title='click to download report' target='_blank'><img src=/netstorm/images/iconExcel.gif border=0></a>");
		        htmlReportDownload.println("<a onclick=\"clickDownload('Word');\" title='click to download report' target='_blank'><img src=/netstorm/images/iconWord.gif border=0></a>");
		        htmlReportDownload.println("</div>");
	        } catch (Exception e)
	        {
	            Log.stackTraceLog(className, "MakeGraphSummary", "", "", "Exception" ,e);
	            return false;
	        }
	        return true;
	    }

	    public int getExitStaus()
		{
	    	if(debugLevel > 0)
				Log.debugLogAlways(className, "getExitStaus", "", "", "exitStatus");
			// Integer arithmetic: a failPercentage of 20 with 12 colored metrics gives 240 / 100 =
			// 2, so 2 or more reds return 1. A failPercentage of 0 makes the limit 0, so the
			// method always returns 1.
			float failPercentageValue = ((failPercentage * (redCounter + yellowCounter + greenCounter + greyCounter)) / 100);
			if(redCounter >= (failPercentageValue))
			  return 1;
			else 
			  return 0;
		}
	
	/**
	 * The success value is a protocol-relative path built from ipAddress and testRun. A null
	 * ipAddress appears in it as the text "null".
	 */
	public String getHtmlLink()
	{
		if(debugLevel > 0)
			Log.debugLogAlways(className, "getHtmlLink", "", "", "exitStatus"+ exitStatus);
		if(exitStatus)
			return "ERROR: No metric is present in test run for applied check rules.";
		else
			return "//"+ipAddress+"/logs/TR"+testRun+"/ready_reports/TestSuiteReportNew.html";
	}
	/**
	 * The emitted script needs jQuery for $.ajax. It posts the chosen file type and testRun, then
	 * opens the returned name under /common/.
	 */
	private ArrayList<String> getDownload()
	{
		ArrayList<String> lines = new ArrayList<String>();
	    // This log is written regardless of debugLevel.
	    Log.debugLogAlways(className, "getDownload", "", "", "method called. getDownload");
	    lines.add("<script type = \"text/javascript\">");
	    lines.add("var trNumber = "+testRun);
	    lines.add("var url = ''");
	    lines.add("function clickDownload(value)"); 
	    lines.add("{");
	    lines.add("$.ajax({");
	    lines.add("type: 'POST',");
	    lines.add("url: '../../../netstorm/testsuite/rptTestSuiteNewDownload.jsp',");
	    lines.add("data:{fileType: value ,");
        lines.add(" testNumber: trNumber");
        lines.add("} ,");
        lines.add("success: function(data) {");
        lines.add("var path ='/common/'+data.trim()");
        lines.add("window.open(path)");
        lines.add("} ");
        lines.add("});");
	    lines.add("}");
	    lines.add("</script>");
		return lines;
	}


	/**
	 * Emits one script block holding clickDownload, which targets a different page than
	 * getDownload's version. It also holds the select-all, row-selection and filter handlers,
	 * which rely on checkboxes named chkRow, a master box with id chkMainId and cells with ids
	 * Name0, Name1, and so on.
	 */
	private ArrayList<String> getFunctionsOfCheckBoxSelection()
    {
		if(debugLevel > 0)
			Log.debugLogAlways(className, "getFunctionsOfCheckBoxSelection", "", "", "method called");
		ArrayList<String> lines = new ArrayList<String>();
	    lines.add("<script type = \"text/javascript\">");
	    lines.add("var trNumber = "+testRun);
	    lines.add("var url = ''");
	    lines.add("function clickDownload(value)"); 
	    lines.add("{");
	    lines.add("$.ajax({");
	    lines.add("type: 'POST',");
	    lines.add("url: '../../../netstorm/testsuite/rptTestSuiteDownload.jsp',");
	    lines.add("data:{fileType: value ,");
        lines.add(" testNumber: trNumber ");
        lines.add("} ,");
        lines.add("success: function(data) {");
        lines.add("var path ='/common/'+data.trim()");
        lines.add("window.open(path)");
        lines.add("} ");
        lines.add("});");
	    lines.add("}");
		lines.add("function clickCheckMain(control)");
		lines.add("{");
		lines.add("var chkLength = document.getElementsByName(\"chkRow\").length;");
		lines.add("var checks = document.getElementsByName(\"chkRow\");");
		lines.add("if(null == chkLength || chkLength == \"\")"); 
		lines.add("return;");
		lines.add("for(var i = 0; i < chkLength; i++)");
		lines.add("{");
		lines.add("if(checks[i] != null)");
		lines.add("{");
		lines.add("checks[i].checked = control.checked;");
		lines.add("}");
		lines.add("}");
		lines.add("}");
		lines.add("function getDecodePath(path)");
		lines.add("{");
		// A JavaScript replace with a string pattern changes only the first match, so only one
		// escaped angle bracket of each kind is restored.
		lines.add("path = path.replace(\"&gt;\",\">\");");
		lines.add("path = path.replace(\"&lt;\",\"<\");");
		lines.add("var inValidChar = [\"/\", \"\\\\\", \":\", \"*\", \"?\", \"<\", \">\", \"|\", \",\", \"^\", \"#\", \";\", \"$\", \"%\", \"&\", \",\", \"\'\", \" \", \"+\", \"(\", \")\", \"-\", \"{\", \"}\", \"[\", \"]\"];");
		lines.add("var parsePath = path;");
		lines.add("for(var i = 0; i < inValidChar.length; i++)");
		lines.add("{");
		// Repeating the replace once per character of the path covers every occurrence, since each
		// call swaps only the first remaining match.
		lines.add("for(var k = 0; k < parsePath.length; k++)");
		lines.add("parsePath = parsePath.replace(inValidChar[i], \"_\");");
		lines.add("}");
		lines.add("return parsePath;");
		lines.add("}");
		lines.add("function getNames()");
		lines.add("{");
		lines.add("var chkLength = document.getElementsByName(\"chkRow\").length;");
		lines.add("var activeChecks = 0;");
		lines.add("var checks = document.getElementsByName(\"chkRow\");");
		lines.add("if(null == chkLength || chkLength == \"\")");
		lines.add("return;");
		lines.add("var names = \"\";");
		lines.add("for(var i = 0; i < chkLength; i++)");
		lines.add("{");
		lines.add("if(checks[i] != null && checks[i].checked == true)");
		lines.add("{");
		lines.add("activeChecks++;");
		// Checkbox i is paired with the element whose id is Name followed by i, so row order and
		// id numbering must agree. Each selected name is appended after an ampersand.
		lines.add("names = names + \"&\" + getDecodePath(document.getElementById(\"Name\"+(i)).innerHTML);");
		lines.add("}");
		lines.add("}");
		lines.add("if(activeChecks > 0)");
		lines.add("{");
		lines.add("window.open(\"//"+ipAddress+"/logs/TR"+ testRun +"/ready_reports/TestSuiteTrend_AllMetric_Report.html#\"+names)");
		lines.add("}");
		lines.add("else");
		lines.add("alert(\"Please Select atleast one Row\");");
		lines.add("}");
		lines.add("function changeCheckStatus(control)");
		lines.add("{");
		lines.add("if(control.checked == false)");
		lines.add("document.getElementById(\"chkMainId\").checked = false;");	
		lines.add("else");
		lines.add("{");
		lines.add("var chkLength = document.getElementsByName(\"chkRow\").length;");
		lines.add("var checks = document.getElementsByName(\"chkRow\");");
		lines.add("var activeCheckLength = 0;");
		lines.add("for(var i = 0; i < chkLength; i++)");
		lines.add("{");
		lines.add("if(checks[i] != null && checks[i].checked == true)");
		lines.add("{");
		lines.add("activeCheckLength++;");
		lines.add("}");
		lines.add("}");
		lines.add("if(activeCheckLength == chkLength)");
		lines.add("document.getElementById(\"chkMainId\").checked = true;");
		lines.add("}");
		lines.add("}");
		lines.add("function filter()");
		lines.add("{");
		String productPath = "";
	    // A product name other than the three listed leaves productPath empty, which yields a
	    // double slash in the filter URL.
	    if(TestRunDataType.getProductName().equals("NDE")) 
        {
          productPath = "netdiagnostics";
        } 
        else if(TestRunDataType.getProductName().equals("NS")) 
        {
          productPath = "netstorm";
        } 
        else if(TestRunDataType.getProductName().equals("NC"))
        {
          productPath = "netcloud";
        }
		lines.add("window.open(\"//"+ipAddress+"/" + productPath + "/testsuite/filterTestRunTrends.html?checkStatusFilter="+ checkStatus +"&TestRunfilter="+ testRun +"\")");
		lines.add("}");
		lines.add("</script>");
		return lines;
    }
	
	/**
	 * Appends "TestSuiteStatus:" and the status to the run's TestSuiteStatus.data with no line
	 * break, so repeated calls run together on one line. The path uses the testRun field;
	 * testRunNum is only logged.
	 */
	private void reportStatus(String testRunNum, String overallStatus) 
	{
		if(debugLevel > 0)
			Log.debugLogAlways(className, "reportStatus", "", "", "Test Run Num = "+ testRunNum+", overallStatus ="+ overallStatus);
		File labelFile = new File(Config.getWorkPath() + "/logs/TR" + testRun + "/TestSuiteStatus.data");
		FileWriter labelFileWriter;
		try {
			labelFileWriter = new FileWriter(labelFile,true);
			BufferedWriter labelOut = new BufferedWriter(labelFileWriter);
			labelOut.write("TestSuiteStatus:" + overallStatus);
			labelOut.close();
		} catch (Exception e) {
			Log.stackTraceLog(className, "reportStatus", "", "", "Exception - ", e);
		}
	}
	
	/**
	 * Returns trDetail.conf for the given run with every line ending in a newline. A missing file
	 * gives a single space, and any exception gives an empty string.
	 */
	private String getTestCaseDescription( String testRunNumber)
    {
		try
		{
		  if(debugLevel > 0)
	      	Log.debugLogAlways(className, "getTestCaseDescription", "", "", "Method called. "); 
		  String TestCaseDescription = "";
          String temp = " ";
          StringBuffer sb = new StringBuffer();
          File file = new File(Config.getWorkPath() + "/logs/TR" + testRunNumber + "/trDetail.conf");
  
          if (file.exists()) 
          {
            FileReader fr = new FileReader(file);
            BufferedReader reader = new BufferedReader(fr);
            while ((temp = reader.readLine()) != null) 
            {
              sb.append(temp);
              sb.append("\n");
            }
            fr.close();
            TestCaseDescription = sb.toString();
          }
          else
          {
            TestCaseDescription = " ";
          }
          // This log is written regardless of debugLevel and includes the whole file text.
          Log.debugLogAlways(className, "getTestCaseDescription", "", "", "Description  = "+TestCaseDescription + " - for test run ="+testRunNumber);
		return TestCaseDescription;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getTestCaseDescription", "", "", "Exception - ", e);
			return "";
		}
    }

}
