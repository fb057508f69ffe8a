/*
 * Describes one running agent instance, built either from explicit values or from a row of split
 * columns.
 */
package pac1.Bean;

import java.util.HashMap;

public class NDInstanceDTO {

	private String pid;
	private String appName;
	private String arguments = "-";
	private String status = "-";
	private String agentType = "-";
	private String machineType = "-";

	/**
	 * Being transient, this field is skipped by Java serialization and by Gson's default settings.
	 */
	private final transient String className = "NDInstanceDTO";

	public NDInstanceDTO(String pid, String appName, String status,String agentType, String machineType){

        try {
   		this.pid =pid;
   		this.appName = appName;
   		this.status = status;
   		this.agentType = agentType;
   		this.machineType =machineType;

        } catch (Exception e) {
            Log.errorLog(className, "NDInstanceDTO", "", "", "Error in NDInstanceDTO" + e);
        }
    }

	/**
	 * columnMapper gives the column index for each header name. A header that is absent yields
	 * "NA", while status and machineType keep "-". An index outside values throws and is logged,
	 * leaving the later fields at their defaults.
	 */
	public NDInstanceDTO(String[] values, HashMap<String, Integer> columnMapper){

		try {

			this.pid =columnMapper.get("Pid") == null ? "NA" : values[columnMapper.get("Pid")];
			this.appName = columnMapper.get("Instance") == null ? "NA" : values[columnMapper.get("Instance")];
			this.arguments = columnMapper.get("Arguments") == null ? "NA" : values[columnMapper.get("Arguments")];
			this.agentType = columnMapper.get("AgentType") == null ? "NA" : values[columnMapper.get("AgentType")];

        } catch (Exception e) {

            Log.errorLog(className, "NDInstanceDTO", "", "", "Error in NDInstanceDTO" + e);
        }
	}
}
