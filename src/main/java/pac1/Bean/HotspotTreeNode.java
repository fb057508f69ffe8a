package pac1.Bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/*
 * One frame of a merged hotspot stack tree. Children are kept by their frame text in the order
 * they were added; counter tells in how many hotspots the frame was seen (1 when made), and
 * startTimeAndDurationList holds "start,duration" of each of them. Two nodes are equal when
 * their frame text is.
 */
public class HotspotTreeNode
{
  private String entry;
  private int counter = 1;
  private long duration;
  private ArrayList<String> startTimeAndDurationList = new ArrayList<String>();
  private LinkedHashMap<String, HotspotTreeNode> children = new LinkedHashMap<String, HotspotTreeNode>();

  public HotspotTreeNode(String entry)
  {
    this.entry = entry;
  }

  public String getEntry()
  {
    return entry;
  }

  public LinkedHashMap<String, HotspotTreeNode> getChildren()
  {
    return children;
  }

  public HotspotTreeNode getChild(String entry)
  {
    return children.get(entry);
  }

  public void addChild(HotspotTreeNode child)
  {
    children.put(child.getEntry(), child);
  }

  public int getCounter()
  {
    return counter;
  }

  public void incrementCounter()
  {
    counter++;
  }

  public ArrayList<String> getStartTimeAndDurationList()
  {
    return startTimeAndDurationList;
  }

  public void addStartTimeAndDuration(String startTimeAndDuration)
  {
    startTimeAndDurationList.add(startTimeAndDuration);
  }

  public long getDuration()
  {
    return duration;
  }

  /* The time of a node is its duration. */
  public long getTime()
  {
    return duration;
  }

  public void setDuration(long duration)
  {
    this.duration = duration;
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof HotspotTreeNode && entry.equals(((HotspotTreeNode)other).entry);
  }

  @Override
  public int hashCode()
  {
    return entry.hashCode();
  }
}
