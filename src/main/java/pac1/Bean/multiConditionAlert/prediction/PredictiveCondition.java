/*
 * Plain serializable pair of an ETA (double) and a severity byte, with a readable toString.
 */
package pac1.Bean.multiConditionAlert.prediction;

import java.io.Serializable;

public class PredictiveCondition implements Serializable{
	private static final long	serialVersionUID	= 808354311168885L;
	/**
	 * Both fields are package-private, so classes in this package can read and write them without
	 * the setters.
	 */
	double eta = 0.0d;
	byte sev = 0;
	
	public double getEta() {
		return eta;
	}
	public void setEta(double eta) {
		this.eta = eta;
	}
	public byte getSev() {
		return sev;
	}
	public void setSev(byte sev) {
		this.sev = sev;
	}
	
	@Override
	public String toString() {
		
		StringBuilder pscBuilder = new StringBuilder();
		pscBuilder.append("PredictiveCondition [eta=");
		pscBuilder.append(eta);
		pscBuilder.append(", sev=");
		pscBuilder.append(sev);
		pscBuilder.append("]");

		return pscBuilder.toString();
	} 
	

}
