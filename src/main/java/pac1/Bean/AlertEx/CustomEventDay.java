/*
 * Serializable record of an event day name with two long values, date and futureDate, read and
 * written through plain accessors.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;

public class CustomEventDay implements Serializable
{
	private static final long serialVersionUID = 6840752101075365706L;
	
	private String eventDay;
	private long date;
	private long futureDate;
	
	public String getEventDay()
	{
		return eventDay;
	}
	
	public void setEventDay(String eventDay)
	{
		this.eventDay = eventDay;
	}
	
	public long getDate()
	{
		return date;
	}
	
	public void setDate(long date)
	{
		this.date = date;
	}
	
	public long getFutureDate()
	{
		return futureDate;
	}
	
	public void setFutureDate(long futureDate)
	{
		this.futureDate = futureDate;
	}

	@Override
	public String toString()
	{
		// The fields run together with no separator, for example "eventDay = Xdate = 5futureDate =
		// 9".
		return "eventDay = " + eventDay + "date = " + date + "futureDate = " + futureDate;
	}	
}
