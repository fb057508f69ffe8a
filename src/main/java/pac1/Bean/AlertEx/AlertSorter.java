/*
 * Holds one alert's severity, graph key, time and ID so alerts can be ordered and matched.
 * compareTo orders only by severity, and only when both alerts have equal graph keys. equals
 * matches on ID, graph key and severity. Alert time plays no part in either.
 */
package pac1.Bean.AlertEx;

import pac1.Bean.GraphUniqueKeyDTO;

public class AlertSorter implements Comparable
{
	private byte severity = 0;
	private GraphUniqueKeyDTO graphUniqueKeyDTO = null;
	private long alert_time = 0;
	private long alert_id = 0;
	
	public byte getSeverity()
	{
		return severity;
	}
	public void setSeverity(byte severity)
	{
		this.severity = severity;
	}
	public GraphUniqueKeyDTO getGraphUniqueKeyDTO()
	{
		return graphUniqueKeyDTO;
	}
	public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO)
	{
		this.graphUniqueKeyDTO = graphUniqueKeyDTO;
	}
	
	public long getAlert_time()
	{
		return alert_time;
	}
	public void setAlert_time(long alert_time)
	{
		this.alert_time = alert_time;
	}
	
	public long getAlert_id()
	{
		return alert_id;
	}
	
	public void setAlert_id(long alert_id)
	{
		this.alert_id = alert_id;
	}
	
	@Override
	public int compareTo(Object obj)
	{
		// The cast throws ClassCastException for an argument of any other type.
		AlertSorter p1 = (AlertSorter)obj;
		// judge records only the severity direction: 1 when this severity is higher, -1 when it is
		// lower, 0 when they are equal.
		int judge = 0;
		if(severity > p1.severity)
		{
			judge = 1;
		}
		else if(severity < p1.severity)
		{
			judge = -1;
		}
		if(judge > 0)
		{
			// graphUniqueKeyDTO must be set before comparing because it is dereferenced here.
			// Equal severities do not land in this branch and compare as 0.
			if(graphUniqueKeyDTO.equals(p1.graphUniqueKeyDTO))
				return 1;
			
			return 0;
		}

		// Lower severity gives -1 only when the graph keys are equal; for example, severities 1
		// and 3 with different keys compare as 0.
		if(judge < 0 && graphUniqueKeyDTO.equals(p1.graphUniqueKeyDTO))
			return -1;
		
		return 0;
	}

	@Override
	public int hashCode()
	{
		// Every instance returns the same hash, so hash-based collections put all of them in one
		// bucket and tell them apart only by equals.
		return 4;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AlertSorter other = (AlertSorter) obj;
		if (alert_id != other.alert_id)
			return false;
		if (graphUniqueKeyDTO == null)
		{
			if (other.graphUniqueKeyDTO != null)
				return false;
		}
		else if (!graphUniqueKeyDTO.equals(other.graphUniqueKeyDTO))
			return false;
		if (severity != other.severity)
			return false;
		return true;
	}
	@Override
	public String toString()
	{
		// Prints only severity and graph key, under the label AlertFilter.
		return "AlertFilter [severity=" + severity + ", graphUniqueKeyDTO="+ graphUniqueKeyDTO + "]";
	}

	
}
