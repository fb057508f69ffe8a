package pac1.Bean;

import java.util.HashMap;
import java.util.Vector;

/**
 * First walk of a run logic tree: the share of sessions that reaches each flow path (the node
 * names from the walked node down to the flow, joined by '|'). A sequence passes on what is left
 * after each child (a page fails with pageFailureRate percent and ends the session), a COUNT block
 * runs its children value times, a choice block (WEIGHT, PERCENT, SWITCH, IF, CONDITION) splits
 * the share by its children's values (evenly when they are all 0); loops run once.
 */
public class newFlowPathPVS
{
  private static String className = "newFlowPathPVS";

  /** flow path to the share of sessions reaching it (summed over repeats) */
  public HashMap<String, Double> effectiveSessionRateMap = new HashMap<String, Double>();
  /** flow path to the page list of its flow */
  public HashMap<String, Vector> pageListBasedOnFlow = new HashMap<String, Vector>();

  private HashMap<String, Vector> pageNameBasedOnFlow;
  private HashMap<String, Integer> mapFlowPathIdHashMap;
  private double pageFailureRate = 0.0;

  public newFlowPathPVS(HashMap<String, Vector> pageNameBasedOnFlow, HashMap<String, Integer> mapFlowPathIdHashMap)
  {
    this.pageNameBasedOnFlow = pageNameBasedOnFlow;
    this.mapFlowPathIdHashMap = mapFlowPathIdHashMap;
  }

  public void setPageFailureRate(double pageFailureRate)
  {
    this.pageFailureRate = pageFailureRate;
  }

  /** Walks the tree from node with the share rate; returns the share still going after it. */
  public double getpageCountFromBlock(RLTreeNodeBase node, double rate)
  {
    return walk(node, node.getName(), rate);
  }

  private double walk(RLTreeNodeBase node, String path, double rate)
  {
    if(node.getChildCount() == 0)
    {
      Vector pages = pageNameBasedOnFlow.get(node.getName());
      if(pages == null)
        pages = new Vector();
      Double old = effectiveSessionRateMap.get(path);
      effectiveSessionRateMap.put(path, (old == null ? 0.0 : old) + rate);
      pageListBasedOnFlow.put(path, pages);
      Log.debugLog(className, "walk", "", "", "flow path = " + path + ", id = " + mapFlowPathIdHashMap.get(path) + ", rate = " + rate);
      return rate * Math.pow(1 - pageFailureRate / 100, pages.size());
    }
    if(LongestFlowCount.isChoiceBlock(node.getBlockType()))
    {
      double total = 0;
      for(int i = 0; i < node.getChildCount(); i++)
        total += ((RLTreeNodeBase)node.getChildAt(i)).getValue();
      double left = 0;
      for(int i = 0; i < node.getChildCount(); i++)
      {
        RLTreeNodeBase child = (RLTreeNodeBase)node.getChildAt(i);
        double share = (total == 0) ? 1.0 / node.getChildCount() : child.getValue() / total;
        left += walk(child, path + "|" + child.getName(), rate * share);
      }
      return left;
    }
    int times = node.getBlockType().equals("NS_CTRLBLOCK_COUNT") ? (int)node.getValue() : 1;
    for(int n = 0; n < times; n++)
      for(int i = 0; i < node.getChildCount(); i++)
      {
        RLTreeNodeBase child = (RLTreeNodeBase)node.getChildAt(i);
        rate = walk(child, path + "|" + child.getName(), rate);
      }
    return rate;
  }
}
