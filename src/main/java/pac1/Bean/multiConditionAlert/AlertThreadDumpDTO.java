/*
 * Serializable pair of thread-dump settings: an execution count that defaults to 2 and an interval
 * that defaults to 10. copyAlertThreadDumpDTO returns a separate instance carrying both values.
 */
package pac1.Bean.multiConditionAlert;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson skips any property named strThreadDumpInfo when reading or writing JSON for this type.
 */
@JsonIgnoreProperties(value={"strThreadDumpInfo"})
public class AlertThreadDumpDTO implements Serializable{

	private static final long serialVersionUID = 6840745854321285708L;

	private int numExecute = 2;
	private long interval = 10;
		
	public AlertThreadDumpDTO copyAlertThreadDumpDTO() {
		AlertThreadDumpDTO copyThreadObject = new AlertThreadDumpDTO();
		copyThreadObject.interval = this.interval;
		copyThreadObject.numExecute = this.numExecute;
		
		return copyThreadObject;
	}
	
	@Override
	public String toString() {
		return "AlertThreadDumpDTO [numExecute= "+numExecute	+ ", interval= "		+ interval		+ "]"; 
	} 
	public int getNumExecute() {
		return numExecute;
	}
	public void setNumExecute(int numExecute) {
		this.numExecute = numExecute;
	}
	public long getInterval() {
		return interval;
	}
	public void setInterval(long interval) {
		this.interval = interval;
	}
		
}
