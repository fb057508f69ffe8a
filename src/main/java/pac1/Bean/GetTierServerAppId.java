/*
 * Builds a "tier:server:app" id string from DrillDownExecuteQuery lookups, with "NA" for each part
 * not found or not looked up.
 */
package pac1.Bean;

public class GetTierServerAppId {
	
	public String getTierServerAppId(String connectionInfo, String flowPathId,String serverName,String appName){
		System.out.println("Insdie new file getTierServerAppId...");
		
		DrillDownExecuteQuery objdori = new DrillDownExecuteQuery(connectionInfo,  "" , null);//create object
		
		String tierid = "NA";
		String serverid = "NA";
		String appid = "NA";
		String topLevelStr = "";
		if((null != flowPathId)) {
			if(!flowPathId.equals("NA") && !flowPathId.equals("")) {
				// Each comma-separated flowpath is looked up alone with code "13", and results
				// other than "NA" are joined by commas; e.g. "5,7" returning "2" and "NA" gives
				// tier "2".
				String[] flowPathArr = flowPathId.split(",");
				topLevelStr = "";
         	 	for(int i=0; i<flowPathArr.length ;i++) {
         	 		
					topLevelStr	= objdori.getFlowpathMetaDataMappedIds("13", flowPathArr[i].toString(), "",  "");

					if(!topLevelStr.equals("NA")) {
						if(!tierid.equals("NA"))
							tierid = tierid+","+topLevelStr ;
						else
							tierid = topLevelStr;
					}
				}	
				
			// Server and app ids are looked up only for a usable flowpath id and a name other than
			// null, "undefined", "NA" or empty, passing the whole flowpath string.
			if( (null != serverName) )
				if(!serverName.equals("undefined") && !serverName.equals("NA") && ! serverName.equals("")){
					serverid = objdori.getFlowpathMetaDataMappedIds("12", flowPathId.trim(), serverName.trim(), (null == appName) ? "" : appName.trim());
				}
				if( (null != appName) )
					if(!appName.equals("undefined") && !appName.equals("NA") && ! appName.equals("")){
						appid = objdori.getFlowpathMetaDataMappedIds("11", flowPathId.trim(), (null == serverName) ? "" : serverName.trim(), appName.trim());
						}
			}			
		}
		
		Log.debugLog("GetTierServerAppId", "getTierServerAppId", "Tier:Server:App id ", "" , " "+tierid.trim()+":"+serverid.trim()+":"+appid.trim()+"");
	
		return ""+tierid.trim()+":"+serverid.trim()+":"+appid.trim()+""; 
	}

     	
}
