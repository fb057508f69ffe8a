package pac1.Bean.KPI.dto;

import java.util.ArrayList;

/**
 * Contents of TierGroupGraphMapping.JSON as Gson reads it: {"mappedGraphs": [ {"displayName": ...,
 * "listMappedTierInfo": [ {"tierName": ..., "groupId": ..., "graphId": ..., ...} ] } ] }.
 */
public class GroupGraphJsonDto
{
	ArrayList<MappedGraphsInfo> mappedGraphs = new ArrayList<MappedGraphsInfo>();

	public ArrayList<MappedGraphsInfo> getMappedGraphs() {
		return mappedGraphs;
	}

	public void setMappedGraphs(ArrayList<MappedGraphsInfo> mappedGraphs) {
		this.mappedGraphs = mappedGraphs;
	}
}
