/*
 * Holds one KPI result that can be merged with results from other sources and then serialized.
 * group folds another instance into this one. It keeps smaller counts and the earlier last-sample
 * time, and it ORs the day-change flag. Panels are merged by list position; each PanelGraph merges
 * its series by equality and passes its aggregation formula type to KPIGraphSeries.group.
 * postProcess then runs the same formula-aware post-processing down the panel and series tree.
 * toJSONString serializes the merged result with Gson.
 */
package pac1.Bean;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ExtendedGraphicalKPI implements Serializable
{
	
	private ArrayList<PanelGraph> graphSeries = new ArrayList<PanelGraph>();
	private String dataCenterName;	
	private long avgCount;
	private long sampleCount;
	private String strLastSampleTime;
	private long lastSampleTime;
	private long lastGraphSampleTime; //for comparison
	private String timeZone;
	/**
	 * Once true after a merge it stays true, since group only ever sets it to true.
	 */
	private boolean dayChange = false;
	/**
	 * Starts at -1, which group's minimum rule keeps if either side still has -1.
	 */
	private int todayDataItemCount = -1;
	/**
	 * The only field compared by equals.
	 */
	private byte xAxis = -1;
	
	
	/**
	 * Takes the minimum of avgCount, sampleCount and todayDataItemCount; for example 10 and 7 give
	 * 7, and ties take the other's value. The three last-sample fields move together from
	 * whichever side has the smaller or equal lastGraphSampleTime, so they stay consistent.
	 * dataCenterName, timeZone and xAxis are left as they are. Exceptions are logged and this
	 * object is returned, so calls can be chained.
	 */
	public ExtendedGraphicalKPI group(ExtendedGraphicalKPI thisCP)
	{
		System.out.println(" ExtendedGraphicalKPI class inside group method this object = " + this.toString() + " , other object =  " + thisCP.toString());
		try
		{
				
			if(thisCP.avgCount <= avgCount){
				avgCount = thisCP.avgCount;
			}
			if(thisCP.sampleCount <= sampleCount){
				sampleCount = thisCP.sampleCount;
			}
			if(thisCP.lastGraphSampleTime <= lastGraphSampleTime){
				this.lastGraphSampleTime = thisCP.lastGraphSampleTime;
				this.strLastSampleTime = thisCP.strLastSampleTime;
				this.lastSampleTime = thisCP.lastSampleTime;
			}
			if(dayChange || thisCP.dayChange)
			 {
				 dayChange=true;
			 }
			if(thisCP.todayDataItemCount <= todayDataItemCount)
			{
				todayDataItemCount = thisCP.todayDataItemCount;
			}
			
			if(graphSeries.size() != 0 || thisCP.graphSeries.size() != 0)
			{
				if(graphSeries.size() == 0)
				{
					// Adopts the other object's list by reference, so both objects now share the
					// same panel list.
					graphSeries = thisCP.graphSeries;
				}
				else if(thisCP.graphSeries.size() != 0 )
					{
						// Panels are paired by index, not by panel number. If the other list is
						// shorter, the index throws, the exception is logged, and the remaining
						// panels stay unmerged.
						for(int i =0; i < graphSeries.size() ; i++)
						{
							
							graphSeries.get(i).group(thisCP.graphSeries.get(i));
							
						}
					}
			} 		
		}
		catch(Exception e){
			Log.stackTraceLog("ExtendedGraphicalKPI", "group", "", "", "Exception = ",e);
		}
		return this;
	}
	
	public void postProcess()
	{
		try
		{
			for(int i=0;i<graphSeries.size();i++)
			{
				 graphSeries.get(i).postProcess();
			}
		}
		catch(Exception e){
			Log.stackTraceLog("ExtendedGraphicalKPI", "postProcess", "", "", "Exception = ",e);
		}
	}
	
	public static class PanelGraph implements Serializable
	{
		private byte panelNo;
		private String panelCaption;
		private byte aggFormulaType;
		private ArrayList<KPIGraphSeries> graphSeries = new ArrayList<KPIGraphSeries>();

		/**
		 * Looks up each incoming series with indexOf, which relies on KPIGraphSeries.equals. An
		 * unmatched series is appended as the same object. A match is merged using this panel's
		 * aggFormulaType, not the incoming panel's.
		 */
		public void group(PanelGraph thisCP)
		{
			if(ModuleDebugLevel.KPILogs > 0)
			{
				Log.debugLogAlways("PanelGraph", "group", "", ""," Method callled.. with " );
			}
			try
			{
				int index = -1;
				for(int i=0;i<thisCP.getGraphSeries().size();i++)
				{
					index = graphSeries.indexOf(thisCP.getGraphSeries().get(i));

					if(ModuleDebugLevel.KPILogs > 0)
					{
						Log.debugLogAlways("PanelGraph", "group", "", ""," panel Graph inside group method index = " + index );
					}

					if(index == -1)
					{
						graphSeries.add(thisCP.getGraphSeries().get(i));
					}else{
						this.graphSeries.get(index).group(thisCP.getGraphSeries().get(i),aggFormulaType);
					}
				}
			}
			catch(Exception e){
				Log.stackTraceLog("PanelGraph", "group", "", "", "Exception = ",e);
			}
		}

		public void postProcess()
		{
			try
			{
				for(int i=0;i<graphSeries.size();i++)
				{
					graphSeries.get(i).postProcess(aggFormulaType);
				}
			}
			catch(Exception e){
				Log.stackTraceLog("PanelGraph", "postProcess", "", "", "Exception = ",e);
			}
		}

		/**
		 * Panels are equal when their panel numbers match, whatever their captions or series.
		 */
		@Override
		public boolean equals(Object obj) {
			try
			{
				if(!(obj instanceof PanelGraph))
				{
					return false; 
				}
				return ((PanelGraph)obj).getPanelNo() == this.panelNo;
			}catch(Exception e)
			{
				
			}
			return false;
		}
		
		public byte getPanelNo() {
			return panelNo;
		}

		public void setPanelNo(byte panelNo) {
			this.panelNo = panelNo;
		}

		public ArrayList<KPIGraphSeries> getGraphSeries() {
			return graphSeries;
		}

		public void setGraphSeries(ArrayList<KPIGraphSeries> graphSeries) {
			this.graphSeries = graphSeries;
		}

		public String getPanelCaption() {
			return panelCaption;
		}

		public void setPanelCaption(String panelCaption) {
			this.panelCaption = panelCaption;
		}

		public byte getAggFormulaType() {
			return aggFormulaType;
		}

		public void setAggFormulaType(byte aggFormulaType) {
			this.aggFormulaType = aggFormulaType;
		}

		@Override
		public String toString() {
			return "PanelGraph [panelNo=" + panelNo + ", panelCaption=" + panelCaption + ", aggFormulaType="
					+ aggFormulaType + ", graphSeries=" + graphSeries + "]";
		}
		
		
	}

	
	
	
	public ArrayList<PanelGraph> getGraphSeries() {
		return graphSeries;
	}

	public void setGraphSeries(ArrayList<PanelGraph> graphSeries) {
		this.graphSeries = graphSeries;
	}
	
	public String getDataCenterName() {
		return dataCenterName;
	}

	public void setDataCenterName(String dataCenterName) {
		this.dataCenterName = dataCenterName;
	}

	public long getAvgCount() {
		return avgCount;
	}

	public void setAvgCount(long avgCount) {
		this.avgCount = avgCount;
	}

	

	public long getSampleCount() {
		return sampleCount;
	}

	public void setSampleCount(long sampleCount) {
		this.sampleCount = sampleCount;
	}

	public String getStrLastSampleTime() {
		return strLastSampleTime;
	}

	public void setStrLastSampleTime(String strLastSampleTime) {
		this.strLastSampleTime = strLastSampleTime;
	}

	public long getLastSampleTime() {
		return lastSampleTime;
	}

	public void setLastSampleTime(long lastSampleTime) {
		this.lastSampleTime = lastSampleTime;
	}

	public long getLastGraphSampleTime() {
		return lastGraphSampleTime;
	}

	public void setLastGraphSampleTime(long lastGraphSampleTime) {
		this.lastGraphSampleTime = lastGraphSampleTime;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public boolean isDayChange() {
		return dayChange;
	}

	public void setDayChange(boolean dayChange) {
		this.dayChange = dayChange;
	}

	public int getTodayDataItemCount() {
		return todayDataItemCount;
	}

	public void setTodayDataItemCount(int todayDataItemCount) {
		this.todayDataItemCount = todayDataItemCount;
	}

	@Override
	public String toString() {
		return "ExtendedGraphicalKPI [graphSeries=" + graphSeries + ", dataCenterName=" + dataCenterName + ", avgCount="
				+ avgCount + ", sampleCount=" + sampleCount + ", strLastSampleTime=" + strLastSampleTime
				+ ", lastSampleTime=" + lastSampleTime + ", lastGraphSampleTime=" + lastGraphSampleTime + ", timeZone="
				+ timeZone + ", dayChange=" + dayChange + ", todayDataItemCount=" + todayDataItemCount + ", xAxis="
				+ xAxis + "]";
	}

	public byte getxAxis() {
		return xAxis;
	}

	public void setxAxis(byte xAxis) {
		this.xAxis = xAxis;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof ExtendedGraphicalKPI))
		{
			return false;
		}
		return ((ExtendedGraphicalKPI)obj).getxAxis() == this.getxAxis();
	}
	
	/**
	 * A new Gson instance is built on each call and serializes every non-transient field,
	 * including the nested panels and series.
	 */
	public String toJSONString()
	{
		GsonBuilder gsonBuilder = new GsonBuilder();
		return gsonBuilder.create().toJson(this);
	}
	
}
