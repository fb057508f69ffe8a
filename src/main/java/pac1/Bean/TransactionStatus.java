package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The success of a transaction in a test run as CheckProfileEvaluator works it out: its success
 * percentage (or one per vector) and the failures it had, by type.
 */
public class TransactionStatus implements Serializable {
	private double successPct;
	private ArrayList<Double> arrSuccessPct = new ArrayList<Double>();
	private StringBuilder failure = new StringBuilder();

	public double getSuccessPct() {
		return successPct;
	}

	public void setSuccessPct(double successPct) {
		this.successPct = successPct;
	}

	public void setArrSuccessPct(ArrayList<Double> arrSuccessPct) {
		this.arrSuccessPct = arrSuccessPct;
	}

	/** The failures as text; empty when there were none. */
	public String getFailure() {
		return (failure == null) ? "" : failure.toString();
	}

	public void setFailure(StringBuilder failure) {
		this.failure = failure;
	}
}
