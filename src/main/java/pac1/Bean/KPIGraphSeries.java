/*
 * A serializable chart series made of a legend, a name, an x-axis id, three string values, a
 * minute-data flag and an ordered list of KPISeriesData points. Equality and hash code use only
 * xAxis, so two series with the same x-axis count as the same key in hash-based collections,
 * whatever their data. group merges points index by index with another series, and postProcess
 * then hands a zoom value to every point.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class KPIGraphSeries implements Serializable {
	private String					legend;
	private String					name;

	private int						xAxis;

	private String					rValue ;
	private String					yValue ;
	private String					gValue ;
	private boolean					isMinuteData = false;
	
	@Override
	public boolean equals(Object obj) {
		try{
			if (!(obj instanceof KPIGraphSeries))
			{
				return false;
			}
			else
				return this.xAxis == ((KPIGraphSeries)obj).getXAxis();
		}catch(Exception e){
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		return xAxis;
	}
	
	// Groups data points pairwise with another series, up to the shorter length
	public void group(KPIGraphSeries anotherSeries, byte zoomFactor)
	{
		
		try {
			
			Log.debugLogAlways("KPIGraphSeries", "group", "", "", " Method called with series 1st = " + data.size() + " ,series 1st  = " + anotherSeries.getData().size());
			
			// Only the first min(size, other size) points are grouped; for example, 5 points
			// against 3 merges indices 0 to 2 and leaves the last 2 unchanged.
			int length = data.size();
			
			if( anotherSeries.getData().size() < length)
			{
				length = anotherSeries.getData().size();
			}
			
			Log.debugLogAlways("KPIGraphSeries", "group", "", "", "small size array length = " + length);
			
			for(int i = 0; i < length; i++){
				
				data.get(i).group( anotherSeries.getData().get(i));
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	// Post-processes every data point after grouping
	public void postProcess(byte zoom){

		try {
			// An exception on one point stops the remaining points from being processed.
			for(int i = 0; i < data.size(); i++){

				data.get(i).postProcess(zoom);

			}
		} catch (Exception e) {

			e.printStackTrace();
		}		

	}
	
	public String getLegend() {
		return legend;
	}

	public void setLegend(String legend) {
		this.legend = legend;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getXAxis() {
		return xAxis;
	}

	public void setXAxis(int xAxis) {
		this.xAxis = xAxis;
	}

	public ArrayList<KPISeriesData> getData() {
		return data;
	}

	public void setData(ArrayList<KPISeriesData> data) {
		this.data = data;
	}
	
	/**
	 * Starts empty, so group and postProcess on a fresh series loop zero times.
	 */
	private ArrayList<KPISeriesData>	data = new ArrayList<KPISeriesData>();

	public String getrValue() {
		return rValue;
	}

	public void setrValue(String rValue) {
		this.rValue = rValue;
	}

	public String getyValue() {
		return yValue;
	}

	public void setyValue(String yValue) {
		this.yValue = yValue;
	}

	public String getgValue() {
		return gValue;
	}

	public void setgValue(String gValue) {
		this.gValue = gValue;
	}

	public boolean isMinuteData() {
		return isMinuteData;
	}

	public void setMinuteData(boolean isMinuteData) {
		this.isMinuteData = isMinuteData;
	} 

	@Override
	public String toString() {
		return "KPIGraphSeries [legend=" + legend + ", name=" + name + ", xAxis=" + xAxis
				+ ", data=" + data + "]";
	}

}
