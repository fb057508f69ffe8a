/*
 * Collects the statistics of one graph on one mapped tier and finishes them for display. These are
 * the average, max, min, per-point values, a per-point array used for max, and raw samples.
 * Instances for the same graph and tier are combined by repeated merge calls, which use the
 * derived formula that the TierMap gives for the graph. After that, postProcess should run once:
 * it turns the merged sums into averages, applies the optional JavaScript conversion formula,
 * computes the requested percentiles from the raw samples, and rounds the results. Equality
 * depends only on the graph name and mapped tier name, so list lookups find the entry to merge
 * into.
 */
package pac1.Bean.KPI.dto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.Percentile.PercentileDataUtils;
import pac1.Bean.TierMap;
import pac1.Bean.rptUtilsBean;

public class BTStats
{
	
	/**
	 * After merges this holds a sum or a sample-weighted sum rather than an average; postProcess
	 * divides it back.
	 */
	Double avg;
	Double max;
	Double min;
	Double lastSample;
	/**
	 * Weight of this instance's average in the DERIVED_AVG_NAME merge; it is read before
	 * totalCount has been set.
	 */
	transient Long sampleCount;
	/**
	 * Summed element by element in merge; for the sum formula postProcess takes its largest and
	 * smallest entries as max and min.
	 */
	transient Double[] arrMaxGraphData;
	double[] graphDataValues;
	transient ArrayList<Double> rawDataList;
	/**
	 * Zero means no merge has happened yet; merge uses this to tell the first weighting step from
	 * later ones, and postProcess divides by it for DERIVED_AVG_NAME.
	 */
	transient Long totalCount = 0l;
	
	transient String mappedTierName;
	String graphName;
	/**
	 * Chooses the postProcess branch; it is compared with equals, so it must be set before
	 * postProcess runs.
	 */
	transient String derFormula;
	/**
	 * JavaScript expression in which every letter n is replaced by the value; null or "NA" means
	 * no conversion.
	 */
	transient String typeConvFormula;
	private ArrayList<PercentileStats> percentileStats = null;
	/**
	 * Comma-separated integer positions into the percentile array, for example "90,95".
	 */
	transient String pctIndex = null;
	private static String className = "BTStats";
	


	
	public Double getLastSample() 
	{
		return lastSample;
	}
	public void setLastSample(Double lastSample)
	{
		this.lastSample = lastSample;
	}
	public ArrayList<Double> getRawDataList() 
	{
		return rawDataList;
	}
	public void setRawDataList(ArrayList<Double> rawDataList) 
	{
		this.rawDataList = rawDataList;
	}
	public String getPctIndex() {
		return pctIndex;
	}
	public void setPctIndex(String pctIndex) {
		this.pctIndex = pctIndex;
	}
	public ArrayList<PercentileStats> getPercentileStats() {
		return percentileStats;
	}
	public void setPercentileStats(ArrayList<PercentileStats> percentileStats) {
		this.percentileStats = percentileStats;
	}
	
	public String getDerFormula() {
		return derFormula;
	}
	public void setDerFormula(String derFormula) {
		this.derFormula = derFormula;
	}
	public String getTypeConvFormula() {
		return typeConvFormula;
	}
	public void setTypeConvFormula(String typeConvFormula) {
		this.typeConvFormula = typeConvFormula;
	}
	public String getGraphName() {
		return graphName;
	}

	public void setGraphName(String graphName) {
		this.graphName = graphName;
	}

	

	public Double getAvg() {
		return avg;
	}
	public void setAvg(Double avg) {
		this.avg = avg;
	}
	public Double getMax() {
		return max;
	}
	public void setMax(Double max) {
		this.max = max;
	}
	public Double getMin() {
		return min;
	}
	public void setMin(Double min) {
		this.min = min;
	}
	
	public Long getSampleCount() {
		return sampleCount;
	}
	public void setSampleCount(Long sampleCount) {
		this.sampleCount = sampleCount;
	}
	public Double[] getArrMaxGraphData() {
		return arrMaxGraphData;
	}
	public void setArrMaxGraphData(Double[] arrMaxGraphData) {
		this.arrMaxGraphData = arrMaxGraphData;
	}
	
	public String getMappedTierName() {
		return mappedTierName;
	}
	public void setMappedTierName(String mappedTierName) {
		this.mappedTierName = mappedTierName;
	}
	public double [] getGraphDataValues() {
		return graphDataValues;
	}
	public void setGraphDataValues(double []graphDataValues) {
		this.graphDataValues = graphDataValues;
	}
	
	
	/**
	 * Only graphName and mappedTierName are compared, so two stats for the same graph and tier are
	 * equal even when their numbers differ; TierInfo relies on this through indexOf.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BTStats other = (BTStats) obj;
		if (graphName == null) {
			if (other.graphName != null)
				return false;
		} else if (!graphName.equals(other.graphName))
			return false;
		if (mappedTierName == null) {
			if (other.mappedTierName != null)
				return false;
		} else if (!mappedTierName.equals(other.mappedTierName))
			return false;
		return true;
	}
	
	/**
	 * Folds another instance's stats into this one; the caller later runs postProcess to turn the
	 * accumulated sums into final values.
	 */
	public void merge(BTStats transBTStats,TierMap tierMap)
	{
		MappedGraphsInfo listMappedGraphsInfo;
		try
		{
		
			if(ModuleDebugLevel.KPILogs > 0)
				Log.debugLogAlways(className, "merge", "", "", "method called.");

			
			
			// A null argument is logged and ignored, so no field changes.
			if(transBTStats == null)
			{
				Log.errorLog(className, "merge", "", "", "getting btstats null.");
				return;
			}
			
			// Max and min are updated before the graph lookup, so they still change when the
			// lookup below fails.
			if(max < transBTStats.max)
				max = transBTStats.max;
			
			if(transBTStats.min < min)
				min = transBTStats.min;
			
			
			// With no mapping for the incoming graph, the method returns here, and avg, counts,
			// arrays and raw data stay unmerged.
			listMappedGraphsInfo = tierMap.getHmGraphsInfo().get(transBTStats.graphName);
			if(listMappedGraphsInfo == null)
			{
				if(ModuleDebugLevel.KPILogs > 0)
					Log.errorLog(className, "merge", "", "", "getting graphsInfo null for graph ="+transBTStats.graphName);
				
				return;
			}
			
			ArrayList<MappedTierInfo> list = listMappedGraphsInfo.getListMappedTierInfo();
			// Only the first mapped tier's derived formula decides how values combine; an empty
			// list throws and the exception is logged below.
			MappedTierInfo mappedTierInfo = list.get(0);
			// Sum and normal-average both add averages; the normal-average total is divided by
			// listSize later. For DERIVED_AVG_NAME a weighted sum is built: on the first merge avg
			// is still a plain average, so it is multiplied by its own sampleCount. Later avg is
			// already weighted, so the factor is 1. Example: 10 over 4 samples merged with 20 over
			// 6 gives 160, totalCount becomes 10, and postProcess gives 16. Any other formula
			// leaves avg as it is.
			if(mappedTierInfo.getDerivedFormula().equals(DerivedGraphInfo.DERIVED_SUM_NAME))
				avg = (avg + transBTStats.getAvg());
			else if(mappedTierInfo.getDerivedFormula().equals(DerivedGraphInfo.DERIVED_AVG_NORMAL_NAME))
				avg = (avg + transBTStats.getAvg());
			else if(mappedTierInfo.getDerivedFormula().equals(DerivedGraphInfo.DERIVED_AVG_NAME))
				avg = (avg * (totalCount == 0 ? sampleCount : 1) + (transBTStats.getAvg() *  transBTStats.getSampleCount()));
				
			
			// Adding array values for max transaction constraint
			if(arrMaxGraphData!=null && transBTStats.getArrMaxGraphData()!=null)
			{
				// The loop runs over the incoming array's length, so this array must be at least
				// that long.
				Double [] dArray = transBTStats.getArrMaxGraphData();
				for(int index=0; index<dArray.length; index++)
				{
					arrMaxGraphData[index] = arrMaxGraphData[index] + dArray[index];
				}	
				
				if(ModuleDebugLevel.KPILogs > 0)
					Log.debugLogAlways(className, "merge", "", "", "GraphData array before sort ="+Arrays.toString(arrMaxGraphData));
				
			}
			
				if(graphDataValues!=null && transBTStats.getGraphDataValues()!=null)
				{
					// Arrays of different lengths are skipped without any message, and these
					// values stay unmerged.
					if(graphDataValues.length == transBTStats.getGraphDataValues().length)
					{
						for(int index=0;index<graphDataValues.length;index++)
						{
							if(mappedTierInfo.getDerivedFormula().equals(DerivedGraphInfo.DERIVED_SUM_NAME))
							{
								graphDataValues[index] = graphDataValues[index] + transBTStats.getGraphDataValues()[index];
							}
							else if(mappedTierInfo.getDerivedFormula().equals(DerivedGraphInfo.DERIVED_AVG_NORMAL_NAME))
							{
								graphDataValues[index] = graphDataValues[index] + transBTStats.getGraphDataValues()[index];
							}
							else if(mappedTierInfo.getDerivedFormula().equals(DerivedGraphInfo.DERIVED_AVG_NAME))
							{
								// Uses the same first-merge weighting as avg above, applied to
								// each point.
								graphDataValues[index] = (graphDataValues[index] * (totalCount == 0 ? sampleCount : 1)) + (transBTStats.getGraphDataValues()[index] *  transBTStats.getSampleCount());
								
							}
						}
					}
				}
			
				// This must run after the weighting steps, because they use totalCount == 0 to
				// detect the first merge. The first merge counts both sides, for example 4 + 6 =
				// 10; later merges add only the incoming count.
				if(totalCount == 0)
				{
					totalCount = transBTStats.getSampleCount()+sampleCount;
				}
				else
					totalCount = transBTStats.getSampleCount()+totalCount;
					
				
				//RawData merging in ArryList
				rawDataList.addAll(transBTStats.rawDataList); 
		}
		catch (Exception e) {
			// An exception part-way through leaves the fields partly merged.
			Log.stackTraceLog(className, "merge", "", "", "Exception :-",e);
		}
			
	}

	@Override
	public String toString() {
		return "BTStats [avg=" + avg + ", max=" + max + ", min=" + min + ", sampleCount=" + sampleCount
				+ ", graphDataValues=" + Arrays.toString(graphDataValues) + ", totalCount=" + totalCount + ", mappedTierName=" + mappedTierName
				+ ", graphName=" + graphName + "]";
	}
	
	/**
	 * listSize is the divisor for the normal-average formula. Call this once after all merges,
	 * because each call divides and converts the values again.
	 */
	public void postProcess(int listSize) 
	{
		Double newAarr[] ;
		double min_Value;
		Double max_Value;
		
		try 
		{
		   
			Log.debugLogAlways(className, "postProcess", "", "", "inside postProcess.");
			
		  if(derFormula.equals(DerivedGraphInfo.DERIVED_SUM_NAME)){
			// Keeps the merged max, because max is replaced below by the largest summed array
			// entry.
			min_Value = max;
			 if(arrMaxGraphData!=null && arrMaxGraphData.length>0)
		        {
		      
			    // Sorts a copy so arrMaxGraphData keeps its order. Example: [3, 9, 5] with a
			    // merged max of 12 gives max 9, which is then restored to 12, and min 3.
			    newAarr = Arrays.copyOf(arrMaxGraphData, arrMaxGraphData.length);
				Arrays.sort(newAarr);
				
			   max = newAarr[newAarr.length-1]; 
			   
			   max_Value = max;
				// The original "max" value is compared and, if greater, kept as the max value rather than the BT level max.
				
				if(min_Value > max_Value)
				{
					max = min_Value;
					if(ModuleDebugLevel.KPILogs > 0)
						Log.debugLogAlways("BTStats", "pvsPostProcess", "", "", "max value changes from "+min_Value+"  to  "+ max);
					
				}
				
			   min = newAarr[0];
		   }
		  
		  
		  // Below code is used for type conversion related to aggregation case
		  if(graphDataValues!=null)
		  {
			  // In the sum branch the per-point values are converted but not divided.
			  for(int index=0; index<graphDataValues.length; index++)
			  {
			      if(typeConvFormula!=null && !typeConvFormula.equals("NA"))
			      {
			         ScriptEngineManager manager = new ScriptEngineManager();
				     ScriptEngine engine = manager.getEngineByName("JavaScript"); // Eval JavaScript
				    
				     // String replace swaps every n in the formula, so "n*1000" with 2.5 becomes
				     // "2.5*1000".
				     String src = typeConvFormula.replace("n",graphDataValues[index]+"");
			          graphDataValues[index] = (Double) engine.eval(src);
			      }
			  }	
		  }
		  }
		
		  else if(derFormula.equals(DerivedGraphInfo.DERIVED_AVG_NORMAL_NAME)){
			
			  // With listSize of 1 or less, neither division nor per-point conversion happens in
			  // this branch.
			  if(listSize>1)
			  {
				   
			      if(avg!=0)
			      {
			         avg = avg/listSize;
			      }
		    
			   // Below code is used for type conversion related to aggregation case
			   if(graphDataValues!=null)
			   {
				   for(int index=0; index<graphDataValues.length; index++)
				   {
					   graphDataValues[index] = graphDataValues[index]/listSize;
					   
					   if(typeConvFormula!=null && !typeConvFormula.equals("NA"))
					   {
				         ScriptEngineManager manager = new ScriptEngineManager();
					     ScriptEngine engine = manager.getEngineByName("JavaScript"); // Eval JavaScript
					    
					     String src = typeConvFormula.replace("n",graphDataValues[index]+"");
				         graphDataValues[index] = (Double) engine.eval(src);
					   }
				   }	
			   }
			 }
		  }
		  
		  else if(derFormula.equals(DerivedGraphInfo.DERIVED_AVG_NAME))
		  {
			  
			  // A totalCount of zero means merge never ran, so the values are left as plain
			  // averages.
			  if(listSize>1 && totalCount!=0)
			  {
				    
			    	if(avg!=0)
			        {
			           avg = avg/totalCount;
			        }
		    
			     // Below code is used for type conversion related to aggregation case
			     if(graphDataValues!=null)
			     {
				     for(int index=0; index<graphDataValues.length; index++)
				     {
					    graphDataValues[index] = graphDataValues[index]/totalCount;
					   
					    if(typeConvFormula!=null && !typeConvFormula.equals("NA"))
					    {
				        ScriptEngineManager manager = new ScriptEngineManager();
					    ScriptEngine engine = manager.getEngineByName("JavaScript"); // Eval JavaScript
					    
					    String src = typeConvFormula.replace("n",graphDataValues[index]+"");
				        graphDataValues[index] = (Double) engine.eval(src);
					    }
				     }	
			     }
			  }	 
		  }
		  
		  // Percentiles are computed only when both raw samples and requested positions are
		  // present.
		  if(rawDataList!=null && pctIndex!=null)
  		  {
				 
					 Log.debugLogAlways(className, "postProcess", "", "", "Calculating pct value for "+mappedTierName);
					 // Sorts the stored list in place before copying it into a primitive array.
					 Collections.sort(rawDataList);
					 
					 final double[] dataValues = new double[rawDataList.size()];
					 
					 for(int i=0; i<dataValues.length; i++)
					   dataValues[i] =rawDataList.get(i);  
					
					double pctValues[] = PercentileDataUtils.getPercentileData(0, dataValues);
					 
					 if(pctValues==null)
				     {
						Log.debugLogAlways(className, "postProcess", "", "", "getting percentileStats null for tier ="+mappedTierName);
					 }
					 else
					 {
					 // Each entry must parse as a plain integer, otherwise parseInt throws and the
					 // rest of postProcess is skipped. Each entry is used directly as an index
					 // into pctValues.
					 String arr[] = pctIndex.split(",");
					 
					 // Replaces any percentile list from an earlier call.
					 percentileStats = new ArrayList<PercentileStats>();

					 for(int index=0; index<arr.length; index++)
					 {
						 PercentileStats percentileObj =  new PercentileStats();
						 
						 int pctIdx = Integer.parseInt(arr[index]);
						 
						 percentileObj.setPctIndex(pctIdx);
						 
						 double pctValue = pctValues[pctIdx];
						 
						 if(typeConvFormula!=null && !typeConvFormula.equals("NA"))
					      {
					         ScriptEngineManager manager = new ScriptEngineManager();
						     ScriptEngine engine = manager.getEngineByName("JavaScript"); // Eval JavaScript
						    
						     String src = typeConvFormula.replace("n",pctValue+"");
					         pctValue = (Double)engine.eval(src);
					      }
						
						 
						 percentileObj.setPctValue(pctValue);
						 
						 percentileStats.add(percentileObj);
						 
						
					 }
					 }
					 
				}
		  
		  // Below code is used for type conversion related to aggregation case
		      
		      if(typeConvFormula!=null && !typeConvFormula.equals("NA"))
		      {
		         // Runs for every formula, after any division, and converts avg, max and min with
		         // a single engine.
		         ScriptEngineManager manager = new ScriptEngineManager();
			     ScriptEngine engine = manager.getEngineByName("JavaScript"); // Eval JavaScript
			    
			     String src = typeConvFormula.replace("n",avg+"");
			     avg = (Double) engine.eval(src);
			    
			     src = typeConvFormula.replace("n",max+"");
			     max = (Double) engine.eval(src);
		    
			     src = typeConvFormula.replace("n",min+"");
			     min = (Double) engine.eval(src);
		      }
		      // Rounding is the last step, so it applies to the converted values.
		      avg = rptUtilsBean.convNumberTo3DigitDecimal(avg);
		      max = rptUtilsBean.convNumberTo3DigitDecimal(max);
		      min = rptUtilsBean.convNumberTo3DigitDecimal(min);
	  }
		
		
		catch (Exception e) {
			// An exception leaves the values partly divided or converted.
			Log.stackTraceLog(className, "postProcess", "", "", "Exception:-", e);
		}
	}
	
	
	
}
