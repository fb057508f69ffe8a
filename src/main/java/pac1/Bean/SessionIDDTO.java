/*
 * Holds one session as an expandable tree node: the label is built from the session id, the page
 * summaries become its children, and it starts expanded with minus/plus circle icon class names.
 */
package pac1.Bean;

public class SessionIDDTO {
	String label;
	Object[] children;
	String script;
	String sessionStatus;
	String group;
	String expandedIcon;
	String collapsedIcon;
	boolean expanded;
	
	public SessionIDDTO(String sessionID, String scriptName, String status, String groupName, Object[] pageSummary) {
		this.label = "Session - "+sessionID;
		this.script = scriptName;
		this.sessionStatus = status;
		this.group = groupName;
		this.children = pageSummary;
		this.expanded = true;
		this.expandedIcon = "fa-minus-circle";
		this.collapsedIcon = "fa-plus-circle";
	}
	
}
