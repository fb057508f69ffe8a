/*
 * Serializable JAXB root element that carries a single ExtendedGraphicalKPI, accessed through a
 * getter and setter.
 */
package pac1.Bean.KPI.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import pac1.Bean.ExtendedGraphicalKPI;

@XmlRootElement
public class GraphicalDataDTO implements Serializable {

	private ExtendedGraphicalKPI GraphicalKPIDataDTO = null;

	public ExtendedGraphicalKPI getGraphicalKPIDataDTO() {
		return GraphicalKPIDataDTO;
	}

	public void setGraphicalKPIDataDTO(ExtendedGraphicalKPI graphicalKPIDataDTO) {
		GraphicalKPIDataDTO = graphicalKPIDataDTO;
	}
	
	
}
