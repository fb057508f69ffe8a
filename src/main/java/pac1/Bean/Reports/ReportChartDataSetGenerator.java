/*
 * Converts a test run's recorded samples and precomputed percentile or slab results into
 * JFreeChart datasets for report charts. Time-based builders read each graph's sample array and
 * the run's shared timestamps and pass them through createDataSetForSeries and getTimeSeries into
 * one TimeSeriesCollection per graph. Percentile, slab and frequency builders look up a
 * PercentileInfo by PercentileDataKey and turn its array into category, XY or frequency series.
 * Pie and correlation builders use GraphStats or raw sample pairs. Each instance carries a debug
 * level, a compare flag and the nonEmptySeries counter; getTimeSeries updates that counter and
 * createDataSetForSeries reads it, so one instance should not build two series at once.
 */
package pac1.Bean.Reports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Percentile.PercentileDataKey;
import pac1.Bean.Percentile.PercentileInfo;
import pac1.Bean.Reporting.ReportingUtils;
import pac1.Bean.TimeBasedDTO;
import pac1.Bean.TimeBasedDataUtils;
import pac1.Bean.TimeBasedTestRunData;

/**
 * Every public builder catches its own exceptions, logs the stack trace and returns null, 0 or
 * nothing. Callers must therefore check results rather than rely on exceptions.
 */
public class ReportChartDataSetGenerator {
	
	/**
	 * Tag passed as the class argument of every Log call made here.
	 */
	public static String className = "ReportChartDataSetGenerator";
	/**
	 * Logging threshold: above 0 logs entry into the top-level builders, above 1 logs entry into
	 * helpers, above 2 also dumps names and whole data arrays. The default of -1 disables all
	 * debug output.
	 */
	private byte debugLevel = -1;
	/**
	 * When true, getTimeSeries plots time elapsed since a base timestamp instead of wall-clock
	 * time, so runs with different start times line up.
	 */
	private boolean isCompare = false;
	
	// Number of empty or NaN samples found by the last getTimeSeries call
	public byte nonEmptySeries = 0; 
	
	
	/**
	 * Builds a generator for normal reports, so isCompare stays false.
	 */
	public ReportChartDataSetGenerator(byte debugLevel){
		this.debugLevel = debugLevel;
	}
	//CompareReport
	public ReportChartDataSetGenerator(byte debugLevel,boolean isCompare){
		// Used by compare reports, where every time series is plotted against elapsed time.
		this.debugLevel = debugLevel;
		this.isCompare = isCompare;
	}

	/**
	 * Wraps one graph's samples in a TimeSeriesCollection holding a single series. Returns null
	 * when data or timeStamp is null, so callers can drop graphs that had no samples. Only the
	 * first noSamples entries of both arrays are read. A baseTimeStamp of 0 means "measure from
	 * timeStamp[0]", and that only applies in compare mode.
	 */
	public TimeSeriesCollection createDataSetForSeries(double data[],long timeStamp[],int noSamples,String graphName,Long baseTimeStamp){
		try{
			if(debugLevel > 1)
				Log.debugLogAlways(className, "createDataSetForSeries", "", "", "method called.");
			if(data == null){
				Log.errorLog(className, "createDataSetForSeries", "", "", "data is null for graphName = "+graphName);
				return null;
			}
			if(timeStamp == null){
				Log.errorLog(className, "createDataSetForSeries", "", "", "timeStamp is null for graphName = "+graphName);
				return null;
			}
			TimeSeries series;
			boolean isAllSampleEmptyOrNAN=false;
			// The counter is shared instance state that getTimeSeries only increments, so it must
			// be reset here, before the call, or counts from the previous graph would carry over.
			nonEmptySeries = 0;
			TimeSeriesCollection dataSet = new TimeSeriesCollection();
			// series can be null if getTimeSeries failed; the exception that adding it may raise
			// is caught below and turns the whole result into null.
			series = getTimeSeries(timeStamp, data,graphName,noSamples,baseTimeStamp);
			if(noSamples > 0 && noSamples == nonEmptySeries){
				isAllSampleEmptyOrNAN=true;
			}
			dataSet.addSeries(series);
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForSeries", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Builds one time-series dataset per graph key, in key order, all on the run's common
	 * timestamp array. A key with no samples makes getArrGraphSamplesData return null, and that
	 * graph is dropped. The returned array can therefore be shorter than graphUniqueKeyDTO, and
	 * its indexes need not match the input.
	 */
	public TimeSeriesCollection[] createDataSetForGraph(TimeBasedTestRunData timeBasedTestRunData,GraphNames graphNamesObj,GraphUniqueKeyDTO graphUniqueKeyDTO[],boolean isMetricGraphNamesFromVector) {
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForGraph", "", "", "method called.");
			long timeStamp[] = timeBasedTestRunData.getTimeStampArray();
			int dataItemCount = timeBasedTestRunData.getDataItemCount();

			TimeSeriesCollection series;
			ArrayList<TimeSeriesCollection> list = new ArrayList<TimeSeriesCollection>();
			double data[];
			String graphName;
			for(int i=0;i<graphUniqueKeyDTO.length;i++){
				GraphUniqueKeyDTO graphUniqueKeyDTO2 = graphUniqueKeyDTO[i];
				data = getArrGraphSamplesData(timeBasedTestRunData, graphUniqueKeyDTO2);
				graphName = graphUniqueKeyDTO2.getVectorName();
				// The vector name is kept as the legend label only when the caller says names come
				// from vectors and the vector is not the "NA" placeholder; otherwise the full name
				// is built from GraphNames.
				if(!isMetricGraphNamesFromVector || graphName.equals("NA"))
					graphName = graphNamesObj.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);
				// Passing 0L selects timeStamp[0] as the elapsed-time origin in compare mode.
				series = createDataSetForSeries(data, timeStamp, dataItemCount,graphName,0L);
				if(series != null){
					list.add(series);
				}
			}
			return list.toArray(new TimeSeriesCollection[list.size()]);
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForGraph", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Same as the graph-key overload, but for derived graphs looked up by number.
	 * derivedGraphNames is read in parallel with arrDerGraphNum and must have at least as many
	 * entries. Derived graphs without data are dropped from the result.
	 */
	public TimeSeriesCollection[] createDataSetForGraph(TimeBasedTestRunData timeBasedTestRunData,String[] derivedGraphNames,int arrDerGraphNum[]) {
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForGraph", "", "", "method called.");
			ArrayList<TimeSeriesCollection> list = new ArrayList<TimeSeriesCollection>();
			TimeSeriesCollection series;
			double data[];
			String graphName;
			// The derived-data processor must be bound to this run before any
			// getDerivedGraphInfoByDerivedGraphNumber lookup in getArrDerivedSampleData, so this
			// call comes first.
			timeBasedTestRunData.getDerivedDataProcessor().setTimeBasedTestRunData(timeBasedTestRunData);
			long timeStamp[] = timeBasedTestRunData.getTimeStampArray();
			int dataItemCount = timeBasedTestRunData.getDataItemCount();
			if(debugLevel > 1)
				Log.debugLogAlways(className, "createDataSetForGraph", "", "", "dataItemCount = "+dataItemCount);
			if(debugLevel > 1)
				Log.debugLogAlways(className, "createDataSetForGraph", "", "", "arrDerGraphNum length = "+arrDerGraphNum.length);
			for(int i = 0;i < arrDerGraphNum.length; i ++){
				data = getArrDerivedSampleData(timeBasedTestRunData, arrDerGraphNum[i]);
				graphName = derivedGraphNames[i];
				series = createDataSetForSeries(data, timeStamp, dataItemCount,graphName,0L);
				if(series != null){
					list.add(series);
				}
			}
			return list.toArray(new TimeSeriesCollection[list.size()]);
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForGraph", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Builds a TimeSeries with one point per sample for the first noSamples entries, and counts
	 * empty or NaN samples into nonEmptySeries. Each point's time is the converted wall-clock
	 * timestamp, or in compare mode the elapsed time. Any exception, such as timeStamp or data
	 * being shorter than noSamples, is logged and yields null.
	 */
	private TimeSeries getTimeSeries(long timeStamp[], double[] data,String graphName,int noSamples,long baseTimeStamp){
		try{
			if(debugLevel > 1)
				Log.debugLogAlways(className, "getTimeSeries", "", "", "method called.");
			if(debugLevel > 2)
				Log.debugLogAlways(className, "getTimeSeries", "", "", "graphName = "+graphName);
			if(debugLevel > 2)
				Log.debugLogAlways(className, "getTimeSeries", "", "", "data = "+Arrays.toString(data));
			// Fetched once before the loop and reused for every sample conversion.
			TimeZone systemTimeZoneGMTOffset = ReportingUtils.getSystemTimeZoneGMTOffset();
			
			TimeSeries series = new TimeSeries(graphName);
			Millisecond timeStampMilliseconds;
			for(int i=0;i<noSamples;i++){
				// Always computed; in compare mode it is overwritten below.
				timeStampMilliseconds = ReportingUtils.getTimeInMillisecondFormat(timeStamp[i], 0, systemTimeZoneGMTOffset);
				if(isCompare){
					// Compare reports plot elapsed time from the base (or first) timestamp
					if(baseTimeStamp == 0){
						// Example: with timestamps 1000, 6000, 11000 and baseTimeStamp 0, samples
						// are placed at elapsed times from 1000, i.e. 0, 5000 and 10000 ms.
						timeStampMilliseconds = ReportUtils.getElapsedTime(timeStamp[i],timeStamp[0]);
					}else{
						timeStampMilliseconds = ReportUtils.getElapsedTime(timeStamp[i],baseTimeStamp);
					}
				}
				
				// Empty or NaN samples still get a point, with a null value, so the series keeps
				// one entry per timestamp and the chart shows a gap there. addOrUpdate means a
				// repeated timestamp replaces the earlier point instead of raising a duplicate
				// error.
				if(TimeBasedDataUtils.isEmptyORNaNSample(data[i])){
					nonEmptySeries++;
					series.addOrUpdate(timeStampMilliseconds,null);	
				}else{
					// Non-empty samples are stored after ReportUtils.getTrimValueDouble with
					// argument 3.
					series.addOrUpdate(timeStampMilliseconds, ReportUtils.getTrimValueDouble(data[i],3));
				}
				
			}
			return series;
		}catch(Exception ex){
			Log.stackTraceLog(className, "getTimeSeries", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Adds data[i] to dataSet under row graphName and column categoryName[i], for each category.
	 * data must have at least as many entries as categoryName. If it is shorter, the exception is
	 * logged, and the values set before it stay in the dataset. Null category labels are skipped,
	 * and an empty graphName skips every value. setValue overwrites any value already stored for
	 * the same row and column, so a duplicate label keeps only its last value.
	 */
	public void createCategoryDataSet(DefaultCategoryDataset dataSet,double data[],String graphName,String categoryName[]){
		try{
			if(debugLevel > 1)
				Log.debugLogAlways(className, "createCategoryDataSet", "", "", "method called.");
			if(debugLevel > 2)
				Log.debugLogAlways(className, "createCategoryDataSet", "", "", "graphName = "+graphName+", data = "+Arrays.toString(data));
			for(int i = 0 ;i < categoryName.length;i++){
				if(categoryName[i] != null && !graphName.equalsIgnoreCase("")){
					dataSet.setValue(data[i], graphName, categoryName[i]);
				}
			}
		}catch(Exception ex){
			Log.stackTraceLog(className, "createCategoryDataSet", "", "", "Exception - ", ex);
		}
	}

	/**
	 * Builds a slab (bucket count) category dataset with one row per graph key and one column per
	 * slab label. Each key's PercentileInfo is found in percentileDataDTO by a key with first
	 * argument 1, which is also used by every slab and frequency lookup here. Graphs with no
	 * PercentileInfo or no data array are skipped with an error log.
	 */
	public DefaultCategoryDataset createDataSetForSlabGraph(TimeBasedTestRunData timeBasedTestRunData,PercentileDataDTO percentileDataDTO[],String graphName,GraphNames graphNamesObj,GraphUniqueKeyDTO graphUniqueKeyDTO[]){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForSlabGraph", "", "", "method called.");
			DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
			GraphUniqueKeyDTO graphUniqueKeyDTO2;
			double[] percentileGraphData;
			PercentileInfo percentileInfoObj;
			String categoryGraphName[] = null;
			String graphName2;
			// Decides from the keys themselves whether vector names are used as row labels,
			// instead of taking a flag from the caller.
			boolean isMetricGraphNamesFromVector = ReportUtils.isGraphsFromSameGroupAndGraph(graphUniqueKeyDTO);
			for(int i = 0;i < graphUniqueKeyDTO.length; i++){
				graphUniqueKeyDTO2 = graphUniqueKeyDTO[i];
				PercentileDataKey percentileDataKey = new PercentileDataKey(1, graphName, graphUniqueKeyDTO2, "", false,"CONTROLLER");
				percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);

				if(percentileInfoObj == null){
					Log.errorLog(className, "createDataSetForSlabGraph", "", "", "percentileInfo is null, so continue.");
					continue;
				}

				percentileGraphData = percentileInfoObj.getArrPercentileData();
				if(percentileGraphData == null){
					Log.errorLog(className, "createDataSetForSlabGraph", "", "", "percentileGraphData is null for = "+graphUniqueKeyDTO2);
					continue;
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "createDataSetForSlabGraph", "", "", "percentileGraphData = "+Arrays.toString(percentileGraphData));
				graphName2 = graphUniqueKeyDTO2.getVectorName();
				if(!isMetricGraphNamesFromVector || graphName2.equals("NA"))
					graphName2 = graphNamesObj.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);

				// Slab labels come from the first graph that has data and are reused for every
				// later row, so all graphs are assumed to share the same slab boundaries.
				if(categoryGraphName == null)
					categoryGraphName = ReportUtils.getSlabInfoByGraphUniqueKeyDTO(graphUniqueKeyDTO2, graphNamesObj, percentileInfoObj.getArrSlabInfo());

				createCategoryDataSet(dataSet, percentileGraphData, graphName2, categoryGraphName);
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForSlabGraph", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Derived-graph version of the slab dataset. The PercentileDataKey is built from the derived
	 * formula, with no graph key. derivedGraphNames and derivedGraphFormulas are read in parallel
	 * with arrDerGraphNum. Column labels are the raw slab info of the first derived graph that has
	 * data.
	 */
	public DefaultCategoryDataset createDataSetForSlabGraph(PercentileDataDTO percentileDataDTO[],String graphName,String[] derivedGraphNames,int arrDerGraphNum[],String[] derivedGraphFormulas){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForSlabGraph", "", "", "method called.");
			DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
			double[] slabGraphData;
			PercentileInfo percentileInfoObj;
			String categoryGraphName[] = null;
			for(int i = 0; i < arrDerGraphNum.length; i++){
				PercentileDataKey percentileDataKey = new PercentileDataKey(1, graphName, null, derivedGraphFormulas[i], true,"CONTROLLER");
				percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
				if(percentileInfoObj == null){
					Log.errorLog(className, "createDataSetForSlabGraph", "", "", "percentileInfo is null, so continue.");
					continue;
				}
				slabGraphData = percentileInfoObj.getArrPercentileData();
				if(slabGraphData == null){
					Log.errorLog(className, "createDataSetForSlabGraph", "", "", "percentileGraphData is null for derived graphName = "+derivedGraphNames[i]);
					continue;
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "createDataSetForSlabGraph", "", "", "slabGraphData = "+Arrays.toString(slabGraphData));
				if(categoryGraphName == null)
					categoryGraphName =  percentileInfoObj.getArrSlabInfo();
				createCategoryDataSet(dataSet, slabGraphData, derivedGraphNames[i], categoryGraphName);
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForSlabGraph", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Builds a frequency-distribution XY dataset with one series per graph key. The x values are
	 * 1-based bucket positions and the y values are the stored array entries, as produced by
	 * createFDXYSeries. Null keys, missing PercentileInfo and null arrays are each skipped with an
	 * error log.
	 */
	public XYSeriesCollection createDataSetForFDGraph(TimeBasedTestRunData timeBasedTestRunData,PercentileDataDTO percentileDataDTO[],String graphName,GraphNames graphNamesObj,GraphUniqueKeyDTO graphUniqueKeyDTO[],boolean isMetricGraphNamesFromVector){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForFDGraph", "", "", "method called.");
			XYSeriesCollection dataSet = new XYSeriesCollection();
			GraphUniqueKeyDTO graphUniqueKeyDTO2;
			double[] percentileGraphData;
			PercentileInfo percentileInfoObj;
			String graphName2;
			for(int i = 0;i < graphUniqueKeyDTO.length; i++){
				graphUniqueKeyDTO2 = graphUniqueKeyDTO[i];
				if(graphUniqueKeyDTO2 == null){
					Log.errorLog(className, "createDataSetForPercentileGraph", "", "", "graphUniqueKeyDTO is null.");
					continue;
				}
				PercentileDataKey percentileDataKey = new PercentileDataKey(1, graphName, graphUniqueKeyDTO2, "", false,"CONTROLLER");
				percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
				if(percentileInfoObj == null){
					Log.errorLog(className, "createDataSetForSlabGraph", "", "", "percentileInfo is null, so continue.");
					continue;
				}
				percentileGraphData = percentileInfoObj.getArrPercentileData();
				if(percentileGraphData == null){
					Log.errorLog(className, "createDataSetForFDGraph", "", "", "percentileGraphData is null for = "+graphUniqueKeyDTO2);
					continue;
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "createDataSetForFDGraph", "", "", "percentileGraphData = "+Arrays.toString(percentileGraphData));
				graphName2 = graphUniqueKeyDTO2.getVectorName();
				if(!isMetricGraphNamesFromVector || graphName2.equals("NA"))
					graphName2 = graphNamesObj.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);
				dataSet.addSeries(createFDXYSeries(percentileGraphData, graphName2));
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForFDGraph", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Derived-graph version of the frequency-distribution dataset. Lookups are keyed by each
	 * derived formula, and each series is named by the matching derivedGraphNames entry.
	 */
	public XYSeriesCollection createDataSetForFDGraph(PercentileDataDTO percentileDataDTO[],String graphName,String[] derivedGraphNames,int arrDerGraphNum[],String[] derivedGraphFormulas){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForFDGraph", "", "", "method called.");
			XYSeriesCollection dataSet = new XYSeriesCollection();

			double[] slabGraphData;
			PercentileInfo percentileInfoObj;
			for(int i = 0; i < arrDerGraphNum.length; i++){
				PercentileDataKey percentileDataKey = new PercentileDataKey(1, graphName, null, derivedGraphFormulas[i], true,"CONTROLLER");
				percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
				if(percentileInfoObj == null){
					Log.errorLog(className, "createDataSetForFDGraph", "", "", "percentileInfo is null, so continue.");
					continue;
				}
				slabGraphData = percentileInfoObj.getArrPercentileData();
				if(slabGraphData == null){
					Log.errorLog(className, "createDataSetForFDGraph", "", "", "percentileGraphData is null for derived graphName = "+derivedGraphNames[i]);
					continue;
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "createDataSetForFDGraph", "", "", "percentileGraphData = "+Arrays.toString(slabGraphData));
				dataSet.addSeries(createFDXYSeries(slabGraphData, derivedGraphNames[i]));
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForFDGraph", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Returns the plain average of the stored percentile array for one graph key. It returns 0 for
	 * a null key, for a missing PercentileInfo, or if any exception is caught (for example a null
	 * array). Example: entries 2, 4, 6 give 12 / 3 = 4. An empty array gives 0.0 / 0, which is NaN
	 * rather than 0.
	 */
	public double getMeanDataForFDGraph(PercentileDataDTO percentileDataDTO[],GraphUniqueKeyDTO graphUniqueKeyDTO,String graphName){
		try{
			if(debugLevel > 1)
				Log.debugLogAlways(className, "getMeanDataForFDGraph", "", "", "method called.");
			if(graphUniqueKeyDTO == null){
				Log.errorLog(className, "getMeanDataForFDGraph", "", "", "graphUniqueKeyDTO is null.");
				return 0;
			}

			double sum = 0;
			PercentileDataKey percentileDataKey = new PercentileDataKey(1, graphName, graphUniqueKeyDTO, "", false,"CONTROLLER");
			PercentileInfo percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
			if(percentileInfoObj == null)
				return 0;
			double []arrPercentile = percentileInfoObj.getArrPercentileData();
			int len = arrPercentile.length;
			for(int i = 0;i < len;i++){
				sum += arrPercentile[i];
			}
			return sum / len;
		}catch(Exception ex){
			Log.stackTraceLog(className, "getMeanDataForFDGraph", "", "", "Exception - ",ex);
			return 0;
		}
	}

	/**
	 * Derived-graph average. The formula is fetched from the run's derived-data processor by graph
	 * number and used to build the lookup key. An unknown number makes the chained call throw, and
	 * the catch returns 0. Otherwise the result is sum / length, as in the other overload.
	 */
	public double getMeanDataForFDGraph(TimeBasedTestRunData timeBasedTestRunData,PercentileDataDTO percentileDataDTO[],String graphName,int derGraphNum){
		try{
			if(debugLevel > 1)
				Log.debugLogAlways(className, "getMeanDataForFDGraph", "", "", "method called.");

			double sum = 0;
			String derivedGraphFormula = timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derGraphNum).getDerivedGraphFormula();
			PercentileDataKey percentileDataKey = new PercentileDataKey(1, graphName, null, derivedGraphFormula, true,"CONTROLLER");
			PercentileInfo percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
			if(percentileInfoObj == null)
				return 0;
			double[] arrPercentile = percentileInfoObj.getArrPercentileData();
			int len = arrPercentile.length;
			for(int i = 0;i < len;i++){
				sum += arrPercentile[i];
			}
			return sum / len;
		}catch(Exception ex){
			Log.stackTraceLog(className, "getMeanDataForFDGraph", "", "", "Exception - ",ex);
			return 0;
		}
	}

	/**
	 * Returns the sample array for one graph key, using the key's graph stats type to choose which
	 * samples ReportUtils.getArrSamples extracts for the run's dataItemCount. Returns null, after
	 * an error log, for a null key, a graph missing from the run, or an empty result; callers rely
	 * on that null to drop the graph.
	 */
	public double[] getArrGraphSamplesData(TimeBasedTestRunData timeBasedTestRunData,GraphUniqueKeyDTO graphUniqueKeyDTO){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getArrGraphSamplesData", "", "", "method called.");
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getArrGraphSamplesData", "", "", "graphUniqueKeyDTO = "+graphUniqueKeyDTO);
			if(graphUniqueKeyDTO == null){
				Log.errorLog(className, "getArrGraphSamplesData", "", "", "graphUniqueKeyDTO is null.");
				return null;
			}
			TimeBasedDTO timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(graphUniqueKeyDTO);
			if(timeBasedDTO == null){
				Log.errorLog(className, "getArrGraphSamplesData", "", "", "timeBasedDTO is null.");
				return null;
			}
			double data[] = ReportUtils.getArrSamples(timeBasedDTO, graphUniqueKeyDTO.getGraphStatsType(),timeBasedTestRunData.getDataItemCount());
			if(data == null || data.length == 0){
				Log.errorLog(className, "getArrGraphSamplesData", "", "", "data is null or length of data is zero for = "+graphUniqueKeyDTO);
				return null;
			}
			
			return data;
		}catch(Exception ex){
			Log.stackTraceLog(className, "getArrGraphSamplesData", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Returns the precomputed sample array of a derived graph, or null when the number is unknown
	 * or the array is null or empty. It assumes the derived-data processor has already been bound
	 * to this run.
	 */
	public double[] getArrDerivedSampleData(TimeBasedTestRunData timeBasedTestRunData,int derGraphNum){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getArrDerivedSampleData", "", "", "method called.");
			if(debugLevel > 1)
				Log.debugLogAlways(className, "getArrDerivedSampleData", "", "", "derGraphNum = "+derGraphNum);
			DerivedGraphInfo derivedGraphInfo = timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(derGraphNum);
			if(derivedGraphInfo == null){
				Log.errorLog(className, "getArrDerivedSampleData", "", "", "derivedGraphInfo is null for graph = "+derGraphNum);
				return null;
			}
			double data[] = derivedGraphInfo.getArrDerivedSampleData();
			if(data == null || data.length == 0){
				Log.errorLog(className, "getArrDerivedSampleData", "", "", "data is null for graph = "+derGraphNum);
				return null;
			}
			return data;
		}catch(Exception ex){
			Log.stackTraceLog(className, "getArrDerivedSampleData", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Builds an XY series in one of two ways. With xVal given, x is each label parsed as a double
	 * and y is data[i]; data must be at least as long as xVal, and a non-numeric label is caught,
	 * logged, and makes the result null. With xVal null, x is the array index starting at 1, so
	 * data[0] is not plotted. Example: data {9, 4, 7} gives points (1,4) and (2,7).
	 */
	public XYSeries createXYSeries(double data[],String seriesName, String[] xVal){
		try{
			if(debugLevel > 1)
				Log.debugLogAlways(className, "createXYSeries", "", "", "method called.");
			if(debugLevel > 2)
				Log.debugLogAlways(className, "createXYSeries", "", "", "data = "+Arrays.toString(data));
			XYSeries series = new XYSeries(seriesName);
			double val;
			if(xVal != null){
				for(int i=0;i<xVal.length;i++){
					val = Double.parseDouble(xVal[i]);
					series.add(val, data[i]);
				}
			}else{
				for(int i=1;i<data.length;i++){
					series.add(i, data[i]);
				}
			}
			return series;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createXYSeries", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Builds a scatter series pairing two graphs sample by sample: x comes from the first key and
	 * y from the later one. With more than two keys, the last key with data supplies y. If the
	 * first key's graph is missing, data stays null and the caught exception makes the result
	 * null. data2 must be at least as long as data.
	 */
	public XYSeriesCollection createDataSetForCorrelatedXYSeries(TimeBasedTestRunData timeBasedTestRunData,GraphUniqueKeyDTO graphUniqueKeyDTO[],GraphNames graphNames){
		try{
			TimeBasedDTO timeBasedDTO;
			double[] data = null, data2 = null;
			String oneRecord = "", record2 = "";
			ArrayList<String> records = new ArrayList<String>();
			XYSeriesCollection dataSet = new XYSeriesCollection();
			XYSeries series;
			for(int i = 0;i < graphUniqueKeyDTO.length; i++){
				GraphUniqueKeyDTO graphUniqueKeyDTO2 = graphUniqueKeyDTO[i];
				timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(graphUniqueKeyDTO2);
				if(timeBasedDTO == null){
					Log.errorLog(className, "createDataSetForCorrelatedXYSeries", "", "", "timeBasedDTOObj is null for graphUniqueKeyDTO = "+graphUniqueKeyDTO2+". May be graph is not present in test.");
					continue;
				}
				// Only position 0 fills the x side, so a missing first graph cannot be replaced by
				// the next one.
				if(i==0){
					oneRecord = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);
					data = timeBasedDTO.getArrGraphSamplesData();
					records.add(oneRecord);
					if(data == null || data.length == 0)
						Log.debugLogAlways(className, "createDataSetForCorrelatedXYSeries", "", "", "data is null in timeBasedTestRunData for "+graphUniqueKeyDTO2);
				}else{
					record2 = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);
					data2 = timeBasedDTO.getArrGraphSamplesData();
					records.add(record2);
					if(data2 == null || data2.length == 0)
						Log.debugLogAlways(className, "createDataSetForCorrelatedXYSeries", "", "", "data is null in timeBasedTestRunData for "+graphUniqueKeyDTO2);
				}
			}
			// X values come from the first graph, Y values from the second
			series = new XYSeries(oneRecord+"-"+record2);
			for(int i = 0;i < data.length; i++){
				if(TimeBasedDataUtils.isEmptyORNaNSample(data[i]))
					data[i] = 0D;
				if(TimeBasedDataUtils.isEmptyORNaNSample(data2[i]))
					data2[i] = 0D;
				// addOrUpdate means two samples with the same x value keep only the later y.
				series.addOrUpdate(new XYDataItem(data[i],data2[i]));
			}

			// The series is named "<first name>-<second name>".
			dataSet.addSeries(series);
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForCorrelatedXYSeries", "", "", " Exception - ", ex);
			return null;
		}
	}

	/**
	 * Builds a frequency-distribution series with x = index + 1, so every entry is plotted,
	 * including data[0]. Example: {5, 3, 2} gives (1,5), (2,3), (3,2). The debug lines log under
	 * the name createXYSeries.
	 */
	public XYSeries createFDXYSeries(double data[],String seriesName){
		try{
			if(debugLevel > 1)
				Log.debugLogAlways(className, "createXYSeries", "", "", "method called.");
			if(debugLevel > 2)
				Log.debugLogAlways(className, "createXYSeries", "", "", "data = "+Arrays.toString(data));
			XYSeries series = new XYSeries(seriesName);
            for (int i = 0; i < data.length; i++) {
            	series.add(i+1, data[i]);
            }
			return series;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createFDXYSeries", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Fills the caller's pie dataset with one slice per graph key, and also returns that same
	 * dataset. Each slice is the graph's average when isSingleGraph is true, otherwise its last
	 * sample. Keys without GraphStats are skipped.
	 */
	public PieDataset createDataSetForPie(DefaultPieDataset dataSet,TimeBasedTestRunData timeBasedTestRunData,GraphNames graphNames,GraphUniqueKeyDTO graphUniqueKeyDTO[],boolean isSingleGraph){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForNormalPieGraph", "", "", "Method Called., debugLevel = " + debugLevel);
			double data = 0;
			String graphName2 = null;
			boolean isMetricGraphNamesFromVector = ReportUtils.isGraphsFromSameGroupAndGraph(graphUniqueKeyDTO);
			for(int i = 0;i < graphUniqueKeyDTO.length; i++){
				GraphStats graphStatsObj = timeBasedTestRunData.getGraphStatByGraphUniqueKeyDTO(graphUniqueKeyDTO[i]);
				if(graphStatsObj == null){
					Log.errorLog(className, "createDataSetForNormalPieGraph", "", "", "graphStatsObj is null for graphUniqueKeyDTO"+graphUniqueKeyDTO[i]);
					continue;
				}
				if(isSingleGraph){
					data = graphStatsObj.getAvgData();
				}else{
					data = graphStatsObj.getLastSample();
				}
				graphName2 = graphUniqueKeyDTO[i].getVectorName();
				if(!isMetricGraphNamesFromVector || graphName2.equals("NA"))
					graphName2 = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO[i], true);
				// The label is passed through getGraphNameByGraphStatType with the key's stats
				// type, so the same graph with different stats types can get separate slice names.
				graphName2 = ReportUtils.getGraphNameByGraphStatType(graphUniqueKeyDTO[i].getGraphStatsType(), graphName2);
				// DefaultPieDataset.setValue replaces the value of an existing key, so two graphs
				// that end with the same label collapse into one slice holding the later value.
				dataSet.setValue(graphName2, data);
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForNormalPieGraph", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Derived-graph pie: one slice per derived number, labelled by the matching derivedGraphName
	 * entry. The value is the average or last sample, chosen as in the graph-key overload. Numbers
	 * without GraphStats are skipped.
	 */
	public PieDataset createDataSetForPie(DefaultPieDataset dataSet,TimeBasedTestRunData timeBasedTestRunData, String[] derivedGraphName, int arrDerGraphNum[],boolean isSingleGraph){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForDerivedPieGraph", "", "", "Method Called., debugLevel = " + debugLevel);
			double data = 0;
			for(int i = 0;i < arrDerGraphNum.length; i++){
				// Rebinds the derived-data processor to this run before each lookup, so derived
				// stats are computed against the current run.
				timeBasedTestRunData.getDerivedDataProcessor().setTimeBasedTestRunData(timeBasedTestRunData);
				GraphStats graphStatsObj = timeBasedTestRunData.getGraphStatsForDerivedGraphNumber(arrDerGraphNum[i]);
				if(graphStatsObj == null){
					Log.errorLog(className, "createDataSetForDerivedPieGraph", "", "", "graphStatsObj is null for arrDerGraphNum"+arrDerGraphNum[i]);
					continue;
				}
				if(isSingleGraph){
					data = graphStatsObj.getAvgData();
				}else{
					data = graphStatsObj.getLastSample();
				}
				dataSet.setValue(derivedGraphName[i], data);
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForDerivedPieGraph", "", "", "Exception - ",ex);
			return null;
		}
	}

	/**
	 * Builds time-series datasets for a report template whose entries can mix derived and normal
	 * graphs, keeping template order. Entries whose data lookup returns null are dropped, so the
	 * result can be shorter than the template list.
	 */
	public TimeSeriesCollection[] createDataSetForTimeSeriesGraph(ReportTemplateGraphInfo reportTemplateGraphInfo,TimeBasedTestRunData timeBasedTestRunData,GraphNames graphNames,boolean isMetricGraphNamesFromVector) {
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForTimeSeriesGraph", "", "", "method called.");
			long timeStamp[] = timeBasedTestRunData.getTimeStampArray();
			int dataItemCount = timeBasedTestRunData.getDataItemCount();
			ArrayList<TimeSeriesCollection> list = new ArrayList<TimeSeriesCollection>();
			TimeSeriesCollection series;
			GraphInformation graphInformation;
			ArrayList<GraphInformation> graphInformationList;
			double data[];
			String graphName;
			// Bound before the loop because derived entries read their data through this
			// processor.
			timeBasedTestRunData.getDerivedDataProcessor().setTimeBasedTestRunData(timeBasedTestRunData);
			GraphUniqueKeyDTO graphUniqueKeyDTO = null;
			graphInformationList = reportTemplateGraphInfo.getGraphInformationList();
			for(int j = 0;j<graphInformationList.size();j++){
				graphInformation = graphInformationList.get(j);
				if(graphInformation.isDerived()){
					data = getArrDerivedSampleData(timeBasedTestRunData, graphInformation.getDerGraphNum());
					graphName = graphInformation.getDerGraphName();
				}else{
					graphUniqueKeyDTO = graphInformation.getGraphUniqueKeyDTO();
					data = getArrGraphSamplesData(timeBasedTestRunData, graphUniqueKeyDTO);
					graphName = graphUniqueKeyDTO.getVectorName();
					if(!isMetricGraphNamesFromVector || graphName.equals("NA"))
						graphName = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, true);
				}
				series = createDataSetForSeries(data, timeStamp, dataItemCount,graphName,0L);
				if(series != null){
					list.add(series);
				}
			}
			return list.toArray(new TimeSeriesCollection[list.size()]);
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForTimeSeriesGraph", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Builds a percentile-curve XY dataset with one series per template entry. Derived entries are
	 * keyed by formula and normal ones by graph key, both with first argument 0, unlike the slab
	 * and frequency builders. Entries without PercentileInfo or data are skipped, and so are
	 * entries whose series build fails.
	 */
	public XYSeriesCollection createDataSetForPercentileGraph(TimeBasedTestRunData timeBasedTestRunData,PercentileDataDTO percentileDataDTO[],String graphName,GraphNames graphNames,ReportTemplateGraphInfo reportTemplateGraphInfo,boolean isMetricGraphNamesFromVector){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForPercentileGraph", "", "", "method called.");
			XYSeriesCollection dataSet = new XYSeriesCollection();
			ArrayList<GraphInformation> graphInformationList = reportTemplateGraphInfo.getGraphInformationList();
			GraphUniqueKeyDTO graphUniqueKeyDTO = null;
			GraphInformation graphInformation;
			PercentileInfo percentileInfoObj;
			double[] percentileGraphData;
			PercentileDataKey percentileDataKey;
			String graphName2;
			XYSeries series;
			for(int j = 0;j<graphInformationList.size();j++){
				graphInformation = graphInformationList.get(j);
				if(graphInformation.isDerived()){
					percentileDataKey = new PercentileDataKey(0, graphName, null, graphInformation.getDerGraphFormula(), true,"CONTROLLER");
					graphName2 = graphInformation.getDerGraphName();
				}else{
					graphUniqueKeyDTO = graphInformation.getGraphUniqueKeyDTO();
					percentileDataKey = new PercentileDataKey(0, graphName, graphUniqueKeyDTO, "", false,"CONTROLLER");
					graphName2 = graphUniqueKeyDTO.getVectorName();
					if(!isMetricGraphNamesFromVector || graphName2.equals("NA"))
						graphName2 = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, true);
				}

				percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
				if(percentileInfoObj == null){
					Log.errorLog(className, "createDataSetForPercentileGraph", "", "", "percentileInfo is null for graphName "+graphName2+" so continue.");
					continue;
				}
				percentileGraphData = percentileInfoObj.getArrPercentileData();
				if(percentileGraphData == null){
					Log.errorLog(className, "createDataSetForPercentileGraph", "", "", "percentileGraphData is null for graphName = "+graphName2);
					continue;
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "createDataSetForSlabCountGraph", "", "", "percentileGraphData = "+Arrays.toString(percentileGraphData));
				ArrayList<Object> list;
				// With a zoom range set, only that percentile range is plotted, and x equals the
				// percentile number itself; for example, zoom "90" to "95" yields x values 90
				// through 95.
				if(reportTemplateGraphInfo.getZoomPercentileIndex()!=null){
					list = zoomedDataForPercentile(reportTemplateGraphInfo.getZoomPercentileIndex(),percentileGraphData);
					series = createXYSeries((double[])list.get(1),graphName2,(String[])list.get(0));
				}else{
					String []categoryName = null;
					// Without zoom, the whole array is plotted with x = index starting at 1; index
					// 0 is left out.
					series = createXYSeries(percentileGraphData,graphName2,categoryName);
				}
				if(series != null){
					dataSet.addSeries(series);
				}
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForPercentileGraph", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Slab-count category dataset for a template. Each entry becomes one row, derived or normal,
	 * with the row label chosen as in the other slab builders. Column labels are computed once,
	 * from the first entry that has data, and reused for all rows.
	 */
	public DefaultCategoryDataset createDataSetForSlabCountGraph(TimeBasedTestRunData timeBasedTestRunData,PercentileDataDTO percentileDataDTO[],String graphName,GraphNames graphNames,ReportTemplateGraphInfo reportTemplateGraphInfo){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForSlabCountGraph", "", "", "method called.");
			DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
			// The vector-name decision is made from the template's graph set as a whole.
			boolean isMetricGraphNamesFromVector = ReportUtils.isGraphsFromSameGroupAndGraph(reportTemplateGraphInfo);
			ArrayList<GraphInformation> graphInformationList = reportTemplateGraphInfo.getGraphInformationList();
			GraphUniqueKeyDTO graphUniqueKeyDTO2 = null;
			GraphInformation graphInformation;
			PercentileInfo percentileInfoObj;
			double[] percentileGraphData;
			String categoryGraphName[] = null;
			PercentileDataKey percentileDataKey;
			String graphName2;
			for(int j = 0;j<graphInformationList.size();j++){
				graphInformation = graphInformationList.get(j);
				if(graphInformation.isDerived()){
					percentileDataKey = new PercentileDataKey(1, graphName, null, graphInformation.getDerGraphFormula(), true,"CONTROLLER");
					graphName2 = graphInformation.getDerGraphName();
				}else{
					graphUniqueKeyDTO2 = graphInformation.getGraphUniqueKeyDTO();
					percentileDataKey = new PercentileDataKey(1, graphName, graphUniqueKeyDTO2, "", false,"CONTROLLER");
					graphName2 = graphUniqueKeyDTO2.getVectorName();
					if(!isMetricGraphNamesFromVector || graphName2.equals("NA"))
						graphName2 = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);
				}

				percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
				if(percentileInfoObj == null){
					Log.errorLog(className, "createDataSetForSlabCountGraph", "", "", "percentileInfo is null for graphName "+graphName2+" so continue.");
					continue;
				}
				percentileGraphData = percentileInfoObj.getArrPercentileData();
				if(percentileGraphData == null){
					Log.errorLog(className, "createDataSetForSlabCountGraph", "", "", "percentileGraphData is null for graphName = "+graphName2);
					continue;
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "createDataSetForSlabCountGraph", "", "", "slabGraphData = "+Arrays.toString(percentileGraphData));
				if(categoryGraphName == null)
					categoryGraphName = ReportUtils.getSlabInfoByGraphUniqueKeyDTO(graphUniqueKeyDTO2, graphNames, percentileInfoObj.getArrSlabInfo());
				createCategoryDataSet(dataSet, percentileGraphData, graphName2, categoryGraphName);
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForSlabCountGraph", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Frequency-distribution XY dataset for a template, with one series per entry that has data.
	 * Derived entries are keyed by formula and normal ones by graph key. Each series is built by
	 * createFDXYSeries, so x runs from 1 to the array length.
	 */
	public XYSeriesCollection createDataSetForFrequencyDistributionDGraph(TimeBasedTestRunData timeBasedTestRunData,PercentileDataDTO percentileDataDTO[],String graphName,GraphNames graphNames,ReportTemplateGraphInfo reportTemplateGraphInfo){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForFrequencyDistributionDGraph", "", "", "method called.");
			XYSeriesCollection dataSet = new XYSeriesCollection();
			boolean isMetricGraphNamesFromVector = ReportUtils.isGraphsFromSameGroupAndGraph(reportTemplateGraphInfo);
			ArrayList<GraphInformation> graphInformationList = reportTemplateGraphInfo.getGraphInformationList();
			GraphUniqueKeyDTO graphUniqueKeyDTO2 = null;
			GraphInformation graphInformation;
			PercentileInfo percentileInfoObj;
			double[] percentileGraphData;
			String categoryGraphName[] = null;
			PercentileDataKey percentileDataKey;
			String graphName2;
			XYSeries series;
			for(int j = 0;j<graphInformationList.size();j++){
				graphInformation = graphInformationList.get(j);
				if(graphInformation.isDerived()){
					percentileDataKey = new PercentileDataKey(1, graphName, null, graphInformation.getDerGraphFormula(), true,"CONTROLLER");
					graphName2 = graphInformation.getDerGraphName();
				}else{
					graphUniqueKeyDTO2 = graphInformation.getGraphUniqueKeyDTO();
					percentileDataKey = new PercentileDataKey(1, graphName, graphUniqueKeyDTO2, "", false,"CONTROLLER");
					graphName2 = graphUniqueKeyDTO2.getVectorName();
					if(!isMetricGraphNamesFromVector || graphName2.equals("NA"))
						graphName2 = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);
				}

				percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
				if(percentileInfoObj == null){
					Log.errorLog(className, "createDataSetForFrequencyDistributionDGraph", "", "", "percentileInfo is null for graphName "+graphName2+" so continue.");
					continue;
				}
				percentileGraphData = percentileInfoObj.getArrPercentileData();
				if(percentileGraphData == null){
					Log.errorLog(className, "createDataSetForFrequencyDistributionDGraph", "", "", "frequencyGraphData is null for graphName = "+graphName2);
					continue;
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "createDataSetForFrequencyDistributionDGraph", "", "", "percentileGraphData = "+Arrays.toString(percentileGraphData));
				if(categoryGraphName == null)
					categoryGraphName = ReportUtils.getSlabInfoByGraphUniqueKeyDTO(graphUniqueKeyDTO2, graphNames, percentileInfoObj.getArrSlabInfo());
				series = createFDXYSeries(percentileGraphData, graphName2);
				dataSet.addSeries(series);
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForPercentileGraph", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Template version of the two-graph correlation scatter. Keys come from the first and later
	 * template entries. The pairing, the zero substitution for empty samples and the null result
	 * when the first graph is missing are the same as in the key-array overload.
	 */
	public XYSeriesCollection createDataSetForCorrelatedXYSeries(TimeBasedTestRunData timeBasedTestRunData,ReportTemplateGraphInfo reportTemplateGraphInfo,GraphNames graphNames){
		try{
			TimeBasedDTO timeBasedDTO;
			double[] data = null,data2 = null;
			String oneRecord = "", record2 = "";
			ArrayList<String> records = new ArrayList<String>();
			XYSeriesCollection dataSet = new XYSeriesCollection();
			XYSeries series;
			ArrayList<GraphInformation> graphInformationList = reportTemplateGraphInfo.getGraphInformationList();
			GraphUniqueKeyDTO graphUniqueKeyDTO2;
			for(int i = 0;i < graphInformationList.size(); i++){
				// No check on isDerived here: each entry's graph key is used directly.
				graphUniqueKeyDTO2 = graphInformationList.get(i).getGraphUniqueKeyDTO();
				timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(graphUniqueKeyDTO2);
				if(timeBasedDTO == null){
					Log.errorLog(className, "createDataSetForCorrelatedXYSeries", "", "", "timeBasedDTOObj is null for graphUniqueKeyDTO = "+graphUniqueKeyDTO2+". May be graph is not present in test.");
					continue;
				}
				if(i==0){
					oneRecord = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);
					data = timeBasedDTO.getArrGraphSamplesData();
					records.add(oneRecord);
					if(data == null || data.length == 0)
						Log.debugLogAlways(className, "createDataSetForCorrelatedXYSeries", "", "", "data is null in timeBasedTestRunData for "+graphUniqueKeyDTO2);
				}else{
					record2 = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO2, true);
					data2 = timeBasedDTO.getArrGraphSamplesData();
					records.add(record2);
					if(data2 == null || data2.length == 0)
						Log.debugLogAlways(className, "createDataSetForCorrelatedXYSeries", "", "", "data is null in timeBasedTestRunData for "+graphUniqueKeyDTO2);
				}
			}
			// X values come from the first graph, Y values from the second
			series = new XYSeries(oneRecord+"-"+record2);
			for(int i = 0;i < data.length; i++){
				if(TimeBasedDataUtils.isEmptyORNaNSample(data[i]))
					data[i] = 0D;
				if(TimeBasedDataUtils.isEmptyORNaNSample(data2[i]))
					data2[i] = 0D;
				series.addOrUpdate(new XYDataItem(data[i],data2[i]));
			}

			dataSet.addSeries(series);
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForCorrelatedXYSeries", "", "", " Exception - ", ex);
			return null;
		}
	}

	/**
	 * Average of a template entry's stored frequency array, with a key built from the derived
	 * formula or the graph key. Returns 0 when no PercentileInfo is found or an exception is
	 * caught; an empty array yields NaN. Example: entries 1, 2, 3, 6 give 12 / 4 = 3.
	 */
	public double getMeanDataForFrequencyDistributionDGraph(TimeBasedTestRunData timeBasedTestRunData,PercentileDataDTO percentileDataDTO[],GraphInformation graphInformation,String graphName){
		try{
			if(debugLevel > 1)
				Log.debugLogAlways(className, "getMeanDataForFDGraph", "", "", "method called.");

			double sum = 0;
			PercentileDataKey percentileDataKey;
			if(graphInformation.isDerived()){
				// An unknown derived number makes this chain throw, and the catch returns 0.
				String derivedGraphFormula = timeBasedTestRunData.getDerivedDataProcessor().getDerivedGraphInfoByDerivedGraphNumber(graphInformation.getDerGraphNum()).getDerivedGraphFormula();
				percentileDataKey = new PercentileDataKey(1, graphName, null, derivedGraphFormula, true,"CONTROLLER");
			}else{
				percentileDataKey = new PercentileDataKey(1, graphName, graphInformation.getGraphUniqueKeyDTO(), "", false,"CONTROLLER");
			}
			PercentileInfo percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
			if(percentileInfoObj == null)
				return 0;
			double[] arrPercentile = percentileInfoObj.getArrPercentileData();
			int len = arrPercentile.length;
			for(int i = 0;i < len;i++){
				sum += arrPercentile[i];
			}
			return sum / len;
		}catch(Exception ex){
			Log.stackTraceLog(className, "getMeanDataForFDGraph", "", "", "Exception - ",ex);
			return 0;
		}
	}

	/**
	 * Category dataset of percentile values with one row per template entry. Stacked-area charts
	 * show either the zoom range or percentiles 1 to 100. Other chart types show only the indices
	 * listed in getArrPercentile()[0], each labelled with its index. Every index must lie within
	 * the stored array; an out-of-range index is caught, and the whole method then returns null.
	 */
	public DefaultCategoryDataset createDataSetForPercentileCategoryGraph(TimeBasedTestRunData timeBasedTestRunData,PercentileDataDTO percentileDataDTO[],String graphName,GraphNames graphNames,ReportTemplateGraphInfo reportTemplateGraphInfo,boolean isMetricGraphNamesFromVector){
		try{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "createDataSetForPercentileCategoryGraph", "", "", "method called.");
			DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
			ArrayList<GraphInformation> graphInformationList = reportTemplateGraphInfo.getGraphInformationList();
			GraphUniqueKeyDTO graphUniqueKeyDTO = null;
			GraphInformation graphInformation;
			PercentileInfo percentileInfoObj;
			double[] percentileGraphData,percentileGraphData2;
			String graphName2;
			PercentileDataKey percentileDataKey;
			for(int j = 0;j<graphInformationList.size();j++){
				graphInformation = graphInformationList.get(j);
				if(graphInformation.isDerived()){
					// First argument 0, matching createDataSetForPercentileGraph rather than the
					// slab builders.
					percentileDataKey = new PercentileDataKey(0, graphName, null, graphInformation.getDerGraphFormula(), true,"CONTROLLER");
					graphName2 = graphInformation.getDerGraphName();
				}else{
					graphUniqueKeyDTO = graphInformation.getGraphUniqueKeyDTO();
					percentileDataKey = new PercentileDataKey(0, graphName, graphUniqueKeyDTO, "", false,"CONTROLLER");
					graphName2 = graphUniqueKeyDTO.getVectorName();
					if(!isMetricGraphNamesFromVector || graphName2.equals("NA"))
						graphName2 = graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, true);
				}

				percentileInfoObj = ReportUtils.getPercentileDataForPercentileDataKey(percentileDataKey, percentileDataDTO);
				if(percentileInfoObj == null){
					Log.errorLog(className, "createDataSetForPercentileCategoryGraph", "", "", "percentileInfo is null for graphName "+graphName2+" so continue.");
					continue;
				}
				percentileGraphData = percentileInfoObj.getArrPercentileData();
				if(percentileGraphData == null){
					Log.errorLog(className, "createDataSetForPercentileCategoryGraph", "", "", "percentileGraphData is null for graphName = "+graphName2);
					continue;
				}
				if(debugLevel > 2)
					Log.debugLogAlways(className, "createDataSetForPercentileCategoryGraph", "", "", "percentileGraphData = "+Arrays.toString(percentileGraphData));
				int i;
				// Pick only the configured percentile indices
				percentileGraphData2 = new double[reportTemplateGraphInfo.getArrPercentile()[0].length];
				for(i=0; i<reportTemplateGraphInfo.getArrPercentile()[0].length; i++){
					percentileGraphData2[i] = percentileGraphData[reportTemplateGraphInfo.getArrPercentile()[0][i]];
				}
				if(reportTemplateGraphInfo.getChartType() == ReportUtils.STACKED_AREA_CHART){
					if(reportTemplateGraphInfo.getZoomPercentileIndex()!=null){
						ArrayList<Object> list = zoomedDataForPercentile(reportTemplateGraphInfo.getZoomPercentileIndex(),percentileGraphData);
						// list.get(1) holds the values and list.get(0) the matching labels, as
						// produced by zoomedDataForPercentile.
						createCategoryDataSet(dataSet, (double[])list.get(1), graphName2, (String[])list.get(0));
					}else{
						// With no zoom the percentiles 1 to 100 are used with labels "1" to "100".
						String []categoryName = getPercetileCountArr(null);
						// copyOfRange takes entries 1 to 100 inclusive; if the stored array is
						// shorter than 101 entries, the copy is padded with zeros.
						createCategoryDataSet(dataSet, Arrays.copyOfRange(percentileGraphData, 1, 101), graphName2,categoryName);
					}

				}else{
					String []categoryName = getPercetileCountArr(reportTemplateGraphInfo.getArrPercentile()[0]);
					createCategoryDataSet(dataSet, percentileGraphData2, graphName2,categoryName);
				}
			}
			return dataSet;
		}catch(Exception ex){
			Log.stackTraceLog(className, "createDataSetForPercentileCategoryGraph", "", "", "Exception - ", ex);
			return null;
		}
	}

	/**
	 * Builds category labels. With null it returns "1" to "100", to match the 100-value slice used
	 * for stacked-area charts; otherwise it returns each given index as text. Example: {50, 90,
	 * 99} gives "50", "90", "99". An empty index array gives an empty result.
	 */
	private String [] getPercetileCountArr(int percentileIndex[]){
		String [] categoryName = new String[100];
		if(percentileIndex!= null)
			categoryName = new String[percentileIndex.length];

		for(int i = 0; i<categoryName.length; i++){
			if(percentileIndex!= null)
				categoryName[i] = percentileIndex[i]+"";
			else
				categoryName[i] = (i+1)+"";
		}
		return categoryName;
	}

	/**
	 * Slices percentileGraphData from index start to index end, both inclusive, where the bounds
	 * are the first two strings of starEndPercentile. Returns a two-element list: index 0 holds
	 * the labels as strings, index 1 the values. Example: "90" and "95" give labels "90" to "95"
	 * and values percentileGraphData[90..95], six entries. Non-numeric bounds, end below start, or
	 * an end past the array raise an exception here, which only the caller's catch handles.
	 */
	public ArrayList<Object> zoomedDataForPercentile(String []starEndPercentile, double[] percentileGraphData){

		ArrayList<Object> list = new ArrayList<Object>();
		int start = Integer.parseInt(starEndPercentile[0]);
		int end = Integer.parseInt(starEndPercentile[1]);

		String[] categoryNames = new String[(end-start+1)];
		for(int i = 0; i<categoryNames.length; i++){
			categoryNames[i] = (start+i)+"";
		}

		double[] percentileData = new double[(end-start+1)];
		for(int i = 0; i<percentileData.length; i++){
			// start is also the running read position, so it is advanced after each copy; the
			// label loop above already used its original value.
			percentileData[i] = percentileGraphData[start];
			start+=1;
		}
		list.add(0,categoryNames);
		list.add(1,percentileData);
		return list;
	}

	public byte getDebugLevel() {
		return debugLevel;
	}

	/**
	 * Takes effect on the next builder call; thresholds are described on the field.
	 */
	public void setDebugLevel(byte debugLevel) {
		this.debugLevel = debugLevel;
	}
	public boolean isCompare() {
		return isCompare;
	}

	/**
	 * Changing this affects only series built afterwards, through getTimeSeries.
	 */
	public void setCompare(boolean isCompare) {
		this.isCompare = isCompare;
	}

}
