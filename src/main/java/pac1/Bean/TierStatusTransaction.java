/*
 * Builds a response-time breakdown for a tier by running external ndi_db_* commands through
 * CmdExec as root and reshaping the lines they return. getFilteredTierData is the public entry
 * point. It first reads TSA metadata for object type 13, and for types 12 and 11 only when both a
 * server and an app are given. getFlowpathMetaDataMappedIds turns those names into comma-joined
 * mapped ids, which getFpSignature passes on to fetch rows that are then labelled Normal, Slow or
 * Very Slow. Every method is static synchronized, so calls through this class run one at a time,
 * and failures are printed and returned as null, "NA" or an empty array instead of being thrown.
 */
package pac1.Bean;

import java.util.Vector;

public class TierStatusTransaction {


/**
 * Returns the command's output lines, or null if anything throws. Server and app ids are added
 * only when both are non-null and neither is "NA".
 */
private static synchronized Vector getFpSignature(String nsTestRunName, String slowRange, String verySlowRange, String tierId, String serverId, String instanceId, String absStartTime, String absEndTime){

	try{
		String strCmdName = "ndi_db_get_fp_signature_ex";
		String strOptionNdi = "";
		if (serverId!=null && instanceId!=null && !serverId.equals("NA") && !instanceId.equals("NA"))
			strOptionNdi = " --serverid " + serverId + " --appid " + instanceId;

		String strCmdArg = " --testrun " + nsTestRunName + " --slow " +slowRange+ " --veryslow "+ verySlowRange+ " --group "+ "resptimerange" + " --tierid " + tierId + " --abs_starttime " + absStartTime + " --abs_endtime " + absEndTime + strOptionNdi;
		// With no usable start time the whole time window is dropped, so absEndTime is ignored
		// even when it is set.
		if ( absStartTime == null || absStartTime.equals("NA") || absStartTime.equals("") )
			strCmdArg = " --testrun " + nsTestRunName + " --slow " +slowRange+ " --veryslow "+ verySlowRange+ " --group "+ "resptimerange" + " --tierid " + tierId + strOptionNdi;
		CmdExec cmd = new CmdExec();
		return cmd.getResultByCommand(strCmdName, strCmdArg, 0, "root", null);
	}catch(Exception e){
		e.printStackTrace();
		return null;
	}


}

/**
 * Runs ndi_db_get_exception_data with fixed object, status and count options plus the same tier,
 * optional server/app and optional time-window arguments as getFpSignature, returning null on any
 * exception.
 */
private static synchronized Vector getExceptionCount(String nsTestRunName, String tStatusSlowRangeText, String tStatusVerySlowRangeText, String tierId, String serverId, String instanceId, String absStartTime, String absEndTime) {

	try {

		Log.debugLogAlways("TierStatusTransaction", "getExceptionCount", "", "", "testRun = " + nsTestRunName + ", slowRange = " + tStatusSlowRangeText + ", verySlowRange = " + tStatusVerySlowRangeText + ", tierID = " + tierId + ", absStartTime = " + absStartTime + ", absEndTime = " + absEndTime);
		String strCmdName = "ndi_db_get_exception_data";
		String strOptionNdi = "";
		if (serverId!=null && instanceId!=null && !serverId.equals("NA") && !instanceId.equals("NA"))
			strOptionNdi = " --serverid " + serverId + " --appid " + instanceId;

		String strCmdArg = " --testrun " + nsTestRunName + " --object 15 --status -2 --get_count 1 " + " --tierid " + tierId + " --abs_starttime " + absStartTime + " --abs_endtime " + absEndTime + " --get_count 1 " + strOptionNdi;
		// A null, "NA" or empty start time drops both the start and end options, as in
		// getFpSignature.
		if ( absStartTime == null || absStartTime.equals("NA") || absStartTime.equals("") )
			strCmdArg = " --testrun " + nsTestRunName + " --object 15 --status -2 " + " --tierid " + tierId + " --get_count 1 " + strOptionNdi;

		CmdExec  cmd = new CmdExec();
		return cmd.getResultByCommand(strCmdName, strCmdArg, 0, "root", null);

	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}

}

/**
 * Returns a 4x5 table whose rows are a label followed by four fields copied from one output row,
 * or an empty 0x0 array when the command gives no data rows or anything throws.
 */
public static synchronized String[][] getFilteredTierData(String nsTestRun, String tStatusSlowRangeText, String tStatusVerySlowRangeText, String tierName, String serverID, String appID, String absStartTime, String absEndTime){

	String[][] filteredResultData=null;
	Vector vecCmdOutput = null;
	String strTierMappedIDs="";
	String strInstanceMappedIDs=null;
	String strServerMappedIDs=null;
	String className = "TierStatusTransaction";

	Log.debugLogAlways(className, "getFilteredTierData", "", "", "testRunNum = " + nsTestRun + ", slowRange = " + tStatusSlowRangeText + ", verySlowRange = " + tStatusVerySlowRangeText + ", tierName = " + tierName + ", serverName = " + serverID + ", appName = " + appID + ", absStartTime = " + absStartTime + ", absEndTime = " + absEndTime);

	try{
		vecCmdOutput=getTsaMetadata(nsTestRun,13);
		Log.debugLogAlways(className, "getFilteredTierData", "", "", "filteredData = " + vecCmdOutput);
		// Tier ids are always resolved, and they come back as "NA" when nothing matches.
		strTierMappedIDs = getFlowpathMetaDataMappedIds("13",tierName,serverID,appID,vecCmdOutput);

		// Server and instance ids stay null unless both names are given, and getFpSignature then
		// omits the server/app options.
		if(serverID!=null && appID!=null &&!serverID.equals("NA") && !appID.equals("NA")){
			vecCmdOutput=getTsaMetadata(nsTestRun,12);
			strServerMappedIDs = getFlowpathMetaDataMappedIds("12",tierName,serverID,appID,vecCmdOutput);

			vecCmdOutput.clear();
			vecCmdOutput=getTsaMetadata(nsTestRun,11);
			strInstanceMappedIDs = getFlowpathMetaDataMappedIds("11",tierName,serverID,appID,vecCmdOutput);
		}

		Log.debugLogAlways(className, "getFilteredTierData", "", "", "tierID = " + strTierMappedIDs + ", serverID = " + strServerMappedIDs + ", instanceID = " + strInstanceMappedIDs);
		vecCmdOutput=getFpSignature(nsTestRun, tStatusSlowRangeText, tStatusVerySlowRangeText, strTierMappedIDs, strServerMappedIDs, strInstanceMappedIDs, absStartTime, absEndTime);
		Log.debugLogAlways(className, "getFilteredTierData", "", "", "vecCmdOutput = " + vecCmdOutput);

		// More than one line is needed because the first parsed row is skipped as a header, which
		// is why the loop starts at i = 1.
		if(vecCmdOutput!=null && vecCmdOutput.size()>1){

			// Data rows fill the table from row 0 upward, and row 3 is partly blanked after the
			// loop.
			filteredResultData = new String[4][5];
			int count=0;
			String[][] vecArray =rptUtilsBean.getRecFlds(vecCmdOutput,"","","");
			for(int i=1;i<vecArray.length;i++){

				String split1 = vecArray[i][0];
				String split2 = vecArray[i][1];

				System.out.println("i = " + i  +", min = " + split1  + ", max = " + split2 + ", 0 = " + split1.trim().equals("0") + ", hyphen = " + split2.trim().equals("-"));

				// Columns 0 and 1 are the range minimum and maximum. For example, min "0" with max
				// "2000" gives Normal, min "2000" with max "5000" gives Slow, and min "5000" with
				// max "-" gives Very Slow.
				if (split1.trim().equals("0")) { // min is 0 - normal

					filteredResultData[count][0] = "Normal";
					filteredResultData[count][1] = vecArray[i][2];
					filteredResultData[count][2] = vecArray[i][3];
					filteredResultData[count][3] = vecArray[i][4];
					filteredResultData[count][4] = vecArray[i][5];

				} else if(split2.trim().equals("-")){ // no max - very slow
					filteredResultData[count][0] = "Very Slow";
					filteredResultData[count][1] = vecArray[i][2];
					filteredResultData[count][2] = vecArray[i][3];
					filteredResultData[count][3] = vecArray[i][4];
					filteredResultData[count][4] = vecArray[i][5];

				}else {
					filteredResultData[count][0] = "Slow";
					filteredResultData[count][1] = vecArray[i][2];
					filteredResultData[count][2] = vecArray[i][3];
					filteredResultData[count][3] = vecArray[i][4];
					filteredResultData[count][4] = vecArray[i][5];

				}
				count++;
			}

			System.out.println("********Call Vec Output**********");
			for(int i=0;i<vecArray.length;i++){
				for(int j=0;j<vecArray[i].length;j++){
					System.out.print(vecArray[i][j]+" ");
				}
				System.out.println();
			}

			// Only the first three cells of row 3 are blanked. Cells 3 and 4 keep whatever a
			// fourth data row wrote there, or stay null.
			filteredResultData[3][0]="";
			filteredResultData[3][1]="";
			filteredResultData[3][2]="";

			return filteredResultData;
		}
		else return new String[0][0];

	}catch(Exception e){
		e.printStackTrace();
		return new String[0][0];
	}

}
/**
 * Returns the metadata lines for one object type, or null if the command throws.
 */
private static synchronized Vector getTsaMetadata(String nsTestRunName,int objectType){

	try{
		String strCmdName = "ndi_db_get_tsa_metadata";
		String strCmdArg = " --testrun " + nsTestRunName + " --object "+objectType ;
		CmdExec cmd = new CmdExec();
		return cmd.getResultByCommand(strCmdName, strCmdArg, 0, "root", null);
	}catch(Exception e){
		e.printStackTrace();
		return null;
	}

}

/**
 * Each record's first field is split on ':' into id, tier, server and app. Type 11 must match all
 * three names, type 12 must match tier and server, and type 13 must match only the tier. Matching
 * ids are comma-joined in the order found. For example, records "5:T1:S1:A1" and "7:T1:S2:A2" with
 * tier "T1" give "5,7" for type 13 and "7" for type 12 with server "S2".
 */
private static synchronized String getFlowpathMetaDataMappedIds(String objectType,String tierID,String serverID,String appID,Vector vecData){
	final String noID="NA";

	try{

		String[][] vecArray = null;
		String[] strMappedIds=null;
		String strMappedIdString="";

		vecArray=rptUtilsBean.getRecFlds(vecData,"","","");
		// A null parse becomes the single record "1", which has no ':'. Reading index 1 then
		// throws, and the catch returns "NA".
		if(vecArray==null){
			vecArray=new String[1][1];
			vecArray[0][0]="1";
		}

		// Several tiers can be passed separated by "::", and ids for every tier are appended to
		// the same string.
		String tiers[] = tierID.split("::");
		for(int i=0;i< tiers.length;i++){

			// The parameter is reused to hold the current tier, so the original combined value is
			// no longer available inside the loop.
			tierID=tiers[i].trim();
			for(int j=0;j< vecArray.length;j++){

				strMappedIds=vecArray[j][0].split(":");

				if(strMappedIds!=null){

					if(objectType.trim().equals("11")){  // instance base

						if(strMappedIds[1].trim().equals(tierID) && strMappedIds[2].trim().equals(serverID) && strMappedIds[3].trim().equals(appID)){
							if(strMappedIdString.length()>0) strMappedIdString+=",";
							strMappedIdString+=strMappedIds[0];
						}
					}
					else if(objectType.trim().equals("12")){  // Server Base

						if(strMappedIds[1].trim().equals(tierID) && strMappedIds[2].trim().equals(serverID) ){
							if(strMappedIdString.length()>0) strMappedIdString+=",";
							strMappedIdString+=strMappedIds[0];
						}
					}
					else if(objectType.trim().equals("13")){  // tier base

						if(strMappedIds[1].trim().equals(tierID) ){
							if(strMappedIdString.length()>0) strMappedIdString+=",";
							strMappedIdString+=strMappedIds[0];
						}
					}

				}
			}
		}

		// An empty result or any exception gives "NA", which getFpSignature treats as "no
		// server/app filter".
		if(strMappedIdString.length()==0) strMappedIdString=noID;

		return strMappedIdString;

	}catch(Exception e){
		e.printStackTrace();
	}
	return noID;
}
}
