/*
 * Holds one tree node's display values, filled through setters, and nests nodes into a tree
 * through children. The three lists are created empty with each node and handed out by their
 * getters as the lists themselves, so callers fill them in place rather than through setters.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.List;

/** A node of the run logic tree as sent to the GUI (block, flow or page) with its expected page views. */
public class RunlogicBlockNodeDTO
{
  private String data;
  private String label;
  private int nodeId;
  private String nodeType;
  private String blockImage;
  private String expandedIcon;
  private String collapsedIcon;
  private boolean expanded;
  private String thresholdClass;
  /**
   * Boxed, so it stays null until setExpectedPvs is called.
   */
  private Double expectedPvs;
  private List<String> styleClass = new ArrayList<String>();
  private List<String> styleClassOrig = new ArrayList<String>();
  /**
   * Child nodes of this node; each child holds its own children, so the whole subtree hangs off
   * the root.
   */
  private List<RunlogicBlockNodeDTO> children = new ArrayList<RunlogicBlockNodeDTO>();

  public void setData(String data) { this.data = data; }
  public void setLabel(String label) { this.label = label; }
  public void setNodeId(int nodeId) { this.nodeId = nodeId; }
  public void setNodeType(String nodeType) { this.nodeType = nodeType; }
  public void setBlockImage(String blockImage) { this.blockImage = blockImage; }
  public void setExpandedIcon(String expandedIcon) { this.expandedIcon = expandedIcon; }
  public void setCollapsedIcon(String collapsedIcon) { this.collapsedIcon = collapsedIcon; }
  public void setExpanded(boolean expanded) { this.expanded = expanded; }
  public void setThresholdClass(String thresholdClass) { this.thresholdClass = thresholdClass; }
  public void setExpectedPvs(Double expectedPvs) { this.expectedPvs = expectedPvs; }
  public List<String> getStyleClass() { return styleClass; }
  public List<String> getStyleClassOrig() { return styleClassOrig; }
  public List<RunlogicBlockNodeDTO> getChildren() { return children; }
}
