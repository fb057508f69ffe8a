package pac1.Bean.KPI.dto;

import java.util.ArrayList;

import pac1.Bean.TierMap;

/**
 * The business transactions of one graph of a tier. Two are equal when their graph names are;
 * merge adds another's transactions in, merging those that are equal (see TransInfo.equals).
 */
public class TransInfoContainer
{
  String graphName = null;
  ArrayList<TransInfo> transactions = new ArrayList<TransInfo>();

  public String getGraphName()
  {
    return graphName;
  }

  public void setGraphName(String graphName)
  {
    this.graphName = graphName;
  }

  public ArrayList<TransInfo> getTransactions()
  {
    return transactions;
  }

  public void setTransactions(ArrayList<TransInfo> transactions)
  {
    this.transactions = transactions;
  }

  public void merge(TransInfoContainer other, TierMap tierMap)
  {
    if(other == null || other == this)
      return;
    for(TransInfo transInfo : other.transactions)
    {
      int index = transactions.indexOf(transInfo);
      if(index == -1)
        transactions.add(transInfo);
      else
        transactions.get(index).merge(transInfo, tierMap);
    }
  }

  @Override
  public boolean equals(Object obj)
  {
    return (obj instanceof TransInfoContainer) && java.util.Objects.equals(graphName, ((TransInfoContainer) obj).graphName);
  }

  @Override
  public int hashCode()
  {
    return java.util.Objects.hashCode(graphName);
  }
}
