/*
 * Pairs two graph keys, one for requests per second and one for response time, so they travel
 * together; both stay null until set through the constructor or the setters.
 */
package pac1.Bean;

public class OneToOneTierData {

	private GraphUniqueKeyDTO reqestPerSecGraphDTO = null;
	private GraphUniqueKeyDTO responseTimeGraphDTO = null;
	
	/**
	 * Leaves both keys null.
	 */
	public OneToOneTierData() {
	}
	
	public OneToOneTierData(GraphUniqueKeyDTO reqestPerSecGraphDTO, GraphUniqueKeyDTO responseTimeGraphDTO) {
		this.reqestPerSecGraphDTO = reqestPerSecGraphDTO;
		this.responseTimeGraphDTO = responseTimeGraphDTO;
	}
	
	public GraphUniqueKeyDTO getReqestPerSecGraphDTO() {
		return reqestPerSecGraphDTO;
	}

	public void setReqestPerSecGraphDTO(GraphUniqueKeyDTO reqestPerSecGraphDTO) {
		this.reqestPerSecGraphDTO = reqestPerSecGraphDTO;
	}

	public GraphUniqueKeyDTO getResponseTimeGraphDTO() {
		return responseTimeGraphDTO;
	}

	public void setResponseTimeGraphDTO(GraphUniqueKeyDTO responseTimeGraphDTO) {
		this.responseTimeGraphDTO = responseTimeGraphDTO;
	}
}
