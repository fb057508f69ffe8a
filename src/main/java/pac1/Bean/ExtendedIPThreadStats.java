/*
 * Holds thread counts per tier for one IP, or for several IPs merged together. group joins the
 * other object's name onto ipName and records it in ipList. It then passes each of the other
 * object's tiers to addTierStatsObj. That method finds a matching tier by name through
 * TierThreadStats.equals and sums its counts into it, or adds the tier if none matches. The outer
 * equals checks whether the other object's ipName is in ipList, so an IP that has already been
 * merged counts as equal. ipList and each tier's instance list are transient, so a deserialized
 * copy holds null in them.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * @description: Setting the stats values for a ipThreadStats object
 *
 */
public class ExtendedIPThreadStats implements Serializable
{
	
	ArrayList<TierThreadStats> tierThreadStats = new ArrayList<>();
	
	ArrayList<ArrayList<TierThreadStats>> individualTierThreadStats = new ArrayList<>();
	
	String ipName;
	
	transient ArrayList<String> ipList = new ArrayList<>();
	
	public void group(ExtendedIPThreadStats extStatsObj)
	{
		try
		{
			// The list is rebuilt here because a transient field comes back null after
			// deserialization.
			if(ipList == null)
			{
				ipList = new ArrayList<>();
			}
			// Names build up comma-separated: "a" grouped with "b" gives "a,b". An unset ipName
			// gives "null,b".
			ipName = ipName + "," + extStatsObj.getIpName();
			if(!ipList.contains(extStatsObj.getIpName()))
			{
				ipList.add(extStatsObj.getIpName());
			}
			for(int i=0;i<extStatsObj.getTierThreadStats().size();i++)
			{
				addTierStatsObj(extStatsObj.getTierThreadStats().get(i));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void addTierStatsObj(TierThreadStats tierStatsObj)
	{
		try
		{
			// indexOf calls TierThreadStats.equals, so tiers match only by tier name.
			int index = tierThreadStats.indexOf(tierStatsObj);
			if(index == -1)
			{
				// The caller's object is stored itself, so later merges change that same object.
				tierThreadStats.add(tierStatsObj);
			}
			else
			{
				// For example, an existing tier with cl 10 and at 3, merged with cl 5 and at 2,
				// ends with cl 15 and at 5.
				tierThreadStats.get(index).group(tierStatsObj);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	public void addIndividualTierThreadStats(ArrayList<TierThreadStats> extendedIP)
	{
		// Kept apart from the merged tiers and stored without being grouped.
		individualTierThreadStats.add(extendedIP);
	}
	
	public static class TierThreadStats implements Serializable
	{
		
		private String tName;
		private int cl;
		private int at;
		
		/**
		 * Not serialized, so a deserialized tier holds null here.
		 */
		transient ArrayList<ExtendedIPIndividualThreadStats> tierThreadStats = new ArrayList<>();
		
		public String getTierName() 
		{
			return tName;
		}
		
		public void setTierName(String tName) 
		{
			this.tName = tName;
		}
		
		public int getCountLimit() 
		{
			return cl;
		}
		
		public void setCountLimit(int cl) 
		{
			this.cl = cl;
		}
		
		public int getActiveThread() 
		{
			return at;
		}
		
		public void setActiveThread(int at) 
		{
			this.at = at;
		}
	
		public ArrayList<ExtendedIPIndividualThreadStats> getTierThreadStats() 
		{
			return tierThreadStats;
		}
	
		public void setTierThreadStats(ArrayList<ExtendedIPIndividualThreadStats> tierThreadStats) 
		{
			this.tierThreadStats = tierThreadStats;
		}
		
		@Override
		public boolean equals(Object obj)
		{
			try
			{
				if(!(obj instanceof TierThreadStats))
				{
					return false;
				}
				TierThreadStats tierObj = (TierThreadStats)obj;
				// A tier whose name is null throws here; the exception is caught and the result is
				// false.
				return this.tName.equals(tierObj.getTierName());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}

		public void group(TierThreadStats tierStatsObj)
		{
			try
			{
				this.cl = this.cl + tierStatsObj.getCountLimit();
				this.at = this.at + tierStatsObj.getActiveThread();
				// The other tier's instance entries are appended, and duplicates are not checked.
				this.tierThreadStats.addAll(tierStatsObj.getTierThreadStats());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static class ExtendedIPIndividualThreadStats
	{
		private String serverName;
		private String instanceName;
		private int cl;
		private int at;
		
		public String getServerName() 
		{
			return serverName;
		}
		public void setServerName(String serverName) 
		{
			this.serverName = serverName;
		}
		
		public String getInstanceName() 
		{
			return instanceName;
		}
		
		public void setInstanceName(String instanceName) 
		{
			this.instanceName = instanceName;
		}
		
		public int getCountLimit() 
		{
			return cl;
		}
		
		public void setCountLimit(int cl) 
		{
			this.cl = cl;
		}
		
		public int getActiveThread() 
		{
			return at;
		}
		
		public void setActiveThread(int at) 
		{
			this.at = at;
		}
	}

	public ArrayList<TierThreadStats> getTierThreadStats() 
	{
		return tierThreadStats;
	}

	public void setTierThreadStats(ArrayList<TierThreadStats> tierThreadStats) 
	{
		this.tierThreadStats = tierThreadStats;
	}

	public String getIpName() 
	{
		return ipName;
	}

	public void setIpName(String ipName) 
	{
		// Unlike group, this does not recreate ipList, so ipList must be non-null here.
		if(!ipList.contains(ipName))
		{
			ipList.add(ipName);
		}
		this.ipName = ipName;
	}

	public ArrayList<String> getIpList() 
	{
		return ipList;
	}

	public void setIpList(ArrayList<String> ipList) 
	{
		this.ipList = ipList;
	}

	@Override
	public boolean equals(Object obj)
	{	
		try
		{
			ExtendedIPThreadStats objIpList = (ExtendedIPThreadStats)obj;
			// The check is one-way: it looks only at the other object's single name against this
			// object's whole list. A null or foreign argument falls into the catch blocks and
			// gives false.
			return this.ipList.contains(objIpList.getIpName());
		}
		catch(ClassCastException e)
		{
			return false;
		}
		catch(NullPointerException e)
		{
			return false;
		}
	}
	
	
}
