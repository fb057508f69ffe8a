/*
 * Holds the fields of one thread dump entry, taken from a row of split string values. A map from
 * field name to column position says where each field sits in the row, so rows with different
 * column layouts can be read. Any field whose name is absent from the map becomes "-".
 */
package pac1.Bean;

import java.util.HashMap;

public class ThreadDumpInfoDTO {

	private String tierName;
	private String serverName;
	private String instanceName;
	private String pid;
	private String partition;
	private String startTime;
	private String endTime;
	private String timestamp;
	private String filePath;
	private String userName;
	private String userNote;
	private int index;
	private String agentType;
	
	/**
	 * For example, with the map {"pid"=2} and the row ["a","b","1234"], pid becomes "1234" and
	 * every other string field becomes "-". The index argument is stored as given and is not read
	 * from the row.
	 */
	public ThreadDumpInfoDTO(String[] elements, HashMap<String, Integer> hashMapForTable, int index )  {
		
		try {

			this.tierName = 	hashMapForTable.get("tierName") == null ? "-" : elements[hashMapForTable.get("tierName") ];
			this.serverName = 	hashMapForTable.get("serverName") == null ? "-" : elements[hashMapForTable.get("serverName") ];
			this.instanceName = hashMapForTable.get("instanceName") == null ? "-" : elements[hashMapForTable.get("instanceName") ];
			this.pid =			hashMapForTable.get("pid") == null ? "-" : elements[hashMapForTable.get("pid") ];
			this.partition = 	hashMapForTable.get("partition") == null ? "-" : elements[hashMapForTable.get("partition") ];
			this.startTime = 	hashMapForTable.get("startTime") == null ? "-" : elements[hashMapForTable.get("startTime") ];
			this.endTime = 		hashMapForTable.get("endTime") == null ? "-" : elements[hashMapForTable.get("endTime") ];
			this.timestamp = 	hashMapForTable.get("timestamp") == null ? "-" : elements[hashMapForTable.get("timestamp") ];
			this.filePath = 	hashMapForTable.get("filePath") == null ? "-" : elements[hashMapForTable.get("filePath") ];
			this.userName = 	hashMapForTable.get("userName") == null ? "-" : elements[hashMapForTable.get("userName") ];
			this.index = index;
			this.userNote = 	hashMapForTable.get("userNote") == null ? "-" : elements[hashMapForTable.get("userNote")  ];
			this.agentType = 	hashMapForTable.get("agentType") == null ? "-" : elements[hashMapForTable.get("agentType")  ];

		}catch (Exception e) {
			this.userNote = "";
			this.agentType = "";
		}
	}
}
