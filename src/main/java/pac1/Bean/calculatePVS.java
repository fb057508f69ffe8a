package pac1.Bean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Second walk of a run logic tree: the expected page views per second of every node, from the
 * shares of newFlowPathPVS and the session rate (sessions per minute). Page k (from 0) of a flow
 * reached by share s gets sessionRate / 60 * s * (1 - pageFailureRate / 100)^k; a flow and a block
 * get the sum of their pages. Node ids are given in the order the run logic tree is shown: the
 * walked node's children depth first from 1, each flow followed by its pages. The flow path ids
 * (mapFlowPathIdHashMap) are not needed for this.
 */
public class calculatePVS
{
  private HashMap<String, Double> effectiveSessionRateMap;
  private HashMap<String, Vector> pageListBasedOnFlow;
  private double sessionRateToMultiply = 0.0;
  private double pageFailureRate = 0.0;
  private int nodeId = 0;
  private LinkedHashMap<Integer, Double> pvsBasedOnId = new LinkedHashMap<Integer, Double>();
  private LinkedHashMap<String, Double> pvsBasedOnPagePath = new LinkedHashMap<String, Double>();

  public calculatePVS(HashMap<String, Double> effectiveSessionRateMap, HashMap<String, Vector> pageListBasedOnFlow, HashMap<String, Integer> mapFlowPathIdHashMap)
  {
    this.effectiveSessionRateMap = effectiveSessionRateMap;
    this.pageListBasedOnFlow = pageListBasedOnFlow;
  }

  public void setSessionRateToMultiply(double sessionRateToMultiply) { this.sessionRateToMultiply = sessionRateToMultiply; }
  public void setPageFailureRate(double pageFailureRate) { this.pageFailureRate = pageFailureRate; }
  public LinkedHashMap<Integer, Double> getPvsBasedOnId() { return pvsBasedOnId; }
  /** flow path|page to its page views per second (summed where a flow path repeats) */
  public LinkedHashMap<String, Double> getPvsBasedOnPagePath() { return pvsBasedOnPagePath; }

  /** Walks the children of node; scale multiplies all page views. Returns the page views of node. */
  public double getpageCountFromBlock(RLTreeNodeBase node, double scale)
  {
    return walkChildren(node, node.getName(), scale);
  }

  private double walkChildren(RLTreeNodeBase node, String path, double scale)
  {
    double sum = 0;
    for(int i = 0; i < node.getChildCount(); i++)
    {
      RLTreeNodeBase child = (RLTreeNodeBase)node.getChildAt(i);
      String childPath = path + "|" + child.getName();
      int id = ++nodeId;
      double pvs;
      if(child.getChildCount() > 0)
        pvs = walkChildren(child, childPath, scale);
      else
        pvs = walkFlow(childPath, scale);
      pvsBasedOnId.put(id, pvs);
      sum += pvs;
    }
    return sum;
  }

  private double walkFlow(String flowPath, double scale)
  {
    Double share = effectiveSessionRateMap.get(flowPath);
    Vector pages = pageListBasedOnFlow.get(flowPath);
    if(share == null || pages == null)
      return 0;
    double sum = 0;
    for(int k = 0; k < pages.size(); k++)
    {
      double pvs = sessionRateToMultiply / 60 * share * scale * Math.pow(1 - pageFailureRate / 100, k);
      pvsBasedOnId.put(++nodeId, pvs);
      String pagePath = flowPath + "|" + pages.get(k);
      Double old = pvsBasedOnPagePath.get(pagePath);
      pvsBasedOnPagePath.put(pagePath, (old == null ? 0.0 : old) + pvs);
      sum += pvs;
    }
    return sum;
  }
}
