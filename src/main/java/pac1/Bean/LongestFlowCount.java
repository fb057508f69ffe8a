package pac1.Bean;

import java.util.HashMap;
import java.util.Vector;

/**
 * The largest number of pages one session can go through in a run logic tree: a sequence (and a
 * loop, taken once) adds up its children, a COUNT block repeats them value times, and a block that
 * picks one child (WEIGHT, PERCENT, SWITCH, IF, CONDITION) takes its longest child. A flow counts
 * its pages (flow name to page list in pageNameBasedOnFlow; an unknown flow has none).
 */
public class LongestFlowCount
{
  private HashMap<String, Vector> pageNameBasedOnFlow;

  public LongestFlowCount(HashMap<String, Vector> pageNameBasedOnFlow)
  {
    this.pageNameBasedOnFlow = pageNameBasedOnFlow;
  }

  static boolean isChoiceBlock(String blockType)
  {
    return blockType.equals("NS_CTRLBLOCK_WEIGHT") || blockType.equals("NS_CTRLBLOCK_PERCENT") || blockType.equals("NS_CTRLBLOCK_SWITCH")
        || blockType.equals("NS_CTRLBLOCK_IF") || blockType.equals("NS_CTRLBLOCK_CONDITION");
  }

  public int getpageCountFromBlock(RLTreeNodeBase node)
  {
    if(node.getChildCount() == 0)
    {
      Vector pages = pageNameBasedOnFlow.get(node.getName());
      return (pages == null) ? 0 : pages.size();
    }
    int count = 0;
    for(int i = 0; i < node.getChildCount(); i++)
    {
      int childCount = getpageCountFromBlock((RLTreeNodeBase)node.getChildAt(i));
      if(isChoiceBlock(node.getBlockType()))
        count = Math.max(count, childCount);
      else
        count += childCount;
    }
    if(node.getBlockType().equals("NS_CTRLBLOCK_COUNT"))
      count = count * (int)node.getValue();
    return count;
  }
}
