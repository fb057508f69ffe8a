/*
 * Gathers one tier's stats in two lists: transaction containers, and aggregated BTStats for non-BT
 * graphs. Adding an item either appends it, or merges it into an existing equal entry found with
 * indexOf. Once everything is added, postProcess passes listSize to each transaction's stats and
 * then to each aggregated BTStats.
 */
package pac1.Bean.KPI.dto;

import java.util.ArrayList;

import pac1.Bean.Log;
import pac1.Bean.TierMap;

public class TierInfo 
{
	private static String className = "TierInfo";
	String tier;
	/**
	 * Stays null until set, so setTransactionGraphs must be called before addnewObj.
	 */
	ArrayList<TransInfoContainer> transactionGraphs = null;
	ArrayList<BTStats> aggregatedGraphs = new ArrayList< BTStats >();
	
	public ArrayList<BTStats> getAggregatedGraphs() {
		return aggregatedGraphs;
	}
	public void setAggregatedGraphs(ArrayList<BTStats> aggregatedGraphs) {
		this.aggregatedGraphs = aggregatedGraphs;
	}
	public ArrayList<TransInfoContainer> getTransactionGraphs() {
		return transactionGraphs;
	}
	public void setTransactionGraphs(ArrayList<TransInfoContainer> transactionGraphs) {
		this.transactionGraphs = transactionGraphs;
	}

	public String getTier() {
		return tier;
	}
	public void setTier(String mappedTier) {
		this.tier = mappedTier;
	}
	public void addTransObject(TransInfo transInfo){
	}
	/**
	 * A null transaction list is skipped. Each BTStats catches its own exceptions, so this handler
	 * mainly covers failures in walking the containers.
	 */
	public void postProcess(int listSize) 
	{
		try {
			
		     if(transactionGraphs!=null)
			  {
				   for(int index=0; index<transactionGraphs.size(); index++)
				   {
					  ArrayList<TransInfo> listTransInfo = transactionGraphs.get(index).getTransactions();
					  
					  for(int transIndex=0; transIndex<listTransInfo.size(); transIndex++)
					  {
						  TransInfo trInfo = listTransInfo.get(transIndex);
						  trInfo.getGraphStats().postProcess(listSize);
					  }
				   }
			   }
			  for(int btLevelIndex=0; btLevelIndex<aggregatedGraphs.size(); btLevelIndex++)
		      {
				  BTStats btStats = aggregatedGraphs.get(btLevelIndex);
				  btStats.postProcess(listSize);
		      }
		} 
		catch (Exception e) {
			Log.stackTraceLog(className, "postProcess", "", "", "Exception :",e);
		}
	}
	public void addCPUStsts(BTStats tierCpuStats, String regex) {
		
		
	}
	
	/**
	 * The first stats for a graph and tier is stored as given, and later equal ones are merged
	 * into it. That object therefore changes after it is stored.
	 */
	public void addNonBTGraphsIntoList(BTStats btstats, TierMap tierMap)
	{
		int index = 0;
		
		index = aggregatedGraphs.indexOf(btstats);
		if(index == -1)
			aggregatedGraphs.add(btstats);
		else
			aggregatedGraphs.get(index).merge(btstats,tierMap);
		
	}
	public void addnewObj(TransInfoContainer trInfoCont, TierMap tierMap) 
	{
		
		int index = 0;
		// Uses TransInfoContainer's equality to decide whether to append the container or merge it
		// into the matching one.
		index = transactionGraphs.indexOf(trInfoCont);
		if(index == -1)
			transactionGraphs.add(trInfoCont);
		else
			transactionGraphs.get(index).merge(trInfoCont, tierMap);
	}
	
	
}
