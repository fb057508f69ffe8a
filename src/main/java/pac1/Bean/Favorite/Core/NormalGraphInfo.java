package pac1.Bean.Favorite.Core;

import java.io.Serializable;

import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.GraphName.GraphNames;

/**
 * A graph of the test run on a panel: its title and its group, graph and vector.
 */
public class NormalGraphInfo implements Serializable {

	private static final long serialVersionUID = 2897357601830413717L;

	private byte graphType = 0;
	private String graphName = "";
	private int groupId = -1;
	private int graphId = -1;
	private String vectorName = "NA";
	private int colorIndex = 0;

	public String getGraphName() {
		return graphName;
	}

	public void setAllArgs(byte graphType, String graphName, GraphUniqueKeyDTO graphUniqueKeyDTO, int colorIndex) {
		this.graphType = graphType;
		this.graphName = graphName;
		this.groupId = graphUniqueKeyDTO.getGroupId();
		this.graphId = graphUniqueKeyDTO.getGraphId();
		this.vectorName = graphUniqueKeyDTO.getVectorName();
		this.colorIndex = colorIndex;
	}

	/**
	 * A new key of the graph; with a GraphNames object it carries the graph's data index, formula
	 * and data type in that gdf (data index -1 when the graph is not in it).
	 */
	public GraphUniqueKeyDTO getGraphUniqueKeyDTO(GraphNames graphNames) {
		return new GraphUniqueKeyDTO(groupId, graphId, vectorName, graphNames);
	}
}
