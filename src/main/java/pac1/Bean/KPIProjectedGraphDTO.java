/*
 * A mutable holder for the projection state of one graph. It keeps the last processed timestamp,
 * an item count, a time key that defaults to "today", a marker, a six-minute value and the revenue
 * graph keys. It also holds five LinkedHashMaps from Long keys to Double values; each map keeps
 * insertion order, so iteration returns entries in the order they were put. The getters return the
 * live maps rather than copies, so callers change this object's state through them. The setters
 * replace the whole map reference.
 */
package pac1.Bean;

import java.util.LinkedHashMap;

public class KPIProjectedGraphDTO 
{
	private long lastTimeStamp;		//time at which last data has been processed
	private int dataItemCount;
	private String graphTimeKey = "today";
	private long marker;
	/**
	 * Boxed Double, so it is null until set.
	 */
	private Double lastSixMinData;
	private GraphUniqueKeyDTO[] revenueGraphs;
	
	/**
	 * Each map starts empty rather than null, so callers can put into it without a setter call.
	 */
	private LinkedHashMap<Long, Double> projectedData = new LinkedHashMap<Long, Double>();
	private LinkedHashMap<Long, Double> lastYearData = new LinkedHashMap<Long, Double>();
	private LinkedHashMap<Long, Double> plannedData = new LinkedHashMap<Long, Double>();
	private LinkedHashMap<Long, Double> hourData = new LinkedHashMap<Long, Double>();
	private LinkedHashMap<Long, Double> deletedProjected = new LinkedHashMap<Long, Double>();
	
	/**
	 * @return the deletedProjected
	 */
	public LinkedHashMap<Long, Double> getDeletedProjected() {
		return deletedProjected;
	}
	/**
	 * @param deletedProjected the deletedProjected to set
	 */
	public void setDeletedProjected(LinkedHashMap<Long, Double> deletedProjected) {
		this.deletedProjected = deletedProjected;
	}
	public LinkedHashMap<Long, Double> getProjectedData() {
		return projectedData;
	}
	public void setProjectedData(LinkedHashMap<Long, Double> projectedData) {
		this.projectedData = projectedData;
	}
	public LinkedHashMap<Long, Double> getLastYearData() {
		return lastYearData;
	}
	public void setLastYearData(LinkedHashMap<Long, Double> lastYearData) {
		this.lastYearData = lastYearData;
	}
	public LinkedHashMap<Long, Double> getPlannedData() {
		return plannedData;
	}
	public void setPlannedData(LinkedHashMap<Long, Double> plannedData) {
		this.plannedData = plannedData;
	}
	public LinkedHashMap<Long, Double> getHourData() {
		return hourData;
	}
	public void setHourData(LinkedHashMap<Long, Double> hourData) {
		this.hourData = hourData;
	}
	public long getLastTimeStamp() {
		return lastTimeStamp;
	}
	public void setLastTimeStamp(long lastTimeStamp) {
		this.lastTimeStamp = lastTimeStamp;
	}
	public int getDataItemCount() {
		return dataItemCount;
	}
	public void setDataItemCount(int dataItemCount) {
		this.dataItemCount = dataItemCount;
	}
	public String getGraphTimeKey() {
		return graphTimeKey;
	}
	public void setGraphTimeKey(String graphTimeKey) {
		this.graphTimeKey = graphTimeKey;
	}
	public long getMarker() {
		return marker;
	}
	public void setMarker(long marker) {
		this.marker = marker;
	}
	public Double getLastSixMinData() {
		return lastSixMinData;
	}
	public void setLastSixMinData(Double lastSixMinData) {
		this.lastSixMinData = lastSixMinData;
	}
	public GraphUniqueKeyDTO[] getRevenueGraphs() {
		return revenueGraphs;
	}
	public void setRevenueGraphs(GraphUniqueKeyDTO[] revenueGraphs) {
		this.revenueGraphs = revenueGraphs;
	}
}
