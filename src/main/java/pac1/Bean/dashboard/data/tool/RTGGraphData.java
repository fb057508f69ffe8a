/*
 * Accumulates one graph's samples over a period and turns them into the values a packet slot
 * needs. Callers feed each incoming value through the update methods, which merge it into a
 * running sum, minimum, maximum, count and sum of squares. getAvgGraphSampleData then derives the
 * reported value from the sum and count, according to the key's data type and formula. reset puts
 * every accumulator back to its starting value, so the same object can serve the next period and
 * keeps its key and debug level. Each update method catches and logs its own exceptions instead of
 * throwing.
 */
package pac1.Bean.dashboard.data.tool;

import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.TimeBasedDataUtils;

public class RTGGraphData {

	private static String className = "RTGGraphData";
	
	/**
	 * Running total of samples, or only the latest sample for data type 2; it is divided by count
	 * when the average is read.
	 */
	private double graphSampleData = 0;
	/**
	 * MAX_VALUE marks that no minimum has been seen yet, so the first real value always replaces
	 * it; getMinData reports the marker as 0.
	 */
	private double minData = Double.MAX_VALUE;
	/**
	 * Starts at 0, so updateGraphMaxData only raises it for values above 0.
	 */
	private double maxData = 0;
	private long count = 0;
	private double sumSquare = 0;
	
	/**
	 * Its data type and formula decide how samples merge and how the average is computed; a null
	 * key makes those paths throw into their catch blocks.
	 */
	private GraphUniqueKeyDTO graphUniqueKeyDTO = null;
	private int debugLevel = 0;
	
	public RTGGraphData(GraphUniqueKeyDTO graphUniqueKeyDTO, int debugLevel) {
		super();
		this.graphUniqueKeyDTO = graphUniqueKeyDTO;
		this.debugLevel = debugLevel;
	}
	public double getGraphSampleData() {
		return graphSampleData;
	}
	public void setGraphSampleData(double graphSampleData) {
		this.graphSampleData = graphSampleData;
	}
	public double getMinData() {
		// The minimum was never set since construction or reset, so report 0 rather than the
		// marker.
		if(minData == Double.MAX_VALUE) {
			return 0;
		}
		return minData;
	}
	public void setMinData(double minData) {
		this.minData = minData;
	}
	public double getMaxData() {
		return maxData;
	}
	public void setMaxData(double maxData) {
		this.maxData = maxData;
	}
	public long getCount() {
		return count;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public double getSumSquare() {
		return sumSquare;
	}
	public void setSumSquare(double sumSquare) {
		this.sumSquare = sumSquare;
	}
	
	public GraphUniqueKeyDTO getGraphUniqueKeyDTO() {
		return graphUniqueKeyDTO;
	}
	public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
		this.graphUniqueKeyDTO = graphUniqueKeyDTO;
	}
	
	public void updateGraphSampleData(double graphSampleData) {
		
		try {
			if(debugLevel > 4) ADTLogger.traceLog(className, "updateGraphSampleData", "Method Called. Sample = "+graphSampleData+", " +
					"graphSampleData = "+this.graphSampleData+", graphUniqueKeyDTO = "+graphUniqueKeyDTO);
			
			// When both values are usable they are merged. When only the new one is usable, it
			// replaces a stored value that isEmptyORNaNSample rejects. When the new one is
			// rejected, nothing changes, so it never wipes out gathered data. Example: stored 5
			// and new 3 give 8, or 3 for data type 2.
			if(!TimeBasedDataUtils.isEmptyORNaNSample(this.graphSampleData) && !TimeBasedDataUtils.isEmptyORNaNSample(graphSampleData)) {
				
				// Data type 2 keeps only the latest sample
				if(graphUniqueKeyDTO.getGraphDataType() == 2) {
					this.graphSampleData = graphSampleData;
					
				}else {
					this.graphSampleData += graphSampleData;
				}
				
			}else if(!TimeBasedDataUtils.isEmptyORNaNSample(graphSampleData)) {
				this.graphSampleData = graphSampleData;
			}
		}catch(Exception e) {
			
			if(debugLevel > 3) {
				ADTLogger.errorLog(className, "updateGraphSampleData", "Exception while updating Sample of Graph = "+graphUniqueKeyDTO);
				ADTLogger.exceptionLog(className, "updateGraphSampleData", "Exception = ", e);
			}
		}
	}
	
	public void updateGraphCountData(long sampleCount) {
		
		try {
			if(debugLevel > 4) ADTLogger.traceLog(className, "updateGraphCountData", "Method Called. count = "+count+", " +
					"sampleCount = "+sampleCount+", graphUniqueKeyDTO = "+graphUniqueKeyDTO);
			
			count += sampleCount;
			
		}catch(Exception e) {
			
			if(debugLevel > 3) {
				ADTLogger.errorLog(className, "updateGraphCountData", "Exception while updating Sample Count of Graph = "+graphUniqueKeyDTO);
				ADTLogger.exceptionLog(className, "updateGraphCountData", "Exception = ", e);
			}
		}
	}
	
	public void updateGraphMinData(double minData) {
		
		try {
			if(debugLevel > 4) ADTLogger.traceLog(className, "updateGraphMinData", "Method Called. minData = "+this.minData+", " +
					"graphMinData = "+minData+", graphUniqueKeyDTO = "+graphUniqueKeyDTO);
			
			// A NaN argument fails this comparison, so NaN never becomes the minimum; the same
			// holds for the maximum below.
			if(this.minData > minData) {
				this.minData = minData;
			}
		}catch(Exception e) {
			
			if(debugLevel > 3) {
				ADTLogger.errorLog(className, "updateGraphMinData", "Exception while updating Min Sample of Graph = "+graphUniqueKeyDTO);
				ADTLogger.exceptionLog(className, "updateGraphMinData", "Exception = ", e);
			}
		}
	}
	
	
	public void updateGraphMaxData(double maxData) {
		
		try {
			if(debugLevel > 4) ADTLogger.traceLog(className, "updateGraphMaxData", "Method Called. minData = "+minData+", " +
					"graphMaxData = "+maxData+", graphUniqueKeyDTO = "+graphUniqueKeyDTO);
			
			if(this.maxData < maxData) {
				this.maxData = maxData;
			}
		}catch(Exception e) {
			
			if(debugLevel > 3) {
				ADTLogger.errorLog(className, "updateGraphMaxData", "Exception while updating Max Sample of Graph = "+graphUniqueKeyDTO);
				ADTLogger.exceptionLog(className, "updateGraphMaxData", "Exception = ", e);
			}
		}
	}
	
	public void updateGraphSumSquareData(double sumSquare) {
		
		try {
			if(debugLevel > 4) ADTLogger.traceLog(className, "updateGraphSumSquareData", "Method Called. sumSquare = "+this.sumSquare+", " +
					"graphSumSquare = "+sumSquare+", graphUniqueKeyDTO = "+graphUniqueKeyDTO);
			
			// Same merge rule as the sample sum, but sums of squares are always added, whatever
			// the data type.
			if(!TimeBasedDataUtils.isEmptyORNaNSample(this.sumSquare) && !TimeBasedDataUtils.isEmptyORNaNSample(sumSquare)) {
				
				this.sumSquare += sumSquare;
				
			}else if(!TimeBasedDataUtils.isEmptyORNaNSample(sumSquare)) {
				this.sumSquare = sumSquare;
			}
			
		}catch(Exception e) {
			
			if(debugLevel > 3) {
				ADTLogger.errorLog(className, "updateGraphSumSquareData", "Exception while updating Sum Square Sample of Graph = "+graphUniqueKeyDTO);
				ADTLogger.exceptionLog(className, "updateGraphSumSquareData", "Exception = ", e);
			}
		}
	}
	

	public double getAvgGraphSampleData() {
		
		try {
			if(debugLevel > 4) ADTLogger.traceLog(className, "getAvgGraphSampleData", "Method Called. graphSampleData = "+graphSampleData+", " +
					"Count = "+count+", graphUniqueKeyDTO = "+graphUniqueKeyDTO);
			
			// An empty or NaN sum is returned unchanged, so the caller sees that no data arrived
			// instead of a divided number.
			if(TimeBasedDataUtils.isEmptyORNaNSample(graphSampleData)) {
				return graphSampleData;
			}
			
			// These data types are reported as is, without averaging
			if(graphUniqueKeyDTO.getGraphDataType() == 5 
					|| graphUniqueKeyDTO.getGraphDataType() == 10 
					|| graphUniqueKeyDTO.getGraphDataType() == 2 ) {
				
				return graphSampleData;
			}
			
			// Data type 1 with formula 1 or 2 also skips the division and reports the stored
			// value.
			if((graphUniqueKeyDTO.getGraphDataType() == 1) 
					&& (graphUniqueKeyDTO.getGraphFormula() == 2 || graphUniqueKeyDTO.getGraphFormula() == 1)) {
				
				return graphSampleData;
				
			}else if(count != 0) {
				// Every other type divides the sum by the count: a sum of 30 over a count of 4
				// gives 7.5. A zero count skips this, so no Infinity or NaN comes from dividing by
				// 0.
				return graphSampleData / count;
			}
			
			return graphSampleData; 

			
		}catch(Exception e) {
			
			if(debugLevel > 3) {
				ADTLogger.traceLog(className, "getAvgGraphSampleData", "Exception while getting average sample value of Graph = "+graphUniqueKeyDTO);
				ADTLogger.exceptionLog(className, "getAvgGraphSampleData", "Exception = ", e);
			}
		}
		
		// Reached only after an exception, for instance from a null key, so the slot gets 0.
		return 0;
	}
	
	/**
	 * Keeps the key and debug level, so the object can collect the next period.
	 */
	public void reset() {
		this.graphSampleData = 0;
		this.minData = Double.MAX_VALUE;
		this.maxData = 0;
		this.count = 0;
		this.sumSquare = 0;
	}
	
	
	@Override
	public String toString() {
		
		// Prints the raw minimum, so an unset one shows here as Double.MAX_VALUE while getMinData
		// reports 0.
		return "Sample = "+graphSampleData+", Min = "+minData+", Max = "+maxData+", count = "+count+", sumSquare = "+sumSquare+
				", DTO = "+graphUniqueKeyDTO+", debug level = "+debugLevel;
	}
}
