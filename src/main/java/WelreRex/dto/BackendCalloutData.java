package WelreRex.dto;

import java.io.Serializable;

/**
 * Statistics of the callouts of one backend subtype: count, min, max and the average duration.
 * Built from a first callout and widened by later ones of the same subtype, or filled from the
 * "subType:count:min:max:cumAvg" fields of a coherence callout.
 */
public class BackendCalloutData implements Serializable
{
	private static final long serialVersionUID = 1L;
	int backendSubType;
	int count;
	float min;
	float max;
	double cumAvg;

	public BackendCalloutData()
	{
	}

	public BackendCalloutData(CallOutInfo callOut)
	{
		backendSubType = callOut.getbackEndSubType();
		count = 1;
		min = callOut.getbackEndDuration();
		max = min;
		cumAvg = min;
	}

	// Adds one more callout of this subtype
	public void addBackendCalloutData(CallOutInfo callOut)
	{
		float duration = callOut.getbackEndDuration();
		if(count == 0 || duration < min)
			min = duration;
		if(count == 0 || duration > max)
			max = duration;
		cumAvg = (cumAvg * count + duration) / (count + 1);
		count++;
	}

	public int getCount()
	{
		return count;
	}

	public double getCumAvg()
	{
		return cumAvg;
	}

	public void setBackendSubType(int backendSubType)
	{
		this.backendSubType = backendSubType;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setMin(float min)
	{
		this.min = min;
	}

	public void setMax(float max)
	{
		this.max = max;
	}

	public void setCumAvg(double cumAvg)
	{
		this.cumAvg = cumAvg;
	}
}
