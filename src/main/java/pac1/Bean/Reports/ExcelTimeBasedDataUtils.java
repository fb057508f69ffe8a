/*
 * Computes summary statistics (min, max, average, count, standard deviation, last sample) or a
 * single percentile value for one graph over a time window of stored test run data, for report
 * output. The public entry points look up the dc's TimeBasedTestRunData and turn the window into a
 * sample index range with getAndSetStartAndEndIndex. They then pass work to processGraphData for
 * graphs keyed by GraphUniqueKeyDTO, or to processDerivedGraphdata for derived graphs. The index
 * range and isLastColumnOrTab are instance state written by the window lookup and read by the
 * processing methods, so one instance serves one window at a time. When isOneColoumnOrTab is set,
 * percentile graph types read precomputed values, which needs percentileDataDTOMap and
 * testRunDataType set first.
 */
package pac1.Bean.Reports;

import java.util.Arrays;
import java.util.HashMap;

import pac1.Bean.DerivedDataProcessor;
import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Percentile.PercentileDataKey;
import pac1.Bean.Percentile.PercentileDataUtils;
import pac1.Bean.Percentile.PercentileInfo;
import pac1.Bean.TestRunDataType;
import pac1.Bean.TimeBasedDTO;
import pac1.Bean.TimeBasedDataUtils;
import pac1.Bean.TimeBasedTestRunData;

public class ExcelTimeBasedDataUtils {
	public static String className = "ExcelTimeBasedDataUtils";

	/**
	 * Data per dc name, supplied once by the constructor and read by initTimeBasedTestRunData.
	 */
	private HashMap<String, TimeBasedTestRunData> mapTBTRD = null;
	DerivedDataProcessor derivedDataProcessor = null;
	/**
	 * Inclusive sample indexes of the current window, with -1 meaning not found. Each window
	 * lookup overwrites them and the processing methods read them afterwards.
	 */
	private int startIndex = -1, endIndex = -1;
	private int debugLevel = 0;
	/**
	 * Caches of computed indexes keyed only by the time in milliseconds as a decimal string, not
	 * by dc name, and cleared whenever the lookup moves to a different dc's data.
	 */
	private HashMap<String, Integer> startIndexMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> endIndexMap = new HashMap<String, Integer>();
	private TimeBasedTestRunData indexMapData = null;
	/**
	 * Precomputed percentile data per dc name, read only on the one-column percentile path; it
	 * stays null until the setter is called.
	 */
	private HashMap<String, PercentileDataDTO[]> percentileDataDTOMap = null;
	private TestRunDataType testRunDataType = null;

	/**
	 * True when the window's end index is the last stored sample. The processing methods then also
	 * merge in the separate "last" aggregates. It is reset on every window lookup.
	 */
	private boolean isLastColumnOrTab = false;
	/**
	 * Selects precomputed percentiles over percentiles computed from the window samples for graph
	 * types 1 and 4.
	 */
	private boolean isOneColoumnOrTab = false;

	public ExcelTimeBasedDataUtils(HashMap<String, TimeBasedTestRunData> mapTBTRD, int debugLevel) {
		if (debugLevel > 0)
			Log.debugLogAlways(className, "XLSTimeBasedDataUtils:constructor called", "", "", "mapTBTRD = " + mapTBTRD);

		this.debugLevel = debugLevel;
		this.mapTBTRD = mapTBTRD;
	}

	/**
	 * Derived-graph entry point: type 4 yields a percentile value and type 3 yields the full
	 * stats; the time strings are epoch milliseconds.
	 */
	public GraphDataStats getGraphStatsObjForDerivedGraphNum(String dcName, String startTime, String endTime,
			int derivedGraphNum, String graphName, byte graphType, int percentileIdx) {
		TimeBasedTestRunData timeBasedTestRunData = null;

		try {
			// Non-numeric times throw here only when debugging is on, which returns null.
			// Otherwise the same parse in initTimeBasedTestRunData fails, and
			// processDerivedGraphdata returns zeroed stats.
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getGraphStatsObjForDerivedGraphNum", "", "",
						"dcName = " + dcName + ", startTime = " + ExecutionDateTime.getDateInFormattedString(Long.parseLong(startTime))
								+ ", endTime = " + ExecutionDateTime.getDateInFormattedString(Long.parseLong(endTime)) + ", derivedGraphNum = "
								+ derivedGraphNum + ", graphType = " + graphType + ", percentileNum = " + percentileIdx);

			// Data and the index range are loaded only when sample data will be read. Type 4 in
			// one-column mode goes to precomputed data instead. Any other type leaves the data
			// null, so processDerivedGraphdata returns zeroed stats.
			if (graphType == 3
					|| (!isOneColoumnOrTab && graphType == 4))
				timeBasedTestRunData = initTimeBasedTestRunData(dcName, startTime, endTime);

			return processDerivedGraphdata(dcName, derivedGraphNum, graphName, graphType, percentileIdx, timeBasedTestRunData);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphStatsObjForDerivedGraphNum", "", "", "Exception = ", e);
		}
		return null;
	}

	/**
	 * Gets the time based test run data of the given dc and sets the start and end
	 * index for the given time range.
	 * 
	 * @param dcName
	 * @param startTime
	 * @param endTime
	 * @return time based test run data, or null if it is not present
	 */
	private TimeBasedTestRunData initTimeBasedTestRunData(String dcName, String startTime, String endTime) {
		// Returns the dc's data with startIndex and endIndex already set as a side effect; it
		// returns null when the dc is unknown or the times do not parse.
		TimeBasedTestRunData timeBasedTestRunData = null;
		try {
			if (debugLevel > 1)
				Log.debugLogAlways(className, "initTimeBasedTestRunData", "", "", "dcName = " + dcName);

			long startTimeInLong = Long.parseLong(startTime);
			long endTimeInLong = Long.parseLong(endTime);

			// A null dcName leaves the data null and takes the error path below.
			if (dcName != null)
				timeBasedTestRunData = mapTBTRD.get(dcName);

			if (timeBasedTestRunData == null) {
				Log.errorLog(className, "initTimeBasedTestRunData", "", "",
						"timeBasedTestRunData is not created for dcName = " + dcName);
				return null;
			}

			// Must run before processing, because the processing methods read only the instance
			// index fields and not the times.
			getAndSetStartAndEndIndex(startTimeInLong, endTimeInLong, timeBasedTestRunData);

			return timeBasedTestRunData;
		} catch (Exception e) {
			Log.stackTraceLog(className, "initTimeBasedTestRunData", "", "", "Exception - ", e);
		}
		return null;
	}

	/**
	 * This API called for Chart which is created based on graphUniqueKeyDTO type
	 * 
	 * @param dcName
	 * @param startTime
	 * @param endTime
	 * @param graphUniqueKeyDTO
	 * @param graphType
	 * @param percentileIdx
	 * @return graph data stats, or null on error
	 */
	public GraphDataStats getGraphDataStatsForGraphUniqueKeyDTO(String dcName, String startTime, String endTime,
			GraphUniqueKeyDTO graphUniqueKeyDTO, byte graphType, int percentileIdx) {
		// Entry point for graphs keyed by GraphUniqueKeyDTO: type 1 yields a percentile value, and
		// type 0 yields the full stats.
		TimeBasedTestRunData timeBasedTestRunData = null;

		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getGraphDataStatsForGraphUniqueKeyDTO", "", "",
						"startTime = " + startTime + ", endTime = " + endTime + ", graphUniqueKeyDTO = " + graphUniqueKeyDTO + ", dcName = "
								+ dcName + ", graphType = " + graphType + ", percentileNum = " + percentileIdx);

			// For any type other than 0 or 1, or for an unknown dc, null data reaches
			// processGraphData. Its DTO lookup then throws, and its handler returns null.
			if (graphType == 0
					|| (!isOneColoumnOrTab && graphType == 1))
				timeBasedTestRunData = initTimeBasedTestRunData(dcName, startTime, endTime);

			return processGraphData(dcName, graphUniqueKeyDTO, graphType, percentileIdx, timeBasedTestRunData);

		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphDataStatsForGraphUniqueKeyDTO", "", "", "Exception - ", e);
		}
		return null;
	}

	/**
	 * Calculates min, max, avg, count, std dev and last sample, or the percentile
	 * value, of a graph over the selected index range and sets them in
	 * GraphDataStats.
	 * 
	 * @param dcName
	 * @param graphUniqueKeyDTO
	 * @param graphType
	 * @param percentileIdx
	 * @param timeBasedTestRunData
	 * @return graph data stats, or null on error
	 */
	private GraphDataStats processGraphData(String dcName, GraphUniqueKeyDTO graphUniqueKeyDTO, byte graphType, int percentileIdx,
			TimeBasedTestRunData timeBasedTestRunData) {
		// Returns the stats, a percentile-only result, zeroed stats when the graph or window is
		// missing, or null on an exception.
		GraphStats graphStats = null;
		GraphDataStats graphDataStats = null;
		double sumSquare = 0;
		TimeBasedDTO timeBasedDTO = null;
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "processGraphData", "", "",
						"graphType = " + graphType + ", graphUniqueKeyDTO = " + graphUniqueKeyDTO + ", percentileNum = " + percentileIdx);

			graphStats = new GraphStats();
			graphDataStats = new GraphDataStats();

			// Returns before touching timeBasedTestRunData, which the caller left null on this
			// path.
			if (graphType == 1 && isOneColoumnOrTab) {
				GraphDataStats graphDataStatsTemp = getGraphDataStatsForPercentileGraph(dcName, graphType, graphUniqueKeyDTO, null,
						percentileIdx);
				if (debugLevel > 1)
					Log.debugLogAlways(className, "processGraphData", "", "",
							"graphDataStats  for percentile graph graphUniqueKeyDTO is = " + graphDataStatsTemp + ", isOneColoumnOrTab = "
									+ isOneColoumnOrTab);
				return graphDataStatsTemp;
			}

			timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(graphUniqueKeyDTO);

			// The range is inclusive: startIndex 3 and endIndex 7 give 5 samples.
			int dataItemCount = endIndex - startIndex + 1;

			// A missing graph, an empty or reversed range, or an unset index gives zeroed stats
			// with data type -1 instead of an exception.
			if (timeBasedDTO == null || dataItemCount <= 0 || startIndex == -1 || endIndex == -1) {
				// must be handle properly
				graphStats.setMaxData(0);
				graphStats.setMinData(0);
				graphStats.setAvgData(0);
				graphStats.setCount(0);
				graphStats.setGraphDataType(-1);
				graphStats.setLastSample(0);
				graphStats.setStdDev(0);
				graphDataStats.setGraphStats(graphStats);
				graphDataStats.setPercentileValue(0);

				Log.errorLog(className, "processGraphData", "", "",
						"timeBasedDTO is null for graphUniqueKeyDTO = " + graphUniqueKeyDTO + ", may be graph is not present.");
				return graphDataStats;
			}

			// Copies the window into arrays starting at index 0, so the helpers can work over the
			// first dataItemCount entries.
			double sampleDataArr[] = new double[dataItemCount];
			double minDataArray[] = new double[dataItemCount];
			double maxDataArray[] = new double[dataItemCount];
			long countDataArray[] = new long[dataItemCount];
			double sumSqrDataArray[] = new double[dataItemCount];
			int idx = 0;

			for (int i = startIndex; i <= endIndex; i++) {
				sampleDataArr[idx] = timeBasedDTO.getArrGraphSamplesData()[i];
				minDataArray[idx] = timeBasedDTO.getArrMinData()[i];
				maxDataArray[idx] = timeBasedDTO.getArrMaxData()[i];
				countDataArray[idx] = timeBasedDTO.getArrCountData()[i];
				sumSqrDataArray[idx] = timeBasedDTO.getArrSumSqrData()[i];
				idx++;

			}

			if (debugLevel > 1)
				Log.debugLogAlways(className, "processGraphData", "", "",
						"dataItemCount = " + dataItemCount + ", sampleDataArr = " + Arrays.toString(sampleDataArr));

			// The percentile path fills only percentileValue, so graphStats stays null in the
			// result.
			if (graphType == 1) {
				graphDataStats.setPercentileValue(createPercentileData(sampleDataArr, dataItemCount, percentileIdx));
				if (debugLevel > 1)
					Log.debugLogAlways(className, "processGraphData", "", "",
							"graphDataStats  for percentile graph graphUniqueKeyDTO is = " + graphDataStats);
				return graphDataStats;
			}

			// For a window ending at the last sample, the DTO's separate last values are merged
			// in. For example, a window min of 5 and a last min of 3 give 3.
			double minData = TimeBasedDataUtils.getMinValueFromArray(minDataArray, dataItemCount);
			if (isLastColumnOrTab) {
				if (!TimeBasedDataUtils.isEmptyORNaNSample(timeBasedDTO.getLastMinData()))
					if (minData > timeBasedDTO.getLastMinData())
						minData = timeBasedDTO.getLastMinData();
			}
			// An empty or NaN minimum is reported as 0.
			if (TimeBasedDataUtils.isEmptyORNaNSample(minData))
				minData = 0;

			double maxData = TimeBasedDataUtils.getMaxValueFromArray(maxDataArray, dataItemCount);
			if (isLastColumnOrTab) {
				if (maxData < timeBasedDTO.getLastMaxData())
					maxData = timeBasedDTO.getLastMaxData();
			}
			// An empty or NaN maximum is reported as 0.
			if (TimeBasedDataUtils.isEmptyORNaNSample(maxData))
				maxData = 0;

			// Count is the total of the per-sample counts, plus the last count when the window
			// reaches the end.
			long count = TimeBasedDataUtils.getSumOfArrayElements(countDataArray, dataItemCount);
			if (isLastColumnOrTab) {
				if (!TimeBasedDataUtils.isEmptyORNaNSample(timeBasedDTO.getLastCountData()))
					count = count + timeBasedDTO.getLastCountData();
			}

			double sumValue = TimeBasedDataUtils.getAvgSum(sampleDataArr, countDataArray, dataItemCount);
			if (isLastColumnOrTab) {
				if (!TimeBasedDataUtils.isEmptyORNaNSample(timeBasedDTO.getLastAvgSampleData()))
					sumValue = sumValue + timeBasedDTO.getLastAvgSampleData();
			}
			// A zero count (no sample in the window) gives an average of 0.
			double avg = (count == 0) ? 0 : (sumValue) / count;

			sumSquare = TimeBasedDataUtils.getSumOfDoubleArrayElements(sumSqrDataArray, dataItemCount);
			if (isLastColumnOrTab) {
				if (!TimeBasedDataUtils.isEmptyORNaNSample(timeBasedDTO.getLastSumSqrData()))
					sumSquare = sumSquare + timeBasedDTO.getLastSumSqrData();
			}
			
			byte dataType = graphUniqueKeyDTO.getGraphDataType();
			if(dataType == 4) { //Convert ms to seconds
				sumSquare = sumSquare / 1000.0;
			}
			
			
			double stdDev = 0d;
			// Sample standard deviation from running sums: sumSquare 20, sumValue 6 and count 2
			// give avg 3 and sqrt((20 − 18) / 1) ≈ 1.414. A count of 1 or less keeps 0, which
			// avoids dividing by zero.
			if (count > 1) {
				stdDev = Math.sqrt((sumSquare - (sumValue * avg)) / (count - 1));
			}

			double lastSample = 0;
			// Only data type 5 reports a last sample: the window's sample sum, plus the last
			// average sample at the end of the data. All other types report 0.
			if (dataType == 5) {
				lastSample = TimeBasedDataUtils.getSumOfDoubleArrayElements(sampleDataArr, dataItemCount);

				if (isLastColumnOrTab) {
					if (!TimeBasedDataUtils.isEmptyORNaNSample(timeBasedDTO.getLastAvgSampleData()))
						lastSample = lastSample + timeBasedDTO.getLastAvgSampleData();
				}
			}

			if (TimeBasedDataUtils.isEmptyORNaNSample(lastSample))
				lastSample = 0;

			if (TimeBasedDataUtils.isEmptyORNaNSample(minData))
				minData = 0;

			// The sum of squares stored here is the value after any scaling for data type 4.
			graphStats.setSumSquare(sumSquare);
			graphStats.setMinData(minData);
			graphStats.setMaxData(maxData);
			graphStats.setCount(count);
			graphStats.setAvgData(avg);
			graphStats.setGraphDataType(dataType);
			graphStats.setStdDev(stdDev);
			graphStats.setLastSample(lastSample);

			graphDataStats.setGraphStats(graphStats);
			if (debugLevel > 2)
				Log.debugLogAlways(className, "processGraphData", "", "", "graphDataStats for normal graph = " + graphDataStats);

			return graphDataStats;
		} catch (Exception e) {
			Log.stackTraceLog(className, "processGraphData", "", "", "Exception - ", e);
		}
		return null;
	}

	/**
	 * Finds the start and end index of the samples for the given time range and
	 * caches them by start and end time.
	 * 
	 * @param startTime
	 * @param endTime
	 * @param timeBasedTestRunData
	 */
	private void getAndSetStartAndEndIndex(long startTime, long endTime, TimeBasedTestRunData timeBasedTestRunData) {
		// Maps a time window onto sample indexes. startIndex is the first sample inside the
		// window, and endIndex is the first sample at or after the end time, clamped to the last
		// sample.
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getAndSetStartAndEndIndex", "", "",
						"startTime = " + ExecutionDateTime.getDateInFormattedString(startTime) + ", endTime = "
								+ ExecutionDateTime.getDateInFormattedString(endTime));
			// A cached lookup below sets this again from the cached end index.
			isLastColumnOrTab = false;
			if (indexMapData != timeBasedTestRunData) {
				startIndexMap.clear();
				endIndexMap.clear();
				indexMapData = timeBasedTestRunData;
			}
			String sStartKey = startTime + "";
			String sEndKey = endTime + "";

			// The indexes are computed when either time is not cached.
			if (startIndexMap.containsKey(sStartKey) == false || endIndexMap.containsKey(sEndKey) == false) {
				// With no samples, the index of -1 below throws, and the exception is logged.
				int dataItemCount = timeBasedTestRunData.getDataItemCount();

				if (debugLevel > 0)
					Log.debugLogAlways(className, "getAndSetStartAndEndIndex", "", "",
							"First Sample time = " + ExecutionDateTime.getDateInFormattedString(timeBasedTestRunData.arrTimeStamp[0])
									+ ", last sample time = "
									+ ExecutionDateTime.getDateInFormattedString(timeBasedTestRunData.arrTimeStamp[dataItemCount - 1]));

				// Clamp end time to the last sample time.
				if (endTime > timeBasedTestRunData.arrTimeStamp[dataItemCount - 1])
					endTime = timeBasedTestRunData.arrTimeStamp[dataItemCount - 1];

				// Example with timestamps 1000, 2000, 3000 and 4000: a start of 1500 and an end of
				// 3500 give startIndex 1. If no sample falls inside the window, both indexes stay
				// -1 and nothing is cached.
				startIndex = -1;
				endIndex = -1;
				for (int i = 0; i < dataItemCount; i++) {
					if (timeBasedTestRunData.arrTimeStamp[i] >= startTime && timeBasedTestRunData.arrTimeStamp[i] <= endTime) {
						startIndex = i;
						break;
					}
				}

				if (startIndex == -1)
					return;

				// Continuing the example, the first timestamp at or after 3500 is 4000, so
				// endIndex is 3. An end of 5000 is clamped to 4000, which also gives 3 and marks
				// the window as ending at the last sample.
				for (int i = startIndex; i < dataItemCount; i++) {
					if (timeBasedTestRunData.arrTimeStamp[i] >= endTime) {
						endIndex = i;

						if (i == dataItemCount - 1)
							isLastColumnOrTab = true;
						break;
					}

				}

				// Only the indexes are cached, not isLastColumnOrTab.
				startIndexMap.put(sStartKey, startIndex);
				endIndexMap.put(sEndKey, endIndex);
				return;
			}

			Object obj = startIndexMap.get(sStartKey);
			startIndex = ((Integer) obj).intValue();

			obj = endIndexMap.get(sEndKey);
			endIndex = ((Integer) obj).intValue();
			isLastColumnOrTab = endIndex == timeBasedTestRunData.getDataItemCount() - 1;
		} catch (Exception e) {
			Log.stackTraceLog(className, "setStartEndIndex", "", "", "Exception - ", e);
		}
		return;
	}

	/**
	 * Calculates the stats, or the percentile value, of a derived graph over the
	 * selected index range and sets them in GraphDataStats.
	 * 
	 * @param percentileDcName
	 * @param derivedGraphNum
	 * @param graphName
	 * @param graphType
	 * @param percentileNum
	 * @param timeBasedTestRunData
	 * @return graph data stats, or null on error
	 */

	private GraphDataStats processDerivedGraphdata(String percentileDcName, int derivedGraphNum, String graphName, byte graphType,
			int percentileNum, TimeBasedTestRunData timeBasedTestRunData) {

		// Mirrors processGraphData for derived graphs, but reads only sample and count arrays,
		// without per-sample min, max or sum of squares.
		GraphStats graphStats = null;
		GraphDataStats graphDataStats = null;

		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
						"derivedGraphNum = " + derivedGraphNum + ", graphType = " + graphType + ", percentileNum = " + percentileNum);

			graphStats = new GraphStats();
			graphDataStats = new GraphDataStats();

			// Precomputed percentiles for derived graphs are looked up by graph name rather than
			// by a GraphUniqueKeyDTO.
			if (graphType == 4 && isOneColoumnOrTab) {
				GraphDataStats graphDataStatsTemp = getGraphDataStatsForPercentileGraph(percentileDcName, graphType, null, graphName,
						percentileNum);
				if (debugLevel > 1)
					Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
							"graphDataStats  for percentile graph graphUniqueKeyDTO is = " + graphDataStatsTemp + ", isOneColoumnOrTab = "
									+ isOneColoumnOrTab);
				return graphDataStatsTemp;
			}

			// Zero defaults are set first, so every early exit below returns a filled result with
			// data type -1.
			graphStats.setMaxData(0);
			graphStats.setMinData(0);
			graphStats.setAvgData(0);
			graphStats.setCount(0);
			graphStats.setGraphDataType(-1);
			graphStats.setLastSample(0);
			graphStats.setStdDev(0);

			graphDataStats.setGraphStats(graphStats);
			graphDataStats.setPercentileValue(0);

			if (timeBasedTestRunData == null) {
				Log.errorLog(className, "processDerivedGraphdata", "", "",
						"timeBasedTestRunData  is null for dc = " + percentileDcName);
				return graphDataStats;
			}

			if (startIndex == -1 || endIndex == -1) {
				Log.errorLog(className, "processDerivedGraphdata", "", "",
						"startIndex " + startIndex + ", endIndex = " + endIndex);
				return graphDataStats;
			}

			DerivedDataProcessor derivedDataProcessor = timeBasedTestRunData.getDerivedDataProcessor();

			DerivedGraphInfo derivedGraphInfo = derivedDataProcessor.getDerivedGraphInfoByDerivedGraphNumber(derivedGraphNum);
			if (derivedGraphInfo == null) {
				Log.errorLog(className, "processDerivedGraphdata", "", "",
						"Data is not present for derivedGraphNum " + derivedGraphNum);
				return graphDataStats;
			}

			int dataItemCount = endIndex - startIndex + 1;

			// The derived arrays are indexed by the same positions as arrTimeStamp, so the
			// window's startIndex and endIndex apply to them directly.
			double[] sampleArray = derivedGraphInfo.getArrDerivedSampleData();
			long[] countArray = derivedGraphInfo.getArrDerivedCountData();

			double[] derivedData = new double[dataItemCount];
			long[] derivedCounts = new long[dataItemCount];
			int idx = 0;
			for (int i = startIndex; i <= endIndex; i++) {
				derivedData[idx] = sampleArray[i];
				derivedCounts[idx] = countArray[i];
				idx++;
			}

			if (debugLevel > 2)
				Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
						"startTimeStamp = " + timeBasedTestRunData.arrTimeStamp[startIndex] + ", endTimeStamp = "
								+ timeBasedTestRunData.arrTimeStamp[endIndex]);

			if (debugLevel > 2)
				Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
						"start idx = " + startIndex + ", end idx = " + endIndex + ", dataItemCount = " + dataItemCount + ", arrDerivedData = "
								+ Arrays.toString(derivedData));

			if (debugLevel > 2)
				Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
						"dataItemCount = " + dataItemCount + ", arrDerivedCounts = " + Arrays.toString(derivedCounts));

			// The percentile path keeps the zeroed graphStats set above and fills only
			// percentileValue.
			if (graphType == 4) {
				graphDataStats.setPercentileValue(createPercentileData(derivedData, dataItemCount, percentileNum));

				if (debugLevel > 1)
					Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
							"graphDataStats = " + graphDataStats + " , for derivedGraphNum = " + derivedGraphNum);

				return graphDataStats;
			}

			// Replace Infinity values in Min and Max.
			double minData = TimeBasedDataUtils.getMinValueFromArray(derivedData, dataItemCount);
			// Values at or above Double.MAX_VALUE, including positive infinity, are replaced: min
			// becomes 0 and max falls back to min. A window of only infinite samples therefore
			// reports 0 for both.
			double maxData = TimeBasedDataUtils.getMaxValueFromArray(derivedData, dataItemCount);
			if (minData >= Double.MAX_VALUE)
				minData = 0;

			if (maxData >= Double.MAX_VALUE)
				maxData = minData;

			// sumOfSample holds the total of the per-sample counts; when that total is zero, avg
			// stays 0.
			long sumOfSample = TimeBasedDataUtils.getSumOfArrayElements(derivedCounts, dataItemCount);
			double avgSum = TimeBasedDataUtils.getAvgSum(derivedData, derivedCounts, dataItemCount);
			double avg = 0d;
			if (sumOfSample != 0)
				avg = avgSum / sumOfSample;

			// Derived standard deviation comes from the helper's result over the samples and avg,
			// divided by the number of window samples. It does not use the count-based sample
			// formula of processGraphData.
			double stdDev = (Math.sqrt(TimeBasedDataUtils.getAvgSumSqrForDerived(derivedData, avg, dataItemCount))) / (dataItemCount);
			
			// The last window sample, or 0 when it is infinite or beyond the double range.
			double dLastSample = derivedData[dataItemCount - 1];
			if (dLastSample >= Double.MAX_VALUE) {
				dLastSample = 0;
			}

			graphStats.setMinData(minData);
			graphStats.setMaxData(maxData);
			graphStats.setAvgData(avg);

			// The extra count held by the derived info is added only at the end of the data, or
			// for count-type graphs, and it is dropped when the data's average count is 1.
			long lastCount = derivedGraphInfo.getDerivedSampleCount();
			if (timeBasedTestRunData.getAvgCount() == 1) {
				lastCount = 0;
			}
			// Branches are tested in order. At the end of the data, a graph with no types uses
			// counts plus lastCount, and a sum-count type uses the last sample plus lastCount. A
			// count type in any window uses the sample total plus lastCount. Otherwise the end of
			// the data uses counts plus lastCount, and any other window uses counts alone. A graph
			// with no types outside the final window uses counts alone.
			if (isLastColumnOrTab && derivedGraphInfo.getDerivedGraphType().size() == 0) {
				if (debugLevel > 3)
					Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
							"isLastColumnOrTab = " + isLastColumnOrTab + " , count 1= " + (sumOfSample + lastCount));
				graphStats.setCount(sumOfSample + lastCount);
			} else if (isLastColumnOrTab && derivedGraphInfo.getDerivedGraphType()
					.get(0) == DerivedGraphInfo.DERIVED_SUM_COUNT_TYPE_GRAPH) {

				if (debugLevel > 3)
					Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
							"isLastColumnOrTab = " + isLastColumnOrTab + " , count 2= " + (((int) dLastSample) + lastCount));

				// The cast applies only to dLastSample, so a last sample of 7.9 counts as 7 before
				// lastCount is added.
				graphStats.setCount(((int) dLastSample + lastCount));
			} else if (derivedGraphInfo.getDerivedGraphType().size() > 0 && derivedGraphInfo.getDerivedGraphType()
					.get(0) == DerivedGraphInfo.DERIVED_COUNT_TYPE_GRAPH) {
				double sumOfArrayElements = TimeBasedDataUtils.getSumOfDoubleArrayElements(derivedData, dataItemCount);

				if (debugLevel > 3)
					Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
							"isLastColumnOrTab = " + isLastColumnOrTab + " , count 3= " + (sumOfArrayElements + lastCount));

				// For a count-type graph, samples of 2.5 and 3.5 total 6.0, which gives a count of
				// 6 plus lastCount.
				graphStats.setCount((int) sumOfArrayElements + lastCount);
			} else if (isLastColumnOrTab) {
				if (debugLevel > 3)
					Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
							"isLastColumnOrTab = " + isLastColumnOrTab + " , count 4= " + (sumOfSample + lastCount));

				graphStats.setCount(sumOfSample + lastCount);
			} else {
				if (debugLevel > 3)
					Log.debugLogAlways(className, "processDerivedGraphdata", "", "",
							"isLastColumnOrTab = " + isLastColumnOrTab + " , count 5= " + sumOfSample);
				graphStats.setCount(sumOfSample);
			}

			graphStats.setStdDev(stdDev);
			// Derived stats always carry data type -1, the same marker used by the zeroed
			// defaults.
			graphStats.setGraphDataType(-1);
			graphStats.setLastSample(dLastSample);
			graphStats.setGraphName(derivedGraphInfo.getDerivedGraphName());
			graphDataStats.setGraphStats(graphStats);

			return graphDataStats;
		} catch (Exception e) {
			Log.stackTraceLog(className, "processDerivedGraphdata", "", "", "Exception", e);
		}

		return null;
	}

	/**
	 * API used to create percentile data for specific percentile
	 * 
	 * @param rawValue
	 * @param dataItemCount
	 * @param percentileNum
	 * @return percentile value
	 */
	private double createPercentileData(double[] rawValue, int dataItemCount, int percentileNum) {
		// Sorts a copy of the first dataItemCount values, leaving the caller's array unchanged.
		// percentileNum is an index into the array that PercentileDataUtils returns.
		double[] percentileGraphData = null;
		try {
			double[] sortedDataArray = Arrays.copyOfRange(rawValue, 0, dataItemCount);

			// A dataItemCount of 0 gives an empty copy and returns NaN rather than 0.
			if (sortedDataArray == null || sortedDataArray.length == 0) {
				Log.errorLog(className, "createPercentileData", "", "", "rawValue may be null or zero length.");
				return Double.NaN;
			}

			Arrays.sort(sortedDataArray);

			percentileGraphData = PercentileDataUtils.getPercentileData(debugLevel, sortedDataArray);

			if (percentileGraphData != null) {
				// An out-of-range percentileNum throws and is logged, and 0 is returned, which is
				// also the result when no percentile array comes back.
				return percentileGraphData[percentileNum];
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "createPercentileData", "", "", "Exception - ", e);
		}

		return 0;
	}

	/**
	 * Method for getting Value for specific Percentilenum
	 * 
	 * @param percentileDcName
	 * @param graphType
	 * @param graphUniqueKeyDTO
	 * @param graphName
	 * @param percentileNum
	 * @return graph data stats, or null on error
	 * 
	 */
	private GraphDataStats getGraphDataStatsForPercentileGraph(String percentileDcName, byte graphType,
			GraphUniqueKeyDTO graphUniqueKeyDTO, String graphName, int percentileNum) {
		// Looks up one precomputed percentile for the dc. The result always has a null graphStats,
		// and percentileValue stays 0 when nothing is found.
		PercentileDataDTO percentileDataDTO[] = null;
		GraphDataStats graphDataStats = null;

		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getGraphDataStatsForPercentileGraph", "", "",
						"method called for dc = " + percentileDcName + ", percentileNum = " + percentileNum + ", graphType = " + graphType);

			// A null dc name passes a null array to the lookup. A null percentileDataDTOMap throws
			// here, and the method returns null.
			if (percentileDcName != null)
				percentileDataDTO = percentileDataDTOMap.get(percentileDcName);

			graphDataStats = new GraphDataStats();

			PercentileDataKey key = null;
			// Type 1 builds the key from the GraphUniqueKeyDTO and type 4 from the graph name. Any
			// other type passes a null key, and testRunDataType must already be set.
			if (graphType == 1)
				key = new PercentileDataKey(0, testRunDataType.getHMapKey(), graphUniqueKeyDTO, null, false,
						"CONTROLLER");
			else if (graphType == 4)
				key = new PercentileDataKey(0, testRunDataType.getHMapKey(), null, graphName, false,
						"CONTROLLER");

			PercentileInfo percentileInfo = ReportUtils.getPercentileDataForPercentileDataKey(key, percentileDataDTO);

			if (percentileInfo == null) {
				Log.errorLog(className, "getGraphDataStatsForPercentileGraph", "", "", "percentileInfo is null");
				return graphDataStats;
			}

			double percentileGraphData[] = percentileInfo.getArrPercentileData();
			if (percentileGraphData == null) {
				Log.errorLog(className, "getGraphDataStatsForPercentileGraph", "", "", "percentileGraphData is null.");
				return graphDataStats;
			}

			// percentileNum indexes the precomputed array directly; an out-of-range value throws
			// and makes the method return null.
			graphDataStats.setPercentileValue(percentileGraphData[percentileNum]);

			return graphDataStats;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getGraphDataStatsForPercentileGraph", "", "", "Exception - ", e);
		}
		return null;
	}

	public HashMap<String, PercentileDataDTO[]> getPercentileDataDTOMap() {
		return percentileDataDTOMap;
	}

	public void setPercentileDataDTOMap(HashMap<String, PercentileDataDTO[]> percentileDataDTOMap) {
		this.percentileDataDTOMap = percentileDataDTOMap;
	}

	public boolean isOneColoumnOrTab() {
		return isOneColoumnOrTab;
	}

	/**
	 * Must be set before the entry points are called, because it decides both whether data is
	 * loaded and which percentile path runs.
	 */
	public void setOneColoumnOrTab(boolean isOneColoumnOrTab) {
		this.isOneColoumnOrTab = isOneColoumnOrTab;
	}

	/**
	 * Result holder tied to an enclosing instance. Stats results fill graphStats, and percentile
	 * results fill only percentileValue, leaving the other at null or 0.
	 */
	public class GraphDataStats {
		GraphStats graphStats = null;
		double percentileValue = 0d;

		public double getPercentileValue() {
			return percentileValue;
		}

		public void setPercentileValue(double percentileValue) {
			this.percentileValue = percentileValue;
		}

		public GraphStats getGraphStats() {
			return graphStats;
		}

		public void setGraphStats(GraphStats graphStats) {
			this.graphStats = graphStats;
		}

		@Override
		public String toString() {
			return "graphStats = " + graphStats + ", percentileValue = " + percentileValue;
		}
	}

	public TestRunDataType getTestRunDataType() {
		return testRunDataType;
	}

	/**
	 * Supplies the map key used to build PercentileDataKey on the one-column percentile path.
	 */
	public void setTestRunDataType(TestRunDataType testRunDataType) {
		this.testRunDataType = testRunDataType;
	}
}
