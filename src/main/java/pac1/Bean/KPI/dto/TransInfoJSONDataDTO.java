package pac1.Bean.KPI.dto;

/**
 * The answer of a transaction (KPI) data request: an error code (0 for none) and the error
 * message that goes with it.
 */
public class TransInfoJSONDataDTO
{
	private int errorCode = 0;
	private String error = "";

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
