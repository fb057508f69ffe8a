/*
 * Collects per-tier transaction table rows from one or more data centers, merges them by tier
 * group, trims each group to a row limit and serializes the result to JSON with Gson. Nodes are
 * matched through EDTierNode.equals, which compares only groupName, so addEDTierNode and both
 * group methods fold a node into an existing one of the same group. Merging joins tier names with
 * commas and merges rows through TierBTTableData's own equals and group. Because a null groupName
 * never matches, group names must be set by setDCNameInNodeInfo or setGroupName before merging.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

import pac1.Bean.KPI.constants.KPIConstants;

@XmlRootElement
public class EDTierNodeBTJSONData implements Serializable 
{
	ArrayList<EDTierNode> edTierNodeList = new ArrayList<EDTierNode>();
	String dcName; 
	/**
	 * Row limit per node used by the no-argument postProcess.
	 */
	int topCount = 10;  //default value
	
	public static class EDTierNode
	{
		private String tierName; 
		private String groupName; 
		int type = 0;
		private ArrayList<EDTierNodeBTDTO.TierBTTableData> data = new ArrayList<EDTierNodeBTDTO.TierBTTableData>();
		
		/**
		 * Sorts only merged nodes, recognised by the comma that group puts into tierName, so
		 * single-tier nodes keep their original row order; Collections.sort relies on
		 * TierBTTableData being Comparable.
		 */
		private void sort()
		{
			try
			{
				if (tierName.contains(","))
					Collections.sort(data);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Prefixes the tier name with the data center name and the delimiter, then looks up the
		 * group by that prefixed name; an unmapped tier becomes its own group. A null tierName
		 * makes the Properties lookup throw, so groupName stays unset.
		 */
		public void setDCNameInNodeInfo(String selectDCName, Properties prop, Properties CT_TO_CCMTierGroupName) 
		{
			try
			{
				if(null != this.tierName)
					this.tierName = selectDCName + KPIConstants.DC_NAME_DELIMITER + this.tierName;
				
				if(CT_TO_CCMTierGroupName.containsKey(this.tierName))
					this.groupName = CT_TO_CCMTierGroupName.getProperty(this.tierName);
				else
					this.groupName = this.tierName;
			} 
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	
		/**
		 * Keeps only the first topCount rows after sorting; with 14 rows and topCount 10,
		 * extraRemainder is 4, and removing index 10 four times leaves indexes 0 to 9, because
		 * each removal shifts the later rows down onto index 10.
		 */
		public void postCheck(int topCount)
		{
			try
			{
				sort();
				if(data.size() > topCount)
				{
					int extraRemainder = data.size() - topCount;
					for(int i = 0 ; i < extraRemainder ; i++)
						data.remove(topCount);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		public void roundOffValues()
		{
			try
			{
				for(int i = 0 ; i < data.size() ; i++)
				{
					data.get(i).roundOffValues();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		public void postProcess()
		{
			try
			{
				for(int i = 0 ; i < data.size() ; i++)
				{
					data.get(i).postProcess();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Swaps in a new list holding the same row objects, so adding or removing rows here no
		 * longer changes a list held elsewhere; the row objects themselves stay shared.
		 */
		public void deepCopyDataObj()
		{
			try
			{
				ArrayList<EDTierNodeBTDTO.TierBTTableData> newArrList = new ArrayList<EDTierNodeBTDTO.TierBTTableData>();
				newArrList.addAll(data);
				data = null;
				data = newArrList;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		@Override
		public String toString() 
		{
			return "data" + data;
		}
		
		/**
		 * Appends the other node's tier name after a comma, which later switches on sorting; rows
		 * new to this node are added by reference, and matching rows absorb the other row in
		 * place, leaving obj itself unchanged.
		 */
		public void group(EDTierNode obj)
		{
			try
			{
				this.tierName = this.tierName + "," +  obj.getTierName();
				for(int i = 0 ; i < obj.getData().size() ; i++)
				{
					int index = this.data.indexOf(obj.getData().get(i)); // used equals method for equality
					if(index == -1)
						this.data.add(obj.getData().get(i));
					else
						this.data.get(index).group(obj.getData().get(i));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Nodes match on groupName alone, so different tiers in one group are equal; a null, a
		 * non-node argument or a null group on either side yields false.
		 */
		@Override
		public boolean equals(Object obj) 
		{
			try
			{
				EDTierNode dtoObj = (EDTierNode)obj;
				
				if(dtoObj.groupName == null || groupName == null)
					return false;
					
				if(!groupName.equals(dtoObj.getGroupName()))
				{
					return false;
				}
				return true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}
		public String getGroupName() {
			return groupName;
		}
		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
		public String getTierName() {
			return tierName;
		}
		public void setTierName(String tierName) {
			this.tierName = tierName;
		}
		
		public ArrayList<EDTierNodeBTDTO.TierBTTableData> getData() {
			return data;
		}
		
		public void setData(ArrayList<EDTierNodeBTDTO.TierBTTableData> data) {
			this.data = data;
		}
		
		public int getIsTPS() {
			return type;
		}
		
		public void setIsTPS(int isTPS) {
			this.type = isTPS;
		}
		
	}
	
	public void addEDTierNode(EDTierNode obj)
	{
		try
		{
			int index = this.edTierNodeList.indexOf(obj); 
			if(index == -1)
				this.edTierNodeList.add(obj);
			else
				this.edTierNodeList.get(index).group(obj);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Without refresh, appends the other data center name after a comma and merges each of its
	 * nodes into this list. With refresh, obj is ignored and this list's own duplicates are
	 * collapsed: [A(g1), B(g2), C(g1)] becomes [A, B], with A now holding tier "A,C" and the rows
	 * of both.
	 */
	public void group(EDTierNodeBTJSONData obj, boolean isRefresh)
	{
		try
		{	
			if(isRefresh == false)
			{
				dcName = dcName + "," + obj.dcName;
				for(int i = 0 ; i < obj.getEdTierNodeList().size() ; i++)
				{
					this.addEDTierNode(obj.getEdTierNodeList().get(i));
				}
			}
			else
			{
				ArrayList<EDTierNode> tempEDTierNodeList = new ArrayList<EDTierNode>();
				int index = -1;
				for(int i = 0 ; i < this.edTierNodeList.size() ; i++)
				{ 
					index = tempEDTierNodeList.indexOf(this.edTierNodeList.get(i)); 
					if(index == -1)
						tempEDTierNodeList.add(this.edTierNodeList.get(i));
					else
						tempEDTierNodeList.get(index).group(this.edTierNodeList.get(i));
				
				}
				this.edTierNodeList = null;
				this.edTierNodeList = tempEDTierNodeList;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void postProcess()
	{
		postProcess(this.topCount);
	}
	
	public void setDCNameInNodeInfo(Properties prop, Properties CT_TO_CCMTierGroupName) 
	{
		try
		{
			for(int i = 0 ; i < this.edTierNodeList.size() ; i++)
			{
				this.edTierNodeList.get(i).setDCNameInNodeInfo(this.dcName,  prop, CT_TO_CCMTierGroupName);
			}
		} 
		catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	public ArrayList<EDTierNode> getEdTierNodeList() {
		return edTierNodeList;
	}
	
	public void setEdTierNodeList(ArrayList<EDTierNode> edTierNodeList) {
		this.edTierNodeList = edTierNodeList;
	}
	
	public void roundOffValues()
	{
		try
		{
			for(int i = 0 ; i < this.edTierNodeList.size() ; i++)
			{
				this.edTierNodeList.get(i).roundOffValues();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Each node's rows are post-processed before postCheck sorts and trims them, so the cut uses
	 * the processed values.
	 */
	public void postProcess(int topCount)
	{
		try
		{ 
			for(int i = 0 ; i < this.edTierNodeList.size() ; i++)
			{
				this.edTierNodeList.get(i).postProcess();
				this.edTierNodeList.get(i).postCheck(topCount);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getDcName() {
		return dcName;
	}
	
	public void setDcName(String dcName) {
		this.dcName = dcName;
	}
	
	public int getTopCount() {
		return topCount;
	}
	
	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}
	/**
	 * Serializes the whole object, including dcName and topCount, and returns null if Gson fails.
	 */
	public String getJSONObject()
	{
		try{
			Gson gson = new GsonBuilder().create();
			return gson.toJson(this);
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
}
