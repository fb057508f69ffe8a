package pac1.Bean;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a script's run logic tree, as kept serialized in <script>/.runlogic.obj: a block
 * (blockType NS_CTRLBLOCK_SEQUENCE, _COUNT, _WEIGHT, _PERCENT, _DOWHILE, _WHILE, _SWITCH,
 * _CONDITION, _IF or _ABANDON) whose children are blocks or flows, or a flow (a leaf, blockType
 * "NS_FLOW"). value is the count of a COUNT block and the weight or percentage of a child of a
 * WEIGHT or PERCENT block. The user object is the name.
 */
public class RLTreeNodeBase extends DefaultMutableTreeNode
{
  private static final long serialVersionUID = 1L;

  private String name;
  private String blockType;
  private double value;

  public RLTreeNodeBase(String name, String blockType, double value)
  {
    super(name);
    this.name = name;
    this.blockType = blockType;
    this.value = value;
  }

  public String getName() { return name; }
  public String getBlockType() { return blockType; }
  public double getValue() { return value; }
}
