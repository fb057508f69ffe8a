/*
 * Holds one tree node: data "3" gets the label "Virtual User - 3", fixed plus and minus icon
 * names, and the children and expanded flag the caller gives.
 */
package pac1.Bean;

public class DataMapDTO {
	String data;
	String label;
	String expandedIcon;
	String collapsedIcon;
	Object children;
	boolean expanded;
	public DataMapDTO(String data, Object children, boolean expanded ) {
		this.data = data;
		this.label="Virtual User - "+data;
		this.expandedIcon="fa-minus-circle";
		this.collapsedIcon="fa-plus-circle";
		this.children = children;
		this.expanded = expanded;
	}
}
