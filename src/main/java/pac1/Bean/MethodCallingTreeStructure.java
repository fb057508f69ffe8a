package pac1.Bean;

import java.util.ArrayList;

/**
 * A node of the method calling tree as sent to the page: its row, whether it is shown expanded,
 * and its child nodes. The parent link is not written to JSON.
 */
public class MethodCallingTreeStructure
{
	MethodCallingTreeDTO data;
	boolean expanded = false;
	ArrayList<MethodCallingTreeStructure> children = new ArrayList<MethodCallingTreeStructure>();
	transient MethodCallingTreeStructure parent;

	public MethodCallingTreeStructure(MethodCallingTreeDTO data)
	{
		this.data = data;
	}

	public void addChild(MethodCallingTreeStructure child)
	{
		child.parent = this;
		children.add(child);
	}

	public MethodCallingTreeStructure getParent()
	{
		return parent;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}
}
