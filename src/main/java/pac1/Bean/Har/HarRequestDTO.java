package pac1.Bean.Har;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one HAR report request, by name (the names are in HarConstants, e.g.
 * testRun, pageName, startTime). A parameter the request does not carry reads as null.
 */
public class HarRequestDTO {
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public HarRequestDTO(Map<String, String> parameters) {
		if (parameters != null)
			this.parameters.putAll(parameters);
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	@Override
	public String toString() {
		return "HarRequestDTO " + parameters;
	}
}
