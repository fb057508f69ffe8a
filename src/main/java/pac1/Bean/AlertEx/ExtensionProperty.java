/*
 * Serializable record of an extension's name, display name and class path, with plain accessors.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;

public class ExtensionProperty implements Serializable
{
	private static final long	serialVersionUID	= 134534038538492L;
	
	private final static String	className	= "ExtensionProperty";
	
	private String extName;
	private String displayName;
	private String classPath;
	
	public String getExtName()
	{
		return extName;
	}
	public void setExtName(String extName)
	{
		this.extName = extName;
	}
	public String getDisplayName()
	{
		return displayName;
	}
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	public String getClassPath()
	{
		return classPath;
	}
	/**
	 * The parameter is named packageName but it sets classPath; toString likewise prints classPath
	 * under the label packageName.
	 */
	public void setClassPath(String packageName)
	{
		this.classPath = packageName;
	}
	@Override
	public String toString()
	{
		return "ExtensionProperty [extName=" + extName + ", displayName=" + displayName + ", packageName=" + classPath + "]";
	}
}
