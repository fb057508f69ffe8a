/*
 * Serializable JAXB root element that wraps one ExtendedKPIDataDTO, exposed through a getter and
 * setter.
 */
package pac1.Bean.KPI.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import pac1.Bean.ExtendedKPIDataDTO;

@XmlRootElement
public class KPIInfoDataDTO implements Serializable {

	ExtendedKPIDataDTO kpiDataDTO = null;

	public ExtendedKPIDataDTO getKpiDataDTO() {
		return kpiDataDTO;
	}

	public void setKpiDataDTO(ExtendedKPIDataDTO kpiDataDTO) {
		this.kpiDataDTO = kpiDataDTO;
	}

	
}
