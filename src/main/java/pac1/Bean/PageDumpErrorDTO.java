/*
 * Pairs a label with a value; the constructor takes value first.
 */
package pac1.Bean;

public class PageDumpErrorDTO {
	
	String label = ""; 
	String value = "";
	
	public PageDumpErrorDTO(String value, String label) {
		this.value = value;
		this.label = label;
		
	}

}
